package com.syrerio.twg.guilibs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.accessibility.AccessibleRole;

/**
 * Accessible roles of the console's own components, beyond those of javax.accessibility. Their
 * names are read from the guilibs resources (key "AccessibleRole." + the role's key).
 */
public class TWGAccessibleRole extends AccessibleRole
{
	private static final String BUNDLE = "com.syrerio.twg.guilibs.TWGGUILibsResources";

	public static final TWGAccessibleRole TABLE_HEADER = new TWGAccessibleRole("tableheader");
	public static final TWGAccessibleRole MENU_BUTTON = new TWGAccessibleRole("menubutton");
	public static final TWGAccessibleRole SPIN_BUTTON = new TWGAccessibleRole("spinbutton");
	public static final TWGAccessibleRole SPIN_FIELD = new TWGAccessibleRole("spinfield");
	public static final TWGAccessibleRole MARQUEE_PANEL = new TWGAccessibleRole("marqueepanel");
	public static final TWGAccessibleRole LINE_GRAPH = new TWGAccessibleRole("linegraph");
	public static final TWGAccessibleRole LINE_GRAPH_X_AXIS = new TWGAccessibleRole("linegraphxaxis");
	public static final TWGAccessibleRole LINE_GRAPH_Y_AXIS = new TWGAccessibleRole("linegraphyaxis");

	protected TWGAccessibleRole(String key)
	{
		super(key);
	}

	public String toDisplayString(Locale locale)
	{
		return displayString("AccessibleRole." + key, key, locale);
	}

	/**
	 * The localized name under a key of the guilibs resources, or the fallback.
	 */
	static String displayString(String bundleKey, String fallback, Locale locale)
	{
		try
		{
			return ResourceBundle.getBundle(BUNDLE, locale).getString(bundleKey);
		}
		catch (MissingResourceException e)
		{
			return fallback;
		}
	}
}
