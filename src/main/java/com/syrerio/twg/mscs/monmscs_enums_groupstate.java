package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate extends ListResourceBundle  {
	
	/**
	 * Keys are the state names used for the ClusterGroup.state property. Every localized variant
	 * must use these same five keys, because a missing key falls back to the parent bundle.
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
