package com.syrerio.twg.engine;

import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.log.TWGRas;

public class TWGConsoleTaskHandler implements TWGTaskServer {

private TWGTask task;
/**
 * Volatile because serverDeactivate clears it from another thread while run is looping.
 */
private volatile boolean keepGoing = true;
private ObjectQueue activations = new ObjectQueue();

public TWGConsoleTaskHandler() {
	TWGRas.entryExit(4L, 
			"TWGConsoleTaskHandler.TWGConsoleTaskHandler");
}

/**
 * Called when the task is created so that the server
 * can do any initialization.
 */
public boolean serverActivate(TWGTask task) {
	TWGRas.entryExit(4L, 
			"TWGConsoleTaskHandler.serverActivate");
	this.task = task;
	return true;
}

/**
 * Called when the task is being deleted so that the server
 * can do any cleanup.
 */
public void serverDeactivate() {
	TWGRas.entryExit(4L, 
			"TWGConsoleTaskHandler.serverDeactivate");
	this.keepGoing = false;
	TWGTaskActivation act = null;
	// The null element wakes run from a blocking dequeue so it can see keepGoing is false and
	// exit.
	this.activations.enqueue(act);
}

/**
 * Called when a subtask is activated.
 * @return 2 always
 */
public int subtaskActivate(TWGTaskActivation tk) {
	tk.getSubtask().getID();
	TWGRas.entryExit(4L, 
			"TWGConsoleTaskHandler.subtaskActivate");
	this.activations.enqueue(tk);
	// Activations are handled later on the run thread; the returned 2 is the same for every call.
	return 2;
}

/**
 * Called when a subtask is deactivated.
 */
public void subtaskDeactivate(TWGTaskActivation tk) {
	TWGRas.entryExit(4L, 
			"TWGConsoleTaskHandler.serverDeactivate");
}

/**
 * The thread body that processes activation requests.
 */
public void run() {
	TWGRas.entry(4L, 
			"TWGConsoleTaskHandler.run");
	
	while (this.keepGoing) {
		try {
			// A null element is the shutdown signal from serverDeactivate and is skipped.
			TWGTaskActivation act = (TWGTaskActivation)this.activations.dequeue();
			if (act != null) {
				act.setStatus(1);
				String subtaskID = act.getSubtask().getID();
				LongValueSet moidSet = act.getMoid();
				int clientReq = -1;
				String msgKey = "";
				if (subtaskID.equals("TWGShutdownManagedObject")) {
					msgKey = subtaskID;
					clientReq = 1;
				} else
				if (subtaskID.equals("TWGRebootManagedObject")) {
					msgKey = subtaskID;
					clientReq = 0;
				} else
				if (subtaskID.equals("TWGPowerdownManagedObject")) {
					msgKey = subtaskID;
					clientReq = 2;
				} else
				if (subtaskID.equals("TWGWakeOnLANManagedObject")) {
					msgKey = subtaskID;
					clientReq = 3;
				} else {
					TWGRas.error(4L,
							"TWGConsoleTaskHandler.run: unrecognized subtask: " + subtaskID );
				}	
				// Status -1 ends the activation at once when the subtask is not recognized or
				// there are no target objects.
				if(clientReq == -1 || moidSet == null || moidSet.Length() == 0) {
					act.setStatus(-1);
				}
				else {
					TWGRas.debug(4L,
							"TWGConsoleTaskHandler.run: " + msgKey + ", moidSet="
							+ moidSet );
					// The constructor sends the requests, and the listener callbacks keep the
					// object alive, so no reference is kept here.
					ClientRestartReq clientReqHandler = new ClientRestartReq(act, moidSet, clientReq, 
							msgKey);
				}
			}	
		} 
		catch (InterruptedException ix) {
		}
	}
	TWGRas.exit(4L, "TWGConsoleTaskHandler.run");
}

private static class ClientRestartReq implements TWGManagedObjectActionListener {

	private TWGTaskActivation act;
	private TWGLocalTaskClients clients;
	private LongValueSet moidSet;
	private int cmdCode;
	private int doneCount = 0;
	private StringBuffer buf;
	private int bufLen;
	
	/**
	 * Each request is sent with its position in moidSet as the request id, which the callback uses
	 * to find the moid again. Managed objects that are not found are skipped and counted as
	 * done.
	 */
	ClientRestartReq (TWGTaskActivation act, LongValueSet moidSet, int cmdCode, String msgKey) {
		this.act = act;
		this.clients = act.getClients();
		this.moidSet = moidSet;
		this.cmdCode = cmdCode;
		
		//Queue the requests for each client and send the request.
		int count = moidSet.Length();
		buf = new StringBuffer(msgKey);
		// The space and bar are placeholders; the callback writes the first digit of the result at
		// bufLen-2, over the space.
		buf.append(" |");
		bufLen = buf.length();
		for (int i=0; i < count; i++) {
			long moid = moidSet.GetValue(i);
			int persistID = TWGPersistentObject.toPersistID(moid);
			TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(persistID);
			if (mo == null) {
				countDone();
				continue;
			}
			buf.setLength(bufLen);
			buf.append(mo.getName());
			TWGRas.debug(4L,
					"TWGConsoleTaskHandler.ClientRestartReq.ClientRestartReq: " +
					msgKey + " for client "  + mo.getName() );
			switch (cmdCode) {
				case 1:
					clients.setClientTaskStatus (moid, 1);
					mo.requestShutdown(Integer.valueOf(i), this);
					break;
			
				case 0:
					clients.setClientTaskStatus (moid, 1);
					mo.requestRestart(Integer.valueOf(i), this);
					break;
			
				case 2:	
					clients.setClientTaskStatus (moid, 1);
					mo.requestPowerdown(Integer.valueOf(i), this);
					break;
			
				case 3:	
					clients.setClientTaskStatus (moid, 1);
					mo.requestWakeOnLAN(Integer.valueOf(i), this);
					break;
			}
		}
	}

	public void actionResultNofication(TWGManagedObject mo, Object req_id_obj, int result) {
		Integer index = (Integer) req_id_obj;
		long moid = moidSet.GetValue(index.intValue());
		// set the actual result in the result string
		buf.setCharAt(bufLen-2, Integer.toString(result).charAt(0) );
			
		// log the action requested
		buf.setLength(bufLen);
		buf.append(mo.getName());
		String msg = buf.toString();
		TWGRas.debug( 4L,
				"TWGConsoleTaskHandler.ClientRestartReq.actionResultNofication: " + msg );
		act.logMessage( null, msg, 0, mo);
		
		// set the task status
		int taskResult;
		// Result 0 maps to task status 2, result 2 maps to 4, and any other result maps to 3.
		switch (result) {
			case 0:
				taskResult = 2;
				break;
	
			case 2:
				taskResult = 4;
				break;
	
			default:
				taskResult = 3;
				break;
		}
		clients.setClientTaskStatus(moid, taskResult);
	
		// if all the clients have been accounted for, set the status of the activation
		countDone();
	}

	private synchronized void countDone() {
		// Counts callbacks and skipped objects against the full set size.
		doneCount++;
		if (doneCount >= moidSet.Length()) {
			act.setStatus(-1);
		}
	}
	

}

}
