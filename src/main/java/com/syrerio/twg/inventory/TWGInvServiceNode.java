/*
 * Connects a service node named by SERVICENODE_NAME to the TWGInv work object it is given. The
 * constructor stores that object, asks for a periodic callback every TIMER_DELAY milliseconds and
 * registers itself as the default command listener. PeriodicCallback forwards each tick to the
 * work object's timer(). CommandReceived switches on the command code: it updates or reads the
 * static TWGInvConfigProperties, starts demand refreshes, edits SID records in workQRef.sid while
 * keeping its shortDefTable cache in step, saves or returns hardware monitors, or delegates
 * table-set and query-tree requests. Results reach the caller through values and return codes
 * written into the Command.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectStreamException;

public class TWGInvServiceNode extends ServiceNode implements Runnable, CommandReceivedListener {

	/**
	 * Interval for SetPeriodicCallback: 5 * 60 * 1000 = 300000 milliseconds.
	 */
	static final int TIMER_DELAY = 5*60*1000;		// 5 minutes in millis
	public static final String SERVICENODE_NAME = "TWGInv";

	private Thread workThread = null;
  private TWGInv workQRef = null;

	public TWGInvServiceNode(TWGInv workQRef) throws
		BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException {
		super(SERVICENODE_NAME);
			
		// trace beginning of initialization.
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.entryExit(16L, "Inventory Service Node Initialization");
		}
		
    // Stored before the periodic callback and command listener are registered, since both
    // PeriodicCallback and CommandReceived dereference this reference.
    this.workQRef 	  = workQRef;
    // start periodic callback
    SetPeriodicCallback(TIMER_DELAY);               // every 5 minutes

    RegisterDefaultCommandListener(this);
	}
	
	/**
	 * Runs on each periodic tick and hands the work to the inventory object; it returns true
	 * whatever timer() does.
	 */
	public boolean PeriodicCallback() {
		workQRef.timer();
		return true;
	}

	public boolean CommandReceived(ServiceNode mySn, Command cmd) 
	{
		// The command code is narrowed to int so it can be switched on against the command
		// classes' int constants.
		int commandCode = (int)cmd.CommandCode();
		TWGRas.entry(16L, "CommandRcv: Code=" + commandCode + ", NumInputParms=" + cmd.NumInputParms());

		switch (commandCode) 
		{

			// Each setter copies one field out of the command into the shared configuration, so
			// the in-memory values change even if the later store fails.
			case TWGInventorySetConfigCommand.INVENTORY_SET_CONFIG_CMD:

			  if (TWGRas.isTraceINVENTORY)
			    TWGRas.debug(16L, "TWGInvServiceNode.CommandReceived: Received Set Config");

			  TWGInvConfigProperties.enableInventoryData(
			  TWGInventorySetConfigCommand.isInventoryEnabled(cmd));

			  TWGInvConfigProperties.enableOnDiscoveryCollection(
			  TWGInventorySetConfigCommand.getOnDiscoveryCollect(cmd));

			  TWGInvConfigProperties.enableRetryFailure(
			  TWGInventorySetConfigCommand.isRetryFailure(cmd));

			  TWGInvConfigProperties.enableInventoryAfterInitial(
			  TWGInventorySetConfigCommand.isInventoryAfterInitial(cmd));

			  TWGInvConfigProperties.setCollectionTimeout(
			  TWGInventorySetConfigCommand.getTimeout(cmd));

			  TWGInvConfigProperties.setMaxOutstandingReq(
			  TWGInventorySetConfigCommand.getMaxSimultaneous(cmd));

			  TWGInvConfigProperties.setRefreshInterval(
				TWGInventorySetConfigCommand.getInterval(cmd));

			  // get the default tag information for all three levels

			  TWGInvConfigProperties.setTier0DefaultQID( TWGInventorySetConfigCommand.getTier0DefaultQID(cmd));
			  TWGInvConfigProperties.setTier1DefaultQID( TWGInventorySetConfigCommand.getTier1DefaultQID(cmd));
			  TWGInvConfigProperties.setTier2DefaultQID( TWGInventorySetConfigCommand.getTier2DefaultQID(cmd));

			  // persist the configuration item
				if (!TWGInvConfigProperties.storeConfigProperties()) 
					cmd.SetReturnCode(1L);
					
				break;			

			case TWGInventoryGetConfigCommand.INVENTORY_GET_CONFIG_CMD:

			  if (TWGRas.isTraceINVENTORY)
				  TWGRas.debug(16L, "TWGInvServiceNode Received Get Config From User");

			  // The argument order here must match the parameter order of
			  // TWGInventoryGetConfigCommand.set, since the values are passed by position.
			  TWGInventoryGetConfigCommand.set(
			    cmd,
			    TWGInvConfigProperties.isInventoryCollected(),
			    TWGInvConfigProperties.isRetryOnFailure(),
			    TWGInvConfigProperties.isRefreshAfterInitial(),
			    TWGInvConfigProperties.isOnDiscoveryDataCollected(),
			    TWGInvConfigProperties.getRefreshInterval(),
			    TWGInvConfigProperties.getCollectionTimeout(),
			    TWGInvConfigProperties.getMaxOutstandingReq(),
			    TWGInvConfigProperties.getTier0DefaultQID(),
			    TWGInvConfigProperties.getTier1DefaultQID(),
			    TWGInvConfigProperties.getTier2DefaultQID());
			  break;

			case TWGInvCustomCollectionCommand.INVENTORY_CUSTOM_COLLECTION_CMD:

			  if (TWGRas.isTraceINVENTORY)
				  TWGRas.debug(16L, "Received Demand Custom Collection From User");

			  // Return code 0 is set right after the delegation returns, whatever
			  // demandCustomRefresh did with the command.
			  workQRef.demandCustomRefresh(cmd);
			  cmd.SetReturnCode(0l);

			  break;

			case TWGInventoryDemandStartCommand.INVENTORY_DEMAND_START_CMD:

			  if (TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "Received Demand Start From User");

			  // As with the custom collection, success is reported as soon as demandRefresh
			  // returns.
			  workQRef.demandRefresh(cmd);
			  cmd.SetReturnCode(0l);

			  break;

			case TWGInventoryCreateSIDEntryCommand.INVENTORY_CREATE_SID_ENTRY_CMD:

			  if (TWGRas.isTraceINVENTORY)
			    TWGRas.debug(16L, "Received Create SID Entry From User");
			  // A null entry buffer throws at entryBuf.length and is caught below as the
			  // NullPointerException case, giving return code 1.
			  byte[] entryBuf = TWGInventoryCreateSIDEntryCommand.getEntryBuffer(cmd);
			  long newTag = 0;

			  try {
			    newTag = workQRef.sid.InsertRecord(entryBuf, entryBuf.length);

			    // Any result other than 4294967295 (2^32 − 1) is taken as the new tag; that exact
			    // value gives return code 3 and nothing is cached.
			    if (newTag != 4294967295L)
			    {
			      // The short entry is cached under the new tag so the get-names and get-entry
			      // commands can find it later.
			      workQRef.sid.shortDefTable.InsertObject(newTag, new TWGInvShortProductEntry(entryBuf, newTag, entryBuf.length));

			      TWGInventoryCreateSIDEntryCommand.setNewTag(cmd, newTag);
			    } else
			    {
			      cmd.SetReturnCode(3L);
			    }
			  } catch (IOException ioe) {
			    if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "io exception during insert to SID", ioe);
			    cmd.SetReturnCode(1l);
			  } catch (NullPointerException npe) {
			    if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "null pointer exception during insert to SID", npe);
			    cmd.SetReturnCode(1L);
			  }

			  break;

			case TWGInventoryDeleteSIDEntryCommand.INVENTORY_DELETE_SID_ENTRY_CMD:

			  if (TWGRas.isTraceINVENTORY)
			    TWGRas.debug(16L, "Received delete SID Entry From User");
			  long deleteThisTag = TWGInventoryDeleteSIDEntryCommand.getTag(cmd);
			  long sts;

			  try {
			    // DeleteRecord's boolean becomes 0 on success or 1 on failure; sts is then reused
			    // for the cache removal.
			    sts = (long)(workQRef.sid.DeleteRecord(deleteThisTag) == true ? 0 : 1);
			    if (sts == 0) {
					// The record is removed from sid before the cache, so a tag missing from
					// shortDefTable gives return code 2 even though the sid record is already
					// gone.
					sts = (workQRef.sid.shortDefTable.RemoveObject(deleteThisTag) == null)?1:0;
			    		if (sts == 0){
			    			TWGInventoryDeleteSIDEntryCommand.set(cmd, deleteThisTag);
			    			cmd.SetReturnCode(0l);
			    		} else {
			    			cmd.SetReturnCode(2L);
			    		}
			    } else {
				  cmd.SetReturnCode(2L);
				}	
			  } catch (IOException ioe) {
			    if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "io exception during delete from SID", ioe);
			    // Exceptions give 3 here, while a failed delete gives 2; callers can tell the two
			    // failures apart.
			    cmd.SetReturnCode(3l);
			  } catch (NullPointerException npe) {
			    if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "null pointer exception during delete to SID", npe);
			    cmd.SetReturnCode(3l);
			  }

			  break;

			case TWGInventoryChangeSIDEntryCommand.INVENTORY_CHANGE_SID_ENTRY_CMD:

			  if (TWGRas.isTraceINVENTORY)
			    TWGRas.debug(16L, "Received change SID Entry From User");
			  long insertThisTag = TWGInventoryChangeSIDEntryCommand.getTag(cmd);
			  byte[] insertBuf = TWGInventoryChangeSIDEntryCommand.getEntryBuffer(cmd);

			  try {
			    // InsertRecord with an explicit tag overwrites that record; on success the cached
			    // short entry is rebuilt from the same buffer and replaced.
			    if (workQRef.sid.InsertRecord(insertThisTag, insertBuf, insertBuf.length) == true)
			    {
			      TWGInvShortProductEntry changed = new TWGInvShortProductEntry(insertBuf, insertThisTag, insertBuf.length);
			      workQRef.sid.shortDefTable.InsertObject(insertThisTag, changed);

			      // The reply echoes the tag together with the buffer as held by the rebuilt short
			      // entry.
			      TWGInventoryChangeSIDEntryCommand.set(cmd, insertThisTag, changed.getBuffer());
			    } else
			    {
			      // Unlike the create case, a failed change gives 1 and exceptions give 3.
			      cmd.SetReturnCode(1L);
			    }
			  } catch (IOException ioe) {
			    if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "io exception during change to SID", ioe);
			    cmd.SetReturnCode(3l);
			  } catch (NullPointerException npe) {
			    if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "null pointer exception during change to SID", npe);
			    cmd.SetReturnCode(3l);
			  }

			  break;

			case TWGInventoryGetSIDEntryNamesCommand.INVENTORY_GET_SID_ENTRY_NAMES_CMD:

			  if (TWGRas.isTraceINVENTORY)
			    TWGRas.debug(16L, "Received Get list of short SID entires From User");
			  try {
			    // The names come only from the shortDefTable cache, not from reading sid records.
			    TWGInventoryGetSIDEntryNamesCommand.set(cmd, workQRef.sid.shortDefTable.GetAllObjects());
			    cmd.SetReturnCode(0l);
			  } catch (NullPointerException npe) {
			    if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "null pointer exception during delete to SID", npe);
			    cmd.SetReturnCode(1l);
			  }

			  break;

			case TWGInventoryGetSIDEntryCommand.INVENTORY_GET_SID_ENTRY_CMD:

			  TWGRas.debug(16L, "Received Get SID Entry From User");

			  // Unlike the other SID cases, a missing sid is caught by this explicit check and
			  // gives return code 2.
			  if (workQRef.sid == null) {
					cmd.SetReturnCode(2L);
		    		break;
			  }	
  
		  	  long getTag = TWGInventoryGetSIDEntryCommand.getTag(cmd);
		   	  int bufLength = 0;

			  try {
		    	// The buffer size comes from the cached short entry; if the lookup yields null,
		    	// getLength throws and return code 1 is set.
		    	bufLength = ((TWGInvShortProductEntry)workQRef.sid.shortDefTable.FindObject(getTag)).getLength();
			  } catch (NullPointerException x ) {
			    cmd.SetReturnCode(1l);
		    	break;
		      }

        	  // A cached length of 0 or less skips the read, leaving both the reply and the return
        	  // code untouched.
        	  if (bufLength > 0)
        	  {
		        // For example, a cached length of 120 gives a 120-byte buffer, and ReadRecord is
		        // asked for at most 120 bytes.
		        byte[] sendBuf = new byte[bufLength];
		        int bytesRead = 0;
		        try {
		          if (workQRef.sid.RecordExists(getTag))
		          {
					 bytesRead = workQRef.sid.ReadRecord(getTag, sendBuf, bufLength);
					 // Any positive byte count is accepted; a short read still sends the whole
					 // buffer with its unfilled tail.
					 if (bytesRead > 0)
		            {
				      TWGInventoryGetSIDEntryCommand.set(cmd, sendBuf);
				      cmd.SetReturnCode(0l);
		            } else
		            {
				      cmd.SetReturnCode(2L);
		            }
		          } else
		          {
	            if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "tag does not exist in dictionary");
		            cmd.SetReturnCode(1l);
		          }
		        } catch (IOException ioe) {
		          if (TWGRas.isTraceINVENTORY)
				    TWGRas.debug(16L, "io exception during read from SID", ioe);
   		            cmd.SetReturnCode(2L);
		        }
		      }

		      break;
		      
		       case TWGInvHMApplyCommand.INVENTORY_HARDWARE_MONITOR_APPLY_CMD:
		      {
		      	if (TWGRas.isTraceINVENTORY)
		      		TWGRas.debug(16L,"TWGInvServiceNode.CommandReceived: Received Apply Monitor command");
		      	TWGInvHMBase hmbase = TWGInvHMBase.GetHMBase();
		      	// The array holds one slot per input parameter; a parameter that fails to
		      	// deserialize leaves its slot null.
		      	HWMonitor[] montoadd = new HWMonitor[cmd.NumInputParms()];
		      	for ( int i = 0; i < cmd.NumInputParms(); i++ )
		      	{
		      		try {
			      		montoadd[i] = (HWMonitor)cmd.GetObjectFromInputParm(i);
			      		if (TWGRas.isTraceINVENTORY)
			      			TWGRas.debug(16L, "TWGInvServiceNode.CommandReceived Monitor: " + montoadd[i].toString());
		      		} catch ( ObjectStreamException ose ) {
		      			if (TWGRas.isTraceINVENTORY)
		      				TWGRas.debug(16L, "Object stream exception " + ose.toString());
					} catch (ClassNotFoundException ose ) {
		      			if (TWGRas.isTraceINVENTORY)
		      				TWGRas.debug(16L, "Class Not Found Exception " + ose.toString());

					}   
		      	}
		      	// The whole array is saved, including any null slots left by failed
		      	// deserialization.
		      	hmbase.save(montoadd);
		      	
		      	break;
		      }
		      
		       case TWGInvHMGetCommand.INVENTORY_HARDWARE_MONITOR_GET_CMD:
		      {
		      	if (TWGRas.isTraceINVENTORY)
		      		TWGRas.debug(16L,"TWGInvServiceNode.CommandReceived: Received Get HM command");
		      	TWGInvHMBase hmbase = TWGInvHMBase.GetHMBase();
		      	// Each monitor becomes one output parameter; one that is not serializable is
		      	// logged and skipped, so there may be fewer outputs than monitors.
		      	HWMonitor[] hwmons = hmbase.getMonitors();
		      	for ( int i =0; i < hwmons.length; i++ )
		      	{
		      		try {
		      			cmd.AddObjectAsOutputParm(hwmons[i]);
		      		} catch (NotSerializableException nse ) {
		      		      if (TWGRas.isTraceINVENTORY)
		      		      	TWGRas.debug(16L, " NotSerializableException " + nse);
					}
		      }
		      	break;
		       }

			case TWGInvGetTableSetCommand.GET_TABLE_SET_CMD:

			  if (TWGRas.isTraceINVENTORY)
				  TWGRas.debug(16L, "TWGInvServiceNode.CommandReceived Gettableset command");
			  // The work object fills in the command and sets its return code for this request.
			  workQRef.ProcessGetTableSetCommand(cmd);
			  break;

			case TWGInvGetQueryTreeCommand.GET_QUERY_TREE:

			  if (TWGRas.isTraceINVENTORY)
			    TWGRas.debug(16L, 
				    "TWGInvServiceNode.CommandReceived Received get query tree command");

			  // The query tree is built by the command class itself, with no use of workQRef.
			  TWGInvGetQueryTreeCommand.set(cmd);
			  break;

			// Unknown codes are only logged; the command is returned unchanged with no return code
			// set.
			default:
				if (TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "TWGInvServiceNode.CommandReceived: Unrecognized command");
				break;				        
		}
		
		// True is returned for every command, including failed ones; outcomes are reported only
		// through the command's return code and output values.
		return true;
	}	

};
