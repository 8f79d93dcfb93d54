package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate_es extends ListResourceBundle  {
	
	/**
	 * Spanish values. The accented letters are written literally, so this file must be compiled
	 * with its true source encoding.
	 */
	private static final Object[][] contents = {
			{ "ONLINE","En línea" },						// this group is online on a node
			{ "UNKNOWN", "Desconocida" },					// this group's state is unknown
			{ "OFFLINE","Fuera de línea" },					// this group is offline on a node
			{ "PARTIAL","Parcialmente en línea" },
			{ "FAILED","Anómala" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
