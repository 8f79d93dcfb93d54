package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.GetEncryptionSettingsCmd;
import com.syrerio.twg.netipc.SymmetricKeyInformation;
import com.syrerio.twg.netipc.UpdateEncryptionSettingsCmd;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * The EncryptionAdminWindow class shows the server's encryption settings and
 * lets the user change the cipher, turn encryption off or resend the key.
 */

public class EncryptionAdminWindow extends TWGConsoleTaskFrame implements ActionListener, CommandCompleteListener
{
    public static final int CONSOLE_CLOSE_OK = 2;
    public static final int CONSOLE_CLOSE_CANCEL = 3;
    private TWGMainGUI ivMainGUI;
    private JPanel ivClientPanel;
    private JPanel ivEncryptPanel;
    private JPanel ivCipherPanel;
    private JPanel ivConsolePanel;
    private JPanel ivCenterPanel;
    private TWGButtonPanel ivButtonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JCheckBox ivEncryptCheckBox;
    private JList ivCipherList;
    private JScrollPane ivCipherPane;
    private JPanel ivResendKeyPanel;
    private JButton ivResendButton;
    private JLabel ivResendLabel;
    private TitledBorder ivCipherBorder;
    private TitledBorder ivResendBorder;
    private DefaultListModel ivListModel;
    private boolean alreadySet = false;
    private String productName = null;
    private Font boldFont = null;
    private int savedCipherSetting = 0;
    
    public class ProcessUpdateEncryptionSettingsThread extends Thread {
        
        private EncryptionAdminWindow parentFrame = null;
        /** The command finished running */
        private Command cmd = null;
        
        // default constructor
        @SuppressWarnings("unused")
        private ProcessUpdateEncryptionSettingsThread() {}
        
        public ProcessUpdateEncryptionSettingsThread(EncryptionAdminWindow parentFrame, Command cmd) {
            this.parentFrame = parentFrame;
            this.cmd = cmd;
        }
        
        /**
         * Runs on its own thread because CommandComplete hands it off, so the modal dialogs here
         * do not block the command-complete callback. The command's first input parm gives the
         * request type, and ReturnCode picks the message shown.
         */
        public void run() {
            // process command results...
            cmd.ResetIndex();
            byte[] typeParm = cmd.InputParm();
            // Only the first byte of the type parm is read, so the request type must fit in one
            // byte: 1 is a change of setting, 2 is a new key and 3 is a resend.
            int type = (int) typeParm[0];
            
            // Holds the full product name for the resend and invalid messages of the type 1 and
            // type 2 branches; type 3 replaces it with the short productName.
            String[] tmparray = new String[1];
            tmparray[0] = ivMainGUI.getProductInfo().getFullProductName();
            String msgStr = null;
            switch(type) {
            case 1 : // change of the encryption setting
                byte[] cipherParm = cmd.InputParm();
                // Sets savedCipherSetting to the cipher just sent only when the server accepts it,
                // so after a failure the window still compares against the server's cipher.
                switch((int) cmd.ReturnCode()) {
                case 0 :
                    savedCipherSetting = IntelByteBuffer.ReadLONG(cipherParm, 0);
                    // A cipher of 0 means encryption was turned off, so the success text for
                    // disabling is shown instead of the one for enabling.
                    if (savedCipherSetting == 0) {
                        TWGOptionPane.showMessageDialog(
                                parentFrame,
                                NLSUtilities.getNLSString(
                                        getConsoleResourcesBundleName(),
                                        getConsoleResources(),"encrypt.encsuccessdis.txt"),//no I18N
                                NLSUtilities.getNLSString(
                                        getConsoleResourcesBundleName(),
                                        getConsoleResources(),"encrypt.success.title"),//no I18N
                                        JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        TWGOptionPane.showMessageDialog(
                                parentFrame,
                                NLSUtilities.getNLSString(
                                        getConsoleResourcesBundleName(),
                                        getConsoleResources(),"encrypt.encsuccess.txt"),//no I18N
                                NLSUtilities.getNLSString(
                                        getConsoleResourcesBundleName(),
                                        getConsoleResources(),"encrypt.success.title"),//no I18N
                                        JOptionPane.INFORMATION_MESSAGE);
                    }
                    // Success clears the busy state before the close is queued. Otherwise the
                    // window would still be busy when consoleCancel runs.
                    stopStatusIndicator();
                    setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                            getGeneralResources(),"ReadyText"));//no I18N
                    setBusy(false);
                    // Queues the close on the event thread and sends CONSOLE_CLOSE_OK again.
                    // verifyOnClose then finds savedCipherSetting equal to the selection and
                    // allows the close without asking a second time.
                    EventQueue.invokeLater(new CloseEncryptionWindowRunnable());
                    break;
                case 1 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.encfailed.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 2 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.encfaileddis.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 3 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.encfaileden.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 6 : 
                    msgStr = MessageFormat.format(
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.encfailedresend.txt"),//no I18N
                            tmparray);
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            msgStr,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 7 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.encfailednotset.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 8 : 
                    msgStr = MessageFormat.format(
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failedinvalid.txt"),//no I18N
                            tmparray);
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            msgStr,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                // Any return code not handled above is shown in hex through the unknown-failure
                // message; for example, rc 255 appears as "ff".
                default :
                    Object[] parm = new Object[1];
                    parm[0] = Integer.toHexString((int) cmd.ReturnCode());
                    String msg = MessageFormat.format(
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failedunknown.txt"),//no I18N
                            parm);
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            msg,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                }
                // Failed changes leave the window open, so the user can pick a different cipher
                // and press OK again.
                break;
            // No code in this window sends type 2; only types 1 and 3 are passed to
            // updateServerSettings.
            case 2 : // new key
                switch((int) cmd.ReturnCode()) {
                case 0 :
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.keysuccess.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.success.title"),//no I18N
                                    JOptionPane.INFORMATION_MESSAGE);
                    break;
                case 1 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.keyfailed.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                
                case 4 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.keyfaileddhgen.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 5 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.keyfailedsymgen.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
        
                case 6 : 
                    msgStr = MessageFormat.format(
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.keyfailedresend.txt"),//no I18N
                            tmparray);
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            msgStr,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 7 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.keyfailednotset.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 8 : 
                    // Unlike case 8 of the type 1 branch, this text is shown without
                    // MessageFormat, so any placeholder in it stays unfilled.
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failedinvalid.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                default :
                    Object[] parm = new Object[1];
                    parm[0] = Integer.toHexString((int) cmd.ReturnCode());
                    String msg = MessageFormat.format(
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failedunknown.txt"),//no I18N
                            parm);
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            msg,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                }
                
                break;
            // The resend messages are filled with the short product name kept in productName, not
            // the full name used above.
            case 3 : // resend key
                tmparray = new String[1];
                tmparray[0] = productName;
                switch((int) cmd.ReturnCode()) {
                case 0 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            MessageFormat.format(
                                    NLSUtilities.getNLSString(
                                            getConsoleResourcesBundleName(),
                                            getConsoleResources(),"encrypt.resendsuccess.txt"),//no I18N
                                    tmparray),
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.success.title"),//no I18N
                                    JOptionPane.INFORMATION_MESSAGE);
                    break;
                // Return codes 1 and 6 give the same resend-failed message.
                case 1 : 
                case 6 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            MessageFormat.format(
                                    NLSUtilities.getNLSString(
                                            getConsoleResourcesBundleName(),
                                            getConsoleResources(),"encrypt.resendfailed.txt"),//no I18N
                                    tmparray),
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 7 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            MessageFormat.format(
                                    NLSUtilities.getNLSString(
                                            getConsoleResourcesBundleName(),
                                            getConsoleResources(),"encrypt.resendfailednotset.txt"),//no I18N
                                    tmparray),
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                case 8 : 
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failedinvalid.txt"),//no I18N
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                    break;
                default :
                    Object[] parm = new Object[1];
                    parm[0] = Integer.toHexString((int) cmd.ReturnCode());
                    String msg = MessageFormat.format(
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failedunknown.txt"),//no I18N
                            parm);
                    TWGOptionPane.showMessageDialog(
                            parentFrame,
                            msg,
                            NLSUtilities.getNLSString(
                                    getConsoleResourcesBundleName(),
                                    getConsoleResources(),"encrypt.failed.title"),//no I18N
                                    JOptionPane.ERROR_MESSAGE);
                }
                break;
            // An unknown request type shows no dialog but still resets the status below.
            default :
                break;
            }
            // Reached after every branch, so the busy state is always cleared even if the window
            // has already closed on success.
            stopStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                    getGeneralResources(),"ReadyText"));//no I18N
            setBusy(false);
        }
    }
    
    /**
     * Closes the window as if OK were pressed. It must run on the event queue because it touches
     * Swing from the update thread.
     */
    public class CloseEncryptionWindowRunnable implements Runnable {
        public void run() {
            consoleCancel(CONSOLE_CLOSE_OK);
        }
    } 
    
    /**
     * Creates the encryption administration window.
     * @param mainGUI - the main console GUI that owns this window
     */
    public EncryptionAdminWindow(TWGMainGUI mainGUI) 
    {
        // Call the constructor from the superclass
        super("encrypt.window.title", "/com/syrerio/twg/console/images/lcsadm16.gif", true);//no i18n
        // Set ivMainGUI with the current instance of the main gui
        ivMainGUI = mainGUI;
        // Loaded before constructWindow because buildClient uses boldFont and productName while
        // building the borders and labels.
        boldFont = NLSUtilities.getBoldFont();
        productName = ivMainGUI.getProductInfo().getProductName();
        // Construct window.
        constructWindow();
    }
    
    
    /**
     * This method overrides updateComponentPaneUI in the superclass
     * and only calls the superclass implementation.
     */
    
    protected void updateComponentPaneUI()
    {
        super.updateComponentPaneUI();
    }
    
    /**
     * Nothing needs to be set up here before the frame is built.
     */
    
    public void pInit() 
    {
    }
    
    /**
     * The purpose of buildClient is to create a component 
     * for the frame that contains all UI elements that 
     * need to be displayed to the user.
     */
    public JPanel buildClient() 
    {  
        //An encrypt preferences panel to hold elements 
        this.ivEncryptPanel = new JPanel();
        this.ivEncryptPanel.setLayout(new BorderLayout());
        this.ivEncryptPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        this.ivEncryptPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        
        // Construct the Button panel. The parameters to the
        // TWGButtonPanel constructor determine which buttons show up on
        // the button panel.
        this.ivButtonPanel = new TWGButtonPanel((byte) 0, (byte) 2);
        ivButtonPanel.setClassToImitate(javax.swing.JMenu.class);
        // The buttons from the button panel are gotten here, to be used
        // in event handling in the actionPerformed method.
        this.okButton = ivButtonPanel.getOkButton();
        this.cancelButton = ivButtonPanel.getCancelButton();
        this.helpButton = ivButtonPanel.getHelpButton();
        // All the buttons have this GUI set as an ActionListener. They
        // will all call the actionPerformed method.
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.helpButton.addActionListener(this);
        // The same help ID is returned by getHelpTopicID, and pCleanUp removes this mapping.
        this.ivMainGUI.getHelpContext().addHelp(this.helpButton, "GUIConsole.encryptAdmin");//no I18N
        
        //add button panel to bottom of encrypt panel
        this.ivEncryptPanel.add(this.ivButtonPanel, BorderLayout.SOUTH);
       
        // Create console panel so that we can have a border around
        // the two encrypt preferences panels
        // Create center panel for use in GridBag layout.
        this.ivCenterPanel = new JPanel();
        this.ivCenterPanel.setLayout(new GridBagLayout());
        this.ivCenterPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        
        this.ivConsolePanel = new JPanel(new BorderLayout());
        this.ivConsolePanel.add(this.ivCenterPanel, BorderLayout.CENTER);

        //create the cipher list panel to put on top of encrypt preferences panel
        this.ivCipherPanel = new JPanel();
        this.ivCipherPanel.setLayout(new GridBagLayout());
        //add titled border for panel
        this.ivCipherBorder = BorderFactory.createTitledBorder(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.cipherpanel.title"));//no I18N
        this.ivCipherBorder.setTitleFont(boldFont);
        this.ivCipherPanel.setBorder(ivCipherBorder);
        // Create accessibility
        this.ivCipherPanel.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(
                getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.cipherpanel.accessibleDesc"));//no I18N
        //add check box to turn encryption on or off
        this.ivEncryptCheckBox = new JCheckBox(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.checkbox.label"));//no I18N
        this.ivEncryptCheckBox.addActionListener(this);
        // actionPerformed tells the check box apart by this action command, because it is not a
        // JButton.
        this.ivEncryptCheckBox.setActionCommand("EncryptCheckBox");
        // Create accessibility
        this.ivEncryptCheckBox.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                                getConsoleResourcesBundleName(),
                                getConsoleResources(),"encrypt.checkbox.AccessibleDesc"));//no I18N
        // The check box is placed in column 0 with x-weight 0, while the list in column 1 takes
        // the extra width (weight 3).
        addGridBagLayoutItem(ivCipherPanel, ivEncryptCheckBox, 
                0, 0, 1, 1, 0, 1, GridBagConstraints.NONE);
        //add list of ciphers
        this.ivListModel = new DefaultListModel();
        this.ivCipherList = new JList(ivListModel);
        // Create accessibility
        this.ivCipherList.getAccessibleContext().setAccessibleName(
                NLSUtilities.getNLSString(
                                getConsoleResourcesBundleName(),
                                getConsoleResources(),"encrypt.list.AccessibleName")); //no I18N
        this.ivCipherList.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                                getConsoleResourcesBundleName(),
                                getConsoleResources(),"encrypt.list.AccessibleDesc")); //no I18N
        DefaultListSelectionModel dlsm = new DefaultListSelectionModel();
        // Single selection is required because updateServerSettings and verifyOnClose read only
        // getSelectedValue.
        dlsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.ivCipherList.setSelectionModel(dlsm);
        // Setup the scroll pane for the cipher list that fills up most the panel.
        this.ivCipherPane = new JScrollPane(this.ivCipherList);
        this.ivCipherPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(0, 0, 7, 5),
                BorderFactory.createLineBorder(TWGConsoleColor.gray)));
        //add cipher list to cipher panel
        addGridBagLayoutItem(ivCipherPanel, ivCipherPane, 1, 0, 1, 1, 3, 1, GridBagConstraints.BOTH );
        //add cipher panel to center panel
        addGridBagLayoutItem(ivCenterPanel, ivCipherPanel, 0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH );

        //create panel for resending key
        ivResendKeyPanel = new JPanel();
        ivResendKeyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        ivResendBorder = BorderFactory.createTitledBorder(NLSUtilities.getNLSString(
                getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.resendpanel.title"));//no I18N
        this.ivResendBorder.setTitleFont(boldFont);
        ivResendKeyPanel.setBorder(ivResendBorder);
        String[] tmpStrArray = new String[1];
        tmpStrArray[0] = productName;
        ivResendKeyPanel.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(NLSUtilities.getNLSString(
                                        getConsoleResourcesBundleName(),
                                        getConsoleResources(),"encrypt.resendpanel.accessibleDesc"),//no I18N
                        tmpStrArray));
        //add resend button to panel
        ivResendButton = new JButton(NLSUtilities.getNLSString(
                getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.resendbutton.label"));//no I18N
        ivResendButton.getAccessibleContext().setAccessibleDescription(
                MessageFormat.format(NLSUtilities.getNLSString(
                                        getConsoleResourcesBundleName(),
                                        getConsoleResources(),"encrypt.resendbutton.AccessibleDesc"),//no I18N
                        tmpStrArray));
        ivResendKeyPanel.add(ivResendButton);
        ivResendButton.addActionListener(this);
        // Kept disabled until showSettings confirms that the server already has a cipher set.
        ivResendButton.setEnabled(false);
        //add resend label
        ivResendLabel = new JLabel(MessageFormat.format(
                NLSUtilities.getNLSString(
                                        getConsoleResourcesBundleName(),
                                        getConsoleResources(),"encrypt.resendbutton.txt"),//no I18N
                tmpStrArray));
        ivResendLabel.getAccessibleContext().setAccessibleDescription(
                NLSUtilities.getNLSString(
                getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.resendbutton.txt.AccessibleDesc"));//no I18N
        ivResendKeyPanel.add(ivResendLabel);
        
        //add resend key panel
        addGridBagLayoutItem(ivCenterPanel, ivResendKeyPanel, 0, 1, 1, 1, 1, 1, GridBagConstraints.BOTH );
        //add center panel to encrypt panel
        this.ivEncryptPanel.add(ivConsolePanel, BorderLayout.CENTER);
        
        //get currently existing encryption settings
        loadCurrentData();
        
        this.ivClientPanel = new JPanel(new BorderLayout());
        // Add the encrypt panel
        this.ivClientPanel.add(new JScrollPane(this.ivEncryptPanel));
        
        return this.ivClientPanel;
    }

    
    /**
     * The windowAttributesChanged method is invoked
     * whenever an appearance event, such as 
     * a setColor or setFont event, is received.
     * After the superclass has handled the event, the colors
     * of this window's own components are updated.
     */
    
    public void windowAttributesChanged(WindowAttributeEvent wae) 
    {
        // The super call must be made no matter what.
        super.windowAttributesChanged(wae);
        
        // Now that everything has changed in the base class, make changes 
        // that are more specific to this window.
        updateWithNewAttributes(wae.getWindowAttributes());
    }
    
    
    /**
     * This method is used to apply the current appearance colors to the
     * panels, labels and border titles of this window.
     */
    
    public void updateWithNewAttributes(WindowAttributes wa) 
    {
        JComponent comps[] = {
                this.ivConsolePanel};
        ImageLabel labels[] = {
        };
        JComponent laybutcomps[] = {
                this.ivCipherPanel,
                this.ivCenterPanel,
                this.ivEncryptCheckBox,
                this.ivResendLabel,
                this.ivResendKeyPanel
        };
        wa.applyColors(comps, labels, laybutcomps);
        // Both titled borders use PANEL_TEXT, so their titles follow theme changes
        // together.
        this.ivCipherBorder.setTitleColor(wa.getAppearanceColor(WindowAttributes.PANEL_TEXT));
        this.ivResendBorder.setTitleColor(wa.getAppearanceColor(WindowAttributes.PANEL_TEXT));
    }
    
    /**
     * Load the current data into the encryption window fields
     */
    private void loadCurrentData() {
        // Busy is set before sending, and every path clears it: both catch blocks here and
        // CommandComplete.
        setBusy(true);
        startStatusIndicator();
        setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.gettingsettings.msg"));//no I18N

        // Create a command to query the current security settings information from
        // the server and initialize this data 
        GetEncryptionSettingsCmd cmd = new GetEncryptionSettingsCmd();
        cmd.setCommandCompleteListener(this);
        try {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch(InterruptedException ie) {
            TWGRas.error(1L, "Unable to load current data.  InterruptedException " + ie);//no I18N
            stopStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                    getGeneralResources(),"ReadyText"));//no I18N
            setBusy(false);
        }
        catch(ServiceNodeException sne) {
            TWGRas.error(1L, "Unable to load current data.  ServiceNodeException " + sne);//no I18N
            stopStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                    getGeneralResources(),"ReadyText"));//no I18N
            setBusy(false);
        }
        
    }
    
    /**
     * Update the GUI with the key settings from the server
     * @param currentCipher - the cipher the server was using
     * @param allCiphers - the list of ciphers the server could use
     */
    private void showSettings(int currentCipher, IntValueSet allCiphers) {
        // The current cipher is matched by its localized display name, not by number. If two
        // cipher IDs share one text, the last match wins.
        String cipher = NLSUtilities.getNLSString(
                getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.algorithm." + currentCipher);//no I18N
        // It stays -1 when the current cipher is not in the server's list, for example when it is
        // 0 (off). The window then shows encryption as disabled.
        int index = -1;
        String[] cipherStrings = new String[allCiphers.Length()];
        for(int i = 0; i < allCiphers.Length(); i++) {
            cipherStrings[i] = NLSUtilities.getNLSString(
                    getConsoleResourcesBundleName(),
                    getConsoleResources(),"encrypt.algorithm." + allCiphers.GetValue(i));//no I18N
            if (cipherStrings[i].equals(cipher)) {
                index = i; 
            }
        }
        // List entries are display strings. updateServerSettings converts them back through
        // SymmetricKeyInformation.cipherAsInt, so the resource text must be something that method
        // accepts.
        ivCipherList.setListData(cipherStrings);
        if (index != -1) {
            ivCipherList.setEnabled(true);
            ivCipherList.setSelectedIndex(index);
            ivEncryptCheckBox.setSelected(true);
            ivResendButton.setEnabled(true);
            // Remembers that the server had encryption on, so re-checking the box can re-enable
            // Resend. It is never reset to false.
            alreadySet = true;
        }
        else {
            ivCipherList.clearSelection();
            ivCipherList.setEnabled(false);
            ivEncryptCheckBox.setSelected(false);
            ivResendButton.setEnabled(false);
        }
    }
    
    /**
     * Send the updated key settings to the server
     * @param type - the kind of update to request
     */
    private void updateServerSettings(int type) {
        // It stays 0, meaning off, when the box is unchecked or nothing is selected.
        int cipher = 0;
        if (ivEncryptCheckBox.isSelected()) {
            String cipherName = (String) ivCipherList.getSelectedValue();
            if(cipherName != null) {
                cipher = SymmetricKeyInformation.cipherAsInt(cipherName);
            }
        }
        
        // send the commands
        setBusy(true);
        startStatusIndicator();
        setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                getConsoleResources(),"encrypt.updatesettings.msg"));//no I18N
        UpdateEncryptionSettingsCmd cmd = new UpdateEncryptionSettingsCmd(type,cipher);
        // The timeout is 180000 ms, that is 3 minutes, for the server to apply the change or
        // resend the key.
        cmd.SetTimeOut(180000);
        cmd.setCommandCompleteListener(this);
        try {
            TWGConsoleServiceNode.getConsoleServiceNode().SendAsynchCommand(cmd);
        }
        catch(InterruptedException ie) {
            TWGRas.error(1L, "Update encryption settings failed with InterruptedException " + ie);//no I18N
            stopStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                    getGeneralResources(),"ReadyText"));//no I18N
            setBusy(false);
        }
        catch(ServiceNodeException sne) {
            TWGRas.error(1L, "Update encryption settings failed with ServiceNodeException " + sne);//no I18N
            stopStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                    getGeneralResources(),"ReadyText"));//no I18N
            setBusy(false);
        }
        // The command is asynchronous, so this check reads the return code right after sending,
        // before the server's real answer reaches CommandComplete.
        if ( cmd.ReturnCode() != 0) {
            TWGRas.error(1L, "Update encryption settings failed, rc = " + cmd.ReturnCode());//no I18N
        }
    }
    
    
    /**
     * The getFrameSize method is used to define the size of this window,
     * based on the height of the plain font.
     */
    
    public Dimension getFrameSize()
    {
        // The base size is 650x500. Font heights over 20 give 850x750, and heights over 30 give
        // 1200x1000.
        Dimension dim = new Dimension (650,500);
        
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        if (fm.getHeight() > 30)
        {
           dim = new Dimension (1200,1000);
        }
        else if (fm.getHeight() > 20)
        {
           dim = new Dimension (850,750);
        }
        return dim;
    }
    
    
    /**
     * The getPreferenceKey method is used to return the key to be used in
     * storing the location and visibility of this window from closing
     * to opening.
     */
    
    public String getPreferenceKey()
    {
        return "MainGUIConsole.EncryptAdmin.Preferences";
    }
    
    /**
     * The getHelpTopicID method is used to return the key to be used in
     * the help system.
     */
    
    public String getHelpTopicID()
    {
        return "GUIConsole.encryptAdmin";  //no i18n 
    }
    
    /**
     * This method is asked whether the window may close.
     * On OK with changed settings the update is sent to the server and
     * false is returned; the window is closed once the update succeeds.
     */
    public boolean verifyOnClose(int closeType){
        // If we are cancelling, don't need an are you sure
        if (closeType == CONSOLE_CLOSE_CANCEL) {
            return true;
        }
        
        // If the save setting was off and the new setting is off, just allow
        // close
        if (! ivEncryptCheckBox.isSelected() && savedCipherSetting <= 0) {
            return true;
        }
        
        // If it's on and hasn't been changed, just allow close
        if (ivEncryptCheckBox.isSelected()) {
            int selectedCipher = 0;
            String cipherName = (String) ivCipherList.getSelectedValue();
            if(cipherName != null) {
                selectedCipher = SymmetricKeyInformation.cipherAsInt(cipherName);
            }
            // Checked but unchanged also closes. A checked box with no selection maps to 0 and
            // counts as a change unless the saved value is 0.
            if (selectedCipher == savedCipherSetting) {
                return true;  // allow close, not changing anything
            }
        }
        
        // If we get here, the setting has been changed.
        // We may want to know if they're sure.
        if (closeType == CONSOLE_CLOSE_OK) {
            int result = TWGOptionPane.showConfirmDialog(this, 
                    NLSUtilities.getNLSString(getConsoleResourcesBundleName(),getConsoleResources(),"encrypt.warningclose.msg"), //no I18N
                    NLSUtilities.getNLSString(getConsoleResourcesBundleName(),getConsoleResources(),"encrypt.warningclose.title"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            // Only an explicit No keeps the window open; closing the dialog counts as Yes.
            if (result == JOptionPane.NO_OPTION) {
                return false;
            }
            
            // Returns false even after sending. The window closes later through
            // CloseEncryptionWindowRunnable, and only if the server returns 0.
            updateServerSettings(1);
            return false;
        }
        
        // Any other close: ask whether to close without saving.
        int result = TWGOptionPane.showConfirmDialog(this, 
                NLSUtilities.getNLSString(getConsoleResourcesBundleName(),getConsoleResources(),"encrypt.warningsave.msg"), //no I18N
                NLSUtilities.getNLSString(getConsoleResourcesBundleName(),getConsoleResources(),"encrypt.warningclose.title"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
        if (result == JOptionPane.NO_OPTION) {
            return false;
        }
        
        return true;
    }
    
    
    
    /**
     * The purpose of this method is to stop listening to any listeners
     * and to deregister anything registered at startup (e.g.  help items)
     */
    
    public void pCleanUp()
    {
        // Free event handling
        this.ivResendButton.removeActionListener(this);
        this.okButton.removeActionListener(this);
        this.cancelButton.removeActionListener(this);
        this.helpButton.removeActionListener(this);
        this.ivEncryptCheckBox.removeActionListener(this);
        
        // Remove the help mapping for the buttons
        ivMainGUI.getHelpContext().removeHelp(helpButton);        
    }
    
    public void resetFlags(){
        ivMainGUI.resetEncryptionAdminWindow();      
    }
    
    
    /**
     * An action event is raised when an action performed by a user
     * occurs.  This method handles the buttons and the
     * encryption check box. 
     */
     
    public void actionPerformed( ActionEvent evt )
    {
        // Determine which component this current event came from.
        Object source = evt.getSource();
        String actionCommand = evt.getActionCommand();
        
        // If the object which raised the event is a
        // JButton, do the operation related to that button.
        if (source instanceof JButton) 
        {
            // OK and Cancel both go through consoleCancel, which leads to verifyOnClose with the
            // matching close type.
            if( source == this.okButton )
                consoleCancel(CONSOLE_CLOSE_OK);
            else if( source == this.cancelButton )
                consoleCancel(CONSOLE_CLOSE_CANCEL);
            else if( source == this.ivResendButton) 
                updateServerSettings(3);
        }
        else if (actionCommand.equals("EncryptCheckBox")) {//no I18N
            if (this.ivEncryptCheckBox.isSelected()) { 
                // Resend is enabled only if the server had a cipher when the window was loaded.
                if(alreadySet)
                    ivResendButton.setEnabled(true);
                else
                    ivResendButton.setEnabled(false);
                // Selects the first cipher when re-checking, so a checked box always has a
                // selection.
                if (ivCipherList.getSelectedIndex() == -1)
                    ivCipherList.setSelectedIndex(0);
                ivCipherList.setEnabled(true);
            } else {
               ivResendButton.setEnabled(false);
               // Clearing the selection makes updateServerSettings send cipher 0 when the box is
               // unchecked.
               ivCipherList.clearSelection();
               ivCipherList.setEnabled(false);
            }
        }
    }
    
    /**
     * Passes the window closing event on to the superclass.
     */
     
    public void windowClosing( WindowEvent we )
    {
        super.windowClosing( we );
    }
    

    /**
     * CommandComplete for the encryption settings commands
     * <p>
     * @param     cmd The command being executed
     */
    public void CommandComplete( Command cmd )
    {
        if (cmd instanceof GetEncryptionSettingsCmd) {
            if ((int) cmd.ReturnCode() == 0) {
                // Output parm 0 holds the current cipher, and parms 1 to n-1 hold the available
                // ciphers, each a little-endian LONG at offset 0. For example, 4 parms give one
                // current cipher and 3 choices.
                savedCipherSetting = IntelByteBuffer.ReadLONG(cmd.OutputParm(0),0);
                IntValueSet ciphers = new IntValueSet(cmd.NumOutputParms()-1);
                for(int i = 1; i < cmd.NumOutputParms(); i++)
                    ciphers.InsertValue(IntelByteBuffer.ReadLONG(cmd.OutputParm(i),0));
                showSettings(savedCipherSetting,ciphers);
            }
            else {
                String[] tmparray = new String[1];
                // The failure message names the server product, and the window stays empty with
                // encryption shown as off.
                tmparray[0] = ivMainGUI.getProductInfo().getProductServerName();
                String msg = MessageFormat.format(
                        NLSUtilities.getNLSString(
                                getConsoleResourcesBundleName(),
                                getConsoleResources(),"encrypt.nosettings.txt"),//no I18N
                        tmparray);
                TWGOptionPane.showMessageDialog(
                        this,
                        msg,
                        NLSUtilities.getNLSString(
                                getConsoleResourcesBundleName(),
                                getConsoleResources(),"encrypt.failed.title"),//no I18N
                                JOptionPane.ERROR_MESSAGE);
            }
            stopStatusIndicator();
            setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                    getGeneralResources(),"ReadyText"));//no I18N
            setBusy(false);
        }
        if (cmd instanceof UpdateEncryptionSettingsCmd) {
            // process the command in a separate thread since this is command complete
            ProcessUpdateEncryptionSettingsThread completeProcessing = null;
            // A new thread is started for each completed update, so the dialogs it shows do not
            // run on the thread that delivered CommandComplete.
            completeProcessing = new ProcessUpdateEncryptionSettingsThread(this,cmd);
            completeProcessing.start();
        }
    }    

    /**
     * Add an item to a GridBag container
     */
    private  void addGridBagLayoutItem(Container cont, Component comp,
            int x, int y, int w, int h, double weightx, double weighty, int fill) {
        // The container must already use a GridBagLayout, or this cast throws ClassCastException.
        GridBagLayout gbl = (GridBagLayout)cont.getLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = fill;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.weighty = weighty;
        // Every item gets a 5-pixel left and right inset, with items anchored to the top left.
        c.insets = new Insets(0,5,0,5);
        gbl.setConstraints(comp, c);
        cont.add(comp);
    }

}
