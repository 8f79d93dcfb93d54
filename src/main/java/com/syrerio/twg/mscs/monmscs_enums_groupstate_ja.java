package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate_ja extends ListResourceBundle  {
	
	private static final Object[][] contents = {
			{ "ONLINE","\u30aa\u30f3\u30e9\u30a4\u30f3" },					// this group is online on a node
			{ "UNKNOWN", "\u4e0d\u660e" },									// this group's state is unknown
			{ "OFFLINE","\u30aa\u30d5\u30e9\u30a4\u30f3" },					// this group is offline on a node
			{ "PARTIAL","\u90e8\u5206\u30aa\u30f3\u30e9\u30a4\u30f3" },
			{ "FAILED","\u5931\u6557" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
