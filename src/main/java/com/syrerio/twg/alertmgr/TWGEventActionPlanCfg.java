/*
 * Builds and runs a three-pane Swing editor for event action plans. The left tree holds plans
 * under a plain header and, when supported, a distributed header, with each plan's filters and
 * their actions beneath. The centre tree holds filters grouped by filter class, and the right tree
 * holds parent actions with their child actions. Requests go out as asynchronous commands on the
 * local service node, and the replies come back through CommandComplete, GetFilterListener,
 * GetActionListener and PlanUpdate, which rebuild or edit tree nodes. PlanUpdate edits a plan by
 * fetching the server's copy, changing it and sending it back. consoleClosingLock, ioPendingCnt
 * and consoleClosed let cleanup wait for running reply handlers before it dismantles widgets,
 * saves the layout preferences and drops its references.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.DOMTreeBuilder;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGEAPObjectTransferable;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTriSplitPane;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFBooleanPreference;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import org.w3c.dom.Document;

/**
 * Configuration panel that manages event action plans, filters and actions.
 * Toolbar and menu commands for the plan, filter and action trees are routed
 * through the tree listener.
 */
public final class TWGEventActionPlanCfg extends JPanel
   implements ActionListener, CommandCompleteListener,
              TWGEventDialogListener, WindowAttributeListener
{
   /**
    * True until commandReturned sees the first full round of replies. While it is true, refresh
    * builds the view scaffolding instead of disabling widgets and does not mark the frame busy,
    * because nothing is on screen yet.
    */
   private boolean              firsttime = true;

   /**
    * The holders for the plan, filter and action trees. fillSplitter moves these same three panels
    * between the three-way and the stacked layout, so the trees are never rebuilt when the user
    * switches layouts.
    */
   private JPanel               leftpanel,centerpanel,rightpanel;

   /**
    * Exists only while the side-by-side layout has been built; cleanup and the layout switch both
    * test it for null before use.
    */
   private TWGTriSplitPane      triSplitter;
   /**
    * Fractional position of the first bar in the three-way layout. It is loaded from
    * EventmgrSplit1, defaults to 0.33, and is reset together with the second bar when the stored
    * values would cross.
    */
   private float                hSplitBar1Pos;
   /**
    * Fractional position of the outer two-way splitter in the stacked layout; it is saved as
    * EventmgrSplitB1 and defaults to 0.5.
    */
   private float                vSplitBar1Pos;
   /**
    * Fractional position of the second bar in the three-way layout. It defaults to 0.70 and must
    * stay greater than hSplitBar1Pos, which prebuildView enforces.
    */
   private float                hSplitBar2Pos;
   /**
    * Fractional position of the inner splitter that stacks filters above actions; it is saved as
    * EventmgrSplitB2 and defaults to 0.5.
    */
   private float                vSplitBar2Pos;
   /**
    * True selects the three trees side by side; false puts the plan tree beside a stacked
    * filter/action pair. It is persisted as the EventmgrHSplitLayout boolean preference.
    */
   private boolean              triSplitPref = true;
   /**
    * Created only when the stacked layout is built. Once built it is kept after switching back, so
    * cleanup can save both layouts' positions.
    */
   private TWGSplitPane         bigSplitter  = null;
   private TWGSplitPane         lilSplitter  = null;

   /**
    * Null until buildView runs, which is why refresh tests it. disableOrEnableDelete keeps it in
    * step with deleteMenuItem.
    */
   private UFToolBarButton      deleteButton;

   /**
    * The plan tree: root, then header nodes, then plans, then filters, then actions. This gives
    * the TreePath lengths 2 to 5 that the popup builder switches on.
    */
   private MyUFTreeListView     plantree;
   /**
    * Listener bound to plantree. It also receives the New plan and wizard menu items, so cleanup
    * detaches it from those items too.
    */
   private TreeListener         planTreeListener;
   /**
    * Lazily cached root children of the filter tree, one per filter class. refresh clears it so
    * the cache never points at removed header nodes.
    */
   private TreeObj[]            filterParents = null;
   /**
    * Lazily cached plan header nodes, used by addPlanToTree. It is cleared by refresh for the same
    * reason as filterParents.
    */
   private TreeObj[]            planParents = null;

   /**
    * The filter tree: one header per filter class, holding TWGEventManageProperties, with filter
    * handles below.
    */
   private MyUFTreeListView       filtertree;
   private TreeListener           filterTreeListener;
   /**
    * One entry per filter class. Each entry yields a header node in the filter tree and a New item
    * in the File menu and in the empty-space popup.
    */
   private TWGEventManageProperties[] eventFilterProps = null;
   /**
    * Loaded once in refresh. Because supportDist is read in the same step, a non-null value also
    * means distributed support has been decided.
    */
   private TWGEventManageProperties[] eventPlanProps   = null;
   /**
    * Destination address attached to most outgoing commands. It is static, so each new panel
    * overwrites the value all instances use.
    */
   private static String        dest_addr;
   /**
    * Whether the distributed plan header is shown. It is fixed by the first refresh.
    */
   private boolean              supportDist = false;
   /**
    * Parent action handles from the mask-1 query. They are held until the child list also arrives,
    * because the action tree is built only when both are present.
    */
   private Vector               parentActionHandles;
   /**
    * Child action handles. Entries are removed as they are attached to their parent, so after the
    * build only unmatched children remain.
    */
   private Vector               childActionHandles;

   /**
    * The action tree: level 1 holds parent actions and level 2 their child actions. Delete, rename
    * and the edit handlers use getLevel() == 2 to find concrete child actions.
    */
   private MyUFTreeListView     actiontree;
   private TreeListener         actionTreeListener;
   /**
    * Shared bold font for the three tree titles. It is set from the constructor, so all panels use
    * the last value read.
    */
   private static Font          boldFont = null;

   /**
    * Preference group named EventActionPlanCfg. It is loaded or created in prebuildView, read
    * again in buildView, and written back in cleanup.
    */
   private UFPrefGroup            taskPreferences;
   /**
    * The single helper that prompts for plan names. Its results reach processResult, where the
    * source type PlanName selects the plan branch.
    */
   private PlanName               planName;
   /**
    * The owning frame. It supplies dialogs' parent, status bar, busy state, help context, main GUI
    * and task activator.
    */
   private TWGEventTaskFrame taskFrame;
   /**
    * Used for every asynchronous request in this panel.
    */
   private ServiceNode            conn;             //local service node
   /**
    * Used only by the filter task-list command and closed in cleanup. It stays null if
    * construction failed.
    */
   private ServiceNode            remoteTaskMgrSvcNode;   //remote task manager service node
   /**
    * Locale passed to the data commands and to the XML writer.
    */
   private Locale               locale;
   /**
    * Keeps each GetFilterListener reachable while its request is outstanding. Each listener
    * removes a completed entry when it finishes.
    */
   private Vector               getFilterListeners;
   /**
    * Same bookkeeping as getFilterListeners, for GetActionListener.
    */
   private Vector               getActionListeners;
   /**
    * PlanUpdate objects in flight. A PlanUpdate removes a completed entry from here after the
    * server accepts its replaced plan.
    */
   private Vector               planUpdates;
   /**
    * Prompts for a plan name and forwards a non-blank result to processResult as a three-element
    * Vector: the name, the plan (or null) and the distributed flag.
    */
   final class PlanName {
		/**
		 * plan is null when creating a plan. Otherwise it is the plan being renamed or cloned, and
		 * its current name seeds the input field.
		 */
		public void setPlanName(TWGEventActionPlan plan, String text, String title, boolean distributed) {
			// ask for a plan name
			String oldname = null;
			if (plan != null)
				oldname = plan.getName();

			// The result of the most recent prompt. It is only read after gottaName confirms it is
			// non-blank.
			String inputName = "";
			boolean gottaName = false;
			// Repeats until a non-blank name is entered or the user cancels. For example, entering
			// three spaces re-opens the dialog, while Cancel returns null and leaves gottaName
			// false.
			while (!gottaName) {
				//allow only non-blank names
				inputName = (String) JOptionPane.showInputDialog(TWGEventActionPlanCfg.this.taskFrame, text, 
													title, JOptionPane.QUESTION_MESSAGE, null, null, oldname);
				// A null result means the dialog was cancelled, so no result event is sent.
				if (inputName == null)
					break;

				// Trimmed before testing, so whitespace-only input does not count as a name.
				if (inputName.trim().length() > 0)
					gottaName = true;
			}

			// Nothing happens after a cancel.
			if (gottaName) {
				// New plans always proceed. An existing plan proceeds only when the trimmed name
				// differs, so renaming "A" to " A " sends nothing.
				if (plan == null || ((plan != null) && !inputName.trim().equals(plan.getName()))) {
					// Element order is fixed: processResult reads index 0 as the name, 1 as the
					// plan and 2 as a Boolean distributed flag.
					Vector results = new Vector();
					results.addElement(inputName.trim());
					results.addElement(plan);
					results.addElement(new Boolean (distributed));
					// Passes this helper as the event source; processResult uses instanceof
					// PlanName to choose the plan branch.
					processResult(new TWGEventDialogEvent(this, results));
				}
			}
		}
	}

   /**
    * Action-command strings. The menu and popup builders and both actionPerformed methods use
    * identical literals, so these constants and those literals must be changed together.
    */
   private static final String DELETE_ACTION = "DeleteAction";
   private static final String ACTION_CUSTOMIZE = "ActionCustomize";
   private static final String ACTION_DELETE = "ActionDelete";
   private static final String ACTION_LOG_DISABLE = "ActionLogDisable";
   private static final String ACTION_LOG_ENABLE = "ActionLogEnable";
   private static final String ACTION_LOG_SHOW = "ActionLogShow";
   private static final String ACTION_LOG_SHOW_ALL = "ActionLogShowAll";
   private static final String ACTION_RENAME = "ActionRename";
   private static final String ACTION_TEST = "ActionTest";
   private static final String ACTION_TO_PLAN = "ActionToPlan";
   private static final String ACTION_UPDATE = "ActionUpdate";
   /**
    * Creation commands are built as this prefix plus a filter class name, and TreeListener matches
    * them with startsWith and endsWith.
    */
   private static final String FILTER_CREATE = "FilterCreate";
   private static final String FILTER_DELETE = "FilterDelete";
   private static final String FILTER_RENAME = "FilterRename";
   private static final String FILTER_TASK_LIST = "FilterTaskList";
   private static final String FILTER_TO_PLAN = "FilterToPlan";
   private static final String FILTER_UPDATE = "FilterUpdate";
   private static final String DISTPLAN_CLONE = "DistPlanClone";
   private static final String PLAN_CLONE = "PlanClone";
   private static final String DISTPLAN_CREATE = "DistPlanCreate";
   private static final String PLAN_CREATE = "PlanCreate";
   private static final String PLAN_DELETE = "PlanDelete";
   private static final String PLAN_RENAME = "PlanRename";
   private static final String REFRESH = "Refresh";
   private static final String SHOWSYSVARS = "ShowSysVars";
   private static final String MENU_CLOSE = "Close";
   private static final String EXPAND_ALL = "ExpandAll";
   private static final String COLLAPSE_ALL = "CollapseAll";
   private static final String TREE_FIND = "TreeFind";
   private static final String MENU_IMPORT = "Import";
   private static final String MENU_EXPORT = "Export";
   private static final String EXPORT_HTML = "ExportHTML";
   private static final String EXPORT_XML = "ExportXML";
   private static final String SELECT_PLAN_FILTERS = "SelectFilters";
   private static final String SELECT_PLAN_ACTIONS = "SelectActions";
   // horizonal or vertical split position
   private static final String H_SPLIT = "HorizontalSplit";
   /**
    * Radio menu command that selects the stacked two-way layout.
    */
   private static final String V_SPLIT = "VerticalSplit";
   /**
    * Opens the wizard on the single selected plan; see editPlanWithEAPWizard.
    */
   private static final String EAP_WIZARD = "EAPWizard";
   /**
    * Launches the wizard without a plan, from the toolbar button or the New menus.
    */
   private static final String EAP_WIZARD_NEW = "EAPWizard_NEW";

   /**
    * Named values for the needDelete argument of refreshPlanTree; the callers pass the literals
    * true and false.
    */
   private static final boolean NEED_DELETE = true;
   private static final boolean NOT_DELETE = false;
   /**
    * PlanUpdate command types: 0 and 1 both take the delete path, 2 adds filters and 3 adds
    * actions. The code passes these as literals.
    */
   private static final int DELETE_BOTH = 0;
   private static final int DELETE_ACTIONS = 1;
   private static final int ADD_FILTERS = 2;
   private static final int ADD_ACTIONS = 3;
   /**
    * Type 4 renames a plan in PlanUpdate. The two listeners also use 4 as the mode that asks for a
    * new filter or action name.
    */
   public static final int RENAME_CMD = 4;
   /**
    * Mode 6 tells GetFilterListener and GetActionListener to open an editor on the fetched object.
    */
   public static final int UPDATE_CMD = 6;

   /**
    * Set when the plan query replies, whether or not it succeeded.
    */
   private boolean              gotPlans = false;
   /**
    * Set when the filter-handle query replies. It lets the plan reply, or this reply if it comes
    * second, start the action queries.
    */
   private boolean              gotFilters = false;
   /**
    * Set by the mask-1 action-handle reply.
    */
   private boolean              gotParentActions = false;
   /**
    * Set by any action-handle reply whose mask is not 1.
    */
   private boolean              gotChildActions = false;
   /**
    * Set by commandReturned. buildView enables the widgets only if this is already true, which
    * covers replies that arrive before the view is built.
    */
   private boolean              allCmdsBack = false;

   /**----------------------------------------------------------------------
   * FNAME: TWGEventActionPlanCfg(TWGEventTaskFrame,ServiceNode)
   *
   * DESCR: EventActionPlanCfg constructor
   *
   * @param taskframe      the Frame information
   * @param inconn         the local ServiceNode
   *----------------------------------------------------------------------
   */
   public TWGEventActionPlanCfg(TWGEventTaskFrame taskframe, ServiceNode inconn)
   {
      // The layout is chosen later: buildView sets BorderLayout and prebuildView builds the
      // panels.
      super();

      // dest_addr and locale are read once here and attached to the commands this panel sends.
      taskFrame = taskframe;
      conn = inconn;
      boldFont = NLSUtilities.getBoldFont();
      dest_addr = TWGEventGUIServiceNode.getDestAddr();
      locale = TWGEventGUIServiceNode.getLocale();

      // create the remote task manager service node connection
      try
      {
         // A separate service node for the remote task manager. A failure is only logged, which
         // leaves the field null.
         remoteTaskMgrSvcNode = new ServiceNode();
      }
      catch(ServiceNodeException e)
      {
         TWGRas.debug(128L, "TWGEventActionPlanCfg.constructor: exception!", e);
      }

      // set up our popup window for naming a plan
      planName = new PlanName();

      // set up panel to accept listeners
      getFilterListeners = new Vector();
      // Action listeners are kept in vectors so that their requests stay referenced until they
      // finish.
      getActionListeners = new Vector();
      planUpdates = new Vector();

      // set up the trees
      TWGEventMORenderer renderer = new TWGEventMORenderer();

      // All three trees get the same setup: view argument 1, sorted, a large model and one shared
      // renderer instance.
      plantree = new MyUFTreeListView(1);
      plantree.setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlans"));
      plantree.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlansTreeAccessibleDesc"));
      plantree.setAsSorted(1);
      // Each tree gets its own TreeListener. The listener compares its view with the three fields
      // to decide which popup and open handling apply.
      planTreeListener = new TreeListener(plantree, this);
      plantree.addTreeListViewListener(planTreeListener);
      plantree.setTreeCellRenderer( renderer );
      plantree.setLargeModel(true);

      // The filter tree is configured like the plan tree; its header nodes are added in refresh.
      filtertree = new MyUFTreeListView(1);
      filtertree.setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrFilters"));
      filtertree.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFiltersTreeAccessibleDesc"));
      filtertree.setAsSorted(1);
      filterTreeListener = new TreeListener(filtertree, this);
      filtertree.addTreeListViewListener(filterTreeListener);
      filtertree.setTreeCellRenderer( renderer );
      filtertree.setLargeModel(true);

      // The action tree is configured like the others; it is filled only when both action-handle
      // replies are in.
      actiontree = new MyUFTreeListView(1);
      actiontree.setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrActions"));
      actiontree.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionsTreeAccessibleDesc"));
      actiontree.setAsSorted(1);
      actionTreeListener = new TreeListener(actiontree, this);
      actiontree.addTreeListViewListener(actionTreeListener);
      actiontree.setTreeCellRenderer( renderer );
      actiontree.setLargeModel(true);

      // get all the information
      refresh();
   }

   /**----------------------------------------------------------------------
   * FNAME: refresh();
   *
   * DESCR: go get new data, clearing old data first.
   *----------------------------------------------------------------------
   */
   private void refresh()
   {
      // The button is still null on the first call from the constructor, because buildView has not
      // run yet.
      if (deleteButton != null)
         deleteButton.setEnabled(false);

      /* If I'm already built, just disable for now */
      if (!firsttime)
         enableUIs(false);
      else
         prebuildView();

      // Clearing the flags restarts the reply handshake that CommandComplete and commandReturned
      // track.
      gotPlans = false;
      gotFilters = false;
      gotParentActions = false;
      gotChildActions = false;
      // Stays false until commandReturned sees the new round complete.
      allCmdsBack = false;
      // On reloads the frame stays busy until commandReturned clears it.
      if (!firsttime)
         taskFrame.setBusy(true);

      /* clear all trees before getting all new values */
      parentActionHandles = null;
      // Nulling both lists matters: the action tree is rebuilt only when both lists are non-null,
      // so stale lists would let the first new reply build from old data.
      childActionHandles = null;
      // All trees are emptied before the queries go out, so the replies always add into empty
      // headers.
      plantree.removeAllNodes(plantree.getRoot());
      // Dropping the cache forces addPlanToTree to re-read the new header nodes instead of the
      // removed ones.
      planParents = null;
      filtertree.removeAllNodes(filtertree.getRoot());
      // Same reason for the filter header cache.
      filterParents = null;
      actiontree.removeAllNodes(actiontree.getRoot());

      // get new data
      Command cmd;
      // A failure to send is only logged. The trees then keep just their headers, and the got
      // flags stay false.
      try
      {
         // load the plan properties only once
         if (eventPlanProps == null)
         {
            // Loaded on the first refresh only. Distributed support is read at the same time, so
            // it is fixed for the panel's lifetime.
            eventPlanProps = TWGEventGUIServiceNode.getEventPlanProperties();
            supportDist = TWGEventGUIServiceNode.supportDistPlans();
         }

         // Plans
         plantree.addNode(plantree.getRoot(), new TreeObj(
                TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")));

         // The plain header is added first and the distributed one only when supported.
         // addPlanToTree matches each plan to a header by comparing isDistributed.
         if (supportDist) // then we add it
         {
            plantree.addNode(plantree.getRoot(), new TreeObj(
               TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") + " " +
                 TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")));
         }

         // Plans and filters are requested together. CommandComplete sends the two action-handle
         // queries once both of these have replied.
         cmd = new TWGGetEventActionPlansCommand(locale);
         cmd.setCommandCompleteListener(this);
         cmd.SetDestinationAddress(dest_addr);
         // Each startIndicator call is balanced by a stopIndicator when the reply is handled.
         startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingPlans"));
         conn.SendAsynchCommand(cmd);
         TWGEventGUIServiceNode.debug("sending GET_ALL_PLANS command");

         // Filters
         // load the filter properties only once
         if (eventFilterProps == null)
            eventFilterProps  = TWGEventGUIServiceNode.getEventFilterProperties();
         // Adds one header per filter class, in eventFilterProps order; addFilterToTree later
         // caches them as filterParents.
         for (int i = 0; i < eventFilterProps.length; i++)
         {
            filtertree.addNode(filtertree.getRoot(),
                new TreeObj(eventFilterProps[i]));
         }

         // The filter-handle reply fills the headers added just above.
         cmd = new TWGGetEventFilterHandlesCommand(locale);
         cmd.setCommandCompleteListener(this);
         cmd.SetDestinationAddress(dest_addr);
         startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingFilters"));
         conn.SendAsynchCommand(cmd);
      }
      catch(ServiceNodeException e)
      {
         TWGRas.debug(128L, "TWGEventActionPlanCfg.refresh: exception!", e);
      }
      catch(InterruptedException ie)
      {
         TWGRas.debug(128L, "TWGEventActionPlanCfg.refresh: exception!", ie);
      }
   }

   /**----------------------------------------------------------------------
   * FNAME: prebuildView();
   *
   * DESCR: Build all the surrounding view scaffolding from the saved
   *        user preferences.
   *
   *----------------------------------------------------------------------
   */
   private void prebuildView()
   {
      // Preferences live in the EventActionPlanCfg group. On a first run the group is empty, so
      // every lookup below falls back to its default.
      taskPreferences = taskFrame.getTaskActivator().getMainConsole().loadUserPreferences("EventActionPlanCfg");
      if (taskPreferences == null)
          taskPreferences = new UFPrefGroup("EventActionPlanCfg");

      // A missing layout preference selects the three-way layout.
      UFBooleanPreference boolpref=(UFBooleanPreference) taskPreferences.getPreference("EventmgrHSplitLayout");
      if (boolpref!=null)
         triSplitPref = boolpref.getPref();
      else
         triSplitPref = true;

      // Split positions are stored as Float fractions of the splitter size.
      UFPreference pref = taskPreferences.getPreference("EventmgrSplit1");
      if (pref != null)
         hSplitBar1Pos = ((Float)pref.getPref("")).floatValue();
      else
         hSplitBar1Pos = 0.33f;

      pref = taskPreferences.getPreference("EventmgrSplit2");
      if (pref != null)
         hSplitBar2Pos = ((Float)pref.getPref("")).floatValue();
      else
         hSplitBar2Pos = 0.70f;

      // Guards against stored positions that would cross. For example, 0.8 and 0.6 are both reset
      // to 0.33 and 0.70; equal values are reset too.
      if (hSplitBar1Pos>=hSplitBar2Pos)
      {
         hSplitBar1Pos = 0.33f;
         hSplitBar2Pos = 0.70f;
      }

      // The two stacked-layout positions are not cross-checked, because they belong to different
      // splitters.
      pref = taskPreferences.getPreference("EventmgrSplitB1");
      if (pref != null)
         vSplitBar1Pos = ((Float)pref.getPref("")).floatValue();
      else
         vSplitBar1Pos = 0.5f;

      pref = taskPreferences.getPreference("EventmgrSplitB2");
      if (pref != null)
         vSplitBar2Pos = ((Float)pref.getPref("")).floatValue();
      else
         vSplitBar2Pos = 0.5f;

      // put them all in a BorderPanel
      leftpanel = new JPanel(new BorderLayout());
      // Each tree fills the CENTER of its own panel; buildView later adds a title label at NORTH.
      leftpanel.add(plantree, BorderLayout.CENTER);

      centerpanel = new JPanel(new BorderLayout());
      centerpanel.add(filtertree, BorderLayout.CENTER);

      rightpanel = new JPanel(new BorderLayout());
      rightpanel.add(actiontree, BorderLayout.CENTER);

      // fill the splitter with the three panels
      fillSplitter();
   }

   /**----------------------------------------------------------------------
   * FNAME: fillSplitter();
   *
   * DESCR: Build all the splitters, either horizontal or vertical
   *----------------------------------------------------------------------
   */
   private void fillSplitter()
   {
      // Creates new splitter objects on every call and moves the existing panels into them. A
      // layout switch must therefore copy the old positions into the fields first.
      if (triSplitPref)
      {
         // Side-by-side layout: plans WEST, filters CENTER, actions EAST.
         triSplitter = new TWGTriSplitPane();
         triSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
         triSplitter.add(leftpanel, BorderLayout.WEST);
         triSplitter.add(centerpanel, BorderLayout.CENTER);
         triSplitter.add(rightpanel, BorderLayout.EAST);
         // The positions come from the fields, which hold defaults, loaded preferences, or the
         // values saved at the last layout switch.
         triSplitter.setSplitBar1Position(hSplitBar1Pos);
         triSplitter.setSplitBar2Position(hSplitBar2Pos);
      }
      else // VERTICAL
      {
         // Stacked layout: the plan panel sits left of bigSplitter and the inner splitter sits on
         // its right.
         bigSplitter = new TWGSplitPane();
         bigSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
         // The inner splitter uses a different constructor argument and receives its panels at
         // NORTH and SOUTH, putting filters above actions.
         lilSplitter = new TWGSplitPane(1);
         lilSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));

         bigSplitter.add(leftpanel, BorderLayout.WEST);
         bigSplitter.add(lilSplitter, BorderLayout.EAST);

         lilSplitter.add(centerpanel, BorderLayout.NORTH);
         lilSplitter.add(rightpanel, BorderLayout.SOUTH);

         // Applied after the panels are added, using the saved fractions.
         bigSplitter.setSplitBarPosition(vSplitBar1Pos);
         lilSplitter.setSplitBarPosition(vSplitBar2Pos);
      }
   }

    // ------------------------------------------------------------------------
    // Class data
    // ------------------------------------------------------------------------
    private static Dimension actionlogDim = null;

    /**
     * Static, so the action log window's size and position are shared by all panels.
     * saveActionLogSizeAndPosition updates them and cleanup stores them as preferences.
     */
    private static Point actionlogPos = null;

    /** The name of the resource bundle containing localized messages */
    private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    /** The resource bundle object containing localized messages */
    private ResourceBundle generalResources = null;

    /** The string message to use a template for menu item accessible descriptions */
    private String accessibleDescTemplate = null;	

	// menu bar components (menu items, etc.)
	private JMenu fileMenu, editMenu, viewmenu, helpMenu, newMenu;

	/**
	 * Both buttons are built in buildView; refreshButton also receives the frame's initial focus.
	 */
	private UFToolBarButton refreshButton, eapWizardButton;

    // Containers
    private JPanel barpanel;

    /**
     * Flow panel that holds the toolbar under the menu bar.
     */
    private JPanel toolbarPanel;

	/**
	 * Built in buildView and emptied menu by menu in cleanup.
	 */
	private JMenuBar menubar;

	/**
	 * Not floatable; holds the wizard, refresh and delete buttons.
	 */
	private UFToolbar toolbar;

	/**
	 * Kept so cleanup can detach the filter tree listener from each New filter item.
	 */
	private Vector newFilterMenuItems = null;

	/**
	 * One button group. The item with the EventmgrVertical label sends HorizontalSplit, which
	 * selects the three-way layout.
	 */
	private JRadioButtonMenuItem hSplitMenuItem, vSplitMenuItem;

	/**
	 * Tree titles. Index i matches treeViews[i], which windowAttributesChanged relies on.
	 */
	private ImageLabel imageLabels[];

	// menu items
	private JMenuItem deleteMenuItem, newPlanMenuItem, newDistPlanMenuItem,
 	closemenuitem, refreshmenuitem, hContents, helpIndexMenuItem, showsysvarmenuitem,
	importMenuItem,  exportMenuItem, eapWizardMenuItem, exportHTMLMenuItem, exportXMLMenuItem;

	/**
	 * Stays null when no export form is supported. Otherwise it starts disabled and is enabled
	 * only while a plan is selected.
	 */
	private JMenu exportMenu = null;  // export sub menu

	/**
	 * The three trees in the order plans, filters, actions, matching imageLabels.
	 */
	private MyUFTreeListView[] treeViews;

	//whether the GUI build method has been called
	private boolean panelBuilt = false;

	/**
	 * buildView adds one and each completed reply round in commandReturned adds one. panelBuilt
	 * turns true when the count reaches exactly 2.
	 */
	private int panelBuiltIndex = 0;

	/**
	 * Lets commandReturned know the widgets exist before it enables them.
	 */
	private boolean buildViewComplete = false;

	
 /**
   * Builds the menu bar, the toolbar and the three tree panels of the view
   *
   */	
    public void buildView() {

		// initialize the resource bundle for localized messages
		generalResources = ResourceBundle.getBundle(
			TWGEventActionPlanCfg.generalResourcesBundleName, Locale.getDefault());
		// A reused one-argument array for MessageFormat. Each use overwrites slot 0 with the
		// current item's text before formatting.
		String[] tmparray = new String[1];
		// The template that turns a menu's text into its accessible description. TreeListener's
		// popups use it too, so buildView must run before any popup is shown.
		this.accessibleDescTemplate = NLSUtilities.getNLSString(TWGEventActionPlanCfg.generalResourcesBundleName, 
																this.generalResources,
																"MenuAccessibleDesc");
	    // taskPreferences is already set here, because the constructor's first refresh ran
	    // prebuildView.
	    UFPreference pref = taskPreferences.getPreference("EventmgrActionLogSize");
	    if (pref != null)	{
			// Stored as a Dimension. If it was never saved it stays null, and the action log view
			// then supplies its own size.
			actionlogDim = (Dimension) pref.getPref("");
	    }
	    pref = taskPreferences.getPreference("EventmgrActionLogPos");
	    if (pref != null) {
			// Stays null if never saved; the log window then keeps its default location.
			actionlogPos = (Point) pref.getPref("");
	    }
		setLayout(new BorderLayout());

		// add the menu bar stuff
		menubar = new JMenuBar();

		// add the file menu stuff
		fileMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuFile")));
		// Each menu's accessible description is the template filled with that menu's own text.
		tmparray[0] = this.fileMenu.getText();
		fileMenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));

		// add the menu items for the file menu
		newMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrNew"));
		tmparray[0] = this.newMenu.getText();
		newMenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		// The File > New wizard item sends EAPWizard_NEW to the plan tree listener, which launches
		// the wizard without a plan.
		eapWizardMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EAPWizard"));
		tmparray[0] = this.eapWizardMenuItem.getText();
		eapWizardMenuItem.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		// Must equal the literal that TreeListener.actionPerformed compares against.
		eapWizardMenuItem.setActionCommand("EAPWizard_NEW");
		eapWizardMenuItem.addActionListener(this.planTreeListener);
		newMenu.add(this.eapWizardMenuItem);
		fileMenu.add(newMenu);
		
		newPlanMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan"));
		newPlanMenuItem.getAccessibleContext()
					   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlanMenuItemAccessibleDesc")); 
		// Routed to planTreeListener, which opens the PlanName prompt for a non-distributed plan.
		newPlanMenuItem.setActionCommand("PlanCreate");
		newPlanMenuItem.addActionListener(planTreeListener);
		newMenu.add(newPlanMenuItem);
		eventPlanProps = TWGEventGUIServiceNode.getEventFilterProperties();		
		// Distributed plan creation is offered only when the service reports support.
		if (TWGEventGUIServiceNode.supportDistPlans()) {
			newDistPlanMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") 
											  + " " + TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan"));
			newDistPlanMenuItem.getAccessibleContext()
							   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDistEventActionPlanMenuItemAccessibleDesc")); 			
			// The plan tree listener creates a distributed plan from this command.
			newDistPlanMenuItem.setActionCommand("DistPlanCreate");
			newDistPlanMenuItem.addActionListener(planTreeListener);
			newMenu.add(newDistPlanMenuItem);
		}
		JMenuItem mi = null;
		newFilterMenuItems = new Vector();
    	// A separator divides the plan and wizard items from the per-class New filter items.
    	newMenu.add(new JSeparator());	


		// one "new" menu item per filter type
		eventFilterProps = TWGEventGUIServiceNode.getEventFilterProperties();
		// Builds one item per filter class. The command is FilterCreate followed by the class
		// name, and TreeListener finds the matching properties by endsWith on that name.
		for(int i = 0; i < eventFilterProps.length; i++) {
			mi = new JMenuItem(eventFilterProps[i].getTitle());
			tmparray[0] = mi.getText();
			mi.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrNewFilterMenuItemAccessibleDesc"), tmparray));
			mi.setActionCommand(new StringBuffer("FilterCreate")
								.append(eventFilterProps[i].getClassName()).toString());

			// Routed to the filter tree listener and remembered in newFilterMenuItems for cleanup.
			mi.addActionListener(filterTreeListener);
		    this.newMenu.add(mi);
		    this.newFilterMenuItems.addElement(mi);
	    }
		// check to see if system supports import/export
		if (TWGEventGUIServiceNode.supportsFunction(0)) {
			// The import submenu exists only when supportsFunction(0) holds; its single item sends
			// Import to this panel.
			JMenu importMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrImport"));
			tmparray[0] = importMenu.getText();
			importMenu.getAccessibleContext().setAccessibleDescription(
		    	MessageFormat.format(this.accessibleDescTemplate, tmparray));
			fileMenu.add(importMenu);
			importMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
			importMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrImportArchiveAccessibleDesc"));
			importMenuItem.setActionCommand("Import");
			// Registered through addSelfAsActionListener so removeAllActionListeners can detach it
			// in cleanup.
			addSelfAsActionListener(importMenuItem);
			importMenu.add(importMenuItem);
		}

		// Reset before deciding, so the field is null whenever none of the export conditions hold.
		exportMenu = null;
		if (TWGEventGUIServiceNode.supportsFunction(0) ||
			TWGEventSupport.isFunctionSupported(168428303)       ||
			TWGEventSupport.isFunctionSupported(168428304)){
			// The export submenu starts disabled. Selection events in the plan tree enable it only
			// while a plan is selected.
			exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
			tmparray[0] = exportMenu.getText();
			exportMenu.getAccessibleContext().setAccessibleDescription(
		    	MessageFormat.format(this.accessibleDescTemplate, tmparray));
			exportMenu.setEnabled(false);
			fileMenu.add(exportMenu);
			fileMenu.addSeparator();				
		}

		// exportMenu was created above under a condition that includes this one, so it is non-null
		// here.
		if (TWGEventGUIServiceNode.supportsFunction(0)) {
			// The archive export item sends Export, handled by exportEAPs.
			exportMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
			exportMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExportArchiveAccessibleDesc"));
			exportMenuItem.setActionCommand("Export");
			addSelfAsActionListener(exportMenuItem);
			exportMenu.add(exportMenuItem);
		}

		if (TWGEventSupport.isCommandSupported(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_HTML)) {
			// create an Export as HTML menu item
			exportHTMLMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDoc"));
			exportHTMLMenuItem.getAccessibleContext().setAccessibleDescription(
							   TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDocAccessibleDesc"));
			// Handled by exportHTML on this panel.
			exportHTMLMenuItem.setActionCommand("ExportHTML");
			addSelfAsActionListener(exportHTMLMenuItem);
			exportMenu.add(exportHTMLMenuItem);
		}
		if (TWGEventSupport.isCommandSupported(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_XML)) {
			// create an Export as XML menu item
			exportXMLMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDoc"));
			exportXMLMenuItem.getAccessibleContext().setAccessibleDescription(
							   TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDocAccessibleDesc"));
			// Handled by exportXML on this panel.
			exportXMLMenuItem.setActionCommand("ExportXML");
			addSelfAsActionListener(exportXMLMenuItem);
			exportMenu.add(exportXMLMenuItem);
		}

		// create a close menu item
		closemenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrClose"));
		closemenuitem.getAccessibleContext().setAccessibleDescription(
		    NLSUtilities.getNLSString(TWGEventActionPlanCfg.generalResourcesBundleName,
		                              this.generalResources,
		                              "CloseMenuItemAccessibleDesc"));
		// Close calls taskFrame.consoleCancel from actionPerformed.
		closemenuitem.setActionCommand("Close");
		addSelfAsActionListener(closemenuitem);
		fileMenu.add(closemenuitem);

		// create edit menu
		editMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuEdit")));
		// The Edit menu holds the wizard-edit item and Delete.
		tmparray[0] = this.editMenu.getText();
		editMenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		
		// create start EAPwizard menu item for edit
		eapWizardMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit"));
		// The field now holds the Edit-menu wizard item; popups later read its text for accessible
		// descriptions.
		tmparray[0] = this.eapWizardMenuItem.getText();
		eapWizardMenuItem.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		// EAPWizard edits the selected plan. actionPerformed acts on it only when the source is
		// not a toolbar button.
		eapWizardMenuItem.setActionCommand("EAPWizard");
		addSelfAsActionListener(eapWizardMenuItem);
		editMenu.add(eapWizardMenuItem);
				
		// create delete menu item for edit
		deleteMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
		// Starts disabled. disableOrEnableDelete turns it on together with the toolbar button when
		// the selection holds something deletable.
		deleteMenuItem.getAccessibleContext()
					  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc"));
		deleteMenuItem.setEnabled(false);
		// DeleteAction runs the plan, filter and action delete paths in turn.
		deleteMenuItem.setActionCommand("DeleteAction");
		addSelfAsActionListener(deleteMenuItem);
		editMenu.add(deleteMenuItem);


		// create view menu
		viewmenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuView")));
		// The View menu holds Refresh, system variables and the two layout radio items.
		tmparray[0] = this.viewmenu.getText();
		viewmenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		refreshmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrRefresh"));
		refreshmenuitem.getAccessibleContext()
					   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrRefreshAccessibleDesc"));	
		// Same command as the toolbar refresh button; both call refresh.
		refreshmenuitem.setActionCommand("Refresh");
		addSelfAsActionListener(refreshmenuitem);
		viewmenu.add(refreshmenuitem);
		// create a SystemVar / action list menu item
		
		showsysvarmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrShowSysVars"));
		// Opens TWGViewSysVarsDialog on the local service node.
		showsysvarmenuitem.getAccessibleContext()
						  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrShowSysVarsMenuItemAccessibleDesc"));

		showsysvarmenuitem.setActionCommand("ShowSysVars");
		addSelfAsActionListener(showsysvarmenuitem);
        // gray out on servers older than version 211000000
        if(TWGConVersion.getServerVersion() < 211000000) {
        	// On servers below that version number the item stays visible but cannot be chosen.
        	showsysvarmenuitem.setEnabled(false);
        }    
		viewmenu.add(showsysvarmenuitem);
		viewmenu.add(new JSeparator());
		// The group makes the two layout items mutually exclusive; their initial states mirror
		// triSplitPref.
		ButtonGroup splitgroup = new ButtonGroup();
		hSplitMenuItem = new JRadioButtonMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrVertical"));
		hSplitMenuItem.getAccessibleContext()
					  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrVerticalAccessibleDesc"));	
    	// Handled in actionPerformed, which rebuilds the splitters only if the layout actually
    	// changes.
    	hSplitMenuItem.setActionCommand("HorizontalSplit");
	    addSelfAsActionListener(hSplitMenuItem);
	    this.hSplitMenuItem.setSelected(triSplitPref);
	    viewmenu.add(hSplitMenuItem);
	    splitgroup.add(this.hSplitMenuItem);
	    vSplitMenuItem = new JRadioButtonMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHorizontal"));
		vSplitMenuItem.getAccessibleContext()
					  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrHorizontalAccessibleDesc"));	    
	    this.vSplitMenuItem.setActionCommand("VerticalSplit");
	    addSelfAsActionListener(this.vSplitMenuItem);
	    vSplitMenuItem.setSelected(!triSplitPref);
	    viewmenu.add(this.vSplitMenuItem);
	    splitgroup.add(this.vSplitMenuItem);


		// create help menu
		helpMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp")));
		tmparray[0] = helpMenu.getText();
		helpMenu.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(this.accessibleDescTemplate, tmparray));
		// The help contents item is registered with a help ID, and cleanup removes that
		// registration.
		hContents = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"));
		tmparray[0] = hContents.getText();
		hContents.getAccessibleContext().setAccessibleDescription(
		    MessageFormat.format(NLSUtilities.getNLSString(TWGEventActionPlanCfg.generalResourcesBundleName,
		                                                   this.generalResources,
		                                                    "HelpContentMenuAccessibleDesc"), tmparray));
		helpMenu.add(hContents);
		
		//Add help to the menu item
		taskFrame.getHelpContext().addHelp(hContents,
		    			"TWGEventmgrEAPBuilder");
		
		// The help index item is tied to the global index help ID and unregistered in cleanup.
		helpIndexMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
		helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(
		    NLSUtilities.getNLSString(TWGEventActionPlanCfg.generalResourcesBundleName,
		                              this.generalResources,
		                              "HelpIndexAccessibleDesc"));
		helpMenu.add(helpIndexMenuItem);
		
		// attach to global help
		taskFrame.getHelpContext().addHelp(helpIndexMenuItem,
		    			"Director.index");
		// add help for the panel
		taskFrame.getHelpContext().addHelp(this,
				"TWGEventmgrEAPBuilder");
				
		// add the toolbar
		toolbar = new UFToolbar();																	
		// A fixed toolbar; the buttons' action commands match the menu items'.
		toolbar.setFloatable(false);																
		// start EAPwizard toolbar button
		ImageIcon eapWizIcon = new ImageIcon(UFImageLoader.getImage(
		"/com/syrerio/twg/alertmgr/images/EAPwizToolbar.gif"));
		// This button is wired with addActionListener directly, so removeAllActionListeners does
		// not detach it.
		eapWizardButton = new UFToolBarButton(eapWizIcon);
		// EAPWizard_NEW from a UFToolBarButton is the case that actionPerformed launches itself.
		eapWizardButton.setActionCommand("EAPWizard_NEW"); 
		eapWizardButton.addActionListener(this);
		eapWizardButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EAPWizard"));
		eapWizardButton.getAccessibleContext()
					   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EAPWizard"));
		toolbar.add(eapWizardButton);

		// add the refresh button
		refreshButton = new UFToolBarButton(TWGImages.getRefreshToolbar24Icon());
		// Same command as the View menu's Refresh item.
		refreshButton.setActionCommand("Refresh");
		addSelfAsActionListener(refreshButton);
		refreshButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrConsoleTipButtonRefresh"));
		refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
		refreshButton.getAccessibleContext()
					 .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrConsoleButtonRefreshAccessibleDesc"));
		toolbar.add(refreshButton);
		
		// add the delete button
		deleteButton = new UFToolBarButton(TWGImages.getDeleteToolbar24Icon());
		// Starts disabled, matching deleteMenuItem.
		deleteButton.setEnabled(false);
		addSelfAsActionListener(deleteButton);
		// Set after the listener is added; the command is read only when the button is pressed.
		deleteButton.setActionCommand("DeleteAction");
		deleteButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrCfgTipButtonDelete"));
		deleteButton.setRolloverIcon(TWGImages.getDeleteToolbarRollover24Icon()); 
		deleteButton.getAccessibleContext()
					.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrConsoleButtonDeleteAccessibleDesc"));
		toolbar.add(deleteButton);

		//set up panel for toolbar usage
		toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		// Left and top alignment keep the toolbar flush under the menu bar.
		toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		toolbarPanel.add(toolbar);
		
		//create some panels for panel layout
		barpanel = new JPanel(new BorderLayout());
		// The menu bar goes on top and the toolbar below it; the pair is added at NORTH of this
		// panel.
		barpanel.add(menubar, BorderLayout.NORTH);
		barpanel.add(toolbarPanel, BorderLayout.SOUTH);
		
		// Alignment only matters if a parent uses BoxLayout; the panels themselves use
		// BorderLayout.
		leftpanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		leftpanel.setAlignmentY(Component.TOP_ALIGNMENT);

		// A title label goes at NORTH of each tree panel, with the tree already at CENTER.
		ImageLabel leftlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlans"));
		leftlabel.getAccessibleContext()
				 .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlansAccessibleDesc"));
		leftpanel.add(leftlabel, BorderLayout.NORTH);

		leftlabel.setHorizontalAlignment(SwingConstants.CENTER);
		leftlabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		leftlabel.setFont(boldFont);

		centerpanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		centerpanel.setAlignmentY(Component.TOP_ALIGNMENT);

		ImageLabel centerlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrFilters"));
		centerlabel.getAccessibleContext()
				   .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFiltersAccessibleDesc"));
		centerpanel.add(centerlabel, BorderLayout.NORTH);
		centerlabel.setHorizontalAlignment(SwingConstants.CENTER);
		centerlabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		centerlabel.setFont(boldFont);

		rightpanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		rightpanel.setAlignmentY(Component.TOP_ALIGNMENT);
		
		ImageLabel rightlabel = new ImageLabel(TWGEventGUIServiceNode.getFromBundle("EventmgrActions"));
		rightlabel.getAccessibleContext()
				  .setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrActionsAccessibleDesc"));
		rightpanel.add(rightlabel, BorderLayout.NORTH);

		rightlabel.setHorizontalAlignment(SwingConstants.CENTER);
		rightlabel.setAlignmentX(Component.CENTER_ALIGNMENT);

		rightlabel.setFont(boldFont);

		// apply the window colors to the trees and their labels
			taskFrame.getMainGUI().addWindowAttributeChangeListener(this);
		    // A fixed order: index i of treeViews and imageLabels is the same pane, which
		    // applyColors and windowAttributesChanged rely on.
		    treeViews = new MyUFTreeListView[3];
		    treeViews[0] = plantree;
		    treeViews[1] = filtertree;
		    treeViews[2] = actiontree;
		    imageLabels = new ImageLabel[3];
		    imageLabels[0] = leftlabel;
		    imageLabels[1] = centerlabel;
		    imageLabels[2] = rightlabel;

		    // Applies the current window colours once now; later changes arrive through
		    // windowAttributesChanged.
		    taskFrame.getMainGUI().getWindowAttributes().applyColors((JComponent[]) treeViews, imageLabels, null);
		// add everything to this panel
		add(barpanel, java.awt.BorderLayout.NORTH);
		// add the three-way or the two-way splitter
		if(triSplitPref) {
		  // Adds whichever splitter prebuildView built according to the saved layout preference.
		  add(triSplitter, BorderLayout.CENTER);
		} else {
		  add(bigSplitter, BorderLayout.CENTER);
		}
		// If the initial replies came back before the view existed, commandReturned could not
		// enable the widgets, so it is done here.
		if (allCmdsBack == true) {
			enableUIs(true);
		}
		// Tells commandReturned that later rounds may enable the widgets.
		buildViewComplete = true;
		// buildView supplies one of the two increments needed for panelBuilt. verifyOnClose
		// refuses to close until both the view and a reply round have been counted.
		panelBuiltIndex++;
		if ( panelBuiltIndex == 2) {
			panelBuilt = true;
		}
		// The refresh button receives the frame's initial focus.
		taskFrame.setInitialFocusedComponent(refreshButton);
    } // buildView

    /**
     * A scratch field shared by many tree walks. Each walk assigns it before use, and none relies
     * on an earlier value.
     */
    private Enumeration preOrderEnumeration;

    /**
     * Open import dialogs; verifyOnClose calls cleanup on each.
     */
    private Vector importdialogs = new Vector();

    /**
     * Guards consoleClosed and ioPendingCnt between the reply threads and cleanup.
     */
    private Object consoleClosingLock = new Object();

    /**
     * The number of reply handlers currently running. cleanup waits for it to reach zero before
     * dismantling anything.
     */
    private int
    ioPendingCnt = 0;

    /**
     * Once cleanup sets this, reply handlers return at once without touching the widgets.
     */
    private boolean
    consoleClosed = false;

    /**
     * State of the last action test: 0 none, 1 passed, 2 failed, 3 result shown. stopIndicator
     * shows the result, and the next tree selection resets the state to 0.
     */
    private int testAction = 0;

    /////////////////////
    // PUBLIC METHODS //
    /////////////////////

    // Command complete
    public void CommandComplete(Command cmd)
    {
        // Checked and counted under the lock, so cleanup cannot proceed between this check and the
        // handler's use of the widgets. A reply that arrives after closing is dropped.
        synchronized(consoleClosingLock) {
            if (consoleClosed) {
                cmd = null;
                return;
            } else {
                ++ioPendingCnt;
            }
        }

        // The command code selects the case. Codes without a case still reach stopIndicator and
        // the counter release below.
        int	cmd_code = (int)cmd.CommandCode();
        TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " + Long.toHexString(cmd.CommandCode()) + ", rc = " + Long.toHexString(cmd.ReturnCode()));

        switch(cmd_code)
        {
            // Plan and filter replies share a case. Each sets its flag, and the second to arrive
            // sends the parent (1) and child (2) action-handle queries, so the action tree is
            // requested once per refresh.
            case TWGEventManagerServiceNode.EVENTMGR_GET_FILTER_HANDLES :
            case TWGEventManagerServiceNode.EVENTMGR_GET_PLANS :
            {
                TWGEventGUIServiceNode.debug("GetPlan/FilterHandlesCommand complete");
                
                // The flag is set before the return code is checked, so a failed reply still
                // counts toward starting the action queries.
                if( cmd_code == TWGEventManagerServiceNode.EVENTMGR_GET_PLANS ) gotPlans = true;
                else gotFilters = true;
                // True only for the second of the two replies, so the action queries go out
                // exactly once per refresh round.
                if( gotPlans && gotFilters )
                {
                    sendGetActionHandles(1); // parent
                    sendGetActionHandles(2); // child
                }

                // A non-zero code skips filling the tree but still reaches commandReturned.
                if( cmd.ReturnCode() == 0L)
                {
                    if( cmd_code == TWGEventManagerServiceNode.EVENTMGR_GET_PLANS )
                    {
                        TWGEventGUIServiceNode.debug("GET_ALL_PLANS returned ");
                        // Each plan becomes a node under its header, with one child per event
                        // action's filter and grandchildren per action handle. This is the plan,
                        // filter, action layout the rest of the panel expects.
                        Vector plans = ( (TWGGetEventActionPlansCommand)cmd).getPlans();
                        if (plans != null){
                            TWGEventActionPlan plan = null;
                            Vector eventActions = null;
                            TWGEventAction eventAction = null;
                            Vector actions = null;
                            TWGActionHandle action = null;
                            TreeObj planNode = null;
                            TreeObj filterNode = null;
                            for( int i=0; i < plans.size(); i++ )
                            {
                                plan = (TWGEventActionPlan)plans.elementAt(i);
                                // addPlanToTree picks the header by comparing the distributed
                                // flag.
                                planNode = addPlanToTree(plan);
                                eventActions = plan.getEventActions();
                                for( int j=0; j < eventActions.size(); j++ )
                                {
                                    eventAction = (TWGEventAction)eventActions.elementAt(j);
                                    // A fresh TreeObj per occurrence, so one filter used by
                                    // several plans appears as several separate nodes.
                                    filterNode = new TreeObj(eventAction.getFilterHandle());
                                    plantree.addNode(planNode, filterNode);
                                    actions = eventAction.getActionHandles();
                                    // Each action handle of the event action goes under that
                                    // filter's node.
                                    for( int k=0; k < actions.size(); k++ )
                                    {
                                        action = (TWGActionHandle)actions.elementAt(k);
                                        plantree.addNode(filterNode, (new TreeObj(action)));
                                    }
                                }
                            }
                            // One refresh after all plans are added, rather than one per node.
                            plantree.refresh();
                        }
                    }
                    else
                    {
                        // The filter reply carries handles only; full filters are fetched on
                        // demand by sendGetFilterCommand.
                        Vector filterHandles = ( (TWGGetEventFilterHandlesCommand)cmd).getHandles();
                        if( filterHandles != null )
                        {
                            // Each handle is placed under its class header. With more than one
                            // header, a handle whose class matches none is left out.
                            for( int i=0; i < filterHandles.size(); i++ )
                                addFilterToTree( (TWGEventFilterHandle)filterHandles.elementAt(i) );
                            filtertree.refresh();
                        }
                    }
                }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

                // Called for both success and failure, so one failed query still advances the
                // reply handshake.
                commandReturned();
                break;
            } // case GET_ALL...

            // On success the filter node is removed from the filter tree, and every plan-tree node
            // with the same filter key is removed too.
            case TWGEventManagerServiceNode.EVENTMGR_DELETE_FILTER :
            {
                TWGEventGUIServiceNode.debug("DeleteFilterCommand complete");
                if(cmd.ReturnCode() == 0L)
                {
                    long key = ( (TWGDeleteEventFilterCommand)cmd).getKey();
                    DefaultMutableTreeNode n = null;
                    // Pre-order walk over the whole filter tree; the first node whose handle key
                    // matches is used.
                    preOrderEnumeration = (Enumeration)filtertree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
                        // The instanceof test skips the header nodes, which hold properties
                        // objects rather than handles.
                        if( (n.getUserObject() instanceof TWGEventFilterHandle) &&
                            (key == ( (TWGEventFilterHandle)n.getUserObject()).getKey()) )
                        {
                            ( (TWGEventFilterHandle)n.getUserObject() ).getName();

                            // Removed from its class header; the node keeps its user object for
                            // the plan-tree cleanup below.
                            filtertree.removeNode((DefaultMutableTreeNode)n.getParent(), n);
                            // reshowTree keeps the user's expanded nodes open across the refresh,
                            // for both trees.
                            reshowTree(filtertree);
                            reshowTree(plantree);
                            // Removes every plan-tree copy of this filter, then reshows the plan
                            // tree again.
                            refreshPlanTree(n.getUserObject(), true);
                            // Stops the walk after the first match; keys are unique among filter
                            // handles.
                            break;
                        }
                    }
                    // The selection may have lost its deletable items, so the delete controls are
                    // recomputed.
                    disableOrEnableDelete();
                }
                else if( cmd.ReturnCode() == TWGEventManagerServiceNode.RC_FILTER_REFERENCED )
                {
                    // The key is read back from the command's first input parameter, because this
                    // code means the filter is still used by a plan.
                    long filterkey = TWGEventManagerServiceNode.bytesToLong(cmd.InputParm(0));
                    DefaultMutableTreeNode n = null;
                    TWGEventFilterHandle f = null;
                    preOrderEnumeration = (Enumeration)filtertree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
                        if( (n.getUserObject() instanceof TWGEventFilterHandle) &&
                            (filterkey == ( (TWGEventFilterHandle)n.getUserObject()).getKey()) )
                        {
                            f = (TWGEventFilterHandle)n.getUserObject();
                            break;
                        }
                    }
                    // break leaves the switch, so stopIndicator and the counter release below
                    // still run.
                    if( f == null ) break;

                    // Asks whether to delete the filter even though plans use it, naming the
                    // filter in the message.
                    if( JOptionPane.showConfirmDialog(taskFrame,
                            TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeleteFilter1") + " " +
                                f.getName() + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeleteFilter2"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION){
                        // Resends with mode 1 after the user agrees; deleteFilter's first attempt
                        // used mode 0.
                        sendDeleteCommand(TWGEventManagerServiceNode.EVENTMGR_DELETE_FILTER, filterkey, 1 );
                        }
                }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

            // Unlike the query cases, the delete cases do not call commandReturned; the handshake
            // only covers the refresh queries.
            break;
            } // case DELETE_FILTER

            // The mask in the reply tells which query it answers: 1 for parents, anything else for
            // children.
            case TWGEventManagerServiceNode.EVENTMGR_GET_ACTION_HANDLES :
            {
                TWGEventGUIServiceNode.debug("GetActionHandlesCommand complete");
                int planUsage = ( (TWGGetActionHandlesCommand)cmd).getMask();
                // Flags are set before the return code is checked, as in the plan and filter case.
                if (planUsage == 1)
                    gotParentActions = true;
                else
                    gotChildActions = true;

                if(cmd.ReturnCode() == 0L)
                {
                    if (planUsage == 1)
                        parentActionHandles = ( (TWGGetActionHandlesCommand)cmd).getHandles();
                    else
                    {
                        // A null child list becomes empty so the build below can still run when no
                        // child actions exist. A null parent list leaves the tree unbuilt.
                        childActionHandles = ( (TWGGetActionHandlesCommand)cmd).getHandles();
                        if( childActionHandles == null)
                            childActionHandles = new Vector();
                    }

                    // True only for whichever of the two replies arrives second, so the action
                    // tree is built once.
                    if(( parentActionHandles != null ) && (childActionHandles != null))
                    {
                        TreeObj node = null;

                        for( int i=0; i < parentActionHandles.size(); i++ )
                        {
                            node = new TreeObj( (TWGActionHandle)parentActionHandles.elementAt(i) );
                            actiontree.addNode(actiontree.getRoot(), node);

                            // Children are matched to parents by getParentKey. Each match is
                            // removed and j stepped back so the next element, which now sits at j,
                            // is not skipped. For children with parent keys [7,3,7] under parent
                            // 7, j=0 matches, j returns to 0 and finds the 3, then j=1 matches the
                            // second 7.
                            for( int j=0; j < childActionHandles.size(); j++ )
                            {
                                if( ( (TWGActionHandle)parentActionHandles.elementAt(i)).getKey() ==
                                    ( (TWGActionHandle)childActionHandles.elementAt(j)).getParentKey() )
                                {
                                    actiontree.addNode(node, new TreeObj( (TWGActionHandle)childActionHandles.elementAt(j)) );
                                    childActionHandles.removeElementAt(j);
                                    j--;
                                }
                            }
                        }
                        // One refresh after the whole tree is filled.
                        actiontree.refresh();
                    }
                }
                else
                   TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg",taskFrame);

                commandReturned();
                break;
            } // case GET_ACTION_HANDLES

            // Only level-2 nodes are compared, so a parent action is never matched. On success the
            // node is removed and its plan-tree references are dropped.
            case TWGEventManagerServiceNode.EVENTMGR_DELETE_ACTION :
            {
                TWGEventGUIServiceNode.debug("DeleteActionCommand complete");
                if(cmd.ReturnCode() == 0L)
                {
                    long key = ( (TWGDeleteActionCommand)cmd).getKey();
                    DefaultMutableTreeNode n = null;
                    preOrderEnumeration = (Enumeration)actiontree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();

                        // The level test comes first, so the cast is reached only for child action
                        // nodes, which are always built with action handles.
                        if( n.getLevel() == 2 && key == ( (TWGActionHandle)n.getUserObject()).getKey() )
                        {
                            actiontree.removeNode((DefaultMutableTreeNode)n.getParent(), n);
                            reshowTree(actiontree);
                            // Removes every plan-tree copy of the action under any filter of any
                            // plan.
                            refreshPlanTree(n.getUserObject(), true);
                            break;
                        }
                    }
                    disableOrEnableDelete();
                }
                else if( cmd.ReturnCode() == TWGEventManagerServiceNode.RC_ACTION_REFERENCED )
                {
                    // Recovers the action key from the first input parameter of the refused
                    // command.
                    long actionkey = TWGEventManagerServiceNode.bytesToLong(cmd.InputParm(0));
                    DefaultMutableTreeNode n = null;
                    TWGActionHandle f = null;
                    preOrderEnumeration = (Enumeration)actiontree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();

                        if( n.getLevel() == 2 && (actionkey == ( (TWGActionHandle)n.getUserObject()).getKey()) )
                        {
                            f = (TWGActionHandle)n.getUserObject();
                            break;
                        }
                    }
                    // An action that is no longer in the tree ends the case without asking.
                    if( f == null ) break;

                    if( TWGOptionPane.showConfirmDialog(taskFrame,
                            TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeleteAction1") + " " +
                                f.getName() + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeleteAction2"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION){

                        // Resends with mode 1 after confirmation; deleteAction's first attempt
                        // used mode 0.
                        sendDeleteCommand(TWGEventManagerServiceNode.EVENTMGR_DELETE_ACTION, actionkey, 1);
                    }
                }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

            break;
            } // case DELETE_ACTION

            // Records the outcome in testAction instead of opening a dialog; stopIndicator, which
            // runs right after the switch, turns it into a status line.
            case TWGEventManagerServiceNode.EVENTMGR_TEST_ACTION :
            {
                TWGEventGUIServiceNode.debug("TestActionCommand complete " + cmd.ReturnCode());
                // 1 marks a passed test, and RC_REQUEST_FAILED gives 2. Other codes go to the
                // shared error handler and leave testAction unchanged.
                if(cmd.ReturnCode() == 0L)
                    testAction=1;
                else if(cmd.ReturnCode() == TWGEventManagerServiceNode.RC_REQUEST_FAILED )
                    testAction=2;
                else
                   TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg",taskFrame);
            break;
            } // case TEST_ACTION

            // A newly created plan is added under its header with its filters and actions, and the
            // header is expanded so the plan is visible.
            case TWGEventManagerServiceNode.EVENTMGR_ADD_PLAN :
            {
                TWGEventGUIServiceNode.debug("AddPlanCommand complete");
                if(cmd.ReturnCode() == 0L)
                {
                    TWGEventActionPlan newplan = ( (TWGAddEventActionPlanCommand)cmd).getPlan();
                    // A success reply without a plan is only logged, and the tree is left
                    // unchanged.
                    if( newplan == null )
                    {
                        TWGRas.debug(128L, "TWGEventActionPlanCfg.CommandComplete: Plan not added");
                        break;
                    }

                    // The same per-plan build as the initial plan reply, for one plan.
                    TreeObj planNode = addPlanToTree(newplan);
                    Vector eventActions = newplan.getEventActions();
                    TWGEventAction eventAction = null;
                    Vector actions = null;
                    TWGActionHandle action = null;
                    TreeObj filterNode = null;

                    for( int j=0; j < eventActions.size(); j++ )
                    {
                        eventAction = (TWGEventAction)eventActions.elementAt(j);
                        filterNode = new TreeObj(eventAction.getFilterHandle());
                        plantree.addNode(planNode, filterNode);
                        actions = eventAction.getActionHandles();
                        for( int k=0; k < actions.size(); k++ )
                        {
                            action = (TWGActionHandle)actions.elementAt(k);
                            plantree.addNode(filterNode, (new TreeObj(action)));
                        }
                    }

                    plantree.refresh();
                    // Expands the header, not the plan, so the new plan shows collapsed among its
                    // siblings.
                    plantree.getTree().expandPath( new TreePath( ( (DefaultMutableTreeNode)planNode.getParent()).getPath() ) );
                    break;
                }
                else if( cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_NAME )
                {
                    // Duplicate names are reported to the user; nothing is added.
                    TWGOptionPane.showMessageDialog(taskFrame,
                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicatePlanAdd"),
                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
                }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

            break;
            } // case ADD_PLAN

            // On success only the plan node itself is removed. Filter and action nodes exist only
            // beneath it, so they go with it.
            case TWGEventManagerServiceNode.EVENTMGR_DELETE_PLAN :
            {
                TWGEventGUIServiceNode.debug("DeletePlanCommand complete");
                if(cmd.ReturnCode() == 0L)
                {
                    long key = ( (TWGDeleteEventActionPlanCommand)cmd).getKey();
                    DefaultMutableTreeNode n = null;
                    preOrderEnumeration = (Enumeration)plantree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();
                        // Matches TWGEventActionPlanHandle user objects, which include the plan
                        // objects stored by addPlanToTree.
                        if( (n.getUserObject() instanceof TWGEventActionPlanHandle) &&
                            (key == ( (TWGEventActionPlanHandle)n.getUserObject()).getKey()) )
                        {
                            ( (TWGEventActionPlanHandle)n.getUserObject() ).getName();
                            int[] pos = new int[1];
                            Object[] obj = new Object[1];

                            pos[0] = n.getRoot().getIndex(n);
                            obj[0] = n;
                            // Removes the plan from its header, then reshows the plan tree with
                            // its expansion kept.
                            plantree.removeNode((DefaultMutableTreeNode)n.getParent(), n);
                            reshowTree(plantree);
                            break;
                        }
                    }
                    disableOrEnableDelete();
                }
                else if( cmd.ReturnCode() == TWGEventManagerServiceNode.RC_PLAN_REFERENCED )
                {
                    // The plan is still referenced; its key comes from the first input parameter
                    // of the refused command.
                    long plankey = TWGEventManagerServiceNode.bytesToLong(cmd.InputParm(0));
                    DefaultMutableTreeNode n = null;
                    TWGEventActionPlanHandle f = null;
                    preOrderEnumeration = (Enumeration)plantree.getRoot().preorderEnumeration();

                    while( preOrderEnumeration.hasMoreElements() )
                    {
                        n = (DefaultMutableTreeNode)preOrderEnumeration.nextElement();

                        if( (n.getUserObject() instanceof TWGEventActionPlanHandle) &&
                            (plankey == ( (TWGEventActionPlanHandle)n.getUserObject()).getKey()) )
                        {
                            f = (TWGEventActionPlanHandle)n.getUserObject();
                            break;
                        }
                    }
                    if( f == null ) break;

                    // The prompt names the plan and asks whether to delete it anyway.
                    if( TWGOptionPane.showConfirmDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeletePlan1") + " " +
                                    f.getName() + " " + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDeletePlan2"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION){

                        // A confirmed resend uses mode 1, like the filter and action deletes.
                        sendDeleteCommand(TWGEventManagerServiceNode.EVENTMGR_DELETE_PLAN, plankey, 1 );
                        }
                    }
                else
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);

            break;
            } // case DELETE_PLAN

            // RC_FILE_EXISTS offers an overwrite retry, and other failures go to the shared
            // handler.
            case TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS:
            {
                TWGEventGUIServiceNode.debug("ExportCommand complete");
                if (cmd.ReturnCode() == 0L)
                {
                    // For a local write the server returns the file contents, and this client
                    // writes them to the named path. A write failure is shown to the user, and
                    // the success message below is then skipped.
                    if ( ((TWGExportEventActionPlanCommand)cmd).isThisLocalWrite() ) {
                        // Nothing is written for a null or empty body, and the success message
                        // still appears.
                        byte[] bytes = ( (TWGExportEventActionPlanCommand)cmd).getFile();
                        if (bytes != null && bytes.length > 0) {
                            BufferedOutputStream fos = null;
                            try {
                                // FileOutputStream replaces any existing file at that path.
                                fos = new BufferedOutputStream
                                            (new FileOutputStream( ((TWGExportEventActionPlanCommand)cmd).getFileName() ));
                                fos.write(bytes);
                                fos.close();
                            } catch (FileNotFoundException e) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                                TWGOptionPane.showMessageDialog(taskFrame, e.toString(),
                                    TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
                                break;
                            } catch (IOException e) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                                TWGOptionPane.showMessageDialog(taskFrame, e.toString(),
                                    TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
                                break;
                            }
                        }
                    }
                    TWGOptionPane.showMessageDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfoExportSuccess"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfo"), JOptionPane.INFORMATION_MESSAGE);
                }
                else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_FILE_EXISTS)
                {
                    // If the user agrees, the export is retried as a new command built from the
                    // original file name and plan keys.
                    if (TWGOptionPane.showConfirmDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarningExportPlan"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
                    {
                        try {
                            TWGExportEventActionPlanCommand cmd2 = new TWGExportEventActionPlanCommand(
                                    ((TWGExportEventActionPlanCommand)cmd).getFileName(),
                                    ((TWGExportEventActionPlanCommand)cmd).getPlanKeys()
                                    );
                            // The retry reports back here, so a second existing-file answer would
                            // ask again.
                            cmd2.setCommandCompleteListener(this);
                            cmd2.SetDestinationAddress(dest_addr);
                            startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExportingPlans"));
                            conn.SendAsynchCommand(cmd2);
                            TWGEventGUIServiceNode.debug("sending ExportEAP command");
                        } catch (ServiceNodeException e) {
                            TWGRas.debug(128L, "TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                        } catch (InterruptedException e) {
                            TWGRas.debug(128L, "TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                        }
                    }
                } else {
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);
                }
            break;
            } // case EXPORT_PLAN

            // Imports run in two passes on one command type. A first-pass reply opens an import
            // dialog for the user to continue, and a successful second pass reloads the panel.
            case TWGEventManagerServiceNode.EVENTMGR_IMPORT_PLANS:
            {
                TWGEventGUIServiceNode.debug("ImportCommand " +
                        ((((TWGImportEventActionPlanCommand)cmd).isFirstPass())? "(1st pass)" : "(2nd pass)") + " complete");
                // The command itself records which pass this reply belongs to.
                if ( ((TWGImportEventActionPlanCommand)cmd).isFirstPass() ) {
                    if(cmd.ReturnCode() == 0L)
                    {
                        // A successful first pass that finds no plans ends without any message.
                        if ( ((TWGImportEventActionPlanCommand)cmd).getNumPlans() > 0 ) {
                            TWGImportDialog importDialog = new TWGImportDialog(taskFrame, this, (TWGImportEventActionPlanCommand)cmd);
                            // Kept so verifyOnClose can clean the dialog up if the panel closes
                            // first.
                            importdialogs.addElement(importDialog);
                            importDialog.setVisible(true);
                        }
                    }
                    else
                    {
                        // An invalid file gets its own message, and then the shared handler also
                        // runs.
                        if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_IMPORT_FILE) {
                            TWGOptionPane.showMessageDialog(taskFrame,
                                TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidPlanFile"),
                                TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
                        }
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);
                    }
                } else {
                    if(cmd.ReturnCode() == 0L)
                    {
                        // Reloads all three trees instead of inserting the imported items one by
                        // one.
                        refresh();
                    }
                    else
                    {
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);
                    }
                }
            break;
            } // case IMPORT_PLANS

            // For a local write the returned bytes are saved to the chosen file. Write failures
            // here are only logged, and the success message still shows.
            case TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_HTML:
            {
                TWGEventGUIServiceNode.debug("ExportPlansHTML Command complete");
                if (cmd.ReturnCode() == 0L) {
                    // When the server writes the file itself, no bytes are handled here.
                    if ( ((TWGGetEAPInHTMLFormatCmd)cmd).isThisLocalWrite() ) {
                        byte[] bytes = ( (TWGGetEAPInHTMLFormatCmd)cmd).getFile();
                        if (bytes != null && bytes.length > 0) {
                            BufferedOutputStream fos = null;
                            try {
                                fos = new BufferedOutputStream
                                            (new FileOutputStream( ((TWGGetEAPInHTMLFormatCmd)cmd).getFileName() ));
                                fos.write(bytes);
                                fos.close();
                            } catch (FileNotFoundException e) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                            } catch (IOException e) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete(): exception!", e);
                            }
                        }
                    }
                    TWGOptionPane.showMessageDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfoExportSuccess"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfo"), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);;
                }

            break;
            } // case EXPORT_PLANS_HTML

            // For a local write the returned DOM document is printed to the chosen file.
            case TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_XML:
            {
                TWGEventGUIServiceNode.debug("ExportPlansXML Command complete");
                if (cmd.ReturnCode() == 0L) {
                    // The XML export writes a DOM Document, formatted using this panel's locale,
                    // instead of raw bytes. Any exception is shown to the user, and success is
                    // then not reported.
                    if ( ((TWGGetEAPInXMLFormatCmd)cmd).isThisLocalWrite() ) {
                        // A null document writes nothing, and the success message still follows.
                        Document doc = ( (TWGGetEAPInXMLFormatCmd)cmd).getDocument();
                        if ( doc != null ) {
                            try {
                                String xmlFile = ( (TWGGetEAPInXMLFormatCmd)cmd).getFileName();
                                DOMTreeBuilder db = new DOMTreeBuilder();
                                db.printDOMTreeFile(doc, xmlFile, locale);
                            } catch( Exception ex ) {
                                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.CommandComplete() IOException thrown", ex);
                                TWGOptionPane.showMessageDialog(taskFrame, ex.toString(),
                                    TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
                                break;
                            }
                    }
                    }
                    TWGOptionPane.showMessageDialog(taskFrame,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfoExportSuccess"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrInfo"), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", taskFrame);;
                }
            break;
            } // case EXPORT_PLANS_XML

        } //switch

        // Runs for every reply, including cases that broke out early, balancing the startIndicator
        // done when the command was sent.
        stopIndicator();

        synchronized(consoleClosingLock) {
            // Never goes below zero. The last handler to finish after cleanup has set
            // consoleClosed wakes the waiting cleanup thread.
            ioPendingCnt = ioPendingCnt > 0 ? ioPendingCnt-1 : 0;
            if (ioPendingCnt == 0 && consoleClosed) {
                consoleClosingLock.notifyAll();
            }
    }
    }

	// Popup menu
	private JPopupMenu popup;  // Tree popup menu

    /**
     * The listener the current popup items were wired to, kept so they can be detached when the
     * popup is rebuilt or cleaned up.
     */
    private ActionListener popupListener;

    /**
     * Open filter editors; verifyOnClose lets each veto the close and then cleans it up.
     */
    private Vector eventfilterdialogs = new Vector();

    /**
     * Open action editors, handled the same way in verifyOnClose.
     */
    private Vector eventactiondialogs = new Vector();

    /**
     * Called after each reply to the initial queries. When its flags are all set it closes the
     * round: the first round only clears firsttime, because buildView does the enabling, and later
     * rounds clear busy and re-enable the built widgets.
     */
    private void commandReturned() {
		if (gotPlans && gotPlans && gotParentActions && gotChildActions) {
			if( firsttime ) {
				firsttime = false;
			} else {
		    	taskFrame.setBusy(false);
		    	if( buildViewComplete ) enableUIs(true);

			}
			// Marks the round complete, so a buildView that runs later enables the widgets itself.
			allCmdsBack = true;
			// Each completed round adds one, so panelBuilt turns true on the round that brings the
			// count to exactly 2. Later rounds push it past 2 and leave panelBuilt true.
			panelBuiltIndex++;
			if (panelBuiltIndex == 2) {
				panelBuilt = true;
			}
		}
    }

    /**
     * Returns the new plan node, or null when no header has the plan's distributed value. The
     * header cache is filled from the root's children on first use after a refresh.
     */
    private TreeObj addPlanToTree(TWGEventActionPlan plan) {
        // add plan under the parent node with the same distribution type
        TreeObj plannode = null;
        if (planParents == null) {
        	// Sized to the current headers: two with distributed support, one without.
        	planParents = new TreeObj[plantree.getRoot().getChildCount()];
        	for (int i = 0; i<plantree.getRoot().getChildCount(); i++) {
        		planParents[i] =
                    (TreeObj)plantree.getRoot().getChildAt(i);
        	}
        }
        // Stops at the first header whose isDistributed equals the plan's, so each plan is added
        // exactly once.
        for (int i = 0; i<planParents.length; i++) {
        	if (plan.isDistributed() == planParents[i].isDistributed()) {
                plannode = new TreeObj(plan);
		        plantree.addNode(planParents[i], plannode);
                break;
        	}
        }
        return plannode;
    }

    /**
     * Returns the new filter node, or null if no header fits. With a single header every handle
     * goes under it; otherwise the handle's object class name must equal the header properties'
     * class name.
     */
    private TreeObj addFilterToTree(TWGEventFilterHandle handle) {
        // add filter under the parent node for its class
        TreeObj filternode = null;

        if (filterParents == null) {
        	// Cached from the root's current children, one per filter class added by refresh.
        	filterParents = new TreeObj[filtertree.getRoot().getChildCount()];
        	for (int i = 0; i<filtertree.getRoot().getChildCount(); i++) {
        		filterParents[i] = (TreeObj)filtertree.getRoot().getChildAt(i);
        	}
        }
        String filterClassName = handle.getObjectClassName();
        for (int i = 0; i<filterParents.length; i++) {
            // The single-header test accepts any class, so one header collects every filter.
            if (filterParents.length == 1 ||
                filterClassName.equals((
                ((TWGEventManageProperties)filterParents[i].getUserObject()).getClassName()))) {
                filternode = new TreeObj(handle);
		        filtertree.addNode(filterParents[i], filternode);
                break;
            }
        }
        return filternode;
    }

// event dialogs return here
    public void processResult(TWGEventDialogEvent evt) {
        // Dispatches on the event source. PlanName results create or rename plans, filter dialogs
        // and GetFilterListener add or rename filters, and action dialogs and GetActionListener
        // add or rename actions.
        Object source = evt.getSource();
        Object result = evt.getResult();
// add or rename an action plan
        if (source instanceof PlanName) {
        	// The element order is the one built by PlanName: name, plan, Boolean distributed
        	// flag.
        	Vector results = (Vector)result;
        	String newPlanName = (String)results.elementAt(0);
        	TWGEventActionPlan oldplan = (TWGEventActionPlan)results.elementAt(1);

        	// A null plan means create. The plan is built from the name and flag and sent, and the
        	// ADD_PLAN reply puts it in the tree.
        	if (oldplan == null) { //new plan
            	TWGEventActionPlan plan = new TWGEventActionPlan(newPlanName);
            	plan.setDistributedFlag(((Boolean)results.elementAt(2)).booleanValue());
                sendAddPlan(plan);
        	} else
            	// rename an old plan
            {
                // if the plan is in the tree, rename it through a plan update
                long key = oldplan.getKey();
                // A plan already in the tree is renamed through a type-4 PlanUpdate, which fetches
                // the server's copy, renames it and replaces it.
                preOrderEnumeration=plantree.getRoot().preorderEnumeration();
                while (preOrderEnumeration.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                            preOrderEnumeration.nextElement();
                    if (node.getUserObject() instanceof TWGEventActionPlan &&
                        key == ((TWGEventActionPlan)node.getUserObject()).getKey()) {
                    	PlanUpdate x =
                            new PlanUpdate(node, newPlanName, 4);
                        planUpdates.addElement(x);
                        // Returning here leaves the add path below for plans that are not in the
                        // tree, such as the copies built for PlanClone and DistPlanClone.
                        return;
                    }
                }
                // The dialog's distributed flag is applied before sending, so a DistPlanClone copy
                // becomes a distributed plan.
                oldplan.setDistributedFlag(((Boolean)results.elementAt(2)).booleanValue());
                oldplan.setName(newPlanName);
                // Sent as a new plan with the chosen name.
                sendAddPlan(oldplan);
            }   //end else  rename an old plan
        } else
// add or modify an event filter
        if( (source instanceof TWGEventFilterDialog) ||
            (source instanceof GetFilterListener) ) {
            
            // The result is the saved filter. Its key decides whether an existing filter-tree node
            // is renamed or a new node is added.
            TWGEventFilter newFilter =(TWGEventFilter)result;

// something has changed, refresh the plan nodes that use this filter
            long key = newFilter.getKey();
// see if name changed. if it did, update it
            preOrderEnumeration=filtertree.getRoot().preorderEnumeration();
            // Walks the filter tree looking for a handle with the same key.
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                    preOrderEnumeration.nextElement();
                if (node.getUserObject() instanceof TWGEventFilterHandle &&
                    key == ((TWGEventFilterHandle)node.getUserObject()).getKey()) {
                	TWGEventFilterHandle handle = (TWGEventFilterHandle)node.getUserObject();
                    // Runs when the stored name is not the same string object as the new name. The
                    // handle, the node caption and every plan-tree copy are then renamed.
                    if (handle.getName() != newFilter.getName()) {
                        handle.setName(newFilter.getName());
                        node.setUserObject(handle);
                        ((TreeObj)node).setCaption(handle.getName());
                    	// The invalidate, validate, repaint sequence redraws the changed caption
                    	// without refreshing the model.
                    	filtertree.invalidate();
                		filtertree.validate();
                		filtertree.repaint();
                        // Passing false renames the plan-tree copies instead of removing them.
                        refreshPlanTree(node.getUserObject(), false);
                    }
                    // A matched key ends processing whether or not the name changed, so an edited
                    // filter is never added a second time.
                    return;
                }
            }
            // have a new filter, add it under its class's parent node
            TWGEventFilterHandle newEventFilterHandle = (TWGEventFilterHandle)newFilter;
            // A new filter is placed under its class header.
            TreeObj filternode = addFilterToTree(newEventFilterHandle);
            // A filter with no matching header is not shown. Otherwise its header is expanded to
            // reveal it.
            if (filternode != null) {
            	filtertree.refresh();
            	filtertree.getTree().expandPath(
                	new TreePath(
                		((DefaultMutableTreeNode)filternode.getParent()).getPath()));
            }
        }  else
// add or modify an event action
        if( (source instanceof TWGEventActionDialog) ||
            (source instanceof GetActionListener) ) {
            
            // One walk of the action tree both finds the parent node (level 1 with key equal to
            // parentKey) and detects an existing node with the same key to rename.
            TWGAction newAction =(TWGAction)result;
            long key = newAction.getKey();
            long parentkey = newAction.getParentKey();
            DefaultMutableTreeNode parentnode = null;

            preOrderEnumeration = actiontree.getRoot().preorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                        preOrderEnumeration.nextElement();
                // find the action's parent node
                if (node.getLevel() == 1 &&
                    ((TWGActionHandle)node.getUserObject()).getKey() == parentkey)
                    parentnode = node;
                // find action node and rename it
                if (node.getLevel() > 0 &&
                    key == ((TWGActionHandle)node.getUserObject()).getKey()) {
			        TWGActionHandle handle = (TWGActionHandle)node.getUserObject();
                    // Renames only when the stored name is a different string object; plan-tree
                    // copies are renamed too.
                    if (handle.getName() != newAction.getName()) {
                        handle.setName(newAction.getName());
                        node.setUserObject(handle);
                        ((TreeObj)node).setCaption(handle.getName());
			    		actiontree.invalidate();
	        			actiontree.validate();
                		actiontree.repaint();
                        refreshPlanTree(node.getUserObject(), false);
                    }
                    // Ends processing for a known key even if nothing changed.
                    return;
                }
            }
// have a new event action, add it as a child of its parent node
            if (parentnode != null) {
			    // A new action is added only when its parent node was found; otherwise nothing is
			    // shown.
			    TWGActionHandle newActionHandle = new TWGActionHandle(newAction);
			    actiontree.addNode(parentnode, new TreeObj(newActionHandle));
            	actiontree.refresh();
            	// The parent is expanded so the new child is visible.
            	actiontree.getTree().expandPath(
                  new TreePath(parentnode.getPath()));
            }
        }
    }  // end processResult event dialog

    /**
     * Tears down in order: wait for running reply handlers, close the remote service node, save
     * preferences, detach listeners and help, then dismantle splitters, trees, menus and popup.
     */
    public void cleanup() {
    	// Setting consoleClosed under the lock stops new handlers from starting. If any are
    	// running, this waits once for the last one's notify, and an interrupt ends the wait
    	// early.
    	synchronized (consoleClosingLock) {
    		consoleClosed = true;
    		if (ioPendingCnt > 0) {
   				try {
    				consoleClosingLock.wait();
				} catch (InterruptedException e) {}
			}
    	}

        try {
            // May be null if its construction failed in the constructor.
            if (remoteTaskMgrSvcNode != null)
			    remoteTaskMgrSvcNode.Close();
        } catch (ServiceNodeException e) {
            TWGEventGUIServiceNode.debug(
                "TWGEventActionPlanCfg.cleanup: exception!", e);
        }

        // Preferences are saved only if prebuildView loaded or created a group.
        if (taskPreferences != null) {
            UFBooleanPreference boolpref =
            	new UFBooleanPreference("EventmgrHSplitLayout",
           	new Boolean(triSplitPref));
            taskPreferences.addPreference(boolpref);
            // Positions are read from whichever splitters exist. After a layout switch both kinds
            // can exist, and both are saved.
            if (triSplitter != null) {
                UFPreference pref =
                	new UFPreference("EventmgrSplit1",
                	new Float(triSplitter.getSplitBar1Position()));
			    taskPreferences.addPreference(pref);
                pref =
                    new UFPreference("EventmgrSplit2",
                    new Float(triSplitter.getSplitBar2Position()));
                taskPreferences.addPreference(pref);
            }
			if (bigSplitter != null) {
                UFPreference pref =
                    new UFPreference("EventmgrSplitB1",
                    new Float(bigSplitter.getSplitBarPosition()));
                taskPreferences.addPreference(pref);
			}
			if (lilSplitter != null) {
                UFPreference pref =
                    new UFPreference("EventmgrSplitB2",
                    new Float(lilSplitter.getSplitBarPosition()));
                taskPreferences.addPreference(pref);
			}
            // The action log size and position come from the statics, which stay null if no log
            // window was shown and none was saved.
            UFPreference pref =
               	new UFPreference("EventmgrActionLogSize", actionlogDim);
            taskPreferences.addPreference(pref);
            pref = new UFPreference("EventmgrActionLogPos", actionlogPos);
            taskPreferences.addPreference(pref);
            // Written under the same group name prebuildView loads, so the next panel restores
            // this layout.
            taskFrame.getTaskActivator().getMainConsole().
            	saveUserPreferences("EventActionPlanCfg", taskPreferences);
        }
        // Stops colour updates from reaching the trees that are about to be dropped.
        taskFrame.getMainGUI().removeWindowAttributeChangeListener(this);

        // Unregisters the help for the menu items that were registered in buildView.
        if (hContents != null) {
            taskFrame.getHelpContext().removeHelp(hContents);
            hContents = null;
        }
        if (helpIndexMenuItem != null) {
            taskFrame.getHelpContext().removeHelp(helpIndexMenuItem);
            helpIndexMenuItem = null;
        }
        // Each splitter is emptied and detached from this panel before its reference is dropped.
        if (triSplitter != null) {
            triSplitter.remove(leftpanel);
            triSplitter.remove(centerpanel);
            triSplitter.remove(rightpanel);
            remove(triSplitter);
            triSplitter = null;
        }
		// bigSplitter holds leftpanel and lilSplitter, so both are detached before the splitter
		// itself.
		if( bigSplitter != null ) {
			bigSplitter.remove(leftpanel);
			bigSplitter.remove(lilSplitter);
			remove(bigSplitter);
			bigSplitter = null;
	   	}
		// The inner splitter holds the filter and action panels.
		if( lilSplitter != null ) {
			lilSplitter.remove(centerpanel);
			lilSplitter.remove(rightpanel);
			remove(lilSplitter);
			lilSplitter = null;
		}
        // Each tree is removed from its panel before the panel reference is dropped.
        if (leftpanel != null) {
            if (plantree != null) leftpanel.remove(plantree);
            leftpanel = null;
        }
        if (centerpanel != null) {
            if (filtertree != null) centerpanel.remove(filtertree);
            centerpanel = null;
        }
        if (rightpanel != null) {
            if (actiontree != null) rightpanel.remove(actiontree);
            rightpanel = null;
        }
        // Empties the tree, installs a fresh model on the bare root and detaches the listener from
        // the tree and from the New menu items that share it.
        if (plantree != null) {
            plantree.removeAllNodes(plantree.getRoot());
            planParents = null;
            plantree.setModel(
                new DefaultTreeModel(plantree.getRoot()));
            if (planTreeListener != null) {
                plantree.removeTreeListViewListener(planTreeListener);
                if (newPlanMenuItem != null)
                    newPlanMenuItem.removeActionListener( planTreeListener );
                if (newDistPlanMenuItem != null)
                    newDistPlanMenuItem.removeActionListener( planTreeListener );
            }
            planTreeListener = null;
            plantree = null;
            newPlanMenuItem = null;
            newDistPlanMenuItem = null;
        }
        // Cleared with the tree, since it is only read while building plan menus.
        eventPlanProps = null;
        if (filtertree != null) {
            filtertree.removeAllNodes(filtertree.getRoot());
            filterParents = null;
            filtertree.setModel(
            	new DefaultTreeModel(filtertree.getRoot()));
            if (filterTreeListener != null) {
                filtertree.removeTreeListViewListener(filterTreeListener);
                // The filter listener was added to every New filter item, so each is detached
                // here.
                if (newFilterMenuItems != null && newFilterMenuItems.size() > 0) {
                    for (int i = 0; i<newFilterMenuItems.size(); i++) {
                        JMenuItem mi = (JMenuItem)newFilterMenuItems.elementAt(i);
                        mi.removeActionListener(filterTreeListener);
                    }
                }
            }
            filterTreeListener = null;
            filtertree = null;
            newFilterMenuItems = null;
        }
        // Cleared last, because the popup and the FilterCreate handler read it while the panel is
        // live.
        eventFilterProps = null;
        if (actiontree != null) {
            actiontree.removeAllNodes(actiontree.getRoot());
            actiontree.setModel(
            	new DefaultTreeModel(actiontree.getRoot()));
            if (actionTreeListener != null) {
                actiontree.removeTreeListViewListener(actionTreeListener);
            }
            actionTreeListener = null;
            actiontree = null;
        }
        // Detaches this panel from every component registered through addSelfAsActionListener.
        removeAllActionListeners();
        // Emptying each menu drops its items before the menu reference is cleared.
        if( newMenu != null ) {
            newMenu.removeAll();
            newMenu = null;
        }
        if( editMenu != null ) {
            editMenu.removeAll();
            editMenu = null;
        }
        if( viewmenu != null ) {
            viewmenu.removeAll();
            viewmenu = null;
        }
        if( helpMenu != null ) {
            helpMenu.removeAll();
            helpMenu = null;
        }
	    if( exportMenu != null ) {
	        exportMenu.removeAll();
	        exportMenu = null;
	    }
        // The widget references are dropped after their listeners were removed above.
        refreshButton = null;
        deleteButton = null;
        deleteMenuItem = null;
        closemenuitem = null;
        refreshmenuitem = null;
        showsysvarmenuitem = null;
        importMenuItem = null;
        exportMenuItem = null;
        exportHTMLMenuItem = null;
		exportXMLMenuItem = null;
        hSplitMenuItem = null;
        vSplitMenuItem = null;
        imageLabels = null;
        treeViews = null;
        parentActionHandles = null;
        childActionHandles = null;
        taskPreferences = null;
        preOrderEnumeration = null;
        // The dialog lists are only emptied here; verifyOnClose is where the dialogs themselves
        // are cleaned up.
        if (eventfilterdialogs != null) {
            eventfilterdialogs.removeAllElements();
            eventfilterdialogs = null;
        }
        if (eventactiondialogs != null) {
            eventactiondialogs.removeAllElements();
            eventactiondialogs = null;
        }
        if (importdialogs != null) {
            importdialogs.removeAllElements();
            importdialogs = null;
        }
        // Drops the links back to the frame and the service nodes, so the panel no longer holds
        // them.
        planName = null;
        taskFrame = null;
        conn = null;
        remoteTaskMgrSvcNode = null;
        locale = null;
        getFilterListeners = null;
        getActionListeners = null;
        planUpdates = null;
        // Menus are removed from the end so the remaining indices stay valid.
        if (barpanel != null) {
            for (int i = menubar.getMenuCount() - 1; i >= 0; i--) {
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
        // The same detach-and-remove loop as createPopup, run from the last item down.
        if (popup != null) {
            for (int i = popup.getComponentCount()-1; i >= 0; i--) {
			    Component comp = popup.getComponent(i);
                if (comp instanceof JMenuItem) {
                    ((JMenuItem)comp).removeActionListener(popupListener);
                }
                popup.remove(i);
            }
            popup = null;
            popupListener = null;
        }
        // Lets Swing release this panel's native resources.
        removeNotify();
    }

// return true if we get to close
    public boolean verifyOnClose(
    	int cancelType) {

        // Refuses to close until the view is built and a reply round has been counted.
        if( !panelBuilt ) return false;

		// With cancelType 1, empty plans or plan filters are shown and selected. Answering Yes
		// ends the scan at once, so later empty nodes are not shown; No cancels the close.
		if( cancelType == 1 ) {
            preOrderEnumeration=plantree.getRoot().preorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                        preOrderEnumeration.nextElement();
                // if this node is empty, show it to the user and ask before closing
                if( node.getUserObject() instanceof TWGEventActionPlan ||
                    node.getUserObject() instanceof TWGEventFilterHandle ) {
                    // A plan with no filters, or a filter with no actions, counts as empty.
                    if( node.getChildCount() == 0) {
                        plantree.scrollNodeToVisible(node);
                        plantree.clearSelection();
                        TreePath path = new TreePath(node.getPath());
                        plantree.getTree().expandPath(path);
                        plantree.getTree().addSelectionPath(path);
                        if (TWGOptionPane.showConfirmDialog(taskFrame,
                	        TWGEventGUIServiceNode.getFromBundle("EventmgrWarningDangling"),
                	        TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                	        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                		    break;
                        } else
                            return false;
                    }
                }
            }
		    
	    }

        // Each open filter editor may veto the close. Editors before the veto have already been
        // cleaned up.
        if( eventfilterdialogs.size() > 0 ) {
    	    for(int i = 0; i < eventfilterdialogs.size(); i++) {
        	    TWGEventFilterGUI gui = (TWGEventFilterGUI)eventfilterdialogs.elementAt(i);
        	    if( !gui.consoleClose() ) return false;	// can't close
  	    	  gui.cleanup();
        	}
        }
        // Action editors follow the same veto-then-cleanup rule.
        if( eventactiondialogs.size() > 0 ) {
    	    for(int i = 0; i < eventactiondialogs.size(); i++) {
        	    TWGEventActionDialog eventactiondialog = (TWGEventActionDialog)eventactiondialogs.elementAt(i);
        	    if( !eventactiondialog.consoleClose() ) return false;	// can't close
	    	    eventactiondialog.cleanup();
        	}
        }
        // Import dialogs cannot veto; each is just cleaned up.
        if( importdialogs.size() > 0 ) {
    	    for(int i = 0; i < importdialogs.size(); i++) {
        	    TWGImportDialog importDialog = (TWGImportDialog)importdialogs.elementAt(i);
      	    	  importDialog.cleanup();
        	}
        }

		// True lets the frame close; cleanup is expected to follow.
		return true;

    }

  /**
   * Handles commands from the menu items and buttons registered on this panel. Commands are
   * compared by reference with literals, which matches because setActionCommand received the same
   * literals.
   */
  public void actionPerformed(ActionEvent e) {
    TWGEventGUIServiceNode.debug("ActionCmd="+e.getActionCommand());
    if (e.getActionCommand() == "Refresh")
       refresh();
    else if (e.getActionCommand() == "ShowSysVars") {
      // The system-variables dialog is given the local service node.
      TWGViewSysVarsDialog dlg = new TWGViewSysVarsDialog(taskFrame, conn);
      dlg.show();
    } else if (e.getActionCommand() == "Close")
      taskFrame.consoleCancel();
    else if (e.getActionCommand() == "EAPWizard" && !(e.getSource() instanceof UFToolBarButton))
           editPlanWithEAPWizard();
    else if(e.getActionCommand() == "EAPWizard_NEW" && e.getSource() instanceof UFToolBarButton){
       // Only the toolbar button launches the wizard here; EAPWizard_NEW from menu items is
       // handled by the plan tree listener.
       TWGTaskActivator ta = taskFrame.getTaskActivator();
       String subName="EAPWizardLauncher";
       //Set the actual Config Task and inform the Activator that we are going to launch it
       TWGConTask wizardTask = TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
       TWGSubtask wizardSubtask = wizardTask.getSubtask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
       // The fixed subtask name marks a launch without a plan, unlike the key-bearing name used by
       // editPlanWithEAPWizard.
       ta.getMainConsole().launchTask(wizardSubtask,null,null,subName);
    }
    else if (e.getActionCommand() == "DeleteAction") {
      // Delete runs against all three trees in turn. Each method acts only on its own tree's
      // selection and returns when that tree has nothing selected.
      deletePlan();
      deleteFilter();
      deleteAction();
    }
    else if (e.getActionCommand() == "Import")
      importEAPs();
    else if (e.getActionCommand() == "Export")
      exportEAPs();
    else if (e.getActionCommand() == "ExportHTML")
      exportHTML();
    else if (e.getActionCommand() == "ExportXML")
      exportXML();
    else if (e.getActionCommand() == "HorizontalSplit") {
      // Switching to three-way first saves the stacked positions, because fillSplitter builds new
      // splitters from the fields.
      if (triSplitPref==false) {
        vSplitBar1Pos = bigSplitter.getSplitBarPosition();
        vSplitBar2Pos = lilSplitter.getSplitBarPosition();
        triSplitPref = true;
        fillSplitter();
        // The old splitter is swapped out of CENTER, and the panel is relaid out and repainted.
        remove(bigSplitter);
        add(triSplitter,BorderLayout.CENTER);
        invalidate();
        validate();
        repaint();
      }
    }
    else if (e.getActionCommand() == "VerticalSplit") {
      // The reverse switch saves the three-way positions before building the stacked splitters.
      if (triSplitPref==true) {
        hSplitBar1Pos = triSplitter.getSplitBar1Position();
        hSplitBar2Pos = triSplitter.getSplitBar2Position();
        triSplitPref = false;
        fillSplitter();
        remove(triSplitter);
        add(bigSplitter,BorderLayout.CENTER);
        invalidate();
        validate();
        repaint();
      }
    }
  }

/**
 * Requires exactly one selected node that holds a plan handle; otherwise it shows a message.
 */
public void editPlanWithEAPWizard() {
          //Test if a plan is selected in the tree
          DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();
          // Nothing selected: the user is asked to pick a plan.
          if (nodes == null) {
            TWGOptionPane.showMessageDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EAPWizard.select.plan"));
            return;
          } else {
              // More than one node selected is refused, because the wizard edits one plan.
              if (nodes.length > 1) {
                  TWGOptionPane.showMessageDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit.only.one"));
                  return;
              }
            }

            long key=0;
            //Check if one of the selected items is a plan
            if(nodes[0].getUserObject() instanceof TWGEventActionPlanHandle){
                   key=((TWGEventActionPlanHandle)nodes[0].getUserObject()).getKey();
                   TWGTaskActivator ta = taskFrame.getTaskActivator();
                   // The subtask name embeds the plan key, for example ~42~EAP_WIZARD for key 42,
                   // so the wizard knows which plan to open.
                   String subName="~"+key+"~EAP_WIZARD";
                   //Set the actual Config Task and inform the Activator that we are going to launch it
                   TWGConTask wizardTask = TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
                   TWGSubtask wizardSubtask = wizardTask.getSubtask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
    	        ta.getMainConsole().launchTask(wizardSubtask,null,null,subName);

            } else {
              TWGOptionPane.showMessageDialog(taskFrame, TWGEventGUIServiceNode.getFromBundle("EAPWizard.select.plan"));
              return;
          }
  }

  /**
   * Deletes from the plan tree. Whole plans go by delete command; filters or actions inside plans
   * go by PlanUpdate, which edits the plan on the server.
   */
  private void deletePlan() {
    DefaultMutableTreeNode nodes[] = plantree.getSelectedNodes();
    if (nodes == null)
      return;
    Vector tempnodes = new Vector();
    int i;
    for (i=0; i<nodes.length; i++) {
      boolean added = false;
      if (nodes[i].getUserObject() instanceof String) {
        // plain labels are only dropped from the selection
      } else if (nodes[i].getUserObject() instanceof TWGEventActionPlan) {
         tempnodes.addElement(nodes[i]);
         added = true;
      } else if (nodes[i].getUserObject() instanceof TWGEventFilterHandle) {
        DefaultMutableTreeNode plannode;
        plannode = (DefaultMutableTreeNode)nodes[i].getParent();
        tempnodes.addElement(nodes[i]);
        added = true;
      } else if (nodes[i].getUserObject() instanceof TWGActionHandle) {
        DefaultMutableTreeNode plannode;
        plannode = (DefaultMutableTreeNode)nodes[i].getParent().getParent();
        tempnodes.addElement(nodes[i]);
        added = true;
      }
      // Header nodes and anything else not deletable are removed from the selection so the user
      // sees what will be affected.
      if (added==false) {
        TreePath path = new TreePath(nodes[i].getPath());
        plantree.getTree().removeSelectionPath(path);
      }
    }
   

    // Rebuilds the array from the kept nodes only.
    nodes = new DefaultMutableTreeNode[tempnodes.size()];
    for (i=0; i<tempnodes.size(); i++) {
      nodes[i] = (DefaultMutableTreeNode)tempnodes.elementAt(i);
    }
    
    // Confirmation is asked only when the delete-prompt attribute is set; without prompting, an
    // empty list simply sends nothing.
    if (taskFrame.getMainGUI().getGUIAttributes().isDeletePromptingSet(2)) {
      int count = nodes.length;
      // Nothing deletable was selected, so there is nothing to confirm.
      if (count == 0) return;
      String message;
      if (count == 1) {
        message = TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingle1e" )
	   + " " +TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingle2e");

      } else {
        // The count is formatted into the multi-item message, for example "3" for three nodes.
        Object[] parms = new Object[1];
        parms[0] = new Integer(count);
        message = MessageFormat.format (
                    TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteMultiItem"), parms);
      }
      if (JOptionPane.showConfirmDialog(  //ok to delete?
          taskFrame, message, TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"),
          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        return;
    }
    // Buckets the nodes by kind; plans are recognised here through TWGEventActionPlanHandle.
    Vector action2Node = new Vector();
    Vector filter2Node = new Vector();
    Vector plan2Node = new Vector();

    for (i=0; i<nodes.length; i++) {
      if (nodes[i].getUserObject() instanceof TWGEventActionPlanHandle)
        plan2Node.addElement(nodes[i]);
      else if (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
        filter2Node.addElement(nodes[i]);
      else if (nodes[i].getUserObject() instanceof TWGActionHandle)
        action2Node.addElement(nodes[i]);
    }

    // For each selected plan, the first selected filter and the first selected action inside that
    // plan are dropped, because deleting the plan covers them. With plan P, filter F in P and
    // action A under F all selected, only P is sent.
    for (i=0; i<plan2Node.size(); i++) {
      DefaultMutableTreeNode plannode = (DefaultMutableTreeNode)plan2Node.elementAt(i);
      for (int j=0; j<filter2Node.size(); j++) {
        DefaultMutableTreeNode filternode;
        filternode = (DefaultMutableTreeNode)filter2Node.elementAt(j);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)filternode.getParent();
        if (plannode.equals(node)==true) {
          filter2Node.removeElementAt(j);
          break;
        }
      }
      for (int j=0; j<action2Node.size(); j++) {
        DefaultMutableTreeNode actionnode;
        actionnode = (DefaultMutableTreeNode)action2Node.elementAt(j);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)actionnode.getParent().getParent();
        if (plannode.equals(node)==true) {
          action2Node.removeElementAt(j);
          break;
        }
      }
    }
    // An action whose parent filter is also selected is dropped for the same reason; F plus A
    // under F becomes just F.
    for (i=0; i<filter2Node.size(); i++) {
      DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filter2Node.elementAt(i);
      for (int j=0; j<action2Node.size(); j++) {
        DefaultMutableTreeNode actionnode;
        actionnode = (DefaultMutableTreeNode)action2Node.elementAt(j);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)actionnode.getParent();
        if (filternode.equals(node)==true) {
          action2Node.removeElementAt(j);
          break;
        }
      }
    }

    // Plans are deleted with mode 0. A referenced reply makes CommandComplete ask the user and
    // resend with mode 1.
    for (i=0; i<plan2Node.size(); i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)plan2Node.elementAt(i);
      long key = ((TWGEventActionPlanHandle)node.getUserObject()).getKey();
      // delete-plan command type
      sendDeleteCommand(TWGEventManagerServiceNode.EVENTMGR_DELETE_PLAN, key, 0);
    }

    // Groups the remaining filters by plan key, so each plan gets one type-0 PlanUpdate carrying
    // all its filters and the actions left in that plan. Filters F1 and F2 in plan 5 plus F3 in
    // plan 8 give two updates. The index stays 0 because the head is removed on every pass.
    for (i=0; i<filter2Node.size(); ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)filter2Node.elementAt(i);
      Vector filter_nodes = new Vector();
      Vector action_nodes = new Vector();
      filter_nodes.addElement(node);
      filter2Node.removeElementAt(i);
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
      // A filter node's parent in the plan tree is its plan node.
      long key = ((TWGEventActionPlan)parent.getUserObject()).getKey();

      if (filter2Node.size() > 0) {
        int j=0;
        while (j<filter2Node.size()) {
          node = (DefaultMutableTreeNode)filter2Node.elementAt(j);
          parent = (DefaultMutableTreeNode)node.getParent();
          if (key == ((TWGEventActionPlan)parent.getUserObject()).getKey()) {
            filter_nodes.addElement(node);
            filter2Node.removeElementAt(j);
          } else
            j++;
        }
      }

      // Remaining actions in the same plan join this update and leave action2Node.
      int j=0;
      while (j<action2Node.size()) {
        node = (DefaultMutableTreeNode)action2Node.elementAt(j);
          parent = (DefaultMutableTreeNode)node.getParent().getParent();
          if (key == ((TWGEventActionPlan)parent.getUserObject()).getKey()) {
            action_nodes.addElement(node);
            action2Node.removeElementAt(j);
          } else
            j++;
      }

      // Constructing the PlanUpdate sends its get-plan command at once; the list keeps it
      // reachable.
      PlanUpdate x = new PlanUpdate(null, filter_nodes, action_nodes, 0);
      planUpdates.addElement(x);
    }
    // Actions whose plan had no selected filter are grouped by plan the same way into type-1
    // updates.
    for (i=0; i<action2Node.size(); ) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)action2Node.elementAt(i);
      Vector action_nodes = new Vector();
      action_nodes.addElement(node);
      action2Node.removeElementAt(i);
      // An action node's grandparent in the plan tree is its plan.
      DefaultMutableTreeNode grandparent = (DefaultMutableTreeNode)node.getParent().getParent();
      long key = ((TWGEventActionPlan)grandparent.getUserObject()).getKey();

      if (action2Node.size() > 0) {
        int j=0;
        while (j<action2Node.size()) {
          node = (DefaultMutableTreeNode)action2Node.elementAt(j);
          grandparent = (DefaultMutableTreeNode)node.getParent().getParent();
          if (key == ((TWGEventActionPlan)grandparent.getUserObject()).getKey()) {
            action_nodes.addElement(node);
            action2Node.removeElementAt(j);
          } else
            j++;
        }
      }
      
      PlanUpdate x = new PlanUpdate(null, null, action_nodes, 1);
      planUpdates.addElement(x);
    }
  }

  /**
   * Deletes selected filter handles from the filter tree with mode 0; header nodes are deselected
   * and ignored.
   */
  private void deleteFilter() {
    DefaultMutableTreeNode nodes[] = filtertree.getSelectedNodes();
    if (nodes == null)
      return;
    Vector tempnodes = new Vector();
    int i;
    for (i=0; i<nodes.length; i++) {
      if (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
        tempnodes.addElement(nodes[i]);
      else {
        TreePath path = new TreePath(nodes[i].getPath());
        filtertree.getTree().removeSelectionPath(path);
      }
    }

    nodes = new DefaultMutableTreeNode[tempnodes.size()];
    for (i=0; i<tempnodes.size(); i++) {
      nodes[i] = (DefaultMutableTreeNode)tempnodes.elementAt(i);
    }
    
    if (taskFrame.getMainGUI().getGUIAttributes().isDeletePromptingSet(2)) {
      String message;
      // Nothing deletable left, so there is nothing to confirm.
      if (nodes.length == 0) return;
      if (nodes.length == 1) {
        Object[] parms = new Object[1];
        // A single filter is named in the prompt, while several give a count.
        parms[0] = ((TWGEventFilterHandle)nodes[0].getUserObject()).getName();
        message = MessageFormat.format(
          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingleFilter"), parms);
      } else {
        Object[] parms = new Object[1];
        parms[0] = Integer.valueOf(nodes.length);
        message = MessageFormat.format(
          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteMultiFilter"), parms); 
      }
      if (JOptionPane.showConfirmDialog(  //ok to delete?
          taskFrame, message,
          TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"),
          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        return;
    }
    // One delete command per filter. Each reply is handled separately in CommandComplete.
    for (i=0; i<nodes.length; i++) {
      long key = ((TWGEventFilterHandle)nodes[i].getUserObject()).getKey();
      // delete-filter command type
      sendDeleteCommand(TWGEventManagerServiceNode.EVENTMGR_DELETE_FILTER, key, 0);
    }
  }

  /**
   * Only level-2 actions can be deleted here; parent actions are deselected.
   */
  private void deleteAction() {
    DefaultMutableTreeNode nodes[] = actiontree.getSelectedNodes();
    if (nodes == null)
      return;
    Vector tempnodes = new Vector();
    int i;
    for (i=0; i<nodes.length; i++) {
      if (nodes[i].getLevel() == 2)
        tempnodes.addElement(nodes[i]);
      else {
        TreePath path = new TreePath(nodes[i].getPath());
        actiontree.getTree().removeSelectionPath(path);
      }
    }

    nodes = new DefaultMutableTreeNode[tempnodes.size()];
    for (i=0; i<tempnodes.size(); i++) {
      nodes[i] = (DefaultMutableTreeNode)tempnodes.elementAt(i);
    }
    
    if (taskFrame.getMainGUI().getGUIAttributes().isDeletePromptingSet(2)) {
      // Nothing deletable left, so there is nothing to confirm.
      if (nodes.length == 0) return;
      String message;
      if (nodes.length == 1) {
        Object[] parms = new Object[1];
        parms[0] = ((TWGActionHandle)nodes[0].getUserObject()).getName();
        message = MessageFormat.format(
          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteSingleAction"), parms);
      } else {
        Object[] parms = new Object[1];
        parms[0] = Integer.valueOf(nodes.length);
        message = MessageFormat.format(
          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteMultiAction"), parms); 
      }
      if (JOptionPane.showConfirmDialog(  //ok to delete?
          taskFrame, message,
          TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"),
          JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
        return;
    }
    for (i=0; i<nodes.length; i++) {
      // All nodes left here already passed the level check above.
      if (nodes[i].getLevel() == 2) {
        long key = ((TWGActionHandle)nodes[i].getUserObject()).getKey();
        // delete-action command type
        sendDeleteCommand(TWGEventManagerServiceNode.EVENTMGR_DELETE_ACTION, key, 0);
      }
    }
  }

  /**
   * Opens an editor for a new filter of the given class. The editor reports to processResult and
   * is kept for verifyOnClose; a null GUI does nothing.
   */
  private void createFilter(TWGEventManageProperties props) {
    TWGEventFilterGUI gui =  TWGEventFilterGUI.getEventFilterGUI(props);
    if (gui != null) {
      gui.process(taskFrame);
      gui.addTWGEventDialogListener(this);
      gui.show();
      eventfilterdialogs.addElement(gui);
    }
  }

  /**
   * Sends the plan with an add command; the ADD_PLAN reply adds it to the tree.
   */
  private void sendAddPlan(TWGEventActionPlan plan) {
    // handle possible exceptions
    try {
      TWGEventGUIServiceNode.debug("sending AddPlanCommand");
      TWGAddEventActionPlanCommand cmd = new TWGAddEventActionPlanCommand(plan, locale);
      cmd.setCommandCompleteListener(this);
      cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr()); 
      startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusCreatingPlans"));
      conn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException ex) {
      TWGRas.debug(128L,
        "TWGEventActionPlanCfg.sendAddPlan: exception!", ex);
    } catch (InterruptedException ex) {
      TWGRas.debug(128L,
        "TWGEventActionPlanCfg.sendAddPlan: exception!", ex);
    }
  }

  /**
   * mode is sent as the mask that the reply returns through getMask; 1 asks for parent handles and
   * 2 for child handles.
   */
  private void sendGetActionHandles(int mode) {
    // handle possible exceptions
    try {
      TWGGetActionHandlesCommand cmd = new TWGGetActionHandlesCommand(locale, mode);
      cmd.setCommandCompleteListener(this);
      cmd.SetDestinationAddress(dest_addr);
      startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingActions"));
      conn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException e) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendGetActionHandles: exception!", e);
    } catch (InterruptedException e) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendGetActionHandles: exception!", e);
    }
  }

  /**
   * Each request gets its own GetFilterListener holding the mode: 4 asks for a new name and 6
   * opens the filter editor.
   */
  private void sendGetFilterCommand(long fk, int mode) {
    TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending GetFilterCommand for key "+fk);
    // handle possible exceptions
    try {
      GetFilterListener x = new GetFilterListener(this, mode);
      // Keeps the listener reachable until its reply has been handled.
      getFilterListeners.addElement(x);
      TWGGetEventFilterCommand cmd = new TWGGetEventFilterCommand(fk, locale);
      cmd.setCommandCompleteListener(x);
      cmd.SetDestinationAddress(dest_addr);
      startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingFilter"));
      conn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException ex) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendGetFilterCommand: exception!", ex);
    } catch (InterruptedException ex) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendGetFilterCommand: exception!", ex);
    }
  }

  
  /**
   * type picks the command class, and any type other than plan or filter sends an action delete.
   * mode 0 is used for first attempts and 1 after the user confirms a referenced-item warning.
   */
  private void sendDeleteCommand(int type, long key, int mode) {
    try {
      TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending Delete Command, key="+key);
      Command cmd;
      if (type == TWGEventManagerServiceNode.EVENTMGR_DELETE_PLAN) {
        // plan
        cmd = new TWGDeleteEventActionPlanCommand(key, mode);
        startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeletingPlan"));
      } else if (type == TWGEventManagerServiceNode.EVENTMGR_DELETE_FILTER) {
        // filter
        cmd = new TWGDeleteEventFilterCommand(key, mode);
        startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeletingFilter"));
      } else {
        cmd = new TWGDeleteActionCommand(key, mode);
        startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusDeletingAction"));
      }
      cmd.setCommandCompleteListener(this);
      cmd.SetDestinationAddress(dest_addr);
      // All deletes report to this panel's CommandComplete.
      conn.SendAsynchCommand(cmd);
    } catch (ServiceNodeException ex) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendDeleteCommand: exception!", ex);
    } catch (InterruptedException ex) {
      TWGRas.debug(128L,
	"TWGEventActionPlanCfg.sendDeleteCommand: exception!", ex);
    }
  }


    /**
     * Components registered by addSelfAsActionListener, so cleanup can detach this panel from
     * them.
     */
    private Vect act_listeners = new Vect();

    private static final String prefName = "EventActionPlanCfg";

    // This int keeps track of the number of outstanding Commands that
    // have not been notified of completion yet.
    // If indicator is >0 then the CursorBar is busy.
    private int indicator = 0;

    /*
     * Last directory used in the import/export file dialogs.
     */
    private String importServerDirectory = null;

    /**
     * Fetches the full action for a handle. Its GetActionListener then renames it (4) or opens an
     * editor (6), passing dialogListener on to that editor.
     */
    private void sendGetActionCommand(
                                      TWGActionHandle actionhandle,
                                      int cmdtype,
                                      TWGEventDialogListener dialogListener) {

        TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending GetActionCommand");
        try {
            GetActionListener x =
            new GetActionListener(this, cmdtype, dialogListener);
            // Keeps the listener reachable until its reply has been handled.
            getActionListeners.addElement(x);
            TWGGetActionCommand cmd =
            new TWGGetActionCommand(actionhandle.getKey(), locale);
            cmd.setCommandCompleteListener(x);
            cmd.SetDestinationAddress(dest_addr);
            startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingAction"));
            conn.SendAsynchCommand(cmd);

        } catch (ServiceNodeException ex) {
            TWGRas.debug(128L,
                         "TWGEventActionPlanCfg.sendGetActionCommand: exception!",
                         ex);
        } catch (InterruptedException ex) {
            TWGRas.debug(128L,
                         "TWGEventActionPlanCfg.sendGetActionCommand: exception!",
                         ex);
        }
    }

    /*
    * This function will reshow the trees from the root down to allow all
    * changes to the trees to really 'take',  but it also must reexpand the
    * nodes that the user had expanded and not disrupt the user's view
    */
    private void reshowTree(UFTreeListView treelistview) {

        // Paths are collected before the refresh and re-expanded after it.
        // checkChildrenForExpansion records parents before their children, so they are expanded in
        // that order.
        JTree tree = treelistview.getTree();

        // Create a vector of type TreePath
        Vector expandedPaths = new Vector();

        // Recursively search the tree to see what nodes are expanded.  They
        // get placed in the vector if they are.
        checkChildrenForExpansion(
                                  treelistview,
                                  expandedPaths,
                                  treelistview.getRoot());

        treelistview.refresh();

        // Redraw only the expanded nodes from the vector.
        for (int i = 0; i < expandedPaths.size(); i++) {
            // Expands each recorded path on the refreshed tree.
            tree.expandPath((TreePath) expandedPaths.elementAt(i));
        }
    }

    /*
     * Recursive search from the passed node to see if any of its children
     * are expanded.  If they are they are placed on the vector.
     */
    private void checkChildrenForExpansion(
                                           UFTreeListView treelistview,
                                           Vector expandedPaths,
                                           DefaultMutableTreeNode parent) {
        // Descends only into expanded nodes, so every recorded path is one the user could see
        // expanded.
        JTree tree = treelistview.getTree();

        // Enumerate the children of the passed in node
        Enumeration children = parent.children();
        while (children.hasMoreElements()) {
            // Extract the child node
            DefaultMutableTreeNode node =
            (DefaultMutableTreeNode) children.nextElement();
            // Leaves are skipped, since only nodes with children can be expanded.
            if (node.getChildCount() > 0) {
                TreePath path = new TreePath(node.getPath());
                if (tree.isExpanded(path)) {
                    // if it has children and it is currently expanded,
                    // remember the path.
                    expandedPaths.addElement(path);
                    checkChildrenForExpansion(treelistview, expandedPaths, node);
                }
            }
        }
    }

    /*
    * This function updates the tree of action plans and action plan contents.
    * Each node holding a handle with the key of the passed action or filter
    * is either removed or renamed, then the tree is redrawn.
    */
    private void refreshPlanTree(Object obj, boolean needDelete) {

        // Finds every plan-tree node holding a handle of the same kind and key, then removes it or
        // copies the new name into it; the plan tree is reshown at the end.
        if (obj instanceof TWGActionHandle) {
            TWGActionHandle actionHandle = (TWGActionHandle) obj;
            long key = actionHandle.getKey();
            // Actions are walked in post-order.
            preOrderEnumeration =
            (Enumeration) plantree.getRoot().postorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) preOrderEnumeration.nextElement();
                if ((node.getUserObject() instanceof TWGActionHandle)
                        == true) {
                    if ((((TWGActionHandle) node.getUserObject()).getKey()
                            == key)
                            == true) {
                        // true removes the copy from its filter; false renames both the handle and
                        // the caption.
                        if (needDelete) {
                            plantree.removeNode(
                                                (DefaultMutableTreeNode) node.getParent(),
                                                node);
                        } else {
                            ((TWGActionHandle) node.getUserObject()).setName(
                                                                             actionHandle.getName());
                            ((TreeObj) node).setCaption(
                                                        actionHandle.getName());
                        }
                    }
                }
            }
            TWGEventGUIServiceNode.debug("Outside of foor loop...");
        } else if (obj instanceof TWGEventFilterHandle) {
            TWGEventFilterHandle filterHandle = (TWGEventFilterHandle) obj;
            long key = filterHandle.getKey();
            // Filters are walked in pre-order.
            preOrderEnumeration =
            (Enumeration) plantree.getRoot().preorderEnumeration();
            while (preOrderEnumeration.hasMoreElements()) {
                DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) preOrderEnumeration.nextElement();
                if ((node.getUserObject() instanceof TWGEventFilterHandle)
                        == true) {
                    if ((((TWGEventFilterHandle) node.getUserObject()).getKey()
                            == key)
                            == true) {
                        if (needDelete) {
                            // Only the node in this plan is removed
                            plantree.removeNode(
                                                (DefaultMutableTreeNode) node.getParent(),
                                                node);
                        } else {
                            ((TWGEventFilterHandle) node.getUserObject()).setName(
                                                                                  filterHandle.getName());
                            ((TreeObj) node).setCaption(
                                                        filterHandle.getName());
                        }
                    }
                }
            }
        }
        // Keeps the user's expanded nodes open after the changes.
        reshowTree(plantree);
    }

    /**
     * Asks for an archive file, builds its full path with the source's delimiter and sends the
     * first-pass import; CommandComplete continues from there.
     */
    private void importEAPs() {
        TWGFileDialog dlg =
        new TWGFileDialog(
                          taskFrame,
                          TWGEventGUIServiceNode.getFromBundle("EventmgrImportArchiveFileDlgTitle"));

        // The import dialog starts on file source 1; export uses 0.
        dlg.setInitialFileSource(1);
        if (importServerDirectory != null) {
            dlg.setInitialDirectory(importServerDirectory);
        }
        dlg.setLocationChangeable(true);

        dlg.setVisible(true);

        // A null file means the dialog was cancelled.
        if (dlg.getFile() != null) { // not canceled
            String filename = dlg.getDirectoryForSource();
            // Adds the delimiter only when it is missing. Directory /tmp and file a.eap give
            // /tmp/a.eap whether or not the directory ended with a slash.
            if (!filename.endsWith(dlg.getPathDelimiterForSource())) {
                filename = filename + dlg.getPathDelimiterForSource();
            }

            filename += dlg.getFile();
            // Remembers the directory for the next import or export dialog.
            importServerDirectory = dlg.getDirectory();

            int location;
            // The dialog's source location is passed to the import command unchanged.
            location = dlg.getSourceLocation();
            try {

                Command cmd =
                new TWGImportEventActionPlanCommand(filename, locale, location);
                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(dest_addr);
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingImportData"));
                conn.SendAsynchCommand(cmd);
                TWGEventGUIServiceNode.debug("sending ImportEAP command");
            } catch (ServiceNodeException e) {
                TWGRas.debug(128L,
                    "TWGEventActionPlanCfg.importEAPs(): exception!", e);
            } catch (InterruptedException e) {
                TWGRas.debug(128L,
                    "TWGEventActionPlanCfg.importEAPs(): exception!", e);
            }
        }
    }

    // Keep track of last Export Server Dir - same as import

    private void exportEAPs() {
        // Collects the keys of selected plan nodes; filters and actions in the selection are
        // ignored.
        DefaultMutableTreeNode[] selnodes = plantree.getSelectedNodes();
        LongValueSet keys = new LongValueSet();

        if (selnodes != null) {
            for (int i = 0; i < selnodes.length; i++) {
                if (selnodes[i].getUserObject() instanceof TWGEventActionPlan) {
                    keys.InsertValue(((TWGEventActionPlan) (selnodes[i].getUserObject())).getKey());
                }
            }
        }

        // no plans selected: tell the user
        if (keys.Length() == 0) {
            // Message type 0 is JOptionPane.ERROR_MESSAGE.
            TWGOptionPane.showMessageDialog(
                                            taskFrame,
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorNoPlanSelectedCantExport"),
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                            0);
            return;
        }

        // The extra argument 2 is the dialog mode shared by all three export dialogs.
        TWGFileDialog dlg =
        new TWGFileDialog(
                          taskFrame,
                          TWGEventGUIServiceNode.getFromBundle("EventmgrExportArchiveFileDlgTitle"),
                          2);

        dlg.setInitialFileSource(0);
        if (importServerDirectory != null) {
            dlg.setInitialDirectory(importServerDirectory);
        }

        dlg.setLocationChangeable(true);

        dlg.setVisible(true);

        if (dlg.getFile() != null) { // cancel not selected
            // Unlike import, the delimiter is always inserted.
            String filename =
            dlg.getDirectoryForSource() + dlg.getPathDelimiterForSource() + dlg.getFile();
            importServerDirectory = dlg.getDirectory();

            int sourceLocation;
            // The dialog's location is inverted for the command: 1 becomes 0 and anything else
            // becomes 1.
            if (dlg.getSourceLocation() == 1) {
                sourceLocation = 0;
            } else {
                sourceLocation = 1;
            }

            try {
                long[] keysArray = new long[keys.Length()];
                for (int i = 0; i < keys.Length(); i++) {
                    keysArray[i] = keys.GetValue(i);
                }

                // The third argument 0 is fixed for archive exports; the reply may come back with
                // a file-exists code and an overwrite retry.
                Command cmd =
                new TWGExportEventActionPlanCommand(
                                                    filename,
                                                    keysArray,
                                                    0,
                                                    sourceLocation);
                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(dest_addr);
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExportingPlans"));
                conn.SendAsynchCommand(cmd);
                TWGEventGUIServiceNode.debug("sending ExportEAP command");
            } catch (ServiceNodeException e) {
                TWGRas.debug(128L,
                    "TWGEventActionPlanCfg.exportEAPs(): exception!", e);
            } catch (InterruptedException e) {
                TWGRas.debug(128L,
                    "TWGEventActionPlanCfg.exportEAPs(): exception!", e);
            }
        }
    }

    /**
     * Same selection and dialog flow as exportEAPs, with an HTML file filter and the location
     * passed as a boolean.
     */
    private void exportHTML() {
        DefaultMutableTreeNode[] selnodes = plantree.getSelectedNodes();
        LongValueSet keys = new LongValueSet();

        if (selnodes != null) {
            for (int i = 0; i < selnodes.length; i++) {
                if (selnodes[i].getUserObject() instanceof TWGEventActionPlan) {
                    keys.InsertValue(((TWGEventActionPlan) (selnodes[i].getUserObject())).getKey());
                }
            }
        }

        // no plans selected: tell the user
        if (keys.Length() == 0) {
            TWGOptionPane.showMessageDialog(
                                            taskFrame,
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorNoPlanSelectedCantExport"),
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                            0);
            return;
        }

        TWGFileDialog dlg =
        new TWGFileDialog(
                          taskFrame,
                          TWGEventGUIServiceNode.getFromBundle("EventmgrExportHTMLFileDlgTitle"),
                          2);

        // The pattern matches both .htm and .html names.
        dlg.addFileFilter("*.htm?");
        dlg.setInitialFileFilter("*.htm?");

        dlg.setInitialFileSource(0);
        if (importServerDirectory != null) {
            dlg.setInitialDirectory(importServerDirectory);
        }

        dlg.setLocationChangeable(true);

        dlg.setVisible(true);

        if (dlg.getFile() != null) { // cancel not selected
            String filename =
            dlg.getDirectoryForSource() + dlg.getPathDelimiterForSource() + dlg.getFile();

            // Adds .html only when the chosen name has no dot, so "report" becomes report.html but
            // "report.v2" is kept.
            if (dlg.getFile().indexOf(".") == -1) {
                // no suffix given: default to .html
                filename = filename + ".html";
            }

            importServerDirectory = dlg.getDirectory();

            boolean sourceLocation;
            // true when the dialog reports location 1.
            if (dlg.getSourceLocation() == 1) {
                sourceLocation = true;
            } else {
                sourceLocation = false;
            }

            try {
                long[] keysArray = new long[keys.Length()];
                for (int i = 0; i < keys.Length(); i++) {
                    keysArray[i] = keys.GetValue(i);
                }

                TWGGetEAPInHTMLFormatCmd cmd =
                new TWGGetEAPInHTMLFormatCmd(
                                             keysArray,
                                             locale,
                                             filename,
                                             sourceLocation);

                // Unlike the archive export, no destination address is set on this command.
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExportingPlans"));
                TWGEventGUIServiceNode.debug("sending ExportEAP_HTML command");
                cmd.setCommandCompleteListener(this);
                conn.SendAsynchCommand(cmd);
            } catch (ServiceNodeException e) {
                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.exportHTML(): exception!", e);
            } catch (InterruptedException e) {
                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.exportHTML(): exception!", e);
            }
        }
    }

    /**
     * Same flow as exportHTML, with an XML filter and a default .xml suffix.
     */
    private void exportXML() {
        DefaultMutableTreeNode[] selnodes = plantree.getSelectedNodes();
        LongValueSet keys = new LongValueSet();

        if (selnodes != null) {
            for (int i = 0; i < selnodes.length; i++) {
                if (selnodes[i].getUserObject() instanceof TWGEventActionPlan) {
                    keys.InsertValue(((TWGEventActionPlan) (selnodes[i].getUserObject())).getKey());
                }
            }
        }

        // no plans selected: tell the user
        if (keys.Length() == 0) {
            TWGOptionPane.showMessageDialog(
                                            taskFrame,
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorNoPlanSelectedCantExport"),
                                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                            0);
            return;
        }

        TWGFileDialog dlg =
        new TWGFileDialog(
                          taskFrame,
                          TWGEventGUIServiceNode.getFromBundle("EventmgrExportXMLFileDlgTitle"),
                          2);
        dlg.addFileFilter("*.xml");
        dlg.setInitialFileFilter("*.xml");

        dlg.setInitialFileSource(0);
        if (importServerDirectory != null) {
            dlg.setInitialDirectory(importServerDirectory);
        }

        dlg.setLocationChangeable(true);

        dlg.setVisible(true);

        if (dlg.getFile() != null) { // cancel not selected
            String filename =
            dlg.getDirectoryForSource() + dlg.getPathDelimiterForSource() + dlg.getFile();

            // Only a name without any dot gets the suffix, so "plans" becomes plans.xml.
            if (dlg.getFile().indexOf(".") == -1) {
                filename = filename + ".xml";
            }

            importServerDirectory = dlg.getDirectory();

            boolean sourceLocation;
            // true when the dialog reports location 1.
            if (dlg.getSourceLocation() == 1) {
                sourceLocation = true;
            } else {
                sourceLocation = false;
            }

            try {
                long[] keysArray = new long[keys.Length()];
                for (int i = 0; i < keys.Length(); i++) {
                    keysArray[i] = keys.GetValue(i);
                }

                TWGGetEAPInXMLFormatCmd cmd =
                new TWGGetEAPInXMLFormatCmd(
                                            keysArray,
                                            locale,
                                            filename,
                                            sourceLocation);

                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusExportingPlans"));
                TWGEventGUIServiceNode.debug("sending ExportEAP_XML command");
                cmd.setCommandCompleteListener(this);
                conn.SendAsynchCommand(cmd);
            } catch (ServiceNodeException e) {
                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.exportXML(): exception!", e);
            } catch (InterruptedException e) {
                TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg.exportXML(): exception!", e);
            }
        }
    }

    /**
     * popupChoices holds caption and description pairs, and commands has one entry per pair, so
     * commands[i/2] belongs to choices i and i+1. Building stops at the first null caption, which
     * lets callers size arrays for the largest case. The old popup's items are detached from the
     * old listener first.
     */
    public void createPopup(
            JTree tree,
            UFTreeListViewEvent evt,
            String[] popupChoices,
            String[] commands,
            ActionListener listnr) {

        /* This method takes the popupChoices (pairs of caption and
         * accessible description) and builds a popup menu from them.
         */

        tree.getLocationOnScreen();
        getLocationOnScreen();
        Component comp;

        // Items are removed from the end so the indices stay valid.
        if (popup != null) {
            for (int j = popup.getComponentCount() - 1; j >= 0; j--) {
                comp = popup.getComponent(j);
                if (comp instanceof JMenuItem) {
                    ((JMenuItem) comp).removeActionListener(popupListener);
                }
                popup.remove(j);
            }
        }

        popup = new JPopupMenu();
        JMenuItem mi = null;

        // Remembered so these items can be detached on the next rebuild or in cleanup.
        popupListener = listnr;
        // Stepping by 2 walks the caption slots; a null caption ends the menu early.
        for (int i = 0; (i < popupChoices.length && popupChoices[i] != null);
                i = i + 2) {
            mi = new JMenuItem(popupChoices[i]);
            mi.getAccessibleContext().setAccessibleDescription(
                                                               popupChoices[i + 1]);
            // For example, pair index 4 uses commands[2].
            mi.setActionCommand(commands[i / 2]);
            mi.addActionListener(listnr);
            popup.add(mi);
        }
    }

    /**
     * Toggles the menus, the refresh button and the three JTree widgets together, then revalidates
     * the panel.
     */
    private void enableUIs(boolean enableCommands) {
        TWGEventGUIServiceNode.debug(new StringBuffer().append("enableUIs() enable=").append(enableCommands).toString());

        fileMenu.setEnabled(enableCommands);
        fileMenu.repaint();
        fileMenu.validate();

        editMenu.setEnabled(enableCommands);
        viewmenu.setEnabled(enableCommands);
        helpMenu.setEnabled(enableCommands);

        refreshButton.setEnabled(enableCommands);
        plantree.getTree().setEnabled(enableCommands);

        filtertree.getTree().setEnabled(enableCommands);
        actiontree.getTree().setEnabled(enableCommands);
        this.validate();
    }

    /**
     * Recomputes whether Delete applies to the current selection in any tree and sets the button
     * and menu item to match.
     */
    private void disableOrEnableDelete() {
        //If the tree initialization has not gotten far enough
        //to fully initialize it, then these trees may be null...
        if (plantree== null || filtertree== null || actiontree== null ||
                plantree.getTree()== null || filtertree.getTree()== null || actiontree.getTree()== null)
            return;

        // Stays false when nothing is selected anywhere.
        boolean deleteable = false;

        //Logic
        //if there is no selection it is not deleteable
        //otherwise delete is enabled if:
        //   any selected plan tree node does not hold a String
        //   or the first selected filter is not read-only
        //   or any selected action tree node is at level 2

        //if any tree has a selection
        if (!(plantree.getTree().isSelectionEmpty() &&
              filtertree.getTree().isSelectionEmpty() &&
              actiontree.getTree().isSelectionEmpty())) {
            DefaultMutableTreeNode[] actions;
            actions = plantree.getSelectedNodes();

            if (actions != null) {
                // Any plan-tree node that is not a header label counts, whatever its position.
                for (int j = actions.length - 1; j >= 0; j--) {
                    if (actions[j].getUserObject() instanceof String) {
                        // String nodes are not deleteable
                    } else {
                        deleteable = true;
                    }
                }
            }

            TWGEventFilterHandle temphandle;
            if (deleteable == false) {
                actions = filtertree.getSelectedNodes();
                if (actions != null) {
                    for (int j = 0; j < actions.length; j++) {
                        if (actions[j].getUserObject() instanceof TWGEventFilterHandle) {
                            //need to get the obj and see if it is readonly
                            temphandle = ((TWGEventFilterHandle) actions[j].getUserObject());
                            // Read-only filters cannot be deleted, so the first filter handle
                            // found decides the result.
                            if (temphandle.isReadOnly() == false) {
                                deleteable = true;
                            }
                            break;
                        }
                    }
                }
            }

            if (deleteable == false) {
                actions = actiontree.getSelectedNodes();
                if (actions != null) {
                    for (int j = 0; j < actions.length; j++) {
                        // Only child actions count, matching what deleteAction will send.
                        if (actions[j].getLevel() == 2) {
                            deleteable = true;
                            break;
                        }
                    }
                }
            }
        }

        deleteButton.setEnabled(deleteable);
        deleteMenuItem.setEnabled(deleteable);

    }

    /**
     * Re-applies the console colours to the three trees and their labels, then revalidates and
     * repaints each pair.
     */
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
        TWGMainGUI twgMainGUI;
        twgMainGUI = (TWGMainGUI) windowAttributeEvent.getSource();
        twgMainGUI.getWindowAttributes().applyColors(
                                                     treeViews,
                                                     imageLabels,
                                                     null);

        // Relies on treeViews and imageLabels having the same length and order.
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
     * Each registration is recorded so removeAllActionListeners can undo it.
     */
    private void addSelfAsActionListener(JMenuItem comp) {
        comp.addActionListener(this);
        act_listeners.addElement(comp);
    }

    private void addSelfAsActionListener(JButton comp) {
        comp.addActionListener(this);
        act_listeners.addElement(comp);
    }

    /**
     * setSize(0) empties the list, so a second call does nothing.
     */
    private void removeAllActionListeners() {
        for (int i = 0; i < act_listeners.size(); i++) {
            JComponent c = (JComponent) act_listeners.elementAt(i);
            if (c instanceof JButton) {
                ((JButton) c).removeActionListener(this);
            } else if (c instanceof JMenuItem) {
                ((JMenuItem) c).removeActionListener(this);
            }
        }
        act_listeners.setSize(0);
    }

    /**
     * A static setter, so the last log window's geometry is shared by every panel and saved by
     * whichever panel cleans up.
     */
    public static void saveActionLogSizeAndPosition(Dimension size, Point position) {
        actionlogDim = size;
        actionlogPos = position;
    }

    /**
     * Starts the frame's busy indicator only on the 0 to 1 transition; the status text always
     * shows the latest message.
     */
    private void startIndicator(String s) {
        if (indicator == 0) {
            taskFrame.startStatusIndicator();
        } // busy cursor
        indicator++;
        taskFrame.setStatusText(s);
    }

    /**
     * Decrements the outstanding count. A pending test result (1 or 2) is shown and moved to 3,
     * and TreeListener clears it on the next selection. With no test pending the status returns to
     * ready.
     */
    private void stopIndicator() {
        indicator--;
        // Stop animations of "busy" indicator
        if (testAction == 0) {
            taskFrame.setStatusText(TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
            taskFrame.stopStatusIndicator();
        } else if (testAction == 1) {
            taskFrame.setStatusText(TWGEventGUIServiceNode.getFromBundle("EventmgrInfoTestActionComplete") + " - " + TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
            testAction = 3;
            taskFrame.stopStatusIndicator();
        } else if (testAction == 2) {
            taskFrame.setStatusText(TWGEventGUIServiceNode.getFromBundle("EventmgrInfoTestActionCompleteBad") + " - " + TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
            testAction = 3;
            taskFrame.stopStatusIndicator();
        }
        // Stops the indicator again once nothing is outstanding; a negative count is clamped to
        // zero.
        if (indicator == 0) {
            taskFrame.stopStatusIndicator();
        } else if (indicator < 0) {
            indicator = 0; // shouldn't happen
        }
    }

	private String          exportServerDirectory = null;


	/**
	 * Adds drag-and-drop rules and row-based selection to the tree view; all three trees use this
	 * class.
	 */
	public class MyUFTreeListView extends UFTreeListView {
		public MyUFTreeListView(int view) {
			super(view);
		}

		/**
		 * A drag starts only over a node and with a selection. The whole selection becomes the
		 * payload, shown with the pressed node's image.
		 */
		protected boolean startDrag(TWGDragInfo dragInfo) {
			DefaultMutableTreeNode dragnodes[];
			boolean shallIDrag = false;
			TreeObj dragnode    = (TreeObj)overNode(dragInfo.dragOrigin, false);
			dragnodes	    = getSelectedNodes();

			TWGEventGUIServiceNode.debug("Eventmgr: Drag event!. Dragging nodes : " + dragnodes);
			if ((dragnode != null) && (dragnodes != null)) {
				dragInfo.dragImage   = dragnode.getImage();
				dragInfo.dataObject  = dragnodes;
				// The image is drawn offset 8 pixels right and down from the pointer.
				dragInfo.imageOffset = new Point(8, 8);
				
				shallIDrag = true;
			}

			return(shallIDrag);
		}

		/**
		 * Wraps the nodes stored by startDrag in the shared TWGDragInfo.dragInfo.
		 */
		protected Transferable getTransferableObject(Component comp) {
			TreeObj dragnodes[];
			dragnodes = (TreeObj[])TWGDragInfo.dragInfo.dataObject;
			return(new TWGEAPObjectTransferable(dragnodes));
		}

		/**
		 * Only the first dragged node decides whether the drop target is valid.
		 */
		protected boolean isValidDropTarget(Component comp, Object obj) {
			boolean shallIDrop = false;

			// Filters may only be dropped on a writable plan; actions only on a filter
			// handle whose parent plan is writable.

			if (obj != null) {
				TreeObj dragnodes[] = (TreeObj[])TWGDragInfo.dragInfo.dataObject;
				TreeObj dragnode    = dragnodes[0];

				TreeObj dropnode    = (TreeObj)obj;
				// A filter may be dropped on a plan node that is not read-only.
				if (dropnode.getUserObject() instanceof TWGEventActionPlan &&
					dragnode.getUserObject() instanceof TWGEventFilterHandle &&
					!((TWGEventActionPlan)dropnode.getUserObject()).isReadOnly()) {
						shallIDrop = true;
				}
				else if (dragnode.getUserObject() instanceof TWGActionHandle &&
					dropnode.getUserObject() instanceof TWGEventFilterHandle) {
						// An action may be dropped on a filter whose parent plan is not read-only.
						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)dropnode.getParent();
						if (parentNode.getUserObject() instanceof TWGEventActionPlan) {
							TWGEventActionPlan parentPlan = (TWGEventActionPlan)parentNode.getUserObject();
							if (!parentPlan.isReadOnly() ) {
								shallIDrop = true;
							}
						}
				}
			}

			return(shallIDrop);
		}

		/**
		 * Returns the selected nodes in row order, or null for no selection. An empty row array
		 * also gives null, because nodes stays null.
		 */
		public DefaultMutableTreeNode[] getSelectedNodes() {
			TreeObj nodes[] = null;
			int[] selObjs = getTree().getSelectionRows();

			if(selObjs == null)
				return null;
			

			int    selCnt = selObjs.length;
			if (selCnt > 0) {
				nodes = new TreeObj[selCnt];
				for (int i = 0; i < selCnt; i++) {
					// Maps each selected row back to its tree node through its path.
					nodes[i] = (TreeObj)getTree().getPathForRow(selObjs[i]).getLastPathComponent();
				}
			}

			return(nodes);
		}
	}

	/**
	 * Handles the get-filter reply for one request and, when a replace follows, that reply too.
	 * The filter from the first reply is kept, so the replace and the final processResult use the
	 * same object.
	 */
	final class GetFilterListener implements CommandCompleteListener {
		private TWGEventActionPlanCfg parent;
		private boolean complete = false;
		private TWGEventFilter   filter;
		private int cmdType;

		public GetFilterListener(TWGEventActionPlanCfg inparent, int cmdtype) {
			parent = inparent;
			cmdType = cmdtype;
		}

		/**
		 * The same close check and in-flight counting as the panel's CommandComplete.
		 */
		public void CommandComplete(Command cmd) {
			synchronized (consoleClosingLock) {
				if (consoleClosed) {
					cmd = null;
					return;
				}
				else
					ioPendingCnt++;
			}

			// Called before the switch here, whereas the panel's CommandComplete calls it after.
			stopIndicator();

			int cc = (int)cmd.CommandCode();

			TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " + Long.toHexString(cmd.CommandCode()) + ", rc = " + Long.toHexString(cmd.ReturnCode()));

			switch (cc) {
			case TWGEventManagerServiceNode.EVENTMGR_GET_FILTER :
				TWGEventGUIServiceNode.debug("GetFilterCommand complete");
				if (cmd.ReturnCode() == 0) {
					filter = ((TWGGetEventFilterCommand)cmd).getFilter();

					// cmdType 4 asks for a new name and 6 opens the editor.
					switch (cmdType) {
						// rename filter
						case 4 :
							String inputName = "";
							boolean gottaName = false;
							while (!gottaName) {
								//allow only non-blank names 
								inputName = (String) JOptionPane.showInputDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrSaveFilterText"), TWGEventGUIServiceNode.getFromBundle("EventmgrRename") + ": " + filter.getName(), JOptionPane.QUESTION_MESSAGE, null, null, filter.getName());
								if (inputName == null)
									break;

								if (inputName.trim().length() > 0)
									gottaName = true;
							}

							// A cancelled or unchanged name sends nothing.
							if (gottaName)
								if (!inputName.trim().equals(filter.getName())) {
									filter.setName(inputName.trim());
									// The rename replaces the filter with mode 1.
									sendReplaceFilterCommand(1);
								}
							break;
						// edit filter
 						case 6 :
							// Two parallel lists per event type: the tokenised types from the
							// filter and the display labels from the reply. Only
							// TWGEventFilterDialog editors receive them.
							Vector uglyvec = new Vector();
							Vector prettyvec = new Vector();
							for (int i = 0; i < ((TWGGetEventFilterCommand)cmd).getNumEventTypes(); i++) {
								uglyvec.addElement(((TWGSimpleEventFilter)filter).tokenizeEventType(i));
								prettyvec.addElement(((TWGGetEventFilterCommand)cmd).getEventTypeDisplayLabels(i));
							}

							// The editor class is chosen from the fetched filter's object class
							// name.
							TWGEventManageProperties props = TWGEventGUIServiceNode.getEventFilterProperties(filter.getObjectClassName());
							TWGEventFilterGUI gui = null;
							gui = TWGEventFilterGUI.getEventFilterGUI(props);
							if (gui != null) {
								gui.process(TWGEventActionPlanCfg.this.taskFrame, filter);
								if (gui instanceof TWGEventFilterDialog) {
									((TWGEventFilterDialog)gui).setEventTypeVecs(uglyvec, prettyvec);
								}
								// The panel listens, so a save in the editor reaches
								// processResult.
								gui.addTWGEventDialogListener(parent);
								gui.show();

								eventfilterdialogs.addElement(gui);
							}

							break;
					}
				}
				else {
					TWGRas.debug(128L, "TWGEventActionPlanCfg.GetFilterListener: CommandComplete() : cmd_code = " + Long.toHexString(cmd.CommandCode()) + ", rc = " + Long.toHexString(cmd.ReturnCode()));
				}
				break;
			case TWGEventManagerServiceNode.EVENTMGR_REPLACE_FILTER :
				TWGEventGUIServiceNode.debug("ReplaceFilterCommand complete");
				if (cmd.ReturnCode() == 0) {
					// A successful replace reports the renamed filter with this listener as
					// source, so processResult renames its nodes in both trees.
					processResult(new TWGEventDialogEvent(this, filter));
				}
				else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_FILTER_REFERENCED) {
					// When plans use the filter, the user is asked and the replace is sent again.
					if (JOptionPane.showConfirmDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceFilter1") + " " + filter.getName() + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceFilter2"), TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
						sendReplaceFilterCommand(1);
					}
				}
				else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_NAME) {
					TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateFilterReplace"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
				}
				else {
					TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", TWGEventActionPlanCfg.this.taskFrame);
				}
				break;
			}

			// Marks this listener done, then removes the first completed listener from the shared
			// list, which may be this one or an earlier one.
			complete = true;
			for (int i = 0; i < getFilterListeners.size(); i++) {
				GetFilterListener x = (GetFilterListener) getFilterListeners.elementAt(i);
					if (x.complete) {
						x = null;
						getFilterListeners.removeElementAt(i);
						break;
					}
			}

			// Releases the in-flight count and wakes cleanup if it is waiting for the last
			// handler.
			synchronized (consoleClosingLock) {
				ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt - 1 : 0;
				if (ioPendingCnt == 0 && consoleClosed)
					consoleClosingLock.notifyAll();
			}
		}

		/**
		 * Servers at version 211 or later receive the filter as is; older servers get it wrapped
		 * in TWGEarlyEventFilter.
		 */
		private void sendReplaceFilterCommand(int mode) {
			TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending ReplaceFilterCommand");
			TWGReplaceEventFilterCommand cmd = null;
			if (TWGEventGUIServiceNode.getServerVersion() >= 211) {
				cmd = new TWGReplaceEventFilterCommand(filter, TWGEventGUIServiceNode.getLocale(), mode);
			}
			else {
				// older servers only understand the early filter format
				cmd = new TWGReplaceEventFilterCommand(new TWGEarlyEventFilter((TWGSimpleEventFilter)filter), TWGEventGUIServiceNode.getLocale(), mode);
			}
			
			try {
				// This listener also receives the replace reply, which is why the switch has a
				// replace case.
				cmd.setCommandCompleteListener(this);
				cmd.SetDestinationAddress(dest_addr);
				startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusUpdatingFilter"));
				conn.SendAsynchCommand(cmd);
			}
			catch (ServiceNodeException ex) {
				TWGRas.debug(128L, "TWGEventActionPlanCfg.sendReplaceFilterCommand: exception!", ex);
			}
			catch (InterruptedException ex) {
				TWGRas.debug(128L, "TWGEventActionPlanCfg.sendReplaceFilterCommand: exception!", ex);
			}
		}
	}

	/**
	 * Handles the get-action reply for one request and any replace-action reply that follows. It
	 * keeps the fetched action for both.
	 */
	final class GetActionListener implements CommandCompleteListener {
		private TWGEventActionPlanCfg parent;
		private boolean complete = false;
		private TWGEventDialogListener dialogListener;
		private TWGAction action;
		private int cmdType;

		/**
		 * dialogListener is the listener the action editor will report to.
		 */
		public GetActionListener(TWGEventActionPlanCfg inparent, int cmdtype, TWGEventDialogListener dialoglistener) {
			parent = inparent;
			cmdType = cmdtype;
			dialogListener = dialoglistener;
		}

		public void CommandComplete(Command cmd) {
			// The same close check and in-flight counting as the other reply handlers.
			synchronized (consoleClosingLock) {
				if (consoleClosed) {
					cmd = null;
					return;
				}
				else
					ioPendingCnt++;
			}

			stopIndicator();

			int cc = (int)cmd.CommandCode();

			TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " + Long.toHexString(cmd.CommandCode()) + ", rc = " + Long.toHexString(cmd.ReturnCode()));

			switch (cc) {
			case TWGEventManagerServiceNode.EVENTMGR_GET_ACTION :
				TWGEventGUIServiceNode.debug("GetActionCommand complete");
				if (cmd.ReturnCode() == 0) {
					action = ((TWGGetActionCommand)cmd).getAction();
					// A success reply without an action is only logged.
					if (action == null) {
						TWGRas.debug(128L, "TWGEventActionPlanCfg.GetActionListener.CommandComplete: Action not added");
						break;
					}

					switch (cmdType) {
						// rename action
						case 4 :
							String inputName = "";
							boolean gottaName = false;
							while (!gottaName) {
								//allow only non-blank names 
								inputName = (String) JOptionPane.showInputDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrSaveActionText"), TWGEventGUIServiceNode.getFromBundle("EventmgrRename") + ": " + action.getName(), JOptionPane.QUESTION_MESSAGE, null, null, action.getName());
								if (inputName == null)
									break;

								if (inputName.trim().length() > 0)
									gottaName = true;
							}

							if (gottaName)
								if (!inputName.trim().equals(action.getName())) {
									// A changed name replaces the action with mode 1.
									action.setName(inputName.trim());
									sendReplaceActionCommand(1);
								}
							break;
						// edit action
 						case 6 :
							// The editor reports to the listener passed into sendGetActionCommand;
							// both callers shown pass this panel.
							TWGEventActionDialog eventactiondialog = new TWGEventActionDialog(TWGEventActionPlanCfg.this.taskFrame, parent, action);
							eventactiondialog.addTWGEventDialogListener(dialogListener);
							eventactiondialog.show();

							// Kept so verifyOnClose can let the editor veto closing.
							eventactiondialogs.addElement(eventactiondialog);
							break;
					}
				}
				else {
					TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", TWGEventActionPlanCfg.this.taskFrame);
				}
				break;
			case TWGEventManagerServiceNode.EVENTMGR_REPLACE_ACTION :
				TWGEventGUIServiceNode.debug("ReplaceActionCommand complete");
				if (cmd.ReturnCode() == 0) {
					// A successful replace reports the renamed action, so processResult renames
					// its nodes in both trees.
					processResult(new TWGEventDialogEvent(this, action));
				}
				else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_NAME) {
					TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateActionReplace"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
				}
				else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_ACTION_REFERENCED) {
					// When plans use the action, the user is asked and the replace is sent again.
					if (JOptionPane.showConfirmDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceAction1") + " " + action.getName() + TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplaceAction2"), TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
						sendReplaceActionCommand(1);
					}
				}
				else {
					TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(), "TWGEventActionPlanCfg", TWGEventActionPlanCfg.this.taskFrame);
				}
				break;
			}

			// Removes the first completed listener from the shared list, as GetFilterListener
			// does.
			complete = true;
			for (int i = 0; i < getActionListeners.size(); i++) {
				GetActionListener x = (GetActionListener) getActionListeners.elementAt(i);
					if (x.complete) {
						x = null;
						getActionListeners.removeElementAt(i);
						break;
					}
			}

			synchronized (consoleClosingLock) {
				ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt - 1 : 0;
				if (ioPendingCnt == 0 && consoleClosed)
					consoleClosingLock.notifyAll();
			}
		}

		private void sendReplaceActionCommand(int mode) {
			// send the command to the server
			try {
				TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending ReplaceActionCommand");
				// Unlike the filter replace, no mode is given to this command.
				TWGReplaceActionCommand cmd = new TWGReplaceActionCommand(action, TWGEventGUIServiceNode.getLocale());
				cmd.setCommandCompleteListener(this);
				cmd.SetDestinationAddress(dest_addr);
				startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusUpdatingAction"));
				conn.SendAsynchCommand(cmd);
			}
			catch (ServiceNodeException ex) {
				TWGRas.debug(128L, "TWGEventActionPlanCfg.sendReplaceActionCommand: exception!", ex);
			}
			catch (InterruptedException ex) {
				TWGRas.debug(128L, "TWGEventActionPlanCfg.sendReplaceActionCommand: exception!", ex);
			}
		}
	}

    /** PlanUpdate is used to update plans without using a context **/
    /** object. This object lives on its own and disappears after  **/
    /** the plan is flushed.                       **/
    final class PlanUpdate implements CommandCompleteListener
    {
        /**
         * The server's current copy of the plan. It is changed, sent back, and used again when the
         * replace reply updates the tree.
         */
        private TWGEventActionPlan plan;
        /**
         * 0 or 1 for deletes, 2 to add filters, 3 to add actions, 4 to rename.
         */
        private int cmdType;
        /**
         * The plan's node in the plan tree; its key selects the plan to fetch.
         */
        private DefaultMutableTreeNode planNode;
        private long planKey;
        /**
         * For adds these are clones taken from the filter tree; for deletes they are the plan-tree
         * nodes themselves, removed on success.
         */
        private Vector filterNodes;
        /**
         * For adds these are clones from the action tree; for deletes they are plan-tree action
         * nodes.
         */
        private Vector actionNodes;
        private String oldName;
        /**
         * The new plan name, used only by type 4.
         */
        private String newName;
        /**
         * Set after a successful replace, so the planUpdates cleanup can find and remove this
         * object.
         */
        private boolean complete = false;

        /** Constructor **/
        public PlanUpdate(DefaultMutableTreeNode plannode,
                          DefaultMutableTreeNode filternode,
                          DefaultMutableTreeNode actionnode,
                          int cmdtype)
        {
            // Wraps single nodes in one-element vectors; a null argument stays null.
            Vector filtervec;

            // Create filter vector
            if( filternode != null )
            {
                filtervec = new Vector();
                filtervec.addElement(filternode);
            }
            else
                filtervec = null;

            // Create action vector
            Vector actionvec;
            if( actionnode != null )
            {
                actionvec = new Vector();
                actionvec.addElement(actionnode);
            }
            else
                actionvec = null;

            // Go ahead
            proceedWithUpdate(plannode, filtervec, actionvec, cmdtype);
        }

        /** Constructor for plan renames **/
        public PlanUpdate(DefaultMutableTreeNode plannode,
                          String            newname,
                          int               cmdtype)
        {
            // Sets the name before proceedWithUpdate sends the get-plan command, because the reply
            // reads it.
            newName = newname;
            proceedWithUpdate(plannode, null, null, cmdtype);
        }

        /** Constructor **/
        public PlanUpdate(DefaultMutableTreeNode plannode,
                          Vector             filternodes,
                          Vector             actionnodes,
                          int                cmdtype)
        {
            // Used by deletePlan, filterToPlan and actionToPlan with whole node lists.
            proceedWithUpdate(plannode, filternodes,
                              actionnodes, cmdtype);
        }

        /** Constructor **/
        public PlanUpdate(DefaultMutableTreeNode plannode, int cmd)
        {
            // Passes null lists, so only types that take the plan node directly fit this
            // constructor.
            proceedWithUpdate(plannode, null, null, cmd);
        }

        /** Common method for continuing with the update **/
        private void proceedWithUpdate(DefaultMutableTreeNode plannode,
                                       Vector           filternodes,
                                       Vector           actionnodes,
                                       int              cmdtype)
        {
            // Works out the plan node and sends a get-plan command; every change happens in
            // CommandComplete when the fresh copy arrives.
            actionNodes = actionnodes;
            filterNodes = filternodes;
            cmdType = cmdtype;

            // Add-filter and rename updates get the plan node directly. The others derive it: a
            // filter's parent when filters are given, otherwise the first action's grandparent.
            if( (cmdType == 2) ||
                (cmdType == 4) )
                planNode = plannode;
            else
                // Determine plan node (depends on whether
                // this was a filter or an action)
                if( filternodes == null )
                    planNode = (DefaultMutableTreeNode)((DefaultMutableTreeNode)actionnodes.elementAt(0)).
                    getParent().getParent();
                else
                    planNode = (DefaultMutableTreeNode)((DefaultMutableTreeNode)filternodes.elementAt(0)).
                    getParent();

            // The plan key is read through the plan-handle type, which covers the plan objects
            // stored in the tree.
            planKey  = ((TWGEventActionPlanHandle)planNode.getUserObject()).getKey();

            // Issue GetPlan command
            TWGEventGUIServiceNode.debug("TWGEventActionPlanCfg() sending GetPlanCommand");
            try
            {
                TWGGetEventActionPlanCommand cmd = new TWGGetEventActionPlanCommand(planKey,
                        locale);
                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(dest_addr);

                // Balanced by the stopIndicator at the start of CommandComplete.
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingPlan"));
                conn.SendAsynchCommand(cmd);
            }
            catch(ServiceNodeException ex)
            {
                TWGRas.debug(128L,
                             "TWGEventActionPlanCfg.PlanUpdate: exception!", ex);
            }
            catch(InterruptedException ex)
            {
                TWGRas.debug(128L,
                             "TWGEventActionPlanCfg.PlanUpdate: exception!", ex);
            }
        }

        /** command complete **/
        public void CommandComplete(Command cmd)
        {
            final String cmdId = "CommandComplete() : ";

            // Make sure the GUI hasn't been closed yet and increase
            // command counter
            synchronized (consoleClosingLock) {
                // After close, the reply is dropped and nothing in the tree is touched.
                if( consoleClosed )
                {
                    // We are not supposed to run commands anymore
                    cmd = null;
                    return;
                }
                ioPendingCnt++;
            }

            // Stops the indicator for the command that just replied.
            stopIndicator();

            // Get command code
            int cc = (int)cmd.CommandCode();

            // Debug code return code
            TWGEventGUIServiceNode.debug(cmdId + "cmd_code = " +
                Long.toHexString(cmd.CommandCode()) + ", rc = " +
                Long.toHexString(cmd.ReturnCode()));

            // Process command code
            switch( cc )
            {
                case TWGEventManagerServiceNode.EVENTMGR_GET_PLAN:
                    TWGEventGUIServiceNode.debug("GetPlanCommand complete");

                    // If no error, try to add filter(s) or action(s) to plan
                    if( cmd.ReturnCode() == 0 )
                    {
                        boolean needReplace = false;
                        // Works on the server's current copy, not the object held by the tree
                        // node.
                        plan = ((TWGGetEventActionPlanCommand)cmd).getPlan();
                        Vector eventActions = plan.getEventActions();

                        // Rename
                        if( cmdType == 4 )
                        {
                            // Renames the fetched copy and sends it straight back with mode 1.
                            oldName = plan.getName();
                            plan.setName(newName);
                            sendReplacePlanCommand(1);
                        }
                        // Filter add
                        else if( cmdType == 2 )
                        {
                            // Filters the plan refuses (addEventAction not returning 0) are
                            // removed from filterNodes, and i is stepped back. Only accepted
                            // filters are later added to the tree.
                            for( int i=0; i<filterNodes.size(); i++ )
                            {
                                DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(i);
                                TWGEventFilterHandle filterhandle = (TWGEventFilterHandle)filternode.getUserObject();

                                if( plan.addEventAction(new TWGEventAction(filterhandle)) == 0 )
                                {
                                    planNode.setUserObject(plan);
                                    needReplace = true;
                                }
                                else
                                {
                                    filterNodes.removeElementAt(i);
                                    i--;
                                }
                            }
                        }
                        // Action add
                        else if( cmdType == 3 )
                        {
                            // Make a list of all the filter keys that
                            // we should put the action list on
                            Vector filterkeys = new Vector();
                            // The filter keys are boxed as Longs so indexOf can compare them by
                            // equals.
                            for( int i=0; i<filterNodes.size(); i++ )
                                filterkeys.addElement(new Long(((TWGEventFilterHandle)((DefaultMutableTreeNode)filterNodes.
                                    elementAt(i)).getUserObject()).
                                    getKey()));

                            // Walk through all the event actions of
                            // the plan and add action to the filters
                            // under our control.
                            for( int i=0; i<eventActions.size(); i++ )
                            {
                                TWGEventAction eventAction = (TWGEventAction)eventActions.elementAt(i);
                                // Only event actions whose filter was a drop target receive the
                                // actions.
                                if( filterkeys.indexOf(new Long(eventAction.getFilterHandle().getKey())) != -1 )
                                {
                                    // Add all selected actions to this action
                                    // list.
                                    for( int j=0; j<actionNodes.size(); j++ )
                                    {
                                        TWGActionHandle actionhandle = (TWGActionHandle)((DefaultMutableTreeNode)actionNodes.
                                        elementAt(j)).getUserObject();
                                        // Any action the plan accepts marks it for replacement;
                                        // refused ones leave needReplace unchanged.
                                        if( eventAction.addActionHandle(actionhandle) == 0 )
                                        {
                                            planNode.setUserObject(plan);
                                            needReplace = true;
                                        }
                                    }

                                    planNode.setUserObject(plan);
                                }
                            }
                        }
                        // Delete
                        else if( eventActions != null )
                        {
                            // Remove filters and actions from plan
                            for( int i=0; i<eventActions.size(); i++ )
                            {
                                // Set when the whole event action is removed, so its actions need
                                // no separate check.
                                boolean needNewEventAction = false;
                                TWGEventAction eventAction = (TWGEventAction)eventActions.elementAt(i);
                                long filterkey = eventAction.getFilterHandle().getKey();

                                // Filters
                                if( filterNodes != null )
                                {
                                    for( int j=0; j<filterNodes.size(); j++ )
                                    {
                                        DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(j);

                                        if( ((TWGEventFilterHandle)filternode.getUserObject()).getKey() == filterkey )
                                        {
                                            // Removing at i and stepping back keeps the following
                                            // event action from being skipped.
                                            eventActions.removeElementAt(i);
                                            i--;      // Adjust eventAction iterator
                                            needReplace = true;
                                            needNewEventAction = true;
                                            break;
                                        }
                                    }
                                }

                                // Actions
                                if( (!needNewEventAction) &&
                                    (actionNodes != null) )
                                {
                                    for( int j=0; j<actionNodes.size(); j++ )
                                    {
                                        // In the plan tree an action's parent is its filter, so
                                        // only actions under this event action's filter match.
                                        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)((DefaultMutableTreeNode)actionNodes.elementAt(j)).getParent();

                                        if( ((TWGEventFilterHandle)parent.getUserObject()).getKey() == filterkey )
                                        {
                                            TWGActionHandle actionhandle = (TWGActionHandle)((DefaultMutableTreeNode)actionNodes.
                                            elementAt(j)).getUserObject();
                                            Vector actionhandles = eventAction.getActionHandles();
                                            for( int k=0; k<actionhandles.size(); k++ )
                                                if( actionhandle.getKey() == ((TWGActionHandle)actionhandles.
                                                    elementAt(k)).getKey() )
                                                {
                                                    // Removes the first handle with the action's key and
                                                    // marks the plan changed.
                                                    actionhandles.removeElementAt(k);
                                                    needReplace = true;
                                                    break;
                                                }
                                        }
                                    }
                                }
                            }
                        }

                        // If do we need to put modified plan
                        if( needReplace )
                            sendReplacePlanCommand(0);
                    }
                    else
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                               "TWGEventActionPlanCfg",
                                                               taskFrame);

                    break;

                // The tree is changed to match only after the server accepts the replaced plan.
                case TWGEventManagerServiceNode.EVENTMGR_REPLACE_PLAN:
                    TWGEventGUIServiceNode.debug("ReplacePlanCommand complete");
                    // If no error, update the tree
                    if( cmd.ReturnCode() == 0 )
                    {
                        if( cmdType == 4 )
                        {
                            // The node takes the renamed plan and its caption is redrawn in place.
                            planNode.setUserObject(plan);
                            ((TreeObj)planNode).setCaption(plan.getName());
                            plantree.invalidate();
                            plantree.validate();
                            plantree.repaint();
                        }
                        // Adding filters
                        else if( cmdType == 2 )
                        {
                            // Walk through filters and add them to the
                            // selected plan
                            for( int i=0; i<filterNodes.size(); i++ )
                            {
                                DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(i);
                                // Clones are added so the dragged nodes are not themselves
                                // reparented into the plan tree.
                                plantree.addNode(planNode, (DefaultMutableTreeNode)filternode.clone());
                            }

                            reshowTree(plantree);
                            plantree.getTree().expandPath(new TreePath(planNode.getPath()));
                        }

                        // Adding actions
                        else if( cmdType == 3 )
                        {
                            // Walk through actions and add them to the
                            // selected filters
                            for( int i=0; i<actionNodes.size(); i++ )
                            {
                                // Each action is cloned per target filter and skipped when that
                                // filter already has a child with the same key.
                                for( int j=0; j<filterNodes.size(); j++ )
                                {
                                    DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(j);
                                    DefaultMutableTreeNode actionnode = (DefaultMutableTreeNode)((DefaultMutableTreeNode)actionNodes.
                                    elementAt(i)).clone();
                                    long               key        = ((TWGActionHandle)actionnode. getUserObject()).getKey();
                                    boolean            needToAdd  = true;

                                    for( int k=0; k<filternode.getChildCount(); k++ )
                                    {
                                        DefaultMutableTreeNode childnode = (DefaultMutableTreeNode)filternode.getChildAt(k);

                                        if( key == ((TWGActionHandle)childnode.getUserObject()).getKey() )
                                        {
                                            needToAdd = false;
                                            break;
                                        }
                                    }

                                    if( needToAdd )
                                        plantree.addNode(filternode, actionnode);
                                }
                            }

                            // Reshows the tree, then expands every target filter so the new
                            // actions are visible.
                            reshowTree(plantree);
                            for( int j=0; j<filterNodes.size(); j++ )
                                plantree.getTree().
                                    expandPath(new TreePath(((DefaultMutableTreeNode)filterNodes.
                                    elementAt(j)).getPath()));
                        }
                        // If deleting
                        else
                        {
                            // If any action are to be deleted
                            if( actionNodes != null )
                            {
                                // Remove all actions from tree
                                for( int i = 0; i<actionNodes.size(); i++ )
                                {
                                    // Actions are removed first, then filters; each from its own
                                    // parent in the plan tree.
                                    DefaultMutableTreeNode actionnode = (DefaultMutableTreeNode)actionNodes.elementAt(i);

                                    plantree.removeNode(((DefaultMutableTreeNode)actionnode.
                                        getParent()), actionnode);
                                }
                            }

                            // If any filter are to be deleted
                            if( filterNodes != null )
                            {
                                // Remove all filters from tree
                                for( int i=0; i<filterNodes.size(); i++ )
                                {
                                    DefaultMutableTreeNode filternode = (DefaultMutableTreeNode)filterNodes.elementAt(i);

                                    plantree.removeNode(((DefaultMutableTreeNode)filternode.
                                        getParent()), filternode);
                                }
                            }

                            // Keeps the user's expansion after the removals.
                            reshowTree(plantree);
                        }

                        // Mark the update as complete in the planUpdates
                        // vector and remove object
                        complete = true;
                        // Removes the first completed update from planUpdates, dropping the
                        // panel's reference to it.
                        for( int i=0; i<planUpdates.size(); i++ )
                        {
                            PlanUpdate x = (PlanUpdate)planUpdates.elementAt(i);
                            if( x.complete )
                            {
                                x = null;
                                planUpdates.removeElementAt(i);
                                break;
                            }
                        }
                    }
                    else if( cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_NAME )
                    {
                        // Plan naming conflict
                        TWGOptionPane.showMessageDialog(taskFrame,
                                                        TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicatePlanReplace"),
                                                        TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                                        JOptionPane.ERROR_MESSAGE);
                    }
                    else if( cmd.ReturnCode() == TWGEventManagerServiceNode.RC_PLAN_REFERENCED )
                    {
                        // Ask if plan should be emptied
                        TWGEventActionPlanHandle handle = (TWGEventActionPlanHandle)planNode.getUserObject();

                        // The plan is in use; the user is asked whether to replace it anyway.
                        if( JOptionPane.showConfirmDialog(taskFrame,
                                                          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplacePlan1") +
                                                      " " + handle.getName() + " " +
                                                          TWGEventGUIServiceNode.getFromBundle("EventmgrWarningReplacePlan2"),
                                                          TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                                                          JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION )
                            // Empty the plan
                            sendReplacePlanCommand(1);
                    }
                    else
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                               "TWGEventActionPlanCfg",
                                                               taskFrame);

                    break;
            }

            // Querying is not pending anymore. If the console is being
            // closed and I/O pending reaches 0 then we need to notify
            // the calling thread that we're ready to close the console
            synchronized (consoleClosingLock) {
                // Releases the in-flight count and wakes cleanup after the last handler.
                ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt - 1 : 0;
                if( (ioPendingCnt == 0) && consoleClosed )
                    consoleClosingLock.notifyAll();
            }
        }

        /** Send the plan to the back end and replace it. **/
        private void sendReplacePlanCommand(int mode)
        {
            TWGEventGUIServiceNode.debug("sending ReplacePlanCommand");

            // Mode 0 is the first attempt. Renames and confirmed retries send mode 1.
            TWGReplaceEventActionPlanCommand cmd = new TWGReplaceEventActionPlanCommand(plan, locale, mode);
            try
            {
                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
                startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusUpdatingPlan"));
                conn.SendAsynchCommand(cmd);
            }
            catch(ServiceNodeException ex)
            {
                TWGRas.debug(128L,
                             "TWGEventActionPlanCfg.PlanUpdate.sendReplacePlanCommand: exception!", ex);
            }
            catch(InterruptedException ex)
            {
                TWGRas.debug(128L,
                             "TWGEventActionPlanCfg.PlanUpdate.sendReplacePlanCommand: exception!", ex);
            }
        }
    }

    /**
     * One instance per tree. ufTreeListViewEvent reacts to select, popup, open, drop and deselect
     * events, and actionPerformed runs the commands chosen from its popups and from the menu items
     * wired to it.
     */
    public class TreeListener implements UFTreeListViewListener, ActionListener
    {
		/**
		 * The tree this listener serves; comparing it with plantree, filtertree and actiontree
		 * selects the branch.
		 */
		private UFTreeListView ivView = null;  // View

		/**
		 * The owning panel, used to build popups and as listener for the requests this listener
		 * starts.
		 */
		private TWGEventActionPlanCfg parent; // Parent panel

        public TreeListener(UFTreeListView view, TWGEventActionPlanCfg caller)
        {
            ivView = view;
            parent = caller;
        }

        public UFTreeListView getView()
        {
            return ivView;
        }

		/**
		 * The tree event listener.
		 *
		 * @param evt The tree list view event.
		 */
		public void ufTreeListViewEvent(UFTreeListViewEvent evt)
		{
			// For popups this is the node under the pointer or null; for drops it is the drag
			// info.
			Object evtObject = evt.getTopic();  // Get object of interest

			JTree tree = ivView.getTree();  // Tree

			// Scratch array for filling the accessible-description template.
			String tmparray[] = new String [1];

			// Check event type
			switch ((int)evt.getType())
			{
				// Event type 1 is selection; it updates the delete controls and the export menu.
				case 1:  // Select
					TWGEventGUIServiceNode.debug("Eventmgr: Select event!");

					// 3 marks a finished action test
					if (testAction == 3)
					{
						// A test result already shown (3) is cleared by the next selection.
						taskFrame.setStatusText(TWGEventGUIServiceNode.
								getFromBundle("EventmgrReady"));
						testAction = 0;
						taskFrame.stopStatusIndicator();
					}

					// Called for every tree, since Delete covers all three selections.
					disableOrEnableDelete();
					// Only plan-tree selections affect export, which needs a selected plan.
					if (exportMenu != null && ivView.equals(plantree))
						enableDisableExport(exportMenu);
					break;

				// Event type 2 is a popup request; the menu depends on which tree and how deep the
				// clicked node sits.
				case 2:  // Popup
				{
					TWGEventGUIServiceNode.debug("Eventmgr: Popup event!");

					String[] choices;
					String[] actioncmds;
					int choicesIndex = 0;
					int actioncmdsIndex = 0;
					int indexmarker;

					if (ivView.equals(plantree))
					{
						if (evtObject != null)
						{
							// The path length gives the node's depth: 2 header, 3 plan, 4 filter
							// in a plan, 5 action in a filter.
							TreePath path = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());  // Get the node path

							// Choose the popup menu based on the path depth
							switch (path.getPath().length)
							{
								// A header node holds its label String; the distributed header is
								// recognised by its label's prefix.
								case 2:
									// Get the node
									DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
									// Sized for two items, each a caption and description pair.
									choices = new String [4];  // The menu items
									actioncmds = new String [2];

									choicesIndex = 0;
									actioncmdsIndex = 0;

									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrNew");  // Menu item
									tmparray[0] = choices[choicesIndex - 1];
									choices[choicesIndex++] = MessageFormat.format(accessibleDescTemplate, tmparray);

									if (((String)node.getUserObject()).startsWith(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed")))
										actioncmds[actioncmdsIndex++] = "DistPlanCreate";
									else
										actioncmds[actioncmdsIndex++] = "PlanCreate";  // Menu action

									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EAPWizard");
									tmparray[0] = choices[choicesIndex - 1];
									choices[choicesIndex++] = MessageFormat.format(accessibleDescTemplate, tmparray); 
									actioncmds[actioncmdsIndex++] = "EAPWizard_NEW";

									parent.createPopup(tree, evt, choices, actioncmds, this);
									popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
									break;

								// Plan node. Read-only plans get only Clone and Delete; writable
								// ones get Edit with wizard, Add filter and Rename first.
								case 3:
									node = (DefaultMutableTreeNode)path.getLastPathComponent();
									TWGEventActionPlanHandle handle = (TWGEventActionPlanHandle)node.getUserObject();  // Plan node containing the plan handle

									boolean readOnly = handle.isReadOnly();
									if (readOnly)
									{
										// Four slots for the two pairs a read-only plan gets.
										choices = new String [4];
										actioncmds = new String [2];
									}
									else
									{
										choices = new String [10];
										actioncmds = new String [6];
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EAPWizard.edit");
										// The description reuses the Edit-menu wizard item's text.
										tmparray[0] = eapWizardMenuItem.getText();
										choices[choicesIndex++] = MessageFormat.format(accessibleDescTemplate, tmparray);
										actioncmds[actioncmdsIndex++] = "EAPWizard";
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilter");
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterAccessibleDesc");
										actioncmds[actioncmdsIndex++] = "FilterToPlan";
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrRename");
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrRenameAccessibleDesc");
										actioncmds[actioncmdsIndex++] = "PlanRename";
									}
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrClone");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCloneAccessibleDesc");

									// The clone command follows the plan's distributed flag.
									if (handle.isDistributed())
										actioncmds[actioncmdsIndex++] = "DistPlanClone";
									else
										actioncmds[actioncmdsIndex++] = "PlanClone";

									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "PlanDelete";

									parent.createPopup(tree, evt, choices, actioncmds, this);
									JMenu r_exportMenu;
									// An export submenu is appended after the fixed items. Its
									// items reuse the panel's export item fields and report to
									// this listener.
									if (TWGEventGUIServiceNode.supportsFunction(0) || 
											TWGEventSupport.isCommandSupported(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_HTML) || 
											TWGEventSupport.isCommandSupported(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_XML))
									{	
										// EAP export menu
										r_exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
										tmparray[0] = r_exportMenu.getText();
										r_exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
										popup.add(r_exportMenu);

										// EAP export as archive
										if (TWGEventGUIServiceNode.supportsFunction(0))
										{
											exportMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
											exportMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExportArchiveAccessibleDesc"));
											exportMenuItem.setActionCommand("Export");
											exportMenuItem.addActionListener(this);
											r_exportMenu.add(exportMenuItem);
										}

										// EAP export as HTML
										if (TWGEventSupport.isCommandSupported(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_HTML))
										{
											exportHTMLMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDoc"));
											exportHTMLMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDocAccessibleDesc"));
											exportHTMLMenuItem.setActionCommand("ExportHTML");
											exportHTMLMenuItem.addActionListener(this);
											r_exportMenu.add(exportHTMLMenuItem);
										}

										// EAP export as XML
										if (TWGEventSupport.isCommandSupported(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_XML))
										{
											exportXMLMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDoc"));
											exportXMLMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDocAccessibleDesc"));
											exportXMLMenuItem.setActionCommand("ExportXML");
											exportXMLMenuItem.addActionListener(this);
											r_exportMenu.add(exportXMLMenuItem);
										}
									}

									popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
									break;	// End of tree menu depth of 3

								// A filter inside a plan. The plan's read-only flag decides
								// whether Add action is offered. Delete sends PlanDelete, which
								// removes the filter from its plan through deletePlan.
								case 4:
									node = (DefaultMutableTreeNode)path.getLastPathComponent();
									DefaultMutableTreeNode plannode = (DefaultMutableTreeNode)node.getParent();
									handle = (TWGEventActionPlanHandle)plannode.getUserObject();  // Plan node containing the plan handle
									choicesIndex = 0;
									actioncmdsIndex = 0;

									readOnly = handle.isReadOnly();
									if (readOnly)
									{
										choices = new String [2];
										actioncmds = new String [1];
									}
									else
									{
										choices = new String [4];
										actioncmds = new String [2];
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddAction");
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionAccessibleDesc");
										actioncmds[actioncmdsIndex++] = "ActionToPlan";
									}
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "PlanDelete";

									parent.createPopup(tree, evt, choices, actioncmds, this);
									popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
									break;

								// An action inside a plan's filter; only Delete is offered.
								case 5:
								{
									choices = new String [2];
									actioncmds = new String [1];

									choicesIndex = 0;
									actioncmdsIndex = 0;

									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "PlanDelete";

									parent.createPopup(tree, evt, choices, actioncmds, this);
									popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
									break;
								}
							}
						}
						else  // No node path
						{
							// A click on empty space gives Find, Expand all and Collapse all, with
							// New, Import and Export submenus inserted above them.
							choices = new String [6];
							actioncmds = new String [3];

							choicesIndex = 0;
							actioncmdsIndex = 0;

							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFind");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFindAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "TreeFind";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "ExpandAll";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "CollapseAll";

							parent.createPopup(tree, evt, choices, actioncmds, this);

							// Insertion order builds the final layout: New, a separator, Import,
							// Export, then the three tree commands. Without archive support, an
							// HTML or XML export menu goes in at index 2 instead.
							popup.insert(new JSeparator(), 0);
							JMenu createNewPlanMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrNew"));
							tmparray[0] = createNewPlanMenu.getText();
							createNewPlanMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

							JMenuItem eapwiz = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EAPWizard"));
							tmparray[0] = eapWizardMenuItem.getText();
							eapwiz.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
							eapwiz.setActionCommand("EAPWizard_NEW");
							// The wizard item launches the wizard with no plan, through this
							// listener's EAPWizard_NEW branch.
							eapwiz.addActionListener(planTreeListener);
							createNewPlanMenu.add(eapwiz);

							popup.insert(createNewPlanMenu, 0);

							JMenuItem mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan"));
							mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlanMenuItemAccessibleDesc"));
							mi.setActionCommand("PlanCreate");
							mi.addActionListener(this);
							createNewPlanMenu.add(mi);

							// Support distributed event action plans
							if (TWGEventGUIServiceNode.supportDistPlans())
							{
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") + " " + TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan"));
								mi.setActionCommand("DistPlanCreate");
								mi.addActionListener(this);
								createNewPlanMenu.add(mi);
							}

							// Only add the import and export menu if support the archive function
							JMenu r_exportMenu = null;
							if (TWGEventGUIServiceNode.supportsFunction(0))
							{
								JMenu importMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrImport"));
								tmparray[0] = importMenu.getText();
								importMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.insert(importMenu, 2);
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
								mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrImportArchiveAccessibleDesc"));
								mi.setActionCommand("Import");
								mi.addActionListener(this);
								importMenu.add(mi);

								r_exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
								tmparray[0] = r_exportMenu.getText();
								r_exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.insert(r_exportMenu, 3);
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrArchive"));
								mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExportArchiveAccessibleDesc"));
								mi.setActionCommand("Export");
								mi.addActionListener(this);
								r_exportMenu.add(mi);
							}

							// EAP export as HTML
							if (TWGEventSupport.isCommandSupported(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_HTML))
							{
								if (r_exportMenu == null)
								{
									r_exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
									tmparray[0] = r_exportMenu.getText();
									r_exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
									popup.insert(r_exportMenu, 2);
								}
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDoc"));
								mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDocAccessibleDesc"));
								mi.setActionCommand("ExportHTML");
								mi.addActionListener(this);
								r_exportMenu.add(mi);
							}

							// EAP export as XML
							if (TWGEventSupport.isCommandSupported(TWGEventManagerServiceNode.EVENTMGR_EXPORT_PLANS_XML))
							{
								if (r_exportMenu == null)
								{
									r_exportMenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport"));
									tmparray[0] = r_exportMenu.getText();
									r_exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
									popup.insert(r_exportMenu, 2);
								}
								mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDoc"));
								mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDocAccessibleDesc"));
								mi.setActionCommand("ExportXML");
								mi.addActionListener(this);
								r_exportMenu.add(mi);
							}

							// The export submenu is enabled only while a plan is selected.
							if (r_exportMenu != null)
								enableDisableExport(r_exportMenu);	// disable or enable JMenuItem in for
							// export on the basis of selection.
							popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
						}
					}
					else if (ivView.equals(filtertree))
					{
						if (evtObject != null)
						{
							// Get the node path
							TreePath path = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());
							DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
							// Class header nodes hold TWGEventManageProperties and offer New for
							// that class.
							if (node.getUserObject() instanceof TWGEventManageProperties)
							{
								// Create filter category
								TWGEventManageProperties props = (TWGEventManageProperties)node.getUserObject();
								choices = new String [2];  // The menu items
								actioncmds = new String [1];

								choicesIndex = 0;
								actioncmdsIndex = 0;

								choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrNew");  // Menu item
								tmparray[0] = choices[choicesIndex - 1];
								choices[choicesIndex++] = MessageFormat.format(accessibleDescTemplate, tmparray);  // Menu action
								// The command carries the class name, which actionPerformed
								// matches by endsWith.
								actioncmds[actioncmdsIndex++] = "FilterCreate" + props.getClassName(); // Update menu action command

								parent.createPopup(tree, evt, choices, actioncmds, this);
							}
							else if (node.getUserObject() instanceof TWGEventFilterHandle)
							{
								// Existing filter
								TWGEventFilterHandle filterhandle = (TWGEventFilterHandle)node.getUserObject();
								choices = null;
								actioncmds = null;
								choicesIndex = 0;
								actioncmdsIndex = 0;

								// Read-only filters get Add to plan, Show and Show objects. Simple
								// and exclusion filters also get the task list item.
								if (filterhandle.isReadOnly())
								{
									if (filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") || filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGExclusionEventFilter"))
									{
										choices = new String [8];
										actioncmds = new String [4];
									}
									else
									{
										choices = new String [6];
										actioncmds = new String [3];
									}
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterToPlan");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterToPlanAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterToPlan";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShow");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterUpdate";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjectsAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "SelectFilters";

									if (filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") || filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGExclusionEventFilter"))
									{
										// This item has no description, so its pair's second slot
										// stays null.
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFilterTaskList");
										actioncmds[actioncmdsIndex++] = "FilterTaskList";
									}
								}
								else
								{
									// Writable filters add Rename, Update and Delete.
									if (filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") || filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGExclusionEventFilter"))
									{
										choices = new String [12];
										actioncmds = new String [6];
									}
									else
									{
										choices = new String [10];
										actioncmds = new String [5];
									}
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterToPlan");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddFilterToPlanAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterToPlan";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrRename");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrRenameAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterRename";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpdateAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterUpdate";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "FilterDelete";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjectsAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "SelectFilters";

									if (filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGSimpleEventFilter") || filterhandle.getObjectClassName().equals("com.syrerio.twg.alertmgr.TWGExclusionEventFilter"))
									{
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFilterTaskList");
										choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFilterTaskListAccessibleDesc");
										actioncmds[actioncmdsIndex++] = "FilterTaskList";
									}									
								}
								parent.createPopup(tree, evt, choices, actioncmds, this);

							}

							popup.show(ivView, evt.getPoint().x, evt.getPoint().y);

						}
						else
						{
							// Empty space in the filter tree gives Find, Expand all and Collapse
							// all.
							choices = new String [6];
							actioncmds = new String [3];
							choicesIndex = 0;
							actioncmdsIndex = 0;
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFind");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFindAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "TreeFind";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "ExpandAll";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "CollapseAll";
							parent.createPopup(tree, evt, choices, actioncmds, this);

							// Show "New" menu only when there is filter
							if (eventFilterProps != null && eventFilterProps.length > 0)
							{
								// New is offered only when filter classes exist, with one item per
								// class as in the File menu.
								popup.insert(new JSeparator(), 0);
								JMenu createNewFilterMenu = new JMenu((TWGEventGUIServiceNode.getFromBundle("EventmgrNew")));
								tmparray[0] = createNewFilterMenu.getText();
								createNewFilterMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.insert(createNewFilterMenu, 0);
								JMenuItem mi = null;
								for (int i = 0; i < eventFilterProps.length; i++)
								{
									mi = new JMenuItem(eventFilterProps[i].getTitle());
									tmparray[0] = mi.getText();
									mi.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrNewFilterMenuItemAccessibleDesc"), tmparray));
									mi.setActionCommand("FilterCreate" + eventFilterProps[i].getClassName());
									mi.addActionListener(this);
									createNewFilterMenu.add(mi);
								}
							}
							popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
						}
					}
					else if (ivView.equals(actiontree))
					{
						if (evtObject != null)
						{
							// Get the node path
							TreePath path = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());
							DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
							// Every action-tree node below the root holds a TWGActionHandle.
							TWGActionHandle actionhandle = (TWGActionHandle)node.getUserObject();	// action is highlighted, and we want to know about the action's properties.

							// A top-level action. Customizable ones get Customize; others get Add
							// to plan and Show objects. Runnable and testable ones also get Test.
							if (path.getPath().length == 2)	// action
							{
								choices = null;
								actioncmds = null;
								choicesIndex = 0;
								actioncmdsIndex = 0;

								if (actionhandle.isCustomizable())	// action can be customized
								{
									choices = new String [4];
									actioncmds = new String [2];
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCustomize");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCustomizeAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "ActionCustomize";
								}
								else
								{
									choices = new String [6];
									actioncmds = new String [3];
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionToPlan");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionToPlanAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "ActionToPlan";
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjectsAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "SelectActions";
								}

								// Allow action to be tested
								if (actionhandle.isRunnable() && actionhandle.isTestable())
								{
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrTestAction");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrTestActionAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "ActionTest";
								}

								// Counts the command items, so the separator goes right after them
								// and before the log submenu.
								indexmarker = actioncmdsIndex;
								parent.createPopup(tree, evt, choices, actioncmds, this);
								popup.insert(new JSeparator(), indexmarker);

								JMenu ahmenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser"));
								tmparray[0] = ahmenu.getText();
								ahmenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.add(ahmenu);
								JMenuItem mi, mi1;
								// Non-logging, non-customizable actions offer Enable. Otherwise
								// Show is offered, plus Disable when the action is not
								// customizable.
								if (!actionhandle.isLogging() && !actionhandle.isCustomizable())
								{
									mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEnable"));
									mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEnableAccessibleDesc"));
									mi.setActionCommand("ActionLogEnable");
									mi.addActionListener(this);
									ahmenu.add(mi);
								}
								else
								{
									mi1 = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrShow"));
									mi1.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrShowAccessibleDesc"));
									mi1.setActionCommand("ActionLogShow");
									mi1.addActionListener(this);
									ahmenu.add(mi1);
									if (!actionhandle.isCustomizable())
									{
										mi1 = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDisable"));
										mi1.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDisableAccessibleDesc"));
										mi1.setActionCommand("ActionLogDisable");
										mi1.addActionListener(this);
										ahmenu.add(mi1);
									}
								}
								mi = null;
								ahmenu = null;
								popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
							}	// action
							else // method is selected instead of an action, so don't enable customizations.
							{
								// Child actions: slots 0 to 3 get Add to plan and Show objects,
								// and from slot 4 come Show or Rename, Update and Delete,
								// depending on read-only. A writable, testable action fills 12 of
								// 16 slots, and the null tail ends the menu.
								choices = null;
								actioncmds = null;
								choicesIndex = 0;
								actioncmdsIndex = 0;

								// The add-to-plan and show-objects items take the first four slots
								if (actionhandle.isReadOnly())
								{
									choices = new String [14];
									actioncmds = new String [7];

									choices[4] = TWGEventGUIServiceNode.getFromBundle("EventmgrShow");
									choices[5] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowAccessibleDesc");
									actioncmds[2] = "ActionUpdate";
									choices[6] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[7] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[3] = "ActionDelete";
									choicesIndex = 8;
									actioncmdsIndex = 4;
								}
								else
								{
									choices = new String [16];
									actioncmds = new String [8];

									choices[4] = TWGEventGUIServiceNode.getFromBundle("EventmgrRename");
									choices[5] = TWGEventGUIServiceNode.getFromBundle("EventmgrRenameAccessibleDesc");
									actioncmds[2] = "ActionRename";
									choices[6] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate");
									choices[7] = TWGEventGUIServiceNode.getFromBundle("EventmgrUpdateAccessibleDesc");
									actioncmds[3] = "ActionUpdate";
									choices[8] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
									choices[9] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
									actioncmds[4] = "ActionDelete";
									choicesIndex = 10;
									actioncmdsIndex = 5;
								}

								choices[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionToPlan");
								choices[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrAddActionToPlanAccessibleDesc");
								actioncmds[0] = "ActionToPlan";
								choices[2] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjects");
								choices[3] = TWGEventGUIServiceNode.getFromBundle("EventmgrShowObjectsAccessibleDesc");
								actioncmds[1] = "SelectActions";

								if (actionhandle.isRunnable() && actionhandle.isTestable())
								{
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrTestAction");
									choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrTestActionAccessibleDesc");
									actioncmds[actioncmdsIndex++] = "ActionTest";
								}
								parent.createPopup(tree, evt, choices, actioncmds, this);

								popup.add(new JSeparator());
								JMenu ahmenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser"));
								tmparray[0] = ahmenu.getText();
								ahmenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
								popup.add(ahmenu);
								JMenuItem mi;
								// The log submenu follows the logging flag: Show and Disable when
								// logging, Enable otherwise.
								if (actionhandle.isLogging())
								{
									mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrShow"));
									mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrShowAccessibleDesc"));
									mi.setActionCommand("ActionLogShow");
									mi.addActionListener(this);
									ahmenu.add(mi);
									mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDisable"));
									mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrDisableAccessibleDesc"));
									mi.setActionCommand("ActionLogDisable");
									mi.addActionListener(this);
									ahmenu.add(mi);
									mi = null;
								}
								else
								{
									mi = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEnable"));
									mi.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEnableAccessibleDesc"));
									mi.setActionCommand("ActionLogEnable");
									mi.addActionListener(this);
									ahmenu.add(mi);
									mi = null;
								}
								ahmenu = null;
								popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
							}
						}
						else
						{

							// Empty space in the action tree gives the all-actions log browser
							// first, then Find, Expand all and Collapse all.
							choices = new String [8];
							actioncmds = new String [4];
							choicesIndex = 0;
							actioncmdsIndex = 0;
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowser");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrActionLogBrowserAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "ActionLogShowAll";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFind");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrFindAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "TreeFind";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrExpandAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "ExpandAll";
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAll");
							choices[choicesIndex++] = TWGEventGUIServiceNode.getFromBundle("EventmgrCollapseAllAccessibleDesc");
							actioncmds[actioncmdsIndex++] = "CollapseAll";
							parent.createPopup(tree, evt, choices, actioncmds, this);

							// The separator goes after the log browser item.
							popup.insert(new JSeparator(), 1);

							popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
						}
					}
					break;
				}

				// Event type 3 is open. A header in the plan tree starts creating a plan; a filter
				// is fetched and edited; a filter class header creates a filter; an action is
				// edited if it is customizable or a child action.
				case 3:  // Open

					TWGEventGUIServiceNode.debug("Eventmgr: Open event!");

					if (evtObject != null)
					{
						if (ivView.equals(plantree))
						{
							// Create a new plan
							if (plantree.getTree().getLeadSelectionPath() != null)
							{
								// Acts on the lead selection, not on the event's node.
								TreeObj node = (TreeObj)plantree.getTree().getLeadSelectionPath().getLastPathComponent();
								if (node.getUserObject() instanceof String)
								{
									// The distributed header starts a distributed plan, the other
									// header a plain one.
									if (((String) node.getUserObject()).startsWith(
											TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed")))  // Check "distributed"
										planName.setPlanName(null, TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText"), 
												(new StringBuffer()).append(TWGEventGUIServiceNode.getFromBundle("EventmgrCreate")).
												append(" ").append(TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed")).append(" ").
												append(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")).toString(), true);
									else
										planName.setPlanName(null, TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText"), 
												TWGEventGUIServiceNode.getFromBundle("EventmgrCreatePlanTitle"), false);
								}
							}
						}
						else if (ivView.equals(filtertree))
						{
							// Show an existing filter or create a new one
							if (filtertree.getTree().getLeadSelectionPath() != null)
							{
								TreeObj node = (TreeObj)filtertree.getTree().getLeadSelectionPath().getLastPathComponent();
								if (node.getUserObject() instanceof TWGEventFilterHandle)
								{
									TWGEventFilterHandle filterhandle = (TWGEventFilterHandle)node.getUserObject();
									// Mode 6 opens the editor when the filter arrives.
									sendGetFilterCommand(((TWGEventFilterHandle)node.getUserObject()).getKey(), 6);
								}
								else if (node.getUserObject() instanceof TWGEventManageProperties)  // Create a new filter
									createFilter((TWGEventManageProperties)node.getUserObject());
							}
						}
						else if (ivView.equals(actiontree))
						{
							if (actiontree.getTree().getLeadSelectionPath() != null)
							{
								TreeObj node = (TreeObj)actiontree.getTree().getLeadSelectionPath().getLastPathComponent();
								TWGActionHandle actionhandle = (TWGActionHandle)node.getUserObject();	// action is highlighted, and we want to know about the action's properties.
								// Top-level actions open only when customizable; child actions
								// always open.
								if (actionhandle.isCustomizable() || node.getLevel() == 2)
									sendGetActionCommand(actionhandle, 6, parent);
							}
						}
					}
					break;

				// Event type 8 is a drop. The targets are the selected plan-tree nodes when the
				// drop lands on one of them; otherwise just the node under the drop point.
				case 8:  // Drop
				{
					TWGEventGUIServiceNode.debug("Eventmgr: Drop event!");
					if (evtObject != null)  // drag/drop object
					{
						DefaultMutableTreeNode nodes[];  // Set of nodes
						DefaultMutableTreeNode[] dragnodes = null;  // Set of drag nodes

						nodes = plantree.getSelectedNodes();  // Get selected nodes
						if (nodes != null)
						{
							// true asks for the node under the point as a drop target.
							TreeObj currentnode = (TreeObj)ivView.overNode(evt.getPoint(), true);
							boolean droponselectednode = false;
							for (int i = 0; i < nodes.length; i++)
								if (currentnode == nodes[i])
								{
									droponselectednode = true;
									break;
								}
							if (!droponselectednode)
							{
								nodes = new DefaultMutableTreeNode[1];
								nodes[0] = currentnode;  // Get node on drop point
							}
						}
						else
						{
							nodes = new DefaultMutableTreeNode[1];
							nodes[0] = (TreeObj)ivView.overNode(evt.getPoint(), true);
						}

						boolean filterdrop = false;	// drop a filter onto a plan
						boolean actiondrop = false;	// drop an action onto a filter
						// Each target is checked against the first dragged node. A target that
						// fits neither rule shows an error, but the loop carries on with the
						// others.
						for (int i = 0; i < nodes.length; i++)
						{
							TreeObj dropnode = (TreeObj)nodes[i];
							if (dropnode != null && ((TWGDragInfo)evtObject).dataObject != null)
							{
								dragnodes = (DefaultMutableTreeNode[]) ((TWGDragInfo)evtObject).dataObject;
								if (dragnodes != null)
								{
									DefaultMutableTreeNode dragnode = dragnodes[0];	// this will be TWGEventFilterHandle or TWGActionHandle
									// A filter onto a writable plan.
									if (dropnode.getUserObject() instanceof TWGEventActionPlan && dragnode.getUserObject() instanceof TWGEventFilterHandle && !((TWGEventActionPlan)dropnode.getUserObject()).isReadOnly())
									{
										filterdrop = true;
									}
									else if (dropnode.getUserObject() instanceof TWGEventFilterHandle && dragnode.getUserObject() instanceof TWGActionHandle && !((TWGEventActionPlan)((DefaultMutableTreeNode)dropnode.getParent()).getUserObject()).isReadOnly())
									{
										actiondrop = true;
									}
									else
									{
										TWGOptionPane.showMessageDialog(taskFrame,
												(TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidDrop")),
												(TWGEventGUIServiceNode.getFromBundle("EventmgrError")),
												0);
									}
								}
							}
						}

						// distribute the dropped filters or actions to the event action plans
						if (nodes.length > 0 && ((TWGDragInfo)evtObject).dataObject != null)
						{
							dragnodes = (DefaultMutableTreeNode[])((TWGDragInfo)evtObject).dataObject;
							if (dragnodes != null)
							{
								// Both helpers re-check every target: filterToPlan stops at the
								// first non-plan or read-only target, and actionToPlan keeps only
								// filters in writable plans.
								if (filterdrop) filterToPlan(nodes, dragnodes);
								if (actiondrop) actionToPlan(nodes, dragnodes);
							}
						}
					}
					break;
				}

				// Event type 11 is deselection; it refreshes the same controls as selection.
				case 11:  // Deselect

					TWGEventGUIServiceNode.debug("Eventmgr: Deselect event!");

					disableOrEnableDelete();
					if (exportMenu != null && ivView.equals(plantree))
						enableDisableExport(exportMenu);
					break;
			}  // switch
		}

        /**
         * Runs commands from this listener's popups and from menu items wired to it. Tree-specific
         * commands read the selection of the tree they name, whatever tree this listener serves.
         */
        public void actionPerformed(ActionEvent e)
        {
            TWGEventGUIServiceNode.debug("ActionCmd=" + e.getActionCommand());
            if (e.getActionCommand() == "PlanCreate") // Create New EAP
            {
                // A null plan makes PlanName create a new plan.
                planName.setPlanName(null
                    , TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText")
                    , TWGEventGUIServiceNode.getFromBundle("EventmgrCreatePlanTitle")
                    , false);
            }
            else if (e.getActionCommand() == "DistPlanCreate") // Create new distributed EAP
            {
                planName.setPlanName(null
                    , TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText")
                    , TWGEventGUIServiceNode.getFromBundle("EventmgrCreate") + " "
                    + TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") + " "
                    + TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")
                    , true);
            }
            else if (e.getActionCommand() == "Import") // Import EAPs
            {
                importEAPs();
            }
            else if (e.getActionCommand() == "Export") // Export EAPs
            {
                exportEAPs();
            }
            else if (e.getActionCommand() == "ExportHTML") // Export EAPs
            {
                exportHTML();
            }
            else if (e.getActionCommand() == "ExportXML") // Export EAPs
            {
                exportXML();
            }
            else if (e.getActionCommand() == "PlanRename") // Rename EAP
            {
                // Each writable selected plan gets its own rename dialog, one after another.
                int i;
                DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (! (nodes[i].getUserObject() instanceof TWGEventActionPlan)
                            || ( (TWGEventActionPlan) nodes[i].getUserObject()).isReadOnly())
                        {
                            continue;
                        }
                        TWGEventActionPlan plan = (TWGEventActionPlan) nodes[i].getUserObject();
                        planName.setPlanName(plan
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText")
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrRename") + ": "
                            + plan.getName()
                            , plan.isDistributed());
                    }
                }
            }
            else if (e.getActionCommand() == "PlanClone") // Create New EAP
            {
                // The copy takes the source plan's event actions and starts with an empty name.
                // PlanName asks for a name, and because the copy is not in the tree, processResult
                // sends it as a new plan.
                int i;
                DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (nodes[i].getUserObject() instanceof TWGEventActionPlan)
                        {
                            TWGEventActionPlan plan = (TWGEventActionPlan) nodes[i].getUserObject();

                            //  Set the event actions so that
                            //  they will be known to both plans
                            TWGEventActionPlan newplan = new TWGEventActionPlan(0, "",
                                false);
                            newplan
                                .setEventActions(plan.getEventActions());
                            planName.setPlanName(newplan
                                , TWGEventGUIServiceNode.getFromBundle(
                                    "EventmgrSavePlanText")
                                , TWGEventGUIServiceNode.getFromBundle(
                                    "EventmgrCreatePlanTitle")
                                , false);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "DistPlanClone") // Create new distributed EAP
            {
                // The same as PlanClone, but the dialog passes true, which processResult applies
                // as the distributed flag.
                int i;
                DefaultMutableTreeNode[] nodes = plantree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (nodes[i].getUserObject() instanceof TWGEventActionPlan)
                        {
                            TWGEventActionPlan plan = (TWGEventActionPlan) nodes[i].getUserObject();

                            //  Set the event actions so that
                            //  they will be known to both plans
                            TWGEventActionPlan newplan = new TWGEventActionPlan(0, "",
                                false);
                            newplan
                                .setEventActions(plan.getEventActions());
                            planName.setPlanName(newplan
                                , TWGEventGUIServiceNode.getFromBundle("EventmgrSavePlanText")
                                , TWGEventGUIServiceNode.getFromBundle("EventmgrCreate") + " "
                                + TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") + " "
                                + TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")
                                , true);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "PlanDelete") // Delete Plan
            {
                // Also used for filters and actions inside plans, since deletePlan handles all
                // three kinds.
                deletePlan();
            }
            else if (e.getActionCommand().startsWith("FilterCreate"))
            {
                // Falls back to the simple-filter properties when no class suffix matches.
                TWGEventManageProperties props = TWGEventGUIServiceNode
                    .getSimpleProps();
                if (eventFilterProps != null && eventFilterProps.length > 0)
                {
                    for (int i = 0; i < eventFilterProps.length; i++)
                    {
                        if (e.getActionCommand().endsWith(eventFilterProps[i]
                            .getClassName()))
                        {
                            props = eventFilterProps[i];
                            break;
                        }
                    }
                }
                createFilter(props);
            }
            else if (e.getActionCommand() == "FilterRename") // Rename Filter
            {
                // Read-only filters are skipped. Each other selected filter is fetched with mode 4
                // and gets its own rename dialog.
                int i;
                DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if ( (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
                            && ! ( (TWGEventFilterHandle) nodes[i].getUserObject()).isReadOnly())
                        {
                            sendGetFilterCommand( ( (TWGEventFilterHandle) nodes[i].getUserObject()).getKey(), 4);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "FilterUpdate") // Update Filter
            {
                int i;
                DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
                        {
                            sendGetFilterCommand( ( (TWGEventFilterHandle) nodes[i].getUserObject()).getKey(), 6);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "FilterToPlan") // Link Filter to Plan
            {
                // Needs a selection in both trees; filterToPlan then checks the plan nodes.
                if (plantree.getSelectedNodes() == null
                    || filtertree.getSelectedNodes() == null)
                {
                    TWGOptionPane
                        .showMessageDialog(taskFrame
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrFilterNotSelected")
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrError")
                            , 0);
                    return;
                }
                filterToPlan(plantree.getSelectedNodes(), filtertree.getSelectedNodes());
            }
            else if (e.getActionCommand() == "FilterDelete") // Delete Filter
            {
                deleteFilter();
            }
            else if (e.getActionCommand() == "FilterTaskList") // Create Task
            {
                // Toggles a per-filter task. If the remote task manager knows the task, it is
                // deleted; otherwise the server is asked to create it, with a client-side creation
                // when the server answers with the invalid-command code.
                int i;
                DefaultMutableTreeNode[] nodes = filtertree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        if (nodes[i].getUserObject() instanceof TWGEventFilterHandle)
                        {
                            TWGEventFilterHandle filter = (TWGEventFilterHandle) nodes[i]
                                .getUserObject();
                            // The task name is a fixed prefix followed by the filter key, for
                            // example ending in |17 for key 17.
                            String taskstring = "Tivoli|Eventmgr|TWGEventLog|"
                                + String.valueOf(filter.getKey());
                            long toid = TWGRemoteTaskManager.getToid(
                                remoteTaskMgrSvcNode, taskstring);
                            // -1 means the task manager has no task with that name.
                            if (toid != (long) -1)
                            {
                                TWGRemoteTaskManager.deleteTask(
                                    remoteTaskMgrSvcNode, taskstring);
                            }
                            else
                            {
                                try
                                {
                                    TWGEventCreateTaskCommand cmd = new TWGEventCreateTaskCommand(
                                        1,
                                        filter.getKey());
                                    // The return code is read right after SendCommand returns.
                                    conn.SendCommand(cmd);
                                    if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_CMD_CODE)
                                    {
                                        TWGEventFilterManager.createTask(
                                            filter.getKey(), filter.getName(),
                                            null, remoteTaskMgrSvcNode);
                                    }
                                }
                                catch (ServiceNodeException ex)
                                {
                                    TWGRas.debug(128L,
                                                 "TWGEventActionPlanCfg.actionPerformed: exception!",
                                                 ex);
                                }
                                catch (InterruptedException ex)
                                {
                                    TWGRas.debug(128L,
                                                 "TWGEventActionPlanCfg.actionPerformed: exception!",
                                                 ex);
                                }
                            }
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionUpdate" || e.getActionCommand() == "ActionCustomize")
            {
                // Opens editors through mode-6 fetches; parent actions need to be customizable,
                // while child actions always open.
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        TWGActionHandle actionhandle = (TWGActionHandle) nodes[i]
                            .getUserObject();
                        if (nodes[i].getLevel() == 1) //  top-level node
                        {
                            //  only customizable top-level actions are edited
                            if (actionhandle.isCustomizable())
                            {
                                sendGetActionCommand(actionhandle, 6, parent);
                            }
                        }
                        //  child nodes are always edited
                        else
                        {
                            sendGetActionCommand(actionhandle, 6, parent);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionRename") // Rename Action
            {
                // Only writable child actions are renamed, each through a mode-4 fetch.
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        //  if the node is a set then skip it
                        if (nodes[i].getLevel() == 2
                            && !( (TWGActionHandle) nodes[i].getUserObject())
                            .isReadOnly())
                        {
                            sendGetActionCommand( ( (TWGActionHandle) nodes[i].getUserObject()), 4, parent);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionTest") // Test Action
            {
                // Each runnable, testable selection sends a test whose reply goes to the panel's
                // CommandComplete. The indicator starts after sending.
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        TWGActionHandle actionhandle = (TWGActionHandle) nodes[i]
                            .getUserObject();
                        if (actionhandle.isRunnable() && actionhandle.isTestable())
                        {
                            TWGTestActionCommand cmd = new TWGTestActionCommand(
                                actionhandle.getKey(),
                                locale);
                            cmd.setCommandCompleteListener(parent);
                            cmd.SetDestinationAddress(TWGEventGUIServiceNode.
                                getDestAddr());
                            try
                            {
                                conn.SendAsynchCommand(cmd);
                                startIndicator(
                                    TWGEventGUIServiceNode.getFromBundle(
                                        "EventmgrStatusTestingAction"));
                            }
                            catch (ServiceNodeException ex)
                            {
                                TWGRas.debug(128L,
                                 "TWGEventActionPlanCfg.actionPerformed: exception!",
                                 ex);
                            }
                            catch (InterruptedException ex)
                            {
                                TWGRas.debug(128L,
                                 "TWGEventActionPlanCfg.actionPerformed: exception!",
                                 ex);
                            }
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionLogDisable" || e.getActionCommand() ==
                "ActionLogEnable")
            {
                // The logging flag is sent to the server and flipped on the local handle straight
                // away. No completion listener is set, so nothing waits for a reply.
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    for (i = 0; i < nodes.length; i++)
                    {
                        TWGActionHandle actionhandle = (TWGActionHandle) nodes[i]
                            .getUserObject();
                        try
                        {
                            TWGEventGUIServiceNode.debug(
                                "sending Log Disable/Enable");
                            TWGModifyActionCommand cmd = null;
                            if (e.getActionCommand() == "ActionLogDisable")
                            {
                                cmd = new TWGModifyActionCommand(actionhandle.
                                    getKey(), 1,
                                    false);
                            }
                            else
                            {
                                cmd = new TWGModifyActionCommand(actionhandle.
                                    getKey(), 1,
                                    true);
                            }
                            cmd.SetDestinationAddress(TWGEventGUIServiceNode.
                                getDestAddr());
                            conn.SendAsynchCommand(cmd);
                            if (e.getActionCommand() == "ActionLogDisable")
                                actionhandle.disableLogging();
                            else
                                actionhandle.enableLogging();
                            nodes[i].setUserObject(actionhandle);
                        }
                        catch (ServiceNodeException ex)
                        {
                            TWGRas.debug(128L,
                                         "TWGEventActionPlanCfg.TreeListener.actionPerformed(): exception!",
                                         ex);
                        }
                        catch (InterruptedException ex)
                        {
                            TWGRas.debug(128L,
                                         "TWGEventActionPlanCfg.TreeListener.actionPerformed(): exception!",
                                         ex);
                        }
                    }
                }
            }
            else if (e.getActionCommand() == "ActionLogShow")
            {
                // Collects action keys: a customizable top-level node contributes its children,
                // and other nodes contribute themselves. The window title uses the node's name
                // only for a single selection.
                int i;
                DefaultMutableTreeNode[] nodes = actiontree.getSelectedNodes();
                if (nodes != null)
                {
                    //---------------------------------------------------------------
                    //  consruct an array of action handles to be passed to the
                    //  log view.
                    //---------------------------------------------------------------
                    LongValueSet actions = new LongValueSet();
                    for (i = 0; i < nodes.length; i++)
                    {
                        TWGActionHandle actionhandle = (TWGActionHandle) nodes[i]
                            .getUserObject();
                        if (nodes[i].getLevel() == 1) //  top-level node
                        {
                            //  add the child actions to the selection
                            if (actionhandle.isCustomizable())
                            {
                                preOrderEnumeration = nodes[i].children();
                                while (preOrderEnumeration.hasMoreElements())
                                {
                                    DefaultMutableTreeNode node = (
                                        DefaultMutableTreeNode)
                                        preOrderEnumeration.nextElement();
                                    actionhandle = (TWGActionHandle) node.
                                        getUserObject();
                                    actions.InsertValue(actionhandle.getKey());
                                }
                            }
                            //  add this action to the selection
                            else
                            {
                                actions.InsertValue(actionhandle.getKey());
                            }
                        }
                        //  add this child action to the selection
                        else
                        {
                            actions.InsertValue(actionhandle.getKey());
                        }
                    }
                    if (actions.Length() > 0)
                    {
                        long[] actionkeys = new long[actions.Length()];
                        for (i = 0; i < actions.Length(); i++)
                        {
                            actionkeys[i] = actions.GetValue(i);
                        }
                        String actionname = null;
                        if (nodes.length == 1)
                        {
                            actionname = ( (TWGActionHandle) nodes[0].getUserObject())
                                .getName();
                        }
                        TWGActionLogView actionLogView = new TWGActionLogView(actionkeys,
                            taskFrame.getHelpContext(),
                            actionname);
                        // The first log window sets the shared size if none was saved; later
                        // windows reuse it.
                        if (actionlogDim == null)
                        {
                            actionlogDim = actionLogView.getFrameSize();
                        }
                        actionLogView.setSize(actionlogDim);
                        if (actionlogPos != null)
                        {
                            actionLogView.setLocation(actionlogPos);
                        }
                        actionLogView.show();
                    }
                    else
                    {
                        // Shown when the customizable parents selected have no children; message
                        // type 1 is information.
                        TWGOptionPane
                            .showMessageDialog(taskFrame
                                , TWGEventGUIServiceNode.getFromBundle("EventmgrInfoNoCustomActionsForLog")
                                , TWGEventGUIServiceNode.getFromBundle("EventmgrInfo")
                                , 1);
                    }
                }
            }
            else if (e.getActionCommand() == "ActionLogShowAll") // Show the log of all actions
            {
                // A null key array and name open the log view for all actions.
                TWGActionLogView actionLogView = new TWGActionLogView(null,
                    taskFrame.getHelpContext(), null);
                if (actionlogDim == null)
                {
                    actionlogDim = actionLogView.getFrameSize();
                }
                actionLogView.setSize(actionlogDim);
                if (actionlogPos != null)
                {
                    actionLogView.setLocation(actionlogPos);
                }
                actionLogView.show();
            }
            else if (e.getActionCommand() == "ActionToPlan") // Link Action to Plan
            {
                // Both a plan-side target and an action are needed; actionToPlan checks which plan
                // nodes are filters.
                if (plantree.getTree().isSelectionEmpty()
                    || actiontree.getTree().isSelectionEmpty())
                {
                    TWGOptionPane
                        .showMessageDialog(taskFrame
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrActionNotSelected")
                            , TWGEventGUIServiceNode.getFromBundle("EventmgrError")
                            , 0);
                    return;
                }
                actionToPlan(plantree.getSelectedNodes(), actiontree.getSelectedNodes());
            }
            else if (e.getActionCommand() == "ActionDelete") // Delete Action
            {
                deleteAction();
            }
            else if (e.getActionCommand() == "ExpandAll") // Expand all nodes in the tree
            {
                // Pre-order, so a parent is expanded before its children.
                preOrderEnumeration = ivView.getRoot().preorderEnumeration();
                while (preOrderEnumeration.hasMoreElements())
                {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) preOrderEnumeration.
                        nextElement();
                    if (node.getChildCount() > 0)
                    {
                        ivView.getTree().expandPath(new TreePath(node.getPath()));
                    }
                }
            }
            else if (e.getActionCommand() == "CollapseAll") // Collapse all nodes in the tree
            {
                // Rows are walked from the bottom, so collapsing a row does not shift the rows
                // still to visit.
                int rows = ivView.getTree().getRowCount();
                for (int i = rows - 1; i >= 0; i--)
                {
                    if (ivView.getTree().isExpanded(i))
                    {
                        ivView.getTree().collapseRow(i);
                    }
                }
            }
            else if (e.getActionCommand() == "TreeFind")
            {
                // The search uses the console's shared find parameters.
                ivView.findLabeledObject(taskFrame, TWGEventGUIServiceNode.
                    getFromBundle("EventmgrFind"), taskFrame.getMainGUI().getGUIAttributes()
                    .getFindParameters());
            }
            else if (e.getActionCommand() == "SelectFilters")
            {
                // Show objects is ignored when the filter tree has no selection.
                if (! (filtertree.getTree().isSelectionEmpty()))
                    selectNode(true);
            }
            else if (e.getActionCommand() == "SelectActions")
            {
                if (! (actiontree.getTree().isSelectionEmpty()))
                    selectNode(false);
            }
            else if (e.getActionCommand() == "EAPWizard_NEW")
            {
                // Same launch as the panel's toolbar branch, but reached from menus and popups.
                TWGTaskActivator ta = parent.taskFrame.getTaskActivator();
                String subName = "EAPWizardLauncher";
                TWGConTask wizardTask = TWGConTask
                    .getTask("Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
                TWGSubtask wizardSubtask = wizardTask.getSubtask(
                    "Tivoli|Eventmgr|TWGEventPlanMgmt|EAPWizard");
                ta.getMainConsole().launchTask(wizardSubtask, null, null, subName);
            }
            else if (e.getActionCommand() == "EAPWizard") // Edit plan with the EAP wizard
            {
                editPlanWithEAPWizard();
            }
        }

    /**
     * Selects nodes in the plantree tree
     * @param isFilter true to match filters, false to match actions
     */
    private void selectNode(boolean isFilter) {
      // Replaces the plan-tree selection with every plan-tree copy of the selected filters or
      // actions and expands each path. A filter used by three plans selects three nodes.
      TWGEventActionPlanCfg.this.plantree.clearSelection();
      DefaultMutableTreeNode selectedNode = null;
      DefaultMutableTreeNode[] treenodes = ivView.getSelectedNodes();

      for (int i = 0; i < treenodes.length; i++) {
        // Header nodes are skipped; only handles carry keys.
        if (treenodes[i].getUserObject() instanceof TWGEventFilterHandle || treenodes[i].getUserObject() instanceof TWGActionHandle) {
          long key;

          if (isFilter) {
            key = ((TWGEventFilterHandle) treenodes[i].getUserObject()).getKey();
          } else {
            key = ((TWGActionHandle) treenodes[i].getUserObject()).getKey();
          }

          // now go through the whole tree looking for the object with matching key
          Vector pathsVec = new Vector();
          Enumeration enumeration = TWGEventActionPlanCfg.this.plantree.getRoot().preorderEnumeration();
          while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
            if ((isFilter && node.getUserObject() instanceof TWGEventFilterHandle) || (!isFilter && node.getUserObject() instanceof TWGActionHandle)) {
              long matchkey;
              if (isFilter) {
                matchkey = ((TWGEventFilterHandle) node.getUserObject()).getKey();
              } else {
                matchkey = ((TWGActionHandle) node.getUserObject()).getKey();
              }

              // we have a match.. remember its path
              if (key == matchkey) {
                pathsVec.addElement(new TreePath(node.getPath()));
                if (selectedNode == null) {
                  selectedNode = node;
                }
              }
            }
          }

          // expand each path in the tree
          if (pathsVec.size() > 0) {
            // Expanding each path makes the matched nodes visible before they are selected.
            TreePath[] paths = new TreePath[pathsVec.size()];
            JTree tree = TWGEventActionPlanCfg.this.plantree.getTree();
            for (int j = 0; j < pathsVec.size(); j++) {
              paths[j] = (TreePath) pathsVec.elementAt(j);
              tree.expandPath(paths[j]);
            }
            // select the paths
            tree.addSelectionPaths(paths);
          }
        }
      }

      // scroll the tree
      if (selectedNode != null) {
        // Scrolls to the first match found in pre-order.
        TWGEventActionPlanCfg.this.plantree.scrollNodeToVisible(selectedNode);
      }
    }

    /**
     * filter to plan drag and drop operation
     * @param plannodes selected plan nodes
     * @param filternodes filter nodes
     */
    private void filterToPlan(DefaultMutableTreeNode[] plannodes, DefaultMutableTreeNode[] filternodes) {

      // One type-2 PlanUpdate per target plan, each with its own clones of the dragged filter
      // handles. A non-plan or read-only target stops with an error, but the earlier targets have
      // already been queued.
      if (plannodes != null) {
        for (int i = 0; i < plannodes.length; i++) {
          // check for read only and make sure plan is selected
          if (!(plannodes[i].getUserObject() instanceof TWGEventActionPlan) || ((TWGEventActionPlan) plannodes[i].getUserObject()).isReadOnly()) {
            TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrFilterNotSelected"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
            return;
          }

          // create the plan update object
          Vector filterVec = new Vector();
          // Non-filter nodes among the dragged ones are skipped.
          for (int j = 0; j < filternodes.length; j++) {
            // must be an event filter
            if (filternodes[j].getUserObject() instanceof TWGEventFilterHandle) {
              // add filter to plan
              filterVec.addElement(filternodes[j].clone());
            }
          }
          // Adding to planUpdates keeps the update reachable while its commands run.
          PlanUpdate x = new PlanUpdate(plannodes[i], filterVec, null, 2);
          TWGEventActionPlanCfg.this.planUpdates.addElement(x);
        }
        // clear selection
        TWGEventActionPlanCfg.this.filtertree.clearSelection();
      }
    }

    /**
     * action to plan drag and drop operation
     * @param plannodes selected plan nodes
     * @param actionnodes action nodes
     */
    private void actionToPlan(DefaultMutableTreeNode[] plannodes, DefaultMutableTreeNode[] actionnodes) {

      // create a vector of action nodes that we attempt to add to the plan
      Vector action_nodes = new Vector();
      // Allowed actions are top-level non-customizable ones and any child action, as clones.
      for (int i = 0; i < actionnodes.length; i++) {
        // uncustomizable actions
        if (actionnodes[i].getLevel() == 1) {
          if (!((TWGActionHandle) actionnodes[i].getUserObject()).isCustomizable()) {
            // customizable nodes are filtered out
            action_nodes.addElement(actionnodes[i].clone());
          }
        } else if (actionnodes[i].getLevel() == 2) {
          // rules are fair game
          action_nodes.addElement(actionnodes[i].clone());
        }
      }

      // No usable action left: the user is told, and nothing is sent.
      if (action_nodes.size() == 0) {
        // no actions left in list
        TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorCustomizableActionSelected"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
        return;
      }

      // go through the plan nodes that are selected and make sure they are filters in a modifyable plan
      Vector nodesVec = new Vector();
      // Targets must be filters inside writable plans; other targets are skipped without a
      // message.
      if (plannodes != null) {
        for (int i = 0; i < plannodes.length; i++) {
          // check for filter under an alterable plan
          if (plannodes[i].getUserObject() instanceof TWGEventFilterHandle) {
            if (!((TWGEventActionPlan) ((DefaultMutableTreeNode) plannodes[i].getParent()).getUserObject()).isReadOnly()) {
              nodesVec.addElement(plannodes[i]);
            }
          }
        }
      }
      // Nothing usable among the targets: an error is shown.
      if (nodesVec.size() == 0) {
        // we have no filters under modifyable plans
        TWGOptionPane.showMessageDialog(TWGEventActionPlanCfg.this.taskFrame, TWGEventGUIServiceNode.getFromBundle("EventmgrErrorPlanOrActionNotSelected"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), JOptionPane.ERROR_MESSAGE);
        return;
      }

      // now group the filter nodes by plan.. the rules we will assign to every group
      for (int i = 0; i < nodesVec.size();) {
        // get the filter node
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodesVec.elementAt(i);
        // Starts a group with the head filter; the head is removed, so the loop index stays 0.
        Vector filter_nodes = new Vector();
        filter_nodes.addElement(node);
        nodesVec.removeElementAt(i);

        // something left?
        if (nodesVec.size() > 0) {
          // find all matching plans and remove them from the list
          DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
          // Later filters in the same plan join this group and leave the list.
          long key = ((TWGEventActionPlan) parent.getUserObject()).getKey();

          // go through the rest of the nodes
          for (int j = 0; j < nodesVec.size();) {
            node = (DefaultMutableTreeNode) nodesVec.elementAt(j);
            parent = (DefaultMutableTreeNode) node.getParent();

            // have a match?
            if (key == ((TWGEventActionPlan) parent.getUserObject()).getKey()) {
              // add filter & remove from list. do not increment the loop var
              filter_nodes.addElement(node);
              nodesVec.removeElementAt(j);
            } else {
              // increment
              j++;
            }
          }
        }

        // add the plan update
        PlanUpdate x = new PlanUpdate(null, filter_nodes, action_nodes, 3);
        // Every plan group gets the same action list. For example, filters in plans 5 and 8 give
        // two type-3 updates carrying identical actions.
        TWGEventActionPlanCfg.this.planUpdates.addElement(x);
      }

      // clear selection
      TWGEventActionPlanCfg.this.actiontree.clearSelection();
    }
    }

  /**
   * Sets the enable/disable state of the export menu
   * @param menu menu to enable/disable
   */
  private void enableDisableExport(JMenu menu) {
    // get nodes from the plan tree
    DefaultMutableTreeNode[] nodes = TWGEventActionPlanCfg.this.plantree.getSelectedNodes();
    // Enables the given menu when any selected plan-tree node holds a plan.
    boolean enable = false;
    // if any of the selections is a plan, we enable
    if (nodes != null) {
      for (int i = 0; i < nodes.length; i++) {
        if (nodes[i].getUserObject() instanceof TWGEventActionPlan) {
          enable = true;
          break;
        }
      }
    }
    // Applied to the File export menu on selection changes and to the popup's export menu when it
    // is built.
    menu.setEnabled(enable);
  }

  /**
   * Shows a message dialog when run, so it can be run on a separate thread.
   */
  class myLocalThread implements Runnable {
    /**
     * The arguments for one message dialog, captured so the dialog can be shown later from run.
     */
    TWGEventTaskFrame taskFrame = null;
    String text = null;
    String title = null;
    int flag = 0;

    public myLocalThread(TWGEventTaskFrame taskFrame, String text, String title, int flag) {
      this.taskFrame = taskFrame;
      this.text = text;
      this.title = title;
      this.flag = flag;
    }

    /**
     * Shows the dialog with the frame, text, title and message type given to the constructor.
     */
    public void run() {
      TWGOptionPane.showMessageDialog(this.taskFrame, this.text, this.title, this.flag);
    }
  }
}
