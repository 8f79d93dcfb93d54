package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * NetworkInterface.state property.
 */
public class monmscs_enums_netintstate_en extends ListResourceBundle  {
	
	/**
	 * English variant, identical to the base bundle, so it can be resolved for an English locale.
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
