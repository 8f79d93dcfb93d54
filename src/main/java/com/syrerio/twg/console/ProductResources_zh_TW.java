package com.syrerio.twg.console;

import java.util.ListResourceBundle;

// Used to provide resources for the product
public class ProductResources_zh_TW extends ListResourceBundle
{
	/**
	 * The list of resources for this bundle.
	 */
	private static final Object [][] contents =
	{
		{"ProductServerName", "IBM Director \u4F3A\u670D\u5668"},
		{"as400.mof.name", "\u5C64\u6B21 2\uFF1AIBM Director i5/OS \u4EE3\u7406\u7AD9"},
		{"AboutDialogTitle", "IBM Director"},
		{"LoginDialogTitle", "IBM Director \u767B\u5165"},
		{"ProductName", "Director"},
		{"ProductMenu", "Director"},
		{"nativemof.name", "\u5C64\u6B21 2\uFF1AIBM Director \u4EE3\u7406\u7AD9"},
		{"ProductLicenseLabel", "\u5C64\u6B21 2\uFF1AIBM Director \u4EE3\u7406\u7AD9"},
		{"extension.vendor", "IBM"},
		{"MainConsoleTitle", "IBM Director \u7BA1\u7406\u4E3B\u63A7\u53F0"},
		{"add.object.title", "\u7CFB\u7D71"},
		{"UserGuideName", "IBM Director \u8CC7\u8A0A\u4E2D\u5FC3"},
		{"console.extension.name", "Director \u4E3B\u63A7\u53F0"},
		{"HelpNavigatorTitle", "IBM Director \u8AAA\u660E"},
		{"AboutDialogAccessibilityDesc", "IBM Director \u7248\u672C {0}\uFF0C(C) Copyright IBM Corp. 1999, 2005. All Rights Reserved."},
		{"FullProductName", "IBM Director"}
	};

	/**
	 * Returns the shared static array to ListResourceBundle, which reads it once per instance into
	 * a key map. AboutDialogAccessibilityDesc keeps its {0} slot, for example becoming "5.10" when
	 * formatted with that version.
	 */
	public Object [][] getContents()
    {
        return contents;
    }
}
