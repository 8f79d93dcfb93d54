/*
 * Builds a panel framed by a titled border showing the caption, for grouping related controls.
 */
package com.syrerio.uif.controls;

import javax.swing.border.TitledBorder;

public class UFGroupBox extends javax.swing.JPanel
{
    public UFGroupBox(String caption)
    {
        super();
        setName("UFGroupBox");
        TitledBorder border = new TitledBorder(caption);
        setBorder(border);
    }
}
