/*
 * Shows the value of one MIB item in a Swing panel and, when the item allows it, lets the user
 * edit that value and send it back. Each call to updateMIBValue rebuilds the panel. It turns the
 * value into text using a numeric type code, an optional display hint and any enumerated labels.
 * It then lays out either a read-only scroll pane or a set button next to an editable area or
 * combo box. Pressing the button runs actionPerformed, which checks the input for its type and
 * passes it to the info browser's setValue. setComplete later reports the result, shows the last
 * loaded value again on failure and re-enables editing; colour changes from the main console
 * arrive through windowAttributesChanged.
 */
package com.syrerio.twg.snmp;

import com.syrerio.snmp.utils.DisplayHint;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGTextAreaLabel;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.snmputils.TimeticksVbl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

/**
 * Implements three listener interfaces. ActionListener handles the set button,
 * WindowAttributeListener handles console colour changes, and the CommandReceivedListener callback
 * here only returns true.
 */
public class TWGSNMPMIBValuePanel extends JPanel implements ActionListener, CommandReceivedListener, WindowAttributeListener {
    public ServiceNode sn = null;
    /**
     * Supplies every localized string through getNlsString and the status indicator. It also
     * provides the setValue call that actionPerformed uses to send an accepted value.
     */
    private TWGSNMPDefaultInfoBrowser infoBrowser = null;
    private JLabel valueLabel = null;
    private JButton setButton = null;
    /**
     * mibvalue is the value currently shown. originalMibvalue is assigned only in updateMIBValue,
     * so every restore path, whether after a cancel or after a failed set, shows the value from
     * the last update.
     */
    private Object mibvalue;
    private Object originalMibvalue;
    private TWGMIBItem2 mibitem = null;
    /**
     * A single text area is created in the constructor and reused. Each update wraps it in a new
     * scroll pane, and the other components are rebuilt around it.
     */
    private JTextArea MIB_Value = null;
    /**
     * valScrollPaneSet is used for settable items and valScrollPaneNoSet for read-only ones.
     * Either may be null, which setWindowAttributes checks before using it.
     */
    private JScrollPane valScrollPaneSet = null;
    private JScrollPane valScrollPaneNoSet = null;
    /**
     * moid and oid are kept only so they can be passed back unchanged to infoBrowser.setValue.
     */
    private long moid;
    /**
     * First set from the vType argument, then replaced by the item's own type when an item is
     * given. actionPerformed chooses its validation by this value.
     */
    private int mibtype;
    private String oid;
    /**
     * Holds the candidate value for a set. It is null whenever the input was cancelled or
     * rejected.
     */
    private Object newValue;
    private Object setValue;
    /**
     * Built only for settable type-3 items that have enumerated values. setComplete refills it
     * after a failed set.
     */
    private JComboBox jcb;
    private TWGRemoteMIB remotemib;
    static Hashtable List;

    public TWGSNMPMIBValuePanel(TWGSNMPDefaultInfoBrowser ib) {
        setLayout(new GridBagLayout());
        infoBrowser = ib;
        List = new Hashtable();
        // Registers for console colour changes. pCleanUp removes this registration, so each
        // constructed panel should reach removeNotify once.
        TWGMainGUI.getMainConsole().addWindowAttributeChangeListener(this);

        // The text area gets its accessible name and description here once. Every later setText
        // call is paired with an accessible-name update, so the two stay in step.
        MIB_Value = new TWGTextAreaLabel();
        MIB_Value.setFocusable(true);
        MIB_Value.getAccessibleContext().setAccessibleName(infoBrowser.getNlsString("valuePanelAccessibleName"));
        MIB_Value.getAccessibleContext().setAccessibleDescription(infoBrowser.getNlsString("valuePanelAccessibleDesc"));
    }

    /**
     * Swing calls this when the panel leaves a displayable container. Cleanup runs before the
     * superclass so that the listener is removed while the panel is still fully set up.
     */
    public void removeNotify() {
        pCleanUp();
        super.removeNotify();
    }

    /**
     * Removes all children and nulls the component fields, including MIB_Value. updateMIBValue and
     * setWindowAttributes both dereference MIB_Value, so the panel must not be filled again after
     * cleanup.
     */
    public void pCleanUp() {
        TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
        removeAll();
        valueLabel = null;
        setButton = null;
        mibvalue = null;
        mibitem = null;
        MIB_Value = null;
        valScrollPaneSet = null;
        valScrollPaneNoSet = null;
        sn = null;
        List = null;
    }

    /**
     * The container must already use GridBagLayout, because its layout is cast without a check.
     * Each component fills its cell in both directions and is anchored to the top left.
     */
    private void addGridBagLayoutItem(Container cont, Component comp, int x, int y, int w, int h, double weightx, double weighty, Insets i) {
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
        // A null Insets argument leaves the default zero insets of a new GridBagConstraints.
        if (i != null)
            c.insets = i;

        gbl.setConstraints(comp, c);
        cont.add(comp);
    }

    /**
     * getOctetDisplayString - format a hex string as dot-separated byte pairs.
     *
     **/
    public String getOctetDisplayString(String octstring) {
        // Cuts the string into two-character pieces joined by dots, and a trailing odd character
        // becomes its own piece. For example, "0A1B2" gives "0A" first, then "0A.1B", then
        // "0A.1B.2". Strings shorter than two characters, including the empty string, come back
        // unchanged.
        String newoctstring = "";
        if (octstring.length() < 2)
            newoctstring = octstring;
        else {
            newoctstring = octstring.substring(0, 2);
            for (int s = 2; s < octstring.length(); s += 2) {
                String tempstring = "";
                if ((s + 2) <= octstring.length()) {
                    tempstring = octstring.substring(s, s + 2);
                    newoctstring = newoctstring.concat("." + tempstring);
                }
                else {
                    tempstring = octstring.substring(s, s + 1);
                    newoctstring = newoctstring.concat("." + tempstring);
                }
            }
        }
        return newoctstring;
    }

    /**
     * Synchronized so that two updates cannot interleave while they rebuild the components. With a
     * null item, the value is rendered by vType alone and no set control is offered. With an item,
     * the item's type, display hint, enumerated values, units and access decide both the text and
     * whether a set button appears.
     */
    public synchronized void updateMIBValue(TWGMIBItem2 newmibitem, long MOID, String OID, Object newValue, int vType) {
        // Clears the previous layout first, because every branch below adds new components and a
        // new scroll pane around the same text area.
        removeAll();
        String newoctstring = "";
        mibvalue = newValue;
        mibtype = vType;
        // Snapshot of the value as loaded. setComplete and the cancel paths in actionPerformed
        // restore from it.
        originalMibvalue = mibvalue;
        mibitem = newmibitem;
        moid = MOID;
        oid = OID;
        int gridy = 0;
        Insets insets = new Insets(0, 5, 0, 5);

        boolean hasjcb = false;
        if (mibitem == null) {
            valueLabel = new JLabel(infoBrowser.getNlsString("valueLabel"));
            valueLabel.getAccessibleContext().setAccessibleName(infoBrowser.getNlsString("valueLabel"));
            valueLabel.getAccessibleContext().setAccessibleDescription(infoBrowser.getNlsString("valueLabelAccessibleDesc"));

            switch (mibtype) {
            case 1:
            case 15:
            case 17:
                // Types 1, 15 and 17 are shown as the localized BR_Counter prefix followed by the
                // value.
                MIB_Value.setText(infoBrowser.getNlsString("BR_Counter") + " " + mibvalue.toString());
                MIB_Value.getAccessibleContext().setAccessibleName((infoBrowser.getNlsString("BR_Counter") + " " + mibvalue.toString()));
                break;
            case 8:
                TWGRemoteMIB remoteMib = new TWGRemoteMIB();
                // For type 8, the text shows the value as formatted by TWGRemoteMIB.formatOID,
                // followed by the raw value in parentheses.
                String formattedOID = remoteMib.formatOID(mibvalue.toString());

                MIB_Value.setText(formattedOID + " (" + mibvalue.toString() + ")");
                MIB_Value.getAccessibleContext().setAccessibleName((formattedOID + " (" + mibvalue.toString() + ")"));
                break;
            case 9:
                String checkstring = mibvalue.toString();
                // For type 9, a String value is shown as it is. Any other value with non-empty
                // toString text is cast to byte[], converted with BytesToString and split into
                // dotted pairs.
                if (mibvalue.getClass().getName().equals("java.lang.String"))
                    newoctstring = mibvalue.toString();
                else if (checkstring.length() != 0) {
                    String octstring = IntelByteBuffer.BytesToString((byte[]) mibvalue);
                    newoctstring = getOctetDisplayString(octstring);
                }
                MIB_Value.setText(newoctstring.trim());
                MIB_Value.getAccessibleContext().setAccessibleName(newoctstring.trim());
                break;
            case 13:
                // Type 13 expects a Long value, which TimeticksVbl.formatTimeValue turns into
                // text.
                String timeString = TimeticksVbl.formatTimeValue(((Long) mibvalue));
                MIB_Value.setText(timeString);
                MIB_Value.getAccessibleContext().setAccessibleName(timeString);
                break;
            default:
                // Any other type shows byte arrays as dotted pairs and all other objects through
                // toString.
                if (mibvalue instanceof byte[]) {
                    String octstring = IntelByteBuffer.BytesToString((byte[]) mibvalue);
                    newoctstring = getOctetDisplayString(octstring);
                    MIB_Value.setText(newoctstring.trim());
                    MIB_Value.getAccessibleContext().setAccessibleName(newoctstring.trim());
                }
                else {
                    MIB_Value.setText(mibvalue.toString());
                    MIB_Value.getAccessibleContext().setAccessibleName(mibvalue.toString());
                }
                break;
            }

            // Layout for the read-only case: a spacer row, then the scroll pane spanning two
            // columns. A last spacer with weighty 1.0 takes the spare height and keeps the value
            // at the top.
            valScrollPaneNoSet = new JScrollPane(MIB_Value);
            addGridBagLayoutItem(this, new JLabel(" "), 0, gridy, 1, 1, 1.0, 0.0, insets);
            gridy++;
            addGridBagLayoutItem(this, valScrollPaneNoSet, 0, gridy, 2, 1, 1.0, 0.0, insets);
            gridy++;
            addGridBagLayoutItem(this, new JLabel(" "), 0, gridy, 1, 1, 1.0, 1.0, insets);
        }
        else {
            // The item's type string is looked up as a type. If that lookup finds an item, its own
            // type string is used as the display hint. A missing or empty hint falls back to the
            // per-type formatting below.
            String displayHint = null;
            String typeString = mibitem.getTypeAsString();

            if ((typeString != null) && (typeString.length() > 0)) {
                TWGRemoteMIB remoteMib = new TWGRemoteMIB();
                TWGMIBItem2 typeMibItem = remoteMib.typeLookup(typeString);

                if (typeMibItem != null) {
                    displayHint = typeMibItem.getTypeAsString();
                }
            }

            // From here on the item's type, not the caller's vType, controls formatting and
            // validation.
            mibtype = mibitem.getType();

            valueLabel = new JLabel(infoBrowser.getNlsString("valueLabel"));

            if ((displayHint == null) || (displayHint.length() <= 0)) {
                switch (mibtype) {
                case 1:
                case 15:
                case 17:
                    MIB_Value.setText(infoBrowser.getNlsString("BR_Counter") + " " + mibvalue.toString());
                    MIB_Value.getAccessibleContext().setAccessibleName((infoBrowser.getNlsString("BR_Counter") + " " + mibvalue.toString()));
                    break;
                case 3:
                    // For enumerated values, the current number is parsed from a String or cast
                    // from an Integer, and any failure prints a stack trace and uses 0. If value 2
                    // maps to the label "down", the text becomes "down(2)".
                    if (mibitem.ValuesPresent()) {
                        String CValue = null;
                        Integer current = null;
                        if (mibvalue.getClass().getName().equals("java.lang.String")) {
                            try {
                                current = new Integer((String) mibvalue);
                            }
                            catch (NumberFormatException nfe) {
                                current = new Integer(0);
                                nfe.printStackTrace();
                            }
                        }
                        else {
                            try {
                                current = (Integer) mibvalue;
                            }
                            catch (ClassCastException cce) {
                                current = new Integer(0);
                                cce.printStackTrace();
                            }
                        }
                        Long index;
                        String SValue;

                        Enumeration keys = mibitem.GetValueIDs();
                        while (keys.hasMoreElements()) {
                            index = (Long) keys.nextElement();
                            SValue = mibitem.GetValue(index);
                            // The value ids are Long keys, so the int value is wrapped as a Long
                            // before equals is called. Comparing an Integer with a Long would
                            // never match.
                            if ((new Long(current.intValue())).equals(index))
                                CValue = SValue;
                        }

                        String words = CValue + "(" + current + ")";
                        MIB_Value.setText(words);
                        MIB_Value.getAccessibleContext().setAccessibleName((words));
                    }
                    else {
                        if (mibvalue instanceof byte[]) {
                            String octstring = IntelByteBuffer.BytesToString((byte[]) mibvalue);
                            newoctstring = getOctetDisplayString(octstring);
                            MIB_Value.setText(newoctstring.trim());
                            MIB_Value.getAccessibleContext().setAccessibleName(newoctstring.trim());
                        }
                        else {
                            MIB_Value.setText(mibvalue.toString());
                            MIB_Value.getAccessibleContext().setAccessibleName(mibvalue.toString());
                        }
                    }
                    break;
                case 8:
                    TWGRemoteMIB remoteMib = new TWGRemoteMIB();
                    String formattedOID = remoteMib.formatOID(mibvalue.toString());

                    MIB_Value.setText(formattedOID + " (" + mibvalue.toString() + ")");
                    MIB_Value.getAccessibleContext().setAccessibleName((formattedOID + " (" + mibvalue.toString() + ")"));
                    break;
                case 9:
                    String checkstring = mibvalue.toString();
                    if (mibvalue.getClass().getName().equals("java.lang.String"))
                        newoctstring = mibvalue.toString();
                    else if (checkstring.length() != 0) {
                        // Unlike the null-item path, a value that is not a byte array is caught
                        // here and shown as empty text.
                        String octstring = null;
                        try {
                            octstring = IntelByteBuffer.BytesToString((byte[]) mibvalue);
                        }
                        catch (ClassCastException cce) {
                            octstring = new String("");
                            cce.printStackTrace();
                        }
                        // Values shorter than two characters skip the dotted formatting.
                        if (octstring.length() < 2)
                            newoctstring = octstring;
                        else
                            newoctstring = getOctetDisplayString(octstring);
                    }
                    MIB_Value.setText(newoctstring.trim());
                    MIB_Value.getAccessibleContext().setAccessibleName(newoctstring.trim());
                    break;
                // Types 11 and 12 always show empty text.
                case 11:
                case 12:
                    MIB_Value.setText("");
                    MIB_Value.getAccessibleContext().setAccessibleName("");
                    break;
                case 13:
                    try {
                        String timeString = TimeticksVbl.formatTimeValue((Long) mibvalue);

                        MIB_Value.setText(timeString);
                        MIB_Value.getAccessibleContext().setAccessibleName(timeString);
                    }
                    catch (ClassCastException cce) {
                        MIB_Value.setText("0");
                        MIB_Value.getAccessibleContext().setAccessibleName("0");
                        cce.printStackTrace();
                    }
                    break;

                default:
                    if (mibvalue instanceof byte[]) {
                        String octstring = IntelByteBuffer.BytesToString((byte[]) mibvalue);
                        newoctstring = getOctetDisplayString(octstring);
                        MIB_Value.setText(newoctstring.trim());
                        MIB_Value.getAccessibleContext().setAccessibleName(newoctstring.trim());
                    }
                    else {
                        MIB_Value.setText(mibvalue.toString());
                        MIB_Value.getAccessibleContext().setAccessibleName(mibvalue.toString());
                    }
                    break;
                }
            }
            else {
                // With a display hint, only types 3 and 9 are reformatted through
                // DisplayHint.stringFromHint, and every other type keeps its toString text. Type 3
                // accepts either an Integer or a Long value.
                String formattedString = mibvalue.toString();

                switch (mibtype) {
                case 3:
                    if (mibvalue.getClass().getName().equals("java.lang.Integer")) {
                        Integer intObj = (Integer) mibvalue;

                        formattedString = DisplayHint.stringFromHint(displayHint, (intObj.intValue()));
                    }
                    else if (mibvalue.getClass().getName().equals("java.lang.Long")) {
                        Long intObj = (Long) mibvalue;

                        formattedString = DisplayHint.stringFromHint(displayHint, (intObj.longValue()));
                    }
                    break;

                case 9:
                    if (mibvalue.getClass().getName().equals("java.lang.String")) {
                        // A String value for type 9 is turned into bytes with the platform default
                        // charset before the hint is applied.
                        formattedString = DisplayHint.stringFromHint(displayHint, (mibvalue.toString().getBytes()));
                    }
                    else {
                        formattedString = DisplayHint.stringFromHint(displayHint, ((byte[]) (mibvalue)));
                    }
                    break;
                }

                MIB_Value.setText(formattedString);
                MIB_Value.getAccessibleContext().setAccessibleName(formattedString);
            }

            // Units are appended after whatever text was chosen above, to both the visible text
            // and the accessible name.
            String units = mibitem.getUnitsLabel();
            if (units != null) {
                MIB_Value.append(" " + units);
                MIB_Value.getAccessibleContext().setAccessibleName((MIB_Value.getAccessibleContext().getAccessibleName()) + " "
                        + units);
            }

            // IsSettable decides whether an action button is offered. Types 1, 15 and 17 get a
            // non-editable area and a reset-labelled button. Type 3 with enumerated values gets a
            // combo box, and other settable types get an editable area.
            if (IsSettable(mibitem)) {
                switch (mibtype) {
                case 1:
                case 15:
                case 17:
                    // The reset hint is added on a new line and repeated as the tooltip.
                    MIB_Value.append("\n" + infoBrowser.getNlsString("BR_ResetCtr2"));
                    MIB_Value.getAccessibleContext().setAccessibleName((MIB_Value.getAccessibleContext().getAccessibleName() + "\n" + infoBrowser.getNlsString("BR_ResetCtr2")));
                    MIB_Value.setToolTipText(infoBrowser.getNlsString("BR_ResetCtr2"));

                    setButton = new JButton(infoBrowser.getNlsString("BR_ResetButton"), TWGBrowserGUI.NodeSetIcon);
                    MIB_Value.setEditable(false);
                    valScrollPaneSet = new JScrollPane(MIB_Value);
                    break;
                case 3:
                    if (mibitem.ValuesPresent()) {
                        boolean found = false;
                        String CValue = null;
                        Integer current = null;
                        // The current value is parsed the same way as for display, but failures
                        // are not printed here.
                        if (mibvalue.getClass().getName().equals("java.lang.String")) {
                            try {
                                // As in the display path above, a failed parse here is shown
                                // as 0.
                                current = new Integer((String) mibvalue);
                            }
                            catch (NumberFormatException nfe) {
                                current = new Integer(0);
                            }
                        }
                        else {
                            try {
                                current = (Integer) mibvalue;
                            }
                            catch (ClassCastException cce) {
                                current = new Integer(0);
                            }
                        }

                        // Each entry reads "label(id)" in the order GetValueIDs returns the ids.
                        // count tracks the entry's position so that the entry matching the current
                        // value can be selected.
                        jcb = new JComboBox();
                        jcb.getAccessibleContext().setAccessibleName((infoBrowser.getNlsString("BR_ComboBoxAccessibleName")));
                        jcb.getAccessibleContext().setAccessibleDescription((infoBrowser.getNlsString("BR_ComboBoxAccessibleDesc")));
                        int count = 0;

                        Long index;
                        String SValue;

                        Enumeration keys = mibitem.GetValueIDs();
                        while (keys.hasMoreElements()) {
                            // The combo box replaces the text area in the layout only if at least
                            // one id was added.
                            hasjcb = true;
                            index = (Long) keys.nextElement();
                            SValue = mibitem.GetValue(index);
                            String words = SValue + "(" + index + ")";
                            jcb.addItem(words);

                            if ((new Long(current.intValue())).equals(index)) {
                                found = true;
                                CValue = SValue;
                                jcb.setSelectedIndex(count);
                            }
                            count++;
                        }

                        // When no id matches the current value, the combo box is left with nothing
                        // selected.
                        if (!found)
                            jcb.setSelectedIndex(-1);
                    }
                    else {
                        hasjcb = false;
                        valScrollPaneSet = new JScrollPane(MIB_Value);
                    }
                    MIB_Value.setBorder(new LineBorder(TWGConsoleColor.getBlackForegroundColor()));
                    MIB_Value.setToolTipText(infoBrowser.getNlsString("setTip"));
                    setButton = new JButton(infoBrowser.getNlsString("BR_SetButton"), TWGBrowserGUI.NodeSetIcon);

                    MIB_Value.setEditable(true);

                    break;
                default:
                    MIB_Value.setBorder(new LineBorder(TWGConsoleColor.getBlackForegroundColor()));
                    MIB_Value.setToolTipText(infoBrowser.getNlsString("setTip"));
                    setButton = new JButton(infoBrowser.getNlsString("BR_SetButton"), TWGBrowserGUI.NodeSetIcon);

                    MIB_Value.setEditable(true);

                    valScrollPaneSet = new JScrollPane(MIB_Value);
                    break;
                }

                // Every settable branch shares the action command "set", which actionPerformed
                // checks, and this panel as the listener.
                setButton.getAccessibleContext().setAccessibleDescription(infoBrowser.getNlsString("BR_SetButtonAccessibleDesc"));
                setButton.setActionCommand("set");
                setButton.addActionListener(this);
                setButton.setEnabled(true);
            }
            else {
                // For read-only items, only valScrollPaneNoSet is placed in the layout below.
                MIB_Value.setEditable(false);
                ImageIcon ValueIcon = TWGBrowserGUI.NodeIcon;
                setButton = new JButton(ValueIcon);
                setButton.getAccessibleContext().setAccessibleDescription(infoBrowser.getNlsString("BR_SetButtonAccessibleDesc"));
                valScrollPaneNoSet = new JScrollPane(MIB_Value);
            }

            // Row 0 is a spacer. Row 1 holds the button in column 0 and the combo box or scroll
            // pane in columns 1 and 2. The last row has weighty 1.0 and takes the remaining
            // height.
            addGridBagLayoutItem(this, new JLabel(" "), 0, gridy, 1, 1, 0.0, 0.0, insets);
            gridy++;
            if (IsSettable(mibitem)) {
                addGridBagLayoutItem(this, setButton, 0, gridy, 1, 1, 0.0, 0.0, insets);
                if (hasjcb)
                    addGridBagLayoutItem(this, jcb, 1, gridy, 2, 1, 1.0, 0.0, insets);
                else
                    addGridBagLayoutItem(this, valScrollPaneSet, 1, gridy, 2, 2, 1.0, 0.0, insets);
            }
            else {
                addGridBagLayoutItem(this, valScrollPaneNoSet, 1, gridy, 2, 2, 1.0, 0.0, insets);
            }
            gridy++;
            addGridBagLayoutItem(this, new JLabel(" "), 0, gridy, 2, 1, 0.0, 1.0, insets);
        }

        // The components were just recreated, so the current console colours are applied again
        // before the panel is shown.
        setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());

        // Resets the browser status to 0 once the panel has been rebuilt.
        infoBrowser.setStatus(0);

        // Both this panel and the browser are validated and repainted, because this panel's
        // children were replaced and its size may have changed.
        invalidate();
        validate();

        repaint();
        infoBrowser.invalidate();
        infoBrowser.validate();
        infoBrowser.repaint();
    }

    /**
     * IsSettable - check if an item is settable
     *
     **/

    static boolean IsSettable(TWGMIBItem2 mi) {
        // Returns true only when the item is not null, its type is listed by SupportedType and its
        // access code is 3 or 4. All other cases return false.
        boolean retVal = false;
        if (mi != null) {
            int access = mi.getAccess();
            int mibType = mi.getType();
            if (SupportedType(mibType)) {
                if ((access == 3) || (access == 4))
                    retVal = true;
            }
        }
        return retVal;
    }

    /**
     * Only type codes 1, 3, 4, 6, 9, 15, 16 and 17 can be set. Every other code returns false.
     */
    static boolean SupportedType(int mibtype) {
        boolean typeRetVal = false;
        switch (mibtype) {
        case 1:
        case 3:
        case 4:
        case 6:
        case 9:
        case 15:
        case 16:
        case 17:
            typeRetVal = true;
            break;
        default:
            typeRetVal = false;
            break;

        }
        return typeRetVal;
    }

    /**
     * setComplete - called when a set request has returned
     *
     **/
    public void setComplete(int RC) {
        // RC 0 shows the success dialog. Any other code puts back the value from the last
        // updateMIBValue, formatted the way updateMIBValue formats that type, and then shows the
        // failure dialog.
        setButton.setSelected(false);
        if (RC == 0)
            TWGOptionPane.showMessageDialog(this, infoBrowser.getNlsString("BR_Success"), infoBrowser.getNlsString("BR_SNMPset"),
                    1);
        else {
            switch (mibitem.getType()) {
            case 1:
            case 15:
            case 17:

                mibvalue = originalMibvalue;
                MIB_Value.setText(infoBrowser.getNlsString("BR_Counter") + " " + mibvalue.toString());
                MIB_Value.getAccessibleContext().setAccessibleName((infoBrowser.getNlsString("BR_Counter") + " " + mibvalue.toString()));
                break;
            case 3:
                // For enumerated values, the combo box is emptied and refilled from the item. The
                // original value is selected again, or nothing is selected when no id matches it.
                mibvalue = originalMibvalue;
                if (!mibitem.ValuesPresent()) {

                    MIB_Value.setText(mibvalue.toString());
                    MIB_Value.getAccessibleContext().setAccessibleName(mibvalue.toString());
                }
                else {
                    boolean found = false;
                    String CValue = null;
                    Integer current = null;
                    if (mibvalue.getClass().getName().equals("java.lang.String")) {
                        try {
                            current = new Integer((String) mibvalue);
                        }
                        catch (NumberFormatException nfe) {}
                    }
                    else {
                        try {
                            current = (Integer) mibvalue;
                        }
                        catch (ClassCastException cce) {}
                    }
                    int count = 0;
                    jcb.removeAllItems();

                    Long index;
                    String SValue;

                    Enumeration keys = mibitem.GetValueIDs();
                    while (keys.hasMoreElements()) {
                        index = (Long) keys.nextElement();
                        SValue = mibitem.GetValue(index);
                        String words = SValue + "(" + index + ")";
                        jcb.addItem(words);

                        if ((new Long(current.intValue())).equals(index)) {
                            found = true;
                            CValue = SValue;
                            jcb.setSelectedIndex(count);
                        }
                        count++;
                    }
                    if (!found)
                        jcb.setSelectedIndex(-1);
                }
                break;
            case 9:
                String newString = "";
                String checkstring = originalMibvalue.toString();
                // Type 9 is formatted like the initial display: a String as it is, otherwise
                // dotted byte pairs.
                if (originalMibvalue.getClass().getName().equals("java.lang.String"))
                    newString = originalMibvalue.toString();
                else if (checkstring.length() != 0) {
                    String octstring = IntelByteBuffer.BytesToString((byte[]) originalMibvalue);
                    newString = getOctetDisplayString(octstring);
                }
                mibvalue = originalMibvalue;
                MIB_Value.setText(newString);
                MIB_Value.getAccessibleContext().setAccessibleName(newString);
                break;

            default:
                mibvalue = originalMibvalue;
                MIB_Value.setText(mibvalue.toString());
                MIB_Value.getAccessibleContext().setAccessibleName(mibvalue.toString());
                break;
            }

            TWGOptionPane.showMessageDialog(this, infoBrowser.getNlsString("BR_SetFail"), infoBrowser.getNlsString("BR_SetErr"),
                    1);

        }
        // Undoes the locking done in actionPerformed, whatever the outcome. The combo box is
        // enabled again and also made editable.
        if ((mibitem.getType() == 3) && (mibitem.ValuesPresent())) {
            jcb.setEnabled(true);
            jcb.setEditable(true);
        }
        MIB_Value.setEditable(true);
        setButton.setEnabled(true);
        infoBrowser.setStatus(0);

        invalidate();
        validate();
        repaint();
    }

    /**
     * actionPerformed - request to set a value
     *
     **/
    public void actionPerformed(ActionEvent e) {
        // Only the "set" command is handled. Status is set to 1 while the input is checked and
        // returned to 0 at the end, whether or not a value was sent.
        String cmd = e.getActionCommand();
        boolean cancelled = false;
        if (cmd == "set") {
            infoBrowser.setStatus(1);
            // Starts from the text area contents, and each type case below replaces or checks it.
            // Where a case leaves the switch early with break, any step after that point in its
            // case is skipped.
            newValue = MIB_Value.getText();

            switch (mibtype) {
            case 1:
            case 17:
                // Types 1 and 17 always send Long 0, whatever text is shown.
                newValue = new Long((long) (0));
                break;
            case 3:
                Integer current = null;
                boolean goagain = false;
                String inputInteger = newValue.toString();

                if (mibitem.ValuesPresent()) {
                    // Takes the id from the selected "label(id)" entry. For "down(2)", the part
                    // before the last ')' is "down(2", and the part after the last '(' is "2". The
                    // combo box stays disabled until setComplete re-enables it.
                    String tempstring = (String) jcb.getSelectedItem();
                    if (tempstring.length() > 0) {
                        if (tempstring.lastIndexOf(")") >= 0)
                            tempstring = tempstring.substring(0, tempstring.lastIndexOf(")"));
                        tempstring = tempstring.substring(tempstring.lastIndexOf("(") + 1);
                        inputInteger = tempstring;
                    }
                    jcb.setEnabled(false);
                }

                Integer inum = null;
                inputInteger = inputInteger.trim();
                cancelled = false;
                try {
                    // A value that is not an integer opens a dialog that asks again until the
                    // input parses or the user cancels. Cancelling sets cancelled and leaves
                    // newValue null.
                    current = Integer.valueOf(inputInteger);
                    newValue = current;
                }
                catch (NumberFormatException nfe) {
                    goagain = true;
                    while (goagain) {
                        inputInteger = (String) TWGOptionPane.showInputDialog(this, infoBrowser.getNlsString("BR_InvalidValue"),
                                infoBrowser.getNlsString("BR_SetErr"), 3, null, null, inputInteger);
                        if (inputInteger != null) {
                            inputInteger = inputInteger.trim();
                            try {
                                current = Integer.valueOf(inputInteger);
                                goagain = false;
                                newValue = current;
                            }
                            catch (NumberFormatException nfe2) {
                                goagain = true;
                            }
                        }
                        else {
                            goagain = false;
                            cancelled = true;
                            break;
                        }
                    }
                    if (cancelled)
                        newValue = null;
                }

                // A range on the item takes precedence over enumerated values. With Range
                // "(1..10)", the input 12 shows BR_OutRange, and the break skips the text restore
                // further down.
                if ((mibitem.Range != null) && (!cancelled)) {
                    long loRange = parseLoRange(mibitem.Range);
                    long hiRange = parseHiRange(mibitem.Range);
                    if (inputInteger != null) {
                        // inputInteger has already parsed as an Integer at this point, so
                        // converting it to a Long here cannot fail.
                        Long checkInteger = new Long(inputInteger);
                        long checkInt = checkInteger.longValue();
                        if ((checkInt < loRange) || (checkInt > hiRange)) {
                            TWGOptionPane.showMessageDialog(this, infoBrowser.getNlsString("BR_OutRange"),
                                    infoBrowser.getNlsString("BR_SetErr"), 1);
                            newValue = null;
                            inputInteger = null;
                            cancelled = true;
                            break;
                        }
                    }
                }
                else if ((mibitem.ValuesPresent()) && (!cancelled)) {
                    // Without a range, an enumerated item accepts only numbers that appear among
                    // its value ids. A match is sent as an Integer holding that id.
                    String CValue = null;
                    Vector veci = new Vector();
                    Long index;
                    String SValue;

                    Enumeration keys = mibitem.GetValueIDs();
                    while (keys.hasMoreElements()) {
                        index = (Long) keys.nextElement();
                        SValue = mibitem.GetValue(index);
                        veci.addElement(index);
                        if ((new Long(current.intValue())).equals(index))
                            CValue = SValue;
                    }

                    if (inputInteger != null) {
                        int idx = veci.indexOf(new Long(current.intValue()));
                        if (idx < 0) {
                            TWGOptionPane.showMessageDialog(this, infoBrowser.getNlsString("BR_InvalidValue"),
                                    infoBrowser.getNlsString("BR_SetErr"), 1);
                            newValue = null;
                            cancelled = true;
                            break;
                        }
                        index = (Long) veci.elementAt(idx);
                        newValue = new Integer(index.intValue());
                    }
                }
                else if ((!cancelled) && (inputInteger != null)) {
                    // Without a range or enumerated values, the text must parse as a decimal
                    // Integer, and a failure shows BR_Decimal.
                    try {
                        inum = new Integer(inputInteger);
                        newValue = inum;
                    }
                    catch (NumberFormatException nfe) {
                        TWGOptionPane.showMessageDialog(this, infoBrowser.getNlsString("BR_Decimal"), infoBrowser.getNlsString("BR_SetErr"),
                                1);
                        newValue = null;
                        cancelled = true;
                        break;
                    }
                }

                // The text is restored only when there are no enumerated values, because in that
                // case the combo box shows the choice instead.
                if (cancelled) {
                    if (!mibitem.ValuesPresent()) {
                        MIB_Value.setText(originalMibvalue.toString());
                        MIB_Value.getAccessibleContext().setAccessibleName(originalMibvalue.toString());
                    }
                }

                break;
            case 4:
            case 6:
                // Types 4 and 6 must pass addrOK. A rejected entry is offered again in a dialog
                // until addrOK returns 0. Cancelling shows the original value again and stops the
                // set.
                String addrString = newValue.toString();

                if (addrString != null) {
                    int err = 0;
                    err = addrOK(addrString);
                    if (err != 0) {
                        boolean goodAddr = false;
                        while (goodAddr == false) {
                            addrString = (String) TWGOptionPane.showInputDialog(this, infoBrowser.getNlsString("BR_InvalidValue"),
                                    infoBrowser.getNlsString("BR_SetErr"), 3, null, null, addrString);
                            if (addrString == null) {
                                newValue = null;
                                cancelled = true;
                                goodAddr = true;
                                mibvalue = originalMibvalue;
                                MIB_Value.setText(mibvalue.toString());
                                MIB_Value.getAccessibleContext().setAccessibleName(mibvalue.toString());
                                break;
                            }
                            err = addrOK(addrString);
                            if (err == 0)
                                goodAddr = true;
                            newValue = addrString;
                        }
                    }
                }
                break;
            case 9:
                // For type 9, the range limits the text length. With Range "(0..8)", a
                // ten-character entry is rejected and the original value is restored. Text that
                // passes must also satisfy Strings.hasOnlyAsciiKeys(ds, true).
                String ds = newValue.toString();

                if ((newValue != null) && (mibitem.Range != null)) {
                    long loRange = parseLoRange(mibitem.Range);
                    long hiRange = parseHiRange(mibitem.Range);
                    if ((ds.length() < loRange) || (ds.length() > hiRange)) {
                        TWGOptionPane.showMessageDialog(this, infoBrowser.getNlsString("BR_OutRange"),
                                infoBrowser.getNlsString("BR_SetErr"), 1);
                        cancelled = true;
                        mibvalue = originalMibvalue;
                        MIB_Value.setText(mibvalue.toString());
                        MIB_Value.getAccessibleContext().setAccessibleName(mibvalue.toString());
                        ds = null;
                    }
                }
                if (ds != null) {
                    if (!Strings.hasOnlyAsciiKeys(ds, true)) {
                        TWGOptionPane.showMessageDialog(this, infoBrowser.getNlsString("BR_InvalidValue"),
                                infoBrowser.getNlsString("BR_SetErr"), 1);
                        cancelled = true;
                    }
                    else {
                        newValue = ds;
                    }
                }
                break;
            case 15:
                // Type 15 sends the String "0" rather than the Long used for types 1 and 17.
                newValue = new String("0");
                break;
            default:
                // Any type not handled above refuses the set and shows the original value again.
                TWGOptionPane.showMessageDialog(this, infoBrowser.getNlsString("BR_NotSettable"), infoBrowser.getNlsString("BR_SetErr"),
                        1);
                newValue = null;
                cancelled = true;
                mibvalue = originalMibvalue;
                MIB_Value.setText(mibvalue.toString());
                MIB_Value.getAccessibleContext().setAccessibleName(mibvalue.toString());
                break;
            }

            // An accepted value is shown, then sent with the stored moid, oid and type. Editing
            // and the button stay locked until setComplete runs.
            if (!cancelled) {
                MIB_Value.setText(newValue.toString());
                MIB_Value.getAccessibleContext().setAccessibleName(newValue.toString());
                infoBrowser.setValue(moid, oid, mibtype, newValue);
                MIB_Value.setEditable(false);
                setButton.setEnabled(false);
            }

            infoBrowser.setStatus(0);
            invalidate();
            validate();
            repaint();
        }
    }

    /**
     * Returns the first run of digits in range, for example 0 for "(0..255)". A minus sign just
     * before it is kept, so "(-5..5)" gives -5. A range with no digits leaves loStr null and throws
     * NullPointerException.
     */
    public long parseLoRange(String range) {
        String loStr = null;
        int i = 0;

        own_Loop1: for (i = 0; i < range.length(); i++) {
            if (Character.isDigit(range.charAt(i))) {
                loStr = ((i > 0) && (range.charAt(i - 1) == '-')) ? range.substring(i - 1) : range.substring(i);
                break own_Loop1;
            }
        }

        // The scan starts at index 1, so a leading minus sign kept by the first loop does not end
        // the number.
        own_Loop2: for (i = 1; i < loStr.length(); i++) {
            if (!Character.isDigit(loStr.charAt(i))) {
                loStr = loStr.substring(0, i);
                break own_Loop2;
            }
        }

        Long i1 = new Long(loStr);
        return i1.longValue();
    }

    /**
     * Returns the second run of digits in the range. For "(0..255)", the steps give "0..255)",
     * then "..255)", then "255)", and finally "255". The second run has to be followed by a
     * non-digit, as ')' is here, for the last loop to cut it out.
     */
    public long parseHiRange(String range) {
        String hiStr = null;
        String hiStr2 = null;
        int i = 0;

        own_Loop1: for (i = 0; i < range.length(); i++) {
            if (Character.isDigit(range.charAt(i))) {
                hiStr = range.substring(i);
                break own_Loop1;
            }
        }

        own_Loop2: for (i = 0; i < hiStr.length(); i++) {
            if (!Character.isDigit(hiStr.charAt(i))) {
                hiStr2 = hiStr.substring(i);
                break own_Loop2;
            }
        }

        own_Loop3: for (i = 0; i < hiStr2.length(); i++) {
            if (Character.isDigit(hiStr2.charAt(i))) {
                hiStr = hiStr2.substring(i);
                break own_Loop3;
            }
        }

        own_Loop4: for (i = 0; i < hiStr.length(); i++) {
            if (!Character.isDigit(hiStr.charAt(i))) {
                hiStr2 = hiStr.substring(0, i);
                break own_Loop4;
            }
        }

        Long i2 = new Long(hiStr2);
        return i2.longValue();
    }

    /*
     * Error codes for addrOK:
     * 0 if good address, 1 if non-digits, 2 if >3 digits,
     * 3 if missing digits, 4 if last char is a dot,
     * 5 if has incorrect number of dots, 6 if not all
     * characters were consumed.
     */

    private int addrOK(String str) {
        Character tmp;
        Character dot = new Character('.');
        int adderr = 0;
        int dots = 0, dgt = 0;
        boolean lastCharIsDot = false;
        int count = 0, outer = 0, inner = 0;

        own_Loop1: for (; outer <= 4;) {
            dgt = 0;
            inner = 0;
            own_Loop2: for (; (inner <= 3) && (count < str.length());) {
                tmp = new Character(str.charAt(count));
                if (Character.isDigit(str.charAt(count))) {
                    count++;
                    dgt++;
                    lastCharIsDot = false;
                    if (dgt > 3) {
                        adderr = 2;
                    }
                    inner++;
                    continue;
                }
                else if (!dot.equals(tmp)) {
                    adderr = 1;
                    inner++;
                    continue;
                }
                else {
                    count++;
                    dots++;
                    lastCharIsDot = true;
                    break own_Loop2;
                }
            }
            if (dgt == 0) {
                adderr = 3;
            }
            if (count >= str.length()) {
                break own_Loop1;
            }
            outer++;
        }

        if (lastCharIsDot) {
            adderr = 4;
        }
        if (dots != 3) {
            adderr = 5;
        }
        if (count != str.length()) {
            adderr = 6;
        }
        return adderr;
    }

    /**
     * Reports a fixed preferred size of 100 by 100, whatever the laid-out content needs.
     */
    public Dimension getPreferredSize() {
        return new Dimension(100, 100);
    }

    /**
     * Accepts every command and returns true without acting on it.
     */
    public boolean CommandReceived(ServiceNode CallBackSN, Command cmd) {
        return true;
    }

    /**
     * Called by the main console on colour changes, and it reapplies the new attributes straight
     * away.
     */
    public void windowAttributesChanged(WindowAttributeEvent event) {
        setWindowAttributes(event.getWindowAttributes());
    }

    /**
     * Colours only the components that exist at the moment, so the null scroll panes and label are
     * skipped. The scroll panes get a line border in appearance colour 2, and the text area's
     * black line border is set again.
     */
    public void setWindowAttributes(WindowAttributes wa) {
        JComponent[] panels = {this, MIB_Value, valueLabel, valScrollPaneSet, valScrollPaneNoSet, };
        Vector vecPanels = new Vector();
        for (int i = 0; i < panels.length; i++) {
            if (panels[i] != null)
                vecPanels.add(panels[i]);
        }
        JComponent[] nonNullPanels = new JComponent[vecPanels.size()];
        vecPanels.copyInto(nonNullPanels);
        JComponent[] consoles = new JComponent[0];
        ImageLabel[] labels = new ImageLabel[0];

        wa.applyColors(consoles, labels, nonNullPanels);

        if (valScrollPaneNoSet != null)
            valScrollPaneNoSet.setBorder(BorderFactory.createLineBorder(wa.getAppearanceColor(2)));
        if (valScrollPaneSet != null)
            valScrollPaneSet.setBorder(BorderFactory.createLineBorder(wa.getAppearanceColor(2)));
        MIB_Value.setBorder(new LineBorder(TWGConsoleColor.getBlackForegroundColor()));

        invalidate();
        validate();
        repaint();
    }
}
