package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;
import com.syrerio.uif.core.UIFTraceLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Modal-by-default dialog whose OK and Cancel buttons route through onOK() and onCancel();
 * getLastAction() records which one closed it, and listeners get a UFDialogEvent only when OK
 * passes verifyOnClose().
 */
public class TWGDialog
        extends JDialog
        implements ActionListener, UFEventSource, WindowListener {
    private Component defaultFocusComponent = null;
    private TWGBusyGlassPane busyGlassPane = null;

    private int myComponent = 0;
	
    private UFButton okButton = null;
    private UFButton cancelButton = null;
    private TWGDialogButtonGroup buttonGroup = null;
    private UFFrame ivFrame = null;
    /**
     * Stays NO_ACTION until a button, the window close box or pressOKButton() sets it; closing the
     * dialog does not reset it, so reuse needs clearLastAction().
     */
    private int ivLastAction = NO_ACTION;
    /**
     * The object we use to deal with broadcasting this object's events.
     */
    private UFEventTracker ivTracker = new UFEventTracker(this);

    public static final int NO_ACTION = 0;
    public static final int OK_PRESSED = 1;
    public static final int CANCEL_PRESSED = 2;
    private static String generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";

    /**
     * These constants control whether/which button(s) is added
     * to the view - <BR>
     *    BUTTONS_OK_CANCEL = Add Ok and Cancel, <BR>
     *    BUTTONS_OK_ONLY = Add only Ok, <BR>
     *    BUTTONS_CANCEL_ONLY = Add only Cancel, <BR>
     *    NO_BUTTONS = Add no buttons.
     */
    public static final int BUTTONS_OK_CANCEL = 0;
    public static final int BUTTONS_OK_ONLY = 1;
    public static final int BUTTONS_CANCEL_ONLY = 2;
    public static final int NO_BUTTONS = 3;
    private ResourceBundle generalResources = null;
    
    /**
     * The default constructor, create a dialog box with no title.
     *
     * @param f the parent frame for the dialog.
     * @see javax.swing.JDialog#JDialog(Frame, String, boolean)
     */
    public TWGDialog(UFFrame f) {
        this(f, "", true);
    }
    
    public TWGDialog(UFFrame f, boolean isModal) {
        this(f, "", isModal);
    }

    public TWGDialog(UFFrame f, String title, boolean isModal) {
        this(f, title, isModal, true);
    }

    /**
     * Constructor as above, but offers option to provide the
     * OK and Cancel buttons at the bottom of the dialog.
     * <br>
     * 
     * @param provideButtons boolean, when <code>true</code>,
     * will add the OK and Cancel buttons to the dialog. When <code>false</code>,
     * does NOT add the buttons, adding them is then left to the developer.
     */
    public TWGDialog(UFFrame f, String title, boolean isModal, boolean provideButtons) {
        super(f, title, isModal);
		// The content pane must be installed before the glass pane and the button panel, because
		// updateUI on TWGDialogContentPane reaches back into this dialog.
		setContentPane( new TWGDialogContentPane(this) );
		busyGlassPane = new TWGBusyGlassPane(this);
        setGlassPane( busyGlassPane );
        myComponent = UIFTraceLoader.COMP_UIF;
        
        ivFrame = f;
        this.addWindowListener(this);
        
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        this.setResizable(true);
       
        // Set up the button panel/button layout
		getContentPane().setLayout(new BorderLayout());
		// With provideButtons false, okButton is still null here, so the default focus component
		// ends up null and the root pane gets no default button.
		if(provideButtons)getContentPane().add(buildButtonPanel(BUTTONS_OK_CANCEL), BorderLayout.SOUTH);
		
		setDefaultFocusComponent(okButton);
    }

    public TWGDialog(UFFrame f, String title, boolean isModal, int buttonMode) {
        super(f, title, isModal);
		setContentPane( new TWGDialogContentPane(this) );
		busyGlassPane = new TWGBusyGlassPane(this);
        setGlassPane( busyGlassPane );
        myComponent = UIFTraceLoader.COMP_UIF;
        
        ivFrame = f;
        this.addWindowListener(this);
        
        generalResources = ResourceBundle.getBundle(generalResourcesBundleName, Locale.getDefault());
        this.setResizable(true);
       
        // Set up the button panel/button layout
		getContentPane().setLayout(new BorderLayout());
		
		if (buttonMode != NO_BUTTONS) {
			getContentPane().add(buildButtonPanel(buttonMode), BorderLayout.SOUTH);
		}
		
		// An unknown buttonMode value still builds a button panel, but it holds no buttons and no
		// default focus component is set.
		if ((buttonMode == BUTTONS_OK_CANCEL) || (buttonMode == BUTTONS_OK_ONLY))
		{
			setDefaultFocusComponent(okButton);
		}
		else if (buttonMode == BUTTONS_CANCEL_ONLY)
		{
			setDefaultFocusComponent(cancelButton);
		}
    }

    /**
     * A fixed-size dialog is made resizable for a moment so pack() can recompute the preferred
     * size, then the override from getDialogSize() is applied and the fixed size restored.
     */
    protected void updateComponentPaneUI()
	{
    	Dimension dialogSize = getDialogSize();
    	
    	if(!this.isResizable())
    	{
    		this.setResizable(true);
    		this.pack();
    		if (dialogSize != null)this.setSize(dialogSize);
    		this.setResizable(false);
    	}
    	else
    	{
    		this.pack();
    		if (dialogSize != null)this.setSize(dialogSize);    		
    	}

    	UFFrame.locateOnScreen(this);
    }
    
    /**
     * Returns null by default, ideally will be overriden by children.
     * 
     * @return Dimension represents the size you wish this dialog
     * to statically be. If using this, make sure you setResizable(false)
     * --> if null is returned (the default) the dialog is auto-sized.
     */
    public Dimension getDialogSize()
	{
    	return null;
    }
    
    /**
     * Add the given component into the center of the Dialog.
     *
     * @param client the component to be added to the dialog.
     */
    public void addClient(Component client) {
		getContentPane().add(client, BorderLayout.CENTER);
		// center() packs the whole dialog, so the client should be added first; a non-null
		// getDialogSize() then replaces the packed size.
		this.center();
    	Dimension dialogSize = getDialogSize();
		if (dialogSize != null)this.setSize(dialogSize);
    }

    /**
     * Set this dialog to be (in)active, and (un)locked.
     */
    public final void setBusy(boolean active) {
        Component gPane = getGlassPane();
        if (gPane instanceof TWGBusyGlassPane) {
            ((TWGBusyGlassPane)gPane).setBusy(active);
        }
    }
    
    /**
     * Return the status of this dialog's active/inactive state.
     * 
     * @return boolean active/inactive state
     */
    public final boolean isBusy() {
        // Reads the glass pane held in the field, so it can disagree with setBusy() if a subclass
        // installs a different glass pane.
        return busyGlassPane.isVisible();
    }
    
	/**
	 * Guarded by buttonGroup, which is only set when a button panel was built; both buttons are
	 * always created together with it, so neither is null here.
	 */
	public void pCleanUp() {
		if (buttonGroup != null) {
			buttonGroup.removeAll();
			buttonGroup = null;
			okButton.removeActionListener(this);
			cancelButton.removeActionListener(this);
			okButton = null;
			cancelButton = null;
		}
	}

    /**
     * The buttons are told apart by action command, so any other button given "okButton" or
     * "cancelButton" as its command acts like OK or Cancel; e.getActionCommand() must not be null.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        Object source = e.getSource();
        String cmd = e.getActionCommand();
        if (cmd.equals("okButton")) {
            onOK();
        } else if (cmd.equals("cancelButton")) {
            onCancel();
        }
    } // actionPerformed()

    /**
     * Closing from the window frame counts as Cancel, so getLastAction() returns CANCEL_PRESSED.
     */
    public void windowClosing(WindowEvent e) {
        onCancel();
    } // windowClosing()
    
    public void setDefaultFocusComponent(Component c) {
    	defaultFocusComponent = c;

        if (defaultFocusComponent instanceof JButton)
        {
            // A button becomes the root pane default, so Enter presses it; any other component
            // clears the default button.
            getRootPane().setDefaultButton((JButton) defaultFocusComponent);
        }
        else
        {
            // Remove the default button if there is one already and this component isn't a button
            getRootPane().setDefaultButton(null);
        }
    }
    
    public void windowOpened(java.awt.event.WindowEvent e) {
    	// Focus is only requested for an enabled component, because a disabled one cannot take
    	// focus.
    	if ((defaultFocusComponent != null) && defaultFocusComponent.isEnabled())
    	{
    		defaultFocusComponent.requestFocusInWindow();
    	}
    } // windowOpened()
    public void windowClosed(java.awt.event.WindowEvent e) {
    } // windowClosed()
    public void windowActivated(java.awt.event.WindowEvent e) {
    } // windowActivated()
    public void windowDeactivated(java.awt.event.WindowEvent e) {
    } // windowDeactivated()
    public void windowDeiconified(java.awt.event.WindowEvent e) {
    } // windowDeiconified()
    public void windowIconified(java.awt.event.WindowEvent e) {
    } // windowIconified()

    protected void onCancel() {
        ivLastAction = CANCEL_PRESSED;
        closeDialog();
    } // onCancel()

    protected void onOK() {
        ivLastAction = OK_PRESSED;
        // When validation fails the dialog stays open, yet ivLastAction already reads OK_PRESSED.
        if (verifyOnClose()) {
            fireApplyChanges();
            closeDialog();
        }
    } // onOK()

	/**
	 * Hides first, then removes the button listeners, then disposes; after this the OK and Cancel
	 * getters return null.
	 */
	protected void closeDialog() {
		setVisible(false);
		pCleanUp();
		dispose();
	}

	public int getLastAction() {
		return ivLastAction;
	} // getLastAction()

	public void clearLastAction() {
		ivLastAction = NO_ACTION;
	} // clearLastAction()

    /**
     * To be overridden in child classes -
     * this can be used to trigger validation of the dialog's fields.
     * When this returns false, pressing OK neither applies the changes
     * nor closes the dialog.
     * 
     * @return boolean - return true here if you think
     * the necessary checking has been done.
     */
    public boolean verifyOnClose()
	{
        return true;
    }
    
    /**
     * Register a listener to be notified of UFDialogEvent's fired by this dialog.
     * Tells the event tracker to register the listener.  If the listener is
     * already registered, then this call does nothing.
     *
     * @param l the object that will receive UFDialogEvents.
     */
    public void addUFDialogListener(UFDialogListener l) {
    	this.getEventTracker().register(l, "com.syrerio.uif.controls.UFDialogEvent" );
    } // addUFDialogListener()

    /**
     * Unregister a UFDialogListener.  This call will have no effect if the given
     * listener is currently not registered.
     * Tells the event tracker to unregister the listener.  If the listener is
     * already not registered, then this call does nothing.
     *
     * @param l the object that is receiving UFDialogEvents.
     */
    public void removeUFDialogListener(UFDialogListener l) {
		this.getEventTracker().unregister(l, "com.syrerio.uif.controls.UFDialogEvent" );
    } // removeUFDialogListener()

    /**
     * This method builds the view panel, a JPanel object into which user-specific components
     * should be added.  Note that you should override the <CODE>buildButtonPanel()</CODE>
     * method and not this one, in order to create a different bottom button panel.
     *
     * @see #buildButtonPanel(int)
     */
    protected JPanel buildView() {
        return new TWGDialogPanel();
    } // buildView()

    /**
     * This is a factory method for creating the bottom button panel from which the OK and
     * Cancel buttons activate the <code>onOK()</code> and <code>onCancel()</code> listener methods
     * respectively.
     *
     * @param buttonMode One of these:
     * <ul><li><code>BUTTONS_OK_CANCEL</code></li>
     * <li><code>BUTTONS_OK_ONLY</code></li>
     * <li><code>BUTTONS_CANCEL_ONLY</code></li>
     * <li><code>NO_BUTTONS</code></li></ul>
     *
     * @return TWGDialogButtonGroup the button panel.
     */
    protected TWGDialogButtonGroup buildButtonPanel(int buttonMode) {
        // The OK and Cancel buttons are always created, even when not added, so pCleanUp and the
        // getters see non-null buttons whenever a panel exists.
        buttonGroup = new TWGDialogButtonGroup(0);
		buttonGroup.add(Box.createHorizontalGlue());

        // This adds an "automatic" OK button to every dialog
        okButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButton"), true);
		okButton.setBackground(TWGConsoleColor.getButtonColor());
		okButton.addActionListener(this);
		okButton.setActionCommand("okButton");
		okButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "OKButtonAccessibleDesc"));

        if ((buttonMode == BUTTONS_OK_CANCEL) || (buttonMode == BUTTONS_OK_ONLY))
		{
        	buttonGroup.add(okButton);
			if (buttonMode == BUTTONS_OK_CANCEL) {
				// The 10-pixel gap goes between OK and Cancel only when both are shown.
				buttonGroup.add(Box.createHorizontalStrut(10));
			}
        }

		// Create the Cancel button; it is only added for the modes that include it
        cancelButton = new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButton"), true);
		cancelButton.setBackground(TWGConsoleColor.getButtonColor());
		cancelButton.addActionListener(this);
		cancelButton.setActionCommand("cancelButton");
		cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButtonAccessibleDesc"));
		
		if ((buttonMode == BUTTONS_OK_CANCEL) || (buttonMode == BUTTONS_CANCEL_ONLY))
		{
        	buttonGroup.add(cancelButton);
        }

        buttonGroup.setBorder(new EmptyBorder(10, 10, 10, 10));

        return buttonGroup;
    } // buildButtonPanel()

    /**
     * Adds an additional button at the end of the standard button panel group. A blank space is added in between.
     */
    public void addButton(JButton newButton) {
        // Does nothing when no button panel was built, for example with NO_BUTTONS or
        // provideButtons false.
        if (buttonGroup != null) {
			newButton.setBackground(TWGConsoleColor.getButtonColor());
            buttonGroup.add(Box.createHorizontalStrut(10));
            buttonGroup.add(newButton);
        }
    } // addButton()
    
    /**
     * Sets the text of the OK button - must call after
     * buildButtonPanel() or it won't be applied.
     * 
     * @param newText String for the OK button's <b>text</b>.
     */
    public void setOKButtonText(String newText)
	{
    	// Make sure that the button pane and OK button exist
    	if(buttonGroup!=null) okButton.setText(newText);
    }

    public void fireApplyChanges() {
        UFDialogEvent evt = new UFDialogEvent(this);
        evt.setApplyChangesEvent();
		getEventTracker().broadcast(evt);
    } // fireApplyChanges()
    
    /**
     * Returns this dialog's UFEventTracker.
     * @return the dialog's UFEventTracker.
     */
    public UFEventTracker getEventTracker() {
        return ivTracker;
    } // getEventTracker()


    /**
     * Sets the location of the frame to be in the center of the screen
     * (based on current size).
     * @see TWGDialog#center(int, int)
     */
    public void center() {
    	// first, pack the window based on its components ;)
    	Dimension frameSize = getDialogSize();
    	this.pack();
    	if(frameSize==null)frameSize = getSize();
    	center(frameSize.width, frameSize.height);
    }
    
    /**
     * Sizes the window to the given width and height, limited to the
     * screen's work area, and centers it in the work area.
     */
    public void center(int width, int height) {
        // Width and height are clamped to the work area first, so the computed location never
        // places the window above or left of the work area. For example, a 1000x800 dialog in a
        // 1280x1024 area at (0,0) is placed at (140,112).
        Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();

        if (width > screenRect.width) {
            width = screenRect.width;
        }

        if (height > screenRect.height) {
            height = screenRect.height;
        }

        Point loc = new Point(
            screenRect.x + screenRect.width / 2 - width / 2,
            screenRect.y + screenRect.height / 2 - height / 2);
		this.setSize(width, height);
		this.setLocation(loc);
    } // center()

    public UFButton getOKButton() {
    	return okButton;
    }
    public UFButton getCancelButton() {
    	return cancelButton;
    } // getCancelButton()

    /**
     * Presses the dialog's OK button programmatically.
     * This method merely calls <code>onOK()</code>.
     */
    public void pressOKButton() {
        onOK();
    } // pressOKButton()
}
