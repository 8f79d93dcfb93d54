/*
 * Provides the console window for administering user accounts and user groups, shown as a notebook
 * with a user table and a group table that is added only when groups exist. buildView builds the
 * tables and menus, then sends an asynchronous GetUserAccountInfoCmd. On its first successful
 * completion the frame fills both tables on the Swing event thread, registers with the main
 * console's user handler, and replays the handler's cached users and groups as additions. From
 * then on, handler events add, remove and modify rows. Each table row is keyed by its user or
 * group name and mirrored by an entry in ivUserList or ivGroupList. Menu, pop-up and double-click
 * actions read the selected row's name to edit accounts, delete them or reset them to the defaults
 * held by the template user. A static field allows only one open frame at a time: pInit claims it
 * and pCleanUp releases it.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.DeleteNonNativeAccountCmd;
import com.syrerio.twg.engine.DeleteTWGUserCmd;
import com.syrerio.twg.engine.GetUserAccountInfoCmd;
import com.syrerio.twg.engine.InitTWGUserCmd;
import com.syrerio.twg.engine.TWGConActiveConsole;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConUserGroup;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGSetAttributeCommand;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGBooleanArray;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLongArray;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Window for user and group administration. It is the single ActionListener for every menu and
 * pop-up item and dispatches on the item's action command, its source or its localized label. It
 * also receives user and group update events from the main console's user handler.
 */
public class TWGUserAdministrationFrame extends TWGTaskFrame implements ActionListener, 
    					      					ItemListener,
                                TWGUserUpdateListener,
                                TWGGroupUpdateListener
{

	/**
	 * Cache of active console objects keyed by their trimmed, upper-cased user ID.
	 * getActiveConsoleForUser rebuilds it whenever it is more than 10 seconds old.
	 */
	private Hashtable activeConsoles;
 	/**
 	 * Time in milliseconds of the last cache rebuild. It starts at 0, so the first
 	 * getActiveConsoleForUser call always rebuilds, because the current time minus 0 exceeds
 	 * 10000.
 	 */
 	private long activeConsolesTime;

    
    /**
     * Job types read by the switch in UpdateTableDataRunnable.run; the no-argument runnable
     * defaults to INITIALIZE_TABLES.
     */
    private final static int INITIALIZE_TABLES = 1;
    private final static int USER_DATA_UPDATE  = 2;
    private final static int GROUP_DATA_UPDATE = 3;

	/**
	 * Each bundle name is passed to NLSUtilities together with the bundle that pInit loads under
	 * that name, so pInit must run before any localized text is read.
	 */
	static private String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
	private ResourceBundle generalResources = null;
	static private String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle viewResources = null;

	/**
	 * Icon drawn by TWGUserAdminCellRenderer in column 0 of rows whose object ID is not "0".
	 */
	private ImageIcon userImage;
   
	
	/**
	 * The user object named "$$DEFAULT$$", captured in doUpdateUserData instead of being listed.
	 * It supplies the default settings for editing uninitialized users, for the user defaults
	 * window and for set-to-defaults. It stays null until such a user arrives as an addition.
	 */
	private TWGConUser userTemplate = null;
	/**
	 * Shared user handler taken from the main console on the first successful account-info result;
	 * pCleanUp detaches from it.
	 */
	private TWGUserHandler ivUserHandler = null;

	
	// This variable stores all the native user IDs.
	private StringValueSet ivAllNativeIDs;
	
	// This variable stores all the non-native user IDs.
	private StringValueSet ivAllNonNativeIDs;

	// This variable stores all the initialized user IDs.
	private StringValueSet ivAllInitializedIDs;

    // This variable stores all the user accounts.  Only account names
    // are needed for now.
	private TWGStringArray ivAllAccounts;
	// This variable stores all the user account full names.
	private TWGStringArray ivAllFullNames;
	// This variable stores all the user account descriptions.
	private TWGStringArray ivAllDescriptions;
	// This variable stores all the user account super user flags.
	private TWGBooleanArray ivAllSuperFlags;
	
	// This variable stores all the native user IDs that cannot be 
	// revoked.
	private StringValueSet ivAllUnrevokableNativeIDs;

	// This variable stores all the object IDs of any user accounts
	// whose TWGConUser object has no native OSUser or UnixUser.
	private LongValueSet ivAllInvalidTWGUserOIDs;
	
	// This variable stores all the group names from the backend.
	private TWGStringArray ivAllGroupNames;
	// This variable stores all the group descriptions from the backend.
	private TWGStringArray ivAllGroupDescs;

	/**
	 * Notebook returned by buildView. The user panel is always tab 0, and the group panel is
	 * appended as tab 1 by addGroupTabIfNeeded. Find and TabChangeListener depend on those
	 * indexes.
	 */
	private JTabbedPane ivMainTabbedPanel;

	private JPanel ivUserTablePanel;
	/**
	 * User table; each row's ID is the user name, and column 0 holds the object ID as text.
	 */
	private TWGUserTable ivUserTable;
	private TWGTableModel ivUserTableModel;
	private JScrollPane ivUserTableScroller;

	private JPanel ivGroupTablePanel;
	/**
	 * Group table; each row's ID is the group name.
	 */
	private TWGGroupTable ivGroupTable;
	private TWGTableModel ivGroupTableModel;
	private JScrollPane ivGroupTableScroller;

	private TWGMainGUI ivMainGUI;
	private TWGHelpContext ivHelpContext;
	
	/**
	 * Single-selection model for the user table. The model and its listener are kept in fields so
	 * pCleanUp can detach the listener.
	 */
	private DefaultListSelectionModel dlsm; 
	private ListSelectionListener lsl;

	private DefaultListSelectionModel dlsm2; 
	private ListSelectionListener gsl;
	
	/**
	 * Renderer installed only on the icon column of the user table.
	 */
	private TableCellRenderer uacrdr;
	private TableColumn iconColumn;
	/**
	 * Becomes true on the first successful account-info result, so table initialization and
	 * handler registration happen only once even though updateUserAccountInfo runs again after
	 * each delete.
	 */
	private boolean initialUpdate = false;

	/**
	 * Synchronized lists of TWGUserInfo and TWGGroupInfo that mirror the table rows. The lookup
	 * helpers still lock them while iterating, because the iterator of a synchronized list is not
	 * itself synchronized. A deleted native user stays in ivUserList with object ID 0.
	 */
	private List ivUserList = Collections.synchronizedList(new ArrayList());
    private List ivGroupList = Collections.synchronizedList(new ArrayList());

	/**
	 * The one open instance. It is set in pInit and cleared at the end of pCleanUp, and a second
	 * pInit only raises this window.
	 */
	private static TWGTaskFrame ivUserAdminObj = null;
	
	private TWGMenu userMenu;
	private TWGMenu groupMenu;
	private JMenuItem ivEditUserItem;
	private JMenuItem ivDeleteUserItem;
	private JMenuItem ivUserDefaultsItem;
	private JMenuItem ivFindItem;
	private JMenuItem ivCloseItem;
	private JMenuItem ivHelpContentsItem;
	private JMenuItem ivHelpIndexItem;
	private JMenuItem ivEditUserPopItem;
	private JMenuItem ivDeleteUserPopItem;
	private JMenuItem ivUserSetToDefaultsItem;
	private JMenuItem ivUserSetToDefaultsPopItem;

	private JMenuItem ivEditGroupItem;
	private JMenuItem ivEditGroupPopItem;
	private JMenuItem ivGroupSetToDefaultsItem;
	private JMenuItem ivGroupSetToDefaultsPopItem;

	/**
	 * One window listener shared by all edit windows, created on first use. When an edit window
	 * closes, the listener removes it from tuewv through editWindowClosing.
	 */
	private TWGUserAdminEditWindowListener ewl = null;
	/**
	 * Open TWGUserEditWindow instances, created on first use. windowClosing cancels each of them
	 * when this frame closes.
	 */
	private Vector tuewv = null;

    /**
     * TWGConActiveConsole class, loaded once by findClass the first time a console status is
     * computed.
     */
    static Class activeConsoleClass;

	public TWGUserAdministrationFrame()
	{
		super(true);
	}


	/**
	 * This method initialize the TWGUserAdministrationFrame for its operation.
	 */
	public boolean pInit()
	{
	    // A second request, made while a frame is already open, only brings the existing frame to
	    // the front and returns false without initializing this instance.
	    if (ivUserAdminObj != null)
	    {
	        ivUserAdminObj.setVisible(true); // bring to front
	        return false;
	    }
	    else
	    {
	        ivUserAdminObj = this;
	    }
	    
		// The main console supplies the user handler, the GUI attributes (delete prompting, find
		// parameters) and the window colors used later.
		ivMainGUI = getTaskActivator().getMainConsole();

		// Both bundles are resolved for the default locale; ResourceBundle.getBundle throws
		// MissingResourceException if a bundle cannot be found.
		generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
		viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());

		setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserAdminTitle"));
		setIconImage(UFImageLoader.getImage("/com/syrerio/twg/console/images/usradm16.gif"));
		
		userImage = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/console/images/user16.gif"));
		userImage.setDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "userAdministrationIconDesc"));
		// Title, icon and the user icon are set before the frame is positioned and shown.
		positionAndShow();

		return true;
	}

	
	
	/**
	 * This method builds the View for TWGUserAdministrationFrame.
	 */
	public Container buildView()
	{
		// Builds the notebook, both tables and the menus, then starts the asynchronous
		// account-info request. It returns the notebook before any data arrives; rows are added
		// later on the event thread.
		ivHelpContext = getHelpContext();

		// A one-element argument array reused for MessageFormat; {0} is the product server name
		// here.
		String[] tmpArray = new String[1];  // use for MessageFormat.format()...

		// Construct the notebook.
		ivMainTabbedPanel = new JTabbedPane();
		tmpArray[0] = TWGMainGUI.getProductInfo().getProductServerName();
		ivMainTabbedPanel.getAccessibleContext().setAccessibleName(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
									                                             "UserAdminNotebkAccessibleName"), tmpArray));
	ivMainTabbedPanel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
				                                                                             "UserAdminNotebkAccessibleDesc"), tmpArray));
        // TabChangeListener switches between the User and Group menus when the selected tab
        // changes.
        ivMainTabbedPanel.addChangeListener(new TabChangeListener());
	
		// Construct the user table.
        String[][] initData = new String[1][5];
        String[] colHdr = new String[5];
	    // Column 0 has no header; it stores the object ID as text, which the cell renderer
	    // replaces with an icon.
	    colHdr[0] = new String("");
	    colHdr[1] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserIDPrompt"));
	    colHdr[2] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserNamePrompt"));
	    colHdr[3] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserDescPrompt"));
		colHdr[4] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserConsoleStatusPrompt"));
	
	    ivUserTablePanel = new JPanel();
		ivUserTablePanel.setLayout(new BorderLayout());

	    ivUserTableModel = new TWGTableModel(initData, colHdr);
	    ivUserTable = new TWGUserTable(ivUserTableModel);
	    ivUserTable.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserTableAccessibleName"));
	    ivUserTable.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserTableAccessibleDesc"), tmpArray));

	    // Drops the placeholder row so the table starts empty.
	    ivUserTableModel.removeRow(0);
	    ivUserTable.setShowGrid(true);
	    ivUserTable.setBeveledColumnHeader(1, 0);
	    ivUserTable.setUserCanHideColumns(false);
	    ivUserTable.lockTable();
	    ivUserTable.enableRowHeader(false);
		
		// The icon column is narrow (minimum 20, preferred 30); the other four columns share the
		// frame width.
		iconColumn = ivUserTable.getColumnAtIndex(0);  // icon column width
	    iconColumn.setMinWidth(20);
	    iconColumn.setPreferredWidth(30);

	    // Each of the four data columns gets a quarter of the frame width minus 10. For a
	    // 640-pixel-wide frame that is 640/4 - 10 = 150 per column.
	    int boxwidth = (getSize().width/4 - 10);
	    TableColumn dataValue = ivUserTable.getColumnAtIndex(1);  // User Account 
	    dataValue.setMinWidth(30);
	    dataValue.setPreferredWidth(boxwidth);

	    dataValue = ivUserTable.getColumnAtIndex(2);  // User Full Name
	    dataValue.setMinWidth(30);
	    dataValue.setPreferredWidth(boxwidth);

	    dataValue = ivUserTable.getColumnAtIndex(3);  // User Description 
	    dataValue.setMinWidth(30);
	    dataValue.setPreferredWidth(boxwidth);

		dataValue = ivUserTable.getColumnAtIndex(4);  // Console Status 
	    dataValue.setMinWidth(30);
	    dataValue.setPreferredWidth(boxwidth);

		// The custom renderer is set only on the icon column, so the other columns keep the
		// table's default rendering.
		uacrdr = new TWGUserAdminCellRenderer();
			iconColumn.setCellRenderer(uacrdr);

		// Single selection means getSelectedRow identifies exactly the one row that edit, delete
		// and set-to-defaults act on.
		dlsm = new DefaultListSelectionModel();
		dlsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ivUserTable.setSelectionModel(dlsm);
        lsl = new UserSelectionListener();
        dlsm.addListSelectionListener(lsl);


	    // Place the table into a scrollable view.
	    ivUserTableScroller = ivUserTable.getScrollableView();
	    ivUserTableScroller.getViewport().getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserTableAccessibleName"));
	    ivUserTableScroller.getViewport().getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserTableAccessibleDesc"), tmpArray));
	    ivUserTablePanel.add(ivUserTableScroller); // create table panel for the notebook
		// Only the user tab is added here; the group panel is built below but added later by
		// addGroupTabIfNeeded.
		ivMainTabbedPanel.addTab(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserTablePanel"), null, ivUserTablePanel);	

		// Construct the group table.
        initData = new String[1][2];
        colHdr = new String[2];
	    colHdr[0] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGGroupPrompt"));
	    colHdr[1] = new String(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserDescPrompt"));
	    
	    ivGroupTablePanel = new JPanel();
		ivGroupTablePanel.setLayout(new BorderLayout());

	    ivGroupTableModel = new TWGTableModel(initData, colHdr);
	    ivGroupTable = new TWGGroupTable(ivGroupTableModel);
	    ivGroupTable.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "GroupTableAccessibleName"));
	    ivGroupTable.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "GroupTableAccessibleDesc"), tmpArray));

	    // Removes the group placeholder row.
	    ivGroupTableModel.removeRow(0);
	    ivGroupTable.setShowGrid(true);
	    ivGroupTable.setBeveledColumnHeader(1, 0);
	    ivGroupTable.setUserCanHideColumns(false);
	    ivGroupTable.lockTable();
	    ivGroupTable.enableRowHeader(false);
	    
	    // The name column gets a third of the width minus 6, and the description column gets
	    // width/1.5 minus 6. For a 640-pixel frame that is 207 and 420 (426.67 - 6, truncated by
	    // the int cast).
	    boxwidth = (getSize().width/3 - 6);
	    TableColumn dataValueGroup = ivGroupTable.getColumnAtIndex(0);  // Group Name 
	    dataValueGroup.setMinWidth(30);
	    dataValueGroup.setPreferredWidth(boxwidth);

	    dataValueGroup = ivGroupTable.getColumnAtIndex(1);  // Group Description 
	    dataValueGroup.setMinWidth(30);
	    boxwidth = (int)((double)getSize().width/1.5 - 6);
	    dataValueGroup.setPreferredWidth(boxwidth);
	 
	  
		// Group selection is also single-row; GroupSelectionListener enables the group items when
		// a row is selected.
		dlsm2 = new DefaultListSelectionModel();
		dlsm2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ivGroupTable.setSelectionModel(dlsm2);
	    gsl = new GroupSelectionListener();
	    dlsm2.addListSelectionListener(gsl);


	    // Place the table into a scrollable view.
	    ivGroupTableScroller = ivGroupTable.getScrollableView();
	    ivGroupTableScroller.getViewport().getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "GroupTableAccessibleName"));
	    ivGroupTableScroller.getViewport().getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "GroupTableAccessibleDesc"), tmpArray));
	    // The group panel holds its scroller but is not yet placed in the notebook.
	    ivGroupTablePanel.add(ivGroupTableScroller); 

	    // Menus are built after both tables exist, because addMenus attaches pop-up items to them.
	    addMenus();
		ivHelpContext.addHelp(ivUserTablePanel, "UserAdminConsole.main");

        
        // Applies the main console's current colors now; windowAttributesChanged reapplies them
        // later.
        updateWithNewAttributes(ivMainGUI.getWindowAttributes());

		// Starts the asynchronous fetch with busy state and status text;
		// UserAcctInfoCmdCompListener fills the tables when the command completes.
		updateUserAccountInfo(true);
		
		return ivMainTabbedPanel;
	}
	
    public void windowAttributesChanged( WindowAttributeEvent wae)
    {
        // The superclass handles the event first, then this frame recolors its own scroll panes.
        super.windowAttributesChanged(wae); // call to super
        updateWithNewAttributes(wae.getWindowAttributes());
    }
   
    public void updateWithNewAttributes( WindowAttributes wa)
    {
     
        // Only the two table scroll panes are colored; empty label and panel arrays are passed for
        // the other groups.
        JComponent[] consoles = { ivUserTableScroller, ivGroupTableScroller};
        ImageLabel[] labels = new ImageLabel[0];
		JComponent[] panels = new JComponent[0];
       
        wa.applyColors( consoles, labels, panels);
       
        
    }

	/**
	 * Builds the File, Actions and Help menus and the table pop-up items. actionPerformed matches
	 * Edit and Set-to-defaults by action command, Find by source, and Delete, User defaults and
	 * Close by their localized labels. Those labels must therefore differ from each other and from
	 * the action command strings.
	 */
	private void addMenus()
	{
		JMenuBar bar = new JMenuBar();
		bar.setBorderPainted(false);
		TWGMenu fileMenu = null;
		TWGMenu actionsMenu = null;
		TWGMenu helpMenu = null;

		String[] tmpArray = new String[1]; // use for MessageFormat.format()...

		// File menu.
		fileMenu = new TWGMenu(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "FileMenu"));
		// The menu's own label is substituted into the generic accessible-description pattern.
		tmpArray[0] = fileMenu.getText();
	    fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc"), tmpArray));
		
		ivFindItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGFindObject"));
	    ivFindItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindMenuItemAccessibleDesc"));
	    // Find is matched by its source object, so its label may be anything.
	    ivFindItem.addActionListener(this);
	    fileMenu.add(ivFindItem);

		// A separator.
		fileMenu.add(new JSeparator());	
	
		// Close has no action command and is recognized by its label text.
		ivCloseItem = new JMenuItem(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItem"));
		ivCloseItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItemAccessibleDesc"));
	    ivCloseItem.addActionListener(this);
		fileMenu.add(ivCloseItem);

		// Actions menu.
		actionsMenu = new TWGMenu(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "ActionsMenu"));
		tmpArray[0] = actionsMenu.getText();
	    actionsMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc"), tmpArray));
 
		// Construct the User Menu
	    userMenu = new TWGMenu(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserMenu"));
	    tmpArray[0] = userMenu.getText();
	    userMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc"), tmpArray));

	    ivEditUserItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "EditUserMenuItem"));
	    ivEditUserItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "EditUserMenuItemAccessibleDesc"));
		// "EditUser" is shared by this item and its pop-up twin, so both reach
		// performEditUserAction.
		ivEditUserItem.setActionCommand("EditUser");
	    ivEditUserItem.addActionListener(this);
		// Stays disabled until UserSelectionListener sees a selected row.
		ivEditUserItem.setEnabled(false);
		userMenu.add(ivEditUserItem);

		ivUserSetToDefaultsItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SetToDefaultsMenuItem"));
	    ivUserSetToDefaultsItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SetToDefaultsMenuItemAccessibleDesc"));
		// Set-to-defaults is recognized by its action command, which the pop-up item shares.
		ivUserSetToDefaultsItem.setActionCommand("SetUserToDefaults");
	    ivUserSetToDefaultsItem.addActionListener(this);
		ivUserSetToDefaultsItem.setEnabled(false);
		userMenu.add(ivUserSetToDefaultsItem);

	    ivDeleteUserItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "DeleteUserMenuItem"));
	    ivDeleteUserItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "DeleteUserMenuItemAccessibleDesc"));
	    // Delete has no action command; actionPerformed identifies it by its label text.
	    ivDeleteUserItem.addActionListener(this);
		ivDeleteUserItem.setEnabled(false);
		userMenu.add(ivDeleteUserItem); 

		// Add the user menu to the action menu
		actionsMenu.add(userMenu);

		groupMenu = new TWGMenu(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "GroupMenu"));
		tmpArray[0] = groupMenu.getText();
	    groupMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc"), tmpArray));

	    // Reuses the Edit User label, so the action command "EditGroup" is what routes this item
	    // to performEditGroupAction. The "EditUser" test runs first and does not match this
	    // command.
	    ivEditGroupItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "EditUserMenuItem"));
	    ivEditGroupItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "EditGroupMenuItemAccessibleDesc"));
		ivEditGroupItem.setActionCommand("EditGroup");
	    ivEditGroupItem.addActionListener(this);
		ivEditGroupItem.setEnabled(false);
		groupMenu.add(ivEditGroupItem);

		ivGroupSetToDefaultsItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SetToDefaultsMenuItem"));
	    ivGroupSetToDefaultsItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SetToDefaultsMenuItemAccessibleDesc"));
		ivGroupSetToDefaultsItem.setActionCommand("SetGroupToDefaults");
	    ivGroupSetToDefaultsItem.addActionListener(this);
		ivGroupSetToDefaultsItem.setEnabled(false);
		groupMenu.add(ivGroupSetToDefaultsItem);
		// The whole Group submenu starts disabled; TabChangeListener enables it when the group tab
		// is selected.
		groupMenu.setEnabled(false);

		actionsMenu.add(groupMenu);

		// User defaults has no action command and stays enabled; it opens an edit window on the
		// template user.
		ivUserDefaultsItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserDefaultsMenuItem"));
	    ivUserDefaultsItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserDefaultsMenuItemAccessibleDesc"));
	    ivUserDefaultsItem.addActionListener(this);
		actionsMenu.add(ivUserDefaultsItem);
	
		// Help Menu.
		helpMenu = new TWGMenu(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpMenu"));
		tmpArray[0] = helpMenu.getText();
	    helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "MenuAccessibleDesc"), tmpArray));

		ivHelpContentsItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserAdminTitle"));
		tmpArray[0] = ivHelpContentsItem.getText();
	    ivHelpContentsItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmpArray));
		// Help items are wired through the help context rather than to this listener.
		ivHelpContext.addHelp(ivHelpContentsItem, "UserAdminConsole.main");
		helpMenu.add(ivHelpContentsItem);

		ivHelpIndexItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGHelpIndex"));
		tmpArray[0] = ivHelpIndexItem.getText();
	    ivHelpIndexItem.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"), tmpArray));
		ivHelpContext.addHelp(ivHelpIndexItem, "Director.index");
		helpMenu.add(ivHelpIndexItem);

		bar.add(fileMenu);
		bar.add(actionsMenu);
		bar.add(helpMenu);
		setJMenuBar(bar);

		// Pop-up menu.
	    ivEditUserPopItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "EditUserMenuItem"));
	    ivEditUserPopItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "EditUserMenuItemAccessibleDesc"));
		ivEditUserPopItem.setActionCommand("EditUser");
	    ivEditUserPopItem.addActionListener(this);
	    ivUserTable.addPopupItemToTable(ivEditUserPopItem);

		ivUserSetToDefaultsPopItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SetToDefaultsMenuItem"));
	    ivUserSetToDefaultsPopItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SetToDefaultsMenuItemAccessibleDesc"));
		ivUserSetToDefaultsPopItem.setActionCommand("SetUserToDefaults");
	    ivUserSetToDefaultsPopItem.addActionListener(this);
		ivUserTable.addPopupItemToTable(ivUserSetToDefaultsPopItem);

		ivDeleteUserPopItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "DeleteUserMenuItem"));
	    ivDeleteUserPopItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "DeleteUserMenuItemAccessibleDesc"));
	    // Like its menu bar twin, the pop-up Delete item is matched by its label.
	    ivDeleteUserPopItem.addActionListener(this);
	    ivUserTable.addPopupItemToTable(ivDeleteUserPopItem);

		ivEditGroupPopItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "EditUserMenuItem"));
	    ivEditGroupPopItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "EditGroupMenuItemAccessibleDesc"));
	    // The action command is read when the event fires, so setting it after adding the listener
	    // works the same.
	    ivEditGroupPopItem.addActionListener(this);
		ivEditGroupPopItem.setActionCommand("EditGroup");
	    ivGroupTable.addPopupItemToTable(ivEditGroupPopItem);
	    
		ivGroupSetToDefaultsPopItem = new JMenuItem(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SetToDefaultsMenuItem"));
	    ivGroupSetToDefaultsPopItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "SetToDefaultsMenuItemAccessibleDesc"));
		ivGroupSetToDefaultsPopItem.setActionCommand("SetGroupToDefaults");
	    ivGroupSetToDefaultsPopItem.addActionListener(this);
		ivGroupTable.addPopupItemToTable(ivGroupSetToDefaultsPopItem);
	    
	}
	
	/**
	 * This method implements the TWGUserUpdateListener interface.
	 *
	 * @param   evt		The TWGUserUpdateEvent.
	 */
	public void userDataUpdated(TWGUserUpdateEvent evt)
	{
	    // Forwards the handler's created, deleted and modified sets, in that order of arguments.
	    updateUserData(evt.getUsersCreated(), evt.getUsersDeleted(), evt.getUsersModified());
	}
	
	/**
	 * This method updates the user data table by adding the new users,
	 * deleting the obsolete users and modifying the old users.
	 *
	 * @param   usersToAdd		The users to be added into the table.
	 * @param   usersToRemove	The users to be deleted from the table.
	 * @param   usersToModify	The users to be modified.
	 */
	public void updateUserData(LongValueSet usersToAdd,
	                           LongValueSet usersToRemove,
	                           LongValueSet usersToModify)
	{
	    // The table models are only touched on the event thread: a call already on that thread
	    // updates directly, and any other call is queued with invokeLater.
	    if (SwingUtilities.isEventDispatchThread())
	    {
	        doUpdateUserData(usersToAdd,usersToRemove,usersToModify);
	    }
	    else
	    {
	        SwingUtilities.invokeLater(new UpdateTableDataRunnable(
	            USER_DATA_UPDATE, usersToAdd, usersToRemove, usersToModify));
	    }
	}	
	
	/**
	 * This method actually updates the user data table.
	 *
	 * @param   usersToAdd		The users to be added into the table.
	 * @param   usersToRemove	The users to be deleted from the table.
	 * @param   usersToModify	The users to be modified.
	 */
	public void doUpdateUserData(LongValueSet usersToAdd,
	                             LongValueSet usersToRemove,
	                             LongValueSet usersToModify)
    {
        // Applies removals, then additions, then modifications. Removals go first so that a user
        // deleted and re-added in one event ends up listed.
        TWGRas.debug(1L,
            "updateUserData usersAdded:" + usersToAdd
            + "\nusersDeleted:" + usersToRemove
            + "\nusersModified:" + usersToModify);

        // A null or empty removal set skips this phase.
        if (usersToRemove != null && usersToRemove.Length() > 0)
        {
            // 1. First get rid of the users to be deleted.
            // And keep a copy of the last selected row ID.
            String rowID=null;
            // The selected row's name is saved before any rows are removed, because removals shift
            // row indexes.
            int idx = ivUserTable.getSelectedRow();
            if (idx >= 0)
            {
	            rowID = (String)ivUserTable.getRowIdAtIndex(idx);
	        }
	        
            for (int i=0; i< usersToRemove.Length(); i++)
            {
                // Users are matched by object ID. An ID not in ivUserList is ignored.
                TWGUserInfo ui = lookupUserInfo(usersToRemove.GetValue(i));
                if (ui != null)
                {
                    String uid = new String(ui.userID);
                    // Remove UI from the table
                    ivUserTableModel.removeRow(uid);
                    // Update the user information.
                    if (ui.isNativeUser())
                    {
                        // A native user's row disappears, but the entry stays in the list with
                        // object ID 0, so a later addition with the same name takes over its
                        // native and superuser flags.
                        ui.objectID = 0;
                    }
                    else
                    {
                        // Remove non-native user from list.
                        ivUserList.remove(ui);
                    }
                    
                    // Disable the menu actions if selected row is deleted
                    if (rowID != null && rowID.equals(uid))
                    {
		                ivEditUserItem.setEnabled(false);
				        ivEditUserPopItem.setEnabled(false);
		                ivDeleteUserItem.setEnabled(false);
				        ivDeleteUserPopItem.setEnabled(false);
				        ivUserSetToDefaultsItem.setEnabled(false);
				        ivUserSetToDefaultsPopItem.setEnabled(false);
                    }
                }
            }
        }
	    
        if (usersToAdd != null && usersToAdd.Length() > 0)
        {
            // 2. Now add the new users.
            for (int i=0; i< usersToAdd.Length(); i++)
            {
                // Each added ID is resolved through the console object cache and cast to a user.
                long uid = usersToAdd.GetValue(i);
                TWGConUser userObj =
                    (TWGConUser) TWGConObject.FindObject(uid);
                // Remember the template user instead of listing it.
                if (userObj.getName().equals("$$DEFAULT$$"))
                {
                    // The template user becomes userTemplate and gets no row.
                    userTemplate = userObj;
                }
                // Ignore the invalid user.
                else if (!ivAllInvalidTWGUserOIDs.containsValue(userObj.ObjectID()))
                {
                    TWGUserInfo newInfo = new TWGUserInfo(userObj, false);
        
                    // Check if there's already a user with this ID.
                    TWGUserInfo curInfo = lookupUserInfo(userObj.getName());
                    // An entry with the same name, for example one listed from account info during
                    // initialization, is replaced in place. Its native and superuser flags carry
                    // over, and its row gets the new object ID and fresh texts.
                    if (curInfo != null)
                    {
						newInfo.setAsNative(curInfo.isNativeUser());
            
                        newInfo.superUser = curInfo.superUser;
        	            int index = getIndexForUser(userObj.getName());
        	            ivUserList.set(index, newInfo);
        	            index = ivUserTable.getRowIndexFor(userObj.getName());  
        				if (index >= 0)
        				{
        					// Writing the real object ID into column 0 lets the renderer show the
        					// user icon for this row.
        					ivUserTableModel.setValueAt(Long.toString(uid), index, 0);
        					ivUserTableModel.setValueAt(userObj.getName(), index, 1);
        					ivUserTableModel.setValueAt(userObj.getFullName(), index, 2);
        					ivUserTableModel.setValueAt(userObj.getDescription(), index, 3);
        					ivUserTableModel.setValueAt(getUserConsoleStatus(userObj.getName()), index, 4);						
        				}
                    }
                    else
                    {
        
                        // Add this user to the list.
        	            ivUserList.add(newInfo);
        
        	            // Add the table entries for this user.
        	            String[] rowData = new String[5];
        
        	            // Add the user information.
        	            rowData[0] = Long.toString(uid);
        	            rowData[1] = userObj.getName();
        	            rowData[2] = userObj.getFullName();
        	            rowData[3] = userObj.getDescription();
						rowData[4] = getUserConsoleStatus(rowData[1]);
        	            ivUserTableModel.addRow(rowData[1], rowData);        
                    }  
                }
            }
            // Clearing the selection after additions also disables the user actions through
            // UserSelectionListener.
            ivUserTable.clearSelection();   // clear selected row
                    
        }
        // Modifications replace the list entry only when one exists with that object ID, but the
        // table row is refreshed by name either way.
        if (usersToModify != null)
        {
            // 3. Finally, modify the users if they're on list.
            for (int i=0; i< usersToModify.Length(); i++)
            {
                long uid = usersToModify.GetValue(i);
                TWGConUser userObj =
                    (TWGConUser) TWGConObject.FindObject(uid);

                // A fresh snapshot is built from the current server object for each modified ID.
                TWGUserInfo newInfo = new TWGUserInfo(userObj, false);

                // Check if there's already a user with this ID.
                TWGUserInfo userInfo = lookupUserInfo(uid);
                if (userInfo != null)
                {

					// Native and superuser flags come from the old entry because they are not read
					// from the user object here.
					newInfo.setAsNative(userInfo.isNativeUser());
        
                    newInfo.superUser = userInfo.superUser;
        	        int index = getIndexForUser(userObj.getName());
        	        ivUserList.set(index, newInfo);
                }
        		
        	    int index = ivUserTable.getRowIndexFor(userObj.getName());
				if (index >= 0)
				{
					ivUserTableModel.setValueAt(Long.toString(uid), index, 0);
					ivUserTableModel.setValueAt(userObj.getName(), index, 1);
					ivUserTableModel.setValueAt(userObj.getFullName(), index, 2);
					ivUserTableModel.setValueAt(userObj.getDescription(), index, 3);
					ivUserTableModel.setValueAt(getUserConsoleStatus(userObj.getName()), index, 4);
				}
            }
        }
        // Repaints so renderer changes in column 0 show at once.
        ivUserTable.repaint();
    }

	/**
	 * This method implements the TWGGroupUpdateListener interface.
	 *
	 * @param   evt		The TWGGroupUpdateEvent.
	 */
	public void groupDataUpdated(TWGGroupUpdateEvent evt)
	{
	    // Forwards the handler's created, deleted and modified group sets.
	    updateGroupData(evt.getGroupsCreated(), evt.getGroupsDeleted(), evt.getGroupsModified());
	}
	
	/**
	 * This method updates the group data table by adding the new groups,
	 * deleting the obsolete groups and modifying the old groups.
	 *
	 * @param   groupsToAdd		The groups to be added into the table.
	 * @param   groupsToRemove	The groups to be deleted from the table.
	 * @param   groupsToModify	The groups to be modified.
	 */
	public void updateGroupData(LongValueSet groupsToAdd,
	                            LongValueSet groupsToRemove,
	                            LongValueSet groupsToModify)
	{
		// Same thread rule as updateUserData: run on the event thread or queue with invokeLater.
		if (SwingUtilities.isEventDispatchThread())
	    {
	        doUpdateGroupData(groupsToAdd,groupsToRemove,groupsToModify);
	    }
	    else
	    {
	        SwingUtilities.invokeLater(new UpdateTableDataRunnable(
	            GROUP_DATA_UPDATE, groupsToAdd, groupsToRemove, groupsToModify));
	    }
	}

    /**
     * This method actually updates the group data table.
     *
     * @param   groupsAdded		The groups to add into the table.
     * @param   groupsDeleted	The groups to delete from the table.
     * @param   groupsModified	The groups to modify.
     */
    void doUpdateGroupData(LongValueSet groupsAdded,
                           LongValueSet groupsDeleted,
                           LongValueSet groupsModified)
    {
        // Applies deletions first, then treats added and modified groups alike. Active groups are
        // inserted or replaced, and inactive ones are removed.
        TWGRas.debug(1L,
            "updateGroupData groupsAdded:" + groupsAdded
            + "\ngroupsDeleted:" + groupsDeleted
            + "\ngroupsModified:" + groupsModified);
        if (groupsDeleted != null && groupsDeleted.Length() > 0)
        {
            // 1. First get rid of the deleted groups.
            addGroupTabIfNeeded();  // Help us get the tab ready.
            for (int i=0; i< groupsDeleted.Length(); i++)
            {
                long uid = groupsDeleted.GetValue(i);
                // A deleted group must still resolve through FindObject so its name can be read.
                TWGConUserGroup groupObj =
                                 (TWGConUserGroup) TWGConObject.FindObject(uid);
    
                // Remove the name in the list
    	        int index = getIndexForGroup(groupObj.getName());
    	        // List and table are changed together, so the list index and the table rows stay
    	        // aligned by name.
    	        if (index >= 0)
    	        {
    	            ivGroupList.remove(index);
    	            ivGroupTableModel.removeRow(groupObj.getName());
    	        }
            }
        }
        
        // 2. Now add the added + modified groups.
        if (groupsAdded == null)
        {
            // Null sets become empty so the union below always receives two sets.
            groupsAdded = new LongValueSet();
        }
        if (groupsModified == null)
        {
            groupsModified = new LongValueSet();
        }
        
        // Added and modified IDs are merged and handled in one loop; for example, adds {5} and
        // mods {7} are processed as 5 and 7.
        groupsAdded = LongValueSet.Union(groupsAdded,groupsModified);
        if (groupsAdded != null && groupsAdded.Length() > 0)
        {
            for (int i=0; i< groupsAdded.Length(); i++)
            {
                long uid = groupsAdded.GetValue(i);
                TWGConUserGroup groupObj =
                                 (TWGConUserGroup) TWGConObject.FindObject(uid);
                // IDs that no longer resolve to an object are skipped.
                if (groupObj != null)
                {
                    if (groupObj.isGroupActive())
                    {
                        // An active group forces the group tab into the notebook.
                        addGroupTabIfNeeded(); // Help us get the tab ready.
        				TWGGroupInfo newInfo = new TWGGroupInfo(groupObj);
        
        				// Find if the group is already in the list
        	            int index = getIndexForGroup(groupObj.getName());
        	            // A known name replaces the list entry and rewrites both table cells; an
        	            // unknown name is appended.
        	            if (index >= 0)
        	            {
        	                ivGroupList.set(index, newInfo);
        
        	                index = ivGroupTable.getRowIndexFor(groupObj.getName());
        					if (index >= 0)
        					{
        						ivGroupTableModel.setValueAt(groupObj.getName(), index, 0);
        						ivGroupTableModel.setValueAt(groupObj.getDescription(), index, 1);
        					}
        	            }
        	            else
        	            {
        	                // Add the group information into the group list.
        	                ivGroupList.add(newInfo);
        
        	                // Add the table entries for this group.
        	                String[] rowData = new String[2];
        
        	                // Add the group information.
        	                rowData[0] = groupObj.getName();
        	                rowData[1] = groupObj.getDescription();
        	                ivGroupTableModel.addRow(rowData[0], rowData);
        	              
        	            }
                    }
                    else
                    {
                        // Remove the inactive group if it is listed
    	                int index = getIndexForGroup(groupObj.getName());
    	                if (index >= 0)
    	                {
    	                    ivGroupList.remove(index);
    	                    ivGroupTableModel.removeRow(groupObj.getName());
    	                }
                    }
                }
            }
            // Clearing the group selection disables the group actions through
            // GroupSelectionListener.
            ivGroupTable.clearSelection();   // clear selected row
        }
    }
 

	/**
	 * This method initializes the Table for its operation.
	 */

	public void initializeUserTable()
	{
		// Table initialization also runs only on the event thread, through the no-argument
		// runnable when called from another thread.
		if (SwingUtilities.isEventDispatchThread())
	    {
	        doInitializeTables();
	    }
	    else
	    {
	        SwingUtilities.invokeLater(new UpdateTableDataRunnable());
	    }
	}


    /**
     * Builds the initial user rows from the parallel account arrays, reading index i in the name,
     * full name, description and superuser arrays, so each of those must be at least as long as
     * ivAllAccounts. A name found in ivAllNativeIDs is marked native. Groups are then listed from
     * the group name array.
     */
    public void doInitializeTables()
    {
        // Set up user list.
        for (int i = 0; i < ivAllAccounts.getLength(); ++i)
        {
            String userName = ivAllAccounts.getValueAt(i);

            TWGUserInfo user = new TWGUserInfo(userName);

            user.userFullName = ivAllFullNames.getValueAt(i);
            user.userDescription = ivAllDescriptions.getValueAt(i);

            // Superuser flags are stored as Boolean objects and unboxed here.
            user.superUser = ((Boolean) ivAllSuperFlags.getValueAt(i)).booleanValue();
        
            // StringValueSet.Find returns -1 when the name is absent.
            if (ivAllNativeIDs.Find(userName) != (-1))
            {
                user.setAsNative(true);
            }
            else
            {
                user.setAsNative(false);
            }

            ivUserList.add(user);
    	
    	    // Add the table entries for this user.
    	    String[] rowData = new String[5];
    	
    	    // Add the user information.
    	    rowData[0] = Long.toString(user.objectID);
    	    rowData[1] = user.userID;
    	    rowData[2] = user.userFullName;
    	    rowData[3] = user.userDescription;
			rowData[4] = getUserConsoleStatus(rowData[1]);
			ivUserTableModel.addRow(rowData[1], rowData);
        }
		// add group table only if there are groups to list
		if(ivAllGroupNames.getLength() > 0)
		{
           addGroupTabIfNeeded();
        
            // Set up group list.
            for (int i = 0; i < ivAllGroupNames.getLength(); ++i)
            {
    	        String groupName = ivAllGroupNames.getValueAt(i);
    	        String groupDesc = "";
    	        // The description array may be shorter than the name array; with three names and
    	        // two descriptions, the third group gets "".
    	        if (i < ivAllGroupDescs.getLength())
    	        {
    	            groupDesc = ivAllGroupDescs.getValueAt(i);
    	        }
            
                TWGGroupInfo group = new TWGGroupInfo(groupName, groupDesc);
    
    	        // Group list doesn't need to be sorted...
    	        // Add the new group.
    	        ivGroupList.add(group);
    	        
    	        // Add the table entries for this group.
        	    String[] rowData = new String[2];
        	    rowData[0] = groupName;
        	    rowData[1] = groupDesc;
        	    ivGroupTableModel.addRow(rowData[0], rowData);
            }
        }
        ivUserTable.repaint();
    }

	
	// Add the group tab if it hasn't been added yet
	private void addGroupTabIfNeeded()
	{
		// indexOfComponent returns -1 while the panel is absent, so repeated calls add the tab
		// only once, appended after the user tab.
		if (ivMainTabbedPanel.indexOfComponent(ivGroupTablePanel) == -1)
		{
			ivMainTabbedPanel.addTab(NLSUtilities.getNLSString(viewResourcesBundleName,
					viewResources, "GroupTablePanel"), null, ivGroupTablePanel);
		}
	}

	// Check to see if the user is logged in, and if so, what consoles they're logged into.
	private String getUserConsoleStatus(String user_id)
	{

		// Matching ignores surrounding spaces and letter case, so " admin" matches a console whose
		// user ID is "ADMIN".
		String userid = user_id.trim().toUpperCase();
		boolean empty = true;
		StringBuffer hostList = new StringBuffer();
		
		// Loads the console class on first use and enumerates all active console objects of that
		// class.
		Enumeration allActiveConsoles = TWGConObject.AllObjects(activeConsoleClass == null ? (activeConsoleClass = findClass("com.syrerio.twg.engine.TWGConActiveConsole")) : activeConsoleClass);
		while(allActiveConsoles.hasMoreElements())
		{
			TWGConActiveConsole activeConsole = (TWGConActiveConsole)allActiveConsoles.nextElement();
			if (activeConsole.getUserID().trim().toUpperCase().compareTo(userid) == 0)
			{
				// Host names are separated by single spaces: two consoles on hostA and hostB give
				// "hostA hostB".
				if (!empty)
				{
					hostList.append(" ");
				}
				empty = false;
				hostList.append(activeConsole.getHostName());
			}
		}
		
		StringBuffer statusString = new StringBuffer();
		// With no matching console the status is the inactive text; otherwise it is the active
		// text followed by the hosts in parentheses, such as "<active> (hostA hostB)".
		if (hostList.length() == 0)
		{
			statusString.append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"TWGUserConsoleInactive"));
		}
		else
		{
			statusString.append(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,"TWGUserConsoleActive"));
			statusString.append(" (");
			statusString.append(hostList.toString());
			statusString.append(")");
		}
		return statusString.toString();
	}

	// Look up the active console of the user, refreshing the cached consoles at most every 10 seconds.
	private TWGConActiveConsole getActiveConsoleForUser(String user_id)
	{
		// Keys use the same trimmed upper-case form as getUserConsoleStatus. If a user has several
		// consoles, the one enumerated last overwrites the earlier ones. The method returns null
		// when the user has none.
		String userid = user_id.trim().toUpperCase();
		long currentTime = System.currentTimeMillis();
		// The whole cache is rebuilt when more than 10000 ms have passed since the last rebuild;
		// within that window, stale entries are served.
		if (currentTime - activeConsolesTime > 10 * 1000)
		{
			activeConsoles = new Hashtable();
			activeConsolesTime = currentTime;
			
			Enumeration allActiveConsoles = TWGConObject.AllObjects(activeConsoleClass == null ? (activeConsoleClass = findClass("com.syrerio.twg.engine.TWGConActiveConsole")) : activeConsoleClass);
			while(allActiveConsoles.hasMoreElements())
			{
				TWGConActiveConsole activeConsole = (TWGConActiveConsole)allActiveConsoles.nextElement();
				activeConsoles.put(activeConsole.getUserID().trim().toUpperCase(),activeConsole);
			}
		}
		
		return (TWGConActiveConsole)activeConsoles.get(userid);
	}

	public java.awt.Dimension getFrameSize()
	{
		// Fixed frame size of 640 by 470.
		return new java.awt.Dimension(640, 470);
	}

	/**
	 * This method will clean up the dialog.
	 */
	public void pCleanUp()
	{
		// The handler is null when no account-info result ever succeeded, so the guard avoids
		// detaching from a handler that was never attached.
		if (ivUserHandler != null)
	       {
	           ivUserHandler.removeUserUpdateListener(this);
	           ivUserHandler = null;
	       }

	       ivMainGUI.resetUserHandler();
           // Selection and action listeners are detached before the tables are cleaned up, so no
           // menu update runs against torn-down tables.
           dlsm.removeListSelectionListener(lsl);
           dlsm2.removeListSelectionListener(gsl);

	       ivCloseItem.removeActionListener(this);
	       ivEditUserItem.removeActionListener(this);
	       ivDeleteUserItem.removeActionListener(this);
	       ivUserDefaultsItem.removeActionListener(this);
	       ivUserSetToDefaultsItem.removeActionListener(this);
	       ivEditUserPopItem.removeActionListener(this);
	       ivDeleteUserPopItem.removeActionListener(this);
	       ivUserSetToDefaultsPopItem.removeActionListener(this);
	       ivEditGroupPopItem.removeActionListener(this);
	       ivEditGroupItem.removeActionListener(this);
	       ivGroupSetToDefaultsItem.removeActionListener(this);
	       ivGroupSetToDefaultsPopItem.removeActionListener(this);
	       ivFindItem.removeActionListener(this);

	       ivUserTable.removePopupItemFromTable(ivEditUserPopItem);
	       ivUserTable.removePopupItemFromTable(ivDeleteUserPopItem);
	       ivGroupTable.removePopupItemFromTable(ivEditGroupPopItem);
	       ivHelpContext.removeHelp(ivHelpIndexItem);
	       ivHelpContext.removeHelp(ivHelpContentsItem);
	       ivHelpContext.removeHelp(ivUserTablePanel);

	       ivUserTable.tableCleanup();
	       ivGroupTable.tableCleanup();
	       // Empties the notebook and the mirror lists so no rows or entries outlive the frame.
	       ivMainTabbedPanel.removeAll();

	       ivUserList.clear();
	       ivGroupList.clear();
	       
	       removeAll();
	       // Cleared last, so the next pInit can create a new frame.
	       ivUserAdminObj = null;
	}
	
	/**
	 * This method updates the user account info
     *
     * @param  updateTables  a boolean that determines whether to update
     *                       the user access tables too.
	 */
	public void updateUserAccountInfo(boolean updateTables)
	{

	    // Busy state and the status text are set only when the caller asks for a table refresh.
	    // UserAcctInfoCmdCompListener clears them when the command completes.
	    if (updateTables)
	    {
    	    // set busy while cursor is waiting
    		setBusy(true);
    		startStatusIndicator();
    	    setStatusText(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "GettingUserInfoStatus"));
	    }

		// Execute the GetUserAccountInfo command
		String dom = "";
		boolean updateNativeUsers = false;
		// The command reports native IDs, accounts with names, descriptions and superuser flags,
		// invalid object IDs and native groups; the completion listener copies them into the
		// fields.
		GetUserAccountInfoCmd cmd = new GetUserAccountInfoCmd(dom, updateNativeUsers);
		cmd.setCommandCompleteListener(new UserAcctInfoCmdCompListener(updateTables));
		cmd.SetTimeOut(1500000);
		try
		{
			// The asynchronous send returns at once; send errors are only logged.
			TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
		}
		catch(ServiceNodeException snx)
		{
			TWGRas.error(1L, "GetUserAccountInfoCmd error", snx);
		}
		catch(InterruptedException ix)
		{
			TWGRas.error(1L, "GetUserAccountInfoCmd error", ix);
		}

	}
	
	
	/**
	 * This method implements the ActionListener interface.
	 * 
	 * @param   evt	The ActionEvent.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		TWGRas.debug(1L,"TWGUserAdminFrame.ActionPerformed");

		// Only menu items are handled; any other source is ignored.
		Object src = evt.getSource();
		
		if (src instanceof JMenuItem)
		{
		    JMenuItem item = (JMenuItem) src;
		    TWGRas.debug(1L,"TWGUserAdminFrame.ActionPerformed item = " + item + ", action command=" + item.getActionCommand());

			// The tests run in a fixed order: action command, then Delete label, then Find source,
			// then User defaults label, then the set-to-defaults commands, then the Close label.
			// An item without an action command reports its label as its command, so the labels
			// must never equal these command strings.
			if (item.getActionCommand().equals("EditUser"))
			{
				performEditUserAction();
			}	   
			else if (item.getActionCommand().equals("EditGroup"))
			{
				performEditGroupAction();
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "DeleteUserMenuItem")))
			{
				// Delete works on the single selected row, whose ID is the user name.
				int idx = ivUserTable.getSelectedRow();
				if (idx >= 0)
				{
					String rowID = (String)ivUserTable.getRowIdAtIndex(idx);
					if (rowID != null)
					{
						TWGUserInfo userInfo = lookupUserInfo(rowID);
						if (userInfo != null)
						{
							// rc starts at 0, so a user whose object ID is 0 skips the server-side
							// user deletion and goes straight to the non-native account deletion
							// below.
							long rc = 0;    // return code

							if (TWGRas.isTraceCONSOLE == true)
							{
							    TWGRas.debug(1L, "TWGUserAdminFrame.Delete user id = " + rowID);
							}
							// Check if we need to ask for verification before 
							// deleting.
							if (ivMainGUI.getGUIAttributes().isDeletePromptingSet(1))
							{
							    // Display a dialog to confirm deletion
			                    if (!TWGVerifyDeleteDialog.showConfirmDialog(
			                        this,
                                    null,	
                                    rowID,
                                    NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGConfirmOnUserDeletePrompt"), 
                                    NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGConfirmDeleteTitle")))
			                    {
			                        return;
			                    }
							}
						
							long uid = userInfo.objectID;
							if (uid != 0)
							{							
								// Delete the user on the server
								DeleteTWGUserCmd cmd = new DeleteTWGUserCmd(uid);
                             
								try
								{
									// The return code is read right after this call, so the
									// synchronous send is expected to return with the command
									// finished.
									TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(cmd);
								}
								catch(ServiceNodeException snx)
								{
									TWGRas.error(1L, "DeleteTWGUserCmd error", snx);
								}
								catch(InterruptedException ix)
								{
									TWGRas.error(1L, "DeleteTWGUserCmd error", ix);
								}	
                            
								// Check for success
								rc = cmd.ReturnCode();
                                
								if (rc != 0)
								{
									TWGRas.error(1L, "DeleteTWGUserCmd error: rc=" + rc);
									// Return code 3 shows the logged-in message; any other nonzero
									// code shows the generic delete error, and the row is kept.
									if (rc == 3)
									{
										displayInfoMsg("TWGErrorDeletingUserIsLoggedIn", true);
									}
									else
									{
										displayInfoMsg("TWGErrorDeletingUserAcct", true);
									}
								}
							}

							if (rc == 0)
							{
								// Delete non-native user
								DeleteNonNativeAccountCmd delnn = new DeleteNonNativeAccountCmd(rowID);
								
                                try
								{
									TWGConsoleServiceNode.getConsoleServiceNode().SendCommand(delnn);
								}
								catch(ServiceNodeException snx)
								{
									TWGRas.error(1L, "DeleteNonNativeAccountCmd error", snx);
								}
								catch(InterruptedException ix)
								{
									TWGRas.error(1L, "DeleteNonNativeAccountCmd error", ix);
								}

								// The entry leaves the list first; the table row is removed below.
								ivUserList.remove(userInfo);
							}

							if (rc == 0)
							{
								// Update the tables
								updateUserAccountInfo(true);
								ivUserTableModel.removeRow(rowID);
								ivUserTable.repaint();
							}
						}
					}
				}
			}
			else if (src == ivFindItem)
			{
				// Find user or group by ID or name in appropriate table
				if (ivMainTabbedPanel.getSelectedIndex() == 0) // user table
				{
					if (TWGRas.isTraceCONSOLE)
					{
						TWGRas.debug(1L, "TWGUserAdminFrame: find user request");
					}
	
					ivUserTable.findLabeledObject(this,
												  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindUserTitle"),
												  ivMainGUI.getGUIAttributes().getFindParameters());
				}
				else if (ivMainTabbedPanel.getSelectedIndex() == 1) // group table
				{
					if (TWGRas.isTraceCONSOLE)
					{
						TWGRas.debug(1L, "TWGUserAdminFrame: find user request");
					}
	
					ivGroupTable.findLabeledObject(this,
												  NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "FindUserTitle"),
												  ivMainGUI.getGUIAttributes().getFindParameters());
				}
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "UserDefaultsMenuItem")))
			{
			    // Show TWGUserEditWindow for defaults
			    if (TWGRas.isTraceCONSOLE == true)
				{
				    TWGRas.debug(1L, "TWGUserAdminFrame.Modify user defaults");
				}
		       
			    // The user defaults window edits a copy of the template user. A null template
			    // reaches TWGUserInfo unchanged.
			    TWGUserInfo userInfo = new TWGUserInfo(userTemplate, true);
                               
				TWGUserEditWindow tuew = new TWGUserEditWindow(userInfo, this, false);
				if (tuewv == null)
				{
					tuewv = new Vector();
				}
				if (ewl == null)
				{
					ewl = new TWGUserAdminEditWindowListener();
				}
				// Each edit window is tracked in tuewv and given the shared listener, so closing
				// this frame can cancel it and closing the window untracks it.
				tuew.addWindowListener(ewl);
		       
				tuewv.addElement(tuew);

				tuew.setVisible(true);
				tuew.setFocusToFirstField();
			}
			else if (item.getActionCommand().equals("SetUserToDefaults"))
			{
				if (TWGRas.isTraceCONSOLE)
			    {
					TWGRas.debug(1L,"TWGUserAdministrationFrame.actionPerformed Set User to Defaults");
			    }
			    int idx = ivUserTable.getSelectedRow();
				if (idx >= 0)
				{
					String rowID = (String)ivUserTable.getRowIdAtIndex(idx);
					if (rowID != null)
					{
						if (TWGRas.isTraceCONSOLE)
						{
							TWGRas.debug(1L,"TWGUserAdminFrame.Edit user id = " + rowID);
						}
			
						TWGUserInfo userInfo = lookupUserInfo(rowID);
						if (userInfo != null)
						{
							// An initialized user has its settings reset in place. An
							// uninitialized user is first created on the server with
							// InitTWGUserCmd by user ID, and SetToDefaultsCmdCompleteListener
							// writes the defaults once that command succeeds.
							if (userInfo.initialized)
							{
								// If the user is already initialized, update their settings to defaults
								updateSettingsToDefaults(userInfo, false);
							}
							else
							{
								// Create a user from the template
								TWGUserInfo newInfo = new TWGUserInfo(userTemplate, false);
								newInfo.userID = userInfo.userID;
								if (userInfo.userFullName != null)
								{
									newInfo.userFullName = userInfo.userFullName;
								}
								if (userInfo.userDescription != null)
								{
									newInfo.userDescription = userInfo.userDescription;
								}
								userInfo = newInfo;
								
								InitTWGUserCmd usrCmd = new InitTWGUserCmd(userInfo.userID);
								// The completion listener finds the new user by the object ID that
								// the command returns.
								usrCmd.setCommandCompleteListener(new SetToDefaultsCmdCompleteListener());
								if (TWGRas.isTraceCONSOLE)
							    {
									TWGRas.debug(1L,"TWGUserAdministrationFrame.actionPerformed SetToDefaults Creating new shadow.");
							    }
								try
								{
									TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(usrCmd);
								}
								catch(ServiceNodeException snx)
								{
									TWGRas.error(1L, "InitTWGUserCmd error", snx);
								}
								catch(InterruptedException ix)
								{
									TWGRas.error(1L, "InitTWGUserCmd error", ix);
								}
							}
						}
					}	    
				}
			}
			else if (item.getActionCommand().equals("SetGroupToDefaults"))
			{
				if (TWGRas.isTraceCONSOLE)
			    {
					TWGRas.debug(1L,"TWGUserAdministrationFrame.actionPerformed Set Group to Defaults");
			    }
			    int idx = ivGroupTable.getSelectedRow();
				if (idx >= 0)
				{
					String rowID = (String)ivGroupTable.getRowIdAtIndex(idx);
					if (rowID != null)
					{
						if (TWGRas.isTraceCONSOLE)
						{
							TWGRas.debug(1L,"TWGUserAdminFrame.Edit group id = " + rowID);
						}
			
						// A group is reset through the same routine as users, with isNewUser
						// false, so only settings that differ from the template are written.
						TWGGroupInfo groupInfo = lookupGroupInfo(rowID);
						if (groupInfo != null)
						{
							// Update the group's settings to defaults
							updateSettingsToDefaults(groupInfo, false);
						}
					}	    
				}
			}
			else if (item.getText().equals(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CloseMenuItem")))
			{
				// Close goes through consoleCancel like other ways of closing the frame.
				consoleCancel();
			}
		}

	}
	
	// This method is called when user requests EditUser
	private void performEditUserAction()
	{
	    // Runs for the Edit User menu item, its pop-up twin and a left double-click in the user
	    // table. It acts on the selected row only.
	    TWGRas.debug(1L,"TWGUserAdminFrame.performEditUserAction Doing EditGroup on thread:" + Thread.currentThread().getName());
	    // Show TWGUserEditWindow for selected user.
		int idx = ivUserTable.getSelectedRow();
		if (idx >= 0)
		{
			String rowID = (String)ivUserTable.getRowIdAtIndex(idx);
			if (rowID != null)
			{
				if (TWGRas.isTraceCONSOLE)
				{
					TWGRas.debug(1L,"TWGUserAdminFrame.performEditUserAction user id = " + rowID);
				}
	
				TWGUserInfo userInfo = lookupUserInfo(rowID);
				if (userInfo != null)
				{
					// An uninitialized user is shown with the template's settings
					if (!userInfo.initialized)
					{
						// Create a user from the template
						TWGUserInfo newInfo = new TWGUserInfo(userTemplate, false);
						newInfo.userID = userInfo.userID;
						if (userInfo.userFullName != null)
						{
							newInfo.userFullName = userInfo.userFullName;
						}
						if (userInfo.userDescription != null)
						{
							newInfo.userDescription = userInfo.userDescription;
						}
						newInfo.setAsNative(userInfo.isNativeUser());
						userInfo = newInfo;

						// Retain the user's SuperUser flag if it is set
						for (int j = 0; j < ivAllAccounts.getLength(); j++)
						{
							if (ivAllAccounts.getValueAt(j).equals(userInfo.userID))
							{
								userInfo.superUser = ((Boolean)ivAllSuperFlags.getValueAt(j)).booleanValue();
								j = ivAllAccounts.getLength();
							}
						}
					}
					else
					{
						// User has been initialized, get superuser flag for this user
						for (int j = 0; j < ivAllAccounts.getLength(); j++)
						{
							if (ivAllAccounts.getValueAt(j).equals(userInfo.userID))
							{
								userInfo.superUser = ((Boolean)ivAllSuperFlags.getValueAt(j)).booleanValue();
								j = ivAllAccounts.getLength();
							}
						}
					}
						
					// The third argument is true here and false for the user defaults window.
					TWGUserEditWindow tuew = new TWGUserEditWindow(userInfo, this, true);
					if (tuewv == null)
					{
						tuewv = new Vector();
					}
					if (ewl == null)
					{
						ewl = new TWGUserAdminEditWindowListener();
					}
					tuew.addWindowListener(ewl);
                               
					tuewv.addElement(tuew);

					tuew.setVisible(true);
					tuew.setFocusToFirstField();
				}	    
			}
		}
	}

	// This method is called when user requests EditGroup
	private void performEditGroupAction()
	{
	    // Runs for the Edit Group items and a left double-click in the group table; the selected
	    // row's name selects the TWGGroupInfo to edit.
	    TWGRas.debug(1L,"TWGUserAdminFrame.performEditGroupAction Doing EditGroup on thread:" + Thread.currentThread().getName());
		// Show TWGUserEditWindow for selected group.
		int idx = ivGroupTable.getSelectedRow();
		TWGRas.debug(1L, "TWGUserAdminFrame.performEditGroupAction Doing EditGroup on row:" + idx);
		if (idx >= 0)
		{
			String rowID = (String)ivGroupTable.getRowIdAtIndex(idx);
			TWGRas.debug(1L, "TWGUserAdminFrame.performEditGroupAction Doing EditGroup on rowID:" + rowID);

			if (rowID != null)
			{
				if (TWGRas.isTraceCONSOLE)
				{
					TWGRas.debug(1L,"TWGUserAdminFrame.performEditGroupAction Group id = " + rowID);
				}
	
                // Show the TWGUserEditWindow now.                
				TWGGroupInfo gi = lookupGroupInfo(rowID);
				if (gi != null)
				{
					TWGUserEditWindow tuew = new TWGUserEditWindow(gi, this, true);
					if (tuewv == null)
					{
						tuewv = new Vector();
					}
					if (ewl == null)
					{
						ewl = new TWGUserAdminEditWindowListener();
					}
					tuew.addWindowListener(ewl);
                               
					tuewv.addElement(tuew);

					tuew.setVisible(true);
					tuew.setFocusToFirstField();
				}	    
			}
		}
	}

	// Set the user's settings to the default settings
	private void updateSettingsToDefaults(TWGAuthorityInfo userInfo, boolean isNewUser)
	{
		// Compares the entry with the template's values and sends a single attribute command
		// containing only what differs. When isNewUser is true, every setting is sent.
		TWGUserInfo defaultUserInfo = new TWGUserInfo(userTemplate,true); // grab default values
	
		// Update any settings that aren't the current defaults
		boolean changed = false; // flag indicates if anything has changed on the server
		
		String[] aids;
		// Attribute names and values are kept in matching positions, so the k-th name is paired
		// with the k-th value when the arrays are built.
		ArrayList<String> attribs = new ArrayList<String>();

		DataValue[] vals;
		ArrayList<DataValue>  values = new ArrayList<DataValue>();

		// The superuser attribute is always included with the entry's current flag but does not
		// mark the request as changed, so it is sent only alongside another difference.
		attribs.add("User.issuperuser");
		values.add(new TWGBoolean(userInfo.superUser));
		if (isNewUser ||
				userInfo.limitGroups != defaultUserInfo.limitGroups ||
				userInfo.limitTasks != defaultUserInfo.limitTasks ||
				userInfo.onlyReadGroups != defaultUserInfo.onlyReadGroups)
		{
			changed = true;
			attribs.add("User.accessflags");
			int accessFlags = 0;
			// Access flags are built from the template's values: onlyReadGroups sets 0x04,
			// limitGroups sets 0x01 and limitTasks sets 0x02. For example, limitGroups and
			// limitTasks without onlyReadGroups give 3.
			if (defaultUserInfo.onlyReadGroups)
			{
				accessFlags |= 0x04;
			}
			if (defaultUserInfo.limitGroups)
			{
				accessFlags |= 0x01;
			}
			if (defaultUserInfo.limitTasks)
			{
				accessFlags |= 0x02;
			}
			values.add(new TWGInteger(accessFlags));
		}
		if (isNewUser ||
			!userInfo.groupList.equals(defaultUserInfo.groupList))
		{
			changed = true;
			attribs.add( "User.filteraccesslist");
			values.add(new TWGLongArray(defaultUserInfo.groupList.GetValues()));
		}
		if (isNewUser ||
			!userInfo.taskList.equals(defaultUserInfo.taskList))
		{
			changed = true;
			attribs.add("User.taskaccesslist");
			values.add(new TWGLongArray(defaultUserInfo.taskList.GetValues()));
		}
		if (isNewUser ||
			!userInfo.privList.equals(defaultUserInfo.privList))
		{
			changed = true;
			attribs.add("User.privset");
			values.add(new TWGStringArray(defaultUserInfo.privList.GetValues()));

		}
	
		// When nothing differs, no command is sent and success is reported right away.
		if (changed)
		{
			
			aids = attribs.toArray(new String[0]);
			vals = values.toArray(new DataValue[0]);
		
			// The attributes are written to the entry's object ID;
			// SetToDefaultsCmdCompleteListener reports the outcome.
			TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(
				userInfo.objectID, aids, vals);
			cmd.setCommandCompleteListener(
				new SetToDefaultsCmdCompleteListener());
			
			if (TWGRas.isTraceCONSOLE)
		    {
				TWGRas.debug(1L,"TWGUserAdministrationFramew.actionPerformed Reset user account info to defaults.");
		    }
			try
			{
				TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
			}
			catch(ServiceNodeException snx)
			{
			    TWGRas.error(1L, "TWGUserAdministrationFramew.actionPerformed error", snx);
			}
			catch(InterruptedException ix)
			{
				TWGRas.error(1L, "TWGUserAdministrationFramew.actionPerformed error", ix);
			}
		}
		else
		{
			displayInfoMsg("SetToDefaultsSuccessfulMsg", false);
		}
	}

	/**
	 * This method handles the windowClosing event for the dialog. 
	 *
	 * @param   we 	The WindowEvent.
	 */
	public void windowClosing(java.awt.event.WindowEvent we)
	{
		TWGUserEditWindow tuew = null;
    	
		// Every open edit window is cancelled and detached from the shared listener before the
		// frame's own closing runs.
		if (tuewv != null)
		{
			for (int i = 0; i < tuewv.size(); i++)
			{
				tuew = (TWGUserEditWindow) tuewv.elementAt(i);
				tuew.consoleCancel(0);
				tuew.removeWindowListener(ewl);
			}
		}
		
		super.windowClosing(we);
	}

	// implementation of ItemListener interface
	public void itemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.SELECTED)
		{
		    // Get the user name of the newly selected user.
		    String newName = (String) ((JComboBox)evt.getItemSelectable()).getSelectedItem();
		}
	}	

	/**
	* Displays the passed in message to the user in a message dialog.
	*
	* @param   msgKey   The key of the message to be displayed.
	* @param   err      Whether the message is an error message.
	*/
	private void displayInfoMsg(String msgKey, boolean err)
	{
        // The err flag picks 0 or 1, the same values as JOptionPane's ERROR_MESSAGE and
        // INFORMATION_MESSAGE. Text and title come from the view bundle.
        int msgType = 1;
        
        if (err) msgType = 0;
        
        TWGOptionPane.showMessageDialog(
            this,
            NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, msgKey),
            NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserAdminTitle"), msgType);
	}

	/**
	 * This method is called from the TWGUserEditWindow when it is closing.
	 * It removes a dialog from the vector of dialogs.
	 * @param	ew	The TWGUserEditWindow that is closing.
	 */
	public void editWindowClosing(Object ew)
	{
		// tuewv is never null here, because the only caller is the shared listener, which is
		// created in the same branches that create tuewv.
		int i = tuewv.indexOf(ew);
		if (i != -1)
		{
				TWGUserEditWindow tuew = (TWGUserEditWindow)tuewv.elementAt(i);
				if (tuew != null)
				{
					tuew.removeWindowListener(ewl);
					tuewv.remove(tuew);
				}
		}
	}	

	// For TWGUserEditWindow
    class TWGUserAdminEditWindowListener extends WindowAdapter
    {
		public void windowClosing(WindowEvent e)
		{
			// The closing window is the event source, so it can be looked up in tuewv by identity.
			editWindowClosing(e.getWindow());
		}

    }	

	// Listener used by Group Table
	class GroupSelectionListener implements ListSelectionListener
	{
		/**
		 * Turns the group items on only when a selected row has a name ID, and turns them off when
		 * nothing is selected.
		 */
		public void valueChanged(ListSelectionEvent lse)
		{

			if (ivGroupTable.getSelectedRowCount() == 0)
			{
			    ivEditGroupItem.setEnabled(false);
			    ivEditGroupPopItem.setEnabled(false);
			    ivGroupSetToDefaultsItem.setEnabled(false);
			    ivGroupSetToDefaultsPopItem.setEnabled(false);
			}
			else
			{
				int i = ivGroupTable.getSelectedRow();
				if (i >= 0)
				{
					String rowID = (String)ivGroupTable.getRowIdAtIndex(i);
					if (rowID != null)
					{
					    ivEditGroupItem.setEnabled(true);
					    ivEditGroupPopItem.setEnabled(true);
					    ivGroupSetToDefaultsItem.setEnabled(true);
					    ivGroupSetToDefaultsPopItem.setEnabled(true);
					}
				}
			}
		}
	}


// Listener used by the User table
class UserSelectionListener implements ListSelectionListener
	{
		/**
		 * Edit is enabled for any selected row. Delete is enabled only when the name is not in
		 * ivAllNativeIDs, which leaves delete enabled before account info has arrived.
		 * Set-to-defaults is enabled only for users who are not superusers.
		 */
		public void valueChanged(ListSelectionEvent lse)
		{
			if (ivUserTable.getSelectedRowCount() == 0)
			{
			    ivEditUserItem.setEnabled(false);
			    ivEditUserPopItem.setEnabled(false);
			    ivDeleteUserItem.setEnabled(false);
			    ivDeleteUserPopItem.setEnabled(false);
			    ivUserSetToDefaultsItem.setEnabled(false);
			    ivUserSetToDefaultsPopItem.setEnabled(false);
			}
			else
			{
				int i = ivUserTable.getSelectedRow();
				if (i >= 0)
				{
					String rowID = (String)ivUserTable.getRowIdAtIndex(i);
					if (rowID != null)
					{
					    ivEditUserItem.setEnabled(true);
					    ivEditUserPopItem.setEnabled(true);
    					
						// Only enable the Delete option for non-native users.
						TWGUserInfo userInfo = lookupUserInfo(rowID);
						if (userInfo != null)
						{
							if (ivAllNativeIDs != null
								&& (ivAllNativeIDs.Find(userInfo.userID) >= 0))
							{
								ivDeleteUserItem.setEnabled(false);
								ivDeleteUserPopItem.setEnabled(false);
							}
							else
							{
								ivDeleteUserItem.setEnabled(true);
								ivDeleteUserPopItem.setEnabled(true);
							}
							if (userInfo != null && userInfo.superUser == false)
							{
								ivUserSetToDefaultsItem.setEnabled(true);
								ivUserSetToDefaultsPopItem.setEnabled(true);
							}
							else
							{
								ivUserSetToDefaultsItem.setEnabled(false);
								ivUserSetToDefaultsPopItem.setEnabled(false);
							}
						}
					}
				}
			}
		}
	}
	
	// This class is the cell renderer for the icon column only.
	// It shows the user icon for rows whose object ID isn't "0".
	class TWGUserAdminCellRenderer extends TWGTable.TWGTableCellRenderer
	{
		
		/**
		 * Column 0 values are object ID strings. The text is always blanked, and the user icon is
		 * centered for any ID other than "0". A value that is not a String keeps the base
		 * renderer's output.
		 */
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int rowIndex,int columnIndex)
		{
			JLabel label = new JLabel();
			label = (JLabel)super.getTableCellRendererComponent(table,(Component)label,isSelected,hasFocus,rowIndex,columnIndex);
			
			// the value holds the object ID of the user
			if((value instanceof String))
			{
				// erase the string from the column
				label.setText(null);
				if(!((String)value).equals("0"))
				{
					label.setHorizontalAlignment(JLabel.CENTER);
					label.setIcon(userImage);
				}
				else
				{
					label.setIcon(null);
				}	
			}
				return label;
			}
	}

	/**
	 * Linear, case-sensitive search by name that returns the first match, or null when none is
	 * found.
	 */
	private TWGUserInfo lookupUserInfo(String userName)
	{
	    TWGUserInfo ui = null;
	    // Lookup the user name in the list of user of interest.
	    boolean found = false;
        synchronized(ivUserList)
        {
    	    for (Iterator i = ivUserList.iterator(); i.hasNext() && !found; )
    	    {
    	        TWGUserInfo tmp = (TWGUserInfo) i.next();
    	        
    	        if (tmp != null && tmp.userID != null &&
    	            tmp.userID.equals(userName))
    	        {
    	            found = true;
    	            ui = tmp;
    	        }
    	    }
        }
        return ui;
	}
	
	/**
	 * Search by object ID that returns the first match. Deleted native users all hold 0, so a
	 * lookup of 0 returns the earliest of them.
	 */
	private TWGUserInfo lookupUserInfo(long oid)
	{
	    TWGUserInfo ui = null;
	    // Lookup the object ID in the list of user of interest.
	    boolean found = false;
        synchronized(ivUserList)
        {
        	for (Iterator i = ivUserList.iterator(); i.hasNext() && !found; )
        	{
        	    TWGUserInfo tmp = (TWGUserInfo) i.next();
        	    
        	    if (tmp != null && tmp.objectID == oid)
        	    {
        	        found = true;
        	        ui = tmp;
        	    }
        	}
        }
        
        return ui;
	}
	
	/**
	 * Returns the list position of the first entry with that name, or -1. With entries [a, b, c],
	 * "c" gives 2. The result is used as an index for ivUserList.set.
	 */
	private int getIndexForUser(String userName)
	{
	    // Lookup the user name in the list of user of interest.
	    int index = -1;
	    int idx = 0;
	    boolean found = false;
        synchronized(ivUserList)
        {
        	for (Iterator i = ivUserList.iterator(); i.hasNext() && !found; )
        	{
        	    TWGUserInfo tmp = (TWGUserInfo) i.next();
        	    
        	    if (tmp != null && tmp.userID != null &&
        	        tmp.userID.equals(userName))
        	{
            	        found = true;
            	        index = idx;
        	    }
        	    idx++;
        	}
        }
        return index;
	}

	/**
	 * Case-sensitive search by group name that returns the first match, or null when none is
	 * found.
	 */
	private TWGGroupInfo lookupGroupInfo(String groupName)
	{
	    TWGGroupInfo gi = null;
	    // Lookup the group name in the list of groups.
	    boolean found = false;
        synchronized(ivGroupList)
        {
    	    for (Iterator i = ivGroupList.iterator(); i.hasNext() && !found; )
    	    {
    	        TWGGroupInfo tmp = (TWGGroupInfo) i.next();
    	        
    	        if (tmp != null && tmp.groupID != null && tmp.groupID.equals(groupName))
    	        {
    	            found = true;
    	            gi = tmp;
    	        }
    	    }
        }
        return gi;
	}
	
	/**
	 * Returns the list position of the first group with that name, or -1; callers remove or
	 * replace at that index.
	 */
	private int getIndexForGroup(String groupName)
	{
	    // Lookup the group name in the list of groups.
	    int index = -1;
	    int idx = 0;
	    boolean found = false;
        synchronized(ivGroupList)
        {
            for (Iterator i = ivGroupList.iterator(); i.hasNext() && !found; )
            {
    	    
        	    TWGGroupInfo tmp = (TWGGroupInfo) i.next();
        	    
        	    if (tmp.groupID.equals(groupName))
        	    {
        	        found = true;
        	        index = idx;
        	    }
        	    idx++;
            }
        }
        return index;
	}
	
	// Enables the user or group menu according to the selected tab
	class TabChangeListener implements ChangeListener
	{

	    /**
	     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	     */
	    public void stateChanged(ChangeEvent e)
	    {
	        // The menus may still be null when this fires, because a tab change can happen in
	        // buildView before addMenus has created them; such events are ignored.
	        if (e.getSource() == ivMainTabbedPanel && userMenu != null && groupMenu != null)
	        {
	            if (ivMainTabbedPanel.getSelectedIndex() == 0)
	            {
	                userMenu.setEnabled(true);
	                groupMenu.setEnabled(false);
	            }
	            else if (ivMainTabbedPanel.getSelectedIndex() == 1)
	            {
	                userMenu.setEnabled(false);
	                groupMenu.setEnabled(true);	                
	            }
	        }
	    }
	    
	}
	
/**
 * This class is the TWGTable for Users. Used primarily for processing mouse events,
 * e.g., double-clicking on a user performs the "EditUser" action.
 */
class TWGUserTable extends TWGTable
{
	TWGUserTable(TWGTableModel twgTableModel)
	{
		super(twgTableModel);
	}

	// Override mouseReleased() to handle double click
	public void mouseReleased(MouseEvent e)
	{
	    // The base mouse handling runs first, then a double-click with button 1 opens the editor.
	    // A click count of 2 with BUTTON1_MASK set triggers it.
	    super.mouseReleased(e);
	        
		if (e.getClickCount() == 2 && 
			((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0))
		{
            performEditUserAction();
	    }
	}
}

/**
 * This class is the TWGTable for Groups. Used primarily for processing mouse events,
 * e.g., double-clicking on a group performs the "EditGroup" action.
 */
class TWGGroupTable extends TWGTable
{
	TWGGroupTable(TWGTableModel twgTableModel)
	{
		super(twgTableModel);
	}

	// Override mouseReleased() to handle double click
	public void mouseReleased(MouseEvent e)
	{
	    super.mouseReleased(e);
	        
		if (e.getClickCount() == 2 && 
			((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0))
		{
            performEditGroupAction();
	    }
	}
}

    /**
     * This class runs the table initialization and the user/group
     * table updates on the event dispatch thread.
     */
    private class UpdateTableDataRunnable implements Runnable 
    {
    	int type = INITIALIZE_TABLES;
    	LongValueSet adds;
    	LongValueSet dels;
    	LongValueSet mods;
    	
    	UpdateTableDataRunnable()
    	{
    		this.type = INITIALIZE_TABLES;
    	}
    	
    	UpdateTableDataRunnable(int type, 
    	        LongValueSet added, 
    	        LongValueSet deleted, 
    	        LongValueSet modified)
    	{
    		this.type = type;
    		if (added != null)
    		    adds = added;
    		else
    		    adds = new LongValueSet();
    		if (deleted != null)
    		    dels = deleted;
    		else
    		    dels = new LongValueSet();
    		if (modified != null)
    		    mods = modified;
    		else
    		    mods = new LongValueSet();
    		    
    	}
    	
    	public void run()
    	{
    		// Unknown type codes do nothing.
    		switch(type)
    		{
				case INITIALIZE_TABLES:
    			    doInitializeTables();
    				break;
    			case USER_DATA_UPDATE:
    				doUpdateUserData(adds,dels,mods);
    				break;
    			case GROUP_DATA_UPDATE:
    				doUpdateGroupData(adds,dels,mods);
    				break;
				default:
					break;
    		}
    	}
    }


	
	/**
	 * This class handles the completion of the GetUserAccountInfoCmd.
	 */
	class UserAcctInfoCmdCompListener implements CommandCompleteListener
	{
		private boolean updateTables;
		public UserAcctInfoCmdCompListener(boolean upd)
		{
		    updateTables = upd;
		}
		
		/**
		 * Only GetUserAccountInfoCmd completions are handled. On success, every account-info field
		 * is replaced; on the first success only, the tables are initialized, the handler
		 * listeners are registered and the handler's cached users and groups are replayed as
		 * additions.
		 */
		public void CommandComplete(Command cmd)
		{
			// Set the initial user/group tables should only be called once
			if (cmd instanceof GetUserAccountInfoCmd)
			{
				if (cmd.ReturnCode() == 0)
				{
					GetUserAccountInfoCmd guai = (GetUserAccountInfoCmd)cmd;
	
					ivAllNativeIDs = guai.getAllNativeIDs();
					ivAllNonNativeIDs = guai.getAllNonNativeIDs();
					ivAllInitializedIDs = guai.getAllInitializedIDs();
					ivAllAccounts = guai.getAllAccounts();
					ivAllFullNames = guai.getAllAccountFullNames();
					ivAllDescriptions = guai.getAllAccountDescriptions();
					ivAllSuperFlags = guai.getAllAccountSuperUserFlags();
					ivAllUnrevokableNativeIDs = guai.getAllUnrevokableNativeIDs();
					ivAllInvalidTWGUserOIDs = guai.getInvalidTWGUserOIDs();
					// A missing unrevokable set becomes an empty set.
					if (ivAllUnrevokableNativeIDs == null)
					{
						ivAllUnrevokableNativeIDs = new StringValueSet();
					}				
					ivAllGroupNames = guai.getAllNativeGroups();
					ivAllGroupDescs = guai.getAllNativeGroupDescriptions();
					
					
					if (!initialUpdate)
					{
		    		    initialUpdate = true;
						// When the completion arrives off the event thread, initialization and the
						// two replays are queued with invokeLater in this order and run in that
						// order, so a replayed user finds the initial row with the same name and
						// replaces it.
						initializeUserTable();
						//get the shared list of TWGConUser and TWGConUserGroup
				    	ivUserHandler = ivMainGUI.getUserHandler();
				    	ivUserHandler.addUserUpdateListener(TWGUserAdministrationFrame.this);
				    	ivUserHandler.addGroupUpdateListener(TWGUserAdministrationFrame.this);

                        // Update the users/groups using the cached handler list.
                        updateUserData(
                            ivUserHandler.getAllUsers(),
                            null,
                            null);
                        updateGroupData(
                            ivUserHandler.getAllGroups(),
                            null,
                            null);
					}
				}
                else
                {
                    // A failure is only printed; the tables stay as they were.
                    System.out.println("TWGUserAdministrationFrame GetUserAccountInfoCmd failed.  rc=" + cmd.ReturnCode());
                }

				// Busy state and status are reset whatever the return code.
				stopStatusIndicator();
				setStatusText(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "ReadyText"));
				setBusy(false);
			}
			    
		}
	}
	    
	private class SetToDefaultsCmdCompleteListener implements CommandCompleteListener
	{
		/**
		 * After InitTWGUserCmd succeeds, defaults are written with isNewUser true, but only if
		 * ivUserList already holds an initialized entry with the new object ID. Attribute command
		 * results only show the success or failure message.
		 */
		public void CommandComplete(Command cmd)
		{
			if (cmd instanceof InitTWGUserCmd)
			{
				if (cmd.ReturnCode() == 0)
				{
					InitTWGUserCmd usrCmd = (InitTWGUserCmd)cmd;

					long uid = usrCmd.getNewOID();
					TWGUserInfo userInfo = lookupUserInfo(uid);
					if (userInfo != null)
					{
						if (userInfo.initialized)
						{
							updateSettingsToDefaults(userInfo, true);
						}
					}
				}
				else
				{
					displayInfoMsg("SetToDefaultsFailedMsg", true);
					TWGRas.error(1L, "TWGUserAdministrationFrame.SetToDefaultsCmdCompleteListener" +
										" Unable to initialize user. ReturnCode=" + 
										Command.ReturnCodeToString(cmd.ReturnCode()));
				}
			}
			else if (cmd instanceof TWGSetAttributeCommand)
			{
				if (cmd.ReturnCode() == 0)
				{
					displayInfoMsg("SetToDefaultsSuccessfulMsg", false);
				}
				else
				{
					displayInfoMsg("SetToDefaultsFailedMsg", true);
					TWGRas.error(1L, "TWGUserAdministrationFrame.SetToDefaultsCmdCompleteListener" +
										" Unable to update user. ReturnCode=" + 
										Command.ReturnCodeToString(cmd.ReturnCode()));
				}
			}
		}
	}

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError with the
     * original exception as its cause.
     */
    static Class findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
	 
}
