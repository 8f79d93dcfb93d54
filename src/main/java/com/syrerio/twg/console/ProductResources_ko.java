package com.syrerio.twg.console;

import java.util.ListResourceBundle;

// Used to provide resources for the product
public class ProductResources_ko extends ListResourceBundle
{
	/**
	 * The list of resources for this bundle.
	 */
	private static final Object [][] contents =
	{
		{"ProductServerName", "IBM Director \uC11C\uBC84"},
		{"as400.mof.name", "\uB808\uBCA8 2: IBM Director i5/OS \uC5D0\uC774\uC804\uD2B8"},
		{"AboutDialogTitle", "IBM Director"},
		{"LoginDialogTitle", "IBM Director \uB85C\uADF8\uC778"},
		{"ProductName", "Director"},
		{"ProductMenu", "Director"},
		{"nativemof.name", "\uB808\uBCA8 2: IBM Director \uC5D0\uC774\uC804\uD2B8"},
		{"ProductLicenseLabel", "\uB808\uBCA8 2: IBM Director \uC5D0\uC774\uC804\uD2B8"},
		{"extension.vendor", "IBM"},
		{"MainConsoleTitle", "IBM Director \uCF58\uC194"},
		{"add.object.title", "\uC2DC\uC2A4\uD15C"},
		{"UserGuideName", "IBM Director \uC815\uBCF4 \uC13C\uD130"},
		{"console.extension.name", "Director \uCF58\uC194"},
		{"HelpNavigatorTitle", "IBM Director \uB3C4\uC6C0\uB9D0"},
		{"AboutDialogAccessibilityDesc", "IBM Director \uBC84\uC804 {0}, (C) Copyright IBM Corp. 1999, 2005. All Rights Reserved."},
		{"FullProductName", "IBM Director"}
	};

	/**
	 * Returns the static array itself. ListResourceBundle turns it into a key map once per
	 * instance, and a missing key ends in MissingResourceException unless a parent bundle has it.
	 */
	public Object [][] getContents()
    {
        return contents;
    }
}
