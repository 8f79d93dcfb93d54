package com.syrerio.twg.guilibs;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A JPanel that takes the colours and font of another Swing class (see TWGImitator) each time
 * its look and feel is updated.
 */
public class TWGImitatorPanel extends JPanel
{
	private TWGImitator ivImitator = null;

	public TWGImitatorPanel()
	{
		super();
	}

	public TWGImitatorPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	public TWGImitatorPanel(LayoutManager layout)
	{
		super(layout);
	}

	public TWGImitatorPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	/**
	 * Sets the class whose colours and font this panel takes, and installs them at once.
	 *
	 * @param classToImitate for example javax.swing.JMenu.class
	 */
	public void setClassToImitate(Class classToImitate)
	{
		ivImitator = (classToImitate == null) ? null : new TWGImitator(classToImitate, this);
		updateUI();
	}

	public void updateUI()
	{
		// The imitator is still null while the JPanel constructor calls updateUI.
		super.updateUI();
		if (ivImitator != null)
			ivImitator.installColorsAndFont();
	}
}
