package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate_fr extends ListResourceBundle  {
	
	/**
	 * French values. These match the statePartial, stateOnline and stateOffline strings in
	 * TWGMSCSResources_fr, so change them together to keep the wording consistent.
	 */
	private static final Object[][] contents = {
			{ "ONLINE","En ligne" },						// this group is online on a node
			{ "UNKNOWN", "Inconnu" },					// this group's state is unknown
			{ "OFFLINE","Hors ligne" },					// this group is offline on a node
			{ "PARTIAL","Mise en ligne partielle" },
			{ "FAILED","Echec" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
