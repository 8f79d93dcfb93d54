/*
 * German bundle that translates only the name and vendor keys; other keys fall back to the base
 * bundle through ResourceBundle's parent chain.
 */
package com.syrerio.twg.rmon;

import java.util.ListResourceBundle;

public class TWGRMONResources_de extends ListResourceBundle
{
	private static final Object[][] contents =
	{
		{
			"rmonmof.name",
			"RMON-Einheiten"
		},
		{
			"extension.name",
			"RMON-Einheitenunterst\u00fctzung"
		},
		{
			"MOFName",
			"RMON-Einheiten"
		},
		{
			"extension.vendor",
			"IBM"
		}
	};

	public Object[][] getContents()
	{
		return contents;
	}
}
