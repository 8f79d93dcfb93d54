package com.syrerio.twg.guilibs;

import java.util.Locale;

import javax.accessibility.AccessibleState;

/**
 * Accessible states of the console's own components (for example a marquee that scrolls or
 * stands still). Their names are read from the guilibs resources (key "AccessibleState." + the
 * state's key).
 */
public class TWGAccessibleState extends AccessibleState
{
	public static final TWGAccessibleState RUNNING = new TWGAccessibleState("running");
	public static final TWGAccessibleState STOPPED = new TWGAccessibleState("stopped");

	protected TWGAccessibleState(String key)
	{
		super(key);
	}

	public String toDisplayString(Locale locale)
	{
		return TWGAccessibleRole.displayString("AccessibleState." + key, key, locale);
	}
}
