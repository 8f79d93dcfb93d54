/*
 * Shows a window listing the recordings a monitor service keeps for one attribute path on one or
 * more systems, and lets the user start, stop, delete, export and graph them. The constructor
 * first compares a key built from system ids and program path against the static list of open
 * dialogs, so only one dialog per key is built. It then starts a service node, builds menus,
 * toolbar, table and status bar, and fills the table through getRecordInfo before showing itself.
 * Every user action reaches actionPerformed as a command string, and each request is a Command
 * sent through the service node, encoded as a byte buffer or as a serialized object according to
 * serializeRequests; successful changes refetch the whole list. Rows are keyed by table row id in
 * two maps holding the raw dates and record info behind the formatted cells. A second static list
 * tracks active monitoring task frames, and when the last one is removed every recording dialog
 * closes through closeConsole, whose cleanup deregisters it.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConfigPropertiesRemote;
import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialogDestroyAdapter;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Class used for defining and displaying Record and Playback dialog.
 *
 * This class is used for defining and displaying the Record and Playback dialog,
 * which allows users to start, stop, and delete recording, as well as graph
 * and export the recording data.
 *
 */
public class TWGMonRecordDialog extends UFFrame implements ActionListener, WindowAttributeListener, ListSelectionListener {
    private static TWGMonAllRecordingTask myOneInstance = null;

    /**
     * Frame sizes picked by getFrameSize from the plain font's line height: the base pair for
     * ordinary fonts, the LARGE pair above 20 pixels and the XLARGE pair above 30.
     */
    protected static final int INITIAL_WIDTH = 600;
    protected static final int INITIAL_HEIGHT = 450;
    protected static final int INITIAL_WIDTH_LARGE = 950;
    protected static final int INITIAL_HEIGHT_LARGE = 600;
    protected static final int INITIAL_WIDTH_XLARGE = 1100;
    protected static final int INITIAL_HEIGHT_XLARGE = 650;

    /**
     * Path sent in every command to the monitor service, and half of the key that
     * handleDialogAlreadyOpen compares, together with systemIds.
     */
    private TWGMonAttributePath programPath = null;
    /**
     * Path shown after the header text in the label above the table; it is also passed to the
     * start-recording command and, as a string, to the graph launcher.
     */
    private TWGMonAttributePath displayPath = null;
    /**
     * Used only for the date formatter that fills the start and stop columns and for the graph
     * launcher; the resource bundles are loaded with Locale.getDefault() instead.
     */
    private Locale locale = null;
    /**
     * Created by nodeInit and used to send every command; closeSvcNode closes it and sets it to
     * null, so no command can be sent after cleanup.
     */
    private ServiceNode sn = null;
    private static String monitorResourcesBundleName = "com.syrerio.twg.monitor.TWGMonitorResources";
    /**
     * Null when the bundle cannot be loaded; every lookup passes it to NLSUtilities together with
     * the bundle's base name.
     */
    private ResourceBundle monitorResources = null;
    private ResourceBundle generalResources = null;
    private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    /**
     * Systems this dialog covers. Fetching the list and starting recordings use every entry, while
     * stop, delete and export send only the first value.
     */
    private LongValueSet systemIds = null;
    /**
     * True sends commands as IntelByteBuffer bytes under the higher command codes; false attaches
     * them as Java serialized objects under the lower codes. Replies are read back with the same
     * encoding.
     */
    private boolean serializeRequests = false;

    // Object used for displaying Help Contents.
    private TWGHelpContext ivHelp = null;

    // Table used for displaying type of data being used.
    private TWGTable recordingTable = null;

    /**
     * Last list reply from the service; null when the service answered with no output parameter.
     * exportRecordInfo also reads the offered export file types from it.
     */
    private TWGMonRspGetRecList recList = null;

    // Components needed on the dialog.
    private JPanel client = null;
    private JPanel RecordView = null;
    private JPanel nestedRecordPanel = null;
    private JScrollPane tableScroller = null;
    private ImageLabel recordViewLabel = null;
    /**
     * Both maps are keyed by the table model's row id, not the visible row index, and are rebuilt
     * on every refresh; they stay null when the last reply held no recordings.
     */
    private Hashtable ivDataTimes = null;
    private Hashtable ivRecInfo = null;
    private TWGStatusPanel ivStatusPanel = null;
    private AnimationPanel ivAnimationPanel = null;
    private TWGStatusField ivStatusMsg = null;

    // Objects needed for creating menu bar for dialog.
    private TWGMenu file = null;
    private TWGMenu edit = null;
    private TWGMenu view = null;
    private TWGMenu actions = null;
    private TWGMenu help = null;

    /**
     * Menu items, popup items and toolbar buttons that share an action command string are handled
     * the same way by actionPerformed; the selection-dependent ones start disabled and are
     * switched by valueChanged.
     */
    private JMenuItem newRec = null;
    private JMenuItem close = null;
    private JMenuItem delete = null;
    private JMenuItem refresh = null;
    private JMenuItem export = null;
    private JMenuItem graph = null;
    private JMenuItem stopRec = null;

    private JMenuItem hContents = null;
    private JMenuItem hIndex = null;

    private JMenuItem deletePop = null;
    private JMenuItem exportPop = null;
    private JMenuItem graphPop = null;
    private JMenuItem stopRecPop = null;

    private UFToolbar toolbar = null;
    private UFToolBarButton refreshButton = null;
    private UFToolBarButton deleteButton = null;

    private JPanel northPanel = null;
    private UFToolBarPanel toolbarPanel = null;

    /**
     * Localized unit names, used both for the duration column text and as the choices of the
     * new-recording combo box; getDurationMultiplier compares the chosen item against these same
     * strings.
     */
    private String minuteText = null;
    private String hourText = null;
    private String dayText = null;

    /**
     * Loaded once when the class initializes and shared as the frame icon by every dialog.
     */
    private static final ImageIcon RECORDING_ICON = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/monitor/images/recnpr16.gif"));

    /**
     * Every dialog that passed the duplicate check and has not yet been cleaned up. pCleanUp
     * removes each entry, which both the duplicate check and checkAndMaybeCloseAll rely on.
     */
    private static Vector openRecordingDialogs = new Vector();
    /**
     * Frames of active monitoring tasks; when this becomes empty through removeActiveTaskFrame,
     * every open recording dialog is closed.
     */
    private static Vector openMonitorTaskFrames = new Vector();

    private boolean setLocationFirstTime = false;

    /**
     * adds the frame instance associated to the currently active
     * monitoring task to a vector of such frames.
     */
    public static void addActiveTaskFrame(Object frame) {
        // Only registers the frame; nothing is checked or closed here. Adding the same frame twice
        // stores it twice, and each removal drops a single copy.
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entryExit(512L,
                             "Entering/Exiting TWGMonRecordDialog.addActiveTaskFrame");
        openMonitorTaskFrames.addElement(frame);
    }

    /**
     * removes the frame instance associated to the currently active
     * monitoring task from a vector of such frames.
     */
    public static void removeActiveTaskFrame(Object frame) {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonRecordDialog.removeActiveTaskFrame");
        // Removing the last registered frame empties the vector, which lets the following check
        // close all recording dialogs.
        openMonitorTaskFrames.removeElement(frame);
        checkAndMaybeCloseAll();
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonRecordDialog.removeActiveTaskFrame");
    }

    /**
     * checks, and maybe closes, all open TWGMonRecordDialogs.
     */
    private static void checkAndMaybeCloseAll() {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonRecordDialog.checkAndMaybeCloseAll");
        // Nothing is closed while any task frame is still registered.
        if (openMonitorTaskFrames.isEmpty()) {
            if (TWGRas.isDebugEnabled(512L))
                TWGRas.debug(512L, "TWGMonRecordDialog.checkAndMaybeCloseAll: number to close = " + openRecordingDialogs.size());
            // closeConsole reaches pCleanUp, which removes the dialog from openRecordingDialogs;
            // that removal is what makes firstElement name a different dialog on the next pass and
            // lets the loop end.
            while (!openRecordingDialogs.isEmpty()) {
                TWGMonRecordDialog tempObj = (TWGMonRecordDialog) openRecordingDialogs.firstElement();
                tempObj.closeConsole();
            }
        }
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonRecordDialog.checkAndMaybeCloseAll");
    }

    /**
     * generates the key string identifying the record panel for the given systems and path.
     */
    private static String generateRecordPanelIdString(LongValueSet moIds, TWGMonAttributePath progPath) {
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonThresholdDialog.generateThresholdPanelIdString");
        // Stays empty when moIds is null, giving a key made of the path text alone.
        long[] systems = new long[0];
        if (moIds != null)
            systems = moIds.GetValues();
        String sortStr = "";
        // Example: system ids 12 then 7 with a path whose text is P give the key S12S7P. Ids are
        // appended in the order GetValues returns them, so the same ids in another order give
        // another key.
        for (int i = 0; i < systems.length; i++)
            sortStr = sortStr + 'S' + systems[i];
        sortStr = sortStr + progPath.toString();
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonThresholdDialog.generateThresholdPanelIdString: sortStr = " + sortStr);
        return sortStr;
    }

    /**
     * Class constructor
     */
    public TWGMonRecordDialog(TWGHelpContext help, String dialogTitle, TWGMonAttributePath programPath, TWGMonAttributePath displayPath, Locale locale, LongValueSet systemIds, boolean serializeRequests) {
        super(false);
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonRecordDialog.ctor");

        // Remains false on every path that closes this instance, so only a fully built dialog is
        // sized and shown.
        boolean showThisInstanceOfDialog = false;
        ivHelp = help;
        this.programPath = programPath;
        this.displayPath = displayPath;
        this.locale = locale;
        this.systemIds = systemIds;
        this.serializeRequests = serializeRequests;
        try {
            // A missing bundle leaves the field null instead of failing construction; later
            // lookups still pass the bundle name to NLSUtilities.
            monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName, Locale.getDefault());
        } catch (MissingResourceException mrx) {
            monitorResources = null;
        }
        try {
            generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        } catch (MissingResourceException mrx) {
            generalResources = null;
        }
        // Loaded before the view is built because getDurationText and the new-recording dialog
        // both read these texts.
        minuteText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.minuteText");
        hourText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.hourText");
        dayText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.dayText");

        this.setTitle(dialogTitle);

        setIconImage(RECORDING_ICON.getImage());
        // Runs before this instance is added to openRecordingDialogs, so it can only match other
        // dialogs. On a match the existing dialog is shown and this unbuilt one is closed;
        // pCleanUp checks its menu items and table for null.
        if (handleDialogAlreadyOpen())
            closeConsole();
        else {
            // Registering here lets handleDialogAlreadyOpen and checkAndMaybeCloseAll find this
            // dialog; closeConsole undoes it through pCleanUp.
            openRecordingDialogs.addElement(this);
            // Receive notifications of changes in the apearance attributes
            TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
            // Without a service node no command can be sent, so the failure is reported in a
            // message box and the dialog closes without building its view.
            if (!nodeInit()) {
                // Failure initializing service node
                TWGRas.error(512L, "TWGMonRecordDialog.update: Service node not started");
                // Display an error dialog
                TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.unknownGetFailureError"), NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.unknownGetFailureErrorTitle"), JOptionPane.OK_OPTION);
                closeConsole();
            } else {
                // Build the view for the console
                buildView();
                setResizable(true);
                // The first fetch fills the table. A false result means an error message has
                // already been shown, so the window is closed before it is ever made visible.
                if (!getRecordInfo()) {
                    // Close the console if getRecordInfo returns false.
                    closeConsole();
                    return;
                }
                showThisInstanceOfDialog = true;
            }
        }

        if (showThisInstanceOfDialog) {
            // Establish the size of the dialog.
            Dimension frameSize = getFrameSize();
            // The size follows the current font height, as chosen by getFrameSize.
            center(frameSize.width, frameSize.height);
            setVisible(true);
        }

        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonRecordDialog.ctor");
    }

    /**
     * updates the UI of the component pane and resets the frame size, as well.
     */
    protected void updateComponentPaneUI() {
        // After the superclass refreshes the look, the frame is resized to the size matching the
        // current font height, then redrawn.
        super.updateComponentPaneUI();
        setSize(getFrameSize());
        invalidate();
        repaint();
    }


    /**
     * checks if a TWGMonRecordDialog for the same system(s)/program already exists. If yes,
     * then its surfaced, and we return 'true', else 'false' is returned.
     */
    private boolean handleDialogAlreadyOpen() {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonRecordDialog.handleDialogAlreadyOpen");
        boolean resurfacedDialog = false;
        String testIdString;
        // Keys are compared as plain strings, so two dialogs match only when their system ids, in
        // the same order, and their path text agree.
        String myIdString = generateRecordPanelIdString(systemIds, programPath);
        Enumeration e = openRecordingDialogs.elements();
        while (e.hasMoreElements()) {
            TWGMonRecordDialog tempObj = (TWGMonRecordDialog) e.nextElement();
            testIdString = generateRecordPanelIdString(tempObj.systemIds, tempObj.programPath);
            if (testIdString.equals(myIdString)) {
                // Surfacing only makes the existing dialog visible; its table is not refreshed.
                tempObj.setVisible(true);
                resurfacedDialog = true;
                break;
            }
        }
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonRecordDialog.handleDialogAlreadyOpen: resurfacedDialog = " + resurfacedDialog);
        return resurfacedDialog;
    }

    /**
     * Start the client side service node
     *
     * @return 'true' if node is created and runs, 'false' otherwise
     */
    public boolean nodeInit() {
        TWGRas.entry(512L, "Entering TWGMonRecordDialog.nodeInit");
        boolean nodeInitialized = false;
        try {
            // Create the service node
            TWGRas.debug(512L, "TWGMonRecordDialog.nodeInit: Creating Service Node");
            // A false return from Create and each service node exception are logged and leave the
            // result false; no exception leaves this method.
            sn = new ServiceNode();
            if (sn.Create() == false)
                TWGRas.error(512L, "TWGMonRecordDialog.nodeInit: Create failed");
            else
                nodeInitialized = true;
        } // Panic exception handling!
        catch (BadServiceNodeImplException e) {
            TWGRas.error(512L, "BadServiceNodeImplException", e);
        } catch (ServiceNodeClosedException e) {
            TWGRas.error(512L, "ServiceNodeClosedException", e);
        } catch (ServiceNodeException e) {
            TWGRas.error(512L, "ServiceNodeException", e);
        }
        TWGRas.exit(512L, "Exiting TWGMonRecordDialog.nodeInit");
        return nodeInitialized;
    }

    /**
     * Dispose of the client side service node
     */
    public void closeSvcNode() {
        TWGRas.entry(512L, "Entering TWGMonRecordDialog.closeSvcNode");
        if (sn != null) {
            // Remove the ServiceNode.
            try {
                // Exceptions from Close are only logged; sn is cleared either way, so a second
                // call does nothing.
                sn.Close();
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(512L, "TWGMonRecordDialog.closeSvcNode: Exception", sncx);
            } catch (ServiceNodeException snx) {
                TWGRas.error(512L, "TWGMonRecordDialog.closeSvcNode: Exception", snx);
            }
            sn = null;
        }
        TWGRas.exit(512L, "Exiting TWGMonRecordDialog.closeSvcNode");
    }

    /**
     * Build the actual view for the dialog.
     */
    public Container buildView() {
        // Menus come first because the help registration below and later valueChanged calls use
        // the menu items.
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonRecordDialog.buildView");

        // Create menus.
        createMenus();

        client = new JPanel(new BorderLayout());
        getContentPane().add(client, BorderLayout.CENTER);

        // Create Toolbar.
        toolbar = new UFToolbar();
        toolbar.setFloatable(false);
        // The toolbar buttons carry the refresh and delete action commands, so actionPerformed
        // treats them like the matching menu items; delete starts disabled until a row is
        // selected.
        refreshButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getRefreshToolbar24Icon()));
        refreshButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc"));
        refreshButton.addActionListener(this);
        refreshButton.setActionCommand("refresh");
        refreshButton.setToolTipText(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.RefreshTable"));
        refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
        refreshButton.setEnabled(true);
        deleteButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getDeleteToolbar24Icon()));
        deleteButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc"));
        deleteButton.addActionListener(this);
        deleteButton.setActionCommand("delete");
        deleteButton.setToolTipText(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Delete"));
        deleteButton.setRolloverIcon(TWGImages.getDeleteToolbarRollover24Icon());
        deleteButton.setEnabled(false);
        toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        toolbarPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        toolbarPanel.setAlignmentY(JComponent.LEFT_ALIGNMENT);
        toolbarPanel.add(toolbar);

        northPanel = new JPanel(new BorderLayout());
        northPanel.setBackground(client.getBackground());
        northPanel.add(toolbarPanel, BorderLayout.NORTH);

        // Header label showing the displayed attribute path.
        String dialogHeaderText = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.header");
        // Header text, two spaces, then displayPath. buildRecordView reads this label's text for
        // the table's accessible name, so the label has to exist before the table is built.
        recordViewLabel = new ImageLabel(dialogHeaderText + "  " + displayPath);
        recordViewLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.headerAccessibleDesc"));
        recordViewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        recordViewLabel.setAlignmentX((float) 0.5);
        Font boldFont = NLSUtilities.getBoldFont();
        recordViewLabel.setFont(boldFont);

        northPanel.add(recordViewLabel, BorderLayout.SOUTH);

        // The record view built next goes into client's CENTER, below this north panel.
        client.add(northPanel, BorderLayout.NORTH);

        // Get the Record panel.  This is the one real view that is
        // used for the dialog.
        buildRecordView();

        // Create the status indicator and field, add to panel and panel to base container.
        ivStatusPanel = new TWGStatusPanel();
        // The status panel holds an animated indicator followed by a message field and sits at the
        // frame's SOUTH, below client.
        ivAnimationPanel = new TWGStatusIndicator();
        ivStatusPanel.add(ivAnimationPanel);
        ivStatusMsg = new TWGStatusField(0);
        ivStatusMsg.setFont(NLSUtilities.getBoldFont());
        ivStatusPanel.add(ivStatusMsg);
        getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
        setStatusText(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "statusLine.readyMsg"));
        // Create the help menu associated with this dialog.
        if (hContents != null)
            ivHelp.addHelp(hContents, "TWGMonitor.Recording");
        // The client panel and the Contents item share one help topic; the Index item gets a
        // separate one.
        ivHelp.addHelp(client, "TWGMonitor.Recording");
        if (hIndex != null)
            ivHelp.addHelp(hIndex, "Director.Index");
        // Colors are applied last because updateWithNewAttributes touches the status field, table
        // and scroller created by the steps above.
        updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonRecordDialog.buildView");
        return client;
    }

    /**
     * Get the frame size.
     * @return the size of the Dialog window. Note that this size may vary depending
     * on the font size which may change depending on monitor resolutionsetc.
     */
    public Dimension getFrameSize() {
        // A throwaway label supplies metrics for the plain font. Line heights up to 20 keep 600 by
        // 450, 21 to 30 give 950 by 600, and above 30 give 1100 by 650; a height of 25, for
        // example, yields 950 by 600.
        Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        // Get the user's preferred font size...
        Font plainFont = NLSUtilities.getPlainFont();
        JLabel dummyLbl = new JLabel();
        // Get a font metrics object that will report in the current user pref.
        FontMetrics fm = dummyLbl.getFontMetrics(plainFont);
        if (fm.getHeight() > 30)
            // futz w/setup dims for really large fonts.
            dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
        else if (fm.getHeight() > 20)
            dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
        return dim;
    }

    /**
     * Method called by main console when user appearance defaults have been changed.
     * Dialog will refresh its color/appearance settings automatically.
     */
    public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {
        // Called by the main console after the constructor's addWindowAttributeChangeListener;
        // pCleanUp removes the listener before the components are set to null.
        updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
    }

    /**
     * The status field takes its background and foreground from two appearance slots of the
     * attributes; all other colors go through one applyColors call on the record view, header
     * label, scroller, nested panel and table header.
     */
    private void updateWithNewAttributes(WindowAttributes attributes) {
        // Get and apply the status message bar's colors.
        Color sbc = attributes.getAppearanceColor(5);
        ivStatusMsg.setBackground(sbc);
        Color sfc = attributes.getAppearanceColor(6);
        ivStatusMsg.setForeground(sfc);

        // apply the default panel colors.
        JComponent[] consoles = {RecordView};
        ImageLabel[] labels = {recordViewLabel};
        // getTableHeader needs recordingTable to exist, so this method can only run after
        // buildRecordView.
        JComponent[] panels = {tableScroller, nestedRecordPanel, recordingTable.getTableHeader()};

        attributes.applyColors(consoles, labels, panels);

        consoles = null;
        panels = null;
        labels = null;

        // Force a repaint of the consoles
        recordingTable.invalidate();
        tableScroller.invalidate();
        ivStatusMsg.invalidate();

        recordingTable.repaint();
        tableScroller.repaint();
        ivStatusMsg.repaint();

        // Components are first invalidated, then repainted, then validated, so the layout is
        // redone and redrawn with the new colors.
        recordingTable.validate();
        tableScroller.validate();
        ivStatusMsg.validate();
    }

    /**
     * Returns null when the monitor bundle could not be loaded, and after pCleanUp.
     */
    public ResourceBundle getmonitorResources() {
        return monitorResources;
    }

    /**
     * Get the system ids for this view.
     */
    public LongValueSet getSystemIds() {
        return systemIds;
    }

    /**
     * Get the recorded info for the given table row.
     */
    public TWGMonRecordedInfo getRecInfo(int index) {
        // index is a view row index; it is turned into the model's row id, the same key
        // updateDialogWithInfo stored. Returns null when the index maps to no row id.
        TWGMonRecordedInfo ret = null;
        Object rowId = recordingTable.getRowIdAtIndex(index);
        if (rowId != null)
            ret = (TWGMonRecordedInfo) ivRecInfo.get(recordingTable.getRowIdAtIndex(index));
        return ret;
    }

    /**
     * Determine if selected recording is active
     */
    public boolean isRecording() {
        boolean ret = false;
        // A selected row of -1 means nothing is selected, which reports false.
        if (recordingTable.getSelectedRow() != -1) {
            TWGMonRecordedInfo recInfo = (TWGMonRecordedInfo) ivRecInfo.get(recordingTable.getRowIdAtIndex(recordingTable.getSelectedRow()));
            ret = recInfo.isRecording();
        }
        return ret;
    }


    /**
     * Start date of the selected row, or null with no selection. Stop, delete and export send this
     * date with the first system id to name the recording.
     */
    public Date getStartDate() {
        Date startDate = null;
        DataTimes times = null;
        if (recordingTable.getSelectedRow() != -1) {
            times = (DataTimes) (ivDataTimes.get(recordingTable.getRowIdAtIndex(recordingTable.getSelectedRow())));
            startDate = times.startTime;
        }
        return startDate;
    }

    /**
     * @return the time that the selected recording ended, or null.
     */
    public Date getStopDate() {
        Date stopDate = null;
        DataTimes times = null;
        if (recordingTable.getSelectedRow() != -1) {
            // Read from the same DataTimes entry as getStartDate, keyed by the selected row's id.
            times = (DataTimes) (ivDataTimes.get(recordingTable.getRowIdAtIndex(recordingTable.getSelectedRow())));
            stopDate = times.stopTime;
        }
        return stopDate;
    }

    /**
     * Set status panel requested.
     */
    public void setStatusPanel(boolean useStatusPanel) {
        // True builds a fresh panel, indicator and field, adds them at SOUTH and replaces the held
        // references; false removes the current panel from the frame while ivStatusPanel still
        // points at it.
        if (useStatusPanel == true) {
            ivStatusPanel = new TWGStatusPanel();
            ivAnimationPanel = new TWGStatusIndicator();
            ivStatusPanel.add(ivAnimationPanel);
            ivStatusMsg = new TWGStatusField(0);
            ivStatusPanel.add(ivStatusMsg);
            getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
        } // Remove the current status panel.
        else if (ivStatusPanel != null)
            getContentPane().remove(ivStatusPanel);
    }

    /**
     * Set status panel by passing in a new status panel.
     */
    public void replaceStatusPanel(TWGStatusPanel statusPanel) {
        // Remove the current status panel.
        if (ivStatusPanel != null)
            getContentPane().remove(ivStatusPanel);
        // A null statusPanel leaves the frame with no status panel.
        ivStatusPanel = statusPanel;
        if (statusPanel != null)
            getContentPane().add(ivStatusPanel, BorderLayout.SOUTH);
    }

    /**
     * Get the current status panel.
     */
    public TWGStatusPanel getStatusPanel() {
        return ivStatusPanel;
    }

    /**
     * Set status indicator
     */
    public void setStatusIndicator(AnimationPanel animationPanel) {
        // Replace the current indicator if not null.
        if (animationPanel == null) {
            // With a null indicator the old one is removed, and startStatusIndicator and
            // stopStatusIndicator then do nothing.
            if (ivStatusPanel != null)
                ivStatusPanel.remove(ivAnimationPanel);
        } else if (ivStatusPanel != null) {
            ivStatusPanel.remove(ivAnimationPanel);
            // Index 0 puts the new indicator before the message field, the order buildView used.
            ivStatusPanel.add(animationPanel, 0);
        }
        ivAnimationPanel = animationPanel;
    }

    /**
     * Get then current status indicator.
     */
    public AnimationPanel getStatusIndicator() {
        return ivAnimationPanel;
    }

    /**
     * Turn the status indicator on.
     */
    public void startStatusIndicator() {
        if (ivAnimationPanel != null)
            ivAnimationPanel.startAnimation();
    }

    /**
     * Turn the status indicator off.
     */
    public void stopStatusIndicator() {
        if (ivAnimationPanel != null)
            ivAnimationPanel.stopAnimation();
    }

    /**
     * Set the status text line.
     */
    public void setStatusText(String text) {
        // Does nothing once removeStatusField has cleared ivStatusMsg.
        if (ivStatusMsg != null)
            ivStatusMsg.setText(text);
    }

    /**
     * Get the current status line text.
     */
    public String getStatusText() {
        if (ivStatusMsg != null)
            return ivStatusMsg.getText();
        return null;
    }

    /**
     * Remove the status line
     */
    public void removeStatusField() {
        // Afterwards setStatusText ignores its text and getStatusText returns null.
        if (ivStatusMsg != null) {
            getStatusPanel().remove(ivStatusMsg);
            getStatusPanel().repaint();
        }
        ivStatusMsg = null;
    }


    /**
     * Close the view.
     */
    public void closeConsole() {
        // Hidden first, then cleaned up, then disposed. windowClosing, the Close command, the mass
        // close in checkAndMaybeCloseAll and every failed construction path all end here.
        setVisible(false);
        pCleanUp();
        dispose();
    }

    /**
     * Shutdown the record and playback task.
     */
    public void pCleanUp() {
        // Removed first so the main console stops calling windowAttributesChanged, which would
        // touch components cleared below.
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
        // Dispose of the ServiceNode.
        closeSvcNode();
        // Remove itself from the list of open recording dialogs

        openRecordingDialogs.removeElement(this);

        // Remove this listener from all of the menu items and buttons.
        if (deletePop != null)
            deletePop.removeActionListener(this);
        // Each item and button is checked for null because a dialog closed as a duplicate or after
        // nodeInit failed never created them.
        if (deleteButton != null)
            deleteButton.removeActionListener(this);
        if (stopRecPop != null)
            stopRecPop.removeActionListener(this);
        if (exportPop != null)
            exportPop.removeActionListener(this);
        if (graphPop != null)
            graphPop.removeActionListener(this);
        if (newRec != null)
            newRec.removeActionListener(this);
        if (close != null)
            close.removeActionListener(this);
        if (delete != null)
            delete.removeActionListener(this);
        if (stopRec != null)
            stopRec.removeActionListener(this);
        if (refresh != null)
            refresh.removeActionListener(this);
        if (refreshButton != null)
            refreshButton.removeActionListener(this);
        if (export != null)
            export.removeActionListener(this);
        if (graph != null)
            graph.removeActionListener(this);
        deletePop = null;
        deleteButton = null;
        stopRecPop = null;
        exportPop = null;
        graphPop = null;
        newRec = null;
        close = null;
        delete = null;
        stopRec = null;
        refresh = null;
        refreshButton = null;
        export = null;
        graph = null;

        // Clean up the table that is currently beeing used.
        if (recordingTable != null) {
            // The selection listener is removed before the rows, so removing all rows cannot call
            // valueChanged into the menu items already set to null above.
            recordingTable.getSelectionModel().removeListSelectionListener(this);
            ((TWGTableModel) recordingTable.getModel()).removeAllRows();
            recordingTable.tableCleanup();
            recordingTable = null;
        }

        // clean up the help object.
        if (ivHelp != null) {
            // Undoes the help registrations made in buildView before the help object is dropped.
            if (client != null)
                ivHelp.removeHelp(client);
            if (hContents != null)
                ivHelp.removeHelp(hContents);
            if (hIndex != null)
                ivHelp.removeHelp(hIndex);
            hContents = null;
            hIndex = null;
            ivHelp = null;
        }
        programPath = null;
        displayPath = null;
        locale = null;
        sn = null;
        monitorResources = null;
        systemIds = null;
        client = null;
        RecordView = null;
        tableScroller = null;
    }

    /**
     * Called when the window is closed.
     */
    public void windowClosing(WindowEvent evt) {
        // Closing the window runs the same full cleanup as the Close menu item.
        closeConsole();
    }

    /**
     * Method for handling changes to view based on selections by user.
     */
    public void actionPerformed(ActionEvent e) {
        // Get the item that generated this event.
        String command = e.getActionCommand();
        // Commands are the action command strings set on menu items, popup items and toolbar
        // buttons. new, refresh and close need no selection; every other command first needs a
        // selected row.
        if (command.equals("new"))
            // Start new Recording
            new TWGMonNewRecordDialog(this);
        // Update the information in the table.
        else if (command.equals("refresh"))
            getRecordInfo();
        // Close the current Recording and Playback Dialog.
        else if (command.equals("close"))
            closeConsole();
        else {
            // Check for anything selected.
            int rowId = recordingTable.getSelectedRow();
            // With no selected row the event is ignored and the user gets no message.
            if (rowId == -1) {
                // Maybe we should put a message to the user that nothing is selected.
                return;
            }

            // Check what type of action is requested for the recording.
            if (command.equals("stopRec"))
                stopRecording();
            else if (command.equals("delete")) {
                boolean okToDelete = true;
                // The main console's delete-prompting setting decides whether the user is asked;
                // when it is off, deletion goes ahead at once.
                boolean prompt = TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(3);
                if (prompt) {
                    // Delete the currently selected Recording
                    int result = TWGOptionPane.showConfirmDialog(this, NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "mainConsole.DeleteRecordingPrompt"), NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "mainConsole.DeleteRecordingPromptTitle"), JOptionPane.OK_CANCEL_OPTION);
                    // JOptionPane's YES_OPTION and OK_OPTION share the value 0, so pressing OK in
                    // this OK/Cancel prompt lands in the first case; closing the prompt returns
                    // CLOSED_OPTION and falls to default.
                    switch (result) {
                        case JOptionPane.YES_OPTION:
                            okToDelete = true;
                            break;
                        case JOptionPane.CANCEL_OPTION:
                            okToDelete = false;
                            break;
                        default:
                            // Prompt closed without confirming.
                            okToDelete = false;
                            break;
                    }
                }
                if (okToDelete)
                    deleteRecordInfo();
            } else if (command.equals("export"))
                // Export the currently selected Recording
                exportRecordInfo();
            else if (command.equals("graph"))
                // Graph the currently selected Recording
                showGraph();
        } // end if command
    }

    /**
     * Method for handling changes to the view brought about by the user selecting a
     * row in the table directly.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.entry(512L, "Entering TWGMonRecordDialog.valueChanged: ListSelectionEvent = " + e);
        int rowId = recordingTable.getSelectedRow();
        TWGMonRecordedInfo recInfo = null;
        // Stays -1 when nothing is selected or no record info exists for the row; a value of 0
        // means the recording's start date is 0.
        long time = -1;
        if (rowId != -1) {
            recInfo = getRecInfo(rowId);
            if (recInfo != null) {
                Date startTime = recInfo.getStartDate();
                time = startTime.getTime();
            }
        }

        // The row actions are enabled only with a selected row, loaded maps, record info and a
        // DataTimes entry for that row; every other case disables all nine items and buttons.
        if ((ivDataTimes != null) && (rowId != -1) && (recInfo != null)) {
            // Determine if the stop menu item should be enabled.
            if (ivDataTimes.get(recordingTable.getRowIdAtIndex(rowId)) != null) {
                delete.setEnabled(true);
                deleteButton.setEnabled(true);
                deletePop.setEnabled(true);
                graph.setEnabled(true);
                graphPop.setEnabled(true);
                export.setEnabled(true);
                exportPop.setEnabled(true);

                // Stop is offered for an active recording and for one whose start time is 0, which
                // the table shows as pending. Example: start date 0 and isRecording false still
                // enables stop.
                if (recInfo.isRecording() || time == 0) {
                    stopRec.setEnabled(true);
                    stopRecPop.setEnabled(true);
                } else {
                    stopRec.setEnabled(false);
                    stopRecPop.setEnabled(false);
                }
            } else {
                delete.setEnabled(false);
                deleteButton.setEnabled(false);
                deletePop.setEnabled(false);
                graph.setEnabled(false);
                graphPop.setEnabled(false);
                export.setEnabled(false);
                exportPop.setEnabled(false);
                stopRec.setEnabled(false);
                stopRecPop.setEnabled(false);
            }
        } else {
            delete.setEnabled(false);
            deleteButton.setEnabled(false);
            deletePop.setEnabled(false);
            graph.setEnabled(false);
            graphPop.setEnabled(false);
            export.setEnabled(false);
            exportPop.setEnabled(false);
            stopRec.setEnabled(false);
            stopRecPop.setEnabled(false);
        }
        if (TWGRas.isDebugEnabled(512L))
            TWGRas.exit(512L, "Exiting TWGMonRecordDialog.valueChanged");
    }

    /**
     * Build the Record View.
     */
    protected void buildRecordView() {
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonRecordDialog.buildRecordView");
        // Get the view's components.
        RecordView = new JPanel(new BorderLayout());

        // Create a column header list containing the appropriate header strings.
        String[] columnHeaders = new String[]{NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.listTableHeader.Name"),
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.listTableHeader.RecordStartTime"),
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.listTableHeader.RecordStopTime"),
                                              NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.listTableHeader.RecordDuration")};

        // Create a data holder that is needed to initialize the table.  This
        // is not really used because we will manually update it after creation.
        String[][] initData = {{"", "", "", ""}};

        // Create the table with the given column headers and data.
        recordingTable = new TWGTable(initData, columnHeaders);
        // recordViewLabel must already exist; buildView creates it before calling this method.
        recordingTable.getAccessibleContext().setAccessibleName(recordViewLabel.getText());
        recordingTable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.recordTableAccessibleDesc"));
        recordingTable.setShowGrid(true);
        // Auto-resize is off so the explicit column widths set below are kept.
        recordingTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        recordingTable.lockTable();
        recordingTable.setColumnSelectionAllowed(false);
        recordingTable.setTableUserSortable(true);
        recordingTable.setUserCanHideColumns(false);
        for (int index = 0; index < columnHeaders.length; index++) {
            // Each column starts at its header's preferred width plus 10 pixels, with a minimum of
            // 75. Example: a header needing 48 pixels gets 58, which setMinWidth then raises to
            // 75.
            TableColumn column = recordingTable.getColumn(recordingTable.getColumnName(index));
            // Size to header.
            Component comp = column.getHeaderRenderer().getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
            int width = comp.getPreferredSize().width + 10;
            column.setWidth(width);
            column.setMinWidth(75);
        }
        // Size columns initially.
        recordingTable.sizeColumnsToFit(0);

        for (int index = 0; index < columnHeaders.length; index++)
            recordingTable.setColumnUserSortable(true, columnHeaders[index]);

        // Clear out the initialized data...
        ((TWGTableModel) recordingTable.getModel()).removeRow(0);

        // Set the mode and add listeners to the table
        recordingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Every selection change now reaches valueChanged, which enables or disables the row
        // actions.
        recordingTable.getSelectionModel().addListSelectionListener(this);

        // Create the popup menu.
        createPopupMenus();

        // Nest the table in its own panel to keep the custom layout from
        // stretching the dialog frame.
        nestedRecordPanel = new JPanel(new BorderLayout());

        // Set up a scroll view so that, if there is not enough room to view the entire
        // table, the table can autoscroll.
        tableScroller = recordingTable.getScrollableView();
        // The viewport copies the table's accessible name and description for assistive tools.
        tableScroller.getViewport().getAccessibleContext().setAccessibleName(recordingTable.getAccessibleContext().getAccessibleName());
        tableScroller.getViewport().getAccessibleContext().setAccessibleDescription(recordingTable.getAccessibleContext().getAccessibleDescription());
        nestedRecordPanel.add(tableScroller, BorderLayout.CENTER);
        RecordView.add(nestedRecordPanel, BorderLayout.CENTER);
        // RecordView fills client's CENTER, below the north panel added in buildView.
        client.add(RecordView, BorderLayout.CENTER);
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonRecordDialog.buildRecordView");
    }

    /**
     * Create the menu items added to the popup menu.
     */
    private void createPopupMenus() {
        // Popup items share action commands with the Edit and Actions menu items.
        // updateDialogWithInfo attaches them to each row, and they start disabled until
        // valueChanged enables them.
        deletePop = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Delete"));
        deletePop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc"));
        deletePop.setActionCommand("delete");
        deletePop.addActionListener(this);
        deletePop.setEnabled(false);
        stopRecPop = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.StopRecording"));
        stopRecPop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.StopRecordingAccessibleDesc"));
        stopRecPop.setActionCommand("stopRec");
        stopRecPop.addActionListener(this);
        stopRecPop.setEnabled(false);
        exportPop = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Export"));
        exportPop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.ExportAccessibleDesc"));
        exportPop.setActionCommand("export");
        exportPop.addActionListener(this);
        exportPop.setEnabled(false);
        graphPop = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Graph"));
        graphPop.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.GraphAccessibleDesc"));
        graphPop.setActionCommand("graph");
        graphPop.addActionListener(this);
        graphPop.setEnabled(false);
    }

    /**
     * Create the menus for the Dialog window.
     */
    private void createMenus() {
        // One-element argument array reused for every MessageFormat call; each menu's text is
        // placed in it before formatting the shared accessible-description template.
        String tmpArray[] = {""};
        String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc");
        TWGMenuBar mb = new TWGMenuBar();
        setJMenuBar(mb);

        file = new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.fileMenu"));
        tmpArray[0] = file.getText();
        file.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        // New and Close stay enabled; actionPerformed handles them without needing a selection.
        newRec = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.New"));
        newRec.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.NewRecordingAccessibleDesc"));
        newRec.setActionCommand("new");
        newRec.addActionListener(this);
        close = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Close"));
        close.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
        close.setActionCommand("close");
        close.addActionListener(this);
        file.add(newRec);
        file.add(close);
        mb.add(file);

        edit = new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.editMenu"));
        tmpArray[0] = edit.getText();
        edit.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        // Delete and Stop start disabled and are switched by valueChanged and
        // updateDialogWithInfo.
        delete = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Delete"));
        delete.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "DeleteMenuItemAccessibleDesc"));
        delete.setActionCommand("delete");
        delete.addActionListener(this);
        delete.setEnabled(false);
        stopRec = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.StopRecording"));
        stopRec.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.StopRecordingAccessibleDesc"));
        stopRec.setActionCommand("stopRec");
        stopRec.addActionListener(this);
        stopRec.setEnabled(false);

        edit.add(delete);
        edit.add(stopRec);
        mb.add(edit);

        view = new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.viewMenu"));
        tmpArray[0] = view.getText();
        view.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        refresh = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.RefreshTable"));
        refresh.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc"));
        refresh.setActionCommand("refresh");
        refresh.addActionListener(this);
        refresh.setEnabled(true);

        view.add(refresh);
        mb.add(view);

        actions = new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.ActionsMenu"));
        tmpArray[0] = actions.getText();
        actions.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        // Export and Graph start disabled; they need a selected row with dates, which valueChanged
        // checks.
        export = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Export"));
        export.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.ExportAccessibleDesc"));
        export.setActionCommand("export");
        export.addActionListener(this);
        export.setEnabled(false);
        graph = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Graph"));
        graph.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.GraphAccessibleDesc"));
        graph.setActionCommand("graph");
        graph.addActionListener(this);
        graph.setEnabled(false);

        actions.add(export);
        actions.add(graph);
        mb.add(actions);

        help = new TWGMenu(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.helpMenu"));
        tmpArray[0] = help.getText();
        help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        // The help items get no action listener here; buildView hands them to ivHelp with their
        // topics.
        hContents = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Contents"));
        tmpArray[0] = hContents.getText();
        hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));
        help.add(hContents);
        hIndex = new JMenuItem(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.HelpIndex"));
        hIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
        help.add(hIndex);
        mb.add(help);
        setJMenuBar(mb);
    }

    /**
     * time arrives in milliseconds and is cut to whole seconds. Whole days win over whole hours,
     * otherwise minutes are shown, truncated. Examples: 172800000 gives 2 days, 7200000 gives 2
     * hours, 5400000 gives 90 minutes, 90000 gives 1 minute, and 0 gives 0 days because 0 divides
     * evenly.
     */
    private String getDurationText(long time) {
        String rstr = "";
        time = time / 1000;
        if ((time % 86400) == 0)
            rstr = (time / 86400) + " " + dayText;
        else if ((time % 3600) == 0)
            rstr = (time / 3600) + " " + hourText;
        else
            rstr = (time / 60) + " " + minuteText;
        return rstr;
    }

    /**
     * Put all information into the table view.
     */
    private void updateDialogWithInfo() {
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonRecordDialog.updateDialogWithInfo: recList = " + recList);
        // Both maps are dropped before the rebuild and recreated below only when the reply lists
        // at least one recording.
        ivDataTimes = null;
        ivRecInfo = null;

        TWGTableModel model = (TWGTableModel) recordingTable.getModel();
        // Rows are cleared by shrinking the model to zero and setting it back on the table.
        model.setNumRows(0);
        recordingTable.setModel(model);
        if (recList != null) {
            recList.getRecList().verifyFormat();
            // Long date and long time in the dialog's locale, shown in the default time zone.
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
            df.setTimeZone(TimeZone.getDefault());
            if (df instanceof SimpleDateFormat) {
                String fmt = ((SimpleDateFormat) df).toPattern();
                // Widens a two-digit year to four when the pattern lacks yyyy. Example: for M/d/yy
                // h:mm a the first yy is at 4, the split falls at 5, and M/d/y plus yy plus y h:mm
                // a gives M/d/yyyy h:mm a.
                if (fmt.indexOf("yyyy") == -1) {
                    int index = fmt.indexOf("yy");
                    if (index != -1) {
                        index++;
                        String s1 = fmt.substring(0, index);
                        String s2 = fmt.substring(index);
                        fmt = s1 + "yy" + s2;
                        ((SimpleDateFormat) df).applyPattern(fmt);
                    }
                }
            }
            String[] keys = recList.getKeys();
            if (keys.length > 0) {
                ivDataTimes = new Hashtable();
                ivRecInfo = new Hashtable();
            }
            Object rowId = null;
            TWGTableModel tableModel = (TWGTableModel) recordingTable.getModel();
            for (int index = 0; index < keys.length; index++) {
                TWGMonRecordedInfo recordedInfo = recList.getItem(keys[index]);
                Date startDate = recordedInfo.getStartDate();
                String startStr;
                // A start date at or below 0 shows the pending text instead of a formatted date.
                if (startDate.getTime() > 0)
                    startStr = df.format(startDate);
                else
                    startStr = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.pending_msg");
                Date stopDate = recordedInfo.getStopDate();
                String stopStr;
                // The error flag is tested first, then a zero stop date, then whether recording
                // has ended; only a finished recording shows its stop date, and a still-recording
                // one shows the active text.
                if (recordedInfo.getError())
                    stopStr = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.failure_msg");
                else if (stopDate.getTime() == 0)
                    stopStr = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.pending_msg");
                else if (!recordedInfo.isRecording())
                    stopStr = df.format(stopDate);
                else
                    stopStr = NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.active_msg");
                long dur = recordedInfo.getDuration();
                String durStr = getDurationText(dur);
                String[] rowData = {recordedInfo.getDescription(), startStr, stopStr, durStr};
                // The table holds only formatted text, so the raw dates are kept per row for stop,
                // delete, export and graph.
                DataTimes times = new DataTimes();
                times.startTime = startDate;
                times.stopTime = stopDate;
                // Locking the model keeps the insert and the read of the last row's id together
                // for any code that also synchronizes on it; both maps use that id as key.
                synchronized (tableModel) {
                    tableModel.insertRow(rowData, tableModel.getRowCount());
                    rowId = tableModel.getRowId(tableModel.getRowCount() - 1);
                    ivDataTimes.put(rowId, times);
                    ivRecInfo.put(rowId, recordedInfo);
                }
                // Each row gets the same four popup item objects, attached per row id.
                if (exportPop != null)
                    recordingTable.addPopupItemToRow(exportPop, rowId);
                if (graphPop != null)
                    recordingTable.addPopupItemToRow(graphPop, rowId);
                if (deletePop != null)
                    recordingTable.addPopupItemToRow(deletePop, rowId);
                if (stopRecPop != null)
                    recordingTable.addPopupItemToRow(stopRecPop, rowId);
            }
            // Columns only grow: each becomes the larger of its current width and its fitted
            // content width plus 10. Example: current 120 with content 95 stays 120; content 140
            // gives 150.
            for (int index = 0; index < recordingTable.getColumnCount(); index++) {
                int colCurrentSize = recordingTable.getColumn(recordingTable.getColumnName(index)).getWidth();
                int colDesiredSize = recordingTable.getColumnSizeToFitAll(index) + 10;
                String colName = recordingTable.getColumnName(index);
                recordingTable.getColumn(colName).setWidth(Math.max(colCurrentSize, colDesiredSize));
            }
        }
        recordingTable.sizeColumnsToFit(0);
        // After a refresh no selection-dependent action is enabled; valueChanged turns them back
        // on once a row is selected.
        delete.setEnabled(false);
        deleteButton.setEnabled(false);
        deletePop.setEnabled(false);
        graph.setEnabled(false);
        graphPop.setEnabled(false);
        export.setEnabled(false);
        exportPop.setEnabled(false);
        stopRec.setEnabled(false);
        stopRecPop.setEnabled(false);
        invalidate();
        repaint();
        validate();
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonRecordDialog.updateDialogWithInfo");
    }

    /**
     * Get the information for the grid and put it in the table.
     */
    private boolean getRecordInfo() {
        boolean success = true;
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonRecordDialog.getRecordInfo:  Getting record for path " + programPath);
        // The length of the server's persistent data path is handed to TWGMonRecordedInfo as a
        // class-wide setting before any reply is decoded.
        String gDataStorePath = TWGConfigPropertiesRemote.get(sn, "twg.persistent.data.path", "");
        TWGMonRecordedInfo.setGlobalDataPathLength(gDataStorePath.length());
        TWGMonCmdGetRecList getRecordCmd = new TWGMonCmdGetRecList(programPath, systemIds);

        // Each command has a plain code and a serialized code that is 65536 larger, here 19 and
        // 65555; the start, stop, delete and export commands follow the same pattern.
        long commandCode = serializeRequests ? 65555L : 19L;
        Command cmd = new Command(commandCode);
        cmd.SetDestinationAddress("TWGMon");
        cmd.SetTimeOut(60000); // 1 min.
        // With serializeRequests the command object is written by TWGByteStreamer into an
        // IntelByteBuffer and sent as raw bytes; otherwise it is attached as a Java serialized
        // object.
        if (serializeRequests) {
            IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(getRecordCmd);
            cmd.AddInputParm(iBuf.GetBuffer());
        } else {
            try {
                cmd.AddObjectAsInputParm(getRecordCmd);
            } catch (NotSerializableException e) {
                TWGRas.error(512L, "TWGMonRecordDialog.getRecordInfo: Could not serialize command ", e);
            }
        }
        Exception excpt = null;
        try {
            sn.SendCommand(cmd);
            // A successful reply carries exactly one output parameter. Return code 0 with no
            // parameters means the path has no recordings, so the table is cleared and this still
            // counts as success.
            if ((cmd.ReturnCode() == 0) && (cmd.NumOutputParms() == 1)) {
                TWGMonRspGetRecList monReply = null;
                // The reply is decoded with the encoding used for the request. A decoding failure
                // is logged and leaves monReply null, which skips the table update while success
                // stays true.
                if (serializeRequests) {
                    IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
                    try {
                        monReply = new TWGMonRspGetRecList(iBuf);
                    } catch (TWGByteStreamException e) {
                        TWGRas.error(512L, "TWGMonRecordDialog.getRecordInfo: Exception Caught", e);
                    }
                } else {
                    try {
                        Object tempObj = cmd.GetObjectFromOutputParm(0);
                        if (tempObj instanceof TWGMonRspGetRecList)
                            monReply = (TWGMonRspGetRecList) tempObj;
                    } catch (ObjectStreamException e) {
                        excpt = e;
                    } catch (ClassNotFoundException e) {
                        excpt = e;
                    } finally {
                        if (excpt != null)
                            TWGRas.error(512L, "TWGMonRecordDialog.getRecordInfo: Caught Exception", excpt);
                    }
                }
                if (monReply != null) {
                    recList = monReply;
                    // A list reply whose own code is 40 shows the matching rcText message and
                    // fails the fetch instead of filling the table.
                    if ((recList != null) && (recList.getRC() != 40))
                        updateDialogWithInfo();
                    else {
                        // we got a not authorized to perform operation, so return false.
                        errorDialog(recList.getRC());
                        success = false;
                    }
                }
            } // Monitor returned the command but contained no recordedInfo
            else if ((cmd.ReturnCode() == 0) && (cmd.NumOutputParms() == 0)) {
                // This path contains no recordedInfo
                if (TWGRas.isDebugEnabled(512L))
                    TWGRas.debug(512L, "TWGMonRecordDialog.getRecordInfo: no recordedInfos were returned");
                // A null recList makes updateDialogWithInfo clear the table and maps and add no
                // rows.
                recList = null;
                updateDialogWithInfo();
            } else if (cmd.ReturnCode() == 46) {
                // error-not authorized to perform operation.
                errorDialog(cmd.ReturnCode());
                // Code 46 and any other reply not handled above show an rcText message and return
                // false, which makes the constructor close the dialog.
                success = false;
            } // Return value was probably an error
            else {
                // Display an error dialog
                errorDialog(cmd.ReturnCode());
                success = false;
            }
        } catch (BadServiceNodeImplException snix) {
            // Service node failures and interruption are only logged in the finally block; success
            // stays true, so callers treat the fetch as done.
            excpt = snix;
        } catch (ServiceNodeClosedException sncx) {
            excpt = sncx;
        } catch (ServiceNodeException snx) {
            excpt = snx;
        } catch (InterruptedException ix) {
            excpt = ix;
        } finally {
            if (excpt != null)
                TWGRas.error(512L, "TWGMonRecordDialog.getRecordInfo: Caught Exception", excpt);
        }
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonRecordDialog.getRecordInfo");
        return success;
    }

    /**
     * Show Recording in a Graph.
     */
    private void showGraph() {
        // The graph uses the selected row's start and stop dates; actionPerformed only calls this
        // with a row selected.
        TWGMonRecLaunchGraph launcher = new TWGMonRecLaunchGraph(this, getStartDate(), getStopDate(), locale, systemIds, programPath, displayPath.toString(), serializeRequests);
        launcher.start();
    }

    /**
     * Start a recording of the path on each of the systems.
     */
    private void addRecordInfo(String description, int duration, long durationMultiplier) {
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonRecordDialog.addRecordInfo:  Setting record for path " + programPath);
        // One start command per system. Each accepted start, return code 0 or 15, triggers a full
        // getRecordInfo, so N systems cause up to N refreshes; an error on one system is reported
        // and the loop goes on with the next.
        for (int i = 0; i < systemIds.Length(); i++) {
            // duration is an int but durationMultiplier is a long, so the product is computed in
            // long arithmetic. Example: 30 days gives 30 times 86400000, which is 2592000000 ms,
            // more than an int can hold.
            TWGMonCmdStartRec startRecCmd = new TWGMonCmdStartRec(programPath, displayPath, systemIds.GetValue(i), (duration * durationMultiplier), description);
            long commandCode = serializeRequests ? 65540L : 4L;
            Command cmd = new Command(commandCode);
            cmd.SetDestinationAddress("TWGMon");
            cmd.SetTimeOut(60000); // 1 min.
            if (serializeRequests) {
                IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(startRecCmd);
                cmd.AddInputParm(iBuf.GetBuffer());
            } else {
                try {
                    cmd.AddObjectAsInputParm(startRecCmd);
                } catch (NotSerializableException e) {
                    TWGRas.error(512L, "TWGMonRecordDialog.stopRecording: Could not serialize command ", e);
                }
            }
            Exception excpt = null;
            try {
                sn.SendCommand(cmd);
                if ((cmd.ReturnCode() == 0) || (cmd.ReturnCode() == 15)) {
                    // Recording successfully started.  Put new info in dialog.
                    getRecordInfo();
                } // Monitor returned an error
                else {
                    // Codes 28, 40 and 46 get their own messages: 28 a fixed text, 40 and 46 the
                    // rcText entry for the code. Any other code gets the general error text.
                    if (cmd.ReturnCode() == 28) {
                        TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.AlreadyStarted"), NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.errorStringText"), JOptionPane.OK_OPTION);
                    } else if (cmd.ReturnCode() == 40) {
                        errorDialog(cmd.ReturnCode());
                    } else if (cmd.ReturnCode() == 46) {
                        errorDialog(cmd.ReturnCode());
                    } else
                        TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.GeneralError"), NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.errorStringText"), JOptionPane.OK_OPTION);
                }
            } catch (BadServiceNodeImplException snix) {
                excpt = snix;
            } catch (ServiceNodeClosedException sncx) {
                excpt = sncx;
            } catch (ServiceNodeException snx) {
                excpt = snx;
            } catch (InterruptedException ix) {
                excpt = ix;
            } finally {
                if (excpt != null)
                    TWGRas.error(512L, "TWGMonRecordDialog.addRecordInfo: Caught Exception", excpt);
            }
        }
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonRecordDialog.addRecordInfo");
    }

    /**
     * Remove the inputed row.
     */
    private void removeRow(int rowID) {
        // Does nothing when no recordings were loaded. The DataTimes entry is looked up by row id
        // before the model row is removed, while the index still points at that row.
        if (ivDataTimes != null) {
            ivDataTimes.remove(recordingTable.getRowIdAtIndex(rowID));
            ((TWGTableModel) recordingTable.getModel()).removeRow(rowID);
        }
    }

    /**
     * Actually stop the Recording for the data selected.
     */
    private void stopRecording() {
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.entryH(512L, "Entering TWGMonRecordDialog.stopRecording");
        Date startDate = getStartDate();
        if (startDate != null) {
            // The recording is named by program path, the first system id and its start date;
            // other system ids are not sent.
            TWGMonCmdStopRec stopRecordingCmd = new TWGMonCmdStopRec(programPath, systemIds.GetValue(0), startDate);
            long commandCode = serializeRequests ? 65541L : 5L;
            Command cmd = new Command(commandCode);
            cmd.SetDestinationAddress("TWGMon");
            cmd.SetTimeOut(60000); // 1 min.
            if (serializeRequests) {
                IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(stopRecordingCmd);
                cmd.AddInputParm(iBuf.GetBuffer());
            } else {
                try {
                    cmd.AddObjectAsInputParm(stopRecordingCmd);
                } catch (NotSerializableException e) {
                    TWGRas.error(512L, "TWGMonRecordDialog.stopRecording: Could not serialize command ", e);
                }
            }
            Exception excpt = null;
            try {
                sn.SendCommand(cmd);
                // Only a zero return code refreshes the table; any other code is logged and the
                // table keeps its rows.
                if (cmd.ReturnCode() == 0)
                    // Recording successfully stopped.  Put new info in dialog.
                    getRecordInfo();
                else
                    TWGRas.error(512L, "TWGMonRecordDialog.stopRecording: ERROR - incorrect response received.  cmd.ReturnCode() = " + Integer.toHexString((int) cmd.ReturnCode()) + " cmd.NumOutputParms() = " + cmd.NumOutputParms());
            } catch (BadServiceNodeImplException snix) {
                excpt = snix;
            } catch (ServiceNodeClosedException sncx) {
                excpt = sncx;
            } catch (ServiceNodeException snx) {
                excpt = snx;
            } catch (InterruptedException ix) {
                excpt = ix;
            } finally {
                if (excpt != null)
                    TWGRas.error(512L, "TWGMonRecordDialog.stopRecording: Caught Exception", excpt);
            }
        }
        if (TWGRas.isDebugEnabledH(512L))
            TWGRas.exitH(512L, "Exiting TWGMonRecordDialog.stopRecording");
    }

    /**
     * Delete the data of the selected recording.
     */
    private void deleteRecordInfo() {
        // Nothing is sent without a selected row, since getStartDate then returns null.
        Date startDate = getStartDate();
        if (startDate != null) {
            TWGMonCmdDeleteRecData deleteRecordCmd = new TWGMonCmdDeleteRecData(programPath, systemIds.GetValue(0), startDate);
            long commandCode = serializeRequests ? 65557L : 21L;
            Command cmd = new Command(commandCode);
            cmd.SetDestinationAddress("TWGMon");
            cmd.SetTimeOut(60000); // 1 min.
            if (serializeRequests) {
                IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(deleteRecordCmd);
                cmd.AddInputParm(iBuf.GetBuffer());
            } else {
                try {
                    cmd.AddObjectAsInputParm(deleteRecordCmd);
                } catch (NotSerializableException e) {
                    TWGRas.error(512L, "TWGMonRecordDialog.deleteRecordInfo: Could not serialize command ", e);
                }
            }
            Exception excpt = null;
            try {
                // The table is refreshed only if the call returned 0 and a row is still selected;
                // otherwise the response is logged.
                sn.SendCommand(cmd);
                // Validate
                if (cmd.ReturnCode() == 0 && recordingTable.getSelectedRow() != -1)
                    // Recording successfully deleted.  Put new info in dialog.
                    getRecordInfo();
                else
                    TWGRas.error(512L, "TWGMonRecordDialog.deleteRecordInfo: ERROR - incorrect response received.  cmd.ReturnCode() = " + Integer.toHexString((int) cmd.ReturnCode()) + " cmd.NumOutputParms() = " + cmd.NumOutputParms());
            } catch (BadServiceNodeImplException snix) {
                excpt = snix;
            } catch (ServiceNodeClosedException sncx) {
                excpt = sncx;
            } catch (ServiceNodeException snx) {
                excpt = snx;
            } catch (InterruptedException ix) {
                excpt = ix;
            } finally {
                if (excpt != null)
                    TWGRas.error(512L, "TWGMonRecordDialog.deleteRecordInfo: Caught Exception", excpt);
            }
        }
    }

    /**
     * Export the data of the selected recording to a file.
     */
    private void exportRecordInfo() {
        TWGFileDialog fd = new TWGFileDialog(this, NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.Export"), 2);
        fd.setInitialFileSource(1);
        fd.setLocationChangeable(false);
        fd.setFilenameEditable(true);
        fd.setCheckWithExtension(true);
        fd.showExistsWarning(true);
        // Get and display the list of supported types (if available)
        if (recList != null && recList.getExportTypeStringSetCount() > 0) {
            // When the last reply lists export types, the catch-all filter is replaced by one
            // filter per type and the first becomes the initial one. Example: types csv and txt
            // give *.csv, preselected, and *.txt.
            fd.removeFileFilter("*.*");
            StringValueSet types = recList.getExportTypeStringSet();
            for (int i = 0; i < types.Length(); i++) {
                fd.addFileFilter("*." + types.GetValue(i));
                if (i == 0)
                    fd.setInitialFileFilter("*." + types.GetValue(i));
            }
        }
        fd.setInitialDrive('C');
        fd.setInitialFilename("*.*");
        fd.setVisible(true);
        String path = fd.getDirectoryForSource();
        String filename = fd.getFile();
        // The filter loses its first two characters, the star and the dot: *.csv yields csv.
        String filetype = fd.getFileFilter().substring(2);
        // A null filename, path or type skips the export.
        if ((filename != null) && (path != null) && (filetype != null)) {
            Date startDate = getStartDate();
            if (startDate != null) {
                // Like stop and delete, the recording is named by path, first system id and start
                // date; the target directory, file name and type travel with it.
                TWGMonCmdExportRecData exportRecordCmd = new TWGMonCmdExportRecData(programPath, systemIds.GetValue(0), startDate, path, filename, filetype);
                long commandCode = serializeRequests ? 65558L : 22L;
                Command cmd = new Command(commandCode);
                cmd.SetDestinationAddress("TWGMon");
                cmd.SetTimeOut(60000); // 1 min.
                if (serializeRequests) {
                    IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(exportRecordCmd);
                    cmd.AddInputParm(iBuf.GetBuffer());
                } else {
                    try {
                        cmd.AddObjectAsInputParm(exportRecordCmd);
                    } catch (NotSerializableException e) {
                        TWGRas.error(512L, "TWGMonRecordDialog.exportRecordInfo: Could not serialize command ", e);
                    }
                }
                Exception excpt = null;
                try {
                    sn.SendCommand(cmd);
                    // Export never refreshes the table; a non-zero code is only logged.
                    if (cmd.ReturnCode() != 0)
                        TWGRas.error(512L, "TWGMonRecordDialog.exportRecordInfo: ERROR - incorrect response received.  cmd.ReturnCode() = " + Integer.toHexString((int) cmd.ReturnCode()) + " cmd.NumOutputParms() = " + cmd.NumOutputParms());
                } catch (BadServiceNodeImplException snix) {
                    excpt = snix;
                } catch (ServiceNodeClosedException sncx) {
                    excpt = sncx;
                } catch (ServiceNodeException snx) {
                    excpt = snx;
                } catch (InterruptedException ix) {
                    excpt = ix;
                } finally {
                    if (excpt != null)
                        TWGRas.error(512L, "TWGMonRecordDialog.exportRecordInfo: Caught Exception", excpt);
                }
            }
        }
    }

    /**
     * Display the Error Dialog
     */
    private void errorDialog(long errorNumber) {
        // The message key is rcText followed by a dot and the code, so 46 looks up rcText.46; the
        // title is the shared error text.
        TWGOptionPane.showMessageDialog(this, NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "rcText." + errorNumber), NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.errorStringText"), JOptionPane.OK_OPTION);
        TWGRas.error(512L, "TWGMonRecordDialog.getRecordInfo: ERROR - incorrect response received.  cmd.ReturnCode() =" + errorNumber);

    }

    /**
     * The following section is used by the "New" Dialog
     */
    private class TWGMonNewRecordDialog extends JComponent implements ActionListener {

        private JFrame parent = null;
        private JDialog dialog = null;
        /**
         * Shadows the outer field. The constructor loads it without a catch, so a missing bundle
         * throws MissingResourceException there.
         */
        private ResourceBundle monitorResources = null;
        private TWGDialogDestroyAdapter windowAdapter = null;
        private TWGButtonPanel buttons = null;
        private JTextField descField = null;
        private SpinField durationField = null;
        private JComboBox durationUnitsField = null;

        /**
         * Class constructor
         */
        TWGMonNewRecordDialog(JFrame parent) {
            // The JDialog is modal, so showDialog blocks inside this constructor until the dialog
            // is hidden or disposed; the outer actionPerformed continues only after that.
            monitorResources = ResourceBundle.getBundle(monitorResourcesBundleName, Locale.getDefault());
            dialog = new JDialog(parent, NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.NewRecordDialogTitle"), true);
            windowAdapter = new TWGDialogDestroyAdapter(dialog);
            buildView();
            showDialog();
        }

        /**
         * Build the actual view for the dialog.
         */
        private void buildView() {
            // Get the dialog's components.
            dialog.getContentPane().setLayout(new BorderLayout());

            // Two grid rows: row 0 holds the description label in column 0 and the text field over
            // columns 1 to 3; row 1 holds the duration label, the spin field over columns 1 and 2,
            // and the unit box in column 3. One constraints object is reused, so each field is set
            // again before every add.
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.BOTH;
            c.insets = new Insets(10, 10, 0, 10);
            c.gridwidth = 1;
            c.gridheight = 1;
            c.ipadx = 10;

            TWGDialogPanel topPnl = new TWGDialogPanel(gb);
            TitledBorder border = new TitledBorder(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.NewRecordDialogText"));
            border.getTitleFont();

            Font boldFont = NLSUtilities.getBoldFont();
            border.setTitleFont(boldFont);
            topPnl.setBorder(border);
            JLabel descLbl = new JLabel(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.DescriptionText") + ":");
            descLbl.setOpaque(false);
            c.gridwidth = 1;
            c.ipadx = 10;
            c.gridx = 0;
            c.gridy = 0;
            gb.setConstraints(descLbl, c);
            topPnl.add(descLbl);

            descField = new JTextField();
            c.gridwidth = 3;
            c.ipadx = 10;
            c.gridx = 1;
            c.gridy = 0;
            gb.setConstraints(descField, c);
            topPnl.add(descField);

            c.gridwidth = 1;
            JLabel durationLbl = new JLabel(NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.DurationText") + ":");
            durationLbl.setOpaque(false);
            // From row 1 on, the insets add a 10-pixel bottom margin below the duration row.
            c.insets = new Insets(10, 10, 10, 10);
            c.gridwidth = 1;
            c.ipadx = 10;
            c.gridx = 0;
            c.gridy = 1;
            gb.setConstraints(durationLbl, c);
            topPnl.add(durationLbl);

            durationField = new SpinField(1, 1, 24855, false);
            durationField.setAccessibleName(durationLbl.getText());
            c.gridwidth = 2;
            c.ipadx = 10;
            c.gridx = 1;
            c.gridy = 1;
            gb.setConstraints(durationField, c);
            topPnl.add(durationField);

            durationUnitsField = new JComboBox();
            durationUnitsField.addItem(minuteText);
            durationUnitsField.addItem(hourText);
            durationUnitsField.addItem(dayText);
            // Hours are preselected, the same unit getDurationMultiplier falls back to.
            durationUnitsField.setSelectedItem(hourText);
            c.gridwidth = 1;
            c.ipadx = 10;
            c.gridx = 3;
            c.gridy = 1;
            gb.setConstraints(durationUnitsField, c);
            topPnl.add(durationUnitsField);

            dialog.getContentPane().add(topPnl, BorderLayout.NORTH);

            // Create button panel
            buttons = new TWGButtonPanel();
            // Only OK and Cancel are wired to this listener; the help button is hidden.
            buttons.getHelpButton().setVisible(false);
            buttons.setClassToImitate(JMenu.class);
            buttons.getOkButton().addActionListener(this);
            buttons.getCancelButton().addActionListener(this);
            dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        }

        /**
         * Show the dialog
         */
        private void showDialog() {
            // pack runs first so getPreferredSize reflects the laid-out content. The dialog is
            // then centered: on a 1280 by 1024 screen a 400 by 200 dialog lands at 440, 412.
            dialog.pack();
            descField.requestFocus();
            dialog.setResizable(false);
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension dialogSize = dialog.getPreferredSize();
            dialog.setLocation(screenSize.width / 2 - dialogSize.width / 2, screenSize.height / 2 - dialogSize.height / 2);
            // As a modal dialog, show returns only when the dialog is hidden or disposed.
            dialog.show();
        }

        /**
         * Updates the values of the record
         */
        private void updateValues() {
            String desc = null;
            int duration = 0;
            String durationUnits = null;

            // The three inputs go to the outer addRecordInfo, which sends one start command per
            // system and refreshes the outer table.
            desc = descField.getText();
            duration = durationField.getValue();
            durationUnits = (String) durationUnitsField.getSelectedItem();

            addRecordInfo(desc, duration, getDurationMultiplier(durationUnits));
        }

        /**
         * Get the number of milliseconds in the given duration unit.
         */
        public long getDurationMultiplier(String units) {
            // Milliseconds per unit: 60000 per minute, 3600000 per hour, 86400000 per day; text
            // matching none keeps the hour value. Example: 2 with the day text gives 172800000 ms.
            long durationMultiplier = 3600000; // Hours.
            if (units.equals(minuteText))
                durationMultiplier = 60000;
            else if (units.equals(hourText))
                durationMultiplier = 3600000;
            else if (units.equals(dayText))
                durationMultiplier = 86400000;
            return durationMultiplier;
        }

        /**
         * Shutdown this dialog.
         */
        private void pShutdown() {
            // Detaches the button listeners and the spin field's resources, drops the references,
            // and finally calls destroy on the adapter built for this JDialog.
            buttons.getOkButton().removeActionListener(this);
            buttons.getCancelButton().removeActionListener(this);
            if (durationField != null)
                durationField.pCleanUp();
            parent = null;
            dialog = null;
            monitorResources = null;
            buttons = null;
            descField = null;
            durationField = null;
            durationUnitsField = null;
            windowAdapter.destroy();
        }

        /**
         * Handle events from each of the buttons.
         */
        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            // A blank description keeps the dialog open and shows an error message parented to the
            // dialog.
            if (src == buttons.getOkButton()) {
                if ((descField.getText() == null) || (descField.getText().equals(""))) {
                    // A description is required.
                    TWGOptionPane.showMessageDialog(dialog, NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.DescriptionRequired"), NLSUtilities.getNLSString(monitorResourcesBundleName, monitorResources, "RecordDialog.errorStringText"), JOptionPane.OK_OPTION);
                } else {
                    // all is OK, so update the info.
                    dialog.setVisible(false);
                    // The form is hidden before the start commands go out, so the user no longer
                    // sees it while addRecordInfo waits on each command.
                    updateValues();
                    pShutdown();
                }
            } else if (src == buttons.getCancelButton())
                pShutdown();
        }
    }

    /**
     * Raw start and stop dates of one table row, stored under the row id. Stop, delete and export
     * send the start date; graph uses both.
     */
    private static class DataTimes {
        Date startTime = null;
        Date stopTime = null;
    }
}
