/*
 * Runs one inventory scan of an agent over a shared service node. SessionInit starts the agent's
 * service and asks for its capabilities. If any capability mentions TicTable, it sends one
 * asynchronous request for table IDs, taken from the property files or from a list the caller
 * supplied. That reply's CommandComplete builds a TWGInvTicTableHandler, reports the IDs returned
 * by TWGInvTicCustomIDResolver as table deletions, and runs the handler class of each property
 * file that has data. inventoryDone ends every path: it counts down outstanding asynchronous
 * requests and, at zero or below, stops the agent service and reports to the collector; the
 * service node, ID list and property-file cache are static and shared.
 */
package com.syrerio.twg.inventory;

import com.syrerio.tic.TicTable;
import com.syrerio.twg.engine.TWGConfigProperties;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TWGInvTicCollectorSession 
{
	
	/**
	 * Result codes handed to inventoryDone and the collector; the command classes map agent return
	 * codes onto SUCCESS, AUTH_FAILURE, TIMEOUT or GENERAL_FAILURE.
	 */
	static final int RC_GENERAL_FAILURE = 1;
	static final int RC_HARDWARE_FAILURE = 4;
	static final int RC_SOFTWARE_FAILURE = 5;
	static final int RC_TIMEOUT = 7;
	static final int RC_AUTH_FAILURE = 2;
	static final int RC_SUCCESS = 0;
	static final int TEN_SECOND_TIMEOUT = 10000;

	static final long AGENT_INV_ACTIVE    = 0x00000A01L;
	/**
	 * Command codes sent to the agent service node; GET_CAPS and GET_TABLES are used by the
	 * command classes below.
	 */
	static final long AGENT_INV_GET_CAPS  = 0x00000A02L;
	static final long AGENT_INV_GET_TABLES= 0x00000A04L;

    /**
     * Passed to SvcMgr as the start command's parameter and used as the destination of the
     * capability and table requests.
     */
    static final String AGENT_SVCNODE = "TicUnixAgent";

	/**
	 * Tables decoded from the latest table reply; MakeTicHashTables sets it, or sets it to null
	 * when the reply has no output, and ProcessTicHashTable and its handlers read it.
	 */
	TWGInvTicTableHandler tichandler = null;

	/**
	 * Asynchronous table requests not yet answered; SendAsynchCommand raises it and inventoryDone
	 * lowers it, so a session that sends none goes from 0 to -1 and still completes.
	 */
	private int CommandCnt = 0;

	/**
	 * Shared by every session and created by the first SessionInit that finds it null.
	 */
	private static ServiceNode sn;
	private TWGInvTicCollector collector; 
	private int   objId;
	private String ipcPath;
	/**
	 * Holds the mapped result of the capability request.
	 */
	private int inventoryScanRc = RC_GENERAL_FAILURE;
	private boolean inventoryInProgress = false;
	private boolean inventorySvcStarted = false;
	/**
	 * When true, tablelist replaces the property-file IDs in the table request and forms the
	 * requested set checked for missing tables.
	 */
	private	boolean iscustom = false;
	private long[] tablelist = null;

	/**
	 * A null list leaves the session in property-file mode, as the three-argument constructor sets
	 * it.
	 */
	TWGInvTicCollectorSession(TWGInvTicCollector collector, int objId, 
	                          String ipcPath, long[] tablist)
	{
		this(collector,objId,ipcPath);
		if(tablist != null)
		{
			iscustom = true;
			tablelist = tablist;
		}

	}
	TWGInvTicCollectorSession(TWGInvTicCollector collector, int objId, String ipcPath)
	{
		this.collector = collector;
		this.objId    = objId;
		this.ipcPath   = ipcPath;
		iscustom = false;
		tablelist = null;

	}

	/**
	 * Each path except the table request ends in inventoryDone; for tables, completion waits for
	 * the reply. Node creation or send failures throw TWGInvTicCollectorException without calling
	 * inventoryDone.
	 */
	public void SessionInit() throws TWGInvTicCollectorException
	{
		 
		if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L, "The Tic collector session is starting");
		if (sn == null)
		{
			try
			{
				sn = new ServiceNode("TicUnixServer");
			}
			catch (ServiceNodeException e)
			{
				throw new TWGInvTicCollectorException(" CS: Service node creation exception: " + e);
			}
		}
		int startInventoryRC;
		if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L, "Start Tic on agent");
		// Blocking send; the result is the command's inventory_rc field, where 0 means the service
		// started.
		startInventoryRC = SendStartCommand( new StartInventoryCommand(ipcPath),
				(int)TWGInvConfigProperties.getCollectionTimeoutInMillis());

		if(startInventoryRC == 0)
		{
			if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L, "Send capability command on agent");
			GetAgentInventoryCapsCommand getcaps = new GetAgentInventoryCapsCommand(ipcPath);
			// Blocking send; the command's CommandComplete maps the return code into inventory_rc
			// before this reads it.
			inventoryScanRc = SendGetCapsCommand(getcaps, (int)TWGInvConfigProperties.getCollectionTimeoutInMillis());
			if(inventoryScanRc == RC_SUCCESS)
			{
				int numberofcaps = getcaps.NumOutputParms();
				boolean hasTicTables = false;
				for(int i=0;i<numberofcaps;i++)
				{
					 // Each output parameter holds a zero-terminated ASCII string at offset 0.
					 IntelByteBuffer capabilities = new IntelByteBuffer(getcaps.OutputParm(i));
					 String cap = new String(capabilities.ReadASCIIZ(0));
					 if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L, "Tic capability:" + cap);
					 // Each capability string is checked on its own. The table request is sent
					 // once after the loop if any capability contains "TicTable".
					 if(cap.indexOf("TicTable") >= 0)
						 hasTicTables = true;
				}
				if(hasTicTables)
				{
					 if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"Client supports TicTables.");
					 // Sends the table request and returns at once; the reply's CommandComplete
					 // reports completion later.
					 HandleTicTables(ipcPath);
				}
				else
				{
                     if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"Client does not support TicTables");
					 inventoryDone(RC_SUCCESS);
				}

			}
			else
			{
				if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L, "Start Tic GetCaps failed!");
				// Any capability failure is reported as RC_HARDWARE_FAILURE, so a mapped
				// RC_TIMEOUT or RC_AUTH_FAILURE is not passed on.
				inventoryDone(RC_HARDWARE_FAILURE);
		    }
		}
		else
		{
			if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L, "Start Tic Service failed!");
			// A failed start is reported to the collector with RC_SUCCESS.
			inventoryDone(RC_SUCCESS);
	    }

		// Logged on every path that does not throw, including while a table request is still
		// pending.
		TWGRas.exit(16L," CS: Exit, objId = " + objId);
	}

	/**
	 * Cache of table IDs from the property files, built once and kept for all sessions.
	 */
	static Vector fullidlist = null;

	/**
	 * Walks every property file's table names and collects their IDs in enumeration order.
	 * Vector.contains compares Longs by value, so an ID listed in two files is stored once. The
	 * list is cached even when empty.
	 */
	private Vector LoadPropertyFilesIDsifNeeded()
	{
		Long longidval;
		String table;
		TWGInvTicCollectorProperties searchfile;
		Enumeration invpropenum,tableids;

		if(fullidlist == null)
		{
			fullidlist = new Vector(25);
			invpropenum = getTWGInvPropertyElements();
			while(invpropenum.hasMoreElements())
			{
				searchfile = (TWGInvTicCollectorProperties)invpropenum.nextElement();
				tableids = searchfile.GetTableElements();
				while(tableids.hasMoreElements())
				{
					table = (String)tableids.nextElement();
					longidval = searchfile.GetTableID(table);
					if(!fullidlist.contains(longidval))
						fullidlist.addElement(longidval);
				}
			}
		}
		return fullidlist;

	}

	/**
	 * With no IDs from the property files the session completes with RC_SUCCESS and nothing is
	 * requested, even in custom mode. Otherwise one command carries every ID as a 4-byte
	 * parameter. Always returns 0.
	 */
	public long HandleTicTables(String ipcPath) throws TWGInvTicCollectorException
	{

		Long tempidint;
		Long vecidlong;
		Vector tictableidlist = LoadPropertyFilesIDsifNeeded();
		Enumeration vecids;
		int i;
		IntelByteBuffer tempidbb;

		GetAgentTicTablesCommand GetTablesCmd;

		if(tictableidlist.size() != 0)
		{
			GetTablesCmd = new GetAgentTicTablesCommand(ipcPath);
			// This timeout governs the asynchronous reply, not a blocking wait.
			GetTablesCmd.SetTimeOut((int)TWGInvConfigProperties.getCollectionTimeoutInMillis());

			if(!iscustom)
			{
			    vecids = tictableidlist.elements();

				while(vecids.hasMoreElements())
				{
					tempidbb = new IntelByteBuffer(4);
					vecidlong = (Long)vecids.nextElement();
					// intValue keeps the low 32 bits as a signed int, so 0x100000005 is sent as 5;
					// IDs must fit in 32 bits.
					tempidint = Long.valueOf(vecidlong.intValue());
					tempidbb.WriteULONG(tempidint.longValue());
					GetTablesCmd.AddInputParm(tempidbb.GetBuffer());
				}
			}
			else
			{
				// Custom IDs are sent as given, duplicates included.
				for(i=0;i<tablelist.length;i++)
				{
					tempidbb = new IntelByteBuffer(4);
					tempidint = Long.valueOf(tablelist[i]);
					TWGRas.debug(16L,"Requesting Table id: " +tempidint
							+ " from Agent.");
					tempidbb.WriteULONG(tempidint.longValue());
					GetTablesCmd.AddInputParm(tempidbb.GetBuffer());
				}
			}

			// Raises CommandCnt before sending; the reply's CommandComplete later lowers it
			// through inventoryDone.
			SendAsynchCommand(GetTablesCmd);
		}
		else
		{
	        if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"No Table id's to request from Agent.");
            inventoryDone(RC_SUCCESS);
		}

		return 0;
	}

	/**
	 * Returns true whenever the reply has at least one output parameter, even if every table is
	 * empty. In property-file mode tablelist is null, so the requested list given to the resolver
	 * is empty.
	 */
	public boolean MakeTicHashTables(GetAgentTicTablesCommand cmd)
	{
		int i;
		boolean rc = false;
        int numrows;
       
        int reqind;
       
        ArrayList requestedtables = new ArrayList();
        
        // Deduplicates the custom list, so {7, 7, 9} becomes [7, 9].
        if(this.tablelist != null) {
        	for(i = 0; i < this.tablelist.length; i++) {
        		Long reqid = new Long(this.tablelist[i]);
        		if(requestedtables.indexOf(reqid) == -1) {
                	requestedtables.add(reqid);
                }
            }
        }
       
        ArrayList receivedtables = new ArrayList();

		if(cmd.NumOutputParms() > 0)
		{
			// A fresh handler per reply replaces any tables held from an earlier one.
			tichandler = new TWGInvTicTableHandler();

			for(i=0;i<cmd.NumOutputParms();i++) {
				Long id = tichandler.AddTicTable(cmd.OutputParm(i));
				TicTable temptable = tichandler.GetTicTable(id);
				if(temptable != null) {
					numrows = temptable.getNumRows();
					// Only tables with at least one row count as received; an empty table is
					// treated like one that never came back.
					if(numrows > 0) {
					    reqind = receivedtables.indexOf(id);
					    if (reqind == -1)
                        {
                            receivedtables.add(id);
                        } //end if
					} //end if
				}	 //end if							   
			} //end for
			rc=true;
		}
	      
		TWGInvTicCustomIDResolver idresolver = new TWGInvTicCustomIDResolver();
        ArrayList tablestodelete = idresolver.ResolveUnreceivedTables(requestedtables, receivedtables);
        String[] missingids = new String[tablestodelete.size()];
        // toArray into a String[] needs the resolver's list to hold Strings; any other element
        // type throws ArrayStoreException.
        tablestodelete.toArray(missingids);
        for(i = 0; i < missingids.length; i++) {
        	// Deletions are reported before any handler runs, and even when the reply had no
        	// output.
        	collector.AddTableDelete(objId, missingids[i]);
        	if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"TWGInvTicCollectorSession.MakeTicHashTables: Deleting the following table:" + missingids[i]);
        }

		if(!rc) {
			tichandler = null;
		}
		return rc;
	}

	/**
	 * Needs tichandler to be non-null; CommandComplete calls it only after MakeTicHashTables
	 * returned true. A file is processed only if one of its tables, at the version it names, has
	 * rows.
	 */
	public void ProcessTicHashTable()
	{
		TicTable temptable;
		int numrows;
		String excp;
		TWGInvTicCollectorHandler instance;
		Class cls;
		boolean keyexists;
		boolean hastable;
		String handler=null;
		String err;
		TWGInvTicCollectorProperties searchfile;
		Enumeration invpropenum,tableelements;
		String tablestr;
		Long tableid;

		if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"TicTable Data received from the agent.");

		invpropenum = getTWGInvPropertyElements();
		while(invpropenum.hasMoreElements())
		{
			searchfile = (TWGInvTicCollectorProperties)invpropenum.nextElement();
			hastable = false;
			tableelements = searchfile.GetTableElements();
			// Stops at the first matching table; the handler still receives the whole tichandler,
			// not just that table.
			while(tableelements.hasMoreElements() && !hastable)
			{
				tablestr = (String)tableelements.nextElement();	
				tableid = searchfile.GetTableID(tablestr);
				keyexists = tichandler.containsKey(tableid);
				if(keyexists)
				{

					temptable = tichandler.GetTicTable(tableid, searchfile.GetTableIDVer(tablestr));
					if(temptable != null)
					{
						numrows = temptable.getNumRows();
						if(numrows > 0)
						{
						   hastable=true;
						}
					}
				}
			}

			if(!hastable)
			    continue;

            if(searchfile.RequiresSpecialHandling())
                handler = searchfile.GetHandlerName();
            else
                handler = "com.syrerio.twg.inventory.TWGInvTicBasicCollectorHandler";

			excp = null;
			instance = null;
			cls = null;
			try
			{


				// The class needs a public no-argument constructor and must implement
				// TWGInvTicCollectorHandler; the four caught exceptions are logged and the file is
				// skipped.
				cls = Class.forName(handler);
				instance = (TWGInvTicCollectorHandler)cls.newInstance();
				if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"Class loaded: "+handler);
			}
			catch (InstantiationException e)
			{ 
				excp = e.toString();
			}
			catch (IllegalAccessException e)
			{
				excp = e.toString();
			}
			catch (ClassNotFoundException e)
			{
				excp = e.toString();
			}
			catch (ClassCastException e)
			{
				excp = e.toString();
			}

			if (excp != null)
			{
				err = "Error creating extension " + "\"" + handler + "\" -  " + excp;
				TWGRas.error(16L,err);
			}
			else
			{
				try
				{
					// Runs init, process, term in that order; if init or process throws, term is
					// skipped, the error is logged and the loop moves to the next file.
					instance.initInvCollectorHandler(searchfile,tichandler,objId,collector);
					instance.processGatheredData(searchfile,tichandler,objId,collector);
					instance.termInvCollectorHandler();
				}
				catch (Exception e)
				{
					TWGRas.error(16L,"Collector Handler Exception: ",e);					   
				}
			}
		}
	}

	/**
	 * Keyed by file name, so rescanning the directory replaces entries instead of adding
	 * duplicates.
	 */
	static Hashtable propfilehash = new Hashtable(30);
	static boolean inventoryfilesloaded;

	/**
	 * Initializes both config classes on each call, scans the inventory data directory until a
	 * scan sets the loaded flag, and returns the cached property files.
	 */
	public static Enumeration getTWGInvPropertyElements()
	{
		File inventoryfiles;
		String[] filelist;
		String dataDir;
		TWGInvTicCollectorProperties searchfile;

		TWGInvConfigProperties.initialize();
		TWGConfigProperties.initialize();

		if(!inventoryfilesloaded)
		{
			dataDir = TWGEnvironment.getProdDataDirectory() + File.separator + "inventory" + File.separator + "twginv";
			inventoryfiles = new File(dataDir);
			filelist = inventoryfiles.list(new TWGInvTicFileFilter());
			// A null listing, such as a missing directory, leaves the flag false, returns an empty
			// enumeration and rescans on the next call.
			if (filelist != null)
			{
	           inventoryfilesloaded=true;
			   for(int filecnt = 0;filecnt<filelist.length;filecnt++)
			   {
				   // A file whose name starts with "debug" is never loaded and keeps the flag
				   // false, so the directory is rescanned on every call.
				   if(filelist[filecnt].startsWith("debug"))
					   inventoryfilesloaded=false;
				   else
				   {
					   searchfile = new TWGInvTicCollectorProperties(filelist[filecnt]);
					   // Files whose load returns 1 are left out of the cache.
					   if(searchfile.load() != 1)
				           propfilehash.put(filelist[filecnt], searchfile);
				   }
			   }
			}
		}
		return(propfilehash.elements());
	}

	/**
	 * Synchronized so the counter update and the stop-and-report step run one at a time. With a
	 * table request, CommandCnt goes 1 to 0 on the reply; without one, 0 to -1. Either way it
	 * stops and reports. The scanrc of a call that leaves the count above zero is dropped.
	 */
	private synchronized void inventoryDone(int scanrc) {
	    CommandCnt--;
	    if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"Inventory is done: " + CommandCnt);
	    if (CommandCnt <= 0) {
			try
			{
				// A stop that fails to send is only logged; completion is still reported.
				SendStopCommand(new StopInventoryCommand(ipcPath),
				 (int)TWGInvConfigProperties.getCollectionTimeoutInMillis());
			}
			catch(TWGInvTicCollectorException e)
			{
				TWGRas.error(16L,"Could not stop the agent service node"+e);
			}
	        collector.inventoryComplete(objId, scanrc, System.currentTimeMillis());
	    }
	}

	/**
	 * The counter is raised before the send, so if the send throws it stays raised and the
	 * exception reaches HandleTicTables' caller.
	 */
	private void SendAsynchCommand( GetAgentTicTablesCommand cmd )
			throws TWGInvTicCollectorException
	{
		try
		{
			CommandCnt++;
			sn.SendAsynchCommand(cmd);
		}
		catch (ServiceNodeException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		catch (InterruptedException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
	}

	/**
	 * Sets the timeout, blocks on the send, and wraps node errors and interrupts in
	 * TWGInvTicCollectorException.
	 */
	private int SendStartCommand(StartInventoryCommand cmd, int timeOut)

			throws TWGInvTicCollectorException
	{
		try
		{		
			cmd.SetTimeOut(timeOut);
			sn.SendCommand(cmd);
		}
		catch (ServiceNodeException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		catch (InterruptedException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		return cmd.inventory_rc;
	}

	/**
	 * Command 257 to the service manager, carrying the agent node name in a 100-byte buffer; an
	 * empty ipcPath targets the local SvcMgr, otherwise "path::SvcMgr".
	 */
	class StartInventoryCommand extends Command
	{
		public int inventory_rc;

		StartInventoryCommand(String ipcPath)
		{
			super (257L);
			IntelByteBuffer sn_name = new IntelByteBuffer(100);

			sn_name.WriteASCIIZ(AGENT_SVCNODE,0);

			AddInputParm(sn_name.GetBuffer());
			if(ipcPath.length() == 0) {
				SetDestinationAddress("SvcMgr");
		    } else {
		    	SetDestinationAddress(ipcPath+"::"+"SvcMgr");
			}
		}
	}
	/**
	 * Sent asynchronously; inventoryDone ignores the returned value.
	 */
	private int SendStopCommand(StopInventoryCommand cmd, int timeOut)
			throws TWGInvTicCollectorException
	{
		try
		{
			cmd.SetTimeOut(timeOut);
			sn.SendAsynchCommand(cmd);
		}
		catch (ServiceNodeException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		catch (InterruptedException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		return cmd.inventory_rc;
	}	
	
	/**
	 * Same form as the start command, with code 258 and the node name written as a literal.
	 */
	class StopInventoryCommand extends Command
	{
		public int inventory_rc;

		StopInventoryCommand(String ipcPath)
		{
			super (258L);
			IntelByteBuffer sn_name = new IntelByteBuffer(100);

			sn_name.WriteASCIIZ("TicUnixAgent",0);

			AddInputParm(sn_name.GetBuffer());
			if(ipcPath.length() == 0) {
				SetDestinationAddress("SvcMgr");
		    } else {
		    	SetDestinationAddress(ipcPath+"::"+"SvcMgr");
			}
		}
	}

	/**
	 * Table request addressed to the agent node, locally or through ipcPath.
	 */
	class GetAgentTicTablesCommand extends Command
	{
		public int inventory_rc;

		GetAgentTicTablesCommand(String ipcPath)
		{
			super(AGENT_INV_GET_TABLES);

			if(ipcPath.length() == 0) {
				SetDestinationAddress(AGENT_SVCNODE);
		    } else {
		    	SetDestinationAddress(ipcPath+"::"+AGENT_SVCNODE);
			}
		}

		/**
		 * Tables are built and processed only when the return code is 0 and MakeTicHashTables
		 * succeeds. Handlers run before inventoryDone, so the collector gets data before
		 * completion; for example, 0xFFFF0002 maps to RC_TIMEOUT and is passed on.
		 */
		public void CommandComplete()
		{
			if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"GetAgentTicTablesCommand CommandComplete start.");
			if(ReturnCode() == 0L && MakeTicHashTables(this))
			{
				if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"One or more Tic Tables returned from the Agent");
				ProcessTicHashTable();
			}
            else
            {
                if(TWGRas.isTraceINVENTORY) TWGRas.debug(16L,"No Tic Tables returned from the Agent");
            }

			if (ReturnCode() == 0L)
			{
				inventory_rc = RC_SUCCESS;
			}
			else if (ReturnCode() == 0xFFFF0001L)
			{
				inventory_rc = RC_AUTH_FAILURE;
			}
			else if (ReturnCode() == 0xFFFF0002L)
			{	
				inventory_rc = RC_TIMEOUT;
			}
			else 
			{
				inventory_rc = RC_GENERAL_FAILURE;
			}

			inventoryDone(inventory_rc);
		  
		}
	}


	private int SendGetCapsCommand(GetAgentInventoryCapsCommand cmd, int timeOut)
			throws TWGInvTicCollectorException
	{
		try
		{
			cmd.SetTimeOut(timeOut);
			sn.SendCommand(cmd);
		}
		catch (ServiceNodeException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		catch (InterruptedException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		return cmd.inventory_rc;
	}

    /**
     * Capability request; SendGetCapsCommand reads the inventory_rc set by CommandComplete after
     * its blocking send returns.
     */
    class GetAgentInventoryCapsCommand extends Command
	{
		public int inventory_rc;

		GetAgentInventoryCapsCommand(String ipcPath)
		{
			super (AGENT_INV_GET_CAPS);

			if(ipcPath.length() == 0) {
				SetDestinationAddress(AGENT_SVCNODE);
		    } else {
		    	SetDestinationAddress(ipcPath+"::"+AGENT_SVCNODE);
			}
		}

	    public void CommandComplete()
	    {
		   if (ReturnCode() == 0L)
		   {
			  inventory_rc = RC_SUCCESS;
		   }
		   else if (ReturnCode() == 0xFFFF0001L)
		   {
			  inventory_rc = RC_AUTH_FAILURE;
		   }
		   else if (ReturnCode() == 0xFFFF0002L)
		   {	
			  inventory_rc = RC_TIMEOUT;
		   }
		   else 
		   {
			  inventory_rc = RC_GENERAL_FAILURE;
		   }
	    }
	}

	  /**
	   * Blocking send for any InventoryCommand, wrapping failures like the other send methods.
	   */
	  private int SendCommand(InventoryCommand cmd, int timeOut)
			throws TWGInvTicCollectorException
	{
		try
		{
			cmd.SetTimeOut(timeOut);
			sn.SendCommand(cmd);
		}
		catch (ServiceNodeException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		catch (InterruptedException e)
		{
			throw new TWGInvTicCollectorException(e.toString());
		}
		return cmd.inventory_rc;
	}

	/**
	 * General command aimed at a named service, locally or through ipcPath; the copy constructor
	 * re-targets a copy, and CommandComplete maps return codes the same way as the other commands.
	 */
	class InventoryCommand extends Command
	{
		public int inventory_rc;

		InventoryCommand(long cmd_code, String ipcPath, String sname)
		{
			super (cmd_code);

			if(ipcPath.length() == 0)
				SetDestinationAddress(sname);
			else
			{
				SetDestinationAddress(ipcPath+"::"+sname);
			}
		}
		InventoryCommand(InventoryCommand cmd, String ipcPath, String sname)
		{
			super(cmd);

			if(ipcPath.length() == 0)
				SetDestinationAddress(sname);
			else
			{
				SetDestinationAddress(ipcPath+"::"+sname);
			}
		}
		public void CommandComplete()
		{
			if (ReturnCode() == 0L)
			{
				inventory_rc = RC_SUCCESS;
			}
			else if (ReturnCode() == 0xFFFF0001L)
			{
				inventory_rc = RC_AUTH_FAILURE;
			}
			else if (ReturnCode() == 0xFFFF0002L)
			{	
				inventory_rc = RC_TIMEOUT;
			}
			else 
			{
				inventory_rc = RC_GENERAL_FAILURE;
			}
		}
	}

}
