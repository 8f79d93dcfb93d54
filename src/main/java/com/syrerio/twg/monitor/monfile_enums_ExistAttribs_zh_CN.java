package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese language resource bundle for monitor resources.
 * Contains enumerated attributes specific to the Simplified Chinese locale.
 *
 */

public class monfile_enums_ExistAttribs_zh_CN extends ListResourceBundle
{
	/**
	 * Values here are the same as the keys.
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
