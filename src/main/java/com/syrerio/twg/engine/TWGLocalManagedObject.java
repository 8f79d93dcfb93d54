package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;

/**
* This class maintains information about an individual MO that is a client for
* a TWGTaskActivation object.
*/
public class TWGLocalManagedObject implements ClientServiceListener
{
	// Identifiers
	long		moid;
	/**
	 * Stays -1 when the managed object is missing or the factory walk fails before its first ID is
	 * read; flatten sends it as is.
	 */
	private long mofoid     = -1L;

	// List of tasks that must be started
	private Vect  tasks     = null;
	/**
	 * One entry per entry in tasks, so a task's position in tasks is also its index here;
	 * zero-length when no task list was found.
	 */
	private boolean[] taskStarted = null;

	// Current status
	int			clientStatus;				// 0 if started successfully
	int			clientTaskStatus;
	int moState;

	/**
	 * Bits: 1 license required, 2 license granted (only set together with 1), 4 secure client
	 * supported, 8 client unsecure, 0x10 access denied.
	 */
	private byte flags = 0;					// License, security and access flags

	// Index of current task
	private int taskIndex;
	private int taskcount;

	// Misc flags
	private boolean stopping	= false;	// True if stop tasks has been called
	private boolean IPCaddrValid = true;		// True if IPC connected to client

	TWGLocalTaskClients clientSet = null;
	private TWGManagedObject mo = null;

	public TWGLocalManagedObject(long moid, TWGClientTaskList clientTasks, TWGLocalTaskClients clientSet)
	{
		this.moid = moid;
		this.clientSet = clientSet;
		taskcount = 0;
		clientStatus	= -1;
		clientTaskStatus= 0;

		// Any other result, null included, leaves mo null and marks the client with task status 3
		// in the else branch.
		TWGObject obj = TWGManagedObject.FindObject(moid);
		if (obj instanceof TWGManagedObject)
		{
			// Set managed object and mof
			mo = (TWGManagedObject)obj;

			// Set mof OID on this local MO.  Walk up the MOF heirarchy until
			// a task is found.  This allows a client MO to inherit tasks from
			// parent MO types.
			TWGManagedObjectFactory mof = mo.getMof();
			try
			{
				mofoid = mof.ObjectID();
				// The factory's own ID is kept as mofoid even when the tasks are inherited from a
				// parent factory further up.
				while (mof != null && tasks == null)
				{
					tasks = clientTasks.getTaskList(mof.ObjectID());
					mof = mof.getParentMOF();
				}
			}
			catch (InvalidObjectIDException ioid)
			{
				TWGRas.error(8192L,
						"TWGLocalManagedObject.<init>: invalid mof heirarchy for " + mo.getName(),
						ioid);
			}
			// Sized after the walk so it matches whatever list was found, even if the walk stopped
			// on an exception.
			taskStarted = new boolean[(tasks==null) ? 0 : tasks.size()];

			// Look at mo status
			moState = mo.getState();
			if (moState == 6)
			{
				// Couldn't start tasks because the client was unlicensed
				clientTaskStatus = 3;
				if (clientSet != null)
				{
					StringBuffer sb = new StringBuffer("subtaskActUnlicensedClient|");
					sb.append(mo.getName());
					clientSet.getTaskActivation().logMessage(null, sb.toString(), 0, (int)moid);
				}
			}

			// Set flags
			if (mo.licenseRequired())
			{
				flags |= 1;
				if (mo.licenseGranted())
					flags |= 2;
			}
			if (mo.isClientSecureSupported())
				flags |= 4;
			if (mo.isClientUnsecure())
				flags |= 8;
			if (mo.isAccessDenied())
				flags |= 0x10;
		}
		else
		{
			if (obj != null)
				TWGRas.error(8192L,
						"TWGLocalManagedObject.<init>: unexpected object found for moid " + moid + "; class = " + obj.getClass().getName());
			else
				TWGRas.error(8192L,
					"TWGLocalManagedObject.<init>: managed object not found for moid " + moid);
			moState = -1;
			clientTaskStatus = 3;
		}
	}

	// Starts the first client task; the remaining tasks are started as each one completes.
	// If nothing can be started, the client set is told right away.
	void startTasks(boolean start)
	{
		// Self-assignment; taskIndex is reset so that a new start begins at the first task.
		clientSet = clientSet;
		taskIndex = 0;

		if (mo != null)
		{
			if (start && tasks != null && tasks.size() != 0)
			{
				// Ensure that the managed object is in a state that allows starting tasks
				if (moState == 1 || moState == 5 || moState == 4)
				{
					// Start first task on the local managed object
					String task = (String)tasks.elementAt(taskIndex);
					TWGRas.debug(8192L,
						"TWGLocalManagedObject.startTasks: starting \"" + task + "\" on " + mo.getName());
					TWGUser uid = null;
					if (clientSet != null && clientSet.getTaskActivation() != null)
						uid = clientSet.getTaskActivation().getUser();
					mo.ClientServiceStart(task, this, uid);
				}
				else
				{
					TWGRas.debug(8192L,
						"TWGLocalManagedObject.startTasks: " + mo.getName() + " is not online, unable to start client tasks.");
					// clientSet is dereferenced here and in the other branches with no null check,
					// so startTasks needs a non-null client set.
					clientSet.clientTasksStarted(this);
				}
			}
			else
			{
				// Nothing to start
				TWGRas.debug(8192L,
					"TWGLocalManagedObject.startTasks: no tasks to start on " + mo.getName());
				clientSet.clientTasksStarted(this);
			}
		}
		else
		{
			TWGRas.debug(8192L,
				"TWGLocalManagedObject.startTasks: no managed object for moid " + moid);
			clientStatus	= -1;
			clientTaskStatus= 3;
			clientSet.clientTasksStarted(this);
		}
	}

	// Aborts further start operations and stops whatever tasks have already started.
	// Only the first call has an effect; later calls are just traced.
	void stopTasks(int status)
	{
		if (mo != null)
		{
			// The stopping flag is never cleared, so a client can be stopped only once for the
			// life of this object.
			if (!stopping)
			{
				stopping = true;
				TWGRas.debug(8192L,
					"TWGLocalManagedObject.stopTasks: stop tasks on " + mo.getName() + ", status=" + status);

				// Log why the client is stopping
				if (status != 0 && clientSet != null && clientSet.getTaskActivation().getLog() != null)
				{
					StringBuffer sb = new StringBuffer("newsubtaskActClientStop");
					sb.append(status);
					sb.append('|');
					sb.append(mo.getName());
					sb.append("|" + clientSet.getTaskActivation().getTitle());
					clientSet.getTaskActivation().logMessage(null, sb.toString(), 100, (int)moid);

					// Special case, log if lack of permissions were the reason for the client stop
					if (status == 3 && mo.isAccessDenied())
					{
						sb.setLength(0);
						sb.append("subtaskActClientNoAccess|");
						sb.append(mo.getName());
						clientSet.getTaskActivation().logMessage(null, sb.toString(), 100, (int)moid);
					}
				}

				// Begin stopping tasks that were started
				int oldStatus = clientTaskStatus;
				clientTaskStatus = status;
				// Stops run backwards, one at a time: each completed stop calls pStopTasks again
				// for the previous task.
				pStopTasks();

				// Report to client set that this client is done, if it was still starting.
				if (oldStatus == 0)
					clientSet.clientTasksStarted(this);
			}
			else
				TWGRas.debug(8192L,
					"TWGLocalManagedObject.stopTasks: already stopping tasks on " + mo.getName() + ", new status=" + status + ", old status=" + clientTaskStatus);
		}
		else
			TWGRas.debug(8192L,
				"TWGLocalManagedObject.stopTasks: no managed object for moid " + moid);
	}

	// This is called to update the status of the client.  A lower status is only
	// accepted in a few special cases; otherwise the status may only rise.
	boolean setClientTaskStatus(int status)
	{
		// Accepted when the status does not drop, when the current status is 6, or when 4 moves to
		// 1. For example, 3 after 1 is accepted, while 1 after 3 is ignored and returns false.
		if (status >= clientTaskStatus || clientTaskStatus == 6 || (status == 1 && clientTaskStatus == 4))
		{
			if (mo != null)
			{
				TWGRas.debug(8192L,
					"TWGLocalManagedObject.setClientTaskStatus: set status of " + mo.getName() + " to " + status);
				if (clientSet != null && clientSet.getTaskActivation().getLog() != null)
				{
					StringBuffer sb = new StringBuffer("subtaskActClientStatus");
					sb.append(status);
					sb.append('|');
					sb.append(mo.getName());
					clientSet.getTaskActivation().logMessage(null, sb.toString(), 100, (int)moid);
				}
			}
			else
				TWGRas.debug(8192L,
					"TWGLocalManagedObject.setClientTaskStatus: no managed object for moid " + moid);
			// Set even when mo is null, so a missing object still records the new status.
			clientTaskStatus = status;
			return true;
		}
		else
		{
			TWGRas.debug(8192L,
				"TWGLocalManagedObject.setClientTaskStatus: ignored for " + (mo != null ? mo.getName() : String.valueOf(moid)) + ", new status=" + status + ", old status=" + clientTaskStatus);
			return false;
		}
	}

	public int getClientTaskStatus()
	{
		return clientTaskStatus;
	}

	// Method to stop the previous started task on the client.
	private void pStopTasks()
	{
		// Stop services that had previously been started
		--taskIndex;
		// Once taskIndex drops below zero there is nothing left to stop. The stop-completed
		// callback checks this bound before it continues.
		if (taskIndex >= 0)
		{
			String task = (String)tasks.elementAt(taskIndex);
			if (mo != null)
			{
				TWGRas.debug(8192L,
					"TWGLocalManagedObject.pStopTasks: stopping \"" + task + "\" on " + mo.getName());
				TWGUser uid = null;
				if (clientSet != null && clientSet.getTaskActivation() != null)
					uid = clientSet.getTaskActivation().getUser();
				mo.ClientServiceStop(task, this, uid);
			}
			else
				TWGRas.debug(8192L,
					"TWGLocalManagedObject.pStopTasks: no managed object for moid " + moid);
		}
	}

	/**
	 * Called when the start of a client service has completed.
	 */
	public void ClientServiceStartCompleted(TWGManagedObject mo, int resultCode)
	{
		// Once stopping, taskIndex is owned by the stop sequence, so a late start completion is
		// only traced.
		if (stopping)
		{
			TWGRas.debug(8192L,
				"TWGLocalManagedObject.ClientServiceStartCompleted: stopping tasks on " + mo.getName() + ", rc = " + resultCode);
			return;
		}
		// taskIndex still points at the task whose start just completed; it moves forward only
		// after a success.
		String task = (String)tasks.elementAt(taskIndex);
		TWGRas.debug(8192L,
					 "TWGLocalManagedObject.ClientServiceStartCompleted: task=\"" + task + "\" on " + mo.getName() + ", rc = " + resultCode);
		clientStatus = resultCode;
		if (resultCode == 0)
		{
			// Started successfully, start next task if there is one, or notify
			// client set if this is the last task.
			taskStarted[taskIndex++] = true;
			// Tasks start one after another; the next start is issued only after the previous one
			// succeeds.
			if (taskIndex < taskStarted.length)
			{
				// Start next task
				task = (String)tasks.elementAt(taskIndex);
				TWGRas.debug(8192L,
					"TWGLocalManagedObject.ClientServiceStartCompleted: starting \"" + task + "\" on " + mo.getName());
				TWGUser uid = null;
				if (clientSet != null && clientSet.getTaskActivation() != null)
					uid = clientSet.getTaskActivation().getUser();
				mo.ClientServiceStart(task, this, uid);
			}
			else
			{
				// Started ok, report to client set
				clientStatus = 0;
				clientTaskStatus = 1;
				if (clientSet != null && clientSet.getTaskActivation().getLog() != null)
				{
					StringBuffer sb = new StringBuffer("subtaskActClientStatus1|");
					sb.append(mo.getName());
					clientSet.getTaskActivation().logMessage(null, sb.toString(), 100, (int)moid);
				}
				// Reported only after every task has started. Failures report through stopTasks
				// instead.
				clientSet.clientTasksStarted(this);
			}
		}
		else
		{
			// Failed to start; log if the service isn't supported, then stop.
			if (resultCode == 2)
			{
				StringBuffer sb = new StringBuffer("subtaskActClientNoService|");

				sb.append(mo.getName());
				clientSet.getTaskActivation().logMessage(null, sb.toString(), 100, (int)moid);
				// Stopping with status 3 while the task status is still 0 also reports the client
				// as finished to the set.
				stopTasks(3);
			}
			else
			{
				// If the service is supported but could not be started, treat the
				// client as if the connection to it was lost.
				TWGRas.debug(8192L, "TWGLocalManagedObject.ClientServiceStartCompleted: " +
							 "service supported but start failed, treating client as if offline");
				// Marking the IPC address invalid makes flatten send an empty native address
				// record for this client.
				moState = 1;
				IPCaddrValid = false;
				stopTasks(0);
			}
		}
	}

	/**
	 * Called when the stop of a client service has completed.
	 */
	public void ClientServiceStopCompleted(TWGManagedObject mo, int resultCode)
	{
		if (taskIndex >= 0)
		{
			// Mark the task stopped and continue with the previous one
			TWGRas.debug(8192L,
				"TWGLocalManagedObject.ClientServiceStopCompleted: stop of \"" + tasks.elementAt(taskIndex) + "\" on " + mo.getName() + ", rc = " + resultCode);
			taskStarted[taskIndex] = false;
			pStopTasks();
		}
	}

	// Method used to flatten this object to be sent to the client
	byte[] flatten()
	{
		// Get IP address and agent version
		String version= "";
		String name   = "";
		byte[]  addr   = null;

		if (mo != null)
		{
			TWGString result = (TWGString)mo.getAttributeValue("MO.AgentVer", Locale.getDefault());
			if (result != null)
				version= result.toString();
			name = mo.getName();
			if (!IPCaddrValid && mo instanceof TWGNativeManagedObject)
				addr = TWGNativeAddressEntryShadow.buildAddressEntryRecord("");
			else
				addr = mo.getAddressEntryRecord();
		}

		// Now flatten the object
		int length = 33 + IntelByteBuffer.GetUTF8Length(name) +
					 IntelByteBuffer.GetUTF8Length(version) + ((addr == null) ? 0 : addr.length);
		IntelByteBuffer  buf = new IntelByteBuffer(length);

		// The field order here is the wire layout the receiver reads, so fields cannot be
		// reordered on one side only.
		buf.WriteLong64(moid);
		buf.WriteLong64(mofoid);
		buf.WriteLONG(moState);
		buf.WriteLONG(clientStatus);
		buf.WriteLONG(clientTaskStatus);
		buf.WriteCHAR(flags);
		if (addr != null)
		{
			buf.WriteLONG(addr.length);
			buf.WriteCHARArray(addr);
		}
		else
			buf.WriteLONG(0);
		buf.WriteUTF8(name);
		buf.WriteUTF8(version);
		return buf.GetBuffer();
	}

	public int incrementtaskcount()
	{
		taskcount = taskcount + 1 ;
		return taskcount ;
	}

	/**
	 * Return the client ID
	 */
	public int getID()
	{
		// Narrowing cast: only the low 32 bits of the moid are kept.
		return (int)moid;
	}

	/**
	 * Returns the TWGManagedObject instance represented by this TWGLocalManagedObject
	 * @return the TWGManagedObject instance represented by this TWGLocalManagedObject
	 */
	public TWGManagedObject getMO()
	{
		return mo;
	}

	/**
	 * Returns the MO state of this client.
	 * @return the state of the client
	 */
	public final int getMoState()
	{
		return moState;
	}

	/**
	 * Returns the status for this client
	 * @return the status of the client
	 */
	public final int getClientStatus()
	{
		return clientStatus;
	}

	/**
	 * Returns the MO Address Entry Record.
	 * @return the MO address entry record. This may return a null value.
	 */
	public final byte[] getAddressEntryRecord()
	{
		if (mo != null)
			return mo.getAddressEntryRecord();
		return null;
	}
}
