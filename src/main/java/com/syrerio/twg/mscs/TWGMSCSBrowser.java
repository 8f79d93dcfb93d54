package com.syrerio.twg.mscs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 *
 *  The <code>TWGMSCSBrowser</code> class provides a frame
 *  to display the MSCS object browser.
 *
 */

public class TWGMSCSBrowser extends TWGTaskFrame
	implements ActionListener,
		   PropertyChangeListener,
		   WindowAttributeListener {

	/**
	 *	An instance of TWGMSCSClassBrowser used 
	 *	to display objects in a tree format
	 */
	private TWGMSCSClassBrowser Browser=null;

	/**
	 * The MultiLocaleBundle that contains resources
	 */
	private MultiLocaleBundle mlb = null;

	/**
	 * The ResourceBundle that contains generic resources
	 */
	private ResourceBundle generalResources = null;

	/**
	 * The container of the Browser class.
	 */
	private Container Panel=null;

	/**
	 * Initial width of Browse
	 */
	protected static final int BR_INITIAL_WIDTH = 750;

	/**
	 * Initial height of Browse
	 */
	protected static final int BR_INITIAL_HEIGHT = 550;

	/**
	 * Large width Browse. Used for tall font metrics.
	 */
	protected static final int BR_LARGE_WIDTH = 1050;

	/**
	 * Large height Browse. Used for tall font metrics.
	 */
	protected static final int BR_LARGE_HEIGHT = 700;

	/**
	 * Extra Large width Browse. Used for tall font metrics.
	 */
	protected static final int BR_XLARGE_WIDTH = 1150;

	/**
	 * Extra Large height Browse. Used for tall font metrics.
	 */
	protected static final int BR_XLARGE_HEIGHT = 800;

	/**
	 * Extra Large font metric. Font heights above this use the extra large frame size.
	 */
	protected static final int XLARGE_FONT_METRIC = 30;

	/**
	 * Large font metric. Font heights above this use the large frame size.
	 */
	protected static final int LARGE_FONT_METRIC = 20;

	/**
	 * The menu bar to be displayed.
	 */
	private JMenuBar mb=null;

	/**
	 * The file menu.
	 */
	private JMenu file=null;

	/**
	 * The help menu.
	 */
	private JMenu help=null;

	/**
	 * Command to refresh the tree in the browser
	 */
	private JMenuItem fRefresh=null;

	/**
	 * Command to exit the Browser
	 */
	private JMenuItem fExit=null;

	/**
	 * Action for the Contents item on the help menu.
	 */
	private JMenuItem hContents=null;

	/**
	 * Action for the Index item on the help menu.
	 */
	private JMenuItem hIndex=null;

	/** 
	 * Resource bundle
	 */
	private static final String ADDRESSNLSCLASS = "com.syrerio.twg.mscs.TWGMSCSResources";

	/**
	 * General resource bundle
	 */
	private static final String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

	/** 
	 * Get an NLS string
	 * @param ID	the message ID
	 * @return a String containing the NLS'd string
	 * @see MultiLocaleBundle#getString()
	 */
	public String getNlsString(String ID) {
		String name = null;            
		try {
			// Throwing here sends a missing bundle down the same path as a missing key, so every
			// failure returns the key itself.
			if (mlb == null) throw new MissingResourceException(ID, null, ID);
			name = mlb.getString(Locale.getDefault(),ID);
		}
		catch (MissingResourceException exception) {
			// Checks mlb again to tell a missing bundle apart from a missing key in the log
			// message.
			if (mlb == null) 
				System.out.println("TWGMSCSBrowser.getNlsString: unable to get string for key " + ID + " from resource bundle " + ADDRESSNLSCLASS + ". Resource bundle is null.");
			else if (ADDRESSNLSCLASS != null)
				System.out.println("TWGMSCSBrowser.getNlsString: unable to get string for key " + ID + " from resource bundle " + ADDRESSNLSCLASS);
			else
				System.out.println("TWGMSCSBrowser.getNlsString: unable to get string for key " + ID + " from resource bundle " + mlb.getClass().getName());
			exception.printStackTrace();
			// Falls back to the key so menus and titles still show some text when a lookup fails.
			name = ID;
		}
		return name;
	}

	/**
	 * Initialize object
	 * @return true if initialation was successful, false if not.
	 */
	public boolean pInit() {

		boolean RC=true;
		try {
			// A missing bundle leaves mlb null; getNlsString then returns the bare keys.
			mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
		}
		catch (MissingResourceException mrx) {
			mlb = null;
		}
		
		// get a handle to the general resource bundle
		try {
			// A missing general bundle leaves generalResources null, and that null is passed to
			// the accessible-description lookups in createMenus.
			generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
		}
		catch (MissingResourceException mrx) {
			generalResources = null;
		}
		
		
		// The result depends only on whether a panel was built; a missing bundle does not fail
		// initialization.
		RC=BuilditNow();
		return RC;
	}

	/**
	 * Clean up the object upon exiting
	 */
	public void pCleanUp() {
		// clean up the MSCS browser
		if (Browser != null) {
			// Unregisters before the browser's own cleanup, so status events it sends while
			// shutting down do not reach this frame.
			Browser.removePropertyChangeListener(this);
			Browser.pCleanUp();
			Browser = null;
		}
		// clean up all other objects
		mb = null;
		mlb = null;
		generalResources = null;
		file = null;
		if (fRefresh != null) {
			fRefresh.removeActionListener(this);
			fRefresh = null;
		}
		if (fExit != null) {
			fExit.removeActionListener(this);
			fExit = null;
		}
		help = null;
		if (hContents != null) {
			// The help items were registered with the help context in createMenus; they are
			// removed here so the context keeps no reference to them.
			getHelpContext().removeHelp(hContents);
			hContents = null;
		}
		if (hIndex != null) {
			getHelpContext().removeHelp(hIndex);
			hIndex = null;
		}
		
		// Fields are released before super.pCleanUp(); removeAll() and dispose() run last, once no
		// listeners remain on the menus.
		super.pCleanUp();
		removeAll();
		dispose();
	}

	/**
	 * Destroy this object
	 */
	public void dispose() {
		// Drops the panel reference before the superclass disposes the window.
		Panel=null;
		super.dispose();
	}

	/**
	 * Get the size of the frame.
	 * @return the size of the MSCSBrowser graphical object
	 */
	public Dimension getFrameSize() {

		// determine line heights for font to display in table
		Dimension screenSize = TWGSystemInformation.getWorkAreaRect().getSize();
		Dimension initSize = new Dimension(BR_INITIAL_WIDTH,BR_INITIAL_HEIGHT);
		FontMetrics fm;
		fm = getFontMetrics(NLSUtilities.getPlainFont());

		// Resets to the default size before the font checks. XLARGE is tested first because any
		// height above 30 is also above 20.
		initSize = new Dimension(BR_INITIAL_WIDTH,BR_INITIAL_HEIGHT);

		// Example: a plain font 25 pixels high gives 1050 x 700; one 31 pixels high gives 1150 x
		// 800; one 20 or less keeps 750 x 550.
		if (fm.getHeight() > XLARGE_FONT_METRIC)
			initSize = new Dimension(BR_XLARGE_WIDTH,BR_XLARGE_HEIGHT);
		else if (fm.getHeight() > LARGE_FONT_METRIC)
			initSize = new Dimension(BR_LARGE_WIDTH,BR_LARGE_HEIGHT);


		// Clamps each dimension on its own to 6 less than the work area, but only when the chosen
		// size is larger than the work area.
		if ( initSize.width > screenSize.width )
			initSize.width = screenSize.width-6;
		if ( initSize.height > screenSize.height )
			initSize.height = screenSize.height-6;

		screenSize=null;

		return initSize;
	}

	/** 
	 * createMenus
	 *
	 * Create menus and command items
	 */
	private void createMenus() {
		mb = new JMenuBar();
		setJMenuBar(mb);

		// One reusable argument array; each MessageFormat call fills slot 0 with the text of the
		// menu being described.
		String[] tmparray = new String[1];
		String accessibleDescTemplate = 
			              NLSUtilities.getNLSString(generalResourcesBundleName,
						        generalResources,
						        "MenuAccessibleDesc");


		// file menu
		file = new JMenu(getNlsString("mFile"));
		tmparray[0] = file.getText();
		file.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,tmparray));
		// 'Refresh' is the first item on the File menu.
		fRefresh = new JMenuItem(getNlsString("miRefreshTree"));
		fRefresh.getAccessibleContext().setAccessibleDescription(getNlsString("miRefreshTreeAccessibleDesc"));
		fRefresh.setActionCommand("refresh");
		fRefresh.addActionListener(this);
		file.add(fRefresh);
		fExit = new JMenuItem(getNlsString("miExit"));
		fExit.getAccessibleContext().setAccessibleDescription(getNlsString("miExitAccessibleDesc"));
		fExit.setActionCommand("exit");
		fExit.addActionListener(this);
		file.add(fExit);
		mb.add(file);


		// help menu
		help = new JMenu(getNlsString("mHelp"));
		tmparray[0] = help.getText();
		help.getAccessibleContext().setAccessibleDescription(MessageFormat.format(accessibleDescTemplate,tmparray));

                // help contents
                hContents = new JMenuItem(getNlsString("TWGMSCSBrowseFrameTitle"));
		tmparray[0] = hContents.getText();
		hContents.getAccessibleContext().setAccessibleDescription(
				 MessageFormat.format(NLSUtilities.getNLSString(generalResourcesBundleName,
										generalResources,
										"HelpContentMenuAccessibleDesc"),
						      tmparray));
                // Registering with the help context makes the item open the "TWGMSCS.Browser"
                // topic; it is not added to this class's action listeners.
                getHelpContext().addHelp(hContents, "TWGMSCS.Browser");

                // help index
                hIndex = new JMenuItem(getNlsString("TWGHelpIndex"));
		hIndex.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(generalResourcesBundleName,
					                  generalResources,
							  "HelpIndexAccessibleDesc"));
                getHelpContext().addHelp(hIndex, "Director.index");

		help.add(hContents);
		help.add(hIndex);
		mb.add(help);
	}

	/**
	 * Process a menu command
	 * @param evt action event containing the command to be processed (either
	 * 	  refresh or exit) 
	 */
	public void actionPerformed(ActionEvent evt) {

		String cmd = evt.getActionCommand();

		// if the user clicked refresh, then repopulate the clusters tree
		if ( cmd.equals("refresh") ) {
			if (Browser != null) {
				Browser.populateClustersTree(false);
			}
		}
		// if the user clicks exit then close the browse
		else if (cmd.equals("exit")) {
			if (Browser != null) {
				// Sets status 3 before cleanup, so listeners are told to stop the indicator while
				// this frame is still registered. Exit does nothing when no browser was built.
				Browser.setStatus(3);
				pCleanUp();
			}
		}
	}

	/**
	 * Propertychage method
	 * @param pevt property change event that indicates if the status has
	 * 		changed and will call the appropriate function (if the status 
	 * 		is loading or not)
	 */
	public void propertyChange(PropertyChangeEvent pevt) {

		// Compares by reference, not equals(), so this branch runs only when the event's property
		// name is the same String instance as this literal. Interned literals compare equal this
		// way; a name built at run time would not.
		if(pevt.getPropertyName() == "statusChange") {
			// show the browser's current status text
			if (Browser != null) {
				setStatusText(Browser.getStatusText());
			}

			// Unboxing casts the new value to Integer, so a null or non-Integer value throws here.
			// Any value other than 1, 2 or 3 stops the indicator and clears busy.
			switch ((Integer)pevt.getNewValue()) {
				// start the status indicator and set busy to false
			case 1:
				startStatusIndicator();
				setBusy(false);
				break;
				// start the status indicator and set busy to true
			case 2:
				startStatusIndicator();
				setBusy(true);
				break;
				// just stop the status indicator
			case 3:
				stopStatusIndicator();
				break;
			default:
				stopStatusIndicator();
				setBusy(false);
			break;
			}
		}
	}

	/**
	 * Creates a new instance of TWGMSCSBrowser.
	 * @see TWGTaskFrame
	 */
	public TWGMSCSBrowser() {
		super(true);
	}

	/**
	 * BuildView
	 *
	 * Used on super's build() to build the panel.  The 
	 * assumption is that the BuildView() method is called
	 * only because the the panel was not defined during 
	 * the constuction of the object.
	 *
	 *@return Container
	 *		Returns this classes panel
	 */
	public Container buildView() {
		// Returns the panel made in BuilditNow; it is null if pInit has not run or the build
		// failed.
		return Panel;
	}

	/**
	 * Builds the browser panel.
	 * @return a boolean containing whether or not the pannel was built sucessfully
	 */
	private boolean BuilditNow() {
		boolean RC=true;
		TWGTaskActivator ta=getTaskActivator();
		// BuildBrowser sets the menus, title, icon and size as side effects, and also assigns
		// Browser.
		Panel=BuildBrowser(ta);		

		if (Panel==null)
			RC=false;
		else {
			setStatusText(getNlsString("Ready"));
		}
		return RC;
	}

	/** 
	 * BuildBrowser
	 *
	 * Build the MSCS Browse Tree
	 */
	private Container BuildBrowser(TWGTaskActivator ta) {

		// Set the image for the window
		setIconImage(ta.getTask().getImage(2).getImage());

		// Set the window title
		setTitle(getNlsString("TWGMSCSBrowseFrameTitle"));

		// create the menubar and menu items
		createMenus();

		// The target set from the activator is handed to the class browser, which decides what
		// objects to show.
		LongValueSet targetSet = ta.getMoid();
		Browser = new TWGMSCSClassBrowser(ta,targetSet);
		Browser.addPropertyChangeListener(this);

		// The frame and the browser get separate Dimension objects, because getFrameSize builds a
		// new one on each call.
		setSize(getFrameSize());
		Browser.setSize(getFrameSize());
		Browser.invalidate();
		Browser.validate();
		Browser.repaint();

		return Browser;
	}

	/**
	 * Window attribute changes notification
	 *@param event	The event that describes what window attribute
	 *		changed, its old value and new value.
	 * @see WindowAttributeEvent
	 */
	public void windowAttributesChanged(WindowAttributeEvent event) {
		super.windowAttributesChanged(event);
		// A window attribute change, such as a font change, can change the font height, so the
		// size is worked out again.
		updateComponentPaneUI();
	}

	/**
	 * Resizes the frame and panel and lays them out again.
	 */
	protected void updateComponentPaneUI() {
		setSize(getFrameSize());
		// Panel is null after dispose or after a failed build.
		if (Panel != null) {
			Panel.setSize(getFrameSize());
		}
		invalidate();
		validate();
		repaint();
	}

}
