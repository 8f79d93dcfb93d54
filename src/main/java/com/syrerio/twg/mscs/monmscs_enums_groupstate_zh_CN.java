package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

/**
 * <p>This resource bundle provides string values representing the values of the 
 * ClusterGroup.state property.
 */
public class monmscs_enums_groupstate_zh_CN extends ListResourceBundle  {
	
	/**
	 * Simplified Chinese values, selected for the zh_CN locale. They are kept separate from zh_TW
	 * because the two scripts differ.
	 */
	private static final Object[][] contents = {
			{ "ONLINE","\u8054\u673a" },			// this group is online on a node
			{ "UNKNOWN", "\u672a\u77e5" },			// this group's state is unknown
			{ "OFFLINE","\u8131\u673a" },			// this group is offline on a node
			{ "PARTIAL","\u90e8\u5206\u8054\u673a" },
			{ "FAILED","\u5931\u8d25" }
	};

    /**
     * Returns the shared array without copying it, so it must stay unmodified.
     */
    public Object[][] getContents() { return contents; }
}
