package com.syrerio.twg.console;
import com.syrerio.console.TivoliConsole;
import com.syrerio.twg.engine.TWGConAssociation;
import com.syrerio.twg.engine.TWGConContentInfoBeans;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.guilibs.DirectorLookAndFeelChangeListener;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

/** The main console window GUI.
  *
  */
public class TWGMainGUI extends TriPanelGUI implements TWGConObjectListener,
                                                       CommandCompleteListener,
                                                       WindowAttributeListener,
                                                       DirectorLookAndFeelChangeListener
{

    // Main Console Reference
    private TivoliConsole ivConsole           = null;
    private TWGMainViewPlugIn ivPlugin        = null;

    private static String ivGeneralResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    private static String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle ivGeneralResources = null;
    private ResourceBundle ivViewResources = null;
    private AssociationMenuListener ivAssocListener = null;
    private ContentInfoMenuListener ivCIMenuListener = null;
    private TWGSortedMenu ivAssocMainMenu = null;
    private TWGSortedMenu ivAssocMenu = null;
    private ButtonGroup ivAssocButtonGroup = null;
    private ButtonGroup ivAssocMenuGroup = null;

    private CurrentMO[] cmo = null;
    private Vector cro = new Vector();

    private TWGMainGUIAttributes ivGUIAttribs = null;

    private long ivActiveFilter      = 0;

    private long ivActiveAssociation = 0;
    private long ivActiveConsole = 0;
    private long ivDefaultFilter     = 0;
    private LongValueSet ivAllFilters = null;
    private LongValueSet ivAllAssociations = null;

    // All Managed Nodes currently on server
    private LongValueSet ivAllManagedNodes        = null;
    private LongKeyTable ivAllManagedFilterNodes = null;

    // All Content Info Bean items that are on the server
    private LongValueSet ivAllContentInfo  = null;
    private LongValueSet ivCreatedAssocs = null;
    private LongValueSet ivDeletedAssocs = null;

    private boolean ivInitConsole = false;

    private boolean ivAllowMOUpdate = false;

    private LongKeyTable ivContentInfoStatus = null;

    /**
     * Tracks one content info bean: its id, whether its menu check box is on, and the tree nodes
     * it added, keyed by primary object oid.
     */
    class ContentInfoStatus
    {
    	public long coid = 0;
    	public boolean selected = false;
    	public LongKeyTable primaryObjects = null;

    	public ContentInfoStatus(long oid)
    	{
    		this.coid = oid;
    	}

    	/**
    	 * Objects are grouped per primary oid, so several tree nodes for one oid are all kept and
    	 * can all be removed later; a null object is ignored.
    	 */
    	public void addPrimaryObject(long oid, TriPanelObject object)
    	{
    		if (object != null)
    		{
    			if (primaryObjects == null)
    				primaryObjects = new LongKeyTable();

    			ArrayList al = (ArrayList)primaryObjects.FindObject(oid);

    			if (al == null)
    			{
    				al = new ArrayList();
    				primaryObjects.InsertObject(oid, al);
    			}

    			al.add(object);
    		}
    	}

        public String toString()
        {
          StringBuffer result = new StringBuffer();

          result.append(this.getClass().getName());
          result.append("[ coid=").append(coid);
          result.append(", sel=").append(selected).append(" ]");

          return result.toString();
        }

    }

    public ContentInfoStatus getCurrentContentInfo(long beanID)
    {
    	ContentInfoStatus cis = (ContentInfoStatus)ivContentInfoStatus.FindObject(beanID);
    	return(cis);
    }

    /**
     * Both branches send the same activate/deactivate command for the bean; the flag only decides
     * whether nodes are added to the objects view (view mode 1) or removed from it.
     */
    public void setCurrentContentInfo(ContentInfoStatus cis)
    {
       	if (cis.selected)
    	{
       		sendActDeactContentInfoCmd(cis.coid);
        	if (((TriPanelView)getView()).getObjectsView().getView() == 1)
        	{
        		populateContentInfoNodes();
        		refreshObjectsView();
        	}
     	}
       	else
       	{
       		sendActDeactContentInfoCmd(cis.coid);

       		if (cis.primaryObjects != null)
       		{
       			UFTreeListView tlv = ((TriPanelView)getView()).getObjectsView();

       			// The objects view is locked so the tree is not repainted or changed by another
       			// thread while this bean's nodes are removed one by one.
       			synchronized(tlv)
       			{
       				tlv.getRoot();
       				Object[] tpos = cis.primaryObjects.GetAllObjects();

       				for (int i = 0; i < tpos.length; i++)
       				{
       					ArrayList al = (ArrayList)tpos[i];

       					for (int j = 0; j < al.size(); j++)
       					{
       						TriPanelObject tpo = (TriPanelObject)al.get(j);
       						TriPanelObject parent = (TriPanelObject)tpo.getParent();
       						tlv.removeNode(parent, tpo);
       					}
       				}

       				tlv.refresh();
       			}
       		}
       	}
    }

    /**
     * Rebuilds the managed object list from a category node: clears every cached managed object
     * table first, then adds a childless clone of each child.
     */
    public void updateCategoryNodes(TriPanelObject catObj)
    {
    	if (catObj == null)
    		return;

    	synchronized(((TriPanelView)getView()).getObjectsView())
    	{
    		removeManagedObjects(null);
    		ivAllManagedNodes.reset();
    		cmo = null;
    		cro.removeAllElements();
    		ivAllManagedFilterNodes.EmptyTable();

    		TriPanelObject parent = (TriPanelObject)catObj;

    		int count = parent.getChildCount();

    		if (count > 0)
    		{
    			TriPanelObject cloneObj = cloneCategory(parent);

    			if (cloneObj != null)
    			{
    				// Each pass takes the last child, and addManagedObject must move it out of the
    				// clone; if it does not, this loop never ends.
    				while (cloneObj.getChildCount() > 0)
    				{
    					TriPanelObject newChild = (TriPanelObject)cloneObj.getChildAt(cloneObj.getChildCount()-1);

    					// Grandchildren are dropped so only the direct members of the category are
    					// added as managed objects.
    					if (newChild.getChildCount() > 0)
    						newChild.removeAllChildren();

    					addManagedObject(newChild);
    				}
    			}
    		}
    	}
    }

    /**
     * Order matters: the active filter id is set before the nodes are rebuilt, and the content
     * info nodes are added only after the rebuild has cleared the tree.
     */
    public void setCurrentCategory(TriPanelObject catObj)
    {
    	ivActiveFilter = catObj.getObjectID();
    	updateCategoryNodes(catObj);

    	if (isContentInfoViewOn() && ((TriPanelView)getView()).getObjectsView().getView() == 1)
    	{
    		populateContentInfoNodes();
    		refreshObjectsView();
    	}

    	updateContentsTitle();
    	((TriPanelView)getView()).getObjectsView().refresh();
    	updateAssociations(true);
    }

    /**
     * Sends the filter change to the server asynchronously; this console is notified through its
     * command-complete callback. The status indicator is started only once console start-up has
     * finished and is stopped on a send failure.
     */
    public void setCurrentFilter(long filterID)
    {
    	TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(ivActiveConsole,"AConsole.filter",new TWGLong(filterID));
    	cmd.setCommandCompleteListener(this);
    	cmd.SetDestinationAddress("TWGServer");
    	ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName,ivViewResources,"TWGRequestingServerInfo"));

    	if (!ivInitConsole)
    		startStatusIndicator();

    	try
    	{
    		TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
    	}
    	catch (ServiceNodeException snx)
    	{
    		TWGRas.error(1L, "TWGSetAttributeCommand error setting current filter", snx);
           stopStatusIndicator();
                showServiceNodeClosedDialog();
    	}
        catch (InterruptedException ix)
        {
           stopStatusIndicator();
           TWGRas.error(1L, "TWGSetAttributeCommand error setting current filter", ix);
        }
    }

    public long getDefaultFilter()
    {
    	return(ivDefaultFilter);
    }

    /**
     * Applies pending association deletions before insertions, so an id present in both lists ends
     * up in the set. The menus are rebuilt if either list is non-empty or the content info update
     * asks for it.
     */
    public void updateAssociations()
    {
    	boolean refreshAssoc = updateContentInfo();

        // Once the console is closing, the menus are left alone.
        if (ivConsole.isClosing())
           return;

    	if (ivDeletedAssocs.Length() > 0)
    	{
    		ivAllAssociations.DifferenceSet(ivDeletedAssocs);
    		refreshAssoc = true;
    	}

    	if (ivCreatedAssocs.Length() > 0)
    	{
    		ivAllAssociations.InsertSet(ivCreatedAssocs);
    		refreshAssoc = true;
    	}

    	updateAssociations(refreshAssoc);
    }

    /**
     * Rebuilds both association menus, the menu bar one and the cascaded one, from scratch. Each
     * association and content info bean gets two separate items because a Swing component can sit
     * in only one menu.
     */
    public void updateAssociations(boolean refreshAssoc)
    {
    	TWGConObject conObj = TWGConObject.FindObject(ivActiveFilter);
		UFFrame f = ivConsole.getFrame();

    	if (f != null && refreshAssoc)
        {
        	String tmparray[] = new String[1];
    		TWGMenuBar bar = (TWGMenuBar)f.getJMenuBar();
    		ivAssocMainMenu = (TWGSortedMenu)bar.getJMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "AssociationsMenu"));
    		ivAssocMainMenu.setPopupMenuVisible(false);
    		ivAssocMainMenu.setEnabled(false);
    		ivAssocMainMenu.removeAll();
    		ivAssocMenuGroup = new ButtonGroup();

    		ivAssocMenu = new TWGSortedMenu(NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "AssociationsMenu"), 800);
    		tmparray[0] = ivAssocMenu.getText();
    		ivAssocMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(ivGeneralResourcesBundleName, ivGeneralResources, "MenuAccessibleDesc"), tmparray));
    		ivAssocButtonGroup = new ButtonGroup();

    		String associationsRBMenuItemAccessibleDesc = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "AssociationsRBMenuItemAccessibleDesc");
    		String associationsCBMenuItemAccessibleDesc = NLSUtilities.getNLSString(ivViewResourcesBundleName, ivViewResources, "AssociationsCBMenuItemAccessibleDesc");

    		for (int i = 0; i < ivAllAssociations.Length(); i++)
    		{
    			long aid = ivAllAssociations.GetValue(i);
    			TWGConAssociation assoc = (TWGConAssociation)TWGConObject.FindObject(aid);
    			TWGSortedRBMenuItem smi = new TWGSortedRBMenuItem(assoc.getName(),assoc.getMenuWeight());
    			tmparray[0] = smi.getText();
    			smi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(associationsRBMenuItemAccessibleDesc, tmparray));
    			smi.setActionCommand(Long.toString(aid));
    			smi.addActionListener(ivAssocListener);

    			if (assoc.isDisabled())
    				smi.setEnabled(false);

    			// Associations are listed only when the active object is a filter and the
    			// association is not hidden; otherwise the menus are left with content info items
    			// only.
    			if (conObj instanceof TWGConFilter && !assoc.isHidden())
    			{
    				ivAssocMenuGroup.add(smi);
    				ivAssocMainMenu.add(smi);
    			}

    			// With no active association, the entry whose id string is "default.none" is shown
    			// selected.
    			if (ivActiveAssociation == 0)
    			{
    				if ("default.none".equals(assoc.getIDString()))
    					smi.setSelected(true);
    			}
    			else if (ivActiveAssociation == aid)
    				smi.setSelected(true);

    			smi = new TWGSortedRBMenuItem(assoc.getName(),assoc.getMenuWeight());
    			tmparray[0] = smi.getText();
    			smi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(associationsRBMenuItemAccessibleDesc, tmparray));
    			smi.setActionCommand(Long.toString(aid));
    			smi.addActionListener(ivAssocListener);

    			if (assoc.isDisabled())
    				smi.setEnabled(false);

    			if (conObj instanceof TWGConFilter && !assoc.isHidden())
    			{
    				ivAssocButtonGroup.add(smi);
    				ivAssocMenu.add(smi);
    			}

    			if (ivActiveAssociation == 0)
    			{
    				if ("default.none".equals(assoc.getIDString()))
    					smi.setSelected(true);
    			}
    			else if (ivActiveAssociation == aid)
    				smi.setSelected(true);
    		}

    		ivAssocMainMenu.setEnabled(true);
    		Enumeration e = ivContentInfoStatus.GetObjects();

    		while (e.hasMoreElements())
    		{
    			ContentInfoStatus cis = (ContentInfoStatus)e.nextElement();
    			TWGConContentInfoBeans ccib = (TWGConContentInfoBeans) TWGConObject.FindObject(cis.coid);

    			// Content info items are weighted 1000 above their own sorting weight so they sort
    			// after the associations; the separator added at weight 1000 below splits the two
    			// groups.
    			TWGSortedCBMenuItem scmi = new TWGSortedCBMenuItem(ccib.getMenuLabel(),ccib.getSortingWeight()+1000);
    			tmparray[0] = scmi.getText();
    			scmi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(associationsCBMenuItemAccessibleDesc, tmparray));
    			scmi.setSelected(cis.selected);
    			scmi.setActionCommand(Long.toString(cis.coid));
    			scmi.addActionListener(ivCIMenuListener);
    			ivAssocMainMenu.add(scmi);

    			scmi = new TWGSortedCBMenuItem(ccib.getMenuLabel(),ccib.getSortingWeight()+1000);
    			tmparray[0] = scmi.getText();
    			scmi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(associationsCBMenuItemAccessibleDesc, tmparray));
    			scmi.setSelected(cis.selected);
    			scmi.setActionCommand(Long.toString(cis.coid));
    			scmi.addActionListener(ivCIMenuListener);
    			ivAssocMenu.add(scmi);
    		}

    		// The separator is added only when there is any content info on the server.
    		if (ivAllContentInfo.Length() > 0)
    		{
    			ivAssocMainMenu.separateMenuItems(1000);
    			ivAssocMenu.separateMenuItems(1000);
    			ivAssocMenu.setExcludeSeparatorCascade(true);
    		}
        }
    }

    /**
     * Marks the radio item whose action command equals the association id in both menus; ids are
     * stored as decimal strings in the action command.
     */
    public void synchUpAssociationMenu(long aid)
    {
   		for (Enumeration elements = ivAssocButtonGroup.getElements(); elements.hasMoreElements();)
   		{
   			JRadioButtonMenuItem temp = (JRadioButtonMenuItem)elements.nextElement();

   		   	if (Long.parseLong(((JRadioButtonMenuItem)temp).getActionCommand()) == aid)
      	    {
      	        temp.setSelected(true);
      	        break;
      	    }
      	}

   		for (Enumeration elements = ivAssocMenuGroup.getElements(); elements.hasMoreElements();)
   		{
   			JRadioButtonMenuItem temp = (JRadioButtonMenuItem)elements.nextElement();

   		   	if (Long.parseLong(((JRadioButtonMenuItem)temp).getActionCommand()) == aid)
      	    {
      	        temp.setSelected(true);
      	        break;
      	    }
      	}
    }

    /**
     * Sets the check box for one content info bean in each menu; the search stops at the first
     * match in each menu.
     */
    public void synchUpTaskAssociationMenu(long cid, boolean selected)
    {
    	boolean found = false;

   		for (int i = 0; i < ivAssocMenu.getMenuComponentCount() && !found; i++)
   		{
   			Component mi = (Component)ivAssocMenu.getMenuComponent(i);

   			if (mi instanceof TWGSortedCBMenuItem && Long.parseLong(((TWGSortedCBMenuItem)mi).getActionCommand()) == cid)
   			{
   				((TWGSortedCBMenuItem)mi).setSelected(selected);
   				found = true;
   			}
      	}

    	found = false;

   		for (int i = 0; i < ivAssocMainMenu.getMenuComponentCount() && !found; i++)
   		{
   			Component mi = (Component)ivAssocMainMenu.getMenuComponent(i);

   			if (mi instanceof TWGSortedCBMenuItem && Long.parseLong(((TWGSortedCBMenuItem)mi).getActionCommand()) == cid)
   			{
   				((TWGSortedCBMenuItem)mi).setSelected(selected);
   				found = true;
   			}
      	}
    }

    public long getCurrentAssociation()
    {
        return ivActiveAssociation;

    }

    /**
     * A request for the already active association is skipped, so no server command is sent. The
     * field itself is expected to change only in the command-complete handling.
     */
    public void setCurrentAssociation(long associationID)
    {

        if (associationID == getCurrentAssociation())
        {
            return; // no change
        }

        TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(ivActiveConsole,"AConsole.assoc",new TWGLong(associationID));
        cmd.setCommandCompleteListener(this);
        cmd.SetDestinationAddress("TWGServer");
        ivConsole.addStatus(NLSUtilities.getNLSString(ivViewResourcesBundleName,ivViewResources,"TWGRequestingServerInfo"));

        if (!ivInitConsole)
           startStatusIndicator();

        try
        {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException snx)
        {
            TWGRas.error(1L, "TWGSetAttributeCommand error setting current association", snx);
           stopStatusIndicator();
                showServiceNodeClosedDialog();
        }
        catch (InterruptedException ix)
        {
          TWGRas.error(1L, "TWGSetAttributeCommand error setting current association", ix);
          stopStatusIndicator();
        }
    }

    /**
     * Restores the last group, following a fallback order: the saved group if it is still among
     * the filters, then the active filter if it still exists, then the default filter, and finally
     * the first row. The saved association and task associations are restored after that.
     */
    public void restoreLastGroupAndAssociation()
    {
    	// Managed object updates and selection notifications are enabled before the group is
    	// selected, so that selection fills the views.
    	ivAllowMOUpdate = true;
        ((TriPanelView)getView()).getGroupsView().enableSelectNotification(true);
        ((TriPanelView)getView()).getObjectsView().enableSelectNotification(true);
        ((TriPanelView)getView()).getTasksView().enableSelectNotification(true);

        startMarquee();

        long grp = ivGUIAttribs.getLastGroup();

        if (grp != 0 && ivAllFilters.Find(grp) != -1)
        {
        	selectGroup(grp);
        }
        else if (ivActiveFilter != 0 && TWGConObject.FindObject(ivActiveFilter) != null)
        {
        	selectGroup(ivActiveFilter);
        }
        else if (ivDefaultFilter != 0)
        {
        	selectGroup(ivDefaultFilter);
        }
        else
        {
        	((TriPanelView)getView()).getGroupsView().setSelectionRow(0);
        }

        long assoc = ivGUIAttribs.getLastAssociation();
        LongValueSet tassoc = ivGUIAttribs.getLastTaskAssociations();

   		for (int i = 0; i < ivAssocMainMenu.getMenuComponentCount(); i++)
   		{
   			Component mi = (Component)ivAssocMainMenu.getMenuComponent(i);

   			if (assoc != 0 && mi instanceof TWGSortedRBMenuItem && Long.parseLong(((TWGSortedRBMenuItem)mi).getActionCommand()) == assoc)
      	        ((TWGSortedRBMenuItem)mi).setSelected(true);

   			if (tassoc != null && mi instanceof TWGSortedCBMenuItem)
   			{
   				long cid = Long.parseLong(((TWGSortedCBMenuItem)mi).getActionCommand());

   				// Only the main menu pass updates the status and activates the bean; the second
   				// menu loop only mirrors the check state, so each bean is activated once.
   				if (tassoc.Find(cid) >= 0)
   				{
   					((TWGSortedCBMenuItem)mi).setSelected(true);
   					ContentInfoStatus cis = (ContentInfoStatus) getContentInfoStatus().FindObject(cid);
   					cis.selected = true;
   					setCurrentContentInfo(cis);
   				}
   			}
   		}

   		for (int i = 0; i < ivAssocMenu.getMenuComponentCount(); i++)
   		{
   			Component mi = (Component)ivAssocMenu.getMenuComponent(i);

   			if (mi instanceof TWGSortedRBMenuItem && Long.parseLong(((TWGSortedRBMenuItem)mi).getActionCommand()) == assoc)
      	        ((TWGSortedRBMenuItem)mi).setSelected(true);

   			if (tassoc != null && mi instanceof TWGSortedCBMenuItem)
   			{
   				long cid = Long.parseLong(((TWGSortedCBMenuItem)mi).getActionCommand());

   				if (tassoc.Find(cid) >= 0)
   					((TWGSortedCBMenuItem)mi).setSelected(true);
   			}
   		}

        // The server is asked to change the association only when the saved one differs from the
        // active one.
        if (assoc != 0 && assoc != ivActiveAssociation)
        	setCurrentAssociation(assoc);

        ivPlugin.restore();
    }

    private class doRestoreTaskConsoles implements Runnable
    {
        doRestoreTaskConsoles()
        {
        }
        public void run()
        {
            restoreTaskConsoles();
        }
    }

    /**
     * Relaunches cached task consoles only if they are marked restartable. Group targets are
     * re-resolved to their current members, stale managed object ids are dropped, and a console is
     * skipped if no targets remain or a target is not a managed object.
     */
    private void restoreTaskConsoles()
    {

        if (ivGUIAttribs.areConsoleTasksRestartable())
        {
          int conCount = ivGUIAttribs.getCachedTaskConsoleCount();

          for (int i=0; i<conCount; i++)
          {
            boolean okToLaunch = false;
            TWGCachedTaskConsole ctc = ivGUIAttribs.getCachedTaskConsole(i);
            LongValueSet grp = ctc.getFOTargets();
            LongValueSet mos = ctc.getMOTargets();

            if (grp!=null && grp.Length()>0)
            {
              TWGConObject obj = TWGConObject.FindObject(grp.GetValue(0));

              if (obj!=null && obj instanceof TWGConFilter)
              {
                try
                {
                    // A separate service node is opened just to resolve the filter members and is
                    // closed right after use.
                    ServiceNode sn = new ServiceNode();
                  mos = getFilterMembers(grp.GetValue(0), sn);
                  okToLaunch = true;
                    sn.Close();
                    sn = null;
                }

                catch (ServiceNodeException snx)
                {
                  TWGRas.error(1L, "Resolving filter members error on task target restore", snx);
                  okToLaunch = false;
                }
              }
            }
            else if (mos == null)
              okToLaunch = true;
            else
            {
              okToLaunch = true;

              LongValueSet objsToRemove = new LongValueSet();

              for (int j=0; j<mos.Length() && okToLaunch; j++)
              {
                TWGConObject obj = TWGConObject.FindObject(mos.GetValue(j));

                if (obj == null)
                {
                  objsToRemove.InsertValue(mos.GetValue(j));
                }
                else if (!(obj instanceof TWGConManagedObject))
                {
                 okToLaunch = false;
                }
              }

              // Dropping every missing object can leave the target set empty, and then the task is
              // not launched.
              if (okToLaunch && objsToRemove.Length()>0)
              {
                mos.DifferenceSet(objsToRemove);

                if (mos.Length() == 0)
                  okToLaunch = false;
              }
            }

            if (okToLaunch)
            {
              TWGConObject obj = TWGConObject.FindObject(ctc.getTaskID());

              if (obj!=null && obj instanceof TWGConTask)
              {
                TWGSubtask stsk = ((TWGConTask)obj).getSubtask(ctc.getSubtaskID());
                launchTask(stsk, mos, grp, ctc.getTaskParm(), 1);
              }
            }
          }
        }
    }

    private class doRestoreScrollingMonitors implements Runnable
    {
        doRestoreScrollingMonitors()
        {
        }
        public void run()
        {
            restoreScrollingMonitors();
        }
    }
}
