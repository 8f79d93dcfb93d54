/*
 * Hosts either an SNMP MIB browser page or a MIB compiler page inside a console task frame, and
 * picks one from the subtask ID while pInit runs. pInit opens a ServiceNode whose commands arrive
 * in CommandReceived, starts a background worker thread, and then builds the chosen page with a
 * status bar under it. Commands with codes 3 and 33 are put on a shared ObjectQueue. The worker
 * drains it, decodes a MIB node and hands it to the browser to add to its tree. Browser status
 * changes arrive as property change events that drive the status text, the animation and the
 * cursor.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGByteArrayInputStream;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** The GUI frame of the SNMP browser and MIB compiler tasks.
 */
public class TWGBrowserGUI extends TWGTaskFrame implements ActionListener, 
	PropertyChangeListener, CommandReceivedListener, 
	WindowAttributeListener {

	/**
	 * Static, so every frame of this class shares one label: BuilditNow creates it, and pCleanUp
	 * or dispose of any frame clears it.
	 */
	public static JLabel status_text;

	//	this is the current held connection to the interface 
	protected ServiceNode sn;

	// initial window sizes
	private static final int BR_INITIAL_WIDTH = 700;
	/**
	 * Fallback size that getFrameSize returns while neither Panel nor Browser exists.
	 */
	private static final int BR_INITIAL_HEIGHT = 600;

	private static final String SNMP_RESOURCES_BUNDLE_NAME = "com.syrerio.twg.snmp.TWGSNMPResources";
	private static final String GENERAL_RESOURCES_BUNDLE_NAME = "com.syrerio.twg.guilibs.GeneralResources";

	/**
	 * Loaded in pInit and null when the bundle is missing; createMenus passes it with the bundle
	 * name to NLSUtilities for each general menu string.
	 */
	private static ResourceBundle generalResources;
	
	/**
	 * Fetched lazily and static, so it is shared by all instances; pCleanUp sets it to null, and
	 * the next getNlsString call fetches it again.
	 */
	private static MultiLocaleBundle mlb;
		
	// instance of SNMP MIB Compiler Gui
	private TWGSnmpCompilerGui Compiler;

	// instance of SNMP MIB Browser Gui
	private TWGSNMPClassBrowser Browser;

	// the panel to put all the components
	private Container Panel;

	// status area elements
	private TWGStatusPanel    status_panel;
	private TWGStatusIndicator animation_panel;
	private TWGStatusField    status_field;
	private WindowAttributes  wa;
	/**
	 * Changed only through setDataChanged and clearDataChanged, and read through isDataChanged.
	 */
	private boolean           dataChanged;
	private String statusStr;
	private Integer oldstatus=  new Integer(-1); 

	// The main menu
	private JMenuBar mb;
	private JMenu file;
	private JMenu actions;
	private JMenu help;
	private JMenuItem fExit;
	JMenuItem changeProperties;
	JMenuItem createTask;
	private JMenuItem hContents;
	private JMenuItem hIndex;

	// passed on to the class browser
	private Vector snapins;
	
	// work request stuff
	private TWGSNMPBrowseRequestsThread brQThread;
	/**
	 * Hand-off between CommandReceived, which enqueues, and the worker thread, which blocks in
	 * dequeue until an item arrives.
	 */
	private ObjectQueue brRequestWorkQ = new ObjectQueue();
	/**
	 * Written by the worker thread, which holds here the command it is decoding.
	 */
	private Command nextcmd;

	/**
	 * Icons without the L suffix load the 16 image files and the L variants load the 32 files;
	 * both Pending icons use the same image.
	 */
	protected static ImageIcon StationIcon;
	protected static ImageIcon BranchIcon;
	protected static ImageIcon NodeIcon;
	protected static ImageIcon PendingIcon;
	protected static ImageIcon NodeSetIcon;
	protected static ImageIcon NotRespIcon;

	protected static ImageIcon StationIconL;
	protected static ImageIcon BranchIconL;
	protected static ImageIcon NodeIconL;
	protected static ImageIcon PendingIconL;
	protected static ImageIcon NodeSetIconL;
	protected static ImageIcon NotRespIconL;

	/**
	 * Runs once when the class loads, before any instance exists, so getNlsString must fetch mlb
	 * itself; an exception leaves that icon and every later one null and is swallowed.
	 */
	static
	{
		// static initializer to preload icons
		try {
			StationIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snp16on.gif"));
			StationIcon.setDescription(getNlsString("snmpStationIconAccessibleDesc"));
			BranchIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snbrnc16.gif"));
			BranchIcon.setDescription(getNlsString("snmpBranchIconAccessibleDesc"));
			NodeIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snatrb16.gif"));
			NodeIcon.setDescription(getNlsString("snmpNodeIconAccessibleDesc"));
			PendingIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/cim/images/pending.gif"));
			PendingIcon.setDescription(getNlsString("snmpPendingIconAccessibleDesc"));
			NodeSetIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snatst16.gif"));
			NodeSetIcon.setDescription(getNlsString("snmpNodeSetIconAccessibleDesc"));
			NotRespIcon = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snntrs16.gif"));
			NotRespIcon.setDescription(getNlsString("snmpNotRespIconAccessibleDesc"));
			StationIconL = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snp32on.gif"));
			StationIconL.setDescription(getNlsString("snmpStationIconAccessibleDesc"));
			BranchIconL = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snbrnc32.gif"));
			BranchIconL.setDescription(getNlsString("snmpBranchIconAccessibleDesc"));
			NodeIconL = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snatrb32.gif"));
			NodeIconL.setDescription(getNlsString("snmpNodeIconAccessibleDesc"));
			PendingIconL = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/cim/images/pending.gif"));
			PendingIconL.setDescription(getNlsString("snmpPendingIconAccessibleDesc"));
			NodeSetIconL = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snatst32.gif"));
			NodeSetIconL.setDescription(getNlsString("snmpNodeSetIconAccessibleDesc"));
			NotRespIconL = new ImageIcon(UFImageLoader.getImage("/com/syrerio/twg/snmp/images/snntrs32.gif"));
			NotRespIconL.setDescription(getNlsString("snmpNotRespIconAccessibleDesc"));
		} catch(Exception ex) {}
	}

	/** Looks up a string in the SNMP resource bundle; falls back to the key itself
	 *  when it is missing.
	 */
    	public static String getNlsString(String ID) {
		String name = null;

		try {
			if (mlb == null) {
				mlb = MultiLocaleBundle.getSharedBundle(SNMP_RESOURCES_BUNDLE_NAME);
			}			
			
			// The current default locale is passed on each call, so no result is cached per locale
			// here.
			name = mlb.getString(Locale.getDefault(), ID);
		} catch (MissingResourceException e) {
			// mlb is still null here when getSharedBundle itself threw, which is why the message
			// differs.
			if (mlb == null) {
			System.out.println("TWGBrowserGUI.getNlsString: unable to get string for key " 
						+ ID + " from resource bundle " + SNMP_RESOURCES_BUNDLE_NAME 
						+ ". Resource bundle is null.");
			} else {
				System.out.println("TWGBrowserGUI.getNlsString: unable to get string for key " 
						+ ID + " from resource bundle " + SNMP_RESOURCES_BUNDLE_NAME);			
			}
			e.printStackTrace();
			// The key is its own fallback: a missing "actions" key gives an Actions menu titled
			// "actions".
			name = ID;
		}

		return name;
    	} // end of getNlsString

	/**
	 * Returns false when the service node cannot be created or no page can be built; BuilditNow
	 * runs only while RC is still true.
	 */
	public boolean pInit() {
		boolean RC=true;

		try {
			if (mlb == null) {
				mlb = MultiLocaleBundle.getSharedBundle(SNMP_RESOURCES_BUNDLE_NAME);
			}			
		} catch (MissingResourceException ex) {
			mlb = null;
		}
		try {
			generalResources =
				ResourceBundle.getBundle(GENERAL_RESOURCES_BUNDLE_NAME, Locale.getDefault());
		} catch (MissingResourceException ex) {
			generalResources = null;
		}

		try {
			sn = new ServiceNode();
			// Registers this frame for the node's commands, which are delivered to
			// CommandReceived.
			sn.RegisterDefaultCommandListener(this);
			if (!sn.Create())
				RC = false;
		}catch(BadServiceNodeImplException snie) {
			RC = false;
		} catch (ServiceNodeClosedException e) {
			RC = false;
		} catch (ServiceNodeException e) {
			RC = false;
		}

		// Started even when the service node failed, because the queue needs a running consumer;
		// pCleanUp stops it.
		brQThread = new TWGSNMPBrowseRequestsThread();
		brQThread.start();

		if (RC)
			RC = BuilditNow();
		return RC;
	}

	/**
	 * Releases the browser, the compiler listeners, the menus and help registrations, then stops
	 * the worker, and closes the service node last through Deactivate.
	 */
	public void pCleanUp() {
		if (Browser != null) {
			Browser.pCleanUp();
			Browser = null;
		}
		if (Compiler != null) {
			Compiler.removeListeners();
		}

		mb = null;
		file = null;
		if (fExit != null) {
			fExit.removeActionListener(this);
			fExit = null;
		}
		actions = null;
		changeProperties = null;
		createTask = null;
		help = null;
		if (hContents  != null) {
			getHelpContext().removeHelp(hContents);
			hContents  = null;
		}
		if (hIndex  != null) {
			getHelpContext().removeHelp(hIndex);
			hIndex  = null;
		}
		snapins = null;
		
		if (brQThread != null) {
			// stopProcessing sets the flag and enqueues null, so a dequeue blocked on an empty
			// queue returns and the thread sees the flag.
			brQThread.stopProcessing();
			brQThread = null;
		}
		// Clears the static bundle for every instance; the next lookup fetches it again.
		mlb = null;
		Panel = null;
		status_text = null;
		status_panel = null;
		animation_panel = null;
		status_field = null;
		statusStr=null;

		Deactivate();
	}
	/**
	 * Removes the command listener before closing the node; an exception from Close is ignored and
	 * the result is always true.
	 */
	public boolean	Deactivate()
	{
		sn.DeregisterDefaultCommandListener();
		
		try {
			sn.Close();
		} catch (ServiceNodeException se) {
		}
				
		sn = null;

		return(true);
	}

	public boolean isDataChanged() {
		return dataChanged;
	}

	public void setDataChanged() {
		dataChanged = true;
	}

	public void clearDataChanged() {
		dataChanged = false;
	}

	// kill the window off
	public void dispose()
	{
		// Drops the status-bar and panel references before the superclass disposes of the frame.
		statusStr = null;
		oldstatus = null;
		status_text = null;
		status_panel = null;
		animation_panel = null;
		status_field = null;
		Panel = null;
		super.dispose();
	}

	public void windowAttributesChanged(WindowAttributeEvent event) {
		// The superclass handles its own attributes first; then the status colours and frame size
		// are refreshed.
		super.windowAttributesChanged(event);
		updateWithNewAttributes(event.getWindowAttributes());
		return;
	}

	/** setting the new look
	 * 
	 * @param  windowAttributes the console window attributes to apply
	 */
	public void updateWithNewAttributes(WindowAttributes windowAttributes) {
		// Kept so BuilditNow can colour the status field it creates later; BuilditNow calls this
		// method before that field exists, hence the null check below.
		wa = windowAttributes;
		if (status_field != null) {
			status_field.setBackground(windowAttributes.getAppearanceColor(5));
			status_field.setForeground(windowAttributes.getAppearanceColor(6));
		}
		// Packs, then forces the size from getFrameSize, which prefers the page panel's preferred
		// size over the packed one.
		pack();
		this.setSize(getFrameSize());
		invalidate();
		validate();
		repaint();
	}
	
	// Command handler
	public boolean CommandReceived(ServiceNode CallBackSN, Command cmd) {
		String message;
		boolean finished;
		int severity;
		String OID;
		Object val;

		// The command code is a long (it is compared with 33L elsewhere), so it is narrowed to int
		// for the switch.
		switch ((int)cmd.CommandCode()) {
			case 3:
			case 33:
				// check if parameters are correct
   				if (!(cmd.NumInputParms() == 2)) {
					break;
				}
				// add request to work queue and signal
				Command mycmd = new Command(cmd);
				// The request is only queued here and the worker thread handles it later, so this
				// handler returns at once.
				brRequestWorkQ.enqueue(mycmd);
				break;
			case 7:
				// Two parameters, a message String and a finished Boolean, go to the compiler
				// page; on the browser page Compiler is null and the command is ignored.
				if (cmd.NumInputParms() == 2  && Compiler != null){
					try {
						message = (String)cmd.GetObjectFromInputParm(0);
						finished = ((Boolean)cmd.GetObjectFromInputParm(1)).booleanValue();
						Compiler.CompilerMessage(message, finished);
					} catch (ObjectStreamException ose) {
					} catch (ClassNotFoundException cnfex) {
					}
				}
				break;
			case 13:	
				if (cmd.NumInputParms() == 3) {
					try {
						severity = ((Integer)cmd.GetObjectFromInputParm(0)).intValue();
						OID = (String)cmd.GetObjectFromInputParm(1);
						val =  cmd.GetObjectFromInputParm(2);
					} catch (ObjectStreamException ose) {
					} catch (ClassNotFoundException cnfex) {
					}
				}
				break;
			default:
				break;
		}
		// Returns true for every code, including unhandled ones and requests dropped for a wrong
		// parameter count.
		return true;
	}

	public Dimension getPreferredSize()
	{
		return getFrameSize();
	}
	// return my window size
	// this to accomodate the variable sizes of the main panel
	public Dimension getFrameSize() {
		// Panel wins, then Browser, then the fixed size; for example, BuilditNow's first
		// updateWithNewAttributes call comes before either is set, so the frame is sized 700 by
		// 600.
		if (Panel != null) {
			return new Dimension(Panel.getPreferredSize());
		}

		if (Browser != null) {
			return new Dimension(Browser.getPreferredSize());
		}

		return new Dimension(BR_INITIAL_WIDTH, BR_INITIAL_HEIGHT);
	}


	/**
	 * Called only from BuildBrowser, so the compiler page gets no menu bar; tmparray is reused as
	 * the single MessageFormat argument for each accessible description.
	 */
	private void createMenus() {
		String tmparray[] = new String[1];
		String accessibleDescTemplate = null;

		accessibleDescTemplate = NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, 
								   generalResources,
								   "MenuAccessibleDesc");
		// Create the menu bar
		mb = new JMenuBar();
		this.setJMenuBar(mb);

		// Create the File menu
		file = new JMenu (NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "FileMenu"));
		tmparray[0] = file.getText();
		file.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate, tmparray));

		// Add menu items in this order:
		//
		// File
		//    Close menu item
		//
		fExit = new JMenuItem (NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "CloseMenuItem"));
		fExit.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "CloseMenuItemAccessibleDesc"));
		fExit.setActionCommand("exit");
		fExit.addActionListener(this);
		file.add(fExit);

		mb.add(file);

		// Create the Actions menu
		actions = new JMenu (getNlsString("actions"));
		tmparray[0] = actions.getText();
		actions.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate, tmparray));

		// Add menu items in this order:
		//
		// Actions
		//    Change Properties menu item
		//    Create Task menu item
		//
		changeProperties = new JMenuItem (getNlsString("changeProperties"));
		changeProperties.getAccessibleContext().setAccessibleDescription(getNlsString("changePropertiesAccessibleDesc"));
		changeProperties.setEnabled(false);

		createTask = new JMenuItem (getNlsString("CreateTask"));
		createTask.getAccessibleContext().setAccessibleDescription(getNlsString("CreateTaskAccessibleDesc"));
		createTask.setEnabled(false);

		actions.add(changeProperties);
		actions.add(createTask);

		mb.add(actions);

		// create vector
		snapins = new Vector();

		// Create the Help menu
		help = new JMenu (NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "HelpMenu"));
		tmparray[0] = help.getText();
		help.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(accessibleDescTemplate, tmparray));

		// Add menu items in this order:
		//
		//  Help
		//     Help Contents
		//     Help Index
		hContents = new JMenuItem (getNlsString("SNMPBrowser"));
		tmparray[0] = hContents.getText();
		hContents.getAccessibleContext().setAccessibleDescription(
			MessageFormat.format(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "HelpContentMenuAccessibleDesc"), tmparray));
		// This help registration and the index registration below are removed in pCleanUp.
		getHelpContext().addHelp(hContents, "TWGSnmp.Browser");

		hIndex = new JMenuItem(getNlsString("TWGHelpIndex"));
		hIndex.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(GENERAL_RESOURCES_BUNDLE_NAME, generalResources, "HelpIndexAccessibleDesc"));
		getHelpContext().addHelp(hIndex, "Director.index");

		help.add(hContents);
		help.add(hIndex);

		mb.add(help);
    	}


	public void actionPerformed(ActionEvent evt)
	{
		String              cmd;

		cmd = evt.getActionCommand();
		// Exit acts only on the browser page, where Browser is set.
		if ((cmd.equals("exit")) && (Browser != null)) {
			consoleCancel();
		}
	}

	/** Handles the status change events signalled by the browser:
	 *  updates the status text, the animation and the cursor.
	 */
	public void propertyChange(PropertyChangeEvent pevt) {

		if (pevt.getPropertyName() == "statusChange") {
			if (Browser != null) {
				if (status_field != null) {
					this.status_field.setText(Browser.getStatusText());
				}
			}
			// The new value must be an Integer. 1 animates with the default cursor; 2 sets the
			// wait cursor before calling ignoreSetCursor(true); 3 only stops the animation and
			// leaves the cursor; any other value stops it and restores the default cursor.
			switch (((Integer)pevt.getNewValue()).intValue()) {
			case 1:
				this.animation_panel.startAnimation();
				ignoreSetCursor(false);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				break;
			case 2:
				this.animation_panel.startAnimation();
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				ignoreSetCursor(true);
				break;
			case 3:
				this.stopStatusIndicator();
				break;
			default:
				this.stopStatusIndicator();
				ignoreSetCursor(false);
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}

	}
	
	/**
	 * The null check lets this be called before BuilditNow has built the status bar.
	 */
	public void startStatusIndicator() {
		if (animation_panel != null)
			this.animation_panel.startAnimation();
	}

	public void stopStatusIndicator() {
		if (animation_panel != null)
			this.animation_panel.stopAnimation();
	}


	public Container buildView()
	{
		// Null until BuilditNow has built a page.
		return Panel;
	}

	/**
	 *  First Activation Procedure
	 *
	 *
	 */
	private boolean BuilditNow() {
		boolean RC = true;

		//accessing object for this particular task
		TWGTaskActivator ta = getTaskActivator();
		//accessing Console
		updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
		//Attaching browser's GUI to receive notifications about any changes to the console window attributes
		ta.getMainConsole().addWindowAttributeChangeListener(this);

		// "Subtask0" builds the browser and "MIBCompiler" the compiler; any other ID leaves Panel
		// null, and pInit then returns false.
		String subName  = ta.getSubtask().getID();
		if (subName.equals("Subtask0")) {
			// build a browser page
			Panel = BuildBrowser(ta);
		}

		if (subName.equals("MIBCompiler"))
		{ // build the compiler page
			Panel = BuildCompiler(ta);
		}

		if (Panel == null) {
			RC = false;
		} else {
			status_text = new JLabel();
			animation_panel = new TWGStatusIndicator();
			status_field = new TWGStatusField(0);
			status_field.setFont(boldFont);
			status_field.setText(getNlsString("Ready"));
			status_panel = new TWGStatusPanel();
			status_panel.add(animation_panel);
			status_panel.add(status_field);
			// Uses wa, stored by the updateWithNewAttributes call at the start of this method.
			status_field.setBackground(wa.getAppearanceColor(5));
			status_field.setForeground(wa.getAppearanceColor(6));
			this.getContentPane().setLayout(new BorderLayout());
			this.getContentPane().add(Panel, BorderLayout.CENTER);
			this.getContentPane().add(status_panel, BorderLayout.SOUTH);
		} 

		return RC;
	}

	private Container BuildCompiler(TWGTaskActivator ta)
	{
		setIconImage(ta.getTask().getImage(2).getImage());

		setTitle(getNlsString("CM_CompileMIB"));
		Compiler =new TWGSnmpCompilerGui(ta, this);

		Compiler.updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());

		// The compiler is shown first, then its panel becomes the frame's page.
		Compiler.ShowIt();
		return Compiler.GetPanel();
	}

	//
	// creating browser passes this across to SNMPClassBrowser
	private Container BuildBrowser(TWGTaskActivator ta)
	{
		setIconImage(ta.getTask().getImage(2).getImage());
		String ivTargetCaption =  ta.getTargetTitle();

		setTitle(getNlsString("SNMPBrowser")+ivTargetCaption);

		createMenus();


		LongValueSet targetSet;
		// The target set from the activator goes to the browser with the snapins vector and
		// service node.
		targetSet = ta.getMoid();

		// create the Gui object
		Browser = new TWGSNMPClassBrowser(this, ta, targetSet, snapins, sn);

		// connect class to this instance...
		Browser.addPropertyChangeListener(this);

		// The browser itself is the page, so in browser mode Panel and Browser refer to the same
		// object.
		return Browser;
	}


	// *********************************************************************
	class TWGSNMPBrowseRequestsThread extends  Thread {
		/**
		 * Set by stopProcessing from another thread and checked after each dequeue returns.
		 */
		private boolean stoprunning = false;

		public void stopProcessing()
		{
			stoprunning = true;
			brRequestWorkQ.enqueue(null); 	// force it to leave the wait
		}

		/**
		 * Each pass blocks in dequeue. Parameter 0 is decoded into an SNMPMIBNode and parameter 1
		 * into a tree node, then both go to the browser. An InterruptedException is ignored and
		 * the loop continues.
		 */
		public void run() {

			Object TreeNode;

			while(true) { // main loop
				try {
					Object qitem =  brRequestWorkQ.dequeue() ;

					// check if null
					if (qitem !=null) {
						nextcmd = new Command((Command)qitem);
					}

					// check if we need to shut down
					if (stoprunning)
					{
						// On shutdown, the requests still waiting are dequeued and discarded, then
						// the queue reference is dropped and the thread ends.
						for(int i=0; i<brRequestWorkQ.getQueueLength();i++){
							// flush any jobs waiting to be processed.
							qitem =  brRequestWorkQ.dequeue() ;
						}
						brRequestWorkQ = null;
						return;
					}

					try {
						byte[] Data =nextcmd.InputParm(0);
						SNMPMIBNode Node = null;
						try {
							Node = new SNMPMIBNode(new TWGByteArrayInputStream(Data));
						} catch (TWGSNMPException se) {
							// A node that fails to decode is passed to the browser as null, not
							// skipped.
							Node = null;
						}
					
						TreeNode = nextcmd.GetObjectFromInputParm(1);

						// Code 33 adds the node as part of a walk; any other queued code, which
						// can only be 3, adds a single node.
						if (nextcmd.CommandCode() == 33L) {
							Browser.createNodeForWalk(TreeNode,Node);
						} else {
							Browser.createNode(TreeNode,Node);
						}
					} catch (ObjectStreamException ose) {
					} catch (ClassNotFoundException cnfex) {
					}
				}
				catch(InterruptedException ie) {
				}//catch
			}//while(true)
		} //run
	} //TWGSNMPBrowseRequestsThread
} // end of class definition
