package com.syrerio.twg.guilibs;

import javax.swing.JRadioButton;

/**
 * A radio button in the dialog colours of the console (those of JMenu).
 */
public class TWGDialogRadioButton extends JRadioButton
{
	private TWGImitator ivImitator = null;

	public TWGDialogRadioButton(String text)
	{
		this(text, false);
	}

	public TWGDialogRadioButton(String text, boolean selected)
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
