package com.syrerio.uif.controls;

import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.uif.core.UFEventSource;
import com.syrerio.uif.core.UFEventTracker;
import com.syrerio.uif.core.UIFTraceLoader;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
* UFDialog is the class to use for any Dialog windows in a Tivoli application.
* This class should be used to provide all dialog boxes with a standard look.
*/
public class UFDialog extends JDialog implements ActionListener, UFEventSource, WindowListener {
  
	/**
	 * Indicates when no button has been pressed
	 */
  public static final int NO_ACTION             = 0;
	
	/**
	 * Indicates when the ok button has been pressed
	 */
  public static final int OK_PRESSED            = 1;
  
	/**
	 * Indicates when the cancel button has been pressed
	 */
  public static final int CANCEL_PRESSED        = 2;

  /**
  * Constructs a modal UFDialog box.
	*
	* @param f 
	* 		the UFFrame to be used for the dialog
  */
  public UFDialog(UFFrame f) {
    // Opens the dialog as modal, so a setVisible(true) call blocks until the dialog is hidden by
    // onOK, onCancel or windowClosing.
    super(f, "", true);
    pInit(f);
  }
  
  /**
	 * Constructs a UFDialog that may, or may not, be a modal dialog based
	 * on the boolean value passed in.
	 * 
	 * @param f
	 * 		the UFFrame to be used for the dialog
	 * 
	 * @param isModal
	 * 		Pass in true to create a modal dialog, false for a non-modal
	 */
  public UFDialog(UFFrame f, boolean isModal) {
    super(f, "", isModal);
    pInit(f);
  }
	
	/**
	 * The private initialization method that is called from the constructors.
	 * 
	 * @param f
	 * 		the UFFrame to be used for the dialog
	 */
  private void pInit(UFFrame f) {
    // myComponent is set here but never read in this class.
    myComponent = UIFTraceLoader.COMP_UIF;
    
    // ivFrame is stored but never read in this class; the owner used for focus handoff is
    // getParent(), not this field.
    ivFrame = f;
    addWindowListener(this);
    
    // Loads the bundle before buildButtonPanel runs, since the button captions are read from it.
    // If the bundle or the "OKButton" or "CancelButton" keys are missing, construction fails with
    // a MissingResourceException.
    generalResources = ResourceBundle.getBundle("com.syrerio.twg.guilibs.GeneralResources", Locale.getDefault());
    
    setResizable(true);
  
    getContentPane().setLayout(new BorderLayout());
    // buildButtonPanel assigns buttonGroup, okButton and cancelButton. Every later method that
    // touches them relies on this having run first.
    getContentPane().add(buildButtonPanel(), BorderLayout.SOUTH);
    // Runs after the button panel exists, so the overridden setBackground also recolours
    // buttonGroup.
    setBackground(TWGConsoleColor.getMenuColor());
  }//end pInit
  
  /**
	 * Override method of the attached components setBackground()
	 * 
	 * @param c
	 * 		The color to be set as the background for this component
	 */
  public void setBackground(Color c) {
    super.setBackground(c);
    
    // setBackground can be called from the JDialog super constructor before pInit has built the
    // button group. The null check covers that case.
    if (buttonGroup != null) {
      buttonGroup.setBackground(c);
    }
  }
  
  /**
  * Adds the specified Component to the center of this dialog
	*
	* @param client
	* 			The component to be added in the center of this dialog.
  * 
  * @exception IllegalArgumentException If client.parent==this.
  */
  public void addClient(Component client) {
    // CENTER holds a single component in BorderLayout, so a second addClient call replaces the
    // first client.
    getContentPane().add(client, BorderLayout.CENTER);
    // Packs and re-centres so the dialog is sized to fit the new client.
    center();
  }//end addClient
  
	/**
	 * pCleanUp is a method that is called from various other methods
	 * in this class to perform clean up before destruction of this
	 * dialog.
	 * Subclasses should override this method to do their own individual
	 * clean up.
	 */
  public void pCleanUp() {
    //Override to provide code like removing listeners.
  }

  /**
  * Receive OK and Cancel actions from the buttons.
	*
	* @param e
	* 		ActionEvent from a button in this dialog. This methods compares 
	* the object that sent the event and determines what to do based on whether
	* the object was the OK or Cancel button.
  */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    
    // Compares by reference, so only these two buttons are handled. Buttons added through
    // addButton report to their own listeners instead.
    if (source == okButton) {
      onOK();
    }
    else if (source == cancelButton) {
      onCancel();
    }
  }//end actionPerformed
  
  /**
  * Handle window closing events.
	*
	* @param e
	* 		WindowEvent generated by this window interface.  Closing the window
	* is handled the same way as pressing the cancel button.
  */
  public void windowClosing(WindowEvent e) {
    // Closing the window counts as Cancel: ivLastAction becomes CANCEL_PRESSED and listeners get
    // no apply event.
    onCancel();
  }//end windowClosing
  
	/**
	 * Sets the component to focus on when the dialog is opened.  When the dialog
	 * opens this component will have the default focus.
	 * 
	 * @param c
	 * 		Component passed in that will have focus when dialog is opened.
	 */
  public void setDefaultFocusComponent(Component c) 
  {
    defaultFocusComponent = c;
  }
  
  /**
  * Handle window opening.  If the user specified a default focus component
  * then we will give focus to that component.
	*
	* @param e
	* 		WindowEvent passed in from this interface used to determine whether the window 
	* was just opened
  */
  public void windowOpened(WindowEvent e)
  {
    if (null != defaultFocusComponent)
    {
      // Done only when a focus target is set. Focus requests usually succeed only once the window
      // is showing.
      setVisible(true);
      
      // Focuses the dialog first and then the target component, so the final request is the one
      // that takes effect.
      this.requestFocus();
      defaultFocusComponent.requestFocus();
    }
  } //end windowOpened
  
  /**
	 * Called when the dialog has been closed. Does nothing by default.
	 * 
	 * Subclasses can override this.
	 * 
	 * @param e
	 * 		The WindowEvent occurring.
	 */
  public void windowClosed(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {} 
  public void windowIconified(WindowEvent e) {}
  
  /**
  * onCancel handles the activities that must be performed when the cancel button
  * is pressed.  It also gives focus to the parent so that nothing has focus when the 
  * dialog box is destroyed.
  */
  private void onCancel() {
    ivLastAction = CANCEL_PRESSED;
    // Hides the dialog before cleanup and disposal. For a modal dialog, this returns control to
    // the caller's setVisible(true).
    setVisible(false);
    pCleanUp();
    // Sends focus back to the owner before dispose, so focus does not end up on a component that
    // is about to be destroyed.
    this.getParent().requestFocus();
    dispose();
  }
  
  /**
  * onOK handles the activities that must be performed when the OK button is pressed.
	* After the methods to handle the button press event have been executed the parent is given
	* focus so that nothing has focus when this dialog has been destroyed.
  */
  private void onOK() {
    // Records OK_PRESSED even if verifyOnClose rejects. In that case the dialog stays open, but
    // getLastAction already reports OK.
    ivLastAction = OK_PRESSED;
    
    // A false result leaves the dialog visible, fires no event and does not clean up. The user can
    // then correct the input.
    if (verifyOnClose()) {
      // Listeners are notified while the dialog is still visible and its components are still
      // alive, before hide and dispose.
      fireApplyChanges();
      setVisible(false);
      pCleanUp();
      this.getParent().requestFocus();
      dispose();
    }
  } 
  
	/**
	 * Method that returns the last action that was initiated from the buttons on this dialog.
	 * 
	 * @return
	 * 		An integer that represents the last action performed; either NO_ACTION, 
	 * 		OK_PRESSED, or CANCEL_PRESSED.
	 */
  public int getLastAction() {
    return ivLastAction;
  } 
  
  /**
	 * Resets the last action of this dialog to NO_ACTION.
	 */
  public void clearLastAction() {
    ivLastAction = NO_ACTION;
  }
  
  /**
  * verifyOnClose is called here to perform whatever custom verification needs to be 
  * done before apply changes is fired and the window is destroyed.
  * 
  * @return
  * 		The default implementation of this function returns true.  However the intent here is
  * to allow the subclasses of UFDialog the ability to perform their own custom validation on
  * their values before allowing the dialog the become hidden.  Implementers should use this method
  * to do whatever validation it needs to and if everthing is ok return true otherwise return 
  * false.
  */
  public boolean verifyOnClose() {
    return true;
  }//end verifyOnClose
  
	/**
	 * Adds a listener to this dialog for the responding to
	 * button press actions.
	 * 
	 * @param l
	 * 		The UFDialogListener to add to this dialog.
	 */
  public void addUFDialogListener(UFDialogListener l) {
    // Listeners are keyed by the event class name string. This name must match UFDialogEvent's
    // fully qualified class name, or the listener receives no dialog events.
    getEventTracker().register(l, "com.syrerio.uif.controls.UFDialogEvent");
  }
  
	/**
	 * Removes a listener from this dialog for the responding to
	 * button press actions.
	 * 
	 * @param l
	 * 		The UFDialogListener to remove.
	 */
  public void removeUFDialogListener(UFDialogListener l) {
    getEventTracker().unregister(l, "com.syrerio.uif.controls.UFDialogEvent");
  }
	
	/**
	 * Convenience method to return a new JPanel object.
	 * 
	 * @return
	 * 		A new JPanel.
	 */
  protected JPanel buildView() {  
    return (new JPanel());
  }
  
	/**
	 * buildButtonPanel is called from the constructor to build the OK and Cancel buttons
	 * on the UFDialog class.  This method creates the buttons with internationalized captions
	 * and adds them to a button panel.
	 * 
	 * @return
	 * 		Returns the created buttons in a button layed out group.
	 */
  protected JPanel buildButtonPanel() {
    buttonGroup = new UFButtonGroup(BoxLayout.X_AXIS);
    buttonGroup.setName("buttonGroup");
    // Glue placed before the buttons pushes them to the right edge of the panel.
    buttonGroup.add(Box.createHorizontalGlue());
    
    // The second constructor argument is true for both buttons; its meaning is defined in
    // UFButton.
    okButton = new UFButton(generalResources.getString("OKButton"), true);
    okButton.setBackground(TWGConsoleColor.getButtonColor());
    okButton.setName("okButton");
    okButton.addActionListener(this);
    buttonGroup.add(okButton);
    
    // Puts a 10-pixel gap between OK and Cancel. addButton uses the same gap so the spacing stays
    // even.
    buttonGroup.add(Box.createHorizontalStrut(10));
    
    cancelButton = new UFButton(generalResources.getString("CancelButton"), true);
    cancelButton.setBackground(TWGConsoleColor.getButtonColor());
    cancelButton.setName("cancelButton");
    cancelButton.addActionListener(this);
    buttonGroup.add(cancelButton);
    
    buttonGroup.setBorder(new EmptyBorder(10, 10, 10, 10));
  
    return buttonGroup;
  }
  
	/**
	 * Allows the subclasses of UFDialog to add their additional buttons and have them appear
	 * in the correct location by using this method to add the new button in.
	 * 
	 * @param newButton
	 * 		A JButton passed in for addition to the group of buttons.
	 */
  public void addButton(JButton newButton) {
    newButton.setBackground(TWGConsoleColor.getButtonColor());
    // Extra buttons are appended after Cancel, each preceded by a 10-pixel strut. Calling this
    // before the constructor finishes would fail, because buttonGroup is null until then.
    buttonGroup.add(Box.createHorizontalStrut(10));
    buttonGroup.add(newButton);
  } //end addButton
  
	/**
	 * Sets the text of the OK button.
	 * 
	 * @param newText
	 * 		The new text
	 */
  public void setOKButtonText(String newText) {
  	okButton.setText(newText);
  }
  
	/**
	 * Notifies the registered listeners that the changes made in
	 * this dialog should be applied.
	 */
  public void fireApplyChanges() {
    UFDialogEvent evt = new UFDialogEvent(this);
    // Marks the event as EVT_APPLY_CHANGES. This is the only kind of event this dialog sends.
    evt.setApplyChangesEvent();
    getEventTracker().broadcast(evt);
  }//end fireApplyChanges
  
	/**
	 * getEventTracker is a method to gain access to an 
	 * event tracker object that may be used to send event 
	 * notifications to the derived listener/notifier classes.
	 * 
	 * @return
	 * 		Returns the instance of the event tracker created for this object
	 */
  public UFEventTracker getEventTracker() {
    return (ivTracker);
  } 
  
  /**
  * Center(): takes care of the details about centering the application on the screen
  * when the size is not known
  */
  public void center() {
    // pack() sets the preferred size. Unlike UFFrame.center(), the clamped size below is used only
    // to compute the position and is never applied. An oversized dialog therefore keeps its size,
    // and its top-left corner lands at the work area's origin.
    pack();
    
    Dimension frameSize = getSize();
    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
    
    if (frameSize.width > screenRect.width)
      frameSize.width = screenRect.width;
    if (frameSize.height > screenRect.height)
      frameSize.height = screenRect.height;
    
    // The position is the work-area centre minus half the size. For example, a 1920x1040 area at
    // (0,0) with a 400x300 dialog gives (760,370).
    Point loc = new Point(screenRect.x + screenRect.width / 2 - frameSize.width / 2, screenRect.y + screenRect.height / 2 - frameSize.height / 2);
    
    setLocation(loc);
  }
  
  /**
  * Center(): takes care of the details about centering the application on the screen
  * when the size is known.
  * 
  * @param width Width of the window
  * @param height Height of the window
  */
  public void center(int width, int height) {
    Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
    
    if (width > screenRect.width)
      width = screenRect.width;
    if (height > screenRect.height)
      height = screenRect.height;
    
    Point loc = new Point(screenRect.x + screenRect.width / 2 - width / 2, screenRect.y + screenRect.height / 2 - height / 2);
    
    // The clamped size is applied, so a request of 3000x2000 on a 1920x1040 area becomes 1920x1040
    // at the area's origin.
    setSize(width, height);
    setLocation(loc);
  }
  
	/**
	 * Method to get a handle to the okButton attached to this UFDialog.
	 * 
	 * @return
	 * 		A handle to the okButton.
	 */
  public UFButton getOKButton() {
    return okButton;
  }
  
	/**
	 * Method to get a handle to the cancelButton attached to this UFDialog.
	 * 
	 * @return
	 * 		A handle to the cancelButton.
	 */
  public UFButton getCancelButton() {
    return cancelButton;
  }
  
  /**
   * Acts as if the user had pressed the okButton.
   */
  public void pressOKButton() {
    // Runs the same steps as a real OK press, including verifyOnClose, which can keep the dialog
    // open.
    onOK();
  }

  ////////////////////////////////////////////////////////// Variables ////////////////////////////////////////////

  private Component defaultFocusComponent = null;
  private int myComponent = 0;

	/**
	 * The buttons and their button group.
	 */
  private UFButton okButton = null;
  private UFButton cancelButton = null;
  private UFButtonGroup buttonGroup = null;
  private UFFrame ivFrame = null;

	/**
	 * Variable that keeps track of which button was pressed last.
	 */
  private int ivLastAction = NO_ACTION;

	/*!
		UFDialog uses an event tracker to do the actual data transfer.
	 */
  private UFEventTracker ivTracker = new UFEventTracker(this);
  
  /*!
  * The general resources.
  */
  private ResourceBundle generalResources = null;
}
