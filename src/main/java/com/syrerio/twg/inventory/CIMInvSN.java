/*
 * Runs per-host CIM inventory collection as a state machine on one daemon thread. Callers and
 * command-completion callbacks post CIMQItem records to WorkQ, and run() hands each one to
 * processQueue, which usually posts the next stage. A session moves through START_CIMMGR,
 * START_CIMMGR_RSP, INSTANCE_ENUM, then (after the session calls clientInstancesDone)
 * PROPERTY_GET, then (after clientGetsDone) STOP_CIMMGR, STOP_CIMMGR_RSP, SEND_TO_DB and CLEANUP;
 * failed starts jump to CLEANUP. The static queues, waiting list and num_active are shared with
 * the static callbacks, so GetCIMInvSNHandler must run before any of them. Starts over the
 * concurrency budget wait on PendingQ until a CLEANUP releases them.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;

class CIMInvSN implements Runnable
{
	/**
	 * Stage codes stored in CIMQItem.code and dispatched by the switch in processQueue.
	 */
	public static final int	START_CIMMGR = 1;
	public static final int	START_CIMMGR_RSP = 2;
	public static final int	INSTANCE_ENUM = 3;
	public static final int PROPERTY_GET = 4;
	public static final int	STOP_CIMMGR = 5;
	public static final int	STOP_CIMMGR_RSP = 6;
	public static final int	SEND_TO_DB = 7;
	public static final int	CLEANUP = 0x08;

	public static final String	SERVICENODE_NAME = "InvCIMMgr";

	/**
	 * Ten seconds in milliseconds, applied to both the start and stop service-manager commands.
	 */
	static final int		TEN_SECOND_TIMEOUT = 10000;

	/**
	 * In run(), a session still on WaitingForCIMList this long after its wait timer was set is
	 * marked dead and sent to CLEANUP.
	 */
	static final long		CIM_TIMEOUT = 300000;	// 5 minutes
	static final int		CIM_RETRY_LIMIT = 3;	// TODO:  THIS IS NOT USED?

	static final String		SVCMGR_SVCNODE = "SvcMgr";
	static final String		CIMMGR_SVCNODE = "CIMMgr";
	/**
	 * Checked against num_active before a start, but the whole class count is then added, so the
	 * total can overshoot: with num_active at 95, a session needing 20 classes still starts and
	 * num_active becomes 115.
	 */
	static final int		MAX_CONCURRENT_TABLE_SCANS = 100;
	
	/**
	 * Sum of classesToGet() over started sessions; it is added in START_CIMMGR and subtracted in
	 * CLEANUP, both on the worker thread.
	 */
	private static int num_active = 0;
	
	// Singleton instance that handles the CIM collection for all hosts.
	private static CIMInvSN Handler = null;

	/**
	 * Service node that sends the start and stop commands; it is left null when creation fails.
	 */
	private static ServiceNode sn = null;

	private static boolean Clean = false;
	private static ObjectQueue WorkQ = null;
	private static Thread Qthread = null;

	/**
	 * Holds deferred START_CIMMGR items unchanged so that CLEANUP can repost them as they are.
	 */
	private static ObjectQueue 		PendingQ = null;

	private static Vect WaitingForCIMList = null; // clients waiting for a CIM response

	/**
	 * Creates the queues before calling the constructor, because the constructor starts the worker
	 * thread and that thread reads WaitingForCIMList and WorkQ at once.
	 */
	static synchronized CIMInvSN GetCIMInvSNHandler() throws ServiceNodeException
	{
		if (Handler == null) {
			WorkQ = new ObjectQueue();
			PendingQ = new ObjectQueue();
			WaitingForCIMList = new Vect();
			CIMInvSN Temp = new CIMInvSN();
			Handler = Temp;
		}

		return Handler;
	}

	/**
	 * Starts the worker thread before creating the service node. If Create() returns false or one
	 * of the caught exceptions occurs, sn is cleared and ServiceNodeException is thrown, and the
	 * thread that was already started keeps running.
	 */
	private CIMInvSN() throws ServiceNodeException
	{
		boolean RC = true;

		Qthread = new Thread(this);
		Qthread.setName("CIMInvSN");
		Qthread.setDaemon(true);
		Qthread.start();
		try {
			sn = new ServiceNode(CIMInvSN.SERVICENODE_NAME);
			if (sn.Create() == false)
				RC = false;
		} catch (BadServiceNodeImplException snix) {
			System.out.println("BadServiceNodeImplException"+snix);
			RC = false;
		} catch (ServiceNodeClosedException sncx) {
			System.out.println("ServiceNodeClosedException"+sncx);
			RC = false;
		}

		if (RC == false) {
			sn = null;
			throw new ServiceNodeException();
		}
	}

	/**
	 * Clean makes this teardown run once. It interrupts the worker, which ends run(), closes the
	 * node and drops the static queues.
	 */
	protected void finalize() throws Throwable
	{
		if (Clean == false) {
			if (sn != null) {
				if (Qthread != null) {
					Qthread.interrupt();
					Qthread = null;
				}
				try {
					sn.Close();	// close ServiceNode
				}
				catch (ServiceNodeException err)
				{
				}

				sn = null;
				WorkQ = null;
				PendingQ = null;
				WaitingForCIMList = null;
			}
			Clean = true;
		}
	}
	
	/**
	 * Blocks on WorkQ with no limit when no session is waiting. While any session waits, it uses a
	 * 15-second timed dequeue, and a null result means the timeout passed, which triggers the scan
	 * for overdue sessions.
	 */
	public void run()
	{
		CIMQItem qitem = null;
		Object o;
		try
		{
			while (true)
			{
				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "Calling WorkQ.dequeue()");
				}

				// Don't wait on WorkQ unless there's no timeout watching to do.
				if (WaitingForCIMList.size() > 0)
				{
					o = WorkQ.dequeue(15000);
				}
				else
				{
					o = WorkQ.dequeue();
				}

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "WorkQ.dequeue() returned, qitem="+o);
				}

				if ((o != null) && (o instanceof CIMQItem))
				{
					if (TWGRas.isTraceINVENTORY)
					{
						TWGRas.debug(16L, "calling processQueue()");
					}

					qitem = (CIMQItem)o;
					processQueue(qitem);
					if (TWGRas.isTraceINVENTORY)
					{
						TWGRas.debug(16L, "processQueue() returned");
					}
				}
				else if (o == null)
				{
					// Dequeue has timed out, check for a CIM response timeout
					long t = (new java.util.Date()).getTime();

					if (TWGRas.isTraceINVENTORY)
					{
						TWGRas.debug(16L, "Checking for CIM timeouts in CIMInvSN.run()");
					}
					for (int i = 0; i < WaitingForCIMList.size(); i++)
					{
						CIMInvCollectorSession client = (CIMInvCollectorSession)WaitingForCIMList.elementAt(i);
						// Overdue when the timer plus 300000 is earlier than now; for example, a
						// timer set at 1,000,000 ms counts as expired at 1,300,001 ms.
						if ((client.getWaitTimer() + CIMInvSN.CIM_TIMEOUT) < t)
						{
							if (TWGRas.isTraceINVENTORY)
							{
								TWGRas.debug(16L, "Timeout in CIMInvSN.run(), MOID="+client.getMoid()+", IPC="+client.getIpcPath());
							}
							WaitingForCIMList.removeElement(client);
							// Removing the element shifts the later ones down, so the index steps
							// back and no session is skipped.
							i--;
							client.setToDead();
							// Queued rather than handled inline, so that the class count is
							// released and a pending start is activated through the normal CLEANUP
							// path.
							WorkQ.enqueue(new CIMQItem(CIMInvSN.CLEANUP, client));
						}
						else
						{
							if (TWGRas.isTraceINVENTORY)
							{
								TWGRas.debug(16L, "Waiting for CIM for "+(t - client.getWaitTimer())+" msec for MOID="+client.getMoid()+", IPC="+client.getIpcPath());
							}
						}
					}
				}
			}
		}
		catch (InterruptedException e)
		{
			// Interrupted, thread terminating
			if (TWGRas.isTraceINVENTORY)
			{
				TWGRas.debug(16L, "Interrupted - CIM thread terminating");
			}
		}
	}

	/**
	 * Turns send failures into a false result instead of an exception, so callers can route the
	 * session to CLEANUP.
	 */
	private boolean mySendAsynchCommand(Command cmd)
	{
		boolean sent = false;
		try {
			sn.SendAsynchCommand(cmd);
			sent = true;
		} catch (ServiceNodeException snx) {
		} catch (InterruptedException inx) {
		}
		return sent;
	}

	public void startClient(CIMInvCollectorSession client)
	{
		WorkQ.enqueue(new CIMQItem(START_CIMMGR, client));
		return;
	}

	/**
	 * Removes the session from the timeout list before queuing the property fetch, so the scan
	 * does not expire it between stages.
	 */
	public static void clientInstancesDone(CIMInvCollectorSession client)
	{
		WaitingForCIMList.removeElement(client);
		WorkQ.enqueue(new CIMQItem(PROPERTY_GET, client));
		return;
	}

	public static void clientGetsDone(CIMInvCollectorSession client)
	{
		WaitingForCIMList.removeElement(client);
		WorkQ.enqueue(new CIMQItem(STOP_CIMMGR, client));
		return;
	}
	
	/**
	 * Called from command completion; it only enqueues, so all state changes still happen on the
	 * worker thread.
	 */
	public static void clientStartCIMMgrDone(StartCIMMgrViaSvcMgrCmd cmd)
	{
		WorkQ.enqueue(new CIMQItem(START_CIMMGR_RSP, cmd));
		return;
	}

	public static void clientStopCIMMgrDone(StopCIMMgrViaSvcMgrCmd cmd)
	{
		WorkQ.enqueue(new CIMQItem(STOP_CIMMGR_RSP, cmd));
		return;
	}

	private void processQueue(CIMQItem item)
	{
		CIMInvCollectorSession client = null;
		StartCIMMgrViaSvcMgrCmd startCmd = null;
		StopCIMMgrViaSvcMgrCmd stopCmd = null;
		
		switch (item.code)
		{
			case START_CIMMGR:
				boolean cimAvailable = true;

				client = (CIMInvCollectorSession)item.obj;

				if (num_active < MAX_CONCURRENT_TABLE_SCANS)
				{
					num_active += client.classesToGet();
					if (TWGRas.isTraceINVENTORY)
					{
						TWGRas.debug(16L, "START_CIMMGR not delayed for MOID="+client.getMoid()+", num_active="+num_active);
					}

					if (TWGRas.isTraceINVENTORY)
					{
						TWGRas.debug(16L, "START_CIMMGR on MOID="+client.getMoid());
					}
					// A session with zero classes goes straight to CLEANUP, which subtracts the
					// same zero.
					if ((client.classesToGet()!=0)&&cimAvailable)
					{
						startCmd = new StartCIMMgrViaSvcMgrCmd(client.getIpcPath(), client);

						// The return code is read right after the asynchronous send. A failed send
						// or a non-zero code sends the session to CLEANUP; otherwise the reply
						// comes back as START_CIMMGR_RSP through CommandComplete.
						if (mySendAsynchCommand(startCmd) == false || startCmd.ReturnCode() != 0)
						{
							WorkQ.enqueue(new CIMQItem(CLEANUP, client));
						}
					}
					else
					{
						WorkQ.enqueue(new CIMQItem(CLEANUP, client));
					}
				}
				else
				{
					if (TWGRas.isTraceINVENTORY)
					{
						TWGRas.debug(16L, "START_CIMMGR delayed for MOID="+client.getMoid()+", num_active="+num_active);
					}
					PendingQ.enqueue(item);
				}

				break;

			// The host's CIM Mgr has been started; go on to enumerate the CIM instances
			case START_CIMMGR_RSP:
				startCmd = (StartCIMMgrViaSvcMgrCmd)item.obj;
				client = startCmd.cimInv;

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "START_CIMMGR_RSP on MOID="+client.getMoid());
				}

				if (startCmd.ReturnCode() == 0)
				{
					WorkQ.enqueue(new CIMQItem(INSTANCE_ENUM, client));
				}
				else
				{
					WorkQ.enqueue(new CIMQItem(CLEANUP, client));
				}
				break;

			case INSTANCE_ENUM:
				client = (CIMInvCollectorSession)item.obj;

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "CIM INSTANCE_ENUM on MOID="+client.getMoid());
				}

				// Now we need to request all of the CIM instances
				client.setWaitTimer();
				WaitingForCIMList.addElement(client);
				client.getAllClassInstances();
				break;
				
			case PROPERTY_GET:
				client = (CIMInvCollectorSession)item.obj;

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "CIM PROPERTY_GET on MOID="+client.getMoid());
				}

				// Now we need to request all of the CIM Property values
				client.setWaitTimer();
				WaitingForCIMList.addElement(client);
				client.getAllProperties();
				break;

			case STOP_CIMMGR:
				client = (CIMInvCollectorSession)item.obj;

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "STOP_CIMMGR on MOID="+client.getMoid());
				}

				// Even if the stop fails the rest of the processing can continue
				stopCmd = new StopCIMMgrViaSvcMgrCmd(client.getIpcPath(), client);
				// A failed or rejected stop skips STOP_CIMMGR_RSP and goes directly to SEND_TO_DB,
				// so inventory is still saved.
				if (mySendAsynchCommand(stopCmd) == false || stopCmd.ReturnCode() != 0)
				{
					WorkQ.enqueue(new CIMQItem(SEND_TO_DB, client));
				}
				break;

			case STOP_CIMMGR_RSP:
				stopCmd = (StopCIMMgrViaSvcMgrCmd)item.obj;
				client = stopCmd.cimInv;

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "STOP_CIMMGR_RSP on MOID="+client.getMoid());
				}

				// Even if the stop fails the rest of the processing can continue
				WorkQ.enqueue(new CIMQItem(SEND_TO_DB, client));
				break;

			case SEND_TO_DB:
				client = (CIMInvCollectorSession)item.obj;

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "CIM SEND_TO_DB on MOID="+client.getMoid());
				}

				client.sendToDB();
				WorkQ.enqueue(new CIMQItem(CLEANUP, client));
				break;

			case CLEANUP:
				int num_classes;

				client = (CIMInvCollectorSession)item.obj;
				// Read before complete() so that the subtraction matches the amount added at
				// START_CIMMGR.
				num_classes = client.classesToGet();

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "CIM CLEANUP on MOID="+client.getMoid());
				}

				client.complete();

				// Decrement num_active
				num_active -= num_classes;

				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L,
							  "num_active="+num_active+", num_classes="+num_classes);
				}

				// Test for a new request on the PendingQ
				try
				{
					// A short timed dequeue keeps CLEANUP from blocking when nothing is pending.
					// At most one deferred start is released per cleanup.
					Object o = PendingQ.dequeue(1);
					if (o != null)
					{
						CIMInvCollectorSession new_client =(CIMInvCollectorSession) ((CIMQItem)o).obj;
						if (TWGRas.isTraceINVENTORY)
						{
							TWGRas.debug(16L, "Activating delayed start for MOID="+new_client.getMoid()+
								  ", num_active="+num_active);
						}
						WorkQ.enqueue(o);
					}
				}
				catch (InterruptedException ix)
				{
				}
				break;

			default:
				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "CIM Unknown code in CIMInvSN code="+item.code+" on MOID="+client.getMoid());
				}
		}
	}

	// Start the desired host's CIM Manager
	static class StartCIMMgrViaSvcMgrCmd extends Command
	{
		public CIMInvCollectorSession cimInv = null;

		/**
		 * An empty ipcPath targets the local SvcMgr; otherwise the destination is "path::SvcMgr".
		 * The single input parameter is the CIMMgr name written as a NUL-terminated ASCII buffer
		 * sized by GetASCIIZLength.
		 */
		StartCIMMgrViaSvcMgrCmd(String ipcPath, CIMInvCollectorSession cimInv)
		{
			super(257L);
			this.cimInv = cimInv;

			if (ipcPath.length() == 0)
			{
				SetDestinationAddress(CIMInvSN.SVCMGR_SVCNODE);
			}
			else
			{
				SetDestinationAddress(ipcPath+"::"+CIMInvSN.SVCMGR_SVCNODE);
			}
			SetTimeOut(TEN_SECOND_TIMEOUT);

			byte[] input0 = new byte[IntelByteBuffer.GetASCIIZLength(CIMMGR_SVCNODE)];
			IntelByteBuffer.WriteASCIIZ(input0, CIMMGR_SVCNODE, 0);
			AttachInputParm(input0);

			return;
		}

		/**
		 * Routes the reply back to the worker thread as a START_CIMMGR_RSP item.
		 */
		public void CommandComplete()
		{
			CIMInvSN.clientStartCIMMgrDone(this);
			return;
		}
	}

	// Stop the desired host's CIM Manager
	static class StopCIMMgrViaSvcMgrCmd extends Command
	{
		public CIMInvCollectorSession cimInv = null;

		/**
		 * Built the same way as the start command, with command code 258 instead of 257.
		 */
		StopCIMMgrViaSvcMgrCmd(String ipcPath, CIMInvCollectorSession cimInv)
		{
			super(258L);
			this.cimInv = cimInv;

			if (ipcPath.length() == 0)
			{
				SetDestinationAddress(CIMInvSN.SVCMGR_SVCNODE);
			}
			else
			{
				SetDestinationAddress(ipcPath+"::"+CIMInvSN.SVCMGR_SVCNODE);
			}
			SetTimeOut(TEN_SECOND_TIMEOUT);

			byte[] input0 = new byte[IntelByteBuffer.GetASCIIZLength(CIMMGR_SVCNODE)];
			IntelByteBuffer.WriteASCIIZ(input0, CIMMGR_SVCNODE, 0);
			AttachInputParm(input0);

			return;
		}

		/**
		 * Routes the reply back to the worker thread as a STOP_CIMMGR_RSP item.
		 */
		public void CommandComplete()
		{
			CIMInvSN.clientStopCIMMgrDone(this);
			return;
		}
	}

	/**
	 * Pairs a stage code with its payload: the command object for the two _RSP codes, and the
	 * session for every other code.
	 */
	static class CIMQItem
	{
		int code = 0;
		Object obj = null;

		CIMQItem(int code, Object obj)
		{
			this.code = code;
			this.obj = obj;
		}

		protected void finalize() throws Throwable
		{
			super.finalize();
			obj = null;
		}
	}
}
