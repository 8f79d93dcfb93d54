package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * Japanese language resource bundle for monitor resources.
 * Contains enumerated attributes specific to the Japanese locale.
 *
 */

public class monfile_enums_ExistAttribs_ja extends ListResourceBundle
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
