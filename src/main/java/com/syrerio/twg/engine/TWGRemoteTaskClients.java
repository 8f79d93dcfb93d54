/*
 * Holds the managed objects one activation targets, keyed by moid and built from the activation
 * command's input parameters. stopClient and setClientTaskStatus each send a 24-byte parameter
 * asynchronously through TWGRemoteTaskManager on the activation's service node. That parameter
 * holds a 32-bit code, the activation's engine id, the moid and the status. Requests for moids not
 * in the table send nothing.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;

import java.util.Enumeration;

public class TWGRemoteTaskClients {
	TWGRemoteTaskActivation act;
	LongKeyTable clients = new LongKeyTable();

	TWGRemoteTaskClients(Command cmd, TWGRemoteTaskActivation act) {
		this.act = act;

		// Client objects start at input parameter 3
		int numParms = cmd.NumInputParms();
		// Parameters 0 to 2 are skipped; a command with three or fewer parameters leaves the table
		// empty.
		for(int i = 3; i < numParms; i++) {
			TWGRemoteManagedObject rmo = new TWGRemoteManagedObject(cmd.InputParm(i));
			clients.InsertObject(rmo.moid, rmo);
		}
	}


	/**
	 * Method GetClient
	 *
	 *
	 */
	public TWGRemoteManagedObject getClient(long moid) {
		return ((TWGRemoteManagedObject) clients.FindObject(moid));
	}


	/**
	 * Method EnumerateClients
	 *
	 *
	 */
	public Enumeration enumerateClients() {
		return (clients.GetObjects());
	}


	/**
	 * Method Size
	 *
	 *
	 */
	public int size() {
		return (clients.Count());
	}


	/**
	 * Method GetActivation
	 *
	 *
	 */
	public TWGRemoteTaskActivation getActivation() {
		return (act);
	}

	/**
	 * Method PStopClient
	 *
	 *
	 */
	private void pStopClient(TWGRemoteManagedObject rmo, int status) {
		// A stop is recorded and sent only while clientStatus is 0; otherwise the call does
		// nothing.
		if(rmo.clientStatus == 0) {
			rmo.setClientTaskStatus(status);
			Command cmd = new Command(12288L);
			// 24 bytes fit exactly: 4 for the code, 8 and 8 for the two ids, 4 for the status.
			IntelByteBuffer buf = new IntelByteBuffer(24);
			// Code 11 here versus 18 in setClientTaskStatus is the only difference between the two
			// requests in the shared command 12288.
			buf.WriteLONG(11);
			buf.WriteLong64(act.engActID);
			buf.WriteLong64(rmo.moid);
			buf.WriteLONG(status);
			cmd.AttachInputParm(buf.GetBuffer());

			TWGRemoteTaskManager.sendAsynchCommand(act.getServiceNode(), cmd);
		}
	}


	/**
	 * Method StopClient
	 *
	 *
	 */
	public final void stopClient(long moid, int status)
	//-----------------------
	{
		TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) clients.FindObject(moid);
		if(rmo != null) {
			pStopClient(rmo, status);
		}
	}


	/**
	 * Method StopClient
	 *
	 *
	 */
	public final void stopClient(TWGRemoteManagedObject rmo, int status)
	//-----------------------------------
	{
		// Membership is checked by moid only, and the passed object, not the table's entry, is the
		// one updated.
		if(clients.FindObject(rmo.moid) != null) {
			pStopClient(rmo, status);
		}
	}


	/**
	 * Method SetClientTaskStatus
	 *
	 *
	 */
	public final void setClientTaskStatus(TWGRemoteManagedObject rmo, int status)
	//---------------------------------------------------------------------------
	{
		setClientTaskStatus(rmo.moid, status);
	}


	/**
	 * Method SetClientTaskStatus
	 *
	 *
	 */
	public final void setClientTaskStatus(long moid, int status)
	//----------------------------
	{
		TWGRemoteManagedObject rmo = (TWGRemoteManagedObject) clients.FindObject(moid);
		// Status may not go backwards: with a current status of 2, a new status of 1 is ignored,
		// while 2 is recorded and sent again.
		if(rmo != null
				&& status >= rmo.clientTaskStatus) {
			rmo.setClientTaskStatus(status);
			Command cmd = new Command(12288L);
			IntelByteBuffer buf = new IntelByteBuffer(24);
			buf.WriteLONG(18);
			buf.WriteLong64(act.engActID);
			buf.WriteLong64(rmo.moid);
			buf.WriteLONG(status);
			cmd.AttachInputParm(buf.GetBuffer());

			TWGRemoteTaskManager.sendAsynchCommand(act.getServiceNode(), cmd);
		}
	}

}
