/*
 * Shows, in tabbed tables, the groups of records that the process manager on a managed system
 * reports, lets the user send signals to a selected row, and hosts a process monitor editor.
 * buildView picks the mode from the subtask id, then either sends the configuration command at
 * once or first asks the server for the native object's path, agent version and OS.
 * CommandComplete routes every reply by command code. The configuration reply builds one table per
 * group in ConfigurePanels, then a refresh command is sent, and a one-shot 15 second timer
 * re-sends it each time the refresh reply handler restarts it. Refresh data is applied on the
 * event thread, where rows are added, updated, or dropped when the agent no longer lists their
 * keys. pCleanUp and CommandComplete share consoleClosingLock, so cleanup waits for callbacks that
 * are already running.
 */
package com.syrerio.twg.procman;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGDefaultCellRenderer;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.string.RegExp;
import com.syrerio.twg.libs.string.StringStream;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonThresholdDialog;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * The frame is its own listener for most events: menu items and the poll timer reach
 * actionPerformed, tab changes reach stateChanged, right clicks on the tables reach mouseReleased,
 * and opening the Signals menu reaches menuSelected. Command replies arrive in CommandComplete
 * because SendToClient registers this frame on every command it sends. Several methods assume that
 * tab i, pmGroups element i, pmTableData element i and pmTableHolder element i all describe the
 * same group.
 */
public class ProcManTaskFrame extends TWGTaskFrame implements ActionListener, ChangeListener, CommandCompleteListener, MouseListener, MenuListener {

    /******************************************************************************************************************/
    /* CONSTANTS                                                                                                      */
    /******************************************************************************************************************/
    public static final int CONFIG_CMD = 1930577202;
    /**
     * These command codes are also case labels in CommandComplete, next to
     * ProcMonCommand.COMMAND_ID and 8193, so each value must stay distinct from the others for the
     * switch to compile and route replies correctly.
     */
    public static final int REFRESH_CMD = 1930577203;
    public static final int SIGNAL_CMD = 1930577204;
    /**
     * ProcMgrGroup.GetSignal(String) returns this when no signal has the given name, and
     * actionPerformed compares against it to decide whether a menu action is a signal to send.
     */
    public static final int SIGNAL_NOT_FOUND = 5526817;
    /**
     * The FIELD_ codes are compared with the upper 16 bits of a field's data_type. For example,
     * data_type 65540 is 0x10004, and its upper half is 1, which is FIELD_ULONG.
     */
    public static final int FIELD_ULONG = 1;
    public static final int FIELD_TIMESTAMP = 2;
    public static final int FIELD_ASCIIZ = 3;
    /**
     * ConfigurePanels gives columns of this type a fixed 26 pixel width and makes them
     * non-resizable.
     */
    public static final int FIELD_ICON = 4;
    public static final int FIELD_DOUBLE = 5;
    /**
     * Type 6 has no constant here; ProcMgrTable.AddRow handles it as a literal case for
     * filter-driven status cells and plain strings.
     */
    public static final int FIELD_LONG = 7;
    /**
     * iFrameMode holds one of these. MODE_EDITOR is chosen only for the "ProcMonTaskEditor"
     * subtask, and actionPerformed looks up the selected tab and group only in MODE_MANAGER.
     */
    public static final int MODE_EDITOR = 1;
    public static final int MODE_MANAGER = 2;
    /**
     * For FIELD_ULONG fields, AddRow reads the low 4 bits of data_type as the format. FORMAT_ENUM
     * also takes an enum group id from bits 4 to 15, and FORMAT_K rounds the value up to whole
     * kilobytes.
     */
    public static final int FORMAT_HEX = 1;
    public static final int FORMAT_ENUM = 3;
    public static final int FORMAT_K = 4;
    public static final int FORMAT_TIME_SHORT = 0;
    public static final int FORMAT_TIME_ELAPSED = 1;
    public static final int FORMAT_TIME_DATE = 2;
    public static final int FORMAT_TIME_TIME = 3;

    public static final int PROCMON = 1930577206;

    /**
     *  This value is used as the key field of a record to indicate that the record has no key
     */
    public static final long HIDDEN_KEY = 252702975L;

    // Field Names, these track message file assignments
    private static final int FIELD_NAMES_GROUP_ENUM = 0;

    // Field Priorities, these track message file assignments
    private static final int PRIORITY_GROUP_ENUM = 1;

    // Service Status Strings, these track message file assignments
    private static final int SERVICE_GROUP_ENUM = 2;

    // Job Type Strings, these track message file assignments
    private static final int JOB_TYPE_GROUP_ENUM = 3;

    // Boolean Return Strings, these track message file assignments
    private static final int BOOLEAN_GROUP_ENUM = 0xFF;

    /******************************************************************************************************************/
    /* CLASS VARIABLES                                                                                                */
    /******************************************************************************************************************/
    private static String viewResourcesBundleName =
        "com.syrerio.twg.console.MainViewResources";
    private static String procmanResourcesBundleName =
        "com.syrerio.twg.procman.ProcManResources";
    /**
     * Loaded once per instance with the default locale. Menu item texts come from this bundle, and
     * actionPerformed matches action commands against strings from the same bundle, so both sides
     * must be looked up the same way.
     */
    private ResourceBundle procmanResources =
        ResourceBundle.getBundle(procmanResourcesBundleName, Locale.getDefault());
    private static String generalResourcesBundleName =
        "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources =
        ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    /**
     * Every command sent through SendToClient goes through this node. buildView creates it and
     * pCleanUp closes it.
     */
    private ServiceNode pmGUISvcNode;
    /**
     * A separate node created by procMonDialogServiceNodeInit and handed to the ProcMonDialog;
     * pCleanUp closes it as well.
     */
    private ServiceNode snProcMon;
    /**
     * Tab i holds a JScrollPane whose view is the TWGTable of group i, in the order
     * ConfigurePanels read the groups.
     */
    private JTabbedPane pmGroupPane;
    /**
     * ProcMgrGroup objects in tab order. Many methods index it with the selected tab index, so it
     * must stay aligned with pmGroupPane.
     */
    private Vector pmGroups;
    private Vector pmTableData;
    /**
     * Maps the numeric group id (the parsed group_name, or i+1 for older agents) to that group's
     * TWGTable. Refresh records, signals and filter strings find their table by this id.
     */
    private IntKeyTable pmTableIndex;
    /**
     * The built-in groups from pInit come first, followed by any groups LoadStringEnums appends.
     * AddRow uses the first group whose iId matches, so a built-in group takes precedence over a
     * later one with the same id.
     */
    private Vector pmStringEnums;
    /**
     * The TWGTables in group order; Refresh walks it alongside pmTableData.
     */
    private Vector pmTableHolder = new Vector();
    /**
     * Ids of groups whose columns Refresh has already sized, so that sizing happens only the first
     * time a table has rows.
     */
    private IntValueSet pmTableConfigured;
    /**
     * Read from the first output parameter of each refresh reply and sent back with the next poll.
     * The first refresh after configuration sends 0 in its place.
     */
    private long iLastUpdateTimestamp;
    /**
     * Static, so it counts frames constructed across all instances.
     */
    private static int iFrameInstanceId = 0;
    private String szServiceNodeName;
    /**
     * Destination of the monitor list, add and replace commands: "ProcManServer" for non-native
     * targets, or the native path followed by "::TWGMonitorClientNC".
     */
    private String szMonExtensionAddress;
    /**
     * Destination of configuration, refresh and signal commands: "ProcManServer", or the native
     * path followed by "::ProcMgr".
     */
    private String szDestinationAddress;
    private JLabel pmStateLine;
    private TWGConManagedObject pmClient;
    /**
     * Set by ConfigurePanels. Its version selects the refresh parameter layout and the group
     * naming scheme, bit 8 of flags enables the run dialog, and num_groups bounds the group loops.
     */
    private ProcMgrConfiguration pmGeneralInfo;
    private JPanel pmReturnPanel;
    /**
     * Non-repeating timer whose events reach actionPerformed. It is restarted only from the
     * refresh reply handling in CommandComplete.
     */
    private Timer pmPoll;
    private MonFrame monitors; // Floating window host for editor pane
    private ProcMonDialog monitorPane; // The actual editor pane.
    /* Help Items */
    private JMenuItem help;
    private JMenuItem helpIndex;
    private JMenuItem pmRunItem;
    private JMenuItem pmCloseMItem;
    private JMenuItem pmMonitorMItem;
    private TWGMenu pmFileMenu;
    private TWGMenu pmMonitorMenu;
    private TWGMenu pmSignalMenu;
    private TWGMenu helpMenu;
    private TWGMenuBar menuBar;

    private int pmRowHeight;
    /**
     * Changed to MODE_EDITOR only in buildView's editor branch.
     */
    private int iFrameMode = MODE_MANAGER;
    /**
     * Model of the last monitorable group ConfigurePanels saw. While it is set, each refresh reply
     * triggers a SUB_LIST_PIDS request, and that reply marks rows in this model.
     */
    private ProcMgrTable monitoredTable = null;

    private WindowAttributes windowAttributes;

    /**
     * Created in ConfigurePanels only when bit 8 of the configuration flags is set; otherwise it
     * stays null, and the Run item is never added to a menu.
     */
    private ExecuteDialog exec;
    /**
     * Local unique id from the console service node factory, passed into every ProcMonCommand.
     */
    private byte[] serverID;

    /** Lock guarding ioPendingCnt and consoleClosed */
    private Object consoleClosingLock = new Object();
    /**
     * Number of CommandComplete calls in progress. Each call increments it on entry and decrements
     * it at the end, and pCleanUp waits for it to reach zero.
     */
    private int ioPendingCnt;
    /**
     * Once pCleanUp sets this, CommandComplete drops new replies and the CONFIG_CMD handler skips
     * building panels.
     */
    private boolean consoleClosed;
    /**
     * Set in buildView; getFrameSize and showThresholdDialog read it, so they rely on buildView
     * having run first.
     */
    private TWGTaskActivator ta;
    /**
     * Refresh timeouts in a row; any other refresh reply resets it to 0.
     */
    private int iConsecutiveTimeouts;

    /**
     * Set after a page key is handled; the next page key event only clears it and returns.
     */
    private boolean skipIt; // Filters out the repeated event sent for a single page up/down press

    /**
     * Decided from the SUB_LIST_ALL_2 reply by the server version. While it is true,
     * replaceMonitorsDefined also rewrites the thresholds.
     */
    private boolean newAgent; // true when the agent supports process monitor thresholds
    private ProcMonThreshold pmThreshold;
    /**
     * Taken from the fifth output parameter of the configuration reply when there is one, and null
     * otherwise, which turns the Won sign replacement off.
     */
    private String agentLang;

    // If the agent is Korean and the console is not, the agent's Won symbols
    // are shown as '\' instead
    private String consoleLang = Locale.getDefault().getLanguage();

    /**
     * True when the managed object's base class is TWGNativeManagedObject. Refresh and signal
     * commands then leave out the target moid parameter.
     */
    private boolean nmoTarget;

    private Image pmIconImage;
    /**
     * The NativeMO.agentVer attribute of a native target; it is only traced.
     */
    private long agentVersion;
    /**
     * "OTHER" for non-native targets; for native targets, the text of the MO.OpSys attribute.
     * ProcMgrGroup.SetMenu compares it with "WINDOWS_NT" to decide whether to offer threshold
     * items.
     */
    private String agentOSType;

    /**
     * Open UFFrames associated with this task, kept for cleanup.
     */
    private Vector subFrames;

    /**
     * Object id of the targeted managed object.
     */
    private long targetMoid;

    /**
     * Set by ConfigurePanels when any group is monitorable; it decides whether the Monitors menu
     * appears.
     */
    boolean enableProcessMonitorMenu = false;
    /**
     * Single-element argument array reused each time a menu's accessible description is formatted
     * from accessibleDescTemplate with the menu text.
     */
    String[] tmparray = null;
    String accessibleDescTemplate = null;
    
    /**
     * Shown whenever the status indicator stops. The refresh handler can replace it with the
     * PMUpdatePerfProcUnavail text, and later resets then show that text instead.
     */
    private String readyStatusText = 
    	NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMReady");

    public ProcManTaskFrame() {
        // Only prepares the node name, the mode and helper objects; state that depends on the
        // target is set up in pInit and buildView.
        super(true);
        iFrameInstanceId++;

        // The millisecond clock makes the name differ between frames created at different times.
        szServiceNodeName = "ProcManGui_" + String.valueOf(System.currentTimeMillis());
        iFrameMode = MODE_MANAGER;

        monitoredTable = null;

        pmThreshold = new ProcMonThreshold();
        // Sized to one because every template it is used with takes a single argument.
        tmparray = new String[1];
        accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc");

    }

    /**
     * Returns false, which stops the task, after a dialog when the managed object's state is
     * anything but 5. Otherwise it creates the collections that ConfigurePanels and Refresh depend
     * on and registers the built-in string enum groups in this order: field names, boolean,
     * priorities, service status, job type.
     */
    public boolean pInit() {
        TWGTaskActivator ta = getTaskActivator();
        targetMoid = ta.getMoid().GetValue(0);

        TWGConObject object = TWGConObject.FindObject(targetMoid);
        // The cast assumes that the moid resolves to a TWGConManagedObject.
        TWGConManagedObject conObject = (TWGConManagedObject) object;
        if ( conObject.getState() != 5 ) {
            // the agent is unreachable
            TWGOptionPane.showMessageDialog(
                TWGMainGUI.getMainConsole().getFrame(),                    
                NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAgentOffline"),
                NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"),
                2);

            return false;
        }

        // These must exist before any command reply is handled, because ConfigurePanels and
        // Refresh fill them.
        pmGroups = new Vector();
        pmTableData = new Vector();
        pmStringEnums = new Vector();
        pmTableIndex = new IntKeyTable();
        pmTableConfigured = new IntValueSet();

        // Poll every 15 seconds
        pmPoll = new Timer(15 * 1000, this);
        // With repeats off, a new poll is only scheduled after the previous refresh reply arrives,
        // so refresh requests never overlap.
        pmPoll.setRepeats(false);

        /***************************** BEGIN FIELD NAMES ENUM ***************************/

        ProcMgrStringEnumGroup cEnumGroup = new ProcMgrStringEnumGroup(FIELD_NAMES_GROUP_ENUM);
        // Values 0 to 28 map to PMFIELD0 to PMFIELD28. ProcMgrField looks up each field id here,
        // with the hidden bit cleared, to get a localized column name.
        for (int i = 0; i < 29; i++) {
            ProcMgrStringEnum elem = new ProcMgrStringEnum();
            elem.iVal = i;

            elem.sVal = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFIELD" + i);
            cEnumGroup.cEnums.addElement(elem);
        }
        pmStringEnums.addElement(cEnumGroup);

        /***************************** END FIELD NAMES ENUM ***************************/

        /***************************** BEGIN BOOLEAN ENUM ***************************/
        cEnumGroup = new ProcMgrStringEnumGroup(BOOLEAN_GROUP_ENUM);
        // Values 0 and 1 map to PMBOOL0 and PMBOOL1, the same texts markMonitoredItems writes as
        // no and yes.
        for (int i = 0; i < 2; i++) {
            ProcMgrStringEnum elem = new ProcMgrStringEnum();
            elem.iVal = i;

            elem.sVal = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMBOOL" + i);
            cEnumGroup.cEnums.addElement(elem);
        }
        pmStringEnums.addElement(cEnumGroup);

        /***************************** END BOOLEAN ENUM ***************************/

        /***************************** BEGIN PRIORITIES ENUM ***************************/
        cEnumGroup = new ProcMgrStringEnumGroup(PRIORITY_GROUP_ENUM);
        // Values 1 to 11 map to PMPriority1 to PMPriority11. menuSelected turns a displayed
        // priority back into this number to find the matching priority signal.
        for (int i = 1; i <= 11; i++) {
            ProcMgrStringEnum elem = new ProcMgrStringEnum();
            elem.iVal = i;

            elem.sVal = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPriority" + i);
            cEnumGroup.cEnums.addElement(elem);
        }
        pmStringEnums.addElement(cEnumGroup);

        /***************************** END PRIORITIES ENUM ***************************/

        /***************************** BEGIN SERVICE GROUP ENUM ***************************/
        cEnumGroup = new ProcMgrStringEnumGroup(SERVICE_GROUP_ENUM);
        // Values 1 to 7 map to PMServiceStatus1 to PMServiceStatus7. AddRow uses the raw number,
        // and menuSelected uses texts 1, 4 and 7, to decide which service items to enable.
        for (int i = 1; i <= 7; i++) {
            ProcMgrStringEnum elem = new ProcMgrStringEnum();
            elem.iVal = i;

            elem.sVal = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServiceStatus" + i);
            cEnumGroup.cEnums.addElement(elem);
        }
        pmStringEnums.addElement(cEnumGroup);

        /***************************** END SERVICE GROUP ENUM ***************************/

        /***************************** BEGIN JOB TYPE ENUM ***************************/
        cEnumGroup = new ProcMgrStringEnumGroup(JOB_TYPE_GROUP_ENUM);
        // Values 1 to 8 map to PMJobType1 to PMJobType8.
        for (int i = 1; i <= 8; i++) {
            ProcMgrStringEnum elem = new ProcMgrStringEnum();
            elem.iVal = i;

            elem.sVal = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMJobType" + i);
            cEnumGroup.cEnums.addElement(elem);
        }
        pmStringEnums.addElement(cEnumGroup);

        /***************************** END JOB TYPE ENUM ***************************/

        windowAttributes = getTaskActivator().getMainConsole().getWindowAttributes();
        return true;
    }

    public void serverTaskEnded() {
    }

    /**
     * Creates the service node used by the process monitor dialog.
     */
    private boolean procMonDialogServiceNodeInit() {
        // Tracing is guarded so the message strings are built only when category 32 debugging is
        // on.
        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.entry(32L, "ProcManTaskFrame.nodeInit: Entry");
        }

        boolean nodeInitialized = false;

        try {
            if (TWGRas.isDebugEnabled(32L)) {
                TWGRas.debug(32L, "ProcManTaskFrame.nodeInit: Creating Service Node");
            }

            // A Create that returns false is logged and leaves nodeInitialized false, just like
            // the exceptions below, so buildView returns null either way.
            snProcMon = new ServiceNode();
            if (!snProcMon.Create()) {
                TWGRas.error(32L, "ProcManTaskFrame.nodeInit: Create failed");
            }
            else {
                nodeInitialized = true;
            } // end if/else
        }
        catch(BadServiceNodeImplException e) {
            TWGRas.error(32L, "ProcManTaskFrame.nodeInit: BadServiceNodeImplException", e);
        }
        catch(ServiceNodeClosedException e) {
            TWGRas.error(32L, "ProcManTaskFrame.nodeInit: ServiceNodeClosedException", e);
        }
        catch(ServiceNodeException e) {
            TWGRas.error(32L, "ProcManTaskFrame.nodeInit: ServiceNodeException", e);
        } // end try/catch

        if (TWGRas.isDebugEnabled(32L)) {
            TWGRas.exit(32L, "ProcManTaskFrame.nodeInit: Exit");
        }

        return nodeInitialized;
    } // end procMonDialogServiceNodeInit

    /**
     * Returns the component shown for the task. The editor subtask gets the ProcMonDialog itself.
     * The ProcessMgmt and ProcessMgmtDnD subtasks get menus, a floating monitor window and an
     * empty pmReturnPanel, and their table contents arrive later, when the configuration reply
     * reaches ConfigurePanels. Any other subtask, or a failed node creation, returns null.
     */
    public Container buildView() {
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbag = new GridBagLayout();
        Image image = UFImageLoader.getImage("/com/syrerio/twg/procman/images/prcmgr24.gif");
        // Blocks until the image has loaded, so the icon set next is complete.
        imageLoadWait(image);
        setIconImage(image);
        pmIconImage = image;
        ta = getTaskActivator();
        targetMoid = ta.getMoid().GetValue(0);
        pmClient = (TWGConManagedObject) TWGConObject.FindObject(targetMoid);

        // Must run before either ProcMonDialog is built, since both receive snProcMon.
        if (procMonDialogServiceNodeInit() == false) {
            return null;
        }

        // Editor mode returns straight away, with work mode 2. It creates no menu bar and no
        // pmGUISvcNode and sends no configuration command, and actionPerformed skips its tab
        // lookup for this mode.
        if (((ta.getSubtask()).getID()).equals("ProcMonTaskEditor")) {
            monitorPane = new ProcMonDialog(this, // parent frame
                2, // work mode
                procmanResources, // resources
                snProcMon);
            iFrameMode = MODE_EDITOR;
            monitorPane.setOwnerFrame(this);
            monitorPane.setTaskActivator(ta);
            monitorPane.setTargetedMoid(targetMoid);
            pmThreshold.setMoid(targetMoid);
            setIconImage(image);
            return monitorPane;
        }
        else if (ta.getSubtask().getID().equals("ProcessMgmt") ||
                 ta.getSubtask().getID().equals("ProcessMgmtDnD")) {
            // Manager mode puts the monitor pane, with work mode 19, into a separate MonFrame,
            // which is shown later from the Monitors menu.
            monitors = new MonFrame(NLSUtilities.getNLSString(
                procmanResourcesBundleName, procmanResources, "PMProcMons") +
                    ta.getTargetTitle());

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "ProcManTaskFrame.buildView() - creating ProcMonDialog");
            }

            monitorPane = new ProcMonDialog(this, // parent frame
                19, // work mode
                procmanResources, // resources
                snProcMon);
            monitors.getContentPane().add(monitorPane);
            monitors.setmonitorPane(monitorPane);
            monitors.setparent(this);
            monitorPane.setOwnerFrame(monitors); // let child know about
                                                 // owner so dialogs get
                                                 // centered
            monitorPane.setTargetedMoid(targetMoid);
            pmThreshold.setMoid(targetMoid);

            String title =
                NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ProcManMon") +
                    ta.getTargetTitle();

            monitors.setTitle(title);
            monitorPane.setTaskActivator(ta);
            // Larger fonts get a larger window. A plain font height over 30 gives 920x400, over 20
            // gives 690x300, and anything else keeps 460x200; for example, a height of 24 gives
            // 690x300.
            Dimension dim = new Dimension(460, 200); // default size
            FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
            if (fm.getHeight() > 30) {
                dim = new Dimension(920, 400); // large fonts
            }
            else if (fm.getHeight() > 20) {
                dim = new Dimension(690, 300); // medium fonts
            }

            monitors.setSize(dim);
            monitors.setIconImage(image);
            getHelpContext().addHelp(monitorPane.getHelpMenuItem(), "TWGProcMon.Main");
            getHelpContext().addHelp(monitorPane.getHelpMenuIndex(), "Director.index");

            // ConfigurePanels later adds the tab pane to the CENTER of this BorderLayout panel.
            pmReturnPanel = new JPanel();
            pmReturnPanel.setLayout(new BorderLayout());
            getHelpContext().addHelp(pmReturnPanel, "TWGProcMan.Main");
            getHelpContext().addHelp(monitorPane, "TWGProcMon.Main");
            pmFileMenu = new TWGMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFile"));
            // The menu's own text becomes the single argument of the shared accessible description
            // template.
            tmparray[0] = pmFileMenu.getText();
            pmFileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

            pmCloseMItem = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMClose"));
            pmCloseMItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
            pmCloseMItem.addActionListener(this);
            pmFileMenu.add(pmCloseMItem);
            pmSignalMenu = new TWGMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSignals"));
            tmparray[0] = pmSignalMenu.getText();
            pmSignalMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
            // The menu listener lets menuSelected set the enabled and checked state of the signal
            // items just before the menu opens.
            pmSignalMenu.addMenuListener(this);
            // The Run item is added to the Signals menu only if ConfigurePanels finds bit 8 set in
            // the configuration flags.
            pmRunItem = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRun"));
            pmRunItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRunAccessibleDesc"));
            pmRunItem.addActionListener(this);
            pmMonitorMenu = new TWGMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMMonitors"));
            tmparray[0] = pmMonitorMenu.getText();
            pmMonitorMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
            pmMonitorMItem = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMProcMons"));
            pmMonitorMItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMProcMonsAccessibleDesc"));
            pmMonitorMItem.addActionListener(this);
            pmMonitorMenu.add(pmMonitorMItem);

            helpMenu = new TWGMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMHelp"));
            tmparray[0] = helpMenu.getText();
            helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
            help = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ProcManTitle"));
            tmparray[0] = help.getText();
            help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmparray));
            getHelpContext().addHelp(help, "TWGProcMan.Main");
            helpMenu.add(help);
            helpIndex = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMHelpIndex"));
            helpIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
            getHelpContext().addHelp(helpIndex, "Director.index");

            helpMenu.add(helpIndex);
            // The bar starts with only File and Help; ConfigurePanels puts Signals and Monitors in
            // front of Help when they apply.
            menuBar = new TWGMenuBar();
            menuBar.add(pmFileMenu);
            menuBar.add(helpMenu);
            setJMenuBar(menuBar);
            setTitle(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ProcManTitle") +
                ": " + pmClient.getName());

            updateWindowAttributes(windowAttributes);

        } // end if
        else {
            return null;
        }

        // If this fails, the error is logged and shown, and the method still goes on to set up the
        // first command.
        try {
            TWGConsoleServiceNode.getConsoleServiceNode();
            // The unique id is taken after the console service node has been obtained; it is sent
            // in every ProcMonCommand.
            serverID = TWGConsoleServiceNode.GetServiceNodeFactory().LocalUniqueID();
            pmGUISvcNode = new ServiceNode("PMGUI_" + System.currentTimeMillis(), true);
        }
        catch(ServiceNodeClosedException x) {
            TWGRas.error(32L, "ProcManTaskFrame.buildView() - Error, ServiceNodeClosedException", x);
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServNodeClosedExc2"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), -1, 0);
        }
        catch(ServiceNodeException x) {
            TWGRas.error(32L, "ProcManTaskFrame.buildView() - Error, ServiceNodeException", x);
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServNodeExc2"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), -1, 0);
        }

        // A native target's addresses are not known yet. The path, agent version and OS are first
        // requested from "TWGServer", and the CommandComplete case that casts to
        // TWGGetAttributeCommand then builds the addresses and sends the configuration command.
        if (((pmClient.getBaseClassName()).equals("com.syrerio.twg.engine.TWGNativeManagedObject"))) {
            nmoTarget = true;

            String[] attribs = new String[3];
            attribs[0] = "NativeMO.path";
            attribs[1] = "NativeMO.agentVer";
            attribs[2] = "MO.OpSys";

            TWGGetAttributeCommand cGetAddress = new TWGGetAttributeCommand(pmClient.ObjectID(), attribs);

            cGetAddress.setCommandCompleteListener(this);
            cGetAddress.SetDestinationAddress("TWGServer");

            try {
                // The indicator is started before sending; CommandComplete stops it when any reply
                // arrives.
                startStatusIndicator();
                setStatusText(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMInitialConfig"));

                pmGUISvcNode.SendAsynchCommand(cGetAddress);
            }
            catch(InterruptedException x) {}
            catch(ServiceNodeClosedException x) {}
            catch(ServiceNodeException x) {}

            cGetAddress = null;
        }
        else {
            // Non-native targets use fixed addresses, and "OTHER" as the OS, so SetMenu never adds
            // the Windows threshold items for them.
            szMonExtensionAddress = "ProcManServer";
            szDestinationAddress = "ProcManServer";
            agentOSType = "OTHER";

            // The configuration input is 8 bytes: the value 0x00012000 as a ULONG at offset 0 and
            // the target moid at offset 4. The native path in CommandComplete sends only the first
            // 4 bytes.
            Command cConfig = new Command(CONFIG_CMD);
            byte[] buf = new byte[8];
            IntelByteBuffer.WriteULONG(buf, (long) 0x00012000, 0);
            IntelByteBuffer.WriteULONG(buf, targetMoid, 4);
            cConfig.AddInputParm(buf);
            cConfig.SetDestinationAddress(szDestinationAddress);

            startStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMInitialConfig"));

            SendToClient(cConfig);
        }

        // The panel is still empty at this point; ConfigurePanels fills it from the reply.
        return pmReturnPanel;
    } // end buildView

    /**
     * Called when the WindowAttributes change. This implementation simply resets the console window according to
     * the new window attributes.
     *
     * @param wae a WindowAttributeEvent
     */
    public void windowAttributesChanged(WindowAttributeEvent wae) {
        super.windowAttributesChanged(wae);
        WindowAttributes wa = wae.getWindowAttributes();
        updateWindowAttributes(wa);
    } // end windowAttributesChanged

    /**
     * Updates the colors of the console according to the given WindowAttributes.
     *
     * @param wa the WindowAttributes
     */
    public void updateWindowAttributes(WindowAttributes wa) {
        // Only the return panel gets console colors, and no components are styled as panels.
        JComponent[] consoles = { pmReturnPanel };
        JComponent[] panels = new JComponent[0];

        // apply colors to contents of this External frame
        wa.applyColors(consoles, null, panels);
        consoles = null;
    } // end updateWindowAttributes

    /**
     * Builds the tables from a successful configuration reply. Output parameter 0 holds the
     * general information, 1 the group and field definitions, 2 the signals, and 4, when there are
     * five parameters, the agent language. It is called through invokeAndWait from
     * CommandComplete. On a nonzero return code it shows a dialog and returns false.
     */
    public boolean ConfigurePanels(Command cConfig) {
        int nameWidth = 100;
        String status = " Building panes...";
        String nameName = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFIELD2");
        boolean hasName = false;
        TableColumn nameCol = null;

        // The tab pane is added before the return code is checked, so even a failed configuration
        // leaves an empty tab pane in the panel.
        pmGroupPane = new JTabbedPane();
        pmGroupPane.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ProcManNotebkAccessibleName"));
        pmGroupPane.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ProcManNotebkAccessibleDesc"));
        pmReturnPanel.add(pmGroupPane, BorderLayout.CENTER);

        if (cConfig.ReturnCode() != 0L) {
            stopStatusIndicator();
            setStatusText(readyStatusText);

            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFailToConfigure2"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), -1, 0);
            return false;
        } // end if

        /************ BEGIN GET DATA ************/

        IntelByteBuffer cTemp = new IntelByteBuffer(cConfig.OutputParm(0));
        if (cTemp == null) {
            stopStatusIndicator();
            setStatusText(readyStatusText);
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCorruptInfo2"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), -1, 0);

            return false;
        } // end if

        // Everything after this reads fields of pmGeneralInfo, including num_groups, version and
        // flags.
        pmGeneralInfo = new ProcMgrConfiguration(cTemp);

        // All group definitions are laid out back to back in this one buffer. Each ProcMgrGroup
        // constructor reads its share in turn, so groups must be parsed in order.
        cTemp = new IntelByteBuffer(cConfig.OutputParm(1));
        if (cTemp == null) {
            stopStatusIndicator();
            setStatusText(readyStatusText);
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCorruptInfo2"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), -1, 0);

            return false;
        } // end if

        // The listener is registered before any tab exists. If adding the first tab fires a change
        // event, stateChanged returns early, because each group is appended to pmGroups only after
        // its tab.
        pmGroupPane.addChangeListener(this);

        for (int i = 0; i < pmGeneralInfo.num_groups; i++) {
            boolean hasDesc = false;
            // Element 0 of pmStringEnums is the field-name group from pInit, which gives the
            // columns localized names.
            ProcMgrGroup cGrp = new ProcMgrGroup(cTemp, (ProcMgrStringEnumGroup)pmStringEnums.elementAt(0));

            // Single selection and the mouse listener let a right click pick exactly one row that
            // menus and signals act on.
            TWGTable cTable = new TWGTable();
            cTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            cTable.addMouseListener(this);
            cTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            cTable.setIntercellSpacing(new Dimension(3, 1));

            cTable.lockTable();

            pmTableHolder.addElement(cTable);
            // Model column 0 is a hidden SORT_KEY column holding the row key, and field j goes to
            // model column j+1, the same layout ProcMgrTable uses.
            TableColumn cCol = new TableColumn(0);
            cCol.setHeaderValue("SORT_KEY");

            cTable.addColumn(cCol);

            cTable.hideColumn("SORT_KEY", false);

            for (int j = 0; j < cGrp.num_records; j++) {
                ProcMgrField cField = (ProcMgrField)cGrp.fields.elementAt(j);

                String sTempString = cField.field_name;
                cCol = new TableColumn(j + 1);
                cCol.setHeaderValue(sTempString);

                JLabel cRenderer = new JLabel();

                // The listed field ids get right-aligned text; all other columns keep the
                // renderer's default alignment.
                if (cField.field_id == 17L || cField.field_id == 28L || cField.field_id == 16L || cField.field_id == 1L || cField.field_id == 6L || cField.field_id == 4L || cField.field_id == 9L) {
                    cRenderer.setHorizontalAlignment(JLabel.RIGHT);
                } // end if

                // Masking off the low 16 bits and shifting by 16 gives the field type; for
                // example, 0x40000 gives 4, FIELD_ICON.
                if (((cField.data_type & ~0xFFFFL) >> 16) == FIELD_ICON) {
                    cCol.setWidth(26);
                    cRenderer.setPreferredSize(new Dimension(26, 26));
                    cCol.setResizable(false);
                } // end if
                else {
                    cCol.setResizable(true);
                } // end if/else

                // 65540 is 0x10004, a FIELD_ULONG with FORMAT_K. AddRow has already rounded the
                // value up to kilobytes, so the renderer only adds "K": 5000 bytes is stored as 5
                // and shown as "5K", and a null cell shows "0K".
                if (cField.data_type == 65540L) {
                    cCol.setCellRenderer(new TWGDefaultCellRenderer(cRenderer) {

                        public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

                            if (value != null) {
                                value = new String(value.toString() + 'K');
                            } // end if
                            else {
                                value = new String("0K");
                            } // end if/else

                            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        } // end getTableCellRendererComponent
                    });
                } // end if
                else if (cField.data_type == 327808L) {
                    cCol.setCellRenderer(new TWGDefaultCellRenderer(cRenderer) {

                        public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

                            NumberFormat num_format = NumberFormat.getPercentInstance();
                            num_format.setMinimumFractionDigits(1);

                            String shown_value;

                            if (value != null) {
                                shown_value = num_format.format(((Double)value).doubleValue());
                            } // end if
                            else {
                                shown_value = new String("0");
                            } // end if/else

                            return super.getTableCellRendererComponent(table, shown_value, isSelected, hasFocus, row, column);
                        } // end getTableCellRendererComponent

                    });
                } // end else if
                else if ((cField.data_type & 0xFFFF0000L) == 131072L) {
                    cCol.setCellRenderer(new TWGDefaultCellRenderer(cRenderer) {

                        public Component getTableCellRendererComponent(final JTable table, Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

                            long intDate = 0;
                            String val;

                            if (value != null) {
                                intDate = ((Long)value).longValue();
                            } // end if

                            if (intDate == 0) {
                                val = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOS0");
                            } // end if
                            else {
                                Date sDate = new Date(intDate * 1000);
                                val = DateFormat.getDateInstance(DateFormat.LONG).format(sDate);
                            } // end if/else

                            return super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
                        } // end getTableCellRendererComponent
                    });
                } // end else if
                else {
                    cCol.setCellRenderer(new TWGDefaultCellRenderer(cRenderer));
                } // end if/else

                if (cField.field_name.equals(nameName)) {
                    hasName = true;
                    nameCol = cCol;
                } // end if

                if (cField.field_name.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFIELD13"))) {
                    hasDesc = true;
                } // end if

                cTable.addColumn(cCol);

                // Bit 0x8000000 of field_id marks a column that starts hidden; 134217728 is that
                // same bit as a decimal int. ProcMgrField clears the bit before looking up the
                // column name.
                if ((int) (cField.field_id & 0x8000000L) == 134217728) {
                    cTable.hideColumn(cField.field_name, false);
                } // end if
            } // end for

            JScrollPane scrollpane = cTable.getScrollableView();

            // The model is built from the same group as the columns above, so model column indexes
            // match the TableColumn indexes.
            ProcMgrTable cTempTable = new ProcMgrTable(cGrp);
            cTempTable.lockTable();

            pmTableData.addElement(cTempTable);

            // When several groups are monitorable, the last one becomes monitoredTable.
            if (cGrp.IsMonitorable()) {
                monitoredTable = cTempTable;
                enableProcessMonitorMenu = true;
            } // end if

            cTable.setModel(cTempTable);

            // From this version on, group_name is a number n: the tab title is PMTAB(n-1) and the
            // table is registered under n. If the tab title resource is missing, the tab is added
            // with the PMError title and the table is not registered in pmTableIndex.
            if (pmGeneralInfo.version >= 0x00012000) {
                try {
                    pmGroupPane.addTab(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTAB" + (Integer.parseInt(cGrp.group_name) - 1)), scrollpane);

                    pmTableIndex.InsertObject(Integer.parseInt(cGrp.group_name), cTable);
                } // end try
                catch(MissingResourceException e) {
                    TWGRas.error(32L, "ProcManTaskFrame.ConfigurePanels() - Error, cannot find NLS Resource PMTAB" + cGrp.group_name, e);
                    pmGroupPane.addTab(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), scrollpane);
                } // end catch
            } // end if
            else {
                // Older agents get their group_name replaced by the position, so later parsing
                // works; for example, the third group becomes "3", gets tab PMTAB2 and is
                // registered under 3.
                cGrp.group_name = Integer.toString(i + 1);
                pmGroupPane.addTab(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMTAB" + i), scrollpane);
                pmTableIndex.InsertObject(i + 1, cTable);
            } // end if/else

            pmGroups.addElement(cGrp);
            nameCol = null;
            cTable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
        } // for

        /************ END GET DATA ************/

        /************ BEGIN GET SIGNALS ************/

        cTemp = new IntelByteBuffer(cConfig.OutputParm(2));
        // The first ULONG of the signal buffer is skipped; the second gives the number of signal
        // records that follow.
        cTemp.ReadULONG();

        long iNumSigs = cTemp.ReadULONG();
        for (int i = 0; i < iNumSigs; i++) {
            ProcMgrSignal cSig = new ProcMgrSignal(cTemp);
            // A signal's sig_group leads through pmTableIndex to its table and then to the
            // ProcMgrGroup behind that table's model, so every group must already be registered
            // above.
            ProcMgrGroup cGrp = ((ProcMgrTable)((TWGTable)pmTableIndex.FindObject((int)cSig.sig_group)).getModel()).parent;

            // AddSignal adds to signals, sig_menu and pri_menu together, so index i lines up in
            // all three.
            cGrp.AddSignal(cSig, this);
        } // for

        /************ END GET SIGNALS ************/

        /************ BEGIN BUILD MENU ************/

        for (int i = 0; i < pmGeneralInfo.num_groups; i++) {
            // Tab i's table is passed with group i, relying on tabs and pmGroups being in the same
            // order.
            ProcMgrGroup cGrp = (ProcMgrGroup)pmGroups.elementAt(i);
            cGrp.SetMenu((TWGTable)((JScrollPane)pmGroupPane.getComponentAt(i)).getViewport().getView(), this, agentOSType);
        } // end for

        boolean enableActionMenu = false;

        // Bit 8 of the flags offers the Run item and creates the execute dialog for this target.
        if ((pmGeneralInfo.flags & 8L) != 0) {
            exec = new ExecuteDialog(pmClient.getName(), pmClient.ObjectID(), pmGUISvcNode, getHelpContext(), (int)pmGeneralInfo.flags);
            enableActionMenu = true;
            pmSignalMenu.add(pmRunItem);
        } // end if
        // Help is taken off and put back so it stays last; with both extra menus the bar reads
        // File, Signals, Monitors, Help.
        if (enableActionMenu || enableProcessMonitorMenu) {
            menuBar.remove(helpMenu);
            if (enableActionMenu) {
                menuBar.add(pmSignalMenu);
            } // end if
            if (enableProcessMonitorMenu) {
                menuBar.add(pmMonitorMenu);
            } // end if
            menuBar.add(helpMenu);
        } // end if

        pmGroupPane.setSelectedIndex(0);
        pmGroupPane.setVisible(true);
        pmGroupPane.requestFocus();

        /************ END BUILD MENU ************/

        /************ BEGIN ADD SIGNALS TO GUI ************/
        JMenu priorityMenu = null;
        ButtonGroup buttonGroup = null;
        boolean firstTime = true;
        boolean addPriority = false;

        // At startup the Signals menu shows the signals of the first group; stateChanged rebuilds
        // it when another tab is selected. Priority signals go into one Set Priority submenu, and
        // their checkbox items share a ButtonGroup, so at most one is checked.
        for (int i = 0; i < ((ProcMgrGroup)pmGroups.elementAt(0)).signals.size(); i++) {
            if (firstTime) {
                pmSignalMenu.addSeparator();
                firstTime = false;
            }

            ProcMgrSignal signal = (ProcMgrSignal)((ProcMgrGroup)pmGroups.elementAt(0)).signals.elementAt(i);
            if (isPrioritySignal(signal.sig_id) == false) {
                pmSignalMenu.add((JMenuItem)((ProcMgrGroup)pmGroups.elementAt(0)).sig_menu.elementAt(i));
            }
            else {
                if (addPriority == false) {
                    priorityMenu = new JMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSetPriority"));
                    tmparray[0] = priorityMenu.getText();
                    priorityMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
                    buttonGroup = new ButtonGroup();
                    addPriority = true;
                }

                JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)((ProcMgrGroup)pmGroups.elementAt(0)).pri_menu.elementAt(i);
                buttonGroup.add(menuItem);
                priorityMenu.add(menuItem);
            }
        }
        if (addPriority == true) {
            pmSignalMenu.add(priorityMenu);
        }
        JScrollPane pane = (JScrollPane)pmGroupPane.getComponentAt(0);

        /************ END ADD SIGNALS TO GUI ************/

        getMonitorsDefined();

        // Parameter 3 is read by LoadStringEnums; parameter 4, when present, carries the agent
        // language in compact Unicode.
        if (cConfig.NumOutputParms() == 5) {
            IntelByteBuffer tmpAgentLang = new IntelByteBuffer(cConfig.OutputParm(4));
            agentLang = tmpAgentLang.ReadCompUnicode();
        }
        else {
            agentLang = null;
        }

        return true;
    } // end ConfigurePanels

    // Is the signal a service control signal?
    private static boolean isServiceSignal(long signalIndex) {
        // Ids 6 to 9 and 0x17 (23) are the service controls, which menuSelected matches against
        // PMSIGNAL6 to PMSIGNAL9 and PMSIGNAL23.
        if ((signalIndex >= 0x00000006 && signalIndex <= 0x00000009) || signalIndex == 0x00000017) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Ids 0x11 to 0x16 (17 to 22) are priority settings, shown as checkbox items under Set
     * Priority instead of plain signal items.
     */
    private static boolean isPrioritySignal(long signalIndex) {
        if (signalIndex >= 0x00000011 && signalIndex <= 0x00000016) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Only id 0x0A (10), the PMSIGNAL10 show-jobs action, counts as a job signal.
     */
    private static boolean isOS400JobSignal(long signalIndex) {
        if (signalIndex == 0x0000000A) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Revalidates and repaints the selected tab from the viewport outwards, so that rows changed
     * off screen are redrawn. A frame that is not visible yet is skipped.
     */
    public void forceTableRepaint() {
        // if the frame hasn't been made visible it should not bother
        // to paint rows.
        if ( !this.isVisible() ) {
            return;
        } // end if

        JScrollPane scrollPane = (JScrollPane) pmGroupPane.getSelectedComponent();
        try {
            // Making the viewport's minimum size follow the table's keeps the scroll pane from
            // shrinking the viewport below the table.
            scrollPane.getViewport().setMinimumSize(scrollPane.getViewport().getView().getMinimumSize());
            scrollPane.getViewport().invalidate();
            scrollPane.getViewport().validate();
            scrollPane.getViewport().repaint();
            scrollPane.invalidate();
            scrollPane.validate();
            scrollPane.repaint();
            invalidate();
            validate();
            repaint();
        }
        catch ( NullPointerException ex ) {
            TWGRas.error(32L, "ProcManTaskFrame.forceTableRepaint() - Error, NullPointerException", ex );
        }
    } // end forceTableRepaint

    /**
     * Reads agent-defined enum groups from output parameter 3: a USHORT group count, then for each
     * group a USHORT id and a USHORT element count, then for each element a USHORT value, a
     * skipped USHORT and a compact Unicode string. A buffer shorter than 2 bytes holds no groups.
     * The new groups are appended after the built-in ones.
     */
    public boolean LoadStringEnums(Command cConfig) {
        IntelByteBuffer cTemp2 = new IntelByteBuffer(cConfig.OutputParm(3));
        if (cTemp2 == null) {
            return true;
        } // end if

        if (cTemp2.GetBuffer().length < 2) {
            return true;
        } // end if

        int iNumStrGroups = cTemp2.ReadUSHORT();

        for (int i = 0; i < iNumStrGroups; i++) {
            int iElemId = cTemp2.ReadUSHORT();
            int iNumElem = cTemp2.ReadUSHORT();

            ProcMgrStringEnumGroup cEnumGroup = new ProcMgrStringEnumGroup(iElemId);
            for (int j = 0; j < iNumElem; j++) {
                int iID = cTemp2.ReadUSHORT();
                ProcMgrStringEnum elem = new ProcMgrStringEnum();
                long garbage = cTemp2.ReadUSHORT();
                elem.iVal = iID;
                elem.sVal = cTemp2.ReadCompUnicode();
                cEnumGroup.cEnums.addElement(elem);
            } // end for
            pmStringEnums.addElement(cEnumGroup);
        } // for
        return true;
    } // end LoadStringEnums

    /**
     * Applies one refresh reply to the tables and must run on the event thread, which
     * RefreshHandler ensures. Parameter 0 holds the timestamp for the next poll. Each later
     * parameter is either a type 1 row record or a list of keys that are still current. After the
     * rows, newly filled tables get their columns sized once, every table is re-sorted, and the
     * previous selection is restored.
     */
    public void Refresh(Command cRefresh) {
        Object rowId = null;

        // The selection is remembered by row id, because adding, removing and sorting rows move
        // row indexes.
        int iTab = pmGroupPane.getSelectedIndex();
        TWGTable selTable = (TWGTable) ((JScrollPane) pmGroupPane.getComponentAt(iTab)).getViewport().getView();
        ProcMgrTable tableData = (ProcMgrTable) pmTableData.elementAt(iTab);

        int selectedRow = selTable.getSelectedRow();
        int selectedCol = selTable.getSelectedColumn();

        if (tableData != null) {
            rowId = tableData.getRowId(selectedRow);
        }

        // One buffer object is pointed at each parameter in turn, with the offset reset to 0 every
        // time.
        IntelByteBuffer cTemp = new IntelByteBuffer(null);
        cTemp.SetBuffer(cRefresh.OutputParm(0));
        cTemp.SetOffset(0);

        iLastUpdateTimestamp = cTemp.ReadULONG();
        for (int i = 1; i < cRefresh.NumOutputParms(); i++) {
            cTemp.SetBuffer(cRefresh.OutputParm(i));
            cTemp.SetOffset(0);

            int iRecType = cTemp.ReadUSHORT();

            if (iRecType == 1) {
                // A row record holds a ULONG key, a ULONG group and two skipped USHORTs, followed
                // by the field data that ProcMgrTable.AddRow decodes.
                long hiddenKey = cTemp.ReadULONG();
                long group = cTemp.ReadULONG();
                long garbage = cTemp.ReadUSHORT();
                garbage = cTemp.ReadUSHORT();
                ((ProcMgrTable)((TWGTable)pmTableIndex.FindObject((int)group)).getModel()).AddRow(hiddenKey, cTemp, group, this);
            }
            else {
                // A list of the current keys: remove the rows that no longer exist
                int count = cTemp.ReadUSHORT();
                // In a key list the count and group are USHORTs, unlike the ULONG group of a row
                // record.
                long group = cTemp.ReadUSHORT();

                ProcMgrTable currentTable = (ProcMgrTable)((TWGTable)pmTableIndex.FindObject((int)group)).getModel();
                ProcMgrGroup currentGroup = currentTable.parent;

                // Only ULONG keys are checked: hidden-key groups, or groups whose key field is
                // FIELD_ULONG. For any other key type the list is not read, and no rows are
                // removed here.
                if (currentGroup.key_field == HIDDEN_KEY) {
                    long[] array = cTemp.ReadULONGArray(count);
                    currentTable.verifyKeys(array);
                }
                else {
                    ProcMgrField keyField = (ProcMgrField)currentGroup.fields.elementAt((int)currentGroup.key_field);
                    if (((keyField.data_type & ~0xFFFFL) >> 16) == FIELD_ULONG) {
                        long[] array = cTemp.ReadULONGArray(count);
                        currentTable.verifyKeys(array);
                    }
                }
            }
        } // for

        // Size the columns of each table the first time it has rows
        Enumeration e = pmTableData.elements();
        // The models and tables are walked together because both vectors are in group order.
        Enumeration e2 = pmTableHolder.elements();
        while (e.hasMoreElements()) {
            ProcMgrTable currentModel = (ProcMgrTable)e.nextElement();

            if (pmTableConfigured.Length() < pmTableHolder.size()) {
                TWGTable currentTable = (TWGTable)e2.nextElement();
                int tableId;

                if (currentTable.getRowCount() > 0) {
                    if (!pmTableConfigured.containsValue(tableId = Integer.parseInt(currentModel.parent.group_name))) {
                        int colCount = currentTable.getColumnCount();

                        for (int k = 0; k < colCount; k++) {

                            TableColumn col = currentTable.getColumnAtIndex(k);
                            // The new width is the larger of the current width plus 15 and the
                            // fitted width plus 15, where the fitted value is capped at 250. For a
                            // column 75 wide, a fit of 300 gives 250 and a fit of 40 gives 90.
                            int pref_width = currentTable.getColumnSizeToFitAll(k) + 0x0F;
                            int min_width = col.getWidth() + 0x0F;
                            col.setPreferredWidth(Math.max(min_width, Math.min(pref_width, 250)));
                            col.setWidth(col.getPreferredWidth());
                        } // for

                        pmTableConfigured.InsertValue(tableId);
                    } // end if
                } // end if
            } // end if
        } // end while

        Enumeration tables = pmTableHolder.elements();
        while ( tables.hasMoreElements( )) {
            TWGTable currentTable = (TWGTable) tables.nextElement();
            // A table the user has not sorted is sorted by the hidden SORT_KEY column, which holds
            // the row key.
            Object sortKey = currentTable.getSortColumnId();
            if (sortKey == null) {
                sortKey = "SORT_KEY";
            } // end if

            // resort the table regardless of other sorts or filters
            if (currentTable.isSortColumnAscending()) {
                currentTable.sort(sortKey);
            }
            else {
                currentTable.revSort(sortKey);
            }
        } // end while

        // restore the original row selection
        if (rowId != null) {
            // The row the remembered id now occupies.
            selectedRow = selTable.getRowIndexFor(rowId);
        }
        else {
            selectedRow = -1;
        }

        // When the old row is gone or nothing was selected, the first row is selected, so signal
        // and menu actions always have a target while rows exist.
        if ( selTable != null && selectedRow == -1 && selTable.getRowCount()>0) {
            selTable.setRowSelectionInterval(0, 0);
        }
        else if (selTable != null && selectedRow != -1 && selTable.getRowCount() > selectedRow ) {
            selTable.setRowSelectionInterval(selectedRow, selectedRow);
        } // end else if

        // The column selection is restored the same way, defaulting to column 0.
        if ( selectedCol==-1 && selTable.getColumnCount()>0 ) {
            selTable.setColumnSelectionInterval(0, 0);
        }
        else if ( selTable != null && selectedCol != -1 && selTable.getColumnCount() > selectedCol ) {
            selTable.setColumnSelectionInterval(selectedCol, selectedCol);
        } // end else if

        forceTableRepaint();
    } // end Refresh

    /**
     * Waits for pending command callbacks to finish, then releases the resources of the task.
     */
    public void pCleanUp() {

        // consoleClosed is set under the lock first, so new callbacks return at once. The wait
        // happens only if callbacks are running, and the callback that brings the count to zero
        // while closed calls notifyAll.
        synchronized (consoleClosingLock) {
            consoleClosed = true;

            if (ioPendingCnt > 0) {
                try {
                    consoleClosingLock.wait();
                } catch (InterruptedException ix) {
                    TWGRas.error(32L, "ProcManTaskFrame.pCleanUp() - Error, InterruptedException", ix);
                }
            } // end if
        } // end synchronized

        /* stop the poll timer */
        if (pmPoll != null) {
            // No more polls are scheduled after this point.
            pmPoll.stop();
        } // end if

        /* Also for executor dialog */
        if (exec != null) {
            exec.setVisible(false);
            exec.close();
            exec.dispose();
            exec.removeAll();
        } // end if

        if (pmGroupPane != null) {
            // The change listener is removed before the tabs, so removing them does not run
            // stateChanged.
            pmGroupPane.removeChangeListener(this);
            pmGroupPane.removeAll();
        } // end if

        if (pmGroups != null) {
            pmGroups.removeAllElements();
        } // end if

        // Clean up ProcMgrTables maintained in pmTableData
        while (!pmTableData.isEmpty()) {
            // Each ProcMgrTable clears its rows and references in dispose.
            ProcMgrTable tbl = (ProcMgrTable)pmTableData.elementAt(0);
            pmTableData.removeElementAt(0);
            if (tbl != null) {
                tbl.dispose();
            }
        }

        // Each sub frame's dispose override also cleans up its filtered table.
        if (subFrames != null) {
            Enumeration e = subFrames.elements();
            while (e.hasMoreElements()) {
                ((UFFrame)e.nextElement()).dispose();
            }

            subFrames.removeAllElements();
        }

        // Clean up ProcMgrStringEnumGroup maintained in pmStringEnums
        while (!pmStringEnums.isEmpty()) {
            // Removing from the front until empty disposes every group, built-in and
            // agent-defined.
            ProcMgrStringEnumGroup g = (ProcMgrStringEnumGroup)pmStringEnums.elementAt(0);
            pmStringEnums.removeElementAt(0);
            g.dispose(); // Free the object
        } // end while

        // Clean up the JTables in the table holder
        while (!pmTableHolder.isEmpty()) {
            // The inner loop handles every table and the vector is cleared afterwards, so the
            // outer loop runs once.
            Enumeration e = pmTableHolder.elements();
            while (e.hasMoreElements()) {
                TWGTable jt = (TWGTable)e.nextElement();

                // remove any cell renderer references
                int colCount = jt.getColumnCount();
                // Cell renderers are detached from every column before tableCleanup runs.
                for (int j = 0; j < colCount; j++) {
                    TableColumn tc = jt.getColumnAtIndex(j);
                    tc.setCellRenderer(null);
                }
                jt.tableCleanup();
            } // end while

            pmTableHolder.removeAllElements();
        }
        pmTableIndex.EmptyTable();

        if (monitorPane != null) {
            getHelpContext().removeHelp(monitorPane.getHelpMenuItem());
            getHelpContext().removeHelp(monitorPane.getHelpMenuIndex());
            getHelpContext().removeHelp(monitorPane);
        }
        getHelpContext().removeHelp(help);
        getHelpContext().removeHelp(helpIndex);
        getHelpContext().removeHelp(helpMenu);
        getHelpContext().removeHelp(pmReturnPanel);

        if (pmReturnPanel != null) {
            pmReturnPanel.removeAll();
        }
        setStatusPanel(false);

        try {
            if (pmGUISvcNode != null) {
                // Both nodes are closed inside one try block.
                pmGUISvcNode.Close();
            } // end if
            if (snProcMon != null) {
                snProcMon.Close();
            } // end if
        }
        catch(ServiceNodeClosedException e) {
            TWGRas.error(32L, "ProcManTaskFrame.pCleanUp: ServiceNodeClosedException ", e);
        }
        catch(ServiceNodeException e) {
            TWGRas.error(32L, "ProcManTaskFrame.pCleanUp: ServiceNodeException ", e);
        }

        // Remove references to this action listener from the menu items
        if (pmCloseMItem != null) {
            pmCloseMItem.removeActionListener(this);
        } // end if
        if (pmRunItem != null) {
            pmRunItem.removeActionListener(this);
        } // end if
        if (pmMonitorMItem != null) {
            pmMonitorMItem.removeActionListener(this);
        } // end if
        // menuBar is set only in manager mode by buildView, so it may be null
        // here.
        if (menuBar != null) {
            menuBar.removeAll();
        } // end if

        // Thresholds and the monitor pane are shut down last, after the tables and nodes have been
        // released.
        pmThreshold.shutdown();
        if (monitorPane != null) {
            monitorPane.close();
            monitorPane.closeHelp();
            monitorPane.shutdown();
        } // end if

        if ( monitors != null ) {
            monitors.setVisible(false);
        } // end if

    } // end pCleanUp

    /**
     * Sends a command asynchronously with this frame as its completion listener, so every reply
     * goes through CommandComplete. If the send fails, the indicator is stopped and an error
     * dialog is shown. No reply follows then, so a failed refresh send also ends polling, because
     * only the refresh reply restarts the timer.
     */
    public void SendToClient(Command outbound) {
        try {
            outbound.setCommandCompleteListener(this);
            pmGUISvcNode.SendAsynchCommand(outbound);
        }
        catch(InterruptedException x) {
            TWGRas.error(32L, "ProcManTaskFrame.SendToClient() - Error, InterruptedException", x);

            stopStatusIndicator();
            setStatusText(readyStatusText);
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMClientIntExc2"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), -1, 0);
        }
        catch(ServiceNodeClosedException x) {
            TWGRas.error(32L, "ProcManTaskFrame.SendToClient() - Error, ServiceNodeClosedException", x);

            stopStatusIndicator();
            setStatusText(readyStatusText);
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMClientServNodeClosedExc2"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), -1, 0);
        }
        catch(ServiceNodeException x) {
            TWGRas.error(32L, "ProcManTaskFrame.SendToClient() - Error, ServiceNodeException", x);

            stopStatusIndicator();
            setStatusText(readyStatusText);
            TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServNodeExc2"), NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"), -1, 0);
        }
    } // end SendToClient

    /**
     * Subtasks other than ProcessMgmt and ProcessMgmtDnD get 575x400. Otherwise the size is a
     * fraction of the screen that shrinks as the known resolutions grow: 1024x768 gives 727x545,
     * screens wider than 1600 get 750 by 70 percent of their height, and unlisted sizes get 70
     * percent.
     */
    public Dimension getFrameSize() {
        Dimension d = null;
        if (!ta.getSubtask().getID().equals("ProcessMgmt") &&
            !ta.getSubtask().getID().equals("ProcessMgmtDnD"))
            d = new Dimension (575, 400);
        else {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

            if ( ( ( screenSize.width == 800 && screenSize.height == 600 ) ||
                ( screenSize.width == 640 && screenSize.height == 480 ) ) ) {
                d = new Dimension((int)( screenSize.width * .80 ), (int)( screenSize.height * .80 ));
            } // end if
            else if ( screenSize.width == 1024 && screenSize.height == 768 ) {
                d = new Dimension((int)( screenSize.width * .71), (int)( screenSize.height * .71 ));
            } // end else if
            else if ( screenSize.width == 1152 && screenSize.height == 864 ) {
                d = new Dimension((int)( screenSize.width * .65 ), (int)( screenSize.height * .65 ));
            } // end else if
            else if ( screenSize.width == 1280 && screenSize.height == 1024 ) {
                d = new Dimension((int)( screenSize.width * .55 ), (int)( screenSize.height * .55 ));
            } // end else if
            else if ( screenSize.width == 1600 && screenSize.height == 1200 ) {
                d = new Dimension((int)( screenSize.width * .45 ), (int)( screenSize.height * .45 ) );
            } // end else if
            else if ( screenSize.width > 1600 ) {
                d = new Dimension(750, (int)( screenSize.height * .70 ) );
            } // end else if
            else {
                d = new Dimension((int)( screenSize.width * .70 ), (int)( screenSize.height * .70 ) );
            } // end if/elses
        }
        return d;
    } // end getFrameSize

    public void menuSelected(MenuEvent menuEvent) {
        /*
         * Configures the signal menu items to reflect the status of the selected row
         * just before pmSignalMenu is shown.
         */

        int tabSelected = pmGroupPane.getSelectedIndex();
        // The selected tab's table decides which items are enabled.
        JScrollPane pane = (JScrollPane) pmGroupPane.getComponentAt(tabSelected);

        TWGTable table = (TWGTable) pane.getViewport().getView();

        // With no rows, the items keep whatever state they had before.
        if (table.getRowCount() <= 0) {
            return;
        } // end if

        // If nothing is selected, the first row is selected, so the menu state matches the row a
        // signal will be sent to.
        int row = table.getSelectedRow();
        if (row == -1) {
            table.addRowSelectionInterval(0, 0);
            row = 0;
        } // end if

        ProcMgrGroup selectedGroup = (ProcMgrGroup) pmGroups.elementAt(tabSelected);

        boolean pauseEnabled = false;
        boolean continueEnabled = false;
        boolean stopEnabled = false;
        boolean startEnabled = false;
        boolean restartEnabled = false;
        String currentPriority = null;
        boolean jobRunning = false;

        // Columns are found by their localized header with an exact, case-sensitive match; -1
        // means the group has no such column.
        TWGFindParameters findParam = new TWGFindParameters();

        findParam.addChoice(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFIELD15"));
        findParam.setCaseSensitiveSearch(true);
        findParam.setPartialMatch(false);

        int column = table.searchForColHeader(
            0,
            findParam);

        if (column != -1) {
            // The status text decides what can be done: status 1 allows only start; status 4
            // allows stop, pause and restart; status 7 allows stop, continue and restart. Any
            // other text leaves all of them disabled.
            String serviceValue = (String)(table.getValueAt(row, column));

            if ((serviceValue).equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServiceStatus1"))) {
                startEnabled = true;
            }
            else if ((serviceValue).equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServiceStatus4"))) {
                stopEnabled = true;
                pauseEnabled = true;
                restartEnabled = true;
            }
            else if ((serviceValue).equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServiceStatus7"))) {
                stopEnabled = true;
                continueEnabled = true;
                restartEnabled = true;
            } // end if/else
        }

        // The displayed priority text is mapped back to its number and then to the name of a
        // priority signal; for example, PMPriority10 becomes 10, which selects PMSIGNAL18.
        // Unmatched text gives 0, which leaves currentPriority as the displayed text.
        findParam = new TWGFindParameters();
        findParam.addChoice(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFIELD9"));
        findParam.setCaseSensitiveSearch(true);
        findParam.setPartialMatch(false);

        column = table.searchForColHeader(
            0,
            findParam);

        if (column != -1) {
            Object tmp = table.getValueAt(row, column);

            if (tmp instanceof java.lang.String) {
                currentPriority = (String)tmp;

                int id = 0;

                for (int i = 1; i <= 11; i++) {
                    if (currentPriority.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMPriority" + i))) {
                        id = i;
                        break;
                    } // end if
                } // for

                switch (id) {
                case 1:
                case 2:
                    currentPriority = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL17");
                    break;
                case 3:
                case 10:
                    currentPriority = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL18");
                    break;
                case 4:
                    currentPriority = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL19");
                    break;
                case 5:
                case 11:
                    currentPriority = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL20");
                    break;
                case 6:
                case 7:
                    currentPriority = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL21");
                    break;
                case 8:
                case 9:
                    currentPriority = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL22");
                    break;
                default:
                    break;
                } // end switch
            }
        }

        // The job status column uses the service status texts: 4 means running, and anything else
        // leaves jobRunning false.
        findParam = new TWGFindParameters();
        findParam.addChoice(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFIELD19"));
        findParam.setCaseSensitiveSearch(true);
        findParam.setPartialMatch(false);

        column = table.searchForColHeader(
            0,
            findParam);

        if (column != -1) {
            String jobStatus = (table.getValueAt(row, column)).toString();
            if (jobStatus.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServiceStatus1"))) {
                jobRunning = false;
            }
            else if (jobStatus.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServiceStatus4"))) {
                jobRunning = true;
            } // end if/else
        }
        // Signals are picked by kind, using the matching index into sig_menu or pri_menu, which
        // AddSignal keeps aligned with signals.
        for (int i = 0; i < selectedGroup.signals.size(); i++) {
            ProcMgrSignal signal = (ProcMgrSignal)selectedGroup.signals.elementAt(i);
            if (isServiceSignal(signal.sig_id)) {
                JMenuItem menuItem = (JMenuItem)selectedGroup.sig_menu.elementAt(i);

                if (signal.sig_name.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL6"))) {
                    menuItem.setEnabled(pauseEnabled);
                } // end if
                else if (signal.sig_name.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL7"))) {
                    menuItem.setEnabled(continueEnabled);
                } // end else if
                else if (signal.sig_name.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL8"))) {
                    menuItem.setEnabled(stopEnabled);
                } // end else if
                else if (signal.sig_name.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL9"))) {
                    menuItem.setEnabled(startEnabled);
                } // end else if
                else if (signal.sig_name.equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL23"))) {
                    menuItem.setEnabled(restartEnabled);
                } // end else if

            }
            else if (isPrioritySignal(signal.sig_id)) {
                if (currentPriority != null) {
                    JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)selectedGroup.pri_menu.elementAt(i);
                    // Checking an item in the ButtonGroup clears the one checked before.
                    if (currentPriority.equals(signal.sig_name)) {
                        menuItem.setSelected(true);
                    } // end if

                } // end if
            } // end else if
            else if (isOS400JobSignal(signal.sig_id)) {
                JMenuItem menuItem = (JMenuItem)selectedGroup.sig_menu.elementAt(i);
                menuItem.setEnabled(jobRunning);
            }
        } // end for
    } // end menuSelected

    public void menuDeselected(MenuEvent menuEvent) {
    }

    public void menuCanceled(MenuEvent menuEvent) {
    }

    /***************************** BEGIN ACTION LISTENER ***************************/

    public void actionPerformed(ActionEvent e) {
        // iTab and cSelGroup stay 0 and null in editor mode, so the signal branch below is skipped
        // there.
        int iTab = 0;
        ProcMgrGroup cSelGroup = null;

        // In manager mode every action is ignored until ConfigurePanels has added groups, Close
        // included.
        if (pmGroups.isEmpty() && iFrameMode == MODE_MANAGER) {
            return;
        } // end if

        if (iFrameMode == MODE_MANAGER) {
            iTab = pmGroupPane.getSelectedIndex();
            cSelGroup = (ProcMgrGroup)pmGroups.elementAt(iTab);
        } // end if

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.debug(32L, "ProcManTaskFrame.actionPerformed() - actionCommand = " + e.getActionCommand());
        }

        // The timer is recognized by its source before any action command is compared, since the
        // branches below call equals on the action command.
        if (e.getSource() == pmPoll) {
            Command cRefresh = new Command(REFRESH_CMD);
            byte[] tmp_buf = new byte[4];

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "ProcManTaskFrame.actionPerformed() - polling, client version = " + Long.toHexString(pmGeneralInfo.version));
            }

            // From this version on a refresh sends the value 0x00012000, the last timestamp and,
            // for non-native targets, the moid; older agents get only the timestamp.
            if (pmGeneralInfo.version >= 0x00012000) {
                IntelByteBuffer.WriteULONG(tmp_buf, (long) 0x00012000, 0);
                cRefresh.AddInputParm(tmp_buf);
                IntelByteBuffer.WriteULONG(tmp_buf, iLastUpdateTimestamp, 0);
                cRefresh.AddInputParm(tmp_buf);

                if ( nmoTarget == false ) {
                    IntelByteBuffer.WriteULONG(tmp_buf, targetMoid, 0);
                    cRefresh.AddInputParm(tmp_buf);
                } // end if
            } // end if
            else {
                IntelByteBuffer.WriteULONG(tmp_buf, iLastUpdateTimestamp, 0);
                cRefresh.AddInputParm(tmp_buf);
            } // end if/else

            cRefresh.SetDestinationAddress(szDestinationAddress);

            startStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRefreshing"));

            SendToClient(cRefresh);

            cRefresh = null;
        } // end if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMClose"))) {
            if (pmPoll != null) {
                pmPoll.stop();
            } // end if
            if ( monitors != null ) {
                monitors.setVisible(false);
            } // end if
            if ( exec != null ) {
                exec.setVisible(false);
            } // end if
            consoleCancel();
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMCloseProcMonDialog"))) {
            if (iFrameMode == MODE_MANAGER) {
                if ( monitorPane.close() == true ) {
                    monitors.setVisible(false);
                } // end if
            } // end if
            else {
                consoleCancel();
            } // end if/else
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRun"))) {
            exec.show();
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMOSMenu"))) {
            OSInfoPanel OSpanel = new OSInfoPanel(this, pmGeneralInfo);
            OSpanel.show();
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL10"))) {
            iTab = pmGroupPane.getSelectedIndex();
            JTable cTable = (JTable) ((JScrollPane) pmGroupPane.getComponentAt(iTab)).getViewport().getView();
            ProcMgrTable cDatum = (ProcMgrTable) pmTableData.elementAt(iTab);
            int selectedRow = cTable.getSelectedRow();
            if (selectedRow >= 0) {
                Object rowId = cDatum.getRowId(selectedRow);
                TWGTable sourceTable = null;
                String filterString = (String) cDatum.getValueAt(rowId,
                        NLSUtilities.getNLSString(procmanResourcesBundleName,
                                procmanResources, "PMFIELD24"));
                StringTokenizer st = new StringTokenizer(filterString, "&");
                StringTokenizer st2 = new StringTokenizer(st.nextToken(), "=");
                String key = st2.nextToken();
                String value = st2.nextToken();

                if (key == null || value == null)
                    throw new NullPointerException(
                            "ProcManTaskFrame: Invalid key-value pair in filterString");

                // Only an F key selects the source table.
                if (key.equals("F")) {
                    sourceTable = (TWGTable) pmTableIndex
                            .FindObject(Integer.parseInt(value));
                }

                ProcMgrTable sourceModel = (ProcMgrTable) sourceTable.getModel();
                TWGFilteredTableModel tableModel;

                // Registration happens under the model lock, so no change can come in between
                // creating the filtered model and it starting to listen.
                synchronized (sourceModel.getLOCK()) {
                    tableModel = new TWGFilteredTableModel(
                            sourceModel,
                            new RegExpTableModelFilter(filterString));
                    sourceModel.addTableModelListener(tableModel);
                    sourceModel.addAddRemoveListener(tableModel);
                } // end synchronized

                tableModel.lockTable();

                TWGTable table = new TWGTable();
                // copy columns
                Enumeration en = sourceTable.getColumnModel().getColumns();

                // The same TableColumn objects are added to the new table, so the copy shows the
                // same headers and renderers.
                while (en.hasMoreElements()) {
                    table.addColumn((TableColumn) en.nextElement());
                } // end while

                table.setModel(tableModel);
                JScrollPane pane = table.getScrollableView();

                // Closing the sub frame removes it from subFrames and disposes it; its dispose
                // cleans up the filtered table, so pCleanUp's dispose of open frames does the
                // same.
                UFFrame subFrame;
                subFrame = new UFFrame(NLSUtilities.getNLSString(
                        procmanResourcesBundleName, procmanResources,
                        "PMSIGNAL10")
                        + " : " + rowId, this.getIconImage(), true) {
                    private TWGTable filteredTable = table;

                    public void windowClosing(WindowEvent evt) {
                        ProcManTaskFrame.this.removeSubFrame(this);
                        dispose();
                    } // end windowClosing

                    public void dispose() {
                        filteredTable.tableCleanup();
                        super.dispose();
                    } // end dispose
                };

                addSubFrame(subFrame);

                subFrame.getContentPane().add(pane);
                Dimension table_size = table.getPreferredSize();
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                // The window fits the table plus 16 pixels of width and 37 of height, capped at
                // the screen size minus 100. A 600x200 table on a 1024x768 screen gives 616x237.
                int x_size = Math.min(screenSize.width - 100,
                        table_size.width + 0x10);
                int y_size = Math.min(screenSize.height - 100,
                        table_size.height + 0x15 + 0x10);
                pane.setPreferredSize(new Dimension(x_size, y_size));
                subFrame.center();
                subFrame.setVisible(true);
            } // end if
        } // end else if
        else if (cSelGroup != null && cSelGroup.GetSignal(e.getActionCommand()) != SIGNAL_NOT_FOUND) {
            sendSignal(cSelGroup.GetSignal(e.getActionCommand()));
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMProcMons"))) {
            // The monitor list is requested again before the window is shown 20 pixels down and
            // right of this frame.
            getMonitorsDefined();
            Point locat = this.getLocation();
            locat.x += 20;
            locat.y += 20;
            monitors.setLocation(locat);
            monitors.show();
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaveTask"))) {
            replaceMonitorsDefined();
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAddToMon"))) {
            iTab = pmGroupPane.getSelectedIndex();
            JTable cTable = (JTable) ((JScrollPane) pmGroupPane.getComponentAt(iTab)).getViewport().getView();
            ProcMgrTable cDatum = (ProcMgrTable) pmTableData.elementAt(iTab);
            // Nothing happens without a selected row; otherwise only the new monitor is pushed, by
            // addLastMonitorDefined.
            if (cTable.getSelectedRow() >= 0) {
                monitorPane.addRowWithName(cDatum.getNameFromRow(cTable.getSelectedRow()), false);
                addLastMonitorDefined();
            } // end if
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAddServiceThreshold"))) {
            processServiceThresholdRequest();
        } // end else if
        else if (e.getActionCommand().equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAddDeviceThreshold"))) {
            processDeviceThresholdRequest();
        } // end else if
    } // end actionPerformed

    /**
     * Opens the threshold dialog for the selected row's device state. The program path is made of
     * four fixed and row-specific levels, and the display path of their localized forms. Without a
     * selected row, nothing is shown.
     */
    private void processDeviceThresholdRequest() {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcManTaskFrame.processDeviceThresholdRequest()");
        }

        int iTab = pmGroupPane.getSelectedIndex();
        JTable cTable = (JTable) ((JScrollPane) pmGroupPane.getComponentAt(iTab)).getViewport().getView();
        ProcMgrTable cDatum = (ProcMgrTable) pmTableData.elementAt(iTab);

        if (cTable.getSelectedRow() >= 0) {
            String deviceName = cDatum.getNameFromRow(cTable.getSelectedRow());

            TWGMonAttributePath programPath = new TWGMonAttributePath();
            programPath.addLevelToPath("Director Agent");
            programPath.addLevelToPath("MONNTDEV");
            programPath.addLevelToPath(deviceName);
            programPath.addLevelToPath("PMDeviceState");

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "ProcManTaskFrame.processDeviceThresholdRequest() - " + "\n\tprogramPath = " + programPath.toDottedString());
            }

            TWGMonAttributePath displayPath = new TWGMonAttributePath();
            displayPath.addLevelToPath(TWGProductInfo.formatMessage(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMMonAttrPath"), 1));
            displayPath.addLevelToPath(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMDeviceMonDisplayNode1"));
            displayPath.addLevelToPath(deviceName);
            displayPath.addLevelToPath(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMDeviceMonDisplayNode3"));

            showThresholdDialog(deviceName, displayPath, programPath, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMDMThresholdTitle"));
        } // end if

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.exit(32L, "Exiting ProcManTaskFrame.processDeviceThresholdRequest()");
        }
    }

    /**
     * The same flow as the device request, with service levels and titles; it acts only on a
     * selected row.
     */
    private void processServiceThresholdRequest() {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcManTaskFrame.processServiceThresholdRequest()");
        }

        int iTab = pmGroupPane.getSelectedIndex();
        JTable cTable = (JTable) ((JScrollPane) pmGroupPane.getComponentAt(iTab)).getViewport().getView();
        ProcMgrTable cDatum = (ProcMgrTable) pmTableData.elementAt(iTab);

        if (cTable.getSelectedRow() >= 0) {
            String serviceName = cDatum.getNameFromRow(cTable.getSelectedRow());

            TWGMonAttributePath programPath = new TWGMonAttributePath();
            programPath.addLevelToPath("Director Agent");
            programPath.addLevelToPath("MONNTSER");
            programPath.addLevelToPath(serviceName);
            programPath.addLevelToPath("PMServiceState");

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L, "ProcManTaskFrame.processServiceThresholdRequest() - " + "\n\tprogramPath = " + programPath.toDottedString());
            }

            TWGMonAttributePath displayPath = new TWGMonAttributePath();
            displayPath.addLevelToPath(TWGProductInfo.formatMessage(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMMonAttrPath"), 1));
            displayPath.addLevelToPath(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServiceMonDisplayNode1"));
            displayPath.addLevelToPath(serviceName);
            displayPath.addLevelToPath(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMServiceMonDisplayNode3"));

            showThresholdDialog(serviceName, displayPath, programPath, NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSMThresholdTitle"));
        }

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.exit(32L, "Exiting ProcManTaskFrame.processServiceThresholdRequest()");
        }
    }

    /**
     * Shows the threshold dialog for the given monitor attribute of the targeted system.
     *
     * @param name
     *            name of the service or device
     * @param displayPath
     *            attribute path shown to the user
     * @param programPath
     *            attribute path used by the program
     * @param dialogTitle
     *            title of the dialog
     */
    private void showThresholdDialog(String name, TWGMonAttributePath displayPath, TWGMonAttributePath programPath, String dialogTitle) {
        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.entry(32L, "Entering ProcManTaskFrame.displayResourceMonitorThresholdPane()" + "\n\tname = " + name);
        }

        // The dialog is limited to a single target, this task's managed object.
        LongValueSet aSetofOne = new LongValueSet();
        aSetofOne.InsertValue(ta.getMoid().GetValue(0));

        String objectName = "";
        objectName = " : " + name;

        TWGMonThresholdDialog threshDialog = new TWGMonThresholdDialog(
            getHelpContext(),
            dialogTitle + objectName,
            programPath,
            displayPath,
            Locale.getDefault(),
            8,
            null,
            aSetofOne);

        threshDialog = null;

        if (TWGRas.isTracePROCESS_MGR) {
            TWGRas.exit(32L, "Exiting ProcManTaskFrame.displayResourceMonitorThresholdPane()");
        }
    } // end showThresholdDialog

    /**
     * Asks the monitor extension for every defined monitor using SUB_LIST_ALL_2. CommandComplete
     * stops the pane animation when the reply comes and, if the agent does not support that
     * subcommand, retries with SUB_LIST_ALL.
     */
    public void getMonitorsDefined() {

        byte[]  blank_data      = new byte[0];
        ProcMonCommand getMonCmd = new ProcMonCommand( "MONPROC",
                                                      "1093223018",
                                                      serverID, ProcMonDialog.SUB_LIST_ALL_2,
                                                      blank_data);

        getMonCmd.SetDestinationAddress( szMonExtensionAddress );
        monitorPane.startAnimation(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMInitialConfig"));
        SendToClient( getMonCmd );
        getMonCmd = null;

    } // end getMonitorsDefined

    /**
     * Pushes the monitor pane's full monitor set to the agent with SUB_REPLACE_ALL and then
     * updates the local view from the same data. The built buffer starts with a ULONG that is left
     * out of the command data and skipped locally, followed by the packet count and the packets. A
     * null buffer means there is nothing to push.
     */
    public void replaceMonitorsDefined() {
        if ( TWGRas.isTracePROCESS_MGR ) {
            TWGRas.entry( 32L, "Entering ProcManTaskFrame.replaceMonitorsDefined()" );
        } // end if

        IntelByteBuffer buff = monitorPane.build_REPLACE_ALL();

        if ( buff == null ) {
            if ( TWGRas.isTracePROCESS_MGR ) {
                TWGRas.debug( 32L, "ProcManTaskFrame.replaceMonitorsDefined() - No monitors to push to agent" );
            } // end if

            return;
        } // end if

        // The command data is the buffer without its first four bytes
        byte[] datum = buff.GetBuffer();
        // The command data is the buffer minus its first 4 bytes; for example, a 12-byte buffer
        // sends 8.
        byte[] newbuf = new byte[datum.length - 4];
        System.arraycopy(datum, 4, newbuf, 0, newbuf.length);

        ProcMonCommand setMonCmd = new ProcMonCommand("MONPROC", "1093223018", serverID, ProcMonDialog.SUB_REPLACE_ALL, newbuf);
        setMonCmd.SetDestinationAddress( szMonExtensionAddress );
        // CommandComplete clears the dialog after SUB_REPLACE_ALL only when the reply's indicator
        // is 100.
        setMonCmd.setPrivateIndicator( 1 );
        monitorPane.startAnimation(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSaving"));
        SendToClient(setMonCmd);
        setMonCmd = null;

        // On new agents the thresholds are rebuilt from scratch: all are deleted here, and each
        // packet below sets its own again.
        if (newAgent == true) {
            pmThreshold.deleteAllThresholds();
        } // end if

        // update the local cache

        IntelByteBuffer publishBuffer = new IntelByteBuffer(datum);
        publishBuffer.ReadULONG();
        long packets = publishBuffer.ReadULONG();
        for (long i = 0; i < packets; i++) {
            ProcMonPacket monitorPacket = new ProcMonPacket(publishBuffer);
            monitorPane.publish(monitorPacket);

            if (newAgent == true) {
                pmThreshold.setThresholds(monitorPacket);
            } // end if
        } // end for loop
    } // end replaceMonitorsDefined

    /**
     * Pushes only the most recently added monitor with SUB_ADD, trimming the leading 4 bytes the
     * same way as replaceMonitorsDefined. It starts no animation and updates no local cache.
     */
    public void addLastMonitorDefined() {
        if ( TWGRas.isTracePROCESS_MGR ) {
            TWGRas.entry(32L, "Entering ProcManTaskFrame.replaceMonitorsDefined()");
        } // end if

        IntelByteBuffer buff = monitorPane.build_ADD();

        if ( buff == null ) {
            if ( TWGRas.isTracePROCESS_MGR ) {
                TWGRas.debug( 32L, "ProcManTaskFrame.replaceMonitorsDefined() - No monitors to push to agent" );
            } // end if

            return;
        } // end if

        // The command data is the buffer without its first four bytes
        byte[] datum = buff.GetBuffer();
        byte[] newbuf = new byte[datum.length - 4];
        System.arraycopy(datum, 4, newbuf, 0, newbuf.length);

        ProcMonCommand setMonCmd = new ProcMonCommand("MONPROC", "1093223018", serverID, ProcMonDialog.SUB_ADD, newbuf);
        setMonCmd.SetDestinationAddress( szMonExtensionAddress );
        setMonCmd.setPrivateIndicator( 1 );
        SendToClient( setMonCmd );
        setMonCmd = null;
    } // end addLastMonitorDefined

    /**
     * Asks for confirmation, naming the signal or, for priority signals, the generic Set Priority
     * text, and then sends SIGNAL_CMD with the group number, the signal id, the selected row's key
     * and, for non-native targets, the moid. Any answer other than 0 cancels, and so does a null
     * row id.
     */
    public void sendSignal(long signal_id) {
        int iTab = pmGroupPane.getSelectedIndex();
        ProcMgrGroup cSelGroup = (ProcMgrGroup) pmGroups.elementAt(iTab);
        Object[] args = new Object[1];

        if (!isPrioritySignal(signal_id)) {
            args[0] = (Object) cSelGroup.GetSignal(signal_id);
        } // end if
        else {
            args[0] = (Object) NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSetPriority");
        } // end if/else

        String msg = MessageFormat.format(
            NLSUtilities.getNLSString(
                procmanResourcesBundleName,
                procmanResources,
                "PMSureMessage"),
            args);
        int option = TWGOptionPane.showConfirmDialog(
            this,
            msg,
            NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMExecConfirm"),
            0,
            2);

        if (option != 0) {
            return;
        } // end if

        TWGTable cTable = (TWGTable) ((JScrollPane) pmGroupPane.getComponentAt(iTab)).getViewport().getView();
        Object cKeyVal = cTable.getRowIdAtIndex(cTable.getSelectedRow());

        if (cKeyVal == null) {
            return;
        } // end if

        Command cSigCommand = new Command(SIGNAL_CMD);

        // Each parameter is written at offset 0 of this same 128-byte buffer before it is added.
        IntelByteBuffer array = new IntelByteBuffer(128);

        array.WriteULONG(Long.parseLong(cSelGroup.group_name), 0);
        cSigCommand.AddInputParm(array.GetBuffer());

        array.WriteULONG(signal_id, 0);
        cSigCommand.AddInputParm(array.GetBuffer());

        // The key is encoded by type: compact Unicode for String keys, WriteLONG of the int value
        // for Long keys, and float for Float keys.
        if (cKeyVal instanceof String) {
            array.WriteCompUnicode((String) cKeyVal, 0);
        }
        else if (cKeyVal instanceof Long) {
            array.WriteLONG(((Long)cKeyVal).intValue(), 0);
        } // end else if
        else if (cKeyVal instanceof Float) {
            array.WriteFloat(((Float)cKeyVal).floatValue(), 0);
        } // end else if
        cSigCommand.AddInputParm(array.GetBuffer());

        // send the targeted moid unless we are talking to an nmo
        if (nmoTarget == false) {
            array.WriteULONG(targetMoid, 0);
            cSigCommand.AddInputParm(array.GetBuffer());
        } // end if

        cSigCommand.SetDestinationAddress(szDestinationAddress);

        SendToClient(cSigCommand);
        cSigCommand = null;
    } // end sendSignal

    /***************************** END ACTION LISTENER ***************************/

    public void stateChanged(ChangeEvent e) {
        // Tab changes before any group exists are ignored, which covers the first tab being added
        // in ConfigurePanels.
        if (pmGroups.isEmpty()) {
            return;
        } // end if

        int iTab = pmGroupPane.getSelectedIndex();
        ProcMgrGroup cSelGroup = (ProcMgrGroup)pmGroups.elementAt(iTab);

        boolean enableActionMenu = false;

        // The Signals menu is rebuilt for the selected tab: the Run item first when allowed, then
        // a separator and that group's items.
        pmSignalMenu.removeAll();
        if ((pmGeneralInfo.flags & 8L) != 0) {
            pmSignalMenu.add(pmRunItem);
            enableActionMenu = true;
        } // end if

        // The menu bar is rebuilt only when the Run item applies; otherwise the bar keeps the
        // menus ConfigurePanels placed.
        if (enableActionMenu) {
            menuBar.removeAll();
            menuBar.add(pmFileMenu);
            if (enableActionMenu) {
                menuBar.add(pmSignalMenu);
            } // end if
            if (enableProcessMonitorMenu) {
                menuBar.add(pmMonitorMenu);
            } // end if
            menuBar.add(helpMenu);
        } // end if

        JMenu priorityMenu = null;
        ButtonGroup buttonGroup = null;
        boolean firstTime = true;
        boolean addPriority = false;

        // Same grouping as in ConfigurePanels, with a new ButtonGroup for each rebuild.
        for (int i = 0; i < ((ProcMgrGroup) pmGroups.elementAt(iTab)).signals.size(); i++) {
            if (firstTime) {
                pmSignalMenu.addSeparator();
                firstTime = false;
            }

            ProcMgrSignal signal = (ProcMgrSignal)((ProcMgrGroup)pmGroups.elementAt(iTab)).signals.elementAt(i);
            if (isPrioritySignal(signal.sig_id) == false) {
                pmSignalMenu.add((JMenuItem) ((ProcMgrGroup) pmGroups.elementAt(iTab)).sig_menu.elementAt(i));
            }
            else {
                if (addPriority == false) {
                    priorityMenu = new JMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSetPriority"));
                    tmparray[0] = priorityMenu.getText();
                    priorityMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
                    buttonGroup = new ButtonGroup();
                    addPriority = true;
                }

                JCheckBoxMenuItem cbMenuItem = (JCheckBoxMenuItem)((ProcMgrGroup)pmGroups.elementAt(iTab)).pri_menu.elementAt(i);
                buttonGroup.add(cbMenuItem);
                priorityMenu.add(cbMenuItem);
            }
        }
        if (addPriority == true) {
            pmSignalMenu.add(priorityMenu);
        }

        // A tab with rows but no selection gets its first row selected.
        TWGTable selTable =(TWGTable) getCurrentTable();

        if ( selTable != null) {
            int row = selTable.getSelectedRow();

            if (row == -1 && selTable.getRowCount()>0 ) {
                selTable.setRowSelectionInterval(0, 0);
            }
        }
    } // end stateChanged

    /******************************************************************************************************************/
    /* CommandCompleteListener implementation */
    /******************************************************************************************************************/

    public void CommandComplete(Command cmd) {

        // Runs for every reply to a command sent with this listener. GUI work on the tables is
        // handed to the event thread, through invokeLater or invokeAndWait.
        synchronized (consoleClosingLock) {
            if (consoleClosed)
            {
                cmd = null;
                return;
            }

            // Counting this callback makes pCleanUp wait until the final block below has run.
            ioPendingCnt++;
        }

        // Any reply ends the busy indicator; branches that send a follow-up command start it
        // again.
        stopStatusIndicator();
        setStatusText(readyStatusText);
        switch ( (int) cmd.CommandCode() ) {
        // Monitor extension replies are routed by subcommand once the pane animation has stopped.
        case ProcMonCommand.COMMAND_ID: {
            ProcMonCommand cCmd = (ProcMonCommand)cmd;
            byte[] byteBuffer = cCmd.getOutputData();

            if (TWGRas.isTracePROCESS_MGR) {
                TWGRas.debug(32L,
                             "ProcManTaskFrame.CommandComplete() - Command = COMMAND_ID" +
                             ", SubCommand = " + cCmd.getSubcommand());
            }

            if (monitorPane != null) {
                monitorPane.stopAnimation();
            }

            switch (cCmd.getSubcommand()) {
                case ProcMonDialog.SUB_LIST_ALL:
                    if (TWGRas.isTracePROCESS_MGR) {
                        TWGRas.debug(32L, "ProcManTaskFrame.CommandComplete() - " +
                                     "COMMAND_ID: SUB_LIST_ALL");
                    }

                    if (cCmd.ReturnCode() == 0) {
                        IntelByteBuffer parm = null;

                        if ( byteBuffer != null && byteBuffer.length > 0 ) {
                            parm = new IntelByteBuffer(byteBuffer);
                        }

                        // A reply without output parameters leaves the pane unfilled.
                        if (cCmd.NumOutputParms() < 1) {
                            break;
                        }

                        monitorPane.fill(parm);

                        monitorPane.setVisible(true);
                        newAgent = false;
                        monitorPane.setNewAgent(newAgent);
                        monitorPane.setProcMonCellFocus();

                    }
                    else {
                        TWGRas.error(32L, "ProcManTaskFrame.CommandComplete - cmd failed for SUB_LIST_ALL, rc = " + cCmd.ReturnCode());
                    }
                    break;

                case ProcMonDialog.SUB_REPLACE_ALL:
                    if (cCmd.ReturnCode() == 0) {
                        if (cCmd.getPrivateIndicator() == 100) {
                            monitorPane.clearDialog();
                        } // end if
                    }
                    else {
                        TWGRas.error(32L,
                                     "ProcManTaskFrame.CommandComplete - cmd failed for SUB_REPLACE_ALL, rc = " +
                                     cCmd.ReturnCode());
                    }
                    break;

                // The payload is a LONG count followed by that many ULONG pids; for example, 12
                // bytes hold a count of 2 and two pids. Payloads under 4 bytes are ignored, and
                // the rows are marked on the event thread.
                case ProcMonDialog.SUB_LIST_PIDS: {
                    if (byteBuffer != null) {
                        IntelByteBuffer output = new IntelByteBuffer(byteBuffer);
                        // make sure we got at least the list length (might be zero)
                        if (byteBuffer != null && byteBuffer.length >= 4 ) {
                            int list_size = output.ReadLONG();
                            int dump = 0;
                            long[] pid_list = output.ReadULONGArray(list_size);
                            // An empty list still runs the marking, which then labels every row as
                            // not monitored.
                            if (pid_list == null) {
                                pid_list = new long[0];
                            } // end if

                            if (pid_list != null) {
                                final long[] pids = pid_list;
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        monitoredTable.markMonitoredItems(pids);
                                        forceTableRepaint();
                                    }
                                });
                            } // end if

                            pid_list = null;
                        } // end if
                    }
                    else {
                        if (cCmd.ReturnCode() != 0) {
                            TWGRas.error(32L,
                                         "ProcManTaskFrame.CommandComplete - cmd failed for SUB_LIST_PIDS, rc = " +
                                         cCmd.ReturnCode());
                        } // end if
                    } // end if/else

                    break;
                }

                // Success needs both the command return code and the inner rc to be 0. The server
                // version divided by 100000 is compared with 2000; for example, 210000000 gives
                // 2100, so newAgent becomes true.
                case ProcMonDialog.SUB_LIST_ALL_2:
                    if (TWGRas.isTracePROCESS_MGR) {
                        TWGRas.debug(32L,
                                     "ProcManTaskFrame.CommandComplete() -" +
                                     "COMMAND_ID: SUB_LIST_ALL_2, rc = " + cCmd.getRC());
                    }
                    newAgent = false;

                    if (cCmd.NumOutputParms() < 1) {
                        break;
                    }

                    if (cCmd.ReturnCode() == 0 && cCmd.getRC() == 0) {
                        if (TWGRas.isTracePROCESS_MGR) {
                            TWGRas.debug(32L,
                                         "ProcManTaskFrame.CommandComplete() - " +
                                         "Dealing with an agent verion >= 2.0, " +
                                         "indep cmd SUB_LIST_2 worked");
                        }

                        IntelByteBuffer parm = null;

                        if ( byteBuffer != null && byteBuffer.length > 0 ) {
                            parm = new IntelByteBuffer(byteBuffer);
                        }

                        int version = (TWGConVersion.getServerVersion()) / 100000;
                        if (TWGRas.isTracePROCESS_MGR) {
                            TWGRas.debug(32L, "ProcManTaskFrame.CommandComplete() - " +
                                         "Server version = " + version);
                        }

                        if (version < 2000) {
                            newAgent = false;

                            if (TWGRas.isTracePROCESS_MGR) {
                                TWGRas.debug(32L, "ProcManTaskFrame.CommandComplete() - " +
                                             "agent younger than 2.0");
                            } // end if
                        }
                        else {
                            newAgent = true;

                            if (TWGRas.isTracePROCESS_MGR) {
                                TWGRas.debug(32L, "ProcManTaskFrame.CommandComplete() - " +
                                             "agent >= 2.0");
                            } // end if
                        } // end if/else

                        monitorPane.setNewAgent(newAgent);

                        monitorPane.fill(parm);
                        monitorPane.setVisible(true);
                        monitorPane.setProcMonCellFocus();
                    }
                    else if (cCmd.ReturnCode() == 0) {
                        if (TWGRas.isTracePROCESS_MGR) {
                            TWGRas.debug(32L,
                                         "ProcManTaskFrame.CommandComplete() - " +
                                         "Must be dealing with agent < version 2.0, " +
                                         "try old indep. cmd - SUB_LIST_ALL");
                        }

                        // try the old list command

                        byte[] blank_data = new byte[0];
                        ProcMonCommand getMonCmd = new ProcMonCommand("MONPROC", "1093223018",
                                                                      serverID, ProcMonDialog.SUB_LIST_ALL, blank_data);
                        getMonCmd.SetDestinationAddress(szMonExtensionAddress);
                        monitorPane.startAnimation(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRefreshing"));
                        SendToClient(getMonCmd);
                    }
                    else {
                        TWGRas.error(32L,
                                     "ProcManTaskFrame.CommandComplete - cmd failed for SUB_LIST_2, rc = " +
                                     cCmd.ReturnCode());
                    }
                    break;

                default:
                    break;
            } // end switch
            break;
        } // end of COMMAND_ID

        // Reply to the attribute query from buildView. A path "X" gives the addresses
        // "X::TWGMonitorClientNC" and "X::ProcMgr", and the configuration command then goes to
        // "X::ProcMgr" with only the 4-byte version value and no moid.
        case 8193: {
            TWGGetAttributeCommand cCmd = (TWGGetAttributeCommand)cmd;
            if (cmd.ReturnCode() == 0L) {
                DataValue val = cCmd.getAttributeValue(pmClient.ObjectID(),
                                                       "NativeMO.path");
                TWGString str = (TWGString)val;
                if (str == null) {
                    TWGOptionPane.showConfirmDialog(
                        this,
                        NLSUtilities.getNLSString(
                            procmanResourcesBundleName,
                            procmanResources,
                            "PMNoAddress"),
                        NLSUtilities.getNLSString(
                            procmanResourcesBundleName,
                            procmanResources,
                            "PMError"),
                        -1,
                        0);
                } // end if
                else {
                    szMonExtensionAddress = str.toString() + "::TWGMonitorClientNC";
                    szDestinationAddress = str.toString() + "::ProcMgr";

                    // Now find out what platform we're dealing with
                    val = cCmd.getAttributeValue(pmClient.ObjectID(), "NativeMO.agentVer");
                    if (val != null) {
                        TWGLong l = new TWGLong();
                        l = (TWGLong) val;
                        agentVersion = l.getValue();
                        l = null;
                    } // end if

                    val = cCmd.getAttributeValue(pmClient.ObjectID(), "MO.OpSys");
                    if (val != null) {
                        // The OS attribute's text is what SetMenu compares with "WINDOWS_NT".
                        agentOSType = ((Object) val).toString();
                    } // end if

                    if (TWGRas.isTracePROCESS_MGR) {
                        TWGRas.debug(32L, "ProcManTaskFrame.java.CommandComplete() - " +
                                     "\n\tAgentVersion = " +
                                     agentVersion + "\n\tAgentOSType  = " + agentOSType);
                    } // end if

                    Command cConfig = new Command(CONFIG_CMD);
                    byte[] buf = new byte[4];
                    IntelByteBuffer.WriteULONG(buf, (long) 0x00012000, 0);
                    cConfig.AddInputParm(buf);
                    cConfig.SetDestinationAddress(szDestinationAddress);

                    startStatusIndicator();
                    setStatusText(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRefreshing"));

                    SendToClient(cConfig);
                } // end else
            }
            else {
                TWGOptionPane.showConfirmDialog(
                    this,
                    NLSUtilities.getNLSString(
                        procmanResourcesBundleName,
                        procmanResources,
                        "PMNoPath2"),
                    NLSUtilities.getNLSString(
                        procmanResourcesBundleName,
                        procmanResources,
                        "PMError"),
                    -1,
                    0);
            } // end else
            break;
        }

        // A failed configuration tells the user the source does not support the task and closes
        // it. On success the panels are built on the event thread, and the first refresh follows.
        case CONFIG_CMD: {
            if (cmd.ReturnCode() != 0L) {

                ResourceBundle viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
                String status = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SourceDoesNotSupportTask");

                String titlename = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "DragTaskErrorTitle")
                    + " : " + NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "ProcManTitle");

                TWGOptionPane.showConfirmDialog(
                    this,
                    status,
                    titlename,
                    -1, 2);
                // The count is reset before the task is cancelled, and the final block's clamp
                // keeps it at zero afterwards.
                ioPendingCnt=0; // must reset pending count
                consoleCancel(); // close task
                break;
            } // end if
            // The tabs are added on the event thread, which handles the pointer over them, and
            // waited for, so the first refresh finds its tables. Meanwhile this callback is not
            // counted as pending, because pCleanUp waits for that count on the event thread.
            synchronized (consoleClosingLock) {
                // The callback stops counting as pending before it blocks on the event thread, and
                // it wakes pCleanUp if it was the last one.
                if (--ioPendingCnt == 0 && consoleClosed) {
                    consoleClosingLock.notifyAll();
                }
            }
            final Command cConfigReply = cmd;
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        // Skipped if the task closed while this callback was waiting for the event
                        // thread.
                        if (!consoleClosed) {
                            ConfigurePanels(cConfigReply);
                        }
                    }
                });
            }
            catch(InterruptedException | InvocationTargetException x) {
                TWGRas.error(32L, "ProcManTaskFrame.CommandComplete() - Error, ConfigurePanels", x);
            }
            // Counted again for the rest of the handling; if the task closed meanwhile, the final
            // block still balances the count.
            synchronized (consoleClosingLock) {
                ioPendingCnt++;
                if (consoleClosed) {
                    break;
                }
            }

            // The first refresh sends 0 in the timestamp slot that polls fill from
            // iLastUpdateTimestamp.
            Command cRefresh = new Command(REFRESH_CMD);
            byte[] tmp_buf = new byte[4];

            if (pmGeneralInfo.version >= 0x00012000) {
                IntelByteBuffer.WriteULONG(tmp_buf, (long) 0x00012000, 0);
                cRefresh.AddInputParm(tmp_buf);
                IntelByteBuffer.WriteULONG(tmp_buf, (long) 0x00000000, 0);
                cRefresh.AddInputParm(tmp_buf);
                if (nmoTarget == false) {
                    IntelByteBuffer.WriteULONG(tmp_buf, targetMoid, 0);
                    cRefresh.AddInputParm(tmp_buf);
                }
            }
            else {
                IntelByteBuffer.WriteULONG(tmp_buf, (long) 0x00000000, 0);
                cRefresh.AddInputParm(tmp_buf);
            }

            cRefresh.SetDestinationAddress(szDestinationAddress);

            startStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRefreshing"));

            SendToClient(cRefresh);

            break;
        }

        // These two return codes count as timeouts. The timer is restarted after timeouts 1 to 5
        // in a row, and the sixth shows a dialog and leaves polling stopped.
        case REFRESH_CMD:
            if (cmd.ReturnCode() == 4294901762L ||
                cmd.ReturnCode() == 4294901760L) {
                // no answer from the agent
                iConsecutiveTimeouts++;

                if (iConsecutiveTimeouts > 5) {
                    TWGOptionPane.showConfirmDialog(
                        this,
                        NLSUtilities.getNLSString(
                            procmanResourcesBundleName,
                            procmanResources,
                            "PMAgentNotTalking"),
                        NLSUtilities.getNLSString(
                            procmanResourcesBundleName,
                            procmanResources,
                            "PMError"),
                        -1,
                        0);
                } // end if
                else {
                    pmPoll.start();
                } // end if/else
            } // end if
            else {
                // This return code swaps the ready text for the PMUpdatePerfProcUnavail message
                // and still lets the data be applied below.
                if ( cmd.ReturnCode() == 3657436673L ) {
                    readyStatusText =
                        NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUpdatePerfProcUnavail");
                    setStatusText(readyStatusText);
                } // end if

                iConsecutiveTimeouts = 0;

                 if ((cmd.ReturnCode() != 0L) &&
                     cmd.ReturnCode() != 3657436673L) {
                     // This return code is handled like a failed configuration: a dialog, then the
                     // task closes.
                     if (cmd.ReturnCode() == 3657436674L) {
                         ResourceBundle viewResources = ResourceBundle.getBundle(
                                 viewResourcesBundleName,
                                 Locale.getDefault());
                         TWGOptionPane
                                 .showConfirmDialog(
                                         this,
                                         NLSUtilities
                                                 .getNLSString(
                                                         viewResourcesBundleName,
                                                         viewResources,
                                                         "SourceDoesNotSupportTask"),
                                         new StringBuffer()
                                                 .append(
                                                         NLSUtilities
                                                                 .getNLSString(
                                                                         viewResourcesBundleName,
                                                                         viewResources,
                                                                         "DragTaskErrorTitle"))
                                                 .append(" : ")
                                                 .append(
                                                         NLSUtilities
                                                                 .getNLSString(
                                                                         procmanResourcesBundleName,
                                                                         procmanResources,
                                                                         "ProcManTitle"))
                                                 .toString(),
                                         -1,
                                         2);
                         ioPendingCnt = 0; // must reset pending count
                         consoleCancel(); // close task
                         break;
                     } // end if
                 }
                 else {
                     // Reply data is applied on the event thread by Refresh.
                     SwingUtilities.invokeLater(new RefreshHandler(cmd));
                 } // end if/else

                // With a monitorable group, each refresh reply also asks which pids are monitored,
                // so the monitored column follows the new rows.
                if (monitoredTable != null) {
                    // Get the list of PIDs that need to be marked as monitored.
                    byte[] blank_data = new byte[0];
                    ProcMonCommand getMonitoredPIDs =
                        new ProcMonCommand("MONPROC",
                                           "1093223018",
                                           serverID,
                                           ProcMonDialog.SUB_LIST_PIDS,
                                           blank_data);
                    getMonitoredPIDs.SetDestinationAddress(szMonExtensionAddress);

                    startStatusIndicator();
                    setStatusText(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMRefreshing"));

                    SendToClient(getMonitoredPIDs);
                }

                // The next poll is scheduled only now, once this reply has been handled.
                pmPoll.start();
            }

            break;

        case SIGNAL_CMD:
            if (cmd.ReturnCode() != 0L) {
                String failCode;
                // The return code, cast to int, selects one of seven known messages; any other
                // code shows PMUnknownSig.
                switch( (int) cmd.ReturnCode() ) {
                    case -637534207:
                        failCode = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "SIG_INVALID_STATE");
                        break;

                    case -637534206:
                        failCode = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "SIG_UNSUPPORTED_SIG");
                        break;

                    case -637534205:
                        failCode = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "SIG_ACCESS_DENIED");
                        break;

                    case -637534204:
                        failCode = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "SIG_INFRA_FAILED");
                        break;

                    case -637534203:
                        failCode = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "SIG_UNKNOWN_TARGET");
                        break;

                    case -637534202:
                        failCode = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "SIG_INVALID_GROUP");
                        break;

                    case -637534201:
                        failCode = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "SIG_SIGNAL_FAILED");
                        break;

                    default:
                        failCode = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMUnknownSig");
                    break;
                } // end switch

                TWGOptionPane.showConfirmDialog(
                    this,
                    failCode,
                    NLSUtilities.getNLSString(
                        procmanResourcesBundleName,
                        procmanResources,
                        "PMError"),
                    -1,
                    0);
            } // end if
            break;

        default:
            break;
        } // end switch

        // The decrement is clamped at 0, because failure paths reset the count to 0 before they
        // reach this point.
        synchronized (consoleClosingLock) {
            ioPendingCnt = ioPendingCnt > 0 ? ioPendingCnt - 1 : 0;

            if (ioPendingCnt == 0 && consoleClosed) {
                consoleClosingLock.notifyAll();
            }
        }
    } // end CommandComplete

    /******************** BEGIN AWT LISTENERS ********************/
    protected void imageLoadWait(Image image) {
        // If the wait is interrupted, the error is logged and the image is used as loaded so far.
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try {
            tracker.waitForAll();
        }
        catch(InterruptedException e) {
            TWGRas.error(32L, "ProcManTaskFrame.imageLoadWait() - Error, InterruptedException", e);
        }
    } // end imageLoadWait

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    // Selects the row under the pointer on a right click
    public void mouseReleased(MouseEvent e) {
        // Only the right button changes the selection, so the row popup acts on the row that was
        // clicked.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            int iTab = pmGroupPane.getSelectedIndex();
            JScrollPane pane = (JScrollPane)pmGroupPane.getComponentAt(iTab);
            JTable cTable = (JTable)pane.getViewport().getView();

            Point pt = new Point(e.getX(), e.getY());
            int row = cTable.rowAtPoint(pt);

            // A row that is already selected is left as it is.
            if (!cTable.isRowSelected(row)) {
                cTable.clearSelection();
                cTable.addRowSelectionInterval(row, row);
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Up and Down only scroll the selected row into view when it can move; Page Up and Page Down
     * move the selection 10 rows, clamped to the table. Row 5 on Page Up goes to 0, and row 95 of
     * 100 on Page Down goes to 99. Every second page event is skipped through skipIt.
     */
    protected void processKeyEvent(KeyEvent e) {
        JTable selTable = getCurrentTable();

        if (selTable == null) {
            return;
        } // end if

        int row = selTable.getSelectedRow();

        if (row != -1) {
            boolean checkScroll = false; // Flags that we need to insure the
                                         // current selection row is visible

            if (e.getKeyCode() == KeyEvent.VK_UP) {
                if (row != 0) {
                    checkScroll = true;
                } // end if
            }
            else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                int maxRow = selTable.getRowCount();
                if (row < (maxRow - 1)) {
                    checkScroll = true;
                } // end if
            } // end else if
            else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
                if (skipIt) {
                    skipIt = false;
                    return;
                } // end if

                row -= 10;
                if (row < 0) {
                    row = 0;
                } // end if

                selTable.setRowSelectionInterval(row, row);
                checkScroll = true;
                skipIt = true;
            }
            else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                if (skipIt) {
                    skipIt = false;
                    return;
                } // end if

                row += 10;
                if (row >= selTable.getRowCount()) {
                    row = (selTable.getRowCount() - 1);
                } // end if

                selTable.setRowSelectionInterval(row, row);
                checkScroll = true;
                skipIt = true;
            } // end else if

            // If we've changed the selection let's insure the final selection
            // is pushed into view
            if (checkScroll) {
                // Column 0 of the selected row is scrolled into view.
                Rectangle rect = selTable.getCellRect(selTable.getSelectedRow(), 0, true);
                selTable.scrollRectToVisible(rect);
            }
        }
    } // end processKeyEvent

    /**
     * Returns null before ConfigurePanels has created the tab pane, or when no tab is selected.
     */
    public JTable getCurrentTable() {
        JTable table = null;

        if ( pmGroupPane == null ) {
            return null;
        } // end if

        JScrollPane scrollPane = (JScrollPane) pmGroupPane.getSelectedComponent();

        if ( scrollPane == null ) {
            return null;
        } // end if

        table = (JTable) scrollPane.getViewport().getView();

        return table;
    } // end getCurrentTable

    /******************** END AWT LISTENERS ********************/

    public String getPreferenceFilename() {
        return "/dat/com/syrerio/twg/console/ProcManTaskFramePrefs.ser";
    } // end getPreferenceFilename

    /**
     * Table model of one group. Column 0, "SORT_KEY", holds the row key, and field i is in column
     * i+1, with column names equal to the field names. Rows are identified by their key value.
     */
    private class ProcMgrTable extends TWGTableModel {
        public ProcMgrGroup parent;
        private ResourceBundle procmanResources =
            ResourceBundle.getBundle("com.syrerio.twg.procman.ProcManResources", Locale.getDefault());
        public long key;
        /**
         * Model column of the PMFIELD16 field, or -1 when the group has none.
         */
        public int monitored_field;

        ProcMgrTable(ProcMgrGroup groupType) {
            parent = groupType;

            key = parent.key_field;
            monitored_field = -1;

            // The columns are added in the same order as ConfigurePanels' TableColumn indexes.
            addColumn("SORT_KEY", (Vector) null);
            for (int i = 0; i < parent.num_records; i++) {
                String colId = ((ProcMgrField)parent.fields.elementAt(i)).field_name;

                addColumn(colId, (Vector) null);
                if (getColumnName(i + 1).equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFIELD16"))) {
                    monitored_field = i + 1;
                } // end if
            } // end for
        } // end constructor

        /**
         * Adds a row whose key is new, or overwrites the cells of the existing row from column 1
         * onwards. For example, a second record with key 42 updates row 42 cell by cell instead of
         * adding a copy.
         */
        public void AddRow(ProcMgrRow newRow) {
            Object keyVal = null;

            keyVal = getRowId(newRow);

            int existingRow = getRowIndex(keyVal);

            if (existingRow == -1) {
                // The key is inserted into a clone, so the row's own datum keeps only field
                // values.
                Vector keyedRow = (Vector)newRow.datum.clone();
                keyedRow.insertElementAt(keyVal, 0);

                addRow(keyVal, keyedRow);
            } // end if
            else {
                Enumeration e = newRow.datum.elements();
                int i = 1; // column of the first field

                while (e.hasMoreElements()) {
                    setValueAt(e.nextElement(), existingRow, i);
                    i++;
                } // end while
            } // end else
        } // end AddRow

        /**
         * Decodes one row record in the group's field order. Each field starts with a USHORT and a
         * ULONG that are skipped, and its value is then read according to the upper 16 bits of the
         * field's data_type. An unknown type adds nothing, which shifts the later values one
         * column to the left.
         */
        public void AddRow(long rowKey, IntelByteBuffer raw_data, long group, ActionListener actionListener) {
            ProcMgrRow new_row = new ProcMgrRow(parent.fields.size());

            // The row key must be set first so that the row id is available
            // while the row popup menus are built below.
            new_row.setKey(rowKey);

            for (int i = 0; i < parent.num_records; i++) {
                // Skip data size and field type
                raw_data.ReadUSHORT();
                // Skip length field
                raw_data.ReadULONG();

                long raw_type = ((ProcMgrField)parent.fields.elementAt(i)).data_type;
                long data_type = ((raw_type & 0xFFFF0000) >> 16);

                switch ((int)data_type) {
                case FIELD_DOUBLE:
                    Double val = new Double(raw_data.ReadDouble());

                    new_row.datum.addElement(val);

                    break;

                case FIELD_LONG:
                    // FIELD_LONG values are signed and stored as Integer.
                    int iVal = raw_data.ReadLONG();
                    Integer val1 = new Integer(iVal);

                    new_row.datum.addElement(val1);

                    break;

                case FIELD_ULONG:
                    long iVal1 = raw_data.ReadULONG();

                    switch ((int)(raw_type & 0x0F)) {
                    case FORMAT_ENUM: {
                        String val2 = null;
                        // Bits 4 to 15 hold the enum group. For example, raw_type 0x10023 has
                        // format 3, FORMAT_ENUM, and group 2, the service status group.
                        long enumGroupId = (raw_type & 0xFFF0) >> 4;

                        Enumeration cEnum = pmStringEnums.elements();
                        while (cEnum.hasMoreElements()) {
                            ProcMgrStringEnumGroup tg = (ProcMgrStringEnumGroup)cEnum.nextElement();

                            if (tg.iId != enumGroupId) {
                                continue;
                            } // end if

                            val2 = tg.enum_((int)iVal1);

                            // Rebuild the service popup menu of the row for its current state
                            if (tg.iId == SERVICE_GROUP_ENUM) {
                                TWGTable table = (TWGTable)pmTableIndex.FindObject((int)group);
                                Object rowID = getRowId(new_row);
                                boolean isPause = false;
                                boolean isContinue = false;
                                boolean isStop = false;
                                boolean isStart = false;
                                boolean isRestart = false;
                                boolean isShowJobs = false;
                                JMenuItem pauseMenuItem=null,continueMenuItem=null,stopMenuItem=null,startMenuItem=null,restartMenuItem=null,showJobsMenuItem = null;
                                // Group number g maps to pmGroups index g-1, except that 4 maps to
                                // 1 and 5 maps to 2.
                                int groupIndex = (int)group-1;

                                if (group == 4)
                                    groupIndex = 1;
                                else if (group == 5)
                                    groupIndex = 2;

                                ProcMgrGroup selectedGroup = (ProcMgrGroup)pmGroups.elementAt(groupIndex);
                                Enumeration enumeration = selectedGroup.signals.elements();

                                while (enumeration.hasMoreElements()) {
                                    ProcMgrSignal signal = (ProcMgrSignal) enumeration.nextElement();

                                    if (signal.sig_id == 0x00000006) {
                                        pauseMenuItem = new JMenuItem(NLSUtilities.getNLSString(
                                            procmanResourcesBundleName,
                                            procmanResources,
                                            "PMSIGNAL6"));
                                        pauseMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                                                procmanResourcesBundleName, procmanResources, "PMSIGNAL6AccessibleDesc"));
                                        pauseMenuItem.addActionListener(actionListener);
                                        isPause = true;

                                    } // end if
                                    else if (signal.sig_id == 0x00000007) {
                                        continueMenuItem = new JMenuItem(NLSUtilities.getNLSString(
                                            procmanResourcesBundleName,
                                            procmanResources,
                                            "PMSIGNAL7"));
                                        continueMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                                                procmanResourcesBundleName, procmanResources, "PMSIGNAL7AccessibleDesc"));
                                        continueMenuItem.addActionListener(actionListener);
                                        isContinue = true;
                                    } // end else if
                                    else if (signal.sig_id == 0x00000008) {
                                        stopMenuItem = new JMenuItem(NLSUtilities.getNLSString(
                                            procmanResourcesBundleName,
                                            procmanResources,
                                            "PMSIGNAL8"));
                                        stopMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                                                procmanResourcesBundleName, procmanResources, "PMSIGNAL8AccessibleDesc"));
                                        stopMenuItem.addActionListener(actionListener);
                                        isStop = true;
                                    } // end else if
                                    else if (signal.sig_id == 0x00000009) {
                                        startMenuItem = new JMenuItem(NLSUtilities.getNLSString(
                                            procmanResourcesBundleName,
                                            procmanResources,
                                            "PMSIGNAL9"));
                                        startMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                                                procmanResourcesBundleName, procmanResources, "PMSIGNAL9AccessibleDesc"));
                                        startMenuItem.addActionListener(actionListener);
                                        isStart = true;
                                    } // end else if
                                    else if (signal.sig_id == 0x00000017) {
                                        restartMenuItem = new JMenuItem(NLSUtilities.getNLSString(
                                            procmanResourcesBundleName,
                                            procmanResources,
                                            "PMSIGNAL23"));
                                        restartMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                                                procmanResourcesBundleName, procmanResources, "PMSIGNAL23AccessibleDesc"));
                                        restartMenuItem.addActionListener(actionListener);
                                        isRestart = true;
                                    } // end else if
                                    else if (signal.sig_id == 0x0000000A){
                                        showJobsMenuItem = new JMenuItem(NLSUtilities.getNLSString(
                                            procmanResourcesBundleName,
                                            procmanResources,
                                            "PMSIGNAL10"));
                                        showJobsMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                                                procmanResourcesBundleName, procmanResources, "PMSIGNAL10AccessibleDesc"));
                                        showJobsMenuItem.addActionListener(actionListener);
                                        isShowJobs = true;
                                    }
                                } // end while

                                // The row's old items are cleared before the new ones are added.
                                if (isPause || isContinue || isStop || isStart || isShowJobs)
                                    table.removeAllRowPopupItems(rowID);

                                // enable the menu items that apply to the service state
                                switch ((int)iVal1)
                                {
                                    case 1: {
                                        if (isPause)
                                            pauseMenuItem.setEnabled(false);
                                        if (isContinue)
                                            continueMenuItem.setEnabled(false);
                                        if (isStop)
                                            stopMenuItem.setEnabled(false);
                                        if (isStart)
                                            startMenuItem.setEnabled(true);
                                        if (isRestart)
                                            restartMenuItem.setEnabled(false);
                                        if (isShowJobs)
                                            showJobsMenuItem.setEnabled(false);
                                        break;
                                    }
                                    case 2:
                                    case 3:
                                    case 5:
                                    case 6: {
                                        if (isPause)
                                            pauseMenuItem.setEnabled(false);
                                        if (isContinue)
                                            continueMenuItem.setEnabled(false);
                                        if (isStop)
                                            stopMenuItem.setEnabled(false);
                                        if (isStart)
                                            startMenuItem.setEnabled(false);
                                        if (isRestart)
                                            restartMenuItem.setEnabled(false);
                                        if (isShowJobs)
                                            showJobsMenuItem.setEnabled(false);
                                        break;
                                    }
                                    case 4: {
                                        if (isPause)
                                            pauseMenuItem.setEnabled(true);
                                        if (isContinue)
                                            continueMenuItem.setEnabled(false);
                                        if (isStop)
                                            stopMenuItem.setEnabled(true);
                                        if (isStart)
                                            startMenuItem.setEnabled(false);
                                        if (isRestart)
                                            restartMenuItem.setEnabled(true);
                                        if (isShowJobs)
                                            showJobsMenuItem.setEnabled(true);
                                        break;
                                    }
                                    case 7: {
                                        if (isPause)
                                            pauseMenuItem.setEnabled(false);
                                        if (isContinue)
                                            continueMenuItem.setEnabled(true);
                                        if (isStop)
                                            stopMenuItem.setEnabled(true);
                                        if (isStart)
                                            startMenuItem.setEnabled(false);
                                        if (isRestart)
                                            restartMenuItem.setEnabled(true);
                                        if (isShowJobs)
                                            showJobsMenuItem.setEnabled(false);
                                        break;
                                    }
                                    default:
                                        break;
                                }

                                // now add the menu items to the row
                                int separatorIndex = -1;
                                if (isPause)
                                {
                                     table.addPopupItemToRow(pauseMenuItem, rowID);
                                     separatorIndex++;
                                }
                                if (isContinue)
                                {
                                     table.addPopupItemToRow(continueMenuItem, rowID);
                                     separatorIndex++;
                                }
                                if (isStop)
                                {
                                     table.addPopupItemToRow(stopMenuItem, rowID);
                                     separatorIndex++;
                                }
                                if (isStart)
                                {
                                     table.addPopupItemToRow(startMenuItem, rowID);
                                     separatorIndex++;
                                }
                                if (isRestart)
                                {
                                     table.addPopupItemToRow(restartMenuItem, rowID);
                                     separatorIndex++;
                                }
                                if (isShowJobs)
                                {
                                     table.addPopupItemToRow(showJobsMenuItem, rowID);
                                     separatorIndex++;
                                }

                                // and then add the menu separator
                               if (separatorIndex >= 0)
                                     table.addMenuSeparatorToRow(separatorIndex, rowID);

                            }
                            else if (tg.iId == PRIORITY_GROUP_ENUM)
                            {
                                TWGTable table = (TWGTable)pmTableIndex.FindObject((int)group);
                                Object rowID = getRowId(new_row);
                                boolean isPrioritySupport = false;
                                int groupIndex = (int)group-1;

                                if (group == 4)
                                    groupIndex = 1;
                                else if (group == 5)
                                    groupIndex = 2;

                                ProcMgrGroup selectedGroup = (ProcMgrGroup)pmGroups.elementAt(groupIndex);
                                Enumeration enumeration = selectedGroup.signals.elements();

                                while (enumeration.hasMoreElements()) {
                                    ProcMgrSignal signal = (ProcMgrSignal) enumeration.nextElement();

                                    if (signal.sig_id == 0x00000011)
                                         isPrioritySupport = true;
                                } // end while

                                if (isPrioritySupport)
                                {
                                    table.removeAllRowPopupItems(rowID);
                                    // add the Set Priority menu
                                    JMenu priorityMenu = new JMenu(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSetPriority"));
                                    tmparray[0] = priorityMenu.getText();
                                    priorityMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));
                                    ButtonGroup buttonGroup = new ButtonGroup();

                                    int id = 0;

                                    switch ( (int) iVal1 ) {
                                    case 0x00000001:
                                    case 0x00000002:
                                        id = 0x00000011;
                                        break;
                                    case 0x00000003:
                                    case 0x0000000A:
                                        id = 0x00000012;
                                        break;
                                    case 0x00000004:
                                        id = 0x00000013;
                                        break;
                                    case 0x00000005:
                                    case 0x0000000B:
                                        id = 0x00000014;
                                        break;
                                    case 0x00000006:
                                    case 0x00000007:
                                        id = 0x00000015;
                                        break;
                                    case 0x00000008:
                                    case 0x00000009:
                                        id = 0x00000016;
                                        break;
                                    default:
                                    break;
                                    } // end switch
                                    // Items run from PMSIGNAL22 down to PMSIGNAL17, and one
                                    // ButtonGroup keeps only one of them checked.
                                    for (int sigNum = 22; sigNum > 16; sigNum--) {
                                        JCheckBoxMenuItem menuItem;

                                        if (id == sigNum) {
                                            menuItem = new JCheckBoxMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL" + sigNum),
                                                true);
                                        } // end if
                                        else {
                                            menuItem = new JCheckBoxMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL" + sigNum));
                                            menuItem.addActionListener(actionListener);
                                        } // end if/else

                                        menuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                                               procmanResources, "PMSIGNAL" + sigNum + "AccessibleDesc"));
                                        buttonGroup.add(menuItem);
                                        priorityMenu.add(menuItem);
                                    } // end for

                                    table.addPopupItemToRow(priorityMenu, rowID);
                                }
                            }
                            // Only the first group with a matching id is used.
                            break;
                        } // end while

                        // A value that the enum has no text for is stored as its number.
                        if (val2 == null) {
                            Long val3 = new Long(iVal1);
                            new_row.datum.addElement(val3);
                        } // end if
                        else {
                            new_row.datum.addElement(val2);
                        } // end else

                        break;
                    } // end case FORMAT_ENUM

                    case FORMAT_K:
                        // Rounds up to whole kilobytes: 1025 bytes gives 2, 1024 gives 1 and 0
                        // stays 0.
                        iVal1 = (iVal1 + 1023) / 1024;

                        Long val9 = new Long(iVal1);
                        new_row.datum.addElement(val9);

                        break;

                    default:
                        Long val10 = new Long(iVal1);
                        new_row.datum.addElement(val10);

                        break;
                    } // end of switch

                    break;

                // Timestamps are stored as raw seconds; the column renderer turns them into dates.
                case FIELD_TIMESTAMP: {
                    long intDate = raw_data.ReadULONG();
                    Long val11 = new Long(intDate);
                    new_row.datum.addElement(val11);

                    break;
                }

                case FIELD_ASCIIZ: {
                    String val7 = raw_data.ReadCompUnicode();

                    // With os_type 1, an agent string "(unknown)" is replaced by the localized
                    // PMOS0 text in parentheses.
                    if (ProcManTaskFrame.this.pmGeneralInfo.os_type == 1) {
                        if (val7.equals("(unknown)")) {
                            val7 = new StringBuffer().append("(").append(NLSUtilities.getNLSString(ProcManTaskFrame.procmanResourcesBundleName, procmanResources, "PMOS0")).append(")").toString();
                        } // end if
                    } // end if

                    // If the agent is Korean and the console is not,
                    // replace the Won symbols in the string with '\'
                    if (ProcManTaskFrame.this.agentLang != null && ProcManTaskFrame.this.agentLang.equals("ko") && !ProcManTaskFrame.this.consoleLang.equals("ko")) {
                        // Shown to non-Korean consoles with a backslash in place of the Won sign.
                        val7 = val7.replace('\u20a9', '\\');
                    } // end if

                    new_row.datum.addElement(val7);

                    break;
                }
                // Type 6 with format 0 stores a DynamicStatus object, whose toString provides the
                // cell text; format 1 stores a plain string; any other format stores the error
                // text.
                case 6:
                    switch( (int) (raw_type & 0x0F )) {
                    case 0x00:
                        String filterString = null;
                        try {
                            // Assigning filterString inside the argument list makes the string
                            // available to the catch blocks for logging even when the constructor
                            // throws.
                            DynamicStatus status = new DynamicStatus(
                                    this,
                                    getRowId(new_row),
                                    getColId(i+1),
                                    filterString =
                                        raw_data.ReadCompUnicode());
                                new_row.datum.addElement(status);
                        }
                        catch(NoSuchElementException e) {
                            TWGRas.error(32L, new StringBuffer().append("Malformed filter string ").append(filterString).toString());
                            new_row.datum.addElement(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"));
                        } // end catch
                        catch(NullPointerException e2)
                        {
                            TWGRas.error(32L, e2.getMessage());
                            new_row.datum.addElement(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"));
                        } // end catch
                        break; // end case
                    case 0x01:
                        String val8;
                        val8 = raw_data.ReadCompUnicode();
                        new_row.datum.addElement(val8);
                        break; // end case
                    default:
                        new_row.datum.addElement(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMError"));
                        break;
                    } // end switch
                    break;
                default:
                    break;
                } // end switch
            } // end for loop

            AddRow(new_row);
        } // end AddRow

        /**
         * Removes every row whose Long id is not in the array. j advances only past kept rows,
         * because removing a row moves the next one into index j. With rows 1, 2, 3 and keys {1,
         * 3}, row 2 is removed and rows 1 and 3 stay.
         */
        public void verifyKeys(long[] array) {
            Long cRow = null;
            boolean bFound = true;

            // Remove any local rows that no longer exist on the host.
            int j = 0;

            while (j < getRowCount()) {
                bFound = false;
                long iVal = cRow = (Long)getRowId(j);

                for (int i = 0; i < array.length; i++) {
                    if (iVal == array[i]) {
                        bFound = true;
                        break;
                    } // end if
                } // end for

                if (!bFound) {
                    removeRow(cRow);
                } // end if
                else {
                    j++;
                } // end else
            } // end while
        } // end verifyKeys

        /**
         * Same removal loop as the long version, comparing String ids with equals.
         */
        public void verifyKeys(String[] array) {
            String cRow = null;
            boolean bFound = true;

            // Remove any local rows that no longer exist on the host.
            int j = 0;

            while (j < getRowCount()) {
                bFound = false;
                cRow = (String) getRowId(j);
                for (int i = 0; i < array.length; i++) {
                    if (cRow.equals(array[i])) {
                        bFound = true;
                        break;
                    } // end if
                } // end for

                if (!bFound) {
                    removeRow(cRow);
                } // end if
                else {
                    j++;
                } // end else
            } // end while
        } // end verifyKeys

        // Labels the rows as monitored or not monitored from the agent's PID list
        public void markMonitoredItems( long[] pidList ) {
            // Writes the PMBOOL1 text into the monitored column of rows whose Long id is in the
            // list, and the PMBOOL0 text into every other row. Nothing happens when the group has
            // no monitored column.
            int j = 0;

            String yes = NLSUtilities.getNLSString( procmanResourcesBundleName, procmanResources, "PMBOOL1" );
            String no = NLSUtilities.getNLSString( procmanResourcesBundleName, procmanResources, "PMBOOL0" );

            int rowcount = getRowCount();

            if ( monitored_field == -1 ) {
                return;
            } // end if

            for (j=0; j<rowcount; j++) {
                boolean bFound = false;

                for (int i=0; i<pidList.length; i++) {
                    if ( pidList[i] == ((Long)getRowId(j)).longValue() ) {
                        if ( TWGRas.isDebugEnabledH ( 32L ) ) {
                            TWGRas.debugH( 32L, "ProcManTaskFrame$ProcMgrTable.markMonitoredItems(): " +"mark " + pidList[i] );
                        } // end if

                        setValueAt(yes, j, monitored_field);
                        bFound = true;
                    } // end if
                } // end for /* i */

                if (!bFound) {
                    if ( TWGRas.isDebugEnabledH ( 32L ) ) {
                        TWGRas.debugH( 32L, "ProcManTaskFrame$ProcMgrTable.markMonitoredItems(): " +"unmark " + getRowId(j) );
                    } // end if

                    setValueAt(no, j, monitored_field);
                } // end if
            } // end for /* j */

            yes = null;
            no = null;
        } // end markMonitoredItems

        /**
         * Scans the column headers, including SORT_KEY, for the localized PMFIELD2 name and
         * returns that cell as text, or null when the group has no such column.
         */
        public String getNameFromRow(int row) {
            for (int i = 0; i <= parent.num_records; i++) {
                if (getColumnName(i).equals(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMFIELD2"))) {
                    return getValueAt(row, i).toString();
                } // end if
            } // end for

            return null;
        } // end getNameFromRow

        /**
         * A hidden-key group uses the record's key; otherwise the value at key_field among the
         * fields, which excludes the SORT_KEY column. For example, key_field 2 gives the third
         * field's value.
         */
        public Object getRowId(ProcMgrRow row) {
            Object keyVal;

            if (key == HIDDEN_KEY) {
                keyVal = new Long(row.key);
            } // end if
            else {
                keyVal = row.datum.elementAt((int)parent.key_field);
            } // end if/else

            return keyVal;
        }

        public void dispose() {
            parent = null;
            procmanResources = null;
            removeAllRows();
        } // end dispose
    } // end ProcMgrTable

    /**
     * Cell value that reports whether any row of another group's table passes a filter. It counts
     * the accepted rows, shows status text 4 while the count is above 0 and status text 1
     * otherwise, and updates the show-jobs popup of its own row. It starts listening on first
     * toString, and stops once its cell no longer holds it.
     */
    private class DynamicStatus implements TableModelListener, TWGTableModel.AddRemoveListener {
        ProcMgrTable sourceTable = null;
        ProcMgrTable targetTable = null;
        Object rowID;
        Object colID;
        String filterString;
        boolean listening = false;
        int acceptedRows = 0;
        TableModelFilter filter;
        /**
         * Ids of the counted rows as strings, so removals can be matched against them.
         */
        StringList rows = new StringList();

        /**
         * If any argument is null, the object is left unconfigured. An F pair selects the source
         * table; if none is found, the NullPointerException thrown below makes AddRow store the
         * error text instead.
         */
        public DynamicStatus(ProcMgrTable targetTable,
                             Object rowID,
                             Object colID,
                             String filterString)
                             throws NoSuchElementException,
                                    NullPointerException {
            if ( rowID==null || colID==null || targetTable==null
                    || filterString == null ) {
                return;

            } // end if

            this.targetTable = targetTable;
            this.rowID = rowID;
            this.colID = colID;

            StringTokenizer st = new StringTokenizer(filterString, "&");

            while ( st.hasMoreTokens() ) {
                StringTokenizer st2 = new StringTokenizer(st.nextToken(), "=");
                String key = st2.nextToken();
                String value = st2.nextToken();

                if ( key == null || value == null ) {
                    throw new NullPointerException(
                        "DynamicStatus: Invalid key value pair");

                } // end if

                if (key.equals("F"))
                {
                    sourceTable = (ProcMgrTable) ((TWGTable) ProcManTaskFrame.this.
                        pmTableIndex.FindObject(Integer.parseInt(value))).getModel();
                    break;
                } // end if
            } // end while

            filter = new RegExpTableModelFilter(filterString);

            if ( sourceTable == null ) {
                throw new NullPointerException(
                    "DynamicStatus: Cannot locate filter source from filterString "
                    + filterString);

            } // end if

            TWGRas.debug( 32L,
                          new StringBuffer().append(
                              "DynamicStatus for ").append(
                                          rowID.toString()).append(
                                              " created").toString() );

            int targetGroupName;

            try {
                targetGroupName = Integer.parseInt(targetTable.parent.group_name);
            } // end try
            catch(NumberFormatException nfe) {
                targetGroupName = -1;
            } // end catch

            // The show-jobs item starts out disabled until an accepted row is seen.
            TWGTable table = (TWGTable)ProcManTaskFrame.this.pmTableIndex.FindObject(targetGroupName);

            if ((table != null) && (targetGroupName != -1)) {
                ProcMgrGroup selectedGroup = targetTable.parent;
                for (int j=0; j<selectedGroup.signals.size(); j++) {
                    ProcMgrSignal signal = (ProcMgrSignal)selectedGroup.signals.elementAt(j);

                    if (isOS400JobSignal(signal.sig_id)) {

                         SwingUtilities.invokeLater(
                             new AddMenuItemHandler(
                                 table,
                                 rowID,
                                 NLSUtilities.getNLSString(
                                     procmanResourcesBundleName,
                                     procmanResources,
                                     "PMSIGNAL10"),
                                 NLSUtilities.getNLSString(
                                     procmanResourcesBundleName,
                                     procmanResources,
                                     "PMSIGNAL10AccessibleDesc"),
                             false ));
                    } // end if
                } // end for
            } // end if

        } // end constructor

        /**
         * A row is accepted only if every column passes the filter; columns without an expression
         * always pass.
         */
        public boolean acceptRow(Object rowId ) {
            int colcount = sourceTable.getColumnCount();
            for ( int j=0 ; j<colcount; j++) {
                Object colId = sourceTable.getColId( j );
                if ( filter.accepts( sourceTable.getValueAt(rowId, colId),
                                         colId )==false ) {
                    return false;
                } // end if
            } // end for
            return true;
        } // end acceptRow

        /**
         * Type 0 events lower the count for tracked rows. When the count reaches 0, the object
         * rewrites its own cell and queues a disabled show-jobs item.
         */
        public void addRemovePerformed(TWGTableModel.AddRemoveEvent e) {
            if ( targetTable.getValueAt(rowID,colID)!=this ) {
                TWGRas.debug( 32L,
                              new StringBuffer().append(
                                  "DynamicStatus for ").append(
                                      rowID.toString()).append(
                                              " deleted").toString() );
                sourceTable.removeAddRemoveListener( this );
                sourceTable.removeTableModelListener( this );
                listening = false;
                return;
            } // end if

            ArrayList en = (ArrayList)e.getIdsList();
            switch ( e.getType() ) {
            case 0:
                try {
                    for (int i=0;i<en.size(); i++ ) {
                        Object rowId = en.get( i );
                        synchronized ( this ) {
                            if ( rows.ContainsString( rowId.toString()) ) {
                                acceptedRows--;
                                if ( acceptedRows==0 ) {
                                    targetTable.setValueAt( this, rowID, colID );

                                    int targetGroupName;

                                    try {
                                        targetGroupName = Integer.parseInt(targetTable.parent.group_name);
                                    } // end try
                                    catch(NumberFormatException nfe) {
                                        targetGroupName = -1;
                                    } // end catch

                                    TWGTable table = (TWGTable)ProcManTaskFrame.this.pmTableIndex.FindObject(targetGroupName);

                                    if ((table != null) && (targetGroupName != -1)) {
                                        ProcMgrGroup selectedGroup = targetTable.parent;
                                        for (int j=0; j<selectedGroup.signals.size(); j++) {
                                            ProcMgrSignal signal = (ProcMgrSignal)selectedGroup.signals.elementAt(j);

                                            if (isOS400JobSignal(signal.sig_id)) {

                                                 SwingUtilities.invokeLater(new AddMenuItemHandler(
                                                                                table,
                                                                                rowID,
                                                                                NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                    procmanResources,
                                                                                    "PMSIGNAL10"),
                                                                                NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                    procmanResources,
                                                                                    "PMSIGNAL10AccessibleDesc"),
                                                                                   false ));
                                            } // end if
                                        } // end for
                                    } // end if
                                } // end if

                                rows.RemoveString( rowId.toString() );
                            } // end if
                        } // end synchronized
                    } // end for
                } // end try
                catch(IndexOutOfBoundsException ex) {}

                break;
            default:
                break;
            } // end switch
        } // end addRemovePerformed

        /**
         * Only INSERT events are counted, so a row whose values change after insertion is not
         * checked again. The first accepted row rewrites the cell and queues an enabled show-jobs
         * item.
         */
        public void tableChanged(TableModelEvent e) {
            if ( targetTable.getValueAt(rowID,colID)!=this ) {
                TWGRas.debug( 32L,
                              new StringBuffer().append(
                                  "DynamicStatus for ").append(
                                      rowID.toString()).append(
                                              " deleted").toString() );
                sourceTable.removeAddRemoveListener( this );
                sourceTable.removeTableModelListener( this );
                listening = false;
                return;
            } // end if

            // What rows are affected by the change?
            int first_row = e.getFirstRow();
            int last_row = e.getLastRow();

            switch ( e.getType() ) {
            case( TableModelEvent.INSERT ):
                // Several rows may be inserted at once, so check each of them
                for ( int i = first_row; i<=last_row; i++ ) {
                    Object rowId = sourceTable.getRowId( i );
                    if ( acceptRow(rowId) ) {
                        synchronized ( this ) {
                            acceptedRows++;
                            if ( acceptedRows==1 ) {
                                targetTable.setValueAt( this, rowID, colID );
                                int targetGroupName;

                                try {
                                    targetGroupName = Integer.parseInt(targetTable.parent.group_name);
                                } // end try
                                catch(NumberFormatException nfe) {
                                    targetGroupName = -1;
                                } // end catch

                                TWGTable table = (TWGTable)ProcManTaskFrame.this.pmTableIndex.FindObject(targetGroupName);

                                if ((table != null) && (targetGroupName != -1)) {
                                    ProcMgrGroup selectedGroup = targetTable.parent;
                                    for (int j=0; j<selectedGroup.signals.size(); j++) {
                                        ProcMgrSignal signal = (ProcMgrSignal)selectedGroup.signals.elementAt(j);

                                        if (isOS400JobSignal(signal.sig_id)) {
                                            System.out.println("DynamicStatus.tableChanged adding menu item");
                                             SwingUtilities.invokeLater(new AddMenuItemHandler(
                                                                            table,
                                                                            rowID,
                                                                            NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                 procmanResources,
                                                                                 "PMSIGNAL10"),
                                                                            NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                 procmanResources,
                                                                                 "PMSIGNAL10AccessibleDesc"),
                                                                                 true ));
                                        } // end if
                                    } // end for
                                } // end if
                            } // end if
                            
                            rows.InsertString( rowId.toString() );
                        } // end synchronized
                    } // end if
                } // end for
                break;
            default:
                break;
            } // end switch
        } // end tableChanged

        /**
         * The first call counts every existing source row through a synthetic INSERT event
         * covering rows 0 to count-1, then registers for changes, all under the source lock, so no
         * row is missed or counted twice. An empty source gives the range 0 to -1, which counts
         * nothing.
         */
        public String toString() {
            if ( listening==false ) {
                synchronized ( sourceTable.getLOCK() ) {
                    tableChanged( new TableModelEvent( sourceTable,
                                                       0,
                                                       sourceTable.getRowCount()-1,
                                                       TableModelEvent.ALL_COLUMNS,
                                                       TableModelEvent.INSERT ) );
                    sourceTable.addAddRemoveListener( this );
                    sourceTable.addTableModelListener( this );
                } // end synchronized
            } // end if

            listening = true;

            synchronized ( this ) {
                return NLSUtilities.getNLSString( procmanResourcesBundleName,
                                                 procmanResources,
                                                 "PMServiceStatus"+((acceptedRows>0) ? "4" : "1"));

            } // end synchronized
        } // end toString
    } // end DynamicStatus

    /**
     * Maps column names to regular expressions. Key k becomes the localized header PMFIELDk; for
     * example, "F=4&2=^abc" maps the PMFIELD2 header to "^abc". F pairs are skipped, and an
     * expression that fails to compile is logged and left out, so that column passes.
     */
    private class RegExpTableModelFilter implements TableModelFilter {
        Hashtable regExpTable = new Hashtable();

        public RegExpTableModelFilter( String filterString ) {
            StringTokenizer st = new StringTokenizer(filterString,"&");
            while ( st.hasMoreTokens() ) {
                StringTokenizer st2 = new StringTokenizer(st.nextToken(),"=");
                String key = st2.nextToken();
                String value = st2.nextToken();
                if ( key==null || value==null ) {
                    throw new NullPointerException("RegExpTableModelFilter: Invalid key value pair");
                } // end if

                if ( key.equals("F") ) {
                    // Not used by this class so skip
                }
                else {
                    try {
                        regExpTable.put( NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                  procmanResources,
                                                                  "PMFIELD"+key),
                                         new RegExp(value));
                    } // end try
                    catch ( StringStream.Exception ex ) {
                        // Do not put in the expression
                        TWGRas.error( 32L,
                                      "RegExpTableModelFilter: Error in regular expression",
                                      ex );
                    } // end catch
                } // end if /* filter token */
            } // end while
        } // end RegExpTableModelFilter

        /**
         * The hint is the column id, which is the header name, and it selects the expression;
         * columns without one pass. An expression that fails while matching rejects the value.
         */
        public boolean accepts( Object target, Object hint ) {
            try {
                RegExp exp;

                if ( (exp = (RegExp)regExpTable.get( hint )) == null ) {
                    return true;
                } // end if

                return exp.match(target.toString());
            } // end try
            catch ( StringStream.Exception ex ) {
                // This is an invalid reg exp so return false
                TWGRas.error( 32L,
                              "RegExpTableModelFilter: Error in regular expression",
                              ex );
                return false;
            } // end catch
        } // end accepts

    } // end class RegExpTableModelFilter

    /**
     * Adds a sub frame to the collection of open sub frames, so it is disposed with the task.
     *
     * @param subFrame The sub frame to be added
     */
    public void addSubFrame(UFFrame subFrame) {
        // The vector is created on first use; removeSubFrame relies on that having happened.
        if (subFrames == null) {
            subFrames = new Vector();
        }

        synchronized (subFrames) {
            subFrames.addElement(subFrame);
        }
    }

    /**
     * Removes a UFFrame from the collection.
     *
     * @param subFrame The sub frame to be removed
     */
    public void removeSubFrame(UFFrame subFrame) {
        // Frames call this from windowClosing, so subFrames no longer holds frames that are
        // already closed.
        if (subFrame != null) {
            synchronized (subFrames) {
                subFrames.removeElement(subFrame);
            }
        }
    }

    /**
     * Window holding the monitor pane. It hides only when the pane agrees to close.
     */
    private static class MonFrame extends UFFrame {
        private ProcMonDialog monitorPane;
        private ProcManTaskFrame parent;

        public MonFrame(String Caption) {
            super(Caption);
            // A close operation of 0 leaves closing entirely to windowClosing.
            setDefaultCloseOperation(0);
        } // end MonFrame Constructor

        public void setmonitorPane(ProcMonDialog mp) {
            monitorPane = mp;
        } // end setmonitorPane

        public void setparent(ProcManTaskFrame p) {
            parent = p;
        } // end setparent

        public void windowClosing(WindowEvent w) {
            if ( shutDown() == true ) {
                monitorPane.closeMenu();
                setVisible(false);
                super.windowClosing(w);
            } // end if
        } // end windowClosing

        public void windowOpened(WindowEvent w) {
            super.windowOpened(w);
        } // end windowOpened

        public boolean shutDown() {
            return monitorPane.close();
        } // end shutDown
    } // end MonFrame

    /**
     * One table group parsed from the configuration reply. signals, sig_menu and pri_menu are
     * parallel vectors filled by AddSignal.
     */
    private static class ProcMgrGroup {
        public long num_records;
        public long key_field;
        public long monitorable;
        public String group_name;
        public Vector fields; // instance of class ProcMgrField
        public Vector signals; // instance of class ProcMgrSignal
        public Vector sig_menu;
        public Vector pri_menu;
        public ResourceBundle procmanResources =
            ResourceBundle.getBundle("com.syrerio.twg.procman.ProcManResources", Locale.getDefault());

        /**
         * Layout: a skipped ULONG, the record count, key field, monitorable flag, another skipped
         * ULONG, the group name in compact Unicode, and then num_records field definitions.
         */
        ProcMgrGroup(IntelByteBuffer init, ProcMgrStringEnumGroup fieldEnums) {
            init.ReadULONG();
            num_records = init.ReadULONG();
            key_field = init.ReadULONG();
            monitorable = init.ReadULONG();
            init.ReadULONG();
            group_name = init.ReadCompUnicode();
            fields = new Vector();

            for (int i = 0; i < num_records; i++) {
                fields.addElement(new ProcMgrField(init, fieldEnums));
            } // for

            signals = new Vector();
            sig_menu = new Vector();
            pri_menu = new Vector();
        } // end ProcMgrGroup Constructor

        /**
         * Adds table-wide popup items: add-to-monitor for monitorable groups, the service
         * threshold for group "2" and the device threshold for group "3" on WINDOWS_NT. Then come
         * the signals that are not service, priority or job signals, after a separator except in
         * groups "4" and "5".
         */
        void SetMenu(TWGTable mr, ActionListener al, String agentOSType) {
            if (IsMonitorable()) {
                JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAddToMon"));
                mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                                procmanResources, "PMAddToMonAccessibleDesc"));
                mi.addActionListener(al);
                mr.addPopupItemToTable(mi);
            } // end if
            else if (group_name.equals("2") ) { // windows services
                if ( agentOSType.equals("WINDOWS_NT") ) {
                    JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAddServiceThreshold"));
                    mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                                 procmanResources,
                                                                                                 "PMAddServiceThresholdAccessibleDesc"));
                    mi.addActionListener(al);
                    mr.addPopupItemToTable(mi);
                } // end if
            } // end else if
            else if (group_name.equals("3") && agentOSType.equals("WINDOWS_NT")) { // windows devices
                JMenuItem mi = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMAddDeviceThreshold"));
                mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                             procmanResources,
                                                                                             "PMAddDeviceThresholdAccessibleDesc"));
                mi.addActionListener(al);
                mr.addPopupItemToTable(mi);
            } // end else if

            boolean firstTime = true;

            Enumeration e = signals.elements();
            while (e.hasMoreElements()) {
                ProcMgrSignal signal = (ProcMgrSignal)e.nextElement();

                if (isServiceSignal(signal.sig_id) || isPrioritySignal(signal.sig_id) || isOS400JobSignal(signal.sig_id))
                     continue;

                if (firstTime && !(group_name.equals("4") || group_name.equals("5")))
                {
                    mr.addMenuSeparatorToTable(0);
                    firstTime = false;
                } // end if

                JMenuItem menuItem = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL" + signal.sig_id));
                menuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                               procmanResources, "PMSIGNAL" + signal.sig_id +
                                                                                               "AccessibleDesc"));
                menuItem.addActionListener(al);
                mr.addPopupItemToTable(menuItem);
            } // end while
        } // end SetMenu

        /**
         * Empties and drops each vector and clears the strings, so the group no longer refers to
         * its menu items.
         */
        public void dispose() {
            while (!fields.isEmpty()) {
                ProcMgrField field = (ProcMgrField)fields.elementAt(0);
                fields.removeElementAt(0);
                if (field != null) {
                    field.dispose();
                }

                field = null;
            } // end while
            fields = null;

            while (!signals.isEmpty()) {
                ProcMgrSignal sig = (ProcMgrSignal)signals.elementAt(0);
                signals.removeElementAt(0);
                if (sig != null) {
                    sig.sig_name = null;
                } // end if

                sig = null;
            } // end while

            signals = null;

            while (!sig_menu.isEmpty()) {
                sig_menu.removeElementAt(0);
            } // end while

            sig_menu = null;

            while (!pri_menu.isEmpty()) {
                pri_menu.removeElementAt(0);
            } // end while

            pri_menu = null;
            group_name = null;

            procmanResources = null;
        } // end dispose

        /**
         * Creates both a plain and a checkbox item for every signal, keeping the three vectors
         * aligned by index; callers choose one of the two by signal kind.
         */
        void AddSignal(ProcMgrSignal sig, ActionListener ear) {
            signals.addElement(sig);
            JMenuItem menuItem = new JMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL" + sig.sig_id));
            menuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources,
                                                                                                "PMSIGNAL" + sig.sig_id + "AccessibleDesc"));
            menuItem.addActionListener(ear);
            sig_menu.addElement(menuItem);

            JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem(NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                           procmanResources, "PMSIGNAL" + sig.sig_id));
            cbMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(procmanResourcesBundleName,
                                                                                                 procmanResources, "PMSIGNAL" + sig.sig_id +
                                                                                                 "AccessibleDesc"));
            cbMenuItem.addActionListener(ear);
            pri_menu.addElement(cbMenuItem);
        } // end AddSignal

        /**
         * Any positive monitorable value counts as monitorable.
         */
        public boolean IsMonitorable() {
            return (monitorable > 0);
        } // end IsMonitorable

        /**
         * Returns 0 when no field has the given id.
         */
        public long GetDatatype(int fieldId) {
            Enumeration cEnum = fields.elements();
            while (cEnum.hasMoreElements()) {
                ProcMgrField cFld = (ProcMgrField)cEnum.nextElement();
                if (cFld.field_id == fieldId) {
                    return cFld.data_type;
                } // end if
            } // end while
            return 0;
        } // end GetDatatype

        /**
         * Returns null when the group has no signal with this id.
         */
        public String GetSignal(long id) {
            Enumeration cEnum = signals.elements();
            while (cEnum.hasMoreElements()) {
                ProcMgrSignal cSig = (ProcMgrSignal)cEnum.nextElement();
                if (cSig.sig_id == id) {
                    return cSig.sig_name;
                } // end if
            } // end while
            return null;
        } // end GetSignal

        /**
         * Returns the first signal with this name, or SIGNAL_NOT_FOUND.
         */
        public long GetSignal(String name) {
            Enumeration cEnum = signals.elements();
            while (cEnum.hasMoreElements()) {
                ProcMgrSignal cSig = (ProcMgrSignal)cEnum.nextElement();
                if (cSig.sig_name.equals(name)) {
                    return cSig.sig_id;
                } // end if
            } // end while
            return SIGNAL_NOT_FOUND;
        } // end GetSignal

        /**
         * Returns null for an index outside the field list.
         */
        public String GetFieldName(int index) {
            if (index < 0 || index >= fields.size()) {
                return null;
            } // end if

            return ((ProcMgrField)fields.elementAt(index)).field_name;
        } // end GetFieldName
    } // end ProcMgrGroup

    private static class ProcMgrField {
        public String field_name;
        public long field_id;
        public long data_type;

        /**
         * Layout: two skipped ULONGs, the field id, the data type and the agent's name. A
         * localized name from the field enum, looked up with the hidden bit cleared, takes
         * precedence; for example, id 0x8000002 uses PMFIELD2 and starts hidden.
         */
        ProcMgrField(IntelByteBuffer init, ProcMgrStringEnumGroup fieldEnum) {
            long garbage = init.ReadULONG();
            garbage = init.ReadULONG();
            field_id = init.ReadULONG();
            data_type = init.ReadULONG();

            String agentFieldName = init.ReadCompUnicode();

            String enumFieldName = fieldEnum.enum_((int)(field_id & ~0x8000000L));
            if (enumFieldName == null) {
                field_name = agentFieldName;
            }
            else {
                field_name = enumFieldName;
            } // end if/else
        } // end ProcMgrField Constructor

        public void dispose() {
            field_name = null;
        } // end dispose
    } // end ProcMgrField

    private static class ProcMgrSignal {
        public String sig_name;
        public long sig_id;
        public long sig_group;
        public ResourceBundle procmanResources =
            ResourceBundle.getBundle("com.syrerio.twg.procman.ProcManResources",
                                     Locale.getDefault());

        /**
         * The name argument is not used; the name always comes from PMSIGNAL<id>.
         */
        ProcMgrSignal(String name, long group, long id) {
            sig_group = group;
            sig_id = id;
            sig_name = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL" + id);
        } // end ProcMgrSignal Constructor

        /**
         * The agent's name is read only to move past it. It is replaced by the PMSIGNAL<id> text,
         * the same string as the menu item texts, which lets GetSignal(String) match action
         * commands.
         */
        ProcMgrSignal(IntelByteBuffer init) {
            long garbage = init.ReadULONG();
            garbage = init.ReadULONG();
            sig_id = init.ReadULONG();
            sig_group = init.ReadULONG();
            sig_name = init.ReadCompUnicode();
            sig_name = NLSUtilities.getNLSString(procmanResourcesBundleName, procmanResources, "PMSIGNAL" + sig_id);
        } // end ProcMgrSignal Constructor
    } // end ProcMgrSignal

    private static class ProcMgrRow {
        public Vector datum; // instance of either string or numbers
        public long key; // optional key for holding identity

        /**
         * The key stays HIDDEN_KEY until setKey replaces it.
         */
        ProcMgrRow(int size) {
            datum = new Vector(size);
            key = HIDDEN_KEY;
        } // end ProcMgrRow Constructor

        public long getKey() {
            return key;
        } // end getKey

        public void setKey(long kv) {
            key = kv;
        }

        /**
         * Joins the values with commas and appends a marker only while the key is still
         * HIDDEN_KEY.
         */
        public String toString() {
            String rv = new String();
            Enumeration cEnum = datum.elements();
            while (cEnum.hasMoreElements()) {
                rv = rv + cEnum.nextElement().toString();
                if (cEnum.hasMoreElements()) {
                    rv = rv + ",";
                }
            } // end while

            if (key == HIDDEN_KEY)
            {
                rv = rv + "[hk:" + key + "]";
            }
            return rv;
        } // end toString

        public void dispose() {
            datum.removeAllElements();
            datum = null;
        } // end dispose
    } // end ProcMgrRow

    private static class ProcMgrStringEnumGroup {
        public int iId;
        public Vector cEnums; // instance of ProcMgrStringEnum

        ProcMgrStringEnumGroup(int id) {
            iId = id;
            cEnums = new Vector();
        } // end ProcMgrStringEnumGroup Constructor

        /**
         * A linear search that returns the first matching text, or null.
         */
        public String enum_(int val) {
            Enumeration cEnum = cEnums.elements();
            while (cEnum.hasMoreElements()) {
                ProcMgrStringEnum cStr =
                    (ProcMgrStringEnum)cEnum.nextElement();
                if ( cStr.iVal==val ) {
                    return cStr.sVal;
                } // end if
            } // end while
            return null;
        } // end enum_

        public void dispose() {

            ProcMgrStringEnum en = null;

            while (!cEnums.isEmpty()) {
                en = (ProcMgrStringEnum)cEnums.elementAt(0);
                cEnums.removeElementAt(0);
                en.sVal = null; // Null the string inside this enum
                en = null; // Null the local reference to the enum
            }

            cEnums = null;
        } // end dispose

    } // end ProcMgrStringEnumGroup

    private static class ProcMgrStringEnum {
        public int iVal;
        public String sVal;
    } // end ProcMgrStringEnum

    /**
     * Replaces the popup items of a row with a single show-jobs item on the event thread.
     *
     */
    private class AddMenuItemHandler implements Runnable {
        /**
         * The row id that the item is added to.
         */
        Object row;
        String menuItemText;
        String accessibleDesc;
        TWGTable table;
        boolean isEnabled;

        AddMenuItemHandler(TWGTable targetTable,
                           Object rowID,
                           String text,
                           String accessibledesctext,
                           boolean enabled )
        {
            table = targetTable;
            row = rowID;
            menuItemText = text;
            accessibleDesc = accessibledesctext;
            isEnabled = enabled;
        }

        /**
         * Runs on the event thread and replaces all of the row's popup items with one show-jobs
         * item and a separator at position 0.
         */
        public void run() {

            if ( table != null ) {
                table.removeAllRowPopupItems( row );
                JMenuItem showJobsMI = new JMenuItem(menuItemText);
                showJobsMI.getAccessibleContext().setAccessibleDescription(accessibleDesc);
                showJobsMI.addActionListener(ProcManTaskFrame.this);
                showJobsMI.setEnabled(isEnabled);
                table.addPopupItemToRow(showJobsMI,row);
                table.addMenuSeparatorToRow(0,row);
            } // end if
        } // end run
    } // end AddMenuItemHandler

    /**
     * Applies a refresh command result to the tables on the event thread.
     *
     */
    private class RefreshHandler implements Runnable {
        /**
         * The refresh reply that run passes to Refresh.
         */
        Command cmd;

        RefreshHandler(Command cmd) {
            this.cmd = cmd;
        } // end RefreshHandler

        public void run() {
            ProcManTaskFrame.this.Refresh(cmd);
        } // end run
    } // end RefreshHandler
} // end ProcManTaskFrame
