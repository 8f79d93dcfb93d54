package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * This is the user ID and password dialog box.  When the console does
 * a login, this will be displayed, prompting for the ID and password.  
 */
public class TWGAccessRequestDialog extends TWGDialog implements UFDialogListener, FocusListener, KeyListener
{
	
	private TWGDialogPanel        client = null;
	private TWGDialogPanel        fieldPanel = null;
	private JLabel                userNameLabel = null;
	private JLabel				  passwordLabel = null;
	private JTextField            userNameEdit = null;
	private JPasswordField        passwordEdit = null;
	private UFButton			  helpButton = null;
	private TWGHelpContext		  helpContext   = null;
	private boolean                is_ok = false;

	private String ivUser = null;
	private String ivPasswd = null;
	
	// Boolean to indicate if GUI has been cancelled.
	// This member is TRUE when removeNotify has been called.
	private boolean cancelled = false;
	
	/**
	 * This constructor accepts a UFFrame for the parent and the initial
	 * user ID, and enables help for the dialog.
	 *
	 * @param parent	the parent, but temporary, UFFrame for this dialog.
	 * @param user      the user ID initially shown
	 */
	public TWGAccessRequestDialog(UFFrame parent, String user)
	{
		// Help is on by default.
		this(parent, user, true);
	}
	
	/**
	 * This constructor accepts a UFFrame for the parent, the initial
	 * user ID and a help enabled flag.
	 * If the help enabled flag is true, this constructor initializes
	 * the built-in help on behalf of the client.
	 *
	 * @param parent	the parent, but temporary, UFFrame for this dialog.
	 * @param user      the user ID initially shown
	 * @param showHelp  a flag indicating whether or not help is available
	 *                  for this dialog
	 */
	public TWGAccessRequestDialog(UFFrame parent, String user, boolean showHelp)
	{
		// The second argument is the reverse of showHelp: with help shown, the dialog is not tied
		// to the parent frame.
		super(parent, !showHelp);	// if showHelp, do NOT associate with parent frame;
		  	                            // if NOT showHelp, do associate with parent frame;

		ivFrame = parent;
		ivUser = user;
		addClient(buildView());
		if (showHelp) {
			init(new TWGHelpContext(null, "com.syrerio.twg.console.MainGUIHelp"), 
		            "GUIConsole.accessrequest");
		}
		else {
			// Without help, init adds no help button.
			init(null, null);
		}
	}

	/**
	 * Constructor that accepts a parent frame and help object.
	 *
	 * @param parent the parent, but temporary, UFFrame for this dialog.
	 * @param user the user ID initially shown
	 * @param helpContext the help context object that the dialog may invoke to show help topics
	 * @param topicID the root topic ID for this navigator defined in the help content xml table of contents file
	 */
	public TWGAccessRequestDialog(UFFrame parent, String user, TWGHelpContext helpContext, String topicID)
	{
		// This constructor calls buildView and addClient before init runs, because init reads
		// userNameEdit.
		super(parent, true);	// Associate with parent frame;
		ivFrame = parent;
		ivUser = user;
		addClient(buildView());
		init(helpContext, topicID);
	}
	
	/**
	 * Builds the dialog view.
	 */    
	public JPanel buildView()
	{
		// Create panels and layouts.
		client = new TWGDialogPanel();
		
		// Get NLS resources.
		generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
		// The bundle name fields are static, so every instance writes the same values into them.
		generalResources = ResourceBundle.getBundle(generalResourcesBundleName);
		viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
		viewResources = ResourceBundle.getBundle(viewResourcesBundleName);
		
		// Set the dialog title.
		setTitle(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "AccessRequestDialogTitle"));
		
		// Add the dialog listener.
		addUFDialogListener(this);
		
		// Populate the client.
		populateClient();
		
		return client;
	}
	
	/**
	 * This method will be called by buildView, and populates the dialog
	 * client
	 */
	public void populateClient()
	{
		client.setLayout(new BorderLayout());
		client.setBorder(new EmptyBorder(20, 30, 30, 30));
		client.getAccessibleContext().setAccessibleName(getTitle());
		client.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGAccessRequestAccessibleDesc"));
		
		fieldPanel = new TWGDialogPanel();
		fieldPanel.getAccessibleContext().setAccessibleName(getTitle());
		fieldPanel.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGAccessRequestAccessibleDesc"));
		fieldPanel.setBackground(client.getBackground());
		fieldPanel.setLayout(new GridBagLayout());
		fieldPanel.setBorder(new EmptyBorder(30, 10, 10, 10));
		
		userNameLabel = new JLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGUserIDPrompt"));
		userNameLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
				viewResources, "TWGUserIDPromptAccessibleDesc"));
		
		// Both fields are 15 columns wide; the password field starts empty.
		userNameEdit = new JTextField(ivUser, 15);
		userNameEdit.getAccessibleContext().setAccessibleName(userNameLabel.getText());
		userNameEdit.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
				viewResources, "TWGUserIDAccessibleDesc"));
		userNameEdit.addFocusListener(this);
		userNameEdit.addKeyListener(this);
				
		passwordLabel = new JLabel(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, "TWGPasswordPrompt"));
		passwordLabel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
				viewResources, "TWGPasswordPromptAccessibleDesc"));
		// Only the user ID field is prefilled, with ivUser.
		passwordEdit = new JPasswordField("", 15);
		passwordEdit.getAccessibleContext().setAccessibleName(passwordLabel.getText());
		passwordEdit.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(viewResourcesBundleName,
				viewResources, "TWGPasswordAccessibleDesc"));
		passwordEdit.addFocusListener(this);
		passwordEdit.addKeyListener(this);
				
		int row = 0;		
		// Two rows and two columns: labels in column 0 with a wider right inset, fields in column
		// 1.
		makeGridBagLayoutItem(fieldPanel, userNameLabel, 0, row, 1, 1, 0, 0,
                new Insets(5, 5, 5, 15));
		makeGridBagLayoutItem(fieldPanel, userNameEdit, 1, row, 1, 1, 0, 0,
                new Insets(5, 5, 5, 5));
		row++;
		makeGridBagLayoutItem(fieldPanel, passwordLabel, 0, row, 1, 1, 0, 0,
                new Insets(5, 5, 5, 15));
		makeGridBagLayoutItem(fieldPanel, passwordEdit, 1, row, 1, 1, 0, 0,
                new Insets(5, 5, 5, 5));
		row++;
		
		client.add(fieldPanel, BorderLayout.CENTER);
	}
	
    /**
     * The container must already use a GridBagLayout or the cast fails; with null insets the
     * GridBagConstraints default is kept.
     */
    private static void makeGridBagLayoutItem(Container cont, Component comp, int x, int y,
                                              int w, int h, double weightx, double weighty, Insets insets)
    {
        GridBagLayout gbl = (GridBagLayout)cont.getLayout();
        GridBagConstraints c = new GridBagConstraints();

        c.anchor =  GridBagConstraints.NORTHWEST;
        c.fill =    GridBagConstraints.BOTH;
        c.gridx =   x;
        c.gridy =   y;
        c.gridwidth =   w;
        c.gridheight=   h;	
        c.weightx = weightx;
        c.weighty = weighty;
    
        if(insets != null)
        	c.insets = insets;
    
        cont.add(comp);
        // Constraints are set after add; GridBagLayout accepts this because it looks them up at
        // layout time.
        gbl.setConstraints(comp, c);
    }	

    /**
     * Handles the UF Dialog events for this dialog.  The ok callback
     * stores the user ID and password just entered.
     *
     */
    public void dialogEvent(UFDialogEvent evt) 
    {
        
        // For the OK button, remember the entered user ID and password.
    	if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES)
    	{
    		// Type 1 is treated as OK; the password is copied out of its char array into a String.
    		ivUser= userNameEdit.getText();
    		ivPasswd = new String(passwordEdit.getPassword());
    		is_ok = true;
     	}
    }

	/**
	 * Perform the cleanup for this dialog.
	 */
	public void pCleanUp()
	{
		// The cleanup flag makes this run once; later calls skip the body and super.pCleanUp.
		if (cleanup == false)
		{
			cleanup = true;
			TWGHelpNavigator hn = TWGMainGUI.getHelpFrame(false,false);
            if (hn != null && hn.isShowing())
            {
            	// Closes an open help navigator together with this dialog.
            	hn.consoleCancel(0);
            }
			if (helpContext != null) 
			{
				helpContext.removeHelp(helpButton);
				helpContext.removeHelp(client);
				helpContext = null;
			}
			userNameEdit.removeFocusListener(this);
            userNameEdit.removeKeyListener(this);
            passwordEdit.removeFocusListener(this);
            passwordEdit.removeKeyListener(this);
			// Release the client.
			client.removeAll();
			client = null;

			// The layout is cleared so the panel holds no reference to its children.
			fieldPanel.removeAll();
			fieldPanel.setLayout(null);
			fieldPanel = null;
			
			userNameLabel = null;
			passwordLabel = null;
			userNameEdit = null;
			passwordEdit = null;
			
			super.pCleanUp();
		}
	}

	/**
     * Implements FocusListener.  Selects the whole text of a
     * JTextField when it gains the focus.
     */
	public void focusGained(FocusEvent evt)
    {
    	Object src = evt.getSource();
    	// JPasswordField extends JTextField, so both fields get select-all on focus.
    	if (src instanceof JTextField)
    		((JTextField)src).selectAll();
    }
    
    /**
     * Implements FocusListener.  Clears the selection of a
     * JTextField when it loses the focus.
     */
    public void focusLost(FocusEvent evt)
    {
        Object src = evt.getSource();
        if (src instanceof JTextField)
        {
        	((JTextField)src).setSelectionStart(0);
        	((JTextField)src).setSelectionEnd(0);
        }
    }
    
    /**
     * Implements the KeyListener
     */
     public void keyPressed(KeyEvent e) 
     {
      	 // Enter submits only while OK is enabled, that is, only when a user ID is present.
      	 if ((e.getKeyCode() == KeyEvent.VK_ENTER) &&
              getOKButton().isEnabled())
      	{
      		pressOKButton();
      	}
      }
    
    /**
     * Implements the KeyListener
     */
     public void keyTyped(KeyEvent evt) 
     {
     	// do nothing
     }
    
    /**
     * Implements the KeyListener
     */
     public void keyReleased(KeyEvent e) 
      {
     	// Re-checked after every key release so OK tracks the user ID field as it changes.
     	getOKButton().setEnabled(okIsAllowed());
     }
    
     /**
      * Determines if the conditions for the user have been
      * entered to enable the Ok button.
      */
    private boolean okIsAllowed()
    {
    	// A user ID of only blanks counts as empty; the password is not checked.
    	String user = userNameEdit.getText();
    	if ((user == null) ||
            user.trim().equals(""))
    		return false;
    	return true;
    }
     
     
    /**
     * This method initializes the dialog.  
     * If the help context object is not null, then the dialog initializes
     * the help button and prepares the help subsystem to provide help
     * for its client and the help button.  If the help context object 
     * is null, no help button is created.
     *
     * @param helpContext the help context object that the dialog may invoke to show help topics
     * @param topicID the root topic ID for this navigator defined in the help content xml table of contents file
     */
     private void init(TWGHelpContext helpContext, String topicID)
     {
    	 
    	 setResizable(false);
    	 
    	 // Resets the OK flag so a reused dialog does not report a stale OK.
    	 is_ok = false;

    	 this.helpContext = helpContext;
    	 if (helpContext != null) 
         {
    		 // Add the help button to the dialog.
    		 helpButton = new UFButton(NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "HelpButton"), true);
    		 helpButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString( generalResourcesBundleName, generalResources, "HelpButtonAccessibleDesc"));
    		 addButton(helpButton);
    		 // Add topic-specific help for the dialog (client) and help button.
    		 helpContext.addHelp(client, topicID);
    		 // Add topic-specific help for the help button.
    		 helpContext.addHelp(helpButton, topicID);
         }
    	 
    	 // The OK button starts disabled when no user ID is present.
    	 getOKButton().setEnabled(okIsAllowed());
    	 
    	 placeFocus();
     }
     
     /**
      * After the dialog has been so fully constructed,
      * set the focus either the the User field or password
      * field depending on what information is present
      */
     private void placeFocus()
     {
    	 // Focus goes to the user ID field when it is blank, otherwise to the password field.
    	 String user = userNameEdit.getText();
    	 if ((user == null) ||
             user.trim().equals(""))
    	 {
    	 	setDefaultFocusComponent(userNameEdit);
    	 	userNameEdit.requestFocus();
    	 }
    	 else
    	 {
      	 	setDefaultFocusComponent(passwordEdit);
      	 	passwordEdit.requestFocus();
    	 }
     }

     /**
      * Overridden from TWGDialog.
      * Handle matters when the window has been closed.
      */
     public void removeNotify()
     {
     	// This method can be invoked twice; reentering it is avoided. 
    	if (!cancelled)
     	{
    		// Set before dialogCancel and super.removeNotify so a second call during teardown does
    		// nothing.
    		cancelled = true;
    		// Releases the thread waiting in showAccessRequestDialog.
    		dialogCancel();
    		super.removeNotify();
    	}
     }
     
     
     /**
      * Blocks the calling thread until the window is removed, then returns the dialog so the
      * caller can read isOK, getUser and getPassword.
      */
     public static TWGAccessRequestDialog showAccessRequestDialog(UFFrame parent, String user)
     {
    	 TWGAccessRequestDialog ardlg = new TWGAccessRequestDialog(parent, user, true);
    	 ardlg.setVisible(true);
    	 synchronized(DLGLOCK) {
    		 try {
				 // The loop guards against spurious wakeups; an interrupt ends the wait early,
				 // even if input is not done.
				 while(ardlg.inputDone == false) {
					 DLGLOCK.wait();
				 }
			} 
    		 catch (InterruptedException e) {
    			 //moving on ....
			}
    		 // Reset so the same dialog could be waited on again.
    		 ardlg.inputDone = false;
    	 }
    	 return ardlg;
     }
     
     private void dialogCancel() {
    	 synchronized(DLGLOCK) {
    		 // notifyAll wakes every waiter, since DLGLOCK is static and shared by every dialog;
    		 // each waiter re-checks its own inputDone flag.
    		 inputDone = true;
	    	 DLGLOCK.notifyAll();
    	 }
     }
     
     public String getUser()
     {
    	 return ivUser;
     }

     public String getPassword()
     {
    	 return ivPasswd;
     }

	public boolean isOK()
	{
		return is_ok;
	}


     // Indicates whether the user has provided 
     // input for a modal auth dialog
     private static Object DLGLOCK = new Object();
     /**
      * Guarded by DLGLOCK; written by dialogCancel and read by the waiting thread.
      */
     private boolean inputDone = false;
     
     
     /** Indicates if the cleanup has already occurred. **/
   	private boolean cleanup = false;
   	
   	private static String generalResourcesBundleName = null;
   	private ResourceBundle generalResources = null;
   	private static String viewResourcesBundleName = null;
   	private ResourceBundle viewResources = null;
   	
	private UFFrame ivFrame = null;
}
