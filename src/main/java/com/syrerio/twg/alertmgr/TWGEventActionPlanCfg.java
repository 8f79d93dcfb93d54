package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTriSplitPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.core.UFBooleanPreference;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public final class TWGEventActionPlanCfg extends JPanel
   implements ActionListener, CommandCompleteListener,
              TWGEventDialogListener, WindowAttributeListener
{
   private boolean              firsttime = true;

   private JPanel               leftpanel,centerpanel,rightpanel;

   private TWGTriSplitPane      triSplitter;
   private float                hSplitBar1Pos;
   private float                vSplitBar1Pos;
   private float                hSplitBar2Pos;
   private float                vSplitBar2Pos;
   private boolean              triSplitPref = true;
   private TWGSplitPane         bigSplitter  = null;
   private TWGSplitPane         lilSplitter  = null;

   private UFToolBarButton      deleteButton;

   private MyUFTreeListView     plantree;
   private TreeListener         planTreeListener;
   private TreeObj[]            filterParents = null;
   private TreeObj[]            planParents = null;

   private MyUFTreeListView       filtertree;
   private TreeListener           filterTreeListener;
   private TWGEventManageProperties[] eventFilterProps = null;
   private TWGEventManageProperties[] eventPlanProps   = null;
   private static String        dest_addr;
   private boolean              supportDist = false;
   private Vector               parentActionHandles;
   private Vector               childActionHandles;

   private MyUFTreeListView     actiontree;
   private TreeListener         actionTreeListener;
   private static Font          boldFont = null;

   private UFPrefGroup            taskPreferences;
   private PlanName               planName;
   private TWGEventTaskFrame taskFrame;
   private ServiceNode            conn;             //local service node
   private ServiceNode            remoteTaskMgrSvcNode;   //remote task manager service node
   private Locale               locale;
   private Vector               getFilterListeners;
   private Vector               getActionListeners;
   private Vector               planUpdates;
   /**
    * Modal naming prompt shared by plan create, clone and rename. It hands the accepted name back
    * to the enclosing panel through processResult.
    */
   final class PlanName
   {
      public void setPlanName(TWGEventActionPlan plan, String text,
                              String title, boolean distributed)
      {
         String oldname = null;
         if (plan != null)
            oldname = plan.getName();
         /* Put up dialog box to get plan name */
         String inputName = "";
         boolean gottaName = false;
         while (!gottaName)
         {
            // The current plan name is offered as the initial value, so a rename starts from the
            // old text. For a new plan the field starts empty.
            inputName = (String) JOptionPane.showInputDialog(
                                   taskFrame, text,
                                   title, JOptionPane.QUESTION_MESSAGE,
                                   null, null, oldname);
            if (inputName == null) // got "Cancel" button
            {
               break;
            }
            // Whitespace-only input does not count as a name, so the dialog is shown again. Only
            // Cancel (a null result) leaves the loop without a name.
            if (inputName.trim().length() > 0) // Must have a non-empty name
            {
               gottaName = true;
            }
         }
         // A result is sent only when a name was entered and, for an existing plan, the trimmed
         // name differs from the current one. Re-entering the same name does nothing.
         if ((gottaName) &&
             (plan == null || !inputName.trim().equals(plan.getName())))
         {
            // The result vector is positional: element 0 is the trimmed name, element 1 is the
            // plan (null when creating), element 2 is the distributed flag. processResult reads it
            // in that order.
            Vector results = new Vector();
            results.addElement(inputName.trim());
            results.addElement(plan);
            results.addElement(new Boolean(distributed));
            processResult(new TWGEventDialogEvent(this, results));
         }
      }
   }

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
   private static final String V_SPLIT = "VerticalSplit";
   private static final String EAP_WIZARD = "EAPWizard";
   private static final String EAP_WIZARD_NEW = "EAPWizard_NEW";

   /**
    * Flags and codes passed to the plan update helpers. RENAME_CMD and UPDATE_CMD are public for
    * use by other classes.
    */
   private static final boolean NEED_DELETE = true;
   private static final boolean NOT_DELETE = false;
   private static final int DELETE_BOTH = 0;
   private static final int DELETE_ACTIONS = 1;
   private static final int ADD_FILTERS = 2;
   private static final int ADD_ACTIONS = 3;
   public static final int RENAME_CMD = 4;
   public static final int UPDATE_CMD = 6;

   /**
    * Per-refresh tracking of which asynchronous replies have arrived. allCmdsBack marks that every
    * expected reply is in.
    */
   private boolean              gotPlans = false;
   private boolean              gotFilters = false;
   private boolean              gotParentActions = false;
   private boolean              gotChildActions = false;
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
      super();

      taskFrame = taskframe;
      conn = inconn;
      // boldFont and dest_addr are static, so every instance of this panel overwrites the values
      // shared by all of them.
      boldFont = NLSUtilities.getBoldFont();
      dest_addr = TWGEventGUIServiceNode.getDestAddr();
      locale = TWGEventGUIServiceNode.getLocale();

      // create the remote task manager service node connection
      try
      {
         // A failure to create the remote task manager node is only logged, leaving
         // remoteTaskMgrSvcNode null for later use.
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
      getActionListeners = new Vector();
      planUpdates = new Vector();

      // set up the trees
      TWGEventMORenderer renderer = new TWGEventMORenderer();

      // The three trees are set up the same way and share one renderer. Each has its own listener
      // bound to that tree and to this panel.
      plantree = new MyUFTreeListView(1);
      plantree.setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlans"));
      plantree.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlansTreeAccessibleDesc"));
      plantree.setAsSorted(1);
      planTreeListener = new TreeListener(plantree, this);
      plantree.addTreeListViewListener(planTreeListener);
      plantree.setTreeCellRenderer( renderer );
      plantree.setLargeModel(true);

      filtertree = new MyUFTreeListView(1);
      filtertree.setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrFilters"));
      filtertree.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrFiltersTreeAccessibleDesc"));
      filtertree.setAsSorted(1);
      filterTreeListener = new TreeListener(filtertree, this);
      filtertree.addTreeListViewListener(filterTreeListener);
      filtertree.setTreeCellRenderer( renderer );
      filtertree.setLargeModel(true);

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
      if (deleteButton != null)
         deleteButton.setEnabled(false);

      /* If I'm already built, just disable for now */
      if (!firsttime)
         enableUIs(false);
      else
         prebuildView();

      // All completion flags are cleared before the asynchronous commands are sent. Each reply
      // sets its own flag, so any flag left over from an earlier refresh would make the data look
      // complete too early.
      gotPlans = false;
      gotFilters = false;
      gotParentActions = false;
      gotChildActions = false;
      allCmdsBack = false;
      // The busy indicator is skipped on the first call, which runs from the constructor before
      // the panel is shown.
      if (!firsttime)
         taskFrame.setBusy(true);

      /* clear all trees before getting all new values */
      parentActionHandles = null;
      childActionHandles = null;
      plantree.removeAllNodes(plantree.getRoot());
      planParents = null;
      filtertree.removeAllNodes(filtertree.getRoot());
      filterParents = null;
      actiontree.removeAllNodes(actiontree.getRoot());

      // get new data
      Command cmd;
      try
      {
         // load the plan properties only once
         if (eventPlanProps == null)
         {
            eventPlanProps = TWGEventGUIServiceNode.getEventPlanProperties();
            supportDist = TWGEventGUIServiceNode.supportDistPlans();
         }

         // Plans
         plantree.addNode(plantree.getRoot(), new TreeObj(
                TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")));

         // The distributed-plan root is added only when the server supports distributed plans.
         // Otherwise the plan tree has a single top-level category.
         if (supportDist) // then we add it
         {
            plantree.addNode(plantree.getRoot(), new TreeObj(
               TWGEventGUIServiceNode.getFromBundle("EventmgrDistributed") + " " +
                 TWGEventGUIServiceNode.getFromBundle("EventmgrEventActionPlan")));
         }

         cmd = new TWGGetEventActionPlansCommand(locale);
         cmd.setCommandCompleteListener(this);
         cmd.SetDestinationAddress(dest_addr);
         startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingPlans"));
         // Commands are sent asynchronously, and results arrive through this object as
         // CommandCompleteListener. The method returns before any data is present.
         conn.SendAsynchCommand(cmd);
         TWGEventGUIServiceNode.debug("sending GET_ALL_PLANS command");

         // Filters
         // load the filter properties only once
         if (eventFilterProps == null)
            eventFilterProps  = TWGEventGUIServiceNode.getEventFilterProperties();
         // One top-level filter category is added per filter property set, before the filter
         // handles are requested, so returned handles have parents to attach to.
         for (int i = 0; i < eventFilterProps.length; i++)
         {
            filtertree.addNode(filtertree.getRoot(),
                new TreeObj(eventFilterProps[i]));
         }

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
      // Preferences are loaded once, on the first refresh only. A fresh group is created when none
      // is saved, so the lookups below can rely on it being non-null.
      taskPreferences = taskFrame.getTaskActivator().getMainConsole().loadUserPreferences("EventActionPlanCfg");
      if (taskPreferences == null)
          taskPreferences = new UFPrefGroup("EventActionPlanCfg");

      // When no layout preference is saved, the three-column layout is used. Otherwise the
      // preference picks between the tri-split and the nested vertical splitters.
      UFBooleanPreference boolpref=(UFBooleanPreference) taskPreferences.getPreference("EventmgrHSplitLayout");
      if (boolpref!=null)
         triSplitPref = boolpref.getPref();
      else
         triSplitPref = true;

      // Split positions are stored as Float fractions of the pane size. A preference holding
      // another type would fail the cast here.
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

      // The first horizontal bar must stay left of the second. Saved positions that cross or
      // coincide are both reset to the defaults, 0.33 and 0.70, rather than trusting either one.
      if (hSplitBar1Pos>=hSplitBar2Pos)
      {
         hSplitBar1Pos = 0.33f;
         hSplitBar2Pos = 0.70f;
      }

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
      // Only one layout's splitters are built. The other layout's fields keep their previous
      // values, which are null on first build.
      if (triSplitPref)
      {
         triSplitter = new TWGTriSplitPane();
         triSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
         triSplitter.add(leftpanel, BorderLayout.WEST);
         triSplitter.add(centerpanel, BorderLayout.CENTER);
         triSplitter.add(rightpanel, BorderLayout.EAST);
         triSplitter.setSplitBar1Position(hSplitBar1Pos);
         triSplitter.setSplitBar2Position(hSplitBar2Pos);
      }
      else // VERTICAL
      {
         bigSplitter = new TWGSplitPane();
         bigSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
         // The nested splitter holds the filter and action panels stacked one above the other,
         // while the outer splitter puts the plan panel beside it.
         lilSplitter = new TWGSplitPane(1);
         lilSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));

         bigSplitter.add(leftpanel, BorderLayout.WEST);
         bigSplitter.add(lilSplitter, BorderLayout.EAST);

         lilSplitter.add(centerpanel, BorderLayout.NORTH);
         lilSplitter.add(rightpanel, BorderLayout.SOUTH);

         bigSplitter.setSplitBarPosition(vSplitBar1Pos);
         lilSplitter.setSplitBarPosition(vSplitBar2Pos);
      }
   }
}
