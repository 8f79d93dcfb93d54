package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.StringSortSet;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TWGEventFilterDialog
    extends TWGEventFilterGUI
    implements ActionListener, CommandCompleteListener,
               WindowAttributeListener, ListSelectionListener
{
    private static String NULL_DETAIL = null;

    // details fields
    private String updateKeyword = null;
    private String updateValue = null;
    private JPanel valuescombopanel = null;
    private JComboBox keywordsCombo = null;
    private JComboBox valuesCombo = null;
    private JComboBox operatorCombo = null;
    private JList detailsList = null;
    private JButton detailsDelete = null;
    private JButton detailsUpdate = null;
    private JCheckBox caseCheckbox = null;
    private Vector detailListData = new Vector();
    private StringSortSet detailsSet = new StringSortSet();

    // system properties fields
    private Vector selectedSysVars = null;
    private JPanel sysvar_valuescombopanel = null;
    private JComboBox sysvar_keywordsCombo = null;
    private JComboBox sysvar_valuesCombo = null;
    private JList sysvarList = null;
    private JButton sysvarDelete = null;
    private JButton sysvarUpdate = null;
    private String updateSysvarKeyword = null;
    private String updateSysvarValue = null;
    private JComboBox sysvarOperatorCombo = null;
    private JCheckBox sysvar_caseCheckbox = null;
    private Vector sysvarListData = new Vector();


    public void valueChanged(ListSelectionEvent e)
    {
	// Any event whose source is not detailsList is treated as coming from sysvarList.
	if (e.getSource().equals(detailsList)) {
	    // for details list
	    int []indices = detailsList.getSelectedIndices();
	    if (indices == null ||
		indices.length == 0)
		detailsDelete.setEnabled(false);
	    else
		detailsDelete.setEnabled(true);

	    clearValuesCombo();
	    // if one and only one item selected, show it in the form fields
	    if (indices == null ||
		indices.length != 1) {
		detailsUpdate.setEnabled(false);
		return;
	    }
	    // only one item selected
	    DefaultListModel detailsModel = (DefaultListModel) detailsList.getModel();
	    // detailListData must stay index-aligned with the rows of detailsList.
	    DetailItem di = (DetailItem) detailListData.elementAt( detailsList.getSelectedIndex() );
	    String keyword = di.getKeyword();
	    for (int i = 0; i < keywordsCombo.getItemCount(); i++) {
		if (keyword.equals((String) keywordsCombo.getItemAt(i))) {
		    keywordsCombo.setSelectedIndex(i);
		    break;
		}
	    }
	    // detailsSet is indexed by the keywords combo position, so the combo items must be in the
	    // same order as the set. If the keyword was not found above, the detail of the previous
	    // selection is used.
	    FilterDetail detail = (FilterDetail) detailsSet.GetObject(keywordsCombo.getSelectedIndex());
	    // now find and select the value
            String value = di.getValue();

	    // For type 5 the values combo is picked from its existing entries. For the other types the
	    // stored value is added as a new entry.
	    if(detail.getDataType() == 5) {
		// select the matching entry of the values combo
		for (int i = 0; i < valuesCombo.getItemCount(); i++) {
		    if (value.equals((String) valuesCombo.getItemAt(i))) {
			valuesCombo.setSelectedIndex(i);
			break;
		    }
		}
	    } else if (!value.equals(NULL_DETAIL)) {
		valuesCombo.addItem(value);
	    }
	    // now all that is left is the operator
	    operatorCombo.setSelectedItem(di.getOperator());
	    // enable or disable the Case Sensitive check box
	    caseCheckbox.setSelected(di.isCaseSensitive());
	    // The case option is offered only for data types 9 and -1. The same rule appears in
	    // clearValuesCombo and clearSysvarValuesCombo.
	    if(detail.getDataType() != 9 &&
		detail.getDataType() != -1) {
		caseCheckbox.setEnabled(false);
	    } else {
		caseCheckbox.setEnabled(true);
	    }

	    detailsUpdate.setEnabled(true);
	    // These remember which entry the Update button will replace.
	    updateKeyword = keyword;
	    updateValue =
		(String) valuesCombo.getSelectedItem();
	} else {
	    // for system variables list
	    int []indices = sysvarList.getSelectedIndices();
	    if (indices == null ||
		indices.length == 0)
		sysvarDelete.setEnabled(false);
	    else
		sysvarDelete.setEnabled(true);

	    // if one and only one item selected, show it in the form fields
	    if (indices == null ||
		indices.length != 1) {
		sysvarUpdate.setEnabled(false);
		return;
	    }

	    // find the selected sysvar in the GUI forms

	    if (sysvar_keywordsCombo.getItemCount() > 0) {

		// only one item selected
		boolean foundit = false;
		DefaultListModel detailsModel = (DefaultListModel) sysvarList.getModel();
		// sysvarListData must stay index-aligned with the rows of sysvarList.
		DetailItem di = (DetailItem) sysvarListData.elementAt( sysvarList.getSelectedIndex() );
		String keyword = di.getKeyword();

		// Searching the combo is skipped when the keyword is already selected.
		if (!keyword.equals(sysvar_keywordsCombo.getSelectedItem().
				    toString())) {
		    for (int i = 0; i < sysvar_keywordsCombo.getItemCount();
			 i++) {
			if (keyword.equals((String) sysvar_keywordsCombo.
					   getItemAt(i))) {
			    sysvar_keywordsCombo.setSelectedIndex(i);
			    foundit = true;
			    break;
		    }
		    }
		} else {
		    foundit = true;
		}

		if (foundit) {
		    // found the sysvar in the forms
		    // just look in the values combo

		    String value = di.getValue();

		    // If the value is not among the combo entries, the current selection is left as it is,
		    // and that selection is what gets recorded for Update.
		    if (sysvar_valuesCombo.getItemCount() > 0 &&
			!value.equals(sysvar_valuesCombo.getSelectedItem().
				      toString())) {
			// need to check the values selected
			for (int j = 0; j < sysvar_valuesCombo.getItemCount();
			     j++) {
			    if (value.equals((String) sysvar_valuesCombo.
					     getItemAt(j))) {
				sysvar_valuesCombo.setSelectedIndex(j);
						break;
					    }
					}
				    }

				sysvarOperatorCombo.setSelectedItem(
				    di.getOperator());
				sysvar_caseCheckbox.setSelected(di.isCaseSensitive());

		    sysvarUpdate.setEnabled(true);
		    updateSysvarKeyword = keyword;
		    updateSysvarValue =
			(String) sysvar_valuesCombo.getSelectedItem();

		} else {
		    // A keyword missing from the combo leaves Update disabled, so no stale keyword is
		    // recorded.
		    sysvarUpdate.setEnabled(false);
		}

	    } // keywords combo has entries
	}
    }

    private void clearValuesCombo()
    {
	if (valuesCombo.getSelectedItem() != null) {
	    valuesCombo.addItem( valuesCombo.getSelectedItem() );
	}
	// The combo always ends up empty, whatever was added just before.
	valuesCombo.removeAllItems();

	String valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") +
		" " +
		"(" +
		dataTypeToString(-1) +
		")";
	// The title falls back to type -1 while no keyword is selected or the set is empty. In that
	// state the case checkbox stays enabled.
	if (detailsSet != null &&
	    detailsSet.Length() > 0 &&
	    keywordsCombo.getSelectedIndex() != -1) {
	    FilterDetail detail = (FilterDetail) detailsSet.GetObject(keywordsCombo.getSelectedIndex());
	    valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") +
		" " +
		"(" +
		dataTypeToString(detail.getDataType()) +
		")";
            // enable or disable the Case Sensitive check box
	    if(detail.getDataType() != 9 &&
		detail.getDataType() != -1) {
		caseCheckbox.setEnabled(false);
	    } else {
		caseCheckbox.setEnabled(true);
	    }
	    // The checkbox is cleared whenever a keyword is selected, even when it remains enabled.
	    caseCheckbox.setSelected(false);
	}
	else {
	    caseCheckbox.setEnabled(true);
	}

	// change the label of the values combo
	valuesCombo.getAccessibleContext().setAccessibleName(valuescombotitle);

	valuescombopanel.setBorder(
	    new CompoundBorder(new TitledBorder(valuescombotitle),
			       new EmptyBorder(0, 5, 0, 5)));
	// The panel is invalidated, repainted and validated so that the new border title is laid out
	// and drawn.
	valuescombopanel.invalidate();
	valuescombopanel.repaint();
	valuescombopanel.validate();
    }


    private boolean addValue( FilterDetail detail, JComboBox vc,
			      String operString, boolean caseSensitive, boolean nullValid ) {
	// When function 1 is not supported, the value is always stored as case-insensitive, whatever
	// the checkbox says.
	if(!TWGEventGUIServiceNode.supportsFunction(1)) {
	    caseSensitive = false;
	}


	boolean badinput = true;
	int oper = 0;
	// get the operator: 1 = equal, 2 = not equal, 33554432 added for case sensitive
	if( operString.equals( TWGEventGUIServiceNode.getFromBundle("EventmgrEqualTo") ) ) {
	    if(caseSensitive)
		oper = 33554433;
	    else
		oper = 1;
	}
	else {
	    if(caseSensitive)
		oper = 33554434;
	    else
		oper = 2;
	}

	if( vc.getSelectedItem() != null &&
	    !((String) vc.getSelectedItem()).trim().equals("") ) {
	    // get the value
	    String value = ((String) vc.getSelectedItem()).trim();
	    // check if the value has already been added
	    boolean match = false;
	    // A value counts as a duplicate only if its operator code is also the same. The same value
	    // with a different operator, or with a different case flag, is added as a separate entry.
	    for( int i=0; i < detail.getNumDetailValues(); i++ ) {

		if( detail.getOperator( i ) == oper ) {
		    // Exact comparison applies only to data types 9 and -1 when the case-sensitive flag is
		    // set. Every other case compares ignoring case, after both sides are trimmed.
		    if( caseSensitive && 
			   ( (detail.getDataType() == 9) ||
		     (detail.getDataType() == -1) )) {
		     	if( value.equals( FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(i)).trim() ) ) {
			    match = true;
			    break;
			}
		    }
		    else if (value.equalsIgnoreCase( FilterDetail.detailValueToString(detail.getDataType(), detail.getValue(i)).trim() ) ) {
			match = true;
			break;
		    }
		}
	    }
	    // badinput stays true when the value is a duplicate. The caller then gets false even
	    // though nothing went wrong, and no message is shown.
	    if( match == false ) {
		badinput = false;
		// Each typed branch parses the trimmed text first. Only after a successful parse does it
		// store the value and keep the entry in the combo. On a parse failure it shows an error
		// and returns false.
		switch (detail.getDataType()) {
		case 2: // short
		    try {
                        Short newvalue = Short.valueOf(value);
                        detail.addDetailValue(oper, newvalue.shortValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadShortFormat"),
	TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case 3: // integer
		    try {
                        Integer newvalue = Integer.valueOf(value);
                        detail.addDetailValue(oper, newvalue.intValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadIntegerFormat"),
	TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case 4: // long
		    try {
                        Long newvalue = Long.valueOf(value);
                        detail.addDetailValue(oper, newvalue.longValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadLongFormat"),
	TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case 5: // boolean
		    // accept "true" or "false"
		    String nlsTrue  = Boolean.TRUE.toString();
		    String nlsFalse = Boolean.FALSE.toString();
		    if (value.equalsIgnoreCase(nlsTrue)) {
			detail.addDetailValue( oper, true );
		    }
		    else if (value.equalsIgnoreCase(nlsFalse)) {
			detail.addDetailValue( oper, false );
		    }
		    else
		    {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadBooleanFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case 6: // float
		    try {
                        Float newvalue = Float.valueOf(value);
                        detail.addDetailValue(oper, newvalue.floatValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadFloatFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case 7: // double
		    try {
                        Double newvalue = Double.valueOf(value);
                        detail.addDetailValue(oper, newvalue.doubleValue());
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadDoubleFormat"),TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case 8: // octets given as hex digits
		    try {
			Byte[] newvalue = stringToByteArray(value);
			byte[] bytes = new byte[newvalue.length];
			for (int i = 0; i < bytes.length; i++) {
			  bytes[i] = newvalue[i].byteValue();
			}
			detail.addDetailValue( oper, bytes );
			vc.addItem( vc.getSelectedItem() );
		    } catch (NumberFormatException ex) {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadOctetFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		case 1: // single character
		// Types 1 and 11 accept exactly one Java char. Empty input never reaches here, because
		// blank text goes to the null branch.
		case 11:
		    char[] chars = value.toCharArray();
		    if (chars != null &&
			chars.length == 1) {
			Character newvalue = new Character(chars[0]);
			detail.addDetailValue( oper, newvalue.charValue() );
			vc.addItem( vc.getSelectedItem() );
		}
	    else {
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadCharFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		}
		    break;
		case 12: // UTF-8 encoded byte
		    // Make sure only 1 basic char is entered
		    byte[] bytes = null;
		    try {
			// A single character that encodes to one UTF-8 byte is accepted. Any character that
			// needs two or more bytes is rejected.
			bytes = value.getBytes("UTF8");
		    } catch (UnsupportedEncodingException e) {}
		    if (bytes != null &&
			bytes.length == 1) {
			Byte newvalue = new Byte(bytes[0]);
			detail.addDetailValue( oper, newvalue.byteValue() );
			vc.addItem( vc.getSelectedItem() );
		    }
	    else
		{
			badinput = true;
			TWGOptionPane.showMessageDialog(this,
			TWGEventGUIServiceNode.getFromBundle("EventmgrBadByteFormat"), TWGEventGUIServiceNode.getFromBundle("EventmgrError"), 0);
		    }
		    break;
		// Type 10 adds no value, yet the method still returns true.
		case 10: // do nothing
	    	break;
		// Unknown data types are stored as the raw trimmed string.
		default:
		    detail.addDetailValue( oper, value );
		    vc.addItem( vc.getSelectedItem() );
		    break;
		} // end switch
	    } // end if no match
	} // end if selected item != null
	else // null value
        {
	    // A blank or missing value is accepted only when nullValid is set. Otherwise the method
	    // returns false without changing the detail.
	    if( nullValid == false )
		return false;
	    boolean match = false;
	    for( int i=0; i < detail.getNumDetailValues(); i++ ) {
                // Searching NULL values for one, that is the same
                // as the one we add
		if( detail.getValue( i ) == null && detail.getOperator( i ) == oper ) {
		    match = true;
		    break;
		}
	    }
	    if( match == false ) {
		badinput = false;
		detail.addNullDetailValue( oper );
	    }
	}
	return !badinput;
    }


    private void clearSysvarValuesCombo()
    {
	if (sysvar_valuesCombo.getSelectedItem() != null)
	    sysvar_valuesCombo.addItem(sysvar_valuesCombo.getSelectedItem());

	sysvar_valuesCombo.removeAllItems();

	String valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") +
		" " +
		"()";
	if (selectedSysVars != null &&
	    selectedSysVars.size() > 0 &&
	    sysvar_keywordsCombo.getSelectedIndex() != -1) {
	    // selectedSysVars must be index-aligned with sysvar_keywordsCombo.
	    FilterDetail detail = (FilterDetail) selectedSysVars.elementAt(sysvar_keywordsCombo.getSelectedIndex());
	    valuescombotitle = TWGEventGUIServiceNode.getFromBundle("EventmgrValues") +
		" " +
		"(" +
		dataTypeToString(detail.getDataType()) +
		")";
	    // enable or disable the Case Sensitive check box
	    if(detail.getDataType() != 9 &&
		detail.getDataType() != -1) {
		sysvar_caseCheckbox.setEnabled(false);
		// Unlike the details form, this checkbox is cleared only when the type does not allow case
		// sensitivity.
		sysvar_caseCheckbox.setSelected(false);
	    } else {
		sysvar_caseCheckbox.setEnabled(true);
	    }

	}
	else {
	    sysvar_caseCheckbox.setEnabled(true);
	}

	sysvar_valuescombopanel.setBorder(new TitledBorder(valuescombotitle));
	sysvar_valuescombopanel.invalidate();
	sysvar_valuescombopanel.repaint();
	sysvar_valuescombopanel.validate();
    }

    /**
     * Parses hex digit pairs into bytes, and an odd-length string gets a leading "0". For example,
     * "abc" becomes "0abc", which gives {0x0a, 0xbc}. Pairs above 7f wrap to negative bytes, so
     * "ff" gives -1. Any non-hex pair throws NumberFormatException.
     */
    public static Byte[] stringToByteArray( String s ) throws NumberFormatException {
	if( s.length() % 2 != 0 ) // need an even number of hex digits
	    s = "0" + s;
	Byte[] bytes = new Byte[ s.length() / 2 ];
	for( int i=0; i < bytes.length; i++ ) {
	    String stringbyte = s.substring( i*2, (i+1)*2 );
	    bytes[i] = new Byte( (byte)Integer.parseInt( stringbyte, 16 ) );
	}
	return bytes;
    }

}
