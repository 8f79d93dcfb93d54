package com.syrerio.twg.evtsub;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

/**
 * Creates the configuration records necessary for distribution of information 
 * relating to Event Subscriptions. 
 *
 */
public class TWGEventSubscriptionConfigRecordDef extends TWGDistConfigRecordDef
{
	/** Class names of MOs handled by this config record. */
	private static String[]  moClasses = {"com.syrerio.twg.engine.TWGNativeManagedObject"};
	
	/**
	 * Constructs the TWGEventSubscriptionConfigRecordDef object.
	 *
	 * @exception   TWGPersistentObjectSaveException    Error retrieving config row.
	 * @exception   DuplicateObjectIDException          Config record id is not unique.
	 */
	public TWGEventSubscriptionConfigRecordDef() throws TWGPersistentObjectSaveException, DuplicateObjectIDException
	{
        // Record id "EventSubscription" covers only the managed object classes listed in
        // moClasses.
        super("EventSubscription", moClasses, true, false, true,
        		  "EventSubscription.dcf");
	}
	
    /** 
     * Synch notification of a record update. 
     * 
	 * Notify Servicenode of updated object.
	 * 
	 * @param mo	Affected managed object.
	 * @param obj_id The MO ObjectID of the updated record.
	 *
     */
	public void distConfigAgentRecordUpdated(TWGManagedObject mo, long obj_id)
	{
		// mo must be non-null when tracing is on, because its name is read.
		if (TWGRas.isTraceALERTS) TWGRas.debug(128L, "Record Updated: ID=" + getIDString() + ", ObjID=" + obj_id + ", MO=" + mo.getName());
        
        // Only the object id is forwarded, and the command is sent asynchronously.
        SubscriptionRecordUpdatedCmd subRecordUpdate = new SubscriptionRecordUpdatedCmd(obj_id);
        sendAsynch(subRecordUpdate);
	}

    /**
     * Synch notification of a record delete. 
     * 
	 * Notify Servicenode of deleted object.
	 * 
	 * @param mo	Affected managed object.
	 * @param obj_id The MO ObjectID of the deleted record.
	 *
     */
	public void distConfigAgentRecordDeleted(TWGManagedObject mo, long obj_id)
	{
		if (TWGRas.isTraceALERTS) TWGRas.debug(128L, "Record Deleted: ID=" + getIDString() + ", ObjID=" + obj_id + ", MO=" + mo.getName());
		
        SubscriptionRecordDeletedCmd subRecordDelete = new SubscriptionRecordDeletedCmd(obj_id);
        sendAsynch(subRecordDelete);        
	}
    
    /**
     * Queues the command asynchronously through a new servicenode; errors are ignored.
     * 
     * @param cmd  Command to be queued to the servicenode.
     */
    private static void sendAsynch(Command cmd)
    {
        ServiceNode sn = null;
        
        try
        {
            // The new expression never yields null, so this test always passes.
            if ((sn = new ServiceNode()) != null)
            {
        		// If Create fails, nothing is sent. Every exception is swallowed, so callers never
        		// learn a notification was lost.
        		if (sn.Create())
        		{
                	sn.SendAsynchCommand(cmd);
                
                	sn.Close();
        		}

            	sn = null;
            }
        }
        catch (Exception e) { }
    }
}
