/*
 * A menu whose popup is resized to its preferred size the first time it opens after updateUI sees
 * a new default label font size.
 */
package com.syrerio.twg.guilibs;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class TWGMenu extends JMenu
{
	private int fontSize=0;
	private boolean fontSizeChanged=false;

	public TWGMenu()
	{
		this("");
	}

	public TWGMenu(String s)
	{
		super(s);
		// A fresh JLabel's font size is taken as the default font size; every constructor reaches
		// this line through this(...).
		fontSize = new JLabel().getFont().getSize();
	}

	public TWGMenu(Action action)
	{
		this();
		setAction(action);
	}

	public TWGMenu(String s, boolean b)
	{
		this(s);
	}

	/**
	 * Resets the UI that represents this menu.
	 */
	public void updateUI()
	{
		super.updateUI();
		int currentFontSize = new JLabel().getFont().getSize();
		if (fontSize!=currentFontSize)
		{
			fontSize = currentFontSize;
			fontSizeChanged=true;
		}
	}

	/**
	 * Sets the popup menu's visibility.
	 */
	public void setPopupMenuVisible(boolean b)
	{
		if (fontSizeChanged)
		{
			// The flag is cleared first, so the popup is resized only once for each font change.
			fontSizeChanged=false;
			JPopupMenu pm = getPopupMenu();
			if (pm!=null)
				pm.setSize(pm.getPreferredSize());
		}
		super.setPopupMenuVisible(b);
	}
}
