package com.syrerio.twg.evtsub;

/**
 * Constants necessary for the TWGEventSubscriberServiceNode.
 * 
 */
public class TWGEventSubscriberServiceNodeConstants
{
    /**
     * Name for the ServiceNode.
     */
    public static final String SERVICE_NODE_NAME = "EVTSUBSVR";
   
    // ServiceNode Command codes.
    /** Queries config record for local distribution source records. */
    public static final int QUERY_EVENT_SOURCES_CMD           			= 1;
    /** Command code for asynchronous notifications - publication record updated. */
    public static final int PUBLICATION_RECORD_UPDATED_CMD      		= 0x0101;
    /** Command code for asynchronous notifications - publication record deleted. */
    public static final int PUBLICATION_RECORD_DELETED_CMD      		= 0x0102;
    /** Command code for asynchronous notifications - subscription record updated. */
    public static final int SUBSCRIPTION_RECORD_UPDATED_CMD     		= 0x0201;
    /** Command code for asynchronous notifications - subscription record deleted. */
    public static final int SUBSCRIPTION_RECORD_DELETED_CMD     		= 0x0202;
    /** Private command queued to RTM and marshalled back to the locally registered EventSubscribers. */
    public static final int RTM_CMD_PROCESSOR_CMD					= 0x50002;
    /** Private command queued to RTM for a full resync of all the filters associated with an event source on a client node. */
    public static final int EVENT_FILTER_AND_PLAN_NOTIFY_CMD		= 0x50004;
    
    // Return codes.
    /** Successful command. */
    public static final int RC_SUCCESS                  				= 0x000;
    /** Invalid input - duplicate name. */                  
    public static final int RC_DUPLICATE_NAME           				= 0x101;
    /** Invalid input - invalid parm type. */               
    public static final int RC_INVALID_INPUT_PARM       				= 0x102;
	/** Invalid input - cannot delete a package that is referenced. */               
	public static final int RC_PACKAGE_REFERENCED					= 0x103;
	/** Invalid access key. */                              
    public static final int RC_INVALID_KEY              				= 0x1001;
    /** Invalid input parms. */                              
    public static final int RC_INVALID_CMD_INPUT        				= 0x1002;
    /** Invalid command code. */                              
    public static final int RC_INVALID_CMD_CODE         				= 0x1003;
    /** Command Exception. */                              
    public static final int RC_EXCEPTION                				= 0x1004;
}
