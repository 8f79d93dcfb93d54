package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.engine.TWGGatewayInitException;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.uif.controls.LoginInfo;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * An extension of TWGDialog containing
 * information needed to get user's name
 * server name, and password in order to
 * start the TWG engine.
 */
public class TWGLoginDialog extends TWGDialog
    implements UFDialogListener, ComponentListener, FocusListener, KeyListener
{
    private Dimension frameSize                 = null;
    private TWGDialogPanel  client               = null;
    private TWGDialogPanel  compositePanel       = null;
    private TWGDialogPanel  serverLabelPanel     = null;
    private TWGDialogPanel  serverEditPanel      = null;
    private TWGDialogPanel  userLabelPanel       = null;
    private TWGDialogPanel  userEditPanel        = null;
    private TWGDialogPanel  passwordLabelPanel   = null;
    private TWGDialogPanel  passwordEditPanel    = null;
    private JLabel          imageLabel          = null;
    private JLabel          serverNamePmt       = null;
    private JLabel          userNamePmt         = null;
    private JLabel          passwordPmt         = null;
    private TWGDialogCheckBox useSSLCheckBox     = null;
    private TWGDialogPanel    useSSLPanel        = null;
    private LoginTextField       serverNameEdit      = null;
    private LoginTextField       userNameEdit        = null;
    private LoginPasswordField   passwordEdit        = null;
    private UFButton         helpButton          = null;
    private String[]        userPmts            = null;
    private String[]        userPmtsDesc        = null;
    private String[]        userEditDesc        = null;
    private TWGHelpContext  helpContext          = null;
    private Dimension       maxTextFieldDim      = null;
    private String          ivHost               = null;
    private String          ivUser               = null;
    private String          ivPasswd             = null;
    private boolean         ivUseSSL             = false;
    private boolean         ivSuppressLoginInfo   = false;
    private boolean         ivShowSSLCheckBox     = false;
    private static String   generalResourcesBundleName =
        "com.syrerio.twg.guilibs.GeneralResources";
    private static String   viewResourcesBundleName =
        "com.syrerio.twg.console.MainViewResources";
    private ResourceBundle  generalResources     = null;
    private ResourceBundle  viewResources        = null;
    private UFFrame         ivFrame            = null;
    private boolean         inputDone             = false;




    /********************************************************************
    * Login dialog constructor.
    *
    * @param parent The parent frame of the dialog.
    */
    public TWGLoginDialog(UFFrame parent, String host, String user) {
	this(parent, host, user, false);
    }


    public TWGLoginDialog(UFFrame parent, String host, String user,
			   boolean useSSL) {
	// The false argument is passed to TWGDialog and its meaning is defined there. The caller does
	// not block here; getLoginInfo waits on the monitor instead.
	super(parent, false);

	ivFrame = parent;
	ivHost = host;
	ivUser = user;
	ivUseSSL = useSSL;
	ivSuppressLoginInfo = false;

	// If initialize fails, suppressLoginInfo and the SSL flag keep their defaults. Host and user
	// are then prefilled and the SSL checkbox stays hidden.
	try {
	    TWGConsoleServiceNode.initialize();
	    ivSuppressLoginInfo = TWGConsoleServiceNode.suppressLoginInfo();
	    ivShowSSLCheckBox = TWGConsoleServiceNode.isSSLLinkAvailable();
	}
	catch (TWGGatewayInitException gix) {
	    System.out.println("TWGConsoleServiceNode.initialize() failed - TWGGatewayInitException occurred");
	}
	catch (IOException gix) {
	    System.out.println("TWGConsoleServiceNode.initialize() failed - IOException occurred");
	}

	addClient(buildView());
	// This must come after buildView, because okIsAllowed reads the edit fields it creates.
	getOKButton().setEnabled(okIsAllowed());
	addUFDialogListener(this);
	center();

	// Remember the dialog's original size.
	frameSize = getSize();

	// Prevent the dialog from being resized
	setResizable(false);

	// Runs after prefilling so focus goes to the first empty field. setVisible calls it again once
	// the dialog is shown.
	placeFocus();
    }



    /***********************************************************************
    * Initialize the GUI portion of the dialog.
    */
    public JPanel buildView() {
	client = new TWGDialogPanel();
	generalResources = ResourceBundle.getBundle(generalResourcesBundleName);
	viewResources   = ResourceBundle.getBundle(viewResourcesBundleName);

	// Set the dialog's title bar text.
	setTitle( TWGMainGUI.getProductInfo().getLoginTitleText() );

	populateClient();
	helpContext =  new TWGHelpContext(null, "com.syrerio.twg.console.MainGUIHelp");
	helpContext.addHelp(client, "GUIConsole.login");
	helpContext.addHelp(helpButton, "GUIConsole.login");

	getRootPane().setDefaultButton(getOKButton());

	addComponentListener(this);
	return client;
    }




    public void populateClient() {
	// Set the client frame's layout to border.
	client.setLayout(new BorderLayout());

	// Add a 20 pixel border at the top of the frame, and
	// a 30 pixel border at all of the other edges.
	client.setBorder(new javax.swing.border.EmptyBorder(20, 30, 30, 30));

	// Place the product icon (in image file) at the top of the form.
	client.getAccessibleContext().setAccessibleName(getTitle());
	String[] strarray = new String[1];
	strarray[0] = TWGMainGUI.getProductInfo().getProductServerName();
	client.getAccessibleContext().setAccessibleDescription(
	    MessageFormat.format(NLSUtilities
	    .getNLSString(viewResourcesBundleName, viewResources,
	    "TWGLoginAccessibleDesc"), strarray));

	String loginName;
	String loginImage = TWGMainGUI.getProductInfo().getLoginImageName();
	// Inserts the default locale's language before the extension, e.g. "logo.gif" becomes
	// "logo_en.gif". A name without ".gif" gets the suffix appended, e.g. "logo" becomes
	// "logo_en.gif".
	int idx = loginImage.lastIndexOf(".gif");

	if (idx >= 0) {
	    loginName = (new StringBuffer()).append(loginImage.substring(0, idx))
	       .append("_").append(Locale.getDefault().getLanguage())
	       .append(".gif").toString();
	}
	else {
	    loginName = (new StringBuffer()).append(loginImage)
	       .append("_").append(Locale.getDefault().getLanguage())
	       .append(".gif").toString();
	}

	Image image = UFImageLoader.getImage(loginName, false);

	// Falls back to a built-in image when no localized image loads. If that also fails, the label
	// is left without an icon.
	if (image==null) {
	    loginImage = "/com/syrerio/twg/console/images/prodtitl.gif";
	    image = UFImageLoader.getImage(loginImage);
	}

	ImageIcon loginIcon = new ImageIcon(image);
	loginIcon.setDescription(TWGMainGUI.getProductInfo()
			 .getFullProductName());

	imageLabel = new JLabel();
	if (image != null) {
	    imageLabel = new JLabel(loginIcon);
	}
	client.add(imageLabel, "North");

	// Create the lower frame, displaying the server name, user ID, and
	// password edit field.
	// First, set up the labels.
	strarray = new String[1];
	strarray[0] = TWGMainGUI.getProductInfo().getProductServerName();
	userPmts = new String[3];
	userPmts[0] = TWGMainGUI.getProductInfo().getProductServerName();
	userPmts[1] = NLSUtilities.getNLSString(viewResourcesBundleName,
	    viewResources, "TWGUserIDPrompt");
	userPmts[2] = NLSUtilities.getNLSString(viewResourcesBundleName,
	    viewResources, "TWGPasswordPrompt");
	userPmtsDesc = new String[3];
	userPmtsDesc[0] = MessageFormat.format(NLSUtilities
	    .getNLSString(viewResourcesBundleName, viewResources,
	    "TWGServerPromptAccessibleDesc"), strarray);
	userPmtsDesc[1] = NLSUtilities.getNLSString(viewResourcesBundleName,
	    viewResources, "TWGUserIDPromptAccessibleDesc");
	userPmtsDesc[2] = NLSUtilities.getNLSString(viewResourcesBundleName,
	    viewResources, "TWGPasswordPromptAccessibleDesc");
	userEditDesc = new String[3];
	String serverAccessibilityDesc =
	    NLSUtilities.getNLSString(viewResourcesBundleName, viewResources,
				      "TWGServerAccessibleDesc");
	// Without this check userEditDesc[0] stays null. The guards below test userPmtsDesc rather
	// than userEditDesc, so a null description can still be passed on.
	if (serverAccessibilityDesc != null) {
	    userEditDesc[0] = MessageFormat.format(serverAccessibilityDesc, strarray);
	}
	userEditDesc[1] = NLSUtilities.getNLSString(viewResourcesBundleName,
	    viewResources, "TWGUserIDAccessibleDesc");
	userEditDesc[2] = NLSUtilities.getNLSString(viewResourcesBundleName,
	    viewResources, "TWGPasswordAccessibleDesc");

	serverNamePmt  = new JLabel(userPmts[0]);
	serverNamePmt.getAccessibleContext()
	    .setAccessibleDescription(userPmtsDesc[0]);

	// Set up the labels/edit field panel for the server name.
	serverLabelPanel = new TWGDialogPanel();
	serverLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	serverLabelPanel.setBorder(new javax.swing.border.EmptyBorder(2, 0, 2, 4));
	serverLabelPanel.add(serverNamePmt);

	serverNameEdit = new LoginTextField(15);
	serverNameEdit.getAccessibleContext().setAccessibleName(userPmts[0]);
	if (userPmtsDesc[0] != null)
	    serverNameEdit.getAccessibleContext()
		.setAccessibleDescription(userEditDesc[0]);
	serverNameEdit.addFocusListener(this);
	serverNameEdit.addKeyListener(this);

	serverEditPanel    = new TWGDialogPanel();
	serverEditPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	serverEditPanel.setBorder(new javax.swing.border.EmptyBorder(2, 4, 2, 0));

	 // When the node asks to suppress login info, the host and user passed in are not shown, but
	 // getLoginInfo still returns them unless OK is pressed.
	 if (!ivSuppressLoginInfo && ivHost != null)
	 {
	     serverNameEdit.setText(ivHost);
	 }

	serverEditPanel.add(serverNameEdit);

	userNamePmt    = new JLabel(userPmts[1]);
	userNamePmt.getAccessibleContext()
	    .setAccessibleDescription(userPmtsDesc[1]);

	// Set up the labels/edit field panel for the user name.
	userLabelPanel = new TWGDialogPanel();
	userLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	userLabelPanel.setBorder(new javax.swing.border.EmptyBorder(2, 0, 2, 4));
	userLabelPanel.add(userNamePmt);

	userNameEdit = new LoginTextField(15);
	userNameEdit.getAccessibleContext().setAccessibleName(userPmts[1]);
	if (userPmtsDesc[1] != null)
	    userNameEdit.getAccessibleContext()
		.setAccessibleDescription(userEditDesc[1]);
	userNameEdit.addFocusListener(this);
	userNameEdit.addKeyListener(this);

	 if (!ivSuppressLoginInfo && ivUser != null)
	 {
	     userNameEdit.setText(ivUser);
	 }

	userEditPanel   = new TWGDialogPanel();
	userEditPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	userEditPanel.setBorder(new javax.swing.border.EmptyBorder(2, 4, 2, 0));
	userEditPanel.add(userNameEdit);

	passwordPmt   = new JLabel(userPmts[2]);
	passwordPmt.getAccessibleContext()
	    .setAccessibleDescription(userPmtsDesc[2]);

	// Set up the labels/edit field panel for the password.
	passwordLabelPanel = new TWGDialogPanel();
	passwordLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	passwordLabelPanel.setBorder(new javax.swing.border.EmptyBorder(2, 0, 2, 4));
	passwordLabelPanel.add(passwordPmt);

	passwordEdit   = new LoginPasswordField("", 15);
	passwordEdit.getAccessibleContext().setAccessibleName(userPmts[2]);
	if (userPmtsDesc[2] != null)
	    passwordEdit.getAccessibleContext()
		.setAccessibleDescription(userEditDesc[2]);
	passwordEdit.addFocusListener(this);
	passwordEdit.addKeyListener(this);

	passwordEditPanel   = new TWGDialogPanel();
	passwordEditPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	passwordEditPanel.setBorder(new javax.swing.border.EmptyBorder(2, 4, 2, 0));
	passwordEditPanel.add(passwordEdit);

	// Save the width of the widest edit field so all edit fields
	// share this size.
	maxTextFieldDim = serverNameEdit.getPreferredSize();
	if (userNameEdit.getPreferredSize().width >
	    maxTextFieldDim.width) {
	    maxTextFieldDim = userNameEdit.getPreferredSize();
	}
	if (passwordEdit.getPreferredSize().width >
	    maxTextFieldDim.width) {
	    maxTextFieldDim = passwordEdit.getPreferredSize();
	}

	// checkbox
	useSSLPanel = new TWGDialogPanel();
	useSSLPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	useSSLCheckBox =
	    new TWGDialogCheckBox(NLSUtilities
				  .getNLSString(viewResourcesBundleName,
						viewResources,
						"UseSSLLabel"),
				  false);
	useSSLCheckBox.getAccessibleContext().setAccessibleDescription(
			 NLSUtilities.getNLSString(viewResourcesBundleName,
						   viewResources,
						   "UseSSLAccessibleDesc"));
	// The checkbox is always created, because dialogEvent reads it, but it is only shown when an
	// SSL link is available.
	if (ivShowSSLCheckBox)
	{
	    useSSLCheckBox.setSelected(ivUseSSL);
	    useSSLPanel.add(useSSLCheckBox);
	}

	// Set up the composite panel which holds the
	// label and edit field panels and the SSL checkbox.
	compositePanel = new TWGDialogPanel(new GridBagLayout());
	compositePanel.setBorder(new javax.swing.border.EmptyBorder(30, 10, 0, 10));

	int row = 0;
	makeGridBagLayoutItem(compositePanel, serverLabelPanel,
	    0, row, 1, 1, 1.0, 1.0, null, 0);
	makeGridBagLayoutItem(compositePanel, serverEditPanel,
	    1, row, 1, 1, 1.0, 1.0, null, 0);

	row++;
	makeGridBagLayoutItem(compositePanel, userLabelPanel,
	    0, row, 1, 1, 1.0, 1.0, null, 0);
	makeGridBagLayoutItem(compositePanel, userEditPanel,
	    1, row, 1, 1, 1.0, 1.0, null, 0);

	row++;
	makeGridBagLayoutItem(compositePanel, passwordLabelPanel,
	    0, row, 1, 1, 1.0, 1.0, null, 0);
	makeGridBagLayoutItem(compositePanel, passwordEditPanel,
	    1, row, 1, 1, 1.0, 1.0, null, 0);

	row++;
	// The SSL panel sits in column 1 under the edit fields; it stays empty when the checkbox is
	// hidden.
	makeGridBagLayoutItem(compositePanel, useSSLPanel,
			      1, row, 1, 1, 1.0, 1.0, null, 0);

	row++;
	client.add(compositePanel, BorderLayout.CENTER);

	helpButton =
	    new UFButton(NLSUtilities.getNLSString(generalResourcesBundleName,
	    generalResources, "HelpButton"),
	    true);

	helpButton.getAccessibleContext()
	    .setAccessibleDescription(NLSUtilities
	    .getNLSString(generalResourcesBundleName,
	    generalResources, "HelpButtonAccessibleDesc"));

	addButton(helpButton);

	helpButton.setBackground(TWGConsoleColor.getButtonColor());
	getOKButton().setBackground(TWGConsoleColor.getButtonColor());
	getCancelButton().setBackground(TWGConsoleColor.getButtonColor());
    }



    /**************************************************************
    * Component listener methods; only componentResized does any work.
    */
    public void componentHidden(ComponentEvent cevt) {

    }

    public void componentMoved(ComponentEvent cevt) {

    }

    /**
     * frameSize is null until the constructor's pack and center have run, so resize events during
     * construction are ignored. Only the server and user texts are measured here, using plain
     * JTextFields so the override does not return the cached size. pack then applies the new width
     * to every field.
     */
    public void componentResized(ComponentEvent cevt) {
	// When the dialog's size differs from the remembered size,
	// recompute the field size and repack.
	if (frameSize != null && !(getSize().equals(frameSize))) {
	    frameSize = getSize();

	    // Adjust the maximum field width to allow for large names
	    JTextField sTestField = new JTextField(serverNameEdit.getText());
	    JTextField uTestField = new JTextField(userNameEdit.getText());
	    maxTextFieldDim = sTestField.getPreferredSize();
	    if (uTestField.getPreferredSize().width > sTestField.getPreferredSize().width)
	    {
		maxTextFieldDim = uTestField.getPreferredSize();
	    }
	    sTestField = null;
	    uTestField = null;


	    pack();
	}
    }

    public void componentShown(ComponentEvent cevt) {

    }





    /**************************************************************
    * Method to make a grid bag layout item.
    */
    private static void makeGridBagLayoutItem(Container cont, Component comp,
	    int x, int y, int w, int h, double weightx, double weighty,
	    Insets insets, int ipadx) {

	// The container must already use a GridBagLayout, or this cast throws ClassCastException.
	GridBagLayout gbl = (GridBagLayout) cont.getLayout();
	GridBagConstraints c = new GridBagConstraints();
	c.anchor    = GridBagConstraints.NORTHWEST;
	c.fill      = GridBagConstraints.BOTH;
	c.gridx     = x;
	c.gridy     = y;
	c.gridwidth  = w;
	c.gridheight = h;
	c.weightx   = weightx;
	c.weighty   = weighty;
	c.ipadx     = ipadx;
	if (insets  != null) c.insets = insets;
	// Constraints are set after add; the layout applies them when it next lays out the panel.
	cont.add(comp);
	gbl.setConstraints(comp, c);
    }



    /***********************************************************************
    * User made a selection from the OK, Cancel, or Help buttons.
    *
    * @param evt An instance of the UFDialogEvent class which
    * identifies which component has changed.
    */
    public void dialogEvent(UFDialogEvent evt) {
	// Type 1 is the OK button.
	if (evt.getType() == UFDialogEvent.EVT_APPLY_CHANGES) {
	    // Record the user's selection.
	    ivHost = serverNameEdit.getText();
	    ivUser = userNameEdit.getText();
	    ivPasswd = new String(passwordEdit.getPassword());
	    // Reads the checkbox even when it was never added to the panel. In that case it is still
	    // false from construction, so SSL is off whatever useSSL was passed in.
	    ivUseSSL = useSSLCheckBox.isSelected();
	}
    }

    /********************************************************************
    * Shows or hides the dialog, then brings it to the front and
    * places the focus.
    */
    public void setVisible(boolean b) {
	// Focus is placed again after the dialog is shown; requests made before it was visible may not
	// take effect.
	super.setVisible(b);
	requestFocus();
	toFront();
	placeFocus();
    }

    /********************************************************************
    * Method called when the dialog is being closed to do cleanup.
    */
    public void pCleanUp() {
	// Listeners are removed before the panels are cleared. Calling this twice throws
	// NullPointerException, because the helpContext and panel fields are set to null.
	removeComponentListener(this);
	serverNameEdit.removeFocusListener(this);
	serverNameEdit.removeKeyListener(this);
	userNameEdit.removeFocusListener(this);
	userNameEdit.removeKeyListener(this);
	passwordEdit.removeFocusListener(this);
	passwordEdit.removeKeyListener(this);

	TWGHelpNavigator hn = TWGMainGUI.getHelpFrame(false,false);
	// Closes the help window if it is showing, so it does not outlive the login dialog.
	if ((hn != null) && (hn.isShowing())) hn.consoleCancel(0);
	helpContext.removeHelp(helpButton);
	helpContext.removeHelp(client);
	helpContext = null;
	client.removeAll();
	client             = null;
	compositePanel.removeAll();
	compositePanel       = null;
	serverLabelPanel.removeAll();
	serverLabelPanel     = null;
	serverEditPanel.removeAll();
	serverEditPanel      = null;
	userLabelPanel.removeAll();
	userLabelPanel       = null;
	userEditPanel.removeAll();
	userEditPanel        = null;
	passwordLabelPanel.removeAll();
	passwordLabelPanel   = null;
	passwordEditPanel.removeAll();
	passwordEditPanel    = null;
	useSSLPanel.removeAll();
	useSSLPanel = null;
	maxTextFieldDim = null;
	imageLabel         = null;
	serverNamePmt      = null;
	userNamePmt        = null;
	passwordPmt        = null;
	// Wakes the thread blocked in getLoginInfo. It must run under the dialog's monitor, the same
	// lock getLoginInfo waits on, or notify throws IllegalMonitorStateException.
	synchronized(this) {
	    inputDone=true;
	    notify();
	}
    }


    public void focusGained (FocusEvent evt) {
	Object src = evt.getSource();
	if (src instanceof JTextField) {
	    ((JTextField)src).selectAll();
	}
    }


    public void focusLost(FocusEvent evt) {
	Object src = evt.getSource();
	// Clears the selection so text selected by focusGained does not stay highlighted.
	if (src instanceof JTextField) {
	    ((JTextField)src).setSelectionStart(0);
	    ((JTextField)src).setSelectionEnd(0);
	}
    }


    public void keyPressed(KeyEvent e) {
	// Enter triggers OK only while okIsAllowed held at the last key release, so an empty host or
	// user cannot submit.
	if ((e.getKeyCode() == KeyEvent.VK_ENTER) &&
	    (getOKButton().isEnabled()))
	{
	    // ok button is the default and enter is being typed
	    // and the ok button has not been disabled, then
	    // act as if the ok button has been pressed
	    pressOKButton();
	}
    }


    public void keyTyped(KeyEvent e)  {
    }


    public void keyReleased(KeyEvent e)  {
	// Checked on release so the text already includes the typed character.
	getOKButton().setEnabled(okIsAllowed());
    }


    private boolean okIsAllowed() {
	// you cannot have empty host or empty user entries
	String host = serverNameEdit.getText();
	String user = userNameEdit.getText();
	// Whitespace-only entries count as empty. The password is not checked.
	return (host != null && !host.trim().equals(""))
		&&
	       (user != null && !user.trim().equals(""));
    }


    /**
     * Focus goes to the first of server, user and password that is blank, checked in that order.
     */
    private void placeFocus() {
	String host = serverNameEdit.getText();
	String user = userNameEdit.getText();
	if (host != null && !host.trim().equals("")) {
	    if (user != null && !user.trim().equals("")) {
		// user and host names have values and password is empty
		// so put focus in password field
		setDefaultFocusComponent(passwordEdit);
		passwordEdit.requestFocusInWindow();
	    }
	    else {
		// user name has no value so put focus in it
		setDefaultFocusComponent(userNameEdit);
		userNameEdit.requestFocusInWindow();
	    }
	}
	else {
	    // host has no value so put it in it
	    setDefaultFocusComponent(serverNameEdit);
	    serverNameEdit.requestFocusInWindow();
	}
    }




    /*************************************************************************
    * Get the user name.
    */
    public String getUser(){
	return ivUser;
    }



    /*************************************************************************
    * Get the password.
    */
    public String getPassword(){
	return ivPasswd;
    }



    public String getHost(){
	return ivHost;
    }

    public boolean useSSL() {
	return ivUseSSL;
    }

    /*************************************************************************
    * Shows a login dialog and waits until it is closed, to get the user's
    * name, server, and password information as necessary to start the
    * TWG engine.
    *
    * @param parent The parent of the dialog being created.
    *
    * @return The instance of LoginInfo containing the user entered
    * host, user name and password, or null if any of them is missing.
    */
    public static LoginInfo getLoginInfo(UFFrame parent, String host,
					 String user) {
	return getLoginInfo(parent, host, user, false);
    }

    public static LoginInfo getLoginInfo(UFFrame parent, String host,
					 String user, boolean useSSL) {
	LoginInfo loginInfo=null;

	TWGLoginDialog loginDlg = new TWGLoginDialog(parent, host, user,
						     useSSL);

	loginDlg.setVisible(true);

	// Blocks the caller until pCleanUp sets inputDone and calls notify; the loop guards against
	// spurious wakeups. An interrupt ends the wait early, so the values read below may still be
	// the ones passed in. inputDone is reset so the flag starts false for any later wait on this
	// dialog.
	synchronized(loginDlg) {
	    try {
		while(!loginDlg.inputDone) loginDlg.wait();
	    }
	    catch(InterruptedException e) {
	    }
	    loginDlg.inputDone=false;
	}

	// If OK was never pressed, ivPasswd stays null, so this returns null even when host and user
	// were passed in. Pressing OK always sets all three fields, so an empty password still yields
	// a LoginInfo.
	if (loginDlg.getHost() != null && loginDlg.getUser() != null
	    && loginDlg.getPassword() != null)
	{
	    loginInfo = new LoginInfo(loginDlg.getHost(), loginDlg.getUser(),
				      loginDlg.getPassword(),
				      loginDlg.useSSL());
	}

	return loginInfo;
    }


    private class LoginPasswordField extends JPasswordField
    {
	public LoginPasswordField(String string, int n) {
	    super(string, n);
	}

	/**
	 * Unlike LoginTextField, this does not set maxTextFieldDim when it is null; it only follows it
	 * once it is set.
	 */
	public Dimension getPreferredSize() {
	    if (maxTextFieldDim == null) {
		return super.getPreferredSize();
	    }
	    return maxTextFieldDim;
	}

    }


    private class LoginTextField extends JTextField
    {
	public LoginTextField(int n) {
	    super("", n);
	}

	/**
	 * The first field asked for its size sets the shared maxTextFieldDim, and every LoginTextField
	 * then returns that object. Later changes to maxTextFieldDim resize all fields at once.
	 */
	public Dimension getPreferredSize() {
	    if (maxTextFieldDim == null) {
		maxTextFieldDim = super.getPreferredSize();
	    }
	    return maxTextFieldDim;
	}
    }

}
