package com.syrerio.twg.engine;

/**
 * This interface provides the method interface that must be implemented by any
 * object that wants to retrieve results for distributed configuration agent
 * access requests.
 */
public interface DistConfigAgentResult
{
    //-------------------------------------------------------------------------
    //  Static constants defining the result codes returned to the agent result
    //-------------------------------------------------------------------------

    /** Constant result indicating successful agent access. */
    public static final int RESULT_SUCCESS = 0;

    /** Constant result indicating agent does not support this access request. */
	public static final int RESULT_UNSUPPORTED = 1;
	
	/** Constant result indicating communications problem while attempting agent access. */
	public static final int RESULT_COMM_ERROR = 2;
	
	/** Constant result indicating the agent is not available. */
	public static final int RESULT_AGENT_NOT_AVAIL = 3;

	/** Constant result indicating general communications problem. */
	public static final int RESULT_ERROR = 4;
	
	
	//-------------------------------------------------------------------------
	//  Agent Result method definitions.
	//-------------------------------------------------------------------------
	
    /**
     * Receive distributed configuration agent action result code
     * 
     * @param managedObj the managed object that was accessed.
     * @param result the result of the agent access.
     */
    public void reportDistConfigAgentResult(TWGManagedObject managedObj,
            int result);

    /**
     * Notification that a configuration record has been updated through the
     * distributed configuration agent for the argument managed object.
     * 
     * @param managedObj the managed object that has a changed record.
     * @param recordName the name of the changed record.
     * @param recordId the identifier of the specific changed record.
     */
    public void reportDistConfigAgentRecordUpdated(TWGManagedObject managedObj,
        String recordName, long recordId);
    

    /**
     * Notification that a configuration record has been deleted through the
     * distributed configuration agent for the argument managed object.
     * 
     * @param managedObj the managed object that has a changed record.
     * @param recordName the name of the changed record.
     * @param recordId the identifier of the specific changed record.
     */
    public void reportDistConfigAgentRecordDeleted(TWGManagedObject managedObj,
        String recordName, long recordId);
}
