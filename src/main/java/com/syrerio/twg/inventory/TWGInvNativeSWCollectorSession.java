package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;

/**
 * One session drives a single managed object through the chain start service, get base info,
 * discover, stop service, and reports the result exactly once through the collector when
 * softwareInProgress drops to false.
 */
public class TWGInvNativeSWCollectorSession {
	// constants used to convert from native rc to reduced inventory rc
	static final int RC_GENERAL_FAILURE = 1;
	static final int RC_SOFTWARE_FAILURE = 5;
	static final int RC_TIMEOUT = 7;
	static final int RC_AUTH_FAILURE = 2;
	static final int RC_SUCCESS = 0;
	static final int TEN_SECOND_TIMEOUT = 10*1000;
	static final long SOFTINV_GET_BASE_INFO = 0x05544000;
	static final long SOFTINV_DO_DISCOVER = 0x05544001;
	static final String SOFTWARE_SVCNODE = "SoftInvB";
	static final String SVCMGR_SVCNODE = "SvcMgr";
	
	/**
	 * Static state is built by the first session constructed and then shared by every later
	 * session; this check-and-set is not synchronized.
	 */
	private static GetSoftwareCommand swInvCmdTemplate = null;
	private static TWGInvSwScanDictionary swDictionary = null;
	// service node is shared across all software managed objects
	private static ServiceNode sn = null;	// to communicate with servicemgr & software inventory services

	private TWGInvNativeSWCollector collector;
	private int objId;
	private String ipcPath;
	
	// completion state for software
	private int softwareScanRc = RC_GENERAL_FAILURE;
	private boolean softwareInProgress = false;
	private boolean softwareSvcStarted = false;
	
	// offsets of the supported flags in the base info output parameter (parm 0)
	private static final int SW_BASE_INFO_OFF_REPORT_FLAGS = 8;
	private static final int SW_BASE_INFO_OFF_SEARCH_FLAGS = 12;

	// contents of software info header for data - structure: (starting with parm 1)
	//	ulIsPartial		ULONG
	//	ulReportFlags	ULONG
	//	ulSearchFlags	ULONG
	private static final int SW_HDR_OFF_REPORT_FLAGS = 4;
	private static final int SW_HDR_OFF_SEARCH_FLAGS = 8;
	private static final int SW_HDR_LENGTH = 12;

	// optional fields for software dictionary:
	private static final int SOFTINV_REPORT_ID = 0x00000001;
	private static final int SOFTINV_REPORT_VERSION = 0x00000002;
	private static final int SOFTINV_REPORT_REVISION = 0x00000004;
	private static final int SOFTINV_REPORT_SYSID = 0x00000008;		// read but not stored
	private static final int SOFTINV_REPORT_PATH = 0x00000010;
	
	// software match data structure - each match structure contains the
	//	following:
	//	ulProductID   	ULONG (4 bytes)
	private static final int SW_MATCH_OFF_PRODUCT_ID = 0;
	//  ulReportFlags   ULONG - indicating which optional fields follow
	//	variable length data entries as indicated - strings are utf8
	private static final int SW_MATCH_OFF_REPORTED_FIELDS = 4;
	
	/**
	 * Sending the start command here means completion callbacks can begin to run before any caller
	 * code that follows the constructor.
	 */
	TWGInvNativeSWCollectorSession(
		TWGInvNativeSWCollector collector,
		int managedObjId,
		String ipcPath) throws TWGInvNativeCollectorException {
		this.collector = collector;
		this.objId = managedObjId;
		this.ipcPath = ipcPath;
		
		// initialize shared state first time only.
		if (sn == null) {

			// create service node for class
			try {
				sn = new ServiceNode("TWGInvNativeSWCollector");
			} catch (ServiceNodeException e){
				throw new TWGInvNativeCollectorException(
					"Service node creation exception: " + e);
			}

			// build dictionary for software scan, using the command template
			try {
				swInvCmdTemplate = new GetSoftwareCommand();
				swDictionary = new TWGInvSwScanDictionary(
						TWGInvSoftwareDictionary.getDictionaryFilename(), swInvCmdTemplate);

				// The record count is traced only, so an empty dictionary does not stop the
				// session from starting.
				int num_records = swDictionary.records.Count();
				TWGRas.entryExit(16L, "GetSoftwareCommand() number of product records: " + num_records);

				
			} catch (IOException e) {
				try { sn.Close(); } catch (ServiceNodeException x) { }
				sn = null;
				throw new TWGInvNativeCollectorException(
					"Exception loading software dictionary: " + e);
			}
			
			// Hardware collectors are initialized once, on the same first-session path as the
			// shared service node and dictionary.
			TWGInvNativeHwCollector.initializeHwCollectors();
		}

		// start software session (may take  a while)
		softwareInProgress = true;
		InventoryCommand invCmd = new StartSoftwareCmd(ipcPath, this);
		try {
			if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L, "Starting Software Inventory on objId=" + managedObjId);
			}
			SendAsynchCommand(invCmd);
		} catch (TWGInvNativeCollectorException e) {
			if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L, "Starting Software Inventory failed on objId=" + managedObjId);
			}
			softwareInProgress = false;
		}
		
		// in case something failed immediately
		checkProcessInventoryDone();
	}
	
	/* queue a command on our shared service node
	 * this wrapper method provides synchronization and converts
	 * service node exceptions into TWGInvNativeCollectorException
	 */
	private synchronized void SendAsynchCommand(Command cmd)
		throws TWGInvNativeCollectorException {
		// queue up an asynchronous command
		try {
			sn.SendAsynchCommand(cmd);
		} catch (ServiceNodeException e) {
			throw new TWGInvNativeCollectorException(e.toString());
		} catch (InterruptedException e) {
			throw new TWGInvNativeCollectorException(e.toString());
		}
	}

	// check whether all collection methods have completed and
	// issue completion callback if so.
	// This is synchronized so that callbacks from two collection methods
	// do not interfere with each other when considering if all have completed.
	private synchronized void checkProcessInventoryDone() {
		if (TWGRas.isTraceINVENTORY)
			TWGRas.debug(16L, "checkProcessInventoryDone objId="+objId
					+ " soft="+softwareInProgress);
		
		// all are done
		if (!softwareInProgress) {
			inventoryDone();
		}	
	}
	
	/**
	 * We call the collector callback function to indicate when we have
	 * inventory results for this object.
	 */
	void inventoryDone() {
		// return code must be 0 for success, inventory code otherwise
		int inventorySuccess = RC_SUCCESS;
		
		if (softwareScanRc != RC_SUCCESS) {
			// return RC_SOFTWARE_FAILURE if 1, the scan rc otherwise
			if (softwareScanRc == RC_GENERAL_FAILURE) {
				inventorySuccess = RC_SOFTWARE_FAILURE;
			} else {
				inventorySuccess = softwareScanRc;
			}
		}

		// This must run before the collector callback so that a started service is always sent a
		// stop, whichever step failed.
		stopSoftwareSvc();
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "Calling inventoryComplete for objId=" + objId
					+ ", rc=" + inventorySuccess);
		}
		collector.inventoryComplete(objId, inventorySuccess,
				System.currentTimeMillis());
	}
	
	// callback entry point for software begin session complete
	void softwareStartComplete(InventoryCommand cmd) {
		// Each step overwrites softwareScanRc, so the rc reported at the end is the rc of the last
		// step that ran.
		softwareScanRc = cmd.inventory_rc;
		
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "Software Start Complete, objId=" + objId 
					+ ", rc=" + softwareScanRc);
		}
		
		if (softwareScanRc == RC_SUCCESS) {
			// Setting this flag only on success means stopSoftwareSvc sends no stop for a start
			// that failed.
			softwareSvcStarted = true;
			// get base software info and then do discover.

			if (TWGRas.isTraceINVENTORY) {
				TWGRas.debug(16L, "Get Software Base Info on objId=" + objId);
			}

			// invoke the base info command
			InventoryCommand invCmd = new SoftwareBaseInfoCommand(ipcPath, this);
			try {
				SendAsynchCommand(invCmd);
			} catch (TWGInvNativeCollectorException e) {
				softwareScanRc = RC_GENERAL_FAILURE;
				softwareInProgress = false;
			}
		} else {
			// start failed, no need to stop
			softwareInProgress = false;
		}
		checkProcessInventoryDone();
	}
	
	// callback entry point for software get base info complete	
	void softwareBaseInfoComplete(InventoryCommand cmd) {
		softwareScanRc = cmd.inventory_rc;
		
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "Software Base Info Complete, objId=" + objId 
					+ ", rc=" + softwareScanRc);
		}
		
		if (softwareScanRc == RC_SUCCESS) {
			// Parm 0 holds the supported report flags at byte 8 and search flags at byte 12, read
			// as little-endian ULONGs.
			byte[] output0 = cmd.OutputParm(0);
			long supported_report_flags = IntelByteBuffer.ReadULONG(output0,
					SW_BASE_INFO_OFF_REPORT_FLAGS);
			long supported_search_flags = IntelByteBuffer.ReadULONG(output0,
					SW_BASE_INFO_OFF_SEARCH_FLAGS);
			try {
				try
				{
					TWGRas.entry(16L, "refreshAddUser()");
					
					// Each successful refreshAddUser is paired with removeUser in
					// softwareCommandComplete, but only once the discover command has completed.
					swDictionary.refreshAddUser();
				} catch (IOException e) {
					TWGRas.error(16L, "Dictionary refresh exception: " + e);
					throw new TWGInvNativeCollectorException(
							"Exception loading software dictionary: " + e);
				}

				// send get software command
				InventoryCommand invCmd = new GetSoftwareCommand(
						swInvCmdTemplate, ipcPath,
						supported_report_flags, supported_search_flags, this);
				if (TWGRas.isTraceINVENTORY) {
					TWGRas.debug(16L, "Get Software Info on objId=" + objId);
				}
				SendAsynchCommand(invCmd);
			} catch (TWGInvNativeCollectorException e) {
				softwareScanRc = RC_GENERAL_FAILURE;
				softwareInProgress = false;
			}
		} else {
			// get base info failed, no need to stop
			softwareInProgress = false;
		}
		checkProcessInventoryDone();		
	}
	
	// callback entry point for software get Software complete	
	void softwareCommandComplete(InventoryCommand cmd) {
		// The stop command is queued before the reply is parsed; the reply data is already held in
		// cmd.
		softwareScanRc = cmd.inventory_rc;
		
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "softwareCommandComplete, objId=" + objId + ", rc=" + softwareScanRc);
		}
		
		stopSoftwareSvc();
		// process software information reported
		if (softwareScanRc == RC_SUCCESS) {
			ProcessNativeSoftwareRsp(cmd);
		}
		
		softwareInProgress = false;
		checkProcessInventoryDone();
		// removeUser runs after checkProcessInventoryDone, which means it runs after the collector
		// has already been told the inventory is complete.
		swDictionary.removeUser();
	}

	
	private void stopSoftwareSvc() {
		// issue stop service command if started
		if (softwareSvcStarted) {
			softwareSvcStarted = false;
			
			try {
				if (TWGRas.isTraceINVENTORY) {
					TWGRas.debug(16L, "Stop Software on objId=" + objId);
				}
				// Request 258 sent to the service manager; StartSoftwareCmd sends 257 for the same
				// service node.
				SendAsynchCommand(new SvcMgrCmd(258L,
						ipcPath, SOFTWARE_SVCNODE));
			} catch (TWGInvNativeCollectorException e) {
				// return if exception
			}
		}
	}
	
	// routine to process software information from native scan command and
	// create software table entries for software found
	// we use the software dictionary to translate the
	//  Software product id 
	//  to a more
	//  descriptive software product record.
	void ProcessNativeSoftwareRsp(
		InventoryCommand cmd
		) {
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.entry(16L, "ProcessNativeSoftwareRsp objId=" + objId);
		}
		// A single space stands in for any string field that was not reported and has no
		// dictionary default.
		String unknown = new String(" ");
		
		// Start constructing replace managed object sw command
		// - this includes the managed object id
		//   that the rows belong to
		TWGDbReplaceManagedObjCmd dbCmd =
			new TWGDbReplaceManagedObjCmd(objId);
		// Parm 0 is the header, so match entries start at parm 1; a reply with only a header still
		// sends an empty replace command.
		for (int i=1; i<cmd.NumOutputParms(); i++) {
			// The product id is the first ULONG of each match and is looked up in the dictionary;
			// a lookup that returns null would throw at the next line.
			TWGInvSwScanEntry p = (TWGInvSwScanEntry)
				swDictionary.records.FindObject(
					IntelByteBuffer.ReadULONG(cmd.OutputParm(i), SW_MATCH_OFF_PRODUCT_ID));
			String sProductName = p.product_name; 
			String sProductId = p.version;	// may be changed below (version)
			String sInstallPath = unknown;
			String sVendorName = p.vendor_name;
			String sRevision = p.revision;

			// construct portions of software row
			if (cmd.OutputParm(i).length == SW_MATCH_OFF_REPORTED_FIELDS) {
				// take defaults from master record
				sProductId = p.version;
				sRevision = p.revision;
			} else {
				// parameter data has fields
				IntelByteBuffer param = new IntelByteBuffer(
						cmd.OutputParm(i), SW_MATCH_OFF_REPORTED_FIELDS);

				// Optional fields follow the flags word in fixed bit order: version, revision,
				// sysid, path. Each one must be read or skipped in that order, or every later
				// field is read from the wrong offset.
				long fields = param.ReadULONG();
				// SOFTINV_REPORT_ID (0x1) is never tested here, so it adds no field to be read.
				if ((fields&SOFTINV_REPORT_VERSION) != 0) {
					// reported version
					sProductId = param.ReadUTF8();
				} else {
					sProductId = p.version;
				}
				if ((fields&SOFTINV_REPORT_REVISION) != 0) {
					// reported revision
					sRevision = param.ReadUTF8();
				} else {
					sRevision = p.revision;
				}
				if ((fields&SOFTINV_REPORT_SYSID) != 0) {
					// system id is skipped
					param.ReadLONG();
				}
				if ((fields&SOFTINV_REPORT_PATH) != 0) {
					sInstallPath = param.ReadUTF8();
				}
				
				// protect against failure to receive from above.
				if (sProductId == null) sProductId = unknown;
				if (sRevision == null) sRevision = unknown;
			}
			
			// protect against empty vendor name from dictionary.
			if (sVendorName == null) {
				sVendorName = unknown;
				if (TWGRas.isTraceINVENTORY) {
					TWGRas.debug(16L, "Vendor name empty for soft. dictionary entry "
							+ sProductName);
				}
			}
			
			// now construct row with exact columns reported.

			// construct a rows from dictionary data & discovered columns
			TWGDbStoreRow dbRow =
				new TWGDbStoreRow("TWG_SOFTWARE");
			
			// mandatory data
			dbRow.addColumnValue("MANAGED_OBJ_ID", objId);
			dbRow.addColumnValue("PROGRAM_TITLE", sProductName);
			
			// optional data
			dbRow.addColumnValue("INSTALL_PATH", sInstallPath);
			dbRow.addColumnValue("VERSION_ID", sProductId);
			// add rest of fixed data
			dbRow.addColumnValue("VENDOR_NAME", sVendorName );
			dbRow.addColumnValue("REVISION", sRevision);

			// add the new row to the operation
			dbCmd.addRow(dbRow);
		}
		
		// send a Software db command for all these rows:
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.debug(16L, "Sending software inventory to database");
		}
		collector.sendToDb(
			TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD,
			dbCmd);
		if (TWGRas.isTraceINVENTORY) {
			TWGRas.exit(16L, "ProcessNativeSoftwareRsp");
		}
	}
	
	/** convenience class for inventory commands -- this class
	 *  maps the return code from the command into a standard
	 *  code
	 */
	class InventoryCommand extends Command
	{
		public int inventory_rc;

		InventoryCommand(
			long cmd_code,
			String ipcPath,
			String sname)
		{
			super(cmd_code);
			// With an empty ipcPath the address is the bare service name; otherwise it is formed
			// as "ipcPath::sname".
			if(ipcPath.length() == 0)
				SetDestinationAddress(sname);
			else
				SetDestinationAddress(ipcPath + "::" + sname);
		}
		
		InventoryCommand(
			InventoryCommand c,
			String ipcPath,
			String sname)
		{
			super(c);
			if(ipcPath.length() == 0)
				SetDestinationAddress(sname);
			else
				SetDestinationAddress(ipcPath + "::" + sname);
		}
		
		public void CommandComplete()
		{
			// Only native codes 0, 0xFFFF0001 and 0xFFFF0002 map to distinct results; every other
			// code becomes RC_GENERAL_FAILURE.
			if (ReturnCode() == 0L)
				inventory_rc = RC_SUCCESS;
			else if (ReturnCode() == 4294901761L)
				inventory_rc = RC_AUTH_FAILURE;
			else if (ReturnCode() == 4294901762L)
				inventory_rc = RC_TIMEOUT;
			else
				inventory_rc = RC_GENERAL_FAILURE;
		}
	}
	
	/**
	 * This class is used to send a service manager request (start/stop)
	 *   for the named service node.
	 */	 	
	private class SvcMgrCmd extends InventoryCommand {		
		public SvcMgrCmd(long reqId, String ipcPath, String sname)
		{
			super(reqId, ipcPath, SVCMGR_SVCNODE);
			// Stop requests time out after 10 000 ms; StartSoftwareCmd raises this to 60 000 ms
			// after calling super.
			SetTimeOut(TEN_SECOND_TIMEOUT); // 10second
			// encode input parameters: name of service node to attach/detach
			byte[] param = new byte[IntelByteBuffer.GetASCIIZLength(sname)];
			IntelByteBuffer.WriteASCIIZ(param, sname, 0);
			AttachInputParm(param);
		}
	}	
	
	/**
	 * This class is used to start a software inventory service (begin session)
	 *   Upon completion, the software inventory object is informed,
	 *   along with the return status of the startup.
	 */	 	
	private class StartSoftwareCmd extends SvcMgrCmd {
		TWGInvNativeSWCollectorSession session;

		private StartSoftwareCmd(
			String ipcPath, TWGInvNativeSWCollectorSession session)
		{
			super(257L,
					ipcPath, SOFTWARE_SVCNODE);
			this.session = session;
			SetTimeOut(6*TEN_SECOND_TIMEOUT); // 60 second timeout
		}
		
		/**
		 * At completion of this startup, we call the session object to begin base
		 *   info retrieval.
		 * The return code is converted from the native code to the standard inventory
		 *   code
		 */
		 public void CommandComplete()
		{
			if (ReturnCode() == 0L)
				inventory_rc = RC_SUCCESS;
			else if (ReturnCode() == 4294901761L)
				inventory_rc = RC_AUTH_FAILURE;
			else if (ReturnCode() == 4294901762L)
				inventory_rc = RC_TIMEOUT;
			else
				inventory_rc = RC_GENERAL_FAILURE;
			session.softwareStartComplete(this);
		}
	}
	
	/**
	 * This class is used to issue the software get base info request
	 *   Upon completion, the software inventory object is informed,
	 *   along with the return status of the request.
	 */	 	
	private class SoftwareBaseInfoCommand extends InventoryCommand {
		TWGInvNativeSWCollectorSession session;

		private SoftwareBaseInfoCommand(
			String ipcPath, TWGInvNativeSWCollectorSession session)
		{
			super(SOFTINV_GET_BASE_INFO, ipcPath, SOFTWARE_SVCNODE);
			this.session = session;
			SetTimeOut(6*TEN_SECOND_TIMEOUT); // 60 second TO
			// do not pass any parameters
		}
		
		/**
		 * Upon completion, the software inventory object is informed,
		 *   along with the status of Get Base Info
		 */	

		 public void CommandComplete()
		{
			if (ReturnCode() == 0L)
				inventory_rc = RC_SUCCESS;
			else if (ReturnCode() == 4294901761L)
				inventory_rc = RC_AUTH_FAILURE;
			else if (ReturnCode() == 4294901762L)
				inventory_rc = RC_TIMEOUT;
			else
				inventory_rc = RC_GENERAL_FAILURE;

			// report the status to caller.
			session.softwareBaseInfoComplete(this);
		}
	}
	
	/**
	 * This class is used to issue the software discover request
	 *   Upon completion, the software inventory object is informed,
	 *   along with the return status of the discover.
	 */	 	
	private class GetSoftwareCommand extends InventoryCommand {
		TWGInvNativeSWCollectorSession session;

		private GetSoftwareCommand(
			GetSoftwareCommand cmd,
			String ipcPath, long supported_report_flags,
			long supported_search_flags,
			TWGInvNativeSWCollectorSession session
			)
		{
			super(cmd, ipcPath, SOFTWARE_SVCNODE);
			// Parm 0 of the dictionary-built template holds the 12-byte header; the supported
			// flags are written at offsets 4 and 8.
			byte[] mydata = InputParm(0); // template has buffer
			IntelByteBuffer.WriteULONG(mydata, supported_report_flags, SW_HDR_OFF_REPORT_FLAGS);
			IntelByteBuffer.WriteULONG(mydata, supported_search_flags, SW_HDR_OFF_SEARCH_FLAGS);
			this.session = session;
		}
		
		private GetSoftwareCommand()
			throws IOException {
			// build default inventory command for passing to dictionary.
			super(SOFTINV_DO_DISCOVER, "", SOFTWARE_SVCNODE);

			// set timeout to 15 minutes
			SetTimeOut(900000);
		}
		public void CommandComplete()
		{
			if (ReturnCode() == 0L)
				inventory_rc = RC_SUCCESS;
			else if (ReturnCode() == 4294901761L)
				inventory_rc = RC_AUTH_FAILURE;
			else if (ReturnCode() == 4294901762L)
				inventory_rc = RC_TIMEOUT;
			else
				inventory_rc = RC_GENERAL_FAILURE;

			session.softwareCommandComplete(this);
		}
	}
}
