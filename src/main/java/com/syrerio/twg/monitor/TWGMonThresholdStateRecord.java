package com.syrerio.twg.monitor;

import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStoreException;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/* Description: 
 * This class is used to build instances of the state record typically
 * associated with a monitoring threshold definition.
 *
 * The state record holds information about the following:
 *
 * 1.)  The associated threshold definition.
 *
 * 2.)  The monitoring target policy associated with the threshold.
 *
 * 3.)  Command working values used to control threshold instances
 * on monitoring targets specified by the threshold's monitoring
 * target policy.
 *
 * State records are persisted in the threshold manager's data store.
 */
public class TWGMonThresholdStateRecord
	implements TWGByteStreamable
{

	private static final int CURRENT_VERSION = 2;
	private static final int ORIGINAL_VERSION = 1;
	public static final int PUBLISH_VERSION = 1;

	// When command state is not complete (set to 0)
	// it indicates that there is pending work to
	// do. When state is complete (set to 1) there
	// is no pending work involving this state record.
	static final byte CMD_STATE_NOT_COMPLETE = 0x00;
	static final byte CMD_STATE_COMPLETE     = 0x01;

	// Commands and targeted states supported
	static final byte CMD_NOT_DEFINED = 0x00; // Not valid, do not use.
	static final byte CMD_CREATE      = 0x01; // Acted on regardless of CMD_STATE
	static final byte CMD_DELETE      = 0x02; // Acted on regardless of CMD_STATE
	static final byte CMD_ENABLE      = 0x03; // Only used when CMD_STATE is complete
	static final byte CMD_DISABLE     = 0x04; // Only used when CMD_STATE is complete
	static final byte CMD_RESTORED_FROM_STORAGE  = 0x05;
	static final byte CMD_CREATE_DISABLED        = 0x06; 	// create is the command, disable is the state
	static final byte CMD_UPDATE                 = 0x07;
	static final byte CMD_INDEPENDENT_CMD        = 0x08;
	
	private int		recID = 0;
	private TWGMonThreshold threshold = null;
    private byte command;
    private byte commandState;
	private IntKeyTable targetSet = null;
	private TWGMonIndepCmd indepCmd = null;
			// The indepCmd object associated with the given threshold. A TWGMonThresholdState
			// record should not be created unless the threshold object is associated with an indepCmd
			// object. 
	private boolean saveRequired = false;
	private TWGMonThresholdTargetPolicy targetPolicyContainer = null;

	// Constructor used in defining of a new threshold.
	// This constructor is also used to restored threshold references
	// persisted with threshold definitions.
	TWGMonThresholdStateRecord(int recID, byte command, TWGMonThreshold threshold)
	{
		
		// The new record starts NOT COMPLETE with an empty target set, and it is marked for
		// saving. The first flush therefore persists it even before any target is added.
		this.recID = recID;
		this.threshold = threshold;
		this.command = command;
		this.commandState = CMD_STATE_NOT_COMPLETE;
	
		targetSet = new IntKeyTable();
		saveRequired = true;
		// This overload always makes a fresh independent command object. Use the four-argument
		// form when one already exists.
		indepCmd = new TWGMonIndepCmd();

	}

	// Constructor used in defining of a new threshold.
	// This is similar to the above but the indepCmd is passed in.
	TWGMonThresholdStateRecord(int recID, byte command, TWGMonThreshold threshold, TWGMonIndepCmd indepCmd)
	{
		
		this.recID = recID;
		this.threshold = threshold;
		this.command = command;
		this.commandState = CMD_STATE_NOT_COMPLETE;
	
		targetSet = new IntKeyTable();
		saveRequired = true;
		// The independent command is stored as passed. It is not checked for null, but sizing and
		// writing dereference it.
		this.indepCmd = indepCmd;
	}

	// Special constructor used when reading a threshold
	// state object from buffered data in watchgroup storage.
	TWGMonThresholdStateRecord(IntelByteBuffer iBB)
		throws TWGMonThresholdManagerException
	{
		
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "Entering TWGMonThresholdStateRecord.TWGMonThresholdStateRecord");
		}

		// Get the version of the object
		int recVersion = iBB.ReadLONG();

		// The version read here must match the one getIntelByteBufferSize and writeIntelByteBuffer
		// assume. The writer always emits CURRENT_VERSION, so a version 1 record is rewritten in
		// version 2 form on its next flush.
		switch(recVersion)
		{
			case ORIGINAL_VERSION:
			{
		
				// Get the record ID
				recID = iBB.ReadLONG();
		
				// Get the independent command object
				indepCmd = new TWGMonIndepCmd(iBB);
			
				// Create the associated threshold
				threshold = new TWGMonThreshold(iBB);
		
				// Get the target group ID associated with the command
				int targetGroupID_old = iBB.ReadLONG();

				// Get the list of moids from the IntelByteBuffer
				IntValueSet targetMoidSet_old = null;
				// Version 1 stored a target group ID and a moid list ahead of the command bytes.
				// They are read here only to infer a policy and are never kept.
				int setSize = iBB.ReadLONG();
				targetMoidSet_old = new IntValueSet(setSize);

				for(int i=0; i < setSize; i++)
				{
					int moid = iBB.ReadLONG();
					targetMoidSet_old.InsertValue(moid);
				}

				// Get the desired command for the target
				command = iBB.ReadCHAR();

				// Get the overall target(s) command state
				commandState = iBB.ReadCHAR();

				// Get the number of target states
				setSize = iBB.ReadLONG();

				// Create the target set
				targetSet = new IntKeyTable();
	
				// Restore the target set
				for(int i=0; i < setSize; i++)
				{
					// Get the next target state IntelByteBuffer, build the object, and insert into the table
					TWGMonThresholdTargetState targetState = new TWGMonThresholdTargetState(this, iBB, false);
					// A later target state with the same moid replaces an earlier one in the
					// table. The count written and the count restored can therefore differ.
					targetSet.InsertObject(targetState.getMoid(), targetState);
				}


				// -----------------------------------------------------------------------------
				// Instantiate an appropriate threshold policy object and contain it within us.
				// We do this by monitoring contents of the old target group and target moid set values.
				// If a non-null group ID is present, we must be a group based policy.  If a single-entry
				// moid set is present, create a system-based policy.  Otherwise, no policy is created.

				if(targetGroupID_old != 0)
				{
					// We have a group-based policy.
					targetPolicyContainer = new GroupBasedPolicy(this, targetGroupID_old);
				}


				// This check runs after the group check. A version 1 record that has both a
				// nonzero group ID and exactly one moid ends up with a system-based policy. With a
				// zero group and zero or several moids, the policy stays null.
				if(targetMoidSet_old.Length() == 1)
				{
					// Valid moid set size implies we have a single system policy.
					targetPolicyContainer = new SystemBasedPolicy(this, targetMoidSet_old.GetValue(0));
				}


				// Save ourself, for good measure.
				saveRequired = true;

				// Saved data processed. Break out of the switch...
				break;
			}
			
			// Current version handler.
			case CURRENT_VERSION:
			{
	
				// Get the record ID
				recID = iBB.ReadLONG();
		
				// Get the independent command object
				indepCmd = new TWGMonIndepCmd(iBB);
			
				// Create the associated threshold
				threshold = new TWGMonThreshold(iBB);
		
				// Get the desired command for the target
				command = iBB.ReadCHAR();

				// Get the overall target(s) command state
				commandState = iBB.ReadCHAR();

				// Get the number of target states
				int setSize = iBB.ReadLONG();

				// Create the target set
				targetSet = new IntKeyTable();
	
				// Restore the target set
				for(int i=0; i < setSize; i++)
				{
					// Get the next target state IntelByteBuffer, build the object, and insert into the table
					TWGMonThresholdTargetState targetState = new TWGMonThresholdTargetState(this, iBB, true);
					targetSet.InsertObject(targetState.getMoid(), targetState);
				}


				// -----------------------------------------------------------------------------
				// Get the appropriate subclass of threshold policy container from the incoming
				// stream and contain it within us.

				targetPolicyContainer = TWGMonThresholdTargetPolicy.buildFromByteBuffer(iBB, this);
				

				// Save ourself, for good measure.
				saveRequired = true;

				// Saved data processed. Break out of the switch...
				break;
			}
			
			// An unknown version stops construction with an exception, so no partly built record
			// is ever returned.
			default:
			{
				throw new TWGMonThresholdManagerException("TWGMonThresholdStateRecord.constructor: " +
					"Unsupported record version read from IntelByteBuffer. Version read was:" +recVersion);
			}

		} // End of switch block



		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "Exiting TWGMonThresholdStateRecord.java.TWGMonThresholdStateRecord");	
		}

	}


	/** Returns the size required to store this object in an IntelByteBuffer. 
*/		
	public synchronized int getIntelByteBufferSize()
	{
		// The fixed part of the size is 4 (version) + 4 (recID) + 1 (command) + 1 (commandState) +
		// 4 (target count) = 14 bytes. The independent command, threshold, each target state and
		// the policy add their own sizes. For example, with no targets and the nested parts
		// totalling 100 bytes, the size is 114. The terms must track the writer field by field.
		int totSize = 0;

		// Add sizeof(long)
		totSize += 4;

		// Add sizeof(recID)
		totSize += 4;

		// Add size of independent command object
		totSize += indepCmd.getIntelByteBufferSize();

		// Add the size of the threshold object
		totSize += threshold.getIntelByteBufferSize();
		
		// Add sizeof(char)
		totSize += 1;

		// Add sizeof(char)
		totSize += 1;

		// Add sizeof(long)
		totSize += 4;

		// Now add up all the buffer sizes for the elements in the
		// target state table
		Object[] objSet = targetSet.GetAllObjects();
		// The target table is snapshotted once for sizing and again separately in the writer. Both
		// methods are synchronized, so the two passes agree only while the table is changed under
		// this object's lock.
		for(int i=0; i < objSet.length; i++)
		{
			totSize += ((TWGMonThresholdTargetState)objSet[i]).getIntelByteBufferSize();
		}


		// -----------------------------------------------------------------------------
		// Finally, add the amount of storage required by the appropriate subclass
		// of the threshold policy container that is currently active for this instance.

		totSize += TWGMonThresholdTargetPolicy.getIntelByteBufferSize(this.targetPolicyContainer);


		return totSize;
	}

	
	/** Package the information contained in this object into an IntelByteBuffer.
*/	
	public synchronized IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBB)
	{
		
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.writeIntelByteBuffer:    Record ID: "+recID);
		}


		// Write the record version
		iBB.WriteLONG(CURRENT_VERSION);

		// Write the record ID
		iBB.WriteLONG(recID);

		// Write the independent command object
		indepCmd.writeIntelByteBuffer(iBB);
			
		// Write the threshold object
		threshold.writeIntelByteBuffer(iBB);

		// Write the desired command for the target
		iBB.WriteCHAR(command);

		// Write the overall target(s) command state
		iBB.WriteCHAR(commandState);

		// Write out the state records in the target set
		Object[] tSet = targetSet.GetAllObjects();
		// The count is written before the entries because the reader loops over exactly this many
		// target states.
		iBB.WriteLONG(tSet.length);
		for(int i=0; i < tSet.length; i++)
		{
			((TWGMonThresholdTargetState)tSet[i]).writeIntelByteBuffer(iBB);
		}


		// -----------------------------------------------------------------------------
		// Finally, insert our target policy to the stream, provided by
		// the static TWGMonThresholdTargetPolicy utility.

		TWGMonThresholdTargetPolicy.writeIntelByteBuffer(iBB, this.targetPolicyContainer);



		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.writeIntelByteBuffer");	
		}
			
		return iBB;

	}


	/** Returns the current instance of the monitoring target
		policy container.  If a policy does not exist, null
		is returned.
*/
	public TWGMonThresholdTargetPolicy getTargetPolicy()
	{
		return(this.targetPolicyContainer);
	}




	/** Sets the target (unsaved) policy container for this state
		record, overriding any previously specified policy.  Note that
		this method does not affect any persisted state involving
		the group, only the object's "working" reference.
		<p>
		Also note that the targetSet (states for this policy)
		does not change as a result of the call alone, but 
		must be explicitly changed by the caller.
*/
	public void setTargetPolicy(TWGMonThresholdTargetPolicy policy)
	{
		this.targetPolicyContainer = policy;
	}


	
	/** Once elements of the target policy have been set, this
		method establishes monitoring hooks with any policy
		monitoring source that may have specified.
<p>		
		It is up to the caller to get & enqueue the work (enqueueWork())
		and persist the policy (flush()).
*/
	public void establishPolicy()
	{
		// This throws if no policy has been set yet. Call setTargetPolicy or restore from storage
		// first.
		this.targetPolicyContainer.establishPolicy();
	}




	TWGMonAttributePath getAttributePath()
	{
		return this.threshold.getProgramaticPath();
	}
	
	
	
	int getRecID()
	{
		return recID;
	}
  
	TWGMonThreshold getThreshold()
	{
		return threshold;
	}




	byte getCommand()
	{
		return command;
	}

	byte getCommandState()
	{
		return commandState;
	}




	/** Returns the set of system ids specified by the target policy.
<p>		
		<b>Internal Use Only</b><br>
		This method should only be called from the targetPolicyContainer
		subclasses.
*/
	public IntValueSet getPolicySystemSet()
	{
		// This has no null guard and depends on a policy being present.
		return this.targetPolicyContainer.getPolicySystemSet();
	}




	/** Returns the set of group ids specified by the target policy.
<p>		
		<b>Internal Use Only</b><br>
		This method should only be called from the targetPolicyContainer
		subclasses.
*/
	public IntValueSet getPolicyGroupSet()
	{
		return this.targetPolicyContainer.getPolicyGroupSet();
	}




	IntKeyTable getTargetSet()
	{
		return targetSet;
	}
  
	/**
	 * Get the targetSet as a set of moids.
	 * If the targetSet is null, return an empty set.
	 */	
	synchronized IntValueSet getTargetSetAsSet()
	{
		// A null table gives a new empty set. Otherwise the result is built from the table's keys,
		// which are the target moids.
		if (getTargetSet()==null)
			return new IntValueSet();
		else
		{
			int set[] = getTargetSet().GetAllKeys();
			return new IntValueSet(set,0,set.length);
		}
    }


	TWGMonIndepCmd getIndepCmd()
	{
		return indepCmd;
	}
  
	void setRecID(int parm)
	{
		if(recID != parm)
		{
			recID = parm;
			setSaveRequired();
		}
	}
  
	
	void setIndepCmd(TWGMonIndepCmd parm)
	{
		// Unlike the other setters, this one marks the record dirty even when the same object is
		// passed in again.
		indepCmd = parm;
		setSaveRequired();
	}
  
	void setThreshold(TWGMonThreshold parm)
	{
		if(threshold != parm)
		{
			threshold = parm;
			setSaveRequired();
		}
	}
  


	/** Setting the target group ID is no longer supported; the
		method is kept so that older callers still compile.
		<p>
		The target group ID for this state record lives only on
		the transient, non-persisted TWGMonThresholdTargetPolicy object
		accessible from the getTargetPolicy() method.
*/
	void setTargetGroupID(int parm)
	{
	}
  

	void setCommand(byte parm)
	{
		if(command != parm)
		{
			command = parm;
			setSaveRequired();
		}
	}
  

	void setCommandState(byte parm)
	{
		if(commandState != parm)
		{
			commandState = parm;
			setSaveRequired();
		}
	}
  




	/**
	 * Adds a new target state.
	 *
	 * @param moid MOID of the target to add
	 * @param state initial state of the target.
	 */
	TWGMonThresholdTargetState addNewTargetState(int moid, byte state)
	{
		return addNewTargetState(moid, this.command, state);
	}


	synchronized TWGMonThresholdTargetState addNewTargetState(int moid, byte command, byte state)
	{

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.addNewTargetState:  RecID= "+recID+", Moid= "+moid+", Command= "+command+", State= "+state);
		}


		// ------------------------------------------------------------------------------------
		// Instantiate a new state record for this target and add to our internal state set.

		TWGMonThresholdTargetState targetState = new TWGMonThresholdTargetState(this, moid, command, state);

		// Inserting a moid that already exists replaces its previous target state. Use
		// containsTarget, or skipDuplicates in createTargetStateInstances, to keep the existing
		// one.
		targetSet.InsertObject(moid, targetState);
		setSaveRequired();

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.addNewTargetState");
		}

		return targetState;
	}







	/**
	 * Delete the target's state.
	 *
	 * @param moid MOID of the target to delete
	 */

	synchronized TWGMonThresholdTargetState deleteTargetState(int moid)
	{

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.deleteTargetState:  RecID= "+recID+", Moid= "+moid);
		}


		TWGMonThresholdTargetState targetState = (TWGMonThresholdTargetState)targetSet.RemoveObject(moid);

		if(targetState != null)
		{
			// A removed target is detached from the threshold before it is returned to the caller.
			targetState.setThreshold(null);
			setSaveRequired();
		}


		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.deleteTargetState");
		}

		return targetState;
	}








	/**
	 * Change the target's state.
	 *
	 * @param moid MOID of the target 
	 * @param state New state of the target
	 */
	synchronized TWGMonThresholdTargetState changeTargetState(int moid, byte state)
	{
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.changeTargetState:  RecID= "+recID+", Moid= "+moid+", New state= "+state);
		}


		TWGMonThresholdTargetState targetState = (TWGMonThresholdTargetState)targetSet.FindObject(moid);
		// The record is marked dirty only when the state really changes, and an unknown moid is
		// ignored. The return value is null in that case.
		if ((targetState != null) && (targetState.getState() != state))
		{
		    targetState.setState(state);
		    setSaveRequired();
		}

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.changeTargetState");
		}

		return(targetState);
	}








	/**
	 * Change the target's command.
	 *
	 * @param moid MOID of the target 
	 * @param command New command of the target
	 */
	synchronized TWGMonThresholdTargetState changeTargetCommand(int moid, byte command)
	{
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.changeTargetCommand:  RecID= "+recID+", Moid= "+moid+", New command= "+command);
		}


		TWGMonThresholdTargetState targetState = (TWGMonThresholdTargetState)targetSet.FindObject(moid);
		if ((targetState != null) && (targetState.getCommand() != command))
		{
		    targetState.setCommand(command);
		    setSaveRequired();
		}

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.changeTargetCommand");
		}

		return(targetState);
	}









	/**
	 * Change the target's command and state.
	 *
	 * @param moid MOID of the target 
	 * @param command New command of the target
	 * @param state New state of the target
	 */
	synchronized TWGMonThresholdTargetState changeTargetCommandAndState(int moid, byte command, byte state)
	{
		TWGMonThresholdTargetState targetState = (TWGMonThresholdTargetState)targetSet.FindObject(moid);
		// This method changes the target in place but leaves saveRequired untouched. A caller that
		// needs the change persisted must mark the record itself.
		if ((targetState != null) && (targetState.getCommand() != command || targetState.getState() != state))
		{
		    targetState.setCommand(command);
		    targetState.setState(state);
		}
		
		return(targetState);
	}




	/** Changes / sets the command and command state for ALL
		known targets.
		<b>Use With Extreme Caution.</b>
		<p>
		Side-effect: Sets last alert type for each target to
		the "normal" alert type.
*/
	synchronized void changeAllTargetCommandAndState(byte command, byte state)
	{

		Object[] tSet = targetSet.GetAllObjects();
		for(int i = 0; i < tSet.length; i++)
		{
			TWGMonThresholdTargetState tState = (TWGMonThresholdTargetState)tSet[i];
			// This also leaves saveRequired untouched. Alert type 16 is the value
			// isAlertingForSystems and appendAlertTypeString treat as normal, so every target
			// reads as not alerting afterwards.
			tState.setCommandAndState(command, state);
			tState.setLastAlertType((byte) 16);
		}

	}



	/** Clears the threshold command AND threshold state on
		ALL targets. Handy utility call.
		<p>
		Side-effect: Sets last alert type for each target to
		the "normal" alert type.
			
*/

	void clearAllTargetCommandAndState()
	{
		// Command 0 together with NOT COMPLETE means enqueueAllTargetStateWork would still pick
		// these targets up, using the undefined command.
		this.changeAllTargetCommandAndState(CMD_NOT_DEFINED, CMD_STATE_NOT_COMPLETE);
	}
	
	



	
	synchronized boolean containsTarget(int moid)
	{
		return(targetSet.FindObject(moid) != null);
	}
	
	
	
	
	/**
	 * For the given set of Moids, will return true if every moid is 
	 * covered in this threshold record.  If the threshold record includes a moid not in
	 * the supplied set, it still returns true.
	 */
	synchronized boolean containsTargets(IntValueSet moidSet)
	{
		int keys[] = targetSet.GetAllKeys();
		// This is a superset test. Moids held here but absent from the argument do not make it
		// false.
		return new IntValueSet(keys,0,keys.length).contains(moidSet);
	}

	/**
	 * Return true if any of the systems in the list are currently alerting.
	 */
	synchronized boolean isAlertingForSystems(LongValueSet moidSet)
	{
		if(TWGRas.isDebugEnabled(512L))
		{

			TWGRas.entry(512L, "Entering TWGMonThresholdStateRecord.isAlertingForSystems:  moidSet = "+moidSet);
		}	

		boolean result = false;
		int keys[] = targetSet.GetAllKeys(); //get all the mtdoids in the table.
		IntValueSet targetKeys =  new IntValueSet(keys,0,keys.length); //get set of all those mtdoids
		IntValueSet testKeys = new IntValueSet(moidSet); //put the search mtdiods in a set
		// Only moids that are both targets of this record and in the query are examined. An empty
		// intersection returns false straight away.
		IntValueSet intersectSet = IntValueSet.Intersect(targetKeys,testKeys); //get the common ones
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.debugH(512L, "TWGMonThresholdStateRecord.isAlertingForSystems:  intersectSet = "+intersectSet);
		}

		if (intersectSet.Length() != 0){ //if there are no common ones we don't care.
			for (int index = 0; index<intersectSet.Length();index++){ //for each common one examine state and see if it is alerting...
				TWGMonThresholdTargetState srec = (TWGMonThresholdTargetState)targetSet.FindObject(intersectSet.GetValue(index));
				if(TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.debugH(512L, "TWGMonThresholdStateRecord.isAlertingForSystems:  target state record info = "+srec);
				}

				// Any last alert type other than 16 (normal) counts as alerting, including a
				// target's initial value.
				if(srec.getLastAlertType() != 16){ //set result and exit for loop.  we found one!
					if(TWGRas.isDebugEnabledH(512L))
					{
						TWGRas.debugH(512L, "TWGMonThresholdStateRecord.isAlertingForSystems:  found alerting system! ");
					}
					result = true;
					break;
				}
			}
		}
		return result;
	}
	

	synchronized boolean containsTargets(LongValueSet moidSet)
	{
		int keys[] = targetSet.GetAllKeys();
		// The int keys are widened into a LongValueSet so they can be compared with the long moids
		// of the query. As in the int overload, this is a superset test.
		return new LongValueSet(new IntValueSet(keys,0,keys.length)).contains(moidSet);
	}
	
	
	
	
	synchronized TWGMonThresholdTargetState getTarget(int moid)
	{
		return((TWGMonThresholdTargetState)targetSet.FindObject(moid));
	}
	






	/**
	* Walk the target state table and set the master command state.
	* Called from Manager services work code.
	*/
	synchronized byte updateCommandState()
	{
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "Entering TWGMonThresholdStateRecord.updateCommandState:   Record ID = "+recID);
		}


		Object[] objSet = targetSet.GetAllObjects();

		// An empty target set counts as COMPLETE. A record with no targets is therefore destroyed
		// by destroyIfComplete.
		byte tState = CMD_STATE_COMPLETE;

		for (int i = 0; i < objSet.length; i++)
		{

			TWGMonThresholdTargetState tRec = (TWGMonThresholdTargetState)objSet[i];

			// A single incomplete target makes the whole record NOT COMPLETE, so the loop stops at
			// the first one found.
			if(tRec.getState() != CMD_STATE_COMPLETE)
			{
		    	// We found a target state that is not complete, so the
		    	// threshold state record should be "NOT COMPLETE".
				tState = CMD_STATE_NOT_COMPLETE;
				break;
			}
		}

		setCommandState(tState);

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "Exiting TWGMonThresholdStateRecord.updateCommandState:   Command state = "+tState);
		}

		return tState;
	}
	




	/** Marks this state record as requiring a save operation, which
		will be performed at the next call to flush().
*/		
	synchronized void setSaveRequired()
	{
		this.saveRequired = true;
	}



	
	/** Utility method returns true if this state record's internal
		target set is null or a target count of zero.
*/
	synchronized boolean targetSetIsEmpty()
	{
		if(this.targetSet == null)
			return true;

		return(targetSet.Count() == 0);
	}
	

	  


	/** Performs the final step in the update process, which is
		to flush the object state to persistent storage.
<p>		
		This is a convenience method for highest-level callers,
		but should <b>not</b> be called directly by most callers.
<p>
		<b>Caller Must Hold Lock on State Object Prior To Calling.</b>
*/
	void flush()
	{
		// The flag is tested outside the lock. This relies on the caller already holding this
		// object's monitor, as the method comment requires.
		if(this.saveRequired)
		{
			synchronized(this)
			{
				// The flag is cleared before the write. If the data store throws, the error is
				// only logged and the record is not written again until some setter marks it dirty
				// again.
				saveRequired = false;
				IntelByteBuffer iBB = TWGByteStreamer.getIntelByteBufferFor(this);
				// Write the contents to the TWG data store

				if(TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.debugH(512L, "TWGMonThresholdStateRecord.flush: Flushing record ID: "+threshold.getThreshID()+", Size = "+iBB.GetBuffer().length);	
				}

				try
				{
					// The record is keyed in the data store by the threshold ID, and the buffer
					// length is passed as the stored size.
					TWGMonThresholdManager.getDataStore().addUpdate(threshold.getThreshID(), iBB.GetBuffer(), iBB.GetBuffer().length);
				}
				catch(DataStoreException dsx)
				{
				TWGRas.error(512L, "TWGMonThresholdStateRecord.flush: Error writing state record to persistent datastore for threshold ID =" + threshold.getThreshID(), dsx);
				}
			}
		}
	} 
















	/** Called in conjunction with a newly-created (non-OBE) policy
		container, building state instances internal to us for each
		system specified by the enclosed policy.
<p>		
		The Skip Duplicates flag serves the purpose of building up
		a set of targets to install a threshold on, without having
		duplicates overwrite/overtake previous entries.  Use with care.
*/
	synchronized void createTargetStateInstances(byte initialCommand, boolean initialStateComplete, boolean skipDuplicates)
	{
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.createTargetStateInstances: initialCommand= "+initialCommand+", initialStateComplete= "+initialStateComplete+", skipDuplicates= "+skipDuplicates);
		}


		// This throws if no policy is set. The moids come from the policy, not from the existing
		// target set.
		int[] vSet = targetPolicyContainer.getTargetMoidSet().GetValues();
		byte initialState = initialStateComplete ? CMD_STATE_COMPLETE : CMD_STATE_NOT_COMPLETE;

		for(int i = 0; i < vSet.length; i++)
		{
			// Without skipDuplicates, an existing target is replaced by a fresh state. With it,
			// existing targets keep their current command and state.
			if(!skipDuplicates || (skipDuplicates && !containsTarget(vSet[i])) )
				addNewTargetState(vSet[i], initialCommand, initialState);
		}


		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.createTargetStateInstances");
		}
	}








	/** Inserts work tree entries for all worker requests that
		have yet to be processed on this state object.
*/
	synchronized void enqueueAllTargetStateWork()
	{
		Object[] tSet = targetSet.GetAllObjects();

		for(int i = 0; i < tSet.length; i++)
		{
			TWGMonThresholdTargetState targetStateRec = (TWGMonThresholdTargetState)tSet[i];
			// Only targets still NOT COMPLETE are queued, each with its own command rather than
			// the record's command.
			if(targetStateRec.getState() == CMD_STATE_NOT_COMPLETE)
				enqueueTargetWorkRequest(targetStateRec.getCommand(), this, targetStateRec);
		}

	}








	/** A static utility method that enqueues work for the
		named state record and target state record.   
		<p>
		<b>Callers of this method must hold a lock on <i>this</i>
		state object prior to calling.</b>
*/
	static synchronized void enqueueTargetWorkRequest (byte command, TWGMonThresholdStateRecord thresholdState,
							TWGMonThresholdTargetState targetState)
	{
		
		// The method is static synchronized, so it locks the class, not the record. The caller's
		// lock on the record is a separate requirement.
		TWGMonThresholdManagerQueue workRequest = new TWGMonThresholdManagerQueue(command, thresholdState, targetState);
		workRequest.enqueueTargetWork();

	}





	/** Called when a target object is destroyed; passes the
		notification on to the target policy container, if any.
*/	  	
	synchronized void notifyMoidDestroyed(int moid)
	{
		if(this.targetPolicyContainer != null)
			this.targetPolicyContainer.notifyMoidDestroyed(moid);
	}



	synchronized void destroy()
	{
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.destroy: Threshold ID = "+this.recID);
		}

		// The record is taken out of the manager before its targets are detached and its storage
		// removed.
		TWGMonThresholdManager.removeStateRecord(this);
		
		// Detach all the attached target state instances from the threshold

		Object[] tSet = targetSet.GetAllObjects();

		for(int i = 0; i < tSet.length; i++)
		{
			TWGMonThresholdTargetState targetState = (TWGMonThresholdTargetState)tSet[i];
			targetState.setThreshold(null);
		}


		// Delete the persistent storage for this record 
		try
		{
			// The data store entry is removed by record ID, while flush writes it under
			// threshold.getThreshID(). Removal reaches the flushed entry only when the two IDs
			// agree.
			TWGMonThresholdManager.getDataStore().remove(getRecID());
		}
		catch(DataStoreException dsx)
		{
			TWGRas.error(512L, "TWGMonThresholdStateRecord.destroy: Error removing threshold state record from persistent datastore for threshold ID =" + threshold.getThreshID()+ dsx);
		} 
		
			if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.destroy");
		}
	}




	/** Checks the command state to see if the work that
		should have been done for the named threshold state
		record has been done. If so, we destroy the state
		record.  If not, we flush.
<p>		
		<b>Note that the caller must hold lock on <i>this</i> state record prior to calling!</b>
		The return value of this method should be tested by the caller in such a way as
		to handle the (rare but possible) circumstance where policy objects attached to
		this state record have changed in between an attempt to destroy the parent state.
		In this case, alerts have already been installed (or may be in progress) for the
		target, and another request to destroy should be done.

		@return true if this state record object should be expected to be destroyed, false if it should unconditionally persist.
*/
	synchronized boolean destroyIfComplete()
	{
		boolean complete = false;
		
		// updateCommandState also stores the aggregate state on the record. The flush in the else
		// branch therefore persists that value.
		if(updateCommandState() == CMD_STATE_COMPLETE)
		{

			if(TWGRas.isDebugEnabledH(512L))
			{
				TWGRas.debugH(512L, "TWGMonThresholdStateRecord.destroyIfComplete: Threshold state record is COMPLETE. It will be destroyed.");
			}

			// destroy removes the record from the manager and from the data store. The object
			// itself stays usable by whoever still holds it.
			destroy();
			complete = true;
		}
		else
		{
			if(TWGRas.isDebugEnabledH(512L))
			{
				TWGRas.debugH(512L, "TWGMonThresholdStateRecord.destroyIfComplete: Threshold state record is NOT COMPLETE. It will NOT be destroyed.");
			}

			flush();
			complete = false;
		}
		
		return(complete);
	}







	/**
	 * Mark this record such that it will be cleaned up after all the 
	 * work is completed on it
	 *
	 * It is ok for this to be called by different threads, but only one should
	 * submit a work request.
	 *
	 */
	public synchronized void delete()
	{

		Object[] tSet = targetSet.GetAllObjects();

		for(int i = 0; i < tSet.length; i++)
		{
			TWGMonThresholdTargetState targetState = (TWGMonThresholdTargetState)tSet[i];

			// Only targets that are actually installed need agent work to remove them. Uninstalled
			// targets are marked complete right away, so they do not hold the record open.
			if (targetState.installed())
		 	   	targetState.setCommandAndState(CMD_DELETE, CMD_STATE_NOT_COMPLETE);
			else
				targetState.setCommandAndState(CMD_DELETE, CMD_STATE_COMPLETE);
		}


		// If every target was already complete, the record is destroyed here and there is nothing
		// to enqueue. Otherwise it has been flushed and the remaining NOT COMPLETE targets are
		// queued.
		if(!destroyIfComplete())
		{
			enqueueAllTargetStateWork();
		}

	}



	  

  
/**
	 * Called when the source of a policy deletes itself.  
	*
	* Change the state record so that the remove request to the mon manager
	* is made for destroying these alerts.
	*/
	public synchronized void policySourceDeleted()
	{
		// The check keeps a repeated source-deleted notification from queuing a second
		// threshold-level delete.
		if (getCommand() != CMD_DELETE){
	     		setCommand(CMD_DELETE);
	    	TWGMonThresholdManager.enqueueThresholdWorkRequest(CMD_DELETE,this);
		}
	}
  
  
	/**
	 * Called when systems are added to states.
	 *
	 * Rules for adding a system moid:
	 * If the command is to destroy the threshold, do nothing.
	 * If the moid is already there, check the command. 
	 *	If the command is the same as the threshs do nothing
	 *	If the command is different set it to thresh and enqueue the work.
	 */
	public synchronized void systemsAdded(IntValueSet ids)
	{
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.systemsAdded:  Count= "+ids.Length()+", Moids to be added are:"+ids);
		}


		// Adding systems to a record that is being deleted would revive targets that are about to
		// be torn down, so it is skipped.
		if (command != CMD_DELETE)
		{
			int vSet[] = ids.GetValues();
			for(int i = 0; i < vSet.length; i++){
				TWGMonThresholdTargetState targetState = getTarget(vSet[i]);
				boolean enqueueWorkRequests = true;
				// A known target whose command already matches the record's command gets no new
				// work. This keeps a repeated add from queuing the same install twice.
				if (targetState != null){ 
					if (targetState.getCommand() != command ){
						targetState.setCommandAndState(command,CMD_STATE_NOT_COMPLETE);
					}else {
						enqueueWorkRequests = false;
					}
				}else{
					// The cast is redundant because the values are already ints. The one-argument
					// overload inherits the record's current command, so a new target starts with
					// the same command as the record and still needs work.
					targetState = addNewTargetState(vSet[i],CMD_STATE_NOT_COMPLETE);
					
					if(TWGRas.isDebugEnabledH(512L))
					{
						TWGRas.debugH(512L, "TWGMonThresholdStateRecord.sysetmsAdded: Moid added. ID= "+vSet[i]);
					}
				
				}
				if (enqueueWorkRequests)
					enqueueTargetWorkRequest(targetState.getCommand(),this, targetState);

			}


			flush();
		}

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.systemsAdded");
		}
	}
	
  
	/**
	 * Called when systems are removed from the policy.
	 *
	 */
    public synchronized void  systemsRemoved(IntValueSet ids)
	{
		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.sysetmsRemoved:  Count= "+ids.Length()+", Moids to be removed are:"+ids);
		}


		// Once the whole record is being deleted, changes to the system list are ignored. The
		// pending delete already covers every target.
		if (command != CMD_DELETE)
		{
			int vSet[] = ids.GetValues();
			for(int i = 0; i < vSet.length; i++){
				TWGMonThresholdTargetState targetState = getTarget(vSet[i]);
				boolean enqueueWorkRequests = true;
				if (targetState != null){ 
					// transition to delete as long as current state is not delete.
					if (targetState.getCommand() != CMD_DELETE){ 
						//The only exception is if it is just coming off of disable
						if(targetState.getCommand() == CMD_DISABLE && targetState.getState() == CMD_STATE_COMPLETE){
							targetState.setCommandAndState(CMD_DELETE,CMD_STATE_COMPLETE);
							enqueueWorkRequests = false; 	//we've set to complete do not enqueue work.
						}else{
							targetState.setCommandAndState(CMD_DELETE,CMD_STATE_NOT_COMPLETE);
						}
					}else {	//Existing state is delete do not enq work.
						enqueueWorkRequests = false;
					}
				}else{
					TWGRas.error(512L, "TWGMonThresholdStateRecord.systemsRemoved: No state record for target with id = "+vSet[i]);
					enqueueWorkRequests = false;
				}
				// Work is enqueued only when the branch above set the target to DELETE and NOT
				// COMPLETE. Already-deleting targets, disabled-and-complete targets and unknown
				// moids add no work.
				if (enqueueWorkRequests)
					enqueueTargetWorkRequest(targetState.getCommand(),this, targetState);

			}


			flush();
		}

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.systemsRemoved");
		}
	}
	

	
	/** This is where alert types are combined with attribute
		path and locale to determine what event type Strings
		will be published to the alert manager.
<p>
		Event Types are composed of two pieces: (1) A descriptive title
		that is identical to the event type, only localized, and (2) A 
		localized alert type to allow unique identification of the alert
		type included in this threshold and its semantic meaning.  An event
		type must be created on the Alert Manager that matches, exactly, 
		each of these event types to successfully forward events.
*/
	public void publishAlertTypeStrings()
	{

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.publishAlertTypeStrings: @@@@@@@@@ Data TYPE= "+Integer.toHexString(threshold.getDataType())+", Alert Type MASK= "+Integer.toHexString(threshold.getAlertTypes()));
		}

		byte type = threshold.getDataType();
		// 1 = numeric, 8 = enumerated, 2 = string data type
		if((type & 1) == 1)
			publishNumericThreshold();
		else if((type & 8) == 8)
			publishStringThreshold();
		else if((type & 2) == 2)
			publishStringThreshold();
		else if(TWGRas.isDebugEnabledH(512L))
			TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishAlertTypeStrings: Threshold type = unknown");



		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.publishAlertTypeStrings.");
		}

	}




	/** Handler for how to format and publish a numeric threshold
		definition to the Alert Manager.  Handles publishing one
		or more event type contained a single (but possibly batched)
		publish call.
*/
	private void publishNumericThreshold()
	{
		TWGPublishCommand command = null;
		ResourceBundle resourceBundle = null;

		if(TWGRas.isDebugEnabled(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.publishNumericThreshold.");	
		}


		try
		{
			resourceBundle = TWGMonThresholdManager.getMonServer().getMultiLocaleBundle().GetBundleForLocale(getThreshold().getLocale());		

			// Right up here we should check for CHANGED_THRESHOLD (0x20) and handle that
			// as a special case of there being no suffix text and only having
			// one event name published for the entire threshold


			if((threshold.getAlertTypes() & 0x20)
					   == 32)
			{
				// Special case for simple alertType of "CHANGED". The most simple case.

				TWGMonAttributePath progText  = threshold.getProgramaticPath().replicate();
				TWGMonAttributePath dispText  = threshold.getDisplayablePath().replicate();

				if(TWGRas.isDebugEnabled(512L))
				{
					TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ CHANGED_THRESHOLD @@@@@@ Program attribute text:"+progText);	
					TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ CHANGED_THRESHOLD @@@@@@ Display attribute text:"+dispText);	
				}

				// Major assumption here the first entry in a Publish Command contains the event type with the highest level of severity.	
				TWGPublishEventType publish = new TWGPublishEventType("Director", progText.getPathText(), PUBLISH_VERSION , getThreshold().getLocale(), dispText.getPathText());
				command  = new TWGPublishCommand(publish); 		
			}
			else
			{		
				// Process for regular threshold alert types.

				// Build and set first as normal
				String suffixText = resourceBundle.getString("threshold.event.suffix.numeric.normal");
				TWGMonAttributePath progText = threshold.getProgramaticPath().replicate().addLevelToPath("Normal");
				TWGMonAttributePath dispText = threshold.getDisplayablePath().replicate().addLevelToPath(suffixText);

				if(TWGRas.isDebugEnabled(512L))
				{
					TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ Program attribute text:"+progText);	
					TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ Display attribute text:"+dispText);	
				}

				// The normal event is always published first, and the higher levels are appended
				// after it to the same batched command.
				TWGPublishEventType  publish = new TWGPublishEventType("Director", progText.getPathText(),PUBLISH_VERSION,getThreshold().getLocale(), dispText.getPathText());
				command  = new TWGPublishCommand(publish); 		


				// Now build add the next four, if required.
				// High error
				if((threshold.getAlertTypes() & 1)
				   == 1)
				{
					suffixText = resourceBundle.getString("threshold.event.suffix.numeric.high.error");
					progText = threshold.getProgramaticPath().replicate().addLevelToPath("High Error");
					dispText = threshold.getDisplayablePath().replicate().addLevelToPath(suffixText);
       
					if(TWGRas.isDebugEnabled(512L))
					{
						TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ Program attribute text:"+progText);	
						TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ Display attribute text:"+dispText);	
					}

					publish = new TWGPublishEventType("Director", progText.getPathText(), PUBLISH_VERSION, getThreshold().getLocale(), dispText.getPathText());
					command.addPublish(publish);
				}
		
				// Low error
				if((threshold.getAlertTypes() & 2)
					   == 2)
				{
					suffixText = resourceBundle.getString("threshold.event.suffix.numeric.low.error");
					progText = threshold.getProgramaticPath().replicate().addLevelToPath("Low Error");
					dispText = threshold.getDisplayablePath().replicate().addLevelToPath(suffixText);

					if(TWGRas.isDebugEnabled(512L))
					{
						TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishAlertTypeStrings: @@@@@@ Program attribute text:"+progText);	
						TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishAlertTypeStrings: @@@@@@ Display attribute text:"+dispText);	
					}

					publish = new TWGPublishEventType("Director", progText.getPathText(), PUBLISH_VERSION, getThreshold().getLocale(), dispText.getPathText());
					command.addPublish(publish); 	
				}
		
				// High warning
				if((threshold.getAlertTypes() & 4)
					   == 4)
				{
					suffixText = resourceBundle.getString("threshold.event.suffix.numeric.high.warning");
					progText = threshold.getProgramaticPath().replicate().addLevelToPath("High Warning");
					dispText = threshold.getDisplayablePath().replicate().addLevelToPath(suffixText);

					if(TWGRas.isDebugEnabled(512L))
					{
						TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ Program attribute text:"+progText);	
						TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ Display attribute text:"+dispText);	
					}
	
					publish = new TWGPublishEventType("Director", progText.getPathText(), PUBLISH_VERSION, getThreshold().getLocale(), dispText.getPathText());
					command.addPublish(publish); 	
				}
		
				// Low warning
				if((threshold.getAlertTypes() & 8)
					   == 8)
				{
					suffixText = resourceBundle.getString("threshold.event.suffix.numeric.low.warning");
					progText = threshold.getProgramaticPath().replicate().addLevelToPath("Low Warning");
					dispText = threshold.getDisplayablePath().replicate().addLevelToPath(suffixText);

					if(TWGRas.isDebugEnabled(512L))
					{
						TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ Program attribute text:"+progText);	
						TWGRas.debug(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: @@@@@@ Display attribute text:"+dispText);	
					}

					publish = new TWGPublishEventType("Director", progText.getPathText(), PUBLISH_VERSION, getThreshold().getLocale(), dispText.getPathText());
					command.addPublish(publish);	
				}
			}


			// Now, finally, publish the command
			TWGMonThresholdManager.sendPublishCommand(command);	

			//Now send the Detail info
			TWGPublishDetail pd = new TWGPublishDetail("Director",threshold.getProgramaticPath().getPathText(), getThreshold().getLocale());
			pd.addDetail(new TWGDetail("ThresholdValue", resourceBundle.getString("threshold.event.detail.data.title.ThresholdValue"), null , 7));
			pd.addDetail(new TWGDetail("ActualValueNumeric", resourceBundle.getString("threshold.event.detail.data.title.ActualValue"), null , 7));
			
			TWGMonThresholdManager.sendPublishCommand(pd);	

		}
		catch(TWGPublishException exception)
		{
			TWGRas.error(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: Exception while publishing event type to Alert Manager.", exception);
		}
		catch(MissingResourceException exception)
		{
			TWGRas.error(512L, "TWGMonThresholdStateRecord.publishNumericThreshold: Resource bundle exception.", exception);	
		}


		if(TWGRas.isDebugEnabled(512L))
		{
			TWGRas.exit(512L, "TWGMonThresholdStateRecord.publishNumericThreshold.");
		}		
	}




	/** Handler for how to format and publish a string threshold
		definition to the Alert Manager.  Handles publishing one
		or more event type contained a single (but possibly batched)
		publish call.
*/
	private void publishStringThreshold()
	{
		TWGPublishCommand command = null;

		ResourceBundle resourceBundle = null;

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.entryH(512L, "TWGMonThresholdStateRecord.publishStringThreshold.");	
		}		


		try
		{
			resourceBundle = TWGMonThresholdManager.getMonServer().getMultiLocaleBundle().GetBundleForLocale(getThreshold().getLocale());
	
		

			// Right up here we should check for CHANGED_THRESHOLD (0x20) and handle that
			// as a special case of there being no suffix text.

			if((threshold.getAlertTypes() & 0x20)
					   == 32)
			{
				// Special case for simple alertType of "CHANGED". The most simple case.

				TWGMonAttributePath progText  = threshold.getProgramaticPath().replicate();
				TWGMonAttributePath dispText  = threshold.getDisplayablePath().replicate();

				if(TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishStringThreshold: @@@@@@ CHANGED_THRESHOLD @@@@@@ Program attribute text:"+progText);	
					TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishStringThreshold: @@@@@@ CHANGED_THRESHOLD @@@@@@ Display attribute text:"+dispText);	
				}

				// Major assumption here the first entry in a Publish Command contains the event type with the highest level of severity.	
				TWGPublishEventType publish = new TWGPublishEventType("Director", progText.getPathText(),PUBLISH_VERSION,getThreshold().getLocale(), dispText.getPathText());
				command  = new TWGPublishCommand(publish); 		
			}
			else
			{		

				// Build and set first as normal 
				String suffixText = resourceBundle.getString("threshold.event.suffix.string.normal");
				TWGMonAttributePath progText = threshold.getProgramaticPath().replicate().addLevelToPath("Normal");
				TWGMonAttributePath dispText = threshold.getDisplayablePath().replicate().addLevelToPath(suffixText);

				if(TWGRas.isDebugEnabledH(512L))
				{
					TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishStringThreshold: @@@@@@ Program attribute text:"+progText);	
					TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishStringThreshold: @@@@@@ Display attribute text:"+dispText);	
				}

				TWGPublishEventType publish = new TWGPublishEventType("Director", progText.getPathText(), PUBLISH_VERSION, getThreshold().getLocale(), dispText.getPathText());
				command  = new TWGPublishCommand(publish); 		


				// Now build the next two, if required
				// Error
				if((threshold.getAlertTypes() & 3)
				   == 3)
				{
					suffixText = resourceBundle.getString("threshold.event.suffix.string.error");
					progText = threshold.getProgramaticPath().replicate().addLevelToPath("Error");
					dispText = threshold.getDisplayablePath().replicate().addLevelToPath(suffixText);
	
					if(TWGRas.isDebugEnabledH(512L))
					{
						TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishStringThreshold: @@@@@@ Program attribute text:"+progText);	
						TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishStringThreshold: @@@@@@ Display attribute text:"+dispText);	
					}

					publish = new TWGPublishEventType("Director", progText.getPathText(),PUBLISH_VERSION, getThreshold().getLocale(), dispText.getPathText());
					command.addPublish(publish); 	
				}
		
				// Warning
				if( (threshold.getAlertTypes() & 0xc)
					   == 12)
				{
					suffixText = resourceBundle.getString("threshold.event.suffix.string.warning");
					progText = threshold.getProgramaticPath().replicate().addLevelToPath("Warning");
					dispText = threshold.getDisplayablePath().replicate().addLevelToPath(suffixText);

					if(TWGRas.isDebugEnabledH(512L))
					{
						TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishStringThreshold: @@@@@@ Program attribute text:"+progText);	
						TWGRas.debugH(512L, "TWGMonThresholdStateRecord.publishStringThreshold: @@@@@@ Display attribute text:"+dispText);	
					}

					publish = new TWGPublishEventType("Director", progText.getPathText(),PUBLISH_VERSION, getThreshold().getLocale(), dispText.getPathText());
					command.addPublish(publish);	
				}
			}
	
			// Now, finally, publish the command
			TWGMonThresholdManager.sendPublishCommand(command);		


			//Now send the Detail info
			TWGPublishDetail pd = new TWGPublishDetail("Director",threshold.getProgramaticPath().getPathText(), getThreshold().getLocale());
			pd.addDetail(new TWGDetail("ActualValueString",resourceBundle.getString("threshold.event.detail.data.title.ActualValue"), null , 9));
			TWGMonThresholdManager.sendPublishCommand(pd);		
		}
		catch(TWGPublishException exception)
		{
			TWGRas.error(512L, "TWGMonThresholdStateRecord.publishStringThreshold: Exception while forwarding event to Alert Manager.", exception);
		}
		catch(MissingResourceException exception)
		{
			TWGRas.error(512L, "TWGMonThresholdStateRecord.publishStringThreshold: Resource bundle exception. ", exception);	
		}
		

		if(TWGRas.isDebugEnabledH(512L))
		{
			TWGRas.exitH(512L, "TWGMonThresholdStateRecord.publishStringThreshold.");
		}		

	}




	public TWGMonAttributePath appendAlertTypeString(TWGMonAttributePath atPath, byte alertType, boolean localeSpecific)
	{
		
		ResourceBundle resourceBundle = null;

		try
		{
			// When localeSpecific is false, the bundle stays null. Only the literal English
			// suffixes are used then, so no bundle lookup happens.
			if(localeSpecific)
				resourceBundle = TWGMonThresholdManager.getMonServer().getMultiLocaleBundle().GetBundleForLocale(getThreshold().getLocale());

			boolean numericType = (threshold.getDataType() & 1) == 1;
			boolean stringType  = (threshold.getDataType() & 2) == 2;
			boolean enumType    = (threshold.getDataType() & 8) == 8;

			if(numericType)
			{
				// Special case string builder used to determine a constructed
				// threshold attribute path, which uses suffix text for each
				// alert type, unlike the events that are spewed out.

				// Note that this would be far simpler if CHANGED_THRESHOLD had a discrete,
				// boolean-only representation and did not overlap with other values,
				// but it doesn't.

				if((alertType & 0x20) == 32)
				{
					// Do nothing special, just leave the attribute path alone.
				}
				else
				{	
					// The switch matches exact values only. A combined numeric type such as 5 adds
					// no suffix.
					switch(alertType)
					{
						// Only permit the conversion of discrete values
						// and throw away everything else (other than the
						// special case CHANGED_THRESHOLD case, just above.)

						case  1:
						{
							String suffixText = (localeSpecific) ? resourceBundle.getString("threshold.event.suffix.numeric.high.error") : "High Error";
							atPath.addLevelToPath(suffixText);
							break;
						}

						case  4:
						{
							String suffixText = (localeSpecific) ? resourceBundle.getString("threshold.event.suffix.numeric.high.warning") : "High Warning";
							atPath.addLevelToPath(suffixText);
							break;
						}

						case  2:
						{
							String suffixText = (localeSpecific) ? resourceBundle.getString("threshold.event.suffix.numeric.low.error") : "Low Error";
							atPath.addLevelToPath(suffixText);
							break;
						}

						case  8:
						{
							String suffixText = (localeSpecific) ? resourceBundle.getString("threshold.event.suffix.numeric.low.warning") : "Low Warning";
							atPath.addLevelToPath(suffixText);
							break;
						}

						case 16:
						{
							String suffixText = (localeSpecific) ? resourceBundle.getString("threshold.event.suffix.numeric.normal") : "Normal";
							atPath.addLevelToPath(suffixText);
							break;
						}

						default:
						{
							break;	
						}
					}	
				}
			}
			else if(stringType | enumType)
			{
				// Special case here for string types

				// Special case here for CHANGED_THRESHOLD

				if((alertType & 0x20) == 32)
				{
					// Do nothing special, just leave the attribute path alone.
				}
				else
				{			

					switch(alertType)
					{
						// String types take the combined values 3 and 12 here, not the single
						// numeric bits.
						case  3:
						{
							String suffixText = (localeSpecific) ? resourceBundle.getString("threshold.event.suffix.string.error") : "Error";
							atPath.addLevelToPath(suffixText);
							break;
						}
	
						case  12:
						{
							String suffixText = (localeSpecific) ? resourceBundle.getString("threshold.event.suffix.string.warning") : "Warning";
							atPath.addLevelToPath(suffixText);
							break;
						}
	
						case 16:
						{
							String suffixText = (localeSpecific) ? resourceBundle.getString("threshold.event.suffix.string.normal")  : "Normal";
							atPath.addLevelToPath(suffixText);
							break;
						}
	
						default:
						{
							break;	
						}
					}
				}
			}
		}
		catch(MissingResourceException exception)
		{
			// On a missing key, the path is returned with whatever levels were already added,
			// which here means none.
			TWGRas.error(512L, "TWGMonServer.appendAlertTypeString: Resource bundle exception. ", exception);
		}

		return(atPath);

	}




	/** Called after restore from storage, this method checks all contained
		targetStates whose subsystem refreshes at server launch and
		resets their pending work so that thresholds may be re-issued
		to targets that may have been spun / rebooted.
*/
	synchronized void restoredFromStorage()
	{
		boolean refreshAtServerLaunch=false;
		
		Object[] tSet = targetSet.GetAllObjects();

		// Each target's subsystem is compared by reference with the subsystems listed in the
		// capabilities. Targets with no matching entry are left untouched.
		SubSysVsCapabilities[] subSysCap = TWGMonThresholdManager.getMonServer().getSubSysCapabilitiesForAll();

		for(int i = 0; i < tSet.length; i++)
		{
			TWGMonThresholdTargetState targetState = (TWGMonThresholdTargetState)tSet[i];
			TWGMonSubSys subSys = TWGMonThresholdManager.getMonServer().resolveSubSysForMoid(targetState.getMoid());
			refreshAtServerLaunch= false;
			for(int k=0;k<subSysCap.length;k++){
				if (subSysCap[k].getSubsys() == subSys) {
					refreshAtServerLaunch = subSysCap[k].getCapabilities().refreshAtServerLaunch;
					break;
				}
			}

			if (refreshAtServerLaunch) {
				switch(targetState.getCommand())
				{
					case CMD_DELETE:
					{
						// Pending command is to DELETE. Purge the work.
						this.deleteTargetState(targetState.getMoid());
						break;
					}
		
					case CMD_ENABLE:
					case CMD_CREATE:
					{
						// Pending command is to ENABLE or CREATE. Reset
						// so we can be re-installed on the agent tier.

						if(TWGRas.isDebugEnabledH(512L))
						{
							TWGRas.debugH(512L, "TWGMonThresholdStateRecord.restoredFromStorage: Pushing threshold id = "+getRecID()+"  to MOID = "+targetState.getMoid());
						}
			
						// Creates and enables that were already complete are reopened, so
						// enqueueAllTargetStateWork will push them to the target again.
						targetState.setState(CMD_STATE_NOT_COMPLETE);
						break;
					}
			
					case CMD_DISABLE:
					{
						// Pending command is to DISABLE. Flag the work as complete.
						targetState.setState(CMD_STATE_COMPLETE);
						break;
					}
			
					// Other codes are only logged, and the target's state is not changed. Update,
					// independent and create-disabled commands are included here.
					default:
					{
						// Uh oh, we have discovered an invalid/unsupported monitoring command code.
						// That's bad.
						TWGRas.error(512L, "TWGMonThresholdStateRecord.restoredFromStorage: Unsupported target command code. Target command code = " + targetState.getCommand());
					
						break;
					}
			
				} // End of switch
			}//refresh
		} // End of for loop
	}



	/** Convenience method returns true if this policy space uses
		a group-base policy.  This method is, essentially, an easier
		and more explicit to read form of <b>instanceof</b>
*/
	boolean isGroupPolicySpace()
	{
		// A null policy answers false for every policy-type test instead of throwing.
		if(targetPolicyContainer != null)
			return targetPolicyContainer instanceof GroupBasedPolicy;
		else
			return false;
	}
	
	


	/** Convenience method returns true if this policy space uses
		a system-base policy.  This method is, essentially, an easier
		and more explicit to read form of <b>instanceof</b>
*/
	boolean isSystemPolicySpace()
	{
		if(targetPolicyContainer != null)
			return targetPolicyContainer instanceof SystemBasedPolicy;
		else
			return false;
	}
	




	/** Convenience method returns true if this policy space uses
		a task-based policy.  This method is, essentially, an easier
		and more explicit to read form of <b>instanceof</b>
*/
	boolean isTaskPolicySpace()
	{
		if(targetPolicyContainer != null)
			return targetPolicyContainer instanceof TaskBasedPolicy;
		else
			return false;
	}



	/** Tests if a given system (via moid) is a member of a given
		group in this state record's policy space.
<p>		
		The method simply passes thru to the container object.
*/
	public boolean isEventingSystemInGroup(int moid, int groupId)
	{
		// This has no null guard and requires a policy to be set.
		return this.targetPolicyContainer.isEventingSystemInGroup(moid, groupId);
	}


	//--------------------------------------------------------------------
	// Utility methods
	//--------------------------------------------------------------------

	public String toString()
	{
		String result = "";

		result += " recID = "+this.recID;
		result += " threshold.getDisplayablePath() ="+this.threshold.getDisplayablePath();
		result += " threshold.getProgramaticPath() ="+this.threshold.getProgramaticPath();
		result += " threshold.getThreshName() = "+this.threshold.getThreshName();
		result += " command = "+this.command;
		result += " commandState = "+this.commandState;
		result += " indepCmd = "+this.indepCmd;
		result += " saveRequired = "+this.saveRequired;
		result += " targetPolicyContainer = "+this.targetPolicyContainer;

		return(result);
	}

}
