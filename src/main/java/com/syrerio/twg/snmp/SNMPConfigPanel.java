/*
 * Builds a Swing panel for choosing the default SNMP protocol version and for keeping a list of
 * named SNMPv3 profiles, and syncs both with a server task through asynchronous commands. The
 * constructor builds the widgets and sends a load command. The reply arrives in CommandComplete,
 * which selects the version and fills the name list. Add, edit and remove change the local list,
 * the savedProfiles map and the removedProfiles vector, with SNMPProfileDialog calling back into
 * addProfile, getProfile and containsProfileName. When dialogEvent sees an event of type 1, it
 * sends the version, the removed names and the saved profiles back in one command. pCleanUp, run
 * from removeNotify, sets a flag that makes late replies ignored.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFDialogEvent;
import com.syrerio.uif.controls.UFDialogListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The configuration panel for SNMP settings.
 */

public class SNMPConfigPanel extends JPanel implements ActionListener, CommandCompleteListener, TWGDynamicHelp, UFDialogListener, WindowAttributeListener {
   /**
    * Taken once when the panel is created; the same console is used to register the theme listener
    * in the constructor and to remove it in pCleanUp.
    */
   private TWGMainGUI main_console = TWGMainGUI.getMainConsole();

   // Variable Declaration
   private ResourceBundle resourceBundle;
   private TitledBorder protoBorder, profileBorder;
   private JComboBox versionCombo;

   private JPanel protocolGroup;
   private JPanel versionPanel;
   private JPanel profileGroup;
   private JPanel innerPanel;
   private JPanel buttonPanel;
   private JLabel versionLabel;
   private JButton addButton;
   private JButton editButton;
   private JButton removeButton;
   private JList profileList;
   private DefaultListModel listModel;
   /**
    * oldProtocolVersion holds the version the server reported, and dialogEvent compares it with
    * protocolVersion to decide whether a send is needed. Both are 1-based, while the combo index
    * is 0-based.
    */
   private short protocolVersion, oldProtocolVersion;
   // Map to store profiles, profilename is key
   private Map savedProfiles;
   // Vector to keep track of what is removed
   private Vector removedProfiles;
   /**
    * Set once by pCleanUp; CommandComplete checks it so a reply that arrives after teardown does
    * not touch widgets that have been nulled.
    */
   private boolean cleanUp;
   
   public SNMPConfigPanel() {
      // Load the resources
      try{
         // If the bundle cannot be found, resourceBundle is left null, and every later
         // getNLSString call depends on it.
         resourceBundle = ResourceBundle.getBundle( "com.syrerio.twg.snmp.TWGSNMPResources", Locale.getDefault() );
         if ( resourceBundle == null ) {
            System.err.println( "resourceBundle is null" );
            return;
         }
      } catch ( MissingResourceException e ) {
         System.err.println( "Couldn't find resource bundle" );
         resourceBundle = null;
      }
   
      // savedProfiles holds only profiles added or edited in this session; names loaded from the
      // server go into listModel alone. Each single call on the map is synchronized by the
      // wrapper.
      savedProfiles = Collections.synchronizedMap(new HashMap());
      removedProfiles = new Vector();
   
      Font bold = NLSUtilities.getBoldFont();
   
      // Stack the groups top-to-bottom
      setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
      setBorder( new CompoundBorder( new BevelBorder( BevelBorder.LOWERED ),
      new EmptyBorder( 10, 10, 10, 10 ) ) );
      setAlignmentX( Component.LEFT_ALIGNMENT );
   
      //Protocol panel - make and display
      protoBorder = new TitledBorder( getNLSString( "protocolSettings" ) );
      protoBorder.setTitleFont( bold );
      protocolGroup = new JPanel();
      protocolGroup.setBorder( protoBorder );
      protocolGroup.getAccessibleContext().setAccessibleDescription( getNLSString( "protocolGroupAccessibleDesc" ) );
      protocolGroup.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 10 ) );
   
      //Version combo - make and display
      versionPanel = new JPanel();
      versionPanel.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 10 ) );
      versionLabel = new JLabel( getNLSString( "defaultSNMPVer" ) );
   
   
      String[] comboStrings = { getNLSString( "snmpVersion1" ),
                                    getNLSString( "snmpVersion2" ),
                                    getNLSString( "snmpVersion3" ) };
      versionCombo = new JComboBox( comboStrings );
      versionCombo.getAccessibleContext().setAccessibleName( getNLSString( "versionComboAccessibleName" ) );
      versionCombo.getAccessibleContext().setAccessibleDescription( getNLSString( "versionComboAccessibleDesc" ) );
   
   
      versionPanel.add( versionLabel );
      versionPanel.add( versionCombo );
      protocolGroup.add( versionPanel );
   
      //Build profile panel
      profileBorder = new TitledBorder( getNLSString( "profileSettings" ) );
      profileBorder.setTitleFont( bold );
      profileGroup = new JPanel();
      profileGroup.setBorder( profileBorder );
      profileGroup.getAccessibleContext().setAccessibleDescription( getNLSString( "profileGroupAccessibleDesc" ) );
      profileGroup.setLayout( new FlowLayout( FlowLayout.LEFT, 10, 10 ) );
   
      listModel = new DefaultListModel();
   
      profileList = new JList( listModel );
      profileList.getAccessibleContext().setAccessibleName( getNLSString( "profileListAccessibleName" ) );
      profileList.getAccessibleContext().setAccessibleDescription( getNLSString( "profileListAccessibleDesc" ) );
   
      DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();
      selectionModel.addListSelectionListener( new ProfileListSelectionListener(this) );
      // Single selection means getSelectedValue in actionPerformed and the listener's one-index
      // check always concern at most one profile.
      selectionModel.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
   
      profileList.setSelectionModel( selectionModel );
      profileList.setVisibleRowCount( 5 );
   
      JScrollPane profileListScrollPane = new JScrollPane( profileList );
      profileListScrollPane.getViewport().add( profileList );
   
      // Add buttonPanel
      buttonPanel = new JPanel();
      buttonPanel.setLayout( new GridLayout( 1, 3 ) );
      addButton = new JButton( getNLSString( "Add" ) + "..." );
      addButton.getAccessibleContext().setAccessibleDescription( getNLSString( "AddAccessibleDesc" ) );
      addButton.addActionListener( this );
      editButton = new JButton( getNLSString( "Edit" ) + "..." );
      editButton.getAccessibleContext().setAccessibleDescription( getNLSString( "EditAccessibleDesc" ) );
      editButton.addActionListener( this );
      // Edit and Remove start disabled and are switched on only by ProfileListSelectionListener
      // once exactly one row is selected.
      editButton.setEnabled( false );
      removeButton = new JButton( getNLSString( "Remove" ) );
      removeButton.getAccessibleContext().setAccessibleDescription( getNLSString( "RemoveAccessibleDesc" ) );
      removeButton.addActionListener( this );
      removeButton.setEnabled( false );
   
      buttonPanel.add( addButton );
      buttonPanel.add( editButton );
      buttonPanel.add( removeButton );
   
      innerPanel = new JPanel();
      innerPanel.setLayout( new BorderLayout() );
      innerPanel.add( profileListScrollPane, BorderLayout.NORTH );
      innerPanel.add( buttonPanel, BorderLayout.SOUTH );
   
      profileGroup.add( innerPanel );

      // The minimum size is sized from the Add button: three button widths by six button heights.
      // For example, an 80 by 25 pixel button gives a minimum of 240 by 150.
      profileGroup.setMinimumSize( new Dimension( (int)( (3 * addButton.getPreferredSize().getWidth()) ),
                                                           (int)(6 * addButton.getPreferredSize().getHeight()) ) );
   
      // Called only after versionCombo and listModel exist, because the asynchronous reply writes
      // into both.
      loadSettingsFromServer();
   
      // BoxLayout ignores the BorderLayout constraints, so the protocol group sits above the
      // profile group only because it is added first.
      add( protocolGroup, BorderLayout.NORTH );
      add( profileGroup, BorderLayout.SOUTH );
   
      // Applies the current theme once. The listener registered on the next line then reapplies it
      // on every change until pCleanUp removes it.
      updateWithNewAttributes( main_console.getWindowAttributes() );
    main_console.addWindowAttributeChangeListener(this);
   }
   
   /**
    * Cleanup method.
    */
   public void pCleanUp() {
      // The flag makes the method run its body once, even if removeNotify is called again.
      if (!cleanUp) {
      
         cleanUp = true;
         main_console.removeWindowAttributeChangeListener(this);
         resourceBundle = null;
         protoBorder = null;
         versionCombo = null;
         addButton.removeActionListener(this);
         addButton = null;
         editButton.removeActionListener(this);
         editButton = null;
         removeButton.removeActionListener(this);
         removeButton = null;
         profileList = null;
         listModel = null;
         savedProfiles = null;
         removedProfiles = null;
         versionLabel = null;
      }
   } // End of pCleanUp method
   
   /**
    * Handle change of window attributes listener.
    * @param wae The change event.
    */
   public void windowAttributesChanged( WindowAttributeEvent wae ) {
      updateWithNewAttributes( wae.getWindowAttributes() );
   }
   
   /**
    * Update the GUI with the current theme's window attributes.
    * @param wa The current window attributes.
    */
   public void updateWithNewAttributes( WindowAttributes wa ) {
   //Change colors
      JComponent[] colors_comps = new JComponent[0];
      ImageLabel[] im_labels = new ImageLabel[0];
      // These containers and the label are handed to applyColors to be recoloured; the first two
      // arrays are passed empty.
      JComponent[] colors_iterator = { this,
                                           protocolGroup, versionPanel,
                                           profileGroup, buttonPanel,
                                           innerPanel, versionLabel };
   
      wa.applyColors( colors_comps, im_labels, colors_iterator );
   
   //Borders color
      protoBorder.setTitleColor( wa.getAppearanceColor( 3 ) );
      profileBorder.setTitleColor( wa.getAppearanceColor( 3 ) );
   
      // Invalidating, validating and repainting makes the new colours and border titles show
      // without waiting for another layout pass.
      invalidate();
      validate();
      repaint();
   }
   
   /**
    * Handle button clicks
    */
   public void actionPerformed( ActionEvent e ) {
      Object source = e.getSource();
      if ( source instanceof JButton ) {
         if ( source == addButton ) {
            // A null name opens the dialog for a new profile, while Edit passes the selected name.
            // The dialog reports back through addProfile.
            SNMPProfileDialog profileDialog = new SNMPProfileDialog( this, null );
            profileDialog.show();
         } else if ( source == editButton ) {
            Object selected = profileList.getSelectedValue();
            if ( selected != null ) {
               SNMPProfileDialog profileDialog = new SNMPProfileDialog( this, (String)selected );
               profileDialog.show();
            }
         } else if ( source == removeButton ) {
            Object selected = profileList.getSelectedValue();
            if ( selected != null ) {
              // The profile is removed only when the confirm dialog returns 0. The name leaves
              // both the visible list and savedProfiles and is queued in removedProfiles, so the
              // server learns of it on the next send.
              if(TWGOptionPane.showConfirmDialog(this, getNLSString("removeProfileConfirm"),
            		  									getNLSString("removeConfirm"), 
            		  									0, 
            		  									0) == 0) { 
                 listModel.removeElement (selected);
                 savedProfiles.remove(selected);
                 // add to removed list so apply can remove them on the server
                 removedProfiles.addElement(selected);
              }
            }
         }//end else if
      }
   }
   
   /**
    * Clean up when removed.
    */
   public void removeNotify() {
      // Runs cleanup before the superclass detaches the component, so the theme listener and
      // button listeners are dropped whenever the panel leaves its container.
      pCleanUp();
      super.removeNotify();
   }
   
   public void dialogEvent( UFDialogEvent evt ) {
      // Sends settings to server.
      if ( evt.getType() == 1L ) {
         // Maps the 0-based combo index to a 1-based version: index 0 gives 1 and index 2 gives 3.
         protocolVersion = (short)( versionCombo.getSelectedIndex() + 1 );
         // A send happens if the version differs from the server's, or if any profile was saved or
         // removed. For example, with the version unchanged, one removal and no saves, the right
         // side is true and settings are sent.
         if (protocolVersion != oldProtocolVersion || !(savedProfiles.isEmpty() && removedProfiles.isEmpty())) {
            sendSettingsToServer();
         }
      }
   }
   
   /**
    * Send settings to the server
    */
   private void sendSettingsToServer() {
      // Uses the same destination as the load command. The reply reaches CommandComplete, which
      // acts only on code 34, so the reply to this command changes nothing in the panel.
      Command cmd = new Command( 35L );
      cmd.SetDestinationAddress( "com.syrerio.twg.snmp.TWGSNMPTask" );
      // parameters: version, number of removed profiles, removed names,
      // number of saved profiles, saved profiles
      try {
         // The server reads parameters by position, so this order must be kept: version, count of
         // removed names, each removed name, count of saved profiles, then each profile. Each
         // count comes just before its items, so the reader knows how many follow.
         cmd.AddObjectAsInputParm( new Short( protocolVersion ) );
         cmd.AddObjectAsInputParm( new Integer( removedProfiles.size() ) );
         for ( int i = 0; i < removedProfiles.size(); ++i ) {
            cmd.AddObjectAsInputParm( removedProfiles.get( i ) );
         }
      
         cmd.AddObjectAsInputParm( new Integer( savedProfiles.size() ) );
         // Only the values are sent; each profile carries its own name in its profileName field,
         // which addProfile uses as the map key.
         Iterator iter = savedProfiles.entrySet().iterator();
         while ( iter.hasNext() ) {
            Map.Entry e = (Map.Entry)iter.next();
            SNMPv3Profile p = (SNMPv3Profile)e.getValue();
            cmd.AddObjectAsInputParm( p );
         }
      } catch ( NotSerializableException e ) {}
   
      // If the send fails, the exception is caught here and no reply will arrive.
      try {
         cmd.setCommandCompleteListener( this );
         TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand (cmd);
      } catch ( ServiceNodeClosedException e ) {} catch ( InterruptedException e ) {} catch ( ServiceNodeException e ) {}
   }
   
   /**
    * Loads settings from the server
    */
   private void loadSettingsFromServer() {
      Command cmd = new Command( 34L );
      cmd.SetDestinationAddress( "com.syrerio.twg.snmp.TWGSNMPTask" );
   
      try {
         cmd.setCommandCompleteListener( this );
         TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand (cmd);
      } catch ( ServiceNodeClosedException e ) {} catch ( InterruptedException e ) {} catch ( ServiceNodeException e ) {}
   }
   
   /**
    * Handle command completion return
    * parse the return data here
    */
   public void CommandComplete( Command in_cmd ) {
      // Only a reply to the load command is read. Output 0 is the server's version as a Short, and
      // output 1 is the array of profile names.
      if ( !cleanUp && in_cmd.CommandCode() == 34L ) {
         String[] profiles = null;
         try {
            oldProtocolVersion = ((Short)in_cmd.GetObjectFromOutputParm( 0 )).shortValue();
            protocolVersion = oldProtocolVersion;
            profiles = (String[])in_cmd.GetObjectFromOutputParm( 1 );
         } catch ( ObjectStreamException e ) {} catch ( ClassNotFoundException e ) {}
      
         // Turns the 1-based version back into a combo index: version 3 selects index 2.
         versionCombo.setSelectedIndex(protocolVersion - 1);
      
         if(profiles != null) {
            for( int i = 0; i < profiles.length; ++i) {
               // Names already in the list are skipped, so a name added locally before the reply
               // arrives, or sent twice, shows up only once.
               if(!listModel.contains(profiles[i])) {
                  listModel.addElement(profiles[i]);
               }
            }
         }
      }
   } // end CommandComplete
   
   /**
    * Gets a message from the resource bundle.
    */
   String getNLSString( String key ) {
      return resourceBundle.getString( key );
   }
   
   /**
    * Determines if the selected profilename is in the profile list already
    * @param profileName String
    * @return boolean
    */
   boolean containsProfileName( String profileName ) {
      // Checks the visible list, not savedProfiles, so names that came only from the server also
      // count as taken.
      return listModel.contains( profileName );
   } // End of containsProfileName method
   
   /**
    * Adds the newly created profile to the savedProfiles map
    *
    * @param newProfile SNMPv3Profile
    */
   void addProfile( SNMPv3Profile newProfile ){
      // Replaces any earlier profile stored under the same name, so editing a profile keeps just
      // one map entry. The name is added to the list only if it is new.
      savedProfiles.remove(newProfile.profileName);
      savedProfiles.put (newProfile.profileName , newProfile);
      if (!listModel.contains (newProfile.profileName))
         listModel.addElement (newProfile.profileName);
   } //end of addProfile
   
   /**
    * Gets the profile with the given name
    * @param profileName String
    * @return SNMPv3Profile
    */
   SNMPv3Profile getProfile( String profileName ){
      // Returns null for a name that was loaded from the server but not added or edited here,
      // because only those profiles are kept in the map.
      return (SNMPv3Profile)savedProfiles.get( profileName );
   } // End of getProfile method
   
   /**
    * returns topic map
    */
   public String getHelpTopicsMapping() {
      return "/com/syrerio/twg/snmp/TWGSNMPHelp";
   }
   
   /**
    * SNMP Settings
    */
   public String getHelpTopicID() {
      return "SNMP.Config";
   }
   
   /**
    * The ListSelectionListener for the profileList
    */
   private static class ProfileListSelectionListener implements ListSelectionListener {
      
      /**
       * Holds the panel so the static listener can reach its list and buttons through their
       * private fields.
       */
      private SNMPConfigPanel configPanel;
      private ProfileListSelectionListener(SNMPConfigPanel configPanel) {
         super();
         this.configPanel = configPanel;
      }
      
      /** Sent by the model when the selection changes.
       *
       * @param e the selection event
       */
      public void valueChanged( ListSelectionEvent e ) {
         //The list has changed
         int[] indices = configPanel.profileList.getSelectedIndices();
         // Edit and Remove are enabled only when exactly one non-negative index is selected. An
         // empty selection or any other count disables both.
         if ( indices.length == 1 ) {
            if ( indices[0] < 0 ) {
               configPanel.editButton.setEnabled( false );
               configPanel.removeButton.setEnabled( false );
            } else {
               configPanel.editButton.setEnabled( true );
               configPanel.removeButton.setEnabled( true );
            }
         } else {
            configPanel.editButton.setEnabled( false );
            configPanel.removeButton.setEnabled( false );
         }
      } //end valueChanged
   }//end ListSelectionListener class
}
