/*
 * Runs the query-builder panel of the inventory console. The left tree lists database tables and
 * fields fetched from the service node. The right tree holds the fields chosen for a custom query:
 * the user adds them by button, menu, popup, double click or drag and drop, reorders them by
 * dragging, removes them, and saves the result. pInit sends a get-tables command before any GUI
 * exists, and its completion in CommandComplete sets the start flag that decides whether the task
 * runs; GetPanel then builds menus, toolbar, trees and listeners, and fills the right tree when
 * the task parameters describe an existing query. oidSet and count_added track the IDs and number
 * of fields in the query tree, so duplicates are refused and the save controls follow the tree's
 * contents. Saving turns the query tree into TWGDbQueryParms and sends a create or change command,
 * and pCleanUp blocks on consoleClosingLock until in-flight completions finish before detaching
 * listeners and dropping references.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGDbChangeQueryCmd;
import com.syrerio.twg.engine.TWGDbCreateQueryCmd;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbGetTablesCmd;
import com.syrerio.twg.engine.TWGDbQueryField;
import com.syrerio.twg.engine.TWGDbQueryParms;
import com.syrerio.twg.engine.TWGDbQueryReply;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageButton;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.MenuImageButton;
import com.syrerio.twg.guilibs.TWGAddRemoveEvent;
import com.syrerio.twg.guilibs.TWGAddRemoveListener;
import com.syrerio.twg.guilibs.TWGAddRemovePanel;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGInvObjectTransferable;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.TWGPopupMenu;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFFrameManager;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.NotSerializableException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * This class defines the panel for defining a custom query.
 */
public class TWGInvBuilderGui extends TWGInvGuiBase implements ActionListener,
                                                  CommandCompleteListener,
												  TWGAddRemoveListener 
{	
	/**
	 * Default frame width and height that getFrameSize returns when the plain NLS font is at most
	 * 20 pixels high; the LARGE pair applies above 20 pixels and the XLARGE pair above 30.
	 */
	private final static int                INITIAL_WIDTH        = 480;
	private final static int                INITIAL_HEIGHT       = 530;
	private final static int                INITIAL_WIDTH_LARGE  = 630;
	private final static int                INITIAL_HEIGHT_LARGE = 680;
	private final static int                INITIAL_WIDTH_XLARGE = 680;
	private final static int                INITIAL_HEIGHT_XLARGE= 730;

    /**
     * Handles to the last command sent of each kind. Each is created with this object as its
     * completion listener, and pCleanUp and earlyCleanUp clear that listener before dropping the
     * reference.
     */
    public  Command                         CreateQueryCmd              = null;
    public  Command                         SaveQueryCmd                = null;
    public  Command                         GetTableInfoCmd             = null;

    /**
     * Payload of a successful get-tables reply, taken from output parameter 0 in CommandComplete
     * and emptied in pCleanUp.
     */
    public  Vector                          tableRepliesVector          = null;
    
    /**
     * Bundle base names are passed together with the loaded bundles to NLSUtilities.getNLSString
     * for most localized labels and messages in this class.
     */
    private static String                   taskResourcesBundleName     = "com.syrerio.twg.inventory.TWGInvTaskResources";
    private ResourceBundle                  taskResources               = null;

    private static String                   generalResourcesBundleName  = "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle                  generalResources            = null;
	/**
	 * Set only by the get-tables case of CommandComplete; pInit returns it, so the task starts
	 * only when the table information arrived.
	 */
	private boolean                   	    start                       = false;	
	/**
	 * Lock and counter that let pCleanUp wait for command completions. CommandComplete raises
	 * ioPendingCnt under the lock before it does any work, lowers it afterwards, and notifies
	 * waiters when the count reaches zero after close.
	 */
	private Object                    	    consoleClosingLock          = new Object();
	private int                       	    ioPendingCnt                = 0;
	/**
	 * Once true, CommandComplete returns at once, so completions that arrive during or after
	 * cleanup do not touch fields that are being released.
	 */
	private boolean                   	    consoleClosed               = false;
	/**
	 * Task parameters. When it is a Vector, element 0 is the query ID, element 1 the query parms
	 * and element 2 the query reply that populateYourQueryTree reads; null means the builder
	 * starts a new query.
	 */
	private Object                          taParam                     = null;
	/**
	 * Parms of the query being edited. saveQueryAs creates them for a query never stored, while
	 * saveQuery and the change-command retry reuse whatever is held here.
	 */
	private TWGDbQueryParms                 qParms                      = null;

    private JPanel                          topPnl                      = null;
	private JPanel                          returnPanel                 = null;
    private UFToolbar                       ivToolbar                   =null;//the tool bar panel
    /**
     * Right-hand tree listing the query's fields. Its root children are FieldPanelObject nodes,
     * and their order becomes the select-field order when the query is saved.
     */
    private MyUFTreeListView                ivYourQueryView             = null;
    /**
     * Left-hand tree of available tables and fields. GetPanel loads it from the service node, and
     * the filter button's popup switches its view.
     */
    private DnDTWGInvUFTreeListView         ivTableInfoView             = null;
	private TableInfoListener               ivTableInfoListener         = null;
    private QueryListener                   ivYourQueryListener         = null;    
    /**
     * Number of fields now in the query tree. add and populateYourQueryTree increment it, remove
     * decrements it, and zero disables both save actions and blocks saving in
     * verifySaveBeforeClose.
     */
    private int                             count_added                 = 0;
    private int                             count_nodes                 = 0;

    private ImageIcon                       folderClosedIcon            = TWGImages.getFolderClosed16Icon();
    private ImageIcon                       folderOpenedIcon            = TWGImages.getFolderOpen16Icon();
    private ImageIcon                       folderClosedIconL           =  TWGImages.getFolderClosed32Icon();
    private ImageIcon                       folderOpenedIconL           =  TWGImages.getFolderOpen32Icon();
    private JPanel                          ivYourQueryPanel            = null;
    private JPanel                          ivTableInfoPanel            = null;
    private TWGSplitPane                    ivSplitter                  = null;
    private ImageLabel                      ivYourQueryLabel            = null;
    private ImageLabel                      ivTableInfoLabel            = null;
    private MenuImageButton                 availcritMIB                = null;
    private TWGPanel                        availcritpanel              = null;

    private Font                            boldFont                    = null; 

    private JMenuBar                        mb                          = null;
    private JMenu                           file                        = null;
    private JMenu                           selected                    = null;
    private JMenu                           help                        = null;

    private JMenuItem                       fExit                       = null;
    private JMenuItem                       hContents                   = null;
    private JMenuItem                       hIndex                      = null;
    private JMenuItem                       fNewQuery                   = null;
    private JMenuItem                       fSave                       = null;
    private JMenuItem                       fSaveAs                     = null;

    private JMenuItem                       sAdd                        = null;
    private JMenuItem                       sRemove                     = null;

    /**
     * Add/Remove button panel under the splitter; the tree listeners keep its enabled state in
     * step with the sAdd and sRemove menu items.
     */
    private TWGAddRemovePanel               addRemovePnl                = null;
	private UFToolBarButton	                saveasButton        = null;
	private UFToolBarButton	                saveButton          = null;

    /**
     * Drag-and-drop state read by add(). dragObj is the dropped single node, dragSource is the
     * view that started the drag, and dropTarget is the query node under the drop point, or null
     * for white space.
     */
    private TWGInvObject                    dragObj                     =null;
    private UFTreeListView                  dragSource                  =null;
    private TWGInvObject                    dropTarget                  =null;
    private boolean                         found_node                  =false;
    /**
     * querySaved holds the outcome of the last save command. queryCreate stays true while the
     * query has no database record, so Save must prompt for a name. queryModified is true while
     * there are unsaved edits.
     */
    private boolean                         querySaved                  =false;
    private boolean                         queryCreate                 =false;
    private boolean                         queryModified               =false;
    private String                          queryName                   =null;
    /**
     * Database ID of the query. It comes from the task parameters or from a create-query reply,
     * and it is the target of change-query commands.
     */
    private Long                            queryId                     =null;

    ImageIcon                               queryIcon                   = null;
    ImageIcon                               queryIconL                  = null;
    /**
     * Object IDs of the fields in the query tree, which dupField checks to refuse duplicates. Each
     * insert into the tree is paired with InsertValue and each removal with RemoveValue.
     */
    LongValueSet                            oidSet                      = null;

    /**
     * Constructor.
     */
    public TWGInvBuilderGui(TWGTaskActivator myTa, TWGInvTaskFrame myOwner)
    {
        // Only forwards to the base class; the service node sn and the activator ta used by pInit
        // and GetPanel are reached through it.
        super(myTa, myOwner);
    }

    /**
	 * <p>Allows the console to update items due to a UI changes.  
     * For example, a change in look and feel.
     */
    public void updateUI()
    {
        // returnPanel is set only by GetPanel, so a UI change before the GUI exists resizes
        // nothing; afterwards the frame is sized to match the current font.
        if (returnPanel != null)
        {
			Owner.setSize(getFrameSize());
        }
    }

    /**
     * Performs any initialization that must happen before a GUI is created. 
     * Returns true if the task should continue and false if it should stop.
     */
    public boolean pInit()
    {
        // getTableInfo sends the command synchronously, so the get tables completion has set start
        // before the check below.
        TWGRas.debug(16L, "TWGInvBuilderGui pInit() Opening service node and getting table info..."); 
        
        // The reply handler sets start and tableRepliesVector. Without a service node,
        // getTableInfo only logs an error and start stays false.
        getTableInfo();
        if (start)
        {
            // oidSet is created only on the path where the task starts, so it exists before
            // GetPanel adds fields to the tree.
            oidSet = new LongValueSet();            
  			taParam = ta.getTAParameters();
			// A Vector is read as an existing query: element 0 is cast to Long and element 1 to
			// TWGDbQueryParms, and a different element type throws ClassCastException.
			if (taParam != null && taParam instanceof Vector)
			{
				queryId = (Long)((Vector)taParam).elementAt(0);				
				if (TWGOutput.outputEnabled) System.out.println("ta qid =" + queryId);
				qParms = (TWGDbQueryParms)((Vector)taParam).elementAt(1);								
							
			}else{
				TWGRas.debug(16L, "TWGInvBuilderGui pInit(): taParam is not TWGDbQueryParms or is null");
				if (TWGOutput.outputEnabled) System.out.println("TWGInvBuilderGui pInit(): taParam is not TWGDbQueryParms or is null");

			}            
			return (start);
        }
        else 
        {
			TWGRas.debug(16L, "TWGInvBuilderGui pInit(): The database service node is unavailable... not starting");
            return (start);
        }
    }
  
    /**
     * This method returns the preferred size of the frame.
	 * @return The preferred size of the frame.
     */
    public static Dimension getFrameSize() {
        Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        /** grab the current font metrics */
        FontMetrics fm = new JLabel().getFontMetrics(NLSUtilities.getPlainFont());
        /** See if we need to scale size based on specified NLS font */
        dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
        // Example: a font height of 25 fails the first test and passes the second, giving 630 by
        // 680. A height of 35 gives 680 by 730, and a height of 20 or less keeps 480 by 530.
        if (fm.getHeight() > 30) {
           dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
        }else{
            if (fm.getHeight() > 20) {
               dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
            }
        }
        return dim;
    }


    /**
     * Called by the window manager when the console is closing. 
     * A task must perform all necessary cleanup.
     */
    public void pCleanUp()  
    {

	// Now set the closed flag - all IO requests will be ignored from here on
	synchronized(consoleClosingLock) {
		// The flag is set under the lock before the pending count is checked. A completion that
		// has not yet counted itself will see the flag and return; one already counted keeps the
		// count above zero and is waited for.
		consoleClosed = true;

		// If there are still any pending IO transactions, wait until they complete;
		// our CommandComplete handler wakes us up when the count gets to zero.
		if (ioPendingCnt > 0)
			try { consoleClosingLock.wait(); } catch (InterruptedException ix) {}		
	}



	// Clearing each command's listener stops late replies from reaching CommandComplete on this
	// object after its fields are released.
	if (CreateQueryCmd != null)
	    {
        CreateQueryCmd.setCommandCompleteListener(null);
        CreateQueryCmd = null;
	    }
    
    if (SaveQueryCmd != null)
		{
        SaveQueryCmd.setCommandCompleteListener(null);
        SaveQueryCmd = null;
		}
		
	if (GetTableInfoCmd != null)
		{
        GetTableInfoCmd.setCommandCompleteListener(null);
        GetTableInfoCmd = null;
		}

    ta = null;    
    // The taParam Vector is emptied, which drops the query ID, parms and reply it held along with
    // the reference.
    if (taParam != null)
    {
        ((Vector)taParam).removeAllElements(); 
        taParam=null;
    }
    
    // reset empties the ID set before the reference is dropped.
    oidSet.reset();
    oidSet = null;
    
    if (dragObj != null) 
        dragObj = null;
    if (dragSource != null) 
        dragSource = null;
    if (dropTarget != null) 
        dropTarget = null;

    tableRepliesVector.removeAllElements();
	tableRepliesVector = null;

    qParms = null;
	queryId=null;
    
    // Menus and items are emptied and their listeners removed. fSave, fSaveAs and fExit were
    // registered with QueryNameDialogListener and the others with this object, so each removal
    // names the listener it was added with.
    mb.removeAll();
    mb=null;
    file.removeAll();
    file=null;
    selected.removeAll();
    selected=null;
    help.removeAll();
    help=null;
    fNewQuery.removeActionListener(this);
    fNewQuery=null;
    fSave.removeActionListener(QueryNameDialogListener);
    fSave=null;
    fSaveAs.removeActionListener(QueryNameDialogListener);
    fSaveAs=null;
    fExit.removeActionListener(QueryNameDialogListener);
    fExit=null;
    sAdd.removeActionListener(this);
    sAdd=null;
    sRemove.removeActionListener(this);
    sRemove=null;
    // Help entries registered in createMenuBar are removed from the owner's help context before
    // the items are dropped.
    Owner.getHelpContext().removeHelp(hContents);
    hContents=null;
    Owner.getHelpContext().removeHelp(hIndex);
    hIndex=null;
    ivToolbar.removeAll();
	ivToolbar=null;
    // This object is detached as the add/remove listener before the panel is emptied.
    addRemovePnl.removeAddRemoveListener(this); 
    addRemovePnl.removeAll();
	addRemovePnl=null;            
    saveasButton.removeActionListener(QueryNameDialogListener);
    saveasButton=null;
    saveButton.removeActionListener(QueryNameDialogListener);
    saveButton=null;
    
    // Each tree is torn down in the same order: remove its listener, dispose its event tracker,
    // drop its renderer and nodes, then install a fresh model on the emptied root. The listener's
    // own pCleanUp then releases its popup.
    ivYourQueryView.removeTreeListViewListener(ivYourQueryListener);//set it to null below 
    ivYourQueryView.getEventTracker().dispose();
    ivYourQueryView.setTreeCellRenderer(null);
    ivYourQueryView.removeAllNodes(ivYourQueryView.getRoot());
    ivYourQueryView.setModel(new DefaultTreeModel(ivYourQueryView.getRoot()));
    ivYourQueryView=null;
    ivYourQueryListener.pCleanUp();
    ivYourQueryListener=null;

    
    ivTableInfoView.removeTreeListViewListener(ivTableInfoListener);//set it to null below 
    ivTableInfoView.getEventTracker().dispose();
    ivTableInfoView.setTreeCellRenderer(null);
    ivTableInfoView.removeAllNodes(ivTableInfoView.getRoot());
    ivTableInfoView.setModel(new DefaultTreeModel(ivTableInfoView.getRoot()));
    ivTableInfoView=null;
    ivTableInfoListener.pCleanUp();
    ivTableInfoListener=null;

    ivYourQueryPanel.removeAll(); 
    ivYourQueryPanel=null;
    ivTableInfoPanel.removeAll(); 
    ivTableInfoPanel=null;
    ivSplitter.removeAll();
    ivSplitter=null;
    ivYourQueryLabel=null;
    ivTableInfoLabel=null;
    folderClosedIcon=null;
    folderOpenedIcon=null;
    taskResources=null;
    generalResources=null;
	queryName=null;

	queryIcon        = null; //ImageIcon

	boldFont = null;

	// The help registration made for this panel in GetPanel is removed before the panel is
	// emptied.
	Owner.getHelpContext().removeHelp(returnPanel); 
    returnPanel.removeAll();
	returnPanel=null;
    super.earlyCleanUp();
    }
    
  /**
     * This method is called to clean up the earlier in the 
	 * closing sequence then pCleanUp.
     */
    public void  earlyCleanUp(){
	// Runs the base early cleanup and then detaches from the get-tables command, so a table reply
	// arriving during closing does not reach CommandComplete. The create and change commands are
	// left to pCleanUp.
	super.earlyCleanUp();
	if (GetTableInfoCmd != null)
	{
        GetTableInfoCmd.setCommandCompleteListener(null);
        GetTableInfoCmd = null;
	}
    }    
    
    /**
     * <p>This is the event called when window frame changes have been made.
	 * @param wae contains the window attributes.
     */
    public void windowAttributesChanged(WindowAttributeEvent wae)
	{
	    // Forwards the attributes carried by the event, so colors are applied the same way as at
	    // the end of GetPanel.
	    updateWithNewAttributes(wae.getWindowAttributes());
	}
  
	public void updateWithNewAttributes(WindowAttributes wa)
    {
	    // The two trees, their title labels, the filter panel and its menu button are passed to
	    // applyColors grouped by role. The panel is then invalidated, validated and repainted so
	    // the new colors show.
	    JComponent[] consoles = {ivTableInfoView, ivYourQueryView};
	    ImageLabel[] labels = {ivTableInfoLabel, ivYourQueryLabel};
	    JComponent [] panels = {availcritpanel};
	    ImageButton[] imageButtons = {availcritMIB};
	    wa.applyColors(consoles, labels, panels,
		imageButtons);
	    
	    consoles = null;
	    labels = null;
	    panels = null;
        returnPanel.invalidate();
        returnPanel.validate();
        returnPanel.repaint();
    }

    /**
	 * <p>Creates the GUI panel.
	 * @return The subtask GUI panel.
     */
    public JPanel GetPanel()
    {
		// Bundles and the bold font are loaded first because createMenuBar, addViewToolbars and
		// the labels below all read them.
		taskResources = ResourceBundle.getBundle(taskResourcesBundleName, Locale.getDefault());
		// invres supplies the available-tables title, its accessible texts and the initial caption
		// of the view button.
		TWGInvSmartResource invres = new TWGInvSmartResource();
		generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
		boldFont = NLSUtilities.getBoldFont();
		

        // Installs the menu bar on the owner frame and creates fSave and fSaveAs, which the
        // setSaveEnabled calls further down need.
        createMenuBar();
        
        // Builds ivToolbar with the save buttons; they must exist before setSaveEnabled runs
        // below.
        addViewToolbars();   		
        UFToolBarPanel toolbarPanel =
					new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT,5,0));
		toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		toolbarPanel.add(ivToolbar);


        returnPanel = new JPanel(new BorderLayout());

        // The available tree is created and loaded from the service node before buildDropPopup
        // runs, because that method reads the tree's view menu.
        this.ivTableInfoView = new DnDTWGInvUFTreeListView();
        this.ivTableInfoView.initializeTreeData(sn);
        Owner.getHelpContext().addHelp(returnPanel, "TWGInventory.Builder");  



		this.topPnl                = new JPanel(new BorderLayout());
		this.topPnl.setBorder(new EtchedBorder());

        this.ivTableInfoPanel= new JPanel(new BorderLayout());

        this.ivTableInfoPanel.setPreferredSize(new Dimension(300, 430));
        this.ivTableInfoPanel.setMinimumSize(new Dimension(250, 435));
        this.ivTableInfoPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.ivTableInfoPanel.setAlignmentY(Component.TOP_ALIGNMENT);

        this.availcritpanel= new TWGPanel(new BorderLayout(0,0));

		// The label text is the localized title followed by a colon.
		String availq = new StringBuffer()
				.append(invres.getString("TableInfoPanelTitle"))
				.append(":")
				.toString();
		ivTableInfoLabel = new ImageLabel(availq);
		ivTableInfoLabel.getAccessibleContext().
						setAccessibleDescription(invres.
							getString("TableInfoPanelTitleAccessibleDesc"));
		ivTableInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivTableInfoLabel.setAlignmentX(.5f);
        ivTableInfoLabel.setFont(boldFont);

        // Button that shows the current view filter. Its popup lists the views, and
        // actionPerformed updates the button text when one is picked.
        availcritMIB = new MenuImageButton(invres.getString("all"));
        availcritMIB.setPopupMenu(buildDropPopup()); 
        availcritMIB.getAccessibleContext().
						setAccessibleDescription(taskResources.
						getString("QueryPickPanelBtnAccessibleDesc")); 

        availcritMIB.setHorizontalAlignment(SwingConstants.CENTER);                
        availcritMIB.setAlignmentX(.5f);
        availcritMIB.setFont(boldFont);


        availcritpanel.add(ivTableInfoLabel, BorderLayout.WEST); 
        availcritpanel.add(availcritMIB, BorderLayout.CENTER);

        ivTableInfoPanel.add(availcritpanel, BorderLayout.NORTH);
		ivTableInfoView.setAccessibleName(invres.getString("TableInfoPanelTitle"));
        ivTableInfoView.setAccessibleDescription(invres.getString("TWGInvBuilderAvailableTreeAccessibleDesc"));

        // Applies sorting, the renderer and the initial "all" view, then refreshes so the tree
        // shows the filtered table list.
        ivTableInfoView.setAsSorted(1);
        ivTableInfoView.setTreeCellRenderer(new TWGTreeListCellRenderer());
        ivTableInfoView.setView("all", 4 );
        ivTableInfoView.refresh();
        ivTableInfoPanel.add(ivTableInfoView, BorderLayout.CENTER);

        // add listener
        ivTableInfoListener = new TableInfoListener(ivTableInfoView);
        ivTableInfoView.addTreeListViewListener(ivTableInfoListener);

	
        //Build "Your Query:" panel
        ivYourQueryPanel = new JPanel();
        ivYourQueryPanel.setLayout(new BorderLayout());
        ivYourQueryPanel.setPreferredSize(new Dimension(300, 430));
        ivYourQueryPanel.setMinimumSize(new Dimension(250, 435));
        ivYourQueryPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        ivYourQueryPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        
        ivYourQueryLabel = new ImageLabel(NLSUtilities.
														getNLSString(taskResourcesBundleName, 
                                                        taskResources,"YourQueryPanelTitle")
                                                        );
		ivYourQueryLabel.getAccessibleContext().
						setAccessibleDescription(NLSUtilities.
										getNLSString(taskResourcesBundleName,
                                                taskResources, "YourQueryPanelTitleAccessibleDesc"));
		ivYourQueryLabel.setHorizontalAlignment(SwingConstants.CENTER);
        ivYourQueryLabel.setAlignmentX(.5f);
        ivYourQueryLabel.setFont(boldFont);
        ivYourQueryPanel.add(ivYourQueryLabel, BorderLayout.NORTH);

        // MyUFTreeListView supplies the query tree's drag behaviour and accepts drops only onto
        // this tree.
        ivYourQueryView = new MyUFTreeListView(1);
	ivYourQueryView.setAccessibleName(NLSUtilities.getNLSString(
										taskResourcesBundleName,taskResources,
										"YourQueryPanelTitle"));
        ivYourQueryView.setAccessibleDescription(NLSUtilities.
                        getNLSString(taskResourcesBundleName,taskResources,
                        "TWGInvBuilderSelectedTreeAccessibleDesc")); 
		
        ivYourQueryView.setAsSorted(0);
        ivYourQueryView.setTreeCellRenderer(new TWGTreeListCellRenderer());

		// With task parameters, the tree is filled from the saved query and only Save As starts
		// enabled. Otherwise the builder starts a new unsaved query under a default name, with
		// both save actions disabled.
		if (taParam != null)
	    {
    	    populateYourQueryTree();
            setSaveEnabled(false, true);
	    }else{
		    queryCreate = true;
    	    setSaveEnabled(false, false);
            if (queryName == null)
                queryName = NLSUtilities.getNLSString(taskResourcesBundleName, 
                                                      taskResources,"lNewQueryName");
		}

        ivYourQueryView.refresh();
        ivYourQueryPanel.add(ivYourQueryView, BorderLayout.CENTER);

        //add listener
        ivYourQueryListener = new QueryListener(ivYourQueryView);
        ivYourQueryView.addTreeListViewListener(ivYourQueryListener);        

        // Title format: the localized builder title, ": ", then queryName. startNewQuery,
        // saveAsPrompt and savePrompt rebuild the title the same way.
        Owner.setTitle( new StringBuffer()
                        .append(NLSUtilities.getNLSString(taskResourcesBundleName, 
                                                      taskResources,
                                                      "TWGInvDefineFrameTitle"))
                        .append(": ")
                        .append(queryName)
                        .toString());

        //Build the splitter
        ivSplitter = new TWGSplitPane(0);
        ivSplitter.add(ivTableInfoPanel, BorderLayout.WEST);
        ivSplitter.add(ivYourQueryPanel, BorderLayout.EAST);
        ivSplitter.setSplitBarPosition(0.5f);


        //add the add and remove buttons
        addRemovePnl = new TWGAddRemovePanel();

		addRemovePnl.setAddButtonAccessibleDescription(NLSUtilities.
                    getNLSString(taskResourcesBundleName,taskResources,
                                    "TWGInvBuilderAddButtonAccessibleDesc"));                                    
		addRemovePnl.setRemoveButtonAccessibleDescription(NLSUtilities.
                    getNLSString(taskResourcesBundleName,taskResources,
                                    "TWGInvBuilderRemoveButtonAccessibleDesc"));                                    

        addRemovePnl.addAddRemoveListener(this);                                    
        addRemovePnl.setAddEnabled(false);
        addRemovePnl.setRemoveEnabled(false);
        
		topPnl.add(ivSplitter, BorderLayout.CENTER);
        topPnl.add(addRemovePnl, BorderLayout.SOUTH); 
        topPnl.setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));        
        
        returnPanel.add(toolbarPanel, BorderLayout.NORTH);
		returnPanel.add(topPnl, BorderLayout.CENTER);
 
        //This really sets the colors etc of objects like titles and toolbars etc
        updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
        
        Owner.setStatusText(generalResources.getString("ReadyText"));
        return returnPanel;
    
    }
        
    /**
     * Builds the filter popup. Each key from the tree's getViewMenu becomes an item labelled from
     * taskResources, with the key itself as its action command, so actionPerformed can match the
     * command back to a view. A null key list gives an empty popup.
     */
    private TWGPopupMenu buildDropPopup()
    {

		TWGPopupMenu temppopup = new TWGPopupMenu(taskResources.getString("QueryPickPanelTitle"));
        String[] menuitems = ivTableInfoView.getViewMenu();
        String menuItemAccessibleDesc = taskResources.getString("QueryPickMenuItemAccessibleDesc");
        if (menuitems != null)
        {
            for (int cnt = 0; cnt < menuitems.length; cnt++)
            {
				JMenuItem menuItem = new JMenuItem(taskResources.getString(menuitems[cnt]));
				menuItem.getAccessibleContext().setAccessibleDescription(menuItemAccessibleDesc); 
				menuItem.setActionCommand(menuitems[cnt]);
                menuItem.addActionListener(this);
                temppopup.add(menuItem);
            }
        }
        return temppopup;
    }
        
	/**
	 * Creates the non-floating toolbar with Save and Save As. Both buttons report to
	 * QueryNameDialogListener, which tells them apart by source; setSaveEnabled sets their enabled
	 * state later.
	 */
	protected void addViewToolbars() {
		Insets i = new Insets(2,2,2,2);
		ivToolbar = new UFToolbar();
		ivToolbar.setFloatable(false);
    
		saveButton = new UFToolBarButton(TWGImages.getFileSaveToolbar24Icon());				
		saveButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                    getNLSString(taskResourcesBundleName,taskResources,
                     "buttonSaveAccessibleDesc"));
		saveButton.setRolloverIcon(TWGImages.getFileSaveToolbarRollover24Icon());
		saveButton.setToolTipText(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources,"miSave"));
		saveButton.setMargin(i);
		saveButton.addActionListener(QueryNameDialogListener);
		ivToolbar.add(saveButton);    
	
		saveasButton = new UFToolBarButton(TWGImages.getFileSaveAsToolbar24Icon());				
		saveasButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                    getNLSString(taskResourcesBundleName,taskResources,
                     "buttonSaveAsAccessibleDesc"));
		saveasButton.setRolloverIcon(TWGImages.getFileSaveAsToolbarRollover24Icon());
		saveasButton.setToolTipText(NLSUtilities.getNLSString(taskResourcesBundleName, taskResources,"miSaveAs"));
		saveasButton.addActionListener(QueryNameDialogListener);
		saveasButton.setMargin(i);
		ivToolbar.add(saveasButton);    

		ivToolbar.validate();         
	}        
        
    /**
     * Handles completion of the create query, change query and get tables commands.
     */
    public void CommandComplete(Command cmd) {
	// Ignore the cmd complete if we are in the process of closing the console
	// Otherwise 'Guarantee' the closing process will wait until this cmd completion is done
    // before finishing the closing process
	synchronized(consoleClosingLock) {
		// A completion after close is dropped without setting any flag. Otherwise the pending
		// count is raised so pCleanUp waits for this handler to finish.
		if (consoleClosed) {
			cmd = null;			
			return;
		} else {
			ioPendingCnt++;
		}
	}
		
	// Command and return codes are narrowed to int for the switch and the comparisons below.
	int cc = (int) cmd.CommandCode();
	int rc = (int) cmd.ReturnCode();
	
	TWGRas.debug(16L, "TWGInvBuilderGui CommandComplete: cmd_code="+cc+", rc="+rc);
    if (TWGOutput.outputEnabled) System.out.println("TWGInvBuilderGui CommandComplete: cmd_code="+cc+", rc="+rc);
	
	switch (cc) 
	    {
	    // On success the new ID is read from output parameter 0. querySaved is set before that
	    // read, so a reply whose parameter is not a Long still counts as saved but leaves queryId
	    // null and notifies no browser.
	    case TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD: // create query
            if (rc == 0)
                {
                Object objectReceived;
                queryId = null;
                querySaved=true;
                try
                    {

                        objectReceived = cmd.GetObjectFromOutputParm(0);
                        try 
                            {
                            queryId = (Long)objectReceived;                            
                            if (TWGOutput.outputEnabled) System.out.println("query created, qId=" + queryId.longValue());
                            }
                        catch (ClassCastException e)
                            {
                            TWGRas.error(16L, "TWGInvBuilderGui "+
                                        "CreateQueryCmd CommamdComplete", e);
                            }
                    }
                catch (Exception e)
                    {
                    TWGRas.error(16L, "TWGInvBuilderGui "+
                            "CreateQueryCmd CommamdComplete", e);
                    }
                if (queryId != null)
                    {
                    // The Long ID is unboxed to the long parameter, and every open browse-queries
                    // frame is told about the new query.
                    refreshInvQueryCons(queryId);
                    }                    
                }
            else
                {
                TWGRas.debug(16L, "TWGInvBuilderGui "+
                                "CommamdComplete RC="+rc );                                   
                // A failure shows a message chosen by the return code and leaves the query
                // unsaved.
                handleReturnCode(rc);
                querySaved=false;
                }
			break;

	    // Change query: 0 marks the query saved. 300 makes the builder send a create command with
	    // the current qParms, so a query no longer found on the server is stored as a new one. Any
	    // other code shows an error.
	    case TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD: // change query
            if (rc == 0)
                {
                querySaved=true;                  
                }
            else
                if(rc == 300) //invalid query id as return code
                    {
                    TWGRas.debug(16L, "TWGInvBuilderGui "+
                                "Query not found, creating new query RC="+rc );                          
                    querySaved=false;
                    // The create reply then arrives through the create-query case above, which
                    // sets queryId and querySaved.
                    sendCreateQueryCmd(qParms);
                    }
                else
                    {
                    TWGRas.debug(16L, "TWGInvBuilderGui "+
                                "CommamdComplete RC="+rc );                                   
                    querySaved=false;
                    handleReturnCode(rc);
                    }
			break;

	    // Get tables: success stores the reply payload and sets start. A payload that cannot be
	    // read, or a nonzero code, leaves start false, and pInit then stops the task.
	    case TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD: // get tables
            if (rc == 0)
                {
                try
                   {
                   tableRepliesVector = (Vector) cmd.GetObjectFromOutputParm(0);
                   start = true;                                 
                   }
                catch (Exception e)
                   {
                    TWGRas.error(16L, "TWGInvBuilderGui "+
                            "GetTableInfoCmd CommamdComplete", e);
                    start = false;                                  
                   }                                         	
                }
            else
                {                                           
                TWGRas.debug(16L, "TWGInvBuilderGui "+
                                "CommamdComplete RC="+rc );                                   
                start = false;
                }
			break;
		}

	synchronized(consoleClosingLock) {
		// The count never drops below zero. When the last pending completion ends after close,
		// notifyAll wakes pCleanUp waiting on the lock.
		ioPendingCnt = (ioPendingCnt > 0) ? ioPendingCnt-1 : 0;
		if ((ioPendingCnt == 0) && consoleClosed) {
			consoleClosingLock.notifyAll();
		}
	}
	}
        
    /**
     * Listener for menu events. 
     * <p>Do not call this method directly
	 * @param evt The action event
     */
    public void actionPerformed(ActionEvent evt) {
        // Only JMenuItem sources are handled. Add, Remove and New are dispatched first, and then
        // the action command is compared with every view key, so a filter popup item switches the
        // available tree's view. Menu items without an explicit command report their text as the
        // command, and that text is compared too.
        Object src = evt.getSource();
        String command = evt.getActionCommand();
        
        TWGRas.debug(16L, "TWGInvBuilderGui actionPerformed: source="+src);

        if (src instanceof JMenuItem) {
            if (src == sAdd)
                add();
            else
                if (src == sRemove)
                    remove();
                else
                    if (src == fNewQuery)
                        {
                        startNewQuery();
                        }
            if (command != null)
                {
                String[] menuitems = ivTableInfoView.getViewMenu();
                for (int cnt = 0; cnt < menuitems.length; cnt++)
                    {
                    if (command.equals( menuitems[cnt]))
                        {
                        // Example: the item built for key "all" sets view "all" and relabels the
                        // filter button with that key's localized string.
                        ivTableInfoView.setView(command, 4);
                        String availq = taskResources.getString(menuitems[cnt]);
						availcritMIB.setText(availq);
                        }
                    }
                }
        }
    }
    /**
     * Listener for messages from the add remove panel. 
      * @param are The event
   */
    public void addRemovePerformed(TWGAddRemoveEvent are) 
    {		

			// Type 1 is handled as Add and 2 as Remove, as the inline labels say; other types are
			// ignored.
			if (are.getTypeName()==1)//add action
				add();
			else if (are.getTypeName()==2)//remove action
				remove();
	
	}

    /**
     * Turns a nonzero return code into a localized message shown through the owner under the
     * query-action title. 0xFFFF0002 selects the timeout text, 100 the database error text, 3 the
     * IPC exception text, and any other code the generic return-code text; zero shows nothing.
     */
    private void handleReturnCode(int rc)
        {
        //not a good rc
        if (rc != 0)
            {
            String message="";
            if (rc == 0xFFFF0002)
                {
                TWGRas.debug(16L, "TIMEOUT CommandComplete RC=" + rc);
                message = NLSUtilities.getNLSString(taskResourcesBundleName, 
                                                    taskResources, 
                                                    "dialogtxtCommandTimeout");
                }
            else
                if (rc == 100)
                   {
                   TWGRas.debug(16L, "DB ERROR CommandComplete RC=" + rc);
                   message = NLSUtilities.getNLSString(taskResourcesBundleName, 
                                                    taskResources, 
                                                    "dialogtxtQueryDbError");
                   }
                else
                   if (rc == 3)
                       {
                       TWGRas.debug(16L, "IPC EXCEPTION CommandComplete RC=" + rc);
                       message = NLSUtilities.getNLSString(taskResourcesBundleName, 
                                                        taskResources, 
                                                        "dialogtxtQueryDbException");
                       }
                   else
                       {
                       TWGRas.debug(16L, " CommandComplete RC=" + rc);
                       message = NLSUtilities.getNLSString(taskResourcesBundleName, 
                                                       taskResources, 
                                                       "dialogtxtCommandErrorRC");
                       }
            Owner.showServiceNodeProb(message, 
                                      NLSUtilities.getNLSString(taskResourcesBundleName, 
                                                       taskResources, 
                                                       "dialogtitleQueryAction"));
            message = null;
            }
        }
        
    /**
     * Scans the frame manager's window list from last to first. Each inventory task frame whose
     * subtask ID is "TWGInvBrowseQueries" gets the new query ID added to its browser, so open
     * query browsers list the query without reopening.
     */
    private void refreshInvQueryCons(long qId)
        {        
        Vector v = UFFrameManager.getWindowList();
        UFFrame f = null;
            
        for (int i = (v.size()-1); i >= 0; i--)
            {
            f = (UFFrame)v.elementAt(i);
            if (f instanceof TWGInvTaskFrame && 
                ((TWGTaskFrame)f).getTaskActivator().getSubtask().getID().equals("TWGInvBrowseQueries"))
                {
                    ((TWGInvTaskFrame)f).Browser.addCustomQuery(qId);
                }            
            }
        }
        
    public boolean verifySaveBeforeClose()
        {
        // Returns whether the caller may go on closing or discarding the query. An unmodified
        // query passes at once. When modified, yes with no fields warns and returns false;
        // otherwise yes runs the Save As prompt for a new query or saves in place, then returns
        // true. No returns true without saving, and cancel returns false.
        int confirmSave;
        boolean close=true;
        if (queryModified)
            {
            confirmSave = TWGOptionPane.showConfirmDialog(Owner.getUFFrame(), 
                                                NLSUtilities.
													getNLSString(
														taskResourcesBundleName,
                                                        taskResources,
														"dialogtxtConfirmSave"),
                                                NLSUtilities.
													getNLSString(
														taskResourcesBundleName,
														taskResources,
														"dialogtbarQueryName"),
                                                1,   // yes/no/cancel
                                                3);  // question message
            //user hit yes
            if (confirmSave == 0)
                {
                //there are no fields in the query
                if (count_added == 0)
                    {
                        TWGOptionPane.showMessageDialog(
								Owner.getUFFrame(), 
								NLSUtilities.
								getNLSString(
									taskResourcesBundleName,
									taskResources,
									"dialogtxtQueryNoSelection"),
								NLSUtilities.
								getNLSString(
									taskResourcesBundleName,
									taskResources,
									"dialogtbarQuerySave"),
								2); // warning message
                    close=false;
                    }
                else
                    //query to changed to be saved as new        
                    if (queryCreate) 
                        saveAsPrompt();
                    else //we're overwriting the query
                        savePrompt();
                }
            else
                if (confirmSave == 1)
                    ;//user hit no...don't save anything
                else
                    if (confirmSave == 2) //user hit cancel
                        {
                        close=false;                        
                        }
            }
        return close;
        }
        
    /**
     * Resets the builder to an empty, unnamed query once verifySaveBeforeClose allows it. Existing
     * fields go through remove(), so oidSet and count_added are cleared along with the tree. Then
     * the model, default name, title and flags are reset, and the next Save prompts for a name.
     */
    private void startNewQuery()
        {
        if (verifySaveBeforeClose())
            {
            // With qParms dropped and queryCreate set to true below, the next Save As builds fresh
            // parms.
            if (qParms != null)
                qParms = null;
            if (ivYourQueryView.getRoot().getChildCount() != 0)
                {
                // Selects the range from the index of the first root child to the index of the
                // last, so remove() sees every field as selected.
                ivYourQueryView.getTree().setSelectionInterval(
                            ivYourQueryView.getRoot().getIndex(
                            ivYourQueryView.getRoot().getFirstChild()),
                            ivYourQueryView.getRoot().getIndex(ivYourQueryView.getRoot().getLastChild()));
                remove();                
                }
            ivYourQueryView.setModel(new DefaultTreeModel(ivYourQueryView.getRoot()));
            queryName =NLSUtilities.
								getNLSString(
										taskResourcesBundleName,
										taskResources,
										"lNewQueryName");
            Owner.setTitle( new StringBuffer()
                        .append(NLSUtilities.
									getNLSString(
										taskResourcesBundleName,
										taskResources,
										"TWGInvDefineFrameTitle"))
                        .append(": ")
                        .append(queryName)
                        .toString());
            queryId = null;
            queryCreate    =true;
            queryModified  =false;
            querySaved     =false;
            }
        }
      
    /**
     * Shared listener for Save, Save As and Exit from the File menu and the toolbar. Save does
     * nothing unless the query is modified, and goes through the naming prompt when the query was
     * never stored. Save As always prompts, and Exit asks the owner to cancel the console.
     */
    ActionListener QueryNameDialogListener = new ActionListener() {
   
        public void actionPerformed(ActionEvent e)
            {
            Object src = e.getSource();
              
            if (src instanceof JMenuItem) 
                {
                if (src == fExit)
                    Owner.consoleCancel();
                else
                    if (src == fSave) 
                        {
                        if (queryModified)
                            if (queryCreate) //new query
                                saveAsPrompt();
                            else //existing query in dbserver
                                savePrompt();
                        }
                    else
                       if (src == fSaveAs)
                           saveAsPrompt();
                }
            else
               if (src instanceof UFToolBarButton) 
                   {
                   if (src == saveButton)
                       {
                       if (queryModified)
                          if (queryCreate) //no exist query in dbserver
                             saveAsPrompt();
                          else //existing query in dbserver
                             savePrompt();
                       }
                   else
                       if (src == saveasButton)
                           saveAsPrompt();
                   }
            src = null;
        }
    };

    /**
     * Asks for a name and saves the tree as a new query under it; a null answer from the dialog
     * changes nothing. On success the query counts as stored, so a later Save overwrites it by ID,
     * Save stays disabled until the next edit, and the title shows the new name. On failure a
     * warning shows the error text and the name as two message lines.
     */
    public void saveAsPrompt()
        {    
        String inputName = null;
        Object[] message = new Object[2];
        message[0] = "";
        message[1] = "";
               
        inputName = TWGOptionPane.showInputDialog(Owner.getUFFrame(), 
                            NLSUtilities.
								getNLSString(
									taskResourcesBundleName,
									taskResources,
									"dialogtxtQueryName"),
                            NLSUtilities.
								getNLSString(
									taskResourcesBundleName,
									taskResources,
									"dialogtbarQueryName"),
                            3); // question message
        if (inputName != null)
            {
            // queryName takes the entered name before the save is attempted, so it keeps the name
            // even when the save fails.
            queryName = inputName;
            if (saveQueryAs(queryName))
                {
                queryCreate    = false;
                queryModified  = false;
                setSaveEnabled(false, true);
                Owner.setTitle( new StringBuffer()
                        .append(NLSUtilities.
									getNLSString(
										taskResourcesBundleName,
										taskResources,
										"TWGInvDefineFrameTitle"))
                        .append(": ")
                        .append(queryName)
                        .toString());
                }
            else
                {
                message[0] = NLSUtilities.
								getNLSString(
									taskResourcesBundleName,
									taskResources,
									"dialogtxtQuerySaveError");
                message[1] = queryName;
                TWGOptionPane.showMessageDialog(
                        Owner.getUFFrame(), 
                        message,
                        NLSUtilities.
							getNLSString(
								taskResourcesBundleName,
								taskResources,
								"dialogtbarQuerySave"),
                        2); // warning message
                }
            }
        inputName = null;
        message = null;
        }
    
    
    /**
     * Overwrites the stored query under its current name through saveQuery. Success clears the
     * modified flag, disables Save until the next edit and rebuilds the title; failure shows the
     * same two-line warning as saveAsPrompt.
     */
    public void savePrompt()
        {
        Object[] message = new Object[2];
        message[0] = "";
        message[1] = "";
        if (saveQuery(queryName))
            {
            queryModified = false;
            setSaveEnabled(false, true);
            Owner.setTitle( new StringBuffer()
                            .append(NLSUtilities.
									getNLSString(
										taskResourcesBundleName,
										taskResources,
										"TWGInvDefineFrameTitle"))
                            .append(": ")
                            .append(queryName)
                            .toString());
            }
        else
            {
            message[0] = NLSUtilities.
							getNLSString(
								taskResourcesBundleName,
								taskResources,
								"dialogtxtQuerySaveError");
            message[1] = queryName;
            TWGOptionPane.showMessageDialog(
                            Owner.getUFFrame(), 
                            message,
                            NLSUtilities.
								getNLSString(
									taskResourcesBundleName,
									taskResources,
									"dialogtbarQuerySave"),
                            2); // warning message
            }            
        message = null;
        }
    
    /**
     * Turns the query tree's root children, in display order, into TWGDbQueryField entries of
     * table token and field token. It writes them and fixed settings into the existing qParms and
     * sends a change command for queryId. The return value is the querySaved flag, which the
     * change-query completion sets.
     */
    public boolean saveQuery(String name)
        {
		Vector selectFields = new Vector(); 
        FieldPanelObject qNode;

        Enumeration e = ivYourQueryView.getRoot().children();
        while (e.hasMoreElements())
            {
            // Each root child is cast to FieldPanelObject, the node type that
            // populateYourQueryTree and add put into this tree.
            qNode = (FieldPanelObject)e.nextElement();
            selectFields.addElement(new TWGDbQueryField(qNode.getTableTokenName(), qNode.getTokenName()));   
            }
            // sn is the service node from the base class. When it is missing, the save is only
            // logged and querySaved is returned unchanged.
            if (this.sn == null)
                TWGRas.debug(16L, "TWGInvBuilderGui saveQuery() Service Node not started...");
            else
                if (!selectFields.isEmpty())
                    {
                    try
                        {
                        qParms.setSelectFields(selectFields);
                        qParms.setDefault(false);
                        qParms.setRowDistinct(false);
                        qParms.setQueryDisplayName(name);
                        qParms.setIdString("");
                        qParms.setFormat(2);
                        qParms.setGroupName("InventoryQuery");
                        // queryId is unboxed to the long parameter of sendSaveQueryCmd.
                        sendSaveQueryCmd(queryId, qParms);
                        }
                    catch (TWGDbException dbx)
                        {
                        TWGRas.debug(16L, 
                                "TWGInvBuilderGui saveQuery() error seting select fields in query parms");
                        // A failure to set the fields is logged and the save reported as failed,
                        // without sending any command.
                        querySaved = false;                        
                        }                    
                    }
                else
                    {
                    querySaved = false;                        
                    TWGRas.debug(16L, 
                        "TWGInvBuilderGui saveQuery() no select fields in query");
                    }            
        return querySaved;
        }

    /**
     * Builds the select fields the same way as saveQuery but sends a create command, so the server
     * assigns a new ID. A query never stored gets fresh parms; a stored query reuses qParms, so
     * Save As copies its other settings under the new name.
     */
    public boolean saveQueryAs(String name)
        {
        Vector selectFields = new Vector(); 
        FieldPanelObject qNode;
            
        Enumeration e = ivYourQueryView.getRoot().children();
        while (e.hasMoreElements())
            {
            qNode = (FieldPanelObject)e.nextElement();
            selectFields.addElement(new TWGDbQueryField(qNode.getTableTokenName(), qNode.getTokenName()));   
            }
            if (this.sn == null)
                TWGRas.debug(16L, "TWGInvBuilderGui saveQueryAs() Service Node not started...");
            else
                if (!selectFields.isEmpty())
                    {
                    try
                        {
                        if (queryCreate)
                            {
                            // The fresh parms are built from the select fields. The icon path
                            // given to setGraphic is the same one populateYourQueryTree uses for
                            // field icons.
                            qParms = new TWGDbQueryParms(selectFields);
                            qParms.setGraphic("/com/syrerio/twg/inventory/images/invbrw16.gif");
                            qParms.setSavedQuery(true);
                            qParms.setTranslateValues(true);
                            }
                        else
                            qParms.setSelectFields(selectFields);
                        qParms.setDefault(false);
                        qParms.setRowDistinct(false);
                        qParms.setQueryDisplayName(name);
                        qParms.setIdString("");
                        qParms.setFormat(2);
                        qParms.setGroupName("InventoryQuery");
                        sendCreateQueryCmd(qParms);
                        }
                    catch (TWGDbException dbx)
                        {
                        TWGRas.debug(16L, 
                                "TWGInvBuilderGui saveQueryAs() error seting select fields in query parms");
                        querySaved = false;                        
                        }                    
                    }
                else
                    {
                    querySaved = false;                        
                    TWGRas.debug(16L, 
                        "TWGInvBuilderGui saveQueryAs() no select fields in query");
                    }            
        return querySaved;
        }

	/*
	 sendCreateQueryCmd
	----------------------------------------------------------------------------
       Creates and sends a create query command
	*/
	private void sendCreateQueryCmd(TWGDbQueryParms qParms)
		{
        // Wraps the parms in a create-query payload with the default locale, addresses it to the
        // inventory service node, and sends it with this object as completion listener. The reply
        // is handled in the create case of CommandComplete; serialization and send failures are
        // only logged here.
        TWGDbCreateQueryCmd cmdParm = new TWGDbCreateQueryCmd(qParms);
        cmdParm.setLocale(Locale.getDefault());

        CreateQueryCmd =  new Command(TWGDbCreateQueryCmd.TWG_DB_CREATE_QUERY_CMD , (CommandCompleteListener)this);

		CreateQueryCmd.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());       
    	TWGRas.debug(16L, "TWGInvBuilderGui CreateQueryCmd sendCreateQueryCmd() DestAddr set");
		
        try {
			CreateQueryCmd.AddObjectAsInputParm(cmdParm);
		        if (TWGOutput.outputEnabled) System.out.println("Parm added to Command");
            } catch (NotSerializableException x) {TWGRas.error(16L, "TWGInvBuilderGui CreateQueryCmd sendCreateQueryCmd()", x);}			
						
        try {
            sn.SendCommand(CreateQueryCmd);
            } catch (InterruptedException x) {
                TWGRas.error(16L, "TWGInvBuilderGui CreateQueryCmd sendCreateQueryCmd()", x);
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(16L, "TWGInvBuilderGui CreateQueryCmd sendCreateQueryCmd()", sncx);
            } catch (ServiceNodeException x) {
                TWGRas.error(16L, "TWGInvBuilderGui CreateQueryCmd sendCreateQueryCmd()", x);}        

		
		}
	
	/*
	 sendSaveQueryCmd
	----------------------------------------------------------------------------
       Creates and sends a change query command
	*/
	private void sendSaveQueryCmd(long qId, TWGDbQueryParms qParms)
		{
        // Follows the same sequence as sendCreateQueryCmd with a change-query payload carrying the
        // existing ID. A reply code of 300 makes CommandComplete fall back to creating the query.
        TWGDbChangeQueryCmd cmdParm = new TWGDbChangeQueryCmd(qId, qParms);            
        SaveQueryCmd=  new Command(TWGDbChangeQueryCmd.TWG_DB_CHANGE_QUERY_CMD , (CommandCompleteListener)this);

		SaveQueryCmd.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());       
    	TWGRas.debug(16L, "TWGInvBuilderGui ChangeQueryCmd sendSaveQueryCmd() DestAddr set");
		
        try {
			SaveQueryCmd.AddObjectAsInputParm(cmdParm);
		        if (TWGOutput.outputEnabled) System.out.println("Parm added to Command");
            } catch (NotSerializableException x) {TWGRas.error(16L, "TWGInvBuilderGui ChangeQueryCmd sendSaveQueryCmd()", x);}			
						
        try {
            sn.SendCommand(SaveQueryCmd);
            } catch (InterruptedException x) {
                TWGRas.error(16L, "TWGInvBuilderGui ChangeQueryCmd sendSaveQueryCmd()", x);
            } catch (ServiceNodeClosedException sncx) {
                TWGRas.error(16L, "TWGInvBuilderGui ChangeQueryCmd sendSaveQueryCmd()", sncx);
            } catch (ServiceNodeException x) {
                TWGRas.error(16L, "TWGInvBuilderGui ChangeQueryCmd sendSaveQueryCmd()", x);}        

		
		}

    /*
     getTableInfo
    ----------------------------------------------------------------------------
       This method requests the table, field icon and field names information from the
       database.
    */
    public void getTableInfo()
        {
        if (this.sn == null)
            TWGRas.error(16L, "TWGInvDefineQueryFrame getTableInfo() Service Node not started...");
        else
            {
            // The request names the TWGSERVER database and the default locale. Its completion
            // stores the reply vector and sets start.
            TWGDbGetTablesCmd dbGetTablesCmd = new TWGDbGetTablesCmd();
            dbGetTablesCmd.setDatabaseName("TWGSERVER");
            dbGetTablesCmd.setLocale(Locale.getDefault());

            GetTableInfoCmd =  new Command(TWGDbGetTablesCmd.TWG_DB_GET_TABLE_CMD , (CommandCompleteListener)this);

            GetTableInfoCmd.SetDestinationAddress(TWGInvGUIServiceNode.getDestAddr());       
            TWGRas.debug(16L, "TWGInvDefineQueryFrame GetTableInfoCmd getTableInfo() DestAddr set");

            try {
                GetTableInfoCmd.AddObjectAsInputParm(dbGetTablesCmd);                        
                } catch (NotSerializableException x) {
                    TWGRas.error(16L, "TWGInvDefineQueryFrame GetTableInfoCmd getTableInfo()", x);}
            try {
                sn.SendCommand(GetTableInfoCmd);
                } catch (InterruptedException x) 
                    {TWGRas.error(16L, "TWGInvDefineQueryFrame GetTableInfoCmd getTableInfo()", x);}
                catch (ServiceNodeClosedException sncx) 
                    {TWGRas.error(16L, "TWGInvDefineQueryFrame GetTableInfoCmd getTableInfo()", sncx);
                        } catch (ServiceNodeException x) {TWGRas.error(16L, "TWGInvDefineQueryFrame GetTableInfoCmd getTableInfo()", x);}                            
            }
        }

    /**
     * This method fills the query tree with the fields of the query passed
     * in the task parameters and enters their oids into the data structure oidSet.
    */    
    private void populateYourQueryTree()
        {
        int point;
        String colTokenName, tableTokenName,tableDisplayName;
        // Icons for rebuilt fields share one description from taskResources, so both sizes read
        // the same to assistive technology.
        ImageIcon queryIcon  = new ImageIcon(UFImageLoader.getImage(
                                                 "/com/syrerio/twg/inventory/images/invbrw16.gif"));        

        ImageIcon queryIconL = new ImageIcon(UFImageLoader.getImage(
                                                 "/com/syrerio/twg/inventory/images/invbrw32.gif"));        
        queryIcon.setDescription(taskResources.getString("queryIconDescription"));
        queryIconL.setDescription(queryIcon.getDescription());
        long newId=0;
        FieldPanelObject[] fieldNodes;
        TWGDbQueryReply getReply=null;
        Vector fulldisplayNames = null;
        Vector fulltokenNames = null;
        
        // A missing ID or missing parms is only logged; queryName then stays as it was, and the
        // tree is still filled from the reply.
        if ( qParms == null || queryId == null)
            TWGRas.error(16L, "TWGInvBuilderGui populateYourQueryTree() query id or parms not set");
        else
            queryName = qParms.getQueryDisplayName();

        
       //populate the tree with what was in the query 
        getReply = (TWGDbQueryReply)((Vector)taParam).elementAt(2);
        
        // Element 2 of the task parameter Vector is the query reply. Full column names have the
        // form table token, dot, column token, and display names the form table display name, dot,
        // column display name, matched by index.
        fulldisplayNames = getReply.getColumnDisplayNames();
        fulltokenNames = getReply.getFullColumnNames();
        
        if (fulldisplayNames != null)
            {
            // The loop length comes from the token names, and the display name at each index is
            // read alongside them.
            int size = fulltokenNames.size();
            fieldNodes = new FieldPanelObject[size];
            for (int j=0; j< size;j++)
                {
                String temp = (String)fulltokenNames.elementAt(j);
                point = temp.indexOf('.');
                colTokenName = temp.substring(point+1);
                tableTokenName = temp.substring(0, point);
                // Example: "T.C" gives table token "T" and column token "C". The ID adds the two
                // hash codes as longs, so it cannot wrap: hash codes of 2147483647 and 1 give
                // 2147483648.
                newId = (long)colTokenName.hashCode() + (long)tableTokenName.hashCode();
                temp = (String)fulldisplayNames.elementAt(j);
                point = temp.indexOf('.');
                tableDisplayName = temp.substring(0, point);
                // The node caption is the full display name, the same table-dot-field form that
                // add() builds for new fields.
                fieldNodes[j] = new FieldPanelObject(newId,
                                                     true, 
                                                     colTokenName, 
                                                     temp, 
                                                     queryIcon, 
                                                     queryIconL, 
                                                     tableDisplayName,
                                                     tableTokenName);
                if (fieldNodes[j] != null)
                    {
                    // Each rebuilt field is recorded in oidSet and count_added, so dupField and
                    // the save controls treat it like a field added by hand.
                    oidSet.InsertValue(newId);
                    count_added++;                
                    ivYourQueryView.addNode(ivYourQueryView.getRoot(), fieldNodes[j]);                        
                    }
                }
            }                                         	
        }

    /**
     * A field counts as a duplicate when its object ID is already in oidSet, whatever its caption
     * or table.
     */
    private boolean dupField(TWGInvObject field)
        {
        return (oidSet.containsValue(field.getObjectID()));
        }

    /**
     * Adds the available-tree nodes that are selected and also listed in the dropped ID set, which
     * DnDTWGInvUFTreeListView sends for multi-node drags. Fields are cloned and appended unless
     * already present; a table adds its field descendants with the MANAGED_OBJ_ID rule. Afterwards
     * the query is marked modified and both save actions are enabled, even when nothing was added.
     */
    private void add(LongValueSet ids)
        {
        DefaultMutableTreeNode[] selectedNode = ivTableInfoView.getSelectedNodes();
        boolean refreshRequired =false;
                                
        for (int i = 0; i < selectedNode.length; i++)
            {
            // Selected nodes whose IDs are not in the dragged set are skipped; each selected node
            // is cast to TWGInvObject before its ID is checked.
            if (ids.containsValue(((TWGInvObject)selectedNode[i]).getObjectID()))
                //it is a field
                if (selectedNode[i] instanceof FieldPanelObject) 
                    {
                    if (!dupField((FieldPanelObject)selectedNode[i]))
                        {
                        //add the selected node to the "your query" tree model
                        FieldPanelObject newNode =
							(FieldPanelObject)((FieldPanelObject)selectedNode[i]).clone();
                        newNode.setCaption(
                                        new StringBuffer()
                                                .append(newNode.getTableDisplayName())
                                                .append(".")
                                                .append(newNode.getCaption())
                                                .toString());

                        ivYourQueryView.addNode(ivYourQueryView.getRoot(), newNode);
                        refreshRequired = true;
                        oidSet.InsertValue(newNode.getObjectID());                    
                        count_added++;                        
                        }
                    }
                else
                    //it is a table  
                    if (selectedNode[i] instanceof TablePanelObject)
                        {
                        // depthFirstEnumeration also yields the table node itself and any nodes in
                        // between; only FieldPanelObject entries are taken.
                        Enumeration e = selectedNode[i].depthFirstEnumeration(); 
                        while(e.hasMoreElements())
                            {
                            Object tmpnode = e.nextElement();
                            if (tmpnode instanceof FieldPanelObject)
                                {
                                FieldPanelObject newNode =
                                            (FieldPanelObject)((FieldPanelObject)tmpnode).clone();
                                newNode.setCaption(
                                                new StringBuffer()
                                                .append(newNode.getTableDisplayName())
                                                .append(".")
                                                .append(newNode.getCaption())
                                                .toString());
                                // Example of the MANAGED_OBJ_ID rule below: that field is added
                                // from TWG_MANAGED_OBJECT but skipped when it comes from any other
                                // table.
                                System.out.println(newNode.getCaption());
                                //skip fields whose token name is MANAGED_OBJ_ID and whose table token name is not TWG_MANAGED_OBJECT
                                if (!dupField(newNode)
                                    && !("MANAGED_OBJ_ID".equals(newNode.getTokenName()) && !"TWG_MANAGED_OBJECT".equals(newNode.getTableTokenName())))
                                    {
                                    ivYourQueryView.addNode(ivYourQueryView.getRoot(), newNode);                        
                                    oidSet.InsertValue(newNode.getObjectID());
                                    count_added++;                        
                                    refreshRequired = true;
                                    }
                                }
                            }
                        }
                        
            // The refresh runs inside the loop, once after each selected node that added
            // something.
            if (refreshRequired)
                ivYourQueryView.refresh();
            }
            selectedNode=null;
            queryModified = true;
            setSaveEnabled(true, true);    

        }

    /**
     * Central add path for single-node drops and for the Add button, menu and popup. With dragObj
     * set, a drag inside the query tree moves the node and a drag from the available tree inserts
     * cloned fields; dropTarget chooses between placing near the target and appending. Without
     * dragObj, the available tree's selection is appended. Every path marks the query modified and
     * enables both save actions.
     */
    private void add()
        {
        boolean refreshRequired =false;

        TWGRas.debug(16L, "TWGInvDefineQueryFrame add() add a field(s) to the query");

        if (dragObj != null)
            {
            if (dropTarget != null)
                {
                // Reordering within the query tree: the node is already counted in oidSet and
                // count_added, so neither changes.
                if (dragSource == ivYourQueryView)
                    {
                    // When the target is the last child, the dragged node is passed straight to
                    // addNode without being removed first.
                    if (dropTarget.getNextSibling() == null)
                        {
                        System.out.println("add(): no next sib");
                        ivYourQueryView.addNode(ivYourQueryView.getRoot(), 
                                                dragObj);                        
                        }
                    else
                        {
                        // Otherwise the node is detached and then inserted with the target's next
                        // sibling as the reference node for insertNodeAfter.
                        ivYourQueryView.removeNode(ivYourQueryView.getRoot(), 
                                                   dragObj);                        
                        ivYourQueryView.insertNodeAfter(ivYourQueryView.getRoot(), 
                                                        dropTarget.getNextSibling(), 
                                                        dragObj);
                        System.out.println("add(): isa next sib");
                        }
                    refreshRequired =true;                        
                    }
                else
                    if (dragSource == ivTableInfoView) 
                        // the fields were dragged from the left panel
                        // to your query panel
                        {
                        // A single node dragged from the available tree onto a query node: a field
                        // is cloned and placed by the same next-sibling rule, and a table adds its
                        // field descendants that pass the duplicate and MANAGED_OBJ_ID checks.
                        if (dragObj instanceof FieldPanelObject) 
                            {
                            if (!dupField((FieldPanelObject)dragObj))
                                {
                                //add the dragged node to the "your query" tree model
		        FieldPanelObject newNode =
						(FieldPanelObject)((FieldPanelObject)dragObj).clone();
                        newNode.setCaption(
                                        new StringBuffer()
                                                .append(newNode.getTableDisplayName())
                                                .append(".")
                                                .append(newNode.getCaption())
                                                .toString());
                                if (dropTarget.getNextSibling() == null)
                                    ivYourQueryView.addNode(ivYourQueryView.getRoot(), newNode);                        
                                else
                                    ivYourQueryView.insertNodeAfter(ivYourQueryView.getRoot(), 
                                                               dropTarget.getNextSibling(), 
                                                               newNode);
                                refreshRequired = true;
                                oidSet.InsertValue(newNode.getObjectID());                    
                                count_added++;                        
                                }
                            }
                        else
                            //it is a table  
                            if (dragObj instanceof TablePanelObject)
                                {
                                Enumeration e = dragObj.depthFirstEnumeration(); 
                                while(e.hasMoreElements())
                                    {
                                    Object nextobj = e.nextElement();
                                    if (nextobj instanceof FieldPanelObject)
                                        {
		                FieldPanelObject newNode =
							(FieldPanelObject)((FieldPanelObject)nextobj).clone();
                                newNode.setCaption(
                                                new StringBuffer()
                                                .append(newNode.getTableDisplayName())
                                                .append(".")
                                                .append(newNode.getCaption())
                                                .toString());
                                        System.out.println(newNode.getCaption());
                                        //not a dup; skip fields whose token name is MANAGED_OBJ_ID and whose table token name is not TWG_MANAGED_OBJECT
                                        if (!dupField(newNode)
                                            && !("MANAGED_OBJ_ID".equals(newNode.getTokenName()) && !"TWG_MANAGED_OBJECT".equals(newNode.getTableTokenName())))
                                            {
                                            if (dropTarget.getNextSibling() == null)
                                                ivYourQueryView.addNode(ivYourQueryView.getRoot(), newNode);                        
                                            else
                                                ivYourQueryView.insertNodeAfter(ivYourQueryView.getRoot(), 
                                                                   dropTarget.getNextSibling(), 
                                                                   newNode);
                                            refreshRequired =true;
                                            oidSet.InsertValue(newNode.getObjectID());                    
                                            count_added++;                        
                                            }
                                        }
                                    }
                                }
                            }
                }
            else
                {//dropTarget is null
                // Dropped on empty space inside the query tree: the node is removed and added
                // again, which moves it to the end.
                if (dragSource == ivYourQueryView)
                    {//the drag source was "your query" panel, the droptarget is null so it was dropped in white space, append to end of tree 
                    ivYourQueryView.removeNode(ivYourQueryView.getRoot(), 
                                                   dragObj);                        
                    ivYourQueryView.addNode(ivYourQueryView.getRoot(), 
                                                dragObj);                        
                    refreshRequired =true;                        
                    }
                else
                    //the drag source was "available table panel" panel, the droptarget is null so it was dropped in white space, add it to end of tree 
                    if (dragSource == ivTableInfoView)
                        {
                        boolean ranOnce=false;                        
                        // From the available tree onto empty space, the same field and table
                        // handling applies, but every new node is appended at the end.
                        if (dragObj instanceof FieldPanelObject) 
                            {
                            if (!dupField((FieldPanelObject)dragObj))
                               {
                               //add the dragged node to the "your query" tree model
		               FieldPanelObject newNode =
							(FieldPanelObject)((FieldPanelObject)dragObj).clone();
                                newNode.setCaption(
                                                new StringBuffer()
                                                .append(newNode.getTableDisplayName())
                                                .append(".")
                                                .append(newNode.getCaption())
                                                .toString());
                               ivYourQueryView.addNode(ivYourQueryView.getRoot(), newNode);                        
                               refreshRequired =true;                        
                               oidSet.InsertValue(newNode.getObjectID());                    
                               count_added++;                        
                               }
                            }
                        else
                            //it is a table  
                            if (dragObj instanceof TablePanelObject)
                               {
                               Enumeration e = dragObj.depthFirstEnumeration(); 
                               while(e.hasMoreElements())
                                  {
                                  Object nextobj = e.nextElement();
                                  if (nextobj instanceof FieldPanelObject)
                                     {
		                       FieldPanelObject newNode =
							   (FieldPanelObject)((FieldPanelObject)nextobj).clone();
                                       newNode.setCaption(
                                                new StringBuffer()
                                                .append(newNode.getTableDisplayName())
                                                .append(".")
                                                .append(newNode.getCaption())
                                                .toString());
                                     //not a dup; skip fields whose token name is MANAGED_OBJ_ID and whose table token name is not TWG_MANAGED_OBJECT
                                     if (!dupField(newNode)
                                         && !("MANAGED_OBJ_ID".equals(newNode.getTokenName()) && !"TWG_MANAGED_OBJECT".equals(newNode.getTableTokenName())))
                                         {
                                         ivYourQueryView.addNode(ivYourQueryView.getRoot(), newNode);
                                         refreshRequired =true;                                     
                                         oidSet.InsertValue(newNode.getObjectID());
                                         count_added++;                        
                                         }
                                     }
                                  }
                               }
                        }
                }


            }
        else
            {//user dbl clicked so dragObj is null, append to tree            
            // Double click, button, menu or popup: getSelectedNodes may return null, and then
            // nothing is added, though the query is still marked modified below.
            DefaultMutableTreeNode[] selectedNode = ivTableInfoView.getSelectedNodes();     
            if (selectedNode != null)
                {
                for (int i = 0; i < selectedNode.length; i++)
                    {
                    //it is a field
                    if (selectedNode[i] instanceof FieldPanelObject) 
                        {
                        if (!dupField((FieldPanelObject)selectedNode[i]))
                            {
                            //add the selected node to the "your query" tree model
		                    FieldPanelObject newNode =
							(FieldPanelObject)((FieldPanelObject)selectedNode[i]).clone();
                            newNode.setCaption(
                                                new StringBuffer()
                                                .append(newNode.getTableDisplayName())
                                                .append(".")
                                                .append(newNode.getCaption())
                                                .toString());
                            ivYourQueryView.addNode(ivYourQueryView.getRoot(), newNode);
                            refreshRequired = true;
                            oidSet.InsertValue(newNode.getObjectID());                    
                            count_added++;                        
                            }
                        }
                    else
                        //it is a table  
                        if (selectedNode[i] instanceof TablePanelObject)
                            {
                            Enumeration e = selectedNode[i].depthFirstEnumeration(); 
                            while(e.hasMoreElements())
                                {
                                Object nextobj = e.nextElement();
                                if (nextobj instanceof FieldPanelObject)
                                    {
		                    FieldPanelObject newNode =
							(FieldPanelObject)((FieldPanelObject)nextobj).clone();
                                    newNode.setCaption(
                                                new StringBuffer()
                                                .append(newNode.getTableDisplayName())
                                                .append(".")
                                                .append(newNode.getCaption())
                                                .toString());
                                    System.out.println(newNode.getCaption());
                                    //not a dup; skip fields whose token name is MANAGED_OBJ_ID and whose table token name is not TWG_MANAGED_OBJECT
                                    if (!dupField(newNode)
                                        && !("MANAGED_OBJ_ID".equals(newNode.getTokenName()) && !"TWG_MANAGED_OBJECT".equals(newNode.getTableTokenName())))
                                        {
                                        ivYourQueryView.addNode(ivYourQueryView.getRoot(), newNode);                        
                                        refreshRequired = true;
                                        oidSet.InsertValue(newNode.getObjectID());                    
                                        count_added++;                        
                                        }

                                    }
                                }
                            }   
                        }                
                selectedNode=null;
                }//close if selectednode check
            }   


        // Every path reaches this point, so any add attempt, even one that met only duplicates,
        // marks the query modified and enables Save and Save As.
        if (refreshRequired)
            ivYourQueryView.refresh();
        queryModified = true;
        setSaveEnabled(true, true);    
        }
        
    /**
     * Keeps the toolbar buttons and File menu items in step: canSave drives Save and canSaveAs
     * drives Save As. The calls in this class use false/false for an empty query, false/true right
     * after loading or saving, and true/true after an edit.
     */
    private void setSaveEnabled(boolean canSave, boolean canSaveAs)
        {
        saveButton.setEnabled(canSave);
        saveasButton.setEnabled(canSaveAs);
        fSave.setEnabled(canSave);
        fSaveAs.setEnabled(canSaveAs);
        }
    
    /**
     * Removes the selected query nodes, dropping each ID from oidSet and decrementing count_added;
     * a node whose ID was not in oidSet is logged and left in place. At zero fields the loop
     * stops, both save actions are disabled, and a query never stored counts as unmodified;
     * otherwise the query is marked modified.
     */
    private void remove()
        {
        TWGRas.debug(16L, "TWGInvBuilderGui::remove() remove a field(s) to the query");
        boolean del;        
        DefaultMutableTreeNode[] selectedNodes = ivYourQueryView.getSelectedNodes();
        
        if (!ivYourQueryView.getTree().isSelectionEmpty())
            {
           for (int i=0; i < selectedNodes.length; i++)
                {
                // Each selected node is cast to FieldPanelObject, the node type the query tree
                // holds.
                del = oidSet.RemoveValue(((FieldPanelObject)selectedNodes[i]).getObjectID());
                if (!del)
                    TWGRas.debug(16L, "TWGInvBuilderGui::remove() error removing a field(s) from the query");
                else
                    {
                    ivYourQueryView.removeNode(ivYourQueryView.getRoot(), (FieldPanelObject)selectedNodes[i]);
                    count_added--;
                    // Example: with 3 fields and all 3 selected, the third removal brings the
                    // count to 0 and ends the loop.
                    if (count_added == 0) break;//break out if all nodes removed
                    }
                }
            if (count_added == 0)
                {
                setSaveEnabled(false, false);
                if (queryCreate) queryModified=false;
                }
            else
                {
                queryModified = true;
                setSaveEnabled(true, true);
                }
            selectedNodes=null;
            // Refreshing and then clearing the selection makes the query listener's
            // nothing-selected handling disable Remove again.
            ivYourQueryView.refresh();
            ivYourQueryView.getTree().clearSelection();
            }
        else            
            TWGRas.error(16L, "TWGInvBuilderGui::remove() query selection path null");
        }

    /**
     * Returns the query node last recorded as drop target, or the query tree's root when the drop
     * landed on white space.
     */
    private DefaultMutableTreeNode findTarget()
        {
        if (dropTarget != null)
            {
            System.out.println("it is droptarget: " + dropTarget.getCaption());            
            return dropTarget;
            }
        else
            return ivYourQueryView.getRoot();
        }

    /**
     * Returns the node's path from the root with the root left out, so a path of root, table,
     * field yields table and field. Each step prints a path element to standard output.
     */
    private TreeNode[] getSelectedNodePath(TWGInvObject selectedNode)
        {
        TreeNode[] nodePath = selectedNode.getPath();
        TreeNode[] returnArray = new TreeNode[nodePath.length - 1];
        for (int i=0; i < returnArray.length; i++)
            {
                System.out.println("NodePath i: " + nodePath[i]);                                    
                returnArray[i] = nodePath[i+1];
                }
        return returnArray;
        }        

    /**
     * Trims the path the same way as getSelectedNodePath but returns each remaining node's token
     * name, for example the table token then the field token; every node below the root is cast to
     * TWGInvObject.
     */
    private String[] getSelectedNodePathTokenNames(TWGInvObject selectedNode)
        {
        TreeNode[] nodePath = selectedNode.getPath();
        String[] returnArray = new String[nodePath.length - 1];
        for (int i=0; i < returnArray.length; i++)
            {
                System.out.println("NodePath i: " + nodePath[i]);                                    
                returnArray[i] = ((TWGInvObject)nodePath[i+1]).getTokenName();
                }
        return returnArray;
        }        

    /**
     * Builds the File, Selected and Help menus and installs them on the owner frame. Each menu's
     * accessible description fills the shared MessageFormat template with the menu's own text
     * through the one-element tmparray, which is reused for every menu. Help items are registered
     * with the owner's help context, which pCleanUp reverses.
     */
    private void createMenuBar()
        {      
        String tmparray[] = new String[1];
        String accessibleDescTemplate = NLSUtilities.
						getNLSString(
							generalResourcesBundleName,
							generalResources,
							"MenuAccessibleDesc");
        //file menu: new, separator, save, save as, separator, exit	
        mb  = new JMenuBar();
		Owner.setJMenuBar(mb);        
       
        file = new JMenu(NLSUtilities.
							getNLSString(
								taskResourcesBundleName,
								taskResources,
								"mFile"));
        tmparray[0] = file.getText();
        file.getAccessibleContext().setAccessibleDescription( 
						MessageFormat.format(accessibleDescTemplate,tmparray));
        
        this.fNewQuery = new JMenuItem(NLSUtilities.
										getNLSString(
											taskResourcesBundleName,
											taskResources,
											"miNew"));
        this.fNewQuery.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                getNLSString(taskResourcesBundleName,taskResources,
                                "miNewAccessibleDesc"));
        // New goes to this object's actionPerformed, while Save, Save As and Exit go to
        // QueryNameDialogListener.
        fNewQuery.addActionListener(this);
        file.add(fNewQuery);
        file.addSeparator();
            
        this.fSave = new JMenuItem(NLSUtilities.
									getNLSString(
										taskResourcesBundleName,
										taskResources,
										"miSave"));
        this.fSave.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                getNLSString(taskResourcesBundleName,taskResources,
                        "miSaveAccessibleDesc"));
        fSave.addActionListener(QueryNameDialogListener);
        file.add(fSave);

        this.fSaveAs = new JMenuItem(NLSUtilities.
										getNLSString(
											taskResourcesBundleName,
											taskResources,
											"miSaveAs"));
        this.fSaveAs.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                getNLSString(taskResourcesBundleName,taskResources,
                    "miSaveAsAccessibleDesc"));
        fSaveAs.addActionListener(QueryNameDialogListener);
        file.add(fSaveAs);
        file.addSeparator();
            
        fExit = new JMenuItem(NLSUtilities.
								getNLSString(
									taskResourcesBundleName,
									taskResources,
									"miExit"));
        this.fExit.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                getNLSString(generalResourcesBundleName,generalResources,
                "CloseMenuItemAccessibleDesc"));
        fExit.addActionListener(QueryNameDialogListener);
        file.add(fExit);
        mb.add(file);

        //Selected menu,
        selected = new JMenu(NLSUtilities.
							getNLSString(
								taskResourcesBundleName,
								taskResources,
								"mSelected"));
        tmparray[0] = selected.getText();
        selected.getAccessibleContext().setAccessibleDescription( 
						MessageFormat.format(accessibleDescTemplate,tmparray));
        sAdd = new JMenuItem(NLSUtilities.
								getNLSString(
									taskResourcesBundleName,
									taskResources,
									"lAdd"));		
        this.sAdd.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                getNLSString(taskResourcesBundleName,taskResources,
                "lAddAccessibleDesc"));
        sAdd.addActionListener(this);
        // Add and Remove start disabled; the tree listeners enable them when a node on the
        // matching side is selected.
        sAdd.setEnabled(false);
        selected.add(sAdd);

        sRemove = new JMenuItem(NLSUtilities.
									getNLSString(
										taskResourcesBundleName,
										taskResources,
										"lRemove"));		
        this.sRemove.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                getNLSString(taskResourcesBundleName,taskResources,
                "lRemoveAccessibleDesc"));
        sRemove.addActionListener(this);
        sRemove.setEnabled(false);
        selected.add(sRemove);
        mb.add(selected);

        //Help menu
        help = new JMenu(NLSUtilities.
						getNLSString(
							taskResourcesBundleName,
							taskResources,
							"mHelp"));
        tmparray[0] = help.getText();
        help.getAccessibleContext().setAccessibleDescription( 
						MessageFormat.format(accessibleDescTemplate,tmparray));
        
        // The contents item takes the builder frame title as its label and is bound to the same
        // help topic as the panel.
        hContents = new JMenuItem(NLSUtilities.
									getNLSString(
										taskResourcesBundleName,taskResources,
										"TWGInvDefineFrameTitle"));
        tmparray[0] = hContents.getText();
        hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.
            format(NLSUtilities.
                          getNLSString(
								generalResourcesBundleName,
								generalResources,
                                "HelpContentMenuAccessibleDesc"), 
                          tmparray));
        Owner.getHelpContext().addHelp(hContents, "TWGInventory.Builder");
        help.add(hContents);
        
        hIndex = new JMenuItem(NLSUtilities.
                               getNLSString(
								taskResourcesBundleName,taskResources,
								"TWGHelpIndex"));
        hIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.
                getNLSString(
					generalResourcesBundleName,generalResources,
					"HelpIndexAccessibleDesc"));
        Owner.getHelpContext().addHelp(hIndex, "Director.index");
        help.add(hIndex);
        mb.add(help);
        }
        
     /**
      * Listens to the query tree. Selecting a field clears the available tree's selection and
      * switches the controls to Remove only, an empty selection disables Remove, a popup over a
      * node offers Remove, and a drop hands the dragged data to one of the add methods.
      */
     public class QueryListener implements UFTreeListViewListener,ActionListener
        {
        public QueryListener(UFTreeListView view)
            {
            ivView = view;
            removePopup = new JMenuItem(NLSUtilities.
											getNLSString(
												taskResourcesBundleName,
												taskResources,
												"lRemove"));
			removePopup.getAccessibleContext().setAccessibleDescription(
											NLSUtilities.
												getNLSString(
													taskResourcesBundleName,
													taskResources,
													"lRemoveAccessibleDesc"));													
			
            removePopup.addActionListener(this);
            popup = new JPopupMenu();
            popup.add(removePopup);
            }  
    
        public UFTreeListView getView()
            {
            return ivView;
            }
            
        public void ufTreeListViewEvent(UFTreeListViewEvent evt)
            {
            Object evtObject = evt.getTopic();
            switch ((int)evt.getType()) 
                {
                case 3: // open
                    {
                    if (TWGOutput.outputEnabled) System.out.println("QueryListener: Open event!");
                    }
                    break; 
    
                // Only FieldPanelObject topics change the controls; other topics leave them as
                // they are.
                case 1: // select
                    {
                    if (TWGOutput.outputEnabled) System.out.println("QueryListener: Select event!");
					if (evtObject != null)
						if (evtObject instanceof FieldPanelObject)
							{
                            ivTableInfoView.getTree().clearSelection();
                            addRemovePnl.setAddEnabled(false);
                            sAdd.setEnabled(false);
                            sRemove.setEnabled(true);
	                        addRemovePnl.setRemoveEnabled(true);							
							}
                    }
                    break;

                case 10: // nothing selected
                    {
                    if (TWGOutput.outputEnabled) System.out.println("QueryListener: No Items Selected event!");                    
                    sRemove.setEnabled(false);
                    addRemovePnl.setRemoveEnabled(false);	
                    }
                    break;

                case 2: // popup
                    {
                    if (TWGOutput.outputEnabled) System.out.println("QueryListener: Popup event!");                    
					if (evtObject != null) 
						popup.show(ivView, 
                                   evt.getPoint().x ,
                                   evt.getPoint().y );
                    }
                    break;

                // A LongValueSet comes from a multi-node drag of the available tree. A single
                // TWGInvObject becomes dragObj, and dropTarget becomes the node under the drop
                // point, or null for white space, before add() reads both. dragObj is cleared
                // afterwards so the next Add click works from the selection.
                case 8: // drop
                    {   			    
                    if (TWGOutput.outputEnabled) System.out.println("QueryListener: Drop event!");                    
					if (evtObject != null) 
						if (((TWGDragInfo)evtObject).dataObject instanceof LongValueSet)                    
							add((LongValueSet)((TWGDragInfo)evtObject).dataObject);
                        else
                            if (((TWGDragInfo)evtObject).dataObject instanceof TWGInvObject)                    
                                {
                                dragObj = (TWGInvObject)((TWGDragInfo)evtObject).dataObject;
                                 // Find node drop occurred on
                                DefaultMutableTreeNode node = ivView.overNode(evt.getPoint(), false);
                                if(node!=null)
                                    {
                                    // Drop was over a node in the tree
                                    TWGInvObject dropIO = (TWGInvObject)node;
                                    if (dropIO != null)
                                        {
                                        if (TWGOutput.outputEnabled) System.out.println("Drop occurred on " + dropIO.getCaption());
                                        dropTarget = dropIO;
                                        add();
                                        dragObj = null;
                                        }
                                    }
                                else
                                    {
                                    // Drop was over white space, so append the item at the end of the tree
                                    System.out.println("Drop over whitespace at " + evt.getPoint());
                                    dropTarget = null;
                                    add();
                                    dragObj = null;
                                    }                            
                                }
                    }
                    break;
                }
        
            }
            
    
        /**
         * The popup's Remove item removes the current query selection, just like the Remove
         * button.
         */
        public void actionPerformed(ActionEvent evt)
            {
            Object src = evt.getSource();
    
            if (src instanceof JMenuItem)
                if (src.equals(removePopup))
                    remove();
            src = null;
            }
    
        /**
         * Detaches from the popup item and drops its references. The outer pCleanUp calls it after
         * removing this listener from its view.
         */
        public void pCleanUp()
            {
            this.removePopup.removeActionListener(this);
	    	removePopup=null;
            popup=null;
            ivView=null;
            }            
        
        private UFTreeListView ivView = null;
        private JMenuItem      removePopup = null;
        private JPopupMenu     popup       = null;
        }

    
    /**
     * Listens to the available tree. Selecting a field or table enables Add, clears the query
     * tree's selection and disables Remove, so only one direction is active at a time. An empty
     * selection disables Add, and the popup's Add item calls add() on the current selection.
     */
    public class TableInfoListener implements UFTreeListViewListener, ActionListener 
        {
        public TableInfoListener(UFTreeListView view)
            {
            ivView = view;
            addPopup = new JMenuItem(NLSUtilities.
										getNLSString(
											taskResourcesBundleName,
                                            taskResources,
                                            "lAdd"));
        	addPopup.getAccessibleContext().setAccessibleDescription(
											NLSUtilities.
												getNLSString(
													taskResourcesBundleName,
													taskResources,
													"lAddAccessibleDesc"));													
			
            addPopup.addActionListener(this);
            popup = new JPopupMenu();
            popup.add(addPopup);
            }  
    
        public UFTreeListView getView()
            {
            return ivView;
            }
            
        public void ufTreeListViewEvent(UFTreeListViewEvent evt)
            {
            
            Object evtObject = evt.getTopic();
            switch ((int)evt.getType()) 
                {
    
                case 1: // select
                    
                    if (evtObject != null)
                        //if the selection was a field or table
                        if (evtObject instanceof FieldPanelObject || 
                            evtObject instanceof TablePanelObject)
                            {                        
                            sAdd.setEnabled(true);
		             	    addRemovePnl.setAddEnabled(true);
                            ivYourQueryView.getTree().clearSelection();
                            sRemove.setEnabled(false);
	                        addRemovePnl.setRemoveEnabled(false);                            
				            }
                    break;
    
                case 2: // popup
                    {
                    if (TWGOutput.outputEnabled) System.out.println("TableInfoListener: Popup event!");                    
					if (evtObject != null) 
						popup.show(ivView, 
                                   evt.getPoint().x ,
                                   evt.getPoint().y );
                    }
                    break;
    
                case 10: // nothing selected
                    if (TWGOutput.outputEnabled) System.out.println("TableInfoListener: No selected item event!");
                    sAdd.setEnabled(false);
					addRemovePnl.setAddEnabled(false);
                    break;
                }
        
            }
            
    
        public void actionPerformed(ActionEvent evt)
            {
            Object src = evt.getSource();
    
            if (src instanceof JMenuItem)
                if (src.equals(addPopup))
                    add();
            src = null;
            }
    
        public void pCleanUp()
            {
            this.addPopup.removeActionListener(this);
            addPopup = null;
            popup=null;
            ivView=null;
            }            
        
        private UFTreeListView ivView = null;
        private JPopupMenu     popup       = null;
        private JMenuItem      addPopup = null;
        }

    /**
     * Query-tree view that starts a drag from the node under the pointer, and accepts drops only
     * onto the query tree when the drag began in either builder tree.
     */
    public class MyUFTreeListView extends UFTreeListView
        {
        public MyUFTreeListView(int view)
            {
            super(view);
            }
        /**
         * A drag starts only over a node. The node's image is attached with a 16 by 16 offset, the
         * node becomes the data object, and the outer dragSource is set so add() treats the drop
         * as a reorder.
         */
        protected boolean startDrag(TWGDragInfo dragInfo)
            {
            boolean shallIDrag = false;
            if (TWGOutput.outputEnabled) System.out.println("QueryListener: Drag event!");
            // get the drag object
            // First, find the object the drag originated at
            // Since we only get the coords of the drag, we'll have to determine the
            // object the drag occurred over.
            TWGInvObject dragIO = (TWGInvObject)overNode(dragInfo.dragOrigin, false);
            if(dragIO != null)
                {
                // Drag occurred on the node
                if (TWGOutput.outputEnabled) System.out.println("Drag started on " + dragIO.getCaption());
                // Find image for the item we are dragging, save it.
                dragInfo.dragImage = dragIO.getImage();
                dragInfo.imageOffset = new Point(16,16);
                // Save source of drag, save item being dragged.
                dragInfo.dataObject = dragIO;
                TWGInvBuilderGui.this.dragSource = this;
                // Return "true" -- we're ready for the drag and drop to 
                // begin.
                shallIDrag = true;
                }
            
            return shallIDrag;
            }   
    
        /**
         * Wraps the single dragged node from the shared TWGDragInfo.dragInfo in a one-element
         * transferable.
         */
        protected Transferable getTransferableObject(Component comp)
            {
            // Create a transferable object which contains the iconitem gleaned from the
            // dragObject. Return it.
            TWGInvObject node =(TWGInvObject)TWGDragInfo.dragInfo.dataObject;
            TWGInvObject[] nodes = new TWGInvObject[1];
            nodes[0]=node;    
            return (Transferable)new TWGInvObjectTransferable(nodes);
            }   

        /**
         * Accepts only when the target component is the query tree and the shared drag info names
         * either tree as the source, so drops onto the available tree are refused.
         */
        protected boolean isValidDropTarget(Component comp, Object obj)
            {
            boolean shallIDrop = false;
            
            if (comp == ivYourQueryView)
                if (TWGDragInfo.dragInfo.dragSource == ivTableInfoView ||
                   TWGDragInfo.dragInfo.dragSource == ivYourQueryView)
                    shallIDrop = true;

            return shallIDrop;
            }       
    
        }

	/**
	 * Available-tree view that can drag several nodes at once. With more than one node selected it
	 * drags the set of their object IDs; otherwise it drags the node under the pointer, and
	 * QueryListener's drop handling tells the two apart by type.
	 */
	public class DnDTWGInvUFTreeListView extends TWGInvUFTreeListView { 
	        protected boolean startDrag(TWGDragInfo dragInfo) {
            boolean shallIDrag = false;
	    if (TWGOutput.outputEnabled) System.out.println("TableInfoListener: Drag event!");
            // get the drag object
            // First, find the object the drag originated at
            // Since we only get the coords of the drag, we'll have to determine the
            // object the drag occurred over.
	    DefaultMutableTreeNode[] nodesDragged = getSelectedNodes();
	    Object dragIO = null;

	    // Example: selected fields with IDs 5 and 9 give a set holding 5 and 9; a selected node
	    // that is not a TWGInvObject is left out.
	    if (nodesDragged.length > 1) {
		dragIO = new LongValueSet();
		for(int i=0; i<nodesDragged.length; i++) {
			try {
				((LongValueSet)dragIO).InsertValue(((TWGInvObject)nodesDragged[i]).getObjectID());
			} catch (ClassCastException ccx) {
			    //nodesDragged[i] is not a TWGInvObject; skip it
			}
		}
	    } else {
		// With one node or none selected, the node under the drag origin is used, even if it is
		// not the selected one.
		dragIO = (TWGInvObject)overNode(dragInfo.dragOrigin, false);
	    }
            if(dragIO != null) {
		    try {
			// For an ID set, the first selected node's image stands for the whole drag.
			if (dragIO instanceof LongValueSet) {
			    if (TWGOutput.outputEnabled) System.out.println("Drag started on " + ((TWGInvObject)nodesDragged[0]).getCaption());
			    dragInfo.dragImage = ((TWGInvObject)nodesDragged[0]).getImage();
			}
			else {
			    if (TWGOutput.outputEnabled) System.out.println("Drag started on " + ((TWGInvObject)dragIO).getCaption());
        		    dragInfo.dragImage = ((TWGInvObject)dragIO).getImage();
			}
		    } catch (ClassCastException ccx) { 
			//nodesDragged[0] is not a TWGInvObject; drag without an image
		    }
                // Save source of drag, save item being dragged.
                dragInfo.imageOffset = new Point(16,16);
		dragInfo.dataObject = dragIO;
		// Records this view as the drag source, so add() treats the drop as coming from the
		// available tree.
		TWGInvBuilderGui.this.dragSource = this;
                // Return "true" -- we're ready for the drag and drop to
                // begin.
                shallIDrag = true;
            }

	    nodesDragged = null;
            return shallIDrag;
        }

	/**
	 * For an ID set, rebuilds the node array by matching each ID against the current selection, so
	 * slot i holds the selected node whose ID equals the i-th set value; an ID with no match
	 * leaves that slot null. A single node is wrapped in a one-element array, as in
	 * MyUFTreeListView.
	 */
	protected Transferable getTransferableObject(Component comp) {
	    // Create a transferable object which contains the iconitem gleaned from the
            // dragObject. Return it.
	    if(TWGDragInfo.dragInfo.dataObject instanceof LongValueSet) {
		LongValueSet lvs = (LongValueSet)TWGDragInfo.dragInfo.dataObject;
		TWGInvObject[] nodes = new TWGInvObject[lvs.Length()];
		DefaultMutableTreeNode[] nodesDragged = getSelectedNodes();
		for(int i=0; i<lvs.Length(); i++) {
		    for(int j=0; j<nodesDragged.length; j++) {
			try {
			    if(((TWGInvObject)nodesDragged[j]).getObjectID() == lvs.GetValue(i)) {
				nodes[i] = (TWGInvObject)nodesDragged[j];
			    }
			} catch (ClassCastException ccx) {
			    TWGRas.debug(16L, "Class cast exception. " + ccx);
			}
		    }
		}
                return (Transferable)new TWGInvObjectTransferable(nodes);
	    } else {
		TWGInvObject node =(TWGInvObject)TWGDragInfo.dragInfo.dataObject;
		TWGInvObject[] nodes = new TWGInvObject[1];
		nodes[0]=node;
		return (Transferable)new TWGInvObjectTransferable(nodes);
	    }
        }

	}
}
