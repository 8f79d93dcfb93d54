/*
 * Lays out six hex text fields separated by five read-only colon fields inside one bordered panel,
 * and lets callers set or read a MAC address either as a colon string or as six bytes. The panel
 * registers itself as key listener on every octet. keyTyped filters input to hex digits, caps each
 * octet at two characters and moves focus onward. keyPressed lets backspace cross back into the
 * previous octet, and keyReleased pads and upper-cases octets that lost focus. Copy, cut, paste
 * and string drops act on the whole address, with incoming text checked by isValidMACAddressString
 * before setText parses it. pCleanUp detaches everything once, either on demand or from
 * removeNotify when auto-cleanup is on.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.libs.IntValueSet;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * This component provides a fixed field for a MAC address, including colons between the octets.
 * It can receive either string or byte[] input and return either string or byte[] output.
 */
public class MACAddressField extends JPanel implements  ClipboardOwner, KeyListener {
    /**
     * Number of bytes setText(byte[]) reads from its argument; the array must hold at least this
     * many or indexing throws.
     */
    private static final int MAC_BYTES = 6;

    /**
     * Upper- and lower-case hex letters kept in ascending char order, which Arrays.binarySearch in
     * isHexDigit requires; decimal digits are checked separately with Character.isDigit.
     */
    private static final char [] hexDigits = {'A', 'B', 'C', 'D', 'E', 'F',
                                              'a', 'b', 'c', 'd', 'e', 'f'};
    private static Character colon = new Character(':');

    //Used by the keyboard functionality to perform copy, cut and paste.
    private TWGClipboardHelper clipboardHelper = null;
    /**
     * Each octet gets its own DropTarget; the references are kept so pCleanUp can detach the
     * shared listener from all six and release them.
     */
    private DropTarget firstOctetDropTarget = null;
    private DropTarget secondOctetDropTarget = null;
    private DropTarget thirdOctetDropTarget = null;
    private DropTarget fourthOctetDropTarget = null;
    private DropTarget fifthOctetDropTarget = null;
    private DropTarget sixthOctetDropTarget = null;
    /**
     * One listener instance serves all six drop targets, so a string dropped on any octet replaces
     * the whole address.
     */
    private MACAddressDropTargetListener macAddressDropTargetListener = null;
    /**
     * Set by the first pCleanUp call so the teardown runs only once, even if both removeNotify and
     * an explicit call reach it.
     */
    private boolean cancelled = false;

    private JTextField firstOctet;
    private JTextField secondOctet;
    private JTextField thirdOctet;
    private JTextField fourthOctet;
    private JTextField fifthOctet;
    private JTextField sixthOctet;

    private ColonField oneColon;
    private ColonField twoColon;
    private ColonField threeColon;
    private ColonField fourColon;
    private ColonField fiveColon;

    /**
     * Listeners registered on the panel through addKeyListener; the three key handlers call them
     * before their own logic. Null until the constructor's last step and again after pCleanUp,
     * which is why the accesses check for null.
     */
    private Vector keyListeners;
    /**
     * When true, removeNotify tears the component down through pCleanUp as soon as it leaves its
     * container.
     */
    private boolean autoCleanup = false;

    /**
     * Tracks the last value passed to setEditable; the octets hold the actual editable state.
     */
    private boolean isEditable = true;

    private String resourceBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    /**
     * Bundle for the default locale, read for accessible names, accessible descriptions and the
     * invalid-address error dialog.
     */
    private ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceBundleName, Locale.getDefault());


    /**
     * Default construction turns auto-cleanup on.
     */
    public MACAddressField() {
        this(true);
    }

    /**
     * Builds the eleven child fields, then wires drop targets, key handling and actions, and lays
     * everything out. The key-listener list is created last, so addKeyListener calls made before
     * then are ignored.
     */
    public MACAddressField(boolean autoclean) {

        // The panel's accessible name and description come from the bundle; each octet gets its
        // own numbered pair below.
        getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressAccessibleName"));
        String[] tmpStrArray = new String[1];
        getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressAccessibleDesc"));
        NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleDesc");

        autoCleanup = autoclean;

        // The helper is shared by the copy, cut and paste actions below, which consult it before
        // touching the system clipboard.
        clipboardHelper = new TWGClipboardHelper(this);

        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);

        Font boldFont = NLSUtilities.getBoldFont();

        // Three columns wide, while typing is capped at two hex digits by keyTyped.
        firstOctet = new JTextField(3);
        firstOctet.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleName1"));
        firstOctet.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleDesc1"));

        secondOctet = new JTextField(3);
        secondOctet.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleName2"));
        secondOctet.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleDesc2"));

        thirdOctet = new JTextField(3);
        thirdOctet.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleName3"));
        thirdOctet.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleDesc3"));

        fourthOctet = new JTextField(3);
        fourthOctet.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleName4"));
        fourthOctet.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleDesc4"));

        fifthOctet = new JTextField(3);
        fifthOctet.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleName5"));
        fifthOctet.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleDesc5"));

        sixthOctet = new JTextField(3);
        sixthOctet.getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleName6"));
        sixthOctet.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressFieldAccessibleDesc6"));

        // Colon fields are one column wide and, through ColonField, not focusable, so focus
        // traversal goes straight from octet to octet.
        oneColon = new ColonField(1);
        twoColon = new ColonField(1);
        threeColon = new ColonField(1);
        fourColon = new ColonField(1);
        fiveColon = new ColonField(1);

        //Setup the MACAddressField as a drop target.
        macAddressDropTargetListener = new MACAddressDropTargetListener(this);
        // Each DropTarget routes drags over its octet to the shared listener, which accepts only
        // string data and the copy action.
        firstOctetDropTarget = new DropTarget(firstOctet, macAddressDropTargetListener);
        secondOctetDropTarget = new DropTarget(secondOctet,macAddressDropTargetListener);
        thirdOctetDropTarget = new DropTarget(thirdOctet,macAddressDropTargetListener);
        fourthOctetDropTarget = new DropTarget(fourthOctet,macAddressDropTargetListener);
        fifthOctetDropTarget = new DropTarget(fifthOctet,macAddressDropTargetListener);
        sixthOctetDropTarget = new DropTarget(sixthOctet,macAddressDropTargetListener);

        oneColon.setEditable(false);
        twoColon.setEditable(false);
        threeColon.setEditable(false);
        fourColon.setEditable(false);
        fiveColon.setEditable(false);

        oneColon.setFont(boldFont);
        twoColon.setFont(boldFont);
        threeColon.setFont(boldFont);
        fourColon.setFont(boldFont);
        fiveColon.setFont(boldFont);

        //Remove the UI's own listeners from the octet fields.
        ((UIDirectorTextFieldUI)firstOctet.getUI()).uninstallListeners();
        ((UIDirectorTextFieldUI)secondOctet.getUI()).uninstallListeners();
        ((UIDirectorTextFieldUI)thirdOctet.getUI()).uninstallListeners();
        ((UIDirectorTextFieldUI)fourthOctet.getUI()).uninstallListeners();
        ((UIDirectorTextFieldUI)fifthOctet.getUI()).uninstallListeners();
        ((UIDirectorTextFieldUI)sixthOctet.getUI()).uninstallListeners();

        // The casts above need each octet's UI to be a UIDirectorTextFieldUI, or construction
        // fails with ClassCastException. These calls go to JTextField.addKeyListener, not the
        // panel's override, so the octets deliver their key events to this panel's handlers.
        firstOctet.addKeyListener(this);
        secondOctet.addKeyListener(this);
        thirdOctet.addKeyListener(this);
        fourthOctet.addKeyListener(this);
        fifthOctet.addKeyListener(this);
        sixthOctet.addKeyListener(this);

        //Backspace is bound to an action that deletes without an audible beep.
        firstOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");
        secondOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");
        thirdOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");
        fourthOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");
        fifthOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");
        sixthOctet.getInputMap().put(KeyStroke.getKeyStroke("BACK_SPACE"), "noBeepBackspace");

        // Each octet gets its own DeletePrevCharAction, which deletes only inside that octet;
        // moving into the previous octet at caret 0 is handled by keyPressed.
        firstOctet.getActionMap().put("noBeepBackspace", new MACAddressField.DeletePrevCharAction());
        secondOctet.getActionMap().put("noBeepBackspace", new MACAddressField.DeletePrevCharAction());
        thirdOctet.getActionMap().put("noBeepBackspace", new MACAddressField.DeletePrevCharAction());
        fourthOctet.getActionMap().put("noBeepBackspace", new MACAddressField.DeletePrevCharAction());
        fifthOctet.getActionMap().put("noBeepBackspace", new MACAddressField.DeletePrevCharAction());
        sixthOctet.getActionMap().put("noBeepBackspace", new MACAddressField.DeletePrevCharAction());

        //Actions used to implement the keyboard functionality -- START
        firstOctet.getActionMap().put("copy", new MACAddressField.MACAddressCopyAction(this,clipboardHelper));
        // Copy is mapped on every octet to an action that copies the whole formatted address, not
        // the octet's own selection.
        secondOctet.getActionMap().put("copy", new MACAddressField.MACAddressCopyAction(this,clipboardHelper));
        thirdOctet.getActionMap().put("copy", new MACAddressField.MACAddressCopyAction(this,clipboardHelper));
        fourthOctet.getActionMap().put("copy", new MACAddressField.MACAddressCopyAction(this,clipboardHelper));
        fifthOctet.getActionMap().put("copy", new MACAddressField.MACAddressCopyAction(this,clipboardHelper));
        sixthOctet.getActionMap().put("copy", new MACAddressField.MACAddressCopyAction(this,clipboardHelper));

        // Cut copies the whole address and then clears all six octets. Paste replaces all six from
        // the clipboard after validation. Neither depends on which octet has focus or what it has
        // selected.
        firstOctet.getActionMap().put("cut", new MACAddressField.MACAddressCutAction(this,clipboardHelper));
        secondOctet.getActionMap().put("cut", new MACAddressField.MACAddressCutAction(this,clipboardHelper));
        thirdOctet.getActionMap().put("cut", new MACAddressField.MACAddressCutAction(this,clipboardHelper));
        fourthOctet.getActionMap().put("cut", new MACAddressField.MACAddressCutAction(this,clipboardHelper));
        fifthOctet.getActionMap().put("cut", new MACAddressField.MACAddressCutAction(this,clipboardHelper));
        sixthOctet.getActionMap().put("cut", new MACAddressField.MACAddressCutAction(this,clipboardHelper));

        firstOctet.getActionMap().put("paste", new MACAddressField.MACAddressPasteAction(this,clipboardHelper,resourceBundleName,resourceBundle));
        secondOctet.getActionMap().put("paste", new MACAddressField.MACAddressPasteAction(this,clipboardHelper,resourceBundleName,resourceBundle));
        thirdOctet.getActionMap().put("paste", new MACAddressField.MACAddressPasteAction(this,clipboardHelper,resourceBundleName,resourceBundle));
        fourthOctet.getActionMap().put("paste", new MACAddressField.MACAddressPasteAction(this,clipboardHelper,resourceBundleName,resourceBundle));
        fifthOctet.getActionMap().put("paste", new MACAddressField.MACAddressPasteAction(this,clipboardHelper,resourceBundleName,resourceBundle));
        sixthOctet.getActionMap().put("paste", new MACAddressField.MACAddressPasteAction(this,clipboardHelper,resourceBundleName,resourceBundle));
        //Actions used to implement the keyboard functionality -- END

        oneColon.setText(":");
        twoColon.setText(":");
        threeColon.setText(":");
        fourColon.setText(":");
        fiveColon.setText(":");

        // The first octet's default border is moved to the panel and removed from every child, so
        // the eleven fields draw as one continuous text box.
        Border textBorder = firstOctet.getBorder();

        firstOctet.setBorder(null);
        secondOctet.setBorder(null);
        thirdOctet.setBorder(null);
        fourthOctet.setBorder(null);
        fifthOctet.setBorder(null);
        sixthOctet.setBorder(null);

        oneColon.setBorder(null);
        twoColon.setBorder(null);
        threeColon.setBorder(null);
        fourColon.setBorder(null);
        fiveColon.setBorder(null);

        setBorder(textBorder);

        // All eleven cells share row 0 with equal weights and fill BOTH, so extra space is spread
        // evenly. gridx runs from 0 to 10, alternating octet and colon.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // Constraints are set right after each add; GridBagLayout looks them up per component when
        // it lays out, so this order against add is sufficient.
        add(firstOctet);
        gbl.setConstraints(firstOctet, c);
        c.gridx = 1;
        add(oneColon);
        gbl.setConstraints(oneColon, c);
        c.gridx = 2;
        add(secondOctet);
        gbl.setConstraints(secondOctet, c);
        c.gridx = 3;
        add(twoColon);
        gbl.setConstraints(twoColon, c);
        c.gridx = 4;
        add(thirdOctet);
        gbl.setConstraints(thirdOctet, c);
        c.gridx = 5;
        add(threeColon);
        gbl.setConstraints(threeColon, c);
        c.gridx = 6;
        add(fourthOctet);
        gbl.setConstraints(fourthOctet, c);
        c.gridx = 7;
        add(fourColon);
        gbl.setConstraints(fourColon, c);
        c.gridx = 8;
        add(fifthOctet);
        gbl.setConstraints(fifthOctet, c);
        c.gridx = 9;
        add(fiveColon);
        gbl.setConstraints(fiveColon, c);
        c.gridx = 10;
        add(sixthOctet);
        gbl.setConstraints(sixthOctet, c);

        // Created last. From here on addKeyListener stores listeners and the key handlers forward
        // events.
        keyListeners = new Vector();

    }

    /**
     * Sets the address after full construction; a string that fails validation leaves all octets
     * empty.
     */
    public MACAddressField(String macAddress) {
        this(true);
        setText(macAddress);
    }

    public MACAddressField(String macAddress, boolean autoClean) {
        this(autoClean);
        setText(macAddress);
    }

    /**
     * Formats the first six bytes through setText(byte[]).
     */
    public MACAddressField(byte[] macAddress) {
        this(true);
        setText(macAddress);
    }

    public MACAddressField(byte[] macAddress, boolean autoClean) {
        this(autoClean);
        setText(macAddress);
	}

    /**
     * For ClipboardOwner. Currently we don't need to do anything here.
     */
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    /**
     * Enables or disables the panel and the six octets; the colon fields keep their own enabled
     * state.
     */
    public void setEnabled(boolean bv) {
        super.setEnabled(bv);

        firstOctet.setEnabled(bv);
        secondOctet.setEnabled(bv);
        thirdOctet.setEnabled(bv);
        fourthOctet.setEnabled(bv);
        fifthOctet.setEnabled(bv);
        sixthOctet.setEnabled(bv);
    }

    /**
     * Only the octets change; the colons stay read-only whatever b is.
     */
    public void setEditable (boolean b) {
        firstOctet.setEditable(b);
        secondOctet.setEditable(b);
        thirdOctet.setEditable(b);
        fourthOctet.setEditable(b);
        fifthOctet.setEditable(b);
        sixthOctet.setEditable(b);

        isEditable = b;
    }

    public boolean isEditable () {
        return isEditable;
    }

    /**
     * Returns false for null or empty input, for any character that is neither a colon nor a hex
     * digit per Character.digit(ch, 16), and on reaching a sixth colon. Octet lengths and colon
     * counts below five are not checked, so '1a:2' passes and setText fills the missing octets
     * with 00, while '00-1A' fails at the dash.
     */
    public boolean isValidMACAddressString (String macString) {
        boolean brc = true;

        if((macString == null) || (macString.length() == 0)) {
            brc = false;
        } else {

            char ch = 0;
            int colonCount = 0;

            // brc is part of the loop condition, so scanning stops at the first failing character.
            for (int i=0; i < macString.length() && brc; i++){
                ch = macString.charAt(i);
                if (ch == ':') {
                    colonCount++;
                    if (colonCount > 5) {
                        brc = false;
                    }
                } else {
                    if(Character.digit(ch, 16) == -1) {
                        brc = false;
                    }
                }
            } //for

        }

        return brc;
    } //isValidMACAddressString

    /**
     * Splits at up to five colons, upper-casing each piece that is followed by a colon. When the
     * colons run out, the remaining text becomes the next octet and every later octet is set to
     * 00; invalid input clears all six octets instead. Example: '1a:2b' gives 1A, 2b, 00, 00, 00,
     * 00.
     */
    public void setText(String macAddress) {
        if(!isValidMACAddressString(macAddress)) {
            firstOctet.setText(null);
            secondOctet.setText(null);
            thirdOctet.setText(null);
            fourthOctet.setText(null);
            fifthOctet.setText(null);
            sixthOctet.setText(null);
        } else {
            String temp = new String(macAddress);

            int colonIndex = temp.indexOf(':');

            if(colonIndex != -1) {
                firstOctet.setText(temp.substring(0, colonIndex).toUpperCase());

                temp = temp.substring(colonIndex+1);
                colonIndex = temp.indexOf(':');

                if(colonIndex != -1) {
                    secondOctet.setText(temp.substring(0, colonIndex).toUpperCase());

                    temp = temp.substring(colonIndex +1);
                    colonIndex = temp.indexOf(':');

                    if(colonIndex != -1) {
                        thirdOctet.setText(temp.substring(0, colonIndex).toUpperCase());

                        temp = temp.substring(colonIndex +1);
                        colonIndex = temp.indexOf(':');

                        if(colonIndex != -1) {
                            fourthOctet.setText(temp.substring(0, colonIndex).toUpperCase());

                            temp = temp.substring(colonIndex +1 );
                            colonIndex = temp.indexOf(':');

                            if(colonIndex != -1) {
                                fifthOctet.setText(temp.substring(0, colonIndex).toUpperCase());

                                temp = temp.substring(colonIndex + 1);
                                // After the fifth colon, everything left goes into the sixth octet
                                // as it stands; validation has already rejected a sixth colon.
                                sixthOctet.setText(temp);
                            }
                            else {
                                fifthOctet.setText(temp.substring(colonIndex + 1));
                                sixthOctet.setText("00");
                            }

                        }
                        else {
                            fourthOctet.setText(temp.substring(colonIndex + 1));
                            fifthOctet.setText("00");
                            sixthOctet.setText("00");
                        }

                    }
                    else {
                        thirdOctet.setText(temp.substring(colonIndex + 1));
                        fourthOctet.setText("00");
                        fifthOctet.setText("00");
                        sixthOctet.setText("00");
                    }

                }
                else {
                    secondOctet.setText(temp.substring(colonIndex + 1));
                    thirdOctet.setText("00");
                    fourthOctet.setText("00");
                    fifthOctet.setText("00");
                    sixthOctet.setText("00");
                }

            }
            else {
                // colonIndex is -1 here, so substring(0) is the whole string; input without
                // colons, such as 'ab', fills only the first octet.
                firstOctet.setText(temp.substring(colonIndex + 1));
                secondOctet.setText("00");
                thirdOctet.setText("00");
                fourthOctet.setText("00");
                fifthOctet.setText("00");
                sixthOctet.setText("00");
            }

            // Empty pieces from leading, doubled or trailing colons become 00, e.g. ':1a' starts
            // with 00.
            if(firstOctet.getText().length() == 0)
                firstOctet.setText("00");

            if(secondOctet.getText().length() == 0)
                secondOctet.setText("00");

            if(thirdOctet.getText().length() == 0)
                thirdOctet.setText("00");

            if(fourthOctet.getText().length() == 0)
                fourthOctet.setText("00");

            if(fifthOctet.getText().length() == 0)
                fifthOctet.setText("00");

            if(sixthOctet.getText().length() == 0)
                sixthOctet.setText("00");
        }

        repaint();
    }

    /**
     * Masks each byte to 0-255 and writes it with Integer.toHexString, which adds no leading zero,
     * so {0x0A, 0xFF, ...} becomes 'a:ff:...'. setText stores the pieces, and prependZeroToOctets
     * restores the zero on the next getText or getMACAddr. A null array throws, and so does one
     * shorter than six bytes.
     */
    public void setText(byte[] macAddress) {
        String addr = "";

        for(int i=0; i<MAC_BYTES; i++) {
            // Leave string representation as unsigned
            int intval = macAddress[i] & 0xff;
            addr += Integer.toHexString(intval);
            if(i != (MAC_BYTES-1)) {
                addr += ":";
            }
        }
        setText(addr);
    }

    /**
     * Pads one-digit octets in the fields themselves before joining, so reading the text also
     * changes what the fields show. Empty octets are joined as empty strings.
     */
    public String getText() {
        prependZeroToOctets();
        return firstOctet.getText() + ":" +
               secondOctet.getText() + ":" +
               thirdOctet.getText() + ":" +
               fourthOctet.getText() + ":" +
               fifthOctet.getText() + ":" +
               sixthOctet.getText();
    }

    /**
     * Only length-1 octets change, e.g. '7' becomes '07'; empty or longer text is left as is.
     */
    private void prependZeroToOctets() {
        if (firstOctet.getText().length() == 1)
            firstOctet.setText("0"+firstOctet.getText());

        if (secondOctet.getText().length() == 1)
            secondOctet.setText("0"+secondOctet.getText());

        if (thirdOctet.getText().length() == 1)
            thirdOctet.setText("0"+thirdOctet.getText());

        if (fourthOctet.getText().length() == 1)
            fourthOctet.setText("0"+fourthOctet.getText());

        if (fifthOctet.getText().length() == 1)
            fifthOctet.setText("0"+fifthOctet.getText());

        if (sixthOctet.getText().length() == 1)
            sixthOctet.setText("0"+sixthOctet.getText());

    }

    /**
     * Pads first, then parses each octet as hex into one byte. Empty octets give 0, and non-hex
     * text throws NumberFormatException from getValue.
     */
    public byte[] getMACAddr() throws NumberFormatException {
        byte[] addr = new byte[6];
        prependZeroToOctets();
        addr[0] = getValue(firstOctet.getText());
        addr[1] = getValue(secondOctet.getText());
        addr[2] = getValue(thirdOctet.getText());
        addr[3] = getValue(fourthOctet.getText());
        addr[4] = getValue(fifthOctet.getText());
        addr[5] = getValue(sixthOctet.getText());

        return addr;
    }

    /**
     * Listeners go into the forwarding list rather than onto the panel, so they hear keys only
     * through the octets' events. MACAddressField instances are refused, and calls made while the
     * list is null (during construction or after pCleanUp) are dropped.
     */
    public void addKeyListener(KeyListener l) {
        if (keyListeners != null && !(l instanceof MACAddressField))
            keyListeners.addElement(l);
    }

    public void removeKeyListener(KeyListener l) {
        if (keyListeners != null && !(l instanceof MACAddressField))
            keyListeners.removeElement(l);
    }

    /**
     * Forwards first. Then, for backspace with the caret at the start of an octet, it moves focus
     * to the previous octet, puts the caret at its end and removes its last character. Example:
     * caret at the start of the third octet with 'AB' in the second leaves 'A' there. At the start
     * of the first octet nothing happens, and the whole body is skipped once keyListeners is null.
     */
    public void keyPressed(KeyEvent evt) {
        if (keyListeners != null) {
            KeyListener kl = null;
            for (int i=0; i<keyListeners.size(); i++) {
                kl = (KeyListener)keyListeners.elementAt(i);
                kl.keyPressed(evt);
            }

            char ch = evt.getKeyChar();
            JTextField evtObj = (JTextField)evt.getSource();

            if (ch == '\b' && evtObj.getCaretPosition() == 0) {
                String octText = "";
                if (evtObj == sixthOctet) {
                    octText = fifthOctet.getText();
                    fifthOctet.requestFocus();
                    fifthOctet.setCaretPosition(fifthOctet.getText().length());
                    if (octText.length() > 1)
                        fifthOctet.setText(octText.substring(0, octText.length()-1));
                    else
                        fifthOctet.setText("");
                }
                else if (evtObj == fifthOctet) {
                    octText = fourthOctet.getText();
                    fourthOctet.requestFocus();
                    fourthOctet.setCaretPosition(fourthOctet.getText().length());
                    if (octText.length() > 1)
                        fourthOctet.setText(octText.substring(0, octText.length()-1));
                    else
                        fourthOctet.setText("");
                }
                else if (evtObj == fourthOctet) {
                    octText = thirdOctet.getText();
                    thirdOctet.requestFocus();
                    thirdOctet.setCaretPosition(thirdOctet.getText().length());
                    if (octText.length() > 1)
                        thirdOctet.setText(octText.substring(0, octText.length()-1));
                    else
                        thirdOctet.setText("");
                }
                else if (evtObj == thirdOctet) {
                    octText = secondOctet.getText();
                    secondOctet.requestFocus();
                    secondOctet.setCaretPosition(secondOctet.getText().length());
                    if (octText.length() > 1)
                        secondOctet.setText(octText.substring(0, octText.length()-1));
                    else
                        secondOctet.setText("");
                }
                else if (evtObj == secondOctet) {
                    octText = firstOctet.getText();
                    firstOctet.requestFocus();
                    firstOctet.setCaretPosition(firstOctet.getText().length());
                    if (octText.length() > 1)
                        firstOctet.setText(octText.substring(0, octText.length()-1));
                    else
                        firstOctet.setText("");
                }
            }

            repaint();
        }
    }

    /**
     * Forwards, then skips the rest when Ctrl is the reported modifier or the key code is 17.
     * Otherwise, in each octet without focus, empty text becomes 00 and a single character gets a
     * leading 0. Any octet holding lower-case hex is then set to upper case.
     */
    public void keyReleased(KeyEvent evt) {
        if (keyListeners != null) {
            KeyListener kl = null;
            for (int i=0; i<keyListeners.size(); i++) {
                kl = (KeyListener)keyListeners.elementAt(i);
                kl.keyReleased(evt);
            }
        }

        // don't handle Ctrl key events
        if(!KeyEvent.getKeyModifiersText(evt.getModifiers()).equals("Ctrl") &&
                evt.getKeyCode() != 17) {
            String text = firstOctet.getText();
            if (text.length() == 0 && !firstOctet.hasFocus()) // check for focus to avoid disrupting user input
                firstOctet.setText("00");
            else if (text.length() == 1 && !firstOctet.hasFocus())
                firstOctet.setText("0"+text);

            if (text.compareTo(text.toUpperCase()) != 0)
                firstOctet.setText(text.toUpperCase());

            text = secondOctet.getText();
            if (text.length() == 0 && !secondOctet.hasFocus())
                secondOctet.setText("00");
            else if (text.length() == 1 && !secondOctet.hasFocus())
                secondOctet.setText("0"+text);

            if (text.compareTo(text.toUpperCase()) != 0)
                secondOctet.setText(text.toUpperCase());

            text = thirdOctet.getText();
            if (text.length() == 0 && !thirdOctet.hasFocus())
                thirdOctet.setText("00");
            else if (text.length() == 1 && !thirdOctet.hasFocus())
                thirdOctet.setText("0"+text);

            if (text.compareTo(text.toUpperCase()) != 0)
                thirdOctet.setText(text.toUpperCase());

            text = fourthOctet.getText();
            if (text.length() == 0 && !fourthOctet.hasFocus())
                fourthOctet.setText("00");
            else if (text.length() == 1 && !fourthOctet.hasFocus())
                fourthOctet.setText("0"+text);

            if (text.compareTo(text.toUpperCase()) != 0)
                fourthOctet.setText(text.toUpperCase());

            text = fifthOctet.getText();
            if (text.length() == 0 && !fifthOctet.hasFocus())
                fifthOctet.setText("00");
            else if (text.length() == 1 && !fifthOctet.hasFocus())
                fifthOctet.setText("0"+text);

            if (text.compareTo(text.toUpperCase()) != 0)
                fifthOctet.setText(text.toUpperCase());

            text = sixthOctet.getText();
            if (text.length() == 0 && !sixthOctet.hasFocus())
                sixthOctet.setText("00");
            else if (text.length() == 1 && !sixthOctet.hasFocus())
                sixthOctet.setText("0"+text);

            if (text.compareTo(text.toUpperCase()) != 0)
                sixthOctet.setText(text.toUpperCase());
        }
    }

    /**
     * Parses hex and narrows the result to a byte, so 'FF' is 255 and is stored as -1. Null or
     * empty text yields 0, and non-hex text throws NumberFormatException.
     */
    protected byte getValue(String text) throws NumberFormatException {
        byte value = 0;
        if (text != null && text.length() > 0){
            int intval = Integer.parseInt(text, 16);
            value = (byte) intval;
        }
        return value;
    }

    /**
     * True only for A-F and a-f; callers test decimal digits with Character.isDigit.
     */
    protected boolean isHexDigit(char ch) {
        if (java.util.Arrays.binarySearch(hexDigits, ch) >= 0)
            return true;

        return false;
    }

    /**
     * Runs after forwarding, and a consumed event keeps the character out of the octet. Spaces and
     * non-hex characters are dropped, and so is any character once the octet holds two and nothing
     * is selected. With one character present, the new one goes in and focus jumps to the next
     * octet with its text selected, so the next keystroke replaces it; the sixth octet has no next
     * field.
     */
    public void keyTyped(KeyEvent evt) {
        if (keyListeners != null) {
            KeyListener kl = null;
            for (int i=0; i<keyListeners.size(); i++) {
                kl = (KeyListener)keyListeners.elementAt(i);
                kl.keyTyped(evt);
            }
        }

        char ch = evt.getKeyChar();
        Character theChar = new Character(ch);
        JTextField evtObj = (JTextField)evt.getSource();

        if (ch == ' ')
            evt.consume();
        else if (!Character.isDigit(ch) && !isHexDigit(ch))
            evt.consume();
        else if (evtObj.getText().length() == 2 && evtObj.getSelectedText() == null)
            evt.consume();
        else if (evtObj.getText().length() == 1 && evtObj.getSelectedText() == null) {
            if (evtObj == firstOctet) {
                if (secondOctet.getText() != null && secondOctet.getText().length() > 0) {
                    secondOctet.setSelectionStart(0);
                    secondOctet.setSelectionEnd(secondOctet.getText().length());
                }
                secondOctet.requestFocus();
            }
            else if (evtObj == secondOctet) {
                if (thirdOctet.getText() != null && thirdOctet.getText().length() > 0) {
                    thirdOctet.setSelectionStart(0);
                    thirdOctet.setSelectionEnd(thirdOctet.getText().length());
                }
                thirdOctet.requestFocus();
            }
            else if (evtObj == thirdOctet) {
                if (fourthOctet.getText() != null && fourthOctet.getText().length() > 0) {
                    fourthOctet.setSelectionStart(0);
                    fourthOctet.setSelectionEnd(fourthOctet.getText().length());
                }
                fourthOctet.requestFocus();
            }
            else if (evtObj == fourthOctet) {
                if (fifthOctet.getText() != null && fifthOctet.getText().length() > 0) {
                    fifthOctet.setSelectionStart(0);
                    fifthOctet.setSelectionEnd(fifthOctet.getText().length());
                }
                fifthOctet.requestFocus();
            }
            else if (evtObj == fifthOctet) {
                if (sixthOctet.getText() != null && sixthOctet.getText().length() > 0) {
                    sixthOctet.setSelectionStart(0);
                    sixthOctet.setSelectionEnd(sixthOctet.getText().length());
                }
                sixthOctet.requestFocus();
            }
        }

    }

    /**
     * Width is six octet widths plus three colon widths, and height is the sixth octet's height.
     * With 30-pixel octets and 8-pixel colons that is 6*30 + 3*8 = 204. getMinimumSize returns the
     * same value.
     */
    public Dimension getPreferredSize() {
        return new Dimension( (int)(firstOctet.getPreferredSize().width * 6.0) +
                              (int)(oneColon.getPreferredSize().width * 3.0),
                              sixthOctet.getPreferredSize().height );
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Focus requests on the panel are redirected to the first octet.
     */
    public void requestFocus() {
        firstOctet.requestFocusInWindow();
    }

    public boolean requestFocusInWindow() {
        return firstOctet.requestFocusInWindow();
    }

    /**
     * Detaches the drop listener and the panel's own key listener from the octets, empties and
     * drops the forwarding list, removes all children and nulls every child reference. Afterwards,
     * methods that touch the octets, such as getText or setText, would hit null references, so the
     * component must not be reused.
     */
    public void pCleanUp() {

        //The cleanup below is only done once.
        if(!cancelled) {
            cancelled = true;

            //Remove the drop target listeners.
            firstOctetDropTarget.removeDropTargetListener(macAddressDropTargetListener);
            secondOctetDropTarget.removeDropTargetListener(macAddressDropTargetListener);
            thirdOctetDropTarget.removeDropTargetListener(macAddressDropTargetListener);
            fourthOctetDropTarget.removeDropTargetListener(macAddressDropTargetListener);
            fifthOctetDropTarget.removeDropTargetListener(macAddressDropTargetListener);
            sixthOctetDropTarget.removeDropTargetListener(macAddressDropTargetListener);

            //allow gc.
            firstOctetDropTarget = null;
            secondOctetDropTarget = null;
            thirdOctetDropTarget = null;
            fourthOctetDropTarget = null;
            fifthOctetDropTarget = null;
            sixthOctetDropTarget = null;
            macAddressDropTargetListener = null;

            firstOctet.removeKeyListener(this);
            secondOctet.removeKeyListener(this);
            thirdOctet.removeKeyListener(this);
            fourthOctet.removeKeyListener(this);
            fifthOctet.removeKeyListener(this);
            sixthOctet.removeKeyListener(this);

            keyListeners.removeAllElements();
            keyListeners = null;
            removeAll();
            setLayout(null);

            firstOctet = null;
            secondOctet = null;
            thirdOctet = null;
            fourthOctet = null;
            fifthOctet = null;
            sixthOctet = null;

            oneColon = null;
            twoColon = null;
            threeColon = null;
            fourColon = null;
            fiveColon = null;
            isEditable = true;
        }
    }

    /**
     * With auto-cleanup on, leaving the container hierarchy runs pCleanUp, so such a field cannot
     * be shown again after removal. Build it with autoclean false to move it between containers,
     * and call pCleanUp yourself.
     */
    public void removeNotify() {
    	super.removeNotify();
        if(autoCleanup) {
        	pCleanUp();
        }
    }

    /**
     * Applies the tip to all eleven children, which cover the panel's area; the panel's own
     * tooltip is left unset.
     */
    public void setToolTipText(String text) {
        firstOctet.setToolTipText(text);
        secondOctet.setToolTipText(text);
        thirdOctet.setToolTipText(text);
        fourthOctet.setToolTipText(text);
        fifthOctet.setToolTipText(text);
        sixthOctet.setToolTipText(text);

        oneColon.setToolTipText(text);
        twoColon.setToolTipText(text);
        threeColon.setToolTipText(text);
        fourColon.setToolTipText(text);
        fiveColon.setToolTipText(text);
    }

    /**
     * Separator cell with centred text; it is not focusable, so keyboard focus traversal skips it.
     */
    static class ColonField extends JTextField {

        public ColonField(int charWidth) {
            super(charWidth);

            setHorizontalAlignment(CENTER);
            setFocusable(false);
        }

    }

    //Deletes the previous character or the selection without beeping
    //when there is nothing to delete.
    static class DeletePrevCharAction extends TextAction {

        /**
         * Registers under DefaultEditorKit's delete-previous-character action name.
         */
        DeletePrevCharAction() {
            super(DefaultEditorKit.deletePrevCharAction);
        }

        /**
         * Removes the selection if there is one, otherwise the character before the caret. At
         * caret 0 nothing happens here; keyPressed handles the move back to the previous octet.
         * Read-only components are ignored, and BadLocationException is swallowed.
         */
        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            if (target != null) {
                if (!target.isEditable()) {
                    return;
                }
                try {
                    Document doc = target.getDocument();
                    Caret caret = target.getCaret();
                    int dot = caret.getDot();
                    int mark = caret.getMark();
                    if (dot != mark) {
                        doc.remove(Math.min(dot, mark), Math.abs(dot - mark));
                    }
                    else if (dot > 0) {
                        doc.remove(dot - 1, 1);
                    }
                } catch (BadLocationException bl) {}
            }

        }
    }

    // Specialized drop target listener that handles the case where field is being used as a drop target.
    class MACAddressDropTargetListener extends TWGDropTargetListener {
        MACAddressField macAddressField = null;

        public MACAddressDropTargetListener (MACAddressField macf) {
            macAddressField = macf;
        }

        /**
         * Accepts a drag only when it offers plain string data.
         */
        public boolean isDropAllowed (DropTargetDragEvent e) {
            boolean brc = false;

            if (e.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                //Only string data flavor.
                brc = true;
            }

            return brc;
        }

        /**
         * Only copy is offered, so the drag source keeps its data.
         */
        protected IntValueSet getDndActions() {
            IntValueSet iset = new IntValueSet();
            iset.InsertValue(DnDConstants.ACTION_COPY);
            return iset;
        }

        /**
         * Trims the dropped string, validates it and lets setText parse it, returning true only
         * then. Invalid text shows an error dialog built from the bundle, with the text as message
         * argument, and returns false. IOException and UnsupportedFlavorException also end in
         * false, without a message. As an inner class it reads the enclosing field's bundle name
         * and bundle.
         */
        protected boolean handleDrop (DropTargetDropEvent devt) {
            boolean brc = false;

            try {
                //Get the dropped data.
                Transferable t = devt.getTransferable();

                if (t != null) {
                    if(t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                        String macAddressString = (String)t.getTransferData(DataFlavor.stringFlavor);
                        macAddressString = macAddressString.trim();

                        if(macAddressField.isValidMACAddressString(macAddressString)) {
                            macAddressField.setText(macAddressString);
                            brc = true;
                        } else {
                            String[] tmpStrArray = new String[1];
                            tmpStrArray[0] = macAddressString;
                            String tmpMsg = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressPasteInvalidMACAddress"), tmpStrArray);
                            TWGOptionPane.showMessageDialog(macAddressField, tmpMsg, NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressErrorTitle"), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            } catch (IOException iox) {
            } catch (UnsupportedFlavorException ufx) {
            }

            return brc;
        }
    } //MACAddressDropTargetListener

    /**
     * Copies the whole address, already padded by getText, as plain text. The field is registered
     * as clipboard owner, and its lostOwnership does nothing.
     */
    static class MACAddressCopyAction extends AbstractAction {
        MACAddressField macAddressField = null;
        TWGClipboardHelper clipboardHelper = null;

        MACAddressCopyAction (MACAddressField macf, TWGClipboardHelper cbh) {
            super("copy");

            macAddressField = macf;
            clipboardHelper = cbh;
        }


        public void actionPerformed(ActionEvent e) {
            String tmpStr = macAddressField.getText();

            // Nothing happens when the helper denies system clipboard access or returns no
            // clipboard.
            if(clipboardHelper.canAccessSystemClipboard()) {
                Clipboard clipboard = clipboardHelper.getClipboard();
                if(clipboard != null) {
                    StringSelection contents = new StringSelection (tmpStr);
                    clipboard.setContents(contents, macAddressField);
                }
            } //if canAccessSystemClipboard()
        }
    } //MACAddressCopyAction

    static class MACAddressCutAction extends AbstractAction {
        MACAddressField macAddressField = null;
        TWGClipboardHelper clipboardHelper = null;

        MACAddressCutAction (MACAddressField macf, TWGClipboardHelper cbh) {
            super("cut");

            macAddressField = macf;
            clipboardHelper = cbh;
        }


        /**
         * Clears the octets only after the text was placed on the clipboard. setText(null) fails
         * validation and so empties all six octets.
         */
        public void actionPerformed(ActionEvent e) {
            String tmpStr = macAddressField.getText();

            if(clipboardHelper.canAccessSystemClipboard()) {
                Clipboard clipboard = clipboardHelper.getClipboard();
                if(clipboard != null) {
                    StringSelection contents = new StringSelection (tmpStr);
                    clipboard.setContents(contents, macAddressField);
                    macAddressField.setText((String) null);
                }
            } //if canAccessSystemClipboard()
        }
    } //MACAddressCutAction

    static class MACAddressPasteAction extends AbstractAction {
        MACAddressField macAddressField = null;
        TWGClipboardHelper clipboardHelper = null;
        String resourceBundleName = null;
        ResourceBundle resourceBundle = null;

        MACAddressPasteAction (MACAddressField macf, TWGClipboardHelper cbh, String rbn, ResourceBundle r) {
            super("paste");
            macAddressField = macf;

            clipboardHelper = cbh;
            resourceBundleName = rbn;
            resourceBundle = r;
        }


        /**
         * Trimmed clipboard text is validated as for a drop. Valid text is parsed by setText into
         * all six octets, invalid text raises the bundle's error dialog, and read failures are
         * swallowed silently.
         */
        public void actionPerformed(ActionEvent e) {
            if(clipboardHelper.canAccessSystemClipboard()) {
                Clipboard clipboard = clipboardHelper.getClipboard();
                if(clipboard != null) {
                    try {
                        Transferable t = clipboard.getContents(macAddressField);
                        if ( (t != null) && (t.isDataFlavorSupported(DataFlavor.stringFlavor)) ) {
                            String macAddressString = (String) t.getTransferData(DataFlavor.stringFlavor);
                            macAddressString = macAddressString.trim();
                            if (macAddressField.isValidMACAddressString(macAddressString)) {
                                macAddressField.setText(macAddressString);
                            } else {
                                String[] tmpStrArray = new String[1];
                                tmpStrArray[0] = macAddressString;
                                String tmpMsg = MessageFormat.format(NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressPasteInvalidMACAddress"), tmpStrArray);
                                TWGOptionPane.showMessageDialog(macAddressField, tmpMsg, NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "MACAddressErrorTitle"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    } catch (IOException iox) {
                    } catch (UnsupportedFlavorException ufx) {
                    }
                }
            } //if canAccessSystemClipboard()
        }
    }  //MACAddressPaste

} //MACAddressField
