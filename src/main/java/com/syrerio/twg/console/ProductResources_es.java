/*
 * Supplies Spanish text for the sixteen console string keys, chosen by ResourceBundle.getBundle
 * through the _es suffix for a Spanish locale.
 */
package com.syrerio.twg.console;

import java.util.ListResourceBundle;

// Used to provide resources for the product
public class ProductResources_es extends ListResourceBundle
{
  private static final Object [][] contents =
  {
  {"ProductServerName","Servidor de IBM Director"},
  {"as400.mof.name","Nivel 2: Agentes de IBM Director i5/OS"},
  {"AboutDialogTitle", "IBM Director"},
  {"LoginDialogTitle", "Inicio de sesi\u00f3n de IBM Director"},
  {"ProductName", "Director"},
  {"ProductMenu", "Director"},
  {"nativemof.name", "Nivel 2: Agentes de IBM Director"},
  {"ProductLicenseLabel", "Nivel 2: Agentes de IBM Director"},
  {"extension.vendor", "IBM"},
  {"MainConsoleTitle", "Consola de IBM Director"},
  {"add.object.title", "Sistemas"},
  {"UserGuideName", "Centro de informaci\u00f3n de IBM Director"},
  {"console.extension.name", "Consola de Director"},
  {"HelpNavigatorTitle", "Ayuda de IBM Director"},
  {"AboutDialogAccessibilityDesc", "IBM Director versi\u00f3n {0}, (C) Copyright IBM Corp. 1999, 2005. Reservados todos los derechos."},
  {"FullProductName", "IBM Director"}
  };

	/**
	 * Hands the same static array to ListResourceBundle, which copies its rows into a key map on
	 * first use.
	 */
	public Object [][] getContents()
    {
        return contents;
    }
}
