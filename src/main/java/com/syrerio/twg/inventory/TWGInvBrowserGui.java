/*
 * Builds and drives an inventory query browser: a split pane with a tree of saved queries on one
 * side and a results table on the other, plus a menu bar, a one-button toolbar and right-click
 * popups. pInit fetches the query list with a blocking send and restores saved layout and
 * export-dialog state; GetPanel then builds the widgets. User actions in actionPerformed or the
 * nested TWGInvQueryListener send commands to the inherited service node, and every answer returns
 * through CommandComplete, which switches on the command code to update the tree, the results
 * table and the enabled state of menu items. A lock-guarded count of running completion handlers
 * lets pCleanUp wait for them before it saves split position, last query, column layout and export
 * locations into the task-frame attributes and tears the GUI down. Tree edits that follow a server
 * reply are queued as small Runnable classes through SwingUtilities.invokeLater.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGPrinter;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.console.TWGTablePrinter;
import com.syrerio.twg.console.TWGTaskFrameGUIAttributes;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGDbChangeQueryCmd;
import com.syrerio.twg.engine.TWGDbCopyQueryCmd;
import com.syrerio.twg.engine.TWGDbCreateQueryCmd;
import com.syrerio.twg.engine.TWGDbDelQueryCmd;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbGetQueriesCmd;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbQueryReply;
import com.syrerio.twg.engine.TWGDbQueryResults;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbRunQueryCmd;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageButton;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.MenuImageButton;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableAttributes;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.itech.TWGHTMLTable;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Document;

/**
 * Serves as the action listener for its own menu items, toolbar button and view selector popup,
 * and as the completion listener for every command it sends, so all server replies come back
 * through CommandComplete below; ta, Owner and sn are inherited fields, not declared here.
 */
public class TWGInvBrowserGui extends TWGInvGuiBase
  implements ActionListener, CommandCompleteListener {
  
  /**
   * Three width/height pairs that getFrameSize passes unchanged to the inherited six-argument
   * overload; updateUI re-applies that size whenever the plain font height changes.
   */
  private static final int INITIAL_WIDTH = 600;
  private static final int INITIAL_HEIGHT = 530;
  private static final int INITIAL_WIDTH_LARGE = 900;
  private static final int INITIAL_HEIGHT_LARGE = 680;
  private static final int INITIAL_WIDTH_XLARGE = 1060;
  private static final int INITIAL_HEIGHT_XLARGE = 730;
  
  public static final int NUM_ROOTNODES = 2;
  /**
   * Positions inside the Vector that launchQueryBuilder hands to the query builder task: element 0
   * is the query id as a Long, element 1 its TWGDbQueryParms and element 2 its TWGDbQueryReply,
   * three elements in all.
   */
  public static final int TA_DATAVECTOR_QID_INDEX = 0;
  public static final int TA_DATAVECTOR_QPARMS_INDEX = 1;
  public static final int TA_DATAVECTOR_QREPLY_INDEX = 2;
  private static final int TA_DATAVECTOR_CAPACITY = 3;
  /**
   * Replaced by a clone of the Vector returned by each full get-queries reply; the new list is fed
   * to ivQueryView.repopulateQueries, and pCleanUp empties it.
   */
  public Vector queryRepliesList = null;
  private static String taskResourcesBundleName = 
    "com.syrerio.twg.inventory.TWGInvTaskResources";
  /**
   * Created with the no-argument constructor in pInit; every visible string of this GUI is looked
   * up through it by key.
   */
  private TWGInvSmartResource taskResources = null;
  private static String generalResourcesBundleName = 
    "com.syrerio.twg.guilibs.GeneralResources";
  /**
   * Loaded from the general bundle for the current default locale; supplies the shared
   * accessible-description templates used by createMenus, createPopup and buildPopups.
   */
  private TWGInvSmartResource generalResources = null;
  /**
   * False until the first successful get-queries reply sets it in CommandComplete; pInit returns
   * it, and while it is false the get-queries failure branches show no dialog and
   * sendGetQueryInfoCmd leaves the status bar alone.
   */
  private boolean start = false;
  /**
   * Monitor for consoleClosed and ioPendingCnt; CommandComplete raises and lowers the count under
   * it, and pCleanUp waits on it until the count returns to zero.
   */
  private Object consoleClosingLock = new Object();
  /**
   * Number of CommandComplete calls currently running; it is clamped so it never drops below zero.
   */
  private int ioPendingCnt = 0;
  /**
   * Set once by pCleanUp; any CommandComplete that begins afterwards returns at once without
   * touching widgets that are being dismantled.
   */
  private boolean consoleClosed = false;
  private UFToolbar ivToolbar = null;
  private TWGInvUFTreeListView ivQueryView = null;
  private TWGInvQueryListener ivQueryListener = null;
  /**
   * Either a placeholder built by updateResultsPanel(boolean), which shows a text label, or a
   * table built from a result set by updateResultsPanel(TWGDbResultSet); both versions first clean
   * up and drop the previous instance.
   */
  private QueryResultsPanel tablePanel = null;
  private JPanel ivQueryPanel = null;
  private JPanel ivResultsPanel = null;
  private JPanel ivResultsLabelPanel = null;
  private TWGSplitPane splitter = null;
  /**
   * Split bar position as a fraction of the split pane, 0.4 until pInit reads a saved value;
   * pCleanUp writes the current position back.
   */
  private float splitBarLoc = .4f;
  /**
   * Button over the query tree that shows the current view name and opens querypopupmenu;
   * actionPerformed relabels it whenever the view changes.
   */
  private MenuImageButton ivQueryViewLabel = null;
  private ImageLabel ivResultsViewLabel = null;
  private JLabel fillerLabel = new JLabel();
  private TWGTextAreaLabel ivResultsPanelLabel = null;
  /**
   * Caption of the tree node selected when the last query finished; it is joined with
   * ivResultsCount into the results header and passed to the XML export.
   */
  private String ivResultsCaption = null;
  /**
   * Row count text such as the resource pieces around 25, built in CommandComplete after each run
   * and appended to the results header.
   */
  private String ivResultsCount = null;
  /**
   * Result set of the most recent successful run; a null value makes all three export items show a
   * no-data warning instead of a file dialog.
   */
  private TWGDbResultSet current_dbrs = null;
  
  private UFToolBarButton refreshButton = null;
  private UFToolBarButton listButton = null;
  private UFToolBarButton treeButton = null;
  private JMenuBar mb = null;
  private JMenu file = null;
  private JMenu edit = null;
  private JMenu view = null;
  private JMenu options = null;
  private JMenu queryView = null;
  private JMenu resultsView = null;
  private JMenu help = null;
  /**
   * fStartInv, fRefresh and the toolbar button all rerun the selected query; actionPerformed
   * dispatches menu items by object identity, not by action command.
   */
  private JMenuItem fStartInv = null;
  private JMenuItem fRefresh = null;
  private JMenuItem fPrint = null;
  private JMenuItem fExit = null;
  private JMenuItem hContents = null;
  private JMenuItem hIndex = null;
  private JMenuItem fNewQuery = null;
  private JMenu fExport = null;
  private JMenuItem miRename = null;
  private JMenuItem miDelete = null; 
  private JMenuItem miCopy = null;
  private JMenuItem miModify = null;
  private JMenuItem miCSV = null;
  private JMenuItem miHTML = null;
  private JMenuItem miXML = null;
  
  private JMenuItem miSoftDictEdit = null;
  /**
   * Console colour settings; updateWithNewAttributes stores each new value here and refreshView
   * reapplies it after every rebuild of the results panel.
   */
  private WindowAttributes windowAttributes = null;
  /**
   * Font metrics seen by the last updateUI that resized the frame; null until the first such call,
   * so the first call after GetPanel always resizes.
   */
  private FontMetrics lastFontMetrics = null;
  private ImageIcon folderClosedIcon = null;
  private ImageIcon folderOpenedIcon = null;
  private JPanel returnPanel = null;
  /**
   * Drive, directory and file name of the last export, restored in pInit from saved strings with
   * the prefixes drive:, dir: and fname:, and written back by pCleanUp under the same prefixes.
   */
  private Character previousConsoleDrive = null;
  private String previousConsoleDirectory = null;
  private String previousConsoleFilename = null;
  /**
   * Name of the tree view in use; pInit restores it from the lastview: string, GetPanel falls back
   * to all, and pCleanUp saves whatever ivQueryView.getSetView returns.
   */
  private String previousView = null;
  // last selected query
  private long lastQueryID = -1;
  
  // panel and label for the view title
  private TWGPanel availtitlepanel = null;
  private ImageLabel availqlabel = null;
  
  /**
   * Popup opened by ivQueryViewLabel; built by buildAvailablePopup, one item per view name.
   */
  private TWGPopupMenu querypopupmenu = null;

  /**
   * Only forwards the task activator and owning frame to the base class; widgets are created later
   * in GetPanel.
   */
  public TWGInvBrowserGui(TWGTaskActivator myTa, TWGInvTaskFrame myOwner) {
    super(myTa, myOwner);
  }

  /**
   * Prepares the GUI before GetPanel runs and returns whether the browser should open: false for
   * an empty targeted group or when the query list never arrived, true once the blocking query
   * fetch has set start through CommandComplete.
   */
  public boolean pInit() {

    //  create the resources object early
    LongValueSet TargetSet = ta.getMoid();
    taskResources = new TWGInvSmartResource();
    generalResources =
      new TWGInvSmartResource(
        generalResourcesBundleName,
        Locale.getDefault());

    // Only a non-null set with zero members counts as an empty group; a null set falls through to
    // the normal fetch.
    if (TargetSet != null && TargetSet.Length() == 0) {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(
          16L,
          "TWGInvBrowserGui pInit() Empty Group Targeted instance");
      // Keeps the return value false, so the task frame is refused after the warning dialog.
      start = false;
      try {

        TWGOptionPane.showMessageDialog(
          ta.getMainConsole().getFrame(),
          taskResources.getString("dialogtxtEmptyGroupTarget"),
          taskResources.getString("dialogtitleEmptyGroupTarget"),
          TWGOptionPane.WARNING_MESSAGE);
          // The resources object is dropped on this refusing path, since no panel will be built
          // from it.
          taskResources = null;

      } catch (Exception e) {
        // Any exception while showing the warning is logged as a missing bundle; start is still
        // false, so pInit returns false.
        TWGRas.error(
          16L,
          "TWGInvBrowserGui pInit() missing resource bundle",
          e);
      }

    } else {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(
          16L,
          "TWGInvBrowserGui pInit() Getting query info");
      // Blocking fetch of the full query list; on success CommandComplete sets start to true
      // before this call returns, which the if below relies on.
      sendGetQueryInfoCmd("TWGSERVER", true);
    }

    // Saved state is restored only when the browser will really open.
    if (start) {

      try {
        TWGTableAttributes tableAttributes =
          (TWGTableAttributes) Owner.getTaskFrameGUIAttributes();
        // Restores the split fraction and the id of the last query shown; lastQueryID keys the
        // column layout that pCleanUp saves.
        splitBarLoc = tableAttributes.getLastSplitBarPosition();
        lastQueryID = tableAttributes.getExtraData();

        // Each saved extra string carries a prefix that names its field; strings with an unknown
        // prefix or a null value are skipped.
        int stringCount = tableAttributes.getExtraStringCount();
        for (int i = 0; i < stringCount; i++) {
          String temp = (String) tableAttributes.getExtraStringsList().get(i);

          if (temp != null) {
            // Example: dir:\reports gives substring(4) = \reports, fname:out.csv gives
            // substring(6) = out.csv and lastview:all gives substring(9) = all.
            if (temp.startsWith("dir:")) {
              previousConsoleDirectory = temp.substring(4);
            } else if (temp.startsWith("drive:")) {
              // charAt(6) takes the first character after the six-character drive: prefix;
              // pCleanUp always writes exactly one character there, from Character.toString.
              previousConsoleDrive = new Character(temp.charAt(6));
            } else if (temp.startsWith("fname:")) {
              previousConsoleFilename = temp.substring(6);
            } else if (temp.startsWith("lastview:")) {
              previousView = temp.substring(9);
            }
          }

        }

      } 
      catch (ClassCastException ccx) {
        TWGRas.error(16L,
          "TWGInvBrowserGui pInit() Exception getting task frame GUI attributes",
          ccx);

        // attempt to recover the split bar position, really not essential
        // if this fails anyway
        TWGTaskFrameGUIAttributes attributes = Owner.getTaskFrameGUIAttributes();
        // When the stored object is only the base attribute type the extra strings cannot be read,
        // so export locations and the last view keep their defaults.
        if (attributes != null) {
          splitBarLoc = attributes.getLastSplitBarPosition();
          lastQueryID = attributes.getExtraData();
        }
      } catch (NullPointerException npx) {
        // A null attributes object makes the first method call throw here; split position, last
        // query and all previous export fields keep their defaults.
        TWGRas.error(16L,
          "TWGInvBrowserGui pInit() Null task frame GUI attributes",
          npx);
      }

      // get console's window attributes for TWGTables
      windowAttributes = ta.getMainConsole().getWindowAttributes();

    } else {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(16L,
          "TWGInvBrowserGui pInit() returning false");
    }
    
    // The task frame is expected to build the panel only when this is true.
    return start;

  }

  /**
   * Static so the frame size can be known before a GUI instance exists.
   */
  public static Dimension getFrameSize() {
    return getFrameSize(
      INITIAL_WIDTH, INITIAL_HEIGHT, 
      INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE,
      INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
  }

  /**
   * Derives the bold variant from a fresh JLabel's default font, so it follows the current look
   * and feel.
   */
  private static Font getBoldFont() {
    return NLSUtilities.getBoldFont(new JLabel().getFont());
  }

  /**
   * Resizes and repaints the owning frame when the plain font's height differs from the last one
   * seen; a null returnPanel means GetPanel has not run, so nothing is resized.
   */
  public void updateUI() {
    
    if (returnPanel != null) {
      FontMetrics currentfm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
      if (lastFontMetrics == null
        || lastFontMetrics.getHeight() != currentfm.getHeight()) {
        Owner.setSize(getFrameSize());
        Owner.repaint();
        lastFontMetrics = currentfm;
      }
    }
  }


  /**
   * Runs in a fixed order: mark the console closed and wait for running completions, save layout
   * and export state into the task-frame attributes, then dismantle panels, listeners, menus and
   * help registrations, and finally call the base class's earlyCleanUp.
   */
  public void pCleanUp() {

    // Setting consoleClosed inside the lock makes every later CommandComplete return at once; a
    // handler already running raised ioPendingCnt first and will notifyAll when it brings the
    // count back to zero.
    synchronized (consoleClosingLock) {
      consoleClosed = true;
      // if pending I/O, wait until all complete before shutting down the GUI
      if (ioPendingCnt > 0) {
        try {
          consoleClosingLock.wait();
        } catch (InterruptedException ix) {
        }
      }
    }

    // Everything saved here is read back by pInit the next time the browser opens.
    try {
      TWGTableAttributes tableAttributes =
        (TWGTableAttributes) Owner.getTaskFrameGUIAttributes();

      if (tableAttributes != null) {
        tableAttributes.setLastSplitBarPosition(splitter.getSplitBarPosition());
        tableAttributes.setExtraData(lastQueryID);

        // Clearing first means each session stores one fresh set of strings instead of adding to
        // the previous set.
        tableAttributes.clearExtraStrings();

        String qview = ivQueryView.getSetView();
        if (qview != null) {
          tableAttributes.addExtraString("lastview:" + qview);
        }

        // Nesting keeps the saved fields consistent: a drive is stored only with a file name and a
        // directory only with a drive.
        if (previousConsoleFilename != null) {
          tableAttributes.addExtraString("fname:" + previousConsoleFilename);
          if (previousConsoleDrive != null) {
            tableAttributes.addExtraString(
              "drive:" + previousConsoleDrive.toString());
            if (previousConsoleDirectory != null) {

              tableAttributes.addExtraString(
                "dir:" + previousConsoleDirectory);
            }
          }

        }

        // Trace output of everything just stored, only when there is something and inventory
        // tracing is on.
        if (tableAttributes.getExtraStringCount() > 0
          && TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvBrowserGui pCleanUp(): prev file dialog fields="
              + tableAttributes.getExtraStringsList().toString());

        // Saves the current table's column layout under the id of the query it shows, so
        // updateTableView can restore it when that query runs again.
        if (lastQueryID != -1) {
          updateTableAttributes(lastQueryID);
        } 
      }
    } catch (ClassCastException ccx) {
      // Fallback for the base attribute type: only the split position and the last query id are
      // kept; no extra strings and no column layout are saved.
      TWGRas.error(
        16L,
        "TWGInvBrowserGui pCleanup() Exception casting table attributes",
        ccx);
      TWGTaskFrameGUIAttributes attributes = Owner.getTaskFrameGUIAttributes();
      attributes.setLastSplitBarPosition(splitter.getSplitBarPosition());
      attributes.setExtraData(lastQueryID);
    }

    // tree table clean up
    ivResultsPanel.remove(tablePanel);
    // The results panel is detached before its own cleanup so no container still holds it
    // afterwards.
    tablePanel.pCleanUp();
    ivResultsLabelPanel.removeAll();
    ivResultsLabelPanel = null;
    
    tablePanel = null;
    if (current_dbrs != null)
      current_dbrs = null;
    splitter.removeAll();
    splitter = null;
    ivResultsPanel.removeAll();
    ivResultsPanel = null;
    ivQueryPanel.removeAll();
    ivQueryPanel = null;

    if (queryRepliesList != null) {
      queryRepliesList.removeAllElements();
      queryRepliesList = null;
    }

    // The listener drops its popups and its view reference first; then it is unregistered from the
    // tree before the tree's nodes and model are cleared.
    ivQueryListener.pCleanUp();
    
    ivQueryView.removeTreeListViewListener(ivQueryListener);
    ivQueryView.getEventTracker().dispose();
    // Replacing the model with one that holds only the root leaves the view empty after
    // removeAllNodes.
    ivQueryView.setTreeCellRenderer(null);
    ivQueryView.removeAllNodes(ivQueryView.getRoot());
    ivQueryView.setModel(new DefaultTreeModel(ivQueryView.getRoot()));
    ivQueryListener = null;
    ivQueryView = null;

    mb.removeAll();
    mb = null;

    // Every item that createMenus registered this object on is detached before its reference is
    // dropped.
    fStartInv.removeActionListener(this);
    fStartInv = null;

    fRefresh.removeActionListener(this);
    fRefresh = null;

    fPrint.removeActionListener(this);
    fPrint = null;

    fNewQuery.removeActionListener(this);
    fNewQuery = null;
    
    miSoftDictEdit.removeActionListener(this);
    miSoftDictEdit = null;
    
    miCSV.removeActionListener(this);
    miCSV = null;
    
    miHTML.removeActionListener(this);
    miHTML = null;
    
    miXML.removeActionListener(this);
    miXML = null;

    fExit.removeActionListener(this);
    fExit = null;

    miModify.removeActionListener(this);
    miModify = null;
    
    miRename.removeActionListener(this);
    miRename = null;
    
    miDelete.removeActionListener(this);
    miDelete = null;
    
    miCopy.removeActionListener(this);
    miCopy = null;
    
    file = null;
    options = null;
    edit = null;

    // Removes the two help registrations that createMenus made on the help menu items.
    Owner.getHelpContext().removeHelp(hContents);
    hContents = null;
    Owner.getHelpContext().removeHelp(hIndex);
    hIndex = null;

    help = null;

    // The toolbar button was registered in addViewToolbars and is detached the same way.
    refreshButton.removeActionListener(this);
    refreshButton = null;

    ivToolbar.removeAll();
    ivToolbar = null;
    windowAttributes = null;
    taskResources = null;
    generalResources = null;

    ivResultsPanelLabel = null;
    ivResultsViewLabel = null;
    ivQueryViewLabel = null;
    fillerLabel = null;
    ivResultsCaption = null;
    ivResultsCount = null;
    folderClosedIcon = null;
    folderOpenedIcon = null;

    // returnPanel's help registration comes from GetPanel; the base class cleanup runs last, after
    // all of this class's widgets are released.
    Owner.getHelpContext().removeHelp(returnPanel);
    returnPanel.removeAll();
    returnPanel = null;
    super.earlyCleanUp();

  }

  /***
   * Builds the browser panel: the query list, the results panel and the toolbar.
   */
  public JPanel GetPanel() {
    
    // Order matters below: ivQueryView must exist before createMenus and buildAvailablePopup read
    // its view names, and tablePanel must exist before updateWithNewAttributes colours it.
    if (TWGRas.isTraceINVENTORY)
      TWGRas.entry(16L, "TWGInvBrowserGui GetPanel()");

    // A null target title is replaced by a colon and a placeholder resource string, so the frame
    // title always has a suffix.
    String ivTargetCaption = ta.getTargetTitle();

    if (ivTargetCaption == null) {
      ivTargetCaption =
          " "
            + taskResources.getString("colon")
            + " "
            + taskResources.getString("captionEqualToNull");
    }
    Owner.setTitle(taskResources.getString("TWGInvBrowseFrameTitle") + ivTargetCaption);

    folderClosedIcon = TWGImages.getFolderClosed16Icon();
    folderOpenedIcon = 	TWGImages.getFolderOpen16Icon();

    returnPanel = new JPanel(new BorderLayout());
    Owner.getHelpContext().addHelp(returnPanel, "TWGInventory.Browser");

    // create query panel
    ivQueryView = new TWGInvUFTreeListView();
    // Loads the tree's data through the inherited service node before any view is set on it.
    ivQueryView.initializeTreeData(sn);

    // Also installs the menu bar on the owning frame; its View submenu is filled from
    // ivQueryView.getViewMenu, so it must follow the creation of ivQueryView.
    createMenus();

    ivQueryPanel = new JPanel();
    // Preferred height 630 but minimum and initial height 435, both 410 wide; the split pane
    // decides the final size.
    ivQueryPanel.setPreferredSize(new Dimension(410, 630));
    ivQueryPanel.setMinimumSize(new Dimension(410, 435));
    ivQueryPanel.setSize(new Dimension(410, 435));
    ivQueryPanel.setLayout(new BorderLayout());

    // Title row over the tree: the bold label on the left and the view selector button filling the
    // rest.
    TWGPanel availtitlepanel = new TWGPanel();
    String availq = taskResources.getString("QueryPickPanelTitle");
    availq = availq + ": ";
    ImageLabel availqlabel = new ImageLabel(availq);
    availqlabel.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("QueryPickPanelTitleAccessibleDesc"));
    availqlabel.setFont(getBoldFont());
    
    String availqdroptitle = taskResources.getString("all");
    // Starts with the text for all; the text is replaced at the end of this method by the saved or
    // default view's name.
    ivQueryViewLabel = new MenuImageButton(availqdroptitle);
    
    // Each popup item carries a view name as its action command, which actionPerformed's trailing
    // loop turns into a view switch.
    querypopupmenu = buildAvailablePopup();
    
    ivQueryViewLabel.setPopupMenu(querypopupmenu);
    availtitlepanel.add("West", availqlabel);
    availtitlepanel.add("Center", ivQueryViewLabel);

    ivQueryPanel.add(availtitlepanel, "North");
    
    ivQueryViewLabel.setHorizontalAlignment(JLabel.CENTER);
    ivQueryViewLabel.setAlignmentX(0.5f);
    ivQueryViewLabel.setFont(getBoldFont());
    
    ivQueryView.setAsSorted(1);
    ivQueryView.setTreeCellRenderer(new TWGTreeListCellRenderer());
    ivQueryView.setAccessibleName(availq);
    ivQueryView.refresh();
    ivQueryPanel.add(ivQueryView, BorderLayout.CENTER);

    // This listener runs queries when the user picks a tree node and shows context popups;
    // pCleanUp unregisters it again.
    ivQueryListener = new TWGInvQueryListener(ivQueryView);
    ivQueryView.addTreeListViewListener(ivQueryListener);
    Owner.setStatusText(taskResources.getString("statuspnlRefreshDone"));

    // create results panel
    ivResultsPanel = new JPanel();
    ivResultsPanel.setLayout(new BorderLayout());
    ivResultsViewLabel =
      new ImageLabel(taskResources.getString("QueryResultsPanelTitle"));
    ivResultsViewLabel.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("QueryResultsPanelTitleAccessibleDesc"));
    ivResultsPanel.add(ivResultsViewLabel, BorderLayout.NORTH);

    ivResultsViewLabel.setHorizontalAlignment(JLabel.CENTER);
    ivResultsViewLabel.setAlignmentX(0.5f);
    ivResultsViewLabel.setFont(getBoldFont());

    // Builds the placeholder results panel with the start prompt; updateWithNewAttributes below
    // reads tablePanel, so this call has to come first.
    updateResultsPanel(false);
 
    // split the two panels
    splitter = new TWGSplitPane(0);
    splitter.add(ivQueryPanel, "West");
    splitter.add(ivResultsPanel, "East");
    // Applies the split fraction restored by pInit, or 0.4 when nothing was saved.
    splitter.setSplitBarPosition(splitBarLoc);
    splitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
    
    // Creates ivToolbar, which is added to the toolbar panel on the next lines.
    addViewToolbars();
    UFToolBarPanel toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    toolbarPanel.setBorder(new EmptyBorder(0, 0, 1, 0));
    toolbarPanel.add(ivToolbar);
    returnPanel.add(toolbarPanel, BorderLayout.NORTH);
    returnPanel.add(splitter, BorderLayout.CENTER);
    // Colours every widget once all of them exist; later changes arrive through
    // windowAttributesChanged.
    updateWithNewAttributes(windowAttributes);
    // default start view
    if (previousView == null) {
      previousView = new String("all");
    }

    // The view name also serves as the resource key for its label, so the selector text matches
    // the view shown.
    ivQueryView.setView(previousView, 1);
    ivQueryViewLabel.setText(taskResources.getString(previousView));
    
    return returnPanel;

  }
  
  // builds the popup menu for the view selector button
  private TWGPopupMenu buildAvailablePopup() {
    
    // Popup items get the resource text of each view name as label and the raw name as action
    // command; a null name array leaves the popup empty.
    TWGPopupMenu temppopup = new TWGPopupMenu(taskResources.getString("QueryPickPanelTitle"));
    
    String[] menuitems = ivQueryView.getViewMenu();

    // add each view's item to a sub menu
    if (menuitems != null) {
      for (int cnt = 0; cnt < menuitems.length; cnt++) {
        JMenuItem menuItem =
          new JMenuItem(taskResources.getString(menuitems[cnt]));
        menuItem.getAccessibleContext().setAccessibleDescription(
          taskResources.getString("QueryPickPanelBtnAccessibleDesc"));
        menuItem.setActionCommand(menuitems[cnt]);
        menuItem.addActionListener(this);
        temppopup.add(menuItem);
      }

    }
    return temppopup;
  }

  /**
   * The only toolbar button reruns the selected query; its tooltip reuses the miPerformQuery text,
   * and actionPerformed recognises it by identity.
   */
  protected void addViewToolbars() {
    
    // Two pixels of margin on every side of the toolbar icon.
    Insets i = new Insets(2, 2, 2, 2);
    
    ivToolbar = new UFToolbar();
    ivToolbar.setFloatable(false);
    refreshButton = new UFToolBarButton(TWGImages.getRefreshToolbar24Icon());
    refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());
    refreshButton.addActionListener(this);
    refreshButton.setToolTipText(taskResources.getString("miPerformQuery"));
    refreshButton.setMargin(i);
    ivToolbar.add(refreshButton);
    
    ivToolbar.validate();

  }

  /***
   *  Handles toolbar button and menu item events
   */
  public void actionPerformed(ActionEvent evt) {

    // Dispatches by the identity of the event source; after that, any action command equal to a
    // view name also switches the tree view.
    Object src = evt.getSource();
    String command = evt.getActionCommand();
    long tempId;
  
    System.out.println(
      "In the actionlistener: source="
        + src.toString());

    if (TWGRas.isTraceINVENTORY)
      TWGRas.debug(
        16L,
        "TWGInvBrowserGui actionPerformed: source="
          + src.toString());

    // The toolbar button is matched only inside this JButton branch.
    if (src instanceof JButton) {
      if (src == refreshButton) {
        // -1 means no single query is selected, and the results area then shows the no-data text
        // instead of running anything.
        tempId = getSelectedQueryId();
        if (tempId != -1) {
          executeAsynchQuery(tempId);
          if (TWGOutput.outputEnabled)
            System.out.println("Perform - QueryId: " + tempId);
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(
              16L,
              "TWGInvBrowserGui actionPerformed() Perform query by menu, qId="
                + tempId);
        } else {
          updateResultsPanel(true);
        }
      }
    } else if (src instanceof JMenuItem) {

      if (src == fExit) {
        // Closing goes through the owning frame, which will in turn trigger pCleanUp.
        Owner.consoleCancel();

      } else if (src == miSoftDictEdit) {
        launchSoftDictEditor(ta);
        
      } else if (src == miModify) {
        // Opens the query builder with the selected query; miModify is enabled only while a custom
        // query is selected.
        launchQueryBuilder(true);
        
      } else if (src == fStartInv) {
        tempId = getSelectedQueryId();
        if (tempId != -1) {
          executeAsynchQuery(tempId);
          if (TWGOutput.outputEnabled)
            System.out.println("Perform - QueryId: " + tempId);
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(
              16L,
              "TWGInvBrowserGui actionPerformed() Perform query by menu, qId="
                + tempId);
        } else {
          updateResultsPanel(true);
        }
      } else if (src == fRefresh) {
        tempId = getSelectedQueryId();
        if (tempId != -1) {
          executeAsynchQuery(tempId);
          if (TWGOutput.outputEnabled)
            System.out.println("Perform - QueryId: " + tempId);
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(
              16L,
              "TWGInvBrowserGui actionPerformed() Perform query by menu, qId="
                + tempId);
        } else {
          updateResultsPanel(true);
        }     
        
      } else if (src == miRename) {
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvBrowserGui actionPerformed() rename query by menu");
        // sendChgQueryCmd asks for the new name itself and sends nothing when the prompt is
        // cancelled or the name is unchanged.
        sendChgQueryCmd(getSelectedQueryId());
        
      } else if (src == miDelete) {
        
        // Deletion proceeds unless prompting is on and the user declines, and only for a real
        // query id.
        boolean okToDelete = true;
        long delQid = getSelectedQueryId();
        
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "***** TWGInvBrowserGui actionPerformed() deleting query by menu, qId="
              + delQid);  
        
        // hook for accessor to turn off prompting
        boolean prompt =
          ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(2);
         
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvBrowserGui global confirm delete=" + prompt);   
         
        if (prompt) {
          // The confirmation appears only when the console's delete-prompt setting asks for it.
          int result = TWGOptionPane.showConfirmDialog(
            Owner.getUFFrame(),
            taskResources.getString("dialogtxtDelete"),
            taskResources.getString("dialogtitleDelete"),
            TWGOptionPane.YES_NO_OPTION,
            TWGOptionPane.QUESTION_MESSAGE);
          if (result != TWGOptionPane.OK_OPTION)
            okToDelete = false;
        }
        if (okToDelete && delQid != -1) {
          // The node leaves the tree at once, before the server answers; on success
          // doDelSelQryFromTree removes it again, and the context-menu delete waits for that reply
          // instead.
          ivQueryView.removeQuery(new Long(delQid));
          sendDelQueryCmd(delQid);
        }  
        
      } else if (src == miCopy) {
        // Custom queries are copied on the server; a standard query is saved as a new custom query
        // built from its parameters by sendCreateQueryCmd.
        long copyQid = getSelectedQueryId();
        
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvBrowserGui actionPerformed() copy query by menu");
        if (copyQid != -1) {

          if (ivQueryView.isCustom(new Long(copyQid))) {
            sendCopyQueryCmd(copyQid);
          } else {
            sendCreateQueryCmd(
              ((QueryPanelObject) ivQueryView.getLastSelectedNode())
                .getQueryParms());
          }
        }   
               
      } else if (src == fPrint) {
        // Printing needs a table, so nothing happens while the placeholder panel is shown.
        if (tablePanel != null && tablePanel.getTable() != null) {
          TWGPrinter printer =
            new TWGTablePrinter(tablePanel.getTable());
          // Keeps the table's real width instead of scaling it to the page.
          printer.setScaleHorizontally(false);
          printer.setParent(returnPanel);
          printer.doPrint();
        }
        
      } else if (src == fNewQuery) {
        launchQueryBuilder(false);
        
      } else if (src == miXML) {
        
        // Exports need a result set from a completed run; before any run this warning is shown
        // instead of the file dialog.
        if (current_dbrs == null) {
          TWGOptionPane.showMessageDialog(Owner.getUFFrame(),  
          taskResources.getString("dialogtxtNoDataExport"),
          taskResources.getString("dialogtitleExportXML"),
          TWGOptionPane.WARNING_MESSAGE);
        } else {
                  
          TWGFileDialog fd =
          new TWGFileDialog(
            Owner.getUFFrame(),
            taskResources.getString("dialogtitleExportXML"),
                2);
          
          fd.setInitialFileSource(0);
          fd.setLocationChangeable(false);
          fd.setFilenameEditable(true);
          fd.addFileFilter("*.xml");
          fd.setInitialFileFilter("*.xml");
          
          // The dialog opens at the last export's drive, directory and file name, otherwise at
          // drive C with the *.xml pattern as file name.
          if (previousConsoleDrive != null) {
            fd.setInitialDrive(previousConsoleDrive);
          } else {
            fd.setInitialDrive('C');
          }
          if (previousConsoleDirectory != null) {
            fd.setInitialDirectory(previousConsoleDirectory);
          }
          if (previousConsoleFilename != null) {
            fd.setInitialFilename(previousConsoleFilename);
          } else {
            fd.setInitialFilename("*.xml");
          }
          
          // The indicator started here is stopped after the dialog closes whatever the outcome,
          // including a cancel.
          Owner.startStatusIndicator();
          Owner.setStatusText(
          taskResources.getString("statuspnlExportQuery"));
          // The chosen directory and file are read right after this call, so the code relies on
          // the dialog returning only once it is closed.
          fd.setVisible(true);
          
          String path = fd.getDirectory();
          String filename = fd.getFile();
          
          if (TWGOutput.outputEnabled) {
          System.out.println("path:>>" + path + "<<");
          System.out.println(
            "filename:>>" + filename + "<<");
          }
          
          if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvBrowserGui actionPerformed(): export results to: "
              + path
              + "\\"
              + filename);          

          boolean write = true;

          // A null file name or directory, as after a cancel, skips writing without any message.
          if (filename != null && path != null) {

          // add default extension
          if (!filename.endsWith(".XML")
            && !filename.endsWith(".xml")) {
            filename = filename + ".xml";
          }

          File file = new File(path, filename);

          // Only an absolute path is written; a relative one leads to the path error dialog below.
          if (file.isAbsolute()) {
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(
                16L,
                "TWGInvBrowserGui actionPerformed(): new export file is \"absolute path\"");
          } else {
            write = false;
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(
                16L,
                "TWGInvBrowserGui actionPerformed(): new export file isn't \"absolute path\"");
          }

          if (write) {
            // Remembers the location for the next export and for pCleanUp: a directory of D:\out\
            // gives drive D and directory \out\, D:\ gives drive D and no directory, and a
            // one-character directory clears both.
            previousConsoleFilename = filename;
            if (path.length() >= 2) {
              previousConsoleDrive =
                new Character(path.charAt(0));
              if (!path.endsWith(":\\")) {
                previousConsoleDirectory = path.substring(2);
              } else {
                previousConsoleDirectory = null;
              }
            } else {
              previousConsoleDrive = null;
              previousConsoleDirectory = null;
            }

            try {
              // The XML is built from the result set itself and the results caption, not from the
              // visible table rows that CSV and HTML use.
              Document xmlDoc = XMLWriter.writeXML(ivResultsCaption, current_dbrs, Locale.getDefault());
              XMLWriter.writeDOMTree(xmlDoc, file.getAbsolutePath());

              // The same confirmation text is shown after all three export formats.
              TWGOptionPane.showMessageDialog(
                Owner.getUFFrame(),
                taskResources.getString("dialogtxtConfirmExportCSV"),
                taskResources.getString("dialogtitleConfirmExportCSV"),
                TWGOptionPane.INFORMATION_MESSAGE);

            } catch (IOException ioe) {
              TWGRas.error(
                16L,
                "TWGInvBrowserGui actionPerformed(): export file write error ",
                ioe);

              TWGOptionPane.showMessageDialog(
                Owner.getUFFrame(),
                taskResources.getString("dialogtxtPathErrorExport"),
                taskResources.getString("dialogtitleConfirmExportXML"),
                TWGOptionPane.WARNING_MESSAGE);
            } catch (Exception e) {
                // Any failure other than IOException is logged and reported with the literal text
                // error.
                TWGRas.error(
                16L,
                "TWGInvBrowserGui actionPerformed(): export file write error ",
                e);
              TWGOptionPane.showMessageDialog(
                Owner.getUFFrame(),
                "error",
                taskResources.getString("dialogtitleConfirmExportXML"),
                TWGOptionPane.WARNING_MESSAGE);
            }
          } else {

            TWGOptionPane.showMessageDialog(
              Owner.getUFFrame(),
              taskResources.getString("dialogtxtPathErrorExport"),
              taskResources.getString("dialogtitleConfirmExportXML"),
              TWGOptionPane.WARNING_MESSAGE);
          }
        }

        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("statuspnlReady"));
      }
        
      } else if (src == miCSV) {
        
        // Same flow as the XML export: warning without data, prefilled dialog, extension check,
        // absolute-path check and location memory.
        if (current_dbrs == null) {
          TWGOptionPane.showMessageDialog(Owner.getUFFrame(),  
          taskResources.getString("dialogtxtNoDataExport"),
          taskResources.getString("dialogtitleExportCSV"),
          TWGOptionPane.WARNING_MESSAGE);
        } else {
                  
          TWGFileDialog fd =
          new TWGFileDialog(
            Owner.getUFFrame(),
            taskResources.getString("dialogtitleExportCSV"),
                2);
          
          fd.setInitialFileSource(0);
          fd.setLocationChangeable(false);
          fd.setFilenameEditable(true);
          fd.addFileFilter("*.csv");
          fd.setInitialFileFilter("*.csv");
          
          if (previousConsoleDrive != null) {
            fd.setInitialDrive(previousConsoleDrive);
          } else {
            fd.setInitialDrive('C');
          }
          if (previousConsoleDirectory != null) {
            fd.setInitialDirectory(previousConsoleDirectory);
          }
          if (previousConsoleFilename != null) {
            fd.setInitialFilename(previousConsoleFilename);
          } else {
            fd.setInitialFilename("*.csv");
          }
          
          Owner.startStatusIndicator();
          Owner.setStatusText(
          taskResources.getString("statuspnlExportQuery"));
          fd.setVisible(true);
          
          String path = fd.getDirectory();
          String filename = fd.getFile();
          
          if (TWGOutput.outputEnabled) {
          System.out.println("path:>>" + path + "<<");
          System.out.println(
            "filename:>>" + filename + "<<");
          }
          
          if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvBrowserGui actionPerformed(): export results to: "
              + path
              + "\\"
              + filename);          

          boolean write = true;

          if (filename != null && path != null) {

          // add default extension
          if (!filename.endsWith(".CSV")
            && !filename.endsWith(".csv")) {
            filename = filename + ".csv";
          }

          File file = new File(path, filename);

          if (file.isAbsolute()) {
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(
                16L,
                "TWGInvBrowserGui actionPerformed(): new export file is \"absolute path\"");
          } else {
            write = false;
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(
                16L,
                "TWGInvBrowserGui actionPerformed(): new export file isn't \"absolute path\"");
          }

          if (write) {
            previousConsoleFilename = filename;
            if (path.length() >= 2) {
              previousConsoleDrive =
                new Character(path.charAt(0));
              if (!path.endsWith(":\\")) {
                previousConsoleDirectory = path.substring(2);
              } else {
                previousConsoleDirectory = null;
              }
            } else {
              previousConsoleDrive = null;
              previousConsoleDirectory = null;
            }

            try {
              CSVWriter exportMe =
                new CSVWriter(file.getAbsolutePath());

              // Rows and headers come from what the table currently shows, so its column choices
              // carry into the file.
              Vector data =
                tablePanel.getVisibleTableRows();
              // The header line is written first, followed by one line per visible row.
              exportMe.writeVectorAsLine(
                  tablePanel.getVisibleTableHeaders());

              for (int i = 0; i < data.size(); i++) {
                exportMe.writeVectorAsLine(
                  (Vector) data.elementAt(i));
              }

              exportMe.closeOutputStream();

              TWGOptionPane.showMessageDialog(
                Owner.getUFFrame(),
                taskResources.getString("dialogtxtConfirmExportCSV"),
                taskResources.getString("dialogtitleConfirmExportCSV"),
                TWGOptionPane.INFORMATION_MESSAGE);

              exportMe = null;
            } catch (IOException ioe) {
              TWGRas.error(
                16L,
                "TWGInvBrowserGui actionPerformed(): export file write error ",
                ioe);

              TWGOptionPane.showMessageDialog(
                Owner.getUFFrame(),
                taskResources.getString("dialogtxtPathErrorExport"),
                taskResources.getString("dialogtitleConfirmExportCSV"),
                TWGOptionPane.WARNING_MESSAGE);
            }
          } else {

            TWGOptionPane.showMessageDialog(
              Owner.getUFFrame(),
              taskResources.getString("dialogtxtPathErrorExport"),
              taskResources.getString("dialogtitleConfirmExportCSV"),
              TWGOptionPane.WARNING_MESSAGE);
          }
        }

        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("statuspnlReady"));
      }
        
      } else if (src == miHTML) {
        
        // Same flow as the other two exports, with *.htm? as the filter and initial file name.
        if (current_dbrs == null) {
          TWGOptionPane.showMessageDialog(Owner.getUFFrame(),  
          taskResources.getString("dialogtxtNoDataExport"),
          taskResources.getString("dialogtitleExportHTML"),
          TWGOptionPane.WARNING_MESSAGE);
        } else {
                  
          TWGFileDialog fd =
          new TWGFileDialog(
            Owner.getUFFrame(),
            taskResources.getString("dialogtitleExportHTML"),
                2);
          
          fd.setInitialFileSource(0);
          fd.setLocationChangeable(false);
          fd.setFilenameEditable(true);
          fd.addFileFilter("*.htm?");
          fd.setInitialFileFilter("*.htm?");
          
          if (previousConsoleDrive != null) {
            fd.setInitialDrive(previousConsoleDrive);
          } else {
            fd.setInitialDrive('C');
          }
          if (previousConsoleDirectory != null) {
            fd.setInitialDirectory(previousConsoleDirectory);
          }
          if (previousConsoleFilename != null) {
            fd.setInitialFilename(previousConsoleFilename);
          } else {
            fd.setInitialFilename("*.htm?");
          }
          
          Owner.startStatusIndicator();
          Owner.setStatusText(
          taskResources.getString("statuspnlExportQuery"));
          fd.setVisible(true);
          
          String path = fd.getDirectory();
          String filename = fd.getFile();
          
          if (TWGOutput.outputEnabled) {
          System.out.println("path:>>" + path + "<<");
          System.out.println(
            "filename:>>" + filename + "<<");
          }
          
          if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvBrowserGui actionPerformed(): export results to: "
              + path
              + "\\"
              + filename);          

          boolean write = true;

          if (filename != null && path != null) {

          // add default extension
          if (!filename.endsWith(".HTM")
            && !filename.endsWith(".htm")
            && !filename.endsWith(".HTML") 
            && !filename.endsWith(".html")) {
            filename = filename + ".html";
          }

          File file = new File(path, filename);

          if (file.isAbsolute()) {
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(
                16L,
                "TWGInvBrowserGui actionPerformed(): new export file is \"absolute path\"");
          } else {
            write = false;
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(
                16L,
                "TWGInvBrowserGui actionPerformed(): new export file isn't \"absolute path\"");
          }

          if (write) {
            previousConsoleFilename = filename;
            if (path.length() >= 2) {
              previousConsoleDrive =
                new Character(path.charAt(0));
              if (!path.endsWith(":\\")) {
                previousConsoleDirectory = path.substring(2);
              } else {
                previousConsoleDirectory = null;
              }
            } else {
              previousConsoleDrive = null;
              previousConsoleDirectory = null;
            }

            try {
              HTMLWriter exportMe =
                new HTMLWriter(file.getAbsolutePath());

              Vector data =
                tablePanel.getVisibleTableRows();
              Vector columnheaders =
                tablePanel.getVisibleTableHeaders();

              // The HTML document is the table wrapped in HTML tags after a META content-type
              // element; TWGHTMLTable builds the table from the visible headers and rows.
              exportMe.write("<HTML>");
              StringBuffer sb = new StringBuffer();
              sb.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\""+ "text/html; ");
              sb.append("\">");
              exportMe.write(sb.toString());
              sb = null;
              
              exportMe.write(TWGHTMLTable.writeHTMLTable(columnheaders, null, data, TWGHTMLTable.ROWS));
              exportMe.write("</HTML>");

              exportMe.closeOutputStream();

              TWGOptionPane.showMessageDialog(
                Owner.getUFFrame(),
                taskResources.getString("dialogtxtConfirmExportCSV"),
                taskResources.getString("dialogtitleConfirmExportCSV"),
                TWGOptionPane.INFORMATION_MESSAGE);

              exportMe = null;
            } catch (IOException ioe) {
              TWGRas.error(
                16L,
                "TWGInvBrowserGui actionPerformed(): export file write error ",
                ioe);

              TWGOptionPane.showMessageDialog(
                Owner.getUFFrame(),
                taskResources.getString("dialogtxtPathErrorExport"),
                taskResources.getString("dialogtitleConfirmExportCSV"),
                TWGOptionPane.WARNING_MESSAGE);
            }
          } else {

            TWGOptionPane.showMessageDialog(
              Owner.getUFFrame(),
              taskResources.getString("dialogtxtPathErrorExport"),
              taskResources.getString("dialogtitleConfirmExportCSV"),
              TWGOptionPane.WARNING_MESSAGE);
          }
        }

        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("statuspnlReady"));
      }
      } // end export to HTML
      
    }
    
    // Runs for every event that has an action command: a command equal to one of getViewMenu's
    // names switches the tree to that view and relabels the selector button.
    if (command != null) {
      String[] menuitems = ivQueryView.getViewMenu();
      for (int cnt = 0; cnt < menuitems.length; cnt++) {
        if (command.equals(menuitems[cnt])) {
          ivQueryView.setView(command, 1);
          String availq = taskResources.getString(command);
          ivQueryViewLabel.setText(availq);
        }
      }
    }
  }

  /**
   * Invoked by the service node when a command has been completed.  The results 
   * of the command can be retrieved from the Command object.
   * <P>
   * @param cmd The command that completed.  This will be the same object returned when the command was sent
   */

  public void CommandComplete(Command cmd) {

    // The closed check and the increment share one lock, so either pCleanUp sees a positive count
    // and waits, or this handler sees the closed flag and returns.
    synchronized (consoleClosingLock) {
      if (consoleClosed) {
        cmd = null;
        return;
      }

      ioPendingCnt++;
    }
    
    // The command code picks the branch; the return code picks success, query not found (300) or
    // the error dialogs of handleReturnCode.
    int cc = (int) cmd.CommandCode();
    long rc = cmd.ReturnCode();
    if (TWGRas.isTraceINVENTORY)
      TWGRas.debug(
        16L,
        " CommandComplete: cmd_code="
          + cc
          + ", rc="
          + rc);

    switch (cc) {
      case TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD : // run query
        if (rc == 0) {
          try {
            // Output parameter 0 of a run carries the TWGDbQueryResults, which holds both the rows
            // and the id of the query that produced them.
            TWGDbQueryResults queryResults =
              (TWGDbQueryResults) cmd.GetObjectFromOutputParm(0);
            current_dbrs = queryResults.getResultSet();

            try {
              // With no selected node the cast object is null and getCaption throws, which leaves
              // an empty caption in the header.
              UFTreeListViewObject treeObject = (UFTreeListViewObject)ivQueryView.getLastSelectedNode();
              this.ivResultsCaption = treeObject.getCaption();
            } catch (NullPointerException x) {
              this.ivResultsCaption = "";
            }
            
            // Saves the column layout of the table still on screen under the previous query id;
            // lastQueryID takes the new id only further down, so this must come first.
            if (lastQueryID != -1) {
              updateTableAttributes(lastQueryID);
            } 
            
            
            // An empty or null result set goes to the else branch and gets the no-data placeholder
            // instead of a table.
            if (current_dbrs != null && current_dbrs.getNumOfRows() > 0) {
              // Moves the result set to position 1 before the table is built from it.
              current_dbrs.setPosition(1);
              if (TWGRas.isTraceINVENTORY) {
                TWGRas.debug(
                  16L,
                  "TWGInvBrowserGui TWGDbRunQueryCmd CommandComplete there are "
                    + current_dbrs.getMetaData().getColumnCount()
                    + " columns in the result set");
                TWGRas.debug(
                  16L,
                  "TWGInvBrowserGui TWGDbRunQueryCmd CommandComplete "
                    + " DbQueryNode, The number of rows in resultSet is "
                    + current_dbrs.getNumOfRows());
              }
              // Replaces the table with one for this result set, then restores any column layout
              // saved for this query's id.
              updateResultsPanel(current_dbrs);
              updateTableView(queryResults.getQueryId());

              // Export and print are enabled only once a query returns rows.
              fExport.setEnabled(true);

              fPrint.setEnabled(true);

              // Example: 25 rows give the left-parenthesis resource text, then 25, then the
              // right-parenthesis resource text.
              ivResultsCount =
                taskResources.getString("spaceLeftParenthasis")
                  + current_dbrs.getNumOfRows()
                  + taskResources.getString("rightParenthasis");

            } else {
              
              // Zero rows reach here as well as a null set; export is disabled while print keeps
              // whatever state it had.
              TWGRas.error(
                16L,
                "TWGInvBrowserGui TWGDbRunQueryCmd CommandComplete result set null ");

              // disable export menu
              fExport.setEnabled(false);

              updateResultsPanel(true);
              ivResultsCount =
                taskResources.getString("spaceLeftParenthasis")
                  + String.valueOf(0)
                  + taskResources.getString("rightParenthasis");
            }

            // From here on lastQueryID names the query on screen, which pCleanUp and the next run
            // save layouts under.
            lastQueryID = queryResults.getQueryId();
            // Header text is the title, a colon, a space, the node caption and the row count.
            ivResultsViewLabel.setText(
              taskResources.getString("QueryResultsPanelTitle")
              +taskResources.getString("colon") +" "+ 
              ivResultsCaption + ivResultsCount);

                        
          } catch (Exception e) {
            TWGRas.error(
              16L,
              "TWGInvBrowserGui TWGDbRunQueryCmd CommandComplete Exception: ",
              e);
          }
        }
        // return code 300: query not found
        else if (rc == 300L) {
          // Hides whichever context popup is still open, then tells the user and reloads the query
          // list.
          if (ivQueryListener.customPopup != null
            && ivQueryListener.customPopup.isVisible()) {
            ivQueryListener.customPopup.setVisible(false);
          } else if (
            ivQueryListener.defaultPopup != null
              && ivQueryListener.defaultPopup.isVisible()) {
            TWGRas.error(
              16L,
              "standard query deleted? rc="
                + rc);

            ivQueryListener.defaultPopup.setVisible(false);
          }
          promptForRefresh(taskResources.getString("miPerformQuery"));
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L,
              "CommamdComplete(): query not found!");
        } else {

          TWGRas.error(
            16L,
            "run query failed, rc=" + rc);

          System.out.println("run query failed, rc=" + rc);
          handleReturnCode(rc);
        }
        
        // Re-enables the tree that the listener disabled before the run; this happens for every
        // return code of a run.
        enableView(true);
        Owner.setStatusText(taskResources.getString("statuspnlReady"));

        break;

      // Two reply shapes share this code: a Vector from a full list fetch and a single
      // TWGDbQueryReply from sendGetQueryInfoByIdCmd.
      case TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD : // get queries
        if (rc == 0) {
          try {
            Object output = cmd.GetObjectFromOutputParm(0);

            if (output instanceof Vector) {
              // Vector.clone gives a new list of the same reply objects, so later changes to the
              // server's Vector do not reach queryRepliesList.
              if (queryRepliesList != null) {
                synchronized (queryRepliesList) {
                  queryRepliesList = (Vector) ((Vector) output).clone();
                }
              } else {
                queryRepliesList = (Vector) ((Vector) output).clone();
              }
              // The first list only sets start, because it answers pInit's blocking fetch before
              // any widget exists; later lists rebuild the tree.
              if (!start) {
                start = true;
              } else {
                ivQueryView.repopulateQueries(queryRepliesList);
                
                // Reapplies the current view with a refresh on the Swing event thread after the
                // tree has been repopulated.
                SwingUtilities.invokeLater(new doPopQrySelTree(false, true));
                
                Owner.setStatusText(
                  taskResources.getString("statuspnlRefreshDone"));
                // After a reload no query is selected, so the results area is reset to a
                // placeholder panel and export and print are disabled.
                ivQueryView.getTree().clearSelection();
                ivResultsPanel.removeAll();
                ivResultsPanel.add(ivResultsViewLabel, BorderLayout.NORTH);
                ivResultsPanel.remove(tablePanel);
                tablePanel.pCleanUp();
                tablePanel = null;
                fExport.setEnabled(false);
                fPrint.setEnabled(false);
                tablePanel = new QueryResultsPanel();
                tablePanel.setAccessibleName(taskResources.getString(
                  "QueryResultsPanelTitle"));
                tablePanel.setAccessibleDescription(taskResources.getString(
                  "QueryResultsTableAccessibleDesc"));
                ivResultsLabelPanel.add(ivResultsPanelLabel);
                tablePanel.add(ivResultsLabelPanel, BorderLayout.CENTER);
                ivResultsLabelPanel.setSize(tablePanel.getSize());
                ivResultsPanel.add(tablePanel, BorderLayout.CENTER);
                
                // Colours the new placeholder panel, lays it out and returns focus to the tree.
                refreshView();
              }
              if (TWGRas.isTraceINVENTORY)
                TWGRas.debug(
                  16L,
                  "TWGInvTaskFrame TWGDbGetQueriesCmd CommandCompleteDbQueryNode says there are "
                    + queryRepliesList.size()
                    + " queries.");
            } else if (output instanceof TWGDbQueryReply) {
              try {
                TWGDbQueryReply dbReply =
                  (TWGDbQueryReply) output;
                // Only replies in the InventoryQuery group are added to the tree;
                // sendCreateQueryCmd puts new queries in that group.
                if (dbReply
                  .getGroupName()
                  .equals("InventoryQuery")) {
                  // The new query is added without being selected, on the Swing event thread.
                  SwingUtilities.invokeLater(
                    new doAddQryToTree(dbReply, true));
                }
              } catch (ClassCastException e) {
                TWGRas.error(
                  16L,
                  " invGetQueryIdCmd CommamdComplete",
                  e);
              }

            }
          } catch (ClassNotFoundException cnfe) {
            TWGRas.error(
              16L,
              " TWGDbGetQueriesCmd CommamdComplete",
              cnfe);
          } catch (ObjectStreamException ose) {
            TWGRas.error(
              16L,
              " TWGDbGetQueriesCmd CommamdComplete",
              ose);
          } catch (Exception e) {
            TWGRas.error(
              16L,
              " TWGDbGetQueriesCmd CommamdComplete",
              e);
            e.printStackTrace();
          }
        }
        // return code 300: query not found
        else if (rc == 300L) {
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L,
              "CommamdComplete(): query not found!");
          // During pInit's fetch start is still false, so no refresh prompt is shown then.
          if (start)
            promptForRefresh(taskResources.getString("dialogtitleCopyQuery"));
        } else {
          TWGRas.error(
            16L,
            "get query info failed, rc=" + rc);
          if (TWGOutput.outputEnabled)
            System.out.println("get query info failed, rc=" + rc);
          // Error dialogs for a failed list fetch appear only after the browser has opened.
          if (start) {
            handleReturnCode(rc);
          }
        }

        break;

      case TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD : // create query
        if (rc == 0) {
          try {
            // Output parameter 0 holds the new query's id as a Long; fetching it by id adds the
            // query to the tree through the get-queries branch.
            sendGetQueryInfoByIdCmd(((Long)cmd.GetObjectFromOutputParm(0)).longValue());
          } catch (ClassCastException e) {
            TWGRas.error(16L, " invCreateQueryCmd CommamdComplete", e);
          } catch (ClassNotFoundException cnfe) {
            TWGRas.error(16L, " invCreateQueryCmd CommamdComplete", cnfe);
          } catch (ObjectStreamException ose) {
            TWGRas.error(16L, " invCreateQueryCmd CommamdComplete", ose);
          }
        } else {
          TWGRas.error(16L, "create query failed, rc="+rc);
          handleReturnCode(rc);
        }
        Owner.setStatusText(taskResources.getString("statuspnlReady"));
        
        break;
        
      case TWGDbDelQueryCmd.TWG_DB_DEL_QUERY_CMD : // delete query
        
        if (rc == 0) {
          // The holder command carries the deleted id, since the completed command is the same
          // object that sendDelQueryCmd sent.
          SwingUtilities.invokeLater(new doDelSelQryFromTree(
            ((TWGInv_qIdHolderCmd)cmd).getQueryID()));
        } 
        else if (rc == 300L) {
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L,
            "CommandComplete(): query not found!");
            
          promptForRefresh(taskResources.getString("dialogtitleDelete"));          
        } 
        else {
          TWGRas.error(16L,
            "delete query failed, rc=" + rc);
          handleReturnCode(rc);
        }
        Owner.setStatusText(taskResources.getString("statuspnlReady"));
        // Every delete outcome resets the results area to the no-data text.
        updateResultsPanel(true);
        
        break;

      case TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD : // rename query
        
          if (rc == 0) {
            // The holder command returns the id and new name set in sendChgQueryCmd, so the tree
            // node can be renamed without another fetch.
            String newName=((TWGInv_nameHolderCmd)cmd).getNewName();
            long qId=((TWGInv_nameHolderCmd)cmd).getQueryID();
            SwingUtilities.invokeLater(new doRemSelQryToTree(qId, newName));
          } 
          else if (rc == 300L) {
            if (TWGRas.isTraceINVENTORY)
              TWGRas.debug(16L,
              "CommamdComplete(): query not found!");
                            
            promptForRefresh(taskResources.getString("dialogtitleRename"));
          }
          else {
            TWGRas.error(16L,
              "rename query failed, rc=" + rc);
              if (TWGOutput.outputEnabled)
                System.out.println("rename query failed, rc=" + rc);
            handleReturnCode(rc);
          }
          Owner.setStatusText(taskResources.getString("statuspnlReady"));
          
        break;
        
      case TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD : // copy query
        
        if (rc == 0) {
          try {
            // The copy's new id arrives as a Long in output parameter 0 and is fetched so the copy
            // appears in the tree.
            long newCopyOfQID = ((Long)cmd.GetObjectFromOutputParm(0)).longValue();
            sendGetQueryInfoByIdCmd(newCopyOfQID);
          } catch (ObjectStreamException ose) {
            TWGRas.error(
              16L,
              "CommamdComplete(): Copy Query"
                + ose.toString());
          } catch (ClassNotFoundException cnfe) {
            TWGRas.error(
              16L,
              "CommamdComplete(): Copy Query"
                + cnfe.toString());
          }
        }
        else if (rc == 300L) {
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L,
              "CommamdComplete(): query not found!");
                            
          promptForRefresh(taskResources.getString("dialogtitleCopyQuery"));
        }
        else {          
          if (TWGOutput.outputEnabled)
            System.out.println("copy query info failed, rc="+rc);
          handleReturnCode(rc);
        }
        break;
      default :
        break;
    }
    // Stops the indicator for every command code, including unknown ones.
    Owner.stopStatusIndicator();

    synchronized (consoleClosingLock) {
      // The count never drops below zero; reaching zero after close wakes pCleanUp.
      ioPendingCnt = ioPendingCnt > 0 ? ioPendingCnt - 1 : 0;
      if (ioPendingCnt == 0 && consoleClosed) {
        consoleClosingLock.notifyAll();
      }
    }
  }

  /**
   * Shows an error dialog for a failed command.
   * @param rc the command's return code
   */
  private void handleReturnCode(long rc) {
    // A zero return code shows nothing; each nonzero code maps to one message and one shared
    // dialog title.
    if (rc != 0 ) {
      String message = "";
      // timeout
      if (rc == 4294901762L) {
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TIMEOUT CommandComplete RC="
              + rc);
      
        message =
          taskResources.getString("dialogtxtCommandTimeout");
      } 
      // database error
      else if (
        rc == 100L) {
        TWGRas.error(
          16L,
          "DB ERROR CommandComplete RC="
            + rc);
      
        message =
          taskResources.getString("dialogtxtQueryDbError");
      }
      // database exception
      else if (
        rc == 3L) {
        TWGRas.error(
          16L,
          "IPC EXCEPTION CommandComplete RC="
            + rc);
      
        message =
          taskResources.getString("dialogtxtQueryDbException");
      } 
      else {
        // Any nonzero code not matched above gets the generic command-error message.
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            " CommandComplete RC="
              + rc);
      
        message =
          taskResources.getString("dialogtxtCommandErrorRC");
      }
      // The owning frame shows the message with the query-action title.
      Owner.showServiceNodeProb(message, taskResources.getString(
        "dialogtitleQueryAction"));
      message = null;
    }
    
  }

  /**
   * Queued by CommandComplete with invokeLater so the tree node is removed on the Swing event
   * thread after a successful delete.
   */
  private class doDelSelQryFromTree implements Runnable {
  
    private long queryId;
    
    public doDelSelQryFromTree(long qid) {
      queryId = qid;
    }

    public void run() {
      ivQueryView.removeQuery(new Long(queryId));
    }
  }
  
  /**
   * Renames the node for the given id on the event thread after the server confirmed the rename.
   */
  private class doRemSelQryToTree implements Runnable {
  
    private long queryId;
    private String newName;
    
    public doRemSelQryToTree(long qid, String name) {
      queryId = qid;
      newName = name;
    }

    public void run() {
      ivQueryView.renameQuery(new Long(queryId), newName);
    }
  }
  
  /**
   * Adds a single fetched query to the tree on the event thread; the one-argument constructor
   * leaves noselect false.
   */
  private class doAddQryToTree implements Runnable {

    private TWGDbQueryReply reply=null;
    private boolean noselect=false;
    public doAddQryToTree(TWGDbQueryReply query) {
      reply = query;
    }

    public doAddQryToTree(TWGDbQueryReply query, boolean noselect) {
      reply = query;
      this.noselect = noselect;
    }

    public void run() {
      ivQueryView.addQuery(reply, noselect);
    }
  }
  
  /**
   * Resets the current tree view on the event thread; creation first reloads the tree data, and
   * refresh chooses setViewandRefresh over setView.
   */
  private class doPopQrySelTree implements Runnable {

    private boolean creation;
    private boolean ref=false;
    
    public doPopQrySelTree(boolean create) {
      this.creation = create;
    }
      
    public doPopQrySelTree(boolean create, boolean refresh) {
      this.creation = create;
      this.ref = refresh;
    }
      
    public void run() {
    
      if (creation)
        ivQueryView.initializeTreeData(sn);
      if (!ref)
        ivQueryView.setView(ivQueryView.getSetView(), 1);
      else
        ivQueryView.setViewandRefresh(ivQueryView.getSetView(), 1);
    }
  }

  /**
   * Disabling marks the frame busy and locks the tree while a query runs; enabling undoes both and
   * moves focus back to the tree.
   */
  private void enableView(boolean enable) {
    Owner.getUFFrame().setBusy(!enable);
    ivQueryView.getTree().setEnabled(enable);
    ivQueryView.setEnabled(enable);
    if (enable) {
      ivQueryView.requestFocus();
    }
  }

  public void windowAttributesChanged(WindowAttributeEvent wae) {
    updateWithNewAttributes(wae.getWindowAttributes());
  }

  /**
   * Applies the colours first to the full set of widgets, including the table's scroll view and
   * header; if one of them is null, for example while the placeholder panel has no table, the
   * NullPointerException leads to a smaller set without the table parts.
   */
  public void updateWithNewAttributes(WindowAttributes wa) {
    windowAttributes = wa;
    JComponent[] consoles = null;
    ImageLabel[] labels = null;
    JComponent[] panels = null;
    ImageButton[] buttons = null;
    
    try {
      consoles = new JComponent[] {
        ivQueryView, tablePanel.getTable().getScrollableView()
        };      
      
      labels = new ImageLabel[] {
        ivResultsViewLabel, availqlabel};
      
      panels = new JComponent[] {
        tablePanel,
        tablePanel.getTable().getTableHeader(),
        fillerLabel,
        ivResultsPanelLabel,
        availtitlepanel };
      
      buttons = new ImageButton[] { ivQueryViewLabel };

      windowAttributes.applyColors(consoles, labels, panels, buttons);
      consoles = null;
      labels = null;
      panels = null;
      buttons = null;

    } catch (NullPointerException x) {
      
      consoles = new JComponent[] {
        ivQueryView, tablePanel
        };      
      
      labels = new ImageLabel[] {
        ivResultsViewLabel};
      
      panels = new JComponent[] {
        ivResultsLabelPanel,
        ivResultsPanelLabel,
        fillerLabel,
        ivResultsPanelLabel 
        };
      
      buttons = new ImageButton[] { ivQueryViewLabel };
      
      windowAttributes.applyColors(consoles, labels, panels, buttons);
      consoles = null;
      labels = null;
      panels = null;
      buttons = null;
    }

    ivResultsPanelLabel.setFont(getBoldFont());

    // Invalidate, validate and repaint make the new colours and font show at once.
    returnPanel.invalidate();
    returnPanel.validate();
    returnPanel.repaint();
  }

  /**
   * Reapplies the stored colours after the results panel was replaced, with the same
   * full-set-then-fallback scheme as updateWithNewAttributes, and does nothing with colours while
   * windowAttributes is null.
   */
  private void refreshView() {
    JComponent[] consoles = null;
    ImageLabel[] labels = null;
    JComponent[] panels = null;
    ImageButton[] buttons = null;
    
    if (windowAttributes != null) {
      try {
        labels = new ImageLabel[] {
          ivResultsViewLabel};
  
        consoles = new JComponent[] {
          tablePanel.getTable().getScrollableView()
          };
  
        panels = new JComponent[] {
          tablePanel,
          tablePanel.getTable().getTableHeader(),
          fillerLabel,
          ivResultsPanelLabel };
  
        buttons = new ImageButton[] { ivQueryViewLabel };
  
        windowAttributes.applyColors(consoles, labels, panels, buttons);
        consoles = null;
        labels = null;
        panels = null;
        buttons = null;
  
      } catch (NullPointerException x) {
        labels = new ImageLabel[] {
          ivResultsViewLabel };
        
        consoles = new JComponent[] {
          ivQueryView, tablePanel
          };
        
        panels = new JComponent[] {
          ivResultsLabelPanel,
          ivResultsPanelLabel,
          fillerLabel,
          ivResultsPanelLabel 
          };
  
        buttons = new ImageButton[] { ivQueryViewLabel };
       
        windowAttributes.applyColors(consoles, labels, panels, buttons);
        consoles = null;
        labels = null;
        panels = null;
        buttons = null;
      }
    }

  
    if (ivResultsPanelLabel != null) 
      ivResultsPanelLabel.setFont(getBoldFont());
  
    // Both the new panel and its container are laid out again so the replacement shows at once.
    tablePanel.invalidate();
    ivResultsPanel.invalidate();
  
    tablePanel.validate();
    ivResultsPanel.validate();
  
    tablePanel.repaint();
    ivResultsPanel.repaint();
  
    // Focus returns to the tree after every rebuild of the results area.
    ivQueryView.requestFocus();

  }

  /**
   * Restores the column layout saved for this query id into the new table; nothing is restored
   * while the placeholder has no table or when the attributes are not TWGTableAttributes.
   */
  private void updateTableView(long id) {
    
    Long qid = new Long(id);
    TWGTable tableView = tablePanel.getTable();

    if (tableView != null) {
      try {
        TWGTableAttributes tableAttributes =
          (TWGTableAttributes) Owner.getTaskFrameGUIAttributes();
        if (tableAttributes != null) {
          tableAttributes.retrieveView(id, tableView);
        }
      } catch (ClassCastException ccx) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui updateTableState() class cast exception for GUI attributes",
          ccx);
        ccx.printStackTrace();
      }
    }

  }

  /**
   * Captures the table's current column layout under the given id; called before a new result
   * replaces the table and from pCleanUp.
   */
  private void updateTableAttributes(long id) {
    
    Long qid = new Long(id);
    TWGTable tableView = tablePanel.getTable();

    if (tableView != null) {
      try {
        
        TWGTableAttributes tableAttributes =
          (TWGTableAttributes) Owner.getTaskFrameGUIAttributes();
        if (tableAttributes != null) {
          tableAttributes.captureView(id, tableView);
        }
        
      } catch (ClassCastException ccx) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui updateTableAttributes() class cast exception for GUI attributes",
          ccx);
      }
    }
  }

  
  /**
   * Swaps in a table built from the result set and widens each column to fit its content.
   */
  private void updateResultsPanel(TWGDbResultSet dbrs) {
    ivResultsPanel.invalidate();

    if (tablePanel != null) {
      ivResultsPanel.remove(tablePanel);
      tablePanel.pCleanUp();
      tablePanel = null;
    }

    tablePanel = new QueryResultsPanel(dbrs);
    tablePanel.setAccessibleName(taskResources.getString(
      "QueryResultsPanelTitle"));
    tablePanel.setAccessibleDescription(taskResources.getString(
      "QueryResultsTableAccessibleDesc"));
    ivResultsPanel.add(tablePanel, BorderLayout.CENTER);
    DefaultTableColumnModel colmod = (DefaultTableColumnModel)tablePanel.getTable().getColumnModel();
    for (int i = 0; i < colmod.getColumnCount(); i++) {
      TableColumn tablecol = tablePanel.getTable().getColumnAtIndex(i);
      // Example: a fit width of 120 gives a preferred width of 124; 2000 or more leaves the column
      // at its default width.
      int colsize = tablePanel.getTable().getColumnSizeToFitAll(i);
      if (colsize < 2000)
        tablecol.setPreferredWidth(colsize+4);
    }
    refreshView();
  }

  
  /**
   * Builds the text placeholder: true shows the no-data message and false the start prompt, set on
   * the label and on the accessible name and description of the label, the filler and their panel.
   */
  private void updateResultsPanel(boolean isQuery) {
    ivResultsPanel.invalidate();

    if (tablePanel != null) {
      ivResultsPanel.remove(tablePanel);
      tablePanel.pCleanUp();
      tablePanel = null;
    }
    // to make accessible, dynamically grow label panel
    // so that screen readers can see it
    if (ivResultsLabelPanel == null) {
      // A grid of three rows, of which this method fills two: the filler label above and the text
      // label below.
      ivResultsLabelPanel = new JPanel(new GridLayout(3,1));
      ivResultsLabelPanel.getAccessibleContext().setAccessibleName(
        taskResources.getString("lQueryResultsStartAccessibleName"));
      ivResultsLabelPanel.getAccessibleContext().setAccessibleDescription(
        taskResources.getString("lQueryResultsStart"));
      fillerLabel.getAccessibleContext().setAccessibleName(
        taskResources.getString("lQueryResultsStartAccessibleName"));
      fillerLabel.getAccessibleContext().setAccessibleDescription(
        taskResources.getString("lQueryResultsStart"));
      ivResultsLabelPanel.add(fillerLabel);
    }

    if (ivResultsPanelLabel == null) {
      ivResultsPanelLabel = new TWGTextAreaLabel();
      // Caps the text label at 400 pixels wide while keeping its minimum height.
      ivResultsPanelLabel.setMaximumSize(
        new Dimension(400, ivResultsPanelLabel.getMinimumSize().height));
      ivResultsPanelLabel.setAlignmentX(.5f);
      ivResultsPanelLabel.setBorder(new EmptyBorder(0, 10, 0, 10));
      ivResultsPanelLabel.setFont(getBoldFont());

    }
    if (isQuery) {
      ivResultsPanelLabel.setText(
        taskResources.getString("lQueryResultsNoData"));
      ivResultsPanelLabel.getAccessibleContext().setAccessibleName(
        taskResources.getString("lQueryResultsNoDataAccessibleName"));
      ivResultsPanelLabel.getAccessibleContext().setAccessibleDescription(
        taskResources.getString("lQueryResultsNoData"));
      ivResultsLabelPanel.getAccessibleContext().setAccessibleName(
        taskResources.getString("lQueryResultsNoDataAccessibleName"));
      ivResultsLabelPanel.getAccessibleContext().setAccessibleDescription(
        taskResources.getString("lQueryResultsNoData"));
      fillerLabel.getAccessibleContext().setAccessibleName(
        taskResources.getString("lQueryResultsNoDataAccessibleName"));
      fillerLabel.getAccessibleContext().setAccessibleDescription(
        taskResources.getString("lQueryResultsNoData"));
    } else {
      ivResultsPanelLabel.setText(
        taskResources.getString("lQueryResultsStart"));
      ivResultsPanelLabel.getAccessibleContext().setAccessibleName(
        taskResources.getString("lQueryResultsStartAccessibleName"));
      ivResultsPanelLabel.getAccessibleContext().setAccessibleDescription(
        taskResources.getString("lQueryResultsStart"));
      ivResultsLabelPanel.getAccessibleContext().setAccessibleName(
        taskResources.getString("lQueryResultsStartAccessibleName"));
      ivResultsLabelPanel.getAccessibleContext().setAccessibleDescription(
        taskResources.getString("lQueryResultsStart"));
      fillerLabel.getAccessibleContext().setAccessibleName(
        taskResources.getString("lQueryResultsStartAccessibleName"));
      fillerLabel.getAccessibleContext().setAccessibleDescription(
        taskResources.getString("lQueryResultsStart"));
    }
    
    // The header is reset to the bare title and colon, without caption or row count.
    if (ivResultsViewLabel != null) 
      ivResultsViewLabel.setText(
        taskResources.getString("QueryResultsPanelTitle")
         + taskResources.getString("colon"));
         
    // The placeholder QueryResultsPanel is built without a result set and carries the label panel
    // in its centre.
    tablePanel = new QueryResultsPanel();
    tablePanel.setAccessibleName(taskResources.getString(
      "QueryResultsPanelTitle"));
    tablePanel.setAccessibleDescription(taskResources.getString(
      "QueryResultsTableAccessibleDesc"));
    ivResultsLabelPanel.add(ivResultsPanelLabel);
    tablePanel.add(ivResultsLabelPanel, BorderLayout.CENTER);
    ivResultsLabelPanel.setSize(tablePanel.getSize());
    ivResultsPanel.add(tablePanel, BorderLayout.CENTER);
    refreshView();
  }

  /**
   * Launches the query builder subtask; targeted mode passes a three-element Vector in the
   * TA_DATAVECTOR order and expects the last selected node to be a QueryPanelObject, which the
   * callers ensure by enabling edit only for custom queries.
   */
  private void launchQueryBuilder(boolean targeted) {
    TWGMainGUI mainGUIReference = ta.getMainConsole();
    TWGSubtask sto =
      TWGConTask.getTask("Tivoli|TWGInventory").getSubtask(
        "TWGInvBuildQueries");
    if (targeted) {
      Owner.setStatusText(taskResources.getString("statuspnlModifyQuery"));
      Vector queryVec = new Vector();
      QueryPanelObject target =
        (QueryPanelObject) ivQueryView.getLastSelectedNode();
      queryVec.addElement(new Long(target.getObjectID()));
      queryVec.addElement(target.getQueryParms());
      queryVec.addElement(target.getQueryReply());
      mainGUIReference.launchTask(sto, null, null, queryVec);
    } else {
      Owner.setStatusText(taskResources.getString("statuspnlCreateQuery"));
      mainGUIReference.launchTask(sto, null, null, null);
    }
    mainGUIReference = null;
    sto = null;
  }

  /**
   * Static so it can open the dictionary editor without a browser instance.
   */
  public static void launchSoftDictEditor(TWGTaskActivator yourTa) {
    yourTa.getMainConsole().launchTask(
      TWGConTask.getTask("Tivoli|TWGInventory").getSubtask("TWGInvSoftwareDictionary"), null, null, null);
  }

  // returns the id of the single selected query, or -1 if the selection
  // is empty, multiple, or not a query
  private long getSelectedQueryId() {
    // Stays -1 unless exactly one node is selected and that node is a QueryPanelObject.
    long tempId = -1;

    if (ivQueryView.getSelectionCount() > 1) {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(
          16L,
          "TWGInvBrowserGui getSelectedQueryId() can only select one query at a time");
    } else if (ivQueryView.getSelectionCount() == 0) {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(
          16L,
          "TWGInvBrowserGui getSelectedQueryId() no queries selected");
    } else {
      UFTreeListViewObject tempNode =
          (UFTreeListViewObject) ivQueryView.getLastSelectedNode();

      if (tempNode instanceof QueryPanelObject) {
        return ((QueryPanelObject) tempNode).getObjectID();
      }

    }

    return tempId;
  }

  /**
   * Sends an asynchronous delete; the inner TWGDbDelQueryCmd travels as the input parameter, and
   * the holder command carries the id back to CommandComplete, which also stops the indicator.
   */
  public void sendDelQueryCmd(long qId) {

    if (sn == null) {
      TWGRas.error(
        16L,
        "TWGInvBrowserGui sendDelQueryCmd() Service Node not started...");
    } else {
      TWGDbDelQueryCmd dbDelQueryCmd = new TWGDbDelQueryCmd(qId);
      
      // The holder's constructor already sets the service node address and the 120 second timeout.
      TWGInv_qIdHolderCmd invDelQueryCmd = new TWGInv_qIdHolderCmd(
        TWGDbDelQueryCmd.TWG_DB_DEL_QUERY_CMD, this);
      invDelQueryCmd.setQueryID(qId);
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(
          16L,
          "TWGInvBrowserGui invDelQueryCmd sendDelQueryCmd() DestAddr set");
      try {
        invDelQueryCmd.AddObjectAsInputParm(dbDelQueryCmd);
      } catch (NotSerializableException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendDelQueryCmd()",
          x);
      }

      try {

        Owner.startStatusIndicator();
        Owner.setStatusText(taskResources.getString("statuspnlDelQuery"));

        sn.SendAsynchCommand(invDelQueryCmd);

      } catch (InterruptedException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invDelQueryCmd sendDelQueryCmd()",
          x);
              
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      }
      catch (ServiceNodeClosedException sncx) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invDelQueryCmd sendDelQueryCmd()",
          sncx);
    
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      }
      catch (ServiceNodeException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invDelQueryCmd sendDelQueryCmd()",
          x);
              
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      }
    }

  }

  /**
   * Asks for a new display name, updates the selected query's parameters and sends them
   * asynchronously; cancelling or keeping the same name sends nothing.
   */
  public void sendChgQueryCmd(long queryId) {

    if (sn == null) {
      TWGRas.error(
        16L,
        "TWGInvBrowserGui sendChgQueryCmd() Service Node not started...");
    } else {
        
      String originalName = ((QueryPanelObject) ivQueryView.getLastSelectedNode()).getQueryParms().getQueryDisplayName();
      String newName = promptForTitle(originalName, 
          taskResources.getString("dialogtxtRename"), 
          taskResources.getString("dialogtitleRename"));

      // promptForTitle returns null on cancel and re-asks on an empty entry, so newName here is
      // either null or non-empty.
      if (newName != null && !originalName.equals(newName)) {
        
        TWGDbQueryParms renamed =
          ((QueryPanelObject) ivQueryView.getLastSelectedNode())
          .getQueryParms();

        ((QueryPanelObject)ivQueryView.getLastSelectedNode()).testParms();  
        renamed.setQueryDisplayName(newName);
        TWGDbChangeQueryCmd dbChgQueryCmd = new TWGDbChangeQueryCmd(queryId, renamed);
        TWGInv_nameHolderCmd invChgQueryCmd =
          new TWGInv_nameHolderCmd(TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD, this);
        invChgQueryCmd.setQueryID(queryId);
        // The new name rides on the holder so CommandComplete can rename the tree node on success.
        invChgQueryCmd.setNewName(newName);

        try {
          invChgQueryCmd.AddObjectAsInputParm(dbChgQueryCmd);
        } catch (NotSerializableException x) {
          TWGRas.error(
            16L,
            "TWGInvBrowserGui invChgQueryCmd sendChgQueryCmd()",
            x);
        }

        try {

          Owner.startStatusIndicator();
          Owner.setStatusText(taskResources.getString("statuspnlRenameQuery"));
          sn.SendAsynchCommand(invChgQueryCmd);

        } catch (InterruptedException x) {
          TWGRas.error(
            16L,
            "TWGInvBrowserGui invChgQueryCmd sendChgQueryCmd()",
            x);
  
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        } catch (ServiceNodeClosedException sncx) {
          TWGRas.error(
            16L,
            "TWGInvBrowserGui invChgQueryCmd sendChgQueryCmd()",
            sncx);
  
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        } catch (ServiceNodeException x) {
          TWGRas.error(
            16L,
            "TWGInvBrowserGui invChgQueryCmd sendChgQueryCmd()",
            x);
  
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        }

      }
    }
  }

  /**
   * Copies the selected custom query under a name prompted from the user.
   * 
   * @param queryId  id of the query to copy
   */
  public void sendCopyQueryCmd(long queryId) {

    // Copies a custom query on the server; the display name is taken from the selected node, not
    // looked up by queryId.
    if (sn == null) {
      TWGRas.error(
        16L,
        "TWGInvBrowserGui sendCopyQueryCmd() Service Node not started...");
    } else {
      
      String originalName = ((QueryPanelObject) ivQueryView.getLastSelectedNode()).getQueryParms().getQueryDisplayName();
      String newName = promptForTitle(originalName, 
          taskResources.getString("dialogtxtQueryName"), 
          taskResources.getString("dialogtitleCopyQuery"));

      // A cancelled prompt sends nothing.
      if (newName != null) {
        TWGDbCopyQueryCmd dbCopyQueryCmd = 
        new TWGDbCopyQueryCmd(queryId);
        
        TWGInv_nameHolderCmd invCopyQueryCmd =
          new TWGInv_nameHolderCmd(TWGDbCopyQueryCmd.TWG_DB_COPY_QUERY_CMD, this);
        
        // The name is set only when the user changed it; the graphic and format 2 are set on every
        // copy.
        if (!originalName.equals(newName)) {
            invCopyQueryCmd.setNewName(newName);
            dbCopyQueryCmd.setQueryDisplayName(newName);
          }  
          dbCopyQueryCmd.setQueryGraphic("/com/syrerio/twg/inventory/images/invbrw16.gif");
          dbCopyQueryCmd.setFormat(2);
          
        invCopyQueryCmd.setQueryID(queryId);

       
        try {
          invCopyQueryCmd.AddObjectAsInputParm(dbCopyQueryCmd);
        } catch (NotSerializableException x) {
          TWGRas.error(
            16L,
            "TWGInvBrowserGui invCopyQueryCmd sendCopyQueryCmd()",
            x);
        }

        try {

          Owner.startStatusIndicator();
          Owner.setStatusText(taskResources.getString("statuspnlCopyQuery"));
          // Uses SendCommand, the same call pInit uses for its blocking fetch, not
          // SendAsynchCommand; the reply is still handled in CommandComplete's copy branch.
          sn.SendCommand(invCopyQueryCmd);

        } catch (InterruptedException x) {
          TWGRas.error(
            16L,
            "TWGInvBrowserGui invCopyQueryCmd sendCopyQueryCmd()",
            x);
  
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        } catch (ServiceNodeClosedException sncx) {
          TWGRas.error(
            16L,
            "TWGInvBrowserGui invCopyQueryCmd sendCopyQueryCmd()",
            sncx);
  
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        } catch (ServiceNodeException x) {
          TWGRas.error(
            16L,
            "TWGInvBrowserGui invCopyQueryCmd sendCopyQueryCmd()",
            x);
  
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        }
      }
    }
  }

  /**
    * Creates and sends an invDoQueryCmd to perform an asynchronous query
    * @param queryId  Indicates which query is to be run
    */ 
  private void executeAsynchQuery(long queryId) {

    // Runs the given query; the id comes back inside TWGDbQueryResults, so a plain Command is
    // enough here.
    TWGDbRunQueryCmd dbRunQueryCmd = null;
    int cmdTimeout = 120000; // 120 sec timeout

    if (sn == null) {
      TWGRas.error(
        16L,
        "TWGInvBrowserGui executeAsynchQuery() Service Node not started...");
    } else {

      // If the instance was targeted at a managed object, send that in the command for filtering
      LongValueSet TargetSet = ta.getMoid();
      // A targeted task passes its managed-object set so the run is filtered to those objects;
      // without it the query runs unfiltered.
      if (TargetSet != null) {
        dbRunQueryCmd = new TWGDbRunQueryCmd(queryId, TargetSet);
      } else {
        dbRunQueryCmd = new TWGDbRunQueryCmd(queryId);
      }

      Command invDoQueryCmd = new Command(TWGDbRunQueryCmd.TWG_DB_RUN_QUERY_CMD, this);

      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(
          16L,
          "TWGInvBrowserGui invDoQueryCmd executeAsynchQuery() DestAddr set");

      // Destination and timeout are set by hand here, since a plain Command is used rather than
      // the holder classes.
      invDoQueryCmd.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());

      invDoQueryCmd.SetTimeOut(cmdTimeout);

      try 
      {
        invDoQueryCmd.AddObjectAsInputParm(dbRunQueryCmd);
      } catch (NotSerializableException x) {
        TWGRas.error(
          16L,
          "TWGInvTaskFrame invDoQueryCmd executeAsynchQuery()",
          x);
      }
      
      try {

        Owner.startStatusIndicator();
        Owner.setStatusText(taskResources.getString("statuspnlRunQuery"));

        // CommandComplete's run branch stops the indicator and re-enables the tree.
        sn.SendAsynchCommand(invDoQueryCmd);

      } catch (InterruptedException x) {
        TWGRas.error(
          16L,
          "TWGInvTaskFrame invDoQueryCmd executeAsynchQuery()",
          x);
  
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      } catch (ServiceNodeClosedException sncx) {
        TWGRas.error(
          16L,
          "TWGInvTaskFrame invDoQueryCmd executeAsynchQuery()",
          sncx);
  
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      }
      catch (ServiceNodeException x) {
        TWGRas.error(
          16L,
          "TWGInvTaskFrame invDoQueryCmd executeAsynchQuery()",
          x);
  
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      }
    }
  }

  /**
   * Fetches the full query list; sendSynch true, used only by pInit, sends with SendCommand and
   * shows no status because the frame is not ready, while false shows the refresh status and sends
   * asynchronously.
   */
  public void sendGetQueryInfoCmd(String their_db_name, boolean sendSynch) {
    TWGDbGetQueriesCmd dbGetQueryCmd = null;
    int cmdTimeout = 120000; // 120 sec timeout

    if (sn == null) {
      TWGRas.error(
        16L,
        "TWGInvTaskFrame sendGetQueryInfoCmd() Service Node not started...");
    } else {
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(16L,
            "TWGInvBrowserGui sendGetQueryInfoCmd() Non-targeted instance");
        dbGetQueryCmd = new TWGDbGetQueriesCmd(their_db_name);
      
      Command invGetQueryCmd = new Command(TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD, this);

      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoCmd() DestAddr set");

      invGetQueryCmd.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());
      invGetQueryCmd.SetTimeOut(cmdTimeout);

      try {
        invGetQueryCmd.AddObjectAsInputParm(dbGetQueryCmd);
      } catch (NotSerializableException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoCmd()",
          x);
      }

      try {

        if (sendSynch) {
          
          sn.SendCommand(invGetQueryCmd);
        
        } 
        else {
          Owner.startStatusIndicator();
          Owner.setStatusText(TWGProductInfo.formatMessage(
            taskResources.getString("statuspnlRefresh"), 1));

          sn.SendAsynchCommand(invGetQueryCmd);
        }

      } catch (InterruptedException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoCmd()",
          x);
        // Before start is set no status bar is touched, matching the silent startup path.
        if (start) {
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        }
      }
      catch (ServiceNodeClosedException sncx) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoCmd()",
          sncx);
        if (start) {          
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        }
      }
      catch (ServiceNodeException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoCmd()",
          x);
        if (start) {
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
        }
      }
    }
  }
  
  /**
   * Fetches a single query by id in the default locale; the reply arrives as one TWGDbQueryReply
   * and is added to the tree by CommandComplete.
   */
  public void sendGetQueryInfoByIdCmd(long qId) {
    TWGDbGetQueriesCmd dbGetQueryCmd = null;
    int cmdTimeout = 120000; // 120 sec timeout

    if (sn == null) {
      TWGRas.error(
        16L,
        " sendGetQueryInfoByIdCmd() Service Node not started...");
    } else {

      dbGetQueryCmd = new TWGDbGetQueriesCmd(qId);
      dbGetQueryCmd.setLocale(Locale.getDefault());
      Command invGetQueryIdCmd =
        new Command(TWGDbGetQueriesCmd.TWG_DB_GET_QUERY_CMD, this);
      invGetQueryIdCmd.SetDestinationAddress(
        TWGInvGUIServiceNode.getDestAddr());
      invGetQueryIdCmd.SetTimeOut(cmdTimeout);

      try {
        invGetQueryIdCmd.AddObjectAsInputParm(dbGetQueryCmd);
      } catch (NotSerializableException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoCmd()",
          x);
      }

      try {

        Owner.startStatusIndicator();
        Owner.setStatusText(TWGProductInfo.formatMessage(
          taskResources.getString("statuspnlRefresh"), 1));

        sn.SendAsynchCommand(invGetQueryIdCmd);

      } catch (InterruptedException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoByIdCmd()",
          x);
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      }
      catch (ServiceNodeClosedException sncx) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoByIdCmd()",
          sncx);      
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      }
      catch (ServiceNodeException x) {
        TWGRas.error(
          16L,
          "TWGInvBrowserGui invGetQueryCmd sendGetQueryInfoByIdCmd()",
          x);      
        Owner.stopStatusIndicator();
        Owner.setStatusText(taskResources.getString("lStatusIPCError"));
      }
    }
  }

  /**
   * Creates and sends an invCreateQueryCmd that saves a copy of a standard query
   * 
   * @param origParms  parameters of the query to copy
   */
  private void sendCreateQueryCmd(TWGDbQueryParms origParms) {
    
    // Saves a standard query as a new custom one: asks for a name, removes automatic fields,
    // builds new parameters and sends a create command whose reply leads to a fetch by id.
    int cmdTimeout = 120000; // 120 sec timeout

    if (sn == null) {
      TWGRas.error(
        16L,
        "TWGInvBrowserGui sendCopyQueryCmd() Service Node not started...");
    } else {
      
      String originalName = origParms.getQueryDisplayName();
      String newName = promptForTitle(originalName, 
          taskResources.getString("dialogtxtQueryName"), 
          taskResources.getString("dialogtitleCopyQuery"));

      if (newName != null) {
        // An unchanged name is kept as it is; only a different name is traced.
        if (originalName.equals(newName)) {
           newName = originalName;
        } else {
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L,originalName+"->"+newName);  
        }
      
        // remove automatic fields if any
        Vector selectFieldsVector = (Vector)origParms.getSelectFields().clone();
        
        // After a removal i is stepped back so the element that moved into slot i is checked too;
        // fields [LABEL of TWG_MANAGED_OBJECT, MANAGED_OBJ_ID, X] shrink to [X].
        for (int i = 0; i < selectFieldsVector.size(); i++) {
          TWGDbQueryField temp = (TWGDbQueryField)selectFieldsVector.elementAt(i);
          // LABEL is removed only from the TWG_MANAGED_OBJECT table, MANAGED_OBJ_ID from any
          // table; the clone keeps the original query's field list untouched.
          if ((temp.getColumnTokenName().equals("LABEL") &&
            temp.getTableTokenName().equals("TWG_MANAGED_OBJECT")) ||
            (temp.getColumnTokenName().equals("MANAGED_OBJ_ID"))) 
          {
            selectFieldsVector.removeElementAt(i--);
          }
        }
        try {
          // The copy is marked non-default, so it counts as custom, and is put in the
          // InventoryQuery group that CommandComplete accepts; the saved query and translate flag
          // carry over from the original.
          TWGDbQueryParms newParms = new TWGDbQueryParms(selectFieldsVector);
          newParms.setQueryDisplayName(newName);
          newParms.setGraphic("/com/syrerio/twg/inventory/images/invbrw16.gif");
          newParms.setResourceBundleName("com.syrerio.twg.inventory.TWGInvTableResources");
          newParms.setRowDistinct(false);
          newParms.setDefault(false);
          newParms.setIdString("");
          newParms.setSavedQuery(origParms.getSavedQuery());
          newParms.setTranslateValues(origParms.getTranslateValues());
          newParms.setFormat(2);
          newParms.setGroupName("InventoryQuery");
        
          TWGDbQueryField temp = null;
          selectFieldsVector = null;
          
          TWGDbCreateQueryCmd dbCreateQueryCmd =
            new TWGDbCreateQueryCmd(newParms);
          dbCreateQueryCmd.setLocale(Locale.getDefault());

          Command invCreateQueryCmd =
            new Command(TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD, this);
          
          invCreateQueryCmd.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());
          invCreateQueryCmd.SetTimeOut(cmdTimeout);
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(16L, " CreateQueryCmd sendCreateQueryCmd() DestAddr set");

          try {
            invCreateQueryCmd.AddObjectAsInputParm(dbCreateQueryCmd);
          } catch (NotSerializableException x) {
            TWGRas.error(16L, " CreateQueryCmd sendCreateQueryCmd()", x);
          }

          try {
            Owner.startStatusIndicator();
            Owner.setStatusText(taskResources.getString("statuspnlCopyQuery"));

            sn.SendAsynchCommand(invCreateQueryCmd);

          } catch (InterruptedException x) {
            TWGRas.error(16L, " CreateQueryCmd sendCreateQueryCmd()", x);
    
            Owner.stopStatusIndicator();
            Owner.setStatusText(taskResources.getString("lStatusIPCError"));
          } catch (com.syrerio.twg.libs.ServiceNodeClosedException sncx) {
            TWGRas.error(
              16L,
              " CreateQueryCmd sendCreateQueryCmd()",
              sncx);
  
          Owner.stopStatusIndicator();
          Owner.setStatusText(taskResources.getString("lStatusIPCError"));
          } catch (com.syrerio.twg.libs.ServiceNodeException x) {
            TWGRas.error(16L, " CreateQueryCmd sendCreateQueryCmd()", x);
    
            Owner.stopStatusIndicator();
            Owner.setStatusText(taskResources.getString("lStatusIPCError"));
          }
        }
        catch (TWGDbException dbx) {
          // If building the parameters throws, no command is sent and only a log entry results.
          TWGRas.error(
            16L,
            " CreateQueryCmd sendCreateQueryCmd()",
            dbx);
        }
      }  
    }
  }
  /**
   * Builds the menu bar and installs it on the owning frame; the items it creates are referenced
   * by actionPerformed, the listener's enable logic and pCleanUp.
   */
  private void createMenus() {
    // A one-element argument array reused with MessageFormat to fill each menu's accessible
    // description from the shared template.
    String[] tmparray = new String[1];
    String accessibleDescTemplate = 
      generalResources.getString("MenuAccessibleDesc");
    
    mb = new JMenuBar();
    Owner.setJMenuBar(mb);

    file = new JMenu(taskResources.getString("mFile"));
    tmparray[0] = file.getText();   
    file.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray));
 
    fStartInv = new JMenuItem(taskResources.getString("miPerformQuery"));
    fStartInv.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miPerformQueryAccessibleDesc"));
    // Action commands are set, but actionPerformed dispatches menu items by identity; the strings
    // only meet the trailing view-name loop.
    fStartInv.setActionCommand("execute");  
    fStartInv.addActionListener(this);
    // Enabled by the listener once a query node is picked, and disabled again for any other node.
    fStartInv.setEnabled(false);

    fRefresh = new JMenuItem(taskResources.getString("miRefresh"));
    fRefresh.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miRefreshBrowserAccessibleDesc"));
    fRefresh.setActionCommand("refresh");  
    fRefresh.addActionListener(this);

    fPrint = new JMenuItem(taskResources.getString("miPrint"));
    fPrint.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miPrintAccessibleDesc"));
    fPrint.setActionCommand("print");
    fPrint.addActionListener(this);

    TWGMainGUI mainGUI = TWGMainGUI.getMainConsole();

    fNewQuery = new JMenuItem(taskResources.getString("miNewQuery"));
    fNewQuery.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miNewQueryAccessibleDesc"));
    // A standalone console disables query creation and the software dictionary editor.
    if (mainGUI.isStandAlone())
      fNewQuery.setEnabled(false);
    fNewQuery.setActionCommand("newQuery");  
    fNewQuery.addActionListener(this);

    miSoftDictEdit = new JMenuItem(taskResources.getString("TWGInvSoftwareMenuLabel"));
    miSoftDictEdit.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("TWGInvSoftwareMenuLabelAccessibleDesc"));
    if (mainGUI.isStandAlone())
      miSoftDictEdit.setEnabled(false);
      
    miSoftDictEdit.setActionCommand("editDictionary");  
    miSoftDictEdit.addActionListener(this);

    fExport = new JMenu(taskResources.getString("miExport"), true);
    tmparray[0] = fExport.getText();
    fExport.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray));
    // Stays disabled until a run returns rows.
    fExport.setEnabled(false);

    miCSV = new JMenuItem(taskResources.getString("miCSV"));
    miCSV.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miCSVAccessibleDesc"));
    // No action command is set on the export items, so Swing reports their label text as the
    // command.
    miCSV.addActionListener(this);
    fExport.add(miCSV);
    
    miHTML = new JMenuItem(taskResources.getString("miHTML"));
    miHTML.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miHTMLAccessibleDesc"));
    miHTML.addActionListener(this);
    fExport.add(miHTML);

    miXML = new JMenuItem(taskResources.getString("miXML"));
    miXML.getAccessibleContext().setAccessibleDescription(
    taskResources.getString("miXMLAccessibleDesc"));
    miXML.addActionListener(this);
    fExport.add(miXML);

    fExit = new JMenuItem(taskResources.getString("miExit"));
    fExit.getAccessibleContext().setAccessibleDescription(
      generalResources.getString("CloseMenuItemAccessibleDesc"));
    fExit.setActionCommand("exit");  
    fExit.addActionListener(this);

    file.add(fRefresh);
    file.add(fPrint);
    file.add(fExport);
    file.addSeparator();
    file.add(fExit);

    mb.add(file);

    edit = new JMenu(taskResources.getString("mSelected"));
    tmparray[0] = edit.getText();
    edit.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray));

    miModify = new JMenuItem(taskResources.getString("miEdit"));
    miModify.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miEditBrowserAccessibleDesc"));
    miModify.addActionListener(this);
    // Modify, rename, delete and copy wait for a selection; the listener enables the first three
    // only for custom queries.
    miModify.setEnabled(false);

    miRename = new JMenuItem(taskResources.getString("miRename"));
    miRename.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miRenameAccessibleDesc"));
    miRename.addActionListener(this);
    miRename.setEnabled(false);

    miDelete = new JMenuItem(taskResources.getString("miDelete"));
    miDelete.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miDeleteAccessibleDesc"));
    miDelete.addActionListener(this);
    miDelete.setEnabled(false);

    miCopy = new JMenuItem(taskResources.getString("miCopy"));
    miCopy.getAccessibleContext().setAccessibleDescription(
      taskResources.getString("miCopyAccessibleDesc"));
    miCopy.addActionListener(this);
    miCopy.setEnabled(false);
    
    view = new JMenu(taskResources.getString("view"), true);
    tmparray[0] = view.getText();
    view.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray));

    // The View submenu offers the same view names as the selector popup, each with its raw name as
    // action command.
    String[] menuitems = ivQueryView.getViewMenu();

    // add each view's item to a sub menu
    if (menuitems != null) {
      for (int cnt = 0; cnt < menuitems.length; cnt++) {
        JMenuItem menuItem =
          new JMenuItem(taskResources.getString(menuitems[cnt]));
        menuItem.getAccessibleContext().setAccessibleDescription(
          "access" + menuitems[cnt]);
        menuItem.setActionCommand(menuitems[cnt]);
        menuItem.addActionListener(this);
        view.add(menuItem);

      }

    }
    view.setEnabled(true);

    edit.add(fStartInv);
    edit.addSeparator();
    edit.add(miModify);
    edit.add(miCopy);
    edit.addSeparator();
    edit.add(miDelete);
    edit.add(miRename);
    mb.add(edit);

    options = new JMenu(taskResources.getString("mOptions"));
    tmparray[0] = options.getText();
    options.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray));
    options.add(fNewQuery);
    options.add(miSoftDictEdit);
    options.addSeparator();
    options.add(view);

    mb.add(options);

    help = new JMenu(taskResources.getString("mHelp"));
    tmparray[0] = help.getText();
    help.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray));
    hContents = new JMenuItem(taskResources.getString(
      "TWGInvBrowseFrameTitle"));
    tmparray[0] = hContents.getText();
    hContents.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(generalResources.getString("HelpContentMenuAccessibleDesc"), tmparray));
    // Both help items work through the owning frame's help context rather than action listeners.
    Owner.getHelpContext().addHelp(hContents, "TWGInventory.Browser");

    hIndex = new JMenuItem(taskResources.getString("TWGHelpIndex"));
    hIndex.getAccessibleContext().setAccessibleDescription(
      generalResources.getString("HelpIndexAccessibleDesc"));
      
    Owner.getHelpContext().addHelp(hIndex, "Director.index");

    help.add(hContents);
    help.add(hIndex);

    mb.add(help);
    
  }

  /**
   * Builds a popup from a compact spec: menuCount 0 adds a separator, 1 adds one item, n above 1
   * adds a submenu titled by the next menuActions row followed by n item rows; rows are {command,
   * label key, description key} and j consumes them in order, so menuCount {1, 0, 2} uses four
   * rows.
   */
  public JPopupMenu createPopup(int[] menuCount, String[][] menuActions, ActionListener al) {

    JPopupMenu popup = new JPopupMenu();

    int j = 0;
    JMenuItem mi = null;

    for (int i = 0; i < menuCount.length; i++) {
      if (menuCount[i] == 0) {
        popup.add(new JSeparator());
      } else if (menuCount[i] == 1) {
        mi = new JMenuItem(taskResources.getString(menuActions[j][1]));
        mi.getAccessibleContext().setAccessibleDescription(
          taskResources.getString(menuActions[j][2]));
        mi.setActionCommand(menuActions[j++][0]);
        mi.addActionListener(al);
        popup.add(mi);
      } else if (menuCount[i] > 1) {
        String[] tmparray = new String[1];
        String accessibleDescTemplate = 
          generalResources.getString("MenuAccessibleDesc");
        // The submenu's title row uses only its label key; its command is never set on any item.
        JMenu cascade = new JMenu(taskResources.getString(menuActions[j++][1]));
        tmparray[0] = cascade.getText();
        cascade.getAccessibleContext().setAccessibleDescription(
          MessageFormat.format(accessibleDescTemplate, tmparray));
        
        for (int k = 0; k < menuCount[i]; k++) {
          mi =
            new JMenuItem(taskResources.getString(menuActions[j][1]));
          mi.getAccessibleContext().setAccessibleDescription(
            taskResources.getString(menuActions[j][2]));
          mi.setActionCommand(menuActions[j++][0]);
          mi.addActionListener(al);
          cascade.add(mi);
        }
        popup.add(cascade);

      }

    }

    return popup;

  }


  /**
   * Tells the user the query was not found under the given title, then reloads the list
   * asynchronously so the tree matches the server.
   */
  private void promptForRefresh(String actionTitle) {
    TWGOptionPane.showMessageDialog(
      Owner.getUFFrame(),
      taskResources.getString("dialogtxtQueryNotFoundRC"),
      actionTitle,
      TWGOptionPane.QUESTION_MESSAGE);
    sendGetQueryInfoCmd("TWGSERVER", false);
  }
  
  /**
   * Returns null on cancel, the entered text otherwise, and asks again while the entry is empty;
   * with taskResources null it returns originalName without asking.
   */
  private String promptForTitle(
    String originalName, String dialogText, String dialogTitle) 
  {
    String returnText = originalName;
    if (taskResources != null) {
      String queryName =
        TWGOptionPane.showInputDialog(
          Owner.getUFFrame(),
          dialogText,
          dialogTitle,
          TWGOptionPane.INFORMATION_MESSAGE,
          null,
          null,
          originalName,
          null,
          null);
      if (queryName == null) {
        returnText = null;
      }
      else if (queryName.equals("")) {
        // handle empty prompt
        returnText = promptForTitle(originalName, dialogText, dialogTitle);
      } else {
        returnText = queryName;
      }
    }
    return (returnText);
  }
  
  /**
   * Adds one query by id through an asynchronous fetch; the reply lands in the tree through
   * CommandComplete.
   */
  public void addCustomQuery(long qId) {
    sendGetQueryInfoByIdCmd(qId);
  }
  
  
  
  /**
   * Handles tree events and the commands of the three context popups; the popups are built lazily
   * and kept in public fields so CommandComplete can hide them when a query disappears.
   */
  public class TWGInvQueryListener
    implements UFTreeListViewListener, ActionListener 
  {
    
    public TWGInvQueryListener(UFTreeListView view) {
      ivView = view;
    }

    public UFTreeListView getView() {
      return ivView;
    }

    public void ufTreeListViewEvent(UFTreeListViewEvent evt) {
      // Events are ignored while the view is disabled, so nothing new starts while a query runs.
      if (!ivView.isEnabled())
        return;

      TWGDbQueryParms qParms = null;
      long tempId;
      Object evtObject = evt.getTopic();

      switch ((int) evt.getType()) {
        // For type 1 a query object sets the menu states by whether it is custom and runs at once;
        // any other object shows the start prompt and turns off every query item; no object clears
        // the selection in view 1.
        case 1 :
          if (evtObject != null) {
            if (evtObject instanceof QueryPanelObject) {
              // Disabled here and re-enabled by CommandComplete after the run, or directly below
              // when the id is -1.
              enableView(false);
              fStartInv.setEnabled(true);
              refreshButton.setEnabled(true);
              if (ivQueryView.isCustomQuery(new Long(((QueryPanelObject)evtObject).getObjectID()))) {
                miDelete.setEnabled(true);
                miModify.setEnabled(true);
                miRename.setEnabled(true);
              } else {
                miDelete.setEnabled(false);
                miModify.setEnabled(false);
                miRename.setEnabled(false);
              }

              miCopy.setEnabled(true);
              tempId = ((QueryPanelObject) evtObject).getObjectID();
              if (tempId != -1) {
                executeAsynchQuery(tempId);
              } 
              
              else {
                updateResultsPanel(true);
                enableView(true);
              }

            } 
            else {
              
              fExport.setEnabled(false);
              fStartInv.setEnabled(false);
              // Clearing the label panel makes updateResultsPanel build a fresh one.
              ivResultsLabelPanel = null;
              updateResultsPanel(false);
              refreshButton.setEnabled(false);
              miModify.setEnabled(false);
              miDelete.setEnabled(false);

              miCopy.setEnabled(false);
              miRename.setEnabled(false);
            }
          } else {
            
            if (ivView.getView() == 1) {
              ivView.getTree().clearSelection();
            }  
          }

          break;

        // Picks the popup by node kind: a default query gets defaultPopup, a custom query
        // customPopup, and any other object or empty space blankPopup, all shown at the event
        // point.
        case 2 :
          if (evtObject != null) {
            if (evtObject instanceof QueryPanelObject) {
              qParms = ((QueryPanelObject) evtObject).getQueryParms();

              // buildPopups builds every missing popup at once, so one call covers all three.
              if (qParms.getDefault()) {
                if (defaultPopup == null)
                  buildPopups();
                defaultPopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
              } 

              else {
                if (customPopup == null)
                  buildPopups();
                customPopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
              }
            } 

            else if (evtObject instanceof UFTreeListViewObject) {
              if (blankPopup == null)
                buildPopups();
              blankPopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
            }
          } 

          else {
            if (blankPopup == null)
              buildPopups();
            blankPopup.show(ivView, evt.getPoint().x, evt.getPoint().y);
          }

          break;

        // Opens the builder only for custom queries; standard ones have no edit action.
        case 3 :
          if (evtObject != null && evtObject instanceof QueryPanelObject) {
            if (ivQueryView.isCustom(new Long(((QueryPanelObject) evtObject).getObjectID()))) {
              launchQueryBuilder(true);
            }
          }
          break;
          
        // Turns off the query-specific items; the toolbar button keeps its state.
        case 10 :
          fStartInv.setEnabled(false);
          miDelete.setEnabled(false);
          miModify.setEnabled(false);
          miRename.setEnabled(false);
          miCopy.setEnabled(false);
          break;
          
        default :
          break;
      }
    }
    
    /**
     * Dispatches the string commands set by createPopup; any other command is checked against the
     * view names from the blank popup's View submenu.
     */
    public void actionPerformed(ActionEvent evt) {

      long tempId;
      
      String command = evt.getActionCommand();
      
      System.out.println("queryListener actionPerformed(): command arg="+
        command.toString());
      
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debug(
          16L,
          "TWGInvQueryListener actionPerformed: command arg="+
            command.toString());

      if (command.equals("execute")) {
        tempId = getSelectedQueryId();

        if (tempId != -1) {
        System.out.println("Perform - QueryId: " + tempId);
          executeAsynchQuery(tempId);
          if (TWGOutput.outputEnabled)
        System.out.println("Perform - QueryId: " + tempId);
          if (TWGRas.isTraceINVENTORY)
            TWGRas.debug(
              16L,
              "TWGInvQueryListener actionPerformed() Perform query by context, qId="
                + tempId);
        } 
        else {
          if (TWGOutput.outputEnabled)
        System.out.println("query not available");
          updateResultsPanel(true);
        }
      } 

      else if (command.equals("refresh")) {
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvQueryListener actionPerformed() Refreshing query info by context");
        // Asynchronous reload: the status bar shows progress and CommandComplete rebuilds the
        // tree.
        sendGetQueryInfoCmd("TWGSERVER", false);
      } 
      
      else if (command.equals("delete")) {

        long delQid = getSelectedQueryId();
        
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvQueryListener actionPerformed() deleting query by context, qId="
              + delQid);  

        if (TWGOutput.outputEnabled)
          System.out.println("Delete - QueryId: " + delQid);

        boolean okToDelete = true;

        // hook for accessor to turn off prompting
        boolean prompt = 
          ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(2);
          
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvQueryListener global confirm delete=" + prompt);          
				
        if (prompt) {
          int result = 
            TWGOptionPane.showConfirmDialog(
              Owner.getUFFrame(),
              taskResources.getString("dialogtxtDelete"),
              taskResources.getString("dialogtitleDelete"),
              TWGOptionPane.YES_NO_OPTION,
              TWGOptionPane.QUESTION_MESSAGE);
          if (result != TWGOptionPane.OK_OPTION)
            okToDelete = false;
        }
        // Unlike the menu delete, the node stays in the tree until the server confirms.
        if (okToDelete && delQid != -1) {
          sendDelQueryCmd(delQid);
        }
      } 
      
      else if (command.equals("rename")) {
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvQueryListener actionPerformed() rename query by context");
        sendChgQueryCmd(getSelectedQueryId());
      } 
      
      else if (command.equals("copy")) {
        if (TWGRas.isTraceINVENTORY)
          TWGRas.debug(
            16L,
            "TWGInvQueryListener actionPerformed() copy query by context");
        long copyQid = getSelectedQueryId();
        if (copyQid != -1) {
          if (ivQueryView.isCustom(new Long(copyQid))) {
            sendCopyQueryCmd(copyQid);
          } else {
            sendCreateQueryCmd(((QueryPanelObject) ivQueryView.getLastSelectedNode()).
                getQueryParms());
          }
                    
        }
      } 
      
      else if (command.equals("newQuery")) {
        launchQueryBuilder(false);
      }       
      else if (command.equals("edit")) {
        launchQueryBuilder(true);
      }
      else {
        String[] menuitems = ivQueryView.getViewMenu();
        if (menuitems != null) {
          for (int cnt = 0; cnt < menuitems.length; cnt++) {
            if (menuitems[cnt].equals(command)) {
              ivQueryView.setView(command, 1);
              String availq = taskResources.getString(command);
              ivQueryViewLabel.setText(availq);
            }
          }
        }  

      }
    }

    /**
     * Detaches this listener from each top-level item of the three popups, then drops the popups
     * and the view reference.
     */
    public void pCleanUp() {
      if (blankPopup != null) {
        MenuElement[] menuItems = blankPopup.getSubElements();
        for (int i = 0; i < menuItems.length; i++) {
          if (menuItems[i] instanceof JMenuItem) {
            ((JMenuItem)menuItems[i]).removeActionListener(this);
          }
        }
        menuItems = null;
        blankPopup = null;
      }
      if (customPopup != null) {
        MenuElement[] menuItems = customPopup.getSubElements();
        for (int i = 0; i < menuItems.length; i++) {
          if (menuItems[i] instanceof JMenuItem) {
            ((JMenuItem)menuItems[i]).removeActionListener(this);
          }
        }
        menuItems = null;
        customPopup = null;
      }
      if (defaultPopup != null) {
        MenuElement[] menuItems = defaultPopup.getSubElements();
        for (int i = 0; i < menuItems.length; i++) {
          if (menuItems[i] instanceof JMenuItem) {
            ((JMenuItem)menuItems[i]).removeActionListener(this);
          }
        }
        menuItems = null;
        defaultPopup = null;
      }
      ivView = null;
    }
    private void buildPopups() {
      // builds the context menus; the blank-area menu also gets a
      // submenu built from the view names
      String[] tmparray = new String[1];
      String accessibleDescTemplate = 
        generalResources.getString("MenuAccessibleDesc");
      if (blankPopup == null) {  
        int menuCnt[] = null;
        String[][] menuAct = (String[][]) null;
        
        // Blank popup spec {1, 1, 0} uses two rows: refresh, new query, then a separator; the
        // third row stays null because a 0 entry reads no row. The View submenu is appended after
        // the separator.
        menuCnt = new int[3];
        menuAct = new String[3][3];
        menuCnt[0] = 1;
        menuCnt[1] = 1;
        menuCnt[2] = 0;
        menuAct[0][0] = new String("refresh");
        menuAct[0][1] = new String("miRefresh");
        menuAct[0][2] = new String("miRefreshBrowserAccessibleDesc");
        menuAct[1][0] = new String("newQuery");
        menuAct[1][1] = new String("miNewQuery");
        menuAct[1][2] = new String("miNewQueryAccessibleDesc");
        blankPopup = createPopup(menuCnt, menuAct, this);
        

        JMenu popview =
          new JMenu(taskResources.getString("view"), true);
        tmparray[0] = popview.getText();
        popview.getAccessibleContext().setAccessibleDescription(
          MessageFormat.format(accessibleDescTemplate, tmparray));

        String[] menuitems = ivQueryView.getViewMenu();

        // add each view's item to a sub menu
        if (menuitems != null) {
          for (int cnt = 0; cnt < menuitems.length; cnt++) {
            JMenuItem menuItem =
              new JMenuItem(taskResources.getString(menuitems[cnt]));
            menuItem.getAccessibleContext().setAccessibleDescription(
              taskResources.getString(menuitems[cnt]));
            menuItem.setActionCommand(menuitems[cnt]);
            menuItem.addActionListener(this);
            popview.add(menuItem);

          }
          // The View submenu is added only when the view has names to offer.
          popview.setEnabled(true);
          blankPopup.add(popview);
        }
    
      }  

      if (customPopup == null) {
        // Seven entries over five rows give run, separator, edit, copy, separator, delete and
        // rename.
        int menuCnt[] = {1, 0, 1, 1, 0, 1, 1};
        String[][] menuAct =
          {
            {"execute", "miPerformQuery", "miPerformQueryAccessibleDesc" }, {"edit", "miEdit", 
              "miEditBrowserAccessibleDesc" }, {"copy", "miCopy", "miCopyAccessibleDesc" }, {"delete", 
                "miDelete", "miDeleteAccessibleDesc" }, {"rename", "miRename", "miRenameAccessibleDesc" }};
        customPopup = createPopup(menuCnt, menuAct, this);
      }

      if (defaultPopup == null) {
        // Standard queries can only be run or copied.
        int menuCnt[] = {1, 1 };
        String[][] menuAct =
          {
            {"execute", "miPerformQuery", "miPerformQueryAccessibleDesc" }, {"copy", "miCopy", "miCopyAccessibleDesc" }};
        defaultPopup = createPopup(menuCnt, menuAct, this);
      }
      
    }
    
    private UFTreeListView ivView = null;
    /**
     * Public because CommandComplete hides the visible one when the server reports a missing
     * query.
     */
    public JPopupMenu blankPopup = null;
    public JPopupMenu customPopup = null;
    public JPopupMenu defaultPopup = null;
    
    
  }
  
  
  /**
   * Command that also carries the query id it acts on, so CommandComplete can read the id from the
   * completed object; its constructor sets the service node address and a 120 second timeout.
   */
  public class TWGInv_qIdHolderCmd extends Command {

    /**
     * -1 until the sender calls setQueryID.
     */
    private long QueryID = -1;

    public TWGInv_qIdHolderCmd(
      int cc,
      CommandCompleteListener ccl) {
        super(cc, ccl);
        SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());
        SetTimeOut(120000);
    }
    
    public void setQueryID(long qId) {
      QueryID = qId;
    }
    
    public long getQueryID() {
      return(QueryID);
    }

  }
  
  
  /**
   * Adds a new name to the id; rename uses it to update the tree, and copy sets it only when the
   * user changed the name.
   */
  public class TWGInv_nameHolderCmd extends TWGInv_qIdHolderCmd {

    private String newName = null;
    
    public TWGInv_nameHolderCmd(
      int cc,
      CommandCompleteListener ccl) {
        super(cc, ccl);
    }
    
    public void setNewName(String name) {
      newName = name;
    }
    
    public String getNewName() {
      return(newName);
    }

  }
  
}
