package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * German language resource bundle for monitor resources.
 * Contains enumerated attributes specific to the German locale.
 *
 */


public class monfile_enums_ExistAttribs_de extends ListResourceBundle
{
	/**
	 * Maps the TRUE and FALSE keys to German words.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	private static final Object[][] contents =
	{
	  {"TRUE", "WAHR"},
	  {"FALSE", "FALSCH"},
	};
}
