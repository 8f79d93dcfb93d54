package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.log.TWGRas;

/**
 * Carries one unit of threshold manager work. The enqueue method that is called decides which of
 * the three static batch queues the item goes to, and also sets its work type.
 */
public class TWGMonThresholdManagerQueue implements QueueElement
{

	// Create the static elements
	public static final String CLASSNAME = "com.syrerio.twg.monitor.TWGMonThresholdManagerQueue";
	public static final int VERSION = 1;
	
	// Possible values for workType field
	final static byte WORKTYPE_NOT_DEFINED = 0;
	final static byte WORKTYPE_THRESHOLD = 1;
	final static byte WORKTYPE_TARGET = 2;
	final static byte WORKTYPE_TARGET_RESYNCH = 3;
	
	// Create the Threshold Manager Processing Queue
	private static QueueBatch thresholdWorkQ = new QueueBatch("MonThreshold.Commands", 1, true, 5000);
	private static QueueBatch targetWorkQ = new QueueBatch("MonThreshold.Targets", 1, true, 5000);
	
	// Create the Threshold Manager Target Resynch queue.
	private static QueueBatch targetResynchQ = new QueueBatch("MonThreshold.Resynch", 1, true, 5000);
	
	// Create an enabled flag.
	private static boolean enabled = false;

	// Instance data
	
	// The following field is the command code.  Set when used for Threshold work.
	private byte command = 0;				
	
	// Indicates the type of work being queued
	private byte workType = WORKTYPE_NOT_DEFINED;
	
	// The following field is the threshold State.  Set for threshold and target work.
	private TWGMonThresholdStateRecord thresholdState = null;				
	
	// Target State.  Set for target work type.
	private TWGMonThresholdTargetState targetState = null;
	
	// The target moid.   Set when Target Resynch work is queued.
	private int targetMoid = 0;
		
	
	// **************************
	// Constructors
	// **************************
		
	// Constructor used when a Target Resynch command is to be queued
	TWGMonThresholdManagerQueue(int moid)
	{
		// A resynch item needs only the target moid. Its work type is set later, when
		// enqueueTargetResynch runs.
		this((byte) 0, 
			WORKTYPE_NOT_DEFINED,  
			null, null, moid); 
	} 		
		
	TWGMonThresholdManagerQueue(byte command, TWGMonThresholdStateRecord thresholdState,
							TWGMonThresholdTargetState targetState)
	{
		this(command, 
			WORKTYPE_NOT_DEFINED,  
			thresholdState, targetState, 0); 
	} 
	
	TWGMonThresholdManagerQueue(byte command, TWGMonThresholdStateRecord thresholdState)
	{
		this(command, 
			WORKTYPE_NOT_DEFINED,  
			thresholdState, null, 0); 
	} 
	
	TWGMonThresholdManagerQueue(byte command, TWGMonThresholdTargetState targetState)
	{
		this(command, 
			WORKTYPE_NOT_DEFINED,  
			null, targetState,0); 
	} 
	
	/**
	 * Every constructor passes an undefined work type. An item only becomes processable after one
	 * of the enqueue methods sets it; otherwise process logs an unknown work type.
	 */
	TWGMonThresholdManagerQueue(byte command, byte workType, 
								TWGMonThresholdStateRecord thresholdState, TWGMonThresholdTargetState targetState, int moid) 
	{
		// Update the instance data
		this.command = command; 
		this.workType = workType;
		this.thresholdState = thresholdState; 		
		this.targetState = targetState;
		this.targetMoid = moid;
	} 	
	
	// **************************
	// Instance Methods
	// **************************	

	// Enqueue a Threshold work item        
	void enqueueThresholdWork() 
	{
		// Log the queue activity
		workType = WORKTYPE_THRESHOLD;
		
		TWGRas.entryExit(512L, "TWGMonThresholdManagerQueue.enqueueThresholdWork:  Command = " + command + ", Work type = " + workType);
    	  
    	// Add the threshold work to the Threshold work queue.
        thresholdWorkQ.enqueue(this);             	
	}
	
	// Enqueue a Target work item        
	void enqueueTargetWork() 
	{
		// Log the queue activity
		workType = WORKTYPE_TARGET;
		
		TWGRas.entryExit(512L, "TWGMonThresholdManagerQueue.enqueueTargetWork:  Command = " + command + ", Work type = " + workType);
    	  
    	// Add the target work to the Target work queue.
        targetWorkQ.enqueue(this);             	
	}	
	
	// Enqueue a Target Resynch item        
	void enqueueTargetResynch() 
	{
		// Update instance data
		workType = WORKTYPE_TARGET_RESYNCH;
		
		// The trace check skips building the message when tracing is off. The other two enqueue
		// methods always build their message.
		if (TWGRas.isTraceMONITORS)
		{
			TWGRas.entryExit(512L, "TWGMonThresholdManagerQueue.enqueueTargetResynch:  Target Moid = " + targetMoid);
		} 
			
    	// Add the threshold work to the target resynch work queue.
        targetResynchQ.enqueue(this);         	
	}

	// Enables the queue
	public static void enable()
	{
		// process does nothing until this is called. Items taken off a queue before enable, or
		// after shutdown, are dropped rather than retried.
		enabled = true;
	}
	
	// Signals that processing of queue items should end
	public static void shutdown()
	{
		enabled = false;
	}
	
// *******************************************************
// Implements QueueElement methods
// *******************************************************	

	public void process(int qType)
	{
		// While disabled, dequeued items are discarded without any log entry.
		if (!enabled)
		{
			return;
		}
		// Process the threshold manager work request based on the Work Type.
		switch (workType)
		{
			// Threshold work accepts command codes 1 to 6 and 8. Any other code, including 7, is
			// logged and skipped.
			case WORKTYPE_THRESHOLD:
				// case WORKTYPE_THRESHOLD.  Switch on the command type
				// and call the corresponding method to process the threshold command.
				switch (command)
				{
					case 1:                 
						TWGMonThresholdManager.workcmdConsoleCreate(command, thresholdState);
						break;					
					case 2:                 
						TWGMonThresholdManager.workcmdConsoleDelete(command, thresholdState);
						break;
					case 3:                 
						TWGMonThresholdManager.workcmdConsoleEnable(command, thresholdState);
						break;
					case 4:                 
						TWGMonThresholdManager.workcmdConsoleDisable(command, thresholdState);
						break;	
					case 5:                 
						TWGMonThresholdManager.workcmdRestoredFromStorage(command, thresholdState);
						break;	
					case 6:                 
						TWGMonThresholdManager.workcmdConsoleCreateDisabled(command, thresholdState);
						break;						
					case 8:
						TWGMonThresholdManager.workcmdConsoleIndepCmd(command, thresholdState);
						break;
					default:
						// Log an unknown command
						TWGRas.error(512L, "TWGMonThresholdManagerQueue.process:  Unknown command code " + command + ".  It has been skipped.");
						break;
				}				
				break;
				
				
			// Target work passes both the threshold state and the target state. Codes 5 and 6 are
			// valid only for threshold work, so here they are logged and skipped.
			case WORKTYPE_TARGET:
				// case WORKTYPE_TARGET.  Switch on the command type
				// and call the corresponding method to process the threshold command.
				switch (command)
				{
					case 1:                 
						TWGMonThresholdManager.workcmdTargetCreate(command, workType, thresholdState, targetState);
						break;					
					case 2:                 
						TWGMonThresholdManager.workcmdTargetDelete(command, workType, thresholdState, targetState);
						break;
					case 3:                 
						TWGMonThresholdManager.workcmdTargetEnable(command, workType, thresholdState, targetState);
						break;
					case 4:                 
						TWGMonThresholdManager.workcmdTargetDisable(command, workType, thresholdState, targetState);
						break;
					case 8:
						TWGMonThresholdManager.workcmdTargetIndepCmd(command, workType, thresholdState, targetState);
						break;	
					default:
						// Log an unknown command
						TWGRas.error(512L, "TWGMonThresholdManagerQueue.process:  Unknown command code " + command + ".  It has been skipped.");
						break;
				}				
				break;

			// Resynch work uses only targetMoid. The command and both state fields are ignored.
			case WORKTYPE_TARGET_RESYNCH:
				// case WORKTYPE_TARGET_RESYNCH.  
				TWGMonThresholdManager.workcmdTargetResynch(targetMoid);				
				break;
			
			default:
				// Log an unknown work type
				TWGRas.error(512L, "TWGMonThresholdManagerQueue.process:  Unknown work type " + workType + ".  It has been skipped.");
				break;				
			}				
	}		
}
