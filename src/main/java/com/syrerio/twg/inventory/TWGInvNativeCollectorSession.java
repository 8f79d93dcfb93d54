/*
 * Runs one hardware inventory against the agent at an IPC path as a chain of asynchronous
 * commands: start the hardware node through SvcMgr, refresh it, then fetch all bundles. Each
 * command's CommandComplete maps the agent return code into inventory_rc and calls the session's
 * handler for the next step. A failure or the final fetch clears hardwareInProgress, and
 * checkProcessInventoryDone then reports the mapped code to the collector, stopping the hardware
 * node first if this session started it. The first session creates one static ServiceNode and
 * initializes the hardware collectors, and every later session reuses them.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/**
 * Performs a session with the SvcMgr service node of the TWG Native agent.
 */

public class TWGInvNativeCollectorSession
{
	/**
	 * These are the codes reported to the collector; inventoryDone reports an RC_GENERAL_FAILURE
	 * from the hardware chain as RC_HARDWARE_FAILURE.
	 */
	final static int RC_GENERAL_FAILURE = 1;
	final static int RC_HARDWARE_FAILURE = 4;
	final static int RC_TIMEOUT = 7;
	final static int RC_AUTH_FAILURE = 2;


	final static int RC_SUCCESS = 0;
	/**
	 * Default timeout in milliseconds for SvcMgr commands; StartHardwareCmd raises it to 60000,
	 * and the refresh and fetch commands use 180000.
	 */
	final static int TEN_SECOND_TIMEOUT = 10000;

	final static int SYS30_GET_BUNDLE_ALL_CMD = 0x0201;
	final static int SYS30_GET_BUNDLE_ONE_CMD = 0x0204;
	final static int SYS30_REFRESH_ALL_CMD = 0x0200;
	final static int SYS30_TERMINATE_INTERFACE_CMD = 0x0003;

	final static String HARDWARE_SVCNODE = "Gatherer3.0";
	final static String SVCMGR_SVCNODE = "SvcMgr";

	/**
	 * Created by the first session and shared by every later one.
	 */
	private static ServiceNode sn = null;

	private TWGInvNativeCollector collector;
	private int objId;
	private String ipcPath;

	/**
	 * Starts as a failure, so a run that never receives a command result still reports an error.
	 */
	private int hardwareScanRc = RC_GENERAL_FAILURE;
	/**
	 * True while a hardware command is outstanding; checkProcessInventoryDone reports the run only
	 * after this is false.
	 */
	private boolean hardwareInProgress = false;
	/**
	 * Set only after the start succeeds, so stopHardwareSvc sends a stop only for a node this
	 * session started.
	 */
	private boolean hardwareSvcStarted = false;

	/** Constructs a new TWGInvNativeCollectorSession */

	TWGInvNativeCollectorSession(TWGInvNativeCollector collector, int objId, String ipcPath) throws TWGInvNativeCollectorException
	{
		this.collector = collector;
		this.objId = objId;
		this.ipcPath = ipcPath;

		if (sn == null)
		{
			try
			{
				sn = new ServiceNode("TWGInvNativeCollector");
			}
			catch(ServiceNodeException e) { throw new TWGInvNativeCollectorException("Service node creation exception: " + e); }

			TWGInvNativeHwCollector.initializeHwCollectors();
		}

		// start up hardware inventory
		hardwareInProgress = true;
		StartHardwareCmd startHardwareCmd = new StartHardwareCmd(ipcPath, this);
		try
		{
			if (TWGRas.isTraceINVENTORY)
			{
				TWGRas.debug(16L, "Starting Hardware Inventory on objId=" + objId);
			}
			SendAsynchCommand(startHardwareCmd);
		}
		catch(TWGInvNativeCollectorException e)
		{
			if (TWGRas.isTraceINVENTORY)
			{
				TWGRas.debug(16L, "Starting Hardware Inventory failed for objId=" + objId);
			}
			hardwareInProgress = false;
		}

		// If the send above threw, hardwareInProgress is already false, so the run ends here with
		// hardwareScanRc still 1, which inventoryDone reports as 4. Otherwise completion arrives
		// later through the command callbacks.
		checkProcessInventoryDone();
	}

	/**
	 * Wraps the service node send so that callers deal with a single exception type.
	 */
	private synchronized void SendAsynchCommand(Command cmd) throws TWGInvNativeCollectorException
	{
		try { sn.SendAsynchCommand(cmd); }
		catch(ServiceNodeException e) { throw new TWGInvNativeCollectorException(e.toString()); }
		catch(InterruptedException e) { throw new TWGInvNativeCollectorException(e.toString()); }
	}

	/** Checks for completion of all data segments and if complete, will notify the
	* parent collector.
	*/
	private synchronized void checkProcessInventoryDone()
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "checkProcessInventoryDone objId=" + objId + " hard=" + hardwareInProgress);
		}

		if (hardwareInProgress == false)
		{
			inventoryDone();
		}
	}

	/**
	 * Maps hardwareScanRc to the reported code: 0 stays 0, 1 becomes RC_HARDWARE_FAILURE (4), and
	 * 2 or 7 pass through unchanged.
	 */
	void inventoryDone()
	{
		int inventorySuccess = 0;
		// If all data segments are done then return the code to indicate completion
		if (hardwareScanRc != RC_SUCCESS)
		{
			if (hardwareScanRc == RC_GENERAL_FAILURE)
				inventorySuccess = RC_HARDWARE_FAILURE;
			else
				inventorySuccess = hardwareScanRc;
		}

		// All data segments completed

		stopHardwareSvc();

		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Calling inventoryComplete for objId=" + objId + ", rc=" + inventorySuccess);
		}

		collector.inventoryComplete(objId, inventorySuccess, System.currentTimeMillis());
	}

	/**
	 * Callback for the SvcMgr start. On success it marks the node started and sends the refresh;
	 * if the start failed, or the refresh send throws, the run ends with the resulting code.
	 */
	void hardwareStartComplete(InventoryCommand cmd)
	{
		hardwareScanRc = cmd.inventory_rc;
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Hardware Start Complete, objId=" + objId + ", rc=" + hardwareScanRc);
		}
		if (hardwareScanRc == RC_SUCCESS)
		{
			hardwareSvcStarted = true;
			try
			{
				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "Refresh Hardware Inventory on objId=" + objId);
				}
				StartHardwareRefreshCmd hardwareRefreshCmd = new StartHardwareRefreshCmd(ipcPath, this);
				SendAsynchCommand(hardwareRefreshCmd);
			}
			catch(TWGInvNativeCollectorException e) { hardwareScanRc = RC_GENERAL_FAILURE; hardwareInProgress = false; }
		}
		else
		{
			hardwareInProgress = false;
		}

		checkProcessInventoryDone();
	}

	/**
	 * Callback for the refresh. On success it requests all bundles; otherwise the run ends with
	 * the refresh code, or with 1 if the send throws.
	 */
	void hardwareRefreshComplete(InventoryCommand cmd)
	{
		hardwareScanRc = cmd.inventory_rc;
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Hardware Refresh Complete, objId=" + objId + ", rc=" + hardwareScanRc + " " + cmd.ReturnCode());
		}
		if (hardwareScanRc == RC_SUCCESS)
		{
			if (TWGRas.isTraceINVENTORY)
			{
				TWGRas.debug(16L, "Get Hardware Inventory on objId=" + objId);
			}
			GetHardwareCommand getHardwareCommand = new GetHardwareCommand(ipcPath, this);
			try
			{
				SendAsynchCommand(getHardwareCommand);
			}
			catch(TWGInvNativeCollectorException e) { hardwareScanRc = RC_GENERAL_FAILURE; hardwareInProgress = false; }
		}
		else
		{
			hardwareInProgress = false;
		}

		checkProcessInventoryDone();
	}


	/**
	 * Final step of the chain: it stops the hardware node, stores the data only if the fetch
	 * succeeded, and ends the run in either case.
	 */
	void hardwareCommandComplete(InventoryCommand cmd)
	{
		hardwareScanRc = cmd.inventory_rc;
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "hardwareCommandComplete, objId=" + objId + ", rc=" + hardwareScanRc);
		}
		stopHardwareSvc();

		if (hardwareScanRc == RC_SUCCESS)
		{
			ProcessNativeHardwareRsp(cmd);
		}
		hardwareInProgress = false;

		checkProcessInventoryDone();
	}

	/**
	 * The flag is cleared before sending, so the second call, made by inventoryDone right after
	 * hardwareCommandComplete, sends nothing. Send errors are ignored.
	 */
	private void stopHardwareSvc()
	{
		if (hardwareSvcStarted)
		{
			hardwareSvcStarted = false;

			try
			{
				if (TWGRas.isTraceINVENTORY)
				{
					TWGRas.debug(16L, "Stop Hardware on objId=" + objId);
				}
				// Sent to SvcMgr with the hardware node name as its parameter, the same way the
				// start request is built.
				SendAsynchCommand(new SvcMgrCmd(0x0102, ipcPath, HARDWARE_SVCNODE));
			}
			catch(TWGInvNativeCollectorException e) { }
		}
	}

	/**
		Processes the hardware inventory response coming from the TWG Native agent.
	
		@param	cmd	the inventory command that is used to get the response.
	*/
	
	void ProcessNativeHardwareRsp(InventoryCommand cmd)
	{
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.entry(16L, "ProcessNativeHardwareRsp objId=" + objId);
		}

		// Builds one replace command for this object from the received bundle and hands it to the
		// collector for the database.
		TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(objId);
		TWGInvNativeHwCollector.receiveBundleForDatabase(cmd, dbCmd);

		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debug(16L, "Sending hardware inventory to database");
		}
		collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);

		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.exit(16L, "ProcessNativeHardwareRsp");
		}
	}

	/** An asynchronous inventory command */
	
	class InventoryCommand extends Command
	{
		public int inventory_rc;

		/**
		 * With an empty IPC path the destination is the node name alone; otherwise it is
		 * path::node, so the path "host" with SvcMgr gives "host::SvcMgr".
		 */
		InventoryCommand(long cmd_code, String ipcPath, String sname)
		{
			super(cmd_code);

			if (ipcPath.length() == 0)
				SetDestinationAddress(sname);
			else
				SetDestinationAddress(ipcPath + "::" + sname);
		}

		/** Creates a command by making a copy of the given source command. */

		InventoryCommand(InventoryCommand cmd, String ipcPath, String sname)
		{
			super(cmd);

			if (ipcPath.length() == 0)
				SetDestinationAddress(sname);
			else
				SetDestinationAddress(ipcPath + "::" + sname);
		}

		/** Overrides the invocation of the <code>Command.CommandComplete</code> method to
			do some processing when the command is complete.
			*/
	
		public void CommandComplete()
		{
			// Maps 0 to RC_SUCCESS, 0xffff0001 to RC_AUTH_FAILURE, 0xffff0002 to RC_TIMEOUT, and
			// any other value to RC_GENERAL_FAILURE.
			if (ReturnCode() == 0)
				inventory_rc = RC_SUCCESS;
			else if (ReturnCode() == 0xffff0001L)
				inventory_rc = RC_AUTH_FAILURE;
			else if (ReturnCode() == 0xffff0002L)
				inventory_rc = RC_TIMEOUT;
			else
				inventory_rc = RC_GENERAL_FAILURE;
		}
	}

	/**
	 * Always addressed to SvcMgr; sname is not the destination but is sent as a NUL-terminated
	 * ASCII input parameter.
	 */
	private class SvcMgrCmd extends InventoryCommand
	{
		public SvcMgrCmd(long cmd_code, String ipcPath, String sname)
		{
			super(cmd_code, ipcPath, SVCMGR_SVCNODE);
			SetTimeOut(TEN_SECOND_TIMEOUT);

			byte[] inputParm = new byte[IntelByteBuffer.GetASCIIZLength(sname)];
			IntelByteBuffer.WriteASCIIZ(inputParm, sname, 0);
			AttachInputParm(inputParm);
		}
	}

	/**
	 * Asks SvcMgr to start the hardware node and passes the result to hardwareStartComplete.
	 */
	private class StartHardwareCmd extends SvcMgrCmd
	{
		TWGInvNativeCollectorSession session;

		private StartHardwareCmd(String ipcPath, TWGInvNativeCollectorSession session)
		{
			super(0x0101, ipcPath, HARDWARE_SVCNODE);
			this.session = session;
			SetTimeOut(60000);
		}

		/**
		 * inventory_rc must be set before the callback, because the session reads the result from
		 * this command.
		 */
		public void CommandComplete()
		{
			if (ReturnCode() == 0)
				inventory_rc = RC_SUCCESS;
			else if (ReturnCode() == 0xffff0001L)
				inventory_rc = RC_AUTH_FAILURE;
			else if (ReturnCode() == 0xffff0002L)
				inventory_rc = RC_TIMEOUT;
			else
				inventory_rc = RC_GENERAL_FAILURE;

			session.hardwareStartComplete(this);
		}
	}

	/**
	 * Sent straight to the hardware node rather than through SvcMgr; its result goes to
	 * hardwareRefreshComplete.
	 */
	private class StartHardwareRefreshCmd extends InventoryCommand
	{
		TWGInvNativeCollectorSession session;

		private StartHardwareRefreshCmd(String ipcPath, TWGInvNativeCollectorSession session)
		{
			super(0x0200, ipcPath, HARDWARE_SVCNODE);
			this.session = session;
			SetTimeOut(180000);
		}

		public void CommandComplete()
		{
			if (TWGRas.isTraceINVENTORY)
			{
				TWGRas.debug(16L, "Hardware Refresh CommandComplete rc=" + ReturnCode());
			}
			if (ReturnCode() == 0)
				inventory_rc = RC_SUCCESS;
			else if (ReturnCode() == 0xffff0001L)
				inventory_rc = RC_AUTH_FAILURE;
			else if (ReturnCode() == 0xffff0002L)
				inventory_rc = RC_TIMEOUT;
			else
				inventory_rc = RC_GENERAL_FAILURE;

			session.hardwareRefreshComplete(this);
		}
	}

	/**
	 * Fetches all bundles from the hardware node; the completed command itself is what
	 * ProcessNativeHardwareRsp reads the data from.
	 */
	private class GetHardwareCommand extends InventoryCommand
	{
		TWGInvNativeCollectorSession session;

		private GetHardwareCommand(String ipcPath, TWGInvNativeCollectorSession session)
		{
			super(SYS30_GET_BUNDLE_ALL_CMD, ipcPath, HARDWARE_SVCNODE);
			this.session = session;
			SetTimeOut(180000);
		}

		public void CommandComplete()
		{
			if (ReturnCode() == 0)
				inventory_rc = RC_SUCCESS;
			else if (ReturnCode() == 0xffff0001L)
				inventory_rc = RC_AUTH_FAILURE;
			else if (ReturnCode() == 0xffff0002L)
				inventory_rc = RC_TIMEOUT;
			else
				inventory_rc = RC_GENERAL_FAILURE;

			session.hardwareCommandComplete(this);
		}
	}

}
