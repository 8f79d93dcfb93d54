/*
 * Builds the panel of an add-device dialog that collects an address, an SNMP version and either a
 * community name or a profile name, then asks a server task to create the device. On construction
 * it opens its own service node, loads two string bundles, creates and lays out the fields, and
 * sends command 34 to learn the server's default version and profile list; that reply is applied
 * on the Swing event thread. verifyOnClose sends command 14 carrying a TWGSNMPNewDevice, and the
 * nested AddComplete listener reports the outcome to the host dialog. The host must call
 * setParentDialog first, because OK gating, the status bar and the create path all go through that
 * dialog. pCleanUp closes the node and drops the widgets, after which late replies are ignored.
 */
package com.syrerio.twg.snmp;

import com.syrerio.twg.console.TWGAddMOFObjectDialog;
import com.syrerio.twg.console.TWGAddMOFObjectInterface;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Acts as its own listener for the version combo, the two text fields and the command 34 reply;
 * the command 14 reply goes to a separate AddComplete object.
 */
public class TWGSNMPCreateDevice extends TWGDialogPanel
    implements ActionListener, CommandCompleteListener, KeyListener, TWGAddMOFObjectInterface {

    /**
     * Bundle for this panel's labels; getNlsString falls back to the key when the bundle or a key
     * is missing.
     */
    private static final String NLS_CLASS = "com.syrerio.twg.snmp.TWGSNMPResources";
    /**
     * Bundle for the status-bar texts, read through getEngineNlsString with the same fallback.
     */
    private static final String ENGINE_NLS_CLASS = "com.syrerio.twg.engine.EngineConsoleNLS";

    /**
     * Node used to send the create command; opened in the constructor, then closed and nulled by
     * pCleanUp.
     */
    private ServiceNode sn;
    /**
     * True only when the node's Create() returned true; createDevice does nothing while it is
     * false.
     */
    private boolean Ready;
    /**
     * Set once by pCleanUp; it makes pCleanUp run a single time and makes CommandComplete drop
     * replies that arrive afterwards.
     */
    private boolean cancelled;
    private TWGDialogPanel northPanel;
    private TWGDialogPanel cardPanel;
    private TWGDialogPanel version1Panel;
    private TWGDialogPanel version2Panel;
    private JTextField communityTextField;
    private JLabel addressLabel;
    private JLabel communityLabel;
    private JTextField addressField;
    private TWGAddMOFObjectDialog parentDialog;
    private TWGDialogCheckBox seedCheckbox;
    private MultiLocaleBundle mlb;
    private MultiLocaleBundle engineMlb;
    private JLabel versionLabel;
    private JComboBox versionCombo;
    private JLabel profileLabel;
    private JComboBox profileCombo;
    /**
     * Tracks which card is showing, so moving between the first two combo entries does not flip
     * the cards again.
     */
    private boolean snmpv3Mode;
    /**
     * Holds the combo index, not the protocol number: 0 and 1 use the community card, 2 uses the
     * profile card. The protocol number is this index plus one when the device is built.
     */
    private int snmpVersion;

    private Color lastBackgroundColor;
    private Color lastForegroundColor;


    /**
     * Creates every widget before makeMainPanel, which only places them. The server defaults are
     * requested last, so the combos already exist when the reply arrives.
     */
    public TWGSNMPCreateDevice() {
        try {
            sn = new ServiceNode();

            // Any failure to open the node, whether a false return or an exception, leaves Ready
            // false; the panel still shows, but createDevice then sends nothing.
            if(!sn.Create()) {
                Ready=false;
            } else {
                Ready=true;
            }
        } catch(BadServiceNodeImplException e) {
            Ready=false;
        } catch(ServiceNodeClosedException e) {
            Ready=false;
        } catch(ServiceNodeException e) {
            Ready=false;
        }

        try {
            // A missing bundle is stored as null; lookups then return the key itself as the label
            // text.
            mlb = MultiLocaleBundle.getSharedBundle(NLS_CLASS);
        } catch (java.util.MissingResourceException e) {
            mlb = null;
        }

        try {
            engineMlb = MultiLocaleBundle.getSharedBundle(ENGINE_NLS_CLASS);
        } catch (java.util.MissingResourceException e) {
            engineMlb = null;
        }

        addressLabel = new JLabel(getNlsString("CR_IPAddress"));
        addressLabel.getAccessibleContext().setAccessibleDescription(getNlsString("CR_IPAddressLblAccessibleDesc"));

        addressField = new JTextField("");
        // The label's text doubles as the field's accessible name, as it does for the other
        // controls below.
        addressField.getAccessibleContext().setAccessibleName(addressLabel.getText());
        addressField.getAccessibleContext().setAccessibleDescription(getNlsString("CR_IPAddressAccessibleDesc"));
        addressField.setColumns(16);
        addressField.setToolTipText(getNlsString("CR_IPhlp"));
        // Each released key re-runs okIsAllowed, which is how OK becomes enabled as the user
        // types.
        addressField.addKeyListener(this);

        // Create the versionLabel and versionCombo
        versionLabel = new JLabel(getNlsString("snmpVersion")+":");
        versionLabel.getAccessibleContext().setAccessibleDescription(getNlsString("versionLabelAccessibleDesc"));

        String[] comboStrings = {getNlsString("snmpVersion1"),
                                 getNlsString("snmpVersion2"),
                                 getNlsString("snmpVersion3")};
        // Entry order fixes the meaning of the index: 0 is version 1, 1 is version 2, 2 is version
        // 3.
        versionCombo = new JComboBox(comboStrings);
        versionCombo.getAccessibleContext().setAccessibleName(versionLabel.getText());
        versionCombo.getAccessibleContext().setAccessibleDescription(getNlsString("snmpVersionAccessibleDesc"));
        // Selection changes drive actionPerformed, which swaps the card and re-checks the input.
        versionCombo.addActionListener(this);


        profileLabel = new JLabel(getNlsString("profileName")+":");
        profileLabel.getAccessibleContext().setAccessibleDescription(getNlsString("profileNameLblAccessibleDesc"));

        // Starts empty; CommandComplete fills it from the server's profile list.
        profileCombo = new JComboBox();
        profileCombo.getAccessibleContext().setAccessibleName(profileLabel.getText());
        profileCombo.getAccessibleContext().setAccessibleDescription(getNlsString("profileComboAccessibleDesc"));

        communityLabel = new JLabel(getNlsString("CN_Name"));
        communityLabel.getAccessibleContext().setAccessibleDescription(getNlsString("cnAccessibleName"));

        // Prefilled, so the community check passes as soon as an address is typed.
        communityTextField = new JTextField("public");
        communityTextField.getAccessibleContext().setAccessibleName(communityLabel.getText());
        communityTextField.getAccessibleContext().setAccessibleDescription(getNlsString("CN_NameAccessibleDesc"));
        communityTextField.setColumns(16);
        communityTextField.setToolTipText(getNlsString("CR_Commhlp"));
        communityTextField.addKeyListener(this);

        seedCheckbox = new TWGDialogCheckBox(getNlsString("CR_DISC"));
        seedCheckbox.setToolTipText(getNlsString("CR_Dischlp"));

        makeMainPanel();

        // The request is asynchronous; until its reply arrives, the first version entry and an
        // empty profile list are shown.
        getServerDefaultVersion();
    }

    // layout the main part of the dialog.
    private void makeMainPanel() {
        // add to insets
        addToInsets();

        // In the SNMPV3 case, the northPanel doesn't change
        northPanel = new TWGDialogPanel(GridFlowLayout.getUsefulGridFlowLayout(2, 2));
        ((GridFlowLayout)northPanel.getLayout()).setIgnoreSizeOfNonVisibleComponents(false);

        // add the IP address label and field to the north panel
        northPanel.add(addressLabel);
        // The two-column grid fills row by row, so each label is followed by its control.
        northPanel.add(addressField);

        // add the versionLabel and versionCombo to the north panel
        northPanel.add(versionLabel);
        // Set the versionCombo to the current version
        versionCombo.setSelectedIndex(snmpVersion);
        // The index was just set from snmpVersion, which is still 0 during construction, so the
        // first entry shows until the server reply changes it.
        northPanel.add(versionCombo);
        add(northPanel, BorderLayout.NORTH);

        // In the SNMPV3 case, the cardPanel has version1panel and version2panel, which are identical except for the
        // Community name and Profile names fields respectively.

        cardPanel = new TWGDialogPanel(new CardLayout());
        // A single layout object is shared by both cards and is later interlocked with the north
        // panel's layout.
        GridFlowLayout gfl = GridFlowLayout.getUsefulGridFlowLayout(1, 2);
        gfl.setIgnoreSizeOfNonVisibleComponents(false);

        // add the Community Name label and field to the first card within the center panel
        version1Panel = new TWGDialogPanel(gfl);
        version1Panel.add(communityLabel);
        version1Panel.add(communityTextField);
        // Added first, so CardLayout.first in actionPerformed brings back this community card.
        cardPanel.add(version1Panel, "version 1");
        // add the profile name label and combo box to the second card within the center panel
        version2Panel = new TWGDialogPanel(gfl);
        version2Panel.add(profileLabel);
        version2Panel.add(profileCombo);
        // Added last, so CardLayout.last in actionPerformed shows this profile card for the third
        // version entry.
        cardPanel.add(version2Panel, "version 2");

        // Make sure these panels line up in columns with the northPanel
        gfl.setInterlockedColumnContainers(new Container[] {version1Panel, version2Panel});
        ((GridFlowLayout)northPanel.getLayout()).setInterlockedColumnContainers(new Container[] {version1Panel, version2Panel});

        add(cardPanel, BorderLayout.CENTER);

        // add the seed discovery checkbox to the bottom of the panel
        add(seedCheckbox, BorderLayout.SOUTH);
    }

    /**
     * Fixes the dialog size and sets the OK state and default button at once; okIsAllowed does
     * nothing until this call.
     */
    public void setParentDialog(TWGAddMOFObjectDialog parent) {
        parentDialog = parent;
        parentDialog.setResizable(false);
        okIsAllowed();
    }

    public boolean displayStatusBar() {
        return true;
    }

    /**
     * Puts the cursor in the address field, the first required input.
     */
    public void setFocus() {
        addressField.requestFocus();
    }

    /**
     * Builds the device from the current fields and sends it. The third combo entry passes the
     * selected profile name, and the other entries pass the community text. For example, the
     * second entry gives index 1, protocol version 2 and the community name. Returns true without
     * waiting; the outcome arrives later in AddComplete.
     */
    public boolean verifyOnClose() {
        TWGSNMPNewDevice newDevice;
        if (snmpVersion == 2)
            newDevice = new TWGSNMPNewDevice(addressField.getText(), versionCombo.getSelectedIndex()+1, (String) profileCombo.getSelectedItem(), seedCheckbox.isSelected(), 0);
        else
            newDevice = new TWGSNMPNewDevice(addressField.getText(), versionCombo.getSelectedIndex()+1, communityTextField.getText(), seedCheckbox.isSelected(), 0);

        if(newDevice != null) {
            createDevice(newDevice);
        }
        return true;
    }

    /**
     * Runs only on its first call. It closes the node, ignoring close errors, detaches this
     * panel's listeners, empties both combos and nulls the widget fields. Because the fields are
     * nulled, the deferred update in CommandComplete checks the combos for null.
     */
    public void pCleanUp() {
        if(!cancelled) {
            cancelled=true;

            if(sn!=null) {
               try {
                   sn.Close();
               } catch(ServiceNodeException e) {
                   //we really dont care what happens here
               }

               sn = null;
            } // if

            addressField.removeKeyListener(this);
            versionCombo.removeActionListener(this);
            // The listener is removed before the combo is emptied, so clearing it cannot reach
            // this panel's actionPerformed.
            versionCombo.removeAllItems();
            communityTextField.removeKeyListener(this);
            profileCombo.removeAllItems();

            removeAll();

            addressLabel = null;
            addressField = null;
            versionLabel = null;
            versionCombo = null;
            communityLabel = null;
            communityTextField = null;
            profileLabel = null;
            profileCombo = null;

        } // if
    } // pCleanUp


    // We are sending a command to find out the correct default for the SNMP version info
    // (and profiles names) to use on the server
    private void getServerDefaultVersion() {
        // Command 34 goes through the shared console node rather than this panel's own node and
        // carries no input; its reply comes back through CommandComplete.
        Command cmd = new Command(34L);
        cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
        try {
          cmd.setCommandCompleteListener(this);
          TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        } catch(ServiceNodeClosedException sce) {
        } catch(InterruptedException sce) {
        } catch(ServiceNodeException sce) {
        }
    }

    /**
     * Handles only command 34; other codes are ignored, as is any reply that arrives after
     * pCleanUp.
     */
    public void CommandComplete(Command cmd) {

        if(cancelled)   return;

        final int protoVersion;
        final String[] profNames;

        // Fallbacks used when the output cannot be read: version 1, which selects index 0, and no
        // profile list, which keeps the existing items.
        int protocolVersion = 1;
        String[] profileNames = null;

        if(cmd.CommandCode()==34L) {

            try {
                // Output 0 is a Short version number and output 1 a String array of profile names;
                // a version of 3 selects index 2, the profile card.
                protocolVersion = ((Short) cmd.GetObjectFromOutputParm(0)).shortValue();
                profileNames = (String[]) cmd.GetObjectFromOutputParm(1);
            } catch(java.io.ObjectStreamException stre) {
            } catch(ClassNotFoundException cnf) {
            }

            // Copied to finals so the Runnable below can capture them.
            protoVersion = protocolVersion;
            profNames = profileNames;

            // The reply is applied on the Swing event thread, where Swing widgets are meant to be
            // changed.
            SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        if (versionCombo != null) {
                            // Setting the selection fires actionPerformed, which updates
                            // snmpVersion, the shown card and the OK state.
                            versionCombo.setSelectedIndex(protoVersion-1);
                        }
                        if (profNames != null && profileCombo != null) {
                            // A received list replaces the old items rather than adding to them.
                            profileCombo.removeAllItems();
                            for (int i=0; i<profNames.length; i++) {
                                profileCombo.addItem(profNames[i]);
                            }
                        }
                    }
                }
            );
        }
    }

    /**
     * Looks the key up for the default locale. A null bundle is routed through the same catch as a
     * missing key, so in either case the method logs to standard output, prints a stack trace and
     * returns the key itself; an absent "CR_IPhlp" therefore shows as that text.
     */
    private String getNlsString(String ID) {
        String name = null;

        try {
            if(mlb == null)
                throw new java.util.MissingResourceException(ID, null, ID);

            name = mlb.getString(java.util.Locale.getDefault(), ID);

        } catch (java.util.MissingResourceException e) {
            if (mlb == null) {
                System.out.println("TWGSNMPCreateDevice.getNlsString: unable to get string for key " + ID + " from resource bundle " + NLS_CLASS + ". Resource bundle is null.");
            } else {
                System.out.println("TWGSNMPCreateDevice.getNlsString: unable to get string for key " + ID + " from resource bundle " + NLS_CLASS );
            }

            e.printStackTrace();
            name = ID;
        }

        return name;
    }

    /**
     * Same lookup and fallback rules as getNlsString, applied to the engine bundle.
     */
    private String getEngineNlsString(String id) {
        String name = null;

        try {
            if(engineMlb == null)
                throw new java.util.MissingResourceException(id, null, id);

            name = engineMlb.getString(java.util.Locale.getDefault(), id);

        } catch (java.util.MissingResourceException e) {
            if (engineMlb == null) {
                System.out.println("TWGSNMPCreateDevice.getEngineNlsString: unable to get string for key " + id + " from resource bundle " + ENGINE_NLS_CLASS + ". Resource bundle is null.");
            } else {
                System.out.println("TWGSNMPCreateDevice.getEngineNlsString: unable to get string for key " + id + " from resource bundle " + ENGINE_NLS_CLASS );
            }

            e.printStackTrace();
            name = id;
        }

        return name;
    }

    /**
     * Sends command 14 on this panel's node, and only when Ready; otherwise nothing happens and no
     * status is shown. The status indicator starts before sending, and AddComplete stops it when
     * the reply arrives.
     */
    private void createDevice(TWGSNMPNewDevice newSNMPDevice) {
        boolean Ret=false;
        Command cmd=null;

        if(Ready) {
            parentDialog.startStatusIndicator(getEngineNlsString("addpanel.indicator.searching"));
            cmd = new Command(14L);
            cmd.SetDestinationAddress("com.syrerio.twg.snmp.TWGSNMPTask");
            try {
                // The device travels as a serialized input; a NotSerializableException skips the
                // send.
                cmd.AddObjectAsInputParm(newSNMPDevice);
                // The listener carries the address so a failure message can name it.
                cmd.setCommandCompleteListener(new AddComplete(parentDialog, this, newSNMPDevice.address));
                cmd.SetTimeOut(60*1000);

                try {
                    sn.SendAsynchCommand(cmd);
                } catch(ServiceNodeClosedException sce) {
                } catch(InterruptedException ie) {
                } catch(ServiceNodeException se) {
                }
            } catch(java.io.NotSerializableException nse) {

            }
        }
    }

    /**
     * Checks dotted-quad form. It returns 0 when the text is valid; otherwise 1 for a character
     * other than a digit or dot, 2 for more than three digits in one part, 3 for an empty part, 4
     * for a trailing dot, 5 for a dot count other than three, and 6 when text is left unread.
     * Later checks overwrite earlier codes, so the last failing one is returned.
     */
    private int checkAddr(String addressText) {
        Character dot = new Character('.');
        int count = 0;
        int dots = 0;
        int outer = 0;
        int inner = 0;
        int adderr = 0;
        int dgt = 0;
        boolean lastCharIsDot = false;

        // Scans at most five parts, and any text beyond them gives code 6. Example: "1.2.3.4.5.6"
        // stops after "5." having read 10 of 11 characters, so it returns 6.
        while(outer<=4) {
            dgt = 0;
            inner = 0;
            // Reads up to four characters per part; a fourth digit sets code 2 and ends the part
            // without consuming the next character.
            while((inner<=3) && (count < addressText.length())) {
                Character tmp = new Character(addressText.charAt(count));

                if (Character.isDigit(addressText.charAt(count))) {
                    count++;
                    dgt++;

                    lastCharIsDot = false;

                    if(dgt>3) {
                        adderr = 2;
                    } // if

                    inner++;
                } else if (dot.equals(tmp)) {
                    count++;
                    dots++;

                    lastCharIsDot = true;
                    // a dot ends the current octet
                    break;
                } else {
                    // The bad character is not consumed, so the loop repeats on it until inner
                    // passes 3 and the scan never gets past it. For example, "1.2.3.x" ends with
                    // code 6.
                    adderr = 1;

                    inner++;
                } // else
            } // while

                // A part with no digits sets code 3; "1..2.3" has three dots and is fully read, so
                // it returns 3.
                if(dgt==0) {
                    adderr = 3;
                } // if

                // Stops once all the text is read, before the next pass would find an empty part.
                if( count >= addressText.length() ) {
                    break;
                } // if

            outer++;
        } // while

        // Example: "10.0.0." has three dots and is fully read but ends on a dot, so it gives 4.
        if(lastCharIsDot) {
            adderr = 4;
        } // if

        // Example: "1.2.3" has only two dots, so it gives 5.
        if(dots!=3) {
            adderr = 5;
        } // if

        if(count!=addressText.length()) {
            adderr = 6;
        } // if

        return adderr;
    } // checkAddr()

    /**
     * Only checks that the needed fields are non-blank after trimming; this method does not check
     * the address format. Example: with the third entry selected, an address typed and no profile
     * selected, the result is false.
     */
    private boolean checkInputData() {
        // Checks for an address and community name in SNMPv1 and v2 cases. In SNMPv3 case, it checks
        // for address and profile name.
        boolean validInput = false;
        if ( snmpVersion == 2 ) {
            if(! (addressField.getText().trim().equals("") || null == profileCombo.getSelectedItem()) ) {
                validInput = true;
            }
        } else {
            if(! (addressField.getText().trim().equals("") || communityTextField.getText().trim().equals("")) ) {
                validInput = true;
            }
        }

        return validInput;
    }

    /**
     * Enables OK only for valid input and makes Cancel the default button otherwise, so Enter goes
     * to Cancel while OK is disabled.
     */
    private void okIsAllowed() {
        if(parentDialog!=null) {
            boolean goodinput = checkInputData();
            parentDialog.getOKButton().setEnabled(goodinput);
            UFButton button = null;

            if(goodinput){
                button = parentDialog.getOKButton();
            } else {
                button = parentDialog.getCancelButton();
            } // else

            if(button!=null) {
                parentDialog.getRootPane().setDefaultButton(button);
            }
        }
    }

    /**
     * Reacts only to the version combo. Choosing the third entry shows the profile card, and
     * leaving it shows the community card once, guarded by snmpv3Mode. The input is re-checked
     * each time because the required field changes with the card.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();

        if (source instanceof JComboBox) {
            if (source == versionCombo) {
                snmpVersion = versionCombo.getSelectedIndex();
                if (snmpVersion == 2) {
                    // Set version to snmpv3, use profile
                    snmpv3Mode = true;
                    ((CardLayout)cardPanel.getLayout()).last(cardPanel);
                } else {
                    if (snmpv3Mode == true) {
                        // Do cleanup necessary to switch back to snmpv1 mode.
                        snmpv3Mode = false;
                        ((CardLayout)cardPanel.getLayout()).first(cardPanel);

                    }
                }
                okIsAllowed();
            }
        }
    }

    // -- KeyListener Methods --
    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Fires after each key in the address or community field, so the OK state tracks typing.
     */
    public void keyReleased(KeyEvent e) {
        okIsAllowed();
    }

    /**
     * Receives the command 14 reply. It is static and holds its own references to the dialog and
     * the panel, and it hands the display work to a new thread.
     */
    private static class AddComplete implements CommandCompleteListener, Runnable {
      private TWGAddMOFObjectDialog parent;
      private TWGSNMPCreateDevice snmpCreateDevice;
      private String address;
      /**
       * Stays false if the reply cannot be read, which then reports failure.
       */
      private boolean result;
      private long moid;

      public AddComplete(TWGAddMOFObjectDialog parentDialog, TWGSNMPCreateDevice snmpCreateDevice, String addr) {
        parent=parentDialog;
        this.snmpCreateDevice = snmpCreateDevice;
        address = addr;
      } // <init>()

      /**
       * Reads output 0 as the Boolean outcome and output 1 as a Long id, then starts a thread that
       * runs the display step below.
       */
      public void CommandComplete(Command cmd) {
        if(cmd.NumOutputParms()>=1) {
            try {
              result = ((Boolean)cmd.GetObjectFromOutputParm(0)).booleanValue();
              moid = ((Long)cmd.GetObjectFromOutputParm(1)).longValue();
            } catch(java.io.ObjectStreamException oe) {
            } catch(ClassNotFoundException cnre) {
            }
        }

        if(parent!=null) {
          Thread thrd = new Thread(this);
          thrd.start();
        } else {
          parent.dismissDialog();
        }
      } // CommandComplete()

      /**
       * On success it shows the success text and marks the dialog to be dismissed. On failure it
       * passes the address as the first MessageFormat argument of the failure pattern. In both
       * cases the indicator stops and the status text returns to ready.
       */
      public void run() {
        if(result) {
          parent.displayMessage(snmpCreateDevice.getNlsString("CR_Success"), 1);
          parent.setDismissDialog(true);
        } else {
          String[] parms = new String[1];
          parms[0] = address;
          String msgstr = MessageFormat.format(snmpCreateDevice.getNlsString("CR_Fail_CantCreate"), parms);
          parent.displayMessage(msgstr, 0);
        } // if

        parent.stopStatusIndicator();
        parent.setStatusText(snmpCreateDevice.getEngineNlsString("addpanel.indicator.ready"));
      } // run()
    } // inner class AddComplete
} // TWGSNMPCreateDevice class
