/*
 * Provides a split-pane SNMP MIB browser: the west half holds a tree of target devices and the MIB
 * nodes fetched from them, and the east half shows either a prompt or an info-browser panel for
 * the selected node. Expanding a node sends a command to the SNMP task through the service node,
 * tagged with a BrowserCorrelator id that carries the expanded node; createNode or
 * createNodeForWalk later look that node up and graft the returned nodes under it, replacing its
 * pending placeholder child. Tree changes go through addNode, removeNodes and refreshTree, which
 * hand the work to the Swing event thread and wait for it. Status is a browser value merged with
 * the embedded info browser's and published as statusChange property events. pCleanUp tears
 * everything down, and the cleaningup flag then silences NullPointerExceptions from late
 * callbacks.
 */
package com.syrerio.twg.snmp;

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
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.PropertiesFile;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Listens to the main console for window attribute changes, which recolor the panels, and to its
 * current info browser for statusChange events, which are merged into its own status; the two
 * halves are added under the "West" and "East" keys.
 */
public class TWGSNMPClassBrowser extends TWGSplitPane implements WindowAttributeListener, PropertyChangeListener{

    /**
     * Service node through which sendBrowse and sendBrowseWalk send their commands with
     * SendCommand.
     */
    public ServiceNode      sn;
    /**
     * Tree of device and MIB nodes; created by populateClassesTree and set to null in pCleanUp, so
     * the placeholder helpers test it for null before touching it.
     */
    public UFTreeListView    classesTreeView; 
    /**
     * Long IDs of every target at construction; expanding a system node replaces it with a
     * one-element vector holding that node's ID.
     */
    public Vector                            IDs;   
    protected JLabel                    	  MIB_Name;
    protected JLabel                     MIB_Access;
    protected JLabel                     MIB_Status;
    protected JLabel                       MIB_Type;
    protected JTextArea               MIB_Description;
    
// SNMPClassBrowser item
    private TWGBrowserGUI                            	parent;
    /**
     * Bundle name for localized strings; getNlsString also names it in its console messages when a
     * key cannot be found.
     */
    private static final String              ADDRESSNLSCLASS = "com.syrerio.twg.snmp.TWGSNMPResources";
    /**
     * Resolved once when the class loads, from the data directory plus
     * snmp/SNMPBrowser.properties; the constructor reads the walk OIDs from this file.
     */
    private static final String    BROWSER_PROPERTIES_FILE = TWGEnvironment.getDataDirectory()+File.separator+"snmp"+File.separator+"SNMPBrowser.properties";
    private TWGSNMPClassBrowserPanel            classesPanel = null;
    private TWGPanelTitle                      classesPanelLabel = null; 
    private TWGClassListener                       classListener = null;
    private SNMPMIBNode                          current_selection = null;
    private TWGSNMPClassBrowserPanel              MIBinfoPanel = null; 
    private TWGPanelTitle                    MIBinfoPanelLabel = null; 
    private JLabel                                  iSelectLabel = null;
    private TWGSNMPClassBrowserPanel                          nip = null;
    private TWGSNMPClassBrowserPanel                 fillerPanel1 = null;
    private TWGSNMPClassBrowserPanel                 fillerPanel2 = null;
    private Vector                            snapins             = null;
    private MultiLocaleBundle                 mlb                = null;

    private String                     namespace = null;
    /**
     * Managed object IDs to show as top-level nodes; read by populateClassesTree and cleared in
     * pCleanUp.
     */
    private LongValueSet            targetset = null;
    private TWGSNMPClassBrowser          Owner = null;
    /**
     * Info browser currently embedded in the east half; its status is folded into this browser's
     * status, and it is given status 3 before being replaced or dropped.
     */
    private TWGSNMPInfoBrowserInterface2 infoBr = null;
    private long                selectedID = 0;    // ID # of selected SNMPDevice node
    /**
     * Set by pCleanUp; once true, NullPointerExceptions from callbacks that arrive after teardown
     * are swallowed without printing.
     */
    private boolean               cleaningup = false;
    /**
     * Created inside the target loop of populateClassesTree; with no targets it stays null and no
     * statusChange events are fired.
     */
    private PropertyChangeSupport  propchg = null;  //property change listener
    private String                    statusStr = null;
    /**
     * Holds the placeholder most recently made by makeDummy or makeDummy2.
     */
    private SNMPMIBNode              dummyNode = null;
    private TWGTaskActivator             ta = null;
    
    /**
     * Status last published: the value requested through setStatus merged with the info browser's
     * by evaluateStatus.
     */
    private int            status = -1;
    /**
     * Status last requested through setStatus, before it is merged with the info browser's.
     */
    private int           cstatus = -1;
    private UFFrame          frame = null;
    /**
     * Node last selected or right-clicked; actionPerformed creates tasks from it.
     */
    private SNMPMIBNode selectedNode = null;
    
    /**
     * Set when a found target is not in state 5; populateClassesTree shows a single error dialog
     * after the loop instead of one per target.
     */
    private boolean MOStateFailed = false;
    // Font used for the panel titles
    private Font boldFont = NLSUtilities.getBoldFont();
    
    // walkVect holds the OIDs (read from the browser properties file) that are expanded with a walk request
    private Vector walkVect = new Vector(1,5);
    
    // Initial sizes for the browser
    private static final int BR_INITIAL_WIDTH   = 700;
    /**
     * Default initial size; getPreferredSize may raise it for larger fonts and then clip it to the
     * work area.
     */
    private static final int BR_INITIAL_HEIGHT  = 600;
    private static final int BR_LARGE_WIDTH   = 900;
    private static final int BR_LARGE_HEIGHT  = 800;
    private static final int BR_XLARGE_WIDTH  = 1000;
    private static final int BR_XLARGE_HEIGHT = 900;
    
    // Font heights that trigger a larger initial size
    private static final int XLARGE_FONT_METRIC = 30;
    /**
     * Plain-font heights above 20 pixels select the large size, and above 30 the extra-large size.
     */
    private static final int LARGE_FONT_METRIC  = 20;
    

    /** constructor */
    public TWGSNMPClassBrowser(
            TWGBrowserGUI par,
            TWGTaskActivator taskActivator,
            LongValueSet targetid,
            Vector externalparents,  
               ServiceNode svcnode)
    {
        // Make a reference to this class for use by the listeners.
        Owner = this;
        // parent supplies the changeProperties and createTask menu items and the component whose
        // window becomes the dialog owner, so it must not be null.
        parent= par;
        sn = svcnode;
        ta = taskActivator;
        
        // propchg does not exist yet, so this sets status to -1 without firing an event; cstatus
        // -1 matches no case in evaluateStatus.
        setStatus( -1 );
        
        targetset = targetid;
        snapins = externalparents;

        try
        {
          // A missing bundle leaves mlb null, and getNlsString then returns each key itself as the
          // text.
          mlb = MultiLocaleBundle.getSharedBundle( ADDRESSNLSCLASS );
        }
        catch( MissingResourceException e )
        {
          mlb = null;
        } 
        
        classesPanel = new TWGSNMPClassBrowserPanel();    // container for the "Classes" label 
                                                          // and class tree list view component
        classesPanel.setLayout( new BorderLayout() );
        classesPanel.setAlignmentX( JComponent.LEFT_ALIGNMENT );
        classesPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
        
        // Label strings come through getNlsString, so mlb must be set before this point.
        classesPanelLabel = new TWGPanelTitle( getNlsString("BR_DevInfo") );
        classesPanelLabel.getAccessibleContext().setAccessibleDescription( getNlsString("BR_DevInfoAccessibleDesc") );
        classesPanelLabel.setHorizontalAlignment ( SwingConstants.CENTER );
        classesPanelLabel.setAlignmentX( JComponent.CENTER_ALIGNMENT );
        classesPanelLabel.setFont( boldFont );
        classesPanel.add( classesPanelLabel, BorderLayout.NORTH );
        
        // frame must be set before populateClassesTree, because the state error dialog it may show
        // uses frame as owner.
        frame = (UFFrame)UFFrame.getParentWindow( parent );

        // Creates classesTreeView and IDs; the lines below add the tree to the panel and attach a
        // listener to it, so this call must come first.
        populateClassesTree(true);

        classesPanel.add( classesTreeView, BorderLayout.CENTER );
        
        // One TWGClassListener handles tree events and both menu actions; pCleanUp removes it from
        // the same three sources.
        classListener = new TWGClassListener( classesTreeView );     // will take care of the classes tree
        classesTreeView.addTreeListViewListener( classListener );
        
        
        // Add a listener to the Change properties menu item.
        parent.changeProperties.setActionCommand( "changeCN" );
        // The action command set just above is how actionPerformed tells this item apart from
        // createTask.
        parent.changeProperties.addActionListener( classListener );
        
        parent.createTask.setActionCommand("createTask");
        parent.createTask.addActionListener( classListener );
        
        MIBinfoPanel = new TWGSNMPClassBrowserPanel();    // the panel on the right, which will be populated with the appropriate 
		                                          // TWGSNMPInfoBrowser UI based on which "class" was selected in
		                                          // the "Classes" view
		MIBinfoPanel.setLayout(new BorderLayout() );
		MIBinfoPanel.setAlignmentX( JComponent.LEFT_ALIGNMENT );
		MIBinfoPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
		MIBinfoPanelLabel = new TWGPanelTitle(" ");
		MIBinfoPanelLabel.setHorizontalAlignment ( SwingConstants.CENTER );
		MIBinfoPanelLabel.setAlignmentX( JComponent.CENTER_ALIGNMENT );
		MIBinfoPanelLabel.setFont( boldFont );
		MIBinfoPanel.add( MIBinfoPanelLabel, BorderLayout.NORTH );
		 
		// Create a panel which will hold label asking user to select MIB from tree
		nip = new TWGSNMPClassBrowserPanel();  // to hold the label and filler labels
		// nip centers the prompt label vertically: the filler panels above and below get weighty
		// 1.0 and share the spare height, while the label row gets 0.
		nip.setLayout( new GridBagLayout() );
		fillerPanel1 = new TWGSNMPClassBrowserPanel();
		fillerPanel1.getAccessibleContext().setAccessibleName(getNlsString("BR_SelMIBPanelAccessibleName"));
		fillerPanel1.getAccessibleContext().setAccessibleDescription( getNlsString("BR_SelMIBAccessibleDesc") );
		fillerPanel2 = new TWGSNMPClassBrowserPanel();
		fillerPanel2.getAccessibleContext().setAccessibleName(getNlsString("BR_SelMIBPanelAccessibleName"));
		fillerPanel2.getAccessibleContext().setAccessibleDescription( getNlsString("BR_SelMIBAccessibleDesc") );
		makeGridBagLayoutItem(nip,fillerPanel1,0,0,1,1,0,1.0,null);
		iSelectLabel = new JLabel( getNlsString("BR_SelMIB"), JLabel.CENTER );
		iSelectLabel.getAccessibleContext().setAccessibleDescription( getNlsString("BR_SelMIBAccessibleDesc") );
		makeGridBagLayoutItem(nip,iSelectLabel,0,1,1,1,0,0,null);
		makeGridBagLayoutItem(nip,fillerPanel2,0,2,1,1,0,1.0,null);
		MIBinfoPanel.add( nip, BorderLayout.CENTER );
		MIBinfoPanel.getAccessibleContext().setAccessibleName( getNlsString("BR_SelMIBPanelAccessibleName") );
		MIBinfoPanel.getAccessibleContext().setAccessibleDescription( getNlsString("BR_SelMIBAccessibleDesc") );

		
		// The tree goes on one side of the split and the info area on the other; 0.5 puts the
		// split bar in the middle.
		add( classesPanel, "West" );	
		add( MIBinfoPanel, "East" );
		
		setSplitBarPosition( .5f );
		setBorder( new LineBorder( TWGConsoleColor.getBlackColor() ) );
		
		// Must come after nip and both filler panels exist, because updateWithNewAttributes sets
		// their backgrounds without a null test.
		updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
		ta.getMainConsole().addWindowAttributeChangeListener( this );

        //get walkOIDs from the properties file and put them into a vector
	      PropertiesFile propertiesFile = new PropertiesFile(BROWSER_PROPERTIES_FILE);
        Properties theProps = null;
        try
        {
            // An IOException leaves theProps null, so walkVect stays empty and no node is expanded
            // with a walk.
            theProps = propertiesFile.getProperties();
        }
        catch ( IOException ioex ) {}
        int                           counter = 0;
        // Keys are read as snmp.walk.oid.0, .1, .2 and so on until the first missing one; with
        // keys 0, 1 and 3 present, only 0 and 1 are read.
        String                     walkOIDStr = (theProps == null) ? null : (String) theProps.get( "snmp.walk.oid." + counter );
        while ( walkOIDStr != null )
        {
                walkVect.addElement( walkOIDStr );
                counter++;
                walkOIDStr = (String) theProps.get( "snmp.walk.oid." + counter );
        }
        
    }

    /**
     * With allowCreate true, builds a new sorted single-select tree with one top-level node per
     * target that FindObject returns, and fills IDs with every target ID; targets in state 5 get a
     * pending placeholder child so they can be expanded, others set MOStateFailed. With
     * allowCreate false only the error check and the refresh run.
     */
    private void populateClassesTree( boolean allowCreate )
    {
      // Create the classes tree view.
      if ( allowCreate )
      {
        classesTreeView = new UFTreeListView( 1 );
        classesTreeView.setAsSorted( 0 );
        classesTreeView.setAsSingleSelect();
        classesTreeView.setAccessibleName( getNlsString("BR_ClassesPanelAccessibleName") );
        classesTreeView.setAccessibleDescription( getNlsString("BR_ClassesPanelAccessibleDesc") );

        classesTreeView.enableRefresh( true );
        classesTreeView.setTreeCellRenderer( new TWGTreeListCellRenderer() );

        IDs = new Vector();
        // Length and GetValue index the target set from 0 to len - 1.
        int len = targetset.Length();
        int i = 0;
        for (i= 0; i != len; i++)
          IDs.addElement(new Long(targetset.GetValue(i)));

        i = 0;
        while(i != len)
        {
          Long moid = new Long(targetset.GetValue(i));
          long oid  = moid.longValue();
          // IDs that FindObject cannot resolve get no tree node but stay in IDs.
          TWGConManagedObject obj = (TWGConManagedObject)TWGConObject.FindObject(oid);
          if(obj != null)
          {
            // System nodes use the same value for ID and Moid, take caption and name from the
            // managed object, and get their icon from getCurrentImage(1).
            SNMPMIBNode mib_node = new SNMPMIBNode( obj.getName(), obj.getCurrentImage( 1 ) );
            mib_node.setID(oid);
            mib_node.setMoid(oid);
            mib_node.setSysNode(true);
            mib_node.setCaption(obj.getName());
            // Added without the duplicate check, so a target listed twice gets two nodes.
            addNode( classesTreeView, classesTreeView.getRoot(), mib_node, false);
               
            int state = obj.getState();
            // only devices in state 5 can be browsed
            if ( state == 5 )
            {
              // Marked not expanded so the first expand event sends the entry-point request in
              // case 6 of the listener.
              mib_node.setExpanded( false );
              makeDummy(mib_node);
            }
            else
            {
              MOStateFailed = true;
            }
          }
          i++;
          // A new PropertyChangeSupport is made on each pass and only the last is kept; listeners
          // added later attach to that one.
          propchg =  new PropertyChangeSupport( this );
        }
      }
      // MOStateFailed is not reset here, so once set the dialog appears on each call of this
      // method.
      if(MOStateFailed)
      {
    	  TWGOptionPane.showMessageDialog(
    			  frame, 
    			  getNlsString("MOBad1") + "\n" + getNlsString("MOBad2"), 
    			  getNlsString("Error"),
    			  JOptionPane.ERROR_MESSAGE);
      }
      refreshTree(classesTreeView);
    }
    
    /**
     * Looks the key up for the default locale; on a null bundle or missing key it prints a message
     * and stack trace and returns the key, so a missing key Ready shows as the text Ready.
     */
    public String getNlsString(String ID)
    {
        String name = null;
        try
        {
            // A null bundle is routed into the same catch block as a missing key by throwing here.
            if (mlb == null)
                throw new MissingResourceException( ID, null, ID );
            name=mlb.getString(Locale.getDefault(), ID);
        }
        catch (MissingResourceException e)
        {
            if (mlb == null)
            {
                System.out.println("TWGSNMPClassBrowser.getNlsString: unable to get string for key " +
                    ID + " from resource bundle " + ADDRESSNLSCLASS + ". Resource bundle is null.");
            }
            else
            {
                System.out.println("TWGSNMPClassBrowser.getNlsString: unable to get string for key " + 
                    ID + " from resource bundle " + ADDRESSNLSCLASS);
            }
            e.printStackTrace();
            name = ID;
        }
        return name;
    }

    // Status values: 0 ready, 1 pending, 2 busy, 3 clean up
    public int getStatus()
    {
        // Status 0 is reported as whatever the info browser reports, and status 1 is reported as 2
        // only when the info browser is busy; any other value, or no info browser, returns the
        // stored status. Example: stored 1 with the info browser at 1 returns 1.
        switch ( status )
        {
            case 0:
                if (infoBr != null)
                    return infoBr.getStatus();
                break;
            case 1:
                if (infoBr!=null)
                {
                    if (infoBr.getStatus()==2)
                        return infoBr.getStatus();
                }
                break;
        }
        return status;
    }
    
    // synchronized so a child's status change will be serialized when evaluated or the parent's status changes
    public synchronized void setStatus( int st )
    {
        // cstatus keeps the requested value; evaluateStatus then merges it with the info browser's
        // to get status.
        cstatus = st;
        evaluateStatus();
    }

    // synchronized because the status of this and it's child (infoBr) need to be evaluated and set in sequence before
    // another change is evaluated
    public synchronized void evaluateStatus()
    {
        // Starts from -1, so cstatus 3, or any value outside 0 to 3, publishes status -1.
        int newStatus = -1;
        int oldstatus = status;

        switch ( cstatus )
        {
          case 0:
            setStatusText(getNlsString("Ready"));
            newStatus = 0;
            // With an info browser, its status and text replace Ready: cstatus 0 and an info
            // browser at 2 give status 2 and the child's text.
            if ( infoBr != null )
            {
                setStatusText( infoBr.getStatusText() );
                newStatus = infoBr.getStatus();
            }
            break;
          case 1:
            setStatusText(getNlsString("pending"));
            newStatus = 1;
            if (infoBr!=null)
            {
                // Pending becomes busy only when the info browser reports 2; at 1 only the child's
                // text is taken and status stays 1.
                if (infoBr.getStatus()==2)
                {
                    setStatusText(infoBr.getStatusText());
                    newStatus = 2;
                }
                else if (infoBr.getStatus() == 1)
                {
                    setStatusText(infoBr.getStatusText());
                }
            }
            break;
          case 2:
            setStatusText(getNlsString("Busy"));
            newStatus = 2;
            if (infoBr.getStatus()==2)
                setStatusText(infoBr.getStatusText());
            break;
          case 3:
            // pCleanUp guards itself with cleaningup, so reaching this case again returns without
            // a second teardown.
            pCleanUp();             // <-- internal call
            break;
        }    
        status = newStatus;
        // Fires only on a real change and only while propchg exists; listeners receive the old and
        // new values as Integer objects.
        if ( propchg != null && oldstatus != status )        {
            propchg.firePropertyChange("statusChange", new Integer(oldstatus), new Integer(newStatus));
        }
    }

    public String getStatusText()
    {
        return statusStr;
    }
    
    public void setStatusText(String txt)
    {
        statusStr = txt;
    }    

    public void setWindowAttributes() {}
    public void getWindowAttributes() {}
    /**
     * Registered in the constructor with the main console and removed in pCleanUp.
     */
    public void windowAttributesChanged(WindowAttributeEvent ev) 
    {
        updateWithNewAttributes(ev.getWindowAttributes());

    }
    
    /**
     * Applies console colors to the tree and, while no info browser is shown, to the east panel;
     * then appearance color 2 becomes the background of the prompt panels and labels and color 3
     * the label foreground, and the browser relays out and resizes to its preferred size.
     */
    public void updateWithNewAttributes(WindowAttributes wa)
    {
       // Colorize items in the left panel (classes tree)
       JComponent consoles[] = {classesTreeView, MIBinfoPanel };
       // With an info browser present only the tree goes to applyColors, leaving the east panel's
       // colors as they are.
       if (infoBr!=null)
       {
           consoles = new JComponent[1];
		   consoles[0]=classesTreeView;
       }
       ImageLabel[] labels = { classesPanelLabel };
        
        JComponent[] panels = new JComponent[] { };

        wa.applyColors( consoles,labels, panels );
        // nip and the fillers are used without a null test, so this must not run after pCleanUp
        // has cleared them; pCleanUp removes the console listener for that reason.
        nip.setBackground(wa.getAppearanceColor( 2 ) );
		fillerPanel1.setBackground(wa.getAppearanceColor( 2 ) );
		fillerPanel2.setBackground(wa.getAppearanceColor( 2 ) );
		

        // Having colorized the panels, validate the layout to show the updated content.
        invalidate();
        validate();
        repaint();
        if (iSelectLabel!=null)
		{
                        iSelectLabel.setBackground(wa.getAppearanceColor( 2 ) );
                        iSelectLabel.setForeground(wa.getAppearanceColor( 3 ) );
		}
		if (MIBinfoPanelLabel!=null)
		{
                        MIBinfoPanelLabel.setBackground(wa.getAppearanceColor( 2 ) );
                        MIBinfoPanelLabel.setForeground(wa.getAppearanceColor( 3 ));
		}
        // getPreferredSize depends on font height and work area, not on content, so this sets a
        // fixed size.
        setSize( getPreferredSize() );
        repaint();
    }

public void setSelectedClass(){}

public void getSelectedClass(){}

/****************************************************************************/
/*                                                                          */
/*  pCleanUp()                                                           */
/*                                                                          */
/*      Tear down any resources allocated by this object                    */
/*                                                                          */
/****************************************************************************/
public void pCleanUp()
{
    // The flag makes teardown run once even when reached both directly and from case 3 of
    // evaluateStatus.
    if (cleaningup)
        return;
    cleaningup = true;
    
    // Remove the listeners for the menu items.
    parent.changeProperties.removeActionListener( classListener );
    parent.createTask.removeActionListener( classListener );

    if ( infoBr != null )
    {
    	// Status 3 is passed to the info browser before this listener is detached and the
    	// reference dropped.
    	infoBr.setStatus( 3 );
    	infoBr.removePropertyChangeListener( this );
        infoBr=null;
    }
    if (ta != null)
    {
        ta.getMainConsole().removeWindowAttributeChangeListener( this );
    }
    if (classesTreeView != null)
    {
        // Nodes are removed and the tree refreshed before its listener is removed and its own
        // pCleanUp runs.
        classesTreeView.removeAllNodes(classesTreeView.getRoot());
        classesTreeView.refresh();
        classesTreeView.removeTreeListViewListener( classListener );
        classesTreeView.pCleanUp();
        classesTreeView = null;
    }
    // Removes both halves of the split pane; the fields are then nulled, after which late
    // callbacks hit the NullPointerException handlers that cleaningup keeps quiet.
    removeAll();
    ta = null;
    statusStr = null;
    Owner = null;
    namespace = null;
 
    classesPanel = null;
    classesPanelLabel = null;
    classListener = null;
    current_selection = null;
    targetset = null;
    MIBinfoPanel = null;
    dummyNode = null;
    nip = null;
    fillerPanel1 = null;
    fillerPanel2 = null;
    iSelectLabel = null;
    propchg = null;
    frame = null;
    selectedNode = null;
    snapins = null;
}

// property change handlers - so this panel can watch the infobrowser panel
    public synchronized void addPropertyChangeListener(PropertyChangeListener x)
  {
        // propchg is null before populateClassesTree creates it and after pCleanUp, so listeners
        // added then are dropped.
        if (propchg!=null)
        propchg.addPropertyChangeListener(x);
  }

    public synchronized void removePropertyChangeListener(PropertyChangeListener x)
  {
        if (propchg!=null)
        propchg.removePropertyChangeListener(x);
  }

    public void propertyChange(PropertyChangeEvent pevt)
  {
        // The info browser fires statusChange; evaluateStatus reads the child's status back
        // through infoBr, merges it with cstatus and republishes if the result changed.
        if (pevt.getPropertyName().equals("statusChange"))
        {
            ((Integer) pevt.getNewValue()).intValue();
            evaluateStatus();
        }
  }

    /**
     * Picks a size from the plain font height and clips it to the work area less 6 pixels.
     * Example: height 25 is over 20 but not 30, giving 900 by 800; on a 1024 by 768 work area the
     * height becomes 762 and the width stays 900.
     */
    public Dimension getPreferredSize()
    {
        Dimension screenSize = TWGSystemInformation.getWorkAreaRect().getSize();

        // Default size
        Dimension initSize = new Dimension( BR_INITIAL_WIDTH, BR_INITIAL_HEIGHT );

        // If font metrics indicate large text, increase size appropriately
        FontMetrics fm = getFontMetrics( NLSUtilities.getPlainFont() );

        if ( fm.getHeight() > XLARGE_FONT_METRIC )
        {
            initSize = new Dimension( BR_XLARGE_WIDTH, BR_XLARGE_HEIGHT );
        }
        else if ( fm.getHeight() > LARGE_FONT_METRIC )
        {
            initSize = new Dimension( BR_LARGE_WIDTH, BR_LARGE_HEIGHT );
        }
        
        // If the default size is bigger than desktop size, match the work area size
        if ( initSize.width > screenSize.width )
        {
            initSize.width = screenSize.width - 6;
        }
        if ( initSize.height > screenSize.height )
        {
            initSize.height = screenSize.height - 6;
        }

        screenSize = null;

        return initSize;
    }


/** Helper method to add an item to a GridBagLayout container */
private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i)
{
    // The container must already use a GridBagLayout or this cast fails; each item is anchored
    // north-west and fills its cell both ways, and insets apply only when given.
    GridBagLayout gbl = (GridBagLayout)cont.getLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.anchor= GridBagConstraints.NORTHWEST;
    c.fill= GridBagConstraints.BOTH;
    c.gridx= x; c.gridy= y;
    c.gridwidth= w; c.gridheight= h;
    c.weightx= weightx; c.weighty= weighty;
    if(i!=null)
        c.insets= i;
    // Setting constraints after add still works, since GridBagLayout looks them up when it lays
    // out the container.
    cont.add(comp); gbl.setConstraints(comp, c);
}

    /**
     * Grafts a browse reply under the node it answers, found through BrowserCorrelator.Find with
     * the id sendBrowse sent; a null lookup skips straight to the refresh and status reset. A null
     * new_node marks a timed-out request. Otherwise new_node heads a Sibling chain: for a system
     * node the entry points start at its Child, for other nodes the chain is the fetched children.
     * Status returns to 0 at the end.
     */
    protected void createNode( Object TreeRootID, SNMPMIBNode new_node )
    {
        // TreeRoot may be null
        Object TreeRoot = BrowserCorrelator.Find((Long) TreeRootID);
        try
        {
        if (TreeRoot != null)
        {
		    // browser request timed out
			if (new_node == null)
			{
				SNMPMIBNode tempNode = (SNMPMIBNode) TreeRoot;
				// The timed-out node gets a not-responding placeholder through makeDummy2.
				makeDummy2(tempNode);
			}
			else
			{
				// Nodes are found by exact label match on the requested node's toString text,
				// starting from the tree root.
				TWGFindParameters findParms = new TWGFindParameters();
				findParms.addChoice( TreeRoot.toString() );
				findParms.setPartialMatch( false );
				DefaultMutableTreeNode temp_root2;
				// TempNode is the first node with that label; the Child and Sibling links of the
				// reply are copied onto it.
				DefaultMutableTreeNode TempNode = classesTreeView.searchForNodeLabel( classesTreeView.getRoot(), findParms );
				if ( new_node.Child != null )
				{
					((SNMPMIBNode)TempNode).Child = new_node.Child;
				}
				if ( new_node.Sibling  != null)
				{
					((SNMPMIBNode)TempNode).Sibling = new_node.Sibling;
				}		
				SNMPMIBNode TempParent = (SNMPMIBNode)TempNode;
				// The reply takes its dummy and system flags from the node found, so the branch
				// below follows the kind of node that was expanded.
				new_node.setHasDummy(TempParent.hasDummy());
				new_node.setDummy(TempParent.isDummy());
				new_node.setSysNode(TempParent.isSysNode());
				if ( !new_node.isSysNode() )
				{
					new_node.setExpanded( false );
					DefaultMutableTreeNode temp_root = classesTreeView.searchForNodeLabel( classesTreeView.getRoot(), findParms );
					// Several nodes can share a label, so the search steps past each match until
					// one has the reply's ID and an OID under the requested node's OID; two
					// devices showing the same node are told apart by ID.
					while(((SNMPMIBNode)temp_root).ID != new_node.ID || !((SNMPMIBNode)temp_root).OID.startsWith(((SNMPMIBNode)TreeRoot).OID) )
					{
						temp_root2 = temp_root.getNextNode();
						temp_root = classesTreeView.searchForNodeLabel(temp_root2, findParms );					
					}
					new_node.setImage(TWGBrowserGUI.NodeIcon);
					// Inherit the MIB item from the parent node
					if(new_node.GetMIBData() == null)
					{
						TWGMIBItem2 mibitem = ((SNMPMIBNode)temp_root).GetMIBData();
						String name = ((SNMPMIBNode)temp_root).getName()+
						new_node.OID.substring(((SNMPMIBNode)temp_root).OID.length());
						// For a table leaf the name instead uses the MIB item's own name plus the
						// part of RawOID past the item's OID, and the item is marked as a table.
						if( !(new_node.HasChildren) && new_node.isTable() )
						{
							name = mibitem.getName();
							mibitem.setTable( true );
							name = name + new_node.RawOID.substring(mibitem.getOID().length());
						}
						new_node.AddMIBData( mibitem );
						new_node.setName( name );
						new_node.setCaption(new_node.getName());
					}
					else
					{
						// A node with its own MIB data keeps its name; a table leaf appends the
						// part of RawOID past its OID as an instance suffix.
						if( !(new_node.HasChildren) && new_node.isTable() )
						{
							new_node.setName(new_node.getName() +
							new_node.RawOID.substring(new_node.OID.length()));
						}
						new_node.setCaption(new_node.getName());
					}
					// Nodes with children become branches with a pending placeholder so they can
					// be expanded later; leaves get the settable icon when isSettable allows.
					if( new_node.Child != null )
					{
						new_node.setImage(TWGBrowserGUI.BranchIcon);
						makeDummy(new_node);					
					}
					else
					{
						if (isSettable(new_node))
							new_node.setImage(TWGBrowserGUI.NodeSetIcon);
					}
                    // Duplicate check on, so a repeated reply does not add the same node twice
                    // under this parent.
                    addNode(classesTreeView, temp_root, new_node, true);
					// After the first add the parent holds its placeholder and one real child, two
					// children, so removeDummy, which acts only below three, drops the
					// placeholder.
					if (((SNMPMIBNode)temp_root).hasDummy())
					{
						removeDummy( (SNMPMIBNode)temp_root);
					}
					SNMPMIBNode temp_node = new_node;
					// Walks the Sibling chain, giving each sibling the same naming, icon and
					// placeholder treatment as the first node and adding it under the same parent.
					while ( temp_node.Sibling != null )
					{
						SNMPMIBNode sibling_node = temp_node.Sibling;
						sibling_node.setImage(TWGBrowserGUI.NodeIcon);
						// Inherit the MIB item from the parent node
						if(sibling_node.GetMIBData() == null)
						{
							TWGMIBItem2 mibitem = ((SNMPMIBNode)temp_root).GetMIBData();
							String name = ((SNMPMIBNode)temp_root).getName()+
							sibling_node.OID.substring(((SNMPMIBNode)temp_root).OID.length());
							if( !(sibling_node.HasChildren) && sibling_node.isTable() )
							{
								name = mibitem.getName();
								mibitem.setTable( true );
								name = name + sibling_node.RawOID.substring(mibitem.getOID().length());
							}
							sibling_node.AddMIBData( mibitem );
							sibling_node.setName( name );
							sibling_node.setCaption(sibling_node.getName());
						}
						else
						{
							if( !(sibling_node.HasChildren) && sibling_node.isTable() )
							{
								sibling_node.setName(sibling_node.getName() +
								sibling_node.RawOID.substring(sibling_node.OID.length()));
							}
							sibling_node.setCaption(sibling_node.getName());
						}
						if( sibling_node.Child != null )
						{
							sibling_node.setImage(TWGBrowserGUI.BranchIcon);
							makeDummy(sibling_node);					
						}
						else
						{
							if (isSettable(sibling_node))
								sibling_node.setImage(TWGBrowserGUI.NodeSetIcon);
						}
                        addNode(classesTreeView, temp_root, sibling_node, true);

                        temp_node = sibling_node;
                        sibling_node = null;
					}
				}
				else
				{
					// System node: each reply node is an entry point, shown as a branch with its
					// own pending placeholder.
					new_node.setExpanded( true );
					SNMPMIBNode temp_node = new_node.Child;
					// No entry points: the placeholder and any other children are removed and an
					// SNMP response error is shown.
					if( temp_node == null )
					{
						if ( TempParent.hasDummy() )
						{
							removeDummy(TempParent);
						}
						TempParent.removeAllChildren();
						TWGOptionPane.showMessageDialog(
							frame,
							getNlsString("SNMPResponseError"),
							getNlsString("Error"),
							JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						temp_node.setImage(TWGBrowserGUI.BranchIcon);
                        // The system node is found again by label from the root; unlike the other
                        // branch, no ID check separates two system nodes with the same label.
                        addNode(classesTreeView, classesTreeView.searchForNodeLabel( classesTreeView.getRoot(), findParms ), temp_node, true);	
						// Removed after the first entry point, while the parent has two children,
						// because of the three-child limit in removeDummy.
						if ( TempParent.hasDummy() )
						{
							removeDummy(TempParent);
						}
						makeDummy(temp_node);	
		
						while ( temp_node.Sibling != null )
						{
							SNMPMIBNode sibling_node = temp_node.Sibling;
							sibling_node.setImage(TWGBrowserGUI.BranchIcon);
                            addNode(classesTreeView, classesTreeView.searchForNodeLabel( classesTreeView.getRoot(), findParms ), sibling_node, true);
							makeDummy(sibling_node);

							temp_node = sibling_node;
							sibling_node = null;
						}
						// Runs again in case the earlier call removed nothing; removeDummy still
						// does nothing once three or more children exist.
						if ( TempParent.hasDummy() )
						{
							removeDummy(TempParent);
						}
					}
				}
			}
		} // end if treeroot != null	
		// Refresh and status 0 run whether or not the requested node was found.
		refreshTree(classesTreeView);
        setStatus( 0 );
        } 
        catch(NullPointerException npe)
        {
            // During teardown the tree and other fields are nulled, so the exception is expected
            // then and kept quiet.
            if (!cleaningup)
            {
            System.out.println("Error - NullPointerException thrown");
            npe.printStackTrace();
            }
        }
	}
	
	/**
	 * Handles a walk reply: newNode heads a Sibling chain in walk order, which is turned into a
	 * nested subtree by OID prefix and then added under the expanded node. Unlike createNode,
	 * names and MIB data are used as they arrive, and the placeholder is removed before the adds.
	 */
	protected void createNodeForWalk( Object treeRootID, SNMPMIBNode newNode)
	{
        
        Object treeRoot = BrowserCorrelator.Find((Long) treeRootID);
        
        try
        {
            if (treeRoot != null)
            {
			    if ( newNode != null )
			    {	
                    TWGFindParameters findParms = new TWGFindParameters();
                    findParms.addChoice( treeRoot.toString() );
                    findParms.setPartialMatch( false );
                    
                    DefaultMutableTreeNode tempRoot = classesTreeView.searchForNodeLabel( classesTreeView.getRoot(), findParms );
                    // Same label search as createNode, skipping matches until the ID and OID
                    // prefix agree.
                    while( ((SNMPMIBNode)tempRoot).ID != newNode.ID || 
                         !((SNMPMIBNode)tempRoot).OID.startsWith(((SNMPMIBNode)treeRoot).OID) )
                    {   
                        DefaultMutableTreeNode tempRoot2 = tempRoot.getNextNode();
                        tempRoot = classesTreeView.searchForNodeLabel( tempRoot2, findParms );

                    }
                    
                    SNMPMIBNode parentNode = new SNMPMIBNode(((SNMPMIBNode)tempRoot).getOID(), 
                                                             ((SNMPMIBNode)tempRoot).getOID(),
                                                              null, -1, ((SNMPMIBNode)tempRoot).ID);                  
                    SNMPMIBNode rootNode = parentNode;
                    SNMPMIBNode nextNode = newNode;
                    
                    // build mini tree from new nodes
                    while ( nextNode != null )
                    {
                        nextNode.setCaption(nextNode.getName());
                        nextNode.setImage(TWGBrowserGUI.NodeIcon);
                        if ( isSettable( nextNode ) )
                            nextNode.setImage(TWGBrowserGUI.NodeSetIcon);
                     
                        while (!parentNode.getOID().equals(nextNode.getOID().substring(
                                0, nextNode.getOID().lastIndexOf('.'))))
                        {
                            parentNode = (SNMPMIBNode) parentNode.getParent();
                        }
                        
                        // Each added node becomes the next candidate parent, since walk order puts
                        // descendants right after their ancestor.
                        parentNode.add(nextNode);
                        parentNode.setImage(TWGBrowserGUI.BranchIcon);
                        parentNode.HasChildren = true ;
                        parentNode = nextNode;
                        nextNode = nextNode.Sibling;  

                    }
                    // set parent node to root of rootNode tree
                    parentNode = (SNMPMIBNode) parentNode.getRoot();
                   
                    // The placeholder goes first here, before any real child is added.
                    if ( ((SNMPMIBNode)tempRoot).hasDummy() )
                    {
                        removeDummy( (SNMPMIBNode)tempRoot );
                    }
                    
                    // get an array of children so that iterator won't crash when dynamic tree is updated
                    SNMPMIBNode [] childArray = new SNMPMIBNode[parentNode.getChildCount()];
                    
                    for (int i = 0; i < parentNode.getChildCount(); i++)
                        childArray[i] = (SNMPMIBNode) parentNode.getChildAt(i);
                    
                    for ( int i = 0; i < childArray.length; i++)
                    {
                        // Duplicate check on, by label and RawOID against the expanded node's
                        // current children.
                        addNode(classesTreeView, tempRoot, childArray[i], true);
                    }                 
                }
                else
                {
                    // browser request timed out
                    SNMPMIBNode tempNode = (SNMPMIBNode) treeRoot;
                    makeDummy2(tempNode);
                    
                }   		
                
            } // end if treeroot != null	
            refreshTree(classesTreeView);
            setStatus( 0 );
        } 
        catch(NullPointerException npe)
        {
            if (!cleaningup)
            {
            System.out.println("Error - NullPointerException thrown");
            npe.printStackTrace();
            }
        }     
        
    }
    
	/**
	 * Adds a pending placeholder child, Type -2, and marks the parent hasDummy, giving the node a
	 * child before its real children are fetched; does nothing once the tree is gone.
	 */
	private void makeDummy(SNMPMIBNode parent_node)
	{
        if (classesTreeView==null)
                return;
		dummyNode = new SNMPMIBNode( getNlsString("CP_Pending"),
                                                                         TWGBrowserGUI.PendingIcon );
		dummyNode.setDummy(true);
		parent_node.setHasDummy(true);
		dummyNode.Type = -2;    // pending placeholder
                addNode( classesTreeView, parent_node, dummyNode, false);
	}
	
    /**
     * Adds a not-responding placeholder, Type -3; hasDummy is set just above the test, so
     * removeDummy always runs next and removes the first placeholder child it finds when the
     * parent has fewer than three children.
     */
    private void makeDummy2( SNMPMIBNode parent_node )
    {
        if (classesTreeView==null)
                return;
		dummyNode = new SNMPMIBNode( getNlsString("BR.NotResponding"),
                                     TWGBrowserGUI.PendingIcon );
		dummyNode.setDummy(true);
		dummyNode.Type = -3;    // not responding placeholder
		parent_node.setHasDummy(true);
        addNode( classesTreeView, parent_node, dummyNode, false );        
        if ( parent_node.hasDummy() )
        {
            removeDummy( parent_node );
        }
    }
    
	/**
	 * Removes at most one placeholder, the first found scanning from index 0, and clears hasDummy;
	 * with three or more children it does nothing and hasDummy stays set. Example: a placeholder
	 * plus one real child gives count 2, so the placeholder is removed.
	 */
	private void removeDummy( SNMPMIBNode parent_node )
	{
        if (classesTreeView==null)
                return;
    		DefaultTreeModel model = classesTreeView.getModel();
    		int count = model.getChildCount( parent_node );
    		if( count < 3 )
    		{
                    int i = 0;
                    while( i < count)
                    {    			
                            SNMPMIBNode child_node = (SNMPMIBNode)parent_node.getChildAt(i);
                            if(child_node.isDummy())
                            {
                                    SNMPMIBNode [] nodes = new SNMPMIBNode[1];
                                    nodes[0] = child_node;
                                    removeNodes(classesTreeView, parent_node,nodes );
                                    // Setting i to count ends the scan after the first removal.
                                    i = count;
                                    parent_node.setHasDummy(false);
                            }
                            else
                                    i++;
                    }
            }
	}

    /**
     * A node counts as settable only with MIB data whose type passes supportedType and whose
     * access value is 3 or 4; such leaves get NodeSetIcon.
     */
    private static boolean isSettable(SNMPMIBNode Element)
    {
    	boolean retVal = false;
    	if(Element.MIBData != null)
    	{
    	    int Access = Element.MIBData.getAccess();
            int mibType = Element.MIBData.getType(); 
    		if (supportedType (mibType))
    		{
            	if((Access == 3)||(Access == 4))
     			   retVal = true;
    		}   
    	}
    	return retVal;		
    }
	
	/**
	 * Off the event thread, the refresh is handed over with invokeAndWait, which blocks until it
	 * is done; invokeAndWait cannot be called on the event thread itself, hence the test. If the
	 * handoff throws, the refresh runs on the calling thread.
	 */
	public void refreshTree( UFTreeListView tree)
	{
        if(!SwingUtilities.isEventDispatchThread())
        {
            RefreshTreeLater addtree = new RefreshTreeLater(tree);
            try
            {
                SwingUtilities.invokeAndWait(addtree);
                return;
            }
            catch( Exception e )
            {   
            }
        }
        // fall back to refreshing on this thread
        try
        {
             tree.refresh();
        }
        catch(NullPointerException npe)
        {
             if (!cleaningup)
                 {
                 System.out.println("Error - NullPointerException thrown");
                 npe.printStackTrace();
                 }
        }
	}
	
	/**
	 * Carries the tree into the event-thread task and refreshes it in run.
	 */
	class RefreshTreeLater implements Runnable
	{
	    UFTreeListView tree;

	    RefreshTreeLater(UFTreeListView t)
	    {
	        tree = t;
	    }

	    public void run()
	    {
            tree.refresh();
	    }
	}
    
	  /**
	   * Compares new_node only with root_node's direct children. For a system node, pending
	   * placeholders are skipped and compareNodes decides; otherwise compareNodes must match and
	   * the RawOIDs must be equal or both null. Example: two rows with equal labels but different
	   * RawOIDs are both added.
	   */
	  private boolean isAlreadyInTree(SNMPMIBNode root_node, SNMPMIBNode new_node )
	  {
	    Enumeration sub_nodes = root_node.children();
	    while (sub_nodes.hasMoreElements() )
	    {
	      SNMPMIBNode sn = (SNMPMIBNode)sub_nodes.nextElement();
	      if(new_node.isSysNode())
	      {
            // Placeholders are recognised by their Name matching the CP_Pending text.
            if (!(sn.Name.equals(getNlsString("CP_Pending"))))
            {
                if (classesTreeView.compareNodes(new_node,sn))
	              return true;
	        }
	      }
                else
                { 
                    boolean rawoidsequal;
                    boolean rawoidsnull;
                    rawoidsequal = (sn.RawOID!=null && new_node.RawOID!=null && sn.RawOID.equals(new_node.RawOID));
                    rawoidsnull  = (sn.RawOID==null && new_node.RawOID==null);
                    try
                    {
                        if ( classesTreeView.compareNodes(new_node,sn) && (rawoidsequal || rawoidsnull) )
                        return true;
                    }
                    catch(NullPointerException npe)
                    {
                        if (!cleaningup)
                        {
                        System.out.println("Error - NullPointerException thrown");
                        npe.printStackTrace();
                        }
                    }
                }
	    } 
	    return false;
	  } 

    /**
     * Same event-thread handoff as refreshTree; the caller waits until the node is in the tree, so
     * code after addNode can search for it.
     */
    public void addNode(
            UFTreeListView tree,
            DefaultMutableTreeNode parent,
            DefaultMutableTreeNode node,
            boolean checkForDuplicates)
    {
        if(!SwingUtilities.isEventDispatchThread())
        {
            AddNodeLater  addTree = new AddNodeLater(tree, parent, node, checkForDuplicates);
            try
            {
                SwingUtilities.invokeAndWait(addTree);
                return;
            }
            catch( Exception e )
            {   
            }
        }
        // fall back to adding on this thread
        doAddNode(tree, parent, node, checkForDuplicates);
    }
 
  /**
   * With checkForDuplicates, both arguments must be SNMPMIBNode instances because isAlreadyInTree
   * casts them; new nodes go in at index 0 and each add refreshes the tree.
   */
  private void doAddNode(
            UFTreeListView tree,
            DefaultMutableTreeNode parent,
            DefaultMutableTreeNode node,
            boolean checkForDuplicates)      
    {
        boolean dontdoit;
        dontdoit = false;
        if(checkForDuplicates)
            dontdoit = isAlreadyInTree((SNMPMIBNode)parent, (SNMPMIBNode)node);
        
        if (!dontdoit)
        {
           try
           {
                tree.addNode(parent, node, 0);
                tree.refresh();
           }
           catch(NullPointerException npe)
           {
                if (!cleaningup)
                    {
                    System.out.println("Error - NullPointerException thrown");
                    npe.printStackTrace();
                    }
           }
        }
    }    
   
    /**
     * Holds the four addNode arguments until run passes them to doAddNode on the event thread.
     */
    class AddNodeLater implements Runnable
    {
        UFTreeListView          tree;
        DefaultMutableTreeNode  parent;
        DefaultMutableTreeNode  node;
        boolean                 checkForDuplicates;

        AddNodeLater(UFTreeListView t, DefaultMutableTreeNode p, DefaultMutableTreeNode n, boolean chkfordups)
        {
            tree               = t;
            parent             = p;
            node               = n;
            checkForDuplicates = chkfordups;
        }

        public void run()
        {
          doAddNode(tree, parent, node, checkForDuplicates);
        }
    }

    /**
     * Same handoff pattern; the fallback path refreshes after the removal, as the runnable does.
     */
    public void removeNodes(UFTreeListView tree, DefaultMutableTreeNode  parent, DefaultMutableTreeNode nodes[])
    {
        if(!SwingUtilities.isEventDispatchThread())
        {
            RemoveNodesLater rNodesTree = new RemoveNodesLater( tree, parent, nodes);
            try
            {
                SwingUtilities.invokeAndWait(rNodesTree);
                return;
            }
            catch( Exception e )
            {   
            }
        }
        // fall back to removing on this thread
        try{
            tree.removeNodes(parent, nodes);
            tree.refresh();
        }
        catch(NullPointerException npe)
        {
              if (!cleaningup)
              {
              System.out.println("Error - NullPointerException thrown");
              npe.printStackTrace();
              }
        }
    }

        /**
         * JPanel whose minimum size equals its preferred size, so layouts that respect minimum
         * sizes cannot squeeze it below its content; getPreferredSize also sets the panel's own
         * size to that value.
         */
        public static class TWGSNMPClassBrowserPanel extends JPanel
        {
            public Dimension getPreferredSize()
            {
                setSize( super.getPreferredSize());
                return super.getPreferredSize();
            }
            
            public Dimension getMinimumSize()
            {
                return getPreferredSize();
            }
        }

    
    /**
     * List of MIB type codes for which isSettable may return true; any other code gives false.
     */
    private static boolean supportedType( int mibtype )
    {
        //switch statement enables easy addition of future MIBTypes
        boolean typeRetVal = false;
        switch ( mibtype )
        {
            case 1: 
            case 3:
            case 4:
            case 6:
            case 9:
            case 15:
            case 16:
            case 17:
                typeRetVal = true;
                break;
            default :
                typeRetVal = false;
        }
        return typeRetVal;                       
    }	

    /**
     * Asks the SNMP task, command 1, for the entry points of the devices in IDs, sending the ID
     * vector and the id of a BrowserCorrelator that holds Root. Returns the Integer of a single
     * output, or 0 when sending fails, the command reports failure, or the output is missing or
     * unreadable; the expand handler shows an error for 0.
     */
    private int sendBrowse(Vector IDs, SNMPMIBNode Root)
    {
    	int count = 0;
        Command cmd = null  ;
	    cmd = new Command( 1L );    // fetch entry points
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
        try
        {
        	// Building the correlator and adding its id happen under this object's monitor, shared
        	// with setStatus, evaluateStatus and the property listener methods.
        	synchronized(this)
        	{
                cmd.AddObjectAsInputParm( IDs );
				try 
            	{
					// If the correlator cannot be made, the command goes out with only the ID
					// vector.
					BrowserCorrelator Temp = new BrowserCorrelator(IDs.size(),Root,false);
                    cmd.AddObjectAsInputParm( new Long(Temp.GetID()));
            	}
            	catch(TWGSNMPException tse)
            	{
            	}
        	}
        }
        catch (NotSerializableException nse)
        {
    	}
		try
        {
            if( sn.SendCommand( cmd ) )
            {
                if( cmd.NumOutputParms() == 1 )
                {
                	try
                	{
        				Integer value = (Integer)cmd.GetObjectFromOutputParm( 0 );
                    	count = value.intValue();
                	} 
                	catch( ObjectStreamException ose )
                	{
                	} 
                	catch( ClassNotFoundException cnfe )
                	{
                	}
                }
            } 
        } 
        catch( ServiceNodeClosedException snce )
        {
       	}
        catch( InterruptedException ie )
        {	}
        catch( ServiceNodeException sne )
        {	}
    	return count;
    }

    /**
     * Requests the children of one node, command 2, sending device ID, OID, a correlator id for
     * List, the table flag and the special flag. Returns the single Boolean output; a send or read
     * failure or a NotSerializableException gives false, while a TWGSNMPException when making the
     * correlator returns true without sending, so no error dialog follows.
     */
    private boolean sendBrowse(long ID, String OID, Object List, boolean isTable, boolean special)
    {
    	boolean returned = false;
		Command cmd = new Command( 2L );    // fetch next
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");

    	try
    	{
        	synchronized(this)
        	{
                	cmd.AddObjectAsInputParm( new Long( ID ) );
                	cmd.AddObjectAsInputParm( OID );
				BrowserCorrelator Hold = new BrowserCorrelator(1,List,true);
                	cmd.AddObjectAsInputParm( new Long( Hold.GetID() ));
                	cmd.AddObjectAsInputParm( new Boolean( isTable ));
                cmd.AddObjectAsInputParm( new Boolean( special ));
            }
    	}
    	catch (NotSerializableException nse)
    	{
    		return false;
    	}
        catch (TWGSNMPException tse)
        {
            return true;
        }
    	try
    	{
        	if( sn.SendCommand( cmd ) )
        	{
            	if( cmd.NumOutputParms() == 1 )
                	{
                		try
                    	{
        				Boolean bool = (Boolean)cmd.GetObjectFromOutputParm( 0 );
                    		returned = bool.booleanValue();
							
            			} 
                    	catch( ObjectStreamException ose )
                    	{
            			} 
                    	catch( ClassNotFoundException cnfe )
                    	{
            			}
      				}
        	}
    	} 
    	catch( ServiceNodeClosedException snce )
    	{
    	}
     	catch( InterruptedException ie )
    	{	}
        catch( ServiceNodeException sne )
        {	}
        return returned;
	}
	
	/**
	 * Like the five-argument sendBrowse but with command 32 and only ID, OID and correlator id;
	 * its return rules are the same.
	 */
	private boolean sendBrowseWalk(long ID, String OID, Object List)
    {
    	boolean returned = false;
		Command cmd = new Command( 32L );    // fetch next as a walk
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");

    	try
    	{
        	synchronized(this)
        	{
				cmd.AddObjectAsInputParm( new Long( ID ) );
				cmd.AddObjectAsInputParm( OID );
				
				BrowserCorrelator Hold = new BrowserCorrelator(1,List,true);
				cmd.AddObjectAsInputParm( new Long( Hold.GetID() ));
            }
    	}
    	catch (NotSerializableException nse)
    	{
    		return false;
    	}
        catch (TWGSNMPException tse)
        {
            return true;
        }
        try
        {
		    if( sn.SendCommand( cmd ) )
            {
                if( cmd.NumOutputParms() == 1 )
                {
                	try
                	{
                    	Boolean bool = (Boolean)cmd.GetObjectFromOutputParm( 0 );
                        returned = bool.booleanValue();
                	} 
                	catch( ObjectStreamException ose )
                	{
                	} 
                	catch( ClassNotFoundException cnfe )
                	{
                	}
                }
            }
        }
        catch ( ServiceNodeClosedException snce )
        { } 
        catch ( InterruptedException ie )
        { }
        catch ( ServiceNodeException sne )
        { }
        return( returned );
    }
    
    /**
     * Receives tree events from classesTreeView and action events from the two menu items and the
     * popup items, acting on the outer browser's fields.
     */
    public class TWGClassListener implements UFTreeListViewListener, ActionListener
    {
        private UFTreeListView ivView;
        private TWGFindParameters findParms = new TWGFindParameters();

        public TWGClassListener( UFTreeListView view )
        {
            ivView = view;
        }

        public UFTreeListView getView()
        {
            return ivView;
        }
///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        public void ufTreeListViewEvent( UFTreeListViewEvent evt )
        {
            // Dispatches on event type: 1 selection, 2 right mouse, 5 collapse, 6 expand; other
            // types are ignored.
            JPopupMenu     	popup = null;
            Object                  	evt_object = evt.getTopic();
        	Component               	window = (Component)evt.getSource();
            long                        evt_type   = evt.getType();

            switch((int)evt_type)
            {
                case 1:     // node selected
                    
                    if ( evt_object != null)                    
                    {
                        // Only deal with the classesTreeView pane
                        if(window == classesTreeView)
                        {
                        	// Pending while the east panel is rebuilt; every path through this
                        	// case ends with setStatus(0) below.
                        	setStatus( 1 );
                            SNMPMIBNode data = (SNMPMIBNode)evt_object;
                            selectedNode = data;
                            // Leaves and placeholders take this branch; a placeholder is then
                            // ignored, so selecting it changes only selectedNode and status.
                            if ((!data.isSysNode() && !data.HasChildren) || data.isDummy())
                            {                            	
                                if (!data.isDummy())
                                {
                                    // leaf node: show it in an info browser
                                    if (infoBr!=null)
                                    {
                                        infoBr.setStatus( 3 );
                                    }
                                    parent.changeProperties.setEnabled(false);
                                    parent.createTask.setEnabled(true);
                                    current_selection = data;
                                    Object o = null;

                                    // A snap-in registered for the node's name supplies an info
                                    // browser; otherwise the default one is used.
                                    o = TWGRemoteSnapInManager.loadSnapInForSubType( "TWGSNMPInfoBrowser", data.Name );
                                    if ( o != null && ( o instanceof TWGSNMPInfoBrowserInterface2 ) )
                                    {
                                        infoBr = (TWGSNMPInfoBrowserInterface2) o;
                                    }
                                    else
                                    {
                                        infoBr = new TWGSNMPDefaultInfoBrowser(frame);
                                    }
                                    if(MIBinfoPanel != null)
                                    {
                                        // The east half is removed and a new panel built each
                                        // time, so the old info browser's window leaves the split
                                        // pane.
                                        remove(MIBinfoPanel);
                                    }
                                    MIBinfoPanel = new TWGSNMPClassBrowserPanel();
                                    MIBinfoPanel.setLayout( new BorderLayout() );
                                    MIBinfoPanel.setAlignmentX( JComponent.LEFT_ALIGNMENT );
                                    MIBinfoPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
                                    MIBinfoPanel.add( infoBr.getDisplayWindow(), BorderLayout.CENTER );
                                    // The info browser gets the device ID, raw OID and OID; its
                                    // statusChange events reach propertyChange through Owner.
                                    infoBr.setMIBItem( data.getID(), data.getRawOID(), data.getOID() );
                                    infoBr.addPropertyChangeListener( Owner );
                                    add( MIBinfoPanel, "East" );
                                    invalidate();
                                    validate();
                                    repaint();
                                    setStatus( 0 );
                                }
                            }
                            else
                            {
                                    current_selection = null;
                                    // Branch nodes clear the east panel first; system nodes then
                                    // show the prompt, other branches an info browser if one
                                    // applies.
                                    MIBinfoPanel.removeAll(); 
                                    if (data.isSysNode())
                                    {
                                        // selectedID is what the changeCN action hands to the
                                        // properties dialog.
                                        selectedID = data.ID;
                                        parent.changeProperties.setEnabled(true);
                                        parent.createTask.setEnabled(false);

                                        if (infoBr!=null)
                                        {
                                            infoBr.setStatus( 3 );
                                            infoBr.removePropertyChangeListener( Owner );
                                            infoBr = null;
                                        }
                                        // The prompt panel is rebuilt with fresh fillers but
                                        // reuses iSelectLabel; adding the label to the new panel
                                        // moves it out of the old one.
                                        nip = new TWGSNMPClassBrowserPanel();
                                        nip.setLayout( new GridBagLayout() );
                                        fillerPanel1 = new TWGSNMPClassBrowserPanel();
                                        fillerPanel2 = new TWGSNMPClassBrowserPanel();
                                        makeGridBagLayoutItem(nip,fillerPanel1,0,0,1,1,0,1.0,null);
                                        makeGridBagLayoutItem(nip,iSelectLabel,0,1,1,1,0,0,null);
                                        makeGridBagLayoutItem(nip,fillerPanel2,0,2,1,1,0,1.0,null);
                                        MIBinfoPanel.add( nip, BorderLayout.CENTER );
                                        // Recolors the new prompt panels, which start with default
                                        // colors.
                                        updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
                                    }
                                    else
                                    {
                                    	parent.changeProperties.setEnabled(false);
                                        parent.createTask.setEnabled(false);
                                        
                                        if (infoBr!=null)
                                        {
                                            infoBr.setStatus( 3 );
                                        }
                                        current_selection = data;
                                        Object o = null;
            
                                        o = TWGRemoteSnapInManager.loadSnapInForSubType( "TWGSNMPInfoBrowser", data.Name );
                                        if ( o != null && ( o instanceof TWGSNMPInfoBrowserInterface2 ) )
                                        {
                                            infoBr = (TWGSNMPInfoBrowserInterface2) o;
                                            if(MIBinfoPanel != null)
                                            {
                                                remove(MIBinfoPanel);
                                            }
                                            MIBinfoPanel = new TWGSNMPClassBrowserPanel();
                                            MIBinfoPanel.setLayout( new BorderLayout() );
                                            MIBinfoPanel.setAlignmentX( JComponent.LEFT_ALIGNMENT );
                                            MIBinfoPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
                                            MIBinfoPanel.add( infoBr.getDisplayWindow(), BorderLayout.CENTER );
                                            infoBr.setMIBItem( data.getID(), data.getRawOID(), data.getOID() );
                                            infoBr.addPropertyChangeListener( Owner );
                                            add( MIBinfoPanel, "East" );
                                            invalidate();
                                            validate();
                                            repaint();    
                                            setStatus( 0 );
                                        }
                                        else
                                        {
                                            if ( infoBr !=  null )
                                            {
                                                infoBr.setStatus( 3 );
                                                infoBr.removePropertyChangeListener( Owner );
                                                infoBr = null;
                                            }
                                            if(MIBinfoPanel != null)
                                            {
                                                remove(MIBinfoPanel);
                                            }
                                            MIBinfoPanel = new TWGSNMPClassBrowserPanel();
                                            MIBinfoPanel.setLayout(new BorderLayout() );
                                            // Without a snap-in, a branch gets the default info
                                            // browser only if it carries MIB data; it is given
                                            // window attributes directly because
                                            // updateWithNewAttributes leaves the east panel alone
                                            // while infoBr is set.
                                            if(data.GetMIBData() != null)
                                            {
                                                infoBr = new TWGSNMPDefaultInfoBrowser(frame);
                                                MIBinfoPanel.setAlignmentX( JComponent.LEFT_ALIGNMENT );
                                                MIBinfoPanel.setAlignmentY( JComponent.TOP_ALIGNMENT );
                                                MIBinfoPanel.add( infoBr.getDisplayWindow(), BorderLayout.CENTER );
                                		        infoBr.setWindowAttributes(ta.getMainConsole().getWindowAttributes());
                	                            // This two-argument setMIBItem passes no raw OID,
                	                            // unlike the leaf path.
                	                            infoBr.setMIBItem( data.getID(), data.getOID() );
                                                infoBr.addPropertyChangeListener( Owner );
                                            }
                                            else
                                            {
                                                nip = new TWGSNMPClassBrowserPanel();  
                                                nip.setLayout( new GridBagLayout() );
                                                fillerPanel1 = new TWGSNMPClassBrowserPanel();
                                                fillerPanel2 = new TWGSNMPClassBrowserPanel();
                                                makeGridBagLayoutItem(nip,fillerPanel1,0,0,1,1,0,1.0,null);
                                                makeGridBagLayoutItem(nip,iSelectLabel,0,1,1,1,0,0,null);
                                                makeGridBagLayoutItem(nip,fillerPanel2,0,2,1,1,0,1.0,null);
                                                MIBinfoPanel.add( nip, BorderLayout.CENTER );
                                                updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
                                            }
                                            add( MIBinfoPanel, "East" );
                                            setStatus( 0 );
                                            invalidate    ();
                                            validate      ();
                                            repaint       ();    
                                        }
                                    }
                            }
                            setStatus( 0 );
                        }
                    }
                break;

                case 2:     // right mouse pressed
        			if ( evt_object != null)
        			{
        				// Right-click also sets selectedNode, so Create task in the popup acts on
        				// the clicked node rather than the last selected one.
        				SNMPMIBNode data = (SNMPMIBNode)evt_object;
						selectedNode = data;
	    				// System nodes offer Change properties; branches offer Create task only
	    				// when a snap-in info browser exists for them; leaves always offer it;
	    				// placeholders get no menu.
	    				if(data.isSysNode())
        				{
   							selectedID = data.ID;

   							popup = new JPopupMenu();
   							JMenuItem changeProperties;

   							changeProperties = new JMenuItem( Owner.getNlsString("changeProperties"));   
                                                changeProperties.getAccessibleContext().setAccessibleDescription(Owner.getNlsString("changePropertiesAccessibleDesc"));
   							changeProperties.setActionCommand( "changeCN" );
   							changeProperties.addActionListener( this );
   							popup.add( changeProperties );
                                }                               
					else if (data.HasChildren && !data.isDummy() ) 
					{
                        Object o = TWGRemoteSnapInManager.loadSnapInForSubType( "TWGSNMPInfoBrowser", data.Name );
                        if(o != null && (o instanceof TWGSNMPInfoBrowserInterface2))
                        {
                            popup = new JPopupMenu();
                                                    
                            JMenuItem createTask = new JMenuItem( getNlsString("CreateTask") );
                            createTask.getAccessibleContext().setAccessibleDescription( Owner.getNlsString("CreateTaskAccessibleDesc"));
                            createTask.setActionCommand( "createTask" );
                            createTask.addActionListener( this );
                                                
                            popup.add( createTask );
                        }
                    } 
                    else if ( !data.HasChildren && !data.isDummy() )
                    {
                        popup = new JPopupMenu();

                        JMenuItem createTask = new JMenuItem( getNlsString("CreateTask") );
                        createTask.getAccessibleContext().setAccessibleDescription( Owner.getNlsString("CreateTaskAccessibleDesc"));
                        createTask.setActionCommand( "createTask" );
                        createTask.addActionListener( this );

                        popup.add( createTask );
                    }
                            
                   }
                            
                   if ( popup != null)
                   {
                       // Shown at the event point, relative to the tree.
                       popup.show(classesTreeView,evt.getPoint().x,evt.getPoint().y);
                   }

                   break;
      
                  case 5:     // node collapsed
                  {
                     // Collapsing a node that still has its placeholder resets the placeholder
                     // caption to pending and clears expanded, so the next expand sends a new
                     // request; the placeholder is taken to be child 0.
                     SNMPMIBNode data = (SNMPMIBNode)evt_object;
                     if(data.hasDummy())
                     {
			 SNMPMIBNode child = (SNMPMIBNode)data.getChildAt(0);
	                 child.setCaption(getNlsString("CP_Pending"));
                         data.setExpanded(false);
                     }
                     break;
                  }
                  case 6:     // node expanded
                        if(evt_object instanceof SNMPMIBNode)
                        {
                        	// Stays pending until the reply handler sets status 0, or until an
                        	// error path or an already-expanded node resets it here.
                        	setStatus( 1 );
                            SNMPMIBNode data = (SNMPMIBNode)evt_object;
                                // First expand of a device: the entry-point request goes out for
                                // this one device ID, replacing the IDs vector.
                                if ( !data.isExpanded() && data.isSysNode() && !data.isDummy() )
                                    {
                        				IDs = new Vector();
                        				IDs.addElement(new Long(data.getID()));
                        				int count = sendBrowse(IDs, data);
                                                // A count of 0 shows the target error; expanded
                                                // stays false so a later expand retries, and status
                                                // stays 1 on this path.
                                                if (count > 0)
						    data.setExpanded( true );
						else {
						    TWGOptionPane.showMessageDialog(
							Owner,
							Owner.getNlsString("BR_TARGET1"),
                        					Owner.getNlsString("BR_TARGET"),
	                        				JOptionPane.ERROR_MESSAGE);
						}
					}
					else if (( !data.isExpanded() && !data.isDummy() ))
					{
						// Marked expanded before sending, so a repeat expand event while waiting
						// does not send again.
						data.setExpanded(true);
						 boolean browseRC;
                         SNMPMIBNode dataParent = (SNMPMIBNode)data.getParent();
                        // OIDs read from the properties file are fetched with a walk, a table node
                        // under a table parent uses the special flag, and others use a plain
                        // fetch. Example: a node whose OID equals the value of snmp.walk.oid.0
                        // takes the walk path.
                        if ( walkVect.contains( data.OID ) )
                        {
	                        browseRC = sendBrowseWalk(data.ID, data.OID, evt_object);
                        }
                        else if ( dataParent != null && ( dataParent.isTable() && data.Table ) )
                        {
                            browseRC = sendBrowse(data.ID, data.OID, evt_object, data.Table, true);
                        }
                        else
                        {
                            browseRC = sendBrowse(data.ID, data.OID, evt_object, data.Table, false);
                        }
						if(browseRC == false)
					    {	
			                TWGOptionPane.showMessageDialog(
			                    frame,
						        getNlsString("SNMPResponseError"), 
					            getNlsString("Error"),
			                    JOptionPane.ERROR_MESSAGE);
			                    // On failure the placeholder caption becomes not responding,
			                    // expanded stays true, and status returns to 0.
			                    if ( data.hasDummy() )
                                {
					                    SNMPMIBNode child = (SNMPMIBNode)data.getChildAt(0);
    		                	        child.setCaption(getNlsString("BR.NotResponding"));
                                }
     				   	        setStatus( 0 );
					    }
					}
					else if (data.isExpanded())
					{
						setStatus( 0 );
					}
				}    
                        break;
            }

        }


        /**
         * Handles the changeCN and createTask commands from both the menu items and the popups;
         * other commands are ignored.
         */
        public void actionPerformed(ActionEvent evt)
    {
       String command = evt.getActionCommand();
       
       if(evt.getActionCommand().equals("changeCN"))
       {   
           UFFrame frame = (UFFrame)UFFrame.getParentWindow(Owner );
           SNMPDevicePropertiesDialog.changePopup(frame,Owner.getNlsString("changeProperties"),selectedID);
       }
       else if (command.equals("createTask"))
       {
            // Uses selectedNode, set by the last selection or right-click.
            createTaskForObject(selectedNode.getName(), selectedNode.getRawOID(), selectedNode.getOID());
       }
       
    }
       
       /**
        * Saves the node as a console task: warns when a browser task already records the same
        * object name, asks for a task name until it is unused by another interactive browser task
        * or the user cancels, then creates the task and stores the name and both OIDs as its task
        * data.
        */
       private void createTaskForObject(String objectName, String rawoid, String oid)
       {
            if (objectName == null)
                return;
            
            boolean dup = false;
            
            for (Enumeration e = TWGConTask.AllConTasks();  !dup && e.hasMoreElements(); )
            {
                    TWGConTask task = (TWGConTask) e.nextElement();
            
                    String gui = task.getGuiClass();
                    if (gui != null && gui.equals("com.syrerio.twg.snmp.TWGSNMPClassBrowserTask"))
                    {
                            // Existing task data starts with a 4-byte length followed by that many
                            // Unicode characters, the layout written below; only the name field is
                            // read.
                            IntelByteBuffer buf = new IntelByteBuffer(task.getTaskData());

                            int len = buf.ReadLONG();
                            if (len > 0)
                            {
                                    String taskObjectName = new String(buf.ReadUnicodeArray(len));
                    
                                    if (objectName.equals(taskObjectName))
                                            dup = true;
                            }
                    }
            }
            
            if (dup)
            {
                    // Ask user to confirm
                    int option = TWGOptionPane.showConfirmDialog(TWGSNMPClassBrowser.this,
                                                                     getNlsString("SNMPBrowserTaskDuplicateObj"), 
                                                                                                             getNlsString("CreateTaskTitle"),
                                                                                                             JOptionPane.YES_NO_OPTION,
                                                                                                     JOptionPane.WARNING_MESSAGE);
                    
                    // Any answer other than Yes cancels task creation.
                    if (option != JOptionPane.YES_OPTION)
                            return;
            }
            

            
            String task_name = objectName;
            // dup starts true so the prompt shows at least once, prefilled with the object name.
            dup = true;
            
            while (task_name != null && dup)
            {
                    task_name = TWGSNMPTaskInputDialog.showInputDialog(TWGSNMPClassBrowser.this, getNlsString("CreateTaskTitle"), getNlsString("CreateTaskText"), task_name);
            
                    if (task_name != null)
                    {
                            dup = false;
                            for (Enumeration e = TWGConTask.AllConTasks();  !dup && e.hasMoreElements(); )
                            {
                                    TWGConTask task = (TWGConTask) e.nextElement();
                        
                                    String gui = task.getGuiClass();
                                    // A name clashes only with a browser task of that name whose
                                    // first drag-drop subtask is interactive.
                                    if (gui != null && gui.equals("com.syrerio.twg.snmp.TWGSNMPClassBrowserTask") && task_name.equals(task.getName()))
                                    {
                                            Vector v = task.getDragDropSubtasks();
                                            
                                            TWGSubtask sub = (TWGSubtask) v.firstElement();
                                            if (sub.isInteractive())
                                                    dup = true;
                                    }
                            }
                
                            if (dup)
                            {
                                    TWGOptionPane.showMessageDialog(TWGSNMPClassBrowser.this, getNlsString("SNMPBrowserTaskDuplicateName"), getNlsString("CreateTaskTitle"), JOptionPane.WARNING_MESSAGE);
                            }
                    }
            }
            
            // A null name means the user cancelled the prompt.
            if (task_name == null)
                return;
            
            Properties prop = new Properties();
            Integer[] theInt = new java.lang.Integer[1];

            prop.put("ParentTaskID", "Tivoli|SNMP|SNMPTasks");
            prop.put("helpTopicsMapping", "/com/syrerio/twg/snmp/TWGSNMPHelp");

            prop.put("GUI", "class:com.syrerio.twg.snmp.TWGSNMPClassBrowserTask" );


            theInt[0] = new Integer(0);
            // MessageFormat fills in the index, so theInt 0 gives keys such as Client.0.Class and
            // Subtask.0.ID; index 1 then describes the Delete subtask.
            prop.put(MessageFormat.format("Client.{0}.Class", theInt), "com.syrerio.twg.snmp.TWGSNMPDevice");
            prop.put(MessageFormat.format("Client.{0}.Bind", theInt), "Class");


            theInt[0] = new Integer(0);
            prop.put(MessageFormat.format("Subtask.{0}.ID", theInt), "TWGSNMPClassBrowserTask");
            prop.put(MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:one");
            prop.put(MessageFormat.format("Subtask.{0}.Actions", theInt), "drag-drop");

            theInt[0] = new Integer(1);
            prop.put(MessageFormat.format("Subtask.{0}.ID", theInt), "Delete");
            prop.put(MessageFormat.format("Subtask.{0}.Menu", theInt), "com.syrerio.twg.snmp.TWGSNMPResources:DeleteTask,200");
            prop.put(MessageFormat.format("Subtask.{0}.MenuLocation", theInt), "TaskIcon");
            prop.put(MessageFormat.format("Subtask.{0}.Context", theInt), "interactive:true | server:false | client:ignore | targeted:none");


            // The task ID joins three parts with '|' and ends with the chosen task name, so
            // distinct names give distinct IDs.
            prop.put("TaskID", new StringBuffer().append("Tivoli").append('|').append("TWGSNMPClassBrowserTask").append('|').append(task_name).toString());
            prop.put("Title", task_name);

            prop.put("Icon.Large", "/com/syrerio/twg/snmp/images/snmpbr32.gif");
            prop.put("Icon.Large.Selected", "/com/syrerio/twg/snmp/images/snmpbr32.gif");
            prop.put("Icon.Small", "/com/syrerio/twg/snmp/images/snmpbr16.gif");
            prop.put("Icon.Small.Selected", "/com/syrerio/twg/snmp/images/snmpbr16.gif");
            prop.put("Icon.Toolbar", "/com/syrerio/twg/snmp/images/snmpbr32.gif");
            
            try
            {
                    // The task must exist before its data is attached through the returned id.
                    long toid = TWGRemoteTaskManager.createDefaultTask(TWGConsoleServiceNode.getConsoleServiceNode(), prop,
                       "com.syrerio.twg.snmp.TWGSNMPDeviceExtension");

                    // Three fields, each a 4-byte length plus 2 bytes per character. Example: name
                    // abc, raw OID 1.2 and OID 1.2 give 4+6+4+6+4+6 = 30 bytes.
                    int buf_len = 4 + 2*task_name.length() +
                              4 + 2*rawoid.length() +
                              4 + 2*oid.length();
                              
                    IntelByteBuffer buf = new IntelByteBuffer(buf_len);
                            
                    //Put in the task name first
                    buf.WriteLONG(task_name.length());
                    
                    // Characters are written only when the length is non-zero; a zero length still
                    // takes its 4 bytes.
                    if (task_name.length() > 0)
                        buf.WriteUnicodeArray(task_name.toCharArray());
                    
                    //Followed by the raw OID and the OID
                    buf.WriteLONG(rawoid.length());
                     
                    if (rawoid.length() > 0)                       
                        buf.WriteUnicodeArray(rawoid.toCharArray());
                    
                    buf.WriteLONG(oid.length());
                    
                    if (oid.length()> 0)                    
                        buf.WriteUnicodeArray(oid.toCharArray());
                        
                    TWGRemoteTaskManager.setTaskData(TWGConsoleServiceNode.getConsoleServiceNode(), toid, buf.GetBuffer());
                    
                    TWGOptionPane.showMessageDialog(TWGSNMPClassBrowser.this, getNlsString("CreateTaskOk") + "\n\n" + getNlsString("SNMPTaskDelay"),
                                                getNlsString("CreateTaskTitle"), JOptionPane.INFORMATION_MESSAGE);
            }
            catch (TWGTaskCreationException task_ex)
            {
                    TWGOptionPane.showMessageDialog(TWGSNMPClassBrowser.this, getNlsString("CreateTaskError"), getNlsString("CreateTaskTitle"), JOptionPane.WARNING_MESSAGE);
            }
            catch (ServiceNodeClosedException sn_ex)
            {
                    TWGOptionPane.showMessageDialog(TWGSNMPClassBrowser.this, getNlsString("CreateTaskError"), getNlsString("CreateTaskTitle"), JOptionPane.WARNING_MESSAGE);
            }
    }

}
    /**
     * Runnable used by removeNodes to remove the nodes and refresh the tree on the event thread.
     */
    class RemoveNodesLater implements Runnable
    {
        UFTreeListView          tree;
        DefaultMutableTreeNode  parent;
        DefaultMutableTreeNode  nodes[];

        RemoveNodesLater(UFTreeListView t, DefaultMutableTreeNode p, DefaultMutableTreeNode n[])
        {
            tree   = t;
            parent = p;
            nodes  = n;
        }

        public void run()
        {
          tree.removeNodes(parent, nodes);
          tree.refresh();
        }
    }

}
