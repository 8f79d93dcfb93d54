/*
 * Runs a rules-agent service node that subscribes to "TECRuleBaseServerSide" distributed config
 * records, keeps one RuleBaseHandler per rules engine, and publishes their combined status as a
 * "TECRuleBaseClientSide" record. CommandReceived and CommandComplete wrap incoming notify
 * commands and finished subscribe commands in CommandElement objects and put them on commandQueue.
 * CommandElement.process later runs setSubscriptions under the shared lock, and that diffs each
 * record's task ids against what serverTasks already holds to terminate, update or create
 * handlers. State is shared across serverTasks (server to object id to task ids), handlers (engine
 * handle to handler), statusRec and the activeHandlers count. A StatusQueueElement on timerQueue
 * polls every handler about every 60000 ms, republishes the status if anything changed, and
 * schedules itself again.
 */
package com.syrerio.tec.aim.agent;

import com.syrerio.tec.aim.common.DistConfigStatusRecord;
import com.syrerio.tec.aim.common.DistRuleBaseConfigRecord;
import com.syrerio.tec.aim.common.RuleBaseDistribution;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RuleBaseStatus;
import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.tec.aim.common.ZipFile;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGCksum;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.zipfile.FileTree;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.DistConfigMgrAddUpdateDelCmd;
import com.syrerio.twg.netipc.DistConfigMgrSubscribeCmd;
import com.syrerio.twg.netipc.DistConfigMgrUnsubscribeCmd;
import com.syrerio.twg.netipc.DistConfigRecord;
import com.syrerio.twg.netipc.TWGAddRemoveFeatureStringCmd;
import com.syrerio.twg.tec.TecEventObserver;

import java.io.File;
import java.util.Enumeration;

/**
 * Implementing CommandCompleteListener lets every async command sent with
 * setCommandCompleteListener(this) report back through CommandComplete, and implementing
 * RulesEngineConstants gives access to the notify command code handled in CommandReceived.
 */
public class TECRulesSubagentServiceNode extends ServiceNode implements CommandCompleteListener, RulesEngineConstants
{
	private static final String CLASS_NAME = "com.syrerio.tec.aim.agent.TECRulesSubagentServiceNode";
	/**
	 * Monitor taken by both CommandElement.process and StatusQueueElement.process, so record
	 * processing and the periodic status poll never touch the handlers and the status record at
	 * the same time.
	 */
	private Object lock = new Object();
	/**
	 * Receives CommandElements from CommandReceived and CommandComplete, so record handling runs
	 * on the queue's thread and not on the thread that delivered the command.
	 */
	private QueueBatch commandQueue = null;
	/**
	 * Holds the single pending StatusQueueElement, which re-enqueues itself after each run.
	 */
	private QueueTimer timerQueue = null;
	/**
	 * Two-level map: server UID to a LongKeyTable of object ids, each mapping to a LongValueSet of
	 * task ids; removeServerTask drops emptied levels, so an empty top table means no tasks are
	 * tracked at all.
	 */
	private LongKeyTable serverTasks = null;
	/**
	 * Maps the engine handle built by createEngineHandle to its RuleBaseHandler; several task ids
	 * can resolve to the same handle and so share one entry.
	 */
	private LongKeyTable handlers = null;
	/**
	 * Aggregated status of every handler, keyed by engine handle, that publishStatus serializes;
	 * guarded by synchronizing on the record itself.
	 */
	private DistConfigStatusRecord statusRec = null;
	private String gDataPath = null;
	private String gProdDataPath = null;
	private String gBinPath = null;
	private String gLogPath = null;
	private String interp = null;
	/**
	 * Number of entries in handlers, changed only inside the handlers monitor by addHandler and
	 * removeHandler; updateHandler treats a value of 1 as the first engine being connected.
	 */
	private long activeHandlers = 0;
	/**
	 * When true, the constructor starts the rules engine process manager and Close stops it again.
	 */
	private boolean keyEnabled = false;

	/**
	 * Builds all state before any outside command can arrive; any Throwable in setup is logged and
	 * rethrown as ServiceNodeException, so callers never receive a half-initialised node.
	 */
	public TECRulesSubagentServiceNode(String prodDataPath, String dataPath, String binPath, String logPath, boolean keyEnabled) throws BadServiceNodeImplException, ServiceNodeException
	{
		super("TECRULESAGENT");
		
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.ctor");
		}
		
		gDataPath = dataPath;
		gProdDataPath = prodDataPath;
		gBinPath = binPath;
		gLogPath = logPath;
		this.keyEnabled = keyEnabled;
		try
		{
			// Both queues must exist before subscribeServerRecords runs, because its completion is
			// enqueued on commandQueue and it schedules the first status timer on timerQueue.
			commandQueue = new QueueBatch("TECRulesSubagent Command Queue", 1, true, 30000);
			timerQueue = new QueueTimer("TECRulesSubagent Timer Queue", 1);

			//initialize our state data
			serverTasks = new LongKeyTable();
			handlers = new LongKeyTable();
			statusRec = new DistConfigStatusRecord(); 
			// Tags the published status with this node's local unique id, the same bytes
			// createEngineHandle mixes into every engine handle.
			statusRec.setOwnerUID(LocalUniqueID());

			//local variables caching some global stuff used in class specific calls
			try
			{
				// Cached once for getInterpType; if the environment cannot supply it, the literal
				// "INTERP" is used and construction continues.
				interp = TWGEnvironment.getInterpType();
			}
			catch (Throwable t)
			{
				//just set INTERP as a default
				interp = "INTERP"; 
				TWGRas.error(268435456L, "TECRulesSubagentServiceNode.ctor: could not determine out INTERP");
			}

			//register this feature
			registerFeature(true);
			
			//start the rules engine process manager when key enabled
			if (this.keyEnabled)
			{
				// Started only when keyEnabled is true; Close makes the matching stopProcMgr call
				// under the same condition.
				RuleEngineController.startProcMgr(this);
			}
			// The default rulebase is extracted only when isTKSPresent reports false.
			if (TWGEnvironment.isTKSPresent() == false)
			{
				//create the default rulebase if necessary/possible
				createDefaultRulebase();
			}
			// Subscribing comes last so that every table, queue and the status record are ready
			// when the first records come back.
			subscribeServerRecords();
		}
		catch (Throwable t)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.ctor: caught Throwable!", t);
			// Only the Throwable's text is carried into the new exception; the full stack goes to
			// the error log on the line above.
			throw new ServiceNodeException("TECRulesSubagentServiceNode.ctor: inner Throwable=" + t.toString());
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.ctor");
		}
	}
	
	/*********************************************************************
	 * Incoming commands and their completions get our focus
	 ********************************************************************/
	public boolean CommandReceived(Command cmd)
	{
		// Return code 2 is left on any command this node does not recognise; only the notify code
		// is accepted with 0.
		int rc = 2;
		int cc = (int) cmd.CommandCode();
		switch (cc)
		{
		case RulesEngineConstants.TEC_RULES_SERVER_MASTERED_DISTCFG_NOTIFY:
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.CommandReceived: TEC_RULES_SERVER_MASTERED_DISTCFG_NOTIFY");
			}
			// Queued instead of processed here so the delivering thread returns at once;
			// CommandElement.process later reads this command's input parms with
			// setSubscriptions(cmd, false).
			CommandElement newCmd = new CommandElement(cmd);
			commandQueue.enqueue(newCmd);
			rc = 0;
			break;
		default:
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.CommandReceived: unknown command code=" + cc);
			break;
		}
		cmd.SetReturnCode(rc);
		// Always reports the command as taken, whatever return code was set on it.
		return true;
	}
	public void CommandComplete(Command cmd)
	{
		// The return code is used only in the error log for unknown codes.
		int rc = (int) cmd.ReturnCode();
		int cc = (int) cmd.CommandCode();
		switch (cc)
		{
		// Completions for codes 257, 258 and 773 are only logged; no state changes for them.
		case 257:
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.CommandComplete: SVCMGR_START_SVC");
			}
			break;
		case 258:
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.CommandComplete: SVCMGR_STOP_SVC");
			}
			break;
		// The only completion that does work: the finished subscribe command carries the current
		// records as output parms, which CommandElement.process reads with setSubscriptions(cmd,
		// true).
		case 771:
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.CommandComplete: SVCMGR_SUBSCRIBE_DCFGMGR_REC");
			}			
			//done synchronously to the SubscribeCmd, but done asynchronously to whatever thread we are running in now
			CommandElement newCmd = new CommandElement(cmd);
			commandQueue.enqueue(newCmd);
			rc = 0;
			break;
		case 773:
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.CommandComplete: SVCMGR_UNSUBSCRIBE_DCFGMGR_REC");
			}
			break;
		default:
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.CommandComplete: unknown command code=" + cc + ", with rc=" + rc);
			break;
		}
	}
	
	/*********************************************************************
	 * Clean up state data, unsubscribe
	 ********************************************************************/
	public boolean Close() throws ServiceNodeException
	{
		//be sure we always have zero state data
		unsubscribeServerRecords();
		// Unsubscribing, unpublishing status and clearing events run before this block so those
		// commands are sent while the node is still open.
		try
		{
			commandQueue.finalize();
			commandQueue = null;

			timerQueue.finalize();
			timerQueue = null;
			
			// Every remaining handler is terminated with false; the entries are not removed from
			// handlers here, and the table itself is not cleared.
			Enumeration e1 = handlers.GetObjects();
			while (e1.hasMoreElements())
			{
				RuleBaseHandler rbh = (RuleBaseHandler) e1.nextElement();
				rbh.terminate(false);
				rbh = null;
			}

			TecEventObserver.terminate();
			
			// Taken on serverTasks because addServerTask, removeServerTask and the getters all
			// synchronize on that same table.
			synchronized (serverTasks)
			{
				serverTasks.EmptyTable();
				serverTasks = null;
			}

			lock = null;

			gDataPath = null;
			gProdDataPath = null;
			gBinPath = null;
			gLogPath = null;
			interp = null;
			if (keyEnabled)
			{
				RuleEngineController.stopProcMgr(this);
			}
		}
		catch (Throwable t)
		{
			// Any failure during teardown is logged only, and super.Close() still runs afterwards.
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.Close: caught Throwable=" + t.toString());
		}
		return super.Close();
	}
	/*********************************************************************
	 * Handy getters
	 ********************************************************************/
	public boolean isKeyEnabled()
	{
		return keyEnabled;
	}
	final public String getBinDirectory()
	{
		return gBinPath;
	}
	final public String getTecBinDirectory()
	{
		// Plain concatenation with no separator, so gBinPath must already end in a path separator
		// for this to name a subdirectory.
		return gBinPath +"tec";
	}
	final public String getDataDirectory()
	{
		return gDataPath;
	}

	final public String getLogDirectory()
	{
		return gLogPath;
	}
	final public String getInterpType()
	{
		return interp;
	}
	/*********************************************************************
	 *  This subscribes to all TECRuleBaseServerSide distributed config records
	 ********************************************************************/
	private boolean subscribeServerRecords()
	{
		// Returns whether the async subscribe command was accepted for sending, not whether the
		// subscription completed.
		boolean sent = false;
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.subscribeServerRecords");
		}
		try
		{
			// Subscribes to record type "TECRuleBaseServerSide"; the second argument is passed as
			// is.
			DistConfigMgrSubscribeCmd cmd = new DistConfigMgrSubscribeCmd("TECRuleBaseServerSide", 4097);
			cmd.SetTimeOut(60000);
			// Routes the completion to CommandComplete, where code 771 queues the returned records
			// for processing.
			cmd.setCommandCompleteListener(this);
			sent = sendAsynchCommand(cmd);
			cmd = null;
		}
		catch (Throwable t)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.subscribeServerRecords: caught Throwable!", t);
		}
		
		//put a timer on the internal queue to republish status every so often
		timerQueue.enqueue(new StatusQueueElement(), 60000L, false);

		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.subscribeServerRecords");
		}
		return sent;
	}
	/*********************************************************************
	 * unsubscribe to the server records
	 ********************************************************************/
	private void unsubscribeServerRecords()
	{
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.unsubscribeServerRecords");
		}
		// Besides cancelling the subscription, clears the local status record and all published
		// events so nothing from this node stays visible remotely.
		try
		{
			DistConfigMgrUnsubscribeCmd cmd = new DistConfigMgrUnsubscribeCmd("TECRuleBaseServerSide", 4097);
			cmd.setCommandCompleteListener(this);
			sendAsynchCommand(cmd);

			//send an empty status record to unpublish
			unpublishStatus();
			unpublishAllEvents();
			cmd = null;
		}
		catch (Throwable t)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.unsubscribeServerRecords: caught Throwable!", t);
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.unsubscribeServerRecords");
		}
	}
	/*********************************************************************
	 * Handle the command element that brings in new subscription records
	 * from the dist config mgr and updates
	 ********************************************************************/
	private int setSubscriptions(Command cmd, boolean init)
	{
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.setSubscriptions");
		}
		
		int numParms = 0;
		// A completed subscribe command (init true) carries its records as output parms, while a
		// notify command carries them as input parms.
		if (init)
		{
			numParms = cmd.NumOutputParms();
		}
		else
		{
			numParms = cmd.NumInputParms();
		}
		if (TWGRas.isDebugEnabledH(268435456L))
		{
			TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode.setSubscriptions: number of records = " + numParms);
		}
		try
		{
			for (int i=0; i<numParms; i++)
			{
				DistConfigRecord rec = null;
				if (init)
				{
					// Each parm is parsed from offset 0 as one DistConfigRecord identified by its
					// server UID and object id.
					rec = new DistConfigRecord(cmd.OutputParm(i), 0);
				}
				else
				{
					rec = new DistConfigRecord(cmd.InputParm(i), 0);
				}
				if (TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptions: server ID = " + rec.getServerUID() + ", object ID = " + rec.getObjectID() + (rec.isDeletedRecord() ? ", delete" : ", update"));
				}
				// A deleted record tears down every task held for its server and object id; any
				// other record is diffed against the tasks already held.
				if (rec.isDeletedRecord() == false)
				{
					//just update the subscription
					setSubscriptionRecord(rec, init);
				}
				else
				{
					//delete the subscription
					deleteSubscriptionRecord(rec, init);
				}
				rec = null;
			}
			//make sure our status record is current
			publishStatus();
		}
		catch (Throwable t)
		{
			// A Throwable raised here, for example while parsing a record, stops the loop, so
			// later records and the final publishStatus are skipped.
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.setSubscriptions: caught Throwable=" + t.toString());
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.setSubscriptions");
		}
		// Always 0; CommandElement.process stores it in a local only.
		return 0;
	}
	/*********************************************************************
	 * Add or update a subscription for this dist config record.
	 * The distribution config record data is a RuleBaseDistribution instance
	 * serialized via IntelByteBuffer.
	 ********************************************************************/
	private void setSubscriptionRecord(DistConfigRecord rec, boolean init)
	{
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord");
		}
		try
		{
			// The server UID and object id together key the task set this record replaces in
			// serverTasks.
			long oid = rec.getObjectID();
			long serverUID = rec.getServerUID();
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: serverUID=" + serverUID);
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: oid=" + oid);
			}
			//get our current tasks associated with this oid
			LongValueSet oldTasks = getServerTasks(serverUID, oid);
			
			//bring that data back
			IntelByteBuffer iBuf = new IntelByteBuffer(rec.getData());
			// The record payload is deserialized into a table of RuleBaseDistribution objects
			// keyed by task id.
			DistRuleBaseConfigRecord distCfg = new DistRuleBaseConfigRecord(iBuf);
			
			//now I have a table of RuleBaseDistribution objects keyed by task id
			LongKeyTable newRBRecs = distCfg.getRecords();
			//no records means an empty set
			if (newRBRecs == null)
			{
				// A missing table is treated as empty, which makes every task currently held for
				// this record a termination.
				newRBRecs = new LongKeyTable();
			}
			
			//get the task ids from the new records
			long ltemp[] = null;
			ltemp = newRBRecs.GetAllKeys();
			LongValueSet newTasks = null;
			if (ltemp != null)
			{
				// The task ids present in the new record, or an empty set when the table has no
				// keys.
				newTasks = new LongValueSet(ltemp, 0, ltemp.length);
			}
			else
			{
				newTasks = new LongValueSet();
			}
			ltemp = null;
			
			//now report debug on those managed tasks we are currently handling, and those in the new record
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: old task ids=" + oldTasks.toString());
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: new task ids=" + newTasks.toString());
			}
			
			//now use set operators to figure out what to terminate, update or create
			LongValueSet unionTasks = LongValueSet.Union(oldTasks, newTasks);
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: union of ids=" + unionTasks.toString());
			}
			// Example: old {1,2} and new {2,3} give union {1,2,3}; terminate = union minus new =
			// {1}, update = new ∩ old = {2}, create = union minus old = {3}.
			LongValueSet terminateTasks = LongValueSet.Difference(unionTasks, newTasks);
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: terminateTasks=" + terminateTasks.toString());
			}
			LongValueSet updateTasks = LongValueSet.Intersect(newTasks, oldTasks);
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: updateTasks=" + updateTasks.toString());
			}
			LongValueSet createTasks = LongValueSet.Difference(unionTasks, oldTasks);
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: createTasks=" + createTasks.toString());
			}
			//now, go do the work
			long terminateIds[] = terminateTasks.GetValues();
			// Terminations run first; afterwards, if serverTasks holds no server at all (the check
			// covers every server, not only serverUID), the status record and all events are
			// unpublished.
			if (terminateIds != null && terminateIds.length > 0)
			{
				for (int i=0; i<terminateIds.length; i++)
				{
					long taskId = terminateIds[i];
					terminateHandler(serverUID, oid, taskId);
				}
				//if that was the last task for this server...
				if (getServers().Length() == 0)
				{
					//reset our state data
					if (TWGRas.isDebugEnabled(268435456L))
					{
						TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: no server tasks left");
					}
					unpublishStatus();
					unpublishAllEvents();
				}
			}
			long updateIds[] = updateTasks.GetValues();
			if (updateIds != null && updateIds.length > 0)
			{
				RuleBaseDistribution rbDist = null;
				for (int i=0; i<updateIds.length; i++)
				{
					long taskId = updateIds[i];
					// Task ids whose table entry is null are skipped, so no handler is touched for
					// them.
					rbDist = (RuleBaseDistribution) newRBRecs.FindObject(taskId);
					if (rbDist != null)
					{
						// Existing tasks are passed create=false; updateHandler still switches to
						// true if no handler exists for the engine handle.
						updateHandler(serverUID, oid, taskId, rbDist, false);
					}
				}
			}
			long createIds[] = createTasks.GetValues();
			if (createIds != null && createIds.length > 0)
			{
				RuleBaseDistribution rbDist = null;
				for (int i=0; i<createIds.length; i++)
				{
					long taskId = createIds[i];
					rbDist = (RuleBaseDistribution) newRBRecs.FindObject(taskId);
					if (rbDist != null)
					{
						// New tasks are passed create=true, asking the handler to build its
						// subscription from this distribution.
						updateHandler(serverUID, oid, taskId, rbDist, true);
					}
				}
			}
		}
		catch (Throwable t)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord: caught Throwable=" + t.toString());
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.setSubscriptionRecord");
		}
	}
	/*********************************************************************
	 * Handle deleted server records.  This terminates all handlers
	 * for the server and object id.
	 ********************************************************************/
	private void deleteSubscriptionRecord(DistConfigRecord rec, boolean init)
	{
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.deleteSubscriptionRecord");
		}
		try
		{
			long oid = rec.getObjectID();
			long serverUID = rec.getServerUID();
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.deleteSubscriptionRecord: serverUID=" + serverUID);
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.deleteSubscriptionRecord: oid=" + oid);
			}

			// Only the task ids already recorded for this server and object id are used; the
			// deleted record's payload is not read.
			LongValueSet oldTasks = getServerTasks(serverUID, oid);
			long lprops[] = null;
			//delete the tasks
			lprops = oldTasks.GetValues();
			if (lprops != null && lprops.length > 0)
			{
				for (int i=0; i<lprops.length; i++)
				{
					long taskId = lprops[i];
					terminateHandler(serverUID, oid, taskId);
				}
			}
			else
			{
				if (TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.deleteSubscriptionRecord: no tasks to delete");
				}
			}
			// The unpublish check below runs even when there were no tasks to delete, and like
			// setSubscriptionRecord it tests whether any server at all still has tasks.
			lprops = null;
			
			//if that was the last task for this server...
			if (getServers().Length() == 0)
			{
				//reset our state data
				if (TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.deleteSubscriptionRecord: no server tasks left");
				}
				unpublishStatus();
				unpublishAllEvents();
			}
		}
		catch (Throwable t)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.deleteSubscriptionRecord: caught Throwable=" + t.toString());
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.deleteSubscriptionRecord");
		}
	}
	/*********************************************************************
	 * Update an existing handler with new content
	 ********************************************************************/
	private void updateHandler(long serverUID, long oid, long taskId, RuleBaseDistribution rbDist, boolean create)
	{
		RulesEngineConfigData cfgData = null;
		RuleBaseHandler handler = null;
		RuleBaseStatus status = null;
		boolean unpublish = false;
		
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.updateHandler: passed" + " serverUID=" + serverUID + ", oid=" + oid + ", taskId=" + taskId);
		}
		//this RD does not always have a ConfigData
		cfgData = rbDist.getRulesEngineConfigData();
		// A distribution without config data creates and tracks nothing; it is only logged.
		if (cfgData != null)
		{
			try
			{
				//ensure a uid is in this rules engine config before updating it
				int uid = createEngineHandle(cfgData);
				// The handle is written back into the config so the handler's update sees the same
				// id that keys handlers and statusRec.
				cfgData.setTecServerHandle(uid);
				
				//see if we have a handler already
				handler = getHandler(uid);
				// The handle depends on the config content and not on taskId, so a second task
				// with the same content finds this handler, and in that case no server task is
				// recorded for its taskId.
				if (handler == null)
				{
					//create the handler
					handler = new RuleBaseHandler(this, serverUID, oid, taskId, uid);
					//add the handler
					addHandler(uid, handler);
					//note that this server has this oid and task
					addServerTask(serverUID, oid, taskId);
					//build the subscription
					create = true;
				}
					
				//apply new content
				if (activeHandlers == 1)
				{
					//reset all events on first connect
					unpublish = true;
				}
				// unpublish is true whenever exactly one handler exists at this point, including
				// plain updates to that single handler; the resulting status is merged into
				// statusRec and published later by setSubscriptions or the timer.
				status = handler.update(rbDist, create, unpublish);
				//update our internal status record
				updateStatusRecord(status);
			}
			catch (Exception e)
			{
				// A failure here skips adding status, but any handler and server task already
				// recorded above stay in place.
				TWGRas.error(268435456L, "TECRulesSubagentServiceNode.updateHandler: caught Exception!", e);
			}
		}
		else
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.updateHandler: no ConfigData in the RuleBaseDistribution record");
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.updateHandler");
		}
	}
	/*********************************************************************
	 * Handle a terminate event for a handler in a table.
	 ********************************************************************/
	private void terminateHandler(long serverUID, long oid, long taskId)
	{
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.terminateHandler: passed" + " serverUID=" + serverUID + ", oid=" + oid + ", taskId=" + taskId);
		}
		
		try
		{
			//just terminate those handlers that match the server uid, the oid and the taskid
			Enumeration e1 = handlers.GetObjects();
			// Every handler is scanned because the table is keyed by engine handle, not by server,
			// object id or task.
			while (e1.hasMoreElements())
			{
				RuleBaseHandler rbh = (RuleBaseHandler) e1.nextElement();
				if (rbh.matches(serverUID, oid, taskId))
				{
					//we also don't terminate if another task is using the same engine
					if (rbh.getUseCount() <= 1)
					{
						//remove status from the global record
						int uid = rbh.getEngineHandle();
						removeStatusRecord(uid);
						//terminate the handler, passing true for source type 0
						if (rbh.getRBInfo().getSourceType() == 0)
						{
							// A source type of 0 terminates with true and any other source type
							// with false; what the flag does lives in RuleBaseHandler.
							rbh.terminate(true);
						}
						else
						{
							rbh.terminate(false);
						}
						//remove the handler
						removeHandler(uid);
						//unreference the server and oid
						removeServerTask(serverUID, oid, taskId);
						//published updated status info
						publishStatus();
					}
					else
					{
						//just de-activate this one - we have shared use
						rbh.deactivate();
					}
				}
			}
		}
		catch (Exception e)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.terminateHandler: caught Exception!", e);
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.terminateHandler");
		}
	}
	/***********************************************************
	 * Manage our server tasks table which maps serverUIDs to
	 * tables of object ids, each mapping to a set of taskIDs.
	 **********************************************************/
	private void addServerTask(long serverUID, long oid, long taskId)
	{
		// Missing inner tables and sets are created, then both levels are inserted back so newly
		// made containers end up stored under their keys.
		synchronized(serverTasks)
		{
			LongKeyTable oids = (LongKeyTable) serverTasks.FindObject(serverUID);
			if (oids == null)
			{
				oids = new LongKeyTable();
			}
			LongValueSet tasks = (LongValueSet) oids.FindObject(oid);
			if (tasks == null)
			{
				tasks = new LongValueSet();
			}
			tasks.InsertValue(taskId);
			oids.InsertObject(oid, tasks);
			serverTasks.InsertObject(serverUID, oids);
		}
		return;
	}
	/**
	 * The key array is read under the lock and the result set is built outside it; an empty table
	 * yields an empty set, never null.
	 */
	private LongValueSet getServers()
	{
		LongValueSet servers = null;
		long[] keys = null;
		
		synchronized(serverTasks)
		{
			keys = serverTasks.GetAllKeys();
		}
		
		if (keys != null)
		{
			servers = new LongValueSet(keys.length);
			servers.InsertArray(keys, 0, keys.length);
		}
		else
		{
			servers = new LongValueSet(0);
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entryExit(268435456L, "TECRulesSubagentServiceNode.getServers: returning servers=" + servers.toString());
		}
		return servers;
	}
	/**
	 * Returns the object ids held for one server, or an empty set when the server is unknown or
	 * has none.
	 */
	private LongValueSet getServerOids(long serverUID)
	{
		LongValueSet oidSet = null;
		long[] keys = null;
		
		synchronized(serverTasks)
		{
			LongKeyTable oids = (LongKeyTable) serverTasks.FindObject(serverUID);
			if (oids != null && oids.Count() > 0)
			{
				keys = oids.GetAllKeys();
			}
		}
		
		if (keys != null)
		{
			oidSet = new LongValueSet(keys.length);
			oidSet.InsertArray(keys, 0, keys.length);
		}
		else
		{
			oidSet = new LongValueSet(0);
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entryExit(268435456L, "TECRulesSubagentServiceNode.getServerOids: returning oids=" + oidSet.toString());
		}
		return oidSet;
	}
	/**
	 * Never returns null: an unknown server or object id yields an empty set, so callers can call
	 * GetValues and set operators directly.
	 */
	private LongValueSet getServerTasks(long serverUID, long oid)
	{
		LongValueSet tasks = null;
		
		synchronized(serverTasks)
		{
			LongKeyTable oids = (LongKeyTable) serverTasks.FindObject(serverUID);
			if (oids != null && oids.Count() > 0)
			{
					tasks = (LongValueSet) oids.FindObject(oid);
			}
		}
		if (tasks == null)
		{
			tasks = new LongValueSet(0);
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entryExit(268435456L, "TECRulesSubagentServiceNode.getServerTasks: returning tasks=" + tasks.toString());
		}
		return tasks;
	}
	/**
	 * Prunes emptied levels, dropping the object id when its last task goes and the server when
	 * its last object id goes; unknown server, object id or task ids are silently ignored.
	 */
	private void removeServerTask(long serverUID, long oid, long taskId)
	{
		synchronized(serverTasks)
		{
			LongKeyTable oids = (LongKeyTable) serverTasks.FindObject(serverUID);
			if (oids != null && oids.Count() > 0)
			{
				LongValueSet tasks = (LongValueSet) oids.FindObject(oid);
				if (tasks != null)
				{
					tasks.RemoveValue(taskId);
					if (tasks.Length() > 0)
					{
						oids.InsertObject(oid, tasks);
						serverTasks.InsertObject(serverUID, oids);
					}
					else
					{
						//remove the oid
						oids.RemoveObject(oid);
						if (oids.Count() > 0)
						{
							serverTasks.InsertObject(serverUID, oids);
						}
						else
						{
							//remove the serveruid
							serverTasks.RemoveObject(serverUID);
						}
					}
				}
			}
		}
		return;
	}
	
	/********************************************************************
	 * Track the active RuleBaseHandlers by engine handle id.
	 ********************************************************************/
	private boolean addHandler(int uid, RuleBaseHandler rbHandler)
	{
		boolean brc = true;
		synchronized (handlers)
		{
			//make sure we don't re-add it
			RuleBaseHandler oldRBH = (RuleBaseHandler) handlers.FindObject(uid);
			if (oldRBH == null)
			{
				handlers.InsertObject(uid, rbHandler);
				activeHandlers++;
				if (TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.addHandler: added handler with uid=" + uid + ".  Value of activeHandlers=" + activeHandlers);
				}
			}
			else
			{
				brc = false;
				TWGRas.error(268435456L, "TECRulesSubagentServiceNode.addHandler: found duplicate uid=" + uid);
			}
		}
		return brc;
	}
	/**
	 * Returns null when no handler exists for the handle, which updateHandler uses to decide
	 * whether to create one.
	 */
	private RuleBaseHandler getHandler(int uid)
	{
		RuleBaseHandler rbHandler = null;
		synchronized (handlers)
		{
			rbHandler = (RuleBaseHandler) handlers.FindObject(uid);
		}
		return rbHandler;
	}
	/**
	 * The count is decremented only when an entry was really removed, keeping activeHandlers equal
	 * to the number of entries in handlers.
	 */
	private void removeHandler(int uid)
	{
		synchronized (handlers)
		{
			Object o  = handlers.RemoveObject(uid);
			if (o != null)
			{
				activeHandlers--;
				if (TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.removeHandler: removed handler with uid=" + uid + ".  Value of activeHandlers=" + activeHandlers);
				}
			}
			else
			{
				TWGRas.error(268435456L, "TECRulesSubagentServiceNode.removeHandler: failed to remove handler with uid=" + uid);
			}
		}
	}
	/********************************************************************
	 * Manage our status data
	 ********************************************************************/
	private boolean updateStatusRecord(RuleBaseStatus rbStatus)
	{
		boolean updated = false;
		
		if (rbStatus != null)
		{
			synchronized (statusRec)
			{
				updated = statusRec.updateStatusRecord(rbStatus);
			}
			//just wait for time or other operations to trigger a status publication
		}
		else
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.updateStatusRecord: passed a null status record");
		}
		return updated;
	}
	/**
	 * Only changes the local record; publication happens later through publishStatus or the timer.
	 */
	private void removeStatusRecord(int uid)
	{
		synchronized (statusRec)
		{
			statusRec.removeStatusRecord(uid);
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.removeStatusRecord: removed status record for handler with uid=" + uid);
			}
		}
		//just wait for time or other operations to trigger a status publication
	}
	/**
	 * Serializes under the statusRec monitor and sends outside it; with no status ids nothing is
	 * sent and false is returned, so an emptied record is cleared remotely only through
	 * unpublishStatus.
	 */
	private boolean publishStatus()
	{
		DistConfigMgrAddUpdateDelCmd cmd = null;
		IntelByteBuffer iBuf = null;
		boolean sent = false;
		
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.publishStatus");
		}
		
		synchronized (statusRec)
		{
			long[] keys = statusRec.getStatusRecordIds();
			if (keys != null && keys.length > 0)
			{
				iBuf = statusRec.getIntelByteBuffer();
			}
		}
		
		if (iBuf != null)
		{
			try
			{
				if (TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.publishStatus: publishing StatusRecord=" + statusRec.toString());
				}

				byte buf[] = iBuf.GetBuffer();
				// Published with object id 0 under record type "TECRuleBaseClientSide", the same
				// id and type unpublishStatus sends without data.
				cmd = new DistConfigMgrAddUpdateDelCmd(0L, "TECRuleBaseClientSide", buf, buf.length);
				cmd.SetTimeOut(60000);
				sent = sendAsynchCommand(cmd);
				buf = null;
				iBuf = null;
				cmd = null;
			}
			catch (Exception e)
			{
				TWGRas.error(268435456L, "TECRulesSubagentServiceNode.publishStatus: caught exception!", e);
			}
			if (sent == false)
			{
				TWGRas.error(268435456L, "TECRulesSubagentServiceNode.publishStatus: sendAsynchCommand() failed");
			}
		}
		else
		{
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.publishStatus: no records to publish");
			}
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.publishStatus: returning sent=" + sent);
		}
		return sent;
	}
	/**
	 * Clears every local status entry and then sends the same record type and object id with no
	 * data, which stands for having no status at all.
	 */
	private boolean unpublishStatus()
	{
		DistConfigMgrAddUpdateDelCmd cmd = null;
		boolean sent = false;
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.unpublishStatus");
		}
		synchronized (statusRec)
		{
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.unpublishStatus: reset status records");
			}
			statusRec.resetRecords();
		}
		try
		{
			//command without data
			cmd = new DistConfigMgrAddUpdateDelCmd(0L, "TECRuleBaseClientSide");
			//set command timeout for short commands
			cmd.SetTimeOut(60000);
			sent = sendAsynchCommand(cmd);
			cmd = null;
		}
		catch (Exception e)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.unpublishStatus: caught exception!", e);
		}
		if (sent == false)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.unpublishStatus: sendAsynchCommand() failed");
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.unpublishStatus: returning brc=" + sent);
		}
		return sent;
	}
	/**
	 * Failures from TecEventObserver.unpublishAll are logged only when debug is enabled and never
	 * propagate.
	 */
	protected void unpublishAllEvents()
	{
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.unpublishAllEvents");
		}
		try
		{
			TecEventObserver.unpublishAll();
		}
		catch (Throwable t)
		{
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.ctor: caught unpublishAll() Throwable!", t);
			}
		}

		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.unpublishAllEvents");
		}
	}
	/********************************************************************
	 * Build the rulebase directory path under the data directory.
	 ********************************************************************/
	private String getRulebaseDirectory(String rbName)
	{
		String rbDir = null;
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.getRulebaseDirectory(String)");
		}
		if (rbName != null && rbName.length() > 0)
		{
			rbDir = gDataPath + rbName;
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.getRulebaseDirectory: built rbDir=" + rbDir);
			}
		}
		else
		{
			rbDir = gDataPath;
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.getRulebaseDirectory: returning gDataPath=" + rbDir);
			}
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.getRulebaseDirectory(String)");
		}
		return rbDir;
	}
	/********************************************************************
	 * We need to create the default_rb rulebase directory if we don't see
	 * one, extracting it from default_rb.jar.
	 ********************************************************************/
	private void createDefaultRulebase()
	{
		FileTree ft = null;
		String rbDir = null;
		String filenames[] = null;
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase");
		}
		//get the directory for the default rulebase
		rbDir = getRulebaseDirectory("default_rb");
		if (rbDir != null && rbDir.length() > 0)
		{
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: using rbDir=" + rbDir);
			}

			//do we have a directory to look at?
			try
			{
				ft = new FileTree(rbDir);
				filenames = ft.getAllFileNames();
			}
			catch (Exception e)
			{
				//not a directory?
				if (TWGRas.isDebugEnabledH(268435456L))
				{
					TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: caught exception!", e);
				}
			}
			//if we found a directory and some files, then leave it alone
			if (filenames != null && filenames.length != 0)
			{
				if (TWGRas.isDebugEnabled(268435456L))
				{
					TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: nothing created because part of a default rulebase existed");
				}
				if (TWGRas.isDebugEnabledH(268435456L))
				{
					StringValueSet files = new StringValueSet(filenames, 0, filenames.length);
					TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: found files=" + files.toString());
				}
			}
			//didn't find the directory, or found an empty directory
			else
			{
				if (TWGRas.isDebugEnabledH(268435456L))
				{
					TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: need to extract our default rulebase");
				}
				try
				{
					if (TWGRas.isDebugEnabled(268435456L))
					{
						TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: creating rbDir=" + rbDir);
					}
					File f = new File(rbDir);
					boolean brc = f.mkdir();
					if (TWGRas.isDebugEnabledH(268435456L))
					{
						TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: mkDir() returned brc=" + brc);
					}
					if (brc)
					{
						// The archive path is joined with File.separator, unlike the data paths,
						// which are concatenated directly.
						String fname = gProdDataPath + File.separator + "default_rb.jar";
						if (TWGRas.isDebugEnabled(268435456L))
						{
							TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.createRulebaseDirectory: calling Zipper.unzip(fname=" + fname + ", rbDir=" + rbDir + ")");
						}
						ZipFile.unzip(fname, rbDir);
						if (TWGRas.isDebugEnabled(268435456L))
						{
							TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.createRulebaseDirectory: looks like Zipper.unzip() worked");
						}
					}
					else
					{
						TWGRas.error(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: mkDir() failed, cannot extract zipped file");
					}
					f = null;
				}
				catch (Throwable t)
				{
					TWGRas.error(268435456L, "TECRulesSubagentServiceNode.createRulebaseDirectory: caught Throwable!", t);
				}
			}
			rbDir = null;
			ft = null;
			filenames = null;
		}
		else
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase: invalid directory name");
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.createDefaultRulebase");
		}
	}
	/********************************************************************
	 * Create a 32-bit id for an engine config by checksumming the local
	 * unique id, the rulebase owner id, the rulebase name, the subtask
	 * name and the config data object id.
	 ********************************************************************/
	private int createEngineHandle(RulesEngineConfigData cfgData)
	{
		long ck4 = 0;
		if (TWGRas.isDebugEnabled(268435456L))
		{
			TWGRas.entry(268435456L, "TECRulesSubagentServiceNode.createEngineHandle");
		}
		if (cfgData != null)
		{
			RuleBaseInfo rbInfo = cfgData.getRuleBaseInfo();
			try
			{
				//build an IntelByteBuffer containing a unique ID that defines a unique rulebase instance.
				long serverUID = rbInfo.getOwnerId();
				String rbName = rbInfo.getRuleBaseName();
				String taskName = cfgData.getSubtaskName();
				byte localUID[] = LocalUniqueID();
				long oid = cfgData.getConfigDataId().getOID();
				
				//serialize it
				int size = localUID.length + 8 +   //owner id
				IntelByteBuffer.GetCompUnicodeLength(rbName)
						+ IntelByteBuffer.GetCompUnicodeLength(taskName)
				+ 8;   //object id
				
				// The buffer is sized exactly: local id bytes, 8 bytes of owner id, both names in
				// compressed unicode, then 8 bytes of object id, written in that order.
				IntelByteBuffer iBuf = new IntelByteBuffer(size);
				iBuf.WriteCHARArray(localUID);
				iBuf.WriteLong64(serverUID);
				iBuf.WriteCompUnicode(rbName);
				iBuf.WriteCompUnicode(taskName);
				iBuf.WriteLong64(oid);
	
				//now create a long id by checksumming the serialized content 
				byte buf[] = iBuf.GetBuffer();
				if (TWGRas.isDebugEnabledH(268435456L))
				{
					TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode.createEngineHandle: created bytes=" + IntelByteBuffer.BytesToString(buf));
				}
	
				// The first four checksum bytes are combined little-endian with each byte masked
				// by 0xff, so val {0x01,0x02,0x03,0x84} gives 0x84030201 = 2214789633 as a long,
				// and the final int cast turns that into -2080177663.
				TWGCksum cksum = new TWGCksum();
				cksum.add(buf, buf.length);
				byte val[] = cksum.cksum_ptr();
				
				//algorithm to convert bytes to a long - don't just widen a 4-byte int because we could get a negative number
				ck4 = (((long) (val[3] & 0xff)) << 24) 
				    | (((long) (val[2] & 0xff)) << 16) 
				    | (((long) (val[1] & 0xff)) << 8) 
				    | (((long) (val[0] & 0xff)) << 0); 
				val = null;
				cksum = null;
				buf = null;
				iBuf = null;
			}
			catch (Exception e)
			{
				TWGRas.error(268435456L, "TECRulesSubagentServiceNode.createEngineHandle: caught Exception!", e);
			}
		}
		else
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.createEngineHandle: was passed an invalid param");
		}
		if (TWGRas.isDebugEnabled(268435456L))
		{
			String str = Long.toHexString(ck4);
			TWGRas.debug(268435456L, "TECRulesSubagentServiceNode.createEngineHandle: created id=0x" + str);
			TWGRas.exit(268435456L, "TECRulesSubagentServiceNode.createEngineHandle: returning id=" + ((int) ck4));
		}
		//downcast 
		return (int) ck4;
	}
	/**
	 * Every failure, including a refused send, is ignored; the constructor calls this with true to
	 * announce the "TECRULESAGENT" feature.
	 */
	private void registerFeature(boolean register)
	{
		try
		{
			Command cmd = new TWGAddRemoveFeatureStringCmd("TECRULESAGENT", register);

			sendAsynchCommand(cmd);
			
			cmd = null;
		}
		catch (Throwable t)
		{
			//ignored
		}
	}
	/**
	 * Wraps SendAsynchCommand so callers only see a boolean: false is returned after logging any
	 * exception it throws.
	 */
	private boolean sendAsynchCommand(Command cmd)
	{
		boolean rc = false;
		try
		{
			rc = SendAsynchCommand(cmd);
		}
		catch (ServiceNodeClosedException snce)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.sendAsynchCommand: caught exception", snce);
		}
		catch (ServiceNodeException sne)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.sendAsynchCommand: caught exception", sne);
		}
		catch (InterruptedException ie)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.sendAsynchCommand: caught exception", ie);
		}
		catch (Exception e)
		{
			TWGRas.error(268435456L, "TECRulesSubagentServiceNode.sendAsynchCommand: caught exception", e);
		}
		return rc;
	}
	/**********************************************************************
	 * Event queue to drive the incoming commands from the config manager
	 *********************************************************************/
	private class CommandElement implements QueueElement
	{
		/**
		 * The command whose parms are read when the element runs; process checks its code against
		 * the same codes CommandReceived and CommandComplete accept.
		 */
		private Command cmd = null;
		
		public CommandElement(Command cmd)
		{
			if (TWGRas.isDebugEnabled(268435456L))
			{
				TWGRas.entryExit(268435456L, "TECRulesSubagentServiceNode$CommandElement.ctor");
			}
			this.cmd = cmd;
		}
		public void finalize() throws Throwable
		{
			if (TWGRas.isDebugEnabledH(268435456L))
			{
				TWGRas.entryExit(268435456L, "TECRulesSubagentServiceNode$CommandElement.finalize");
			}
			cmd = null;
			super.finalize();
		}
		/**
		 * Runs on the command queue and holds the shared lock for the whole command, so one batch
		 * of records is fully applied before the status poll or the next command runs.
		 */
		public void process(int queueType)
		{
			if (TWGRas.isDebugEnabledH(268435456L))
			{
				TWGRas.entryH(268435456L, "TECRulesSubagentServiceNode$CommandElement.process");
			}
			//process commands serially
			synchronized (lock)
			{
				try
				{
					int rc = (int) cmd.ReturnCode();
					int cc = (int) cmd.CommandCode();
					// Code 771 is a finished subscribe command and its records are read from
					// output parms; the notify code reads its records from input parms.
					switch (cc)
					{
					case 771:
						if (TWGRas.isDebugEnabledH(268435456L))
						{
							TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode$CommandElement.process: SVCMGR_SUBSCRIBE_DCFGMGR_REC");
						}
						//all records in the sub command
						rc = setSubscriptions(cmd, true);
						break;
					case RulesEngineConstants.TEC_RULES_SERVER_MASTERED_DISTCFG_NOTIFY:
						if (TWGRas.isDebugEnabledH(268435456L))
						{
							TWGRas.debugH(268435456L, "TECRulesSubagentServiceNode$CommandElement.process: TEC_RULES_SERVER_MASTERED_DISTCFG_NOTIFY");
						}
						rc = setSubscriptions(cmd, false);
						break;
					default:
						TWGRas.error(268435456L, "TECRulesSubagentServiceNode$CommandElement.process: unknown command code=" + cc);
						break;
					}
				}
				catch (Throwable t)
				{
					TWGRas.error(268435456L, "TECRulesSubagentServiceNode$CommandElement.process: caught Throwable!", t);
				}
			}
			if (TWGRas.isDebugEnabledH(268435456L))
			{
				TWGRas.exitH(268435456L, "TECRulesSubagentServiceNode$CommandElement.process");
			}
		}
	}
	class StatusQueueElement implements QueueElement
	{
		/**
		 * Asks every handler for fresh status and merges each result into statusRec while holding
		 * the shared lock, so it never interleaves with record processing.
		 */
		public void process(int qType)
		{
			boolean updated = false;
			synchronized (lock)
			{
				try
				{
					Enumeration e1 = handlers.GetObjects();
					while (e1.hasMoreElements())
					{
						RuleBaseHandler rbh = (RuleBaseHandler) e1.nextElement();
						// The |= keeps updated true once any single handler reports a change.
						RuleBaseStatus status = rbh.updateStatus();
						//note whether any record has changed
						updated |= statusRec.updateStatusRecord(status);
					}				
				}
				catch (Throwable t)
				{
					TWGRas.error(268435456L, "TECRulesSubagentServiceNode$StatusQueueElement.process: caught Throwable!", t);
				}
				// Publishes only when something changed; the requeue below runs even after a
				// Throwable in the loop, so polling continues every 60000 ms.
				if (updated)
				{
					publishStatus();
				}
				//requeue another status message
				timerQueue.enqueue(new StatusQueueElement(), 60000L, false);
			}
		}
	}
}
