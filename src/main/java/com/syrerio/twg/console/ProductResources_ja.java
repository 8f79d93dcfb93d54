package com.syrerio.twg.console;

import java.util.ListResourceBundle;

// Used to provide resources for the product
public class ProductResources_ja extends ListResourceBundle
{
	/**
	 * The list of resources for this bundle.
	 */
	private static final Object [][] contents =
	{
		{"ProductServerName", "IBM Director \u30b5\u30fc\u30d0\u30fc"},
		{"as400.mof.name", "\u30ec\u30d9\u30eb 2: IBM Director i5/OS \u30a8\u30fc\u30b8\u30a7\u30f3\u30c8"},
		{"AboutDialogTitle", "IBM Director"},
		{"LoginDialogTitle", "IBM Director \u30ed\u30b0\u30a4\u30f3"},
		{"ProductName", "Director"},
		{"ProductMenu", "Director"},
		{"nativemof.name", "\u30ec\u30d9\u30eb 2: IBM Director \u30a8\u30fc\u30b8\u30a7\u30f3\u30c8"},
		{"ProductLicenseLabel", "\u30ec\u30d9\u30eb 2: IBM Director \u30a8\u30fc\u30b8\u30a7\u30f3\u30c8"},
		{"extension.vendor", "IBM"},
		{"MainConsoleTitle", "IBM Director \u30b3\u30f3\u30bd\u30fc\u30eb"},
		{"add.object.title", "\u30b7\u30b9\u30c6\u30e0"},
		{"UserGuideName", "IBM Director \u30a4\u30f3\u30d5\u30a9\u30e1\u30fc\u30b7\u30e7\u30f3\u30fb\u30bb\u30f3\u30bf\u30fc"},
		{"console.extension.name", "Director \u30b3\u30f3\u30bd\u30fc\u30eb"},
		{"HelpNavigatorTitle", "IBM Director \u30d8\u30eb\u30d7"},
		{"AboutDialogAccessibilityDesc", "IBM Director \u30d0\u30fc\u30b8\u30e7\u30f3 {0}\u3001(C) Copyright IBM Corp. 1999, 2005. All Rights Reserved."},
		{"FullProductName", "IBM Director"}
	};

	/**
	 * ListResourceBundle copies these rows into a lookup map on first use. getString then returns
	 * the stored strings as they are, so AboutDialogAccessibilityDesc still carries its {0} slot
	 * for a caller to fill.
	 */
	public Object [][] getContents()
	{
		// Built once when the class loads and shared by every instance.
		return contents;
	}
}
