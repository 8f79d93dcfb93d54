/*
 * Shows the properties and methods of one CIM instance in a two-tab Swing panel, filling each tab
 * through callback-driven enumerations. setCIMInstance starts one property response and one method
 * response. Each response pulls items one at a time by asking the enumeration for the next element
 * from inside every callback, then hands the full set to its panel, or shows a notice when there
 * are none, or an error panel on failure. Status changes go out to listeners as "statusChange"
 * events, and Ready comes only after both halves have reported. setCIMInstance uses mainPanel from
 * getDisplayWindow when an enumeration cannot be created.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGPanelTitle;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class TWGCIMDefaultPropertyBrowser implements TWGCIMPropertiesBrowserInterface {

	private JTabbedPane notebook = null;
	private PropertyChangeSupport propchg = null;
	private String statusStr = null;
	/**
	 * Boxed so that cleanup can null it; getStatus then reports -1. Values used here: -1 none, 0
	 * Ready, 1 pending, 2 Busy, 3 clean up.
	 */
	private Integer status = null;	
	/**
	 * Completion flags for the methods and properties halves; setCIMInstance resets both, and
	 * status returns to 0 only once both are true.
	 */
	private boolean mpanelstatus = false;
    private boolean ppanelstatus = false;
    
	private aCIMInstance ciminstance = null;
	
	private PropertyCIMResponse pcimResponse=null;
	private MethodCIMResponse mcimResponse=null;
	private WindowAttributes windowattr            = null;
	private JPanel mainPanel                          =  null;	
	private JPanel notebookPanel = null;
	private TWGCIMPropertiesPanel ppanel = null;
	private TWGCIMMethodsPanel mpanel = null;
	private JPanel tablepan = null;
	private JLabel pLabel = null;
	private JPanel nip = null;
	private String errPropertiesStr                   = null; 
	private JLabel errPropertiesLabel                 = null; 
	private JPanel errPropertiesWindow                =  null;	
	private JPanel saveErrPropertiesPanel             =  null;
	/**
	 * Stays null when the bundle is missing, so getNlsString must not be relied on to return text.
	 */
	private MultiLocaleBundle cimResources            = null;
	private static final String cimResourcesBundleName = "com.syrerio.twg.cim.TWGCIMResources";
	private UFFrame frame = null;
	private TWGPanelTitle panelTitle = null;
	/**
	 * Registry of response objects still in progress; each response adds itself when created and
	 * removes itself when it finishes delivering its results.
	 */
	private Vector enumRespVec =null;
	/**
	 * True while a response started by setCIMInstance may still be running; either response's
	 * enumCancel clears it.
	 */
	private boolean activeResponse = false;
	/**
	 * Set once by pCleanUp; after that, NullPointerExceptions raised by late callbacks on nulled
	 * fields are swallowed instead of printed.
	 */
	private boolean cleanup = false;
		
	//Constructor
    public TWGCIMDefaultPropertyBrowser() {		
    	// Created before setStatus so that the initial status change has a support object to fire
    	// through.
    	propchg = new PropertyChangeSupport(TWGCIMDefaultPropertyBrowser.this);
    	enumRespVec = new Vector();
    	// -1 takes the default branch, so no status text is set; the event goes from null to -1
    	// before any listener can be registered.
    	setStatus(-1);
    	
    	try {
    		cimResources = MultiLocaleBundle.getSharedBundle(cimResourcesBundleName);    	
    	}
		catch(MissingResourceException mrx) {
			cimResources = null;
		}
		
	}

    /*
     * Retrieves the NLS resource String that corresponds to a passed in ID
     * 
     * ID - String ID of the resource we want retrieved.
     * 
     * RETURN - String value of the resource corresponding to the ID that was passed in, 
     * 			null if the resource could not be found.
     */
	public String getNlsString(String ID) {
		
		String name = null;
		try{
			// Looks up the ID in the shared bundle for the JVM default locale; a missing key
			// leaves the result null.
			name=cimResources.getString(java.util.Locale.getDefault(),ID);
		}
		catch(MissingResourceException mrx){
			//leave name as null
		}
			
		return name;
	}

	/**
	 * Cancels any running responses, empties the tabbed pane and the child panels, and drops
	 * references; the cleanup flag makes every call after the first do nothing.
	 */
	public void pCleanUp() {
		if (cleanup == false) {
			cleanup = true;
			// Cancelling sets each response's cancel flag, so callbacks still in flight stop
			// requesting elements and discard what they gathered.
			if (activeResponse == true){
				if (pcimResponse != null) {
					pcimResponse.enumCancel();
				}
				if (mcimResponse != null) {
					mcimResponse.enumCancel();
				}			
			}
			if (enumRespVec != null) {
				enumRespVec.removeAllElements();
				enumRespVec = null;
			}
			if (notebook != null) {
				JPanel page = null;
				for (int n = 0; n < notebook.getTabCount(); ++n) {
					page = (JPanel)notebook.getComponentAt(n);
					notebook.remove(page);
					page = null;
				}
				notebook = null;
			}
			if (ppanel != null) {
				ppanel.pCleanUp();
				ppanel = null;
			}
			if (mpanel != null) {
				mpanel.pCleanUp();
				mpanel = null;
			}
			if (mainPanel != null) {
				mainPanel = null;
			}
			if (ciminstance != null) {
				ciminstance = null;
			}
			statusStr = null;
			status = null;
			panelTitle = null;
			errPropertiesWindow = null; 
			if (saveErrPropertiesPanel != null) {
				saveErrPropertiesPanel.remove(errPropertiesLabel);
				saveErrPropertiesPanel = null;
			}
			nip = null;
			errPropertiesStr = null;
			errPropertiesLabel = null;
			// With propchg null, later setStatus calls and listener add/remove calls fire or
			// register nothing.
			propchg = null;
			mpanelstatus = false;
			ppanelstatus = false;
			windowattr = null;
			pLabel = null;
			frame = null;
		}
	}
	

	/**
	 * Builds the main panel holding a tabbed pane with the properties and methods pages
	 * 
	 * @return JPanel - the final properties panel to be displayed to the user
	 */ 
	public JPanel getDisplayWindow() {
		ImageIcon tmpIcon = null;
		String tmpStr = null;
		
		// The error panel is built now but only shown later by doDisplayErrPropertiesPanel when an
		// enumeration fails.
		errPropertiesStr = getNlsString("CIMResponseError");
		errPropertiesLabel = new JLabel(errPropertiesStr, JLabel.CENTER);
		errPropertiesLabel.setOpaque(true);
		saveErrPropertiesPanel = new JPanel(new BorderLayout());
		saveErrPropertiesPanel.add(errPropertiesLabel, BorderLayout.CENTER);
		try {		
			mainPanel = new JPanel(new BorderLayout());
			notebookPanel = new JPanel(new BorderLayout());
			// Status is pending while the tabs are built and returns to Ready at the end, even if
			// a NullPointerException cut construction short.
			setStatus(1);
			notebook = new JTabbedPane();
			notebook.getAccessibleContext().setAccessibleName(getNlsString(
			 			"PropTabbedPaneAccessibleName"));
			notebook.getAccessibleContext().setAccessibleDescription(getNlsString(
			 			"PropTabbedPaneAccessibleDesc"));
			tmpStr = getNlsString("CIMDetailsPanelPropTitle");
			// The properties page is wrapped in tablepan, so tablepan rather than ppanel is the
			// tab component; the notice path in PropertyCIMResponse later replaces ppanel's
			// contents.
			ppanel = new TWGCIMPropertiesPanel(this);
			tablepan = new JPanel(new BorderLayout());
			tablepan.add(ppanel, BorderLayout.CENTER);
			// add the properties page to the JTabbedPane
			notebook.addTab(tmpStr, null, tablepan);
			// This title must match the one MethodCIMResponse looks up with indexOfTab when it
			// swaps the methods tab for a notice.
			tmpStr = getNlsString("CIMDetailsPanelMethTitle");
			mpanel = new TWGCIMMethodsPanel(this);
			notebook.addTab(tmpStr, null, mpanel);
			notebookPanel.add(notebook, BorderLayout.CENTER);
			mainPanel.add(notebookPanel, BorderLayout.CENTER);
			// Set colors
			setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
		}
		catch(NullPointerException npx) {
			// A NullPointerException here can also come from TWGMainGUI.getMainConsole();
			// mainPanel is still returned in whatever state it reached.
			if (cleanup == false) {
				npx.printStackTrace();
			}
		}
		setStatus(0);
		return mainPanel;
	} 

	/**
	 * Gets the current status of this object.  
	 * 
	 * @return int - current status
	 */ 
	public int getStatus() {
		// A null status, set by pCleanUp or never set, is reported as -1.
		if (status != null) {
			return status.intValue();
		} else {
			return -1;
		}
	}

	/**
	 * Sets the new status for this object, notifying listeners of the change.  
	 * 
	 * @param newStatus - the new status of the object
	 */ 
	public void setStatus(int newStatus) {
		// Only codes 0 to 2 set status text; other values, including -1, leave the previous text
		// in place.
		switch (newStatus) {
			case 0:
				setStatusText(getNlsString("Ready"));
				break;
			case 1:
				setStatusText(getNlsString("pending"));
				break;
			case 2:
				setStatusText(getNlsString("Busy"));
				break;
			// Cleanup nulls status and propchg, and the assignment below then stores 3, so
			// getStatus returns 3 afterwards and no event is fired.
			case 3:
				pCleanUp();
				break;
			default:
				break;
		}
		// oldstatus may be null, for example on the first call; PropertyChangeSupport does not
		// fire when old and new values are equal and non-null.
		Integer oldstatus = status;
		status = new Integer(newStatus);
		if ((propchg != null) && (newStatus != 3)) {
			propchg.firePropertyChange("statusChange", oldstatus, status);
		}
	}

	/**
	 * Gets the current status message of this object.  
	 * 
	 * @return String - current status message, null if none
	 */ 
	public String getStatusText() {
		return statusStr;
	}

	/**
	 * Sets the new status message for this object.  
	 * 
	 * @param newStatusText - the new status message
	 */ 
	public void setStatusText(String newStatusText) {
		statusStr = newStatusText;
	}
	
	/**
	 * Display the error panel.
	 * 
	 * @return void
	 */ 	
	public void displayErrPropertiesPanel() {
		// Callbacks may arrive off the event thread, so the Swing change is handed to the event
		// thread with invokeAndWait, which blocks until it has run.
		if (SwingUtilities.isEventDispatchThread() == false) {
			DoLater doLater = new DoLater(DoLater.DISPLAYERRPROPERTIES);
			try {
				SwingUtilities.invokeAndWait(doLater);
			} catch (Exception e) {
				// If invokeAndWait fails, for example when interrupted, the panel is added
				// directly on the calling thread.
				doDisplayErrPropertiesPanel();
			}
		} else {
			doDisplayErrPropertiesPanel();		
		}
	}
	
	/**
	 * Actually adds the error panel to the main panel.  For AWT Thread Safety
	 * this function should be run from either the AWT event thread or a
	 * different thread which has called invokeLater() or invokeAndWait().
	 * 
	 * @return void
	 */ 	
	public void doDisplayErrPropertiesPanel() {
		
		try {
			// Adds the panel prepared by getDisplayWindow; BorderLayout places a component added
			// without constraints in the centre.
			errPropertiesWindow = saveErrPropertiesPanel;
			mainPanel.add(errPropertiesWindow);
			mainPanel.invalidate();
			mainPanel.validate();
			mainPanel.repaint();
		}
		catch(NullPointerException npx) {
			if (cleanup == false) {
				npx.printStackTrace();
			}
		}
	}
	
	/*
	 * Stores a copy of the given attributes and applies their colors to the panels.
	 * Does nothing if wa is null.
	 */
	public void setWindowAttributes(WindowAttributes wa) {

		if (wa != null) {
			// A clone is kept, but ppanel below receives the original wa.
			windowattr=(WindowAttributes) wa.clone(); 
		} else return;			
		
		try {
			JComponent consoles[] = { mainPanel,
										saveErrPropertiesPanel };
			
			// No image labels are coloured, so an empty array is passed.
			ImageLabel labels[] = {	};
			
			// Two colour sets: panelsm when the methods panel still exists, otherwise panels,
			// which includes the nip notice panel that replaced it.
			JComponent panels[] = { notebookPanel, tablepan, nip };
			JComponent panelsm[] = { notebookPanel, tablepan, mpanel };
	
			ppanel.setWindowAttributes(wa);
			if(mpanel != null) {
				windowattr.applyColors(consoles,labels,panelsm);
			} else {
				windowattr.applyColors(consoles,labels,panels);
			}
			
			mainPanel.invalidate();
			mainPanel.validate();
			mainPanel.repaint();
		}
		catch(NullPointerException npx) {
			if (cleanup == false) {
				npx.printStackTrace();
			}
		}
	}

	public WindowAttributes getWindowAttributes() {
		return windowattr;
	}
	
	/**
	 * Left empty; new attributes reach this object through setWindowAttributes.
	 */
	public void updateWithNewAttributes(WindowAttributes wa){
		return;
	}
	
    /**
     * Whichever of the two ready calls comes second sets status 0; each flag only ever goes from
     * false to true here.
     */
    public void setMethodsStatusReady() {
        mpanelstatus = true;
        if (mpanelstatus && ppanelstatus) {
            setStatus(0);
        }
    }

    // Ready once both the properties and the methods are done.
    public void setPropertiesStatusReady() {
	    ppanelstatus = true;
	    if (mpanelstatus && ppanelstatus) {
		    setStatus(0);
	    }
    }

	/**
	 * Sets the new aCIMInstance delegated to this console and starts
	 * fetching its properties and methods.
	 *
	 * @return void
	 */ 
	public void setCIMInstance(aCIMClass newcimclass, aCIMInstance newciminstance) {
		// Switching instances first cancels the previous responses, if any are still active, so
		// their late callbacks stop adding items to the panels.
		ciminstance=newciminstance;
		
		try {
			if (activeResponse == true) {
				if (pcimResponse != null) {
					pcimResponse.enumCancel();
				}
				if (mcimResponse != null) {
					mcimResponse.enumCancel();
				}			
			}
			activeResponse = true;
		}
		catch(NullPointerException npx) {
			if (cleanup == false) {
				npx.printStackTrace();
			}
		}
        // Both halves must report again for the new instance before status returns to Ready.
        mpanelstatus = false;
        ppanelstatus = false;
        // Begin CIM transaction to grab this instance's CIM properties
		pcimResponse = new PropertyCIMResponse(this, newcimclass, newciminstance);
		
		// A null enumeration means the request could not be started; the tabs are removed and the
		// error panel is shown in their place.
		if(pcimResponse.enum_==null){
        	pcimResponse=null;
    		mainPanel.removeAll();
    		displayErrPropertiesPanel();
        	setStatus(0); 
        }
		
    		// The method request is started whether or not the property request could be created.
    		mcimResponse = new MethodCIMResponse(this, newcimclass, newciminstance);
    		if(mcimResponse.enum_==null){
            	mcimResponse=null;
        		mainPanel.removeAll();
        		displayErrPropertiesPanel();
            	setStatus(0); 
            }
				   
	}
	
	/**
	 * Returns the aCIMInstance delegated to this console
	 *
	 * @return aCIMInstance
	 */ 
	public aCIMInstance getCIMInstance() {
		return ciminstance;	
	}
	
	//Property change listener support
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		// Listeners can no longer be added or removed once pCleanUp has nulled propchg.
		if (propchg != null) {
			propchg.addPropertyChangeListener(listener);
		}
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		if (propchg != null) {
			propchg.removePropertyChangeListener(listener);
		}
	}
	
	/**
	 * Returns the same shared icon for every instance; the argument is not used.
	 */
	public ImageIcon getIconForCIMInstance(aCIMInstance Instance) {
		return TWGCIMBrowser.instanceIcon;
	}

	// Adds comp to a GridBagLayout container at the given cell
	private void makeGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h,
			double weightx, double weighty, Insets i) {
		// Precondition: cont must use a GridBagLayout, otherwise this cast throws
		// ClassCastException.
		GridBagLayout gbl = (GridBagLayout)cont.getLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = weightx;
		c.weighty = weighty;
		if (i != null) {
			c.insets = i;
		}
		// Constraints are set after adding; a null Insets leaves GridBagConstraints' default zero
		// insets.
		cont.add(comp);
		gbl.setConstraints(comp, c);
	}
	
//*****************************************************************************************************
//*****************************************************************************************************
// PROPERTY MANAGER
//*****************************************************************************************************
//*****************************************************************************************************

	class PropertyCIMResponse implements iCIMEnumerationResponse {
		/**
		 * Filled in arrival order; Next is the next free slot and also the count of properties
		 * received so far.
		 */
		private CIMProperty [] Props=null;
		CIMEnumeration enum_=null;
		int Next=0;
		boolean cancel=false;
		aCIMInstance cim_instance = null;
		
        public PropertyCIMResponse(TWGCIMDefaultPropertyBrowser br,aCIMClass c, aCIMInstance instance) {
			cim_instance = instance;
			// Registered first, so the entry exists even if the enumeration is never created.
			if (enumRespVec != null) {
				enumRespVec.addElement(PropertyCIMResponse.this);
			}
			setStatus(1);
    		// Passes this object as the callback target; a null result means no request started,
    		// so status goes straight back to Ready.
    		enum_=CIMEnumeration.createPropertyEnum(((CIMClass)c).GetMOID(),c, instance, this);
    		if (enum_ == null) {
    			setStatus(0);
    		}
		}
		
		/**
		 * Clearing activeResponse on the outer browser means one cancel marks both responses as no
		 * longer active.
		 */
		public void enumCancel() {
			cancel=true;
			activeResponse = false;
		}
		// iCIMEnumeration Property Methods
		public void enumReady(iCIMEnumeration enumeration){
			// The array is sized from the enumeration's reported size before any element arrives;
			// for example, a size of 4 gives slots 0 to 3.
			Props=new CIMProperty [enumeration.enumSize()];
			Next=0;
			// Requesting the first element starts the chain in which each enumResponse requests
			// the next one.
			if(enumeration.hasMoreElements()&&!cancel) {
				enumeration.nextElement(PropertyCIMResponse.this);
			}
			else {
				if(!cancel) {
					//No properties, so show a notice in the properties panel
					try {
						if (ppanel != null) {
							// With no properties, the properties panel's contents are replaced by
							// a centred notice label in nip.
							ppanel.removeAll();
						}
						String tmpNameStr = getNlsString("noProp");
						String tmpDescStr = getNlsString("noPropAccessibleDesc");
						nip = new JPanel(new BorderLayout());
						nip.setBorder(new EmptyBorder(10, 10, 10, 10));
						nip.getAccessibleContext().setAccessibleName(tmpNameStr);
						nip.getAccessibleContext().setAccessibleDescription(tmpDescStr);
						pLabel = new JLabel(tmpNameStr, JLabel.CENTER);
						// Appearance colour 3 is used for the text and colour 2 for the
						// background, the same indices as in the methods notice.
						pLabel.setForeground(
							windowattr.getAppearanceColor(3));
						pLabel.getAccessibleContext().setAccessibleDescription(tmpDescStr);
						nip.add(pLabel, BorderLayout.CENTER);
						nip.setBackground(
							windowattr.getAppearanceColor(2));
						if(ppanel != null) {
							ppanel.add(BorderLayout.CENTER, nip);
						}
					}
					catch(NullPointerException npx) {
						if (cleanup == false) {
							npx.printStackTrace();
						}
					}
	            	// Reached only when not cancelled; the empty case counts as a finished
	            	// properties half.
	            	setPropertiesStatusReady();   	   					
				}
			}
		}
		
		public void enumResponse(iCIMEnumeration enumeration,aCIMNameSpace Name){
		}
		
		public void enumResponse(iCIMEnumeration enumeration,aCIMClass Class){
		}
		
		public void enumResponse(iCIMEnumeration enumeration, aCIMProperty property){
			ImageIcon tmpPIcon = null;
			try {
				tmpPIcon=TWGCIMBrowser.propertyIcon;
				// Stores the property and advances Next; with 3 properties, slots 0, 1 and 2 are
				// filled over three callbacks.
				Props[Next++]=(CIMProperty)property;
				if(enumeration.hasMoreElements()&&!cancel) {
					enumeration.nextElement(PropertyCIMResponse.this);
				}
				else {
					if(!cancel) {
						//Have enumeration so set properties into panel
						if(ppanel != null) {
							// Only the complete array is handed over, once the enumeration reports
							// no more elements.
							ppanel.addConnection(Props);
						}
						if (enumRespVec != null) {
							enumRespVec.removeElement(PropertyCIMResponse.this);
						}
					}
					else {
						// When cancelled, the partial array is dropped and nothing reaches the
						// panel.
						Props=null;
					}
				}
			}
			catch(NullPointerException npx) {
				if (cleanup == false) {
					npx.printStackTrace();
				}
			}
		}
		
		public void enumResponse(iCIMEnumeration enumeration,aCIMMethod Method){
		}
		
		public void enumResponse(iCIMEnumeration enumeration,aCIMQualifier Qualifier){
		}
		
		public void enumResponse(iCIMEnumeration enumeration,aCIMInstance Instance){
		}
		
		public void enumResponse(iCIMEnumeration enumeration,aCIMError Error){
			// An error shows the shared error panel and still counts as a finished properties
			// half, so the overall status can reach Ready.
			displayErrPropertiesPanel();
	    	setPropertiesStatusReady();
		}
	}
	
//*****************************************************************************************************
//*****************************************************************************************************
//  M E T H O D   M A N A G E R
//*****************************************************************************************************
//*****************************************************************************************************

	class MethodCIMResponse implements iCIMEnumerationResponse {
		/**
		 * Collects TWGCIMMethodData entries across callbacks until the enumeration ends.
		 */
		private Vector vec=null;
		CIMEnumeration enum_=null;
		boolean cancel=false;
		private aCIMClass cim_class;
		private aCIMInstance cim_instance;
		
		public MethodCIMResponse(TWGCIMDefaultPropertyBrowser br,aCIMClass c, aCIMInstance inst) {
			
			cim_class = c;  
			cim_instance = inst;  
			
			if (enumRespVec != null) {
				enumRespVec.addElement(MethodCIMResponse.this);
			}
			
			setStatus(1);
			// The method request below is made with a null instance argument and, unlike the
			// property response, status is not reset here if it returns null; setCIMInstance
			// handles that case.
			vec=new Vector();		

			//Start the method enumeration
			enum_=CIMEnumeration.createMethodEnum(((CIMClass)c).GetMOID(),c,null, this);
		}
		
		public void enumCancel() {
			cancel=true;
			activeResponse = false;
		}
		
		/**
		 * Same chain as for properties: the first element is requested here and each later one
		 * from enumResponse.
		 */
		public void enumReady(iCIMEnumeration enumeration){
			if(enumeration.hasMoreElements()&&!cancel){
				enumeration.nextElement(MethodCIMResponse.this);
			}
			else {
				if(!cancel){
					try {
						// No methods, so replace the methods tab with a notice
						if (mpanel != null) {
							mpanel.removeAll();
						}
						String tmpNameStr = getNlsString("noMeth");
						String tmpDescStr = getNlsString("noMethAccessibleDesc");
						
						nip = new JPanel(new BorderLayout());
						nip.setBorder(new EmptyBorder(10, 10, 10, 10));
						nip.getAccessibleContext().setAccessibleName(tmpNameStr);
						nip.getAccessibleContext().setAccessibleDescription(tmpDescStr);
						pLabel = new JLabel(tmpNameStr, JLabel.CENTER);
						pLabel.getAccessibleContext().setAccessibleDescription(tmpDescStr);
						nip.add(pLabel, BorderLayout.CENTER);
						if(windowattr != null) {
							pLabel.setForeground(
								windowattr.getAppearanceColor(3));
							nip.setBackground(
								windowattr.getAppearanceColor(2));
						}
						// The methods tab is found by its title, removed, and a tab with the same
						// title holding the notice is added at the end of the tab list.
						String tmpStr = getNlsString("CIMDetailsPanelMethTitle");
						if (notebook != null) {
							int tabidx = -1;
							tabidx = notebook.indexOfTab(tmpStr);
							notebook.removeTabAt(tabidx);
							notebook.addTab(tmpStr, null, nip);
						}
						// Nulling mpanel makes later setWindowAttributes calls colour nip instead,
						// and makes method results skip the panel.
						if (mpanel != null) {
							mpanel = null;
						}						
							
					}
					catch(NullPointerException npx) {
						if (cleanup == false) {
							npx.printStackTrace();
						}
					}				
    				setMethodsStatusReady();
    			}
    			else {
    				// On cancel, any methods gathered so far are discarded.
    				if (vec != null) {
    					vec.removeAllElements();
    				}
				}
			}
		}
		
		public void enumResponse(iCIMEnumeration enumeration,aCIMNameSpace Name){
		}

		public void enumResponse(iCIMEnumeration enumeration, aCIMClass Class){
		}
		
		public void enumResponse(iCIMEnumeration enumeration, aCIMProperty Property){
		} 
		
		public void enumResponse(iCIMEnumeration enumeration, aCIMMethod Method){
			ImageIcon tmpMIcon = null;
			TWGCIMMethodData meth_data = null;
			try {
				// Each method becomes one list entry: its name, the shared method icon and the
				// method object.
				meth_data = new TWGCIMMethodData(Method.GetMethodName(), TWGCIMBrowser.methodIcon, Method);
				vec.addElement(meth_data);
				if (enumeration.hasMoreElements() && !cancel) {
					enumeration.nextElement(MethodCIMResponse.this);
				} else {
					if(!cancel){
						//Have enumeration so set methods into panel
						if (mpanel != null) {
							// The whole list is passed together with the class and instance saved
							// when this response was created.
							mpanel.runUpdateMethodList(cim_class, cim_instance, vec);
						}
						if (mainPanel != null) {
							mainPanel.invalidate();
							mainPanel.validate();
							mainPanel.repaint();
						}
						if (enumRespVec != null) {
							enumRespVec.removeElement(MethodCIMResponse.this);
						}	
					} else if (vec != null) {
						vec.removeAllElements();
					}	
				}	
			}
			catch(NullPointerException npx) {
				if (cleanup == false) {
					npx.printStackTrace();
				}
			}			
	   	}
		
		public void enumResponse(iCIMEnumeration enumeration, aCIMInstance Instance){
		}
		public void enumResponse(iCIMEnumeration enumeration, aCIMQualifier Qualifier){
		}
		
		public void enumResponse(iCIMEnumeration enumeration,aCIMError Error){
			// Gathered methods are discarded on error; the parent window of the methods panel is
			// stored in frame.
			vec.removeAllElements();
			if (mpanel != null) {
				frame = (UFFrame)UFFrame.getParentWindow(mpanel);
			}
			displayErrPropertiesPanel();
			setMethodsStatusReady();
		}
	}

/**
 * Inner class, so run() calls the enclosing browser's doDisplayErrPropertiesPanel; the operation
 * code selects the action and unknown codes do nothing.
 */
class DoLater implements Runnable {

	int operation = 0;

	static final int DISPLAYERRPROPERTIES = 1;

	DoLater(int op) {
		operation = op;
	}

	public void run() {
		
		switch (operation) {
			case DISPLAYERRPROPERTIES: 
				doDisplayErrPropertiesPanel();
				break;

			default: break;
		}
	}
}
		
}
