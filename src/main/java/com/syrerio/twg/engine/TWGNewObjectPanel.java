/*
 * Collects a system name, protocol and address for a new managed object and asks the server side
 * to create it. Once the owning dialog is set, a request goes to the NetMgr service node, and its
 * reply fills the protocol list and unlocks the fields. Each key release then decides whether OK
 * is enabled. On close, verifyOnClose sends a create request to the tier task server. The nested
 * AddComplete listener turns the reply into a result, falls back to a native add when that request
 * fails, and reports the outcome on a separate thread.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.console.TWGAddMOFObjectDialog;
import com.syrerio.twg.console.TWGAddMOFObjectInterface;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.uif.controls.UFButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Locale;
import java.util.MissingResourceException;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class TWGNewObjectPanel extends TWGDialogPanel implements CommandCompleteListener,
    TWGAddMOFObjectInterface, KeyListener
{
    /**
     * Destination of the request whose reply lists the protocol names offered in the combo box.
     */
    private static final String NETMGR_SVCNODE = "NetMgr";
    /**
     * Destination of the create request sent from verifyOnClose.
     */
    private static final String TIER_SVCNODE = "com.syrerio.twg.tier.TierTaskServer";
    private static final int CREATE_SYSTEM = 5;
    private static final int UNICODE_TEXT_DATA  = 1;
	
    /**
     * Owning dialog, null until setParentDialog; every status, message and button call below goes
     * through it.
     */
    private TWGAddMOFObjectDialog parentDialog = null;
    private JTextField            sysname      = null;
    private JComboBox  protocol     = null;
    private JTextField            address      = null;
    private JLabel                sysLabel     = null;
    private JLabel                protocolLabel= null;
    private JLabel                addressLabel = null;
    private JLabel                noteLabel    = null;
    /**
     * String source for getString; null when the shared bundle is missing, in which case keys are
     * shown as they are.
     */
    private MultiLocaleBundle mlb          = null;
    private boolean               cancelled    = false;
    private static final String   OURNLSCLASS  = "com.syrerio.twg.engine.EngineConsoleNLS";

    /**
     * Listener for the create request and for the native add it may chain; CommandComplete records
     * a result code and run reports it to the dialog. Each request gets a fresh instance, so rslt
     * is not carried from one request to the next.
     */
    private static class AddComplete implements CommandCompleteListener, Runnable
    {
        private static final int GOOD    = 0;
        private static final int BADADDR = 1;
        private static final int BADOTHER = 2;
		
        /**
         * One of GOOD, BADADDR or BADOTHER; CommandComplete sets it before starting the thread
         * that runs run.
         */
        int                           rslt;
        MultiLocaleBundle mlb;
        TWGAddMOFObjectDialog         parent;

        AddComplete(TWGAddMOFObjectDialog dlg,MultiLocaleBundle nls)
        {
            this.mlb = nls;
            this.parent = dlg;
        }

        public void CommandComplete(Command cmd) {
        	// Reply to the fallback native add: its own success and bad-address flags decide the
        	// result.
        	if (cmd instanceof NativeManagedObjectAddObject) {
        		final NativeManagedObjectAddObject nmoc = (NativeManagedObjectAddObject)cmd;
        		if (nmoc.wasSuccessful()) 
        			rslt = GOOD;
        		else if (nmoc.wasErrorBadAddress())
        			rslt = BADADDR;
        		else
        			rslt = BADOTHER;
        	} else {
        		// Default outcome for a reply to the tier request; only a readable status byte can
        		// change it.
        		rslt = BADOTHER;
        		if (cmd.ReturnCode() == 0L) {
        			// 1st collect result
        			if (cmd.NumOutputParms() >= 1) {
        				try {
        					// Status byte from the first output: 0 and 2 count as success, 1 as a
        					// bad address, and 3 or anything else as a general failure; a value
        					// that cannot be read leaves BADOTHER.
        					byte result = ((Byte)cmd.GetObjectFromOutputParm(0)).byteValue();
        					switch (result) {
        					case 0:
                                rslt = GOOD;
        						break;
        					case 1:
        						rslt = BADADDR;
        						break;
        					case 2:
                                // treat as success:
                                rslt = GOOD;
                                break;
                            case 3:
                                rslt = BADOTHER;
                                break;
        					default:
        						rslt = BADOTHER;
        						break;
        					}
        				} catch (ObjectStreamException x) {
        				} catch (ClassNotFoundException x) {
        				}
        			}
        		} else if (cmd.NumInputParms() >= 3) {
        			// 2nd pass beginning
        			String sname = null;
        			String proto = null;
                    String addr = null;
					
        			// A failed tier request is retried as a native add. The three inputs are read
        			// back in the order verifyOnClose added them: name, protocol, address.
        			try {
                        sname = (String)cmd.GetObjectFromInputParm(0);
                        proto = (String)cmd.GetObjectFromInputParm(1);
                        addr = (String)cmd.GetObjectFromInputParm(2);
        			} catch (ObjectStreamException x) {
        			} catch (ClassNotFoundException x) {
        			}
        			NativeManagedObjectAddObject nmoAddCmd = new NativeManagedObjectAddObject(sname,proto,addr,0L);
                    parent.startStatusIndicator(getString("addpanel.indicator.searching"));
        			// The retry gets its own listener, so this one returns below without
        			// reporting, and the user sees only the native add's outcome.
        			nmoAddCmd.setCommandCompleteListener(new AddComplete(parent,mlb));
        			try {
        				TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(nmoAddCmd);
        			} catch (ServiceNodeException x) {
        				System.out.println("Error sending add object request");
        			} catch (InterruptedException x) {
        			}
        			return;
        		}
        	}
            
            // Reporting runs on a new thread rather than on the one that delivered the completion.
            if (parent != null) {
                Thread thrd = new Thread(this);
                thrd.start();
            }
            else
                parent.dismissDialog();
        }

        public void run()
        {
            if (rslt == GOOD) {
                String goodtitle = getString("addobject.goodrslt.title");
                String goodmsg   = TWGProductInfo.formatMessage(getString("addobject.goodrslt.msg"), UNICODE_TEXT_DATA);

                // Only success marks the dialog to close after its message; the failure paths
                // leave this unset.
                parent.setDismissDialog(true);
                this.parent.displayMessage(goodmsg, goodtitle, JOptionPane.INFORMATION_MESSAGE);
            }
            else if (rslt == BADADDR) {
                String badaddrtitle = getString("addobject.badaddrrslt.title");
                String badaddrmsg   = getString("addobject.badaddrrslt.msg");
                parent.displayMessage(badaddrmsg, badaddrtitle, JOptionPane.ERROR_MESSAGE);
            }
            else {
                String badtitle = getString("addobject.badothrrslt.title");
                String badmsg   = getString("addobject.badothrrslt.msg");
                parent.displayMessage(badmsg, badtitle, JOptionPane.ERROR_MESSAGE);
            }

            // Runs after any of the three messages, returning the status bar to its ready text.
            parent.stopStatusIndicator();
            parent.setStatusText(getString("addpanel.indicator.ready"));
        }

        /**
         * Looks the key up for the default locale with the key itself as fallback, so with no
         * bundle "addpanel.indicator.ready" is shown literally.
         */
        public String getString(String id)
        {
            String name = id;

            if (mlb != null)
                name = mlb.getString(Locale.getDefault(), id, id);

            return (name);
        }
    }
	
    /**
     * The bundle is loaded before BuildView because every label takes its text from getString.
     */
    public TWGNewObjectPanel()
    {
        try {
            mlb = MultiLocaleBundle.getSharedBundle(OURNLSCLASS);
        }

        catch (MissingResourceException mrx) {
            // No NLS for us, it's English or nothing
            mlb = null;
        }

        BuildView();
    }

    /**
     * Lays out a two-column grid. Each label uses RELATIVE width and weightx 0, and the control
     * after it uses REMAINDER and weightx 1, which ends the row and gives the control any extra
     * width. The note label fills a row by itself.
     */
    private void BuildView()
    {
        GridBagLayout	        gbl = new GridBagLayout();
        GridBagConstraints      gbc = new GridBagConstraints();
		
        this.setLayout(gbl);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.ipadx = 5;
        gbc.ipady = 1;
        gbc.weightx = 0;
        gbc.weighty = 1;
        gbc.insets = new Insets(5, 5, 5, 5);

        sysLabel = new JLabel(getString("addpanel.label.sysname"));
        sysLabel.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbl.setConstraints(sysLabel, gbc);
        add(sysLabel);
        sysname = new JTextField("");
        sysname.getAccessibleContext().setAccessibleName(sysLabel.getText());
        sysname.getAccessibleContext().setAccessibleDescription(getString("addpanel.field.sysname.AccDesc"));
        // Name and address stay read-only, and the combo stays disabled, until the protocol list
        // arrives in CommandComplete.
        sysname.setEditable(false);
        // Key releases here and in the address field re-run okIsAllowed.
        sysname.addKeyListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbl.setConstraints(sysname, gbc);
        add(sysname);
        sysname.setColumns(12);
		
        protocolLabel = new JLabel(getString("addpanel.label.protocol"));
        protocolLabel.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0;
        gbl.setConstraints(protocolLabel, gbc);
        add(protocolLabel);
        protocol = new JComboBox();
        protocol.getAccessibleContext().setAccessibleName(protocolLabel.getText());
        protocol.getAccessibleContext().setAccessibleDescription(getString("addpanel.combo.protocol.AccDesc"));
        protocol.setEditable(false);
        protocol.setEnabled(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;	   
        gbc.weightx = 1;
        gbl.setConstraints(protocol, gbc);
        add(protocol);
        // Sets the combo to the name field's 12-column width set above, so the right column lines
        // up.
        protocol.setPreferredSize(new Dimension(sysname.getPreferredSize().width, protocol.getPreferredSize().height));
		
        addressLabel = new JLabel(getString("addpanel.label.address"));
        addressLabel.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0;
        gbl.setConstraints(addressLabel, gbc);
        add(addressLabel);
        address = new JTextField("");
        address.getAccessibleContext().setAccessibleName(addressLabel.getText());
        address.getAccessibleContext().setAccessibleDescription(getString("addpanel.field.address.AccDesc"));
        address.setEditable(false);
        address.addKeyListener(this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbl.setConstraints(address, gbc);
        add(address);
        address.setColumns(12);
		
        noteLabel = new JLabel(getString("addpanel.label.note"));
        noteLabel.setOpaque(false);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbl.setConstraints(noteLabel, gbc);
        add(noteLabel);
    }
    public void setBackground(Color c) {
        super.setBackground(c);
    }
    public void setForeground(Color c)
    {
        super.setForeground(c);
		
        // The labels are null until BuildView has run, so these checks let this be called before
        // then.
        if (sysLabel != null)
            sysLabel.setForeground(c);
	
        if (protocolLabel != null)
            protocolLabel.setForeground(c);
		
        if (addressLabel != null)
            addressLabel.setForeground(c);
		
        if (noteLabel != null)
            noteLabel.setForeground(c);
    }
	
    /**
     * Must run before verifyOnClose or any reply, since both use parentDialog. It sends command 17
     * to the NetMgr node with this panel as listener, and the reply is handled in CommandComplete
     * below.
     */
    public void setParentDialog(TWGAddMOFObjectDialog parent)
    {
        parentDialog = parent;
        parentDialog.setResizable(false);
		
        try {
            Command cmd = new Command(17L);
			
            cmd.SetDestinationAddress(NETMGR_SVCNODE);

            byte[] data = new byte[4];
            
            IntelByteBuffer.WriteLONG(data,1,0);
            cmd.AttachInputParm(data);
            cmd.setCommandCompleteListener(this);

            parentDialog.startStatusIndicator(getString("addpanel.indicator.protocols"));
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
		
        catch (ServiceNodeException snx) {
            // If the request cannot be sent, the fields stay locked and the status bar returns to
            // ready; okIsAllowed still sets the buttons from the empty address.
            System.out.println("Error sending IPC information request");
            parentDialog.stopStatusIndicator();
            parentDialog.setStatusText(getString("addpanel.indicator.ready"));
            okIsAllowed();
        }
		
        catch (InterruptedException ix) {
            parentDialog.stopStatusIndicator();
            parentDialog.setStatusText(getString("addpanel.indicator.ready"));
            okIsAllowed();
        }
    }

    public boolean displayStatusBar()
    {
        return(true);
    }
	
    public void setFocus() {
        sysname.requestFocus();
    }
	
    /**
     * Sends the create-system request asynchronously and returns true once it is sent. Success or
     * failure is reported later by AddComplete; a send error is reported here and returns false.
     */
    public boolean verifyOnClose()
    {
        // A cleared name field is sent as an empty string.
        String sname ="";
        if (sysname != null) sname = sysname.getText();
        Object proto_item = protocol.getSelectedItem();
        String proto="";
        // A null selection, as with an empty combo, is sent as an empty protocol string.
        if (proto_item!=null) proto = (String)proto_item;
        String addr = address.getText();
        Command cmd = new Command(CREATE_SYSTEM);
        cmd.SetDestinationAddress(TIER_SVCNODE);
        try {
            // Order matters: AddComplete reads these back by index 0, 1 and 2 when it retries as a
            // native add.
            cmd.AddObjectAsInputParm(sname);
            cmd.AddObjectAsInputParm(proto);
            cmd.AddObjectAsInputParm(addr);
            // The final message, and closing the dialog on success, are left to AddComplete.
            cmd.setCommandCompleteListener(new AddComplete(parentDialog, mlb));
            cmd.SetTimeOut(60000);
            parentDialog.startStatusIndicator(getString("addpanel.indicator.searching"));
            try {
                TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
            } catch (ServiceNodeClosedException e) {
                return sendFailed();
            } catch (InterruptedException e) {
                return sendFailed();
            } catch (ServiceNodeException e) {
                return sendFailed();
            }
        } catch (NotSerializableException e) {
        }
        return true;
    }

    /**
     * Shows the same general-failure message AddComplete uses and returns false, which
     * verifyOnClose passes back to its caller.
     */
    private boolean sendFailed()
    {
        parentDialog.stopStatusIndicator();
        parentDialog.setStatusText(getString("addpanel.indicator.ready"));
        parentDialog.displayMessage(getString("addobject.badothrrslt.msg"),
            getString("addobject.badothrrslt.title"), JOptionPane.ERROR_MESSAGE);
        return false;
    }
	
    /**
     * The sysname check makes a second call do nothing. Nulling the fields makes a protocol reply
     * that arrives later skip them, through the checks in CommandComplete.
     */
    public void pCleanUp()
    {
        if (sysname != null) {
            sysname.removeKeyListener(this);
            address.removeKeyListener(this);
            removeAll();
			
            sysname = null;
            protocol = null;
            address = null;
        }
    }
	
    /**
     * Same lookup as AddComplete.getString, against this panel's bundle.
     */
    public String getString(String id)
    {
        String name = id;

        if (mlb != null)
            name = mlb.getString(Locale.getDefault(), id, id);

        return (name);
    }

    /**
     * Enables OK only when checkInputData passes, and makes the usable choice the default button:
     * OK for good input, Cancel otherwise, so Enter never targets a disabled OK.
     */
    private void okIsAllowed()
    {
        if (parentDialog != null) {
            boolean  goodinput = checkInputData();
            UFButton button    = null;

            parentDialog.getOKButton().setEnabled(goodinput);

            if (goodinput)
                button = parentDialog.getOKButton();
            else
                button = parentDialog.getCancelButton();

            if (button != null)
                parentDialog.getRootPane().setDefaultButton(button);
        }
    }

    /**
     * Only the address is checked, so name and protocol may be empty. For example, "  " trims to
     * "" and fails, while "host1" passes.
     */
    private boolean checkInputData()
    {
        boolean  brc  = false;
        String   addr = (address != null) ? address.getText() : null;

        brc = addr != null && !addr.trim().equals("");

        return(brc);
    }

    public void keyPressed(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    /**
     * Runs after every key release, so the OK state follows the text as it is typed.
     */
    public void keyReleased(KeyEvent e) {
        okIsAllowed();
    }
	
    /**
     * Only the reply to command 17 from setParentDialog is handled; other codes are ignored.
     */
    public void CommandComplete(Command cmd)
    {
        if (cmd.CommandCode() == 17L) {
            if (cmd.ReturnCode() == 0L) { // Got good return from net manager, display info
                // The first output holds the interface count n, and outputs 1 to n hold one name
                // each; a count of 2 reads names from outputs 1 and 2.
                int num_interfaces = IntelByteBuffer.ReadUSHORT(cmd.OutputParm(0), 0);
                // Skipped when pCleanUp has already cleared the fields.
                if (protocol != null && sysname != null && address != null) {
                    for(int i=0; i<num_interfaces; i++) {
                        String intname = IntelByteBuffer.ReadCompUnicode(cmd.OutputParm(1+i), 0);
                        protocol.addItem(intname);
                    }
                    // Unlocks the form now that a protocol can be chosen.
                    sysname.setEditable(true);
                    protocol.setEnabled(true);
                    address.setEditable(true);
                    sysname.requestFocus();
                }
            }
            else { // Failure, display message
                String errtitle = getString("addpanel.err.title");
                String errmsg   = getString("addpanel.err.msg");
                parentDialog.displayMessage(errmsg, errtitle, JOptionPane.ERROR_MESSAGE);
            }
            // Runs on both paths, so the indicator started in setParentDialog stops here whenever
            // a reply arrives.
            parentDialog.stopStatusIndicator();
            parentDialog.setStatusText(getString("addpanel.indicator.ready"));
            okIsAllowed();
        }
    }
}
