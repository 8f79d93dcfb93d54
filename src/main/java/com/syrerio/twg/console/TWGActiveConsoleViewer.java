package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConActiveConsole;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConObjectListener;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Window listing the users that are currently logged on
 */
public class TWGActiveConsoleViewer extends TWGTaskFrame implements ActionListener,
                                                                    TWGUserUpdateListener,
                                                                    TWGConObjectListener {
 
  /************************************************************************************
   *                          Variables                                               *
   ************************************************************************************/

  /* Font used for bolding text on view */
  private Font boldFont = null;

  /* Resources bundle information */
  private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
  private ResourceBundle generalResources = null;
  private static String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle viewResources = null;
  
  /* List of console created for current notification set */
  private LongValueSet ivCreatedConsoles = null;

  /* List of consoles deleted for current notification set */
  private LongValueSet ivDeletedConsoles = null;

  /* List of active consoles shown in viewer */
  private LongValueSet availConsoleList = null;

   /* User Handler object */
  private TWGUserHandler ivUserHandler = null;
  
  /* Bordered panel that holds the table */
  private JPanel ivLoggedInTablePanel = null;

  /* Panel that holds the table & related labels for logged in users*/
  private JPanel ivLoggedInPanel = null;

  /* Table that holds console data */
  private TWGTable ivLoggedInTable = null;
  private TWGTableModel ivLoggedInTableModel = null;
  private JScrollPane ivLoggedInTableScroller = null;

  /* Label for display on table */
  private ImageLabel ivLoggedInLabel = null;

  /* Main GUI that called this viewer */
  private TWGMainGUI ivMainGUI = null;

  /* Table Selection model */
  private DefaultListSelectionModel dlsm = null;

  /* Table Selection Listener */
  private ListSelectionListener lsl = null;

  /* Login Updated flag */
  private boolean loginUpdate = false;

  /* Instance indicator - allows only one instance of viewer */
  private static TWGTaskFrame ivUserLoginListObj = null;

  /* Send Message Menu Item */
  private JMenuItem ivSendMsgItem = null;

  /* Close Menu Items */
  private JMenuItem ivCloseItem = null;

  /* Help Menu Items */
  private JMenuItem ivHelpContentsItem = null;
  private JMenuItem ivHelpIndexItem = null;

  /* Send Message Popup Item */
  private JMenuItem ivSendMsgPopItem = null;

  /* Show All Users Menu Items */
  private JMenuItem ivShowUsersItem = null;

  /* Show All Users Indicator */
  private boolean showAllUsers = false;

  /* Date and Time formatters for displaying data items in table */
  private DateFormat dateFormatter = null;
  private DateFormat timeFormatter = null;

  /************************************************************************************
   *                   Initial view load methods                                      *
   ************************************************************************************/
 
  /** TWGActiveConsoleViewer constructor */
  public TWGActiveConsoleViewer(){
    super(true);
    boldFont = NLSUtilities.getBoldFont();
  }

  /** 
   * Pre-initialization operation
   * @return boolean -> true if viewer should be initialized
   */
  public boolean pInit(){

    // Only allow one instance
    if (ivUserLoginListObj != null){
      (ivUserLoginListObj).setVisible(true);
      return false;
     } else {
      // The static reference is claimed before any other setup. pCleanUp clears it, and only then
      // can another viewer open.
      ivUserLoginListObj = this;

      // Obtain resources
      ivMainGUI = getTaskActivator().getMainConsole();
      generalResources = ResourceBundle.getBundle(generalResourcesBundleName,Locale.getDefault());
      viewResources = ResourceBundle.getBundle(viewResourcesBundleName,Locale.getDefault());
     
      // Obtain list of logged in users
      availConsoleList = new LongValueSet(8);
      // The list is seeded from every console object in existence, but only active consoles are
      // kept. Their object ids become the table row ids in buildView.
      Enumeration moEnumeration = TWGConObject.AllObjects();
      while (moEnumeration.hasMoreElements()) {
        Object obj = moEnumeration.nextElement();
        if (obj instanceof TWGConActiveConsole) {
          availConsoleList.InsertValue(((TWGConObject) obj).ObjectID());
        }
      }
      // Set viewer name
       setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGActiveConsoleTitle"));

      // Set the view icon
        setIconImage(UFImageLoader.getImage("/com/syrerio/twg/console/images/usradm16.gif"));

        // Set Date and Time formatters for displaying info in table
        dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.getDefault());
        // widen a two digit year pattern to four digits
        if( dateFormatter instanceof SimpleDateFormat ) {
          String fmt = ((SimpleDateFormat) dateFormatter).toPattern();
          // A pattern that already holds "yyyy" is left alone. Otherwise the insert below would
          // stretch it to six y's.
          if( fmt.indexOf("yyyy") == -1 ) {
            int index = fmt.indexOf("yy");
            if( index != -1 ) {
              // Worked example: the short pattern "M/d/yy" has "yy" at index 3, so index becomes
              // 4. That gives s1 = "M/d/y" and s2 = "y", and the rebuilt pattern is "M/d/y" + "yy"
              // + "y" = "M/d/yyyy". Only the first "yy" run is widened.
              index += 1;
              String s1 = fmt.substring(0,index);
              String s2 = fmt.substring(index);
              fmt = new StringBuffer()
                    .append(s1)
                    .append("yy")
                    .append(s2)
                    .toString();
              ((SimpleDateFormat) dateFormatter).applyPattern(fmt);
            }
          }
        }
        dateFormatter.setTimeZone(TimeZone.getDefault());
        timeFormatter.setTimeZone(TimeZone.getDefault());	
       return true;
    }
  }

  /************************************************************************************
   *                           Notification Methods                                   *
   ************************************************************************************/

  /** Method called at the beginning of a set of notifications */
  public void BeginNotificationSet(){
    if (TWGRas.isTraceCONSOLE) TWGRas.debug(1L,"TWGActConViewer.BeginNotificationSet");
    // The create and delete sets exist only between BeginNotificationSet and EndNotificationSet.
    // The notify methods insert into them, so they rely on Begin having run first.
    ivCreatedConsoles = new LongValueSet(8);
    ivDeletedConsoles = new LongValueSet(8);
    loginUpdate = false;
  }

  /** 
   * Method called when an internal object is deleted
   * @param oid long -> object id
   */
  public void DeleteObjectNotify(long oid) {
   // Deletes arrive for every kind of object. Only ids already shown as consoles are recorded,
   // because an unknown id has no row to remove.
   if (availConsoleList.Find(oid)!=-1){
      if (TWGRas.isTraceCONSOLE) {
        TWGRas.debug(1L,new StringBuffer().append("TWGActConViewer.DeleteNotify:").append(oid).toString());
      }
      ivDeletedConsoles.InsertValue(oid);
      loginUpdate = true;
   }
 }

  /**
   * Method called when an internal object is created
   * @param obj TWGConObject -> created object
   */
  public void CreateObjectNotify(TWGConObject obj) {
    long oid = obj.ObjectID();
    // Creates are filtered by type. Only active consoles become rows.
    if (obj instanceof TWGConActiveConsole){
      if (TWGRas.isTraceCONSOLE) {
        TWGRas.debug(1L,new StringBuffer().append("TWGActConViewer.CreateNotify:").append(oid).toString());
      }
      ivCreatedConsoles.InsertValue(oid);
      loginUpdate = true;
    }
  }

  /**
   * Method called when an internal object is modified - Does nothing
   * @param obj TWGConObject -> changed object
   */
  public void ModifiedObjectNotify(TWGConObject obj) {}

  /** Method called at the end of a set of notifications */
  public void EndNotificationSet() {
    if (TWGRas.isTraceCONSOLE) TWGRas.debug(1L,"TWGActConViewer.EndNotificationSet");
    // The table is touched only when a console was actually created or deleted during this set.
    if (loginUpdate) {
      updateConsoleData(ivCreatedConsoles,ivDeletedConsoles);
    }
    // The sets are dropped so that the next notification set starts empty.
    ivCreatedConsoles = null;
    ivDeletedConsoles = null;
  }

  /************************************************************************************
   *                      UI construction methods                                     *
   ************************************************************************************/

  /**
   * Build the user console login list window view 
   * @return Container -> the view to be displayed
   */
  public Container buildView(){

    // Create containing panel and lay it out
    ivLoggedInPanel = new JPanel();
    ivLoggedInPanel.setLayout(new BorderLayout());
    ivLoggedInPanel.setAlignmentX(0.0F);
    ivLoggedInPanel.setAlignmentY(0.0F);

    // Create table label and add
    ivLoggedInLabel = new ImageLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LoggedInTablePanel"),null);
    ivLoggedInLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LoggedInTablePanelAccessibleDesc"));
    ivLoggedInLabel.setHorizontalAlignment(SwingConstants.CENTER);
    ivLoggedInLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
    ivLoggedInLabel.setFont(boldFont);
    ivLoggedInPanel.add(ivLoggedInLabel,BorderLayout.NORTH);

    // Create blank table header w/correct column names
    String[][] initData = new String[1][4];
    String[] colHdr = new String[4];
    colHdr[0] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserIDPrompt"));
    colHdr[1] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserLocationColHdr"));
    colHdr[2] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserLoginDateColHdr"));
    colHdr[3] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserLoginTimeColHdr"));

    // Create table containing panel and lay it out
    ivLoggedInTablePanel = new JPanel();
    ivLoggedInTablePanel.setLayout(new BorderLayout());

    // Create table model & table and enable grid on table
    ivLoggedInTableModel = new TWGTableModel(initData,colHdr);
    ivLoggedInTable = new TWGTable(ivLoggedInTableModel);
    ivLoggedInTable.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LoggedInTablePanel"));
    ivLoggedInTable.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LoggedInTablePanelAccessibleDesc"));
    // The model is built with one blank row so that it takes its column count from the headers.
    // That row is then removed, and the table starts empty.
    ivLoggedInTableModel.removeRow(0);
    ivLoggedInTable.setShowGrid(true);

    // Set up header to correctly display buttonized columns
    ivLoggedInTable.setBeveledColumnHeader(1,0); // location column

    // Do not allow user to change visibility of columns
    ivLoggedInTable.setUserCanHideColumns(false);

    // Lock table controls
    ivLoggedInTable.lockTable();

    // Set table column widths
    TableColumn dataValue = ivLoggedInTable.getColumnAtIndex(0);
    dataValue = ivLoggedInTable.getColumnAtIndex(1);
    ivLoggedInTable.sizeColumnsToFit(0);
    ivLoggedInTable.setAutoResizeMode(TWGTable.AUTO_RESIZE_ALL_COLUMNS);

    // Set table cell renderer for location column
    ivLoggedInTable.setDefaultRenderer(ivLoggedInTable.getColumnClass(1),new TWGUserCellRenderer());
    
    // Create selection model & set it for table
    dlsm = new DefaultListSelectionModel();
    dlsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    ivLoggedInTable.setSelectionModel(dlsm);

    // Create selection listener - control message menu item state based on selection
    lsl = new UserSelectionListener();
    dlsm.addListSelectionListener(lsl);

    // Create a scrollable view for the table
    ivLoggedInTableScroller = ivLoggedInTable.getScrollableView();
    ivLoggedInTableScroller.getViewport().getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LoggedInTablePanel"));
    ivLoggedInTableScroller.getViewport().getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "LoggedInTablePanelAccessibleDesc"));
    ivLoggedInTablePanel.add(ivLoggedInTableScroller);

    // Add table containing panel to main panel
    ivLoggedInPanel.add(ivLoggedInTablePanel,BorderLayout.CENTER);

    // Set default message        
    setStatusText(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ReadyText"));

    // Add menu items
    addMenus();

    // add logged in users from user manager
    updateConsoleData(availConsoleList,null);
    
    // Register listener to console object
    TWGConObject.RegisterListener(this);

    // Get user handler and register us as a listener
    ivUserHandler = ivMainGUI.getUserHandler();
    // The user handler comes from the main GUI and is released in pCleanUp through
    // resetUserHandler.
    ivUserHandler.addUserUpdateListener(this);

    // Register help for logged in panel
    getHelpContext().addHelp(ivLoggedInPanel,"ActiveConsoleViewer.main");

    // Set the attributes for the frame and table from the main window
    updateWithNewAttributes(ivMainGUI.getWindowAttributes());

    // return primary view
    return ivLoggedInPanel;
  }

  /**
   * Called when ever the window attributes are changed.
   * NOTE: If this method is overidden in a subclass, be
   * sure to call super.windowAttributesChanged(wae).
   *
   * @param wae WindowAttributeEvent -> window attribute event
   */
  public void windowAttributesChanged(WindowAttributeEvent wae){
    // handled background colors and such here in main class
    super.windowAttributesChanged(wae);

    // update the attributes for the table
    updateWithNewAttributes(wae.getWindowAttributes());
  }

  //	Update the colors and fonts for this dialog
  public void updateWithNewAttributes(WindowAttributes windowAttributes){
	    // Set the colors for the view's panels
	    JComponent[] consoles = {ivLoggedInTablePanel};
	    ImageLabel[] labels = {ivLoggedInLabel};
	    JComponent[] panels = {ivLoggedInTableScroller};
	    windowAttributes.applyColors(consoles,labels,panels);
  }

  /** 
   * Add menu items to viewers standard menu
   */
  private void addMenus() {

    // Get global accessible description for use as template in dynamically assigned menu descriptions
    String[] tmparray = new String[1];
	String accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc");
	
    // Create Menu Bar
    JMenuBar bar = new JMenuBar();

    // Build User menu
    TWGMenu userMenu = new TWGMenu(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"UserMenu"));
	tmparray[0] = userMenu.getText();
    userMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

    // Help menu 
    TWGMenu helpMenu = new TWGMenu(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpMenu"));
	tmparray[0] = helpMenu.getText();
    helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

    // Send message menu item
    ivSendMsgItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMenuItem"));
    ivSendMsgItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMenuItemAccessibleDesc"));
    ivSendMsgItem.addActionListener(this);
    ivSendMsgItem.setEnabled(false);
    userMenu.add(ivSendMsgItem);

    // Show/Hide users menu item
    ivShowUsersItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ShowAllUsersMenuItem"));
    ivShowUsersItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ShowAllUsersMenuItemAccessibleDesc"));
    ivShowUsersItem.addActionListener(this);
    userMenu.add(ivShowUsersItem);

    // Close window menu item
    ivCloseItem = new JMenuItem(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItem"));
    ivCloseItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
    ivCloseItem.addActionListener(this);
    userMenu.add(ivCloseItem);

    // Help contents menu item
    ivHelpContentsItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGActiveConsoleTitle"));
	tmparray[0] = ivHelpContentsItem.getText();
    ivHelpContentsItem.getAccessibleContext().setAccessibleDescription(
    	MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmparray));
    getHelpContext().addHelp(ivHelpContentsItem,"ActiveConsoleViewer.main");
    helpMenu.add(ivHelpContentsItem);

    // Help Index Menu item
    ivHelpIndexItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGHelpIndex"));
    ivHelpIndexItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
    getHelpContext().addHelp(ivHelpIndexItem,"Director.index");
    helpMenu.add(ivHelpIndexItem);

    // Add menus to menu bar
    bar.add(userMenu);
    bar.add(helpMenu);
    
    // Add menu bar to view
    setJMenuBar(bar);

    // create popup menu item
    ivSendMsgPopItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMenuItem"));
    ivSendMsgPopItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SendMsgMenuItemAccessibleDesc"));
    ivSendMsgPopItem.addActionListener(this);

    // add to table
    ivLoggedInTable.addPopupItemToTable(ivSendMsgPopItem);

  }

  /**
   * Update table contents based on handler data
   * @param consolesToAdd LongValueSet -> list of consoles created
   * @param consolesToRemove LongValueSet -> list of consoles deleted
   */

  public void updateConsoleData(LongValueSet consolesToAdd, LongValueSet consolesToRemove) {
    
    // Pull any old console data out of the table
    if ( (consolesToRemove != null) && (consolesToRemove.Length()>0)) {
      for(int i=0; i<consolesToRemove.Length(); i++) {
        long cid = consolesToRemove.GetValue(i);
        if (showAllUsers){
          // In show-all mode a user may own several console rows plus nothing else. Only the
          // user's last remaining console row is turned back into a blank user row. Any other row
          // for that user is removed outright.
          int idx = ivLoggedInTableModel.getRowIndex(new Long(cid));
          String uname = (String)ivLoggedInTableModel.getValueAt(idx,0);
          // find any additional instances of user id as indicator of able to remove row
          int curloc = locateUserName(0,uname);
          // The search restarts just past the first match. A second hit means the user still has
          // another row, so this one can go.
          int curloc2 = locateUserName(curloc+1,uname);
          if (curloc2 == -1){
            // blank out other fields in table
            ivLoggedInTableModel.setValueAt("",idx,1);
            ivLoggedInTableModel.setValueAt("",idx,2);
            ivLoggedInTableModel.setValueAt("",idx,3);
            // find user object and reset row's ID
            LongValueSet userList = ivUserHandler.getAllUsers();
            // If no user name matches, uid stays 0 and becomes the row id. The loop stops at the
            // first match.
            long uid = 0;
            for (int j = 0; (j < userList.Length()) && (uid==0); j++){
              // compare user List in table & Username in user object
              TWGConUser userObj = (TWGConUser) TWGConObject.FindObject(userList.GetValue(j));
              if (uname.equals(userObj.getName())){
                uid = userList.GetValue(j);
              }
            }
            // The row is re-keyed from the console id to the user id. Later user deletes, which
            // remove by user id, then find it.
            ivLoggedInTableModel.setRowId(idx,new Long(uid));
          } else {
             ivLoggedInTableModel.removeRow(new Long(cid));
          }
        } else {
          ivLoggedInTableModel.removeRow(new Long(cid));
        }
      }
      // The tracked console list is updated only after the table rows are handled, since the rows
      // were looked up by these ids.
      availConsoleList.DifferenceSet(consolesToRemove);
    }
    
    // Set console data for any console created during update
    if ( (consolesToAdd != null) && (consolesToAdd.Length()>0)) {
      for (int i=0; i<consolesToAdd.Length(); i++){
        long cid = consolesToAdd.GetValue(i);
        TWGConActiveConsole consObj = (TWGConActiveConsole) TWGConObject.FindObject(cid);
        Date dateTimeStamp = new Date(consObj.getLogonTime());
        String uname = consObj.getUserID();
        int idx = locateUserName(0,uname);
        // In show-all mode a blank location marks a user row with no console. That row is filled
        // in and re-keyed to the console id instead of adding a duplicate name.
        if (showAllUsers && (idx >= 0) && ((String)ivLoggedInTableModel.getValueAt(idx,1)).equals("")){
          // user listed without a host name - update row data
          ivLoggedInTableModel.setValueAt(consObj.getHostName(),idx,1);
          ivLoggedInTableModel.setValueAt(dateFormatter.format(dateTimeStamp),idx,2);
          ivLoggedInTableModel.setValueAt(timeFormatter.format(dateTimeStamp),idx,3);
          ivLoggedInTableModel.setRowId(idx,new Long(cid));
        } else {
          // otherwise add a new row to the table
          String[] rowData = new String[4];
          rowData[0] = uname;
          rowData[1] = consObj.getHostName();
          rowData[2] = dateFormatter.format(dateTimeStamp);
          rowData[3] = timeFormatter.format(dateTimeStamp);
          ivLoggedInTableModel.addRow(new Long(cid),rowData);
        }
     }
     availConsoleList.InsertSet(consolesToAdd);
     // Row indices shift when rows are added, so the selection is cleared rather than left
     // pointing at other users.
     ivLoggedInTable.clearSelection();
   }
   ivLoggedInTable.repaint();
  }

  public void userDataUpdated(TWGUserUpdateEvent evt){
   // ignore user changes if we are not currently showing all users
   if (showAllUsers){
      LongValueSet usersToAdd = evt.getUsersCreated();
      LongValueSet usersToRemove = evt.getUsersDeleted();
      if ((usersToAdd!=null) || (usersToRemove!=null)) {
        updateUserData(usersToAdd,usersToRemove);
      }
   }
  }
 
  /**
   * Update table contents based on handler data
   * @param usersToAdd LongValueSet -> list of users created
   * @param usersToRemove LongValueSet -> list of users deleted
   */

  public void updateUserData(LongValueSet usersToAdd, LongValueSet usersToRemove) {
    
    // Pull any old user data out of the table
    if ( (usersToRemove != null) && (usersToRemove.Length()>0)) {
      for(int i=0; i<usersToRemove.Length(); i++) {
        long uid = usersToRemove.GetValue(i);
        // User rows are keyed by user id and console rows by console id. Removing by user id
        // therefore leaves logged-in console rows in place.
        ivLoggedInTableModel.removeRow(new Long(uid));
      }
    }

    // Set user data for any user created during update
    if ( (usersToAdd != null) && (usersToAdd.Length()>0)) {
      for (int i=0; i<usersToAdd.Length(); i++){
        long uid = usersToAdd.GetValue(i);
        TWGConUser userObj = (TWGConUser) TWGConObject.FindObject(uid);
        String uname = userObj.getName();
        // if not already in table, add to users potential listing (exclude default user from list)
        if ((locateUserName(0,uname) == -1) && !uname.equals("$$DEFAULT$$")){
          String[] rowData = new String[4];
          rowData[0] = userObj.getName();
          rowData[1] = "";
          rowData[2] = "";
          rowData[3] = "";
          ivLoggedInTableModel.addRow(new Long(uid),rowData);
        }
      }
      ivLoggedInTable.clearSelection();
     }
   ivLoggedInTable.repaint();
  }

  /**
   * This is a linear scan from start for the first row whose column 0 equals user. It returns that
   * row index, or -1 when there is no match, when start is at or past the row count, or when user
   * is null.
   */
  private int locateUserName(int start, String user){
   int found = -1;
   int numrows = ivLoggedInTableModel.getRowCount();
   if ((start<numrows) && (user!=null)){
     for (int i = start; (i < numrows) && (found < 0); i++){
       if (user.equals(ivLoggedInTableModel.getValueAt(i,0))){
         found = i;
       }
     }
   }
   return found;
 }

  /**
   * Method queried by opener of this viewer to pick best size for viewer to be opened
   * @return Dimension -> preferred size of viewer
   */
    public Dimension getFrameSize() {
	  // This is the fixed starting size offered to whoever opens the viewer.
	  return new Dimension(570, 470);
    }

  /************************************************************************************
   *                      Viewer Clean up methods                                     *
   ************************************************************************************/


  /** 
   * Perform cleanup operation on viewer and all subordinate panels
   */
  public void pCleanUp(){

    // deregister from console object
    TWGConObject.DeregisterListener(this);

    // deregister from user handler & release reference to handler
    ivUserHandler.removeUserUpdateListener(this);
    ivUserHandler = null;
    // The listener is removed before the handler is released, so no user update arrives after the
    // reference is dropped.
    ivMainGUI.resetUserHandler();
           
    // drop selection model
    dlsm.removeListSelectionListener(lsl);

    // drop menu items
    ivCloseItem.removeActionListener(this);
    ivSendMsgItem.removeActionListener(this);

    // drop help for menu items
    getHelpContext().removeHelp(ivHelpIndexItem);
    getHelpContext().removeHelp(ivHelpContentsItem);
    getHelpContext().removeHelp(ivLoggedInPanel);
   
    // clear table
    ivLoggedInTable.tableCleanup();
   
    // drop static console list object
    ivUserLoginListObj = null;

    // set fonts to null
    boldFont = null;

  }

  /************************************************************************************
   *                      Action Performed                                            *
   ************************************************************************************/

  /** 
   * ActionListener for view - processes menu items
   * @param evt ActionEvent -> User menu item selection
   */
  public void actionPerformed(ActionEvent evt){
    // get the source and process
   Object src = evt.getSource();
    if (src instanceof JMenuItem){
      JMenuItem item = (JMenuItem) src;
     
      // send message item selected
      if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"SendMsgMenuItem"))){
       
        // selection set for users to be sent messages
       StringValueSet selSet = new StringValueSet();
       
        // lock model instance
        synchronized(ivLoggedInTableModel){
          // do we have any rows selected?
          if (ivLoggedInTable.getSelectedRowCount()>0){
            int[] sels = ivLoggedInTable.getSelectedRows();
            for (int i = 0; i < sels.length; i++){
              selSet.InsertValue((String)ivLoggedInTable.getValueAt(sels[i],0));
            }
          }
        }

        // any users to which to send message?
        if (selSet.Length() >= 0){
          // The dialog runs on its own thread so that this viewer does not wait on it.
          MessageDialogRunner mdr = new MessageDialogRunner(this,selSet.GetValues());
          mdr.start();
          mdr = null;
        }
      } else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"ShowAllUsersMenuItem"))){
        // The flag is set before the table is filled. Console deletes read it to decide whether to
        // keep a blank user row.
        showAllUsers = true;
        updateUserData(ivUserHandler.getAllUsers(),null);
        ivShowUsersItem.setText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"ShowLoggedInOnlyMenuItem"));
        ivShowUsersItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"ShowLoggedInOnlyMenuItemAccessibleDesc"));
      } else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"ShowLoggedInOnlyMenuItem"))){
        // remove all non logged in users from table
        updateUserData(null,ivUserHandler.getAllUsers());
        showAllUsers = false;
        ivShowUsersItem.setText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"ShowAllUsersMenuItem"));
        ivShowUsersItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"ShowAllUsersMenuItemAccessibleDesc"));
      // close menu item selected
      } else if (item.getText().equals(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,"CloseMenuItem"))){
        consoleCancel();
      }
    }
  }

 /************************************************************************************
   *                      Inner Classes                                              *
   ************************************************************************************/

 /** 
  * User message dialog runner class - allows dialog to
  * exist in separate thread from viewer.
  */
 class MessageDialogRunner extends Thread {

   // Users to send message(s) to
   private String[] s;

   // Reference to parent frame
   TWGTaskFrame t;

   /**
    * Constructor for Dialog Runner
    * @param t TWGTaskFrame -> parent frame
    * @param s String[] -> list of users to send message(s)
    */
   public MessageDialogRunner(TWGTaskFrame t, String[] s){
    this.s = s;
    this.t = t;
   }

   /**
    * Create the dialog and wait for it to be completed - then cleanup
    */
   public void run(){
    // The dialog is shown for the given names, and its cleanup runs when this call returns.
    TWGSendUserMessageDlg sdlg = TWGSendUserMessageDlg.showMessageDialog(t,s);
    sdlg.pCleanUp();
    sdlg = null;
   }
 }

 /** 
  * User selection listener - controls enabling of send message menu item
  * based on user selection.
  */
 class UserSelectionListener implements ListSelectionListener{

   /**
    * ListSelectionListener implementation - controls enabling of send message menu item
    * based on user selection.
    * @param lse ListSelectionEvent -> selection event
    */
   public void valueChanged(ListSelectionEvent lse){
    // handle on/off of menu item
    if (ivLoggedInTable.getSelectedRowCount()==0){
      // With nothing selected, both the menu bar item and the popup item are disabled together.
      ivSendMsgItem.setEnabled(false);
      ivSendMsgPopItem.setEnabled(false);
    } else {
      // Only the lead selected row's id is checked to enable sending, even when several rows are
      // selected.
      int i = ivLoggedInTable.getSelectedRow();
      if (i >= 0){
        Long rowID = (Long)ivLoggedInTable.getRowIdAtIndex(i);
        if (rowID != null){
          ivSendMsgItem.setEnabled(true);
          ivSendMsgPopItem.setEnabled(true);
        }
      }
    }
   }
 }

 /** 
  * Cell renderer for formatting location column alignment
  */
 class TWGUserCellRenderer extends TWGTable.TWGTableCellRenderer{

   /**
    * Override for formatting location column alignment
    */
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int rowIndex, int columnIndex){

    // use a plain JLabel to implement alignment
    JLabel label = new JLabel();
    if (value == null){
      label.setText("");
    }

    // set correct alignment for location
    label.setHorizontalAlignment(SwingConstants.LEFT);

    // create cell rendering component
    super.getTableCellRendererComponent(table,label,isSelected,hasFocus,rowIndex,columnIndex);

    return label;
   }
 }



}
