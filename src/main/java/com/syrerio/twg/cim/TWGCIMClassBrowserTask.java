/*
 * Runs a console task that either deletes a task or opens a browser for one CIM class on a managed
 * object. pInit must run first: it loads the message bundles, handles the "Delete" subtask, or
 * reads the namespace and class name from the task data. buildView then builds the status bar and
 * menus, sets the title, and loads the class browser, which is a matching snap-in or a default
 * one. The browser reports its state back through propertyChange, which drives the animation and
 * the status text. pCleanUp sends the browser a CLOSE status, unhooks the menu listener and help
 * entries, and then disposes the frame.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGRemoteSnapInManager;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/**
 * This class represents the Standard CIM type Task frame.
 * 
 */

public class TWGCIMClassBrowserTask extends TWGTaskFrame
		  implements ActionListener, PropertyChangeListener, WindowAttributeListener {
	//GUI Components

	/** Represents instance of the panel for this particular CIM instance
	 * 
	 */
	private TWGCIMInstanceBrowserInterface Browser = null;
	/**
	 * Loaded in pInit; getNlsString reads from it, so no lookup works before pInit succeeds.
	 */
	private MultiLocaleBundle mlb = null;
	private JPanel	 	   panel = null;
	private JPanel	 	   browser_panel = null;
	/**
	 * Static, so it is one value shared by every frame of this class rather than one per task.
	 */
	public static int  statusInfo = TWGCIMConstants.UNKNOWN;
	/**
	 * Static like statusInfo: buildView in any frame replaces it, and dispose in any frame clears
	 * it for all of them.
	 */
	public static JLabel status_text = null;
	private TWGStatusPanel     status_panel;
	private TWGStatusIndicator animation_panel;
	private TWGStatusField     status_field;
	private String 		   statusStr = null;
	/**
	 * Holds the last status value received in propertyChange; it starts as UNKNOWN until the
	 * browser reports.
	 */
	private Integer 	   status = new Integer(TWGCIMConstants.UNKNOWN);
	private JMenuBar 	   mb = null;
	private JMenu 		   file = null;
 	private JMenu 		   help = null;
	private JMenuItem 	   fExit = null;
	private JMenuItem 	   hContents = null;
	private JMenuItem 	   hIndex = null;

	/**
	 * Filled in buildView from the first value of the activator's moid; it is used to look up the
	 * console object for the title and to build the CIMClass.
	 */
	private long		   moid = 0l;
	/**
	 * classString and nameSpace are read from the task data in pInit and passed to the CIMClass in
	 * BuildBrowser; classString is also the fallback title.
	 */
	private String		   classString = null;
	private String		   nameSpace = null;
	/**
	 * Keeps the attributes most recently applied by updateWithNewAttributes.
	 */
	private WindowAttributes wa;
	
	/** Message resources to use while building menus and status text
	 */
	private static final String cimResourcesBundleName = "com.syrerio.twg.cim.TWGCIMResources";

	private String generalResourcesBundleName =
		"com.syrerio.twg.guilibs.GeneralResources";

	private ResourceBundle generalResources = null;


	/**
	 * Builds the class browser task frame.
	 */

	public TWGCIMClassBrowserTask() {
		super();
	}


	/**
	 * Returns the nls text for the passed identifier.
	 */

	public String getNlsString(String ID) {
		// Returns null when the key is missing, because the MissingResourceException is swallowed
		// below.
		String name = null;
		try {
			name = mlb.getString(Locale.getDefault(), ID);
		} catch(MissingResourceException mrx) {}
		return name;
	}


	/**
	 * Initialization for the task.  This should be called before the dialog is opened.
	 */
	
	public boolean pInit(){
		TWGTaskActivator ta = getTaskActivator();
		TWGSubtask subtask = ta.getSubtask();
		// The subtask ID decides between the delete path and the browse path below.
		String id = subtask.getID();

		//Open the Message Resources Bundle for this task
		try
		{
			// Without this bundle no menu or status text can be looked up, so init fails and
			// returns false.
			mlb = MultiLocaleBundle.getSharedBundle(cimResourcesBundleName);
		}
		catch (MissingResourceException mrx)
		{
			//If you can't get Message Resources Bundle, Give up
			mlb = null;
			return false;
		}

		// Open the General Message Resources Bundle
		generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());

		if (id.equals("Delete")) {
			// Starts at 0, so when delete prompting is off the delete goes ahead as if the user
			// had confirmed.
			int result = 0;
			if (getTaskActivator().getMainConsole().getGUIAttributes().
						isDeletePromptingSet(1)) {
				result = TWGOptionPane.showConfirmDialog(getTaskActivator().getMainConsole().getFrame(), 
											getNlsString("DeleteTaskConfirm"),
											getNlsString("DeleteTaskTitle"),
											0);
			}
			// Any confirm result other than 0 leaves without deleting.
			if (result != 0) {
				return false;
			}
			try {
				int del = TWGRemoteTaskManager.deleteTask(TWGConsoleServiceNode.getConsoleServiceNode(), ta.getTask().getID());
				// Return codes 0 and 2 are both accepted silently; any other code shows the error
				// dialog.
				switch (del) {
				 case 0:
				 case 2:
					break;
				 default:
				 	TWGOptionPane.showMessageDialog(getTaskActivator().getMainConsole().getFrame(), 
									getNlsString("DeleteTaskError"),
									getNlsString("DeleteTaskTitle"),
									2);
					break;
				}
			} catch (ServiceNodeClosedException snce) {
					TWGOptionPane.showMessageDialog(getTaskActivator().getMainConsole().getFrame(), 
									getNlsString("DeleteTaskError"),
									getNlsString("DeleteTaskTitle"),
									2);
			}
			// The delete path always returns false, whatever the outcome, so no browser frame is
			// built for it.
			return false;
		}

		boolean RC = true;
		// Task data holds two strings in order, namespace then class name, each as a length from
		// ReadLONG followed by that many Unicode characters.
		IntelByteBuffer buf = new IntelByteBuffer(getTaskActivator().getTask().getTaskData());
		int len = buf.ReadLONG();
		// A length of 0 or less leaves nameSpace null and marks init failed, but reading still
		// continues.
		if (len > 0) {
			nameSpace = new String(buf.ReadUnicodeArray(len));
		}
		else {
			RC = false;
		}
		// The second read runs even after a failed first one, so both length fields are always
		// consumed in order.
		len = buf.ReadLONG();
		if (len > 0) {
			classString = new String(buf.ReadUnicodeArray(len));
		}
		else {
			RC = false;
		}
		return RC;
	}

	/** Cleanup for this frame, all user initiated actions will have occured before this is called.
	 */
	public void pCleanUp() {
		// The browser is told to close before the reference is dropped, so it can stop its own
		// work.
		if (Browser != null) {
			Browser.setStatus(TWGCIMConstants.CLOSE);
			Browser = null;
		}
		mb = null;
		file = null;
		if (fExit != null) {
			fExit.removeActionListener(this);
			fExit = null;
		}
		help = null;
		if (hContents != null) {
			// Undoes the addHelp registrations from createMenus; the null checks cover frames
			// built without a help context.
			getHelpContext().removeHelp(hContents);
			hContents = null;
		}
		if (hIndex != null) {
			getHelpContext().removeHelp(hIndex);
			hIndex = null;
		}
		// dispose runs last because it clears the status components and then releases the window.
		dispose();
	}

	/** Dispose of window resources
	 *
	 */
	public void dispose() {
		statusStr = null;
		status = null;
		// Clearing this static label affects every open frame of this class, not only this one.
		status_text = null;
		status_panel = null;
		animation_panel = null;
		status_field = null;
		panel = null;
		browser_panel = null;
		super.dispose();
	}

	/**
	 * Update event for when window attributes are changed.  Pass along to browser task
	 */
	
	public void windowAttributesChanged(WindowAttributeEvent event) {
		super.windowAttributesChanged(event);
		updateWithNewAttributes(event.getWindowAttributes());
	}

	/**
	 * Update the screen attributes on this window. (fonts, colours, etc..)
	 * @param windowAttributes - The attributes to apply.
	 */
	public void updateWithNewAttributes(WindowAttributes windowAttributes) 
	{
		wa = windowAttributes;

		if(status_field != null)
		{
			// The status field takes its background and foreground from appearance colour slots 5
			// and 6 of the attributes.
			status_field.setBackground(windowAttributes.getAppearanceColor(5));
			status_field.setForeground(windowAttributes.getAppearanceColor(6));
		}

		if(Browser != null)
		{
			// The browser panel gets the same attributes, so fonts and colours stay matched across
			// the frame.
			Browser.setWindowAttributes(windowAttributes);
		}
		// Layout is rebuilt and repainted because font changes can alter component sizes.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * Set's up the Menu Bar for this window.
	 */

	private void createMenus() {
		// A one-element array is reused as the MessageFormat argument, each time holding the
		// current menu's own text.
		String[] tmparray = new String[1];
		String accessibleDescTemplate;

		// Reads from generalResources, so pInit must have loaded it before buildView calls
		// createMenus.
		accessibleDescTemplate = NLSUtilities.getNLSString(
				generalResourcesBundleName,
				generalResources,
				"MenuAccessibleDesc");

		mb = new JMenuBar();
		setJMenuBar(mb);

		// File Menu
		file = new JMenu(getNlsString("mFile"));
		tmparray[0] = file.getText();
		file.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(accessibleDescTemplate, tmparray));

		fExit = new JMenuItem(getNlsString("miExit"));
		fExit.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(
					generalResourcesBundleName,
					generalResources,
					"CloseMenuItemAccessibleDesc"));

		// actionPerformed matches this command string to close the task.
		fExit.setActionCommand("exit");
		fExit.addActionListener(this);
		file.add(fExit);
		mb.add(file);

		// Help Menu
		if (getHelpContext() != null)
		{
			// The help menu is only built when a help context exists, which is why hContents and
			// hIndex can stay null.
			help = new JMenu(getNlsString("mHelp"));
			tmparray[0] = help.getText();
			help.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(accessibleDescTemplate, tmparray));

			hContents = new JMenuItem(getNlsString("TWGCIMBrowseFrameTitle"));
			tmparray[0] = hContents.getText();
			hContents.getAccessibleContext().setAccessibleDescription(
				MessageFormat.format(
					NLSUtilities.getNLSString(
						generalResourcesBundleName,
						generalResources,
						"HelpContentMenuAccessibleDesc"),
						tmparray));
			getHelpContext().addHelp(hContents, "TWGCIM.Browser");

			hIndex = new JMenuItem(getNlsString("TWGHelpIndex"));
			hIndex.getAccessibleContext().setAccessibleDescription(
				NLSUtilities.getNLSString(
					generalResourcesBundleName,
					generalResources,
					"HelpIndexAccessibleDesc"));
			getHelpContext().addHelp(hIndex, "Director.index");

			help.add(hContents);
			help.add(hIndex);
			mb.add(help);
		}
	}

	/**
	 * Action Listener for menu
	 */
	
	public void actionPerformed(ActionEvent evt) {
		String cmd = evt.getActionCommand();
		// Exit sends CLOSE to the browser first, then cancels the task through the console.
		if (cmd.equals("exit")) {
			if (Browser != null) {
				Browser.setStatus(TWGCIMConstants.CLOSE);
			}
			consoleCancel();
		}
	}

	/** Main event listener.  Listens for status changes only.
	 * 
	 */
	public void propertyChange(PropertyChangeEvent pevt) {
		// Only STATUS_CHANGE events are handled; the new value must be an Integer status code from
		// TWGCIMConstants.
		if (pevt.getPropertyName() == TWGCIMConstants.STATUS_CHANGE){

			status = (Integer)pevt.getNewValue();

			switch(status.intValue()){
	 			// IN_PROGRESS animates and shows "pending" but leaves the frame usable; BUSY
	 			// animates and marks the frame busy.
	 			case TWGCIMConstants.IN_PROGRESS:
					animation_panel.startAnimation();
					status_field.setText(getNlsString("pending"));
					setBusy(false);
					break;
	 			case TWGCIMConstants.BUSY:
					animation_panel.startAnimation();
					status_field.setText(getNlsString("Busy"));
					setBusy(true);
					break;
	 			// CLOSE stops the animation but leaves the status text unchanged.
	 			case TWGCIMConstants.CLOSE:
					stopStatusIndicator();
					setBusy(false);
					break;
	 			case TWGCIMConstants.READY:
				// READY and any unrecognised code both reset the status bar to "Ready" and clear
				// busy.
				default:
					stopStatusIndicator();
					status_field.setText(getNlsString("Ready"));
					setBusy(false);
					break;
			}
		}
	}


	/**
	 * Start animation state
	 * 
	 */

	public void startStatusIndicator() {
		if (animation_panel != null) {
			animation_panel.startAnimation();
		}
	}


	/**
	 * Stop animation
	 * 
	 */

	public void stopStatusIndicator() {
		if (animation_panel != null) {
			animation_panel.stopAnimation();
		}
	}


	/**
	 * Build the frame panel, this will build the status panel and call the main browser builder.
	 */
	
	public Container buildView() {
		TWGTaskActivator ta = getTaskActivator();	
		// Only the first value of the activator's moid is used as this task's target.
		moid = ta.getMoid().GetValue(0);
		status_text = new JLabel();
		animation_panel	= new TWGStatusIndicator();
		status_field = new TWGStatusField( 0 );
		status_field.setFont(boldFont);
		status_field.setText(getNlsString("Ready"));	
		status_panel = new TWGStatusPanel();
		status_panel.add(animation_panel);
		status_panel.add(status_field);

		// Menus are built before the browser so the menu bar is in place when the panel is
		// assembled.
		createMenus();
		TWGConObject conObject = TWGConObject.FindObject(moid);
		// For a managed object the title is task name, dash, target name, for example "Inventory -
		// host1"; otherwise it is just the class name.
		if (conObject instanceof TWGConManagedObject) {
			String task_name = ta.getTask().getName();
			String target_name = ((TWGConManagedObject)conObject).getName();
			setTitle(task_name + " - " + target_name);
		}
		else {
			setTitle(classString);
		}
		// BuildBrowser also sets the Browser field, which updateWithNewAttributes and the close
		// paths depend on.
		browser_panel = BuildBrowser(ta);
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(browser_panel, BorderLayout.CENTER);
		panel.add(status_panel, BorderLayout.SOUTH);
		// Current attributes are applied once the browser exists, so both the status field and the
		// browser get them; the listener then delivers later changes.
		updateWithNewAttributes(ta.getMainConsole().getWindowAttributes());
		ta.getMainConsole().addWindowAttributeChangeListener(this);
		return panel;
	}


	/**
	 * Creates the Class browser panel.  This will get the class snapin, or use the default if no classsnapin is found.
	 * This panel will create a combination of controls that will allow the user to view or change information about a given class.
	 * 
	 */
	private JPanel BuildBrowser(TWGTaskActivator ta) {
		// The frame icon is taken from image index 2 of the task.
		setIconImage(ta.getTask().getImage(2).getImage());
		CIMClass cimClass = new CIMClass(moid, nameSpace, classString);
		// The snap-in is looked up by class string; a result that is null or does not implement
		// the browser interface falls back to the default browser.
		Object obj = TWGRemoteSnapInManager.loadSnapInForSubType("TWGCIMInstanceBrowser" , cimClass.GetClassString());
		if (obj != null && obj instanceof TWGCIMInstanceBrowserInterface) {
			Browser = (TWGCIMInstanceBrowserInterface)obj;
		}
		else {
			Browser = new TWGCIMDefaultInstanceBrowser();
		}
		browser_panel = Browser.getDisplayWindow();
		Browser.setWindowAttributes(getTaskActivator().getMainConsole().getWindowAttributes());
		// The listener is registered before setCIMClass, so status events the browser raises
		// during that call reach propertyChange.
		Browser.addPropertyChangeListener(this);
		Browser.setCIMClass(cimClass);

		return browser_panel;
	}
}
