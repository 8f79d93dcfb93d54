/*
 * Runs one inventory scan of an OS/400 managed object through a shared ServiceNode and writes the
 * results to the database through the owning collector. The constructor first sends a blocking
 * INV_SUBAGENT_ACTIVE probe. If the probe fails, it reports completion at once; otherwise it sends
 * a GetInventoryCommand asynchronously. When that command completes, its CommandComplete maps the
 * return code and calls AS400InventoryCommandComplete, which turns each output parameter
 * (software, network, hardware, patches, regional, user/location, ASP) into row batches, sends
 * them with collector.sendToDb, and reports through inventoryDone. The storeSoftware and
 * storePatch flags, set in the constructor, decide which package and patch rows are kept.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbDeleteRowsCmd;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumnFilter;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbResultSet;
import com.syrerio.twg.engine.TWGDbResultSetMetaData;
import com.syrerio.twg.engine.TWGDbRow;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Each instance handles one target objId. The static sn and invCmdTemplate are shared by all
 * instances, while the other fields belong to a single scan.
 */
public class TWGInvAS400CollectorSession {
      
// Class variables
   static final int RC_GENERAL_FAILURE = 1;
   /**
    * Scan result codes handed to collector.inventoryComplete. RC_SUCCESS_310 below shares the
    * value 1 with RC_GENERAL_FAILURE, so a stored rc of 1 alone cannot tell them apart, and the
    * constructor also checks the command's raw ReturnCode.
    */
   static final int RC_HARDWARE_FAILURE = 4;
   static final int RC_SOFTWARE_FAILURE = 5;   
   static final int RC_TIMEOUT = 7;
   static final int RC_AUTH_FAILURE = 2;
   static final int RC_SUCCESS = 0;
   static final int RC_SUCCESS_310 = 1;
   /**
    * Milliseconds; used for the blocking INV_SUBAGENT_ACTIVE probe, while the inventory request
    * gets the 3600000 ms timeout set in the GetInventoryCommand template.
    */
   static final int TEN_SECOND_TIMEOUT = 10000;
   
   /**
    * Command code of the probe sent synchronously in the constructor before any inventory request.
    */
   static final int INV_SUBAGENT_ACTIVE = 2561;
   
   // AS/400 Collector Services
   static final long GET_INV_INFO = 3342;
   static final long GET_INV_INFO_NOPATCH = 3343;
   static final long SOFTINV_DO_DISCOVER = 3342;  
   
   static final String SOFTWARE_SVCNODE = "SoftInvB";
   static final String SVCMGR_SVCNODE = "SvcMgr";
   /**
    * Service name appended to ipcPath to form the destination address of every command this class
    * sends.
    */
   static final String HOST_SVCNODE = "TWGInventoryClientNC";  
   
   // OS/400 Query Software properties 
   static final String OS400_SFW_PRODUCT_NAME = "PGMTITLE";
   /**
    * Columns of the software result set (output parameter 0). OS400_SFW_PATH and
    * OS400_SFW_INSTALL_PATH name the same column, which is read both for the skip test and for
    * PKG_INSTALL_PATH.
    */
   static final String OS400_SFW_REVISION = "REVISION";
   static final String OS400_SFW_PATH = "LCRULB";
   static final String OS400_SFW_VERSION = "LCVRSL";
   static final String OS400_SFW_RELEASE = "LCRLSL";
   static final String OS400_SFW_MOD = "LCMODL";
   static final String OS400_SFW_COPYRIGHT = "LCCPYR";
   static final String OS400_SFW_PRODUCT = "LCPRDI";
   static final String OS400_SFW_OPTION = "LCSFGI";
   static final String OS400_SFW_MSGF = "LCDTMF";
   static final String OS400_SFW_MSGID = "LCDTMI";
   static final String OS400_SFW_LIB = "LCDTML";
   static final String OS400_SFW_FEATURE = "LCPFGI";
   static final String OS400_SFW_INSTALL_PATH = "LCRULB";
   
   /**
    * Columns of the patch result set (output parameter 3), copied one to one into
    * TWG_INSTALLED_PATCHES.
    */
   static final String OS400_SFW_PTFID = "SCPTFID";
   static final String OS400_SFW_PTFPRD = "SCPPID";
   static final String OS400_SFW_PTFSTS = "SCSTATUS";
   static final String OS400_SFW_PTFSPTF = "SCSPTF";

   // OS/400 Query Network properties   
   static final String OS400_NET_DFT_GATEWAY = "NEXTHOP";
   /**
    * Columns of the network result set (output parameter 1); each kept row becomes one
    * TWG_IP_ADDRESS row.
    */
   static final String OS400_NET_IP_ADDRESS = "INTERNET";
   static final String OS400_NET_SUBNET_MASK = "SUBNETMASK";
   static final String OS400_NET_LCL_HOSTNAME = "LCLHOST";
   static final String OS400_NET_LCL_DOMAIN = "LCLDOMAIN";
   static final String OS400_NET_RMT_NAMESRV1 = "RMTNMESRV1";
   static final String OS400_NET_RMT_NAMESRV2 = "RMTNMESRV2";
   static final String OS400_NET_RMT_NAMESRV3 = "RMTNMESRV3";
   
   // OS/400 Query Regional properties
   static final String OS400_REGIONAL_LOCALE = "LOCALE";
   /**
    * Columns of the regional result set (output parameter 4). SIGN and DST hold "1" or "0" and are
    * turned into PLUS/MINUS and TRUE/FALSE.
    */
   static final String OS400_REGIONAL_SECONDS = "SECONDS";
   static final String OS400_REGIONAL_SIGN = "SIGN";
   static final String OS400_REGIONAL_DST = "DST";
   static final String OS400_REGIONAL_TZNAME = "TZNAME";
   static final String OS400_REGIONAL_TZDSTNAME = "TZDSTNAME";
   
   // OS/400 Query Hardware properties
   static final String OS400_HDW_RSC_CRP = "DOCRPF";
   /**
    * Columns of the hardware result set (output parameter 2). The six flag columns from DOCRPF to
    * DOPRCF are joined behind "10" to form the resource function code matched against CRP to PRC,
    * and DORDSC with DOREDS forms the code given to ResourceDescription.
    */
   static final String OS400_HDW_RSC_CSA = "DOCSAF";
   static final String OS400_HDW_RSC_CMN = "DOCMNF";
   static final String OS400_HDW_RSC_LWS = "DOLWSF";
   static final String OS400_HDW_RSC_STG = "DOSTGF";
   static final String OS400_HDW_RSC_PRC = "DOPRCF";
   static final String OS400_HDW_RSC_LEVEL = "DORLVL";
   static final String OS400_HDW_RSC_NAME = "DORNAM";
   static final String OS400_HDW_RSC_PRVNAME = "DORPAR";
   static final String OS400_HDW_RSC_DESC = "DORDSC";
   static final String OS400_HDW_RSC_EXTDESC = "DOREDS";
   static final String OS400_HDW_RSC_STS = "DORSTS";
   static final String OS400_HDW_RSC_CFG = "DOCFGO";
   static final String OS400_HDW_RSC_PRVCFG = "DOCFGP";
   static final String OS400_HDW_RSC_CAPACITY = "DORMSZ";
   static final String OS400_HDW_RSC_FREESIZE = "FREESIZE";
   /**
    * Written as PAGE_SIZE in the TWG_INSTALLED_MEMORY row; a fixed value, not read from the result
    * set.
    */
   static final int OS400_HDW_RSC_PAGESIZE = 4096;
   static final String OS400_HDW_RSC_ASP = "ASP";
   static final String OS400_HDW_RSC_TYPE   = "DORTYP";
   static final String OS400_HDW_RSC_MODEL  = "DORMOD";
   static final String OS400_HDW_RSC_PART   = "DORPRT";
   static final String OS400_HDW_RSC_SERIAL = "DORSER";
   static final String OS400_HDW_RSC_CSANAME   = "DOSYTM";
   static final String OS400_HDW_RSC_CSATYPE   = "DOSMTP";
   static final String OS400_HDW_RSC_CSAMODEL  = "DOSMDL";
   static final String OS400_HDW_RSC_CSASERIAL = "DOSSRN";
   static final String OS400_HDW_RSC_PHY_DEV_POS = "DORADP";
   static final String OS400_HDW_RSC_PHY_CARD_POS = "DORACP";
   static final String OS400_HDW_RSC_PHY_FRAME_ID = "DORAFI";
   static final String OS400_HDW_RSC_SYS_BUS = "DORTF1";
   static final String OS400_HDW_RSC_SYS_BOARD = "DORTF2";
   static final String OS400_HDW_RSC_SYS_CARD = "DORTF3";
   static final String OS400_HDW_RSC_STG_IO_BUS = "DORUA1";
   static final String OS400_HDW_RSC_STG_ADAPTER = "DORUA2";
   static final String OS400_HDW_RSC_STG_CONTROLLER = "DORUA3";
   static final String OS400_HDW_RSC_STG_DEVICE = "DORUA4";
   
   /**
    * System-level columns, read from the first hardware row only, to fill
    * TWG_PHYS_CONTAINER_GLOBAL.
    */
   static final String OS400_HDW_SYS_SERIAL = "DOSSER";
   static final String OS400_HDW_SYS_NAME = "DOSNAM";
   static final String OS400_HDW_SYS_TYPE = "DOSTYP";
   static final String OS400_HDW_SYS_MODEL = "DOSMOD";

   //Resource Description Constants
   static final int CRP = 10100000;
   /**
    * Resource function codes are "10" followed by the six flag columns in the order CRP, CSA, CMN,
    * LWS, STG, PRC, parsed as an int. Flags 0,0,0,0,1,0 give "10000010", which is STG. A row with
    * more than one flag set matches none of these and falls to COMBINED.
    */
   static final int CSA = 10010000;
   static final int CMN = 10001000;
   static final int LWS = 10000100;
   static final int STG = 10000010;
   static final int PRC = 10000001;
   
   /**
    * Resource status codes parsed from DORSTS. 0000 is an octal literal whose value is 0. These
    * map to NOT_DETECTED, INOPERATIVE, NOT_READY and OPERATIONAL.
    */
   static final int STS0 = 0000;
   static final int STS1 = 0x0001;
   static final int STS2 = 0x0002;
   static final int STS3 = 0x0003;
   
   /**
    * Description codes are "200" + DORDSC. For example, DORDSC "18" gives 20018 = D18, which
    * ResourceDescription maps to DISK_UNIT. A one-digit DORDSC such as "5" gives 2005 and matches
    * none of them.
    */
   static final int D00 = 20000;
   static final int D01 = 20001;
   static final int D02 = 20002;
   static final int D03 = 20003;
   static final int D04 = 20004;
   static final int D05 = 20005;
   static final int D06 = 20006;
   static final int D07 = 20007;
   static final int D08 = 20008;
   static final int D09 = 20009;
   static final int D10 = 20010;
   static final int D11 = 20011;
   static final int D12 = 20012;
   static final int D13 = 20013;
   static final int D14 = 20014;
   static final int D15 = 20015;
   static final int D16 = 20016;
   static final int D17 = 20017;
   static final int D18 = 20018;
   static final int D19 = 20019;
   static final int D20 = 20020;
   static final int D21 = 20021;
   static final int D22 = 20022;
   static final int D23 = 20023;
   static final int D24 = 20024;
   static final int D25 = 20025;
   static final int D26 = 20026;
   static final int D27 = 20027;
   static final int D28 = 20028;
   static final int D29 = 20029;
   static final int D30 = 20030;
   static final int D31 = 20031;
   static final int D32 = 20032;
   static final int D33 = 20033;
   static final int D34 = 20034;
   static final int D35 = 20035;
   static final int D36 = 20036;
   static final int D37 = 20037;
   static final int D38 = 20038;
   static final int D39 = 20039;
   static final int D40 = 20040;
   static final int D41 = 20041;
   static final int D42 = 20042;
   
   /**
    * Extended description codes are "4" + DORDSC + DOREDS, used only for COMMUNICATIONS resources;
    * "02" and "05" give 40205 = D0205, ETHERNET_PORT. D0000, D0005, D0105 and D0106 have no case
    * in ResourceDescription and give UNKNOWN.
    */
   static final int D0000 = 40000;
   static final int D0001 = 40001;
   static final int D0002 = 40002;
   static final int D0003 = 40003;
   static final int D0004 = 40004;
   static final int D0005 = 40005;
   
   static final int D0101 = 40101;
   static final int D0102 = 40102;
   static final int D0103 = 40103;
   static final int D0104 = 40104;
   static final int D0105 = 40105;
   static final int D0106 = 40106;
   
   static final int D0201 = 40201;
   static final int D0202 = 40202;
   static final int D0203 = 40203;
   static final int D0204 = 40204;
   static final int D0205 = 40205;
   static final int D0206 = 40206;
   static final int D0207 = 40207;
   static final int D0208 = 40208;
   static final int D0209 = 40209;
   static final int D0210 = 40210;
   static final int D0211 = 40211;
   static final int D0212 = 40212;
   static final int D0213 = 40213;
   static final int D0214 = 40214;
   static final int D0215 = 40215;
   static final int D0216 = 40216;
   static final int D0217 = 40217;
   static final int D0218 = 40218;
   static final int D0219 = 40219;
   static final int D0220 = 40220;
   static final int D0221 = 40221;
   static final int D0222 = 40222;
   static final int D0223 = 40223;
   
   
   /**
    * Created by the first constructor that finds it null and, being static, used by every later
    * session for all its sends.
    */
   private static ServiceNode sn = null;
   /**
    * Replaced by each constructor that reaches the asynchronous send; the per-target command is
    * built from it.
    */
   private static GetInventoryCommand invCmdTemplate = null;   
   
   /**
    * Receives every database command and the final completion report.
    */
   private TWGInvAS400Collector collector;
   /**
    * Written as MANAGED_OBJ_ID in every stored row and used as the key of every replace and delete
    * command.
    */
   private int               objId;
   /**
    * An empty value addresses commands to HOST_SVCNODE alone; otherwise it is prefixed with "::"
    * between.
    */
   private String ipcPath;   
   
   /**
    * Holds the probe result, then the mapped rc of the inventory command, then the value returned
    * by ProcessAS400InventoryRsp. inventoryDone reports whatever it holds at the time it is
    * called.
    */
   private int inventoryScanRc = RC_GENERAL_FAILURE;   
   /**
    * True from just before the asynchronous send until AS400InventoryCommandComplete has processed
    * the response.
    */
   private boolean inventoryInProgress = false;
   private boolean inventorySvcStarted = false;
   
   /**
    * Decide whether package and patch rows are written. Both default to true and are narrowed only
    * when a custom collection command is given.
    */
   private boolean storeSoftware = true;
   private boolean storePatch = true;
   
   /**
    * Starts the scan for targetId. A failed probe calls inventoryDone before the constructor
    * returns, so the collector gets its completion callback while the session is still being
    * built. Throws TWGInvAS400CollectorException if the service node cannot be created, a send
    * fails or is interrupted, or the command template cannot be built.
    */
   TWGInvAS400CollectorSession(TWGInvAS400Collector collector, int targetId, String ipcPath,
      TWGInvCustomCollectionCommand cccmd) throws TWGInvAS400CollectorException {

      TWGRas.entry(16L,
		   " CS: objId=" + targetId + ", ipcPath=" + ipcPath);
      
      this.collector = collector;
      this.objId = targetId;
      this.ipcPath = ipcPath;

      // If creation throws, sn stays null, so the next session tries again.
      if (sn == null) {
	 try {
	    sn = new ServiceNode("TWGInvAS400Collector");
	 } catch (ServiceNodeException e) {
	    throw new TWGInvAS400CollectorException(
	       " CS: Service node creation exception: " + e);
	 }
      }

      TWGRas.debug(16L, " CS: Sending command "
		   + "INV_SUBAGENT_ACTIVE to objId " + targetId);
      //send the INV_SUBAGENT_ACTIVE command and wait for return
      InventoryCommand probeCmd = new InventoryCommand(INV_SUBAGENT_ACTIVE, 
	 ipcPath, HOST_SVCNODE);
      // Blocks for up to ten seconds. The value is the rc mapped by
      // InventoryCommand.CommandComplete, which turns every nonzero ReturnCode except the two
      // special codes into RC_GENERAL_FAILURE.
      inventoryScanRc = SendCommand(probeCmd, TEN_SECOND_TIMEOUT);
      TWGRas.debug(16L, " CS: INV_SUBAGENT_ACTIVE rc = "
		   + inventoryScanRc);
      
      // Goes on only when the mapped rc is RC_SUCCESS or the raw ReturnCode is exactly 1.
      // ReturnCode 1 maps to 1 and passes, because (1 != 0) && ((1 != 1) || (1 != 1)) is false.
      // ReturnCode 5 also maps to 1, but fails the raw check and ends the scan here.
      if ((inventoryScanRc != RC_SUCCESS) && ((inventoryScanRc != RC_SUCCESS_310) || (probeCmd.ReturnCode() != 1L))) {
	 inventoryDone();
      } else {
	 // Initialized only after the probe succeeded, before the inventory request is sent.
	 TWGInvConfigProperties.initialize();
	 // If a custom collection command was given, only store the
	 // software and patch data it asks for
	 if (cccmd != null) {
	    // Packages are kept if either software table is requested. TWG_SOFTWARE rows are not
	    // written in this class, but those for this object are deleted in every software pass.
	    storeSoftware = (cccmd.CollectsTable("TWG_SOFTWARE") || 
	       cccmd.CollectsTable("TWG_INSTALLED_PACKAGES"));
	    storePatch = cccmd.CollectsTable("TWG_INSTALLED_PATCHES");
	 } else {
	    storeSoftware = true;
	    storePatch = true;
	 }

	 // Set once the probe succeeds and not cleared anywhere in this class.
	 inventorySvcStarted = true;
	  
	 // Send the GET_INV_INFO command asynchronously
	 InventoryCommand ic = null;
	 if(inventoryScanRc == RC_SUCCESS) {	 
	    ic = new InventoryCommand(GET_INV_INFO, ipcPath,
	    HOST_SVCNODE);
	    TWGRas.debug(16L,
	       " CS: Sending Asynch command GET_INV_INFO to objId "
	       + targetId);
	 } else {
	    if (!storePatch) {
	       ic = new InventoryCommand(GET_INV_INFO_NOPATCH, ipcPath,
		  HOST_SVCNODE);
	       TWGRas.debug(16L,
		  " CS: Sending Asynch command GET_INV_INFO_NOPATCH to objId "
		  + targetId);
	    } else {
	       ic = new InventoryCommand(GET_INV_INFO, ipcPath,
		  HOST_SVCNODE);
	       TWGRas.debug(16L,
		  " CS: Sending Asynch command GET_INV_INFO to objId "
		  + targetId);
	    }
	 }

	 inventoryInProgress = true;
	 //  Create a template command and build the request
	 //  to this agent from it.
	 try {
	    // The template carries GET_INV_INFO, an empty ipcPath so its address is HOST_SVCNODE
	    // alone, and the one-hour timeout.
	    invCmdTemplate = new GetInventoryCommand();
	 } catch (IOException e) {
	   throw new TWGInvAS400CollectorException(
	      " CS: GetInventoryCommand exception: " + e);
	 }
	
	 // Built from the template with this session's ipcPath and a back reference to this session,
	 // which its CommandComplete uses to deliver the response.
	 ic = new GetInventoryCommand(invCmdTemplate, ipcPath, this);

	 inventoryInProgress = true;
	 // Returns without waiting. The database writes and the inventoryDone report all happen later,
	 // when GetInventoryCommand.CommandComplete runs.
	 SendAsynchCommand(ic);
	 TWGRas.debug(16L,
		      " CS: Sent get inventory command to objId = " + targetId);
      }
      TWGRas.exit(16L,
		  " CS: Exit, objId = " + targetId);
   } 

/**
 * This method sends the command to the host agent and waits for the return.
 * @param cmd the command to send
 * @param timeOut the command timeout
 * @return the inventory return code of the command
 */
private int SendCommand(InventoryCommand cmd, int timeOut)
      throws TWGInvAS400CollectorException {
   // The timeout is set before sending so that it applies to this send. Both exception types are
   // rethrown as TWGInvAS400CollectorException carrying only the original's toString text.
   try {
      cmd.SetTimeOut(timeOut);
      sn.SendCommand(cmd);		// This thread is blocked
   } catch (ServiceNodeException e) {
      throw new TWGInvAS400CollectorException(e.toString());
   } catch (InterruptedException e) {
      throw new TWGInvAS400CollectorException(e.toString());
   }
   // inventory_rc is an int field, so it reads 0, which equals RC_SUCCESS, unless CommandComplete
   // has set it.
   return cmd.inventory_rc;
}


/**
 * Wraps exceptions the same way as SendCommand, but sets no timeout, so the command keeps whatever
 * timeout it already carries. It returns before the command completes.
 */
private void SendAsynchCommand(InventoryCommand cmd)
      throws TWGInvAS400CollectorException {
   try {
      sn.SendAsynchCommand(cmd);
   } catch (ServiceNodeException e) {
      throw new TWGInvAS400CollectorException(e.toString());
   } catch (InterruptedException e) {
      throw new TWGInvAS400CollectorException(e.toString());
   }
}


/**
 * inventoryDone.  Reports the result of the inventory scan for this
 * managed object back to the registered collector.
*/
void inventoryDone() {
   int inventorySuccess;	
   	// Both branches leave inventorySuccess equal to inventoryScanRc. That value and the current
   	// time in milliseconds go to the collector.
   	if (inventoryScanRc != RC_SUCCESS) {
	   	inventorySuccess = inventoryScanRc;
	}
	else {
		inventorySuccess = RC_SUCCESS;
	}
         TWGRas.debug(16L,
            " CS: Calling inventoryComplete for objId=" + objId + ", rc="
            + inventorySuccess);
   // This is the only place a scan reports completion; it is reached either from the constructor
   // after a failed probe or from AS400InventoryCommandComplete.
   collector.inventoryComplete(objId, inventorySuccess, System.currentTimeMillis());
}	  


/**
 * Called from GetInventoryCommand.CommandComplete after inventory_rc has been mapped. Only
 * RC_SUCCESS leads to parsing; any other rc, including RC_SUCCESS_310, is reported unchanged. On
 * success the return of ProcessAS400InventoryRsp replaces inventoryScanRc, so the reported rc is
 * that return value.
 */
void AS400InventoryCommandComplete(InventoryCommand icmd) {
	
	inventoryScanRc = icmd.inventory_rc;
	
	TWGRas.debug(16L, " CS: AS400InventoryCommandComplete, objId="
		   +objId+", rc="+inventoryScanRc);
	
	if(inventoryScanRc == RC_SUCCESS) {
		inventoryScanRc = ProcessAS400InventoryRsp(icmd);
	}

	inventoryInProgress = false;
	inventoryDone();

	return;	
}	  



/**
 * Returns RC_GENERAL_FAILURE if a section finds no result set or vector, if a TWGDbException stops
 * a row loop, or if the user/location or ASP batch is empty; otherwise it returns RC_SUCCESS. Each
 * section builds a new replace command for objId and sends it only when it holds rows. The output
 * parameter index fixes the section: 0 software, 1 network, 2 hardware, 3 patches, 4 regional, 5
 * user/location, 6 ASP.
 */
int ProcessAS400InventoryRsp(InventoryCommand icmd) {
	
	TWGRas.entry(16L, " CS: ProcessAS400InventoryRsp");

	// Starts as success. Sections can only lower it to RC_GENERAL_FAILURE; nothing sets it back.
	int inventoryRspRc = RC_SUCCESS;
	TWGDbStoreRow row = null;
	// The variable is reused: each section assigns a new command before adding rows.
	TWGDbReplaceManagedObjCmd  dbCmd = new TWGDbReplaceManagedObjCmd(objId);
	TWGDbResultSet trs = null;


     /*-------------------------------------------------------------------*
      *  Handle the software inventory
      *-------------------------------------------------------------------*/
	TWGRas.debug(16L, " CS: numOutputParms = " + icmd.NumOutputParms());

	// The software section needs at least three output parameters, the same bound as the hardware
	// section, while the network section needs only two.
	if (icmd.NumOutputParms() >= 3)
	{
		try
		{
	 		// A cast or deserialization failure is only logged. trs then stays null, so the check
	 		// below marks the response failed.
	 		trs = (TWGDbResultSet)icmd.GetObjectFromOutputParm(0);
		}
		catch(ClassCastException e)
		{
		TWGRas.error(16L, " CS: CommamdComplete ClassCastException ", e);			
		}
		catch(ClassNotFoundException cnfe)
		{
		TWGRas.error(16L, " CS: CommamdComplete ClassNotFoundException ", cnfe);			
	   	}
	   	catch(java.io.ObjectStreamException ose)
	   	{
		TWGRas.error(16L, " CS: CommamdComplete ObjectStreamException ", ose);			
	   	}			

	   	if (trs == null) 
	   	{
			TWGRas.error(16L, " CS: No software data returned");
			inventoryRspRc = RC_GENERAL_FAILURE;		
  		}
  		else
  		{

	 		TWGDbResultSetMetaData trsmd = trs.getMetaData();
	 		int columnCount = trsmd.getColumnCount();
	 		int columnType[] = new int[columnCount];

			TWGRas.debug(16L, " CS: columnCount = " + columnCount);

			for (int i=0; i<columnCount; i++)
	  		{
	    		try 
	    		{
	       			columnType[i] = trsmd.getColumnType(i+1);
 				} catch (TWGDbException dbx) {
	       			// don't care, just don't use this one
	    		}
	 		}

	 		TWGDbRow dbRow = null;
	 		TWGDbStoreRow osRow = null;
	 		// Holds the TWG_OPERATING_SYSTEM row, sent separately from the package rows.
	 		// OP_SYS_INDEX is always 1.
	 		TWGDbReplaceManagedObjCmd dbCmdOperatingSystem = new TWGDbReplaceManagedObjCmd(objId);
	
		try {
		   	String productId = "";
			TWGRas.debug(16L, " CS: Read software inventory data");
	    	row = null;
	    	dbRow = null;
		   	dbCmd = new TWGDbReplaceManagedObjCmd(objId);
	
	   	/*---------------------------------------------------------------*
	    	*  Install packages
    		*---------------------------------------------------------------*/

   			String templvl = null;
   			String tempVer = null;
   			String tempRls = null;
   			String tempMod = null;
   			String pgmPath = null;
   			String msgID = null;
   			String copyright = null;
   			String tempCopyright = null;
   			String productOption = null;
   			String productFeature = null;
   			String productInstallPath = null;
			boolean isNPM = false;

		  	// softwareUnknown stays empty if the key is missing from the bundle. It is used both
		  	// for unknown titles and for unknown vendors.
		  	MultiLocaleBundle nlsRes = MultiLocaleBundle.getSharedBundle(
			   "com.syrerio.twg.inventory.TWGInvTicResources");
		
		  	Locale loc = Locale.getDefault();

		  	String softwareUnknown = "";
			try {
			   softwareUnknown = 
			      nlsRes.getString(
				 loc, "InstalledPackagesTableProgramTitleUnknown");
			} catch (java.util.MissingResourceException e) {
			   TWGRas.debug(16L, " CS: pgmTitle not in resource bundle");
			}

    			// Rewinds to the first row. Every row loop in this method uses the same pattern:
    			// setPosition(0), then next(), then getRow(rowCount++), with rowCount starting at
    			// 1.
    			trs.setPosition(0);
    			int rowCount = 1;
    			while (trs.next()) 
    			{
		    		dbRow = trs.getRow(rowCount++);
				msgID = trs.getString(OS400_SFW_MSGID);
				// A *ISMPDS message ID sets isNPM. Such a product takes its level from the message
				// file and library columns instead of version, release and modification.
				if (msgID.equals("*ISMPDS"))
				{
					isNPM = true;
				}
				else
				{
					isNPM = false;
				}
	
				templvl = null;
				productId = trs.getString(OS400_SFW_PRODUCT).trim();
				if (isNPM)
				{
					templvl = trs.getString(OS400_SFW_MSGF) + trs.getString(OS400_SFW_LIB);
					templvl = templvl.trim();
				}
				else
				{
					tempVer = trs.getString(OS400_SFW_VERSION);
					tempRls = trs.getString(OS400_SFW_RELEASE);
					tempMod = trs.getString(OS400_SFW_MOD);
		
					// For example, version "05", release "04" and modification "00" give "V5R4M0"
					// after stripZero.
					templvl = "V" 
							+ stripZero(tempVer) 
							+ "R" 
							+ stripZero(tempRls) 
							+ "M" 
							+ stripZero(tempMod);
				}

				// skip mach data
				pgmPath = trs.getString(OS400_SFW_INSTALL_PATH);
		    	// Rows whose install path is either of these two values get no package row, but
		    	// they can still produce the operating system row below.
		    	if (!pgmPath.equals("##MACH#A") && 
					!pgmPath.equals("##MACH#B")) 
					{ 
	
		    	row = new TWGDbStoreRow("TWG_INSTALLED_PACKAGES");
		    	row.addColumnValue("MANAGED_OBJ_ID",objId);
		    	row.addColumnValue("PKG_ID",productId);
				String prodNameDescription;
				if (trs.getString(OS400_SFW_PRODUCT_NAME).equals("\uffff"))
				{
		    		prodNameDescription = softwareUnknown;			    	
				}
				else
				{
		    		prodNameDescription = trs.getString(OS400_SFW_PRODUCT_NAME);			    	
				}
				row.addColumnValue("PKG_VERSION",templvl);
	
				// Vendor is IBM if the copyright names IBM; otherwise only
				// non-IBM-format products keep their own copyright text
				copyright = softwareUnknown;
				
			tempCopyright = trs.getString(OS400_SFW_COPYRIGHT).trim();
	
			// For example, text containing " IBM " with spaces on both sides gives "IBM Corp.".
			// Blank text, or other text on a non-isNPM product, keeps softwareUnknown.
			if (tempCopyright.length() != 0) {
	
				if (tempCopyright.indexOf(" IBM ") != -1)
				{
					copyright = "IBM Corp.";
				}
				else if (isNPM)
				{
					copyright = tempCopyright;
				} 
	
			}
				
				row.addColumnValue("PKG_VENDOR", copyright);
	
				productOption = trs.getString(OS400_SFW_OPTION);
	
				// Option "0000" becomes "*BASE". Otherwise, only for non-isNPM products, leading
				// zeros are dropped, so "0012" becomes "12". The loop expects at least four
				// characters.
				if (productOption.equals("0000"))
		    		{
		    			productOption="*BASE";
		    		}
				else if (!isNPM)
				{
					int i=0;
					for (i=0;i<4;i++)
					{
						if (productOption.charAt(i) != '0')
						{
							break;
						}
					}
					productOption = productOption.substring(i);
				}
	
			  	row.addColumnValue("PKG_REVISION",productOption);
	
	
				productFeature = trs.getString(OS400_SFW_FEATURE);
				row.addColumnValue("PKG_CATEGORY", productFeature);
	
				productInstallPath = trs.getString(OS400_SFW_INSTALL_PATH);
				row.addColumnValue("PKG_INSTALL_PATH", productInstallPath);
	
				// For example, title "X" with option "*BASE" and feature "5050" gives "X (OPTION:
				// *BASE  FEATURE: 5050)", with two spaces before FEATURE.
				prodNameDescription = prodNameDescription + " (OPTION: " + productOption
							+ "  FEATURE: " + productFeature + ")";
	
				row.addColumnValue("PKG_NAME", prodNameDescription);
				
				// Only store packages if software collection was requested
				if (storeSoftware){
				   dbCmd.addRow(row);
				}
			}
					
			/*------------------------------------------------------------------*
		    	*  Store OS if the product id has SS1 at positions 4-6 & Option is 0000
		    	*------------------------------------------------------------------*/
			if (!isNPM)
			{
				// Characters 4 to 6, zero-based, of the trimmed id: "1234SS1" gives "SS1". The id
				// needs at least seven characters, or StringIndexOutOfBoundsException is thrown.
				String productId4thru6 = productId.substring(4,7);
				// Read again because productOption may already have been rewritten to *BASE above.
				productOption = trs.getString(OS400_SFW_OPTION);
				if (productId4thru6.equals("SS1") && productOption.equals("0000")) 
			   	{
					TWGRas.debug(16L, " CS: Read operating system data");
					osRow = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
					osRow.addColumnValue("MANAGED_OBJ_ID",objId);
					osRow.addColumnValue("OP_SYS_INDEX",1);
					osRow.addColumnValue("OP_SYS_NAME", "OS400");
					osRow.addColumnValue("OP_SYS_TYPE", "OS400");
					osRow.addColumnValue("OP_SYS_PRODUCT_ID",productId);
					osRow.addColumnValue("OP_SYS_VERSION", templvl);
	
					// Takes the single character after "V" and after "R": for "V5R4M0", major is 5
					// and minor is 4.
					Integer intMajor = new Integer(templvl.substring(1,2));
					Integer intMinor = new Integer(templvl.substring(3,4));
					osRow.addColumnValue("OP_SYS_MAJ_VER", intMajor.intValue());
					osRow.addColumnValue("OP_SYS_MIN_VER", intMinor.intValue());
					osRow.addColumnValue("OP_SYS_PRIMARY", "TRUE");
					osRow.addColumnValue("OP_SYS_REVISION", trs.getString(OS400_SFW_REVISION));
					dbCmdOperatingSystem.addRow(osRow);
			    }
			}
	    	} //Finished while loop
		} 
		catch (TWGDbException dbx) 
		{
	    	// A database error ends the whole row loop. Rows gathered so far are still sent below.
	    	TWGRas.debug(16L,
			 " CS: TWGDbException in CollectorSession "+ dbx);
		    inventoryRspRc = RC_GENERAL_FAILURE;
		}
		
	    // Nothing is sent when storeSoftware is false or every row was skipped, and no failure is
	    // recorded for packages in that case.
	    if (dbCmd.getNumRows() > 0) 
	    {
			TWGRas.debug(16L, " CS: Sending software inventory to " +
				     "database, # rows = " + dbCmd.getNumRows() +
				     " last row = " + row);
      		collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);			
	    }	    

		// inventoryScanRc is set to RC_SOFTWARE_FAILURE when no operating system row was found,
		// even if package rows were sent.
		if (dbCmdOperatingSystem.getNumRows() > 0) 
		{
			TWGRas.debug(16L, " CS: Sending operating system data " +
				     "to database, row = " +osRow);
      		collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmdOperatingSystem);
	    } 
	    else 
		{
			TWGRas.debug(16L,
				     " CS: Error reading SOFTWARE data for moid = " +objId);
			inventoryScanRc = RC_SOFTWARE_FAILURE;
		}
	    
	    // Delete previous software information in the tables
	    try
	    {
	    	// Runs after the replace commands have been handed to the collector, on every software
	    	// pass and whatever storeSoftware is.
	    	TWGDbIntegerColumnFilter column_filter
		   = new TWGDbIntegerColumnFilter("TWG_SOFTWARE", "MANAGED_OBJ_ID", "=");
			column_filter.addColumnValue(objId);
	    	TWGDbDeleteRowsCmd dbDeleteRowsCmd = new TWGDbDeleteRowsCmd(column_filter);
	    	collector.sendToDb(TWGDbDeleteRowsCmd.TWG_DB_DELETE_ROWS_CMD, dbDeleteRowsCmd);
	    }
	    catch(TWGDbException e)
	    {
	    	TWGRas.debug(16L,
				     " CS: Error trying to remove previous SOFTWARE data for moid = " +objId, e);	    	
	    }
	}

	/*-------------------------------------------------------------------*
	 *  Handle the network inventory
	 *-------------------------------------------------------------------*/
	if (icmd.NumOutputParms() >= 2)
	{
		try
		{
	 		trs = (TWGDbResultSet)icmd.GetObjectFromOutputParm(1);
		}
		catch(ClassCastException e)
		{
		  	TWGRas.error(16L, " CS: CommamdComplete ClassCastException ", e);			
		}
		catch(ClassNotFoundException cnfe)
		{
		  	TWGRas.error(16L, " CS: CommamdComplete ClassNotFoundException ", cnfe);			
	   	}
	   	catch(java.io.ObjectStreamException ose)
	   	{
		  	TWGRas.error(16L, " CS: CommamdComplete ObjectStreamException ", ose);			
	   	}			

	   	if (trs == null) 
	   	{
			TWGRas.error(16L, " CS: No ip config data returned");
			inventoryRspRc = RC_GENERAL_FAILURE;
  		}
  		else
  		{

	 		TWGDbResultSetMetaData trsmd = trs.getMetaData();
	 		int columnCount = trsmd.getColumnCount();
	 		int columnType[] = new int[columnCount];

			TWGRas.debug(16L, " CS: columnCount = " + columnCount);

			for (int i=0; i<columnCount; i++)
	  		{
	    		try 
	    		{
	       			columnType[i] = trsmd.getColumnType(i+1);
 				} catch (TWGDbException dbx) {
	       			// don't care, just don't use this one
	    		}
	 		}
	
	 		try
	 		{
		   		TWGRas.debug(16L, " CS: Read network inventory data");
	    		row = null;
	    		TWGDbRow dbRow = null;
		 		dbCmd = new TWGDbReplaceManagedObjCmd(objId);
				// Counts only kept rows, so IP_INDEX has no gaps: rows ETH01, *LOOPBACK, ETH02 get
				// indexes 1 and 2.
				int adapterCount = 1;
    			trs.setPosition(0);
    			int rowCount = 1;
	
				String tempLind=null;
    			while (trs.next()) 
    			{
		    		dbRow = trs.getRow(rowCount++);
					tempLind = (trs.getString("LIND"));
					// Skip entries with a blank line description and the loopback
					if((tempLind.equals(""))||(tempLind.equals("*LOOPBACK"))) {
						continue;
					}
		    		// Each row carries the host name, domain and name servers of its own result
		    		// row, so these values repeat per address.
		    		row = new TWGDbStoreRow("TWG_IP_ADDRESS");
		    		row.addColumnValue("MANAGED_OBJ_ID",objId);
		    		row.addColumnValue("IP_INDEX",adapterCount++);
		    		row.addColumnValue("IP_ADDRESS",
							trs.getString(OS400_NET_IP_ADDRESS));
		    		row.addColumnValue("IP_HOSTNAME", trs.getString(OS400_NET_LCL_HOSTNAME));
		    		row.addColumnValue("IP_DOMAIN", trs.getString(OS400_NET_LCL_DOMAIN));
		    		row.addColumnValue("SUBNET_MASK", trs.getString(OS400_NET_SUBNET_MASK));
		    		row.addColumnValue("NAMESERVER1", trs.getString(OS400_NET_RMT_NAMESRV1));
		    		row.addColumnValue("NAMESERVER2", trs.getString(OS400_NET_RMT_NAMESRV2));
		    		row.addColumnValue("DEFAULT_GATEWAY", trs.getString(OS400_NET_DFT_GATEWAY));
					dbCmd.addRow(row);
    			}
	 		} catch (TWGDbException dbx) {
	    		TWGRas.debug(16L,
			 		" CS: TWGDbException in CollectorSession "+ dbx);
		    	inventoryRspRc = RC_GENERAL_FAILURE;
	 		}

	    	if (dbCmd.getNumRows() > 0) 
	    	{
			 	TWGRas.debug(16L, " CS: Sending network inventory to " +
				     "database, # rows = " + dbCmd.getNumRows() +
				     " last row = " + row);
      			collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);			
	    	}
	    	else
	    	{
			 	TWGRas.debug(16L, " CS: Error reading NETWORK data for moid = " +objId);
			 	// An empty network batch marks inventoryScanRc as a software failure; the returned
			 	// rc is not lowered here.
			 	inventoryScanRc = RC_SOFTWARE_FAILURE;
	    	}
		} 
	}

	/*-------------------------------------------------------------------*
	 *  Handle the hardware inventory
	 *-------------------------------------------------------------------*/
	if (icmd.NumOutputParms() >= 3)
	{
		TWGDbStoreRow ahwRow = null;
		TWGDbStoreRow diskRow = null;
		TWGDbStoreRow procRow = null;
		TWGDbStoreRow iMemRow = null;
		// Disk, processor and memory rows go to their own commands. dbCmd first carries the
		// enclosure row, then is replaced to carry one TWG_AS400_HARDWARE row per result row.
		TWGDbReplaceManagedObjCmd  dbCmdDisk = new TWGDbReplaceManagedObjCmd(objId);
		TWGDbReplaceManagedObjCmd  dbCmdProcessor = new TWGDbReplaceManagedObjCmd(objId);
		TWGDbReplaceManagedObjCmd  dbCmdInstalledMemory = new TWGDbReplaceManagedObjCmd(objId);
		dbCmd = new TWGDbReplaceManagedObjCmd(objId);
      	try {
			trs = (TWGDbResultSet)icmd.GetObjectFromOutputParm(2);
		}
		catch(ClassCastException e)
		{
		TWGRas.error(16L, " CS: CommamdComplete ClassCastException ", e);			
		}
		catch(ClassNotFoundException cnfe)
		{
		TWGRas.error(16L, " CS: CommamdComplete ClassNotFoundException ", cnfe);			
	   	}
	   	catch(java.io.ObjectStreamException ose)
	   	{
		TWGRas.error(16L, " CS: CommamdComplete ObjectStreamException ", ose);			
	   	}			

	   	if (trs == null) 
	   	{
			TWGRas.error(16L, " CS: No hardware data returned");
			inventoryRspRc = RC_GENERAL_FAILURE;		
  		}
  		else
  		{

	 		TWGDbResultSetMetaData trsmd = trs.getMetaData();
	 		int columnCount = trsmd.getColumnCount();
	 		int columnType[] = new int[columnCount];

			TWGRas.debug(16L, " CS: columnCount = " + columnCount);

			for (int i=0; i<columnCount; i++)
	  		{
	    		try 
	    		{
	       			columnType[i] = trsmd.getColumnType(i+1);
 				} catch (TWGDbException dbx) {
	       			// don't care, just don't use this one
	    		}
	 		}
	
	 		int tempMemory = 0;
	 		try
	 		{
		    	row = null;
		    	TWGDbRow dbRow = null;

		    	TWGRas.debug(16L, " CS: Get physical enclosure data");

       			trs.setPosition(0);
	
	    		// The system serial, type and model come from the first row only.
	    		trs.next();
       			dbRow = trs.getRow(1);

				MultiLocaleBundle nlsRes = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.inventory.TWGInvAS400Resources");
				Locale loc = Locale.getDefault();
                String sysName = "";
                try {
                sysName = nlsRes.getString(loc, "TWGSystemNameAS400");
                } catch (java.util.MissingResourceException e) {
                TWGRas.debug(16L, " CS: sysName not in resource bundle");
                }

				TWGRas.debug(16L, " CS: loc = " + loc + " sys = " + sysName);

    	   		row = new TWGDbStoreRow("TWG_PHYS_CONTAINER_GLOBAL");

    			row.addColumnValue("MANAGED_OBJ_ID",objId);

    	   		row.addColumnValue("ASSET_TAG",trs.getString(OS400_HDW_SYS_SERIAL));
				row.addColumnValue("MACHINE_MODEL_NAME", sysName);
    			row.addColumnValue("MACHINE_TYPE",trs.getString(OS400_HDW_SYS_TYPE));
    			row.addColumnValue("MACHINE_MODEL",trs.getString(OS400_HDW_SYS_MODEL));
    			row.addColumnValue("MACHINE_SERIAL",trs.getString(OS400_HDW_SYS_SERIAL));

				dbCmd.addRow(row);
				TWGRas.debug(16L, " CS: Sending physical enclosure inventory to " +
						"database, # rows = " + dbCmd.getNumRows() + " last row = " + row);
				// Sent before the resource loop, so the enclosure row is stored even if the loop
				// later fails.
				collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);

				dbCmd = new TWGDbReplaceManagedObjCmd(objId);
				String rscFunction = null;
				String rscSts = null;
				String tempCRP = "0";
				int intRscFunction = 0;
				int intRscSts = 0;
				int diskIndex = 1;
				int processorIndex = 1;
				tempMemory = 0;
    			// Rewinds so the loop also handles the first row as a resource.
    			trs.setPosition(0);
    			int rowCount = 1;
    			while (trs.next()) 
    			{
		    		dbRow = trs.getRow(rowCount++);
					String tempRscSts = trs.getString(OS400_HDW_RSC_STS);

					try	{
						// If DORSTS is not numeric, the stack trace is printed and intRscSts keeps
						// the previous row's value. An unknown status also leaves rscSts as the
						// previous row set it.
						intRscSts = Integer.parseInt(tempRscSts);
					} catch (NumberFormatException nfx) {
						nfx.printStackTrace();
					}

					switch (intRscSts) {
						case STS0:{ 
							rscSts = "NOT_DETECTED";
							break;
						} case STS1:{
							rscSts = "INOPERATIVE"; 
							break;
						} case STS2:{ 
							rscSts = "NOT_READY"; 
							break;
						} case STS3:{ 
							rscSts = "OPERATIONAL";
							break;
						} default: { 
							//unknown resource status
							break;
						} 
					}

					try
					{
						// tempCRP keeps its earlier value ("0" on the first row) if the column
						// cannot be read.
						tempCRP = trs.getString(OS400_HDW_RSC_CRP);
					} catch (TWGDbException dbx) {
					 // don't care, just don't use this one
					}
					// For example, flags 0,0,1,0,0,0 give "10001000", which is CMN.
					String tempRscFunction = "10" +
										tempCRP +
										trs.getString(OS400_HDW_RSC_CSA) + 
										trs.getString(OS400_HDW_RSC_CMN) + 
										trs.getString(OS400_HDW_RSC_LWS) + 
										trs.getString(OS400_HDW_RSC_STG) + 
										trs.getString(OS400_HDW_RSC_PRC);
					String tempRscDesc  = trs.getString(OS400_HDW_RSC_DESC);	
					String tempRscExtDesc = trs.getString(OS400_HDW_RSC_EXTDESC);
					// Order matters: the extended code is built from the raw DORDSC before "200"
					// is prefixed. DORDSC "02" with DOREDS "05" gives "40205" here and "20002" for
					// the base code.
					tempRscExtDesc = tempRscDesc + tempRscExtDesc;
					tempRscDesc = "200" + tempRscDesc;
					tempRscExtDesc = "4" + tempRscExtDesc;

					try	{
						// A non-numeric code keeps the previous row's intRscFunction.
						intRscFunction = Integer.parseInt(tempRscFunction);
					} catch (NumberFormatException nfx) {
						nfx.printStackTrace();
					}

					ResourceDescription rscDesc = null;
				
					switch (intRscFunction) {
						case CRP:{
							rscFunction = "CRYPTOGRAPHIC";
							rscDesc = new ResourceDescription(tempRscDesc);
							break;
						} case CSA:{
							rscFunction = "COUPLED_SYSTEM_ADAPTER";
							rscDesc = new ResourceDescription(tempRscDesc);
							break;
						} case CMN:{ 
							rscFunction = "COMMUNICATIONS"; 
							// Only COMMUNICATIONS resources use the extended code, so only they
							// can resolve to the adapter and port names of the 40xxx range.
							rscDesc = new ResourceDescription(tempRscExtDesc);
							break;
						} case LWS:{ 
							rscFunction = "LOCAL_WORK_STATION";
							rscDesc = new ResourceDescription(tempRscDesc);
							break;
						} case STG:{ 
							rscFunction = "STORAGE";
							rscDesc = new ResourceDescription(tempRscDesc);

							// Only tape, disk, diskette, optical and library descriptions set
							// diskTypeEnum, so other storage resources get no TWG_DISK row.
							if (rscDesc.diskTypeEnum != null) {
			    				diskRow = new TWGDbStoreRow("TWG_DISK");
    			
								diskRow.addColumnValue("MANAGED_OBJ_ID",objId);
    			
			    				diskRow.addColumnValue("DISK_INDEX",diskIndex++);
			    				diskRow.addColumnValue("DISK_TYPE",rscDesc.diskTypeEnum);

								diskRow.addColumnValue("DISK_MEDIA_LOADED", rscDesc.diskLoadedEnum);
								diskRow.addColumnValue("DISK_REMOVABLE_MEDIA", rscDesc.diskRemoveEnum);

			    				diskRow.addColumnValue("DISK_SERIAL_NUMBER",trs.getString(OS400_HDW_RSC_SERIAL));
 								diskRow.addColumnValue("DISK_MODEL",trs.getString(OS400_HDW_RSC_TYPE)+"-"+trs.getString(OS400_HDW_RSC_MODEL));
                                
								// The identity comparison matches because descriptionEnum always
								// holds one of the string literals assigned in
								// ResourceDescription, and equal literals are the same interned
								// object.
								if (rscDesc.descriptionEnum == "DISK_UNIT"){
									// Capacity is multiplied by 1024 for the _KB column and left
									// out when 0; 8589 becomes 8795136. This is int arithmetic, so
									// values above 2097151 overflow.
									if(trs.getInt(OS400_HDW_RSC_CAPACITY) != 0 )
	    								diskRow.addColumnValue("DISK_TOTAL_SIZE_KB",(trs.getInt(OS400_HDW_RSC_CAPACITY)*1024));									
								} 
							
								dbCmdDisk.addRow(diskRow);
							}
							break;
						} case PRC:{
							rscFunction = "PROCESSOR";
							rscDesc = new ResourceDescription(tempRscDesc);
							if (rscDesc.descriptionEnum == "SYSTEM_PROCESSOR") 
							{
			    				procRow = new TWGDbStoreRow("TWG_PROCESSOR");
    			
								procRow.addColumnValue("MANAGED_OBJ_ID",objId);
	
								procRow.addColumnValue("PROCESSOR_INDEX",processorIndex++);

								// rscSts can be null here if no earlier row had a known status;
								// that case is treated as not operational.
								if ("OPERATIONAL".equals(rscSts)) 
								{
				    				procRow.addColumnValue("FAMILY","POWERPC");
				    				procRow.addColumnValue("PROCESSOR_TYPE","CPU");
				    				procRow.addColumnValue("INTERNAL_CACHE","ENABLED");
				    				procRow.addColumnValue("EXTERNAL_CACHE","UNKNOWN");
								} 
								else 
								{
				    				procRow.addColumnValue("FAMILY","UNKNOWN");
				    				procRow.addColumnValue("PROCESSOR_TYPE","UNKNOWN");
				    				procRow.addColumnValue("INTERNAL_CACHE","DISABLED");
				    				procRow.addColumnValue("EXTERNAL_CACHE","DISABLED");
				    				procRow.addColumnValue("CURRENT_SPEED",0);
								}

  					    		procRow.addColumnValue("VERSION",trs.getString(OS400_HDW_RSC_TYPE)+"-"+trs.getString(OS400_HDW_RSC_MODEL));
  					    		procRow.addColumnValue("PROCESSOR_SERIAL",trs.getString(OS400_HDW_RSC_SERIAL));
								dbCmdProcessor.addRow(procRow);
							
							} else if (rscDesc.descriptionEnum == "MAIN_STORAGE_CARD"
										|| rscDesc.descriptionEnum == "NEXT_LEVEL_MAIN_STORAGE_CARD"){

								// Capacities of main storage cards are summed; the total is
								// multiplied by 1024 after the loop.
								tempMemory += trs.getInt(OS400_HDW_RSC_CAPACITY);
							}
							break;
						} default:{
							// Any code that is not exactly one of the six single-flag values,
							// including rows with several flags set.
							rscFunction = "COMBINED";
							rscDesc = new ResourceDescription(tempRscDesc);
							break;
						}
					}  //end switch
					// Every result row gets one of these rows, whatever its function, even when no
					// disk or processor row was made.
					ahwRow = new TWGDbStoreRow("TWG_AS400_HARDWARE");
    				ahwRow.addColumnValue("MANAGED_OBJ_ID",objId);
					// rowCount has already been advanced, so rowCount-1 is the 1-based position of
					// this row.
					ahwRow.addColumnValue("RESOURCE_INDEX",rowCount-1);
					ahwRow.addColumnValue("RESOURCE_FUNCTION",rscFunction);
					ahwRow.addColumnValue("RESOURCE_LEVEL",trs.getString(OS400_HDW_RSC_LEVEL));
					ahwRow.addColumnValue("RESOURCE_NAME",trs.getString(OS400_HDW_RSC_NAME));                     
					ahwRow.addColumnValue("PREVIOUS_LEVEL_RESOURCE_NAME",trs.getString(OS400_HDW_RSC_PRVNAME));
					ahwRow.addColumnValue("RESOURCE_DESCRIPTION",rscDesc.descriptionEnum);
					ahwRow.addColumnValue("RESOURCE_STATUS",rscSts);
					ahwRow.addColumnValue("CONFIGURATION_OBJECT_NAME",trs.getString(OS400_HDW_RSC_CFG));
					ahwRow.addColumnValue("PREVIOUS_LEVEL_CONFIGURATION", trs.getString(OS400_HDW_RSC_PRVCFG));
						// Free size and ASP are stored only for disk units with a nonzero
						// capacity.
						if (trs.getInt(OS400_HDW_RSC_CAPACITY)!= 0) {
						
							ahwRow.addColumnValue("RESOURCE_CAPACITY_KB", (trs.getInt(OS400_HDW_RSC_CAPACITY)*1024)); 

							if (rscDesc.descriptionEnum == "DISK_UNIT"){
								ahwRow.addColumnValue("RESOURCE_FREE_SIZE_KB", (trs.getInt(OS400_HDW_RSC_FREESIZE)*1024));
								ahwRow.addColumnValue("RESOURCE_ASP", trs.getInt(OS400_HDW_RSC_ASP));
							}                           
						} 
					ahwRow.addColumnValue("RESOURCE_TYPE",trs.getString(OS400_HDW_RSC_TYPE));
					ahwRow.addColumnValue("RESOURCE_MODEL",trs.getString(OS400_HDW_RSC_MODEL));
					ahwRow.addColumnValue("RESOURCE_PART_NUMBER",trs.getString(OS400_HDW_RSC_PART));
					ahwRow.addColumnValue("RESOURCE_SERIAL_NUMBER",trs.getString(OS400_HDW_RSC_SERIAL));					
					ahwRow.addColumnValue("COUPLED_SYSTEM_NAME",trs.getString(OS400_HDW_RSC_CSANAME));                     
					ahwRow.addColumnValue("COUPLED_SYSTEM_TYPE",trs.getString(OS400_HDW_RSC_CSATYPE));
					ahwRow.addColumnValue("COUPLED_SYSTEM_MODEL",trs.getString(OS400_HDW_RSC_CSAMODEL));
					ahwRow.addColumnValue("COUPLED_SYSTEM_SERIAL_NUMBER",trs.getString(OS400_HDW_RSC_CSASERIAL));
					// Frame and card positions are left out for bus extenders and bus expansion
					// adapters.
					if(!rscDesc.descriptionEnum.equals("BUS_EXTENDER") && 
						!rscDesc.descriptionEnum.equals("BUS_EXPANSION_ADAPTER")) 
					{
					ahwRow.addColumnValue("PHYSICAL_FRAME_ID",trs.getString(OS400_HDW_RSC_PHY_FRAME_ID)); 										
					ahwRow.addColumnValue("PHYSICAL_CARD_POSITION",trs.getString(OS400_HDW_RSC_PHY_CARD_POS)); 
					}
					ahwRow.addColumnValue("PHYSICAL_DEVICE_POSITION",trs.getString(OS400_HDW_RSC_PHY_DEV_POS)); 					
					ahwRow.addColumnValue("RESOURCE_SYSTEM_BUS",trs.getString(OS400_HDW_RSC_SYS_BUS));
					ahwRow.addColumnValue("RESOURCE_SYSTEM_BOARD",trs.getString(OS400_HDW_RSC_SYS_BOARD));
					ahwRow.addColumnValue("RESOURCE_SYSTEM_CARD",trs.getString(OS400_HDW_RSC_SYS_CARD));
					ahwRow.addColumnValue("RESOURCE_STORAGE_IO_BUS",trs.getString(OS400_HDW_RSC_STG_IO_BUS));
					// For level 3 resources, tape and disk units store DORUA4 as adapter and
					// DORUA3 as controller, optical units store only the controller, and others
					// store DORUA2 as adapter and DORUA3 as port. Other levels store DORUA2 as
					// adapter and DORUA3 as controller.
					if (trs.getString(OS400_HDW_RSC_LEVEL).equals("3")) {
							if (rscDesc.descriptionEnum.equals("TAPE_UNIT") ||
								rscDesc.descriptionEnum.equals("DISK_UNIT")){
								ahwRow.addColumnValue("RESOURCE_STORAGE_ADAPTER",trs.getString(OS400_HDW_RSC_STG_DEVICE));
								ahwRow.addColumnValue("RESOURCE_STORAGE_CONTROLLER",trs.getString(OS400_HDW_RSC_STG_CONTROLLER));
							}								
							 else if (rscDesc.descriptionEnum.equals("OPTICAL_STORAGE_UNIT")) {
								ahwRow.addColumnValue("RESOURCE_STORAGE_CONTROLLER",trs.getString(OS400_HDW_RSC_STG_CONTROLLER));
							}
							else {
								ahwRow.addColumnValue("RESOURCE_STORAGE_ADAPTER",trs.getString(OS400_HDW_RSC_STG_ADAPTER));
								ahwRow.addColumnValue("RESOURCE_STORAGE_PORT",trs.getString(OS400_HDW_RSC_STG_CONTROLLER));
							} 
					} else {
								ahwRow.addColumnValue("RESOURCE_STORAGE_ADAPTER",trs.getString(OS400_HDW_RSC_STG_ADAPTER));
								ahwRow.addColumnValue("RESOURCE_STORAGE_CONTROLLER",trs.getString(OS400_HDW_RSC_STG_CONTROLLER));
					}																		
					ahwRow.addColumnValue("RESOURCE_STORAGE_DEVICE",trs.getString(OS400_HDW_RSC_STG_DEVICE));
										
					dbCmd.addRow(ahwRow);
				}  //end while

		    	// For example, cards of 4096 and 2048 give 6144, stored as 6291456. The row is
		    	// built with 0 when no card was found.
		    	tempMemory = tempMemory * 1024;
				iMemRow = new TWGDbStoreRow("TWG_INSTALLED_MEMORY");
				iMemRow.addColumnValue("MANAGED_OBJ_ID",objId);
				iMemRow.addColumnValue("PHYSICAL_MEMORY_KB",tempMemory);
				iMemRow.addColumnValue("PAGE_SIZE",OS400_HDW_RSC_PAGESIZE);
				dbCmdInstalledMemory.addRow(iMemRow);
    	 	} catch (TWGDbException dbx) {
	    		TWGRas.debug(16L,
			 		" CS: TWGDbException in CollectorSession "+ dbx);
		    	inventoryRspRc = RC_GENERAL_FAILURE;
	 		}
	
			if (dbCmd.getNumRows() > 0) {
	    		TWGRas.debug(16L, " CS: Send AS/400 HARDWARE inv to db, # ahwRows = " + dbCmd.getNumRows() +
				     	" last row = " + ahwRow);
				collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);			
			}

			// Missing processor, memory or disk rows each set inventoryScanRc to
			// RC_HARDWARE_FAILURE. The enclosure and resource rows are stored either way.
			if (dbCmdProcessor.getNumRows() > 0) {
	    		TWGRas.debug(16L, " CS: Send PROCESSOR inv to db, # procRows = " + dbCmdProcessor.getNumRows() +
				     	" last procRow = " + procRow);
				collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmdProcessor);			
			}
			else {
	    		TWGRas.debug(16L, " CS: Error reading HARDWARE data for moid = " +objId);
	    		inventoryScanRc = RC_HARDWARE_FAILURE;
			}

			if (dbCmdInstalledMemory.getNumRows() > 0) {
	    		TWGRas.debug(16L, " CS: Send MEMORY inv to db, # imemRows = " + dbCmdInstalledMemory.getNumRows() +
				     	" iMemRow = " + iMemRow);
				collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmdInstalledMemory);			
			}
			else {
	    		TWGRas.debug(16L, " CS: Error reading HARDWARE data for moid = " +objId);
	    		inventoryScanRc = RC_HARDWARE_FAILURE;
			}

			if (dbCmdDisk.getNumRows() > 0) {
	    		TWGRas.debug(16L, " CS: Send DISK inv to db, # diskRows = " + dbCmdDisk.getNumRows() +
				     	" last diskRow = " + diskRow);
				collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmdDisk);			
			}
			else {
	    		TWGRas.debug(16L, " CS: Error reading HARDWARE data for moid = " +objId);
	    		inventoryScanRc = RC_HARDWARE_FAILURE;
			}
		}
	}
	

	/*-------------------------------------------------------------------*
	 *  Handle the Patch inventory
	 *-------------------------------------------------------------------*/
	if (icmd.NumOutputParms() >= 4)
	{
	try
	{
	 	trs = (TWGDbResultSet)icmd.GetObjectFromOutputParm(3);
	}
	catch(ClassCastException e)
	{
	TWGRas.error(16L, " CS: CommamdComplete ClassCastException ", e);			
	}
	catch(ClassNotFoundException cnfe)
	{
	TWGRas.error(16L, " CS: CommamdComplete ClassNotFoundException ", cnfe);			
   	}
   	catch(java.io.ObjectStreamException ose)
   	{
	TWGRas.error(16L, " CS: CommamdComplete ObjectStreamException ", ose);			
   	}			

   	if (trs == null) 
   	{
	   		TWGRas.error(16L, " CS: No patch data returned");
	   		inventoryRspRc = RC_GENERAL_FAILURE;		
   	}
	else {
		// Only store patches if patch collection was requested
		if (!storePatch){ 
			// The result set is fetched, but its rows are dropped and no patch failure is
			// recorded.
			TWGRas.debug(16L, " CS: Do not process patch data");
		} else	{ 
	     	try {
		 		TWGDbResultSetMetaData trsmd = trs.getMetaData();
		 		int columnCount = trsmd.getColumnCount();
		 		int columnType[] = new int[columnCount];

				TWGRas.debug(16L, " CS: columnCount = " + columnCount);

				for (int i=0; i<columnCount; i++)
		  		{
		    		try 
		    		{
		       			columnType[i] = trsmd.getColumnType(i+1);
	 				} catch (TWGDbException dbx) {
		       			// don't care, just don't use this one
     				}
	 			}
		    	row = null;
		    	TWGDbRow dbRow = null;
					TWGRas.debug(16L, " CS: Read patch data");
		    		row = null;
		    		dbRow = null;
				    dbCmd = new TWGDbReplaceManagedObjCmd(objId);
    				int rowCount = 1;
	    			trs.setPosition(0);
    				while (trs.next()) 
    				{
		    			dbRow = trs.getRow(rowCount++);
		    			row = new TWGDbStoreRow("TWG_INSTALLED_PATCHES");
		    			row.addColumnValue("MANAGED_OBJ_ID",objId);
		    			// The 1-based position of the row in the result set.
		    			row.addColumnValue("PATCH_INDEX",rowCount-1);
		    			row.addColumnValue("PATCH_ID", trs.getString(OS400_SFW_PTFID));
		    			row.addColumnValue("STATUS", trs.getString(OS400_SFW_PTFSTS));
		    			row.addColumnValue("SUPERSEDE", trs.getString(OS400_SFW_PTFSPTF));
		    			row.addColumnValue("PACKAGE_ID", trs.getString(OS400_SFW_PTFPRD));
		    			dbCmd.addRow(row);
	    			}
	      	} catch (TWGDbException dbx) {
	    		TWGRas.debug(16L,
			 		" CS: TWGDbException in CollectorSession "+ dbx);
		    	inventoryRspRc = RC_GENERAL_FAILURE;
	      	}

         	if (dbCmd.getNumRows() > 0) {
	    		TWGRas.debug(16L, " CS: Sending patch data to database, # rows = " + dbCmd.getNumRows() +
				     	" last row = " + row);
         		collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);			
	      	}
	      	else {
	    		TWGRas.debug(16L, " CS: Error reading PATCH data for moid = " +objId);
	   			// An empty patch batch marks inventoryScanRc as a software failure.
	   			inventoryScanRc = RC_SOFTWARE_FAILURE;
	      	}
		}
   	}

	}
	
	/*-------------------------------------------------------------------*
	 *  Handle the Regional inventory
	 *-------------------------------------------------------------------*/
	if (icmd.NumOutputParms() >= 5)
	{
	try
	{
	 	trs = (TWGDbResultSet)icmd.GetObjectFromOutputParm(4);
	}
	catch(ClassCastException e)
	{
	TWGRas.error(16L, " CS: CommamdComplete ClassCastException ", e);			
	}
	catch(ClassNotFoundException cnfe)
	{
	TWGRas.error(16L, " CS: CommamdComplete ClassNotFoundException ", cnfe);			
   	}
   	catch(java.io.ObjectStreamException ose)
   	{
	TWGRas.error(16L, " CS: CommamdComplete ObjectStreamException ", ose);			
   	}			

   	if (trs == null) 
   	{
	   		TWGRas.error(16L, " CS: No patch data returned");
	   		inventoryRspRc = RC_GENERAL_FAILURE;		
   	}
	else {

	     	try {
		 		TWGDbResultSetMetaData trsmd = trs.getMetaData();
		 		int columnCount = trsmd.getColumnCount();
		 		int columnType[] = new int[columnCount];

				TWGRas.debug(16L, " CS: columnCount = " + columnCount);

				for (int i=0; i<columnCount; i++)
		  		{
		    		try 
		    		{
		       			columnType[i] = trsmd.getColumnType(i+1);
	 				} catch (TWGDbException dbx) {
		       			// don't care, just don't use this one
     				}
	 			}

				TWGRas.debug(16L, " CS: Read regional data");
		    	row = null;
		    	TWGDbRow dbRow = null;
		    	dbRow = null;
			    dbCmd = new TWGDbReplaceManagedObjCmd(objId);
    			int rowCount = 1;
	    		trs.setPosition(0);

    			while (trs.next()) 
    			{
		    		dbRow = trs.getRow(rowCount++);
		    		// One row per result row.
		    		row = new TWGDbStoreRow("TWG_REGIONAL");
		    		row.addColumnValue("MANAGED_OBJ_ID",objId);
		    		row.addColumnValue("LOCALE",trs.getString(OS400_REGIONAL_LOCALE));
		    		// Read as an int, unlike the other regional columns.
		    		row.addColumnValue("SECONDS",trs.getInt(OS400_REGIONAL_SECONDS));
					String tempSign = trs.getString(OS400_REGIONAL_SIGN);
					// Values other than "1" and "0" leave PLUSMINUS unset; DST below works the
					// same way for DAYLIGHT.
					if (tempSign.equals("1"))
					{
		    			row.addColumnValue("PLUSMINUS","PLUS");
					} else if (tempSign.equals("0")) {
		    			row.addColumnValue("PLUSMINUS","MINUS");
					}
					String tempDst = trs.getString(OS400_REGIONAL_DST);
					if (tempDst.equals("1"))
					{
						row.addColumnValue("DAYLIGHT","TRUE");
					} else if (tempDst.equals("0")) {
						row.addColumnValue("DAYLIGHT","FALSE");						
					}
		    		row.addColumnValue("NAME", trs.getString(OS400_REGIONAL_TZNAME));
		    		row.addColumnValue("NAMEDAYLIGHT", trs.getString(OS400_REGIONAL_TZDSTNAME));
	
				    dbCmd.addRow(row);
			    }
	      	} catch (TWGDbException dbx) {
		    	TWGRas.debug(16L,
			 		" CS: TWGDbException in CollectorSession "+ dbx);
		    	inventoryRspRc = RC_GENERAL_FAILURE;
	      	}

         	if (dbCmd.getNumRows() > 0) {
		    	TWGRas.debug(16L, " CS: Sending regional data to database, # rows = " + dbCmd.getNumRows() +
					     	" last row = " + row);
         		collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);			
	      	}
	      	else {
	    		TWGRas.debug(16L, " CS: Error reading REGIONAL data for moid = " +objId);
		    	inventoryScanRc = RC_SOFTWARE_FAILURE;
	      	}
   	}

	}
	
	/*-------------------------------------------------------------------*
	 *  Handle the User/Location inventory
	 *-------------------------------------------------------------------*/
	if (icmd.NumOutputParms() >= 6)
	{
	// should be a Vector object of Strings
    java.util.Vector rsVector = null;
	TWGDbStoreRow rowLoc = null;
    TWGDbStoreRow rowUser = null;
	try
	{
	 	// Only ClassNotFoundException and ObjectStreamException are caught here, so a
	 	// ClassCastException from a value that is not a Vector propagates out of the method.
	 	rsVector = (java.util.Vector)icmd.GetObjectFromOutputParm(5);
	}
	catch(ClassNotFoundException cnfe)
	{
	TWGRas.error(16L, " CS: CommamdComplete ClassNotFoundException ", cnfe);			
   	}
   	catch(java.io.ObjectStreamException ose)
   	{
	   	TWGRas.error(16L, " CS: CommamdComplete ObjectStreamException ", ose);			
   	}

   	if (rsVector == null) {
	   		TWGRas.error(16L, " CS: No User Information data returned");
	   		inventoryRspRc = RC_GENERAL_FAILURE;
   	}
	else {    
       TWGRas.debug(16L, " CS: Store User/Location Information!");
       dbCmd = new TWGDbReplaceManagedObjCmd(objId);
       // One user row and one location row collect all matching keys for this object.
       rowUser = new TWGDbStoreRow("TWG_SYSTEM_USER");
       rowUser.addColumnValue("MANAGED_OBJ_ID",objId);
       rowLoc = new TWGDbStoreRow("TWG_SYSTEM_LOCATION");
       rowLoc.addColumnValue("MANAGED_OBJ_ID",objId);
       
       int total = rsVector.size();
       String type = null;
       String data = null;			
       // Elements alternate key and value, so the vector must have an even length or
       // elementAt(i+1) throws ArrayIndexOutOfBoundsException. Keys are upper-cased before
       // matching, so "user.title" matches USER.TITLE, and keys that match no name below are
       // ignored.
       for (int i = 0; i < total; i+=2) {
          type = (String)rsVector.elementAt(i);
          type = type.toUpperCase();
          data = (String)rsVector.elementAt(i+1);
          if (type.equals("USER.FIRST_NAME"))
             rowUser.addColumnValue("FIRST_NAME", data);
          else if (type.equals("USER.MIDDLE_NAME"))
             rowUser.addColumnValue("MIDDLE_NAME", data);
          else if (type.equals("USER.LAST_NAME"))
             rowUser.addColumnValue("LAST_NAME", data);
          else if (type.equals("USER.EMPLOYEE_ID"))
             rowUser.addColumnValue("EMPLOYEE_ID", data);
          else if (type.equals("USER.TITLE"))
             rowUser.addColumnValue("TITLE", data);
          else if (type.equals("USER.DEPT_NAME"))
             rowUser.addColumnValue("DEPT_NAME", data);
          else if (type.equals("USER.DEPT_NUMBER"))
             rowUser.addColumnValue("DEPT_NUMBER", data);
          else if (type.equals("USER.DIVISION"))
             rowUser.addColumnValue("DIVISION", data);
          else if (type.equals("USER.WORK_PHONE"))
             rowUser.addColumnValue("WORK_PHONE", data);
          else if (type.equals("USER.CELLULAR_PHONE"))
             rowUser.addColumnValue("CELLULAR_PHONE", data);
          else if (type.equals("USER.FAX_NUMBER"))
             rowUser.addColumnValue("FAX_NUMBER", data);
          else if (type.equals("USER.PAGER_NUMBER"))
             rowUser.addColumnValue("PAGER_NUMBER", data);
          else if (type.equals("USER.PAGER_TYPE"))
             rowUser.addColumnValue("PAGER_TYPE", data);
          else if (type.equals("USER.EMAIL_ADDRESS"))
             rowUser.addColumnValue("EMAIL_ADDRESS", data);
          else if (type.equals("USER.HOME_PHONE"))
             rowUser.addColumnValue("HOME_PHONE", data);
          else if (type.equals("LOCATION.CITY"))
             rowLoc.addColumnValue("CITY", data);
          else if (type.equals("LOCATION.STATE"))
             rowLoc.addColumnValue("STATE", data);
          else if (type.equals("LOCATION.ZIPCODE"))
             rowLoc.addColumnValue("ZIPCODE", data);
          else if (type.equals("LOCATION.COUNTRY"))
             rowLoc.addColumnValue("COUNTRY", data);
          else if (type.equals("LOCATION.ROOM_NUMBER"))
             rowLoc.addColumnValue("ROOM_NUMBER", data);
          else if (type.equals("LOCATION.BUILDING"))
             rowLoc.addColumnValue("BUILDING", data);
          else if (type.equals("LOCATION.FLOOR"))
             rowLoc.addColumnValue("FLOOR", data);
          else if (type.equals("LOCATION.LATITUDE"))
             rowLoc.addColumnValue("LATITUDE", data);
          else if (type.equals("LOCATION.LONGITUDE"))
             rowLoc.addColumnValue("LONGITUDE", data);
          else if (type.equals("LOCATION.USER_DATA1"))
             rowLoc.addColumnValue("USER_DATA1", data);
          else if (type.equals("LOCATION.USER_DATA2"))
             rowLoc.addColumnValue("USER_DATA2", data);
            
       }       
       // Both rows are added even when no key matched.
       dbCmd.addRow(rowUser);
       dbCmd.addRow(rowLoc);
       if (dbCmd.getNumRows() > 0) {
          TWGRas.debug(16L, " CS: Sending User/Location Information" 
             + " to database, \nUser row = " + rowUser + "\nLocation row = " + rowLoc);
          collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);          
        }
        else {
           TWGRas.debug(16L, " CS: Error reading User/Location Information" 
              + " for moid = " +objId);
           inventoryRspRc = RC_GENERAL_FAILURE;
        }
        TWGRas.debug(16L, " CS: Store User/Location Information Completed!");
		}
	 }
     /*------------------------------------------------------------------*
      *  Handle the ASP Inventory
      *-------------------------------------------------------------------*/
  	if (icmd.NumOutputParms() >= 7) {
       TWGRas.debug(16L, " CS: Store ASP Information!");
   		// should be a Vector of alternating key names and values
    	java.util.Vector rsVector = null;
   		try {
		 		rsVector = (java.util.Vector)icmd.GetObjectFromOutputParm(6);
		} catch(ClassNotFoundException cnfe) {
			TWGRas.error(16L, " CS: CommamdComplete ClassNotFoundException ", cnfe);		
		} catch(java.io.ObjectStreamException ose) {
			TWGRas.error(16L, " CS: CommamdComplete ObjectStreamException ", ose);
  		}

  		if (rsVector == null) {
			TWGRas.error(16L, " CS: No ASP Information data returned");
			inventoryRspRc = RC_GENERAL_FAILURE;
  		} else {    
    		// Only rows closed by NUMBER_MULTIPLE_CONN_DISKS reach this command.
    		dbCmd = new TWGDbReplaceManagedObjCmd(objId);
    		TWGDbStoreRow ASProw = null;
       		int total = rsVector.size();
			String type = null;
			String dataString = null;
			Integer dataInteger = null;
			
			// Count all ASPs
	    	int counter = 1;       
       		// Same alternating key/value layout; the key alone decides whether the value is read
       		// as String or Integer, so a value of the other type throws ClassCastException. NUMBER
       		// starts a row and NUMBER_MULTIPLE_CONN_DISKS adds it to the batch, so each ASP's keys
       		// must come between them. For example, NUMBER 1, TYPE "00", NUMBER_MULTIPLE_CONN_DISKS
       		// 0 gives one row with ASP_NUMBER 1, RESOURCE_INDEX 1 and TYPE SYSTEM. Keys before any
       		// NUMBER find ASProw null.
       		for (int i = 0; i < total; i+=2) {
				type = (String)rsVector.elementAt(i);
				// get the appropriate data object
				if (type.equals("TYPE") || type.equals("OVERFLOW_RECOVERY") ||
				    type.equals("END_IMMEDIATE_CONTROL") || type.equals("COMPRESSION_RECOV_POLICY") ||
					type.equals("COMPRESSED_DISK_UNITS"))
					dataString = (String)rsVector.elementAt(i+1);
				else
					dataInteger = (Integer)rsVector.elementAt(i+1);

				// fill the ASP row
				if (type.equals("NUMBER")) {
					ASProw = new TWGDbStoreRow("TWG_AS400_ASP");
					ASProw.addColumnValue("MANAGED_OBJ_ID",objId);
					ASProw.addColumnValue("ASP_NUMBER",dataInteger.intValue());
					ASProw.addColumnValue("RESOURCE_INDEX", counter);

					counter++;
				} else if (type.equals("NUMBER_DISK_UNITS")) {
	          		ASProw.addColumnValue("NUMBER_DISK_UNITS", dataInteger.intValue());
				} else if (type.equals("CAPACITY_TOTAL")) {
					ASProw.addColumnValue("CAPACITY_TOTAL", dataInteger.intValue());
        		} else if (type.equals("CAPACITY_TOTAL_AVAILABLE")) {
					ASProw.addColumnValue("CAPACITY_TOTAL_AVAILABLE",
						   dataInteger.intValue());
				} else if (type.equals("CAPACITY_PROTECTED")) {
					ASProw.addColumnValue("CAPACITY_PROTECTED", dataInteger.intValue());
        		} else if (type.equals("CAPACITY_PROTECTED_AVAIL")) {
					ASProw.addColumnValue("CAPACITY_PROTECTED_AVAIL", dataInteger.intValue());
				} else if (type.equals("CAPACITY_UNPROTECTED")) {
					ASProw.addColumnValue("CAPACITY_UNPROTECTED", dataInteger.intValue());
        		} else if (type.equals("CAPACITY_UNPROTECTED_AVAIL")) {
					ASProw.addColumnValue("CAPACITY_UNPROTECTED_AVAIL", dataInteger.intValue());
				} else if (type.equals("SYSTEM_STORAGE")) {
					ASProw.addColumnValue("SYSTEM_STORAGE", dataInteger.intValue());
        		} else if (type.equals("TYPE")) {
					// "00" gives SYSTEM, "10" USER_NO_LIB, and any other value USER_WITH_LIB. The
					// coded keys below likewise map every unlisted value to their last choice.
					if (dataString.equals("00"))
						ASProw.addColumnValue("TYPE", "SYSTEM");
					else if (dataString.equals("10"))
						ASProw.addColumnValue("TYPE", "USER_NO_LIB");
					else
						ASProw.addColumnValue("TYPE", "USER_WITH_LIB");
				} else if (type.equals("OVERFLOW_STORAGE")) {
					ASProw.addColumnValue("OVERFLOW_STORAGE", dataInteger.intValue());
        		} else if (type.equals("OVERFLOW_RECOVERY")) {
					if (dataString.equals("0"))
						ASProw.addColumnValue("OVERFLOW_RECOVERY", "RECOVERY_SUCCESSFUL");
					else if (dataString.equals("1"))
						ASProw.addColumnValue("OVERFLOW_RECOVERY", "RECOVERY_FAILED");
					else
						ASProw.addColumnValue("OVERFLOW_RECOVERY", "RECOVERY_CANCELLED");
        		} else if (type.equals("END_IMMEDIATE_CONTROL")) {
					if (dataString.equals("0"))
						ASProw.addColumnValue("END_IMMEDIATE_CONTROL", "CONTROL_CONTINUE");
					else
						ASProw.addColumnValue("END_IMMEDIATE_CONTROL", "CONTROL_END");
        		} else if (type.equals("COMPRESSION_RECOV_POLICY")) {
					if (dataString.equals("1"))
						ASProw.addColumnValue("COMPRESSION_RECOV_POLICY", "POST_MESSAGE");
					else if (dataString.equals("2"))
						ASProw.addColumnValue("COMPRESSION_RECOV_POLICY", "IMMEDIATE");
					else
						ASProw.addColumnValue("COMPRESSION_RECOV_POLICY", "USER_ACTION_REQ");
        		} else if (type.equals("COMPRESSED_DISK_UNITS")) {
					if (dataString.equals("0"))
						ASProw.addColumnValue("COMPRESSED_DISK_UNITS", "NONE");
					else if (dataString.equals("1"))
						ASProw.addColumnValue("COMPRESSED_DISK_UNITS", "SOME");
					else
						ASProw.addColumnValue("COMPRESSED_DISK_UNITS", "ALL");
        		} else if (type.equals("NUMBER_MULTIPLE_CONN_DISKS")) {
					ASProw.addColumnValue("NUMBER_MULTIPLE_CONN_DISKS", dataInteger.intValue());
					dbCmd.addRow(ASProw);
				}
			}
         	// ASProw in the log is only the last row built.
         	if (dbCmd.getNumRows() > 0) {
				TWGRas.debug(16L, " CS: Sending ASP Information" 
             		+ " to database, \nASP Info = " + ASProw);
	         	collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD, dbCmd);          
       		} else {
    			TWGRas.debug(16L, " CS: Error reading ASP Information" 
						 + " for moid = " +objId);
        		inventoryRspRc = RC_GENERAL_FAILURE;
        	}
        	TWGRas.debug(16L, " CS: Store ASP Information Completed!");
		} //end if
     } //end if
	}
	// Reaching here means every present section was attempted; sections whose output parameter
	// index is beyond NumOutputParms are simply not handled.
	return inventoryRspRc;
} //end method	


/**
 * Drops leading zeros: "05" gives "5", "10" stays "10", and "00" or an empty string gives "0".
 * Setting i to the length ends the loop after the first nonzero character.
 */
private static String stripZero(String str) {
	
	String tmpStr = "0"; //if str equals all zeros, i'm making sure it returns 0!
	int i;
	
	for(i = 0; i < str.length(); i++) {
		if(str.charAt(i) != '0'){
			tmpStr = str.substring(i);
			i = str.length();
		}
	}
	
	return tmpStr;
}

	/**
	 * An inner (non-static) class, so each instance belongs to a session. inventory_rc is set only
	 * by CommandComplete.
	 */
	class InventoryCommand extends Command {
		public int inventory_rc;

		/**
		 * Addresses the command to sname alone for an empty ipcPath, otherwise to ipcPath + "::" +
		 * sname; "p" gives "p::TWGInventoryClientNC".
		 */
		InventoryCommand(long cmd_code, String ipcPath, String sname) {
		super(cmd_code);
			if(ipcPath.length() == 0)
				SetDestinationAddress(sname);
			else
				SetDestinationAddress(ipcPath + "::" + sname);
		}

		/**
		 * Builds from an existing command through super(cmd), then addresses it the same way as
		 * the other constructor.
		 */
		InventoryCommand(InventoryCommand cmd, String ipcPath, String sname) {
			super(cmd);
			if(ipcPath.length() == 0)
				SetDestinationAddress(sname);
			else
				SetDestinationAddress(ipcPath + "::" + sname);
		}

		/**
		 * Maps ReturnCode 0 to RC_SUCCESS and the two listed codes to RC_AUTH_FAILURE and
		 * RC_TIMEOUT. Every other code, including 1, becomes RC_GENERAL_FAILURE.
		 */
		public void CommandComplete() {

			if (ReturnCode() == 0L) {
				inventory_rc = RC_SUCCESS;
			} else {
				if (ReturnCode() == 4294901761L) {
					inventory_rc = RC_AUTH_FAILURE;
				} else {
					if (ReturnCode() == 4294901762L) {
						inventory_rc = RC_TIMEOUT;
					} else
						inventory_rc = RC_GENERAL_FAILURE;
				}
			}
		}
	}

	/**
	 * Carries the inventory request and a back reference to its session. The no-argument
	 * constructor builds only the shared template.
	 */
	private class GetInventoryCommand extends InventoryCommand {
		TWGInvAS400CollectorSession session;

		private GetInventoryCommand(GetInventoryCommand cmd, String ipcPath, 
		   TWGInvAS400CollectorSession session) {
			super(cmd, ipcPath, HOST_SVCNODE);
		// session is set only here; the template built by the no-argument constructor leaves it
		// null.
		this.session = session;
		}

		private GetInventoryCommand() throws IOException {
			super(GET_INV_INFO, "", HOST_SVCNODE);
			// 3600000 ms is one hour.
			SetTimeOut(3600000);
		}

		/**
		 * Unlike InventoryCommand, maps ReturnCode 1 to RC_SUCCESS_310, then always hands itself
		 * to the session. Since RC_SUCCESS_310 is not RC_SUCCESS, such a response is reported
		 * without being parsed.
		 */
		public void CommandComplete() {

			if (ReturnCode() == 0L) {
				inventory_rc = RC_SUCCESS;
			} else {
				if (ReturnCode() == 1L) {
				 	inventory_rc = RC_SUCCESS_310;
				} else if (ReturnCode() == 4294901761L) {
					inventory_rc = RC_AUTH_FAILURE;
				} else if (ReturnCode() == 4294901762L) {
					inventory_rc = RC_TIMEOUT;
				} else {
					inventory_rc = RC_GENERAL_FAILURE;
				}
			}
			session.AS400InventoryCommandComplete(this);
		}
	}

	/**
	 * Maps a numeric description code string to a descriptionEnum name. For storage types it also
	 * sets the disk type, media-loaded and removable-media values used in TWG_DISK rows.
	 */
	private static class ResourceDescription {

		String descriptionEnum;
		String diskTypeEnum = null;
		String diskLoadedEnum = "UNKNOWN";
		String diskRemoveEnum = "UNKNOWN";
		
		private ResourceDescription(String description) {
			int intDesc = 0;

			// A non-numeric string prints a stack trace and leaves intDesc 0, which matches no
			// case and gives UNKNOWN.
			try	{
				intDesc = Integer.parseInt(description);
			} catch (NumberFormatException nfx) {
				nfx.printStackTrace();
			}

			switch (intDesc) {
				case D00:{
					descriptionEnum = "COMMUNICATIONS_PROCESSOR";
					break;
				} case D01:{
					descriptionEnum = "COMMUNICATIONS_ADAPTER"; 
					break;
				} case D02:{
					descriptionEnum = "COMMUNICATIONS_PORT";
					break;
				} case D03:{
					descriptionEnum = "WORK_STATION_CONTROLLER";
					break;
				} case D04:{
					descriptionEnum = "PRINTER_DEVICE";
					break;
				} case D05:{
					descriptionEnum = "WORK_STATION_DEVICE";
					break;
				} case D06:{
					descriptionEnum = "ASCII_WORK_STATION_CONTROLLER";
					break;
				} case D07:{
					descriptionEnum = "WORK_STATION_PRINTER";
					break;
				} case D08:{
					descriptionEnum = "MAIN_CARD_ENCLOSURE";
					break;
				} case D09:{
					descriptionEnum = "BUS_EXTENDER";					
					break;
				} case D10:{
					descriptionEnum = "SYSTEM_PROCESSOR";
					break;
				} case D11:{
					descriptionEnum = "SERVICE_PROCESSOR";
					break;
				} case D12:{
					descriptionEnum = "MAIN_STORAGE_CARD";
					break;
				} case D13:{
					descriptionEnum = "STORAGE_CONTROLLER";
					break;
				} case D14:{
					descriptionEnum = "TAPE_CONTROLLER";				
					break;
				} case D15:{
					descriptionEnum = "DISK_STORAGE_CONTROLLER";
					break;
				} case D16:{
					descriptionEnum = "DISKETTE_CONTROLLER";
					break;
				} case D17:{
					// Storage descriptions also fill the disk fields. diskLoadedEnum stays UNKNOWN
					// except for DISK_UNIT, which sets TRUE.
					descriptionEnum = "TAPE_UNIT";
					diskTypeEnum = "TAPE";
					diskRemoveEnum = "TRUE";
					break;
				} case D18:{
					descriptionEnum = "DISK_UNIT";
					diskTypeEnum = "HARDDISK";
					diskLoadedEnum = "TRUE";
					diskRemoveEnum = "FALSE";					
					break;
				} case D19:{
					descriptionEnum = "DISKETTE_UNIT";
					diskTypeEnum = "FLOPPY";
					diskRemoveEnum = "TRUE";					
					break;
				} case D20:{
					descriptionEnum = "TAPE_IO_PROCESSOR";
					break;
				} case D21:{
					descriptionEnum = "WORK_STATION_PROCESSOR";
					break;
				} case D22:{
					descriptionEnum = "SYSTEM_CONTROL_PANEL";
					break;
				} case D23:{
					descriptionEnum = "NEXT_LEVEL_MAIN_STORAGE_CARD";
					break;
				} case D24:{
					descriptionEnum = "COMBINED_FUNCTION_IO_PROCESSOR";
					break;
				} case D25:{
					descriptionEnum = "MFIO_PROCESSOR";
					break;
				} case D26:{
					descriptionEnum = "VIRTUAL_CONTROLLER";
					break;
				} case D27:{
					descriptionEnum = "SHARED_BUS_EXPANSION_ADAPTER";
					break;
				} case D28:{
					descriptionEnum = "BUS_EXPANSION_ADAPTER";
					break;
				} case D29:{
					descriptionEnum = "HOST_BUS";
					break;
				} case D30:{
					descriptionEnum = "NONHOST_BUS";
					break;
				} case D31:{
					descriptionEnum = "OPTICAL_CONTROLLER";
					break;
				} case D32:{
					descriptionEnum = "OPTICAL_STORAGE_UNIT";
					diskTypeEnum = "CDROM";
					diskRemoveEnum = "TRUE";					
					break;
				} case D33:{
					descriptionEnum = "OPTICAL_LIBRARY";
					diskTypeEnum = "OPTICALWORM";
					diskRemoveEnum = "TRUE";
					break;
				} case D34:{
					descriptionEnum = "TAPE_LIBRARY";
					diskTypeEnum = "TAPE";
					diskRemoveEnum = "TRUE";
					break;
				} case D35:{
					descriptionEnum = "CRYPTO_PROCESSOR";
					break;
				} case D36:{
					descriptionEnum = "CRYPTO_ADAPTER";
					break;
				} case D37:{
					descriptionEnum = "CRYPTO_DEVICE";
					break;
				} case D38:{
					descriptionEnum = "READ_CACHE";
					break;
				} case D39:{
					descriptionEnum = "PROCESSOR_CAPACITY_CARD";
					break;
				} case D40:{
					descriptionEnum = "INTERACTIVE_CARD";
					break;
				} case D41:{
					descriptionEnum = "DEVICE_SERVICES";
					break;
				} case D42:{
					descriptionEnum = "SI_CONTROLLER";
					break;
				} case D0001:{
					descriptionEnum = "COMMUNICATIONS_PROCESSOR";
					break;
				} case D0002:{
					descriptionEnum = "MFIO_PROCESSOR";
					break;
				} case D0003:{
					descriptionEnum = "COMBINED_FUNCTION_IO_PROCESSOR";
					break;
				} case D0004:{
					descriptionEnum = "FILE_SERVER_IO_PROCESSOR";
					break;
				} case D0101:{
					descriptionEnum = "COMMUNICATIONS_ADAPTER"; 
					break;
				} case D0102:{
					descriptionEnum = "LAN_ADAPTER";
					break;
				} case D0103:{
					descriptionEnum = "ISDN_ADAPTER";
					break;
				} case D0104:{
					descriptionEnum = "FAX_ADAPTER";
					break;
				} case D0201:{
					descriptionEnum = "COMMUNICATIONS_PORT";
					break;
				} case D0202:{
					descriptionEnum = "ISDN_PORT";
					break;
				} case D0203:{
					descriptionEnum = "TOKEN_RING_PORT";
					break;
				} case D0204:{
					descriptionEnum = "AUTOCALL_PORT";
					break;
				} case D0205:{
					descriptionEnum = "ETHERNET_PORT";
					break;
				} case D0206:{
					descriptionEnum = "V24_PORT";
					break;
				} case D0207:{
					descriptionEnum = "X21_PORT";
					break;
				} case D0208:{
					descriptionEnum = "V35_PORT";
					break;
				} case D0209:{
					descriptionEnum = "V24_ENHANCED_SUPPORT";
					break;
				} case D0210:{
					descriptionEnum = "V36_PORT";
					break;
				} case D0211:{
					descriptionEnum = "FDDI_PORT";
					break;
				} case D0212:{
					descriptionEnum = "SDDI_PORT";
					break;
				} case D0213:{
					descriptionEnum = "FAX_PORT";
					break;
				} case D0214:{
					descriptionEnum = "WIRELESS_CONNECTION";
					break;
				} case D0215:{
					descriptionEnum = "LAN_PORT";
					break;
				} case D0216:{
					descriptionEnum = "VIRTUAL_PORT";
					break;
				} case D0217:{
					descriptionEnum = "ATM_PORT_25MBPS";
					break;
				} case D0218:{
					descriptionEnum = "ATM_PORT_34MBPS";
					break;
				} case D0219:{
					descriptionEnum = "ATM_PORT_45MBPS";
					break;
				} case D0220:{
					descriptionEnum = "ATM_PORT_100MBPS";
					break;
				} case D0221:{
					descriptionEnum = "ATM_PORT_155MBPS";
					break;
				} case D0222:{
					descriptionEnum = "ATM_PORT_622MBPS";
					break;
				} case D0223:{
					descriptionEnum = "ATM_PORT";
					break;
				} default:{
					descriptionEnum = "UNKNOWN";
					break;
				}
			} //end switch
		}
	}
}
