package com.syrerio.twg.alertmgr;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionListener;

public class TWGEventFilterDialog extends TWGEventFilterGUI implements ActionListener, CommandCompleteListener,
    WindowAttributeListener, ListSelectionListener 
{

    
    protected static int THRESHOLD_FILTER	= 1;
    protected static int DUPLICATION_FILTER	= 3;
    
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
    
    private int filterType				= SIMPLE_FILTER;			// simple or additional (e.g. tresh or dupl)
    private Vector uglyVec				= null;
    private Vector prettyVec			= null;
    private ServiceNode remoteTaskMgrSvcNode		= null;
    private TWGEventTaskFrame parentFrame		= null;
    private TWGEvent template				= null;
    
    private TWGSimpleEventFilter filter			= null;
    private boolean newFilter				= false;

    //
    // event type tree widget
    //
    private UFTreeListView typeTree			= null;
    private boolean gotTypes				= false;

    //
    // excluded type tree widget
    //
    private UFTreeListView xtypeTree			= null;
    private TreeListener xtypeTreeListener		= null;
 
    private boolean modified 				= false;
    private JPanel mainpanel				= null;
    private TreeListener typeTreeListener 		= null;

    private boolean gotSysVars				= false;

    private Vector tabs				        = new Vector();
    private Vector initTabs					= new Vector();

    private boolean multiTypeDetails			= false;
    private TWGConsoleColor whiteBackground         	= TWGConsoleColor.getWhiteColor();

    private static String generalResourcesBundleName	= "com.syrerio.twg.guilibs.GeneralResources";
    private ResourceBundle generalResources		= null;


    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public TWGEventFilterDialog(TWGEventManageProperties props)
    {
        super(props);
        // The null-input text is static, so it is fetched once and shared by every dialog.
        if (NULL_DETAIL == null)
        {
            NULL_DETAIL = TWGEventGUIServiceNode.getFromBundle("EventmgrNullInput");
        }
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////
    
    /**
    * Update/initiate the UI for this class.
    */
    public void updateComponentPaneUI()
    {
        super.updateComponentPaneUI();
        setSize(getFrameSize());
    }
    
    /**
    * Get the size for this dialog based of the font size.
    */
    public Dimension getFrameSize()
    {
        // The size grows with the plain font height: above 30 pixels it is 880x630 plus, above 20
        // it is 830x630, otherwise 680x480. Before the main panel exists the base size is always
        // used.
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
        template = event;

        Vector uglyvec = new Vector();
        // Each type vector holds one entry, the event's type split into an array, with the
        // internal and display forms kept in parallel.
        uglyvec.addElement(convertTypeToArray(event.getUglyType()));

        Vector prettyvec = new Vector();
        prettyvec.addElement(convertTypeToArray(event.getType()));

        setEventTypeVecs(uglyvec, prettyvec);

        process(parentframe, (TWGEventFilter)null);
        // A filter started from an event counts as changed at once, because its type came from the
        // event rather than from the user.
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
        eventFilterProps = super.getEventFilterProperties();

        //
        // get flags
        //
        multiTypeDetails = TWGEventSupport.isFunctionSupported(TWGEventSupport.MULTIPLE_TYPE_DETAILS);

        //
        // set icon
        //
        Image img = UFImageLoader.getImage("/com/syrerio/twg/alertmgr/images/filter16.gif");

        if (eventFilterProps != null && eventFilterProps.getIconName() != null)
        {
            String iconname = eventFilterProps.getIconName();
            if (iconname.length() != 0)
            {
                // A dotted icon name becomes a resource path with a 16-pixel suffix, so "a.b.icon"
                // loads "/a/b/icon16.gif". An empty name keeps the default filter icon.
                iconname = "/" + iconname.replace('.', '/') + "16.gif";
                img = UFImageLoader.getImage(iconname);
            }
        }
	// The image is loaded fully before it is set as the window icon.
	imageLoadWait(img);
	this.setIconImage(img);

        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // The parent must be a TWGEventTaskFrame; its connection is later used by
        // sendAsynchCommand, and its location is used to place this dialog.
        parentFrame = (TWGEventTaskFrame) parentframe;

        this.setBusy(true);

        // Content is cleared so a dialog processed again does not keep the components it had
        // before.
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
            // A failed service node leaves remoteTaskMgrSvcNode null, and construction goes on.
            TWGRas.debug(128L, "TWGEventFilterDialog.constructor: exception!", e);
	}

        // Assume a new filter; only an existing filter passed in clears this flag.
        newFilter = true;
        if (infilter == null)
        {
            //
            // construct new filter based on filter class name
            //
            try
            {
                // The filter class is built through its single String constructor with an empty
                // name, so the title below shows the "new" label. Any reflection failure falls
                // back to a plain simple filter instead of leaving the filter null.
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
            // The caller's filter is edited in place, not copied, and must be a
            // TWGSimpleEventFilter or this cast throws.
            filter = (TWGSimpleEventFilter) infilter;
            newFilter = false;
        }

        // An empty name marks a filter that has not been named yet.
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
        typeTree.setAsSingleSelect();
        typeTreeListener = new TreeListener(typeTree);
        typeTree.addTreeListViewListener(typeTreeListener);
        // The tree stays disabled until event types have arrived.
        typeTree.getTree().setEnabled(false);
        typeTree.setAsSorted(1);
        TWGTreeListCheckBoxCellRenderer renderer = new TWGTreeListCheckBoxCellRenderer();
        typeTree.setTreeCellRenderer(renderer);

        // Adding a mouse listener and keyboard listener action
        typeTree.getTree().addMouseListener(new NodeSelectionListener( typeTree, 0));
        // Set a key listener as the space bar
        AbstractAction checkboxAction = new CheckboxAction( typeTree, 0);
        // Space toggles the checkbox of the selected node, matching a mouse click; index 0 marks
        // the included-type tree and 1 the excluded one.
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

        // Both flags are cleared before the requests are sent, so a dialog processed again cannot
        // finish on answers from the earlier run.
        gotTypes = false;

        gotSysVars = false;

        //
        // construct tabs and keep a list of the ones that still have to initialize
        //
        TWGEventFilterDialogPane pane = null;

	// Severity tab
	pane = new TWGEventFilterSevPane(this);
	// The pane class is recorded in initTabs before init runs, so a pane that reports ready from
	// inside init still finds its entry to remove.
	tabs.addElement(pane);
	initTabs.addElement(pane.getClass());
	// A pane whose init returns true is ready at once; one that returns false must call paneReady
	// itself later, or the dialog never finishes constructing.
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
	    pane = new TWGEventFilterFreqPane(this);
	    tabs.addElement(pane);
	    initTabs.addElement(pane.getClass());
	    if (pane.init())
	    {
		paneReady(pane);
	    }
	}

	// Type and system variable requests go out only after every tab is registered in initTabs;
	// otherwise a fast reply could see an empty list and finish before all tabs exist.
	getEventTypes();

	getSysVars();

	pack();

        // bring the frame up to near the center of the parent, but not completely in the center.
        Point parentLocation = parentFrame.getLocation();
        // Offsetting by a quarter of the parent's width and height places the dialog near the
        // centre but not over it; for a 800x600 parent at 0,0 that gives 200,150.
        int loc_x = parentLocation.x + parentFrame.getSize().width/4;
        int loc_y = parentLocation.y + parentFrame.getSize().height/4;
        this.setLocation(new Point(loc_x, loc_y));
        setSize(getFrameSize());
        locateOnScreen(this);
	// The dialog stays hidden here; it is shown only once construction has finished.
	setVisible(false);
    }

    // a very basic method for sending commands asynchronously outside this
    // dialog, using the connection of the parent frame.
    // Returns false if the command could not be sent.
    protected boolean sendAsynchCommand(Command cmd) {
        // Any send failure is logged and reported as false; the caller decides what to do next.
        boolean rc = true;
        try {
            // The send uses the parent frame's connection, so process must run first.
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
		// A pane is removed only once per class, so two panes of the same class would each remove
		// one entry; a pane not in the list is ignored. Construction finishes only when the last
		// entry goes and both the type and system variable flags are already set, so whichever
		// arrives last must trigger the finish.
		for (int index=0; index < initTabs.size(); index++) {
			if (initTabs.elementAt(index).equals(pane.getClass())) {
				initTabs.removeElementAt(index);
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
		this.uglyVec = uglyVec;
		this.prettyVec = prettyVec;
     }
     
     // set the filter type we're dealing with (e.g. simple, duplicate, etc.)
     protected void setFilterType(int type) {
		filterType = type;
     }

}
