package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese language resource bundle for monitor resources.
 * Contains enumerated attributes specific to the Traditional Chinese locale.
 *
 */

public class monfile_enums_ExistAttribs_zh_TW extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * Values are given as Unicode escapes so the source file stays ASCII.
	 */
	private static final Object[][] contents =
	{
		{"TRUE", "\u771F"},
		{"FALSE", "\u5047"},
	};
}
