/*
 * Receives event-server commands and events on a service node and handles each kind on its own
 * daemon worker thread, fed by a queue. CommandReceived postpones the reply and queues the
 * command. CommandProcessor then picks a handler by numeric code range, decodes the byte-array
 * input parameters, calls the filter, action, plan, log, event-type and policy managers, attaches
 * output parameters and sends the postponed reply. EventProcessor takes queued events and publish
 * or unpublish objects. It runs each event through the user exits, plans, type, correlator, sender
 * and publish managers, and forwards failover copies. Static fields hold the node and the server
 * property objects that both workers read; Close stops both workers and then clears those fields.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.engine.TWGFilterNotifyCmd;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreException;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 TWGEventManagerServiceNode is the command processor for the Event Server.
*/
public class TWGEventManagerServiceNode extends ServiceNode
{
	static final int TASK_COMMAND = 12345;
	/**
	 * Command codes are grouped by the byte above the lowest one: 0x00 general, 0x01 filters, 0x02
	 * actions, 0x03 plans, 0x05 event types and 0x06 policy records. CommandProcessor.process
	 * picks a switch by comparing the code with the first code of the next range. A new code must
	 * keep this numeric order and be added to the switch whose range contains it, or it is
	 * answered with RC_INVALID_CMD_CODE.
	 */
	public static final int EVENTMGR_GET_SERVER_TIME_ZONE          = 0x0a0a0001;
	public static final int EVENTMGR_GET_LOG_MAX_COUNT             = 0x0a0a0002;
	public static final int EVENTMGR_SET_LOG_MAX_COUNT             = 0x0a0a0003;
	public static final int EVENTMGR_DELETE_LOG_ENTRIES            = 0x0a0a0004;
	public static final int EVENTMGR_GET_PARTIAL_EVENTS            = 0x0a0a0005;
	public static final int EVENTMGR_GET_EVENT                     = 0x0a0a0006;
	public static final int EVENTMGR_GET_EVENT_KEYS                = 0x0a0a0007;
	public static final int EVENTMGR_CREATE_TASK                   = 0x0a0a0008;
	public static final int EVENTMGR_GET_SERVER_STATE_CMD          = 0x0a0a0009;
	public static final int EVENTMGR_GET_PROPERTIES                = 0x0a0a000a;
	public static final int EVENTMGR_GET_SUPPORT_DATA              = 0x0a0a000b;
	public static final int EVENTMGR_GET_FAILOVER_SERVERS          = 0x0a0a000c;
	public static final int EVENTMGR_SET_FAILOVER_SERVERS          = 0x0a0a000d;

	/**
	 * Filter commands; process sends every code from 0x0a0a0101 up to just below 0x0a0a0201 into
	 * the filter switch.
	 */
	public static final int EVENTMGR_GET_FILTER_HANDLES            = 0x0a0a0101;
	public static final int EVENTMGR_GET_FILTER                    = 0x0a0a0102;
	public static final int EVENTMGR_ADD_FILTER                    = 0x0a0a0103;
	public static final int EVENTMGR_REPLACE_FILTER                = 0x0a0a0104;
	public static final int EVENTMGR_DELETE_FILTER                 = 0x0a0a0105;
	public static final int EVENTMGR_SUBSCRIBE_FILTER              = 0x0a0a0106;
	public static final int EVENTMGR_UNSUBSCRIBE_FILTER            = 0x0a0a0107;

	/**
	 * Action commands are split across two switches in process. Codes below
	 * EVENTMGR_GET_ACTION_LOG_KEYS go to one; that code and the later ones, up to just below the
	 * plan codes, go to the other.
	 */
	public static final int EVENTMGR_GET_ACTION_HANDLES            = 0x0a0a0201;
	public static final int EVENTMGR_GET_ACTION                    = 0x0a0a0202;
	public static final int EVENTMGR_ADD_ACTION                    = 0x0a0a0203;
	public static final int EVENTMGR_REPLACE_ACTION                = 0x0a0a0204;
	public static final int EVENTMGR_MODIFY_ACTION                 = 0x0a0a0205;
	public static final int EVENTMGR_DELETE_ACTION                 = 0x0a0a0206;
	public static final int EVENTMGR_TEST_ACTION                   = 0x0a0a0207;
	public static final int EVENTMGR_TEST_WIZARD_ACTIONS           = 0x0a0a0208;
	public static final int EVENTMGR_GET_PARTIAL_LOGGED_ACTIONS    = 0x0a0a0209;
	public static final int EVENTMGR_GET_LOGGED_ACTION             = 0x0a0a020A;
	public static final int EVENTMGR_GET_ACTION_HELP               = 0x0a0a020B;
	public static final int EVENTMGR_GET_ACTION_LOG_KEYS           = 0x0a0a020C;
	public static final int EVENTMGR_SUBSCRIBE_ACTION              = 0x0a0a020D;
	public static final int EVENTMGR_UNSUBSCRIBE_ACTION            = 0x0a0a020E;
	public static final int EVENTMGR_GET_CHILD_ACTION_HANDLES      = 0x0a0a020F;
	public static final int EVENTMGR_GET_INVOCATION_DATA           = 0x0a0a0210;

	/**
	 * Plan commands are also split: codes below NOTIFY_DISTRIBUTED_PLAN_CHANGE share one switch,
	 * and that code through the export and import commands share the next one.
	 */
	public static final int EVENTMGR_GET_PLAN_HANDLES              = 0x0a0a0301;
	public static final int EVENTMGR_GET_PLANS                     = 0x0a0a0302;
	public static final int EVENTMGR_GET_PLAN                      = 0x0a0a0303;
	public static final int EVENTMGR_ADD_PLAN                      = 0x0a0a0304;
	public static final int EVENTMGR_REPLACE_PLAN                  = 0x0a0a0305;
	public static final int EVENTMGR_DELETE_PLAN                   = 0x0a0a0306;
	public static final int EVENTMGR_ADD_OBJECTS_TO_PLAN           = 0x0a0a0307;
	public static final int EVENTMGR_DELETE_OBJECTS_FROM_PLAN      = 0x0a0a0308;
	public static final int NOTIFY_GROUP_CHANGE                    = 0x0a0a0309;
	public static final int EVENTMGR_SUBSCRIBE_PLAN                = 0x0a0a030a;
	public static final int EVENTMGR_UNSUBSCRIBE_PLAN              = 0x0a0a030b;
	public static final int NOTIFY_DISTRIBUTED_PLAN_CHANGE         = 0x0a0a030c;
	public static final int EVENTMGR_EXPORT_PLANS                  = 0x0a0a030d;
	public static final int EVENTMGR_IMPORT_PLANS                  = 0x0a0a030e;
	public static final int EVENTMGR_EXPORT_PLANS_HTML             = 0x0a0a030f;
	public static final int EVENTMGR_EXPORT_PLANS_XML              = 0x0a0a0310;

	/**
	 * Event type commands; EVENTMGR_WIZARD_COMPLETE falls in this numeric range, so process
	 * handles it in the same switch.
	 */
	public static final int EVENTMGR_GET_EVENT_TYPES               = 0x0a0a0501;
	public static final int EVENTMGR_GET_EVENT_TYPE_PAIRS          = 0x0a0a0502;
	public static final int EVENTMGR_GET_SENDER_NAMES              = 0x0a0a0503;
	public static final int EVENTMGR_GET_DETAILS                   = 0x0a0a0504;
	public static final int EVENTMGR_GET_EVENT_TYPE_CHILDREN       = 0x0a0a0505;
	public static final int EVENTMGR_GET_EVENT_DATA_LOCALES        = 0x0a0a0506;
	public static final int EVENTMGR_DELETE_EVENT_TYPE             = 0x0a0a0507;
	public static final int EVENTMGR_GET_SYSVARS                   = 0x0a0a0508;
	public static final int EVENTMGR_GET_SYSVAR_VALUES             = 0x0a0a0509;
	public static final int EVENTMGR_SET_SYSVAR_VALUES             = 0x0a0a050a;

	public static final int EVENTMGR_WIZARD_COMPLETE               = 0x0a0a050b;

	/**
	 * Policy record commands form the last range. Every code at or above
	 * DIST_EVENT_POLICY_RECORD_UPDATED reaches this switch, and values with no case return
	 * RC_INVALID_CMD_CODE.
	 */
	public static final int DIST_EVENT_POLICY_RECORD_UPDATED       = 0x0a0a0600;
	public static final int DIST_EVENT_POLICY_RECORD_DELETED       = 0x0a0a0601;
	public static final int GET_DIST_EVENT_POLICY_CONFIG           = 0x0a0a0602;
	public static final int GET_EVENT_POLICY_INFO                  = 0x0a0a0603;


	/**
	 * These values are set on the reply with SetReturnCode. Results from the managers, such as
	 * those of addNewFilter or deletePlan, are passed straight through, so the managers and this
	 * class share these values.
	 */
	public static final int RC_SUCCESS                             = 0x00000000;
	public static final int RC_DUPLICATE_NAME                      = 0x00000101;
	public static final int RC_INVALID_INPUT_PARM                  = 0x00000102;
	public static final int RC_FILTER_REFERENCED                   = 0x00000103;
	public static final int RC_ACTION_REFERENCED                   = 0x00000104;
	public static final int RC_PLAN_REFERENCED                     = 0x00000105;
	public static final int RC_DUPLICATE_OBJECT                    = 0x00000106;
	public static final int RC_REQUEST_FAILED                      = 0x00000107;
	public static final int RC_NOT_AVAILABLE                       = 0x00000108;
	public static final int RC_FILE_EXISTS                         = 0x00000109;
	public static final int RC_NO_FILE_EXISTS                      = 0x0000010A;
	public static final int RC_INVALID_IMPORT_FILE                 = 0x0000010B;

	/**
	 * Codes in this group come from this class itself. RC_INVALID_KEY means a lookup found
	 * nothing, RC_INVALID_CMD_INPUT means too few or bad parameters, and RC_INVALID_CMD_CODE means
	 * a code no switch knows. RC_EXCEPTION is the preset value that remains when a handler fails.
	 */
	public static final int RC_INVALID_KEY                         = 0x00001001;
	public static final int RC_INVALID_CMD_INPUT                   = 0x00001002;
	public static final int RC_INVALID_CMD_CODE                    = 0x00001003;
	public static final int RC_EXCEPTION                           = 0x00001004;

	/**
	 * Mode values for delete and replace. Several of them share zero, so only DO_CONFIRM (bit 0)
	 * and DO_KEEP_ASSOCIATION (bit 1) can be told apart, and deleteAction tests only the
	 * DO_CONFIRM bit.
	 */
	public static final int DO_IF_NOT_REFERENCED                   = 0x00000000;

	public static final int DO_IF_NO_CONFLICT                      = 0x00000000;
	public static final int DO_REMOVE_ASSOCIATION                  = 0x00000000;
	public static final int DO_CONFIRM                             = 0x00000001;
	public static final int DO_KEEP_ASSOCIATION                    = 0x00000002;
	/** For the plan export commands: the file is written on the server
	    and its contents are not returned to the caller.
	 */
	public static final int WRITE_TO_SERVER = 1;

	/**
	 * The following are used in determining if an import will bring in 
	 * the same file already existing or a modified one
	 */
	static final short IMPORT_FLAGS_OBJECT_NOT_VALID           = 0x0001;
	/**
	 * The import flags are distinct single bits (1, 2, 4, 8, 16, 32), so several can be combined
	 * with OR in one short and tested one by one with AND.
	 */
	static final short IMPORT_FLAGS_DIFFERENT_VERSION          = 0x0002;
	static final short IMPORT_FLAGS_DUPLICATE_NAME             = 0x0004;
	static final short IMPORT_FLAGS_READ_ONLY_EXISTS           = 0x0008;
	static final short IMPORT_FLAGS_DUPLICATE_EXISTS           = 0x0010;
	static final short IMPORT_FLAGS_MODIFIED_EXISTS            = 0x0020;

	/**
	 * Prefix put in front of the trace and error messages written by the shutdown path and the
	 * policy-record handlers.
	 */
	private static final String RAS_HEADER =
		"EventManagerServiceNode: ";

	/**
	 * Both worker objects are created in the constructor and set to null by Close;
	 * eventProcessorEnqueue and CommandReceived reach the workers through these fields.
	 */
	private EventProcessor eventProcessor = null;
	private CommandProcessor commandProcessor = null;

	/**
	 * Set by the first Close, so later Close calls skip the shutdown work and just return true.
	 */
	private boolean terminating = false;

	/**
	 * Static so that the static nested CommandProcessor can send postponed replies through it. The
	 * constructor sets it to the newest instance and Close clears it.
	 */
	private static TWGEventManagerServiceNode serviceNode = null;
	/**
	 * Read by EventProcessor.processEvent for the failover settings and by the two failover
	 * commands. Those commands recreate it when Close has cleared it, while processEvent simply
	 * skips failover forwarding when it is null.
	 */
	private static EventServerProperties eventServerProperties = null;
	/**
	 * Read only by getEventDataLocales, which recreates it when it is null.
	 */
	private static TWGEventServerProperties twgeventServerProperties = null;

	/** Constructor for TWGEventManagerServiceNode
		@param nodeName String - The service node name
		@throws ServiceNodeException, ServiceNodeClosedException, BadServiceNodeImplException
	*/
	public TWGEventManagerServiceNode(String nodeName)
		throws ServiceNodeException, ServiceNodeClosedException, BadServiceNodeImplException
	{
		// commandProcessor stays null until the constructor assigns it below, and CommandReceived
		// answers with return code 1 while it is null.
		super(nodeName);

		// This instance is published statically before the workers start, since
		// CommandProcessor.process sends every reply through serviceNode.
		serviceNode = this;
		// Each processor constructor starts its own daemon thread at once, so queued work can run
		// as soon as the object exists.
		commandProcessor = new CommandProcessor();
		eventProcessor = new EventProcessor();
		eventServerProperties = new EventServerProperties();
		twgeventServerProperties = new TWGEventServerProperties();
	}

	/**
	 * Method to generate an integer from a byte array
	 * @param bytes the byte array
	 * @return integer
	 */
	public static int bytesToInt(byte bytes[])
	{
		// Reads a 32-bit value from the start of the array with the same IntelByteBuffer encoding
		// that intToBytes writes, so bytesToInt(intToBytes(n)) returns n. Bytes past the first
		// four are not read.
		return(IntelByteBuffer.ReadLONG(bytes, 0));
	}

	/**
	 * Method to generate a long from a byte array
	 * @param bytes the byte array
	 * @return long
	 */
	public static long bytesToLong(byte bytes[])
	{
		// The 64-bit counterpart of bytesToInt; only the first eight bytes are read, and
		// longToBytes produces the matching layout.
		return(IntelByteBuffer.ReadLong64(bytes, 0));
	}

	/**
	 * Method to generate a bytes array from an integer
	 * @param number the integer to be converted
	 */
	public static byte[] intToBytes(int number)
	{
		// Exactly four bytes, the size that every count and 4-byte code output parameter in the
		// handlers uses.
		byte bytes[] = new byte[4];
		IntelByteBuffer.WriteLONG(bytes, number, 0);
		return(bytes);
	}

	/**
	 * Method to generate a bytes array from a long
	 * @param number the long to be converted
	 */
	public static byte[] longToBytes(long number)
	{
		// Eight bytes, matching the ReadLong64 decoding used for keys and tokens throughout the
		// handlers.
		byte bytes[] = new byte[8];
		IntelByteBuffer.WriteLong64(bytes, number, 0);
		return(bytes);
	}

	/**
	 * Prints a fixed message to standard output and does nothing else.
	 */
	public void CommandComplete()
	{
		System.out.println("Command Complete Called");
	}

	/**
	 * Called for each incoming command. The real work happens later on the CommandProcessor
	 * thread, and the method returns true whether or not the command could be queued.
	 */
	public boolean CommandReceived(Command cmd)
	{
		if (TWGRas.isTraceALERTS)
			TWGRas.entry(128L,
				"TWGEventManagerServiceNode.CommandReceived: command code " + cmd.CommandCode() +
				" from " + cmd.DestinationAddress());

		if (commandProcessor != null) {
			// The reply is postponed before the command is queued, so the worker thread, which
			// ends every command with SendPostponedReply, is the one that answers it.
			cmd.PostponeReply();
			commandProcessor.enqueue(cmd);
		} else {
			TWGRas.error(128L,
				"TWGEventManagerServiceNode.CommandReceived: " +
				"unable to process command code " + cmd.CommandCode() +
				" from " + cmd.DestinationAddress() +
				"; commandProcessor = null");
			// Without a processor the command is neither queued nor postponed, so the caller gets
			// return code 1 and no output.
			cmd.SetReturnCode(1);
		}

		if (TWGRas.isTraceALERTS)
			TWGRas.exit(128L,
				"TWGEventManagerServiceNode.CommandReceived");

		return(true);
	}

	/**
	 * Closes the TWGEventManagerServiceNode and releases all resource.
	 * @return boolean
	 * @throws ServiceNodeException
	 */
	public boolean Close() throws ServiceNodeException
	{
		if (TWGRas.isTraceALERTS)
			TWGRas.entry(128L,
				"TWGEventManagerServiceNode.Close");

		// rc stays true when Close has already run, so repeated calls return true without calling
		// super.Close again.
		boolean rc = true;

		if (!terminating) {
			terminating = true;
			// The finally block stops the workers and clears the statics even if super.Close
			// throws; the exception still reaches the caller after that cleanup.
			try {
				rc = super.Close();
			} finally {
				// terminate queues a stop object and joins the thread, so this call blocks until
				// the event worker's run loop returns. The command worker is stopped second, after
				// every queued event has been handled or written to the event cache.
				eventProcessor.terminate();
				commandProcessor.terminate();
				// The fields are cleared only after both joins have returned, so neither worker
				// can see them become null while it is still running.
				commandProcessor = null;

				eventProcessor = null;
				eventServerProperties = null;
				twgeventServerProperties = null;
				serviceNode = null;
			}
		}

		if (TWGRas.isTraceALERTS)
			TWGRas.exit(128L,
				"TWGEventManagerServiceNode.Close");

		return(rc);
	}

	/**
	 * Package-level entry for handing events and publish or unpublish objects to the event worker.
	 * It must not be called after Close, because eventProcessor is null from then on.
	 */
	void eventProcessorEnqueue(Object o)
	{
		eventProcessor.enqueue(o);
	}

	/**
	 * The single consumer of a queue of events and publish objects. Items are handled one at a
	 * time, in arrival order, on one daemon thread, so the managers it calls see events one after
	 * another.
	 */
	private static class EventProcessor implements Runnable
	{
		private Thread myThread;
		private ObjectQueue objQueue;
		/**
		 * Marker queued by terminate. run treats it like any other object, so the marker alone
		 * does not end the loop.
		 */
		private Object stopObj = new Object();

		EventProcessor()
		{
			// Create the object queue:
			objQueue = new ObjectQueue();

			// Create the thread for this class:
			myThread = new Thread(this);
			// A daemon thread does not keep the JVM alive on its own.
			myThread.setDaemon(true);		
			myThread.setName("EventProcessor");
			myThread.start();
		}

		void terminate()
		{
			if (TWGRas.isTraceALERTS)
				TWGRas.debug(128L,
					"TWGEventManagerServiceNode$EventProcessor.terminate");

			// The thread ends only when run sees server state 4 with an empty queue, so this join
			// waits until the server has reached that state.
			objQueue.enqueue(stopObj);

			if (myThread != null) {
				try {
					// An interrupt during the join is ignored, and the fields are cleared anyway.
					myThread.join();
				} catch(InterruptedException ie) { }
			}
			myThread = null;

			// After this, enqueue would fail on the null queue, so nothing may be queued once
			// terminate has run.
			objQueue = null;
		}

		void enqueue(Object o)
		{
			objQueue.enqueue(o);
		}

		/**
		 * Loops until the shutdown branch returns; no other path ends the thread.
		 */
		public void run()
		{
			// eventCache is used only while draining at shutdown, and it is closed before run
			// returns.
			DataStore eventCache = null;
			Object obj;
			boolean termStarting = true;

			while (true) {
				obj = null;
				try {
					// If dequeue is interrupted, obj stays null and the loop simply tries again.
					obj = objQueue.dequeue();
				} catch (InterruptedException ie) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode$EventProcessor.run: exception!", ie);
				}

				if (obj != null) {
					// Every object is processed while the state is not 4. Once it is 4, the queue
					// is drained instead: events are written to the cache and any other object is
					// dropped.
					if (TWGEventServer.getState() != 4) {  // Normal processing
						process(obj);
					} else {
						// Server is shutting down: save remaining events to the event cache
						if (termStarting) {
							if (TWGRas.isTraceALERTS) {
								TWGRas.debug(128L, RAS_HEADER +
									"Shutdown detected: save unprocessed events");
							}
							// termStarting makes the shutdown trace message appear only for the
							// first object drained.
							termStarting = false;
						}
						if (obj instanceof TWGBaseEvent) {
							try {
								// The cache DataStore is opened on the first event drained, so no
								// file is opened when no events are queued at shutdown.
								if (eventCache == null) {									
									eventCache = new DataStore(TWGEventServer.getDataPath() + "EventCache.log",
										0x250DBA5F, true, false);											
									// A new cache first gets fifteen empty records under keys 1 to
									// 15. The events are then appended with add rather than stored
									// under fixed keys.
									byte blank[] = new byte[0];
									for (int i=1; i<=15; i++) {
										eventCache.addUpdate(i, blank, 0);	
									}
								}
								// Each event is stored in its IntelByteBuffer serialized form, one
								// record per event.
								byte[] b = ((TWGBaseEvent)obj).toIntelByteBuffer().GetBuffer();
								eventCache.add(b, b.length);
							} catch (DataStoreException dse) {								
								TWGRas.error(128L, RAS_HEADER +
									"Save unprocessed events failed!");
							}
						}
						// The queue length is checked after each drained object, so the loop keeps
						// running while more items wait and returns only after the last one. The
						// cache is closed before returning.
						if (objQueue.getQueueLength() == 0) {
							if (eventCache != null) {
								try {
									eventCache.close();									
								} catch (DataStoreException dse) {
									TWGRas.error(128L, RAS_HEADER +
										"Datastore close failed!");
								}									
								eventCache = null;
							}
							return;
						}
					}
				}
			}
		}

		/**
		 * Anything that is not an event, a publish object or an unpublish object, including the
		 * stop marker, is only logged as invalid.
		 */
		private void process(Object o)
		{
			if (o instanceof TWGBaseEvent) {
				processEvent((TWGBaseEvent)o);
			} else if (o instanceof TWGPublish) {
				publish((TWGPublish)o);
			} else if (o instanceof TWGUnpublish) {
				unpublish((TWGUnpublish)o);
			} else if (o != null) {
				TWGRas.error(128L,
					"TWGEventManagerServiceNode$EventProcessor.process: Invalid object \"" +
					o.getClass().getName() + "\"");
			} else {
				TWGRas.error(128L,
					"TWGEventManagerServiceNode$EventProcessor.process: Null object");
			}
		}

		/**
		 * Returns RC_SUCCESS both when the event is handled and when a user exit blocks it, and
		 * RC_EXCEPTION only when the plan manager throws. process ignores the result.
		 */
		protected int processEvent(TWGBaseEvent baseEvent)
		{
			// A false result from the user exits blocks the event, and none of the managers below
			// see it.
			if (TWGEventUserExitManager.processEvent(baseEvent)) {
				try {
					// Plans run first. If they throw, the method returns before the type,
					// correlator, sender and publish managers and the failover forwarding see the
					// event.
					TWGEventActionPlanManager.processEvent(baseEvent);
				} catch(Exception ex) {
					TWGRas.error(128L,
						"TWGEventManagerServiceNode$EventProcessor.processEvent: exception!", ex);
					return(RC_EXCEPTION);
				}

				// These bookkeeping calls run in this fixed order for every event that passes both
				// the user exits and the plan step.
				TWGEventTypeManager.processEventType(baseEvent.getType());

				TWGCorrelatorManager.processCorrelator(baseEvent.getManagedObjectId(), baseEvent.getCategory(),
					baseEvent.getCorrelator());

				TWGEventSenderManager.processSenderName(baseEvent.getSenderName());

				TWGPublishManager.processText(baseEvent);

				if (TWGEventManagerServiceNode.eventServerProperties != null) {
					int lifeSpan = TWGEventManagerServiceNode.eventServerProperties.getFailoverLifeSpan();
					String[] failoverServers = 
					TWGEventManagerServiceNode.eventServerProperties.getFailoverServerDestinations();
					// Only an original event is forwarded, so an event that arrived marked as a
					// failover copy is never sent on again from here.
					if (!baseEvent.isaFailoverCopy()) {
						if (failoverServers != null) {
							// The flag is set on the event before the forward objects are built
							// from it. It is set even when no forwarder is available below.
							baseEvent.setFailoverCopy(true);

							// One ForwardEventObject is built per configured destination, each
							// with the same life span; for example, two destinations produce two
							// forwards of the same event.
							for (int i = 0; i < failoverServers.length; i++) {
								ForwardEventObject forwardEventObj =
								new ForwardEventObject(baseEvent,
								failoverServers[i],
								lifeSpan);
								// Failover copies are sent through the Event Forwarder's queue
								TWGEventForwarder eventForwarder = TWGEventServer.getEventForwarder();
								// The forwarder is fetched again for each destination, so when it
								// is null every destination logs its own error.
								if (eventForwarder != null)
									eventForwarder.forwardEvent(forwardEventObj);
								else
									TWGRas.error(128L, "Unable to send failover copy of event, " +
									"TWGEventServer.getEventForwarder() returned null");
							}
						}
					}
				}
			} else {
				if (TWGRas.isTraceALERTS) {
					TWGRas.debug(128L,
						"The following event was blocked by an event user exit:");
					TWGRas.debug(128L,
						baseEvent.toString());
				}

				return(RC_SUCCESS);
			}

			return(RC_SUCCESS);
		}

		/**
		 * The object goes to the publish manager first; a published event type is then also
		 * registered with the type manager.
		 */
		private void publish(TWGPublish publish)
		{
			TWGPublishManager.enqueuePublish(publish);

			if (publish instanceof TWGPublishEventType) {
				TWGEventTypeManager.processEventType(publish.getType());
			}
		}

		/**
		 * The mirror of publish: unpublishing an event type also deletes that type from the type
		 * manager.
		 */
		private void unpublish(TWGUnpublish unpublish)
		{
			TWGPublishManager.enqueueUnpublish(unpublish);

			if (unpublish instanceof TWGUnpublishEventType) {
				TWGEventTypeManager.deleteEventType(unpublish.getType());
			}
		}
	}

	/**
	 * The single consumer of queued commands. Each command is dispatched, given its return code
	 * and answered before the next one is dequeued, so commands are handled strictly in arrival
	 * order.
	 */
	private static class CommandProcessor implements Runnable
	{
		private Thread myThread;
		private ObjectQueue cmdQueue;
		/**
		 * Stop marker with command code 0; run handles it like any other command.
		 */
		private Command stopCmd = new Command(0);

		CommandProcessor()
		{
			// Create the command queue:
			cmdQueue = new ObjectQueue();

			// Create the thread for this class:
			myThread = new Thread(this);
			myThread.setDaemon(true);		
			myThread.setName("CommandProcessor");
			myThread.start();

		}

		void terminate()
		{
			if (TWGRas.isTraceALERTS)
				TWGRas.debug(128L,
					"TWGEventManagerServiceNode$CommandProcessor.terminate");

			// As with EventProcessor, run returns only once the server state is 4 and the queue is
			// empty, so this join waits for that state.
			cmdQueue.enqueue(stopCmd);

			if (myThread != null) {
				try {
					myThread.join();
				} catch(InterruptedException ie) { }
			}
			myThread = null;

			cmdQueue = null;
		}

		void enqueue(Command cmd)
		{
			cmdQueue.enqueue(cmd);
		}

		/**
		 * Commands dequeued while the state is 4 are neither processed nor answered here, and the
		 * loop returns once the last one has been taken.
		 */
		public void run()
		{
			Command cmd;

			while (true) {
				cmd = null;
				try {
					cmd = (Command)cmdQueue.dequeue();
				} catch (InterruptedException ie) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode$CommandProcessor.run: exception!", ie);
				}

				if (cmd != null) {
					if (TWGEventServer.getState() != 4) {
						process(cmd);
					} else {
						if (cmdQueue.getQueueLength() == 0) {
							return;
						}
					}
				}
			}
		}

		private void process(Command cmd)
		{
			// Preset so that any handler which returns early, or only traces a caught exception,
			// leaves RC_EXCEPTION as the result.
			cmd.SetReturnCode(RC_EXCEPTION);

			// The code picks one of eight switches by range. For example, EVENTMGR_DELETE_ACTION
			// (0x0a0a0206) is not below 0x0a0a000c, 0x0a0a0101 or 0x0a0a0201, but it is below
			// 0x0a0a020C, so it reaches the fourth switch.
			if (cmd.CommandCode() < EVENTMGR_GET_FAILOVER_SERVERS) {
				switch ((int)cmd.CommandCode()) {
					case EVENTMGR_GET_SERVER_TIME_ZONE:
						getServerTimeZone(cmd);
						break;

					case EVENTMGR_GET_LOG_MAX_COUNT:
						getLogMaxCount(cmd);
						break;

					case EVENTMGR_SET_LOG_MAX_COUNT:
						setLogMaxCount(cmd);
						break;

					case EVENTMGR_DELETE_LOG_ENTRIES:
						deleteLogEntries(cmd);
						break;

					case EVENTMGR_GET_PARTIAL_EVENTS:
						getPartialEvents(cmd);
						break;

					case EVENTMGR_GET_EVENT:
						getEvent(cmd);
						break;

					case EVENTMGR_GET_EVENT_KEYS:
						getEventKeys(cmd);
						break;

					case EVENTMGR_CREATE_TASK:
						createTask(cmd);
						break;

					case EVENTMGR_GET_SERVER_STATE_CMD:
						getServerState(cmd);
						break;

					case EVENTMGR_GET_PROPERTIES:
						getProperties(cmd);
						break;

					case EVENTMGR_GET_SUPPORT_DATA:
						getSupportData(cmd);
						break;

					// Codes inside this range that have no case, such as 0x0a0a0000, are answered
					// with RC_INVALID_CMD_CODE.
					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			} else if (cmd.CommandCode() < EVENTMGR_GET_FILTER_HANDLES) {
				switch ((int)cmd.CommandCode()) {
					case EVENTMGR_GET_FAILOVER_SERVERS:
						getFailoverServers(cmd);
						break;

					case EVENTMGR_SET_FAILOVER_SERVERS:
						setFailoverServers(cmd);
						break;

					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			} else if (cmd.CommandCode() < EVENTMGR_GET_ACTION_HANDLES) {
				switch ((int)cmd.CommandCode()) {
					case EVENTMGR_GET_FILTER_HANDLES:
						getFilterHandles(cmd);
						break;

					case EVENTMGR_GET_FILTER:
						getFilter(cmd);
						break;

					case EVENTMGR_ADD_FILTER:
						addFilter(cmd);
						break;

					case EVENTMGR_REPLACE_FILTER:
						replaceFilter(cmd);
						break;

					case EVENTMGR_DELETE_FILTER:
						deleteFilter(cmd);
						break;

					case EVENTMGR_SUBSCRIBE_FILTER:
						subscribeFilter(cmd);
						break;

					case EVENTMGR_UNSUBSCRIBE_FILTER:
						unsubscribeFilter(cmd);
						break;

					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			} else if (cmd.CommandCode() < EVENTMGR_GET_ACTION_LOG_KEYS) {
				switch ((int)cmd.CommandCode()) {
					case EVENTMGR_GET_ACTION_HANDLES:
						getActionHandles(cmd);
						break;

					case EVENTMGR_GET_ACTION:
						getAction(cmd);
						break;

					case EVENTMGR_ADD_ACTION:
						addAction(cmd);
						break;

					case EVENTMGR_REPLACE_ACTION:
						replaceAction(cmd);
						break;

					case EVENTMGR_MODIFY_ACTION:
						modifyAction(cmd);
						break;

					case EVENTMGR_DELETE_ACTION:
						deleteAction(cmd);
						break;

					case EVENTMGR_TEST_ACTION:
						testAction(cmd);
						break;
					case EVENTMGR_TEST_WIZARD_ACTIONS:
						testWizardActions(cmd);
						break;
					case EVENTMGR_GET_PARTIAL_LOGGED_ACTIONS:
						getPartialActionLogEntries(cmd);
						break;

					case EVENTMGR_GET_LOGGED_ACTION:
						getActionLogEntry(cmd);
						break;

					case EVENTMGR_GET_ACTION_HELP:
						getActionHelp(cmd);
						break;

					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			} else if (cmd.CommandCode() < EVENTMGR_GET_PLAN_HANDLES) {
				switch ((int)cmd.CommandCode()) {
					case EVENTMGR_GET_ACTION_LOG_KEYS:
						getActionLogEntryKeys(cmd);
						break;

					case EVENTMGR_SUBSCRIBE_ACTION:
						subscribeAction(cmd);
						break;

					case EVENTMGR_UNSUBSCRIBE_ACTION:
						unsubscribeAction(cmd);
						break;

					case EVENTMGR_GET_CHILD_ACTION_HANDLES:
						getChildActionHandles(cmd);
						break;

					case EVENTMGR_GET_INVOCATION_DATA:
						getInvocationData(cmd);
						break;

					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			} else if (cmd.CommandCode() < NOTIFY_DISTRIBUTED_PLAN_CHANGE) {
				switch ((int)cmd.CommandCode()) {
					case EVENTMGR_GET_PLAN_HANDLES:
						getPlanHandles(cmd);
						break;

					case EVENTMGR_GET_PLANS:
						getPlans(cmd);
						break;

					case EVENTMGR_GET_PLAN:
						getPlan(cmd);
						break;

					case EVENTMGR_ADD_PLAN:
						addPlan(cmd);
						break;

					case EVENTMGR_REPLACE_PLAN:
						replacePlan(cmd);
						break;

					case EVENTMGR_DELETE_PLAN:
						deletePlan(cmd);
						break;

					case EVENTMGR_ADD_OBJECTS_TO_PLAN:
						addObjectsToPlan(cmd);
						break;

					case EVENTMGR_DELETE_OBJECTS_FROM_PLAN:
						deleteObjectsFromPlan(cmd);
						break;

					case NOTIFY_GROUP_CHANGE:
						notifyGroupChange(cmd);
						break;

					case EVENTMGR_SUBSCRIBE_PLAN:
						subscribePlan(cmd);
						break;

					case EVENTMGR_UNSUBSCRIBE_PLAN:
						unsubscribePlan(cmd);
						break;

					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			} else if (cmd.CommandCode() < EVENTMGR_GET_EVENT_TYPES) {
				switch ((int)cmd.CommandCode()) {
					case NOTIFY_DISTRIBUTED_PLAN_CHANGE:
						notifyDistributedPlanChange(cmd);
						break;

					case EVENTMGR_EXPORT_PLANS:
						exportPlans(cmd);
						break;
					case EVENTMGR_IMPORT_PLANS:
						importPlans(cmd);
						break;

					case EVENTMGR_EXPORT_PLANS_HTML:
						exportPlansHTML(cmd);
						break;

					case EVENTMGR_EXPORT_PLANS_XML:
						exportPlansXML(cmd);
						break;

					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			} else  if (cmd.CommandCode() < DIST_EVENT_POLICY_RECORD_UPDATED) {
				switch ((int)cmd.CommandCode()) {
					case EVENTMGR_GET_EVENT_TYPES:
						getEventTypes(cmd);
						break;

					case EVENTMGR_GET_EVENT_TYPE_PAIRS:
						getEventTypePairs(cmd);
						break;

					case EVENTMGR_GET_SENDER_NAMES:
						getSenderNames(cmd);
						break;

					case EVENTMGR_GET_DETAILS:
						getDetails(cmd);
						break;

					case EVENTMGR_GET_EVENT_TYPE_CHILDREN:
						getEventTypeChildren(cmd);
						break;

					case EVENTMGR_GET_EVENT_DATA_LOCALES:
						getEventDataLocales(cmd);
						break;

					case EVENTMGR_DELETE_EVENT_TYPE:
						deleteEventType(cmd);
						break;

					case EVENTMGR_GET_SYSVARS:
						getEventSysVars(cmd);
						break;

					case EVENTMGR_GET_SYSVAR_VALUES:
						getEventSysVarValues(cmd);
						break;

					case EVENTMGR_SET_SYSVAR_VALUES:
						setEventSysVarValues(cmd);
						break;

					case EVENTMGR_WIZARD_COMPLETE:
						wizardPlanCreate(cmd);
						break;
					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			} else {
				// Every code at or above 0x0a0a0600 lands here, including values well beyond the
				// last defined one.
				switch((int)cmd.CommandCode()) {
					// The two notification handlers set no return code themselves. Success is set
					// here after they return, whether or not they had enough parameters to act.
					case DIST_EVENT_POLICY_RECORD_UPDATED:
						notifyEventPolicyRecordUpdated(cmd);
						cmd.SetReturnCode(RC_SUCCESS);
						break;
					case DIST_EVENT_POLICY_RECORD_DELETED:
						notifyEventPolicyRecordDeleted(cmd);
						cmd.SetReturnCode(RC_SUCCESS);
						break;
					case GET_DIST_EVENT_POLICY_CONFIG:
						getDistEventPolicyConfig(cmd);
						break;

					case GET_EVENT_POLICY_INFO:
						getEventPolicyInfo(cmd);
						break;

					default:
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode$CommandProcessor: invalid command code = " +
								cmd.CommandCode());

						cmd.SetReturnCode(RC_INVALID_CMD_CODE);
						break;
				}
			}

			// Every dispatched command is answered here, after its handler has attached the
			// outputs and set the return code. A failure to send is only traced.
			try {
				serviceNode.SendPostponedReply(cmd);
			} catch(ServiceNodeException sne) {
				if (TWGRas.isTraceALERTS)
					TWGRas.debug(128L,
						"TWGEventManagerServiceNode$CommandProcessor.process: exception!", sne);
			}
		}

		private void getServerTimeZone(Command cmd)
		{
			// Returns the ID of the server's default time zone as one parameter. The buffer is
			// sized with GetASCIIZLength so that WriteASCIIZ fills it exactly.
			String id = TimeZone.getDefault().getID();
			byte buf[] = new byte[IntelByteBuffer.GetASCIIZLength(id)];
			IntelByteBuffer.WriteASCIIZ(buf, id, 0);
			cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(RC_SUCCESS);
		}

		private void getServerState(Command cmd)
		{
			// The state value goes back as a single 4-byte integer.
			cmd.AttachOutputParm(intToBytes(TWGEventServer.getState()));
			cmd.SetReturnCode(RC_SUCCESS);
		}

		private void getLogMaxCount(Command cmd)
		{
			if (cmd.NumInputParms() >= 1) {
				// A selector of 1 picks the event log; any other value, such as 2, picks the
				// action log.
				int log = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
				int count;
				if (log == 1)
					count = TWGEventLogManager.getMaxCount();
				else
					count = TWGActionLogManager.getMaxCount();
				cmd.AttachOutputParm(intToBytes(count));
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void setLogMaxCount(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				// Uses the same log selector as getLogMaxCount; the new count is the second 4-byte
				// parameter.
				int log = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
				int count = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				if (log == 1)
					TWGEventLogManager.setMaxCount(count);
				else
					TWGActionLogManager.setMaxCount(count);
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void deleteLogEntries(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				int log = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
				// The key list holds 8 bytes per key. A 20-byte parameter gives 2 keys, and its
				// last 4 bytes are ignored.
				int length = cmd.InputParmLength(1)/8;
				long[] keys = IntelByteBuffer.ReadLong64Array(cmd.InputParm(1), 0, length);
				if (log == 1)
					TWGEventLogManager.deleteEvents(keys);
				else
					TWGActionLogManager.deleteEntries(keys);
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getPartialEvents(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				// The locale is decoded from the start of the first parameter and is passed to the
				// log manager with either form of request.
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				Object values[];
				// Exactly two parameters means a locale plus an explicit key list. More parameters
				// means a locale, a count, a number of hours and a filter.
				if (cmd.NumInputParms() == 2) {
					int length = cmd.InputParmLength(1)/8;
					long keys[] = IntelByteBuffer.ReadLong64Array(cmd.InputParm(1), 0, length);
					values = TWGEventLogManager.getPartialEvents(locale, keys).GetObjects();
				} else {
					int count = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
					int hours = IntelByteBuffer.ReadLONG(cmd.InputParm(2), 0);
					TWGEventLogFilter filter = null;
					// An empty filter parameter means no filter, and null is passed on.
					if (cmd.InputParmLength(3) > 0)
						filter = new TWGEventLogFilter(new IntelByteBuffer(cmd.InputParm(3)));
					values = TWGEventLogManager.getPartialEvents(locale,
						count, hours, filter).GetObjects();
				}
				// The output is a 4-byte count followed by one parameter per partial event, in the
				// order the log manager returned them.
				cmd.AttachOutputParm(intToBytes(values.length));
				for (int i=0; i<values.length; i++) {
					cmd.AttachOutputParm(((TWGPartialEvent)values[i]).toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getEvent(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				TWGEvent event =
					TWGEventLogManager.getEvent(key, locale);
				// A key with no stored event yields RC_INVALID_KEY and no output.
				if (event != null) {
					cmd.AttachOutputParm(event.toIntelByteBuffer().GetBuffer());
					cmd.SetReturnCode(RC_SUCCESS);
				} else {
					cmd.SetReturnCode(RC_INVALID_KEY);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getEventKeys(Command cmd)
		{
			if (cmd.NumInputParms() >= 3) {
				// The parameters are a count, a number of hours and an optional filter, as in the
				// second form of getPartialEvents.
				int count = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
				int hours = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				TWGEventLogFilter filter = null;
				if (cmd.InputParmLength(2) > 0)
					filter = new TWGEventLogFilter(new IntelByteBuffer(cmd.InputParm(2)));
				Object values[] = TWGEventLogManager.getEventKeys(count, hours, filter).GetObjects();
				// All keys go into one parameter of 8 bytes each, with no count prefix; for
				// example, three keys give a 24-byte buffer.
				IntelByteBuffer buf = new IntelByteBuffer(values.length*8);
				for (int i=0; i<values.length; i++) {
					buf.WriteLong64(((Long)values[i]).longValue());
				}
				cmd.AttachOutputParm(buf.GetBuffer());
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void createTask(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				// The parameters are the object kind and the 64-bit key of the filter or plan.
				int obj = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);
				// 1 = filter, 2 = plan
				if (obj == 1 || obj == 2) {
					long toid;
					if (obj == 1)
						toid = TWGEventFilterManager.createTask(key);
					else
						toid = TWGEventActionPlanManager.createTask(key);
					// The manager's 64-bit result is returned as the only output.
					cmd.AttachOutputParm(longToBytes(toid));
					cmd.SetReturnCode(RC_SUCCESS);
				} else {
					cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getProperties(Command cmd)
		{
			if (cmd.NumInputParms() >= 2)
			{
				// The kind selector has the same 1/2 meaning as in createTask. The output is a
				// 4-byte count followed by one parameter per properties record.
				int obj = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				// 1 = filter, 2 = plan
				if (obj == 1 || obj == 2)
				{
					TWGEventManageProperties[] properties = null;
					if (obj == 1) {
						properties = TWGEventFilterManager.getProperties(locale);
					} else {
						properties = TWGEventActionPlanManager.getProperties(locale);
					}
					cmd.AttachOutputParm(intToBytes(properties.length));
					for (int i=0; i<properties.length; i++)
					{
						cmd.AttachOutputParm(properties[i].toIntelByteBuffer().GetBuffer());
					}
					cmd.SetReturnCode(RC_SUCCESS);
				}
				else
				{
					cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
				}
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getSupportData(Command cmd)
		{
			// This command takes no parameters; sending any yields RC_INVALID_CMD_INPUT.
			if (cmd.NumInputParms() == 0)
			{
				IntKeyTable supportTable = TWGEventSupport.getSupportData();
				// Each table entry becomes two 4-byte values, the key and then a flag, so a table
				// of 3 entries needs 3*2*4 = 24 bytes. The count itself goes out as a separate
				// first parameter.
				IntelByteBuffer buf =
				new IntelByteBuffer(supportTable.Count()*2*4);
				cmd.AttachOutputParm(intToBytes(supportTable.Count()));
				int keys[] = supportTable.GetAllKeys();
				for (int i=0; i<keys.length; i++)
				{
					buf.WriteLONG(keys[i]);
					// Each value must be a Boolean; TRUE is sent as 1 and FALSE as 0.
					if (((Boolean)supportTable.FindObject(keys[i])).booleanValue())
					{
						buf.WriteLONG(1);
					}
					else
					{
						buf.WriteLONG(0);
					}
				}
				cmd.AttachOutputParm(buf.GetBuffer());
				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getFailoverServers(Command cmd)
		{
			// Close may have cleared the properties, so a fresh object is created rather than
			// dereferencing null.
			if (TWGEventManagerServiceNode.eventServerProperties == null) {
				TWGEventManagerServiceNode.eventServerProperties = new EventServerProperties();
			}

			String[] destinations = TWGEventManagerServiceNode.eventServerProperties.getFailoverServerDestinations();
			// With no destinations the reply is a lone 4-byte zero, which has the same form as a
			// counted list of length zero.
			if (destinations == null) {
				cmd.AttachOutputParm(intToBytes(0));
			} else {
				// Compute the length of the destinations array & put the destinations in unicode
				int size = 4;
				for (int i=0; i<destinations.length; i++) {
					size += IntelByteBuffer.GetCompUnicodeLength(destinations[i]);
				}

				IntelByteBuffer buf = new IntelByteBuffer(size);
				buf.WriteLONG(destinations.length);
				for (int i=0; i<destinations.length; i++) {
					buf.WriteCompUnicode(destinations[i]);
				}

				cmd.AttachOutputParm(buf.GetBuffer());
			}

			cmd.SetReturnCode(RC_SUCCESS);
		}

		private void setFailoverServers(Command cmd)
		{
			if (cmd.NumInputParms() >= 1) {
				String[] destinations = null;
				// Reads the format that getFailoverServers writes: a 4-byte count followed by that
				// many strings.
				IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));

				// Determine the number of failover destinations
				int cnt = buf.ReadLONG();
				// A count of zero or less leaves destinations null, which clears the failover
				// list; getFailoverServers then reports a count of 0.
				if (cnt > 0) {
					// Allocate the destinations array
					destinations = new String[cnt];

					// Read each destination from unicode
					for (int i=0; i<cnt; i++) {
						destinations[i] = buf.ReadCompUnicode();
					}
				}

				if (TWGEventManagerServiceNode.eventServerProperties == null) {
					TWGEventManagerServiceNode.eventServerProperties = new EventServerProperties();
				}

				TWGEventManagerServiceNode.eventServerProperties.setFailoverServerDestinations(destinations);

				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getFilterHandles(Command cmd)
		{
			if (cmd.NumInputParms() >= 1) {
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				Vector objects = TWGEventFilterManager.getFilterHandles(locale);
				// The output is a 4-byte count, then one serialized handle per parameter.
				cmd.AttachOutputParm(intToBytes(objects.size()));
				for (int i=0; i<objects.size(); i++) {
					cmd.AttachOutputParm(((TWGEventFilterHandle)objects.elementAt(i)).toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getFilter(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				// A DataStoreException is only traced, so the reply keeps RC_EXCEPTION.
				try {
					TWGEventFilter filter = TWGEventFilterManager.getFilter(key, locale);
					if (filter != null) {
						cmd.AttachOutputParm(filter.toIntelByteBuffer().GetBuffer());
						// Only simple filters get the extra event type section. It is a 4-byte
						// count, then one parameter per type holding its localized qualifiers as a
						// count followed by the strings, or a lone 4-byte zero when none are
						// found.
						if (filter instanceof TWGSimpleEventFilter) {
							TWGSimpleEventFilter simpleFilter = (TWGSimpleEventFilter)filter;
							FilterEventType[] eventTypes = simpleFilter.getEventTypes();
							if (eventTypes == null) {
								cmd.AttachOutputParm(intToBytes(0));
							} else {
								cmd.AttachOutputParm(intToBytes(eventTypes.length));

								for (int i=0; i<eventTypes.length; i++) {
									String[] nls = TWGPublishManager.getLocalizedTypeQualifiers(locale,
										eventTypes[i].getQualifiers());
									if (nls == null) {
										cmd.AttachOutputParm(intToBytes(0));
									} else {
										// 4 bytes for the count plus the encoded length of each
										// qualifier.
										int size = 4;
										for (int j=0; j<nls.length; j++) {
											size += IntelByteBuffer.GetCompUnicodeLength(nls[j]);
										}
										IntelByteBuffer buf = new IntelByteBuffer(size);
										buf.WriteLONG(nls.length);
										for (int j=0; j<nls.length; j++) {
											buf.WriteCompUnicode(nls[j]);
										}

										cmd.AttachOutputParm(buf.GetBuffer());
									}
								}
							}
						}
						// An empty parameter ends the output for every filter found, after the
						// event type section when there is one.
						cmd.AttachOutputParm(new byte[0]);
						cmd.SetReturnCode(RC_SUCCESS);
					} else {
						cmd.SetReturnCode(RC_INVALID_KEY);
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.getFilter: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void addFilter(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				TWGEventFilter filter;

				// The class name is read from the serialized filter to choose the decoder. The
				// early filter format is decoded by its own class and converted to a simple
				// filter; any other class goes through the factory.
				String className = TWGEventFilterHandle.getObjectClassName(cmd.InputParm(0));
				if (!className.equals("com.syrerio.twg.alertmgr.TWGEarlyEventFilter")) {
					filter = TWGEventFilter.newEventFilter(new IntelByteBuffer(cmd.InputParm(0)));
					// The factory returns null for data it cannot decode, which is reported as bad
					// input.
					if (filter == null) {
						cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
						return;
					}
				} else {
					TWGEarlyEventFilter old = new TWGEarlyEventFilter(new IntelByteBuffer(cmd.InputParm(0)));
					filter = new TWGSimpleEventFilter(old);
				}

				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				try {
					// The manager's return code is passed straight to the caller. Only on success
					// is the filter echoed back, followed by an empty parameter as in getFilter.
					long rc = TWGEventFilterManager.addNewFilter(filter, locale);
					if (rc == RC_SUCCESS) {
						cmd.AttachOutputParm(filter.toIntelByteBuffer().GetBuffer());
						cmd.AttachOutputParm(new byte[0]);
					}
					cmd.SetReturnCode(rc);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.addFilter: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void replaceFilter(Command cmd)
		{
			if (cmd.NumInputParms() >= 3) {
				TWGEventFilter filter;

				String className = TWGEventFilterHandle.getObjectClassName(cmd.InputParm(0));
				if (!className.equals("com.syrerio.twg.alertmgr.TWGEarlyEventFilter")) {
					filter = TWGEventFilter.newEventFilter(new IntelByteBuffer(cmd.InputParm(0)));
					if (filter == null) {
						cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
						return;
					}
				} else {
					TWGEarlyEventFilter old = new TWGEarlyEventFilter(new IntelByteBuffer(cmd.InputParm(0)));
					filter = new TWGSimpleEventFilter(old);
				}

				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				// The third parameter is the replace mode, passed through to the manager; the
				// caller gets the manager's code and no output.
				int mode = IntelByteBuffer.ReadLONG(cmd.InputParm(2), 0);
				try {
					long rc = TWGEventFilterManager.replaceFilter(filter, locale, mode);
					cmd.SetReturnCode(rc);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.replaceFilter: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void deleteFilter(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				// The mode is passed to the filter manager unchanged, and its return code becomes
				// the reply's.
				int mode = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				try {
					long rc = TWGEventFilterManager.deleteFilter(key, mode);
					cmd.SetReturnCode(rc);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.deleteFilter: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void subscribeFilter(Command cmd)
		{
			if (cmd.NumInputParms() >= 1) {
				// This 64-bit value is handed to subscribeToManager together with the caller's
				// DestinationAddress. The reply lists every returned filter, followed by an empty
				// parameter.
				long cmdCode = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				TWGEventFilter[] filters = TWGEventFilterManager.subscribeToManager(cmd.DestinationAddress(), cmdCode);
				cmd.AttachOutputParm(intToBytes(filters.length));
				for (int i=0; i<filters.length; i++) {
					cmd.AttachOutputParm(filters[i].toIntelByteBuffer().GetBuffer());
				}
				cmd.AttachOutputParm(new byte[0]);
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void unsubscribeFilter(Command cmd)
		{
			// Needs no parameters; the caller is identified only by its DestinationAddress, and
			// the result is always RC_SUCCESS.
			TWGEventFilterManager.unsubscribeFromManager(cmd.DestinationAddress());
			cmd.SetReturnCode(RC_SUCCESS);
		}

		private void getActionHandles(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				// The mask selects which handles the action manager returns; it is passed through
				// here without being read.
				int mask = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				Vector objects = TWGActionManager.getActionHandles(mask, locale);
				cmd.AttachOutputParm(intToBytes(objects.size()));
				for (int i=0; i<objects.size(); i++) {
					cmd.AttachOutputParm(((TWGActionHandle)objects.elementAt(i)).toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}
		private void wizardPlanCreate(Command cmd)
		{

			try
			{
				// The input is a serialized EAPWizRequests object. The deserialization failures
				// caught at the end leave the return code untouched, so the reply then keeps
				// RC_EXCEPTION.
				EAPWizRequests iRequests =
					(EAPWizRequests)cmd.GetObjectFromInputParm(0);

				TWGEventActionPlan plan =
					new TWGEventActionPlan(iRequests.getActionPlanName());
				// Marks the plan with the hidden id "WIZARD". Group ids are added under id type 3
				// and system ids under type 4.
				plan.setHiddenId("WIZARD");
				if (iRequests.getGroupIds().Length() != 0) {
					for (int i=0; i<iRequests.getGroupIds().Length(); i++) {
						plan.addId(3,
							iRequests.getGroupIds().GetValue(i));
					}

				}
				if (iRequests.getSysIds().Length() != 0) {
					for (int i=0; i<iRequests.getSysIds().Length(); i++)
					{
						plan.addId(4,
							iRequests.getSysIds().GetValue(i));
					}

					// For each system id, while filter slot 5 or 6 is selected, thresholds are
					// created for that single system: slot 5 adds a CPU threshold and slot 6 a
					// MEMORY threshold. For example, two system ids with only slot 6 set create
					// two MEMORY thresholds.
					for (int i=0; i<iRequests.getSysIds().Length() &&
						(iRequests.getSelectedFilters()[5] != null ||
						iRequests.getSelectedFilters()[6] != null); i++)
					{
						LongValueSet temp = new LongValueSet();
						temp.InsertValue(iRequests.getSysIds().GetValue(i));
						if (iRequests.getSelectedFilters()[5] != null) {
							iRequests.setMonitorsFilterTypes(
								iRequests.createThreshold(temp, iRequests.cpukey),
							"CPU");
						}
						if (iRequests.getSelectedFilters()[6] != null) {
							iRequests.setMonitorsFilterTypes(
								iRequests.createThreshold(temp, iRequests.memorykey),
							"MEMORY");
						}
					}
				}
				// The plan is stored first, before any filters or actions are attached. On a
				// DataStoreException the method returns with RC_EXCEPTION, and nothing else is
				// created.
				try {
					long rc = TWGEventActionPlanManager.addNewPlan(plan,
					iRequests.getLocale());
					// Only the plan as first added is returned. The later replacePlan call changes
					// the stored plan but not this output.
					if (rc == RC_SUCCESS) {
						cmd.AttachOutputParm(plan.toIntelByteBuffer().GetBuffer());
					}
					cmd.SetReturnCode(rc);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
						"TWGEventManagerServiceNode.addPlan: exception!", dse);
					return;
				}

				/** Collect the filters selected in the wizard, matched by
					name against the handles returned by
					TWGEventFilterManager.getFilterHandles(...), to associate
					them with the plan
				*/
				Vector names = iRequests.getFilterNames(iRequests.getSelectedFilters());
				// Filters are matched by name, and only the handle name is upper-cased. A handle
				// is chosen only when its upper-cased name appears exactly in the wizard's name
				// vector.
				Vector handles = TWGEventFilterManager.getFilterHandles(iRequests.getLocale());
				Vector filters = new Vector();

				for (int i=0; i<handles.size(); i++) {
					TWGEventFilterHandle handle = (TWGEventFilterHandle)handles.elementAt(i);
					if (names.contains(handle.getName().toUpperCase()))
					{
						filters.addElement(handle);
					}
				}

				/**
					Create the pager, e-mail and program actions
					and register them
				*/

				Vector actions = new Vector();
				// A snapshot of all stored actions, taken once and reused for the pager, e-mail
				// and program lookups.
				LongKeyTable actionsTable = TWGActionManager.getActionObjects();
				java.lang.Object[] objects = actionsTable.GetAllObjects();
				/** Create an action for pager, if it already exist just recreate*/
				String[] parms = iRequests.getPager();
				TWGAction action = iRequests.getPagerAction(parms);
				// The first stored action whose localized name equals the new pager action's name
				// is deleted, so register then stores the new one in its place. Nothing is deleted
				// when the wizard built no pager action.
				for (int i=0; i<objects.length; i++) {
					TWGAction act = (TWGAction)objects[i];
					if (act != null && action != null)
					{
						if (act.getName(iRequests.getLocale()).equals(
									action.getName(iRequests.getLocale())
									))
						{
							TWGActionManager.deleteAction(act.getKey());
							break;
						}
					}
				}
				// Stores the pager action if it has no key yet and adds a copy to actions; a null
				// pager action is skipped.
				register( action, actions, iRequests.getLocale(), iRequests.getUserid());

				/** Create an action for email, if it already exist just recreate it*/
				parms = iRequests.getEmail();
				// The same replace-by-name step as for the pager action, now for the e-mail
				// action.
				action = iRequests.getEmailAction(parms);
				for (int i=0; i<objects.length; i++) {
					TWGAction act = (TWGAction)objects[i];
					if (act != null && action != null)
					{
						if (act.getName(iRequests.getLocale()).equals(
									action.getName(iRequests.getLocale())
									))
						{
							TWGActionManager.deleteAction(act.getKey());
							break;
						}
					}
				}
				register( action, actions, iRequests.getLocale(), iRequests.getUserid());

				/** Create an action for the program, if it already exist just recreate it*/
				parms = iRequests.getProgram();
				// The program action is built from the program type chosen in the wizard as well
				// as its parameters.
				String progType = iRequests.getProgramType();
				action = iRequests.getProgramAction(parms, progType);
				for (int i=0; i<objects.length; i++) {
					TWGAction act = (TWGAction)objects[i];
					if (act != null && action != null)
					{
						if (act.getName(iRequests.getLocale()).equals(
									action.getName(iRequests.getLocale())
									))
						{
							TWGActionManager.deleteAction(act.getKey());
							break;
						}
					}
				}
				register( action, actions, iRequests.getLocale(), iRequests.getUserid());

				// The matched filters and registered actions are attached to the plan, which is
				// then stored again with replace mode 1.
				iRequests.addHandles(filters, actions, plan);
				// The result of this call is not read, so the reply keeps the code set after
				// addNewPlan unless a DataStoreException replaces it.
				TWGEventActionPlanManager.replacePlan(plan, iRequests.getLocale(), 1);

			} catch (java.io.OptionalDataException e) {
			} catch (java.io.StreamCorruptedException sce) {
			} catch (java.io.ObjectStreamException ose) {
			} catch (java.lang.ClassNotFoundException cnfe) {
			} catch (DataStoreException dse){
				cmd.SetReturnCode(RC_EXCEPTION);
			}
		}



		/**
		 * Appends a copy of the action to actions, first storing it when its key is 0. A null
		 * action, a failed handle lookup or a failed read leave actions unchanged.
		 */
		public void register( TWGAction action, Vector actions, Locale locale, long userid)
		{
			if (action == null)
			{
				return;
			}

			if ( action.getKey() == 0)
			{
				// Whether the store succeeded is decided by the handle lookup below rather than by
				// this call's result.
				addAction(action, locale);


				// Reload the stored action so that it carries
				// the key assigned in the datastore
				TWGActionHandle handle = getActionHandleFor(action.getName(), action.getParentKey(), locale);
				if (handle == null)
				{
					return;
				}

				try {
					// Reading the action back by the handle's key gives the stored version, with
					// its assigned key, for the given user.
					action = TWGActionManager.getAction(handle.getKey(), locale, userid);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.register: exception!", dse);
					return;
				}
		   }
			// Now, register the new action with the actions Vector
		   actions.addElement(new TWGAction(action));

		}


		/**
		 * Searches the handles of mask 2 for one with the same parent key and a name equal when
		 * case is ignored. The first match is returned, or null when there is none.
		 */
		private TWGActionHandle getActionHandleFor(String name, long parentKey, Locale locale)
		{
			Vector handles = TWGActionManager.getActionHandles(2, locale);
			if (handles == null) return null;
			for (int i=0; i<handles.size(); i++) {
				TWGActionHandle actionHandle = (TWGActionHandle) handles.elementAt(i);
				if (parentKey == actionHandle.getParentKey()) {
					if (name.equalsIgnoreCase(actionHandle.getName())) {
						return(actionHandle);
					}
				}
			}
			return(null);
		}

		/**
		 * Uses the same validation order as the addAction command: the parent key, then the name
		 * (key 0), then the parameters. Returns false at the first failure or on a
		 * DataStoreException.
		 */
		private boolean addAction(TWGAction action, Locale locale)
		{
			TWGAction aWithK = null;

			try {
				if (!TWGActionManager.validateParentKey(
					action.getParentKey())) {
					return false;
				}
				if (!TWGActionManager.validateActionName(action.getName(locale),
					0, locale)) {
					return false;
				}
				Vector badParms =
					TWGActionManager.validateActionParms(action);
				int numBadParms = badParms.size();
				// Parameter errors are traced with their messages and make the method return false
				// without storing the action.
				if (numBadParms > 0) {
					ActionParmMessage apm;
					int intSize = 0, strSize = 0;
					for (int i=0; i<badParms.size(); i++) {
						apm = (ActionParmMessage)(badParms.elementAt(i));
						intSize += 4;
						strSize += IntelByteBuffer.GetCompUnicodeLength(
							apm.getMessage().getMessage(locale));
					}
					IntelByteBuffer intArrayBuf = new IntelByteBuffer(intSize);
					IntelByteBuffer strArrayBuf = new IntelByteBuffer(strSize);
					for (int i=0; i<badParms.size(); i++) {
						apm = (ActionParmMessage)(badParms.elementAt(i));
						intArrayBuf.WriteLONG(apm.getIndex());
						strArrayBuf.WriteCompUnicode(
							apm.getMessage().getMessage(locale));
						if (TWGRas.isTraceALERTS)
							TWGRas.debug(128L,
								"TWGEventManagerServiceNode.addAction: error message = " +
								apm.getMessage().getMessage(locale));
					}
					return false;
				} else {
					// A zero key means the store failed. On success the key is set on the caller's
					// own action object, since aWithK refers to that same object.
					long key = TWGActionManager.addNewAction(action);
					if (key != 0) {
						aWithK = action;
						aWithK.setKey(key);
						return true;
					} else {
						return false;
					}
				}
			} catch (DataStoreException dse) {
				if (TWGRas.isTraceALERTS)
					TWGRas.debug(128L,
						"TWGEventManagerServiceNode.addAction: exception!", dse);
				return false;
			}
		}

		/**
		 * Looks for an action handle of mask 1, in the default locale, whose hidden id equals
		 * className exactly; the first match is returned, or null.
		 */
		private TWGActionHandle getActionHandleFor(String className)
		{
			TWGRas.debug(128L,
				"getting actionhandle for : "+className);
			Vector handles = TWGActionManager.getActionHandles(1, Locale.getDefault());

			TWGRas.debug(128L,
				"Vector : "+ handles);

			if (handles == null) return null;
			for (int i=0; i<handles.size(); i++) {
				TWGActionHandle actionHandle = (TWGActionHandle) handles.elementAt(i);
				if (actionHandle.getHiddenId().equals(className)) {
					return(actionHandle);
				}
			}
	  TWGRas.debug(128L,
		  "No action found for className "+className+ "from a list of size: " + handles.size());
	  return(null);
		}

		private void getChildActionHandles(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				// The parameters are the locale and the 64-bit parent key; the output is a count
				// followed by the child handles.
				long parentKey = IntelByteBuffer.ReadLong64(cmd.InputParm(1), 0);
				Vector objects = TWGActionManager.getChildActionHandles(parentKey, locale);
				cmd.AttachOutputParm(intToBytes(objects.size()));
				for (int i=0; i<objects.size(); i++) {
					cmd.AttachOutputParm(((TWGActionHandle)objects.elementAt(i)).toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getAction(Command cmd)
		{
			if (cmd.NumInputParms() >= 3) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				// The user id is passed to the action manager together with the key and the
				// locale.
				long userId = IntelByteBuffer.ReadLong64(cmd.InputParm(2), 0);
				try {
					TWGAction action = TWGActionManager.getAction(key, locale, userId);
					if (action != null) {
						cmd.AttachOutputParm(action.toIntelByteBuffer().GetBuffer());
						cmd.SetReturnCode(RC_SUCCESS);
					} else {
						cmd.SetReturnCode(RC_INVALID_KEY);
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.getAction: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void addAction(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
				TWGAction action = new TWGAction(buf);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				try {
					// The validation order sets the return code. An unknown parent key gives
					// RC_INVALID_KEY, a failed name check RC_DUPLICATE_NAME, bad parameters
					// RC_INVALID_INPUT_PARM, and a zero key from the store RC_REQUEST_FAILED.
					if (!TWGActionManager.validateParentKey(
						action.getParentKey())) {
						cmd.SetReturnCode(RC_INVALID_KEY);
					} else {
						// Passes 0 as the key here, while replaceAction passes the action's own
						// key to the same check.
						if (!TWGActionManager.validateActionName(action.getName(locale),
							0, locale)) {
							cmd.SetReturnCode(RC_DUPLICATE_NAME);
						} else {
							Vector badParms =
								TWGActionManager.validateActionParms(action);
							int numBadParms = badParms.size();
							if (numBadParms > 0) {
								// The error reply has three parameters: the count, a buffer of
								// 4-byte parameter indexes, and a buffer of the matching messages
								// in the same order.
								cmd.AttachOutputParm(intToBytes(numBadParms));
								ActionParmMessage apm;
								// The first pass sizes both buffers: 4 bytes per index, and the
								// encoded length of each message. For example, two errors need an
								// 8-byte index buffer.
								int intSize = 0, strSize = 0;
								for (int i=0; i<badParms.size(); i++) {
									apm = (ActionParmMessage)(badParms.elementAt(i));
									intSize += 4;
									strSize += IntelByteBuffer.GetCompUnicodeLength(
										apm.getMessage().getMessage(locale));
								}
								IntelByteBuffer intArrayBuf = new IntelByteBuffer(intSize);
								IntelByteBuffer strArrayBuf = new IntelByteBuffer(strSize);
								for (int i=0; i<badParms.size(); i++) {
									apm = (ActionParmMessage)(badParms.elementAt(i));
									intArrayBuf.WriteLONG(apm.getIndex());
									strArrayBuf.WriteCompUnicode(
										apm.getMessage().getMessage(locale));
									if (TWGRas.isTraceALERTS)
										TWGRas.debug(128L,
											"TWGEventManagerServiceNode.addAction: error message = " +
											apm.getMessage().getMessage(locale));
								}
								cmd.AttachOutputParm(intArrayBuf.GetBuffer());
								cmd.AttachOutputParm(strArrayBuf.GetBuffer());
								cmd.SetReturnCode(RC_INVALID_INPUT_PARM);
							} else {
								long key = TWGActionManager.addNewAction(action);
								if (key != 0) {
									TWGAction aWithK = action;
									aWithK.setKey(key);
									// The reply carries the action with its newly assigned key.
									cmd.AttachOutputParm(aWithK.toIntelByteBuffer().GetBuffer());
									cmd.SetReturnCode(RC_SUCCESS);
								} else {
									cmd.SetReturnCode(RC_REQUEST_FAILED);
								}
							}
						}
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.addAction: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void replaceAction(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
				TWGAction action = new TWGAction(buf);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				try {
					// Unlike addAction, the name is checked together with the action's own key,
					// and the parent key is not validated.
					if (!TWGActionManager.validateActionName(action.getName(locale),
						action.getKey(), locale)) {
						cmd.SetReturnCode(RC_DUPLICATE_NAME);
					} else {
						Vector badParms =
							TWGActionManager.validateActionParms(action);
						int numBadParms = badParms.size();
						if (numBadParms > 0) {
							cmd.AttachOutputParm(intToBytes(numBadParms));
							ActionParmMessage apm;
							int intSize = 0, strSize = 0;
							for (int i=0; i<badParms.size(); i++) {
								apm = (ActionParmMessage)(badParms.elementAt(i));
								intSize += 4;
								strSize += IntelByteBuffer.GetCompUnicodeLength(
									apm.getMessage().getMessage(locale));
							}
							IntelByteBuffer intArrayBuf = new IntelByteBuffer(intSize);
							IntelByteBuffer strArrayBuf = new IntelByteBuffer(strSize);
							for (int i=0; i<badParms.size(); i++) {
								apm = (ActionParmMessage)(badParms.elementAt(i));
								intArrayBuf.WriteLONG(apm.getIndex());
								strArrayBuf.WriteCompUnicode(
									apm.getMessage().getMessage(locale));
								if (TWGRas.isTraceALERTS)
									TWGRas.debug(128L,
										"TWGEventManagerServiceNode.replaceAction: error message = " +
										apm.getMessage().getMessage(locale));
							}
							cmd.AttachOutputParm(intArrayBuf.GetBuffer());
							cmd.AttachOutputParm(strArrayBuf.GetBuffer());
							cmd.SetReturnCode(RC_INVALID_INPUT_PARM);
						} else {
							TWGActionManager.replaceAction(action, locale);
							cmd.SetReturnCode(RC_SUCCESS);
						}
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.replaceAction: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void modifyAction(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				IntelByteBuffer buf =
					new IntelByteBuffer(cmd.InputParm(1));
				try {
					// The second parameter holds the attribute id, a data type and then the value:
					// type 1 carries a 4-byte boolean and type 2 a string.
					int attribId= buf.ReadLONG();
					int dataType = buf.ReadLONG();
					// -4 is kept when the data type is neither 1 nor 2, and it is mapped to
					// RC_INVALID_CMD_INPUT below.
					int rc = -4;
					switch (dataType) {
					case 1:  // boolean value
						int bool = buf.ReadLONG();
						boolean newValue = false;  // Default to turning the attribute off
						// Any positive value means true; zero or a negative value means false.
						if (bool > 0) {
							newValue = true;
						}
						rc = TWGActionManager.modifyAction(key, attribId, new Boolean(newValue));
						break;
					case 2:  // string value
						String newValue2 = buf.ReadCompUnicode();
						rc = TWGActionManager.modifyAction(key, attribId, newValue2);
						break;
					}
					// Manager results map as follows: -1 or -4 to RC_INVALID_CMD_INPUT, -3 to
					// RC_INVALID_KEY, 0 to RC_SUCCESS, and any other value passed through
					// unchanged.
					switch (rc) {
					case -1:
					case -4:
						cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
						break;

					case -3:
						cmd.SetReturnCode(RC_INVALID_KEY);
						break;

					case 0:
						cmd.SetReturnCode(RC_SUCCESS);
						break;

					default:
						cmd.SetReturnCode(rc);
						break;
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.modifyAction: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void deleteAction(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				int flag = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				try {
					// With the DO_CONFIRM bit set, for example flag 1 or 3, the action is deleted
					// even if a plan references it. Otherwise, for example flag 0 or 2, a
					// referenced action is kept and RC_ACTION_REFERENCED is returned.
					if ((flag & DO_CONFIRM) == DO_CONFIRM) {
						TWGActionManager.deleteAction(key);
						cmd.SetReturnCode(RC_SUCCESS);
					} else {
						if (TWGEventActionPlanManager.findActionReference(key)) {
							cmd.SetReturnCode(RC_ACTION_REFERENCED);
						} else {
							TWGActionManager.deleteAction(key);
							cmd.SetReturnCode(RC_SUCCESS);
						}
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.deleteAction: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void testAction(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				TWGLocale.toLocale(cmd.InputParm(1), 0);
				// The key alone selects the action; a false result is reported as
				// RC_REQUEST_FAILED.
				boolean result = TWGActionManager.testAction(key);
				if (result == true) {
					cmd.SetReturnCode(RC_SUCCESS);
				} else  {
					cmd.SetReturnCode(RC_REQUEST_FAILED);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void testWizardActions(Command cmd)
		{
			try
			{
				boolean newActionCreated = true;
				// The input is a serialized EAPWizActionsTestRequest, which builds its own action
				// list in createActions.
				EAPWizActionsTestRequest actions =
					(EAPWizActionsTestRequest)cmd.GetObjectFromInputParm(0);
				actions.createActions();
				Vector newActions = actions.getActions();
				for (int i=0; i<newActions.size(); i++)
				{
					// Only unsaved actions, those with key 0, are stored. When storing fails, the
					// action takes the key of the first existing, not logically deleted action
					// whose localized name matches when case is ignored.
					if (newActions.get(i) != null &&
						((TWGAction)newActions.get(i)).getKey() == 0)
					{
						newActionCreated = addAction(
							(TWGAction)newActions.get(i), actions.getLocale());
						if (!newActionCreated)
						{
							// Reuse the key of an existing action with the same name
							Object[] objects =
								TWGActionManager.getActionObjects().GetAllObjects();
							// A fresh snapshot of all stored actions is taken for each action that
							// could not be added.
							for (int k=0; k<objects.length; k++)
							{
								TWGAction action = (TWGAction)objects[k];
								if (action != null &&
									action.getKey() != 0 && !action.isLogicallyDeleted())
								{
									if (action.getName(actions.getLocale()).
										equalsIgnoreCase(((TWGAction)newActions.get(i)).getName()))
									{
										((TWGAction)newActions.get(i)).setKey(action.getKey());
										break;
									}
								}
							}
						}
					}
				}
				long status;
				boolean failed = false;
				// Second pass: each action is tested, and the output gets one object parameter per
				// action of the form "name : status".
				for (int i=0; i<newActions.size(); i++)
				{
					 status = -1;
					 String actionResult = "";
					 TWGActionLogEntry entry = null;
					 long key = 0;
					 LongSortSet set = new LongSortSet();
					 long[] temp = new long[1];
					 boolean result = false;
					 result = TWGActionManager.testAction(((TWGAction)newActions.get(i)).getKey());
					 if (result)
					 {
						try {
							temp[0] = ((TWGAction)newActions.get(i)).getKey();
							// The action log is asked for entry keys of this action only, and the
							// first key in the set is used.
							set = TWGActionLogManager.getEntryKeys(0,temp);
							key = ((Long)set.GetObject(0)).longValue();
						}catch (Exception ex){
								// Wait until the action log has an entry for the action
								while (result && (set.Length() == 0)) {
									set = TWGActionLogManager.getEntryKeys(0,temp);
								}
						}
						// On either path the first key of the set is read again, and that key is
						// used to fetch the log entry.
						key = ((Long)set.GetObject(0)).longValue();

						// The entry's end info supplies the message and the status. When the end
						// info is missing, getMessage throws and the loop below reads the entry
						// again until end info appears.
						entry = TWGActionLogManager.getEntry( key, actions.getLocale());
						TWGActionEndInfo endInfo= entry.getActionEndInfo();
						try {
							actionResult = endInfo.getMessage(actions.getLocale());
						} catch (Exception ex) {
							// Wait until the action has completed
							while (result && endInfo == null) {
								entry = TWGActionLogManager.getEntry( key, actions.getLocale());
								if (entry != null) {
									endInfo= entry.getActionEndInfo();
								}
							}
						}
						// The status from the end info becomes the number after the name in the
						// output string.
						status = endInfo.getStatus();
					 }
					 if (result)
					 {
						cmd.AddObjectAsOutputParm(
							((TWGAction)newActions.get(i)).getName()+" : "+
							status);
					 } else {
						// A test that could not be started reports the fixed number used here in
						// place of a status.
						cmd.AddObjectAsOutputParm(
							((TWGAction)newActions.get(i)).getName() +" : "+
							1987477772);
				 }
				}
				// RC_SUCCESS is set only after every action has been tested. The catch blocks
				// below print the exception and leave RC_EXCEPTION.
				cmd.SetReturnCode(RC_SUCCESS);
			}
			catch (java.io.NotSerializableException ntse)
			{
				System.out.println(ntse.toString());
			}
			catch (java.lang.ClassNotFoundException cce)
			{
				System.out.println(cce.toString());
			}
			catch (java.io.ObjectStreamException ose)
			{
				System.out.println(ose.toString());
			}
		}

		private void getPartialActionLogEntries(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				Object values[];
				// Takes the same two request forms as getPartialEvents, except that the fourth
				// parameter of the long form is an optional list of 64-bit action keys instead of
				// a filter.
				if (cmd.NumInputParms() == 2) {
					int length = cmd.InputParmLength(1)/8;
					long keys[] = IntelByteBuffer.ReadLong64Array(cmd.InputParm(1), 0, length);
					values = TWGActionLogManager.getPartialEntries(locale, keys).GetObjects();
				} else {
					int count = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
					int hours = IntelByteBuffer.ReadLONG(cmd.InputParm(2), 0);
					long[] actKeys = null;
					// An empty fourth parameter leaves actKeys null.
					if (cmd.InputParmLength(3) > 0) {
						int length = cmd.InputParmLength(3)/8;
						actKeys = IntelByteBuffer.ReadLong64Array(cmd.InputParm(3), 0, length);
					}
					values = TWGActionLogManager.getPartialEntries(locale, count, hours, actKeys).GetObjects();
				}
				cmd.AttachOutputParm(intToBytes(values.length));
				for (int i=0; i<values.length; i++) {
					cmd.AttachOutputParm(((TWGPartialActionLogEntry)values[i]).toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getActionLogEntry(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				TWGActionLogEntry entry = TWGActionLogManager.getEntry(
					key, locale);
				if (entry != null) {
					cmd.AttachOutputParm(entry.toIntelByteBuffer().GetBuffer());
					cmd.SetReturnCode(RC_SUCCESS);
				} else {
					cmd.SetReturnCode(RC_INVALID_KEY);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getActionHelp(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				String helpText = TWGActionManager.getActionHelp(key, locale);
				// Null and empty help text both yield RC_NOT_AVAILABLE.
				if (helpText != null && !helpText.equals("")) {
					// The buffer is sized to the encoded help string, so it holds just that string
					// with no count.
					IntelByteBuffer buf = new IntelByteBuffer(IntelByteBuffer.GetCompUnicodeLength(helpText));
					buf.WriteCompUnicode(helpText);
					cmd.AttachOutputParm(buf.GetBuffer());
					cmd.SetReturnCode(RC_SUCCESS);
				} else {
					cmd.SetReturnCode(RC_NOT_AVAILABLE);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getActionLogEntryKeys(Command cmd)
		{
			// Takes the same count, hours and optional key list as the long form of
			// getPartialActionLogEntries; the output is one buffer of 8-byte keys with no count.
			if (cmd.NumInputParms() >= 3) {
				int count = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
				int hours = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				long[] actKeys = null;
				if (cmd.InputParmLength(2) > 0) {
					int length = cmd.InputParmLength(2)/8;
					actKeys = IntelByteBuffer.ReadLong64Array(cmd.InputParm(2), 0, length);
				}
				Object values[] = TWGActionLogManager.getEntryKeys(count, hours, actKeys).GetObjects();
				IntelByteBuffer buf = new IntelByteBuffer(values.length*8);
				for (int i=0; i<values.length; i++) {
					buf.WriteLong64(((Long)values[i]).longValue());
				}
				cmd.AttachOutputParm(buf.GetBuffer());
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void subscribeAction(Command cmd)
		{
			if (cmd.NumInputParms() >= 1) {
				long cmdCode = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				// Like subscribeFilter, but the reply has no empty closing parameter after the
				// actions.
				TWGAction[] actions = TWGActionManager.subscribeToManager(cmd.DestinationAddress(), cmdCode);
				cmd.AttachOutputParm(intToBytes(actions.length));
				for (int i=0; i<actions.length; i++) {
					cmd.AttachOutputParm(actions[i].toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void unsubscribeAction(Command cmd)
		{
			// Needs no parameters; the caller is identified by its DestinationAddress.
			TWGActionManager.unsubscribeFromManager(cmd.DestinationAddress());
			cmd.SetReturnCode(RC_SUCCESS);
		}

		private void getInvocationData(Command cmd)
		{
			if (cmd.NumInputParms() >= 3) {
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				// Both key lists use 8 bytes per key; a parameter whose length is not a multiple
				// of 8 loses its trailing bytes.
				int planLen = cmd.InputParmLength(1)/8;
				long planKeys[] = IntelByteBuffer.ReadLong64Array(cmd.InputParm(1), 0, planLen);
				int filterLen = cmd.InputParmLength(2)/8;
				long filterKeys[] = IntelByteBuffer.ReadLong64Array(cmd.InputParm(2), 0, filterLen);
				Vector plans = TWGEventActionPlanManager.getPlanHandles(planKeys, locale);
				Vector filters = TWGEventFilterManager.getFilterHandles(filterKeys, locale);
				// The first output parameter holds both counts, the plan count at offset 0 and the
				// filter count at offset 4. For example, 2 plans and 1 filter give that header
				// followed by 3 handle parameters, the 2 plans first.
				IntelByteBuffer buf = new IntelByteBuffer(8);
				buf.WriteLONG(plans.size());
				buf.WriteLONG(filters.size());
				cmd.AttachOutputParm(buf.GetBuffer());
				for (int i=0; i<plans.size(); i++) {
					cmd.AttachOutputParm(((TWGEventActionPlanHandle)plans.elementAt(i)).toIntelByteBuffer().GetBuffer());
				}
				for (int i=0; i<filters.size(); i++) {
					cmd.AttachOutputParm(((TWGEventFilterHandle)filters.elementAt(i)).toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getPlanHandles(Command cmd)
		{
			if (cmd.NumInputParms() >= 1) {
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				// The output is a count, then one serialized handle per parameter.
				Vector objects = TWGEventActionPlanManager.getPlanHandles(locale);
				cmd.AttachOutputParm(intToBytes(objects.size()));
				for (int i=0; i<objects.size(); i++) {
					cmd.AttachOutputParm(((TWGEventActionPlanHandle)objects.elementAt(i)).toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getPlans(Command cmd)
		{
			if (cmd.NumInputParms() >= 1) {
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				// Unlike getPlanHandles, this serializes the full plans.
				Vector objects = TWGEventActionPlanManager.getPlans(locale);
				cmd.AttachOutputParm(intToBytes(objects.size()));
				for (int i=0; i<objects.size(); i++) {
					cmd.AttachOutputParm(((TWGEventActionPlan)objects.elementAt(i)).toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getPlan(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				try {
					// RC_INVALID_KEY when the key matches no plan.
					TWGEventActionPlan plan = TWGEventActionPlanManager.getPlan(key, locale);
					if (plan != null) {
						cmd.AttachOutputParm(plan.toIntelByteBuffer().GetBuffer());
						cmd.SetReturnCode(RC_SUCCESS);
					} else {
						cmd.SetReturnCode(RC_INVALID_KEY);
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.getPlan: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void addPlan(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				TWGEventActionPlan plan = new TWGEventActionPlan(new IntelByteBuffer(cmd.InputParm(0)));
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				try {
					// On success the plan object passed to the manager is serialized back to the
					// caller; for any other code the caller gets only the code.
					long rc = TWGEventActionPlanManager.addNewPlan(plan, locale);
					if (rc == RC_SUCCESS) {
						cmd.AttachOutputParm(plan.toIntelByteBuffer().GetBuffer());
					}
					cmd.SetReturnCode(rc);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.addPlan: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void replacePlan(Command cmd)
		{
			if (cmd.NumInputParms() >= 3) {
				TWGEventActionPlan plan = new TWGEventActionPlan(new IntelByteBuffer(cmd.InputParm(0)));
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				// The replace mode is passed to the plan manager, and its return code becomes the
				// reply's.
				int mode = IntelByteBuffer.ReadLONG(cmd.InputParm(2), 0);
				try {
					long rc = TWGEventActionPlanManager.replacePlan(plan, locale, mode);
					cmd.SetReturnCode(rc);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.replacePlan: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void deletePlan(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long key = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				// As in deleteFilter, the mode and the result pass straight through.
				int mode = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				try {
					long rc = TWGEventActionPlanManager.deletePlan(key, mode);
					cmd.SetReturnCode(rc);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.deletePlan: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void addObjectsToPlan(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long planKey = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				IntKeyTable idSets = new IntKeyTable();
				// Each parameter after the plan key holds one id set tagged with its id type; the
				// sets are gathered in a table keyed by that type.
				for (int i=1; i<cmd.NumInputParms(); i++) {
					int type = TWGEventActionPlan.getIdTypeFromCommandParm(cmd.InputParm(i));
					LongValueSet ids = TWGEventActionPlan.getIdsFromCommandParm(cmd.InputParm(i));
					idSets.InsertObject(type, ids);
				}
				try {
					long rc = TWGEventActionPlanManager.addObjectsToPlan(planKey, idSets);
					cmd.SetReturnCode(rc);
					// Only on RC_DUPLICATE_OBJECT are the id sets sent back, one parameter per
					// type, encoded with idsToCommandParm after the manager call has returned.
					if (rc == RC_DUPLICATE_OBJECT) {
						int types[] = idSets.GetAllKeys();
						for (int i=0; i<types.length; i++) {
							LongValueSet ids = (LongValueSet)idSets.FindObject(types[i]);
							cmd.AttachOutputParm(TWGEventActionPlan.idsToCommandParm(types[i], ids));
						}
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.addObjectsToPlan: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void deleteObjectsFromPlan(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				long planKey = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				IntKeyTable idSets = new IntKeyTable();
				// Decodes the parameters as addObjectsToPlan does; the result code passes through
				// and no output is attached.
				for (int i=1; i<cmd.NumInputParms(); i++) {
					int type = TWGEventActionPlan.getIdTypeFromCommandParm(cmd.InputParm(i));
					LongValueSet ids = TWGEventActionPlan.getIdsFromCommandParm(cmd.InputParm(i));
					idSets.InsertObject(type, ids);
				}
				try {
					long rc = TWGEventActionPlanManager.deleteObjectsFromPlan(planKey, idSets);
					cmd.SetReturnCode(rc);
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L,
							"TWGEventManagerServiceNode.deleteObjectsFromPlan: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void notifyGroupChange(Command cmd)
		{
			// The whole command is wrapped and handed to the group manager, and the reply is
			// RC_SUCCESS whatever the command contains.
			TWGEventGroupManager.updateGroups(new TWGFilterNotifyCmd(cmd));
			cmd.SetReturnCode(RC_SUCCESS);
		}

		private void subscribePlan(Command cmd)
		{
			if (cmd.NumInputParms() >= 1) {
				long cmdCode = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				// Like subscribeAction; the reply lists the returned plan records after a leading
				// count.
				TWGEventActionPlanStore[] plans = TWGEventActionPlanManager.subscribeToManager(cmd.DestinationAddress(), cmdCode);
				cmd.AttachOutputParm(intToBytes(plans.length));
				for (int i=0; i<plans.length; i++) {
					cmd.AttachOutputParm(plans[i].toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void unsubscribePlan(Command cmd)
		{
			TWGEventActionPlanManager.unsubscribeFromManager(cmd.DestinationAddress());
			cmd.SetReturnCode(RC_SUCCESS);
		}

		private void notifyDistributedPlanChange(Command cmd)
		{
			// The raw command is passed on, and RC_SUCCESS is returned whatever the plan manager
			// does with it.
			TWGEventActionPlanManager.updateDistributedPlans(cmd);
			cmd.SetReturnCode(RC_SUCCESS);
		}

		private void exportPlans(Command cmd)
		{
			// The parameters are a file name, the plan keys, an export mode and a write-to-server
			// flag.
			if (cmd.NumInputParms() >= 4) {
				String fileName = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
				int length = cmd.InputParmLength(1)/8;
				long[] planKeys = IntelByteBuffer.ReadLong64Array(cmd.InputParm(1), 0, length);
				int mode = IntelByteBuffer.ReadLONG(cmd.InputParm(2), 0);
				int writeToServer = IntelByteBuffer.ReadLONG(cmd.InputParm(3),0);
				try {
					Vector returnValue = TWGEventActionPlanManager.exportPlans(fileName, planKeys, mode, writeToServer);
					// Element 0 of the result is the manager's return code; any value other than
					// success is returned with no output.
					long returnCode = ((Long)returnValue.elementAt(0)).longValue();
					if (returnCode != RC_SUCCESS) {
						cmd.SetReturnCode(returnCode);
					} else {
						// Unless the file was written on the server, element 1 holds the exported
						// bytes, which go back as one output parameter.
						if (writeToServer != WRITE_TO_SERVER) {
							byte[] temp = ((TWGByteArray)returnValue.elementAt(1)).getValue();
							cmd.AddOutputParm(temp);
						}
						cmd.SetReturnCode(RC_SUCCESS);
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L, "TWGEventManagerServiceNode.exportPlans: exception!", dse);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}


		private void importPlans(Command cmd)
		{
			if (cmd.NumInputParms() >= 2) {
				try {
					String pass = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
					// The first parameter selects the pass. "FIRSTPASS" hands the whole command to
					// the plan manager; any other value needs at least five parameters for the
					// import itself.
					if (pass.equals("FIRSTPASS")) {
						long rc =
						TWGEventActionPlanManager.importPlans(cmd);
						cmd.SetReturnCode(rc);
					} else if (cmd.NumInputParms() < 5) {
						cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
					} else {
						String fileName = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(1), 0);
						int length = cmd.InputParmLength(2)/8;
						long[] planKeys = IntelByteBuffer.ReadLong64Array(cmd.InputParm(2), 0, length);
						int mode = IntelByteBuffer.ReadLONG(cmd.InputParm(3), 0);
						// With location 0 the file content comes from the client in a sixth
						// parameter; any other location passes null content to the manager.
						int location = IntelByteBuffer.ReadLONG(cmd.InputParm(4), 0);
						byte[] buf = null;
						if (location == 0) {
							if (cmd.NumInputParms() < 6) {
								cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
								return;
							}
							// buf is the byte array of the import file on the client
							buf = cmd.InputParm(5);
						}
						long rc = TWGEventActionPlanManager.importPlans(fileName, planKeys, mode, buf);
						cmd.SetReturnCode(rc);
					}
				} catch (DataStoreException dse) {
					if (TWGRas.isTraceALERTS)
						TWGRas.debug(128L, "TWGEventManagerServiceNode.importPlans: exception!", dse);
					cmd.SetReturnCode(RC_INVALID_IMPORT_FILE);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void exportPlansHTML(Command cmd)
		{
			if (cmd.NumInputParms() >= 4) {
				String fileName = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				int length = cmd.InputParmLength(2)/8;
				long planKeys[] = IntelByteBuffer.ReadLong64Array(cmd.InputParm(2), 0, length);
				// The fourth parameter is both the mode passed to exportHTML and the value
				// compared with WRITE_TO_SERVER to decide whether the HTML bytes are returned.
				int mode = IntelByteBuffer.ReadLONG(cmd.InputParm(3), 0);
				byte temp[] = TWGEventActionPlanManager.exportHTML(fileName, locale, planKeys, mode);
				if (mode != WRITE_TO_SERVER) {
					cmd.AddOutputParm(temp);
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void exportPlansXML(Command cmd)
		{
			if (cmd.NumInputParms() >= 4) {
				String fileName = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0), 0);
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);
				int length = cmd.InputParmLength(2)/8;
				long planKeys[] = IntelByteBuffer.ReadLong64Array(cmd.InputParm(2), 0, length);
				int mode = IntelByteBuffer.ReadLONG(cmd.InputParm(3), 0);
				// The same mode rule applies. The DOM Document is returned as a serialized object;
				// if it cannot be serialized, the failure is traced and the reply still reports
				// RC_SUCCESS.
				Document doc = TWGEventActionPlanManager.exportXML(fileName, locale, planKeys, mode);
				if (mode != WRITE_TO_SERVER) {
				try {
					cmd.AddObjectAsOutputParm(doc);
				} catch(NotSerializableException nse) {

				if (TWGRas.isTraceALERTS)
					TWGRas.debug(128L,"TWGEventManagerServiceNode.exportPlansXML() NotSerializableException thrown");
					nse.printStackTrace();
				}
				}

				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getEventTypes(Command cmd)
		{
			if (cmd.NumInputParms() >= 1)
			{
				// The token lets a caller skip unchanged data. The current token is always
				// returned first, and the type list follows only when the caller sent 0 or a
				// different token; sending back the token from the last reply gets just that token
				// and a count of 0.
				long previousToken = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				long curToken = TWGEventTypeManager.getEventTypeToken();

				cmd.AttachOutputParm(longToBytes(curToken));
				if (previousToken == 0 || previousToken != curToken)
				{
					String[] types = TWGEventTypeManager.getAllEventTypes();
					if (types != null)
					{
						// The buffer is the sum of the encoded string lengths, without a count;
						// the count goes out as a separate parameter before it.
						int size = 0;
						int numTypes = types.length;
						for (int i=0; i<numTypes; i++)
						{
							size += IntelByteBuffer.GetCompUnicodeLength(types[i]);
						}

						IntelByteBuffer buf = new IntelByteBuffer(size);
						for (int i=0; i<numTypes; i++)
						{
							buf.WriteCompUnicode(types[i]);
						}

						cmd.AttachOutputParm(intToBytes(numTypes));
						cmd.AttachOutputParm(buf.GetBuffer());
					}
					else
					{
						cmd.AttachOutputParm(intToBytes(0));
					}
				}
				else
				{
					cmd.AttachOutputParm(intToBytes(0));
				}

				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getEventTypePairs(Command cmd)
		{
			if (cmd.NumInputParms() >= 2)
			{
				long consoleToken = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				long curToken = TWGEventTypeManager.getEventTypeToken();
				Locale locale = TWGLocale.toLocale(cmd.InputParm(1), 0);

				cmd.AttachOutputParm(longToBytes(curToken));
				// Uses the same token rule as getEventTypes, but when the token is unchanged the
				// reply has only the token, with no count parameter.
				if (consoleToken == 0 || consoleToken != curToken)
				{
					EventTypeTree tree = TWGEventTypeManager.getEventTypeTree(locale);
					IntelByteBuffer buf = tree.toIntelByteBuffer();
					cmd.AttachOutputParm(buf.GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getEventTypeChildren(Command cmd)
		{
			 if (cmd.NumInputParms() >= 2)
			 {
				  Locale conLocale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				  String[] qualifiers = null;

				  // The count in the second parameter only decides whether a third is read; the
				  // number of qualifiers comes from the third parameter's own 4-byte prefix. A
				  // count of 0 or less passes null qualifiers.
				  int count = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				  if (count > 0)
				  {
						IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(2));
						int length = buf.ReadLONG();
						qualifiers = new String[length];
						for (int i=0; i<length; i++)
						{
							 qualifiers[i] = buf.ReadCompUnicode();
						}
				  }

				  TWGConEventTypeNode cetn;
				  // A null result is sent as a count of 0; otherwise the count is followed by one
				  // serialized node per parameter.
				  Vector children = TWGEventTypeManager.getEventTypeChildren(conLocale, qualifiers);
				  if (children == null)
				  {
						cmd.AttachOutputParm(intToBytes(0));
				  }
				  else
				  {
						cmd.AttachOutputParm(intToBytes(children.size()));
						for (int i=0; i<children.size(); i++)
						{
							 cetn = (TWGConEventTypeNode)children.elementAt(i);
							 cmd.AttachOutputParm((cetn).toIntelByteBuffer().GetBuffer());
						}
				  }

				  cmd.SetReturnCode(RC_SUCCESS);
			 }
			 else
			 {
				  cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			 }
		}

		private void getSenderNames(Command cmd)
		{
			if (cmd.NumInputParms() >= 0)
			{
				// The output is a count followed by one buffer holding all names back to back, or
				// a lone 0 when there are no names.
				String[] names = TWGEventSenderManager.getAllSenderNames();
				if (names != null)
				{
					int size = 0;
					int numNames = names.length;
					for (int i=0; i<numNames; i++)
					{
						size += IntelByteBuffer.GetCompUnicodeLength(names[i]);
					}

					IntelByteBuffer buf = new IntelByteBuffer(size);
					for (int i=0; i<numNames; i++)
					{
						buf.WriteCompUnicode(names[i]);
					}

					cmd.AttachOutputParm(intToBytes(numNames));
					cmd.AttachOutputParm(buf.GetBuffer());
				}
				else
				{
					cmd.AttachOutputParm(intToBytes(0));
				}

				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getDetails(Command cmd)
		{
			if (cmd.NumInputParms() >= 2)
			{
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				// Each parameter after the locale is one event type, given as a qualifier list: a
				// 4-byte count and then that many strings. For example, three parameters in all
				// give two event types.
				Vect eventTypes = new Vect(cmd.NumInputParms()-1);

				for (int h=1; h<cmd.NumInputParms(); h++)
				{
					IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(h));
					int length = buf.ReadLONG();
					String[] qualifiers = new String[length];
					for (int i=0; i<length; i++)
					{
						qualifiers[i] = buf.ReadCompUnicode();
					}

					eventTypes.addElement(qualifiers);
				}

				// The output is a count, then one serialized detail per parameter.
				Vector details = TWGPublishManager.getDetails(locale, eventTypes);
				cmd.AttachOutputParm(intToBytes(details.size()));

				for (int i=0; i<details.size(); i++)
				{
					cmd.AttachOutputParm(((TWGDetail)details.elementAt(i)).toIntelByteBuffer().GetBuffer());
				}

				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getEventSysVars(Command cmd)
		{
			if (cmd.NumInputParms() >= 1)
			{
				TWGLocale.toLocale(cmd.InputParm(0), 0);
				StringValueSet svs = TWGEventSysVar.getSysVarTemplates();
				// The output is the template count followed by one detail per template, with its
				// type taken from getSysVarTemplateType.
				cmd.AttachOutputParm(intToBytes(svs.Length()));
				for (int i=0; i<svs.Length(); i++)
				{
					 String sv = svs.GetValue(i);
					 int type = TWGEventSysVar.getSysVarTemplateType(sv);
					 // The template name is used for the detail id and names
					 TWGDetail det = new TWGDetail(sv, sv, sv, type);
					 cmd.AttachOutputParm(det.toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getEventSysVarValues(Command cmd)
		{
			if (cmd.NumInputParms() >= 1)
			{
				TWGLocale.toLocale(cmd.InputParm(0), 0);
				String[] sysvars = TWGEventSysVar.getAllSysVarNames();
				cmd.AttachOutputParm(intToBytes(sysvars.length));
				for (int i=0; i<sysvars.length; i++)
				{
					 TWGEventDetail det;
					 // Each value is wrapped in a detail typed by its runtime class. The null
					 // check comes first because the final else calls toString on the value.
					 Object val = TWGEventSysVar.readValue(sysvars[i]);
					 if (val == null)
					 {
							det = new TWGEventDetail(sysvars[i], "");
					 }
					 else if (val instanceof Long)
					 {
							det = new TWGEventDetail(sysvars[i], ((Long)val).longValue());
					 }
					 else if (val instanceof Integer)
					 {
							det = new TWGEventDetail(sysvars[i], ((Integer)val).intValue());
					 }
					 else if (val instanceof Short)
					 {
							det = new TWGEventDetail(sysvars[i], ((Short)val).shortValue());
					 }
					 else if (val instanceof String)
					 {
							det = new TWGEventDetail(sysvars[i], (String)val);
					 }
					 else if (val instanceof Double)
					 {
							det = new TWGEventDetail(sysvars[i], ((Double)val).doubleValue());
					 }
					 else if (val instanceof Float)
					 {
							det = new TWGEventDetail(sysvars[i], ((Float)val).floatValue());
					 }
					 else if (val instanceof Date)
					 {
							det = new TWGEventDetail(sysvars[i], (Date)val);
					 }
					 else if (val instanceof Character)
					 {
							det = new TWGEventDetail(sysvars[i], ((Character)val).charValue());
					 }
					 else if (val instanceof Byte)
					 {
							det = new TWGEventDetail(sysvars[i], ((Byte)val).byteValue());
					 }
					 else if (val instanceof Boolean)
					 {
							det = new TWGEventDetail(sysvars[i], ((Boolean)val).booleanValue());
					 }
					 else
					 {
							// Types not listed above are sent in their string form.
							det = new TWGEventDetail(sysvars[i], val.toString());
					 }
					 cmd.AttachOutputParm(det.toIntelByteBuffer().GetBuffer());
				}
				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void setEventSysVarValues(Command cmd)
		{
			if (cmd.NumInputParms() >= 1)
			{
				// Each parameter is one serialized detail. Its id names the system variable, and
				// its data is written as the new value, in parameter order.
				for (int i=0; i<cmd.NumInputParms(); i++)
				{
					IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(i));
					TWGEventDetail det = new TWGEventDetail(buf);
					Object val = det.getData();
					TWGEventSysVar.writeValue(det.getId(), val);
				}
				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void getEventDataLocales(Command cmd)
		{
			if (cmd.NumInputParms() >= 0)
			{
				// The properties object is recreated if Close has cleared it.
				if (TWGEventManagerServiceNode.twgeventServerProperties == null)
				{
					TWGEventManagerServiceNode.twgeventServerProperties = new TWGEventServerProperties();
				}
				if (TWGEventManagerServiceNode.twgeventServerProperties != null) {
					Locale[] eventDataLocales =
					TWGEventManagerServiceNode.twgeventServerProperties.getEventDataLocales();
					// One parameter per locale, with no leading count, so no locales means no
					// output parameters.
					if (eventDataLocales != null) {
						for (int i=0; i<eventDataLocales.length; i++)
							cmd.AttachOutputParm(TWGLocale.toByteBuffer(eventDataLocales[i]));
						}
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		private void deleteEventType(Command cmd)
		{
			if (cmd.NumInputParms() >= 1)
			{
				String[] qualifiers = null;
				// Each parameter names one event type to delete as a qualifier list (a 4-byte
				// count and then the strings); the types are deleted one by one in parameter
				// order.
				for (int i=0; i<cmd.NumInputParms(); i++)
				{
					IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(i));
					int numQuals = buf.ReadLONG();
					qualifiers = new String[numQuals];
					for (int j=0; j<numQuals; j++)
					{
						qualifiers[j] = buf.ReadCompUnicode();
					}

					TWGEventTypeManager.deleteEventType(qualifiers);
				}
				cmd.SetReturnCode(RC_SUCCESS);
			}
			else
			{
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}

		/** Method to handle command DIST_EVENT_POLICY_RECORD_UPDATED
		 */
		private void notifyEventPolicyRecordUpdated(Command cmd)
		{
			// With fewer than two parameters this does nothing, and process still sets RC_SUCCESS.
			if (cmd.NumInputParms() >= 2) {
				// The parameters are the 64-bit object id and the serialized policy config record
				// for it.
				long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				IntelByteBuffer record = new IntelByteBuffer(cmd.InputParm(1));
				TWGDistEventPolicyConfigRecord eventPolicyRecord =
				new TWGDistEventPolicyConfigRecord(record);

				TWGDistEventActionPlanManager.handleDistEventPolicyConfigRecordUpdated(oid,eventPolicyRecord);
				if (TWGRas.isTraceALERTS)
				TWGRas.debug(128L, RAS_HEADER +
				"Dist Event Policy Config update notification received for oid "+
				oid+" containing "+ (eventPolicyRecord == null ?
				0 : eventPolicyRecord.getNumPolicyComponents())+" configs");

			} // end of if numInputParams >= 2
		}

		/** Method to handle command DIST_EVENT_POLICY_RECORD_DELETED
		 */
		private static void notifyEventPolicyRecordDeleted(Command cmd)
		{
			// Only the 64-bit object id is needed; with no parameter nothing happens.
			if (cmd.NumInputParms() >= 1) {
				long oid = IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
				if (TWGRas.isTraceALERTS)
				TWGRas.debug(128L, RAS_HEADER +
				"Dist Event Policy Config record delete notification received for oid "+ oid);

				TWGDistEventActionPlanManager.handleDistEventPolicyConfigRecordDeleted(oid);
			}
		}

		/** Method to handle command GET_DIST_EVENT_POLICY_CONFIG:
		 * send the Dist Event Policy Configs back to the requestor
		 */
		private static void getDistEventPolicyConfig(Command cmd)
		{
			LongKeyTable cfgTable = null;
			// When present, the parameter holds a 4-byte oid count followed by that many 64-bit
			// oids starting at offset 4; for example, a 20-byte parameter with count 2. Without
			// it, configs are requested for every oid.
			if (cmd.NumInputParms() >= 1){
				int numOids = IntelByteBuffer.ReadLONG(cmd.InputParm(0),0);
				long[]oids = IntelByteBuffer.ReadLong64Array(
				cmd.InputParm(0), 4, numOids);
				cfgTable = TWGDistEventActionPlanManager.getDistEventPolicyConfigs(oids);
			} else {
				cfgTable = TWGDistEventActionPlanManager.getDistEventPolicyConfigs();
			}

			// A null table yields RC_INVALID_CMD_INPUT. Otherwise one parameter is attached per
			// oid whose config list is not null, and oids with a null list are skipped.
			if (cfgTable != null) {
				long keys[] = cfgTable.GetAllKeys();
				for (int i=0; i<keys.length; i++) {
					Hashtable cfglist = (Hashtable)cfgTable.FindObject(keys[i]);
					if ( cfglist != null ) {
						int numDEPCs = cfglist.size();
						System.out.println ( "numDEPCs found = "+numDEPCs);
						// The first pass sizes the buffer as 12 header bytes plus each config's
						// sizeOf; for example, configs of 30 and 40 bytes give 82 bytes.
						int bufferlen = 12;  //keys[i] 8 bytes + numDEPCs 4 bytes
						java.util.Enumeration e = cfglist.elements();
						while (e.hasMoreElements())
						{
							TWGDistEventPolicyConfig DEPC =
							(TWGDistEventPolicyConfig)e.nextElement();
							bufferlen += DEPC.sizeOf();
						}
						byte []bytes = new byte[bufferlen];
						IntelByteBuffer buf = new IntelByteBuffer(bytes, 0);
						// The header carries the oid at offset 0 and the config count at offset 8;
						// the configs follow from offset 12.
						IntelByteBuffer.WriteLong64(bytes, keys[i], 0);
						IntelByteBuffer.WriteLONG(bytes, numDEPCs,8);
						int appendOff = 12;
						// A second enumeration writes the configs. Each writeIntelByteBuffer
						// result is added to appendOff, which moves it to where the next config
						// starts.
						java.util.Enumeration depcElements = cfglist.elements();
						while (depcElements.hasMoreElements()) {
							TWGDistEventPolicyConfig DEPC =
							(TWGDistEventPolicyConfig)depcElements.nextElement();
							appendOff += DEPC.writeIntelByteBuffer(buf, appendOff);
						}
						cmd.AttachOutputParm(buf.GetBuffer());
					}
				}
				cmd.SetReturnCode(RC_SUCCESS);
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}


		private static void getEventPolicyInfo(Command cmd)
		{
			LongKeyTable cfgTable = null;
			if (cmd.NumInputParms() >= 2) {
				Locale locale = TWGLocale.toLocale(cmd.InputParm(0), 0);
				// The second parameter is the uid count, and each uid follows in its own parameter
				// from the third one on.
				int numUids = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
				GlobalUniqueID[] uids = new GlobalUniqueID[numUids];
				for (int i=0; i<numUids; i++){
					uids[i] = new GlobalUniqueID(new IntelByteBuffer(cmd.InputParm(i+2)));
				}
				String[]names= TWGEventActionPlanManager.getEventPolicyInfo(locale, uids);
				// A null result leaves the preset RC_EXCEPTION; otherwise one parameter is
				// attached per name.
				if ( names != null ){
					for (int i = 0; i<names.length; i++)	{
						// Name i is paired with uid i.
						int bufferlen = 0;
						// Each reply buffer starts with a 12-byte header of three 4-byte values:
						// the header length, the uid offset and the name offset. The uid and then
						// the UTF-8 name follow; for example, a 20-byte uid and a 3-byte name give
						// 35 bytes.
						bufferlen = 12;  // Prefix Length, uid Prefix, Name Prefix
						bufferlen += uids[i].sizeOfGlobalUniqueID(); // UID items
						bufferlen += IntelByteBuffer.GetUTF8Length(names[i]);
						byte []bytes = new byte[bufferlen];
						IntelByteBuffer buf = new IntelByteBuffer(bytes, 0);
						IntelByteBuffer.WriteLONG(bytes, 12, 0);  // Prefix Length = 12
						int offUID = 12;
						IntelByteBuffer.WriteLONG(bytes, offUID, 4);  // UID offset at 4
						// The value returned by writeIntelByteBuffer is used as the name offset
						// and stored at offset 8. In the 35-byte example the name must start at 12
						// + 20 = 32 for its 3 bytes to fit.
						int offName = uids[i].writeIntelByteBuffer(buf, offUID);
						IntelByteBuffer.WriteLONG(bytes, offName, 8); // Name offset at 8
						IntelByteBuffer.WriteUTF8(bytes,names[i],offName); // Name Buffer
						cmd.AttachOutputParm(bytes);
					}
					cmd.SetReturnCode(RC_SUCCESS);
				}
			} else {
				cmd.SetReturnCode(RC_INVALID_CMD_INPUT);
			}
		}
	}
}
