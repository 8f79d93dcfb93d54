/*
 * Shows the distribution history of one software distribution task in a frame, and can export the
 * same records to CSV or HTML files. The constructor reads the task's history subtask bytes, sets
 * up localized strings, date and time formats and status icons. buildView then creates the menus,
 * the tree list and three group data objects before calling populateTree. populateTree decodes the
 * bytes into DistributionStatus records and files each managed system under a success, failed or
 * unknown group node. Refresh and look-and-feel changes run defoliateTree, refreshStatusData and
 * populateTree in that order, and the export actions read the same distStat array that
 * populateTree last filled.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.inventory.CSVWriter;
import com.syrerio.twg.inventory.HTMLWriter;
import com.syrerio.twg.itech.TWGHTMLTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.softwaredist.DistributionStatus;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Displays the SwDistHistoryLog of a Software Distribution task
 */
public class TWGSwDistHistoryLog extends SPEFrame implements UFTreeListViewListener, ActionListener, WindowAttributeListener {

    /**
     * Initial frame sizes picked by getFrameSize from the plain font height: the base pair for
     * normal fonts, the LARGE pair above 20 pixels and the XLARGE pair above 30.
     */
    private static final int INITIAL_WIDTH = 300;
    private static final int INITIAL_HEIGHT = 250;
    private static final int INITIAL_WIDTH_LARGE = 500;
    private static final int INITIAL_HEIGHT_LARGE = 450;
    private static final int INITIAL_WIDTH_XLARGE = 600;
    private static final int INITIAL_HEIGHT_XLARGE = 550;

    /**
     * Menu widgets are created in buildView; dispose detaches this frame from the four action
     * items, so buildView must have run before dispose is called.
     */
    private JMenuBar menuBar = null;
    private JMenu fileMenu = null;
    private JMenu actionMenu = null;
    private JMenu exportMenu = null;
    private JMenu helpMenu = null;
    private JMenuItem menuClose = null;
    private JMenuItem menuRefresh = null;
    private JMenuItem menuCVSExport = null;
    private JMenuItem menuHTMLExport = null;
    private JMenuItem menuHelpThis = null;
    private JMenuItem menuHelpIndex = null;

    private JPanel mainPanel = null;
    private ImageLabel mainPanelLabel = null;
    private JPanel mainContentPanel = null;
    private TWGTreeListCellRenderer renderer = null;
    private UFTreeListView statusTree = null;
    private MultiLocaleBundle resourceBundle = null;
    private final static String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";
    private ResourceBundle generalResources = null;
    private final static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
    /**
     * Task identifier kept so that refreshStatusData can look the task up again, instead of
     * holding on to the task object.
     */
    private String taskString = null;
    /**
     * Raw bytes of the "distributeHistorySubtask" subtask data, decoded into distStat by
     * populateTree.
     */
    private byte[] statusData = null;
    /**
     * Decoded history records, one per distributed object; both the tree and the exports are built
     * from this array.
     */
    private DistributionStatus[] distStat = null;
    private String pkgTitle = null;
    private final static String COMPLETE_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/sdinok16.gif";
    private final static String COMPLETE_ICON_LG = "/com/syrerio/twg/SoftwarePackageEditor/images/sdinok32.gif";
    private final static String COMPLETE_ICON_DESC_KEY = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.sdinok16.gif";
    private final static String FAILED_ICON = "/com/syrerio/twg/SoftwarePackageEditor/images/sdiner16.gif";
    private final static String FAILED_ICON_LG = "/com/syrerio/twg/SoftwarePackageEditor/images/sdiner32.gif";
    private final static String FAILED_ICON_DESC_KEY = "image.desc.com.tivoli.twg.SoftwarePackageEditor.images.sdiner16.gif";

    /**
     * Each group has an icon, a data object used as its tree node and a counter; a counter of zero
     * means the group node is not yet in the tree.
     */
    private ImageIcon successIcon = null;
    private SwDistHistoryData successData = null;
    private int successCount = 0;
    private ImageIcon failIcon = null;
    private SwDistHistoryData failData = null;
    private int failCount = 0;
    private ImageIcon unknownIcon = null;
    private SwDistHistoryData unknownData = null;
    private int unknownCount = 0;

    /**
     * Export type selectors passed to getExportFile to choose the dialog title, filter and file
     * extension.
     */
    private final static int CSV = 1;
    private final static int HTML = 2;

    /**
     * Column titles shared by the CSV and HTML exports; their order must match the values that
     * putDataInVector adds to each row.
     */
    private Vector header = null;
    private DateFormat dateFormat = null;
    private DateFormat timeFormat = null;
    /**
     * Full path of the last file chosen for export, used to start the next export dialog in the
     * same directory.
     */
    private String _fdLocation = null;

    /**
     * TWGSwDistHistoryLog constructor
     */
    public TWGSwDistHistoryLog(String task) {
        super("HistoryLog");

        taskString = task;
        // The task is looked up by its identifier; its name becomes the package title used in the
        // window title, the heading label and both exports.
        TWGConTask consoleTask = TWGConTask.getTask(taskString);
        pkgTitle = consoleTask.getName();

        // Only the raw bytes are stored here; they are not decoded until populateTree runs.
        statusData = consoleTask.getSubtask("distributeHistorySubtask").getSubtaskData();
        consoleTask = null;

        try {
            // If the shared bundle is missing the error is logged and resourceBundle stays null,
            // after which getNlsString returns each key itself instead of text.
            resourceBundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE_NAME);
        } catch (java.util.MissingResourceException mrx) {
            TWGRas.error(262144L, "TWGSwDistHistoryLog.TWGSwDistHistoryLog() - Error\n" + DumpStackTrace.getStackTraceAsString(mrx));
            resourceBundle = null;
        }

        try {
            // The general bundle supplies the accessible descriptions for standard menu items; a
            // missing bundle is not logged and simply leaves the field null.
            generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        } catch (java.util.MissingResourceException mrx) {
            generalResources = null;
        }
        header = new Vector();
        // These five localized titles form the header row of both export formats.
        String[] columns = {getNlsString("managedSys"), getNlsString("status"), getNlsString("date"), getNlsString("time"), getNlsString("count")};
        for (int i = 0; i < columns.length; i++) {
            header.addElement(columns[i]);
        }
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        // If year is two-digit, make four-digit.
        if (dateFormat instanceof SimpleDateFormat) {
            String fmt = ((SimpleDateFormat) dateFormat).toPattern();
            if (fmt.indexOf("yyyy") == -1) {
                int index = fmt.indexOf("yy");
                if (index != -1) {
                    // Worked example: for a short pattern of M/d/yy, indexOf("yy") is 4 and index
                    // becomes 5, so the prefix is M/d/y and the suffix is y; inserting yy between
                    // them gives M/d/yyyy. Patterns that already contain yyyy, or have no yy at
                    // all, are left unchanged.
                    index++;
                    String prefix = fmt.substring(0, index);
                    String suffix = fmt.substring(index);
                    fmt = prefix + "yy" + suffix;
                    ((SimpleDateFormat) dateFormat).applyPattern(fmt);
                }
            }
        }

        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        // Both formatters use the default time zone, so exported dates and times are shown in
        // local time.
        dateFormat.setTimeZone(TimeZone.getDefault());
        timeFormat.setTimeZone(TimeZone.getDefault());

        super.setTitle(getNlsString("distHistorySubtask") + " : " + pkgTitle);

        // Large icons are used only when the plain font is taller than 30 pixels, the same
        // threshold at which getFrameSize picks the XLARGE size.
        if (useLargeIcons()) {
            successIcon = new ImageIcon(UFImageLoader.getImage(COMPLETE_ICON_LG));
            failIcon = new ImageIcon(UFImageLoader.getImage(FAILED_ICON_LG));
        } else {
            successIcon = new ImageIcon(UFImageLoader.getImage(COMPLETE_ICON));
            failIcon = new ImageIcon(UFImageLoader.getImage(FAILED_ICON));
        }
        successIcon.setDescription(getNlsString(COMPLETE_ICON_DESC_KEY));
        failIcon.setDescription(getNlsString(FAILED_ICON_DESC_KEY));
        // The unknown group reuses the failure icon object itself, so updateComponentPaneUI only
        // has to reload two images.
        unknownIcon = failIcon;
        successCount = 0;
        failCount = 0;
        unknownCount = 0;

        // Registers for console color changes; dispose removes this listener again.
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);
        setVisible(true);
    }

    /**
     * Populates the GUI
     */
    public void buildView() {
        // Single-element argument array, refilled with each menu's text before it is passed to
        // MessageFormat to build that menu's accessible description.
        String[] tmpArray = new String[1];
        String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc");

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistHistoryLog.buildView. ");
        }

        Font boldFont = NLSUtilities.getBoldFont();

        menuBar = new JMenuBar();
        fileMenu = new JMenu(getNlsString("fileMenu"));
        tmpArray[0] = fileMenu.getText();
        fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        menuClose = new JMenuItem(getNlsString("quitMenuItem"));
        menuClose.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
        menuClose.addActionListener(this);
        fileMenu.add(menuClose);

        actionMenu = new JMenu(getNlsString("actions"));
        tmpArray[0] = actionMenu.getText();
        actionMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        menuRefresh = new JMenuItem(getNlsString("updateFileSys"));
        menuRefresh.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "RefreshMenuItemAccessibleDesc"));
        menuRefresh.addActionListener(this);
        exportMenu = new JMenu(getNlsString("export"));
        tmpArray[0] = exportMenu.getText();
        exportMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        menuCVSExport = new JMenuItem(getNlsString("exportCSV"));
        menuCVSExport.getAccessibleContext().setAccessibleDescription(getNlsString("exportCSVAccessibleDesc"));
        menuCVSExport.addActionListener(this);
        menuHTMLExport = new JMenuItem(getNlsString("exportHTML"));
        menuHTMLExport.getAccessibleContext().setAccessibleDescription(getNlsString("exportHTMLAccessibleDesc"));
        menuHTMLExport.addActionListener(this);
        exportMenu.add(menuCVSExport);
        exportMenu.add(menuHTMLExport);
        actionMenu.add(menuRefresh);
        actionMenu.add(exportMenu);

        helpMenu = new JMenu(getNlsString("helpMenu"));
        tmpArray[0] = helpMenu.getText();
        helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmpArray));
        menuHelpThis = new JMenuItem(getNlsString("distHistorySubtask"));
        tmpArray[0] = menuHelpThis.getText();
        menuHelpThis.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));
        addHelp(menuHelpThis, "TWGSwDistMgr.HistoryLog");
        menuHelpIndex = new JMenuItem(getNlsString("indexMenuItem"));
        menuHelpIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
        addHelp(menuHelpIndex, "Director.Index");
        helpMenu.add(menuHelpThis);
        helpMenu.add(menuHelpIndex);
        menuBar.add(fileMenu);
        menuBar.add(actionMenu);
        menuBar.add(helpMenu);
        super.setJMenuBar(menuBar);

        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        // The panel is stacked vertically: the bold package title label on top, and below it the
        // bordered panel that holds the tree list.
        mainPanel.setMinimumSize(new Dimension(200, 300));
        mainPanel.setPreferredSize(new Dimension(280, 300));

        mainPanelLabel = new ImageLabel(pkgTitle);
        mainPanelLabel.getAccessibleContext().setAccessibleDescription(getNlsString("historyPkgTitleAccessibleDesc"));
        mainPanelLabel.setHorizontalAlignment(SwingConstants.CENTER);
        mainPanelLabel.setAlignmentX(0.5f);
        mainPanelLabel.setFont(boldFont);

        mainContentPanel = new JPanel();
        mainContentPanel.setLayout(new BoxLayout(mainContentPanel, BoxLayout.Y_AXIS));
        mainContentPanel.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));

        mainPanel.add(mainPanelLabel);
        mainPanel.add(mainContentPanel);

        System.out.println("Now in build view");

        renderer = new TWGTreeListCellRenderer();
        statusTree = new SwDistHistoryTreeListView(1);

        statusTree.setAccessibleName(getNlsString("historyTreeAccessibleName"));
        statusTree.setAccessibleDescription(getNlsString("historyTreeAccessibleDesc"));
        statusTree.setTreeCellRenderer(renderer);
        // Row height follows the font; getBestRowHeight adds 5 pixels to the plain font height.
        statusTree.setRowHeight(getBestRowHeight());
        statusTree.setAsSorted(1);
        // Tree events reach ufTreeListViewEvent, which builds the Find popup menu.
        statusTree.addTreeListViewListener(this);
        mainContentPanel.add(statusTree);

        // create pseudo group nodes for the jtree
        successData = new SwDistHistoryData(getNlsString("success"), successIcon);
        // The group data objects must exist before populateTree, because addManagedObject attaches
        // every record node under one of them.
        failData = new SwDistHistoryData(getNlsString("failed"), failIcon);
        unknownData = new SwDistHistoryData(getNlsString("unknown"), unknownIcon);

        populateTree();

        getContentPane().add(mainPanel);

        // Applies the console's current colors once; later changes arrive through
        // windowAttributesChanged.
        updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
    }

    /*
     * Removes all nodes from the tree and resets the group counters.
     */
    void defoliateTree() {
        // Resetting the counters is required: addManagedObject adds a group node only when its
        // count is zero, so without the reset the removed group nodes would not be added back on
        // the next populateTree.
        statusTree.removeAllNodes(statusTree.getRoot());
        successCount = 0;
        failCount = 0;
        unknownCount = 0;
    }

    /*
     * Reloads the history data from the task's subtask.
     */
    void refreshStatusData() {
        // Fetches fresh subtask bytes only; the tree is not changed until populateTree decodes
        // them.
        statusData = TWGConTask.getTask(taskString).getSubtask("distributeHistorySubtask").getSubtaskData();
    }

    /*
     * Fills the tree from the current history data.
     */
    void populateTree() {
        // distStat is replaced on each call, so the exports always reflect the data from the last
        // populate.
        distStat = DistributionStatus.GetDistStatArray(statusData);
        //Insert a node for each distributed object in the distStat array
        for (int i = 0; i < distStat.length; i++) {
            TWGConObject obj = TWGConObject.FindObject(distStat[i].getMoid());
            // Records whose object id does not resolve to a managed object get no tree node, yet
            // they stay in distStat and so still appear in both exports.
            if (obj instanceof TWGConManagedObject) {
                TWGConManagedObject mo = (TWGConManagedObject) obj;
                // Storing the resolved name in the record lets putDataInVector put it in the first
                // export column.
                distStat[i].setName(mo.getName());
                // The node carries the record and the managed object's image, with the image index
                // chosen by useLargeIcons.
                SwDistHistoryData data = new SwDistHistoryData(mo.getName(), distStat[i],
                        useLargeIcons()
                        ? mo.getCurrentImage(0)
                        : mo.getCurrentImage(1));
                addManagedObject(data, distStat[i].getStatus());
            }
        }
        // Selects the first child of the root, which is a group node, so that a non-empty tree
        // opens with a selection.
        if (statusTree.getRoot().getChildCount() > 0) {
            statusTree.selectNode((DefaultMutableTreeNode) statusTree.getRoot().getChildAt(0));
        }
        statusTree.refresh();
    }

    /**
     * Places a record under a group by its status code: 8202, 8209 and 8211 go to the success
     * group, 8204 to the failed group, and any other code to the unknown group. Each group node is
     * added to the root only when its first record arrives, so groups with no records never
     * appear. For example, records with codes 8209 and 8202 create the success group once and
     * leave successCount at 2. putDataInVector uses the same code mapping and the two must be kept
     * in step.
     */
    void addManagedObject(SwDistHistoryData hd, int code) {
        switch (code) {
            case 8202:
            case 8209:
            case 8211:
                if (successCount == 0) {
                    statusTree.addNode(statusTree.getRoot(), successData);
                }
                statusTree.addNode(successData, hd);
                successCount++;
                break;
            case 8204:
                if (failCount == 0) {
                    statusTree.addNode(statusTree.getRoot(), failData);
                }
                statusTree.addNode(failData, hd);
                failCount++;
                break;
            default:
                if (unknownCount == 0) {
                    statusTree.addNode(statusTree.getRoot(), unknownData);
                }
                statusTree.addNode(unknownData, hd);
                unknownCount++;
                break;
        }
    }

    /**
     * UFTreeListViewListener callback
     */
    public void ufTreeListViewEvent(UFTreeListViewEvent e) {
        JPopupMenu popup = null;
        Object evt_object = e.getTopic();
        // Only event type 2 is handled; every other type is ignored.
        switch ((int) e.getType()) {
            case 2:
                // A popup with a single Find item is built only when the event has no topic. Its
                // action command, rather than a stored field, is what actionPerformed uses to
                // recognize it.
                if (evt_object == null) {
                    popup = new JPopupMenu();
                    JMenuItem mi = new JMenuItem(getNlsString("find"));
                    mi.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "FindMenuItemAccessibleDesc"));
                    mi.setActionCommand("find");
                    mi.addActionListener(this);
                    popup.add(mi);
                }
                if (popup != null) {
                    popup.show(statusTree, e.getPoint().x, e.getPoint().y);
                }
                break;
            default:
                // unknown event id - ignore it
                break;
        }
    }

    /**
     * Returns the initial frame size for the current font size.
     */
    public Dimension getFrameSize() {
        // Worked example: a plain font 25 pixels high is over 20 but not over 30, so the frame
        // starts at 500 by 450; at 31 pixels it starts at 600 by 550, and at 20 or less at 300 by
        // 250.
        FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
        Dimension dim = null;
        dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        if (fm.getHeight() > 30) {
            dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
        } else if (fm.getHeight() > 20) {
            dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
        }
        return dim;
    }

    /**
     * WindowListener callback
     */
    public void windowClosing(WindowEvent e) {
        dispose();
    }

    /**
     * Frees public resources for garbage collection.
     */
    public void dispose() {
        // Detaches this frame from the menu items and the console listener before the superclass
        // dispose; the menu items must already exist, so this relies on buildView having run.
        menuClose.removeActionListener(this);
        menuRefresh.removeActionListener(this);
        menuCVSExport.removeActionListener(this);
        menuHTMLExport.removeActionListener(this);
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
        super.dispose();
    }

    /**
     * This method gets the string from the Resource Bundle.
     */
    public String getNlsString(String ID) {
        String name = null;
        try {
            // A null bundle is turned into a MissingResourceException so that it goes through the
            // same logging and fallback path as a missing key.
            if (resourceBundle == null) {
                throw new MissingResourceException(ID, null, ID);
            } else {
                name = resourceBundle.getString(Locale.getDefault(), ID);
            }
        } catch (java.util.MissingResourceException mrx) {
            if (resourceBundle == null) {
                System.out.println("TWGSwDistHistoryLog.getNlsString: unable to get string for key " + ID + " from resource bundle " + RESOURCE_BUNDLE_NAME + ". Resource bundle is null.");
            } else if (RESOURCE_BUNDLE_NAME != null) {
                System.out.println("TWGSwDistHistoryLog.getNlsString: unable to get string for key " + ID + " from resource bundle " + RESOURCE_BUNDLE_NAME);
            } else {
                System.out.println("TWGSwDistHistoryLog.getNlsString: unable to get string for key " + ID
                        + " from resource bundle " + resourceBundle.getClass().getName());
            }
            mrx.printStackTrace();
            TWGRas.error(262144L, "TWGSwDistHistoryLog.getNlsString() - Error\n" + DumpStackTrace.getStackTraceAsString(mrx));
            // Falls back to the key itself, so a lookup never returns null and callers always get
            // some text to show.
            name = ID;
        }
        return name;
    }

    /**
     * Action listener callback
     */
    public void actionPerformed(ActionEvent e) {
        if (TWGRas.isTraceSW_DIST) {
            TWGRas.entry(262144L, "TWGSwDistHistoryLog.actionPerformed. " + e.toString());
        }
        String cmd = e.getActionCommand();
        Object actionSrc = e.getSource();
        // Each source is tested in its own if rather than an else chain; the menu items are
        // distinct objects, so each event matches at most one of these branches.
        if (actionSrc.equals(menuClose)) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistHistoryLog.actionPerformed. CLOSE.");
            }
            dispose();
        }
        if (actionSrc.equals(menuRefresh)) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistHistoryLog.actionPerformed. REFRESH.");
            }
            // Order matters: the tree is cleared and counters reset first, then new bytes are
            // fetched, then populateTree decodes and files them.
            defoliateTree();
            refreshStatusData();
            populateTree();
        }
        if (actionSrc.equals(menuCVSExport)) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistHistoryLog.actionPerformed. EXPORT to CVS.");
            }

            // A null result means no file was chosen, and the export is skipped without any
            // message.
            File exportFile = getExportFile(CSV);
            if (exportFile != null) {
                // The absolute path is the single argument to the completion and error message
                // formats.
                String[] pathArray = {exportFile.getAbsolutePath()};
                String mf = null;
                try {
                    CSVWriter exportMe = new CSVWriter(exportFile.getAbsolutePath());
                    Vector titleRow = new Vector();
                    titleRow.addElement(pkgTitle);
                    // The CSV starts with two one-cell rows, the package title and the localized
                    // history title, followed by the header row and one row per record.
                    exportMe.writeVectorAsLine(titleRow);
                    titleRow.removeAllElements();
                    titleRow.addElement(getNlsString("distHistorySubtask"));
                    exportMe.writeVectorAsLine(titleRow);
                    titleRow.removeAllElements();
                    titleRow = null;
                    exportMe.writeVectorAsLine(header);
                    // Loops over distStat, not over the tree, so every decoded record is written,
                    // including those with no tree node.
                    for (int i = 0; i < distStat.length; i++) {
                        Vector v = putDataInVector(i);
                        exportMe.writeVectorAsLine(v);
                    }
                    // The output stream is closed before the completion dialog is shown.
                    exportMe.closeOutputStream();
                    mf = getNlsString("exportCSVCompleteText");
                    JOptionPane.showMessageDialog(this,
                            MessageFormat.format(mf, pathArray),
                            getNlsString("exportCSVCompleteTitle"),
                            JOptionPane.INFORMATION_MESSAGE);
                    exportMe = null;
                } catch (IOException ioe) {
                    // Any write failure shows a warning dialog naming the target path; no success
                    // message is shown in that case.
                    TWGRas.error(16L, "TWGInvBrowserGui actionPerformed(): export file write error ", ioe);
                    mf = getNlsString("exportCSVErrorText");
                    JOptionPane.showMessageDialog(this,
                            MessageFormat.format(mf, pathArray),
                            getNlsString("exportCSVErrorTitle"),
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        }
        if (actionSrc.equals(menuHTMLExport)) {
            if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGSwDistHistoryLog.actionPerformed. EXPORT to HTML.");
            }

            File exportFile = getExportFile(HTML);
            if (exportFile != null) {
                String[] pathArray = {exportFile.getAbsolutePath()};
                String mf = null;
                try {
                    HTMLWriter exportMe = new HTMLWriter(exportFile.getAbsolutePath());
                    // All rows are collected first so that the table can be left out when there
                    // are none.
                    Vector rows = new Vector();
                    for (int i = 0; i < distStat.length; i++) {
                        Vector row = putDataInVector(i);
                        rows.addElement(row);
                    }
                    exportMe.write("<html>");
                    // The package title is written into the markup as it stands.
                    exportMe.write("<title>" + pkgTitle + "</title>");
                    exportMe.write("<h2><center>" + pkgTitle + "</center></h2>");
                    exportMe.write("<h3><center>" + getNlsString("distHistorySubtask") + "</center></h3>");
                    // With no records the file holds only the title and headings and no table.
                    if (rows.size() > 0) {
                        exportMe.write(TWGHTMLTable.writeHTMLTable(header, null,
                                rows, TWGHTMLTable.ROWS));
                    }
                    exportMe.write("</html>");
                    exportMe.closeOutputStream();
                    mf = getNlsString("exportHTMLCompleteText");
                    JOptionPane.showMessageDialog(this,
                            MessageFormat.format(mf, pathArray),
                            getNlsString("exportHTMLCompleteTitle"),
                            JOptionPane.INFORMATION_MESSAGE);
                    exportMe = null;
                } catch (IOException ioe) {
                    TWGRas.error(16L, "TWGInvBrowserGui actionPerformed(): export file write error ", ioe);
                    mf = getNlsString("exportHTMLErrorText");
                    JOptionPane.showMessageDialog(this,
                            MessageFormat.format(mf, pathArray),
                            getNlsString("exportHTMLErrorTitle"),
                            JOptionPane.WARNING_MESSAGE);
                }
            }
        }
        // Matched by action command because the Find menu item is created afresh for each popup
        // and is not kept in a field.
        if (cmd.equals("find")) {
            // The search runs over the tree's labeled nodes, with a localized dialog title.
            statusTree.findLabeledObject(this, getNlsString("findTitle"), new TWGFindParameters());
        }

        if (TWGRas.isTraceSW_DIST) {
            TWGRas.exit(262144L, "TWGSwDistHistoryLog.actionPerformed. ");
        }
    }

    /**
     * private method getExportFile -- determine file to export to
     */
    private File getExportFile(int type) {
        File file = null;
        String path = null;
        StringBuffer filename = null;
        TWGFileDialog fd = new TWGFileDialog(this,
                (type == CSV) ? getNlsString("exportCSVFileDialogTitle") : getNlsString("exportHTMLFileDialogTitle"),
                2);
        fd.setInitialFileSource(0);
        // Starts the dialog where the previous export was saved, when there was one.
        String location = _fdLocation != null ? _fdLocation : "";
        if (location.length() > 0) {
            location = location.replace('/', '\\');
            // Worked example: a last location of C:/exports/out.csv becomes C:\exports\out.csv;
            // the colon is at index 1, so the drive is C and the directory is the text from index
            // 2 up to and including the last backslash, \exports\. Without a drive letter the
            // directory is everything up to and including the last backslash.
            if (location.indexOf(':') == 1) {
                fd.setInitialDrive(location.charAt(0));
                fd.setInitialDirectory(location.substring(2, location.lastIndexOf('\\') + 1));
            } else {
                fd.setInitialDirectory(location.substring(0, location.lastIndexOf('\\') + 1));
            }
        }
        fd.setLocationChangeable(false);
        fd.setFilenameEditable(true);

        switch (type) {
            case CSV:
                fd.addFileFilter("*.csv");
                fd.setInitialFileFilter("*.csv");
                fd.setVisible(true);
                path = fd.getDirectory();
                // When the dialog gives no file name, filename stays null and no File is returned.
                if (fd.getFile() != null) {
                    filename = new StringBuffer(fd.getFile());
                }

                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistHistoryLog.getExportFile. path=" + path);
                }
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistHistoryLog.getExportFile. file=" + filename);
                }

                boolean write = true;
                if (filename != null && path != null) {
                    // Worked example: report becomes report.csv, while report.csv and report.CSV
                    // are kept; a mixed-case ending such as report.Csv matches neither test and
                    // becomes report.Csv.csv.
                    if (!filename.toString().endsWith(".CSV") && !filename.toString().endsWith(".csv")) {
                        filename.append(".csv");

                    }
                }

                break;

            case HTML:
                fd.addFileFilter("*.htm?");
                fd.setInitialFileFilter("*.htm?");
                fd.setVisible(true);
                path = fd.getDirectory();
                if (fd.getFile() != null) {
                    filename = new StringBuffer(fd.getFile());
                }
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistHistoryLog.getExportFile. path=" + path);
                }
                if (TWGRas.isTraceSW_DIST) {
                    TWGRas.debug(262144L, "TWGSwDistHistoryLog.getExportFile. file=" + filename);
                }

                write = true;
                if (filename != null && path != null) {
                    // Names ending in .htm, .HTM, .html or .HTML are kept; any other name, for
                    // example summary, gets .html added.
                    if (!filename.toString().endsWith(".HTM")
                            && !filename.toString().endsWith(".htm")
                            && !filename.toString().endsWith(".HTML")
                            && !filename.toString().endsWith(".html")) {
                        filename.append(".html");

                    }
                }

                break;

            default:
                TWGRas.error(262144L, "TWGSwDistHistoryLog.getExportFile() - Error unknow type of " + type);

        }
        // A File is built only when both a directory and a name were returned, and its path is
        // remembered for the next dialog.
        if (filename != null && path != null) {
            file = new File(path, filename.toString());
            _fdLocation = file.toString();
        }

        return file;
    }

    /**
     * private method putDataInVector -- Put "ith" elements of distStat array
     * into a vector and return it
     */
    private Vector putDataInVector(int i) {
        // Builds one export row in header order: name, status text, date, time and count. The
        // status text uses the same code mapping as addManagedObject, for example 8204 gives the
        // failed text and an unlisted code gives the unknown text.
        Vector v = new Vector();
        String statusStr = null;
        v.addElement(distStat[i].getName());
        switch (distStat[i].getStatus()) {
            case 8202:
            case 8209:
            case 8211:
                statusStr = getNlsString("success");
                break;
            case 8204:
                statusStr = getNlsString("failed");
                break;
            default:
                statusStr = getNlsString("unknown");
                break;
        }
        v.addElement(statusStr);
        // The record's date is treated as milliseconds since the epoch, as the Date(long)
        // constructor takes it, and the date and time columns are formatted separately from that
        // one value.
        Date dateStamp = new Date(distStat[i].getDate());
        String[] ts = new String[2];
        ts[0] = dateFormat.format(dateStamp);
        ts[1] = timeFormat.format(dateStamp);
        v.addElement(ts[0]);
        v.addElement(ts[1]);
        String countStr = String.valueOf(distStat[i].getCount());
        v.addElement(countStr);
        return v;
    }

    /**
     * True only when the plain font is taller than 30 pixels; this decides both the status icons
     * and the managed object image index.
     */
    private boolean useLargeIcons() {
        FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
        if (fm.getHeight() > 30) {
            return true;
        }
        return false;
    }

    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    /**
     * Hands the main panel, the title label, and the content panel with the tree to the attributes
     * object to recolor, then revalidates and repaints so the new colors take effect.
     */
    public void updateWithNewAttributes(com.syrerio.twg.guilibs.WindowAttributes wa) {
        JComponent[] consoles = {
            mainPanel};
        ImageLabel[] labels = {
            mainPanelLabel};
        JComponent[] panels = {
            mainContentPanel,
            statusTree};
        wa.applyColors(consoles, labels, panels);

        invalidate();
        validate();
        repaint();
    }

    private int getBestRowHeight() {
        // Example: a plain font 16 pixels high gives rows 21 pixels high.
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        return fm.getHeight() + 5;
    }

    /**
     * Rebuilds the tree after a look-and-feel or font change: row height and icon images are reset
     * first, and then the tree is cleared, refetched and repopulated so the nodes pick them up.
     */
    protected void updateComponentPaneUI() {
        super.updateComponentPaneUI();

        statusTree.setRowHeight(getBestRowHeight());

        // setImage updates the existing ImageIcon objects in place, so every holder of these icons
        // sees the new images.
        if (useLargeIcons()) {
            successIcon.setImage(UFImageLoader.getImage(COMPLETE_ICON_LG));
            failIcon.setImage(UFImageLoader.getImage(FAILED_ICON_LG));
        } else {
            successIcon.setImage(UFImageLoader.getImage(COMPLETE_ICON));
            failIcon.setImage(UFImageLoader.getImage(FAILED_ICON));
        }
        successData.setImage(successIcon);
        failData.setImage(failIcon);
        // The unknown group is given the failure icon, matching the constructor's choice.
        unknownData.setImage(failIcon);

        // Managed object nodes take their images when they are created, so the tree is rebuilt to
        // use the image size now chosen by useLargeIcons.
        defoliateTree();
        refreshStatusData();
        populateTree();
    }

}
