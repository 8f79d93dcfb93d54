package com.syrerio.twg.alertmgr;

/**
 * This interface defines the RefreshInfo method for event handlers whose
 * information can be refreshed.
 */
public interface TWGRefreshableEventHandler extends TWGEventHandler
{
	/**
	 * Fully qualified name of this interface, kept as a string constant.
	 */
	public static final String INTERFACE_NAME = "com.syrerio.twg.alertmgr.TWGRefreshableEventHandler";

	/**
	 * Refreshes the handler from the given action information.
	 */
	public boolean RefreshInfo(TWGActionInfo ai);
}
