package com.syrerio.twg.guilibs;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The menu bar of the console and of task windows.
 */
public class TWGMenuBar extends JMenuBar
{
	public TWGMenuBar()
	{
		super();
		setName("TWGMenuBar");
	}

	/**
	 * Finds a menu of the bar by its text.
	 *
	 * @param text the (localized) text of the menu
	 * @return the menu, or null when the bar has none with that text
	 */
	public JMenu getJMenu(String text)
	{
		if (text == null)
			return null;
		for (int i = 0; i < getMenuCount(); i++)
		{
			JMenu menu = getMenu(i);
			if (menu != null && text.equals(menu.getText()))
				return menu;
		}
		return null;
	}
}
