package com.syrerio.twg.evtsub;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/**
 * Command interface for receiving external commands dealing with distributing event sources.
 */
public class TWGEventSubscriberServiceNode extends ServiceNode
{
    /** Prefix for all RAS output */
    private static final String RAS_HEADER = "TWGEventSubscriberServiceNode: ";
    
    /**
     * Constructs the TWGEventSubscriberServiceNode object.
     * 
     * @exception   ServiceNodeException        Cannot create all necessary servicenode objects.
     * @exception   ServiceNodeClosedException  Servicenode is already closed.
     * @exception   BadServiceNodeImplException Servicenode implementation error.
     */
    public TWGEventSubscriberServiceNode() throws ServiceNodeException, ServiceNodeClosedException, BadServiceNodeImplException
    {
        super(TWGEventSubscriberServiceNodeConstants.SERVICE_NODE_NAME);
    }

	/**
	 * This method is called when ServiceNode processes each new command.
	 * @param aCommand Command to be processed.
	 * @return Always true; the result is carried in the command's return code.
	 * 
	 * This routine handles the command codes sent to the servicenode.  
	 */
	public boolean CommandReceived(Command aCommand)
	{               
        // Preset so the command reports an invalid code unless a recognised case below overwrites
        // it.
        aCommand.SetReturnCode(TWGEventSubscriberServiceNodeConstants.RC_INVALID_CMD_CODE);
        
        // Perform command based upon function code.
        switch ((int) aCommand.CommandCode())
        {
            // Publication notifications are passed to the static handlers of
            // TWGEventSubscriptionManager, whose result becomes the command's return code.
            case TWGEventSubscriberServiceNodeConstants.PUBLICATION_RECORD_UPDATED_CMD: 
                aCommand.SetReturnCode(TWGEventSubscriptionManager.handlePublicationRecordUpdated(aCommand));
            break;
            case TWGEventSubscriberServiceNodeConstants.PUBLICATION_RECORD_DELETED_CMD:                
                aCommand.SetReturnCode(TWGEventSubscriptionManager.handlePublicationRecordDeleted(aCommand));
            break;
            case TWGEventSubscriberServiceNodeConstants.SUBSCRIPTION_RECORD_UPDATED_CMD: 
                aCommand.SetReturnCode(handleSubscriptionRecordUpdated(aCommand));
            break;
            case TWGEventSubscriberServiceNodeConstants.SUBSCRIPTION_RECORD_DELETED_CMD:                
                aCommand.SetReturnCode(handleSubscriptionRecordDeleted(aCommand));
            break;
            default:
                System.out.println("Invalid command code: "+aCommand.CommandCode());
                aCommand.SetReturnCode(TWGEventSubscriberServiceNodeConstants.RC_INVALID_CMD_CODE);
            break;
        }

        return true;
	}

	/**
	 * Stub of this method.
	 */
	public void CommandComplete() { }
	
	// ======================================================================================================
	//                                              Command Handlers
	// ======================================================================================================
	
    /**
     * Processes asynch notifications from the distribution agents when 
     * Subscription records are created or updated.
     * 
     * @param aCommand  Command object from the command queue.
     *
     * @return          Command return code.
     */
	private static int handleSubscriptionRecordUpdated(Command aCommand)
	{
		// At least one input parm is required. The object id is read as a little-endian 64-bit
		// value from byte 0 of the first parm, and any extra parms are ignored.
		if (aCommand.NumInputParms() >= 1)
		{
            // Get the object id.
            long oid = IntelByteBuffer.ReadLong64(aCommand.InputParm(0), 0);
            
            if (TWGRas.isTraceALERTS)
            	TWGRas.debug(128L, RAS_HEADER+"Subscription update notification received for oid "+oid);
            	
			// The record is only traced here, so any command that carries an id succeeds.
			return TWGEventSubscriberServiceNodeConstants.RC_SUCCESS;
		}
		
		// A command with no parms gets an error code rather than an exception.
		return TWGEventSubscriberServiceNodeConstants.RC_INVALID_CMD_INPUT;			
	}
	
    /**
     * Processes asynch notifications from the distribution agents when 
     * Subscription records are deleted.
     * 
     * @param aCommand  Command object from the command queue.
     *
     * @return          Command return code.
     */
	private static int handleSubscriptionRecordDeleted(Command aCommand)
	{
		// Same rule as the update handler: the first parm holds the object id, and any extra parms
		// are ignored.
		if (aCommand.NumInputParms() >= 1)
		{
            // Get the object id.
            long oid = IntelByteBuffer.ReadLong64(aCommand.InputParm(0), 0);
            
            if (TWGRas.isTraceALERTS)
            	TWGRas.debug(128L, RAS_HEADER+"Subscription delete notification received for oid "+oid);
            	
			return TWGEventSubscriberServiceNodeConstants.RC_SUCCESS;
		}
		
		return TWGEventSubscriberServiceNodeConstants.RC_INVALID_CMD_INPUT;			
	}
	
}
