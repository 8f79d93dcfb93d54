package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate_zh_TW extends ListResourceBundle  {
	
	/**
	 * Traditional Chinese values, selected for the zh_TW locale. The text differs from zh_CN even
	 * where the meaning is the same.
	 */
	private static final Object[][] contents = {
			{ "ONLINE","\u7dda\u4e0a" },						// this group is online on a node
			{ "UNKNOWN", "\u4e0d\u660e" },						// this group's state is unknown
			{ "OFFLINE","\u96e2\u7dda" },						// this group is offline on a node
			{ "PARTIAL","\u90e8\u4efd\u7dda\u4e0a" },
			{ "FAILED","\u5931\u6557" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
