package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate_ko extends ListResourceBundle  {
	
	private static final Object[][] contents = {
			{ "ONLINE","\uc628\ub77c\uc778" },						// this group is online on a node
			{ "UNKNOWN", "\uc54c \uc218 \uc5c6\uc74c" },					// this group's state is unknown
			{ "OFFLINE","\uc624\ud504\ub77c\uc778" },					// this group is offline on a node
			{ "PARTIAL","\ubd80\ubd84\uc801 \uc628\ub77c\uc778" },
			{ "FAILED","\uc2e4\ud328\ud568" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
