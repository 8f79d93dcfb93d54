package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * NetworkInterface.state property.
 */
public class monmscs_enums_netintstate extends ListResourceBundle  {
	
	/**
	 * Keys are the NetworkInterface.state values. Localized variants must keep exactly these keys.
	 */
	private static final Object[][] contents = {
			{ "UP","Up" },
			{ "UNKNOWN", "Unknown" },
			{ "UNREACHABLE","Unreachable" },
			{ "FAILED","Failed" },
			{ "UNAVAILABLE","Unavailable" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
