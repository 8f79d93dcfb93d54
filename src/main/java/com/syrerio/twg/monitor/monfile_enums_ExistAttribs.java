package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * English language resource bundle for monitor resource bundles. Used
 * as a stopgap in the case of a missing resource bundle for a given locale.
 *
 */

public class monfile_enums_ExistAttribs extends ListResourceBundle
{
	/**
	 * Base bundle, used when no locale-specific bundle matches.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	private static final Object[][] contents =
	{
		{"TRUE", "TRUE"},
		{"FALSE", "FALSE"},
	};
}
