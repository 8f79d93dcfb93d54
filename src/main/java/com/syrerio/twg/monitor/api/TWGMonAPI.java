package com.syrerio.twg.monitor.api;

import com.syrerio.twg.engine.NativeManagedObjectGetAllIDs;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamer;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonAttributeNodeList;
import com.syrerio.twg.monitor.TWGMonAttributePath;
import com.syrerio.twg.monitor.TWGMonCmd;
import com.syrerio.twg.monitor.TWGMonCmdCreateThreshold;
import com.syrerio.twg.monitor.TWGMonCmdDelAttrAlias;
import com.syrerio.twg.monitor.TWGMonCmdDeleteThreshold;
import com.syrerio.twg.monitor.TWGMonCmdFindNodes;
import com.syrerio.twg.monitor.TWGMonCmdGetConfig;
import com.syrerio.twg.monitor.TWGMonCmdGetThreshold;
import com.syrerio.twg.monitor.TWGMonCmdGetUpdates;
import com.syrerio.twg.monitor.TWGMonCmdSetAttrAlias;
import com.syrerio.twg.monitor.TWGMonCmdStartMon;
import com.syrerio.twg.monitor.TWGMonCmdStartSession;
import com.syrerio.twg.monitor.TWGMonCmdStopMon;
import com.syrerio.twg.monitor.TWGMonCmdStopSession;
import com.syrerio.twg.monitor.TWGMonCmdUpdateThreshold;
import com.syrerio.twg.monitor.TWGMonCurrentData;
import com.syrerio.twg.monitor.TWGMonLocale;
import com.syrerio.twg.monitor.TWGMonNumericThreshold;
import com.syrerio.twg.monitor.TWGMonRsp;
import com.syrerio.twg.monitor.TWGMonRspDelAttrAlias;
import com.syrerio.twg.monitor.TWGMonRspFindNodes;
import com.syrerio.twg.monitor.TWGMonRspFindNodesAsync;
import com.syrerio.twg.monitor.TWGMonRspGetConfig;
import com.syrerio.twg.monitor.TWGMonRspGetThreshold;
import com.syrerio.twg.monitor.TWGMonRspGetUpdatesAsync;
import com.syrerio.twg.monitor.TWGMonRspSetAttrAlias;
import com.syrerio.twg.monitor.TWGMonRspStartMon;
import com.syrerio.twg.monitor.TWGMonRspStopMon;
import com.syrerio.twg.monitor.TWGMonRspUpdateThreshold;
import com.syrerio.twg.monitor.TWGMonStringThreshold;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

/**
 * This is the primary API which is used to get data from the TWGMon monitoring server.  
 * 
 * Statuses for return codes:
 * 
 *  static public final int RC_SUCCESS			= 0;	//	Call completed successfully
 *	static public final int RC_FAILURE			= 1;	//	Generic failure
 *
 */
public class TWGMonAPI 
{
	
	/** Status code indicating success */
	static public final int RC_SUCCESS			= 0;	//	Call completed successfully
	
	/** Status code indicating failure */
	static public final int RC_FAILURE			= 1;	//	Call failed
	
	/** Time to sleep during waiting for alive calls to return */
	private static final long ALIVE_SLEEP_MILLIS = 5000;	//	How long to sleep for while waiting for alive calls to return
	
	/** Time to sleep during waiting for data update calls to return */
	private static final long UPDATE_SLEEP_MILLIS = 15000;	//	How long to sleep for between data update requests
	
	/** ServiceNode used to communicate with the server */
	protected ServiceNode sn = null;
	
	/** Locale of return values */
	private Locale locale = null;
	
	/** The String representation of the Locale to be used for return values */
	private String localeStr = "";
	
	/** Flag used to keep track of whether or not requests must be streamed */
	protected boolean streamRequests = false;
	
	/** Flag used to dictate when this monitor session should shutdown */
	private boolean shutdown = false;
	
	
	/** Table containing handles to this API's active attributes */
	private LongKeyTable activeAttributes = new LongKeyTable();
	
	/** Table containing the data obtained for each attribute specified by its handle */
	private LongKeyTable activeData = new LongKeyTable();
	
	/** Handle to class used to gather updates on data */
	private DataGatherer poller = null;
	
	/** Thread in which the poller is running  */
	private Thread pollThread = null;
	
	
	/** Number used to correlate request to gather the node list */
	private int findCorrelator = 0;
	
	/** List of all currently active find node commands */
	private IntKeyTable inProgressRequestList = new IntKeyTable();

    
    /** Command code of the find node responses */
	static final int FIND_RESPONSE_CC = 0xcafe;
	
	
	/** Class object for TWGMonRspGetConfig */
	static Class rspGetConfigClass = null;
	
	/** Class object for TWGMonRspFindNodes */
	static Class rspFindNodesClass = null;
	
	/** Class object for TWGMonRspStartMon */
	static Class rspStartMonClass = null;
	
	/** Class object for TWGMonRspStopMon */
	static Class rspStopMonClass = null;
	
	/** Class object for TWGMonRspGetThreshold */
	static Class rspGetThresholdClass = null;
	
	/** Class object for TWGMonRspUpdateThreshold */
	static Class rspUpdateThresholdClass = null;
	
	/** Class object for TWGMonRspCreateThreshold */
	static Class rspCreateThresholdClass = null;
	
	/** Class object for TWGMonRspDeleteThreshold */
	static Class rspDeleteThresholdClass = null;
	
	/** Class object for TWGMonRspSetAttrAlias */
	static Class rspSetAttrAliasClass = null;
	
	/** Class object for TWGMonRspDelAttrAlias */
	static Class rspDelAttrAliasClass = null;
	

	/** Class object for IntelByteBuffer */
	static Class intelByteBufferClass = null;
	
	/**
	 * Ensures that the required server daemon has been initialized before allowing the call
	 * to return.
	 * 
	 * @throws TWGMonException
	 */
	public static void waitForServerReady() throws TWGMonException {
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.waitForServerReady");
		}
	
		//	Loop till the server is running
		while (isServerReady() == false) {
			
			//	Go to sleep before checking the server's state again
			try {
				Thread.sleep(ALIVE_SLEEP_MILLIS);
			}
			catch (InterruptedException iX) {
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.debug(512L, "TWGMonAPI.waitForServerReady: thread interrupted");
				}
			} // End Catch
		} // End While

		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.waitForServerReady");
		}
		
	} // End waitForServerReady
	
	
	/**
	 * Identifies whether or not the required server daemon is ready to be connected with.
	 * 
	 * @return <b>true</b> if the daemon is available, <b>false</b> otherwise.
	 * @throws TWGMonException if an exception occurs.
	 */
	public static boolean isServerReady() throws TWGMonException {
		
		//	Method variables
		boolean response = false;
		Exception excpt = null;
		
		
		try {
			//	Send message to ServiceNode, to test if TWGMon is alive
			response = ServiceNode.ConnectionActive("TWGMon");
		} // end try	
		catch (BadServiceNodeImplException snix) {	excpt = snix; }
		catch (ServiceNodeException snx) 			{ excpt = snx; }
		finally {
			// The exception is captured in the catch blocks and rethrown from finally, so both
			// ServiceNode failure types surface as one TWGMonException after being logged.
			if (excpt != null) {
				TWGRas.error(512L, "TWGMonAPI.isServerReady: Exception ", excpt);
				throw new TWGMonException();
			}
		}
		
		return response;
	}
	
	
	/**
	 * Constructor for use with a supplied ServiceNode
	 * 
	 * @param locale The Locale object to use for all returned information.  Note, if this value is <b>null</b>,
	 *               then the English locale will be used by default.
	 * 
	 * @param minRate This value indicates the number of milliseconds to wait between data refreshes.
	 *                
	 * @param sn The ServiceNode to use to actually communicate with the monitoring system.
	 * 
	 * @throws TWGMonException if an exception occurs.
	 * 	 
	 */
	public TWGMonAPI(Locale locale, long minRate, ServiceNode sn) throws TWGMonException {
		//	Let the common constructor finish, attached to the ServiceNode
		this(sn, locale, minRate);
	} // End ctor(sn)
	
	
	/**
	 * Constructor used to create a new monitoring session and to specify the minimum refresh rate 
	 * which will be used to update data.
	 * .
	 * @param locale The Locale object to use for all returned information.  Note, if this value is <b>null</b>,
	 *               then the English locale will be used by default.
	 *                 
	 * @param minRate This value indicates the number of milliseconds to wait between data refreshes.
	 * 
	 * @throws TWGMonException if an exception occurs.
	 */
	public TWGMonAPI(Locale locale, long minRate) 
		throws TWGMonException 
	{
		this(null, locale, minRate);
	} // End ctor
	
	
	/**
	 * Common constructor; uses the supplied ServiceNode, or creates one when it is null.
	 */
	private TWGMonAPI(ServiceNode sn, Locale locale, long minRate) 
		throws TWGMonException 
	{
		//	Attach to the ServiceNode, if one was supplied
		this.sn = sn;
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.ctor");
		}
	
		//	Clone locale to avoid file possibility of data being
		//	altered by other threads if the caller passes us their 
		//	instance
		if (locale != null) {
			// The locale is cloned so that later changes to the caller's instance cannot alter the
			// locale used by this session. A null locale falls back to English.
			this.locale = (Locale) locale.clone();
		} else {
			this.locale = (Locale) Locale.ENGLISH.clone();
		} // End if-else

		
		//	Create string version of the Locale
		this.localeStr = TWGMonLocale.getStringFromLocale(locale);

		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.debug(512L, "TWGMonAPI.ctor: locale=" + this.localeStr + ", update time requested=" + minRate);
		}
					
		//	Add dummy entry to the active attributes
		activeAttributes.InsertObject(-1, new TWGMonDataHolder(new TWGMonCurrentData(14),	false, false));

		// Null Check the ServiceNode
		if (this.sn == null) {
			//	It must be created and initialized
			nodeInit();
		} // End if !sn

		//	Loop till the server is running
		TWGMonAPI.waitForServerReady();

		//	Create, set-up, and run a new DataGatherer in a separate thread
		poller = new DataGatherer(this.sn, activeAttributes, activeData, this.localeStr, minRate, this.streamRequests);
		// Prefixing the creating thread's name makes the poller thread traceable to its owner in
		// thread dumps.
		String prefixName = Thread.currentThread().getName();
		pollThread = new Thread(poller, prefixName + " TWGMonAPI$DataGatherer");
		// The poller is a daemon thread, so an API object that is never shut down does not keep
		// the JVM alive.
		pollThread.setDaemon(true);
		pollThread.start();

		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.ctor");
		}
	} // End ctor
	
	
	/**
	 * Initialize this class so that it can be used to send commands to the server.
	 */
	private boolean nodeInit() {
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.nodeInit");
		}
	
		//	Method variables
		boolean initialized = false;
		Exception excpt = null;
		
		try {
			if (TWGRas.isDebugEnabled(512L)) {
				TWGRas.debug(512L, "TWGMonAPI.nodeInit: Creating Service Node");
			}

			// Create the Service Node
			sn = new ServiceNode();
			if (sn.Create() == false) {
				TWGRas.error(512L, "TWGMonAPI.nodeInit: Create failed");
			} else {
				// Worked just fine.
				initialized = true;
				
				// The find-node response listener is registered only once the node is created.
				// Asynchronous find results arrive as separate commands under FIND_RESPONSE_CC,
				// and without this listener they would not reach any tracker.
				sn.RegisterCommandListener(FIND_RESPONSE_CC, new FindInfoReceiver());
			}
		} // End try
		catch (BadServiceNodeImplException snix)	{ excpt = snix;	}
		catch (ServiceNodeClosedException sncx)		{ excpt = sncx; }
		catch (ServiceNodeException snx)			{ excpt = snx;	}
		finally {
			if (excpt != null) {
				TWGRas.error(512L, "TWGMonAPI.nodeInit: Exception", excpt);
			}
		}
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.nodeInit: initialized = " + initialized);
		}
		
		// A failed create or an exception is only logged, and the method returns false.
		return initialized;
	} // End nodeInit
	
	
	/**
	 * Shuts down this API's active session and cleans up any outstanding data.  
	 * Do not call any methods after calling shutdown().
	 *
	 */
	public synchronized void shutdown() {
		// Run if the trace is on
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.shutdown");
			System.out.println("Entering TWGMonAPI.shutdown");
		} // End if
	
		// The activeData table must be cleared
		if (activeData != null) {
			activeData.EmptyTable();
			activeData = null;
		} // End if
	
		// Empty the list of moid handles
		if (activeAttributes != null) {
			activeAttributes.EmptyTable();
			activeAttributes = null;
		} // End if
	
		// And shutdown the data gatherer
		if (poller != null) {
			// The poller is stopped before the ServiceNode is closed, because its own shutdown
			// sends a stop-session command through that node.
			poller.shutdown();
			poller = null;
		}
		pollThread = null;
	
		// Shutdown the Service Node (if it is not null)
		if (sn != null) {
			try {
				// The find listener is removed before closing so that no late find responses are
				// dispatched during or after the close.
				sn.DeregisterCommandListener(FIND_RESPONSE_CC);
				sn.Close();
			}
			catch (ServiceNodeClosedException sncx) { 
				TWGRas.error(512L, "TWGMonAPI.shutdown: Caught Exception", sncx);
			}
			catch (ServiceNodeException snx) {
				TWGRas.error(512L, "TWGMonAPI.shutdown: Caught Exception", snx);
			} 
			sn = null;
		} // End if sn != null
	
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.shutdown");
			System.out.println("Exiting TWGMonAPI.shutdown");
		} // End if
	} // End shutdown
	
	
	/**
	 * Destructor for this class.
	 * 
	 * @throws Throwable as usual.
	 */
	public void finalize() throws Throwable {
		// Run if the trace is on
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.finalize");
			System.out.println("Entering TWGMonAPI.finalize");
		} // End if
	
		// The object may already have been shut down explicitly. The null checks in shutdown make
		// the repeat call harmless.
		shutdown();
	
		super.finalize();
	
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.finalize");
			System.out.println("Exiting TWGMonAPI.finalize");
		} // End if
	} // End finalize
	
	
	/**
	 * Sends a command to the server to retrieve runtime configuration information.
	 */
	private void sendGetConfigCmd() {
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.sendGetConfigCmd");
		} // end if
	
		TWGMonCmdGetConfig getConfigCmd = new TWGMonCmdGetConfig();
		getConfigCmd.addKey("StreamingSupported");
	
		//	Streamed command codes are the plain codes plus 0x10000
		int commandCode = streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_GET_CONFIG_CMD : TWGMonCmd.TWG_MON_GET_CONFIG_CMD;
	
		Command cmd = null;
		try {
			cmd = sendMonCommand(getConfigCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		} // End try-catch-finally
		
	
		// The class object is loaded on first use and cached in a static field. A null cmd, when
		// the send failed, yields a null reply.
		TWGMonRspGetConfig monReply = (TWGMonRspGetConfig)  extractReplyParm(cmd, 0, 
				(rspGetConfigClass == null) ? rspGetConfigClass = loadClass("com.syrerio.twg.monitor.TWGMonRspGetConfig") : rspGetConfigClass);
		
		if (monReply != null) {
			// Streaming is used only if the server reports a StreamingSupported value. With no
			// reply, or no value for that key, the current setting is kept.
			TWGBoolean serialSupported = (TWGBoolean) monReply.getValueByKey("StreamingSupported");
			if (serialSupported != null) {
				this.streamRequests = serialSupported.getValue();
				if (TWGRas.isDebugEnabled(512L)) 
					TWGRas.debug(512L, "TWGMonAPI.sendGetConfigCmd: " + "Setting Serialize Commands flag to " + streamRequests);
			} // end if
		}
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.sendGetConfigCmd");
		} // end if
	} // End sendGetConfigCmd
	
	
	/**
	 * Obtains a tree of all attributes along the supplied path that have native counterparts.
	 * 
	 * @param progPath The path to start with.  
	 * @param moids The set of moids to check.
	 * @param locale The locale to use to present the data.
	 * @param timeoutMSecs The amount of time to wait before returning partial results.  Note that if <b>0</b> is
	 *                     specified as the wait time, the method will wait until all of the results have been
	 *                     returned.  
	 * 
	 * @return The list of found nodes. 
	 * 
	 * @throws TWGMonException if an exception occurs.
	 */
	public synchronized TWGMonNodeList findAttributes(TWGMonPath progPath, LongValueSet moids, Locale locale, long timeoutMSecs) 
		throws TWGMonException 
	{
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.findAttributes");
		} // end if
	
		//	Method variables
		TWGMonNodeList nodeList = null;
		
		// All three arguments are required, and null is rejected before any correlator is
		// consumed.
		if (moids == null || progPath == null || locale == null) {
			throw new TWGMonException();
		}
		
		//	We need to create a TWGMon specific path to send to the server
		TWGMonAttributePath monPath = new TWGMonAttributePath();
		for (int index = 0; index < progPath.getLevels(); index++) {
			monPath.addLevelToPath(progPath.getLevel(index));
	    } // End for
		
		//	Create the comamnd we will send to the server to get our tree of found attributes
		//	The correlator helps us to ensure that we handle responses properly even when multiple
		//	findAttributes() calls are active - especially from different threads
		TWGMonCmdFindNodes findNodesCmd = new TWGMonCmdFindNodes(findCorrelator, FIND_RESPONSE_CC, monPath, locale);
		findNodesCmd.addManagedObjectIdSet(moids);
		
		// Constructing the tracker registers it in inProgressRequestList before the command is
		// sent. Responses that arrive during the send therefore find their tracker.
		FindNodesTracker tracker = new FindNodesTracker(findCorrelator, locale, progPath);
		// Each request gets the next correlator number. The counter is an int and is only ever
		// incremented.
		findCorrelator++;
		
		//	Send the command out to the server
		int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_FIND_NODES_CMD : TWGMonCmd.TWG_MON_FIND_NODES_CMD;
		Command cmd = null;
		try {
			cmd = sendMonCommand(findNodesCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		}
		
		//	Extract the response to the command
		TWGMonRspFindNodes monReply = (TWGMonRspFindNodes)  extractReplyParm(cmd, 0, 
				(rspFindNodesClass == null) ? rspFindNodesClass = loadClass("com.syrerio.twg.monitor.TWGMonRspFindNodes") : rspFindNodesClass);
		
		//	If the command succeeded, we will need to wait for more information
		//	If not, we don't
		if (cmd != null && cmd.ReturnCode() == 0) {
			// With a timeout of 0, Object.wait(0) blocks until the tracker is notified by the last
			// response. Any other value returns partial results after that many milliseconds.
			tracker.waitForResults(timeoutMSecs);
		} // End if
		else {
			// When the send failed, the wait is limited to 1 ms. The caller gets whatever the
			// tracker holds, normally an empty list.
			tracker.waitForResults(1);
		}
		
		nodeList = tracker.getAttributeList();
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.findAttributes: nodeList = " + nodeList);
		} // end if		
	
		return nodeList;
	} // End findAttributes
	
	
	/**
	 * Obtains a tree of all attributes along the supplied path that have native counterparts.
	 * 
	 * @param progPath The path to start with.  
	 * @param moids The set of moids to check.
	 * @param locale The locale to use to present the data.
	 * @param timeoutMSecs The amount of time to wait before returning partial results.
	 * @param listener Listener to be notified when results are found.
	 * 
	 * @throws TWGMonException if an exception occurs.
	 */
	public synchronized void findAttributesAsync(TWGMonPath progPath, LongValueSet moids, Locale locale, long timeoutMSecs, TWGMonNodeListener listener) 
		throws TWGMonException 
	{
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.findAttributesAsync");
		} // end if
	
		//	Method variables
		TWGMonNodeList nodeList = null;
		
		if (moids == null || progPath == null || locale == null || listener == null) {
			throw new TWGMonException();
		}
		
		//	We need to create a TWGMon specific path to send to the server
		TWGMonAttributePath monPath = new TWGMonAttributePath();
		for (int index = 0; index < progPath.getLevels(); index++) {
			monPath.addLevelToPath(progPath.getLevel(index));
	    } // End for
		
		//	Create the comamnd we will send to the server to get our tree of found attributes
		//	The correlator helps us to ensure that we handle responses properly even when multiple
		//	findAttributes() calls are active - especially from different threads
		TWGMonCmdFindNodes findNodesCmd = new TWGMonCmdFindNodes(findCorrelator, FIND_RESPONSE_CC, monPath, locale);
		findNodesCmd.addManagedObjectIdSet(moids);
		
		FindNodesTracker tracker = new FindNodesTracker(findCorrelator, locale, progPath, listener);
		findCorrelator++;
		
		//	Send the command out to the server
		int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_FIND_NODES_CMD : TWGMonCmd.TWG_MON_FIND_NODES_CMD;
		Command cmd = null;
		try {
			cmd = sendMonCommand(findNodesCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		}
		
		//	Extract the response to the command
		TWGMonRspFindNodes monReply = (TWGMonRspFindNodes)  extractReplyParm(cmd, 0, 
				(rspFindNodesClass == null) ? rspFindNodesClass = loadClass("com.syrerio.twg.monitor.TWGMonRspFindNodes") : rspFindNodesClass);
		
		//	If the command did not succeed, tell the caller we are done
		if (cmd == null || cmd.ReturnCode() != 0) {
			// When the request failed, the listener is told immediately, so it still receives
			// exactly one callback, with an empty list.
			tracker.noMoreNodes();
		} // End if
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.findAttributesAsync: cmd return code = " + (cmd != null ? String.valueOf(cmd.ReturnCode()) : "none"));
		} // end if		
	} // End findAttributesAsync
	
	
	/**
	 * Obtains an attribute object from the specified path.
	 * 
	 * @param progPath The path to start with.  
	 * @param moid The ManagedObjectID to get the attribute on.
	 * 
	 * @return The attribute matching the requested data or null if none was found.
	 */
	public synchronized TWGMonAttribute getAttribute(TWGMonPath progPath, long moid) {
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.getAttribute: moid=" + moid + "progPath=" + progPath.toString());
		} // end if
	
		TWGMonAttribute attribute = null;
		TWGMonDataHolder data = null;
		
		//	We need to create a TWGMon specific path to send to the server
		TWGMonAttributePath monPath = new TWGMonAttributePath();
		for (int index = 0; index < progPath.getLevels(); index++) {
			monPath.addLevelToPath(progPath.getLevel(index));
	    } // End for
		
		//	Create the command that starts monitoring the attribute
		TWGMonCmdStartMon startMonCmd = new TWGMonCmdStartMon(monPath);
		startMonCmd.addManagedObjectId(moid);
		
		//	Send the command out to the server
		int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_START_MON_CMD : TWGMonCmd.TWG_MON_START_MON_CMD;
		Command cmd = null;
		try {
			cmd = sendMonCommand(startMonCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		}
		
		//	Extract the response to the command
		TWGMonRspStartMon startReply = (TWGMonRspStartMon)  extractReplyParm(cmd, 0, 
				(rspStartMonClass == null) ? rspStartMonClass = loadClass("com.syrerio.twg.monitor.TWGMonRspStartMon") : rspStartMonClass);
		
		//	If we got a reply, create an object to hold results for this attribute
		if (startReply != null) {
			// Only one moid was added to the start command, so the first handle is the one for
			// this attribute.
			long attributeHandle = startReply.getHandleAt(0);
			data = new TWGMonDataHolder();
			// The data holder is registered before the attribute. Polled updates for this handle
			// can then reach it instead of being cached.
			activeData.InsertObject(attributeHandle, data);
			attribute = new TWGMonAttribute(data, progPath, null, moid, attributeHandle);
			activeAttributes.InsertObject(attributeHandle, attribute);
		} // End if
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.getAttribute: returning attribute: " + attribute);
		} // end if		
	
		return attribute;
	} // End getAttribute
	
	
	/**
	 * Frees an attribute from active data collection.
	 * 
	 * @param attribute The attribute to stop collecting data for.
	 * 
	 * @return <b>true</b> if collection stopped, <b>false</b> otherwise.
	 * 
	 */
	public synchronized boolean freeAttribute(TWGMonAttribute attribute) {
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.freeAttribute");
		} // end if
	
		//	Method variables
		int rc = 8;
		boolean brc = false; 		//	Boolean return code
		
		TWGMonCmdStopMon stopMonCmd = new TWGMonCmdStopMon();
		stopMonCmd.addHandle(attribute.getHandle());
		
		//	Send the command out to the server
		int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_STOP_MON_CMD : TWGMonCmd.TWG_MON_STOP_MON_CMD;
		Command cmd = null;
		try {
			cmd = sendMonCommand(stopMonCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		}
		
		//	Extract the response to the command
		TWGMonRspStopMon stopReply = (TWGMonRspStopMon)  extractReplyParm(cmd, 0, 
				(rspStopMonClass == null) ? rspStopMonClass = loadClass("com.syrerio.twg.monitor.TWGMonRspStopMon") : rspStopMonClass);
		
		//	If we got a reply, we were successful
		if (stopReply != null) {
			brc = true;
			if (TWGRas.isDebugEnabled(512L)) {
				TWGRas.debug(512L, 
						"TWGMonAPI.freeAttribute: STOP_MON: " +
						"response size: " + stopReply.getResponseSize()+
						" monReply: " + stopReply.toString());
			}
		} // End if
		
		//	No data to collect, remove from the table
		activeData.RemoveObject(attribute.getHandle());
	
		//	Remove the attribute from the list of attributes
		activeAttributes.RemoveObject(attribute.getHandle());
	
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.freeAttribute");
		} // end if		
	
		return brc;
	} // End freeAttribute
	
	
	/**
	 * Returns an array of all Threshold objects that match the given ManagedObjectID.
	 * 
	 * @param moid The ManagedObjectID to check thresholds for.
	 * @param progPath The programmatic path to find thresholds for.
	 * @param returnExactMatchesOnly Whether to return only thresholds that exactly match the 
	 * supplied path (true) or all thresholds both on and below the supplied path (false).
	 * 
	 * @return An array of thresholds for the supplied ID.
	 * 
	 */
	public TWGMonThreshold[] getThresholdInfoForSystem(long moid, TWGMonPath progPath, boolean returnExactMatchesOnly) {
		//	We will supply this as a LongValueSet
		LongValueSet moids = new LongValueSet();
		moids.InsertValue(moid);

		//	Return the getThresholdInfo method's result
		return getThresholdInfo(moids, progPath, returnExactMatchesOnly, true, false, false);
	} // End getThresholdInfoForSystem
	
	
	/**
	 * Returns an array of all Threshold objects that match the given group ID.
	 * 
	 * @param groupID The group ID to check thresholds for.
	 * @param progPath The programmatic path to find thresholds for.
	 * @param returnExactMatchesOnly Whether to return only thresholds that exactly match the 
	 * supplied path (true) or all thresholds both on and below the supplied path (false).
	 * 
	 * @return An array of thresholds for the supplied ID.
	 * 
	 */
	public TWGMonThreshold[] getThresholdInfoForGroup(long groupID, TWGMonPath progPath, boolean returnExactMatchesOnly) {
		//	We will supply this as a LongValueSet
		LongValueSet moids = new LongValueSet();
		moids.InsertValue(groupID);

		//	Return the getThresholdInfo method's result
		return getThresholdInfo(moids, progPath, returnExactMatchesOnly, false, true, false);
	} // End getThresholdInfoForGroup
	
	
	/**
	 * Returns an array of all Threshold objects.
	 * 
	 * @param includeTaskThresholds whether or not to include tasks in this getAllThresholds
	 *                              request.
	 * 
	 * @return An array of all thresholds.
	 * 
	 */
	public TWGMonThreshold[] getAllThresholds(boolean includeTaskThresholds) {
		//	Return the getThresholdInfo method's result
		return getThresholdInfo(null, new TWGMonPath(), false, true, true, includeTaskThresholds);
	} // End getAllThresholds
	
	
	/**
	 * Internal common method for getting threshold information.  
	 */
	private TWGMonThreshold[] getThresholdInfo(LongValueSet moids, TWGMonPath progPath, boolean wantsExactMatch, 
			                                   boolean systems, boolean groups, boolean tasks) 
	{
		TWGMonThreshold[] result = null;
		
		//	Check for path = null
		if (progPath == null) {
			TWGRas.error(512L, "TWGMonAPI.getThresholdInfoForSystem: Error - null path passed to method");
			return null;
		} // End if
		
		//	We need to create a TWGMon specific path to send to the server
		TWGMonAttributePath monPath = new TWGMonAttributePath();
		for (int index = 0; index < progPath.getLevels(); index++) {
			monPath.addLevelToPath(progPath.getLevel(index));
	    } // End for
		
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.getThresholdInfoForSystem: "
			                                        +" Getting threshold for path "+monPath + 
			                                        " on system ids = " +moids + 
			                                        " with exact matching on path set to " + wantsExactMatch + 
			                                        " for: " + (systems?"systems " : "") + (groups? "groups  ":"") + (tasks?"tasks   ":"")
					                                        );
		} // end if
		
		TWGMonCmdGetThreshold getThresholdCmd = new TWGMonCmdGetThreshold();
		
		//	A set holding only zero is sent for the ID sets that are not queried
		LongValueSet zero = new LongValueSet();
		zero.InsertValue(0l);
		
		getThresholdCmd.setAtPath(monPath);
		getThresholdCmd.setWantsExactPathMatch(wantsExactMatch);
		getThresholdCmd.setManagedObjectIDSet(systems?moids:zero);
		getThresholdCmd.setGroupIDSet(groups?moids:zero);
		// A task query uses the first value of moids as the task ID. getAllThresholds passes null
		// moids, so the task ID there is 0.
		getThresholdCmd.setTaskID((tasks && moids != null)?moids.GetValue(0):0l);
		
		//	Policy space bits: 2 systems, 1 groups, 4 tasks
		int policySpaceToInclude = 0;
		if(systems){
			policySpaceToInclude |= 2;
		}
		if(groups){
			policySpaceToInclude |= 1;
		}
		if(tasks){
			policySpaceToInclude |= 4;
		}
		getThresholdCmd.setPolicySpaceToInclude(policySpaceToInclude);
		
		// The get-threshold command is code 16, or 65552 when streamed.
		int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_GET_CMD : TWGMonCmd.TWG_MON_THRESHOLD_GET_CMD;
		Command cmd = null;
		try {
			cmd = sendMonCommand(getThresholdCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		}
		
		TWGMonRspGetThreshold reply = (TWGMonRspGetThreshold)  extractReplyParm(cmd, 0, 
				(rspGetThresholdClass == null) ? rspGetThresholdClass = loadClass("com.syrerio.twg.monitor.TWGMonRspGetThreshold") : rspGetThresholdClass);
		
		//	Got a reply? Build return data
		if (reply != null) {
			//	Get return data
			com.syrerio.twg.monitor.TWGMonThreshold[] threshArray = reply.getThresholdSet();
			
			// The return value of this call is not used.
			reply.getEnumStringsSet();
			
			LongValueSet[] moidSet = reply.getMoidSetSet();
			
			//	Create API equivalent for each threshold returned
			result = new TWGMonThreshold[threshArray.length];
			
			if (TWGRas.isDebugEnabled(512L)) {
				TWGRas.debug(512L, "TWGMonAPI.getThresholdInfoForSystem: total number of thresholds returned = "+threshArray.length);
			} // End if
			
			for (int index = 0; index < threshArray.length; index++) {
				if (threshArray[index] == null) {
					continue;	//with next threshold
				} // End if
				
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.debugH(512L, "TWGMonAPI.getThresholdInfoForSystem: mon threshold["+index+"] = "+threshArray[index]);
				} // End if
				
				long moid;
				// The target system is the first moid in the matching set, or 0 when the set is
				// empty.
				if(moidSet[index].Length() > 0){
					moid = moidSet[index].GetValue(0);
				}else{
					moid = 0l;
				} // End if-else 
				
				//	Create API threshold
				result[index] = apiThreshFromServerThresh(threshArray[index], moid);
				
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.debugH(512L, "TWGMonAPI.getThresholdInfoForSystem: api threshold["+index+"] = "+result[index]);
				} // End if
			} // End for
		} // End if
		else {
			//	Set up empty array return to signify that we got something
			//	but there was no data
			result = new TWGMonThreshold[0];
			if (TWGRas.isDebugEnabledH(512L)) {
				TWGRas.error(512L, "TWGMonAPI.getThresholdInfoForSystem: no reply");
			} // End if
		}
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.getThresholdInfoForSystem: returned threshold array with length ="+result.length);
		} // end if		
		
		return result;
	} // End getThresholdInfo
	
	
	/**
	 * Create an API version of a threshold object from the server version.
	 */
	private TWGMonThreshold apiThreshFromServerThresh(com.syrerio.twg.monitor.TWGMonThreshold monThresh, long sysid) {
		//	Method variables
		TWGMonThreshold result = null;
		
		TWGMonNumericThreshold monNumThresh = monThresh.getNumThresh();
		TWGMonStringThreshold monStringThresh = monThresh.getStringThresh();
		
		//	Create the API version of the threshold, set parameters
		result = new TWGMonThreshold(monThresh.getThreshIDClass());		
		result.setEnabled(monThresh.getEnabled());
		result.setChangeBased(monThresh.getChangeBased(), monThresh.getChangeBasedSeverity());
		result.setTargetGroupID(monThresh.getGroupID());
		result.setTargetSystemID(sysid);
		result.setResendDelay(monThresh.getResendDelay());
		result.setSendDelay(monThresh.getSendDelay());
		result.setQueueDepth(monThresh.getQueueDepth());
		result.setLocale(monThresh.getLocale());
		result.setName(monThresh.getThreshName());
		result.setDescription(monThresh.getText());
		
		TWGMonPath retMonProgPath = new TWGMonPath();
		TWGMonPath retMonDispPath = new TWGMonPath();
		// The displayable path is read level by level using the programmatic path's level count,
		// so the two paths are expected to have the same depth.
		for (int pathLoc = 0; pathLoc < monThresh.getProgramaticPath().getPathLevels(); pathLoc++) {
			retMonProgPath.addLevel(monThresh.getProgramaticPath().getPathAtLevel(pathLoc));
			retMonDispPath.addLevel(monThresh.getDisplayablePath().getPathAtLevel(pathLoc));
		} // End for
		result.setProgramaticPath(retMonProgPath);
		result.setDisplayablePath(retMonDispPath, monThresh.getLocale());
		
		if (monNumThresh != null) {
			//	We have a numeric threshold
			TWGMonDoubleThresholdData apiNumThresh = new TWGMonDoubleThresholdData();
			
			// Each alert-type bit enables one limit: 1 is high error, 2 is low error, 4 is high
			// warning and 8 is low warning. A limit whose bit is clear is left unset in the API
			// object.
			byte alertTypes = monThresh.getAlertTypes();
			if (0 != (alertTypes & 1)) {
				apiNumThresh.setHighError(monNumThresh.getHighError());
			} // End if
			
			if (0 != (alertTypes & 4)) {
				apiNumThresh.setHighWarning(monNumThresh.getHighWarning());
			} // End if
			
			if (0 != (alertTypes & 8)) {
				apiNumThresh.setLowWarning(monNumThresh.getLowWarning());
			} // End if
			
			if (0 != (alertTypes & 2)) {
				apiNumThresh.setLowError(monNumThresh.getLowError());
			} // End if
			
			result.setDoubleData(apiNumThresh);
		} // End if
		else if (monStringThresh != null) {
			//	We have a string threshold
			TWGMonStringThresholdData apiStringThresh = new TWGMonStringThresholdData();
			
			apiStringThresh.setErrorStrings(monStringThresh.getErrorStrings());
			apiStringThresh.setWarningStrings(monStringThresh.getWarningStrings());
			apiStringThresh.setNormalStrings(monStringThresh.getNormalStrings());
			// Server default types are mapped to API values: 3 becomes 1, 12 becomes 2, and 16 or
			// any other value becomes 3.
			switch (monStringThresh.getDefaultType()) {
			case 3: 
				apiStringThresh.setDefaultType((byte) 1);
				break;
			case 12: 
				apiStringThresh.setDefaultType((byte) 2);
				break;
			case 16:  
				apiStringThresh.setDefaultType((byte) 3);
				break;
			default:
				apiStringThresh.setDefaultType((byte) 3);
				break; } // End switch
			
			result.setStringData(apiStringThresh);
		} // End if-else
		
		return result;		
	} // End apiThreshFromServerThresh
	
	
	/**
	 * Apply changes to a threshold.
	 * 
	 * @param apiThresh     - The threshold object which should contain the settings to apply.
	 * @return
	 * 		RC_Success if the threshold was applied successfully.
	 */
	public int setThreshold(TWGMonThreshold apiThresh) {
		//	Method variables
		int result = RC_FAILURE;
		
		// The lock is taken on the threshold object, not on this API. Concurrent calls for
		// different thresholds do not exclude each other.
		synchronized (apiThresh) {
			if (TWGRas.isDebugEnabled(512L)) {
				TWGRas.entry(512L, "Entering TWGMonAPI.setThreshold: " +
														" Setting threshold for path "+apiThresh.getProgPath()); 
			} // end if		
			
			// An unacceptable threshold returns RC_FAILURE without anything being sent.
			if (!apiThresh.isAcceptable()){
				return result;
			}
			
			//	Create the paths we will send in the command
			TWGMonAttributePath monProgPath = new TWGMonAttributePath();
			TWGMonPath apiProgPath = apiThresh.getProgPath();
			for (int index = 0; index < apiProgPath.getLevels(); index++) {
				monProgPath.addLevelToPath(apiProgPath.getLevel(index));
		    } // End for
			
			TWGMonAttributePath monDispPath = new TWGMonAttributePath();
			TWGMonPath apiDispPath = apiThresh.getDispPath();
			for (int index = 0; index < apiDispPath.getLevels(); index++) {
				monDispPath.addLevelToPath(apiDispPath.getLevel(index));
		    } // End for
			Locale dispPathLocale = apiThresh.getDispPathLocale();
			
			//	Make a new monitoring command object, create a threshold object to go inside that for sending 
			//	over to the server
			com.syrerio.twg.monitor.TWGMonThreshold monThresh = new com.syrerio.twg.monitor.TWGMonThreshold();
			
			monThresh.setThreshName(apiThresh.getName());
			monThresh.setText(apiThresh.getDescription());
			monThresh.setGroupID(apiThresh.getTargetGroupID());
			monThresh.setEnabled(apiThresh.isEnabled());
			monThresh.setChangeBased(apiThresh.isChangeBased());
			monThresh.setChangeBasedSeverity(apiThresh.getChangeBasedSeverity());
			monThresh.setProgramaticPath(monProgPath);
			monThresh.setDisplayablePath(monDispPath, dispPathLocale);
			monThresh.setSendDelay(apiThresh.getSendDelay());
			monThresh.setResendDelay(apiThresh.getResendDelay());
			monThresh.setQueueDepth(apiThresh.getQueueDepth());
			
			TWGMonStringThresholdData stringData = apiThresh.getStringData();
			TWGMonDoubleThresholdData doubleData = apiThresh.getDoubleData();
			
			// The enumerated check runs first and reads stringData, so an enumerated threshold
			// must carry string data. Its default string type is always 16.
			if (apiThresh.isEnumerated()) {
				// Handle an enumerated string threshold
				monThresh.setDataType((byte) 10);
				
				monThresh.setErrorStrings(stringData.getErrorStrings());
				monThresh.setWarningStrings(stringData.getWarningStrings());
				monThresh.setNormalStrings(stringData.getNormalStrings());
				monThresh.setDefaultStringType((byte) 16);
			} // End if
			else {
				if (stringData != null) {
					//	We have a regular string threshold
					monThresh.setDataType((byte) 2);
					
					monThresh.setErrorStrings(stringData.getErrorStrings());
					monThresh.setWarningStrings(stringData.getWarningStrings());
					monThresh.setNormalStrings(stringData.getNormalStrings());
					// Any default string type other than 3 or 12 is sent as 16.
					byte defaultType = 16;
					switch (stringData.getDefaultStringType()) {
					case 3:
						defaultType = 3;
						break;
					case 12:
						defaultType = 12;
						break;
					case 16:
						defaultType = 16;
						break;
					default:
						break; } // End switch
					
					monThresh.setDefaultStringType(defaultType);
				} // End if
				else if (doubleData != null) {
					//	We have a regular numerical threshold
					monThresh.setDataType((byte) 1);
					
					if (doubleData.hasSetHighError()) monThresh.setHighError(doubleData.getHighError());
					if (doubleData.hasSetHighWarning()) monThresh.setHighWarning(doubleData.getHighWarning());
					if (doubleData.hasSetLowWarning()) monThresh.setLowWarning(doubleData.getLowWarning());
					if (doubleData.hasSetLowError()) monThresh.setLowError(doubleData.getLowError());
				} // End else
			} // end if-else
			
			//	We have successfully built up a threshold object to send over
			monThresh.setValid(true);
			
			// A threshold the server already knows is updated by its ID. A new one is created, and
			// the server assigns its ID.
			if (!apiThresh.isNewThreshold()) {
				//	We are updating an existing threshold
				//	Set up the correct threshold ID, build the command object, and send it
				monThresh.setThreshId(apiThresh.getID());
				TWGMonCmdUpdateThreshold updateThresholdCmd = new TWGMonCmdUpdateThreshold(monThresh);
				
				// The update-threshold command is code 17, or 65553 when streamed.
				int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_UPDATE_CMD : TWGMonCmd.TWG_MON_THRESHOLD_UPDATE_CMD;
				
				Command cmd = null;
				try {
					cmd = sendMonCommand(updateThresholdCmd, commandCode);
				} catch (TWGMonException tme) {
				} finally {
				}
				
				TWGMonRspUpdateThreshold updateReply = (TWGMonRspUpdateThreshold)  extractReplyParm(cmd, 0, 
						(rspUpdateThresholdClass == null) ? rspUpdateThresholdClass = loadClass("com.syrerio.twg.monitor.TWGMonRspUpdateThreshold") : rspUpdateThresholdClass);
				
				if (updateReply != null) {
					// The result is the server's own return code, which may use values other than
					// RC_SUCCESS and RC_FAILURE.
					result = updateReply.getRC();
				}
				
			} // End if 
			else {
				//	We are creating a new threshold
				TWGMonCmdCreateThreshold createThresholdCmd = new TWGMonCmdCreateThreshold(monThresh);
				
				// A non-zero group ID targets the group. Otherwise the threshold targets the
				// single system ID, even if that ID is 0.
				if (apiThresh.getTargetGroupID() != 0) {
					//	We are targeting a group of system 
					createThresholdCmd.setTargetGroupID(apiThresh.getTargetGroupID());
				} // End if
				else {
					//	We are targeting specific systems
					LongValueSet systemIds = new LongValueSet();
					systemIds.InsertValue(apiThresh.getTargetSystemID());
					createThresholdCmd.setTargetMoidSet(systemIds);
				} // End if-else
				
				createThresholdCmd.setCreateEnabled(apiThresh.isEnabled());
				
				// The create-threshold command is code 12, or 65548 when streamed.
				int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_CREATE_CMD : TWGMonCmd.TWG_MON_THRESHOLD_CREATE_CMD;
				
				Command cmd = null;
				try {
					cmd = sendMonCommand(createThresholdCmd, commandCode);
				} catch (TWGMonException tme) {
				} finally {
				}
				
				TWGMonRsp createReply = extractReplyParm(cmd, 0, 
						(rspCreateThresholdClass == null) ? rspCreateThresholdClass = loadClass("com.syrerio.twg.monitor.TWGMonRspCreateThreshold") : rspCreateThresholdClass);
				
				if (createReply != null) {
					result = createReply.getRC();
				}
			} // End if-else
		} // End synchronized
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.setThreshold");
		} // end if		
	
		return result;
	} // End setThreshold
	
	
	/**
	 * Delete a particular threshold.
	 * 
	 * @param apiThresh - the threshold object which must be deleted.
	 * @return 
	 * 		A return code as defined in the responses package
	 */
	public int deleteThreshold(TWGMonThreshold apiThresh) {
		//	Method variables
		int result = RC_FAILURE;
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.deleteThreshold: " +
													"Deleting threshold for path " +apiThresh.getProgPath()); 
		} // end if		
	
		TWGMonCmdDeleteThreshold deleteThresholdCmd = new TWGMonCmdDeleteThreshold(apiThresh.getID());
		
		// The delete-threshold command is code 13, or 65549 when streamed.
		int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_THRESHOLD_DELETE_CMD : TWGMonCmd.TWG_MON_THRESHOLD_DELETE_CMD;
		
		Command cmd = null;
		try {
			cmd = sendMonCommand(deleteThresholdCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		}
		
		TWGMonRsp reply = extractReplyParm(cmd, 0, 
				(rspDeleteThresholdClass == null) ? rspDeleteThresholdClass = loadClass("com.syrerio.twg.monitor.TWGMonRspDeleteThreshold") : rspDeleteThresholdClass);
		
		if (reply != null) {
			result = reply.getRC();
		}
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.deleteThreshold: result = " + result);
		} // end if		
	
		return result;
	} // End deleteThreshold
	
	
	/**
	 * Set an Attribute Alias.
	 * 
	 * @param moidList - the set of moids to set the attribute alias for
	 * @param aliasPath - the alias path to use for the servicepoints
	 * @param aliasPathDisplayStrings - the names for the alias attribute path
	 * @param realPath - the real path to which the alias path will be created
	 * @param defines - whether this is definitions or specific alias's to create
	 * @return 
	 * 		A return code as defined in the responses package
	 */
	public int setAttributeAlias(long[] moidList, TWGMonPath aliasPath, TWGMonPath[] aliasPathDisplayStrings, TWGMonPath realPath, boolean defines) {
		//	Method variables
		int result = RC_FAILURE;
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.setAttributeAlias"); 
		} // end if
		
		//	Build up the paths we will need to send out to the set attributes alias command
		if (moidList == null || aliasPath == null || realPath == null || aliasPathDisplayStrings == null)
			return result;
		
		// An empty moid list or empty display-name list is rejected before sending.
		if(moidList.length == 0 || aliasPathDisplayStrings.length == 0)
			return result;
		
		//	Make sure that the display strings for locale or level depth are found correctly
		for(int nameWanted = 0; nameWanted < aliasPathDisplayStrings.length; nameWanted++){
			// If an alias path string has a different number of attribute
			//	levels, than the alias path, then indicate an error
			if(aliasPath.getLevels()!=aliasPathDisplayStrings[nameWanted].getLevels())
				return result;
			
			// If a locale is not set for this alias path then indicate an error
			if(aliasPathDisplayStrings[nameWanted].getLocale() == null)
				return result;
		} // End for
		
		//	Build up a monitoring alias path
		TWGMonAttributePath monAliasPath = new TWGMonAttributePath();
		for (int index = 0; index < aliasPath.getLevels(); index++) {
			monAliasPath.addLevelToPath(aliasPath.getLevel(index));
	    } // End for
		
		//	Build up a monitoring real path
		TWGMonAttributePath monRealPath = new TWGMonAttributePath();
		for (int index = 0; index < realPath.getLevels(); index++) {
			monRealPath.addLevelToPath(realPath.getLevel(index));
	    } // End for
		
		//	Build up the various paths and locales that are used to set the attribute
		//	alias paths to be inserted into the command
		TWGMonAttributePath[] aliasesByLocale = new TWGMonAttributePath[aliasPathDisplayStrings.length];
		Locale[] localesForAliases = new Locale[aliasPathDisplayStrings.length];
		for(int aliasPathDisplayString = 0; aliasPathDisplayString < aliasPathDisplayStrings.length; aliasPathDisplayString++){
			//	Get the api path
			TWGMonPath tempApiPath = aliasPathDisplayStrings[aliasPathDisplayString];
			
			//	Build up the equivalent monitoring path
			TWGMonAttributePath tempPath = new TWGMonAttributePath();
			for (int pathLevel = 0; pathLevel < tempApiPath.getLevels(); pathLevel++) {
				tempPath.addLevelToPath(tempApiPath.getLevel(pathLevel));
		    } // End for
			
			//	Add the path and its locale to the list of values
			aliasesByLocale[aliasPathDisplayString] = tempPath;
			localesForAliases[aliasPathDisplayString] = tempApiPath.getLocale();
		} // End for
		
		//	Send the command
		TWGMonCmdSetAttrAlias monCmd = new TWGMonCmdSetAttrAlias(monAliasPath, aliasesByLocale, localesForAliases, monRealPath, defines);
		
		// The set is built from the whole array, from index 0 to its length.
		LongValueSet moidSet = new LongValueSet(moidList, 0, moidList.length);
		monCmd.addManagedObjectIdSet(moidSet);
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.debug(512L, "TWGMonAPI.setAttributeAlias: info for command to be sent = " + monCmd); 
		} // end if
	
		
		// The set-attribute-alias command is code 8, or 65544 when streamed.
		int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_SET_ALIAS_CMD : TWGMonCmd.TWG_MON_SET_ALIAS_CMD;
		
		Command cmd = null;
		try {
			cmd = sendMonCommand(monCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		}
		
		TWGMonRspSetAttrAlias monReply = (TWGMonRspSetAttrAlias) extractReplyParm(cmd, 0,
				(rspSetAttrAliasClass == null) ? rspSetAttrAliasClass = loadClass("com.syrerio.twg.monitor.TWGMonRspSetAttrAlias") : rspSetAttrAliasClass);
		
		if (monReply != null) {
			result = monReply.getRC();
		} // end if
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.setAttributeAlias: result = " + result);
		}
		
		return result;
	} // End setAttributeAlias
	
	
	/**
	 * Delete an Attribute Alias.
	 *   
	 * @param moidList - the set of moids to del the attribute alias for
	 * @param aliasPath - the alias path attribute path to be deleted
	 * @param defines - whether this is definitions or specific alias's to delete
	 * @return 
	 * 		A return code as defined in the responses package
	 */
	public int deleteAttributeAlias(long[] moidList, TWGMonPath aliasPath, boolean defines) {
		//	Method variables
		int result = RC_FAILURE;
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.deleteAttributeAlias"); 
		} // end if
		
		//	Build the alias path attribute path to be deleted
		TWGMonAttributePath monAliasPath = new TWGMonAttributePath();
		// Unlike setAttributeAlias, the arguments are not checked. A null aliasPath or moidList
		// fails here with a NullPointerException.
		for (int index = 0; index < aliasPath.getLevels(); index++) {
			monAliasPath.addLevelToPath(aliasPath.getLevel(index));
	    } // End for
		
		//	Assemble the command
		TWGMonCmdDelAttrAlias monCmd = new TWGMonCmdDelAttrAlias(monAliasPath, defines);
		
		LongValueSet moidSet = new LongValueSet(moidList, 0, moidList.length);
		monCmd.addManagedObjectIdSet(moidSet);
		
		//	Send the command
		int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_DELETE_ALIAS_CMD : TWGMonCmd.TWG_MON_DELETE_ALIAS_CMD;
		
		Command cmd = null;
		try {
			cmd = sendMonCommand(monCmd, commandCode);
		} catch (TWGMonException tme) {
		} finally {
		}
		
		//	Extract the reply
		TWGMonRspDelAttrAlias monReply = (TWGMonRspDelAttrAlias) extractReplyParm(cmd, 0,
				(rspDelAttrAliasClass == null) ? rspDelAttrAliasClass = loadClass("com.syrerio.twg.monitor.TWGMonRspDelAttrAlias") : rspDelAttrAliasClass);
		
		//	If we got a reply, we can get the result
		if (monReply != null) {
			result = monReply.getRC();
		} // end if
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.deleteAttributeAlias: result = " + result);
		}
		
		return result;
	} // End deleteAttributeAlias
	
	
	/**
	 * Obtain all of the MOIDs that are native in the data server.
	 * @return
	 * 		an array of the moids
	 */
	public long[] getAllNativeMOIDs() {
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.entry(512L, "Entering TWGMonAPI.getAllNativeMOIDs");
		} // end if
	
		//	Method variables
		long[] moids = null;
		
		//	Null checks
		if (sn == null) return moids;
		
		NativeManagedObjectGetAllIDs servCMD = new NativeManagedObjectGetAllIDs();
		Exception excpt = null;
		
		//	Send the command to the host
		try {
			sn.SendCommand(servCMD);
			// MOIDs are read only on a zero return code. A non-zero code or an exception leaves
			// the result null.
			if (servCMD.ReturnCode() == 0) {
				moids = servCMD.GetAllObjectIDs();		
			}
		} // end try	
		catch (ServiceNodeClosedException snx) { excpt = snx; }
		catch (ServiceNodeException snx)       { excpt = snx; }
		catch (InterruptedException snx)       { excpt = snx; }
		finally {
			if (excpt != null) {
				TWGRas.error(512L, "TWGMonAPI.getAllNativeMOIDs: Exception", excpt);
			}
		}
		
		
		if (TWGRas.isDebugEnabled(512L)) {
			TWGRas.exit(512L, "Exiting TWGMonAPI.getAllNativeMOIDs: moids="+moids);
		}
		
		return moids;		
	} // End getAllNativeMOIDs
	
	
	/**
	 * Sends out a monitoring command to the Tivoli Monitoring daemon.
	 * 
	 * @param monCmd The command to send out.
	 * @param cmdCode The command code to send it with.
	 * 
	 * @return The sent command.
	 * @throws TWGMonException if an exception occurs.
	 */
	protected Command sendMonCommand(TWGMonCmd monCmd, int cmdCode) throws TWGMonException {
		Command cmd = null;
		
		// Every public command method catches this exception and carries on with a null Command.
		// extractReplyParm then turns that into a null reply.
		if (sn == null) {
			//	Throw exception
			if (TWGRas.isDebugEnabled(512L))
				TWGRas.debug(512L, "TWGMonAPI.sendMonCommand: service Node not started");
			throw new TWGMonException();
		}
	
		//	Get a Command ready to send out
		cmd = new Command(cmdCode);
	
		//	Insert the command into the outgoing Command object, serialize or not 
		if (streamRequests) {
			//	we are streaming, so attach the byte array to the command
			IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(monCmd);
			cmd.AddInputParm(iBuf.GetBuffer());
		} // end if
		else {
			//	we are not streaming, so add REF to the object itself
			try {
				cmd.AddObjectAsInputParm(monCmd);
			} catch (NotSerializableException e) {
				TWGRas.error(512L, "TWGMonAPI.sendCmd: Excpetion", e);
				throw new TWGMonException();
			}
		} // end if
	
		// Set the destination name of the twgmon server
		cmd.SetDestinationAddress("TWGMon");
	
		Exception excpt = null;
		
		//	Execute the command against the server
		try {
			sn.SendCommand(cmd);
		} // end try	
		catch (BadServiceNodeImplException snix)	{ excpt = snix; }
		catch (ServiceNodeClosedException sncx)		{ excpt = sncx; }
		catch (ServiceNodeException snx)			{ excpt = snx;	}
		catch (InterruptedException ix)             { excpt = ix;   }
		finally {
			//	Cleanup
		    if (excpt != null) {
	    		TWGRas.error(512L, "TWGMonAPI.sendMonCommand: Exception", excpt);
				throw new TWGMonException();
		    } // End if
		} // End try-catch-finally
		
		return cmd;
	} // End sendMonCommand 
	
	
	/**
	 * Takes a response to a command and extracts the TWGMonRsp object from it.
	 * 
	 * @param cmd The command to get the data from.
	 * @param outParmIndex The index in the output parameters List of the object to retrieve.
	 * @param replyClass The Class object of the class we are extracting.
	 * 
	 * @return A TWGMonRsp object.
	 */
	protected TWGMonRsp extractReplyParm(Command cmd, int outParmIndex, Class replyClass) 
	{
		TWGMonRsp 	reply = null;
		
		//	Null checks
		if (cmd == null) {
			TWGRas.error(512L, "TWGMonAPI.extractReplyParm: Error - Command parameter null");
			return reply;
		} // end if 
		
		//	Make sure the command has a reply we can use
		if (cmd.NumOutputParms() >= outParmIndex + 1) {
			if (streamRequests) {
				//	Get the reference to the byte array from the output parameters
				IntelByteBuffer iBuf = new IntelByteBuffer(cmd.OutputParm(outParmIndex));
				
				//	Set up to build a stream reader and get the real uncasted object out of it
				Class[] paramTypes = { (intelByteBufferClass == null) ? intelByteBufferClass = loadClass("com.syrerio.twg.libs.IntelByteBuffer") : intelByteBufferClass }; 
				Object[] paramList = new Object[1];
				paramList[0] = iBuf;
				Exception excpt = null;
				
				try {
					// The reply class must have a public constructor that takes a single
					// IntelByteBuffer. Each TWGMonRsp subclass passed in here is rebuilt from the
					// streamed bytes through that constructor. If it is missing, the
					// NoSuchMethodException is only logged, and null comes back as if no reply had
					// arrived.
					Constructor ctor = replyClass.getConstructor(paramTypes);
					reply = (TWGMonRsp) ctor.newInstance(paramList);
				} catch (NoSuchMethodException x) {
					excpt = x;
				} catch (InvocationTargetException x) {
					excpt = x;
				} catch (InstantiationException x) {
					excpt = x;
				} catch (IllegalAccessException x) {
					excpt = x;
				} finally {
					if (excpt != null) {
						TWGRas.error(512L, "TWGMonAPI.extractReplyParm: Exception", excpt);
					}
				}
			} // end if -- response is a streamed object
			else {
				try {
					// The instanceof test keeps an unexpected object type from causing a
					// ClassCastException. Any other type leaves the reply null.
					if (cmd.GetObjectFromOutputParm(outParmIndex) instanceof TWGMonRsp) {
						reply = (TWGMonRsp) cmd.GetObjectFromOutputParm(outParmIndex);
					} // End if
				} catch (ClassNotFoundException cnfx) {
					TWGRas.error(512L, "TWGMonAPI.extractReplyParm: Exception", cnfx);
				} catch (ObjectStreamException osse) {
					TWGRas.error(512L, "TWGMonAPI.extractReplyParm: Exception", osse);
				} // End try-catch -- response is a serialized object
			} // end if - else
		} // End if
		else {
			//	Error
			TWGRas.error(512L, "TWGMonAPI.extractReplyParm: No response Object found");
 		} // End if-else
		
		return reply;		
	} // End extractReplyParm
	
	
	/**
	 * Loads the class object with the given name.
	 * @param className The name of the class to load.
	 * 
	 * @return The class object.
	 */
	static Class loadClass(String className) {
		// A missing response class is treated as a build error, not a runtime condition.
		// ClassNotFoundException is rethrown as NoClassDefFoundError, with the original exception
		// kept as its cause.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnf) {
			NoClassDefFoundError ncdfe = new NoClassDefFoundError();
			ncdfe.initCause(cnf);
			throw ncdfe;
		}
	}
	
	
	/**
	 * Updates a table of currently active attributes on a regular basis.
	 *
	 */
	private static class DataGatherer implements Runnable, CommandCompleteListener, CommandReceivedListener, QueueElement {
		
		private boolean shutdown = false;
			private boolean gettingData = false;
		private boolean streamRequests = false;
			private ServiceNode sn = null;
			
			//	Pointers to data structures
			private LongKeyTable activeAttributes = null;
		private LongKeyTable activeData = null;
			
			//	Temporary value cache
		private LongKeyTable cachedActiveData = new LongKeyTable();
			private LongKeyTable cachedThreshState = new LongKeyTable();
		private LongKeyTable cachedThreshActiveState = new LongKeyTable();
			private String localeStr = "";
			
			private static final int RESPONSE_CC = 0x5555;
			
			//	Time settings used when waiting to query the server for updated data
			private long SLEEP_MILLIS = UPDATE_SLEEP_MILLIS;
			/**
			 * Both timeouts are derived from the sleep time. With the default of 15000 ms, the
			 * recovery timeout is 150000 ms and the session timeout is 4 × 150000 = 600000 ms.
			 */
			private long RECOVERY_TIMEOUT = SLEEP_MILLIS*10;
			private long SESSION_TIMEOUT = RECOVERY_TIMEOUT*4;
			
			//	Recovery timer class
			private QueueTimer recoveryQueue = null;
			
			
			private boolean getUpdatesForAll = false;
			
			
			public DataGatherer(ServiceNode sn, LongKeyTable activeAttributes, LongKeyTable activeData, String localeStr, long minRate, boolean streamRequests) {
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.entryExit(512L, "Entering/Exiting TWGMonAPI$DataGatherer.DataGatherer");
				}
				
				// Save arguments
				this.sn = sn;
				this.streamRequests = streamRequests;
				this.activeAttributes = activeAttributes;
				this.activeData = activeData;
				this.localeStr = localeStr;
				
				//	Default - shortest time we will check anything
				if (minRate > SLEEP_MILLIS) {
					SLEEP_MILLIS = minRate;
					RECOVERY_TIMEOUT = minRate*10;
					SESSION_TIMEOUT = RECOVERY_TIMEOUT*4;
				} // End if
				recoveryQueue = new QueueTimer();
				
				//	Register for command received callbacks - this is used to receive data
				sn.RegisterCommandListener(RESPONSE_CC, this);
				
				//	Start a monitoring session on the server
				TWGMonCmdStartSession sessCmd = new TWGMonCmdStartSession(SESSION_TIMEOUT);
				// The start-session command is code 23, or 65559 when streamed.
				int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_START_SESSION_CMD : TWGMonCmd.TWG_MON_START_SESSION_CMD;
				try {
					sendMonCommand(sessCmd, commandCode);
				} catch (TWGMonException tme) {
				} finally {
				}		
			} // End ctor
			
			
			public synchronized void shutdown() {
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.entry(512L, "Entering TWGMonAPI$DataGatherer.shutdown");
				}
				
				//	We must shutdown the recovery queue
				recoveryQueue.remove(this);
				if (recoveryQueue != null) {
					try {
						recoveryQueue.finalize();
					}
					catch (Throwable t) {
						//	Ignore exceptions
					}
					recoveryQueue = null;
				} // End if
					
				//	Deregister the update response listener
				sn.DeregisterCommandListener(RESPONSE_CC);
				
				// Set the shutdown flag
				shutdown = true;
				
				//	Wake up the run loop if it is still waiting
				notify();
				
				//	Shut down the server data mon session
				TWGMonCmdStopSession sessCmd = new TWGMonCmdStopSession();
				// The stop-session command is code 24, or 65560 when streamed.
				int commandCode = this.streamRequests ? TWGMonCmd.TWG_MON_BYTESTREAM_STOP_SESSION_CMD : TWGMonCmd.TWG_MON_STOP_SESSION_CMD;
				try {
					sendMonCommand(sessCmd, commandCode);
				} catch (TWGMonException tme) {
				} finally {
				}		
				
				//	Set the pointers - these are owned by the main class
				activeAttributes = null;
				activeData = null;
				
				if (cachedActiveData != null) {
					cachedActiveData.EmptyTable();
					cachedActiveData = null;
				} // End if
				
				if (cachedThreshState != null) {
					cachedThreshState.EmptyTable();
					cachedThreshState = null;
				} // End if
				
				if (cachedThreshActiveState != null) {
					cachedThreshActiveState.EmptyTable();
					cachedThreshActiveState = null;
				} // End if
				
				//	Clean up the easy things up
				sn = null;
				localeStr = null;
				
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.exit(512L, "Exiting TWGMonAPI$DataGatherer.shutdown");
				}
			} // End shutdown
			
			
			/**
			 * Called by the recovery queue timer to prevent the data updater from hanging if the server stops
			 * responding.  
			 */
			public void process(int qType) {
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.entry(512L, "Entering TWGMonAPI$DataGatherer.process: GETUPDATES TIMEOUT, tell data gather to try getting data again");
				}
				
				// Only queue type 0 resets the state. The next run cycle then resends even though
				// no response came, and asks for data on all attributes rather than just the
				// changes.
				if (qType == 0) {
					gettingData = false;
					getUpdatesForAll = true;
					if (TWGRas.isDebugEnabled(512L)) {
						TWGRas.debug(512L, "TWGMonAPI$DataGatherer.process: Asking for data for All attributes for API object");
					}
				} // End if
				
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.exit(512L, "Exiting TWGMonAPI$DataGatherer.process");
				}
			} // End process
			
			
			/**
			 * run holds this object's monitor for its whole life. The wait below releases it, and
			 * that is what lets the synchronized shutdown enter and call notify.
			 */
			public synchronized void run() {
				Command cmd = null;
				
				
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.entry(512L, "Entering TWGMonAPI$DataGatherer.run");
				}
				
				// Loop Forever (until someone tells me to stop)
				while (!shutdown) {
					// Is the service node valid?
					if (sn == null) {
						// This is bad news, we can't get anything from the server
						if (TWGRas.isDebugEnabled(512L)) {
							TWGRas.debug(512L, "TWGMonAPI$DataGatherer.run: Service node not started");
						}
						// With no ServiceNode nothing can be fetched, so the loop is stopped on
						// the next check.
						TWGOutput.println("Service node not started");
						shutdown = true;
					} // end if -- service node is null
					else {
						// Check to see if we have any attributes to watch
						if (!(activeAttributes.Count() == 0) && (gettingData == false)) {
							// If we have some watchers, get their current values
							TWGMonCmdGetUpdates getUpdatesCmd = new TWGMonCmdGetUpdates(RESPONSE_CC, getUpdatesForAll, localeStr);
							
							if (streamRequests) {
								// The get-updates command is code 11, or 65547 when streamed. This
								// command is sent asynchronously with this object as the
								// completion listener, so CommandComplete sees both codes.
								cmd = new Command(TWGMonCmd.TWG_MON_BYTESTREAM_GET_UPDATES_CMD, this);
								
								//	Make the object into bytes
								IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(getUpdatesCmd);
								
								//	Add the bytes as the command parameter
								cmd.AddInputParm(iBuf.GetBuffer());
							} else {
								cmd = new Command(TWGMonCmd.TWG_MON_GET_UPDATES_CMD, this);
								try {
									cmd.AddObjectAsInputParm(getUpdatesCmd);
								}
								catch (NotSerializableException nse) {
									TWGRas.error(512L, "TWGMonAPI$DataGatherer.run: Could not serialize command ", nse);
									// Leaving the loop here ends the polling thread for good. No
									// further updates are requested for this API object.
									break;
								} // End try-catch
							} // End if-else
				
							// Set the destination name of the twgmon server
							cmd.SetDestinationAddress("TWGMon");
							
							Exception excpt = null;
							
							//	But, only query again when the thread is done getting attributes
							try {
								// gettingData is set before the send, so later loop iterations
								// skip sending while a request is outstanding. It is cleared in
								// three places: when the RESPONSE_CC data arrives, when
								// CommandComplete sees a non-zero return code, or when the
								// recovery timer fires process(0).
								gettingData = true;
								// The request for all attributes is a one-shot flag. It is
								// consumed by this send and raised again only by the recovery
								// timer.
								getUpdatesForAll = false;
								
								// The timer is armed before the asynchronous send. A response that
								// arrives immediately can therefore still find the entry and
								// remove it in CommandReceived.
								recoveryQueue.enqueue(this, RECOVERY_TIMEOUT, false);
								
								sn.SendAsynchCommand(cmd);
							} // end try	
							catch (BadServiceNodeImplException snix)	{ excpt = snix; }
							catch (ServiceNodeClosedException sncx)		{ excpt = sncx; }
							catch (ServiceNodeException  snx)			{ excpt = snx;	}
							catch (InterruptedException ix)             { TWGRas.error(512L, "TWGMonAPI$DataGatherer.run: Error InterruptedException", ix); }
							finally {
								//	Cleanup
							    if (excpt != null) {
							    	TWGRas.error(512L, "TWGMonAPI$DataGatherer.run: Exception", excpt);
									// Any ServiceNode failure on the asynchronous send also ends
									// the polling thread. An interrupt, by contrast, is only
									// logged and the loop continues.
									break;
							    } // End if
							} // End try-catch-finally
						} // end if
					} // end -- if service node is not null
				
					//	Go to sleep until the next update or until shutdown wakes us up
					try {
						// The wait returns after SLEEP_MILLIS, on notify from shutdown, or
						// spuriously. In every case the loop rechecks shutdown before sending
						// again.
						wait(SLEEP_MILLIS);
					}
					catch (InterruptedException iX) {
						if (TWGRas.isDebugEnabled(512L)) {
							TWGRas.debug(512L, "TWGMonAPI$DataGatherer.run: thread interrupted");
						}
					} // End Catch
				} // end while
			
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.exit(512L, "Exiting TWGMonAPI$DataGatherer.run");
				}
			} // End run
			
			
			/**
			 * Sends out a monitoring command to the Tivoli Monitoring daemon.
			 * 
			 * @param monCmd The command to send out.
			 * @param cmdCode The command code to send it with.
			 * 
			 * @return The sent command.
			 * @throws TWGMonException if an exception occurs.
			 */
			private Command sendMonCommand(TWGMonCmd monCmd, int cmdCode) throws TWGMonException {
				Command cmd = null;
				
				if (sn == null) {
					//	Throw exception
					if (TWGRas.isDebugEnabled(512L))
						TWGRas.debug(512L, "TWGMonAPI$DataGatherer.sendMonCommand: service Node not started");
					throw new TWGMonException();
				}
			
				//	Get a Command ready to send out
				cmd = new Command(cmdCode);
			
				//	Insert the command into the outgoing Command object, serialize or not 
				if (streamRequests) {
					//	we are streaming, so attach the byte array to the command
					IntelByteBuffer iBuf = TWGByteStreamer.getIntelByteBufferFor(monCmd);
					cmd.AddInputParm(iBuf.GetBuffer());
				} // end if
				else {
					//	we are not streaming, so add REF to the object itself
					try {
						cmd.AddObjectAsInputParm(monCmd);
					} catch (NotSerializableException e) {
						TWGRas.error(512L, "TWGMonAPI$DataGatherer.sendMonCmd: Excpetion", e);
						throw new TWGMonException();
					}
				} // end if
			
				// Set the destination name of the twgmon server
				cmd.SetDestinationAddress("TWGMon");
			
				Exception excpt = null;
				
				//	Execute the command against the server
				try {
					sn.SendCommand(cmd);
				} // end try	
				catch (BadServiceNodeImplException snix)	{ excpt = snix; }
				catch (ServiceNodeClosedException sncx)		{ excpt = sncx; }
				catch (ServiceNodeException snx)			{ excpt = snx;	}
				catch (InterruptedException ix)             { excpt = ix; 	}
				finally {
					//	Cleanup
				    if (excpt != null) {
				    	TWGRas.error(512L, "TWGMonAPI$DataGatherer.sendMonCommand: Exception=" + excpt);
						throw new TWGMonException();
				    } // End if
				} // End try-catch-finally
				
				return cmd;
			} // End sendMonCommand 
			
			
			public void CommandComplete(Command cmd) {
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.entryH(512L, "Entering TWGMonAPI$DataGatherer.CommandComplete");
				}
				
				int cc = (int) cmd.CommandCode();
				int rc = (int) cmd.ReturnCode();
				
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.debugH(512L, "TWGMonAPI$DataGatherer.CommandComplete: cmd_code = " + cmd.CommandCode() + ", rc = " + cmd.ReturnCode());
				}
				
				switch (cc) {
				case TWGMonCmd.TWG_MON_GET_UPDATES_CMD:
				case TWGMonCmd.TWG_MON_BYTESTREAM_GET_UPDATES_CMD:
					if (TWGRas.isDebugEnabledH(512L))
						TWGRas.debugH(512L, "TWGMonAPI$DataGatherer.CommandComplete: get update cmd response received");
					
					// A non-zero return code means no data response will follow. Clearing
					// gettingData lets the next cycle try again without waiting for the recovery
					// timeout.
					switch (rc) {
					case 0:
						break;
					
					default:
						TWGRas.error(512L, "TWGMonAPI$DataGatherer.CommandComplete: Error, Unrecognized RC from TWGMonCmdGetUpdates cmd, rc=" + rc);
						gettingData = false;
					} // End switch (cmd.ReturnCode)			
					break;
				} // End switch
				
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.exitH(512L, "Exiting TWGMonAPI$DataGatherer.CommandComplete");
				}
			} // End CommandComplete
			
			
			public boolean CommandReceived(ServiceNode sn, Command cmd)
			{
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.entryH(512L, "Entering TWGMonAPI$DataGatherer.CommandReceived");
				}
				
				int cc = (int) cmd.CommandCode();
				int rc = (int) cmd.ReturnCode();
				
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.debugH(512L, "TWGMonAPI$DataGatherer.CommandReceived: cmd_code = " + cmd.CommandCode() + ", rc = " + cmd.ReturnCode());
				}
				
				switch (cc) {
				case RESPONSE_CC: {
					if (TWGRas.isDebugEnabledH(512L))
						TWGRas.debugH(512L, "TWGMonAPI$DataGatherer.CommandReceived: get update cmd response received");
					
					//	We are now done getting data
					gettingData = false;
					
					//	Take off the timeout timer
					recoveryQueue.remove(this);
					
					//	Apply any cached updates received before their data holders existed
					if (cachedActiveData.Count() != 0) {
						
						//	Method variables
						TWGMonDataHolder data = null;
						TWGMonCurrentData currentData = null;
						TWGBoolean threshState = null;
						TWGBoolean threshActiveState = null;
						
						long[] dataKeys = cachedActiveData.GetAllKeys();
						for (int index = 0; index < dataKeys.length; index++) {
							long key = dataKeys[index];
								
							//	Get matching data 
							data = (TWGMonDataHolder) activeData.FindObject(key);
							if (data != null) {
									
								//	Get the cached data
								currentData = (TWGMonCurrentData) cachedActiveData.FindObject(key);
								threshState = (TWGBoolean) cachedThreshState.FindObject(key);
								threshActiveState = (TWGBoolean) cachedThreshActiveState.FindObject(key);
									
								if (TWGRas.isDebugEnabledH(512L)) {
									TWGRas.debugH(512L, "TWGMonAPI$DataGatherer.CommandReceived: delivering cached data for key = " + key);
								} // end if
									
								//	Update the state
								data.updateState(currentData, threshState.getValue(), threshActiveState.getValue());
									
								cachedActiveData.RemoveObject(key);
								cachedThreshState.RemoveObject(key);
								cachedThreshActiveState.RemoveObject(key);
								threshState = null;
								threshActiveState = null;
								currentData = null;
								data = null;
							} // End if
						} // end for
					} // end if
	
					//	Method variables
					TWGMonRspGetUpdatesAsync updateReply = null;
					
					
					//	Extract the update response from the command
					if (cmd.NumInputParms()>0) {
						if (streamRequests) {
							IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
							
							try {
								updateReply = new TWGMonRspGetUpdatesAsync(iBuf);
							}
							catch (TWGByteStreamException e) {
								TWGRas.error(512L, "TWGMonAPI$DataGatherer.CommandReceived: Exception Caught", e);
							}
						} // End if
						else {
							try {
								Object response = cmd.GetObjectFromInputParm(0);
								if (response instanceof TWGMonRspGetUpdatesAsync){
									updateReply = (TWGMonRspGetUpdatesAsync) response;
								}
							}
							catch (ObjectStreamException osse){
								TWGRas.error(512L, "TWGMonAPI$DataGatherer.CommandReceived: Error - ObjectStreamException", osse);
							}
							catch (ClassNotFoundException cnfe){
								TWGRas.error(512L, "TWGMonAPI$DataGatherer.CommandReceived: Error - ClassNotFoundException", cnfe);
							}
						} // End if-else
					}
					else {
						TWGRas.error(512L, "TWGMonAPI$DataGatherer.CommandReceived: Error improper response to get updates command");
					} // End else
					
					if (updateReply != null) {
						//	Handle the updates according to the return code
						switch (rc) {
						case 0:
							if (TWGRas.isDebugEnabledH(512L)) {
								TWGRas.debugH(512L, "TWGMonAPI$DataGatherer.CommandReceived: Updates Received: " + updateReply);
							}
							
							long[] updatedHandles = updateReply.getUpdatedHandles();
							
							for (int index = 0; index < updatedHandles.length; index++) {
								long key = updatedHandles[index];
								
								TWGMonDataHolder data = (TWGMonDataHolder) activeData.FindObject(key);
								TWGMonCurrentData	currentData = updateReply.getDataForKey(key);
								boolean threshState 		= updateReply.getThreshStateForKey(key);
								boolean threshActiveState 	= updateReply.getThreshActiveStateForKey(key);
								
								// An update can arrive for a handle that is not in activeData yet.
								// getAttribute inserts the holder only after the start-monitor
								// reply returns, and the poller may see data for that handle
								// first.
								if (data != null) {
									// When the holder exists but the server sent no data for the
									// key, the holder is left unchanged.
									if (currentData != null) {
										data.updateState(currentData, threshState, threshActiveState);
									}
								} // End if
								else {
									//	We have no data holder for this data yet, so cache it
									if (TWGRas.isDebugEnabledH(512L)) 
										TWGRas.debugH(512L, "TWGMonAPI$DataGatherer.CommandReceived: caching update for key ="+ key);
									
									//	Add to the list of cached data
									cachedActiveData.InsertObject(key, currentData);
									cachedThreshState.InsertObject(key, new TWGBoolean(threshState));
									cachedThreshActiveState.InsertObject(key, new TWGBoolean(threshActiveState));
								}
								
								currentData = null;
								data = null;
							} // End for
							updatedHandles = null;
							break;
							
						// A return code of 100 means no attribute changed since the last request.
						// It is not an error.
						case 100:
							if (TWGRas.isDebugEnabledH(512L))
								TWGRas.debugH(512L, "TWGMonAPI$DataGatherer.CommandReceived: No Updates this time");
							break;
						
						default:
							TWGRas.error(512L, "TWGMonAPI$DataGatherer.CommandReceived: Error, Unrecognized RC from TWGMonCmdGetUpdates cmd ");
						} // End switch (cmd.ReturnCode)
						
						updateReply = null;
					} // end if			
					break;
				} // End case RESPONSE_CC
				
				} // End switch
				
				if (TWGRas.isDebugEnabledH(512L)) {
					TWGRas.exitH(512L, "Exiting TWGMonAPI$DataGatherer.CommandReceived");
				}

				// The command is always reported as handled, whatever its code or content.
				return true;
			} // End CommandReceived

	} // End DataGatherer
	
	
	/**
	 * A class used to keep track of which find nodes requests have been processed and allow
	 * blocking threads to wakeup when the entire result has been collected.
	 * 
	 */
	private class FindNodesTracker {
		private int correlator;					//	Correlator for this particular request
		private TWGMonAttributeNodeList nodeList = null;
		private TWGMonPath progPath = null;
		private TWGMonNodeListener updateListener = null;
		private boolean done = false;
		
		/**
		 * The listener constructor chains to the blocking one, so the tracker is registered before
		 * the listener is set.
		 */
		public FindNodesTracker(int myCorrelator, Locale wantedLocale, TWGMonPath progPath, TWGMonNodeListener listener) {
			this(myCorrelator, wantedLocale, progPath);
			updateListener = listener;
		} // End ctor (listener)
		
		
		public FindNodesTracker(int myCorrelator, Locale wantedLocale, TWGMonPath progPath) {			
			this.correlator = myCorrelator;
			this.nodeList = new TWGMonAttributeNodeList(wantedLocale);
			this.progPath = progPath; 		//passed in the original client path 
			
			//	Add ourselves to the table of requests in progress
			//	This ensures that responses are correctly handled
			inProgressRequestList.InsertObject(myCorrelator, this);
		} // End ctor
		
		/**
		 * Merge the supplied nodeList with the one we are building. 
		 */
		public void addMoreNodes(TWGMonAttributeNodeList updateList) {
			// Partial results merge into one list in the order their responses arrive.
			nodeList.mergeWith(updateList);
		} // End addMoreNodes
		
		
		/**
		 * Let the waitForResults method know that it can stop waiting. 
		 */
		public synchronized void noMoreNodes() {
			done = true;
			// For a blocking caller, the tracker stays in the request table until FindInfoReceiver
			// removes it on the last response. An asynchronous caller gets one callback and is
			// removed here.
			if (updateListener == null) {
				// Notify waiters on this object that it can wakeup
				notifyAll();
			} else {
				// Notify the asynchronous caller that he has some results
				updateListener.attributeListReturned(getAttributeList());
				
				// Remove ourselves from the list of currently executing requests - we are done with the call
				inProgressRequestList.RemoveObject(correlator);
			} // End if-else
		} // End noMoreNodes
		
	
		/**
		 * Blocks the calling thread until all results have been returned or the specified amount of time has
		 * passed.
		 * 
		 * @param timeout The number of milliseconds to wait.
		 */
		public synchronized void waitForResults(long timeout) {
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.entryH(512L, "Entering TWGMonAPI.waitForResults");
			
			//	If we are not done yet, we will have to wait until we get a message from the
			//	FindInfoReceiver class saying we can wakeup
			if (!this.done) {
				try {
					// There is a single wait, not a loop. The call returns on notify, on timeout,
					// or on a spurious wakeup, and the caller reads whatever has been merged so
					// far.
					wait(timeout);
					
					if (TWGRas.isDebugEnabledH(512L))
						TWGRas.debugH(512L, "TWGMonAPI.waitForResults: timeout on wait");
				} // End try
				catch (InterruptedException iX) { }
			} // End if
			
			if (TWGRas.isDebugEnabledH(512L))
				TWGRas.exitH(512L, "Exiting TWGMonAPI.waitForResults");
		} // End waitForResults
		
		
		/**
		 * Return the node list collected for this request.
		 */
		public TWGMonNodeList getAttributeList() {
			// A new TWGMonNodeList is built on each call, pairing the caller's original path with
			// the merged nodes.
			return new TWGMonNodeList(progPath, nodeList);
		} // End getAttributeList
	} // End FindNodesTracker

	
	/**
	 * Class receives find node responses from the server and adds them to the matching request tracker.
	 *
	 */
	private class FindInfoReceiver implements CommandReceivedListener {
		
		public boolean CommandReceived(ServiceNode sn, Command cmd) {
			if (TWGRas.isDebugEnabled(512L)) {
				TWGRas.entry(512L, "Entering TWGMonAPI$FindInfoReceiver.CommandReceived: cmd_code = " + cmd.CommandCode());
			}
			
			//	Method variables
			Object tempObj = null;

			switch ((int)cmd.CommandCode()) {
			
			case FIND_RESPONSE_CC: 
				if (TWGRas.isDebugEnabled(512L)) {
					TWGRas.debug(512L, "TWGMonAPI$FindInfoReceiver.CommandReceived: Processing command TWGMonAPI.FIND_RESPONSE_CC");
				} // end if
				
				//	Did we actually get anything back from the server yet?
				if (cmd.NumInputParms() > 0) {
					//	Method variables
					TWGMonRspFindNodesAsync monReply = null;
					Exception excpt = null;
					
					//	The response objects are contained in the command's input parameters, get the response
					if (streamRequests) {
						IntelByteBuffer iBuf = new IntelByteBuffer(cmd.InputParm(0));
						
						try {
							monReply = new TWGMonRspFindNodesAsync(iBuf);
						}
						catch (TWGByteStreamException e) {
							TWGRas.error(512L, "TWGMonAPI$FindInfoReceiver.CommandReceived: Exception Caught", e);
						}
					} // End if
					else {
						try {
							tempObj = cmd.GetObjectFromInputParm(0);
							if (tempObj instanceof TWGMonRspFindNodesAsync)
								monReply = (TWGMonRspFindNodesAsync)tempObj;
						}
						catch (ObjectStreamException ose) { excpt = ose; }
						catch (ClassNotFoundException cnx) { excpt = cnx; }
						finally {
							if (excpt != null) {
							    TWGRas.error(512L, "TWGMonAPI$FindInfoReceiver.CommandReceived: Exception Caught=" + excpt);
							}
						} // End try-catch-finally
					} // End if-else
					
					if (TWGRas.isDebugEnabled(512L)) {
						TWGRas.debug(512L, "TWGMonAPI$FindInfoReceiver.CommandReceived: monReply = " + monReply); 
					} // end if
					
					if (monReply != null) {
						//	Get information from the reply
						TWGMonAttributeNodeList nodeList = monReply.getNodeList();
						int returnedCorrelator = monReply.getCorrelator();
						
						if (TWGRas.isDebugEnabled(512L)) 
							TWGRas.debug(512L, "TWGMoAPI$FindInfoReceiver.CommandReceived: Processing response for correlator "+ returnedCorrelator);
						
						//	Add the nodes returned to the table for this particular request
						FindNodesTracker findNodesTracker = (FindNodesTracker) inProgressRequestList.FindObject(returnedCorrelator);
						// A response whose correlator has no tracker is still processed, but its
						// nodes are dropped.
						if (findNodesTracker != null) {
							findNodesTracker.addMoreNodes(nodeList);
						} // end if
						
						if (TWGRas.isDebugEnabled(512L)) {
							TWGRas.debug(512L, "TWGMonAPI$FindInfoReceiver.CommandReceived: \nReturned Node List: \n" + nodeList);
						} // end if
						
						//	If this is the last response, set the "finished" flag for this request and
						//	remove the request from the list of notification requests
						if (monReply.isLast()) {
							//	Note that there are no more nodes to receive
							if (findNodesTracker != null)
								findNodesTracker.noMoreNodes();
							
							//	Remove from the list of requests to notify about
							inProgressRequestList.RemoveObject(returnedCorrelator);
							
							if (TWGRas.isDebugEnabled(512L)) 
								TWGRas.debug(512L, "TWGMonAPI$FindInfoReceiver.CommandReceived: Processed Last response for correlator "+ returnedCorrelator);
						} // End if
					} // End if
				} // End if
				else {
					//	Received response value was empty
					if (TWGRas.isDebugEnabled(512L)) 
						TWGRas.debug(512L, "TWGMonAPI$FindInfoReceiver.CommandReceived: No input parms in response!");
				} // End if-else
				
				break;
			} // end switch
			
			if (TWGRas.isDebugEnabled(512L)) {
				TWGRas.exit(512L, "Exiting TWGMonAPI$FindInfoReceiver.CommandReceived");
			}

			return true;
		} // End CommandReceived
		
	} // End FindInfoReceiver

} // End Class TWGMonAPI
