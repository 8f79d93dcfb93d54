/*
 * Builds a Swing panel that shows a server database's connection details and lets a user holding
 * the engine.databaseadmin privilege change the database login user ID and password. On
 * construction it opens a ServiceNode and sends an asynchronous get-config command.
 * CommandComplete receives the reply and pushes it into the labels on the event thread through
 * doUpdatePanel, then requests metadata, whose reply fills the product and driver labels. Values
 * from the config reply are kept in fields as baselines. verifyOnClose calls saveProperties, which
 * compares the retry, delay and login fields with those baselines, test-connects changed
 * credentials with a synchronous command, and sends only what changed. removeNotify releases the
 * listeners, the service node and all component references.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TWGCheckPanelInfo;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;


/**
 * The panel implements its own help lookup, window-attribute colouring, password-field focus
 * handling and command-completion callback. The same instance is therefore registered as the
 * listener on the password fields and the main console, and is handed to every Command it creates.
 */
public class TWGDatabaseConfigPanel extends javax.swing.JPanel implements 
	TWGDynamicHelp, TWGCheckPanelInfo, WindowAttributeListener, FocusListener, CommandCompleteListener
{

	/**
	 * These are the result codes of saveProperties, processLoginInfoChange and connectToDatabase.
	 * verifyOnClose maps each code to a dialog, and readableReturnCode maps each code to its
	 * constant name. Only RETURNCODE_OK and RETURNCODE_OK_NOCHANGE make verifyOnClose return true.
	 */
	private static final int RETURNCODE_OK = 0;
	private static final int NO_PASSWORD = 1;
	private static final int NO_CONFIRM_PASSWORD = 2;
	private static final int NO_USERID = 3;
	private static final int BAD_PASSWORD = 4;
	private static final int COMMUNICATION_ERROR = 5;
	private static final int USERID_WITHOUT_PASSWORD = 6;
	private static final int PASSWORD_FAILS_CONNECT = 7;
	private static final int RETURNCODE_OK_NOCHANGE = 8;
	private static final int RETURN_CODE_EXCEPTION = 9;
	/**
	 * setDefaultLogonFields writes this mask into both password fields. havePassword,
	 * haveConfirmPassword and passwordChanged treat a field that still holds exactly this text as
	 * untouched, so the decrypted stored password is not put into the fields.
	 */
	private static final String PasswordAstricks = "************";
	
	/**
	 * The privilege check runs twice. The first check decides whether to open a service node. The
	 * second runs after the components exist, because userNotAuthorized disables labels that the
	 * build methods create.
	 */
	public TWGDatabaseConfigPanel() 
	{
		// JPanel's constructor calls updateUI before any field here is set, which is why updateUI
		// tests uidpanel for null.
		super();
	  
		// capture the console object
		main_console = TWGMainGUI.getMainConsole();
	  
		// getNLSString reads every label text below through mlb, so this lookup must come before
		// the build methods.
		try
		{
			mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.dbConfigNLS");
		} 
		catch ( MissingResourceException ex )
		{
			mlb = null;
			ex.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel MissingResourceException ", ex);
		}
	  
		// Only a user holding engine.databaseadmin gets a ServiceNode. Without one, sn stays null
		// and saveProperties sends through TWGConsoleServiceNode.getConsoleServiceNode() instead.
		if( checkForValidUser() == true )
	  	{
	  		// we only want a service node if we have a valid user
	  		activateServiceNode();
	  	}
		// The fonts must be read before the build methods run, since each titled border takes
		// boldFont.
		boldFont = NLSUtilities.getBoldFont();
		plainFont = NLSUtilities.getPlainFont();

		// The layout stacks the child panels vertically. The compound border puts a 10-pixel empty
		// margin inside a lowered bevel.
		dlayout = new BoxLayout(this, BoxLayout.Y_AXIS);
		setLayout(dlayout);
		setBorder(new CompoundBorder(new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(10, 10, 10, 10)));
		
		// Order matters here: updateUI touches settingspanel whenever uidpanel is non-null, so the
		// settings panel is built before the login panel.
		buildDBInformationPanel();
		buildSettingsPanel();
		buildbUIDPanel();

		// The information panel goes first and the login panel below it.
		add(infopanel);
		add(uidpanel);
		
		// The config reply arrives later through CommandComplete, so the login and settings
		// controls are still disabled and the value labels empty when the constructor returns.
		if( checkForValidUser() == true )
		{
			loadProperties();
		}	
		else
		{
			// notify the user if they do not have proper permissions
			userNotAuthorized();
		}	 
	  	
		// The current colours are applied once, then the panel registers for later changes.
		// pCleanUp removes this registration.
		updateWithNewAttributes(main_console.getWindowAttributes());
		main_console.addWindowAttributeChangeListener(this);      

	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#updateUI()
	 */
	public void updateUI() 
	{
		// This runs on every look-and-feel change. After the sub-panel UIs are rebuilt, their
		// minimum sizes are pinned to their preferred sizes, and getPreferredSize relies on those
		// minimums.
		super.updateUI();
		// uidpanel is null during the JPanel superclass constructor and after pCleanUp.
		// settingspanel is built before it, so a non-null uidpanel means the settings panel exists
		// too.
		if (uidpanel != null)
		{
			uidpanel.updateUI();
			uidpanel.setMinimumSize(uidpanel.getPreferredSize());
			settingspanel.updateUI();
			settingspanel.setMinimumSize(settingspanel.getPreferredSize());
		}
	}
	   
	/**
	 * The minimum size is reported as the preferred size, so a parent that honours preferred sizes
	 * gives this panel the space its BoxLayout computes from the pinned child minimums.
	 */
	public Dimension getPreferredSize() 
	{
		return getMinimumSize();
	}

	// Create a <em>ServiceNode</em> instance as needed.
	private boolean activateServiceNode() 
	{
		// The result is true only when the node was constructed and Create() reported success;
		// each exception is logged and yields false. sn is assigned before Create() runs, so it
		// stays non-null even when this returns false.
		boolean returnCode = false;
	        
		try 
		{
			sn = new ServiceNode();
	        
			if (!sn.Create()) 
			{
				TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNode.Create() failed");
				System.out.println("TWGDatabaseConfigPanel ServiceNode.Create() failed");
			} 
			else
			{
				returnCode = true;
			}
		} 
		catch (BadServiceNodeImplException snix) 
		{
			snix.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel BadServiceNodeImplException ", snix);
			System.out.println("TWGDatabaseConfigPanel BadServiceNodeImplException " + snix.getMessage());
		} 
		catch (ServiceNodeClosedException sncx) 
		{
			sncx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeClosedException ", sncx);
			System.out.println("TWGDatabaseConfigPanel ServiceNodeClosedException " + sncx.getMessage());
		} 
		catch (ServiceNodeException snx) 
		{
			snx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeException ", snx);
			System.out.println("TWGDatabaseConfigPanel ServiceNodeException " + snx.getMessage());
		}
	
		return returnCode;
	  
	}

	/**
	 * Called from pCleanUp. A close failure is only logged and sn is still cleared, so a second
	 * call does nothing.
	 */
	private void closeServiceNode() 
	{
		if (sn != null) 
		{
			try 
			{
				sn.Close();
			} 
			catch (ServiceNodeException snex) 
			{
				snex.printStackTrace();
				TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeException ", snex);
				System.out.println("TWGDatabaseConfigPanel ServiceNodeException closing service node " + snex.getMessage());
			}
	
			sn = null;
	
		}
	}  

	/**
	 * This builds the read-only information grid. Column 1 holds the caption labels, column 2 a
	 * blank filler and column 3 the value labels, which start empty until the updatePanel methods
	 * fill them.
	 */
	private void buildDBInformationPanel()
	{
		// INFO PANEL
		Insets i = new Insets(0, 10, 0, 10);
	    int row = 0;
	    String tmpStr = null;

	    adlayout = new GridBagLayout();
	
	    infopanel = new JPanel(adlayout);
	    infoBorder = new TitledBorder(getNLSString("DatabaseInfoLabel"));
	    infoBorder.setTitleFont(boldFont);
	    infopanel.setBorder(infoBorder);
	    infopanel.getAccessibleContext().setAccessibleDescription(getNLSString("DatabaseInfoPanelAccessibleDesc"));

	    dbNameLabel = new JLabel(getNLSString("DatabaseNameLabel"), JLabel.LEFT);
	    dbNameInfo = new JLabel("", JLabel.LEFT);
	    dbProductNameLabel = new JLabel(getNLSString("DatabaseProductNameLabel"), JLabel.LEFT);
	    dbProductNameInfo = new JLabel("", JLabel.LEFT);
	    dbProductVerLabel = new JLabel(getNLSString("DatabaseProductVersionLabel"), JLabel.LEFT);
	    dbProductVerInfo = new JLabel("", JLabel.LEFT);
	    dbStateLabel = new JLabel(getNLSString("DatabaseStateLabel"), JLabel.LEFT);
	    dbStateInfo = new JLabel("", JLabel.LEFT);
	    jdbcDriverLabel = new JLabel(getNLSString("DatabaseJDBCDriverLabel"), JLabel.LEFT);
	    jdbcDriverInfo = new JLabel("", JLabel.LEFT);
	    jdbcDriverVerLabel = new JLabel(getNLSString("DatabaseJDBCDriverVersionLabel"), JLabel.LEFT);
	    jdbcDriverVerInfo = new JLabel("", JLabel.LEFT);
	    jdbcSubLabel = new JLabel(getNLSString("DatabaseJDBCSubProtocolLabel"), JLabel.LEFT);
	    jdbcSubInfo = new JLabel("", JLabel.LEFT);
	    dbtmpEncodingLabel = new JLabel(getNLSString("DatabaseEncodingLabel"), JLabel.LEFT);
	    dbtmpEncodingInfo = new JLabel("", JLabel.LEFT);
	    dbtmpEnabledLabel = new JLabel(getNLSString("DatabaseModeLabel"), JLabel.LEFT);
	    dbtmpEnabledInfo = new JLabel("", JLabel.LEFT);
	
	    // the informational labels are drawn at the top of the GridBag pane....
	    JLabel tmpLabel = new JLabel(" ");
	    tmpLabel.setOpaque(false);
	    // Row 0 is a blank spacer, and each following row is caption, filler, value.
	    addGridBagLayoutItem(infopanel, tmpLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(infopanel, dbNameLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, tmpLabel, 2, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(infopanel, dbNameInfo, 3, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(infopanel, dbProductNameLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, tmpLabel, 2, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(infopanel, dbProductNameInfo, 3, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(infopanel, dbProductVerLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, tmpLabel, 2, row, 1, 1, 0.0, 0.0, i);
	    // Only the product-version value has weightx 1.0. GridBagLayout gives a column the largest
	    // weight of its cells, so column 3 takes all extra horizontal space.
	    addGridBagLayoutItem(infopanel, dbProductVerInfo, 3, row, 1, 1, 1.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(infopanel, dbStateLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, dbStateInfo, 3, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(infopanel, dbtmpEnabledLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, tmpLabel, 2, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(infopanel, dbtmpEnabledInfo, 3, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(infopanel, jdbcDriverLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, tmpLabel, 2, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(infopanel, jdbcDriverInfo, 3, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(infopanel, jdbcDriverVerLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, tmpLabel, 2, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(infopanel, jdbcDriverVerInfo, 3, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(infopanel, jdbcSubLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, tmpLabel, 2, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(infopanel, jdbcSubInfo, 3, row, 1, 1, 0.0, 0.0, i);
	    row++;
	
	    // A blank label in column 0 below the last row closes the grid with a spacer row.
	    tmpLabel = new JLabel(" ");
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(infopanel, tmpLabel, 0, row, 1, 1, 0.0, 0.0, i);
	    tmpStr = null;
	
	}

	/**
	 * This builds the retry and delay controls and the encoding and state selectors. The labels,
	 * spin fields and combo box start disabled. updatePanel(TWGDbGetSetConfigDataCmd) enables the
	 * spin fields, radio buttons and combo box when config data arrives.
	 */
	private void buildSettingsPanel()
	{
		// SETTINGS PANEL
		Insets i = new Insets(0, 5, 0, 5);
	    int row = 0;
	    String tmpStr = null;
	
	    ilayout = new GridBagLayout();
	    settingspanel = new JPanel(ilayout);
	    settingsBorder = new TitledBorder(getNLSString("DatabaseSettingsLabel"));
	    settingsBorder.setTitleFont(boldFont);
	    settingspanel.setBorder( settingsBorder );
	
	    
	    dbEncodingLabel = new JLabel(getNLSString("DatabaseEncodingLabel"), JLabel.LEFT);
		dbEncodingLabel.setEnabled(false);
		
	    dbEnabledLabel = new JLabel(getNLSString("DatabaseModeLabel"), JLabel.LEFT);
		dbEnabledLabel.setEnabled(false);
		
	    retryLabel = new JLabel(getNLSString("DatabaseRetryLabel"), JLabel.LEFT);
		retryLabel.setEnabled(false);
		
	    delayLabel = new JLabel(getNLSString("DatabaseDelayLabel"), JLabel.LEFT);
		delayLabel.setEnabled(false);
		
	    // saveProperties compares the values of these spin fields with dbRetries and dbDelay to
	    // decide whether to send new retry or delay settings.
	    retrySpinField = new SpinField(5, 5, 15);
	    retrySpinField.setAccessibleName(retryLabel.getText());
	    retrySpinField.setToolTipText(getNLSString("DatabaseRetryToolTip"));
	    retrySpinField.setEnabled(false);
	    retrySpinField.setEditable(false);
	    
	    delaySpinField = new SpinField(10, 10, 60);
	    delaySpinField.setAccessibleName(delayLabel.getText());
	    delaySpinField.setToolTipText(getNLSString("DatabaseDelayToolTip"));
	    delaySpinField.setEnabled(false);
	    delaySpinField.setEditable(false);
	    
		dbEncodingLabel.setEnabled(true);
	
	    buttonbox = Box.createHorizontalBox();
	    dbEncodingBGroup = new ButtonGroup();
	    dbEncodingEButton = new JRadioButton(getNLSString("DatabaseEncodingEnabledLabel"));
	    dbEncodingDButton = new JRadioButton(getNLSString("DatabaseEncodingDisabledLabel"));
	    dbEncodingBGroup.add( dbEncodingEButton );
	    dbEncodingBGroup.add( dbEncodingDButton );
	    buttonbox.add(Box.createVerticalStrut(5));
	    buttonbox.add(dbEncodingEButton);
	    buttonbox.add(Box.createVerticalGlue());
	    buttonbox.add(dbEncodingDButton);
	    buttonbox.add(Box.createVerticalStrut(5));
	    // The encoding-disabled button stays selected until a config reply says otherwise.
	    dbEncodingBGroup.setSelected( dbEncodingDButton.getModel(), true);
	
	    dbEnabledLabel.setEnabled(true);
	
	    // The three entries are in the order of the enabled-state values 0, 1 and 2, because
	    // updatePanel uses getDatabaseEnabledState() directly as the combo index. The switch
	    // statements there map the same values to the same labels.
	    dbEnabledVect = new Vector(3);
	    dbEnabledVect.addElement(getNLSString("DatabasePullDownDisabledLabel"));
	    dbEnabledVect.addElement(getNLSString("DatabasePullDownEnabledLabel"));
	    dbEnabledVect.addElement(getNLSString("DatabasePullDownEnabledDisabledLabel"));
	    dbEnabledComboBox = new JComboBox(dbEnabledVect);
	    dbEnabledComboBox.setToolTipText(getNLSString("DatabaseStateToolTip"));
	    dbEnabledComboBox.setEnabled(false);
	
	    JLabel tmpLabel = new JLabel(" ");
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(settingspanel, tmpLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(settingspanel, retryLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(settingspanel, retrySpinField, 2, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(settingspanel, delayLabel, 1, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(settingspanel, delaySpinField, 2, row, 1, 1, 0.0, 0.0, i);    
	    row++;
	    
	    tmpLabel = new JLabel(" ");
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(settingspanel, tmpLabel, 0, row, 1, 1, 0.0, 0.0, i);
	    tmpStr = null;
	  
	    // The minimum size is pinned to the preferred size so the BoxLayout parent does not shrink
	    // the grid below it.
	    settingspanel.validate();
	    settingspanel.setMinimumSize(settingspanel.getPreferredSize());
	}

	/**
	 * This builds the login grid. Column 0 holds the captions, column 1 the inputs and column 2 a
	 * filler. The user ID row shows the uidInfo label. setDefaultLogonFields gives uidText the
	 * same text, and the login checks read uidText.
	 */
	private void buildbUIDPanel()
	{
		// UID\PASSWORD PANEL
		Insets i = new Insets(0, 5,  0, 5);
		Insets ui = new Insets(3, 5,  3, 5);
		
	    int row = 0;

	    ulayout = new GridBagLayout();
	    uidpanel = new JPanel(ulayout);
	    uidBorder = new TitledBorder( getNLSString("DatabaseLoginLabel") );
	    uidBorder.setTitleFont(boldFont);
	    uidpanel.setBorder( uidBorder );
	    uidpanel.getAccessibleContext().setAccessibleDescription(getNLSString("DatabaseLoginPanelAccessibleDesc"));
	
	    uidLabel = new JLabel(getNLSString("DatabaseUserIDLabel"), JLabel.LEFT);
		uidLabel.setEnabled(false);
	    pwdLabel = new JLabel(getNLSString("DatabasePasswordLabel"), JLabel.LEFT);
	    pwdLabel.setEnabled(false);
	    cpwdLabel = new JLabel(getNLSString("DatabaseConfirmPasswordLabel"), JLabel.LEFT);
	    cpwdLabel.setEnabled(false);
	    uidText = new JTextField(32);
	    uidText.setToolTipText(getNLSString("DatabaseUserIDToolTip"));
	    uidText.getAccessibleContext().setAccessibleName(uidLabel.getText());
	    uidText.getAccessibleContext().setAccessibleDescription(uidText.getToolTipText());
		uidText.setEnabled(false);  
	    uidInfo = new JLabel();
	    pwdText = new JPasswordField(32);
	    pwdText.getAccessibleContext().setAccessibleName(pwdLabel.getText());
	    pwdText.getAccessibleContext().setAccessibleDescription(getNLSString("DatabasePasswordToolTip"));
	    // The panel listens for focus on both password fields. Entering a field selects its mask
	    // for replacement, and leaving it clears the selection.
	    pwdText.addFocusListener(this);
		pwdText.setEnabled(false);
	    cpwdText = new JPasswordField(32);
	    cpwdText.getAccessibleContext().setAccessibleName(cpwdLabel.getText());
	    cpwdText.getAccessibleContext().setAccessibleDescription(getNLSString("DatabaseConfirmPasswordToolTip"));
	    cpwdText.addFocusListener(this);
		cpwdText.setEnabled(false);
		
	    JLabel tmpLabel = new JLabel(" ");
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(uidpanel, tmpLabel, 0, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(uidpanel, uidLabel, 0, row, 1, 1, 0.0, 0.0, ui);
	    addGridBagLayoutItem(uidpanel, uidInfo, 1, row, 1, 1, 0.0, 0.0, ui);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    // Only the column-2 fillers have a non-zero weightx (0.33), so that column takes the extra
	    // width and the 32-column password fields keep their preferred width.
	    addGridBagLayoutItem(uidpanel, tmpLabel, 2, row, 1, 1, 0.33, 0.0, ui);
	    row++;
	
	    tmpLabel = new JLabel(" ");
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(uidpanel, tmpLabel, 0, row, 1, 1, 0.0, 0.0, i);
	    row++;
	    addGridBagLayoutItem(uidpanel, pwdLabel,   0, row, 1, 1, 0.0, 0.0, ui);
	    addGridBagLayoutItem(uidpanel, pwdText,    1, row, 1, 1, 0.0, 0.0, ui);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(uidpanel, tmpLabel, 2, row, 1, 1, 0.33, 0.0, ui);
	    row++;
	
	    addGridBagLayoutItem(uidpanel, cpwdLabel, 0, row, 1, 1, 0.0, 0.0, i);
	    addGridBagLayoutItem(uidpanel, cpwdText,  1, row, 1, 1, 0.0, 0.0, i);
	    tmpLabel = new JLabel(" ");   // filler for label column
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(uidpanel, tmpLabel, 2, row, 1, 1, 0.33, 0.0, i);
	    row++;
	
	    tmpLabel = new JLabel(" ");
	    tmpLabel.setOpaque(false);
	    addGridBagLayoutItem(uidpanel, tmpLabel, 0, row, 1, 1, 0.0, 0.0, i);
	    uidpanel.validate();
	    uidpanel.setMinimumSize(uidpanel.getPreferredSize());

	}

	/**
	 * This releases everything the panel holds. It unregisters from the main console first, so no
	 * colour update reaches the fields being cleared. It then detaches the focus listeners,
	 * empties each sub-panel, nulls the component references and closes the service node.
	 * Afterwards the component fields are null, so the update and save methods must not be called
	 * on this instance again.
	 */
	private void pCleanUp()
  	{
  		
		main_console.removeWindowAttributeChangeListener(this);
	
		// This removes the three sub-panels from this panel before each one is emptied in turn.
		removeAll();
		
		if (uidpanel != null)
		{
			uidpanel.removeAll();
			uidpanel = null;
			ulayout = null;
			uidBorder = null;
			uidLabel = null;
			pwdLabel = null;
			cpwdLabel = null;
			uidText = null;
			uidInfo = null;
			if (pwdText != null)
			{
				pwdText.removeFocusListener(this);
				pwdText = null;
			}
			if (cpwdText != null)
			{
				cpwdText.removeFocusListener(this);
				cpwdText = null;
			}
		}
		if (settingspanel != null)
		{
			settingspanel.removeAll();
			settingspanel = null;
			ilayout = null;
			settingsBorder = null;
			addlLabel = null;
			retryLabel = null;
			delayLabel = null;
			dbEncodingLabel = null;
			dbEnabledLabel = null;
			dbEncodingLabel = null;
			retrySpinField = null;
			delaySpinField = null;
			if (buttonbox != null)
			{
				buttonbox.removeAll();
				buttonbox = null;
			}
			dbEncodingBGroup = null;		
			dbEncodingEButton = null;		
			dbEncodingDButton = null;		
			dbEnabledComboBox = null;
			if (dbEnabledVect != null)
			{
				dbEnabledVect.removeAllElements();
				dbEnabledVect = null;
			}
		}
		if (infopanel != null)
		{		
			infopanel.removeAll();
			infopanel = null;
			infoBorder = null;
			adlayout = null;
			dbNameLabel = null;
			dbNameInfo = null;
			dbProductNameLabel = null;
			dbProductNameInfo = null;
			dbProductVerLabel = null;
			dbProductVerInfo = null;
			dbStateLabel = null;
			dbStateInfo = null;
			jdbcDriverLabel = null;
			jdbcDriverInfo = null;
			jdbcDriverVerLabel = null;
			jdbcDriverVerInfo = null;
			jdbcSubLabel = null;
			jdbcSubInfo = null;
			dbtmpEncodingLabel = null;
			dbtmpEncodingInfo = null;
			dbtmpEnabledLabel = null;
			dbtmpEnabledInfo = null;
		}
		// Closing the node last leaves sn null, so any later save would route through the
		// console's service node.
		closeServiceNode();
		dlayout = null;
		boldFont = null;
		dbUserID = null;
		dbPassword = null;
		mlb = null;
		databaseMLB = null;
		dbConnectErrorMsg = null;
		dbExceptionErrorMsg = null;
		
	}
  
	/**
	 * Each colour-scheme change from the main console is forwarded here.
	 */
	public void windowAttributesChanged(WindowAttributeEvent e)
	{
		updateWithNewAttributes(e.getWindowAttributes());
	}
  
	/**
	 * The panels and the information and login labels are recoloured by
	 * WindowAttributes.applyColors. The three border titles then get appearance colour 3. The
	 * password fields, spin fields, combo box and radio buttons are not in the list and keep their
	 * own colours.
	 */
	public void updateWithNewAttributes(WindowAttributes wa)
	{
		// These arrays are empty, so nothing here is treated as a console or image label.
		JComponent[] consoles = new JComponent[] {};
		ImageLabel[] labels = new ImageLabel[] {};
		JComponent[] panels = new JComponent[] { this, infopanel, settingspanel, uidpanel,
			dbNameLabel, dbNameInfo, dbProductNameLabel, dbProductNameInfo, dbProductVerLabel,
			dbProductVerInfo, dbStateLabel, dbStateInfo, jdbcDriverLabel, jdbcDriverInfo,
			jdbcDriverVerLabel, jdbcDriverVerInfo, jdbcSubLabel, jdbcSubInfo, dbtmpEncodingLabel,
			dbtmpEncodingInfo, dbtmpEnabledLabel, dbtmpEnabledInfo, uidLabel, uidInfo, pwdLabel,
			cpwdLabel  } ;


    // Apply all the colors to their components - color set defined in WindowAttributes
    wa.applyColors(consoles, labels, panels);

    // Change title label colors separately
    infoBorder.setTitleColor(wa.getAppearanceColor(3));
    settingsBorder.setTitleColor(wa.getAppearanceColor(3));
    uidBorder.setTitleColor(wa.getAppearanceColor(3));

    
		// The panel is revalidated and repainted so the new colours show at once.
		invalidate();
    	validate();
    	repaint();		
    }

	/**
	 * Overrides JComponent's <code>removeNotify</code> to perform clean up 
	 * for this panel.
	 */
	public void removeNotify()
	{
		// Cleanup runs before the superclass call, while the panel is still attached.
		pCleanUp();
		super.removeNotify();
	}
  
	/**
	 * The container's layout must be a GridBagLayout, since it is cast here. Each cell anchors
	 * north-west and fills both directions. A null Insets keeps the GridBagConstraints default of
	 * no padding.
	 */
	private void addGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx,
								      double weighty, Insets i)
	{
		GridBagLayout gbl = (GridBagLayout) cont.getLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    c.anchor = GridBagConstraints.NORTHWEST;
	    c.fill = GridBagConstraints.BOTH;
	    c.gridx = x;
	    c.gridy = y;
	    c.gridwidth = w;
	    c.gridheight = h;
	    c.weightx = weightx;
	    c.weighty = weighty;
	    if (i != null)
	    	c.insets = i;
	    
	    gbl.setConstraints(comp, c);
	    cont.add(comp);
    }

    /**
     * This looks ID up in the dbConfigNLS bundle for the default locale. A missing key is logged
     * through TWGRas.entry and yields null.
     */
    private String getNLSString( String ID)
    {
    	String name = null;

		try
		{
			name = mlb.getString(Locale.getDefault(), ID);
		} 
		catch (MissingResourceException mrx)
		{
			TWGRas.entry(2L, "TWGDatabaseConfigPanel MissingResourceException for resource id: " + ID);
		}
		return name;
	}

	/**
	 * The stored dbUserID goes into both uidText and uidInfo, and both password fields are reset
	 * to the mask. That makes passwordChanged and userIDChanged false again.
	 */
	private void setDefaultLogonFields()
	{

		// show the stored user id and a password mask
		uidText.setText(dbUserID);
		uidInfo.setText(dbUserID);
		pwdText.setText(PasswordAstricks);
		cpwdText.setText(PasswordAstricks);

	}
  
	/**
	 * Selecting all text on focus means the first keystroke replaces the mask instead of appending
	 * to it, so havePassword then sees a value other than the mask.
	 */
	public void focusGained(FocusEvent evt)
	{
		Object src = evt.getSource();
		if( src instanceof JPasswordField )
		{
			((JPasswordField)src).selectAll();
		}
	
		return;  
	}
  	
	 /**
	  * The selection is cleared when focus leaves, so the mask is not left highlighted.
	  */
	 public void focusLost(FocusEvent evt)
     {
     	Object src = evt.getSource();
     	if( src instanceof JPasswordField )
		{
			// remove selection of text
			((JPasswordField)src).setSelectionStart(0);
			((JPasswordField)src).setSelectionEnd(0);

		}
     	
     } 
  // EDITOR METHODS: doUpdatePanel, updatePanel, verifyOnClose
  
  // This updates the UI with the current saved preferences
   public void doUpdatePanel(TWGDbGetSetConfigDataCmd cmd)	 
   {
		// Swing components must be updated on the event dispatch thread. CommandComplete may be
		// called on another thread, so off-thread calls are queued with invokeLater and applied
		// later by TWGDatabaseUpdatePanel.
		if( SwingUtilities.isEventDispatchThread() )
		{
			updatePanel(cmd);
		}
		else
		{
			try
			{
				SwingUtilities.invokeLater(new TWGDatabaseUpdatePanel(this,cmd));
			}
			catch	(Exception e)
			{
				e.printStackTrace();
				TWGRas.error(2L, "TWGDatabaseConfigPanel doUpdatePanel invokeLater failed ", e);
			}
		}
   }
  
	// This updates the metadata
	public void doUpdatePanel(TWGDbMetaData twgMetaData)	 
	{
		// Routing here matches the config overload. When both replies arrive off the event thread,
		// invokeLater runs tasks in posting order. The config task is posted before the metadata
		// request is even sent, so updatePanel(TWGDbMetaData) sees the dbEnabled and dbState it
		// set.
		if( SwingUtilities.isEventDispatchThread() )
		{
			updatePanel(twgMetaData);
		}
		else
		{
			try
			{
				SwingUtilities.invokeLater(new TWGDatabaseUpdatePanel(this,twgMetaData));
			}
			catch	(Exception e)
			{
				e.printStackTrace();
				TWGRas.error(2L, "TWGDatabaseConfigPanel doUpdatePanel invokeLater failed ", e);
			}
		}
	}
  
	 /**
	  * This sets a text field's text on the event thread. Off-thread calls go through
	  * TWGDatabaseUpdatePanel.
	  */
	 public void doUpdatePanel(JTextField txtfld, String newtxt)
	 {
	 	if( SwingUtilities.isEventDispatchThread() )
	 	{
	 		updatePanel(txtfld, newtxt);
	 	}
	 	else
	 	{
	 		try
	 		{
	 			SwingUtilities.invokeLater(new TWGDatabaseUpdatePanel(this,txtfld, newtxt)); 			
	 		}
	 		catch	(Exception e)
	 		{
	 			e.printStackTrace();
	 			TWGRas.error(2L, "TWGDatabaseConfigPanel doUpdatePanel invokeLater failed ", e);
	 		}
	 	}
		
	 }
 
	 /**
	  * This is the event-thread worker for the text-field overload. It revalidates and repaints
	  * the whole panel after the change.
	  */
	 private void updatePanel(JTextField txtfield, String newtext)
	 {
		txtfield.setText(newtext);	
		invalidate();
		validate();
		repaint();  			
   } 

   /**
    * This Runnable carries one pending update to the event thread. Each constructor fills one kind
    * of payload: a config command, metadata, or a text field with its text.
    */
   public class TWGDatabaseUpdatePanel implements Runnable
   {
   	private TWGDatabaseConfigPanel dbConfigPanel = null;
   	private TWGDbGetSetConfigDataCmd dataCmd = null;
   	private TWGDbMetaData twgMetaData = null;
   	private JTextField txtfield = null;
   	private String newText = null;
   	
   	TWGDatabaseUpdatePanel(TWGDatabaseConfigPanel dbcp, TWGDbGetSetConfigDataCmd dcmd )
   	{
   		dbConfigPanel = dbcp;
   		dataCmd = dcmd;
   	}
   	
    TWGDatabaseUpdatePanel(TWGDatabaseConfigPanel dbcp, TWGDbMetaData mdcmd )
	{
    	dbConfigPanel = dbcp;
   		twgMetaData = mdcmd;			
	}

	TWGDatabaseUpdatePanel(TWGDatabaseConfigPanel dbcp, JTextField txtf, String newtxt )
	{
        dbConfigPanel = dbcp;
        txtfield = txtf;
        newText = newtxt;
	}
   	
   	/**
   	 * run checks the config command first, then the metadata. With both null it falls through to
   	 * the text-field update, so the third constructor needs no flag.
   	 */
   	public void run()
   	{
   		if(dataCmd != null)
   		{
   			dbConfigPanel.updatePanel(dataCmd);	
   		}
		else if(twgMetaData != null)
		{
		   dbConfigPanel.updatePanel(twgMetaData);			
		}
		else
		{
	 	   dbConfigPanel.updatePanel(txtfield, newText);			
		}
   			
   	}
   	
   }

  // This updates the panel with the database metadata
   public void updatePanel(TWGDbMetaData twgMetaData)
   {
   	
   	// The product, product-version and driver-version labels reset to the unknown text first. They
   	// stay that way unless the database is both enabled and active. dbEnabled and dbState come
   	// from the last config update, which must run before this.
   	dbProductNameInfo.setText( getNLSString("DatabaseUnknown"));
    dbProductVerInfo.setText( getNLSString("DatabaseUnknown"));
	jdbcDriverVerInfo.setText( getNLSString("DatabaseUnknown"));   	

	// This flag is true when a config reply carried a non-empty user ID. For example, a reply ID
	// of dbuser gives length 6 and true. With no reply ID, dbUserID keeps its initial empty
	// string, giving length 0 and false.
	if (dbUserID.length() > 0)
	{
		userIDFoundInPropFile = true;
	} 	
	else
	{
		userIDFoundInPropFile = false;
	}	
   	
    // For an active database, real metadata replaces the unknown text, and trimText cuts each
    // value at its first line feed.
    if( dbEnabled != 0 && dbState == true )
    {
	    dbProductNameInfo.setText( trimText(twgMetaData.getDatabaseProductName()));
	    dbProductVerInfo.setText( trimText(twgMetaData.getDatabaseProductVersion()));
    	jdbcDriverVerInfo.setText( trimText(twgMetaData.getDriverVersion()));

		// With a stored user ID, the login controls are enabled and prefilled with the masked
		// defaults. Without one, they stay disabled and the password fields take the panel
		// background so they look inactive.
		if (userIDFoundInPropFile)
		{
			// set the fields active and to a default password mask
			uidLabel.setEnabled(true);
			uidText.setEnabled(true);
			pwdLabel.setEnabled(true);
			pwdText.setEnabled(true);
			cpwdLabel.setEnabled(true);
			
			pwdText.setToolTipText( getNLSString("DatabasePasswordToolTip"));
			
			cpwdText.setEnabled(true);
			
			cpwdText.setToolTipText( getNLSString("DatabaseConfirmPasswordToolTip"));

			// if we found a userid\password, then we fill it into the field
			setDefaultLogonFields();
		}
		else
		{
			//keep the backgroundcolor of the password fields in synch with the user disabling it
			Color BgColor = new Color(1, 2, 3);
			// The panel background is read at this point, so the password fields match it under
			// the current colour scheme.
			BgColor = uidpanel.getBackground();
	
			pwdText.setBackground(BgColor);
			cpwdText.setBackground(BgColor);
		}
		
		
		
    	invalidate();
    	validate();
    	repaint(); 
    	
    }
    else if( dbEnabled != 0 && dbState == false )
    {
    	// enabled, but the database is inactive; still allow the user
    	// to set the login information

  	
		if (userIDFoundInPropFile)
		{
			// set the fields active and to a default password mask
			uidLabel.setEnabled(true);
			// For a database that is enabled but inactive, the metadata labels keep the unknown
			// text, but the login fields are set up as in the active case. With dbEnabled 0
			// neither branch runs, and the fields stay as the config update left them.
			uidText.setEnabled(true);
			pwdLabel.setEnabled(true);
			pwdText.setEnabled(true);
			pwdText.setToolTipText( getNLSString("DatabasePasswordToolTip"));
			cpwdLabel.setEnabled(true);
			cpwdText.setToolTipText( getNLSString("DatabaseConfirmPasswordToolTip"));
			cpwdText.setEnabled(true);

			// if we found a userid\password, then we fill it into the field
			setDefaultLogonFields();
		}
		else
		{
			//keep the backgroundcolor of the password fields in synch with the user disabling it
			Color BgColor = new Color(1, 2, 3);
			BgColor = uidpanel.getBackground();
	
			pwdText.setBackground(BgColor);
			cpwdText.setBackground(BgColor);
		}
	
    }
   	
   } 
  
   /**
    * This applies a config reply. It stores the enabled state, active flag, retries, delay, user
    * ID and decrypted password as baselines and fills the information and settings controls. A
    * disabled database (enabled state 0) takes the else branch, which shows the unknown text and
    * fixed spin values instead.
    */
   public void updatePanel(TWGDbGetSetConfigDataCmd cmd)
   {
   	byte[] tmpbytebuf = null;
   	byte[] tmpbytebuf_d = null;
   
    // dbEnabled is stored before any branch so the metadata update can decide on it.
    dbEnabled = cmd.getDatabaseEnabledState(); 
   	 	
	dbProductNameInfo.setText( getNLSString("DatabaseUnknown"));
    dbProductVerInfo.setText( getNLSString("DatabaseUnknown"));
	jdbcDriverVerInfo.setText( getNLSString("DatabaseUnknown"));   	
   	
    if( cmd.getDatabaseEnabledState() != 0 )
    {
		// A database state of 0 sets dbState false and shows the inactive label. Any other value
		// sets it true and shows the active label.
		if( cmd.getDatabaseState() == 0 )
		{
			dbState = false;
			dbStateInfo.setText( getNLSString("DatabaseInactiveLabel"));					
		}
		else
		{
			dbState = true;
			dbStateInfo.setText( getNLSString("DatabaseActiveLabel"));					
		}
	
	    // set the connect information items that DO NOT involve connecting to the db....
		dbNameInfo.setText( cmd.getDatabaseName() );
		jdbcDriverInfo.setText( cmd.getJDBCDriver() );
		jdbcSubInfo.setText( cmd.getJDBCSubprotocol() );
		retryLabel.setEnabled(true);
		retrySpinField.setEnabled(true);
		retrySpinField.setValue( cmd.getConnectionRetries() );
		// The values just shown are kept so saveProperties can detect a user edit by inequality.
		dbRetries = cmd.getConnectionRetries();		
		delayLabel.setEnabled(true);
		delaySpinField.setEnabled(true);
		delaySpinField.setValue( cmd.getConnectionDelay() );
		dbDelay = cmd.getConnectionDelay();		
	
		if( cmd.getPolyLingualEncodingState() == 0 )
		{
			dbtmpEncodingInfo.setText( getNLSString("DatabaseEncodingDisabledLabel"));		
		}
		else
		{
			dbtmpEncodingInfo.setText( getNLSString("DatabaseEncodingEnabledLabel"));			
		}
	
		// Enabled states 0, 1 and 2 map to the same labels as the combo entries. Any other value
		// leaves dbtmpEnabledInfo unchanged.
		switch ( cmd.getDatabaseEnabledState() )
		{
			case 0:
			{
				dbtmpEnabledInfo.setText( getNLSString("DatabasePullDownDisabledLabel"));
				break;				
			}
			case 1:
			{
				dbtmpEnabledInfo.setText( getNLSString("DatabasePullDownEnabledLabel"));
				break;				
			}
			case 2:
			{
				dbtmpEnabledInfo.setText( getNLSString("DatabasePullDownEnabledDisabledLabel"));
				break;				
			}
		}    

		dbEncodingEButton.setEnabled(true);
		dbEncodingDButton.setEnabled(true);
		
		if( cmd.getPolyLingualEncodingState() == 0 )
		{
			dbEncodingBGroup.setSelected( dbEncodingDButton.getModel(), true );
			dbPolyEncoding = false;		
		}
		else
		{
			dbEncodingBGroup.setSelected( dbEncodingEButton.getModel(), true );
			dbPolyEncoding = true;			
		}
    
		dbEnabledComboBox.setEnabled(true);
		// The enabled state is used directly as the combo index, relying on the entry order set in
		// buildSettingsPanel. JComboBox throws IllegalArgumentException for an index outside 0 to
		// 2.
		dbEnabledComboBox.setSelectedIndex( cmd.getDatabaseEnabledState() );

		// set the login items
		if( cmd.getDbUserID() != null && cmd.getDbUserID().length() > 0)
		{
			// An empty or null reply ID keeps the previous dbUserID, which the metadata update
			// then tests.
			dbUserID = cmd.getDbUserID();
		}
 		
		// Only reply passwords longer than two characters are decoded. The text becomes bytes, is
		// decrypted with TWGDbCrypt and is read as CompUnicode text from offset 0, mirroring the
		// steps saveProperties applies before sending.
		if( cmd.getDbPassword() != null && cmd.getDbPassword().length() > 2)
		{
			tmpbytebuf = TWGDbCrypt.StringToBytes( cmd.getDbPassword() );

			tmpbytebuf_d = TWGDbCrypt.Decrypt( tmpbytebuf );
			dbPassword = IntelByteBuffer.ReadCompUnicode( tmpbytebuf_d, 0);  	
	    	tmpbytebuf = null; 
    		tmpbytebuf_d = null;
		}	    
    	
    	invalidate();
    	validate();
    	repaint(); 
    	     	
    }
    else
    {

		// For a disabled database, each information value shows the unknown text greyed out, and
		// the password fields take the panel background.
		dbNameInfo.setEnabled(false);		
		jdbcDriverInfo.setEnabled(false);
		jdbcSubInfo.setEnabled(false);
		dbStateInfo.setEnabled(false);

		dbNameInfo.setText( getNLSString("DatabaseUnknown"));
		jdbcDriverInfo.setText( getNLSString("DatabaseUnknown"));
		jdbcSubInfo.setText( getNLSString("DatabaseUnknown"));
		dbStateInfo.setText( getNLSString("DatabaseUnknown"));
		
		dbProductNameInfo.setEnabled(false);	
		dbProductVerInfo.setEnabled(false);	
		jdbcDriverVerInfo.setEnabled(false);	
    
	    dbProductNameInfo.setText( getNLSString("DatabaseUnknown"));
	    dbProductVerInfo.setText( getNLSString("DatabaseUnknown"));
    	jdbcDriverVerInfo.setText( getNLSString("DatabaseUnknown"));		

		//keep the backgroundcolor of the password fields in synch with the user disabling it
		Color BgColor = new Color(1, 2, 3);
		BgColor = uidpanel.getBackground();
	
		pwdText.setBackground(BgColor);
		cpwdText.setBackground(BgColor);

    
		// Each spin field is enabled only while its value is set, then disabled again, so the
		// fixed values 5 and 10 show in disabled controls.
		retrySpinField.setEnabled(true);
		retrySpinField.setValue(5);
		retrySpinField.setEnabled(false);
		dbRetries = 1;
    
		delaySpinField.setEnabled(true);
		delaySpinField.setValue(10);
		delaySpinField.setEnabled(false);
		dbDelay = 0;
    
		// The combo box is left enabled with entry 0 selected.
		dbEnabledComboBox.setEnabled(true);
		dbEnabledComboBox.setSelectedIndex(0);
    
		dbtmpEncodingInfo.setText( getNLSString("DatabaseUnknown"));		

		// The enabled state is 0 in this branch, so case 0 applies. The other cases repeat the
		// mapping of the enabled branch.
		switch ( cmd.getDatabaseEnabledState() )
		{
		 	case 0:
			{
				dbtmpEnabledInfo.setText( getNLSString("DatabasePullDownDisabledLabel"));
				break;				
			}
			case 1:
			{
				dbtmpEnabledInfo.setText( getNLSString("DatabasePullDownEnabledLabel"));
				break;				
			}
			case 2:
			{
				dbtmpEnabledInfo.setText( getNLSString("DatabasePullDownEnabledDisabledLabel"));
				break;				
			}
		}    
    }
      	
   }

	// save the properties, and pop the confirmation dialog if necessary
	public boolean verifyOnClose()
	{
		// This saves pending changes and reports the outcome, returning true only for
		// RETURNCODE_OK and RETURNCODE_OK_NOCHANGE. Failures show a warning built from the code
		// and reset the login fields to the stored values. A successful save with a stored user ID
		// shows an information dialog.
		String pwd = null;
		String cpwd = null;
		String titleStr = null;
		String msgStr = null;
		
		JFrame frame = (UFFrame) UFFrame.getTopLevelParent(this);
		
		// saveProperties may itself show the no-password confirm dialog and run a synchronous test
		// connection before it returns.
		int saveRC = saveProperties(frame); 
		
		boolean bRC = false;
		
		switch( saveRC )
		{
			case RETURNCODE_OK:
			{
				bRC = true;	
				break;
			}
			case RETURNCODE_OK_NOCHANGE:
			{
				bRC = true;			
				break;
			}
			case NO_PASSWORD:
			{
				titleStr = getNLSString("DatabaseErrorTitle");
				msgStr = getNLSString("DatabaseErrorNoPassword");	
				break;
			}
			case NO_CONFIRM_PASSWORD:
			{
				titleStr = getNLSString("DatabaseErrorTitle");
				msgStr = getNLSString("DatabaseErrorNoConfirmPassword");
				break;
			}
			case NO_USERID:
			{
				titleStr = getNLSString("DatabaseErrorTitle");
				msgStr = getNLSString("DatabaseErrorNoUserID");
				break;						
			}
			case BAD_PASSWORD:
			{
				titleStr = getNLSString("DatabaseErrorTitle");
				msgStr = getNLSString("DatabaseErrorPasswordsMustMatch");
				break;						
			}
			case COMMUNICATION_ERROR:
			{
				titleStr = getNLSString("DatabaseErrorTitle");				
				msgStr = getNLSString("DatabaseErrorCommunicationProblem");
				break;						
			}
			case USERID_WITHOUT_PASSWORD:
			{
				// the user declined to save without a password, so no messages get posted
				break;
			}
			case PASSWORD_FAILS_CONNECT:
			{
				// the message is built when the connection is tested
				titleStr = getNLSString("DatabaseErrorTitle");
				msgStr = getConnectionErrorMessage();
				break;						
			}
			case RETURN_CODE_EXCEPTION:
			{
				titleStr = getNLSString("DatabaseErrorTitle");
				// connectToDatabase set dbExceptionErrorMsg when its reply could not be read.
				msgStr = getExceptionErrorMessage();
				break;						
				
			}
			default:
			{
				// we'll assume true if for some reason there is something
				// not defined in the class to check for
				saveRC = 0;
				break;
			}
		}

	  // USERID_WITHOUT_PASSWORD is left out because the user already answered No in the confirm
	  // dialog. For example, saveRC 4 (BAD_PASSWORD) resets the fields and shows the
	  // passwords-must-match warning.
	  if( saveRC != RETURNCODE_OK && saveRC != RETURNCODE_OK_NOCHANGE && saveRC != USERID_WITHOUT_PASSWORD )
	  {
	  	//reset the userid, password and password confirm to be original letters for GUI representation
			setDefaultLogonFields();
			
			// something went awry, or they changed something.... 
			TWGOptionPane.showMessageDialog(frame,
                    msgStr,
                    titleStr,
                    JOptionPane.WARNING_MESSAGE);
      
		}
		
		//pop the confirmation.... get them to acknowledge they acknowledged.....
		if( saveRC != USERID_WITHOUT_PASSWORD && userIDFoundInPropFile && saveRC == RETURNCODE_OK )
		{
				//reset the userid, password and password confirm to be original letters for GUI representation
				setDefaultLogonFields();
				
				// This point is reached only after a RETURNCODE_OK save while a user ID was
				// stored, including saves that changed only retries or delay.
				titleStr = getNLSString("DatabaseInfoTitle");
				msgStr = getNLSString("DatabaseConfirmEntryMade");

				TWGOptionPane.showMessageDialog(frame,
							msgStr,
							titleStr,
							JOptionPane.INFORMATION_MESSAGE);
			
		}

		pwd = null;
		cpwd = null;
		frame = null;
		titleStr = null;
		msgStr = null;
	  return bRC;	
	}
  
  	// see if the current user has permission to perform this action
	private boolean checkForValidUser()
	{
		// This is true when TWGConUser reports the engine.databaseadmin privilege for the current
		// user. The constructor uses it to choose between loading data and userNotAuthorized.
		boolean brc = false;

		if (TWGConUser.currentHasPrivilege("engine.databaseadmin") )
	    {
		    brc = true;
	    } 	     
	    
	    return brc;
	}  
  
	/**
	 * This tests credentials by sending command 131085L, carrying obj2s, to the TWGDbConfig
	 * address. A successful send with no output parameter gives RETURNCODE_OK. An output parameter
	 * carries the SQL failure and gives PASSWORD_FAILS_CONNECT with dbConnectErrorMsg set. An
	 * unreadable reply gives RETURN_CODE_EXCEPTION with dbExceptionErrorMsg set. A null sn, a
	 * false send result or any send exception leaves COMMUNICATION_ERROR.
	 */
	private int connectToDatabase( TWGDbGetSetConfigDataCmd obj2s )
	{
  
	    int returnCode = COMMUNICATION_ERROR;
	    TWGDbGetSetConfigDataCmd responseCmd = null;

	    Command checkLoginCmd = new Command(131085L, this);
	    checkLoginCmd.SetDestinationAddress("TWGDbConfig");
	
		try
		{
		    // If obj2s cannot be serialized, the failure is only logged and the command is still
		    // sent without it.
		    checkLoginCmd.AddObjectAsInputParm( obj2s );
		}
		catch (NotSerializableException x)
		{
			x.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel NotSerializableException ", x);
		}  
			    
	    try 
	    {
	    	
	    	// The output parameters are read right after SendCommand returns, so this call serves
	    	// as a synchronous round trip, unlike the SendAsynchCommand calls elsewhere.
	    	if (sn != null && sn.SendCommand(checkLoginCmd))
	      		returnCode = RETURNCODE_OK;
	    	
	    } 
	    catch (InterruptedException ix) 
	    {
	    	ix.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel InterruptedException ", ix);
	    } 
	    catch (ServiceNodeClosedException sncx) 
	    {
	    	sncx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeClosedException ", sncx);
	    } 
	    catch (ServiceNodeException snx) 
	    {
	    	snx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeException ", snx);
	    } 

		// a response object carries the SQL error of a failed connect
		if( returnCode == RETURNCODE_OK && checkLoginCmd.NumOutputParms() > 0)
		{
			try
			{

				
			   // The reply reuses the config command type, and only its SQL message, state and
			   // error code are read.
			   responseCmd = (TWGDbGetSetConfigDataCmd) checkLoginCmd.GetObjectFromOutputParm(0);

			   dbConnectErrorMsg = new StringBuffer( processSQLException(responseCmd.getDbSQLMessage(), responseCmd.getDbSQLState(), responseCmd.getDbSQLErrorCode()) );							
				
			   returnCode = PASSWORD_FAILS_CONNECT;
			}
			catch( ClassNotFoundException exception )
			{
				TWGRas.error(2L, "TWGDatabaseConfigPanel.connectToDatabase getObjectFromInputParm: ClassNotFoundException!", exception);
				System.out.println("TWGDatabaseConfigPanel.connectToDatabase getObjectFromInputParm: ClassNotFoundException! " + exception.getMessage());
				dbExceptionErrorMsg = new StringBuffer( getExceptionDisplayString(exception) );
				returnCode = RETURN_CODE_EXCEPTION;
			}
			catch( ClassCastException exception )
			{
				TWGRas.error(2L, "TWGDatabaseConfigPanel.connectToDatabase getObjectFromInputParm: ClassCastException!", exception);
				System.out.println("TWGDatabaseConfigPanel.connectToDatabase getObjectFromInputParm: ClassCastException! " + exception.getMessage());
				dbExceptionErrorMsg = new StringBuffer( getExceptionDisplayString(exception) );
				returnCode = RETURN_CODE_EXCEPTION;
			}
			catch( ObjectStreamException exception )
			{
				TWGRas.error(2L, "TWGDatabaseConfigPanel.connectToDatabase getObjectFromInputParm: ObjectStreamException!", exception);
				System.out.println("TWGDatabaseConfigPanel.connectToDatabase getObjectFromInputParm: ObjectStreamException! " + exception.getMessage());
				dbExceptionErrorMsg = new StringBuffer( getExceptionDisplayString(exception) );
				returnCode = RETURN_CODE_EXCEPTION;
			}    
		}

		return returnCode;
	    
	}

  	/**
  	 * This requests the stored configuration with asynchronous command 131083L. The command
  	 * carries an empty config command set to the default locale, and this panel is its completion
  	 * listener. The method returns the send result, or its initial true when sn is null and
  	 * nothing is sent.
  	 */
  	private boolean loadProperties() 
  	{
  
    	boolean returnCode = true;
   	 	TWGDbGetSetConfigDataCmd configCmd = new TWGDbGetSetConfigDataCmd();
    	configCmd.setLocale(Locale.getDefault());
    	Command getPropsCmd = new Command(131083L, this);
    	getPropsCmd.SetDestinationAddress("TWGDbConfig");

		try
		{
    		getPropsCmd.AddObjectAsInputParm( configCmd );
		}
		catch (NotSerializableException x)
		{
			x.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel NotSerializableException ", x);
		}  
			    
    	try 
    	{
      		if (sn != null) 
      		{
				
				returnCode = sn.SendAsynchCommand(getPropsCmd);
      		}
    	} 
    	catch (InterruptedException ix) 
    	{
    		ix.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel InterruptedException ", ix);
    	} 
    	catch (ServiceNodeClosedException sncx) 
    	{
    		sncx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeClosedException ", sncx);
    	} 
    	catch (ServiceNodeException snx) 
    	{
    		snx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeException ", snx);
    	} 
  
    	return returnCode;
    	
  	}

  	/**
  	 * This requests metadata for databasename with asynchronous command 65541L and returns false
  	 * at once for a null name. CommandComplete calls it with TWGSERVER once a config reply shows a
  	 * non-zero enabled state.
  	 */
  	private boolean loadMetaData(String databasename) 
  	{
  
		boolean returnCode = true;
		
		if (databasename == null)
		{
			return false;
		}
		
		// Load the meta data
		
    	Command getMetaDataCmd = new Command(65541L, this);
		getMetaDataCmd.SetDestinationAddress("TWGDbConfig");
		
		try
		{
			// A TWGDbException from building the request is logged, and the command is still sent
			// without an input parameter.
			TWGDbGetMetaDataCmd metaDataCmd = new TWGDbGetMetaDataCmd(databasename);
			getMetaDataCmd.AddObjectAsInputParm(metaDataCmd);
		}
		catch (TWGDbException dbx)
		{
			dbx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel NotSerializableException ", dbx);
		}		
		catch (NotSerializableException x)
		{
			x.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel NotSerializableException ", x);
		}  
			    
    	try 
    	{
      		if (sn != null) 
      		{
				returnCode = sn.SendAsynchCommand(getMetaDataCmd);
      		}
    	} 
    	catch (InterruptedException ix) 
    	{
    		ix.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel InterruptedException ", ix);
    	} 
    	catch (ServiceNodeClosedException sncx) 
    	{
    		sncx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeClosedException ", sncx);
    	} 
    	catch (ServiceNodeException snx) 
    	{
    		snx.printStackTrace();
			TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeException ", snx);
    	} 
  
    	return returnCode;
    	
  	}  	

  	/**
  	 * This dispatches finished commands by their code. A config reply updates the panel and, for a
  	 * non-zero enabled state, chains the metadata request, so metadata is asked for only after the
  	 * config update has run or been queued. A metadata reply updates the product labels. A
  	 * set-config reply is only checked for a non-zero return code. A reply without output
  	 * parameters is logged and dropped.
  	 */
  	public void CommandComplete(Command cmd) 
  	{
		TWGDbGetSetConfigDataCmd configCmd = null;
		TWGDbMetaData twgMetaData = null;
		TWGMainGUI mainGUI = null;
		String userID = null;
		
		// The long command code is narrowed to int so it can be switched on the int constants.
		switch ((int) cmd.CommandCode()) 
		{
			
			
			case TWGDbGetSetConfigDataCmd.TWG_DB_GET_CONFIG_DATA_CMD:
			{
				TWGRas.debug(2L, "TWGDatabaseConfigPanel CommandComplete on TWG_DB_GET_CONFIG_DATA_CMD");
				
		    		if (cmd.NumOutputParms() == 0) 
		     		{
		        		TWGRas.error(2L, "TWGDatabaseConfigPanel CommandComplete - no output parms");
		        		break;
		      		}
		      		
				try 
				{
					configCmd = (TWGDbGetSetConfigDataCmd) cmd.GetObjectFromOutputParm(0);
					
		        	doUpdatePanel(configCmd);

		        	//don't get the meta data unless the database is enabled..
					if( configCmd.getDatabaseEnabledState() != 0 )
					{
						loadMetaData("TWGSERVER");
					}
		        			        	
		      	}
		      	catch (ObjectStreamException osx) 
		      	{
		        	osx.printStackTrace();
					TWGRas.error(2L, "TWGDatabaseConfigPanel ObjectStreamException ", osx);
		      	} 
		      	catch (ClassNotFoundException cnfx) 
		      	{
		        	cnfx.printStackTrace();
					TWGRas.error(2L, "TWGDatabaseConfigPanel ClassNotFoundException ", cnfx);
		      	}
		        break;
				
			}
			case TWGDbGetMetaDataCmd.TWG_DB_GET_METADATA_CMD:
			{
				TWGRas.debug(2L, "TWGDatabaseConfigPanel CommandComplete on TWG_DB_GET_METADATA_CMD");
				
		    		if (cmd.NumOutputParms() == 0) 
		     		{
		        		TWGRas.error(2L, "TWGDatabaseConfigPanel CommandComplete - no output parms ReturnCode: "+ java.lang.Long.toHexString(cmd.ReturnCode()));
		        		break;
		      		}

	
				try 
				{
					twgMetaData = (TWGDbMetaData) cmd.GetObjectFromOutputParm(0);

		        	doUpdatePanel(twgMetaData);
		      	}
		      	catch (ObjectStreamException osx) 
		      	{
		        	osx.printStackTrace();
					TWGRas.error(2L, "TWGDatabaseConfigPanel ObjectStreamException ", osx);
		      	} 
		      	catch (ClassNotFoundException cnfx) 
		      	{
		        	cnfx.printStackTrace();
					TWGRas.error(2L, "TWGDatabaseConfigPanel ClassNotFoundException ", cnfx);
		      	}
		        break;
				
			}
			case TWGDbGetSetConfigDataCmd.TWG_DB_SET_CONFIG_DATA_CMD:
			{
				// A non-zero return code is logged in hex, and nothing on the panel changes.
				if (cmd.ReturnCode() != 0L)
				{
				    TWGRas.error(2L, "TWGDatabaseConfigPanel CommandComplete:TWG_DB_SET_CONFIG_DATA_CMD - rc "+ java.lang.Long.toHexString(cmd.ReturnCode()));
		    	}
		    	break;
			}
		}
		
	}

	/**
	 * This is true for any non-empty uidText, so whitespace-only text also counts as a user ID.
	 */
	private boolean haveUserID()
	{
		boolean brc = false;

		if( uidText.getText() != null && uidText.getText().length() > 0  )
		{
			brc = true;				
		}
		
		return brc;
	}
	
	/**
	 * new String always yields a non-null value, so only the mask comparison matters. An empty
	 * field differs from the mask and therefore counts as having a password.
	 */
	private boolean havePassword()
	{
		boolean brc = false;

		String passwd = new String(pwdText.getPassword());
		
		if( passwd != null && !passwd.equals(PasswordAstricks) )
		{
			brc = true;				
		}
		
		return brc;
	}    

	/**
	 * This is valid only after connectToDatabase set dbConnectErrorMsg. PASSWORD_FAILS_CONNECT is
	 * returned only together with that assignment, and verifyOnClose calls this only for that
	 * code.
	 */
	private String getConnectionErrorMessage( )
	{
		return dbConnectErrorMsg.toString();
	}

	/**
	 * RETURN_CODE_EXCEPTION and dbExceptionErrorMsg are paired in the same way in
	 * connectToDatabase.
	 */
	private String getExceptionErrorMessage( )
	{
		return dbExceptionErrorMsg.toString();
	}

	/**
	 * This builds dialog text from SQL failure details. For example, message m, state s and code 7
	 * give a newline, the connect-error header, a blank line, m, then the SqlState caption with s,
	 * then the SqlErrorCode caption with 7, a blank line and the no-changes note. A null state
	 * prints as the word null.
	 */
	public String processSQLException( String sqlExceptionMessage, String sqlExceptionState, int sqlExceptionErrorCode )
	{
		String sqlMessage = "\n";
		sqlMessage += getNLSString("DatabaseConnectError");
		sqlMessage += "\n\n";
		sqlMessage += sqlExceptionMessage;
		sqlMessage += "\n";
		sqlMessage += getBundleString("SqlState");
		sqlMessage += " ";
		sqlMessage += sqlExceptionState;
		sqlMessage += "\n";
		sqlMessage += getBundleString("SqlErrorCode");
		sqlMessage += " ";
		sqlMessage += sqlExceptionErrorCode;
	
		// no SQL state and no error code: the cause of the failure is undetermined
		if( sqlExceptionState == null && sqlExceptionErrorCode == 0 )
		{
				sqlMessage += "\n\n";
				sqlMessage += getBundleString("UnDeterminedConnectFailure"); 
		}
	
		sqlMessage += "\n\n";
		sqlMessage += getNLSString("DatabaseNoChanges");  
		// let's filter out the nasties
		int[ ] badChars =
		{ 
			0x09, 0x0d
		};   
			
		// Tab (0x09) and carriage-return (0x0d) characters are removed by
		// TWGDbDisplayUtilities.filterOutBadChars. Line feeds stay, so the layout built above
		// survives into the dialog.
		sqlMessage = TWGDbDisplayUtilities.filterOutBadChars(sqlMessage, badChars); 

		return sqlMessage;  
	}


	/**
	 * This builds dialog text from an exception: the header, e.getMessage() (printed as null when
	 * absent), the stack text from TWGDbDisplayUtilities and the no-changes note, separated by
	 * blank lines. Only the stack text passes through the character filter.
	 */
	public String getExceptionDisplayString( Exception e )
	{
		// let's filter out the nasties
		int[ ] badChars =
		{ 
			0x09, 0x0d
		};   

		String stackStr = TWGDbDisplayUtilities.processGenericException( e );
			
		stackStr = TWGDbDisplayUtilities.filterOutBadChars(stackStr, badChars);

		String sqlMessage = "\n";			
		sqlMessage += getNLSString("DatabaseExceptionError");
		sqlMessage += "\n\n";
		sqlMessage += e.getMessage();
		sqlMessage += "\n\n";
		sqlMessage += stackStr; 
		sqlMessage += "\n\n";
		sqlMessage += getNLSString("DatabaseNoChanges");   

		return sqlMessage;  
	}

	/**
	 * This reads from the TWGDbInstallResources bundle, which is loaded on first use and cached in
	 * databaseMLB. Unlike getNLSString, a missing key yields an empty string, so
	 * processSQLException prints no caption rather than the word null.
	 */
	public String getBundleString(String bundleKey)
	{
		
		String nlsString = "";
    
		if (databaseMLB == null)
		{
			databaseMLB = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.engine.TWGDbInstallResources");									
		}
		try
		{
			nlsString = databaseMLB.getString(Locale.getDefault(), bundleKey);
		} 
		catch (MissingResourceException mrx)
		{
			nlsString = "";
		}

		return nlsString;
		
	}

	
	/**
	 * As in havePassword, an empty confirm field counts as present; only the exact mask counts as
	 * untouched.
	 */
	private boolean haveConfirmPassword()
	{
		boolean brc = false;

		String cpasswd = new String(cpwdText.getPassword());
		
		if( cpasswd != null && !cpasswd.equals(PasswordAstricks)  )
		{
			brc = true;				
		}
		
		return brc;

	}
	
	/**
	 * The raw texts are compared, so two untouched masks also match. processLoginInfoChange
	 * therefore checks havePassword and haveConfirmPassword before this.
	 */
	private boolean passwordsMatch()
	{
		boolean brc = false;

		String passwd = new String(pwdText.getPassword());
		String cpasswd = new String(cpwdText.getPassword());
			
		if( passwd.equals(cpasswd) )
		{
			brc = true;			
		}
	
		return brc;		
	}    

	/**
	 * This is true when at least one field holds any text, the mask included. saveProperties uses
	 * it to decide whether to send an encrypted password.
	 */
	private boolean passwordsNotEmpty()
	{
		boolean brc = false;

		brc = ! passwordsEmpty();
	
		return brc;		
	}    

		
	/**
	 * This is true only when both fields are empty. One empty field and one filled field count as
	 * not empty.
	 */
	private boolean passwordsEmpty()
	{
		boolean brc = false;

		String passwd = new String(pwdText.getPassword());
		String cpasswd = new String(cpwdText.getPassword());
			
		if(passwd.length() == 0 && cpasswd.length() == 0 )
		{
			brc = true;			
		}
	
		return brc;		
	} 

	/**
	 * This is true as soon as either field differs from the mask. For example, abc with the
	 * confirm field still masked gives true, and both masked gives false.
	 */
	private boolean passwordChanged()
	{
		boolean brc = false;

		String passwd = new String(pwdText.getPassword());
		String cpasswd = new String(cpwdText.getPassword());
			
		if(! PasswordAstricks.equals(passwd) || ! PasswordAstricks.equals(cpasswd) )
		{
			brc = true;			
		}
	
		return brc;		
	}

	/**
	 * uidText is compared with the stored dbUserID; both hold the same text right after
	 * setDefaultLogonFields.
	 */
	private boolean userIDChanged()
	{
		return !uidText.getText().equals(dbUserID);	
	}

	/**
	 * This validates the login fields and test-connects new credentials. RETURNCODE_OK means
	 * either nothing needed checking or the test connection succeeded. For example, with stored
	 * user ID dbuser: abc in both fields connects; abc and abd give BAD_PASSWORD; abc with the
	 * confirm still masked gives NO_CONFIRM_PASSWORD. Changing only the user ID while both fields
	 * keep the mask also ends in BAD_PASSWORD.
	 */
	private int processLoginInfoChange(JFrame frame)
	{
			
		int returnCode = RETURNCODE_OK;
		TWGDbGetSetConfigDataCmd configCmd = null;
		String passwd = null;
			
		// test userid & passwords
			
		if( haveUserID() && (userIDChanged() || passwordChanged()) )
		{	
				
			// if we're OK here, there are no changes....
			if( passwordsEmpty() )
			{
			 	if( userIDChanged() || passwordChanged() )
			 	{
					// no passwords. OK to save, or overwrite?
				 	// pop the dialog here....
			
					if( configCmd == null )
					{
					 	configCmd = new TWGDbGetSetConfigDataCmd();
            			configCmd.setLocale(Locale.getDefault());
					}
				 
							
					String titleStr = getNLSString("DatabaseInfoTitle");
					String msgStr = getNLSString("DatabaseInfoNoPasswordSupplied"); 

					// Yes test-connects the user ID with the empty password. No returns
					// USERID_WITHOUT_PASSWORD, which verifyOnClose treats as a failure without a
					// warning.
					int choice = TWGOptionPane.showConfirmDialog(frame,
                	        msgStr,
                	        titleStr,
                	        JOptionPane.YES_NO_OPTION,                	    	
                	        JOptionPane.WARNING_MESSAGE);

					if( choice == JOptionPane.YES_OPTION )
					{
                            	
						 configCmd = new TWGDbGetSetConfigDataCmd();
		            	 configCmd.setLocale(Locale.getDefault());
			            configCmd.setDbUserID(uidText.getText());

						// clear password
						passwd = new String(pwdText.getPassword());
						configCmd.setDbPassword(passwd);

	            		// load for test....
		            	configCmd.setJDBCSubProtocol(jdbcSubInfo.getText());
					    configCmd.setDatabaseName(dbNameInfo.getText());
						configCmd.setLocale(Locale.getDefault());
						// The test command carries the user ID, the password as plain text, and
						// the subprotocol and database name read from the information labels.
						returnCode = connectToDatabase(configCmd);
      				}
			  		else
			  		{
			  	   		// user lost the argument - pretend there is no change....
						returnCode = USERID_WITHOUT_PASSWORD;			
			  		}
				}
			}
			else if( havePassword() && haveConfirmPassword() && passwordsMatch() )
			{

		      	// we have valid user, password, confirm password
	
			    configCmd = new TWGDbGetSetConfigDataCmd();
	            configCmd.setLocale(Locale.getDefault());
			    configCmd.setDbUserID(uidText.getText());

				// clear password
				passwd = new String(pwdText.getPassword());
				configCmd.setDbPassword(passwd);
				
	            // load for test....
		        configCmd.setJDBCSubProtocol(jdbcSubInfo.getText());
				configCmd.setDatabaseName(dbNameInfo.getText());
											    		            		            	
	            // The test connection's result becomes the return code. The real save command is
	            // built afterwards in saveProperties.
	            returnCode = connectToDatabase(configCmd);
	            
			}        				
			else if( !havePassword() && haveConfirmPassword() )
			{ // confirm password without a password
				// A confirm password without a password gives NO_PASSWORD, and the reverse gives
				// NO_CONFIRM_PASSWORD. Any other mismatch, including two untouched masks, falls to
				// BAD_PASSWORD.
				returnCode = NO_PASSWORD;
			}
			else if( havePassword() && !haveConfirmPassword() )
			{ // password without a confirm password
				returnCode = NO_CONFIRM_PASSWORD;
			}
			else
			{
				returnCode = BAD_PASSWORD;
			}
						
		}
		else if( havePassword() && haveConfirmPassword() && passwordsNotEmpty() )			
		{ // Password with no userid
			// Without a user ID, both fields edited and not both empty give NO_USERID. Without a
			// user ID and with untouched masks, the method returns RETURNCODE_OK.
			returnCode = NO_USERID;
		}
		
		return returnCode;
			
	}
  
	// stores the changed properties; login changes are checked first
	private int saveProperties( JFrame frame )
	{
		// This collects changes into one config command. Retry and delay are included when their
		// spin values differ from the stored baselines, and login data only after
		// processLoginInfoChange returns RETURNCODE_OK. No changes gives RETURNCODE_OK_NOCHANGE
		// and nothing is sent. Otherwise the command goes out asynchronously as 131084L. For
		// example, a baseline of 5 retries with 7 in the field, and nothing else changed, sends
		// only setRetriesChanged(true) with 7.
		TWGDbGetSetConfigDataCmd configCmd = null;
		Command setPropsCmd = null;
		int returnCode = RETURNCODE_OK;
		byte[] tmpbytebuf = null;
   		byte[] tmpbytebuf_e = null;
   		String passwd = null;
   
		if (dbRetries != retrySpinField.getValue() )
		{
			if( configCmd == null )
			{
				configCmd = new TWGDbGetSetConfigDataCmd();
            	configCmd.setLocale(Locale.getDefault());
			}
			configCmd.setRetriesChanged(true);
			configCmd.setConnectionRetries( retrySpinField.getValue() );
		}
		      
		if( returnCode == RETURNCODE_OK &&  dbDelay != delaySpinField.getValue() )
		{
			if( configCmd == null )
			{
				configCmd = new TWGDbGetSetConfigDataCmd();			
            	configCmd.setLocale(Locale.getDefault());
			}
			configCmd.setDelayChanged(true);
			configCmd.setConnectionDelay( delaySpinField.getValue() );
		}
  
	 	// The login check runs after retry and delay were collected. Any code other than
	 	// RETURNCODE_OK skips the send, so a failed check discards those settings too.
	 	if( returnCode == RETURNCODE_OK && ( userIDChanged() || passwordChanged() ) )
	   	{
			returnCode = processLoginInfoChange(frame);
	
			if( returnCode == RETURNCODE_OK )
			{
				if( configCmd == null )
				{
					configCmd = new TWGDbGetSetConfigDataCmd();
               		configCmd.setLocale(Locale.getDefault());
				}

			    // The user ID is always included once login data changed. After an accepted save
			    // with both fields empty, no password is set on this command.
			    configCmd.setDbUserID(uidText.getText());            

				if( passwordsNotEmpty() )
				{
						// encode the password as compressed unicode, then encrypt it for transmission
						passwd = new String(pwdText.getPassword());
						// This mirrors the decoding in updatePanel(TWGDbGetSetConfigDataCmd): the
						// buffer is sized by GetCompUnicodeLength, encrypted with TWGDbCrypt and
						// turned back into text by BytesToString.
						tmpbytebuf = new byte[IntelByteBuffer.GetCompUnicodeLength(passwd)];
						IntelByteBuffer.WriteCompUnicode(tmpbytebuf, passwd, 0);

						tmpbytebuf_e = TWGDbCrypt.Encrypt(tmpbytebuf);
						configCmd.setDbPassword(TWGDbCrypt.BytesToString(tmpbytebuf_e));								
				}
		    }
	   	}
   
		
		// Neither a spin field nor the login changed, so there is nothing to send.
		if( configCmd == null && returnCode == RETURNCODE_OK )
		{
			returnCode = RETURNCODE_OK_NOCHANGE;
		}


		if( returnCode == RETURNCODE_OK )
		{
		    setPropsCmd = new Command(131084L, this);
		    setPropsCmd.SetDestinationAddress("TWGDbConfig");
		
			try
			{
		    	setPropsCmd.AddObjectAsInputParm(configCmd);	
			}
			catch (NotSerializableException x)
			{
				x.printStackTrace();
				TWGRas.error(2L, "TWGDatabaseConfigPanel NotSerializableException ", x);
			}
			    
	    	try 
	    	{
	      		if (sn != null) 
	      		{
		 			sn.SendAsynchCommand(setPropsCmd);
	      		}
	      		else 
	      		{
					// When sn is null, either because the user lacks the privilege or because
					// cleanup ran, the console's service node sends the command.
					TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(setPropsCmd);
				}
	    	} 
		    catch (InterruptedException ix) 
		    {
	    		ix.printStackTrace();
				TWGRas.error(2L, "TWGDatabaseConfigPanel InterruptedException on SendAsynchCommand ", ix);
		    	System.out.println("TWGDatabaseConfigPanel InterruptedException on SendAsynchCommand " + ix.getMessage());
		    	// A send failure turns an otherwise successful save into COMMUNICATION_ERROR,
		    	// which verifyOnClose reports as a warning.
		    	returnCode = COMMUNICATION_ERROR;
		    } 
		    catch (ServiceNodeClosedException sncx) 
		    {
		    	sncx.printStackTrace();
				TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeClosedException on SendAsynchCommand ", sncx);
		    	System.out.println("TWGDatabaseConfigPanel ServiceNodeClosedException on SendAsynchCommand " + sncx.getMessage());
		    	returnCode = COMMUNICATION_ERROR;
		    } 
		    catch (ServiceNodeException snx) 
		    {
		    	snx.printStackTrace();
				TWGRas.error(2L, "TWGDatabaseConfigPanel ServiceNodeException on SendAsynchCommand ", snx);
		    	System.out.println("TWGDatabaseConfigPanel ServiceNodeException on SendAsynchCommand " + snx.getMessage());
		    	returnCode = COMMUNICATION_ERROR;
		    } 
		}
		    
		tmpbytebuf = null;
		tmpbytebuf_e = null;
		return returnCode;
		
	}

	/**
	 * This maps a result code to its constant name for logging. Any other value gives the text
	 * "return code unknown".
	 */
	public static String readableReturnCode(int rc)
	{
		String rcStr = "return code unknown";

		switch (rc)
		{
			case RETURNCODE_OK:
				rcStr = "RETURNCODE_OK";
				break;
			case NO_PASSWORD:
				rcStr = "NO_PASSWORD";
				break;
			case NO_CONFIRM_PASSWORD:
				rcStr = "NO_CONFIRM_PASSWORD";
				break;
			case NO_USERID:
				rcStr = "NO_USERID";
				break;
			case BAD_PASSWORD:
				rcStr = "BAD_PASSWORD";
				break;
			case COMMUNICATION_ERROR:
				rcStr = "COMMUNICATION_ERROR";
				break;
			case USERID_WITHOUT_PASSWORD:
				rcStr = "USERID_WITHOUT_PASSWORD";
				break;
			case PASSWORD_FAILS_CONNECT:
				rcStr = "PASSWORD_FAILS_CONNECT";
				break;
			case RETURNCODE_OK_NOCHANGE:
				rcStr = "RETURNCODE_OK_NOCHANGE";
				break;
			case RETURN_CODE_EXCEPTION:
				rcStr = "RETURN_CODE_EXCEPTION";
				break;
			default:
				break;
		}
		return rcStr;
	}

  	/* Help topic mapping and ID */
	public String getHelpTopicsMapping() 
	{
      	// The help system uses this resource path for the topic map and getHelpTopicID for the
      	// topic within it.
      	return "/com/syrerio/twg/engine/TWGEngineHelp";
  	}
 
  	public String getHelpTopicID() 
  	{
      	return "TWGEngine.DatabaseConfig";
  	}
  

  /**
   * This keeps the text before the first line feed. For example, "Version 9\nbuild 3" gives
   * "Version 9", and text without a line feed is returned whole. trimString must not be null.
   */
  public String trimText(String trimString)
  {
  	// keep only the text before the first linefeed
  	int newLineIndex = trimString.indexOf("\n");
  	if (newLineIndex != -1)
  	{
  		return trimString.substring(0, newLineIndex);
  	}
  	else
  	{
  		return trimString;
  	}
  }

  /**
   * This greys out the information and settings labels and the login captions and gives the
   * password fields the panel background. The input fields, spin fields and combo box were already
   * created disabled by the build methods.
   */
  public void userNotAuthorized()
  {
	  
	  //keep the backgroundcolor of the password fields in synch with the user disabling it
	  Color BgColor = new Color(1, 2, 3);
	  BgColor = uidpanel.getBackground();
	
	  uidLabel.setEnabled(false);
	  pwdLabel.setEnabled(false);
	  cpwdLabel.setEnabled(false);
	  jdbcDriverLabel.setEnabled(false);
	  jdbcDriverInfo.setEnabled(false);
	  jdbcDriverVerLabel.setEnabled(false);
	  jdbcDriverVerInfo.setEnabled(false);
	  jdbcSubLabel.setEnabled(false);
	  jdbcSubInfo.setEnabled(false);
	  dbNameLabel.setEnabled(false);
	  dbNameInfo.setEnabled(false);
	  dbProductNameLabel.setEnabled(false);
	  dbProductNameInfo.setEnabled(false);
	  dbProductVerLabel.setEnabled(false);
	  dbProductVerInfo.setEnabled(false);
	  dbStateLabel.setEnabled(false);
	  dbStateInfo.setEnabled(false);
	  dbEncodingLabel.setEnabled(false);
	  dbEnabledLabel.setEnabled(false);
	  dbtmpEncodingLabel.setEnabled(false);
	  dbtmpEncodingInfo.setEnabled(false);
	  dbtmpEnabledLabel.setEnabled(false);
	  dbtmpEnabledInfo.setEnabled(false);
	  retryLabel.setEnabled(false);
	  delayLabel.setEnabled(false);
	  
	  pwdText.setBackground(BgColor);
	  cpwdText.setBackground(BgColor);
  }

  /**
   * mlb serves the panel's own label texts. databaseMLB is loaded lazily by getBundleString for
   * the SQL captions.
   */
  private MultiLocaleBundle mlb = null;
  private MultiLocaleBundle databaseMLB = null;
  private BoxLayout dlayout = null;
  private GridBagLayout ulayout = null;
  private GridBagLayout ilayout = null;
  private GridBagLayout adlayout = null;
  /**
   * These are the three titled sub-panels. Each one uses the GridBagLayout stored beside it, which
   * addGridBagLayoutItem reads back through getLayout.
   */
  private JPanel uidpanel = null;
  private JPanel settingspanel = null;
  private JPanel infopanel = null;
  private Box buttonbox = null;
  private TitledBorder uidBorder = null;
  private TitledBorder settingsBorder = null;
  private TitledBorder infoBorder = null;
  private JLabel uidLabel = null;
  private JLabel pwdLabel = null;
  private JLabel cpwdLabel = null;
  private JLabel jdbcDriverLabel = null;
  private JLabel jdbcDriverInfo = null;
  private JLabel jdbcDriverVerLabel = null;
  private JLabel jdbcDriverVerInfo = null;
  private JLabel jdbcSubLabel = null;
  private JLabel jdbcSubInfo = null;
  private JLabel addlLabel = null;
  private JLabel dbNameLabel = null;
  private JLabel dbNameInfo = null;
  private JLabel dbProductNameLabel = null;
  private JLabel dbProductNameInfo = null;
  private JLabel dbProductVerLabel = null;
  private JLabel dbProductVerInfo = null;
  private JLabel dbStateLabel = null;
  private JLabel dbStateInfo = null;
  private JLabel dbEncodingLabel = null;
  private JLabel dbEnabledLabel = null;
  private JLabel dbtmpEncodingLabel = null;
  private JLabel dbtmpEncodingInfo = null;
  private JLabel dbtmpEnabledLabel = null;
  private JLabel dbtmpEnabledInfo = null;
  private JLabel retryLabel = null;
  private JLabel delayLabel = null;
  /**
   * The login checks read uidText; uidInfo is the label that shows the user ID in the grid.
   */
  private JTextField uidText = null;
  private JLabel uidInfo = null;
  private JPasswordField pwdText = null;
  private JPasswordField cpwdText = null;
  private ButtonGroup dbEncodingBGroup = null;
  private JRadioButton dbEncodingEButton = null;
  private JRadioButton dbEncodingDButton = null;
  private JComboBox dbEnabledComboBox = null;
  private Font boldFont = null;
  private Font plainFont = null;
  private SpinField retrySpinField = null;
  private SpinField delaySpinField = null;
  private Vector dbEnabledVect = null;
  /**
   * sn is the ServiceNode opened in the constructor for privileged users. It is null otherwise and
   * after pCleanUp.
   */
  private ServiceNode sn = null;
  private Command configCmd = null;
  /**
   * This flag is true when the last config reply reported a non-zero database state. With
   * dbEnabled, it decides whether the metadata update shows real values.
   */
  private boolean dbState = false;
  /**
   * This holds the enabled-state value from the last config reply; 0 shows the disabled label.
   * updatePanel(TWGDbMetaData) fills labels only when it is non-zero.
   */
  private int dbEnabled = 0;
  /**
   * These are the baselines that saveProperties compares with the retry and delay spin fields.
   */
  private int dbRetries = 0;
  private int dbDelay = 0;
  /**
   * This mirrors the encoding radio selection set from the last config reply.
   */
  private boolean dbPolyEncoding = false;
  /**
   * This is the stored login user ID. It starts as an empty string so the length test in
   * updatePanel(TWGDbMetaData) works before any ID arrives.
   */
  private String dbUserID = new String("");
  /**
   * This holds the decrypted password from the last config reply. The password fields show only
   * the mask, not this value.
   */
  private String dbPassword = new String("");
  /**
   * updatePanel(TWGDbMetaData) sets this flag, and verifyOnClose reads it to decide whether to
   * show the confirmation dialog.
   */
  private boolean userIDFoundInPropFile = false;
  /**
   * connectToDatabase saves these error texts for verifyOnClose's warning dialog.
   */
  private StringBuffer dbConnectErrorMsg = null;
  private StringBuffer dbExceptionErrorMsg = null;
  /**
   * This is the main console captured in the constructor. It supplies the window attributes and
   * holds this panel's listener registration until pCleanUp.
   */
  private TWGMainGUI main_console = null;

}
