package com.syrerio.twg.console;

import com.ibm.eserver.ve.console.lic.ExternalTaskReceiver;
import com.syrerio.console.TivoliConsole;
import com.syrerio.console.TivoliConsoleView;
import com.syrerio.twg.engine.GetContentInfoCmd;
import com.syrerio.twg.engine.TWGConActiveConsole;
import com.syrerio.twg.engine.TWGConAssociation;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConGroupCategory;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConManagedObjectSet;
import com.syrerio.twg.engine.TWGConManagedObjectStatusSet;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConRelationship;
import com.syrerio.twg.engine.TWGConRelationshipSet;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConTaskCategory;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.engine.TWGStartFullDiscoverCommand;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.log.TWGRas;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TWGMainGUI extends TriPanelGUI implements TWGConObjectListener, 
							      CommandCompleteListener,
							      WindowAttributeListener,
							      DirectorLookAndFeelChangeListener
{

    //////////////////////////////////////////////////////////////////////////////////////
    private class doRestoreTaskConsoles implements Runnable
    {
	public void run()
	{
	    /* Restore the task consoles */
	    restoreTaskConsoles();
	}
    }

    //////////////////////////////////////////////////////////////////////////////////////
    private class doRestoreScrollingMonitors implements Runnable
    {
	public void run()
	{
	    /* Restore the scrolling monitors */
	    restoreScrollingMonitors();
	}
    }


    private ExternalTaskReceiver externalTaskReceiver = null;
    private TivoliConsole        ivConsole = null;
    private TWGMainViewPlugIn    ivPlugin = null;
    private TWGLicenseAdminWindow       ivLicenseBrowser = null;
    private TWGHostAndUserField         ivHostAndUserID = null;
    private ObjectCountField     ivObjectCount = null;
    private Vector               ivOrphans = null;

    private ArrayList            consoleSnapInComps = null;
    private boolean              checkForWizards = true;
    private JPanel               snapInPanel;

    
    /* Current selection */
    private long                 ivActiveFilter = 0;
    private long                 ivActiveAssociation = 0;
    private long                 ivActiveConsole = 0;

    /* List of MO's that are managed */
    private LongValueSet ivAllManagedNodes = null;
    private LongValueSet ivAllRelationships = null;
    
    /* MO's and RO's created or deleted since the last notification set */
    private LongValueSet         ivCreatedMOs = null;
    private LongValueSet         ivCreatedROs = null;
    private LongValueSet         ivDeletedMOs = null;
    private LongValueSet         ivDeletedROs = null;

    /* The other objects that have changed since the last notification set */
    private LongValueSet         ivModifiedFilters = null;
    private LongValueSet         ivModifiedCategories = null;
    private LongValueSet         ivModifiedTaskCategories = null;
    private LongValueSet         ivModifiedTasks = null;
    private LongValueSet         ivModifiedMOs = null;
    private LongValueSet         ivModifiedContentInfoNodes = null;

    private boolean              ivCreatedLicenses = false;
    private boolean              ivModifiedLicenses = false;
    private boolean              ivRegisterHelp = true;
    private boolean              ivNeedPopup = false;
    
    private boolean              ivMOSUpdate = false;
    private boolean              ivROSUpdate = false;
    private boolean              ivResetMOSFirst = false;
    private boolean              ivClearTree = false;

    private boolean              ivInitConsole = false;
    private boolean              ivAllowMOUpdate = false;  // should refresh MO object list
    private int                  ivInitialState = 0;

    class SearchFileFilter implements FileFilter
    {
	/////////////////////////////////////////////////////////////////////////////////
	public SearchFileFilter()
	{
	}

	/////////////////////////////////////////////////////////////////////////////////
	public boolean accept(File pathname)
	{
	    boolean brc = false;
	    // The check ignores case, so files ending in ".HTM" are also accepted.
	    String lpn = pathname.getPath().toLowerCase();
	    if (lpn.endsWith(".htm") || lpn.endsWith(".html"))
		brc = true;
	    
	    return brc;
	}
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: ModifiedObjectNotify
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void ModifiedObjectNotify(com.syrerio.twg.engine.TWGConObject obj)
    {
        // Notifications that arrive while the console is closing are ignored. Calls below depend
        // on state that may already be released.
        if(ivConsole.isClosing())
            return;

        long oid = obj.ObjectID();
        if (TWGRas.isTraceCONSOLE)
		TWGRas.debug(1L,
			     "TWGMainGUI.ModifyNotify:" + obj);
        // Changes are only recorded here; the view is updated in one batch by EndNotificationSet.
        try{
            if (obj instanceof TWGConManagedObject)
                ivModifiedMOs.InsertValue(oid);
            else if (obj instanceof TWGConManagedObjectStatusSet)
            {
                TWGConManagedObjectStatusSet moss = (TWGConManagedObjectStatusSet)obj;
                // Both added and removed IDs are queued as modified, so their state is refreshed
                // at the end of the notification set.
                ivModifiedMOs.InsertSet(moss.getNewlyAddedManagedObjectIDs());
                ivModifiedMOs.InsertSet(moss.getNewlyRemovedManagedObjectIDs());
            }
            else if (obj instanceof TWGConManagedObjectSet)
            {
                LongValueSet newSet = new LongValueSet(((TWGConManagedObjectSet)obj).getManagedObjectIDs());
                // Compare the engine's full set with the cached one: anything only in the new set
                // was created, anything only in the cached set was deleted. For example, cached
                // {1,2,3} and new {2,3,4} give created {4} and deleted {1}.
                LongValueSet intersectSet = LongValueSet.Intersect( ivAllManagedNodes, newSet);
                ivCreatedMOs = LongValueSet.Difference( newSet, intersectSet);
                ivDeletedMOs = LongValueSet.Difference( ivAllManagedNodes, intersectSet);
                // The tree is cleared and rebuilt only when the membership actually changed, so a
                // set notification with identical contents leaves the view alone.
                if (ivDeletedMOs.Length() > 0 || ivCreatedMOs.Length() > 0)
                {
                    ivClearTree = true;
                    ivMOSUpdate = true;
                }
            }
            else if (obj instanceof TWGConRelationshipSet)
            {
                LongValueSet newSet = new LongValueSet(((TWGConRelationshipSet)obj).getRelationships());
                // Same create/delete split as for managed objects, applied to the relationship
                // IDs.
                LongValueSet intersectSet = LongValueSet.Intersect( ivAllRelationships, newSet);
                ivCreatedROs = LongValueSet.Difference( newSet, intersectSet);
                ivDeletedROs = LongValueSet.Difference( ivAllRelationships, intersectSet);
                if (ivDeletedROs.Length() > 0 || ivCreatedROs.Length() > 0)
                {
                    ivClearTree = true;
                    ivROSUpdate = true;
                }
            }
            else if(obj instanceof TWGConActiveConsole)
            {
                TWGConActiveConsole ac = (TWGConActiveConsole) obj;
                if (ac.isCurrentConsole() == true)
                {
                    ivActiveConsole = oid;
                    ivActiveAssociation = ac.getAssociationID();
                    ivActiveFilter = ac.getFilterID();
                    
                    try
		    {
			// This runs synchronously on the event thread, so the active filter and association
			// fields are set before the menus read them.
			SwingUtilities.invokeAndWait(new Runnable(){
			    public void run(){
				updateAssociations(true);
                                // Synch the association menu up with the
                                // association of the active console.
                                synchUpAssociationMenu(ivActiveAssociation);
			    }
			});
                    }
		    catch(Exception x)
		    {
			if (TWGRas.isTraceCONSOLE)
			    TWGRas.error(1L,
					 "TWGMainGUI.ModifiedObjectNotify, " +
					 "unable to update Associations.", x);
		    }

                }
            }
            else if (obj instanceof TWGConFilter)
                ivModifiedFilters.InsertValue(oid);
            else if (obj instanceof TWGConGroupCategory)
                ivModifiedCategories.InsertValue(oid);
            else if (obj instanceof TWGConTaskCategory)
                ivModifiedTaskCategories.InsertValue(oid);
            else if (obj instanceof TWGConTask)
	    {
                if (TWGRas.isTraceCONSOLE)
                    TWGRas.debug(1L, "TWGMainGUI.ModifyNotify: TWGConTask=" + obj.toString());
                ivModifiedTasks.InsertValue(oid);
            }
            else if (obj instanceof TWGConLicenses)
                ivModifiedLicenses = true;
            else if (obj instanceof TWGConUser)
	    {
                TWGConUser usr = (TWGConUser) obj;
                // A change to the current user's record sets state 4, so the task menu is rebuilt
                // and privileges are rechecked at the end of the notification set.
                if (usr.getName().equals(TWGConUser.getCurrent().getName()))
                    ivInitialState = 4;
            }
            else if (obj instanceof TWGConAssociation)
            {
            }
            else if (obj instanceof TWGConRelationship)
            {
                // Any single relationship change forces a full tree rebuild, because relationships
                // shape the tree structure.
                ivClearTree = true;
                ivROSUpdate = true;
            }
            else if (obj instanceof TWGConContentInfoObject)
                ivModifiedContentInfoNodes.InsertValue(oid);
        }catch(NullPointerException npx){
            // A NullPointerException during shutdown is expected as parts are torn down, so it is
            // logged only while the console is still open.
            if (ivConsole != null && (ivConsole.isClosing() == false)){
                TWGRas.error(1L,
                             "TWGMainGUI caught NullPointerException:", npx);
            }
        }
    }

    /**
     * Find all help files in and below the language subdirectory of the supplied
     * directory.  Files ending with .htm or .html are selected.
     *
     * @param dir The directory to start searching from.
     * @return List of matching file names.
     */
    private Vector getHelpPaths(File dir)
    {
	Locale defaultLocale = Locale.getDefault();
	String language = defaultLocale.getLanguage();
	FileFilter filter = new SearchFileFilter();
	Vector paths = new Vector();
	// Length of the "doc/<language>/" prefix that is cut off each path.
	// Chinese uses language and country in the directory name.
	int index = 7;

	// The prefix length cut from each path depends on the directory name: "doc/en/" is 7
	// characters, while Chinese uses language plus country, so "doc/zh_CN/" is 10.
	if (language.equalsIgnoreCase("zh"))
	{
	    // Need both language and country code for Chinese.
	    dir = new File(dir, language + "_" + defaultLocale.getCountry());
	    index = 10;
	}
	else
	{
	    dir = new File(dir, language);
	    index = 7;
	}

	if (!language.equalsIgnoreCase("en"))
	    paths = new Vector();
	doSearch(dir, paths, filter, index);

	return paths;
    }

    /**
     * Recursively collects matching files under dir. Each stored path has the first index
     * characters removed and backslashes turned into forward slashes, so entries look the same on
     * every platform.
     */
    private void doSearch(File dir, Vector paths, FileFilter filter, int index)
    {
	if (dir == null || !dir.exists())
	    return;

	File [] children = dir.listFiles();
	// listFiles returns null on an I/O error or when dir is not a directory, so that case is
	// treated as empty.
	if (children == null)
	    return;
	// Search every file for matching ones.
	for (int i = 0; i < children.length; i++)
	{
	    if (children[i].isDirectory())
		doSearch(children[i], paths, filter, index);
	    else if (filter.accept(children[i]))
	    {
		// Found a filter matching file, so add search entry.
		paths.addElement(children[i].getPath().substring(index).replace('\\', '/'));
	    }
	}
    }
    
    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: registerHelps
    //
    // DESCRIPTION: Scans the doc directory looking for search entries to register
    //              with the help system.
    //
    /////////////////////////////////////////////////////////////////////////////////
    private void registerHelps()
    {
        Vector excludeHelpVector = new Vector();
        String value;
        int count = 1;
        String excludekey = "exclude_help.";
        String key = null;

        // Collect the exclude_help.<n> entries until one is missing.
        value = "";
        // Reads exclude_help.1, exclude_help.2 and so on, stopping at the first missing key, so a
        // gap in the numbering hides every entry after it.
        while (value != null)
        {
            key = excludekey + count;
            count++;
            value = TWGConLicenses.getProductFunctionalityAttribute(key);
            if (value != null)
                excludeHelpVector.addElement(value);
        }
        
	File helpSearchDir = new File("doc");
	if (helpSearchDir.exists() && helpSearchDir.isDirectory())
	{
	    // Search for help topic files to register.
	    Vector searchFileList = getHelpPaths(helpSearchDir);

            if (excludeHelpVector.size() > 0)
            {
                String searchListEntry = null;
                String excludeEntry = null;
                // Remove the entries that are on the excludeHelpVector from the searchFileList
                Vector removeEntries = new Vector();
                
                for (int slindex = 0; slindex < searchFileList.size(); slindex++)
                {
                    searchListEntry = (String) searchFileList.elementAt(slindex);
                    
                    
                    for ( int excindex = 0; excindex < excludeHelpVector.size(); excindex++ )
                    {
                        excludeEntry = (String) excludeHelpVector.elementAt(excindex);
                        // An entry ending in "*" is treated as a prefix match; any other entry
                        // must equal the path exactly.
                        if (excludeEntry.endsWith("*"))
                        {
                            excludeEntry = excludeEntry.substring(0,excludeEntry.length() - 2);
                            if (searchListEntry.startsWith(excludeEntry))
                            {
                                removeEntries.addElement(searchListEntry);
                            }
                        }
                        else
                        {
                            if (excludeEntry.equals(searchListEntry))
                                removeEntries.addElement(searchListEntry);
                        }
                    }
                }
                
                //Remove the entries
                String removestr;
                // Removals are collected first and applied afterwards, so the list is not changed
                // while it is being scanned by index.
                for (int rindex=0; rindex<removeEntries.size(); rindex++)
                {
                    removestr = (String) removeEntries.elementAt(rindex);
                    searchFileList.remove(removestr);
                }
            }
            
	        
	    Iterator i = searchFileList.iterator();
	    while (i.hasNext())
		TWGHelpSearchDialog.registerHelpDocuments((String)i.next());
	}
    } // registerHelps()

    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: EndNotificationSet
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void EndNotificationSet()
    {
        // Help registration is done once, on the first notification set after startup.
        if(ivConsole.isClosing())
            return;

        if (ivRegisterHelp == true)
        {
            registerHelps();
            ivRegisterHelp = false;
        }

	if (TWGRas.isTraceCONSOLE)
	    TWGRas.debug(1L,
			 "TWGMainGUI.EndNotificationSet");
        
	try {
	    // All view work is done synchronously on the event thread, so the notification thread
	    // waits until the GUI is consistent with the batch.
	    SwingUtilities.invokeAndWait(new Runnable(){
		public void run(){
		    try
		    {
                UFTreeListView otlv;
                
			updateMOFs();

			// State 1 adds the view menus and toolbars for the first time. State 4, set when the
			// current user changes, rebuilds only the tasks menu. Both then move to state 2.
			if (ivInitialState == 1)
			{
			    ivPlugin.addViewMenus();
			    ivPlugin.addViewToolbars();
			    ivInitialState = 2;
			    ivPlugin.processPrivilegeChange();
			}
			else if (ivInitialState == 4)
			{
			    ivPlugin.updateTasksMenu();
			    ivInitialState = 2;
			    ivPlugin.processPrivilegeChange();
			}
                    
			updateGroups();
			updateTasks(); 
			ivPlugin.updateViewToolbars();
			updateAssociations();
			updateConfigPanel();
			updatePopupEvents(ivNeedPopup);
			updateCategoryEditors();
                    
                    otlv = ((TriPanelView)getView()).getObjectsView();
                    // Expansion and selection are captured before the rebuild and restored
                    // afterwards, so the user's place in the tree survives the refresh. Refresh is
                    // turned off during the rebuild to avoid repainting part-way through.
                    synchronized (otlv)
                    {
                        ArrayList expaths = otlv.getExpansionInfoList();
                        ArrayList selpaths = otlv.getSelectionInfoList();

                        otlv.enableRefresh(false);
                        // Managed-object updates wait until ivAllowMOUpdate is set; content info
                        // nodes are updated regardless.
                        if (ivAllowMOUpdate)
                        {
                            if (ivMOSUpdate || ivROSUpdate)
                            {
                                int currView = ((TriPanelView)getView()).getObjectsView().getView();
                                // The last argument says whether the objects view is currently in
                                // tree mode (view 1).
                                updateManagedNodes(ivResetMOSFirst, ivClearTree, currView == 1);
                            }
                            if (ivModifiedMOs.Length() > 0)
                            {
                                updateMOStates();
                            }
                        }
                        updateContentInfoNodes(false);
                        
                        otlv.enableRefresh(true);
                        
                        refreshObjectsView();

                        otlv.restoreExpansionInfo(expaths);
                        otlv.restoreSelectionInfo(selpaths);
                    }
                    
			// The first completed notification set finishes console start-up. Task consoles and
			// monitors are restored later on the event queue, after this batch's view updates.
			if (ivInitConsole)
			{
			    if (TWGRas.isTraceCONSOLE)
				TWGRas.debug(1L, "TWGMainGUI.Restoring last group and association");
			    restoreLastGroupAndAssociation();
			    
			    SwingUtilities.invokeLater(new doRestoreTaskConsoles());
			    SwingUtilities.invokeLater(new doRestoreScrollingMonitors());
			    
			    getFrame().setBusy(false);
			    ivInitConsole = false;
			    /*if task tool bar is available set focus*/
			    if((getToolbarHandler().getConsoleToolbar(0,false)
				!= null ) && (getToolbarHandler().getConsoleToolbar(0,false).getComponentCount() > 0 ))
				getToolbarHandler().getConsoleToolbar(0,false).getComponent(0).requestFocus() ;
			}
                    
			if (ivModifiedLicenses || ivCreatedLicenses)
			{
			    String pi = TWGProductInfo.getCurrentProductInfoFile();
			    if (pi!=null)
			    {
				getProductInfo().setProductInfoFile(pi);
				ivPlugin.setProductInfo(pi);
			    }
                            
			    if (ivLicenseBrowser != null)
				ivLicenseBrowser.refreshData();
			}
		    
			// Wizards run at most once per console session.
			if(checkForWizards == true)
			{
			    checkForWizards = false;
			    runWizards();
			}

		    }catch(NullPointerException npx)    {
			// Only report a NullPointerException when the console is not closing
                    if (ivConsole != null && (ivConsole.isClosing() == false))
                    {
                        TWGRas.error(1L,
				     "TWGMainGUI caught NullPointerException:", npx);
		    }
		}
			// These run even when the update above failed with a NullPointerException, so the busy
			// indicator is always stopped.
			stopStatusIndicator();
			ivConsole.clearStatus();

			if (externalTaskReceiver == null)
			    externalTaskReceiver = new DirectorExternalTaskReceiver(TWGMainGUI.this);
		    }
		});
	}
	catch(Exception x)
	{
	    System.out.println("Exception caught in TWGMainGUI.EndNotificationSet().");
	    x.printStackTrace();
	}
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: CommandComplete
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void CommandComplete(Command cmd)
    {
	if (cmd instanceof TWGGetAttributeCommand)
	{
	    if (cmd.ReturnCode() != 0)
	    {
		TWGRas.error(1L,
                             "TWGMainGUI.TWGGetAttributeCommand " +
			     "error: rc=" + cmd.ReturnCode());
	    }
	}
	else if (cmd instanceof TWGStartFullDiscoverCommand)
	{
	    if (cmd.ReturnCode() != 0)
	    {
		TWGRas.error(1L,
                             "TWGMainGUI.TWGStartFullDiscoverCommand " +
			     "error: rc=" + cmd.ReturnCode());
	    }
	}
	else if (cmd instanceof TWGSetAttributeCommand)
	{
	    if (cmd.ReturnCode() != 0)
	    {
		// Stop the status indicator when setting the console filter
		// or association failed.
		if (((TWGSetAttributeCommand)cmd).getAttributeIDCount() == 1)
		{
		    if (((TWGSetAttributeCommand)cmd).getAttributeID(0).equals("AConsole.filter"))
			stopStatusIndicator();
		    if (((TWGSetAttributeCommand)cmd).getAttributeID(0).equals("AConsole.assoc"))
			stopStatusIndicator();
		}

		TWGRas.error(1L,
                             "TWGMainGUI.TWGSetAttributeCommand " +
			     "error: rc=" + cmd.ReturnCode());
	    }
	}
	else if (cmd instanceof GetContentInfoCmd)
	{
	    // A failed content query would otherwise leave the status indicator running.
	    if (cmd.ReturnCode() != 0)
	    {
		stopStatusIndicator();
		TWGRas.error(1L,
                             "TWGMainGUI.GetContentInfoCmd " +
			     "error: rc=" + cmd.ReturnCode());
	    }
	}
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: windowAttributesChanged()
    //
    // DESCRIPTION: Applies the new window attributes to the GUI.
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent)
    {
        WindowAttributes wa = getWindowAttributes();

        // Apply color changes
        ((TriPanelView)getView()).getTriPanel().updateWithNewAttributes(wa);
        
        // Set the status field to the right colors
        JComponent [] comp = new JComponent[3];
        // Status colors are applied in this order: host/user field, object count, then the console
        // status field.
        comp[0] = ivHostAndUserID;
        comp[1] = ivObjectCount;
        comp[2] = ((TivoliConsoleView)ivConsole.getView()).getConsoleStatusField();
        wa.applyStatusColors(comp);
        // Update the background of the console status panel and repaint it
        TWGStatusPanel statusPanel = ((TivoliConsoleView)ivConsole.getView()).getConsoleStatusPanel();
        statusPanel.setStatusBoxBackground(wa.getAppearanceColor(5));
        ivConsole.getConsoleStatusPanel().repaint();

        wa.applyOrphanColor(null, ivOrphans);
        
        //give all manager snapin components window changed laf settings as well
        if (consoleSnapInComps != null)
        {
            TWGConsoleSnapInInterface snapin = null;
            for (int si=0; si < consoleSnapInComps.size(); si++)
            {
                snapin = (TWGConsoleSnapInInterface)consoleSnapInComps.get(si);
                snapin.updateWindowAttributes(wa);
            }
        }
        // Apply the colors to the snap-in and marquee panels
        snapInPanel.setBackground(wa.getAppearanceColor(7));
        snapInPanel.setForeground(wa.getAppearanceColor(8));
        if (getMarqueePanel() != null)
        {
            getMarqueePanel().setBackground(wa.getAppearanceColor(7));
            getMarqueePanel().setForeground(wa.getAppearanceColor(8));
        }
    }

    public void startListeningForEvents()
    {
	// The guard keeps listener registration from being repeated.
	if (!isListening())
	    super.startListeningForEvents();
    }

    public void stopListeningForEvents()
    {
	if (isListening())
	    super.stopListeningForEvents();
    }

    /**
    * This method is called to get the current list of managed objects.
    */
    public LongValueSet getMOList()
    {
	// Returns the live cached set rather than a copy, so callers see later updates.
	return ivAllManagedNodes;
    }
    
    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: updateGroupContentsSortOrder
    //
    // DESCRIPTION: sort setting on the managed object view 
    //
    /////////////////////////////////////////////////////////////////////////////////    
    public void updateGroupContentsSortOrder(int sortorder)
    {
        UFTreeListView otlv = ((TriPanelView)getView()).getObjectsView();
        synchronized (otlv)
        {
            // The objects view is rebuilt with the new sort order; the cleared tree is refilled in
            // tree mode only when view 1 is active.
            otlv.setAsSorted(sortorder);
        
            otlv.saveExpansionSelectionInfo();
            otlv.enableRefresh(false);
            
            updateManagedNodes(false, true, otlv.getView() == 1);
            updateContentInfoNodes(true);
            otlv.enableRefresh(true);
            
            otlv.refresh();
        }
    }
    
    
    /////////////////////////////////////////////////////////////////////////////////
    //
    // FUNCTION: updateGroupContentsView
    //
    // DESCRIPTION: view setting on the managed object view 
    //              tree (1), list (2), small icons (3) or large icons (4)
    //
    /////////////////////////////////////////////////////////////////////////////////
    public void updateGroupContentsView(int mosview)
    {
        TriPanelView tpv = (TriPanelView)getView();
        UFTreeListView otlv = tpv.getObjectsView();
        int currView = otlv.getView();
        
        // The view is rebuilt only when the mode actually changes.
        if (currView != mosview)
        {
            updateObjectsView(mosview);
        }
    }

    private void updateObjectsView(int mosview)
    {
        TriPanelView tpv = (TriPanelView)getView();
        UFTreeListView otlv = tpv.getObjectsView();
        synchronized (otlv)
        {
            otlv.saveExpansionSelectionInfo();
            otlv.enableRefresh(false);
            
            // Nodes are rebuilt for the target mode before the view is switched, so the new view
            // shows complete contents.
            updateManagedNodes(false, true, mosview == 1);
            updateContentInfoNodes(true);
            otlv.enableRefresh(true);
        
            // Mode numbers: 1 tree, 2 list, 3 small icons, 4 large icons. Any other value keeps
            // the current display but still rebuilds the nodes.
            if (mosview == 1)
                tpv.useTreeForObjects();
            else if (mosview == 2)
                tpv.useListForObjects();
            else if (mosview == 4)
                tpv.useLargeIconsForObjects();
            else if (mosview == 3)
                tpv.useSmallIconsForObjects();

            otlv.enableRefresh(true);
            otlv.refresh();
        }
    }
    
}
