package com.syrerio.twg.itech.smcgui;

import com.syrerio.twg.guilibs.TWGButtonGroup;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.controls.UFTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EtchedBorder;

/**
 * Modal dialog that collects host, user ID and password. Callers read the outcome through
 * getLastAction and the getters once the dialog hides.
 */
public class LoginDialog
	extends JDialog
	implements ActionListener, FocusListener, WindowListener, KeyListener {

	private static final String COPYRIGHT = "Licensed Materials-Property " +
			"of Northwind, 09N6996, (C) Copyright Northwind Ltd. 1999, 2004, All " +
			"rights reserved, US Government Users Restricted Rights: " + 
			" Use, duplication, or disclosure restricted by GSA ADP Schedule " + 
			"Contract with Northwind Ltd";


	/**
	 * Values returned by getLastAction. Zero means neither button has been pressed since the last
	 * reset.
	 */
	public final static int OK_PRESSED = 1;
	public final static int CANCEL_PRESSED = 2;

	private final static int INITIAL_WIDTH = 400;
	private final static int INITIAL_HEIGHT = 250;

	private JLabel labelProd;
	private JLabel labelHost;
	private JLabel labelUserID;
	private JLabel labelPassword;
	private JPanel pCenter;
	private UFTextField hostMachine;
	private UFTextField userID;
	private JPasswordField password;
	private UFButton okButton;
	private UFButton cancelButton;

	public LoginDialog(String name, UFFrame f, String host, String user) {
		// Modal, so setVisible(true) blocks the caller until onOK or onCancel hides the dialog.
		super(f, name, true);

		pInit(f, host, user);
	}

	/**
	 * Falls back to the key itself when there is no bundle or the key is missing, so labels never
	 * end up null.
	 */
	private String getNLSString(ResourceBundle ourBundle, String key) {
		String tmpStr = key;

		if (null != ourBundle) {
			try {
				tmpStr = ourBundle.getString(key);
				if (null == tmpStr) {
					tmpStr = key;
				}
			} catch (MissingResourceException mrx) {
				tmpStr = key;
			}
		}

		return tmpStr;
	}

	private void pInit(UFFrame f, String host, String user) {

		ivFrame = f;
		setResizable(true);
		setSize(INITIAL_WIDTH, INITIAL_HEIGHT);
		Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
		// Centers the dialog in the work area. For example, a 0,0,1280x1024 area gives x = 640 -
		// 200 = 440 and y = 512 - 125 = 387.
		setLocation(
			screenRect.x + screenRect.width / 2 - INITIAL_WIDTH / 2,
			screenRect.y + screenRect.height / 2 - INITIAL_HEIGHT / 2);

		// The bundles must load before buildView, because initInstance reads them for the label
		// texts.
		generalResources =
			ResourceBundle.getBundle("com.syrerio.twg.guilibs.GeneralResources");
		controlsResources =
			ResourceBundle.getBundle(
				"com.syrerio.twg.guilibs.TWGGUILibsResources");

		buildView();

		// This runs after buildView because the text fields are created there. A null host or user
		// shows as empty.
		if (null == host)
			hostMachine.setText("");
		else
			hostMachine.setText(host);

		if (null == user)
			userID.setText("");
		else
			userID.setText(user);

		addWindowListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

        // The default button is set on the owner frame's root pane, not on this dialog's.
        f.getRootPane().setDefaultButton(okButton);          
         
		hostMachine.addFocusListener(this);
		userID.addFocusListener(this);
		password.addFocusListener(this);

		// Enter is handled by keyPressed in each field, not only through the default button.
		hostMachine.addKeyListener(this);
		userID.addKeyListener(this);
		password.addKeyListener(this);
	}

	/* (non-Java-doc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();

		if (source == okButton) {
			onOK();
		} else if (source == cancelButton) {
			onCancel();
		}

	}

	/* (non-Java-doc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {

		/*
		    VK_ENTER	Constant for the ENTER key.                                                
		    VK_BACK_SPACE	Constant for the BACKSPACE key.                                        
		    VK_TAB	Constant for the TAB key.                                               
		    VK_CANCEL	Constant for the CANCEL key.                                            
		    VK_CLEAR	Constant for the CLEAR key.                                             
		    VK_SHIFT	Constant for the SHIFT key.                                             
		    VK_CONTROL	Constant for the CTRL key.                                              
		    VK_ALT	Constant for the ALT key.                                               
		    VK_PAUSE	Constant for the PAUSE key.                                             
		    VK_CAPS_LOCK	Constant for the CAPS LOCK key.                                         
		    VK_ESCAPE	Constant for the ESC key.                                               
		    VK_SPACE	Constant for the SPACE key.                                             
		    VK_PAGE_UP	Constant for the PAGE UP key.                                           
		    VK_PAGE_DOWN	Constant for the PAGE DOWN key.                                         
		    VK_END	Constant for the END key.                                               
		    VK_HOME	Constant for the HOME key.                                              
		    VK_LEFT	Constant for the LEFT ARROW key.                                        
		    VK_UP	Constant for the UP ARROW key.                                          
		    VK_RIGHT	Constant for the RIGHT ARROW key.                                       
		    VK_DOWN	Constant for the DOWN ARROW key.                                        
		    VK_COMMA	Constant for the comma key.                                             
		    VK_MINUS	Constant for the minus key.                                             
		    VK_PERIOD	Constant for the period key.                                            
		    VK_SLASH	Constant for the forward slash key.                                     
		    VK_0	Constant for the 0 key.                                                 
		    VK_1	Constant for the 1 key.                                                 
		    VK_2	Constant for the 2 key.                                                 
		    VK_3	Constant for the 3 key.                                                 
		    VK_4	Constant for the 4 key.                                                 
		    VK_5	Constant for the 5 key.                                                 
		    VK_6	Constant for the 6 key.                                                 
		    VK_7	Constant for the 7 key.                                                 
		    VK_8	Constant for the 8 key.                                                 
		    VK_9	Constant for the 9 key.                                                 
		    VK_SEMICOLON	Constant for the semicolon key.                                         
		    VK_EQUALS	Constant for the equals key.                                            
		    VK_A	Constant for the A key.                                                 
		    VK_B	Constant for the B key.                                                 
		    VK_C	Constant for the C key.                                                 
		    VK_D	Constant for the D key.                                                 
		    VK_E	Constant for the E key.                                                 
		    VK_F	Constant for the F key.                                                 
		    VK_G	Constant for the G key.                                                 
		    VK_H	Constant for the H key.                                                 
		    VK_I	Constant for the I key.                                                 
		    VK_J	Constant for the J key.                                                 
		    VK_K	Constant for the K key.                                                 
		    VK_L	Constant for the L key.                                                 
		    VK_M	Constant for the M key.                                                 
		    VK_N	Constant for the N key.                                                 
		    VK_O	Constant for the O key.                                                 
		    VK_P	Constant for the P key.                                                 
		    VK_Q	Constant for the Q key.                                                 
		    VK_R	Constant for the R key.                                                 
		    VK_S	Constant for the S key.                                                 
		    VK_T	Constant for the T key.                                                 
		    VK_U	Constant for the U key.                                                 
		    VK_V	Constant for the V key.                                                 
		    VK_W	Constant for the W key.                                                 
		    VK_X	Constant for the X key.                                                 
		    VK_Y	Constant for the Y key.                                                 
		    VK_Z	Constant for the Z key.                                                 
		    VK_OPEN_BRACKET	Constant for the open bracket key.                                      
		    VK_BACK_SLASH	Constant for the back slash key.                                        
		    VK_CLOSE_BRACKET	Constant for the close bracket key.                                     
		    VK_NUMPAD0	Constant for the numeric keypad 0 key.                                  
		    VK_NUMPAD1	Constant for the numeric keypad 1 key.                                  
		    VK_NUMPAD2	Constant for the numeric keypad 2 key.                                  
		    VK_NUMPAD3	Constant for the numeric keypad 3 key.                                  
		    VK_NUMPAD4	Constant for the numeric keypad 4 key.                                  
		    VK_NUMPAD5	Constant for the numeric keypad 5 key.                                  
		    VK_NUMPAD6	Constant for the numeric keypad 6 key.                                  
		    VK_NUMPAD7	Constant for the numeric keypad 7 key.                                  
		    VK_NUMPAD8	Constant for the numeric keypad 8 key.                                  
		    VK_NUMPAD9	Constant for the numeric keypad 9 key.                                  
		    VK_MULTIPLY	Constant for the numeric keypad * key.                                  
		    VK_ADD	Constant for the numeric keypad + key.                                  
		    VK_SEPARATER	Constant for the numeric keypad , key.                                  
		    VK_SUBTRACT	Constant for the numeric keypad - key.                                  
		    VK_DECIMAL	Constant for the numeric keypad . key.                                  
		    VK_DIVIDE	Constant for the numeric keypad / key.                                  
		    VK_DELETE	Constant for the DELETE key.                                            
		    VK_NUM_LOCK	Constant for the NUM LOCK key.                                          
		    VK_SCROLL_LOCK	Constant for the SCROLL LOCK key.                                       
		    VK_F1	Constant for the F1 function key.                                       
		    VK_F2	Constant for the F2 function key.                                       
		    VK_F3	Constant for the F3 function key.                                       
		    VK_F4	Constant for the F4 function key.                                       
		    VK_F5	Constant for the F5 function key.                                       
		    VK_F6	Constant for the F6 function key.                                       
		    VK_F7	Constant for the F7 function key.                                       
		    VK_F8	Constant for the F8 function key.                                       
		    VK_F9	Constant for the F9 function key.                                       
		    VK_F10	Constant for the F10 function key.                                      
		    VK_F11	Constant for the F11 function key.                                      
		    VK_F12	Constant for the F12 function key.                                      
		    VK_F13	Constant for the F13 function key.                                      
		    VK_F14	Constant for the F14 function key.                                      
		    VK_F15	Constant for the F15 function key.                                      
		    VK_F16	Constant for the F16 function key.                                      
		    VK_F17	Constant for the F17 function key.                                      
		    VK_F18	Constant for the F18 function key.                                      
		    VK_F19	Constant for the F19 function key.                                      
		    VK_F20	Constant for the F20 function key.                                      
		    VK_F21	Constant for the F21 function key.                                      
		    VK_F22	Constant for the F22 function key.                                      
		    VK_F23	Constant for the F23 function key.                                      
		    VK_F24	Constant for the F24 function key.                                      
		    VK_PRINTSCREEN	Constant for the PRINTSCREEN key.                                       
		    VK_INSERT	Constant for the INSERT key.                                            
		    VK_HELP	Constant for the HELP key.                                              
		    VK_META	Constant for the META key.                                              
		    VK_BACK_QUOTE	Constant for the back quote key.                                        
		    VK_QUOTE	Constant for the quote key.                                             
		    VK_KP_UP	Constant for the numeric keypad up arrow key.                           
		    VK_KP_DOWN	Constant for the numeric keypad down arrow key.                         
		    VK_KP_LEFT	Constant for the numeric keypad left arrow key.                         
		    VK_KP_RIGHT	Constant for the numeric keypad right arrow key.                        
		    VK_DEAD_GRAVE	Constant for the dead grave key.                                        
		    VK_DEAD_ACUTE	Constant for the dead acute key.                                        
		    VK_DEAD_CIRCUMFLEX	Constant for the dead circumflex key.                                   
		    VK_DEAD_TILDE	Constant for the dead tilde key.                                        
		    VK_DEAD_MACRON	Constant for the dead macron key.                                       
		    VK_DEAD_BREVE	Constant for the dead breve key.                                        
		    VK_DEAD_ABOVEDOT	Constant for the dead dot above key.                                    
		    VK_DEAD_DIAERESIS	Constant for the dead diaeresis key.                                    
		    VK_DEAD_ABOVERING	Constant for the dead ring above key.                                   
		    VK_DEAD_DOUBLEACUTE	Constant for the dead double acute key.                                 
		    VK_DEAD_CARON	Constant for the dead caron key.                                        
		    VK_DEAD_CEDILLA	Constant for the dead cedilla key.                                      
		    VK_DEAD_OGONEK	Constant for the dead ogonek key.                                       
		    VK_DEAD_IOTA	Constant for the dead iota key.                                         
		    VK_DEAD_VOICED_SOUND	Constant for the dead voiced sound key.                                 
		    VK_DEAD_SEMIVOICED_SOUND	Constant for the dead semi-voiced sound key.                            
		    VK_AMPERSAND	Constant for the ampersand key.                                         
		    VK_ASTERISK	Constant for the asterisk key.                                          
		    VK_QUOTEDBL	Constant for the double quote key.                                      
		    VK_LESS	Constant for the less-than key.                                         
		    VK_GREATER	Constant for the greater-than key.                                      
		    VK_BRACELEFT	Constant for the left brace key.                                        
		    VK_BRACERIGHT	Constant for the right brace key.                                       
		    VK_AT	Constant for the at key.                                                
		    VK_COLON	Constant for the colon key.                                             
		    VK_CIRCUMFLEX	Constant for the circumflex key.                                        
		    VK_DOLLAR	Constant for the dollar key.                                            
		    VK_EURO_SIGN	Constant for the Euro currency sign key.                                
		    VK_EXCLAMATION_MARK	Constant for the exclamation mark key.                                  
		    VK_INVERTED_EXCLAMATION_MARK	Constant for the inverted exclamation mark key.                         
		    VK_LEFT_PARENTHESIS	Constant for the left parenthesis key.                                  
		    VK_NUMBER_SIGN	Constant for the number sign key.                                       
		    VK_PLUS	Constant for the plus key.                                              
		    VK_RIGHT_PARENTHESIS	Constant for the right parenthesis key.                                 
		    VK_UNDERSCORE	Constant for the underscore key.                                        
		*/
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// The enabled state is computed in setVisible and updated on each key release, so
			// Enter follows the current okIsAllowed result.
			if (okButton.isEnabled())
				onOK();
		}
	}
	/* (non-Java-doc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
	}
	/* (non-Java-doc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		okButton.setEnabled(okIsAllowed());
	}

	/* (non-Java-doc)
	 * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
	 */
	public void windowClosing(WindowEvent e) {
		// Closing the window counts as Cancel.
		onCancel();
	}

	/* (non-Java-doc)
	 * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
	 */
	public void windowOpened(WindowEvent e) {
	}
	/* (non-Java-doc)
	 * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
	 */
	public void windowClosed(WindowEvent e) {
	}
	/* (non-Java-doc)
	 * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
	 */
	public void windowActivated(WindowEvent e) {
	}
	/* (non-Java-doc)
	 * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
	 */
	public void windowDeactivated(WindowEvent e) {
	}
	/* (non-Java-doc)
	 * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
	 */
	public void windowDeiconified(WindowEvent e) {
	}
	/* (non-Java-doc)
	 * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
	 */
	public void windowIconified(WindowEvent e) {
	}

	/* (non-Java-doc)
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		// Only UFTextField sources get select-all on focus.
		if (e.getSource() instanceof UFTextField)
			((UFTextField) e.getSource()).selectAll();
	}
	/* (non-Java-doc)
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// Setting start and end to 0 clears any selection left behind when focus moves away.
		if (e.getSource() instanceof UFTextField) {
			((UFTextField) e.getSource()).setSelectionStart(0);
			((UFTextField) e.getSource()).setSelectionEnd(0);
		}
	}
	/**
	* Method buildView.
	*/
	protected void buildView() {

		// Resets the result and creates all components anew. Any listeners must be attached after
		// this, as pInit does.
		ivLastAction = 0;
		initInstance();

		JPanel view = new JPanel();
		view.setName("view");
		view.setLayout(new BorderLayout(10, 10));

		pCenter = new JPanel();
		pCenter.setName("pCenter");
		pCenter.setBorder(new EtchedBorder());

		GridBagLayout gbl = new GridBagLayout();
		pCenter.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.insets = new Insets(3, 15, 3, 15);
		gbc.gridy = 1;
		// REMAINDER makes the message label span the whole row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(labelProd, gbc);
		pCenter.add(labelProd);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbl.setConstraints(labelHost, gbc);
		pCenter.add(labelHost);

		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		// gbc is reused, so this HORIZONTAL fill also applies to every component added below it,
		// including the labels.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(hostMachine, gbc);
		pCenter.add(hostMachine);

		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbl.setConstraints(labelUserID, gbc);
		pCenter.add(labelUserID);

		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(userID, gbc);
		pCenter.add(userID);

		gbc.gridx = 1;
		// Row 4 is never used. GridBagLayout gives an empty row no height, so this sits directly
		// under row 3.
		gbc.gridy = 5;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbl.setConstraints(labelPassword, gbc);
		pCenter.add(labelPassword);

		gbc.gridx = 2;
		gbc.gridy = 5;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(password, gbc);
		pCenter.add(password);

		gbc.gridx = 1;
		gbc.gridy = 6;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(20, 15, 3, 15);

		view.add("Center", pCenter);

		getContentPane().add("Center", view);

		JPanel pane = new JPanel(new FlowLayout());
		pane.setName("pane");

		TWGButtonGroup btn = new TWGButtonGroup(0);
		btn.setName("btn");
		pane.add(btn);

		btn.add(okButton);
		btn.add(cancelButton);

		getContentPane().add("South", pane);

	}

	/**
	 * Method initInstance.
	 */
	private void initInstance() {

		// ivMessage is usually still null here. setMessage replaces the text later.
		labelProd = new JLabel(ivMessage);
		labelProd.setName("labelProd");
		labelHost = new JLabel(getNLSString(controlsResources, "HostPrompt"));
		labelHost.setName("labelHost");
		labelUserID = new JLabel(getNLSString(controlsResources, "UserPrompt"));
		labelUserID.setName("labelUserID");
		labelPassword =
			new JLabel(getNLSString(controlsResources, "PasswordPrompt"));
		labelPassword.setName("labelPassword");
		hostMachine = new UFTextField();
		hostMachine.setName("hostMachine");
		userID = new UFTextField();
		userID.setName("userID");
		// 24 sets the preferred width in columns.
		password = new JPasswordField("", 24);
		password.setName("password");

		okButton = new UFButton(getNLSString(generalResources, "OKButton"));
		okButton.setName("okButton");
		cancelButton =
			new UFButton(getNLSString(generalResources, "CancelButton"));
		cancelButton.setName("cancelButton");

	}
	/* (non-Java-doc)
	 * @see java.awt.Component#setVisible(boolean)
	 */
	public void setVisible(boolean show) {

		// Stored values overwrite the fields on every show or hide. After an OK, the fields
		// therefore show what was accepted.
		if (null != ivUser)
			userID.setText(ivUser);

		if (null != ivHost)
			hostMachine.setText(ivHost);

		// The password is blanked on every call, including the hide in onOK, so onOK must read it
		// before hiding.
		password.setText("");

		// Evaluated after the fields have been filled, so OK starts enabled only when host and
		// user are both non-blank.
		okButton.setEnabled(okIsAllowed());
		super.setVisible(show);
		hostMachine.requestFocus();

	}

	/**
	 * Method okIsAllowed.
	 * @return boolean
	 */
	private boolean okIsAllowed() {
		// Both host and user must contain something other than whitespace.
		String host = null;
		String user = null;
		host = hostMachine.getText();
		user = userID.getText();

		return host != null
			&& !host.trim().equals("")
			&& user != null
			&& !user.trim().equals("");
	}

	/**
	 * Leaves the host, user and password from earlier calls untouched.
	 */
	private void onCancel() {
		ivLastAction = CANCEL_PRESSED;
		setVisible(false);
		dispose();
	}

	/**
	 * Method onOK.
	 */
	private void onOK() {

		// Stored before setVisible(false), which reloads the fields from these values and clears
		// the password field.
		setHost(hostMachine.getText());
		setUser(userID.getText());
		setPasswd(new String(password.getPassword()));

		// Set before hiding, so a caller returning from the modal setVisible(true) sees
		// OK_PRESSED.
		ivLastAction = OK_PRESSED;
		setVisible(false);
		dispose();
	}

	/**
	 * Method setMessage.
	 * @param message The message.
	 */
	public void setMessage(String message) {
		ivMessage = message;
		labelProd.setText(ivMessage);
		// Re-layouts the dialog because a longer message can change the label's size.
		validate();
	}

	/**
	 * Method getMessage.
	 * @return java.lang.String The message.
	 */
	public String getMessage() {
		return ivMessage;
	}

	/**
	 * Method getLastAction.
	 * @return int
	 */
	public int getLastAction() {
		return ivLastAction;
	}
	/**
	 * Method clearLastAction.
	 */
	public void clearLastAction() {
		// Lets a reused dialog report 0 again until a button is pressed.
		ivLastAction = 0;
	}

	/**
	 * Method setUser.
	 * @param user The user.
	 */
	public void setUser(String user) {
		ivUser = user;
	}

	/**
	 * Method getUser.
	 * @return java.lang.String User.
	 */
	public String getUser() {
		return ivUser;
	}

	/**
	 * Method setPasswd.
	 * @param passwd.
	 */
	public void setPasswd(String passwd) {
		ivPasswd = passwd;
	}

	/**
	 * Method getPasswd.
	 * @return java.lang.String passwd.
	 */
	public String getPasswd() {
		return ivPasswd;
	}

	/**
	 * Method setHost.
	 * @param host.
	 */
	public void setHost(String host) {
		ivHost = host;
	}

	/**
	 * Method getHost.
	 * @return java.lang.String host.
	 */
	public String getHost() {
		return ivHost;
	}

	private String ivHost = null;
	private String ivUser = null;
	private String ivPasswd = null;
	private int ivLastAction = 0;
	private String ivMessage = null;
	private ResourceBundle generalResources = null;
	private ResourceBundle controlsResources = null;
	private UFFrame ivFrame = null;
}
