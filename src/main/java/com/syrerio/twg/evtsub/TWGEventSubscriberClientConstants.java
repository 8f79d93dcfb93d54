package com.syrerio.twg.evtsub;

/**
 * These are command codes and names shared with clients. The values are wire identifiers, so
 * changing one breaks compatibility with existing senders.
 */
public class TWGEventSubscriberClientConstants {
	/**
	 * The name of the service node under which the client command server
	 * is running.
	 */
	public static final String SERVICE_NODE_NAME = "EventSubscriber";
	
	/**
	 * The record ID used for permissions on event publication operations.
	 */
	public static final String EVENT_PUBLICATION_RECORD_ID = "EventPublication";
	
    /**
     * A CMD value (0x0201) used to list summary data describing the event sources (event
     * classes) that are currently available on the Tivoli gateway which receives a command
     * with this CMD value.  The body of this command should include a
     * <code>TWGEventSourceQuery</code> object, which can be used by the sender to filter
     * the results returned by the gateway.
     *
     * @see com.syrerio.twg.evtsub.TWGEventSourceQuery
     * @see com.syrerio.twg.evtsub.TWGEventSourceSummary
     */
    public static final int QUERY_EVENT_SOURCES_CMD = 513;
    
    /**
     * A CMD value (0x0202) used to either set, refresh, or remove an event subscription on the
     * Tivoli gateway which receives a command with this CMD value.  The body of this command
     * should include a <code>TWGEventSubscriptionSetRqst</code> object, which can be used by
     * the sender to create or modify a subscription for events from a given source (event class)
     * or to remove a subscription.
     * @see com.syrerio.twg.evtsub.TWGEventSubscriptionSetRqst
     */
    public static final int SET_EVENT_SUBSCRIPTION_CMD = 514;
}
