package com.syrerio.twg.console;

import java.util.ListResourceBundle;

// Used to provide resources for the product
public class ProductResources_zh_CN extends ListResourceBundle
{
	/**
	 * The list of resources for this bundle.
	 */
	private static final Object [][] contents =
	{
		{"ProductServerName", "IBM Director Server "},
		{"as400.mof.name", "\u7B2C 2 \u5C42\uFF1AIBM Director i5/OS Agent"},
		{"AboutDialogTitle", "IBM Director"},
		{"LoginDialogTitle", "IBM Director \u767B\u5F55"},
		{"ProductName", "Director"},
		{"ProductMenu", "Director"},
		{"nativemof.name", "\u7B2C 2 \u5C42\uFF1AIBM Director Agent"},
		{"ProductLicenseLabel", "\u7B2C 2 \u5C42\uFF1AIBM Director Agent"},
		{"extension.vendor", "IBM"},
		{"MainConsoleTitle", "IBM Director Console  "},
		{"add.object.title", "\u7CFB\u7EDF"},
		{"UserGuideName", "IBM Director \u4FE1\u606F\u4E2D\u5FC3"},
		{"console.extension.name", "Director Console  "},
		{"HelpNavigatorTitle", "IBM Director \u5E2E\u52A9"},
		{"AboutDialogAccessibilityDesc", "IBM Director version {0}, (C) Copyright IBM Corp. 1999, 2005. All Rights Reserved."},
		{"FullProductName", "IBM Director"}
	};

	/**
	 * Called once per bundle instance by ListResourceBundle, which builds its key map from these
	 * rows. getString later returns each value exactly as stored here.
	 */
	public Object [][] getContents()
    {
        return contents;
    }
}
