/*
 * Supplies German text for the sixteen console string keys. ResourceBundle.getBundle picks this
 * class by its _de suffix for a German locale, and getString then reads from a map built from
 * getContents.
 */
package com.syrerio.twg.console;

import java.util.ListResourceBundle;

// Used to provide resources for the product
public class ProductResources_de extends ListResourceBundle
{
  /**
   * Each row is a key followed by its value, and keys match exactly, case included. A null key or
   * value would make the first lookup fail with NullPointerException.
   */
  private static final Object [][] contents =
  {
  {"ProductServerName", "IBM Director-Server"},
  {"as400.mof.name", "Stufe 2: IBM Director-i5/OS-Agenten"},
  {"AboutDialogTitle", "IBM Director"},
  {"LoginDialogTitle", "IBM Director-Anmeldung"},
  {"ProductName", "Director"},
  {"ProductMenu", "Director"},
  {"nativemof.name", "Stufe 2: IBM Director-Agenten"},
  {"ProductLicenseLabel", "Stufe 2: IBM Director-Agenten"},
  {"extension.vendor", "IBM"},
  {"MainConsoleTitle", "IBM Director-Konsole"},
  {"add.object.title", "Systeme"},
  {"UserGuideName", "IBM Director - Information Center"},
  {"console.extension.name", "Director-Konsole"},
  {"HelpNavigatorTitle", "IBM Director-Hilfe"},
  {"AboutDialogAccessibilityDesc", "IBM Director, Version {0}, (C) Copyright IBM Corp. 1999, 2005. Alle Rechte vorbehalten."},
  {"FullProductName", "IBM Director"}
  };

	/**
	 * ListResourceBundle calls this once per bundle instance, the first time a key is looked up.
	 */
	public Object [][] getContents()
    {
        return contents;
    }
}
