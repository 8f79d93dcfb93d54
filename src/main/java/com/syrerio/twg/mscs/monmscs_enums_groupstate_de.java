package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate_de extends ListResourceBundle  {
	
	/**
	 * German values for the same five group-state keys. Any key missing here falls back to the
	 * base bundle's English text.
	 */
	private static final Object[][] contents = {
			{ "ONLINE","Online" },						// this group is online on a node
			{ "UNKNOWN", "Unbekannt" },					// this group's state is unknown
			{ "OFFLINE","Offline" },					// this group is offline on a node
			{ "PARTIAL","Teilweise online" },
			{ "FAILED","Fehlgeschlagen" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
