/*
 * Client-side view of one managed object's power state. It keeps a PowerData snapshot, registers
 * with the server for power events, passes them to local PowerListener objects, and sends power
 * tasks. initialize must run after construction: it links the API, installs powerEventHandler and
 * sends the set-listener command. Removing the last listener deregisters, and a later addListener
 * can register again. initTask sends a task, then waits on this object's monitor until
 * TaskCompleteListener wakes it or 20 seconds pass.
 */
package com.ibm.sysmgt.powerapi;

import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPI;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIException;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInitializer;
import com.ibm.sysmgt.nfcm.nfobjectapicommon.NFObjectAPIInterface;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

public class Power extends NFObjectAPI implements PowerConst {

	/**
	 * Snapshot filled by initData and overwritten by POWERCHANGE events; the task queries read
	 * from it.
	 */
	private PowerData data = new PowerData();
	private java.util.Vector listeners = new java.util.Vector();
	/**
	 * True only after a set-listener command returned 0; deregisterListener sends the off command
	 * only while this is set.
	 */
	private boolean	listenersRegistered = false;
	private	TaskCompleteListener	taskCompleteListener = null;
	private	Thread	myThread = null;
	/**
	 * Set once removing the last listener has deregistered; lets addListener register again.
	 */
	private boolean	listenersDropped = false;

	public Power( long targetMOID ) throws NFObjectAPIException {
		super(targetMOID);
		version = 0;
	}

	/**
	 * Sends the off command only if still registered.
	 */
	protected void finalize() { deregisterListener(); }

	public void initData(NFObjectAPIInitializer initializer) throws NFObjectAPIException {
		initializer.initialize(data);
	}

	public void initialize(NFObjectAPIInterface objectAPI) throws NFObjectAPIException {
		initializeAPI(objectAPI);
		try {
			taskCompleteListener = new TaskCompleteListener();
			// Captures the initializing thread.
			myThread = Thread.currentThread();
			getServiceNode().RegisterExtendedCommandListener(POWER_EVENT_CMD, new powerEventHandler());
			nfs.Link().setDestinationAddress("NFObjectAPI");
			Command cmd = setListenerCommand();

			getServiceNode().SendAsynchCommand(cmd);
			long rc = cmd.ReturnCode();
			if (rc == 0) {
				listenersRegistered = true;
			} else {
				// This exception is caught just below, logged and wrapped in another
				// NFObjectAPIException.
				throw new NFObjectAPIException("Unable to send command to server, rc="+rc);
			}
		} catch (Exception e) {
			TWGRas.error(274877906944L, "Power.initialize()", e);
			throw new NFObjectAPIException(e);
		}
	}

	public void initializeAPI(NFObjectAPIInterface nfs) throws NFObjectAPIException {
		super.initialize(nfs);
	}

	private class powerEventHandler implements CommandReceivedListener, PowerConst {
		public boolean CommandReceived(ServiceNode sn, Command cmd) {
			// Stays a failure code unless the event is read and delivered.
			long rc = 0xFFFF0003L;
			try {
				PowerData powerdata = (PowerData) cmd.GetObjectFromInputParm(1);
				TWGRas.debug(274877906944L, " powerEventHandler.CommandReceived() "+powerdata);
				firePowerEvent(powerdata);
				rc = 0;
			} catch (Exception e) {
				TWGRas.error(274877906944L, "powerEventHandler.CommandReceived()", e);
			}
			cmd.SetReturnCode( rc );
			// Always reports the command as handled; the result travels in the return code.
			return true;
		}
	}


	public void addListener(PowerListener listener) {
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
			// Re-registers only after removeListener emptied the list; before that, listeners rely
			// on initialize's registration.
			if (listenersDropped && !listenersRegistered) reregisterListener();
		}
	}

	private void reregisterListener() {
		try {
			getServiceNode().RegisterExtendedCommandListener(POWER_EVENT_CMD, new powerEventHandler());
			Command cmd = setListenerCommand();
			getServiceNode().SendAsynchCommand(cmd);
			if (cmd.ReturnCode() == 0) listenersRegistered = true;
			else getServiceNode().UnregisterExtendedCommandListener(POWER_EVENT_CMD);
		} catch (Exception e) {
			TWGRas.error(274877906944L, "Power.addListener()", e);
		}
	}

	/** The command that registers this object's power event listener with the server. */
	private Command setListenerCommand() throws java.io.NotSerializableException {
		Command cmd = new Command(61441L);
		cmd.AddObjectAsInputParm(POWER_SET_LISTENER_SUBCMD);
		cmd.AddObjectAsInputParm(Boolean.TRUE);
		cmd.AddObjectAsInputParm(new Long(getMOID()));
		cmd.AddObjectAsInputParm(getLocale());
		cmd.AddObjectAsInputParm(java.util.TimeZone.getDefault());
		cmd.SetDestinationAddress("NFObjectAPI");
		return cmd;
	}

	public void removeListener(PowerListener listener) {
		// Acts only when this removal emptied the list; removing an absent listener does nothing.
		if (listeners.removeElement(listener) && listeners.isEmpty()) {
			deregisterListener();
			listenersDropped = true;
		}
	}

	private class	TaskCompleteListener implements CommandCompleteListener, PowerConst {
		public	void	CommandComplete( Command cmd ) {
			TWGRas.entry(274877906944L, "TaskCompleteListener.CommandReceived()");
			// Wakes the wait in initTask, which uses the same monitor.
			synchronized(Power.this) { Power.this.notifyAll(); }
		}
	}

	public	String	[] getSupportedTasks() { return( data.getSupportedTasks()); }

	public String getTaskDescription(String task) throws PowerException { return( data.getTaskDescription(task)); }

	public boolean isValidTask(String task) { return( data.isValidTask(task)); }

	public	void	initTask( String task ) throws PowerException {
		try {
			if (!data.isValidTask(task)) throw new PowerException("task not supported! - "+task);

			if (task == null) throw new PowerException("null argument specified!");
			Command cmd = new Command( 61441L );
			cmd.AddObjectAsInputParm( POWER_INITTASK_SUBCMD );
			cmd.AddObjectAsInputParm( new Long(getMOID()) );
			cmd.AddObjectAsInputParm( task );
			cmd.setCommandCompleteListener( taskCompleteListener );
			// -1 means no reply yet; a completed command carries the server's code instead.
			cmd.SetReturnCode( -1 );

			nfs.Link().sendAsynchCommand( cmd );
			long	rc = cmd.ReturnCode();
			if ( rc == -1 ) {
				try {
					// Rechecks under the lock so a reply that already arrived is not waited for;
					// if none comes, the code stays -1 after 20000 ms.
					synchronized(this) { if (cmd.ReturnCode() == -1) this.wait( 20000 ); }
				} catch (Exception e) { }
			}
			TWGRas.debug(274877906944L, "Power.initTask( "+task+" ) ret = "+cmd.ReturnCode());

			// -1 (timed out) is not treated as failure, so only a real nonzero reply throws.
			if (cmd.ReturnCode() != 0 && cmd.ReturnCode() != -1) throw new PowerException(cmd.ReturnCode());

		} catch (PowerException e) {
			throw e;
		} catch (Exception e) {
			TWGRas.error(274877906944L, "Power.initTask( "+task+" )", e);
			throw new PowerException(e, POWER_TASK_FAILED);
		}
	}
	private void firePowerEvent(PowerData powerdata) {
		// Only POWERCHANGE updates the snapshot; other reasons are just forwarded to listeners.
		if (powerdata.getReason() == POWERCHANGE) powerdata.copyInto(data);
		java.util.Iterator iter = listeners.iterator();
		while (iter.hasNext()) {
			PowerListener listener = (PowerListener)iter.next();
			try {
				if (listener == null) throw new PowerException("Power.firePowerEvent() - powerListener is null!");
				listener.powerChange(this, powerdata.getReason());
			} catch (Exception e) {
				// A null listener or one that throws is dropped from the list for good.
				iter.remove();
			}
		}
	}

	private void deregisterListener() {
		if (data != null && listenersRegistered) {
			try {
				Command cmd = new Command(61441L);
				cmd.AddObjectAsInputParm(POWER_SET_LISTENER_SUBCMD);
				cmd.AddObjectAsInputParm(Boolean.FALSE);
				cmd.AddObjectAsInputParm(new Long(getMOID()));
				cmd.AddObjectAsInputParm(getLocale());
				cmd.AddObjectAsInputParm(java.util.TimeZone.getDefault());
				cmd.SetDestinationAddress("NFObjectAPI");
				// A failure here skips clearing the flag, but the handler below is still
				// unregistered.
				getServiceNode().SendAsynchCommand(cmd);
				cmd.ReturnCode();
				listenersRegistered = false;
			} catch (Exception e) { }
			getServiceNode().UnregisterExtendedCommandListener(POWER_EVENT_CMD);
		}
	}
}
