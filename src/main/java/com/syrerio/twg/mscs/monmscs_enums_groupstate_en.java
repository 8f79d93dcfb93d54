package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate_en extends ListResourceBundle  {
	
	/**
	 * English variant, identical to the base bundle. It lets an English locale resolve here
	 * without falling through to the base bundle.
	 */
	private static final Object[][] contents = {
			{ "ONLINE","Online" },						// this group is online on a node
			{ "UNKNOWN", "Unknown" },					// this group's state is unknown
			{ "OFFLINE","Offline" },					// this group is offline on a node
			{ "PARTIAL","Partial Online" },
			{ "FAILED","Failed" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
