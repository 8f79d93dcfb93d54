/*
 * Shows a modal login dialog that collects a user name and password for a remote session and hands
 * them back encrypted. The constructor builds a two-row form, can lock in a preset user name, and
 * then sizes the dialog from the height of the plain font. Callers read the fields through the
 * getters, which choose a cipher by comparing the agent version with a fixed threshold. Agents at
 * or above the threshold get a password-based cipher, and older ones get DES in CBC mode. The DES
 * key schedule is static, built once on first use and shared by every dialog instance.
 */
package com.syrerio.twg.rsession;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.gateway.DES;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.libs.PasswordBasedCipher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class RemoteSessionLoginDialog extends TWGDialog {
    private static final int INITIAL_WIDTH = 350;
    private static final int INITIAL_HEIGHT = 150;
    private static final int INITIAL_WIDTH_LARGE = 500;
    private static final int INITIAL_HEIGHT_LARGE = 200;
    private static final int INITIAL_WIDTH_XLARGE = 625;
    private static final int INITIAL_HEIGHT_XLARGE = 250;

    private static final int XLARGE_FONT_METRIC = 30;
    private static final int LARGE_FONT_METRIC = 20;
    private static final String RSESSION_BUNDLE_NAME = "com.syrerio.twg.rsession.RemoteSessionResources";
    private RemoteSessionTaskFrame frame;
    private JTextField userNameTextField;
    private JPasswordField passwordField;
    private ResourceBundle rsessionResources;
    /**
     * DES key schedule shared by all instances; it stays null until getSched first runs.
     */
    private static long[][] sched;
    /**
     * Set once the schedule is built; it is read and written only inside the synchronized
     * getSched.
     */
    private static boolean initialized = false;
    /**
     * Fixed 8-byte initialization vector passed to every DES CBC encryption done by encrypt.
     */
    private static final byte[] DES_IVEC = {1, 7, 3, 8, 5, 7, 6, 2};

    RemoteSessionLoginDialog(RemoteSessionTaskFrame frame, String username)
    {
        super(frame, frame.getNLSString("Login"), true);
        this.frame = frame;
        rsessionResources =
            ResourceBundle.getBundle(RSESSION_BUNDLE_NAME, Locale.getDefault());
        // The text fields are created here, so this must run before either field is used as the
        // default focus component or filled in.
        makeMainPanel(username);
        if (username == null)
            setDefaultFocusComponent(userNameTextField);
        else {
            // A supplied user name is shown but cannot be edited, so focus goes straight to the
            // password field.
            userNameTextField.setText(username);
            userNameTextField.setEnabled(false);
            setDefaultFocusComponent(passwordField);
        }
        getRootPane().setDefaultButton(getOKButton());
        // This base size is replaced at once by updateComponentPaneUI, which resizes from the
        // current font.
        setSize(INITIAL_WIDTH, INITIAL_HEIGHT);
        updateComponentPaneUI();
        setLocationRelativeTo(frame);
        setResizable(false);
    }
    protected void updateComponentPaneUI() {
    super.updateComponentPaneUI();
    // Re-applies the font-based size each time the pane UI is refreshed, so a font change also
    // resizes the dialog.
    setSize(getDialogSize());
    }

        public Dimension getDialogSize() {
               Dimension dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
               FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
               dim = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
               // Chooses a size from the font's line height. A height of 24 is not above 30 but is
               // above 20, so it gives 500x200. A height of 20 or less keeps 350x150, and anything
               // above 30 gives 625x250.
               if (fm.getHeight() > XLARGE_FONT_METRIC)
                       dim = new Dimension(INITIAL_WIDTH_XLARGE, INITIAL_HEIGHT_XLARGE);
               else if (fm.getHeight() > LARGE_FONT_METRIC)
                       dim = new Dimension(INITIAL_WIDTH_LARGE, INITIAL_HEIGHT_LARGE);
               return dim;
    }

    private void makeMainPanel(String username)
    {
        TWGDialogPanel mainPanel = new TWGDialogPanel();
        mainPanel.setLayout(new GridBagLayout());

        int gridy = 0;
        Insets insets = new Insets(5,5,5,5);

        // add user name txt field and label
        JLabel userNameLabel = new JLabel(frame.getNLSString("UserName"));
        // Sized for about 15 columns; the password field below uses the same width, so the two
        // rows line up.
        userNameTextField = new JTextField(15);
        userNameLabel.setLabelFor(userNameTextField);
        userNameTextField.getAccessibleContext().setAccessibleName(
            NLSUtilities.getNLSString(RSESSION_BUNDLE_NAME,
                                      rsessionResources,
                                      "UserName"));
        userNameTextField.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(RSESSION_BUNDLE_NAME,
                                      rsessionResources,
                                      "UserNameDesc"));
        // Labels go in grid column 1 and their fields in column 2, with zero weights so neither
        // row stretches.
        addGridBagLayoutItem(mainPanel,
                             userNameLabel,
                             1,
                             gridy,
                             1,
                             1,
                             0.,
                             0.,
                             insets);
        addGridBagLayoutItem(mainPanel,
                             userNameTextField,
                             2,
                             gridy,
                             1,
                             1,
                             0.,
                             0.,
                             insets);
        gridy++;

        // add password txt field and label
        JLabel passwordLabel = new JLabel(frame.getNLSString("Password"));
        passwordField = new JPasswordField(15);
        passwordLabel.setLabelFor(passwordField);
        passwordField.getAccessibleContext().setAccessibleName(
            NLSUtilities.getNLSString(RSESSION_BUNDLE_NAME,
                                      rsessionResources,
                                      "Password"));
        passwordField.getAccessibleContext().setAccessibleDescription(
            NLSUtilities.getNLSString(RSESSION_BUNDLE_NAME,
                                      rsessionResources,
                                      "PasswordDesc"));
        addGridBagLayoutItem(mainPanel,
                             passwordLabel,
                             1,
                             gridy,
                             1,
                             1,
                             0.,
                             0.,
                             insets);
        addGridBagLayoutItem(mainPanel,
                             passwordField,
                             2,
                             gridy,
                             1,
                             1,
                             0.,
                             0.,
                             insets);
        gridy++;

        // add filler
        addGridBagLayoutItem(mainPanel,
                             new JLabel(" "),
                             0,
                             gridy,
                             1,
                             1,
                             0.,
                             1.,
                             insets);

        // The panel is added under the "North" constraint, so it keeps its preferred height at the
        // top of the content pane.
        getContentPane().add(mainPanel, "North");
    }

    String getUsername() {
        return userNameTextField.getText();
    }
    /**
     * @return the encrypted User Name
     */
    byte[] getEncryptedUsername(long agentVersion){

    	// newer agents expect the password based cipher, older ones DES
    	if (agentVersion >= 510000000L) {
    		char[] cipherPassword = new char[] {'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E'};
    		byte[] data = null;
			try {
				// The name is trimmed before encoding, while the password below is encoded exactly
				// as typed, spaces included.
				data = userNameTextField.getText().trim().getBytes("UTF-8");
			} catch (UnsupportedEncodingException exception) {
			}
    		return PasswordBasedCipher.encrypt(data, 0, data.length, cipherPassword);
        } else {
        	// This older path encodes with the platform default charset rather than UTF-8.
        	return encrypt(userNameTextField.getText().trim().getBytes());
        }
    }

    /**
     * @return the encrypted Password
     */
    byte[] getEncryptedPassword(long agentVersion) {
    	if (agentVersion >= 510000000L) {
    		char[] cipherPassword = new char[] {'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E'};
    		byte[] data = null;
			try {
				data = new String(passwordField.getPassword()).getBytes("UTF-8");
			} catch (UnsupportedEncodingException exception) {
			}
    		return PasswordBasedCipher.encrypt(data, 0, data.length, cipherPassword);
    	} else {
            // Converts the password characters to a String and then to bytes in the platform
            // default charset before DES encryption.
            return encrypt(new String(passwordField.getPassword()).getBytes());
    	}
    }

    private void addGridBagLayoutItem(Container cont,
                                      Component comp,
                                      int x,
                                      int y,
                                      int w,
                                      int h,
                                      double weightx,
                                      double weighty,
                                      Insets i)
    {
        // The container must already use a GridBagLayout, or this cast throws ClassCastException.
        GridBagLayout gbl = (GridBagLayout) cont.getLayout();
        GridBagConstraints c = new GridBagConstraints();
        // Every item is anchored top-left and fills its cell both ways; only the grid position,
        // span and weights differ between calls.
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.weighty = weighty;
        // A null Insets keeps the default empty insets of GridBagConstraints.
        if( i != null )
            c.insets = i;
        gbl.setConstraints(comp, c);
        cont.add(comp);
    }

    private static synchronized long[][] getSched() {
        // Builds the schedule once from a fixed password. The password is turned into an 8-byte
        // key, the key's parity bits are set, and the key is expanded into sched. Synchronization
        // keeps two threads from building it at the same time.
        if (!initialized) {
            sched = DES.allocate_key_sched();
            byte[] key = new byte[8];
            char[] pwd = {'C','H','A','N','G','E','M','E'};
            DES.des_string_to_key(pwd, key);
            DES.des_fixup_key_parity(key, 0);
            DES.des_key_sched(key, 0, sched);
            initialized = true;
        }

        return sched;
    }

    private static byte[] encrypt(byte[] buf) {
        int len = buf.length;
        // Rounds the output up to a whole number of 8-byte DES blocks. A 5-byte input gives 8
        // bytes, 16 gives 16, 17 gives 24, and an empty input gives an empty array.
        byte[] output = new byte[((len % 8) != 0) ? (len + (8 - (len % 8)))
                                                  : len];
        // Encrypts only the len input bytes; the final true flag selects encryption, and any
        // padding bytes in the last block come from the DES routine.
        DES.des_cbc_encrypt(buf, 0, output, 0, len, getSched(), DES_IVEC, true);
        return output;
    }
}
