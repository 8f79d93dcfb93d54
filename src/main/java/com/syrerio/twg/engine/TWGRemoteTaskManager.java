package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * A façade class that implements the single point of control for TWGE
 * clients to view and modify Remote Task-related data on the TWGS.
 */
public class TWGRemoteTaskManager {
	// Command values for Remote Task operations
	static final long COMMAND_ENUMERATE_TASKS            =     1L;
	static final long COMMAND_CONSTRUCT_DEFAULT_TASK     =     2L;
	static final long COMMAND_MO_LIFECYCLE               =     3L;
	static final long COMMAND_MO_STATE_CHANGE            =     4L;
	static final long COMMAND_TASK_SERVER_READY          =     5L;
	static final long COMMAND_SERVER_DEACTIVATE          =     6L;
	static final long COMMAND_TASK_SERVER_DEACTIVATED    =     7L;
	static final long COMMAND_SUBTASK_ACTIVATE           =     8L;
	static final long COMMAND_SUBTASK_DEACTIVATE         =     9L;
	static final long COMMAND_DELETE_TASK                =    10L;
	static final long COMMAND_STOP_CLIENT_TASK           =    11L;
	static final long COMMAND_GET_TOID                   =    12L;
	public static final long COMMAND_GET_LOG_FILE_CONTENTS = 13L;
	static final long COMMAND_ATTACH_LOG_LISTENER        =    14L;
	static final long COMMAND_DETACH_LOG_LISTENER        =    15L;
	static final long COMMAND_CREATE_SUBTASK             =    16L;
	static final long COMMAND_DELETE_SUBTASK             =    17L;
	static final long COMMAND_SET_CLIENT_TASK_STATUS     =    18L;		//	not used here
	static final long COMMAND_GET_ALL_CONTASK_OBJECTS    =    19L;
	static final long COMMAND_SUBTASK_DEACTIVATED        =    20L;
	public static final long COMMAND_GET_LOG_FILE_DEFINITIONS =  21L;
	static final long COMMAND_READY_FOR_ACTIVATIONS      =    22L;
	static final long COMMAND_VERIFY_TASK_FOR_USER       =    23L;
	static final long COMMAND_ADD_MO_SERVICE_LISTENER    =    24L;
	static final long COMMAND_REMOVE_MO_SERVICE_LISTENER =    25L;
	static final long COMMAND_MO_SERVICE_CHANGE          =    26L;
	public static final long COMMAND_CLEAR_LOG_FILE_CONTENTS=  27L;

	// Return codes
	public static final long RETURN_OK                   = 0L;
	public static final long RETURN_GENERAL_FAILURE      = 1L;
	public static final long RETURN_UNKNOWN_TASK_ID      = 2L;
	public static final long RETURN_UNKNOWN_SUBTASK_ID   = 3L;
	public static final long RETURN_UNKNOWN_TASK_ACT_ID  = 4L;		//	task activation ID
	public static final long RETURN_UNKNOWN_USER_ID      = 5L;
	public static final long RETURN_DELETE_PENDING       = 6L;		//	task deletion is pending
	public static final long RETURN_NO_LOG_FILE_DEF      = 7L;

	private static Set MOLifeCycleListeners =
		Collections.synchronizedSet(new HashSet());

	private static Set MOStateChangeListeners =
		Collections.synchronizedSet(new HashSet());

	private static Hashtable MOServiceListeners = new Hashtable();

	private static Hashtable activationListeners = new Hashtable();

	private static Hashtable activatorListeners = new Hashtable();

	private static LongKeyTable classNames = null;

	private static LongKeyTable addressShadows = null;

	private static LongKeyTable activations = new LongKeyTable();

	private static RTMCommandProcessor cmdProcessor = null;

	private static IntKeyTable logListeners = new IntKeyTable();

	private static ServiceNode sn = null;

	/**
	 * Notifies the server that the task server for the specified task is ready.
	 * 
	 * @param taskID the ID of the task whose server is ready.
	 */
	public static final void taskServerReady(String taskID) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.taskServerReady: taskID = "+taskID);
		sendTaskServerCmd(sn, COMMAND_TASK_SERVER_READY, taskID);
	}

	/**
	 * Notifies the server that the task server for the specified task is ready.
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param taskID the ID of the task whose server is ready.
	 */
	public static final void taskServerReady(ServiceNode sn, String taskID) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.taskServerReady: taskID = "+taskID);
		sendTaskServerCmd(sn, COMMAND_TASK_SERVER_READY, taskID);
	}

	/**
	 * Notifies the server that the task server for the specified task has been deactivated.
	 * 
	 * @param taskID the ID of the task whose server has been deactivated.
	 */
	public static final void taskServerDeactivated(String taskID) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.taskServerDeactivated: taskID = "+taskID);
		sendTaskServerCmd(sn, COMMAND_TASK_SERVER_DEACTIVATED, taskID);
	}

	/**
	 * Notifies the engine that this service node is prepared to accept future
	 * activation requests.</p> 
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 *     
	 * @param cmdcode the command code this client task server uses.  All activation
	 *     requests to TWGS from this engine will be sent with this code as their SubtaskCode. 
	 */
	public static final void taskServerReadyForActivations(ServiceNode sn, long cmdcode) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.taskServerReadyForActivations: commandCode = "+cmdcode);
		Command cmd = new Command(12288L);
		byte[] buf = new byte[12];
    	// Layout is 4-byte subcommand then 8-byte command code, little-endian: 4 + 8 = 12 bytes.
    	IntelByteBuffer.WriteLONG(buf, (int)COMMAND_READY_FOR_ACTIVATIONS, 0);
    	IntelByteBuffer.WriteLong64(buf, cmdcode, 4);
		cmd.AttachInputParm(buf);
	
		sendAsynchCommand(sn, cmd);
	}


	/**
	 * Notifies the server that the task server for the specified task has been deactivated.
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param taskID the ID of the task whose server has been deactivated.
	 */
	public static final void taskServerDeactivated(ServiceNode sn, String taskID) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.taskServerDeactivated: taskID = "+taskID);
		sendTaskServerCmd(sn, COMMAND_TASK_SERVER_DEACTIVATED, taskID);
	}

	//---------------------------------------------------------------------------
	// Perform common communications activities for task server commands, i.e.,
	// sending an asynchronous command with the subcommand code and task ID as its parameter
	//---------------------------------------------------------------------------
	private static final boolean sendTaskServerCmd(ServiceNode sn, long cmdCode, String taskID) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.sendTaskServerCmd: cmdCode = "+cmdCode+", taskID = "+taskID);
		Command cmd = new Command(12288L);
		if (taskID != null) {
			// Layout is 4-byte subcommand then the UTF-8 task ID; with a null task ID the command
			// is sent with no input parameter at all.
			byte[] buf = new byte[4+IntelByteBuffer.GetUTF8Length(taskID)];
			IntelByteBuffer.WriteLONG(buf, (int)cmdCode, 0);
			IntelByteBuffer.WriteUTF8(buf, taskID, 4);
			cmd.AttachInputParm(buf);
		}
		return sendAsynchCommand(sn, cmd);
	}

	/**
	 * Sets up this class for communications over the specified service node. 
	 * 
	 * @param SN the ServiceNode for sending commands to the server.
	 *     
	 * @param cmdCode the command code this client task server uses.  All activation
	 *     requests to TWGS from this engine will be sent with this code as their SubtaskCode. 
	 * 
	 * @param listener the optional activation listener used by this SN
	 */
	public static void setServiceNode(ServiceNode SN, long cmdCode, RemoteTaskActivationListener listener) {
		if (TWGRas.isTraceTASK) {
			try {
				TWGRas.entryExit(8192L, "TWGRemoteTaskManager.setServiceNode: serviceNode = "+SN.Name()+", cmdCode = "+cmdCode);
			} catch (ServiceNodeException sne) { }
		}
		
		// The default service node is replaced on every call, but the command processor and the
		// ready notice are set up only on the first call; later calls keep the first processor and
		// its command code and listener.
		sn = SN;
		if (cmdProcessor == null) {
			if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.setServiceNode: Sending \"Ready for Activations\"");
			
			cmdProcessor = new RTMCommandProcessor(sn, cmdCode, listener);
			taskServerReadyForActivations(sn, cmdCode);
		}
	}

	/**
	 * Adds the specified listener as a new activation listener.</p>
	 * 
	 * These activation listeners will be notified via the RemoteTaskActivationListener
	 * interface upon subtask activations and deactivations.</p>
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param cmdCode the command code for the client task
	 * 
	 * @param listener the object implementing the RemoteTaskActivationListener to be 
	 *     registered for activation notices.
	 */
	public static void addActivationListener(ServiceNode sn, long cmdCode, RemoteTaskActivationListener listener) {
		if (TWGRas.isTraceTASK) TWGRas.entry(8192L, "TWGRemoteTaskManager.addActivationListener: cmdCode = "+cmdCode);

		String name = null;
		try {
			name = sn.Name();
		} catch (ServiceNodeException e) {
		}
		// A node whose name cannot be read is skipped without registering anything.
		if (name == null) {
			return;
		}

		// A processor already registered for this node name is dropped from the table without
		// being deregistered; its thread and registration stay in place.
		activationListeners.remove(name);

		if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.addActivationListener: Sending \"Ready for Activations\" for "+name);
		RTMCommandProcessor listenerThread = new RTMCommandProcessor(sn, cmdCode, listener);
		activationListeners.put(name, listenerThread);
		taskServerReadyForActivations(sn, cmdCode);

		if (TWGRas.isTraceTASK) TWGRas.exit(8192L, "TWGRemoteTaskManager.addActivationListener");
	}

	/**
	 * Removes the activation listener from the specified service node.</p>
	 * 
	 * @param name the name of the service node the activation listener is on.
	 */
	public static void removeActivationListener(String name) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.removeActivationListener: name = "+name);
		RTMCommandProcessor listenerThread = (RTMCommandProcessor)activationListeners.remove(name);
		if (listenerThread != null) {
			listenerThread.deregister();
		}
	}

	/**
	 * Adds a new activator listener on the specified service node.</p>
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param cmdCode the command code for the client task
	 */
	public static void addActivatorListener(ServiceNode sn, long cmdCode) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.addActivatorListener: cmdCode = "+cmdCode);

		String name = null;
		try {
			name = sn.Name();
		} catch (ServiceNodeException e) {
		}
		if (name == null) {
			return;
		}

		// As in addActivationListener, an earlier processor for this name is dropped from the
		// table without being deregistered.
		activatorListeners.remove(name);

		RTMCommandProcessor listenerThread = new RTMCommandProcessor(sn, cmdCode);
		activatorListeners.put(name, listenerThread);
	}

	/**
	 * Removes the activator listener from the specified service node.</p>
	 * 
	 * @param name the name of the service node the activator listener is on.
	 */
	public static void removeActivatorListener(String name) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.removeActivatorListener: name = "+name);
		RTMCommandProcessor listenerThread = (RTMCommandProcessor)activatorListeners.remove(name);
		if (listenerThread != null) {
			listenerThread.deregister();
		}
	}

	/**
	 * Sets up this class for communications over the specified service node. 
	 * 
	 * @param SN the ServiceNode for sending commands to the server.
	 *     
	 * @param cmdCode the command code this client task server uses.  All activation
	 *     requests to TWGS from this engine will be sent with this code as their SubtaskCode. 
	 */
	public static void setServiceNode(ServiceNode SN, long cmdCode) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.setServiceNode: cmdCode = "+cmdCode);
		// Unlike the three-argument form, this never sends the ready notice.
		sn = SN;
		if (cmdProcessor == null) {
			cmdProcessor = new RTMCommandProcessor(sn, cmdCode, null);
		}
	}

	/**
	 * Deregisters the command processor set up by setServiceNode, if any.
	 */
	public static void unsetServiceNode() {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.unsetServiceNode");
		// The field is cleared, so a later setServiceNode creates and registers a new processor.
		if (cmdProcessor != null) {
			cmdProcessor.deregister();
			cmdProcessor = null;
		}
	}

	/**
	 * Registers a listener for notification of remote MO life cycle changes.</p> 
	 * 
	 * Such listeners will be notified upon creation and deletion of any managed 
	 * object on the TWGS.</p>
	 * 
	 * @param listener - an instance of RemoteMOLifeCycleListener.
	 */
	public static void addRemoteMOLifeCycleListener(RemoteMOLifeCycleListener listener) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.addRemoteMOLifeCycleListener");
		MOLifeCycleListeners.add(listener);
	}

	/**
	 * Fire a MO life cycle change to listeners.
	 * 
	 * @param cmd the posted instance of a ManagedObjectLifeCycleCommand.
	 */
	static void fireMOLifeCycleChange(Command cmd) {
		long moid = ManagedObjectLifeCycleCommand.getMoid(cmd);
		long mofoid = ManagedObjectLifeCycleCommand.getMofoid(cmd);
		int status = ManagedObjectLifeCycleCommand.getStatus(cmd);
		String name = ManagedObjectLifeCycleCommand.getName(cmd);
		byte[] address = ManagedObjectLifeCycleCommand.getAddressEntryRecord(cmd);

		if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.fireMOLifeCycleChange: moid = "+moid+", mofoid = "+mofoid+", status = "+status+", name = "+name);

		// Listeners are called while holding the set's lock, so a listener that adds or removes
		// listeners from another thread would block until the notice finishes.
		synchronized (MOLifeCycleListeners) {
			Iterator iterator = MOLifeCycleListeners.iterator();
			while (iterator.hasNext()) {
				RemoteMOLifeCycleListener l = (RemoteMOLifeCycleListener)iterator.next();
				l.remoteMOLifeCycleChanged(moid, mofoid, status, name, address);
			}
		}
	}

	/**
	 * Removes a specified listener for notification of remote MO changes.</p> 
	 * 
	 * @param listener - an instance of RemoteMOLifeCycleListener.
	 */
	public static boolean removeRemoteMOLifeCycleListener(RemoteMOLifeCycleListener listener) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.removeRemoteMOLifeCycleListener");
		return MOLifeCycleListeners.remove(listener);
	}

	/**
	 * Registers a listener for notification of remote MO state change events.</p> 
	 * 
	 * Such listeners will be notified upon any states changes in any managed 
	 * object on the TWGS.</p>
	 * 
	 * @param listener - an instance of RemoteMOStateChangeListener.
	 * 
	 * @see com.syrerio.twg.engine.RemoteMOStateChangeListener
	 */
	public static void addRemoteMOStateChangeListener(RemoteMOStateChangeListener listener) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.addRemoteMOStateChangeListener");
		MOStateChangeListeners.add(listener);
	}

	/**
	 * Fire a MO state change to listeners.
	 * 
	 * @param cmd the posted instance of a ManagedObjectStateChangeCommand.
	 */
	static void fireMOStateChange(Command cmd) {
		long moid = ManagedObjectStateChangeCommand.getMoid(cmd);
		long mofoid = ManagedObjectStateChangeCommand.getMofoid(cmd);
		int oldState = ManagedObjectStateChangeCommand.getOldState(cmd);
		int newState = ManagedObjectStateChangeCommand.getNewState(cmd);
		String name = ManagedObjectStateChangeCommand.getName(cmd);
		byte[] address = ManagedObjectStateChangeCommand.getAddressEntryRecord(cmd);
		 
		if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.fireMOStateChange: moid = "+moid+", mofoid = "+mofoid+", oldState = "+oldState+", newState = "+newState+", name = "+name);

		synchronized (MOStateChangeListeners) {
			Iterator iterator = MOStateChangeListeners.iterator();
			while (iterator.hasNext()) {
				RemoteMOStateChangeListener l = (RemoteMOStateChangeListener)iterator.next();
				l.remoteMOStateChanged(moid, mofoid, oldState, newState, name, address); 
			}
		}
	}

	/**
	 * Removes a specified listener for notification of remote MO state changes.</p> 
	 * 
	 * @param listener - an instance of RemoteMOStateChangeListener.
	 */
	public static boolean removeRemoteMOStateChangeListener(RemoteMOStateChangeListener listener) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.removeRemoteMOStateChangeListener");
		return MOStateChangeListeners.remove(listener);
	}

	/**
	 * Registers a MO Service listener; the listener will be notified of all MO addition/deletion changes with the specified 
	 * service name.
	 * 
	 * @param deletes true if delete notifications are desired, false otherwise
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param cmdcode queue for change notifications
	 * 
	 * @param listener the listener for service name change events
	 * 
	 * @param svcname the service name to listen for
	 * 
	 * @return false if the listener is already registered for the service name, true otherwise
	 */
	public static boolean addRemoteMOServiceChangeListener(boolean deletes, ServiceNode sn, long cmdcode, RemoteMOServiceChangeListener listener, String svcname) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.addRemoteMOServiceChangeListener");
		Vector listeners = (Vector)MOServiceListeners.get(svcname);
		if (listeners == null) { 
			listeners = new Vector();
			MOServiceListeners.put(svcname, listeners);
		} else {
			int cnt = listeners.size();
			for (int i=0; i<cnt; i++) {
				// Identity comparison: an equal but distinct listener object is added again.
				if (listeners.elementAt(i) == listener) {
					return false;
				}
			}
		}
		// The listener is added locally before the command is sent, and stays registered even if
		// the send fails.
		listeners.addElement(listener);

		// create and send AddMOServiceListener command to TWGS
		Command cmd = new Command(12288L);
		// 4-byte subcommand, 1-byte flags, 8-byte command code, then the UTF-8 service name: 4 + 1
		// + 8 = 13 bytes before the name.
		int bufSize = 13 + IntelByteBuffer.GetUTF8Length(svcname); 
    	IntelByteBuffer buf = new IntelByteBuffer(bufSize);
    	buf.WriteLONG((int)COMMAND_ADD_MO_SERVICE_LISTENER);
    	// Bit 1 is always set; deletes adds bit 2, giving 3.
    	buf.WriteUCHAR(deletes ? 3 : 1);
    	buf.WriteLong64(cmdcode);
    	buf.WriteUTF8(svcname);

		cmd.AttachInputParm(buf.GetBuffer());
		sendAsynchCommand(sn, cmd);
		return true;
	}

	/**
	 * Notifies all MO Service listeners of the given service name that a MO has been added or deleted.
	 * 
	 * @param cmd the posted instance of a ManagedObjectServiceChangeCommand.
	 */
	static void fireMOServiceChange(Command cmd) {
		boolean isAdded = ManagedObjectServiceChangeCommand.isAdded(cmd);
		long moid = ManagedObjectServiceChangeCommand.getMoid(cmd);
		long mofoid = ManagedObjectServiceChangeCommand.getMofoid(cmd);
		String svcname = ManagedObjectServiceChangeCommand.getServiceName(cmd);
		// The address record is optional in this notice; listeners get null when it is absent.
		byte[] address = ManagedObjectServiceChangeCommand.hasAddressEntryRecord(cmd) ? ManagedObjectServiceChangeCommand.getAddressEntryRecord(cmd) : null;

		if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.fireMOServiceChange: isAdded = "+isAdded+", moid = "+moid+", mofoid = "+mofoid+", svcname = \""+svcname+"\"");

		Vector listeners = (Vector)MOServiceListeners.get(svcname);
		if (listeners != null) {
			Enumeration e = listeners.elements();
			while (e.hasMoreElements()) {
				RemoteMOServiceChangeListener l = (RemoteMOServiceChangeListener)e.nextElement(); 
				l.remoteMOServiceChange(isAdded, moid, mofoid, svcname, address); 	
			}
		}
	}

	/**
	 * Signals the activator of the subtask activation named in the command that it has ended.</p> 
	 *
	 * @param cmd the posted command carrying the activation ID and the subtask's final status.
	 */
	static void fireSubtaskDeactivated(Command cmd) {
		if (TWGRas.isTraceTASK) TWGRas.entry(8192L, "TWGRemoteTaskManager.fireSubtaskDeactivated");
		// The activation ID starts at byte 12 of the first input parameter and is followed by a
		// 4-byte status; the status is read only when a matching activator exists.
		IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0), 12);
		long actID = buf.ReadLong64();
		if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.fireSubtaskDeactivated: actID = "+actID);
		// Removing the activator means a repeated deactivated notice for the same ID finds nothing
		// and is only traced.
		RemoteTaskActivator remoteAct = RemoteTaskActivator.remove(actID);
		if (remoteAct != null) {
			int status = buf.ReadLONG();
			remoteAct.fireSubtaskDeactivated(status);
		} else {
			if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.fireSubtaskDeactivated: no listener found");
		}
		if (TWGRas.isTraceTASK) TWGRas.exit(8192L, "TWGRemoteTaskManager.fireSubtaskDeactivated");
	}

	/**
	 * Ends the specified remote task activation and tells the server, if it is still active.
	 */
	static void deactivate(TWGRemoteTaskActivation act, int status) {
		if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.deactivate: act.engActID = "+act.engActID+", act.rmtActID = "+act.rmtActID+", status="+status);
		// Only the first caller for a given activation removes it and tells the server; a repeat
		// call, or one after the server already deactivated it, sends nothing.
		if (activations.RemoveObject(act.rmtActID) != null) {
			TaskDeactivationCommand cmd = new TaskDeactivationCommand(act.engActID, status);
			sendAsynchCommand(act.getServiceNode(), cmd);
		}
	}

	/**
	 * Returns the set of the names of all registered managed object classes.</p>
	 * 
	 * Each element of the set is a Long object, the index into the classes table.
	 *
	 * @return the set of names of all registered managed object classes. 
	 */
	public static final LongKeyTable getAllManagedObjectClassNames() {
		return getAllManagedObjectClassNames(sn);
	}

	/**
	 * Returns the set of the names of all registered managed object classes.</p>
	 * 
	 * Each element of the set is a Long object, the index into the classes table.
	 *
	 * @return the set of names of all registered managed object classes. 
	 */
	public static LongKeyTable getAllManagedObjectClassNames(ServiceNode sn){
		// Both tables are cached after the first successful fetch and never refreshed; on a failed
		// send null is returned and the next call retries.
		if (classNames == null) {
			TWGManagedObjectClassEnumCommand cmd = new TWGManagedObjectClassEnumCommand();
			if (sendCommand(sn, cmd))  {
				classNames = cmd.getClassNames();
				addressShadows = cmd.getAddressEntryShadows();
			}
		}
		return classNames;
	}

	/**
	 * Returns the set of the names of all registered managed object address entry shadow classes.</p>
	 * 
	 * Each element of the set is a Long object, the index into the classes table.
	 *
	 * @return the set of names of all registered address entry shadow classes. 
	 */
	public static final LongKeyTable getAllAddressShadowClassNames(){
		return getAllAddressShadowClassNames(sn);
	}

	/**
	 * Returns the set of the names of all registered managed object address entry shadow classes.</p>
	 * 
	 * Each element of the set is a Long object, the index into the classes table.
	 *
	 * @return the set of names of all registered address entry shadow classes. 
	 */
	public static final LongKeyTable getAllAddressShadowClassNames(ServiceNode sn){
		// Fills both caches as a side effect; still null if that fetch fails.
		if (addressShadows == null) {
			getAllManagedObjectClassNames(sn);
		}
		return addressShadows; 
	}

	/**
	 * The positions in this array are the indexes used below; reordering it changes which
	 * attribute lands in which field.
	 */
	private static final String[] moAids = {"MO.name", "MO.MOFID", "MO.state", "MO.addressEntry", "MO.hasLicense", "MO.secunsecsupport", "MO.unsecureclient", "MO.accessdenied"};

	/**
	 * Returns a MO, for the given moid, if it can be found.
	 * 
	 * Returned MOs are instances of com.syrerio.twg.engine.TWGRemoteManagedObject.</p>
	 * 
	 * @param moid the ID of the MO.
	 * 
	 * @return a managed object for the given moid, if it can be found, or null otherwise. 
	 */
	public static final TWGRemoteManagedObject getRemoteManagedObject(long moid) {
		return getRemoteManagedObject(sn, moid);
	}

	/**
	 * Returns a MO, for the given moid, if it can be found.
	 * 
	 * Returned MOs are instances of com.syrerio.twg.engine.TWGRemoteManagedObject.</p>
	 * 
	 * @param moid the ID of the MO.
	 * 
	 * @return a managed object for the given moid, if it can be found, or null otherwise. 
	 */
	public static TWGRemoteManagedObject getRemoteManagedObject(ServiceNode sn, long moid) {
		TWGRemoteManagedObject rmo = null;
		String name = null;
		long mofoid = 0;
		int moState = 0;
		byte[] address = null;
		TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(moid, moAids);
		if (sendCommand(sn, cmd)) {
			DataValue dv = cmd.getAttributeValue(moid, moAids[0]);
			if (dv != null) {
				name = ((TWGString)dv).getValue();
			}
			dv = cmd.getAttributeValue(moid, moAids[1]);
			if (dv != null) {
				mofoid = ((TWGLong)dv).getValue();
			}
			dv = cmd.getAttributeValue(moid, moAids[2]);
			if (dv != null) {
				moState = ((TWGInteger)dv).getValue();
			}
			dv = cmd.getAttributeValue(moid, moAids[3]);
			if (dv != null) {
				address = ((TWGByteArray)dv).getValue();
			}
			// Bit 1 means the license attribute was present, bit 2 that it was true; bits 4, 8 and
			// 0x10 are set only when their attribute is present and true. Example: a present true
			// license and a true access-denied value give 1 | 2 | 0x10 = 0x13.
			byte flags = 0;
			dv = cmd.getAttributeValue(moid, moAids[4]);
			if (dv != null) {
				flags |= 1;
				if (((TWGBoolean)dv).getValue() == true) {
					flags |= 2;
				}
			}
			dv = cmd.getAttributeValue(moid, moAids[5]);
			if (dv != null && ((TWGBoolean)dv).getValue() == true) {
				flags |= 4;
			}
			dv = cmd.getAttributeValue(moid, moAids[6]);
			if (dv != null && ((TWGBoolean)dv).getValue() == true) {
				flags |= 8;
			}
			dv = cmd.getAttributeValue(moid, moAids[7]);
			if (dv != null && ((TWGBoolean)dv).getValue() == true) {
				flags |= 0x10;
			}
			// An MO object is returned whenever the command was sent, even if every attribute was
			// missing; null means only that the send failed.
			rmo = new TWGRemoteManagedObject(moid, mofoid, moState, -1, -1, address, name, flags);
		}
		return rmo;
	}

	/**
	 * Returns the subtask IDs of the specified task.
	 * 
	 * @param toid the ID of the task whose subtask IDs are returned.
	 * 
	 * @return the subtask IDs of the given task, or null if they cannot be retrieved.  
	 */
	public static final String[] getSubtaskIDs(long toid) {
		return getSubtaskIDs(sn, toid);
	}

	/**
	 * Returns the subtask IDs of the specified task.
	 * 
	 * @param toid the ID of the task whose subtask IDs are returned.
	 * 
	 * @return the subtask IDs of the given task, or null if they cannot be retrieved.  
	 */
	public static String[] getSubtaskIDs(ServiceNode sn, long toid) {
		String[] ids = null;
		final String aid = "task.subtaskIDs";
		TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(toid, aid);
		if (sendCommand(sn, cmd)) {
			DataValue dv = cmd.getAttributeValue(toid, aid);
			if (dv != null) {
				ids = ((TWGStringArray)dv).getValue();
			}
		}
		return ids;
	}

	/**
	 * Returns the task title key associated with the specified task.
	 * 
	 * @param toid the ID of the task whose titleKey is to be returned
	 * 
	 * @return the task title key associated with the given task ID.
	 */
	public static final String getTaskTitle(long toid) {
		return getTaskTitle(sn, toid);
	}

	/**
	 * Returns the task title key associated with the specified task.
	 * 
	 * @param toid the ID of the task whose titleKey is to be returned
	 * 
	 * @return the task title key associated with the given task ID.
	 */
	public static final String getTaskTitle(ServiceNode sn, long toid) {
		// Returns the empty string, not null, when the title cannot be read.
		String title = "";
		final String aid = "task.titleKey";
		TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(toid, aid);
		if (sendCommand(sn, cmd)) {
			DataValue dv = cmd.getAttributeValue(toid, aid);
			if (dv != null) {
				title = ((TWGString)dv).getValue();
			}
		}
		return title;
	}

	/**
	 * Sets a task's title key, or returns false if this operation fails.
	 * 
	 * @param toid the ID of the task whose titleKey is to be set
	 * 
	 * @param titleKey the translatable string to be assigned as the title of the specified task
	 * 
	 * @return true if the task title is successfully set, false otherwise
	 */
	public static final boolean setTaskTitle(long toid, String titleKey) {
		return setTaskTitle(sn, toid, titleKey);
	}

	/**
	 * Sets a task's title key, or returns false if this operation fails.
	 * 
	 * @param toid the ID of the task whose titleKey is to be set
	 * 
	 * @param titleKey the translatable string to be assigned as the title of the specified task
	 * 
	 * @return true if the task title is successfully set, false otherwise
	 */
	public static final boolean setTaskTitle(ServiceNode sn, long toid, String titleKey) {
		final String aid = "task.titleKey";
		TWGString val = new TWGString(titleKey);
		TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(toid, aid, val);
		return sendCommand(sn, cmd) ? cmd.getAttributeSetSuccess(toid, aid) : false;
	}

	/**
	 * Returns a task's task data, or null if this operation fails.</p> 
	 * 
	 * @param toid the ID of the task whose data is to be retrieved.
	 * 
	 * @return the task data for the specified task, or null if this operation fails.
	 */
	public static final byte[] getTaskData(long toid) {
		return getTaskData(sn, toid);
	}

	/**
	 * Returns a task's task data, or null if this operation fails.</p> 
	 * 
	 * @param toid the ID of the task whose data is to be retrieved.
	 * 
	 * @return the task data for the specified task, or null if this operation fails.
	 */
	public static byte[] getTaskData(ServiceNode sn, long toid) {
		byte[] value = null;
		final String aid = "task.taskData";
		TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(toid, aid);
		if (sendCommand(sn, cmd)) {
			DataValue dv = cmd.getAttributeValue(toid, aid);
			if (dv != null) {
				value = ((TWGByteArray)dv).getValue();
			}
		}
		return value;
	}

	/**
	 * Sets a task's task data, or returns false if this operation fails.</p> 
	 * 
	 * @param toid the ID of the task whose data is to be set.
	 * 
	 * @param data the data to be assigned to the task, or null to clear task data.
	 * 
	 * @return true if the task data is successfully set, false otherwise
	 */
	public static final boolean setTaskData(long toid, byte[] data) {
		return setTaskData(sn, toid, data);
	}

	/**
	 * Sets a task's task data, or returns false if this operation fails.</p> 
	 * 
	 * @param toid the ID of the task whose data is to be set.
	 * 
	 * @param data the data to be assigned to the task, or null to clear task data.
	 * 
	 * @return true if the task data is successfully set, false otherwise
	 */
	public static boolean setTaskData(ServiceNode sn, long toid, byte[] data) {
		final String aid = "task.taskData";
		// A null array is sent as an empty byte array value rather than omitted.
		TWGByteArray val = (data == null) ? new TWGByteArray() : new TWGByteArray(data);
		TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(toid, aid, val);
		return sendCommand(sn, cmd) ? cmd.getAttributeSetSuccess(toid, aid) : false;
	}

	/**
	 * Returns a subtask's data, or null if this operation fails.</p> 
	 * 
	 * @param toid the ID of the task that owns the subtask whose data is to be retrieved.
	 * 
	 * @param subtaskID the name of the subtask whose data is to be retrieved.
	 * 
	 * @return the subtask data associated with the given subtask, or null if this operation fails.
	 */
	public static final byte[] getSubtaskData(long toid, String subtaskID) {
		return getSubtaskData(sn, toid, subtaskID);
	}

	/**
	 * Returns a subtask's data, or null if this operation fails.</p> 
	 * 
	 * @param toid the ID of the task that owns the subtask whose data is to be retrieved.
	 * 
	 * @param subtaskID the name of the subtask whose data is to be retrieved.
	 * 
	 * @return the subtask data associated with the given subtask, or null if this operation fails.
	 */
	public static byte[] getSubtaskData(ServiceNode sn, long toid, String subtaskID) {
		byte[] value = null;
		final String aid = "task.subtaskData." + subtaskID;
		TWGGetAttributeCommand cmd = new TWGGetAttributeCommand(toid, aid);
		if (sendCommand(sn, cmd)) {
			DataValue dv = cmd.getAttributeValue(toid, aid);
			if (dv != null) {
				value = ((TWGByteArray)dv).getValue();
			}
		}
		return value;
	}

	/**
	 * Sets a subtask's data, or returns false if this operation fails.</p> 
	 * 
	 * @param toid the ID of the task owning the subtask whose data is to be set.
	 * 
	 * @param subtaskID the name of the subtask whose data is to be set.
	 * 
	 * @param data the optional data for the subtask, or null to clear subtask data. 
	 * 
	 * @return true if the subtask data is successfully set, false otherwise
	 */
	public static boolean setSubtaskData(long toid, String subtaskID, byte[] data) {
		return setSubtaskData(sn, toid, subtaskID, data);
	}

	/**
	 * Sets a subtask's data, or returns false if this operation fails.</p> 
	 * 
	 * @param toid the ID of the task owning the subtask whose data is to be set.
	 * 
	 * @param subtaskID the name of the subtask whose data is to be set.
	 * 
	 * @param data the optional data for the subtask, or null to clear subtask data. 
	 * 
	 * @return true if the subtask data is successfully set, false otherwise
	 */
	public static boolean setSubtaskData(ServiceNode sn, long toid, String subtaskID, byte[] data) {
		final String aid = "task.subtaskData." + subtaskID;
		TWGByteArray val = (data == null) ? new TWGByteArray() : new TWGByteArray(data);
		TWGSetAttributeCommand cmd = new TWGSetAttributeCommand(toid, aid, val);
		return sendCommand(sn, cmd) ? cmd.getAttributeSetSuccess(toid, aid) : false;
	}

	/**
	 * Returns the toid associated with the specified task name.
	 * 
	 * @param taskID the ID (name) of the task whose toid is to be returned.
	 * 
	 * @return the toid associated with the given task name, or -1 if it cannot be found.  
	 */
	public static final long getToid(String taskID) { 
		return getToid(sn, taskID);
	}

	/**
	 * Returns the toid associated with the specified task name.
	 * 
	 * @param taskID the ID (name, as used in a Task's constructor) of the task 
     *     whose toid is to be returned.
	 * 
	 * @return the toid associated with the given task name, or -1 if it cannot be found.  
	 */
	public static final long getToid(ServiceNode sn, String taskID) { 
		long rc = -1;
		Command cmd = new Command(12288L);
		// 4-byte subcommand then the UTF-8 task ID; the toid is read from the first 8 bytes of the
		// first reply parameter.
		byte[] buf = new byte[4+IntelByteBuffer.GetUTF8Length(taskID)];
		IntelByteBuffer.WriteLONG(buf, (int)COMMAND_GET_TOID, 0);
		IntelByteBuffer.WriteUTF8(buf, taskID, 4);
		cmd.AttachInputParm(buf);
		if (sendCommand(sn, cmd) && cmd.NumOutputParms()>=1) {
			rc = IntelByteBuffer.ReadLong64(cmd.OutputParm(0), 0); 
		}
		return rc;
	}

	/**
	 * Returns the set of all registered tasks.</p>
	 * 
	 * @return the set of all registered tasks. 
	 */
	public static final LongKeyTable getTasks() {
		return getTasks(sn);
	}

	/**
	 * Returns the set of all registered tasks.</p>
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 *     
	 * @return the set of all registered tasks. 
	 */
	public static LongKeyTable getTasks(ServiceNode sn) {
		TWGTaskEnumCommand cmd = new TWGTaskEnumCommand();
		// The send result is ignored; the command's table is returned either way.
		sendCommand(sn, cmd);
		return cmd.getTasks();
	}

	/**
	 * Returns the set of all registered tasks with a particular extension
	 * class.</p>
	 * 
	 * @param extensionClassName the name of a specific extension class.
	 * 
	 * @return the set of all registered tasks with the specified extension class. 
	 */
	public static LongKeyTable getTasks(String extensionClassName) {
		return getTasks(sn, extensionClassName);
	}

	/**
	 * Returns the set of all registered tasks with a particular extension
	 * class.</p>
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 *     
	 * @param extensionClassName the name of a specific extension class.
	 * 
	 * @return the set of all registered tasks with the specified extension class. 
	 */
	public static LongKeyTable getTasks(ServiceNode sn, String extensionClassName) {
		TWGTaskEnumCommand cmd = new TWGTaskEnumCommand(extensionClassName);
		sendCommand(sn, cmd);
		return cmd.getTasks();
	}
	
	/**
	 * Returns the set of all managed object client task extensions for the specified locale,
	 * without checking user access.
	 * 
	 * Each element of the set is a TWGConTask instance.</p>
	 *
	 * @param locale the locale for the ConTasks.
	 *
	 * @return the table of TWGConTasks, keyed by toid.  
	 */
	public static LongKeyTable getConTasks(Locale locale) {
		return getConTasks(sn, locale, -1);
	}
	
	/**
	 * Returns the set of all managed object client task extensions for the specified locale
	 * on the specified ServiceNode, without checking user access.
	 * 
	 * Each element of the set is a TWGConTask instance.</p>
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param locale the locale for the ConTasks.
	 *
	 * @return the table of TWGConTasks, keyed by toid.  
	 */
	public static LongKeyTable getConTasks(ServiceNode sn, Locale locale) {
		return getConTasks(sn, locale, -1);
	}
	
	/**
	 * Returns the set of managed object client task extensions for the specified locale 
	 * that the specified user has access to. 
	 * 
	 * Each element of the set is a TWGConTask instance.</p>
	 * 
	 * @param locale the locale for the ConTasks.
	 *
	 * @param uid the GUID for the user to be checked; -1 specifies not to check access for a user.
	 *
	 * @return the table of TWGConTasks, keyed by toid.  
	 */
	public static LongKeyTable getConTasks(Locale locale, long uid) {
		return getConTasks(sn, locale, uid);
	}

	/**
	 * Returns the set of all managed object client task extensions for the specified locale 
	 * that the specified user has access to, for the specified ServiceNode. 
	 * 
	 * Each element of the set is a TWGConTask instance.</p>
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param locale the locale for the ConTasks.
	 *
	 * @param uid the GUID for the user to be checked; -1 specifies not to check access for a user.
	 *
	 * @return the table of TWGConTasks, keyed by toid.  
	 */
	public static LongKeyTable getConTasks(ServiceNode sn, Locale locale, long uid) {
		LongKeyTable conTasks = new LongKeyTable();
		Command cmd = new Command(12288L);
		// 4-byte subcommand plus 8-byte user ID is 12 bytes, followed by the UTF-8 language and
		// country.
		int size = 12 + 
			IntelByteBuffer.GetUTF8Length(locale.getLanguage()) +
			IntelByteBuffer.GetUTF8Length(locale.getCountry());
		IntelByteBuffer buf = new IntelByteBuffer(size);
		buf.WriteLONG((int)COMMAND_GET_ALL_CONTASK_OBJECTS);
		buf.WriteLong64(uid);
		buf.WriteUTF8(locale.getLanguage());
		buf.WriteUTF8(locale.getCountry());
		cmd.AttachInputParm(buf.GetBuffer());

		if (sendCommand(sn, cmd) && cmd.NumOutputParms() != 0) {
			// The first reply parameter holds a 4-byte count followed by that many 8-byte toids;
			// reply parameter i+1 holds the shadow record for toid i.
			int length = IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0);

			if (length > 0) {
				byte[] bytes;
				long[] toids = IntelByteBuffer.ReadLong64Array(cmd.OutputParm(0), 4, length);

				for (int i4 = 0; i4 < toids.length; i4++) {
					bytes = cmd.OutputParm(i4 + 1);
					// Records of one byte or less are skipped, as are duplicates and records that
					// fail to update; those toids are simply absent from the result.
					if (bytes.length > 1) {
						try {
							TWGConTask conTask = new TWGConTask(toids[i4]);

							conTask.UpdateUsingShadowRecord(bytes, 0, bytes.length);

							conTasks.InsertObject(toids[i4], conTask);
						} catch (DuplicateObjectIDException doide) {
						} catch (TWGConObjectUpdateException coue) {
						}
					}
				}
			}
		}

		return conTasks;
	}

	/**
	 * Returns the toid of the newly created task. </p>
	 * 
	 * @param props a Properties object containing any relevant extension data for a specific 
	 *     task subclass.
	 * 
	 * @param extensionClassName optional name of an extension class to instantiate, as registered 
	 *     by the extension class.
	 * 
	 * @return the toid of the newly created task, or 0 if the command could not be sent. 
	 */
	public static final long createDefaultTask(Properties props, String extensionClassName) throws TWGTaskCreationException {
		return createDefaultTask(sn, props, extensionClassName);
	}

	/**
	 * Returns the toid of the newly created task. </p>
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param props a Properties object containing any relevant extension data for a specific 
	 *     task subclass.
	 * 
	 * @param extensionClassName optional name of an extension class to instantiate, as registered 
	 *     by the extension class.
	 * 
	 * @return the toid of the newly created task, or 0 if the command could not be sent. 
	 */
	public static long createDefaultTask(ServiceNode sn, Properties props, String extensionClassName) throws TWGTaskCreationException {
		ConstructDefaultTaskCommand cmd = new ConstructDefaultTaskCommand(props, extensionClassName);
		return sendCommand(sn, cmd) ? cmd.getToid() : 0;
	}

	/**
	 * Deletes the task with the specified name (taskID). 
	 * 
	 * @param taskID the identifier of the task.
	 * 
	 * @return a status code indicating success or failure (RETURN_OK, etc), or -2 if no reply was received.
	 */
	public static int deleteTask(String taskID) {
		return deleteTask(sn, taskID);
	}
	/**
	 * Deletes the task with the specified name (taskID). 
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param taskID the identifier of the task.
	 * 
	 * @return a status code indicating success or failure (RETURN_OK, etc), or -2 if no reply was received.
	 */
	public static int deleteTask(ServiceNode sn, String taskID) {
		Command cmd = new Command(12288L);
		byte[] buf = new byte[4 + IntelByteBuffer.GetUTF8Length(taskID)];
		IntelByteBuffer.WriteLONG(buf, (int)COMMAND_DELETE_TASK, 0);
		IntelByteBuffer.WriteUTF8(buf, taskID, 4);
		cmd.AttachInputParm(buf);
		// -2 means no usable reply; otherwise the server's 4-byte status, compared against the
		// RETURN_ codes.
		return sendCommand(sn, cmd) && cmd.NumOutputParms()>=1 ?
			IntelByteBuffer.ReadLONG(cmd.OutputParm(0), 0) :
			-2;
	}
	
	/**
	 * Adds a subtask with the specified parent task (toid) 
	 * 
	 * @param toid the ID of the parent task
	 * 
	 * @param subtaskID the name of the new subtask.
	 * 	 
	 * @param menu the subtask's menu title
	 * 
	 * @param menuLocation the menu location string
	 * 
	 * @param contextList context list string
	 * 
	 * @param actionsList actions list
	 * 
	 * @throws TWGTaskCreationException if the server reports a failure.
	 */
	public static final void addSubtask(long toid, String subtaskID, String menu, String menuLocation, String contextList, String actionsList) throws TWGTaskCreationException {
		addSubtask(sn, toid, subtaskID, menu, menuLocation, contextList, actionsList);
	}
	/**
	 * Adds a subtask with the specified parent task (toid) 
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param toid the ID of the parent task
	 * 
	 * @param subtaskID the name of the new subtask.
	 * 	 
	 * @param menu the subtask's menu title
	 * 
	 * @param menuLocation the menu location string
	 * 
	 * @param contextList context list string
	 * 
	 * @param actionsList actions list
	 * 
	 * @throws TWGTaskCreationException if the server reports a failure.
	 */
	public static final void addSubtask(ServiceNode sn, long toid, String subtaskID, String menu, String menuLocation, String contextList, String actionsList) throws TWGTaskCreationException {
		Command cmd = new Command(12288L);
		// 4-byte subcommand plus 8-byte toid is 12 bytes, followed by the five UTF-8 strings in
		// the order written below.
		int bufSize = 12 +
			IntelByteBuffer.GetUTF8Length(subtaskID) +
			IntelByteBuffer.GetUTF8Length(menu) +
			IntelByteBuffer.GetUTF8Length(menuLocation) + 
			IntelByteBuffer.GetUTF8Length(contextList) +
			IntelByteBuffer.GetUTF8Length(actionsList);
		IntelByteBuffer buf = new IntelByteBuffer(bufSize);
		buf.WriteLONG((int)COMMAND_CREATE_SUBTASK);
		buf.WriteLong64(toid);
		buf.WriteUTF8(subtaskID);
		buf.WriteUTF8(menu);
		buf.WriteUTF8(menuLocation);
		buf.WriteUTF8(contextList);
		buf.WriteUTF8(actionsList);
		cmd.AttachInputParm(buf.GetBuffer());

		// Only return code 1 raises an error, with the server's message in the first reply
		// parameter; a failed send or any other code returns quietly.
		if (sendCommand(sn, cmd) && cmd.ReturnCode() == 1L) {
			throw new TWGTaskCreationException("Exception from server:  "+IntelByteBuffer.ReadUTF8(cmd.OutputParm(0), 0));
		}
	}
	
	/**
	 * Deletes the specified subtask with specified parent task (toid) 
	 * 
	 * @param toid the ID of the parent task
	 * 
	 * @param subtaskID the name of the subtask.
	 * 
	 * @return true if command sent asynch successfully, false if not
	 */
	public static boolean removeSubtask(long toid, String subtaskID) {
		return removeSubtask(sn, toid, subtaskID);
	}

	/**
	 * Deletes the specified subtask with specified parent task (toid) 
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param toid the ID of the parent task
	 * 
	 * @param subtaskID the name of the subtask.
	 * 
	 * @return true if command sent asynch successfully, false if not
	 */
	public static boolean removeSubtask(ServiceNode sn, long toid, String subtaskID) {
		Command cmd = new Command(12288L);
		// 4-byte subcommand plus 8-byte toid, then the UTF-8 subtask ID.
		int bufSize = 12 + IntelByteBuffer.GetUTF8Length(subtaskID); 
    	IntelByteBuffer buf = new IntelByteBuffer(bufSize);
    	buf.WriteLONG((int)COMMAND_DELETE_SUBTASK);
    	buf.WriteLong64(toid);
    	buf.WriteUTF8(subtaskID);

		cmd.AttachInputParm(buf.GetBuffer());
		return sendAsynchCommand(sn, cmd);
	}
	
	/**
	 * Activates the specified subtask.</p>
	 *
	 * @param localID this value is passed back to the RemoteTaskActivatorListener to allow the requestor to track activations.
	 *
	 * @param toid the ID of the parent task.
	 * 
	 * @param taskID the identifier of the parent task.
	 * 
	 * @param subtaskID the identifier of the subtask.
	 *   
	 * @param moid the active MO IDs
	 *     
	 * @param foid the active MO folder IDs
	 *     
	 * @param listener the listener notified when the activation completes and ends.
	 */
	public static void activateSubtask(long localID, long toid, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener) {
		new RemoteTaskActivator(sn, localID, toid, taskID, subtaskID, moid, foid, listener, null);
	}

	/**
	 * Activates the specified subtask.</p>
	 *
	 * @param localID this value is passed back to the RemoteTaskActivatorListener to allow the requestor to track activations.
	 *
	 * @param toid the ID of the parent task.
	 * 
	 * @param taskID the identifier of the parent task.
	 * 
	 * @param subtaskID the identifier of the subtask.
	 *   
	 * @param moid the active MO IDs
	 *     
	 * @param foid the active MO folder IDs
	 *     
	 * @param listener the listener notified when the activation completes and ends.
	 *
	 * @param taskActData the optional task activation data
	 */
	public static void activateSubtask(long localID, long toid, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener, byte[] taskActData) {
		new RemoteTaskActivator(sn, localID, toid, taskID, subtaskID, moid, foid, listener, taskActData);
	}

	/**
	 * Activates the specified subtask.</p>
	 *
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param localID this value is passed back to the RemoteTaskActivatorListener to allow the requestor to track activations.
	 *
	 * @param toid the ID of the parent task.
	 * 
	 * @param taskID the identifier of the parent task.
	 * 
	 * @param subtaskID the identifier of the subtask.
	 *   
	 * @param moid the active MO IDs
	 *     
	 * @param foid the active MO folder IDs
	 *     
	 * @param listener the listener notified when the activation completes and ends.
	 */
	public static void activateSubtask(ServiceNode sn, long localID, long toid, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener) {
		new RemoteTaskActivator(sn, localID, toid, taskID, subtaskID, moid, foid, listener, null);
	}

	/**
	 * Activates the specified subtask.</p>
	 *
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param localID this value is passed back to the RemoteTaskActivatorListener to allow the requestor to track activations.
	 *
	 * @param toid the ID of the parent task.
	 * 
	 * @param taskID the identifier of the parent task.
	 * 
	 * @param subtaskID the identifier of the subtask.
	 *   
	 * @param moid the active MO IDs
	 *     
	 * @param foid the active MO folder IDs
	 *     
	 * @param listener the listener notified when the activation completes and ends.
	 *
	 * @param taskActData the optional task activation data
	 */
	public static void activateSubtask(ServiceNode sn, long localID, long toid, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener, byte[] taskActData) {
		new RemoteTaskActivator(sn, localID, toid, taskID, subtaskID, moid, foid, listener, taskActData);
	}

	/**
	 * Activates the specified subtask, looking up the parent task's toid first.</p>
	 *
	 * @param localID this value is passed back to the RemoteTaskActivatorListener to allow the requestor to track activations.
	 *
	 * @param taskID the identifier of the parent task.
	 * 
	 * @param subtaskID the identifier of the subtask.
	 *   
	 * @param moid the active MO IDs
	 *     
	 * @param foid the active MO folder IDs
	 *     
	 * @param listener the listener notified when the activation completes and ends.
	 */
	public static void activateSubtask(long localID, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener) {
		new RemoteTaskActivator(sn, localID, taskID, subtaskID, moid, foid, listener, null);
	}

	/**
	 * Activates the specified subtask, looking up the parent task's toid first.</p>
	 *
	 * @param localID this value is passed back to the RemoteTaskActivatorListener to allow the requestor to track activations.
	 *
	 * @param taskID the identifier of the parent task.
	 * 
	 * @param subtaskID the identifier of the subtask.
	 *   
	 * @param moid the active MO IDs
	 *     
	 * @param foid the active MO folder IDs
	 *     
	 * @param listener the listener notified when the activation completes and ends.
	 *
	 * @param taskActData the optional task activation data
	 */
	public static void activateSubtask(long localID, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener, byte[] taskActData) {
		new RemoteTaskActivator(sn, localID, taskID, subtaskID, moid, foid, listener, taskActData);
	}

	/**
	 * Activates the specified subtask, looking up the parent task's toid first.</p>
	 *
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param localID this value is passed back to the RemoteTaskActivatorListener to allow the requestor to track activations.
	 *
	 * @param taskID the identifier of the parent task.
	 * 
	 * @param subtaskID the identifier of the subtask.
	 *   
	 * @param moid the active MO IDs
	 *     
	 * @param foid the active MO folder IDs
	 *     
	 * @param listener the listener notified when the activation completes and ends.
	 */
	public static void activateSubtask(ServiceNode sn, long localID, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener) {
		new RemoteTaskActivator(sn, localID, taskID, subtaskID, moid, foid, listener, null);
	}

	/**
	 * Activates the specified subtask, looking up the parent task's toid first.</p>
	 *
	 * @param sn the ServiceNode for sending commands to the server.
	 *
	 * @param localID this value is passed back to the RemoteTaskActivatorListener to allow the requestor to track activations.
	 *
	 * @param taskID the identifier of the parent task.
	 * 
	 * @param subtaskID the identifier of the subtask.
	 *   
	 * @param moid the active MO IDs
	 *     
	 * @param foid the active MO folder IDs
	 *     
	 * @param listener the listener notified when the activation completes and ends.
	 *
	 * @param taskActData the optional task activation data
	 */
	public static void activateSubtask(ServiceNode sn, long localID, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener, byte[] taskActData) {
		new RemoteTaskActivator(sn, localID, taskID, subtaskID, moid, foid, listener, taskActData);
	}

	/**
	 * Deactivates the subtask with the specified activation ID.</p>
	 * 
	 * @param remoteID the ID of the subtask; this is reported in the activation listener.
	 */
	public static void deactivateSubtask(long remoteID) {
		deactivateSubtask(sn, remoteID);
	}

	/**
	 * Deactivates the subtask with the specified activation ID.</p>
	 * 
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param remoteID the ID of the subtask; this is reported in the activation listener.
	 */
	public static void deactivateSubtask(ServiceNode sn, long remoteID) {
		// Removing first means a second call with the same ID, or one after the server reported
		// the end, sends no command. The status -3 marks a deactivation requested from this side.
		RemoteTaskActivator remoteAct = RemoteTaskActivator.remove(remoteID); 
		if (remoteAct != null) {
			TaskDeactivationCommand cmd = new TaskDeactivationCommand(remoteAct.getRemoteID(), -3);
			sendAsynchCommand(sn, cmd);
		}		
	}

	/**
	 * Asks the server whether the specified user is allowed the specified task.</p>
	 * 
	 * @return true if the server confirms the task for the user, false otherwise
	 */
	public static boolean verifyTaskForUser(long toid, long uid) {
		return verifyTaskForUser(sn, toid, uid);
	}

	/**
	 * Asks the server whether the specified user is allowed the specified task.</p>
	 * 
	 * @return true if the server confirms the task for the user, false otherwise
	 */
	public static boolean verifyTaskForUser(ServiceNode sn, long toid, long uid) {
		boolean rc = false;
		Command cmd = new Command(12288L);
		// 4-byte subcommand plus two 8-byte IDs: 4 + 8 + 8 = 20 bytes.
		IntelByteBuffer buf = new IntelByteBuffer(20);
		buf.WriteLONG((int)COMMAND_VERIFY_TASK_FOR_USER);
		buf.WriteLong64(toid);
		buf.WriteLong64(uid);
		cmd.AttachInputParm(buf.GetBuffer());
		// Any nonzero first byte of the first reply parameter counts as allowed.
		if (sendCommand(sn, cmd) && cmd.NumOutputParms() >= 1 && cmd.OutputParm(0)[0] != 0) {
			rc = true;
		}
		return rc;
	}

	/**
	 * Returns the number of remote task activations currently active.</p> 
	 */
	public static int getCurrentActivationCount() {
		return activations.Count();
	}

	/**
	 * Sends the command to the TWGServer and waits for it to complete.
	 *       
	 * @param cmd the command to be submitted to TWGS.
	 * 
	 * @return the status of the command; if true, then cmd is complete, 
	 *     including return code and parsed fields.
	 */
	public static final boolean sendCommand(Command cmd) {
		return sendCommand(sn, cmd);
	}

	/**
	 * Sends the command to the TWGServer and waits for it to complete.
	 *       
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param cmd the command to be submitted to TWGS.
	 * 
	 * @return the status of the command; if true, then cmd is complete, 
	 *     including return code and parsed fields.
	 */
	public static final boolean sendCommand(ServiceNode sn, Command cmd) {
		boolean rc = true;
		// Both send paths use a 60-second timeout and the fixed server address; any send error is
		// logged and reported as false instead of thrown.
		cmd.SetTimeOut(60000);
		cmd.SetDestinationAddress("TWGServer");
		try {
			sn.SendCommand(cmd);
		} catch (ServiceNodeClosedException sncx) {
			rc = false;
			TWGRas.error(8192L, "ServiceNodeClosedException while sending command to server.");
		} catch (ServiceNodeException snx) {
			rc = false;
			TWGRas.error(8192L, "ServiceNodeException while sending command to server.");
		} catch (InterruptedException ix) {
			rc = false;
			TWGRas.error(8192L, "InterruptedException while sending command to server.");
		}
		return rc;
	}

	/**
	 * Sends the command asynchronously to the TWGServer.
	 *       
	 * @param cmd the command to be submitted to TWGS.
	 * 
	 * @return the status of the command; true if asynch delivery is successful
	 *     
	 */
	public static final boolean sendAsynchCommand(Command cmd) { 
		return sendAsynchCommand(sn, cmd);
	}

	/**
	 * Sends the command asynchronously to the TWGServer.
	 *       
	 * @param sn the ServiceNode for sending commands to the server.
	 * 
	 * @param cmd the command to be submitted to TWGS.
	 * 
	 * @return the status of the command; true if asynch delivery is successful
	 *     
	 */
	public static final boolean sendAsynchCommand(ServiceNode sn, Command cmd) {
		boolean rc = true;
		cmd.SetTimeOut(60000);
		cmd.SetDestinationAddress("TWGServer");
		try {
			sn.SendAsynchCommand(cmd);
		} catch (ServiceNodeClosedException sncx) {
			rc = false;
			TWGRas.error(8192L, "ServiceNodeClosedException while sending command to server.");
		} catch (ServiceNodeException snx) {
			rc = false;
			TWGRas.error(8192L, "ServiceNodeException while sending command to server.");
	        } catch (InterruptedException ix) {
			rc = false;
			TWGRas.error(8192L, "InterruptedException while sending command to server.");
		}
		return rc;
	}
	

    /**
     * Tracks one outgoing subtask activation from request to end and routes the server's replies
     * to the requester's listener.
     */
    static class RemoteTaskActivator implements CommandCompleteListener {
        ServiceNode sn;
        long localID;
        long remoteID;
        long toid;
        String taskID;
        String subtaskID;
        LongValueSet moid;
        LongValueSet foid;
        byte[] taskActData;
        RemoteTaskActivatorListener listener;
    
        /**
         * Keyed by the server's remote activation ID, not by localID; kept apart from the outer
         * activations table, which tracks activations received from the server.
         */
        static LongKeyTable activations = new LongKeyTable();
    
        static RemoteTaskActivator find(long id) {
            return (RemoteTaskActivator)activations.FindObject(id);
        }
    
        static RemoteTaskActivator remove(long id) {
            return (RemoteTaskActivator)activations.RemoveObject(id);
        }
    
        long getRemoteID() {
            return remoteID;
        }

		/**
		 * Signals the listener that this subtask activation has ended.</p> 
		 *
		 * @param status the return code as returned by the client on the TWGS indicating the subtask's final status
		 * (0 = success, non-zero = failure).
		 */
        void fireSubtaskDeactivated(int status) {
        	if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.fireSubtaskDeactivated: status = "+status);
				listener.taskActivationEnded(status, localID);
        }
    
        /**
         * Sends the activation directly with a known toid; the reply comes back through
         * CommandComplete.
         */
        RemoteTaskActivator(ServiceNode sn, long localID, long toid, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener, byte[] taskActData) {
			if (TWGRas.isTraceTASK) TWGRas.entry(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.<init>: localID = "+localID+", toid = "+toid+", taskID = "+taskID+", subtaskID = "+subtaskID+", taskActData = "+(taskActData != null ? IntelByteBuffer.BytesToString(taskActData) : "null"));
            this.localID = localID;
            this.sn = sn;
            this.toid = toid;
            this.taskID = taskID;
            this.subtaskID = subtaskID;
            this.moid = moid;
            this.foid = foid;
            this.listener = listener;
			this.taskActData = taskActData;
            TaskActivationCommand cmd = new TaskActivationCommand(localID, toid, taskID, subtaskID, moid, foid, this, taskActData); 
            // If the asynchronous send fails, no completion will ever arrive, so the listener is
            // told at once with return code 1 and remote ID -1.
            if (!sendAsynchCommand(sn, cmd)) {
                listener.taskActivationComplete(1, localID, -1, taskID, toid, subtaskID, moid, foid);
            }
			if (TWGRas.isTraceTASK) TWGRas.exit(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.<init>");
        }
    
        // Requests the task's toid first; the activation is sent from CommandComplete
        RemoteTaskActivator(ServiceNode sn, long localID, String taskID, String subtaskID, LongValueSet moid, LongValueSet foid, RemoteTaskActivatorListener listener, byte[] taskActData) {
			if (TWGRas.isTraceTASK) TWGRas.entry(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.<init>: localID = "+localID+", taskID = "+taskID+", subtaskID = "+subtaskID+", taskActData = "+(taskActData != null ? IntelByteBuffer.BytesToString(taskActData) : "null"));
            this.localID = localID;
            this.sn = sn;
            this.taskID = taskID;
            this.subtaskID = subtaskID;
            this.moid = moid;
            this.foid = foid;
            this.listener = listener;
			this.taskActData = taskActData;
            // This command carries this activator as its completion listener, so CommandComplete
            // receives the toid reply as a plain Command, not a TaskActivationCommand.
            Command cmd = new Command(12288L, this);
    		byte[] buf = new byte[4+IntelByteBuffer.GetUTF8Length(taskID)];
    		IntelByteBuffer.WriteLONG(buf, (int)COMMAND_GET_TOID, 0);
    		IntelByteBuffer.WriteUTF8(buf, taskID, 4);
    		cmd.AttachInputParm(buf);
            if (!sendAsynchCommand(sn, cmd)) {
                listener.taskActivationComplete(1, localID, -1, taskID, toid, subtaskID, moid, foid);
            }
			if (TWGRas.isTraceTASK) TWGRas.exit(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.<init>");
        }
    
        public void CommandComplete(Command cmd) {
			if (TWGRas.isTraceTASK) TWGRas.entry(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.CommandComplete: command code = "+cmd.CommandCode()+", return code = "+cmd.ReturnCode());
            if (cmd instanceof TaskActivationCommand) {
                // On failure remoteID is 0 and nothing is recorded, so a later deactivated notice
                // cannot match; the listener still receives the server's return code.
                if (cmd.ReturnCode() != 0) {
                    remoteID = 0;
	                if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.CommandComplete: activation failed (sending activation), localID="+localID+", rc="+cmd.ReturnCode());
                } else {
                    remoteID = TaskActivationCommand.getActivatedID(cmd);
	                if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.CommandComplete: subtask activated, localID="+localID+", remoteId="+remoteID);
                    // Only successful activations are tracked, keyed by the server's activation
                    // ID, so fireSubtaskDeactivated and deactivateSubtask can find this activator
                    // later.
                    activations.InsertObject(remoteID, this);
                }
                listener.taskActivationComplete(cmd.ReturnCode(), localID, remoteID, taskID, toid, subtaskID, moid, foid);
            } else {
                if (cmd.ReturnCode() == 0) {
                    // The toid is the first 8 bytes of the reply.
                    toid = IntelByteBuffer.ReadLong64(cmd.OutputParm(0), 0);
                    TaskActivationCommand cmd2 = new TaskActivationCommand(localID, toid, taskID, subtaskID, moid, foid, this, taskActData);
                    if (!sendAsynchCommand(sn, cmd2)) {
                        if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.CommandComplete: activation failed (sending activation), localID="+localID+", rc="+cmd.ReturnCode());
                        listener.taskActivationComplete(1, localID, -1, taskID, toid, subtaskID, moid, foid);
                    }
                } else {
                    if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.CommandComplete: activation failed (getting toid), localID="+localID+", rc="+cmd.ReturnCode());
                    // The listener sees the lookup's own return code and -1 for both the remote ID
                    // and the toid.
                    listener.taskActivationComplete(cmd.ReturnCode(), localID, -1, taskID, -1, subtaskID, moid, foid);
                }
            }
			if (TWGRas.isTraceTASK) TWGRas.exit(8192L, "TWGRemoteTaskManager.RemoteTaskActivator.CommandComplete");
        }
    }

	/**
	 * Performs the handling of incoming remote task commands on the service node.</p> 
	 * 
	 * This class is used by both the Remote Task Activation Listener and the
	 * Activator Listener.</p>
	 */
    static class RTMCommandProcessor implements Runnable, CommandReceivedListener {
        protected Thread myThread;
        private ObjectQueue cmdQueue = new ObjectQueue();
		private ServiceNode sn;
		private long cmdCode;
		private volatile boolean keepGoing = true;
		private RemoteTaskActivationListener taskActListener;

		/**
		 * Sets up the command processor for activation handling.</p>
		 * 
		 * @param sn the ServiceNode for sending commands to the server.
		 * 
		 * @param cmdCode the command code for the client task
		 * 
		 * @param actListener the optional activation listener
		 */
        RTMCommandProcessor(ServiceNode sn, long cmdCode, RemoteTaskActivationListener actListener) {
			if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.<init>");
        	taskActListener = actListener;
        	pInit(sn, cmdCode);
        }
        
		/**
		 * Sets up the command processor for activator handling.</p>
		 * 
		 * @param sn the ServiceNode for sending commands to the server.
		 * 
		 * @param cmdCode the command code for the client task
		 */
        RTMCommandProcessor(ServiceNode sn, long cmdCode) {
			if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.<init>");
        	pInit(sn, cmdCode);
        }
        
        private void pInit(ServiceNode sn, long cmdCode) {
			if (TWGRas.isTraceTASK) TWGRas.entry(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.pInit");
            this.sn = sn;
            this.cmdCode = cmdCode;
            myThread = new Thread(this);
            // Daemon, so a processor that is never deregistered does not keep the JVM alive.
            myThread.setDaemon(true);
			try {
                myThread.setName("RTMCommandProcessor <"+sn.Name()+">");
			} catch (ServiceNodeClosedException sncx) {
                myThread.setName("RTMCommandProcessor");
			}
            // The thread starts before the listener is registered, so the queue is already being
            // drained when the first command can arrive.
            myThread.start();
            sn.RegisterCommandListener(cmdCode, this);
			if (TWGRas.isTraceTASK) TWGRas.exit(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.pInit");
        }
        
        public void deregister() {
			if (TWGRas.isTraceTASK) TWGRas.entry(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.deregister");
			// Deregistering before stopping keeps new commands from being queued after the worker
			// has been told to finish; the null enqueued next wakes a worker blocked in dequeue.
			sn.DeregisterCommandListener(cmdCode);
			keepGoing = false;
            Thread mt = myThread;
            cmdQueue.enqueue(null);
            if (mt != null) {
                try {
                    // Blocks until run() returns; calling deregister from the worker thread itself
                    // would wait on its own thread.
                    mt.join();
                } catch (InterruptedException ix) {
					TWGRas.debug(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.deregister", ix);
                }
            }
			if (TWGRas.isTraceTASK) TWGRas.exit(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.deregister");
        }
        
        long getCmdCode() {
        	return cmdCode;
        }
        
        public boolean CommandReceived(ServiceNode sn, Command cmd) {
			if (TWGRas.isTraceTASK) TWGRas.entryExit(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.CommandReceived: command code "+cmd.CommandCode()+" from "+cmd.DestinationAddress());
            // The reply is postponed because the command is handled later on the worker thread;
            // run() always sends the postponed reply after dispatch, whatever the subcommand, so
            // every received command gets exactly one reply.
            cmd.PostponeReply();
            cmdQueue.enqueue(cmd);
            return true;
        }

        public ServiceNode getServiceNode() {
        	return sn;
        }

        public void run() {
			if (TWGRas.isTraceTASK) TWGRas.entry(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.run");
            // Worker loop. A null dequeued from the queue (enqueued by deregister) wakes the
            // thread without work; keepGoing then ends the loop. An interrupt while waiting
            // restarts the outer loop, which exits if keepGoing was cleared meanwhile.
            loop: while (keepGoing) {
                Command cmd = null;
                synchronized (cmdQueue) {
	                while (keepGoing) {
	                    try {
	                        cmd = (Command)cmdQueue.dequeue();
	                        break;
	                    } catch (InterruptedException ix) {
	                        continue loop;
	                    }
	                }
				}
	        	if (cmd != null) {
					int subcommandCode = TaskCommand.getSubcommandCode(cmd); 
					if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.run: subcommand code = "+subcommandCode);
					switch (subcommandCode) {
						case (int)COMMAND_MO_LIFECYCLE:
							fireMOLifeCycleChange(cmd);
							break;
						case (int)COMMAND_MO_STATE_CHANGE:
							fireMOStateChange(cmd);
							break;
						case (int)COMMAND_MO_SERVICE_CHANGE:
							fireMOServiceChange(cmd);
							break;
						case (int)COMMAND_SERVER_DEACTIVATE:
						case (int)COMMAND_SUBTASK_DEACTIVATE:
							fireTaskDeactivation(cmd);
							break;
						case (int)COMMAND_SUBTASK_ACTIVATE:
							fireTaskActivation(cmd);
							break;
						case (int)COMMAND_SUBTASK_DEACTIVATED:
							fireSubtaskDeactivated(cmd);
							break;
						default:
							TWGRas.error(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.run: unrecognized subcommand code: "+subcommandCode);
							break;
					}
	                try {
						if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.run: send postponed reply to "+cmd.DestinationAddress()+"; return code = "+cmd.ReturnCode());
	                    // Sent even for unrecognized subcommand codes, so the sender is never left
	                    // waiting on a command this processor accepted.
	                    sn.SendPostponedReply(cmd);
	                } catch (ServiceNodeException snx) {
						TWGRas.error(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.run: error sending postponed reply", snx);
					}
				}
            }
			if (TWGRas.isTraceTASK) TWGRas.exit(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.run");
            myThread = null;
        }
        
        void fireTaskActivation(Command cmd) {
            TWGRemoteTaskActivation act = new TWGRemoteTaskActivation(sn, cmd);
            // Recorded in the shared activations table before the listener is told, so a
            // deactivation arriving right after can find it, and getCurrentActivationCount
            // includes it.
            activations.InsertObject(act.getRmtActID(), act);
            if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.fireTaskActivation: actID = "+act.getRmtActID());
            if (taskActListener != null) {
				taskActListener.taskActivated(act);
			}
        }
        
        void fireTaskDeactivation(Command cmd) {
            long actID = TaskDeactivationCommand.getTaskActID(cmd);
            if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.fireTaskDeactivation: actID = "+actID);
            // An activation ID of 0 marks the server itself going away rather than a single
            // activation.
            if (actID == 0) {
                //  this was the server itself telling us it's going away...
                if (taskActListener != null) {
					taskActListener.serverDeactivated();
				}
            } else {
                TWGRemoteTaskActivation act = (TWGRemoteTaskActivation)activations.RemoveObject(actID);
                if (act == null) {
					if (TWGRas.isTraceTASK) TWGRas.debug(8192L, "TWGRemoteTaskManager.RTMCommandProcessor.fireTaskDeactivation: actID not recognized:  "+TaskDeactivationCommand.getTaskActID(cmd));
                } else {
					if (taskActListener != null) {
						taskActListener.taskDeactivated(act);
					}
					// The activation was already removed above; this second removal uses the
					// activation's own ID and only has an effect if it differs from the one in the
					// command.
					activations.RemoveObject(act.getRmtActID());
				}
            }
        }
 	}
}
