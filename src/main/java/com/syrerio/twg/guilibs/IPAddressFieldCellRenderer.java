/*
 * Renders table cells as an IP address field on a striped background. One shared field is reused
 * for any other value, while a value that is itself an IPAddressField is returned directly.
 */
package com.syrerio.twg.guilibs;

import java.awt.Component;

import javax.swing.JTable;

public class IPAddressFieldCellRenderer extends TWGTableCellStripedBackgroundRenderer
{
    IPAddressField ipAddress = null;

    public IPAddressFieldCellRenderer()
    {
        ipAddress = new IPAddressField(false);
        ipAddress.setText("0.0.0.0");
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int rowIndex,
                                                   int columnIndex)
    {
        IPAddressField field = ipAddress;
        if (value == null)
            ipAddress.setText("0.0.0.0");
        else if (value instanceof IPAddressField)
            field = (IPAddressField)value;
        else
            ipAddress.setText(value.toString());

        renderComponentBackground(table,field,isSelected,hasFocus, rowIndex, columnIndex);
        // Only unselected rows in striped tables are recoloured: odd rows (row 3, since 3 % 2 ==
        // 1) get the alternate background, even rows the normal one.
        if ((table instanceof TWGStripedTableCellInterface) && (!isSelected))
            if ((rowIndex % 2) == 1)
                field.setNonEditableBackground(((TWGStripedTableCellInterface)table).getAlternateCellBackground());
            else
                field.setNonEditableBackground(((TWGStripedTableCellInterface)table).getCellBackground());
        
        return field;
    }
}
