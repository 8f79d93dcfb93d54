package com.syrerio.twg.guilibs;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;

/**
 * Gives a component the colours and font that the current look and feel gives another Swing
 * class. Dialog panels and buttons imitate javax.swing.JMenu, so that they take the menu colours
 * of the console; UFToolBarPanel imitates the toolbar. The imitated class is mapped to its look
 * and feel key prefix through its nearest javax.swing superclass ("JMenu" gives "Menu").
 */
public class TWGImitator
{
	private final String ivPrefix;
	private final JComponent ivTarget;

	/**
	 * @param classToImitate the class whose colours and font are copied
	 * @param target the component that gets them
	 */
	public TWGImitator(Class classToImitate, JComponent target)
	{
		ivPrefix = getDefaultsPrefix(classToImitate);
		ivTarget = target;
	}

	/**
	 * Installs the background, foreground and font of the imitated class on the target. As with
	 * any look and feel default, values the program set itself (not UIResources) stay.
	 */
	public void installColorsAndFont()
	{
		if (ivPrefix == null || ivTarget == null)
			return;
		LookAndFeel.installColorsAndFont(ivTarget, ivPrefix + ".background",
				ivPrefix + ".foreground", ivPrefix + ".font");
	}

	/**
	 * The look and feel key prefix of a class: the simple name of its nearest javax.swing class
	 * without the leading J.
	 */
	static String getDefaultsPrefix(Class c)
	{
		while (c != null && !c.getName().startsWith("javax.swing."))
			c = c.getSuperclass();
		if (c == null)
			return null;
		String name = c.getName().substring(c.getName().lastIndexOf('.') + 1);
		if (name.length() > 1 && name.charAt(0) == 'J' && Character.isUpperCase(name.charAt(1)))
			name = name.substring(1);
		return name;
	}
}
