package com.syrerio.twg.guilibs;

import javax.swing.BoxLayout;

/**
 * A row or column of buttons that can take the colours of another class (see TWGImitatorPanel).
 */
public class TWGButtonGroup extends TWGImitatorPanel
{
	/**
	 * @param axis BoxLayout.X_AXIS / SwingConstants.HORIZONTAL (0) for a row, BoxLayout.Y_AXIS
	 *            (1) for a column
	 */
	public TWGButtonGroup(int axis)
	{
		super();
		setLayout(new BoxLayout(this, axis == BoxLayout.Y_AXIS ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS));
		setName("TWGButtonGroup");
	}
}
