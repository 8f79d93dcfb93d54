/*
 * Draws every row of a JList with one shared label, padding the text and switching to highlight
 * colors for the selected row.
 */
package com.syrerio.uif.controls;

import com.syrerio.twg.console.TWGConsoleColor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ListItemRenderer
extends JLabel
implements ListCellRenderer
{
    public ListItemRenderer()
    {
        super();
        // Labels are transparent by default, so without this the background set for each cell
        // would never be painted.
        this.setOpaque(true);
        this.setName("ListItemRenderer");
    }

    /**
     * {@inheritDoc}
     * See ListCellRenderer
     */
    public Component getListCellRendererComponent(
        JList list,
        Object string,
        int index,
        boolean isSelected,
        boolean hasFocus)
    {
        // A null value leaves the text and colors from the previous row, because the same label is
        // reused for every row.
        if (null != string)
        {
            this.setText(" " + (String)string + "  ");
            if (true == isSelected)
            {
                this.setBackground(TWGConsoleColor.getTextHighlightColor());
                this.setForeground(TWGConsoleColor.getWhiteColor());
            }
            else
            {
                this.setBackground(list.getBackground());
                this.setForeground(TWGConsoleColor.getBlackColor());
            }
        }
        
        return (this);
    }
}
