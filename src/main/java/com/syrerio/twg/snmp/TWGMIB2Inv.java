/*
 * Collects SNMP inventory from one managed device and hands the results to a collector as database
 * rows. Each instance owns a set of table objects. Each one builds a request, parses the answer,
 * may ask for the next chunk of a walk, and writes rows through the collector's sendToDb. Requests
 * go out through a static SNMP stack via Send. A static daemon thread (MIB2Queue) drains a shared
 * queue of answered tables, handles each according to its owner's Operation, and counts the
 * owner's requestCounter down. When the counter reaches zero, the owner reports completion with
 * status 0 or 1 and then notifies and drops its observers. The stack, queue, worker thread and
 * local source address are shared by every instance, and Load, Browse or browseWalk must be called
 * to start a run.
 */
package com.syrerio.twg.snmp;

import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.utils.DisplayHint;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGDbStoreRowsCmd;
import com.syrerio.twg.inventory.TWGInvConfigProperties;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.snmp.printer.SNMPPrinter;
import com.syrerio.twg.snmputils.DateAndTime;
import com.syrerio.twg.snmputils.OidVbl;
import com.syrerio.twg.snmputils.TimeticksVbl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;


public class TWGMIB2Inv
	extends Observable
{
	/**
	 * Values of Operation as read by the worker: DB_LOAD continues walks and stores each table
	 * through DumpDB, LOAD only counts answers down, and BROWSE_ALL drives SNMPBrowse.
	 */
	public static final int			MIB2_DB_LOAD=0;
	public static final int			MIB2_LOAD=1;
	public static final int			MIB2_BROWSE_ALL=2;
	public	SNMPBrowse				Browser;
	/**
	 * Shared by every instance. The first constructor that finds it null takes it from
	 * TWGSNMPDevice, or creates a new SNMP when that returns null.
	 */
	protected static SNMP			Stack;
	protected SNMPAddressBlock[]	addressBlocks;
	/**
	 * Number of table walks still open. Load and the browse methods add to it, and the worker
	 * takes one off when a walk ends, so zero means the run is finished. All reads and writes are
	 * made under this object's lock.
	 */
	protected int					requestCounter;
	protected int					Operation;
	protected long					ID;
	/**
	 * The same object passed in as the observer, cast on construction. When it is null the worker
	 * skips inventoryComplete, but every table's DumpDB calls sendToDb on it, so a database load
	 * needs it.
	 */
	protected TWGInvSNMPCollector 	Collector;
	protected SNMPContext			Context;
	protected SNMPEntity			Target;
	protected String				Title;
	protected String				Address;
	protected int					snmpVersion;
	/**
	 * Set by any table whose request timed out and never cleared here. It turns the final
	 * inventoryComplete status from 0 into 1.
	 */
	protected boolean				collectionFailure;

	/**
	 * OS code taken from the device's MO.OpSys attribute by the load constructor. MIB2System,
	 * InstalledTable and DevicesTable branch on it to decide how text is split and which types are
	 * stored.
	 */
	protected byte					os;
	private static final byte		UNKNOWN=0;
	private static final byte		WINDOWS=1;
	private static final byte		LINUX=2;
	private static final byte		AIX=3;
	private static final byte		OS_400=4;
	private static final byte		NETWARE=5;
	private static final byte		SOLARIS=6;
	private static final byte		SUNOS=7;
	private static final byte		SCOUNIX=8;
	private static final byte		HPUX=9;
	private static final byte		FREEBSD=10;
	private static final byte		OPENBSD=11;
	private	static final byte		IRIX=12;
	
	/**
	 * Source address of every request. It is resolved once for all instances and stays null while
	 * local resolution fails.
	 */
	private static SNMPEntity		IPSource;
	
	/**
	 * Holds the SNMPTableBase objects waiting for the worker. StaticStarter replaces it together
	 * with the worker, so items left in an old queue are not handled.
	 */
	private static ObjectQueue	WorkQ;
	
	private static Thread		Qthread;
	private static MIB2Queue	QWorker;
	
	private MIB2System			mib2System;
	private AgentTable			agentTable;
	private IPAddressTable		ipAddressTable;
	private IPXAddressTable 	ipxAddressTable;
	private AdapterTable		adapterTable;
	private MemoryTable			memoryTable;
	private InstalledTable		installedTable;
	private DevicesTable		devicesTable;
	private UnixSpecificTable	unixTable;
	private TrapDestinationTable trapDestTable;
	private UsersTable			usersTable;
	
	
	/**
	 * Builds a loader for a full database inventory. It creates the eleven table objects, makes
	 * sure the shared stack and worker exist, and reads the device's OS attribute. addressBlocks
	 * needs at least one entry because its first entry gives Address. SNMPCollector must be null
	 * or a TWGInvSNMPCollector because it is cast.
	 */
	public TWGMIB2Inv(long ID, SNMPAddressBlock[] addressBlocks, int snmpVersion, String context, String SNMPTitle, Observer SNMPCollector) throws TWGSNMPException
	{
		this.mib2System = new MIB2System(this);
		this.ipAddressTable = new IPAddressTable(this);
		this.ipxAddressTable = new IPXAddressTable(this);
		this.adapterTable = new AdapterTable(this);
		this.memoryTable = new MemoryTable(this);
		this.installedTable = new InstalledTable(this);
		this.devicesTable = new DevicesTable(this);
		this.unixTable = new UnixSpecificTable(this);
		this.agentTable = new AgentTable(this);
		this.trapDestTable = new TrapDestinationTable(this);
		this.usersTable = new UsersTable(this);
		// Only an instance that finds Stack null sets up the stack and starts the worker; later
		// instances reuse both, unless stop() has ended the worker.
		if(Stack == null) {
			
			Stack = TWGSNMPDevice.GetSNMPStack();
			if (Stack == null) {
				try {
					Stack = new SNMP();
				}				
				catch(TWGSNMPException t) {
					throw t;
				}
			}
			try{
				StaticStarter();
			}
			catch(TWGSNMPException t) {
				throw t;
			}
		}
		else if (QWorker.stopThread) {
			// a worker ended by stop() is started again for the next loader
			StaticStarter();
		}
		
		if (Stack != null) {
			
			if (SNMPCollector != null){
				addObserver(SNMPCollector);
			}
			this.ID = ID;
			this.addressBlocks = addressBlocks;
			this.snmpVersion = snmpVersion;
			Context = new SNMPContext(context);
			Title = new String(SNMPTitle);
			Target = new SNMPEntity(this.addressBlocks);
			Address = new String(addressBlocks[0].GetIPAddress());
			Operation = MIB2_DB_LOAD;
			this.Collector = (TWGInvSNMPCollector)SNMPCollector;
			
			// The device for this ID must exist, since its attribute is read without a null check.
			TWGSNMPDevice	device = TWGSNMPDevice.GetDeviceFromID(this.ID);
			TWGString osInt = (TWGString) device.getAttributeValue("MO.OpSys", Locale.getDefault());
			if ( osInt != null )
			{
				String osType = osInt.getValue();
				// The comparisons are exact and case-sensitive. Any other text leaves os at the
				// byte default 0, which is UNKNOWN, the same as a missing attribute.
				if (osType.equals("WINDOWS_NT")) os = WINDOWS;
				else if (osType.equals("LINUX")) os = LINUX;
				else if (osType.equals("AIX")) os = AIX;
				else if (osType.equals("OS400")) os = OS_400;
				else if (osType.equals("NETWARE")) os = NETWARE;
				else if (osType.equals("SOLARIS")) os = SOLARIS;
				else if (osType.equals("SUNOS")) os = SUNOS;
				else if (osType.equals("SCOUNIX")) os = SCOUNIX;
				else if (osType.equals("HPUX")) os = HPUX;
				else if (osType.equals("FREEBSD")) os = FREEBSD;
				else if (osType.equals("OPENBSD")) os = OPENBSD;
				else if (osType.equals("IRIX")) os = IRIX;
			}
			else {
				os = UNKNOWN;
			}		}
	}
	
	/**
	 * Builds an instance from an existing device object for browsing or a plain load. Only Browser
	 * is created and the table fields stay null, so Load and Dump cannot run on it. Operation
	 * starts as MIB2_LOAD, and the browse methods switch it.
	 */
	public TWGMIB2Inv(TWGSNMPDevice device,  Observer callBack) throws TWGSNMPException
	{
		this.Browser = new SNMPBrowse(this);
		if(Stack == null) {			
			Stack = TWGSNMPDevice.GetSNMPStack();
			if (Stack == null) {
				try {
					Stack = new SNMP();
				}				
				catch(TWGSNMPException t) {
					throw t;
				}
			}
			try{
				StaticStarter();
			}
			catch(TWGSNMPException t) {
				throw t;
			}
		}
		else if (QWorker.stopThread) {
			// a worker ended by stop() is started again for the next loader
			StaticStarter();
		}
		
		if (Stack != null) {
			if (callBack != null){
				addObserver(callBack);
			}
			snmpVersion = device.getVersion();
			Context = new SNMPContext(device.GetContext());
			Target = new SNMPEntity(device.GetAddressList());
			ID = device.GetDeviceID();
			Title = new String(device.GetTitle());
			Address = new String(device.GetAddress());
			Operation = MIB2_LOAD;
		}

	}
	
	
	/**
	 * Creates the shared work queue and its daemon thread. It is reached while Stack is still null,
	 * and again after stop() has ended the thread. Being a daemon thread, the queue never keeps the
	 * JVM alive.
	 */
	private synchronized void StaticStarter() throws TWGSNMPException
	{
		// Nothing is built without a stack. A new queue and worker replace the old ones, so this
		// also serves to restart after stop().
		if (Stack != null) {
			WorkQ = new ObjectQueue();
			QWorker = new MIB2Queue();
			Qthread = new Thread(QWorker);
			Qthread.setName("SNMP MIB2 Inventory");
			LoadLocalIP();
			Qthread.setDaemon(true);
			Qthread.start();
		}
	}
	
	/**
	 * Resolves the local address only while IPSource is null. When resolution fails, IPSource
	 * stays null, Send returns false, and the lookup is tried again on the next Send.
	 */
	private void LoadLocalIP() {
		
		if(IPSource == null){
			try	{
				InetAddress	localhost = InetAddress.getLocalHost();
				String local = localhost.getHostAddress();
				if (local != null) {
					IPSource = new SNMPEntity(local);
				}

			}
			catch(UnknownHostException e) {
			}		
		}
	}
	
	/**
	 * Observable notifies only after setChanged, so both calls are needed. Removing the observers
	 * afterwards means that a second run on this instance notifies nobody unless observers are
	 * added again.
	 */
	protected void CallBack() {

		setChanged();
		notifyObservers();

		deleteObservers();
	}
	
	/**
	 * The worker casts every item it takes from this queue to SNMPTableBase, so only such objects
	 * may be put on it.
	 */
	protected static ObjectQueue GetQ() {

		return WorkQ;
	}
	
	/**
	 * Sends the first request of every table. The counter must end up equal to the number of
	 * tables sent: ten always, plus one for installed packages when that collection is enabled,
	 * which gives 10 or 11. If a table is added or removed here, the 10 below has to change with
	 * it.
	 */
	public synchronized void Load()	{

		Send(mib2System.Load());
		Send(ipAddressTable.Load());
		Send(ipxAddressTable.Load());
		Send(adapterTable.Load());
		Send(memoryTable.Load());
		if (TWGInvConfigProperties.isInstalledPackagesDataCollected()) {
			Send(installedTable.Load());
			requestCounter++;
		}
		Send(devicesTable.Load());
		Send(unixTable.Load());
		Send(agentTable.Load());
		Send(trapDestTable.Load());
		Send(usersTable.Load());
		// This counts the ten unconditional Send calls above. The installed-table Send is
		// conditional, and the conditional increment covers it only when that table is
		// enabled. When it is disabled the total is 10 and no table is sent for the installed
		// packages.
		requestCounter += 10;
	}
	
	
	public boolean Browse(Object treeRoot) {
		
		return Browse(null, treeRoot, true, false, false);
	}
	
	/**
	 * Switches this instance to browse handling for all later answers and counts one more open
	 * walk before sending the Browser's first request. The result only tells whether the stack
	 * accepted that request.
	 */
	public synchronized 
	boolean Browse(String nodeOID, Object treeRoot, boolean clearOld, boolean loadAsTable, boolean addLastIndex) {

		Operation = MIB2_BROWSE_ALL;
		Browser.Browse(nodeOID,treeRoot, clearOld, loadAsTable, addLastIndex);
		requestCounter++;
		return Send(Browser.Load());
	}
	
	/**
	 * Same steps as Browse, but prepares the Browser with browseWalk from rootOID.
	 */
	public 
	synchronized boolean browseWalk(String rootOID, Object root, boolean clearOld) {
		Operation = MIB2_BROWSE_ALL;
		Browser.browseWalk(rootOID,root, clearOld);
		requestCounter++;
		return Send(Browser.Load());
	}
	
	
	
	/**
	 * Prints each table to standard output. Each table's Dump prints only when its Success flag is
	 * set.
	 */
	public void Dump() {

		mib2System.Dump();
		agentTable.Dump();
		ipAddressTable.Dump();
		ipxAddressTable.Dump();
		adapterTable.Dump();
		memoryTable.Dump();
		installedTable.Dump();
		devicesTable.Dump();
		unixTable.Dump();
		trapDestTable.Dump();
		usersTable.Dump();
	}
	
	/**
	 * Submits the PDU from the local address to Target with this instance's context. It returns
	 * true only when SubmitPDU returns 1; a null stack, a null PDU or an unresolved local address
	 * gives false without sending.
	 */
	protected boolean Send(SNMPPDU PDU) {

		boolean	rc = false;
		SNMPEntity source = null;
		if (Stack != null && PDU != null) 
		{
			LoadLocalIP();
			source = IPSource;
			
			if(source != null){
				// The version is stamped on each request here, so table objects never need to know
				// the device's SNMP version.
				PDU.setVersion(snmpVersion);
				if (Stack.SubmitPDU(source, Target, Context, PDU) == 1) 
				{
					rc = true;
				}
			}
			PDU = null;
		}
		return	rc;
	}
	
	/**
	 * Reads the counter under the same lock the worker holds while decrementing it.
	 */
	public synchronized boolean IsLoadFinished() {
		
		if (requestCounter == 0) {
			return true;
		} else return false;
	}
	
	
	/**
	 * The flag alone cannot stop the worker while it is blocked in dequeue; the interrupt wakes it
	 * up. The thread is shared, so stopping it stops processing for every instance until the next
	 * loader is made, which starts it again.
	 */
	public void stop() {
		QWorker.stopThread();
		Qthread.interrupt();
	}
	
	
	/**
	 * Body of the shared worker thread. It takes answered tables off WorkQ one at a time, so
	 * parsing and database writes for every instance happen sequentially on this thread.
	 */
	class MIB2Queue implements Runnable
	{
		private boolean	stopThread = false;
		
		protected void stopThread() {
			stopThread = true;
		}
		
		public void run() {
			SNMPTableBase test = null;
			while(!stopThread)
			{
				try {
					// dequeue blocks until an item arrives. The interrupt sent by stop() lands in
					// the catch, and the loop goes back to test stopThread.
					test = (SNMPTableBase)WorkQ.dequeue();
				} catch (InterruptedException exception) {
					continue;
				}
				
				// An item taken just as the stop flag was set is dropped, and a null item is
				// skipped.
				if (!stopThread && test != null)
				{
					// Response is null when no answer came back. Parse is then skipped, and the
					// checks below see only what the table's update method set, such as
					// collectionFinished.
					if( test.Response != null)
					{
							test.Parse();
					}

					// The owner is looked up per item because one worker serves every instance.
					switch( test.Owner.Operation) {
						case MIB2_DB_LOAD: 
							// While the next request of a table goes out, the table is not done yet;
							// otherwise its data is stored and the request is counted as finished.
							if( test instanceof AgentTable ) {
								// While the agent walk is open and its next request is accepted,
								// the table stays counted and nothing is stored yet.
								if (!((AgentTable)test).collectionFinished
									&& test.Owner.Send(test.Load())) {
									break;
								}
							}
							else if( test instanceof IPAddressTable) {
								// The pattern for each walked table: a step that produced data and
								// is not finished sends its next request and stays counted. A
								// failed step marks the table finished so that DumpDB below writes
								// what was gathered. When the next send is refused, control also
								// falls through to DumpDB and the count-down.
								if (!((IPAddressTable)test).collectionFinished
									&& test.Success){
									if(test.Owner.Send(test.Load())) {
										break;
									}							
								}
								else if (!((IPAddressTable)test).collectionFinished
									&& !test.Success) {
										((IPAddressTable)test).collectionFinished = true;
									}
							}
							else if( test instanceof IPXAddressTable) {
								if (!((IPXAddressTable)test).collectionFinished
									&& test.Success){
										if(test.Owner.Send(test.Load())) {
											break;
										}								
								}
								else if (!((IPXAddressTable)test).collectionFinished
									&& !test.Success) {
										((IPXAddressTable)test).collectionFinished = true;
									}							
							}
				
							else if( test instanceof AdapterTable) {
								if (!((AdapterTable)test).collectionFinished
									&& test.Success){
									if(test.Owner.Send(test.Load())) {
										break;
									}								
								}
								else if (!((AdapterTable)test).collectionFinished
									&& !test.Success) {
										((AdapterTable)test).collectionFinished = true;
									}
							}
			
							else if( test instanceof InstalledTable) {
								if (!((InstalledTable)test).collectionFinished
									&& test.Success){
									if(test.Owner.Send(test.Load())) {
										break;
									}								
								}
								else if (!((InstalledTable)test).collectionFinished
									&& !test.Success) {
										((InstalledTable)test).collectionFinished = true;
									}
							}
			
							else if( test instanceof DevicesTable) {
								if (!((DevicesTable)test).collectionFinished
									&& test.Success){
									if(test.Owner.Send(test.Load())) {		
										break;
									}								
								}
								else if (!((DevicesTable)test).collectionFinished
									&& !test.Success) {
										((DevicesTable)test).collectionFinished = true;
									}
							}
							else if(test instanceof TrapDestinationTable) {
								if (!((TrapDestinationTable)test).collectionFinished
									&& test.Success){
									if(test.Owner.Send(test.Load())) {
										break;
									}								
								}
								else if (!((TrapDestinationTable)test).collectionFinished
									&& !test.Success) {
										((TrapDestinationTable)test).collectionFinished = true;
									}							
							}
							else if(test instanceof UsersTable) {
								if (!((UsersTable)test).collectionFinished
									&& test.Success){
									if(test.Owner.Send(test.Load())) {
										break;
									}								
								}
								else if (!((UsersTable)test).collectionFinished
									&& !test.Success) {
										((UsersTable)test).collectionFinished = true;
									}							
							}							
							
							// Reached for walks that ended and for the single-request tables
							// (system, memory and Unix), which are not in the chain above and are
							// stored after their only answer.
							test.DumpDB();
							
							synchronized (test.Owner) {
								// One table has ended; this decrement pairs with the increments
								// made in Load.
								test.Owner.requestCounter--;
							}
							
							break;

						// A plain load stores nothing and asks nothing further; each answer only
						// counts down.
						case MIB2_LOAD:
							synchronized (test.Owner) {
								test.Owner.requestCounter--;
							}
							break;
							
						case MIB2_BROWSE_ALL: 
							// Unless Status is 2, a successful answer leads to another request.
							// The tree is built and the walk counted as done only when that send
							// is refused, when the answer failed, or when Status is 2.
							if (((SNMPBrowse)test).Status != 2) {
								if (test.Success){
									if(!test.Owner.Send(test.Load()))
									{
										((SNMPBrowse)test).BuildTreeSetNames();
										synchronized (test.Owner) {
											test.Owner.requestCounter--;
										}
									}								
								}
								else if (!test.Success) {
									((SNMPBrowse)test).BuildTreeSetNames();
									synchronized (test.Owner) {
										test.Owner.requestCounter--;
									}
								}
							}
							else {
								((SNMPBrowse)test).BuildTreeSetNames();
								synchronized (test.Owner) {
									test.Owner.requestCounter--;
								}
							}
							
							break;	
					}
					
					// Checked after every answer. The answer that brings the counter to zero
					// reports status 0 if no request timed out and 1 otherwise, then notifies and
					// drops the observers.
					if ( test.Owner.IsLoadFinished()) {
						if ( test.Owner.Collector != null ) {
							if (!test.Owner.collectionFailure) {
									
									test.Owner.Collector.inventoryComplete(test.Owner.ID, 0, System.currentTimeMillis() ) ;
							}
							else {
								test.Owner.Collector.inventoryComplete(test.Owner.ID, 1, System.currentTimeMillis() ) ;
							}
						}
						test.Owner.CallBack();
					}
					test = null;					
				}
			}
		}
	}
	
	/**
	 * Reads the six MIB-II system scalars in one request and stores them. It also writes an
	 * operating-system row built from device attributes and the sysDescr text.
	 */
	static class MIB2System extends SNMPTableBase{
		
		private static final String VERSION_SPACE ="Version ";
		private static final String BUILD_NUMBER_SPACE ="Build Number: ";		
		private static final String BUILD_SPACE ="Build ";
		private static final String NETWARE_SPACE ="NetWare ";
		private static final String OS_400_SPACE ="OS/400 ";
		private static final String AIX_VERSION_SPACE ="Base Operating System Runtime AIX version: ";
		
		private String sysDescr;
		private String sysObjectID;
		private long sysUpTime;
		private String sysContact;
		private String sysName;
		private String sysLocation;

		public MIB2System(TWGMIB2Inv owner)
		{
			super(owner);
		}

		/**
		 * The six OIDs are sysDescr, sysObjectID, sysUpTime, sysContact, sysName and sysLocation,
		 * which ParseVBLItem matches by exact name.
		 */
		public SNMPPDU BuildVBL(SNMPPDU PDU)
		{
			PDU.AddVblItem(0,"1.3.6.1.2.1.1.1.0");
			PDU.AddVblItem(0,"1.3.6.1.2.1.1.2.0");
			PDU.AddVblItem(0,"1.3.6.1.2.1.1.3.0");
			PDU.AddVblItem(0,"1.3.6.1.2.1.1.4.0");
			PDU.AddVblItem(0,"1.3.6.1.2.1.1.5.0");
			PDU.AddVblItem(0,"1.3.6.1.2.1.1.6.0");
			return PDU;
		}
		
		public void update(Observable Object, Object Argument)
		{
			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			// A timeout only marks the whole run as failed. The worker still calls DumpDB, which
			// writes only when Success is set.
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
			
		}

		public void ParseVBLItem(SNMPPDU PDU, int i)
		{
			String	name = PDU.GetVblItemName(i);
			if (name.equals("1.3.6.1.2.1.1.1.0"))
			{
				sysDescr = Strings.printable(PDU.GetVblString(i));
			}
			else if (name.equals("1.3.6.1.2.1.1.2.0"))
			{
				sysObjectID =  Strings.printable(PDU.GetVblOID(i));
			}
			else if (name.equals("1.3.6.1.2.1.1.3.0"))
			{
				// sysUpTime is TimeTicks, kept as a 64-bit value that DumpDB turns into a date
				// through TimeticksVbl.
				sysUpTime = PDU.GetVblInt64(i);
			}
			else if (name.equals("1.3.6.1.2.1.1.4.0"))
			{
				sysContact = Strings.printable(PDU.GetVblString(i));
			}
			else if (name.equals("1.3.6.1.2.1.1.5.0"))
			{
				sysName = Strings.printable(PDU.GetVblString(i));
			}
			else if (name.equals("1.3.6.1.2.1.1.6.0"))
			{
				sysLocation = Strings.printable(PDU.GetVblString(i));
			}
		}
		
		public void Dump()
		{
			if(Success){
				System.out.println(sysDescr);
				System.out.println(sysObjectID);
				System.out.println(sysUpTime);
				System.out.println(sysContact);
				System.out.println(sysName);
				System.out.println(sysLocation);
			}
		}

		public void DumpDB()
		{
			// Builds the TWG_SNMP_MIB2 row, then an operating-system row with index 1 that is
			// marked as primary, both on the same command object.
			if(Success){
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
				TWGDbStoreRow     sysMIB2Row;
				
				sysMIB2Row = new TWGDbStoreRow("TWG_SNMP_MIB2");
				sysMIB2Row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
				sysMIB2Row.addColumnValue("SYSDESCR", sysDescr);
				// Stored as the formatted OID followed by the raw dotted OID in parentheses.
				sysMIB2Row.addColumnValue("SYSOBJECTID", TWGSNMPDevice.formatOID(sysObjectID) + " (" + sysObjectID + ")");
				Date date = TimeticksVbl.getDateInstance(sysUpTime);
				sysMIB2Row.addColumnValue("SYSUPTIME", TWGDbDates.toGMTDatetimeString(date) );
				sysMIB2Row.addColumnValue("SYSCONTACT", sysContact);
				sysMIB2Row.addColumnValue("SYSNAME", sysName);
				sysMIB2Row.addColumnValue("SYSLOCATION", sysLocation);
				cmd.addRow(sysMIB2Row);
				Owner.Collector.sendToDb(65537, cmd);
				
				sysMIB2Row = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
				sysMIB2Row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
				sysMIB2Row.addColumnValue("OP_SYS_INDEX", 1);
	
				TWGSNMPDevice device 	= TWGSNMPDevice.GetDeviceFromID(Owner.ID);
				int majorVersion 		= -1,
					minorVersion 		= -1;

				// -1 marks a missing part. The minor version is read only when a major version
				// exists, so a device with only a minor attribute gets neither.
				TWGLong majVerLong = (TWGLong) device.getAttributeValue( "MO.OpSysMajVer", Locale.getDefault() );
				TWGLong minVerLong = (TWGLong) device.getAttributeValue( "MO.OpSysMinVer", Locale.getDefault() );
				if ( majVerLong != null ) {
					majorVersion = (int)majVerLong.getValue();
					if ( minVerLong != null ) {
						minorVersion =  (int)minVerLong.getValue();
					}
				}
				
				// The MO.OpSys text names the system, and sysDescr stands in when that attribute
				// is absent. The FreeBSD, OpenBSD and IRIX cases reuse this value as the type.
				String setOS = device.getAttributeValueString( "MO.OpSys", Locale.getDefault());
				if ( setOS == null  ) {
					setOS = sysDescr;	
				}			
				sysMIB2Row.addColumnValue("OP_SYS_NAME", setOS);
				
				// verStr joins the known parts: major 5 and minor 2 give "5.2", a major version
				// alone gives "5", and neither gives an empty string.
				String verStr = "";
				if ( majorVersion != -1 ) {
					sysMIB2Row.addColumnValue("OP_SYS_MAJ_VER", majorVersion);
					verStr += majorVersion;
				}
				if ( minorVersion != -1 ) {
					sysMIB2Row.addColumnValue("OP_SYS_MIN_VER", minorVersion);
					verStr += "." + minorVersion;
				}
				
				sysMIB2Row.addColumnValue("OP_SYS_VERSION", verStr);
				
				switch (Owner.os) {
					case WINDOWS:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "WINDOWS_NT");
						
						// the build number follows "Build Number: " on NT 4.0 and "Build " otherwise
						int versionIndex = sysDescr.indexOf(VERSION_SPACE);
						// Example: the text after "Version " is "5.0 (Build 2195 Uniprocessor
						// Free)". "Build " is found, the next space ends the number, and
						// OP_SYS_REVISION becomes "2195". For version 4.0 the marker searched is
						// "Build Number: " instead. When no space follows the number, no revision
						// is stored.
						if ( versionIndex != -1 ) {
						
							String buildString = sysDescr.substring(versionIndex + VERSION_SPACE.length());
							int buildNumIndex = -1;
							if ( majorVersion == 4 && minorVersion == 0 ) {
								buildNumIndex  = buildString.indexOf( BUILD_NUMBER_SPACE );
							}
							else {
								buildNumIndex = buildString.indexOf(BUILD_SPACE);
							}
							if ( buildNumIndex != -1 ) {								
								int spaceIndex = -1;
								if ( majorVersion == 4 && minorVersion == 0 ) {
									spaceIndex = buildString.indexOf( " ", buildNumIndex + BUILD_NUMBER_SPACE.length() );
								}
								else {
									spaceIndex = buildString.indexOf( " ", buildNumIndex + BUILD_SPACE.length() );
								}
								if ( spaceIndex != -1 ) {
									
									String revision = null;
									
									if ( majorVersion == 4 && minorVersion == 0 ) {
										revision = buildString.substring(buildNumIndex+BUILD_NUMBER_SPACE.length(), spaceIndex );
									}
									else {
										revision = buildString.substring(buildNumIndex+BUILD_SPACE.length(), spaceIndex );
									}
									sysMIB2Row.addColumnValue("OP_SYS_REVISION", revision);
								}
							}
						}
						
						break;
					case SOLARIS:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "SOLARIS");
						break;
					case SUNOS:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "SUNOS");
						break;
					case HPUX:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "HPUX");
						break;
					case AIX:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "AIX");
						break;
					case SCOUNIX:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "SCOUNIX");
						break;
					case OS_400:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "OS400");
						break;
					case LINUX:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "LINUX");
						
						// the revision is the last dotted part of the third word of sysDescr
						String token;
						
						java.util.StringTokenizer st = new java.util.StringTokenizer(sysDescr, " ");
						try {
							// Example: "Linux host1 2.4.20 #1 ..." has third word "2.4.20", which
							// gives revision "20". With fewer than three words, or no dot in the
							// third, no revision is stored; the hasMoreElements checks keep
							// nextElement from throwing.
							if(st.hasMoreElements()){
								token = (String)st.nextElement();
							}
							if(st.hasMoreElements()) {
								token = (String)st.nextElement();
							}
							if(st.hasMoreElements()) {
								token = (String)st.nextElement();
								
								int index = token.lastIndexOf(".");
								if ( index != -1 ) {
									String revision = token.substring(index+1);
									sysMIB2Row.addColumnValue("OP_SYS_REVISION", revision);
								}
							}
						}
						catch(NoSuchElementException e) {
							break;
						}
						
						break;
					case NETWARE:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "NETWARE");
						
						break;
					case FREEBSD:
					case OPENBSD:
					case IRIX:
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", setOS);
						break;
					default:
						// UNKNOWN, and any code not listed above, is stored as OTHER.
						sysMIB2Row.addColumnValue("OP_SYS_TYPE", "OTHER");
						break;
				}
				
				sysMIB2Row.addColumnValue("OP_SYS_PRIMARY", "TRUE");
				
				sysMIB2Row.addColumnValue("OP_SYS_REG_OWN",  sysContact);
				
				
				cmd.addRow(sysMIB2Row);
				Owner.Collector.sendToDb(65537, cmd);
			}
		}

	}
	
	/**
	 * Reads two scalars in two steps: the authentication-failure trap switch, then the engine
	 * boots counter, changing requestOID between the two. The walk ends when the second value
	 * arrives, when an answer has an unexpected name or type, or when no response comes.
	 */
	static class AgentTable extends SNMPTableBase {

		protected boolean collectionFinished;
		private int authFailTrapEnabled;
		private int engineBoots;
		
		/**
		 * Starts at snmpEnableAuthenTraps. ParseVBLItem switches it to snmpEngineBoots, so the
		 * next Load asks for the second value.
		 */
		private	String 		requestOID = "1.3.6.1.2.1.11.30.0";

		public AgentTable(TWGMIB2Inv owner){
			
			super(owner);
		}
		
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			PDU.AddVblItem(0,requestOID);			
			return PDU;
		}
		
		public void update(Observable Object, Object Argument) {

			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
			
			if (this.Response == null) {
				collectionFinished = true;
			}
		}

		public void ParseVBLItem(SNMPPDU PDU, int i){
			String	name = PDU.GetVblItemName(i);
			// Type 2 is the ASN.1 INTEGER tag. A first answer of any other type ends the walk
			// without asking for the engine boots.
			if (name.equals("1.3.6.1.2.1.11.30.0") && PDU.GetVblItemType(i) == 2) {
				
				authFailTrapEnabled = PDU.GetVblInt(i);
				// next request asks for the engine boots counter
				requestOID = "1.3.6.1.6.3.10.2.1.2.0";
			}
			else if (name.equals("1.3.6.1.6.3.10.2.1.2.0") && PDU.GetVblItemType(i) == 2) {

				engineBoots = PDU.GetVblInt(i);
				collectionFinished = true;
			}
			else {
				collectionFinished = true;
			}			
		}
		
		public void Dump() {
			if(Success){
				System.out.println(authFailTrapEnabled);
				System.out.println(engineBoots);
			}
		}
		
		public void DumpDB() {
			// Written once the walk has ended, whatever the outcome. The row is marked update-only
			// and carries only the agent columns keyed by MANAGED_OBJ_ID.
			if(collectionFinished){
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
				TWGDbStoreRow     row;
				
				row = new TWGDbStoreRow("TWG_SNMP_MIB2");
				
				row.setUpdateOnly(true);
				
				row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
				TWGSNMPDevice device = TWGSNMPDevice.GetDeviceFromID(Owner.ID);
				// The version comes from the device object, not from the answers; versions outside
				// 1 to 3 leave SNMP_VERSION out.
				switch(device.getVersion()) {
					case 1:
						row.addColumnValue("SNMP_VERSION", "1");
						break;
					case 2:
						row.addColumnValue("SNMP_VERSION", "2");
						break;
					case 3:
						row.addColumnValue("SNMP_VERSION", "3");
						break;
					default:
						break;
				}
				// As a TruthValue, 1 is stored as T and any other positive value, such as 2, as F.
				// 0, which is also the value when nothing was read, leaves the column out.
				if( authFailTrapEnabled > 0 ) {
					if(authFailTrapEnabled == 1) {
						row.addColumnValue("AUTH_TRAP_ENABLE", "T");
					}
					else {
						row.addColumnValue("AUTH_TRAP_ENABLE", "F");
					}
				}
				
				byte[] engineID = device.getEngineID();
				if ( engineID != null ) {
					row.addColumnValue("ENGINE_ID", IntelByteBuffer.BytesToString(engineID));
				}
				
				// Zero, which is also the value when the second step never ran, leaves
				// ENGINE_BOOTS out.
				if ( engineBoots > 0 ) {
					row.addColumnValue("ENGINE_BOOTS", engineBoots);
				}				

				cmd.addRow(row);
				Owner.Collector.sendToDb(65537, cmd);
			}
		}
	}

	
	/**
	 * Looks for default routes with get-next requests and stores one TWG_IP_ADDRESS row per
	 * configured address block. A gateway is added when a route's interface index matches the
	 * block's offset.
	 */
	static class IPAddressTable extends SNMPTableBase {

		protected boolean collectionFinished;
		private ArrayList	routerList;
		private	ArrayList	interfaceIndexList;
		private String 		vbl1 = "1.3.6.1.2.1.4.24.4.1.4.0.0.0.0";
		private String 		vbl2 = "1.3.6.1.2.1.4.24.4.1.5.0.0.0.0";
		private String 		vbl3 = "1.3.6.1.2.1.4.24.2.1.4.0.0.0.0";
		private String 		vbl4 = "1.3.6.1.2.1.4.24.2.1.5.0.0.0.0";
		private String 		vbl5 = "1.3.6.1.2.1.4.21.1.7.0.0.0";
		private String 		vbl6 = "1.3.6.1.2.1.4.21.1.2.0.0.0";
		private boolean		secondStage;

		public IPAddressTable(TWGMIB2Inv owner){
			
			super(owner);
			routerList = new ArrayList();
			interfaceIndexList = new ArrayList();
		}
		
		
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			// 161 (0xA1) is the SNMP GetNextRequest tag, so each OID in the request returns the
			// next instance after it.
			PDU.Type = 161;
			PDU.AddVblItem(0,vbl1);			
			PDU.AddVblItem(0,vbl2);		
			// All six OIDs go out only on the first request. Parse clears vbl3 to vbl6 once a
			// route table is chosen, leaving just that table's pair.
			if(vbl3 != null && vbl4 != null && vbl5 != null && vbl6 != null){
				PDU.AddVblItem(0,vbl3);			
				PDU.AddVblItem(0,vbl4);
				PDU.AddVblItem(0,vbl5);			
				PDU.AddVblItem(0,vbl6);
			}
			return PDU;
		}
		
		public void update(Observable Object, Object Argument) {

			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
			
			if (this.Response == null) {
				collectionFinished = true;
			}
		}

		protected void Parse(){
			if (this.Response.GetVblCount() >= 1 ){
				Success = true;
				
				int size = Response.GetVblCount();

				
				// Six values means this is the answer to the first request.
				if (size == 6 ){
					
					// first response: find which of the three default route tables answered
					String OID1 = Response.GetVblItemName(1);
					String OID2 = Response.GetVblItemName(2);
					String OID3 = Response.GetVblItemName(3);
					String OID4 = Response.GetVblItemName(4);
					String OID5 = Response.GetVblItemName(5);
					String OID6 = Response.GetVblItemName(6);
					int templateIndex = 0;
					
					// The first pair whose returned names still carry the default-route prefix
					// wins, so .24.4 is preferred over .24.2, and .24.2 over .21. templateIndex is
					// the position of that pair's next-hop value. When no pair matches, there is
					// no default route and the walk ends.
					if(OID1.startsWith("1.3.6.1.2.1.4.24.4.1.4.0.0.0.0")
					&& OID2.startsWith("1.3.6.1.2.1.4.24.4.1.5.0.0.0.0"))
						templateIndex=1;
					else if(OID3.startsWith("1.3.6.1.2.1.4.24.2.1.4.0.0.0.0")
					&& OID4.startsWith("1.3.6.1.2.1.4.24.2.1.5.0.0.0.0"))
						templateIndex=3;
					else if(OID5.startsWith("1.3.6.1.2.1.4.21.1.7.0.0.0.0")
					&& OID6.startsWith("1.3.6.1.2.1.4.21.1.2.0.0.0.0"))
						templateIndex=5;
					else{
						templateIndex=0;
						collectionFinished=true;
					}
					
					
					if(templateIndex !=0) {
						int interfaceIndex 	= 0;
						String routerAddress = "";
						
						
						// 64 is the SNMP IpAddress tag. A next hop of another type is kept as an
						// empty string, and an interface index that is not an INTEGER is kept as
						// 0.
						if ( Response.GetVblItemType(templateIndex) == 64) {
							routerAddress = Response.GetVblString(templateIndex).trim();
						}
						if (Response.GetVblItemType(templateIndex+1) == 2) {
							interfaceIndex = Response.GetVblInt(templateIndex+1);
						}
						
						routerList.add(routerAddress);
						interfaceIndexList.add(new Integer (interfaceIndex));
						
						// The returned names become the next starting points, so the following
						// get-next reads the next entry of the same pair.
						vbl1 = Response.GetVblItemName(templateIndex);			
						vbl2 = Response.GetVblItemName(templateIndex+1);
						vbl3 = null;
						vbl4 = null;
						vbl5 = null;
						vbl6 = null;
					}
						
				}
				else if (size == 2) {

					// Later answers carry two values. The walk goes on while both names stay under
					// a known default-route pair and ends at the first answer that does not.
					String OID1 = Response.GetVblItemName(1);
					String OID2 = Response.GetVblItemName(2);
					int templateIndex;
					
					if(OID1.startsWith("1.3.6.1.2.1.4.24.4.1.4.0.0.0.0")
					&& OID2.startsWith("1.3.6.1.2.1.4.24.4.1.5.0.0.0.0"))
						templateIndex=1;
					else if(OID1.startsWith("1.3.6.1.2.1.4.24.2.1.4.0.0.0.0")
					&& OID2.startsWith("1.3.6.1.2.1.4.24.2.1.5.0.0.0.0"))
						templateIndex=1;
					else if(OID1.startsWith("1.3.6.1.2.1.4.21.1.2.0.0.0.0")
					&& OID2.startsWith("1.3.6.1.2.1.4.21.1.7.0.0.0.0"))
						templateIndex=1;
					else{
						templateIndex=0;
						collectionFinished=true;
					}
					
					if(templateIndex !=0) {
						int interfaceIndex 	= 0;
						String routerAddress = "";
						
						if (Response.GetVblItemType(1) == 64) {
							routerAddress = Response.GetVblString(1).trim();
						}
						if (Response.GetVblItemType(2) == 2) {
							interfaceIndex = Response.GetVblInt(2);
						}
						
						routerList.add(routerAddress);
						interfaceIndexList.add(new Integer (interfaceIndex));
						
						vbl1 = OID1;			
						vbl2 = OID2;
						vbl3 = null;
						vbl4 = null;
						vbl5 = null;
						vbl6 = null;
						
					}
				}				
				else {
					// Any other number of values ends the walk.
					collectionFinished = true;
				}
			}
			else{
				collectionFinished = true;
			}			
			this.Response = null;
		}

		public void ParseVBLItem(SNMPPDU PDU, int i)
		{ }
		
		public void Dump(){
			if(Success){
				
				for(int i=0; i<routerList.size(); i++){
					 System.out.println(interfaceIndexList.get(i));
					 System.out.println(routerList.get(i));
				}
			}
		}

		public void DumpDB(){
			// Writes one row per address block, each sent in its own command and numbered from 1
			// in block order. The routes gathered by the walk only supply the gateway.
			if(collectionFinished){
					 
				for (int addrCount =0; addrCount != Owner.addressBlocks.length; addrCount++	) {
						
						TWGDbStoreRowsCmd cmd = 
						new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
					
						TWGDbStoreRow	row = 
						new TWGDbStoreRow("TWG_IP_ADDRESS");
					
						row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
						
						row.addColumnValue("IP_INDEX", (addrCount + 1));
						
						row.addColumnValue("IP_ADDRESS", Owner.addressBlocks[addrCount].GetIPAddress());
						
						{
								// A host name equal to the IP address is not stored. Otherwise it
								// is split at the first dot: "srv1.example.org" gives IP_HOSTNAME
								// "srv1" and IP_DOMAIN "example.org", and a name without a dot
								// fills only IP_HOSTNAME.
								String hostName = Owner.addressBlocks[addrCount].GetHostName();
								if (hostName != null && !hostName.equals(Owner.addressBlocks[addrCount].GetIPAddress())) {
								int dot = hostName.indexOf('.');
								
								if (dot >= 0 && dot < hostName.length()) {
									row.addColumnValue("IP_HOSTNAME", hostName.substring(0, dot));
									
									row.addColumnValue("IP_DOMAIN", hostName.substring(dot + 1));
								}
								else {
									row.addColumnValue("IP_HOSTNAME", hostName);
								}
							}
						}
				
						row.addColumnValue("SUBNET_MASK", Owner.addressBlocks[addrCount].GetNetmask());
								
						if (routerList.size() > 0 && interfaceIndexList.size() > 0) { 
							// The block's offset is looked up among the interface indexes read
							// from the routes, and an offset of 0 is skipped. Example: offset 3
							// with interfaceIndexList [3] stores the next hop at the same position
							// in routerList; the first matching route wins.
							if( Owner.addressBlocks[addrCount].GetOffset() != 0) {
								int index = interfaceIndexList.indexOf(new Integer(Owner.addressBlocks[addrCount].GetOffset()));
								if( index != -1 ) {
									row.addColumnValue("DEFAULT_GATEWAY", routerList.get(index));
								}
							}
						}
						
					
					cmd.addRow(row);
					Owner.Collector.sendToDb(65537, cmd);
					
					Success = true;
				}

			}
		}
	}
		
	/**
	 * Walks two columns of a table under the enterprises branch. Each pair of octet values is
	 * stored as a "network:node" string built with BytesToString.
	 */
	static class IPXAddressTable extends SNMPTableBase {

		protected boolean collectionFinished;
		private	ArrayList	addressList;
		private String		tableIndex1;
		private String		tableIndex2;
		
		public IPXAddressTable(TWGMIB2Inv owner){
			
			super(owner);
			addressList = new ArrayList();
			
			tableIndex1 = "1.3.6.1.4.1.23.2.5.1.1.1.3";
			tableIndex2 = "1.3.6.1.4.1.23.2.5.1.1.1.4";
		}
		
		
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			PDU.Type = 161;
			PDU.AddVblItem(0,tableIndex1);			
			PDU.AddVblItem(0,tableIndex2);		

			return PDU;
		}
		
		public void update(Observable Object, Object Argument) {

			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
			
			if (this.Response == null) {
				collectionFinished = true;
			}
		}

		protected void Parse(){
			if (this.Response.GetVblCount() >= 1 ){
				Success = true;
				int size = Response.GetVblCount();
				if (size == 2 ){

									
					String OID1 = Response.GetVblItemName(1);
					String OID2 = Response.GetVblItemName(2);
					
					// A pair is taken only while both names stay in their columns and move
					// strictly past the last index read. A repeated or earlier OID ends the walk
					// instead of asking for the same row again.
					if( OID1.startsWith("1.3.6.1.4.1.23.2.5.1.1.1.3")
						&& new OID(this.tableIndex1).compareTo(new OID(OID1)) < 0
						&& OID2.startsWith("1.3.6.1.4.1.23.2.5.1.1.1.4")
						&& new OID(tableIndex2).compareTo(new OID(OID2)) < 0) {

						byte[] netWorkNumber = Response.GetVblOctet(1);
						byte[] node = Response.GetVblOctet(2);
						if (netWorkNumber != null && node != null) {
							String address = IntelByteBuffer.BytesToString(netWorkNumber) +
											":" + IntelByteBuffer.BytesToString(node);
		
							addressList.add(address);
							tableIndex1 = OID1;
							tableIndex2 = OID2;
						}
					}
					else {
							collectionFinished = true;
					}
				}
				else {
					collectionFinished = true;
				}
			}
			else{
				collectionFinished = true;
			}			
			this.Response = null;
		}

		public void ParseVBLItem(SNMPPDU PDU, int i)
		{ }
		
		public void Dump(){
			if(Success){
				
				for(int i=0; i<addressList.size(); i++){
					 System.out.println(addressList.get(i));
				}
			}
		}

		public void DumpDB(){
			// Nothing is written before the walk ends or when no address was found. Rows are
			// numbered from 1 and all go in one command.
			if(collectionFinished && addressList.size() > 0 ){
					
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");

				for (int i =0; i<addressList.size(); i++	) {
											
					TWGDbStoreRow	row = new TWGDbStoreRow("TWG_IPX_ADDRESS");
					
					row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
					
					row.addColumnValue("IPX_INDEX", ( i + 1));
							
					row.addColumnValue("IPX_ADDRESS", (String)addressList.get(i));
				
					cmd.addRow(row);
					Success = true;
				}

				Owner.Collector.sendToDb(65537, cmd);
			}
		}
	}	
	
	/**
	 * Walks the MIB-II interface table columns ifDescr, ifType and ifPhysAddress. It stores one
	 * TWG_NETWORK_ADAPTER row for each interface that isLocalHost does not exclude.
	 */
	static class AdapterTable extends SNMPTableBase {

		protected boolean collectionFinished;
		private	ArrayList	adapterList;
		/**
		 * The last OIDs read in each column. They start at the column roots and become the next
		 * get-next starting points.
		 */
		private String		vbl1;
		private String		vbl2;
		private String		vbl3;
		
		public AdapterTable(TWGMIB2Inv owner){
			
			super(owner);
			adapterList = new ArrayList();
			vbl1 = "1.3.6.1.2.1.2.2.1.2";
			vbl2 = "1.3.6.1.2.1.2.2.1.3";
			vbl3 = "1.3.6.1.2.1.2.2.1.6";
		}
		
		
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			PDU.Type = 161;
			PDU.AddVblItem(0,vbl1);			
			PDU.AddVblItem(0,vbl2);		
			PDU.AddVblItem(0,vbl3);
			return PDU;
		}
		
		public void update(Observable Object, Object Argument) {
			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
		}
		
		protected void Parse(){
			if (this.Response.GetVblCount() >= 1 ){
				Success = true;
				
				int size = Response.GetVblCount();
				if (size == 3 ){
					
					
					String OID1 = Response.GetVblItemName(1);
					String OID2 = Response.GetVblItemName(2);
					String OID3 = Response.GetVblItemName(3);
					
					// All three names must still be in their columns, and progress is checked on
					// the first column only.
					if( OID1.startsWith("1.3.6.1.2.1.2.2.1.2")
						&& OID2.startsWith("1.3.6.1.2.1.2.2.1.3")
						&& OID3.startsWith("1.3.6.1.2.1.2.2.1.6")
						&& new OID(this.vbl1).compareTo(new OID(OID1)) < 0  ) {

						String name = null;
						int type = 0;
						byte[] hardwareAddress = null;

						// Tag 4 is OCTET STRING and tag 2 is INTEGER. A value of another type
						// leaves the name and address null or the type 0.
						if( Response.GetVblItemType(1) == 4) {
							name = Response.GetVblString(1).trim();
						}
						if( Response.GetVblItemType(2) == 2) {
							type = Response.GetVblInt(2);
						}
						if( Response.GetVblItemType(3) == 4) {
							hardwareAddress = Response.GetVblOctet(3);
						}
						
						SNMPAddressBlock block = new SNMPAddressBlock(null, hardwareAddress, 
																		null,null, name,0, type);
						// Excluded interfaces still advance the indices below, so the walk moves
						// past them.
						if(!block.isLocalHost()) {
							adapterList.add(block);
						}
						vbl1 = OID1;
						vbl2 = OID2;
						vbl3 = OID3;
					}
					else {
						collectionFinished = true;
					}
				}
			}
			else {
				collectionFinished = true;
			}
			this.Response = null;
		}


		public void ParseVBLItem(SNMPPDU PDU, int i)
		{ }
		
		public void Dump(){
			if(Success){
				
				for(int i=0; i<adapterList.size(); i++){
					 System.out.println(adapterList.get(i));
				}
			}
		}
		
		public void DumpDB(){
			// Rows are numbered from 1 in list order, so excluded interfaces leave no gaps in
			// ADAPTER_INDEX.
			if(collectionFinished && adapterList.size() > 0){
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");


				for (int count =0; count<adapterList.size(); count++	) {
					
					TWGDbStoreRow	row = new TWGDbStoreRow("TWG_NETWORK_ADAPTER");
					SNMPAddressBlock block = (SNMPAddressBlock)adapterList.get(count);
					row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);

					row.addColumnValue("ADAPTER_INDEX", ( count + 1));

					row.addColumnValue("ADAPTER_TYPE", block.GetInventoryType());
				
					row.addColumnValue("MAC_ADDRESS", block.GetPhyAddressAsString());
				
					// The same MAC text is also stored bit-reversed by canonicalAddress.
					row.addColumnValue("CANONICAL_ADDRESS", canonicalAddress(block.GetPhyAddressAsString()));
				
					row.addColumnValue("DESCRIPTION", block.GetDescription());
				
					cmd.addRow(row);
				}		
				Owner.Collector.sendToDb(65537, cmd);
				Success = true;
			}
		}
		// bit-reversed value of each hex digit
		private static
	    char[] canonicalDigits =
	    {
		    '0', '8', '4', 'C',
		    '2', 'A', '6', 'E',
		    '1', '9', '5', 'D',
		    '3', 'B', '7', 'F',
	    };

	    // Converts a MAC address to its bit-reversed (canonical) form: both digits of each byte
	    // are bit-reversed and swapped.
	    public static String canonicalAddress(String dealt)
	    {
		    // Null, fewer than 12 characters, or a non-hex character among the first 12 gives an
		    // empty string. Only the first 12 characters are read, so colon-separated text yields
		    // the empty result. Example: "00A0C9123456" becomes "000593482C6A".
		    if (dealt == null) return "";
		    dealt = dealt.trim().toUpperCase();
		    if (dealt.length() < 12) return "";
		    char[] ca = new char[12];
		    for (int i = 0; i < 6; ++i) {
			    char c = dealt.charAt(2*i);
			    byte b;
			    if (c >= '0' && c <= '9') b = (byte)(c-'0');
			    else if (c >= 'A' && c <= 'F') b = (byte)(c - 'A' + 10); 
			    else return "";
			    // The reversed value of the first digit goes to the second slot of the pair and
			    // the reverse of the second digit to the first, so "A0" becomes "05" because 1010
			    // reversed is 0101.
			    ca[i*2+1] = canonicalDigits[b];

			    c = dealt.charAt(2*i+1);
			    if (c >= '0' && c <= '9') b = (byte)(c-'0');
			    else if (c >= 'A' && c <= 'F') b = (byte)(c - 'A' + 10); 
			    else return "";
			    ca[i*2] = canonicalDigits[b];
		    }
		    return new String(ca);
	    }
	}

	
	/**
	 * Walks the four installed-software columns (name, ID, type, date) and stores one
	 * TWG_INSTALLED_PACKAGES row per name. The name is split per OS into package name, version and
	 * revision. It is sent only when installed-package collection is enabled.
	 */
	static class InstalledTable extends SNMPTableBase {

		protected boolean collectionFinished;
		private 	ArrayList	softwareList;
		private 	ArrayList	idList;
		private 	ArrayList	typeList;
		private 	ArrayList	dateList;
		private String		tableIndex1;
		private String		tableIndex2;
		private String		tableIndex3;
		private String		tableIndex4;
		/**
		 * Installed-software type value marking an operating-system entry; such entries also
		 * update the OS row.
		 */
		private static final int OPERATING_SYSTEM = 2;
		
		public InstalledTable(TWGMIB2Inv owner){
			
			super(owner);
			softwareList = new ArrayList();
			idList = new ArrayList();
			typeList = new ArrayList();
			dateList = new ArrayList();
			tableIndex1 = "1.3.6.1.2.1.25.6.3.1.2";
			tableIndex2 = "1.3.6.1.2.1.25.6.3.1.3";
			tableIndex3 = "1.3.6.1.2.1.25.6.3.1.4";
			tableIndex4 = "1.3.6.1.2.1.25.6.3.1.5";
		}

		
		
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			TWGSNMPDevice.GetDeviceFromID(Owner.ID);
			
			PDU.Type = 161;
			PDU.AddVblItem(0,tableIndex1);			
			PDU.AddVblItem(0,tableIndex2);		
			PDU.AddVblItem(0,tableIndex3);		
			PDU.AddVblItem(0,tableIndex4);	
			return PDU;
		}
	
		public void update(Observable Object, Object Argument) {
			
			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
		}
		
		protected void Parse(){
			// Every returned value goes through ParseVBLItem. A value that leaves its column or
			// does not move forward marks the walk finished.
			if (this.Response.GetVblCount() >= 1 ){
				Success = true;

				int size = Response.GetVblCount();
				for(int count=1; count<=size; count++){
					ParseVBLItem(this.Response, count);
				}
			}
			else {
				collectionFinished = true;
			}
			this.Response = null;
		}

		public void ParseVBLItem(SNMPPDU PDU, int i)
		{
			String	name = PDU.GetVblItemName(i);
			// The four lists grow in step. DumpDB reads idList, typeList and dateList at the
			// position of each name, so it relies on every column returning the same number of
			// rows.
			if (name.startsWith("1.3.6.1.2.1.25.6.3.1.2") 
			&& new OID(tableIndex1).compareTo(new OID(name)) < 0 )
			{
				softwareList.add(PDU.GetVblString(i));
				tableIndex1 = name;
			}
			else if (name.startsWith("1.3.6.1.2.1.25.6.3.1.3") 
			&& new OID(tableIndex2).compareTo(new OID(name)) < 0  )
			{
				idList.add(PDU.GetVblString(i));
				tableIndex2 = name;
			}
			else if (name.startsWith("1.3.6.1.2.1.25.6.3.1.4") 
			&& new OID(tableIndex3).compareTo(new OID(name)) < 0  )
			{
				typeList.add(new Integer(PDU.GetVblInt(i)));
				tableIndex3 = name;
			}
			else if (name.startsWith("1.3.6.1.2.1.25.6.3.1.5") 
			&& new OID(tableIndex4).compareTo(new OID(name)) < 0  )
			{
				dateList.add(PDU.GetVblString(i));
				tableIndex4 = name;
			}
			else {
				collectionFinished = true;
			}
		}

		public void Dump()
		{
			if(Success){
				for(int i=0; i<softwareList.size(); i++){
					 System.out.println(softwareList.get(i));
				}
				for(int i=0; i<idList.size(); i++){
					 System.out.println(idList.get(i));
				}
				for(int i=0; i<typeList.size(); i++){
					 System.out.println(typeList.get(i));
				}
				for(int i=0; i<dateList.size(); i++){
					 System.out.println(dateList.get(i));
				}
			}
		}

		public void DumpDB() {
			// Nothing is written before the walk ends or when no package was found; all rows,
			// including the OS updates, go out in one command.
			if(collectionFinished && softwareList.size() > 0){
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
				for (int count =0; count<softwareList.size(); count++	) {
					boolean error = false;
					String majorId	= "";
					String minorId ="";
					String rev	= "";
					TWGDbStoreRow row = new TWGDbStoreRow("TWG_INSTALLED_PACKAGES");
					String id = (String)softwareList.get(count);
					row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
					
					switch (Owner.os) {
						case LINUX:
						case FREEBSD:
						case OPENBSD:
						case IRIX:
							// package names look like name-version-revision
							row.addColumnValue("PKG_ID", id);	
							// Example: "bash-4.2-46" gives name "bash", version "4.2" and revision
							// "46". With one hyphen, as in "foo-1", the second split finds no
							// hyphen and substring throws, so error blanks the three fields;
							// PKG_ID still holds the full string.
							try {
								if( id.lastIndexOf('-') != -1) {
									String sub = id.substring(0,id.lastIndexOf('-'));
									majorId = sub.substring(0,sub.lastIndexOf('-'));
									minorId = sub.substring(sub.lastIndexOf('-')+1);
									rev	= id.substring(id.lastIndexOf('-')+1);
								}
								else {
									error = true;
								}
							}						
							catch(IndexOutOfBoundsException e) {
								error = true;
							}
							break;
						case WINDOWS:
							// The whole string is the name, and version and revision stay empty.
							majorId = id;
							row.addColumnValue("PKG_ID", id);	
							break;
						case AIX:
							// entries look like "id version name"
							if( id.indexOf(' ') != -1) {
								String major= id.substring(0,id.indexOf(' '));
								row.addColumnValue("PKG_ID", major);
							}
							else {
								row.addColumnValue("PKG_ID", id);
							}
							
							try {
							String sub = id.substring(id.indexOf(' ')+1);
							minorId = sub.substring(0,sub.indexOf(' '));
							majorId	= sub.substring(sub.indexOf(' ')+1);
							}
							catch(IndexOutOfBoundsException e) {
								error = true;
							}						
							break;
						case OS_400:
							// Here the name becomes majorId and PKG_ID comes from the
							// installed-software ID instead. When the ID starts with the prefix,
							// characters 0 to 6 of its decoded suffix give the product id and
							// characters 7 to 12 the version. A shorter suffix throws and sets
							// error.
							majorId = id;
							String rawId	= (String)idList.get(count);
							id = rawId;
							try {
								if (rawId.startsWith("1.3.6.1.4.1.2.9.1")) {
									// the product id and version are encoded in the OID suffix
									String osShortName = OidVbl.toAsciiString(rawId, "1.3.6.1.4.1.2.9.1".length() + 1);
									id = osShortName.substring(0,7);
									minorId = osShortName.substring(7,13);
								}
							}
							catch(IndexOutOfBoundsException e) {
								error = true;
							}
							row.addColumnValue("PKG_ID", id);	
							
							// For an operating-system entry, the product id is also written into
							// the OS row as an update.
							if( ((Integer)typeList.get(count)).intValue() == OPERATING_SYSTEM ){
								TWGDbStoreRow osRow = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
								osRow.setUpdateOnly(true);
								osRow.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
								osRow.addColumnValue("OP_SYS_PRODUCT_ID", id);
								cmd.addRow(osRow);
							}
							break;
						case NETWARE:
							// entries look like "id version name words"
							String tmp1= "";
							
							java.util.StringTokenizer st = new java.util.StringTokenizer(id, " ");
							if(st.hasMoreElements()) {
								tmp1 = (String)st.nextElement();
								id = tmp1;
							}
							if(st.hasMoreElements()) {
								tmp1 = (String)st.nextElement();
								minorId = tmp1;
							}
								
							// Every word after the second is appended with a trailing space:
							// "TCPIP 6.0 TCP/IP Protocol" gives id "TCPIP", version "6.0" and name
							// "TCP/IP Protocol ".
							while(st.hasMoreElements()) {
								tmp1 = (String)st.nextElement();
									majorId = majorId + tmp1 + " ";
							}
							row.addColumnValue("PKG_ID", id);
							break;
						default:	
							row.addColumnValue("PKG_ID", id);
							break;
					}

					// After a parse error, name, version and revision are stored empty rather than
					// partly filled.
					if(!error) {
						row.addColumnValue("PKG_NAME", majorId);	
						row.addColumnValue("PKG_VERSION", minorId);
						row.addColumnValue("PKG_REVISION", rev);
					}
					else {
						row.addColumnValue("PKG_NAME", "");	
						row.addColumnValue("PKG_VERSION", "");
						row.addColumnValue("PKG_REVISION", "");
					}
					row.addColumnValue("PKG_VENDOR", "");	
					row.addColumnValue("PKG_CATEGORY", "");
					cmd.addRow(row);
					
					// The install date of an operating-system entry is decoded from the string's
					// bytes, taken in the platform default charset, by DateAndTime. A date that
					// does not decode adds no row.
					if( ((Integer)typeList.get(count)).intValue() == OPERATING_SYSTEM ){
									byte[] bin = ((String)dateList.get(count)).getBytes();
 									Date date = DateAndTime.getDateInstance( bin );
									if( date != null ){
										TWGDbStoreRow osRow = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
										 osRow.setUpdateOnly(true);
										 osRow.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
										 osRow.addColumnValue("OP_SYS_INS_DATE", TWGDbDates.toGMTDateString(date));
										 cmd.addRow(osRow);
									}
								}					
				}
				Owner.Collector.sendToDb(65537, cmd);
				Success = true;
			}			
		}
	}
	
	/**
	 * Reads hrMemorySize with one request and stores it as PHYSICAL_MEMORY_KB; the HOST-RESOURCES
	 * MIB gives this size in kilobytes.
	 */
	static class MemoryTable extends SNMPTableBase {

		private	int memorySize;

		public MemoryTable(TWGMIB2Inv owner){
			
			super(owner);
		}
		
		public SNMPPDU BuildVBL(SNMPPDU PDU)
		{
			PDU.AddVblItem(0,"1.3.6.1.2.1.25.2.2.0");
			return PDU;
		}
		
		public void update(Observable Object, Object Argument) {

			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
		}

		public void ParseVBLItem(SNMPPDU PDU, int i)
		{
			String	name = PDU.GetVblItemName(i);
			if (name.startsWith("1.3.6.1.2.1.25.2.2.0"))
			{
				memorySize = PDU.GetVblInt(1);
			}
		}
		
		public void Dump(){
			if(Success){
				System.out.println(memorySize);
			}
		}

		public void DumpDB() {
			if(Success){
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
				TWGDbStoreRow     row = 
				new TWGDbStoreRow("TWG_INSTALLED_MEMORY");
				row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);

				row.addColumnValue("PHYSICAL_MEMORY_KB", memorySize);

				cmd.addRow(row);				
				Owner.Collector.sendToDb(65537, cmd);
			}
		}
	}


	
	
	/**
	 * Walks the device table's type, description and ID columns. Each device of a known type
	 * becomes a processor, printer, keyboard, parallel-port or serial-port row.
	 */
	static class DevicesTable extends SNMPTableBase {

		protected boolean collectionFinished;
		private	ArrayList	typeList;
		private	ArrayList	descriptionList;
		private	ArrayList	idList;
		private String		tableIndex1;
		private String		tableIndex2;
		private String		tableIndex3;
		
		
		public DevicesTable(TWGMIB2Inv owner){
			
			super(owner);
			typeList = new ArrayList();
			descriptionList = new ArrayList();
			idList = new ArrayList();
			tableIndex1 = "1.3.6.1.2.1.25.3.2.1.2";
			tableIndex2 = "1.3.6.1.2.1.25.3.2.1.3";
			tableIndex3 = "1.3.6.1.2.1.25.3.2.1.4";
		}
		
		
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			PDU.Type = 161;
			PDU.AddVblItem(0,tableIndex1);			
			PDU.AddVblItem(0,tableIndex2);		
			PDU.AddVblItem(0,tableIndex3);
			return PDU;
		}
		
		public void update(Observable Object, Object Argument) {

			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
		}
	
		protected void Parse(){
			if (this.Response.GetVblCount() >= 1 ){
				Success = true;

				int size = Response.GetVblCount();
				for(int count=1; count<=size; count++){
					ParseVBLItem(this.Response, count);
				}				
			}
			else {
				collectionFinished = true;
			}
			this.Response = null;					
		}
	
		
		public void ParseVBLItem(SNMPPDU PDU, int i)
		{
			String	name = PDU.GetVblItemName(i);
			if (name.startsWith("1.3.6.1.2.1.25.3.2.1.2") 
			&& new OID(tableIndex1).compareTo(new OID(name)) < 0 )
			{
				typeList.add(PDU.GetVblString(i));
				tableIndex1 = name;
			}
			else if (name.startsWith("1.3.6.1.2.1.25.3.2.1.3") 
			&& new OID(tableIndex2).compareTo(new OID(name)) < 0  )
			{
				descriptionList.add(PDU.GetVblString(i));
				tableIndex2 = name;
			}
			else if (name.startsWith("1.3.6.1.2.1.25.3.2.1.4") 
			&& new OID(tableIndex3).compareTo(new OID(name)) < 0  )
			{
				idList.add(PDU.GetVblString(i));
				tableIndex3 = name;
			}
			else {
				collectionFinished = true;
			}
			
		}

		public void Dump(){
			if(Success){
				for(int i=0; i<typeList.size(); i++){
					 System.out.println(typeList.get(i));
				}
				for(int i=0; i<descriptionList.size(); i++){
					 System.out.println(descriptionList.get(i));
				}
				for(int i=0; i<idList.size(); i++){
					 System.out.println(idList.get(i));
				}				 
			}
		}

		/**
		 * Each kind has its own 1-based counter, so the first printer gets PRINTER_INDEX 1 even
		 * after several processors. Device types not listed below are skipped.
		 */
		public void DumpDB(){
			int totalProc = 0;
			int totalPrinter = 0;
			int totalParallel = 0;
			int totalSerial = 0;

			if(collectionFinished && typeList.size() > 0){
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");	
				for (int count =0; count<typeList.size(); count++) {
					// Type OIDs .3.1.3 and .3.1.12 are the processor and coprocessor types, stored
					// as CPU and MATH. The description doubles as VERSION and feeds both the
					// family and the speed.
					if ( ((String)typeList.get(count)).equals("1.3.6.1.2.1.25.3.1.3") ||
							((String)typeList.get(count)).equals("1.3.6.1.2.1.25.3.1.12") ) {
						totalProc++;
						
						TWGDbStoreRow row = new TWGDbStoreRow("TWG_PROCESSOR");
						row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
						row.addColumnValue("PROCESSOR_INDEX", totalProc);
						if( ((String)typeList.get(count)).equals("1.3.6.1.2.1.25.3.1.3")) {
							row.addColumnValue("PROCESSOR_TYPE", "CPU");
						}
						else {
							row.addColumnValue("PROCESSOR_TYPE", "MATH");
						}
						
						row.addColumnValue("FAMILY", getCpuFamily((String)descriptionList.get(count)));
									
						row.addColumnValue("VERSION", (String)descriptionList.get(count));
						
						// A speed is stored only when the description has a number before MHz, and
						// it fills both the maximum and the current speed.
						int speed = getCpuSpeed((String)descriptionList.get(count));
						if ( speed > 0 ) {
							row.addColumnValue("MAXIMUM_SPEED", speed);
							row.addColumnValue("CURRENT_SPEED", speed);
						}
						
						cmd.addRow(row);
					}
					else if ( ((String)typeList.get(count)).equals("1.3.6.1.2.1.25.3.1.5")) {
						totalPrinter++;
						
						TWGDbStoreRow row = new TWGDbStoreRow("TWG_PRINTER");
						row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
						row.addColumnValue("PRINTER_INDEX", totalPrinter);
				
						TWGSNMPDevice device = TWGSNMPDevice.GetDeviceFromID(Owner.ID);
						if ( device instanceof SNMPPrinter && Owner.addressBlocks[0].GetHostName() != null ) {
							
							// A printer device uses the first part of its host name as the port.
							// An address with no host name gets no port.
							int dot = Owner.addressBlocks[0].GetHostName().indexOf('.');
							
							String port = null;
							if (dot != -1) {
								port = Owner.addressBlocks[0].GetHostName().substring(0, dot);
							}
							else {
								port = Owner.addressBlocks[0].GetHostName();
							}
							row.addColumnValue("PORT", port);
						}
						
						row.addColumnValue("DRIVER", (String)descriptionList.get(count));

						cmd.addRow(row);
					}
					else if ( ((String)typeList.get(count)).equals("1.3.6.1.2.1.25.3.1.13")) {
						TWGDbStoreRow row = new TWGDbStoreRow("TWG_KEYBOARD");
						row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
						row.addColumnValue("KEYBOARD_TYPE", (String)descriptionList.get(count));
						cmd.addRow(row);				
					}
					else if ( ((String)typeList.get(count)).equals("1.3.6.1.2.1.25.3.1.15") ) {
						totalParallel++;
						
						
						TWGDbStoreRow row = new TWGDbStoreRow("TWG_PARALLEL_PORT");
						row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
						row.addColumnValue("PORT_INDEX", totalParallel);
						
						row.addColumnValue("LOGICAL_NAME", (String)descriptionList.get(count));
						cmd.addRow(row);
					}
					else if ( ((String)typeList.get(count)).equals("1.3.6.1.2.1.25.3.1.17") ) {
						
						
						totalSerial++;
						
						TWGDbStoreRow row = new TWGDbStoreRow("TWG_SERIAL_PORT");
						row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
						row.addColumnValue("PORT_INDEX", totalSerial);
						
						row.addColumnValue("LOGICAL_NAME", (String)descriptionList.get(count));
						cmd.addRow(row);
					}
				}
				Owner.Collector.sendToDb(65537, cmd);
				Success = true;
			}				
		}

		/**
		 * Maps a processor description to a family code only for Linux and NetWare. For every
		 * other OS code the description itself is returned.
		 */
		private  String getCpuFamily(String value) {
	
			switch(Owner.os){

				case LINUX:	
				
					// A description without "Intel" is returned as is, unless it mentions AMD. For
					// AMD, K5, K6 or K7 picks the family, and any other AMD part counts as AMDK6.
					if(value.indexOf("Intel") < 0 && value.indexOf("GenuineIntel") < 0 ) {
						if(value.indexOf("AMD") >= 0) {
							if(value.indexOf("K5") >= 0) {
								return "AMDK5";
							}
							else if(value.indexOf("K6") >= 0) {
								return "AMDK6";
							}
							else if(value.indexOf("K7") >= 0) {
								return "AMDK7";
							}
							else {								
								return "AMDK6";
							}
						}
						else {
							return value;
						}
					}
					
					// Order matters: "Pentium III" must be tested before "Pentium II", which it
					// contains, and Celeron and Xeon come before the plain Pentium names. An Intel
					// description matching none of them defaults to PENTIUM.
					if(value.indexOf("Celeron") >= 0) {
						return "CELERON";
					}			
					
					else if (value.indexOf("Xeon") >= 0) {
						return "PENTIUMIIIXEON";
					}			
					
					else if(value.indexOf("Pentium III") >= 0) {
						return "PENTIUMIII";
					}
					
					else if(value.indexOf("Pentium II") >= 0) {
						return "PENTIUMII";
					}
					
					
					else if(value.indexOf("Pentium Pro") >= 0) {
						return "PENTIUMPRO";
					}	
					
					else if(value.indexOf("MMX") >= 0) {
						return "PENTIUM";
					}
					
					
					else if(value.indexOf("Pentium") >= 0) {
						return "PENTIUM";
					}			

					else if(value.indexOf("Itanium") >= 0) {
						return "ITANIUM";
					}
					else {								
						return "PENTIUM";
					}						

				case NETWARE:

					if(value.indexOf("Pentium") >= 0){
						return "PENTIUM";
					}
					else {
						return value;
					}					

				default:

					break;
									 					
			}

			return value;

		}

		
		// Returns the number before a "MHz" word of the description, or -1.
		private int	getCpuSpeed(String value) {

			String oldToken = null;
			int	rc = -1;
			
			StringTokenizer tokenizer = new StringTokenizer(value);

		try {
		
			// Example: "Pentium III 800 MHz" returns 800. "800MHz" is one token and gives -1, as
			// does a non-numeric word before MHz. The first MHz token ends the search.
			while(tokenizer.hasMoreElements()) {
				String token = (String) tokenizer.nextElement();

				if ( token.equalsIgnoreCase("MHz") || token.equalsIgnoreCase("MHz;") ) {
					if (oldToken != null) {
						try {
							rc = Integer.parseInt( oldToken );
						} 
						catch(java.lang.NumberFormatException nxept ) {
							rc = -1;
						}
					}
					break;
				}
				
				oldToken = token;
			}
		}
		catch(NoSuchElementException exc) {}
		return rc;
		}
	}
	
	/**
	 * Reads hrSystemUptime and hrSystemDate with one request. Only the uptime reaches the
	 * database, as BOOTTIME and UPTIME, together with the host name of the first address block.
	 */
	static class UnixSpecificTable extends SNMPTableBase {

		private long 			upTime;
		private String			dateString;
		
		public UnixSpecificTable(TWGMIB2Inv owner){
			
			super(owner);
		}
		
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			PDU.AddVblItem(0,"1.3.6.1.2.1.25.1.1.0");			
			PDU.AddVblItem(0,"1.3.6.1.2.1.25.1.2.0");
			
			return PDU;
		}
		
		public void update(Observable Object, Object Argument) {

			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
		}

		public void ParseVBLItem(SNMPPDU PDU, int i)
		{
			String	name = PDU.GetVblItemName(i);
			if (name.equals("1.3.6.1.2.1.25.1.1.0")) 
			{
				upTime = PDU.GetVblInt64(i);
			}
			else if (name.equals("1.3.6.1.2.1.25.1.2.0")) 
			{
				dateString = PDU.GetVblString(i);
			}
		}
		
		public void Dump(){
			if(Success){
				System.out.println(upTime);				
				System.out.println(dateString);
			}
		}

		public void DumpDB(){
			if(Success){
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");

				TWGDbStoreRow row = new TWGDbStoreRow("TWG_UNIX_PARAMS");
								
				row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
				

				// The UPTIME column below holds whole seconds, so 123456 ticks become 1234.
				Date date = TimeticksVbl.getDateInstance( upTime );
				row.addColumnValue("BOOTTIME", TWGDbDates.toGMTDatetimeString(date) );
				
				// upTime is in hundredths of a second
				row.addColumnValue("UPTIME", (int)(upTime / 100));
				row.addColumnValue("HOSTNAME", Owner.addressBlocks[0].GetHostName());
				
				cmd.addRow(row);
				Owner.Collector.sendToDb(65537, cmd);
			}
		}
	}
	
	/**
	 * Reads notification targets in three get-next phases: target addresses, target parameters,
	 * then notification types. Parameter and type values are kept in maps keyed by the name
	 * decoded from each row's index. DumpDB joins them to the address rows through the params name
	 * and the tag list.
	 */
	static class TrapDestinationTable extends SNMPTableBase {

		protected boolean collectionFinished;
		
		private static final String SNMP_UDP_DOMAIN = "1.3.6.1.6.1.1";
		private static final String SNMP_CLNS_DOMAIN = "1.3.6.1.6.1.2";
		private static final String SNMP_CONS_DOMAIN = "1.3.6.1.6.1.3";
		private static final String SNMP_DDP_DOMAIN = "1.3.6.1.6.1.4";
		private static final String SNMP_IPX_DOMAIN = "1.3.6.1.6.1.5";
		
		private 	ArrayList	domainList;
		private 	ArrayList	addressList;
		private 	ArrayList	timeoutList;
		private 	ArrayList	retryList;
		private 	ArrayList	tagList;
		private 	ArrayList	paramsList;
		private HashMap			modelMap;
		private HashMap			nameMap;
		private HashMap			levelMap;
		private HashMap			typeMap;		
		private String			tableIndex1;
		private String			tableIndex2;
		private String			tableIndex3;
		private String			tableIndex4;
		private String			tableIndex5;
		private String			tableIndex6;
		// 0: target addresses, 1: target parameters, 2: notification types
		private short			collectionPhase;
		
		
		public TrapDestinationTable(TWGMIB2Inv owner){
			
			super(owner);
			domainList = new ArrayList();
			addressList = new ArrayList();
			timeoutList = new ArrayList();
			retryList = new ArrayList();
			tagList = new ArrayList();
			paramsList = new ArrayList();
			modelMap = new HashMap();
			nameMap = new HashMap();
			levelMap = new HashMap();
			typeMap = new HashMap();
			
			tableIndex1 = "1.3.6.1.6.3.12.1.2.1.2";
			tableIndex2 = "1.3.6.1.6.3.12.1.2.1.3";
			tableIndex3 = "1.3.6.1.6.3.12.1.2.1.4";
			tableIndex4 = "1.3.6.1.6.3.12.1.2.1.5";
			tableIndex5 = "1.3.6.1.6.3.12.1.2.1.6";
			tableIndex6 = "1.3.6.1.6.3.12.1.2.1.7";
		}
		
		
		/**
		 * Null indices are left out, so phase 0 sends up to six OIDs, phase 1 sends three, and
		 * phase 2 sends one.
		 */
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			PDU.Type = 161;
			PDU.AddVblItem(0,tableIndex1);
			
			if(tableIndex2 != null)
				PDU.AddVblItem(0,tableIndex2);
			if(tableIndex3 != null)
				PDU.AddVblItem(0,tableIndex3);		
			if(tableIndex4 != null)
				PDU.AddVblItem(0,tableIndex4);
			if(tableIndex5 != null)
				PDU.AddVblItem(0,tableIndex5);
			if(tableIndex6 != null)
				PDU.AddVblItem(0,tableIndex6);
				
			return PDU;
		}
	
		public void update(Observable Object, Object Argument) {

			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
		}
	
		protected void Parse(){
			if (this.Response.GetVblCount() >= 1 ){
				Success = true;

				int size = Response.GetVblCount();
				for(int count=1; count<=size; count++){
					ParseVBLItem(this.Response, count);
				}
			}
			else {
				collectionFinished = true;
			}

			this.Response = null;
			
		}

		public void ParseVBLItem(SNMPPDU PDU, int i)
		{			
			String	name = PDU.GetVblItemName(i);
			
			// In phase 0, a value that leaves its column or does not move forward is ignored,
			// unless it sits at position 6, where the i==6 branch decides whether the phase ends.
			if( collectionPhase == 0) {
			
				if (name.startsWith("1.3.6.1.6.3.12.1.2.1.2") 
				&& new OID(tableIndex1).compareTo(new OID(name)) < 0 ) 
				{
					// A missing domain, address or tag value ends the whole collection, while a
					// missing params value only drops that column from later requests.
					if( PDU.GetVblOID(i) != null ) {
						domainList.add(PDU.GetVblOID(i));
						tableIndex1 = name;
					}
					else {
						collectionFinished = true;
					}
				}
				else if (name.startsWith("1.3.6.1.6.3.12.1.2.1.3") 
				&& new OID(tableIndex2).compareTo(new OID(name)) < 0 ) 
				{
					if( PDU.GetVblOctet(i) != null ) {
						addressList.add(PDU.GetVblOctet(i));
						tableIndex2 = name;
					}
					else {
						collectionFinished = true;
					}
				}
				else if (name.startsWith("1.3.6.1.6.3.12.1.2.1.4") 
				&& new OID(tableIndex3).compareTo(new OID(name)) < 0) 
				{	
					timeoutList.add(new Integer(PDU.GetVblInt(i)));
					tableIndex3 = name;
				}
				else if (name.startsWith("1.3.6.1.6.3.12.1.2.1.5") 
				&& new OID(tableIndex4).compareTo(new OID(name)) < 0) 
				{		
					retryList.add(new Short((short)PDU.GetVblInt(i)));
					tableIndex4 = name;
				}
				else if (name.startsWith("1.3.6.1.6.3.12.1.2.1.6") 
				&& new OID(tableIndex5).compareTo(new OID(name)) < 0) 
				{		
					if( PDU.GetVblString(i) != null) {
						tagList.add(PDU.GetVblString(i));
						tableIndex5 = name;
					}
					else {
						collectionFinished = true;
					}
				}
				else if (name.startsWith("1.3.6.1.6.3.12.1.2.1.7") 
				&& new OID(tableIndex6).compareTo(new OID(name)) < 0) 
				{
					if( PDU.GetVblString(i) != null ) {
						paramsList.add(PDU.GetVblString(i));
						tableIndex6 = name;
					}
					else {
						tableIndex6 = null;
					}				
				}
				else if (i==6){
					// Phase 1 starts only when at least one target was read; otherwise collection
					// ends here.
					if( domainList.size() > 0 ) {
						tableIndex1 = "1.3.6.1.6.3.12.1.3.1.3";
						tableIndex2 = "1.3.6.1.6.3.12.1.3.1.4";
						tableIndex3 = "1.3.6.1.6.3.12.1.3.1.5";
						tableIndex4 = null;
						tableIndex5 = null;
						tableIndex6 = null;
						collectionPhase = 1;
					}
					else {
						collectionFinished = true;
					}
				}
			}
			else if(collectionPhase == 1) {
			
				if (name.startsWith("1.3.6.1.6.3.12.1.3.1.3") 
				&& new OID(tableIndex1).compareTo(new OID(name)) < 0) 
				{
					// the parameter name is encoded in the index part of the OID
					String mpModel = OidVbl.toAsciiString(name, "1.3.6.1.6.3.12.1.3.1.3".length() + 1);
					
					// Each value is stored under the parameters name. Address rows reference that
					// name through their params value.
					modelMap.put(mpModel, new Integer(PDU.GetVblInt(i)));
				
					tableIndex1 = name;
				}
				else if (name.startsWith("1.3.6.1.6.3.12.1.3.1.4") 
				&& new OID(tableIndex2).compareTo(new OID(name)) < 0) 
				{
					
					String modelName = OidVbl.toAsciiString(name, "1.3.6.1.6.3.12.1.3.1.4".length() + 1);
					
					nameMap.put(modelName, PDU.GetVblOctet(i));
				
					tableIndex2 = name;
				}
				else if (name.startsWith("1.3.6.1.6.3.12.1.3.1.5") 
				&& new OID(tableIndex3).compareTo(new OID(name)) < 0) 
				{
					
					String protocol = OidVbl.toAsciiString(name, "1.3.6.1.6.3.12.1.3.1.5".length() + 1);
					
					levelMap.put(protocol, new Integer(PDU.GetVblInt(i)));
					
									
					tableIndex3 = name;
				}				
				
				else if (i==3){
					// The end of the third column moves on to phase 2, which reads each notify
					// type keyed by notify name.
					if( domainList.size() > 0 ) {
					tableIndex1 = "1.3.6.1.6.3.13.1.1.1.3";
					tableIndex2 = null;
					tableIndex3 = null;
					tableIndex4 = null;
					tableIndex5 = null;
					tableIndex6 = null;
					collectionPhase = 2;
					}
					else {
						collectionFinished = true;
					}
				}
			}

			else if(collectionPhase == 2) {
			
				// Phase 2 ends at the first value outside the notify-type column.
				if (name.startsWith("1.3.6.1.6.3.13.1.1.1.3") 
				&& new OID(tableIndex1).compareTo(new OID(name)) < 0) 
				{
					String notifyName = OidVbl.toAsciiString(name, "1.3.6.1.6.3.13.1.1.1.3".length() + 1);
					
					typeMap.put(notifyName, new Short((short)PDU.GetVblInt(i)));
					
									
					tableIndex1 = name;
				}
				else {
					collectionFinished = true;
				}
			}
			else {
				collectionFinished = true;
			}
		}

		public void Dump(){
			if(Success){
				for(int i=0; i<domainList.size(); i++){
					System.out.println(domainList.get(i));
				}
				for(int i=0; i<addressList.size(); i++){
					 System.out.println(addressList.get(i));
				}
				for(int i=0; i<timeoutList.size(); i++){
					 System.out.println(timeoutList.get(i));
				}				
				for(int i=0; i<retryList.size(); i++){
					 System.out.println(retryList.get(i));
				}
				for(int i=0; i<tagList.size(); i++){
					 System.out.println(tagList.get(i));
				}				
				for(int i=0; i<paramsList.size(); i++){
					 System.out.println(paramsList.get(i));
				}				
			}
		}

		
		public void DumpDB(){
			// Rows are written only after all phases have ended and when at least one domain and
			// one address were read.
			if(collectionFinished
			&& domainList.size() > 0 
			&& addressList.size() > 0){
						
				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");

				// grows by one for every extra row written for an additional notify tag
				int offset = 1;
				
				for (int i =0; i<domainList.size(); i++) {					
					String 	protocol = null,
						address = null;
					
					short port = -1;
					
					String 	securityModel 	= null, 
							securityName 	= null, 
							authentication 	= null,
							privacy 		= null;
					int timeout = -1;
							
					short retryCount = -1;

					TWGDbStoreRow row = new TWGDbStoreRow("TWG_SNMP_TRAP_DESTINATION");										
					
					row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
					row.addColumnValue("TRAP_DEST_INDEX", (short)(i + offset));
					
					// The UDP hint prints four address bytes and a two-byte port as dotted
					// address, slash, port. The text before the slash becomes ADDRESS, and a
					// number such as 162 after it becomes the port.
					if( ((String)domainList.get(i)).equals(SNMP_UDP_DOMAIN) ) {
						
						protocol = "P";
						
						String host = DisplayHint.stringFromHint("1d.1d.1d.1d/2d",(byte[])addressList.get(i));
						
						int divIndex = host.indexOf('/');
						if( divIndex != -1 && (host.length() + 1) > divIndex ) {
							address = host.substring(0,divIndex);							
							try {
								port = Short.parseShort(host.substring(divIndex + 1));
							}
							catch (NumberFormatException e) {
								// a port outside the short range is left out
							}
							
						}
						else {
							address = host;
						}
					}
					
					else if( ((String)domainList.get(i)).equals(SNMP_CLNS_DOMAIN) ) 
					{
						protocol = "L";
						String host = DisplayHint.stringFromHint("*1x:/1x:",(byte[])addressList.get(i));
						address = host;
					}
					
					
					else if( ((String)domainList.get(i)).equals(SNMP_CONS_DOMAIN) ) {
						protocol = "N";
						String host = DisplayHint.stringFromHint("*1x:/1x:",(byte[])addressList.get(i));
						address = host;
					}
					
					else if( ((String)domainList.get(i)).equals(SNMP_DDP_DOMAIN) ) {
						protocol = "D";
						String host = IntelByteBuffer.BytesToString((byte[])addressList.get(i));
							
						address = host;
					} 
					
					else if( ((String)domainList.get(i)).equals(SNMP_IPX_DOMAIN) ) 
					{
						protocol = "I";
						// For IPX, everything before the last dot is the address and the number
						// after it is the socket.
						String host = DisplayHint.stringFromHint("4x.1x:1x:1x:1x:1x:1x.2d",(byte[])addressList.get(i));
						int dot = host.lastIndexOf('.');
						
						if( dot != -1 && (host.length() + 1) > dot ) {
							address = host.substring(0, dot);
							try {
								port = Short.parseShort(host.substring(dot + 1));
							}
							catch (NumberFormatException e) {
								// a socket outside the short range is left out
							}
						}
						else {
							address = host;
						}						
					}
					
					else{
						// An unknown domain stores protocol O and the raw bytes decoded in the
						// platform default charset.
						protocol = "O";
						address = new String((byte[])addressList.get(i));
					}
					
					row.addColumnValue("PROTOCOL", protocol);
					row.addColumnValue("ADDRESS", address);
					if( port != -1 ) {
						row.addColumnValue("PORT_OR_SOCKET", port);
					}
					
					// Security values are looked up by this target's params name, so a target with
					// no params value gets none of these columns.
					if( paramsList.size() > i ) {

						Integer model = (Integer)modelMap.get(paramsList.get(i));
						if(model != null) {
							// Model 0 is stored as A, and models 1 to 3 as their digit.
							switch((int)model) { 
								case 1:
									securityModel = "1";
									break;
								case 2:
									securityModel = "2";
									break;
								case 3:
									securityModel = "3";
									break;
								case 0:
									securityModel = "A";
									break;
								default:
									break;
							}
							row.addColumnValue("SECURITY_MODEL", securityModel);
						}
						
						byte[] name = (byte[])nameMap.get(paramsList.get(i));
						if(name != null) {
							securityName = DisplayHint.stringFromHint("255t",name);
							row.addColumnValue("SECURITY_NAME", securityName);
						}						
						
						Integer level = (Integer)levelMap.get(paramsList.get(i));
						if(level != null) {
							// Level 1 means neither authentication nor privacy, 2 means
							// authentication only, and 3 means both.
							switch ((int)level){
								case 1:
									authentication = "F";
									privacy = "F";
									break;
								
								case 2:
									authentication = "T";
									privacy = "F";
									break;
								
								case 3:
									authentication = "T";
									privacy = "T";
									break;										
								default:
									break;
							}

							row.addColumnValue("AUTHENTICATION", authentication);
							row.addColumnValue("PRIVACY", privacy);
						}
					}

					if (timeoutList.size() > i) {
						timeout = ((Integer)timeoutList.get(i)).intValue();
						row.addColumnValue("TIMEOUT", timeout);
					}
					
													
					if( retryList.size() > i) {
						retryCount = ((Short)retryList.get(i)).shortValue();
						row.addColumnValue("RETRY_COUNT", retryCount);
					}
					
					
					// Only the first tag fills this row's NOTIFY_TYPE, with 1 stored as T (trap)
					// and 2 as I (inform). A tag with no known notify name leaves the column out.
					if( tagList.size() > i ) {						
						String tagValue = null;
						String tags = (String)tagList.get(i);
						StringTokenizer st = new StringTokenizer(tags);
						
						if(st.hasMoreElements()) {
							tagValue = (String)st.nextElement();
							Short type = (Short)typeMap.get(tagValue);						
							if(type != null) {
								switch ((short)type){
									case 1:
										row.addColumnValue("NOTIFY_TYPE", "T");
										break;
									
									case 2:
										row.addColumnValue("NOTIFY_TYPE", "I");
										break;
										
									default:
										break;										
								}
							}							
						}
						
						// every further known tag gets a row of its own
						while(st.hasMoreElements()) {	
							tagValue = (String)st.nextElement();
							Short type = (Short)typeMap.get(tagValue);	

							if(type != null) {
								
								// offset keeps indexes unique. If the first target has tags "a b"
								// and b is a known notify name, the target's row is 1, the extra
								// row for b is 2, and the next target starts at 3. Extra rows go
								// into the command before their target's own row and copy every
								// column except NOTIFY_TYPE.
								offset++;
								TWGDbStoreRow extraRow = new TWGDbStoreRow("TWG_SNMP_TRAP_DESTINATION");
								
								extraRow.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
								extraRow.addColumnValue("TRAP_DEST_INDEX", (short)(i + offset));								
								
								if(protocol != null ) {
									extraRow.addColumnValue("PROTOCOL", protocol);
								}
								
								if(address != null ) {
									extraRow.addColumnValue("ADDRESS", address);
								}
									
								if( port != -1 ) {
									extraRow.addColumnValue("PORT_OR_SOCKET", port);
								}
								
								if(securityModel != null ) {
									extraRow.addColumnValue("SECURITY_MODEL", securityModel);
								}									

								if(securityName != null ) {
									extraRow.addColumnValue("SECURITY_NAME", securityName);		
								}
								
								if(authentication != null ) {
									extraRow.addColumnValue("AUTHENTICATION", authentication);
								}									

								if(privacy != null ) {
									extraRow.addColumnValue("PRIVACY", privacy);									
								}
									
								if(timeout != -1 ) {
									extraRow.addColumnValue("TIMEOUT", timeout);
								}
									
								if(retryCount != -1 ) {
									extraRow.addColumnValue("RETRY_COUNT", retryCount);
								}
								
								
								switch (type.shortValue()){
									case 1:
										extraRow.addColumnValue("NOTIFY_TYPE", "T");
										break;
									
									case 2:
										extraRow.addColumnValue("NOTIFY_TYPE", "I");
										break;
										
									default:
										break;										
								}
								
								cmd.addRow(extraRow);
							}

						}
					}
					
					
					cmd.addRow(row);
				}
			
			Owner.Collector.sendToDb(65537, cmd);
			Success = true;

			}				
		}
	}
	
	
	/**
	 * Walks the USM user table's security name, authentication protocol and privacy protocol
	 * columns. Each user is stored with one-letter protocol codes and a 1-based USER_INDEX.
	 */
	static class UsersTable extends SNMPTableBase {

		protected boolean collectionFinished;
		
		private static final String USM_NO_AUTH_PROTOCOL = "1.3.6.1.6.3.10.1.1.1";
        private static final String USM_HMAC_MD5_AUTH_PROTOCOL = "1.3.6.1.6.3.10.1.1.2";
        private static final String USM_HMAC_SHA_AUTH_PROTOCOL = "1.3.6.1.6.3.10.1.1.3";
        
        private static final String USM_NO_PRIV_PROTOCOL = "1.3.6.1.6.3.10.1.2.1";
        private static final String USM_DES_PRIV_PROTOCOL = "1.3.6.1.6.3.10.1.2.2";
        private static final String USM_3DES_EDE_PRIV_PROTOCOL = "1.3.6.1.6.3.10.1.2.3";
        private static final String USM_AES_CFB_128_PROTOCOL = "1.3.6.1.6.3.10.1.2.4";

        private static final String MG_SOFT_AES_PRIV_PROTOCOL = "1.3.6.1.4.1.1315.14.10.1.2.3";
    	private static final String NET_SNMP_AES_PRIV_PROTOCOL = "1.3.6.1.4.1.8072.876.876.128";
		
		private 	ArrayList	nameList;
		private 	ArrayList	authList;
		private 	ArrayList	privList;
		private String		tableIndex1;
		private String		tableIndex2;
		private String		tableIndex3;
		
		
		public UsersTable(TWGMIB2Inv owner){
			
			super(owner);
			nameList = new ArrayList();
			authList = new ArrayList();
			privList = new ArrayList();
			tableIndex1 = "1.3.6.1.6.3.15.1.2.2.1.3";
			tableIndex2 = "1.3.6.1.6.3.15.1.2.2.1.5";
			tableIndex3 = "1.3.6.1.6.3.15.1.2.2.1.8";
		}
		
		
		public SNMPPDU BuildVBL(SNMPPDU PDU) {
			
			PDU.Type = 161;
			PDU.AddVblItem(0,tableIndex1);			
			PDU.AddVblItem(0,tableIndex2);		
			PDU.AddVblItem(0,tableIndex3);
			return PDU;
		}
		
		public void update(Observable Object, Object Argument) {

			super.update(Object, Argument);
			SNMPPDU	Base = (SNMPPDU)Object;
			if( Base.IsTimedOut()){
				this.Owner.collectionFailure = true;
			}
		}
	
		protected void Parse(){
			if (this.Response.GetVblCount() >= 1 ){
				Success = true;
				
				int size = Response.GetVblCount();
				for(int count=1; count<=size; count++){
					ParseVBLItem(this.Response, count);
				}
			}
			else {
				collectionFinished = true;
			}
			this.Response = null;
		}

		public void ParseVBLItem(SNMPPDU PDU, int i)
		{
			String	name = PDU.GetVblItemName(i);
			// The three lists grow in step. DumpDB reads authList and privList at each name's
			// position, so it expects every column to return the same number of rows.
			if (name.startsWith("1.3.6.1.6.3.15.1.2.2.1.3") 
			&& new OID(tableIndex1).compareTo(new OID(name)) < 0)
			{
				nameList.add(PDU.GetVblOctet(i));
				tableIndex1 = name;
			}
			else if (name.startsWith("1.3.6.1.6.3.15.1.2.2.1.5") 
			&& new OID(tableIndex2).compareTo(new OID(name)) < 0)
			{
				authList.add(PDU.GetVblOID(i));
				tableIndex2 = name;
			}
			else if (name.startsWith("1.3.6.1.6.3.15.1.2.2.1.8") 
			&& new OID(tableIndex3).compareTo(new OID(name)) < 0)
			{
				privList.add(PDU.GetVblOID(i));
				tableIndex3 = name;
			}
			else {
				collectionFinished = true;
			}
		}

		public void Dump()
		{
			if(Success){
				for(int i=0; i<nameList.size(); i++){
					 System.out.println(nameList.get(i));
				}
				for(int i=0; i<authList.size(); i++){
					 System.out.println(authList.get(i));
				}
				for(int i=0; i<privList.size(); i++){
					 System.out.println(privList.get(i));
				}
			}
		}

		public void DumpDB() {
			if(collectionFinished && nameList.size() > 0){

				TWGDbStoreRowsCmd cmd = new TWGDbStoreRowsCmd
				("1.2", "TWGSERVER");
			
			
				for (int count =0; count<nameList.size(); count++	) {
					TWGDbStoreRow row = new TWGDbStoreRow("TWG_SNMP_USERS");					
					row.addColumnValue("MANAGED_OBJ_ID", (int) Owner.ID);
					row.addColumnValue("USER_INDEX", (short)(count+1));
					
					// The name octets are rendered as text through the 255t display hint.
					String tmp = DisplayHint.stringFromHint("255t",(byte[])nameList.get(count));			
					row.addColumnValue("SECURITY_NAME", tmp);
					// Authentication protocol codes: none is N, HMAC-MD5 is M, HMAC-SHA is S, and
					// anything else is O.
					if(((String)authList.get(count)).equals(USM_NO_AUTH_PROTOCOL)) {
						row.addColumnValue("AUTH_PROTOCOL", "N");
					}
					else if(((String)authList.get(count)).equals(USM_HMAC_MD5_AUTH_PROTOCOL)) {
						row.addColumnValue("AUTH_PROTOCOL", "M");
					}
					else if(((String)authList.get(count)).equals(USM_HMAC_SHA_AUTH_PROTOCOL)) {
						row.addColumnValue("AUTH_PROTOCOL", "S");
					}
					else {
						row.addColumnValue("AUTH_PROTOCOL", "O");	
					}

					// Privacy protocol codes: none is N, DES is D, 3DES-EDE is 3, AES under the
					// standard OID or either of two enterprise OIDs is A, and anything else is O.
					if(((String)privList.get(count)).equals(USM_NO_PRIV_PROTOCOL)) {
						row.addColumnValue("PRIV_PROTOCOL", "N");
					}
					else if(((String)privList.get(count)).equals(USM_DES_PRIV_PROTOCOL)) {
						row.addColumnValue("PRIV_PROTOCOL", "D");
					}
					else if(((String)privList.get(count)).equals(USM_3DES_EDE_PRIV_PROTOCOL)) {
						row.addColumnValue("PRIV_PROTOCOL", "3");
					}	
					else if(((String)privList.get(count)).equals(USM_AES_CFB_128_PROTOCOL)
						|| ((String)privList.get(count)).equals(MG_SOFT_AES_PRIV_PROTOCOL) 
							|| ((String)privList.get(count)).equals(NET_SNMP_AES_PRIV_PROTOCOL)) {
						row.addColumnValue("PRIV_PROTOCOL", "A");
					}					
					else{
						row.addColumnValue("PRIV_PROTOCOL", "O");	
					}
					
					cmd.addRow(row);
					
				}
				Owner.Collector.sendToDb(65537, cmd);
				Success = true;
			}
		}
	}	
}
