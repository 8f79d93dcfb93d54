package com.syrerio.uif.controls;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * A row or column of buttons: a panel laid out by a BoxLayout along the given axis.
 */
public class UFButtonGroup extends JPanel
{
    /**
     * @param axis BoxLayout.X_AXIS (0) for a row, BoxLayout.Y_AXIS (1) for a column
     */
    public UFButtonGroup(int axis)
    {
	super();
	setLayout(new BoxLayout(this, axis));
	setName("UFButtonGroup");
    }
}
