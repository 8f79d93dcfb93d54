package com.syrerio.twg.guilibs;

/**
 * A text area label in the dialog colours of the console (those of JMenu).
 */
public class TWGDialogTextAreaLabel extends TWGTextAreaLabel
{
	private TWGImitator ivImitator = null;

	public TWGDialogTextAreaLabel()
	{
		this(null, 0, 0);
	}

	public TWGDialogTextAreaLabel(String text)
	{
		this(text, 0, 0);
	}

	public TWGDialogTextAreaLabel(int rows, int columns)
	{
		this(null, rows, columns);
	}

	public TWGDialogTextAreaLabel(String text, int rows, int columns)
	{
		super(text, rows, columns);
		ivImitator = new TWGImitator(javax.swing.JMenu.class, this);
		installLabelLook();
	}

	protected void installLabelLook()
	{
		if (ivImitator != null)
			ivImitator.installColorsAndFont();
		else
			super.installLabelLook();
	}
}
