package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * Spanish language resource bundle for monitor resources.
 * Contains enumerated attributes specific to the Spanish locale.
 *
 */

public class monfile_enums_ExistAttribs_es extends ListResourceBundle
{
	/**
	 * Maps the TRUE and FALSE keys to Spanish words.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	private static final Object[][] contents =
	{
	  {"TRUE", "VERDADERO"},
	  {"FALSE", "FALSO"},
	};
}
