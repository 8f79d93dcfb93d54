package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The User Info Panel inserted into a TWGUserEditWindow.
 * This is used by both Create User and Edit/View user functions.
 * 
 *  @see com.syrerio.twg.console.TWGUserEditWindow
 */
public class TWGUserInfoPanel extends JPanel 
implements WindowAttributeListener, ComponentListener, FocusListener, KeyListener, TWGUserInfoCheck
{
	// --- Start of Constructor
	/**
	 * Creates the User Info Panel as a full user panel with title bars and all.
	 * 
	 * @param tui a TWGUserInfo object containing all the information pertaining to the
	 * user being shown
	 *
	 * @param parent the TWGUserEditWindow that is the editing window that the user info
	 * panel is to be inserted into.
	 * 
	 */
	public TWGUserInfoPanel( TWGUserInfo tui, TWGUserEditWindow parent )
	{
		super( );
	
/*------------------------------------------------------------------------------
 The box is layed out internally as follows:

 User ID  __________________________
 User Name ________________________
 Descr     ________________________

   Password: ______________________
   Confirm:  ______________________

 Email ID:  _____________________
 Pager Info:  ___________________

 Super User  (checkbox)
 
 */
		GridBagLayout	        gbl = null;
		Insets		            insets = new Insets( 5, 5, 5, 5 );
		
		// The main console supplies the window attributes and is needed again by pCleanUp to
		// unregister this listener.
		main_console = TWGMainGUI.getMainConsole( );
		
		// Set up this panel and its content panel laid out vertically:
		this.setLayout( new BorderLayout( ) );
		this.setBorder( new CompoundBorder( new BevelBorder( BevelBorder.LOWERED ), new EmptyBorder( 10, 10, 10, 10 ) ) );
		contentPanel = new JPanel( );
		contentPanel.setLayout( new BoxLayout( contentPanel, BoxLayout.Y_AXIS ) );
		this.add( contentPanel );

		int filler;
		
		ivUserInfo = tui;
		ivEditFrame = parent;

		// Find the maximum prompt length
		viewResources = ResourceBundle.getBundle( viewResourcesBundleName, Locale.getDefault( ) );
		// Prompt strings and the widest prompt width must be ready before any FixedLabel exists,
		// because userPmts supplies the label text and FixedLabel.getPreferredSize returns
		// maxWidth.
		maxWidth = readAndCalcMaxPromptLength( );
		
		// The bottom strut is 90 pixels high, leaving fixed space below the last group.
		filler = 90;
		
		// User ID (not shown if creating a template)
		if ( !ivUserInfo.isTemplate() )
		{
			// Prompt 
			userIDPmt = new FixedLabel( userPmts[0] );
			userIDPmt.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
					"TWGUserIDPromptAccessibleDesc" ) );

			userIDEdit = new UserInfoTextField( );			
			userIDEdit.getAccessibleContext().setAccessibleName( userIDPmt.getText( ) );
			userIDEdit.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
					"TWGUserIDPromptAccessibleDesc" ) );

			// User ID is not editable when viewing/editting but is editable when creating and is not a native user
			if ( ( !ivUserInfo.isNewUser() ) || ivUserInfo.isNativeUser() )
				userIDEdit.setEditable( false );
		}
		
		// User full Name
		// Prompt 
		userNamePmt = new FixedLabel( userPmts[1] );
		userNamePmt.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
				"TWGUserNamePromptAccessibleDesc" ) );
		
		// Edit Field Options
		userNameEdit = new UserInfoTextField( );
		userNameEdit.getAccessibleContext().setAccessibleName( userNamePmt.getText( ) );
		userNameEdit.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
				"TWGUserNamePromptAccessibleDesc" ) );
			
		// User Description
		// Prompt
		userDescPmt = new FixedLabel( userPmts[2] );
		userDescPmt.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
				"TWGUserDescPromptAccessibleDesc" ) );
			
		// Edit Field
		userDescEdit = new UserInfoTextField( );
		userDescEdit.getAccessibleContext().setAccessibleName( userDescPmt.getText( ) );
		userDescEdit.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
				"TWGUserDescPromptAccessibleDesc" ) );

		// Now, create the TitlePanel for the User Name group
		userNameTitlePanel = new JPanel( new BorderLayout( ) );
		userNameTitlePanel.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
				"TWGUserNameGroupAccessibleDesc" ) );
	
		// ...followed by the GridBagLayout panel inside:
		userNameGroup = new JPanel( new GridBagLayout( ) );
		userNameTitledBorder = new javax.swing.border.TitledBorder(	NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGUserNameGroup" ) );
		userNameTitledBorder.setTitleFont( NLSUtilities.getBoldFont( ) );
		userNameTitlePanel.setBorder( new CompoundBorder( userNameTitledBorder, new EmptyBorder( 10, 10, 10, 10 ) ) );
		userNameTitlePanel.add( userNameGroup, BorderLayout.CENTER );
				
		// Fill in all the parts of the panel, one by one...
		if( !ivUserInfo.isTemplate() )
		{
			// No user ID when creating a template
			makeGridBagLayoutItem( userNameGroup, userIDPmt, 0, 0, 1, 0, 0.0, 0.0, insets, 0 );
			makeGridBagLayoutItem( userNameGroup, userIDEdit, 1, 0, 2, 1, 0.0, 0.0, insets, 0 );
		} // when not template

		// User Name and Description
		makeGridBagLayoutItem( userNameGroup, userNamePmt, 0, 1, 1, 0, 0.0, 0.0, insets, 0 );
		makeGridBagLayoutItem( userNameGroup, userNameEdit, 1, 1, 2, 1, 0.0, 0.0, insets, 0 );
		makeGridBagLayoutItem( userNameGroup, userDescPmt, 0, 2, 1, 0, 0.0, 0.0, insets, 0 );
		makeGridBagLayoutItem( userNameGroup, userDescEdit, 1, 2, 2, 1, 0.0, 0.0, insets, 0 );
		
		// Insert Name panel
		contentPanel.add( userNameTitlePanel );

		// Not editable native user attributes
		if( ivUserInfo.isNativeUser() )
		{
			// A native user's name and description are display-only; they also get no key
			// listeners.
			userNameEdit.setEditable( false );
			userDescEdit.setEditable( false );
		}
		
		// One vertical strut:
		contentPanel.add( Box.createVerticalStrut( 10 ) );
		
//	 --- Build the controls group for passwords -------------------------------

		// First, the Password line:
		if( !ivUserInfo.isNativeUser() && !ivUserInfo.isTemplate())
		{
			passwordPmt = new FixedLabel( userPmts[3] );
			passwordPmt.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
							"TWGPasswordPromptAdminAccessibleDesc" ) );
			
			passwordEdit = new UserInfoPasswordField( "" );						
			passwordEdit.getAccessibleContext().setAccessibleName( passwordPmt.getText( ) );
			passwordEdit.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
			"TWGPasswordAdminAccessibleDesc" ) );
			passwordEdit.addFocusListener( this );
				
			// Now, the Confirm box, same context as the password box
			confPasswordPmt = new FixedLabel( userPmts[4] );
			confPasswordPmt.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
							"TWGPasswordPromptAdminAccessibleDesc" ) );

			confPasswordEdit = new UserInfoPasswordField( "" );
			confPasswordEdit.getAccessibleContext().setAccessibleName( confPasswordPmt.getText( ) );
			confPasswordEdit.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
							"TWGConfirmPasswordAccessibleDesc" ) );
			confPasswordEdit.addFocusListener( this );
				
			// Control group, layout and insertion to panel:
			passwordGroup = new JPanel( );
			gbl = new GridBagLayout();
			passwordGroup.setLayout( gbl );
			makeGridBagLayoutItem( passwordGroup, passwordPmt, 0, 0, 1, 0, 0.0, 0.0, insets, 0 );
			makeGridBagLayoutItem( passwordGroup, passwordEdit, 1, 0, 2, 1, 0.0, 0.0, insets, 0 );
			makeGridBagLayoutItem( passwordGroup, confPasswordPmt, 0, 1, 1, 0, 0.0, 0.0, insets, 0 );
			makeGridBagLayoutItem( passwordGroup, confPasswordEdit, 1, 1, 2, 1, 0.0, 0.0, insets, 0 );
			
			passwordTitledBorder = new javax.swing.border.TitledBorder( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
						"TWGPasswordInfoGroup" ) );
			passwordTitledBorder.setTitleFont( NLSUtilities.getBoldFont( ) );
			
			passwordGroupTitlePanel = new JPanel( new BorderLayout( ) );
			passwordGroupTitlePanel.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
							"TWGPasswordInfoGroupAccessibleDesc" ) );
			passwordGroupTitlePanel.setBorder( new CompoundBorder( passwordTitledBorder, 
																   new EmptyBorder( 10, 10, 10, 10 ) ) );
			passwordGroupTitlePanel.add( passwordGroup, BorderLayout.CENTER );
	
			// And at last, the password group to the panel:
			contentPanel.add( passwordGroupTitlePanel );
		
			// One vertical strut, yet again:
			contentPanel.add( Box.createVerticalStrut( 10 ) );
		} // when not native user
		
//	 --- Build the controls group for miscInfo -------------------------------

		// Second, the Misc Info features
		// E-Mail
		// Prompt
		emailIDPmt = new FixedLabel( userPmts[5] );
		emailIDPmt.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
						"TWGEMailIDPromptAccessibleDesc" ) );
			
		emailIDEdit = new UserInfoTextField( );
		emailIDEdit.getAccessibleContext().setAccessibleName( emailIDPmt.getText( ) );
		emailIDEdit.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
						"TWGEMailIDAccessibleDesc" ) );
			
		// Pager Info
		// Prompt
		pagerInfoPmt = new FixedLabel( userPmts[6] );
		pagerInfoPmt.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
						"TWGPagerInfoPromptAccessibleDesc" ) );
			
		pagerInfoEdit = new UserInfoTextField( );
		pagerInfoEdit.getAccessibleContext().setAccessibleName( pagerInfoPmt.getText( ) );
		pagerInfoEdit.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
						"TWGPagerInfoAccessibleDesc" ) );
				
		// Ok, now the Super User checkbox, if it is not a template being created
		if( !ivUserInfo.isTemplate() )
		{
			superUserChkBox = new JCheckBox( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGSuperUserChkBox" ) );
			superUserChkBox.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
							"TWGSuperUserChkBoxAccessibleDesc" ) );
	
			superUserChkBox.setActionCommand( "SuperUser" );
			// The edit window receives the "SuperUser" action command; pCleanUp removes this
			// listener.
			superUserChkBox.addActionListener( ivEditFrame );
			// A native user's super user flag is shown but cannot be changed.
			if( ivUserInfo.isNativeUser() )
				superUserChkBox.setEnabled( false );
		} // when not template
	
		// Control group, layout and insertion to panel:
		miscInfoTitlePanel = new JPanel( new BorderLayout( ) );
		miscInfoGroup = new JPanel( );
		gbl = new GridBagLayout();
		miscInfoGroup.setLayout( gbl );

		miscInfoTitledBorder = new javax.swing.border.TitledBorder( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
				"TWGMiscInfoGroup" ) );
		miscInfoTitledBorder.setTitleFont( NLSUtilities.getBoldFont( ) );
		
		miscInfoTitlePanel.setBorder( new CompoundBorder( miscInfoTitledBorder, 
				                                          new EmptyBorder( 10, 10, 10, 10 ) ) );
		miscInfoTitlePanel.getAccessibleContext().setAccessibleDescription( NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, 
				"TWGMiscInfoGroupAccessibleDesc" ) );
		
		// Populate the misc info group:
		miscInfoTitlePanel.add( miscInfoGroup, BorderLayout.CENTER );
		
		// Fill in the elements, in order:
		makeGridBagLayoutItem( miscInfoGroup, emailIDPmt, 0, 0, 1, 0, 0.0, 0.0, insets, 0 );
		makeGridBagLayoutItem( miscInfoGroup, emailIDEdit, 1, 0, 2, 1, 0.0, 0.0, insets, 0 );
		makeGridBagLayoutItem( miscInfoGroup, pagerInfoPmt, 0, 1, 1, 0, 0.0, 0.0, insets, 0 );
		makeGridBagLayoutItem( miscInfoGroup, pagerInfoEdit, 1, 1, 2, 1, 0.0, 0.0, insets, 0 );
		if( !ivUserInfo.isTemplate() )
			makeGridBagLayoutItem( miscInfoGroup, superUserChkBox, 0, 2, 1, 1, 0.0, 0.0, insets, 0 );
		
		// And at last, the misc info group to the panel:
		contentPanel.add( miscInfoTitlePanel );

		// A fixed vertical strut at the bottom of the user elements:
		contentPanel.add( Box.createVerticalStrut( filler ) );
		
// --- Now set the text fields to the correct initial values: ---------------
		
		populatePanelWithInfo( );
		
//		 Add Key listeners
		if ( ( userIDEdit != null ) && userIDEdit.isEditable() )
			userIDEdit.addKeyListener( this );
		if ( ( userNameEdit != null ) && userNameEdit.isEditable() )
			userNameEdit.addKeyListener( this );
		if ( ( userDescEdit != null ) && userDescEdit.isEditable() )
			userDescEdit.addKeyListener( this );
		if ( ( passwordEdit != null ) && passwordEdit.isEditable() )
			passwordEdit.addKeyListener( this );
		if ( ( confPasswordEdit != null ) && confPasswordEdit.isEditable() )
			confPasswordEdit.addKeyListener( this );
		if ( ( emailIDEdit != null ) && emailIDEdit.isEditable() )
			emailIDEdit.addKeyListener( this );
		if ( ( pagerInfoEdit != null ) && pagerInfoEdit.isEditable() )
			pagerInfoEdit.addKeyListener( this );
		
		// A new non-native user starts with OK disabled; keyReleased enables it once the user ID
		// holds a non-blank value.
		if ( ivUserInfo.isNewUser() && !ivUserInfo.isNativeUser() )
			ivEditFrame.getOKButton().setEnabled( false );

//		 Now, finally 
		updateWithNewAttributes( main_console.getWindowAttributes( ) );
		main_console.addWindowAttributeChangeListener( this );
	} // --- end of constructor


	/**
	 * Utility function for layout with GridBag to save some space in the
	 * actual code. This makes setting up the form a one line's work...
	 *
	 * @param cont The 'Container' object (dialog or panel) being set up
	 * @param comp The component to insert into the GridBag
	 * @param x The upper left grid corner x coord (leftmost column ordinal)
	 * @param y The upper left grid corner y coord (top row ordinal)
	 * @param w The component's width in Grid units
	 * @param h The component's height in Grid units
	 * @param weightx The number (0..1) of the extra horizontal space to use ( 0 = none, 1 = full growth )
	 * @param weighty The number (0..1) of the extra vertical space to use
	 * @param insets If required, the insets to use for the component
	 * @param ipadx The internal horizontal padding of the component
	 */
	private static void makeGridBagLayoutItem( Container   cont, 
											   Component   comp, 
											   int         x,
											   int         y,
											   int         w,
											   int         h,
											   double      weightx,
											   double      weighty,
                                               Insets      insets, 
                                               int         ipadx	)
	{
		// The container must already use a GridBagLayout, or this cast throws ClassCastException.
		GridBagLayout         gbl = ( GridBagLayout ) cont.getLayout( );
		GridBagConstraints	  c = new GridBagConstraints( );
		// Components keep their preferred size (fill NONE) and sit at the top-left of their cell,
		// so the fixed widths computed above control alignment.
		c.anchor = GridBagConstraints.NORTHWEST;
		
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = weightx;
		c.weighty = weighty;
		c.ipadx = ipadx;
		c.fill = GridBagConstraints.NONE;
		// A null insets argument keeps GridBagConstraints' default of zero insets.
		if( insets != null )
			c.insets = insets;
		
		cont.add( comp );
		gbl.setConstraints( comp, c );
	}
	
	public void componentHidden( ComponentEvent e )
	{
		return;
	}
	public void componentMoved( ComponentEvent e )
	{
		return;
	}
	
	public void componentResized( ComponentEvent e ) 
	{
		// Field and prompt widths are recalculated and the layout is redone, so the grid picks up
		// the new preferred sizes.
		maxWidth = readAndCalcMaxPromptLength( );
		maxTextWidth = calcMaxTextLength( );
		this.invalidate( );
		this.validate( );
		this.repaint( );
	}
	public void componentShown( ComponentEvent e )
	{
		return;
	}
	
	/**
	 * This method is called when the LAF changes to a different one for
	 * example.
	 * Now recalculates the maximum prompt length.
	 */
	public void updateUI( ) 
	{
		super.updateUI( );
		// JPanel's constructor calls updateUI before this class's fields are set, so viewResources
		// is still null then and the width recalculation is skipped; after construction it reruns
		// on each look-and-feel change.
		if( viewResources != null )
		{
			maxWidth = readAndCalcMaxPromptLength( );
			maxTextWidth = calcMaxTextLength( );
		}
	} // --- end of updateUI

	/**
	 * Inserts the data from the user attributes
	 * into their proper corresponding fields in the panel.
	 */
	private void populatePanelWithInfo( )
	{
		if ( !ivUserInfo.isTemplate() )
			userIDEdit.setText( ivUserInfo.userID );
		userNameEdit.setText( ivUserInfo.userFullName );
		userDescEdit.setText( ivUserInfo.userDescription );
		if( !ivUserInfo.isNativeUser() && !ivUserInfo.isTemplate())
		{
			passwordEdit.setText( ivUserInfo.password );
			confPasswordEdit.setText( ivUserInfo.password );
		}
		emailIDEdit.setText( ivUserInfo.emailID );
		pagerInfoEdit.setText( ivUserInfo.pagerInfo );
		if( !ivUserInfo.isTemplate() )
			superUserChkBox.setSelected( ivUserInfo.superUser );
		
		// Field widths depend on the longest text, so this runs after every field has its initial
		// value.
		maxTextWidth = calcMaxTextLength( );
	}
	
	/**
	 * Clean up before making garbage for the collector
	 */
	public void pCleanUp( )
	{
		// The closed flag makes cleanup run only once; later calls, including the one from
		// removeNotify, return at once, since most fields are null afterwards.
		if ( !closed )
		{
			closed = true;
			main_console.removeWindowAttributeChangeListener( this );
			if ( superUserChkBox != null )
				superUserChkBox.removeActionListener( ivEditFrame );
			if ( passwordEdit != null )
				passwordEdit.removeFocusListener( this );
			if ( confPasswordEdit != null )
				confPasswordEdit.removeFocusListener( this );
			
			// The panel is emptied before its child panels are emptied and nulled.
			removeAll( );
			contentPanel.removeAll( );
			contentPanel = null;
			userNameTitlePanel.removeAll( );
			userNameTitlePanel = null;
			userNameGroup.removeAll( );
			userNameGroup = null;
			miscInfoTitlePanel.removeAll( );
			miscInfoTitlePanel = null;
			miscInfoGroup.removeAll( );
			miscInfoGroup = null;
			// The password panels are cleared only if they were built.
			if ( passwordGroupTitlePanel != null )
			{
				passwordGroupTitlePanel.removeAll( );
				passwordGroupTitlePanel = null;
				passwordGroup.removeAll( );
				passwordGroup = null;
			}
			// Key listeners are removed under the same editability test used when they were added,
			// so a field's editable state must not change in between or its listener stays
			// attached.
			if ( ( userIDEdit != null ) && userIDEdit.isEditable() )
				userIDEdit.removeKeyListener( this );
			if ( ( userNameEdit != null ) && userNameEdit.isEditable() )
				userNameEdit.removeKeyListener( this );
			if ( ( userDescEdit != null ) && userDescEdit.isEditable() )
				userDescEdit.removeKeyListener( this );
			if ( ( passwordEdit != null ) && passwordEdit.isEditable() )
				passwordEdit.removeKeyListener( this );
			if ( ( confPasswordEdit != null ) && confPasswordEdit.isEditable() )
				confPasswordEdit.removeKeyListener( this );
			if ( ( emailIDEdit != null ) && emailIDEdit.isEditable() )
				emailIDEdit.removeKeyListener( this );
			if ( ( pagerInfoEdit != null ) && pagerInfoEdit.isEditable() )
				pagerInfoEdit.removeKeyListener( this );

			userIDPmt = null;
			userIDEdit = null;
			userNamePmt = null;
			userNameEdit = null;
			userDescPmt = null;
			userDescEdit = null;
			passwordEdit = null;
			confPasswordEdit = null;
			emailIDPmt = null;
			emailIDEdit = null;
			pagerInfoPmt = null;
			pagerInfoEdit = null;
			superUserChkBox = null;

			ivUserInfo = null;
			ivEditFrame = null;	
			return;
		}
	}
	
	/**
	 * Called by the console when new Window Attributes are detected.
	 * The event supplies the new attributes.
	 *
	 * @param event the WindowAttributeEvent that the main console fires at us
	 */
	public void windowAttributesChanged( WindowAttributeEvent event )
	{
		updateWithNewAttributes( event.getWindowAttributes( ) );
	} // --- end of windowAttributesChanged

	/**
	 * Called from windowAttributesChanged( ) to handle new window
	 * attributes needing redistribution over the GUI.
	 *
	 * @param wa The instance of window attributes object needed
	 */
	public void updateWithNewAttributes( WindowAttributes wa )
	{
		JComponent[]	consoles = new JComponent[ 0 ];
		ImageLabel[]	labels = new ImageLabel[ 0 ];
		JComponent[]	panels = {	this, contentPanel, 
									userNameTitlePanel, userNameGroup, userNamePmt, userDescPmt,
									miscInfoTitlePanel, miscInfoGroup, emailIDPmt, pagerInfoPmt 	};
		
		// Apply the generic colors to the regular elements:
		wa.applyColors( consoles, labels, panels );
		// The user ID prompt and checkbox are created only conditionally, so they are colored
		// separately after a null check instead of through the shared array.
		if( userIDPmt != null )
		{
			userIDPmt.setBackground( wa.getAppearanceColor( WindowAttributes.PANEL_BACKGND ) );
			userIDPmt.setForeground( wa.getAppearanceColor( WindowAttributes.PANEL_TEXT ) );
		}
		
			
		// Apply colors through the JComponents and JLabels to the
		// password group:
		if( passwordGroup != null )
		{
			// Password components exist only for non-native, non-template users; passwordGroup
			// being non-null stands for the whole group.
			JComponent[]	passwordpanels = { passwordGroupTitlePanel, passwordGroup, 
											   passwordPmt, confPasswordPmt };
			wa.applyColors( null, null, passwordpanels );
		}
		
		// Now, set the checkbox to use the same colors as the user ID prompt:
		if( superUserChkBox != null )
		{
			superUserChkBox.setBackground( wa.getAppearanceColor( WindowAttributes.PANEL_BACKGND ) );
			superUserChkBox.setForeground( wa.getAppearanceColor( WindowAttributes.PANEL_TEXT ) );
		}
		
		// Paint it!
		this.invalidate( );
		this.validate( );
		this.repaint( );
		
	} // --- end of updateWithNewAttributes

	/**
	 * Checks that the password fields are identical and, for a new user,
	 * that a password was provided.
	 */
	public boolean verifyOnClose( )
	{
		// Native users and templates have no password fields, so this return must come before the
		// fields are dereferenced.
		if( ( ivUserInfo.isNativeUser() ) || ( ivUserInfo.isTemplate() ) )
		{
			return true;
		}

		String		ivPasswd = new String( passwordEdit.getPassword( ) );
		String		ivConfPasswd = new String( confPasswordEdit.getPassword( ) );

		// Verify that the two fields are exactly equal:
		if( !ivPasswd.equals( ivConfPasswd ) )
		{
			TWGOptionPane.showMessageDialog( ivEditFrame,
						    NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGPasswordsMustMatchText" ),
						    NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGPasswordInfoGroup" ),
						    JOptionPane.ERROR_MESSAGE );
			return false;
		}

		// This reads the same characters as ivPasswd; a new user is rejected when the password is
		// empty or equals the literal "$$PASSWORD$$".
		String passwdStr = new String( passwordEdit.getPassword( ) );
		
		if( ivUserInfo.isNewUser( ) && ( ivPasswd.equals( "" ) || passwdStr.equals("$$PASSWORD$$") ) )
		{
			TWGOptionPane.showMessageDialog( ivEditFrame,
						    NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGMustProvidePassword" ),
						    NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGPasswordInfoGroup" ),
						    JOptionPane.ERROR_MESSAGE );
			return false;
		}

		return true;
	} // --- end of verifyOnClose

	/**
	 * Cleans up the panel when it is removed from its parent.
	 */
	public void removeNotify( )
	{
		super.removeNotify( );
		pCleanUp( );
	} // --- end of removeNotify

	/**
	 * Reads back the data in the form into the user info object.
	 */
	public void applyChanges( )
	{
		// The user ID is copied back only for a new user; for existing users the field is
		// read-only, so it is not read.
		if( ivUserInfo.isNewUser() && !ivUserInfo.isTemplate() )
			ivUserInfo.userID = userIDEdit.getText( );
		
		ivUserInfo.userFullName = userNameEdit.getText( );
		ivUserInfo.userDescription = userDescEdit.getText( );
		// The password is written back only where the password fields exist, under the same
		// condition used to build them.
		if( !ivUserInfo.isNativeUser() && !ivUserInfo.isTemplate() )
			ivUserInfo.password = new String( passwordEdit.getPassword( ) );
		ivUserInfo.emailID = emailIDEdit.getText( );
		ivUserInfo.pagerInfo = pagerInfoEdit.getText( );
		
		// The checkbox exists only for non-templates, so superUser is left unchanged for
		// templates.
		if( !ivUserInfo.isTemplate() )
			ivUserInfo.superUser = superUserChkBox.isSelected();
		
		return;
	} // --- end of applyChanges

	public void focusGained( FocusEvent evt )
	{
		// Selecting all on focus means typing replaces the prefilled password instead of appending
		// to it.
		Object fc = evt.getSource( );
		if( fc instanceof JPasswordField )
		{
			( ( JPasswordField )fc ).selectAll( );
		}
		return;
	}
		
	public void focusLost( FocusEvent evt )
	{
		// Clearing the selection on focus loss leaves no highlighted text in a field that is not
		// being edited.
		Object fc = evt.getSource( );
		if( fc instanceof JPasswordField )
		{
			( ( JPasswordField )fc ).setSelectionStart( 0 );
			( ( JPasswordField )fc ).setSelectionEnd( 0 );
		}
		return;
	}
	
	/** 
	 * This class is a JLabel usable for laying out the prompts to
	 * TextFields in the User Information window: It returns a
	 * preferred size equal to that calculated for the maximally
	 * wide prompt, thus making the grid bag layout align all
	 * text fields properly.
	 *
	 * @see javax.swing.JLabel
	 */
	private class FixedLabel extends JLabel
	{
		public	FixedLabel( String s )
		{
			super( s );
		}
		
		/**
		 * Every prompt reports the same width, maxWidth, so the edit fields in all three groups
		 * start at the same x position.
		 */
		public Dimension getPreferredSize( )
		{
			Dimension			dim = new Dimension( );
			FontMetrics			metrics = getFontMetrics( ( new JLabel ( ) ).getFont( ) );
			
			// The height is the font height plus leading plus 5 pixels, taken from a default
			// JLabel font rather than this label's font.
			dim.height = metrics.getHeight( ) + metrics.getLeading( ) + 5;
			dim.width = maxWidth;
			return dim;
		}
	}
	
	/** 
	 * This class is a JTextField usable for laying out the fields in the
	 * User Information window: It returns a preferred width equal to
	 * that calculated for the maximally wide data string plus a bit,
	 * thus making the grid bag layout align all text fields properly. 
	 *
	 * @see javax.swing.JTextField
	 */
	private class UserInfoTextField extends JTextField
	{
		public UserInfoTextField()
		{
			super();
		}
		/**
		 * The preferred width ignores the column count and the content; it is always maxTextWidth
		 * + 20, recomputed only when maxTextWidth changes.
		 */
		public Dimension getPreferredSize()
		{
			Dimension dim = super.getPreferredSize();
			dim.width = maxTextWidth + 20;
			
			return dim;
		}
	}
	
	/** 
	 * This class is a JPasswordField usable for laying out the fields in the
	 * User Information window: It returns a preferred width equal to
	 * that calculated for the maximally wide data string plus a bit,
	 * thus making the grid bag layout align all text fields properly. 
	 *
	 * @see javax.swing.JPasswordField
	 */
	private class UserInfoPasswordField extends JPasswordField
	{
		public UserInfoPasswordField( String txt )
		{
			super( txt );
		}
		public Dimension getPreferredSize()
		{
			Dimension dim = super.getPreferredSize();
			dim.width = maxTextWidth + 20;
			
			return dim;
		}
	}
		
	/**
	 * Reads the prompt strings and calculates the widest one.
	 *
	 * @return The maximum width of a prompt, plus a margin
	 */
	private int readAndCalcMaxPromptLength( )
	{
		int     maxWidth = 0;
		
		// The array is rebuilt on every call, so the prompts are read again from the bundle on
		// each resize or look-and-feel change.
		userPmts = new String[ 7 ];
		userPmts[ 0 ] = NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGUserIDPrompt" );
		userPmts[ 1 ] = NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGUserNamePrompt" );
		userPmts[ 2 ] = NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGUserDescPrompt" );
		userPmts[ 3 ] = NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGPasswordPrompt" );
		userPmts[ 4 ] = NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGConfirmPasswordPrompt" );
		userPmts[ 5 ] = NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGEMailIDPrompt" );
		userPmts[ 6 ] = NLSUtilities.getNLSString( viewResourcesBundleName, viewResources, "TWGPagerInfoPrompt" );
		
		// Widths are measured with a fresh JLabel's default font, not this panel's font, so they
		// match what FixedLabel uses.
		FontMetrics		fm = this.getFontMetrics( ( new JLabel( ) ).getFont( ) );
		
		for( int i = 0; i < userPmts.length; ++i )
		{
			int    width = fm.stringWidth( userPmts[ i ] );
			
			if( width > maxWidth )
				maxWidth = width;
		}
		// Ten pixels of margin are added to the widest prompt; with a widest prompt of 80 pixels
		// every prompt label is 90 wide.
		return maxWidth + 10;
	}
	
	/**
	 * Utility function that calculates the length of the widest text string in any of the data fields.
	 * This is then displayed in the text field to accomodate the text string (dynamic field length)
	 * without having to add a compensation factor.
	 * 
	 * @return int the width in pixels of the longest piece of text in the fields
	 * 
	 */
	private int calcMaxTextLength( )
	{
		// The result is never below 200, so every text and password field is at least 220 wide.
		// For example, if the longest text is 150 pixels wide the fields get 220; if it is 260
		// they get 280.
		int	maxw = 200;

		int	width = 0;
		FontMetrics		fm = getFontMetrics( ( new JLabel( ) ).getFont( ) );
		if ( userNameEdit != null )
		{
			width = fm.stringWidth( userNameEdit.getText( ) );
			if ( width > maxw )
				maxw = width;
		}
		if ( userDescEdit != null )
		{
			width = fm.stringWidth( userDescEdit.getText( ) );
			if ( width > maxw )
				maxw = width;
		}
		if( userIDEdit != null )
		{
			width = fm.stringWidth( userIDEdit.getText( ) );
			if ( width > maxw )
				maxw = width;
		}			
		if( emailIDEdit != null )
		{
			width = fm.stringWidth( emailIDEdit.getText( ) );
			if ( width > maxw )
				maxw = width;
		}
		if( pagerInfoEdit != null )
		{
			width = fm.stringWidth( pagerInfoEdit.getText( ) );
			if ( width > maxw )
				maxw = width;
		}	
		if( superUserChkBox != null )
		{
			// The super user checkbox counts by its preferred width, so the fields above are never
			// narrower than it.
			width = ( superUserChkBox.getPreferredSize( ) ).width;
			if ( width > maxw )
				maxw = width;
		}	
		return maxw;
	} // End of calcMaxTextLength()
		
	/**
	 * Focus goes to the first editable field in the order user ID, user name, e-mail; userNameEdit
	 * must be non-null here, as it always is before cleanup.
	 */
	public void setFocusToFirstField( )
	{
		if ( ( userIDEdit != null ) && userIDEdit.isEditable() )
			userIDEdit.requestFocus( );
		else
			if ( userNameEdit.isEditable() )
				userNameEdit.requestFocus( );
			else		
				emailIDEdit.requestFocus( );
	}
	
	public void keyPressed( KeyEvent e )
	{
		return;
	}
	
	public void keyReleased ( KeyEvent e )
	{
		// OK is re-evaluated after every key release in any editable field.
		ivEditFrame.getOKButton().setEnabled( okIsAllowed() );
	};
	
	public void keyTyped( KeyEvent e )
	{
	};
	
	/**
	 * Only new users need a non-blank ID. trim means an ID made only of spaces still keeps OK
	 * disabled.
	 */
	private boolean okIsAllowed( )
	{
		if ( ivUserInfo.isNewUser() && !ivUserInfo.isTemplate() )
		{
			// user ID is entered and non null
			String	user = userIDEdit.getText( );
			if ( ( user == null ) || user.trim().equals("") )
				return false;
		}
		return true;
	}

// ----------------------------------------------------------------------------
//      
//          Instance variables:
//          
// ----------------------------------------------------------------------------
	
	private		ResourceBundle        viewResources = null;
	private		static String         viewResourcesBundleName = 	"com.syrerio.twg.console.MainViewResources";

	private		JPanel                contentPanel = null;
	
	private		JPanel                userNameTitlePanel = null;
	private		JPanel                userNameGroup = null;
	private		JPanel                passwordGroupTitlePanel = null;
	private		JPanel                passwordGroup = null;
	private     JPanel				  miscInfoTitlePanel = null;
	private		JPanel                miscInfoGroup = null;
	
	private		JLabel                userIDPmt = null;
	private		JLabel                userNamePmt = null;
	private		JLabel                userDescPmt = null;
	private		JLabel                passwordPmt = null;
	private		JLabel                confPasswordPmt = null;
	private		JLabel				  emailIDPmt = null;
	private		JLabel				  pagerInfoPmt = null;

	private		JTextField            userIDEdit = null;
	private		JTextField            userNameEdit = null;
	private		JTextField            userDescEdit = null;
	
	private		JPasswordField        passwordEdit = null;
	private		JPasswordField        confPasswordEdit = null;

	private		JTextField			  emailIDEdit = null;
	private		JTextField			  pagerInfoEdit = null;
	
	private		JCheckBox			  superUserChkBox = null;
	
	private		javax.swing.border.TitledBorder userNameTitledBorder = null;
	private		javax.swing.border.TitledBorder passwordTitledBorder = null;
	private		javax.swing.border.TitledBorder miscInfoTitledBorder = null;
	
	// Management variables:
	private		TWGUserInfo           ivUserInfo = null;
	private		TWGUserEditWindow     ivEditFrame = null;
	private		String[]              userPmts = null;

	private		TWGMainGUI	          main_console = null;
	private     boolean               closed = false;
	
	private     int                   maxWidth = 0;
	private     int                   maxTextWidth = 0;

} // --- end of class TWGUserInfoPanel
