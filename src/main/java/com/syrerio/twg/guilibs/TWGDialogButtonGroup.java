package com.syrerio.twg.guilibs;

/**
 * The button row of a dialog: a TWGButtonGroup in the dialog colours (those of JMenu).
 */
public class TWGDialogButtonGroup extends TWGButtonGroup
{
	public TWGDialogButtonGroup(int axis)
	{
		super(axis);
		setClassToImitate(javax.swing.JMenu.class);
	}
}
