/*
 * Builds a split pane with two sides: on the left, a tree of cluster objects made from the ids in
 * a target set, and on the right, a properties panel. The properties panel holds a
 * TWGMSCSObjectBrowser for the chosen tree node, or a centered select-a-class prompt when no node
 * is chosen. The constructor builds both panels and calls populateClustersTree, which starts one
 * Update per resolvable id. Each completeUpdate call adds the returned subtree to the view and
 * counts the pending updates down, switching status to 0 when none remain. Status codes pass
 * through setStatus and evaluateStatus, which set the localized status text and fire a
 * statusChange event, and code 3 releases listeners and references through pCleanUp. The inner
 * TWGMSCSClassListener turns tree events into panel swaps, expand state, popup menus and refresh
 * actions.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGPanelTitle;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGFindParameters;
import com.syrerio.twg.guilibs.TWGSplitPane;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.TWGTreeListCellRenderer;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewListener;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.uif.core.UFImageLoader;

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
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Listens to the main console for window attribute changes and to its own object browser for
 * statusChange events; pCleanUp undoes both registrations.
 */
public class TWGMSCSClassBrowser extends TWGSplitPane implements WindowAttributeListener, PropertyChangeListener 
{   
	public static final String       SPLIT_BAR_LOC = "sbl";
	
	private JPanel classesPanel = null;
	private UFTreeListView classesTreeView = null;
	private TWGPanelTitle classesPanelLabel = null;  
	private TWGMSCSClassListener classListener = null;
	/**
	 * The tree node chosen last; while it is non-null, completeUpdate rebuilds the properties
	 * panel for it after every finished update.
	 */
	private TWGMSCSClusterObject current_selection = null;
	private JPanel instancesPanel = null;
	private JLabel iSelectLabel = null;
	/**
	 * Placeholder shown in the properties panel while no object browser is shown: a GridBagLayout
	 * column of a stretching filler, the prompt label and a second stretching filler.
	 */
	private JPanel nip = null;
	private JPanel fillerPanel1 = null;
	private JPanel fillerPanel2 = null;
	private JScrollPane sp = null;
	
    private TWGSplitPane splitter = null;
    // Default split bar location
    private float splitBarLoc = 0.4f;
	private Font boldFont = null;
	
    /**
	 * Resource bundle description with NLS string
	 */
	private static MultiLocaleBundle mlb = null;
	
	/**
	 * Bundle name passed to MultiLocaleBundle.getSharedBundle; getNlsString also prints it when a
	 * key cannot be looked up.
	 */
	private static final String ADDRESSNLSCLASS = "com.syrerio.twg.mscs.TWGMSCSResources";
	
    /**
	 * Cluster namespace 
	 */
    private String namespace = null;
    /**
	 * the target set of MSCSCluster objects from the toolbox  
	 */
    private LongValueSet targetset = null;
    
    // Reference to this browser, used as listener and update owner
    private TWGMSCSClassBrowser Owner = null;
    
    // The Object browser window
    private TWGMSCSObjectBrowser instBr = null;
    
    // The root element of what will become the clusters
    private TWGMSCSClusterObject root = null;
    // the number of nodes in progress of updating
    private int updateCount = 0;
    
   	//Fire notification event PropertyChangeEvent default
   	private PropertyChangeSupport propchg = null;
	
    /**
     *the status text
     */
    private String statusStr = null;
    
    // Flag if NIP is active or not
    private boolean nipFlag = false;
    
	//The status
    private Integer status = new Integer(-1);
    /**
     * Last requested status code; status holds the code evaluateStatus derived from it, which is
     * -1 for any code other than 0, 1 or 2.
     */
    private Integer cstatus = new Integer(-1);
    
    // The task activator
    private TWGTaskActivator ta = null;
    
    ImageIcon PendingIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snrqpg16.gif"));
    
	/**
	 * 
	 * Creates the browser for the given target set
	 */
	public TWGMSCSClassBrowser(TWGTaskActivator taskActivator, LongValueSet targetSet)
	{
		super();
		// Owner lets the inner listener, whose own this is the listener object, register this
		// browser on each new object browser.
		Owner = this;
	    this.ta = taskActivator;
		// propchg is still null at this point, so setting -1 only stores the code and fires no
		// statusChange event.
		setStatus(-1);
		
		targetset = targetSet;
		
		boldFont = NLSUtilities.getBoldFont();
		  
		/**
		 * NLS : NLS resource initialization
		 */
		  
		try {
			// mlb is static, so each new browser reloads the shared bundle for every instance; on
			// failure it stays null and getNlsString falls back to returning keys.
			mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
		} 
		catch (MissingResourceException mrx) {
			mlb = null;
		}
		  
		// root is never added to the tree view; cluster nodes are linked under it by
		// setClusterParent, and the refresh-all path walks its children.
		root = new TWGMSCSClusterObject("root",null,null);
		  
		classesPanel = new JPanel();
		classesPanel.setLayout(new BorderLayout());
		classesPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		classesPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
//		 Panel label title 
		classesPanelLabel = new TWGPanelTitle(getNlsString("MSCSTreePanelTitle"));
		classesPanelLabel.getAccessibleContext().setAccessibleDescription(
				getNlsString("MSCSTreePanelTitleAccessibleDesc"));
		classesPanelLabel.setHorizontalAlignment(JLabel.CENTER);
		classesPanelLabel.setAlignmentX(CENTER_ALIGNMENT);
		classesPanelLabel.setFont(boldFont);
		classesPanel.add(classesPanelLabel, BorderLayout.NORTH);
		// Must run before classesTreeView is added and a listener is attached below, because
		// populateClustersTree(true) is what creates the view and starts the Update calls that
		// later fill it.
		populateClustersTree(true);
		classesPanel.add(classesTreeView, BorderLayout.CENTER);
		// set a listener on the namespace tree
		classListener = new TWGMSCSClassListener(classesTreeView);
		classesTreeView.addTreeListViewListener(classListener);

		
		instancesPanel = new JPanel();
		instancesPanel.setLayout(new BorderLayout());
		instancesPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		instancesPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		instancesPanel.getAccessibleContext().setAccessibleName(
				getNlsString("MSCSPropertiesAccessibleName"));
		instancesPanel.getAccessibleContext().setAccessibleDescription(
				getNlsString("MSCSPropertiesAccessibleDesc"));		
		nip = new JPanel();
		nip.setLayout(new GridBagLayout());
		nip.getAccessibleContext().setAccessibleName(
				getNlsString("MSCSPropertiesAccessibleName"));
		nip.getAccessibleContext().setAccessibleDescription(
				getNlsString("MSCSPropertiesAccessibleDesc"));
		
		fillerPanel1 = new JPanel();
		fillerPanel1.getAccessibleContext().setAccessibleName(
				getNlsString("MSCSPropertiesAccessibleName"));
		fillerPanel1.getAccessibleContext().setAccessibleDescription(
				getNlsString("MSCSPropertiesAccessibleDesc"));
		fillerPanel2 = new JPanel();
		fillerPanel2.getAccessibleContext().setAccessibleName(
				getNlsString("MSCSPropertiesAccessibleName"));
		fillerPanel2.getAccessibleContext().setAccessibleDescription(
				getNlsString("MSCSPropertiesAccessibleDesc"));
		// Rows 0 and 2 are fillers with weighty 1.0 each and the label in row 1 has 0.0, so extra
		// height splits evenly above and below and keeps the label vertically centered.
		makeGridBagLayoutItem(nip,fillerPanel1,0,0,1,1,0.0,1.0,null);
		iSelectLabel = new JLabel(getNlsString("selectAClass"),JLabel.CENTER);
		iSelectLabel.getAccessibleContext().setAccessibleDescription(
				getNlsString("selectAClassAccessibleDesc"));
		makeGridBagLayoutItem(nip,iSelectLabel,0,1,1,1,0.0,0.0,null);
		makeGridBagLayoutItem(nip,fillerPanel2,0,2,1,1,0.0,1.0,null);
		
		sp = new JScrollPane(nip,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		instancesPanel.add(sp,BorderLayout.CENTER);
		// The tree goes WEST and the properties panel EAST; the selection handler and
		// completeUpdate later remove and replace the EAST panel.
		add(classesPanel, BorderLayout.WEST);
		add(instancesPanel, BorderLayout.EAST);
		
		setSplitBarPosition(splitBarLoc);
		setBorder(new LineBorder(TWGConsoleColor.getBlackColor()));
		
		// Needs nip and both fillers, so it must follow their creation; it applies the console's
		// current colors once before registering for later changes.
		updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
		ta.getMainConsole().addWindowAttributeChangeListener(this);
	}
	
	
    /**
     * Adds newchild under partialparent in the view, then recurses into its children, so one call
     * inserts a whole subtree. A child takes the parent's tree reference only when the parent is a
     * TWGMSCSClusterObject with a non-null tree; the view root passed by completeUpdate gives
     * none. Children are walked from getChild along getSibling until null or back at the first
     * child, so null-ended and circular sibling lists both stop.
     */
    private void populatePartialTree(DefaultMutableTreeNode partialparent, TWGMSCSClusterObject newchild)
    {    	
    	newchild.setIcon();
    	classesTreeView.addNode(partialparent,newchild);
    	if(partialparent instanceof TWGMSCSClusterObject)
    	{
    		TWGMSCSClusterObject tmco = (TWGMSCSClusterObject)partialparent;
    		if(tmco.getTree() != null)
    		{
    			newchild.setTree(tmco.getTree());
    		}
    	}
    	if(newchild.getChild() != null)
    	{
    		TWGMSCSClusterObject cur = newchild.getChild();
    		do{
    			populatePartialTree(newchild,cur);
    			cur = cur.getSibling();
    		}while(cur!=null && cur!= newchild.getChild());
    		cur = null;
    	}
    }
    /**
     * With create true, builds a sorted single-select tree view and the PropertyChangeSupport,
     * then makes one TWGMSCSClusterObjectWithServiceNode per resolvable target id and starts its
     * Update. With create false, restarts Update on each such child of root. Each Update returning
     * true adds one to updateCount. Example: three ids, one unresolved and two whose Update
     * returns true, give updateCount 2, and status stays 2 until completeUpdate counts back to
     * zero.
     */
    public void populateClustersTree(boolean create)
    {      	
        // On the constructor's call propchg does not exist yet, so the change to 2 fires no event.
        this.setStatus(2);
        if (create)
        {
    		classesTreeView = new UFTreeListView(1);
    		classesTreeView.setAsSorted(1);
    		classesTreeView.setAsSingleSelect();

            classesTreeView.setAccessibleName(
            		getNlsString("MSCSClassesTreeAccessibleName"));
            classesTreeView.setAccessibleDescription(
            		getNlsString("MSCSClassesTreeAccessibleDesc"));
            classesTreeView.enableRefresh(true);
    		classesTreeView.setTreeCellRenderer(new TWGTreeListCellRenderer());
    	
    		int length = targetset.Length();
    		// A second create call replaces this object, and listeners registered on the earlier
    		// one no longer receive events.
    		propchg = new PropertyChangeSupport(this);
    		TWGMSCSClusterObjectWithServiceNode cowsn  = null;
    		for(int x = 0; x != length; x++)
    		{
				Long moid = new Long(targetset.GetValue(x));
				long oid = moid.longValue();
				// Ids for which FindObject returns null are skipped and add nothing to
				// updateCount.
				TWGConManagedObject obj = (TWGConManagedObject)TWGConObject.FindObject(oid);
				if(obj != null)
				{
					cowsn = new TWGMSCSClusterObjectWithServiceNode(obj.getName(),null,null,oid);
		    		cowsn.setTree(classesTreeView);
		    		if(cowsn.Update(this))
		    		{
		    			updateCount++;
		    	    }
					// The refresh-all branch below finds these nodes by walking root.getChild()
					// and its siblings.
					cowsn.setClusterParent(root);
					cowsn = null;
				}
    		}
        }
        else
        {
        	// Uses the same null-or-wrap stop as populatePartialTree and restarts Update only on
        	// TWGMSCSClusterObjectWithServiceNode children; other kinds of child are passed over.
        	if(root != null)
        	{
        		TWGMSCSClusterObject tmco = root.getChild();
        		if(tmco != null)
        		{
	        		TWGMSCSClusterObjectWithServiceNode twsn = null;
	        		do{
	        			if(tmco instanceof TWGMSCSClusterObjectWithServiceNode)
	        			{
	        				twsn = (TWGMSCSClusterObjectWithServiceNode)tmco;
	        				if(twsn.Update(this))
	        				{
	        					updateCount++;
	        				}
	        			}
	        			tmco = tmco.getSibling();
	        		}while(tmco!= null && tmco != root.getChild());
        		}
        	}
        }
    }

    /**
     * Receives a cluster subtree whose update has finished and inserts it under the view's root.
     * It then lowers updateCount and, at zero, sets status 0, whose text is looked up under Ready.
     * When a node is selected, it replaces the properties panel with a fresh TWGMSCSObjectBrowser
     * for that node. Example: updateCount 2 becomes 1 and status stays 2; the next call brings it
     * to 0 and status to 0.
     */
    public void completeUpdate(TWGMSCSClusterObjectWithServiceNode tree)
    {
    	tree.setIcon();
    	if(classesTreeView != null)
    	{
    		// After pCleanUp nulls classesTreeView, a late call still counts down but leaves the
    		// view alone; current_selection is then null too, so the panel rebuild is skipped.
    		populatePartialTree(classesTreeView.getRoot(),tree); 
    	}
        updateCount --;
        // The <= test with reset to 0 keeps the count from going negative when completeUpdate
        // calls outnumber counted Update calls, as can happen with the popup refresh, which calls
        // Update without raising updateCount.
        if(updateCount <= 0)
        {
        	updateCount = 0;
            this.setStatus(0);            
        }
        // The refresh is skipped when cleanup has already cleared the view.
        if(classesTreeView != null)
        {
        	classesTreeView.refresh();
        }
        
        	// Rebuilds the EAST panel the same way the selection handler does, so the properties
        	// view is recreated after each completed update.
        	if(current_selection != null)
        	{
        		
        		instBr = new TWGMSCSObjectBrowser(current_selection);
        		if(instancesPanel!= null)
        		{
        			remove(instancesPanel);
        		}
        		instancesPanel = new JPanel();
        		instancesPanel.getAccessibleContext().setAccessibleName(
        				getNlsString("MSCSPropertiesAccessibleName"));
        		instancesPanel.getAccessibleContext().setAccessibleDescription(
        				getNlsString("MSCSPropertiesAccessibleDesc"));		
        		instancesPanel.setLayout(new BorderLayout());
        		instancesPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

        		instancesPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
        		instancesPanel.add(instBr.getDisplayWindow(), BorderLayout.CENTER);
        		instBr.setWindowAttributes(ta.getMainConsole().getWindowAttributes());
        		// Owner receives the object browser's statusChange events, and propertyChange
        		// turns them into evaluateStatus calls.
        		instBr.addPropertyChangeListener(Owner);
        		add(instancesPanel, BorderLayout.EAST);
        		
        		invalidate();
        		validate();
        		repaint();
        	}            
    }

	/**
	 * 
	 * @return the localized string for ID, or ID itself if it cannot be found
	 */
	public static String getNlsString(String ID) {
		/*
		 * All the strings are collected from the com.syrerio.twg.mscs.TWGMSCSResources
		 * resource bundle for the default locale.
		 */
		String name = null;
		
		// A null bundle is turned into a MissingResourceException so both failure paths share the
		// catch, which prints a message and stack trace and returns ID itself; with no bundle,
		// getNlsString("Ready") returns "Ready".
		try {
			if (mlb != null)
				  name = mlb.getString(Locale.getDefault(), ID);
			else
				  throw new MissingResourceException(ID, null, ID);		
		  	} 
		catch (MissingResourceException exception) {
//			 for debugging
			if (mlb == null)
				System.out.println("TWGMSCSClassBrowser" 
						+ ".getNlsString: unable to get string for key " + ID + 						
						" from resource bundle " + ADDRESSNLSCLASS
						+ ". Resource bundle is null.");
			else if (ADDRESSNLSCLASS != null)
				System.out.println("TWGMSCSClassBrowser" 
						+ ".getNlsString: unable to get string for key " + ID +
						" from resource bundle " + ADDRESSNLSCLASS);
			else
				System.out.println("TWGMSCSClassBrowser"
						+ ".getNlsString: unable to get string for key " + ID +
						" from resource bundle " + mlb.getClass().getName());
			exception.printStackTrace();
			name = ID;
		}
		
		return name;
	}	
	
    /**
     * @return state
     */
    public int getStatus()
    {
        // Returns the derived code, not the requested one kept in cstatus; for example,
        // setStatus(3) leaves this returning -1.
        return this.status.intValue();
    }

    /**
     * @param newStatus
     *            the new status
     */
    public synchronized void setStatus(int newStatus)
    {
    	// Both this method and evaluateStatus are synchronized on the browser, so a request from
    	// another thread cannot interleave with an evaluation.
    	this.cstatus = new Integer(newStatus);
    	evaluateStatus();
    }
    
    /**
     * Maps cstatus to status. Codes 0, 1 and 2 set the text looked up under Ready, pending and
     * Busy and keep the code. Code 3 passes status 3 to any object browser and runs pCleanUp, and
     * it and every other code yield -1. A statusChange event carrying old and new values fires
     * only when propchg exists and the derived code changes. Example: from status 2, setStatus(0)
     * fires 2 to 0, and a second setStatus(0) fires nothing.
     */
    public synchronized void evaluateStatus()
    {    	
    	int newStatus = -1;
        Integer oldstatus = status;
        switch(cstatus.intValue())
        {
        	case 0:
        		this.setStatusText(TWGMSCSClassBrowser.getNlsString("Ready"));
                newStatus = 0;
        		break;
        		
    		case 1:
    			this.setStatusText(TWGMSCSClassBrowser.getNlsString("pending"));
	            newStatus = 1;
	            break;

    		case 2:
            	 this.setStatusText(TWGMSCSClassBrowser.getNlsString("Busy"));
	             newStatus = 2;
	             break;

           	case 3:
  	            // finalize the object browser if it exists                    
            	 if(instBr != null)
            	 {
            		 instBr.setStatus(3);
            	 }
	             // release listeners and references
	             pCleanUp();
	             break;

           	default:
           		break;
        }
        
        // newStatus is still -1 for code 3 and for unknown codes, so status is non-null again
        // right after pCleanUp nulled it.
        status = new Integer(newStatus);
        // oldstatus was read before pCleanUp could null status, so this comparison still works on
        // the code 3 path.
        if(propchg != null && oldstatus.intValue() != status.intValue())
        {
        	propchg.firePropertyChange("statusChange", oldstatus, new Integer(newStatus));
        }
    }

    /**
     * @return the statusStr
     */
    public String getStatusText() {
        return this.statusStr;
    }
    
    /**
     * @param txt the status text to set
     */
    public void setStatusText(String txt) {
        this.statusStr = txt;
    }
    
	public void setWindowAttributes()
	{
	}
	public void getWindowAttributes()
	{
	}
	
    /**
     * Called when the window's attributes have changed.
     */
    public void windowAttributesChanged(WindowAttributeEvent event)
    {
    	updateWithNewAttributes(event.getWindowAttributes());
    	
    }
    
    /**
     * Update with new attributes
     */
    public void updateWithNewAttributes(WindowAttributes windowAttributes)
    {
		// Update console colors.
		JComponent consoles[] ={ classesTreeView, instancesPanel };
		// While an object browser is shown, applyColors gets only the tree; instancesPanel is left
		// out because it holds that browser's window, which receives the attributes through
		// setWindowAttributes at the end.
		if(instBr != null)
		{
			consoles = new JComponent[1];
			consoles[0] = classesTreeView;
		}
		ImageLabel[] labels = { classesPanelLabel};
		windowAttributes.applyColors(consoles, labels, null);
		// Update children with new appearance colors.
		nip.setBackground(windowAttributes.getAppearanceColor(2));
		// The placeholder and both fillers share one appearance color, so the prompt area shows as
		// one surface.
		fillerPanel1.setBackground(windowAttributes.getAppearanceColor(2));
		fillerPanel2.setBackground(windowAttributes.getAppearanceColor(2));
		// getPreferredSize depends on font height and the work area, so an attribute change can
		// also resize the browser.
		setSize(getPreferredSize());
        invalidate();
        validate();
        repaint();
        if(instBr != null)
        {
        	instBr.setWindowAttributes(windowAttributes);
        }
    }
    
	/**
	 * Starts from 750 x 550. It grows to 1050 x 700 when the plain font is taller than 20 pixels,
	 * or to 1150 x 800 when taller than 30. Each side that does not fit is then clamped to 6 less
	 * than the work area. Example: font height 25 on a 1024 x 768 work area gives 1050 x 700,
	 * clamped to 1018 x 700.
	 */
	public Dimension getPreferredSize() {

		Dimension screenSize = TWGSystemInformation.getWorkAreaRect().getSize();
		Dimension initSize = new Dimension(750, 550);

		/**
		 * Preferences changes for larger size fonts
		 * if the Plain font height is greater than a pre-defined value
		 * => change preferred dimension accordingly
		 */
		FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());

		// The taller threshold is tested first; testing > 20 first would also catch heights above
		// 30 and never reach the largest size.
		if (fm.getHeight() > 30)
			initSize = new Dimension(1150, 800);
		else if (fm.getHeight() > 20)
			initSize = new Dimension(1050, 700);

		if (initSize.width > screenSize.width)
			initSize.width = screenSize.width - 6;

		if (initSize.height > screenSize.height)
			initSize.height = screenSize.height- 6;
		
		screenSize = null;	
		return initSize;
	}
	

    public void setSelectedClass()
    {
    }
    
    public void getSelectedClass() 
    {
    	
    }//end getSelectedClass

    /**
     * Releases the listeners and references held by this browser.
     */
    public void pCleanUp()
    {
 		// Must run before ta is nulled below, since ta is the only route to the console that holds
 		// the registration.
 		if(ta != null)
 		{
            ta.getMainConsole().removeWindowAttributeChangeListener(this);
 		}
 		// Only the property listener is removed here; evaluateStatus gives the object browser
 		// status 3 before it calls this method.
 		if(instBr != null)
 		{
 			instBr.removePropertyChangeListener(this);
 			instBr = null;
 		}
 		if(root != null)
 		{
 			// Children are released before root is nulled, and a later refresh-all then finds root
 			// null and does nothing.
 			root.RemoveYourChildren();
 			root = null;
 		}
 		
	    // After these fields are nulled, completeUpdate skips the view refresh and the panel
	    // rebuild, because classesTreeView and current_selection are null.
	    ta = null;
	    statusStr = null;
	    status = null;
	    cstatus = null;
	    Owner = null;
	    namespace = null;
	    classesPanel = null;
	    classesTreeView = null;
	    classesPanelLabel = null;
	    classListener = null;
	    current_selection = null;
	    targetset = null;
	
	    instancesPanel = null;
	    nip = null;
	    fillerPanel1 = null;
	    fillerPanel2 = null;
	    splitter = null;
	    }
    
    /**
     * Add a property change listener
     * @param listener
     */
   	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) 
   	{
		// Listeners added before populateClustersTree(true) has created propchg are dropped
		// without notice.
		if(propchg != null)
		{
   			propchg.addPropertyChangeListener(listener);
		}
   	}
    
   	/**
   	 * Remove a property change listener
   	 * @param listener
   	 */
   	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
   	{
   		if(propchg != null)
   		{
   			propchg.removePropertyChangeListener(listener);
   		}
   	}
   	
   	/**
   	 * Re-evaluates the status when a status change notification is received
   	 * @param pevt the property change event
   	 */
   	public void propertyChange(PropertyChangeEvent pevt) 
   	{
   		// Reacts only to statusChange events, such as those from the object browser registered
   		// through Owner, and recomputes status from this browser's own cstatus.
   		if(pevt.getPropertyName().equals("statusChange"))
   		{
   			Integer newstatus = (Integer)pevt.getNewValue();
   			int status = newstatus.intValue();
            this.evaluateStatus();
   		}
   	}
   	
	/**
	 * Adds comp to cont and then sets its constraints: anchored north-west, filling both ways, at
	 * cell (x, y) spanning w by h with the given weights, and with insets only when i is non-null.
	 * cont must already use a GridBagLayout, or the cast throws ClassCastException.
	 */
	private void makeGridBagLayoutItem(Container cont, Component comp,
			int x, int y, int w, int h, double weightx, double weighty,
			Insets i) {
		/*
		 * use GridBagConstraints to specify the layout
		 */
		GridBagLayout gbl = (GridBagLayout) cont.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = weightx;
		c.weighty = weighty;

		if (i != null ) {
			c.insets = i;
		}
		cont.add(comp);
		gbl.setConstraints(comp, c);
	}
   	
    /**
     * Handles events from the tree view it was built with, and is also the ActionListener of popup
     * items and the PopupMenuListener of node popups; popupobject carries the node under the
     * pointer from the popup request to the refresh action.
     */
    public class TWGMSCSClassListener implements UFTreeListViewListener, ActionListener, PopupMenuListener
    {
        private UFTreeListView ivView = null;

        private boolean seeSysCheckBox = true;
        JCheckBoxMenuItem cbmi;
        Object popupobject = null;

        private TWGFindParameters findParms = new TWGFindParameters();

        public TWGMSCSClassListener(UFTreeListView view)
        {
            ivView = view;
        }

        public UFTreeListView getView()
        {
            return ivView;
        }

        /**
         * This handles the events of the clusters tree: selection,
         * popup menu, node collapse/expand and key presses.
         * 
         * @param evt
         *            - this is the UFTreeListViewEvent item passed into this.
         */
        public void ufTreeListViewEvent(UFTreeListViewEvent evt)
        {            
            Component window = null;
            JPopupMenu popup  = null;
            Object evt_object = evt.getTopic();
            window = (Component) evt.getSource();
          // The event type picks the action. Type 1 swaps in an object browser for the chosen node
          // and type 2 shows a popup. Types 5 and 6 store the node's expanded state and reset its
          // icon. Type 10 resets the properties panel to the prompt, and other types are ignored.
          switch ((int) evt.getType())
            {
                case 1:
                    // Set the current selected item.
                	if(evt_object != null && window == classesTreeView)
                	{
                    	TWGMSCSClusterObject mco = (TWGMSCSClusterObject)evt_object;
                		if(instBr != null)
                		{
                			instBr.setStatus(3);
                		}
                		current_selection = mco;
                		instBr = new TWGMSCSObjectBrowser(current_selection);
                		if(instancesPanel!= null)
                		{
                			remove(instancesPanel);
                		}
                		instancesPanel = new JPanel();
                		instancesPanel.getAccessibleContext().setAccessibleName(
                				getNlsString("MSCSPropertiesAccessibleName"));
                		instancesPanel.getAccessibleContext().setAccessibleDescription(
                				getNlsString("MSCSPropertiesAccessibleDesc"));		
                		instancesPanel.setLayout(new BorderLayout());
                		instancesPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

                		instancesPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
                		instancesPanel.add(instBr.getDisplayWindow(), BorderLayout.CENTER);
                		// The new object browser gets the console's current attributes at once,
                		// since updateWithNewAttributes reaches it only on later changes.
                		instBr.setWindowAttributes(ta.getMainConsole().getWindowAttributes());
                		instBr.addPropertyChangeListener(Owner);
                		add(instancesPanel, BorderLayout.EAST);
                		
                		// invalidate then validate lay out the split pane with the new EAST panel
                		// immediately, and repaint redraws it.
                		invalidate();
                		validate();
                		repaint();
                	}
                    break;//end SELECTED

                case 2:
                	// popup request
                	if(evt_object != null)
                	{
	                    popup = new JPopupMenu();
	                    JMenuItem mi = new JMenuItem(TWGMSCSClassBrowser.getNlsString("miRefresh"));
	                    mi.getAccessibleContext().setAccessibleDescription(
	                    		TWGMSCSClassBrowser.getNlsString("miRefreshAccessibleDesc"));
	                    mi.setActionCommand("refresh");
	                    mi.addActionListener(this);
	                    popup.add(mi);
	                    // The node under the pointer is selected in the view and kept in
	                    // popupobject for actionPerformed.
	                    popupobject = classesTreeView.overNode(evt.getPoint(), true);
	                    if(popupobject != null && popupobject instanceof DefaultMutableTreeNode)
	                    {
	                    	classesTreeView.selectNode((DefaultMutableTreeNode)popupobject);
	                    }
	                    if(popupobject != null && popupobject instanceof TWGMSCSClusterObject)
	                    {
	                    	TWGMSCSClusterObject tmcs = (TWGMSCSClusterObject)popupobject;
	                    	int menucount = tmcs.getPopupItemCount();
	                    	if(menucount > 0)
	                    	{
	                    		popup.add(new JSeparator());
	                    		// A null item becomes a separator, and updateUI refreshes each
	                    		// real item's look before it is added; items [A, null, B] give a
	                    		// separator, A, a separator and B after the refresh entry.
	                    		for(int i = 0; i < menucount;i++)
	                    		{
	                    			if(tmcs.getPopupItem(i) == null)
	                    			{
	                    				popup.add(new JSeparator());
	                    			}
	                    			else
	                    			{
		                    			tmcs.getPopupItem(i).updateUI();
		                    			popup.add(tmcs.getPopupItem(i));
	                    			}
	                    		}
	                    	}
	                    }
	                    popup.addPopupMenuListener(this);

                	}
                	else
                	{
	                    popup = new JPopupMenu();
	                    JMenuItem mi = new JMenuItem(TWGMSCSClassBrowser.getNlsString("miRefreshTree"));
	                    mi.getAccessibleContext().setAccessibleDescription(
	                    		TWGMSCSClassBrowser.getNlsString("miRefreshTreeAccessibleDesc"));
	                    mi.setActionCommand("refreshall");
	                    mi.addActionListener(this);
	                    popup.add(mi);
                	}
                    
                    if (popup != null)
                    {
                         popup.show(classesTreeView, evt.getPoint().x, evt.getPoint().y);
                    }
                    break;

                case 5:
                	// node collapsed
                	if(evt_object instanceof TWGMSCSClusterObject)
                	{
                		TWGMSCSClusterObject mco = ((TWGMSCSClusterObject)evt_object);
                		mco.setExpanded(false);
                		mco.setIcon();
                	}
                    break;

                case 6:
                	// node expanded
                	if(nipFlag == true)
                	{
                		nipFlag = false;
                		nip = new JPanel();
                		nip.setLayout(new GridBagLayout());
                		nip.getAccessibleContext().setAccessibleName(
                				getNlsString("MSCSPropertiesAccessibleName"));
                		nip.getAccessibleContext().setAccessibleDescription(
                				getNlsString("MSCSPropertiesAccessibleDesc"));
                		makeGridBagLayoutItem(nip,fillerPanel1,0,0,1,1,0.0,1.0,null);
                		iSelectLabel = new JLabel(getNlsString("selectAClass"),JLabel.CENTER);
                		iSelectLabel.getAccessibleContext().setAccessibleDescription(
                				getNlsString("selectAClassAccessibleDesc"));
                		makeGridBagLayoutItem(nip,iSelectLabel,0,1,1,1,0.0,0.0,null);
                		makeGridBagLayoutItem(nip,fillerPanel2,0,2,1,1,0.0,1.0,null);
                		instancesPanel.removeAll();
                		sp = new JScrollPane(nip,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                		instancesPanel.add(sp, BorderLayout.CENTER);
                		updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());

                	}
                	if(evt_object instanceof TWGMSCSClusterObject)
                	{
                		TWGMSCSClusterObject mco = (TWGMSCSClusterObject)evt_object;
                		mco.setExpanded(true);
                		mco.setIcon();
                	}

                    break;

                case 10:
                	// key pressed: reset the properties panel
                	try{
                		// Clears the properties panel and the object browser reference, then
                		// rebuilds nip, both fillers, the label and the scroll pane from scratch.
                		instancesPanel.removeAll();
                		if(instBr != null)
                			instBr = null;
	                	nip = new JPanel();
	            		nip.setLayout(new GridBagLayout());
	            		nip.getAccessibleContext().setAccessibleName(
	            				getNlsString("MSCSPropertiesAccessibleName"));
	            		nip.getAccessibleContext().setAccessibleDescription(
	            				getNlsString("MSCSPropertiesAccessibleDesc"));
	            		fillerPanel1 = new JPanel();
	            		fillerPanel1.getAccessibleContext().setAccessibleName(
	            				getNlsString("MSCSPropertiesAccessibleName"));
	            		fillerPanel1.getAccessibleContext().setAccessibleDescription(
	            				getNlsString("MSCSPropertiesAccessibleDesc"));
	            		fillerPanel2 = new JPanel();
	            		fillerPanel2.getAccessibleContext().setAccessibleName(
	            				getNlsString("MSCSPropertiesAccessibleName"));
	            		fillerPanel2.getAccessibleContext().setAccessibleDescription(
	            				getNlsString("MSCSPropertiesAccessibleDesc"));
	                	makeGridBagLayoutItem(nip,fillerPanel1,0,0,1,1,0.0,1.0,null);
	                	iSelectLabel = new JLabel(getNlsString("selectAClass"),JLabel.CENTER);
	                	iSelectLabel.getAccessibleContext().setAccessibleDescription(
	                			getNlsString("selectAClassAccessibleDesc"));
	                	makeGridBagLayoutItem(nip,iSelectLabel,0,1,1,1,0.0,0.0,null);
	                	makeGridBagLayoutItem(nip,fillerPanel2,0,2,1,1,0.0,1.0,null);
	            		sp = new JScrollPane(nip,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	            		instancesPanel.add(sp,BorderLayout.CENTER);
	            		// With instBr now null, updateWithNewAttributes colors instancesPanel
	            		// along with the tree.
	            		updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
                	}
                	catch(NullPointerException npe)
                	{
                		// ignored: the browser may already be cleaned up
                	}
                    break;

                default:
                    break;
            }
        }
        
        /**
         * Clearing popupobject here means a refresh can act only on the node of a menu that was
         * not cancelled.
         */
        public void popupMenuCanceled(PopupMenuEvent e)
        {
        	popupobject = null;
        }

		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}

		/**
		 * refreshall restarts Update on every cluster under root. refresh climbs from the popup
		 * node through getClusterParent to the nearest TWGMSCSClusterObjectWithServiceNode and
		 * restarts only its Update, without adding to updateCount. Example: a node two levels
		 * below its cluster takes two getClusterParent steps.
		 */
		public void actionPerformed(ActionEvent evt){
			
			String command = evt.getActionCommand();
			if(command.equals("refreshall"))
			{
				populateClustersTree(false);
			}
			else if(command.equals("refresh"))
			{
				TWGMSCSClusterObject cur = null;
				if(popupobject != null && popupobject instanceof TWGMSCSClusterObject)
				{
					// walk up to the owning cluster node and update it
					cur = (TWGMSCSClusterObject)popupobject;
					while(cur != null){
						if(cur instanceof TWGMSCSClusterObjectWithServiceNode)
						{
							break;
						}
						cur = cur.getClusterParent();
					}
					// cur is null when no ancestor is a TWGMSCSClusterObjectWithServiceNode, and
					// then nothing is refreshed.
					if(cur != null){
						((TWGMSCSClusterObjectWithServiceNode)cur).Update(Owner);
						cur = null;
					}
				}
				// popupobject is cleared after use, so another refresh needs a new popup request.
				if(popupobject != null)
				{
					popupobject = null;
				}
			}
		}

    }
   

    
}
