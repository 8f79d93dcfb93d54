/*
 * Registers one monitored attribute per instance with the TWGMon destination and keeps the latest
 * values for all of them in two shared tables keyed by attribute handle. Loading the class opens a
 * shared service node and waits for the connection. It then asks the gateway whether byte
 * streaming is supported, which chooses between IntelByteBuffer and Java-serialized payloads for
 * every later command, starts a session and launches a daemon DataGatherer thread. Each
 * constructor sends an asynchronous start-monitor command whose reply stores the handle and
 * placeholder table entries. The poller sends get-updates at most once per 15-second wait while no
 * request is pending, its data arrives as separate RESPONSE_CC commands that refresh the tables,
 * and toString and the getters read the entry for the instance's handle.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.libs.number.Nums;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The TWGMonScrollObject has the code to make a monitor request to the
 * Gateway for a particular attribute.
 */
public class TWGMonScrollObject implements CommandCompleteListener, TWGByteStreamable {
	//Version for the byte streaming
	private static final int CURRENT_BYTESTREAM_VERSION	= 2;
	/**
	 * Instance layout version; the byte-stream constructor overwrites it with the value read, and
	 * writeIntelByteBuffer writes it only when a display path is present, writing 1 otherwise.
	 */
	private int version						= CURRENT_BYTESTREAM_VERSION;

	//Actual path (needed for monitor request ) and display path (is correct translation of the path)
	private TWGMonAttributePath path		= null;
	/**
	 * Optional; getName shows an empty suffix and the stream writer drops to version 1 when it is
	 * null.
	 */
	private TWGMonAttributePath displayPath = null;
	/**
	 * Managed object id sent with the start-monitor command and compared, together with path, in
	 * equals.
	 */
	private long moid						= -1;
	private String managedObjectName		= null;

	//transient, no need to bytestream
	private transient long attributeHandle	= -1;

	private static ResourceBundle taskResources = null;
	// Set when this program is shutting down
	private static boolean shutdown			= false;

	/**
	 * Boolean flag set to true when it has been decided that updates for all attributes
	 * will be requested the next time GetUpdatesCommand is issued.  Set to false when the
	 * next GetUpdatesCommand is sent.  Initialized to false.
	 */
	private static boolean getUpdatesForAll	= false;

	//Shared serviceNode in class
	private	static ServiceNode sn 			= null;

	// Synchronization object used when starting the session and creating monitor requests
	private static Object sessionInit		= new Object();

	// Get Updates Poller
	private static DataGatherer poller		= null;
	private static Thread pollThread		= null;
	/**
	 * DataGatherer enqueues itself here as a QueueElement before each get-updates send; its
	 * process method handles the timeout, and CommandReceived removes the entry when a response
	 * arrives.
	 */
	private static QueueTimer recoveryQueue = null;

	/*
	Boolean indicating whether to use serialized requests
	 */
	private static boolean serializeRequests	= false;

	/*
	Command code for asynchronous responses (Get Updates responses)
	 */
	public static final int RESPONSE_CC		= 21845;

	/**
	 * Amount of time in milliseconds to wait between get updates polls and
	 * between connection checks.
	 */
	private static final long SLEEP_MILLIS			= 15000;	// 15 seconds

	/*
	Amount of time between issuance of get updates command and receipt of response before
	a recovery is initiated
	 */
	private static final long RECOVERY_TIMEOUT		= 300000;	// 5 minutes

	/*
	Table of Handles for header data and threshold data

	Each monitored attribute has entries in each table
	 */
	private static LongKeyTable	handleData			= new LongKeyTable();
	/**
	 * Both tables share keys: each handle from a start-monitor reply gets a TWGMonCurrentData in
	 * handleData and a Boolean threshold flag in handleThresh, and get-updates replies store new
	 * values in both for every updated handle.
	 */
	private static LongKeyTable handleThresh		= new LongKeyTable();

	// Text Strings
	private static String timeoutMsg		= null;
	private static String securityMsg		= null;
	private static String licenseMsg		= null;
	private static String invalidDataMsg	= null;
	private static String offlineMsg		= null;
	private static String permanentErrorMsg	= null;
	private static String permanentErrorRCMsg = null;
	private static Locale locale			= null;
	/**
	 * Locale text sent with every get-updates command; filled from the default locale in the
	 * static block.
	 */
	private static String localeStr			= "";

	// set up shared attributes
	static {
		// Runs once at class load and does not finish until the gateway connection is active, so
		// the first use of the class blocks its caller for as long as the connection stays down.
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonScrollObject.static block");

		locale = Locale.getDefault ();
		localeStr = TWGMonLocale.getStringFromLocale(locale);
		recoveryQueue = new QueueTimer ();

		taskResources = ResourceBundle.getBundle(
			"com.syrerio.twg.monitor.TWGMonitorResources", locale);

		// Each message is looked up once here; toString only picks among these cached strings.
		if (taskResources != null) {
			timeoutMsg = taskResources.getString ("DataSourceTimeout");
			securityMsg = taskResources.getString("NoAuthority");
			licenseMsg = taskResources.getString("NoLicense");
			invalidDataMsg = taskResources.getString("DataInvalid");
			offlineMsg = taskResources.getString("DataSourceOffline");
			permanentErrorMsg = taskResources.getString("DataSourcePermanentError");
			permanentErrorRCMsg = taskResources.getString("DataSourcePermanentErrorWithRC");
		} else {
			// If properties are missing, just load strings with same exception string.
			// This avoids NPE with toString later
			timeoutMsg = "Resource Bundle missing";
			securityMsg = timeoutMsg;
			licenseMsg = timeoutMsg;
			invalidDataMsg = timeoutMsg;
			offlineMsg = timeoutMsg;
			permanentErrorMsg = timeoutMsg;
			permanentErrorRCMsg = timeoutMsg;
		}

		// Create first entry in data tables for header row (GetUpdates will never pass us this handle value)
		handleData.InsertObject (-1,
				new TWGMonCurrentData(14));
		// The -1 key matches attributeHandle's initial value, so getDataRC, isThresholdActive and
		// toString find an entry even before a start-monitor reply assigns a real handle.
		handleThresh.InsertObject (-1, Boolean.FALSE);

		// Create the service node
		NodeInit ();
	
		synchronized (sessionInit) {
			// Retries the whole connect, configure and start sequence until it completes without
			// one of the caught service-node exceptions.
			while (true)	// keep trying until we can connect
				try {
					//start session and open a service node
					while (!ServiceNode.ConnectionActive ("TWGMon")) {
						//Sleep until connection is active
						try {
							// Checks connection status every SLEEP_MILLIS (15 s); an interrupt is
							// only logged and the wait loop continues.
							Thread.sleep (SLEEP_MILLIS);
						} catch (InterruptedException e) {
							TWGOutput.println ("Thread interrupted");
						}
					}
					//Finish init process make sure we are using correct service node
					//Get the configuration info from the Gateway
					sendGetConfigCmd ();
					// sendGetConfigCmd runs first because it may change serializeRequests, which
					// decides how startSession encodes its command.
					startSession ();
					break;
				} catch (BadServiceNodeImplException snix) {
					// retry
				} catch (ServiceNodeException snx) {
					// retry
				}
		}

		//Start the data gatherer thread
		poller = new DataGatherer ();
        String prefixName = Thread.currentThread ().getName ();
		// The poller thread name is prefixed with the loading thread's name; daemon status keeps
		// it from holding the JVM open.
		pollThread = new Thread (poller,prefixName + " TWGMonScrollObject$DataGatherer");
		pollThread.setDaemon (true);
		pollThread.start ();
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonScrollObject.static block");
	}

	// Static control routines
	private static void NodeInit ()
	{
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry (512L, "Entering TWGMonScrollObject.nodeInit");

		// Any failure here is only logged; the connection loop in the static block does the
		// waiting and retrying.
		try
		{
			TWGRas.debug (512L, "TWGMonScrollObject.nodeInit: Creating Service Node");
			sn = new ServiceNode ();
			if (!sn.Create ())
				TWGRas.error (512L, "TWGMonScrollObject.nodeInit: Create failed");
		}
		catch (BadServiceNodeImplException snix) {
			TWGRas.error (512L, "TWGMonScrollObject.nodeInit: BadServiceNodeImplException", snix);
		}
		catch (ServiceNodeClosedException sncx) {
			TWGRas.error(512L, "TWGMonScrollObject.nodeInit: ServiceNodeClosedException", sncx);
		}
		catch (ServiceNodeException snx) {
			TWGRas.error(512L, "TWGMonScrollObject.nodeInit: ServiceNodeException", snx);
		}
	
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit (512L, "Exiting TWGMonScrollObject.nodeInit");
	}

	private static void startSession () {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry (512L, "Entering TWGMonScrollObject.startSession");

		// Sends a synchronous start-session command to TWGMon with a 60-second timeout; the reply
		// is not examined and every send failure is logged and swallowed.
		TWGMonCmdStartSession sessCmd = new TWGMonCmdStartSession(0);
		Command cmd = null;

		// Byte-stream mode copies the IntelByteBuffer bytes in as the input parameter; otherwise
		// the command object is Java-serialized, and a serialization failure is logged while the
		// send still proceeds.
		if (serializeRequests) {
			cmd = new Command (TWGMonCmd.TWG_MON_BYTESTREAM_START_SESSION_CMD);
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(sessCmd);
			cmd.AddInputParm(iBuf.GetBuffer ());
		} else {
			cmd = new Command (TWGMonCmd.TWG_MON_START_SESSION_CMD);
			try {
				cmd.AddObjectAsInputParm (sessCmd);
			}  catch (NotSerializableException e) {
				TWGRas.error (512L, "TWGMonScrollObject.startSession: Could not serialize command ", e);
			}
		}
		cmd.SetDestinationAddress ("TWGMon");
		cmd.SetTimeOut (60000);
		Exception excpt = null;
		try {
			sn.SendCommand (cmd);
		}
		catch (BadServiceNodeImplException snix) {
			excpt = snix;
		}
		catch (ServiceNodeClosedException sncx) {
			excpt = sncx;
		}
		catch (ServiceNodeException snx) {
			excpt = snx;
		}
		catch (InterruptedException ix) {
			excpt = ix;
		}
		finally {
			// Each catch only records the exception so that a single place logs it.
			if (excpt != null)	{
				TWGRas.error(512L, "TWGMonScrollObject.startSession: Caught Exception",excpt);
			}
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonScrollObject.startSession");
	}

	private static void stopSession () {

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry (512L, "Entering TWGMonScrollObject.stopSession");

		// Mirror of startSession for ending the session; CloseServiceNode calls it after the
		// poller stops and before the node closes.
		TWGMonCmdStopSession sessCmd = new TWGMonCmdStopSession();
		Command cmd = null;

		if (serializeRequests) {
			cmd = new Command (TWGMonCmd.TWG_MON_BYTESTREAM_STOP_SESSION_CMD);
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(sessCmd);
			cmd.AddInputParm(iBuf.GetBuffer ());
		} else {
			cmd = new Command (TWGMonCmd.TWG_MON_STOP_SESSION_CMD);
			try {
				cmd.AddObjectAsInputParm (sessCmd);
			}  catch (NotSerializableException e) {
				TWGRas.error (512L, "TWGMonScrollObject.stopSession: Could not serialize command ", e);
			}
		}
		cmd.SetDestinationAddress ("TWGMon");
		cmd.SetTimeOut (60000);
		Exception excpt = null;
		try {
			sn.SendCommand (cmd);
		}
		catch (BadServiceNodeImplException snix) {
			excpt = snix;
		}
		catch (ServiceNodeClosedException sncx) {
			excpt = sncx;
		}
		catch (ServiceNodeException snx) {
			excpt = snx;
		}
		catch (InterruptedException ix) {
			excpt = ix;
		}
		finally {
			if (excpt != null) {
				TWGRas.error(512L, "TWGMonScrollObject.stopSession: Caught Exception", excpt);
			}
		}

		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonScrollObject.stopSession");
	}

	/*
	Stop the thread that submits Get Updates and then close the serviceNode
	 */
	public static void CloseServiceNode() {
		// stop poller thread
		TWGRas.entry (512L, "Entering TWGMonScrollObject.CloseServiceNode");

		// The poller is stopped first so it deregisters its RESPONSE_CC listener and leaves its
		// loop before the session and node go away.
		poller.shutdown ();
		poller = null;
		pollThread = null;

		// The stop-session command needs sn still open; the node is closed only afterwards.
		stopSession ();

		try {
			sn.Close ();
		}
		catch (ServiceNodeClosedException	sncx) {
			TWGRas.error (512L, "TWGMonScrollObject.CloseServiceNode: Caught Exception", sncx);
		}
		catch (ServiceNodeException snx) {
			TWGRas.error (512L, "TWGMonScrollObject.CloseServiceNode: Caught Exception", snx);
		}

		// Now clear out all of the current state of this object
		timeoutMsg = null;
		securityMsg = null;
		licenseMsg = null;
		invalidDataMsg = null;
		offlineMsg = null;
		permanentErrorMsg = null;
		permanentErrorRCMsg = null;

		sn = null;

		recoveryQueue = null;

		handleData = null;
		handleThresh = null;

		taskResources = null;

		sessionInit = null;

		TWGRas.exit (512L, "Exiting TWGMonScrollObject.CloseServiceNode");
	}

	/*
	Method that issues the configuration command to the Gateway
	Request the Gateway configuration information and update the memory fields accordingly
	*/
	private static void sendGetConfigCmd () {
		// Synchronously asks the gateway for the StreamingSupported key and, when the reply
		// carries it, copies it into serializeRequests.
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry (512L, "Entering TWGMonScrollObject.sendGetConfigCmd");
		}

		if (sn == null) {
			if (TWGRas.isDebugEnabled(512L)) {
				TWGRas.debug (512L, "TWGMonScrollObject.sendGetConfigCmd: Service node not started");
			}
		} else {
			TWGMonCmdGetConfig	getConfigCmd = new TWGMonCmdGetConfig ();
			getConfigCmd.addKey("StreamingSupported");

			// The request is encoded with the current serializeRequests value, which is still
			// false on the first call from the static block, so that first request is
			// Java-serialized.
			long commandCode = TWGMonCmd.TWG_MON_GET_CONFIG_CMD;
			if (serializeRequests) {
				commandCode = TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD;
			}

			Command cmd = new Command (commandCode);
			cmd.SetDestinationAddress ("TWGMon");
			cmd.SetTimeOut (60000);
			if (serializeRequests) {
				IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(getConfigCmd);
				cmd.AddInputParm(iBuf.GetBuffer ());
			} else {
				try {
					cmd.AddObjectAsInputParm (getConfigCmd);
				}  catch (NotSerializableException e) {
					TWGRas.error (512L, "TWGMonScrollObject.sendGetConfigCmd: Could not serialize command ", e);
				}
			}
			Exception excpt = null;
			try {
				sn.SendCommand(cmd);
				// Only a zero return code is parsed; any other code leaves serializeRequests
				// unchanged.
				if (cmd.ReturnCode() == 0) {
					TWGMonRspGetConfig monReply = null;
					if (serializeRequests) {
						IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
						try {
							monReply = new TWGMonRspGetConfig(iBuf);
						} catch (TWGByteStreamException e) {
							TWGRas.error (512L, "TWGMonconsole.sendGetConfigCmd: Exception Caught", e);
						}
					} else {
						Object tempObj = null;
						try {
							tempObj = cmd.GetObjectFromOutputParm(0);
							// A reply of another type is ignored, leaving monReply null.
							if (tempObj instanceof TWGMonRspGetConfig) {
								monReply = (TWGMonRspGetConfig)tempObj;
							}
						} catch (ObjectStreamException e) {
							TWGRas.error (512L, "TWGMonconsole.sendGetConfigCmd: Exception Caught", e);
						} catch (ClassNotFoundException e) {
							TWGRas.error (512L, "TWGMonconsole.sendGetConfigCmd: Exception Caught", e);
						}
					}

					if (monReply != null) {
						// A missing key gives null and keeps the current flag; a present one sets
						// the format for every later command, including start-session,
						// start-monitor and the poller's requests.
						TWGBoolean serialSupported = (TWGBoolean)monReply.getValueByKey("StreamingSupported");
						if (serialSupported != null) {
							serializeRequests = serialSupported.getValue();
							TWGOutput.println("Setting Serialize Commands flag to " + serializeRequests);
							if(TWGRas.isDebugEnabled (512L))
								TWGRas.debug(512L, "TWGMonScrollObject.sendGetConfigCmd: Setting Serialize Commands flag to " + serializeRequests);
						}
					}
				}
			}
			catch (BadServiceNodeImplException snix) {
				excpt = snix;
			}
			catch (ServiceNodeClosedException sncx) {
				excpt = sncx;
			}
			catch (ServiceNodeException snx) {
				excpt = snx;
			}
			catch (InterruptedException ix) {
				excpt = ix;
			}
			finally {
				if (excpt != null) {
					TWGRas.error (512L, "TWGMonScrollObject.sendGetConfigCmd: Caught Exception", excpt);
				}
			}
		}
		if (TWGRas.isDebugEnabled (512L)) {
			TWGRas.exit (512L, "Exiting TWGMonScrollObject.sendGetConfigCmd");
		}
	}

	/**
	 * Constructor for this monitor request.
	 * @param path the full path to the attribute to be monitored
	 * @param managedObjectName the name of the Managed Object
	 * @param moid the ID of the Managed Object
	 */
	public TWGMonScrollObject (TWGMonAttributePath path, String managedObjectName,
		long moid) {

		// Delegates with a null display path, so getName shows only the managed object name and
		// the object streams as version 1.
		this(path, null, managedObjectName, moid);
	}

	/**
	 * Constructor for this monitor request with a separate display path.
	 * @param path the full path to the attribute to be monitored
	 * @param displayPath the translated path used for display, may be null
	 * @param managedObjectName the name of the Managed Object
	 * @param moid the ID of the Managed Object
	 */
	public TWGMonScrollObject (TWGMonAttributePath path,
							   TWGMonAttributePath displayPath,
							   String managedObjectName,
							   long moid) {
		// Fields are stored under the shared sessionInit lock and then the asynchronous
		// start-monitor command is sent; the constructor returns before the reply, so
		// attributeHandle stays -1 until CommandComplete sets it.
		super ();

		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonScrollObject.ctor");
		}

		synchronized (sessionInit) {
		  this.managedObjectName = managedObjectName;
		  this.path = path;
		  this.displayPath = displayPath;
			this.moid = moid;
		}
		sendStartMonCmd ();

		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonScrollObject.ctor");
		}
	}

	/**
	 * Constructs a TWGMonScrollObject from the serialized byte stream at the current offset
	 * of the IntelByteBuffer.
	 * @param iBuf an IntelByteBuffer containing a serialized TWGMonScrollObject at its
	 * current offset
	 * @throws TWGByteStreamException
	 */
	public TWGMonScrollObject(IntelByteBuffer iBuf) throws TWGByteStreamException {
		// The length prefix counts from the record start, so finalOffset is start plus length; a
		// record starting at offset 100 with length 46 ends at 146.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG ();
		version = iBuf.ReadLONG ();
		// Version 0 or less is rejected; version 1 carries no display path and version 2 adds one.
		if (version >= 1) {
			moid = iBuf.ReadLong64 ();
			managedObjectName = iBuf.ReadCompUnicode ();
			path = new TWGMonAttributePath (iBuf);

			if (version >= 2) {
				displayPath = new TWGMonAttributePath (iBuf);
			}

			// Jumping to finalOffset skips any trailing fields a newer writer appended, leaving
			// the buffer positioned at the next record.
			iBuf.SetOffset (finalOffset);

			// A deserialized object registers with the gateway like a newly built one, so its
			// handle comes from a new start-monitor reply, not from the stream.
			synchronized (sessionInit) {
				sendStartMonCmd ();
			}
		} else {
			String message = "TWGMonScrollObject: Unsupported version = " + version + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
			TWGRas.error(512L, message);
			throw new TWGByteStreamException(message);
		}
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.libs.TWGByteStreamable#getIntelByteBufferSize()
	 */
	public int getIntelByteBufferSize() {
		// Must match writeIntelByteBuffer byte for byte: 4 for the length, 4 for the version, 8
		// for moid, then the name and paths. A name taking 10 bytes and a path taking 20 with no
		// display path gives 4+4+8+10+20 = 46.
		int offset = 0;
		offset += 4;		// length
		offset += 4;		// version
		offset += 8;		// moid;
		offset += IntelByteBuffer.GetCompUnicodeLength(managedObjectName);
		offset += path.getIntelByteBufferSize();
		// A null displayPath is written as a version 1 record, which has no display path.
		if (displayPath != null)
			offset += displayPath.getIntelByteBufferSize();
		return offset;
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.libs.TWGByteStreamable#writeIntelByteBuffer(com.syrerio.twg.libs.IntelByteBuffer)
	 */
	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
		// Leaves four bytes for the length, writes the body, then back-fills the length at
		// initOffset as the full record size including those four bytes, which is what the stream
		// constructor adds to its start offset.
		int initOffset = iBuf.GetOffset ();
		// leave room for the length, written last
		iBuf.SetOffset (initOffset + 4);
		// Writing version 1 when displayPath is null keeps the reader from expecting a display
		// path that is not there.
		iBuf.WriteLONG (displayPath == null ? 1 : version);
		iBuf.WriteLong64 (moid);
		iBuf.WriteCompUnicode (managedObjectName);
		path.writeIntelByteBuffer (iBuf);
		if (displayPath != null)
			displayPath.writeIntelByteBuffer (iBuf);

		int finalOffset = iBuf.GetOffset ();
		iBuf.WriteLONG (finalOffset - initOffset, initOffset);
		return iBuf;
	}
	/**
	 * Sends the command to start monitoring the provided path
	 */
	public void sendStartMonCmd () {

		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry (512L, "Entering TWGMonScrollObject.sendStartMonCmd");
		}

		// Sends asynchronously with this object as the command context; the reply is handled later
		// in CommandComplete. Without a service node it only logs and sends nothing.
		if (sn == null) {
			TWGRas.error(512L, "TWGMonScrollObject.sendStartMonCmd: no service node");
		} else {
			// The request carries one path and one managed object id, which is why the reply
			// handler reads only handle 0.
			TWGMonCmdStartMon	startMonCmd = new TWGMonCmdStartMon (path);
			startMonCmd.addManagedObjectId (moid);

			Command cmd = null;
			if (serializeRequests) {
				cmd = new Command (TWGMonCmd.TWG_MON_BYTESTREAM_START_MON_CMD, this);	// Supply Context Object
				IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(startMonCmd);
				cmd.AddInputParm (iBuf.GetBuffer ());
			} else {
				cmd = new Command (TWGMonCmd.TWG_MON_START_MON_CMD, this);	// Supply Context Object
				try {
					cmd.AddObjectAsInputParm (startMonCmd);
				} catch (NotSerializableException e) {
					TWGRas.error (512L, "TWGMonScrollObject.sendStartMonCmd:  Error could not serialize command", e);
				}
			}
			cmd.SetDestinationAddress ("TWGMon");
			Exception excpt = null;
			try {
				sn.SendAsynchCommand (cmd);
			}
			catch (BadServiceNodeImplException snix) {
				excpt = snix;
			}
			catch (ServiceNodeClosedException sncx) {
				excpt = sncx;
			}
			catch (ServiceNodeException snx) {
				excpt = snx;
			}
			catch (InterruptedException ix) {
				excpt = ix;
			}
			finally {
				if (excpt != null)
				{
					TWGRas.error (512L, "TWGMonScrollObject.sendStartMonCmd: Caught Exception", excpt);
				}
			}
		}
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit (512L, "Exiting TWGMonScrollObject.sendStartMonCmd");
		}

	}

	/**
	 * Requests this object to stop monitoring.
	 */
	public synchronized void shutdown() {

		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry (512L, "Entering TWGMonScrollObject.shutdown");
		}

		// Sends an asynchronous stop-monitor for attributeHandle, which is still -1 if no start
		// reply has arrived. The table entries for the handle are left in place.
		if (sn == null) {
			TWGOutput.println ("Service node not started");
		} else {
			TWGMonCmdStopMon stopMonCmd = new TWGMonCmdStopMon ();
			stopMonCmd.addHandle (attributeHandle);
			Command cmd = null;
			if (serializeRequests) {
				cmd = new Command (TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD, this);
				IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(stopMonCmd);
				cmd.AddInputParm (iBuf.GetBuffer ());
			} else {
				cmd = new Command (TWGMonCmd.TWG_MON_STOP_MON_CMD, this);
				try {
					cmd.AddObjectAsInputParm (stopMonCmd);
				} catch (NotSerializableException e) {
					TWGRas.error (512L, "TWGMonScrollObject.shutdown: Error - NotSerializableException", e);
				}
			}
			cmd.SetDestinationAddress ("TWGMon");
			Exception excpt = null;
			try {
				sn.SendAsynchCommand (cmd);
			} catch (BadServiceNodeImplException snix) {
				excpt = snix;
			} catch (ServiceNodeClosedException sncx) {
				excpt = sncx;
			} catch (ServiceNodeException snx) {
				excpt = snx;
			} catch (InterruptedException ix) {
				excpt = ix;
			} finally {
				if (excpt != null) {
					TWGRas.error (512L, "TWGMonScrollObject.shutdown: Caught Exception", excpt);
				}
			}
		}
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit (512L, "Exiting TWGMonScrollObject.shutdown");
		}
	}

	/* (non-Javadoc)
	 * @see com.syrerio.twg.libs.CommandCompleteListener#CommandComplete(com.syrerio.twg.libs.Command)
	 */
	public void CommandComplete (Command cmd) {
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonScrollObject.CommandComplete");
		}

		// The command code identifies the reply; the byte-stream and serialized variants of each
		// command share a branch, the parse format is chosen from serializeRequests at reply time,
		// and any other code is ignored.
		int cc = (int)cmd.CommandCode ();
		int rc = (int)cmd.ReturnCode ();

		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.debug (512L, "TWGMonScrollObject.CommandComplete: cmd_code = " + cmd.CommandCode () + ", rc = " + cmd.ReturnCode ());
		}

		switch (cc) {
			case TWGMonCmd.TWG_MON_START_MON_CMD:
			case TWGMonCmd.TWG_MON_BYTESTREAM_START_MON_CMD:
				// start monitor response
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.debug (512L, "TWGMonScrollObject.CommandComplete: start mon cmd response received");
					TWGOutput.println("start mon cmd response received");
				}
				TWGMonRspStartMon startReply = null;
				// A reply without output parameters leaves attributeHandle at -1.
				if (cmd.NumOutputParms () > 0) {
					if (TWGRas.isDebugEnabled(512L)) {
						TWGOutput.println("num outputparms >0");
					}
					if (serializeRequests) {
						IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
						try {
							startReply = new TWGMonRspStartMon(iBuf);
						} catch (TWGByteStreamException e) {
							TWGRas.error (512L, "TWGMonScrollObject.CommandComplete:: Start monitor error: TWGByteStreamException", e);
						}
					} else {
						try {
							if (cmd.GetObjectFromOutputParm (0) instanceof TWGMonRspStartMon) {
								startReply = (TWGMonRspStartMon)cmd.GetObjectFromOutputParm(0);
							}
						} catch (ClassNotFoundException e) {
							TWGRas.error (512L, "TWGMonScrollObject.CommandComplete:: Start monitor error: ClassNotFoundException", e);
						} catch (ObjectStreamException e) {
							TWGRas.error (512L, "TWGMonScrollObject.CommandComplete:: Start monitor error: ObjectStreamException", e);
						}
					}

					if (startReply != null) {
						// Only the first handle is used since the request named one path; the
						// placeholder entries make lookups by this handle succeed until the first
						// get-updates reply refreshes them.
						attributeHandle = startReply.getHandleAt(0);
						// Insert placeholder records for the new handle until updates arrive
						handleData.InsertObject(attributeHandle,
								new TWGMonCurrentData(14));
						// Boolean for if threshold active
						handleThresh.InsertObject(attributeHandle, Boolean.FALSE);
						if (TWGRas.isDebugEnabled(512L)) {
							TWGOutput.println("monReply: " + startReply.toString());
						}
					}
				}
				break;
			case TWGMonCmd.TWG_MON_STOP_MON_CMD:
			case TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD:
				// stop monitor response
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.debug (512L, "TWGMonScrollObject.CommandComplete: stop mon cmd response received");
				}
				TWGMonRspStopMon stopReply = null;
				// The stop reply is parsed only for tracing; nothing in the tables changes.
				if (cmd.NumOutputParms () > 0) {
					if (serializeRequests) {
						IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(0));
						try {
							stopReply = new TWGMonRspStopMon(iBuf);
						} catch (TWGByteStreamException e) {
							TWGRas.error (512L, "TWGMonScrollObject.CommandComplete: Stop monitor error: TWGByteStreamException", e);
						}
					} else {
						try {
							if (cmd.GetObjectFromOutputParm(0) instanceof TWGMonRspStopMon) {
								stopReply = (TWGMonRspStopMon)cmd.GetObjectFromOutputParm(0);
							}
						} catch (ClassNotFoundException e) {
							TWGRas.error (512L, "TWGMonScrollObject.CommandComplete: Stop monitor error: ClassNotFoundException", e);
						} catch (ObjectStreamException e) {
							TWGRas.error (512L, "TWGMonScrollObject.CommandComplete: Stop monitor error: ObjectStreamException", e);
						}
					}

					if (stopReply != null) {
						if (TWGRas.isDebugEnabled(512L)) {
							TWGRas.debug (512L, "TWGMonScrollObject.CommandComplete: STOP_MON: response size: "
															+ stopReply.getResponseSize () + " monReply: " + stopReply.toString() );
						}
					}
				} else {
					// A stop reply without output is logged as an error whatever rc says.
					if (TWGRas.isDebugEnabled(512L)) {
						TWGOutput.println("TWGMonCmdStopMon returned no output. rc=" + rc);
					}
					TWGRas.error (512L, "TWGMonScrollObject.CommandComplete: Stop monitor error: No response Object received");
				}
				break;
		}

		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonScrollObject.CommandComplete");
		}
	}

	/**
	 * Returns the return code from the data.
	 */
	public synchronized int getDataRC() {
		// Reads the shared entry for this object's handle, which the poller refreshes on each
		// update; before the start reply it is the -1 header entry.
		TWGMonCurrentData	objectData =
			(TWGMonCurrentData)handleData.FindObject (attributeHandle);
		return objectData.getRC();
	}

	/**
	 * Returns the active state of thresholding on the object
	 */
	public synchronized boolean isThresholdActive() {
		// The threshold flag is stored as a Boolean per handle and refreshed with each get-updates
		// reply.
		Boolean	objectData =
			(Boolean)handleThresh.FindObject (attributeHandle);
		return objectData.booleanValue ();
	}

	/**
	 * Returns the name and current value of the object as a String
	 */
	public synchronized String toString() {
		// Delegates with a level count of 1.
		return toString(1);
	}

	public synchronized String toString(int levels) {
		levels = Nums.neg(levels);
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.entry(512L, "Entering TWGMonScrollObject.toString");

		String dataText = null;

		TWGMonCurrentData objectData =
			(TWGMonCurrentData)handleData.FindObject (attributeHandle);

		// Return code 0 shows the data itself; each known nonzero code maps to one cached message,
		// and codes 1, 14, 16, 19 and 20 all share the permanent-error text.
		switch (objectData.getRC ()) {
			case 0:
				TWGOutput.println("data as string:" + objectData);
				dataText = objectData.getDisplayString();
				break;
			case 1:
			case 14:
			case 16:
			case 19:
			case 20:
				dataText = permanentErrorMsg;
				break;
			case 13:
				dataText = timeoutMsg;
				break;
			case 15:
				dataText = offlineMsg;
				break;
			case 17:
				dataText = invalidDataMsg;
				break;
			case 30:
				dataText = securityMsg;
				break;
			case 32:
				dataText = licenseMsg;
				break;
			default:
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.debug(512L, "TWGMonScrollObject.toString: Got unknown rc from TWGMonCurrentData object. rc=" + objectData.getRC());
				}
				// Unknown codes are passed as argument 0 of the with-RC pattern; rc 42 is
				// formatted into that pattern as 42.
				Object [] subs = new Object [1];
				subs [0] = new Integer(objectData.getRC ());
				dataText = MessageFormat.format (permanentErrorRCMsg, subs);
				break;
		}
		if (TWGRas.isDebugEnabled(512L))
			TWGRas.exit(512L, "Exiting TWGMonScrollObject.toString");

		// Result is the name, a space, then the value or status text.
		return getName(levels) + " " + dataText;
	}

	/**
	 * Returns the name of the object
	 * @return a displayable version of the full name
	 */
	public String getName() {
		// Integer.MAX_VALUE is passed as the level count for the full name.
		return getName(Integer.MAX_VALUE);
	}

	public String getName(int levels) {
		// Note: displayPath can be null
		return managedObjectName + " " + (displayPath == null ? "" : displayPath.toString(levels));
	}

	/**
	 * Identity is the monitored path plus moid; name and display path take no part.
	 */
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null && obj instanceof TWGMonScrollObject) {
			if (path.equals(((TWGMonScrollObject)obj).path) && moid == ((TWGMonScrollObject)obj).moid)
				result = true;
		}
		return result;
	}

	/**
	 * Single poller shared by all instances: run sends get-updates, CommandComplete sees the
	 * send's own completion, CommandReceived takes the RESPONSE_CC data push, and process recovers
	 * from a lost response. gettingData allows at most one outstanding request.
	 */
	static class DataGatherer implements Runnable, CommandCompleteListener, CommandReceivedListener, QueueElement {

		/**
		 * Set only by shutdown under this object's monitor; run checks it after each wait.
		 */
		private boolean			shutdown		= false;
		/**
		 * True from the moment a get-updates is sent until a response, a failing completion code
		 * or the recovery timeout clears it.
		 */
		private boolean			gettingData		= false;

		// Constructor for poller thread.  Registers for get updates responses.
		public DataGatherer ()
		{
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.entryExit(512L, "Entering/Exiting TWGMonScrollObject$DataGatherer.DataGatherer");

			// Registration happens in the constructor, before the thread starts, so data pushed
			// under RESPONSE_CC reaches CommandReceived.
			sn.RegisterCommandListener(RESPONSE_CC, this);
		}

		public synchronized void shutdown ()
		{
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.entry (512L, "Entering TWGMonScrollObject$DataGatherer.shutdown");

			sn.DeregisterCommandListener (RESPONSE_CC);
			shutdown = true;
			// notify wakes run from its timed wait so it sees shutdown and exits without sleeping
			// out the rest of the 15 seconds; run then cancels the recovery entry.
			notify ();

			if (TWGRas.isDebugEnabled(512L))
				TWGRas.exit (512L, "Exiting TWGMonScrollObject$DataGatherer.shutdown");
		}

		// When this occurs GETUPDATES didn't come back inside the specified time
		// so it is time to re-attempt with a GETUPDATES for ALL attributes
		public void process(int qType) {
			if (TWGRas.isDebugEnabled(512L)) TWGRas.entry(512L, "Entering TWGMonScrollObject$DataGatherer.process: GETUPDATES TIMEOUT, tell data gather to try getting data again");
			// Only queue type 0 triggers recovery; clearing gettingData lets the next pass resend,
			// and getUpdatesForAll makes that command request all attributes.
			if (qType == 0) {
				gettingData = false;
				getUpdatesForAll = true;
				TWGOutput.println("Asking for data for All attributes for scroller");
			}
			if (TWGRas.isDebugEnabled(512L)) TWGRas.exit(512L, "Exiting TWGMonScrollObject$DataGatherer.process");
		}

		/**
		 * Holds the monitor for the whole loop except inside wait, so shutdown's notify is only
		 * delivered while run is waiting.
		 */
		public synchronized void run() {

			if (TWGRas.isDebugEnabled(512L))
				TWGRas.entry (512L, "Entering TWGMonScrollObject$DataGatherer.run");

			do {
				if (sn == null) {
					TWGOutput.println ("Service node not started");
				} else if ((handleData.Count() != 0) && !gettingData) {
					TWGMonCmdGetUpdates	getUpdatesCmd = new TWGMonCmdGetUpdates (RESPONSE_CC,
						getUpdatesForAll, localeStr);
					Command cmd = null;
					if (serializeRequests) {
						cmd = new Command (TWGMonCmd.TWG_MON_BYTESTREAM_GET_UPDATES_CMD, this);	// Supply Context Object
						IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(getUpdatesCmd);
						cmd.AddInputParm (iBuf.GetBuffer ());
					} else {
						cmd = new Command (TWGMonCmd.TWG_MON_GET_UPDATES_CMD, this);	// Supply Context Object
						try {
							cmd.AddObjectAsInputParm(getUpdatesCmd);
						}  catch (NotSerializableException e) {
							TWGRas.error (512L, "TWGMonScrollObject$DataGatherer.run: Could not serialize command ", e);
							break;
						}
					}
					cmd.SetDestinationAddress("TWGMon");
					try {
						// Flags are set and the recovery entry queued before the send, so a fast
						// response clearing gettingData and removing the entry is not undone
						// afterwards.
						gettingData = true;
						// getUpdatesForAll is one-shot: cleared as soon as a request carrying it
						// is sent.
						getUpdatesForAll = false;

						// Setup recovery in case a response does not come back in time
						recoveryQueue.enqueue(this, RECOVERY_TIMEOUT, false);
						sn.SendAsynchCommand(cmd);
					} catch (BadServiceNodeImplException snix) {
						TWGRas.error (512L, "TWGMonScrollObject$DataGatherer.run: Error BadServiceNodeImplException", snix);
						// Service-node failures end the polling loop for good; an interrupt only
						// logs and keeps the loop running with gettingData still true until
						// recovery.
						break;
					} catch (ServiceNodeClosedException sncx) {
						TWGRas.error (512L, "TWGMonScrollObject$DataGatherer.run: Error ServiceNodeClosedException", sncx);
						break;
					} catch (ServiceNodeException snx) {
						TWGRas.error (512L, "TWGMonScrollObject$DataGatherer.run: Error ServiceNodeException", snx);
						break;
					} catch (InterruptedException ix) {
						TWGRas.error (512L, "TWGMonScrollObject$DataGatherer.run: Error InterruptedException", ix);
					}
				}

				try {
					// The 15-second wait bounds how often requests go out; with a request pending
					// the loop just wakes and waits again.
					wait(SLEEP_MILLIS);
				} catch (InterruptedException e) {
					TWGOutput.println ("Thread interrupted");
				}
			} while (!shutdown);

			// Cancel Recovery Queue
			recoveryQueue.remove(this);

			if (TWGRas.isDebugEnabled(512L))
				TWGRas.exit(512L, "Exiting TWGMonScrollObject$DataGatherer.run");
		}

		/**
		 * Completion of the get-updates send itself; the data arrives separately in
		 * CommandReceived. A nonzero rc clears gettingData so the next pass retries without
		 * waiting for the recovery timeout.
		 */
		public void CommandComplete (Command cmd) {

			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.entryH(512L, "Entering TWGMonScrollObject$DataGatherer.CommandComplete");

			int cc = (int)cmd.CommandCode ();
			int rc = (int)cmd.ReturnCode ();

			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.debugH (512L, "TWGMonScrollObject$DataGatherer.CommandComplete: cmd_code = " + cmd.CommandCode () + ", rc = " + cmd.ReturnCode ());
			}

			switch (cc) {
				case TWGMonCmd.TWG_MON_GET_UPDATES_CMD:
				case TWGMonCmd.TWG_MON_BYTESTREAM_GET_UPDATES_CMD:
					if (TWGRas.isDebugEnabledH(512L)) {
						TWGRas.debugH (512L, "TWGMonScrollObject$DataGatherer.CommandComplete: get update cmd response received");
					}
				switch(rc) {
						case 0:
							break;
						default:
							// This shouldn't happen
							TWGRas.error(512L, "TWGMonScrollObject$DataGatherer.CommandComplete: Error,  Unrecognized RC from TWGMonCmdGetUpdates cmd ");
							gettingData = false;
							break;
					}
				break;
			}

			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.exitH (512L, "Exiting TWGMonScrollObject$DataGatherer.CommandComplete");
			}
		}

		public boolean CommandReceived (ServiceNode sn, Command cmd) {
			if (TWGRas.isDebugEnabledH(512L)){
				TWGRas.entryH(512L, "Entering TWGMonScrollObject$DataGatherer.CommandReceived");
			}

			int cc = (int)cmd.CommandCode ();
			int rc = (int)cmd.ReturnCode ();

			if (TWGRas.isDebugEnabledH(512L)){
				TWGRas.debugH (512L, "TWGMonScrollObject$DataGatherer.CommandReceived: cmd_code = " + cmd.CommandCode () + ", rc = " + cmd.ReturnCode ());
			}

			switch (cc) {
				case RESPONSE_CC:
					if (TWGRas.isDebugEnabledH(512L)){
						TWGRas.debugH (512L, "TWGMonScrollObject$DataGatherer.CommandReceived: get update cmd response received");
					}

					// gettingData is cleared and the recovery entry removed before parsing, so
					// even a malformed or empty response lets the next poll proceed.
					gettingData = false;
					recoveryQueue.remove(this);
					Object response = null;
					if (cmd.NumInputParms () > 0) {
						// Format follows serializeRequests, as with every other reply.
						if (serializeRequests) {
							IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
							try {
								response = new TWGMonRspGetUpdatesAsync(iBuf);
							} catch (TWGByteStreamException e) {
								TWGRas.error (512L, "TWGMonScrollObject$DataGatherer.CommandReceived: Exception Caught", e);
							}
						} else {
							try {
								response = cmd.GetObjectFromInputParm (0);
							} catch (ObjectStreamException osse) {
								TWGRas.error(512L, "TWGMonScrollObject$DataGatherer.CommandReceived: Error - ObjectStreamException", osse);
							} catch (ClassNotFoundException cnfe) {
								TWGRas.error(512L, "TWGMonScrollObject$DataGatherer.CommandReceived: Error - ClassNotFoundException", cnfe);
							}
						}

					} else {
						// This really shouldn't happen
						TWGRas.error(512L, "TWGMonScrollObject$DataGatherer.CommandReceived: Error improper response to get updates command");
					}


					if ((response != null) && (response instanceof TWGMonRspGetUpdatesAsync)) {
						TWGMonRspGetUpdatesAsync	updateReply = (TWGMonRspGetUpdatesAsync)response;
						switch (rc) {
							case 100:	// No Updates this time
								if (TWGRas.isDebugEnabledH(512L)) {
									TWGRas.debugH(512L, "TWGMonScrollObject$DataGatherer.CommandReceived: No Updates this time");
								}
								break;
							case 0:	// Here is your updates
								// Only handles listed in the reply get new values in both tables;
								// a reply naming handles 5 and 9 touches those two keys and leaves
								// every other entry as it was.
								long updatedHandles [] = updateReply.getUpdatedHandles();
								for (int i = 0; i < updatedHandles.length; i++) {
									handleData.InsertObject (updatedHandles [i],
											updateReply.getDataForKey(updatedHandles [i]));
									handleThresh.InsertObject (updatedHandles [i],
											new Boolean (updateReply.getThreshActiveStateForKey(updatedHandles [i])));
								}
								break;
							default:	// This shouldn't happen
								TWGRas.error(512L, "TWGMonScrollObject$DataGatherer.CommandReceived: Error,  Unrecognized RC from TWGMonCmdGetUpdates cmd ");
								break;
						}
					}
					break;
			}

			if (TWGRas.isDebugEnabledH(512L)){
				TWGRas.exitH (512L, "Exiting TWGMonScrollObject$DataGatherer.CommandReceived");
			}

			// Always returns true, whatever the command code or parse result.
			return true;
		}
	}
}
