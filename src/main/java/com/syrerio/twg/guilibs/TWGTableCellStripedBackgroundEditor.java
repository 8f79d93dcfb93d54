/*
 * Lets a table edit a cell with any wrapped component: the component is filled from the cell
 * value, its text is read back as the edited value, and it is painted with the selection colours
 * or with alternating row stripes. Each constructor stores the component.
 * getTableCellEditorComponent loads the value and then calls renderComponentBackground.
 * getCellEditorValue reads from the same stored component. Check boxes, combo boxes and text
 * fields go through the standard DefaultCellEditor handling, and other components are handled by
 * their type.
 */
package com.syrerio.twg.guilibs;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class TWGTableCellStripedBackgroundEditor extends DefaultCellEditor {
    
    private Component editorComponent = null;
    
    public TWGTableCellStripedBackgroundEditor(JTextField tf) {
	super(tf);
	// store it
	editorComponent = tf;
    }
     
    public TWGTableCellStripedBackgroundEditor(JCheckBox cb) {
	super(cb);
	// store it
	editorComponent = cb;
    }
     
    public TWGTableCellStripedBackgroundEditor(JComboBox cb) {
	super(cb);
	// store it
	editorComponent = cb;
    }
     
    /**
     * DefaultCellEditor needs one of its own supported components, so super receives a new text
     * field while c is the component that is returned, filled and read.
     */
    public TWGTableCellStripedBackgroundEditor(Component c) {
	super(new JTextField());
	editorComponent = c;
    }
    
    public Component getComponent() {
	return editorComponent;
    }

    public Object getCellEditorValue() {
	Object obj = null;
	// JTextField is tested before the wider JTextComponent branch, so that plain text fields go
	// through the DefaultCellEditor delegate. Components matching no branch yield their
	// toString().
	if ( (editorComponent instanceof JCheckBox) ||
	     (editorComponent instanceof JComboBox) ||
	     (editorComponent instanceof JTextField) ) {
	    obj = super.getCellEditorValue();
	}
	else if ( editorComponent instanceof JTextComponent ) {
	    obj = ((JTextComponent)editorComponent).getText();
	}
	else if ( editorComponent instanceof JLabel ) {
	    obj = ((JLabel)editorComponent).getText();
	}
	else if ( editorComponent instanceof IPAddressField ) {
	    obj = ((IPAddressField)editorComponent).getText();
	}
	else {
	    obj = editorComponent.toString();
	}
	return obj;
    }
     
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex) {

	if ( (editorComponent instanceof JCheckBox) ||
	     (editorComponent instanceof JComboBox) ||
	     (editorComponent instanceof JTextField) ) {
	    // The component returned by DefaultCellEditor replaces the stored one, so the later
	    // painting and value reads use it.
	    editorComponent = super.getTableCellEditorComponent(table, value, isSelected, rowIndex, columnIndex);
	}
	else if ( editorComponent instanceof JTextComponent ) {
	    // The text is taken from a text component or a label, or else from toString(); a null
	    // value becomes an empty string.
	    if ( value instanceof JTextComponent ) {
		((JTextComponent)editorComponent).setText(((JTextComponent)value).getText());
	    }
	    else if ( value instanceof JLabel ) {
		((JTextComponent)editorComponent).setText(((JLabel)value).getText());
	    }
	    else {
		((JTextComponent)editorComponent).setText(value == null ? "" : value.toString());
	    }
	}
	else {
	    // This branch casts the stored component to JLabel and calls toString() on a non-label
	    // value, so it expects a JLabel editor and a non-null value.
	    if ( value instanceof JLabel ) {
		((JLabel)editorComponent).setText(((JLabel)value).getText());
	    }
	    else {
		((JLabel)editorComponent).setText(value.toString());
	    }
	}

	// Colours are applied after the value is loaded, so they land on the component that is
	// returned.
	renderComponentBackground(table, editorComponent,
				  isSelected, rowIndex, columnIndex);

        return editorComponent;
    } // end getTableCellEditorComponent()

    protected void renderComponentBackground(JTable table, Component comp,
                                             boolean isSelected, int rowIndex, 
                                             int columnIndex) {
        if (isSelected) {
            comp.setForeground(table.getSelectionForeground());
            comp.setBackground(table.getSelectionBackground());
        } 
        else {
            comp.setForeground(table.getForeground());
	    // ** should change, emulate the formatting but for 
	    // a jTable based editable table
	    Color c = UIManager.getColor("Table.editableBackground");
	    // These UIManager colours are defaults; a table implementing TWGStripedTableCellInterface
	    // supplies both colours instead.
	    Color c2 = UIManager.getColor("Table.editableAlternateBackground");
	    if ( table instanceof TWGStripedTableCellInterface ) {
		c = ((TWGStripedTableCellInterface)table).getEditableCellBackground();
		c2 = ((TWGStripedTableCellInterface)table).getEditableAlternateCellBackground();
	    }
	    // Odd rows take the alternate colour and even rows the base colour, for example row 4 gets
	    // c and row 5 gets c2.
	    if ( rowIndex % 2 == 1 ) {
		comp.setBackground(c2);
	    }
	    else {
		comp.setBackground(c);
	    }
	}
	
	// Opaque is set so the chosen background is painted. The accessible name then copies the text
	// of labels, text components and IP address fields, with the table's description.
	if ( comp instanceof JComponent ) {
	    ((JComponent)comp).setOpaque(true);
	}

	// set the accessibility fields
	if ( comp instanceof JLabel ) {
	    ((JLabel)comp).getAccessibleContext().setAccessibleName(((JLabel)comp).getText());
	    ((JLabel)comp).getAccessibleContext().setAccessibleDescription(table.getAccessibleContext().getAccessibleDescription());
	}
	else if ( comp instanceof JTextComponent ) {
	    ((JTextComponent)comp).getAccessibleContext().setAccessibleName(((JTextComponent)comp).getText());
	    ((JTextComponent)comp).getAccessibleContext().setAccessibleDescription(table.getAccessibleContext().getAccessibleDescription());
	    }
	    else if ( comp instanceof IPAddressField ) {
		((IPAddressField)comp).getAccessibleContext().setAccessibleName(((IPAddressField)comp).getText());
		((IPAddressField)comp).getAccessibleContext().setAccessibleDescription(table.getAccessibleContext().getAccessibleDescription());
	    }
    } // end renderComponentBackground()
		
}
