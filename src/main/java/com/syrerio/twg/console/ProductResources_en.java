/*
 * Supplies English text for the same sixteen keys as the other locale bundles here, chosen by
 * ResourceBundle.getBundle through the _en suffix. Every value is a plain string except
 * AboutDialogAccessibilityDesc. Its {0} slot takes a version, so passing "5.10" to
 * MessageFormat.format puts "version 5.10," in that spot.
 */
package com.syrerio.twg.console;

import java.util.ListResourceBundle;

// Used to provide resources for the product
public class ProductResources_en extends ListResourceBundle
{
	/**
	 * The list of resources for this bundle.
	 */
	private static final Object [][] contents =
	{
		{"ProductServerName", "IBM Director Server"},
		{"as400.mof.name", "Level 2: IBM Director i5/OS Agents"},
		{"AboutDialogTitle", "IBM Director"},
		{"LoginDialogTitle", "IBM Director Login"},
		{"ProductName", "Director"},
		{"ProductMenu", "Director"},
		{"nativemof.name", "Level 2: IBM Director Agents"},
		{"ProductLicenseLabel", "Level 2: IBM Director Agents"},
		{"extension.vendor", "IBM"},
		{"MainConsoleTitle", "IBM Director Console"},
		{"add.object.title", "Systems"},
		{"UserGuideName", "IBM Director Information Center"},
		{"console.extension.name", "Director Console"},
		{"HelpNavigatorTitle", "IBM Director Help"},
		{"AboutDialogAccessibilityDesc", "IBM Director version {0}, (C) Copyright IBM Corp. 1999, 2005. All Rights Reserved."},
		{"FullProductName", "IBM Director"}
	};

	/**
	 * Returns the one static array rather than a copy. ListResourceBundle reads it once per bundle
	 * instance to fill its lookup map.
	 */
	public Object [][] getContents()
    {
        return contents;
    }
}
