package com.syrerio.twg.console;

import java.util.ListResourceBundle;

// Used to provide resources for the product
public class ProductResources_fr extends ListResourceBundle
{
	/**
	 * The list of resources for this bundle.
	 */
	private static final Object [][] contents =
	{
		{"ProductServerName", "Serveur IBM Director"},
		{"as400.mof.name", "Niveau 2 : Agents IBM Director i5/OS"},
		{"AboutDialogTitle", "IBM Director"},
		{"LoginDialogTitle", "Connexion \u00e0 IBM Director"},
		{"ProductName", "Director"},
		{"ProductMenu", "Director"},
		{"nativemof.name", "Niveau 2 : Agents IBM Director"},
		{"ProductLicenseLabel", "Niveau 2 : Agents IBM Director"},
		{"extension.vendor", "IBM"},
		{"MainConsoleTitle", "Console IBM Director"},
		{"add.object.title", "Syst\u00e8mes"},
		{"UserGuideName", "IBM Director Information Center"},
		{"console.extension.name", "Console Director"},
		{"HelpNavigatorTitle", "Aide d'IBM Director"},
		{"AboutDialogAccessibilityDesc", "IBM Director version {0}, (C) Copyright IBM Corp. 1999, 2005. Tous droits r\u00e9serv\u00e9s."},
		{"FullProductName", "IBM Director"}
	};

	/**
	 * Returns the shared static array, which ListResourceBundle reads once per bundle instance to
	 * build its key map. A key absent from these rows falls through to any parent bundle and
	 * otherwise throws MissingResourceException.
	 */
	public Object [][] getContents()
    {
        return contents;
    }
}
