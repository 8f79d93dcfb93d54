package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.AnimationPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGStatusField;
import com.syrerio.twg.guilibs.TWGStatusIndicator;
import com.syrerio.twg.guilibs.TWGStatusPanel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * TWGWizardFrame is designed as a base frame class to be used
 * by conventional user interfaces, which run to completion.
 *
 */

public abstract class TWGWizardFrame extends UFFrame
		implements WindowAttributeListener,
			WindowListener {

	// Setup resources.
	private final String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
	private ResourceBundle viewResources = null;

	/**
	 *  NON-PRIVATE DATA MEMBERS
	 */

	// Reference to the main console
	protected TWGMainGUI main_console = null;

	/**
	 *  PRIVATE DATA MEMBERS
	 */

	// Booleans
	private boolean init = true;

	private String user = null;					// Userid for the current user

	private boolean constructing = true;		// TRUE => we are constructing the dialog

	private TWGStatusPanel statusPanel = null;	// The status panel which is on the bottom of console_view
	private TWGStatusField statusMsg = null;			// The message area
	private AnimationPanel animationPanel = null;

	private Font boldFont = null;


	/**
	 * TWGWizardFrame constructor
	 */
	public TWGWizardFrame( )
	{
		super();

		// The bundle is loaded in the constructor, so getNLSString can use it from that point on.
		viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());

		// Set reference to the main console
		main_console = TWGMainGUI.getMainConsole();

		if (main_console != null)
			main_console.addWindowAttributeChangeListener(this);

		boldFont = NLSUtilities.getBoldFont();

		getContentPane().setLayout(new BorderLayout());

		// We will handle closing the frame
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	private String getNLSString(String key)
	{
		String resourceString = null;
		try
		{
			// Any lookup failure is logged and null is returned, so callers must accept a null
			// string.
			resourceString = NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, key);
		}
		catch (Exception e)
		{
			System.out.println("TWGWizardFrame unable to load resource " + key);
			resourceString = null;
		}

		return resourceString;
	}

	/**
	 * Constructs the View.  This is the entry point that causes
	 * this frame to be populated and displayed.
	 *
	 * @return		the view to display.
	 */
	public JPanel buildView() {
		return new JPanel();
	}

	/**
	 * Brings up the wizard.
	 */
	public void showWizard()
	{
		update();
	}

	/**
	 * Directs the Swing thread to update the display
	 * of the wizard.
	 */
	public void update() {
		// The work is queued on the Swing thread, so this returns before the wizard is built or
		// shown.
		SwingUtilities.invokeLater(new UpdateWorkRequest(this));
	}

	/**
	 * This performs the update of the panel, called by the Swing
	 * thread.  If the object is just being brought up, we
	 * additionally guide the process of realizing the object.
	 * Make sure that Swing thread only calls this!
	 */
	private void updateNow() {
		// buildView is called on every update, so each update puts in a fresh view.
		Container c = buildView();

		// Only the first update adds managing and centering. Later updates replace the old content
		// instead.
		if (constructing) {
			constructing = false;
			getContentPane().add(c, BorderLayout.CENTER);
			makeManaged();
			center();
		} else {
			getContentPane().removeAll();
			getContentPane().add(c, BorderLayout.CENTER);
		}

		show();
		requestFocus();
		c.requestFocus();
		setFocus();
		c.setVisible(true);
	}

	/**
	 * The focus should get set to the component you want.
	 */
	public void setFocus() {
	}


	/** 
	 * This procedure is invoked by the main console to indicate
	 * to a window that the window attributes have changed.  It in
	 * turn applies the changes to each of the elements managed by
	 * the TWGWizardFrame class.
	 *
	 */
	 public void applyWindowAttributes(WindowAttributes wa) {

		// statusPanel exists only after getStatusPanel has been called, and statusMsg is created
		// together with it.
		if (statusPanel != null) {
			// All elements need to get updated because of the
			// possibility of a change in look and feel.
			JComponent [] statuscomp = {statusMsg};
			wa.applyStatusColors(statuscomp);
		}
	}

	/**
     * Sets whether or not the wizard should be run again.
     *
     * @param wizardClassName   the name of the wizard
	 * @param runAgain			whether or not to run the wizard again.
     */
    public void setUserRunFlag(String wizardClassName, boolean runAgain) {
		if (main_console != null)
			main_console.getWizardUtilities().setUserRunFlag(wizardClassName, runAgain);
	}


	/**
	 * Bring up the status field.  One advantage of a status field over a message
	 * box is that the appearance can be easily added or removed.
	 *
	 */
	public TWGStatusPanel getStatusPanel() {
		if (statusPanel == null) {
			statusPanel = new TWGStatusPanel();
			animationPanel = new TWGStatusIndicator();
			statusPanel.add(animationPanel);

			statusMsg = new TWGStatusField(0);
			statusMsg.setFont(boldFont);
			statusPanel.add(statusMsg);
		}
		return statusPanel;
	}

	/**
	 * For indicating the wizard is busy.
	 */
	public void startStatusIndicator() {
		// Nothing happens here unless getStatusPanel has already created the animation panel.
		if (animationPanel != null) {
			animationPanel.startAnimation();
			setBusy(true);
		}
	}

	/**
	 * For indicating the wizard is ready for interaction.
	 */
	public void stopStatusIndicator() {
		if (animationPanel != null) {
			setBusy(false);
			animationPanel.stopAnimation();
		}
	}

	/**
	 * Sets the status indicator field with the supplied text.
	 * @param text	the text to place into the status indicator field.
	 */
	public void setStatusText(String text) {
		// The text is set later on the Swing thread. A call made before the status panel exists is
		// dropped.
		if (statusMsg != null)
			SwingUtilities.invokeLater(new SetStatus(statusMsg, text));
	}

	/**
	 * Returns the status indicator field text.
	 * @return   the status indicator field text.
	 */
	public String getStatusText() {
		if (statusMsg != null)
			return statusMsg.getText();
		
		return null;
	}
	
	/**
	 * Displays an information message on the Swing thread.
	 */
	public void displayInformationMessage(String message, String title) {

		DisplayMessage dmdlg = new DisplayMessage(this, message, title, JOptionPane.INFORMATION_MESSAGE);
		// On the Swing thread, the dialog runs directly, because invokeAndWait would throw if
		// called there.
		if (SwingUtilities.isEventDispatchThread()) {
			dmdlg.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(dmdlg);
			} catch (Exception ix) {
				System.out.println("TWGWizardFrame.displayInformationMessage caught Exception: "+
					ix.getMessage());
			}
		}
	}

	/**
	 * Displays a warning message on the Swing thread.
	 */
	public void displayWarningMessage(String message, String title) {

		DisplayMessage dmdlg = new DisplayMessage(this, message, title, JOptionPane.WARNING_MESSAGE);
		if (SwingUtilities.isEventDispatchThread()) {
			dmdlg.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(dmdlg);
			} catch (Exception ix) {
				System.out.println("TWGWizardFrame.displayWarningMessage caught Exception: "+
					ix.getMessage());
			}
		}
	}

	/**
	 * Displays an error message on the Swing thread.
	 */
	public void displayErrorMessage(String message, String title) {

		DisplayMessage dmdlg = new DisplayMessage(this, message, title, JOptionPane.ERROR_MESSAGE);
		if (SwingUtilities.isEventDispatchThread()) {
			dmdlg.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(dmdlg);
			} catch (Exception ix) {
				System.out.println("TWGWizardFrame.displayErrorMessage caught Exception: "+
					ix.getMessage());
			}
		}
	}

	/**
	 * Displays a yes/no confirmation dialog on the Swing thread.
	 * @return   the user's response.
	 */
	public int displayConfirmDialog(String message, String title) {

		DisplayConfirm dcdlg = new DisplayConfirm(this, message, title, JOptionPane.WARNING_MESSAGE);
		if (SwingUtilities.isEventDispatchThread()) {
			dcdlg.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(dcdlg);
			} catch (Exception ix) {
				System.out.println("TWGWizardFrame.displayConfirmDialog caught Exception: "+
					ix.getMessage());
			}
		}

		// If invokeAndWait fails, the response is still the initial NO_OPTION, so callers treat it
		// as "no".
		return dcdlg.getResponse();
	}

	/**
	 * windowClosing--
	 * This method defines the action to take when the user closes
	 * the window.  Try to verify with user first that he/she wants to
	 * close what is actually a live and in motion process.
	 */
	public void windowClosing(WindowEvent event) {

		// While busy, the window closes only after the user confirms. Otherwise it closes at once.
		if (isBusy()) {
			int option = displayConfirmDialog(getNLSString("confirmQuitProcessing"), 
															getTitle());
			if (option == JOptionPane.YES_OPTION) {
					consoleCancel();
			}
		} else {
			consoleCancel();
		}
	}

	/**
	 * Allow for insertion of action to take at time of the user's cancellation.
	 */
	public void consoleCancel() {
		closeWizard();
	}

	private void closeWizard() {
		setVisible(false);
        if (main_console != null)
			main_console.removeWindowAttributeChangeListener(this);
        makeUnmanaged();
        getContentPane().removeAll();
		// The indicator is stopped before the references are cleared, which also sets busy to
		// false.
		if (statusPanel != null) {	// only do this if indicator was brought up
			stopStatusIndicator();
		}
		if (statusPanel != null) {	// only do this if brought up
			statusMsg = null;
			statusPanel = null;
			animationPanel = null;
		}
		// Subclass cleanup runs before dispose, while the frame still exists.
		pCleanUp();
		dispose();
	}

	/**
	 * Purpose: 
	 * Clean up the data members and references, in preparation for destruction 
	 * of this object.
	 *
	 */
	public void pCleanUp() {
	}

	/**
	 * windowAttributesChanged--
	 * This method is called by the main console, alerting us that attribute
	 * changes to the console have been applied.  Having this knowledge, it
	 * follows that this console needs to apply those changes in order to keep
	 * what's displayed in synch with other views in the console.
	 */
	public void windowAttributesChanged(WindowAttributeEvent event) {

		// Apply changes from the window attribute change event
		applyWindowAttributes(event.getWindowAttributes());

	}


	//  TWGWizardFrame utility classes
	//
	private static class UpdateWorkRequest implements Runnable {
		TWGWizardFrame wFrame;

		UpdateWorkRequest(TWGWizardFrame aFrame) {
			wFrame = aFrame;
		}
		public void run() {
			wFrame.updateNow();
		}
	}

	private static class DisplayMessage implements Runnable {
		JFrame owner;
		String message;
		String title;
		int msgtype;
		
		DisplayMessage(JFrame frame, String m, String t, int type) {
			owner = frame;
			message = m;
			title = t;
			msgtype = type;
		}

		public void run() {
			TWGOptionPane.showMessageDialog(owner, message, title, msgtype);
		}
	}

	private static class DisplayConfirm implements Runnable {
		JFrame owner;
		String message;
		String title;
		int msgtype;
		/**
		 * This starts as NO_OPTION so that a dialog that never ran reads as a refusal.
		 */
		int response = JOptionPane.NO_OPTION;
		
		DisplayConfirm(JFrame frame, String m, String t, int type) {
			owner = frame;
			message = m;
			title = t;
			msgtype = type;
		}

		public void run() {
			// The msgtype field is stored but not used here; the dialog always uses YES_NO_OPTION.
			response = TWGOptionPane.showConfirmDialog(owner, message, title, JOptionPane.YES_NO_OPTION);
		}

		public int getResponse() {
			return response;
		}
	}

	private static class SetStatus implements Runnable {
		TWGStatusField statusfield;
		String text;

		SetStatus(TWGStatusField sf, String t) {
			statusfield = sf;
			text = t;
		}
		public void run() {
			statusfield.setText(text);
		}
	}
}
