/*
 * Builds and runs a Swing dialog for editing an event filter: an event type tree, an optional
 * excluded type tree, a page of extended attribute details, an optional system variable page, and
 * further pages supplied by TWGEventFilterDialogPane objects. process creates the filter, the
 * trees and the panes, then asks the server for event types and system variables.
 * finishConstructing builds the menus, toolbar and tabs only after every pane has reported ready
 * through paneReady and both replies have arrived, and it then shows the dialog on the event
 * thread. Checking type nodes sends detail requests whose replies refill the details page through
 * fillInDetailsCombos. Save and close copy the controls into the filter through validateFilter and
 * send an add or replace command. CommandComplete handles every asynchronous reply and runs
 * cleanup after a successful save; cleanup waits for callbacks still running before it releases
 * widgets.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGImages;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFToolBarButton;
import com.syrerio.uif.controls.UFToolBarPanel;
import com.syrerio.uif.controls.UFToolbar;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

// Event filter dialog: responds to the dialog's buttons and checkboxes, manages the
// detail and system variable lists, and saves, renames or closes the filter.
public class TWGEventFilterDialog extends TWGEventFilterGUI implements ActionListener, CommandCompleteListener,
    WindowAttributeListener, ListSelectionListener 
{

    
    /**
     * Filter kinds compared against filterType in process; either one adds the frequency pane to
     * the tab list. Only a value set through setFilterType before process takes effect, because
     * the panes are chosen there.
     */
    protected static int THRESHOLD_FILTER	= 1;
    protected static int DUPLICATION_FILTER	= 3;
    
    /**
     * Text shown in the detail lists for a null detail value. It is static, so the resource bundle
     * lookup happens once and every dialog shares the result.
     */
    private static String NULL_DETAIL	= null;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //
    // fields
    //

    //
    // this holds the TWGEventManageProperties for
    // the class we received in the constructor
    //
    private TWGEventManageProperties eventFilterProps	= null;
    
    /**
     * Starts as SIMPLE_FILTER. process reads it to decide on the frequency pane and
     * finishConstructing adds the excluded-type tab only for EXCLUSION_FILTER, so setFilterType
     * has to run before process.
     */
    private int filterType				= SIMPLE_FILTER;			// simple or additional (e.g. tresh or dupl)
    /**
     * uglyVec and prettyVec are parallel vectors of String[] type paths, internal qualifiers and
     * display labels; element i of each describes the same type. finishConstructing walks them to
     * preselect types, and a null display entry falls back to the internal one.
     */
    private Vector uglyVec				= null;
    private Vector prettyVec			= null;
    /**
     * Created in process and only closed in cleanup; a creation failure is logged and leaves it
     * null, which cleanup checks for.
     */
    private ServiceNode remoteTaskMgrSvcNode		= null;
    /**
     * Cast from the frame passed to process. Its connection carries every asynchronous command,
     * and its main GUI and help context supply colors and help mappings.
     */
    private TWGEventTaskFrame parentFrame		= null;
    /**
     * Event passed to process(Frame, TWGEvent); when set, finishConstructing preselects its type
     * and copies its details and system variables instead of reading them from the filter.
     */
    private TWGEvent template				= null;
    
    /**
     * The filter being edited; validateFilter writes the dialog's choices into it before each
     * save.
     */
    private TWGSimpleEventFilter filter			= null;
    /**
     * True when process created the filter itself; saveFilter then sends an add command instead of
     * a replace.
     */
    private boolean newFilter				= false;

    //
    // event type tree widget
    //
    private UFTreeListView typeTree			= null;
    /**
     * One of the three conditions for finishConstructing, together with gotSysVars and an empty
     * initTabs.
     */
    private boolean gotTypes				= false;

    //
    // excluded type tree widget
    //
    private UFTreeListView xtypeTree			= null;
    private TreeListener xtypeTreeListener		= null;
 
    /**
     * Set by any edit. consoleClose prompts to save when it is true, or when the highlighted types
     * differ from those stored in the filter.
     */
    private boolean modified 				= false;
    /**
     * Stays null until finishConstructing, so getFrameSize returns the base size while the dialog
     * is still being built.
     */
    private JPanel mainpanel				= null;
    private TreeListener typeTreeListener 		= null;

    /**
     * Set when the system variable reply arrives, whether the server supports them or not.
     */
    private boolean gotSysVars				= false;

    /**
     * Every additional pane in tab order; validateFilter lets each add its settings and cleanup
     * releases each one.
     */
    private Vector tabs				        = new Vector();
    /**
     * Classes of the panes that have not yet reported ready; each paneReady call removes one
     * entry.
     */
    private Vector initTabs					= new Vector();

    /**
     * When true, details can be fetched and stored for several checked types at once; when false,
     * only for exactly one type.
     */
    private boolean multiTypeDetails			= false;
    private TWGConsoleColor whiteBackground         	= TWGConsoleColor.getWhiteColor();

    private static String generalResourcesBundleName	= "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources		= null;


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public TWGEventFilterDialog(TWGEventManageProperties props)
    {
        super(props);
        // NULL_DETAIL is static, so only the first dialog created performs this bundle lookup.
        if (NULL_DETAIL == null)
        {
            NULL_DETAIL = TWGEventGUIServiceNode.getFromBundle("EventmgrNullInput");
        }
        // Supplies the menu and help accessibility texts used in finishConstructing.
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////
    
    /**
    * Update/initiate the UI for this class.
    */
    public void updateComponentPaneUI()
    {
        super.updateComponentPaneUI();
        // Reapplies the font-dependent size after the superclass rebuilds the UI.
        setSize(getFrameSize());
    }
    
    /**
    * Get the size for this dialog based of the font size.
    */
    public Dimension getFrameSize()
    {
        // Base size 680 x 480, also returned before mainpanel exists. With a plain font 24 pixels
        // high the height exceeds 20 but not 30, giving 830 x 630; a height above 30 gives 880 x
        // 680.
        Dimension dim = new Dimension(680, 480);
        if (mainpanel != null)
        {
            FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
            dim = new Dimension(680, 480);
            if (fm.getHeight() > 30)
            {
                dim = new Dimension(880,680);
            }
            else if (fm.getHeight() > 20)
            {
                dim = new Dimension(830,630);
            }
        }
        return dim;
    }
    
    /**
    * Process an event.
    * <br>Use the event's type as the event type of a new filter.
    * <br>Build the filter dialog.
    * 
    * @param parentframe	the parent frame for this dialog.
    * @param event		the event.
    * 
    */
    public void process(Frame parentframe, TWGEvent event)
    {
        // Kept so finishConstructing can preselect this event's type and copy its details and
        // system variables into the new filter.
        template = event;

        // The event's type is split on dots into qualifiers, e.g. 'A.B.C' becomes {A, B, C}, once
        // in internal form and once in display form, each as a one-element vector.
        Vector uglyvec = new Vector();
        uglyvec.addElement(convertTypeToArray(event.getUglyType()));

        Vector prettyvec = new Vector();
        prettyvec.addElement(convertTypeToArray(event.getType()));

        setEventTypeVecs(uglyvec, prettyvec);

        // Builds the dialog as for a new filter; the filter class comes from the properties.
        process(parentframe, (TWGEventFilter)null);
        // Marked modified because a filter derived from an event is not yet saved, so closing
        // offers to save it.
        modified = true;
    }

    /**
    * Process new filter.
    * <br>Build the filter dialog with the default filter.
    * 
    * @param parentframe	the parent frame for this dialog.
    * 
    */
    public void process(Frame parentframe)
    {
        // A null filter makes process construct a new, empty one.
        process(parentframe, (TWGEventFilter)null);
    }
    
    /**
    * Process an existing filter.
    * <br>Build the filter dialog for the given filter.
    * 
    * @param parentframe	the parent frame for this dialog.
    * @param infilter		the filter.
    * 
    */
    public void process(Frame parentframe, TWGEventFilter infilter)
    {
        // Properties come from the superclass; they supply the icon name and the class of filter
        // to instantiate.
        eventFilterProps = super.getEventFilterProperties();

        //
        // get flags
        //
        multiTypeDetails = TWGEventSupport.isFunctionSupported(TWGEventSupport.MULTIPLE_TYPE_DETAILS);

        //
        // set icon
        //
        Image img = UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/filter16.gif");

        // An icon name such as 'com.x.filter' becomes the resource path '/com/x/filter16.gif'; a
        // missing or empty name keeps the default filter icon.
        if (eventFilterProps != null && eventFilterProps.getIconName() != null)
        {
            String iconname = eventFilterProps.getIconName();
            if (iconname.length() != 0)
            {
                iconname = "/" + iconname.replace('.', '/') + "16.gif";
                img = UFImageLoader.getImage(iconname);
            }
        }
	// Waits for the image so the window icon is set from a fully loaded picture.
	imageLoadWait(img);
	this.setIconImage(img);

        // Window events are enabled so processWindowEvent receives WINDOW_CLOSING and can route it
        // through the save prompt.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        parentFrame = (TWGEventTaskFrame) parentframe;

        // The dialog stays busy until finishConstructing clears it once all panes and replies are
        // in.
        this.setBusy(true);

        // The content pane is emptied here because the real layout is added later by
        // finishConstructing.
        getContentPane().removeAll();

        getContentPane().setLayout(new BorderLayout());

        getRootPane().setBackground(whiteBackground);
        getGlassPane().setBackground(whiteBackground);
        getContentPane().setBackground(whiteBackground);
        getLayeredPane().setBackground(whiteBackground);

	try
	{
            remoteTaskMgrSvcNode = new ServiceNode();
	}
        catch(ServiceNodeException e)
	{
            TWGRas.debug(128L, "TWGEventFilterDialog.constructor: exception!", e);
	}

        // Assumes a new filter; the flag is reset to false only when an existing filter is passed
        // in.
        newFilter = true;
        if (infilter == null)
        {
            //
            // construct new filter based on filter class name
            //
            try
            {
                // Instantiates the configured filter class through its one-String constructor with
                // an empty name. Each caught reflection failure falls back to a plain
                // TWGSimpleEventFilter with an empty name.
                Class cls = Class.forName(eventFilterProps.getClassName());
                Class[] parmtypes = new Class[1];
                parmtypes[0] = Class.forName("java.lang.String");
                Constructor c = cls.getConstructor(parmtypes);
                Object[] parms = new Object[1];
                parms[0] = "";
                filter = (TWGSimpleEventFilter) c.newInstance(parms);
            }
            catch(ClassNotFoundException e)
            {
                filter = new TWGSimpleEventFilter("");
            }
            catch(IllegalAccessException e)
            {
                filter = new TWGSimpleEventFilter("");
            }
            catch(InstantiationException e)
            {
                filter = new TWGSimpleEventFilter("");
            }
            catch(InvocationTargetException e)
            {
                filter = new TWGSimpleEventFilter("");
            }
            catch(NoSuchMethodException e)
            {
                filter = new TWGSimpleEventFilter("");
            }
        }
        else
        {
            filter = (TWGSimpleEventFilter) infilter;
            newFilter = false;
        }

        // An empty name marks an unsaved filter: the title gets the 'new' suffix, and
        // finishConstructing later disables Save and Rename for it.
        if (filter.getName().length() == 0)
        {
            setTitle(getTitle() + " " + TWGEventGUIServiceNode.getFromBundle("EventmgrNew"));
        }
        else
        {
            setTitle(getTitle() + " " + filter.getName());
        }

        //
        // tree widget for choosing event type
        //
        typeTree = new UFTreeListView(1);
        typeTree.setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrEventType"));
        typeTree.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrEventTypeTreeAccessibleDesc"));
        // The tree highlight is single-select; the chosen types are held instead as a checked flag
        // in each node, toggled by NodeSelectionListener and CheckboxAction.
        typeTree.setAsSingleSelect();
        typeTreeListener = new TreeListener(typeTree);
        typeTree.addTreeListViewListener(typeTreeListener);
        // Starts disabled; enableType, run from updateWithNewAttributes once the Any checkbox
        // exists, sets the real state.
        typeTree.getTree().setEnabled(false);
        typeTree.setAsSorted(1);
        // The renderer draws each node with a checkbox reflecting its checked flag.
        TWGTreeListCheckBoxCellRenderer renderer = new TWGTreeListCheckBoxCellRenderer();
        typeTree.setTreeCellRenderer(renderer);

        // Adding a mouse listener and keyboard listener action
        typeTree.getTree().addMouseListener(new NodeSelectionListener( typeTree, 0));
        // Set a key listener as the space bar
        AbstractAction checkboxAction = new CheckboxAction( typeTree, 0);
        // Space toggles the checkbox of the highlighted node, giving keyboard users the same
        // effect as a click; type 0 tells the handlers this is the included-types tree.
        typeTree.getTree().getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "selectCheckbox");
        typeTree.getTree().getActionMap().put("selectCheckbox", checkboxAction);

        //
        // tree widget for choosing excluded event types
        //
        xtypeTree = new UFTreeListView(1);
        xtypeTree.setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrExcludedEventType"));
        xtypeTree.setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle("EventmgrExcludedEventTypeTreeAccessibleDesc"));
        xtypeTree.setAsSingleSelect();
        xtypeTreeListener = new TreeListener(xtypeTree);
        xtypeTree.addTreeListViewListener(xtypeTreeListener);
        // The excluded-types tree mirrors the included one; its listeners get type 1 so they
        // consult xtypeAnyCB instead of typeAnyCB.
        xtypeTree.getTree().setEnabled(false);
        xtypeTree.setAsSorted(1);
        renderer = new TWGTreeListCheckBoxCellRenderer();
        xtypeTree.setTreeCellRenderer(renderer);

        // Adding a mouse listener and keyboard listener action
        xtypeTree.getTree().addMouseListener(new NodeSelectionListener( xtypeTree, 1));
        // Set a key listener as the space bar
        AbstractAction xcheckboxAction = new CheckboxAction( xtypeTree, 1);
        xtypeTree.getTree().getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "selectCheckbox");
        xtypeTree.getTree().getActionMap().put("selectCheckbox", xcheckboxAction);

        // Both flags restart false on every process call; the requests sent below set them again.
        gotTypes = false;

        gotSysVars = false;

        //
        // construct tabs and keep a list of the ones that still have to initialize
        //
        TWGEventFilterDialogPane pane = null;

	// Severity tab
	pane = new TWGEventFilterSevPane(this);
	// Each pane is recorded in tabs for later building and in initTabs by class. A pane whose init
	// returns true is ready at once; any other pane is expected to call paneReady itself when it
	// finishes.
	tabs.addElement(pane);
	initTabs.addElement(pane.getClass());
	if (pane.init())
	{
	    paneReady(pane);
	}

	// DayTime Tab
	pane = new TWGEventFilterDayTimePane(this);
	tabs.addElement(pane);
	initTabs.addElement(pane.getClass());
	if (pane.init())
	{
	    paneReady(pane);
	}

	// Status Tab
	pane = new TWGEventFilterStatePane(this);
	tabs.addElement(pane);
	initTabs.addElement(pane.getClass());
	if (pane.init())
	{
	    paneReady(pane);
	}

	// Node Tab
	pane = new TWGEventFilterSenderNamePane(this);
	tabs.addElement(pane);
	initTabs.addElement(pane.getClass());
	if (pane.init())
	{
	    paneReady(pane);
	}
	
	// Details Tab
	pane = new TWGEventFilterTextPane(this);
	tabs.addElement(pane);
	initTabs.addElement(pane.getClass());
	if (pane.init())
	{
	    paneReady(pane);
	}

	// Frequency Tab if threshold or duplication filter
	if (filterType == THRESHOLD_FILTER || filterType == DUPLICATION_FILTER)
	{
	    // Frequency settings apply only to threshold and duplication filters, so only those get
	    // this pane.
	    pane = new TWGEventFilterFreqPane(this);
	    tabs.addElement(pane);
	    initTabs.addElement(pane.getClass());
	    if (pane.init())
	    {
		paneReady(pane);
	    }
	}

	// May finish synchronously: when the server answers the per-level child request, gotTypes is
	// set right here; otherwise a whole-hierarchy request goes out and its reply sets gotTypes.
	getEventTypes();

	// The reply reaches CommandComplete, which sets gotSysVars and may start finishConstructing.
	getSysVars();

	pack();

        // bring the frame up to near the center of the parent, but not completely in the center.
        Point parentLocation = parentFrame.getLocation();
        // Offsets by a quarter of the parent's size: a parent at (100, 100) sized 800 x 600 places
        // the dialog at (300, 250) before locateOnScreen adjusts it.
        int loc_x = parentLocation.x + parentFrame.getSize().width/4;
        int loc_y = parentLocation.y + parentFrame.getSize().height/4;
        this.setLocation(new Point(loc_x, loc_y));
        setSize(getFrameSize());
        locateOnScreen(this);
	// Kept hidden here; RunSetVisible shows it from finishConstructing once the content exists.
	setVisible(false);
    }

    // a very basic method for sending commands asynchronously outside this
    // dialog, using the connection of the parent frame.
    // Returns false if the command could not be sent.
    protected boolean sendAsynchCommand(Command cmd) {
        boolean rc = true;
        try {
            // Failures are logged and turned into a false return rather than thrown.
            parentFrame.conn.SendAsynchCommand(cmd);
            rc = true;
        } catch (ServiceNodeException ex) {
            TWGRas.debug(128L, "TWGEventFilterDialog.sendAsynchCommand(): exception!", ex);
            rc = false;
        } catch (InterruptedException ex) {
            TWGRas.debug(128L, "TWGEventFilterDialog.sendAsynchCommand(): exception!", ex);
            rc = false;
        }
        return rc;
    }

    /**
	 * Return the filter being edited by this dialog.
	 * @return Current event filter.
	 * @see com.syrerio.twg.alertmgr.TWGSimpleEventFilter
	 */
     protected TWGSimpleEventFilter getFilter() {
		return filter;
	}
	
     /**
      * Return the type of filter we are dealing with (e.g. simple, duplicate, etc.).
      * @return the filter type to be created.
      * @see #setFilterType(int)
      */
     protected int getFilterType()
     {
  	 return filterType;
     }
 
    // this method is used by the individual panes to tell the dialog that they are initialized and ready.
    // once all the panes have initialized and the event types and system variables
    // have been received, the dialog construction is finished.
    protected synchronized void paneReady(TWGEventFilterDialogPane pane) {
		// Synchronized because panes and command replies may report on different threads. Only the
		// first initTabs entry of the pane's class is removed, so two panes of one class need two
		// calls.
		for (int index=0; index < initTabs.size(); index++) {
			if (initTabs.elementAt(index).equals(pane.getClass())) {
				initTabs.removeElementAt(index);
				// finishConstructing runs from here only when types and system variables have
				// already arrived; otherwise the later reply in CommandComplete starts it.
				if (gotTypes && gotSysVars && initTabs.size() == 0) {
					// finish, for real
					finishConstructing();
				}
				break;
			}
		}
	}

     // generic method to indicate that a pane has made a change to the simple filter
     protected void setModified() {
		modified = true;
     }
     
     // set vectors that contain the ugly and pretty type names.
     public void setEventTypeVecs(Vector uglyVec, Vector prettyVec) {
		// Has to be called before process, because finishConstructing reads these vectors to
		// preselect types.
		this.uglyVec = uglyVec;
		this.prettyVec = prettyVec;
     }
     
     // set the filter type we're dealing with (e.g. simple, duplicate, etc.)
     protected void setFilterType(int type) {
		filterType = type;
     }


    // filter types
    protected static int EXCLUSION_FILTER = 2;           // used to tell the dialog that we're editing an exclusion filter

    /**
     * Full type hierarchy from the pairs reply; used only when the tree is not loaded level by
     * level.
     */
    private EventTypeTree eventTypeTree = null;

    private JComponent[] panels = null;

    /**
     * Tab pane holding every filter page; detailsTabIndex locates the details page within it.
     */
    private JTabbedPane filtercards = null;

    /**
     * Working copy of the types to preselect; an entry is removed when its tree node is found, so
     * any that remain were never placed.
     */
    private Vector selectedTypes = null;

    /**
     * Filled from both ends: addTypeChildren counts up from 0 while the uglyVec loop counts down
     * from the last slot. Each fill consumes one entry of selectedTypes, so at most
     * selectedPaths.length slots are written and the two ends never overwrite each other.
     */
    private TreePath[] selectedPaths = null;    // The paths that have been selected.

    /**
     * Same role as selectedTypes, for the excluded-types tree.
     */
    private Vector selectedXTypes = null;

    private javax.swing.JCheckBox xtypeAnyCB = null;

    private TWGTextAreaLabel xtypeAnyLabel = null;

    /**
     * Becomes true at the end of finishConstructing; the tree listeners ignore selection events
     * and consoleClose refuses to close before that.
     */
    private boolean panelBuilt = false;

    // "Any" checkboxes and their labels
    private JCheckBox typeAnyCB = null;

	// Details components and data
	private JCheckBox detailsAnyCB = null;

    private javax.swing.JCheckBox sysvarAnyCB = null;

    private TWGTextAreaLabel typeAnyLabel = null;

    private TWGTextAreaLabel detailsAnyLabel = null;

    private TWGTextAreaLabel sysvarAnyLabel = null;

    // Menu items
    private JMenuItem renameMenuItem = null;

    private JMenuItem saveMenuItem = null, saveasMenuItem = null;

    private JMenuItem closemenuitem = null;

    private JMenuItem hContents = null;

    private JMenuItem helpIndexMenuItem = null;

    private UFToolBarButton saveButton = null, saveasButton = null;

    private UFToolbar toolbar = null;

    private JMenuBar menubar = null;

    // Panels
    private JPanel barpanel = null;

    private JPanel toolbarPanel = null;

    private JPanel typefilterpanel = null;

    private JPanel detailsfilterpanel = null;

    private JPanel sysvarfilterpanel = null;

    private JPanel xtypefilterpanel = null;

    private JPanel jp = null;

    private JPanel buttons1 = null;

    private JPanel keywordscombopanel = null;

    private JPanel buttons2 = null;

    private JPanel bigpanel1 = null;

    private JPanel bigpanel2 = null;

    private JPanel inputpanel1 = null;

    private JPanel inputpanel2 = null;

    private JPanel kcpanel = null;

    private JPanel jp2 = null;

    private javax.swing.border.TitledBorder keywordsTitledBorder = null;

    private javax.swing.border.TitledBorder operatorTitledBorder = null;

    private javax.swing.border.TitledBorder valuesTitledBorder = null;

    private javax.swing.border.TitledBorder kcTitledBorder = null;

    private javax.swing.border.TitledBorder sysvar_operatorTitledBorder = null;

    private JPanel valuescombopanel = null;

    private JComboBox keywordsCombo = null;

    private JComboBox valuesCombo = null;

    private JComboBox operatorCombo = null;

    /**
     * One row per detail value. Its rows, the entries of detailsSortSet and the entries of
     * detailListData share the same indices.
     */
    private JList detailsList = null;

    /**
     * Sorted set of the row texts; the Find position of a new text is where it is inserted in both
     * the list model and detailListData.
     */
    private StringSortSet detailsSortSet = new StringSortSet();

    private javax.swing.JButton detailsAdd = null;

    private javax.swing.JButton detailsDelete = null;

    private javax.swing.JButton detailsUpdate = null;

	/**
	 * -1 until the details tab is added; CommandComplete checks it before disabling the tab.
	 */
	private int									 detailsTabIndex		= -1;

    private JPanel operatorpanel = null;

    private javax.swing.JCheckBox caseCheckbox = null;

    /**
     * One DetailItem per list row, kept in the same order as the matching list model.
     */
    private Vector sysvarListData = new Vector(), detailListData = new Vector();

    /**
     * Details taken from the filter or template, keyed by label; the first fillInDetailsCombos
     * call consumes it and sets it to null.
     */
    private StringSortSet initialDetailsSet = null;


	// Flags and other miscellaneous data
	private Object typetreeLock = new Object(); // synchronizes node building with the tree

    /**
     * True when the server answered the per-level child request, so tree levels load as they are
     * expanded; false means the whole hierarchy came in one reply.
     */
    private boolean iterativeTypeTree = false;

	// sysVar details components and data
	private TWGDetail[] sysVars = null;

    // system properties fields
    private Vector selectedSysVars = null;

    // Sysvar Tab
    private JPanel sysvar_valuescombopanel = null;

    /**
     * Items are added in sysVars order, so its selected index is used directly as an index into
     * sysVars.
     */
    private JComboBox sysvar_keywordsCombo = null;

    private JComboBox sysvar_valuesCombo = null;

    private JList sysvarList = null;

    /**
     * Same role as detailsSortSet, for the system variable list.
     */
    private StringSortSet sysvarSortSet = new StringSortSet();

    private javax.swing.JButton sysvarAdd = null;

    private javax.swing.JButton sysvarDelete = null;

    private javax.swing.JButton sysvarUpdate = null;

    private JComboBox sysvarOperatorCombo = null;

    private JPanel sysvar_operatorpanel = null;

    private javax.swing.JCheckBox sysvar_caseCheckbox = null;

    /**
     * Accumulator of 'type@' entries filled by getChild during validateFilter. Inside
     * finishConstructing a local String[] of the same name shadows it.
     */
    private String selectedtypes = null;


	/**
	 * Runnable passed to invokeLater so the dialog is shown and focused on the event thread after
	 * construction has finished.
	 */
	private class RunSetVisible implements Runnable {

		private JComponent focusComponent = null;
		private TWGEventFilterDialog filterdlg = null;

		public RunSetVisible(TWGEventFilterDialog filterdlg, JComponent focusComponent) {

			this.filterdlg = filterdlg;
			this.focusComponent = focusComponent;

		}

		public void run() {

			// Focus is requested only after the dialog is visible.
			filterdlg.setVisible(true);
			focusComponent.requestFocus();

		}

	}

    /**
     * Builds the menus, toolbar and every tab once panes, types and system variables are all
     * ready, preselects types and details from the filter or template, and finally queues the
     * dialog to be shown.
     */
    private void finishConstructing() {

        String accessibleDescTemplate = null;
        String[] tmparray = new String[1];
        // Template for the menu accessible descriptions; each menu's text is formatted into it
        // through tmparray.
        accessibleDescTemplate = NLSUtilities.getNLSString(generalResourcesBundleName, generalResources,
            "MenuAccessibleDesc");

        // Create the menus
        menubar = new JMenuBar();

        // Menu: File
        JMenu fileMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuFile")));
        tmparray[0] = fileMenu.getText();
        fileMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

        // Menu: Rename
        renameMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrRename"));
        renameMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrRenameFilterAccessibleDesc"));
        renameMenuItem.setActionCommand("Rename");
        renameMenuItem.addActionListener(this);
        fileMenu.add(renameMenuItem);

        // Menu: Save
        saveMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSave"));
        saveMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrSaveFilterAccessibleDesc"));
        saveMenuItem.setActionCommand("Save");
        saveMenuItem.addActionListener(this);
        fileMenu.add(saveMenuItem);
        // Rename and Save need an existing, writable stored filter; an unnamed or read-only filter
        // can only be saved under a new name.
        if (filter.getName().length() == 0 || filter.isReadOnly()) {
            renameMenuItem.setEnabled(false);
            saveMenuItem.setEnabled(false);
        }

        // Menu: SaveAs
        saveasMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAs"));
        saveasMenuItem.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrSaveAsFilterAccessibleDesc"));
        saveasMenuItem.setActionCommand("SaveAs");
        saveasMenuItem.addActionListener(this);
        fileMenu.add(saveasMenuItem);

        // Menu: Separator
        fileMenu.addSeparator();

        // Menu: Close
        closemenuitem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrClose"));
        closemenuitem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName,
            generalResources, "CloseMenuItemAccessibleDesc"));
        closemenuitem.setActionCommand("Close");
        closemenuitem.addActionListener(this);
        fileMenu.add(closemenuitem);

        // Menu: Help
        JMenu helpMenu = menubar.add(new JMenu(TWGEventGUIServiceNode.getFromBundle("EventmgrMenuHelp")));
        tmparray[0] = helpMenu.getText();
        helpMenu.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate, tmparray));

        // Menu: Help -> Help Contents
        hContents = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterDialogTitle"));
        tmparray[0] = hContents.getText();
        hContents.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(
            generalResourcesBundleName, generalResources, "HelpContentMenuAccessibleDesc"), tmparray));
        helpMenu.add(hContents);
        // Help for this item is mapped through the parent's help context; cleanup removes the
        // mapping again.
        parentFrame.getHelpContext().addHelp(hContents, "TWGEventmgrFilterDialog");

        // Menu: Help -> Help Index
        helpIndexMenuItem = new JMenuItem(TWGEventGUIServiceNode.getFromBundle("EventmgrHelpIndex"));
        helpIndexMenuItem.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
            generalResourcesBundleName, generalResources, "HelpIndexAccessibleDesc"));
        helpMenu.add(helpIndexMenuItem);
        parentFrame.getHelpContext().addHelp(helpIndexMenuItem, "Director.index");

        // Create the toolbar
        toolbar = new UFToolbar();
        toolbar.setFloatable(false);

        // Create the Save toolbar button if this is not a read-only saved filter
        if (filter.getName().length() > 0 && !filter.isReadOnly()) {
            // The Save button exists only for a named, writable filter, matching the menu state
            // above. Otherwise saveButton stays null and the dialog focuses Save As instead.
            saveButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveToolbar24Icon()));
            saveButton.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrSaveFilterAccessibleDesc"));
            saveButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrSave"));
            saveButton.setMargin(new Insets(2, 2, 2, 2));
            saveButton.setActionCommand("Save");
            saveButton.addActionListener(this);
            saveButton.setRolloverIcon(TWGImages.getFileSaveToolbarRollover24Icon());
        }

        // Create the Save As toolbar button
        saveasButton = (UFToolBarButton) toolbar.add(new UFToolBarButton(TWGImages.getFileSaveAsToolbar24Icon()));
        saveasButton.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrSaveAsFilterAccessibleDesc"));
        saveasButton.setToolTipText(TWGEventGUIServiceNode.getFromBundle("EventmgrSaveAs"));
        saveasButton.setMargin(new Insets(2, 2, 2, 2));
        saveasButton.setActionCommand("SaveAs");
        saveasButton.addActionListener(this);
        saveasButton.setRolloverIcon(TWGImages.getFileSaveAsToolbarRollover24Icon());

        GridBagLayout gridbag = new GridBagLayout();
        mainpanel = new JPanel(gridbag);
        mainpanel.setBorder(new EmptyBorder(15, 15, 15, 15));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;

        // Registers for color changes; cleanup removes this listener.
        parentFrame.getMainGUI().addWindowAttributeChangeListener(this);
        // tabs need to have color applied to them, too.
        panels = new JComponent[1];
        panels[0] = mainpanel;
        parentFrame.getMainGUI().getWindowAttributes().applyColors(panels, null, null);

        filtercards = new JTabbedPane();

        // Accessibility
        filtercards.getAccessibleContext().setAccessibleName(getTitle());
        filtercards.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrFilterDialogTabbedPaneAccessibleDesc"));

        // Set help ctx for the main filter panel
        parentFrame.getHelpContext().addHelp(mainpanel, "TWGEventmgrFilterDialog");

        /**** Event Type Tab Pane ****/
        typefilterpanel = new JPanel(new BorderLayout());
        // The types to preselect are the template's single type when there is a template,
        // otherwise the filter's stored types.
        selectedTypes = new Vector();
        String[] selectedtypes = null;
        if (template == null) {
            selectedtypes = filter.getTypes();
        }
        else {
            selectedtypes = new String[1];
            selectedtypes[0] = template.getUglyType();
        }
        int i = 0;
        for (i = 0; i < selectedtypes.length; i++) {
            selectedTypes.addElement(selectedtypes[i]);
        }
        // One slot per preselected type; slots of types that are never found in the tree stay null
        // and are skipped later.
        selectedPaths = new TreePath[selectedtypes.length];

        // Whole-hierarchy mode: addTypeChildren copies the cached hierarchy into the tree at once
        // and records the paths of preselected types as it goes.
        if (!iterativeTypeTree) {
            addTypeChildren(typeTree.getRoot(), null, // The root has no parent path.
                eventTypeTree.getChildren(null), // String Array of type children
                eventTypeTree.getChildPairs(null)); // Name pairs for the type children
        }

        // Held while the tree changes so expansion replies and clicks do not alter it
        // concurrently.
        synchronized (typetreeLock) {

            if (uglyVec != null) {
                // Counts down from the last slot, leaving the low slots to addTypeChildren.
                int treepathindex = selectedPaths.length - 1;
                for (i = 0; i < uglyVec.size(); i++) {
                    String[] ugly = (String[]) uglyVec.elementAt(i);
                    String[] pretty = (String[]) prettyVec.elementAt(i);
                    if (pretty == null) {
                        pretty = ugly;
                    }
                    // Level-by-level mode: every ancestor of the wanted type is opened first. A
                    // lone empty child is a placeholder, replaced by fetching the real children
                    // synchronously; the walk stops at the first missing level or at a fetch with
                    // a non-zero return code.
                    if (iterativeTypeTree) {

                        DefaultMutableTreeNode parentnode = typeTree.getRoot();

                        for (int j = 0; j < ugly.length - 1; j++) {
                            boolean gottamatch = false;
                            TWGEventTypeTreeObj child = null;
                            Enumeration enumeration = parentnode.children();
                            while (enumeration.hasMoreElements()) {
                                child = (TWGEventTypeTreeObj) enumeration.nextElement();
                                if (child.getConEventTypeNode().getName().equals(ugly[j])) {
                                    gottamatch = true;
                                    break;
                                } // end if
                            } // end while

                            if (!gottamatch) {
                                break;
                            } // end if not match
                            parentnode = child;
                            String[] qualifiers = new String[j + 1];
                            for (int k = 0; k <= j; k++) {
                                qualifiers[k] = ugly[k];
                            } // end for
                            if (parentnode.getChildCount() == 1
                                && ((TWGEventTypeTreeObj) parentnode.getChildAt(0)).isEmpty()) {
                                parentnode.remove(0);
                                if (sendGetEventTypeChildrenCmd(typeTree, parentnode, qualifiers) != 0L) {
                                    break;
                                } // end if
                            } // end if
                        } // end for

                        // Now set up the tree path to this guy
                        parentnode = typeTree.getRoot();
                        // The second walk finds the deepest existing node along the path; at a
                        // missing level it stays on the last match.
                        for (int j = 0; j < ugly.length; j++) {
                            boolean gottamatch = false;
                            TWGEventTypeTreeObj node2 = null;
                            Enumeration enumeration = parentnode.children();
                            while (enumeration.hasMoreElements()) {
                                node2 = (TWGEventTypeTreeObj) enumeration.nextElement();
                                if (node2.getConEventTypeNode().getName().equals(ugly[j])) {
                                    gottamatch = true;
                                    break;
                                } // end if
                            } // end while
                            if (gottamatch) {
                                parentnode = node2;
                            } // end if

                        } // end for (j = 0; ...)
                        // Rebuilds the dotted form, e.g. {A, B, C} gives 'A.B.C', to compare with
                        // the entries of selectedTypes.
                        String typeString = ugly[0];
                        for (int j = 1; j < ugly.length; j++) {
                            typeString += "." + ugly[j];
                        }
                        // A type takes a slot only the first time it is found, and its parent is
                        // expanded so the node is visible.
                        if (selectedTypes.removeElement(typeString)) {
                            selectedPaths[treepathindex--] = new TreePath(parentnode.getPath());
                            if (parentnode.getParent() != null) {
                                TreePath tp = new TreePath(((DefaultMutableTreeNode) parentnode.getParent()).getPath());
                                typeTree.getTree().expandPath(tp);
                            }
                        } // end if path removed successfully

                    }
                    else {
                        // Whole-hierarchy mode: only when addToTree reports the type as added are
                        // the nodes along its display labels created in the tree where missing.
                        if (eventTypeTree.addToTree(pretty, ugly)) {
                            DefaultMutableTreeNode parentnode = typeTree.getRoot();
                            for (int j = 0; j < pretty.length; j++) {
                                // Check to see if the child exists
                                boolean gottamatch = false;
                                DefaultMutableTreeNode node2 = null;
                                Enumeration enumeration = parentnode.children();
                                while (enumeration.hasMoreElements()) {
                                    node2 = (DefaultMutableTreeNode) enumeration.nextElement();
                                    if (((NamePair) node2.getUserObject()).getLabel().equals(pretty[j])) {
                                        gottamatch = true;
                                        break;
                                    }
                                }
                                if (gottamatch) {
                                    parentnode = node2;
                                }
                                else { // need to add
                                    NamePair namepair = new NamePair(pretty[j], ugly[j]);
                                    UFTreeListViewObject childnode = new UFTreeListViewObject(namepair.getLabel(), null);
                                    childnode.setUserObject(namepair);
                                    typeTree.addNode(parentnode, childnode);
                                    parentnode = childnode;
                                }
                            } // for j
                            // Remove the type from selectedTypes and remember its path
                            String typeString = ugly[0];
                            for (int j = 1; j < ugly.length; j++) {
                                typeString += "." + ugly[j];
                            }
                            if (selectedTypes.removeElement(typeString)) {
                                selectedPaths[treepathindex--] = new TreePath(parentnode.getPath());
                                typeTree.getTree().expandPath(new TreePath(parentnode.getPath()));
                            }
                        }

                    }

                } // end loop through uglyVec

            } // end if-selected-ugly-types-found
            // Refreshes the view so the structural changes are in place before nodes are checked.
            reshowTree(typeTree);

            // re-select what was checked earlier
            for (int ii = 0; ii < selectedPaths.length; ii++) {
                String temppath = null;
                // A path slot left null by an unmatched type is skipped, as in the excluded-types
                // loop further down.
                TreePath path = selectedPaths[ii];
                if (path == null) continue;
                // For each recorded path, the dotted type of its last node is rebuilt from the
                // qualifiers of every node after the root; if it is among the requested types,
                // that node is checked.
                for (int kk = 1; kk < path.getPathCount(); kk++) {
                    Object[] nodes = path.getPath();
                    boolean doit = false;
                    TWGEventTypeTreeObj tetto = null;

                    String fulltype = "";
                    for (int jj = 1; jj < nodes.length; jj++) {
                        tetto = (TWGEventTypeTreeObj) nodes[jj];
                        fulltype = fulltype + tetto.getConEventTypeNode().getNamePair().getTypeQualifier() + ".";
                    }
                    // Drops the trailing dot: 'A.B.' becomes 'A.B'.
                    fulltype = fulltype.substring(0, fulltype.length() - 1);
                    for (int jj = 0; jj < selectedtypes.length; jj++) {
                        if (selectedtypes[jj].equals(fulltype)) {
                            doit = true;
                            break;
                        } // end if string matches type
                    } // end for loop through selected types

                    // Now if we need to do it, do it
                    if (doit) {
                        tetto.setSelected(true);
                    } // end if we need to reselect the selected type
                } // end for loop through path nodes (not the first node)
            } // end checking which nodes need to be reselected

            // Scroll to the first selection
            if (typeTree.getSelectionCount() > 0) {
                // Scrolls to the first highlighted node; an index exception from the view is
                // ignored.
                try {
                    DefaultMutableTreeNode[] nodes = typeTree.getSelectedNodes();
                    if (nodes != null && nodes.length > 0) {
                        typeTree.scrollNodeToVisible(nodes[0]);
                    }
                } // end try
                catch (ArrayIndexOutOfBoundsException aioobe) { } // end catch
            } // end if something got selected and we can scroll to it
        } // end synchronize typetreeLock

        typefilterpanel.add(typeTree, BorderLayout.CENTER);
        // With no preselected types, the Any checkbox starts checked.
        if (selectedtypes.length == 0) {
            typeAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
        }
        else {
            typeAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), false);
        }
        typeAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
        typeAnyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("EventTypePaneAnyText"), 10, 10);
        typeAnyLabel.setLineWrap(true);
        typeAnyLabel.setEditable(false);
        typeAnyLabel.setWrapStyleWord(true);
        typeAnyLabel.setOpaque(false);

        tmparray[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrEventType");
        typeAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrAnyAccessibleDesc"), tmparray));
        typeAnyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrAnyAccessibleDesc"), tmparray));

        typeAnyCB.setActionCommand("TypeAny");
        typeAnyCB.addActionListener(this);

        TWGDialogPanel typeAnyPanel = new TWGDialogPanel(new BorderLayout());
        typeAnyPanel.setBackground(TWGConsoleColor.getWhiteColor());
        typeAnyPanel.getAccessibleContext().setAccessibleName(typeAnyCB.getAccessibleContext().getAccessibleName());
        typeAnyPanel.getAccessibleContext().setAccessibleDescription(
            typeAnyCB.getAccessibleContext().getAccessibleDescription());
        typeAnyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 20, 0, 20)));
        typeAnyPanel.add(typeAnyCB, BorderLayout.NORTH);
        typeAnyPanel.add(typeAnyLabel, BorderLayout.CENTER);
        typefilterpanel.add(typeAnyPanel, BorderLayout.WEST);

        // Event type is always the first tab and starts selected.
        filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrEventType"), null, new JScrollPane(
            typefilterpanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        filtercards.setSelectedIndex(0);

        // add other tabs
        for (i = 0; i < tabs.size(); i++) {

            // Each pane builds its content now and receives the template so it can preset its
            // controls.
            filtercards.addTab(((TWGEventFilterDialogPane) tabs.elementAt(i)).getTabLabel(), null, new JScrollPane(
                ((TWGEventFilterDialogPane) tabs.elementAt(i)).createPane(template)));
        }

        /**** Extended Attributes Tab Pane ****/
        detailsfilterpanel = new JPanel(new BorderLayout());
        jp2 = new JPanel(new GridLayout(1, 2));
        jp2.setBorder(new EmptyBorder(15, 5, 15, 5));

        FilterEventType[] selectedeventtypes = null;
        // The details to show are the filter's per-type details, none for a template without
        // details, or one event type built from the template with all its non-timestamp details.
        if (template == null) {
            selectedeventtypes = filter.getEventTypes();
        }
        else if (template.getNumDetails() == 0) {
            selectedeventtypes = null;
        }
        else {
            selectedeventtypes = new FilterEventType[1];
            // Qualifiers are the family followed by the event's own qualifiers: family F with {X,
            // Y} gives {F, X, Y}.
            String[] typequalifiers = new String[template.getNumTypeQualifiers() + 1];
            typequalifiers[0] = template.getTypeFamily();
            String[] temptypequals = template.getTypeQualifiers();
            for (i = 0; i < temptypequals.length; i++) {
                typequalifiers[i + 1] = temptypequals[i];
            }
            selectedeventtypes[0] = new FilterEventType(typequalifiers);
            System.out.println("-----------------------------------------------------------");
            Vector eventdetails = template.getDetails();
            for (i = 0; i < eventdetails.size(); i++) {
                TWGEventDetail detail = (TWGEventDetail) eventdetails.elementAt(i);
                if (detail.getDataType() != TWGEventDetail.TYPE_DATETIME) {
                    selectedeventtypes[0].addDetail(new FilterDetail(detail, 1));
                }
            } // for loop through details.size()
        } // end else template.hasDetails()

        initialDetailsSet = new StringSortSet();
        Vector vec = new Vector();
        // Details are shown for the first type only, and only when the type count fits the mode:
        // exactly one type without multi-type support, at least one with it.
        if (selectedeventtypes == null) { }
        else if (!multiTypeDetails && selectedeventtypes.length != 1 || multiTypeDetails && selectedeventtypes.length <= 0) { }
        else {
            // only display details for one selected type at a time
            FilterEventType eventtype = selectedeventtypes[0];
            if (eventtype.getNumDetails() > 0) {
                vec = eventtype.getDetails();
            } // end if details found
        } // end if multiple types selected
        detailsList = new JList(new DefaultListModel());
        detailsList.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrDetailsSelectionsAccessibleName"));
        detailsList.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrDetailsSelectionsAccessibleDesc"));
        detailsList.setBackground(whiteBackground);
        detailsList.addListSelectionListener(this);
        DefaultListModel detailsModel = (DefaultListModel) detailsList.getModel();
        // Each detail enters initialDetailsSet under its label, or its reference when the label is
        // empty, and each of its values becomes one sorted list row.
        for (i = 0; i < vec.size(); i++) {
            FilterDetail detail = (FilterDetail) vec.elementAt(i);

            String detaillabel = detail.getLabel();
            if (detaillabel == null || detaillabel.length() == 0) {
                detaillabel = detail.getReference();
            } // end if label null or empty
            initialDetailsSet.InsertValue(detaillabel, detail);

            if (detail.getNumDetailValues() > 0 && detail.getDataType() != TWGEventDetail.TYPE_DATETIME) {
                for (int j = 0; j < detail.getNumDetailValues(); j++) {
                    String value = "";
                    // A null value is shown as NULL_DETAIL
                    if (detail.getValue(j) == null) {
                        value = NULL_DETAIL;
                    }
                    else {
                        value = FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(j));
                    }
                    DetailItem di = new DetailItem(detail, j, detaillabel, value);
                    String listitem = di.getListItem();
                    detailsSortSet.InsertValue(listitem, listitem);
                    // The sorted position gives the row index, and the list model and
                    // detailListData are inserted at the same index so they stay aligned.
                    int dx = detailsSortSet.Find(listitem);
                    detailsModel.add(dx, listitem);
                    detailListData.insertElementAt(di, dx);
                }
            } // for loop through detail values
        } // for loop through vec
        JScrollPane detailslistScrollpane = new JScrollPane(detailsList);
        valuesCombo = new JComboBox();
        valuesCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrValues"));
        valuesCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrValuesAccessibleDesc"));
        valuesCombo.setEditable(true);
        keywordsCombo = new JComboBox();
        keywordsCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
        keywordsCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrKeywordsAccessibleDesc"));
        // Lists every non-timestamp detail as a keyword, labelled the same way as the rows.
        for (i = 0; i < initialDetailsSet.Length(); i++) {
            FilterDetail detail = (FilterDetail) initialDetailsSet.GetObject(i);
            String detaillabel = detail.getLabel();
            if (detaillabel == null || detaillabel.length() == 0) {
                detaillabel = detail.getReference();
            } // end if label null or empty
            if (detail.getDataType() != TWGEventDetail.TYPE_DATETIME) {
                keywordsCombo.addItem(detaillabel);
            }

            if (keywordsCombo.getItemCount() == 0 && detail.getDataType() == TWGEventDetail.TYPE_BOOLEAN) {
                valuesCombo.addItem(Boolean.TRUE.toString());
                valuesCombo.addItem(Boolean.FALSE.toString());
                valuesCombo.setEditable(false);
            }
        } // for i
        if (keywordsCombo.getItemCount() > 0) {
            keywordsCombo.setSelectedIndex(0);
        }
        // The listener is attached after the initial selection, so that selection does not run
        // KeywordComboAction; editing is allowed so AddDetail can take keywords the server did not
        // list.
        keywordsCombo.addActionListener(this);
        keywordsCombo.setActionCommand("KeywordComboAction");
        keywordsCombo.setEditable(true);

        detailsDelete = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
        detailsDelete.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrDeleteAccessibleDesc"));
        detailsDelete.setActionCommand("DeleteDetail");
        detailsDelete.addActionListener(this);

        detailsAdd = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrAdd"));
        detailsAdd.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrFilterAddAccessibleDesc"));
        detailsAdd.setActionCommand("AddDetail");
        detailsAdd.addActionListener(this);

        detailsUpdate = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate"));
        detailsUpdate.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrFilterUpdateAccessibleDesc"));
        detailsUpdate.setActionCommand("UpdateDetail");
        detailsUpdate.addActionListener(this);

        TWGEventGUIUtil.uniformButtons(detailsDelete, detailsAdd, detailsUpdate);
        buttons1 = new JPanel(new FlowLayout());
        buttons1.setBorder(new EmptyBorder(10, 0, 0, 0));
        buttons1.add(detailsDelete);
        buttons1.add(detailsAdd);
        buttons1.add(detailsUpdate);
        inputpanel1 = new JPanel();
        inputpanel1.setLayout(new BoxLayout(inputpanel1, BoxLayout.Y_AXIS));
        inputpanel1.setBorder(new EmptyBorder(10, 10, 5, 15));
        keywordscombopanel = new JPanel(new BorderLayout());
        keywordscombopanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrKeywordsAccessibleDesc"));
        keywordsTitledBorder = new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
        keywordscombopanel.setBorder(new CompoundBorder(keywordsTitledBorder, new EmptyBorder(0, 5, 0, 5)));
        keywordscombopanel.add(keywordsCombo, BorderLayout.NORTH);
        inputpanel1.add(keywordscombopanel);
        operatorpanel = new JPanel(new BorderLayout());
        operatorTitledBorder = new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrOperator"));
        operatorpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrOperatorPanelAccessibleDesc"));
        operatorpanel.setBorder(new CompoundBorder(operatorTitledBorder, new EmptyBorder(0, 5, 0, 5)));
        operatorCombo = new JComboBox();
        operatorCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle("EventmgrOperator"));
        operatorCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrOperatorAccessibleDesc"));
        operatorCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo"));

        // Offer != when the server supports it
        if (TWGEventGUIServiceNode.supportsFunction(1)) {
            operatorCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrNotEqualTo"));
        } // end if supports simple filter !=

        operatorpanel.add(operatorCombo, BorderLayout.NORTH);
        caseCheckbox = new JCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrCaseSensitive"));
        caseCheckbox.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrCaseSensitiveFilterCheckBoxAccessibleDesc"));
        String valuetype;
        // The value type in the values title follows the first initial detail; any type other than
        // string or -1 disables case-sensitive matching.
        if (initialDetailsSet.Length() > 0) {
            int datatype = ((FilterDetail) initialDetailsSet.GetObject(0)).getDataType();
            valuetype = dataTypeToString(datatype);
            if (datatype != TWGEventDetail.TYPE_STRING && datatype != -1) {
                caseCheckbox.setEnabled(false);
                caseCheckbox.setSelected(false);
            } // end if case sensitive checkbox is disabled
        } // end if at least one item in the initial details set
        else {
            valuetype = dataTypeToString(-1);
        } // end else initialDetailsSet empty, set valuetype accordingly

        // Offer case-sensitive matching when the server supports it
        if (TWGEventGUIServiceNode.supportsFunction(1)) {
            operatorpanel.add(caseCheckbox, BorderLayout.SOUTH);
        } // end if filter supports case-sensitive matching

        inputpanel1.add(operatorpanel);
        valuescombopanel = new JPanel(new BorderLayout());
        valuescombopanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
            "EventmgrValuesAccessibleDesc"));
        String valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") + " (" + valuetype + ")";
        valuesTitledBorder = new TitledBorder(valuescombotitle);
        valuescombopanel.setBorder(new CompoundBorder(valuesTitledBorder, new EmptyBorder(0, 5, 0, 5)));
        valuescombopanel.add(valuesCombo, BorderLayout.NORTH);
        inputpanel1.add(valuescombopanel);
        jp2.add(inputpanel1);
        jp2.add(detailslistScrollpane);
        bigpanel1 = new JPanel();
        bigpanel1.setLayout(new BoxLayout(bigpanel1, BoxLayout.Y_AXIS));
        bigpanel1.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 10, 0, 0)));
        bigpanel1.add(jp2);
        bigpanel1.add(buttons1);

        detailsfilterpanel.add(bigpanel1, BorderLayout.CENTER);

        // Any is preset only when no initial detail carries a value; with no initial details at
        // all it starts checked.
        if (initialDetailsSet.Length() != 0) {
            boolean shouldAnyBeChecked = true;
            for (i = 0; i < initialDetailsSet.Length(); i++) {
                FilterDetail detail = (FilterDetail) initialDetailsSet.GetObject(i);
                if (detail.getNumDetailValues() > 0) {
                    shouldAnyBeChecked = false;
                    break;
                }
            }
            detailsAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), shouldAnyBeChecked);
        } // end if initialDetailsSet has anything in it
        else {
            detailsAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
        } // end else hasDetails false
        detailsAnyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle(
            "ExtendedAttributesPaneAnyText"), 10, 10);
        detailsAnyLabel.setLineWrap(true);
        detailsAnyLabel.setEditable(false);
        detailsAnyLabel.setWrapStyleWord(true);
        detailsAnyLabel.setOpaque(false);
        tmparray[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedAttrs");
        detailsAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
            TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));
        detailsAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
        detailsAnyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
            TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));

        detailsAnyCB.setActionCommand("DetailsAny");
        detailsAnyCB.addActionListener(this);

        TWGDialogPanel detailsAnyPanel = new TWGDialogPanel(new BorderLayout());
        detailsAnyPanel.setBackground(TWGConsoleColor.getWhiteColor());
        detailsAnyPanel.getAccessibleContext().setAccessibleName(detailsAnyCB.getAccessibleContext().getAccessibleName());
        detailsAnyPanel.getAccessibleContext().setAccessibleDescription(
            detailsAnyCB.getAccessibleContext().getAccessibleDescription());
        detailsAnyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 20, 0, 20)));
        detailsAnyPanel.add(detailsAnyCB, BorderLayout.NORTH);
        detailsAnyPanel.add(detailsAnyLabel, BorderLayout.CENTER);
        detailsfilterpanel.add(detailsAnyPanel, BorderLayout.WEST);

        // The editing controls are live only while Any is unchecked.
        enableDetails(!detailsAnyCB.isSelected());

        JScrollPane sp = new JScrollPane(detailsfilterpanel);
        filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrExtendedAttrs"), null, sp);
        // Extended attributes tab index saved, since it needs to be enabled from
        // other methods in this class.  Extended attributes tab is disabled in the event type
        // filter pane when multiple types have been selected.
        detailsTabIndex = filtercards.indexOfComponent(sp);
        // The details tab starts disabled unless the highlighted type count fits the mode; a
        // request for the filter's own types still goes out, and its reply can enable the tab
        // through fillInDetailsCombos.
        if (!multiTypeDetails && typeTree.getSelectionCount() != 1 || multiTypeDetails && typeTree.getSelectionCount() <= 0) {
            filtercards.setEnabledAt(detailsTabIndex, false);
            if (selectedtypes.length > 0) {
                sendGetDetailsCmd(selectedtypes);
            } // end if more than zero selected types to retrieve
        }
        else {

            // With a fitting highlight, details are requested for the lead type, or for all
            // highlighted types in multi-type mode.
            sendGetDetailsCmd(getSelectedUglyTypes(typeTree, !multiTypeDetails));

        }
        // An unchecked details Any turns the tab on regardless of the checks above.
        if (!detailsAnyCB.isSelected()) {
            filtercards.setEnabledAt(detailsTabIndex, true);
        }

        /**** EXCLUSION_FILTER-only Event Tab ****/
        if (filterType == EXCLUSION_FILTER) {

            // Excluded-types page, built only for exclusion filters.
            xtypefilterpanel = new JPanel(new BorderLayout());
            selectedXTypes = new Vector();
            String[] selectedxtypes = null;
            if (template == null) {
                // Excluded types come from the filter, cast to the exclusion kind, or from the
                // template's single type.
                selectedxtypes = ((TWGExclusionEventFilter) filter).getExcludedTypes();
            }
            else {
                selectedxtypes = new String[1];
                selectedxtypes[0] = template.getUglyType();
            }
            for (i = 0; i < selectedxtypes.length; i++) {
                selectedXTypes.addElement(selectedxtypes[i]);
            }
            selectedPaths = new TreePath[selectedxtypes.length];

            synchronized (typetreeLock) {
                // Each excluded type is walked as in the level-by-level include case, but any
                // level still missing is created as a new node, so every excluded type ends up
                // with a path.
                if (selectedxtypes.length > 0) {
                    FilterEventType[] selectedXFilterEventTypes =
                        ((TWGExclusionEventFilter) filter).getExcludedEventTypes();
                    Vector allUglyTypes = new Vector();
                    int treepathindex = selectedPaths.length - 1;

                    for (i = 0; i < selectedXFilterEventTypes.length; i++) {

                        String[] ugly = selectedXFilterEventTypes[i].getQualifiers();

                        DefaultMutableTreeNode parentnode = xtypeTree.getRoot();
                        for (int j = 0; j < ugly.length - 1; j++) {
                            boolean gottamatch = false;
                            TWGEventTypeTreeObj child = null;
                            Enumeration enumeration = parentnode.children();
                            while (enumeration.hasMoreElements()) {
                                child = (TWGEventTypeTreeObj) enumeration.nextElement();
                                if (child.getConEventTypeNode().getName().equals(ugly[j])) {
                                    gottamatch = true;
                                    break;
                                } // end if
                            } // end while

                            if (!gottamatch) {
                                break;
                            } // end if not match
                            parentnode = child;
                            String[] qualifiers = new String[j + 1];
                            for (int k = 0; k <= j; k++) {
                                qualifiers[k] = ugly[k];
                            } // end for
                            if (parentnode.getChildCount() == 1
                                && ((TWGEventTypeTreeObj) parentnode.getChildAt(0)).isEmpty()) {
                                parentnode.remove(0);
                                if (sendGetEventTypeChildrenCmd(xtypeTree, parentnode, qualifiers) != 0L) {
                                    break;
                                } // end if
                            } // end if
                        } // end for

                        parentnode = xtypeTree.getRoot();
                        for (int j = 0; j < ugly.length; j++) {
                            boolean gottamatch = false;
                            TWGEventTypeTreeObj node2 = null;
                            Enumeration enumeration = parentnode.children();
                            while (enumeration.hasMoreElements()) {
                                node2 = (TWGEventTypeTreeObj) enumeration.nextElement();
                                if (node2.getConEventTypeNode().getName().equals(ugly[j])) {
                                    gottamatch = true;
                                    break;
                                } // end if
                            } // end while
                            if (gottamatch) {
                                parentnode = node2;
                            }// end if
                            else { // need to add
                                String[] qualifiers = new String[j + 1];
                                for (int k = 0; k < qualifiers.length; k++) {
                                    qualifiers[k] = ugly[k];
                                } // end for
                                // Node built from the raw qualifier, used as both label and name.
                                TWGConEventTypeNode child = new TWGConEventTypeNode(new NamePair(ugly[j], ugly[j]), true);
                                TWGEventTypeTreeObj childnode = new TWGEventTypeTreeObj(qualifiers, child, null);
                                childnode.setUserObject(child.getNamePair());

                                xtypeTree.addNode(parentnode, childnode);
                                parentnode = childnode;
                            } // end else need to add
                        } // end for j = 0 to path length

                        // Remove the type from selectedXTypes and remember its path
                        String typeString = ugly[0];
                        for (int j = 1; j < ugly.length; j++) {
                            typeString += "." + ugly[j];
                        }
                        // Paths are recorded from the last slot downwards, as in the include case.
                        if (selectedXTypes.removeElement(typeString)) {
                            selectedPaths[treepathindex--] = new TreePath(parentnode.getPath());
                            xtypeTree.getTree().expandPath(
                                new TreePath(((DefaultMutableTreeNode) parentnode.getParent()).getPath()));
                        } // end if path removed successfully

                    } // end for loop through selectedXFilterEventTypes
                } // end if uglies found
                reshowTree(xtypeTree);

                // re-select what was checked earlier
                for (int ii = 0; ii < selectedPaths.length; ii++) {
                    String temppath = null;
                    TreePath path = selectedPaths[ii];
                    if (path != null) {
                        for (int kk = 1; kk < path.getPathCount(); kk++) {
                            Object[] nodes = path.getPath();
                            boolean doit = false;
                            TWGEventTypeTreeObj tetto = null;

                            String fulltype = "";
                            for (int jj = 1; jj < nodes.length; jj++) {
                                tetto = (TWGEventTypeTreeObj) nodes[jj];
                                fulltype = fulltype + tetto.getConEventTypeNode().getNamePair().getTypeQualifier() + ".";
                            }
                            fulltype = fulltype.substring(0, fulltype.length() - 1);
                            for (int jj = 0; jj < selectedxtypes.length; jj++) {
                                if (selectedxtypes[jj].equals(fulltype)) {
                                    doit = true;
                                    break;
                                } // end if string matches type
                            } // end for loop through selected types

                            // Now if we need to do it, do it
                            if (doit) {
                                tetto.setSelected(true);
                            } // end if we need to reselect the selected type
                        } // end for loop through path nodes (not the first)
                    } // end if path null
                } // end loop through selectedPaths

                if (xtypeTree.getSelectionCount() > 0) {
                    DefaultMutableTreeNode[] nodes = xtypeTree.getSelectedNodes();
                    if (nodes != null && nodes.length > 0) {
                        xtypeTree.scrollNodeToVisible(nodes[0]);
                    }
                }
            } // end synchronize on typetreeLock

            xtypefilterpanel.add(xtypeTree, BorderLayout.CENTER);
            // This checkbox carries the 'None' label: checked means nothing is excluded.
            if (selectedxtypes.length == 0) {
                xtypeAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrNone"), true);
            }
            else {
                xtypeAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrNone"), false);
            }
            xtypeAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
            xtypeAnyLabel =
                new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("EventxTypePaneAnyText"), 10, 10);
            xtypeAnyLabel.setLineWrap(true);
            xtypeAnyLabel.setEditable(false);
            xtypeAnyLabel.setWrapStyleWord(true);
            xtypeAnyLabel.setOpaque(false);

            tmparray[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrExcludedEventType");
            xtypeAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
                TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));
            xtypeAnyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
                TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));

            xtypeAnyCB.setActionCommand("XTypeAny");
            xtypeAnyCB.addActionListener(this);

            TWGDialogPanel xtypeAnyPanel = new TWGDialogPanel(new BorderLayout());
            xtypeAnyPanel.setBackground(TWGConsoleColor.getWhiteColor());
            xtypeAnyPanel.getAccessibleContext().setAccessibleName(
                xtypeAnyCB.getAccessibleContext().getAccessibleName());
            xtypeAnyPanel.getAccessibleContext().setAccessibleDescription(
                xtypeAnyCB.getAccessibleContext().getAccessibleDescription());
            xtypeAnyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 20, 0, 20)));
            xtypeAnyPanel.add(xtypeAnyCB, BorderLayout.NORTH);
            xtypeAnyPanel.add(xtypeAnyLabel, BorderLayout.CENTER);
            xtypefilterpanel.add(xtypeAnyPanel, BorderLayout.WEST);

            filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrExcludedEventType"), null,
                new JScrollPane(xtypefilterpanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));

            // Keeps the event type tab in front after the new tab is added.
            filtercards.setSelectedIndex(0);
        } // end if EXCLUSION_FILTER

        /**** System Variables Tab Pane (optional) ****/
        if ( (sysVars != null && sysVars.length > 0)
            || (filter.getSysVars() != null && filter.getSysVars().length > 0)) {
            // The system variable tab appears when the server listed some or the filter already
            // uses some. A server list that is present but empty gives a disabled blank tab
            // instead, and no list with no filter variables gives no tab.
            sysvarfilterpanel = new JPanel(new BorderLayout());
            jp = new JPanel(new GridLayout(1, 2));
            jp.setBorder(new EmptyBorder(15, 5, 15, 5));
            FilterDetail[] selectedsysvars = null;
            if (template == null) {
                selectedsysvars = filter.getSysVars();
            }
            else if (template.getNumDetails() > 0) {
                Vector eventdetails = template.getDetails();
                Vector details = new Vector();
                for (i = 0; i < eventdetails.size(); i++) {
                    TWGEventDetail detail = (TWGEventDetail) eventdetails.elementAt(i);
                    // From a template, only details labelled with the 'SYSVAR:' prefix count. The
                    // first detail with a given label becomes a FilterDetail; later ones with the
                    // same label are folded into it through addValue with an empty combo box.
                    if (detail.getLabel() != null && detail.getLabel().startsWith("SYSVAR:")) {
                        boolean match = false;
                        for (int j = 0; j < details.size(); j++) {
                            if (detail.getLabel().equals(((FilterDetail) details.elementAt(j)).getLabel())) {
                                addValue((FilterDetail) details.elementAt(j), new JComboBox(), "=", false, true);
                                match = true;
                                break;
                            }
                        } // for loop through details, look for labels that are equal
                        if (!match) {
                            details.addElement(new FilterDetail(detail, 1));
                        }
                    } // end if system variable
                } // for loop through eventdetails
                if (details.size() > 0) {
                    selectedsysvars = new FilterDetail[details.size()];
                    for (i = 0; i < selectedsysvars.length; i++) {
                        selectedsysvars[i] = (FilterDetail) details.elementAt(i);
                    }
                }
            } // end if else template != null
            selectedSysVars = new Vector();
            sysvarList = new JList(new DefaultListModel());
            sysvarList.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrSysVarsSelectionsAccessibleName"));
            sysvarList.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrSysVarsSelectionsAccessibleDesc"));

            sysvarList.setBackground(TWGConsoleColor.getWhiteColor());
            sysvarList.addListSelectionListener(this);

            if (selectedsysvars != null && selectedsysvars.length > 0) {
                DefaultListModel sysvarModel = (DefaultListModel) sysvarList.getModel();
                for ( i = 0; i < selectedsysvars.length; i++) {
                    FilterDetail detail = selectedsysvars[i];
                    // Only variables with at least one value are kept as selected; each value
                    // becomes one sorted row, as in the details list.
                    if (detail.getNumDetailValues() > 0) {
                        selectedSysVars.addElement(detail);
                        for ( int j = 0; j < detail.getNumDetailValues(); j++) {
                            DetailItem di = new DetailItem(detail, j, detail.getLabel(),
                                FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(j)));
                            String listitem = di.getListItem();
                            sysvarSortSet.InsertValue(listitem, listitem);
                            int dx = sysvarSortSet.Find(listitem);
                            sysvarModel.add(dx, listitem);
                            sysvarListData.insertElementAt(di, dx);
                        }
                    }
                }
            }
            JScrollPane sysvarlistScrollpane = new JScrollPane(sysvarList);
            sysvar_valuesCombo = new JComboBox();
            sysvar_valuesCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrValues"));
            sysvar_valuesCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrValuesAccessibleDesc"));
            sysvar_valuesCombo.setEditable(true);
            sysvar_valuescombopanel = new JPanel();
            sysvar_valuescombopanel.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrValues"));
            sysvar_valuescombopanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrValuesAccessibleDesc"));
            sysvar_valuescombopanel.add(sysvar_valuesCombo, BorderLayout.SOUTH);

            sysvar_caseCheckbox = new JCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrCaseSensitive"));
            sysvar_caseCheckbox.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrCaseSensitiveFilterCheckBoxAccessibleDesc"));

            sysvar_keywordsCombo = new JComboBox();
            // sysVars can be null here when the tab came from the filter's own sysvars, and this
            // loop then adds no keywords; the values combo is refilled once per added keyword.
            for (i = 0; sysVars != null && i < sysVars.length; i++) {
                TWGDetail detail = sysVars[i];
                sysvar_keywordsCombo.addItem(detail.getLabel());
                fillInSysvarValuesCombo();
            } // end for loop through sysVars
            if (sysvar_keywordsCombo.getItemCount() > 0) {
                sysvar_keywordsCombo.setSelectedIndex(0);
            } // end if keywords found
            sysvar_keywordsCombo.addActionListener(this);
            sysvar_keywordsCombo.setActionCommand("SysvarKeywordComboAction");
            sysvar_keywordsCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrKeywords"));
            sysvar_keywordsCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrKeywordsAccessibleDesc"));

            sysvarDelete = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrDelete"));
            sysvarDelete.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrDeleteAccessibleDesc"));
            sysvarDelete.setActionCommand("DeleteSysvar");
            sysvarDelete.addActionListener(this);

            sysvarAdd = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrAdd"));
            sysvarAdd.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrFilterAddAccessibleDesc"));
            sysvarAdd.setActionCommand("AddSysvar");
            sysvarAdd.addActionListener(this);

            sysvarUpdate = new JButton(TWGEventGUIServiceNode.getFromBundle("EventmgrUpdate"));
            sysvarUpdate.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrFilterUpdateAccessibleDesc"));
            sysvarUpdate.setActionCommand("UpdateSysvar");
            sysvarUpdate.addActionListener(this);

            TWGEventGUIUtil.uniformButtons(sysvarDelete, sysvarAdd, sysvarUpdate);
            buttons2 = new JPanel(new FlowLayout());
            buttons2.setBorder(new EmptyBorder(10, 0, 0, 0));
            buttons2.add(sysvarDelete);
            buttons2.add(sysvarAdd);
            buttons2.add(sysvarUpdate);
            inputpanel2 = new JPanel();
            inputpanel2.setLayout(new BoxLayout(inputpanel2, BoxLayout.Y_AXIS));
            inputpanel2.setBorder(new EmptyBorder(10, 10, 5, 15));
            kcpanel = new JPanel();
            kcpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrKeywordsAccessibleDesc"));
            kcTitledBorder = new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrKeywords"));
            kcpanel.setBorder(kcTitledBorder);
            kcpanel.add(sysvar_keywordsCombo);
            inputpanel2.add(kcpanel);
            sysvar_operatorpanel = new JPanel(new BorderLayout());
            sysvar_operatorTitledBorder = new TitledBorder(TWGEventGUIServiceNode.getFromBundle("EventmgrOperator"));
            sysvar_operatorpanel.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrOperatorPanelAccessibleDesc"));
            sysvar_operatorpanel.setBorder(sysvar_operatorTitledBorder);
            sysvarOperatorCombo = new JComboBox();
            sysvarOperatorCombo.getAccessibleContext().setAccessibleName(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrOperator"));
            sysvarOperatorCombo.getAccessibleContext().setAccessibleDescription(TWGEventGUIServiceNode.getFromBundle(
                "EventmgrOperatorAccessibleDesc"));
            sysvarOperatorCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo"));

            // Offer != when the server supports it
            if (TWGEventGUIServiceNode.supportsFunction(1)) {
                sysvarOperatorCombo.addItem(TWGEventGUIServiceNode.getFromBundle("EventmgrNotEqualTo"));
            } // end if supports simple filter !=

            sysvar_operatorpanel.add(sysvarOperatorCombo, BorderLayout.NORTH);
            // Offer case-sensitive matching when the server supports it
            if (TWGEventGUIServiceNode.supportsFunction(1)) {
                sysvar_operatorpanel.add(sysvar_caseCheckbox);
            } // end if filter supports case-sensitive matching

            inputpanel2.add(sysvar_operatorpanel);
            inputpanel2.add(sysvar_valuescombopanel);

            jp.add(inputpanel2);
            jp.add(sysvarlistScrollpane);
            bigpanel2 = new JPanel();
            bigpanel2.setLayout(new BoxLayout(bigpanel2, BoxLayout.Y_AXIS));
            bigpanel2.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 10, 0, 0)));
            bigpanel2.add(jp);
            bigpanel2.add(buttons2);

            sysvarfilterpanel.add(bigpanel2, BorderLayout.CENTER);
            // Any starts checked when there are no selected system variables.
            if (selectedsysvars == null || selectedsysvars.length == 0) {
                sysvarAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), true);
            }
            else {
                sysvarAnyCB = new TWGDialogCheckBox(TWGEventGUIServiceNode.getFromBundle("EventmgrAny"), false);
            }
            sysvarAnyCB.setBackground(TWGConsoleColor.getWhiteColor());
            sysvarAnyLabel = new TWGTextAreaLabel(TWGEventGUIServiceNode.getFromBundle("SystemVariablePaneAnyText"),
                10, 10);
            sysvarAnyLabel.setLineWrap(true);
            sysvarAnyLabel.setEditable(false);
            sysvarAnyLabel.setWrapStyleWord(true);
            sysvarAnyLabel.setOpaque(false);

            tmparray[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrSysVars");
            sysvarAnyCB.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
                TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));
            sysvarAnyLabel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(
                TWGEventGUIServiceNode.getFromBundle("EventmgrAnyAccessibleDesc"), tmparray));

            sysvarAnyCB.setActionCommand("SysvarAny");
            sysvarAnyCB.addActionListener(this);

            TWGDialogPanel sysvarAnyPanel = new TWGDialogPanel(new BorderLayout());
            sysvarAnyPanel.setBackground(TWGConsoleColor.getWhiteColor());
            sysvarAnyPanel.getAccessibleContext().setAccessibleName(sysvarAnyCB.getAccessibleContext().getAccessibleName());
            sysvarAnyPanel.getAccessibleContext().setAccessibleDescription(
                sysvarAnyCB.getAccessibleContext().getAccessibleDescription());
            sysvarAnyPanel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(0, 20, 0, 20)));
            sysvarAnyPanel.add(sysvarAnyCB, BorderLayout.NORTH);
            sysvarAnyPanel.add(sysvarAnyLabel, BorderLayout.CENTER);
            sysvarfilterpanel.add(sysvarAnyPanel, BorderLayout.WEST);
            enableSysvar(!sysvarAnyCB.isSelected());
            filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrSysVars"), null, new JScrollPane(
                sysvarfilterpanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        } // end if we have system variables
        else if (sysVars != null && sysVars.length == 0) {

            // Placeholder tab: the page is present but cannot be opened when the server has no
            // variables.
            JPanel blankpanel = new JPanel();
            filtercards.addTab(TWGEventGUIServiceNode.getFromBundle("EventmgrSysVars"), null, blankpanel);
            int tabindex = filtercards.indexOfComponent(blankpanel);
            filtercards.setEnabledAt(tabindex, false);

        } // end if else sysvars == null

        // filtercards fills the single grid cell in both directions.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(filtercards, gbc);
        mainpanel.add(filtercards);

        // Set up final panel layout
        toolbarPanel = new UFToolBarPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        toolbarPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        toolbarPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        toolbarPanel.add(toolbar);

        // We have two components on top -- the menubar and the toolbar.
        // We lay these out with a BorderLayout, and add them to the top
        // of this frame.
        barpanel = new JPanel(new BorderLayout());
        barpanel.add(menubar, "North");
        barpanel.add(toolbarPanel, "South");
        getContentPane().add(barpanel, "North");

        getContentPane().add(mainpanel, "Center");

        // From here on the tree listeners react to selections and consoleClose may prompt.
        setBusy(false);
        panelBuilt = true;
        // Applies the current colors and the Any states of the type trees.
        updateWithNewAttributes(parentFrame.getMainGUI().getWindowAttributes());

        // Show the dialog and give the save button focus
        if (filter.getName().length() > 0 && !filter.isReadOnly()) {
            // Showing and focusing are deferred to the event thread; focus goes to Save when it
            // exists, otherwise to Save As.
            SwingUtilities.invokeLater(new RunSetVisible(this, saveButton));
        }
        else {
            SwingUtilities.invokeLater(new RunSetVisible(this, saveasButton));
        }
    } // end finishConstructing()

	/**
	 * Next free slot of selectedPaths for addTypeChildren, counting up from 0.
	 */
	private int treePathIndex = 0;

    private javax.swing.border.TitledBorder sysvar_valuesTitledBorder = null;

    // details fields
    private String updateKeyword = null;

	/**
	 * One detail per keyword, sorted by keyword. keywordsCombo is filled from it in the same
	 * order, so combo index i selects detail i; AddDetail keeps this by inserting at the set's
	 * Find position.
	 */
	private StringSortSet detailsSet = new StringSortSet();

	/**
	 * Details of the types in the latest reply or from the per-type cache; fillInDetailsCombos
	 * merges them into detailsSet.
	 */
	private Vect publishedDetailsVect = null;

	/**
	 * Types whose details are shown; compared with each new selection to decide between refetching
	 * and keeping user values.
	 */
	private String[] currentTypes = null;

    // Guards against cleanup running more than once.
    private boolean cleaningUp = false;


	/**
	 * Rebuilds the system variable value controls for the selected keyword: boolean variables get
	 * a fixed true/false choice, others an editable combo prefilled with the values already chosen
	 * for that keyword. The title shows the data type, case sensitivity is allowed only for string
	 * or -1 types, and the operator resets to equal.
	 */
	private void fillInSysvarValuesCombo() {

		String title = null;

		// Clear out the values combo box
		sysvar_valuesCombo.removeAllItems();

		// Populate the values combo with the appropriate data for the keyword just selected
		String keyword = sysvar_keywordsCombo.getSelectedItem().toString();
		// Keyword combo entries follow sysVars order, so this index selects the matching server
		// variable.
		int index = sysvar_keywordsCombo.getSelectedIndex();
		if (sysVars[index].getDataType() == TWGEventDetail.TYPE_BOOLEAN) {
			sysvar_valuesCombo.addItem(Boolean.TRUE.toString());
			sysvar_valuesCombo.addItem(Boolean.FALSE.toString());
			sysvar_valuesCombo.setEditable(false);
		} else {
			sysvar_valuesCombo.setEditable(true);
		}

		// Update the values combo title to indicate the supported data type
		title = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") + " (" + TWGEventFilterDialog.dataTypeToString(sysVars[index].getDataType()) + ")";

		// Enable/disable the case sensitivity field based on the data type
		if ((sysVars[index].getDataType() == TWGEventDetail.TYPE_STRING) || (sysVars[index].getDataType() == -1)) {
			sysvar_caseCheckbox.setEnabled(true);
		} else {
			sysvar_caseCheckbox.setEnabled(false);
		}

		// Clear the case sensitivity checkbox
		sysvar_caseCheckbox.setSelected(false);


		// Reset the operator combo to equal
		if (sysvarOperatorCombo != null) {
			sysvarOperatorCombo.setSelectedItem(TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo"));
		}


		// Get all of the values for the currently selected key if have chosen one
		if ((sysvar_keywordsCombo.getSelectedIndex() != -1) &&
			(selectedSysVars != null) && (selectedSysVars.size() > 0)) {

			FilterDetail detail = null;

			for (int i = 0; i < selectedSysVars.size(); i++) {
				detail = (FilterDetail)selectedSysVars.elementAt(i);

				if ((keyword.equals(detail.getLabel())) &&
					(detail.getNumDetailValues() > 0)) {

					if (detail.getDataType() == TWGEventDetail.TYPE_BOOLEAN) {
						// For a boolean, the first stored value picks the entry: false selects the
						// second item, true keeps the first.
						if (!((Boolean)detail.getValue(0)).booleanValue()) {
							sysvar_valuesCombo.setSelectedIndex(1);
						}
					} else {
						for (int k = 0; k < detail.getNumDetailValues(); k++) {
							sysvar_valuesCombo.addItem(FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(k)));
						}
					}
				}

			}

		}

		// Reset the values combo titled border
		sysvar_valuesTitledBorder = new TitledBorder(title);
		sysvar_valuescombopanel.setBorder(sysvar_valuesTitledBorder);

		sysvar_valuescombopanel.getAccessibleContext().setAccessibleName(title);
		sysvar_valuesCombo.getAccessibleContext().setAccessibleName(title);

		// Repaint the pane after values combo has changed
		sysvar_valuescombopanel.invalidate();
		sysvar_valuescombopanel.repaint();
		// invalidate followed by validate lays the panel out again for the new title width.
		sysvar_valuescombopanel.validate();

	}

	/**
	 * Maps a detail data type to its bundle label for titles such as 'Values (String)'; -1 and
	 * every unlisted type give the unknown label.
	 */
	protected static String dataTypeToString(int datatype) {

		String sss = "";

		// Map the sys var data type to an output String
		switch(datatype) {
			case TWGEventDetail.TYPE_CHAR:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrChar");
				break;
			case TWGEventDetail.TYPE_SHORT:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrShort");
				break;
			case TWGEventDetail.TYPE_INT:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrInteger");
				break;
			case TWGEventDetail.TYPE_LONG:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrLong");
				break;
			case TWGEventDetail.TYPE_BOOLEAN:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrBoolean");
				break;
			case TWGEventDetail.TYPE_FLOAT:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrFloat");
				break;
			case TWGEventDetail.TYPE_DOUBLE:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrDouble");
				break;
			case TWGEventDetail.TYPE_OCTETS:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrOctet");
				break;
			case TWGEventDetail.TYPE_STRING:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrString");
				break;
			case TWGEventDetail.TYPE_DATETIME:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrTimestamp");
				break;
			case TWGEventDetail.TYPE_UNICHAR:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrUniChar");
				break;
			case TWGEventDetail.TYPE_BYTE:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrAny");
				break;
			default:
				sss = TWGEventGUIServiceNode.getFromBundle("EventmgrUnknown");
				break;
		}

		return sss;

	}

	/**
	 * Rebuilds the details page from publishedDetailsVect for the given types. It is synchronized
	 * because replies and tree events both call it, and it returns at once after cleanup has
	 * begun.
	 */
	private synchronized void fillInDetailsCombos(String[] types) {

		if(cleaningUp) {
			return;
		}

		// if we have an initial details set, use that, otherwise, use the types to compute the details available
		if (initialDetailsSet != null) {

			// First call: details already in the filter are kept with their values and only
			// published keywords not yet listed are added; initialDetailsSet is then dropped, so
			// later calls take the other branch.
			detailsSet = new StringSortSet(initialDetailsSet);
			initialDetailsSet.reset();
			initialDetailsSet = null;

			// Trimmed keywords already in the combo, for the duplicate check below.
			StringValueSet addedKeywords = new StringValueSet();

			// build a list of the keywords already added
			int i = 0;
			for (i = 0; i < keywordsCombo.getItemCount(); ++i) {

				String keyword = keywordsCombo.getItemAt(i).toString().trim();
				addedKeywords.InsertValue(keyword);
			}

			for (i = 0; i < publishedDetailsVect.size(); ++i) {

				FilterDetail detail = (FilterDetail)publishedDetailsVect.elementAt(i);
				if (detail.getDataType() != TWGEventDetail.TYPE_DATETIME) {

					String keyword = detail.getLabel();
					if ((keyword == null) || (keyword.length() == 0)) {
						keyword = detail.getReference();
					}

					// if the keyword is not found, add to the list
					if (addedKeywords.Find(keyword) == -1) {

						if ((keywordsCombo.getItemCount() == 0) &&
							(detail.getDataType() == TWGEventDetail.TYPE_BOOLEAN)) {
							clearValuesCombo();
							valuesCombo.setEditable(false);
							valuesCombo.addItem(Boolean.TRUE.toString());
							valuesCombo.addItem(Boolean.FALSE.toString());
						}

						detailsSet.InsertValue(keyword, detail);

					}
				}
			}

			// The combo is refilled from detailsSet so its order matches the set.
			keywordsCombo.removeAllItems();
			for (i = 0; i < detailsSet.Length(); ++i) {
				keywordsCombo.addItem(detailsSet.GetValue(i));
			}
			if (keywordsCombo.getItemCount() > 0) {
				keywordsCombo.setSelectedIndex(0);
			}

		} else {

			// Later calls keep the old details and their values only when every new type is among
			// the current ones: current {A.B, A.C} with new {A.B} keeps them, new {A.D} drops
			// them.
			StringSortSet olddetails = null;
			if (newTypeSubset(types)) {
				olddetails = new StringSortSet(detailsSet);
			}
			detailsSet.reset();
			((DefaultListModel)detailsList.getModel()).removeAllElements();
			detailListData.removeAllElements();
			detailsSortSet = new StringSortSet();
			clearValuesCombo();
			updateKeyword = null;
			keywordsCombo.removeAllItems();
			keywordsCombo.setSelectedItem("");


			// as a courtesy, make sure the details we had before are still listed
			if (olddetails != null) {
				for (int i = 0; i < olddetails.Length(); ++i) {
					FilterDetail olddetail = (FilterDetail)olddetails.GetObject(i);
					boolean match = false;
					for (int j = 0; j < publishedDetailsVect.size(); ++j) {
						FilterDetail newdetail = (FilterDetail)publishedDetailsVect.elementAt(j);
						// Details match by id: a published detail is replaced by the old one
						// carrying user values, and an old one that is no longer published is
						// appended.
						if (olddetail.getId().equals(newdetail.getId())) {
							publishedDetailsVect.setElementAt(olddetail, j);
							match = true;
							break;
						}
					}
					if (!match) {
						publishedDetailsVect.addElement(olddetail);
					}
				}
			}

			int i = 0;
			for (i = 0; i < publishedDetailsVect.size(); ++i) {

				FilterDetail detail = (FilterDetail)publishedDetailsVect.elementAt(i);
				// Timestamp details never become keywords.
				if (detail.getDataType() != TWGEventDetail.TYPE_DATETIME) {

					// set up the values combo when the first keyword is a boolean
					if ((keywordsCombo.getItemCount() == 0) &&
						(detail.getDataType() == TWGEventDetail.TYPE_BOOLEAN)) {
						valuesCombo.setEditable(false);
						valuesCombo.addItem(Boolean.TRUE.toString());
						valuesCombo.addItem(Boolean.FALSE.toString());
					}
					String detaillabel = detail.getLabel();
					if ((detaillabel == null) || (detaillabel.length() == 0)) {
						detaillabel = detail.getReference();
					}

					detailsSet.InsertValue(detaillabel, detail);

				}
			}

			for (i = 0; i < detailsSet.Length(); ++i) {
				keywordsCombo.addItem(detailsSet.GetValue(i));
			}
			if (keywordsCombo.getItemCount() > 0) {
				keywordsCombo.setSelectedIndex(0);
			}

			// fill in the details list box values
			DefaultListModel detailsModel = (DefaultListModel)detailsList.getModel();
			// Rows are rebuilt from the values in detailsSet and inserted at their sorted position
			// in both the list model and detailListData.
			for (i = 0; i < detailsSet.Length(); ++i) {

				FilterDetail detail = (FilterDetail)detailsSet.GetObject(i);

				String detaillabel = detail.getLabel();
				if ((detaillabel == null) || (detaillabel.length() == 0)) {
					detaillabel = detail.getReference();
				}

				if (detail.getNumDetailValues() > 0 &&
					(detail.getDataType() != TWGEventDetail.TYPE_DATETIME)) {

					for (int j = 0; j < detail.getNumDetailValues(); ++j) {

						String value = "";
						if (detail.getValue(j) == null) {
							value = NULL_DETAIL;
						} else {
							value = FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(j));
						}
						DetailItem di = new DetailItem(detail, j, detaillabel, value);
						String listitem = di.getListItem();

						detailsSortSet.InsertValue(listitem, listitem);
						int dx = detailsSortSet.Find(listitem);

						detailsModel.add(dx, listitem);
						detailListData.insertElementAt(di, dx);

					}
				}

			}

			// with no detail values listed, match any details
			if (((DefaultListModel)detailsList.getModel()).getSize() == 0) {
				detailsAnyCB.setSelected(true);
			}

		}

		// Remembered for newTypes and newTypeSubset on the next selection.
		currentTypes = types;

		// The tab is usable only when there is at least one keyword.
		if (keywordsCombo.getItemCount() > 0) {
			filtercards.setEnabledAt(detailsTabIndex, true);
		} else {
			filtercards.setEnabledAt(detailsTabIndex, false);
		}

		enableDetails(!detailsAnyCB.isSelected());

	}

	/**
	 * Recursively copies the cached type hierarchy below path into the tree: one node per child
	 * carrying its name pair, then that child's own children. Each node's dotted type is rebuilt
	 * from its ancestors; if it is still in selectedTypes, it takes the next low slot of
	 * selectedPaths and is expanded.
	 */
	private void addTypeChildren(Object parentnode, String[] path, String[] branch, NamePair[] namePairs) {

		if (branch == null) {
			return;
		}

		String[] rootpath = null;

		// rootpath has one more slot than path; the last slot takes each child's name in turn
		// before recursing, so path {A} with child B queries the children of {A, B}.
		if (path == null) {
			rootpath = new String[1];
		} else {

			rootpath = new String[path.length+1];

			for (int j = 0; j < path.length; ++j) {
				rootpath[j] = path[j];
			}

		}

		for (int i = 0; i < branch.length; ++i) {

			rootpath[rootpath.length-1] = branch[i];

			UFTreeListViewObject childnode = new UFTreeListViewObject(namePairs[i].getLabel(), null);
			childnode.setUserObject(namePairs[i]);
			typeTree.addNode((DefaultMutableTreeNode)parentnode, childnode);

			String typeString = namePairs[i].getTypeQualifier();

			DefaultMutableTreeNode node = childnode;
			// Walks up to just below the root: node C under A and B gives 'A.B.C'.
			while (node.getParent() != typeTree.getRoot()) {
				node = (DefaultMutableTreeNode)node.getParent();
				String uglyname = ((NamePair)node.getUserObject()).getTypeQualifier();
				typeString = uglyname + "." + typeString;
			}

			if (selectedTypes.removeElement(typeString)) {
				selectedPaths[treePathIndex++] = new TreePath(childnode.getPath());
				typeTree.getTree().expandPath(new TreePath(childnode.getPath()));
			}

			addTypeChildren(childnode, rootpath, eventTypeTree.getChildren(rootpath), eventTypeTree.getChildPairs(rootpath));

		}

	}

	/**
	 * Tries level-by-level loading first. If the server rejects the child request as an invalid
	 * command code, the whole hierarchy is requested asynchronously instead; otherwise the types
	 * count as received at once and the excluded tree, when present, gets its top level too.
	 */
	private void getEventTypes() {

		try {
			if (sendGetEventTypeChildrenCmd(typeTree, typeTree.getRoot(), null) == TWGEventManagerServiceNode.RC_INVALID_CMD_CODE) {

				TWGEventGUIServiceNode.debug("TWGEventFilterDialog() sending GetAllEventTypesCommand");
				TWGGetEventTypePairsCommand cmd = new TWGGetEventTypePairsCommand(TWGEventGUIServiceNode.getEventTypeToken(), TWGEventGUIServiceNode.getLocale());
				cmd.setCommandCompleteListener(this);

				cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());

				parentFrame.conn.SendAsynchCommand(cmd);

			} else {
				if (filterType == EXCLUSION_FILTER) {
					sendGetEventTypeChildrenCmd(xtypeTree, xtypeTree.getRoot(), null);
				}
				gotTypes = true;
				iterativeTypeTree = true;
			}

		} catch (ServiceNodeException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.getEventTypes: exception!", ex);
		} catch (InterruptedException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.getEventTypes: exception!", ex);
		}


	}

	/**
	 * Synchronously fetches the children of the given qualifiers, null meaning the top level, over
	 * a separate service node and adds them under parent. Non-leaf children get an empty
	 * placeholder child so the tree shows them as expandable, and expanding replaces it. Returns
	 * the command's return code, or -1 when sending fails.
	 */
	private long sendGetEventTypeChildrenCmd(UFTreeListView typetree, DefaultMutableTreeNode parent, String[] qualifiers) {

		long rc = -1;
		ServiceNode sn = null;

		try {

			// send the command through a new ServiceNode
			sn = new ServiceNode();
			sn.Create();

			TWGGetEventTypeChildrenCmd cmd = new TWGGetEventTypeChildrenCmd(TWGEventGUIServiceNode.getLocale(), qualifiers);
			sn.SendCommand(cmd);
			rc = cmd.ReturnCode();

			if (cmd.getNumChildren() > 0) {

				Vect children = cmd.getChildren();

				synchronized (typetreeLock) {
					for (int i = 0; i < children.size(); ++i) {

						TWGConEventTypeNode child = (TWGConEventTypeNode)children.elementAt(i);

						TWGEventTypeTreeObj node = new TWGEventTypeTreeObj(qualifiers, child, null);
						node.setUserObject(child.getNamePair());
						typetree.addNode(parent, node);

						// if the child is not a leaf, just add a dummy node so that the user can expand the tree
						if (!child.isaLeaf()) {
							typetree.addNode(node, new TWGEventTypeTreeObj());
						}

						int[] indices = new int[1];
						indices[0] = parent.getIndex(node);

					}

					// Notifies the model, refreshes the view and restores the parent's expansion
					// so the new level stays open.
					typetree.nodeChanged(parent);
					reshowTree(typetree);

					ArrayList paths = new ArrayList();
					paths.add(parent.getPath());
					typetree.restoreExpansionInfo(paths);
				}

			}

			// release the ServiceNode
			sn.Close();
			sn = null;

		} catch (ServiceNodeException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.sendGetEventTypeChildrenCmd: exception!", ex);
		} catch (InterruptedException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.sendGetEventTypeChildrenCmd: exception!", ex);
		}

		return rc;

	}

	/**
	 * Asynchronous; CommandComplete handles the reply.
	 */
	private void getSysVars() {

		TWGEventGUIServiceNode.debug("TWGEventFilterDialog() sending TWGGetSysVarsCommand");
		TWGGetSysVarsCommand cmd = new TWGGetSysVarsCommand(TWGEventGUIServiceNode.getLocale());
		cmd.setCommandCompleteListener(this);

		cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());

		try {
			parentFrame.conn.SendAsynchCommand(cmd);
		} catch (ServiceNodeException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.getSysVars: exception!", ex);
		} catch (InterruptedException ex) {
			TWGRas.debug(128L, "TWGEventFilterDialog.getSysVars: exception!", ex);
		}

	}

  //cache event type tree
  private static long eventTypeToken = 0L;

  /**
   * Shared by all dialogs together with eventTypeToken: a reply carrying the cached token makes
   * the dialog use a clone of this tree.
   */
  private static EventTypeTree staticEventTypeTree =
      new EventTypeTree();

  //used for rename
  private boolean renaming = false;

    /**
     * Guards consoleClosed and ioPendingCnt; cleanup waits on it while callbacks are still
     * running.
     */
    private Object consoleClosingLock = new Object();

  /**
   * Number of CommandComplete calls currently in progress.
   */
  private int ioPendingCnt = 0;

  private boolean consoleClosed = false;

	/**
	 * Cache of detail lists keyed by dotted type, used in single-type mode to avoid refetching
	 * when a type is selected again.
	 */
	private Hashtable								publishedDetailsSet = new Hashtable();

  private Object detailsLock = new Object();

  /**
   * Cleared when the server rejects the details request as an unknown command; the details tab is
   * then disabled and tree events stop requesting details.
   */
  private boolean serverSupportsDetails = true;

  //send replace filter command with the given mode
  private void sendReplaceFilterCommand(int mode)
  {
    // saveFilter passes mode 0; rename and the confirmation after a referenced-filter reply pass
    // mode 1.
    TWGEventGUIServiceNode.debug(
        "TWGEventFilterDialog() sending ReplaceFilterCommand");

    TWGReplaceEventFilterCommand cmd = null;
    // Servers below 211 receive the filter wrapped as a TWGEarlyEventFilter.
    if (TWGEventGUIServiceNode.getServerVersion() >= 211)
      cmd = new TWGReplaceEventFilterCommand(
          filter, TWGEventGUIServiceNode.getLocale(), mode);
    else
      cmd = new TWGReplaceEventFilterCommand(
          new TWGEarlyEventFilter(filter),
          TWGEventGUIServiceNode.getLocale(), mode);
    cmd.setCommandCompleteListener(this);
    cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
    try
    {
      parentFrame.conn.SendAsynchCommand(cmd);
    }
    catch(ServiceNodeException ex)
    {
      TWGRas.debug(128L,
                   "TWGEventFilterDialog.sendReplaceFilterCommand: exception!",
                   ex);
    }
    catch(InterruptedException ex)
    {
      TWGRas.debug(128L,
                   "TWGEventFilterDialog.sendReplaceFilterCommand: exception!",
                   ex);
    }
  }

  /**
   * Callback method when command completes.
   * @param cmd the completed command
   */
  public void CommandComplete(Command cmd)
  {
    // Cleanup is deferred to the very end, after this call has left the pending count; running it
    // earlier would make cleanup wait on this same callback.
    boolean needCleanup = false;
    //make sure not dispose
    synchronized(consoleClosingLock)
    {
      // Once cleanup has begun, late replies are dropped.
      if (consoleClosed)
      {
        cmd = null;
        return;
      }
      ioPendingCnt ++;
    }
    int cc = (int)cmd.CommandCode();
    TWGEventGUIServiceNode.debug("CommandComplete() : cmd_code = " +
                                 cmd.CommandCode() + ", rc = " +
                                 cmd.ReturnCode());
    switch(cc) {
      case TWGEventManagerServiceNode.EVENTMGR_ADD_FILTER:
        TWGEventGUIServiceNode.debug("AddFilterCommand complete");
        // On success the new filter is passed to the dialog listener and the dialog is hidden and
        // cleaned up; a duplicate name shows an error and leaves the dialog open.
        if(cmd.ReturnCode() == 0)
        {
          TWGSimpleEventFilter newfilter = (TWGSimpleEventFilter)
            ((TWGAddEventFilterCommand)cmd).getFilter();
          if(newfilter == null)
          {
            TWGRas.debug(128L,
                        "TWGEventFilterDialog.CommandComplete: Filter not added");
          }
          else
          {
            setVisible(false);
            getTWGEventDialogListener().
                processResult(new TWGEventDialogEvent(this, newfilter));
            needCleanup = true;
          }
        }
        else if(cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_NAME)
        {
          TWGOptionPane.showMessageDialog(this,
                      TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateFilterAdd"),
                      TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                      0);
        }
        else if(cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_CMD_INPUT)
        {
          TWGRas.debug(128L,
                       "TWGEventFilterDialog.CommandComplete: ADD_FILTER invalid parms");
        }
        else
        {
          TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                 "TWGEventFilterDialog",
                                                 parentFrame);
        }
        break;
      case TWGEventManagerServiceNode.EVENTMGR_REPLACE_FILTER:
        TWGEventGUIServiceNode.debug("ReplaceFilterCommand complete");
        if(cmd.ReturnCode() == 0)
        {
          // A rename only updates the title and notifies the listener; the dialog stays open.
          if (!renaming)
          {
            setVisible(false);
            getTWGEventDialogListener().
                processResult(new TWGEventDialogEvent(this, filter));
            needCleanup = true;
          }
          else
          {
            renaming = false;
            setTitle(TWGEventGUIServiceNode.getFromBundle("EventmgrFilterDialogTitle") +
                     " : " + filter.getName());
            getTWGEventDialogListener().
                processResult(new TWGEventDialogEvent(this, filter));
          }
        }
        else if(cmd.ReturnCode() == TWGEventManagerServiceNode.RC_FILTER_REFERENCED)
        {
          // For a referenced filter, a confirmation result of 0 resends the replace with mode 1.
          if (TWGOptionPane.showConfirmDialog(this,
                  TWGEventGUIServiceNode.
                      getFromBundle("EventmgrWarningReplaceFilter1") + " " +
                  filter.getName() + TWGEventGUIServiceNode.
                      getFromBundle("EventmgrWarningReplaceFilter2"),
                  TWGEventGUIServiceNode.getFromBundle("EventmgrWarning"),
                  0, 2) == 0)
          {
            sendReplaceFilterCommand(1);
          }
        }
        else if(cmd.ReturnCode() == TWGEventManagerServiceNode.RC_DUPLICATE_NAME)
        {
          TWGOptionPane.showMessageDialog(this,
                      TWGEventGUIServiceNode.getFromBundle("EventmgrErrorDuplicateFilterReplace"),
                      TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                      0);
        }
        else
        {
          TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                 "TWGEventFilterDialog",
                                                 parentFrame);
        }
        break;
      case TWGEventManagerServiceNode.EVENTMGR_GET_EVENT_TYPE_PAIRS:
        TWGEventGUIServiceNode.debug("GetEventTypesCommand complete");
        if(cmd.ReturnCode() == 0)
        {
          long eventtypetoken = ((TWGGetEventTypePairsCommand)cmd).getToken();
          // A new token replaces both the instance tree and the static cache; the same token
          // reuses a clone of the cache.
          if (eventtypetoken != eventTypeToken)
          {
            eventTypeTree = ((TWGGetEventTypePairsCommand) cmd).getTypes();
            staticEventTypeTree = ((TWGGetEventTypePairsCommand) cmd).getTypes();
            eventTypeToken = eventtypetoken;
          }
          else
          {
            eventTypeTree = (EventTypeTree)staticEventTypeTree.clone();
          }
          gotTypes = true;
          // finishConstructing still has to wait for the panes and the system variables.
          if (initTabs.size() == 0)
          {
            if (gotSysVars)
              finishConstructing();
          }
        }
        else
        {
          TWGRas.debug(128L,
                       "TWGEventFilterDialog: CommandComplete() : cmd_code = " +
                       Long.toHexString(cmd.CommandCode()) +
                       ", rc = " + Long.toHexString(cmd.ReturnCode()));
        }
        break;
      case TWGEventManagerServiceNode.EVENTMGR_GET_DETAILS:
        TWGEventGUIServiceNode.debug("GetDetailsCommand complete");
        try
        {
          if(cmd.ReturnCode() == 0)
          {
            synchronized(detailsLock)
            {
              // Each reply replaces publishedDetailsVect with FilterDetail copies of the returned
              // details.
              publishedDetailsVect = new Vect();
              Vect cmdvect = ((TWGGetDetailsCommand)cmd).getDetails();
              if(cmdvect != null && cmdvect.size() > 0)
              {
                Enumeration enumeration = cmdvect.elements();
                while (enumeration.hasMoreElements())
                {
                  com.syrerio.twg.alertmgr.TWGDetail
                      detail = (com.syrerio.twg.alertmgr.TWGDetail)
                      enumeration.nextElement();
                  publishedDetailsVect.addElement(
                      new FilterDetail(detail));
                }
              }
              String[] types = null;
              // Multi-type mode joins each returned type's qualifiers with dots: {A, B} gives
              // 'A.B'.
              if (multiTypeDetails)
              {
                if (((TWGGetDetailsCommand) cmd).getNumEventTypes() > 0)
                {
                  Vect etVect = ((TWGGetDetailsCommand) cmd).getEventTypes();
                  types = new String[etVect.size()];
                  for (int j = 0; j < etVect.size(); j ++)
                  {
                    String[] typearray = (String[])etVect.elementAt(j);
                    types[j] = "";
                    if (typearray != null)
                    {
                      int i = 0;
                      while (i < typearray.length)
                      {
                        if(i > 0)
                          types[j] = types[j] + ".";
                        types[j] = types[j] + typearray[i];
                        i ++;
                      }
                    }
                  }
                }
              }
              else
              {
                // Single-type mode also caches the list under its dotted type in
                // publishedDetailsSet.
                String[] typearray = ((TWGGetDetailsCommand) cmd).getEventType();
                types = new String[1];
                types[0] = "";
                if(typearray != null)
                {
                  int i = 0;
                  while(i < typearray.length)
                  {
                    if(i > 0)
                      types[0] = types[0] + ".";
                    types[0] = types[0] + typearray[i];
                    i++;
                  }
                  publishedDetailsSet.put(types[0], publishedDetailsVect);
                }
              }
              fillInDetailsCombos(types);
            }
          }
          else if (cmd.ReturnCode() == TWGEventManagerServiceNode.RC_INVALID_CMD_CODE)
          {
            // The server does not know the details command, so the details page is switched off
            // for this dialog.
            serverSupportsDetails = false;
            if (detailsTabIndex != -1)
            {
              filtercards.setEnabledAt(detailsTabIndex, false);
            }
          }
          else
          {
            TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                   "TWGEventFilterDialog",
                                                   parentFrame);
          }
        }
        catch(Exception e)
        {
          TWGEventGUIServiceNode.debug("TWGEventFilterDialog.CommandComplete() GET_DETAILS: exception!", e);
        }
        break;
      case TWGEventManagerServiceNode.EVENTMGR_GET_SYSVARS:
        TWGEventGUIServiceNode.debug("TWGGetSysVarsCommand complete");
        try
        {
          TWGGetSysVarsCommand svc = (TWGGetSysVarsCommand)cmd;
          // Supported or not, the reply counts as received. Any other result only reports the
          // error and leaves gotSysVars false, so finishConstructing does not run.
          if (svc.sysVarsOK() ||
              svc.sysVarsNotSupported())
          {
            if (svc.sysVarsOK())
            {
              Vect v = svc.getSysVars();
              if (v != null)
              {
                //remove details of data type 10
                for (int i = v.size() - 1; i >= 0; i --)
                {
                  // Timestamp variables are removed while walking from the end, so removals do not
                  // shift entries still to be checked; the rest become the sysVars array.
                  TWGDetail detail = (TWGDetail)v.elementAt(i);
                  if (detail.getDataType() == TWGEventDetail.TYPE_DATETIME)
                    v.removeElementAt(i);
                }
                sysVars = new TWGDetail[v.size()];
                for (int i = 0; i < v.size(); i ++)
                  sysVars[i] = (TWGDetail)v.elementAt(i);
              }
              else
                sysVars = new TWGDetail[0];
            }
            gotSysVars = true;
            if (gotTypes && initTabs.size() == 0)
            {
              finishConstructing();
            }
          }
          else
          {
            TWGEventGUIServiceNode.commandComplete(cmd.ReturnCode(),
                                                   "TWGEventFilterDialog",
                                                   parentFrame);
          }
        }
        catch(Exception e)
        {
          TWGEventGUIServiceNode.debug("TWGEventFilterDialog.CommandComplete() GET_SYSVARS: exception!", e);
        }
        break;
    }
    cmd = null;
    synchronized(consoleClosingLock)
    {
      // Never drops below zero; the last callback to leave wakes a waiting cleanup.
      ioPendingCnt = ioPendingCnt > 0 ? ioPendingCnt - 1 : 0;
      if (ioPendingCnt == 0 && consoleClosed)
      {
        consoleClosingLock.notifyAll();
      }
    }
    if (needCleanup)
      cleanup();
  }

	private boolean newName = false;

	private String updateValue = null;

	private String updateSysvarKeyword = null;

	private String updateSysvarValue = null;

	/**
	 * Dispatches on the action command of the menus, buttons, Any checkboxes, combos and the tree
	 * popup.
	 */
	public void actionPerformed(ActionEvent e) {
		TWGEventGUIServiceNode.debug("actionPerformed(): ActionCommand="
				+ e.getActionCommand());
		if (e.getActionCommand() == "Close") {
			if (consoleClose())
				cleanup();
		} else if (e.getActionCommand() == "Rename") {
			// Prompts until a non-blank name or cancel, and sends a mode 1 replace only when the
			// trimmed name changed; the renaming flag makes the reply update the title instead of
			// closing.
			String inputName = "";
			boolean gottaName = false;
			while (!gottaName) {
				inputName = TWGOptionPane
						.showInputDialog(
								this,
								TWGEventGUIServiceNode
										.getFromBundle("EventmgrSaveFilterText"),
								TWGEventGUIServiceNode
										.getFromBundle("EventmgrRename")
										+ ": "
										+ filter.getName(),
								JOptionPane.QUESTION_MESSAGE, null, null,
								filter.getName(), null, null);
				if (inputName == null)
					return;
				if (inputName.trim().length() > 0)
					gottaName = true;
			}
			if (!inputName.trim().equals(filter.getName())) {
				filter.setName(inputName.trim());
				renaming = true;
				sendReplaceFilterCommand(1);
			}
		} else if (e.getActionCommand() == "Save"
				|| e.getActionCommand() == "SaveAs") {
			// validateFilter copies the dialog's state into the filter first; nothing is sent when
			// it reports errors.
			if (validateFilter()) {
				newName = false;
				String oldTitle = filter.getName();
				if (e.getActionCommand() == "SaveAs") {
					String inputName = "";
					boolean gottaName = false;
					while (!gottaName) {
						inputName = TWGOptionPane
								.showInputDialog(
										this,
										TWGEventGUIServiceNode
												.getFromBundle("EventmgrSaveFilterText"),
										TWGEventGUIServiceNode
												.getFromBundle("EventmgrSaveFilterTitle"),
										JOptionPane.QUESTION_MESSAGE, null,
										null, oldTitle, null, null);
						if (inputName == null)
							return;
						if (inputName.trim().length() > 0)
							gottaName = true;
					}
					// Save As with a different name: when the filter already had a name, newName
					// makes saveFilter add a copy instead of replacing. Keeping the same name on a
					// read-only filter is refused.
					if (!oldTitle.equals(inputName.trim())) {
						if (oldTitle.length() > 0)
							newName = true;
						filter.setName(inputName.trim());
					} else if (filter.isReadOnly()) {
						TWGOptionPane
								.showConfirmDialog(
										this,
										TWGEventGUIServiceNode
												.getFromBundle("EventmgrSaveReadOnlyFilterText"),
										getTitle(), JOptionPane.OK_CANCEL_OPTION,
										JOptionPane.QUESTION_MESSAGE);
						return;
					}
				}
				saveFilter();
			}
		} else if (e.getActionCommand() == "TypeAny") {
			// Toggling Any in either direction disables the details tab until a later details
			// reply enables it.
			enableType(!typeAnyCB.isSelected());
			modified = true;
			filtercards.setEnabledAt(detailsTabIndex, false);
		} else if (e.getActionCommand() == "XTypeAny") {
			enableXType(!xtypeAnyCB.isSelected());
			modified = true;
		} else if (e.getActionCommand() == "DetailsAny") {
			enableDetails(!detailsAnyCB.isSelected());
			modified = true;
		} else if (e.getActionCommand() == "SysvarAny") {
			enableSysvar(!sysvarAnyCB.isSelected());
			modified = true;
		} else if (e.getActionCommand() == "FILTER_MODIFIED") {
			modified = true;
		} else if (e.getActionCommand() == "KeywordComboAction") {
			// A non-blank, listed keyword resets the value controls to its data type: title,
			// boolean choices, case sensitivity and operator.
			if (keywordsCombo.getSelectedItem() != null
					&& keywordsCombo.getSelectedIndex() != -1
					&& !((String) keywordsCombo.getSelectedItem()).trim()
							.equals("")) {
				clearValuesCombo();
				valuesCombo.setEditable(true);
				int index = keywordsCombo.getSelectedIndex();
				// The index guard keeps a combo entry beyond detailsSet from being looked up.
				if (index != -1 && index < detailsSet.Length()) {
					FilterDetail detail = (FilterDetail) detailsSet
							.GetObject(index);
					String valuescombotitle = TWGEventGUIServiceNode
							.getFromBundle("EventmgrValues")
							+ " ("
							+ dataTypeToString(detail.getDataType()) + ")";
					valuesCombo.getAccessibleContext().setAccessibleName(
							valuescombotitle);
					valuescombopanel.setBorder(new CompoundBorder(
							new TitledBorder(valuescombotitle), new EmptyBorder(
									0, 5, 0, 5)));
					valuescombopanel.invalidate();
					valuescombopanel.repaint();
					valuescombopanel.validate();
					if (detail.getDataType() == TWGEventDetail.TYPE_BOOLEAN) {
						valuesCombo.addItem(Boolean.TRUE.toString());
						valuesCombo.addItem(Boolean.FALSE.toString());
						valuesCombo.setEditable(false);
					}
					if (detail.getDataType() == TWGEventDetail.TYPE_STRING
							|| detail.getDataType() == -1) {
						caseCheckbox.setEnabled(true);
					} else {
						caseCheckbox.setEnabled(false);
					}
					caseCheckbox.setSelected(false);
					operatorCombo
							.setSelectedItem(TWGEventGUIServiceNode
									.getFromBundle("EventmgrEqualTo"));
				}
			}
			// A pending update is dropped when a non-blank listed keyword is selected; otherwise
			// it is dropped only when the typed keyword differs from the one being updated.
			if (updateKeyword != null) {
				if (keywordsCombo.getSelectedItem() != null
						&& keywordsCombo.getSelectedIndex() != -1
						&& !((String) keywordsCombo.getSelectedItem()).trim()
								.equals("")) {
					updateKeyword = null;
					updateValue = null;
					detailsUpdate.setEnabled(false);
				} else {
					String newkeyword = ((String) keywordsCombo
							.getSelectedItem()).trim();
					if (!updateKeyword.equals(newkeyword)) {
						updateKeyword = null;
						updateValue = null;
						detailsUpdate.setEnabled(false);
					}
				}
			}
		} else if (e.getActionCommand() == "AddDetail") {
			// Typed keywords are accepted: one not in the combo gets a new FilterDetail with -1 as
			// last argument, inserted into detailsSet and into the combo at the same sorted
			// position so their indices stay aligned.
			if (keywordsCombo.getSelectedItem() != null
					&& !((String) keywordsCombo.getSelectedItem()).trim()
							.equals("")) {
				String keyword = ((String) keywordsCombo.getSelectedItem())
						.trim();
				boolean match = false;
				for (int i = 0; i < keywordsCombo.getItemCount(); i++) {
					if (keyword.equals(keywordsCombo.getItemAt(i).toString())) {
						match = true;
						break;
					}
				}
				FilterDetail detail = null;
				if (!match) {
					detail = new FilterDetail(keyword, keyword, null, -1);
					detailsSet.InsertValue(keyword, detail);
					keywordsCombo.insertItemAt(keyword, detailsSet.Find(keyword));
					String valuescombotitle = TWGEventGUIServiceNode
							.getFromBundle("EventmgrValues")
							+ " ("
							+ dataTypeToString(detail.getDataType()) + ")";
					valuesCombo.getAccessibleContext().setAccessibleName(
							valuescombotitle);
					valuescombopanel.setBorder(new CompoundBorder(
							new TitledBorder(valuescombotitle), new EmptyBorder(
									0, 5, 0, 5)));
					valuescombopanel.invalidate();
					valuescombopanel.repaint();
					valuescombopanel.validate();
					caseCheckbox.setEnabled(true);

				} else {
					int index = keywordsCombo.getSelectedIndex();
					detail = (FilterDetail) detailsSet.GetObject(index);
				}

				// addValue checks and stores the value; a duplicate or badly formatted value
				// returns false and no row is added.
				if (addValue(detail, valuesCombo, operatorCombo
						.getSelectedItem().toString().trim(),
						caseCheckbox.isSelected(), true)) {
					int index = keywordsCombo.getSelectedIndex();
					detailsSet.AddUpdate(keyword, detail);
					// An empty value is listed as NULL_DETAIL, matching the null value addValue
					// stores when nullValid is true.
					String value = "";
					if (valuesCombo.getSelectedItem() != null
							&& ((String) valuesCombo.getSelectedItem()).trim()
									.length() != 0)
						value += ((String) valuesCombo.getSelectedItem())
								.trim();
					else
						value += NULL_DETAIL;
					DetailItem di = new DetailItem(keyword, value, operatorCombo
							.getSelectedItem().toString().trim(), caseCheckbox
							.isSelected());
					String input = di.getListItem();
					DefaultListModel detailsModel = (DefaultListModel) detailsList
							.getModel();
					detailsSortSet.InsertValue(input.trim(), input.trim());
					int dx = detailsSortSet.Find(input.trim());
					detailsModel.add(dx, input.trim());
					detailListData.insertElementAt(di, dx);
					detailsList.clearSelection();
					modified = true;
				}
			}
		} else if (e.getActionCommand() == "DeleteDetail") {
			DefaultListModel detailsModel = (DefaultListModel) detailsList
					.getModel();
			// Selected rows are removed from the highest index down, so earlier removals do not
			// shift indices still to be handled.
			int[] indices = detailsList.getSelectedIndices();
			for (int i = indices.length - 1; i >= 0; i--) {
				DetailItem di = (DetailItem) detailListData.elementAt(indices[i]);
				String keyword = di.getKeyword();
				String value = di.getValue();
				FilterDetail detail = null;
				int j;
				// Finds the detail by label, or by reference when the label is empty, just as the
				// rows were labelled.
				for (j = 0; j < detailsSet.Length(); j++) {
					detail = (FilterDetail) detailsSet.GetObject(j);
					String detaillabel = detail.getLabel();
					if (detaillabel == null || detaillabel.length() == 0)
						detaillabel = detail.getReference();
					if (keyword.equals(detaillabel))
						break;
				}
				int detailIndex = j;

				Object[] vals = detail.getValues();
				for (j = 0; j < vals.length; j++) {
					// Null values match either null text, other values match by their string form;
					// only the first match is removed.
					if ((value.equals(TWGEventGUIServiceNode
							.getFromBundle("EventmgrNull")) && vals[j] == null)
							|| (value.equals(NULL_DETAIL) && vals[j] == null)
							|| (vals[j] != null && FilterDetail
									.detailValueToString(detail.getDataType(),
											vals[j]).equals(value))) {
						detail.deleteDetailValue(j);
						if (detail.getNumDetailValues() > 0)
							detailsSet.AddUpdate(keyword, detail);
						break;
					}
				}
				detailsSortSet.RemoveValue(di.getListItem());
				detailsModel.remove(indices[i]);
				detailListData.removeElementAt(indices[i]);
			}
			detailsDelete.setEnabled(false);
			detailsUpdate.setEnabled(false);
			clearValuesCombo();
			modified = true;
		} else if (e.getActionCommand() == "UpdateDetail") {
			// Applies only when the keyword still equals the one recorded by the list selection.
			if (updateKeyword != null) {
				if (keywordsCombo.getSelectedItem() != null
						&& keywordsCombo.getSelectedIndex() != -1
						&& !((String) keywordsCombo.getSelectedItem()).trim()
								.equals("")) {
					String keyword = ((String) keywordsCombo.getSelectedItem())
							.trim();
					if (updateKeyword.equals(keyword)) {
						DefaultListModel detailsModel = (DefaultListModel) detailsList
								.getModel();
						int listindex = detailsList.getSelectedIndex();
						DetailItem di = (DetailItem) detailListData.elementAt(listindex);
						String value = di.getValue();
						FilterDetail detail = null;
						int j;
						for (j = 0; j < detailsSet.Length(); j++) {
							detail = (FilterDetail) detailsSet.GetObject(j);
							String detaillabel = detail.getLabel();
							if (detaillabel == null || detaillabel.length() == 0)
								detaillabel = detail.getReference();
							if (keyword.equals(detaillabel))
								break;
						}
						int detailIndex = j;
						Object[] vals = detail.getValues();
						for (j = 0; j < vals.length; j++) {
							if ((value.equals(NULL_DETAIL) && vals[j] == null)
									|| FilterDetail.detailValueToString(
											detail.getDataType(), vals[j])
											.equals(value)) {
								// The new value is added before the old one is deleted, so a
								// rejected value leaves the old one in place.
								if (addValue(detail, valuesCombo, operatorCombo
										.getSelectedItem().toString().trim(),
										caseCheckbox.isSelected(), true)) {
									String newvalue = "";
									if (valuesCombo.getSelectedItem() != null
											&& ((String) valuesCombo
													.getSelectedItem()).trim()
													.length() != 0)
										newvalue += ((String) valuesCombo
												.getSelectedItem()).trim();
									else
										newvalue += NULL_DETAIL;
									detail.deleteDetailValue(j);
									detailsSortSet.RemoveValue(di.getListItem());
									detailsModel.remove(listindex);
									detailListData.removeElementAt(listindex);
									detailsSet.AddUpdate(keyword, detail);
									di = new DetailItem(detail, j, keyword,
											newvalue);
									String input = di.getListItem();
									detailsSortSet.InsertValue(input.trim(),
											input.trim());
									int dx = detailsSortSet.Find(input.trim());
									detailsModel.add(dx, input.trim());
									detailListData.insertElementAt(di, dx);
									detailsList.clearSelection();
									modified = true;
									break;
								}
							}
						}
					}
				}
				updateKeyword = null;
				updateValue = null;
			}
			detailsList.clearSelection();
		} else if (e.getActionCommand() == "SysvarKeywordComboAction") {
			// Changing the system variable keyword refills the values and cancels any pending
			// update.
			fillInSysvarValuesCombo();
			if (updateSysvarKeyword != null) {
				updateSysvarKeyword = null;
				updateSysvarValue = null;
				sysvarUpdate.setEnabled(false);
			}
		} else if (e.getActionCommand() == "AddSysvar") {
			// System variables need a non-blank value; nullValid is false for them.
			if (sysvar_keywordsCombo.getSelectedItem() != null
					&& !((String) sysvar_keywordsCombo.getSelectedItem()).trim()
							.equals("")
					&& sysvar_valuesCombo.getSelectedItem() != null
					&& !((String) sysvar_valuesCombo.getSelectedItem()).trim()
							.equals("")) {
				boolean newdetail = false;
				String keyword = ((String) sysvar_keywordsCombo.getSelectedItem())
						.trim();
				int index = sysvar_keywordsCombo.getSelectedIndex();
				FilterDetail detail = null;
				// The keyword index selects the server variable; an already selected variable with
				// the same label takes the new value, otherwise a new FilterDetail is made from
				// the server definition.
				for (int i = 0; i < selectedSysVars.size(); i++)
					if (sysVars[index].getLabel().equals(
							((FilterDetail) selectedSysVars.elementAt(i))
									.getLabel())) {
						detail = (FilterDetail) selectedSysVars.elementAt(i);
						break;
					}
				if (detail == null) {
					newdetail = true;
					detail = new FilterDetail(sysVars[index]);
				}
				if (addValue(detail, sysvar_valuesCombo, sysvarOperatorCombo
						.getSelectedItem().toString().trim(),
						sysvar_caseCheckbox.isSelected(), false)) {
					// A new variable joins selectedSysVars only after its first value is accepted,
					// so a rejected value leaves no empty entry.
					if (newdetail)
						selectedSysVars.addElement(detail);
					DetailItem di = new DetailItem(keyword, ((String) sysvar_valuesCombo
							.getSelectedItem()).trim(), sysvarOperatorCombo
							.getSelectedItem().toString().trim(),
							sysvar_caseCheckbox.isSelected());
					String input = di.getListItem();
					DefaultListModel sysvarModel = (DefaultListModel) sysvarList
							.getModel();
					sysvarSortSet.InsertValue(input.trim(), input.trim());
					int dx = sysvarSortSet.Find(input.trim());
					sysvarModel.add(dx, input.trim());
					sysvarListData.insertElementAt(di, dx);
					sysvarList.clearSelection();
					modified = true;
				}
			}
		} else if (e.getActionCommand() == "DeleteSysvar") {
			DefaultListModel sysvarModel = (DefaultListModel) sysvarList
					.getModel();
			int[] indices = sysvarList.getSelectedIndices();
			// Removed from the highest index down, as for details.
			for (int i = indices.length - 1; i >= 0; i--) {
				DetailItem di = (DetailItem) sysvarListData.elementAt(indices[i]);
				String keyword = di.getKeyword();
				String value = di.getValue();
				FilterDetail detail = null;
				int j;
				for (j = 0; j < selectedSysVars.size(); j++) {
					detail = (FilterDetail) selectedSysVars.elementAt(j);
					if (keyword.equals(detail.getLabel()))
						break;
				}
				int detailIndex = j;

				Object[] vals = detail.getValues();
				for (j = 0; j < vals.length; j++) {
					if ((value.equals(TWGEventGUIServiceNode
							.getFromBundle("EventmgrNull")) && vals[j] == null)
							|| (vals[j] != null && FilterDetail
									.detailValueToString(detail.getDataType(),
											vals[j]).equals(value))) {
						detail.deleteDetailValue(j);
						if (detail.getNumDetailValues() > 0)
							selectedSysVars.setElementAt(detail, detailIndex);
						break;
					}
				}
				sysvarSortSet.RemoveValue(di.getListItem());
				sysvarModel.remove(indices[i]);
				sysvarListData.removeElementAt(indices[i]);
				// Also drops the value from the values combo when that keyword is the one showing.
				if (keyword.equals(sysvar_keywordsCombo.getSelectedItem()
						.toString()))
					sysvar_valuesCombo.removeItem(value);
			}
			sysvarDelete.setEnabled(false);
			sysvarUpdate.setEnabled(false);
			modified = true;
		} else if (e.getActionCommand() == "UpdateSysvar") {
			// Requires a keyword and value recorded from a single list selection.
			if (updateSysvarKeyword != null && updateSysvarValue != null) {
				if (sysvar_keywordsCombo.getSelectedItem() != null
						&& sysvar_keywordsCombo.getSelectedIndex() != -1
						&& !((String) sysvar_keywordsCombo.getSelectedItem())
								.trim().equals("")) {
					String keyword = ((String) sysvar_keywordsCombo
							.getSelectedItem()).trim();
					if (updateSysvarKeyword.equals(keyword)) {
						String newvalue = ((String) sysvar_valuesCombo
								.getSelectedItem()).trim();
						DefaultListModel sysvarModel = (DefaultListModel) sysvarList
								.getModel();
						int listindex = sysvarList.getSelectedIndex();
						DetailItem di = (DetailItem) sysvarListData.elementAt(listindex);
						String value = di.getValue();
						FilterDetail detail = null;
						int j;
						for (j = 0; j < selectedSysVars.size(); j++) {
							detail = (FilterDetail) selectedSysVars.elementAt(j);
							if (keyword.equals(detail.getLabel()))
								break;
						}
						int detailIndex = j;
						Object[] vals = detail.getValues();
						for (j = 0; j < vals.length; j++) {
							// The new value is added first through addValue; only then is the old
							// value removed and the row replaced at its new sorted position.
							if (FilterDetail.detailValueToString(
									detail.getDataType(), vals[j]).equals(value)
									&& addValue(
											detail,
											sysvar_valuesCombo,
											sysvarOperatorCombo
													.getSelectedItem()
													.toString().trim(),
											sysvar_caseCheckbox.isSelected(),
											false)) {
								detail.deleteDetailValue(j);
								sysvar_valuesCombo.removeItem(value);
								sysvarSortSet.RemoveValue(di.getListItem());
								sysvarModel.remove(listindex);
								sysvarListData.removeElementAt(listindex);
								selectedSysVars.setElementAt(detail,
										detailIndex);
								di = new DetailItem(detail, j, keyword,
										newvalue);
								String input = di.getListItem();
								sysvarSortSet.InsertValue(input.trim(),
										input.trim());
								int dx = sysvarSortSet.Find(input.trim());
								sysvarModel.add(dx, input.trim());
								sysvarListData.insertElementAt(di, dx);
								sysvarList.clearSelection();
								modified = true;
								break;
							}
						}
					}
				}
				updateSysvarKeyword = null;
				updateSysvarValue = null;
			}
			sysvarDelete.setEnabled(false);
			sysvarUpdate.setEnabled(false);
			sysvarList.clearSelection();
		} else if (e.getActionCommand() == "DeleteType") {
			// ask for confirmation before deleting the selected types
			int response = TWGOptionPane.showConfirmDialog(this,
							TWGEventGUIServiceNode.getFromBundle("EventmgrWarningSureDeleteTypes"),
							TWGEventGUIServiceNode.getFromBundle("EventPlanCfgTaskTitle"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
			// Any answer other than Yes cancels the deletion.
			if (response != JOptionPane.YES_OPTION)
				return;
			synchronized (typetreeLock) {
				String[] uglytypes = getSelectedUglyTypes(typeTree, false);
				if (uglytypes != null) {
					Vector qual_vec = new Vector();
					Vector node_vec = new Vector();
					DefaultMutableTreeNode[] nodes = typeTree.getSelectedNodes();

					typeTree.clearSelection();

					// Only leaf nodes among the highlighted ones are removed from the tree and
					// sent for deletion, their dotted types split back into qualifiers.
					for (int i = 0; i < nodes.length; i++) {
						if (nodes[i].isLeaf()) {
							qual_vec.addElement(TWGEventType
									.tokenizeEventType(uglytypes[i]));
							node_vec.addElement(nodes[i]);
						}
					}

					for (int i = 0; i < node_vec.size(); i++) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) node_vec
								.elementAt(i);
						typeTree.removeNode(
								(DefaultMutableTreeNode) node.getParent(),
								node);
					}

					reshowTree(typeTree);
					String[][] qualifiers = new String[qual_vec.size()][];
					for (int i = 0; i < qual_vec.size(); i++)
						qualifiers[i] = (String[]) qual_vec.elementAt(i);
					TWGEventGUIServiceNode
							.debug("TWGEventFilterDialog.actionPerformed() sending DeleteEventTypeCmd");
					// Sent without registering this dialog as completion listener.
					TWGDeleteEventTypeCmd cmd = new TWGDeleteEventTypeCmd(
							qualifiers);
					cmd.SetDestinationAddress(TWGEventGUIServiceNode
							.getDestAddr());
					try {
						parentFrame.conn.SendAsynchCommand(cmd);
					} catch (ServiceNodeException ex) {
						TWGEventGUIServiceNode
								.debug(
										"TWGEventFilterDialog.actionPerformed(): exception!",
										ex);
					} catch (InterruptedException ex) {
						TWGEventGUIServiceNode
								.debug(
										"TWGEventFilterDialog.actionPerformed(): exception!",
										ex);
					}
				}
			}
		}
	}


    public void valueChanged(ListSelectionEvent e)
    {
	// A single selected row is loaded back into the editing controls so Update can replace it; any
	// other selection count only sets the Delete and Update buttons.
	if (e.getSource().equals(detailsList)) {
	    // for details list
	    int []indices = detailsList.getSelectedIndices();
	    if (indices == null ||
		indices.length == 0)
		detailsDelete.setEnabled(false);
	    else
		detailsDelete.setEnabled(true);

	    clearValuesCombo();
	    // if one and only one item selected, show it in the form fields
	    if (indices == null ||
		indices.length != 1) {
		detailsUpdate.setEnabled(false);
		return;
	    }
	    // only one item selected
	    DefaultListModel detailsModel = (DefaultListModel) detailsList.getModel();
	    // detailListData is aligned with the list rows, so the selected index yields the row's
	    // DetailItem.
	    DetailItem di = (DetailItem) detailListData.elementAt( detailsList.getSelectedIndex() );
	    String keyword = di.getKeyword();
	    for (int i = 0; i < keywordsCombo.getItemCount(); i++) {
		if (keyword.equals((String) keywordsCombo.getItemAt(i))) {
		    keywordsCombo.setSelectedIndex(i);
		    break;
		}
	    }
	    // Relies on keywordsCombo and detailsSet sharing the same order.
	    FilterDetail detail = (FilterDetail) detailsSet.GetObject(keywordsCombo.getSelectedIndex());
	    // now find and select the value
            String value = di.getValue();

	    if(detail.getDataType() == TWGEventDetail.TYPE_BOOLEAN) {
		// select the matching entry of the values combo
		for (int i = 0; i < valuesCombo.getItemCount(); i++) {
		    if (value.equals((String) valuesCombo.getItemAt(i))) {
			valuesCombo.setSelectedIndex(i);
			break;
		    }
		}
	    } else if (!value.equals(NULL_DETAIL)) {
		// A non-boolean, non-null value is placed in the emptied values combo, where it becomes
		// the shown item.
		valuesCombo.addItem(value);
	    }
	    // now all that is left is the operator
	    operatorCombo.setSelectedItem(di.getOperator());
	    // enable or disable the Case Sensitive check box
	    caseCheckbox.setSelected(di.isCaseSensitive());
	    if(detail.getDataType() != TWGEventDetail.TYPE_STRING &&
		detail.getDataType() != -1) {
		caseCheckbox.setEnabled(false);
	    } else {
		caseCheckbox.setEnabled(true);
	    }

	    detailsUpdate.setEnabled(true);
	    // Recorded last, after the controls are set, for UpdateDetail to check against.
	    updateKeyword = keyword;
	    updateValue =
		(String) valuesCombo.getSelectedItem();
	} else {
	    // for system variables list
	    int []indices = sysvarList.getSelectedIndices();
	    if (indices == null ||
		indices.length == 0)
		sysvarDelete.setEnabled(false);
	    else
		sysvarDelete.setEnabled(true);

	    // if one and only one item selected, show it in the form fields
	    if (indices == null ||
		indices.length != 1) {
		sysvarUpdate.setEnabled(false);
		return;
	    }

	    // find the selected sysvar in the GUI forms

	    if (sysvar_keywordsCombo.getItemCount() > 0) {

		// only one item selected
		boolean foundit = false;
		DefaultListModel detailsModel = (DefaultListModel) sysvarList.getModel();
		DetailItem di = (DetailItem) sysvarListData.elementAt( sysvarList.getSelectedIndex() );
		String keyword = di.getKeyword();

		// The keyword is searched in the combo only when it is not already the selected one.
		if (!keyword.equals(sysvar_keywordsCombo.getSelectedItem().
				    toString())) {
		    for (int i = 0; i < sysvar_keywordsCombo.getItemCount();
			 i++) {
			if (keyword.equals((String) sysvar_keywordsCombo.
					   getItemAt(i))) {
			    sysvar_keywordsCombo.setSelectedIndex(i);
			    foundit = true;
			    break;
		    }
		    }
		} else {
		    foundit = true;
		}

		if (foundit) {
		    // found the sysvar in the forms
		    // just look in the values combo

		    String value = di.getValue();

		    if (sysvar_valuesCombo.getItemCount() > 0 &&
			!value.equals(sysvar_valuesCombo.getSelectedItem().
				      toString())) {
			// need to check the values selected
			for (int j = 0; j < sysvar_valuesCombo.getItemCount();
			     j++) {
			    if (value.equals((String) sysvar_valuesCombo.
					     getItemAt(j))) {
				sysvar_valuesCombo.setSelectedIndex(j);
						break;
					    }
					}
				    }

				sysvarOperatorCombo.setSelectedItem(
				    di.getOperator());
				sysvar_caseCheckbox.setSelected(di.isCaseSensitive());

		    sysvarUpdate.setEnabled(true);
		    updateSysvarKeyword = keyword;
		    updateSysvarValue =
			(String) sysvar_valuesCombo.getSelectedItem();

		} else {
		    sysvarUpdate.setEnabled(false);
		}

	    } // keywords combo has entries
	}
    }

    private void clearValuesCombo()
    {
	// Empties the values combo and resets the title and case sensitivity for the selected
	// keyword's type, or to the unknown type when no keyword is selected.
	if (valuesCombo.getSelectedItem() != null) {
	    valuesCombo.addItem( valuesCombo.getSelectedItem() );
	}
	valuesCombo.removeAllItems();

	String valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") +
		" " +
		"(" +
		dataTypeToString(-1) +
		")";
	if (detailsSet != null &&
	    detailsSet.Length() > 0 &&
	    keywordsCombo.getSelectedIndex() != -1) {
	    // The index lookup again depends on keywordsCombo and detailsSet sharing order.
	    FilterDetail detail = (FilterDetail) detailsSet.GetObject(keywordsCombo.getSelectedIndex());
	    valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") +
		" " +
		"(" +
		dataTypeToString(detail.getDataType()) +
		")";
            // enable or disable the Case Sensitive check box
	    if(detail.getDataType() != TWGEventDetail.TYPE_STRING &&
		detail.getDataType() != -1) {
		caseCheckbox.setEnabled(false);
	    } else {
		caseCheckbox.setEnabled(true);
	    }
	    caseCheckbox.setSelected(false);
	}
	else {
	    caseCheckbox.setEnabled(true);
	}

	// change the label of the values combo
	valuesCombo.getAccessibleContext().setAccessibleName(valuescombotitle);

	valuescombopanel.setBorder(
	    new CompoundBorder(new TitledBorder(valuescombotitle),
			       new EmptyBorder(0, 5, 0, 5)));
	valuescombopanel.invalidate();
	valuescombopanel.repaint();
	valuescombopanel.validate();
    }


    /**
     * Adds the value shown in vc to detail with the chosen operator, after a duplicate check and a
     * parse by data type. Returns true when the input is accepted, which for a timestamp detail
     * happens without storing anything; duplicates, parse errors (shown in an error dialog) and
     * empty input with nullValid false return false.
     */
    private boolean addValue( FilterDetail detail, JComboBox vc,
			      String operString, boolean caseSensitive, boolean nullValid ) {
	// Without server support for function 1, case-sensitive matching is never requested.
	if(!TWGEventGUIServiceNode.supportsFunction(1)) {
	    caseSensitive = false;
	}


	boolean badinput = true;
	int oper = 0;
	// get the operator: 1 = equal, 2 = not equal, 33554432 added for case sensitive
	if( operString.equals( TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo") ) ) {
	    // Equal and case-sensitive gives 33554433, not equal and case-insensitive gives 2; any
	    // text other than the equal label counts as not equal.
	    if(caseSensitive)
		oper = 33554433;
	    else
		oper = 1;
	}
	else {
	    if(caseSensitive)
		oper = 33554434;
	    else
		oper = 2;
	}

	if( vc.getSelectedItem() != null &&
	    !((String) vc.getSelectedItem()).trim().equals("") ) {
	    // get the value
	    String value = ((String) vc.getSelectedItem()).trim();
	    // check if the value has already been added
	    boolean match = false;
	    // Duplicates are checked only against values with the same operator code: exact comparison
	    // for case-sensitive string types, ignoring case otherwise, so 'Abc' duplicates an
	    // existing 'abc' under a case-insensitive equal.
	    for( int i=0; i < detail.getNumDetailValues(); i++ ) {

		if( detail.getOperator( i ) == oper ) {
		    if( caseSensitive && 
			   ( (detail.getDataType() == TWGEventDetail.TYPE_STRING) ||
		     (detail.getDataType() == -1) )) {
		     	if( value.equals( FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(i)).trim() ) ) {
			    match = true;
			    break;
			}
		    }
		    else if (value.equalsIgnoreCase( FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(i)).trim() ) ) {
			match = true;
			break;
		    }
		}
	    }
	    if( match == false ) {
		badinput = false;
		switch (detail.getDataType()) {
		case TWGEventDetail.TYPE_SHORT: // short
		    try {
                        Short newvalue = Short.valueOf(value);
                        detail.addDetailValue(oper, newvalue.shortValue());
			// Accepted values are appended to the combo so they stay available to pick again.
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadShortFormat"),
	TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case TWGEventDetail.TYPE_INT: // integer
		    try {
                        Integer newvalue = Integer.valueOf(value);
                        detail.addDetailValue(oper, newvalue.intValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadIntegerFormat"),
	TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case TWGEventDetail.TYPE_LONG: // long
		    try {
                        Long newvalue = Long.valueOf(value);
                        detail.addDetailValue(oper, newvalue.longValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadLongFormat"),
	TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		// Booleans take 'true' or 'false' in any case and are not added to the combo, which
		// already holds both.
		case TWGEventDetail.TYPE_BOOLEAN: // boolean
		    // accept "true" or "false"
		    String nlsTrue  = Boolean.TRUE.toString();
		    String nlsFalse = Boolean.FALSE.toString();
		    if (value.equalsIgnoreCase(nlsTrue)) {
			detail.addDetailValue( oper, true );
		    }
		    else if (value.equalsIgnoreCase(nlsFalse)) {
			detail.addDetailValue( oper, false );
		    }
		    else
		    {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadBooleanFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case TWGEventDetail.TYPE_FLOAT: // float
		    try {
                        Float newvalue = Float.valueOf(value);
                        detail.addDetailValue(oper, newvalue.floatValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadFloatFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case TWGEventDetail.TYPE_DOUBLE: // double
		    try {
                        Double newvalue = Double.valueOf(value);
                        detail.addDetailValue(oper, newvalue.doubleValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadDoubleFormat"),TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		// Octets are given as hex digits; stringToByteArray pads odd lengths with a leading zero.
		case TWGEventDetail.TYPE_OCTETS: // octets given as hex digits
		    try {
			Byte[] newvalue = stringToByteArray(value);
			byte[] bytes = new byte[newvalue.length];
			for (int i = 0; i < bytes.length; i++) {
			  bytes[i] = newvalue[i].byteValue();
			}
			detail.addDetailValue( oper, bytes );
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadOctetFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		// Both character types accept exactly one char.
		case TWGEventDetail.TYPE_CHAR: // single character
		case TWGEventDetail.TYPE_UNICHAR:
		    char[] chars = value.toCharArray();
		    if (chars != null &&
			chars.length == 1) {
			Character newvalue = new Character(chars[0]);
			detail.addDetailValue( oper, newvalue.charValue() );
			vc.addItem( vc.getSelectedItem() );
		}
	    else {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadCharFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		}
		    break;
		// Accepted only when the text encodes to a single UTF-8 byte, such as 'a' but not 'é'.
		case TWGEventDetail.TYPE_BYTE: // UTF-8 encoded byte
		    // Make sure only 1 basic char is entered
		    byte[] bytes = null;
		    try {
			bytes = value.getBytes("UTF8");
		    } catch (UnsupportedEncodingException e) {}
		    if (bytes != null &&
			bytes.length == 1) {
			Byte newvalue = new Byte(bytes[0]);
			detail.addDetailValue( oper, newvalue.byteValue() );
			vc.addItem( vc.getSelectedItem() );
		    }
	    else
		{
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadByteFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		// Timestamps store nothing yet still count as accepted.
		case TWGEventDetail.TYPE_DATETIME: // do nothing
	    	break;
		// Strings and type -1 store the text as it is.
		default:
		    detail.addDetailValue( oper, value );
		    vc.addItem( vc.getSelectedItem() );
		    break;
		} // end switch
	    } // end if no match
	} // end if selected item != null
	else // null value
        {
	    // Empty input stores a null value only when allowed and when no null with the same
	    // operator is present yet.
	    if( nullValid == false )
		return false;
	    boolean match = false;
	    for( int i=0; i < detail.getNumDetailValues(); i++ ) {
                // Searching NULL values for one, that is the same
                // as the one we add
		if( detail.getValue( i ) == null && detail.getOperator( i ) == oper ) {
		    match = true;
		    break;
		}
	    }
	    if( match == false ) {
		badinput = false;
		detail.addNullDetailValue( oper );
	    }
	}
	return !badinput;
    }


    private void clearSysvarValuesCombo()
    {
	// Same reset as clearValuesCombo for the system variable controls, looking the detail up in
	// selectedSysVars by the keyword combo index.
	if (sysvar_valuesCombo.getSelectedItem() != null)
	    sysvar_valuesCombo.addItem(sysvar_valuesCombo.getSelectedItem());

	sysvar_valuesCombo.removeAllItems();

	String valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") +
		" " +
		"()";
	if (selectedSysVars != null &&
	    selectedSysVars.size() > 0 &&
	    sysvar_keywordsCombo.getSelectedIndex() != -1) {
	    FilterDetail detail = (FilterDetail) selectedSysVars.elementAt(sysvar_keywordsCombo.getSelectedIndex());
	    valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") +
		" " +
		"(" +
		dataTypeToString(detail.getDataType()) +
		")";
	    // enable or disable the Case Sensitive check box
	    if(detail.getDataType() != TWGEventDetail.TYPE_STRING &&
		detail.getDataType() != -1) {
		sysvar_caseCheckbox.setEnabled(false);
		sysvar_caseCheckbox.setSelected(false);
	    } else {
		sysvar_caseCheckbox.setEnabled(true);
	    }

	}
	else {
	    sysvar_caseCheckbox.setEnabled(true);
	}

	sysvar_valuescombopanel.setBorder(new TitledBorder(valuescombotitle));
	sysvar_valuescombopanel.invalidate();
	sysvar_valuescombopanel.repaint();
	sysvar_valuescombopanel.validate();
    }

    /**
     * Parses hex digit pairs: 'abc' is padded to '0abc' and gives the bytes 10 and -68, that is
     * 0xbc cast to byte. Non-hex text throws NumberFormatException.
     */
    public static Byte[] stringToByteArray( String s ) throws NumberFormatException {
	if( s.length() % 2 != 0 ) // need an even number of hex digits
	    s = "0" + s;
	Byte[] bytes = new Byte[ s.length() / 2 ];
	for( int i=0; i < bytes.length; i++ ) {
	    String stringbyte = s.substring( i*2, (i+1)*2 );
	    bytes[i] = new Byte( (byte)Integer.parseInt( stringbyte, 16 ) );
	}
	return bytes;
    }

    /**
     * Dotted internal types of the highlighted nodes, built from NamePair qualifiers up to the
     * root. With getLeadOnly only the lead path counts; null is returned when no highlighted node
     * carries a NamePair.
     */
    private String[] getSelectedUglyTypes(UFTreeListView tree, boolean getLeadOnly) {
        String[] types = null;
        if (getLeadOnly) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getTree().getLeadSelectionPath().getLastPathComponent();
            if (node != null && node.getUserObject() instanceof NamePair) {
                types = new String[1];
                NamePair pair = (NamePair) node.getUserObject();
                // build up the type from the parents
                types[0] = pair.getTypeQualifier();
                node = (DefaultMutableTreeNode) node.getParent();
                while (node != tree.getRoot()) {
                    pair = (NamePair) node.getUserObject();
                    types[0] = pair.getTypeQualifier() + "." + types[0];
                    node = (DefaultMutableTreeNode) node.getParent();
                }
            }
        } else {
            TreePath[] paths = tree.getTree().getSelectionPaths();
            if (paths != null) {
                java.util.Vector typevec = new java.util.Vector();
                int i;
                for (i = 0; i < paths.length; i++) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
                    if (node != null && node.getUserObject() instanceof NamePair) {
                        NamePair pair = (NamePair) node.getUserObject();
                        // build up the type from the parents
                        String type = pair.getTypeQualifier();
                        node = (DefaultMutableTreeNode) node.getParent();
                        while (node != tree.getRoot()) {
                            pair = (NamePair) node.getUserObject();
                            type = pair.getTypeQualifier() + "." + type;
                            node = (DefaultMutableTreeNode) node.getParent();
                        }
                        typevec.addElement(type);
                    }
                }
                if (typevec.size() > 0) {
                    types = new String[typevec.size()];
                    for (i = 0; i < typevec.size(); i++)
                        types[i] = (String) typevec.elementAt(i);
                }
            }
        }

        return types;
    }

    /**
     * True when newtypes differs from currentTypes: both null gives false, one null gives true,
     * equal lengths compare by membership so {A, B} against {B, A} gives false, and different
     * lengths give true.
     */
    private boolean newTypes(String[] newtypes) {
        boolean rc = true;
		boolean match = false;
		int i,j;

        if (newtypes == null && currentTypes == null)
            rc = false;
        else if (newtypes == null || currentTypes == null)
            rc = true;
        else if (newtypes.length == currentTypes.length) {
            rc = false;
            for (i = 0; i < newtypes.length; i++) {
				match = false;
                for (j = 0; j < currentTypes.length; j++) {
                    if (newtypes[i].equals(currentTypes[j])) {
						match = true;
                        break;
                    }
                }
				if (!match) {
					rc = true;
					break;
				}
            }
        }
        return rc;
    }

    /**
     * True when every new type is among currentTypes and there are no more of them; any null gives
     * false.
     */
    private boolean newTypeSubset(String[] newtypes) {
        boolean rc = true;
		boolean match = false;
		int i,j;

        if (newtypes == null || currentTypes == null || (newtypes.length > currentTypes.length))
            rc = false;
        else {
            for (i = 0; i < newtypes.length; i++) {
				match = false;
                for (j = 0; j < currentTypes.length; j++) {
                    if (newtypes[i].equals(currentTypes[j])) {
						match = true;
                        break;
                    }
                }
				if (!match) {
					rc = false;
					break;
				}
            }
        }
        return rc;
    }

    private void sendGetDetailsCmd(String[] types) {
        // send the getDetailsCmd command asynchronously
        TWGEventGUIServiceNode.debug("TWGEventFilterDialog.sendGetDetailsCmd() sending GetDetailsCommand");
        // The first type goes into the constructor; further types are added only in multi-type
        // mode, so single mode asks for types[0] only.
        TWGGetDetailsCommand cmd = new TWGGetDetailsCommand(TWGEventFilter.tokenizeEventType(types[0]), TWGEventGUIServiceNode.getLocale());
        if (multiTypeDetails) {
            for (int i = 1; i < types.length; i++)
                cmd.addEventType(TWGEventFilter.tokenizeEventType(types[i]));
        }
        cmd.setCommandCompleteListener(this);
        cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());
        try {
            parentFrame.conn.SendAsynchCommand(cmd);
        }
        catch (ServiceNodeException ex) {
            TWGRas.debug(128L, "TWGEventFilterDialog.sendGetDetailsCmd: exception!", ex);
        }
        catch (InterruptedException ex) {
            TWGRas.debug(128L, "TWGEventFilterDialog.sendGetDetailsCmd: exception!", ex);
        }
    }

    private void enableType(boolean enable) {
        // Disabling clears the highlight and greys the text; the panel background follows the
        // window attributes either way.
        WindowAttributes wa = parentFrame.getMainGUI().getWindowAttributes();
        Color pbg, pfg;
        // panel background and foreground colors
        pbg = wa.getAppearanceColor(2);
        pfg = wa.getAppearanceColor(3);
        if (!enable) {
            typeTree.getTree().clearSelection();
            typeTree.getTree().setForeground(UIManager.getColor("Label.disabledForeground"));
        } else {
            typeTree.getTree().setForeground(pfg);
        }
        typeTree.setPanelBackground(pbg);
        typeTree.getTree().setEnabled(enable);
        typeTree.getTree().invalidate();
        typeTree.getTree().validate();
        typeTree.getTree().repaint();
    }

    private void enableXType(boolean enable) {
        WindowAttributes wa = parentFrame.getMainGUI().getWindowAttributes();
        Color pbg, pfg;
        // panel background and foreground colors
        pbg = wa.getAppearanceColor(2);
        pfg = wa.getAppearanceColor(3);
        if (!enable) {
            xtypeTree.getTree().clearSelection();
            xtypeTree.getTree().setForeground(UIManager.getColor("Label.disabledForeground"));
        } else {
            xtypeTree.getTree().setForeground(pfg);
        }
        xtypeTree.setPanelBackground(pbg);
        xtypeTree.getTree().setEnabled(enable);
        xtypeTree.getTree().invalidate();
        xtypeTree.getTree().validate();
        xtypeTree.getTree().repaint();
    }

    private void enableDetails(boolean enable) {
        // Update and Delete always start disabled; a list selection enables them again.
        detailsList.setEnabled(enable);
        keywordsCombo.setEnabled(enable);
        valuesCombo.setEnabled(enable);
        operatorCombo.setEnabled(enable);
        caseCheckbox.setEnabled(enable);
        detailsUpdate.setEnabled(false);
        detailsDelete.setEnabled(false);
        detailsAdd.setEnabled(enable);
    }

    private void enableSysvar(boolean enable) {
        sysvarList.setEnabled(enable);
        // A loaded but empty server list keeps the editing controls off even when enabling; the
        // list itself still follows the flag.
        if (enable && sysVars != null && sysVars.length == 0)
            enable = false;

        sysvar_keywordsCombo.setEnabled(enable);
        sysvar_valuesCombo.setEnabled(enable);
        sysvarOperatorCombo.setEnabled(enable);
        sysvar_caseCheckbox.setEnabled(enable);
        sysvarUpdate.setEnabled(false);
        sysvarDelete.setEnabled(false);
        sysvarAdd.setEnabled(enable);

    }

    private synchronized void reshowTree(UFTreeListView treelistview) {
        // Synchronized on the dialog, so refreshes from command code and the event thread do not
        // overlap.
        treelistview.refresh();

    }

    //////////////////////////////////////////////////////////////////////////////////////
    //  This method is called on Select or Cancel to do any cleanup
    //////////////////////////////////////////////////////////////////////////////////////
    public boolean consoleClose(int cancelType) {
        // Closing is refused until construction has finished.
        if (!panelBuilt)
            return false;

        // make sure we have been displayed before we proceed
        if (!isVisible()) {
            // A dialog that was never shown closes without prompting.
            return true;
        }

        // check to see if nothing has been modified
        if (!modified && typeTree != null) {
            // Without explicit edits, the highlighted types are compared with the filter's: filter
            // {A.B, A.C} against highlighted A.B and A.D gives one match of two, so the filter
            // counts as modified.
            String[] selectedtypes = filter.getTypes();
            TreePath[] paths = typeTree.getTree().getSelectionPaths();
            if (!typeAnyCB.isSelected() && paths != null) {
                if (selectedtypes == null || selectedtypes.length == 0)
                    modified = true;
                else {
                    if (selectedtypes.length != paths.length)
                        modified = true;
                    else {
                        String types[] = new String[paths.length];
                        for (int i = 0; i < paths.length; i++) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
                            types[i] = ((NamePair) node.getUserObject()).getTypeQualifier();
                            node = (DefaultMutableTreeNode) node.getParent();
                            while (node != typeTree.getRoot()) {
                                types[i] = ((NamePair) node.getUserObject()).getTypeQualifier() + "." + types[i];
                                node = (DefaultMutableTreeNode) node.getParent();
                            }
                        }
                        int count = 0;
                        for (int i = 0; i < types.length; i++) {
                            for (int j = 0; j < selectedtypes.length; j++) {
                                if (types[i].equals(selectedtypes[j])) {
                                    count++;
                                    break;
                                }
                            }
                        }
                        if (count != selectedtypes.length) {
                            modified = true;
                        }
                    }
                }
            }
        }

        // Result 1 skips this block and closes; 2 keeps the dialog open; 0 validates and saves.
        // Every path through the block returns false, leaving the close to the save reply, whose
        // handler hides the dialog and runs cleanup.
        if (modified) {
            // Prompt for a save (yes/no/cancel, question)
            String message = TWGEventGUIServiceNode.getFromBundle("EventmgrConfirmChangesMade");
            int rc = TWGOptionPane.showConfirmDialog(this,
                    message,
                    getTitle(),
                    1,
                    3);

            // "no" closes without saving
            if (rc != 1) {
                // cancel
                if (rc == 2)
                    return false;
                // yes
                if (rc == 0 && validateFilter()) {
                    // get the name of the filter
                    newName = false;
                    // New and read-only filters need a name first; a read-only filter cannot keep
                    // its own name, and a new name for it makes saveFilter add a copy.
                    if (newFilter || filter.isReadOnly()) {
                        String inputName = TWGOptionPane.showInputDialog(this,
                                TWGEventGUIServiceNode.getFromBundle("EventmgrSaveFilterText"),
                                TWGEventGUIServiceNode.getFromBundle("EventmgrSaveFilterTitle"),
                                3,
                                null,
                                null,
                                "",
                                null,
                                null);
                        if (inputName == null || inputName.trim().length() == 0)
                            return false;
                        if (filter.isReadOnly() && inputName.equals(filter.getName())) {
                            String msg = TWGEventGUIServiceNode.getFromBundle("EventmgrSaveReadOnlyFilterText");
                            TWGOptionPane.showConfirmDialog(this,
                                    msg,
                                    getTitle(),
                                    2,
                                    3);
                            return false;
                        }
                        if (filter.isReadOnly()) {
                            newName = true;
                            filter.setName(inputName.trim());
                        } else {
                            filter.setName(inputName.trim());
                        }
                    }
                    // save the filter
                    saveFilter();
                }
                return false;
            }
        }
        return true;
    }

    private boolean validateFilter() {

        // Copies the dialog's choices into the filter and collects one line per missing setting;
        // the tabs' messages are appended, and any message blocks the save.
        String parmsmsg = "";
        selectedtypes = new String();
        getSelectedTypes();
        selectedtypes = selectedtypes.substring(0, selectedtypes.length());
        StringTokenizer st = new StringTokenizer(selectedtypes, "@");

        int ii = 0;
        ii = 0;
        while (st.hasMoreElements()) {
            st.nextElement();
            ii++;
        }

        String[] types1 = new String[ii];
        st = new StringTokenizer(selectedtypes, "@");
        ii = 0;
        while (st.hasMoreElements()) {
            types1[ii] = (String) st.nextElement();
            ii++;
        }

        // make sure that the types are selected
        if (!typeAnyCB.isSelected() && types1.length == 0) {
            parmsmsg += "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrEventType");
        }

        //check for Any
        if (!typeAnyCB.isSelected()) {
            // Any stores null types.
            filter.setTypes(types1);
        } else {
            filter.setTypes(null);
        }

        // do the same validation on any Excluded types
        if (filterType == EXCLUSION_FILTER) {
            // Excluded types are gathered the same way from the excluded tree.
            selectedtypes = new String();
            getExcludedTypes();
            selectedtypes = selectedtypes.substring(0, selectedtypes.length());

            StringTokenizer st1 = new StringTokenizer(selectedtypes, "@");

            ii = 0;
            ii = 0;
            while (st1.hasMoreElements()) {
                st1.nextElement();
                ii++;
            }

            String[] types2 = new String[ii];
            st1 = new StringTokenizer(selectedtypes, "@");
            ii = 0;
            while (st1.hasMoreElements()) {
                types2[ii] = (String) st1.nextElement();
                ii++;
            }

            // make sure that the types are selected
            if (!xtypeAnyCB.isSelected() && types2.length == 0) {
                parmsmsg += "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrExcludedEventType");
            }

            //check for Any
            if (!xtypeAnyCB.isSelected()) {
                ((TWGExclusionEventFilter) filter).setExcludedTypes(types2);
            } else {
                ((TWGExclusionEventFilter) filter).setExcludedTypes(null);
            }
        }

        // get the details if we are supported
        if (serverSupportsDetails && !detailsAnyCB.isSelected()) {
            // Details are stored only when the type count fits the mode; every stored event type
            // receives the same list of details that have values.
            String[] types = filter.getTypes();
            // make sure we aren't just simple filter getting a partial list
            if (types != null &&
                    detailsSet != null &&
                    detailsSet.Length() > 0 &&
                    ((multiTypeDetails && types.length > 0) || (!multiTypeDetails && types.length == 1))) {
                // create the details vector
                java.util.Vector details = new java.util.Vector();
                for (int i = 0; i < detailsSet.Length(); i++) {
                    FilterDetail detail = (FilterDetail) detailsSet.GetObject(i);
                    if (detail != null && detail.getNumDetailValues() > 0) {
                        details.addElement(detail);
                    }
                }
                if (details.size() > 0) {
                    FilterEventType[] eventtypes = null;
                    if (multiTypeDetails)
                        eventtypes = new FilterEventType[types.length];
                    else
                        eventtypes = new FilterEventType[1];
                    for (int i = 0; i < eventtypes.length; i++) {
                        eventtypes[i] = new FilterEventType(TWGEventFilter.tokenizeEventType(types[i]));
                        eventtypes[i].setDetails(details);
                    }
                    filter.setEventTypes(eventtypes);
                }
            }
        }

        // get the system variables - the same as Details
        if (sysVars != null && sysVars.length > 0 && !sysvarAnyCB.isSelected()) {
            // The selected system variables are stored only when the server listed some and Any is
            // unchecked; a checked Any clears them.
            if (selectedSysVars != null && selectedSysVars.size() > 0) {
                FilterDetail[] details = new FilterDetail[selectedSysVars.size()];
                for (int i = 0; i < selectedSysVars.size(); i++) {
                    details[i] = (FilterDetail) selectedSysVars.elementAt(i);
                }
                filter.setSysVars(details);
                if (details.length == 0) // no sysvars
                    parmsmsg += "\n" + TWGEventGUIServiceNode.getFromBundle("EventmgrSysVars");
            }
        } else {
            if (sysvarAnyCB != null && sysvarAnyCB.isSelected())
                filter.setSysVars(null);
        }

        // now allow the tabs to add parms
        for (int i = 0; i < tabs.size(); i++) {
            // Each pane adds its own settings to the filter and may return error text.
            String msg = ((TWGEventFilterDialogPane) tabs.elementAt(i)).validate(filter);
            if (msg != null && msg.length() > 0)
                parmsmsg += msg;
        }

        if (parmsmsg.length() > 0) {
            // error message dialog
            TWGOptionPane.showMessageDialog(this,
                    TWGEventGUIServiceNode.getFromBundle("EventmgrErrorInvalidFilterParms") + parmsmsg,
                    TWGEventGUIServiceNode.getFromBundle("EventmgrError"),
                    0);
            return false;
        }
        return true;
    }

    private void getSelectedTypes() {
        // Results arrive in the selectedtypes field rather than through a return value.
        DefaultMutableTreeNode parentnode = typeTree.getRoot();
        getChild(parentnode);
    }

    private void getExcludedTypes() {
        DefaultMutableTreeNode parentnode = xtypeTree.getRoot();
        getChild(parentnode);
    }

    private String getChild(DefaultMutableTreeNode parent) {
        // Depth-first over all descendants; each checked TWGEventTypeTreeObj adds its dotted path,
        // built from the names of its TWGEventTypeTreeObj ancestors, to selectedtypes. The return
        // value is always null.
        DefaultMutableTreeNode child = null;
        String retString = null;
        for (Enumeration enumeration = parent.children(); enumeration.hasMoreElements(); ) {
            child = (DefaultMutableTreeNode) enumeration.nextElement();
            if (child instanceof TWGEventTypeTreeObj) {
                if (((TWGEventTypeTreeObj) child).isSelected()) {
                    System.out.println("....................... " + ((TWGEventTypeTreeObj) child).getConEventTypeNode().getName());
                    TreeNode[] nodes = child.getPath();
                    retString = "";
                    for (int i = 0; i < nodes.length; i++) {
                        DefaultMutableTreeNode tetto = (DefaultMutableTreeNode) nodes[i];
                        if (tetto instanceof TWGEventTypeTreeObj) {
                            System.out.println("...............>>>........ " + ((TWGEventTypeTreeObj) tetto).getConEventTypeNode().getName());

                            retString += ((TWGEventTypeTreeObj) tetto).getConEventTypeNode().getName() + ".";

                        }
                    }
                    retString = retString.substring(0, retString.length() - 1);
                    selectedtypes += retString + "@";
                }
            }
            getChild(child);
        }
        return null;
    }

    private void saveFilter() {
        try {
            // Replace only an existing filter kept under its name; new filters and renamed copies
            // are added with the read-only flag cleared.
            if (!newFilter && !newName) {
                sendReplaceFilterCommand(0);
            } else {

                TWGEventGUIServiceNode.debug("TWGEventFilterDialog() "
                        + "sending AddFilterCommand");
                TWGAddEventFilterCommand cmd = null;
                filter.setReadOnlyFlag(false);
                // Servers before version 211 take the early filter format.
                if (TWGEventGUIServiceNode.getServerVersion() >= 211)
                    cmd = new TWGAddEventFilterCommand(filter, TWGEventGUIServiceNode.getLocale());
                else
                    cmd = new TWGAddEventFilterCommand(new TWGEarlyEventFilter(filter), TWGEventGUIServiceNode.getLocale());

                cmd.setCommandCompleteListener(this);
                cmd.SetDestinationAddress(TWGEventGUIServiceNode.getDestAddr());


                parentFrame.conn.SendAsynchCommand(cmd);
            }
        } catch (ServiceNodeException ex) {
            TWGRas.debug(128L,
                    "TWGEventFilterDialog.saveFilter(): exception!", ex);
        } catch (InterruptedException ex) {
            TWGRas.debug(128L,
                    "TWGEventFilterDialog.saveFilter(): exception!", ex);
        }
    }

    /* (non-Javadoc)
     * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
     */
    public void processWindowEvent(WindowEvent e) {
        // Only WINDOW_CLOSING is handled, going through the same save prompt as the Close menu.
        switch (e.getID()) {
            case WindowEvent.WINDOW_CLOSING:
                if (consoleClose())
                    cleanup();
                break;
        }
    }

    public void windowAttributesChanged(WindowAttributeEvent event) {
        updateWithNewAttributes(event.getWindowAttributes());
    }

    public void updateWithNewAttributes(WindowAttributes wa) {

        // Only panels that exist are colored; the details and system variable groups are added
        // when their outer panel exists.
        JComponent[] consoles = new JComponent[]{mainpanel};
        ImageLabel[] labels = new ImageLabel[]{};
        JComponent[] panels = null;

        Vect panelvect = new Vect();
        if (typefilterpanel != null)
            panelvect.addElement(typefilterpanel);
        if (detailsfilterpanel != null) {
            panelvect.addElement(detailsfilterpanel);
            panelvect.addElement(jp2);
            panelvect.addElement(buttons1);
            panelvect.addElement(inputpanel1);
            panelvect.addElement(keywordscombopanel);
            panelvect.addElement(operatorpanel);
            panelvect.addElement(valuescombopanel);
            panelvect.addElement(bigpanel1);
            panelvect.addElement(caseCheckbox);
        }
        if (xtypefilterpanel != null)
            panelvect.addElement(xtypefilterpanel);
        if (sysvarfilterpanel != null) {
            panelvect.addElement(sysvarfilterpanel);
            panelvect.addElement(jp);
            panelvect.addElement(sysvar_valuescombopanel);
            panelvect.addElement(sysvar_operatorpanel);
            panelvect.addElement(inputpanel2);
            panelvect.addElement(buttons2);
            panelvect.addElement(kcpanel);
            panelvect.addElement(bigpanel2);
            panelvect.addElement(sysvar_caseCheckbox);
        }
        panels = new JComponent[panelvect.size()];
        for (int i = 0; i < panelvect.size(); i++)
            panels[i] = (JComponent) panelvect.elementAt(i);

        wa.applyColors(consoles, labels, panels);
        // Re-applies the type tree states after coloring, since enableType sets its own foreground
        // for the Any state.
        if (typeTree != null && typeAnyCB != null) {
            enableType(!typeAnyCB.isSelected());
        }
        if (xtypeTree != null && xtypeAnyCB != null) {
            enableXType(!xtypeAnyCB.isSelected());
        }
        invalidate();
        validate();
        repaint();
    }

    /**
     * Reads the image. Waits for the image to load before returning.
     *
     * @param image Image to wait for.
     */
    protected void imageLoadWait(Image image) {
        // Blocks until the image is loaded; an interruption ends the wait silently.
        MediaTracker tracker = new MediaTracker(this);

        tracker.addImage(image, 0);

        try {
            tracker.waitForAll();
        } catch (InterruptedException ex) { /* ignore */ }

    }

    /**
     * Splits on dots: 'A.B.C' gives {A, B, C}, 'A..B' gives {A, '', B}, a trailing dot adds
     * nothing and an empty string gives an empty array.
     */
    private static final String[] convertTypeToArray(String type) {
        Vector vec = new Vector();
        int start = 0;
        int index;
        for (start = 0; start < type.length(); start = index + 1) {
            index = type.indexOf(".", start);
            if (index == -1)
                index = type.length();
            vec.addElement(type.substring(start, index));
        }

        String[] typearray = new String[vec.size()];
        for (int i = 0; i < vec.size(); i++)
            typearray[i] = (String) vec.elementAt(i);
        return typearray;

    }

    /**
     * Current tree popup; replaced on each request and torn down in cleanup.
     */
    private JPopupMenu popup = null;

    private ActionListener popupListener = null;

    public void createPopup(JTree tree, UFTreeListViewEvent evt,
                            String[] choices, String[] actioncmds, ActionListener listnr) {
        tree.getLocationOnScreen();
        getLocationOnScreen();
        // Old items lose their listener before a fresh menu is made.
        if (popup != null) {
            for (int i = popup.getComponentCount() - 1; i >= 0; i--) {
                Component comp = popup.getComponent(i);
                if (comp instanceof JMenuItem)
                    ((JMenuItem) comp).removeActionListener(popupListener);
                popup.remove(i);
            }
        }
        popup = new JPopupMenu();

        popupListener = listnr;
        // choices holds pairs of menu text and accessible description
        for (int i = 0; i < choices.length; i += 2) {
            // choices holds text and description pairs and a null text ends the list; the action
            // command is taken from actioncmds at the text's own index.
            if (choices[i] == null)
                break;
            JMenuItem mi = new JMenuItem(choices[i]);
            mi.getAccessibleContext().setAccessibleDescription(choices[i + 1]);
            mi.setActionCommand(actioncmds[i]);
            mi.addActionListener(listnr);
            popup.add(mi);
        }
    }

    /**
     * Cleanup internals:
     * <ol>
     *  <li>remove listeners</li>
     *  <li>close lower level service nodes</li>
     *  <li>remove help entries</li>
     * </ol>
     * Set all objects to null to let garbage collector clean them up.
     */
    public void cleanup() {
        // cleaningUp makes repeat calls do nothing and stops fillInDetailsCombos.
        if (!cleaningUp) {
            cleaningUp = true;

            synchronized (consoleClosingLock) {
                // New replies are dropped from now on; when a callback is running, the wait lasts
                // until its notifyAll.
                consoleClosed = true;
                if (ioPendingCnt > 0) {
                    try {
                        consoleClosingLock.wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }

            try {
                if (remoteTaskMgrSvcNode != null) {
                    remoteTaskMgrSvcNode.Close();
                }
            } catch (ServiceNodeException e) {
                TWGRas.debug(128L,
                        "TWGEventFilterDialog.cleanup: exception!", e);
            }
            remoteTaskMgrSvcNode = null;

            parentFrame.getMainGUI().removeWindowAttributeChangeListener(this);

            // The widgets exist only when finishConstructing ran; otherwise only the service node,
            // color listener, popup and window are released.
            if (panelBuilt == true) {
                if (hContents != null)
                    parentFrame.getHelpContext().removeHelp(hContents);
                if (helpIndexMenuItem != null) {
                    parentFrame.getHelpContext().removeHelp(helpIndexMenuItem);
                    helpIndexMenuItem = null;
                }
                if (typeTree != null) {
                    typeTree.removeAllNodes(typeTree.getRoot());
                    if (typeTreeListener != null) {
                        typeTree.removeTreeListViewListener(typeTreeListener);
                        typeTreeListener = null;
                    }
                    typeTree = null;
                }

                if (xtypeTree != null) {
                    xtypeTree.removeAllNodes(xtypeTree.getRoot());
                    if (xtypeTreeListener != null) {
                        xtypeTree.removeTreeListViewListener(xtypeTreeListener);
                        xtypeTreeListener = null;
                    }
                    xtypeTree = null;
                }

                typetreeLock = null;

                for (int i = 0; i < tabs.size(); i++) {
                    TWGEventFilterDialogPane p = (TWGEventFilterDialogPane) tabs.elementAt(i);
                    p.cleanup();
                }
                tabs = null;
                initTabs = null;

                if (saveMenuItem != null)
                    saveMenuItem.removeActionListener(this);
                if (saveasMenuItem != null)
                    saveasMenuItem.removeActionListener(this);
                if (renameMenuItem != null)
                    renameMenuItem.removeActionListener(this);
                if (closemenuitem != null)
                    closemenuitem.removeActionListener(this);
                if (saveButton != null)
                    saveButton.removeActionListener(this);
                if (saveasButton != null)
                    saveasButton.removeActionListener(this);
                if (typeAnyCB != null)
                    typeAnyCB.removeActionListener(this);
                if (xtypeAnyCB != null)
                    xtypeAnyCB.removeActionListener(this);
                if (detailsAdd != null) {
                    detailsAdd.removeActionListener(this);
                    detailsAdd = null;
                }
                if (detailsDelete != null) {
                    detailsDelete.removeActionListener(this);
                    detailsDelete = null;
                }
                if (detailsUpdate != null) {
                    detailsUpdate.removeActionListener(this);
                    detailsUpdate = null;
                }
                if (detailsAnyCB != null) {
                    detailsAnyCB.removeActionListener(this);
                    detailsAnyCB = null;
                }
                if (keywordsCombo != null) {
                    keywordsCombo.removeActionListener(this);
                    keywordsCombo = null;
                }
                if (sysvarAdd != null) {
                    sysvarAdd.removeActionListener(this);
                    sysvarAdd = null;
                }
                if (sysvarDelete != null) {
                    sysvarDelete.removeActionListener(this);
                    sysvarDelete = null;
                }
                if (sysvarUpdate != null) {
                    sysvarUpdate.removeActionListener(this);
                    sysvarUpdate = null;
                }

                if (sysvarAnyCB != null) {
                    sysvarAnyCB.removeActionListener(this);
                    sysvarAnyCB = null;
                }

                if (sysvar_keywordsCombo != null) {
                    sysvar_keywordsCombo.removeActionListener(this);
                    sysvar_keywordsCombo = null;
                }

                currentTypes = null;
                valuesCombo = null;
                valuescombopanel = null;
                sysvar_valuesCombo = null;
                sysvar_valuescombopanel = null;
                operatorCombo = null;
                operatorpanel = null;
                sysvarOperatorCombo = null;
                sysvar_operatorpanel = null;
                typeAnyCB = null;
                typeAnyLabel = null;
                xtypeAnyCB = null;
                xtypeAnyLabel = null;
                renameMenuItem = null;
                saveMenuItem = null;
                saveasMenuItem = null;
                closemenuitem = null;
                hContents = null;
                saveButton = null;
                saveasButton = null;
                template = null;
                publishedDetailsSet = null;
                caseCheckbox = null;
                sysvar_caseCheckbox = null;

                detailListData = null;
                sysvarListData = null;

                if (detailsSet != null) {
                    detailsSet.reset();
                    detailsSet = null;
                }
                if (initialDetailsSet != null) {
                    initialDetailsSet.reset();
                    initialDetailsSet = null;
                }
                if (publishedDetailsVect != null) {
                    publishedDetailsVect.removeAllElements();
                    publishedDetailsVect = null;
                }

                if (barpanel != null) {
                    for (int i = menubar.getMenuCount() - 1; i >= 0; i--)
                        menubar.remove(i);
                    toolbarPanel.remove(toolbar);
                    barpanel.remove(menubar);
                    barpanel.remove(toolbarPanel);
                    menubar = null;
                    toolbar = null;
                    toolbarPanel = null;
                    getContentPane().remove(barpanel);
                    barpanel = null;
                }
                if (mainpanel != null) {
                    getContentPane().remove(mainpanel);
                    mainpanel = null;
                }

            }

            if (popup != null) {
                for (int i = popup.getComponentCount() - 1; i >= 0; i--) {
                    Component comp = popup.getComponent(i);
                    if (comp instanceof JMenuItem)
                        ((JMenuItem) comp).removeActionListener(popupListener);
                    popup.remove(i);
                }
                popup = null;
                popupListener = null;
            }

            // dispose runs at most once.
            if (!disposed) {
                dispose();
                disposed = true;
            }
        }
    }

    /**
     * Default filterType; with it neither the frequency pane nor the excluded tab is added.
     */
    protected static int SIMPLE_FILTER = 0;

    /**
     * Same text as the popup's action command and the actionPerformed branch that deletes types.
     */
    private static final String DELETE_EVENT_TYPE = "DeleteType";

    private static final int INITIAL_WIDTH = 680;

    private static final int INITIAL_HEIGHT = 480;

    private static final int INITIAL_WIDTH_LARGE = 830;

    private static final int INITIAL_HEIGHT_LARGE = 630;

    private static final int INITIAL_WIDTH_XLARGE = 880;

    private static final int INITIAL_HEIGHT_XLARGE = 680;

    private String titleText = "";

    private JTextField filtername = null;

    private StringTree typeStringTree = new StringTree();

    private Enumeration preOrderEnumeration = null;

    private boolean disposed = false;

	/** Background color for menus. */
	private TWGConsoleColor						menuBackground = TWGConsoleColor.getMenuColor();

	/** Background color for panels. */
	private TWGConsoleColor						panelBackground = TWGConsoleColor.getPanelColor();

    /**
     * One row of a details or system variable list: keyword, shown value, operator label and case
     * flag. getListItem formats the row text, and the list actions read the fields back when
     * editing or deleting.
     */
    private class DetailItem {

	private String keyword;
	private String value;
	private String oper;
	private boolean caseSensitive;

	public DetailItem(String keyword, String value, String oper, boolean caseSensitive) {
	    this.keyword = keyword;
	    this.value = value;
	    this.oper = oper;
	    this.caseSensitive = caseSensitive;
	}

	/**
	 * Reads the operator and case flag of value index in detail.
	 */
	public DetailItem(FilterDetail detail, int index, String keyword, String value) {
	    this.keyword = keyword;
	    this.value = value;
	    if (detail.isOpNotEqual(index)) {
		oper = TWGEventGUIServiceNode.getFromBundle("EventmgrNotEqualTo");
	    }
	    else {
		oper = TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo");
	    }
	    caseSensitive = detail.isOpCaseSensitive(index);
	}

	public String getKeyword() {
	    return keyword;
	}

	public String getValue() {
	    return value;
	}

	public String getOperator() {
	    return oper;
	}

	public boolean isCaseSensitive() {
	    return caseSensitive;
	}

	/**
	 * Chooses one of four bundle patterns by operator label and case flag, then formats the
	 * keyword as {0} and the value as {1}.
	 */
	public String getListItem() {

	    String text = "";

	    String msg = "";

	    if (oper.equals(TWGEventGUIServiceNode.getFromBundle("EventmgrNotEqualTo"))) {
		if (caseSensitive) {
		    msg = TWGEventGUIServiceNode.getFromBundle("EventmgrKeywordNotEqualToSensitiveValue");
		}
		else
		{
		    msg = TWGEventGUIServiceNode.getFromBundle("EventmgrKeywordNotEqualToValue");
		}
	    }
	    else
	    {
		if (caseSensitive) {
			msg = TWGEventGUIServiceNode.getFromBundle("EventmgrKeywordEqualToSensitiveValue");
		}
		else
		{
			msg = TWGEventGUIServiceNode.getFromBundle("EventmgrKeywordEqualToValue");
		}
	    }

	    Object parms[] = new Object[2];
	    parms[0] = keyword;
	    parms[1] = value;

		text = MessageFormat.format(msg, parms);
	 
	    return(text);
	}

	}

	
 
    /** Tree listener class. */
    public class TreeListener implements UFTreeListViewListener {

	/**
	 * Creates a listener for the given tree list view.
	 *
	 * @param view 
	 */
	public TreeListener(UFTreeListView view) {
	    ivView = view;
	}

	/**
	 * Get the tree list view.
	 *
	 * @return The tree list view
	 */
	public UFTreeListView getView() {
	    return ivView;
	}

	/**
	 * Handles an event from the tree 
	 *
	 * @param evt 
	 */
	public void ufTreeListViewEvent(UFTreeListViewEvent evt) {

	    // Handles open, select, deselect, popup and expansion events by their numeric type, as the
	    // debug texts name them.
	    Object evtObject = evt.getTopic();

	    JTree tree = ivView.getTree();

	    switch((int)evt.getType()) 
	    {

		case 3:
			TWGEventGUIServiceNode.debug("Eventmgr: Open event!");
		break;

		case 1:
			TWGEventGUIServiceNode.debug("Eventmgr: Select event!");
		// Select on the type tree after construction: multi-type mode refetches when the
		// highlighted types changed and the first is checked; single-type mode caches the current
		// details, then shows cached details or requests them.
		if (serverSupportsDetails && ivView.equals(typeTree) && panelBuilt) {
		    if (multiTypeDetails) {
			String [] types = getSelectedUglyTypes(ivView, !multiTypeDetails);
			if ((types != null) && newTypes(types)) {
			if (typeTree.getSelectedNodes()[0] instanceof TWGEventTypeTreeObj && ((TWGEventTypeTreeObj)typeTree.getSelectedNodes()[0]).isSelected()) {
			    sendGetDetailsCmd(types);
			}
			}
		    }
		    else
		    {
			// save details for current type
			if (detailsSet != null && currentTypes != null) {
			    int len = detailsSet.Length();
			    Vect vvv = new Vect();
			    for (int i = 0; i < len; i++) {
				vvv.addElement(detailsSet.GetObject(i));
			    }
			    // Before switching types, the details gathered for the previous single type are
			    // cached under currentTypes[0], so that reselecting it reads from the cache
			    // instead of sending another request. Nothing is cached while currentTypes is
			    // still null.
			    publishedDetailsSet.put(currentTypes[0], vvv);
			}
			String [] types = getSelectedUglyTypes(ivView, !multiTypeDetails);
			if (types != null) {
			publishedDetailsVect = (Vect)publishedDetailsSet.get(types[0]);
			if (publishedDetailsVect == null) {
			    sendGetDetailsCmd(types);
			    break;
			}
			// Cached details are shown only when exactly one node is highlighted.
			TreePath [] paths = ivView.getTree().getSelectionPaths();
			if ((paths != null) && (paths.length == 1)) {
			    fillInDetailsCombos(types);
			}
			}
		    }
		}
		break;

		case 11:
			TWGEventGUIServiceNode.debug("Eventmgr: Deselect event!");
		// Deselect: multi-type mode refetches for the remaining highlighted nodes when the first
		// is checked; single-type mode disables the tab unless exactly one remains, then shows
		// cached details or requests them.
		if (serverSupportsDetails && ivView.equals(typeTree) && panelBuilt) {
		    TreePath [] paths = ivView.getTree().getSelectionPaths();
		    if (multiTypeDetails) {
			if (paths != null)
			{ 
			    if (ivView.getSelectedNodes()[0] instanceof TWGEventTypeTreeObj && ((TWGEventTypeTreeObj)ivView.getSelectedNodes()[0]).isSelected()) {
				// there are still some selected items - refresh the ones we can
				String [] types = getSelectedUglyTypes(ivView, !multiTypeDetails);
				if (types != null) {
				    sendGetDetailsCmd(types);
				}
			    }
			}
			break;
		    }
		    else if ((paths == null) || (paths.length != 1)) {
			filtercards.setEnabledAt(detailsTabIndex, false);
			break;
		    }
		    String [] types = getSelectedUglyTypes(ivView, !multiTypeDetails);
		    if (types != null) {
			publishedDetailsVect = (Vect)publishedDetailsSet.get(types[0]);
			if (publishedDetailsVect == null) {
			    sendGetDetailsCmd(types);
			    break;
			}
			fillInDetailsCombos(types);
		    }
		}
		break;

		case 2: 
			TWGEventGUIServiceNode.debug("Eventmgr: Popup event!");
		{ 
		    // The popup is offered only for leaves of the included tree, with one Delete item
		    // whose DeleteType command the dialog handles.
		    if (!ivView.equals(typeTree) || (evtObject == null)) {
			break;
		    }
		    TreePath tp = new TreePath(((DefaultMutableTreeNode)evtObject).getPath());	
		    if (((DefaultMutableTreeNode)evtObject).isLeaf()) {
			String[] choices = new String[2];
			String[] actioncmds = new String[1];
			choices[0] = TWGEventGUIServiceNode.getFromBundle("EventmgrDelete");
			choices[1] = TWGEventGUIServiceNode.getFromBundle("EventmgrDeleteAccessibleDesc");
			actioncmds[0] = "DeleteType";
			createPopup(tree, evt, choices, actioncmds, TWGEventFilterDialog.this);
			popup.show(ivView, evt.getPoint().x, evt.getPoint().y);
		    }
		}
		break;
		case 6:
		{
			TWGEventGUIServiceNode.debug("Eventmgr: Expanded event!");
			// Lazy loading: an only empty child is a placeholder, removed and replaced by fetching
			// the node's children with its qualifier path.
			if ((evtObject == null) || !(evtObject instanceof TWGEventTypeTreeObj))
			{
				break;
			}
			synchronized(typetreeLock)
			{
				TWGEventTypeTreeObj node = (TWGEventTypeTreeObj)evtObject;
				// an only, empty child is a placeholder: replace it with the real children
				int count = node.getChildCount();
				if ((count == 1) && (((TWGEventTypeTreeObj)node.getChildAt(0)).isEmpty()))
				{
					if (ivView.equals(typeTree))
					{
						typeTree.removeNode(node, (DefaultMutableTreeNode)node.getChildAt(0));
						typeTree.refresh();
					}
					else
					{
						xtypeTree.removeNode(node, (DefaultMutableTreeNode)node.getChildAt(0));
						xtypeTree.refresh();
					}
					sendGetEventTypeChildrenCmd(ivView, node, node.getUglyPath());
				}
			}
		}
		break;
	    }
	}

	private UFTreeListView ivView = null;
    }

    /**
     * Mouse handler that toggles a node's checked state on click and then asks for details of
     * every checked type in that tree. type 0 serves the included tree and 1 the excluded tree,
     * each ignored while its Any checkbox is checked.
     */
    public class NodeSelectionListener extends MouseAdapter {

      UFTreeListView treeView;
      int type;

      NodeSelectionListener(UFTreeListView treeView, int type) {
	this.treeView = treeView;
	this.type = type;
      }

      public void mouseClicked(MouseEvent e) {
	// ignore while the "any" checkbox is selected
	if ((type == 0) && typeAnyCB.isSelected()) {
	    return;
	}
	if ((type == 1) && xtypeAnyCB.isSelected()) {
	    return;
	}

	int x = e.getX();
	int y = e.getY();
	// Row under the pointer; a click outside every row gives a null path and is ignored.
	int selectedRow =
	  treeView.getTree().getRowForLocation(x,y);
	TreePath  path
	  = treeView.getTree().getPathForRow(selectedRow);
	if (path != null)
	{
	  TWGEventTypeTreeObj  node =
	    (TWGEventTypeTreeObj)path.getLastPathComponent();
	  boolean  isSelected = !( node.isSelected() );
	  node.setSelected(isSelected);
	  // The model notification repaints the node's checkbox.
	  treeView.getModel().nodeChanged(node);

	  String[] types = null;
	  Vector typevec = new Vector();
	  DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeView.getModel().getRoot()
;
	  if (root != null)
	  {
	  // Collects every checked node, breadth-first, as a dotted type built from NamePair
	  // qualifiers up to the root.
	  Enumeration en = root.breadthFirstEnumeration();
		while (en.hasMoreElements())
	  {
	  	DefaultMutableTreeNode element = (DefaultMutableTreeNode)en.nextElement();
	  if (element instanceof TWGEventTypeTreeObj)
	  {
		TWGEventTypeTreeObj tetto = (TWGEventTypeTreeObj)element;
	    if ((tetto.isSelected()) && (element != null) && (element.getUserObject() instanceof NamePair))
		{
		NamePair namepair = (NamePair)element.getUserObject();
		String type = namepair.getTypeQualifier();
		element = (DefaultMutableTreeNode)element.getParent();
		while (element != (DefaultMutableTreeNode)treeView.getModel().getRoot())
		{
			namepair = (NamePair)element.getUserObject();
			type = namepair.getTypeQualifier() + "." + type;
			element = (DefaultMutableTreeNode)element.getParent();
		}
		typevec.addElement(type);
		}
	      }
	  }
	  }
	    if (typevec.size() > 0)
		{
	    types = new String[typevec.size()];
	    for (int i = 0; i < typevec.size(); i++)
		{
	      types[i] = (String)typevec.elementAt(i);
		}
	  }

	// Details for all checked types are requested; with none checked the details tab is disabled.
	if (types != null)
	{
	  if (types.length > 0)
	  {
	    sendGetDetailsCmd(types);
		}
	    else
	    {
	      filtercards.setEnabledAt(detailsTabIndex, false);
	    }
	  }
	  else
	  {
		  filtercards.setEnabledAt(detailsTabIndex, false);
	  }
	  // Extra repaint when the first row was toggled.
	  if(selectedRow==0)
	  {
		treeView.invalidate();
		treeView.validate();
		treeView.repaint();
	  }
	}
      }
    }

  /**
   * Keyboard form of NodeSelectionListener: space toggles the highlighted node instead of the
   * clicked one, then gathers the checked types and requests details the same way.
   */
  public class CheckboxAction extends AbstractAction {

     UFTreeListView treeView;
     int type;

     CheckboxAction(UFTreeListView treeView, int type) {
      this.treeView = treeView;
      this.type = type;
     }
 
    /**
     * Toggles the checked state of the tree's selected node and
     * requests the details of all checked types.
     * @param event the ActionEvent describing the change
     */
    public void actionPerformed(ActionEvent event)
    {
	// ignore while the "any" checkbox is selected
	if ((type == 0) && typeAnyCB.isSelected()) {
	    return;
	}
	if ((type == 1) && xtypeAnyCB.isSelected()) {
	    return;
	}

	// The highlighted path, if any, is toggled; with nothing highlighted nothing happens.
	Object selected = treeView.getTree().getSelectionPath();
	int selectedRow =
	  treeView.getRowForPath((TreePath)selected);
	if (selected != null)
	{
	  TWGEventTypeTreeObj  node =
	    (TWGEventTypeTreeObj)((TreePath)selected).getLastPathComponent();
	  boolean  isSelected = !( node.isSelected() );
	  node.setSelected(isSelected);
	  treeView.getModel().nodeChanged(node);

	  String[] types = null;
	  Vector typevec = new Vector();
	  DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeView.getModel().getRoot()
;
	  if (root != null)
	  {
	  Enumeration en = root.breadthFirstEnumeration();
	  while (en.hasMoreElements())
	  {
	  	DefaultMutableTreeNode element = (DefaultMutableTreeNode)en.nextElement();
	  if (element instanceof TWGEventTypeTreeObj)
	  {
		TWGEventTypeTreeObj tetto = (TWGEventTypeTreeObj)element;
	    if ((tetto.isSelected()) && (element != null) && (element.getUserObject() instanceof NamePair))
		{
		NamePair namepair = (NamePair)element.getUserObject();
		String type = namepair.getTypeQualifier();
		element = (DefaultMutableTreeNode)element.getParent();
		while (element != (DefaultMutableTreeNode)treeView.getModel().getRoot())
		{
			namepair = (NamePair)element.getUserObject();
			type = namepair.getTypeQualifier() + "." + type;
			element = (DefaultMutableTreeNode)element.getParent();
		}
		typevec.addElement(type);
		}
	      }
	  }
	  }
	    if (typevec.size() > 0)
		{
	    types = new String[typevec.size()];
	    for (int i = 0; i < typevec.size(); i++)
		{
	      types[i] = (String)typevec.elementAt(i);
		}
	  }

	if (types != null)
	{
	  if (types.length > 0)
	  {
	    sendGetDetailsCmd(types);
		}
	    else
	    {
	      filtercards.setEnabledAt(detailsTabIndex, false);
	    }
	  }
	  else
	  {
		  filtercards.setEnabledAt(detailsTabIndex, false);
	  }
	  //refresh tree
	  if(selectedRow==0)
	  {
		treeView.invalidate();
		treeView.validate();
	  	treeView.repaint();
	  }
	}
    }
  }

}
