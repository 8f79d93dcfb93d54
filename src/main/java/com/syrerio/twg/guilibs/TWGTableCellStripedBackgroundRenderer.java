/*
 * Renders each table cell as a component with a row-striped background. A Component value is
 * returned as is and restyled. A String becomes a new JLabel, and any other value becomes an empty
 * JLabel. Selected cells take the table's selection colors. Unselected cells start from the plain
 * background pair, which is replaced by the editable pair when the cell is editable. Each pair
 * comes from UIManager, or from the table when it implements TWGStripedTableCellInterface. Borders
 * mark focus. Accessible names come from the component's text, or from localized selected and
 * not-selected strings for check boxes.
 */
package com.syrerio.twg.guilibs;

import com.syrerio.twg.console.NLSUtilities;

import java.awt.Color;
import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

public class TWGTableCellStripedBackgroundRenderer
    implements TableCellRenderer {

    protected static Border noFocusBorder =
	new EmptyBorder(1, 1, 1, 1);

    private final static String guilibsResourcesBundleName = "com.syrerio.twg.guilibs.TWGGUILibsResources";
    /**
     * The bundle is loaded once for the default locale when the class initializes; the constructor
     * loads it again only if it is still null.
     */
    private static ResourceBundle guilibsResources = ResourceBundle.getBundle(TWGTableCellStripedBackgroundRenderer.guilibsResourcesBundleName, Locale.getDefault());

    public TWGTableCellStripedBackgroundRenderer() {
	if ( TWGTableCellStripedBackgroundRenderer.guilibsResources == null ) {
	    TWGTableCellStripedBackgroundRenderer.guilibsResources = ResourceBundle.getBundle(TWGTableCellStripedBackgroundRenderer.guilibsResourcesBundleName, Locale.getDefault());
	}
    }

    public Component getTableCellRendererComponent(JTable table,
						   Object value,
						   boolean isSelected,
						   boolean hasFocus,
						   int rowIndex,
						   int columnIndex) {

     Component toReturn = null;

	// Component values are styled in place, so the same instance carries the colors and border set
	// below.
	if ( value instanceof Component ) {
	    toReturn = (Component)value;
	}
	else if ( value instanceof String ) {
	    toReturn = new JLabel((String)value);
	}
	else {
	    toReturn = new JLabel();
	}

	renderComponentBackground(table, toReturn,
				  isSelected, hasFocus,
				  rowIndex, columnIndex);

	return toReturn;
    }

    protected void renderComponentBackground(JTable table, Component comp,
                                             boolean isSelected, boolean hasFocus,
                                             int rowIndex, int columnIndex) {
	if (isSelected) {
	    comp.setForeground(table.getSelectionForeground());
	    comp.setBackground(table.getSelectionBackground());
        } 
	else {
	    comp.setForeground(table.getForeground());

	    Color c = UIManager.getColor("Table.background");
	    Color c2 = UIManager.getColor("Table.alternateBackground");
	    if ( table instanceof TWGStripedTableCellInterface ) {
		c = ((TWGStripedTableCellInterface)table).getCellBackground();
		c2 = ((TWGStripedTableCellInterface)table).getAlternateCellBackground();
	    }
	    // Editability is checked after the plain pair is chosen, so editable cells always take the
	    // editable pair.
	    if ( table.isCellEditable(rowIndex, columnIndex) ) {
		if ( table instanceof TWGStripedTableCellInterface ) {
		    c = ((TWGStripedTableCellInterface)table).getEditableCellBackground();
		    c2 = ((TWGStripedTableCellInterface)table).getEditableAlternateCellBackground();
		}
		else {
		    c = UIManager.getColor("Table.editableBackground");
		    c2 = UIManager.getColor("Table.editableAlternateBackground");
		}
	    }

	    // Odd rows take the alternate color; for example, row 5 gets c2 and row 6 gets c.
	    if ( rowIndex % 2 == 1 ) {
		comp.setBackground(c2);
	    }
	    else {
		comp.setBackground(c);
	    }
        }

	if ( comp instanceof JComponent ) {
	    ((JComponent)comp).setOpaque(true);
	    // A focused cell gets the look-and-feel focus border; other cells get a 1-pixel empty
	    // border, which keeps their size the same.
	    if (hasFocus) {
		((JComponent)comp).setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
	    }
	    else {
	       ((JComponent)comp).setBorder(noFocusBorder);
	    }
	}

	// set the accessibility fields
	if ( comp instanceof JLabel ) {
	    ((JLabel)comp).getAccessibleContext().setAccessibleName(((JLabel)comp).getText());
	    ((JLabel)comp).getAccessibleContext().setAccessibleDescription(table.getAccessibleContext().getAccessibleDescription());
	}
	// A check box has no text to name it, so its accessible name is the localized string for its
	// selected state. Painting its border lets the focus or empty border set above show.
	if ( comp instanceof JCheckBox ) {
	    if ( ((JCheckBox)comp).isSelected() ) {
		((JCheckBox)comp).getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(TWGTableCellStripedBackgroundRenderer.guilibsResourcesBundleName, TWGTableCellStripedBackgroundRenderer.guilibsResources, "selected"));
	    }
	    else {
		((JCheckBox)comp).getAccessibleContext().setAccessibleName(NLSUtilities.getNLSString(TWGTableCellStripedBackgroundRenderer.guilibsResourcesBundleName, TWGTableCellStripedBackgroundRenderer.guilibsResources, "notSelected"));
	    }
	    ((JCheckBox)comp).getAccessibleContext().setAccessibleDescription(table.getAccessibleContext().getAccessibleDescription());
	    ((JCheckBox)comp).setBorderPainted(true);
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

} // end TWGTableCellStripedBackgroundRenderer class
