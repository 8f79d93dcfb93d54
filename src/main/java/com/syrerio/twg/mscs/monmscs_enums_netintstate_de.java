package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * NetworkInterface.state property.
 */
public class monmscs_enums_netintstate_de extends ListResourceBundle  {
	
	/**
	 * German values. The umlaut is written literally, so compile this file with its real source
	 * encoding.
	 */
	private static final Object[][] contents = {
			{ "UP","Aktiv" },
			{ "UNKNOWN", "Unbekannt" },
			{ "UNREACHABLE","Nicht erreichbar" },
			{ "FAILED","Fehlgeschlagen" },
			{ "UNAVAILABLE","Nicht verfügbar" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
