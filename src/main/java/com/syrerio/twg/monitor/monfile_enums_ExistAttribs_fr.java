package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * French language resource bundle for monitor resources.
 * Contains enumerated attributes specific to the French locale.
 *
 */

public class monfile_enums_ExistAttribs_fr extends ListResourceBundle
{
	/**
	 * Maps the TRUE and FALSE keys to French words.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	private static final Object[][] contents =
	{
	  {"TRUE", "VRAI"},
	  {"FALSE", "FAUX"},
	};
}
