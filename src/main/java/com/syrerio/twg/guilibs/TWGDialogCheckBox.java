package com.syrerio.twg.guilibs;

import javax.swing.JCheckBox;

/**
 * A check box in the dialog colours of the console (those of JMenu).
 */
public class TWGDialogCheckBox extends JCheckBox
{
	private TWGImitator ivImitator = null;

	public TWGDialogCheckBox()
	{
		this(null, false);
	}

	public TWGDialogCheckBox(String text)
	{
		this(text, false);
	}

	public TWGDialogCheckBox(String text, boolean selected)
	{
		super(text, selected);
		ivImitator = new TWGImitator(javax.swing.JMenu.class, this);
		updateUI();
	}

	public void updateUI()
	{
		super.updateUI();
		if (ivImitator != null)
			ivImitator.installColorsAndFont();
	}
}
