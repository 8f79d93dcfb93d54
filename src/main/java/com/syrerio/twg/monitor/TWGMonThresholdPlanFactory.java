package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/*
** This is a factory class for creating Threshold Plan Tasks based on information obtained as part of a 
** drag-and-drop operation.  It creates the task, propogates the child threshold records and registers
** the task data with the server.
*/
public class TWGMonThresholdPlanFactory
{
	// ****************************************
	// Public Static Constants
	// ****************************************
	
	// Create the return code constants
	public static final int CREATED  = 0;				// Task created.
	/**
	 * These result codes are mutually exclusive. subtaskCreate returns exactly one of them.
	 */
	public static final int BAD_NAME = 1;				// The task name specified is invalid.
	public static final int ALREADY_EXISTS = 2;			// The task name specified already exists.
	public static final int CREATION_ERROR = 3;		// An error occurred while attempting to create the task.
		
	/**
	 * whereRunning chooses how each create command is delivered. MONITOR_VM calls the manager
	 * directly in this VM. CONSOLE_VM sends it through TWGMonCmd. With any other value the
	 * response stays null, no threshold is created, and the result is still CREATED.
	 */
	public static final int MONITOR_VM = 0;
	public static final int CONSOLE_VM = 1;
	
	// Define the Threshold Task name prefix.
	public static final String TASK_NAME_PREFIX = "Tivoli|TWGMonitors|ThreshTask|";
	
	// Define the NATIVE_AGENT_ROOT_PATH
	public static final String  NATIVE_AGENT_ROOT_NAME[] = { "Director Agent" };
	/**
	 * isNativeAgent tests the first threshold's programmatic path against this root path.
	 */
	public static final TWGMonAttributePath NATIVE_AGENT_ROOT_PATH = new TWGMonAttributePath(NATIVE_AGENT_ROOT_NAME);
	
	// -----------------------------------------
	// Instance data
	// -----------------------------------------
	
	private ServiceNode sn = null;
	private boolean serializeRequests = false;
	private long createdToid = 0L;
	// Defines where this object is running.
	private int whereRunning = MONITOR_VM;	
	
	// Dialog Resource Bundle
	private ResourceBundle dialogResources = null;
		
	// ****************************************
	// Constructors
	// ****************************************
	public TWGMonThresholdPlanFactory(ServiceNode sn, boolean serializeRequests, int whereRunning)
	{
		// Update the instance data
		this.serializeRequests = serializeRequests;
		this.sn = sn;
		this.whereRunning = whereRunning;
		
		// Load the resource bundle for the default locale
		dialogResources = ResourceBundle.getBundle("com.syrerio.twg.monitor.TWGMonitorResources", Locale.getDefault());	}
	

	/*
	** This method processes a drop event. It creates the corresponding threshold plan subtask.
	** The parameters contain the data needed to create it.
	**
	** Arguments:  newSubtaskID - the new task id to create
	** 			   newGUID - the GUID stored in the new task's data record.
	**             thresholds - a vector of thresholds that make up the plan
	** 
	** Returns: - an int, one of either CREATED, BAD_NAME, ALREADY_EXISTS, or CREATION_ERROR (defined above).
	*/
	public int subtaskCreate(String newSubtaskID, GlobalUniqueID newGUID, Vector thresholds) 
	{
		// A null newSubtaskID skips all work and returns CREATED.
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonThresholdPlanFactory.subtaskCreate");
			
		// Start with setting the result to CREATED.	
		int result = CREATED;
		
		// Call manager to create the subtask if a new subtask was specified. 
		if (newSubtaskID != null)
		{
			// Verify that the new subtask name is valid.
			if (!isValidChildTaskName(newSubtaskID))
			{
				result = BAD_NAME;
			}
			else
			{
			 	// Check to see if the new subtask name already exists using TWGRemoteTaskManager.
				if (TWGRemoteTaskManager.getToid(sn, TASK_NAME_PREFIX + newSubtaskID) != -1)
				{
					result = ALREADY_EXISTS;
				}
				else
				{
					// Create the subtask using its name.
					long childToid = childCreateTask(newSubtaskID, isNativeAgent(thresholds));
					// childCreateTask returns 0 on any failure, so zero means no task was made.
					if (childToid != 0)
					{
						// Log the creation and save the task id
						createdToid = childToid;
						if (TWGRas.isDebugEnabledH(512L))
							TWGRas.debugH( 512L, "TWGMonAllThresholdTask.subtaskCreate:  created threshold task with taskId = " + childToid);
		
						// Send a TWGMonCmdCreateThreshold command for each threshold.
						new IntValueSet(thresholds.size());
						for (int index = 0;index < thresholds.size();++index)
						{
							// Build the CreateThreshold command
							TWGMonThreshold origThresh = (TWGMonThreshold) thresholds.elementAt(index);
							// The threshold is cloned so the caller's vector is not modified. Its
							// ID is then cleared so a new, plan-specific ID is generated.
							TWGMonThreshold newThresh = (TWGMonThreshold) (origThresh.clone());
							
							// Clear out the thresh ID.  It will be generated to make this a thresh unique to the selected
							// plan
							newThresh.setThreshId(null);

							TWGMonCmdCreateThreshold createThresholdCmd 
								= new TWGMonCmdCreateThreshold(newThresh);

							
							// Update the subtask id
							createThresholdCmd.setTaskId(childToid);
							
							// Define that this is a task subthreshold
							createThresholdCmd.setPolicyType(4);
						
							// Make the threshold look enabled.
							createThresholdCmd.setCreateEnabled(true);

							TWGMonRsp tempRsp = null;
							switch (whereRunning)
							{
							case MONITOR_VM:	
								// Create a Response message							
								TWGMonRspCreateThreshold createThresholdRsp = new TWGMonRspCreateThreshold();
						
								// Process the Create Threshold Command.
								TWGMonThresholdManager.processCreateThresholdCmd(createThresholdCmd, createThresholdRsp);
								tempRsp = createThresholdRsp;
								break;
									
							case CONSOLE_VM:
								// Use TWGMonCmd to deliver the command directly
								tempRsp = TWGMonCmd.doCommand(
									sn, 
									createThresholdCmd,
									TWGMonRspCreateThreshold.class, 
										serializeRequests,
										TWGMonCmd.TWG_MON_THRESHOLD_CREATE_CMD,
										TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_CREATE_CMD);								
								break;
							}
							// Response has been received.  Process it
							// Cast the response if it has not timed out.
							if (tempRsp instanceof TWGMonRspCreateThreshold)
							{
								// Typecast the temp response to a create response
								TWGMonRspCreateThreshold createReply = (TWGMonRspCreateThreshold) tempRsp;
												
								// Check the return code.
								if (createReply.getRC() == 0)
								{
									// Request succeeded.  Pick up the threshold object.
									TWGMonThreshold replyThresh = createReply.getThreshold();
									replyThresh.getThreshID();
								}
							}
																				
						}
						
						// Now register the task data
						byte[] data = null;
						// Task data is registered only after every threshold command has been
						// sent. The boolean returned by setTaskData does not affect the result.
						data = subtaskRecordCreate(newSubtaskID, newGUID);
						if (TWGRemoteTaskManager.setTaskData(sn, childToid, data))
						{				
						}			
					} 
					else
					{
						// Log the creation result
						if (TWGRas.isDebugEnabled(512L))
							TWGRas.debug(512L, "TWGMonThresholdPlanFactory.subtaskCreate:  create of task failed");
						result = CREATION_ERROR;
					}
				}
			}
		}

		// Log the result
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonThresholdPlanFactory.subtaskCreate: result = " + result);
				
		return(result);
	}

	/*
	** Used to determine if the user selected a native agent tree.
	** Parameters: thresholds are the thresholds that were selected.
	** Returns:  true if a native agent tree was selected, otherwise false.
	*/
	private boolean isNativeAgent(Vector thresholds)
	{
		// If nothing was selected, just return false
		if (thresholds.size() == 0)
		{
			// An empty selection counts as non-native, so the task is bound to the SNMP device
			// client class.
			return (false);
		}
		
		// Pick up the first item and check it's programmatic path
		// to determine if a native agent was chosen.
		TWGMonThreshold firstThreshold = (TWGMonThreshold) thresholds.elementAt(0);
		// Only the first threshold is checked. A mixed selection is classified by whichever
		// threshold comes first.
		return (firstThreshold.getProgramaticPath().containsPath(NATIVE_AGENT_ROOT_PATH)); 
	}
	
	/*
	** This is used to create the subtask data bytes.
	** 
	** Parameters:  taskName - the name of the new subtask
	** 				taskGUID - the GUID representing the new subtask.
	** 
	** Returns: a byte array ready to stor in the task data record.
	** 
	*/
	private byte[] subtaskRecordCreate(String taskName, GlobalUniqueID taskGUID)
	{
		// Local variables
		byte[] data = null;	

		// Create the task data record
		TWGMonThresholdPlanTaskData record = new TWGMonThresholdPlanTaskData();

		record.setGlobalUniqueId(taskGUID);
		record.setLastUpdate(new Date());
		record.setModified(false);
		record.setTaskName(taskName);	
		
		// Create an Intel ByteBuffer 
		IntelByteBuffer subtaskRecord = new IntelByteBuffer(record.getIntelByteBufferSize());
		
		// Write the data into the byte buffer
		record.writeIntelByteBuffer(subtaskRecord);
		
		// Pick up the buffer.
		data = subtaskRecord.GetBuffer();
		
		return data;
	}	
	
	/*
	** This method is used to determine if the suggested child task name is valid.
	** It returns true if the name is valid, otherwist a false is returned.
	*/
	private boolean isValidChildTaskName(String name)
	{
		// Local variables
		String invalidChars = null;
		// If the resource string is missing, no characters are rejected, so every name is
		// accepted, including an empty one.
		boolean result = true;
		
		// First verify that each character of the name string is valid
		try
		{
			// Retrieve the invalid characters for a subtask name
			invalidChars = dialogResources.getString("taskInfo.invalidChildTaskNameCharacters");
		}
		catch (MissingResourceException e)
		{		
		}
		
		// Only perform a character by character scan if there are invalid characters to check against 
		if (invalidChars != null)
		{
			StringCharacterIterator iteratedString = new StringCharacterIterator(name);
		 
			// Iterate through the new task name determining if there is an invalid character using invalidChars.  
			char testChar = iteratedString.current();
			// The scan stops at the first character found in invalidChars.
			while (testChar != StringCharacterIterator.DONE)
			{
				if (invalidChars.indexOf(testChar) != -1)
				{
					result = false;
					break;
				}
			 
				// Skip to the next char in our iteration
				testChar = iteratedString.next();
			}
		}
	
		return (result);
	}
	
	/*
	** Creates the child task and returns the toid.  Returns zero if creation
	** fails for any reason.
	*/
	private long childCreateTask(String nameGiven, boolean isNativeAgent)
	{
		long childToid = 0;


		// Define the hash table for customization properties.	 
		Properties pTable = new Properties();

		// Define the default system properties for the new task
		pTable.put("TaskID", TASK_NAME_PREFIX + nameGiven);
		pTable.put("Title", nameGiven );
		pTable.put("LiteralTitle", "true");
		pTable.put("ResourceBundle", "com.syrerio.twg.monitor.TWGMonitorResources");
		
		// Define the default mapping file for F1.
		pTable.put("helpTopicsMapping", "/com/syrerio/twg/monitor/TWGMonHelp");

		// Update the icon paths
		pTable.put("Icon.Small", "/com/syrerio/twg/monitor/images/tptask16.gif"); 
		pTable.put("Icon.Small.Selected", "/com/syrerio/twg/monitor/images/tptask16.gif");  
		pTable.put("Icon.Large", "/com/syrerio/twg/monitor/images/tptask32.gif"); 
		pTable.put("Icon.Large.Selected", "/com/syrerio/twg/monitor/images/tptask32.gif"); 

		// Add users-defined properties below
		String clientClassName = 		
			(isNativeAgent) ? "com.syrerio.twg.engine.TWGNativeManagedObject" : 
							  "com.syrerio.twg.snmp.TWGSNMPDevice";
		
		// Client properties
		String valueString = "Client.{0}.Class";
		// MessageFormat with index 0 produces the key "Client.0.Class".
		pTable.put(java.text.MessageFormat.format(valueString, new Object[] {new Integer(0)}), clientClassName);

		// Bind
		String entryBindString = "Client.{0}.Bind";
		pTable.put(java.text.MessageFormat.format(entryBindString, new Object[] {new Integer(0)}), "Class.soft");  
		
		// Subtask properties
		String subtaskApplyID = "ThresholdPlanTask.ApplyPlan";
		String subtaskApplyContext = "interactive:false | server:true | client:ignore | targeted:multi";
		String subtaskApplyAction = "drag-drop | drag-drop-multi";

		String subtaskEditID = "ThresholdPlanTask.EditPlan";
		String subtaskEditContext = "interactive:true | server:true | client:ignore | targeted:none";
		String subtaskEditAction = "double-click";

		String subtaskDeleteID = "ThresholdPlanTask.DeletePlan";
		String subtaskDeleteMenu = "popup.deleteSubtask,306";
		String subtaskDeleteContext = "interactive:true | server:true | client:ignore | targeted:none";

		String subtaskRemoveID = "ThresholdPlanTask.RemovePlan";
		String subtaskRemoveContext = "interactive:false | scheduled:false | server:true | client:ignore | targeted:multi";

		// System properties
		pTable.put("ServiceNode", "TWGMonHelper");
		String serviceNodePropertyValue = "ServiceNode.Forward";
		pTable.put(serviceNodePropertyValue, "command:12345 | subtask:true  | lifecycle:false | state:false");
		pTable.put("ParentTaskID", "Tivoli|TWGMonitors");
		
		// GUI and Server properties
		pTable.put("GUI", "class:com.syrerio.twg.monitor.TWGMonThresholdPlanTask | parms: You Got It, We watch it");
		pTable.put("Server", "class:com.syrerio.twg.monitor.TWGMonServer | parms: engine loaded |sameJVM:false");

		// Define the plan task subtasks.
		String specificString = null;
		String templateString = "Subtask.{0}.ID";
		int index = 0;
		// The subtasks are numbered 0 to 3: Apply, Edit, Delete, Remove. All keys for one subtask
		// share its index; for example, Edit uses "Subtask.1.MenuLocation".
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskApplyID);

		templateString = "Subtask.{0}.Context";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskApplyContext);

		templateString = "Subtask.{0}.Actions";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskApplyAction);

		++index;		
		templateString = "Subtask.{0}.ID";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskEditID);

		templateString = "Subtask.{0}.MenuLocation";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, "TaskIcon");

		templateString = "Subtask.{0}.Context";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskEditContext);

		templateString = "Subtask.{0}.Actions";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskEditAction);

		++index;
		templateString = "Subtask.{0}.ID";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskDeleteID);

		templateString = "Subtask.{0}.Menu"; 
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskDeleteMenu);

		templateString = "Subtask.{0}.MenuLocation";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, "TaskIcon");

		templateString = "Subtask.{0}.Context";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskDeleteContext);

		++index;
		templateString = "Subtask.{0}.ID";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskRemoveID);

		templateString = "Subtask.{0}.Context";
		specificString = java.text.MessageFormat.format(templateString, new Object[] {new Integer(index)});
		pTable.put(specificString, subtaskRemoveContext);

		// Now create the task.
		try
		{
			// If a TWGTaskCreationException is thrown, childToid stays 0, which the caller treats
			// as failure.
			childToid = TWGRemoteTaskManager.createDefaultTask(sn, pTable, 
				"com.syrerio.twg.monitor.TWGMonTaskExtension");
		}
		catch (TWGTaskCreationException ex)
		{
			// Exception. Ignore we have a null toid.
			TWGRas.debug(128L, "TWGMonitorConsole.createTask: exception!", ex);
		}
		
		return (childToid);
	}
	
	// Returns to last created task id.  
	public long getLastCreatedToid()
	{
		// This is set only when task creation succeeds. After a failed call it still holds the
		// previous value, or 0.
		return (createdToid);
	}
}
