/*
 * Shows an event log fetched from a service node as a table and a details panel in a split pane,
 * with a menu bar and toolbar to act on it. The constructor restores preferences, asks the service
 * synchronously for its maximum log size, creates the table panel and sends an asynchronous fetch.
 * buildView separately builds the menus and split pane, using that table panel. CommandComplete
 * takes the replies: a requested count of at most 500 arrives in one reply, larger counts as a key
 * list fetched in batches of 100, then 200. finishBuildView completes the menus on the event
 * dispatch thread, and cleanup waits on consoleClosingLock for replies still running.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGPrinter;
import com.syrerio.twg.console.TWGTablePrinter;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGFileValidator;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFBooleanPreference;
import com.syrerio.uif.core.UFIntPreference;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Implements CommandCompleteListener so asynchronous fetch replies come back to CommandComplete,
 * and TWGEventDialogListener so the time range dialog and filter dialogs can report to
 * processResult.
 */
public final class TWGEventLogView extends JPanel implements CommandCompleteListener, TWGEventDialogListener {
    /**
     * Starting frame sizes picked by getFrameSize from the plain font's line height: the base pair
     * up to 20 pixels, LARGE above 20 and XLARGE above 30. INIT_HEIGHT and the two larger widths
     * are also reused by setPreferredSizesForFont for the horizontal table and details sizes.
     */
    private static final int INIT_WIDTH = 600;
    private static final int INIT_HEIGHT = 500;
    private static final int INIT_WIDTH_LARGE = 750;
    private static final int INIT_HEIGHT_LARGE = 650;
    private static final int INIT_WIDTH_XLARGE = 800;
    private static final int INIT_HEIGHT_XLARGE = 700;

    /**
     * Name of the preference group that the constructor loads, and that cleanup, the count dialog
     * and processResult save back.
     */
    private static final String prefName = "EventLogBrowser";

    /**
     * Action commands for the menu items and toolbar buttons. EventLogViewListener compares them
     * with ==, so every item must be given these same constants and not equal strings built
     * elsewhere.
     */
    private static final String BUTTON_DELETE = "Delete";
    private static final String LOGCOUNT = "LogCount";
    private static final String REFRESH = "Refresh";
    private static final String MENU_CLOSE = "Close";
    private static final String MENU_EXPORTEVENTSCSV = "ExportEventsCSV";
    private static final String MENU_EXPORTEVENTSXML = "ExportEventsXML";
    private static final String MENU_EXPORTEVENTSHTML = "ExportEventsHTML";
    private static final String MENU_PRINTEVENTS = "PrintEvents";
    private static final String MENU_PRINTEVENTDETAILS = "PrintEventDetails";
    private static final String SELECT_ALL = "SelectAll";
    private static final String DESELECT_ALL = "DeselectAll";
    private static final String UPDATE_HOURS = "UpdateHours";
    private static final String EDIT_FILTER = "EditFilter";
    private static final String H_SPLIT = "HorizontalSplit";
    private static final String V_SPLIT = "VerticalSplit";

    /**
     * Batch sizes for the key-based fetch: the first request covers the first 100 keys and each
     * later one 200. A requested log count at or below maxForOldGetMethod skips keys and fetches
     * everything in one partial-events command.
     */
    private static final int initEventXferSize = 100;
    private static final int eventXferSize = 200;
    private static final int maxForOldGetMethod = 500;

    /**
     * Table and details sizes for each layout, h for horizontal and v for vertical. They are
     * static, so every view shares whatever setPreferredSizesForFont computed last, and updateUI
     * and buildView call it before sizing the panels.
     */
    private static Dimension hTablePrefSize = null;
    private static Dimension hTableMinSize = null;
    private static Dimension hDetailsPrefSize = null;
    private static Dimension hDetailsMinSize = null;
    private static Dimension vTablePrefSize = null;
    private static Dimension vTableMinSize = null;
    private static Dimension vDetailsPrefSize = null;
    private static Dimension vDetailsMinSize = null;

    private static final int MAX_LOG_SIZE = 20000;    // upper limit for the requested event log count
    /**
     * Labels for the three time units, indexed by the stored unit index; index 0, 1 and 2 match
     * the multipliers 1, 24 and 168 used to turn the range into lastNHours.
     */
    private String[] units = null;

    /**
     * State of the batched fetch: eventKeys holds the numKeys keys from the key-list reply, and
     * after each reply keysCounter is the index where the next batch starts. The load is complete
     * once keysCounter is at least numKeys.
     */
    private int keysCounter = 0;
    private int numKeys = 0;
    private long[] eventKeys = null;
    /**
     * Nesting depth of startIndicator calls; the task frame's status indicator runs while it is
     * above zero.
     */
    private int indicator = 0;

    private TWGEventTaskFrame taskFrame = null;
    private ServiceNode conn;
    private long[] moids = null;
    /**
     * Filter key from the caller. Together with moids it decides whether fetch commands carry a
     * TWGEventLogFilter (any nonzero key or any object ids), and a nonzero key is one of the
     * conditions for offering the edit filter item.
     */
    private long filterKey = ((long)-1);
    private TWGEventFilter filter = null;
    /**
     * splitBar1Pos is the divider position MySplitter applies on its first paint; hSplitBarPos and
     * vSplitBarPos remember one position per layout, so switching layouts restores the other
     * layout's last divider.
     */
    private MySplitter splitter = null;
    private float splitBar1Pos = 0;
    private float hSplitBarPos = 0;
    private float vSplitBarPos = 0;
    /**
     * True selects splitter orientation 0 and the h sizes, false orientation 1 and the v sizes;
     * stored as EventmgrHSplitLayout.
     */
    private boolean horizontalSplit = false;
    private JRadioButtonMenuItem hSplitMenuItem = null;
    private JRadioButtonMenuItem vSplitMenuItem = null;
    private TWGEventTablePanel eventtablepanel = null;
    private TWGEventDetailsPanel eventdetailspanel = null;
    private UFPrefGroup taskPreferences = null;
    /**
     * Three parallel vectors of color settings: [0] holds the column id, [1] the Integer index of
     * the category or severity value, [2] its Color. Built by loadColorUserPreferences and written
     * under EventmgrLogColor by cleanup.
     */
    private Vector[] colorUserPreferences = null;
    /**
     * One Change submenu per table column, in column order; finishBuildView moves only the
     * category and severity submenus into the color menu.
     */
    private Vector colorChangeMenus = null;
    /**
     * Events requested per fetch, 100 unless a preference overrides it. maxlogfilesize is the
     * service's limit read in the constructor and stays 0 if that query fails.
     */
    private int maxlogcount = 100;
    private int maxlogfilesize = 0;
    /**
     * The lastN fields hold the time range the next fetch will use, and lastNHours is that range
     * in hours. The currentLastN copies are what getLastNTime and getLastNUnit report; refreshLog
     * is the only method that updates them after construction.
     */
    private int lastNHours = 0;
    private int lastNTime = 0;
    private int currentLastNTime = 0;
    private int lastNUnitType = 0;
    private int currentLastNUnitType = 0;
    private String lastNUnit = null;
    private String currentLastNUnit = null;
    /**
     * Sort column and direction stored for the table panel through the getters and setters;
     * nothing in this class reads them itself.
     */
    private String sortcol = null;
    private boolean ascending = false;
    private JMenuItem deleteMenuItem = null;
    private UFToolBarButton deleteButton = null;
    private UFToolBarButton refreshButton = null;
    private JMenuItem selectAllMenuItem = null;
    private JMenuItem closemenuitem = null;
    private JMenuItem refreshmenuitem = null;
    private JMenuItem deselectAllMenuItem = null;
    private JMenuItem hoursMenuItem = null;
    private JMenuItem logcountmenuitem = null;
    private JMenuItem hContents = null;
    private JMenuItem editFilterMenuItem = null;
    private JMenuItem helpIndexMenuItem = null;
    private JMenuItem eventscsvmenuitem = null;
    private JMenuItem eventsxmlmenuitem = null;
    private JMenuItem eventshtmlmenuitem = null;
    private JMenuItem printeventmenuitem = null;
    private JMenuItem printeventdetailsmenuitem = null;

    /**
     * One listener shared by all menu items and toolbar buttons; cleanup detaches it from each.
     */
    private EventLogViewListener listener = null;
    /**
     * Filter GUIs opened from the edit filter action; verifyOnClose asks each to close and cleanup
     * drops the list.
     */
    private Vector eventfilterdialogs = new Vector();
    /**
     * Refers to this view so the inner listener classes can call its methods and register it as a
     * dialog listener; cleanup clears it.
     */
    private TWGEventLogView eventLogView = null;

    private JMenu colorMenu = null;
    private JMenu filemenu = null;
    private JMenu editMenu = null;
    private JMenu viewmenu = null;
    private JMenu optionsMenu = null;
    private JMenu helpMenu = null;
    private JPanel barpanel = null;
    private JPanel toolbarPanel = null;
    private JMenuBar menubar = null;
    private UFToolbar toolbar = null;
    /**
     * firsttime makes the first createTablePanel call show the frame rather than disable the
     * controls. panelBuilt becomes true when a load finishes or its send fails, and verifyOnClose
     * refuses to close before that. oldGetMethod records which fetch style the current load uses.
     */
    private boolean firsttime = true;
    private boolean panelBuilt = false;
    private boolean oldGetMethod = false;
    /**
     * Listener for the color value items that updateColorMenus creates; those items are also kept
     * in updateColorMenuItems so cleanup can detach it.
     */
    private UpdateColorListener updateColorListener = new UpdateColorListener();
    private Vector updateColorMenuItems = new Vector();
    /**
     * Set by buildView under buildViewLock and waited on by finishBuildView when called off the
     * dispatch thread, so menu completion never starts before buildView has built the menus.
     */
    private Object buildViewLock = new Object();
    private boolean buildViewDone = false;
    private JMenu exportMenu = null;
    private JMenu printMenu = null;
    private TWGEventManageProperties eventFilterProps = null;

    // Keep track of IO so we don't destroy events cmd while waiting for IO to complete.
    private Object consoleClosingLock = new Object();
    /**
     * Count of CommandComplete calls in progress and the flag cleanup raises; both are read and
     * written only under consoleClosingLock. Once consoleClosed is set, new replies are dropped
     * and the last running one wakes cleanup.
     */
    private int ioPendingCnt = 0;
    private boolean consoleClosed = false;

    /**
     * Shared bundle for accessible description templates; the instance bundle is loaded for the
     * default locale in the constructor.
     */
    private static String generalResourcesBundleName =
                                               "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources =  null;

    /**
     * Reads preferences, queries the service and starts the first fetch. It blocks on the
     * synchronous max-size command and ends with createTablePanel, which also shows the frame. A
     * missing preference group is replaced by an empty one named prefName, so later code has a
     * group to write into.
     */
    public TWGEventLogView(TWGEventTaskFrame taskframe, ServiceNode inconn,
            LongValueSet inmoids, long filterkey) {
        // JPanel's constructor calls updateUI here, before any field of this class has been
        // assigned.
        super();

        this.taskFrame = taskframe;
        this.conn = inconn;
        this.filterKey = filterkey;
        this.eventLogView = this;

        listener = new EventLogViewListener();

        // buildView and finishBuildView read the accessible description templates from this
        // bundle.
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName,
                                                    Locale.getDefault());

        // copy the managed object ids
        if (inmoids != null) {
            // Copies the ids into a plain array; a null set leaves moids null, which with a zero
            // filter key means an unfiltered fetch.
            moids = new long[inmoids.Length()];
            for (int i = 0; i < inmoids.Length(); i++) {
                moids[i] = inmoids.GetValue(i);
            }
        }

        // Load user preferences
        taskPreferences = TWGMainGUI.getMainConsole().
            loadUserPreferences(prefName);
        if (taskPreferences == null) {
            taskPreferences = new UFPrefGroup(prefName);
        }

        // Range length in the stored unit, 24 when no preference exists; the unit index is read
        // next.
        UFIntPreference intpref = (UFIntPreference)taskPreferences.getPreference("EventmgrEventLogHours");
        if (intpref != null)
            lastNTime = intpref.getPref();
        else
            lastNTime = 24;// default

        currentLastNTime = lastNTime;    // needed for full screen refresh

        units = new String[3];
        units[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTimeHours");
        units[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTimeDays");
        units[2] = TWGEventGUIServiceNode.getFromBundle("EventmgrLastXTimeWeeks");

        intpref = (UFIntPreference)taskPreferences.getPreference("EventmgrEventLogHoursUnits");
        int unitindex = 0;
        if (intpref != null)
            unitindex = intpref.getPref();
        // The stored unit index is used directly as the array index, so it has to be 0, 1 or 2; 0
        // is used when no preference exists.
        lastNUnit = units[unitindex];
        currentLastNUnit = lastNUnit;    // needed for full screen refresh

        // Converts the range to hours for the fetch: for example 3 with unit 1 gives 72 hours, and
        // 2 with unit 2 gives 336.
        if (unitindex == 2)
            lastNHours = lastNTime * 168;
        else if (unitindex == 1)
            lastNHours = lastNTime * 24;
        else
            lastNHours = lastNTime;

        lastNUnitType = unitindex;
        currentLastNUnitType = lastNUnitType;    // needed for full screen refresh

        // Requested event count; stays at the default 100 without a preference.
        intpref = (UFIntPreference)taskPreferences.getPreference("EventmgrEventLogCount");
        if (intpref != null)
            maxlogcount = intpref.getPref();

        // Layout preference; horizontal is used when none is stored.
        UFBooleanPreference boolpref = (UFBooleanPreference)taskPreferences.
            getPreference("EventmgrHSplitLayout");
        if (boolpref != null)
            horizontalSplit = boolpref.getPref();
        else
            horizontalSplit = true; // Horizontal layout is the default.

        // H_SPLIT position.
        UFPreference pref = taskPreferences.getPreference("EventmgrHSplitTWG");
        // A Float saved under the TWG key wins; an older Double under the Split1 key is converted
        // to float, and 0.8 is used when neither exists.
        if (pref != null) {
            hSplitBarPos = ((Float)pref.getPref("")).floatValue();
        } else {
            pref = taskPreferences.getPreference("EventmgrSplit1");
            if (pref != null) {
                hSplitBarPos = (float)(((Double)pref.getPref("")).
                    doubleValue());
            } else {
                hSplitBarPos = (float)0.8;
            }
        }

        // V_SPLIT position.
        pref = taskPreferences.getPreference("EventmgrVSplitTWG");
        // Same lookup for the vertical layout, with its own fallback key and the same 0.8 default.
        if (pref != null) {
            vSplitBarPos = ((Float)pref.getPref("")).floatValue();
        } else {
            pref = taskPreferences.getPreference("EventmgrVSplit1");
            if (pref != null) {
                vSplitBarPos = (float)(((Double)pref.getPref("")).
                    doubleValue());
            } else {
                vSplitBarPos = (float)0.8;
            }
        }

        // Select the splitBarPos for the current layout.
        if (horizontalSplit)
            splitBar1Pos = hSplitBarPos;
        else
            splitBar1Pos = vSplitBarPos;

        //Get maximum size for log file
        TWGGetLogMaxCountCommand cmd = new TWGGetLogMaxCountCommand(1);
        // Synchronous query: SendCommand returns after the reply, so ReturnCode and getCount can
        // be read at once. On a nonzero code or an exception maxlogfilesize keeps 0.
        cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
        // This indicator start is balanced by the stopIndicator after the try block, on success
        // and on each caught exception alike, before createTablePanel starts its own.
        startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGetMaxLogSize"));
        try {
            conn.SendCommand(cmd);
            if (cmd.ReturnCode() == 0) {
                maxlogfilesize = cmd.getCount();
            } else {
                TWGRas.debug(128L, "TWGEventLogView: cmd_code = "
                        + Long.toHexString(cmd.CommandCode()) + ", rc = "
                        + Long.toHexString(cmd.ReturnCode()));
            }
            cmd.setCommandCompleteListener(null);
            cmd = null;
        } catch (ServiceNodeException e) {
            TWGRas.debug(128L, "TWGEventLogView: exception!", e);
        } catch (InterruptedException e) {
            TWGRas.debug(128L, "TWGEventLogView: exception!", e);
        }
        stopIndicator();
        // Creates the table panel and sends the first asynchronous fetch; buildView relies on
        // eventtablepanel existing by the time it runs.
        createTablePanel();
    }
    /**
     * The null check lets the call made from JPanel's constructor only compute sizes. Later calls,
     * such as on a look and feel change, recompute the static sizes and resize both panels for the
     * current layout before the delegate update.
     */
    public void updateUI() {
        setPreferredSizesForFont();
        if (eventtablepanel != null && eventdetailspanel != null) {
            if (horizontalSplit) {
                eventtablepanel.setSize(hTablePrefSize, hTableMinSize);
                eventdetailspanel.setSize(hDetailsPrefSize, hDetailsMinSize);
            } else {
                eventtablepanel.setSize(vTablePrefSize, vTableMinSize);
                eventdetailspanel.setSize(vDetailsPrefSize,  vDetailsMinSize);
            }
        }
        super.updateUI();
    }
    /**
     * Chooses a starting frame size from the plain font's line height, measured on a throwaway
     * label: above 30 pixels 800 by 700, above 20 pixels 750 by 650, otherwise 600 by 500. For
     * example a 24 pixel line gives 750 by 650.
     */
    public Dimension getFrameSize()  {
        Dimension dim =  new Dimension(INIT_WIDTH, INIT_HEIGHT);
        FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
        dim = new Dimension(INIT_WIDTH, INIT_HEIGHT);
        if (fm.getHeight() > 30) {
            dim = new Dimension(INIT_WIDTH_XLARGE, INIT_HEIGHT_XLARGE);
        } else if (fm.getHeight() > 20) {
            dim = new Dimension(INIT_WIDTH_LARGE, INIT_HEIGHT_LARGE);
        }
        return dim;
    }

    /**
     * Builds the menu bar, toolbar and split pane on this panel, using the eventtablepanel made in
     * the constructor. It ends by setting buildViewDone under buildViewLock and waking any thread
     * waiting in finishBuildView. The export, print and color submenus are left empty here and
     * filled by finishBuildView after data arrives.
     */
    public void buildView() {

        setLayout(new BorderLayout());

        // One-slot argument array reused for each MessageFormat call; the menu's own text fills
        // the template's first placeholder.
        String[] tmparray = new String[1];
        String accessibleDescTemplate =
        NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                                 "MenuAccessibleDesc");
        menubar = new JMenuBar();

        // file menu

        filemenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuFile")));
        tmparray[0] = filemenu.getText();
        filemenu.getAccessibleContext().setAccessibleDescription(
                      MessageFormat.format(accessibleDescTemplate, tmparray));

        // export menu
        exportMenu = (JMenu)filemenu.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrExport")));
        tmparray[0] = exportMenu.getText();
        exportMenu.getAccessibleContext().setAccessibleDescription(
                   MessageFormat.format(accessibleDescTemplate, tmparray));
        // The export menu stays disabled until enableExport turns it on.
        exportMenu.setEnabled(false);

        // print menu
        printMenu = (JMenu)filemenu.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrLogButtonPrint")));
        tmparray[0] = printMenu.getText();
        printMenu.getAccessibleContext().setAccessibleDescription(
                  MessageFormat.format(accessibleDescTemplate, tmparray));
        printMenu.setEnabled(true);

        // close menu item
        closemenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrClose"));
        closemenuitem.getAccessibleContext().setAccessibleDescription(
                      NLSUtilities.getNLSString(generalResourcesBundleName,
                                                generalResources,
                                                "CloseMenuItemAccessibleDesc"));
        closemenuitem.setActionCommand(MENU_CLOSE);
        closemenuitem.addActionListener(listener);
        filemenu.add(closemenuitem);

        // edit menu

        editMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuEdit")));
        tmparray[0] = editMenu.getText();
        editMenu.getAccessibleContext().setAccessibleDescription(
                      MessageFormat.format(accessibleDescTemplate, tmparray));

        // delete menu item
        deleteMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
        deleteMenuItem.getAccessibleContext().setAccessibleDescription(
                       TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc"));
        // Delete, select all and deselect all start disabled; they are switched later by the
        // enable methods, finishBuildView and refreshLog.
        deleteMenuItem.setEnabled(false);
        deleteMenuItem.setActionCommand(BUTTON_DELETE);
        deleteMenuItem.addActionListener(listener);
        editMenu.add(deleteMenuItem);
        editMenu.addSeparator();

        // select all menu item
        selectAllMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSelectAll"));
        selectAllMenuItem.getAccessibleContext().setAccessibleDescription(
                          TWGEventGUIServiceNode.getFromBundle("EventmgrSelectAllAccessibleDesc"));
        selectAllMenuItem.setEnabled(false);
        selectAllMenuItem.setActionCommand(SELECT_ALL);
        selectAllMenuItem.addActionListener(listener);
        editMenu.add(selectAllMenuItem);

         // deselect all menu item
        deselectAllMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrDeselectAll"));
        deselectAllMenuItem.getAccessibleContext().setAccessibleDescription(
                            TWGEventGUIServiceNode.getFromBundle("EventmgrDeselectAllAccessibleDesc"));
        deselectAllMenuItem.setEnabled(false);
        deselectAllMenuItem.setActionCommand(DESELECT_ALL);
        deselectAllMenuItem.addActionListener(listener);
        editMenu.add(deselectAllMenuItem);

        // view menu

        viewmenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuView")));
        tmparray[0] = viewmenu.getText();
        viewmenu.getAccessibleContext().setAccessibleDescription(
                 MessageFormat.format(accessibleDescTemplate, tmparray));

        // refresh menu item
        refreshmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrRefresh"));
        refreshmenuitem.getAccessibleContext().setAccessibleDescription(
                        TWGEventGUIServiceNode.getFromBundle("EventmgrRefreshAccessibleDesc"));
        refreshmenuitem.setActionCommand(REFRESH);
        refreshmenuitem.addActionListener(listener);
        viewmenu.add(refreshmenuitem);
        viewmenu.add(new JSeparator());

        // The two layout items form a radio group with the current layout preselected; picking one
        // runs the H_SPLIT or V_SPLIT branch of the listener.
        ButtonGroup splitgroup = new ButtonGroup();

        // horizontal/vertical split menu items
        hSplitMenuItem = new JRadioButtonMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrVertical"));
        hSplitMenuItem.getAccessibleContext().setAccessibleDescription(
                       TWGEventGUIServiceNode.getFromBundle("EventmgrVerticalAccessibleDesc"));
        hSplitMenuItem.setActionCommand(H_SPLIT);
        hSplitMenuItem.addActionListener(listener);
        hSplitMenuItem.setSelected(horizontalSplit);
        viewmenu.add(hSplitMenuItem);
        splitgroup.add(hSplitMenuItem);

        vSplitMenuItem = new JRadioButtonMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHorizontal"));
        vSplitMenuItem.getAccessibleContext().setAccessibleDescription(
                       TWGEventGUIServiceNode.getFromBundle("EventmgrHorizontalAccessibleDesc"));
        vSplitMenuItem.setActionCommand(V_SPLIT);
        vSplitMenuItem.addActionListener(listener);
        vSplitMenuItem.setSelected(!horizontalSplit);
        viewmenu.add(vSplitMenuItem);
        splitgroup.add(vSplitMenuItem);

        // options menu

        optionsMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuOptions")));
        tmparray[0] = optionsMenu.getText();
        optionsMenu.getAccessibleContext().setAccessibleDescription(
                    MessageFormat.format(accessibleDescTemplate, tmparray));

        // edit filter menu item
        // menu item will only be available if the event plan configuration task is installed
        if (filterKey != ((long)0) &&
            TWGConTask.getTask("Tivoli|Eventmgr|TWGEventPlanCfg") != null) {
            // Created only when the condition above holds, so editFilterMenuItem stays null
            // otherwise and cleanup checks for that.
            editFilterMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEditFilter"));
            editFilterMenuItem.setActionCommand(EDIT_FILTER);
            editFilterMenuItem.addActionListener(listener);
            optionsMenu.add(editFilterMenuItem);
        }

        // set log hours menu item
        hoursMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSetLogHours"));
        hoursMenuItem.getAccessibleContext().setAccessibleDescription(
                      TWGEventGUIServiceNode.getFromBundle("EventmgrSetLogHoursAccessibleDesc"));
        hoursMenuItem.setActionCommand(UPDATE_HOURS);
        hoursMenuItem.addActionListener(listener);
        optionsMenu.add(hoursMenuItem);

        // set log count menu item
        logcountmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEventLogCount"));
        logcountmenuitem.getAccessibleContext().setAccessibleDescription(
                         TWGEventGUIServiceNode.getFromBundle("EventmgrEventLogCountAccessibleDesc"));
        logcountmenuitem.setActionCommand(LOGCOUNT);
        logcountmenuitem.addActionListener(listener);
        optionsMenu.add(logcountmenuitem);

        // log color menu items
        colorMenu = (JMenu)optionsMenu.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrColor")));
        // The color menu is left empty; finishBuildView adds the category and severity submenus
        // once the table columns are known.
        tmparray[0] = colorMenu.getText();
        colorMenu.getAccessibleContext().setAccessibleDescription(
                     MessageFormat.format(accessibleDescTemplate, tmparray));

        // help menu

        helpMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp")));
        tmparray[0] = helpMenu.getText();
        helpMenu.getAccessibleContext().setAccessibleDescription(
                 MessageFormat.format(accessibleDescTemplate, tmparray));

        // help contents menu item
        hContents = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventLogTaskTitle"));
        tmparray[0] = hContents.getText();
        hContents.getAccessibleContext().setAccessibleDescription(
                  MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                                             "HelpContentMenuAccessibleDesc"),tmparray));
        helpMenu.add(hContents);
        // Help topics are registered on both help items and on this panel; cleanup removes the
        // ones registered on the items.
        taskFrame.getHelpContext().addHelp(hContents, "TWGEventmgrEventLog");

        // help index menu item
        helpIndexMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
        helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(
                          NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                                "HelpIndexAccessibleDesc"));
        helpMenu.add(helpIndexMenuItem);
        taskFrame.getHelpContext().addHelp(helpIndexMenuItem, "Director.index");

        // components use to retrieve help info
        taskFrame.getHelpContext().addHelp(this, "TWGEventmgrEventLog");

        // toolbar
        toolbar = new UFToolbar();
        // Fixed toolbar holding the refresh and delete buttons, both routed through the shared
        // listener by action command.
        toolbar.setFloatable(false);

        // toolbar refresh button
        refreshButton = new UFToolBarButton(TWGImages.getRefreshToolbar24Icon());
        toolbar.add(refreshButton);
        refreshButton.addActionListener(listener);
        refreshButton.setActionCommand(REFRESH);
        refreshButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrLogTipButtonRefresh"));
        refreshButton.getAccessibleContext().setAccessibleDescription(
                      TWGEventGUIServiceNode.getFromBundle("EventmgrLogTipButtonRefreshAccessibleDesc"));

        refreshButton.setMargin(new Insets(2, 2, 2, 2));
        refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());


        // toolbar delete button
        deleteButton = (UFToolBarButton)toolbar.add(new UFToolBarButton( TWGImages.getDeleteToolbar24Icon()));
        // Starts disabled like its menu item; enableDelete switches both together.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(listener);
        deleteButton.setActionCommand(BUTTON_DELETE);
        deleteButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrLogTipButtonDelete"));
        deleteButton.getAccessibleContext().setAccessibleDescription(
                     TWGEventGUIServiceNode.getFromBundle("EventmgrLogTipButtonDeleteAccessibleDesc"));
        deleteButton.setMargin(new Insets(2, 2, 2, 2));
        deleteButton.setRolloverIcon(TWGImages.getDeleteToolbarRollover24Icon());

        toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        toolbarPanel.setAlignmentX(0);
        toolbarPanel.setAlignmentY(0);
        toolbarPanel.add(toolbar);

        // don't enable toolbar tray, menus, etc until built
        enableUIs(false);

        barpanel = new JPanel(new BorderLayout());

        barpanel.add(menubar, BorderLayout.NORTH);
        barpanel.add(toolbarPanel, BorderLayout.SOUTH);

        // A new details panel; clearDetails and refreshLog replace it in the same way.
        eventdetailspanel = new TWGEventDetailsPanel(this);

        // Created after setPreferredSizesForFont so the static sizes exist. The table goes to West
        // and the details to East, with orientation 0 for the horizontal layout and 1 for the
        // vertical one.
        splitter = new MySplitter();
        setPreferredSizesForFont();
        if (horizontalSplit) {
            eventtablepanel.setSize(hTablePrefSize, hTableMinSize);
            eventdetailspanel.setSize(hDetailsPrefSize,hDetailsMinSize);
            splitter.setOrientation(0);
            splitter.setSplitBarPosition(hSplitBarPos);
        } else {
            eventtablepanel.setSize(vTablePrefSize, vTableMinSize);
            eventdetailspanel.setSize(vDetailsPrefSize,  vDetailsMinSize);
            splitter.setOrientation(1);
            splitter.setSplitBarPosition(vSplitBarPos);
        }
        splitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
        splitter.add(eventtablepanel, "West");
        splitter.add(eventdetailspanel, "East");

        add(barpanel, BorderLayout.NORTH);
        add(splitter, BorderLayout.CENTER);
        validate();
        // The flag is set and notifyAll called under the lock, so a thread already waiting in
        // finishBuildView wakes, and one arriving later sees buildViewDone and does not wait.
        synchronized (buildViewLock) {
            buildViewDone = true;
            buildViewLock.notifyAll();
        }
    }

    /**
     * Posted to the event dispatch thread by finishBuildView when a reply is handled on another
     * thread. It runs the steps a completion on the dispatch thread runs inline: complete the
     * menus, enable the controls, mark the panel built, clear busy and stop the indicator.
     */
    private class BuildViewFinisher implements Runnable {
        private TWGEventLogView elv;
        BuildViewFinisher(TWGEventLogView elv) {
            this.elv = elv;
        }
        public void run() {
            elv.finishBuildView();
            elv.enableUIs(true);
            elv.panelBuilt = true;
            elv.taskFrame.setBusy(false);
            elv.stopIndicator();
        }
    }
    /**
     * Returns true only when run on the event dispatch thread, telling the caller to enable the
     * controls itself. From any other thread it waits for buildView, posts a BuildViewFinisher and
     * returns false, so the caller skips those steps and they run on the dispatch thread. The
     * empty-menu checks mean calls after each refresh leave the existing color, export and print
     * items in place.
     */
    private boolean finishBuildView() {
        if (!SwingUtilities.isEventDispatchThread()) {
            synchronized (buildViewLock) {
                if (!buildViewDone) {
                    try {
                        buildViewLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            SwingUtilities.invokeLater(new BuildViewFinisher(this));
            return false;
        }

        // Runs on the event dispatch thread once the table has been filled:
        // builds the color, export and print menus if they are still empty.
        String[] tmparray = new String[2];
        String accessibleDescTemplate =
        NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                                         "MenuAccessibleDesc");
        // Loads saved column settings into the current table before the menus are finished; this
        // is how a refresh picks up the settings the REFRESH action saved.
        if (eventtablepanel != null && taskPreferences != null)
            eventtablepanel.loadTablePrefs(taskPreferences);

        // colorChangeMenus is set by loadColorUserPreferences; until then the color menu stays
        // empty. Submenus are picked by column position, so colorChangeMenus must be in the same
        // order as getColIds and getCols.
        if (colorMenu.getMenuComponentCount() == 0 && colorChangeMenus != null) {
            String[] cols = eventtablepanel.getCols();
            String[] colids = eventtablepanel.getColIds();
            for (int i = 0; i < cols.length; i++) {
                if (colids[i].equals(TWGEventTablePanel.getCategoryColid()) ||
                    colids[i].equals(TWGEventTablePanel.getSeverityColid())) {
                    JMenu submenu = (JMenu)colorChangeMenus.elementAt(i);
                    submenu.setText(cols[i]);
                    tmparray[0] = submenu.getText();
                    // The submenu's own description gets a blank second argument; each value item
                    // below uses a different template filled with the submenu text and the item
                    // text.
                    tmparray[1] = "";
                    submenu.getAccessibleContext().setAccessibleDescription(
                             MessageFormat.format(accessibleDescTemplate, tmparray));
                    for (int j = 0; j < submenu.getMenuComponentCount(); j++) {
                        JMenuItem mi = (JMenuItem)submenu.getMenuComponent(j);
                        if (mi instanceof JMenuItem) {
                            tmparray[0] = submenu.getText();
                            tmparray[1] = mi.getText();
                        mi.getAccessibleContext().setAccessibleDescription(
                                 MessageFormat.format(TWGEventGUIServiceNode.getFromBundle("EventmgrLogColorMenuItemAccessibleDesc"), tmparray));
                        }
                    }
                    colorMenu.add(submenu);
                }
            }
            colorMenu.revalidate();
            colorMenu.repaint();
        }
        // Export and print items are created only once; later calls find these menus non-empty and
        // skip this block.
        if (exportMenu.getMenuComponentCount() == 0) {
            // export csv menu item
            eventscsvmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("miTEXT"));
            eventscsvmenuitem.getAccessibleContext().setAccessibleDescription(
                              TWGEventGUIServiceNode.getFromBundle("miTEXTAccessibleDesc"));
            eventscsvmenuitem.setActionCommand(MENU_EXPORTEVENTSCSV);
            eventscsvmenuitem.addActionListener(listener);
            exportMenu.add(eventscsvmenuitem);

            // export xml menu item
            eventsxmlmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDoc"));
            eventsxmlmenuitem.getAccessibleContext().setAccessibleDescription(
                              TWGEventGUIServiceNode.getFromBundle("EventmgrXMLDocAccessibleDesc"));
            eventsxmlmenuitem.setActionCommand(MENU_EXPORTEVENTSXML);
            eventsxmlmenuitem.addActionListener(listener);
            exportMenu.add(eventsxmlmenuitem);

            // export html menu item
            eventshtmlmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDoc"));
            eventshtmlmenuitem.getAccessibleContext().setAccessibleDescription(
                               TWGEventGUIServiceNode.getFromBundle("EventmgrHTMLDocAccessibleDesc"));
            eventshtmlmenuitem.setActionCommand(MENU_EXPORTEVENTSHTML);
            eventshtmlmenuitem.addActionListener(listener);
            exportMenu.add(eventshtmlmenuitem);
        }
        if (printMenu.getMenuComponentCount() == 0) {
            // print event menu item
            printeventmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEvents"));
            printeventmenuitem.getAccessibleContext().setAccessibleDescription(
                               TWGEventGUIServiceNode.getFromBundle("EventmgrEventsAccessibleDesc"));
            printeventmenuitem.setActionCommand(MENU_PRINTEVENTS);
            printeventmenuitem.addActionListener(listener);
            printMenu.add(printeventmenuitem);

            // print event details menu item
            printeventdetailsmenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetails"));
            printeventdetailsmenuitem.getAccessibleContext().setAccessibleDescription(
                                      TWGEventGUIServiceNode.getFromBundle("EventmgrEventDetailsAccessibleDesc"));
            printeventdetailsmenuitem.setActionCommand(MENU_PRINTEVENTDETAILS);
            printeventdetailsmenuitem.addActionListener(listener);
            printMenu.add(printeventdetailsmenuitem);

            // Printing the whole table is available at once, while printing details waits for
            // enablePrint.
            printeventmenuitem.setEnabled(true);
            printeventdetailsmenuitem.setEnabled(false);
        }

        // Enables select all when the table has rows; nothing here disables it.
        if (!eventtablepanel.emptyTable())
            selectAllMenuItem.setEnabled(true);

        // Set focus to "Refresh" toolbar button
        taskFrame.setInitialFocusedComponent(refreshButton);

        validate();
        return true;
    }

    /**
     * Replaces eventtablepanel with a new one and starts an asynchronous fetch whose reply goes to
     * CommandComplete. The command depends on maxlogcount and on whether a filter applies: for
     * example a count of 300 sends one partial-events request for up to 300 events from the last
     * lastNHours hours, while 2000 asks for the key list first. The first call shows the frame;
     * later calls disable the controls while loading.
     */
    private void createTablePanel() {
        eventtablepanel = new TWGEventTablePanel(this);

        TWGEventGUIServiceNode.debug("TWGEventLogView() sending GetEventKeys/PartialEvents Command "
            +" lastNHours="+lastNHours);
        try {
            Command cmd;
            // Sets oldGetMethod, which CommandComplete uses to tell a single complete reply from
            // one batch among several.
            if (maxlogcount <= maxForOldGetMethod) {
                if (moids == null && filterKey == 0) {
                    // create a TWGGetPartialEventsCommand to send to Eventmgr Service
                    cmd = new TWGGetPartialEventsCommand(Locale
                        .getDefault(), maxlogcount, lastNHours, null);
                } else {
                    // create a TWGGetPartialEventsCommand to send to Eventmgr Service
                    // w/event filter applied
                    cmd = new TWGGetPartialEventsCommand(Locale
                        .getDefault(), maxlogcount, lastNHours, new
                        TWGEventLogFilter(filterKey, moids));
                }
                oldGetMethod = true;
            } else {
                if (moids == null && filterKey == 0) {
                    // create a TWGGetEventKeysCommand to send to Eventmgr Service
                    cmd = new TWGGetEventKeysCommand(maxlogcount, lastNHours,
                         null);
                } else {
                    // create a TWGGetEventKeysCommand to send to Eventmgr Service
                    // w/event filter applied
                    cmd = new TWGGetEventKeysCommand(maxlogcount, lastNHours, new
                        TWGEventLogFilter(filterKey, moids));
                }
                oldGetMethod = false;
            }
           
            cmd.setCommandCompleteListener(this);
            cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
            // show the frame the first time; later calls only disable the UI
            if (firsttime) {
                firsttime = false;
                taskFrame.positionAndShow();
            } else {
                enableUIs(false);
            }
            // Busy state and the indicator are set before sending, so a quick reply's
            // stopIndicator finds them already on.
            taskFrame.setBusy(true);
            startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingEvents"));
            TWGEventGUIServiceNode.debug("sending GET_EVENT_KEYS/GET_PARTIAL_EVENTS command="+
            System.currentTimeMillis());
            // This is an asynchronous send. Busy state and the indicator stay on until a
            // completion path calls stopIndicator. If the send throws, they are turned off below.
            conn.SendAsynchCommand(cmd);
        } catch (ServiceNodeException e) {
            TWGRas.debug(128L, "TWGEventLogView.createTablePanel(): "
                         + "exception!", e);
            // A failed send ends the load: busy and the indicator are cleared, panelBuilt lets the
            // view close, and the controls are enabled only if buildView has created the menus
            // that enableUIs uses.
            taskFrame.setBusy(false);
            stopIndicator();
            panelBuilt = true;
            if (filemenu != null)
                enableUIs(true);
        } catch (InterruptedException e) {
            TWGRas.debug(128L, "TWGEventLogView.createTablePanel(): "
                         + "exception!", e);
        }
        TWGEventGUIServiceNode.debug("TWGEventLogView() just sent GetEventKeys/PartialEvents Command");
    }

    /**
         * Command complete notifier
         */
    public void CommandComplete(Command cmd) {

        // Registers this reply as pending under the lock, or drops it once cleanup has closed the
        // view, so cleanup cannot release the panels while a reply is still filling them.
        synchronized (consoleClosingLock) {
            if (consoleClosed) {
                cmd = null;
                return;
            }
            ioPendingCnt++;
        }
        // Dispatches on the command code; any other code falls through the switch and only the
        // pending count is released.
        int cc = (int)cmd.CommandCode();
        TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = "+cmd.CommandCode()+", rc = "+cmd.ReturnCode());
        switch (cc) {
            case TWGEventManagerServiceNode.EVENTMGR_GET_PARTIAL_EVENTS:
                TWGEventGUIServiceNode.debug("GetEventsCommand complete");
                if (cmd.ReturnCode() == 0) {
                    TWGEventGUIServiceNode.debug("GET_PARTIAL_EVENTS cmd returned="+System.currentTimeMillis());
                    int cnt = ((TWGGetPartialEventsCommand)cmd).getNumEvents();
                    TWGEventGUIServiceNode.debug(""+cnt+" events in log");
                    // The first batch, or the single reply of the old method, replaces the table
                    // contents; a null event vector is treated as empty.
                    if (keysCounter == 0 || oldGetMethod) { // first initEventXferSize entries, or the whole log with the old get method
                        Vect loggedEvents = ((TWGGetPartialEventsCommand)cmd).getEvents();
                        if (loggedEvents == null) {
                            loggedEvents = new Vect();
                        }
                        TWGEventGUIServiceNode.debug("outputParm now in vector="+System.currentTimeMillis());
                        eventtablepanel.fillLog(loggedEvents);
                        TWGEventGUIServiceNode.debug("back from fillLog()="+System.currentTimeMillis());
                        if (cnt > 0 && selectAllMenuItem != null)
                            selectAllMenuItem.setEnabled(true);

                        // After the first batch keysCounter moves to 100 and the next keys are
                        // requested if any remain. For example with 750 keys the batches start at
                        // 0, 100, 300, 500 and 700, the last holding 50.
                        if (!oldGetMethod) {
                            keysCounter += initEventXferSize;
                            if (numKeys > keysCounter) {
                                getPartialEvents();
                            }
                        }
                        
                    } else { //we are doing the eventXferSize at at time for the remaining entries
                        // For later batches keysCounter is advanced and the next request sent
                        // before this batch is added, so the following reply is already on its
                        // way. addToLog gets true only for the last batch: with 750 keys the
                        // 50-key reply moves keysCounter from 700 to 900, past numKeys.
                        keysCounter += eventXferSize;
                        if (numKeys > keysCounter) {
                            getPartialEvents();
                        }
                        if (cnt > 0){
                            Vect loggedEvents = ((TWGGetPartialEventsCommand)cmd).getEvents();
                            TWGEventGUIServiceNode.debug("outputParm now in vector="+System.currentTimeMillis());
                            if (numKeys > keysCounter)
                                eventtablepanel.addToLog(loggedEvents, false);
                            else
                                eventtablepanel.addToLog(loggedEvents, true);
                            TWGEventGUIServiceNode.debug("back from addToLog()="+System.currentTimeMillis());
                        }
                    }
                    // Stops here while batches remain, so finishBuildView and enabling run only
                    // after the last one.
                    if (numKeys > keysCounter && !oldGetMethod)        // wait until we get all entries
                        break;

                    // Finishes inline when on the dispatch thread; otherwise finishBuildView has
                    // posted BuildViewFinisher, which does the same steps there.
                    if (finishBuildView()) {
                        TWGEventGUIServiceNode.debug("back from finishBuildView()="+System.currentTimeMillis());
                        enableUIs(true);
                        panelBuilt = true;
                        taskFrame.setBusy(false);
                        stopIndicator();
                    }
                } else {
                    // A failed reply is reported through the shared handler, then the view is
                    // finished with whatever the table holds so the controls come back.
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                           "TWGEventLogView",
                                                           taskFrame);
                    if (finishBuildView()) {
                        enableUIs(true);
                        panelBuilt = true;
                        taskFrame.setBusy(false);
                        stopIndicator();
                    }
                }
                break;
            case TWGEventManagerServiceNode.EVENTMGR_GET_EVENT_KEYS:
                TWGEventGUIServiceNode.debug("GetEventsKeysCommand complete");
                if (cmd.ReturnCode() == 0) {
                    TWGEventGUIServiceNode.debug("GET_EVENT_KEYS cmd returned="+System.currentTimeMillis());
                    // With keys, the batched fetch starts from index 0; with none, an empty table
                    // is shown and the view is finished at once.
                    numKeys = ((TWGGetEventKeysCommand)cmd).getNumKeys();
                    TWGEventGUIServiceNode.debug(""+numKeys+" events in log");
                    if (numKeys > 0) {
                        keysCounter = 0;
                        eventKeys = ((TWGGetEventKeysCommand)cmd).getKeys();
                        getPartialEvents();
                    }
                    else{
                        eventtablepanel.fillLog(new Vect());
                        if (finishBuildView()) {
                            enableUIs(true);
                            panelBuilt = true;
                            taskFrame.setBusy(false);
                            stopIndicator();
                        }
                    }
                  
                } else {
                    TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                           "TWGEventLogView",
                                                           taskFrame);
                    if (finishBuildView()) {
                        enableUIs(true);
                        panelBuilt = true;
                        taskFrame.setBusy(false);
                        stopIndicator();
                    }
                }
                break;
        }
        cmd = null;
        // Releases this reply's pending slot without going below zero, and wakes cleanup when it
        // was the last one after close.
        synchronized (consoleClosingLock) {
            ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt - 1 : 0;
            if (ioPendingCnt == 0 && consoleClosed) {
                consoleClosingLock.notifyAll();
            }
        }
    }

    /**
     * Requests the next slice of eventKeys starting at keysCounter: 100 keys when keysCounter is
     * 0, otherwise 200, each cut to what remains. For example 40 keys give a single request of 40,
     * and 650 keys with keysCounter at 500 give a request of 150. The reply goes to
     * CommandComplete, which advances keysCounter.
     */
    private void getPartialEvents() {

        // create a GetPartialEventsCommand to send to Eventmgr Service

        long[] keys;
        if (keysCounter == 0){  //Get the  initEventXferSize number initial keys
            int numtoget;
            if (numKeys < initEventXferSize) {
                numtoget = numKeys;
            } else {
                numtoget = initEventXferSize;
            }
            keys = new long[numtoget];
            for (int i=0; i<numtoget; i++) {
                keys[i] = eventKeys[i];
            }
        } else {             // Get a eventXferSize number of the remaining keys
            int numtoget;
            if ((numKeys - keysCounter) < eventXferSize) {
                numtoget = numKeys - keysCounter;
            } else {
                numtoget = eventXferSize;
            }
            keys = new long[numtoget];

            int index2 = keysCounter;
            for (int i=0; i<numtoget; i++) {
                keys[i] = eventKeys[index2];
                index2++;
            }
        }
        TWGEventGUIServiceNode.debug("TWGEventLogView() sending GetPartialEventsCommand");
        try {
            TWGGetPartialEventsCommand cmd =
                    new TWGGetPartialEventsCommand(Locale.getDefault(), keys);

            cmd.setCommandCompleteListener(this);
            cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
          
            TWGEventGUIServiceNode.debug("sending GET_PARTIAL_EVENTS command="+
            System.currentTimeMillis());
            conn.SendAsynchCommand(cmd);
        } catch (ServiceNodeException e) {
            TWGRas.debug(128L,
                         "TWGEventLogView.getPartialEvents(): exception!", e);
            // No reply will arrive for the remaining keys, so let the load finish with what it has.
            keysCounter = numKeys;
        } catch (InterruptedException e) {
            TWGRas.debug(128L,
                         "TWGEventLogView.getPartialEvents(): exception!", e);
        }
        TWGEventGUIServiceNode.debug("TWGEventLogView() just sent GetPartialEventsCommand");
    }

    /**
     * Enable or disable menu items and icons
     */
    private void enableUIs(boolean enable) {
        // Switches the five top menus and the refresh button together, leaving the delete button
        // to enableDelete; it needs the components buildView creates. When enabling with an empty
        // table, the edit and color menus are turned off again.
        filemenu.setEnabled(enable);
        editMenu.setEnabled(enable);
        viewmenu.setEnabled(enable);
        optionsMenu.setEnabled(enable);
        helpMenu.setEnabled(enable);
        refreshButton.setEnabled(enable);
        // enable edit and color menu only if the table is not empty
        if (enable && eventtablepanel.emptyTable()) {
            editMenu.setEnabled(false);
            colorMenu.setEnabled(false);
        }
    }
    /**
     * Turns off the whole edit menu, items included, until enableUIs(true) switches it back on.
     */
    public void disableEditMenu() {
        editMenu.setEnabled(false);
    }

    /**
     * Replaces the details panel with a new empty one sized for the current layout; does nothing
     * before buildView has created the splitter.
     */
    public void clearDetails() {
        if (splitter != null) {
            splitter.remove(eventdetailspanel);
            eventdetailspanel = new TWGEventDetailsPanel(this);
            if (horizontalSplit) {
                eventdetailspanel.setSize(hDetailsPrefSize, hDetailsMinSize);
            } else {
                eventdetailspanel.setSize(vDetailsPrefSize,  vDetailsMinSize);
            }
            splitter.add(eventdetailspanel, "East");
        }
    }

    public TWGEventDetailsPanel eventDetailsPanel() {
        return eventdetailspanel;
    }

    /*
     * Saves the preferences and releases the view's resources.
     */
    public void cleanup() {
        // Closes the gate first: once consoleClosed is set no new reply starts, and if any are
        // running this thread waits until the last one calls notifyAll. Only after that are the
        // panels and references released.
        synchronized (consoleClosingLock) {
            consoleClosed = true;
            if (ioPendingCnt > 0) {
                try {
                    consoleClosingLock.wait();
                } catch (InterruptedException e) {}
            }
        }
        // Drop the filter dialogs
        if (eventfilterdialogs != null) {
            eventfilterdialogs.removeAllElements();
            eventfilterdialogs = null;
        }
        // Saves the layout: the active layout's position comes from the splitter, the other from
        // its remembered field. For example in horizontal layout with the divider dragged to 0.6,
        // EventmgrHSplitTWG gets 0.6 and EventmgrVSplitTWG gets vSplitBarPos.
        if (taskPreferences != null) {
            if (splitter != null) {
                UFBooleanPreference boolpref = new UFBooleanPreference("EventmgrHSplitLayout",
                                                                   new Boolean(horizontalSplit));
                taskPreferences.addPreference(boolpref);
                if (horizontalSplit) {
                    UFPreference pref = new
                        UFPreference("EventmgrHSplitTWG",
                                 new Float(splitter.getSplitBarPosition()));
                    taskPreferences.addPreference(pref);
                    pref = new UFPreference("EventmgrVSplitTWG",
                                 new Float(vSplitBarPos));
                    taskPreferences.addPreference(pref);
                } else {
                    UFPreference pref = new
                        UFPreference("EventmgrVSplitTWG",
                                 new Float(splitter.getSplitBarPosition()));
                    taskPreferences.addPreference(pref);
                    pref = new UFPreference("EventmgrHSplitTWG",
                                 new Float(hSplitBarPos));
                    taskPreferences.addPreference(pref);
                }
            }
            // Colors are saved only after loadColorUserPreferences has created them.
            if (colorUserPreferences != null) {
                UFPreference pref = new UFPreference("EventmgrLogColor",
                                                 colorUserPreferences);
                taskPreferences.addPreference(pref);
            }
            // Save the table settings.
            if (eventtablepanel != null) {
                // The table panel writes its own column settings into the same group.
                eventtablepanel.saveTablePrefs(taskPreferences);
            }
            // Keep the stored hours, units and count preferences.
            UFPrefGroup oldTaskPrefs =
                TWGMainGUI.getMainConsole().loadUserPreferences(prefName);
            // The count dialog and processResult write these three values to disk as soon as they
            // change, so the stored copies hold the latest values.
            if (oldTaskPrefs != null) {
                // Add the stored preferences to the ones we just saved.
                UFIntPreference intpref =
                    (UFIntPreference)oldTaskPrefs.
                                    getPreference("EventmgrEventLogHours");
                if (intpref != null)
                    taskPreferences.addPreference(intpref);

                intpref =
                    (UFIntPreference)oldTaskPrefs.
                                    getPreference("EventmgrEventLogHoursUnits");
                if (intpref != null)
                    taskPreferences.addPreference(intpref);

                intpref =
                    (UFIntPreference)oldTaskPrefs.
                                    getPreference("EventmgrEventLogCount");
                if (intpref != null)
                    taskPreferences.addPreference(intpref);
                oldTaskPrefs = null;
            }

            // Save everything into preferences file.
            TWGMainGUI.getMainConsole().
                    saveUserPreferences(prefName, taskPreferences);
            taskPreferences = null;
        }
        // Takes the split pane apart and calls cleanup on both panels; refreshLog does the same
        // before building new ones.
        if (splitter != null) {
            remove(splitter);
            splitter.removeAll();
            if (eventdetailspanel != null)
                splitter.remove(eventdetailspanel);
            if (eventtablepanel != null)
                splitter.remove(eventtablepanel);
            splitter = null;
        }
        if (eventtablepanel != null) {
            eventtablepanel.cleanup();
            eventtablepanel = null;
        }
        if (eventdetailspanel != null) {
            eventdetailspanel.cleanup();
            eventdetailspanel = null;
        }
        moids = null;
        // Remove ID links from help menu and help contexts
        if (hContents != null) {
            taskFrame.getHelpContext().removeHelp(hContents);
            hContents = null;
        }
        if (helpIndexMenuItem != null) {
            taskFrame.getHelpContext().removeHelp(helpIndexMenuItem);
            helpIndexMenuItem = null;
        }
        // Remove menu and toolbar listeners
        if (listener != null) {
            if (eventscsvmenuitem != null)
                eventscsvmenuitem.removeActionListener(listener);
            if (eventsxmlmenuitem != null)
                eventsxmlmenuitem.removeActionListener(listener);
            if (eventshtmlmenuitem != null)
                eventshtmlmenuitem.removeActionListener(listener);
            if (printeventmenuitem != null)
                printeventmenuitem.removeActionListener(listener);
            if (printeventdetailsmenuitem != null)
                printeventdetailsmenuitem.removeActionListener(listener);
            if (closemenuitem != null)
                closemenuitem.removeActionListener(listener);
            if (deleteMenuItem != null)
                deleteMenuItem.removeActionListener(listener);
            if (selectAllMenuItem != null)
                selectAllMenuItem.removeActionListener(listener);
            if (deselectAllMenuItem != null)
                deselectAllMenuItem.removeActionListener(listener);
            if (refreshmenuitem != null)
                refreshmenuitem.removeActionListener(listener);
            if (hSplitMenuItem != null)
                hSplitMenuItem.removeActionListener(listener);
            if (vSplitMenuItem != null)
                vSplitMenuItem.removeActionListener(listener);
            if (hoursMenuItem != null)
                hoursMenuItem.removeActionListener(listener);
            if (logcountmenuitem != null)
                logcountmenuitem.removeActionListener(listener);
            if (editFilterMenuItem != null)
                editFilterMenuItem.removeActionListener(listener);
            if (refreshButton != null)
                refreshButton.removeActionListener(listener);
            if (deleteButton != null)
                deleteButton.removeActionListener(listener);
            listener = null;
        }
        // Detaches the color listener from each value item before dropping the list.
        if (updateColorMenuItems != null) {
            for (int i = 0; i < updateColorMenuItems.size(); i++)
                ((JMenuItem)updateColorMenuItems.elementAt(i)).removeActionListener(updateColorListener);
            updateColorMenuItems.removeAllElements();
            updateColorMenuItems = null;
        }
        updateColorListener = null;
        conn = null;
        filter = null;
        colorUserPreferences = null;
        colorChangeMenus = null;
        sortcol = null;
        deleteMenuItem = null;
        deleteButton = null;
        refreshButton = null;
        closemenuitem = null;
        eventscsvmenuitem = null;
        eventsxmlmenuitem = null;
        eventshtmlmenuitem = null;
        printeventmenuitem = null;
        printeventdetailsmenuitem = null;
        refreshmenuitem = null;
        hSplitMenuItem = null;
        vSplitMenuItem = null;
        hoursMenuItem = null;
        logcountmenuitem = null;
        selectAllMenuItem = null;
        deselectAllMenuItem = null;
        editFilterMenuItem = null;
        filemenu = null;
        editMenu = null;
        viewmenu = null;
        optionsMenu = null;
        helpMenu = null;
        if (barpanel != null) {
            remove(barpanel);
            if (menubar != null)
                barpanel.remove(menubar);
            if (toolbarPanel != null)
                barpanel.remove(toolbarPanel);
        }
        if (toolbarPanel != null && toolbar != null)
            toolbarPanel.remove(toolbar);
        
        menubar = null;
        toolbar = null;
        toolbarPanel = null;
        barpanel = null;
        taskFrame = null;
        eventLogView = null;
        // Calls removeNotify directly, as if the panel had been removed from its parent, after its
        // children are gone.
        removeNotify();
    }

    /*
     * Returns whether the view may be closed.
     */
    public boolean verifyOnClose(int cancelType) {
        // Refuses while no load has finished yet. Each open filter GUI is asked to close and then
        // cleaned up; the first refusal keeps the view open, with the GUIs before it already
        // cleaned up. The table panel decides last, with the same cancel type.
        if (!panelBuilt) {
            return false;
        }
        // close the open filter dialogs
        if (eventfilterdialogs.size() > 0) {
            for (int i=0; i<eventfilterdialogs.size(); i++) {
                TWGEventFilterGUI gui = (TWGEventFilterGUI)eventfilterdialogs.elementAt(i);
                if (!gui.consoleClose()) {
                    return false;
                }
                gui.cleanup();
            }
        }
        if (eventtablepanel != null) {
            return eventtablepanel.verifyOnClose(cancelType);
        }
        return true;
    }

    // return flag of whether the user wants to be prompted again for this task frame type
    public boolean confirmDeletes() {
        // Delegates to the console's delete prompting setting for this kind of task frame.
        return taskFrame.getMainGUI().getGUIAttributes().isDeletePromptingSet(3);
    }

    /**
     * Builds a fresh Change submenu for every table column, then fills value items from the saved
     * settings or, without any, from black defaults for every category and every severity. The
     * settings are read only once: a later call keeps colorUserPreferences as loaded and adds no
     * value items.
     */
    public Vector[] loadColorUserPreferences() {
        String[] tmparray = new String[1];
        String accessibleDescTemplate =
        NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
                                                "MenuAccessibleDesc");
        // One submenu per column id, in column order, replacing any earlier list.
        String[] colids = eventtablepanel.getColIds();
        colorChangeMenus = new Vector();
        for (int i=0; i<colids.length; i++) {
            JMenu submenu = new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrChange"));
            colorChangeMenus.addElement(submenu);
        }
        if (colorUserPreferences == null) {
            UFPreference pref = taskPreferences.getPreference("EventmgrLogColor");
            if (pref != null) {
                colorUserPreferences = (Vector[])pref.getPref("");
                // Each saved entry becomes one item in its column's submenu; the stored index is
                // turned back into its display text through TWGPartialEvent.
                for (int i=0; i<colorUserPreferences[0].size(); i++) {
                    String colid = (String)colorUserPreferences[0].elementAt(i);
                    String fieldValue = "";
                    int index = ((Integer)colorUserPreferences[1].elementAt(i)).intValue();
                    if (colid.equals(TWGEventTablePanel.getCategoryColid()))
                        fieldValue = TWGPartialEvent.toStringCategory(index);
                    else
                        fieldValue = TWGPartialEvent.toStringSeverity(index);
                    Color color = (Color)colorUserPreferences[2].elementAt(i);
                    updateColorMenus(colid, fieldValue, color);
                }
            } else {
                // Default entries: one per category index, then one per severity index, in
                // ascending order and all black. For example with three categories the first three
                // entries hold the category column id with indexes 0, 1 and 2.
                colorUserPreferences = new Vector[3];
                colorUserPreferences[0] = new Vector();
                colorUserPreferences[1] = new Vector();
                colorUserPreferences[2] = new Vector();
                for (int i=0; i<TWGPartialEvent.getCategoryCount(); i++) {
                    colorUserPreferences[0].addElement(TWGEventTablePanel.getCategoryColid());
                    colorUserPreferences[1].addElement(new Integer(i));
                    colorUserPreferences[2].addElement(Color.black);
                    updateColorMenus(TWGEventTablePanel.getCategoryColid(),
                         TWGPartialEvent.toStringCategory(i), Color.black);
                }
                for (int i=0; i<TWGPartialEvent.getSeverityCount(); i++) {
                    colorUserPreferences[0].addElement(TWGEventTablePanel.getSeverityColid());
                    colorUserPreferences[1].addElement(new Integer(i));
                    colorUserPreferences[2].addElement(Color.black);
                    updateColorMenus(TWGEventTablePanel.getSeverityColid(),
                         TWGPartialEvent.toStringSeverity(i), Color.black);
                }
            }
        }
        return colorUserPreferences;
    }

    /**
     * Finds the entry whose column id matches and whose stored index converts to fieldvalue,
     * records the new color there, and recolors the item in that column's submenu. The item is
     * chosen by its position equal to the stored index, which lines up when that submenu's items
     * were added in index order, as the defaults are. Stops at the first match; an unknown value
     * changes nothing.
     */
    public void saveColorUserPreferences(String colid, String fieldvalue, Color color) {
        String[] colids = eventtablepanel.getColIds();
        for (int i=0; i<colorUserPreferences[0].size(); i++) {
            String colId = (String)colorUserPreferences[0].elementAt(i);
            if (colid.equals(colId)) {
                String fieldValue = "";
                int fieldindex = ((Integer)colorUserPreferences[1].elementAt(i)).intValue();
                if (colid.equals(TWGEventTablePanel.getCategoryColid()))
                    fieldValue = TWGPartialEvent.toStringCategory(fieldindex);
                else
                    fieldValue = TWGPartialEvent.toStringSeverity(fieldindex);
                if (fieldvalue.equals(fieldValue)) {
                    colorUserPreferences[2].setElementAt(color, i);
                    for (int j=0; j<colids.length; j++) {
                        if (colid.equals(colids[j])) {
                            JMenu menu = (JMenu)colorChangeMenus.elementAt(j);
                            menu.setEnabled(true);
                            if (menu.getItem(fieldindex) instanceof JMenuItem) {
                                menu.getItem(fieldindex).setForeground(color);
                            }
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Adds one value item to the Change submenu of the matching column, colored and tagged with
     * the command column id, "*|*", value. Nothing is added if the column id is not among the
     * table's columns.
     */
    private void updateColorMenus(String colid, String fieldValue, Color color) {
        String[] tmparray = new String[2];
        String[] colids = eventtablepanel.getColIds();
        for (int j=0; j<colids.length; j++) {
            if (colid.equals(colids[j])) {
                JMenu menu = (JMenu)colorChangeMenus.elementAt(j);
                menu.setEnabled(true);
                // Items are appended, so their positions follow the order of updateColorMenus
                // calls for that column.
                JMenuItem mi = new JMenuItem(fieldValue);
                menu.add(mi);
                mi.setForeground(color);
                mi.setActionCommand(colids[j]+"*|*"+fieldValue);
                mi.addActionListener(updateColorListener);
                updateColorMenuItems.addElement(mi);
                break;
            }
        }
    }
    /**
     * select all menu item
     */
    public void enableSelectAll(boolean enable) {
        selectAllMenuItem.setEnabled(enable);
    }

    /**
     * deselect all menu item
     */
    public void enableDeselectAll(boolean enable) {
        deselectAllMenuItem.setEnabled(enable);
    }
    /**
     * Delete menu and toolbar items
     */
    public void enableDelete(boolean deleteable) {
        // Keeps the delete button and the delete menu item in step.
        deleteButton.setEnabled(deleteable);
        deleteMenuItem.setEnabled(deleteable);
    }

    public void enableExport (boolean exportable) {
        exportMenu.setEnabled(exportable);
    }
    public void enablePrint (boolean printable) {
        // Only the details item is switched; printing the table stays as it is.
        printeventdetailsmenuitem.setEnabled(printable);
    }
    /**
     * refresh toolbar button
     */
    public void enableRefresh(boolean refreshable) {
        // Switches only the toolbar button; the refresh menu item follows its view menu.
        refreshButton.setEnabled(refreshable);
    }

    /**
     * refresh the log contents whenever anything changes
     */
    public void refreshLog() {
        //Update currentLastNTime, currentLastNUnit and the
        //currentLastNUnitType
        currentLastNTime = lastNTime;
        // Copies the pending range into the reported current values, recomputes lastNHours, resets
        // the controls and replaces the table, details panel and splitter while a new fetch runs.
        // For example 2 weeks becomes 336 hours.
        currentLastNUnit = lastNUnit;
        currentLastNUnitType = lastNUnitType;

        // Now update the hours to be used in the Refresh command.
        if (lastNUnitType == 2)
            lastNHours = lastNTime * 168;
        else if (lastNUnitType == 1)
            lastNHours = lastNTime * 24;
        else
            lastNHours = lastNTime;

        // Resets the controls to the state of a table with no selection: nothing to delete,
        // deselect, export or print in detail, while select all and table printing stay available.
        deleteMenuItem.setEnabled(false);
        deleteButton.setEnabled(false);
        selectAllMenuItem.setEnabled(true);
        deselectAllMenuItem.setEnabled(false);
        exportMenu.setEnabled(false);
        printMenu.setEnabled(true);
        printeventmenuitem.setEnabled(true);
        printeventdetailsmenuitem.setEnabled(false);

        // remove the table and details panels from the split pane
        splitBar1Pos = splitter.getSplitBarPosition();
        // splitBar1Pos was just read from the old splitter, and the new MySplitter applies it on
        // its first paint, so the dragged divider survives the refresh even though
        // setSplitBarPosition below uses the remembered layout position.
        if (splitter != null) {
            remove(splitter);
            splitter.removeAll();
            if (eventdetailspanel != null)
                splitter.remove(eventdetailspanel);
            if (eventtablepanel != null)
                splitter.remove(eventtablepanel);
            splitter = null;
        }
        if (eventtablepanel != null) {
            eventtablepanel.cleanup();
            eventtablepanel = null;
        }
        if (eventdetailspanel != null) {
            eventdetailspanel.cleanup();
            eventdetailspanel = null;
        }
        // Must run before the new splitter is filled, since it creates the eventtablepanel added
        // below; the rows arrive later through CommandComplete.
        createTablePanel();
        eventdetailspanel = new TWGEventDetailsPanel(this);
        splitter = new MySplitter();
        if (horizontalSplit) {
            eventtablepanel.setSize(hTablePrefSize, hTableMinSize);
            eventdetailspanel.setSize(hDetailsPrefSize,hDetailsMinSize);
            splitter.setOrientation(0);
            splitter.setSplitBarPosition(hSplitBarPos);
        } else {
            eventtablepanel.setSize(vTablePrefSize, vTableMinSize);
            eventdetailspanel.setSize(vDetailsPrefSize,  vDetailsMinSize);
            splitter.setOrientation(1);
            splitter.setSplitBarPosition(vSplitBarPos);
        }
        splitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
        splitter.add(eventtablepanel, "West");
        splitter.add(eventdetailspanel, "East");
        add(splitter, BorderLayout.CENTER);
        repaint();
        validate();
    }

    /**
     * Looks up the filter GUI for a filter class name through that class's manage properties.
     */
    private TWGEventFilterGUI getEventFilterGUI(String classname) {
        TWGEventManageProperties prop = TWGEventGUIServiceNode.getEventFilterProperties(classname);
        return TWGEventFilterGUI.getEventFilterGUI(prop);
    }

    public String getSortCol() {
        return sortcol;
    }

    public void setSortCol(String colid) {
        sortcol = colid;
    }

    public boolean getSortDirection() {
        return ascending;
    }

    public void setSortDirection(boolean direction) {
        ascending = direction;
    }

    /**
     * Reports the range of the last fetch, not a pending dialog value, since currentLastNTime
     * changes only in refreshLog.
     */
    public int getLastNTime() {
        return currentLastNTime;
    }

    public String getLastNUnit() {
        return currentLastNUnit;
    }

    /**
     * Split pane that moves its divider to splitBar1Pos on the first paint; needDivider arms that
     * again for the next paint.
     */
    final class MySplitter extends TWGSplitPane {
        private boolean needdivider = true;

        public void needDivider() {
            needdivider = true;
        }
        /**
         * After applying the position the flag is cleared, so later paints leave a dragged divider
         * where the user put it.
         */
        public void paint(Graphics g) {
            if (needdivider) {
                splitter.setSplitBarPosition(splitBar1Pos);
                needdivider = false;
            }
            super.paint(g);
        }
    }

    /**
     * Splits a color item's command at the first "*|*" into column id and value, e.g. "X*|*Y"
     * gives column "X" and value "Y", and passes both to the table panel.
     */
    final class UpdateColorListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            int index = e.getActionCommand().indexOf("*|*");
            String col = e.getActionCommand().substring(0, index);
            String fieldval = e.getActionCommand().substring(index+3);
            eventtablepanel.selectColor(col, true, fieldval);
        }
    }
         /**
         * Listener for the menu items and toolbar buttons
         *
         */
    final class EventLogViewListener implements ActionListener {
        /**
         * Runs the action named by the command. Commands are matched with ==, so only the
         * constants above select a branch and any other command does nothing.
         */
        public void actionPerformed(ActionEvent ae) {
            if (ae.getActionCommand() == REFRESH) {
                // Table settings are saved before the refresh so finishBuildView can load them
                // into the new table panel.
                eventtablepanel.saveTablePrefs(taskPreferences);
                refreshLog();
            } else if (ae.getActionCommand() == H_SPLIT) {
                // Switching to the horizontal layout stores the current divider as the vertical
                // position, then restores the horizontal one with orientation 0 and lays out the
                // splitter and the view again.
                eventtablepanel.setSize(hTablePrefSize, hTableMinSize);
                eventdetailspanel.setSize(hDetailsPrefSize,hDetailsMinSize);
                vSplitBarPos = splitter.getSplitBarPosition();
                horizontalSplit = true;
                splitter.setOrientation(0);
                splitter.setSplitBarPosition(hSplitBarPos);
                splitter.invalidate();
                splitter.validate();
                splitter.repaint();
                eventLogView.invalidate();
                eventLogView.validate();
                eventLogView.repaint();


                
            } else if (ae.getActionCommand() == V_SPLIT) {
                // Mirror of the horizontal case: the current divider becomes the horizontal
                // position and the vertical one is restored with orientation 1.
                eventtablepanel.setSize(vTablePrefSize, vTableMinSize);
                eventdetailspanel.setSize(vDetailsPrefSize,  vDetailsMinSize);
                hSplitBarPos = splitter.getSplitBarPosition();
                horizontalSplit = false;
                splitter.setOrientation(1);
                splitter.setSplitBarPosition(vSplitBarPos);
                splitter.invalidate();
                splitter.validate();
                splitter.repaint();
                eventLogView.invalidate();
                eventLogView.validate();
                eventLogView.repaint();
            } else if (ae.getActionCommand() == LOGCOUNT) {
                // Prompts with the current count preselected; a blank entry or cancel changes
                // nothing, and non-numeric or non-positive input shows an error. If the service
                // limit is at most 20000 and the entry exceeds it, the entry becomes that limit;
                // otherwise anything above 20000 becomes 20000. For example with a limit of 5000,
                // 8000 becomes 5000; with a limit of 50000, 30000 becomes 20000.
                String input =
                     TWGOptionPane.showInputDialog(taskFrame, TWGEventGUIServiceNode.
                                 getFromBundle("EventmgrLogCountText"),
                                 TWGEventGUIServiceNode.getFromBundle("EventmgrEventLogCount"),
                                 3, null, null,
                                 new Integer(maxlogcount), null, null);
                if (input != null && input.trim().length() > 0) {
                    try {
                        // Integer.valueOf rejects decimals and values outside int range with
                        // NumberFormatException, which gets the same error below.
                        int intinput = Integer.valueOf(input.trim()).intValue();
                        if (intinput <= 0) {
                            TWGOptionPane.showMessageDialog(taskFrame,
                                TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInputInvalidInteger"),
                                TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                                0);
                        } else {
                            if (maxlogfilesize <= MAX_LOG_SIZE && intinput > maxlogfilesize) {
                                TWGOptionPane.showMessageDialog(taskFrame,
                                    TWGEventGUIServiceNode.getFromBundle("EventmgrWarningLogCountOverMax"),
                                    TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                                    2);
                                intinput = maxlogfilesize;
                            } else if (intinput > MAX_LOG_SIZE) {
                                TWGOptionPane.showMessageDialog(taskFrame,
                                    TWGEventGUIServiceNode.getFromBundle("EventmgrWarningLogCountBadPerf"),
                                    TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                                    2);
                                intinput = MAX_LOG_SIZE;
                            }
                            // Only an actual change is saved and refetched; crossing 500 switches
                            // between the single-reply fetch and the batched one.
                            if (intinput != maxlogcount) {
                                maxlogcount = intinput;
                                UFIntPreference pref =
                                    new UFIntPreference("EventmgrEventLogCount", maxlogcount);
                                taskPreferences.addPreference(pref);
                                TWGMainGUI.getMainConsole().saveUserPreferences(prefName, taskPreferences);
                                refreshLog();
                            }
                        }
                    } catch (NumberFormatException e) {
                        TWGOptionPane.showMessageDialog(taskFrame,
                            TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInputInvalidInteger"),
                            TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                            0);
                    }
                }
            } else if (ae.getActionCommand() == BUTTON_DELETE) {
                eventtablepanel.sendDeleteEvents();
            } else if (ae.getActionCommand() == MENU_CLOSE) {
                taskFrame.consoleCancel();
            } else if (ae.getActionCommand() == MENU_EXPORTEVENTSCSV) {
                // Asks for a target file that must not be an existing read-only file. A name with
                // no dot anywhere gets .txt appended, so events becomes events.txt while my.log is
                // kept as typed.
                TWGFileDialog fileDialog = new TWGFileDialog(taskFrame,
                    TWGEventGUIServiceNode.getFromBundle("dialogtitleExportTEXT"), 2);
                fileDialog.setFileValidator(new
                    ExistingFileValidator(fileDialog.getContentPane()));
                fileDialog.addFileFilter("*.txt");
                fileDialog.setInitialFileFilter("*.txt");
                fileDialog.setInitialFileSource(0);
                fileDialog.setLocationChangeable(false);
                fileDialog.setVisible(true);
                if (fileDialog.getFile() != null) {
                    String filename = fileDialog.getDirectoryForSource() +
                    fileDialog.getPathDelimiterForSource() + fileDialog.getFile();
                    if (fileDialog.getFile().indexOf(".") == -1){
                        filename += ".txt";
                    }
                    eventtablepanel.exportToCSVFile(filename);
                }
            } else if (ae.getActionCommand() == MENU_EXPORTEVENTSXML) {
                // Same steps for XML, appending .xml to a name without a dot.
                TWGFileDialog fileDialog = new TWGFileDialog(taskFrame,
                TWGEventGUIServiceNode.getFromBundle("EventmgrExportXMLFileDlgTitle"),
                2);
                fileDialog.setFileValidator(new
                    ExistingFileValidator(fileDialog.getContentPane()));
                fileDialog.addFileFilter("*.xml");
                fileDialog.setInitialFileFilter("*.xml");
                fileDialog.setInitialFileSource(0);
                fileDialog.setLocationChangeable(false);
                fileDialog.setVisible(true);
                if (fileDialog.getFile() != null) {
                    String filename = fileDialog.getDirectoryForSource() +
                    fileDialog.getPathDelimiterForSource() + fileDialog.getFile();
                    if (fileDialog.getFile().indexOf(".") == -1){
                        filename += ".xml";
                    }
                    eventtablepanel.exportToXMLFile(filename);
                }
            } else if (ae.getActionCommand() == MENU_EXPORTEVENTSHTML) {
                // Same steps for HTML, appending .html to a name without a dot.
                TWGFileDialog fileDialog = new TWGFileDialog(taskFrame,
                TWGEventGUIServiceNode.getFromBundle("EventmgrExportHTMLFileDlgTitle"),
                2);
                fileDialog.setFileValidator(new
                    ExistingFileValidator(fileDialog.getContentPane()));
                fileDialog.addFileFilter("*.htm?");
                fileDialog.setInitialFileFilter("*.htm?");
                fileDialog.setInitialFileSource(0);
                fileDialog.setLocationChangeable(false);
                fileDialog.setVisible(true);
                if (fileDialog.getFile() != null) {
                    String filename = fileDialog.getDirectoryForSource() +
                    fileDialog.getPathDelimiterForSource() + fileDialog.getFile();
                    if (fileDialog.getFile().indexOf(".") == -1){
                        filename += ".html";
                    }
                    eventtablepanel.exportToHTMLFile(filename);
                }
            } else if (ae.getActionCommand() == MENU_PRINTEVENTS) {
                eventLogView.printEvents();
            } else if (ae.getActionCommand() == MENU_PRINTEVENTDETAILS) {
                eventLogView.printEventDetails();
            } else if (ae.getActionCommand() == UPDATE_HOURS) {
                // Opens the time range dialog with the pending values; its result comes back
                // through processResult on this view.
                TWGEventLogTimeDialog eventlogtimedialog = new
                    TWGEventLogTimeDialog(taskFrame, lastNTime,lastNUnitType,
                        TWGEventGUIServiceNode.getFromBundle("EventmgrSetLogHoursText"),
                        TWGEventGUIServiceNode.getFromBundle("EventmgrSetLogHoursTextAccessibleDesc"));
                eventlogtimedialog.addTWGEventDialogListener(eventLogView);
                eventlogtimedialog.show();
            } else if (ae.getActionCommand() == SELECT_ALL) {
                eventtablepanel.selectAll();
            } else if (ae.getActionCommand() == DESELECT_ALL) {
                // Clearing the selection also replaces the details panel with an empty one before
                // the view is laid out again.
                eventtablepanel.deselectAll();
                clearDetails();
                eventLogView.invalidate();
                eventLogView.validate();
                eventLogView.repaint();
            } else if (ae.getActionCommand() == EDIT_FILTER) {
                // Fetches the filter synchronously, then opens its editing GUI. For simple filters
                // two parallel vectors are built, the tokenized event types and their display
                // labels, and handed to a TWGEventFilterDialog. The GUI reports to this view and
                // is kept in eventfilterdialogs for verifyOnClose and cleanup; if no GUI exists
                // for the filter class, nothing opens.
                TWGEventGUIServiceNode.debug("TWGEventLogView() sending GetFilterCommand for key "+filterKey);
                try {
                    // create a GetEventFilterCommand to send to Eventmgr Service
                    TWGGetEventFilterCommand cmd = new 
                        TWGGetEventFilterCommand(filterKey, TWGEventGUIServiceNode.getLocale());
                    cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
                    startIndicator(TWGEventGUIServiceNode.getFromBundle("EventmgrStatusGettingFilter"));
                    conn.SendCommand(cmd);
                    stopIndicator();
                    if (cmd.ReturnCode() == 0) {
                        TWGEventFilter filter = cmd.getFilter();
                        Vector uglyvec = new Vector();
                        Vector prettyvec = new Vector();
                        if (filter instanceof TWGSimpleEventFilter) {
                            for (int i=0; i<cmd.getNumEventTypes(); i++) {
                                uglyvec.addElement(((TWGSimpleEventFilter)filter).tokenizeEventType(i));
                                prettyvec.addElement(cmd.getEventTypeDisplayLabels(i));
                            }
                        }

                        // start dialog and wait for result
                        TWGEventManageProperties props =
                            TWGEventGUIServiceNode.getEventFilterProperties(filter.getObjectClassName());
                        TWGEventFilterGUI gui = TWGEventFilterGUI.getEventFilterGUI(props);
                        if (gui != null) {
                            gui.process(taskFrame, filter);
                            if (gui instanceof TWGEventFilterDialog)
                                ((TWGEventFilterDialog)gui).setEventTypeVecs(uglyvec, prettyvec);
                            gui.addTWGEventDialogListener(eventLogView);
                            gui.show();
                            eventfilterdialogs.addElement(gui);
                        }
                    } else {
                        TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                             "TWGEventLogView", taskFrame);
                    }
                } catch (ServiceNodeException ex) {
                    TWGRas.debug(128L, "TWGEventLogView.actionPerformed: exception!", ex);
                } catch (InterruptedException ex) {
                    TWGRas.debug(128L, "TWGEventLogView.actionPerformed: exception!", ex);
                }
            }
        }
    }

    /**
     * Only the first of overlapping starts turns on the frame's indicator, while each call
     * replaces the status text. For example the constructor's size query goes from 0 to 1 and
     * back, then createTablePanel raises it to 1 until a completion path stops it.
     */
    public void startIndicator(String text) {
        if (indicator == 0)
            taskFrame.startStatusIndicator();
        indicator++;
        taskFrame.setStatusText(text);
    }

    /**
     * Ends one start; at zero the indicator stops and the text returns to the ready message. Extra
     * stops are clamped at zero, so an unmatched call cannot keep a later start from turning the
     * indicator on.
     */
    public void stopIndicator() {
        indicator--;
        if (indicator == 0) {
            taskFrame.stopStatusIndicator();
            taskFrame.setStatusText(TWGEventGUIServiceNode.getFromBundle("EventmgrReady"));
        } else if (indicator < 0) {
            indicator = 0;
        }
    }

    /**
     * Acts only on results from the time range dialog, a vector of range length then unit index;
     * other sources are ignored. Each changed value is stored as a preference, lastNHours
     * recomputed, preferences written and the log refreshed, while an unchanged pair does nothing.
     * For example 12 with unit 1 gives 288 hours.
     */
    public void processResult(TWGEventDialogEvent evt) {
        Object source = evt.getSource();
        Object result = evt.getResult();
        if (source instanceof TWGEventLogTimeDialog) {
            Vector results = (Vector)result;
            int time = ((Integer)results.elementAt(0)).intValue();
            int unitindex = ((Integer)results.elementAt(1)).intValue();
            if (time != lastNTime || unitindex != lastNUnitType) {
                // Time or units have changed, save them and refresh the log
                UFIntPreference pref = null;
                if (time != lastNTime) {
                    lastNTime = time;
                    pref = new UFIntPreference("EventmgrEventLogHours",
                    lastNTime);
                    taskPreferences.addPreference(pref);
                }
                if (unitindex != lastNUnitType) {
                    lastNUnit = units[unitindex];
                    lastNUnitType = unitindex;
                    pref = new UFIntPreference("EventmgrEventLogHoursUnits", unitindex);
                    taskPreferences.addPreference(pref);
                }
                if (lastNUnitType == 2)
                    lastNHours = lastNTime * 168;
                else if (lastNUnitType == 1)
                    lastNHours = lastNTime * 24;
                else
                    lastNHours = lastNTime;

                TWGMainGUI.getMainConsole().saveUserPreferences(prefName, taskPreferences);
                refreshLog();
            }
        }
    }

    /*
     * Return a pointer to the task frame for this task.
     */
    public TWGEventTaskFrame getEventTaskFrame() {
        return taskFrame;
    }

    /**
     * Rejects a chosen file that exists but cannot be written, after telling the user; new files
     * and writable ones pass.
     */
    private class ExistingFileValidator implements TWGFileValidator {
        private Container pane;

        public ExistingFileValidator(Container pane) {
            this.pane = pane;
        }

        public boolean validateFile(Object eventSource, String directoryName, String filename) {
            File file = new File(directoryName, filename);
            if ( file.exists() && !(file.canWrite()) ) {
                TWGOptionPane.showConfirmDialog(pane,
                             TWGEventGUIServiceNode.getFromBundle("exportReadOnlyFileExists"),
                             TWGEventGUIServiceNode.getFromBundle("exportReadOnlyFileExistsTitle"),
                             -1, 2);
                return false;

            }
            return true;
        }

    }

    /**
     * Prints the table through a table printer without horizontal scaling; does nothing when there
     * is no table panel, as after cleanup.
     */
    public void printEvents() {
        if (eventtablepanel != null) {
            TWGPrinter printer = new TWGTablePrinter(eventtablepanel.getTable());
            printer.setScaleHorizontally(false);
            printer.doPrint();
        }
    }

    /**
     * Prints the details panel the same way; does nothing when there is no details panel.
     */
    public void printEventDetails() {
        if (eventdetailspanel != null) {
            TWGPrinter printer = new TWGPrinter(eventdetailspanel);
            printer.setScaleHorizontally(false);
            printer.doPrint();
        }
    }

    /**
     * Fills the static size fields for one of three font tiers, using the same height thresholds
     * as getFrameSize. For example a 24 pixel line selects the middle tier, so the horizontal
     * table prefers 750 by 700 and the vertical details 600 by 400. In each tier the horizontal
     * sizes share one height and differ in width, the vertical ones share one width and differ in
     * height.
     */
    private void setPreferredSizesForFont()  {
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        if (fm.getHeight() > 30) {
            hTablePrefSize = new Dimension(INIT_WIDTH_XLARGE, 750);
            hTableMinSize = new Dimension(450, 750);
            hDetailsPrefSize = new Dimension(610, 750);
            hDetailsMinSize = new Dimension(350, 750);

            vTablePrefSize = new Dimension(650, 550);
            vTableMinSize = new Dimension(650, 330);
            vDetailsPrefSize = new Dimension(650, 450);
            vDetailsMinSize = new Dimension(650, 290);
        } else if (fm.getHeight() > 20) {
            hTablePrefSize = new Dimension(INIT_WIDTH_LARGE, 700);
            hTableMinSize = new Dimension(400, 700);
            hDetailsPrefSize = new Dimension(560, 700);
            hDetailsMinSize = new Dimension(300, 700);

            vTablePrefSize = new Dimension(600, 500);
            vTableMinSize = new Dimension(600, 280);
            vDetailsPrefSize = new Dimension(600, 400);
            vDetailsMinSize = new Dimension(600, 240);
        } else {
            hTablePrefSize = new Dimension(550, INIT_HEIGHT);
            hTableMinSize = new Dimension(100, INIT_HEIGHT);
            hDetailsPrefSize = new Dimension(260, INIT_HEIGHT);
            hDetailsMinSize = new Dimension(100, INIT_HEIGHT);

            vTablePrefSize = new Dimension(400, 200);
            vTableMinSize = new Dimension(400, 80);
            vDetailsPrefSize = new Dimension(400, 200);
            vDetailsMinSize = new Dimension(400, 40);
        }
    }

}
