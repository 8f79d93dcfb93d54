package com.syrerio.twg.procman;

import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.SSHSessionContext;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGNativeManagedObject;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskClients;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditLogServer;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGAuditRecord;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonCmdIndepCmd;
import com.syrerio.twg.monitor.TWGMonIndepCmd;
import com.syrerio.twg.procman.agent.ProcessList;
import com.syrerio.twg.procman.agent.SignalHandler;
import com.syrerio.twg.procman.agent.snmp.SNMPProcMgrAttributes;
import com.syrerio.twg.procman.agent.ssh.SSHCommandExecutor;
import com.syrerio.twg.procman.agent.ssh.SSHProcMgrAttributes;
import com.syrerio.twg.snmp.TWGSNMPDevice;

import java.io.NotSerializableException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *  Function: This is the server object for distributing execute commands and
 *            process monitor thresholds to targets
 */
public class TWGProcManServer implements TWGTaskServer,
										 CommandReceivedListener,
										 RemoteTaskActivationListener,
										 CommandCompleteListener {

  //Activation listener command and service node naming strings
  private static final int COMMAND = 0x3091;
  private static final String SEC_SN_NAME = "ProcManSecundus";

  //Special class ID and method ID of monitor DLL to which commands will be sent
  private static final String PROC_MON_DLL = "1093223018";

  //App name prefix
  public static final String APPNAME = "TWGProcManServer";

  //Primary service node used by this server
  private static ServiceNode sn;

  //Secondary service node used by this server
  private static ServiceNode sec_sn;

  //Total activations
  public static int totalActivations = 0;

  //Object on which all main locks will take place...
  public Object lockObject = new Object();

  static TWGProcManServer procManMain;

  /**
   * Ties one client of an activation to its address lookup command and, later, to the command sent
   * to that client. Lookups compare by reference.
   */
  private static class Activation {

	public TWGGetAttributeCommand addressCmd;
	public long clientMoid;
	public Command execCmd;

	/**
	 * Address form: the client moid is recorded now, and execCmd is filled in by setExec once the
	 * address reply comes back, or by setCommand when the client's command is built.
	 */
	public Activation(TWGGetAttributeCommand addr, long moid) {
		addressCmd = addr;
		clientMoid = moid;
	}

	/**
	 * Generic form, with no address command and moid 0.
	 */
	public Activation(Command cmd) {
		addressCmd = null;
		clientMoid = 0;
		execCmd = cmd;
	}

	public void setExec(Command cmd) {
		execCmd = cmd;
	}

  }

  //Inner class that tracks all clients to be processed in regards to an activation
  private static class ActivationRecord {

	//Per-activation fields
	private long actID;
	private Vector acts;
	private TWGRemoteTaskActivation act;
	private String user, hostname;

	//The following are others that track all activations in progress
	private static Vector activations = new Vector();
	private static long IDs = 0;

	/** new ActivationRecord() - Will receive a TWGRemoteTaskActivaton
	  * instance and register it in the set of activations in progress
	  */
 	public ActivationRecord(TWGRemoteTaskActivation a) {
		acts = new Vector();
		//Use static member with this activation
		actID = ++IDs;
		act = a;
		user = act.getUser();
		hostname = act.getHostname();
		// Each new record registers itself at once; it leaves the list only through removeRecord.
		activations.addElement(this);
	}

	public static long getTotal() {
		return IDs;
	}

	public long getActID() {
		return actID;
	}

	/**
	 * True when no clients remain, which includes a record that never had any clients added.
	 */
	public boolean complete() {
		return acts.isEmpty();
	}

	//Represents a finishEd client, so, remove it and see if we're complete
	public boolean clientFinished(ExecuteCommand cmd) {
		// A moid not present in this record leaves the set unchanged; the current completion state
		// is still returned.
		Activation active = getActivationFromMoid(cmd.getTargetMOID());
		if (active != null) {
			acts.removeElement(active);
		}
		return complete();
	}

	public boolean clientFinished(long moid) {
		Activation active = getActivationFromMoid(moid);
		if (active != null) {
			acts.removeElement(active);
		}
		return complete();
	}

	public boolean cmdInSet(Command cmd) {
		Activation arc = null;
		Enumeration e = acts.elements();
		while (e.hasMoreElements()) {
			arc = (Activation)e.nextElement();
			if (arc.execCmd == cmd) {
				return true;
			}
		}
		return false;
	}

	public boolean addrCmdInSet(TWGGetAttributeCommand cmd) {
		Activation arc = null;
		Enumeration e = acts.elements();
		while (e.hasMoreElements()) {
			arc = (Activation)e.nextElement();
			if (arc.addressCmd == cmd) {
				return true;
			}
		}
		return false;
	}

	public long getMoidOfAddrCmd(TWGGetAttributeCommand cmd) {
		Activation arc = null;
		Enumeration e = acts.elements();
		while (e.hasMoreElements()) {
			arc = (Activation)e.nextElement();
			if (arc.addressCmd == cmd) {
				return arc.clientMoid;
			}
		}
		// -1 means the command is not in this record; startExecution treats that value as an
		// invalid moid.
		return -1;
	}

	private long getMoidOfCmd(Command cmd) {
		Enumeration e = acts.elements();
		while (e.hasMoreElements()) {
			Activation arc = (Activation)e.nextElement();
			if (arc.execCmd == cmd) {
				return arc.clientMoid;
			}
		}
		return -1;
	}

	public Activation getActivationFromMoid(long moid) {
		Activation arc = null;
		Enumeration e = acts.elements();
		while (e.hasMoreElements()) {
			arc = (Activation)e.nextElement();
			// Returns the first match, so a duplicate moid in one activation would only ever
			// resolve to its first entry.
			if (arc.clientMoid == moid) {
				return arc;
			}
		}
		return null;
	}

	public void setCommand(Command cmd, long moid) {
		Activation active = getActivationFromMoid(moid);
		if (active != null) {
			active.setExec(cmd);
		}
	}

	public void addAddressCommand(TWGGetAttributeCommand cmd, long moid) {
		Activation arc = new Activation(cmd, moid);
		acts.addElement(arc);
	}

	public void addGenericCommand(Command c) {
		Activation arc = new Activation(c);
		acts.addElement(arc);
	}

	public TWGRemoteTaskActivation getActivation() {
		return act;
	}

	/**
	 * Returns the first record whose set holds this exact Command object, or null.
	 */
	public static ActivationRecord findRecord(Command cmd) {
		ActivationRecord arc = null;
		Enumeration e = activations.elements();
		while (e.hasMoreElements()) {
			arc = (ActivationRecord)e.nextElement();
			if (arc.cmdInSet(cmd)) {
				return arc;
			}
		}
		return null;
	}

	public static ActivationRecord findRecordFromAddress(TWGGetAttributeCommand cmd) {
		ActivationRecord arc = null;
		Enumeration e = activations.elements();
		while (e.hasMoreElements()) {
			arc = (ActivationRecord)e.nextElement();
			if (arc.addrCmdInSet(cmd)) {
				return arc;
			}
		}
		return null;
	}

	/**
	 * Removal is by equals on the record, which is identity here; an unknown record is ignored.
	 */
	public static void removeRecord(ActivationRecord act) {
		activations.removeElement(act);
	}

	public static boolean serverComplete() {
		return (activations.size() == 0);
	}

  }

  //Used for NLS string lookups
  public static final ResourceBundle nls = ResourceBundle.getBundle(
	"com.syrerio.twg.procman.ProcManResources", Locale.getDefault());

  /** Constructor for the server. Will create primary and secondary
    * service nodes, that will be later used to process commands
    */
  public TWGProcManServer() {

    // The primary node receives process manager requests and sends address and execute commands.
    // The secondary node runs the command loop in run(), fetches task data and sends TWGMon
    // commands.
    if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.TWGProcManServer()");

	try {
  	    sn = new ServiceNode("ProcManServer");
	    if ((sn == null) || (sn.Create() == false)) {
	        throw new ServiceNodeClosedException("ServiceNode.Create failed");
	    }
        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.TWGProcManServer() - " + sn.Name() + " service node created");

        // The second constructor argument differs from the primary node's; its meaning is defined
        // by ServiceNode.
        sec_sn = new ServiceNode(SEC_SN_NAME, false);
        if ((sec_sn == null) || (sec_sn.Create() == false)) {
			throw new ServiceNodeClosedException("ServiceNode.Create failed");
        }

        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.TWGProcManser() - " + sec_sn.Name() + " service node created");

        //Register default command listener for primary service node
        sn.RegisterDefaultCommandListener(this);
        //Add server as activation listener
        TWGRemoteTaskManager.addActivationListener(sn, COMMAND, this);
	}
	catch (ServiceNodeException e) {
		// The exception is only logged, so a partly built server can still be returned; sn or
		// sec_sn may then be unusable.
		e.printStackTrace();
		TWGRas.error(32L, "TWGProcManServer.TWGProcManServer() exception: ", e);
		return;
	}
    if (TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.TWGProcManServer()");
  }

  /** serverActivate() - will do nothing in the context of the server
    * @param	task -	the general tasks object for the server
    */
  public boolean serverActivate(TWGTask task) {
    if (TWGRas.isTracePROCESS_MGR) TWGRas.entryExit(32L, "TWGProcManServer.serverActivate()");
    return true;
  }

  /** serverDeactivate() - will clean up for server
    * shutdown and close all service nodes -
    */
  public void serverDeactivate() {
    if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.serverDeactivate()");
	shutdown();
    if (TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.serverDeactivate()");
  }

  /** subtaskActivate() - presented by the TaskServer
    * interface. Will do nothing
    */
  public int subtaskActivate(TWGTaskActivation act) {
    if (TWGRas.isTracePROCESS_MGR) TWGRas.entryExit(32L, "TWGProcManServer.subtaskActivate()");
    return 0;
  }

  /** subtaskDeactivate() - presented by the TaskServer
    * interface. Will do nothing
    */
  public void subtaskDeactivate(TWGTaskActivation act) {
    if (TWGRas.isTracePROCESS_MGR) TWGRas.entryExit(32L, "TWGProcManServer.subtaskDeactivate()");
  }

  /** run() - processes commands and events on the
    * secondary service node. The application will block
    * on the ProcessCommands() call
    */
  public void run() {

    // Blocks in ProcessCommands until the secondary node is closed, normally by shutdown().
    Thread.currentThread().setName("TWGProcManServerMain");

    if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.run()");

    try {
      //Process commands...
      sec_sn.ProcessCommands();

      //If command processing is complete, its time to shutdown
      if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.run() - Primary service node nuked!");

    }
    catch (ServiceNodeException e) {
      e.printStackTrace();
	  TWGRas.error(32L, "TWGProcManServer.run() - Error, ServiceNodeException", e);
    }
    catch (InterruptedException e) {
      TWGRas.error(32L, "TWGProcManServer.run() - Error, InterruptedException", e);
    }

    if (TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.run()");

  }

  /** getBaseInfo() - used to retrieve the base information
    * for the process editing dialog
	* @param    cmd - base information request
    */
  private static void getBaseInfo(Command cmd) {

    // The first ULONG is read and discarded; the target moid sits at byte offset 4 of the first
    // parameter.
    IntelByteBuffer.ReadULONG(cmd.InputParm(0), 0);
    //Target moid follows the first ULONG of the first parameter
    long targetMoid = IntelByteBuffer.ReadULONG(cmd.InputParm(0), 4);

    TWGManagedObject managedObject;

    // Moids are read as unsigned 32-bit values and narrowed to int for the lookup.
    managedObject = TWGManagedObject.getManagedObjectByID((int)targetMoid);

    //If the target of the request is a SNMP device, then do things one way...
    if (managedObject instanceof TWGSNMPDevice) {
      SNMPProcMgrAttributes.getBaseInfo(cmd);
    }
    //Otherwise do things another
    else {
      SSHProcMgrAttributes.getBaseInfo(cmd);
    }
  }

  /** CommandReceived() - handles process manager commands received on the
    * primary service node
    * @param    mySn - Service node on which this command was received
	* @param    cmd - commands received
    */
  public boolean CommandReceived(ServiceNode mySn, Command cmd) {

    ProcessList pl;

    // The request codes are consecutive: info 1930577202, updates 203, kill 204 and execute 205.
    switch((int)cmd.CommandCode()) {
      case 1930577202:
      {
        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandReceived() GET_PROCMGR_INFO_CMD");
        getBaseInfo(cmd);
        break;
      }
      case 1930577203:
      {
        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandReceived() GET_PROCMGR_UPDATES_CMD");

		pl = null;

		// For updates, the target moid is in the third input parameter.
		long moid =IntelByteBuffer.ReadULONG(cmd.InputParm(2), 0);
	    TWGManagedObject managedObject  = TWGManagedObject.getManagedObjectByID((int)moid);

        //If we are dealing with SNMP targets
		if (managedObject instanceof TWGSNMPDevice) {
          pl = ProcessList.newInstance(moid, "com.syrerio.twg.procman.agent.snmp.SNMPProcessGatherer", SNMPProcMgrAttributes.getProcessSchema(moid));
        }
		// If we are dealing with SSH targets
		else if (managedObject instanceof SSHSessionContext) {
		  pl = ProcessList.newInstance(moid, "com.syrerio.twg.procman.agent.ssh.SSHProcessGatherer", SSHProcMgrAttributes.getProcessSchema());
		}
        //If the call was successful, do it...
        if (pl != null) {
          pl.getProcessUpdates(cmd);
        }
        else {
          // Return code 1 means the target is neither SNMP nor SSH, so no process list is
          // available.
          cmd.SetReturnCode(1L);
        }
        break;
      }
      case 1930577204:
      {
        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandReceived() PROCMGR_SEND_KILL_CMD");

		// For kill, the target moid is in the fourth input parameter.
		long moid = IntelByteBuffer.ReadULONG(cmd.InputParm(3), 0);
	    TWGManagedObject managedObject  = TWGManagedObject.getManagedObjectByID((int)moid);
        SignalHandler signalHandler = null;

        //Only SSH targets can be signalled
		if ((managedObject != null) && (managedObject instanceof SSHSessionContext)) {
          signalHandler = SignalHandler.newInstance(moid, "com.syrerio.twg.procman.agent.ssh.SSHSignalHandler");
  	      signalHandler.signal(cmd);
		}
        break;
      }
      case 1930577205:
      {
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandReceived() CMD_EXEC_COMMAND");

		long moid = 0x0L;
		// The reply is postponed only for SSH targets, where SSHCommandExecutor gets the command;
		// with fewer than 6 parameters an error reply is set.

		// With fewer than 6 parameters, the error reply carries a 4-byte slot and an empty output
		// with return code -1.
		if (cmd.NumInputParms() < 6) {
		  cmd.AddOutputParm(new byte[4]); //slots for return value and pid.
		  cmd.AddOutputParm(new byte[0]); //empty output
		  cmd.SetReturnCode(-1L);
		  break;
		}

		int flags = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);

		//Necessary to handle relay info...
		if (((flags & 0x40) != 0) && (cmd.NumInputParms() > 7)) {
			moid = IntelByteBuffer.ReadULONG(cmd.InputParm(7), 0);
		}
		//Normal case...
		else if (cmd.NumInputParms() > 6) {
			moid = IntelByteBuffer.ReadULONG(cmd.InputParm(6), 0);
		}

		// A moid of 0 means no target parameter was found, so nothing executes and the same error
		// reply as for too few parameters is returned, as for a target that is not an SSH system.
		if (moid != 0) {

			TWGManagedObject managedObject  = TWGManagedObject.getManagedObjectByID((int)moid);

			//Only SSH targets are executed here
			if ((managedObject != null) && (managedObject instanceof SSHSessionContext)) {
					cmd.PostponeReply();
					SSHCommandExecutor.newInstance(mySn, cmd);
					break;
			}
		}
		cmd.AddOutputParm(new byte[4]);
		cmd.AddOutputParm(new byte[0]);
		cmd.SetReturnCode(-1L);

        break;
      }
      default:
      {
        try {
          if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandReceived() - Unexpected command code received "
											+ cmd.CommandCode() + " from ServiceNode " + mySn.Name());
        }
        catch (ServiceNodeClosedException sncx) {
		  TWGRas.error(32L, "TWGProcManServer.CommandReceived() - Error, ServiceNodeClosedException", sncx);
        }
        cmd.SetReturnCode(1L);
        break;
      }
    }
    return true;
  }

  /** taskActivated() - Method from RemoteTaskActivationListener
    * interface that is called when a root task or subtask
    * is activated. This method accepts a TWGRemoteTaskActivation
    * and will go on to dispatch commands to each of the individual
    * clients listed in the task activation instance.
    * @param    act - the activation
    */
  public void taskActivated(TWGRemoteTaskActivation act) {

    int client_count;
	int k;
    long aMoid;
	ProcMonThreshold pmThreshold;

	String clientList;

	ProcMonPacket row;
    Command cmd;
    byte packet[];

    IntelByteBuffer buffer;

    String subtaskId = act.getSubtaskID();
    TWGRemoteTaskClients clients = act.getClients();
    String taskID = act.getTaskID();
    TWGRemoteManagedObject rmo;

    if(TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.taskActivated() - subtaskId = " + subtaskId);

	//Don't do jack if this is firing the server...we want a subtask
	if(subtaskId.equals("NITEdit") || subtaskId.equals("MonEdit") || subtaskId.equals("TargetedMonEdit") ||
	   subtaskId.equals("TaskDelete") || subtaskId.equals("ProcessMgmt")) {
		if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() -  Firing non-server task, returning");
		return;
	}

    //No clients? Bummer...
    if (clients == null) {
      if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - No clients in task activation. Nothing to do");
	}
	//We got one or more clients...
    else {

	  //Need to determine if we're processing the process monitor tasks or an ExecuteCommand
      long toid = TWGRemoteTaskManager.getToid(sn, act.getTaskID());

      // rec tracks the clients of the activation (the address lookups of an execute distribution,
      // or each process monitor client's TWGMon command), and its deactivate calls end the task on
      // errors.
      ActivationRecord rec = new ActivationRecord(act);

      if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Distributing subtask: " + subtaskId);

      // -1 means the task id could not be resolved to a task object.
      if(toid != -1) {

        //Retrieve data packet via secondary service node
        if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Retrieving data blob via secondary service node");

        packet = TWGRemoteTaskManager.getTaskData(sec_sn, toid);

        //If data packet is null, then log this and return
        if((packet == null) && (taskID.equals("PMMON_Delete") == false)) {
          if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Data packet associated with task is NULL - No distribution will take place");
		  rec.getActivation().deactivate();
		  ActivationRecord.removeRecord(rec);
          return;
        }

		if(taskID.startsWith("PMMON_")) {

        	client_count = 0;

        	if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Process monitor distribution - building commands");

          LongValueSet newClientList = new LongValueSet();
          TWGMonIndepCmd indepCmd = new TWGMonIndepCmd();

		  //If doing a delete, build an empty REPLACE_ALL packet
		  if(taskID.equals("PMMON_Delete")) {
		    if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Building dynamic REPLACE_ALL to delete all monitors");
		    // An 8-byte packet: update code 274 at offset 0, then a row count of 0 at offset 4.
		    // This amounts to an empty REPLACE_ALL, so every monitor is removed.
		    packet = new byte[8];
		    IntelByteBuffer.WriteULONG(packet, 274L, 0);
		    //Just write empty unsigned long as number of rows...
		    IntelByteBuffer.WriteULONG(packet, 0, 4);
		  }

          indepCmd.setDataArray(packet);
		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Data packet:");
		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "======================================");
		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "[" + IntelByteBuffer.BytesToString(packet) + "]\n");

          TWGMonAttributePath pathToDll = new TWGMonAttributePath();
          pathToDll.addLevelToPath("Director Agent");
          pathToDll.addLevelToPath("MONPROC");
          pathToDll.addLevelToPath(PROC_MON_DLL);

          indepCmd.setProgramaticPath(pathToDll);

          //Build command using base indep. cmd. in TWGMon parlance...
          TWGMonCmdIndepCmd indcmd = new TWGMonCmdIndepCmd();
          indcmd.setCommand(indepCmd);

          //set clients...
          TWGRemoteTaskClients cl = act.getClients();
		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Clients:");
		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "======================================");
          clientList = "{";
          Enumeration en = cl.enumerateClients();
          while (en.hasMoreElements()) {
            rmo = (TWGRemoteManagedObject) en.nextElement();

			//Check if we're access denied
			if(rmo.isAccessDenied()) {
				String logMsg = "PMAgentSecured";
				logMsg = logMsg + "|" + rmo.getName();
				act.logMessage("com.syrerio.twg.procman.ProcManResources",logMsg,255,(int)rmo.getMoid());
				//Mark as failed and continue...
				cl.setClientTaskStatus(rmo.getMoid(),3);
				continue;
			}

			newClientList.InsertValue(rmo.getMoid());
            if (client_count > 0) {
              clientList = clientList + "," + Long.toString(rmo.getMoid());
            }
            else{
              clientList = clientList + Long.toString(rmo.getMoid());
            }
            client_count++;
          }
          clientList = clientList + "}";

		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - " + clientList);
		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "======================================");
		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L,	"TWGProcManServer.taskActivated()"  +
										" - Total of " + client_count + " clients for distribution");

		  // One command per client: the shared TWGMonCmdIndepCmd is retargeted at a single moid
		  // before each send.
		  LongValueSet singleClientList = new LongValueSet(1);

		  for(k=0;k<client_count;k++) {
			rec.addAddressCommand(null, newClientList.GetValue(k));
		  }
		  for(k=0;k<client_count;k++) {
			singleClientList.reset();
			singleClientList.InsertValue(newClientList.GetValue(k));
			indcmd.setTargetMoidSet(singleClientList);

			//Send TWGMon an independent command that will perform threshold updates for agents in the pending task(s)...
			if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L,	"TWGProcManServer.taskActivated()"  +
										" - sending indep. cmd to moid " + newClientList.GetValue(k));

    		  //Create the command that will be sent to TWGMon
    		  cmd = new Command(18L);

    		  cmd.SetDestinationAddress("TWGMon");

    		  //Register with the command to be notified of command failures/success
    		  cmd.setCommandCompleteListener(this);

              try {

    		    // The target set is serialized into the command here, so resetting
    		    // singleClientList afterwards does not change a command already built.
    		    cmd.AddObjectAsInputParm(indcmd);

    		    //Record this command against its client before it is sent
    		    rec.setCommand(cmd, newClientList.GetValue(k));
    		    //commands will be sent from secondary service node...
    		    sec_sn.SendAsynchCommand(cmd);

				//This command was recorded against its client in rec before sending

                //Free the reference to the command
    		    cmd = null;
              }
              catch (NotSerializableException ex) {
                ex.printStackTrace();
                TWGRas.error(32L, "TWGProcManServer.taskActivated() - Error, NotSerializableException", ex);
				//Deactivate the task
    		    rec.getActivation().deactivate();
    		    ActivationRecord.removeRecord(rec);
				return;
              }
              catch (ServiceNodeClosedException ex) {
                ex.printStackTrace();
                TWGRas.error(32L, "TWGProcManServer.taskActivated() - Error, ServiceNodeClosedException", ex);
				//Deactivate the task
    		    rec.getActivation().deactivate();
    		    ActivationRecord.removeRecord(rec);
				return;
              }
              catch (ServiceNodeException ex) {
				ex.printStackTrace();
				//Deactivate the task
				TWGRas.error(32L, "TWGProcManServer.taskActivated() - Error, ServiceNodeException", ex);
    		    rec.getActivation().deactivate();
    		    ActivationRecord.removeRecord(rec);
				return;
			  }
			  catch (InterruptedException ex) {
				ex.printStackTrace();
				//Deactivate the task
				TWGRas.error(32L, "TWGProcManServer.taskActivated() - Error, InterruptedException", ex);
    		    rec.getActivation().deactivate();
    		    ActivationRecord.removeRecord(rec);
				return;
			  }
		  }
		  //Free the reference
		  singleClientList.reset();
		  singleClientList = null;

		  //With no clients left to wait on, the record has nothing to track
		  if (rec.complete()) {
			ActivationRecord.removeRecord(rec);
		  }

		  //If doing a delete...
		  if(taskID.equals("PMMON_Delete")) {
			if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Deleting thresholds for specified agents");
			//Delete ALL thresholds for this agent...
    		pmThreshold = new ProcMonThreshold();
			for(k=0;k<client_count;k++) {
				aMoid = newClientList.GetValue(k);
				pmThreshold.setMoid(aMoid);
				if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Working on moid " + aMoid);
				pmThreshold.deleteAllThresholds();
			}
			pmThreshold.shutdown();
		  }
		  //No, we didn't do a delete...
		  else {
		    if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Adding thresholds for specified agents");
		    //We're sending the same thresholds to all machines here
            buffer = new IntelByteBuffer(packet);
            // Packet layout: ULONG update command, ULONG row count, then count rows parsed one
            // after another by ProcMonPacket.
            buffer.ReadULONG();  //update command
            long count = buffer.ReadULONG(); //number of rows
			int j;

			//Create a ProcMonThreshold instance and reuse it
			pmThreshold = new ProcMonThreshold();
		    for(k=0;k<count;k++) {
			  //Build the k-th row in the packet
              row = new ProcMonPacket(buffer);
		      // Every row is applied to every client, so the work is count times client_count
		      // calls.
		      for(j=0;j<client_count;j++) {
			    aMoid = newClientList.GetValue(j);
				if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Working on moid " + aMoid);
				pmThreshold.setMoid(aMoid);
		        pmThreshold.setThresholds(row);
		      }
			}
			pmThreshold.shutdown();
		  }
		  return;
		}

    	if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Non-interactive task execution starting...");

        // actRec is used only for its deactivate call when no client is online; the address
        // commands are tracked in rec.
        ActivationRecord actRec = new ActivationRecord(act);
        ActivationRecord.removeRecord(actRec);

        //Find all clients, get their addresses and send off information
        int numClients = clients.size();
        Enumeration e = clients.enumerateClients();

        while (e.hasMoreElements()) {
          rmo = (TWGRemoteManagedObject)e.nextElement();

          //Skip clients that are not online...
          if(rmo.getMoState() != 5) {
            --numClients;
			if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - MO state != MOSTATE_NORMAL_ONLINE, no action on MO " + rmo.getMoid());
			continue;
		  }

          TWGGetAttributeCommand cGetAddress = new TWGGetAttributeCommand(rmo.getMoid(), "NativeMO.path");
          cGetAddress.SetDestinationAddress("TWGServer");
		  //Register yourself as the command complete listener so we are notified when the command is complete
		  cGetAddress.setCommandCompleteListener(this);

		  if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Retrieving address of " + rmo.getMoid());

		  //Send the command...
		  try {
  		    if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Adding a record to task activation tracker [" + cGetAddress.CmdId() + ":" + rmo.getMoid() + "]");
		    // The lookup is recorded before it is sent, so a quick reply can still find its
		    // record.
		    rec.addAddressCommand(cGetAddress, rmo.getMoid());
            sn.SendAsynchCommand(cGetAddress);
		  }
          catch (InterruptedException x) {
            TWGRas.error(32L, "TWGProcManServer.taskActivated() - Error, InterruptedException", x);
		  }
		  catch (ServiceNodeClosedException x) {
            TWGRas.error(32L, "TWGProcManServer.taskActivated() - Error, ServiceNodeClosedException", x);
		  }
 		  catch (ServiceNodeException x) {
		    TWGRas.error(32L, "TWGProcManServer.taskActivated() - Error, ServiceNodeException", x);
		  }
        }
        //Deactivate the task if zero machines for distribution
        if (numClients == 0) {
          if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - No clients to process in this activation, send deactivate");
          actRec.getActivation().deactivate();
          ActivationRecord.removeRecord(rec);
        }
	  }
      else {
        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.taskActivated() - Error, task object id (toid) invalid. Returning");
        rec.getActivation().deactivate();
        ActivationRecord.removeRecord(rec);
        return;
      }
    }
    if (TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.taskActivated()");
  }

  /** taskDeactivated() - Will only log some info...
    @param   act - the deactivated activation */
  public void taskDeactivated(TWGRemoteTaskActivation act) {
    if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.taskDeactivated() taskID = " + act.getTaskID() + "subtaskID = " + act.getSubtaskID());
	if (TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.taskDeactivated()");
  }

  /** serverDeactivated() - will put the server in shutdown state */
  public void serverDeactivated() {
    if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.serverDeactivated()");
    shutdown();
    if (TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.serverDeactivated()");
  }

  private void shutdown() {
	if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.shutdown()");
    try {
      // Runs from both serverDeactivate and serverDeactivated; the null checks below let a second
      // call skip closing the nodes, though sn.Name() here would then be called on null.
      String serviceNodeName = new String(sn.Name());
      TWGRemoteTaskManager.removeActivationListener(serviceNodeName);
    }
    catch(ServiceNodeClosedException exception) {
	  TWGRas.error(32L, "TWGProcManServer.shutdown() removing activation listener", exception);
      exception.printStackTrace();
    }

    if (sec_sn != null) {
      try {
        // Closing the secondary node ends the loop in run().
        sec_sn.Close();
		sec_sn = null;
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.shutdown() - Secondary service node nuked!");
      }
      catch (ServiceNodeException err) {
        TWGRas.error(32L, "TWGProcManServer.shutdown() - Error (seconday sn), ServiceNodeException", err);
	    err.printStackTrace();
      }
    }

    if (sn != null) {
      try {
      	sn.Close();
		sn = null;
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.shutdown() - Primary service node nuked!");
      }
      catch (ServiceNodeException err) {
        TWGRas.error(32L, "TWGProcManServer.shutdown() - Error (primary sn), ServiceNodeException", err);
	    err.printStackTrace();
      }
    }
	if(TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.shutdown()");

  }

  /**
   * Marks the client failed (3), drops it from the record, and ends the activation if it was the
   * last client.
   */
  private void markAgentFailed(ActivationRecord actRec, long moid) {

	if(TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.markAgentFailed()");

	TWGRemoteTaskClients cl = actRec.getActivation().getClients();
	cl.setClientTaskStatus(moid, 3);
	actRec.clientFinished(moid);
	if (actRec.complete()) {
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.markAgentFailed() - All clients have completed.");
		//This task is over...
		actRec.getActivation().deactivate();
        //Free the activation
		ActivationRecord.removeRecord(actRec);
	}
	if (ActivationRecord.serverComplete() == true) {
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.markAgentFailed() - No activations remaining.  Shutting down server.");
	}
	if(TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.markAgentFailed()");

  }

  /** startExecution() - method will be called to actually send the command off to the agent
    * @param    cGetAddress - the address command returned from the TWGServer
    */
  public boolean startExecution(TWGGetAttributeCommand cGetAddress) {

    ActivationRecord actRec = ActivationRecord.findRecordFromAddress(cGetAddress);
    boolean rc = false;
	DataValue val = null;
    long moid;
	long toid;

    if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.startExecution()");

    if (actRec != null) {
      byte packet[];

      //Get moid of agent and retrieve it...
      moid = actRec.getMoidOfAddrCmd(cGetAddress);

      if (moid != -1) {

	    // Only in-process agents need the address from the lookup; for the others the destination
	    // comes from setDestinationMoid alone.
	    TWGManagedObject managedObject  = TWGManagedObject.getManagedObjectByID((int)moid);

		//If this an agent accessed in-process, go get the IPC path to it...
		if (managedObject instanceof TWGNativeManagedObject) {
          //Get IPC address to agent that commands will be sent to
          val = cGetAddress.getAttributeValue(moid, "NativeMO.path");

          if (val == null) {
            TWGRas.error(32L, "TWGProcManServer.startExecution() - Error, IPC path to agent is invalid. Marking agent failed.");
			markAgentFailed(actRec, moid);
			return rc;
          }
		}

		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.startExecution() - Retrieving toid from server via secondary");

        //Get toid and data packet necessary to build execute command
        toid = TWGRemoteTaskManager.getToid(sec_sn, actRec.getActivation().getTaskID());

        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.startExecution() - Retrieving data blob from server via secondary");

        packet = TWGRemoteTaskManager.getTaskData(sec_sn, toid);

        if (packet == null) {
          TWGRas.error(32L, "TWGProcManServer.startExecution() - Error, Data packet is invalid. No data was retrieved from the server.  Marking agent failed.");
		  markAgentFailed(actRec, moid);
		  return rc;
        }

        //Construct command to be sent to the agent
        ExecuteCommand cExCmd = new ExecuteCommand();
        cExCmd.setDestinationMoid(moid);

        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.startExecution() - Building execute command command");
        // The stored task packet holds the command line and options; isReady reports whether it
        // was enough.
        cExCmd.deserialize(packet);

        if (cExCmd.isReady() == false) {
          if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.startExecution() - Data packet is insufficient to build execute. Marking agent failed");
		  markAgentFailed(actRec, moid);
		  return rc;
        }

		//Set destination address sent back from TWGServer for in-process agents...
		if (managedObject instanceof TWGNativeManagedObject) {
	        //Complete TWGSERVER agent level address needed to send command
	        TWGString str = (TWGString)val;

			//Destination address will be "<path-from-tws> + "::ProcMgr"
			String szCommandDestination = str.toString() + "::ProcMgr";

	        //Set destination address of command
	        cExCmd.SetDestinationAddress(szCommandDestination);

	        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.startExecution() - Target address " + szCommandDestination);
		}

        //Register itself as the command complete listener so we are notified when the command is complete
        cExCmd.setCommandCompleteListener(this);

		// getSynch decides both the extra logging and the timeout entry below.
		if ((cExCmd.getSynch() == true) && TWGRas.isTracePROCESS_MGR) {
			TWGRas.debug(32L, "TWGProcManServer.startExecution() - Execution is to be logged");
		}

        //Start executing the command(s) here...
		TWGRemoteTaskActivation rmo = actRec.getActivation();
		TWGRemoteTaskClients cls = rmo.getClients();

		TWGRemoteManagedObject agt = cls.getClient(moid);
		Date now = new Date();

		//Also setup the strings for logging...
		String ln = "------------------------------------------";
		String ts = nls.getString("PMLogExecStart");
		ts = ts + " [" + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(now) + "]";
		String exc = (nls.getString("PMCommand") + " : " + cExCmd.getCommandLine());
		String tgt = (nls.getString("PMClient") + " : " + agt.getName());

		// Same '|' to '!' substitution as in CommandComplete, so the start and end log entries
		// show the same command text.
		if(exc.indexOf('|') >= 0) {
			exc = exc.replace('|','!');
			exc = exc + "   " + nls.getString("PMAlteredCommandLine");
		}

		rmo.logMessage(ln, 0, (int)agt.getMoid());
		rmo.logMessage(ts, 0, (int)agt.getMoid());
		rmo.logMessage(exc, 0, (int)agt.getMoid());
		rmo.logMessage(tgt, 0, (int)agt.getMoid());
		if (cExCmd.getSynch() == true) {
			String tmo = nls.getString("PMTimeout") + " : " + cExCmd.getTimeout();
			rmo.logMessage(tmo, 0, (int)agt.getMoid());
		}

		//Send off the command...
        try {
          // The command is stored in the record only after a successful send; if sending fails the
          // client stays pending with no command, and true is still returned.
          sn.SendAsynchCommand(cExCmd);
          //Use as key the moid of the client where this command will be run...
		  actRec.setCommand(cExCmd, moid);
		  if(TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.startExecution() - Execution command sent to agent");
        }
        catch (InterruptedException x) {
          TWGRas.error(32L, "TWGProcManServer.startExecution() - Error, InterruptedException", x);
	    }
	    catch (ServiceNodeClosedException x) {
		  TWGRas.error(32L, "TWGProcManServer.startExecution() - Error, ServiceNodeClosedException", x);
		}
 	    catch (ServiceNodeException x) {
		  TWGRas.error(32L, "TWGProcManServer.startExecution() - Error, ServiceNodeException", x);
	    }
      }
      else {
        TWGRas.error(32L, "TWGProcManServer.startExecution() - Error, moid is invalid. Command will not be executed");
        return rc;
      }
    }
    else {
      if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.startExecution() - Matching activation record not found! So we cannot execute command.");
      return rc;
    }
    if (TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.startExecution()");

    rc = true;

    return rc;
  }

  /** CommandComplete() - called when a command sent by this server has completed
    * @param    cmd - Command that has completed, whether successfully or in error
    */
  public void CommandComplete(Command cmd) {

    ActivationRecord arc;

	boolean bFound = false;

	TWGRemoteTaskActivation rmo = null;

    if (TWGRas.isTracePROCESS_MGR) TWGRas.entry(32L, "Entering TWGProcManServer.CommandComplete() CmdId = " + cmd.CmdId() + " return code = " + cmd.ReturnCode());

	//What are we dealing with? Look at the command code...
	if (cmd.CommandCode() == 18L) {

		// Code 18 is the TWGMon independent command sent once per client in taskActivated; all
		// sends of one activation share one ActivationRecord, each recorded against its moid.
		arc = ActivationRecord.findRecord(cmd);

		//Activation found
		if (arc != null) {
			//mark this command's client with the result of the independent monitor command...
			TWGRemoteTaskClients cl = arc.getActivation().getClients();

			//We received back a reply and want to know if it was successful...
			boolean ok = cmd.ReturnCode() == 0;

			int status;

			//Ok, so commands were sent to TWGMon - Were we successful in that operation?
			if (ok == true) {
				status = 2;
				if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Independent monitor command successful");
			}
			//nope...
			else {
				status = 3;
				if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Independent monitor command failed");
			}

			// Only the client this command was sent to gets the status of the reply (2 on success,
			// 3 on failure).
			long moid = arc.getMoidOfCmd(cmd);
			Enumeration e = cl.enumerateClients();

			while(e.hasMoreElements()) {

				TWGRemoteManagedObject robj = (TWGRemoteManagedObject)e.nextElement();
				if (robj.getMoid() == moid) {
					cl.setClientTaskStatus(robj.getMoid(), status);
				}
			}
			if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Clients marked as deactivated");

			arc.clientFinished(moid);
			//This task is over once every client has replied...
			if (arc.complete()) {
				arc.getActivation().deactivate();
				if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Task deactivated.");
			}

			//Free the activation once no client is left
			if (arc.complete()) {
				ActivationRecord.removeRecord(arc);
			}
		}
		//Dunno what happened; one of our commands got lost - can't do squat to recover
		else {
			TWGRas.error(32L, "TWGProcManServer.CommandComplete() - Error, Activation record not found!  " +
		                                   "Independent Monitor Command failed!");
		}
		return;
	}
	//Success/failure of command to be discerned from ExecuteCommand variety...
	else if(cmd instanceof TWGGetAttributeCommand) {
    	TWGGetAttributeCommand cGetAddress = (TWGGetAttributeCommand)cmd;
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Address command instance...");
        //OK, command came back - did it work?
        if (cGetAddress.ReturnCode() == 0) {
	      if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Starting execution");
		  if (startExecution(cGetAddress) == false) {
  	        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Execution failed!");
		  }
        }
		else {
  	      if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Address command returned a " + cmd.ReturnCode());
		}
		return;
	}
	//Find the activaton record that contains this command...
	else {
		// Matched by command identity through Activation.execCmd, which startExecution set after
		// sending.
		arc = ActivationRecord.findRecord(cmd);

		//Activation found...
		if (arc != null) {
			rmo = arc.getActivation();
			if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - command located in activations");
		}
		//Bummer - someone must have killed the server...
		else {
			TWGRas.error(32L, "TWGProcManServer.CommandComplete() - Error, Command NOT located in activations!");
			return;
		}
	}

	//Handle commands based upon what was sent...
	switch((int)cmd.CommandCode()) {
	  case 1930577205:
	  {
          ExecuteCommand cExCmd = (ExecuteCommand)cmd;

          String ln;
          String ts;
          String exc;
          String tgt;
          String quotedCmd;
          String agtName;
          String rc;

          boolean replacedPipes;

			TWGRemoteTaskClients cls = rmo.getClients();
			// The ExecuteCommand's target moid is the key used to look up the client in the
			// activation.
			TWGRemoteManagedObject agt = cls.getClient(cExCmd.getTargetMOID());

            if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Command matched to ExecuteCommand for moid " + cExCmd.getTargetMOID());

			cls = arc.getActivation().getClients();

			//Pipes in the command line are replaced before logging
			String cmdLine = cExCmd.getCommandLine();
			replacedPipes = false;
			// '|' appears to act as a field separator in messages such as
			// "PMLogScheduler|cmd|agent|rc" below, so it is swapped for '!' before logging and the
			// log says that the line was altered.
			if(cmdLine.indexOf('|') >= 0) {
				cmdLine = cmdLine.replace('|','!');
				replacedPipes = true;
			}

            //Other stuff to be logged?
            if (cExCmd.getSynch() == true) {
				if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Performing logging ");
				Date now = new Date();

				ln = "------------------------------------------";
				if((cExCmd.ReturnCode() == 0) &&
				   ((cExCmd.ReturnCode() != 0) || (cExCmd.getExecRC() == 0))) {
					ts = nls.getString("PMLogExecDone");
				}
				else {
					ts = nls.getString("PMLogExecDoneWithRC");
				}
				ts = ts + " [" + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(now) + "]";

				//Present potential violation here if command line was altered...
				if(replacedPipes) {
					exc = (nls.getString("PMCommand") + " : " + cmdLine + "   " + nls.getString("PMAlteredCommandLine"));
				}
				else {
					exc = (nls.getString("PMCommand") + " : " + cmdLine);
				}
				tgt = (nls.getString("PMClient") + " : " + agt.getName());

				rmo.logMessage(ln, 0, (int)agt.getMoid());
				rmo.logMessage(ts, 0, (int)agt.getMoid());
				rmo.logMessage(exc, 0, (int)agt.getMoid());
				rmo.logMessage(tgt, 0, (int)agt.getMoid());

				if(cExCmd.ReturnCode() == 0) {
					rmo.logMessage(nls.getString("PMLogExecRC") + ": 0x" + Integer.toHexString(cExCmd.getExecRC()) + " (" + cExCmd.getExecRC() + ")",
				                   0, (int)agt.getMoid());
					rmo.logMessage(ln, 0, (int)agt.getMoid());
				}
				else {
					rmo.logMessage(nls.getString("PMLogExecRC") + ": " + mapRCtoString((int)cExCmd.ReturnCode()),
				                   0, (int)agt.getMoid());
					rmo.logMessage(ln, 0, (int)agt.getMoid());
				}

				//And output?
				if ((cExCmd.getCapture() == true) && (cExCmd.getOutput() != null) && (cExCmd.getOutput().length > 0)) {
						// The byte array is decoded with the platform default charset.
						String out = new String(cExCmd.getOutput());
						rmo.logMessage(nls.getString("PMLogOutput"), 0, (int)agt.getMoid());

						if(out.indexOf('|') >= 0) {
							out = out.replace('|','!');
							rmo.logMessage("\n***********************************************************************",
							               0, (int)agt.getMoid());
							rmo.logMessage(nls.getString("PMAlteredCommandOutput"), 0, (int)agt.getMoid());
							rmo.logMessage("***********************************************************************\n",
							               0, (int)agt.getMoid());
						}

						//Gonna have to send the output back in "chunks" that are broken by line boundaries (where possible)
						int outlen = out.length();
						int i = 0;

						int j, chunk_limit;
						while (i < outlen) {
							String out_chunk;
							//Calculate the limit for the maximum number of characters...
							//Going to do chunks in units of 1 KB here...
							if ((i + 1024) > outlen) {
								// The last window is clipped to the final character. Example: with
								// outlen = 1500 and i = 1024, chunk_limit is 1499 instead of 2047.
								chunk_limit = outlen - 1;
							}
							else {
								// Windows hold 1024 characters, indexes i to i + 1023 inclusive.
								chunk_limit = (i + 1023);
							}
							//See if there's a newline...
							j = out.lastIndexOf('\n', chunk_limit) + 1;
							// With no newline inside the window (j is 0 or not past i), a hard cut
							// is made after chunk_limit, so each pass moves i forward by at least
							// one character and the loop always ends.
							if ((j == 0) || (j <= i)) {
								j = chunk_limit + 1;
							}
							out_chunk = out.substring(i, j);
							rmo.logMessage(out_chunk, 0, (int)agt.getMoid());
							i = j;
						}
						//Spaced out just a little bit...
						rmo.logMessage("\n", 0, (int)agt.getMoid());
						rmo.logMessage(ln, 0, (int)agt.getMoid());
				}
				else if(cExCmd.ReturnCode() == 0) {
					rmo.logMessage(nls.getString("PMNoOutput"), 0, (int)agt.getMoid());
					rmo.logMessage(ln, 0, (int)agt.getMoid());
				}
            }
            else {
				if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - No logging requested for command");
            }

			//The message to be sent back to user in the scheduler and output capture
			String messageKey = "PMLogScheduler|";
			// Fields are joined with '|' after the "PMLogScheduler" key and logged as one message
			// through the ProcManResources bundle.
			quotedCmd = cmdLine + "|";
			agtName = agt.getName() + "|";
			// Holds only the single target moid; it is used to name the requested system in the
			// audit record.
			LongValueSet moidSet = new LongValueSet(2);

			moidSet.InsertValue(cExCmd.getTargetMOID());
			TWGAuditRecord auditRecord = null;
			TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
			boolean auditThisAction = auditLog.auditingEnabled(128L);

			if(cExCmd.ReturnCode() == 0) {
				if(cExCmd.getExecRC() == 0) {
					rc = nls.getString("PMLogSuccess");
					if (auditThisAction) {
						auditRecord = new TWGAuditRecord(
							20, null, null, null,
							new String[] {cExCmd.getCommandLine()});
					}
				}
				else {
					rc = nls.getString("PMRC") + " 0x" + Integer.toHexString(cExCmd.getExecRC());
					rc = rc + " (" + cExCmd.getExecRC() + ")";
					if (auditThisAction) {
						auditRecord = new TWGAuditRecord(
							21,
							null, null, null,
							new String[] {cExCmd.getCommandLine(), rc});
					}
				}
			}
			else {
				rc = mapRCtoString((int)cExCmd.ReturnCode());
				//Also, create the audit record here
				if (auditThisAction) {
					auditRecord = new TWGAuditRecord(
						21, null,
						null, null,
						new String[] {cExCmd.getCommandLine(), rc});
				}
			}

			// auditRecord is non-null here, because every branch above builds one whenever
			// auditThisAction is true.
			if (auditThisAction) {
				auditRecord.setUser(arc.user);
				auditRecord.setRequestingSystem(arc.hostname);
				auditRecord.setRequestedSystems(
					TWGAuditLogServer.getListOfNames(moidSet, null));
				auditLog.audit(auditRecord);
			}

			//Status output for the scheduler
			rmo.logMessage("com.syrerio.twg.procman.ProcManResources", (messageKey + quotedCmd + agtName + rc), 50, (int)agt.getMoid());
	    }
		break;
	  case 1930577206:
	  {
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Command matched to ProcessMonitor");
	  }
		break;
	  default:
		//Not a command...?
		break;
	}
    //Mark this command as complete...
	if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Marking command as complete");
    // Only ExecuteCommand completions reach this cast: address commands and command code 18 return
    // earlier, so any other command type found in a record would fail here with a
    // ClassCastException.
    arc.clientFinished((ExecuteCommand)cmd);

	//Set status of client...
	ExecuteCommand exCmd = (ExecuteCommand)cmd;

	TWGRemoteTaskClients cl = arc.getActivation().getClients();

	// Status 2 marks a client complete and 3 marks it failed; both the transport return code and
	// the executed program's return code must be zero for completion.
	if ((exCmd.ReturnCode() == 0) && exCmd.getExecRC() == 0) {
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - No errors - setting client status to COMPLETE");
		cl.setClientTaskStatus(exCmd.getTargetMOID(), 2);
	}
	else {
		if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - Marking client as failing. \n" +
	                                   "Client ID = " + exCmd.getTargetMOID());
		cl.setClientTaskStatus(exCmd.getTargetMOID(), 3);
	}

	//OK, are we complete yet?
	if (arc.complete()) {

        if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "All clients have completed.");
        //This task is over...
        arc.getActivation().deactivate();
        //Free the activation
        ActivationRecord.removeRecord(arc);
    }

    if (ActivationRecord.serverComplete() == true) {
      if (TWGRas.isTracePROCESS_MGR) TWGRas.debug(32L, "TWGProcManServer.CommandComplete() - No activations remaining.  Shutting down server.");
    }

    if (TWGRas.isTracePROCESS_MGR) TWGRas.exit(32L, "Exiting TWGProcManServer.CommandComplete()");
  }

  //Map back to resource bundle strings...
  public static String mapRCtoResource(int rc) {
	String resName = null;
	switch(rc) {
	  case 0:
		resName = "PMLogSuccess";
		break;
	  case -65534:
		resName = "PMLogTimeout";
		break;
	  case -637530352:
		resName = "PMExecBadIdPw";
		break;
	  case -637530367:
		resName = "PMLogExecNotFound";
		break;
	  case -637530366:
		resName = "PMExecAccessDenied";
		break;
	  case -637530365:
		resName = "PMExecNoMem";
		break;
	  case -637530364:
		resName = "PMExecTooManyFiles";
		break;
	  case -637530363:
		resName = "PMExecBadFormat";
		break;
	  case -637530362:
		resName = "PMExecShareViolation";
		break;
	  case -637530361:
		resName = "PMExecDynaLink";
		break;
	  case -637530359:
		resName = "PMExecNoAnon";
		break;
	  case -65536:
		resName = "PMLogSendFail";
		break;
	  case -65535:
		resName = "PMLogSecureFail";
		break;
	  default:
		resName = "PMLogOther";
		break;
	}
	return resName;
  }

  private String mapRCtoString(int rc) {

	String sRC = "";

	// Resolved through ExecuteCommand's own mapping. For "PMLogOther" the numeric code is
	// appended, for example "...[-5]".
	sRC = ExecuteCommand.mapRCtoResource(rc);

	if(sRC != null) {
		if(sRC.equals("PMLogOther")) {
			sRC = nls.getString(sRC) + "[" + rc + "]";
		}
		else {
			sRC = nls.getString(sRC);
		}
	}

	return sRC;
  }

  /**
   * Falls back to the key itself when the bundle has no entry for it.
   */
  public static String getBundleString(String bundleKey) {
	String nlsString = bundleKey;

	try{
		nlsString = nls.getString(bundleKey);
	}
	catch(MissingResourceException mre) {
		//Intentionally blank - the key itself is returned
	}

	return(nlsString);
  }

}
