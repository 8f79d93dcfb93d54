/*
 * Runs a Swing task window for a software distribution server. It lists the server's redirector
 * shares and the packages stored on each share. The user can check shares, refresh a package or
 * remove a package, and each of these runs as a server subtask. The constructor reads two property
 * files from the server into redirInfo and packageInfo. buildView then builds the share and
 * package panels from that data and asks the server to regenerate the files. CommandReceived
 * handles the server's replies and uses the activationCode field to tell which request (LOAD,
 * RELOAD, REFRESH or REMOVE) the reply belongs to. Share list position i is filled from
 * redirInfo[i] and indexes packageInfo[i]; package list position j then indexes packageInfo[i][j].
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.SoftwarePackageEditor.PkgUtilities;
import com.syrerio.twg.SoftwarePackageEditor.SPEWindow;
import com.syrerio.twg.SoftwarePackageEditor.TWGSwPkgTaskPanel;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConfigPropertiesRemote;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FTException;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGConVersion;
import com.syrerio.twg.log.TWGLogViewer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens to everything itself: menu and popup actions, mouse releases and selection changes on
 * both lists, commands arriving on serviceNode, and console window attribute changes. Each handler
 * works out which widget fired by comparing the event source with the fields below.
 */
public class TWGFileDistMgrGui extends TWGSwPkgTaskPanel implements CommandReceivedListener, ActionListener, MouseListener, ListSelectionListener, WindowAttributeListener {

  /**
   * Set by pInit from getTaskActivator. buildView applies the console window attributes only when
   * this is non-null.
   */
  public TWGTaskActivator ta = null;
  /**
   * Integer division drops the lower five decimal digits of the server version. For example, a
   * value of 310100000 gives 3101, which passes the test and makes getProperties read the newer
   * file locations from the remote persistent data path.
   */
  private boolean serverIsVersion3 = TWGConVersion.getServerVersion() / 100000 >= 3101;
  /**
   * Static one-element array passed as the MessageFormat argument list, so {0} in several
   * accessibility descriptions becomes the product server name. pInit fills it, and it is shared
   * by every instance of this class.
   */
  private static String[] dirservername = new String[1];

  // menu
  private JMenuBar menuBar;
  private JMenu fileMenu;
  private JMenu actionMenu;
  private JMenu helpMenu;
  private JMenuItem menuViewLog;
  private JMenuItem menuClose;
  private JMenuItem menuReload;
  /**
   * menuCheck starts disabled and is enabled only while share items are selected. menuCheckAll is
   * enabled in buildView only when the share list has at least one entry.
   */
  private JMenuItem menuCheck;
  private JMenuItem menuCheckAll;
  private JMenuItem menuRefresh;
  /**
   * menuRefresh and menuRemove start disabled and follow the package list selection in
   * valueChanged and mouseReleased.
   */
  private JMenuItem menuRemove;
  private JMenuItem menuHelpThis;
  private JMenuItem menuHelpIndex;
  // popup menu
  private JPopupMenu sharePopupMenu;
  /**
   * Each popup item goes through the same actionPerformed branch as its menu bar counterpart, so
   * both must stay registered and be deregistered together in verifyOnClose.
   */
  private JMenuItem popupMenuCheck;
  private JMenuItem popupMenuCheckAll;
  private JPopupMenu packagePopupMenu;
  private JMenuItem popupMenuRefresh;
  private JMenuItem popupMenuRemove;
  // main panel
  private JPanel mainPanel;
  private ImageLabel mainPanelLabel;
  private JPanel mainContentPanel;
  private JPanel topBorderPanel;
  private JPanel sharePanel;
  private TitledBorder sharePanelBorder;
  private JPanel shareSplit;
  private JPanel shareLeftPanel;
  private JPanel shareListTitledPanel;
  private TitledBorder shareListTitledBorder;
  private JScrollPane shareListScroll;
  /**
   * Holds share names in the same order as redirInfo, so a list index can be used directly as a
   * redirInfo and packageInfo index.
   */
  private DefaultListModel shareListModel;
  private JList shareList;
  private JPanel shareRightPanel;
  private JPanel shareInfoTitledPanel;
  private TitledBorder shareInfoTitledBorder;
  private JPanel shareInfoPanel;
  private JPanel shareInfoLabelsPanel;
  private JLabel shareAllocSpaceLabel;
  private JLabel shareUsersLabel;
  private JLabel shareBandWLabel;
  private JLabel shareFTPUidLabel;
  private JLabel shareAccessibleLabel;
  private JLabel shareFreeSpaceLabel;
  private JPanel shareInfoValuesPanel;
  private JLabel shareAllocSpaceValue;
  private JLabel shareUsersValue;
  private JLabel shareBandWValue;
  private JLabel shareFTPUidValue;
  private JLabel shareAccessibleValue;
  private JLabel shareFreeSpaceValue;
  private JLabel shareFTPHomeDirLabel;
  private JLabel shareFTPHomeDirValue;
  private JPanel bottomBorderPanel;
  private JPanel packagePanel;
  private TitledBorder packagePanelBorder;
  private JPanel packageSplit;
  private JPanel packageLeftPanel;
  private JPanel packageListTitledPanel;
  private TitledBorder packageListTitledBorder;
  private JScrollPane packageListScroll;
  /**
   * Holds the package titles of the single selected share, in packageInfo[share] order.
   */
  private DefaultListModel packageListModel;
  private JList packageList;
  private JPanel packageRightPanel;
  private JPanel packageInfoTitledPanel;
  private TitledBorder packageInfoTitledBorder;
  private JPanel packageInfoPanel;
  private JPanel packageInfoLabelsPanel;
  private JLabel packageTypeLabel;
  private JLabel packageSizeLabel;
  private JLabel packageAccessedLabel;
  private JPanel packageInfoValuesPanel;
  private JLabel packageTypeValue;
  private JLabel packageSizeValue;
  private JLabel packageAccessedValue;
  // NLS
  private MultiLocaleBundle resourceBundle = null;
  /**
   * Loaded lazily, on the first getPackageTypeString call, for the package type names.
   */
  private MultiLocaleBundle resourceBundleSPE = null;
  private static final String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.softwaredist.TWGSwDistTaskResources";
  private ResourceBundle generalResources = null;
  private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  /**
   * Created in pInit and used to format package last-access times. pInit widens a two-digit year
   * pattern to four digits.
   */
  private DateFormat dateFormat = null;
  private DateFormat timeFormat = null;
  // Data
  private Properties redirListProp = new Properties();
  /**
   * One entry per redirector, rebuilt by each parseProperties call. CommandReceived writes share
   * check results (access state and free space) into these entries, and displayShareInfo reads
   * them back.
   */
  private TWGSwDistShare[] redirInfo = null;
  /**
   * Only provides the initial text of shareBandWValue. displayShareInfo later shows the per-share
   * value instead.
   */
  int valueBandW = 0;
  /**
   * Raw contents of the redirector contents file. Its package keys are prefixed with the share
   * name, with every ':' replaced by '_'.
   */
  private Properties redirContentsProp = new Properties();
  /**
   * Row i holds the packages on share i. A row is never null after parseProperties: shares without
   * a package list get an empty row.
   */
  private TWGSwDistPackageInfo[][] packageInfo = null;
  /**
   * Commands go out through this node. Because the constructor registers the panel as the default
   * listener, server replies arrive in CommandReceived.
   */
  private ServiceNode serviceNode = null;
  private TWGTaskFrame theTaskFrame;
  /**
   * Remote id of the most recently activated subtask. The check, refresh and remove paths send it
   * to the server to look up a service job id, and the SERVER_UPDATED_REDIR_PROPS reply
   * deactivates the subtask with this id.
   */
  private long activationID;
  /**
   * Collects the random local activation ids generated for refresh and remove subtasks.
   */
  private Vector taskActivationIds;
  /**
   * NLS key shown in the status bar when a REDIR_MAINT_RESULT reply arrives.
   */
  private String completionMessage = null;
  /**
   * Kind of the last load, reload, refresh or remove request. Share checks leave it unchanged,
   * because their replies are recognised by command code alone.
   */
  private int activationCode = 0;
  private final int REFRESH = 144;
  private final int REMOVE = 145;
  private final int LOAD = 146;
  private final int RELOAD = 147;
  /**
   * Share and package indexes saved when refresh or remove is chosen, and -1 before that. After a
   * refresh reply they are used to restore the selection and the package details.
   */
  private int lastSelectedShare = -1;
  private int lastSelectedPkg = -1;

  /**
   * Three initial frame sizes; getFrameSize picks one by font height.
   */
  private static final int INITIAL_WIDTH = 670;
  private static final int INITIAL_HEIGHT = 540;
  private static final int INITIAL_WIDTH_LARGE = 1100;
  private static final int INITIAL_HEIGHT_LARGE = 720;
  private static final int INITIAL_WIDTH_XLARGE = 1280;
  private static final int INITIAL_HEIGHT_XLARGE = 900;
  /**
   * Same bundle name as RESOURCE_BUNDLE_NAME. The constructor loads the bundle through this
   * constant and pInit loads it again through the other.
   */
  private static final String ADDRESSNLSCLASS = "com.syrerio.twg.softwaredist.TWGSwDistTaskResources";
  private static final String ADDRESSNLSCLASSSPE = "com.syrerio.twg.SoftwarePackageEditor.SoftwarePackageEditorNLS";


  /**
   * Constructor
   */
  public TWGFileDistMgrGui(TWGTaskFrame taskFrame) {
    super(taskFrame);

    try {
      // A missing general bundle leaves the field null. NLSUtilities.getNLSString is still called
      // with that null in buildView.
      generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    }
    catch (MissingResourceException mrx) {
      generalResources = null;
    }

    try {
      resourceBundle = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
    }
    catch (MissingResourceException mrx) {
      resourceBundle = null;
    }

    TWGRas.entry(262144L, "TWGFileDistMgrGui.start.");
    theTaskFrame = taskFrame;
    // Enables the frame's status panel, which startStatusIndicator and the status text calls
    // depend on.
    theTaskFrame.setStatusPanel(true);
// use glass pane for busy cursor
    theTaskFrame.setGlassPane(new SPEWindow.GlassPane());
    taskActivationIds = new Vector();
// create the service node and register for incoming commands
    try {
      serviceNode = new ServiceNode();
    }
    catch (Exception x) {
    }
    // Registers for incoming commands so that server replies reach CommandReceived. verifyOnClose
    // removes this registration.
    serviceNode.RegisterDefaultCommandListener(this);
// get properties
    getProperties();
    // Reads and parses the property files before buildView runs, because buildView fills the share
    // list from redirInfo.length and its entries.
    parseProperties();
    TWGRas.exit(262144L, "TWGFileDistMgrGui.start.");
  }

  /**
   * buildView
   *
   * @return  - dialog contents pane
   */
  public Container buildView() {

    if (TWGRas.isTraceSW_DIST) {

      TWGRas.entry(262144L, "TWGFileDistMgrGui.buildView. ");
    }

    // Template formatted with each menu's own text to build that menu's accessible description.
    String accessibleDescTemplate;
    Font boldFont = NLSUtilities.getBoldFont();

    theTaskFrame.setTitle(getNlsString("fileDistSvrMgrTitle"));
    theTaskFrame.setIconImage(com.syrerio.uif.core.UFImageLoader.getImage("/com/syrerio/twg/softwaredist/images/spe16.gif"));
// menu bar
    String[] tmpArray = new String[1];
    accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "MenuAccessibleDesc");

    menuBar = new JMenuBar();
    fileMenu = new JMenu(getNlsString("fileMenu"));
    tmpArray[0] = fileMenu.getText();
    fileMenu.getAccessibleContext().
            setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, (Object[]) tmpArray));
    menuViewLog = new JMenuItem(getNlsString("maintLog"));
    menuViewLog.getAccessibleContext().
            setAccessibleDescription(MessageFormat.format(getNlsString("maintLogAccessibleDesc"),
                    (Object[]) dirservername));
    menuViewLog.addActionListener(this);
    menuClose = new JMenuItem(getNlsString("fClose"));
    menuClose.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "CloseMenuItemAccessibleDesc"));
    menuClose.addActionListener(this);
    fileMenu.add(menuViewLog);
    fileMenu.add(menuClose);
    actionMenu = new JMenu(getNlsString("actionMenu"));
    tmpArray[0] = actionMenu.getText();
    actionMenu.getAccessibleContext().
            setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, (Object[]) tmpArray));
    menuReload = new JMenuItem(getNlsString("refreshData"));
    menuReload.getAccessibleContext().setAccessibleDescription(getNlsString("refreshDataAccessibleDesc"));
    menuReload.addActionListener(this);
    menuCheck = new JMenuItem(getNlsString("checkShare"));
    menuCheck.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("checkShareAccessibleDesc"),
            (Object[]) dirservername));
    // Disabled until exactly one share is selected. valueChanged and mouseReleased enable it.
    menuCheck.setEnabled(false);
    menuCheck.addActionListener(this);
    menuCheckAll = new JMenuItem(getNlsString("checkShareAll"));
    menuCheckAll.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("checkShareAllAccessibleDesc"),
            (Object[]) dirservername));
    menuCheckAll.addActionListener(this);
    menuRefresh = new JMenuItem(getNlsString("refreshPackage"));
    menuRefresh.getAccessibleContext().setAccessibleDescription(getNlsString("refreshPackageAccessibleDesc"));
    // Refresh and remove act on the selected package, so they stay disabled until the package list
    // has a selection.
    menuRefresh.setEnabled(false);
    menuRefresh.addActionListener(this);
    menuRemove = new JMenuItem(getNlsString("removePackage"));
    menuRemove.getAccessibleContext().setAccessibleDescription(getNlsString("removePackageAccessibleDesc"));
    menuRemove.setEnabled(false);
    menuRemove.addActionListener(this);
    actionMenu.add(menuReload);
    actionMenu.addSeparator();
    actionMenu.add(menuCheck);
    actionMenu.add(menuCheckAll);
    actionMenu.addSeparator();
    actionMenu.add(menuRefresh);
    actionMenu.add(menuRemove);
    helpMenu = new JMenu(getNlsString("helpMenu"));
    tmpArray[0] = helpMenu.getText();
    helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, (Object[]) tmpArray));
    menuHelpThis = new JMenuItem(getNlsString("fileDistSvrMgrTitle"));
    tmpArray[0] = menuHelpThis.getText();
    menuHelpThis.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "HelpContentMenuAccessibleDesc"), (Object[]) tmpArray));
    // The help items are attached to the help context instead of this action listener, so
    // actionPerformed has no branch for them.
    getHelpContext().addHelp(menuHelpThis, "TWGSwDistMgr.FileDistSvr");
    menuHelpIndex = new JMenuItem(getNlsString("TWGHelpIndex"));
    menuHelpIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources,
            "HelpIndexAccessibleDesc"));
    getHelpContext().addHelp(menuHelpIndex, "Director.Index");
    helpMenu.add(menuHelpThis);
    helpMenu.add(menuHelpIndex);
    menuBar.add(fileMenu);
    menuBar.add(actionMenu);
    menuBar.add(helpMenu);
    theTaskFrame.setJMenuBar(menuBar);
// popup menus
    sharePopupMenu = new JPopupMenu(getNlsString("shareListLabel"));
    popupMenuCheck = new JMenuItem(getNlsString("checkShare"));
    popupMenuCheck.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("checkShareAccessibleDesc"),
            (Object[]) dirservername));
    popupMenuCheck.addActionListener(this);
    popupMenuCheckAll = new JMenuItem(getNlsString("checkShareAll"));
    popupMenuCheckAll.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("checkShareAllAccessibleDesc"),
            (Object[]) dirservername));
    popupMenuCheckAll.addActionListener(this);
    sharePopupMenu.add(popupMenuCheck);
    sharePopupMenu.add(popupMenuCheckAll);
    packagePopupMenu = new JPopupMenu(getNlsString("packageActions"));
    popupMenuRefresh = new JMenuItem(getNlsString("refreshPackage"));
    popupMenuRefresh.getAccessibleContext().setAccessibleDescription(getNlsString("refreshPackageAccessibleDesc"));
    popupMenuRefresh.addActionListener(this);
    popupMenuRemove = new JMenuItem(getNlsString("removePackage"));
    popupMenuRemove.getAccessibleContext().setAccessibleDescription(getNlsString("removePackageAccessibleDesc"));
    popupMenuRemove.addActionListener(this);
    packagePopupMenu.add(popupMenuRefresh);
    packagePopupMenu.add(popupMenuRemove);
// main panel
    mainPanel = new JPanel();
    // Stacks the title label above a scroll pane holding the share and package panels.
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
    mainPanelLabel = new ImageLabel(getNlsString("fileDistSvrMgrTitle"));
    mainPanelLabel.getAccessibleContext().setAccessibleDescription(getNlsString("fileDistSvrMgrTitleAccessibleDesc"));

    mainPanelLabel.setHorizontalAlignment(SwingConstants.CENTER);
    mainPanelLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    mainPanelLabel.setFont(boldFont);
// content panel
// share panel
    mainContentPanel = new JPanel();
    mainContentPanel.setLayout(new BoxLayout(mainContentPanel, BoxLayout.PAGE_AXIS));
    sharePanel = new JPanel();
    topBorderPanel = new JPanel();
    // A GridLayout with a single child stretches the share panel to fill the row, inside a 7-pixel
    // empty margin.
    topBorderPanel.setLayout(new GridLayout());
    topBorderPanel.setBorder(new EmptyBorder(7, 7, 7, 7));
    topBorderPanel.add(sharePanel);
    sharePanelBorder = new TitledBorder(getNlsString("shareInfoPanel"));
    sharePanelBorder.setTitleFont(boldFont);
    sharePanel.setLayout(new BoxLayout(sharePanel, BoxLayout.PAGE_AXIS));
    sharePanel.setBorder(sharePanelBorder);
    sharePanel.getAccessibleContext().setAccessibleDescription(getNlsString("shareInfoPanelAccessibleDesc"));
    shareSplit = new JPanel();
    shareSplit.setLayout(new BoxLayout(shareSplit, BoxLayout.LINE_AXIS));
    shareSplit.setBorder(new EmptyBorder(7, 7, 7, 7));
// share left panel
    shareLeftPanel = new JPanel();
    shareLeftPanel.setLayout(new BoxLayout(shareLeftPanel, BoxLayout.PAGE_AXIS));
    // The 2-pixel matte border on the right edge only, combined with 5-pixel padding, draws a
    // divider between the list and the info panel.
    shareLeftPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, TWGConsoleColor.getGrayColor()),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
// share list titled panel
    shareListTitledPanel = new JPanel();
    shareListTitledPanel.setLayout(new BoxLayout(shareListTitledPanel, BoxLayout.PAGE_AXIS));
    shareListTitledBorder = new TitledBorder(getNlsString("shareListLabel"));
    shareListTitledBorder.setTitleFont(boldFont);
    shareListTitledPanel.setBorder(BorderFactory.createCompoundBorder(shareListTitledBorder, BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    shareListTitledPanel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("shareListLabelAccessibleDesc"),
            (Object[]) dirservername));
// share list
    shareListModel = new DefaultListModel();

    // Fills the list from the constructor's parse in redirInfo order, which keeps list index and
    // array index equal.
    for (int i = 0; i < redirInfo.length; i++) {
      shareListModel.add(i, redirInfo[i].getShareName());
    }

    shareList = new JList(shareListModel);
    shareList.getAccessibleContext().setAccessibleName(getNlsString("shareListLabel"));
    shareList.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("shareListAccessibleDesc"),
            (Object[]) dirservername));
    // Multiple selection lets a check cover several shares at once. The package list is
    // single-selection because refresh and remove act on one package.
    shareList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    shareList.addMouseListener(this);
    shareList.addListSelectionListener(this);
    shareListScroll = new JScrollPane(shareList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    shareListScroll.setPreferredSize(new Dimension(160, 115));
    shareListScroll.setAlignmentX(Component.CENTER_ALIGNMENT);
    shareListTitledPanel.add(shareListScroll);
    
    // Widens the list panel so the bold title fits. For example, a title 150 pixels wide gives
    // 180, and if that exceeds the panel's preferred width, both the panel and the scroll pane are
    // set to 180 pixels wide.
    int sTitleWidth = javax.swing.SwingUtilities.computeStringWidth(shareListTitledPanel.getFontMetrics(boldFont), getNlsString("shareListLabel")) + 30;
  	if (sTitleWidth > shareListTitledPanel.getPreferredSize().width) {
	  shareListTitledPanel.setPreferredSize(new Dimension(sTitleWidth, shareListTitledPanel.getPreferredSize().height));
	  shareListScroll.setPreferredSize(new Dimension(sTitleWidth, shareListScroll.getPreferredSize().height));
	}

    shareLeftPanel.add(shareListTitledPanel);
// share right panel
    shareRightPanel = new JPanel();
    shareRightPanel.setLayout(new BoxLayout(shareRightPanel, BoxLayout.PAGE_AXIS));
    shareRightPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

// share info titled panel
    shareInfoTitledPanel = new JPanel();
    shareInfoTitledPanel.setLayout(new BorderLayout());
    shareInfoTitledBorder = new TitledBorder(getNlsString("shareInfoLabel"));
    shareInfoTitledBorder.setTitleFont(boldFont);
    shareInfoTitledPanel.setBorder(shareInfoTitledBorder);
    shareInfoTitledPanel.getAccessibleContext().setAccessibleDescription(getNlsString("shareInfoLabelAccessibleDesc"));
// share info panel
    shareInfoPanel = new JPanel();
    shareInfoPanel.setLayout(new BoxLayout(shareInfoPanel, BoxLayout.LINE_AXIS));

    shareInfoLabelsPanel = new JPanel();
    shareInfoLabelsPanel.setLayout(new BoxLayout(shareInfoLabelsPanel, BoxLayout.PAGE_AXIS));
    shareInfoValuesPanel = new JPanel();
    shareInfoValuesPanel.setLayout(new BoxLayout(shareInfoValuesPanel, BoxLayout.PAGE_AXIS));

    shareAccessibleLabel = new JLabel(getNlsString("shareAccessible"));
    shareAccessibleLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("shareAccessibleValueAccessibleDesc"),
            (Object[]) dirservername));
    // Shows the unknown text until a check result is displayed by displayShareInfo.
    shareAccessibleValue = new JLabel(getNlsString("unknown"));
    shareAccessibleValue.getAccessibleContext().setAccessibleDescription(MessageFormat.format(getNlsString("shareAccessibleValueAccessibleDesc"),
            (Object[]) dirservername));
    shareAllocSpaceLabel = new JLabel(getNlsString("mds"));
    shareAllocSpaceLabel.getAccessibleContext().setAccessibleDescription(getNlsString("mdsDisplayAccessibleDesc"));
    shareAllocSpaceValue = new JLabel();
    shareAllocSpaceValue.getAccessibleContext().setAccessibleDescription(getNlsString("mdsDisplayAccessibleDesc"));
    shareFreeSpaceLabel = new JLabel(getNlsString("shareFreeSpaceLabel"));
    shareFreeSpaceLabel.getAccessibleContext().setAccessibleDescription(getNlsString("shareFreeSpaceLabelAccessibleDesc"));
    shareFreeSpaceValue = new JLabel();
    shareFreeSpaceValue.getAccessibleContext().setAccessibleDescription(getNlsString("shareFreeSpaceLabelAccessibleDesc"));
    shareUsersLabel = new JLabel(getNlsString("mcl"));
    shareUsersLabel.getAccessibleContext().setAccessibleDescription(getNlsString("mclDisplayAccessibleDesc"));
    shareUsersValue = new JLabel();
    shareUsersValue.getAccessibleContext().setAccessibleDescription(getNlsString("mclDisplayAccessibleDesc"));
    shareBandWLabel = new JLabel(getNlsString("lbw"));
    shareBandWLabel.getAccessibleContext().setAccessibleDescription(getNlsString("lbwDisplayAccessibleDesc"));
    shareBandWValue = new JLabel(Integer.toString(valueBandW));
    shareBandWValue.getAccessibleContext().setAccessibleDescription(getNlsString("lbwDisplayAccessibleDesc"));
    shareFTPUidLabel = new JLabel(getNlsString("ftpShareUid"));
    shareFTPUidLabel.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareUidDisplayAccessibleDesc"));
    // The FTP user and home fields start disabled. displayShareInfo enables them only for FTP
    // shares.
    shareFTPUidLabel.setEnabled(false);
    shareFTPUidValue = new JLabel();
    shareFTPUidValue.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareUidDisplayAccessibleDesc"));
    shareFTPUidValue.setEnabled(false);

    shareFTPHomeDirLabel = new JLabel(getNlsString("ftpShareHome"));
    shareFTPHomeDirLabel.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareHomeDisplayAccessibleDesc"));
    shareFTPHomeDirLabel.setEnabled(false);
    shareFTPHomeDirValue = new JLabel();
    shareFTPHomeDirValue.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareHomeDisplayAccessibleDesc"));
    shareFTPHomeDirValue.setEnabled(false);

    // Label and value columns add their rows in the same order, with matching struts, so each
    // label lines up with its value.
    shareInfoLabelsPanel.add(Box.createVerticalStrut(5));
    shareInfoLabelsPanel.add(shareAllocSpaceLabel);
    shareInfoLabelsPanel.add(shareUsersLabel);
    shareInfoLabelsPanel.add(shareBandWLabel);
    shareInfoLabelsPanel.add(shareFTPUidLabel);
    shareInfoLabelsPanel.add(shareFTPHomeDirLabel);
    shareInfoLabelsPanel.add(Box.createVerticalStrut(5));
    shareInfoLabelsPanel.add(shareAccessibleLabel);
    shareInfoLabelsPanel.add(shareFreeSpaceLabel);
    shareInfoLabelsPanel.add(Box.createVerticalGlue());

    shareInfoValuesPanel.add(Box.createVerticalStrut(5));
    shareInfoValuesPanel.add(shareAllocSpaceValue);
    shareInfoValuesPanel.add(shareUsersValue);
    shareInfoValuesPanel.add(shareBandWValue);
    shareInfoValuesPanel.add(shareFTPUidValue);
    shareInfoValuesPanel.add(shareFTPHomeDirValue);
    shareInfoValuesPanel.add(Box.createVerticalStrut(5));
    shareInfoValuesPanel.add(shareAccessibleValue);
    shareInfoValuesPanel.add(shareFreeSpaceValue);
    shareInfoValuesPanel.add(Box.createVerticalGlue());

    shareInfoPanel.add(shareInfoLabelsPanel);
    shareInfoPanel.add(Box.createHorizontalStrut(20));
    shareInfoPanel.add(shareInfoValuesPanel);
    shareInfoPanel.add(Box.createHorizontalGlue());

// end shareInfoPanel
    shareInfoTitledPanel.add(shareInfoPanel);
    shareRightPanel.add(shareInfoTitledPanel);

// end shareRightPanel
// end shareSplitPanel
    shareLeftPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
    shareRightPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
    // An unlimited maximum size lets the info side take the remaining width in the horizontal
    // BoxLayout, while the list side keeps its preferred width.
    shareRightPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    shareSplit.add(shareLeftPanel);
    shareSplit.add(shareRightPanel);
    sharePanel.add(shareSplit);
// add padding
    sharePanel.add(Box.createVerticalStrut(10));
    sharePanel.add(Box.createVerticalGlue());
// bottom border panel
    packagePanel = new JPanel();
    bottomBorderPanel = new JPanel(new GridLayout());
    bottomBorderPanel.setBorder(new EmptyBorder(7, 7, 7, 7));
    bottomBorderPanel.add(packagePanel);
    packagePanel.setLayout(new BoxLayout(packagePanel, BoxLayout.PAGE_AXIS));
    packagePanelBorder = new TitledBorder(getNlsString("packageInfoPanel"));
    packagePanelBorder.setTitleFont(boldFont);
    packagePanel.setBorder(packagePanelBorder);
    packagePanel.getAccessibleContext().setAccessibleDescription(getNlsString("packageInfoPanelAccessibleDesc"));
    packageSplit = new JPanel();
    packageSplit.setLayout(new BoxLayout(packageSplit, BoxLayout.LINE_AXIS));
    packageSplit.setBorder(new EmptyBorder(7, 7, 7, 7));
// package left panel
    packageLeftPanel = new JPanel();
    packageLeftPanel.setLayout(new BoxLayout(packageLeftPanel, BoxLayout.PAGE_AXIS));
    packageLeftPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, TWGConsoleColor.getGrayColor()),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
// package list titled panel
    packageListTitledPanel = new JPanel();
    packageListTitledPanel.setLayout(new BoxLayout(packageListTitledPanel, BoxLayout.PAGE_AXIS));
    packageListTitledBorder = new TitledBorder(getNlsString("packageListLabel"));
    packageListTitledBorder.setTitleFont(boldFont);
    packageListTitledPanel.setBorder(BorderFactory.createCompoundBorder(packageListTitledBorder, BorderFactory.createEmptyBorder(10, 10, 10, 10)));
    packageListTitledPanel.getAccessibleContext().setAccessibleDescription(getNlsString("packageListLabelAccessibleDesc"));
// package list
    packageListModel = new DefaultListModel();
    packageList = new JList(packageListModel);
    packageList.getAccessibleContext().setAccessibleName(getNlsString("packageListLabel"));
    packageList.getAccessibleContext().setAccessibleDescription(getNlsString("packageListAccessibleDesc"));
    // Single selection, because refresh and remove read one package index.
    packageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    packageList.addMouseListener(this);
    packageList.addListSelectionListener(this);
    packageListScroll = new JScrollPane(packageList, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    packageListScroll.setPreferredSize(new Dimension(200, 85));
    packageListScroll.setAlignmentX(Component.CENTER_ALIGNMENT);
    packageListTitledPanel.add(packageListScroll);
    
    // Same title-width rule as the share list: the bold label width plus 30 pixels.
    int pTitleWidth = javax.swing.SwingUtilities.computeStringWidth(packageListTitledPanel.getFontMetrics(boldFont), getNlsString("packageListLabel")) + 30;
  	if (pTitleWidth > packageListTitledPanel.getPreferredSize().width) {
	  packageListTitledPanel.setPreferredSize(new Dimension(pTitleWidth, packageListTitledPanel.getPreferredSize().height));
	  packageListScroll.setPreferredSize(new Dimension(pTitleWidth, packageListScroll.getPreferredSize().height));
	}
    
    packageLeftPanel.add(packageListTitledPanel);
// package right panel
    packageRightPanel = new JPanel();
    packageRightPanel.setLayout(new BoxLayout(packageRightPanel, BoxLayout.PAGE_AXIS));
    packageRightPanel.setBorder(new EmptyBorder(5, 5, 5, 5));


// package info titled panel
    packageInfoTitledPanel = new JPanel();
    packageInfoTitledPanel.setLayout(new BorderLayout());
    packageInfoTitledBorder = new TitledBorder(getNlsString("packageInfoLabel"));
    packageInfoTitledBorder.setTitleFont(boldFont);
    packageInfoTitledPanel.setBorder(packageInfoTitledBorder);
    packageInfoTitledPanel.getAccessibleContext().setAccessibleDescription(getNlsString("packageInfoLabelAccessibleDesc"));
// package info panel
    packageInfoPanel = new JPanel();
    packageInfoPanel.setLayout(new BoxLayout(packageInfoPanel, BoxLayout.LINE_AXIS));

    packageInfoLabelsPanel = new JPanel();
    packageInfoLabelsPanel.setLayout(new BoxLayout(packageInfoLabelsPanel, BoxLayout.PAGE_AXIS));
    packageInfoValuesPanel = new JPanel();
    packageInfoValuesPanel.setLayout(new BoxLayout(packageInfoValuesPanel, BoxLayout.PAGE_AXIS));
    packageTypeLabel = new JLabel(getNlsString("packageType"));
    packageTypeLabel.getAccessibleContext().setAccessibleDescription(getNlsString("packageTypeAccessibleDesc"));
    packageTypeValue = new JLabel();
    packageTypeValue.getAccessibleContext().setAccessibleDescription(getNlsString("packageTypeAccessibleDesc"));
    packageSizeLabel = new JLabel(getNlsString("packageSize"));
    packageSizeLabel.getAccessibleContext().setAccessibleDescription(getNlsString("packageSizeAccessibleDesc"));
    packageSizeValue = new JLabel();
    packageSizeValue.getAccessibleContext().setAccessibleDescription(getNlsString("packageSizeAccessibleDesc"));
    packageAccessedLabel = new JLabel(getNlsString("packageAccessed"));
    packageAccessedLabel.getAccessibleContext().setAccessibleDescription(getNlsString("packageAccessedAccessibleDesc"));
    packageAccessedValue = new JLabel();
    packageAccessedValue.getAccessibleContext().setAccessibleDescription(getNlsString("packageAccessedAccessibleDesc"));

    // The 7-pixel strut sits in the same position in both columns so the rows stay aligned.
    packageInfoLabelsPanel.add(packageTypeLabel);
    packageInfoLabelsPanel.add(Box.createVerticalStrut(7));
    packageInfoLabelsPanel.add(packageSizeLabel);
    packageInfoLabelsPanel.add(packageAccessedLabel);
    packageInfoValuesPanel.add(packageTypeValue);
    packageInfoValuesPanel.add(Box.createVerticalStrut(7));
    packageInfoValuesPanel.add(packageSizeValue);
    packageInfoValuesPanel.add(packageAccessedValue);

    packageInfoPanel.add(packageInfoLabelsPanel);
    packageInfoPanel.add(Box.createHorizontalStrut(20));
    packageInfoPanel.add(packageInfoValuesPanel);
    packageInfoPanel.add(Box.createHorizontalGlue());
    // end packageInfoPanel
    packageInfoTitledPanel.add(packageInfoPanel);
    packageRightPanel.add(packageInfoTitledPanel);
    // end packageRightPanel
    // end packageSplitPanel
    packageLeftPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
    packageRightPanel.setAlignmentY(Component.CENTER_ALIGNMENT);
    packageRightPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
    packageSplit.add(packageLeftPanel);
    packageSplit.add(packageRightPanel);
    packagePanel.add(packageSplit);
    // add padding
    packagePanel.add(Box.createVerticalStrut(10));
    packagePanel.add(Box.createVerticalGlue());

    //endMainPanel
    mainContentPanel.add(topBorderPanel);
    mainContentPanel.add(Box.createVerticalStrut(0));
    mainContentPanel.add(bottomBorderPanel);
    mainContentPanel.add(Box.createVerticalGlue());
    mainPanel.add(mainPanelLabel);
    mainPanel.add(Box.createVerticalStrut(0));
    // The content is wrapped in a scroll pane so it stays reachable when the frame is smaller than
    // the panels.
    mainPanel.add(new JScrollPane(mainContentPanel));
    // check if we should enable the check all menu item
    if (shareListModel.getSize() > 0) {
      menuCheckAll.setEnabled(true);
    }
    else {
      menuCheckAll.setEnabled(false);
    }

    theTaskFrame.getContentPane().add(mainPanel);
    // Applies the console colours only when pInit has already supplied the task activator.
    if (ta != null) {
      updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
    }
    // The size comes from getFrameSize, which depends on the plain font height.
    theTaskFrame.setSize(getFrameSize());

    // ask the server to update the redirector properties
    activationCode = LOAD;
    startStatusIndicator();
    theTaskFrame.setStatusText(getNlsString("loadingFDSdata"));
    // Activates the updateRedirPropsSubtask of the distribution server task and waits. The remote
    // id is kept so the reply handler can deactivate that subtask.
    PkgUtilities.ActivatorListener al = PkgUtilities.activateSubtaskAndWait(serviceNode, "Tivoli|TWGSwDistribution|TWGSwDistServer", "updateRedirPropsSubtask");
    activationID = al.remoteId;
    // Asks the server to regenerate the redirector files. Send exceptions are caught and ignored,
    // so the status indicator keeps running until a reply arrives.
    Command cmd = new Command(TWGSwDistConstants.SERVER_UPDATE_REDIR_PROPS);
    cmd.SetDestinationAddress("TWGSwDistServer");
    try {
      serviceNode.SendCommand(cmd);
    }
    catch (ServiceNodeClosedException sncx) {
    }
    catch (ServiceNodeException snx) {
    }
    catch (InterruptedException ix) {
    }

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGFileDistMgrGui.buildView. ");
    }

    return mainPanel;
  }

  /**
   * reset
   */
  void reset() {
    // Clears both lists and every value label and disables the selection-dependent items.
    // reloadData calls it before re-reading the files, so no stale share or package remains
    // visible.
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.reset. ");
    }

//shares
    shareListModel.clear();
    packageListModel.clear();
//shares info
    shareAccessibleValue.setText("");
    // The colour is reset because displayShareInfo may have painted this value green or red.
    shareAccessibleValue.setForeground(shareAccessibleLabel.getForeground());
    shareAllocSpaceValue.setText("");
    shareFreeSpaceValue.setText("");
    shareUsersValue.setText("");
    shareBandWValue.setText("");
    shareFTPUidValue.setText("");
    shareFTPHomeDirValue.setText("");
//packages info
    packageTypeValue.setText("");
    packageAccessedValue.setText("");
    // Restores the size label without the unit suffix that valueChanged appends.
    packageSizeLabel.setText(getNlsString("packageSize"));
    packageSizeValue.setText("");

// menu and popup menu items
    popupMenuCheck.setEnabled(false);
    popupMenuRemove.setEnabled(false);
    menuCheck.setEnabled(false);
    menuRemove.setEnabled(false);
    menuRefresh.setEnabled(false);


    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGFileDistMgrGui.reset. ");
    }
  }

  /**
   * get properties from file
   */
  void getProperties() {
    // Loads the redirector list file and then the redirector contents file. Each file is handled
    // in its own try block, so a failure on the first still lets the second load.
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.getProperties. ");
    }

    ServiceNode sn = null;
    boolean rc = true;
    String strPropDir = null;
    String dataLocation = null;

    // get property list
    InputStream is = null;
    try {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.getProperties. Get redir list.");
      }
      // Reads files through the server's file source, not the local disk.
      FileSource fs = new FSServer(true);
      if (serverIsVersion3) {
        try {
          sn = new ServiceNode();
          // When this node cannot be created, rc becomes false, but the remote path lookup below
          // still runs with sn.
          if (sn.Create() == false) {
            rc = false;
          }
        }
        catch (BadServiceNodeImplException snix) {
          rc = false;
        }
        catch (ServiceNodeClosedException sncx) {
          rc = false;
        }
        catch (ServiceNodeException snx) {
          rc = false;
        }

        // Newer servers: the directory comes from the server's twg.persistent.data.path setting. A
        // trailing separator is added so the file name can be appended directly.
        strPropDir = TWGConfigPropertiesRemote.get(sn, "twg.persistent.data.path", null);
        strPropDir = TWGSwDistConstants.addTrailingSeparator(strPropDir);
        dataLocation = strPropDir + TWGSwDistConstants.CONFIG_PROPERTIES_V3;
        System.out.println("Ver >= 3.1");
      }
      else {
        // Older servers: the directory is the Classes folder under the root registry value on the
        // server.
        strPropDir = fs.getRegStringValue("CurrentVersion", "Root") + "Classes" + File.separator;
        dataLocation = strPropDir + TWGSwDistConstants.CONFIG_PROPERTIES;
      }
      is = fs.getInputStream(dataLocation);
      // Properties.load adds keys to what the object already holds. Keys missing from a newer file
      // keep their earlier values across reloads.
      redirListProp.load(is);
      is.close();
      is = null;
    }
    catch (UserNotAuthorizedException e) {
      // Each failure only prints a stack trace. The properties keep whatever they held, and
      // parseProperties works from that.
      e.printStackTrace();
    }
    catch (FTException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    // get property list
    try {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.getProperties. Get redir contents.");
      }
      FileSource fs = new FSServer(true);
      if (serverIsVersion3) {
        // Reuses sn from the first block, so the node spans both lookups and is closed only after
        // the second one.
        strPropDir = TWGConfigPropertiesRemote.get(sn, "twg.persistent.data.path", null);
        strPropDir = TWGSwDistConstants.addTrailingSeparator(strPropDir);
        dataLocation = strPropDir + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES_V3;
        System.out.println("Ver >= 3.1");

        // Closes the temporary node and ignores close errors. It is only created on the
        // newer-server path.
        if (sn != null) {
          try {
            sn.Close();
          }
          catch (ServiceNodeException err) {
          }
          sn = null;
        }
      }
      else {
        String classesDir = fs.getRegStringValue("CurrentVersion", "Root") + "Classes" + File.separator;
        dataLocation = classesDir + TWGSwDistConstants.REDIRECTOR_CONTENTS_PROPERTIES;
      }
      is = fs.getInputStream(dataLocation);
      redirContentsProp.load(is);
      is.close();
      is = null;
    }
    catch (UserNotAuthorizedException e) {
      e.printStackTrace();
    }
    catch (FTException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }

    if (TWGRas.isTraceSW_DIST) {

      TWGRas.exit(262144L, "TWGFileDistMgrGui.getProperties. ");
    }
  }

  /**
   * parse properties
   */
  void parseProperties() {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.parseProperties. ");
    }

    String name;
    String spaceStr;
    long space;
    String usersStr;
    int users;
    String accessBWStr;
    int accessBW;
    String username;
    String home;

    // A missing or non-numeric RedirectorCount parses to 0. Integer.parseInt throws
    // NumberFormatException for null, so this gives empty arrays rather than an error.
    int redirCount = 0;
    String redirCountStr = null;
    redirCountStr = redirListProp.getProperty("RedirectorCount");
    try {
      redirCount = Integer.parseInt(redirCountStr);
    }
    catch (NumberFormatException nfx) {
      redirCount = 0;
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.debug(262144L, "TWGFileDistMgrGui.parseProperties. Number of redirs = " + redirCount);
    }
    // A fresh array on every call, so entries from a previous parse are dropped.
    redirInfo = new TWGSwDistShare[redirCount];
    for (int i = 0; i < redirCount; i++) {
      name = null;
      // Every redirector key ends in its index. For example, index 2 reads RedirectorUNC_2,
      // RedirectorMaxSpace_2, RedirectorUserLimit_2, RedirectorAccessBW_2, RedirectorUser_2 and
      // RedirectorUserHomeDir_2.
      name = redirListProp.getProperty("RedirectorUNC_" + i);
      space = 0;
      spaceStr = null;
      spaceStr = redirListProp.getProperty("RedirectorMaxSpace_" + i);
      try {
        // Missing or invalid numbers become 0 instead of failing the whole parse.
        space = Long.parseLong(spaceStr);
      }
      catch (NumberFormatException nfx) {
        space = 0;
      }
      users = 0;
      usersStr = null;
      usersStr = redirListProp.getProperty("RedirectorUserLimit_" + i);
      try {
        users = Integer.parseInt(usersStr);
      }
      catch (NumberFormatException nfx) {
        users = 0;
      }
      accessBWStr = null;
      accessBW = 0;
      accessBWStr = redirListProp.getProperty("RedirectorAccessBW_" + i);
      try {
        accessBW = Integer.parseInt(accessBWStr);
      }
      catch (NumberFormatException nfx) {
        accessBW = 0;
      }
      username = null;
      username = redirListProp.getProperty("RedirectorUser_" + i);
      home = redirListProp.getProperty("RedirectorUserHomeDir_" + i);
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L,
                "TWGFileDistMgrGui.parseProperties. "
                + "Redirector:" + i + " name:" + name + " space:" + space + " users:" + users + " bandwidth:" + accessBW + " username:" + username + " home dir: " + home);
      }
      redirInfo[i] = new TWGSwDistShare(name, space, users, accessBW, username, null, home);
    }

    //Setup package info
    packageInfo = new TWGSwDistPackageInfo[redirCount][];
    for (int i = 0; i < redirCount; i++) {
      // The contents file keys shares with ':' replaced by '_'. For example, share "srv:pkgs" is
      // looked up as "srv_pkgs_PackageIDs".
      String colonlessShareKeyString = redirInfo[i].getShareName().replace(':', '_');
      String packages = redirContentsProp.getProperty(colonlessShareKeyString + "_PackageIDs");
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.parseProperties. " + packages);
      }
      String pkgIDStr;
      long pkgID = 0;
      String pkgTitle;
      String pkgSizeStr;
      long pkgSize = 0;
      String pkgAccessedStr;
      long pkgAccessed = 0;
      String pkgFile;
      String pkgTypeStr;
      int pkgType = -1;
      // Could be null if no packages
      if (packages == null) {
        packageInfo[i] = new TWGSwDistPackageInfo[0];
      }
      else {
        // package ids are separated by '|'
        java.util.StringTokenizer s = new java.util.StringTokenizer(packages, "|");
        int pkgCount = s.countTokens();
        // Setup packages
        packageInfo[i] = new TWGSwDistPackageInfo[pkgCount];
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "TWGFileDistMgrGui.parseProperties. Determined " + redirInfo[i].getShareName() + " has " + pkgCount + " packages.");
        }
        for (int j = 0; j < pkgCount; j++) {
          pkgIDStr = (String) s.nextElement();
          pkgID = 0;
          try {
            // Ids are written in base 36. For example, "zz" parses to 35*36+35 = 1295. An
            // unparsable id becomes 0.
            pkgID = Long.parseLong(pkgIDStr, 36);
          }
          catch (NumberFormatException nfx) {
            pkgID = 0;
          }
          // Per-package keys use the id text exactly as listed, not the parsed number, so "zz"
          // reads the key ending in _PackageTitle_zz.
          pkgTitle = redirContentsProp.getProperty(colonlessShareKeyString + "_PackageTitle_" + pkgIDStr);
          pkgSizeStr = redirContentsProp.getProperty(colonlessShareKeyString + "_PackageSize_" + pkgIDStr);
          pkgSize = 0;
          try {
            pkgSize = Long.parseLong(pkgSizeStr);
          }
          catch (NumberFormatException nfx) {
            pkgSize = 0;
          }
          pkgAccessedStr = redirContentsProp.getProperty(colonlessShareKeyString + "_PackageLastUsedTime_" + pkgIDStr);
          pkgAccessed = 0;
          try {
            pkgAccessed = Long.parseLong(pkgAccessedStr);
          }
          catch (NumberFormatException nfx) {
            pkgAccessed = 0;
          }
          pkgFile = redirContentsProp.getProperty(colonlessShareKeyString + "_PackageFile_" + pkgIDStr);
          pkgTypeStr = redirContentsProp.getProperty(colonlessShareKeyString + "_PackageType_" + pkgIDStr);
          // A missing or invalid type becomes -1, which getPackageTypeString shows as the "other"
          // type.
          pkgType = -1;
          try {
            pkgType = Integer.parseInt(pkgTypeStr);
          }
          catch (NumberFormatException nfx) {
            pkgType = -1;
          }
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L,
                    "TWGFileDistMgrGui.parseProperties. "
                    + "Redirector:" + i + " Package:" + j + " title:" + pkgTitle + " id:" + Long.toHexString(pkgID) + " file:" + pkgFile + " size:" + pkgSize + " accessed:" + new java.util.Date(pkgAccessed).toString() + " type:" + pkgType);
          }
          packageInfo[i][j] = new TWGSwDistPackageInfo(pkgID, pkgTitle, pkgFile, pkgSize, pkgAccessed, pkgType, 2);
        }
      }
    } //for redirs

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGFileDistMgrGui.parseProperties. ");
    }
  }

  /**
   * getPackageTypeString
   */
  public String getPackageTypeString(int type) {

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.getPackageTypeString. pkgType:" + type);
    }

    String name = null;
    // Default key for any code without a case below, such as -1, 2 or 3.
    String ID = "otherTypeString";
    switch (type) {
      case 0:
        ID = "customTypeString";
        break;
      case 1:
        ID = "isTypeString";
        break;
      case 4:
        ID = "otherTypeString";
        break;
      case 5:
        ID = "customUninstTypeString";
        break;
      case 6:
        ID = "importedUninstTypeString";
        break;
      case 7:
        ID = "nativeImporterName";
        break;
      case 8:
        ID = "directorTypeString";
        break;
      case 9:
        ID = "rpmTypeString";
        break;
      case 10:
        ID = "rstLibTypeString";
        break;
      case 11:
        ID = "rstLicPgmTypeString";
        break;
      case 12:
        ID = "rstObjTypeString";
        break;
      case 13:
        ID = "installPTypeString";
        break;
      case 14:
        ID = "pkgdFilesTypeString";
        break;
      case 15:
        ID = "depotFilesTypeString";
        break;
      case 16:
        ID = "msiTypeString";
        break;

    }

    // Loads the package editor bundle on first use. Later calls reuse the loaded bundle.
    if (resourceBundleSPE == null) {
      try {
        resourceBundleSPE = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASSSPE);
      }
      catch (MissingResourceException mrx) {
        resourceBundleSPE = null;
      }
    }

    // A key missing from the bundle falls back to the key text itself, which is then passed
    // through PkgUtilities.getProductString like a found name.
    try {
      name = resourceBundleSPE.getString(Locale.getDefault(), ID);
    }
    catch (MissingResourceException mrx) {
      name = ID;
    }

    return (PkgUtilities.getProductString(name));
  }

  /**
   * Looks up ID in resourceBundle for the default locale. A null bundle is turned into a
   * MissingResourceException so both cases share one handler, which prints a diagnostic and a
   * stack trace and returns ID itself, so the caller always gets non-null text.
   */
  public String getNlsString(String ID) {

    String name = null;
    try {
      if (resourceBundle == null) {
        throw new MissingResourceException(ID, null, ID);
      }
      name = resourceBundle.getString(Locale.getDefault(), ID);
    }
    catch (MissingResourceException mrx) {
      if (resourceBundle == null) {
        System.out.println("TWGFileDistMgrGUI.getNlsString: unable to get string for key " + ID
                + " from resource bundle " + RESOURCE_BUNDLE_NAME + ". Resource bundle is null.");
      }
      else if (RESOURCE_BUNDLE_NAME != null) {
        System.out.println("TWGFileDistMgrGUI.getNlsString: unable to get string for key " + ID
                + " from resource bundle " + RESOURCE_BUNDLE_NAME);
      }
      else {
        System.out.println("TWGFileDistMgrGUI.getNlsString: unable to get string for key " + ID
                + " from resource bundle " + resourceBundle.getClass().getName());
      }
      mrx.printStackTrace();
      name = ID;
    }
    return (name);
  }

  // **********************************************************************
  /**
   * pInit - Initialize instance variables
   *
   * @return true
   */
  public boolean pInit() {

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.pInit. ");
    }

    // Always true. This method has no failure path that changes it.
    boolean RC = true;

    try {
      resourceBundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE_NAME);
    }
    catch (MissingResourceException mrx) {
      resourceBundle = null;
    }

    // Setup short date format
    dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    if (dateFormat instanceof SimpleDateFormat) {
      String fmt = ((SimpleDateFormat) dateFormat).toPattern();
      // Only patterns that have "yy" but no "yyyy" are changed. For example, "M/d/yy" finds "yy"
      // at 4. The split point becomes 5, giving "M/d/y" + "yy" + "y" = "M/d/yyyy".
      int index = fmt.indexOf("yyyy");
      if (index == -1) {
        index = fmt.indexOf("yy");
        if (index != -1) {
          // modify pattern to use 4 digit year
          index = index + 1;
          String s1 = fmt.substring(0, index);
          String s2 = fmt.substring(index);
          fmt = s1 + "yy" + s2;
          ((SimpleDateFormat) dateFormat).applyPattern(fmt);
        }
      }
    }

    timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    // Both formatters use the default time zone, so access times appear in local time.
    dateFormat.setTimeZone(TimeZone.getDefault());
    timeFormat.setTimeZone(TimeZone.getDefault());

    // Fills the shared argument array used in the server-name accessibility descriptions built by
    // buildView.
    dirservername[0] = com.syrerio.twg.console.TWGMainGUI.getProductInfo().getProductServerName();

    ta = getTaskActivator();
    // Registers for console colour changes. pCleanUp removes this listener.
    ta.getMainConsole().addWindowAttributeChangeListener(this);

    if (TWGRas.isTraceSW_DIST) {

      TWGRas.exit(262144L, "TWGFileDistMgrGui.pInit. ");
    }

    return RC;
  } // pInit

  /**
   * actionPerformed
   */
  public void actionPerformed(ActionEvent e) {

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.actionPerformed. " + e.toString());
    }

    // Compares the source with each menu and popup field in turn; each action runs only its
    // matching branch.
    Object actionSrc = e.getSource();
    if (actionSrc.equals(menuClose)) {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Close.");
      }
      // Cancels the task frame through the console, which leads to verifyOnClose.
      theTaskFrame.consoleCancel();
    }
    else if (actionSrc.equals(menuViewLog)) {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGiu.actionPerformed. View Log.");
      }
      TWGLogViewer.showLog("SwDistLOG", getNlsString("maintLog"), getTaskActivator().getMainConsole(),
              PkgUtilities.getImageIcon(
                      "/com/syrerio/twg/SoftwarePackageEditor/images/swdist_t.gif"), 0);
    }
    else if (actionSrc.equals(menuReload)) {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Refresh.");
      }
      // Marks the request as RELOAD, so the reply rebuilds the lists on the event thread through
      // ReloadData.
      activationCode = RELOAD;
      startStatusIndicator();
      theTaskFrame.setStatusText(getNlsString("reloadingFDSdata"));
      PkgUtilities.ActivatorListener al = PkgUtilities.activateSubtaskAndWait(serviceNode, "Tivoli|TWGSwDistribution|TWGSwDistServer", "updateRedirPropsSubtask");
      activationID = al.remoteId;
      Command cmd = new Command(TWGSwDistConstants.SERVER_UPDATE_REDIR_PROPS);
      cmd.SetDestinationAddress("TWGSwDistServer");
      try {
        serviceNode.SendCommand(cmd);
      }
      catch (ServiceNodeClosedException sncx) {
      }
      catch (ServiceNodeException snx) {
      }
      catch (InterruptedException ix) {
      }
    }
    else if (actionSrc.equals(popupMenuCheck) || actionSrc.equals(popupMenuCheckAll) || actionSrc.equals(menuCheck) || actionSrc.equals(menuCheckAll)) {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Check.");
      }

      // Lists the remote tasks that belong to the distribution server extension and walks their
      // names.
      LongKeyTable key = TWGRemoteTaskManager.getTasks(serviceNode, "com.syrerio.twg.softwaredist.TWGSwDistServerExtension");
      key.GetAllKeys();
      Enumeration enumeration = null;
      int index = 0;
      enumeration = key.GetObjects();

      /* start a check for every software distribution server task */
      while (enumeration.hasMoreElements()) {
        String t = (String) enumeration.nextElement();
        // Every task whose name starts with the distribution server prefix is checked, and each
        // one gets its own subtask, job lookup and check command.
        if (t.startsWith("Tivoli|TWGSwDistribution|TWGSwDistServer")) {
          // The single-share status text is used only when exactly one share is selected and a
          // single-share item was used. Other cases show the plural text.
          if (shareList.getSelectedIndices().length == 1
                  && (actionSrc.equals(popupMenuCheck)
                  || actionSrc.equals(menuCheck))) {
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Check a single share: " + (String) shareList.getSelectedValue());
            }
            theTaskFrame.setStatusText(getNlsString("checkStarted") + " " + (String) shareList.getSelectedValue());
          }
          else {
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Check multiple shares.");
            }
            theTaskFrame.setStatusText(getNlsString("checksStarted"));
          }
          startStatusIndicator();
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Activate check task " + t);
          }
          // Activates checkFDSSubtask on the matching task. The remote id it returns is what the
          // server needs to find the service job.
          PkgUtilities.ActivatorListener al = PkgUtilities.activateSubtaskAndWait(serviceNode, t, "checkFDSSubtask");
          // get the activationID of the task
          activationID = al.remoteId;
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Activation id:" + activationID);
          }

          // query the service job ID using the activation ID
          Command idCmd = new Command(82L);
          idCmd.SetDestinationAddress("TWGSwDistServer");
          byte[] idBB = new byte[8];
          IntelByteBuffer.WriteLong64(idBB, activationID, 0);
          idCmd.AddInputParm(idBB);
          try {
            serviceNode.SendCommand(idCmd);
          }
          catch (ServiceNodeClosedException sncx) {
          }
          catch (ServiceNodeException snx) {
          }
          catch (InterruptedException ix) {
          }

          // The job id is used to build the destination name FDSServiceJob_<id> for the actual
          // check command.
          int id = IntelByteBuffer.ReadLONG(idCmd.OutputParm(0), 0);
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Service job has id:" + id);
          }

          // we have to start a new command and put the share list in here
          Command saCmd = new Command(TWGSwDistConstants.SERVER_CHECK_FILE_DIST_SERVER);
          saCmd.SetDestinationAddress("FDSServiceJob_" + id);

          // Check-all sends every share in list order. Otherwise only the selected shares are
          // sent, each as one UTF-8 input parameter.
          if (actionSrc.equals(popupMenuCheckAll) || actionSrc.equals(menuCheckAll)) {
            for (int i1 = 0; i1 < shareListModel.size(); i1++) {
              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Check share:" + (String) shareListModel.getElementAt(i1));
              }
              // The buffer is sized to the UTF-8 byte length, so non-ASCII share names are not cut
              // off.
              byte[] shareBB = new byte[IntelByteBuffer.GetUTF8Length((String) shareListModel.getElementAt(i1))];
              IntelByteBuffer.WriteUTF8(shareBB, (String) shareListModel.getElementAt(i1), 0);
              saCmd.AddInputParm(shareBB);
            }
          }
          else {
            Object[] shares = shareList.getSelectedValues();
            for (int i1 = 0; i1 < shares.length; i1++) {
              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Check selected share:" + (String) shares[i1]);
              }

              byte[] shareBB = new byte[IntelByteBuffer.GetUTF8Length((String) shares[i1])];
              IntelByteBuffer.WriteUTF8(shareBB, (String) shares[i1], 0);
              saCmd.AddInputParm(shareBB);

            }
          }

          try {
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Sending check command with share list.");
            }
            serviceNode.SendCommand(saCmd);
          }
          catch (ServiceNodeClosedException sncx) {
          }
          catch (ServiceNodeException snx) {
          }
          catch (InterruptedException ix) {
          }

          // Results come back later as SERVER_CHECK_FILE_DIST_RESULT and are handled in
          // CommandReceived.
          if (TWGRas.isTraceSW_DIST) {
            TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Check command completed. RC=" + saCmd.ReturnCode() + " Wait for results command.");
          }
        }
        index++;
      }
    }
    else if (actionSrc.equals(popupMenuRefresh) || actionSrc.equals(menuRefresh) || actionSrc.equals(popupMenuRemove) || actionSrc.equals(menuRemove)) {
      // refresh or remove the selected package on the server, then update the display
      // once the server reports completion; but first we need to find the task

      String title = null;
      String msgFmt = null;
      String msgFmtStatus = null;
      long cmdID = -1;
      // Chooses the confirmation and status texts, the server command code (84 for refresh, 81 for
      // remove) and the activationCode the reply handler will test.
      if (actionSrc.equals(popupMenuRefresh) || actionSrc.equals(menuRefresh)) {
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Refresh.");
        }
        msgFmt = getNlsString("refreshPackageConfirmMessage");
        title = getNlsString("refreshPackageConfirmTitle");
        msgFmtStatus = getNlsString("refreshPackageStatus");
        cmdID = 84L;
        activationCode = REFRESH;
      }
      else {
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Remove.");
        }
        msgFmt = getNlsString("removePackageConfirmMessage");
        title = getNlsString("removePackageConfirmTitle");
        msgFmtStatus = getNlsString("removePackageStatus");
        cmdID = 81L;
        activationCode = REMOVE;
      }
      // The indexes are stored before the dialog so that the refresh reply can restore this share
      // and package.
      int i = shareList.getSelectedIndex();
      lastSelectedShare = i;
      int j = packageList.getSelectedIndex();
      lastSelectedPkg = j;
      String[] p = new String[2];
      // The package title and share name fill {0} and {1} in both the confirmation and status
      // messages.
      p[0] = packageInfo[i][j].getTitle();
      p[1] = redirInfo[i].getShareName();
      String message = MessageFormat.format(msgFmt, (Object[]) p);

      if (TWGOptionPane.showConfirmDialog(theTaskFrame, message,
              title, JOptionPane.YES_NO_OPTION,
              JOptionPane.WARNING_MESSAGE,
              message, title, true) == JOptionPane.YES_OPTION) {
        // This lookup lists all remote tasks without an extension filter. The prefix test below
        // selects the distribution server ones.
        LongKeyTable key = TWGRemoteTaskManager.getTasks(serviceNode);
        key.GetAllKeys();
        Enumeration enumeration = null;
        int index = 0;
        enumeration = key.GetObjects();
        while (enumeration.hasMoreElements()) {
          String t = (String) enumeration.nextElement();
          if (t.startsWith("Tivoli|TWGSwDistribution|TWGSwDistServer")) {
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Testing task:" + t);
            }
            // Without both a share and a package selected, the method returns at the first
            // matching task without sending anything.
            if (i == -1 || j == -1) {
              if (TWGRas.isTraceSW_DIST) {
                TWGRas.error(262144L, "TWGFileDistMgrGui.actionPerformed. No share and package selected!");
              }
              return;
            }
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Found task for Refresh:" + t);
            }
            // start the status indicator
            startStatusIndicator();
            theTaskFrame.setStatusText(MessageFormat.format(msgFmtStatus, (Object[]) p));
            // Create an unique activation id
            Random r = new Random();
            long act = r.nextLong();
            // Add activation Id to vector
            taskActivationIds.addElement(new Long(act));
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Refresh subtask id = " + act);
            }
            PkgUtilities.ActivatorListener al = PkgUtilities.activateSubtaskAndWait(serviceNode, act, t, "refreshPkgSubtask");
            activationID = al.remoteId;

            // Get ID to send the Activation ID to refresh task
            Command idCmd = new Command(82L);
            idCmd.SetDestinationAddress("TWGSwDistServer");
            byte[] idBB = new byte[8];
            IntelByteBuffer.WriteLong64(idBB, activationID, 0);
            idCmd.AddInputParm(idBB);
            try {
              serviceNode.SendCommand(idCmd);
            }
            catch (ServiceNodeClosedException sncx) {
            }
            catch (ServiceNodeException snx) {
            }
            catch (InterruptedException ix) {
            }

            int id = IntelByteBuffer.ReadLONG(idCmd.OutputParm(0), 0);
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Service job has id:" + id);
            }

            // Create command to send to refresh instance

            Command saCmd = new Command(cmdID);
            saCmd.SetDestinationAddress("FDSServiceJob_" + id);
            long packageID = packageInfo[i][j].getID();
            byte[] packageIDBB = new byte[8];
            IntelByteBuffer.WriteLong64(packageIDBB, packageID, 0);
            saCmd.AddInputParm(packageIDBB);

            String shareName = redirInfo[i].getShareName();
            byte[] shareNameBB = new byte[IntelByteBuffer.GetUTF8Length(shareName)];
            IntelByteBuffer.WriteUTF8(shareNameBB, shareName, 0);
            saCmd.AddInputParm(shareNameBB);

            String fileName = packageInfo[i][j].getFile();
            byte[] fileNameBB = new byte[IntelByteBuffer.GetUTF8Length(fileName)];
            IntelByteBuffer.WriteUTF8(fileNameBB, fileName, 0);
            saCmd.AddInputParm(fileNameBB);

            try {
              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Sending refresh command with share and package.");
              }
              serviceNode.SendCommand(saCmd);
            }
            catch (ServiceNodeClosedException sncx) {
            }
            catch (ServiceNodeException snx) {
            }
            catch (InterruptedException ix) {
            }

            // Completion arrives later as REDIR_MAINT_RESULT, where activationCode chooses between
            // refresh and remove handling.
            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Check command completed. RC=" + saCmd.ReturnCode() + " Wait for results command.");
            }

          }
          index++;
        }
      }
      else {
        // Declining the dialog sends nothing. activationCode and the saved indexes still hold the
        // values set above.
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "TWGFileDistMgrGui.actionPerformed. Remove/Refresh not confirmed.");
        }
      }

    }

    if (TWGRas.isTraceSW_DIST) {

      TWGRas.exit(262144L, "TWGFileDistMgrGui.actionPerformed. ");
    }
  }

  /**
   * startStatusIndicator
   */
  public void startStatusIndicator() {
    // Each request starts this, and the matching CommandReceived branch or ReloadData stops it. It
    // shows the frame indicator, a wait cursor and the glass pane.
    theTaskFrame.startStatusIndicator();
    theTaskFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // The wait cursor is set before ignoreSetCursor(true). stopStatusIndicator reverses the order,
    // clearing the flag before restoring the default cursor.
    theTaskFrame.ignoreSetCursor(true);
    setBusy(true);
  }

  /**
   * stopStatusIndicator
   */
  public void stopStatusIndicator() {
    // Undoes startStatusIndicator in reverse order and hides the glass pane through
    // setBusy(false).
    theTaskFrame.stopStatusIndicator();
    theTaskFrame.ignoreSetCursor(false);
    theTaskFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    setBusy(false);
  }

  /**
   * windowAttributesChanged
   */
  public void windowAttributesChanged(WindowAttributeEvent windowAttributeEvent) {

    // Updates the frame first, then recolours this panel's own components.
    theTaskFrame.windowAttributesChanged(windowAttributeEvent);
    updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
  }

  /**
   * updateWithNewAttributes
   */
  public void updateWithNewAttributes(WindowAttributes wa) {

    // Groups the components by role for applyColors: the outer panel, the title image label, then
    // every inner panel and label. A new widget needs adding here to follow colour changes.
    JComponent[] consoles = {mainPanel};
    ImageLabel[] labels = {mainPanelLabel};

    JComponent[] panels = {mainContentPanel, topBorderPanel,
      sharePanel, shareLeftPanel, shareListTitledPanel, shareRightPanel, shareInfoTitledPanel, shareInfoPanel, shareInfoLabelsPanel, shareInfoValuesPanel,
      bottomBorderPanel,
      packagePanel, packageLeftPanel, packageListTitledPanel, packageRightPanel, packageInfoTitledPanel, packageInfoPanel, packageInfoLabelsPanel, packageInfoValuesPanel, shareAllocSpaceLabel,
      shareUsersLabel, shareBandWLabel, shareFTPUidLabel, shareAccessibleLabel, shareFreeSpaceLabel, shareAllocSpaceValue,
      shareUsersValue, shareBandWValue, shareFTPUidValue, shareAccessibleValue, shareFreeSpaceValue, shareFTPHomeDirLabel, shareFTPHomeDirValue, packageTypeLabel,
      packageSizeLabel, packageAccessedLabel, packageTypeValue, packageSizeValue, packageAccessedValue, shareSplit, packageSplit
    };
    wa.applyColors(consoles, labels, panels);
    // Repaints the whole frame so the new colours show at once.
    theTaskFrame.repaint();
  }

  /**
   * serverTaskEnded
   */
  public void serverTaskEnded() {
  }

  /**
   * mousePressed
   */
  public void mousePressed(MouseEvent e) {
  }

  /**
   * mouseClicked
   */
  public void mouseClicked(MouseEvent e) {
  }

  /**
   * mouseReleased
   */
  public void mouseReleased(MouseEvent e) {
    // Updates the menus only after a release. It shows a popup when the right button is released
    // over a list item.
    int index = -1;

    // share list
    if (e.getComponent().equals(shareList)) {
      // JList.locationToIndex returns the nearest cell, so a release below the last item still
      // gives that item. It returns -1 only for an empty list.
      index = shareList.locationToIndex(e.getPoint());
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.mouseClicked. Share list index " + index);
      }
      // AWT sets META_MASK in the old modifier flags for right-button mouse events, which is how
      // the right button is detected here.
      if ((e.getModifiers() & InputEvent.META_MASK) == InputEvent.META_MASK) {
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "TWGFileDistMgrGui.mouseClicked. Share list right button.");
        }
        if (index != -1) {
          popupMenuCheck.setEnabled(true);
          menuCheck.setEnabled(true);
          // Right-clicking an already selected share keeps a multiple selection. An unselected one
          // replaces the selection.
          if (!shareList.isSelectedIndex(index)) {
            shareList.setSelectedIndex(index);
          }
          sharePopupMenu.show((Component) e.getSource(), e.getPoint().x, e.getPoint().y);
        }
      }
      // Whatever happened above, the single-check items are disabled once nothing is selected.
      if (shareList.getSelectedIndex() == -1) {
        popupMenuCheck.setEnabled(false);
        menuCheck.setEnabled(false);
      }
    }
    else if (e.getComponent().equals(packageList)) {
      // get list item selected
      index = packageList.locationToIndex(e.getPoint());
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.mouseClicked. Package list index " + index);
      }
      if ((e.getModifiers() & InputEvent.META_MASK) == InputEvent.META_MASK) {
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "TWGFileDistMgrGui.mouseClicked. Package list right button.");
        }
        if (index != -1) {
          popupMenuRefresh.setEnabled(true);
          menuRefresh.setEnabled(true);
          popupMenuRemove.setEnabled(true);
          menuRemove.setEnabled(true);
          // Moves the single package selection to the item under the pointer before the popup
          // appears.
          if (!packageList.isSelectedIndex(index)) {
            packageList.setSelectedIndex(index);
          }
          packagePopupMenu.show((Component) e.getSource(), e.getPoint().x, e.getPoint().y);
        }
      }
      if (packageList.getSelectedIndex() == -1) {
        popupMenuRefresh.setEnabled(false);
        menuRefresh.setEnabled(false);
        popupMenuRemove.setEnabled(false);
        menuRemove.setEnabled(false);
      }
    }
    else {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.mouseClicked. Unknown mouse click source.");
      }
    }
  }

  /**
   * mouseEntered
   */
  public void mouseEntered(MouseEvent e) {
  }

  /**
   * mouseExited
   */
  public void mouseExited(MouseEvent e) {
  }

  /**
   * mouseMoved
   */
  public void mouseMoved(MouseEvent e) {
  }

  /**
   * valueChanged.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.valueChanged. ");
    }

    // Share selection changes drive the share details and the package list. Package selection
    // changes drive the package details.
    if (e.getSource().equals(shareList)) {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.valueChanged. Share list left button.");
      }
      int selected[] = shareList.getSelectedIndices();
      // Only a single selected share shows details and packages, because the package panel
      // describes one share.
      if (selected.length == 1) {
        popupMenuCheck.setEnabled(true);
        menuCheck.setEnabled(true);
        displayShareInfo(selected[0]);
        displayPackageInfo(selected[0]);
      }
      else {
        // For several shares, menuCheck stays enabled and the package area is cleared. With none
        // selected it is disabled as well.
        if (selected.length == 0) {
          menuCheck.setEnabled(false);
        }
        packageListModel.clear();
        packageTypeValue.setText("");
        packageSizeLabel.setText(getNlsString("packageSize"));
        packageSizeValue.setText("");
        packageAccessedValue.setText("");
      }
      // Refresh and remove are disabled on every share change because the package list has just
      // been rebuilt or cleared.
      popupMenuRefresh.setEnabled(false);
      menuRefresh.setEnabled(false);
      popupMenuRemove.setEnabled(false);
      menuRemove.setEnabled(false);
    }
    else if (e.getSource().equals(packageList)) {
      int index = packageList.getSelectedIndex();
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.valueChanged. Package list left button.");
      }
      if (index != -1) {
        popupMenuRefresh.setEnabled(true);
        menuRefresh.setEnabled(true);
        popupMenuRemove.setEnabled(true);
        menuRemove.setEnabled(true);
        // The package row comes from the share selection. The package list is filled only while
        // one share is selected, so this index points at that share.
        int i = shareList.getSelectedIndex();
        packageTypeValue.setText(getPackageTypeString(packageInfo[i][index].getPkgType()));
        Long size = null;
        // Sizes of 1024 or more are divided by 1024 and shown with the megaBytes unit text. For
        // example, 3072 shows 3 megaBytes and 800 shows 800 kiloBytes.
        if (packageInfo[i][index].getSize() >= 1024) {
          size = new Long(packageInfo[i][index].getSize() / 1024);
          packageSizeLabel.setText(getNlsString("packageSize") + " " + getNlsString("megaBytes"));
        }
        else {
          size = new Long(packageInfo[i][index].getSize());
          packageSizeLabel.setText(getNlsString("packageSize") + " " + getNlsString("kiloBytes"));
        }
        packageSizeValue.setText(size.toString());
        // The last-use value is read as milliseconds since the epoch and split into the date and
        // time texts for {0} and {1} of packageTimeStamp.
        java.util.Date d = new java.util.Date(packageInfo[i][index].getLastUsedTime());
        String[] ts = new String[2];
        ts[0] = dateFormat.format(d);
        ts[1] = timeFormat.format(d);
        String fmt = getNlsString("packageTimeStamp");
        packageAccessedValue.setText(MessageFormat.format(fmt, (Object[]) ts));
      }
      else {
        // With no package selected, the refresh and remove items are disabled.
        menuRefresh.setEnabled(false);
        menuRemove.setEnabled(false);
        popupMenuRefresh.setEnabled(false);
        menuRemove.setEnabled(false);
      }
    }
    else {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.valueChanged. Unknown mouse click source.");
      }
    }
  }

  /**
   * verifyOnClose
   */
  public boolean verifyOnClose(int cancelType) {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.verifyOnClose. ");
    }

    // Stops server replies from reaching this panel before its widgets are unhooked.
    serviceNode.DeregisterDefaultCommandListener();

    // remove action listeners
    menuViewLog.removeActionListener(this);
    menuClose.removeActionListener(this);
    menuReload.removeActionListener(this);
    menuCheck.removeActionListener(this);
    menuCheckAll.removeActionListener(this);
    menuRemove.removeActionListener(this);
    menuRefresh.removeActionListener(this);
    menuHelpThis.removeActionListener(this);
    popupMenuCheck.removeActionListener(this);
    popupMenuCheckAll.removeActionListener(this);
    popupMenuRemove.removeActionListener(this);
    popupMenuRefresh.removeActionListener(this);
    // Only the help index is removed from the help context here.
    getHelpContext().removeHelp(menuHelpIndex);
    // remove mouse listeners
    shareList.removeMouseListener(this);
    shareList.removeListSelectionListener(this);
    packageList.removeMouseListener(this);
    packageList.removeListSelectionListener(this);
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGFileDistMgrGui.verifyOnClose. ");
    }
    // Always allows the close to go ahead.
    return true;
  }

  /**
   * pCleanUp
   */
  public void pCleanUp() {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entryExit(262144L, "TWGFileDistMgrGui.pCleanUp. ");
    }
    // Removes the window attribute listener that pInit registered on the main console.
    theTaskFrame.getTaskActivator().getMainConsole().removeWindowAttributeChangeListener(this);
  }

  /**
   * finalize
   */
  protected void finalize() throws Throwable {
  }

  /**
   * getFrameSize
   */
  // Picks the initial frame size from the height of the plain font.
  public Dimension getFrameSize() {
    // Measures the plain console font through a throwaway label.
    FontMetrics fm = (new JLabel()).getFontMetrics(NLSUtilities.getPlainFont());
    Dimension dim = null;
    dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);

    // Extra large
    if (fm.getHeight() > 30) {
      dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
    }
    else if (fm.getHeight() > 20) {
      dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
    }
    // otherwise the default INITIAL_WIDTH, INITIAL_HEIGHT is kept

    return dim;
  }

  /**
   * CommandReceived - this method handles commands sent by the server
   *
   * @param sn - service node
   * @param cmd - incoming command
   * @return true
   */
  public boolean CommandReceived(ServiceNode sn, Command cmd) {

    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.CommandReceived. Received " + cmd.toString());
    }

// figure out what to do
    if (cmd.CommandCode() == TWGSwDistConstants.SERVER_CHECK_FILE_DIST_RESULT) {
      int a;
      long free;
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.CommandReceived. Check Results...");
      }

// Depending on whether we are checking a single share or multiple shares,
// the number of input parametes may vary. We will use a for loop to do the
// processing of a single share or multiple shares.

      int i;

      // Results come in triplets: the share name, an access flag and the free space. For example,
      // 6 input parameters describe 2 shares, read at positions 0 and 3.
      for (i = 0; i < cmd.NumInputParms(); i = i + 3) {
        String share = IntelByteBuffer.ReadUTF8(cmd.InputParm(i), 0);
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debug(262144L, "TWGFileDistMgrGui.CommandReceived. Share " + share);
        }

        for (int j = 0; j < redirInfo.length; j++) {
          // The match ignores case. Every redirInfo entry with a matching name receives the
          // result.
          if (redirInfo[j].getShareName().equalsIgnoreCase(share)) {
            a = IntelByteBuffer.ReadLONG(cmd.InputParm(i + 1), 0);
            // Only a flag of 1 counts as accessible. Any other value marks the share as not
            // accessible.
            if (a == 1) {
              redirInfo[j].setServerAccess(true);
            }
            else {
              redirInfo[j].setServerAccess(false);
            }

            // The 64-bit value is divided by 1024 before it is stored. For example, 2097152
            // becomes 2048.
            free = IntelByteBuffer.ReadLong64(cmd.InputParm(i + 2), 0) / 1024;
            redirInfo[j].setFreeSpace(free);

            if (TWGRas.isTraceSW_DIST) {
              TWGRas.debug(262144L, "TWGFileDistMgrGui.CommandReceived. Share " + share + " Access:" + a + " freespace:" + free);
            }
          }
        }
      }

      // Multiple checks
      if (i > 3) {
        shareList.clearSelection();
        shareAccessibleValue.setText("");
        shareAccessibleValue.setForeground(shareAccessibleLabel.getForeground());
        shareAllocSpaceValue.setText("");
        shareFreeSpaceValue.setText("");
        shareUsersValue.setText("");
        shareBandWValue.setText("");
        shareFTPUidValue.setText("");
        shareFTPHomeDirValue.setText("");
      } // Single checks
      else {
        // For a single result, the details are refreshed only if a share is still selected.
        int idx = shareList.getSelectedIndex();
        if (idx >= 0) {
          displayShareInfo(idx);
        }
      }

      // Every check reply stops the indicator, even when several server tasks were asked.
      stopStatusIndicator();

      theTaskFrame.setStatusText(getNlsString("checkEnded"));

    }
    else if (cmd.CommandCode() == TWGSwDistConstants.REDIR_MAINT_RESULT) {
      int a, b;
      // A refresh reply re-reads both files here in the callback, then reselects the saved share
      // and package and fills in the package details from the saved indexes.
      if (activationCode == REFRESH) {
        completionMessage = "refreshPackageComplete";
        reloadData();
        shareList.setSelectedIndex(lastSelectedShare);
        displayShareInfo(lastSelectedShare);
        packageList.setSelectedIndex(lastSelectedPkg);
        displayPackageInfo(lastSelectedShare);

        // Same size and time formatting as valueChanged, driven by the saved indexes instead of
        // the current selection.
        packageTypeValue.setText(getPackageTypeString(packageInfo[lastSelectedShare][lastSelectedPkg].getPkgType()));
        Long size = null;
        if (packageInfo[lastSelectedShare][lastSelectedPkg].getSize() >= 1024) {
          size = new Long(packageInfo[lastSelectedShare][lastSelectedPkg].getSize() / 1024);
          packageSizeLabel.setText(getNlsString("packageSize") + " " + getNlsString("megaBytes"));
        }
        else {
          size = new Long(packageInfo[lastSelectedShare][lastSelectedPkg].getSize());
          packageSizeLabel.setText(getNlsString("packageSize") + " " + getNlsString("kiloBytes"));
        }
        packageSizeValue.setText(size.toString());
        java.util.Date d = new java.util.Date(packageInfo[lastSelectedShare][lastSelectedPkg].getLastUsedTime());
        String[] ts = new String[2];
        ts[0] = dateFormat.format(d);
        ts[1] = timeFormat.format(d);
        String fmt = getNlsString("packageTimeStamp");
        packageAccessedValue.setText(MessageFormat.format(fmt, (Object[]) ts));
      }
      else if (activationCode == REMOVE) {
        completionMessage = "removePackageComplete";
        a = shareList.getSelectedIndex();
        b = packageList.getSelectedIndex();
        int z = packageInfo[a].length;
        if (TWGRas.isTraceSW_DIST) {
          TWGRas.debugH(262144L, "TWGFileDistMgrGui.actionPerformed. Packages before delete = " + z);
        }
        TWGSwDistPackageInfo saveList[] = packageInfo[a];
        try {
          // Copies every entry except index b into an array one shorter. For example, with z = 3
          // and b = 1, entries 0 and 2 move to positions 0 and 1.
          packageInfo[a] = new TWGSwDistPackageInfo[z - 1];
          int x = 0;
          for (int y = 0; y < z; y++) {
            if (y == b) {
              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debugH(262144L, "TWGFileDistMgrGui.actionPerformed. Skip package info " + y);
              }
            }
            else {
              if (TWGRas.isTraceSW_DIST) {
                TWGRas.debugH(262144L, "TWGFileDistMgrGui.actionPerformed. Copy package info " + y + " to " + x);
              }
              packageInfo[a][x] = saveList[y];
              x++;
            }
          }
        }
        catch (NegativeArraySizeException ex) {
          TWGRas.debug(262144L, "NEGATIVE ARRAY SIZE EXCEPTION in TWGFileDistMgrGui.CommandReceived()");
        }
        catch (ArrayIndexOutOfBoundsException ex) {
          TWGRas.debug(16L, "ARRAY INDEX OUT OF BOUNDS EXCEPTION IN TWGFileDistMgrGui.CommandReceived()");
        }

        TWGRas.debugH(262144L, "TWGFileDistMgrGui. Before setting oldPackageList");
        saveList = null;
        // The package list is rebuilt for share a on the event thread through invokeLater.
        DisplayPackageInfo dspPkgInfo = new DisplayPackageInfo(a);
        javax.swing.SwingUtilities.invokeLater(dspPkgInfo);
      }

      else {
        // Any other activationCode shows the status text for the key "unknown".
        completionMessage = "unknown";
      }
      theTaskFrame.setStatusText(getNlsString(completionMessage));
      stopStatusIndicator();
    }
    else if (cmd.CommandCode() == TWGSwDistConstants.SERVER_UPDATED_REDIR_PROPS) {
      if (TWGRas.isTraceSW_DIST) {
        TWGRas.debug(262144L, "TWGFileDistMgrGui.CommandReceived. SERVER_UPDATED_REDIR_PROPS");
      }
      // LOAD re-reads the files into redirInfo and packageInfo but leaves the share list that
      // buildView already filled.
      if (activationCode == LOAD) {
        //load properties directly, without invokeLater
        getProperties();
        parseProperties();
        theTaskFrame.setStatusText(getNlsString("loadedFDSdata"));
        stopStatusIndicator();
      }
      else if (activationCode == RELOAD) {
        //load properties and populate lists
        ReloadData reloadRun = new ReloadData();
        javax.swing.SwingUtilities.invokeLater(reloadRun);
      }
      // Both LOAD and RELOAD deactivate the updateRedirPropsSubtask started for that request.
      TWGRemoteTaskManager.deactivateSubtask(serviceNode, activationID);
    }
    else {
      // unknown command
      TWGRas.error(262144L, "TWGFileDistMgrGui.CommandReceived() - Error - unknown command received");
    }
    return true;
  }

  /**
   * Runnable posted to the event thread for a RELOAD reply. It rebuilds the data and share list,
   * then reports completion and stops the status indicator.
   */
  class ReloadData implements java.lang.Runnable {

    public void run() {
      reloadData();
      theTaskFrame.setStatusText(getNlsString("reloadedFDSdata"));
      stopStatusIndicator();
    }
  }

  /**
   * Clears the display, re-reads and parses both files, then refills the share list in redirInfo
   * order. The package list stays empty until a share is selected.
   */
  void reloadData() {
    reset();
    getProperties();
    parseProperties();
    for (int i = 0; i < redirInfo.length; i++) {
      shareListModel.add(i, redirInfo[i].getShareName());
    }
  }

  /**
   * displayShareInfo
   */
  void displayShareInfo(int index) {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.displayShareInfo. ");
    }
    // Free space comes from the last check result for this share.
    long fs = redirInfo[index].getFreeSpace();

    // FTP shares, and a free space equal to this fixed value, always show unknown. Any other value
    // except -1 is shown as a number; -1 shows unknown.
    if (TWGSwDistShare.isFtpShare(redirInfo[index].getShareName()) || (fs == 953674316406L)) {
      shareFreeSpaceValue.setText(getNlsString("unknown"));
    }
    else if (fs != -1) {
      shareFreeSpaceValue.setText(Long.toString(fs));
    }
    else {
      shareFreeSpaceValue.setText(getNlsString("unknown"));
    }

    // The access state is coloured green or red once the share has been checked, and is shown as
    // unknown in the default colour before that.
    if (redirInfo[index].hasBeenChecked()) {
      if (redirInfo[index].canGetThereFromHere()) {
        shareAccessibleValue.setForeground(TWGConsoleColor.getGreenForegroundColor());
        shareAccessibleValue.setText(getNlsString("accessible"));
      }
      else {
        shareAccessibleValue.setForeground(TWGConsoleColor.getRedForegroundColor());
        shareAccessibleValue.setText(getNlsString("notAccessible"));
      }
    }
    else {
      shareAccessibleValue.setForeground(shareAccessibleLabel.getForeground());
      shareAccessibleValue.setText(getNlsString("unknown"));
    }

    // The allocated space, user limit and bandwidth come straight from the redirector list file
    // values parsed earlier.
    shareAllocSpaceValue.setText(Long.toString(redirInfo[index].getMaxSpace()));
    shareUsersValue.setText(Integer.toString(redirInfo[index].getUserLimit()));
    shareBandWValue.setText(Integer.toString(redirInfo[index].getAccessBW()));

    // The FTP user and home directory rows are enabled and filled only for FTP shares. Other
    // shares get disabled rows containing a single space.
    if (TWGSwDistShare.isFtpShare(redirInfo[index].getShareName())) {
      shareFTPUidLabel.setEnabled(true);
      shareFTPUidValue.setEnabled(true);
      shareFTPHomeDirLabel.setEnabled(true);
      shareFTPHomeDirValue.setEnabled(true);
      shareFTPUidValue.setText(redirInfo[index].getU());

      String home = redirInfo[index].getHome();
      // A null or empty home becomes a single space. A JLabel with empty text has no height, which
      // would shift the value column against the label column.
      if (home == null || home.length() == 0) {
        home = " ";
      }

      shareFTPHomeDirValue.setText(home);
    }
    else {
      shareFTPUidLabel.setEnabled(false);
      shareFTPUidValue.setEnabled(false);
      shareFTPHomeDirLabel.setEnabled(false);
      shareFTPHomeDirValue.setEnabled(false);
      shareFTPUidValue.setText(" ");
      shareFTPHomeDirValue.setText(" ");
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGFileDistMgrGui.displayShareInfo. ");
    }

  }

  /**
   * Runnable that refills the package list for a given share on the event thread. A negative index
   * means the currently selected share.
   */
  class DisplayPackageInfo implements java.lang.Runnable {

    int _idx = -1;

    public DisplayPackageInfo(int idx) {
      _idx = idx;
    }

    public void run() {
      if (_idx < 0) {
        // Falls back to the current share selection when no index was given.
        displayPackageInfo();
      }
      else {
        displayPackageInfo(_idx);
      }
    }
  }

  /**
   * Shows the packages of the currently selected share.
   */
  void displayPackageInfo() {
    displayPackageInfo(shareList.getSelectedIndex());
  }

  /**
   * Clears the package details and lists the titles of packageInfo[index] in order. index must be
   * a valid share position.
   */
  void displayPackageInfo(int index) {
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.entry(262144L, "TWGFileDistMgrGui.displayPackageInfo. ");
    }

    // reset package info
    packageListModel.clear();
    packageTypeValue.setText("");
    packageSizeLabel.setText(getNlsString("packageSize"));
    packageSizeValue.setText("");
    packageAccessedValue.setText("");

    // list the packages of the share
    for (int i = 0; i < packageInfo[index].length; i++) {
      packageListModel.add(i, packageInfo[index][i].getTitle());
    }
    if (TWGRas.isTraceSW_DIST) {
      TWGRas.exit(262144L, "TWGFileDistMgrGui.displayPackageInfo. ");
    }
  }

  /**
   * Shows the glass pane and gives it focus while busy. When no longer busy, it hides the glass
   * pane and returns focus to the frame.
   */
  void setBusy(boolean b) {
    if (b) {
      theTaskFrame.getGlassPane().setVisible(true);
      theTaskFrame.getGlassPane().requestFocus();
    }
    else {
      theTaskFrame.getGlassPane().setVisible(false);
      theTaskFrame.requestFocus();
    }
  }
}
