/*
 * Lets callers look up a menu by name and add menu items.
 */
package com.syrerio.twg.console;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public interface TWGWeightedMenu {
	public JMenu getMenu(String menuName);
	public JMenuItem add(JMenuItem menuItem);	
}
