/*
 * Runs a monitoring console frame with a tree of attribute nodes fetched from the server on the
 * left and, on the right, a table with one row per chosen attribute path and one column per
 * targeted managed object. pInit opens a ServiceNode, asks the server for its configuration and
 * acts on the subtask ID, returning true only for the console subtasks. buildView then builds the
 * menus, tree, table and a TWGMonGUIDataHandler, and replays saved or alert rows. Tree requests go
 * out asynchronously under an incrementing correlator kept in inProgressRequestList, and replies
 * reach the tree through CommandReceived and the Swing event thread. pCleanUp shares the
 * shutdownObj lock and shutdown flag with CommandReceived, so replies that arrive during or after
 * teardown are skipped.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.console.TWGTaskFrameGUIAttributes;
import com.syrerio.twg.engine.TWGConFilter;
import com.syrerio.twg.engine.TWGConLicenses;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGMonDataTransferable;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.itech.TWGMonWebCastDialog;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGIntegerArray;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFFrameManager;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.text.StringCharacterIterator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Class TWGMonitorConsole - This is the main console for the monitor resources
 * processes.
 */
public class TWGMonitorConsole extends TWGTaskFrame implements ActionListener,
                                                               MenuListener,
                                                               CommandCompleteListener,
                                                               CommandReceivedListener {
    /**
     * Default frame size. getFrameSize and getMonBaseTaskFrameGUIAttributes switch to the LARGE
     * pair when the plain font is taller than 20 pixels and to the XLARGE pair when it is taller
     * than 30. For example, a 24-pixel font gives 990 by 680 and a 32-pixel font gives 1140 by
     * 680.
     */
    protected static final int INITIAL_WIDTH = 640;
    protected static final int INITIAL_HEIGHT = 480;
    protected static final int INITIAL_WIDTH_LARGE  = 990;
    protected static final int INITIAL_HEIGHT_LARGE = 680;
    protected static final int INITIAL_WIDTH_XLARGE  = 1140;
    protected static final int INITIAL_HEIGHT_XLARGE = 680;
    /**
     * Command code that nodeInit registers with the ServiceNode and that sendTreeInfoCmd puts into
     * every find-nodes command. Asynchronous tree replies from the server therefore come back to
     * CommandReceived under this code, and any other code is ignored there.
     */
    public static final int RESPONSE_CC = 0x4444;
    /**
     * Icon for attribute leaves in the tree. Because it is static and shared by every console,
     * each constructor call resets its accessible description from the resource bundle.
     */
    public static final ImageIcon LEAF_ICON          = new ImageIcon(UFImageLoader.getImage(new String("/com/syrerio/twg/monitor/images/resmtr16.gif")));
    /**
     * Folder icons that populateTree and the tree listener swap on a node. A folder starts closed,
     * shows the opening icon while its request is in flight, and gets the opened or closed icon
     * when the last reply arrives or the node collapses.
     */
    public static final ImageIcon FOLDER_CLOSED_ICON = TWGImages.getFolderClosed16Icon();
    public static final ImageIcon FOLDER_OPENING_ICON = TWGImages.getFolderOpening16Icon();
    public static final ImageIcon FOLDER_OPENED_ICON = TWGImages.getFolderOpen16Icon();

    private static final String CONSOLE_PREFS = "TWGMonitorConsole.ConsolePrefs";
    private static final int CURRENT_USER_INFO_VERSION = 1;
    
    /**
     * Task and subtask IDs that showAllThresholdDialog, showAllRecordingDialog and createMenus use
     * to look up the shared threshold and recording tasks. The tasks are looked up at call time,
     * so an unregistered task simply means nothing is launched.
     */
    public static final String TASKID_MONTHR = "Tivoli|TWGMonThreshold";
    public static final String SUBID_ALLTHRESHOLD = "TWGMonAllThresholds";
    public static final String TASKID_MONREC = "Tivoli|TWGMonRecording";
    public static final String SUBID_ALLRECORDING = "TWGMonAllRecordings";
    /**
     * ID of the resource console task. Save As creates child tasks named TASKID_RESOURCE_CONSOLE
     * plus '|' plus the typed name, and pInit selects its behaviour by comparing the activator's
     * subtask ID with the subtask constants that follow.
     */
    public static final String TASKID_RESOURCE_CONSOLE = "Tivoli|TWGMonitors";
    public static final String SUBID_RESOURCE_CONSOLE = "ConsoleTask";
    public static final String SUBID_RESOURCE_CONSOLE_ON_OBJECT = "ConsoleTaskOnObject";
    public static final String SUBID_ALERT_CONSOLE    = "AlertConsoleTask";
    public static final String SUBID_DELETE_CONSOLE = "DeleteConsoleTask";
    public static final String SUBID_RM_IMPORT_THRESHOLD_PLAN = "ImportThresholdPlan";
    /**
     * Full ID of the import task that pInit launches for the import subtask. The subtask it looks
     * up there has the same string value as SUBID_RESOURCE_CONSOLE.
     */
    public static final String TASKID_IMPORT_THRESHOLD_PLAN = TASKID_RESOURCE_CONSOLE + "|" + SUBID_RM_IMPORT_THRESHOLD_PLAN;
    public static final String SUBID_IMPORT_THRESHOLD_PLAN = "ConsoleTask";    
    /**
     * Product functionality attribute read in pInit. A trimmed value of '0' sets groupUseDisabled,
     * which disables the group threshold item in the tree popup and is passed to the data handler;
     * '1' or a missing attribute keeps group use enabled.
     */
    public static final String GROUP_ENABLED = "Application.ResourceMonitors.GroupEnabled";
    /**
     * Version that subtaskRestart expects at the head of saved task data. On a mismatch no rows
     * are restored and only an error is logged.
     */
    public final byte CURRENT_SUBTASKRECORD_VERSION = 1;

    /**
     * Version value that subtaskRecordCreate actually writes. Both this field and
     * CURRENT_SUBTASKRECORD_VERSION are 1, and that is why records written here pass the version
     * check in subtaskRestart.
     */
    private int subtaskRecordVersion = 1;
    /**
     * Set to true by pCleanUp while it holds shutdownObj. CommandReceived and
     * updateTreeFromResponse check it and drop replies once it is set, so no reply touches the
     * tree or table after they are released.
     */
    private boolean shutdown = false;
    /**
     * Lock shared by pCleanUp and CommandReceived, so a reply is never decoded while teardown is
     * running.
     */
    private Object shutdownObj = new Object();
    /**
     * Return value of pInit. pCleanUp writes the split position and other frame attributes back
     * only when this is true, that is, only when the console frame was meant to be shown.
     */
    private boolean bringUpConsole = false;
    /**
     * When true, an expand that the user started and that comes back with no children shows an
     * information dialog. It is loaded from the frame attributes in pInit and updated from the
     * options dialog.
     */
    private boolean emptyFolderPopup = true;
    
    /**
     * Service node created by nodeInit and closed by closeSvcNode in pCleanUp. sendTreeInfoCmd and
     * sendGetConfigCmd check it for null before sending anything.
     */
    private ServiceNode sn          = null;
    /**
     * Managed object IDs the task targets. Each ID becomes one table column, is sent with the root
     * tree request, and is handed to the data handler for every added row.
     */
    private LongValueSet moTargetSet = null;
    /**
     * Filter (group) IDs the task targets. A set with at least one ID turns groupInUse on, and the
     * group dialogs look up only its first value.
     */
    private LongValueSet foTargetSet = null;
    /**
     * Names of the two resource bundles. The constructor loads both for the default locale; a
     * missing bundle leaves the matching field null, and NLSUtilities.getNLSString is still given
     * the bundle name alongside it.
     */
    private static String monitorResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
    private ResourceBundle monitorResources = null;

    private ResourceBundle generalResources = null;
    private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    /**
     * Tree, its listener, table and main console are created in buildView or pInit and released in
     * pCleanUp, which nulls them after detaching the listener.
     */
    private MonitorTree ivTree = null;
    private AttributeTreeViewListener ivTreeListener = null;
    private MonitorTable ivTable = null;
    private TWGMainGUI ivMainGUI = null;
    
    /**
     * Subtask ID and task object ID of the task whose data this frame loads and resaves. A
     * successful Save As replaces both with the new child task, so later Save commands write to
     * the child.
     */
    private String   subtaskId = null;
    private long     toid      = 0;
    /**
     * Saved row record fetched in pInit for the two saved-console subtasks. When it is non-null,
     * buildView replays it through subtaskRestart.
     */
    private byte[] taskData  = null;
    /**
     * Paths returned by the alert-paths command. It is non-null only for the alert subtask with a
     * target set, and buildView then replays it through alertConsoleStart.
     */
    private MonitoredPathList pathList = null;
    /**
     * Target title appended directly to the task name in the frame title, both in pInit and after
     * Save As.
     */
    private String   ident     = null;
    private String   taskName  = null;
    
    /**
     * Panels of the view. buildView creates them; removeTableRow, refreshView and
     * updateTreeFromResponse repaint them, and pCleanUp nulls them.
     */
    private JPanel ivBuildViewReturnPanel = null;
    private JPanel ivTreePanel = null;
    private JPanel ivResultsPanel = null;
    private JPanel ivNestedResultsPanel = null;
    private TWGSplitPane ivSplitter = null;
    /**
     * Fraction of the split pane given to the tree. It defaults to 0.25, is replaced by the saved
     * value in pInit and is written back from the splitter in pCleanUp.
     */
    private float ivSplitPos = (float) 0.25;
    private ImageLabel ivTreeLabel = null;
    private ImageLabel ivResultsViewLabel = null;
    private JScrollPane ivTableScroller = null;


    // Menus
    private TWGMenuBar mb = null;
    /**
     * Menu items are created in createMenus. pCleanUp removes this frame as their action listener
     * before nulling them.
     */
    private TWGMenu file = null;
    private TWGMenu view = null;
    private TWGMenu help = null;
    private JMenuItem fSave = null;
    private JMenuItem fSaveAs = null;
    private JMenuItem fExit = null;
    private JMenuItem hTask;
    private JMenuItem hIndex;
    private JMenuItem vTreeFind = null;
    private JMenuItem vSysFind = null;
    private JMenuItem vAllThresholds = null;    
    private JMenuItem vAllRecordings = null;
    private JMenuItem vRefresh  = null;
    /**
     * The Options menu and its user-preferences item are created only in itech mode; otherwise
     * they stay null.
     */
    TWGMenu options = null;
    JMenuItem userPrefs = null;
    
    // data handling objects
    private TWGMonGUIDataHandler dataHandler = null;

    // Status line field
    private TWGMonLastUpdateField ivLastUpdate = null;

    // Find Dialog Data
    private TWGFindParameters treeFindPreferences = null;
    /**
     * Settings of the table find dialog. Both find settings are restored from flattened bytes in
     * pInit and flattened back into the frame attributes in pCleanUp.
     */
    private TWGFindParameters sysFindPreferences = null;
    
    // Tree Stuff
    private TWGMonitorTreeViewObject ivPopTarget = null;
    /**
     * Incremented before each find-nodes request and used as its key. populateTree enables the
     * tree find item only once this exceeds 1, so the reply to the root request alone does not
     * enable it.
     */
    private int requestCorrelator = 0;

    // Number of trailing path levels used in captions
    private int ivTrailingLevelCount = 2;

    // List for info on in-progress tree expand requests
    private IntKeyTable inProgressRequestList = new IntKeyTable();

    // In Progress Actions
    private int inProgressActions = 0;
    /**
     * Lock for inProgressActions. startLongOperation and finishLongOperation change the count only
     * while holding it.
     */
    private Object inProgressActionsObj = new Object();
    /**
     * Stack of status messages with the newest at index 0. The status line shows that element, or
     * readyMsg once the stack is empty.
     */
    private Vector statusTextArray = new Vector();
    /**
     * Ready text shown by removeStatusMsg when no status message is left.
     */
    private String readyMsg = null;

    // Table Info
    private Vector activePaths = new Vector();
    /**
     * Row maps keyed by the row IDs that dataHandler.addRow returns. addTableRow,
     * alertConsoleStart and subtaskRestart fill both maps, and removeTableRow removes a row from
     * both together.
     */
    private Hashtable activePathsByRowId = new Hashtable(); // String pathObj,
                                                            // TWGMonAttributePath pathobj
    private Hashtable rowInfoByRowId = new Hashtable();     // String rowid, 
                                                            // RowInfoBlob blob
    private Hashtable columnInfoByColumnId = new Hashtable();// String columnId, 
                                                            // ColumnInfoBlob blob
    // Group Monitor Support
    private boolean groupInUse = false;
    /**
     * Set from the GROUP_ENABLED product attribute in pInit. Only a trimmed '0' sets it to true;
     * '1', null or any other value leaves it false.
     */
    private boolean groupUseDisabled = false;
    /**
     * Set from the web monitors product attribute in pInit. A trimmed '0' sets it to true, while
     * '1' or a missing attribute sets it to false.
     */
    private boolean webMonitorsDisabled = false;

    // Streaming control for server request
    private boolean serializeRequests = false;

    // The server's major version, used to pick the server class for child tasks.
    private int serverMajorVersion = 1;
    
    /**
     * Chooses where frame attributes and the preference key come from. In itech mode the base
     * frame's own values are used; otherwise they come from the shared console key. It also
     * decides whether the Options menu is built.
     */
    private boolean itechMode = false;

    // Cached class lookups
    static Class monRspGetAlertPathsClass;
    /**
     * Class objects resolved once through classForName and then reused. The response classes are
     * passed to TWGMonCmd.doCommand, and the cell data class keys the special cell renderer.
     */
    static Class monitorCellDataClass;
    static Class monRspGetConfigClass;
    
    /**
     * TWGMonitorConsole
     * 
     */
    public TWGMonitorConsole() {
        // Loads both resource bundles, localizes the leaf icon description, the frame title and
        // the ready message, and switches the frame to task-frame GUI attributes. A missing bundle
        // is caught and left null instead of failing construction.
        super(true);
        TWGRas.entry(512L,"Entering TWGMonitorConsole.ctor");      
        
        // Get this classes translation
        try {
            // Looked up for the default locale. Every NLS string in this frame goes through this
            // bundle, or through its name when the bundle is null.
            monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName, 
                                                        Locale.getDefault());
        } catch (MissingResourceException mrx) {
            monitorResources = null;
        }

        // Get general translations
        try {
            generalResources = ResourceBundle.getBundle(generalResourcesBundleName,
                                                        Locale.getDefault());
        } catch (MissingResourceException mrx) {
            generalResources = null;
        }


        //translate the default large icon
        LEAF_ICON.setDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                           monitorResources,
                                                           "image.desc.com.tivoli.twg.monitor.images.resmtr16.gif"));

        // Set frame title
        setTitle(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                           monitorResources,
                                           "TWGMonitorConsoleTitle"));

        // Stored once so removeStatusMsg can fall back to it without another lookup.
        readyMsg = NLSUtilities.getNLSString(monitorResourcesBundleName,
                                             monitorResources,
                                             "statusLine.readyMsg");
        

        setToTaskFrameGUIAttributes(true);


        TWGRas.exit(512L,"Exiting TWGMonitorConsole.ctor");      
    }

    /**
     * Method pInit
     * 
     * @return boolean
     */
    public boolean pInit() {
        // Reads the task activator, opens the service node, asks the server for its configuration
        // and dispatches on the subtask ID. Only the console subtasks, after a successful
        // nodeInit, return true. The import and delete subtasks do their work here and return
        // false, so no frame is shown for them. Saved frame attributes are applied last, and only
        // when the console will appear.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.pInit"); 
        };

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,"TWGMonitorConsole.pInit:  attribs = " + getMonTaskFrameGUIAttributes());
        };
                
        // Reset first, so that every branch that does not set it, including an unknown subtask ID
        // or a failed nodeInit, returns false.
        bringUpConsole = false;


        // initialize task attributes
        TWGTaskActivator ta = getTaskActivator();
        setIconImage(ta.getTask().getImage(2).getImage());
        // toid identifies the task whose data is read, saved and checked for deletion in
        // menuSelected. subtaskCreate may later replace it with a child task's ID.
        toid      = ta.getTask().ObjectID();
        subtaskId = ta.getSubtask().getID();
        moTargetSet = ta.getMoid();
        foTargetSet = ta.getFoid();
        // A filter target holding at least one ID marks this console as a group console. A null or
        // empty set leaves groupInUse false.
        if ((foTargetSet != null)  &&
            (foTargetSet.Length() != 0)) {
            groupInUse = true;
        }
        // The main console is used to launch other tasks, read the delete prompting setting,
        // supply window attributes and register monitors.
        ivMainGUI = ta.getMainConsole();

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.debugH(512L,"TWGMonitorConsole.pInit:  subtaskId = " + subtaskId);
        }

        // start communication with the server side
        if (nodeInit() == true) {

            // First check to see if streaming is supported
            sendGetConfigCmd();

            // check for import threshold plan subtask

            if (ta.getSubtask().getID().equals(SUBID_RM_IMPORT_THRESHOLD_PLAN)) {
                
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,
                                 "TWGMonitorConsole.pInit:  handling threshold plan import subtask");
                }
                // Invoke import threshold plan subtask.
                ivMainGUI = ta.getMainConsole();
                // Launches the separate import task through the main console instead of opening
                // this frame. If the task or its subtask is not registered, nothing is launched,
                // and pInit still returns false.
                TWGConTask importPlanTask = TWGConTask.getTask(TASKID_IMPORT_THRESHOLD_PLAN);
                TWGSubtask importPlanSubtask = null;

                if (importPlanTask != null) {
                    importPlanSubtask = importPlanTask.getSubtask(SUBID_IMPORT_THRESHOLD_PLAN);
                }

                if (importPlanSubtask != null) {
                    ivMainGUI.launchTask(importPlanSubtask, null, null, null);
                }

                bringUpConsole = false;                  
            } else if (ta.getSubtask().getID().equals(SUBID_DELETE_CONSOLE)) {

                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,
                                 "TWGMonitorConsole.pInit:  handling delete subtask");
                }        
        
                // The main console's delete-prompt setting decides whether to ask first. With
                // prompting off, okToDelete stays true and the task is deleted without a question.
                boolean prompt = ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(1);
                boolean okToDelete = true;
                if (prompt) {
                    int result =  TWGOptionPane.showConfirmDialog(this,
                                                                  NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                            monitorResources,
                                                                                            "mainConsole.subtaskDeletePrompt"),
                                                                  NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                            monitorResources,
                                                                                            "mainConsole.subtaskDeletePromptTitle"),
                                                                  JOptionPane.YES_NO_OPTION,
                                                                  JOptionPane.QUESTION_MESSAGE);
                    // Closing the dialog counts as NO.
                    switch (result) {
                    case JOptionPane.YES_OPTION:
                        // Only YES keeps the delete. Any result not listed in the switch leaves
                        // okToDelete at its initial value of true.
                        okToDelete = true;
                        break;
                    case JOptionPane.NO_OPTION:
                    case JOptionPane.CLOSED_OPTION:
                        okToDelete = false;
                        break;
                    }
                }
                // ID of the task this subtask belongs to, which is the saved console being
                // deleted.
                String deleteId = ta.getTask().getID();
                if (okToDelete) {
                    TWGRemoteTaskManager.deleteTask(sn, deleteId);
                }

                // Send a notify to all open helpers that this task is deleted.
                Vector frames = (Vector) UFFrameManager.getWindowList().clone();
                // Walks a clone of the frame manager's window list, so windows that open or close
                // during the loop do not disturb the iteration.
                Enumeration e = frames.elements();
                while (e.hasMoreElements()) {
                    UFFrame tempObj = (UFFrame) e.nextElement();

                    // Only other monitor consoles get the notice. notifyTaskDeleted disables Save
                    // in any console that shows the deleted task.
                    if ((tempObj != this) &&
                        (tempObj instanceof TWGMonitorConsole)) {
                        
                        ( (TWGMonitorConsole) tempObj).notifyTaskDeleted(deleteId);
                    }
                }

                // Not bringing up frame
                bringUpConsole = false;
            } else if (ta.getSubtask().getID().equals(SUBID_RESOURCE_CONSOLE) ||
                       ta.getSubtask().getID().equals(SUBID_RESOURCE_CONSOLE_ON_OBJECT) ||
                       ta.getSubtask().getID().equals(SUBID_ALERT_CONSOLE)) {
                // The normal, targeted and alert consoles all go through this branch and are the
                // only case that returns true.
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,"TWGMonitorConsole.pInit:  " +
                                                    "handling console (alert or normal) subtask");
                };
                    
                // Get the task data if there is a task
                if (ta.getSubtask().getID().equals(SUBID_RESOURCE_CONSOLE)||
                    ta.getSubtask().getID().equals(SUBID_RESOURCE_CONSOLE_ON_OBJECT)) {
                    // Only the two saved-console subtasks carry task data. The alert subtask
                    // builds its rows from alert paths instead.
                    taskData = TWGRemoteTaskManager.getTaskData(sn, toid);
                }

                // If this is an alert task, we need to get a list of paths from the Monitor
                if (ta.getSubtask().getID().equals(SUBID_ALERT_CONSOLE) &&
                    moTargetSet != null) {
                    // Alert paths are requested synchronously for the targeted systems, using the
                    // current default locale.
                    TWGMonCmdGetAlertPaths getAlertPathsCmd = new TWGMonCmdGetAlertPaths(Locale.getDefault(), moTargetSet);

                    // Both command codes are handed to doCommand together with serializeRequests,
                    // which sendGetConfigCmd set just before this point. The response class is
                    // resolved once and cached in the static field for later consoles.
                    TWGMonRsp response = TWGMonCmd.doCommand(sn, getAlertPathsCmd,
                                                             (monRspGetAlertPathsClass == null)
                                                             ? monRspGetAlertPathsClass = classForName( "com.syrerio.twg.monitor.TWGMonRspGetAlertPaths" )
                                                             : monRspGetAlertPathsClass,
                                                             serializeRequests,
                                                             TWGMonCmd.TWG_MON_GET_ALERT_PATHS_CMD,
                                                             TWGMonCmd.TWG_MON_BYTESTREAM_GET_ALERT_PATHS_CMD);

                    // Any other response, including null, leaves pathList null, so buildView adds
                    // no alert rows.
                    if (response instanceof TWGMonRspGetAlertPaths) {
                        TWGMonRspGetAlertPaths getResponse = (TWGMonRspGetAlertPaths) response;
                        pathList = getResponse.getPathList();
                    }
                }

                // Get product functionality information so we know if it is ok to
                // enable group features
                String groupUseAttrib = TWGConLicenses.getProductFunctionalityAttribute(GROUP_ENABLED);
                // Group use stays enabled when the attribute is absent. Only an exact '0' or '1'
                // after trimming changes the flag, and any other value leaves it at its previous
                // value of false.
                if (groupUseAttrib == null) {

                    // by default the group use should be enabled.
                   groupUseDisabled = false; 
                   
                } else if (groupUseAttrib.trim().equals("0")) {
                    groupUseDisabled = true;
                } else if (groupUseAttrib.trim().equals("1")) {
                    groupUseDisabled = false;
                }

                //  Get product level to determine if web monitors are enabled or
                //disabled.
                String webMonitorsAttrib = TWGConLicenses.getProductFunctionalityAttribute(
                "Application.ResourceMonitors.WebMonitorsEnabled");
                       // Same rule for web monitors: null gives false, a trimmed '0' gives true, a
                       // trimmed '1' gives false, and other values keep the default false.
                       if(webMonitorsAttrib==null){
                //  by default the web monitors should be enabled.
                this.webMonitorsDisabled=false;
                }
                    else if(webMonitorsAttrib.trim().equals("0"))
                       this.webMonitorsDisabled=true;
                    else if(webMonitorsAttrib.trim().equals("1"))
                      this.webMonitorsDisabled=false;   
                       
                // The title is the task name directly followed by the target title, with no
                // separator added here. For example, task name 'Disk' and target title ' - srv'
                // give 'Disk - srv'.
                ident = ta.getTargetTitle();
                taskName = ta.getTask().getName();

                
                if (ident != null) {
                    setTitle( taskName + ident);
                } else {
                    setTitle( taskName );
                }

                // Add the last update field to the task status panel.
                ivLastUpdate = new TWGMonLastUpdateField(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                   monitorResources,
                                                                                   "statusField.lastUpdate"));
                // Added only for console subtasks. updateWithNewAttributes colors this field
                // later, so it has to exist before buildView runs.
                getTaskStatusPanel().add(ivLastUpdate);

                if (foTargetSet != null) {
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole.pInit: filter set targeted instance " +
                                                        "of console");          
                    }
                } else {
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorconsole.pInit: non-filter set targeted " +
                                                        "instance of console");          
                    }
                }
                
                if (moTargetSet != null) {
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorconsole.pInit: Targeted " +
                                                        "task instance of console");          
                    }
                    // Builds a comma-terminated list of target IDs for the trace only. For
                    // example, IDs 5 and 9 give '5,9,'.
                    String mtemp = "";
                    for (int i = 0; i < moTargetSet.Length(); i++) {
                        mtemp = mtemp + moTargetSet.GetValue(i) + ",";
                    }
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorconsole.pInit: " + 
                                                        "ManagedObjIds Targets: " + mtemp);
                    }
                    
                } else {
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorconsole.pInit: " + 
                                                        "Non-targeted task instance of console");          
                    }
                }

                // Initialize the Find Dialog
                this.treeFindPreferences = new TWGFindParameters();
                this.sysFindPreferences = new TWGFindParameters();

                // Registers this frame with the recording and threshold dialogs. pCleanUp removes
                // it from both, so the two pairs of calls must stay matched.
                TWGMonRecordDialog.addActiveTaskFrame(this);
                TWGMonThresholdDialog.addActiveTaskFrame(this);
                bringUpConsole = true;
            }

        } else {
            bringUpConsole = false;
        }


        // Saved split position, empty-folder popup flag, trailing level count and find settings
        // are applied only when the console will be shown. Null find data leaves the freshly
        // created defaults in place.
        if (bringUpConsole) {
            TWGMonTaskFrameGUIAttributes attribs = getMonTaskFrameGUIAttributes();
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L,"TWGMonitorConsole.pInit:  attribs = " + attribs);
            };
            ivSplitPos = attribs.getSplitPos();
            emptyFolderPopup = attribs.getEmptyFolderPopup();
            ivTrailingLevelCount = attribs.getTrailingLevelCount();

            byte[] temp = null;
            temp = attribs.getTreeFindData();
            if (temp != null) {
                this.treeFindPreferences.unflatten(temp);
            }
            temp = attribs.getSysFindData();
            if (temp != null) {
                this.sysFindPreferences.unflatten(temp);
            }

        }
             
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.pInit: bring up console = " + bringUpConsole); 
        }

        return bringUpConsole;
    }
    
    /**
     * In itech mode the base frame's attributes are used. Otherwise a new attributes object under
     * the shared console key is built and initialized on every call, so its values do not come
     * from this frame.
     */
    private TWGMonTaskFrameGUIAttributes getMonTaskFrameGUIAttributes() {
        if ( itechMode ) {
            return ( TWGMonTaskFrameGUIAttributes ) getTaskFrameGUIAttributes();
        } else {
            return TWGMonitorConsole.getMonBaseTaskFrameGUIAttributes();
        }
    }
    
    /**
     * Preference key that matches the attributes source chosen in getMonTaskFrameGUIAttributes, so
     * loading and saving use the same key.
     */
    private String getMonTaskFramePreferenceKey() {
        if ( itechMode ) {
            return getPreferenceKey();
        } else {
            return getMonBaseTaskFramePreferenceKey();
        }
    }
    
    
    /**
     * Return the TaskFrame GUI attributes for this frame for the base monitoring console.
     * @return TaskFrameGUIAttributes instance
     */
    public static TWGMonTaskFrameGUIAttributes getMonBaseTaskFrameGUIAttributes() {
        // Picks the frame size from the plain font height, as getFrameSize does: above 30 pixels
        // gives 1140 by 680, above 20 gives 990 by 680, otherwise 640 by 480. pInit is called on
        // the new attributes object before it is returned.
        Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        
        // check font metrics, if its larger, adjust the initial height.
        FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
        if ( fm.getHeight() > 30 ) {
            dim = new Dimension( INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE );
        } else
        if ( fm.getHeight() > 20 ) {
            dim = new Dimension( INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE );
        }
        TWGMonTaskFrameGUIAttributes attribs = new TWGMonTaskFrameGUIAttributes( getMonBaseTaskFramePreferenceKey(), dim );
        attribs.pInit();
        return attribs;
    }
    
    /**
     * Key shared by every console that is not in itech mode, so all such consoles read and write
     * the same saved settings.
     */
    private static String getMonBaseTaskFramePreferenceKey() {
        return TASKID_RESOURCE_CONSOLE + ".ConsoleTask.Attributes";
    }



    /**
     * loadTaskFrameGUIAttributes
     * 
     * @return TWGTaskFrameGUIAttributes
     */
    public TWGTaskFrameGUIAttributes loadTaskFrameGUIAttributes() {
      // Creates the attributes under the key that matches the mode, with the font-dependent size
      // from getFrameSize as the initial frame size.
      return new TWGMonTaskFrameGUIAttributes(getMonTaskFramePreferenceKey(), 
                                              getFrameSize());
    }

    public int getTrailingLevelCount(){
     return ivTrailingLevelCount;   
    }
  
    /**
     * Called to notify the task frame that a task has been deleted.  This
     * routine disables the save menu item if the task deleted is the task
     * associated with this frame.
     * 
     * @param deletedTaskName
     */
    public void notifyTaskDeleted(String deletedTaskName) {
        // Compares the deleted task ID with this frame's own task ID. A frame without an
        // activator, or with Save not yet created, does nothing.
        TWGTaskActivator ta = getTaskActivator();
        if (ta != null) {
            String myTaskName = ta.getTask().getID();

            if (myTaskName.equals(deletedTaskName)) {
                if (fSave != null) {
                    fSave.setEnabled(false);
                }
            }
        }
    }
 

    /**
     * menuSelected
     * 
     * @param e MenuEvent
     */
    public void menuSelected(MenuEvent e) {

        // make sure this task wasn't deleted.  If so, then disable the save
        // menu item.
        LongKeyTable tasks = TWGRemoteTaskManager.getTasks(sn);
        // Runs each time the File menu opens, since only that menu has this listener. The task is
        // looked up by toid in the server's task table, and if it is gone, Save is disabled so it
        // cannot write to a deleted task.
        Object obj = tasks.FindObject(toid);
        if (obj == null) {
            if (fSave != null) {
                fSave.setEnabled(false);
            }
        }
    }

    /**
     * menuDeselected
     * 
     * @param e MenuEvent
     */
    public void menuDeselected(MenuEvent e) {
    }

    /**
     * menuCanceled
     * 
     * @param e MenuEvent
     */
    public void menuCanceled(MenuEvent e) {
    }

    /**
     * getFrameSize
     * 
     * @return Dimension
     */
    public java.awt.Dimension getFrameSize()
    {
        // Same thresholds as getMonBaseTaskFrameGUIAttributes. The font is measured through a
        // throwaway JLabel, because metrics need a component.
        Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        
        // check font metrics, if its larger, adjust the initial height.
        FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
        if ( fm.getHeight() > 30 ) {
            dim = new Dimension( INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE );
        } else
        if ( fm.getHeight() > 20 ) {
            dim = new Dimension( INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE );
        }
        return dim;
    }

    /**
     * buildView
     * 
     * @return Component
     */
    public Container buildView() {
        // Builds the menus, tree, table and split pane, starts the monitoring session, then
        // replays saved or alert rows. The data handler must exist before subtaskRestart and
        // alertConsoleStart call addRow, and ivTable and ivLastUpdate must exist before
        // updateWithNewAttributes. Returns the etched panel that holds the split pane.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.buildView"); 
        }

        Font boldFont = NLSUtilities.getBoldFont(); 


        ivBuildViewReturnPanel = new JPanel();

        // Create main console menu bar and menus
        createMenus();

        // ceate a new attribute tree view object so we can put it on the left side
        // of the split pane
        ivTreePanel = new JPanel();
        ivTreePanel.setLayout(new BorderLayout());
        ivTreePanel.setAlignmentX(0.0f);
        ivTreePanel.setAlignmentY(0.0f);
        ivTreeLabel = new ImageLabel(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                               monitorResources,
                                                               "TWGAvlblMonitorsTitle"));
        ivTreeLabel.getAccessibleContext().
            setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                               monitorResources,
                                                               "TWGAvlblMonitorsTitleAccessibleDesc"));
        ivTreePanel.add(ivTreeLabel, BorderLayout.NORTH);
        ivTreeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivTreeLabel.setAlignmentX(0.5f);
        ivTreeLabel.setFont(boldFont);
        ivTree = new MonitorTree();
        ivTree.setAccessibleName(ivTreeLabel.getText());
        ivTree.setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                  monitorResources,
                                                                  "TWGAvlblMonitorsTreeAccessibleDesc"));
        // With this set, the Swing tree model decides whether a node is a leaf from its
        // allowsChildren flag rather than from having no children. Folders that have not been
        // expanded yet therefore still show as expandable.
        ivTree.getModel().setAsksAllowsChildren(true);
        
        TWGTreeListCellRenderer monitorRenderer = new TWGTreeListCellRenderer();
        ivTree.setTreeCellRenderer(monitorRenderer);
        ivTree.setAsSorted(1);
        ivTree.setAsSingleSelect();
        // One listener receives every tree event. pCleanUp removes it before emptying the tree.
        ivTreeListener = new AttributeTreeViewListener(ivTree);
        ivTree.addTreeListViewListener(ivTreeListener);
        // Requests the top level of the tree for all targeted systems at once, as a user-started
        // request. The reply fills the root asynchronously, so the tree starts out empty.
        sendTreeInfoCmd(ivTree.getRoot(), this.moTargetSet, false);
        ivTree.refresh();

        ivTreePanel.add(ivTree, BorderLayout.CENTER);

        // create another JPanel so we can place it on the right side of the split pane
        ivResultsPanel = new JPanel();
        ivResultsPanel.setLayout(new BorderLayout());
        ivResultsPanel.setAlignmentX(0.0f);
        ivResultsPanel.setAlignmentY(0.0f);

        ivResultsViewLabel = new ImageLabel(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                      monitorResources,
                                                                      "TWGMonitorResultsPanelTitle"));
        ivResultsViewLabel.getAccessibleContext().
            setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                               monitorResources,
                                                               "TWGMonitorResultsPanelTitleAccessibleDesc"));
        ivResultsPanel.add(ivResultsViewLabel, BorderLayout.NORTH);
        ivResultsViewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivResultsViewLabel.setAlignmentX(0.5f);

        ivResultsViewLabel.setFont(boldFont);
        
        // Dont have any monitors yet, build up tableData... just have
        // system names.
        int num_columns = moTargetSet.Length(); // don't count icon column
        // One filler row of empty strings, sized to a system column per target plus the leading
        // row-title column. For example, 3 targets give a 1 by 4 array. createTable needs initial
        // data, and the row is removed right after the table is created.
        String[][] initData = new String[1][num_columns+1]; // count icon column
        // +1 in next line accounts for icon column
        for (int i=0; i< moTargetSet.Length()+1; i++) {
            initData[0][i] = new String("");  
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L, "TWGMonitorConsole.buildView: before table creation ");
        }
        // Create the new Monitor Table
        ivTable = createTable(initData);


        // Remove the filler row.
        ((TWGTableModel)ivTable.getModel()).removeRow(0);

        // Clear selection, set column selection.
        ivTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // setCellSelectionEnabled(true) is called last and, in JTable, sets row and column
        // selection together, so single cells become selectable. removeTableRow later reads the
        // selected rows and columns together.
        ivTable.setRowSelectionAllowed(false);
        ivTable.setColumnSelectionAllowed(false);
        ivTable.setCellSelectionEnabled(true);

        // create and add the scroll pane 
        ivTableScroller = ivTable.getScrollableView();
        // The viewport takes the table's accessible name and description, so assistive technology
        // announces the scroll area the same way as the table.
        ivTableScroller.getViewport().getAccessibleContext().setAccessibleName(ivTable.getAccessibleContext().getAccessibleName());
        ivTableScroller.getViewport().getAccessibleContext().setAccessibleDescription(ivTable.getAccessibleContext().getAccessibleDescription());

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,"TWGMonitorConsole.buildView: after table creation ");
        }
        
        // A nested panel holds the scroller. updateWithNewAttributes colors it separately from the
        // outer results panel.
        ivNestedResultsPanel = new JPanel();
        ivNestedResultsPanel.setLayout(new BorderLayout());
        ivNestedResultsPanel.setAlignmentX(0.0f);
        ivNestedResultsPanel.setAlignmentY(0.0f);
        ivNestedResultsPanel.add(ivTableScroller, BorderLayout.CENTER);
        ivResultsPanel.add(ivNestedResultsPanel, BorderLayout.CENTER);

        ivBuildViewReturnPanel.setLayout(new BorderLayout());
        ivBuildViewReturnPanel.setBorder(new EtchedBorder());
        
        // Create the Split
        ivSplitter = new TWGSplitPane(0);
        // The tree goes on the left and the results on the right. The saved split fraction is
        // applied just after.
        ivSplitter.add(ivTreePanel, BorderLayout.WEST);
        ivSplitter.add(ivResultsPanel, BorderLayout.EAST);

        // set split pane divider location
        ivSplitter.setSplitBarPosition(ivSplitPos);

        ivBuildViewReturnPanel.add(ivSplitter, BorderLayout.CENTER);

        // create and initialize the data handler
        dataHandler = new TWGMonGUIDataHandler(this, serializeRequests,
                                               this.sn, this.ivTable, groupUseDisabled);
        // The session is started before any row is added. verifyOnClose terminates it, and
        // pCleanUp shuts the handler down.
        dataHandler.initiateMonitoringSession();

        // update with gui attributes
        updateWithNewAttributes(ivMainGUI.getWindowAttributes());

        // restart the saved task if necessary
        if (taskData != null) {
            // Saved rows are replayed only when pInit fetched task data for a saved console.
            subtaskRestart();
        }

        // If we are doing an alert task, go do it.
        if (pathList != null) {
            // Alert rows are added only when the alert-paths command returned a path list.
            alertConsoleStart();
        }

        getHelpContext().addHelp(ivBuildViewReturnPanel,
                                 "TWGMonitor.MainConsole");

        
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.buildView"); 
        }

        return ivBuildViewReturnPanel;
    }
    



    //-------
    // createTable - Creates a Monitor Table.
    //-------
    private MonitorTable createTable(String[][] myInitData) {
        // Builds the table from the filler data and the column IDs, sets identifiers and headers,
        // widens each column to its header, keeps column 0 in place and reorders the system
        // columns by header, ignoring case.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.createTable"); 
        }

        MonitorTable newTable = null;
        // Row 0 of the result holds column identifiers and row 1 the visible headers, both sized
        // to the target count plus one.
        String[][] columnIdsAndHeaders = buildColumnHeadersAndIds();
        

        // Create the new Monitor Table
        newTable = new MonitorTable(myInitData, columnIdsAndHeaders[0]);
        
        newTable.getAccessibleContext().setAccessibleName(ivResultsViewLabel.getText());
        newTable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                           monitorResources,
                                                                                           "TWGMonitorResultsPanelTableAccessibleDesc"));
        newTable.setShowGrid(true);
        
        TWGTableModel model = (TWGTableModel) newTable.getModel(); 
        // Set column list.
        for (int index = 0; index < columnIdsAndHeaders[1].length; index++) {
            // The identifier and header at each index are set on both the model and the view
            // column, so lookups by identifier and the displayed header agree.
            model.setColumnName(columnIdsAndHeaders[0][index], // identifier
                                columnIdsAndHeaders[1][index]); // column header (name)
            
            newTable.getColumnAtIndex(index).setHeaderValue(columnIdsAndHeaders[1][index]);
            newTable.getColumnAtIndex(index).setIdentifier(columnIdsAndHeaders[0][index]);
        }
        

        // Resize each column to fit its header
        for (int index = 0; index < newTable.getColumnCount(); index++) {
            // Each column gets its header's preferred width plus 10 pixels of padding, but never
            // less than 75. For example, a 50-pixel header gives 60, which the minimum then raises
            // to 75.
            TableColumn column = newTable.getColumn(model.getColId(index));
            Component comp = column.getHeaderRenderer().
                getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
            int headerWidth = comp.getPreferredSize().width;
            column.setWidth(headerWidth + 10); // + 10 pixels of padding
            column.setMinWidth(75);
        }

      newTable.sizeColumnsToFit(0);  

        newTable.setBeveledColumn(0);

        // Only the row-title column can be sorted by the user. The loop below turns user sorting
        // off for each system column.
        newTable.setColumnUserSortable(true, columnIdsAndHeaders[0][0]);
        newTable.setColumnSelectionAllowed(true);
        
        // add special renderer for cells that receive alert conditions.
        TWGMonitorDataCellRenderer monDataRenderer = new TWGMonitorDataCellRenderer();
        // Cells holding TWGMonitorCellData are drawn by the monitor data cell renderer. The class
        // is resolved once and cached.
        newTable.setDefaultRenderer( ( monitorCellDataClass == null)
                                     ? monitorCellDataClass = classForName( "com.syrerio.twg.monitor.TWGMonitorCellData")
                                     : monitorCellDataClass,
                                     monDataRenderer);

              
        // turn off user sorting of the system columns.
        for (int index = 1; index < (moTargetSet.Length() + 1); index++) {
            newTable.setColumnUserSortable(false, columnIdsAndHeaders[0][index]);
        }

        // Set the beveled header style for every column
        for (int index = 0; index < moTargetSet.Length() + 1; index++) {
            newTable.setBeveledColumnHeader(index, 0);
        }

        // We don't want to change the order of column 0 or the
        // data will be messed up.  So sort all the columns, other
        // than column 0 of this table.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L, "TWGMonitorConsole.createTable: create sort table for columns");
        }

        // Keys are the upper-cased headers and values are the original column indexes, so the
        // ordering ignores case. Column 0 is left out so that it stays first.
        StringSortSet orderingList = new StringSortSet();

        // Start with column 1 since the icon column can't be moved and can't
        // be sorted... if you don't, the sort key is incorrect.
        for (int index = 1; index < columnIdsAndHeaders[1].length; index++) {
            orderingList.InsertValue(columnIdsAndHeaders[1][index].toUpperCase(), new Integer(index));
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L, "TWGMonitorConsole.createTable: re-order columns to a sorted view");
        }
        
        // ok re-order the column view.
        for (int index = 1; index < orderingList.Length(); index++) {

            // For each view position, the column ranked index-1 in the set moves from wherever it
            // now sits to position index. For example, headers B at 1 and A at 2 give the order A,
            // B, so the one pass moves column 2 to position 1. The loop stops one short because
            // the last-ranked column then already sits last.
            int originalColumn = ((Integer)orderingList.GetObject(index-1)).intValue();
            newTable.moveColumn(newTable.convertColumnIndexToView(originalColumn), index);
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonitorConsole.createTable");
        }

        return newTable;
    }


    //-------
    // buildColumnHeadersAndIds - Gut's target_list to figure out what columns are needed
    //-------
    private String[][] buildColumnHeadersAndIds()
    {
        // Returns a 2 by (targets + 1) array. Column 0 holds the localized row title as both ID
        // and header. Each managed object found adds an ID of the form moid, '$', name, a header
        // of just the name, and a ColumnInfoBlob under that ID. For example, moid 42 named srv
        // gives ID '42$srv' and header 'srv'.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.buildColumnHeaders");  
        }

        String[][] IdsAndHeaders = new String[2][moTargetSet.Length()+1];
        TWGConObject conObj = null;

        // Set the top two corners of the table to "Systems".
        // Systems is the row title column.
        IdsAndHeaders[0][0] = NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                        monitorResources,
                                                        "SystemsTableRowTitle");
        IdsAndHeaders[1][0] = NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                        monitorResources,
                                                        "SystemsTableRowTitle");
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,
                         "TWGMonitorConsole.buildColumnHeaders: headers[0][0] = " +
                             IdsAndHeaders[0][0] + "(id) " +
                             "headers[1][0] = " +  IdsAndHeaders[1][0] + "(header)");
        }

        // Gut moTargetSet to figure out what systems are needed.
        // populate the managed object ids.
        for (int i = 0; i < moTargetSet.Length(); i++) {
            long moid = moTargetSet.GetValue(i);
            
            conObj = TWGConObject.FindObject(moid);

            if (conObj instanceof TWGConManagedObject) {
                // Prefixing the moid makes column IDs differ even when two systems have the same
                // name. The table popups rely on those IDs to find the right ColumnInfoBlob.
                IdsAndHeaders[0][i + 1] = moid + "$" + ((TWGConManagedObject) conObj).getName();
                IdsAndHeaders[1][i + 1] = ((TWGConManagedObject)conObj).getName();
                // Table popup actions map a column identifier back to its managed object through
                // this blob.
                columnInfoByColumnId.put(IdsAndHeaders[0][i + 1], new ColumnInfoBlob(moid));
                
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,
                                 "TWGMonitorConsole.buildColumnHeaders: headers[0][" + (i + 1) + "] = " +
                                     IdsAndHeaders[0][i + 1] + "(id) " +
                                     "headers[1][" + (i + 1) + "] = " +  IdsAndHeaders[1][i + 1] + "(header)");
                }
            }
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.buildColumnHeaders"); 
        }

        return IdsAndHeaders; 
    }

    /**
     * verifyOnClose
     * 
     * @param cancelType int
     * @return boolean
     */
    public boolean verifyOnClose(int cancelType) {
        // Terminate the monitors
        if (dataHandler != null) {
            // Ends the monitoring session on any close request. The method always returns true, so
            // closing is never refused.
            dataHandler.terminateMonitoringSession();
        }
        
        return true;
    }


    /**
     * pCleanUp
     * 
     */
    public void pCleanUp() {
        // Runs under shutdownObj, so CommandReceived cannot decode a reply during teardown, and
        // once shutdown is set later replies are skipped. Attributes are saved first; then the
        // data handler, service node, dialog registrations, panels, status field, tree, listeners,
        // menus and row maps are released in that order.
        synchronized (shutdownObj) {

            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.entry(512L,"Entering TWGMonitorConsole.pCleanUp");
            }

            if (bringUpConsole) {
                // In non-itech mode the popup flag and level count are copied from a freshly
                // loaded base attributes object rather than from this frame's fields.
                TWGMonTaskFrameGUIAttributes attribs = (TWGMonTaskFrameGUIAttributes) getTaskFrameGUIAttributes();
                attribs.setSplitPos(ivSplitter.getSplitBarPosition());

                if ( itechMode ) {
                    attribs.setEmptyFolderPopup(emptyFolderPopup);
                    attribs.setTrailingLevelCount(ivTrailingLevelCount);
                } else {
                    TWGMonTaskFrameGUIAttributes monBaseAttribs = getMonBaseTaskFrameGUIAttributes();
                    attribs.setEmptyFolderPopup(monBaseAttribs.getEmptyFolderPopup());
                    attribs.setTrailingLevelCount(monBaseAttribs.getTrailingLevelCount());
                }
                
                attribs.setTreeFindData(this.treeFindPreferences.flatten());
                attribs.setSysFindData(this.sysFindPreferences.flatten());
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,"TWGMonitorConsole.pCleanUp: attribs = " + attribs);
                };
            }

            // Set before the handler and node go away, so a reply queued behind this lock finds
            // the flag already set.
            shutdown = true;

            if (dataHandler != null) {
                // The handler is shut down and dropped before the service node it uses is closed.
                dataHandler.shutdown();
            }
            dataHandler = null;
            

            if (sn != null) {
                closeSvcNode();
            }

            // Remove the active Task Frame
            TWGMonRecordDialog.removeActiveTaskFrame(this);
            TWGMonThresholdDialog.removeActiveTaskFrame(this);

            // Clean up panels
            ivTable = null;
            ivResultsPanel = null;
            ivTreePanel = null;
            ivSplitter = null;

            // Remove Last Update Field
            TWGStatusPanel statusPanel = getTaskStatusPanel();
            // The field is removed only if both it and the status panel exist. It exists only for
            // console subtasks.
            if ( ( ivLastUpdate != null ) &&
                ( statusPanel != null ) ) {
                statusPanel.remove( ivLastUpdate );
            }
            ivLastUpdate = null;

            // Detaches the listener, removes every node under the root, then lets the tree release
            // its own resources.
            if (ivTree != null) {
                ivTree.removeTreeListViewListener(ivTreeListener);
                ivTree.removeAllNodes(ivTree.getRoot());
                ivTree.pCleanUp();
            }
            ivTreeListener = null;
            ivTree = null;
                    
            // Remove Menus
            if (fSave != null) {
                // Each menu item is unhooked only if createMenus made it. Items built only in
                // itech mode may be null.
                fSave.removeActionListener(this);
            } 

            if (fSaveAs != null) {
                fSaveAs.removeActionListener(this);
            } 

            if (fExit != null) {
                fExit.removeActionListener(this);
            } 

            if (vTreeFind != null) {
                vTreeFind.removeActionListener(this);
            } 

            if (vSysFind != null) {
                vSysFind.removeActionListener(this);
            } 

            if (vAllThresholds != null) {
                vAllThresholds.removeActionListener(this);
            } 
            
            if (vAllRecordings != null) {
                vAllRecordings.removeActionListener(this);
            } 

            if (vRefresh != null) {
                vRefresh.removeActionListener(this);
            } 

            if (userPrefs != null) {
                userPrefs.removeActionListener(this);
            }
      
            if (file != null) {
                file.removeMenuListener(this);
            }

            // The menu bar, its help items and the view panel exist only once buildView ran.
            if (mb != null) {
                // Help mappings added in createMenus and buildView are removed before the menu bar
                // is emptied.
                getHelpContext().removeHelp(hTask);
                getHelpContext().removeHelp(hIndex);
                getHelpContext().removeHelp(ivBuildViewReturnPanel);
                mb.removeAll();
            }
            ivBuildViewReturnPanel = null;
            mb = null;
            file = null;
            view = null;
            help = null;
            fSave = null;
            fSaveAs = null;
            fExit = null;
            hTask = null;
            hIndex = null;
            vTreeFind = null;
            vSysFind = null;
            vAllThresholds = null;
            vAllRecordings = null;
            vRefresh = null;
            options = null;
            userPrefs = null;

            // Get rid of table lists
            columnInfoByColumnId = null;
            // After this the maps are null, so nothing may look up rows once cleanup has run.
            rowInfoByRowId = null;
            activePathsByRowId = null;
            
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.exit(512L,"Exiting TWGMonitorConsole.pCleanUp"); 
            }
        } // end of synchronized block
    }


    /**
     * Dispatches menu and popup commands by their action string; unknown commands are ignored.
     * Commands from the table popup read the row and column of the last table popup to find the
     * matching RowInfoBlob and ColumnInfoBlob.
     */
    public void actionPerformed(ActionEvent evt) {
        TWGRas.entry(512L, "Entering TWGMonitorConsole.actionPerformed");

        String command = evt.getActionCommand();

        TWGRas.debug(512L, "TWGMonitorConsole.actionPerformed: Command arg=" + command);

        if (command.equals("exit")) {
          consoleCancel();
        } else if (command.equals("save")) {
            // Save rewrites the current task's data; Save As creates a new child task.
            subtaskResave();
        } else if (command.equals("saveAs")) {
            subtaskCreate();
        } else if (command.equals("removeRow")) {
            removeTableRow();
        } else if (command.equals("treeFind")) {
            // Find in the tree and find by system in the table both reuse their stored find
            // settings, which pCleanUp saves.
            ivTree.findLabeledObject(this,
                                     NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                               monitorResources,
                                                               "mainConsole.findInTreeTitle"),
                                     this.treeFindPreferences);
        } else if (command.equals("sysFind")) {
            ivTable.findColumnByHeader(this, 
                                       NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                 monitorResources,
                                                                 "mainConsole.findSysInTableTitle"),
                                       this.sysFindPreferences);
        } else if (command.equals("recordSystem")) {
            // Both blobs must exist. For example, a popup over the row-title column finds no
            // ColumnInfoBlob, so no dialog opens.
            Object rowId    = ivTable.getLastPopupRowId();
            Object columnId = ivTable.getLastPopupColumnId();
            RowInfoBlob rowBlob = (RowInfoBlob) rowInfoByRowId.get(rowId);
            ColumnInfoBlob columnBlob = (ColumnInfoBlob) columnInfoByColumnId.get(columnId);
            if ((rowBlob != null) &&
                (columnBlob != null)) {
                showSystemRecordingDialog(columnBlob.getManagedObjectId(),
                                          rowBlob.getDisplayPath(),
                                          rowBlob.getProgramPath(),
                                          rowBlob.getLocale(),
                                          rowBlob.getAttributeType()); 
            }
        } else if (command.equals("allThresholds")) {
            showAllThresholdDialog(Locale.getDefault()); 
        } else if (command.equals("allRecordings")) {
            showAllRecordingDialog(Locale.getDefault()); 
        } else if (command.equals("refresh")) {
            // Clear all the tree nodes and ask the server to retrieve
            // them again.
            TWGRas.debug(512L, "TWGMonitorConsole.actionPerformed: entering removeAllNodes");
            // The rebuilt root request is marked as user-started, so an empty result can show the
            // no-children popup when that preference is on.
            ivTree.removeAllNodes(ivTree.getRoot());
            sendTreeInfoCmd(ivTree.getRoot(), this.moTargetSet, false);
            ivTree.refresh();
        } else if (command.equals("thresholdGroup")) {
            Object rowId    = ivTable.getLastPopupRowId();
           
            // The group threshold and group recording commands need only the row, since their
            // dialogs cover the whole group or all targets.
            RowInfoBlob blob = (RowInfoBlob) rowInfoByRowId.get(rowId);

            showGroupThresholdDialog(blob.getDisplayPath(),
                                     blob.getProgramPath(),
                                     blob.getLocale(),
                                     blob.getAttributeType()); 
        } else if (command.equals("recordGroup")) {
            Object rowId    = ivTable.getLastPopupRowId();

            RowInfoBlob blob = (RowInfoBlob) rowInfoByRowId.get(rowId);

            showSystemsRecordingDialog(blob.getDisplayPath(),
                                       blob.getProgramPath(),
                                       blob.getLocale(),
                                       blob.getAttributeType()); 
        } else if (command.equals("thresholdSystem")) {
            Object rowId    = ivTable.getLastPopupRowId();
            Object columnId = ivTable.getLastPopupColumnId();
            RowInfoBlob rowBlob = (RowInfoBlob) rowInfoByRowId.get(rowId);
            ColumnInfoBlob columnBlob = (ColumnInfoBlob) columnInfoByColumnId.get(columnId);
            if ((rowBlob != null) &&
                (columnBlob != null)) {
                showSystemThresholdDialog(columnBlob.getManagedObjectId(),
                                          rowBlob.getDisplayPath(),
                                          rowBlob.getProgramPath(),
                                          rowBlob.getLocale(),
                                          rowBlob.getAttributeType()); 
            }
        } else if (command.equals("userPrefs")) {
            showUserPrefsDialog(); 
        }else if(command.equals("monWebCast")){
           // Opens the web cast dialog with a snapshot of the table's current content.
           launchMonWebCastDialog();
        }

        TWGRas.exit(512L, "Exiting TWGMonitorConsole.actionPerformed");
    }

        
    // Adds a table row for every path returned for the alert console
    private void alertConsoleStart() {

        // For each alert path, adds a row for all targeted systems and records the programmatic
        // path, display path, locale, caption and type, so Save can write them. The caption is
        // taken from the display path.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonitorConsole.alertConsoleStart");      
        }

        // Loop through memberlist 
        for (int index = 0; index < this.pathList.getMonitorPathCount(); index++) {
            
            TWGMonAttributePath progPath = pathList.getProgPathAt(index);
            TWGMonAttributePath dispPath = pathList.getDispPathAt(index);
            Locale locale = pathList.getLocaleAt(index);
            int attributeType = pathList.getAttributeTypeAt(index);

            // save path info here for the subtask save.                        
            activePaths.addElement(progPath);

            // Add row to recording table
            Object rowId = dataHandler.addRow(progPath, 
                                              dispPath,
                                              moTargetSet,
                                              this.groupInUse);

            // Row ID, path and blob are stored the same way as in addTableRow, so removeTableRow
            // and the popups treat alert rows like any other row.
            activePathsByRowId.put(rowId, progPath);
            // Save row id and row info so we can tell later what to create.
            RowInfoBlob tempBlob = new RowInfoBlob(progPath, 
                                                   dispPath, 
                                                   locale, 
                                                   dispPath.toString(-1),
                                                   attributeType);
            rowInfoByRowId.put(rowId, tempBlob); 
            
        }    

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonitorConsole.alertConsoleStart");      
        }
    }

    // Restores the table rows from the saved task data
    private void subtaskRestart() {
        // Reads the record written by subtaskRecordCreate: a 4-byte version, a 4-byte count, then
        // that many RowInfoBlob records, each added as a row the way addTableRow does. For
        // example, version 1 with count 2 followed by two blobs restores two rows. Any other
        // version restores nothing and only logs an error.
        TWGRas.entry(512L, "Entering TWGMonitorConsole.subtaskRestart");      

        // The buffer wraps the raw task data fetched in pInit.
        IntelByteBuffer restoreBuffer = new IntelByteBuffer(taskData);
        int version = restoreBuffer.ReadLONG();
        if (version == CURRENT_SUBTASKRECORD_VERSION) {
   
            int blobCount = restoreBuffer.ReadLONG();
            int badRecords = 0;
            for (int index = 0; index < blobCount; index++) {
                // populate list 
                RowInfoBlob tempBlob = new RowInfoBlob(restoreBuffer);
                // A blob with an unknown version is counted as bad and skipped. Rows are added
                // only for valid blobs.
                if (tempBlob.isValid() == true) {
                    TWGMonAttributePath path = tempBlob.getProgramPath();
                    activePaths.addElement(path);
                    
                    // Add row
                    Object rowId = dataHandler.addRow(tempBlob.getProgramPath(),
                                                      tempBlob.getDisplayPath(),
                                                      moTargetSet,
                                                      this.groupInUse);
                    
                    activePathsByRowId.put(rowId, path);
                    rowInfoByRowId.put(rowId, tempBlob);
                } else {
                    badRecords++;
                }
            
                // Notify End User
                if (badRecords != 0) {
                    // Save is enabled after each record as long as no bad record has been seen
                    // yet.
                    TWGRas.error(512L, "TWGMonitorConsole.subtaskRestart: Error restoring active monitors from subtask");      
                } else {
                    this.fSave.setEnabled(true);
                }
            }
        } else {
            TWGRas.error(512L,"TWGMonitorConsole$RowInfoBlob.constructor: " +
                                            "Unsupported version = " + version + " Expecting version = " + 
                                            CURRENT_SUBTASKRECORD_VERSION);     
        }

        TWGRas.exit(512L, "Exiting TWGMonitorConsole.subtaskRestart");      

    }

    // Builds the task data record from the current table rows
    private byte[] subtaskRecordCreate() {
        // Sizes the buffer first: 8 header bytes plus each blob's own size. It then writes the
        // version, the count and the blobs in table row order. For example, two blobs of 60 and 80
        // bytes give a 148-byte buffer with the count set to 2.
        byte[] data = null;
        IntelByteBuffer subtaskRecord = null;
        int offset = 0;
        int blobCount = 0;

        offset += 4;  // subtask version
        offset += 4;  // number of records

        Enumeration e = rowInfoByRowId.elements();
        while (e.hasMoreElements()) {
            RowInfoBlob tempBlob = (RowInfoBlob) e.nextElement();
            offset += tempBlob.getIntelByteBufferSize();
            blobCount++;
        }

        // Create the buffer
        subtaskRecord = new IntelByteBuffer(offset);
        
        // add the version
        subtaskRecord.WriteLONG(this.subtaskRecordVersion);

        // add the number of blobs
        subtaskRecord.WriteLONG(blobCount);

        // convert all blobs to the correct form.
        for (int index = 0; index < ((TWGTableModel) ivTable.getModel()).getRowCount(); index++) {
            // Blobs are written in the table's current row order, so a restore rebuilds the rows
            // in that order.
            Object rowId = ( (TWGTableModel) ivTable.getModel()).getRowId(index);

            RowInfoBlob tempBlob = (RowInfoBlob) rowInfoByRowId.get(rowId);
            tempBlob.writeIntelByteBuffer(subtaskRecord);
        }

        // Returns the filled buffer, which subtaskResave and subtaskCreate store as the task data.
        data = subtaskRecord.GetBuffer();

        return data;
    }

    // Writes the current table rows back to this task
    private void subtaskResave() {
        // Overwrites the data of the task in toid, which after Save As is the child task. A failed
        // write is only logged.
        byte[] data = null;
        
        data = subtaskRecordCreate();
        if (TWGRemoteTaskManager.setTaskData(sn, toid, data) == false) {
            TWGRas.error(512L, "TWGMonitorConsole.subtaskResave: Error Could not write subtask data");      
        }
    }

    // This routine checks if the task name has the right characters.
    private boolean isValidChildTaskName(String name) {
        // Rejects a name that contains any character from the localized invalid-characters string.
        // When that string is null, every name passes. For example, with '*' in the string, 'a*b'
        // fails at the second character. An empty name passes, because the iterator starts at
        // DONE.
        String invalidChars = null;
        boolean result = true;

        // Get the bad characters for a task name
        try {
            invalidChars = NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                     monitorResources,
                                                     "taskInfo.invalidChildTaskNameCharacters");
        } catch (MissingResourceException mrx) {
            invalidChars = null;
        }

        if (invalidChars != null) {
            StringCharacterIterator iteratedString = new StringCharacterIterator(name);
            // Walks the name one character at a time and stops at the first character found in the
            // invalid set.
            char testChar = iteratedString.current();
            while (testChar != StringCharacterIterator.DONE) {
                if (invalidChars.indexOf(testChar) == -1) {
                    // not found, move to next
                    testChar = iteratedString.next();
                } else {
                    // bad character found
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    // Saves the current table rows as a new child task
    private void subtaskCreate() {
        // pop up dialog and get use name.


        String saveAsPrompt = NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                        monitorResources, 
                                                        "mainConsole.subtaskNamePrompt");
        String saveAsTitle = NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                       monitorResources, 
                                                       "mainConsole.fSaveAs");

        // A null answer, returned when the input dialog is cancelled, skips everything below.
        String newSubtaskID = TWGOptionPane.showInputDialog(this,
                                                            saveAsPrompt,
                                                            saveAsTitle,
                                                            JOptionPane.QUESTION_MESSAGE);

        // The child task ID is the console task ID, a '|', and the typed name. For example,
        // 'Daily' gives TASKID_RESOURCE_CONSOLE followed by '|Daily'.
        String tempTaskID = TASKID_RESOURCE_CONSOLE + "|" + newSubtaskID;
        
        if (newSubtaskID != null) {
            if (isValidChildTaskName(newSubtaskID) == false) {
                JOptionPane.showMessageDialog(this,
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.subtaskBadName"),
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.subtaskBadNameTitle"),
                                              JOptionPane.ERROR_MESSAGE);
                
            } else {

                // make sure this task doesnt already exist...
                long toid = TWGRemoteTaskManager.getToid(sn, tempTaskID);
                
                // A value of -1 means no task has that ID. This local toid shadows the field,
                // which is changed only after the data has been stored successfully.
                if (toid != -1) {
                    JOptionPane.showMessageDialog(this,
                                                  NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                            monitorResources,
                                                                            "mainConsole.subtaskExists"),
                                                  NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                            monitorResources,
                                                                            "mainConsole.subtaskExistsTitle"),
                                                  JOptionPane.ERROR_MESSAGE);
                } else {
                    byte[] data = null;
                    
                    // The record is built before the child exists, so it holds exactly the rows
                    // shown at this moment.
                    data = subtaskRecordCreate();
                    
                    long childToid = childCreateTask(newSubtaskID);
                    // childCreateTask returns 0 when task creation throws, so the create-failed
                    // message is shown.
                    if (childToid != 0) {

                        // Only after the data is stored does the frame switch over to the child:
                        // subtaskId, toid and the title follow the new name, and Save from then on
                        // writes to the child.
                        if (TWGRemoteTaskManager.setTaskData(sn, childToid, data) == true) {
                            // update variables.
                            this.subtaskId = newSubtaskID;
                            this.toid = childToid;
                            this.taskName = this.subtaskId;
                            if (ident != null) {
                                setTitle(taskName + ident);
                            } else {
                                setTitle(taskName);
                            }

                            // The new task can now be resaved.
                            this.fSave.setEnabled(true);
                        } else {
                            JOptionPane.showMessageDialog(this,
                                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                    monitorResources,
                                                                                    "mainConsole.subtaskSetDataFailed"),
                                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                    monitorResources,
                                                                                    "mainConsole.subtaskSetDataFailedTitle"),
                                                          JOptionPane.ERROR_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(this,
                                                      NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                monitorResources,
                                                                                "mainConsole.subtaskCreateFailed"),
                                                      NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                monitorResources,
                                                                                "mainConsole.subtaskCreateFailedTitle"),
                                                      JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
    }

    // Creates a subtask under this task.
    private long childCreateTask(String taskName) {
        // Builds the properties that define a child console task under TASKID_RESOURCE_CONSOLE and
        // asks the task manager to create it. A creation exception is logged, and 0 is returned in
        // that case.
        long childToid = 0;

        Properties properties = new Properties();

        /** Task ID under the resource console task */
        properties.put("TaskID", TASKID_RESOURCE_CONSOLE + "|" + taskName); 
        
        // The typed name is used as the task's title.
        properties.put("Title", taskName);
        properties.put("LiteralTitle","true");        

        properties.put("ResourceBundle", "com.syrerio.twg.monitor.TWGMonitorResources");
        properties.put("helpTopicsMapping", "/com/syrerio/twg/monitor/TWGMonHelp");

        /**
         * Task icon values
         */
        properties.put("Icon.Large", "/com/syrerio/twg/monitor/images/resmtr24.gif");
        properties.put("Icon.Large.Selected", "/com/syrerio/twg/monitor/images/resmtr24.gif");
        properties.put("Icon.Small", "/com/syrerio/twg/monitor/images/resmtr16.gif");
        properties.put("Icon.Small.Selected", "/com/syrerio/twg/monitor/images/resmtr16.gif");
        properties.put("Icon.Toolbar", "/com/syrerio/twg/monitor/images/resmtr32.gif");

        properties.put("GUI", "class:com.syrerio.twg.monitor.TWGMonitorConsole | " +
                       "parms: You Got It, We watch it");
        
        // Servers that report major version 3 or higher get TWGMonServer as the server class, and
        // older ones get TWGMonMain. The version comes from sendGetConfigCmd and defaults to 1.
        if (serverMajorVersion >= 3) {
            properties.put("Server", "class:com.syrerio.twg.monitor.TWGMonServer | " +
                           "parms: engine loaded |sameJVM:false");
        } else {
            properties.put("Server", "class:com.syrerio.twg.monitor.TWGMonMain | " +
                           "parms: engine loaded |sameJVM:false");
        }
        properties.put("ServiceNode", "TWGMonHelper");
        properties.put("ServiceNode.Forward", "command:12345 | subtask:true  | " +
                       "lifecycle:false | state:false");

        /** 
         * Client 0:  native managed objects
         */
        Object[] msgArg = new Object[1];
        // MessageFormat fills {0} with the index, so the keys become 'Client.0.Class',
        // 'Client.0.Bind', then 'Client.1.Class', and so on.
        msgArg[0] = new Integer(0);
        properties.put(MessageFormat.format("Client.{0}.Class",msgArg),
                       "com.syrerio.twg.engine.TWGNativeManagedObject");
        properties.put(MessageFormat.format("Client.{0}.Bind",msgArg),
                       "Class.soft");
  
        /** 
         * Client 1:  SNMP devices
         */
        msgArg[0] = new Integer(1);
        properties.put(MessageFormat.format("Client.{0}.Class",msgArg),
                       "com.syrerio.twg.snmp.TWGSNMPDevice");
        properties.put(MessageFormat.format("Client.{0}.Bind",msgArg),
                       "Class.soft");
        
        /**
         * Subtask 1:  Opens the console
         */
        msgArg[0] = new Integer(0);
        // Subtask 0 opens the saved console and subtask 1 deletes it. Their IDs equal
        // SUBID_RESOURCE_CONSOLE and SUBID_DELETE_CONSOLE, which pInit dispatches on when the
        // child task is run.
        properties.put(MessageFormat.format("Subtask.{0}.ID",msgArg), "ConsoleTask"); 
        
        properties.put(MessageFormat.format("Subtask.{0}.Context",msgArg), 
                       "interactive:true | server:true | client:ignore | targeted:multi");
        properties.put(MessageFormat.format("Subtask.{0}.Actions",msgArg),
                       "drag-drop | drag-drop-multi");

        properties.put(MessageFormat.format("Subtask.{0}.Menu",msgArg), 
                       "TWGMonitorChildTargetedTitle,306");

        // Subtask 2:  Deletes the task
        msgArg[0] = new Integer(1);
        properties.put(MessageFormat.format("Subtask.{0}.ID",msgArg),
                       "DeleteConsoleTask");

        properties.put(MessageFormat.format("Subtask.{0}.Menu",msgArg), 
                       "popup.deleteSubtask,306"); 
        properties.put(MessageFormat.format("Subtask.{0}.MenuLocation",msgArg), 
            "TaskIcon");
        properties.put(MessageFormat.format("Subtask.{0}.Context",msgArg), 
            "interactive:true | server:true | client:ignore | " +
                "targeted:none");
        
        // Set the parent task id.
        properties.put("ParentTaskID", TASKID_RESOURCE_CONSOLE);
            
        try {
            childToid = TWGRemoteTaskManager.createDefaultTask(sn,
                                                               properties,
                                                               "com.syrerio.twg.monitor.TWGMonTaskExtension");
        } catch (TWGTaskCreationException ex) {
            TWGRas.debug(512L, "TWGMonitorConsole.createTask: exception!", ex);   
        }

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.debugH(512L,"TWGMonitorConsole.childCreateTask:  Task id of chreated child task = " + childToid); 
        }

        return childToid;
    }

    /**
     * Collects the table's column headers, the targets whose names match a column header, and the
     * table data column by column, then opens the web cast dialog with these and the active paths.
     */
    private void launchMonWebCastDialog(){
        Vector tableData=new Vector();
        Vector colHeaders=new Vector();

        // generate a mini-moTargetSet with only the columns in the table
        LongValueSet miniMoTargetSet = new LongValueSet();
        // Targets are matched to columns by name. Systems not shown as columns are left out, and a
        // target appears once for every column with its name.
        for(int c=0;c<ivTable.getColumnCount();c++){
            colHeaders.addElement(ivTable.getColumnName(c));
        for(int i=0;i<moTargetSet.Length();i++){

                long moid = moTargetSet.GetValue(i);

                TWGConObject conObj = TWGConObject.FindObject(moid);
                if (conObj instanceof TWGConManagedObject){
                    if (((TWGConManagedObject) conObj).getName().equals(ivTable.getColumnName(c))){
                       miniMoTargetSet.unsortedInsertValue(moid);
                    }
                }
            }
        }

        // The data is column-major: each inner vector holds one column's values from top to
        // bottom. Labels become their text, monitor cell data is passed as is, and anything else
        // becomes an empty string.
        for(int i=0;i<ivTable.getColumnCount();i++){//For column

            Vector curRow=new Vector();
            for(int j=0;j<ivTable.getRowCount();j++){//For rows
                Object o=ivTable.getValueAt(j,i);
               //the data held in the columns are either JLabel objects, TWGMonitorCellData objects or just ""
              // any other object classes need to be added as an else if
                if(o instanceof JLabel){
                    String val=((JLabel)o).getText();
                    curRow.addElement(val);
                }else if(o instanceof TWGMonitorCellData){
                    TWGMonitorCellData val=(TWGMonitorCellData)o;
                    curRow.addElement(val);
                       }
               else{
                   curRow.addElement("");
               }
            }
            tableData.addElement(curRow);
         }

         new TWGMonWebCastDialog(this,miniMoTargetSet,this.activePaths,tableData,colHeaders );
      }
    
    /**
     * Creates and starts the service node and registers this frame for RESPONSE_CC commands. A
     * failed Create or any service node exception is logged and makes the method return false,
     * which makes pInit return false too.
     */
    public boolean nodeInit() {
        TWGRas.entry(512L,"Entering TWGMonitorConsole.nodeInit");
       
        boolean nodeInitialized = false;
       
       try {  
           // Create the service node.			
           TWGRas.debug(512L, "TWGMonitorConsole.nodeInit: Creating Service Node");
           sn = new ServiceNode();
           if (sn.Create() == false) {
               TWGRas.error(512L, "TWGMonitorConsole.nodeInit: Create failed");      
           } else {
               // Registered only after Create succeeds, so replies to find-nodes commands can
               // reach CommandReceived.
               sn.RegisterCommandListener(RESPONSE_CC, this);
               nodeInitialized = true;
           }
       } catch (BadServiceNodeImplException e) {
           TWGRas.error(512L, "BadServiceNodeImplException", e);      
        }catch (ServiceNodeClosedException e) {
            TWGRas.error(512L, "ServiceNodeClosedException", e);      
        }catch (ServiceNodeException e) {
            TWGRas.error(512L, "ServiceNodeException", e);      
        }

       TWGRas.exit(512L,"Exiting TWGMonitorConsole.nodeInit");
       
       return nodeInitialized;
    }
    
    public void closeSvcNode() {
        // Closes the node and sets sn to null even when Close throws, so later sends see null and
        // do nothing.
        TWGRas.entry(512L,"Entering TWGMonitorConsole.closeSvcNode");
        
        try {
            sn.Close();
        }
        catch(ServiceNodeClosedException sncx) {    
           TWGRas.error(512L,"TWGMonitorConsole.closeSvcNode: Exception",sncx);
        } catch(ServiceNodeException snx) {
           TWGRas.error(512L,"TWGMonitorConsole.closeSvcNode: Exception",snx);
        }
        
        sn = null;

        TWGRas.exit(512L,"Exiting TWGMonitorConsole.closeSvcNode");
    }
    
    
    /**
     * getPreferenceFilename
     * 
     * @return String
     */
    public String getPreferenceFilename() {
        return "/dat/com/syrerio/twg/monitor/twgMonitorFramePrefs.ser";
    }
    
        
    private boolean activeMonitorSetExists(TWGMonitorTreeViewObject source) {
        // Linear search of activePaths using equals on the node's programmatic path. A null source
        // counts as not present.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.activeMonitorSetExists");
        }
        
        boolean exists = false;
        if (source != null) {
            TWGMonAttributePath testPath = source.getProgrammaticAttributePath();
            TWGMonAttributePath tempPath = null;

            Enumeration e = activePaths.elements();
            while (e.hasMoreElements()) {
                tempPath = (TWGMonAttributePath)e.nextElement();
                if (testPath.equals(tempPath)) {
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L, "TWGMonitorConsole.activeMonitorSetExists: path " +
                                         testPath + " already active");
                    }
                    exists = true;
                    break; // from while loop
                }
            }
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.activeMonitorSetExists: data indicates check = " + 
                            exists);
        }

        return exists;
    }
    
    // Adds a table row for the monitor unless it is already shown
    private void addTableRow(TWGMonitorTreeViewObject source) {
        // Locked on ivTable, like removeTableRow, so adding and removing rows cannot interleave. A
        // path already in activePaths is not added again. The row, its path and a RowInfoBlob are
        // stored under the ID that dataHandler.addRow returns.
        synchronized (ivTable) {

            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.entry(512L,"Entering TWGMonitorConsole.addTableRow");
            }

            if ((source != null) &&
                (activeMonitorSetExists(source) == false)) {
            
                // save path info here for the subtask save.
                TWGMonAttributePath path = source.getProgrammaticAttributePath();
                // Recorded before the row is added, so a second drop of the same path is rejected
                // by activeMonitorSetExists.
                activePaths.addElement(path);
                
                // Add row to recording table
                Object rowId = dataHandler.addRow(source.getProgrammaticAttributePath(),
                                                  source.getDisplayableAttributePath(),
                                                  moTargetSet,
                                                  this.groupInUse);


                // Row ID to path, used by removeTableRow to find and remove the matching
                // activePaths entry.
                activePathsByRowId.put(rowId, path);
                // Save row id and row info so we can tell later what to create.
                RowInfoBlob infoBlob = new RowInfoBlob(source.getProgrammaticAttributePath(), 
                                                       source.getDisplayableAttributePath(), 
                                                       source.getLocale(), 
                                                       source.getCaption(),
                                                       source.getAttributeType());
                rowInfoByRowId.put(rowId, infoBlob); 
            }

            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.exit(512L,"Exiting TWGMonitorConsole.addTableRow");
            }
        }
    }

    private void removeTableRow() {
        // Removes the selected rows only when at least one selected column is a system column
        // rather than the row-title column. Each row is removed from the handler, from both row
        // maps and from activePaths, and then the selection is cleared and the view laid out
        // again.
        synchronized (ivTable) {


            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.entry(512L,"Entering TWGMonitorConsole.removeTableRow");
            }
            boolean nonAttrColumnInColList = false;
            // The row-title column's identifier equals this localized title, because
            // buildColumnHeadersAndIds used the same string as its ID.
            String attrColId = NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                         monitorResources,
                                                         "SystemsTableRowTitle");

            // Find selected rows & cols
            int[] rowList = ivTable.getSelectedRows();
            // Both arrays hold the table's selected indexes, which may be empty.
            int[] colList = ivTable.getSelectedColumns();
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L, "TWGMonitorConsole.removeTableRow:  selected rows = " + 
                                 new TWGIntegerArray(rowList) + ", selected cols = " + new TWGIntegerArray(colList));
                System.out.println( "TWGMonitorConsole.removeTableRow:  selected rows = " + 
                                 new TWGIntegerArray(rowList) + ", selected cols = " + new TWGIntegerArray(colList));
            }

            // Make sure there is a nonattribute column in the list of selected
            // columns.
            if (colList.length != 0) {
                for (int index = 0; index < colList.length; index++) {
                    TableColumn col = ivTable.getColumnAtIndex(colList[index]);
                    String colId = (String) col.getIdentifier();
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L, 
                                         "TWGMonitorConsole.removeTableRow:  checking col " +
                                             "with index =" + colList[index] + ", headerValue =" + 
                                             colId); 
                    }

                    // Now check to see if this col belongs to a monitor.
                    if (!colId.equals(attrColId)) {
                        // One system column in the selection is enough, however many other columns
                        // are selected.
                        nonAttrColumnInColList = true;
                        if (TWGRas.isDebugEnabled(512L)) {
                            TWGRas.debug(512L,
                                             "TWGMonitorConsole.removeTableRow:  found column the " +
                                                 "user could see in selection"); 
                        }
                    }
                }
            }

            if (rowList.length != 0) {
                // Rows are to be removed from table.

                // Collect the row ids first, since removing a row changes
                // the indexes of the remaining selected rows.
                if (nonAttrColumnInColList) {
                    // get row ids & removed saved monittor info
                    Object[] rowIdList = new Object[rowList.length];
                    for (int index = 0; index < rowList.length; index++) {
                        // For example, with rows 2 and 3 selected, removing row 2 first would move
                        // the old row 3 to index 2. Capturing both IDs first avoids that.
                        rowIdList[index] = ivTable.getRowIdAtIndex(rowList[index]);
                        if (TWGRas.isDebugEnabled(512L)) {
                            TWGRas.debug(512L, 
                                             "TWGMonitorConsole.removeTableRow: prepare to remove row " +
                                                 "with index =" + rowList[index] +
                                                 " and id =" + rowIdList[index]); 
                        }
                    }
    
                    // loop through rows remove monitors
                    for (int index = 0; index < rowList.length; index++) {

                        if (TWGRas.isDebugEnabled(512L)) {
                            TWGRas.debug(512L, 
                                             "TWGMonitorConsole.removeTableRow: remove row " +
                                                 "with id =" + rowIdList[index]); 
                        }
                        // The handler removes the table row. The two maps are then cleaned under
                        // the same ID.
                        dataHandler.removeRow(rowIdList[index]);

                        TWGMonAttributePath path = (TWGMonAttributePath) activePathsByRowId.remove(rowIdList[index]);
                        RowInfoBlob blob = (RowInfoBlob) rowInfoByRowId.remove(rowIdList[index]);

                        if (TWGRas.isDebugEnabled(512L)) {
                            TWGRas.debug(512L, 
                                             "TWGMonitorConsole.removeTableRow: Removing path = " +
                                                 path); 
                        }
                        
                        // Removes the first activePaths entry equal to the removed row's path,
                        // then stops.
                        for (int pathIndex = 0; pathIndex < activePaths.size(); pathIndex++) {
                            
                            TWGMonAttributePath testPath = (TWGMonAttributePath) activePaths.elementAt(pathIndex);
                            if (path.equals(testPath)) {
                                activePaths.removeElementAt(pathIndex);
                                if (TWGRas.isDebugEnabled(512L)) {
                                    TWGRas.debug(512L, 
                                                     "TWGMonitorConsole.removeTableRow: Found and removed path"); 
                                }
                                break;
                            }
                        }
                    }
                }
            }

        // discontinue selection.
            ivTable.clearSelection();

            // Force data
            ivTableScroller.invalidate();
            // Invalidating, repainting and validating the scroller and the results panel makes the
            // shortened table lay out again at once.
            ivTableScroller.repaint();
            ivTableScroller.validate();
            ivResultsPanel.invalidate();
            ivResultsPanel.repaint();
            ivResultsPanel.validate();

            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.exit(512L,"Exiting TWGMonitorConsole.removeTableRow");
            }
        }
    }

    private void showUserPrefsDialog() {
        // Opens the options dialog on this frame's attributes; the dialog writes back only when
        // applied. A changed level count is copied to this frame, the data handler rebuilds its
        // captions and the view is redrawn. The popup flag is copied either way.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonitorConsole.showUserPrefsDialog");
        }
        
        TWGMonTaskFrameGUIAttributes attribs = (TWGMonTaskFrameGUIAttributes) getTaskFrameGUIAttributes();
        OptionsDialog dialog = new OptionsDialog(this);
        dialog.setAttribInfoInDialog(attribs);
        dialog.setVisible(true);
        // Reads the dialog's last action after setVisible returns and copies the controls into the
        // attributes if that action was the apply case.
        dialog.checkForAttributeUpdates();
        
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,
                         "TWGMonitorConsole.showUserPrefsDialog: attribs.getTrailingLevelCount()  = " + 
                         attribs.getTrailingLevelCount() + ", ivTrailingLevelCount = " +  ivTrailingLevelCount);
        }

        // Captions are rebuilt only when the count actually changed.
        if (attribs.getTrailingLevelCount() != ivTrailingLevelCount) {

            ivTrailingLevelCount = attribs.getTrailingLevelCount();

            // Force the table to refresh.
            dataHandler.updateCaptions();

            // Force the view to refresh.
            refreshView();
        }

        emptyFolderPopup = attribs.getEmptyFolderPopup();
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonitorConsole.showUserPrefsDialog");
        }
    }


    /**
     * Opens a recording dialog for one system and one attribute path when the lowest or
     * second-lowest bit of the type is set; any other type shows an error. A system that can no
     * longer be found gets the deleted-system message instead.
     */
    private void showSystemRecordingDialog(long moid,
                                           TWGMonAttributePath displayPath,
                                           TWGMonAttributePath programPath,
                                           Locale locale,
                                           int attribType) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.showSystemRecordingDialog");
        }

        // Only allow numeric and string types to be recorded.
        if (((attribType & 1)== 
            1) ||
            ((attribType & 2)== 
              2)) {
            TWGConObject conObj = TWGConObject.FindObject(moid);
            
            if (conObj != null) {
                // The dialog receives a set that holds only this moid.
                LongValueSet aSetOfOne = new LongValueSet();
                aSetOfOne.InsertValue(moid);
                // The system name is appended to the title as ': name' only when the object is a
                // managed object.
                String systemId = "";

                if (conObj instanceof TWGConManagedObject) {
                    systemId = ": " + ((TWGConManagedObject)conObj).getName();
                }

                // Only the constructor is called, and the reference is dropped right after.
                TWGMonRecordDialog recordingDialog = new TWGMonRecordDialog(getHelpContext(),
                                                                            NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                      monitorResources,
                                                                                                      "SystemRecordingTitle") 
                                                                                 + systemId,
                                                                            programPath,
                                                                            displayPath,
                                                                            locale,
                                                                            aSetOfOne,
                                                                            serializeRequests);
                recordingDialog = null;
            } else {
                JOptionPane.showMessageDialog(this,
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.recordingDeletedSystem"),
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.recordingDeletedSystemTitle"),
                                              JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.recordBadType"),
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.recordBadTypeTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.showSystemRecordingDialog");
        }
    }

    /**
     * Same type check as the single-system version, but the dialog covers every targeted system
     * and its title gets no name suffix.
     */
    private void showSystemsRecordingDialog(TWGMonAttributePath displayPath,
                                            TWGMonAttributePath programPath,
                                            Locale locale, int attribType) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.showSystemsRecordingDialog");
        }

        // Only allow numeric and string types to be recorded.
        if (((attribType & 1)== 
             1) ||
            ((attribType & 2)== 
             2)) {
            TWGMonRecordDialog recordingDialog = new TWGMonRecordDialog(getHelpContext(),
                                                                        NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                  monitorResources,
                                                                                                  "SystemRecordingTitle"),
                                                                        programPath,
                                                                        displayPath,
                                                                        locale,
                                                                        this.moTargetSet,
                                                                        serializeRequests);

            recordingDialog = null;
        } else {
            JOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.recordBadType"),
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.recordBadTypeTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.showSystemRecordingDialog");
        }
    }

    /**
     * Threshold version for one system. The group argument is null and the system set holds only
     * this moid, so the dialog works on that system alone. The same two type bits decide whether
     * it opens.
     */
    private void showSystemThresholdDialog(long moid,
                                           TWGMonAttributePath displayPath,
                                           TWGMonAttributePath programPath,
                                           Locale locale,
                                           int attribType) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.showSystemThresholdDialog");
        }

        // Only allow numeric and string types.
        if (((attribType & 1)== 
             1) ||
            ((attribType & 2)== 
             2)) {
            
            LongValueSet aSetOfOne = new LongValueSet();
            aSetOfOne.InsertValue(moid);
            // The system is looked up after the set is built; a null result shows the
            // deleted-system message.
            TWGConObject conObj = TWGConObject.FindObject(moid);

            if (conObj != null) {
                String systemId = "";
                if (conObj instanceof TWGConManagedObject) {
                    systemId = ": " + ((TWGConManagedObject)conObj).getName();
                }
                TWGMonThresholdDialog threshDialog = new TWGMonThresholdDialog(getHelpContext(),
                                                                               NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                         monitorResources,
                                                                                                         "SystemThresholdTitle") + systemId ,
                                                                               programPath,
                                                                               displayPath,
                                                                               locale,
                                                                               attribType,
                                                                               null,
                                                                               aSetOfOne);
                
                threshDialog = null;
            } else {
                JOptionPane.showMessageDialog(this,
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.thresholdDeletedSystem"),
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.thresholdDeletedSystemTitle"),
                                              JOptionPane.ERROR_MESSAGE);
            }

        } else {
            JOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.thresholdBadType"),
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.thresholdBadTypeTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }


        
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.showSystemThresholdDialog");
        }
    }


    /**
     * Launches the shared all-thresholds task through the main console. If the task or its subtask
     * is not registered, nothing happens.
     */
    private void showAllThresholdDialog(Locale locale) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.showAllThresholdDialog");
        }

        // Invoke all threshold task.
        TWGConTask allThresholdTask = TWGConTask.getTask(TASKID_MONTHR);
        TWGSubtask allThresholdSubtask = null;

        if (allThresholdTask != null) {
            allThresholdSubtask = allThresholdTask.getSubtask(SUBID_ALLTHRESHOLD);
        }

        if (allThresholdSubtask != null) {
            ivMainGUI.launchTask(allThresholdSubtask, null, null, null);
        }
        
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.showAllThresholdDialog");
        }
    }

    /**
     * Launches the shared all-recordings task. Here a missing subtask is logged as an error; the
     * View menu shows this item only when the subtask exists.
     */
    private void showAllRecordingDialog(Locale locale) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.showAllRecordingDialog");
        }

        // Invoke all recording task.
        TWGConTask allRecordingTask = TWGConTask.getTask(TASKID_MONREC);
        TWGSubtask allRecordingSubtask = null;

        if (allRecordingTask != null) {
            allRecordingSubtask = allRecordingTask.getSubtask(SUBID_ALLRECORDING);
        }

        if (allRecordingSubtask != null) {
            ivMainGUI.launchTask(allRecordingSubtask, null, null, null);
        } else {
            TWGRas.error(512L, "TWGMonitorConsole.showAllRecordingDialog: Error Want to do all recording against server without support");      
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.showAllRecordingDialog");
        }
    }

    /**
     * Group threshold version for a table row. The title gets the name of the first group, and the
     * dialog receives foTargetSet with no system set. A group that cannot be found shows the
     * deleted-group message.
     */
    private void showGroupThresholdDialog(TWGMonAttributePath displayPath,
                                          TWGMonAttributePath programPath,
                                          Locale locale,
                                          int attribType) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.showGroupThresholdDialog");
        }

        // Only allow numeric and string types.
        if (((attribType & 1)== 
            1) ||
            ((attribType & 2)== 
            2)) {
            // Only the first group ID is looked up, even if the set holds more than one.
            TWGConObject conObj = TWGConObject.FindObject(this.foTargetSet.GetValue(0));

            if (conObj != null) {
                String groupId = "";
                if (conObj instanceof TWGConFilter) {
                    groupId = ": " + ((TWGConFilter)conObj).getName();
                }

                TWGMonThresholdDialog threshDialog = new TWGMonThresholdDialog(getHelpContext(),
                                                                               NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                         monitorResources,
                                                                                                         "GroupThresholdTitle") + 
                                                                               groupId,
                                                                               programPath,
                                                                               displayPath,
                                                                               locale,
                                                                               attribType,
                                                                               this.foTargetSet,
                                                                               null);
                
                threshDialog = null;
            } else {
                JOptionPane.showMessageDialog(this,
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.thresholdDeletedGroup"),
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.thresholdDeletedGroupTitle"),
                                              JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.thresholdBadType"),
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.thresholdBadTypeTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }


        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.showGroupThresholdDialog");
        }
    }


    /**
     * Tree-popup version of the all-systems recording dialog. It takes the paths and locale from
     * the node and does no type check.
     */
    private void showSystemsRecordingDialog(TWGMonitorTreeViewObject source) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.showSystemsRecordingDialog: from the tree");
        }

        TWGMonRecordDialog recordingDialog = new TWGMonRecordDialog(getHelpContext(),
                                                                    NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                              monitorResources,
                                                                                              "SystemRecordingTitle"),
                                                                    source.getProgrammaticAttributePath(),
                                                                    source.getDisplayableAttributePath(),
                                                                    source.getLocale(),
                                                                    this.moTargetSet,
                                                                    serializeRequests);
        recordingDialog = null;


        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.showSystemRecordingDialog: for the tree");
        }
    }


    /**
     * Same checks as the row version of the group threshold dialog, with type, paths and locale
     * read from the tree node.
     */
    private void showGroupThresholdDialog(TWGMonitorTreeViewObject source) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.showGroupThresholdDialog");
        }

        // Only allow numeric and string types.
        if (((source.getAttributeType() & 1)== 
            1) ||
            ((source.getAttributeType() & 2)== 
            2)) {
            TWGConObject conObj = TWGConObject.FindObject(this.foTargetSet.GetValue(0));
            if (conObj != null) {
                String groupId = "";
                if (conObj instanceof TWGConFilter) {
                    groupId = ": " + ((TWGConFilter)conObj).getName();
                }

                TWGMonThresholdDialog threshDialog = new TWGMonThresholdDialog(getHelpContext(),
                                                                               NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                         monitorResources,
                                                                                                         "GroupThresholdTitle") + 
                                                                               groupId,
                                                                               source.getProgrammaticAttributePath(),
                                                                               source.getDisplayableAttributePath(),
                                                                               source.getLocale(),
                                                                               source.getAttributeType(),
                                                                               this.foTargetSet,
                                                                               null);
                
                threshDialog = null;
            } else {
                JOptionPane.showMessageDialog(this,
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.thresholdDeletedGroup"),
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                        monitorResources,
                                                                        "mainConsole.thresholdDeletedGroupTitle"),
                                              JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.thresholdBadType"),
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.thresholdBadTypeTitle"),
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.showGroupThresholdDialog");
        }
    }

    /**
     * Opens the new-alias dialog for the first group, passing both target sets and the service
     * node. isTree is true when the command comes from the alias-only popup, which can appear over
     * any node, and false when it comes from the leaf popup.
     */
    private void showGroupAliasDialog(TWGMonitorTreeViewObject source, boolean isTree) {
        if (TWGRas.isDebugEnabled(512L)) {
            // When tracing is on, the entry is also printed through TWGOutput.
            String outStr = "Entering TWGMonitorConsole.showGroupAliasDialog";            
            TWGRas.entry(512L,outStr);
            TWGOutput.println(outStr);
        }

        TWGConObject conObj = TWGConObject.FindObject(this.foTargetSet.GetValue(0));
        if (conObj != null) {
            String groupId = "";
            if (conObj instanceof TWGConFilter) {
                groupId = ": " + ((TWGConFilter)conObj).getName();
            }
                  
            TWGMonNewAliasDialog aliasDialog = new TWGMonNewAliasDialog(this,
                                                                        NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                   monitorResources,
                                                                                                  "AliasDialog.NewAliasDialogTitle") + 
                                                                        groupId,
                                                                        this.sn,
                                                                        source.getProgrammaticAttributePath(),
                                                                        source.getDisplayableAttributePath(),
                                                                        source.getLocale(),
                                                                        source.getAttributeType(),
                                                                        this.foTargetSet,
                                                                        this.moTargetSet, isTree);
                
            aliasDialog = null;
        } else {
            JOptionPane.showMessageDialog(this,
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.thresholdDeletedGroup"),
                                          NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                    monitorResources,
                                                                    "mainConsole.thresholdDeletedGroupTitle"),
                                          JOptionPane.ERROR_MESSAGE);
        }

        if (TWGRas.isDebugEnabled(512L)) {
            String outStr = "Exiting TWGMonitorConsole.showGroupAliasDialog";
            
            TWGRas.exit(512L,outStr);
            TWGOutput.println(outStr);
        }
    }



    /**
     * Reference count of running operations. The status indicator starts only when the first one
     * begins and stops only when the last one ends. For example, two overlapping expands raise the
     * count to 2, and the indicator stops when the second one finishes.
     */
    private void startLongOperation() {
        synchronized(inProgressActionsObj) {
            inProgressActions++;
            if (inProgressActions == 1) {
                startStatusIndicator();
            }
        }
    }

    private void finishLongOperation() {
        synchronized(inProgressActionsObj) {
            inProgressActions--;
            if (inProgressActions == 0) {
                stopStatusIndicator();
            }
        }
    }

    /**
     * Pairs the count with a status message. finishLongOperation must be given the same string so
     * removeStatusMsg can find and remove it.
     */
    private void startLongOperation(String text) {
        startLongOperation();
        addStatusMsg(text);
    }

    private void finishLongOperation(String text) {
        removeStatusMsg(text);
        finishLongOperation();
    }

    /**
     * The newest message is shown and pushed to index 0, so removing it falls back to the message
     * before it.
     */
    public void addStatusMsg(String text) {
        synchronized(statusTextArray) {
            setStatusText(text);
            statusTextArray.insertElementAt(text, 0);
        }
    }

    /**
     * Removes the first equal string, which is the newest copy. If others remain, the newest is
     * shown; otherwise readyMsg is shown. For example, push A then B: removing B shows A, and
     * removing A shows the ready text.
     */
    public void removeStatusMsg(String text) {
        synchronized(statusTextArray) {
                statusTextArray.removeElement(text);
                if (statusTextArray.size() != 0) {
                    String nextMessage = (String) statusTextArray.elementAt(0);
                    if (nextMessage != null) {
                        setStatusText(nextMessage);
                    } else {
                        setStatusText(readyMsg);
                    }
                } else {
                    setStatusText(readyMsg);
                }
        }
    }
       
    public ServiceNode getServiceNode() {
        return sn;
    }
    
    public TWGMonLastUpdateField getLastUpdateField() {
        return ivLastUpdate;
    }
    
    public LongValueSet getMOSet() {
        return moTargetSet;
    }

    /**
     * The row ID must have been added through one of the row-adding paths. An unknown ID gets null
     * from the map, and the call then fails.
     */
    public TWGMonAttributePath getPathForRowid(Object rowId) {
        return ((RowInfoBlob) rowInfoByRowId.get(rowId)).getProgramPath();
    }

    public LongValueSet getFOSet() {
        return foTargetSet;
    }


    public boolean isGroupInUse() {
        return this.groupInUse;
    }

    /**
     * Adds a row for each monitor object in dropped monitor drag data. Other data is ignored, and
     * duplicate paths are skipped by addTableRow.
     */
    public void processDrop(TWGDragInfo info, Point mousePos) {
        if (info.dataObject instanceof TWGMonDragData) {
            if (((TWGMonDragData) info.dataObject).monObjects != null) {
                Enumeration e = ((TWGMonDragData) info.dataObject).monObjects.elements();
                while (e.hasMoreElements()) {
                    TWGMonitorTreeViewObject dragObj = (TWGMonitorTreeViewObject) e.nextElement();
                    
                    
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,
                                     "TWGMon.drop: \n\tdraginfo: " + 
                                     info + "\n\tdragobj: " + dragObj+
                                     "\n\tdragobj.name: " + dragObj.getCaption());
                    }
                    
                    addTableRow(dragObj);

                }
            }
        }
    }

    public boolean contained(Point mousePoint) {
        // Converts the results panel's bounds to screen coordinates before the test, so callers
        // must pass a point in screen coordinates.
        Rectangle rect = ivResultsPanel.getBounds();
        rect.setLocation(ivResultsPanel.getLocationOnScreen());

        return rect.contains(mousePoint.x, mousePoint.y);
   }


    public Point getRelativePosition(Point mousePos){
        // Converts a screen point to coordinates relative to the results panel. For example, a
        // panel at 100,50 and a mouse at 130,80 give 30,30.
        Point componentPos = ivResultsPanel.getLocationOnScreen();

        return new Point(mousePos.x-componentPos.x, mousePos.y-componentPos.y);
    }

    // Routine to create menus
    private void createMenus() {
        // Builds the File, View, optional Options and Help menus. Every item sends its action
        // command to actionPerformed, and the File menu also listens for menu selection so Save
        // can be disabled for a deleted task.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.createMenus"); 
        }
        String[] tmpArray = new String[1];
        // Menu accessible descriptions are made by formatting this template with each menu's text,
        // placed in the one-element tmpArray.
        String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                  generalResources,
                                                                  "MenuAccessibleDesc");

        mb = new TWGMenuBar();
        setJMenuBar(mb);

        // Create File Menu
        file = new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                     monitorResources,
                                                     "mainConsole.fileMenu"));
        tmpArray[0] = file.getText();

        file.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,
                                                                                  tmpArray));
        file.addMenuListener(this);
        fSave = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                        monitorResources,
                                                        "mainConsole.fSave"));
        fSave.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                                        generalResources,
                                                                                        "SaveMenuItemAccessibleDesc"));
        fSave.setActionCommand("save");
        fSave.addActionListener(this);
        // Save starts disabled. subtaskRestart or a successful Save As enables it later.
        fSave.setEnabled(false);
        fSaveAs = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                          monitorResources,
                                                          "mainConsole.fSaveAs"));
        fSaveAs.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                                          generalResources,
                                                                                          "SaveAsMenuItemAccessibleDesc"));
        fSaveAs.setActionCommand("saveAs");
        fSaveAs.addActionListener(this);
        fSaveAs.setEnabled(true);
        fExit = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                        monitorResources,
                                                        "mainConsole.fExit"));
        fExit.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                                        generalResources,
                                                                                        "CloseMenuItemAccessibleDesc"));
        fExit.setActionCommand("exit");
        fExit.addActionListener(this);
        file.add(fSave);
        file.add(fSaveAs);
        file.addSeparator();
        file.add(fExit);


        mb.add(file);

        // Create View Menu
        view = new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                     monitorResources,
                                                     "mainConsole.viewMenu"));
        tmpArray[0] = view.getText();
        view.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,
                                                                                  tmpArray));
        vTreeFind = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                            monitorResources,
                                                            "mainConsole.vTreeFind"));
        vTreeFind.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                            monitorResources,
                                                                                            "mainConsole.vTreeFindMenuItemAccessibleDesc"));
        vTreeFind.setActionCommand("treeFind");
        vTreeFind.addActionListener(this);
        // Tree find starts disabled. populateTree enables it once more than one tree request has
        // been sent.
        vTreeFind.setEnabled(false);
        vSysFind = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                           monitorResources,
                                                           "mainConsole.vSysFind"));
        vSysFind.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                           monitorResources,
                                                                                           "mainConsole.vSysFindMenuItemAccessibleDesc"));
        vSysFind.setActionCommand("sysFind");
        vSysFind.addActionListener(this);
        vSysFind.setEnabled(true);
        vAllThresholds = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                 monitorResources,
                                                                 "mainConsole.vAllThresholds"));
        vAllThresholds.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                 monitorResources,
                                                                                                 "mainConsole.vAllThresholdsAccessibleDesc"));
        vAllThresholds.setActionCommand("allThresholds");
        vAllThresholds.addActionListener(this);
        vAllThresholds.setEnabled(true);
        vAllRecordings = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                 monitorResources,
                                                                 "mainConsole.vAllRecords"));
        vAllRecordings.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                 monitorResources,
                                                                                                 "mainConsole.vAllRecordsAccessibleDesc"));
        vAllRecordings.setActionCommand("allRecordings");
        vAllRecordings.addActionListener(this);
        vAllRecordings.setEnabled(true);
        vRefresh = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                           monitorResources,
                                                           "mainConsole.vRefresh"));
        vRefresh.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                                           generalResources,
                                                                                           "RefreshMenuItemAccessibleDesc"));
        vRefresh.setActionCommand("refresh");
        vRefresh.addActionListener(this);
        vRefresh.setEnabled(true);
        view.add(vTreeFind);
        view.add(vSysFind);
        view.addSeparator();
        view.add(vAllThresholds);

        // The all-recordings item is added only when that task and subtask are registered,
        // matching the error check in showAllRecordingDialog.
        TWGConTask allRecordingTask = TWGConTask.getTask(TASKID_MONREC);
        
        TWGSubtask allRecordingSubtask = null;
        
        if (allRecordingTask != null) {
            allRecordingSubtask = allRecordingTask.getSubtask(SUBID_ALLRECORDING);
        }

        
        if (allRecordingSubtask != null) {
            view.add(vAllRecordings);
        }
        view.addSeparator();
        view.add(vRefresh);
        mb.add(view);


        if (itechMode) {

            // Create Options Menu
            options = 
                new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                      monitorResources,
                                                      "mainConsole.optionsMenu"));
            tmpArray[0] = options.getText();
            options.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,
                                                                                         tmpArray));
            userPrefs = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                monitorResources,
                                                                "mainConsole.oUserPrefs")); 
            vAllRecordings.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                    monitorResources,
                                                                                                    "mainConsole.oUserPrefsAccessibleDesc"));
            userPrefs.setActionCommand("userPrefs");
            userPrefs.addActionListener(this);
            options.add(userPrefs);
            mb.add(options);


        }
        // Create Help Menu
        help = new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                     monitorResources,
                                                     "mainConsole.helpMenu"));
        tmpArray[0] = help.getText();
        help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,
                                                                                  tmpArray));
        hTask = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                        monitorResources, 
                                                        "mainConsole.hTask"));
        tmpArray[0] = hTask.getText();
        hTask.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                                                             generalResources,
                                                                                                             "HelpContentMenuAccessibleDesc"),
                                                                                   tmpArray));
        
        // The help items are mapped to help topics. pCleanUp removes these mappings again.
        getHelpContext().addHelp(hTask, "TWGMonitor.MainConsole");
        hIndex = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                         monitorResources,
                                                         "mainConsole.hIndex"));
        hIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
                                                                                         generalResources,
                                                                                         "HelpIndexAccessibleDesc"));
        getHelpContext().addHelp(hIndex, "Director.Index");                                                        
        help.add(hTask);
        help.add(hIndex);
        mb.add(help);

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.createMenus"); 
        }
    }
    
    private void sendTreeInfoCmd(DefaultMutableTreeNode selectedNode, LongValueSet idSet,
                                 boolean generatedRequest) {

        // Builds the programmatic and display paths from the node's ancestry, stores a
        // FindNodesBlob under a new correlator, starts a long operation and sends a find-nodes
        // command asynchronously for the given systems. Nothing is sent before the service node
        // exists.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.sendTreeInfoCmd: " +
                                            "gathering subtree info");
        }

        if (sn == null) {
            // Cannot send command until after service node is started.
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L, "TWGMonitorConsole.sendTreeInfoCmd: Service " +
                                 "node not started");
            }
        } else {
            TWGMonAttributePath path = new TWGMonAttributePath();
            TWGMonAttributePath displayPath = new TWGMonAttributePath();
          
            // Get the path for the node
            TreeNode[] nodePath = selectedNode.getPath();
            // Index 0 is the tree root and is skipped. For example, root, Disk, Space gives the
            // two-level path Disk, Space.
            for (int i=1; i<nodePath.length; i++) {
                path.addLevelToPath(((TWGMonitorTreeViewObject) nodePath[i]).getProgrammaticName());
                displayPath.addLevelToPath(((TWGMonitorTreeViewObject) nodePath[i]).getDisplayName());
            }

            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L, "\n\t\tTWGMonitorConsole.sendTreeInfoCmd: " +
                                 "\n\t\t Getting list for path " + path);
            }
            
            // The correlator travels in the command and comes back in each reply, which is how
            // replies find their FindNodesBlob.
            requestCorrelator++;
            TWGMonCmdFindNodes findNodesCmd = new TWGMonCmdFindNodes(requestCorrelator, RESPONSE_CC, path, Locale.getDefault());
            Object[] subs = new Object[1];
            subs[0] = displayPath.toString();
            String statusString = MessageFormat.format(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                 monitorResources,
                                                                                 "statusLine.getNodes"),
                                                       subs);

            // store info on this command, the node and the index for
            // future reference when the response comes back
            inProgressRequestList.InsertObject(requestCorrelator, new FindNodesBlob(selectedNode, statusString, generatedRequest));

            // Start the status indicator
            startLongOperation(statusString);
            
            // Every ID in the given set is added to the command.
            for (int i = 0; i < idSet.Length(); i++){
                findNodesCmd.addManagedObjectId(idSet.GetValue(i));
            }

            // Send the command asynchronously. When the command completes,
            // CommandComplete is called to finish handling it.
            long commandCode = serializeRequests ? 65537L : 1L;
            // This frame is the completion listener, so CommandComplete sees the command when the
            // send ends. The timeout is 60000 milliseconds, one minute.
            Command cmd = new Command(commandCode, this);
            cmd.SetDestinationAddress("TWGMon");
            cmd.SetTimeOut(60000);
            // With streaming, the command is sent as a byte buffer; otherwise it is attached as a
            // serialized object, and a serialization failure is logged.
            if ( serializeRequests ) {
                IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor( findNodesCmd );
                cmd.AddInputParm( iBuf.GetBuffer() );
            } else {
                try {
                    cmd.AddObjectAsInputParm(findNodesCmd);
                }
                catch (NotSerializableException e) {
                    TWGRas.error(512L,"TWGMonitorConsole.sendTreeInfoCmd: " +
                            "Could not serialize command ",e); }
            }
            try {
                // Send failures are logged here.
                sn.SendAsynchCommand(cmd);
            } catch (  BadServiceNodeImplException snix ) {
                TWGRas.error(512L,"TWGMonitorConsole.sendTreeInfoCmd: Caught Exception", snix);
            } catch ( ServiceNodeClosedException sncx ) {
                TWGRas.error(512L,"TWGMonitorConsole.sendTreeInfoCmd: Caught Exception", sncx    );
            } catch ( ServiceNodeException snx ) {
                TWGRas.error(512L,"TWGMonitorConsole.sendTreeInfoCmd: Caught Exception", snx );
            } catch ( InterruptedException ix ) {
                TWGRas.error(512L,"TWGMonitorConsole.sendTreeInfoCmd: Caught Exception", ix  );
            }
        }
        
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.sendTreeInfoCmd"); 
        }
    }

    private void sendGetConfigCmd(){
        // Synchronously asks the server for StreamingSupported and MajorVersion; missing keys keep
        // the defaults of false and 1. pInit calls this right after nodeInit, so serializeRequests
        // is settled before the alert and tree commands are sent.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.sendGetConfigCmd");
        }
        
        if (sn == null) {
            // Cannot send command until after service node is started.
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L, "TWGMonitorConsole.sendGetConfigCmd: Service " +
                                 "node not started");
            }
        } else {
            TWGMonCmdGetConfig getConfigCmd = new TWGMonCmdGetConfig();
            getConfigCmd.addKey( "StreamingSupported");
            getConfigCmd.addKey( "MajorVersion");
            // This request is itself sent with serializeRequests still at its initial value of
            // false.
            TWGMonRsp response = TWGMonCmd.doCommand(sn, getConfigCmd,
                                                     (monRspGetConfigClass == null) ? monRspGetConfigClass = classForName("com.syrerio.twg.monitor.TWGMonRspGetConfig")
                                                     :monRspGetConfigClass,
                                                     serializeRequests, TWGMonCmd.TWG_MON_GET_CONFIG_CMD, TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD);

            if ( response instanceof TWGMonRspGetConfig ) {
                TWGMonRspGetConfig monReply = ( TWGMonRspGetConfig ) response;
                TWGBoolean serialSupported = (TWGBoolean)monReply.getValueByKey("StreamingSupported");
                if ( serialSupported != null ) {
                    // From here on, every command and reply uses the byte-stream form when the
                    // server reported true.
                    serializeRequests = serialSupported.getValue();
                    TWGOutput.println("Setting Serialize Commands flag to " + serializeRequests);
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L, "TWGMonitorConsole.sendGetConfigCmd:  Setting Serialize Commands flag to " + serializeRequests);
                    }
                }
                TWGInteger serverMajorVersionReturned = (TWGInteger)monReply.getValueByKey("MajorVersion");
                if(serverMajorVersionReturned != null){
                    serverMajorVersion = serverMajorVersionReturned.getValue();
                    TWGOutput.println("Setting Server Major version  to " + serverMajorVersion);
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L, "TWGMonitorConsole.sendGetConfigCmd:  Setting Serialize Commands flag to "+ serverMajorVersion);
                    }
                }        
            }
        }
        TWGRas.exit(512L,"Exiting TWGMonitorConsole.sendGetConfigCmd"); 
    }

    //-------
    // populateTree - Puts Attribute Nodes ( TWGMonAttributeNode objects )
    //     into AttributeTreeViewObjects and puts these objects into the
    //     AttributeTreeView tree window.
    //-------
    private void populateTree(DefaultMutableTreeNode parent, TWGMonAttributeNodeList nodeList) {   
        // Merges a reply's node list into the children of parent. A child with the same
        // programmatic name is updated; any other node becomes a new child with a leaf or folder
        // icon and a sort weight. The previous selection is restored afterwards. A null or empty
        // list changes nothing.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonTWGMonitorConsole.populateTree: ");
        }

        if (nodeList != null && nodeList.getNodeCount() > 0) {
            TWGRas.debug(512L,"TWGMonitorConsole.populateTree: nodeList != null");

            ImageIcon icon = null;              
            int index[] = new int[1]; 

            DefaultMutableTreeNode lastSelectedNode = this.ivTree.getLastSelectedNode();
            DefaultTreeModel treeModel = this.ivTree.getModel();

            // Now that we have a rootnode, it is now ok to enable the
            // ability to search the tree.
            if (this.requestCorrelator > 1) {
                // Enabled only after a second request has been sent, as explained at
                // requestCorrelator.
                this.vTreeFind.setEnabled(true);
            }

            // For each node returned in the nodeList
            for (Enumeration en=nodeList.getNodes(); en.hasMoreElements(); ) {
                TWGMonAttributeNode node = (TWGMonAttributeNode)en.nextElement();
 
                TWGMonitorTreeViewObject child = null;

                // Determine if node name is already in the node hierarchy
                // If it is not in the hierarchy create a node corresponding
                // to it; if one is in the hierarchy, update it with the
                // node information received, including adding or modifying
                // the monitor objects linked to the node
                Enumeration e = parent.children();
                while (e.hasMoreElements()) {
                    TWGMonitorTreeViewObject tempChild = (TWGMonitorTreeViewObject)e.nextElement();
                     // Children are matched by programmatic name, not by display name.
                     if (node.getProgrammaticName().equals(tempChild.getProgrammaticName())) {
                        child = tempChild;
                        break;
                    }
                }
                if (child != null) {
                    // The simple case, already in the hierarchy

                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole.populateTree: Updating existing Tree Node");
                    }
                    
                    // If the child is expanded, request info for any systems
                    // that are new to it so it stays expanded.
                    TreePath path = new TreePath(child.getPath());
                    // If the existing child is expanded, systems present in the new node but not
                    // yet in the child are requested for it as a generated request, so no
                    // empty-folder popup appears. For example, a child with systems 1 and 2 and a
                    // node with 1, 2 and 3 gives a request for system 3 alone.
                    boolean opened = this.ivTree.getTree().isExpanded(path);
                    if (opened) {
                        LongValueSet newSystems = new LongValueSet(node.getSystems());
                        newSystems.DifferenceSet(child.getSystems());
                        if (newSystems.Length() != 0) {
                            if (TWGRas.isDebugEnabled(512L)) {
                                TWGRas.debug(512L,"TWGMonTWGMonitorConsole.populateTree: " + 
                                             "request additional tree info on moids " +
                                             newSystems + "for already opened child"); 
                            }
                            sendTreeInfoCmd(child,newSystems, true);
                        }
                    }

                    try {
                        // A merge exception is swallowed, and the loop goes on to the next node.
                        child.mergeNodeInfoWith(node, Locale.getDefault());
                    } catch(TWGMonAttributeNodeInvalidException e1) {  
                        //do nothing
                    }
                } else {
                    // Node does not exist in hierarchy
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole.populateTree: Creating new Tree Node");
                    }
                    
                    if (node.isLeaf()) {
                        icon = LEAF_ICON;
                    } else {
                        icon = FOLDER_CLOSED_ICON;
                    }
                    
                    child = new TWGMonitorTreeViewObject(node, icon);

                    // set the sort order.
                    if (node.isLeaf()) {
                        // Leaves get weight 1500 and folders 500, so the sorted tree can order the
                        // two groups apart.
                        child.setSortWeight(1500);
                    } else {
                        child.setSortWeight(500);
                    }
                    
                    ivTree.addNode(parent, child);

                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole.populateTree: added tree node");
                    }
                }
            }

            ivTree.refresh();
            // nodeStructureChanged makes the Swing tree reload the whole subtree under parent
            // after the additions.
            treeModel.nodeStructureChanged(parent);

            if (lastSelectedNode != null) {
                this.ivTree.selectNode(lastSelectedNode);
                lastSelectedNode = null;
            }


             if (TWGRas.isDebugEnabled(512L)) {
                 TWGRas.debug(512L,"TWGMonitorConsole.populateTree: refreshed tree view ");
             }
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonTWGMonitorConsole.populateTree: ");
        }
    }

    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
        // Lets the base frame handle the change first, then recolors this console's own
        // components.
        super.windowAttributesChanged(windowAttributeEvent);
        updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
    }

    private void updateWithNewAttributes(WindowAttributes wa) {
        // Applies the appearance colors to the tree, the table scroller, both labels, the nested
        // panel and the table header, then the status bar colors to the last-update field. It
        // needs ivTable and ivLastUpdate to exist, which is why buildView calls it only after both
        // are made.
        JComponent[] consoles = {ivTableScroller, ivTree};
        ImageLabel[] labels = {ivTreeLabel, ivResultsViewLabel};
        JComponent[] panels = {ivNestedResultsPanel, ivTable.getTableHeader() };

        wa.applyColors(consoles, labels, panels);

        // Garbage Collect
        panels = null;
        labels = null;

        // Special case, status bar
        Color sbc = wa.getAppearanceColor(5);
        ivLastUpdate.setBackground(sbc);
        Color sfc = wa.getAppearanceColor(6);
        ivLastUpdate.setForeground(sfc);

        refreshView();
    }


    private void refreshView() {
        // Force data
       ivTable.invalidate();
       ivResultsPanel.invalidate();
       ivTreePanel.invalidate();

       ivTable.repaint(); 
       ivResultsPanel.repaint();
        ivTreePanel.repaint();
        
       ivTable.validate();
       ivResultsPanel.validate();
        ivTreePanel.validate();
    }

    /**
     * CommandReceived callback method for this task
     * 
     * @param sn ServiceNode
     * @param cmd Command
     * @return boolean
     */
    public boolean CommandReceived(ServiceNode sn,Command cmd) {
        // Called by the service node for commands addressed to RESPONSE_CC. It decodes the first
        // input parameter as a TWGMonRspFindNodesAsync, from a byte buffer or as a serialized
        // object depending on serializeRequests, and passes it to the Swing event thread, because
        // Swing components are changed on that thread. It always returns true.
        synchronized (shutdownObj) {  
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.entry(512L,"Entering TWGMonitorConsole.CommandReceived"); 
            }
            
            if (shutdown) {
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L, "TWGMonitorConsole.CommandReceived: skipping command processing because console shutting down");
                }
            } else {
                int cc;
                // Other command codes fall to the default case and are ignored.
                cc = (int)cmd.CommandCode();
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,"TWGMonitorConsole.CommandReceived:  cmd_code = " + cc); 
                }
                switch(cc)
                {
                    default:
                        break;
                    case RESPONSE_CC:
                        if (TWGRas.isDebugEnabled(512L)) {
                            TWGRas.debug(512L,"TWGMonitorConsole.CommandReceived: Processing commandr TWGMonitorConsole.RESPONSE_CC"); 
                        }
                        if (cmd.NumInputParms() > 0) {

                            TWGMonRspFindNodesAsync monReply = null;

                            // Decode errors are logged and leave monReply null, so nothing is
                            // queued.
                            if ( serializeRequests ) {
                                IntelByteBuffer iBuf = new IntelByteBuffer( cmd.InputParm(0) );
                                try {
                                    monReply = new  TWGMonRspFindNodesAsync( iBuf );
                                } catch (TWGByteStreamException e) {
                                    TWGRas.error( 512L, 
                                                  "TWGMonconsole.CommandReceived: Exception Caught", e );
                                }

                            } else {
                                try {
                                    Object tempObj = cmd.GetObjectFromInputParm(0); 
                                    if (tempObj instanceof TWGMonRspFindNodesAsync) {
                                        monReply =  (TWGMonRspFindNodesAsync) tempObj; 
                                    }
                                } catch (ObjectStreamException e) {
                                    TWGRas.error(512L, 
                                                    "TWGMonconsole.CommandReceived: Exception Caught",e);
                                } catch (ClassNotFoundException e) {
                                    TWGRas.error(512L, 
                                                    "TWGMonconsole.CommandReceived: Exception Caught", e);
                                }
                            }
                                if (TWGRas.isDebugEnabled(512L)) {
                                    TWGRas.debug(512L, "TWGMonitorConsole.CommandReceived: monReply = " + monReply); 
                                }

                                if (monReply != null) {
                                    if (TWGRas.isDebugEnabled(512L)) {
                                        TWGRas.debug(512L,"TWGMonitorConsole.CommandReceived: " +
                                                        "It is a TWGMonRspFindNodesAsync"); 
                                    }
                                    UpdateTreeWorkRequest treeUpdateObject =
                                        new UpdateTreeWorkRequest(this, monReply);
                                    // invokeLater queues the update, which runs after this lock
                                    // has been released. That is why updateTreeFromResponse checks
                                    // shutdown again.
                                    SwingUtilities.invokeLater(treeUpdateObject);
                                }
                        } else {
                                if (TWGRas.isDebugEnabled(512L)) {
                                    TWGRas.debug(512L,"TWGMonitorConsole.CommandReceived: " +
                                                     "No input parms in response!");  
                                }
                        }
                }
            }

            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.exit(512L,"Exiting TWGMonitorConsole.CommandReceived"); 
            }
        }
        return true;
    }
    

    private void updateTreeFromResponse(TWGMonRspFindNodesAsync monReply) {
        // Runs on the event thread. It looks up the request by correlator; a reply without an
        // entry leaves the tree unchanged. Several replies can share one correlator, and only the
        // one marked last ends the request.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L, "Entering TWGMonitorConsole.updateTreeFromResponse");
        }

        if (shutdown) {
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L, "TWGMonitorConsole.CommandReceived: skipping command processing because console shutting down");      
            }
        } else {

            TWGMonAttributeNodeList nodeList = monReply.getNodeList();
        
            // Find correlator, get info on original request from
            // in-progress list
            int returnedCorrelator = monReply.getCorrelator();
                
             
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L,"TWGMonitorConsole.updateTreeFromResponse: " +
                                                "Processing response for correlator " + 
                                                returnedCorrelator); 
            }        

            FindNodesBlob findNodesBlob = (FindNodesBlob) inProgressRequestList.FindObject(returnedCorrelator);
            // This is null if the correlator is no longer in progress
            if (findNodesBlob != null) {
                // Non-last replies fill the tree too, so nodes appear as they arrive.
                populateTree(findNodesBlob.getSelectedNode(), nodeList);
            }
            
            if (TWGRas.isDebugEnabled(512L)) {          
                TWGRas.debug(512L, 
                             "TWGMonitorConsole.updateTreeFromResponse: " +
                                 "\nReturned Node List: \n" +
                                 nodeList);        
            }
            

            // On the last reply, the node shows the opened or closed icon according to its current
            // expansion, the request and its status message are removed, and an empty result may
            // show a popup.
            if (monReply.isLast() && findNodesBlob != null) {

                // The root may not be a TWGMonitorTreeViewObject, so only monitor nodes get an
                // icon here.
                if (findNodesBlob.getSelectedNode() instanceof TWGMonitorTreeViewObject) {
                    TWGMonitorTreeViewObject target = (TWGMonitorTreeViewObject) findNodesBlob.getSelectedNode();
                    // Reset open/closed dir status
                    TreePath path = new TreePath(target.getPath());
                    boolean opened = this.ivTree.getTree().isExpanded(path);
                    if (opened) {
                        target.setImage(FOLDER_OPENED_ICON);
                    } else {
                         target.setImage(FOLDER_CLOSED_ICON);
                    }  
                }

                this.inProgressRequestList.RemoveObject(returnedCorrelator);
                finishLongOperation(findNodesBlob.getStatusText());

                // Bring up a popup so the user knows that the
                // expand returned nothing.
                if (findNodesBlob.getSelectedNode().getChildCount() == 0) {

                    // Only user-started expands warn, and only with the preference on. Requests
                    // that populateTree makes for new systems stay silent.
                    if ((findNodesBlob.getGeneratedRequest() == false) &&
                        emptyFolderPopup) {
                        // Queued again with invokeLater, so the dialog opens only after this
                        // update has returned.
                        SwingUtilities.invokeLater(new showOptionPane(this,
                                                                      NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                monitorResources,
                                                                                                "mainConsole.noChildren"),
                                                                      NLSUtilities.getNLSString(monitorResourcesBundleName, 
                                                                                                monitorResources,
                                                                                                "mainConsole.noChildrenTitle"),
                                                                      JOptionPane.INFORMATION_MESSAGE));
                    }
                }

                ivTreePanel.invalidate();
                ivTreePanel.repaint();
                ivTreePanel.validate();

                if (TWGRas.isDebugEnabled(512L)) {          
                    TWGRas.debug(512L,
                                 "TWGMonitorConsole.updateTreeFromResponse: " +
                                     "Processed Last response for correlator " + 
                                     returnedCorrelator);        
                }
            } 
            // else not last response for command
        }
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L, "Exiting TWGMonitorConsole.updateTreeFromResponse");
        }
    }
    

    /**
     * CommandComplete callback method
     * 
     * @param cmd Command
     */
    public void CommandComplete(Command cmd) {
        // Called when an asynchronous send ends. For both find-nodes forms, a reply with a
        // non-zero return code, or no reply but the original command still attached, ends the
        // matching request so the status indicator can stop. A zero return code needs nothing
        // here; node data arrive separately as RESPONSE_CC commands.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.CommandComplete");
        }

        int cc;
        cc = (int)cmd.CommandCode();
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,"TWGMonitorConsole.CommandComplete:  cmd_code = " + 
                            cmd.CommandCode() + ", rc = " +  cmd.ReturnCode());
        }
    
    
        switch(cc) {
            default:
                break;
                
            case TWGMonCmd.TWG_MON_BYTESTREAM_FIND_NODES_CMD:
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,"TWGMonitorConsole.CommandComplete: " + 
                                    "Processing response for TWG_MON_BYTESTREAM_FIND_NODES_CMD");                      
                }
                
                if (cmd.NumOutputParms() > 0) {
                    
                    // Byte-stream form: the reply is rebuilt from the first output parameter.
                    IntelByteBuffer iBuf = new IntelByteBuffer( cmd.OutputParm(0) );
                    try {
                        TWGMonRspFindNodes monReply = new TWGMonRspFindNodes( iBuf );
                        if (TWGRas.isDebugEnabled(512L)) {
                            TWGRas.debug(512L,"TWGMonitorConsole.CommandComplete: " + 
                                    "It is a TWGMonRspFindNodes, rc=" + monReply.getRC());
                        }
                        
                            // For some reason, you didnt get your data.
                        if (monReply.getRC() != 0) {
                            // Find correlator, get info on original
                            // request from in-progress list
                            // A problem occurred processing the request
                            int returnedCorrelator = monReply.getCorrelator();
                            // The correlator comes back in the reply. The entry is removed before
                            // the operation is finished, so later replies for it are ignored.
                            FindNodesBlob infoBlob = (FindNodesBlob) inProgressRequestList.FindObject(returnedCorrelator);
                            this.inProgressRequestList.RemoveObject(returnedCorrelator);
                            finishLongOperation(infoBlob.getStatusText());
                        }
                    } catch (TWGByteStreamException e) {
                        TWGRas.error( 512L, 
                                      "TWGMonitorConsole.CommandComplete: Error processing command response",
                                      e );
                    }
                } else {
                    
                    if (cmd.NumInputParms() > 0) {
                        IntelByteBuffer iBuf = new IntelByteBuffer( cmd.InputParm(0) );
                        try {
                            // With no output, the original command is rebuilt from its input
                            // buffer to recover the correlator it was sent with.
                            TWGMonCmdFindNodes monOrgCmd = new TWGMonCmdFindNodes( iBuf );
                            int sentCorrelator = monOrgCmd.getCorrelator();
                            
                            // Something indicates a problem occurred
                            // processing the request
                            FindNodesBlob infoBlob = (FindNodesBlob) inProgressRequestList.FindObject(sentCorrelator);
                            this.inProgressRequestList.RemoveObject(sentCorrelator);
                            finishLongOperation(infoBlob.getStatusText());
                        } catch (TWGByteStreamException e) {
                            TWGRas.error( 512L,
                                          "TWGMonitorConsole.CommandComplete: Error processing command without a response",
                                          e );

                        }
                    }
                }
                break;
            case TWGMonCmd.TWG_MON_FIND_NODES_CMD:
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,"TWGMonitorConsole.CommandComplete: " + 
                                    "Processing response for TWG_MON_FIND_NODES_CMD");                      
                }

                try {
                    if (cmd.NumOutputParms() > 0) {
                        // Object form: only an output of the expected reply type is examined.
                        if (cmd.GetObjectFromOutputParm(0) instanceof TWGMonRspFindNodes) {
                            TWGMonRspFindNodes monReply =  ( TWGMonRspFindNodes) cmd.GetObjectFromOutputParm(0) ;
                            if (TWGRas.isDebugEnabled(512L)) {
                                TWGRas.debug(512L,"TWGMonitorConsole.CommandComplete: " + 
                                                "It is a TWGMonRspFindNodes, rc=" + monReply.getRC());
                            }

                            // For some reason, you didnt get your data.
                            if (monReply.getRC() != 0) {
                                // Find correlator, get info on original
                                // request from in-progress list
                                // A problem occurred processing the request
                                int returnedCorrelator = monReply.getCorrelator();
                                FindNodesBlob infoBlob = (FindNodesBlob) inProgressRequestList.FindObject(returnedCorrelator);
                                this.inProgressRequestList.RemoveObject(returnedCorrelator);
                                finishLongOperation(infoBlob.getStatusText());
                            }
                        }
                   } else {
                        // If there are input parms, but no output parms, then a problem
                        // occurred.
                       if (cmd.NumInputParms() > 0) {
                           // Same recovery as the byte-stream form, reading the attached command
                           // object instead.
                           if (cmd.GetObjectFromInputParm(0) instanceof TWGMonCmdFindNodes) {
                                TWGMonCmdFindNodes monOrgCmd =  ( TWGMonCmdFindNodes) cmd.GetObjectFromInputParm(0) ;

                                int sentCorrelator = monOrgCmd.getCorrelator();
                        
                                // Something indicates a problem occurred
                                // processing the request
                                FindNodesBlob infoBlob = (FindNodesBlob) inProgressRequestList.FindObject(sentCorrelator);
                                this.inProgressRequestList.RemoveObject(sentCorrelator);
                                finishLongOperation(infoBlob.getStatusText());
                           }
                       }
                    }
                } catch (ObjectStreamException e) {
                    TWGRas.error(512L, "TWGMonitorConsole.CommandComplete: Exception Caught",e);
                } catch (ClassNotFoundException e) {
                    TWGRas.error(512L, "TWGMonitorConsole.CommandComplete: Exception Caught", e);
                                
                }
                break;
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.CommandComplete"); 
        }
    }
                    
    public void registerMonitorWithConsole(TWGMonitorTreeViewObject monObj, 
                                            LongValueSet        moids) {

        // Registers one scroll object per given system with the main console, using the node's
        // programmatic and display paths. Every ID is cast to TWGConManagedObject, so each one
        // must resolve to a managed object.
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,"Entering TWGMonitorConsole.registerMonitorWithConsole"); 
        }
        
        TWGMonAttributePath path = monObj.getProgrammaticAttributePath();
        TWGMonAttributePath displayPath = monObj.getDisplayableAttributePath();
        monObj.getPath();
       
        for(int i = 0;i < moids.Length(); i++) {
            long moid =  moids.GetValue(i);
            String managedObjectName = ((TWGConManagedObject) TWGConObject.FindObject(moid)).getName();
            TWGMonScrollObject regObj = new TWGMonScrollObject(path,  displayPath, managedObjectName, moid);
          
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L, "TWGMonitorConsole.AttributeTreeViewListener.actionPerformed: " +
                                 "Register path " + path + " for oid " + moid + " on scolling status line");
            }
            // The main console receives one registration per system.
            ivMainGUI.registerMonitor(regObj, 0);
        }

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,"Exiting TWGMonitorConsole.registerMonitorWithConsole"); 
        }
    }

    /**
     * Runnable that carries one asynchronous reply to the event thread. Being static, it holds
     * only the frame and the reply.
     */
    private static class UpdateTreeWorkRequest implements Runnable {
        TWGMonitorConsole frame;
        TWGMonRspFindNodesAsync response;

        UpdateTreeWorkRequest(TWGMonitorConsole frame,TWGMonRspFindNodesAsync response) {
            this.frame = frame;
            this.response = response;
        }
        public void run() {
            this.frame.updateTreeFromResponse(this.response);
        }
    }
    

    /**
     * Runnable that shows a message dialog later on the event thread, with the parent, text, title
     * and message type fixed when it is created.
     */
    private static class showOptionPane implements Runnable {
        Component f;
        String message;
        String title;
        int opt;

        showOptionPane (Component frame, String msg, String msgtitle, int option) {
            this.f = frame;
            this.message = msg;
            this.title = msgtitle;
            this.opt = option;
        }

        public void run() {
            TWGOptionPane.showMessageDialog(this.f,
                                            this.message,
                                            this.title,
                                            this.opt);
        }
    }
    
    /**
     * Table that accepts drops only from this console's monitor tree and turns them into rows
     * through processDrop.
     */
    class MonitorTable extends TWGTable {
        public MonitorTable(Object[][] dataArray, Object[] columnArray ) {
            super(dataArray,columnArray);
        }

        // Overide the isValidDropTarget method to perform checking for
        // what can be dropped into this list and how to process it
        protected boolean isValidDropTarget(TWGDragInfo draginfo,
                                            Component    comp,
                                            Object       obj) {
            boolean brc = false;

            // Only drags from the monitor tree onto the table are valid.
            if ((comp == ivTable)&&
                (draginfo != null)&&
                (draginfo.dragSource == ivTree)){
                brc = true;
            }
            return brc;
        }
        
        // Override the handleDropOn method to perform processing to complete
        // the drop operation
        protected boolean handleDrop(TWGDragInfo draginfo,
                                     DropTargetDropEvent evt)
        {
            // Always reports the drop as handled. Data other than monitor drag data is ignored
            // inside processDrop.
            processDrop( draginfo, evt.getLocation());
            return true; 
        }   
    }
    
    /**
     * Tree view whose drags carry a TWGMonDragData with the dragged node and the targeted systems.
     */
    class MonitorTree extends UFTreeListView {
        
        public MonitorTree() {
            super(1);
        }



        /**
         * Lets a drag start only when the node under the drag origin is an attribute leaf. The
         * drag info then gets the node image, the monitor data and an image offset of 8,8.
         */
        protected boolean startDrag(TWGDragInfo dragInfo) {

            boolean brc = false;
            
            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L,"TWGMonitorConsole$MonitorTree: Drag Started"); 
            }
            
            // Ok, we are being dragged.  Which icon?
            TWGMonitorTreeViewObject dragFO = (TWGMonitorTreeViewObject) overNode(dragInfo.dragOrigin,false);

            // Only attribute leaves can be dragged.
            if (!dragFO.isAttributeTreeLeaf())
                  dragFO = null;


            // Now load the drag info block for the drop source, 
            // the data field will be deserialized by the drop target
            TWGMonDragData monData = new TWGMonDragData(TWGMonitorConsole.this);
            // The data also records the targeted systems of this console.
            monData.monObjects.addElement(dragFO);
            monData.monTargets = moTargetSet;
                  
            if (dragFO != null){
                if (TWGRas.isDebugEnabled(512L)) {
                    TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent:  dragFO != null"); 
                    TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: Populating info block for Monitor: " +
                    dragFO.getCaption());
            }
                dragInfo.dragImage = dragFO.getImage();
                TWGDragInfo dragInfo1 = TWGDragInfo.dragInfo;
                dragInfo.dataFormatID = 4115L;
                dragInfo.dataObject = monData;
                dragInfo.imageOffset = new Point(8,8);
                    
                brc = true;
            }
            
            return brc;
        }

        protected Transferable getTransferableObject(Component comp) {
               // Reads the data from the static drag info that startDrag filled, so it depends on
               // startDrag having run for this drag.
               TWGMonDragData monData = (TWGMonDragData )TWGDragInfo.dragInfo.dataObject;
               return new TWGMonDataTransferable(monData);
        }

    }

           
    // Handle activity for the attribute tree view
    class AttributeTreeViewListener implements UFTreeListViewListener, ActionListener {
        /**
         * The view this listener was created for.
         */
        private UFTreeListView ivView = null;

        public AttributeTreeViewListener(UFTreeListView view) {
            this.ivView = view;
        }
    
        public UFTreeListView getView() {
            return this.ivView;
        }


        // UFTreeListViewListener Implementation
        public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
            // Switches on the numeric event type. Type 2 builds the popups, type 3 adds a row for
            // a childless attribute leaf, type 5 shows the closed icon, and type 6 sets the
            // opening icon and requests children for a folder; other types do nothing.
            Object evtObject = evt.getTopic();

            switch ((int)evt.getType()) {
                case 1:
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: Select event!"); 
                    }
                    break;
                    
                    
                case 2:
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: Popup event!"); 
                    }

                    // Saved so the menu actions below know which node the popup was for.
                    ivPopTarget = (TWGMonitorTreeViewObject) evtObject;

                    if (ivPopTarget != null) {
                        // Alias popups are only offered when enabled in the resources
                        String showAlias = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources,"AliasDialog.Enable");
                        // The resource value must be longer than two characters, and a group must
                        // be in use, for this alias-only popup to be shown over the node.
                        if (showAlias.length() > 2 && groupInUse) {
                            JPopupMenu popup = new JPopupMenu();
                            JMenuItem tempItem = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                         monitorResources,
                                                                                         "popup.GroupAliasDialog"));
                            tempItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                                              monitorResources,
                                                                                                              "popup.GroupAliasDialogAccessibleDesc"));
                            popup.add(tempItem);
                            tempItem.setActionCommand("aliasGroupTree");
                            tempItem.addActionListener(this);
                            tempItem = null;
                            
                            popup.show((Component) evt.getSource(), evt.getPoint().x, evt.getPoint().y);   
                        }
                        // Group recording uses the same length rule as the alias item.
                        String showGroupRecording = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources,"GroupRecording.Enable");
        
                        // The full popup with register, add and group items appears only over
                        // attribute leaves.
                        if (ivPopTarget.isAttributeTreeLeaf()) {
                
                            if (TWGRas.isDebugEnabled(512L)) {
                                TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent:  popup over " + 
                                             ivPopTarget.getProgrammaticName()); 
                            }
                
                            JPopupMenu popup = new JPopupMenu();
                            Object[] subs = new Object[1];
                            // The product name is substituted into the menu text and its
                            // accessible description.
                            subs[0] = TWGMainGUI.getProductInfo().getFullProductName();
                            String msgString = MessageFormat.format(
                                NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                          monitorResources,
                                                          "popup.addToMainConsole"),
                                subs);
                            JMenuItem tempItem = new JMenuItem(msgString);
                            msgString = MessageFormat.format(
                                NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                          monitorResources,
                                                          "popup.addToMainConsoleAccessibleDesc"),
                                subs);
                            tempItem.getAccessibleContext().setAccessibleDescription(msgString);
                            popup.add(tempItem);
                            // The other item sends 'RegisterMonitorStatusPanel', which adds a
                            // table row, as the action handler below shows.
                            tempItem.setActionCommand("RegisterMonitorWithConsole");
                            tempItem.addActionListener(this);

                            tempItem = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                               monitorResources,
                                                                               "popup.addToStatusPanel"));
                            tempItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                                               monitorResources,
                                                                                                               "popup.addToStatusPanelAccessibleDesc"));
                            popup.add(tempItem);
                            tempItem.setActionCommand("RegisterMonitorStatusPanel");
                            tempItem.addActionListener(this);

                            // Group items appear only for a group console. The threshold item is
                            // disabled when the product attribute disallows group use.
                            if (groupInUse) { // Group Stuff in use for popup.
                                popup.addSeparator();
                            
                                tempItem = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                   monitorResources,
                                                                                   "popup.GroupThresholdDialog"));
                                tempItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                                                   monitorResources,
                                                                                                                   "popup.GroupThresholdDialogAccessibleDesc"));
                                
                                // Disable if not a product that supports
                                // group monitors
                                if (groupUseDisabled) {
                                    tempItem.setEnabled(false);
                                } else {
                                    tempItem.setEnabled(true);
                                }
                                
                                popup.add(tempItem);
                                tempItem.setActionCommand("thresholdGroup");
                                tempItem.addActionListener(this);
                            
                                tempItem = null;                 

                                if (showAlias.length() > 2) {
                                    tempItem = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                       monitorResources,
                                                                                       "popup.GroupAliasDialog"));
                                    
                                    tempItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                                                       monitorResources,
                                                                                                                       "popup.GroupAliasDialogAccessibleDesc"));
                                    popup.add(tempItem);
                                    tempItem.setActionCommand("aliasGroupLeaf");
                                    tempItem.addActionListener(this);
                                                    
                                    tempItem = null;
                                }                        

                                if (showGroupRecording.length() > 2) {
                                    tempItem = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                       monitorResources,
                                                                                       "popup.recordGroup"));
                                    
                                    tempItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName,
                                                                                                                       monitorResources,
                                                                                                                       "popup.recordGroupAccessibleDesc"));
                                    popup.add(tempItem);
                                    tempItem.setActionCommand("recordGroup");
                                    tempItem.addActionListener(this);
                                
                                    tempItem = null;
                                }                        
                            }                            
                            // Shown at the event's point on the source component.
                            popup.show((Component) evt.getSource(), evt.getPoint().x, evt.getPoint().y);
                        }           
                    }                
                    break;
    
                case 3:                   
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: Open event!"); 
                    }
    
                    if (evtObject != null) {
                        if (evtObject instanceof TWGMonitorTreeViewObject) {

                            if (TWGRas.isDebugEnabled(512L)) {
                                TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: Opening a tree Node!"); 
                            }
              
                            TWGMonitorTreeViewObject selectedNode = (TWGMonitorTreeViewObject) evtObject;


                            if (TWGRas.isDebugEnabled(512L)) {
                                TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent:  path: " + 
                                                selectedNode.getProgrammaticAttributePath()); 
                            }
                            
                            // Opening adds a row only for an attribute leaf that has no children.
                            if ((selectedNode.getChildCount() == 0) &&
                                selectedNode.isAttributeTreeLeaf()) {
                                addTableRow(selectedNode);	
                            }
                            
                        } else {
                            if (TWGRas.isDebugEnabled(512L)) {
                                TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent:  " + 
                                                "Strange, got an expand event for " + evtObject);                    
                            }
                        }
                    } 
                    break;
                    
                case 5:              
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: Node Collapsed Event!"); 
                    }
                    
                    if (evtObject != null) {
                        TWGMonitorTreeViewObject selectedNode = (TWGMonitorTreeViewObject) evtObject;

                        // Collapsing shows the closed icon, even for a node whose request is still
                        // running.
                        selectedNode.setImage(FOLDER_CLOSED_ICON);

                        if (TWGRas.isDebugEnabled(512L)) {
                            TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: selected object path: " + 
                                            selectedNode.getProgrammaticAttributePath()); 
                        }
                    } 
                    break;
      
                  case 6:
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: Node expanded Event!"); 
                    }
    
                    if (evtObject != null) {
                        if (evtObject instanceof TWGMonitorTreeViewObject) {
                            TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent:  expanding a tree node!"); 
                            TWGMonitorTreeViewObject selectedNode = (TWGMonitorTreeViewObject) evtObject;
                            
                            if (TWGRas.isDebugEnabled(512L)) {
                                TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent:  path: " + 
                                                selectedNode.getProgrammaticAttributePath()); 
                            }
                            
                            // Leaves need no request. Folders show the opening icon until the last
                            // reply sets opened or closed.
                            if (selectedNode.isAttributeTreeLeaf()) {
                                break;
                            }
                            
                            selectedNode.setImage(FOLDER_OPENING_ICON);
                            
                            LongValueSet idSet;
                            
                            // The request covers only the systems recorded on this node.
                            idSet = selectedNode.getSystems();
                            
                            // false marks the request as user-started, so an empty result can show
                            // the no-children popup.
                            sendTreeInfoCmd(selectedNode, idSet, false);
                            
                        } else {
                            if (TWGRas.isDebugEnabled(512L)) {
                                TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent:  " + 
                                                "Strange, got an expand event for " + evtObject);                    
                            }
                        }
                    }
                    
                    break;
                    
                  case 8:
                    if (TWGRas.isDebugEnabled(512L)) {
                        TWGRas.debug(512L,"TWGMonitorConsole$AttributeTreeViewListener.ufTreeListViewEvent: Drop event!"); 
                    }
                    break;

                  default:
                    break;
                }
        }

        /**
         * Maps popup commands to console actions on ivPopTarget, the node under the last popup.
         * Unknown commands are ignored.
         */
        public void actionPerformed(ActionEvent evt) {
            TWGRas.entry(512L, "Entering TWGMonitorConsole.AttributeTreeViewListener.actionPerformed");
            String command = evt.getActionCommand();

            TWGRas.debug(512L, "TWGMonitorConsole.AttributeTreeViewListener.actionPerformed: Command received = " + command);
                       
            if (command.equals("RegisterMonitorWithConsole")) {
                registerMonitorWithConsole(ivPopTarget,moTargetSet);
            } else if (command.equals("RegisterMonitorStatusPanel")) {
                addTableRow(ivPopTarget);
            } else if (command.equals("thresholdGroup")) {
                showGroupThresholdDialog(ivPopTarget);
            } else if (command.equals("recordGroup")) {
                showSystemsRecordingDialog(ivPopTarget);
            } else if (command.equals("aliasGroupTree")) { 
                showGroupAliasDialog(ivPopTarget, true);
            } else if (command.equals("aliasGroupLeaf")) { 
                showGroupAliasDialog(ivPopTarget, false);
            }
                        
            TWGRas.exit(512L, "Exiting TWGMonitorConsole.AttributeTreeViewListener.actionPerformed");
        }

    }
    
    /**
     * Keeps a list of distinct console references for one dialog, compared by identity, and
     * reports how many remain.
     */
    static class DialogRefTracker {
        private Object dialog = null;
        private Vector consoles = new Vector();

        public DialogRefTracker(Object dialog) {
            this.dialog = dialog;
        }

        /**
         * Duplicate adds are ignored, so each console counts once.
         */
        public void addReference(Object console) {
            boolean addNeeded = true;

            for (int index = 0; index < consoles.size(); index++) {
                if (consoles.elementAt(index) == console) {
                    addNeeded = false;
                    break;
                }
            }

            if (addNeeded) {
                consoles.addElement(console);
            }
        }

        /**
         * Removing a console that is not in the list does nothing.
         */
        public void removeReference(Object console) {
            boolean removeNeeded = false;
            int removeElement = -1;
            
            for (int index = 0; index < consoles.size(); index++) {
                if (consoles.elementAt(index) == console) {
                    removeNeeded = true;
                    removeElement = index;
                    break;
                }
            }

            if (removeNeeded) {
                consoles.removeElementAt(removeElement);
            }
        }

        public int getRefCount() {
            return consoles.size();
        }
    }         

    /**
     * Holds the managed object ID behind one system column. It is stored under the column
     * identifier and read by the table popup actions.
     */
    static class ColumnInfoBlob {
        private long moid = 0;

        ColumnInfoBlob(long moid) {
            this.moid = moid;
        }

        public long getManagedObjectId() {
            return moid;
        }
    }

    /**
     * Per-row record of paths, locale, caption and type. Table popups read it, and it is also what
     * is written to and read back from saved task data.
     */
    static class RowInfoBlob implements TWGByteStreamable  {
        // Allow transport across versions
        public final byte CURRENT_ROWINFOBLOB_VERSION = 1;

        TWGMonAttributePath programPath = null;
        TWGMonAttributePath displayPath = null;
        Locale locale = null;
        String caption = null;
        int attributeType;
        int version;
        /**
         * Only the buffer constructor sets this to false, when it meets an unknown version.
         */
        boolean valid = true;  //Assume true until proven otherwise

        RowInfoBlob(TWGMonAttributePath programPath, TWGMonAttributePath displayPath, Locale locale,
                    String caption, int attributeType) {
            this.programPath = programPath;
            this.displayPath = displayPath;
            this.locale = locale;
            this.caption = caption;
            this.attributeType = attributeType;
            this.version = CURRENT_ROWINFOBLOB_VERSION;
        }

        public TWGMonAttributePath getProgramPath() {
            return programPath;
        }
        
        public TWGMonAttributePath getDisplayPath() {
            return displayPath;
        }
        
        public Locale getLocale() {
            return locale;
        }

        public boolean isValid() {
            return valid;
        }

        public String getCaption() {
            return caption;
        }

        public int getAttributeType() {
            return attributeType;
        }
        
        public String getLocaleAsString() {
            return TWGMonLocale.getStringFromLocale(locale);
        }

        // Rebuild blob
        public RowInfoBlob(IntelByteBuffer iBuf) {
  
            int initOffset = iBuf.GetOffset();
            // Layout: a 4-byte version, the programmatic path, the display path, the caption and
            // the locale as compressed Unicode strings, then a 4-byte type. It must match
            // writeIntelByteBuffer field for field. An unknown version stops after reading the
            // version and marks the blob invalid.
            version = iBuf.ReadLONG();
                
            if (version == CURRENT_ROWINFOBLOB_VERSION) {
                programPath = new TWGMonAttributePath(iBuf);
                displayPath = new TWGMonAttributePath(iBuf);
                caption = iBuf.ReadCompUnicode();
    
                String localeStr = iBuf.ReadCompUnicode();
                locale = TWGMonLocale.getLocaleFromString(localeStr);
                attributeType = iBuf.ReadLONG();
                valid = true;
            } else {
                TWGRas.error(512L,"TWGMonitorConsole$RowInfoBlob.constructor: Unsupported version = " + version + " Expecting version = " + 
                                CURRENT_ROWINFOBLOB_VERSION);     
                valid = false;
            }
        }
        
        /**
         * Sum of the field sizes in write order. For example, two 20-byte paths, a 10-byte caption
         * and an 8-byte locale string give 4 + 20 + 20 + 10 + 8 + 4 = 66.
         */
        public int getIntelByteBufferSize() {
            int offset = 0;

            offset += 4;  // version
            offset += programPath.getIntelByteBufferSize();
            offset += displayPath.getIntelByteBufferSize();
            offset += IntelByteBuffer.GetCompUnicodeLength(caption);

            String localeStr = TWGMonLocale.getStringFromLocale(locale);
            offset += IntelByteBuffer.GetCompUnicodeLength(localeStr);

            offset += 4;  // attribute type

            return offset;
        }

        // Write this blob into the intel byte buffer
        public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {

            // The write order must match the buffer constructor and getIntelByteBufferSize.
            iBuf.WriteLONG(version);

            // write monitor info 
            programPath.writeIntelByteBuffer(iBuf);

            displayPath.writeIntelByteBuffer(iBuf);

            iBuf.WriteCompUnicode(caption);

            // The locale is stored in its TWGMonLocale string form and turned back into a Locale
            // when read.
            String localeStr = TWGMonLocale.getStringFromLocale(locale);
            iBuf.WriteCompUnicode(localeStr);

            iBuf.WriteLONG(attributeType);
    
            return iBuf;
        }
    }

    /**
     * OptionsDialog - Brings up a dialog that allows the user to change the
     * way the task monitor looks.
     */
    private static class OptionsDialog extends TWGDialog {
        /**
         * Dialog with a level spin field and an empty-folder check box, bound to a
         * TWGMonTaskFrameGUIAttributes object.
         */
        private static String monitorResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
        private ResourceBundle monitorResources = null;
        private TWGMonTaskFrameGUIAttributes attribs;
        
        // Dialog Panel Info
        private SpinField levelField;
        private TWGDialogCheckBox expandCheckBox;

        /**
         * buildView runs in the constructor, so both controls exist before setAttribInfoInDialog
         * is called.
         */
        public OptionsDialog(UFFrame parent) {
            super(parent);
            addClient(buildView());
        }

        /**
         * Must be called before checkForAttributeUpdates, which writes into these attributes.
         */
        public void setAttribInfoInDialog(TWGMonTaskFrameGUIAttributes attribs) {
            this.attribs = attribs;
            expandCheckBox.setSelected(attribs.getEmptyFolderPopup());
            levelField.setValue(attribs.getTrailingLevelCount());
        }

        protected JPanel buildView() {
            
            // Get monitor translations
            monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName,
                                                        Locale.getDefault());
            
            this.setTitle(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources,"userPrefsDialog.title"));
        
            TWGDialogPanel optionsPane = new TWGDialogPanel();
            
            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints c =  new GridBagConstraints();
            optionsPane.setLayout(gbl);
            
            JLabel levelText = new JLabel(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources,"userPrefsDialog.levelText"));
            c.anchor = GridBagConstraints.WEST;
            c.gridx = 0;
            c.gridy = 0;
            c.insets.top = 30;
            c.insets.left = 30;
            c.insets.bottom = 0;
            c.insets.right = 0;
            gbl.setConstraints(levelText, c);
            optionsPane.add(levelText);
            
            // The level spin field ranges from 1 to 25 and wraps at both ends.
            levelField = new SpinField( 1,1,25,false );
            levelField.setAccessibleName( levelText.getText() );
            levelField.setWrap(true);
            levelField.setMinimum(1);
            levelField.setMaximum(25);
            c.gridx = 1;
            c.gridy = 0;
            c.insets.right = 30;
            gbl.setConstraints(levelField, c);
            optionsPane.add(levelField);
       
        
            // Expand warning
            JLabel expandText = new JLabel(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources,"userPrefsDialog.expandWarningText"));
            c.gridx = 0;
            c.gridy = 1;
            c.insets.top = 10;
            c.insets.bottom = 10;
            c.insets.right = 0;
            gbl.setConstraints(expandText, c);
            optionsPane.add(expandText);
        
        
            // Check box for the empty folder warning
            expandCheckBox = new TWGDialogCheckBox();    
            c.gridx = 1;
            c.gridy = 1;
            c.insets.right = 30;
            gbl.setConstraints(expandCheckBox, c);
            optionsPane.add(expandCheckBox);

            return optionsPane;
        }

        public void checkForAttributeUpdates() {
            // Only last action 1 copies the controls into the attributes; any other value leaves
            // them untouched.
            int lastAction = super.getLastAction();
            switch (lastAction) {
            case 1:
                // Apply changes (only push to task frame attributes object as necessary.)
                attribs.setEmptyFolderPopup(expandCheckBox.isSelected());
                attribs.setTrailingLevelCount(levelField.getValue());
                break;
            }
        }

        /**
         * Only the spin field needs an explicit cleanup here.
         */
        public void pCleanUp() {
            if ( levelField != null ) {
                levelField.pCleanUp();
            }
        }
    }
 

    /**
     * State of one find-nodes request in progress: the tree node to fill, the status text to
     * remove when it ends, and whether populateTree rather than the user started it.
     */
    public static class FindNodesBlob {
        private DefaultMutableTreeNode selectedNode = null;
        private String statusText = null;
        private boolean generatedRequest = false;

        public FindNodesBlob(DefaultMutableTreeNode selectedNode, String statusText, boolean generatedRequest) {
            this.selectedNode = selectedNode;
            this.statusText = statusText;
            this.generatedRequest = generatedRequest;
        }

        public DefaultMutableTreeNode  getSelectedNode() {
            return selectedNode;
        }
        
        public String getStatusText() {
            return statusText;
        }

        public boolean getGeneratedRequest() {
            return generatedRequest;
        }
    }

    /**
     * Resolves a class by name for the cached class fields, turning a ClassNotFoundException into
     * a NoClassDefFoundError with the original exception as its cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
