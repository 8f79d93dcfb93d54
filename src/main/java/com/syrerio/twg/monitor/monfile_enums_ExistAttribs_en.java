package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * English language resource bundle for monitor resources.
 * Contains enumerated attributes specific to the English locale.
 *
 */

public class monfile_enums_ExistAttribs_en extends ListResourceBundle
{
	/**
	 * English values are the same as the keys.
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
