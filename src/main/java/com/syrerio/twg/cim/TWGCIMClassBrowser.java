/*
 * Shows a split pane with a tree of target systems, their CIM namespaces and classes on the left,
 * and an instance browser for the chosen class on the right. The tree fills asynchronously: each
 * CIMResponse starts a namespace or class enumeration and pulls one element at a time from its
 * callbacks. Nodes are added and removed through addNode and removeNodes, which move the work onto
 * the Swing event thread when needed. TWGClassListener turns tree events into instance-browser
 * swaps, context menus, enumerations on expansion, hiding of "__" classes and task creation.
 * pCleanUp sets a cancel flag that every later callback checks.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGPanelTitle;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteSnapInManager;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The pane listens to the console's window attributes to restyle itself, and to the current
 * instance browser's property changes to recompute the status it publishes as "statusChange"
 * events.
 */
public class TWGCIMClassBrowser extends TWGSplitPane
                                implements WindowAttributeListener, PropertyChangeListener
{
	private JPanel classesPanel = null;
	private UFTreeListView classesTreeView = null;
	private TWGPanelTitle classesPanelLabel = null;

	/**
	 * Kept so pCleanUp can unregister it from the tree.
	 */
	private TWGClassListener classListener = null;
	/**
	 * Class node whose instance browser is showing; cleared when a system or namespace node is
	 * picked instead.
	 */
	private CIMClassData current_selection = null;
	private JPanel instancesPanel = null;
	private JLabel iSelectLabel = null;
    private Vect snapins = null;

	/**
	 * Initial split bar position as a fraction of the pane, here 40 percent.
	 */
	private float splitBarLoc = (float).40;
	private Font boldFont = null;
    private MultiLocaleBundle cimResources = null;
	private static final String cimResourcesBundleName = "com.syrerio.twg.cim.TWGCIMResources";

	private String namespace = null;
	private LongValueSet targetset = null;
    /**
     * Holds every CIMResponse whose enumeration is still running; the constructors append and
     * enumReady removes on completion.
     */
    private Vect enumRespVec = null;
	/**
	 * Refers back to this browser so the inner classes can pass it as owner and as property change
	 * listener.
	 */
	private TWGCIMClassBrowser Owner = null;
	private TWGCIMInstanceBrowserInterface instBr = null;
    private PropertyChangeSupport propchg = null;
	private String statusStr = null;
	private boolean nipFlag = false;
	/**
	 * Published status that getStatus and statusChange events are based on; -1 until the first
	 * setStatus.
	 */
	private Integer  status  = new Integer( -1);
	/**
	 * Status most recently requested through setStatus, before it is combined with the instance
	 * browser's status.
	 */
	private Integer  cstatus = new Integer( -1);
	/**
	 * Most recently created placeholder child, whether pending or error.
	 */
	private CIMClassData dummyNode = null;
	private TWGTaskActivator ta = null;
	private JFrame frame = null;
	/**
	 * Node the last context menu was built for; actionPerformed acts on it.
	 */
	private CIMClassData selectedNode = null;
	/**
	 * Maps each target's managed object id, boxed as Long, to its system node; class responses use
	 * it to find whose show-system-classes setting applies.
	 */
	private Hashtable hSystems = null;
    /**
     * Set by a CIMResponse constructor when no enumeration could be created; read and reset by
     * populateClassesTree and by the expansion handler.
     */
    private boolean CIMNSResponseFailed = false;
    /**
     * Set by pCleanUp; every tree change and enumeration callback returns early once it is true,
     * so late responses leave the dismantled tree alone.
     */
    private boolean cancel = false;

	/**
	 * Builds the UI in a fixed order: resources first so getNlsString works for every label, then
	 * the tree (which starts the enumerations), its listener, the prompt for the right side, and
	 * finally colors and the window-attribute listener. The snap-in list is later read as
	 * TWGCIMExtensionInterface objects for context menus.
	 */
	public TWGCIMClassBrowser(TWGTaskActivator taskActivator,
		                      LongValueSet targetSet,
							  Vect snapinList)
	{
		super();

		boldFont = NLSUtilities.getBoldFont();

		Owner = this;
		hSystems = new Hashtable();
		ta = taskActivator;

		targetset = targetSet;
        snapins = snapinList;

		try
        {
			cimResources =
				MultiLocaleBundle.getSharedBundle(cimResourcesBundleName );
		}
        catch ( MissingResourceException mrx )
        {
            cimResources = null;
        }
		// Starts as pending (1) before any enumeration exists, once its status text can be read;
		// propchg is still null at this point, so no event is fired.
		setStatus( 1 );

		classesPanel = new JPanel();
		classesPanel.setLayout(new BorderLayout());
		classesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		classesPanel.setAlignmentY(Component.TOP_ALIGNMENT);

		classesPanelLabel = new TWGPanelTitle( getNlsString("CIMTreePanelTitle") );
		classesPanelLabel.getAccessibleContext().setAccessibleDescription(
		    getNlsString("CIMTreePanelTitleAccessibleDesc"));
		classesPanelLabel.setHorizontalAlignment(JLabel.CENTER);
		classesPanelLabel.setAlignmentX((float).5);
		classesPanelLabel.setFont( boldFont );
		classesPanel.add("North", classesPanelLabel);

		// Fetched before populateClassesTree because that method may show an error dialog owned by
		// this frame.
		frame = ta.getMainConsole().getFrame();
		populateClassesTree( true );

		classesPanel.add("Center", classesTreeView);

		// Created after the tree exists because it is bound to that view.
		classListener = new TWGClassListener( classesTreeView );
	    classesTreeView.addTreeListViewListener( classListener );

		// Prompt shown on the right side until a class is chosen.
		iSelectLabel = new JLabel(
		"<HTML>" + getNlsString("selectAClass") + "</HTML>",
			 JLabel.CENTER);

		iSelectLabel.setBorder (new EmptyBorder(10, 20, 10, 20));
        iSelectLabel.getAccessibleContext().setAccessibleName(
            getNlsString("selectAClass"));
        iSelectLabel.getAccessibleContext().setAccessibleDescription(
            getNlsString("selectAClassAccessibleDesc"));

		iSelectLabel.setOpaque( true );

		instancesPanel = new JPanel();
		instancesPanel.setLayout( new BorderLayout() );
		instancesPanel.add(iSelectLabel, "Center");
		// The empty right side reports the prompt's accessible name and description to assistive
		// tools.
		instancesPanel.getAccessibleContext().setAccessibleName(
			iSelectLabel.getAccessibleContext().getAccessibleName());
		instancesPanel.getAccessibleContext().setAccessibleDescription(
			iSelectLabel.getAccessibleContext().getAccessibleDescription());

		add("West", classesPanel);
		add("East", instancesPanel);
		// Applied only after both sides have been added.
		setSplitBarPosition(splitBarLoc);
		setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
		// Applies the console's current colors once; later changes arrive through
		// windowAttributesChanged.
		updateWithNewAttributes( ta.getMainConsole().getWindowAttributes() );

		ta.getMainConsole().addWindowAttributeChangeListener(this);

		// Right arrow and keypad right are bound to TreeExpandAction instead of the tree's default
		// handling.
		classesTreeView.getTree().getInputMap().put(KeyStroke.getKeyStroke("RIGHT"), "expandItem");
		classesTreeView.getTree().getInputMap().put(KeyStroke.getKeyStroke("KP_RIGHT"), "expandItem");
	    classesTreeView.getTree().getActionMap().put("expandItem", new TreeExpandAction());
	}

	/**
	 * Builds the tree with one node per target system and starts the
	 * namespace enumeration for each of them.
	 */
	private void populateClassesTree( boolean create )
	{
        // With create false only the refresh and the failure check run; the tree is not rebuilt.
        if ( create )
        {
    		enumRespVec = new Vect();
		    classesTreeView = new UFTreeListView( 1 );
    		classesTreeView.setAccessibleName( getNlsString("CIMTreePanelTitle") );
    		classesTreeView.setAccessibleDescription(
    		    getNlsString("CIMTreeAccessibleDesc") );
    	    classesTreeView.setAsSorted( 1 );
		    classesTreeView.setAsSingleSelect();
		    classesTreeView.enableRefresh(true);
		    classesTreeView.setTreeCellRenderer(new TWGTreeListCellRenderer());

		    // One pass per id in the target set; ids for which no managed object is found get no
		    // node.
		    int length = targetset.Length();

		    for( int x = 0; x != length; x++ )
        	{
        		Long moid = new Long( targetset.GetValue( x ) );
				long oid = moid.longValue();

	        	TWGConManagedObject obj = (TWGConManagedObject)TWGConObject.FindObject(oid);

	        	if( obj != null )
        		{
				    // Each system node carries a class object in namespace root\CIMV2 named after
				    // the managed object; that class string is what the nameSpace: menu command
				    // builds captions from.
				    aCIMClass cimclass = new CIMClass( "root\\CIMV2", obj.getName() );

        			CIMClassData class_data = new CIMClassData( obj.getName(),
        														obj.getCurrentImage(1),
        														cimclass);

        			class_data.setMoid(oid);
        			class_data.setSysClass( true );
        			class_data.setCaption( obj.getName() );
        			// Starts the top-level namespace enumeration for this system; its responses
        			// add namespace nodes under class_data through addNode, and a failed start
        			// sets CIMNSResponseFailed.
        			new CIMResponse( Owner, class_data, moid);

        			classesTreeView.addNode(classesTreeView.getRoot(), class_data);
        			// Registered so class responses can find this system from the moid that every
        			// descendant node copies.
        			hSystems.put( moid, class_data );
        		}
        		// Created inside the loop, so with an empty target set it stays null and listener
        		// registration and status events do nothing.
        		propchg = new PropertyChangeSupport( this );
        	}
        }
        classesTreeView.refresh();

        // Reports failed enumeration starts once, after all systems were tried, then clears the
        // flag so the next check starts fresh.
        if ( CIMNSResponseFailed )
        {
            TWGOptionPane.showMessageDialog(
                frame,
                getNlsString("CIMResponseNSError1") + "\n" +
                    getNlsString("CIMResponseNSError2"),
                getNlsString("CIMError"),
                0 );

            CIMNSResponseFailed = false;
        }
	}

	/**
	 * Looks ID up in the CIM resource bundle for the default locale; a missing key yields null
	 * instead of an exception.
	 */
	public String getNlsString( String ID )
	{
		String name = null;
		try
		{
			name = cimResources.getString( Locale.getDefault(), ID );
		}
        catch ( MissingResourceException mrx )
        {
        }

		return(name);
 	}

    /**
	 * The status of the browser should reflect the status of any CIMInstanceBrowser.
	 */
	public int getStatus()
	{
		// With own status 0 (ready) an existing instance browser's status replaces it; with own
		// status 1 (pending) only a busy (2) instance browser overrides. Example: own 1 and
		// instance browser 0 gives 1; own 1 and instance browser 2 gives 2.
		switch ( status.intValue() )
		{
			case 0:
	            if ( instBr != null )
	            	return( instBr.getStatus() );

	            break;

	        case 1:
	            if ( instBr != null && instBr.getStatus() == 2 )
	            	return( instBr.getStatus() );

	            break;
	    }

		return( status.intValue() );
	}

	/**
	 * Records the requested status and re-derives the published one; synchronized with
	 * evaluateStatus so status and text change together.
	 */
	public synchronized void setStatus( int newStatus )
	{
		cstatus = new Integer( newStatus );

		evaluateStatus();
	}

	public synchronized void evaluateStatus()
	{
  		// Stays -1 for code 3 and for any code without a case.
  		int newStatus = -1;
 		// Captured so an event fires only when the value really changes.
 		Integer oldstatus = status;

		switch (cstatus.intValue())
		{
			// Ready: text and status follow the instance browser when one exists, so a busy
			// instance browser shows as busy here.
			case 0:
				setStatusText( getNlsString( "Ready" ) );
				newStatus=0;
				if ( instBr != null )
				{
					setStatusText( instBr.getStatusText() );
					newStatus = instBr.getStatus();
				}

				break;

			// Pending: stays 1 unless the instance browser is busy, which raises it to 2; a
			// pending instance browser only contributes its text.
			case 1:
			    setStatusText( getNlsString( "pending" ) );
			    newStatus=1;
			    if ( instBr != null )
                {
                    if ( instBr.getStatus() == 2 )
                    {
				        setStatusText( instBr.getStatusText() );
                        newStatus = 2;
				    }
                    else if ( instBr.getStatus() == 1 )
                        setStatusText( instBr.getStatusText() );
                }

				break;

            // Busy: always 2; the instance browser's text replaces the generic one only when it is
            // busy as well.
            case 2:
			    setStatusText( getNlsString( "Busy" ) );
			    newStatus=2;
			    if ( instBr != null && instBr.getStatus() == 2 )
                    setStatusText( instBr.getStatusText() );

				break;

			// Code 3 dismantles the browser; pCleanUp clears propchg, so the -1 set below fires no
			// event.
			case 3:
				pCleanUp();
				break;

			default:
				break;
		}
  		status=new Integer(newStatus);

		if ( (propchg != null) && (status != null) && (oldstatus != null))
		{
			// Example: moving from 1 to 0 fires statusChange with old 1 and new 0; 0 to 0 fires
			// nothing.
			if(oldstatus.intValue() != status.intValue())
				propchg.firePropertyChange("statusChange",oldstatus,new Integer(newStatus));
		}
	}

	public String getStatusText()
	{
		return( statusStr );
	}

	/**
	 * Only stored; text changes fire no event, so listeners read the text after a statusChange.
	 */
	public void setStatusText( String txt )
	{
        statusStr = txt;
	}

    public void setWindowAttributes()
    {
	}

    public void getWindowAttributes()
    {
	}

    /**
     * Forwards console color changes so both sides restyle.
     */
    public void windowAttributesChanged( WindowAttributeEvent event )
    {
		updateWithNewAttributes( event.getWindowAttributes() );
	}

	/**
	 * While an instance browser exists, the instances panel is left out of applyColors and the
	 * attributes go to the instance browser to style its own window; otherwise the tree and the
	 * prompt panel are colored here. The layout is then rebuilt and repainted.
	 */
	public void updateWithNewAttributes( WindowAttributes windowAttributes )
	{
        JComponent[] consoles1 =
            {
                classesTreeView
            };

        JComponent[] consoles2 =
            {
                classesTreeView,
                instancesPanel
            };

		ImageLabel[] labels =
			{
				classesPanelLabel
			};

        JComponent[] panels =
            {
                iSelectLabel
		    };

	    if ( instBr != null )
        {
		    windowAttributes.applyColors( consoles1, labels, panels );
		    instBr.setWindowAttributes( windowAttributes );
	    }
        else
	        windowAttributes.applyColors( consoles2, labels, panels );

		invalidate();
		validate();
		repaint();
	}

	public void setSelectedClass()
	{
	}

	public void getSelectedClass()
	{
	}

    /**
     * Cleans up the CIM Class Browser: stops the instance browser, removes
     * listeners and tree nodes and releases all references.
	 */
    public void pCleanUp()
    {
        // Set first so enumeration callbacks and queued AddNodeLater or RemoveNodesLater runs
        // arriving during or after cleanup return without touching the tree.
        cancel = true;

		// Status 3 is the code that makes this class run pCleanUp; after asking the instance
		// browser for it, this browser stops listening to it.
		if ( instBr != null )
		{
		    instBr.setStatus( 3 );
		    instBr.removePropertyChangeListener( this );
		    instBr = null;
		}

		// Each guarded step is skipped when its field is already null, so a second call finds
		// little left to do.
		if ( ta != null )
		    ta.getMainConsole().removeWindowAttributeChangeListener(this);

		// Removes both sides from the split pane before the tree is emptied.
		removeAll();

		// Nodes are removed directly on the tree, since cancel already turns removeNodes into a
		// no-op.
		if ( classesTreeView != null )
		{
			classesTreeView.removeAllNodes( classesTreeView.getRoot() );
			classesTreeView.refresh();
			classesTreeView.removeTreeListViewListener( classListener );
			classesTreeView.pCleanUp();
			classesTreeView = null;
		}

        if ( enumRespVec != null )
        {
            enumRespVec.removeAllElements();
            enumRespVec = null;
        }

		if ( hSystems != null )
			hSystems.clear();

		if ( iSelectLabel != null )
		{
			iSelectLabel.removeAll();
			iSelectLabel = null;
		}

		ta = null;
		statusStr = null;
		status  = null;
		cstatus = null;
		Owner = null;
		namespace = null;
		classesPanel = null;
		classesPanelLabel = null;
		classListener = null;
		current_selection = null;
		targetset = null;
		instancesPanel = null;
		dummyNode = null;
        propchg = null;
        frame = null;
	    selectedNode = null;
		hSystems = null;
        snapins = null;
	}

	/**
	 * Ignored while propchg is null, that is with an empty target set or after cleanup.
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if ( propchg != null )
			propchg.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if ( propchg != null )
			propchg.removePropertyChangeListener(listener);
	}

	/**
	 * Only statusChange events are handled; the own status is re-derived from cstatus and the
	 * instance browser's current status.
	 */
	public void propertyChange( PropertyChangeEvent pevt )
	{
		if ( pevt.getPropertyName().equals("statusChange") )
		{
			((Integer) pevt.getNewValue()).intValue();
			evaluateStatus();
		}
	}

	/**
	 * Adds a pending placeholder child and marks the parent as having one; removeDummy and the
	 * error-retry checks rely on that flag.
	 */
	void makeDummy( CIMClassData parent_node )
	{
		if (classesTreeView == null)
			return;

		dummyNode = new CIMClassData( getNlsString( "pending" ),
									  TWGCIMBrowser.pendingIcon );
		dummyNode.setDummy( true );
		parent_node.setHasDummy( true );
		addNode( classesTreeView, parent_node, dummyNode );
	}

    /**
     * Like makeDummy but captioned with the CIMError text; the tree listener recognizes that
     * caption on the first child and removes the placeholder.
     */
    void makeNoResponseDummy( CIMClassData parent_node )
    {
        if (classesTreeView == null)
            return;

		dummyNode = new CIMClassData( getNlsString( "CIMError" ),
									  TWGCIMBrowser.pendingIcon );
		dummyNode.setDummy( true );
		parent_node.setHasDummy( true );
		addNode( classesTreeView, parent_node, dummyNode );
    }

	/**
	 * Removes the first placeholder child and clears hasDummy, but only looks when the parent has
	 * fewer than three children. Example: children placeholder and ClassA give a count of 2, so
	 * the placeholder at index 0 is removed and the loop ends.
	 */
	void removeDummy(CIMClassData parent_node)
	{
		if (classesTreeView == null)
			return;

        DefaultTreeModel model = classesTreeView.getModel();

        int    x = 0;
        int Count = model.getChildCount(parent_node);

		if (Count < 3)
		{
			for (x = 0; x <Count; x++)
			{
				CIMClassData child_node = (CIMClassData) parent_node.getChildAt(x);
				if (child_node.isDummy())
				{
					CIMClassData[] nodes = new CIMClassData[1];
					nodes[0] = child_node;
					removeNodes( classesTreeView, parent_node, nodes );
					// Setting x to Count ends the loop after the first placeholder found.
					x = Count;
					parent_node.setHasDummy(false);
				}
			}
		}
	}

	/**
	 * From a thread other than the event thread, the work goes to AddNodeLater through
	 * invokeAndWait and the method returns once it ran; if the wait is interrupted or the runnable
	 * throws, execution falls through and adds on the calling thread. IllegalArgumentException and
	 * NullPointerException from the tree are logged unless the browser was cancelled.
	 */
	public void addNode( UFTreeListView   tree,
                         DefaultMutableTreeNode parent,
                         DefaultMutableTreeNode node )
	{
        // After cleanup the tree may be null or emptied, so nothing is added.
        if ( cancel )
            return;

        if ( !SwingUtilities.isEventDispatchThread() )
        {
		    AddNodeLater addNodeLater = new AddNodeLater( tree, parent, node );
		    try{
			    SwingUtilities.invokeAndWait( addNodeLater );
			    return;
		    }
            catch( InterruptedException ix )	{}
            catch(InvocationTargetException itx){}
		}

        try
        {
            tree.addNode( parent, node );
            tree.refresh();
        }
        catch ( IllegalArgumentException e )
        {
            if ( !cancel )
                TWGRas.error( 67108864L,
                              "TWGCIMClassBrowser caught an IllegalArgumentException" +
                              e );
        }
        catch ( NullPointerException e )
        {
            if ( !cancel )
                TWGRas.error( 67108864L,
                              "TWGCIMClassBrowser caught an NullPointerException" +
                              e );
        }
	}

	/**
	 * Removal counterpart of addNode, with RemoveNodesLater off the event thread and the same
	 * fallback and logging.
	 */
	public void removeNodes( UFTreeListView   tree,
                             DefaultMutableTreeNode parent,
                             DefaultMutableTreeNode[] nodes )
    {
        if ( cancel )
            return;

        if ( !SwingUtilities.isEventDispatchThread() )
        {
		    RemoveNodesLater removeNodesLater = new RemoveNodesLater( tree, parent, nodes );
		    try{
			    SwingUtilities.invokeAndWait( removeNodesLater );
			    return;
		    }
            catch( InterruptedException ix ){}
            catch(InvocationTargetException itx){}
		}

        try
        {
            tree.removeNodes( parent, nodes );
            tree.refresh();
        }
        catch ( IllegalArgumentException e )
        {
            if ( !cancel )
                TWGRas.error( 67108864L,
                              "TWGCIMClassBrowser caught an IllegalArgumentException" +
                              e );
        }
        catch ( NullPointerException e )
        {
            if ( !cancel )
                TWGRas.error( 67108864L,
                              "TWGCIMClassBrowser caught an NullPointerException" +
                              e );
        }
	}

    /**
     * Re-adds every node that hideSysClasses or a class response set aside for this system, in the
     * order recorded, then empties the vector.
     */
    public void showSysClasses( UFTreeListViewObject sysparent )
 	{
 		// the hidden vector holds (parent, node) pairs
 		Enumeration    enumeration = ( (CIMClassData) sysparent).getHiddenVect().elements();

 		while (enumeration.hasMoreElements())
 		{
			// Entries are read two at a time, parent first, then node.
			UFTreeListViewObject parent = (UFTreeListViewObject) enumeration.nextElement();
			UFTreeListViewObject node   = (UFTreeListViewObject) enumeration.nextElement();

            addNode( classesTreeView, parent, node );
 		}

 		( (CIMClassData)sysparent).getHiddenVect().removeAllElements();
 	}

	/**
	 * Walks the subtree under parent depth first. A child whose caption starts with "__", or any
	 * child once force is true, is recorded as a parent and node pair, has its own subtree hidden
	 * with force set, and is then removed; other children are only searched further. Recording
	 * before recursing puts each pair ahead of its descendants' pairs, which is the order
	 * showSysClasses re-adds them in.
	 */
	public void hideSysClasses( UFTreeListViewObject parent,
								DefaultTreeModel     model,
								boolean              force,
								Vect                 hidden)
 	{
 		UFTreeListViewObject node = null;
 		UFTreeListViewObject[] nodeList = null;
 		int numberChildren = model.getChildCount(parent);

 		// One-element array reused for every removeNodes call.
 		if(numberChildren >0)
 			nodeList = new UFTreeListViewObject[1];

 		for (int i = 0; i < numberChildren; i++)
 		{
 			node = (UFTreeListViewObject) model.getChild(parent, i);
 			String label = node.getCaption();

 			if (label.startsWith("__") || force)
 			{
				hidden.addElement(parent);
				hidden.addElement(node);

				hideSysClasses(node, model, true, hidden);
				nodeList[0] = node;
				removeNodes( classesTreeView, parent, nodeList );
				// After a removal the next child shifts into index i, so count and index both step
				// back. Example: children __A, B, __C: __A is removed at index 0, B is then
				// checked at index 0 and kept, and __C is removed at index 1.
				numberChildren--;
				i--;
			}
 			else
				hideSysClasses(node, model, force, hidden);
 		}
 	}

	/**
	 * Action bound to right arrow and keypad right in the constructor.
	 */
	class TreeExpandAction extends AbstractAction{

  		public TreeExpandAction()
  		{
  		}

  		public void actionPerformed(ActionEvent e)
		{
  			if(classesTreeView.getTree() != null)
  			{
  				int rowCount = classesTreeView.getTree().getRowCount();
  				if (rowCount > 0)
  				{
  					// Lead selection row; -1 when nothing is selected.
  					int minSelIndex = classesTreeView.getTree().getLeadSelectionRow();
					int newIndex = -1;

  					// Nothing selected: the first row gets selected.
  					if(minSelIndex==-1)
  					{
  						newIndex=0;
  					}
  					else
					{
  						DefaultMutableTreeNode node = classesTreeView.getLastSelectedNode();
  						if(!node.isLeaf()){
  							// A collapsed branch is expanded and the selection kept; an expanded
  							// branch moves the selection to the next row, clamped to the last row;
  							// a leaf does nothing. Example: with 5 rows and an expanded lead at
  							// row 4, min(5, 4) keeps row 4.
  							if(!classesTreeView.getTree().isExpanded(minSelIndex)){
  								//expand it, dont change selection
  								classesTreeView.getTree().expandRow(minSelIndex);
  							 	newIndex=-1;
  							}
  							else
  							{
  								//already expanded
  								newIndex=Math.min(minSelIndex+1, rowCount-1);
  							}
  						}
  						else
  						{
  							newIndex=-1;
  						}
  					}
  					if(newIndex!=-1)
  						classesTreeView.setSelectionRow(newIndex);
  				}
  			}
  		}
  	}

	/**
	 * Handles tree events by their type code, plus the menu actions built here; ivView is the tree
	 * it was created for.
	 */
	public class TWGClassListener implements UFTreeListViewListener,
											  ActionListener
	{
		private UFTreeListView ivView = null;
		/**
		 * Checkbox of the last system-node menu; actionPerformed reads its state.
		 */
		private JCheckBoxMenuItem cbmi = null;
		private TWGFindParameters findParms = new TWGFindParameters();

		public TWGClassListener( UFTreeListView view )
		{
			ivView = view;
		}

		public UFTreeListView getView()
		{
			return ivView;
		}

		public void ufTreeListViewEvent( UFTreeListViewEvent evt )
		{
			Component window = null;
			JPopupMenu popup = null;
			CIMClassData     data = null;
			aCIMClass        cimClass = null;

			CIMNameSpace     ns = null;

			// Topic is the node the event concerns, or null for a menu event on the background.
			Object evt_object   = evt.getTopic();
			window      = (Component) evt.getSource();

			switch ( (int)evt.getType() )
			{
				// Type 1 is handled only for events from the classes tree that carry a node.
				case 1:
			        if ( ( evt_object != null ) && ( window == classesTreeView) )
				    {
				        data = (CIMClassData)evt_object;

		                //remove the dummy "error" node for a retry
                        if ( data.hasDummy() && data.getChildCount() > 0 )
                        {
                            CIMClassData child = (CIMClassData) data.getChildAt(0);
                            if ( child.getCaption().equals( getNlsString("CIMError") ))
                                removeDummy( data );
                        }

                        // System and namespace nodes show no instances, so the right side reverts
                        // to the prompt.
                        if ( data.isSysClass() || data.isNSClass() )
                        {
                            current_selection = null;
                        	//find instances panel, remove it, add label panel
                        	instancesPanel.removeAll();
                        	instancesPanel.add(iSelectLabel, "Center");
    						instancesPanel.getAccessibleContext().setAccessibleName(
    							iSelectLabel.getAccessibleContext().getAccessibleName());
    						instancesPanel.getAccessibleContext().setAccessibleDescription(
    							iSelectLabel.getAccessibleContext().getAccessibleDescription());
                        	updateWithNewAttributes( ta.getMainConsole().getWindowAttributes() );
				        }
                        else if( !data.isDummy() )
				        {
                        	// The previous instance browser is asked for status 3 before it is
                        	// replaced.
                        	if( instBr != null )
									instBr.setStatus( 3 );

                        	current_selection = data;
                        	cimClass = data.getCIMClass();

                    		// Here we load the object returned and make sure it is
                    		// an instance of the needed class: TWGCIMInstanceBrowserInterface
							Object obj = TWGRemoteSnapInManager.loadSnapInForSubType(
							                "TWGCIMInstanceBrowser",
							                cimClass.GetClassString() );
							// A snap-in registered for this class string is used when it
							// implements the interface; otherwise the default instance browser is
							// used.
							if ( (obj != null) && (obj instanceof TWGCIMInstanceBrowserInterface) )
								instBr = (TWGCIMInstanceBrowserInterface)obj;
							else
								instBr = new TWGCIMDefaultInstanceBrowser();

                        	// The old panel is removed from the split pane and a new one is built
                        	// around the instance browser's display window.
                        	if ( instancesPanel != null )
                        	    remove( instancesPanel );

                        	instancesPanel = new JPanel();

                    		instancesPanel.setLayout( new BorderLayout() );
	                    	instancesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
	                        instancesPanel.setAlignmentY(Component.TOP_ALIGNMENT);

                    		instancesPanel.add( "Center", instBr.getDisplayWindow() );
                            instBr.setWindowAttributes( ta.getMainConsole().getWindowAttributes() );
                            instBr.setCIMClass( data.getCIMClass() );
                    		// Routes the instance browser's statusChange events to propertyChange,
                    		// which keeps this browser's status in step with it.
                    		instBr.addPropertyChangeListener( Owner );
							add(instancesPanel, "East");

                        	invalidate();
                        	validate();
                        	repaint();
				        }
				    }
			        break;

				// Menu contents depend on the node: a system node gets the system-class checkbox
				// plus each snap-in's system items, a class node gets the create-task item plus
				// class items, a namespace node gets only namespace items, and no node gets
				// background items; a placeholder gets no menu.
				case 2:
			        // build the context menu for the node or the background
			        if ( evt_object != null )
				    {
				        data = (CIMClassData)evt_object;
                        // Remembered for actionPerformed, which runs after an item is picked.
                        selectedNode = data;

		                cimClass = data.getCIMClass();

        		        if ( data.isSysClass() )
                        {
            				popup = new JPopupMenu();

                            // A new checkbox is built for every menu and kept in cbmi.
                            cbmi = new JCheckBoxMenuItem(
                                getNlsString("mSysClass") );
                            cbmi.getAccessibleContext().setAccessibleDescription(
                                getNlsString("mSysClassAccessibleDesc") );

                            cbmi.setActionCommand("sysClass");
                            cbmi.addActionListener(this);

                            // The checkbox mirrors the system node's current setting.
                            if ( selectedNode.isShowSysClasses() )
                                cbmi.setSelected( true );
                            else
                                cbmi.setSelected( false );

            				popup.add(cbmi);

                            // Each snap-in entry is cast to TWGCIMExtensionInterface; a null item
                            // array adds nothing.
                            Enumeration e = snapins.elements();

                            TWGCIMExtensionInterface ext = null;

                            while ( e.hasMoreElements() )
                            {
    		                    ext = (TWGCIMExtensionInterface) e.nextElement();

                                JMenuItem[] items = ext.getSystemMenuExtensions( data.getMoid() );

                                if ( items != null )
                                {
                                    for ( int i = 0; i < items.length; i++ )
                                        popup.add( items[i] );
                                }
                            }
                        }
                        else if ( !data.isDummy() )
                        {
                            // Built from the node's namespace string and handed to the class and
                            // namespace extensions.
                            ns = new CIMNameSpace( cimClass.GetNameSpace() );

                            if ( !data.isNSClass() )
                            {
                                popup = new JPopupMenu();

                                JMenuItem mi = new JMenuItem( getNlsString("CreateTask") );
                                mi.getAccessibleContext().setAccessibleDescription(
                                    getNlsString("CreateTaskAccessibleDesc") );

                                mi.setActionCommand("createTask");
                                mi.addActionListener(this);

                                popup.add(mi);

                                Enumeration e = snapins.elements();

                                TWGCIMExtensionInterface ext = null;

                                while ( e.hasMoreElements() )
                                {
    		                        ext = (TWGCIMExtensionInterface) e.nextElement();

                                    JMenuItem[] items = ext.getClassMenuExtensions(
                                        data.getMoid(),
                                        ns,
                                        (CIMClass) cimClass );

                                    if ( items != null )
                                    {
                                        for ( int i = 0; i < items.length; i++ )
                                            popup.add( items[i] );
                                    }
                                }
                            }
                            else
                            {
                                Enumeration e = snapins.elements();

                                TWGCIMExtensionInterface ext = null;

                                while ( e.hasMoreElements() )
                                {
    		                        ext = (TWGCIMExtensionInterface) e.nextElement();

                                    JMenuItem[] items = ext.getNameSpaceMenuExtensions( data.getMoid(), ns );

                                    if ( items != null )
                                    {
                                        for ( int i = 0; i < items.length; i++ )
                                        {
                                            // Created lazily, so a namespace whose extensions
                                            // offer no items shows no menu.
                                            if ( popup == null )
                                               popup = new JPopupMenu();

                                            popup.add( items[i] );
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        Enumeration e = snapins.elements();

                        TWGCIMExtensionInterface ext = null;

                        while ( e.hasMoreElements() )
                        {
    		                ext = (TWGCIMExtensionInterface) e.nextElement();

                            JMenuItem[] items = ext.getBackgroundMenuExtensions();

                            if ( items != null )
                            {
                                for ( int i = 0; i < items.length; i++ )
                                {
                                    if ( popup == null )
                                       popup = new JPopupMenu();

                                    popup.add( items[i] );
                                }
                            }
                        }
                    }

                    // Nothing is shown while popup is still null.
                    if ( popup != null )
	                {
                        popup.show( classesTreeView, evt.getPoint().x, evt.getPoint().y );
				    }
                    break;

		    		// Type 6 starts work only the first time for a node, because setExpanded(true)
		    		// comes before the enumerations; system nodes and placeholders are skipped.
		    		case 6:
 		    		{
			    		if ( evt_object instanceof CIMClassData )
        				{
			    			data = (CIMClassData) evt_object;

	                    	//remove the dummy "error" node for a retry
	                    	if ( data.hasDummy() && data.getChildCount() > 0 )
                        	{
                            	CIMClassData child = (CIMClassData)data.getChildAt(0);
                            	if ( child.getCaption().equals( getNlsString("CIMError") ))
                                	removeDummy( data );
                        	}

		    				if ( !data.isExpanded() && !data.isSysClass() && !data.isDummy() )
                            {
		    					data.setExpanded( true );
		    					data.getCaption();
		    					long tempmoid = data.getMoid();
		   						Long Moid = new Long(tempmoid);

		   						// The placeholder child is relabeled pending while the
		   						// enumerations run.
		   						CIMClassData Child = (CIMClassData)data.getChildAt(0);
		   						Child.setCaption( getNlsString("pending") );

                                // A namespace node starts two enumerations, its nested namespaces
                                // and the classes within it; a class node starts only a class
                                // enumeration under itself.
                                if ( data.isNSClass() )
                                {
				        			//enumerate the nested namespaces
			    		    		new CIMResponse( Owner, data, Moid);

			    		            //enumerate the classes of the namespace
			    		    		new CIMResponse( Owner, Moid, data);
                                }
                                else
                                {
	                           	    new CIMResponse( Owner, Moid, data);
			    	    		}

                                // If an enumeration could not be started, the placeholder shows
                                // the error caption, status returns to ready and the flag is reset
                                // for the next check.
                                if ( CIMNSResponseFailed )
                                {
                                    setStatus( 0 );

                                    Child.setCaption( getNlsString("CIMError") );
                                    CIMNSResponseFailed = false;
                                    Child.setCaption( getNlsString("CIMError") );
                                    ivView.refresh();
                                }
				    		}
		    			}

	    				break;
		    	    }

		    		// Type 10 puts the prompt back on the right side without replacing the
		    		// instance browser reference.
		    		case 10:
        	        	//find instances panel, remove it, add label panel
        	        	instancesPanel.removeAll();
        	        	instancesPanel.add(iSelectLabel, "Center");
						instancesPanel.getAccessibleContext().setAccessibleName(
							iSelectLabel.getAccessibleContext().getAccessibleName());
						instancesPanel.getAccessibleContext().setAccessibleDescription(
							iSelectLabel.getAccessibleContext().getAccessibleDescription());
                   		updateWithNewAttributes( ta.getMainConsole().getWindowAttributes() );

			    		break;

			    	default:
				    	break;
			}
		}

		/**
		 * Acts on selectedNode from the last menu event: sysClass toggles the display of "__"
		 * classes, a nameSpace: command changes the node's caption to a namespace, and createTask
		 * creates a console task for the class.
		 */
		public void actionPerformed( ActionEvent evt )
		{
		    aCIMClass cimClass = selectedNode.getCIMClass();
            String command = evt.getActionCommand();

            if ( command.equals("sysClass") )
            {
                TWGFindParameters findParms = new TWGFindParameters();

                findParms.addChoice( "__" );
                findParms.setMatchPrefix( true );

                // The checkbox state becomes the node's setting, which class responses later
                // consult through hSystems.
                selectedNode.setShowSysClasses( cbmi.isSelected() );

                if ( selectedNode.isShowSysClasses() )
                    showSysClasses( selectedNode );
                else
                {
    			    DefaultTreeModel model = classesTreeView.getModel();
    			    Vect hidden = selectedNode.getHiddenVect();

                    // Starts without force, so only "__" names and everything below them move into
                    // the node's hidden vector.
                    hideSysClasses( selectedNode, model, false, hidden );
                }


                classesTreeView.refresh();
            }
            else if ( command.startsWith("nameSpace:") )
            {
                String nsStr = command.substring("nameSpace:".length());
                String sysStr = cimClass.GetClassString();
                // Example: class string srv1 and command nameSpace:root\CIMV2 give the caption
                // "srv1 [ root\CIMV2 ]".
                String sysCaption = sysStr + " [ " + nsStr + " ]";
                String oldCaption = selectedNode.getCaption();

                selectedNode.setCaption( sysCaption );

                // Only a changed caption resets the node: its children are removed, it is marked
                // not expanded so the next expansion enumerates again, a pending placeholder is
                // added and the right side reverts to the prompt; if the first child is already a
                // placeholder nothing is reset.
                if ( !oldCaption.equals( sysCaption ) )
                {
                    CIMClassData child_node = (CIMClassData) selectedNode.getChildAt(0);

                    if ( !child_node.isDummy() )
                    {
                        classesTreeView.removeAllNodes( selectedNode );
                        selectedNode.setExpanded( false );

                        makeDummy( selectedNode );

                        instancesPanel.removeAll();
                        instancesPanel.add(iSelectLabel, "Center");
                        updateWithNewAttributes( ta.getMainConsole().getWindowAttributes() );
                    }
            	}
            }
            else if ( command.equals("createTask") )
            {
                createTaskForClass( cimClass );
            }
		}

        // Pop up a dialog asking for the task name and create it
        private void createTaskForClass( aCIMClass cimClass )
        {
            // Without a class no task is created.
            if ( cimClass == null )
                return;

            boolean dup = false;
            TWGConTask task;
            String task_name = null;

            // First pass looks for an existing class browser task whose stored data names the same
            // namespace and class and which has drag-drop subtasks; the loop stops at the first
            // match.
            for ( Enumeration e = TWGConTask.AllConTasks();
                  (!dup && e.hasMoreElements());
                )
            {
                task = (TWGConTask) e.nextElement();
                String gui = task.getGuiClass();

                if ( gui != null && gui.equals( "com.syrerio.twg.cim.TWGCIMClassBrowserTask" ) )
                {
                    // Reads the layout written after task creation below: a length, that many
                    // Unicode characters for the namespace, then the same for the class string; a
                    // zero length stops decoding.
                    IntelByteBuffer buf = new IntelByteBuffer( task.getTaskData() );
                    int len = buf.ReadLONG();

                    if ( len > 0 )
                    {
                        String taskNameSpace = new String( buf.ReadUnicodeArray(len) );
                        len = buf.ReadLONG();

                        if ( len > 0 )
                        {
                            String taskClassString = new String( buf.ReadUnicodeArray(len) );

                            if ( taskNameSpace.equals( cimClass.GetNameSpace() ) &&
                                 taskClassString.equals( cimClass.GetClassString() ) )
                            {
                                java.util.Vector v = task.getDragDropSubtasks();

                                if ( (v != null) && v.size() > 0 )
                                    dup = true;
                            }
                        }
                    }
                }
            }

            if ( dup )
            {
                // Only the option value 0 goes on to create another task for the same class.
                int option = TWGOptionPane.showConfirmDialog(
                    TWGCIMClassBrowser.this,
                    getNlsString("CIMBrowserTaskDuplicateClass"),
                    getNlsString("CreateTaskTitle"),
                    0,
                    2 );

                if ( option != 0 )
                    return;
            }

            // The prompt starts from the class string; dup is forced true so the loop runs at
            // least once.
            task_name = cimClass.GetClassString();
            dup = true;

            // Repeats until the prompt returns null or the name is not used by another class
            // browser task whose first drag-drop subtask is interactive; a rejected name is
            // offered again as the default.
            while ( task_name != null && dup )
            {
                task_name = TWGCIMTaskInputDialog.showInputDialog(
                    TWGCIMClassBrowser.this,
                    getNlsString("CreateTaskTitle"),
                    getNlsString("CreateTaskText"),
                    task_name );

                if ( task_name != null )
                {
                    dup = false;

                    for ( Enumeration e = TWGConTask.AllConTasks();
                          (!dup && e.hasMoreElements());
                        )
                    {
                        task = (TWGConTask) e.nextElement();
                        String gui = task.getGuiClass();

                        if ( gui != null && gui.equals( "com.syrerio.twg.cim.TWGCIMClassBrowserTask" ) &&
                             task_name.equals( task.getName() ) )
                        {
                            java.util.Vector v = task.getDragDropSubtasks();

                            TWGSubtask sub = (TWGSubtask) v.firstElement();

                            if ( sub.isInteractive() )
                                dup = true;
                        }
                    }

                    if ( dup )
                    {
                        TWGOptionPane.showMessageDialog(
                            TWGCIMClassBrowser.this,
                            getNlsString("CIMBrowserTaskDuplicateName"),
                            getNlsString("CreateTaskTitle"),
                            2 );
                    }
                }
            }

            if ( task_name == null )
                return;

            // The properties describe the task: parent, resource bundle, help mapping and GUI
            // class; client 0 binding to managed objects of the given class with task string
            // "CIM.<namespace>.<class>"; subtask 0 launching the browser by drag-drop; subtask 1
            // offering Delete on the task icon.
            java.util.Properties prop = new java.util.Properties();
            Integer[] theInt = new Integer[1];

            prop.put("ParentTaskID", "Tivoli|CIMTasks");
            prop.put("ResourceBundle", "com.syrerio.twg.cim.TWGCIMResources");
            prop.put("helpTopicsMapping", "/com/syrerio/twg/cim/TWGCIMHelp");
            prop.put("GUI", "class:com.syrerio.twg.cim.TWGCIMClassBrowserTask");

            theInt[0] = new Integer(0);
            // MessageFormat substitutes the index, so "Client.{0}.Class" with 0 becomes
            // "Client.0.Class".
            prop.put(
                java.text.MessageFormat.format("Client.{0}.Class", theInt),
                "com.syrerio.twg.engine.TWGNativeManagedObject");
            prop.put(
                java.text.MessageFormat.format("Client.{0}.Task", theInt),
                "CIM." + cimClass.GetNameSpace() + "." + cimClass.GetClassString() );
            prop.put(
                java.text.MessageFormat.format("Client.{0}.Bind", theInt),
                "Instance");

            theInt[0] = new Integer(0);
            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt),
                "TWGCIMClassBrowserTask");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt),
                "interactive:true | server:false | client:start | targeted:one");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Actions", theInt),
                "drag-drop");

            theInt[0] = new Integer(1);
            prop.put(java.text.MessageFormat.format("Subtask.{0}.ID", theInt),
                "Delete");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Menu", theInt),
                "DeleteTask, 200");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.MenuLocation", theInt),
                "TaskIcon");
            prop.put(java.text.MessageFormat.format("Subtask.{0}.Context", theInt),
                "interactive:true | server:false | client:ignore | targeted:none");

            // Task id and title embed the chosen name, which the check above keeps apart from
            // other class browser tasks.
            prop.put("TaskID", "Tivoli|TWGCIMClassBrowserTask|" + task_name);
            prop.put("Title", task_name);
            prop.put("LiteralTitle", "true");
            prop.put("Icon.Large", "/com/syrerio/twg/cim/images/cimbr32.gif");
            prop.put("Icon.Large.Selected", "/com/syrerio/twg/cim/images/cimbr32.gif");
            prop.put("Icon.Small", "/com/syrerio/twg/cim/images/cimbr16.gif");
            prop.put("Icon.Small.Selected", "/com/syrerio/twg/cim/images/cimbr16.gif");
            prop.put("Icon.Toolbar", "/com/syrerio/twg/cim/images/cimbr32.gif");

            try
            {
				// Returns the new task's object id, used below to attach the namespace and class
				// data.
				long toid =
					TWGRemoteTaskManager.createDefaultTask(
						TWGConsoleServiceNode.getConsoleServiceNode(),
						prop,
						"com.syrerio.twg.cim.TWGCIMExtension");

                // task is created, add task info to data
                int buf_len = 4 + 2 * cimClass.GetNameSpace().length() +
                              4 + 2 * cimClass.GetClassString().length();
                // Size is 4 bytes per length plus 2 bytes per character. Example: namespace
                // root\CIMV2 (10 characters) and class CIM_System (10) need 4 + 20 + 4 + 20 = 48
                // bytes.
                IntelByteBuffer buf = new IntelByteBuffer( buf_len );

                // An empty string stores only its zero length, matching the len > 0 checks in the
                // duplicate scan.
                buf.WriteLONG( cimClass.GetNameSpace().length() );
                if ( cimClass.GetNameSpace().length() > 0 )
                    buf.WriteUnicodeArray( cimClass.GetNameSpace().toCharArray() );
                buf.WriteLONG( cimClass.GetClassString().length() );
                if ( cimClass.GetClassString().length() > 0 )
                    buf.WriteUnicodeArray( cimClass.GetClassString().toCharArray() );

                TWGRemoteTaskManager.setTaskData(
    			    TWGConsoleServiceNode.getConsoleServiceNode(),
    			    toid,
    			    buf.GetBuffer() );

                TWGOptionPane.showMessageDialog(
                    TWGCIMClassBrowser.this,
                    getNlsString("CreateTaskOk") + "\n\n" +
                        getNlsString("CIMTaskDelay"),
                    getNlsString("CreateTaskTitle"),
                    1 );
			}
			catch ( TWGTaskCreationException ttce )
			{
                // Both failure kinds show the same error message.
                TWGOptionPane.showMessageDialog(
                    TWGCIMClassBrowser.this,
                    getNlsString("CreateTaskError"),
                    getNlsString("CreateTaskTitle"),
                    2 );
			}
			catch ( ServiceNodeClosedException snce)
			{
                TWGOptionPane.showMessageDialog(
                    TWGCIMClassBrowser.this,
                    getNlsString("CreateTaskError"),
                    getNlsString("CreateTaskTitle"),
                    2 );
			}
        }
	}

    /**
     * Runs addNode's work on the event thread; cancel is checked again because cleanup may happen
     * while the runnable waits in the queue.
     */
    class AddNodeLater implements Runnable
	{
        UFTreeListView tree;
        DefaultMutableTreeNode parent;
        DefaultMutableTreeNode node;

        AddNodeLater(UFTreeListView tree,
                     DefaultMutableTreeNode parent,
                     DefaultMutableTreeNode node)
        {
            this.tree = tree;
            this.parent = parent;
            this.node = node;
        }

		public void run()
		{
            if ( cancel )
                return;

            tree.addNode( parent, node );
            tree.refresh();
        }
    }

    /**
     * Removal counterpart of AddNodeLater, with the same cancel check.
     */
    class RemoveNodesLater implements Runnable
	{
        UFTreeListView tree;
        DefaultMutableTreeNode parent;
        DefaultMutableTreeNode[] nodes;

        RemoveNodesLater( UFTreeListView          tree,
                          DefaultMutableTreeNode  parent,
                          DefaultMutableTreeNode[] nodes )
        {
            this.tree = tree;
            this.parent = parent;
            this.nodes = nodes;
        }

		public void run()
		{
            if ( cancel )
                return;

            tree.removeNodes( parent, nodes );
            tree.refresh();
        }
    }

    /**
     * Handles one asynchronous CIM enumeration. Argument order selects the kind: (browser, moid,
     * node) enumerates classes under node, (browser, node, moid) enumerates namespaces under a
     * system or namespace node. Results arrive through enumReady and the enumResponse overloads,
     * each of which asks for the next element until none remain.
     */
    class CIMResponse implements iCIMEnumerationResponse
	{
		private TWGFindParameters findPrefs = new TWGFindParameters();
		Long branchMoid = null;
		DefaultMutableTreeNode rootNode = null;
		CIMClassData startingNode = null;
		/**
		 * Set only for class enumerations; new class nodes go under it.
		 */
		CIMClassData parentNode = null;
		/**
		 * Set only for namespace enumerations; new namespace nodes go under it.
		 */
		CIMClassData systemNode = null;
		CIMClassData nameSpaceNode = null;
		CIMClassData dummyNode = null;
		CIMEnumeration enum_ = null;
		aCIMClass cimclass;
		/**
		 * True for namespaces nested inside a namespace node, which changes how names and captions
		 * are built.
		 */
		boolean nested = false;
		private boolean brClosing = false;


		public CIMResponse(
			TWGCIMClassBrowser br,
			Long               moid,
			CIMClassData       parent)
		{
		    // After cleanup no enumeration starts and the object is not registered.
		    if ( cancel )
                return;

			// Pending while this enumeration runs.
			setStatus( 1 );
            enumRespVec.addElement( this );
			parentNode = parent;

			parentNode.getMoid();
			cimclass = parentNode.getCIMClass();

			brClosing = false;

			long oid = moid.longValue();
			String nameSpace = cimclass.GetNameSpace();

			// Uses the parent's namespace and class; a null result marks the failure for the
			// caller to report.
			enum_ = CIMEnumeration.createClassEnum( oid,
													nameSpace,
													parentNode.getCIMClass(),
													false,
													this );

			if ( enum_ == null )
                CIMNSResponseFailed = true;
		}

		public CIMResponse(
			TWGCIMClassBrowser br,
			CIMClassData       system,
			Long               moid)
		{
		    if ( cancel )
                return;

            enumRespVec.addElement( this );
			systemNode = system;

			systemNode.getMoid();
			setStatus( 1 );

			// A namespace node enumerates within its own namespace; a system node passes null as
			// the namespace.
			if ( system.isNSClass() )
			{
  			   	nested = true;
                aCIMClass nsClass = system.getCIMClass();
                CIMNameSpace ns = new CIMNameSpace( nsClass.GetNameSpace() );
	            enum_ = CIMEnumeration.createNameSpaceEnum(moid.longValue(), ns, false, this);
			}
			else
			    enum_ = CIMEnumeration.createNameSpaceEnum(moid.longValue(), null, false, this);

			if ( enum_ == null )
                CIMNSResponseFailed = true;
		}

		/**
		 * If elements remain, the next one is requested and its reply comes back through an
		 * enumResponse overload. Otherwise the pending placeholder is removed, this response
		 * leaves enumRespVec and status goes to ready.
		 */
		public void enumReady( iCIMEnumeration enumeration )
		{
		    if ( cancel )
                return;

			if ( enumeration.hasMoreElements() )
				enumeration.nextElement( this );
            else
            {
                if ( parentNode != null && parentNode.hasDummy() )
                    removeDummy( parentNode );

                if ( enumRespVec != null )
                    enumRespVec.removeElement( this );

                setStatus( 0 );
            }
		}

		/**
		 * Turns one class into a tree node, with the icon from the instance browser snap-in for
		 * that class or the default one, tagged with the parent's managed object id.
		 */
		public void enumResponse( iCIMEnumeration enumeration, aCIMClass cimClass )
		{
		    if ( cancel )
                return;

    		// Here we load the object returned and make sure it is
    		// an instance of the needed class: TWGCIMInstanceBrowserInterface
			Object obj = TWGRemoteSnapInManager.loadSnapInForSubType(
                             "TWGCIMInstanceBrowser",
                             cimClass.GetClassString() );

			TWGCIMInstanceBrowserInterface ibi = null;

			if ( (obj != null) && (obj instanceof TWGCIMInstanceBrowserInterface) )
				ibi = (TWGCIMInstanceBrowserInterface)obj;
			else
				ibi = new TWGCIMDefaultInstanceBrowser();

			CIMClassData class_data =
				new CIMClassData( cimClass.GetClassString(),
								  ibi.getIconForCIMClass( cimClass ),
								  cimClass);

			class_data.setMoid( parentNode.getMoid() );

		    // find the system node from the moid of the parentNode
			CIMClassData system_class =
			    (CIMClassData) hSystems.get( new Long( parentNode.getMoid() ) );

			// While the system hides "__" classes, such a class is recorded as a parent and node
			// pair in the system's hidden vector instead of being added, and gets no placeholder.
			if ( !system_class.isShowSysClasses() )
 		    {
 			    // system classes start with "__" and are kept aside
 		        String label = class_data.getCaption();

 		        if ( label.startsWith("__") )
 			    {
 			    	// populate the hidden vector of the system node
 			    	Vect hidden = system_class.getHiddenVect();

 			    	hidden.addElement( parentNode );
 			    	hidden.addElement( class_data );
 			    }
 		        else
 			    {
            	    // A visible class is added, the parent's pending placeholder goes, and the new
            	    // node gets its own placeholder for its later expansion.
            	    addNode( classesTreeView, parentNode, class_data );

            	    if( parentNode.hasDummy() )
                       removeDummy( parentNode );

                    makeDummy(class_data);
				 }
 		    }
            else
 		    {
            	addNode( classesTreeView, parentNode, class_data );

            	if( parentNode.hasDummy() )
                   removeDummy( parentNode );

                makeDummy(class_data);
 		    }

			// Pulls the next element; when none remain, status returns to ready.
			if( enumeration.hasMoreElements() )
				enumeration.nextElement(this);
            else
			   setStatus( 0 );
		}

		/**
		 * Instances, methods and properties do nothing here.
		 */
		public void enumResponse( iCIMEnumeration enumeration, aCIMInstance Instance )
		{
		    if ( cancel )
                return;
		}

		public void enumResponse( iCIMEnumeration enumeration, aCIMMethod Method )
		{
		    if ( cancel )
                return;
		}

		public void enumResponse( iCIMEnumeration enumeration, aCIMProperty Property )
		{
		    if ( cancel )
                return;
		}

		/**
		 * Replaces the pending placeholder under the system node (namespace enumeration) or the
		 * parent node (class enumeration) with an error placeholder, which the tree listener
		 * removes on the next event of types 1 or 6 for that node; status then returns to ready.
		 */
		public void enumResponse( iCIMEnumeration enumeration, aCIMError Error )
		{
		    if ( cancel )
                return;

			String classnamestring = "";
			if ( cimclass != null )
			    classnamestring = cimclass.GetClassString();
			else
			    classnamestring = getNlsString("unknownClass");

            if ( systemNode != null )
            {
                if( systemNode.hasDummy() )
                   removeDummy(systemNode);

                makeNoResponseDummy(systemNode);
            }
            else if ( parentNode != null )
            {
                if( parentNode.hasDummy() )
                   removeDummy(parentNode);

                makeNoResponseDummy(parentNode);
            }

		    setStatus( 0 );
		}

		/**
		 * Adds one namespace node under systemNode. Example: a name reading x="abc" trims to abc;
		 * at top level namespace and caption are root\abc, while nested under root\CIMV2 the
		 * namespace is root\CIMV2\abc and the caption just abc.
		 */
		public void enumResponse( iCIMEnumeration enumeration, aCIMNameSpace Name  )
		{
		    if ( cancel )
                return;

            String nsStr = Name.GetNameSpace();
            // trim the lead and tailing "
            nsStr = nsStr.substring( nsStr.indexOf('"') + 1, nsStr.lastIndexOf('"') );

            String namespace;
            String caption;

            if ( !nested )
            {
                namespace = "root\\" + nsStr;
                caption = namespace;
            }
            else
            {
                String wholeNS = systemNode.getCIMClass().GetNameSpace();
                namespace = wholeNS + "\\" + nsStr;
                caption = nsStr;
            }

    		// The node carries a class object with only the namespace set, which the expansion
    		// handler and menus read.
    		cimclass = new CIMClass( namespace, null );
	    	nameSpaceNode = new CIMClassData(
	    	                    namespace,
	    	                    TWGCIMBrowser.namespaceIcon,
	    	                    cimclass );

		    // The moid is copied from the system so the namespace's descendants can find their
		    // system in hSystems.
		    nameSpaceNode.setMoid( systemNode.getMoid() );
		    nameSpaceNode.setNSClass( true );
            nameSpaceNode.setCaption( caption );

            addNode( classesTreeView, systemNode, nameSpaceNode );

			if( systemNode.hasDummy() )
		       removeDummy(systemNode);

		    // Gives the namespace node a child that the expansion handler relabels pending.
		    makeDummy(nameSpaceNode);

		    if( enumeration.hasMoreElements() )
				enumeration.nextElement(this);
            else
			   setStatus( 0 );
		}

		public void enumResponse( iCIMEnumeration Caller, aCIMQualifier Qualifier )
		{
		    if ( cancel )
                return;
		}

		/**
		 * The flag is only stored and returned here.
		 */
		public void setBrClosing(boolean closing)
		{
			brClosing = closing;
		}

		public boolean getBrClosing()
		{
			return brClosing;
		}
	}

}
