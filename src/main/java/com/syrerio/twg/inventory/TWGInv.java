package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.RemoteMOLifeCycleListener;
import com.syrerio.twg.engine.TWGDbDates;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.engine.TWGDbStoreRowsCmd;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGRemoteManagedObject;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * The inventory task server. It owns the "TWGInv" service node and the software dictionary, and
 * keeps the work queue of inventory collections: a collection of a system (on demand, on
 * discovery, from a scheduled task, as a retry or a refresh) waits in the queue until fewer than
 * the configured number of collections are outstanding, then runs on every collector registered
 * for the system's managed object class. When all of them have reported, the requesters get a
 * demand complete command and an inventory event is sent.
 */
public class TWGInv implements TWGTaskServer, RemoteMOLifeCycleListener {

	/** The server instance; collectors report completion through the static methods. */
	private static TWGInv instance = null;

	/** The software dictionary the SID commands of the service node work on. */
	TWGInvSoftwareDictionary sid = null;

	private TWGInvServiceNode invSN = null;
	private boolean active = false;
	private final Object shutdownLock = new Object();

	// collections waiting to start, in order, and those started (by moid)
	private final Vector pending = new Vector();
	private final Hashtable outstanding = new Hashtable();
	// last completion time and status per system
	private final LongKeyTable lastCollected = new LongKeyTable();
	private final LongKeyTable lastStatus = new LongKeyTable();
	// the systems each subtask activation still waits for (int[1])
	private final Hashtable actsLeft = new Hashtable();

	/** One queued or running collection of a system. */
	static class Collection {
		final long moid;
		String className;
		byte[] addrInfo;
		final TWGInvCustomCollectionCommand custom;
		final Vector requesters = new Vector();
		/** the subtask activations (job runs) that wait for it */
		final Vector acts = new Vector();
		TWGInvCollector[] collectors = new TWGInvCollector[0];
		int remaining = 0;
		int status = TWGInvCollector.INV_COLLECTION_SUCCESS;
		long startTime = 0;

		Collection(long moid, TWGInvCustomCollectionCommand custom) {
			this.moid = moid;
			this.custom = custom;
		}
	}

	public TWGInv() {
		instance = this;
	}

	// ------------------------------------------------------------------ task server

	public boolean serverActivate(TWGTask thisTask) {
		TWGRas.entry(16L, "TWGInv.serverActivate");
		TWGInvConfigProperties.initialize();
		try {
			sid = new TWGInvSoftwareDictionary(TWGInvSoftwareDictionary.getDictionaryFilename(), true);
		} catch (IOException e) {
			TWGRas.error(16L, "TWGInv.serverActivate: cannot open the software dictionary", e);
		}
		try {
			invSN = new TWGInvServiceNode(this);
		} catch (Exception e) {
			TWGRas.error(16L, "TWGInv.serverActivate: cannot create the TWGInv service node", e);
			return false;
		}
		Vector collectors = collectors();
		for (int i = 0; i < collectors.size(); i++)
			((TWGInvCollector) collectors.elementAt(i)).start();
		TWGRemoteTaskManager.addRemoteMOLifeCycleListener(this);
		TWGInvEventMgr.publishInventoryEventTypes();
		active = true;
		TWGRas.exit(16L, "TWGInv.serverActivate");
		return true;
	}

	/** The collectors of every configuration that has one. */
	private static Vector collectors() {
		Vector collectors = new Vector();
		Enumeration all = TWGInvCollectorConfig.getAll();
		while (all.hasMoreElements()) {
			Vector configs = (Vector) all.nextElement();
			for (int i = 0; i < configs.size(); i++) {
				TWGInvCollector collector = ((TWGInvCollectorConfig) configs.elementAt(i)).instance;
				if (collector != null)
					collectors.addElement(collector);
			}
		}
		return collectors;
	}

	public void serverDeactivate() {
		TWGRemoteTaskManager.removeRemoteMOLifeCycleListener(this);
		synchronized (shutdownLock) {
			active = false;
			shutdownLock.notifyAll();
		}
	}

	/**
	 * The scheduled "collect inventory" subtask queues a collection of each target system; a
	 * custom collection task's run queues one of the tables its task data names: each system's
	 * result is its client status in the activation (complete or failed), which ends with the last
	 * one. A hardware monitor task applied to systems or groups is merged into the monitors.
	 */
	public int subtaskActivate(TWGTaskActivation act) {
		String subtask = act.getSubtask().getID();
		if ("ApplyMonitor".equals(subtask)) {
			TWGInvHMBase.GetHMBase().ApplyAndMergeMonitors(act.getTask(), act.getMoid(), act.getFoid());
			return 0;
		}
		LongValueSet moids = act.getMoid();
		act.setStatus(1);
		if (moids == null || moids.Length() == 0)
			act.setStatus(-1);
		else
			actsLeft.put(act, new int[] { moids.Length() });
		if (moids != null)
			for (int i = 0; i < moids.Length(); i++) {
				TWGInvCustomCollectionCommand custom = null;
				if ("TWGInvCustomCollectionRun".equals(subtask)) {
					// as the console's run of the task: its data, with the system and the task's name
					custom = new TWGInvCustomCollectionCommand();
					custom.Deserialize(act.getTask().getTaskData());
					custom.SetMoid(moids.GetValue(i));
					custom.SetTaskName(act.getTask().getTitle(Locale.getDefault()));
					custom.Set();
				}
				queueCollection(moids.GetValue(i), custom, null, act);
			}
		return TWGTask.SUBTASK_ACT_PENDING;
	}

	public void subtaskDeactivate(TWGTaskActivation act) {
	}

	public void run() {
		synchronized (shutdownLock) {
			while (active) {
				try {
					shutdownLock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		Vector collectors = collectors();
		for (int i = 0; i < collectors.size(); i++)
			((TWGInvCollector) collectors.elementAt(i)).shutdown();
		try {
			if (invSN != null)
				invSN.Close();
		} catch (Exception e) {
			TWGRas.error(16L, "TWGInv.run: error closing the service node", e);
		}
	}

	/** New systems are collected when on-discovery collection is on. */
	public void remoteMOLifeCycleChanged(long moid, long classid, int event, String name, byte[] data) {
		if (event == CREATED && TWGInvConfigProperties.isInventoryCollected()
			&& TWGInvConfigProperties.isOnDiscoveryDataCollected())
			queueCollection(moid, null, null, null);
	}

	// ------------------------------------------------------------------ service node requests

	/** Demand collection of one system; the requester is told the result when it is complete. */
	void demandRefresh(Command cmd) {
		long moid = TWGInventoryDemandStartCommand.getMOID(cmd);
		queueCollection(moid, null, cmd.DestinationAddress(), null);
	}

	/** Demand custom collection (only the tables chosen) of one system. */
	void demandCustomRefresh(Command cmd) {
		TWGInvCustomCollectionCommand custom = new TWGInvCustomCollectionCommand();
		custom.AddInputParm(cmd.InputParm(0));
		queueCollection(custom.GetMoid().longValue(), custom, cmd.DestinationAddress(), null);
	}

	/**
	 * Answers the tables that the collectors of the systems' classes fill, and those of all
	 * collectors.
	 */
	void ProcessGetTableSetCommand(Command cmd) {
		LongValueSet moids = IntelByteBuffer.ReadLongValueSet(cmd.InputParm(0), 0);
		StringValueSet forSystems = new StringValueSet();
		StringValueSet all = new StringValueSet();
		Vector every = collectors();
		for (int i = 0; i < every.size(); i++)
			addTables(all, (TWGInvCollector) every.elementAt(i));
		for (int i = 0; i < moids.Length(); i++) {
			String className = classNameOf(moids.GetValue(i));
			TWGInvCollector[] collectors = collectorsFor(className, null);
			for (int j = 0; j < collectors.length; j++)
				addTables(forSystems, collectors[j]);
		}
		TWGInvGetTableSetCommand.addTableClassNames(cmd, forSystems, all);
	}

	private static void addTables(StringValueSet set, TWGInvCollector collector) {
		String[] tables = collector.getDatabaseTableClassNames();
		for (int i = 0; tables != null && i < tables.length; i++)
			if (!set.containsValue(tables[i]))
				set.InsertValue(tables[i]);
	}

	/**
	 * Periodic work: collections that took too long are stopped and fail with a timeout, failed
	 * systems are retried and old inventories refreshed when the settings ask for it.
	 */
	void timer() {
		long now = System.currentTimeMillis();
		long timeout = TWGInvConfigProperties.getCollectionTimeoutInMillis();
		Vector late = new Vector();
		synchronized (this) {
			for (Enumeration e = outstanding.elements(); e.hasMoreElements();) {
				Collection c = (Collection) e.nextElement();
				if (timeout > 0 && now - c.startTime > timeout)
					late.addElement(c);
			}
		}
		for (int i = 0; i < late.size(); i++) {
			Collection c = (Collection) late.elementAt(i);
			for (int j = 0; j < c.collectors.length; j++)
				c.collectors[j].internalStopInventory(c.moid);
			finish(c, TWGInvCollector.INV_COLLECTION_TIMEOUT);
		}
		if (!TWGInvConfigProperties.isInventoryCollected())
			return;
		long[] moids;
		synchronized (this) {
			moids = lastCollected.GetAllKeys();
		}
		long refresh = TWGInvConfigProperties.getRefreshIntervalInMillis();
		for (int i = 0; i < moids.length; i++) {
			Long when;
			Integer status;
			synchronized (this) {
				when = (Long) lastCollected.FindObject(moids[i]);
				status = (Integer) lastStatus.FindObject(moids[i]);
			}
			boolean failed = status != null && status.intValue() != TWGInvCollector.INV_COLLECTION_SUCCESS
				&& status.intValue() != TWGInvCollector.INV_COLLECTION_NO_DATA
				&& status.intValue() != TWGInvCollector.INV_COLLECTION_UNKNOWN_SYSTEM;
			if ((failed && TWGInvConfigProperties.isRetryOnFailure())
				|| (TWGInvConfigProperties.isRefreshAfterInitial() && refresh > 0 && when != null
					&& now - when.longValue() >= refresh))
				queueCollection(moids[i], null, null, null);
		}
	}

	// ------------------------------------------------------------------ the work queue

	/**
	 * Queues a collection of the system. A system already queued or running is not queued twice;
	 * the requester or activation is added to it instead.
	 */
	void queueCollection(long moid, TWGInvCustomCollectionCommand custom, String requester, TWGTaskActivation act) {
		Collection c = null;
		synchronized (this) {
			c = (Collection) outstanding.get(new Long(moid));
			for (int i = 0; c == null && i < pending.size(); i++)
				if (((Collection) pending.elementAt(i)).moid == moid)
					c = (Collection) pending.elementAt(i);
			if (c == null || c.custom != custom) {
				c = new Collection(moid, custom);
				pending.addElement(c);
			}
			if (requester != null && !c.requesters.contains(requester))
				c.requesters.addElement(requester);
			if (act != null)
				c.acts.addElement(act);
		}
		if (requester != null)
			sendDemandComplete(requester, moid, TWGInventoryDemandCompleteCommand.RC_IN_PROGRESS);
		startPending();
	}

	/** Starts queued collections while fewer than the maximum are outstanding. */
	private void startPending() {
		for (;;) {
			Collection c;
			synchronized (this) {
				long max = TWGInvConfigProperties.getMaxOutstandingReq();
				if (pending.isEmpty() || (max > 0 && outstanding.size() >= max))
					return;
				c = (Collection) pending.elementAt(0);
				if (outstanding.containsKey(new Long(c.moid)))
					return;	// the same system is still running: wait for it
				pending.removeElementAt(0);
				c.className = classNameOf(c.moid);
				c.collectors = collectorsFor(c.className, TWGManagedObject.getManagedObjectByID((int) c.moid));
				if (c.collectors.length == 0) {
					// no data, not "not supported": that code (9) tells a requester "in progress"
					c.status = c.className == null ? TWGInvCollector.INV_COLLECTION_UNKNOWN_SYSTEM
												   : TWGInvCollector.INV_COLLECTION_NO_DATA;
				} else {
					c.addrInfo = addressOf(c.moid);
					c.remaining = c.collectors.length;
					c.startTime = System.currentTimeMillis();
					outstanding.put(new Long(c.moid), c);
				}
			}
			if (c.collectors.length == 0) {
				report(c);
				continue;
			}
			for (int i = 0; i < c.collectors.length; i++)
				c.collectors[i].internalStartInventory(c.moid, c.className, c.addrInfo, 0, c.custom);
		}
	}

	/** A collector finished collecting the system. */
	private void collectorComplete(long moid, int returnCode) {
		Collection c;
		synchronized (this) {
			c = (Collection) outstanding.get(new Long(moid));
			if (c == null)
				return;
			if (returnCode != TWGInvCollector.INV_COLLECTION_SUCCESS
				&& returnCode != TWGInvCollector.INV_COLLECTION_NOT_SUPPORTED
				&& c.status == TWGInvCollector.INV_COLLECTION_SUCCESS)
				c.status = returnCode;
			if (--c.remaining > 0)
				return;
		}
		finish(c, c.status);
	}

	private void finish(Collection c, int status) {
		synchronized (this) {
			if (outstanding.get(new Long(c.moid)) != c)
				return;
			outstanding.remove(new Long(c.moid));
			c.status = status;
		}
		report(c);
		startPending();
	}

	/** Records the result, tells the requesters and sends the inventory event. */
	private void report(Collection c) {
		synchronized (this) {
			lastCollected.InsertObject(c.moid, new Long(System.currentTimeMillis()));
			lastStatus.InsertObject(c.moid, new Integer(c.status));
		}
		for (int i = 0; i < c.requesters.size(); i++)
			sendDemandComplete((String) c.requesters.elementAt(i), c.moid, c.status);
		boolean success = c.status == TWGInvCollector.INV_COLLECTION_SUCCESS;
		for (int i = 0; i < c.acts.size(); i++) {
			TWGTaskActivation act = (TWGTaskActivation) c.acts.elementAt(i);
			act.setClientTaskStatus(c.moid, success ? 2 : 3);
			boolean last;
			synchronized (actsLeft) {
				int[] left = (int[]) actsLeft.get(act);
				last = left != null && --left[0] == 0 && actsLeft.remove(act) != null;
			}
			if (last)
				act.setStatus(-1);
		}
		stamp(c.moid, success);
		if (c.custom == null || (success ? c.custom.IsEventOnSuccess() : c.custom.IsEventOnFailure()))
			TWGInvEventMgr.sendInvCompleteEvent((int) c.moid, c.custom != null ? c.custom.GetTaskName() : "",
												TWGInvServiceNode.SERVICENODE_NAME, c.status);
	}

	/**
	 * The system's row of the managed object table: the time of this attempt and, when it
	 * succeeded, of its last successful inventory update (an update of that table alone, which
	 * the service desk's inventory migration waits for).
	 */
	private void stamp(long moid, boolean success) {
		String now = TWGDbDates.toGMTDatetimeString(new Timestamp(System.currentTimeMillis()));
		TWGDbStoreRow row = new TWGDbStoreRow("TWG_MANAGED_OBJECT");
		row.setUpdateOnly(true);
		row.addColumnValue("MANAGED_OBJ_ID", (int) moid);
		row.addColumnValue("LAST_ATTEMPT", now);
		if (success)
			row.addColumnValue("LAST_UPDATE", now);
		TWGDbStoreRowsCmd store = new TWGDbStoreRowsCmd("1.2", "TWGSERVER");
		store.setAutoInventoryUpdateSignal(true);
		store.addRow(row);
		Command update = new Command(TWGDbStoreRowsCmd.TWG_DB_STORE_ROWS_CMD);
		update.SetDestinationAddress("TWGDbUpdate");
		try {
			update.AddObjectAsInputParm(store);
			if (invSN != null)
				invSN.SendAsynchCommand(update);
		} catch (Exception e) {
			TWGRas.error(16L, "TWGInv.stamp: the managed object table not updated", e);
		}
	}

	private void sendDemandComplete(String requester, long moid, int status) {
		if (invSN == null)
			return;
		Command done = new TWGInventoryDemandCompleteCommand(moid, status);
		done.SetDestinationAddress(requester);
		try {
			invSN.SendAsynchCommand(done);
		} catch (Exception e) {
			TWGRas.error(16L, "TWGInv.sendDemandComplete: cannot tell " + requester, e);
		}
	}

	// ------------------------------------------------------------------ managed objects

	private String classNameOf(long moid) {
		if (invSN == null)
			return null;
		TWGRemoteManagedObject mo = TWGRemoteTaskManager.getRemoteManagedObject(invSN, moid);
		if (mo == null)
			return null;
		LongKeyTable classes = TWGRemoteTaskManager.getAllManagedObjectClassNames(invSN);
		return classes != null ? (String) classes.FindObject(mo.getMofoid()) : null;
	}

	private byte[] addressOf(long moid) {
		TWGRemoteManagedObject mo = TWGRemoteTaskManager.getRemoteManagedObject(invSN, moid);
		return mo != null ? mo.getAddressEntryRecord() : null;
	}

	/**
	 * The collectors registered for the class or, if none is, for the nearest superclass that
	 * has collectors; for a system, those registered for a client service (e.g. NativeMO.SoftInvB)
	 * only if it has that service.
	 */
	private static TWGInvCollector[] collectorsFor(String className, TWGManagedObject mo) {
		Vector v = new Vector();
		for (String name = className; name != null && v.isEmpty();) {
			TWGInvCollectorConfig[] configs = TWGInvCollectorConfig.getCollectorConfigsForMOClass(name);
			for (int i = 0; configs != null && i < configs.length; i++)
				if (configs[i].instance != null && (mo == null || configs[i].serviceName == null
						|| configs[i].serviceName.length() == 0 || mo.IsClientServiceSupported(configs[i].serviceName)))
					v.addElement(configs[i].instance);
			try {
				Class sup = Class.forName(name).getSuperclass();
				name = sup != null ? sup.getName() : null;
			} catch (ClassNotFoundException e) {
				name = null;
			}
		}
		TWGInvCollector[] result = new TWGInvCollector[v.size()];
		v.copyInto(result);
		return result;
	}

	// ------------------------------------------------------------------ called by collectors

	/** Reports that a collector finished collecting the system. */
	public static void inventoryComplete(long moid, int returnCode, long updateTime) {
		TWGInv inv = instance;
		if (inv != null)
			inv.collectorComplete(moid, returnCode);
	}

	/**
	 * A collector thread died: every collection waiting for a collector of that thread fails.
	 */
	public static void handleUncaughtException(Thread thread, Throwable throwable) {
		TWGRas.error(16L, "TWGInv.handleUncaughtException: collector thread " + thread.getName() + " ended", throwable);
		TWGInv inv = instance;
		if (inv == null)
			return;
		Vector failed = new Vector();
		synchronized (inv) {
			for (Enumeration e = inv.outstanding.elements(); e.hasMoreElements();) {
				Collection c = (Collection) e.nextElement();
				for (int i = 0; i < c.collectors.length; i++)
					if (thread.getName().equals(c.collectors[i].getCollectorThreadName()))
						failed.addElement(c);
			}
		}
		for (int i = 0; i < failed.size(); i++)
			inv.finish((Collection) failed.elementAt(i), TWGInvCollector.INV_COLLECTION_GENERAL_FAILURE);
	}
}
