package com.syrerio.twg.evtsub;

/**
 * These values are private to the event subscriber task. The command code is a wire identifier and
 * must stay stable.
 */
public class TWGEventSubscriberConstants {
	/**
     * A private CMD value (0x50001) used to request the event subscriber task to add a
     * <code>TWGClientDispatchQuery</code> to the dispatch manager associated with an incoming
     * command connection.
     *
     * @see com.syrerio.twg.dispatch.TWGClientDispatchQuery
     * @see com.syrerio.twg.dispatch.TWGDispatchQuery
     */
    public static final int ADD_CLIENT_QUERY_LIST_CMD = 327681;

	/**
	 * The record ID used for permissions on event subscription operations.
	 */
	public static final String EVENT_SUBSCRIPTION_RECORD_ID = "EventSubscription";
}
