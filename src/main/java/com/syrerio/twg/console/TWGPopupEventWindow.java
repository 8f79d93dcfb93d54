/*
 * Shows a frame that lists popup event messages in a table on one side of a split pane and the
 * chosen message's detail on the other, and lets the user acknowledge the selected messages or all
 * of them. The constructor loads saved task attributes, builds the components through pInit
 * (buildClient, then addMenus), applies the window colors, and sizes and shows the frame through
 * update. A row selection reaches updateWithNewSelection through the list selection listener. That
 * method marks the event read and shows either its plain text or a panel loaded by class name.
 * Acknowledging marks the events clear-pending in the shared popup event list, removes their rows
 * through updatePopupData and sends an AckPopupEventCmd asynchronously. Closing saves size,
 * location and split position, runs pCleanUp and dispose on the event dispatch thread, and asks
 * the main GUI to reset its popup viewer.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.AckPopupEventCmd;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConPopupEvent;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGPopupEventHandler;
import com.syrerio.twg.guilibs.CancellableConsole;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialogButtonGroup;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * This dialog shows any popup messages that have not already been cleared
 */
public class TWGPopupEventWindow extends UFFrame implements ActionListener, WindowAttributeListener, ComponentListener, CancellableConsole {
  /**
   * Key under which TWGTaskFrameGUIAttributes loads and stores this frame's saved size, location
   * and split bar position.
   */
  private static final String TASK_ID = "MainGUIConsole.MessageBrowser";
  
  private TWGConsoleColor backgroundColor;
  private Font boldFont = null;

  /**
   * ID of the event whose detail is shown, or 0 when none is. It is set from currPopups in the
   * constructor, by the selection listener and by show(long), and reset to 0 by updatePopupData.
   */
  private long ivCurrentPopupEventID = 0L;
  /**
   * The set handed to the constructor. Apart from its first value, it is read only by the
   * Acknowledge All menu item, which acknowledges a copy of it.
   */
  private LongValueSet ivCurrentPopupEvents = null;

  /**
   * Enabled only while the selection listener has found a row ID; disabled again by an empty
   * selection, by updatePopupData and after it is pressed.
   */
  private UFButton ivAcknowledgeBtn = null;
  /**
   * Holds the acknowledge button. Each time the detail panel's content is swapped, this group is
   * added back at the bottom.
   */
  private TWGDialogButtonGroup btnGroup = null;

  private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources = null;

  private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle viewResources = null;

  // panels
  private TWGSplitPane ivSplitter = null;
  private JPanel ivTablePanel = null;
  private JPanel ivMsgTablePanel = null;
  private JPanel ivNoDetailsPanel = null;

  private TWGTable ivTable = null;
  private TWGTableModel ivTableModel = null;
  private JScrollPane ivTableScroller = null;
  private JScrollPane spane = null;

  private ImageLabel ivTableLabel = null;
  private ImageLabel ivPopupLabel = null;

  /**
   * pane below is the current detail content, rebuilt for each selection; spane and tpane exist
   * only when that content is plain text.
   */
  private JPanel ivPopupPanel = null;
  private JPanel ivPopupMsgConsole = null;
  private JPanel ivPopupMsgPanel = null;
  private JPanel pane = null;

  // menu items
  private JMenuItem ivCloseItem = null;
  private JMenuItem ivAckSelItem = null;
  private JMenuItem ivAckAllItem = null;
  private JMenuItem ivHelpContentsItem = null;
  private JMenuItem ivHelpIndexItem = null;

  private TWGMenu ivSortPop = null;

  // sorting items
  private JMenuItem ivDateAscPop = null;
  private JMenuItem ivDateDescPop = null;
  private JMenuItem ivSubjAscPop = null;
  private JMenuItem ivSubjDescPop = null;
  /**
   * The text pane for plain text details. updateComponentPaneUI and updateWithNewAttributes touch
   * it only when it is non-null.
   */
  private JTextPane tpane = null;

  // selection 
  private DefaultListSelectionModel dlsm = null;
  private ListSelectionListener lsl = null;
  /**
   * The detail panel when a loaded bean implements TWGPopupEventHandler. It is cleaned up on the
   * next selection that finds its event, and on close.
   */
  private TWGPopupEventHandler ivPEH = null;

  // attributes
  private ServiceNode sn = null;
  private TWGMainGUI ivMainGUI = null;
  private TWGMainGUIAttributes ivg = null;
  /**
   * Stays null if loading the task attributes failed; each later use checks for null first.
   */
  private TWGTaskFrameGUIAttributes tfga = null;

  /**
   * Last on-screen location. It is seeded in update, kept current by componentMoved and saved on
   * close.
   */
  private Point ivLastLoc = null;
  /**
   * Replaced with a new list on every updateWithNewSelection, so only the handler of the current
   * detail panel receives apply events. It is set to null on close.
   */
  private EventListenerList evtListeners = null;
  private ImageIcon mailImage = null;
  /**
   * The main GUI's popup event list. It supplies the table model and keeps the read, clear-pending
   * and sort state.
   */
  private TWGPopupEventList pel = null;
  private SimpleAttributeSet defaultColorStyle = null;

  /**
   * Creates a new instance of <code>TWGPopupEventWindow()</code>
   *
   * @param gui the main console GUI
   */
  public TWGPopupEventWindow(TWGMainGUI gui, LongValueSet currPopups) {
    // Starts untitled; the localized title is set once the resource bundles are loaded below.
    super("");

    boldFont = NLSUtilities.getBoldFont();
    backgroundColor = TWGConsoleColor.getPanelColor();

    addComponentListener(this);

    ivMainGUI = gui;
    ivg = gui.getGUIAttributes();

    pel = gui.getPopupEventList();
    // Must run before pInit and update, because buildClient reads tfga for the split bar position
    // and update reads it for size and location.
    loadTaskAttributes();

    ivCurrentPopupEvents = currPopups;
    // With an empty set, the current ID stays 0 and no detail is preselected.
    if (currPopups.Length() > 0) {
      ivCurrentPopupEventID = ivCurrentPopupEvents.GetValue(0);
    }

    setResizable(true);
    generalResources =
      ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());

    viewResources =
      ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());

    // Clears any existing content before installing the BorderLayout that buildClient's result is
    // added to.
    getContentPane().removeAll();
    getContentPane().setLayout(new BorderLayout());

    getRootPane().setBackground(backgroundColor);
    getContentPane().setBackground(backgroundColor);
    getLayeredPane().setBackground(backgroundColor);
    setBackground(backgroundColor);
    setTitle(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "MessageBrowserTitle"));
    setIconImage(
      UFImageLoader.getImage(
        "/com/syrerio/twg/console/images/msgbrw16.gif"));

    mailImage =
      new ImageIcon(
        UFImageLoader.getImage(
          "/com/syrerio/twg/console/images/mnoack16.gif"));
    mailImage.setDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "messageViewedIcon"));

    // Builds every component that updateWithNewAttributes reads, so it must come before that call.
    pInit();
    updateWithNewAttributes(ivMainGUI.getWindowAttributes());
    // This registration is removed in pCleanUp.
    ivMainGUI.addWindowAttributeChangeListener(this);
    // Applies the saved size and location and shows the frame.
    update();
    // Reversed by makeUnmanaged in doCloseFrame.
    makeManaged();
  }
  
  /**
   * See UF API.
   */
  protected void updateComponentPaneUI() {
    // After the superclass refresh, the text pane gets a new document holding its current text in
    // the present plain font's size and family.
    super.updateComponentPaneUI();
    if(tpane != null) {
      try {
        DefaultStyledDocument doc = new DefaultStyledDocument();
        SimpleAttributeSet defaultStyle = new SimpleAttributeSet();
        StyleConstants.setFontSize(defaultStyle,NLSUtilities.getPlainFont().getSize());
        StyleConstants.setFontFamily(defaultStyle,NLSUtilities.getPlainFont().getFamily());
        // If insertString throws BadLocationException, the exception is ignored and the text pane
        // keeps its previous document.
        doc.insertString(doc.getLength(), tpane.getText(), defaultStyle);
        tpane.setDocument(doc);
      }catch(BadLocationException b){}
    }
  
    // setSize runs after pack, so the font-based size from getFrameSize replaces the packed size.
    pack();
    setSize(getFrameSize());
    
    
  }
  
  /**
   *  Set up the UI.
   */
  public void pInit() {
    // buildClient must run before addMenus, because addMenus attaches the sort popup to ivTable
    // and updateTitleWithMsgCount uses the table model and label.
    getContentPane().add(buildClient(), BorderLayout.CENTER);
    
    // Build the Menus
    addMenus();
    
    // register help
    ivMainGUI.getHelpContext().addHelp(ivSplitter, "GUIConsole.msgBrowser");
  }
  
  /**
   *  Returns the appropriate dimension to use for the frame.
   */
  public Dimension getFrameSize() {
    // The size depends on the font size, which may set based on the locale and
    // OS we are running on.
    Dimension dim = new Dimension(700, 420);
    // check the font size
    FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
    // The tests are strict and checked from largest down. A font height of 31 gives 900x620, 25
    // gives 850x570, and 20 or less keeps 700x420.
    if (fm.getHeight() > 30) {
      dim = new Dimension(900, 620);
    }
    else if ( fm.getHeight() > 20) {
      dim = new Dimension(850, 570);
    }
    return dim;
  }
  
  /**
   * Loads the correct GUI Attributes for this Task Frame
   */
  public void loadTaskAttributes()   {
    
    try {
      // The service node stays open for the frame's life and is closed in doCloseFrame.
      sn = new ServiceNode();
      // The frame size from getFrameSize is passed as the default size. If any step throws, the
      // error is logged and construction continues, possibly with tfga still null.
      tfga = new TWGTaskFrameGUIAttributes(sn, TASK_ID, getFrameSize(), 0.60f, 0L);
      tfga.pInit();
    }
    catch (ServiceNodeException snx) {
      TWGRas.error(
        1L,
        "Message Browser: error retrieving task gui attributes",
        snx);
    }
  }
  
  /**
   * Method add menu items and creates all the JMenu objects
   */
  private void addMenus() {

    // Single argument slot for MessageFormat. It is overwritten with each menu's text just before
    // that menu's accessible description is formatted.
    String[] tmparray = new String[1];
    String accessibleDescTemplate =
      NLSUtilities.getNLSString(
        generalResourcesBundleName,
        generalResources,
        "MenuAccessibleDesc");

    JMenuBar bar = new JMenuBar();

    TWGMenu fileMenu =
      new TWGMenu(
        NLSUtilities.getNLSString(
          generalResourcesBundleName,
          generalResources,
          "FileMenu"));
          
    tmparray[0] = fileMenu.getText();
    fileMenu.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );

    TWGMenu msgMenu =
      new TWGMenu(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "MessageMenu"));
    // set accessible description
    tmparray[0] = msgMenu.getText();
    msgMenu.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );

    // help menu for frame
    TWGMenu helpMenu =
      new TWGMenu(
        NLSUtilities.getNLSString(
          generalResourcesBundleName,
          generalResources,
          "HelpMenu"));
    // set accessible description
    tmparray[0] = helpMenu.getText();
    helpMenu.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );

    // file menu
    ivCloseItem =
      new JMenuItem(
        NLSUtilities.getNLSString(
          generalResourcesBundleName,
          generalResources,
          "CloseMenuItem"));
          
    ivCloseItem.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        generalResourcesBundleName,
        generalResources,
        "CloseMenuItemAccessibleDesc")
    );
       
    // actionPerformed identifies Close, Acknowledge All and Acknowledge Selected by comparing item
    // text to these resource strings, so the three texts must stay distinct.
    ivCloseItem.addActionListener(this);
    // Alt+F4 is bound with WHEN_IN_FOCUSED_WINDOW so it closes the frame from any focused
    // component. pCleanUp unregisters it.
    ivCloseItem.registerKeyboardAction(
      new InvokeClose(),
      KeyStroke.getKeyStroke(KeyEvent.VK_F4, Event.ALT_MASK),
      JComponent.WHEN_IN_FOCUSED_WINDOW);
      fileMenu.add(ivCloseItem);

    // message menu
    TWGMenu ackCascade =
      new TWGMenu(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "AcknowledgeEvent"));
    // set the accessible description
    tmparray[0] = ackCascade.getText();
    ackCascade.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );
      

    // Acknowledge Selected starts disabled; the selection listener enables it when a row with an
    // ID is selected.
    ivAckSelItem =
      new JMenuItem(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "AckSelectedMenuItem"));
          
    ivAckSelItem.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "AckSelectedMenuItemAccessibleDesc")
    );
    
    ivAckSelItem.addActionListener(this);
    ivAckSelItem.setEnabled(false);
    ackCascade.add(ivAckSelItem);

    // Acknowledge All starts disabled; updateTitleWithMsgCount at the end of this method enables
    // it when the table has rows.
    ivAckAllItem =
      new JMenuItem(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "AckAllMenuItem"));
          
    ivAckAllItem.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "AckAllMenuItemAccessibleDesc")
    );
        
    ivAckAllItem.addActionListener(this);
    ivAckAllItem.setEnabled(false);
    ackCascade.add(ivAckAllItem);

    msgMenu.add(ackCascade);

    // Help menu
    // help contents

    ivHelpContentsItem =
      new JMenuItem(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "MessageBrowserTitle"));
    // set the accessible description
    tmparray[0] = ivHelpContentsItem.getText();
    ivHelpContentsItem.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(
        NLSUtilities.getNLSString(
          generalResourcesBundleName,
          generalResources,
          "HelpContentMenuAccessibleDesc"
        ), tmparray)
    );
    

    ivMainGUI.getHelpContext().addHelp(
      ivHelpContentsItem,
      "GUIConsole.msgBrowser");

    helpMenu.add(ivHelpContentsItem);

    // help index
    ivHelpIndexItem =
      new JMenuItem(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "TWGHelpIndex"));
    // set accessible
    tmparray[0] = ivHelpIndexItem.getText();
    ivHelpIndexItem.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(
        NLSUtilities.getNLSString(
          generalResourcesBundleName,
          generalResources,
          "HelpIndexAccessibleDesc"
        ), tmparray)
    );
    
    ivMainGUI.getHelpContext().addHelp(ivHelpIndexItem, "Director.index");

    helpMenu.add(ivHelpIndexItem);

    bar.add(fileMenu);
    bar.add(msgMenu);
    bar.add(helpMenu);

    setJMenuBar(bar);

    // The sort menu is not put in the menu bar. It is attached to the table as a popup at the end
    // of this method.
    ivSortPop =
      new TWGMenu(
        NLSUtilities.getNLSString(
          generalResourcesBundleName,
          generalResources,
          "SortMenuItem"));
    // set up accessible description
    tmparray[0] = ivSortPop.getText();
    ivSortPop.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );
    
    TWGMenu ivByDatePop =
      new TWGMenu(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "SortByDateMenu"));
     // set up accessible desc        
    tmparray[0] = ivByDatePop.getText();
    ivByDatePop.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );
        
    TWGMenu ivBySubjectPop =
      new TWGMenu(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "SortByTitleMenu"));
    // set up accessible desc
    tmparray[0] = ivBySubjectPop.getText();
    ivBySubjectPop.getAccessibleContext().setAccessibleDescription(
      MessageFormat.format(accessibleDescTemplate, tmparray)
    );      
    ivSortPop.add(ivByDatePop);
    ivSortPop.add(ivBySubjectPop);

    // The date and title items share their ascending and descending texts. actionPerformed
    // therefore matches the sort items by reference, not by text.
    ivDateAscPop =
      new JMenuItem(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "SortAscendingOrder"));
          
    ivDateAscPop.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "SortDateAscendingOrderAccessibleDesc")
    ); 
    
    ivDateDescPop =
      new JMenuItem(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "SortDescendingOrder"));
          
    ivDateDescPop.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "SortDateDescendingOrderAccessibleDesc")
    );
        
    ivDateAscPop.addActionListener(this);
    ivDateDescPop.addActionListener(this);

    ivByDatePop.add(ivDateAscPop);
    ivByDatePop.add(ivDateDescPop);

    ivSubjAscPop =
      new JMenuItem(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "SortAscendingOrder"));
          
    ivSubjAscPop.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "SortTitleAscendingOrderAccessibleDesc")
    );
    
    ivSubjDescPop =
      new JMenuItem(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "SortDescendingOrder"));
          
    ivSubjDescPop.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "SortTitleDescendingOrderAccessibleDesc")
    );
    
    ivSubjAscPop.addActionListener(this);
    ivSubjDescPop.addActionListener(this);

    ivBySubjectPop.add(ivSubjAscPop);
    ivBySubjectPop.add(ivSubjDescPop);

    // ivTable already exists because buildClient ran first in pInit.
    ivTable.addPopupItemToTable(ivSortPop);

    // Sets the row count in the table label and enables Acknowledge All when rows exist;
    // ivAckAllItem must already be created.
    updateTitleWithMsgCount();
  }
  
  /**
   * Method builds all the UI for the frame
   */
  public JPanel buildClient() {
    // The split pane is both the returned client component and the component registered for help
    // in pInit.
    ivSplitter = new TWGSplitPane();
    ivSplitter.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));

    // build the table
    ivTableLabel = new ImageLabel(
                    NLSUtilities.getNLSString(
                      viewResourcesBundleName,
                      viewResources,
                      "PopupTablePanel"), 
                  null);
    
    ivTableLabel.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "PopupTablePanelAccessibleDesc")
    );
      
    
    ivTablePanel = new JPanel();
    ivTablePanel.setLayout(new BorderLayout());
    ivTablePanel.setAlignmentX(0.0f);
    ivTablePanel.setAlignmentY(0.0f);

    ivTableLabel.setHorizontalAlignment(JLabel.CENTER);
    ivTableLabel.setAlignmentX(0.5f);
    ivTableLabel.setFont(boldFont);

    ivTablePanel.add(ivTableLabel, BorderLayout.NORTH);
    String[][] initData = new String[1][4];

    ivMsgTablePanel = new JPanel();
    ivMsgTablePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    ivMsgTablePanel.setLayout(new BorderLayout());

    // The table shows the popup event list's own model, so changes made through pel appear here.
    ivTableModel = pel.getModel();
    ivTable = new TWGTable(ivTableModel);
    // The renderer is registered for the class of column 1, so every column of that class is drawn
    // by it, including the read-state column 3.
    ivTable.setDefaultRenderer(
      ivTable.getColumnClass(1),
      new TWGMsgBrowserCellRenderer());

    ivTable.getAccessibleContext().setAccessibleName(ivTableLabel.getText());
	  ivTable.getAccessibleContext().setAccessibleDescription(
	    NLSUtilities.getNLSString(
	      viewResourcesBundleName,
	      viewResources,
	      "PopupMessageTableAccessibleDesc"));
	      
    ivTableModel.lockTable();
    ivTable.setShowGrid(true);
    ivTable.setBeveledColumnHeader(1, 0);
    // Columns can be neither hidden nor reordered, so view column 3 always matches model column 3,
    // which updateWithNewSelection writes and the renderer tests.
    ivTable.setUserCanHideColumns(false);
    // Header click sorting is off; order comes only from the sort popup, which sets pel's sort
    // type.
    ivTable.setTableUserSortable(false);
    ivTable.getTableHeader().setReorderingAllowed(false);
    TableColumn dataValue = ivTable.getColumnAtIndex(0);
    dataValue.setMinWidth(132);

    // With auto-resize off, columns keep their widths and the scroll pane scrolls horizontally
    // instead of squeezing them.
    ivTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    ivTable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);

    ivTableScroller = ivTable.getScrollableView();
    ivTableScroller.getAccessibleContext().setAccessibleName(ivTable.getAccessibleContext().getAccessibleName());
    ivTableScroller.getAccessibleContext().setAccessibleDescription(ivTable.getAccessibleContext().getAccessibleDescription());
    
    ivTableScroller.setPreferredSize(new Dimension(250, 150));     

    ivMsgTablePanel.add(ivTableScroller);
    ivTablePanel.add(ivMsgTablePanel, BorderLayout.CENTER);
    // The table side goes in as West and the detail side as East below.
    ivSplitter.add(ivTablePanel, "West");

    ivPopupPanel = new JPanel();
    ivPopupPanel.setLayout(new BorderLayout());
    
    ivPopupPanel.setAlignmentX(0.0f);
    ivPopupPanel.setAlignmentY(0.0f);
    ivPopupLabel = new ImageLabel(
                    NLSUtilities.getNLSString(
                      viewResourcesBundleName,
                      viewResources,
                      "PopupDetailPanel"), 
                  null);
                  
    ivPopupLabel.getAccessibleContext().setAccessibleDescription(
	    NLSUtilities.getNLSString(
	      viewResourcesBundleName,
	      viewResources,
	      "PopupDetailPanelAccessibleDesc"));               
    
    ivPopupLabel.setHorizontalAlignment(JLabel.CENTER);
    ivPopupLabel.setAlignmentX(0.5f);
    ivPopupLabel.setFont(boldFont);
    ivPopupPanel.add(ivPopupLabel, BorderLayout.NORTH);

    //  buttons
    // using the standard horizontal group
    btnGroup = new TWGDialogButtonGroup(0);
    btnGroup.setBorder(new EmptyBorder(10, 10, 10, 10));

    // The glue is added ahead of the button, pushing the button to the far end of the horizontal
    // group.
    btnGroup.add(Box.createHorizontalGlue());

    ivAcknowledgeBtn =
      new UFButton(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "AcknowledgeButton"));
          
    ivAcknowledgeBtn.getAccessibleContext().setAccessibleDescription(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "AcknowledgeButtonAccessibleDesc")
      );
                
    ivAcknowledgeBtn.addActionListener(this);
    ivAcknowledgeBtn.setEnabled(false);

    btnGroup.add(ivAcknowledgeBtn);

    ivPopupMsgConsole = new JPanel(new BorderLayout());

    // now build the detail panel
    ivPopupMsgPanel = new JPanel();
    ivPopupMsgPanel.setLayout(new BorderLayout());
    // Placeholder shown in the detail area while no row is selected.
    ivNoDetailsPanel = new JPanel();
    
    ivNoDetailsPanel.getAccessibleContext().setAccessibleName(
      ivPopupLabel.getText());
      
    ivNoDetailsPanel.getAccessibleContext().setAccessibleDescription(
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "PopupDetailTextAccessibleDesc")
    );
      
    ivPopupMsgPanel.add(ivNoDetailsPanel, BorderLayout.CENTER);
    ivPopupMsgPanel.add(btnGroup, BorderLayout.SOUTH);
    ivPopupMsgConsole.add(ivPopupMsgPanel, BorderLayout.CENTER);
    ivPopupPanel.add(ivPopupMsgConsole, BorderLayout.CENTER);
    ivSplitter.add(ivPopupPanel, "East");
    
    dlsm = new DefaultListSelectionModel();
    // Multiple-interval selection lets Acknowledge Selected take several rows. The detail view
    // follows only the row getSelectedRow returns.
    dlsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    ivTable.setSelectionModel(dlsm);

    lsl = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent lse) {
        // With nothing selected, the placeholder, default heading and button are restored, the
        // current ID is reset to 0 and both acknowledge controls are disabled.
        if (ivTable.getSelectedRowCount() == 0) {
          // empty out the message box
          ivPopupMsgPanel.removeAll();
          ivPopupLabel.setText(
            NLSUtilities.getNLSString(
              viewResourcesBundleName,
              viewResources,
              "PopupDetailPanel"));
          ivPopupLabel.repaint();
          ivPopupMsgPanel.add(ivNoDetailsPanel, BorderLayout.CENTER);
          ivPopupMsgPanel.add(btnGroup, BorderLayout.SOUTH);

          ivCurrentPopupEventID = 0L;
          ivAcknowledgeBtn.setEnabled(false);
          ivAckSelItem.setEnabled(false);
        }
        else {
          // there is one selected so try to find the message id
          int i = ivTable.getSelectedRow();
          if (i >= 0) {
            Long rowID = (Long) ivTable.getRowIdAtIndex(i);
            if (rowID != null) {
              long popEvtId = rowID.longValue();
              ivCurrentPopupEventID = popEvtId;

              updateWithNewSelection(ivCurrentPopupEventID, i);
              ivAcknowledgeBtn.setEnabled(true);
              ivAckSelItem.setEnabled(true);

            }
          }
        }
        
        // The detail panel's children were just swapped, so the split pane is invalidated, laid
        // out again and repainted.
        ivSplitter.invalidate();
        
        ivSplitter.validate();
        ivSplitter.repaint();
      }
    };
    
    dlsm.addListSelectionListener(lsl);
    
    // The saved split bar position is restored only when task attributes loaded.
    if(tfga != null) {
      ivSplitter.setSplitBarPosition(tfga.getLastSplitBarPosition());
    }
    

    // The fields that updateWithNewAttributes reads are all assigned above, so colors can be
    // applied before the frame is shown.
    updateWithNewAttributes(ivMainGUI.getWindowAttributes());

    return ivSplitter;
  }
  
  /**
   * Method cleans up all UI references for the frame
   */
  public void pCleanUp() {
    // Runs on the event dispatch thread, either directly from doCloseFrame or through RunCleanUp.
    // Afterwards many fields are null, so the frame must not be used again.
    dlsm.removeListSelectionListener(lsl);
    removeComponentListener(this);
    ivMainGUI.removeWindowAttributeChangeListener(this);
    ivCloseItem.unregisterKeyboardAction(
      KeyStroke.getKeyStroke(KeyEvent.VK_F4, Event.ALT_MASK));
    ivCloseItem.removeActionListener(this);
    ivAckSelItem.removeActionListener(this);
    ivAckAllItem.removeActionListener(this);
    ivAcknowledgeBtn.removeActionListener(this);

    ivMainGUI.getHelpContext().removeHelp(ivHelpIndexItem);
    ivMainGUI.getHelpContext().removeHelp(ivHelpContentsItem);
    ivMainGUI.getHelpContext().removeHelp(ivSplitter);

    ivSplitter.removeAll();
    ivSplitter = null;
    ivTablePanel.removeAll();
    ivTablePanel = null;
    ivPopupPanel.removeAll();
    ivPopupPanel = null;
    ivMsgTablePanel.removeAll();
    ivMsgTablePanel = null;
    ivPopupMsgConsole.removeAll();
    ivPopupMsgConsole = null;
    ivPopupMsgPanel.removeAll();
    ivPopupMsgPanel = null;
    ivNoDetailsPanel.removeAll();
    ivNoDetailsPanel = null;
    btnGroup.removeAll();
    btnGroup = null;

    // pane and spane are null if no detail was ever shown.
    if(pane != null) {
      pane.removeAll();
      pane = null;
    }
    if(spane != null) {
      spane.removeAll();
      spane = null;
    }
    // The table is cleaned up before the field references to it and its model are dropped.
    ivTable.tableCleanup(false);
    boldFont = null;
    ivTableLabel = null;
    ivTableModel = null;
    dlsm = null;
    ivPopupLabel = null;
    ivTableScroller = null;
    ivAcknowledgeBtn = null;
  }
  
  /**
   * Method updates the frame when a new popup is selected
   */
  public void updateWithNewSelection(long currID, int row) {
    // retrieve the Popup Event
    TWGConPopupEvent popEvt =
      (TWGConPopupEvent) TWGConObject.FindObject(currID);
   
  	// A fresh list drops any handler registered for the previous detail; a new handler is added
  	// further down.
  	evtListeners = new EventListenerList();
    
    // The previous detail components are emptied and released before the new ones are built.
    if(pane != null) {
      pane.removeAll();
      pane = null;
    }
      
    if(spane != null) {
      spane.removeAll();
      spane = null;
    }
    
    if(tpane != null) {
      tpane.removeAll();
      tpane = null;
    }
    
    // If no event object is found for the ID, pane stays null, so the detail panel is not replaced
    // and the heading keeps its old title.
    if (popEvt != null) {
      if(ivPEH != null) {
        ivPEH.cleanUp();
        ivPEH = null;
      }
      
      // The read-state renderer is reinstalled if another renderer has replaced it for column 1's
      // class.
      if (
        !(ivTable
          .getDefaultRenderer(ivTable.getColumnClass(1))
          instanceof TWGMsgBrowserCellRenderer)) {
          
        ivTable.setDefaultRenderer(
          ivTable.getColumnClass(1),
          new TWGMsgBrowserCellRenderer());
      }
      // The event is marked read in the shared list, and Read is written into column 3 of the row,
      // which the renderer draws as the mail icon.
      pel.setEventRead(currID, true);
      ivTableModel.setValueAt("Read", row, 3);
      boolean ticker = popEvt.isMarqueSuggested();
      String classPanel = popEvt.getPopupHandlerClassname();

      // Plain text is used when there is no handler class name or a marquee is suggested;
      // otherwise a panel bean is loaded by that class name.
      if(classPanel == null || classPanel.equals("") || ticker) {
        pane = new JPanel(new BorderLayout());
        spane = new JScrollPane(
         ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
         ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

  	    tpane = new JTextPane();                 

        tpane.setBorder(new EmptyBorder(10, 10, 10, 10));
        // The text pane is disabled and read-only, so the detail text can be scrolled but not
        // changed.
        tpane.setEnabled(false);
        tpane.setEditable(false);
        
        tpane.getAccessibleContext().setAccessibleName(popEvt.getTitle());
        tpane.getAccessibleContext().setAccessibleDescription(
	      NLSUtilities.getNLSString(
	        viewResourcesBundleName,
	        viewResources,
	        "PopupDetailTextAccessibleDesc")
	    );
        
        //set the font name and size
        try {
          DefaultStyledDocument doc = new DefaultStyledDocument();
          SimpleAttributeSet defaultStyle = new SimpleAttributeSet();
          StyleConstants.setFontSize(defaultStyle,NLSUtilities.getPlainFont().getSize());
          StyleConstants.setFontFamily(defaultStyle,NLSUtilities.getPlainFont().getFamily());
          // The event text is inserted with the plain font's size and family. On
          // BadLocationException the pane is left with its default empty document.
          doc.insertString(doc.getLength(), popEvt.getText(), defaultStyle);
          tpane.setDocument(doc);          
        }catch(BadLocationException b){}
        
        // Colors are applied now that tpane exists; these attributes come from the main console
        // rather than ivMainGUI.
        updateWithNewAttributes( TWGMainGUI.getMainConsole().getWindowAttributes() );
        
        spane.setViewportView(tpane);
        pane.add(spane);
      }
      
      else {
        // The loaded bean is cast to JPanel. A null result falls through to a label that reports
        // the class name.
        pane = (JPanel) ivMainGUI.loadBean(classPanel);

        if (pane == null) {
          pane = new JPanel();
                  
          String pattern = NLSUtilities.getNLSString(
            viewResourcesBundleName, 
            viewResources, 
            "LoadPanelBeanMessage");
            
          Object[] arguments = {classPanel};
        
          JLabel msg = new JLabel(MessageFormat.format(pattern,arguments));
          pane.add(msg);
        }
        else if (pane instanceof TWGPopupEventHandler) {
          ivPEH = (TWGPopupEventHandler) pane;
          ivPEH.initialize(popEvt.ObjectID());
          addUFDialogListener(ivPEH);
        }
      }
          
      ivPopupLabel.setText(popEvt.getTitle());  
    }
      
    // removeAll also takes out the button group, so it is added back under the new content.
    if(pane != null) {

      ivPopupMsgPanel.removeAll();
      ivPopupMsgPanel.add(pane);
      ivPopupMsgPanel.add(btnGroup, BorderLayout.SOUTH);
    }
  }
  
  
  /**
   * Method closes the frame
   */  
  private void closeFrame() {
    // On the event dispatch thread the close is handed off to the main console
    if (SwingUtilities.isEventDispatchThread() 
    &&  (TWGMainGUI.getMainConsole() != null)) {
      // On the event dispatch thread, when a main console exists, RunCloseFrame is handed to its
      // processRunnable; otherwise the frame is closed right away.
      TWGMainGUI.getMainConsole().processRunnable(new RunCloseFrame(this));
    } else {
      doCloseFrame();
    }
  }
  
  
  /**
   * Saves attributes, releases the handler, hides and unmanages the frame, cleans up and disposes
   * on the event dispatch thread, stores the attributes, closes the service node and resets the
   * main GUI's viewer.
   */
  private void doCloseFrame() {

    // save attributes 
    if (tfga != null) {

      tfga.setLastSize(new Dimension(getSize()));
      tfga.setLastLocation(ivLastLoc);
      // Must be read before pCleanUp below, which sets ivSplitter to null.
      tfga.setLastSplitBarPosition(ivSplitter.getSplitBarPosition());
    }

    if (ivPEH != null) {
      ivPEH.cleanUp();
    }

    setVisible(false);    
    makeUnmanaged();
    evtListeners = null;
    
    // Dispose all resources.
    // We use the Swing Utilities here because this might be called from cleanup thread  
    if (!SwingUtilities.isEventDispatchThread()) {
      try {
        SwingUtilities.invokeAndWait(new RunCleanUp(this));
      } catch (InterruptedException e) {
        System.err.println("TWGConsoleTaskFrame Disposal was interrupted:");
      } catch (InvocationTargetException e) {
        System.err.println("TWGConsoleTaskFrame InvocationException during disposal:");
      }
    } else {
      pCleanUp();
      dispose();
    }

    // Called after the size, location and split bar values were set above.
    if (tfga != null) {
      tfga.cacheAttributes();
    }

    if (sn != null) {
      try {
        // If Close throws, the exception is ignored and sn is left set.
        sn.Close();
        sn = null;
      }
      catch (ServiceNodeException snx) {
      }
    }

    ivMainGUI.resetPopupViewer();
      
  }


  /**
   * See UF API.
   */
  public void consoleCancel(int type) {
    // Every cancel type closes the frame the same way.
    closeFrame();
  }

  /**
   * Fired when the window is closing via the system menu.
   */
  public void windowClosing(WindowEvent evt) {
    closeFrame();
  }

  /**
   * Method applies the saved size and location and shows the frame
   */
  public void update() {
    // use some attributes
    if (tfga != null) {
      // The saved size and location are applied before locateOnScreen runs; without task
      // attributes the frame keeps its current bounds.
      setSize(tfga.getLastSize());
      setLocation(tfga.getLastLocation());
      locateOnScreen(this);
    }

    // Seeds the last location so a frame closed without being moved still saves a location.
    ivLastLoc = getLocation();

    show();
  }
  
  /**
   * Method displays the frame
   */
  public void show(long popEvtID)  {
    // Selecting the event's row fires the selection listener, which builds the detail view. With
    // an ID of 0, the selection is left as is.
    this.ivCurrentPopupEventID = popEvtID;

    if (ivCurrentPopupEventID != 0L) {
      int row = ivTable.getRowIndexFor(new Long(ivCurrentPopupEventID));
      ivTable.setRowSelectionInterval(row,row);
    }
    setVisible(true);
  }
  
  /**
   * Method handles the events which have been removed due to them being marked as read
   */
  public synchronized void updatePopupData(LongValueSet popsToRemove, boolean removeNow) {

    if (popsToRemove != null) {
      int removedCount = popsToRemove.Length();
      for (int i = 0; i < removedCount; i++) {
        long pid = popsToRemove.GetValue(i);
        // With removeNow false, rows stay in the table, but the detail is still cleared if it
        // shows one of the listed events.
        if (removeNow) {
          Long rowID = new Long(pid);
          ivTableModel.removeRow(rowID);
        }

        // The detail area is emptied, not given the placeholder. If a selection remains,
        // clearSelection makes the listener restore the placeholder and button.
        if (this.ivCurrentPopupEventID == pid) {
          //zero out the screen stuff
          ivPopupLabel.setText(
            NLSUtilities.getNLSString(
              viewResourcesBundleName,
              viewResources,
              "PopupDetailPanel"));
          ivPopupLabel.repaint();
          ivPopupMsgPanel.removeAll();
          ivAcknowledgeBtn.setEnabled(false);
          ivAckSelItem.setEnabled(false);

          // deselect the current popups from table
          ivTable.clearSelection();
          // Set after clearSelection so the ID is 0 even if the listener did not run.
          ivCurrentPopupEventID = 0L;
        }
      }
    }
    
    ivTable.invalidate();
    ivSplitter.repaint();
    
    // Refreshes the count in the label and the Acknowledge All enabled state after removals.
    updateTitleWithMsgCount();
  }
  
  /**
   * Method updates the table msg count in the title
   */
  public void updateTitleWithMsgCount() {
    String label =
      NLSUtilities.getNLSString(
        viewResourcesBundleName,
        viewResources,
        "PopupTablePanel");
    // With three rows, the label becomes the PopupTablePanel text followed by " (3)".
    long count = ivTableModel.getRowCount();
    label = label + " (" + count + ")";
    ivTableLabel.setText(label);

    Rectangle rect = ivTableLabel.getBounds();
    ivTableLabel.repaint(rect.x, rect.y, rect.width, rect.height);
    ivTableLabel.invalidate();
    ivTableLabel.validate();
    // if there are no msgs, then disable the ack items

    if (count == 0) {
      // Acknowledge All is enabled exactly when the table has at least one row.
      ivAckAllItem.setEnabled(false);
    }
    else {
      ivAckAllItem.setEnabled(true);
    }
  }
  
  /**
   * Method handles action events like menu selection
   */
  public void actionPerformed(ActionEvent e) {
    // Buttons are matched by reference. Close and the two acknowledge items are matched by their
    // localized text, and the sort items by reference.
    Object src = e.getSource();
    // buttons

    if (src instanceof JButton) {
      if (src == ivAcknowledgeBtn) {
        // send message to update is viewed property
        fireApplyChanges();
        long[] temp = new long[1];
        temp[0] = ivCurrentPopupEventID;
        ackEvent(temp);
        ivAcknowledgeBtn.setEnabled(false);
      }
    }
    // menu items
    else if(src instanceof JMenuItem) {
      JMenuItem item = (JMenuItem) src;
    
      if (
        item.getText().equals(
          NLSUtilities.getNLSString(
            generalResourcesBundleName,
            generalResources,
            "CloseMenuItem"))) {
            closeFrame();
    }
    else if (
      item.getText().equals(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "AckAllMenuItem"))) {
      // copy the current popupEvents
      LongValueSet popCopy = new LongValueSet(ivCurrentPopupEvents);
    
      ackEvent(popCopy.GetValues());
    }
    else if (
      item.getText().equals(
        NLSUtilities.getNLSString(
          viewResourcesBundleName,
          viewResources,
          "AckSelectedMenuItem"))) {
          
      // The model's monitor is held while the selected rows are mapped to row IDs, keeping the
      // indices and IDs read together.
      synchronized (ivTableModel) {
        if (ivTable.getSelectedRowCount() > 0) {
          int[] sels = ivTable.getSelectedRows();
          LongValueSet selSet = new LongValueSet();
          for (int i = 0; i < sels.length; i++) {
            selSet.InsertValue((Long)ivTableModel.getRowId(sels[i]));
          }
            ackEvent(selSet.GetValues());
          }
        }
      } else if (item == ivDateAscPop) {
           
           // Each sort item passes its own value to pel. The table is invalidated and the split
           // pane repainted to show the new order.
           pel.setSortType(16);
           ivTable.invalidate();
           ivSplitter.repaint();                
        }
        else if (item == ivDateDescPop) {
           pel.setSortType(17);
           ivTable.invalidate();
           ivSplitter.repaint();
        }
        else if (item == ivSubjAscPop) {
           pel.setSortType(32);
           ivTable.invalidate();
           ivSplitter.repaint();
        }
        else if (item == ivSubjDescPop) {
           pel.setSortType(33);
           ivTable.invalidate();
           ivSplitter.repaint();
        }
      }
  }
  
  /**
   * Method creates and sends a ack/clear message for a set of events to the server
   */
  public void ackEvent(long[] ackID) {
 
    // Each ID is marked clear-pending before its row is removed and before the command is sent.
    for(int i=0;i<ackID.length;i++) {
      pel.setClearPending(ackID[i],true);
    }
    
    // For IDs {5, 9}, both rows are removed at once through updatePopupData, and one
    // AckPopupEventCmd is sent carrying both IDs.
    LongValueSet removalList = new LongValueSet(ackID, 0, ackID.length);
    updatePopupData(removalList, true);
    
    AckPopupEventCmd ack = new AckPopupEventCmd(ackID);
    
    // The trace message is built only when console tracing is on.
    if (TWGRas.isTraceCONSOLE) {
      TWGRas.debug(
        1L,
        new StringBuffer().append("Message Browser: Sending Ack for ").append(
          ackID.length).append(" popup id( s )").toString());
    }
    
    // The command is sent asynchronously. A failure is only logged; the rows stay removed and the
    // IDs stay marked clear-pending.
    try {
      TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(ack);
    } catch (ServiceNodeException snx) {
        TWGRas.error(
          1L,
          "Message Browser: AckPopupEventCmd error",
          snx);
    } catch (InterruptedException ix) {
        TWGRas.error(
          1L,
          "Message Browser: AckPopupEventCmd error",
          ix);
      }
    }
    
    
  /**
   * The window attributes have changed. We need to react to this so
   * the correct colors will be displayed in the table.
   * @param windowAttributeEvent the attribute change event.
   */
  public void windowAttributesChanged(
    WindowAttributeEvent windowAttributeEvent) {
    
    // Update the colors to show the new appearance colors.
    updateWithNewAttributes(windowAttributeEvent.getWindowAttributes());
    // Both halves of the split pane and the frame are invalidated and repainted so the new colors
    // take effect.
    ivTablePanel.invalidate();
    ivPopupPanel.invalidate();
    invalidate();
    repaint();

  }

  /**
   * Method updates the UI of components based on new attributes
   * @param wa the window attributes to apply
   */
  public void updateWithNewAttributes(WindowAttributes wa) {
    // The components are passed grouped by role, so applyColors can give consoles, labels and
    // panels their own treatments.
    JComponent[] consoles = { ivMsgTablePanel, ivPopupMsgConsole };
    ImageLabel[] labels = { ivTableLabel, ivPopupLabel };
    JComponent[] panels = {
      ivTableScroller,
      ivPopupMsgPanel,
      ivNoDetailsPanel,
      ivTable.getTableHeader()      
    };
    wa.applyColors(consoles, labels, panels);

    // The text pane exists only while a plain text detail is shown; it gets the panel background
    // and text colors directly.
    JTextPane t = tpane;
    if (t != null) {
      // The panel colors are used as the detail text background and foreground.
      t.setBackground(wa.getAppearanceColor(WindowAttributes.PANEL_BACKGND));
      t.setForeground(wa.getAppearanceColor(WindowAttributes.PANEL_TEXT));

    }
  }

  /**
   * This is required for saving the last known location of this window.
   */
  public void componentMoved(ComponentEvent e) {
    Point newLocation = getLocation();
    // ignore locations that are far off screen
    if ( newLocation.x > -2000 && newLocation.y > -2000 ) {
      ivLastLoc = newLocation;
    }

  }

  public void componentHidden(ComponentEvent e) { }
  public void componentResized(ComponentEvent e) { }
  public void componentShown(ComponentEvent e) { }
  
  /**
   * This method adds a listener that is notified when changes are applied
   *
   * @param l the dialog listener
   */
  public void addUFDialogListener(UFDialogListener l) {
    // Adds to the list made by the latest updateWithNewSelection; that list is replaced on every
    // new selection.
    evtListeners.add(UFDialogListener.class, l);
  }
  
  /**
   * This method removes a listener that is notified when changes are applied
   *
   * @param l the dialog listener
   */
  public void removeUFDialogListener(UFDialogListener l) {
    // Removes from the current list only; a list replaced by a newer selection no longer matters.
    evtListeners.remove(UFDialogListener.class, l);
  }
  
  /**
   * This method delivers an apply changes event to the registered dialog listeners
   */
  public void fireApplyChanges() {
    if (evtListeners != null) {
      Object[] list = evtListeners.getListenerList();
      // EventListenerList stores class and listener pairs, so the walk steps by two from the last
      // pair, and each dialog listener gets its own apply changes event.
      for (int i = list.length - 2; i >= 0; i -= 2) {
        if (list[i] == UFDialogListener.class) {
          UFDialogEvent evt = new UFDialogEvent(list[i + 1]);
          evt.setApplyChangesEvent();
          evt.deliver(((UFDialogListener) list[i + 1]));
        }
      }
    }
  }
  
  
  /**
   * Inner class for rendering based on if the msgs are via read or not.
   */
  class TWGMsgBrowserCellRenderer extends TWGTable.TWGTableCellRenderer {

    /**
     * Renders String cells into a new JLabel. A value that is not a String yields an empty label.
     */
    public Component getTableCellRendererComponent(
      JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int rowIndex,
      int columnIndex) {

      JLabel label = new JLabel();

      if (value instanceof String) {

        // The superclass is called with the new label in place of the value, and its result is not
        // used; icon, alignment and text are set here afterwards.
        super.getTableCellRendererComponent(
          table,
          label,
          isSelected,
          hasFocus,
          rowIndex,
          columnIndex);
          
        label.setIcon(null);
        label.setHorizontalAlignment(JLabel.LEFT);
        
        // In column 3, the text is always cleared. Read shows the centered mail icon; any other
        // value shows nothing but carries the Unread accessible name.
        if (columnIndex == 3) {
          label.setText(null);
          if (((String) value).equals("Read")) {
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setIcon(mailImage);
            String read =
              NLSUtilities.getNLSString(
                viewResourcesBundleName,
                viewResources,
                "Read");
                
            label.getAccessibleContext().setAccessibleName(read);
            label.getAccessibleContext().setAccessibleDescription(read);
            
          }
          else {
            // determine the unread string
            String unread =
              NLSUtilities.getNLSString(
                viewResourcesBundleName,
                viewResources,
                "Unread");
                
            label.getAccessibleContext().setAccessibleName(unread);
            label.getAccessibleContext().setAccessibleDescription(unread);
            
          }
        }
        else {
          // Other columns show the string itself and use it as their accessible name and
          // description.
          label.setText((String) value);
          
	        label.getAccessibleContext().setAccessibleName((String) value);
	        label.getAccessibleContext().setAccessibleDescription((String) value);
        	  
        }
      }
      return label;
    }
  }
  
// inner class used to indirectly close down the frame
class InvokeClose extends AbstractAction {
    /**
     * Bound to Alt+F4 in addMenus; closes through closeFrame like the menu and window close.
     */
    public void actionPerformed(ActionEvent e) {
   	  TWGPopupEventWindow.this.closeFrame();
    }
}

  /**
   * Carries the close into processRunnable from closeFrame.
   */
  private class RunCloseFrame implements Runnable {
    TWGPopupEventWindow popupWindow = null;
    public RunCloseFrame(TWGPopupEventWindow pw) {
      popupWindow = pw;
    }
    public void run() {
      popupWindow.doCloseFrame();      
    }
  }

  /**
   * Lets doCloseFrame run pCleanUp and dispose on the event dispatch thread through invokeAndWait.
   */
  private class RunCleanUp implements Runnable {
    TWGPopupEventWindow popupWindow = null;
    public RunCleanUp(TWGPopupEventWindow pw) {
      popupWindow = pw;
    }
    public void run() {
      popupWindow.pCleanUp();
      popupWindow.dispose();      
    }
  }
		
}
