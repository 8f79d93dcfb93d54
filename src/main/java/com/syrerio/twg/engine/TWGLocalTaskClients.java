package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.log.TWGRas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* This class manages a set of client MOs for the purpose of running client
* level tasks during a subtask activation.
*/
public class TWGLocalTaskClients
{
	// Queue settings
	private static final String QUEUE_NAME = "LocalTaskClients";		// Name of the batch queue
	/**
	 * Passed to the shared queue as its idle timeout, in milliseconds.
	 */
	private static final int QUEUE_IDLE_TIMEOUT = 5000;					// Number of milliseconds to hang around idle.

	// This queue is used to process client status changes without re-entrancy
	// problems.
	private static QueueBatch queue = new QueueBatch(QUEUE_NAME, 1,true, QUEUE_IDLE_TIMEOUT);

	// Access to parent task activation
	private TWGTaskActivation act    = null;
	private long                actID= 0;
	private String              taskTitle = null;
	private TWGTask               task = null;
	private TWGSubtask         subtask = null;

	// List of tasks client id's
	private LongKeyTable		clients      = new LongKeyTable();	// Hash of objectIDs to TWGLocalManagedObjects
	/**
	 * Decremented once for each clientTasksStarted call; the activation resumes when it reaches
	 * exactly zero.
	 */
	private int                 clientsToStart= 0;		// Count down of clients to start.  When
														// clientsToStart goes to zero, all clients
	// are considered started
	private List				activeClients = new ArrayList();		// List of clients we've successfully started.

	/**
	* New instance - collect TWGLocalManagedObjects for each client in the set.
	*/
	TWGLocalTaskClients(TWGTaskActivation act)
	{
		this.act = act;
		try
		{
			// On failure actID stays 0; it is only used in trace output.
			actID = act.ObjectID();
		}
		catch (InvalidObjectIDException ioid)
		{}

		if (TWGRas.isTraceTASK)
			TWGRas.entry(2048L,
				"TWGLocalTaskClients.<init>: actID=" + actID);

		// Take a snapshot of the activation's title, task and subtask.
		taskTitle = act.getTitle();
		task      = act.getTask();
		subtask   = act.getSubtask();

		// Create local managed objects for each client of this task activation
		long[]   moids = act.getMoid().GetValues();
		TWGClientTaskList taskList = act.getTask().getClientTasks();
		for (int i = 0; i < moids.length; i++)
		{
			TWGLocalManagedObject lmo = new TWGLocalManagedObject(moids[i], taskList, this);
			clients.InsertObject(moids[i], lmo);
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(2048L,
				"TWGLocalTaskClients.<init>");
	}

	/**
	* Start client tasks on all clients, or just report them done if start is false.
	*/
	synchronized void startClientTasks(boolean start)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(2048L,
				"TWGLocalTaskClients.startClientTasks: actID=" + actID + ", start=" + start);

		// Take a snapshot of all local managed objects.
		Object[] lmos = clients.GetAllObjects();

		// Set the countdown before starting any client, so completions that
		// arrive during the loop are counted correctly.
		clientsToStart = lmos.length;
		if (task != null && subtask != null && TWGRas.isTraceTASK)
			TWGRas.debug(8192L,
				"TWGLocalTaskClients.startClientTasks: starting " + clientsToStart + " clients for task " + task.getID() + " subtask " + subtask.getID());

		// Now start or stop all MOs.
		for (int i = 0; i < lmos.length; i++)
		{
			TWGLocalManagedObject lmo = (TWGLocalManagedObject)lmos[i];
			lmo.startTasks(start);
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(2048L,
				"TWGLocalTaskClients.startClientTasks");
	}

	/**
	* This call-back is received when all client tasks are started on a managed
	* object.
	*/
	synchronized void clientTasksStarted(TWGLocalManagedObject lmo)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(2048L,
				"TWGLocalTaskClients.clientTasksStarted: actID=" + actID + ", lmo=" + lmo.getID());

		// Decrement the number of clients to start
		--clientsToStart;

		// Maintain the active clients collection
		if (lmo.clientStatus == 0)
			activeClients.add(lmo);

		// If all clients are started, go resume task activation
		if (clientsToStart == 0)
		{
			if (task != null && subtask != null && TWGRas.isTraceTASK)
				TWGRas.debug(8192L,
					"TWGLocalTaskClients.clientTasksStarted: all clients started for task " + task.getID() + " subtask " + subtask.getID());
			act.logMessage(null, "newsubtaskActClientsStarted|" + taskTitle, 100);
			// Runs while this object's lock is held.
			TWGTask.doSubtaskActivate(act);
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(2048L,
				"TWGLocalTaskClients.clientTasksStarted");
	}

	/**
	* Stop client tasks on all active clients.  Clients that have not fully started
	* are only handled when force is true.
	*/
	synchronized void stopClientTasks(boolean force)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(2048L,
				"TWGLocalTaskClients.stopClientTasks: actID=" + actID + ", force=" + force);

		if (activeClients.size() > 0)
		{
			Iterator iterator = activeClients.iterator();
			while (iterator.hasNext())
			{
				TWGLocalManagedObject lmo = (TWGLocalManagedObject)iterator.next();
				// Only clients in activeClients are examined, and those entered the list with a
				// result of 0.
				if (lmo.clientStatus == 0 || (lmo.clientStatus == -1 && force)) // Started? or forced and not quite started?
				{
					// Interactive subtasks end clients with status 2; all others use 5.
					int status = (act.getSubtask().isInteractive()) ? 2 : 5;
					if (lmo.clientTaskStatus == 0 || lmo.clientTaskStatus == 1)
						setClientTaskStatus(lmo, status);
					if (lmo.clientStatus == 0)
						lmo.stopTasks(lmo.clientTaskStatus);
					// Removed through the iterator so the list can change while it is being
					// walked.
					iterator.remove();
				}
			}
			act.logMessage(null, "newsubtaskActClientsStopped|" + taskTitle, 100);
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(2048L,
				"TWGLocalTaskClients.stopClientTasks");
	}

	/**
	* Stop client tasks on an individual client.
	*/
	synchronized void stopClientTasks(long moid, int status)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entry(2048L,
				"TWGLocalTaskClients.stopClientTasks: actID=" + actID + ", moid=" + moid + ", status=" + status);

		TWGLocalManagedObject lmo = (TWGLocalManagedObject)clients.FindObject(moid);
		if (lmo != null && lmo.clientStatus == 0)
		{
			lmo.stopTasks(status);
			// Queued so that listeners are notified later on the queue thread rather than from
			// inside this call.
			queue.enqueue(new ClientStatusChangedElement(act, lmo, status));
			activeClients.remove(lmo);
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(2048L,
				"TWGLocalTaskClients.stopClientTasks");
	}

	/**
	* Set status of all clients.
	*/
	public void setClientTaskStatus(int status)
	{
		// The trace text names stopClientTasks although this method sets the status.
		if (TWGRas.isTraceTASK)
			TWGRas.entry(2048L,
				"TWGLocalTaskClients.stopClientTasks: actID=" + actID + ", status=" + status);

		Object[] lmos = clients.GetAllObjects();
		for (int i = 0; i < lmos.length; i++)
		{
			TWGLocalManagedObject lmo = (TWGLocalManagedObject)lmos[i];
			setClientTaskStatus(lmo, status);
		}

		if (TWGRas.isTraceTASK)
			TWGRas.exit(2048L,
				"TWGLocalTaskClients.stopClientTasks");
	}

	/**
	* Set status of a client.
	*/
	public void setClientTaskStatus(long moid, int status)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entryExit(2048L,
				"TWGLocalTaskClients.setClientTaskStatus: actID=" + actID + ", moid=" + moid + ", status=" + status);
		setClientTaskStatus((TWGLocalManagedObject)clients.FindObject(moid), status);
	}

	/**
	* Set status of the specified client.
	*/
	public synchronized void setClientTaskStatus(TWGLocalManagedObject lmo, int status)
	{
		if (lmo != null)
		{
			if (TWGRas.isTraceTASK)
				TWGRas.entryExit(2048L,
					"TWGLocalTaskClients.setClientTaskStatus: actID=" + actID + ", lmo=" + lmo.getID() + ", status=" + status);
			// An event is queued only when the client accepted the change, so rejected lower
			// statuses fire nothing.
			if (lmo.setClientTaskStatus(status))
				queue.enqueue(new ClientStatusChangedElement(act, lmo, status));
		}
	}

	/**
	* Flatten all managed objects in this task activation so they may
	* be attached to the client-task-start command.
	*/
	void attachClients(Command cmd)
	{
		if (TWGRas.isTraceTASK)
			TWGRas.entryExit(2048L,
				"TWGLocalTaskClients.attachClients");

		Object[] lmos = clients.GetAllObjects();
		for (int i = 0; i < lmos.length; i++)
		{
			TWGLocalManagedObject lmo = (TWGLocalManagedObject)lmos[i];
			// Clients without a managed object are left out, so the number of attached parameters
			// can be smaller than the number of clients.
			if (lmo.getMO() != null)
				cmd.AttachInputParm(lmo.flatten());
		}
	}

	/**
	* Returns true if any client tasks are active(started and pending stop)
	*/
	public boolean areClientsActive()
	{
		return (activeClients.size() > 0);
	}

	/**
	* Returns array of all client tasks
	*/
	public Object[] getAllClients()
	{
		return clients.GetAllObjects();
	}

	/**
	* Return associated TWGTaskActivation attached to this TWGLocalTaskClients.
	*/
	public TWGTaskActivation getTaskActivation()
	{
		return act;
	}

	/**
	* Returns true if any clients have errors.
	*/
	public boolean hadClientErrors()
	{
		Object[] lmos = clients.GetAllObjects();
		for (int i = 0; i < lmos.length; i++)
		{
			TWGLocalManagedObject lmo = (TWGLocalManagedObject)lmos[i];
			// Statuses 3, 4 and 5 count as errors. Statuses 0 to 2 and 6 and above do not.
			if (lmo.clientTaskStatus > 2 &&
				lmo.clientTaskStatus < 6)
				return true;
		}
		return false;
	}

	/**
	* This class is the QueueElement used to process a client status change.
	*/
	private static class ClientStatusChangedElement implements QueueElement
	{
		private TWGTaskActivation          act= null;
		private TWGLocalManagedObject      lmo= null;
		private int                      status;

		/**
		* Save parameters for process method to handle.
		*/
		ClientStatusChangedElement(TWGTaskActivation act, TWGLocalManagedObject lmo, int status)
		{
			this.act	= act;
			this.lmo	= lmo;
			this.status	= status;
		}

		/**
		* Call taskActivation to alter client status and fire event to listeners.
		*/
		public void process(int qType)
		{
			act.fireClientStatusChanged(lmo, status);
		}
	}
}
