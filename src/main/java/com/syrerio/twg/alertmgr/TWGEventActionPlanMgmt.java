/*
 * A Swing panel that shows three trees side by side: gotree holds TWGEventGroupObject nodes,
 * motree holds TWGEventManagedObject nodes, and plantree holds event action plans. It lets the
 * user attach plans to those objects or detach them. The constructor fills gotree and then calls
 * refresh, which fills motree either directly or after a GetAllAllowedMOIDCommand reply.
 * finishPopulateGOMO then sends a plan query, and the reply in CommandComplete hangs each plan
 * under the groups and objects it names. buildView lays out the menus and toolbar separately, and
 * panelBuiltIndex together with the firsttime, allCmdsBack and buildViewComplete flags joins that
 * path with the plan reply. Add, extend and delete requests are sent as UpdateGMO objects that
 * patch the trees when their replies arrive, and consoleClosingLock with ioPendingCnt lets cleanup
 * wait for running callbacks before it tears the widgets down.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.GetAllAllowedMOIDCommand;
import com.syrerio.twg.engine.ResolveFilterMembersCommand;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGEAPObjectTransferable;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTriSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Implements ActionListener for its own menus and toolbar, CommandCompleteListener for the replies
 * to commands it sends itself, and WindowAttributeListener so tree and label colors follow the
 * console theme.
 */
public class TWGEventActionPlanMgmt extends JPanel
	        implements ActionListener, CommandCompleteListener, WindowAttributeListener
{
	/**
	 * Static, so every instance shares it: the address given to the most recently constructed
	 * panel is the one all plan commands use through SetDestinationAddress.
	 */
	private static String dest_addr;
	
	// Constants
	private static final String prefName = "EventActionPlanMgmt";
	/**
	 * Attribute key read from TWGConLicenses in the constructor; a trimmed value of "0" turns
	 * group use off.
	 */
	public static final String GROUP_ENABLED = "Application.EventManager.GroupEnabled";
	
	/**
	 * Values for the cbs array of createPopup: NO_CHECKBOX gives a plain JMenuItem, while
	 * CHECKBOX_ON and CHECKBOX_OFF give a JCheckBoxMenuItem that starts selected or cleared.
	 */
	private static final int NO_CHECKBOX         = 0;
	private static final int CHECKBOX_ON         = 1;
	private static final int CHECKBOX_OFF        = 2;

    /**
     * Request types for UpdateGMO: NEED_DELETE sends a delete-objects command, NEED_EXTEND re-adds
     * the objects under the opposite id list to flip a plan node's extended flag, and NOT_DELETE
     * adds them as a new association.
     */
    private static final int NEED_DELETE         = 0;
    private static final int NOT_DELETE          = 1;
    private static final int NEED_EXTEND         = 2;
	    
	// Constants
    private static final String COLLAPSE_ALL              = "CollapseAll";
    /**
     * Action command strings. The actionPerformed methods compare them with ==, which matches only
     * because every command set with setActionCommand in this file is one of these same String
     * instances.
     */
    private static final String DELETE_ACTION             = "DeleteAction";
    private static final String EXPAND_ALL                = "ExpandAll";
    private static final String MENU_CLOSE                = "Close";
    private static final String OPEN_BUILDER              = "OpenBuilder";
    private static final String PLAN_DELETE               = "PlanDelete";
    private static final String PLAN_EXTENDED             = "PlanExtended";
    private static final String PLAN_SELECT_OBJECTS       = "PlanSelectObjects";
    private static final String PLAN_TO_OBJECT            = "PlanToObject";
    private static final String REFRESH                   = "Refresh";
    private static final String SHOWSYSVARS               = "ShowSysVars";
    private static final String TREE_FIND                 = "TreeFind";
    private static final String PLAN_WIZARD_EDIT          = "EAPWizardEDIT";
    
    /**
     * Static and reassigned by every constructor from NLSUtilities; buildView applies it to the
     * three tree titles.
     */
    private static Font boldFont = null;
    
	// Class level variables
    
	private int indicator = 0;
    private ImageLabel golabel;
    private ImageLabel molabel;
    private ImageLabel planlabel;
    /**
     * imageLabels and treeViews are parallel three-element arrays filled in buildView in the order
     * group, object, plan; windowAttributesChanged indexes both with the same i.
     */
    private ImageLabel[]  imageLabels;
	private MyUFTreeListView gotree;
	private MyUFTreeListView motree;
	private MyUFTreeListView plantree;
	private MyUFTreeListView[] treeViews;
	/**
	 * Scratch field shared by several tree walks (plan loading, key lookups, reshowTree, expand
	 * all, select objects). Each walk assigns a fresh preorder enumeration before it iterates, so
	 * no state carries from one walk to the next.
	 */
	private Enumeration preOrderEnumeration;

	
	private TWGEventTaskFrame taskFrame;
    private ServiceNode conn;
    /**
     * When set, goids and moids limit the trees to those ids. A null goids lists every filter
     * known to the console, and a null moids is later filled from the GetAllAllowedMOIDCommand
     * reply.
     */
    private LongValueSet goids;
    private LongValueSet moids;
	
	/**
	 * groupUseDisabled comes from the GROUP_ENABLED attribute. useAllGroup becomes true when group
	 * use is disabled but a default group node was added anyway; enableUIs and the popup handler
	 * then still treat gotree as usable.
	 */
	private boolean groupUseDisabled = false;
	private boolean useAllGroup = false;
	
    /**
     * Holds the split-bar preferences; prebuildView loads them under prefName and cleanup saves
     * them back under the same name.
     */
    private UFPrefGroup taskPreferences;
    private TWGTriSplitPane triSplitter;
    /**
     * Split-bar positions as fractions of the pane width; prebuildView keeps splitBar1Pos below
     * splitBar2Pos.
     */
    private float splitBar1Pos;
    private float splitBar2Pos;
	/**
	 * Created at field initialization so refresh can disable the delete button before buildView
	 * replaces these placeholders with the real items.
	 */
	private JMenuItem deleteMenuItem = new JMenuItem();
	private UFToolBarButton deletebutton = new UFToolBarButton();
	private UFToolBarButton builderButton = new UFToolBarButton();
	
    private JMenu filemenu;
    private JMenu editMenu;
    private JMenu viewmenu;
    private JMenu optionsMenu;
    private JMenu helpMenu;
    private JMenuItem refreshmenuitem;
    private JMenuItem closemenuitem;
    private JMenuItem hContents;
    private JMenuItem helpIndexMenuItem;
    private JMenuItem showsysvarmenuitem;
    private JCheckBoxMenuItem builderMenu;
    private UFToolBarButton refreshButton;
    private MgmtTreeListener gotreelistener;
    private MgmtTreeListener motreelistener;
    private MgmtTreeListener plantreelistener;
    private JPanel mopanel;
    private JPanel gopanel;
    private JPanel planpanel;
    private JPanel barpanel;
    private JPanel toolbarPanel;
    private JMenuBar menubar;
    private UFToolbar toolbar;
    private JPopupMenu popup;
    private ActionListener popupListener;
    
    /**
     * panelBuiltIndex is incremented once by buildView and once by each successful plan reply. The
     * increment that reaches 2 sets panelBuilt, which is the value verifyOnClose returns; later
     * refreshes push the count past 2 without clearing panelBuilt.
     */
    private boolean panelBuilt = false;
    private int panelBuiltIndex = 0; //set to 2 when both buildView and refresh() results are done.
    private boolean allCmdsBack = false;
    private boolean buildViewComplete = false;
    private boolean firsttime = true;

	/**
	 * consoleClosingLock guards ioPendingCnt and consoleClosed. Each CommandComplete increments
	 * the count when it enters and decrements it when it leaves, and cleanup sets consoleClosed
	 * and then waits while the count is positive.
	 */
	private Object consoleClosingLock = new Object();
	private int ioPendingCnt = 0;
	private boolean consoleClosed = false;
    
    /**
     * Holds the UpdateGMO requests whose commands have been sent; an UpdateGMO reply removes one
     * completed entry from this vector.
     */
    private Vector updateGMOs;
    /**
     * Cached top-level children of plantree, used by addPlanToTree. refresh resets it to null
     * because removeAllNodes discards those parent nodes.
     */
    private TreeObj[] planParents = null;
    private boolean supportDist = false;
    /**
     * Fetched once in finishPopulateGOMO together with supportDist; cleanup clears it.
     */
    private TWGEventManageProperties[] eventPlanProps = null;
    
    /**
     * Shows the frame and builds the three trees, reads the group-use attribute, and then calls
     * refresh. Through firsttime, that first refresh also runs prebuildView. buildView is not
     * called here.
     */
    public TWGEventActionPlanMgmt(TWGEventTaskFrame taskframe, 
								  ServiceNode inconn,
								  String indest_addr,
								  LongValueSet ingoids,
								  LongValueSet inmoids)
	{
	    taskFrame = taskframe;
		taskFrame.positionAndShow();
        conn = inconn;
        dest_addr = indest_addr;
        moids = inmoids;
        goids = ingoids;
		boldFont = NLSUtilities.getBoldFont();
		updateGMOs = new Vector();
		// A single renderer instance is shared by all three trees.
		TWGEventMORenderer moRenderer = new TWGEventMORenderer();
		gotree = new MyUFTreeListView(1);
		gotree.setAsSorted(1);
        // Each tree gets its own MgmtTreeListener bound to it, so the listener can tell from
        // ivView which tree raised a popup or a drop.
        gotreelistener = new MgmtTreeListener(gotree, this);
        gotree.addTreeListViewListener(gotreelistener);
        gotree.setTreeCellRenderer(moRenderer);
        gotree.setLargeModel(true);
        
        // A null attribute, "1", or any other value leaves group use enabled; only a trimmed "0"
        // disables it.
        String groupUseAttrib = TWGConLicenses.getProductFunctionalityAttribute(GROUP_ENABLED);
        if (groupUseAttrib == null)                
            groupUseDisabled = false;
        else if (groupUseAttrib.trim().equals("0"))
            groupUseDisabled = true;
        else if (groupUseAttrib.trim().equals("1"))
            groupUseDisabled = false;
        
		motree = new MyUFTreeListView(1);
		motree.setAsSorted(1);
        motreelistener = new MgmtTreeListener(motree, this);
        motree.addTreeListViewListener(motreelistener);
        motree.setTreeCellRenderer(moRenderer);
        motree.setLargeModel(true);
		plantree = new MyUFTreeListView(1);
		plantree.setAsSorted(1);
        plantreelistener = new MgmtTreeListener(plantree, this);
        plantree.addTreeListViewListener(plantreelistener);
        plantree.setTreeCellRenderer(moRenderer);
        plantree.setLargeModel(true);
        refresh();
	}
	
	/**
	 * Clears all three trees and reloads them. Groups are loaded here, then managed objects either
	 * directly or after GetAllAllowedMOIDCommand returns, then plans through the asynchronous
	 * command sent by finishPopulateGOMO. The first call builds the split pane itself; later calls
	 * disable the menus and trees until the plan reply enables them again.
	 */
	private void refresh()
	{
	    // Any selection is about to be discarded with the nodes, so delete starts disabled.
	    if (deletebutton != null)
		    deletebutton.setEnabled(false);
	    
	    if (!firsttime) //if not first time called, cannot do refresh till build completes
	        enableUIs(false);
	    else //first time : OK to build UIs concurrently: i.e. no wait is needed
	        prebuildView();
	    // Cleared so that buildView does not enable the UI on the strength of an earlier load; a
	    // successful plan reply sets it again.
	    allCmdsBack = false;
	    // The frame stays busy until a successful plan reply clears it.
	    taskFrame.setBusy(true);

		// startIndicator counts nesting. The stopIndicator calls that balance these starts come in
		// finishPopulateGOMO and at the end of each CommandComplete.
		startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingPlans"));
		gotree.removeAllNodes(gotree.getRoot());
		motree.removeAllNodes(motree.getRoot());
		plantree.removeAllNodes(plantree.getRoot());
		// The old plan parent nodes are gone after removeAllNodes, so the cache must be rebuilt
		// from the new ones.
		planParents = null;

		// Populate the group tree
		//
		startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingGroups"));

		if (goids != null)
		{
            // allGoid stays 0 unless group use is disabled and goids contains a default group. A
            // value of 0 selects the loop below, which adds every goid.
            long allGoid = 0;
            
            /* Group tree UI is disabled: Add only Universal Group to the group tree */
            if (groupUseDisabled)
            {
                for (int i = 0;i<goids.Length();i++)
                {
                    TWGConFilter go = (TWGConFilter)TWGConObject.FindObject(goids.GetValue(i));
                    if (go.isDefault()) //found ALL group
                    {
                        allGoid = goids.GetValue(i);
                        TWGEventGroupObject eventGO =
		                        new TWGEventGroupObject(goids.GetValue(i), go.getName());
		                 TreeObj goNode = new TreeObj(eventGO, go.getCurrentImage(1));
		                 
		                 gotree.addNode(gotree.getRoot(), goNode);
		                 // With the default group shown, enableUIs and the popup handler treat
		                 // gotree as usable even though group use is disabled.
		                 useAllGroup = true;
		                 break;
                    }
                }
            }
            
            if (allGoid == 0) //did not find Universal group, or group tree is enabled
            {
                for (int i = 0;i<goids.Length();i++)
			    {
				    TWGConFilter go = (TWGConFilter)TWGConObject.FindObject(goids.GetValue(i));
				    TWGEventGroupObject eventGO =
				        new TWGEventGroupObject(goids.GetValue(i), go.getName());
				    TreeObj goNode = new TreeObj(eventGO, go.getCurrentImage(1));
				    
				    gotree.addNode(gotree.getRoot(), goNode);
			    }
            
                // Group use is disabled and goids has no default group: every group is listed, but
                // the tree is shown darkened and disabled, and enableUIs will not re-enable it
                // because useAllGroup stays false.
                if (groupUseDisabled)
                {
                    Color pbc = TWGMainGUI.getMainConsole().getWindowAttributes()
			                .getAppearanceColor(2);
                        gotree.getTree().setForeground(pbc.darker());
                        gotree.getTree().setEnabled(false);
                }
            }
		}
		else
		{
			// Without goids, every TWGConFilter the console knows is listed. When group use is
			// disabled, only default filters pass, and each one that passes sets useAllGroup.
			Enumeration managedObjEnumeration = TWGConObject.AllObjects();
			    while (managedObjEnumeration.hasMoreElements())
			    {
			        Object obj = managedObjEnumeration.nextElement();
				if (obj instanceof TWGConFilter)
				{
                    if (groupUseDisabled && !((TWGConFilter)obj).isDefault()) 
                        continue;   //group tree UI disabled, and group is not 'All'
                    
                    ((TWGConFilter)obj).getName();
                    
                    TWGEventGroupObject eventGO =
				        new TWGEventGroupObject(((TWGConObject)obj).ObjectID(),
				                                ((TWGConFilter)obj).getName());
				    TreeObj goNode = new TreeObj(eventGO, ((TWGConFilter)obj).getCurrentImage(1));
				    
				    gotree.addNode(gotree.getRoot(), goNode);
				    if (groupUseDisabled)
				        useAllGroup = true;
				}
			}
		}

        // Refreshes gotree so the group nodes just added appear.
        gotree.refresh();
		stopIndicator();

		// Populate the MO tree
		//
		startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingSystems"));
		// A null moids means no preset object list. The allowed ids come back asynchronously, and
		// CommandComplete stores them in moids before it calls finishPopulateGOMO.
		if (moids == null)
		{
            /*-----------------------------------------------------------------
             * Ask the engine for the allowed MOIDs.
			 * MO tree will be populated in CommandComplete
            -----------------------------------------------------------------*/
            GetAllAllowedMOIDCommand cmd =
			    new GetAllAllowedMOIDCommand();
            cmd.setCommandCompleteListener(this);
			
			TWGEventGUIServiceNode.debug("sending get allowed MOIDs");
			try
			{
                // If the send fails, the exception is only traced; neither finishPopulateGOMO nor
                // the plan query runs for this refresh.
                conn.SendAsynchCommand(cmd);
            }
            catch (ServiceNodeException e)
            {
                TWGRas.debug(128L, "TWGEventActionPlanMgmt.refresh(): exception!", e);
            }
            catch (InterruptedException e)
            {
                TWGRas.debug(128L, "TWGEventActionPlanMgmt.refresh(): exception!", e);
            }
		}
		else
			finishPopulateGOMO();
    }

	/**
	 * Fills motree, adds the plan parent nodes, and sends TWGGetEventActionPlansCommand. The reply
	 * to that command looks plan ids up in both gotree and motree, so gotree must already be
	 * filled, as refresh ensures before it gets here.
	 */
	private void finishPopulateGOMO()
	{
	    if (moids != null)
			{
				for (int i = 0;i<moids.Length();i++)
				{
					TWGConManagedObject mo = (TWGConManagedObject)TWGConObject.FindObject(moids.GetValue(i));
					// Ids that resolve to no object, and licensed objects without a granted
					// licence, are left out of motree.
					if ((mo != null) && (!mo.isLicensedObject() || mo.hasLicenseGranted()))
					{
						TWGEventManagedObject eventMO =
							new TWGEventManagedObject(moids.GetValue(i), mo.getName());
						// The access-denied state is copied only when getState() is not 6;
						// otherwise the node keeps its default.
						if (mo.getState() != 6)
						    eventMO.setAccessDenied(mo.isAccessDenied());
						TreeObj moNode = new TreeObj(eventMO, mo.getCurrentImage(1));
						motree.addNode(motree.getRoot(), moNode);
					}
				}
			}
			else
			{
				// Unlike the moids branch, this branch adds every managed object without the
				// licence check.
				Enumeration managedObjEnumeration = TWGConObject.AllObjects();
				while (managedObjEnumeration.hasMoreElements())
				{
					Object obj = managedObjEnumeration.nextElement();
					if (obj instanceof TWGConManagedObject)
					{
						((TWGConManagedObject)obj).getName();
						TWGEventManagedObject eventMO =
							new TWGEventManagedObject(((TWGConObject)obj).ObjectID(),
													  ((TWGConManagedObject)obj).getName());
						if (((TWGConManagedObject)obj).getState() != 6)
						    eventMO.setAccessDenied(((TWGConManagedObject)obj).isAccessDenied());
						TreeObj moNode = new TreeObj(eventMO, ((TWGConManagedObject)obj).getCurrentImage(1));
						motree.addNode(motree.getRoot(), moNode);
					}
				}
			}
			motree.refresh();
			stopIndicator();

			// Populate the action plans tree
			//
	        
			try
			{
			    // Plan properties and the distributed-plan flag are fetched only on the first
			    // call; later refreshes reuse them.
			    if (eventPlanProps == null)
			    {
			        eventPlanProps = TWGEventGUIServiceNode.getEventPlanProperties();
			        supportDist = TWGEventGUIServiceNode.supportDistPlans();
			    }
			    // The first child of the plan root is the parent for ordinary plans, and with
			    // supportDist a second parent for distributed plans follows. addPlanToTree picks
			    // the parent whose isDistributed() equals the plan's.
			    plantree.addNode(plantree.getRoot(), 
			                     new TreeObj(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")));
			    if (supportDist) // parent node for distributed plans
			        plantree.addNode(plantree.getRoot(), 
			                     new TreeObj(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed")+" "
			                     			+TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")));
			    
                // The action plans tree will be populated in CommandComplete
				TWGGetEventActionPlansCommand cmd2 = new TWGGetEventActionPlansCommand(TWGEventGUIServiceNode.getLocale());
	            cmd2.setCommandCompleteListener(this);
	            // Plan commands go to the shared static dest_addr.
	            cmd2.SetDestinationAddress(dest_addr);
	            conn.SendAsynchCommand(cmd2);
			}
			catch (ServiceNodeException e)
			{
				TWGRas.debug(128L, "TWGEventActionPlanMgmt.refresh: exception!", e);
			}
			catch (InterruptedException e)
			{
				TWGRas.debug(128L, "TWGEventActionPlanMgmt.refresh: exception!", e);
			}
	}
	
	/**
	 * Loads the saved split positions and builds the three-pane splitter, with each tree in its
	 * own BorderLayout panel. It runs only from the first refresh. buildView later adds titles to
	 * these same panels, so buildView depends on this having run.
	 */
	private void prebuildView() {
	    taskPreferences = taskFrame.getTaskActivator().getMainConsole().loadUserPreferences(prefName);
	    if (taskPreferences == null)
	        taskPreferences = new UFPrefGroup(prefName);
	            
	    UFPreference pref = taskPreferences.getPreference("EventmgrSplit1");
	            
	    if (pref != null)
	        splitBar1Pos = ((Float)pref.getPref("")).floatValue();
        else
	        splitBar1Pos = 0.33f;

		pref = taskPreferences.getPreference("EventmgrSplit2");
		if (pref != null)
		    splitBar2Pos = ((Float)pref.getPref("")).floatValue();
        else
		   splitBar2Pos = 0.7f;
			
	    // Example: saved values of 0.8 and 0.5 would put bar 1 to the right of bar 2, so both fall
	    // back to 0.33 and 0.7.
	    if (splitBar1Pos >= splitBar2Pos)
	    {
	        splitBar1Pos = 0.33f;
	        splitBar2Pos = 0.7f;
	    }
		    
	    triSplitter = new TWGTriSplitPane();
	    triSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
		gopanel = new JPanel(new BorderLayout());
		gopanel.add(gotree, BorderLayout.CENTER);
		triSplitter.add(gopanel, BorderLayout.WEST);
		mopanel = new JPanel(new BorderLayout());
		mopanel.add(motree, BorderLayout.CENTER);
		triSplitter.add(mopanel, BorderLayout.CENTER);
	    planpanel = new JPanel(new BorderLayout());
		planpanel.add(plantree, BorderLayout.CENTER);
		triSplitter.add(planpanel, BorderLayout.EAST);
		triSplitter.setSplitBar1Position(splitBar1Pos);
	    triSplitter.setSplitBar2Position(splitBar2Pos);
	}
	
	/**
	 * Adds the menu bar, the toolbar, the tree titles and the splitter from prebuildView to this
	 * panel. It may finish before or after the plan reply. If the reply is already back, buildView
	 * enables the UI itself; otherwise CommandComplete does so once buildViewComplete is set.
	 */
	public void buildView()
	{
		setLayout(new BorderLayout());
		
		menubar = new JMenuBar();

		filemenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuFile")));
		closemenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrClose"));
        closemenuitem.setActionCommand(MENU_CLOSE);
        closemenuitem.addActionListener(this);
        filemenu.add(closemenuitem);

        editMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuEdit")));
        // Replaces the placeholder item from field initialization. It stays disabled until
        // disableOrEnableDelete finds a selected plan node.
        deleteMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
		deleteMenuItem.setEnabled(false);
		deleteMenuItem.setActionCommand(DELETE_ACTION);
        deleteMenuItem.addActionListener(this);
        editMenu.add(deleteMenuItem);
		
		viewmenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuView")));
        refreshmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrRefresh"));
        refreshmenuitem.setActionCommand(REFRESH);
        refreshmenuitem.addActionListener(this);
        viewmenu.add(refreshmenuitem);
        showsysvarmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrShowSysVars"));
        showsysvarmenuitem.setActionCommand(SHOWSYSVARS);
        showsysvarmenuitem.addActionListener(this);
        // System variables can't be shown for servers whose version is below the threshold checked
        // here.
        if (TWGConVersion.getServerVersion() < 211000000)
           showsysvarmenuitem.setEnabled(false);
        viewmenu.add(showsysvarmenuitem);
		
        // The Options menu and the builder controls exist only when the TWGEventPlanCfg task is
        // registered. Otherwise optionsMenu and builderMenu stay null, which enableUIs and cleanup
        // check for.
        if (TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanCfg") != null)
        {
        	optionsMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuOptions")));
			builderMenu = new JCheckBoxMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrConfigurePopup"));
			builderMenu.setActionCommand(OPEN_BUILDER);
			builderMenu.addActionListener(this);
			optionsMenu.add(builderMenu);
        }
        
		helpMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp")));

		hContents = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlans"));
		helpMenu.add(hContents);
		// Help registrations made here are removed again in cleanup.
		taskFrame.getHelpContext().addHelp(hContents, "TWGEventmgrEAPs");
		
		helpIndexMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
		helpMenu.add(helpIndexMenuItem);
		taskFrame.getHelpContext().addHelp(helpIndexMenuItem, "Director.index");
		taskFrame.getHelpContext().addHelp(this, "TWGEventmgrEAPs");

		toolbar = new UFToolbar();
        toolbar.setFloatable(false);
		refreshButton = (UFToolBarButton)toolbar.add(new UFToolBarButton(new ImageIcon(TWGImages.getRefreshToolbar24())));
        refreshButton.addActionListener(this);
        refreshButton.setActionCommand(REFRESH);
		refreshButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrConsoleTipButtonRefresh"));
        refreshButton.setMargin(new Insets(2, 2, 2, 2));
        refreshButton.setRolloverIcon(new ImageIcon(TWGImages.getRefreshToolbarRollover24()));
        
        // Replaces the placeholder button, so the one refresh disabled before buildView is no
        // longer shown.
        deletebutton = (UFToolBarButton)toolbar.add(new UFToolBarButton(new ImageIcon(TWGImages.getDeleteToolbar24())));
		deletebutton.setEnabled(false);
        deletebutton.addActionListener(this);
        deletebutton.setActionCommand(DELETE_ACTION);
		deletebutton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrMgmtTipButtonDelete"));
        deletebutton.setMargin(new Insets(2, 2, 2, 2));
        deletebutton.setRolloverIcon(new ImageIcon(TWGImages.getDeleteToolbarRollover24()));
        
		// Without the TWGEventPlanCfg task, builderButton keeps its field-initialization
		// placeholder, which is never added to the toolbar.
		if (TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanCfg") != null) {
			builderButton = (UFToolBarButton)toolbar.add(new UFToolBarButton(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/evacpb24.gif"))));
	        builderButton.addActionListener(this);
	        builderButton.setActionCommand(OPEN_BUILDER);
			builderButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"));
	        builderButton.setMargin(new Insets(2, 2, 2, 2));
	        builderButton.setRolloverIcon(new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/evapb24r.gif")));
		}
        
        toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        toolbarPanel.add(toolbar);

        barpanel = new JPanel(new BorderLayout());
        barpanel.add(menubar, BorderLayout.NORTH);
        barpanel.add(toolbarPanel, BorderLayout.SOUTH);

		gopanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		gopanel.setAlignmentY(Component.TOP_ALIGNMENT);
		golabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrGroupObjects"));
		gopanel.add(golabel, BorderLayout.NORTH);
		golabel.setHorizontalAlignment(JLabel.CENTER);
		golabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		golabel.setFont(boldFont);

		mopanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		mopanel.setAlignmentY(Component.TOP_ALIGNMENT);
		molabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrSelectedSystems"));
		mopanel.add(molabel, BorderLayout.NORTH);
		molabel.setHorizontalAlignment(JLabel.CENTER);
		molabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		molabel.setFont(boldFont);

		planpanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		planpanel.setAlignmentY(Component.TOP_ALIGNMENT);
		planlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlans"));
		planpanel.add(planlabel, BorderLayout.NORTH);
		planlabel.setHorizontalAlignment(JLabel.CENTER);
		planlabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		planlabel.setFont(boldFont);
		
		// Registers for theme changes; cleanup unregisters this listener.
		TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
		// The order matters: index 0 is the group tree, 1 the object tree and 2 the plan tree.
		// imageLabels uses the same order, so applyColors and windowAttributesChanged pair each
		// tree with its title.
		treeViews = new MyUFTreeListView[3];
		treeViews[0] = gotree;
		treeViews[1] = motree;
		treeViews[2] = plantree;
		
		imageLabels = new ImageLabel[3];
		imageLabels[0] = golabel;
		imageLabels[1] = molabel;
		imageLabels[2] = planlabel;
		
		taskFrame.getMainGUI().getWindowAttributes().applyColors(treeViews, imageLabels, null);

		/* Show the group tree dimmed when group use is disabled */
		if (groupUseDisabled && !useAllGroup)
        {
            Color pbc = TWGMainGUI.getMainConsole().getWindowAttributes()
			                .getAppearanceColor(2);
            gotree.getTree().setForeground(pbc.darker());
        }

		add(barpanel, BorderLayout.NORTH);
		add(triSplitter, BorderLayout.CENTER);
		
		if (allCmdsBack) //plans already came back before the view was built
		    enableUIs(true); //allow UI to respond only after build is done
		
		buildViewComplete = true;
        // The second of the two completion events, buildView or a successful plan reply, sets
        // panelBuilt, which verifyOnClose requires.
        if (++panelBuiltIndex == 2) //when both build and refresh are complete
            panelBuilt = true;
	}

	/**
	 * Handles the replies routed to this listener: allowed object ids, the plan list, a single
	 * plan, a plan replace, and ResolveFilterMembersCommand. Its work is bracketed by ioPendingCnt
	 * under consoleClosingLock so that cleanup can wait for it.
	 */
	public void CommandComplete(Command cmd)
	{
		synchronized (consoleClosingLock) 
		{
			// Once cleanup has set consoleClosed, replies are dropped before they can touch the
			// widgets that cleanup sets to null.
			if (consoleClosed)
			{
				cmd = null;
				return;
			}
			ioPendingCnt++;
		}

		// The switch dispatches on the command code; ResolveFilterMembersCommand is checked
		// separately after the switch, by type.
		int cc = (int)cmd.CommandCode();

		TWGEventGUIServiceNode.debug("CommandComplete() : " +
			 "cmd_code = " + cmd.CommandCode() +
			 ", rc = " + cmd.ReturnCode());
		switch (cc)
		{
			// This code is the reply to the GetAllAllowedMOIDCommand sent by refresh, as the cast
			// below requires.
			case 8227:
				TWGEventGUIServiceNode.debug("GetAllAllowedMOIDSCommand complete");
				if (cmd.ReturnCode() == 0)
				{
					moids =
						((GetAllAllowedMOIDCommand)cmd).getAllowedManagedObjectIDs();
					finishPopulateGOMO();
				}
				else
				{
					// On failure the error is reported and finishPopulateGOMO is skipped, so no
					// plans are requested.
					TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanMgmt", taskFrame);
					stopIndicator();
				}
				break;
			case TWGEventManagerServiceNode.EVENTMGR_GET_PLANS:
				TWGEventGUIServiceNode.debug("GetAllPlansCommand complete");
				if (cmd.ReturnCode() == 0)
				{
				    // Each plan goes under its matching parent in plantree, with one child per
				    // event action (its filter handle) and one grandchild per action handle.
				    Vector plans =
					((TWGGetEventActionPlansCommand)cmd).getPlans();
					if (plans != null)
					{
                        for (int i = 0; i < plans.size(); i++) {
                            TWGEventActionPlan plan = (TWGEventActionPlan) plans.elementAt(i);
                            TreeObj planNode = addPlanToTree(plan);
                        
                            Vector eventActions = plan.getEventActions();
                            for (int j = 0; j < eventActions.size(); j++) {
                                TWGEventAction eventAction = (TWGEventAction) eventActions.elementAt(j);
                                TreeObj filterNode = new TreeObj(eventAction.getFilterHandle());
                                plantree.addNode(planNode, filterNode);
                    
                                Vector actions = eventAction.getActionHandles();
                                for (int k = 0; k < actions.size(); k++) {
                                    TWGActionHandle action = (TWGActionHandle) actions.elementAt(k);
                                    plantree.addNode((DefaultMutableTreeNode)filterNode, new TreeObj(action));
                                }
                            }
                        
                            // getIds(1) become plain plan nodes in gotree and getIds(3) extended
                            // ones; below, getIds(2) and getIds(4) do the same for motree.
                            // Example: getIds(1)={5} and getIds(3)={9} give a plain node under
                            // group 5 and an extended node under group 9. Ids with no matching
                            // node are skipped.
                            LongValueSet objs = plan.getIds(1);
							boolean extended = false;
							// First the direct ids, then the indirect ones
							for(int j = 0; j < 2; j ++) {
                                for (int k = 0; k < objs.Length(); k++) {
                                    DefaultMutableTreeNode node;
                                    long key = objs.GetValue(k);
                                    // Each id gets a fresh preorder walk that stops at the first
                                    // TWGEventGroupObject with that id; plan nodes added earlier
                                    // in the walk are passed over because of the type check.
                                    preOrderEnumeration = gotree.getRoot().preorderEnumeration();
                                    while (preOrderEnumeration.hasMoreElements()) {
                                        node = (DefaultMutableTreeNode) preOrderEnumeration.nextElement();
                                        if (node.getUserObject() instanceof TWGEventGroupObject) {
                                            if (key == ((TWGEventGroupObject) node.getUserObject()).getID()) {
                                                gotree.addNode(node, new TreeObj(plan, extended));
                                                break;
                                            }
                                        }
                                    }
                                }
								objs = plan.getIds(3);
								extended = true;
							}
                            
							objs = plan.getIds(2);
							extended = false;
							for (int j = 0; j < 2; j++) {
                                for (int k = 0; k < objs.Length(); k++) {
                                    DefaultMutableTreeNode node;
                                    long key = objs.GetValue(k);
                                    preOrderEnumeration = motree.getRoot().preorderEnumeration();
                                    while (preOrderEnumeration.hasMoreElements()) {
                                        node = (DefaultMutableTreeNode) preOrderEnumeration.nextElement();
                                        if (node.getUserObject() instanceof TWGEventManagedObject) {
                                            if (key == ((TWGEventManagedObject) node.getUserObject()).getID()) {
                                                motree.addNode(node, new TreeObj(plan, extended));
                                                break;
                                            }
                                        }
                                    }
                                }
								objs = plan.getIds(4);
								extended = true;
							}
						}
						gotree.refresh();
						
                        // Setting a new DefaultTreeModel on the same root makes the JTree reread
                        // every node added above.
                        motree.setModel(new DefaultTreeModel(motree.getRoot()));
                                                
                        plantree.refresh();
						// Expands each top-level group and object so the plan nodes just attached
						// are visible.
						for (int i=0;i<gotree.getRoot().getChildCount();i++)
						{
							DefaultMutableTreeNode node =
							    (DefaultMutableTreeNode)gotree.getRoot().getChildAt(i);
							gotree.getTree().expandPath(new TreePath(node.getPath()));
						}
						for (int i=0;i<motree.getRoot().getChildCount();i++)
						{
							DefaultMutableTreeNode node =
							    (DefaultMutableTreeNode)motree.getRoot().getChildAt(i);
							motree.getTree().expandPath(new TreePath(node.getPath()));
						}
					}
					// On the first load, firsttime is only cleared, because that refresh never
					// disabled the UI. On later loads the UI is enabled again only if buildView
					// has finished.
					taskFrame.setBusy(false);
					
					if (firsttime)
					    firsttime = false;
					else if (buildViewComplete)
					    enableUIs(true); //do NOT enable UI until build complete
					allCmdsBack = true; //this goes with the firsttime setting
					if (++panelBuiltIndex == 2)
					   panelBuilt = true; 
				}
				else
				{
					// On failure the error is shown, while the busy state, allCmdsBack and
					// panelBuiltIndex stay unchanged, so verifyOnClose returns false until a later
					// load succeeds.
					TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanMgmt", taskFrame);
				}
				break;
			case TWGEventManagerServiceNode.EVENTMGR_GET_PLAN:
				{
					TWGEventGUIServiceNode.debug("GetPlanCommand complete");
					if (cmd.ReturnCode() == 0)
					{
						TWGEventActionPlan plan = ((TWGGetEventActionPlanCommand)cmd).getPlan();
						if (plan != null)
						{
                            // The fetched plan's read-only flag is inverted and the plan is sent
                            // back as a replace, so this reply toggles the plan's read-only state
                            // on the server.
                            plan.setReadOnlyFlag(!plan.isReadOnly());
                            
                            try
                            {
                                TWGReplaceEventActionPlanCommand cmd2 = new TWGReplaceEventActionPlanCommand(
									plan, 
									TWGEventGUIServiceNode.getLocale()
								);
                                cmd2.setCommandCompleteListener(this);
                                cmd2.SetDestinationAddress(dest_addr);
                                conn.SendAsynchCommand(cmd2);
                            }
                            catch (ServiceNodeException e)
                            {
                                TWGRas.debug(128L, "TWGEventActionPlanMgmt.CommandComplete(): exception!", e);
                            }
                            catch (InterruptedException e)
                            {
                                TWGRas.debug(128L, "TWGEventActionPlanMgmt.CommandComplete(): exception!", e);
                            }
						}
					}
					else
						TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanMgmt", taskFrame);
				}
				break;
			case TWGEventManagerServiceNode.EVENTMGR_REPLACE_PLAN:
				{
					TWGEventGUIServiceNode.debug("ReplacePlanCommand complete");
					if (cmd.ReturnCode() == 0)
					{
						// The replace reply carries the plan in input parameter 0. Its key is used
						// to update the read-only flag of the matching handles in gotree, motree
						// and plantree; in plantree the walk stops at the first match.
						TWGEventActionPlan plan =
						    new TWGEventActionPlan(new IntelByteBuffer(cmd.InputParm(0)));
						if (plan != null)
						{
							long key = plan.getKey();
                            
							UFTreeListView treeView = gotree;
                            int k = 0;
                            while (k < 3)
                            {
								preOrderEnumeration = treeView.getRoot().preorderEnumeration();
								while (preOrderEnumeration.hasMoreElements())
								{
								    DefaultMutableTreeNode node =
								        (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
									if (node.getUserObject() instanceof TWGEventActionPlanHandle)
									{
										if (key == ((TWGEventActionPlanHandle)node.getUserObject()).getKey())
										{
											((TWGEventActionPlanHandle)node.getUserObject()).setReadOnlyFlag(plan.isReadOnly());
											if (k == 2) break;
										}
									}
								}
                                
								// Each tree is revalidated and repainted so the changed read-only
								// state is redrawn.
								treeView.invalidate();
								treeView.validate();
								treeView.repaint();
								// treeView moves from gotree to motree to plantree as k goes from
								// 0 to 2.
								if (k == 0)
								    treeView = motree;
								else if (k == 1) treeView = plantree;
                                k++;
                            }
						}
					}
					else
						TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanMgmt", taskFrame);
				}
				break;
		}

		// REFRESH sends this command when exactly one goid was given. On success the group's
		// member ids replace moids; refresh runs in either case.
		if (cmd instanceof ResolveFilterMembersCommand)
		{
		    ResolveFilterMembersCommand rfmcmd = (ResolveFilterMembersCommand) cmd;
		    TWGEventGUIServiceNode.debug("ResolveFilterMembersCommand : rc="+rfmcmd.ReturnCode());
			if (rfmcmd.ReturnCode() == 0)
				moids = rfmcmd.getMemberManagedObjectIDs();
		    refresh();
		}
		
		// Called for every reply; stopIndicator clamps the count at zero, so surplus stops do no
		// harm.
		stopIndicator();
		cmd = null;

		synchronized (consoleClosingLock) 
		{
			// The count never drops below zero. The last callback to leave after close wakes the
			// wait in cleanup.
			ioPendingCnt = ioPendingCnt>0 ? ioPendingCnt-1 : 0;
			if (ioPendingCnt == 0 && consoleClosed)
			{
				consoleClosingLock.notifyAll();
			}
		}
	}

	

	/**
	 * Adds a plan node under the plantree parent whose distributed flag equals the plan's and
	 * returns that node. It returns null when no parent matches, for example a distributed plan
	 * when supportDist is false and only the ordinary parent exists.
	 */
	private TreeObj addPlanToTree(TWGEventActionPlan plan) {
	    TreeObj plannode = null;
	    
	    if (planParents == null)
	    {
            // Built lazily from the current children of the plan root; refresh nulls it whenever
            // those children are recreated.
            planParents = new TreeObj[plantree.getRoot().getChildCount()];
            for (int i = 0; i<plantree.getRoot().getChildCount();i++)
            {
                planParents[i] = (TreeObj)plantree.getRoot().getChildAt(i);
            }
        }
        
        /* if plan is distributed, should add to the Subtree
         * for distributed plan and vise versa
         */
        for (int i = 0; i < planParents.length; i++)
        {
            if (plan.isDistributed() == planParents[i].isDistributed())
            {
                plannode = new TreeObj(plan);
                plantree.addNode(planParents[i], plannode);
                break;
            }
        }
	    return plannode;
    }

    /**
     * Enables or disables the menus, the refresh button and the trees together. gotree is touched
     * only when it is usable (group use enabled, or the default group shown), so a darkened group
     * tree stays disabled.
     */
    private void enableUIs(boolean enable) 
	{
        filemenu.setEnabled(enable);
        filemenu.repaint();
        filemenu.validate();
        editMenu.setEnabled(enable);
        viewmenu.setEnabled(enable);
        if (optionsMenu != null)
            optionsMenu.setEnabled(enable);
        helpMenu.setEnabled(enable);
        refreshButton.setEnabled(enable);
        if (!groupUseDisabled || useAllGroup)
            gotree.getTree().setEnabled(enable);
        motree.getTree().setEnabled(enable);
        plantree.getTree().setEnabled(enable);
        validate();
    }

  /** Verify Task panel can close
   *
   * @param cancelType the cancel type
   * @return true if the task panel can close, false otherwise
   */
  public boolean verifyOnClose(int cancelType) {
		// Closing is refused until buildView and a successful plan load have both completed.
		if (panelBuilt) return true;
		else return false;
  }

  /**
   * Tears the panel down in order. It first blocks new callbacks and waits for running ones, then
   * saves the split positions, unregisters listeners and help, and detaches and nulls all widgets.
   * Everything after the wait relies on no CommandComplete running any more.
   */
  public void cleanup() {
		synchronized (consoleClosingLock) 
		{
			// Setting consoleClosed before waiting makes any callback that starts later return at
			// once, so only the callbacks already counted in ioPendingCnt have to finish.
			consoleClosed = true;
			if (ioPendingCnt > 0)
			{
				try 
				{
					// A single wait, woken by notifyAll from the callback that brings ioPendingCnt
					// to zero. An interrupt ends it early, and teardown continues.
					consoleClosingLock.wait();
				}
				catch (InterruptedException e) {}
			}
		}
        if (taskPreferences != null) 
		{
            if (triSplitter != null)
            {
                // Stored as a Float, matching the cast in prebuildView.
                UFPreference pref = new UFPreference("EventmgrSplit1", new Float(triSplitter.getSplitBar1Position()));
                taskPreferences.addPreference(pref);
                pref = new UFPreference("EventmgrSplit2", new Float(triSplitter.getSplitBar2Position()));
                taskPreferences.addPreference(pref);
            }
            taskFrame.getTaskActivator().getMainConsole().saveUserPreferences(prefName, taskPreferences);
            taskPreferences = null;
        }
	    taskFrame.getMainGUI().removeWindowAttributeChangeListener(this);
		if (hContents != null) {
			taskFrame.getHelpContext().removeHelp(hContents);
			hContents = null;
		}
		if (helpIndexMenuItem != null) {
			taskFrame.getHelpContext().removeHelp(helpIndexMenuItem);
			helpIndexMenuItem = null;
		}
		if (popup!= null)
		{
            // Items are removed from the end so the remaining indices stay valid, and
            // popupListener is detached from each menu item first.
            for (int i = popup.getComponentCount()-1;i>=0;i--)
            {
                Component comp = popup.getComponent(i);
                if (comp instanceof JMenuItem)
                    ((JMenuItem)comp).removeActionListener(popupListener);
                popup.remove(i);
            }
            popup = null;
            popupListener = null;
		}
		
		if (triSplitter != null)
		{
			if (gopanel != null) triSplitter.remove(gopanel);
			if (mopanel != null) triSplitter.remove(mopanel);
			if (planpanel != null) triSplitter.remove(planpanel);
			remove(triSplitter);
			triSplitter = null;
		}
		if (gopanel != null)
		{
		    gopanel.remove(gotree);
    		gopanel = null;
		}
		if (mopanel != null)
		{
		    mopanel.remove(motree);
    		mopanel = null;
		}
		if (planpanel != null)
		{
		    planpanel.remove(plantree);
    		planpanel = null;
		}
		
		if (gotree!=null)
		{
		    gotree.removeAllNodes(gotree.getRoot());
            if (gotreelistener!=null)
            {
		        gotree.removeTreeListViewListener(gotreelistener);
		        gotreelistener = null;
		    }		
            gotree = null;
	    }
	       
	    if (motree != null)
	    {
		    motree.removeAllNodes(motree.getRoot());
	        if (motreelistener!=null)
	        {
			    motree.removeTreeListViewListener(motreelistener);
			    motreelistener = null;
	    	}		
            motree = null;
        }
            
		if (plantree != null)
		{
		    planParents = null;
		    eventPlanProps = null;
		    plantree.removeAllNodes(plantree.getRoot());
            if (plantreelistener!=null)
            {
			    plantree.removeTreeListViewListener(plantreelistener);
			    plantreelistener = null;
			}
            plantree = null;
		}
		
		// deletebutton is set to null further down, so a second call to cleanup skips this block.
		if (deletebutton!=null) 
		{
		    filemenu.removeActionListener(this);
            editMenu.removeActionListener(this);
		    viewmenu.removeActionListener(this);
            if (optionsMenu != null)
                optionsMenu.removeActionListener(this);
		    helpMenu.removeActionListener(this);
            
            refreshmenuitem.removeActionListener(this);
            showsysvarmenuitem.removeActionListener(this);
            if (builderMenu != null)
                builderMenu.removeActionListener(this);
		    refreshButton.removeActionListener(this);
            closemenuitem.removeActionListener(this);
            deleteMenuItem.removeActionListener(this);
            deletebutton.removeActionListener(this);
		}
        
        if (builderButton!= null)
            builderButton.removeActionListener(this);
        
        deleteMenuItem = null;
		deletebutton = null;
		builderButton = null;

		filemenu = null;
        editMenu = null;
        viewmenu = null;
        optionsMenu = null;
        helpMenu = null;
		refreshmenuitem = null;
        showsysvarmenuitem = null;
        builderMenu = null;
        refreshButton = null;
        closemenuitem = null;
		golabel = null;
		molabel = null;
		planlabel = null;
		imageLabels = null;
        treeViews = null;
		preOrderEnumeration = null;
		taskFrame = null;
        conn  = null;
        goids = null;
        moids = null;
		
		if (barpanel != null)
		{
		    // Menus are removed from the last to the first so the indices stay valid while
		    // removing.
		    for (int i = menubar.getMenuCount()-1;i>=0;i--)
            {
                menubar.remove(i);
            }
			toolbarPanel.remove(toolbar);
		    barpanel.remove(menubar);
		    barpanel.remove(toolbarPanel);
			menubar = null;
			toolbar = null;
			toolbarPanel = null;
			barpanel = null;
		}
		removeNotify();
  }

  /**
   * Looks up the object id of the TWGEventPlanCfg task through a new ServiceNode and launches its
   * TWGEventCfgSubtask. A toid of -1 or a missing subtask does nothing, and a ServiceNodeException
   * is only traced.
   */
  private void openBuilder()
  {
      try
        {
            String taskstring = "Tivoli|Eventmgr|TWGEventPlanCfg";
			long toid = TWGRemoteTaskManager.getToid(new ServiceNode(), taskstring);
			if (toid != -1) {                                                                                            
				TWGConTask to = (TWGConTask)TWGConObject.FindObject(toid);
				TWGSubtask subtask = to.getSubtask("TWGEventCfgSubtask");
				if (subtask != null)
				{
				    taskFrame.getMainGUI().launchTask(subtask, null, null, null);
				}
			}
        }
        catch (ServiceNodeException e)
        {
            TWGRas.debug(128L, "TWGEventActionPlanMgmt.openBuilder(): exception!", e);
        }
  }
  
	
	/**
	 * Handles the panel's own menu and toolbar commands. DELETE_ACTION calls deletePlanFromObject
	 * on both gotree and motree, because plan nodes can be selected in either tree.
	 */
	public void actionPerformed(ActionEvent e)
	{
		TWGEventGUIServiceNode.debug("ActionCmd=" + e.getActionCommand());
		if (e.getActionCommand() == REFRESH)
		{
            // With exactly one goid, the group's current members are resolved first, and refresh
            // runs from the ResolveFilterMembersCommand reply; otherwise refresh runs at once.
            if ((goids != null) && (goids.Length() == 1))
            {
                ResolveFilterMembersCommand cmd = new ResolveFilterMembersCommand(goids.GetValue(0));
                cmd.setCommandCompleteListener(this);
            
                try
                {
                    conn.SendAsynchCommand(cmd);
		        }
		        catch (ServiceNodeException ex)
		        {
		            TWGEventGUIServiceNode.debug("TWGEventActionPlanMgmt.actionPerformed(): exception!", ex);
		        }
		        catch (InterruptedException ex)
		        {
		            TWGEventGUIServiceNode.debug("TWGEventActionPlanMgmt.actionPerformed(): exception!", ex);
		        }
		    }
		    else
		        refresh();
		} 
		else if (e.getActionCommand() == SHOWSYSVARS)
		{ // Open a system variable view
			TWGViewSysVarsDialog dlg = new TWGViewSysVarsDialog(taskFrame, conn);
			dlg.show();
		}
		else if (e.getActionCommand() == MENU_CLOSE)
		{
		    taskFrame.consoleCancel();
	    }
	    else if ((e.getActionCommand() == DELETE_ACTION))
	    {
	        // Each call looks only at its own tree's selected level-2 nodes and may show its own
	        // confirmation.
	        deletePlanFromObject(gotree);
	        deletePlanFromObject(motree);
	    }
	    else if (e.getActionCommand() == OPEN_BUILDER)
	    {
	        openBuilder();
	    }
	}

	/**
	* This method sends deleting command for relationship between plan & Group Object or Managed Objects
	*/
	public void deletePlanFromObject(UFTreeListView tree)
    {
        DefaultMutableTreeNode[] nodes = tree.getSelectedNodes();
        if (nodes != null)
        {
            // With delete prompting on, the number of level-2 nodes picks the message: one node
            // shows its plan name, more show the count, and none returns without deleting.
            if (taskFrame.getMainGUI().getGUIAttributes().isDeletePromptingSet(2))
            {
                int count = 0;
                String name = "";
                for (int i=0;i<nodes.length;i++)
                {
                    if (nodes[i].getLevel() == 2)
                        if (++count == 1)
                            name = ((TWGEventActionPlanHandle)nodes[i].getUserObject()).getName();
                }
                
                if (count == 0)
                    return;
                  
                String message;
                if (count == 1)
                {
                    Object[] parms = new Object[1];
                    parms[0] = name;
                    
                    // Comparing against gotree selects the group wording; otherwise the object
                    // wording is used.
                    if (tree.equals(gotree))
                        message = MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingleGroupPlan"), parms);
                    else
                        message = MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingleMoidPlan"), parms);
                }
                else
                {
                    Object[] parms = new Object[1];
                    parms[0] = new Integer(count);
                    
                    if (tree.equals(gotree))
                        message = MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteMultiGroupPlan"), parms);
                    else
                        message = MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteMultiMoidPlan"), parms);
                }
                
                if (TWGOptionPane.showConfirmDialog(taskFrame, message, 
                                        TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"), 
                                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
                    return;
            }
                
            // Example: plan 7 plain under groups 1 and 2 plus plan 7 extended under group 3 gives
            // two requests: plan 7 plain for groups 1 and 2, and plan 7 extended for group 3.
            Vector nodesvec = new Vector();
            for (int i=0;i<nodes.length;i++)
            {
                if (nodes[i].getLevel() == 2)
                    nodesvec.addElement(nodes[i]);
            }
            
            while (nodesvec.size() > 0)
            {
                Vector objnodes = new Vector();
                
                DefaultMutableTreeNode plannode = (DefaultMutableTreeNode)nodesvec.elementAt(0);
                if (plannode.getLevel() == 2)
                {
                    objnodes.addElement(plannode.getParent());
                    long key = ((TWGEventActionPlanHandle)plannode.getUserObject()).getKey();
                    boolean extended  = ((TreeObj)plannode).isExtended();
                    
                    for (int j=1; j<nodesvec.size(); j++)
                    {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode)nodesvec.elementAt(j);
                        if ((key == ((TWGEventActionPlanHandle)node.getUserObject()).getKey()) &&
                           (extended == ((TreeObj)node).isExtended()))
                        {
                            objnodes.addElement(node.getParent());
                            // j-- keeps the index on the element that shifted down into the
                            // removed slot.
                            nodesvec.removeElementAt(j);
                            j--;
                        }
                    }
                        
                    DefaultMutableTreeNode[] nodes2 = new DefaultMutableTreeNode[objnodes.size()];
                    for (int j=0;j<objnodes.size();j++)
                        nodes2[j] = (DefaultMutableTreeNode)objnodes.elementAt(j);
                    // The group flag decides whether UpdateGMO deletes from the group id lists (1
                    // or 3) or from the object lists (2 or 4).
                    if (tree.equals(gotree))
                    {
                        UpdateGMO x = new UpdateGMO(nodes2, true, plannode, NEED_DELETE);
                        updateGMOs.addElement(x);
                    }
                    else
                    {
                        UpdateGMO x = new UpdateGMO(nodes2, false, plannode, NEED_DELETE);
                        updateGMOs.addElement(x);
                    }
                }
                nodesvec.removeElementAt(0);
            }
        }
    }
    
	// Launch EAPWizard to edit user-selected plan
	public void editPlanWithEAPWizard() {

	    // Launches the wizard subtask with an instance name built from the selected plan's key;
	    // for example, key 42 gives "~42~EAP_WIZARD". No selection returns silently, while several
	    // nodes or a non-plan node show a message instead.
	    long key = 0;
        DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();

        if (nodes == null) return;

		if (nodes.length > 1) {
			TWGOptionPane.showMessageDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit.only.one"));
			return;
		}

        if (nodes[0].getUserObject() instanceof TWGEventActionPlanHandle) {
			key = ((TWGEventActionPlanHandle)nodes[0].getUserObject()).getKey();
			TWGTaskActivator ta = taskFrame.getTaskActivator();

			// use key as instance parm to EAPWizard
            String subName = "~" + key + "~EAP_WIZARD";

			// Open EAPWizard
			TWGConTask wizardTask = TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
            TWGSubtask wizardSubtask = wizardTask.getSubtask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
            ta.getMainConsole().launchTask(wizardSubtask, null, null, subName);
		}
		else
			TWGOptionPane.showMessageDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EAPWizard.select.plan"));
	}


	
	/**
	* Enables the delete actions when a plan node is selected in the group or system tree
	*/
	private void disableOrEnableDelete()
	{
	    // Delete is enabled when any selected node in gotree or motree is at level 2, which is
	    // where plan nodes sit under a group or object. The null guards make this a no-op once
	    // cleanup has nulled the trees.
	    if ((gotree != null) && (motree != null) &&
	        (gotree.getTree() != null) && (motree.getTree() != null))
		{
		    //X-check selections of BOTH trees before enabling or disabling Delete
			boolean deleteable = false;
		    if ((!gotree.getTree().isSelectionEmpty()) ||
		        (!motree.getTree().isSelectionEmpty()))
		    {
                DefaultMutableTreeNode[] nodes = gotree.getSelectedNodes();
                if (nodes != null)
                {
                    for (int i=0;i<nodes.length;i++)
                    {
                        if (nodes[i].getLevel() == 2)
                        {   
	                        deleteable = true;
	                        break;
	                    }
	                }
	            }
                
                if (!deleteable)
                {
                    nodes = motree.getSelectedNodes();
                    if (nodes != null)
                    {
                        for (int i=0;i<nodes.length;i++)
                        {
                            if (nodes[i].getLevel() == 2)
                            {
   	                            deleteable = true;
   	                            break;
   	                        }
   	                    }
					}
				}
            }
            deletebutton.setEnabled(deleteable);
            deleteMenuItem.setEnabled(deleteable);
        }
    }
	    
    /**
     * Builds a new popup from the parallel choices, actioncmds and cbs arrays, stopping at the
     * first null choice. A null cbs means every item is a plain JMenuItem. The caller shows the
     * popup and may insert separators into it.
     */
    public void createPopup(JTree tree, UFTreeListViewEvent evt, String[] choices, String[] actioncmds, ActionListener listnr, int[] cbs)
    {
        tree.getLocationOnScreen();
        this.getLocationOnScreen();
        
		
        if (cbs == null)
        {
            cbs = new int[choices.length];
            for (int i=0;i<choices.length;i++)
                cbs[i] = 0;
        }
        
        // The previous popup's items are detached from popupListener so the old menu no longer
        // holds the listener.
        if (popup != null)
        {
            for (int i = popup.getComponentCount()-1;i>=0;i--)
            {
                Component comp = popup.getComponent(i);
                if (comp instanceof JMenuItem)
                    ((JMenuItem)comp).removeActionListener(popupListener);
                popup.remove(i);
            }
        }
        popup = new JPopupMenu();
        popupListener = listnr;
        
        // Example: without the TWGEventPlanCfg task, the plan tree's background menu fills only 3
        // of its 4 slots, and the null fourth slot ends this loop.
        for (int i=0;(i<choices.length) && (choices[i]!=null); i++)
        {
            if (cbs[i] == NO_CHECKBOX)
            {
                JMenuItem mi = new JMenuItem(choices[i]);
                mi.setActionCommand(actioncmds[i]);
                mi.addActionListener(listnr);
                popup.add(mi);
            }
            else
            {
				JCheckBoxMenuItem cbmi = new JCheckBoxMenuItem(choices[i]);
				cbmi.setActionCommand(actioncmds[i]);
                cbmi.addActionListener(listnr);
                
                if (cbs[i] == CHECKBOX_ON)
                    cbmi.setSelected(true);
                else
                    cbmi.setSelected(false);
                
                popup.add(cbmi);
            }
        }
    }
    
	/**
	 * Refreshes a tree while keeping its open branches: every expanded path that has children is
	 * recorded before refresh and expanded again after it. The method is synchronized on the panel
	 * instance.
	 */
	private synchronized void reshowTree(UFTreeListView tree)
    {
        JTree treeTree = tree.getTree();
        
        Vector expandedPaths = new Vector();
        preOrderEnumeration = tree.getRoot().preorderEnumeration();
        while (preOrderEnumeration.hasMoreElements())
	    {
	        DefaultMutableTreeNode node =
	            (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
	        
                if (node.getChildCount() > 0) 
                {
                     TreePath path = new TreePath(node.getPath());
                     if (treeTree.isExpanded(path))
                     {
                         expandedPaths.addElement(path);
                     }
                }
	    }
        
        tree.refresh();
        
        for (int i=0; i<expandedPaths.size();i++)
        {
            treeTree.expandPath((TreePath)expandedPaths.elementAt(i));
        }
    }
    
    /**
   * windowAttributesChanged - performed when the console colors or fonts are changed
   *
   * param windowAttributeEvent the WindowAttributeEvent
   */
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
		// Reapplies the console colors to all trees and titles, darkens gotree again when it is
		// unusable, and then revalidates each tree and title pair by their shared index. treeViews
		// and imageLabels must already be filled by buildView.
		WindowAttributes wa = TWGMainGUI.getMainConsole().getWindowAttributes();
		wa.applyColors(treeViews, imageLabels, null);
		
		/* Group tree is redrawn dimmed while group use is disabled */
		if (groupUseDisabled && !useAllGroup)
		{
		Color pbc = wa.getAppearanceColor(2);
		    gotree.getTree().setForeground(pbc.darker());
		}

	for (int i = 0; i < treeViews.length; i++) {
		treeViews[i].invalidate();
		treeViews[i].validate();
	    imageLabels[i].invalidate();
		imageLabels[i].validate();
		imageLabels[i].repaint();
    }
	invalidate();
	repaint();
  }
  
    /**
     * Only the first nested start turns the status indicator on, but every call replaces the
     * status text. Example: refresh starts twice (for plans, then groups), so the count reaches 2,
     * and the indicator stops only when it is back at 0.
     */
    private void startIndicator(String text)
	{
		if (indicator==0)
		    taskFrame.startStatusIndicator();
		indicator++;
		taskFrame.setStatusText(text);
	}
	    
	/**
	 * A stop at zero would make the count -1; it is reset to 0 so the next start turns the
	 * indicator on again.
	 */
	private void stopIndicator()
	{
		indicator--;
		if (indicator == 0)
		{
		    taskFrame.stopStatusIndicator();
		    taskFrame.setStatusText(TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
		}
		else if (indicator < 0)
			indicator = 0;
	}
	    
  /* Sends plan/object association updates and applies the results to the trees */
  final class UpdateGMO implements CommandCompleteListener
  {
	/**
	 * gmoNodes are the group or object nodes a request applies to, planNode is the plan node it
	 * concerns, and objs holds the ids of gmoNodes for the command.
	 */
	private DefaultMutableTreeNode gmoNode;
	private DefaultMutableTreeNode planNode;
	private Vector gmoNodes;
	private boolean needDelete;
	/**
	 * Set after the reply is handled so the cleanup loop in CommandComplete can drop finished
	 * requests from updateGMOs.
	 */
	private boolean complete = false;
    private boolean group = false;
    /**
     * The id list the command targets: 1 or 3 for groups, 2 or 4 for objects, with 3 and 4 used
     * for extended nodes on delete. The add reply reuses it to choose plain or extended plan
     * nodes.
     */
    private int idType = 0;
    private LongValueSet objs = new LongValueSet();
    private int cmdType;

	/**
	 * Single-node form used by the PLAN_EXTENDED toggle. The group flag comes from the node's user
	 * object type, and the command is sent from the constructor.
	 */
	public UpdateGMO(DefaultMutableTreeNode gmonode,
				     DefaultMutableTreeNode plannode, int cmdtype)
	{
	    gmoNode = gmonode;
	    gmoNodes = new Vector();
	    gmoNodes.addElement(gmoNode);
		if (gmoNode.getUserObject() instanceof TWGEventGroupObject)
		    group = true;
        
		if (group)
            objs.InsertValue(((TWGEventGroupObject)gmoNode.getUserObject()).getID());
        else
            objs.InsertValue(((TWGEventManagedObject)gmoNode.getUserObject()).getID());
        planNode = plannode;
        cmdType = cmdtype;
        if (cmdType == NEED_DELETE)
            needDelete = true;
        else
            needDelete = false;
        sendCmd();
    }
	
	/**
	 * Multi-node form. Only level-1 nodes, the groups or objects directly under the root, are
	 * kept, and the command is sent from the constructor.
	 */
	public UpdateGMO(DefaultMutableTreeNode[] objnodes, boolean group,
				     DefaultMutableTreeNode plannode, int cmdtype)
	{
	    this.group = group;
	    gmoNodes = new Vector();
	    if (group)
	    {
            if (objnodes != null)
            {
                group = true;
                for (int i=0;i<objnodes.length;i++)
                {
                    if (objnodes[i].getLevel() == 1)
                    {
                        objs.InsertValue(((TWGEventGroupObject)objnodes[i].getUserObject()).getID());
                        gmoNodes.addElement(objnodes[i]);
                    }
                }
            }
	    }
	    else if (objnodes != null)
	    {
            for (int i=0;i<objnodes.length;i++)
            {
                if (objnodes[i].getLevel() == 1)
                {
                    objs.InsertValue(((TWGEventManagedObject)objnodes[i].getUserObject()).getID());
                    gmoNodes.addElement(objnodes[i]);
                }
            }
        }
        
        planNode = plannode;
        cmdType = cmdtype;
        if (cmdType == NEED_DELETE)
            needDelete = true;
        else
            needDelete = false;
        
        sendCmd();
    }
	
	/**
	 * Chooses the command from cmdType and the plan node's extended flag. A delete targets the
	 * list the node is in now, an extend adds to the opposite list to flip the node, and a plain
	 * add uses list 3 or 4. Example: for an extended plan under a group, delete sends idType 3 and
	 * extend sends idType 1.
	 */
	private void sendCmd()
	{
	    TWGEventGUIServiceNode.debug("TWGEventActionPlanMgmt() sending AddObjectsToPlanCommand");
	    try
	    {
            Command cmd;
            String statusMsg;
	        if (needDelete)
	        {
	            TWGEventActionPlanHandle plan =
                    (TWGEventActionPlanHandle)planNode.getUserObject();
                
                if (group)
                {
                    if (((TreeObj)planNode).isExtended())
                        idType = 3;
                    else idType = 1;
                }
                else
                {
                    if (((TreeObj)planNode).isExtended())
                        idType = 4;
                    else idType = 2;
                }
                    
                cmd = new TWGDeleteEventActionPlanObjectsCommand(plan.getKey(), idType, objs);
                statusMsg = TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeletingPlans");
            }
	        
	        else if (cmdType == NEED_EXTEND)
            {
                // Extend and add cast the plan node's user object to TWGEventActionPlan, while
                // delete needs only a TWGEventActionPlanHandle.
                TWGEventActionPlanHandle plan =
                    (TWGEventActionPlan)planNode.getUserObject();
                
                if (group)
                {
                    if (((TreeObj)planNode).isExtended())
                        idType = 1;
                    else idType = 3;
                }
                else 
                {
                    if (((TreeObj)planNode).isExtended())
                        idType = 2;
                    else idType = 4;
                }
                
                cmd = new TWGAddEventActionPlanObjectsCommand(plan.getKey(), idType, objs);
                statusMsg = TWGEventGUIServiceNode.getFromBundle("EventmgrStatusAddingPlans");
            }
            else //adding
            {
                TWGEventActionPlanHandle plan =
                    (TWGEventActionPlan)planNode.getUserObject();
                
                if (group)
                     idType = 3;
                else idType = 4;
                
                cmd = new TWGAddEventActionPlanObjectsCommand(plan.getKey(), idType, objs);
                statusMsg = TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExtendingPlans");
            }
            
            cmd.setCommandCompleteListener(this);
            cmd.SetDestinationAddress(dest_addr);
            // One indicator start per command; the matching stop is at the top of this object's
            // CommandComplete.
            startIndicator(statusMsg);
            conn.SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException ex)
                {
            TWGRas.debug(128L, "TWGEventActionPlanMgmt.UpdateGMO: exception!", ex);
                }
        catch (InterruptedException ex)
        {
            TWGRas.debug(128L, "TWGEventActionPlanMgmt.UpdateGMO: exception!", ex);
	    }
	}
	
	/**
	 * Applies an add or delete reply to the trees. Like the outer listener, it is bracketed by
	 * ioPendingCnt under consoleClosingLock and ignored after close.
	 */
	public void CommandComplete(Command cmd)
	{
			synchronized (consoleClosingLock) 
			{
				if (consoleClosed)
				{
					cmd = null;
					return;
				}
				ioPendingCnt++;
			}

			stopIndicator();
			int cc = (int)cmd.CommandCode();
			TWGEventGUIServiceNode.debug("CommandComplete() : " +
				 "cmd_code = " + cmd.CommandCode() +
				 ", rc = " + cmd.ReturnCode());
			switch (cc)
			{
				case TWGEventManagerServiceNode.EVENTMGR_ADD_OBJECTS_TO_PLAN:
				{
					TWGEventGUIServiceNode.debug("AddObjectsToPlanCommand complete");
					// RC_DUPLICATE_OBJECT is handled like success: ids listed by getDuplicateIds
					// are skipped, and the other objects get new plan nodes.
					if ((cmd.ReturnCode() == 0) || (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_OBJECT))
					{
						LongValueSet dupes =
						    ((TWGAddEventActionPlanObjectsCommand)cmd).getDuplicateIds();
						
						for (int i=0;i<gmoNodes.size();i++)
						{
							// For NEED_EXTEND the plan node's extended flag flips once for each
							// entry in gmoNodes; with the single-node constructor that is exactly
							// one flip.
							if (cmdType == NEED_EXTEND)
							{
								if (((TreeObj)planNode).isExtended())
								    ((TreeObj)planNode).setExtended(false);
								else ((TreeObj)planNode).setExtended(true);
								
								if (group)
								{
									gotree.invalidate();
									gotree.validate();
								    gotree.repaint();
								}
								else
								{
									motree.invalidate();
									motree.validate();
								    motree.repaint();
								}
							}
							else
							{
								if (group)
								{
									if (dupes == null ||
										(dupes.Find(((TWGEventGroupObject)
													 ((DefaultMutableTreeNode)
													  gmoNodes.elementAt(i)).
													 getUserObject()).getID()) == -1))
									{
										// Any existing node for the same plan under this object is
										// removed first, so the object does not show the plan
										// twice. A new node is then added, with its extended flag
										// taken from idType.
										removeDupePlan((DefaultMutableTreeNode)gmoNodes.elementAt(i),
													   planNode, gotree);
                                        
                                        if (idType == 1)
									        gotree.addNode((DefaultMutableTreeNode)gmoNodes.
																	   elementAt(i),
													    new TreeObj((TWGEventActionPlanHandle)planNode.getUserObject(), false));
                                        else
										{
											gotree.addNode((DefaultMutableTreeNode)gmoNodes.
																	   elementAt(i),
													    new TreeObj((TWGEventActionPlanHandle)planNode.getUserObject(), true));
                                        }
										
										// For up to 20 objects each change refreshes and
										// re-expands the tree at once. Example: adding a plan to
										// 25 groups skips this and relies on the single full
										// refresh after the loop.
										if (gmoNodes.size() <= 20)
										{
											reshowTree(gotree);
											gotree.getTree().expandPath(new TreePath(((DefaultMutableTreeNode)gmoNodes.elementAt(i)).
											                                   getPath()));
										}
									}
								}
								else
								{
									if (dupes == null ||
										(dupes.Find(((TWGEventManagedObject)
													 ((DefaultMutableTreeNode)
													  gmoNodes.elementAt(i)).
													 getUserObject()).getID()) == -1))
									{
										removeDupePlan((DefaultMutableTreeNode)gmoNodes.elementAt(i),
													   planNode, motree);
                                        
                                        if (idType == 2)
									        motree.addNode((DefaultMutableTreeNode)gmoNodes.
																	   elementAt(i),
													    new TreeObj((TWGEventActionPlanHandle)planNode.getUserObject(), false));
										else
                                        {
											motree.addNode((DefaultMutableTreeNode)gmoNodes.
																	   elementAt(i),
													    new TreeObj((TWGEventActionPlanHandle)planNode.getUserObject(), true));
                                        }
                                        
										if (gmoNodes.size() <= 20)
										{
											reshowTree(motree);
											motree.getTree().expandPath(new TreePath(((DefaultMutableTreeNode)gmoNodes.elementAt(i)).
                                                                               getPath()));
                                        }
                                    }
                                }
							}
						}

						// NEED_EXTEND and batches of 20 or fewer are finished here; only adds of
						// more than 20 objects go on to the full refresh with every top-level node
						// expanded.
						if ((cmdType == NEED_EXTEND) || (gmoNodes.size() <= 20))
						    break;
                            
						if (group)
						{
							gotree.refresh();
							for (int i=0;i<gotree.getRoot().getChildCount();i++)
							{
								DefaultMutableTreeNode node = (DefaultMutableTreeNode)gotree.getRoot().getChildAt(i);
								gotree.getTree().expandPath(new TreePath(node.getPath()));
							}
						}
						else
						{
							motree.refresh();
							for (int i=0;i<motree.getRoot().getChildCount();i++)
							{
								DefaultMutableTreeNode node = (DefaultMutableTreeNode)motree.getRoot().getChildAt(i);
								motree.getTree().expandPath(new TreePath(node.getPath()));
							}
						}
					}
					else
					    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanMgmt", taskFrame);
                    }
                    break;
                case TWGEventManagerServiceNode.EVENTMGR_DELETE_OBJECTS_FROM_PLAN:
				{
					TWGEventGUIServiceNode.debug("DeleteObjectsFromPlanCommand complete");
					if (cmd.ReturnCode() == 0)
					{
						// Under each object node, the first child whose plan key matches is
						// removed, and the tree is reshown once after the last object. Delete
						// availability is recomputed afterwards because the removed nodes may have
						// been selected.
						UFTreeListView tree;
						if (group)
						    tree = gotree;
						else
						    tree = motree;
						    
						long key = ((TWGEventActionPlanHandle)planNode.getUserObject()).getKey();
						
						for (int j = 0;j<gmoNodes.size();j++)
						{
							DefaultMutableTreeNode gmonode =
							    (DefaultMutableTreeNode)gmoNodes.elementAt(j);
							Enumeration enumeration = gmonode.children();
							while (enumeration.hasMoreElements())
							{
								DefaultMutableTreeNode node =
								    (DefaultMutableTreeNode)enumeration.nextElement();
								if (key == ((TWGEventActionPlanHandle)node.getUserObject()).getKey())
								{
	                                tree.removeNode(gmonode, node);
									break;
	                            }
	                        }
                                
							/* Refreshes the Tree after last node was deleted. */
							if (gmoNodes.size() == j+1)
								reshowTree(tree);
						}
        	            
						disableOrEnableDelete();
					}
					else
					    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanMgmt", taskFrame);
                    }
                    break;
            }
            // Marks this request done. The loop then removes the first entry in updateGMOs whose
            // complete flag is set, so finished requests leave the vector.
            complete = true;      
            for (int i=0;i<updateGMOs.size();i++)
            {
                UpdateGMO x = (UpdateGMO)updateGMOs.elementAt(i);
                if (x.complete)
                {
                    x = null;
                    updateGMOs.removeElementAt(i);
                    break;
                }
            }
			
			synchronized (consoleClosingLock) 
			{
				ioPendingCnt = ioPendingCnt>0 ? ioPendingCnt-1 : 0;
				if (ioPendingCnt == 0 && consoleClosed)
				{
					consoleClosingLock.notifyAll();
				}
			}
        }
		    
        /**
         * Removes the first child of parent that holds a plan handle with the same key as
         * plannode, if there is one, whatever that child's extended flag.
         */
        private void removeDupePlan(DefaultMutableTreeNode parent,
									DefaultMutableTreeNode plannode, UFTreeListView tree)
        {
            DefaultMutableTreeNode node = null;
			boolean found = false;
			long key = ((TWGEventActionPlanHandle)plannode.getUserObject()).getKey();
			Enumeration enumeration = parent.children();
            
			while (enumeration.hasMoreElements())
			{
			    node = (DefaultMutableTreeNode)enumeration.nextElement();
				Object userobj = node.getUserObject();
				if (userobj instanceof TWGEventActionPlanHandle)
				{
					if (((TWGEventActionPlanHandle)userobj).getKey() == key)
					{
						found = true;
						break;
					    }
                }
            }
            if (found)
				tree.removeNode(parent, node);
        }
    }
    
	/**
	 * Tree view used for all three panes. It refreshes the delete controls after each mouse
	 * release, starts drags from top-level objects or plan nodes, and reports only plantree as a
	 * valid drop target.
	 */
	public class MyUFTreeListView extends UFTreeListView {
  		/**
  		 * constructor
  		 */
  		public MyUFTreeListView(int orient) {
  			super(orient);
  		}
  		
	public void mouseReleased(MouseEvent e)
	{
	    super.mouseReleased(e);
	    // A mouse release can change the selection, so the delete controls are re-evaluated.
	    disableOrEnableDelete();
	}
	
  /*
   * Begins the dragging of a TreeObj.
   * Finds the node under the drag origin; if it is an object node or a plan,
   * the selected nodes are stored in the drag information.
   *
   *  @param dragInfo the information structure associated with the array of
   *         drop targets
   *  @return true if a drag was started
   */

  protected boolean startDrag(TWGDragInfo dragInfo) {
      /*** Does the application require dragging? ***/
      boolean shallIDrag = false;

      TWGEventGUIServiceNode.debug("Eventmgr: Drag event!");
      TreeObj dragnode =
          (TreeObj)overNode(dragInfo.dragOrigin, true); 
          
      if (dragnode != null)
      {
          TreePath path = new TreePath(dragnode.getPath());
          // A path length of 2 means a direct child of the root (a group or object). Any node
          // holding a TWGEventActionPlan, in plantree or under an object, can also start a drag.
          // The whole selection, not just the node under the cursor, is carried as dataObject.
          if (path.getPath().length == 2 || dragnode.getUserObject() instanceof TWGEventActionPlan)
          {
	          DefaultMutableTreeNode[] dragnodes =
	              getSelectedNodes();
	          if (dragnodes != null)
	          {
	              dragInfo.dragImage = dragnode.getImage();
	              dragInfo.dataObject = dragnodes;
                  dragInfo.imageOffset = new Point(8,8);
	              shallIDrag = true;
	          }
          }
      }
      return shallIDrag;
  }
  
  /**
   *
   *  @param comp Component
   *  @return the transferable wrapping the dragged nodes
   */

  protected Transferable getTransferableObject(Component comp) {
      // Wraps the nodes that startDrag stored in dataObject, read through the static
      // TWGDragInfo.dragInfo.
      TreeObj[] nodes = (TreeObj[])TWGDragInfo.dragInfo.dataObject;
      return new TWGEAPObjectTransferable(nodes);
  }
  
  /**
   * isValidDropTarget
   *
   *  @param comp Component
   *  @param obj Object
   *  @return true if component is valid target
   */

  protected boolean isValidDropTarget(Component comp, Object obj) {

      /*** Does the application want this event? ***/
      boolean shallIDrop = false;
      
      if ((this == plantree) && (obj != null))
          shallIDrop = true;

      return shallIDrop;
  }

   }
	
 /**
  * Per-tree listener for popup events (type 2), drop events (type 8) and the popup menu commands.
  * ivView is the tree it serves, and parent is the panel whose createPopup it calls.
  */
 public class MgmtTreeListener implements UFTreeListViewListener, ActionListener
  {
    private UFTreeListView ivView = null;
    private  TWGEventActionPlanMgmt  parent;
    public MgmtTreeListener(UFTreeListView view, TWGEventActionPlanMgmt caller)
    {
        ivView = view;
        parent = caller;
    }

    public UFTreeListView getView()
    {
		return ivView;
    }

    public void ufTreeListViewEvent(UFTreeListViewEvent evt)
    {
		Object evtObject = evt.getTopic();
		JTree tree = ivView.getTree();
                     
		switch ((int)evt.getType())
		{
			case 2: // popup requested
	  			// In gotree and motree, a background click gives find, expand and collapse; a
	  			// depth-2 group or object gives Add plan; a depth-3 plan gives edit, delete and
	  			// restricted, or only delete when the plan is read-only. A darkened gotree shows
	  			// no popup.
	  			if (ivView.equals(gotree) || ivView.equals(motree))
				{
                    if ((!ivView.equals(motree)) && groupUseDisabled && !useAllGroup)
                       break;
                        
					if (evtObject == null)
					{
						String[] choices = new String[3];
						String[] actioncmds = new String[3];
						
						choices[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrFind");
						actioncmds[0] = TREE_FIND;
						
						choices[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAll");
						actioncmds[1] = EXPAND_ALL;
						
						choices[2] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAll");
						actioncmds[2] = COLLAPSE_ALL;
						
						parent.createPopup(tree, evt, choices, actioncmds, this, null);
					    // popup is the field that createPopup has just replaced.
					    popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
					}
					else
					{
						TreePath path = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());
					    switch (path.getPath().length)
					    {
						    case 2:
						    {
								String[] choices = new String[1];
								String[] actioncmds = new String[1];
		                            
								choices[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddPlan");
								actioncmds[0] = PLAN_TO_OBJECT;
		                            
								parent.createPopup(tree, evt, choices, actioncmds, this, null);
							    popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
		                    }
		                    break;
		
						    case 3:
							{
								DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
								TWGEventActionPlanHandle handle = (TWGEventActionPlanHandle)node.getUserObject();
								if (!handle.isReadOnly())
								{
									
									String[] choices = new String[3];
									String[] actioncmds = new String[3];
									int[] cbs = new int[3];
									
									choices[0] = TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit");
									actioncmds[0] = PLAN_WIZARD_EDIT;
									cbs[0] = NO_CHECKBOX;
									
									choices[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
		                            actioncmds[1] = PLAN_DELETE;
		                            cbs[1] = NO_CHECKBOX;
							
									choices[2] = TWGEventGUIServiceNode.getFromBundle("EventmgrRestricted");
									// The checkbox follows the last selected node, which need not
									// be the clicked one. It is shown checked when that node is
									// not extended.
									TreeObj treeobj = (TreeObj)ivView.getLastSelectedNode();
		                            actioncmds[2] = PLAN_EXTENDED;
		                            if (treeobj.isExtended())
		                                cbs[2] = CHECKBOX_OFF;
		                            else
		                                cbs[2] = CHECKBOX_ON;
		
									parent.createPopup(tree, evt, choices, actioncmds, this, cbs);
		                            // Inserted at index 1, the separator sits between the wizard
		                            // edit item and delete.
		                            popup.insert(new JSeparator(), 1);
		                            
		                        }
		                        else //ReadOnly- don't Wizard edit or Restricted.ON/OFF
		                        {
		                            String[] choices = new String[1];
									String[] actioncmds = new String[1];
									int[] cbs = new int[1]; //need this here to restore for Delete item
									
									choices[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
		                            actioncmds[0] = PLAN_DELETE;
		                            cbs[0] = NO_CHECKBOX;
		
		                            parent.createPopup(tree, evt, choices, actioncmds, this, cbs);
		                        }
		                    
		                    	popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
		                    }
		                    break;
		                }
                    }
                }
        		else if (ivView.equals(plantree))
        		{
			        // In plantree only plan nodes at depth 3 (under an ordinary or distributed
			        // parent) get a menu; parents, filters and actions get none.
			        if (evtObject != null)
			        {
					    TreePath path = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());
					    switch (path.getPath().length)
					    {
						    case 3:
						    {
								// Example: a writable plan gives 2 items (add to objects, show
								// objects) with a separator between them, while a read-only plan
								// gives only show objects and no separator.
								int menucount = 2;
								DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
								TWGEventActionPlanHandle handle = (TWGEventActionPlanHandle)node.getUserObject();
								if (handle.isReadOnly())
								    menucount = 1;
								
								String[] choices = new String[menucount];
								String[] actioncmds = new String[menucount];
								int[] cbs = new int[menucount];
                                
								int index = 0;
								if (!handle.isReadOnly())
								{
									choices[index] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddPlanToGMO");
									actioncmds[index] = PLAN_TO_OBJECT;
									cbs[index++] = NO_CHECKBOX;
                                }
                                
								choices[index] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
								actioncmds[index] = PLAN_SELECT_OBJECTS;
								cbs[index++] = NO_CHECKBOX;
								parent.createPopup(tree, evt, choices, actioncmds, this, cbs);
                                
								if (!handle.isReadOnly())
								    popup.insert(new JSeparator(), menucount-1);
		                        popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
		                    }
		                    break;
		                }
                    }
		            else
		            {
						// The background menu has 4 slots so the optional builder item fits;
						// createPopup stops at the first empty slot when that item is absent.
						String[] choices = new String[4];
						String[] actioncmds = new String[4];
                        
						int index = 0;
						if (TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanCfg") != null)
						{
							choices[index] = TWGEventGUIServiceNode.getFromBundle("EventmgrConfigurePopup");
							actioncmds[index++] = OPEN_BUILDER;
                        }
						
						choices[index] = TWGEventGUIServiceNode.getFromBundle("EventmgrFind");
						actioncmds[index++] = TREE_FIND;
						choices[index] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAll");
						actioncmds[index++] = EXPAND_ALL;
						choices[index] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAll");
						actioncmds[index++] = COLLAPSE_ALL;
						
						parent.createPopup(tree, evt, choices, actioncmds, this, null);
						// The separator follows the builder item only when that item was added at
						// index 0.
						if (TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanCfg") != null)
                        {
						    popup.insert(new JSeparator(), 1);
	    				}
		                popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
                    }
            	}
            	break;

            case 8: // drop
                TWGEventGUIServiceNode.debug("Eventmgr: Drop event!");
		    	// A drop without drag info is ignored. Otherwise dataObject holds the nodes
		    	// selected when the drag started, and the first of them decides whether the drop
		    	// is valid.
		    	if (evtObject == null)
		    		break;
		    	TreeObj dropnode =
                    (TreeObj)ivView.overNode(evt.getPoint(), true);      
                    
		    	if (dropnode != null)
		    	{
		    	    DefaultMutableTreeNode[] dragnodes =
		    		    (DefaultMutableTreeNode[])((TWGDragInfo)evtObject).dataObject;
		            if (dragnodes != null)
		            {
						DefaultMutableTreeNode dragnode = dragnodes[0];
		    			// A node dropped on itself does nothing.
		    			if (dropnode.equals(dragnode))
		    				return;
						TreePath path = new TreePath(dropnode.getPath());
		    	        if (ivView.equals(gotree))
		    	        {
		    	            // On gotree and motree the target must be at depth 2 (a group or
		    	            // object) and the first dragged node a writable TWGEventActionPlan.
		    	            // The whole dragged selection is then passed as plan nodes, and
		    	            // planToObject skips non-plans and read-only plans.
		    	            if ((path.getPath().length != 2) ||
								!(dragnode.getUserObject() instanceof TWGEventActionPlan) ||
								((TWGEventActionPlan)dragnode.getUserObject()).isReadOnly())
		    	            {
				    	        TWGOptionPane.showMessageDialog(taskFrame,
								 TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidDrop"),
								 TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 
								 JOptionPane.ERROR_MESSAGE);
		    	                break;
		    	            }
		                    DefaultMutableTreeNode gonodes[] = new DefaultMutableTreeNode[1];
		                    gonodes[0] = dropnode;
		    	            planToObject(true, dragnodes, gonodes);
		    	        }
		    	        else if (ivView.equals(motree))
                        {
		    	            if ((path.getPath().length != 2) ||
								!(dragnode.getUserObject() instanceof TWGEventActionPlan) ||
								((TWGEventActionPlan)dragnode.getUserObject()).isReadOnly())
		    	            {
				    	        TWGOptionPane.showMessageDialog(taskFrame,
									TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidDrop"),
									TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 
									JOptionPane.ERROR_MESSAGE);
		    	                break;
		    	            }
		                    DefaultMutableTreeNode monodes[] = new DefaultMutableTreeNode[1];
		                    monodes[0] = dropnode;
		    	            planToObject(false, dragnodes, monodes);
                        }
		    	        else if (ivView.equals(plantree))
                        {
		                    DefaultMutableTreeNode plannodes[] = new DefaultMutableTreeNode[1];
	                        plannodes[0] = dropnode;
	                        
                            // On plantree the target must be a writable plan, and the first
                            // dragged node decides whether the selection is sent as groups or as
                            // objects. The dragged nodes become objnodes, and UpdateGMO keeps only
                            // those at level 1.
                            if ((plannodes[0].getUserObject() instanceof TWGEventActionPlan) &&
                                !((TWGEventActionPlan)plannodes[0].getUserObject()).isReadOnly() &&
                                (dragnode.getUserObject() instanceof TWGEventGroupObject))
		    	                planToObject(true, plannodes, dragnodes);
                            else if ((plannodes[0].getUserObject() instanceof TWGEventActionPlan) &&
                                !((TWGEventActionPlan)plannodes[0].getUserObject()).isReadOnly() &&
                                (dragnode.getUserObject() instanceof TWGEventManagedObject))
		    	                planToObject(false, plannodes, dragnodes);
		                    else
		                    {
				    	        TWGOptionPane.showMessageDialog(taskFrame,
								 TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidDrop"),
								 TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 
								 JOptionPane.ERROR_MESSAGE);
                            }
							
		                }
	                }
	            }
	            break;

	        default:
	        break;

		  }
  	}
  
	/**
	 * Handles popup commands for the tree this listener serves; several of them act across all
	 * three trees, whatever ivView is.
	 */
	public void actionPerformed(ActionEvent e)
	{
		TWGEventGUIServiceNode.debug("ActionCmd=" + e.getActionCommand());

        if (e.getActionCommand() == PLAN_DELETE)
        {
            deletePlanFromObject(ivView);
        }
        else if (e.getActionCommand() == PLAN_WIZARD_EDIT) {
            editPlanWithEAPWizard();
        }
        else if (e.getActionCommand() == PLAN_EXTENDED)
	    {
	        // Update the event action plan extended property
	        DefaultMutableTreeNode[] nodes = ivView.getSelectedNodes();
	        if (nodes != null)
	        {
				// The last selected node is taken as the plan node and its parent as the object.
				// On success, the NEED_EXTEND request flips that node's extended flag.
				UpdateGMO x = new UpdateGMO((DefaultMutableTreeNode)nodes[nodes.length-1].getParent(),
			                            nodes[nodes.length-1], NEED_EXTEND);
	            updateGMOs.addElement(x);
	        }
	    }
		else if (e.getActionCommand() == PLAN_SELECT_OBJECTS)
        {
            // For each selected plan node, walks gotree and then motree, selecting and expanding
            // every node with the same plan key, and remembers the first hit in each tree so it
            // can be scrolled into view. Both object trees' selections are cleared first so only
            // the matches remain.
            if (plantree.getTree().isSelectionEmpty())
                return;
            
		    gotree.getTree().clearSelection();
		    motree.getTree().clearSelection();
		    
			DefaultMutableTreeNode selectedGONode = null;
			DefaultMutableTreeNode selectedMONode = null;
            
            DefaultMutableTreeNode[] treenodes = plantree.getSelectedNodes();
            for (int i=0;i<treenodes.length;i++)
            {
                long key = ((TWGEventActionPlanHandle)treenodes[i].getUserObject()).getKey();
                Vector pathsVec = new Vector();
                
                UFTreeListView treeView = gotree;
                for (int k=0;k<2;k++) //for gotree:0, for motree:1
				{
				    preOrderEnumeration = treeView.getRoot().preorderEnumeration();
                    while (preOrderEnumeration.hasMoreElements())
                    {
                        DefaultMutableTreeNode node =
                            (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
                        
                        if (node.getUserObject() instanceof TWGEventActionPlanHandle)
                        {
                            if (key == ((TWGEventActionPlanHandle)node.getUserObject()).getKey())
		                    {
								pathsVec.addElement(new TreePath(node.getPath()));
								if ((k == 0) && (selectedGONode == null))
								    selectedGONode = node;
								else if ((k == 1) && (selectedMONode == null))
								    selectedMONode = node;
		                    }
						}
                    }
                    
		            if (pathsVec.size() > 0)
		            {
		                TreePath[] paths = new TreePath[pathsVec.size()];
		                JTree tree = treeView.getTree();
		                for (int j=0;j<pathsVec.size();j++)
                        {
		                    paths[j] = (TreePath)pathsVec.elementAt(j);
                        tree.expandPath(paths[j]);
	                }
					tree.addSelectionPaths(paths);
		            }
                    
                    // pathsVec starts empty for motree so gotree paths are not selected again in
                    // the wrong tree.
                    treeView = motree;
                    pathsVec = new Vector();
                }
            }
            
            if (selectedGONode != null)
                gotree.scrollNodeToVisible(selectedGONode);
            if (selectedMONode != null)
                motree.scrollNodeToVisible(selectedMONode);
            
            // The new selections may include plan nodes, so the delete controls are re-evaluated.
            disableOrEnableDelete();   
        }
		else if (e.getActionCommand() == PLAN_TO_OBJECT)
		{
			// Handle right click, for adding an Event Plan
			if ((gotree.getTree().isSelectionEmpty() &&
			     motree.getTree().isSelectionEmpty()) ||
			    (plantree.getTree().isSelectionEmpty()))
			{
				TWGOptionPane.showMessageDialog(taskFrame,
                    TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrMONotSelected"),
                    TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 
                    JOptionPane.ERROR_MESSAGE);
				return;
		    }
            
			DefaultMutableTreeNode[] treenodes = 
			    plantree.getSelectedNodes();
			    
			// From gotree or motree only that tree's selection is used. From plantree both object
			// trees' selections are sent as separate batches, and planToObject ignores a null
			// selection.
			if (ivView.equals(gotree))
			    planToObject(true, treenodes, gotree.getSelectedNodes());
			    
			else if (ivView.equals(motree))
			    planToObject(false, treenodes, motree.getSelectedNodes());
			    
			else
            {
			    planToObject(true, treenodes, gotree.getSelectedNodes());
			    planToObject(false, treenodes, motree.getSelectedNodes());
			}
        }
        else if (e.getActionCommand() == EXPAND_ALL)
        {
	        // Every node that has children is expanded, in preorder, so parents open before their
	        // descendants.
	        preOrderEnumeration = ivView.getRoot().preorderEnumeration();
	        while (preOrderEnumeration.hasMoreElements())
		    {
		        DefaultMutableTreeNode node =
		            (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
		        
                if (node.getChildCount() > 0) 
                {
                    ivView.getTree().expandPath(new TreePath(node.getPath()));
                }
		    }
	    }
	    else if (e.getActionCommand() == COLLAPSE_ALL)
		{
		    // Rows are walked from the bottom, so collapsing a row does not shift the indices of
		    // rows still to be visited.
		    for (int i = ivView.getTree().getRowCount() - 1; i >= 0; i--)
			{
				if (ivView.getTree().isExpanded(i))
			    {
					ivView.getTree().collapseRow(i);
				}
		    }
		}
		else if (e.getActionCommand() == TREE_FIND)
		{
		    ivView.findLabeledObject(taskFrame,
		                             TWGEventGUIServiceNode.getFromBundle("EventmgrFind"),
		                             taskFrame.getMainGUI().getGUIAttributes().
		                             getFindParameters());
	    }
	    else if (e.getActionCommand() == OPEN_BUILDER)
	    {
	        openBuilder();
	    }
	}

	/**
	* Sends adding command for relationship between plan & Group Object or Managed Objects
	* @param group a flag indicates Group tree or not
	* @param plannodes selected Plan tree nodes
	* @param objnodes selected Object nodes in Group tree or Managed Object tree
	*/
	private void planToObject(boolean group, DefaultMutableTreeNode[] plannodes, DefaultMutableTreeNode[] objnodes)
	{
	    // Sends one UpdateGMO add per writable TWGEventActionPlan in plannodes, each carrying all
	    // objnodes; other nodes are skipped. Example: two writable plans and three selected groups
	    // send two commands with up to three ids each. The plan selection is then cleared.
	    if (objnodes == null)
	        return;
	    
	    Vector plan_nodes = new Vector();
	    for (int i=0; i<plannodes.length; i++)
        {
            if ((plannodes[i].getUserObject() instanceof TWGEventActionPlan) &&
                !((TWGEventActionPlan)plannodes[i].getUserObject()).isReadOnly())
            {
                plan_nodes.addElement(plannodes[i]);
            }
        }
        
        for (int j=0;j<plan_nodes.size();j++)
        {
            DefaultMutableTreeNode node =
            (DefaultMutableTreeNode)plan_nodes.elementAt(j);
        
	    UpdateGMO x = new UpdateGMO(objnodes, group, node, NOT_DELETE);
	    updateGMOs.addElement(x);
	  }
	    plantree.getTree().clearSelection();
    }
  }
}
