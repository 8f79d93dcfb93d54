/*
 * Implements the software dictionary editor: a tree of entries grouped under twenty
 * application-type branches on the left, and a description form with a matching-file table on the
 * right. Each change to the dictionary goes to the service node as an asynchronous command, and
 * every reply returns through CommandComplete, which refreshes the tree, the form or the menus.
 * State that several paths share includes currentTag and currentEntry for the shown entry,
 * entryTable and appTypeBranches for the tree, speChangeTable for pending changes, and the
 * editable and modified flags. Calls must go in order: pInit, then GetPanel, which builds
 * everything and asks for the entry list, and finally pCleanUp, which waits under
 * consoleClosingLock for any reply still being handled.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.UserNotAuthorizedException;
import com.syrerio.twg.filetransfer.FSServer;
import com.syrerio.twg.filetransfer.FileAttrs;
import com.syrerio.twg.filetransfer.FileSource;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGLongField;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTable;
import com.syrerio.twg.guilibs.TWGTableModel;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Serves as the action listener for its own menus and toolbar and as the completion listener for
 * every command it sends, so each server reply, whatever its kind, arrives at the single
 * CommandComplete method and is told apart by its command code.
 */
public class TWGInvSoftDictGui
extends TWGInvGuiBase
implements CommandCompleteListener, ActionListener
{
	/**
	 * getFrameSize picks one of these three pairs from the plain font's line height. The first
	 * pair is for heights up to 20, LARGE is for 21 to 30, and XLARGE is for anything above 30.
	 */
	private static final int INITIAL_WIDTH = 680;
	private static final int INITIAL_HEIGHT = 560;
	private static final int INITIAL_WIDTH_LARGE = 830;
	private static final int INITIAL_HEIGHT_LARGE = 710;
	private static final int INITIAL_WIDTH_XLARGE = 900;
	private static final int INITIAL_HEIGHT_XLARGE = 950;
	public static final int REFRESH_RATE = 200;
	/**
	 * populateEntryTree and its refresh loops build and visit this many branches by key 0 up to
	 * this count minus one. The value must therefore not be larger than the number of type names
	 * that processAppTypeStrings puts into appTypeStrings.
	 */
	public static int NUM_ROOTNODES = 20;


	//Object for locking I/O while the console is closing
	private Object consoleClosingLock = new Object();
	/**
	 * Holds the number of CommandComplete calls currently past their entry check. It is only read
	 * or changed while holding consoleClosingLock, and pCleanUp waits on that lock until the count
	 * falls back to zero.
	 */
	private int ioPendingCnt = 0;
	/**
	 * pCleanUp sets this while holding the lock. After that, every CommandComplete call returns at
	 * once without raising the counter or touching any widget that cleanup is releasing.
	 */
	private boolean consoleClosed = false;


	//Font for use with labels, etc
	private Font boldFont = null;

	//resource-bundle identifier
	private static String taskResourcesBundleName =
		"com.syrerio.twg.inventory.TWGInvTaskResources";
	/**
	 * Loaded in GetPanel. promptForTitle takes a null value to mean the resources are not loaded
	 * yet and then returns the given name without showing a prompt.
	 */
	private ResourceBundle taskResources = null;
	private static String generalResourcesBundleName =
		"com.syrerio.twg.guilibs.GeneralResources";
	/**
	 * Holds the shared bundle for the accessible descriptions of the menus and help items built in
	 * createMenus.
	 */
	private ResourceBundle generalResources = null;

	//listener on the entry tree
	private SIDEntryListener entryListener = null;

	//TWGSplitPane that divides entry list from description panels
	private TWGSplitPane splitter = null;
	/**
	 * Gives the fraction of the split pane taken by the entry tree. pInit reads the saved value,
	 * GetPanel swaps 0 for .3 before applying it, and pCleanUp stores the splitter's position for
	 * the next time the editor opens.
	 */
	private float splitBarLoc = .30f;
	//tree of dictionary entries
	private UFTreeListView entryView = null;

	//Title borders for corresponding panels
	private TitledBorder matchTitleBorder 	= null;
	/**
	 * Assigned once in GetPanel. CommandComplete, setEntryEditable, saveEntry and the file dialogs
	 * all use it, and the dialogs check it for null before use.
	 */
	private MatchTablePane matchPane 		= null;
	private TitledBorder descTitleBorder 	= null;
	/**
	 * Holds the form with name, vendor, description, type, version and revision. saveEntry reads
	 * its public fields directly.
	 */
	private DescriptionPane descrPane 		= null;

	/**
	 * The entry tree panel forms the west side of the splitter and the product panel forms the
	 * east side. Each has a bold label on top.
	 */
	private JPanel entryPanel 				= null,
	productPanel 			= null;
	/**
	 * Scrolls the description form and the match table together, so the right side can be smaller
	 * than its content.
	 */
	private JScrollPane rightScroll 		= null;
	private ImageLabel entryViewLabel		= null;
	private ImageLabel productViewLabel		= null;


	//Service node commands
	private TWGInventoryGetSIDEntryNamesCommand 	getShortSIDEntriesCmd 	= null;
	/**
	 * Each field keeps the last command of its kind that was sent, and a new send overwrites it.
	 * pCleanUp clears the completion listener of any that are still set.
	 */
	private TWGInventoryGetSIDEntryCommand 		getSIDEntryCmd				= null;
	private TWGInventoryCreateSIDEntryCommand 	createSIDEntryCmd			= null;
	private TWGInventoryDeleteSIDEntryCommand 	deleteSIDEntryCmd			= null;
	private TWGInventoryChangeSIDEntryCommand 	changeSIDEntryCmd			= null;


	//panel with toolbar (saveButton/refreshButton) and splitPane
	private JPanel returnPanel								= null;

	//menus
	private JMenuBar mb 									= null;
	private JMenu file 										= null,
				  selected 									= null,
				  help 										= null;

	private JMenuItem fRefresh 								= null,
					  fFind 								= null,
					  fNewEntry 							= null,
					  fExit 								= null,
					  sDelete 								= null,
					  sEdit 								= null,
					  sAddMatch 							= null,
					  sEditMatch 							= null,
					  sDeleteMatch 							= null,
					  hIndex 								= null,
					  hContents 							= null;

	//toolbar button declarations
	private UFToolbar toolbar								= null;
	/**
	 * Has the same effect as the Refresh menu item. Unlike the menu item, enableView does not
	 * disable it.
	 */
	private UFToolBarButton refreshButton		= null;
	/**
	 * Enabled only while the form is editable. setEntryEditable turns it on or off, and
	 * populateProductPanel turns it off when a fetched entry is shown.
	 */
	private UFToolBarButton saveButton			= null;



	/**
	 * The query icon marks every branch while the tree is being rebuilt. Branches then show the
	 * closed icon, and an expanded branch shows the opened icon. The L fields hold the matching
	 * 32-pixel images.
	 */
	private ImageIcon folderClosedIcon  = null,
			folderOpenedIcon  = null,
			folderQueryIcon  = null;
	private ImageIcon folderClosedIconL  = null,
	folderOpenedIconL  = null,
	folderQueryIconL  = null;

	//Table of TWGInvShortProductEntry from which entries in tree will be created
	private TWGInvShortProductEntry[] shortEntryList = null;

	//Change tables
	private LongKeyTable speChangeTable = null;	//single shortProductEntry change

	//Table of entries (sidentrys), for final unloading at cleanup()
	private LongKeyTable entryTable = null;

	//the current twgInvProductEntry associated with the GUI
	private TWGInvProductEntry currentEntry = null;
	/**
	 * Tag of the entry shown on the right. A value of 0 means the shown entry has not been saved
	 * yet, so saveEntry creates instead of changing, and delete does nothing.
	 */
	private long currentTag = 0l;

	private TWGInvProductEntry newEntry = null;

	//Tables for Application Types
	private IntKeyTable appTypeBranches = null;
	/**
	 * A static set shared by every instance. It pairs each localized type name with an Integer
	 * code from 0 to 19, and position i in the set is also position i in the type combo box.
	 */
	public static StringSortSet appTypeStrings = null;
	/**
	 * Mirrors the last value given to setEntryEditable, apart from populateProductPanel, which
	 * clears it directly. The tree listener and the match table check it before allowing a change
	 * or a switch of entry.
	 */
	public boolean editable = false;
	/**
	 * The save button sets this just before saving. While it is set, a successful create or change
	 * reply locks the form again and clears both modified flags. newEntry and a fetched entry
	 * clear it.
	 */
	private boolean stillWorkingOnNewEntry = true;

	//Constructor
	public TWGInvSoftDictGui(TWGTaskActivator myTa, TWGInvTaskFrame myOwner)
	{
		super(myTa,myOwner);
		// The bold font is fetched once here, before GetPanel applies it to the panel labels and
		// to the titled borders of both panes.
		boldFont = com.syrerio.twg.console.NLSUtilities.getBoldFont();
	}

	public void updateUI()
	{
		// Does nothing until GetPanel has built the panel. After that it resets the frame to the
		// font-based size and resizes the match table's scroll pane with the same thresholds.
		if (returnPanel != null)
		{
			Owner.setSize(getFrameSize());
			//resize all tables at once
			matchPane.setBestTableSizes();
		}
	}

	/**
	 * 
	 * @return boolean
	 */
	public boolean pInit()
	{
		if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "TWGInvSoftDictGui pInit() Opening service node and getting product names...");

		// Must run before GetPanel, which applies splitBarLoc to the new splitter. pInit always
		// returns true.
		splitBarLoc = Owner.getTaskFrameGUIAttributes().getLastSplitBarPosition();

		return true;
	}

	public static Dimension getFrameSize()
	{
		Dimension dim = new Dimension(INITIAL_WIDTH,INITIAL_HEIGHT);
		// A throwaway label supplies font metrics for the console's plain font. For example, a
		// line height of 25 gives 830x710, 35 gives 900x950, and 16 keeps 680x560.
		FontMetrics fm = (new JLabel()).getFontMetrics(com.syrerio.twg.console.NLSUtilities.getPlainFont());

		dim = new Dimension(INITIAL_WIDTH,INITIAL_HEIGHT);

		//enlarge if necessary
		if (fm.getHeight() > 30)
			dim = new Dimension(INITIAL_WIDTH_XLARGE,INITIAL_HEIGHT_XLARGE);
		else if (fm.getHeight() > 20)
			dim = new Dimension(INITIAL_WIDTH_LARGE,INITIAL_HEIGHT_LARGE);

		return dim;
	}

	/**
	 * Teardown runs in a fixed order: hide the frame, wait for replies being handled, then release
	 * the menus, toolbar, panes, commands, tree and tables. Each step uses fields that later steps
	 * set to null.
	 */
	public void pCleanUp()
	{
		Owner.setVisible(false);

		//If a command is in the middle of processing, wait for its
		//CommandCompleted method to return before unregistering this instance
		//of the GUI object as a CommandCompletedListener.

		synchronized(consoleClosingLock)
		{
			// The flag is set before checking the count. Any reply that arrives afterwards returns
			// without counting itself, so only replies already inside CommandComplete can hold up
			// this wait.
			consoleClosed=true;
			if(ioPendingCnt>0)
			{
				try
				{
					// CommandComplete wakes this wait with notifyAll when the count reaches zero.
					// The wait happens at most once, and an interrupt ends it early with cleanup
					// going on regardless.
					consoleClosingLock.wait();
				}
				catch(InterruptedException ix)
				{
				}
			}
		}


		// The menus are emptied before the item fields are cleared, and each item's link to this
		// listener is removed on the lines that follow.
		mb.removeAll();
		mb = null;
		file.removeAll();
		file = null;
		selected.removeAll();
		selected = null;
		help.removeAll();
		help = null;

		// Removes the help topics registered in GetPanel and createMenus, so the help context no
		// longer refers to these components.
		Owner.getHelpContext().removeHelp(returnPanel);
		Owner.getHelpContext().removeHelp(hContents);
		hContents = null;
		Owner.getHelpContext().removeHelp(hIndex);
		hIndex = null;
		fNewEntry.removeActionListener(this);
		fNewEntry = null;
		fFind.removeActionListener(this);
		fFind = null;
		fRefresh.removeActionListener(this);
		fRefresh = null;
		fExit.removeActionListener(this);
		fExit = null;
		sDelete.removeActionListener(this);
		sDelete = null;
		sEdit.removeActionListener(this);
		sEdit = null;
		sAddMatch.removeActionListener(this);
		sAddMatch = null;
		sEditMatch.removeActionListener(this);
		sEditMatch = null;
		sDeleteMatch.removeActionListener(this);
		sDeleteMatch = null;

		toolbar.removeAll();
		toolbar = null;
		saveButton.removeActionListener(this);
		saveButton = null;
		refreshButton.removeActionListener(this);
		refreshButton = null;

		// Each pane detaches its own listeners in its pCleanUp. This has to happen here, while the
		// panes and their tables still exist.
		matchPane.removeAll();
		matchPane.pCleanUp();
		matchPane=null;
		descrPane.removeAll();
		descrPane.setLayout(null);
		descrPane.pCleanUp();
		descrPane = null;

		// The split bar position is saved after the scroll pane is released and before the
		// splitter is, so pInit can restore it the next time the editor opens.
		rightScroll.removeAll();
		rightScroll = null;

		//save this for next time
		Owner.getTaskFrameGUIAttributes().setLastSplitBarPosition(splitter.getSplitBarPosition());
		splitter.removeAll();
		splitter = null;
		entryPanel.removeAll();
		entryPanel = null;
		productPanel.removeAll();
		productPanel = null;

		entryViewLabel=null;
		productViewLabel=null;
		returnPanel.removeAll();
		returnPanel = null;

		// appTypeStrings is a static field, so this reset empties the single shared set for the
		// whole class, not only for this instance.
		if(appTypeStrings != null)
		{
			appTypeStrings.reset();
			appTypeStrings = null;
		}
		if(appTypeBranches != null)
		{
			appTypeBranches.EmptyTable();
			appTypeBranches = null;
			folderQueryIcon = null;
			folderClosedIcon = null;
			folderOpenedIcon = null;
		}

		// Each command still referenced has its completion listener set to null before the
		// reference is dropped.
		if(getShortSIDEntriesCmd != null)
		{
			getShortSIDEntriesCmd.setCommandCompleteListener(null);
			getShortSIDEntriesCmd = null;
		}
		if(getSIDEntryCmd != null)
		{
			getSIDEntryCmd.setCommandCompleteListener(null);
			getSIDEntryCmd = null;
		}
		if(createSIDEntryCmd != null)
		{
			createSIDEntryCmd.setCommandCompleteListener(null);
			createSIDEntryCmd = null;
		}
		if(deleteSIDEntryCmd != null)
		{
			deleteSIDEntryCmd.setCommandCompleteListener(null);
			deleteSIDEntryCmd = null;
		}
		if(changeSIDEntryCmd != null)
		{
			changeSIDEntryCmd.setCommandCompleteListener(null);
			changeSIDEntryCmd = null;
		}

		// The tree listener is removed and cleaned, and the view's event tracker disposed, before
		// all nodes under the root are removed.
		if(entryView != null)
		{
			entryView.removeTreeListViewListener(entryListener);
			entryListener.pCleanUp();
			entryView.getEventTracker().dispose();
			entryView.removeAllNodes(entryView.getRoot());
			entryListener = null;
			entryView	= null;
		}


		if(shortEntryList != null)
			shortEntryList = null;

		// Empties the tables, so the short entries and pending replacements they hold are released
		// together with the tables.
		if(entryTable != null)
		{
			entryTable.EmptyTable();
			entryTable = null;
		}

		if(speChangeTable != null)
		{
			speChangeTable.EmptyTable();
			speChangeTable = null;
		}
		if(currentEntry != null)
		currentEntry = null;
		if(newEntry != null)
		newEntry = null;

		boldFont = null;

		taskResources = null;
		generalResources = null;
		earlyCleanUp();
	}


	/**
	   Convenience method for adding components to an interface using GridBagLayout.
	   Adds a GridBagConstraint to the component, where the object properties are as shown.
	   @param cont cont
	   @param comp comp
	   @param x Grid location of the components left side. (0,0 is at top left)
	   @param y Grid location top side.
	   @param w Number of grid units wide
	   @param h Number of grid unit high
	   @param weightx x weight
	   @param weighty y weight
	   @param i insets
	 */
	public static void makeGridBagLayoutItem(Container cont,
									Component comp,
									int x,
									int y,
									int w,
									int h,
									double weightx,
									double weighty,
									Insets i)
	{
		// The container must already use GridBagLayout. Any other layout makes this cast throw
		// ClassCastException before the component is added.
		GridBagLayout gbl = (GridBagLayout)cont.getLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.anchor = GridBagConstraints.NORTHWEST;

		//let the component fill its allocated space as needed.
		c.fill = GridBagConstraints.BOTH;

		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = weightx;
		c.weighty = weighty;
		c.ipadx = 0;
		c.ipady = 0;

		//keep the default insets unless some are given
		if(i!= null)
		c.insets = i;

		// The component is added first and its constraints are set afterwards. Every component
		// placed this way fills its cell and is anchored at the top left.
		cont.add(comp);
		gbl.setConstraints(comp,c);
	}

	public JPanel GetPanel()
	{
		// Builds the whole editor in an order the code relies on. Resources come first because
		// every label reads them, menus come before the panes because the panes enable menu items,
		// and appTypeStrings is built before the tree and the description form.
		taskResources = ResourceBundle.getBundle(taskResourcesBundleName,
					Locale.getDefault());
		generalResources = ResourceBundle.getBundle(generalResourcesBundleName,
					Locale.getDefault());
		Owner.setTitle(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"TWGInvSoftwareFrameTitle"));
		//A border layout will hold a splitpane in the center, with the left-hand side
		//holding the entry list, and the right-hand side holding entry info, such as
		//the name, version, matching files, etc.


		//Get the icons to use in entrylist
		folderClosedIcon = TWGImages.getFolderClosed16Icon();
		// Every branch of the tree uses these icons, and populateEntryTree switches between the
		// query and closed images during each rebuild.
		folderClosedIconL = TWGImages.getFolderClosed32Icon();
		folderOpenedIcon = TWGImages.getFolderOpen16Icon();
		folderOpenedIconL = TWGImages.getFolderOpen32Icon();

		folderQueryIcon = TWGImages.getFolderOpening16Icon();
		folderQueryIconL = TWGImages.getFolderOpening32Icon();

		//Initialize menus
		createMenus();


		//Build entry-listpanel (entry tree on the left-hand side of splitpane)

		//create a panel for the entries with an alignable label.
		entryPanel = new JPanel(new BorderLayout());
		// The fixed minimum size stops the left side from shrinking below 250x435 when the split
		// bar is dragged.
		entryPanel.setMinimumSize( new Dimension( 250, 435 ) ); //this forces the console not to get smaller

		entryViewLabel = new ImageLabel(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
															taskResources,
															"EntriesPanelTitle"));
		entryViewLabel.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"EntriesPanelTitleAccessibleDesc"));

		entryViewLabel.setHorizontalAlignment(SwingConstants.CENTER);

		entryViewLabel.setAlignmentX(.5f);
		entryViewLabel.setFont(boldFont);
		entryPanel.add(entryViewLabel,BorderLayout.NORTH);


		// Must come before populateEntryTree and DescriptionPane, because both read appTypeStrings
		// for branch keys, labels and combo box values.
		processAppTypeStrings();

		//create the entry tree with one branch per application type
		populateEntryTree(true);

		// entryView only exists from this point on, because populateEntryTree(true) created it on
		// the line above.
		entryPanel.add(entryView,BorderLayout.CENTER);


		//description panel (panel on the right-hand side of splitpane)
		productPanel = new JPanel(new BorderLayout());

		productViewLabel = new ImageLabel(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"ProductPanelTitle"));

		productViewLabel.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"ProductPanelTitleAccessibleDesc"));
		productViewLabel.setHorizontalAlignment(SwingConstants.CENTER);

		productViewLabel.setAlignmentX(.5f);
		productViewLabel.setFont(boldFont);
		productPanel.add(productViewLabel,BorderLayout.NORTH);

		//--------------That Matching File Panel

		matchPane = new MatchTablePane();

		// The match table's holder takes the center of the right panel, so it gets the extra
		// height while the description form stays at its preferred height at the top.
		JPanel tableHolder = new JPanel(new BorderLayout());
		tableHolder.add(matchPane,BorderLayout.CENTER);



		// DescriptionPane's constructor reads appTypeStrings and boldFont, so both must be set
		// before this line.
		descrPane = new DescriptionPane();


		// The right panel stacks the form above the match table, and the scroll pane built next
		// wraps both of them.
		JPanel rightPanel = new JPanel(new BorderLayout());
			rightPanel.add(descrPane,BorderLayout.NORTH);
			rightPanel.add(tableHolder,BorderLayout.CENTER);


		//Build the scroller
		rightScroll = new JScrollPane(rightPanel);

		(rightScroll.getViewport()).add(rightPanel);

		// Uses the center slot, so the scroll pane takes all the space below the product label.
		productPanel.add(rightScroll, BorderLayout.CENTER);


		//Splitpane
		splitter = new TWGSplitPane(0);
		// The entry tree is the west child and the product panel the east child of the splitter.
		splitter.add(entryPanel, "West");
		splitter.add(productPanel, "East");
		//Position of split bar
		if(splitBarLoc == 0f)//0f is default value, replace it with the correct one (.3)
			splitBarLoc = (float).3;
		// Any stored position of 0 has been replaced by .3 by this point.
		splitter.setSplitBarPosition(splitBarLoc);
		splitter.setBorder(new LineBorder(com.syrerio.twg.console.TWGConsoleColor.getBlackColor()));

		//add the toolbar and splitpane to a panel - return the panel
		returnPanel = new JPanel(new BorderLayout());
		// Registers the help topic for the whole panel. pCleanUp removes this registration.
		Owner.getHelpContext().addHelp(returnPanel, "TWGInventory.DictionaryEditor");
		returnPanel.add(createToolbar(),BorderLayout.NORTH);
		returnPanel.add(splitter, BorderLayout.CENTER);


		// Colors the tree, scroll pane, labels and both panes. It must come after all of them are
		// built and after the toolbar exists, because refreshGui revalidates returnPanel.
		updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
		// The editor starts in edit mode for a blank entry, which enables the save button, the
		// form fields and the add-match actions.
		setEntryEditable(true);

		// A blank entry with tag 0. saveEntry fills it and sends it as a create until an existing
		// entry is fetched and replaces it.
		currentEntry = new TWGInvProductEntry(0,"","","","","","","","");
		// The first list request disables the tree. The names reply in CommandComplete fills the
		// tree and enables it again.
		sendGetShortProductEntries();
		return returnPanel;
	}



	/**
	 * Asks the service node for the short form of every dictionary entry. The reply reaches
	 * CommandComplete, which stores the list and rebuilds the tree.
	 */
	public void sendGetShortProductEntries()
	{
		// sn is the service node held by the base class. Without one the request is only logged,
		// and the view is left as it was.
		if(sn == null)
		{
			TWGRas.error(16L, "sendGetShortProductEntries() Service Node not started...");
		}
		else
		{
			// A new command replaces the previous one, so only the latest request is referenced
			// afterwards.
			getShortSIDEntriesCmd = new TWGInventoryGetSIDEntryNamesCommand(this);
			// This limit is passed to the command. A timed-out reply is reported by the
			// return-code check at the end of CommandComplete.
			getShortSIDEntriesCmd.SetTimeOut(120000);

			Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"statuspnlReadingEntries"));

			Owner.startStatusIndicator();
			// Disables the tree, the refresh and find menu items and marks the frame busy.
			// CommandComplete enables them again whatever the reply's outcome.
			enableView(false);
			try
			{
				// The send returns without waiting for the reply. The catches below cover only
				// failures to hand the command to the service node.
				sn.SendAsynchCommand(getShortSIDEntriesCmd);
			}
			catch(InterruptedException x)
			{
				// Each of the three failures logs the exception, shows a service-node dialog with
				// its own message, stops the status indicator and shows the IPC error status.
				TWGRas.error(16L, "getShortProductEntries()",x);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										taskResources,
										"dialogtextSNInterruptionException"),1),
										com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										taskResources,
										"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"lStatusIPCError"));
			}
			catch(ServiceNodeClosedException sncx)
			{
				TWGRas.error(16L, "getShortProductEntries()",sncx);
				Owner.showServiceNodeProb(
				TWGProductInfo.formatMessage(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtextSNClosedException"),1),
									com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"lStatusIPCError"));
			}
			catch(ServiceNodeException x)
			{
				TWGRas.error(16L, "getShortProductEntries()",x);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtextSNException"),1),
									com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"lStatusIPCError"));
			}
		}
	}

	/**
	 * 
	 * @param tagId
	 */
	public void sendGetProductEntry(long tagId)
	{
		// Fetches the full entry for one tag. The tree listener sets currentTag just before
		// calling, so the reply fills the form for the entry the user picked.
		if(sn == null)
		{
			TWGRas.error(16L, "sendGetProductEntry() Service Node not started...");
		}
		else
		{
			// No timeout is set on this command, unlike the list, create and change commands.
			getSIDEntryCmd = new TWGInventoryGetSIDEntryCommand(tagId,this);


			Owner.startStatusIndicator();

			try
			{
				sn.SendAsynchCommand(getSIDEntryCmd);
			}
			catch(InterruptedException x)
			{
				TWGRas.error(16L, "sendGetProductEntry()",x);
				Owner.showServiceNodeProb(
				TWGProductInfo.formatMessage(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtextSNInterruptionException"),1),
									com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"lStatusIPCError"));
			}
			catch(ServiceNodeClosedException sncx)
			{
				TWGRas.error(16L, "sendGetProductEntry()",sncx);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtextSNClosedException"),1),
									com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"lStatusIPCError"));
			}
			catch(ServiceNodeException x)
			{
				TWGRas.error(16L, "sendGetProductEntry()",x);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtextSNException"),1),
									com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"lStatusIPCError"));
			}
		}
	}

	/**
	 * 
	 * @param tagId
	 */
	public void sendDeleteProductEntry(long tagId)
	{
		// Deletes the entry with the given tag after an optional confirmation. The reply removes
		// it from the tree through removeEntry.
		if(sn == null)
		{
			TWGRas.error(16L, "sendDeleteProductEntry() Service Node not started...");
		}
		else
		{
			// Stays true when no prompt is shown, so the delete goes ahead without asking.
			boolean okToDelete = true;


			// The console GUI attributes decide whether to confirm. The value 3 passed here
			// selects which delete-prompt setting applies.
			boolean prompt = ta.getMainConsole().getGUIAttributes().isDeletePromptingSet(3);
			if (prompt)
			{
				// Show confirm dialog
				int result = TWGOptionPane.showConfirmDialog(
					Owner.getUFFrame(),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtxtConfirmEntryDelete"),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtitleEntryDelete"),
					TWGOptionPane.YES_NO_OPTION,
					TWGOptionPane.QUESTION_MESSAGE);

				//If the user clicked NO, don't delete the product description
				if(result != TWGOptionPane.YES_OPTION)
					okToDelete = false;

			}

			// Any answer other than Yes, including closing the dialog, leaves okToDelete false,
			// and nothing is sent.
			if(okToDelete)
			{
				// The command carries the tag, and CommandComplete reads it back from the reply to
				// decide which node to remove.
				deleteSIDEntryCmd = new TWGInventoryDeleteSIDEntryCommand(this,tagId);

				Owner.startStatusIndicator();

				try
				{
					sn.SendAsynchCommand(deleteSIDEntryCmd);
				}
				catch(InterruptedException x)
				{
					TWGRas.error(16L, "sendDeleteProductEntry()",x);
					Owner.showServiceNodeProb(
						TWGProductInfo.formatMessage(
							com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"dialogtextSNInterruptionException"),1),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"dialogtitleServiceNodeError"));
					Owner.stopStatusIndicator();
					Owner.setStatusText(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lStatusIPCError"));
				}
				catch(ServiceNodeClosedException sncx)
				{
					TWGRas.error(16L, "sendDeleteProductEntry()",sncx);
					Owner.showServiceNodeProb(
						TWGProductInfo.formatMessage(
							com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"dialogtextSNClosedException"),1),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"dialogtitleServiceNodeError"));
					Owner.stopStatusIndicator();
					Owner.setStatusText(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lStatusIPCError"));
				}
				catch(ServiceNodeException x)
				{
					TWGRas.error(16L, "sendDeleteProductEntry()",x);
					Owner.showServiceNodeProb(
						TWGProductInfo.formatMessage(
							com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"dialogtextSNException"),1),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"dialogtitleServiceNodeError"));
					Owner.stopStatusIndicator();
					Owner.setStatusText(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lStatusIPCError"));
				}

			}
		}
	}

	/**
	 * 
	 * @param pe
	 */
	public void sendCreateProductEntry(TWGInvProductEntry pe)
	{
		// Sends a new entry. The reply's new tag becomes currentTag when the save came from the
		// save button, and the list is then read again.
		if(sn == null)
		{
			TWGRas.error(16L, "sendCreateProductEntry() Service Node not started...");
		}
		else
		{
			// The create command carries the whole entry, including its matching files, as
			// saveEntry filled it.
			createSIDEntryCmd = new TWGInventoryCreateSIDEntryCommand(this,pe);
			createSIDEntryCmd.SetTimeOut(120000);

			Owner.startStatusIndicator();

			try
			{
				sn.SendAsynchCommand(createSIDEntryCmd);
			}
			catch(InterruptedException x)
			{
				TWGRas.error(16L, "sendCreateProductEntry()",x);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtextSNInterruptionException"),1),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"lStatusIPCError"));
			}
			catch(ServiceNodeClosedException sncx)
			{
				TWGRas.error(16L, "sendCreateProductEntry()",sncx);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtextSNClosedException"),1),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"lStatusIPCError"));
			}
			catch(ServiceNodeException x)
			{
				TWGRas.error(16L, "sendCreateProductEntry()",x);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtextSNException"),1),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"lStatusIPCError"));
			}
		}
	}

	/**
	 * 
	 * @param tag
	 * @param pe
	 */
	public void sendChangeProductEntry(long tag, TWGInvProductEntry pe)
	{
		// Sends an edited entry for an existing tag. The reply carries the new short form, which
		// replaceEntry puts in the tree.
		if(sn == null)
		{
			TWGRas.error(16L, "sendChangeProductEntry() Service Node not started...");
		}
		else
		{
			// The command is built before the lookup below, but it is only sent when the tag is
			// found.
			changeSIDEntryCmd = new TWGInventoryChangeSIDEntryCommand(this,pe,tag);
			changeSIDEntryCmd.SetTimeOut(120000);

			Owner.startStatusIndicator();

			try
			{
				// The old short form is looked up by tag. If none is found, nothing is sent and
				// only an error is logged.
				TWGInvShortProductEntry replaceThis = (TWGInvShortProductEntry)entryTable.FindObject(tag);
				if (replaceThis != null)
				{
					// Storing the old short form here lets replaceEntry find and remove the old
					// node, which may sit under a different type branch than the new one.
					speChangeTable.InsertObject(replaceThis.getTagId(),replaceThis);
					sn.SendAsynchCommand(changeSIDEntryCmd);
				}
				else
				{
					TWGRas.error(16L, "sendChangeProductEntry(): entry not found");
				}
			}
			catch(InterruptedException x)
			{
				TWGRas.error(16L, "sendCreateProductEntry()",x);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtextSNInterruptionException"),1),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"lStatusIPCError"));
			}
			catch(ServiceNodeClosedException sncx)
			{
				TWGRas.error(16L, "sendCreateProductEntry()",sncx);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtextSNClosedException"),1),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"lStatusIPCError"));
			}
			catch(ServiceNodeException x)
			{
				TWGRas.error(16L, "sendCreateProductEntry()",x);
				Owner.showServiceNodeProb(
					TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtextSNException"),1),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtitleServiceNodeError"));
				Owner.stopStatusIndicator();
				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"lStatusIPCError"));
			}
		}
	}

	/**
	 * 
	 * @param cmd
	 */
	public void CommandComplete(Command cmd)
	{
		// Every reply passes through here. Building the tree is passed to the event thread through
		// PopTreeLater, while the other results update widgets directly from this method.
		synchronized(consoleClosingLock)
		{
			// Once pCleanUp has started, the reply is dropped without touching any widget and
			// without raising the counter.
			if(consoleClosed)
			{
				cmd = null;
				return;
			}
			// Raised under the lock so pCleanUp waits until this call is done. Every way out of
			// this method after this point must lower the counter again.
			ioPendingCnt++;
		}

		// Code and return code are narrowed to int. A return code of 0 means success for every
		// command kind handled below.
		int cc = (int)cmd.CommandCode();
		int rc = (int)cmd.ReturnCode();
		if (TWGRas.isTraceINVENTORY)
		TWGRas.debug(16L, "CommandComplete(): cmd_code=" + cc + ", rc=" + rc);

		String message = null;

		// Each case handles one command kind. A code that matches none of them only reaches the
		// timeout check and the common ending.
		switch(cc)
		{
			// On success the received array replaces shortEntryList and the tree is rebuilt later.
			// A null array or a nonzero return code shows the same read warning and sets the
			// status to ready.
			case TWGInventoryGetSIDEntryNamesCommand.INVENTORY_GET_SID_ENTRY_NAMES_CMD://get short entries
			//receive variable length array of TWGInvShortProductEntry from cmd
		TWGInvShortProductEntry[] output = null;
		if(rc == 0)
		{
			TWGInventoryGetSIDEntryNamesCommand psCmd = (TWGInventoryGetSIDEntryNamesCommand)cmd;

			output = psCmd.getShortEntries();

			if(output != null)
			{
				// shortEntryList is replaced before the rebuild is queued, so PopTreeLater sees
				// the new list when it runs.
				shortEntryList = output;
				output = null;
				//build the tree on the event thread
				SwingUtilities.invokeLater(new PopTreeLater(this));

			}//end if
			else
			{

					TWGOptionPane.showMessageDialog(Owner.getUFFrame(),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtxtEntrySIDReadError"),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtitleEntryNamesRetrieval"),
					TWGOptionPane.WARNING_MESSAGE);

				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"statuspnlReady"));
				TWGRas.error(16L, "error parsing short entries array");

			}

		}//end rc if
		else
		{

				TWGOptionPane.showMessageDialog(Owner.getUFFrame(),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtEntrySIDReadError"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtitleEntryNamesRetrieval"),
				TWGOptionPane.WARNING_MESSAGE);

				Owner.setStatusText(
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"statuspnlReady"));
		}

		//refresh the screen (re-enable)
		try
		{
			// Runs for every outcome of the list request. If cleanup has already set these fields
			// to null, the catch below lowers the counter itself, because its return skips the
			// common ending.
			enableView(true);
		}
		catch(NullPointerException npx)
		{
			//this null pointer is thrown b/c the refresh call is made even if
			//consoleCancel() is called, thus, an object this method tries to
			//the change the state of may be assigned "null" by consoleCancel()

			synchronized(consoleClosingLock)
			{
				// Never lets the count drop below zero, and wakes pCleanUp if this was the last
				// reply being handled.
				ioPendingCnt = ioPendingCnt > 0 ? (ioPendingCnt - 1): 0;
				if(ioPendingCnt == 0 && consoleClosed)
				{
					consoleClosingLock.notifyAll();
				}
			}
			return;
		}


		break;

			case TWGInventoryGetSIDEntryCommand.INVENTORY_GET_SID_ENTRY_CMD://get entry
		// On success the fetched entry replaces currentEntry and fills the form read-only. Return
		// codes 1 and 2 pick a message that is shown with advice to refresh the tree, and any
		// other code shows nothing.
		if(rc == 0)
		{
			TWGInvProductEntry output2 = ((TWGInventoryGetSIDEntryCommand)cmd).getProductEntryObject();

			if(output2 != null)
			{
				currentEntry = output2;
				output2 = null;
				// Cleared so that a later create reply does not lock the form unless the save
				// button has set the flag again.
				stillWorkingOnNewEntry=false;
				populateProductPanel(currentEntry);
			}
		}
		else
		{
				if(rc == 1)
					message = com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
																 taskResources,
																 "dialogtxtEntryTagNotFound");
				else if(rc == 2)
					message = TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"dialogtxtEntrySIDIOError"),1);

				if(message != null)
				{

					TWGOptionPane.showMessageDialog(
						Owner.getUFFrame(),
						message+"\n"+
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"dialogtxtRefreshEntryTree"),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"dialogtitleEntryRetrievalError"),
						TWGOptionPane.WARNING_MESSAGE);

				}
		}


			break;

			// A create reply. A nonzero return code of 1 or 2 picks a warning message, and other
			// codes show no dialog.
			case TWGInventoryCreateSIDEntryCommand.INVENTORY_CREATE_SID_ENTRY_CMD://create entry
			if(rc == 0)
		{
			if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "currentTag (old tag)="+currentTag);
			// Only a save started from the save button locks the form and takes the new tag.
			// Otherwise currentTag stays 0, so a later save of the same form creates again.
			if(stillWorkingOnNewEntry)
			{
				// From here on, the shown entry counts as saved, so saveEntry sends changes and
				// delete is allowed.
				currentTag = ((TWGInventoryCreateSIDEntryCommand)cmd).getNewTag();

				if (TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "currentTag (new tag)="+currentTag);

				// Locks the form and clears both modified flags, so verifySaveBeforeClose no
				// longer asks about the saved values.
				setEntryEditable(false);
				matchPane.setModified(false);
				descrPane.setModified(false);
				sDelete.setEnabled(true);
				sEdit.setEnabled(true);


			}
			// Runs for every successful create, so the new entry shows up in the tree under its
			// type branch.
			sendGetShortProductEntries();

		}
		else
		{
				if(rc == 1)
					message = com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							  taskResources,
							  "dialogtxtEntryCreateFailure");
				else if(rc == 2)
					message = TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"dialogtxtEntrySIDIOError"),1);

				if(message != null)
				{

					TWGOptionPane.showMessageDialog(Owner.getUFFrame(),
					message,
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"dialogtitleEntryCreate"),
					TWGOptionPane.WARNING_MESSAGE);

				}
		}

			break;

		case TWGInventoryDeleteSIDEntryCommand.INVENTORY_DELETE_SID_ENTRY_CMD://delete entry
		// A successful delete removes the node and its table entry by the tag carried in the
		// reply. A tag of 0 in the reply removes nothing.
		if(rc == 0)
		{
			// The tag comes from the command itself, not from currentTag, so the right node is
			// removed even if the shown entry changed while the delete was running.
			long tagToDelete = ((TWGInventoryDeleteSIDEntryCommand)cmd).getTag();
			if (tagToDelete != 0l) {
				removeEntry(tagToDelete);

			}

		}
		else
		{

				if(rc == 1)
					message = com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							  taskResources,
							  "dialogtxtEntryTagNotFound")+"\n"+
							  com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtxtRefreshEntryTree");
				else if(rc == 1)
					message = com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtxtEntryDeleteFailure");
				else if(rc == 3)
					message = TWGProductInfo.formatMessage(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"dialogtxtEntrySIDIOError"),1);

				if(message != null)
				{

					TWGOptionPane.showMessageDialog(Owner.getUFFrame(),
					message,
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"dialogtitleEntryDelete"),
					TWGOptionPane.WARNING_MESSAGE);

				}
		}

			break;


		case TWGInventoryChangeSIDEntryCommand.INVENTORY_CHANGE_SID_ENTRY_CMD://change entry
			// A successful change puts the returned short entry in place of the old tree node. If
			// the save came from the save button, the form is locked again and the modified flags
			// are cleared.
			if(rc == 0)
			{

				// A null replacement entry leaves the tree unchanged, and the old short form stays
				// in speChangeTable.
				TWGInvShortProductEntry output4 = ((TWGInventoryChangeSIDEntryCommand)cmd).getReplacementEntry();

				if(output4 != null)
				{
					replaceEntry(output4);
					if(stillWorkingOnNewEntry)
					{
						setEntryEditable(false);
						matchPane.setModified(false);
						descrPane.setModified(false);
						sDelete.setEnabled(true);
						sEdit.setEnabled(true);
					}

				}

			}
			else
			{
					if(rc == 2)
						message = TWGProductInfo.formatMessage(
							com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"dialogtxtEntrySIDIOError"),1);
					else if(rc == 2)
						message = com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										  taskResources,
										  "dialogtxtEntryTagNotFound")+"\n"+
										  com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"dialogtxtRefreshEntryTree");
					else if(rc == 1)
						message = com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										  taskResources,
										  "dialogtxtEntryReplaceFailure");

					if(message != null)
					{

						TWGOptionPane.showMessageDialog(Owner.getUFFrame(),
						message,
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"dialogtitleEntryReplace"),
						TWGOptionPane.WARNING_MESSAGE);

					}
			}

		break;

		// Reply kinds not listed above need no handling here and go straight to the timeout check.
		default:
		break;
		//end major command switch
		}


	//timeout return code, compared as an unsigned 32-bit value
	if((rc & 0xFFFFFFFFL) == 0xFFFF0002L)
	{
		// Masking the return code to 32 bits lets a negative int match the positive long constant.
		// For example, an rc of -65534 masks to 4294901762, which is 0xFFFF0002. The check runs
		// after the switch, so it applies to every command kind.
		if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "CommamdComplete(): TIMEOUT, RC=" + rc);

		if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "CommamdComplete(): TIMEOUT, RC=" + rc);

		TWGOptionPane.showMessageDialog(Owner.getUFFrame(),
			   TWGProductInfo.formatMessage(
				   com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										 taskResources,
										 "dialogtxtCommandTimeout"),1),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
														taskResources,
														"dialogtitleCommandTimeout"),
											   TWGOptionPane.WARNING_MESSAGE);

	 }//end if

	 // Every reply that reaches this point stops the status indicator, whether or not an error
	 // dialog was shown.
	 Owner.stopStatusIndicator();

	synchronized(consoleClosingLock)
	{
		//Decrement the IO active counter/ if the counter reaches zero and there is
		//a user-requested shutdown pending, then the following will notify the
		//pCleanUp thread
		ioPendingCnt = ioPendingCnt > 0 ? (ioPendingCnt - 1): 0;
		// notifyAll wakes pCleanUp only when no other reply is still being handled.
		if(ioPendingCnt == 0 && consoleClosed)
		{
			consoleClosingLock.notifyAll();
		}
	}
	}


	/**
	 * 
	 * @param evt
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// Menu items and toolbar buttons are told apart by identity with the fields set in
		// createMenus and createToolbar. The action command strings play no part here.
		Object source = evt.getSource();

		if(source instanceof JMenuItem)
		{

			// Refresh asks for the whole list again, which clears and rebuilds every branch.
			if(source == fRefresh)
			{
				// REFRESH ENTRY TREE
				sendGetShortProductEntries();
			}
			else if(source == fExit)
			{
				// EXIT ENTRY DICTIONARY EDITOR
				Owner.consoleCancel();
			}
			else if(source == sDelete)
			{
				// DELETE ENTRY
				if(currentTag != 0l)
					sendDeleteProductEntry(currentTag);

			}
			else if(source == sEdit)
			{
				// EDIT ENTRY
				setEntryEditable(true);
			}
			else if(source == fNewEntry)
			{
				// CREATE NEW ENTRY
				clearEntry();
			}
			else if(source == sAddMatch)
			{
				// The three match actions hand off to the match pane, which opens the matching
				// dialog. Edit and remove act on the selected table row.
				matchPane.matchWithDialog();
			}
			else if(source == sEditMatch)
			{
				matchPane.matchEditDialog();
			}
			else if(source == sDeleteMatch)
			{
				matchPane.matchDeleteDialog();
			}

			else if(source == fFind)
			{
				// FIND ENTRY
				entryView.findLabeledObject(Owner,
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
							"dialogtitleEntryFind"),
							ta.getMainConsole().getGUIAttributes().getFindParameters());
			}
		}
		else if(source instanceof UFToolBarButton)
		{
			// The toolbar branch handles only save and refresh. Any other button does nothing.
			if(source == saveButton)
			{
				//Save
				stillWorkingOnNewEntry = true;
				// The flag set on the line above makes the create or change reply lock the form.
				// The result of saveEntry is not used here, because a failed check has already
				// shown its own dialog.
				saveEntry();
			}
			else if(source == refreshButton)
			{
				// Refresh
				sendGetShortProductEntries();
			}

		}


	}//end method: public void actionPerformed(ActionEvent evt)


	/**
	 * 
	 * @param wae
	 */
	public void windowAttributesChanged(WindowAttributeEvent wae)
	{
		//update window colors, etc with attributes
		updateWithNewAttributes(wae.getWindowAttributes());

	}



	/**
	 * 
	 * @param wa
	 */

	public void updateWithNewAttributes(WindowAttributes wa)
	{
		// Called from GetPanel and on every window attribute change. The three arrays group the
		// components by the role in which applyColors colors them.
		JComponent[] consoles = {entryView,rightScroll};
		ImageLabel[] labels = {entryViewLabel, productViewLabel};
		JComponent[] panels = {matchPane,descrPane};

		// All six components must already exist. A null in any array is passed on to applyColors
		// unchanged.
		wa.applyColors(consoles,labels,panels);

		consoles = null;
		panels = null;
		labels = null;

		//update the panel
		refreshGui();

	}

	/**
	 * Returns true when the caller may discard the shown entry. With no changes it returns true
	 * without asking. Otherwise Yes saves and returns the save result, No discards, and any other
	 * answer returns false.
	 */
	public boolean verifySaveBeforeClose()
	{
		// Stays true unless one of the two panes reports a change.
		boolean close = true;//return value - assume close until found otherwise
		int confirmSave = -1;

		//If the Matching Files or Product Description areas have changed, prompt
		//to determine if user wants to save these changes to the product entry
		//(sidentry) before closing.

		//First, check if matching files have been modified
		if (matchPane.isModified())
		{
			// The matching files and the description are checked independently, so a change in
			// either one leads to the single prompt below.
			close = false;
			if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "The matching files have been modified!");

		}

		//Second, check if product description fields have been modified
		if (descrPane.isModified())
		{
			close = false;
			if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "The product description has been modified!");
		}

		if(close == false)
		{

			// A three-way prompt. Closing the dialog matches none of the three branches, so close
			// stays false and the entry is kept.
			confirmSave = TWGOptionPane.showConfirmDialog(
			Owner.getUFFrame(),
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtxtConfirmSaveEntry"),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"dialogtitleEntrySave"),
			TWGOptionPane.YES_NO_CANCEL_OPTION,
			TWGOptionPane.QUESTION_MESSAGE);


			//If the user clicked YES, save the product description
			if(confirmSave == TWGOptionPane.YES_OPTION)
				close = saveEntry();
			else if(confirmSave == TWGOptionPane.NO_OPTION)
				close = true;
			else if(confirmSave == TWGOptionPane.CANCEL_OPTION)
				close = false;

		}
		else
		{
			if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "Neither product desc nor matching files have not been modified!");
		}

		// After Yes, true means a save request was sent. It does not wait for the reply, so a save
		// that later fails on the server still allows the close.
		return close;


	}//end method: public boolean verifySaveBeforeClose()



//------------------------------------------------------------------------------
//
//  Private Methods
//
//------------------------------------------------------------------------------


	private void refreshGui()
	{
		//update the panel

		returnPanel.invalidate();
		// The panel is invalidated and then validated so layout is recomputed after enable states
		// or colors change, and the repaint shows the result.
		returnPanel.validate();
		returnPanel.repaint();

	}//end method: private void refreshGui()

	/**
	 * 
	 * @param enable
	 */
	private void enableView(boolean enable)
	{
		// The frame is marked busy while the view is disabled. The tree and the refresh and find
		// menu items follow the same state, so a second list request cannot be started from the
		// menu while one is running.
		Owner.getUFFrame().setBusy(!enable);
		entryView.getTree().setEnabled(enable);
		entryView.setEnabled(enable);
		fRefresh.setEnabled(enable);
		fFind.setEnabled(enable);

	}


	/**
	 * 
	 * @param create
	 */
	private void populateEntryTree(boolean create)
	{
		// With create true, builds the view, its listener, the three tables and one branch per
		// type code. With false, rebuilds the entry nodes under the existing branches from
		// shortEntryList.
		if(create)
		{
			// The constructor argument 1 is the same view mode that the tree listener checks
			// before clearing a selection.
			entryView = new UFTreeListView(1);

			entryView.setAccessibleName(entryViewLabel.getText());

			entryView.setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"SoftDictAvailableEntriesTreeAccessibleDesc"));
			// The tree is sorted and allows only one selection, so the listener always deals with
			// at most one entry at a time.
			entryView.setAsSorted(1);
			entryView.setAsSingleSelect();
			entryView.setTreeCellRenderer(new TWGTreeListCellRenderer());
			entryView.setLargeModel(true);

			// The listener is registered before any nodes exist, so it receives events for every
			// branch added afterwards.
			entryListener = new SIDEntryListener(entryView);
			entryView.addTreeListViewListener(entryListener);


			// The three tables are created only here, so a rebuild with create false assumes this
			// call already ran.
			appTypeBranches = new IntKeyTable();
			entryTable = new LongKeyTable();
			speChangeTable = new LongKeyTable();



			TWGInvObject branch = null;

			// Each branch is stored under its type code from appTypeStrings. Entries are placed
			// later by the product type in their short form, which must be one of these codes.
			for(int i=0;i<NUM_ROOTNODES;i++)
			{
				// The type name is passed twice, as the branch's label and as its second text. The
				// branch starts with the query icons.
				branch = new TWGInvObject(((Integer)appTypeStrings.GetObject(i)).intValue(),
											  false,
											  appTypeStrings.GetValue(i),
											  appTypeStrings.GetValue(i),
											  folderQueryIcon,
											  folderQueryIconL);
				branch.setExpandedImage(folderOpenedIcon);
				branch.setLargeExpandedImage(folderOpenedIconL);
				appTypeBranches.InsertObject(((Integer)appTypeStrings.GetObject(i)).intValue(),branch);
			}
			branch=null;

			// The branches are added under the root only when there is at least one, and the view
			// is refreshed once after all of them are added.
			if(appTypeBranches.Count() > 0)
			{
				addRootObjects(entryView,appTypeBranches.GetAllObjects());
				entryView.refresh();
			}
		}//end if

		else
		{


			// During the rebuild every branch shows the query icon, and afterwards the closed
			// icon. Both loops expect a branch for every key from 0 up to NUM_ROOTNODES minus one.
			try
			{

				//set folder icons temporarily
				for(int i=0;i<NUM_ROOTNODES;i++)
				{
					((UFTreeListViewObject)appTypeBranches.FindObject(i)).setImage(folderQueryIcon);
					((UFTreeListViewObject)appTypeBranches.FindObject(i)).setLargeImage(folderQueryIconL);
				}

					// Counts the added nodes only to decide whether to refresh. An empty list
					// skips the refresh and still resets the icons.
					int refreshCount = 0;

					// Only the entry nodes under each branch are removed. entryTable is not
					// emptied, and entries are inserted again by tag below.
					clearEntries();

					Owner.setStatusText(
										com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										taskResources,
										"statuspnlReadingEntries"));

					for (int i=0;i<shortEntryList.length;i++)
					{
						// Each short entry becomes a tree node, is stored in entryTable by tag,
						// and is placed under the branch found by its product type code.
						EntryPanelObject epo = new EntryPanelObject(shortEntryList[i]);
						entryTable.InsertObject(shortEntryList[i].getTagId(),shortEntryList[i]);
						entryView.addNode(
							(UFTreeListViewObject)appTypeBranches.FindObject(shortEntryList[i].getProductType()),
							epo);//create the product entry node
						refreshCount++;
					}//end for

					Owner.setStatusText(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
							"statuspnlPopulatingTree"));

					// One refresh after all the inserts, instead of one per node.
					if(refreshCount > 0)
						entryView.refresh();

					// Resetting the icons to the closed image marks the end of the rebuild.
					for(int i=0;i<NUM_ROOTNODES;i++)
					{
						((UFTreeListViewObject)appTypeBranches.FindObject(i)).setImage(folderClosedIcon);
						((UFTreeListViewObject)appTypeBranches.FindObject(i)).setLargeImage(folderClosedIconL);
					}
					entryPanel.invalidate();
					entryPanel.repaint();
					entryPanel.validate();

					Owner.setStatusText(
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
							"statuspnlReady"));
				}//end try
				catch(NullPointerException x)
				{
					// A rebuild queued before pCleanUp can find fields already set to null. A
					// NullPointerException or an index error here ends the rebuild quietly and
					// changes nothing else.
					if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "populateEntryTree(): null pointer b/c of consoleCancel()");
					return;
				}
				catch(ArrayIndexOutOfBoundsException aiobx)
				{
					if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "populateEntryTree(): array out of bounds b/c of consoleCancel()");
					return;
				}

		   }

	}//end method: public void populateEntryTree()

	/**
	 * A public static helper for any tree view. Null arguments add nothing.
	 */
	public static void addRootObjects(UFTreeListView view, Object[] objects)
	{
		if(view != null && objects != null)
		{
			for(int i=0;i<objects.length;i++)
			{
				// A view without a root, or an object that is not a DefaultMutableTreeNode, is
				// skipped without an error.
				if(view.getRoot() != null && objects[i] instanceof DefaultMutableTreeNode)
					view.addNode(view.getRoot(),(DefaultMutableTreeNode)objects[i]);
			}
		}
	}


	/**
	 * 
	 * @param originalName
	 * @param dialogText
	 * @param dialogTitle
	 * @return java.lang.String
	 */
	private String promptForTitle(String originalName, String dialogText, String dialogTitle)
	{
		// Returns the typed name, or null when the user cancels. When resources are not loaded it
		// returns originalName without asking.
		String returnText = originalName;

		//upon startup, resources may not be loaded
		if(taskResources != null)
		{
			// The field starts with originalName. For example, saveEntry passes the empty trimmed
			// name, so the field starts blank.
			String entryName  = (String)TWGOptionPane.showInputDialog(Owner.getUFFrame(),
											dialogText,
											dialogTitle,
										TWGOptionPane.INFORMATION_MESSAGE,
										null,
										null,
										originalName);

			// Cancel or closing the input dialog returns null, which saveEntry takes as abandoning
			// the save.
			if(entryName == null)
			{
				returnText = null;//user clicked the "cancel" button
			}
			else if(entryName.equals(""))//user clicked OK without naming the entry
			{
				// OK on an empty field opens the same prompt again by recursion until a name or a
				// cancel is given. A name of only spaces is not empty and is returned as typed.
				returnText = promptForTitle(originalName,dialogText,dialogTitle);
			}
			else//user supplied valid name
			{
				returnText = entryName;
			}
		}//end if for taskResources check


		return returnText;

	}//end method: private String promptForTitle(...)

	//Clear Value Fields
	private void clearEntry()
	{
		//if current entry has changed, offer to save it first
		if(verifySaveBeforeClose())
		{
			newEntry();
		}

	}//end method: private void clearEntry()

	private void newEntry()
	{
		// Also clears the flag, so a create from this blank entry locks the form only when the
		// save button started it.
		stillWorkingOnNewEntry = false;
		currentTag = 0l;
		// Clear description fields
		descrPane.setFieldsNew();

		//Clear matching Files list box
		if( (matchPane.getMatchFiles()).size() > 0)
			matchPane.setMatchingFiles(new IntKeyTable());

		// Setting the form editable after the fields are reset enables save and add-match for the
		// blank entry. Clearing the tree selection makes it show no entry as current.
		setEntryEditable(true);
		entryView.getTree().clearSelection();


	}

	/**
	 * 
	 * @return boolean
	 */
	private boolean saveEntry()
	{
		// Trimmed before the empty check, so a name of only spaces counts as missing and triggers
		// the prompt.
		String name = (descrPane.nameField).getText().trim();

		//prompt for a name if the name field is empty
		if(name.equals(""))
		{
			name = promptForTitle(name, com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtxtEntrySaveNoName"),
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"dialogtitleEntrySave"));
			//user cancelled the prompt
			if(name == null)
				return false;
		}

		// An entry without at least one matching file is rejected before anything is copied into
		// currentEntry.
		if((matchPane.getMatchFiles()).size() == 0)
		{
			TWGOptionPane.showMessageDialog(
			Owner.getUFFrame(),
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
			taskResources,
			"dialogtxtEntrySaveNoMatchs"),
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
			taskResources,
			"dialogtitleEntrySave"),
			TWGOptionPane.WARNING_MESSAGE);
			// Nothing is sent, and false tells verifySaveBeforeClose to keep the window open.
			return false;
		}

		// currentEntry is reused for every save. After newEntry it still holds the last fetched
		// entry, whose fields are overwritten here.
		currentEntry.setProductName(name);
		currentEntry.setVendorName(descrPane.vendField.getText().trim());
		currentEntry.setVersion(descrPane.versField.getText().trim());
		currentEntry.setRevision(descrPane.reviField.getText().trim());
		currentEntry.setDescription(descrPane.descField.getText().trim());

		// The combo box lists appTypeStrings.GetValues() in the same order, so the selected index
		// i maps back to the type code GetObject(i).
		currentEntry.setAppType(((Integer)appTypeStrings.GetObject(descrPane.appTypeCombo.getSelectedIndex())).intValue());
		currentEntry.setMatchingFiles(matchPane.getMatchFiles());

		// A nonzero tag means the entry exists on the server, so it is changed. A tag of 0 means a
		// create.
		if(currentTag != 0l)
		{
			sendChangeProductEntry(currentTag,currentEntry);
		}
		else
		{
			sendCreateProductEntry(currentEntry);
		}

		// True only means a request was sent. Its success or failure shows up later in
		// CommandComplete.
		return true;

	}

	private void replaceEntry(TWGInvShortProductEntry spe)
	{
		// Takes the old short form that sendChangeProductEntry stored, so the old node is looked
		// for under the branch of the old product type.
		TWGInvShortProductEntry replaceThis = (TWGInvShortProductEntry)
											  speChangeTable.RemoveObject(spe.getTagId());

		TWGInvObject parent = null;

		// Without a stored old form, nothing is removed and the reply is simply added as a new
		// node.
		if(replaceThis != null)
		{
			parent = (TWGInvObject)appTypeBranches.FindObject(replaceThis.getProductType());

			//remove the old node
			for(Enumeration e = parent.children();e.hasMoreElements();)
			{
				// The old node is matched by tag, and only the first match under that branch is
				// removed.
				EntryPanelObject child = (EntryPanelObject)e.nextElement();
				if( child.getShortEntry().getTagId() == spe.getTagId())
				{
					entryView.removeNode(parent,child,true);
					break;
				}
			}

		}//end if
		else
		{

			if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "replaceEntry(): entry not found in table! inserting new entry");
		}


		// The new node goes under the branch of the reply's product type, so a type change moves
		// the entry from one branch to another.
		EntryPanelObject child = new EntryPanelObject(spe);

		parent = (TWGInvObject)appTypeBranches.FindObject(spe.getProductType());
		// The table entry for the tag is replaced by the reply, so later lookups see the new
		// product type.
		entryTable.InsertObject(spe.getTagId(),spe);
		entryView.addNode(
			parent,
			child);//create the product entry node
		// Only the entry that is shown is selected again. Its node is new, so the selection has to
		// be set by path.
		if(currentTag == spe.getTagId())
		{

			entryView.getTree().setSelectionPath(new TreePath(child.getPath()));
		}

		// One refresh after both the removal and the insert.
		entryView.refresh();

	}

	private void removeEntry(long tag)
	{
		// Removing the tag from entryTable first also tells whether the entry was known. An
		// unknown tag leaves the tree as it is.
		TWGInvShortProductEntry deleteThis = (TWGInvShortProductEntry)entryTable.RemoveObject(tag);

		if(deleteThis != null)
		{
			// The branch is found by the removed entry's product type, and its children are
			// searched by tag.
			TWGInvObject parent = (TWGInvObject)appTypeBranches.FindObject(deleteThis.getProductType());


			for(Enumeration e = parent.children();e.hasMoreElements();)
			{
				EntryPanelObject child = (EntryPanelObject)e.nextElement();
				if( child.getShortEntry().getTagId() == tag)
				{
					entryView.removeNode(parent,child,true);
					break;
				}
			}
			// Deleting the shown entry resets the form to a blank new entry with tag 0.
			if(tag == currentTag)
				newEntry();
		}
		else
		{

			if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "deleteEntry(): entry not found in table!");
		}

	}

	private void clearEntries()
	{
		// Empties each application-type branch but leaves the branches themselves under the root.
		Enumeration appTypeChildren = entryView.getRoot().children();

		while(appTypeChildren.hasMoreElements())
		{
			entryView.removeAllNodes((DefaultMutableTreeNode)appTypeChildren.nextElement());

		}


	}



	/**
	 * 
	 * @param edit
	 */
	private void setEntryEditable(boolean edit)
	{
		if (TWGRas.isTraceINVENTORY)
		TWGRas.debug(16L, "setEntryEditable(): " + edit);

		// The shared flag is set first, because matchPane.valueChanged reads it when selecting a
		// row fires a selection event.
		editable = edit;
		saveButton.setEnabled(edit);
		descrPane.setFieldsEnabled(edit);

		// Edit mode enables add and, when rows exist, edit and remove. Read mode disables every
		// match action.
		if(edit)
			matchPane.setButtonsEnabled();
		else
			matchPane.setButtonsEnabled(edit,false,false);

		//update the panel
		refreshGui();

	}

	/**
	 * 
	 * @param pe
	 */
	private void populateProductPanel(TWGInvProductEntry pe)
	{
		// Shows a fetched entry read-only, with save and every match action disabled. Both panes
		// clear their modified flags after filling, so an untouched entry never asks to be saved.
		editable = false;
		//disable save button
		saveButton.setEnabled(false);

		// The null checks let a late reply do nothing to panes that cleanup has already released.
		if(descrPane != null)
			(descrPane).populateFields(pe);

		if(matchPane != null)
		{
			(matchPane).setMatchingFiles(pe.getMatchingFiles());
			matchPane.setButtonsEnabled(false, false, false);

		}

	}

	private void processAppTypeStrings()
	{
		//application type names, keyed by their type codes
		String[] appTypes = 	new String[] {
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeDefault"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeNetwork"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeComm"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeWordProcessor"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypePublishing"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeDatabase"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeMail"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeServer"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeSpreadsheet"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeFinancial"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeGame"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeMultimedia"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeGraphics"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeEducation"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeOS"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeProgramming"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypePresentation"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeManagement"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeOnlineDoc"),
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"appTypeCAD")};

		// The keys pair with the names by position, so the name at position n gets type code n.
		// For example, the fourth name, at position 3, is stored with the key 3.
		Object[] appKeys =      new Object[]
			 { new Integer(0),new Integer(1),new Integer(2),new Integer(3),new Integer(4),
						 new Integer(5),new Integer(6),new Integer(7),new Integer(8),new Integer(9),
						 new Integer(10),new Integer(11),new Integer(12),new Integer(13),new Integer(14),
						 new Integer(15),new Integer(16),new Integer(17),new Integer(18),new Integer(19)};



		// Both arrays must have the same length, because appTypes.length sets how many pairs are
		// read from each.
		appTypeStrings = new StringSortSet(appTypes,0,appKeys,0,appTypes.length);

		appTypes = null;
		appKeys = null;

	}
//------------------------------------GUI Methods----------------------------------------


	private void createMenus()
	{
		// tmparray holds the current menu title, and each menu fills in the shared accessible
		// description template with it.
		String[] tmparray=new String[1];
		String accessibleDescTemplate=com.syrerio.twg.console.NLSUtilities.getNLSString(generalResourcesBundleName,
					generalResources,
					"MenuAccessibleDesc");



		mb = new JMenuBar();
		// The menu bar is attached to the frame before its menus are built and added.
		Owner.setJMenuBar(mb);


		//File Menu
		file = new JMenu(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					  taskResources,
					  "mFile"));
		tmparray[0]=file.getText();
		file.getAccessibleContext().setAccessibleDescription(java.text.MessageFormat.format(accessibleDescTemplate,tmparray));


		fRefresh = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"miRefresh"));
		fRefresh.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									  taskResources,
									  "miRefreshAccessibleDesc"));
		fRefresh.setActionCommand("refresh");
		fRefresh.addActionListener(this);

		fNewEntry = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									  taskResources,
									  "miNew"));
			fNewEntry.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										  taskResources,
										  "miNewSoftDictAccessibleDesc"));
		fNewEntry.setActionCommand("newEntry");
		fNewEntry.addActionListener(this);


		fFind = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							  taskResources,
							  "miFind"));
			fFind.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										  taskResources,
										  "miFindSoftDictAccessibleDesc"));
		fFind.setActionCommand("miFind");
		fFind.addActionListener(this);
		// Find stays disabled until the first list reply calls enableView(true).
		fFind.setEnabled(false);


		fExit = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								  taskResources,
								  "miExit"));
			fExit.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(generalResourcesBundleName,
										  generalResources,
										  "CloseMenuItemAccessibleDesc"));
		fExit.setActionCommand("exit");
		fExit.addActionListener(this);



		//Add fRefresh,fNewEntry,fFind,fExit menu items to "File" Menu
		file.add(fRefresh);

		file.addSeparator();


		file.add(fNewEntry);
		file.add(fFind);

		file.addSeparator();

		file.add(fExit);

		mb.add(file);

		//selected Menu
		selected = new JMenu(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							   taskResources,
							   "mSelected"));
		tmparray[0]=selected.getText();
		selected.getAccessibleContext().setAccessibleDescription(java.text.MessageFormat.format(accessibleDescTemplate,tmparray));



		sDelete = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"miDelete"));
			sDelete.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							   taskResources,
							   "miDeleteSoftDictAccessibleDesc"));
		sDelete.addActionListener(this);
		//Delete should only be enabled when an entry is selected
		sDelete.setEnabled(false);

		sEdit = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"miEdit"));
		sEdit.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							   taskResources,
							   "miEditSoftDictAccessibleDesc"));
		sEdit.addActionListener(this);
		// Edit and the three match items start disabled. A tree selection turns on edit and
		// delete, and setButtonsEnabled turns on the match items.
		sEdit.setEnabled(false);

		sAddMatch = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"miAddMatch"));
		sAddMatch.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							   taskResources,
							   "miAddMatchSoftDictAccessibleDesc"));
		sAddMatch.addActionListener(this);
		sAddMatch.setEnabled(false);

		sEditMatch = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"miEditMatch"));
		sEditMatch.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							   taskResources,
							   "miEditMatchSoftDictAccessibleDesc"));
		sEditMatch.addActionListener(this);
		sEditMatch.setEnabled(false);

		sDeleteMatch = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"miDeleteMatch"));
		sDeleteMatch.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							   taskResources,
							   "miDeleteMatchSoftDictAccessibleDesc"));
		sDeleteMatch.addActionListener(this);
		sDeleteMatch.setEnabled(false);

		//Add menu items to "Selected" Menu
		selected.add(sEdit);
		selected.add(sDelete);
		selected.addSeparator();
		selected.add(sAddMatch);
		selected.add(sEditMatch);
		selected.add(sDeleteMatch);
		mb.add(selected);

		//help Menu
		help = new JMenu(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								 taskResources,
								 "mHelp"));
		tmparray[0]=help.getText();
		help.getAccessibleContext().setAccessibleDescription(java.text.MessageFormat.format(accessibleDescTemplate,tmparray));



		hContents = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"TWGInvSoftwareFrameTitle"));
		tmparray[0]=hContents.getText();
		hContents.getAccessibleContext().setAccessibleDescription(
				java.text.MessageFormat.format(
				com.syrerio.twg.console.NLSUtilities.getNLSString(generalResourcesBundleName,
									generalResources,
									"HelpContentMenuAccessibleDesc"),tmparray));

		// Both help items are linked to help topics through the help context, and pCleanUp removes
		// these links.
		Owner.getHelpContext().addHelp(hContents, "TWGInventory.DictionaryEditor");

		hIndex = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"TWGHelpIndex"));
		hIndex.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(generalResourcesBundleName,
						generalResources,
						"HelpIndexAccessibleDesc"));
		Owner.getHelpContext().addHelp(hIndex, "Director.index");


		//Add hContents,hIndex menu items to "Help" Menu
		help.add(hContents);
		help.add(hIndex);
		mb.add(help);

	}



	//Create Toolbar.
	protected JPanel createToolbar()
	{
		// Builds a fixed toolbar with refresh and save and wraps it in a left-aligned panel that
		// GetPanel places at the top.
		Insets i = new Insets(2, 2, 2, 2);

	//the overall toolbar
	toolbar = new UFToolbar();
	// Not floatable, so the toolbar cannot be dragged out of the panel.
	toolbar.setFloatable(false);


	//Create the buttons, add action listener, add to toolbar

		refreshButton = new UFToolBarButton(TWGImages.getRefreshToolbar24Icon());
		refreshButton.setRolloverIcon(TWGImages.getRefreshToolbarRollover24Icon());

		refreshButton.addActionListener(this);

		refreshButton.setToolTipText(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,taskResources,"bRefreshEntries"));
		refreshButton.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(
																 taskResourcesBundleName,
																 taskResources,
																	 "bRefreshEntriesAccessibleDesc"));
		refreshButton.setMargin(i);
		toolbar.add(refreshButton);


		saveButton = new UFToolBarButton(TWGImages.getFileSaveToolbar24Icon());
		saveButton.setRolloverIcon(TWGImages.getFileSaveToolbarRollover24Icon());

		saveButton.setToolTipText(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,taskResources,"bSaveEntry"));

		saveButton.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"bSaveEntryAccessibleDesc"));
		saveButton.addActionListener(this);
		saveButton.setMargin(i);
		// Save starts disabled. GetPanel enables it right away through setEntryEditable(true).
		saveButton.setEnabled(false);
		toolbar.add(saveButton);

	toolbar.validate();

	// A flow layout with 5-pixel gaps keeps the toolbar at its preferred size on the left.
	UFToolBarPanel toolbarPanel = new UFToolBarPanel(
						   new FlowLayout(FlowLayout.LEFT, 5, 0));
	toolbarPanel.setBorder(new EmptyBorder(0, 0, 1, 0));

	toolbarPanel.add(toolbar);

	return toolbarPanel;


	}


	/**
	 * Builds a popup menu. Each menuCount entry is 0 for a separator, 1 for a
	 * single item, or the number of items in a cascading submenu; menuActions
	 * holds {action command, label key, accessible description key} per item.
	 */
	public JPopupMenu createPopup(int[] menuCount ,String[][] menuActions, ActionListener al)
	{
		// For example, menuCount {1,0,1,1} with three menuActions rows gives item row 0, a
		// separator, item row 1 and item row 2. A count of 3 reads one row for the submenu label
		// and then three item rows, so j moves ahead by four.
		JPopupMenu popup = new JPopupMenu();


		// j moves ahead only when a row is used, so separators use no row, and menuActions needs
		// exactly one row per item plus one per submenu label.
		int j=0;//index into menuActions
		JMenuItem mi = null;
		for (int i=0; i < menuCount.length;i++)
		{
				// Any count below 0 matches no branch and adds nothing.
				if(menuCount[i] == 0)//just add the separator
					popup.add(new JSeparator());
				else if(menuCount[i] == 1)//add the next item to menu
				{
					mi = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
											   taskResources,
												  menuActions[j][1]));
					mi.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									  taskResources,
									  menuActions[j][2]));

					// j is advanced only after the label and description of the same row have been
					// read.
					mi.setActionCommand(menuActions[j++][0]);
					mi.addActionListener(al);
					popup.add(mi);
				}
				else if(menuCount[i] > 1)//cascading submenus
				{
					// The submenu row supplies only its label. Its action command and description
					// fields are not read.
					JMenu cascade = new JMenu(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
													  taskResources,
														  menuActions[j++][1]));//get the next string for this cascading menu
					// All the submenu's items share the listener al, like the top-level items.
					for(int k=0;k<menuCount[i];k++)
					{
						mi = new JMenuItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
												taskResources,
												   menuActions[j][1]));
						mi.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									   taskResources,
									   menuActions[j][2]));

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
	* Text Field which Provides the Desired Preferred and Minimum Sizes
	**/
	private class SoftDictTextField extends JTextField
	{
		public SoftDictTextField()
		{
			super();
		}

		public SoftDictTextField(String s)
		{
			super(s);
		}

		/**
		 * Both sizes follow the plain font height. Height is always the line height plus 4. Width
		 * is 180, or 330 for heights 21 to 30, or 280 above 30. For example, a height of 25 gives
		 * 330x29.
		 */
		public Dimension getMinimumSize()
		{
			FontMetrics fm = this.getFontMetrics(com.syrerio.twg.console.NLSUtilities.getPlainFont());
			// baseSize is the returned value when the line height is 20 or less.
			final Dimension baseSize = new Dimension(180,fm.getHeight() + 4);

			Dimension enlarged = baseSize;

			if(fm.getHeight() > 30)
			{
				Dimension tmpDimension = new Dimension();
				tmpDimension.width = baseSize.width + 100;
				tmpDimension.height = fm.getHeight() + 4;

				enlarged = tmpDimension;
			}
			else if(fm.getHeight() > 20)
			{
				Dimension tmpDimension = new Dimension();
				tmpDimension.width = baseSize.width + 150;
				tmpDimension.height = fm.getHeight() + 4;

				enlarged = tmpDimension;
			}

			return enlarged;
		}

		public Dimension getPreferredSize()
		{
			// Preferred size equals minimum size, so layouts keep the field at exactly this size.
			return this.getMinimumSize();
		}
	}

	/**
	* Long Field which Provides the Desired Preferred and Minimum Sizes
	**/
	private class SoftDictLongField extends TWGLongField
	{
		public SoftDictLongField()
		{
			super();
		}

		public SoftDictLongField(long s)
		{
			super(s);
		}

		/**
		 * Follows the same rule as SoftDictTextField. For example, a line height of 35 gives
		 * 280x39, and a height of 16 gives 180x20.
		 */
		public Dimension getMinimumSize()
		{
			FontMetrics fm = this.getFontMetrics(com.syrerio.twg.console.NLSUtilities.getPlainFont());
			final Dimension baseSize = new Dimension(180,fm.getHeight() + 4);

			Dimension enlarged = baseSize;

			if(fm.getHeight() > 30)
			{
				Dimension tmpDimension = new Dimension();
				tmpDimension.width = baseSize.width + 100;
				tmpDimension.height = fm.getHeight() + 4;

				enlarged = tmpDimension;
			}
			else if(fm.getHeight() > 20)
			{
				Dimension tmpDimension = new Dimension();
				tmpDimension.width = baseSize.width + 150;
				tmpDimension.height = fm.getHeight() + 4;

				enlarged = tmpDimension;
			}

			return enlarged;
		}

		public Dimension getPreferredSize()
		{
			// Preferred size equals minimum size, as in the text field.
			return this.getMinimumSize();
		}
	}

	/**
	* SIDEntryListener Implements listening methods to respond to events
	* fired off by its associated UFTreeListView.
	**/
	public class SIDEntryListener implements UFTreeListViewListener, ActionListener
	{
		private UFTreeListView ivView = null;

		//popups
		private JPopupMenu blankPopup = null;
		private JPopupMenu nodePopup = null;



		public SIDEntryListener(UFTreeListView view)
		{
			// Each listener is tied to one view, and its pCleanUp releases the view and both popup
			// menus.
			ivView = view;
		}

		/**
		* Gives Access to the underlying UFTreeListView this listener
		* is listening to.
		**/
		public UFTreeListView getView()
		{
			return ivView;
		}

		public void ufTreeListViewEvent(UFTreeListViewEvent evt)
		{
		// Events are ignored while the view is disabled, for example while a list request is
		// running.
		if(!ivView.isEnabled())
				return;

			// The topic is the node under the event. It is null for empty space in the tree.
			Object evtObject = evt.getTopic();
			long tempId = -1;
			switch((int)evt.getType())
			{
				// Selecting an entry enables delete and edit, and fetches it if its tag differs
				// from the shown one. Selecting a branch disables delete and edit.
				case 1://single selection
				if(evtObject != null)
				{
				if(evtObject instanceof EntryPanelObject)
				{
					sDelete.setEnabled(true);
					sEdit.setEnabled(true);
						tempId = ((EntryPanelObject)evtObject).getObjectID();
						// -1 is skipped, and selecting the shown entry again does not fetch it.
						if(tempId != -1 && tempId != currentTag)
						{
							// When the form is editable, the user first settles unsaved changes.
							// Cancelling keeps the current entry and sends no request.
							if(!editable || verifySaveBeforeClose())
							{
								// currentTag is set before sending, so later deletes and saves
								// refer to the entry just chosen.
								currentTag = tempId;
								sendGetProductEntry(currentTag);
							}
						}
					}
					else
					{
					sDelete.setEnabled(false);
					sEdit.setEnabled(false);
					}
				}
				else//autoclear selection
				{
				// When nothing was clicked, the selection is cleared only in view mode 1.
				if(ivView.getView() == 1)
					ivView.getTree().clearSelection();
				}

				break;

				// Entry nodes show the edit/delete popup. Branches and empty space show the
				// refresh/new/find popup. buildPopups builds both on first use.
				case 2://popup request
					if(evtObject != null)
					{
						if(evtObject instanceof EntryPanelObject)
						{
							if(nodePopup == null)
							buildPopups();
							nodePopup.show(ivView,evt.getPoint().x,evt.getPoint().y);
						}
						else if(evtObject instanceof TWGInvObject)
						{
							if(blankPopup == null)
							buildPopups();
							blankPopup.show(ivView,evt.getPoint().x,evt.getPoint().y);
						}

					}
					else//case for null
					{
					if(blankPopup == null)
					buildPopups();
					blankPopup.show(ivView,evt.getPoint().x,evt.getPoint().y);
					}

				break;

			// An edit request only counts on an entry node. It makes the form editable without
			// fetching anything.
			case 3://edit request
				if(evtObject instanceof EntryPanelObject)
				{
					setEntryEditable(true);
				}
			break;

			default:
				break;
			}
		}

		/**
		* Handles the commands of the tree popup menus.
		**/
		public void actionPerformed(ActionEvent evt)
		{
			// Handles the commands set by buildPopups. Delete and edit act on currentTag, the
			// entry shown in the form.
			String command = evt.getActionCommand();
			if(command == "edit")
			{
				setEntryEditable(true);

			}
			else if(command == "delete")
			{
				// A blank, unsaved entry has tag 0, so delete sends nothing for it.
				if(currentTag != 0l)
					sendDeleteProductEntry(currentTag);
			}
			else if(command == "newEntry")
			{
				// CREATE NEW ENTRY
				clearEntry();
			}
			else if(command == "refresh")
			{
				// REFRESH ENTRY TREE
				sendGetShortProductEntries();

			}
			else if(command == "find")
			{
				// FIND ENTRY
				entryView.findLabeledObject(Owner,
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
							"dialogtitleEntryFind"),
							ta.getMainConsole().getGUIAttributes().getFindParameters());
			}

		}

	/*
	 * Builds the popup menus.
	 */
	private void buildPopups()
	{
		// The blank popup holds refresh, a separator, new and find, and all of them are handled by
		// this listener's actionPerformed.
		if(blankPopup==null)
		{
			//a 1 means make a regular menu entry
			//a 0 means make a separator
			//all other numbers greater than one give the number of cascading
			//menu entries to create for that position in the menu
			int[] menuCnt = { 1, 0, 1, 1};

			//each element: action command, label key, accessible description key
			String menuAct[][] =
			{{        	"refresh","miRefresh","miRefreshAccessibleDesc"},
					{	"newEntry","miNew","miNewAccessibleDesc"},
					{	"find","miFind","miFindAccessibleDesc"}
			};



			blankPopup = createPopup(menuCnt,menuAct,this);

		}
		if(nodePopup==null)
		{

			// The node popup has two plain items and no separators, one row each.
			int[] menuCnt = {1, 1};

			String menuAct[][] =
		{{        	"edit","miEdit","miEditSoftDictAccessibleDesc"},
					{	"delete","miDelete","miDeleteSoftDictAccessibleDesc"}
				};
			nodePopup = createPopup(menuCnt,menuAct,this);

		}

	}//end method buildPopups()


	/**
	* Cleans up all objects so they can be reclaimed.
	**/
	private void pCleanUp()
	{
		// Only the direct children of each popup are detached. The instanceof check skips
		// separators.
		if(blankPopup != null)
		{

			MenuElement[] menuItems = blankPopup.getSubElements();
			for(int i=0;i<menuItems.length;i++)
			{
				if(menuItems[i] instanceof JMenuItem)
					((JMenuItem)menuItems[i]).removeActionListener(this);

			}
			menuItems = null;
			blankPopup = null;
		}

		if(nodePopup != null)
		{

			MenuElement[] menuItems = nodePopup.getSubElements();
			for(int i=0;i<menuItems.length;i++)
			{
				if(menuItems[i] instanceof JMenuItem)
					((JMenuItem)menuItems[i]).removeActionListener(this);

			}
			menuItems = null;
			nodePopup = null;
		}

		// Releasing the view leaves this listener unusable, so GUI pCleanUp removes it from the
		// view first.
		ivView = null;

	}

	}




		/**
		 * Draws a Long millisecond value as a long-style date in the default locale and time zone.
		 * The match table uses it for both date columns.
		 */
		private class DateRenderer extends TWGTable.TWGTableCellRenderer
		{
		DateFormat dateformatter = null;

		public DateRenderer()
		{
			// A single formatter is built per renderer and reused for every cell.
			dateformatter = DateFormat.getDateInstance(DateFormat.LONG,Locale.getDefault());
			dateformatter.setTimeZone(TimeZone.getDefault());

		}

		public Component getTableCellRendererComponent(JTable table, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
			{
			// The formatted text, which may be empty, goes to the base renderer in place of the
			// raw Long.
			String tempString = rendererDateAsString( value );
			return super.getTableCellRendererComponent(table, tempString, isSelected, hasFocus, row, column);
		}

		public String rendererDateAsString( Object value )
		{
				// A non-null value must be a Long, because the cast below throws
				// ClassCastException for anything else. For example, a Long of 0 gives an empty
				// cell.
				String temp;

				//0 and Long.MAX_VALUE mean no date
				if(value != null
				&& ((Long)value).longValue() != Long.MAX_VALUE
				&& ((Long)value).longValue() != 0L)
				{
					java.util.Date date;
					date = new java.util.Date( ((Long)value).longValue() );
					temp = dateformatter.format(date);
					}
					else
						temp = "";

				return temp;
			}
		}



		//inner class pane to handle the product description fields
	public class DescriptionPane extends JPanel implements ActionListener, DocumentListener
	{
		/**
		 * Set by any document change or combo selection and cleared after each filling done by
		 * code. verifySaveBeforeClose reads it.
		 */
		private boolean modified = false;

		/**
		 * Public so saveEntry can read the field values directly.
		 */
		public SoftDictComboBox appTypeCombo 	= null;
		public SoftDictTextField nameField   	= null;
		public SoftDictTextField versField   	= null;
		public SoftDictTextField descField   	= null;
		public SoftDictTextField reviField   	= null;
		public SoftDictTextField vendField   	= null;


		private JLabel nameLabel				= null;
		private JLabel versLabel				= null;
		private JLabel descLabel				= null;
		private JLabel appTypeLabel				= null;
		private JLabel reviLabel				= null;
		private JLabel vendLabel				= null;
		private JLabel appKeywdLabel			= null;


	public DescriptionPane()
	{
		// Sets the outer class's descTitleBorder, so that field refers to this pane's border.
		descTitleBorder = new TitledBorder(new EtchedBorder(),
					 com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"DescPaneTitle"));

			this.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
						"SoftDictEntryDescAccessibleDesc"));

		// The titled border sits outside an empty 5/7-pixel margin, and the cast below relies on
		// that compound structure to set the bold title font.
		setBorder(new CompoundBorder(descTitleBorder, new EmptyBorder(5,7,5,7)));
		((TitledBorder)(((CompoundBorder)getBorder()).getOutsideBorder())).setTitleFont(boldFont);
		setLayout(new GridBagLayout());

		nameLabel = new JLabel( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "nameLabel") );
		nameLabel.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "nameLabelAccessibleDesc") );
		versLabel = new JLabel( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "versLabel") );
		versLabel.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "versLabelAccessibleDesc") );
		descLabel = new JLabel( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "descLabel") );
		descLabel.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "descLabelAccessibleDesc") );
		appTypeLabel = new JLabel( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "appTypeLabel") );
		appTypeLabel.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "appTypeLabelAccessibleDesc") );
		reviLabel = new JLabel( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "reviLabel") );
		reviLabel.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "reviLabelAccessibleDesc") );
		vendLabel = new JLabel( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "vendLabel") );

		vendLabel.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "vendLabelAccessibleDesc") );

		// The combo lists appTypeStrings in its stored order, which saveEntry and populateFields
		// rely on to map an index to a type code.
		appTypeCombo = new SoftDictComboBox(appTypeStrings.GetValues());
		appTypeCombo.getAccessibleContext().setAccessibleName(appTypeLabel.getText());
		appTypeCombo.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "appTypeComboAccessibleDesc") );
		appTypeCombo.setEnabled(true);
		appTypeCombo.setEditable(false);
			// The default type is selected before this pane becomes the combo's action listener,
			// so the selection does not mark the pane modified.
			appTypeCombo.setSelectedItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
											 taskResources,
											 "appTypeDefault"));
			appTypeCombo.addActionListener(this);

		// createNewField registers this pane as document listener, so setting the default name on
		// the next line fires insertUpdate.
		nameField  = createNewField();
		(nameField).setText(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
						taskResources,
						"lNewSIDEntry"));
		nameField.getAccessibleContext().setAccessibleName(nameLabel.getText());

		nameField.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "nameTextAccessibleDesc") );
		// The default name set above marked the pane modified, so the flag is cleared again here.
		modified = false;
		versField  = createNewField();

		versField.getAccessibleContext().setAccessibleName(versLabel.getText());

		versField.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "versTextAccessibleDesc") );
		descField  = createNewField();

		descField.getAccessibleContext().setAccessibleName(descLabel.getText());

		descField.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "descTextAccessibleDesc") );
		reviField  = createNewField();
		reviField.getAccessibleContext().setAccessibleName(reviLabel.getText());

		reviField.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "reviTextAccessibleDesc") );
		vendField  = createNewField();
		vendField.getAccessibleContext().setAccessibleName(vendLabel.getText());

		vendField.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												   taskResources,
												   "vendTextAccessibleDesc") );

		// Rows alternate between a label and field pair and a 2-pixel strut: name, vendor,
		// description, type, version and revision on the even rows from 0 to 10. Only the field
		// column stretches horizontally.
		makeGridBagLayoutItem(this, nameLabel,  0, 0, 1, 1, 0.0, 1.0, new Insets( 0, 5, 0, 5 ) );
		makeGridBagLayoutItem(this, nameField,  1, 0, 1, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, Box.createVerticalStrut(2), 0, 1, 2, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, vendLabel,  0, 2, 1, 1, 0.0, 1.0, new Insets( 0, 5, 0, 5 ) );
		makeGridBagLayoutItem(this, vendField,  1, 2, 1, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, Box.createVerticalStrut(2), 0, 3, 2, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, descLabel,  0, 4, 1, 1, 0.0, 1.0, new Insets( 0, 5, 0, 5 ) );
		makeGridBagLayoutItem(this, descField,  1, 4, 1, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, Box.createVerticalStrut(2), 0, 5, 2, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, appTypeLabel,  0, 6, 1, 1, 0.0, 1.0, new Insets( 0, 5, 0, 5 ) );
		makeGridBagLayoutItem(this, appTypeCombo,  1, 6, 1, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, Box.createVerticalStrut(2), 0, 7, 2, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, versLabel,  0, 8, 1, 1, 0.0, 1.0, new Insets( 0, 5, 0, 5 ) );
		makeGridBagLayoutItem(this, versField,  1, 8, 1, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, Box.createVerticalStrut(2), 0, 9, 2, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, reviLabel,  0, 10, 1, 1, 0.0, 1.0, new Insets( 0, 5, 0, 5 ) );
		makeGridBagLayoutItem(this, reviField,  1, 10, 1, 1, 1.0, 1.0, null );
		makeGridBagLayoutItem(this, Box.createVerticalStrut(2), 0, 11, 2, 1, 1.0, 1.0, null );

	}

	/**
	 * Removes this pane as listener from the combo and the text fields and drops the field and
	 * label references.
	 */
	public void pCleanUp()
	{
		this.modified = false;

		appTypeCombo.removeActionListener(this);
		appTypeCombo = null;
		nameField.getDocument().removeDocumentListener(this);
		nameField = null;
		versField.getDocument().removeDocumentListener(this);
		versField = null;
		reviField.getDocument().removeDocumentListener(this);
		reviField = null;
		vendField.getDocument().removeDocumentListener(this);
		vendField = null;

		this.nameLabel 		= null;
		this.versLabel 		= null;
		this.descLabel 		= null;
		this.appTypeLabel 	= null;
		this.reviLabel 		= null;
		this.vendLabel 		= null;
		this.appKeywdLabel 	= null;

	}

	/**
	 * Each text field created here reports its edits to this pane, so any typing marks it
	 * modified.
	 */
	private SoftDictTextField createNewField()
	{
		SoftDictTextField jtf  = new SoftDictTextField();
		jtf.getDocument().addDocumentListener(this);

		return jtf;
	}


	/**
	 * Read by verifySaveBeforeClose to decide whether to ask about saving.
	 */
	public boolean isModified()
	{
		return modified;
	}

	public void setModified( boolean modified )
	{
		this.modified = modified;
	}

		/**Set the description tab for a new entry*/
		public void setFieldsNew()
		{
		(nameField).setText(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
					taskResources,
					"lNewSIDEntry"));
		// The name is set to the default new-entry text above, and the other fields are blanked
		// below. All of this fires the listeners, and the flag is cleared at the end.
		setFieldsToBlank();
		setFieldsEnabled(true);

		modified = false;
		}

		/**Blank all fields except the name*/
		private void setFieldsToBlank()
		{
		// Selecting the default type by its localized name selects the first matching combo entry.
		descField.setText("");
		versField.setText("");
		reviField.setText("");
		vendField.setText("");
		appTypeCombo.setSelectedItem(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								  taskResources,
								  "appTypeDefault"));
		}

		/**
		 * The combo follows the same enabled state as the text fields.
		 */
		public void setFieldsEnabled(boolean enable)
		{
			nameField.setEnabled(enable);
			descField.setEnabled(enable);
			versField.setEnabled(enable);
			reviField.setEnabled(enable);
			vendField.setEnabled(enable);
			appTypeCombo.setEnabled(enable);
		}

		public void populateFields(TWGInvProductEntry pe)
		{
			  (nameField).setText(pe.getProductName());
			  (descField).setText(pe.getDescription());
			  (versField).setText(pe.getVersion());
			  (reviField).setText(pe.getRevision());
			  (vendField).setText(pe.getVendorName());

			  // A linear search for the entry's type code. If none matches, the combo keeps its
			  // previous selection.
			  for(int i=0;i<appTypeStrings.Length();i++)
			  {
				  if( ((Integer)appTypeStrings.GetObject(i)).intValue() == pe.getAppType() )
				  {
					  appTypeCombo.setSelectedIndex(i);
					  break; // stop when found
				  }
			  }

			// A fetched entry is always shown read-only. Edit mode has to be entered with Edit or
			// an edit request.
			setFieldsEnabled(false);

			// setText fired the document listeners for each field, so the flag is reset once the
			// whole form is filled.
			modified = false;
		}



		/**
		 * Only combo box actions count as changes. Text edits arrive through the three document
		 * methods below.
		 */
		public void actionPerformed(ActionEvent evt)
		{
			//If this is from the combo box, not another text field
		if(evt.getSource() instanceof JComboBox)
		{
			modified = true;
		}

		}

		/**
		 * All three document events mark the pane modified. The flag stays set until a fill by
		 * code or a successful save reply clears it.
		 */
		public void changedUpdate(DocumentEvent evt)
		{
		if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "changedUpdate(): desciption modified");
			if(!modified)
				modified = true;

		}

		public void insertUpdate(DocumentEvent evt)
		{
		if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "insertUpdate(): desciption modified");
			if(!modified)
				modified = true;

		}

		public void removeUpdate(DocumentEvent evt)
		{
		if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "removeUpdate(): desciption modified");
			if(!modified)
				modified = true;

		}

		/**
		* Combo box which Provides the Desired Preferred Size
		**/
		private class SoftDictComboBox extends JComboBox
		{
			public SoftDictComboBox(Object[] objs)
			{
				super(objs);
			}

			/**
			 * Only the preferred size is overridden, following the same font rule as the text
			 * fields. For example, a line height of 18 gives 180x22.
			 */
			public Dimension getPreferredSize()
			{
				FontMetrics fm = this.getFontMetrics(com.syrerio.twg.console.NLSUtilities.getPlainFont());
				final Dimension baseSize = new Dimension(180,fm.getHeight() + 4);

				Dimension enlarged = baseSize;

				if(fm.getHeight() > 30)
				{
					Dimension tmpDimension = new Dimension();
					tmpDimension.width = baseSize.width + 100;
					tmpDimension.height = fm.getHeight() + 4;

					enlarged = tmpDimension;
				}
				else if(fm.getHeight() > 20)
				{
					Dimension tmpDimension = new Dimension();
					tmpDimension.width = baseSize.width + 150;
					tmpDimension.height = fm.getHeight() + 4;

					enlarged = tmpDimension;
				}

				return enlarged;
			}
		}

	}


	//inner class pane to handle matching files
	public class MatchTablePane extends JPanel implements ActionListener, ListSelectionListener {
		//panel with buttons
		private JPanel btn = null;
		/**
		 * The buttons, the Selected menu items and the table popup items are always enabled
		 * together by the two setButtonsEnabled methods.
		 */
		private JButton aAddButton = null,
						aEditButton = null,
						aRemoveButton = null;
		private JMenuItem aAddPopup = null,
						  aEditPopup = null,
						  aRemovePopup = null;

		/**
		 * Maps each file name to its matching-file object. The keys are also the table row ids, so
		 * a name appears at most once in both.
		 */
		private HashTbl matchTable = null;

		/**
		 * Set by every added match and by a removal, and cleared after setMatchingFiles and after
		 * a successful save reply.
		 */
		private boolean modified = false;//set to true when a change is made to the files


		/**
		 * The five columns are name, earliest date, latest date, minimum size and maximum size.
		 * Every row that addMatchToGui builds is meant to have this many cells.
		 */
		private final int NUM_COLUMNS = 5;
		//scrollable view
		private TWGTable table = null;
		private JScrollPane asp = null;

		public MatchTablePane()
	{
		// The scroll view takes the center and the button row the bottom of this pane's border
		// layout.
		super(new BorderLayout());
		matchTitleBorder = new TitledBorder(new EtchedBorder(),
					  com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									taskResources,
									"MatchPaneTitle"));

		setBorder(new CompoundBorder(matchTitleBorder, new EmptyBorder(10,10,10,10)));

		getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
									taskResources,
									"SoftDictAssocFilesTableAccessibleDesc" ) );


		((TitledBorder)(((CompoundBorder)getBorder()).getOutsideBorder())).setTitleFont(boldFont);

		String[] colIds = { com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "filenameLabel"),
							com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "earliestDateLabel"),
							com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "latestDateLabel"),
							com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "minSizeLabel"),
							com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "maxSizeLabel") };

		// A single empty placeholder row lets the table create its columns. It is removed once the
		// columns are set up.
		String[][] initData = new String[1][NUM_COLUMNS];
		for(int i=0; i< NUM_COLUMNS; ++i)
			initData[0][i] = new String("");



		table = new TWGTable(initData,colIds);
		table.getAccessibleContext().setAccessibleName( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "MatchPaneTitle"));
		table.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "SoftDictAssocFilesTableAccessibleDesc"));
		table.setShowGrid(false);
		table.setUserCanHideColumns(true);
		table.enableRowHeader(false);
		table.setAutoCreateColumnsFromModel(true);
		// The table is locked, so cells cannot be edited in place. Changes go through the file
		// info dialog instead.
		table.lockTable();
		// Single selection means edit and remove always act on exactly one row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setColumnSelectionAllowed(false);
		String tcid = null;
		TableColumn tc = null;
		// Every column gets a minimum width of 95. The two date columns, found by their header
		// text, get DateRenderer so their Long cells show as dates.
		for(int index = 0; index < NUM_COLUMNS; ++index)
		{
			tc = table.getColumn(table.getColumnName(index));
			tc.setMinWidth(95);

			tcid = (String)tc.getIdentifier();
			if(tcid == com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								 taskResources,
								 "earliestDateLabel")
			||tcid == com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							 taskResources,
							 "latestDateLabel"))
				tc.setCellRenderer(new DateRenderer());

			table.setBeveledColumnHeader(index,0);
		}

		tcid = null;
		tc = null;



		// Column widths are fitted before the placeholder row is removed below.
		table.sizeColumnsToFit(0);
		//drop the placeholder row used to build the columns
		((TWGTableModel)table.getModel()).removeRow(0);



		//add listeners

		table.getSelectionModel().addListSelectionListener(this);

		// The table supplies its own scroll pane, and setBestTableSizes sizes it from the font
		// height.
		asp = table.getScrollableView();
		asp.getViewport().getAccessibleContext().setAccessibleName( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "MatchPaneTitle"));
		asp.getViewport().getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
																		 taskResources,
																		 "SoftDictAssocFilesTableAccessibleDesc"));

		setBestTableSizes();

		add(asp,BorderLayout.CENTER);

		JTableHeader tableHeader = table.getTableHeader();

		// Column order is fixed, so the positions that addMatchToGui fills always match the
		// headers.
		tableHeader.setReorderingAllowed(false);

		//create menu items, and register listener
		aAddPopup = new JMenuItem( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
										 taskResources,
										 "lAdd" ) );
		aAddPopup.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
										 taskResources,
										 "lAddAccessibleDesc" ) );
		aEditPopup = new JMenuItem( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
										 taskResources,
										 "lEdit" ) );
		aEditPopup.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
										 taskResources,
										 "lEditAccessibleDesc" ) );
		aRemovePopup = new JMenuItem( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
											taskResources,
											"lRemove" ) );
		aRemovePopup.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
											taskResources,
											"lRemoveAccessibleDesc" ) );
		aAddPopup.addActionListener(this);
		aEditPopup.addActionListener(this);
		aRemovePopup.addActionListener(this);


		//Create Buttons
		aAddButton = new JButton(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lAdd"));
		aAddButton.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lAddButtonAccessibleDesc"));
		aEditButton = new JButton(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lEdit"));
		aEditButton.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lEditButtonAccessibleDesc"));
		aRemoveButton = new JButton(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lRemove"));
		aRemoveButton.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							taskResources,
							"lRemoveButtonAccessibleDesc"));
		aAddButton.addActionListener(this);
		aEditButton.addActionListener(this);
		aRemoveButton.addActionListener(this);

		// All match actions start disabled. setEntryEditable(true) in GetPanel enables add right
		// afterwards.
		setButtonsEnabled(false,false,false);
		// The three popup items are added to the table's own popup menu, and pCleanUp removes them
		// again.
		setAddPopupToTable(true);

		btn = new JPanel();
		btn.setLayout(new GridLayout(1,3));
		btn.add(aAddButton);
		btn.add(aEditButton);
		btn.add(aRemoveButton);
		add(btn,BorderLayout.SOUTH);

		// matchTable is created last in this constructor. Methods that use it must not be called
		// before construction finishes.
		matchTable = new HashTbl();



	}

	/**
	 * Uses the same font thresholds as getFrameSize. For example, a line height of 25 gives
	 * preferred 300x250 and minimum 200x150, and 20 or less keeps 175x150 and 100x50.
	 */
	public void setBestTableSizes()
	{
		if(asp != null)
		{
			// A throwaway label supplies font metrics for the plain font, as in getFrameSize.
			FontMetrics fm = (new JLabel()).getFontMetrics(com.syrerio.twg.console.NLSUtilities.getPlainFont());

			asp.setPreferredSize(new Dimension(175, 150));
			asp.setMinimumSize(new Dimension(100, 50));
			if (fm.getHeight() > 30)
			{
				asp.setPreferredSize( new Dimension( 350, 300 ) );
				asp.setMinimumSize( new Dimension( 250, 200 ) );
			}
			else if (fm.getHeight() > 20)
			{
				asp.setPreferredSize( new Dimension( 300, 250 ) );
				asp.setMinimumSize( new Dimension( 200, 150 ) );
			}
		}
	}

	/**
	 * In edit mode add is always enabled, and edit and remove follow whether a row is selected. In
	 * read mode a selection change does nothing.
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		//enable edit/remove only while a row is selected
		if(editable)
		{
			if(table.getSelectedRow() == -1)
			setButtonsEnabled(true,false,false);
			else setButtonsEnabled(true,true,true);
		}

	}

	/**
	 * Detaches the selection listener, the buttons and the popup items, empties matchTable and the
	 * table rows, and drops all references. The pane is not usable afterwards.
	 */
	public void pCleanUp()
	{
		table.getSelectionModel().removeListSelectionListener(this);
		//empty the table first to get rid of stored objects
		clearTable();

		btn = null;

		aAddButton.removeActionListener(this);
		aEditButton.removeActionListener(this);
		aRemoveButton.removeActionListener(this);
		setAddPopupToTable(false);
		table.tableCleanup();

		aAddPopup.removeActionListener(this);
		aEditPopup.removeActionListener(this);
		aRemovePopup.removeActionListener(this);
		matchTable.clear();
		matchTable = null;
		modified = false;

		table = null;
		asp = null;

		aAddButton = null;
		aEditButton = null;
		aRemoveButton = null;
		aAddPopup = null;
		aEditPopup = null;
		aRemovePopup = null;

	}

	/**
	* Replaces the matching files shown in the table.
	**/
	public void setMatchingFiles(IntKeyTable matchs)
	{
		// The rows and the map are both cleared, so the new contents fully replace the old ones.
		clearTable();
		matchTable.clear();
		// Each stored object is added through addMatchFile, which expects a
		// TWGInvProductMatchingFile or a subclass.
		Enumeration e = matchs.GetObjects();
		while(e.hasMoreElements())
			addMatchFile(e.nextElement());

		// addMatchFile sets modified for every file, so the flag is cleared once loading is done
		// to mark the loaded state as unchanged.
		modified = false;

	}
	/**
	 * Removes every row but leaves matchTable untouched. Callers that replace the contents clear
	 * it as well.
	 */
	public void clearTable()
	{
		((TWGTableModel)table.getModel()).setNumRows(0);

	}

	/**
	 * A file name that is already present replaces the earlier object in matchTable and in its
	 * table row, and marks the pane modified.
	 */
	public void addMatchFile(Object aMatch)
	{
		// The cast throws ClassCastException for anything that is not a matching file.
		matchTable.put(((TWGInvProductMatchingFile)aMatch).getFilename(),aMatch);
		addMatchToGui(aMatch);
		modified = true;

	}

	/**
	 * Builds a five-cell row: the name, two date cells as Long milliseconds with 0 for none, and
	 * two size cells as Long or an empty string.
	 */
	public void addMatchToGui(Object aMatch)
	{
		String rowId = ((TWGInvProductMatchingFile)aMatch).getFilename();
		Vector dataRowVec = new Vector();
		// The extended check must come before the plain one, because an extended matching file
		// also passes the plain instanceof test.
		if(aMatch instanceof TWGInvExtendedMatchingFile )
		{
			if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "addMatchToGui(): instanceof emf");
			dataRowVec.addElement(rowId);

			// The header length tells how much the extended file defines. Above 4 it includes
			// dates, and above 8 it also includes sizes.
			if(((TWGInvExtendedMatchingFile)aMatch).getHeaderLength() > 4)
			{
				long StartOrExactDate = ((TWGInvExtendedMatchingFile)aMatch).getStartOrExactDate().getTime().getTime();
				long EndDate = ((TWGInvExtendedMatchingFile)aMatch).getEndDate().getTime().getTime();
				if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "StartOrExactDate="+StartOrExactDate);
				if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "EndDate="+EndDate);
				if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "TWGInvExtendedMatchingFile.UNDEFINED_TIME=315464400000");
				// If either date is undefined, both date cells are left empty. Equal dates show
				// only in the earliest column, and different dates fill both.
				if(StartOrExactDate == TWGInvExtendedMatchingFile.UNDEFINED_TIME || EndDate == TWGInvExtendedMatchingFile.UNDEFINED_TIME)//undefined time
				{
					for(int i = 0;i<2;i++)
					dataRowVec.addElement(new Long(0l));
				}
				else
				{
					if(StartOrExactDate == EndDate)
					{
						dataRowVec.addElement(new Long(StartOrExactDate));
						dataRowVec.addElement(new Long(0L));
					}
					else
					{
						dataRowVec.addElement(new Long(StartOrExactDate));
						dataRowVec.addElement(new Long(EndDate));
					}
				}

				// A header of 8 or less means no size information, so both size cells are empty.
				if(((TWGInvExtendedMatchingFile)aMatch).getHeaderLength() > 8)
				{
					long LowOrExactSize = ((TWGInvExtendedMatchingFile)aMatch).getLowOrExactSize();
					long HighSize = ((TWGInvExtendedMatchingFile)aMatch).getHighSize();
					// An undefined high size with a defined low size shows only the low size.
					// Equal defined sizes show one size, and different sizes fill both columns.
					if(HighSize == TWGInvExtendedMatchingFile.UNDEFINED_SIZE || LowOrExactSize == TWGInvExtendedMatchingFile.UNDEFINED_SIZE)
					{
						if(LowOrExactSize != TWGInvExtendedMatchingFile.UNDEFINED_SIZE && HighSize == TWGInvExtendedMatchingFile.UNDEFINED_SIZE)
						{
							dataRowVec.addElement(new Long(LowOrExactSize));
							dataRowVec.addElement("");
						}
					}

					else
					{
						if(HighSize == LowOrExactSize)
						{
							dataRowVec.addElement(new Long(LowOrExactSize));
							dataRowVec.addElement("");
						}
						else
						{
							dataRowVec.addElement(new Long(LowOrExactSize));
							dataRowVec.addElement(new Long(HighSize));
						}
					}
				}
				else
				{
					for(int i = 0;i<2;i++)
					dataRowVec.addElement("");
				}
			}
			else
			{
				// A header with only a name gives the same row as a plain matching file: both
				// dates 0 and both sizes empty.
				dataRowVec.addElement(new Long(0l));
				dataRowVec.addElement(new Long(0l));
				dataRowVec.addElement("");
				dataRowVec.addElement("");
			}

		}
		else if(aMatch instanceof TWGInvProductMatchingFile )
		{
			if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "addMatchToGui(): instanceof pmf");

			// A plain matching file has only a name, so its date cells are 0 and its size cells
			// empty.
			dataRowVec.addElement(rowId);
			dataRowVec.addElement(new Long(0l));
			dataRowVec.addElement(new Long(0l));
			dataRowVec.addElement("");
			dataRowVec.addElement("");
		}
		else
		{

				// Any other object adds no row, though addMatchFile has already stored it in
				// matchTable and marked the pane modified.
				if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "error adding match file to gui");

			return;
		}


		// A row with the same name is removed and added again with the new data. The new row is
		// then selected, so edit and remove target it.
		int index = table.getRowIndexFor(rowId);
		// If the file was here before remove existing then add new
		if(index != -1)
		{
			((TWGTableModel)table.getModel()).removeRow(rowId);
			table.addRow(dataRowVec, rowId);
		}
		else
		{
			table.addRow(dataRowVec, rowId);

			index = table.getRowIndexFor(rowId);
		}
		// Selecting the row fires valueChanged, which in edit mode enables edit and remove.
		table.setRowSelectionInterval(index,index);

		refreshGui();



	}
	//---------------------------------------------

	public void actionPerformed(ActionEvent evt)
	{
		// Buttons act whenever they are enabled. The Add popup item also checks editable, while
		// the edit and remove popup items rely only on their enabled state.
		Object source = evt.getSource();

		if(source instanceof JButton)
		{
			if(source == aAddButton)
			{
				matchWithDialog();
			}
			if(source == aEditButton)
			{
				matchEditDialog();
			}
			if(source == aRemoveButton)
			{
				matchDeleteDialog();
			}
		}
		else
		{
			if(source instanceof JMenuItem)
			{
				// The popup items are compared by identity, like the buttons above, so several if
				// tests can be checked for one event.
				if(source == aAddPopup)
				{
					if(editable)
						matchWithDialog();
				}
				if(source == aEditPopup)
				{
					matchEditDialog();
				}
				if(source == aRemovePopup)
				{
					matchDeleteDialog();
				}
			}
		}


	}//end method public void actionPerformed(ActionEvent evt)

	/**
	 * Returns the live map, not a copy. saveEntry hands it to the entry, and later changes in this
	 * pane are visible through it.
	 */
	public HashTbl getMatchFiles()
	{
		return matchTable;
	}

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean modified)
	{
		this.modified = modified;
	}

	/**
	 * The popup items are added to or removed from the table's own popup menu.
	 */
	public void setAddPopupToTable(boolean add)
	{
		if(add)
		{
			table.addPopupItemToTable(aAddPopup);
			table.addPopupItemToTable(aEditPopup);
			table.addPopupItemToTable(aRemovePopup);
		}
		else
		{
			table.removePopupItemFromTable(aAddPopup);
			table.removePopupItemFromTable(aEditPopup);
			table.removePopupItemFromTable(aRemovePopup);
		}

	}

	/**
	 * Enabling for edit mode: add is always on. Edit and remove are on only when rows exist, and
	 * the first row is selected when none is, so those actions have a target.
	 */
	public void setButtonsEnabled()
	{
		aAddButton.setEnabled(true);
		sAddMatch.setEnabled(true);
		aAddPopup.setEnabled(true);
		// With no rows, edit and remove are disabled everywhere, including the Selected menu.
		if( ((TWGTableModel)table.getModel()).getRowCount() > 0)
		{
			// Selecting a row here fires valueChanged, which sets the same enable states when the
			// form is editable.
			if(table.getSelectedRowCount() <= 0)//select the first row
				(table).setRowSelectionInterval(0,0);
			aEditButton.setEnabled(true);
			aRemoveButton.setEnabled(true);

			sEditMatch.setEnabled(true);
			sDeleteMatch.setEnabled(true);

			aEditPopup.setEnabled(true);
			aRemovePopup.setEnabled(true);
		}
		else
		{
			aEditButton.setEnabled(false);
			aRemoveButton.setEnabled(false);

			sEditMatch.setEnabled(false);
			sDeleteMatch.setEnabled(false);


			aEditPopup.setEnabled(false);
			aRemovePopup.setEnabled(false);

		}

	}

	/**
	 * Sets each action, add, edit and remove, the same way on the buttons, the Selected menu items
	 * and the table popup items.
	 */
	public void setButtonsEnabled(boolean add, boolean edit, boolean remove)
	{
		aAddButton.setEnabled(add);
		aEditButton.setEnabled(edit);
		aRemoveButton.setEnabled(remove);

		sAddMatch.setEnabled(add);
		sEditMatch.setEnabled(edit);
		sDeleteMatch.setEnabled(remove);


		aAddPopup.setEnabled(add);
		aEditPopup.setEnabled(edit);
		aRemovePopup.setEnabled(remove);

	}

		public void matchWithDialog()
	{
		// The chooser is modal and does all its work inside its constructor. By the time it
		// returns, its onOK has already opened the follow-up dialog.
		TWGInvFileWithDialog chooseWayOfDefiningFile = new TWGInvFileWithDialog(Owner.getUFFrame());

		chooseWayOfDefiningFile=null;

	}

		public void matchAddDialog()
	{
		// Opens a blank modal file info dialog. Its onOK validates the input and adds the match
		// itself.
		TWGInvFileInfoDialog fileInfo = new TWGInvFileInfoDialog(Owner.getUFFrame(), true);
		fileInfo = null;

	}

		public void matchFileDialog()
		{
		// Opens the file chooser. showIt records the size and date of the chosen file.
		TWGInvFileListDialog fileList = new TWGInvFileListDialog(Owner.getUFFrame(),
														 com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
																				  taskResources,
																				  "dialogtitleAssocFileDialog"));
		//let the user pick a local or server file
		fileList.showIt();
		// isValid is the chooser's own flag, true only when the file was found and its size and
		// date were read.
		if(fileList.isValid())
		{
			try
			{
				// A match built from a real file always gets an exact size and an exact date,
				// never ranges.
				TWGInvExtendedMatchingFile insertThis = new TWGInvExtendedMatchingFile(fileList.getFilename());
				insertThis.setExactSize(fileList.getFileSize());

				// The calendar comes from the file's last-modified time, or from the remote file's
				// date attributes.
				GregorianCalendar cal = fileList.getCalendar();

			// The calendar's month starts at 0, so January, MONTH 0, is passed as 1.
			insertThis.setExactDate(cal.get(Calendar.MONTH) + 1,//set to 1-12 instead of 0-11
						cal.get(Calendar.DAY_OF_MONTH),
						cal.get(Calendar.YEAR));

		addMatchFile(insertThis);
		cal = null;
			}
			catch(NullPointerException npe)
			{
				// A null name or calendar from a partial read is caught here and only traced. No
				// match is added.
				if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L,  "null pointer trying to build emf from file dialog");
			}

		}//end of test for successful chooser exit
		else if(TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L,  "file invalid!!!");

		fileList=null;

	}

	public void matchEditDialog()
	{
		// Edit needs a selected row. Without one, only a trace is written.
		int index = table.getSelectedRow();
		if(index < 0)
		{
			if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "matchEditDialog(): last row < 0");
		}
		else
		{
			// The row id is the file name, which is also the matchTable key.
			Object rowId = table.getRowIdAtIndex(index);
			if(rowId != null)
			{
				try
				{
					// A row id that is not a String is only traced.
					if(rowId instanceof String)
					{
						Object matchFile = matchTable.get(rowId);
						if(matchFile != null)
						{
							TWGInvFileInfoDialog fileInfo = null;
							// The value 0xFFFFFFFF marks a size as not given, and 0 marks a date
							// as not given. The dialog reads both markers the same way.
							long minSize = 0xFFFFFFFFL;
							long maxSize = 0xFFFFFFFFL;
							long minDate = 0;
							long maxDate = 0;

							if(matchFile instanceof TWGInvExtendedMatchingFile)
							{
								if(TWGRas.isTraceINVENTORY)
								TWGRas.debug(16L, "matchEditDialog(): instanceof emf");


								// Dates are read when the header covers them, and sizes only when
								// it also covers size information.
								if( ((TWGInvExtendedMatchingFile)matchFile).getHeaderLength() > 4 )
								{
									if(TWGRas.isTraceINVENTORY)
									TWGRas.debug(16L, "matchEditDialog(): emf > just name len");
									minDate = ((TWGInvExtendedMatchingFile)matchFile).getStartOrExactDate().getTime().getTime();
									maxDate = ((TWGInvExtendedMatchingFile)matchFile).getEndDate().getTime().getTime();
									if( ((TWGInvExtendedMatchingFile)matchFile).getHeaderLength() > 8 )
									{
										if(TWGRas.isTraceINVENTORY)
										TWGRas.debug(16L, "matchEditDialog(): emf > date tange len");
										minSize = ((TWGInvExtendedMatchingFile)matchFile).getLowOrExactSize();
										maxSize = ((TWGInvExtendedMatchingFile)matchFile).getHighSize();
									}
								}
								// The dialog is prefilled with the match's values and flags. Its
								// OK adds the edited match, which replaces the row with the same
								// name.
								fileInfo = new TWGInvFileInfoDialog( Owner.getUFFrame(),((TWGInvExtendedMatchingFile)matchFile).getFilename(), minSize, maxSize, minDate, maxDate, ((TWGInvExtendedMatchingFile)matchFile).getFlags());

							}
							else if(matchFile instanceof TWGInvProductMatchingFile)
							{
								// A plain matching file opens with no sizes and no dates, keeping
								// only its name and flags.
								fileInfo = new TWGInvFileInfoDialog( Owner.getUFFrame(),((TWGInvProductMatchingFile)matchFile).getFilename(), 0xFFFFFFFFL, 0xFFFFFFFFL, 0, 0, ((TWGInvProductMatchingFile)matchFile).getFlags());
							}

							fileInfo = null;
						}
						else
							if(TWGRas.isTraceINVENTORY)
							TWGRas.debug(16L, "matchEditDialog(): matchfile == null");


					}
					else
						if(TWGRas.isTraceINVENTORY)
						TWGRas.debug(16L, "matchEditDialog(): exception casting row identifier");

				}//end if for already selected items
				catch(ClassCastException cce)
				{
					if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "matchEditDialog(): exception casting row identifier or matching file");
				}
			}//end if for currently selected row
			else
				if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "matchEditDialog(): rowId == null");
		}//end else - if(index < 0)

	}//end method public void matchEditDialog()

	/**
	* Removes the selected matching file after confirmation.
	**/
		public void matchDeleteDialog()
	{
		// Removes the selected row after an answer of 0 from the confirmation. Nothing changes if
		// the name is not in matchTable.
		int index = table.getSelectedRow();

		// Without a selected row the method does nothing.
		if(index >= 0)
		{
			Object rowId = table.getRowIdAtIndex(index);
			if(rowId!=null)
			{
					int confirmDel = TWGOptionPane.showConfirmDialog(
						Owner.getUFFrame(),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										 taskResources,
										 "dialogtxtConfirmDeleteMatch"),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
											 taskResources,
											 "dialogtitleConfirmDeleteMatch"),
						TWGOptionPane.YES_NO_OPTION,
						TWGOptionPane.QUESTION_MESSAGE);


					if(confirmDel==0)
					{
						// The map entry is removed first, and the table row is removed only when
						// the map held that name.
						Object removeThis = matchTable.remove(rowId);
				if(removeThis != null)
				{
					((TWGTableModel)table.getModel()).removeRow(rowId);
					(matchPane).setButtonsEnabled();

					refreshGui();
					// Removing a file counts as a change to be saved.
					this.modified = true;
				}
					} //end confirmDel if
			}//end rowId != null if

		}//end index != -1 if


	}
	}

	private class TWGInvFileWithDialog extends TWGDialog
	{
		private TWGDialogPanel clientPanel = null;
		private TWGDialogPanel topPnl = null;

			private TWGDialogRadioButton infoButton = null;
			private TWGDialogRadioButton fileButton = null;
			private ButtonGroup group = null;


	/**
	 * A modal chooser between entering match values by hand and picking a file. The constructor
	 * builds, centers and shows it, so it blocks until the dialog is closed.
	 */
	public TWGInvFileWithDialog( UFFrame parent )
	{
		super(parent, com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
												   taskResources,
												   "dialogtitleAssocFileDialog"),true);//isModal

		// The client panel must be added before the dialog is centered, so its size is known when
		// centering.
		addClient(buildView());
		center();
		setVisible(true);
	}

		public JPanel buildView()
	{
		// One layout serves the inner panel. The shared constraints are changed between components
		// before each setConstraints call.
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10,10,10,10);
		c.gridwidth = 1;
		c.gridheight = 1;

		topPnl = new TWGDialogPanel();

		topPnl.getAccessibleContext().setAccessibleName(this.getTitle());
		topPnl.getAccessibleContext().setAccessibleDescription( com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"SoftDictAddFileDialogPanelAccessibleDesc"));

		topPnl.setLayout(gb);

		c.gridx = 0;
		c.gridy = 0;
		gb.setConstraints(topPnl, c);

		//Radio Buttons

		group = new ButtonGroup();

			// The manual-entry choice starts selected, so OK without changes opens the file info
			// dialog.
			infoButton = new TWGDialogRadioButton(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									 taskResources,
									 "radiobtnAFDManualChoice"),true);//true if selected


			infoButton.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									 taskResources,
									 "radiobtnAFDManualChoiceAccessibleDesc"));
			infoButton.setOpaque(false);
			group.add(infoButton);

				fileButton = new TWGDialogRadioButton(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									 taskResources,
												 "radiobtnAFDFileItChoice"),false);
			  fileButton.getAccessibleContext().setAccessibleDescription(com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									 taskResources,
												 "radiobtnAFDFileItChoiceAccessibleDesc"));
			fileButton.setOpaque(false);
			// The button group makes the two choices mutually exclusive, so exactly one is
			// selected at OK.
			group.add(fileButton);
		c.insets = new Insets(5,5,5,5);

		c.gridy = 0;
		gb.setConstraints(infoButton,c);
		infoButton.setHorizontalAlignment( SwingConstants.LEADING );
		topPnl.add(infoButton);

		c.gridy = 1;
		gb.setConstraints(fileButton,c);
		fileButton.setHorizontalAlignment( SwingConstants.LEADING );
		topPnl.add(fileButton);



		// The outer panel adds a 15-pixel margin and copies its accessible name and description
		// from the inner panel.
		clientPanel = new TWGDialogPanel(new BorderLayout());




		clientPanel.getAccessibleContext().setAccessibleName(topPnl.getAccessibleContext().getAccessibleName());
		clientPanel.getAccessibleContext().setAccessibleDescription(topPnl.getAccessibleContext().getAccessibleDescription());

		clientPanel.setBorder(new EmptyBorder(15,15,15,15));
		clientPanel.add(topPnl, BorderLayout.CENTER);

		return(clientPanel);

	}

	/**
	 * The follow-up dialog opens before this one closes through super.onOK. With matchPane null,
	 * OK only closes.
	 */
	protected void onOK()
	{
	//decide which choice the user made
	if(matchPane!=null)
	{
		// The manual choice opens the blank info dialog, and the file choice opens the file
		// chooser.
		if(infoButton.isSelected())
			matchPane.matchAddDialog();
		else if(fileButton.isSelected())
			matchPane.matchFileDialog();
	}
	super.onOK();

	}

	/**
	 * Clears both panels before the base dialog's cleanup runs.
	 */
	public void pCleanUp()
	{
		clientPanel.removeAll();
		clientPanel=null;
		topPnl.removeAll();
		topPnl=null;
		super.pCleanUp();



	}
	}

	//---------------------------
	//Inner class dialog used
	//for creating matching file definitions or modifying their values
	//---------------------------

	private class TWGInvFileInfoDialog extends TWGDialog
	{
		/**
		 * Holds the file name. It starts from the constructor argument, and updateValues refreshes
		 * it from the name field.
		 */
		private String title = null;
		/**
		 * 0xFFFFFFFF in either size means that bound was not given. updateValues writes this
		 * marker and assertMatch tests for it.
		 */
		private long minSize = 0xFFFFFFFFL, maxSize = 0xFFFFFFFFL;
		/**
		 * A date of 0 means not given. Equal minimum and maximum dates reopen as an exact date.
		 */
		private long minDate = 0, maxDate = 0;
		/**
		 * Bit 1 follows the Win32 version information check box, and the other bits are kept as
		 * passed in.
		 */
		private int flags = 0;
			private JButton helpButton;


		//panel sections
		private JPanel clientPnl = null;
		private TWGDialogPanel mainPnl = null;
		private TWGDialogPanel topPnl = null, btmPnl = null, namePnl = null;
		private TWGDialogPanel buttons = null;

		private TitledBorder topPnlTitledBorder = null;
		private TitledBorder btmPnlTitledBorder = null;

		//fields
		private JTextField titleField = null;
		private SoftDictLongField minSizeField = null,
									maxSizeField = null;
		private SoftDictCalendarField minDateField = null;
		private SoftDictCalendarField maxDateField = null;

		private JLabel minDateLabel = null;
		private JLabel maxDateLabel = null;

		private TWGDialogCheckBox exactDateCheckBox = null;
		private TWGDialogCheckBox noDateSetCheckBox = null;
		private TWGDialogCheckBox useWin32VersionInfoCheckBox = null;

		/**
		 * Built by assertMatch: a plain matching file when neither size nor date is set, otherwise
		 * an extended one.
		 */
		private TWGInvProductMatchingFile insertThis = null;

		/**
		 * Set with notify in pCleanUp, so any thread waiting on this dialog learns that input has
		 * finished.
		 */
		public boolean inputDone = false;

	/**
	 * A blank, non-modal dialog. It is shown at the end of construction.
	 */
	public TWGInvFileInfoDialog(UFFrame dialogFrame)
	{
		super(dialogFrame, com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
													taskResources,
													"dialogtitleAssocFileDialog"), false);
			title = "";
			minDate = 0;
		maxDate = 0;
			flags = 0;


		addClient(buildView());

		setVisible(true);
	}

	/**
	 * A blank dialog whose modality is chosen by the caller. matchAddDialog passes true, so it
	 * blocks until closed.
	 */
	public TWGInvFileInfoDialog(UFFrame dialogFrame, boolean isModal)
	{
		super(dialogFrame, com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
													taskResources,
													"dialogtitleAssocFileDialog"), isModal);

			title = "";
			minDate = 0;
		maxDate = 0;
		 flags = 0;


		addClient(buildView());

		setVisible(true);
	}

	/**
	 * A dialog prefilled from an existing match for editing. It is always non-modal.
	 */
	public TWGInvFileInfoDialog(UFFrame dialogFrame, String t,
					long min, long max,
					long minDat, long maxDat,
					int uflags)
	{
		super(dialogFrame, com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
													taskResources,
													"dialogtitleAssocFileDialog"), false);

			title = t;
			minSize = min;
			maxSize = max;
			minDate = minDat;
		maxDate = maxDat;
			flags = uflags;

		addClient(buildView());
		setVisible(true);
	}
	/**
	 * <p>Builds the panel that displays the fields</p>
	 */
	  public JPanel buildView()
	  {
		// Builds the name row, the size panel, the date panel and the version check box, stacked
		// in one column of mainPnl.
		clientPnl = new JPanel(new BorderLayout());
		mainPnl = new TWGDialogPanel();
		topPnl = new TWGDialogPanel();
		btmPnl = new TWGDialogPanel();
		namePnl = new TWGDialogPanel();


		// Constraints are stored per component, so one layout object serves all four panels it is
		// assigned to.
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL ;
		 c.insets = new Insets(5,2,5,2);
		 c.weightx = .1;
		 c.weighty = .1;

		 mainPnl.setLayout(gb);
		namePnl.setLayout(gb);

		topPnl.setLayout(gb);
		topPnlTitledBorder =
			new TitledBorder(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									 taskResources,
									 "dialogborderAFDSizes"));

		topPnl.setBorder( new CompoundBorder(
				topPnlTitledBorder, new EmptyBorder(10,10,10,10) ) );


		topPnl.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
												   taskResources,
												   "dialogborderAFDSizesAccessibleDesc"));


		((TitledBorder)(((CompoundBorder)topPnl.getBorder()).getOutsideBorder())).setTitleFont(boldFont);
		btmPnl.setLayout(gb);
		btmPnlTitledBorder =
			new TitledBorder(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
									 taskResources,
									 "dialogborderAFDDates"));

		btmPnl.setBorder(new CompoundBorder(btmPnlTitledBorder, new EmptyBorder(10,10,10,10)));
		btmPnl.getAccessibleContext().setAccessibleDescription(
		com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "dialogborderAFDDatesAccessibleDesc"));

		((TitledBorder)(((CompoundBorder)btmPnl.getBorder()).getOutsideBorder())).setTitleFont(boldFont);


		JLabel titleLabel = new JLabel(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDfilename"));
		titleLabel.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDfilenameAccessibleDesc"));
		 c.gridx = 0;
		 c.gridy = 0;
		 gb.setConstraints(titleLabel,c);
		 namePnl.add(titleLabel);
		 // The name field starts with the title passed to the constructor, which is empty for a
		 // new match.
		 titleField = new SoftDictTextField(title);
		 titleField.getAccessibleContext().setAccessibleName(titleLabel.getText());
		 titleField.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString  ( taskResourcesBundleName,
																taskResources,
												"dialogtxtAFDfilenameTextAccessibleDesc"));

		 c.gridx = 1;
		 gb.setConstraints(titleField,c);
		 namePnl.add(titleField);

		 JLabel minSizeLabel = new JLabel(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDExactOrMinSize"));

		minSizeLabel.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDExactOrMinSizeAccessibleDesc"));
		 c.gridx = 0;
		 gb.setConstraints(minSizeLabel,c);
		 topPnl.add(minSizeLabel);
		 // A minimum of 0xFFFFFFFF opens with an empty field, and any other value is shown.
		 if(minSize == 4294967295L)//-1 cast to long is 4294967295
			minSizeField =  new SoftDictLongField();
		 else
			minSizeField =  new SoftDictLongField(minSize);
		 minSizeField.getAccessibleContext().setAccessibleName(minSizeLabel.getText());
		 minSizeField.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(  taskResourcesBundleName,
																		  taskResources,
																			  "dialogtxtAFDExactOrMinSizeTextAccessibleDesc"));

		 c.gridx = 1;
		 gb.setConstraints(minSizeField,c);
		 topPnl.add(minSizeField);

		 JLabel maxSizeLabel = new JLabel(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDMaxSize"));

		maxSizeLabel.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDMaxSizeAccessibleDesc"));
		 c.gridx = 0;
		 c.gridy = 1;
		 gb.setConstraints(maxSizeLabel,c);
		 topPnl.add(maxSizeLabel);
		 // The maximum field is left empty when it is not given or equals the minimum, so an exact
		 // size reopens as a minimum only.
		 if(maxSize != 4294967295L && maxSize != minSize)//-1 cast to long is 4294967295
			maxSizeField =  new SoftDictLongField(maxSize);
		 else
			maxSizeField =  new SoftDictLongField();
		 maxSizeField.getAccessibleContext().setAccessibleName(maxSizeLabel.getText());
		 maxSizeField.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(  taskResourcesBundleName,
																		  taskResources,
																				"dialogtxtAFDMaxSizeTextAccessibleDesc"));

		 c.gridx = 1;
		 gb.setConstraints(maxSizeField,c);
		 topPnl.add(maxSizeField);

		 minDateLabel = new JLabel(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDExactOrEarlyDate"));

		minDateLabel.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDExactOrEarlyDateAccessibleDesc"));

		 maxDateLabel = new JLabel(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDLatestDate"));

		 maxDateLabel.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"dialogtxtAFDLatestDateAccessibleDesc"));
		 // Both date fields use the default locale and time zone, as DateRenderer does, so dates
		 // shown in the table match what is edited here.
		 minDateField = new SoftDictCalendarField(false, false, Locale.getDefault(), TimeZone.getDefault());
		 minDateField.getAccessibleContext().setAccessibleName(minDateLabel.getText());


		 maxDateField = new SoftDictCalendarField(false, false, Locale.getDefault(), TimeZone.getDefault());
		 maxDateField.getAccessibleContext().setAccessibleName(maxDateLabel.getText());

		 //earliest date accepted by the calendar fields
		 minDateField.setConstrainDate(new Date(315550800000L));

		 // Both fields have the same earliest date, which is also the threshold assertMatch checks
		 // against.
		 maxDateField.setConstrainDate(new Date(315550800000L));

		 exactDateCheckBox = new TWGDialogCheckBox(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "chkboxlabelAFDExactDate"),
									 false);

		 exactDateCheckBox.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "chkboxlabelAFDExactDateAccessibleDesc"));

		 // Both check boxes report to this dialog's actionPerformed, which enables and disables
		 // the date controls to match them.
		 exactDateCheckBox.addActionListener(this);

		 noDateSetCheckBox = new TWGDialogCheckBox(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "chkboxlabelAFDSetNoDate"),
									 false);

		 noDateSetCheckBox.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "chkboxlabelAFDSetNoDateAccessibleDesc"));

		 noDateSetCheckBox.addActionListener(this);

		 // Equal dates at or below the value 315464400000 mean no date: the date controls are
		 // disabled and the no-date box is checked. Other equal dates reopen as exact, and
		 // different dates fill both fields.
		 if(minDate == maxDate)
		 {
			if(minDate == 0 || minDate <= 315464400000L)//no date set
			{
				minDateField.setEnabled(false);
				maxDateField.setEnabled(false);
				minDateLabel.setEnabled(false);
				maxDateLabel.setEnabled(false);
				exactDateCheckBox.setEnabled(false);
				noDateSetCheckBox.setSelected(true);
			}
			else
			{
				// For an exact date the maximum field is filled but disabled, and the exact box is
				// checked.
				minDateField.setDate(new Date(minDate));
				maxDateField.setDate(new Date(maxDate));
				maxDateField.setEnabled(false);
				maxDateLabel.setEnabled(false);

				exactDateCheckBox.setSelected(true);

			}
		}
		else
		{

			// A range fills both fields and leaves every date control enabled.
			minDateField.setDate(new Date(minDate));
			maxDateField.setDate(new Date(maxDate));

		}

		 c.gridx = 0;
		 c.gridy = 0;
		 gb.setConstraints(exactDateCheckBox,c);
		 btmPnl.add(exactDateCheckBox);

		 c.gridx = 1;
		 gb.setConstraints(noDateSetCheckBox,c);
		 btmPnl.add(noDateSetCheckBox);

		 c.gridx = 0;
		 c.gridy = 1;
		 gb.setConstraints(minDateLabel,c);
		 btmPnl.add(minDateLabel);

		 c.gridx = 1;
		 gb.setConstraints(minDateField,c);
		 btmPnl.add(minDateField);

		 c.gridx = 0;
		 c.gridy = 2;
		 gb.setConstraints(maxDateLabel,c);
		 btmPnl.add(maxDateLabel);

		 c.gridx = 1;
		 gb.setConstraints(maxDateField,c);
		 btmPnl.add(maxDateField);


		c.gridx = 0;
		c.gridy = 0;
		gb.setConstraints(namePnl,c);
		mainPnl.add(namePnl);

		c.gridx = 0;
		c.gridy = 1;
		gb.setConstraints(topPnl,c);
		mainPnl.add(topPnl);

		c.gridx = 0;
		c.gridy = 2;
		gb.setConstraints(btmPnl,c);
		mainPnl.add(btmPnl);
		c.gridx = 0;
		c.gridy = 3;
		//flag bit 1: compare the Win32 version information
		useWin32VersionInfoCheckBox = new TWGDialogCheckBox(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							   taskResources,
							   "UseWin32VersionInfo"),
							   ((flags & 1) != 0));

		useWin32VersionInfoCheckBox.getAccessibleContext().setAccessibleDescription(
				com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
							   taskResources,
							   "UseWin32VersionInfoAccessibleDesc"));


		// The version check box is the fourth row of mainPnl, below the date panel.
		gb.setConstraints(useWin32VersionInfoCheckBox,c);
		mainPnl.add(useWin32VersionInfoCheckBox);




		buttons  = new TWGDialogPanel( new GridLayout( 1,3,5,0 ) );

	  helpButton = new JButton (
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"mHelp"));
		helpButton.getAccessibleContext().setAccessibleDescription(
			com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
				taskResources,
				"mHelpAccessibleDesc"));




	  // Only the help button is added here, and the help context links it to its topic. pCleanUp
	  // removes that link.
	  addButton(helpButton);
	  TWGHelpContext help = TWGInvSoftDictGui.this.Owner.getHelpContext();
	  help.addHelp(helpButton,"TWGInventory.AssociatedFileAttrib");

		clientPnl.add(mainPnl, BorderLayout.CENTER);

		return(clientPnl);

	  }

	  /**
	   * Reads the fields into title, sizes, flags and calendars, then validates through
	   * assertMatch. On success it adds the match and closes. An empty name or a failed check
	   * keeps the dialog open.
	   */
	  private void updateValues()
	  {
	// The field check lets this run even after pCleanUp, keeping the last values read.
	if(titleField != null)
	title = titleField.getText();
	if(minSizeField != null && maxSizeField != null)
	{
		// Size rules: both empty gives the not-given marker for both. Only a minimum, for example
		// 500, gives 500 and 500, an exact size. Only a maximum gives the marker and the maximum.
		// Both filled gives both.
		if(minSizeField.isEmpty()&&maxSizeField.isEmpty())//no sizes given
		{
			minSize = 0xFFFFFFFFL;
			maxSize = 0xFFFFFFFFL;
		}
		else if(!minSizeField.isEmpty() && maxSizeField.isEmpty())//only min has been given: exact size
		{
			minSize = minSizeField.getValue();
			maxSize = minSizeField.getValue();

			if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L,  "minSize (exact)=" + minSize);
		}
		else if(minSizeField.isEmpty() && !maxSizeField.isEmpty())//only max has been given
		{
			minSize = 0xFFFFFFFFL;
			maxSize = maxSizeField.getValue();
		}
		else//both fields are filled in
		{
			minSize = minSizeField.getValue();
			maxSize = maxSizeField.getValue();

			if(TWGRas.isTraceINVENTORY)
			{
				TWGRas.debug(16L, "minSize=" + minSize);
				TWGRas.debug(16L, "maxSize=" + maxSize);
			}
		}
	}

	// Only bit 1 is changed, so other flag bits carried over from an edited match are kept.
	if (useWin32VersionInfoCheckBox.isSelected()) {
		flags |= 1;
	} else {
		flags &= ~1;
	}

	// Both calendars start at the current time and are overwritten below, unless a failed read
	// sets one to null.
	GregorianCalendar minCal = new GregorianCalendar();
	GregorianCalendar maxCal = new GregorianCalendar();


	// With no date chosen, both calendars hold the same undefined-date value that addMatchToGui
	// and buildView check for.
	if(noDateSetCheckBox.isSelected())
	{
		minCal.setTime(new Date(315464400000L));
		maxCal.setTime(new Date(315464400000L));
	}
	else
	{
	  if(minDateField != null)
	  {
		try
		{
			minCal.setTime(minDateField.getDate());
			if(TWGRas.isTraceINVENTORY)
			{
				TWGRas.debug(16L, "minDateField=" + minDateField.getDate().getTime());
				TWGRas.debug(16L, "minCal=" + minCal.getTime().getTime());
			}
		}
		catch(NullPointerException x){minCal=null;}

		// An exact date copies the earliest date into the maximum, and otherwise the latest date
		// field is read. A field whose date cannot be read leaves its calendar null, which
		// assertMatch reports as an error.
		if(exactDateCheckBox.isSelected())
		{
			// Min and Max Dates Both Equal The Minimum date
			try
		{
				maxCal.setTime(minDateField.getDate());
		}
		catch(NullPointerException x){maxCal=null;}
		}
		else if(maxDateField != null)
		{
				try
		{
				maxCal.setTime(maxDateField.getDate());
				if(TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "maxDateField=" + maxDateField.getDate().getTime());
					TWGRas.debug(16L, "maxCal=" + maxCal.getTime().getTime());
				}
			}
			catch(NullPointerException x){maxCal = null;}

		}
	  }

	}
	// An empty name only shows an error. The dialog stays open, so the user can correct it.
	if(title.equals(""))
	{

			TWGOptionPane.showMessageDialog(TWGInvSoftDictGui.this.Owner.getUFFrame(),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										 taskResources,
										 "dialogtxtAFDNoFilename"),
						com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
										 taskResources,
										 "dialogtitleAFDNoFilename"),
						TWGOptionPane.ERROR_MESSAGE);

	}//end if for empty file name
	else if(matchPane != null)
	{
		// The match is added only on success. After a failed check any partly built object is
		// dropped, so the next OK starts over.
		if(this.assertMatch(minSize,maxSize,minCal,maxCal,flags))
		{
		matchPane.addMatchFile(insertThis);
		super.onOK();
		}
		else
		insertThis = null;
	}//end else


	  }//end method updateValues(...)

	  /**
	   * Builds insertThis from the sizes, then the dates, stopping at the first error dialog, and
	   * returns whether the match is valid.
	   */
	  private boolean assertMatch(long minS, long maxS, GregorianCalendar minC, GregorianCalendar maxC, int flgs)
	{
		// Cleared by the first failed check. Once it is false, the date checks below are skipped.
		boolean okay = true;

		//0xFFFFFFFF means no size was given
		if(minS != 0xFFFFFFFFL || maxS != 0xFFFFFFFFL)
		{
		// Equal bounds, or a minimum with no maximum, give an exact size. For example, 500 with
		// 0xFFFFFFFF gives exact 500. A maximum alone, for example 900, is rejected. A maximum
		// below the minimum, for example 800 and 300, is rejected too.
		if(minS == maxS || (minS >= 0 && (maxS == 0 || maxS == 0xFFFFFFFFL)))
			{
			insertThis = new TWGInvExtendedMatchingFile(title);
			((TWGInvExtendedMatchingFile)insertThis).setExactSize(minS);
			}
			else if(minS == 0xFFFFFFFFL && maxS != 0xFFFFFFFFL)
		{
		TWGOptionPane.showMessageDialog(TWGInvSoftDictGui.this.Owner.getUFFrame(),
		com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "SIDFileSizeOnlyHighException"),
		com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "dialogtitleAssocFileDialog"),
		TWGOptionPane.ERROR_MESSAGE);
		okay = false;
		}
		else if(maxS != 0 && maxS < minS)
		{
		TWGOptionPane.showMessageDialog(TWGInvSoftDictGui.this.Owner.getUFFrame(),
		com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "SIDFilesizeHighLessException"),
		com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								   taskResources,
								   "dialogtitleAssocFileDialog"),
		TWGOptionPane.ERROR_MESSAGE);
		okay = false;
		}
		else
		{
		insertThis = new TWGInvExtendedMatchingFile(title);
		((TWGInvExtendedMatchingFile)insertThis).setBothSizes(minS,maxS);
		}//end size if
	}//end size given
	//next check the dates
	if(okay)
	{
		// With no date, a match that got no sizes becomes a plain matching file that holds only
		// its name.
		if(noDateSetCheckBox.isSelected())
		{
			if(insertThis == null) insertThis = new TWGInvProductMatchingFile(title);
		}
		else if(minC==null)
		{
			// A null earliest date means its field could not be read. The message lists the
			// possible causes.
			String[] message = {com.syrerio.twg.console.NLSUtilities.getNLSString	( taskResourcesBundleName,
												taskResources,
												"SIDFileLoDateError"),
					com.syrerio.twg.console.NLSUtilities.getNLSString	( taskResourcesBundleName,
												taskResources,
												"or"),
					com.syrerio.twg.console.NLSUtilities.getNLSString	( taskResourcesBundleName,
												taskResources,
												"SIDFileDateNoMin"),
					com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
										 taskResources,
										 "SIDFileDateTooEarly")};
		TWGOptionPane.showMessageDialog(TWGInvSoftDictGui.this.Owner.getUFFrame(),
						message,
						com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												taskResources,
												"dialogtitleAssocFileDialog"),
												TWGOptionPane.ERROR_MESSAGE);
		okay = false;
		}
		else if(minC.getTime().getTime() < 315550800000L)
		{
			// An earliest date before the calendar fields' limit is rejected, even when the field
			// accepted it.
			String[] message = {com.syrerio.twg.console.NLSUtilities.getNLSString	( taskResourcesBundleName,
												taskResources,
												"SIDFileLoDateError"),
					com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												taskResources,
												"SIDFileDateTooEarly")};
		TWGOptionPane.showMessageDialog(TWGInvSoftDictGui.this.Owner.getUFFrame(),
		message,
		com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
							taskResources,
							"dialogtitleAssocFileDialog"),
							TWGOptionPane.ERROR_MESSAGE);
		okay = false;
		}
		else
		{
			// A date alone still needs an extended match, so one is created if the sizes did not
			// create it.
			if(insertThis == null)
			{
				insertThis = new TWGInvExtendedMatchingFile(title);
			}
			if(TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "minC=" + minC.getTime().getTime());

			// Exact date wins over the maximum field. Otherwise a null maximum is reported as an
			// error below.
			if(exactDateCheckBox.isSelected())
			{
			((TWGInvExtendedMatchingFile)insertThis).setExactDate(minC);
			}
			else if(maxC != null)
			{
				if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "maxC=" + maxC.getTime().getTime());

			// Equal calendars collapse into an exact date. A range needs the earliest date to be
			// no later than the latest.
			if(minC.equals(maxC))
			{
			((TWGInvExtendedMatchingFile)insertThis).setExactDate(minC);
			}
			else//date range given
			{
				//check if min date is after max date and return error
				if(minC.after(maxC))
				{
					TWGOptionPane.showMessageDialog(TWGInvSoftDictGui.this.Owner.getUFFrame(),
					com.syrerio.twg.console.NLSUtilities.getNLSString(taskResourcesBundleName,
								taskResources,
								"SIDFileSizeLateMoreException"),
					com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
								taskResources,
									"dialogtitleAssocFileDialog"),
									TWGOptionPane.ERROR_MESSAGE);
					okay = false;
				}//end if min date after max date
				else
				{
					((TWGInvExtendedMatchingFile)insertThis).setBothDates(minC,maxC);
				}//end else for min date before max date


			}
			}
			else
			{
			String[] message = {com.syrerio.twg.console.NLSUtilities.getNLSString	( taskResourcesBundleName,
												taskResources,
												"SIDFileHiDateError"),
					com.syrerio.twg.console.NLSUtilities.getNLSString	( taskResourcesBundleName,
												taskResources,
												"or"),
					com.syrerio.twg.console.NLSUtilities.getNLSString	( taskResourcesBundleName,
												taskResources,
												"SIDFileDateNoMax"),
					com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
												taskResources,
												"SIDFileDateTooEarly")};
			TWGOptionPane.showMessageDialog(TWGInvSoftDictGui.this.Owner.getUFFrame(),
							message,
							com.syrerio.twg.console.NLSUtilities.getNLSString( taskResourcesBundleName,
													taskResources,
													"dialogtitleAssocFileDialog"),
													TWGOptionPane.ERROR_MESSAGE);
			okay = false;
			}//end else max date is null


		}//end else for min and max date not null

		// Flags go onto whichever object was built, including the plain matching file used when no
		// date and no size are given.
		if(insertThis != null)
			insertThis.setFlags(flgs);
	}

	return okay;


	}

	/**
	 * Drops the field references, removes the help link and wakes any thread waiting on this
	 * dialog, then runs the base cleanup.
	 */
	public void pCleanUp()
	{
		title = null;
		this.exactDateCheckBox.removeActionListener(this);
		this.noDateSetCheckBox.removeActionListener(this);

		TWGHelpContext help = TWGInvSoftDictGui.this.Owner.getHelpContext();
		help.removeHelp(helpButton);

		titleField = null;
		minSizeField = null;
		maxSizeField = null;
		minDateField = null;
		maxDateField = null;
		minDateLabel = null;
		maxDateLabel = null;
		exactDateCheckBox = null;
		noDateSetCheckBox = null;
		useWin32VersionInfoCheckBox = null;
		insertThis = null;

		// inputDone is set and notify called while holding this dialog's monitor, which is what a
		// thread waiting on the dialog needs.
		synchronized(this)
		{
			inputDone = true;
			notify();
		}

		super.pCleanUp();

	}


/**
 * OK does not close directly. updateValues closes the dialog only after a valid match has been
 * added.
 */
protected void onOK()
{
updateValues();
}

/**
 * Keeps the date controls consistent. Exact date disables the latest date. No date disables every
 * date control, and clearing it enables the latest date again only when exact is off.
 */
public void actionPerformed(ActionEvent e)
{
Object src = e.getSource();

// Only the two check boxes are handled here. Every event, including these, is then passed to the
// base dialog.
if (src instanceof JCheckBox)
{
	if ( src == exactDateCheckBox )
	{
	if ( exactDateCheckBox.isSelected() )
	{
	maxDateField.setEnabled(false);
	maxDateLabel.setEnabled(false);
	maxDateLabel.invalidate();
	maxDateLabel.repaint();
	}
	else
	{
	maxDateField.setEnabled(true);
	maxDateLabel.setEnabled(true);
	maxDateLabel.invalidate();
	maxDateLabel.repaint();
	}
	}
	else if ( src == noDateSetCheckBox )
	{
	// Checking no date disables the exact box too, so its state cannot change while no date is
	// set.
	if ( noDateSetCheckBox.isSelected() )
	{
	exactDateCheckBox.setEnabled(false);
	minDateField.setEnabled(false);
	maxDateField.setEnabled(false);
	minDateLabel.setEnabled(false);
	minDateLabel.invalidate();
	minDateLabel.repaint();
	maxDateLabel.setEnabled(false);
	maxDateLabel.invalidate();
	maxDateLabel.repaint();
	}
	else
	{
	// Clearing no date always enables the earliest date. The latest date depends on the exact box
	// below.
	exactDateCheckBox.setEnabled(true);
	minDateField.setEnabled(true);
	minDateLabel.setEnabled(true);
	minDateLabel.invalidate();
	minDateLabel.repaint();

	// if Exact date is not selected then we will enable the max date field
	if(!exactDateCheckBox.isSelected())
	{
	maxDateField.setEnabled(true);
	maxDateLabel.setEnabled(true);
	maxDateLabel.invalidate();
	maxDateLabel.repaint();
	}
	}
	}
}

super.actionPerformed(e);
}


/**
 * A calendar field with the same fixed sizing as the text fields, so the dialog's fields line up.
 */
private class SoftDictCalendarField extends TWGCalendarField
{
	public SoftDictCalendarField(boolean fMenu, boolean fLimit, Locale loc, TimeZone tz)
   {
	   super(fMenu, fLimit, loc, tz);
   }

   /**
    * Follows the same rule as SoftDictTextField. For example, a line height of 25 gives 330x29.
    */
   public Dimension getMinimumSize()
   {
	   FontMetrics fm = this.getFontMetrics(com.syrerio.twg.console.NLSUtilities.getPlainFont());
	   final Dimension baseSize = new Dimension(180,fm.getHeight() + 4);

	   Dimension enlarged = baseSize;

	   if(fm.getHeight() > 30)
	   {
		   Dimension tmpDimension = new Dimension();
		   tmpDimension.width = baseSize.width + 100;
		   tmpDimension.height = fm.getHeight() + 4;

		   enlarged = tmpDimension;
	   }
	   else if(fm.getHeight() > 20)
	   {
		   Dimension tmpDimension = new Dimension();
		   tmpDimension.width = baseSize.width + 150;
		   tmpDimension.height = fm.getHeight() + 4;

		   enlarged = tmpDimension;
	   }

	   return enlarged;
   }

   public Dimension getPreferredSize()
   {
		return this.getMinimumSize();
   }

}
	}

	/**
	 * A file chooser with EXE and COM filters that starts at source 0 on drive C. showIt records
	 * the size and date of the chosen file.
	 */
	class TWGInvFileListDialog extends TWGFileDialog
	{
	/**
	 * All four values and validFile are set only by showIt, and only when the file exists and is a
	 * regular file.
	 */
	private String filename = null;
	private long size = 0;
	private long timestamp = 0;
	private boolean validFile = false;
	private GregorianCalendar gcal;

	public TWGInvFileListDialog(Frame frame, String title)
	{
	// The title comes from the caller, and the mode value 1 is passed to the base file dialog as
	// is.
	super(frame, title, 1);

			// The location can be changed, so the user may switch from the initial source to a
			// server file.
			setInitialFileSource( 0 );
		setLocationChangeable( true );

			// File Filter Panel - exe, com
		setFilenameEditable( true );
			addFileFilter( "*.EXE" );
			addFileFilter( "*.COM" );


			setInitialDrive( 'C' );

	}

	/**
	 * isValid returns this dialog's own flag, not a layout validity state, and matchFileDialog
	 * relies on that.
	 */
	public boolean isValid(){return validFile;}
	public String getFilename(){return filename;}
	public long getFileSize(){return size;}
	public long getTimestamp(){return timestamp;}
	/**
	 * Returns a clone so callers can change it freely. gcal is set only after a valid file.
	 */
	public GregorianCalendar getCalendarCopy(){return (GregorianCalendar)gcal.clone();}

	public GregorianCalendar getCalendar(){return gcal;}
	/**
	 * Reads the chosen directory and name after the dialog is shown. validFile stays false unless
	 * the file exists and is a regular file.
	 */
	public void showIt()
	{
	setVisible(true);
	String path = getDirectoryForSource();
	filename = getFile();
	// A null name or directory, such as after a cancel, leaves every value unset.
	if(filename != null && path != null)
	{
		// Source 0 is read with java.io.File. Size and last-modified time come directly from the
		// file.
		if(getSourceLocation() == 0)//local file
		{
					File file = new File(path, filename);
					try
					{
						if(TWGRas.isTraceINVENTORY)
						{
							TWGRas.debug(16L, "local absolute path =>"+file.getAbsolutePath());
							TWGRas.debug(16L,"exists? "+file.exists());
							TWGRas.debug(16L,"is file? "+file.isFile());
						}
						// Only an existing regular file counts, so choosing a directory leaves
						// validFile false.
						if(file.exists() && file.isFile())
					{
							size = file.length();

							timestamp = file.lastModified();
							gcal = new GregorianCalendar();
							gcal.setTime(new java.util.Date(timestamp));

							validFile = true;
							}
			}
		catch(SecurityException se)
			{
								if(TWGRas.isTraceINVENTORY)
								TWGRas.debug(16L, "SecurityException occurred!",se);
					}
					file = null;
		}//end if
		else
		{
			// A delimiter is added only when the path does not already end with one, so a
			// directory path that ends with the delimiter is joined directly to the name.
			StringBuffer fileAndPath = new StringBuffer(path);
			if(!path.substring(path.length()-1).equals(getPathDelimiterForSource()))
				fileAndPath.append(getPathDelimiterForSource());
			fileAndPath.append(filename);

					try
					{
							// Server files are read through FSServer. Its exists and isFile checks
							// decide validity, as the local checks do.
							FileSource fs = new FSServer();
							if(TWGRas.isTraceINVENTORY)
							{
							TWGRas.debug(16L, "server absolute path =>"+fileAndPath.toString());
							TWGRas.debug(16L,"exists? "+fs.exists(fileAndPath.toString()));
							TWGRas.debug(16L,"is file? "+fs.isFile(fileAndPath.toString()));
							}
							if(fs.exists(fileAndPath.toString()) && fs.isFile(fileAndPath.toString()))
					{
							size = fs.getFileSize(fileAndPath.toString());


							FileAttrs attributes = fs.getFileAttributes(fileAndPath.toString());
							// The remote date has only year, month and day. The month is moved to
							// the calendar's 0-based field, for example month 3 becomes MONTH 2,
							// and the time is midnight.
							gcal = new GregorianCalendar(attributes.year,attributes.month-1,attributes.day);

							// The timestamp is derived from that calendar, so it holds no time of
							// day.
							timestamp = gcal.getTime().getTime();

							validFile = true;

							}
				}//end remote filetype
			catch(com.syrerio.twg.filetransfer.FTException fte)
					{

					if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "FTException occurred!",fte);
					}
				catch(SecurityException se)
				{

				if(TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "SecurityException occurred!",se);
					}

				catch (UserNotAuthorizedException e)
				{
					e.printStackTrace();
				}

		}//end else remote file type

	}//end if

	}//end method showIt()

	}

	/**
	 * Runs populateEntryTree(false) on the event thread after CommandComplete has stored a new
	 * shortEntryList.
	 */
	private class PopTreeLater implements Runnable
	{
	private TWGInvSoftDictGui isdg = null;
	PopTreeLater(TWGInvSoftDictGui isdg)
	{
	this.isdg = isdg;
	}

	public void run()
	{
		// Runs after the names reply has already returned, so it may find fields that pCleanUp has
		// set to null. populateEntryTree catches that case.
		isdg.populateEntryTree(false);
	}
	}


}
