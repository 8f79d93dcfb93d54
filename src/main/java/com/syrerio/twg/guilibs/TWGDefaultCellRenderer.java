package com.syrerio.twg.guilibs;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that draws cells with a label the caller set up (alignment, size, font):
 * the value's text (or icon) in the table's colours, the selection colours when selected.
 * Subclasses change the value before handing it on.
 */
public class TWGDefaultCellRenderer implements TableCellRenderer
{
	private static final javax.swing.border.Border NO_FOCUS_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

	protected final JLabel ivLabel;

	/**
	 * @param label the label that draws the cells
	 */
	public TWGDefaultCellRenderer(JLabel label)
	{
		ivLabel = (label != null) ? label : new JLabel();
		ivLabel.setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		if (value instanceof Icon)
		{
			ivLabel.setIcon((Icon) value);
			ivLabel.setText(null);
		}
		else
		{
			ivLabel.setIcon(null);
			ivLabel.setText(value == null ? "" : value.toString());
		}
		if (isSelected)
		{
			ivLabel.setBackground(table.getSelectionBackground());
			ivLabel.setForeground(table.getSelectionForeground());
		}
		else
		{
			ivLabel.setBackground(table.getBackground());
			ivLabel.setForeground(table.getForeground());
		}
		ivLabel.setFont(table.getFont());
		ivLabel.setEnabled(table.isEnabled());
		ivLabel.setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : NO_FOCUS_BORDER);
		return ivLabel;
	}
}
