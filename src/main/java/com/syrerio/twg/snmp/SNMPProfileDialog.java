package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogContentPane;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog to add or edit SNMPv3 profiles.
 * 
 * <br><li>Extends TWGDialog.
 * 
 */
public class SNMPProfileDialog extends TWGDialog implements ActionListener,
    CommandCompleteListener, KeyListener, WindowAttributeListener {
  
  private static final String SNMP_RESOURCES_BUNDLE_NAME = 
    "com.syrerio.twg.snmp.TWGSNMPResources";
  
  private SNMPConfigPanel configPanel;

  private boolean isAddDialog;

  // only false if edit dialog is opened on a profile that is in use
  private boolean editable = true; 

  private JButton addSaveButton,
                  cancelButton;

  private JTextField profileNameTextField,
                     userNameTextField;

  private JLabel authPasswordLabel,
                 authConfirmPasswordLabel,
                 privPasswordLabel,
                 privConfirmPasswordLabel;

  private JPasswordField authPasswordField,
                         authConfirmPasswordField,
                         privPasswordField,
                         privConfirmPasswordField;

  private JComboBox authCombo;

  private JLabel privLabel;

  private JComboBox privCombo;

  private JTextField contextNameTextField,
                     contextIDTextField;

  private TWGDialogPanel clientPanel;

  private JScrollPane scrollPane;

  private MultiLocaleBundle mlb;

/**
 * Constructor for SNMPProfileDialog.
 * 
 * @param configPnl reference to profile data.
 * @param profileName name (if available) for profile that this dialog will be opened on.
 */
  public SNMPProfileDialog(SNMPConfigPanel configPnl, String profileName) {
    // The dialog is created non-modal, so the console stays usable while it is open. The
    // asynchronous profile lookup finishes while it is showing.
    super((UFFrame)UFFrame.getParentWindow(configPnl), false);
    
    try {
      mlb = MultiLocaleBundle.getSharedBundle(SNMP_RESOURCES_BUNDLE_NAME);
    } catch (MissingResourceException mre) {
      mlb = null;
    }
    
    setContentPane(new TWGDialogContentPane(this));

    configPanel = configPnl;
    
    // A null profile name selects add mode. Any other value opens an edit dialog for that profile.
    if (profileName == null) {
      setTitle(getNlsString("addProfile"));
      isAddDialog = true;
    } else {
      setTitle(getNlsString("editProfile") + ": " + profileName);
    }

    clientPanel = new TWGDialogPanel(new BorderLayout());
    clientPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    scrollPane = new JScrollPane(clientPanel, 
                                 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    getContentPane().add(scrollPane, BorderLayout.CENTER);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // The label panel and button panel must be built before the preferred size is read for the
    // scroll pane below.
    makeLabelPanel();
    makeButtonPanel();

    scrollPane.setPreferredSize(clientPanel.getPreferredSize());
    
    pack();
    updateComponentPaneUI();

    setLocationRelativeTo(configPnl);
    // The lookup runs after layout because loading data writes into fields created by
    // makeLabelPanel.
    if (!isAddDialog) { 
      lookupProfile(profileName);
    }
  }

  protected void updateComponentPaneUI() 
  {
    setSize(new Dimension( 1 - 10, 2 - 10));
  
    // The scroll bar sizes are added so that the content does not trigger scroll bars on its own
    // once packed.
    scrollPane.setPreferredSize(new Dimension(
        (int)clientPanel.getPreferredSize().getWidth() + scrollPane.getVerticalScrollBar().getWidth(),
        (int)clientPanel.getPreferredSize().getHeight() + scrollPane.getHorizontalScrollBar().getHeight()));
  
    pack();
  
    invalidate();
    validate();
    repaint();
  }

/**
 * Method to get the localized text for a message ID using the locale that 
 * the JVM is running in.
 */
  public String getNlsString(String ID) {
    // When the bundle or key is missing, the key itself is returned, so labels never end up null.
    String name = null;
    try {
    	// A missing bundle is routed into the same catch block as a missing key, so both cases
    	// share the fallback.
    	if(mlb != null)
    	  name = mlb.getString(Locale.getDefault(), ID);
    	else
    	  throw (new MissingResourceException(ID, null, ID)); // go to the resource not found block
    
    } catch (MissingResourceException mre) {
    	if(mlb == null) {
    		System.out.println("SNMPProfileDialog.getNlsString: unable to get string for key " + ID + " from resource bundle " +
    		    SNMP_RESOURCES_BUNDLE_NAME + ". Resource bundle is null.");
    	} else if(SNMP_RESOURCES_BUNDLE_NAME != null) {
    		System.out.println("SNMPProfileDialog.getNlsString: unable to get string for key " + ID + " from resource bundle " +
    		    SNMP_RESOURCES_BUNDLE_NAME);
    	} else {
    		System.out.println("SNMPProfileDialog.getNlsString: unable to get string for key " + ID + " from resource bundle " +
    		    mlb.getClass().getName());
    	}
    	mre.printStackTrace();
    	name = ID; // default value if no string found
    }
    return name;
  }

/**
 * Method makeLabelPanel
 * <br>
 * Lays out components (labels and text fields) and places them in the top portion of the dialog.
 * 
 */
  private void makeLabelPanel() 
  {
    TWGDialogPanel labelPanel = new TWGDialogPanel();
    labelPanel.setLayout(new GridBagLayout());

    Font boldFont = NLSUtilities.getBoldFont();

    // gridy is shared across nested panels. Rows inside the auth and privacy panels keep counting
    // from the outer grid, and GridBagLayout ignores gaps between rows.
    int gridy = 0;

    Insets insets = new Insets(5, 5,5 , 5);

    // An empty spacer row at the top adds padding above the first field.
    addGridBagLayoutItem(labelPanel, new JLabel(" "), 1, gridy, 1, 1, 0, 0, insets);
    ++gridy;

    JLabel profileNameLabel = new JLabel(getNlsString("profileName"));
    profileNameLabel.getAccessibleContext().setAccessibleDescription(
			getNlsString("profileNameLblAccessibleDesc"));
    profileNameTextField = new JTextField(20);
    profileNameTextField.getAccessibleContext().setAccessibleName(profileNameLabel.getText());
    profileNameTextField.getAccessibleContext().setAccessibleDescription(
    		getNlsString("profileNameTFAccessibleDesc"));
    profileNameTextField.addKeyListener(this);
    profileNameLabel.setLabelFor(profileNameTextField);
    
    addGridBagLayoutItem(labelPanel, profileNameLabel, 1, gridy, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(labelPanel, profileNameTextField, 2, gridy, 1, 1, 0, 0, insets);
    // The spacer in column 3 is the only cell with horizontal weight, so it takes the extra width
    // and keeps the fields left-aligned.
    addGridBagLayoutItem(labelPanel, new JLabel(" "), 3, gridy, 1, 1, 1, 0, insets);
    ++gridy;

    JLabel userNameLabel = new JLabel(getNlsString("userName"));
    userNameLabel.getAccessibleContext()
				.setAccessibleDescription(getNlsString("userNameLblAccessibleDesc"));
    userNameTextField = new JTextField(20);
    userNameTextField.getAccessibleContext().setAccessibleName(userNameLabel.getText());
    userNameTextField.getAccessibleContext().setAccessibleDescription(
    		getNlsString("userNameTFAccessibleDesc"));
    userNameTextField.addKeyListener(this);
    userNameLabel.setLabelFor(userNameTextField);

    addGridBagLayoutItem(labelPanel, userNameLabel, 1, gridy, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(labelPanel, userNameTextField, 2, gridy, 1, 1, 0, 0, insets);
    ++gridy;

    TWGDialogPanel authPanel = new TWGDialogPanel();
    authPanel.setLayout(new GridBagLayout());
    TitledBorder authBorder = new TitledBorder("");
    authPanel.setBorder(authBorder);

    JLabel authLabel = new JLabel(getNlsString("authProtocol"));
    authLabel.getAccessibleContext()
    				.setAccessibleDescription(getNlsString("authProtocolLblAccessibleDesc"));

    String[] authComboStrings = {getNlsString("none"),
    							           		   getNlsString("md5Auth"),
                                 getNlsString("shaAuth")};
    authCombo = new JComboBox(authComboStrings);
    authLabel.setLabelFor(authCombo);
    authCombo.getAccessibleContext().setAccessibleName(authLabel.getText());
    authCombo.getAccessibleContext().setAccessibleDescription(
    		getNlsString("authComboAccessibleDesc"));
    authCombo.addActionListener(this);

    addGridBagLayoutItem(authPanel, authLabel, 1, gridy, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(authPanel, authCombo, 2, gridy, 1, 1, 0, 0, insets);
    ++gridy;

    authPasswordLabel = new JLabel(getNlsString("password"));
    authPasswordLabel.getAccessibleContext().setAccessibleDescription(
			getNlsString("passwordLblAccessibleDesc"));
    // Auth password widgets start disabled to match the initial "none" selection of authCombo.
    authPasswordLabel.setEnabled(false);
    authPasswordField = new JPasswordField(20);
    authPasswordField.getAccessibleContext().setAccessibleName(authPasswordLabel.getText());
    authPasswordField.getAccessibleContext().setAccessibleDescription(
    		getNlsString("passwordTFAccessibleDesc"));
    authPasswordField.setEnabled(false);
    authPasswordField.addKeyListener(this);
    authPasswordLabel.setLabelFor(authPasswordField);
    
    addGridBagLayoutItem(authPanel, authPasswordLabel, 1, gridy, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(authPanel, authPasswordField, 2, gridy, 1, 1, 0, 0, insets);
    ++gridy;

    authConfirmPasswordLabel = new JLabel(getNlsString("confirmPassword"));
    authConfirmPasswordLabel.getAccessibleContext().setAccessibleDescription(
			getNlsString("confPwdLblAccessibleDesc"));
    authConfirmPasswordLabel.setEnabled(false);
    authConfirmPasswordField = new JPasswordField(20);
    authConfirmPasswordField.getAccessibleContext().setAccessibleName(
    		authConfirmPasswordLabel.getText());
    authConfirmPasswordField.getAccessibleContext().setAccessibleDescription(
    		getNlsString("confPwdTFAccessibleDesc"));
    authConfirmPasswordField.setEnabled(false);
    authConfirmPasswordField.addKeyListener(this);
    authConfirmPasswordLabel.setLabelFor(authConfirmPasswordField);

    addGridBagLayoutItem(authPanel, authConfirmPasswordLabel, 1, 
			gridy, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(authPanel, authConfirmPasswordField, 2, 
			gridy, 1, 1, 0, 0, insets);
    ++gridy;

    // The wider left inset indents the bordered groups relative to the rows above them.
    Insets borderInsets = new Insets(5, 15, 5, 5);
    // bordered panels span all columns of the label panel
    int numCols = 3;
    addGridBagLayoutItem(labelPanel, authPanel, 0, 
			gridy, numCols, 1, 0, 0, borderInsets);
    ++gridy;

    TWGDialogPanel privacyPanel = new TWGDialogPanel();
    privacyPanel.setLayout(new GridBagLayout());
    TitledBorder privacyBorder = new TitledBorder("");
    privacyPanel.setBorder(privacyBorder);

    privLabel = new JLabel(getNlsString("privProtocol"));
    privLabel.getAccessibleContext()
				.setAccessibleDescription(getNlsString("privLblAccessibleDesc"));
    privLabel.setEnabled(false);

    String[] privComboStrings = {getNlsString("none"),
    							              getNlsString("desPriv")};
    privCombo = new JComboBox(privComboStrings);
    privCombo.getAccessibleContext().setAccessibleName(privLabel.getText());
    privCombo.getAccessibleContext().setAccessibleDescription(
    		getNlsString("privComboAccessibleDesc"));
    privCombo.setEnabled(false);
    privCombo.addActionListener(this);
    privLabel.setLabelFor(privCombo);
     
    addGridBagLayoutItem(privacyPanel, privLabel, 1, gridy, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(privacyPanel, privCombo, 2, gridy, 1, 1, 0, 0, insets);
    ++gridy;

    privPasswordLabel = new JLabel(getNlsString("password"));
    privPasswordLabel.getAccessibleContext().setAccessibleDescription(
			getNlsString("privPwdLblAccessibleDesc"));
    privPasswordLabel.setEnabled(false);
    privPasswordField = new JPasswordField(20);
    privPasswordField.getAccessibleContext().setAccessibleName(privPasswordLabel.getText());
    privPasswordField.getAccessibleContext().setAccessibleDescription(
    		getNlsString("passwordTFAccessibleDesc"));
    privPasswordField.setEnabled(false);
    privPasswordField.addKeyListener(this);
    privPasswordLabel.setLabelFor(privPasswordField);
    
    addGridBagLayoutItem(privacyPanel, privPasswordLabel, 1, gridy, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(privacyPanel, privPasswordField, 2, gridy, 1, 1, 0, 0, insets);
    ++gridy;

    privConfirmPasswordLabel = new JLabel(getNlsString("confirmPassword"));
    privConfirmPasswordLabel.getAccessibleContext().setAccessibleDescription(
			getNlsString("privConfPwdLblAccessibleDesc"));
    privConfirmPasswordLabel.setEnabled(false);
    privConfirmPasswordField = new JPasswordField(20);
    privConfirmPasswordField.getAccessibleContext().setAccessibleName(
    		privConfirmPasswordLabel.getText());
    privConfirmPasswordField.getAccessibleContext().setAccessibleDescription(
    		getNlsString("confPwdTFAccessibleDesc"));
    privConfirmPasswordField.setEnabled(false);
    privConfirmPasswordField.addKeyListener(this);
    privConfirmPasswordLabel.setLabelFor(privConfirmPasswordField);

    addGridBagLayoutItem(privacyPanel, privConfirmPasswordLabel, 1, 
			gridy, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(privacyPanel, privConfirmPasswordField, 2, 
			gridy, 1, 1, 0, 0, insets);
    ++gridy;

    addGridBagLayoutItem(labelPanel, privacyPanel, 0, 
			gridy, numCols, 1, 0, 0, borderInsets);
    ++gridy;

    TWGDialogPanel optionalPanel = new TWGDialogPanel();
    optionalPanel.setLayout(new GridBagLayout());
    TitledBorder optionalBorder = new TitledBorder(getNlsString("optional"));
    optionalBorder.setTitleFont(boldFont);
    optionalPanel.setBorder(optionalBorder);
    optionalPanel.getAccessibleContext().setAccessibleDescription(
    		getNlsString("optionalPanelAccessibleDesc"));

    JLabel contextNameLabel = new JLabel(getNlsString("contextName"));
    contextNameLabel.getAccessibleContext()
    				.setAccessibleDescription(getNlsString("contextNameLblAccessibleDesc"));

    contextNameTextField = new JTextField(20);
    contextNameTextField.getAccessibleContext().setAccessibleName(contextNameLabel.getText());
    contextNameTextField.getAccessibleContext().setAccessibleDescription(
    		getNlsString("contextNameTFAccessibleDesc"));
    contextNameTextField.addKeyListener(this);
    contextNameLabel.setLabelFor(contextNameTextField);
    
    addGridBagLayoutItem(optionalPanel, contextNameLabel, 1, 0, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(optionalPanel, contextNameTextField, 2, 0, 1, 1, 0, 0, insets);

    JLabel contextIDLabel = new JLabel(getNlsString("contextEngineID"));
    contextIDLabel.getAccessibleContext()
    				.setAccessibleDescription(getNlsString("contextIDLblAccessibleDesc"));

    contextIDTextField = new JTextField(20);
    contextIDTextField.getAccessibleContext().setAccessibleName(contextIDLabel.getText());
    contextIDTextField.getAccessibleContext().setAccessibleDescription(
			getNlsString("contextIDTFAccessibleDesc"));
    contextIDTextField.addKeyListener(this);
    contextIDLabel.setLabelFor(contextIDTextField);

    addGridBagLayoutItem(optionalPanel, contextIDLabel, 1, 1, 1, 1, 0, 0, insets);
    addGridBagLayoutItem(optionalPanel, contextIDTextField, 2, 1, 1, 1, 0, 0, insets);

    addGridBagLayoutItem(labelPanel, optionalPanel, 0, 
			gridy, numCols, 1, 0, 0, borderInsets);
    ++gridy;

    // The bottom spacer takes all vertical weight and pushes the rows toward the top.
    addGridBagLayoutItem(labelPanel, new JLabel(" "), 0, gridy, 1, 1, 0, 1, insets);

    clientPanel.add(labelPanel, BorderLayout.NORTH);
  }

/**
 * Method makeButtonPanel.
 * <br>
 * Makes the add or save button, and the cancel button (at bottom of dialog).
 * 
 */
  private void makeButtonPanel() 
  {
    TWGDialogPanel buttonPanel = new TWGDialogPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));

    if (isAddDialog) {
      addSaveButton = new JButton(getNlsString("Add"));
      addSaveButton.getAccessibleContext().setAccessibleDescription(
      		getNlsString("AddProfileBtnAccessibleDesc"));
    } else {
      addSaveButton = new JButton(getNlsString("Save"));
      addSaveButton.getAccessibleContext().setAccessibleDescription(
    		  		getNlsString("EditProfileBtnAccessibleDesc"));
    }
    addSaveButton.addActionListener(this);
    // The button starts disabled until checkAddSaveEnabled finds the required fields filled.
    addSaveButton.setEnabled(false);

    cancelButton = new JButton(getNlsString("Cancel"));
    cancelButton.getAccessibleContext().setAccessibleDescription(
				getNlsString("CancelButtonAccessibleDesc"));
    cancelButton.addActionListener(this);

    buttonPanel.add(addSaveButton);
    buttonPanel.add(cancelButton);

    clientPanel.add(buttonPanel, BorderLayout.SOUTH);
  }

/**
 * Method checkPasswords.
 * <br>
 * This method checks to see if the passwords entered in the two fields are identical,
 * and if the passwords match, returns true, otherwise the password fields are cleared and
 * we return false.  If the passwords do not match, the user is informed via an error 
 * dialog.
 * 
 * @return boolean - true if passwords match.
 */
  private boolean checkPasswords() 
  {
    boolean rc = true;

    // Index 0 means "none", so no passwords are checked and the method returns true. Privacy
    // passwords are checked only after the auth passwords match, so at most one error dialog is
    // shown per click.
    if (authCombo.getSelectedIndex() > 0) {
      // Verify authorization passwords match
      char[] authPassword = authPasswordField.getPassword();
      char[] authConfirmPassword = authConfirmPasswordField.getPassword();

      // A length check first keeps the element loop within both arrays. Comparing char arrays
      // avoids building Strings from the passwords.
      if (authPassword.length != authConfirmPassword.length) {
      	rc = false;
      } else {
      	for (int i = 0; i < authPassword.length; i++) {
        	if (authPassword[i] != authConfirmPassword[i]) {
        	  rc = false;
        	  break;
      		}
    	}
      }
	
      if (rc == true) {
	// Authorization passwords are valid so now check privacy passwords, if set
	if (privCombo.getSelectedIndex() > 0) {
	  // Verify privacy passwords match
	  char[] privPassword = privPasswordField.getPassword();
	  char[] privConfirmPassword = privConfirmPasswordField.getPassword();
         
	if (privPassword.length != privConfirmPassword.length) {
	  rc = false;
      } else {
	  for (int i = 0; i < privPassword.length; i++) {
	        if (privPassword[i] != privConfirmPassword[i]) {
	          rc = false;
	          break;
	      }
	  }
   }

	  if (rc == false) {
	    // Privacy passwords do not match
	    TWGOptionPane.showMessageDialog(this, getNlsString("privacyPasswordMismatch"),
				            getNlsString("Error"), JOptionPane.ERROR_MESSAGE);
	    // After a mismatch both fields are cleared and the button is re-evaluated. With privacy on
	    // it becomes disabled until both fields are filled again.
	    privPasswordField.setText(null);
	    privConfirmPasswordField.setText(null);
	    privPasswordField.requestFocus();
	    checkAddSaveEnabled();
		}
	  }
      } else {
	// Authorization passwords do not match
	TWGOptionPane.showMessageDialog(this, getNlsString("authPasswordMismatch"), 
					        getNlsString("Error"), JOptionPane.ERROR_MESSAGE);
	authPasswordField.setText(null);
	authConfirmPasswordField.setText(null);
	authPasswordField.requestFocus();
	      checkAddSaveEnabled();
      }
    }
    
    return rc;
  }

/**
 * Method checkProfileName.
 * <br>
 * This method checks to see if this is an add dialog, and if so, checks to see if
 * there is already a profile with the user specified name.  If there is, the user
 * is informed why they can't save, and the method returns false.
 * 
 * @return boolean.
 */
  private boolean checkProfileName() 
  {
    boolean rc = true;

    if (isAddDialog) {
      // Duplicate names are rejected only when adding. An edit keeps its name and overwrites
      // through configPanel.addProfile.
      if (configPanel.containsProfileName(profileNameTextField.getText())) {
		    // A profile with this name already exists
        TWGOptionPane.showMessageDialog(this, getNlsString("nonUniqueProfile"), 
                                     getNlsString("Error"), JOptionPane.ERROR_MESSAGE);

				// Not valid, fail check
				rc = false;
			}
		}
		
    return rc;
  }

/**
 * Method checkAddSaveEnabled.
 * <br>
 * Checks to see if the user has entered the minimum needed information in order to
 * save or add, and if they have enables the add or save button.
 * 
 */
  private void checkAddSaveEnabled() {
	  // When editable is false the button keeps whatever state it already has.
	  if (editable == true) {
	    if (profileNameTextField.getText().trim().equals("") || 
	        userNameTextField.getText().trim().equals(""))
	          {
	            addSaveButton.setEnabled(false);
	      }
	      else
	      {
	        // With authentication on, the auth check sets the button first. The privacy check then
	        // keeps it enabled only if the privacy fields are also filled, so when privacy is on, both
	        // sets of fields decide. An auth-only profile needs both auth fields non-empty. Contents
	        // are compared only later, in checkPasswords.
	        if (authCombo.getSelectedIndex() > 0)
	        {
	      if (authPasswordField.getPassword().length > 0 && 
	      authConfirmPasswordField.getPassword().length > 0)
	  	    {
	            addSaveButton.setEnabled(true);
		} else {
	            addSaveButton.setEnabled(false);
			}
	          if (privCombo.getSelectedIndex() > 0) {
	              if (addSaveButton.isEnabled() && privPasswordField.getPassword().length > 0 && 
	                  privConfirmPasswordField.getPassword().length > 0) {
	        	        addSaveButton.setEnabled(true);
		    } else {
	                  addSaveButton.setEnabled(false);
		}
	          }
	      } else {
	        // With no auth protocol only the profile name and user name are required. Context name
	        // and engine ID are optional.
	        addSaveButton.setEnabled(true);
			}
	      }
	  }
  }

/**
 * Method saveProfile.
 * <br>
 * Creates new profile based on the data in the various fields, which is then passed 
 * to configPanel.
 * 
 */
  private void saveProfile() 
  {
    SNMPv3Profile newProfile = new SNMPv3Profile();

    newProfile.profileName = profileNameTextField.getText();
    newProfile.userName = userNameTextField.getText();
    newProfile.contextName = contextNameTextField.getText();
    newProfile.contextEngineID = contextIDTextField.getText();
    if (authCombo.getSelectedIndex() > 0) {
      char[] tempAuthPassword = authPasswordField.getPassword();
      // The password is stored only in encrypted form. getBytes uses the platform default charset,
      // so the same text can produce different bytes on hosts with different defaults.
      newProfile.authPassword = SNMPv3Profile.encrypt(
      					(new String(tempAuthPassword)).getBytes());

      // Don't leave password in char array
      for (int i = 0; i < tempAuthPassword.length; i++) {
        tempAuthPassword[i] = 0;
      }

      //Combo box indexing is based on integer protocol value
      newProfile.authProtocol = authCombo.getSelectedIndex();
      // The privacy index is only meaningful when authentication is on. In the else branch both
      // protocols are forced to 0, so a privacy choice left in a disabled combo is never saved.
      newProfile.privProtocol = privCombo.getSelectedIndex();
			
      if (privCombo.getSelectedIndex() > 0) {
        char[] tempPrivPassword = privPasswordField.getPassword();
        newProfile.privPassword = SNMPv3Profile.encrypt((new String(tempPrivPassword)).getBytes());
								
				// Don't leave password in char array
				for (int i = 0; i < tempPrivPassword.length; i++) {
	  			tempPrivPassword[i] = 0;
				}
			}
      } else {
	// No authorization or privacy protocol selected
      newProfile.authProtocol = 0;
      newProfile.privProtocol = 0;
	}
		
    // Send new profile back to SNMPConfigPanel
    configPanel.addProfile(newProfile);
  }

/**
 * Method lookupProfile.
 * <br>
 * This method looks for the user selected profile in SNMPConfigPanel, and if it does not
 * find it sends a command to TWGSNMPTask to lookup a profile with the user specified name.
 * 
 * @param profileName String that is the name of the profile to be looked up.
 */
  private void lookupProfile(String profileName)
  {
	// Look for profile in SNMPConfigPanel
	SNMPv3Profile profile = configPanel.getProfile(profileName);
	// A profile already held by the config panel is loaded at once. Otherwise it is fetched
	// asynchronously and loaded in CommandComplete. In that case editable can only become false on
	// the fetched path.
	if (profile != null) {
	  // Found profile, so load its data into fields
      loadProfileData(profile);
	} else {
	  // Profile not found, so fetch it from TWGSNMPTask (command 37)
	  Command cmd = new Command(37L);
	  cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
		
	  // If sending fails, the exception is ignored. The edit dialog stays open with empty fields
	  // and a disabled Save button.
	  try {
	    cmd.AddObjectAsInputParm(profileName);
	    cmd.setCommandCompleteListener(this);
	    TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
	  } catch (NotSerializableException nse) {
	    // ignored
	  } catch (ServiceNodeClosedException snce) {
	    // ignored
	  } catch (InterruptedException ie) {
	    // ignored
	  } catch (ServiceNodeException sne) {
	    // ignored
	  }
	}
  }

/**
 * Method CommandComplete.
 * <br>
 * This is the callback for the TWGAPI to notify us that a command has ended.  If it is
 * the fetch profile command, and the profile is found, the profile data is loaded and 
 * if the profile is in use we change the editable variable.
 * 
 * @param cmd the command that has ended.
 */
  public void CommandComplete(Command cmd) 
  {
	// Only the reply to the asynchronous lookup sent by lookupProfile is handled here, matched by
	// the same command code 37. Output parameter 0 is a Boolean in-use flag and parameter 1 is the
	// profile. The flag is read first, so editable is already false when loadProfileData runs
	// below and the fields get locked.
	if (cmd.CommandCode() == 37L) {
	  // This is the fetch profile command so proceed with processing results
	  SNMPv3Profile profile = null;

	  try {
	    boolean isProfileInUse = 
		((Boolean)cmd.GetObjectFromOutputParm(0)).booleanValue();
	    profile = (SNMPv3Profile)cmd.GetObjectFromOutputParm(1);
	    // The warning is queued with invokeLater rather than shown here, because this callback may
	    // not run on the event thread and the option pane blocks until dismissed.
	    if (isProfileInUse) {
	      // Profile is in use so show warning message later on the event thread
	        new WarningMessage(this, getNlsString("warningReadOnlyProfile"));
	        editable = false;
	      }
	    } catch (ObjectStreamException ose) {
	      // ignored
	    } catch (ClassNotFoundException cnfe) {
	    // ignored
	  }

    // If deserialization throws, profile stays null and the fields stay empty. Because
    // checkAddSaveEnabled is then never reached from this path, the Save button keeps the disabled
    // state set in makeButtonPanel.
    if (profile != null && profileNameTextField != null) {
      // Found profile in TWGSNMPTask, so load data into fields
      loadProfileData(profile);
	}
  }
    }

/**
 * Method loadProfileData.
 * <br>
 * Puts the profile data into the appropriate fields, checks to see if this profile is
 * editable, and if it is modifies the enabled state for add/save button.
 * 
 * @param profile reference to SNMPProfile.
 */
  private void loadProfileData(SNMPv3Profile profile) 
  {
    // Found profile, now add all fields to panel
    profileNameTextField.setText(profile.profileName);
    userNameTextField.setText(profile.userName);
    contextNameTextField.setText(profile.contextName);
    contextIDTextField.setText(profile.contextEngineID);
    // Passwords are decrypted only when a protocol is set. The decrypted text is trimmed, so
    // leading or trailing whitespace in a stored password is lost on display and saved that way if
    // the profile is saved again.
    if (profile.authProtocol != 0) {
      // Decrypt the authorization password before we display it.
      byte[] authPassBytes = SNMPv3Profile.decrypt(profile.authPassword);
      String authPassword = new String(authPassBytes).trim();
			
      authPasswordField.setText(authPassword);
      authConfirmPasswordField.setText(authPassword);
      // Selecting the index fires actionPerformed, which enables the password fields and the
      // privacy combo. Setting authCombo before privCombo lets the auth branch enable privacy
      // first. The privacy selection then fires its own event and enables the privacy password
      // fields.
      authCombo.setSelectedIndex(profile.authProtocol);
      privCombo.setSelectedIndex(profile.privProtocol);
			
      if (profile.privProtocol != 0) {
        // Decrypt the privacy password before we display it.
        byte[] privPassBytes = SNMPv3Profile.decrypt(profile.privPassword);
        String privPassword = new String(privPassBytes).trim();
				
	privPasswordField.setText(privPassword);
	privConfirmPasswordField.setText(privPassword);
	}
    }

    // Setting the fields non-editable does not touch the Add/Save button. It stays disabled
    // because checkAddSaveEnabled does nothing while editable is false, and the button starts
    // disabled.
    if (editable == false) {
      // Profile read-only, disable all fields
      profileNameTextField.setEditable(false);
      userNameTextField.setEditable(false);
      authCombo.setEnabled(false);
      authPasswordField.setEditable(false);
      authConfirmPasswordField.setEditable(false);
      privCombo.setEnabled(false);
      privPasswordField.setEditable(false);
      privConfirmPasswordField.setEditable(false);

      contextNameTextField.setEditable(false);
      contextIDTextField.setEditable(false);
    }
		
    checkAddSaveEnabled();
  }

/**
 * Method actionPerformed.
 * <br>
 * Callback for button components and combo box components added to the dialog.  
 * 
 * @param actionEvent ActionEvent Object.
 */
  public void actionPerformed(ActionEvent actionEvent) 
  {
    Object src = actionEvent.getSource();

    if (src instanceof JButton) {
      if (src == addSaveButton) {
	// The profile name is checked only after the passwords match, and both checks must pass before
	// saving. On failure the dialog stays open for correction.
	if (checkPasswords() && checkProfileName()) {
	  // Passwords valid and profile name is unique, so save or add profile
	  saveProfile();
	  // The dialog is disposed right after handing off the profile, which nulls configPanel and
	  // the field references. No field may be used after this point.
	  dispose();
	}
      } else if (src == cancelButton) {
	dispose();
      }
    } else if (src instanceof JComboBox) {
      if (src == authCombo) {
	if (authCombo.getSelectedIndex() > 0) {
	  // Authorization protocol selected
	  authPasswordLabel.setEnabled(true);
	  authPasswordField.setEnabled(true);
	  // Privacy can only be enabled together with authentication. Choosing an auth protocol also
	  // enables the privacy combo.
	  authConfirmPasswordLabel.setEnabled(true);
	  authConfirmPasswordField.setEnabled(true);
	  privLabel.setEnabled(true);
	  privCombo.setEnabled(true);
	  			
	  if (privCombo.getSelectedIndex() > 0) {
	    // Privacy protocol selected
	    privPasswordLabel.setEnabled(true);
	    privPasswordField.setEnabled(true);
	    privConfirmPasswordLabel.setEnabled(true);
	    privConfirmPasswordField.setEnabled(true);
	  }
	  checkAddSaveEnabled();
	} else {
	  // Authorization protocol not selected
	  authPasswordLabel.setEnabled(false);
	  authPasswordField.setEnabled(false);
	  authConfirmPasswordLabel.setEnabled(false);
	  authConfirmPasswordField.setEnabled(false);
	  // Turning auth off disables every privacy control, whatever privCombo shows. saveProfile
	  // then stores privacy as 0.
	  privLabel.setEnabled(false);
	  privCombo.setEnabled(false);
				
	  // Disable privacy even if it was selected
	  privPasswordLabel.setEnabled(false);
	  privPasswordField.setEnabled(false);
	  privConfirmPasswordLabel.setEnabled(false);
	  privConfirmPasswordField.setEnabled(false);
	  checkAddSaveEnabled();
	}
      } else if (src == privCombo) {
	if (privCombo.getSelectedIndex() > 0) {
	  // Privacy protocol selected
	  privPasswordLabel.setEnabled(true);
	  privPasswordField.setEnabled(true);
	  privConfirmPasswordLabel.setEnabled(true);
	  privConfirmPasswordField.setEnabled(true);
	  checkAddSaveEnabled();
	} else {
	  // Privacy protocol not selected
	  privPasswordLabel.setEnabled(false);
	  privPasswordField.setEnabled(false);
	  privConfirmPasswordLabel.setEnabled(false);
	  privConfirmPasswordField.setEnabled(false);
	  checkAddSaveEnabled();
	}
      }
    }
  }

/**
 * KeyListener
 */
  public void keyPressed(KeyEvent e) {}

/**
 * KeyListener
 */
  public void keyTyped(KeyEvent e) {}
  
/**
 * KeyListener
 */
  public void keyReleased(KeyEvent e) {
    // keyReleased is used because the field text is already updated by then, so the button state
    // reflects the latest keystroke.
    checkAddSaveEnabled();  
  }
  
  private void addGridBagLayoutItem(
    		Container cont, 
    		Component comp, 
    		int x, 
    		int y, 
    		int w, 
    		int h, 
    		double weightx, 
    		double weighty, 
    		Insets i) {
    	
      // The container must already use a GridBagLayout, or this cast throws a ClassCastException.
      GridBagLayout gbl = ((GridBagLayout) cont.getLayout()); 
      GridBagConstraints c = new GridBagConstraints(); 
      c.anchor = GridBagConstraints.NORTHWEST; 
      c.fill = GridBagConstraints.BOTH; 
      c.gridx = x;  // starting column 
      c.gridy = y; 
      c.gridwidth = w; // number of columns 
      c.gridheight = h; // number of rows 
      c.weightx = weightx; 
      c.weighty = weighty; 
      // With a null inset the constraint keeps its default of zero insets.
      if (i != null) 
        c.insets = i; 

      gbl.setConstraints(comp, c); 
      cont.add(comp);
    }
  
  /**
   * Perform basic cleanup of this object (no events being processed, etc.).
   * <br>
   * This includes nulling out sub objects, etc.
   * 
   */
  public void dispose() 
  {
    // The superclass is disposed first. Listeners are then removed and references are nulled so
    // that the dialog no longer holds on to the config panel or its widgets.
    super.dispose();   
      
    configPanel = null;

    addSaveButton = null;
    cancelButton = null;

    if (profileNameTextField != null)
        profileNameTextField.removeKeyListener(this);
    profileNameTextField = null;

    if (userNameTextField != null)
      userNameTextField.removeKeyListener(this);
    userNameTextField = null;

    authPasswordLabel = null;

    if (authPasswordField != null)
      authPasswordField.removeKeyListener(this);
    authPasswordField = null;

    authConfirmPasswordLabel = null;

    if (authConfirmPasswordField != null)
      authConfirmPasswordField.removeKeyListener(this);
    authConfirmPasswordField = null;

    if (authCombo != null)
      authCombo.removeActionListener(this);
    authCombo = null;

    privLabel = null;

    if (privCombo != null)
      privCombo.removeActionListener(this);
    privCombo = null;

    contextNameTextField = null;
    contextIDTextField = null;
  }
 
 /*
  * (non-Javadoc)
  * @see com.syrerio.twg.guilibs.WindowAttributeListener#windowAttributesChanged(com.syrerio.twg.guilibs.WindowAttributeEvent)
  */
 public void windowAttributesChanged(WindowAttributeEvent e)
 {
   updateComponentPaneUI();
 }
 
/**
 * This class opens a warning message dialog later on the event dispatch
 * thread, since the TWGOptionPane is blocking.
 */
  private static class WarningMessage implements Runnable 
  {
    private SNMPProfileDialog profileDialog;
    private String message;

    /**
     * The constructor schedules itself, so creating the object is enough to show the warning. The
     * message appears after the current event finishes.
     */
    public WarningMessage(SNMPProfileDialog dialog, String msg) 
    {
      profileDialog = dialog;
      message = msg;
      SwingUtilities.invokeLater(this);
    }

    public void run() 
    {
      TWGOptionPane.showMessageDialog(profileDialog, message, profileDialog.getTitle(),
                                      JOptionPane.WARNING_MESSAGE);
    }
  }
  
}
