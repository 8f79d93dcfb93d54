/*
 * Shows the rule bases known to a rules engine in a sortable table and lets the user add, delete,
 * reload and refresh them through menus, a toolbar and row popups. A constructor runs pInit, which
 * loads the message bundle, the column ids and, when a task frame is present, the saved user
 * preferences. buildView then builds the widgets, applies the saved column layout and sends the
 * first list request. Each request is encoded as a command and sent asynchronously to the console
 * service node. Every response comes back through CommandComplete, which dispatches on the command
 * code and updates both the table rows and ruleBaseInfoHash, the map from the name in column 0 to
 * that row's RuleBaseInfo. cleanup saves the column layout and drops the references.
 */
package com.syrerio.tec.aim.console;

import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseInfoIndex;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.TecRulesCmdAddRB;
import com.syrerio.tec.aim.common.TecRulesCmdGetRBList;
import com.syrerio.tec.aim.common.TecRulesCmdRefreshRB;
import com.syrerio.tec.aim.common.TecRulesCmdRemoveRB;
import com.syrerio.tec.aim.common.TecRulesRspAddRB;
import com.syrerio.tec.aim.common.TecRulesRspGetRBList;
import com.syrerio.tec.aim.common.TecRulesRspRefreshRB;
import com.syrerio.tec.aim.common.TecRulesRspRemoveRB;
import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGMenu;
import com.syrerio.twg.guilibs.TWGMenuBar;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;
import com.syrerio.uif.core.UFPrefGroup;
import com.syrerio.uif.core.UFPreference;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * This class is the View class for the rule bases gui
 * The user interface extends JPanel and implements the TWGDynamicHelp
 * interface.
 * 
 */
public class RuleBaseSelectorGui extends JPanel implements
                                        ActionListener,
                                        TWGDynamicHelp,
                                        CommandCompleteListener,
                                        WindowAttributeListener,
                                        RulesEngineConstants,
                                        ListSelectionListener
	{
	
	//The main console
	 private TWGMainGUI		main_console = null;

	// menus
	private TWGMenu fileMenu = null;
	/**
	 * Each menu field is reassigned every time getMenuBar runs, so it always refers to the most
	 * recently built menu bar.
	 */
	private TWGMenu editMenu = null;
	private TWGMenu viewMenu = null;
	private TWGMenu helpMenu = null;

	// menus items
	private JMenuItem closeMenu = null;
	/**
	 * Besides being added to its menu, this item is needed by setEnabledMenuItems, which toggles
	 * it with the row selection.
	 */
	private JMenuItem addMenu = null;
	private JMenuItem deleteMenu = null;
	/**
	 * Starts disabled and is enabled only while a table row is selected.
	 */
	private JMenuItem reloadRBMenu = null;
	private JMenuItem refreshMenu = null;
	/**
	 * The two help items have no action command; they work only through the help context that
	 * getMenuBar registers them with.
	 */
	private JMenuItem hContentsMenu = null;
	private JMenuItem hIndexMenu = null;

	/**
	 * Created in buildView, so any method that touches it (row actions, clearTable, the preference
	 * methods) needs buildView to have run first.
	 */
	private TWGTable rbTable = null;

	// tablePanel and Scroller
	private JPanel tablePanel = null;
	private JScrollPane tableScroller = null;

	//our bundle
	private MultiLocaleBundle     			mlb = null;
	//popup/delete
	private JMenuItem       			deletePop = null;
	/**
	 * Row popup item for reloading; it is attached to each row in addTableRow and stays enabled
	 * whatever the selection.
	 */
	private JMenuItem                   			reloadRBPop = null;
	// toolbar
	private UFToolbar 	     			toolbar = null; 
	/**
	 * Kept as a field, unlike the other toolbar buttons, because setEnabledMenuItems turns it on
	 * and off with the selection.
	 */
	private UFToolBarButton delete_toolbar_button = null;
	//reference to our task frame
	private RulesEngineTaskFrame			                       	taskFrame = null;

	 /**
	  * Parent for the error dialogs. CommandComplete ignores every response while it is null,
	  * which is the case for the no-argument constructor and after cleanup.
	  */
	 private JFrame 				 		frame = null;
	
	// the current connection
	 public ServiceNode conn = null;
	 
	/**
	 * Key under which the task preferences are loaded in createTableSavePrefs and saved again in
	 * cleanup.
	 */
	private static final String prefName = "RuleBaseSelectorGuiPrefs";

    /** our preference object that is saved away in the prefs. */
    private UFPrefGroup task_prefs = null;
	 
	/**
	 * The last list received from the server; CommandComplete replaces it with an empty index when
	 * the list request fails.
	 */
	private RuleBaseInfoIndex cfgData = null;
	
	/**
	 * Table row that a remove response deletes. deleteRuleBase and sendCommandToReloadRB set it to
	 * the current selection; deleteRowInTable falls back to the current selection only while it is
	 * still -1.
	 */
	private int selected_delete_row = -1;

	//stores a hashtable for the ruleasebase info
	private Hashtable         ruleBaseInfoHash   = null;

	// local commands 
	private static final String newAction = "new";
	private static final String closeAction = "close";
	private static final String deleteAction = "delete";
	private static final String reloadRBAction = "reloadRB";
	private static final String refreshAction = "refresh";
	private static final String helpContentsAction = "helpcontents";
	private static final String helpIndexAction = "helpIndex";
	
	//table identifiers
	private String nameCol;
	private String descCol;
	private String dateCol;
	private String locCol;
	
	/**
	 * Localized headers and matching column ids, filled in the same order by createTableSavePrefs;
	 * loadTablePrefs reads tablecolids by column index.
	 */
	private String tablecolumns[];
	private String tablecolids[];
	private Vector colvec;
	/**
	 * Sizes the header and id arrays. It has to match the four columns that createTableSavePrefs
	 * fills and buildView creates.
	 */
	private static final int NUMBER_OF_COLUMNS = 4;
    
	//Column preference names
    private static final String RBSELECTOR_COLUMN_WIDTH = "SELECTOR_GUI_COLUMN_WIDTH";
    /**
     * This key and RBSELECTOR_COLUMN_WIDTH hold two parallel vectors written by saveTablePrefs:
     * position i in each describes the column shown at view position i.
     */
    private static final String RBSELECTOR_COLUMN_ORDER = "SELECTOR_GUI_COLUMN_ORDER";
	
	
	/**
	 * Class-path resource returned as the panel's image by getCurrentImage.
	 */
	public static final String RULEBASE_SELECTOR_ICON = "/com/syrerio/tec/aim/console/images/tec_ga16.gif" ;
	
	/**
	 * Constructor
	 * @param f
	 * @param c
	 */
	public RuleBaseSelectorGui(TWGTaskFrame f, ServiceNode c)
		{
		// The rules-engine constructor. It casts the frame to RulesEngineTaskFrame, so any other
		// TWGTaskFrame raises ClassCastException. Every field is assigned before pInit because
		// createTableSavePrefs loads preferences only when taskFrame is already set.
		if (TWGRas.isDebugEnabledH(268435456L))
			{
			TWGRas.entry(268435456L, "RuleBaseSelectorGui(TWGTaskFrame,ServiceNode)");
			}
		main_console = TWGMainGUI.getMainConsole();
		taskFrame = (RulesEngineTaskFrame)f;
		frame = f;
		conn = c;
		pInit();
		if (TWGRas.isDebugEnabledH(268435456L))
			{
			TWGRas.exit(268435456L, "RuleBaseSelectorGui(TWGTaskFrame,ServiceNode)");
			}
		}

	/**
	 * Constructor tht does nothing but call the public init.
	 */
	public RuleBaseSelectorGui()
		{
		// Leaves taskFrame, frame and main_console null. No preferences are loaded, no status line
		// is used and no window attribute listener is added in buildView.
		super();
		if (TWGRas.isDebugEnabledH(268435456L))
			{
			TWGRas.entry(268435456L, "RuleBaseSelectorGui.ctor()");
			}
		pInit();
		if (TWGRas.isDebugEnabledH(268435456L))
			{
			TWGRas.exit(268435456L, "RuleBaseSelectorGui.ctor()");
			}
		}
	
	/**
	 * Constructor
	 * @param f
	 */
	public RuleBaseSelectorGui(JFrame f)
		{
		// frame is set only after pInit, which is harmless because pInit does not read it. A
		// non-null frame lets CommandComplete process responses.
		this();
		frame = f;
		}

	/**
	 * initialize the phrased strings and the column headings and identifiers
	 * @return
	 */
	public boolean pInit()
		{
		// RC is never changed, so pInit always returns true. The hash table is created here so
		// that isDuplicateName and addTableRow have a map to use before any response arrives.
		boolean RC = true;

		// insure the table is initialized
		ruleBaseInfoHash = new Hashtable();

		// get our bundle
		try
		    {
		    mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.tec.aim.common.TECRulesBundle");
		    }
		catch (MissingResourceException mrx)
		    {
		    // With no bundle, mlb stays null, and getNlsString depends on it for every label.
		    mlb = null;
		    TWGRas.error(268435456L,
		            "RulesEnginePrefGUI.pInit: could not load our MultiLocaleBundle=com.syrerio.tec.aim.common.TECRulesBundle");
		    }

		//create the table data structures
		createTableSavePrefs();

		return RC;
		}

	/**
	 * Create the Table for the panel
	 */
	private void createTableSavePrefs()
	{
		//get our preferences
		if (taskFrame != null)
	    {
			// A fresh empty group stands in when nothing has been saved yet, so buildView always
			// finds a group, though it holds no layout until saveTablePrefs fills it.
			task_prefs =
			taskFrame.getTaskActivator().getMainConsole().loadUserPreferences(prefName);
			if (task_prefs == null)
			{
				task_prefs = new UFPrefGroup(prefName);
			}
	    }
		
		//create table headings and identifiers
		tablecolumns = new String[NUMBER_OF_COLUMNS];
		// The ids are filled in the order name, description, date, location, which matches the
		// fixed indexes 0 to 3 returned by getNameColumn to getLocationColumn.
		tablecolids  = new String[NUMBER_OF_COLUMNS];
		colvec = new Vector();
		
		// j moves forward by one each time an id is added to colvec, so the header, the id and the
		// vector entry for a column share the same index.
		int j=0;
		
		//create column definitions
		tablecolumns[j] = getNlsString("RULE_BASE_NAME_TABLE_HEADER");
		tablecolids[j] = "NAMECOL";
		nameCol = "NAMECOL";
		colvec.addElement(tablecolids[j++]);

		tablecolumns[j] = getNlsString("DESCRIPTION_TABLE_HEADER");
		tablecolids[j] = "DESCCOL";
		descCol = "DESCCOL";
		colvec.addElement(tablecolids[j++]);

		tablecolumns[j] = getNlsString("DATE_TABLE_HEADER");
		tablecolids[j] = "DATECOL";
		descCol = "DATECOL";
		colvec.addElement(tablecolids[j++]);

		tablecolumns[j] = getNlsString("LOCATION_TABLE_HEADER");
		tablecolids[j] = "LOCCOL";
		locCol = "LOCCOL";
		colvec.addElement(tablecolids[j++]);
	}
	
	/**
	 * get the title of the rule base selector gui
	 * 
	 * @return String
	 */
	public String getTitle() {
		// The title is looked up from the bundle on each call, so it follows the current default
		// locale.
		return getNlsString("RULE_BASE_SELECTOR_TITLE");
	}


	/**
	 * build the view of the panel
	 */
	public void buildView()
		{
		// Builds the menus, toolbar and table first, then applies the saved layout, then creates
		// the popups, and only then requests the data. The popups have to exist before the list
		// response adds rows, because addTableRow attaches them to each row.
		if (TWGRas.isDebugEnabled(268435456L))
		    {
		    TWGRas.entry(268435456L, "RuleBaseSelectorGui.buildView");
		    }

		//the table panel
		tablePanel = new JPanel();
		
		//table headers
		String[] columnHeaders =
			{
			getNlsString("RULE_BASE_NAME_TABLE_HEADER"),
			getNlsString("DESCRIPTION_TABLE_HEADER"),
			getNlsString("DATE_TABLE_HEADER"),
			getNlsString("LOCATION_TABLE_HEADER") };

		//create the table
		String[][] initData = { { "", "", "", "" }};
		// A TWGTable is built from one row of empty strings. That placeholder row is removed
		// further down only when a task frame exists.
		rbTable = new TWGTable(initData, columnHeaders);
		
		rbTable.setShowGrid(true);
		rbTable.setAutoResizeMode(3);
		rbTable.lockTable();
		rbTable.setColumnSelectionAllowed(false);
		rbTable.setTableUserSortable(true);
		rbTable.setUserCanHideColumns(false);
		for(int index = 0;index < columnHeaders.length;index++)	
  		    {
  		  // Each column is fitted to its header, widened by 10 pixels and given a 75-pixel
  		  // minimum. TableColumn.setMinWidth raises a smaller width, so a 60-pixel fit becomes 70
  		  // and then 75, while a 120-pixel fit becomes 130.
  		  rbTable.getColumn(rbTable.getColumnName(index)).sizeWidthToFit();  
  		int width = rbTable.getColumn(rbTable.getColumnName(index)).getWidth();
  		rbTable.getColumn(rbTable.getColumnName(index)).setWidth(width+10);
  		rbTable.getColumn(rbTable.getColumnName(index)).setMinWidth(75);
  		    }
		rbTable.sizeColumnsToFit(0);

		for (int index = 0; index < columnHeaders.length; index++)
		{
			// Sorting is enabled per column by header text, so the headers here must equal the
			// names the table was built with.
			rbTable.setColumnUserSortable(true, columnHeaders[index]); 
		}
		

		//set the selection mode to sing=le selection 
		rbTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);
		
		//set the table header as reordarable to allow column moves
		rbTable.getTableHeader().setReorderingAllowed(true);
		
		//add a list selection listener to the selection modle for the table
		rbTable.getSelectionModel().addListSelectionListener(this);

		//set the layout for the table panel to border
		tablePanel.setLayout(new BorderLayout());
		
		//get the scroller for the table
		tableScroller = rbTable.getScrollableView();

		//add the menu and the scroller to the table panel 
		
		tablePanel.add(getMenuPanel(), BorderLayout.NORTH);
		// getMenuPanel builds the menu bar and toolbar here, so the menu and toolbar fields exist
		// once this line has run.
		tablePanel.add(tableScroller, BorderLayout.CENTER);
		
		this.setLayout(new BorderLayout());
		this.add(BorderLayout.CENTER,tablePanel);
		
		// The column layout comes from preferences loaded in pInit. In the standalone path
		// task_prefs is null and the default widths remain.
		if(rbTable != null && task_prefs != null)
		    {
		    loadTablePrefs(task_prefs);
		    }
		
		createPopupMenus();
		
		if (taskFrame != null)
	    {
	      taskFrame.setStatusText(getNlsString("statusLine.readyMsg"));
	    }
		
		// The request is sent asynchronously, so its rows arrive later through CommandComplete and
		// fromModel.
		sendCommandToGetRuleBases();
		
	 	// The placeholder row 0 is removed only with a task frame. In the standalone main the
	 	// blank row stays in the table ahead of the rows that arrive.
	 	if (taskFrame != null)
		      {
			 
			 ((TWGTableModel)rbTable.getModel()).removeRow(0);
		         }
	 	
		if (main_console != null)
		    {
		    // Applies the console colours once now, and the listener keeps reapplying them on
		    // later changes until cleanup removes it.
		    updateWithNewAttributes(main_console.getWindowAttributes());
		    main_console.addWindowAttributeChangeListener(this);
		    }
		  
		    if (TWGRas.isDebugEnabled(268435456L))
		    {
		    TWGRas.exit(268435456L, "RuleBaseSelectorGui.buildView");
		    }
		}

	/**
    	 * Method windowAttributesChanged()
	     *
	     */
	    public void windowAttributesChanged(WindowAttributeEvent event)
	    	{
	        // Colours are reapplied whenever the main console reports changed window attributes.
	        updateWithNewAttributes(event.getWindowAttributes());
	    	}
	    
	    /**
		 * Method updateWithNewAttributes()
		 */
	    public void updateWithNewAttributes(WindowAttributes wa)
	    	{
	       // Only this panel and tablePanel receive colours; the console and label arrays are left
	       // empty. The invalidate, validate and repaint calls then lay out and redraw the panel
	       // with the new colours.
	       JComponent[] consoles = new JComponent[0];
	       ImageLabel[] labels = new ImageLabel[0];
	       JComponent[] panels = new JComponent[2];
	       panels[0] = this;
	       panels[1] = tablePanel;
	       
	       wa.applyColors(consoles, labels, panels);
	       invalidate();
	       validate();
	       repaint();
	    	}

	/**
	 * get the column indexes
	 */
	private int getNameColumn()
		{
		// These fixed indexes are model column positions matching the order of the headers in
		// buildView. They do not follow columns the user has dragged to new places.
		return 0;
		}

	private int getDescColumn()
		{
		return 1;
		}

	private int getDateColumn()
		{
		return 2;
		}

	private int getLocationColumn()
	{
		return 3;
	}

	/**
	 * Create the menu bar
	 * @return TWGMenuBar
	 * 
	 */
	public TWGMenuBar getMenuBar()
		{

		// A new menu bar and new items are built on every call, and the item fields are
		// overwritten each time, so only the latest bar is enabled or disabled by selection
		// changes.
		com.syrerio.twg.guilibs.TWGMenuBar mb = new com.syrerio.twg.guilibs.TWGMenuBar();

		// file menu
		fileMenu = new com.syrerio.twg.guilibs.TWGMenu(
				getNlsString("FILE_MENU_OPTION"));

			addMenu = new JMenuItem(getNlsString("NEW_MENU_OPTION"));
			addMenu.setActionCommand(newAction);
			addMenu.addActionListener(this);
			closeMenu = new JMenuItem(getNlsString("CLOSE_MENU_OPTION"));
			closeMenu.setActionCommand(closeAction);
			closeMenu.addActionListener(this);
			fileMenu.add(addMenu);
			fileMenu.add(closeMenu);
		mb.add(fileMenu);

		//edit menu
		editMenu = new TWGMenu(getNlsString("EDIT_MENU_OPTION"));
			reloadRBMenu = new JMenuItem(getNlsString("RELOAD_RULEBASE_MENU_OPTION"));
			reloadRBMenu.setActionCommand(reloadRBAction);
			reloadRBMenu.addActionListener(this);
			// Reload and delete start disabled until valueChanged sees a selected row.
			reloadRBMenu.setEnabled(false);
			editMenu.add(reloadRBMenu);
			deleteMenu = new JMenuItem(getNlsString("DELETE_MENU_OPTION"));
			deleteMenu.setActionCommand(deleteAction);
			deleteMenu.addActionListener(this);
			deleteMenu.setEnabled(false);
			editMenu.add(deleteMenu);	
		mb.add(editMenu);
		
		//view menu
		viewMenu = new TWGMenu(getNlsString("VIEW_MENU_OPTION"));
		    refreshMenu = new JMenuItem(getNlsString("REFRESH_MENU_OPTION"));
			refreshMenu.setActionCommand(refreshAction);
			refreshMenu.addActionListener(this);
			refreshMenu.setEnabled(true);
			viewMenu.add(refreshMenu);
		mb.add(viewMenu);

		// help menu
		helpMenu = new com.syrerio.twg.guilibs.TWGMenu(
				getNlsString("HELP_MENU_OPTION"));

    		hContentsMenu = new JMenuItem(getNlsString("HELP_CONTENTS_MENU_OPTION"));
			helpMenu.add(hContentsMenu);

    		
			hIndexMenu = new JMenuItem(getNlsString("HELP_INDEX_MENU_OPTION"));
			helpMenu.add(hIndexMenu);
		mb.add(helpMenu);

		// Help is registered only with a task frame. The same topic id is used for the contents
		// item and for the panel itself.
		if (taskFrame != null)
			{
			TWGHelpContext help = taskFrame.getHelpContext();
			if (help != null)
				{
				help.addHelp(hIndexMenu, "Director.index");
				help.addHelp(hContentsMenu, "TECRuleBaseSelectorGuiHelp");
				help.addHelp(this, "TECRuleBaseSelectorGuiHelp");
				}
			else
				{
				if (TWGRas.isDebugEnabled(268435456L))
					{
					TWGRas.debug(268435456L,
							"RuleBaseSelectorGui.getMenuBar, help = null");
				}
			}
		}
		return (mb);
		}

	/**
	 * Method getToolbar()
	 *
	 */
	public JToolBar getToolBar()
	{
		// Builds a new non-floating toolbar with add, refresh and delete buttons. Each button
		// reuses the action commands of the menu items, so actionPerformed treats both alike.
		toolbar = new UFToolbar();

		toolbar.setFloatable(false);

		//the open icon  
		UFToolBarButton add_toolbar_button =(UFToolBarButton) toolbar.add(
						new UFToolBarButton(
								new ImageIcon(
										UFImageLoader.getImage(
												"/com/syrerio/twg/guilibs/images/open_s.gif"))));
		add_toolbar_button.setName("ToolBarButton");
		add_toolbar_button.setToolTipText(getNlsString("NEW_TOOLTIP_OPTION"));
		add_toolbar_button.setMargin(new Insets(2, 2, 2, 2));
		// The button with the open icon fires newAction, which opens the add dialog.
		add_toolbar_button.setActionCommand(newAction);
		add_toolbar_button.addActionListener(this);
		add_toolbar_button.setRolloverIcon(
				new ImageIcon(
						UFImageLoader.getImage(
								"/com/syrerio/twg/guilibs/images/open24r.gif")));

		//the refresh icon
		UFToolBarButton refresh_toolbar_button =(UFToolBarButton) toolbar.add(
						new UFToolBarButton(
								new ImageIcon(
										UFImageLoader.getImage(
												"/com/syrerio/twg/guilibs/images/refrsh24.gif"))));
		refresh_toolbar_button.setName("ToolBarButton");
		refresh_toolbar_button.setToolTipText(getNlsString("REFRESH_TOOLTIP_OPTION"));
		refresh_toolbar_button.setMargin(new Insets(2, 2, 2, 2));
		refresh_toolbar_button.setActionCommand(refreshAction);
		refresh_toolbar_button.addActionListener(this);
		refresh_toolbar_button.setRolloverIcon(
				new ImageIcon(
						UFImageLoader.getImage(
								"/com/syrerio/twg/guilibs/images/rfrsh24r.gif")));
		
		//the delete icon 
		delete_toolbar_button =(UFToolBarButton) toolbar.add(
					new UFToolBarButton(
							new ImageIcon(
									UFImageLoader.getImage(
											"/com/syrerio/twg/guilibs/images/delete_s.gif"))));
		delete_toolbar_button.setToolTipText(getNlsString("DELETE_TOOLTIP_OPTION"));
		delete_toolbar_button.setMargin(new Insets(2, 2, 2, 2));
		delete_toolbar_button.setActionCommand(deleteAction);
		delete_toolbar_button.addActionListener(this);
		delete_toolbar_button.setRolloverIcon(
				new ImageIcon(
						UFImageLoader.getImage(
								"/com/syrerio/twg/guilibs/images/delet24r.gif")));
		// Like the delete menu item, the button starts disabled and follows the row selection.
		delete_toolbar_button.setEnabled(false);

	
		return toolbar;
	}
     /**
      * Method getMenuPanel()
      *
      * get the menu bart to include into the panel
      */
	public JPanel getMenuPanel()
	{
			// The menu bar goes on top and the toolbar below it. buildView puts this panel above
			// the table.
			JPanel barpanel;
			barpanel = new JPanel(new BorderLayout());
			barpanel.add(BorderLayout.NORTH, getMenuBar());
			barpanel.add(BorderLayout.SOUTH, getToolBar());
			return barpanel;
	}
	
	
	/* create popup menus*/
	private void createPopupMenus()
	{
		//delete
		deletePop = new JMenuItem(getNlsString("DELETE_MENU_OPTION"));
		// These items are attached to each row in addTableRow rather than to a menu, and they stay
		// enabled whatever the selection.
		deletePop.setActionCommand(deleteAction);
		deletePop.addActionListener(this);
		deletePop.setEnabled(true );
		
		//reload
		reloadRBPop = new JMenuItem(getNlsString("RELOAD_RULEBASE_MENU_OPTION"));
		reloadRBPop.setActionCommand(reloadRBAction);
		reloadRBPop.addActionListener(this);
		reloadRBPop.setEnabled(true );
	}
	
	/**	
	 * Method valueChanged()
	 * 
	 * when the user selects a row in the table enable the menu items for a row selection
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) 
		{
		// The row actions are enabled only while a row is selected.
		setEnabledMenuItems(rbTable.getSelectedRow() != -1);
		}

	/**	
	 * Method setEnabledMenuItems()
	 * 
	 * disable or enable the menu and toolbar items
	 */
	private void setEnabledMenuItems(boolean state)
		{
		// Needs getMenuBar and getToolBar to have run. The popup items and the refresh item are
		// not affected.
		reloadRBMenu.setEnabled(state);
		delete_toolbar_button.setEnabled(state);
		deleteMenu.setEnabled(state);
		}
	

	/**
	 * checks for a duplicate name in the prresentation table
	 * @param name
	 * @return boolean
	 */
	public boolean isDuplicateName(String name)
	    {
	    
	    // Keys are compared to name without regard to case, so "Base1" matches a stored "BASE1". A
	    // null name matches nothing, because equalsIgnoreCase(null) returns false, and the result
	    // is false.
	    String key = null;
	    
	    for(Enumeration e = ruleBaseInfoHash.keys();e.hasMoreElements();)
	        {
	        key = (String)e.nextElement();
	        if(key != null)
	            {
	            if(key.equalsIgnoreCase(name))
                    {
	                return true;
                    }
	            }
	        }   
	    return false;
	    }
	
	/**
	 * Method actionPerformeed
	 * handle the menu and toobar items
	 * @param ae
	 * @return
	 */
	public void
	actionPerformed(java.awt.event.ActionEvent ae)
	    {
	    // Dispatches on the action command shared by the menu items, toolbar buttons and popups.
	    // Commands with no branch here, such as those of the help items, are ignored.
	    String s = ae.getActionCommand();

	    if(s.equals(newAction))
	        {
	        RuleBaseAddGui rbg = new RuleBaseAddGui(frame,this);
	        
	     
	        rbg.launch();
	        
	        //call process the properties resturned from the dialog box
	        if (rbg.getReturnValue() == 1)
	            {
	        	sendCommandToAddRuleBase(rbg.getRBName(),rbg.getRBDesc(), rbg.getRBLocation());
	            }
	        }
	    else if(s.equals(refreshAction))
	        {
	        refreshTableFromServer();
	        }
	    else if(s.equals(reloadRBAction))
	        {
	        sendCommandToReloadRB();
	        }
	    else if(s.equals(deleteAction))
	    	{
	    	deleteRuleBase();
	    	}
	    else if(s.equals(closeAction))
	    	{
	    	// Closing goes through the task frame's cancel only when the frame is a TWGTaskFrame;
	    	// in the standalone JFrame case the item does nothing.
	    	if(frame instanceof TWGTaskFrame)
		    	{
		    	((TWGTaskFrame) frame).consoleCancel();
		    	}
	    	}
	    }
	

	/**
	 * Method refreshTableFromServer()
	 * 
	 * clear the table becuase a get from the server will return all data
	 * 
	 * call clear table to remove all rows from the table
	 * 
	 *
	 */
	public void refreshTableFromServer()
	{
	    // The table is cleared first because fromModel only appends rows, and the list response
	    // carries every rule base again.
	    clearTable();
	    sendCommandToGetRuleBases();
	    
	}

	/**
	 * Method verifyOnClose()
	 * always allows the panel to close
	 * @param cancelType
	 * @return
	 *
	 */
	public boolean verifyOnClose(int cancelType)
	{

	

		// No check is made; the panel always agrees to close.
		return true;
	}

	
	/**
	 * Method clearTable()
	 *
	 *  remove all rows from the table and initialize the hash table
	 */
	private void clearTable()
    {
    // Row 0 is removed as many times as there were rows at the start. A swallowed
    // IndexOutOfBoundsException ends the loop early if the count shrinks meanwhile.
    TWGTableModel TableModel = (TWGTableModel) rbTable.getModel();
    int row = TableModel.getRowCount();
    try
        {
        for (int i = 0; i < row; i++)
            { TableModel.removeRow(0);
            }
        }
    catch(IndexOutOfBoundsException iobx)
        {
        	
        }
    if(ruleBaseInfoHash != null)
        {
        ruleBaseInfoHash.clear();
        ruleBaseInfoHash = null;
        }
    // A new empty map replaces the old one, so names from before the refresh are no longer seen by
    // isDuplicateName.
    ruleBaseInfoHash = new Hashtable();
    
    // No row is selected after clearing, so the row actions are disabled.
    setEnabledMenuItems(false);
    
    }
	
	/**
	 * Method deleteRuleBase()
	 * 
	 * asks for confirmation and sends the command to remove the selected rule base
	 */
	private void deleteRuleBase()
	{
		if (TWGRas.isDebugEnabled(268435456L))
		    {
		    TWGRas.entry(268435456L, "RuleBaseSelectorGui.deleteRuleBase");
		    }
		
		// The confirmation comes before the row is read, so a refusal sends nothing and leaves
		// selected_delete_row as it was.
		if(isOkToDelete())
		    {
	        int row = rbTable.getSelectedRow();
	        // Remembered so that the asynchronous remove response deletes the row that was
	        // selected when the request went out.
	        selected_delete_row = row;

	        TWGTableModel TableModel = (TWGTableModel) rbTable.getModel();

            String ruleBaseName = (String) rbTable.getValueAt(
                    row,
                    getNameColumn());

            // A name missing from the map gives null, and sendCommandToRemoveRuleBase then returns
            // without sending.
            RuleBaseInfo ruleBaseInfo = (RuleBaseInfo)ruleBaseInfoHash.get(ruleBaseName);
	        
	        if (TWGRas.isDebugEnabled(268435456L))
	            {
	            TWGRas.debug(
	                    268435456L,
	                    "RuleBaseSelectorGui.deleteRuleBase, ruleBaseInfos="+ruleBaseInfo);
	            }
       
	        sendCommandToRemoveRuleBase(ruleBaseInfo);
		    }
	    if (TWGRas.isDebugEnabled(268435456L))
	        {
	        TWGRas.exit(268435456L, "RuleBaseSelectorGui.deleteRuleBase");
	        }
		}
	

	/**
	 * Method addTableRow()
	 * 
	 * @param userObject - rule base info stored for the row
	 * @param ruleBase - name of rule base
	 * @param desc - description
	 * @param location - import location of the rule base
	 * @param timeStamp - time stamp shown in the date column
	 * 
	 */
	private void addTableRow(Object userObject,String ruleBase, String desc, String location,long timeStamp)
	    {
	    // A null ruleBase name adds nothing. Any exception while building or inserting the row is
	    // caught and only logged, so one bad entry does not stop the caller.
	    String newRB = null;

	    newRB = ruleBase;
	    
	    if (TWGRas.isDebugEnabled(268435456L))
	             {
	             TWGRas.entry(268435456L,"RuleBaseSelectorGui.addTableRow, ruleBase="+newRB);
	             }
	    if(newRB != null)
	        {
	    		try
		    	{
			    // build a string date based on the default Locale
			    Locale currentLocale = Locale.getDefault();
			    // The timestamp is taken as milliseconds since the epoch and shown with a medium
			    // date style and a long time style in the default locale.
			    DateFormat formatter = DateFormat
			            .getDateTimeInstance(
			                    DateFormat.MEDIUM,
			                    DateFormat.LONG,
			                    currentLocale);
			    Date date = new Date(timeStamp);			    
			    if (TWGRas
			            .isDebugEnabled(268435456L))
			        {
			        TWGRas
			                .debug(
			                        268435456L,
			                        "RuleBaseSelectorGui.addTableRow, date/time="+date);
			        }
			    String dateString = formatter.format(date);
			    if (TWGRas
			            .isDebugEnabled(268435456L))
			        {
			        TWGRas
			                .debug(
			                        268435456L,
			                        "RuleBaseSelectorGui.addTableRow, date="+dateString);
			        }
			    
			    String[] rowData = { newRB, desc, dateString,location };
			    TWGTableModel TableModel = (TWGTableModel) rbTable
	                .getModel();
		    // The row is appended at the end. The map is keyed by the same name, so a second row
		    // with a name already present replaces that name's map value while both rows stay in
		    // the table.
		    TableModel.insertRow(
	                rowData,
	                TableModel.getRowCount());
		    ruleBaseInfoHash.put(ruleBase,userObject);
				
		     // The id of the row just appended, the last one, is used to attach the delete and
		     // reload popup items to that row only.
		     Object rowID = TableModel.getRowId(TableModel.getRowCount() -1);
		     
		  //popup/delete
			if( deletePop != null || reloadRBPop != null)
			    {
			    rbTable.addPopupItemToRow(
		                 deletePop,
		                 rowID);
                    rbTable.addPopupItemToRow(
                    reloadRBPop,
                    rowID);
			    }
		    	
		    	} // end of try
			catch (Exception ex)
			    {
			    TWGRas.debug(268435456L,"RuleBaseSelector.addTableRow, caught exception=",ex);
			    } // end of catch

			if (TWGRas.isDebugEnabled(268435456L))
			    {
			    TWGRas.debug(268435456L,"added row to table");
			    
			    }

	        }
	    if (TWGRas.isDebugEnabled(268435456L))
		    {
		    TWGRas.exit(268435456L, "RuleBaseSelectorGui.addTableRow");
		    }
	    }
	
	/**
	 * get  a NLS string
	 * @param ID
	 * @return String
	 */
	public String getNlsString(String ID)
	{
	// When the key is missing, the ID itself is returned and the error is logged, so a label shows
	// the raw key instead of failing.
	String name = ID;

		try
	    {
	    name = mlb.getString(java.util.Locale.getDefault(), ID);
	    }
	    catch (MissingResourceException mrx)
	    {
	        TWGRas.error(268435456L,
				"RuleBaseSelectorGUI.pInit() - could not load ID="
				+ ID + " from our MultiLocaleBundle="
				+ "com.syrerio.tec.aim.common.TECRulesBundle");
	    }

		return name;
	}
	
	
	/**
	 * Method deleteRowInTable()
	 */
	private void deleteRowInTable()
	{
	// Works from the row recorded when the remove request was sent, and falls back to the current
	// selection only while none was recorded. The name in model column 0 of that row is removed
	// from the map before the row itself, to keep the two in step.
	if(selected_delete_row == -1)
	    {
	selected_delete_row = rbTable.getSelectedRow();
	    }	

		

		String ruleBaseName = (String)rbTable.getValueAt(selected_delete_row,0);
		ruleBaseInfoHash.remove(ruleBaseName);
		
		TWGTableModel TableModel = (TWGTableModel) rbTable.getModel();

		TableModel.removeRow(selected_delete_row);

	// The deleted row was the selected one, so the row actions are disabled.
	setEnabledMenuItems(false);
	}
	
	/**
	 * Method isOkToDelete
	 * @return boolean - true if the delete should proceed, false otherwise
	 *
	 */
	private boolean isOkToDelete()
	{

		// Starts as true, so when the console has delete prompting turned off the delete goes
		// ahead with no dialog.
		boolean ok_to_delete = true;

		if (TWGRas.isDebugEnabled(268435456L))
		    {
		    TWGRas.debug(268435456L,"In isOkToDelete!");
		    }
		
		// The console's delete-prompting setting decides whether the confirmation dialog is shown
		// at all.
		boolean prompt = (TWGMainGUI.getMainConsole().getGUIAttributes().isDeletePromptingSet(3));
		if(prompt)
	        {
	        String obj[] = { 
				getNlsString("WARNING_REALLY_WANT_TO_DELETE_RB1"),
				getNlsString("WARNING_REALLY_WANT_TO_DELETE_RB2"),
				getNlsString("WARNING_REALLY_WANT_TO_DELETE_RB3"),
				getNlsString("WARNING_REALLY_WANT_TO_DELETE_RB4")};
	
	        // The four bundle strings are passed as an array, which JOptionPane shows as four
	        // message lines.
	        int result = JOptionPane.showOptionDialog(
                    this,
                    obj,
                    getNlsString("DELETE_WARNING_DIALOG_MSG"),
                   JOptionPane.YES_NO_OPTION,
                   JOptionPane.WARNING_MESSAGE,
                   null,
                   null,
                   null);
        // 0 is the first (yes) option and 1 the second (no). Any other result, such as the dialog
        // being closed, counts as no.
        switch(result)
            {
            case 0:
                ok_to_delete = true;
                break;
            case 1:
                ok_to_delete = false;
                break;
            default:
                ok_to_delete = false;
                break;
            }
	        }
		return ok_to_delete;
	}

	
	/**
	 * Method getFrame()
	*	get the panels frame for dialog boxes
	 * @return java.awt.Frame
	 *
	 */
	protected java.awt.Frame getFrame()
	{
		// to get the frame - search up the parent stack until we hit a frame.
		for (java.awt.Container p = getParent(); p != null; p = p.getParent())
			if (p instanceof java.awt.Frame)
				return (java.awt.Frame) p;

		// no frame?
		return null;
	}
	
	/**
		 * Method loadTablePrefs()
	
		 *
		 */
		public void loadTablePrefs(UFPrefGroup taskprefs)
		{
		    // Applies the layout saved by saveTablePrefs: each saved column id is moved to its
		    // saved view position and given the saved width from the same index.
		    if(TWGRas.isDebugEnabled(268435456L))
		    {
			TWGRas.debug(268435456L, "RulesBaseSelectorGui.loadTablePrefs...");

		     }   
		    
			UFPreference widths = taskprefs.getPreference(RBSELECTOR_COLUMN_WIDTH);
		    UFPreference order = taskprefs.getPreference(RBSELECTOR_COLUMN_ORDER);
		    
		    // only apply the saved layout when both preferences are there
		    if (widths != null && order != null)
			{
		    // Both preferences hold vectors written together by saveTablePrefs, so index i in the
		    // order vector and index i in the width vector describe the same column.
		    Vector width_vec = (Vector)widths.getPref("");
		    Vector order_vec = (Vector)order.getPref("");
		    
	        StringValueSet hidden_ids = new StringValueSet();
			int i;
			for (i=0; i<rbTable.getColumnCount(); i++)
			{
				// fill the stringvalue up with all the columns, then
				// remove them as they are processed
				hidden_ids.InsertValue(tablecolids[i]);
			}
			DefaultTableColumnModel dtcm = (DefaultTableColumnModel)rbTable.getColumnModel();
				// Stops at the smaller of the column count and the saved order size. For a saved
				// order of C, A, B with widths 50, 80 and 120, step 0 moves C to position 0 with
				// width 50, step 1 moves A to position 1 with width 80, and so on.
				for (i=0; i<rbTable.getColumnCount() && i<order_vec.size(); i++)
		    {
                if(TWGRas.isDebugEnabled(268435456L))
                    {
                    TWGRas.debug(268435456L, "RulesBaseSelectorGui.loadTablePrefs, setting sizes...");
                    }
				String colid =  (String)order_vec.elementAt(i);
				if (colid != null)
				{
					// DefaultTableColumnModel.getColumnIndex throws IllegalArgumentException when
					// no column has that identifier, so the saved ids must equal the identifiers
					// of the current table columns.
					rbTable.moveColumn(dtcm.getColumnIndex(colid), i);
					TableColumn tc = dtcm.getColumn(dtcm.getColumnIndex(colid));
					tc.setPreferredWidth(((Integer)width_vec.elementAt(i)).intValue());
					hidden_ids.RemoveValue(colid);
				}
		    }
			}

		    // Lays out and redraws the table so the moved columns and new widths appear.
		    rbTable.invalidate();
		    rbTable.repaint();
		    rbTable.validate();

		} // end loadTablePrefs
	
		/**
		 * Method saveTablePrefs()
		 *
		 */
		public void saveTablePrefs(UFPrefGroup taskprefs)
		{
		    // Writes the widths and identifiers in the current view order, which is the order
		    // loadTablePrefs expects when it reads them back.
		    if(TWGRas.isDebugEnabled(268435456L))
		    {
			TWGRas.debug(268435456L, "RulesBaseSelectorGui.saveTablePrefs...");

		    }
		    if(rbTable != null)
		        {
			//create a vector to store the column widths in
			Vector saved_widths = new Vector();

			//create a vector to store the order of the columns
			Vector saved_order = new Vector();

				DefaultTableColumnModel dtcm = (DefaultTableColumnModel)rbTable.getColumnModel();
					for(int i=0; i<dtcm.getColumnCount(); i++)
					{
						try
						{
						    // A column that throws IllegalArgumentException is left out of both
						    // vectors together, so they stay the same length and index-aligned.
						    TableColumn tc = dtcm.getColumn(i);
						    saved_widths.addElement(new Integer(tc.getWidth()));
							saved_order.addElement(tc.getIdentifier());
						}
						catch(IllegalArgumentException e)
						{
						    if(TWGRas.isDebugEnabled(268435456L))
						        {
							TWGRas.debug(268435456L, "RulesBaseSelectorGui.saveTablePrefs, exception=" + e.toString());
						        }
							continue;
						}
					}

			// save the list of column widths
			UFPreference pref = new UFPreference(RBSELECTOR_COLUMN_WIDTH, saved_widths);
			taskprefs.addPreference(pref);
			//save the order of the columns
			pref = new UFPreference(RBSELECTOR_COLUMN_ORDER, saved_order);
			taskprefs.addPreference(pref);
		        
		        }
	
		    
		} // end saveTablePrefs


	/**
	 * Method sendCommandToReloadRB()
	 * 
	 * asks for confirmation and sends the command to reload the selected rule base
	 */
	public void sendCommandToReloadRB()
		{
	    //get the row
	    int row = rbTable.getSelectedRow();
        // Stores the row in selected_delete_row, the same field that a remove response reads.
        selected_delete_row = row;

        TWGTableModel TableModel = (TWGTableModel) rbTable.getModel();

        //get the name whcih is the key
	    String ruleBaseName = (String) rbTable.getValueAt(
                row,
                getNameColumn());

	    // A row with no map entry gives null, and the method returns at once with no dialog and no
	    // request.
	    RuleBaseInfo ruleBaseInfo = (RuleBaseInfo)ruleBaseInfoHash.get(ruleBaseName);
	    
	    if(ruleBaseInfo == null)
	        {
	        return;
	        }
	    //check to see if we really want to reload
		if(!isOkToReload())
		    {
		    return;
		    }
		//build the command
		TecRulesCmdRefreshRB cmd = new TecRulesCmdRefreshRB();
		cmd.encode(ruleBaseInfo);
		cmd.setCommandCompleteListener(this);
		try
			{
	         // The status line is set before the send, so a false result from sendAsynch has to
	         // restore the ready text and stop the indicator itself.
	         if (taskFrame != null)
	             {
	             taskFrame.setStatusText(getNlsString("statusLine.reloadRuleBase"));
			     taskFrame.startStatusIndicator();
			     }
	         
	         if(TWGRas.isDebugEnabled(268435456L))
		         {
		         TWGRas.debug(268435456L,"RulesBaseSelectorGui.sendCommandToReloadRB: sending command to get data...");
		         }
	         
	         // True means only that the command was sent. The result of the reload comes later in
	         // the TEC_RULES_REFRESH_RULEBASE branch of CommandComplete.
	         boolean brc = cmd.sendAsynch(
					(ServiceNode) TWGConsoleServiceNode
							.getConsoleServiceNode());
			if(!brc)
				{
				TWGRas.error(268435456L,"RulesBaseSelectorGui.sendCommandToReloadRB: sendAsynch() failed with brc="+brc);
				errorMessage(frame,getNlsString("ERROR_RELOADING_RULEBASE"));
				   if (taskFrame != null)
	    			   {
	    			  taskFrame.setStatusText(getNlsString("statusLine.readyMsg"));
	    			  taskFrame.stopStatusIndicator();
	    			   }
				}

			}
		catch (ServiceNodeClosedException snce)
			{
			TWGRas.error(268435456L,"RulesBaseSelectorGui.sendCommandToReloadRB: caught getConsoleServiceNode() ServiceNodeClosedException="+ snce.toString());
			}
	}
	
	
	/**
		 * Confirm reloading
		 * @return boolean
		 */
		private boolean isOkToReload()
		{

			// The dialog is shown every time, unlike isOkToDelete, which does not check the
			// console prompting setting.
			boolean ok_to_reload = true;

			if (TWGRas.isDebugEnabled(268435456L))
			    {
			    TWGRas.debug(268435456L,"In isOkToReload!");
			    }
			
		        String obj[] = { 
						getNlsString("WARNING_REALLY_WANT_TO_RELOAD_RB1"),
						getNlsString("WARNING_REALLY_WANT_TO_RELOAD_RB2"),
						getNlsString("WARNING_REALLY_WANT_TO_RELOAD_RB3"),
						getNlsString("WARNING_REALLY_WANT_TO_RELOAD_RB4")};
			
		        int result = JOptionPane.showOptionDialog(
	                    this,
	                    obj,
	                   getNlsString("WARNING_RELOAD_RB_TITLE"),
	                   JOptionPane.YES_NO_OPTION,
	                   JOptionPane.WARNING_MESSAGE,
	                   null,
	                   null,
	                   null);
	        // Result 0 is the yes option and 1 is no.
	        switch(result)
	            {
	            case 0:
	                ok_to_reload = true;
	                break;
	            case 1:
	                ok_to_reload = false;
	                break;
	            default:
	                break;
	            }
		        
			return ok_to_reload;
		}

	
	
	/**
	 * Method sendCommandToGetRuleBases()
	 * Send the get rule bases commmand out to the engine
	 * 
	 */
	private void sendCommandToGetRuleBases()
	{
		// build the get rule bases 
		TecRulesCmdGetRBList cmd = new TecRulesCmdGetRBList();
		// The list command carries no arguments; the response holds the whole RuleBaseInfoIndex,
		// which CommandComplete passes to fromModel.
		cmd.encode();
		cmd.setCommandCompleteListener(this);

		// send asynchronously, the response arrives in CommandComplete
		try
			{
			if (taskFrame != null)
			{
				taskFrame.setStatusText(getNlsString("statusLine.retreiveRulebaseList"));
				taskFrame.startStatusIndicator();
			}
			if(TWGRas.isDebugEnabled(268435456L))
			    {
			    TWGRas.debug(268435456L,"RulesBaseSelectorGui.sendCommandToGetRuleBases: sending command to get data...");
			    }
			// A false result means the request never went out, so the error dialog and the status
			// reset below stand in for the response that will not come.
			boolean brc = cmd.sendAsynch(
					(ServiceNode) TWGConsoleServiceNode
							.getConsoleServiceNode());
			if(!brc)
				{
				TWGRas.error(268435456L,"RulesBaseSelectorGui.sendCommandToGetRuleBases: sendAsynch() failed with brc="+brc);
				errorMessage(frame,getNlsString("ERROR_GETTING_RULEBASES"));
				   if (taskFrame != null)
	    			   {
	    			  taskFrame.setStatusText(getNlsString("statusLine.readyMsg"));
	    			  taskFrame.stopStatusIndicator();
	    			   }
				}

			}
		catch (ServiceNodeClosedException snce)
			{
			TWGRas.error(268435456L,"RulesBaseSelectorGui.sendCommandToGetRuleBases: caught getConsoleServiceNode() ServiceNodeClosedException="+ snce.toString());
			}

	}
	
	/**
	 * send th command to add a rule base
	 * @param name
	 * @param desc
	 * @param location
	 *
	 */
	private void sendCommandToAddRuleBase(String name,String desc,String location)
	    {
	  	// build the cmd,
		TecRulesCmdAddRB cmd = new TecRulesCmdAddRB();
		// Builds a RuleBaseInfo from the dialog fields, setting source type 0. The server's reply,
		// not these values, supplies the row that is added.
		RuleBaseInfo ri = new RuleBaseInfo();
		ri.setRuleBaseName(name);
		ri.setDescription(desc);
		ri.setImportPath(location);
		ri.setSourceType(0);
		cmd.encode(ri);
		
		cmd.setCommandCompleteListener(this);
		    
		//send as asynch
		try
		{
			if(TWGRas.isDebugEnabled(268435456L))
		    {
			TWGRas.debug(268435456L,"RulesBaseSelectorGui.sendCommandToAddRuleBase: sending command to add...");
		    }
		// The status line is set only after a successful send. On failure only the error dialog
		// appears, because the busy status was never started.
		boolean brc = cmd.sendAsynch(
				(ServiceNode) TWGConsoleServiceNode
						.getConsoleServiceNode());
		if(brc)
			{
			if (taskFrame != null)
			{
				taskFrame.setStatusText(getNlsString("statusLine.addRulebase"));
				taskFrame.startStatusIndicator();
			}

			}
		else
			{
			TWGRas.error(268435456L,"RulesBaseSelectorGui.sendCommandToAddRuleBase: sendAsynch() failed with brc="+brc);
			errorMessage(frame,getNlsString("ERROR_ADDING_RULEBASE"));
			}

		}
		catch (ServiceNodeClosedException snce)
		{
			TWGRas.error(268435456L,"RulesBaseSelectorGui.sendCommandToAddRuleBase: caught getConsoleServiceNode() ServiceNodeClosedException="+ snce.toString());
			errorMessage(frame,getNlsString("ERROR_ADDING_RULEBASE"));
		}

		}
	
	/**
	 * Sends the remove request for the given rule base; a null info sends nothing. The table row
	 * is deleted later, when the response arrives, using the row saved in selected_delete_row.
	 */
	private void sendCommandToRemoveRuleBase(RuleBaseInfo ri)
		{
	   if(ri == null)
	       {
	       return;
	       }
		// build the cmd,
		TecRulesCmdRemoveRB cmd = new TecRulesCmdRemoveRB();
		cmd.encode(ri);
		
		cmd.setCommandCompleteListener(this);
		    
		//send as asynch
		try
		{
			if(TWGRas.isDebugEnabled(268435456L))
		    {
			TWGRas.debug(268435456L,"RulesBaseSelectorGui.sendCommandToRemoveRuleBase: sending command...");
		    }
		boolean brc = cmd.sendAsynch(
				(ServiceNode) TWGConsoleServiceNode
						.getConsoleServiceNode());
		if(brc)
			{
			if (taskFrame != null)
			{
				taskFrame.setStatusText(getNlsString("statusLine.removeRulebase"));
				taskFrame.startStatusIndicator();
			}

			}
		else
			{
			TWGRas.error(268435456L,"RulesBaseSelectorGui.sendCommandToRemoveRuleBase: sendAsynch() failed with brc="+brc);
			errorMessage(frame,getNlsString("ERROR_DELETING_RULEBASE"));
			}

		}
		catch (ServiceNodeClosedException snce)
		{
			TWGRas.error(268435456L,"RulesBaseSelectorGui.sendCommandToRemoveRuleBase: caught getConsoleServiceNode() ServiceNodeClosedException="+ snce.toString());
			errorMessage(frame,getNlsString("ERROR_DELETING_RULEBASE"));
		}
		
		}
	
	/**
	 * Method CommandComplet().
	 * 
	 * handles the responses to the get list, add, remove and reload
	 * rule base commands and updates the table
	 * 
	 * @param cmd - 
	 * 
	 */
	public void CommandComplete(Command cmd)
		{
	    // Every asynchronous request made here names this panel as its listener, so all responses
	    // come in here. After the per-command handling, the status line is reset to ready for
	    // every command code, including codes handled by no branch.
	    if (TWGRas.isDebugEnabled(268435456L))
	        {
	        TWGRas.entry(268435456L,"In RulesBaseSelectorGui.CommandComplete...");
	        }
        // frame is null before a frame is given and after cleanup, so any late response is dropped
        // here instead of touching fields that cleanup has cleared.
        if (frame == null)
        {
            if (TWGRas.isDebugEnabled(268435456L))
                {
                TWGRas.entry(268435456L,"In RulesBaseSelectorGui.CommandComplete, frame == null so returning...");
                }
            return;
        }
	    // The command code picks which response class decodes the reply; in every branch a decode
	    // result of 0 means success.
	    if((int) cmd.CommandCode() == RulesEngineConstants.TEC_RULES_GET_RULEBASE_LIST)
	    	{
	    		TecRulesRspGetRBList rsp = new TecRulesRspGetRBList();
			int rc = rsp.decode(cmd);
			String msg;

			if (rc == 0) 
				{
				if (TWGRas.isDebugEnabled(268435456L))
				    {
				    msg = "RulesBaseSelectorGui.CommandComplete: TEC_RULES_GET_RULEBASE_LIST was successful";
				    TWGRas.debug(268435456L,msg);
				    }
				cfgData = rsp.getRuleBaseInfoIndex();
	
				if(cfgData == null)
					{
					TWGRas.error(268435456L,"RulesBaseSelectorGui.CommandComplete: received a null ruleBaseInfoIndex response.  Creating a default instance.");
					// An empty index stands in for the missing one, so fromModel adds no rows and
					// the table stays as it was.
					cfgData = new RuleBaseInfoIndex();
					errorMessage(frame,getNlsString("ERROR_GETTING_RULEBASES"));
					}
				}
			else
				{
				TWGRas.error(268435456L,"RulesBaseSelectorGui.CommandComplete: TEC_RULES_GET_RULEBASE_LIST failed with rc="+ rc+". ");
				cfgData = new RuleBaseInfoIndex();
				errorMessage(frame,getNlsString("ERROR_GETTING_RULEBASES"));
				}

	        //fill in table
		   fromModel(cfgData);	
	    	}
	    else if((int) cmd.CommandCode() == RulesEngineConstants.TEC_RULES_ADD_RULEBASE)
	        {
	        try
	            {
	    		TecRulesRspAddRB rsp = new TecRulesRspAddRB();
			int rc = rsp.decode(cmd);
			String msg;

			if (rc == 0) 
				{
				if(TWGRas.isDebugEnabled(268435456L))
				    {
				    msg = "RulesBaseSelectorGui.CommandComplete: TEC_RULES_ADD_RULEBASE was successful";
				    TWGRas.debug(268435456L,msg);
				    }
				RuleBaseInfo rb = rsp.getRuleBaseInfo();

				if(rb == null)
					{
					TWGRas.error(268435456L,"RulesBaseSelectorGui.CommandComplete: received a null RuleBaseInfo response.");
					errorMessage(frame,getNlsString("ERROR_ADDING_RULEBASE"));
					}
				else
					{
					// Only the server's reply is used to add the row, so the user sees a new rule
					// base only after the engine has accepted it.
					addTableRow(rb,rb.getRuleBaseName(),rb.getDescription(),rb.getImportPath(),rb.getTimestamp());
				}
				}
			else  if (rc == 3)
				{
				TWGRas.error(268435456L,"RulesBaseSelectorGui.CommandComplete: TEC_RULES_GET_RULEBASE_LIST failed with rc="+ rc+". ");
				cfgData = new RuleBaseInfoIndex();
				errorMessage(frame,getNlsString("ERROR_INVALID_RULEBASE_DIRECTORY"));
				}
			else
				{
				TWGRas.error(268435456L,"RulesEnginePrefGui.CommandComplete: TEC_RULES_ADD_RULE_BASE failed with rc="+rc+".");
				String errMsg[] = { 
						getNlsString("ERROR_PARSE_RB_FAILED1"),
						getNlsString("ERROR_PARSE_RB_FAILED2")};
				errorMessage(frame,errMsg);
				}

	            }
	        catch (Exception ex)
	            {
	            // The exception is logged only with debug tracing on; otherwise it is dropped
	            // without any message.
	            if(TWGRas.isDebugEnabled(268435456L))
			        {
	    			    	TWGRas.error(268435456L,"RulesEnginePrefGui.CommandComplete: caught exception=",ex);
	    			    	}
	            }
	        }
	    else if((int) cmd.CommandCode() == RulesEngineConstants.TEC_RULES_REMOVE_RULEBASE)
	        {
    		TecRulesRspRemoveRB rsp = new TecRulesRspRemoveRB();
			int rc = rsp.decode(cmd);

			if (rc == 0) 
				{
				if(TWGRas.isDebugEnabled(268435456L))
				    {
				    TWGRas.debug(268435456L,"RulesBaseSelectorGui.CommandComplete: TEC_RULES_REMOVE_RULEBASE was successful");
				    }
				
				// deleteRowInTable removes the row saved when the request was sent, together with
				// its map entry.
				deleteRowInTable();
				}
			else
				{
				TWGRas.error(268435456L,"RulesBaseSelectorGui.CommandComplete: TEC_RULES_REMOVE_RULEBASE failed with rc="+ rc);
				errorMessage(frame,getNlsString("ERROR_DELETING_RULEBASE"));
				}

	        }
	    else if((int) cmd.CommandCode() == RulesEngineConstants.TEC_RULES_REFRESH_RULEBASE)
	        {
	        TecRulesRspRefreshRB rsp = new TecRulesRspRefreshRB();
			int rc = rsp.decode(cmd);
			

			if (rc == 0) 
				{
				if(TWGRas.isDebugEnabled(268435456L))
				    {
				    TWGRas.debug(268435456L,"RulesBaseSelectorGui.CommandComplete: TEC_RULES_REFRESH_RULEBASE was successful");
				    }
				// After a successful reload the whole list is fetched again, so the row shows the
				// timestamp and details the server now holds.
				refreshTableFromServer();
				}
			else
				{
				TWGRas.error(268435456L,"RulesBaseSelectorGui.CommandComplete: TEC_RULES_REFRESH_RULEBASE failed with rc="+ rc);
				errorMessage(frame,getNlsString("ERROR_RELOADING_RULEBASE"));				
				}
	        }
	
	//reset the status
	if (taskFrame != null)
	{
		 if(TWGRas.isDebugEnabled(268435456L))
		    {
		    TWGRas.debug(268435456L,"In RulesBaseSelectorGui.CommandComplete, setting status to ready");
		    }
		taskFrame.setStatusText(getNlsString("statusLine.readyMsg"));
		taskFrame.stopStatusIndicator();
	}
	else 
	{
	     if (TWGRas.isDebugEnabled(268435456L))
		    {
		    TWGRas.debug(268435456L,"In RulesBaseSelectorGui.CommandComplete, taskFrame== null");
		    }
	}
	if (TWGRas.isDebugEnabled(268435456L))
	    {
	    TWGRas.exit(268435456L, "RulesBaseSelectorGui.CommandComplete...");
	    }
	    	
	}
	
	


	/**
	 * Popuate the table - get rulebaseinf[] from the cfgData
	 *
	 */
	private void fromModel(RuleBaseInfoIndex index)
		{
		    // Appends one row for each element of the index's object array, and each element must
		    // be a RuleBaseInfo. A cast failure or a null element raises an exception that ends
		    // the loop and is logged, leaving the rows added before it in place.
		    Object[] objs = null;
		    
	        if(TWGRas.isDebugEnabled(268435456L))
	        {
	        	TWGRas.entry(268435456L,"RulesBaseSelectorGui.fromModel");
	        }
	        
			if (index != null)
			{
			    if(TWGRas.isDebugEnabled(268435456L))
			        {
			        TWGRas.debug(268435456L,"RulesBaseSelectorGui.fromModel: before rbInfos, index="+ index.toString());
			        
			        }

			    try
					{
			            // A failure here leaves objs null, and then no rows are added.
			            objs = index.getObjectArray();
					}
				catch (Exception e)
					{
					TWGRas.error(268435456L,"RulesBaseSelectorGui.fromModel: getRuleBaseInfoArray() caught Exception="+ e.toString());
					}

			    if(TWGRas.isDebugEnabled(268435456L))
			        {
			        TWGRas.debug(268435456L,"RulesBaseSelectorGui.fromModel: after rbInfos");
			        }

				if(objs != null)
					{
				    RuleBaseInfo rbInfo = null;
				    
					try
						{
						// populate the table
						for (int i = 0; i < objs.length; i++)
							{
						    rbInfo = (RuleBaseInfo)objs[i];
						    addTableRow(rbInfo,rbInfo.getRuleBaseName(),rbInfo.getDescription(),rbInfo.getImportPath(),rbInfo.getTimestamp());
							}
						}
					catch (Exception e)
						{
					    TWGRas.error(268435456L,"RulesBaseSelectorGui.fromModel: addTableRow() caught Exception="+ e.toString());
						}
				    
					}
				else
				    {
				   	if(TWGRas.isDebugEnabled(268435456L))
	            	    {
				    	TWGRas.exit(268435456L,"RulesBaseSelectorGui.fromModel rbInfos=null...");
				    	}
				    }
			   }
			else
			{
			    if(TWGRas.isDebugEnabled(268435456L))
	            	{
			    	TWGRas.exit(268435456L,"RulesBaseSelectorGui.fromModel cfgData=null...");
			    	}
			}
	        if(TWGRas.isDebugEnabled(268435456L))
	        	{
	        	TWGRas.exit(268435456L,"RulesBaseSelectorGui.fromModel");
	        	}
		}

	
	/**
	 * clean up our hooks 
	 * 
	 */
        
	public void cleanup()
		{
				// Meant for a panel built with the task-frame constructor: it reads main_console,
				// task_prefs and taskFrame without null checks, while the help removal further
				// down checks taskFrame again.
				if(TWGRas.isDebugEnabled(268435456L))
				    {
				    TWGRas.debug(268435456L,"RuleBaseSelector.cleanup()");
				    }

				// remove from the main console as a wd listener
		        main_console.removeWindowAttributeChangeListener(this);	
		        
		        if(rbTable != null)
			    {
			    // The layout is saved into task_prefs before it is marked dirty and written under
			    // prefName, so the next pInit loads it back.
			    saveTablePrefs(task_prefs);
			    }

		        task_prefs.setDirty(true);
		        taskFrame.getTaskActivator().getMainConsole().saveUserPreferences(prefName, task_prefs);

		        
				//remove the help components
				if (taskFrame != null)
					{
					// get the help context from the Main GUI
					TWGHelpContext help = taskFrame.getHelpContext();
					if (help != null)
						{
						help.removeHelp(hIndexMenu);
						help.removeHelp(hContentsMenu);
						help.removeHelp(this);
						}
					}
		

			//clean up all the ojects
			fileMenu = null;
			editMenu = null;
			viewMenu = null;
			helpMenu = null;
			closeMenu = null;
			addMenu = null;
			deleteMenu = null;
			refreshMenu = null;
			hContentsMenu = null;
			hIndexMenu = null;
			
			rbTable = null;

			// tablePanel and Scroller
			tablePanel = null;
			tableScroller = null;

			mlb = null;
			deletePop = null;
			toolbar = null;
			delete_toolbar_button = null;
			
			taskFrame = null;
			frame = null;
			 conn = null;
			 
			cfgData = null;

			// keeps a hashtable for the ruleasebase info
			ruleBaseInfoHash = null;
			 
			task_prefs = null;
		
			//stores a hashtable for the ruleasebase info
			ruleBaseInfoHash = null;
			
			nameCol = null;
			descCol = null;
			dateCol = null;
			locCol = null;
			
			tablecolumns = null;
			tablecolids = null;
			colvec = null;

		}

	/**
	 * @see com.syrerio.twg.guilibs.TWGDynamicHelp#getHelpTopicsMapping()
	 */
	public String getHelpTopicsMapping()
		{
		if(TWGRas.isDebugEnabled(268435456L))
	        TWGRas.debug(268435456L,"RuleBaseSelectorGui.getHelpTopicsMapping.");
		// The fixed help mapping resource for the dynamic help system.
		return "com.syrerio.tec.aim.console.RulesEngineHelp";
		}

	/**
	 * @see com.syrerio.twg.guilibs.TWGDynamicHelp#getHelpTopicID()
	 */
	public String getHelpTopicID()
		{
		if(TWGRas.isDebugEnabled(268435456L))
	        TWGRas.debug(268435456L,"RuleBaseSelectorGui.getHelpTopicsID.");
		// The same topic id that getMenuBar registers for this panel and the help contents item.
		return "TECRuleBaseSelectorGuiHelp";
		}

	/**
	 * Method errorMessage()
	 * show an error dialog with a single message
	 */
	public void errorMessage(java.awt.Component parent, String msg)
	{
    // The message is padded with four trailing spaces. The dialog title comes from the bundle key
    // ERROR, or the key itself when it is missing.
    javax.swing.JOptionPane.showMessageDialog(
            parent,
            msg + "    ",
            getNlsString("ERROR"),
            javax.swing.JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Create an error dialog from an array of messages
	 * @param parent
	 * @param array_of_messages
	 */
	public void errorMessage(java.awt.Component parent, String[] array_of_messages)
	{
	    // Each array element is shown as its own line, as the two-part parse failure in
	    // CommandComplete uses it.
	    javax.swing.JOptionPane.showMessageDialog(
	            parent,
	            array_of_messages,
	            getNlsString("ERROR"),
	            javax.swing.JOptionPane.ERROR_MESSAGE);
	}
	

	/**
	 * get the current image based on the correct dir prefix
	 * @return Image
	 *
	 */
	public Image getCurrentImage()
		{
		// Returns null when loading the icon throws, and the exception is only logged.
		Image image = null;
		
		try
		    {
		    image = UFImageLoader.getImage(RULEBASE_SELECTOR_ICON);
		    }
		catch(Exception ex)
		    {
		        TWGRas.debug(268435456L,"RuleBaseSelectorGui.getCurrentImage, Exception="+ex);
		    }
		      
		return image;
		}

	/**
	 * @param argv
	 */
	public static void main(String[] argv)
		{
		// Standalone start with a plain JFrame: no task frame means no preferences, no status line
		// and no help. The blank placeholder row also stays in the table, and the list request
		// still goes to the console service node.
		com.syrerio.twg.log.TWGRas.initialize();

		javax.swing.JFrame f = new javax.swing.JFrame();
		// The JFrame constructor sets frame, so list responses are processed rather than dropped
		// by the check in CommandComplete.
		RuleBaseSelectorGui gui = new RuleBaseSelectorGui(f);
		gui.buildView();
		f.setTitle("Rule Bases");
		f.getContentPane().add(gui);
		f.pack();
		f.show();
		f.setSize(gui.getPreferredSize());
		}

}
