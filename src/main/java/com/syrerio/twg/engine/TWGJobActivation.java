/*
 * Tracks one run of a scheduled job across managed objects (moids), keeping a status per client in
 * a moid-keyed table and an overall activation status that is persisted through
 * job.updateActivation and written to a per-activation log. Start and Update resolve explicit
 * moids and filters into targets. They can optionally hold back clients in timezones behind the
 * job's first offset, then hand the targets to Activate, which enqueues task activations. Task,
 * filter, managed-object-state and timer callbacks feed client statuses back through
 * SetClientStatus, which rolls results up into SetStatus. flatten and the byte-array constructor
 * round-trip the persisted state, and a restored activation sets restart so the next Start re-runs
 * unfinished clients.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGRas;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

public class TWGJobActivation implements TWGTaskActivationListener, TWGFilterSubscriber,
										  TWGManagedObjectStateListener
{
	/**
	 * Counts successful task completions for one moid in a multi-task job; stored in taskTrackers
	 * under that moid and advanced by clientStatusChanged.
	 */
	private static class TaskTracker {
		int moid = 0;
		int count = 0;
		
		TaskTracker(int mo, int c) {
			moid = mo;
			count = c;
		}
	}
	private TWGJob job = null;
	private Date date = new Date();

	private int status;
	private int id;
	/**
	 * moid to TaskTracker, only filled for clients that have finished at least one task with
	 * status 2.
	 */
	private IntKeyTable taskTrackers = new IntKeyTable();
	/**
	 * moid to Integer client status; every client of the activation has an entry, and
	 * SetClientStatus only changes moids already present here.
	 */
	private LongKeyTable clients = new LongKeyTable();
	/**
	 * Moids whose task reported client status 0 while the job's flag bit 1 was set; only these are
	 * acted on by managedObjectStateChange.
	 */
	private LongValueSet offlineClients = new LongValueSet();
	private String logName = null;
	private TWGLog log = null;
	private TWGTask task = null;
	private TWGSubtask subtask = null;
	/**
	 * Filters this activation subscribed to, so each is subscribed at most once and all can be
	 * released in Cancel.
	 */
	private Vector filterSubscriptions = new Vector();
	/**
	 * Task activations still outstanding; SetStatus only rolls -1 and -2 up to a final value when
	 * this is empty.
	 */
	private Vector activeTasks = new Vector();
	/**
	 * Live Pinger instances; each adds itself on construction and removes itself when its timer
	 * fires.
	 */
	private Vector pingers = new Vector();
	/**
	 * Set by the restoring constructor so resolveTargets and Start re-run clients left at status
	 * -1, 0 or 6; cleared after Start.
	 */
	private boolean restart = false;
	/**
	 * Whether this object is registered as a managed-object state listener, so registration
	 * happens once and unregistration only when needed.
	 */
	private boolean stateRegistered = false;
	/**
	 * Set by finalize before it calls Cancel, which then keeps the current status instead of
	 * mapping it to -1 or -2.
	 */
	private boolean clean = false;
	private byte[] jobActData = null;
	/**
	 * Record type tags written as the first 4-byte value of every buffer passed to
	 * job.updateActivation.
	 */
	public static final int ACT_UPDATE_STATUS = 1;
	public static final int ACT_UPDATE_CLIENT = 2;
	public static final int ACT_ADD_NEW_CLIENT = 3;

	TWGJobActivation(TWGJob job, int id, String logName)
	{
		this(job, id, logName, null);
	}

	/**
	 * A null jobActData falls back to the job's own data. The constructor then looks up the task
	 * and subtask and builds a display label. It records the label and creation time in a new log
	 * and writes a created entry.
	 */
	TWGJobActivation(TWGJob job, int id, String logName, byte[] jobActData)
	{
		this.job = job;
		this.id = id;
		this.logName = logName;
		this.jobActData = (jobActData != null) ? jobActData : job.getJobActData();

		status = 0;

		task = TWGTask.getTask(job.getTaskIdentifier());
		if (task != null)
			subtask = task.getSubtask(job.getSubtaskIdentifier());

		// Compute a label for the job activation
		String label = job.getLabel();
		// A label is only derived when the job has none and both the task and subtask resolved;
		// otherwise the job label, possibly null, is used as is.
		if ((label == null || label.length() == 0) && task != null && subtask != null)
		{
			String title = task.getTitle(Locale.getDefault());
			TWGTaskMenuList menu = subtask.getMenu();
			int max = menu.getNestedCount();
			if (max > 0)
			{
				String titleKey = null;
				// The loop leaves titleKey holding the key at the last index, max - 1.
				for (int i=0; i<max; i++)
				{
					titleKey = menu.getKeyAt(i);
				}
				if (titleKey != null)
				{
					ResourceBundle rb = null;
					String bundleName = task.getResourceBundle();
					if (bundleName != null)
					{
						try
						{
							rb = ResourceBundle.getBundle(bundleName, Locale.getDefault());
						}
						catch (MissingResourceException mre)
						{
							if (TWGRas.isTraceTASK)
								TWGRas.debug(8192L, "TWGJobActivation.<init>: unable to load resource bundle " + bundleName);
						}
					}
					// Extract the distribution resource bundle and fetch from it if present
					int delimiter = titleKey.lastIndexOf(':');
					// A key such as "pkg.Menu:item" is split at the last colon into the shared
					// bundle name "pkg.Menu" and the key "item"; if that bundle can't be loaded,
					// the task's bundle is tried with the full key, and the raw key is used last.
					if (delimiter != -1)
					{
						String mlbName = titleKey.substring(0, delimiter);
						String tempKey = titleKey.substring(delimiter + 1);
						MultiLocaleBundle mlb = null;
						try {
							mlb = MultiLocaleBundle.getSharedBundle(mlbName);
						} catch (MissingResourceException mre) {
							if (TWGRas.isTraceTASK)
								TWGRas.debug(8192L, "TWGJobActivation.<init>: unable to load resource bundle " + mlbName);
						}
						if (mlb != null)
						{
							title = mlb.getString(Locale.getDefault(), tempKey, tempKey);
						}
						else if (rb != null)
						{
							try {
								title = rb.getString(titleKey);
							} catch (MissingResourceException mre) {
								title = titleKey;
							}
						}
						else
						{
							title = titleKey;
						}
					}
					else if (rb != null)
					{
						try
						{
							title = rb.getString(titleKey);
						}
						catch (MissingResourceException mre)
						{
							title = titleKey;
						}
					}
					else
					{
						title = titleKey;
					}
				}
			}
			label = title;
			// A title still containing a {0} or {1} placeholder can't be shown as is, so the plain
			// task title replaces it.
			if (label.indexOf("{0}") >= 0 || label.indexOf("{1}") >= 0)
				label = task.getTitle(Locale.getDefault());
		}
		log = new TWGLog(logName);
		log.openDefine();
		log.define("jobLabel", label);
		StringBuffer sb = new StringBuffer(80);
		// The time is stored as "#t=" followed by epoch milliseconds, e.g. "#t=1000" for one
		// second past the epoch.
		sb.append("#t=");
		sb.append(date.getTime());
		log.define("jobActTime", sb.toString());
		log.closeDefine();
		sb.setLength(0);
		sb.append("#com.syrerio.twg.log.TWGLogResources:jobActCreated|");
		sb.append(label);
		log.write(sb.toString(), 4L, 1, 0);
		 
		restart = false;

		TWGRas.debugH(2048L, "TWGJobActivation.<init>: new activation " + id);
	}

	/**
	 * Reads the layout written by flatten in the same order: id, creation time, log name, status,
	 * client count, then count pairs of 8-byte moid and 4-byte status, then an optional data
	 * block.
	 */
	TWGJobActivation(TWGJob job, byte[] InBuf)
	{
		IntelByteBuffer buf = new IntelByteBuffer(InBuf);

		this.job = job;
		id = buf.ReadLONG();
		TWGRas.entryH(2048L, "TWGJobActivation.<init>: restored activation " + id);
		date = new Date(buf.ReadLong64());
		logName = buf.ReadCompUnicode();
		status = buf.ReadLONG();
		// Only an activation that was still active reopens its log; finished ones keep log null,
		// so later writes are skipped.
		if (IsActive())
		{
			log = new TWGLog(logName);
			log.write("#:jobActRestarted", 4L, 1, 0);
		}
		int Count = buf.ReadLONG();
		for (int x = 0; x < Count; x++)
		{
			long moid = buf.ReadLong64();
			int moStatus = buf.ReadLONG();
			TWGRas.debugH(2048L, "TWGJobActivation.<init>: restored activation; moid=" + moid + ", status=" + moStatus);
			clients.InsertObject(moid, new Integer(moStatus));
		}
		// The data block is read only when bytes remain past the client pairs, so a buffer without
		// it leaves jobActData null.
		if (InBuf.length > buf.GetOffset())
		{
		 	Count = buf.ReadLONG();
			jobActData = new byte[Count];
			jobActData = buf.ReadCHARArray(Count);
		}
		// Find the matching task and subtask
		task = TWGTask.getTask(job.getTaskIdentifier());
		if (task != null)
			subtask = task.getSubtask(job.getSubtaskIdentifier());

		restart = true;
		TWGRas.exitH(2048L, "TWGJobActivation.<init>: restored activation " + id);
	}

	/**
	 * clean is set first so the Cancel call keeps the status as it is, and the log is deleted only
	 * once even if finalize runs again.
	 */
	protected void finalize() throws Throwable
	{
		if (!clean)
		{
			TWGRas.entryExitH(2048L, "TWGJobActivation.finalize: destroyed activation");
			clean = true;
			Cancel();
			TWGLog.delete(logName);
			logName = null;
		}
		super.finalize();
	}

	private LongValueSet resolveTargets(LongValueSet moidset, LongValueSet foidset)
	{
		return resolveTargets(moidset, foidset, false);
	}
	
	/**
	 * Returns the moids to start now and marks each of them -1 in clients. An explicit moid is
	 * picked when it is unknown or at status 6, when restarting and at 0 or -1, or when force is
	 * set and its status counts as complete. Filter members use the same test without the status 6
	 * case.
	 */
	private LongValueSet resolveTargets(LongValueSet moidset, LongValueSet foidset, boolean force)
	{
		Integer moStatus = null;
		LongValueSet targets = new LongValueSet();

		if (moidset != null)
		{
			long moids[] = moidset.GetValues();
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.debugH(2048L, "TWGJobActivation.resolveTargets: resolving moidset to " + moidset);
			for (int i=0; i<moids.length; i++)
			{
				moStatus = (Integer)clients.FindObject(moids[i]);
				if (TWGRas.isTraceSCHEDULER)
					TWGRas.debugH(2048L, "TWGJobActivation.resolveTargets: moid=" + moids[i] + ", status=" + moStatus);
				// With force, Update re-runs finished clients: a moid at status 3 passes because
				// isStatusComplete(3) is true, while one at 1 is left alone.
				if (moStatus == null ||
					moStatus.intValue() == 6 ||
					restart && (moStatus.intValue() == 0 || 
							 	moStatus.intValue() == -1) ||
				    force && isStatusComplete(moStatus.intValue()))
				{
					clients.InsertObject(moids[i], new Integer(-1));
					targets.InsertValue(moids[i]);
				}
			}
		}

		if (foidset != null)
		{
			long foids[] = foidset.GetValues();
			boolean subscribe = false;
			job.getFlags();
			if ((job.getFlags() & 2) == 2)
				subscribe = true;
			for (int i=0; i<foids.length; i++)
			{
				TWGFilter filter = (TWGFilter)TWGObject.FindObject(foids[i]);
				if (filter != null)
				{
					// Build the filter
					if (TWGRas.isTraceSCHEDULER)
						TWGRas.debugH(2048L, "TWGJobActivation.resolveTargets: resolving filter " + filter.getName() + ", foid=" +foids[i]);
					TWGManagedObjectSet set = filter.getManagedObjectSet();
					IntValueSet filterValueSet = null;
					// A filter with no materialised managed object set is evaluated against every
					// known managed object ID to get its current members.
					if (set != null) {
						filterValueSet = set.getValueSet();
					} else {
						int[] objs = TWGManagedObject.getAllManagedObjectIDs();
						IntValueSet allMos = new IntValueSet(objs, 0, objs.length);
						filterValueSet = new IntValueSet();
						filter.processNewChangedManagedObjects(allMos, filterValueSet);
					}
					if (TWGRas.isTraceSCHEDULER)
						TWGRas.debugH(2048L, "TWGJobActivation.resolveTargets: " + filter.getName() + " resolves to " + filterValueSet);
					// Apply (add) the filter to the target set
					if (filterValueSet.Length() != 0)
					{
						int[] setmoids = filterValueSet.GetValues();
						for (int j=0; j<setmoids.length; j++)
						{
							moStatus = (Integer)clients.FindObject(setmoids[j]);
							TWGRas.debugH(2048L, "TWGJobActivation.resolveTargets: moid=" + setmoids[j] + ", status=" + moStatus);
							if (moStatus == null || 
							    (restart && (moStatus.intValue() == 0 || 
								 moStatus.intValue() == -1)) ||
								(force && isStatusComplete(moStatus.intValue())) )
							{
								clients.InsertObject(setmoids[j], new Integer(-1));
								targets.InsertValue(setmoids[j]);
							}
						}
					}
					// Flag bit 2 keeps the activation subscribed so filterMOSChangeNotify can
					// start objects that join the filter later.
					if (subscribe && !filterSubscriptions.contains(filter)) {
						filter.subscribeToFilter(this);
						filterSubscriptions.addElement(filter);
					}
				}
			}
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.debugH(2048L, "TWGJobActivation.resolveTargets: target set " + targets);

		return targets;
	}
	
	/**
	 * Replaces the activation data and resolves with force set, so completed clients are targeted
	 * again together with new ones.
	 */
	public synchronized void Update(LongValueSet moidset, LongValueSet foidset, byte[] jobActData)
	{
		this.jobActData = jobActData;
		LongValueSet targets = resolveTargets(moidset, foidset, true);	
		Activate(targets, foidset, null, null);
	}
	
	public synchronized void Start(LongValueSet moidset, LongValueSet foidset)
	{
		Start(moidset, foidset, null, null);
	}
	
	/**
	 * A missing task or subtask ends the activation at once with status -2.
	 */
	public synchronized void Start(LongValueSet moidset, LongValueSet foidset, String user, String hostname) {

		TWGRas.entryExitH(2048L, "TWGJobActivation.Start: id=" + id + ", moidSet=" + moidset + ", foidSet=" + foidset + ", user=" + user + ", hostname=" + hostname);

		if (task == null || subtask == null) {
			SetStatus(-2);
		} else {
			LongValueSet oids = new LongValueSet();
			LongValueSet targets = resolveTargets(moidset, foidset);
			Integer moStatus = null;
			long RawIDs[] = targets.GetValues();
			boolean watchOffline = false;
			if ((job.getFlags() & 1) == 1)
				watchOffline = true;
			TWGRas.debug(2048L, "TWGJobActivation.Start: restart=" + restart);

			for (int x = 0; x < RawIDs.length; x++) {
				// Fresh start or addresses just added to target list
				// Get current status
				if (restart) {
					// On restart the stored client status decides what runs again. -1, 0 and 6
					// re-run; 4 re-runs only under the offline-watch flag and is reset to 0 first;
					// 1 becomes 5 without re-running. Any other value is dropped.
					moStatus = (Integer)clients.FindObject(RawIDs[x]);
					TWGRas.debug(2048L, "TWGJobActivation.Start: moid=" + RawIDs[x] + ", status=" + moStatus);
					if (moStatus != null) {
						switch (moStatus.intValue()) {
							case -1:
							case 0:
							case 6:
								oids.InsertValue(RawIDs[x]);
								break;
							case 4:
								if (watchOffline) {
									SetClientStatus(RawIDs[x], 0);
									oids.InsertValue(RawIDs[x]);
								}
								break;
							case 1:
								SetClientStatus(RawIDs[x], 5);
						}
					}
					else {
						// A moid with no stored status gets -1, like a fresh target.
						SetClientStatus(RawIDs[x], -1);
						oids.InsertValue(RawIDs[x]);
					}
				} else {
					// Starting for real -- we prune disconnected boxes
					// if need be on client completion
					oids.InsertValue(RawIDs[x]);
				}
			}
			
			// Flag 0x100 diverts clients in timezones behind the job's first offset to delayed
			// activations; only the rest are started here.
			if ((job.getFlags() & 0x100) != 0) {
				oids = processTimezoneOffsets(oids, foidset, user, hostname);
			}
		
			Activate(oids, foidset, user, hostname);
			// Cleared after the first Start so later calls, such as filter additions, treat
			// targets as fresh.
			restart = false;
		}
	}

	/**
	 * Status values not listed, such as 3, 4 or 7, also count as inactive because rc starts false.
	 */
	public boolean IsActive()
	{
		boolean rc = false;

		switch (status)
		{
			case -4:
			case -3:
			case -2:
			case -1:
				rc = false;
				break;
			case 0:
			case 1:
			case 2:
			case 5:
			case 6:
				rc = true;
				break;
		}

		return rc;
	}

	/**
	 * An untargeted subtask always gets one activation with no target sets. A targeted one needs
	 * at least one moid, and an empty set instead reports -1 through SetStatus.
	 */
	private synchronized void Activate(LongValueSet oids, LongValueSet foid, String user, String hostname)
	{
		if (!subtask.isTargeted())
		{
			TWGTaskActivation act = new TWGTaskActivation(task, subtask, null, null, logName, this, jobActData, user, hostname);
			activeTasks.addElement(act);
			task.enqueueActivation(act);
		}
		else
		{
			if (oids.Length() > 0)
			{
				TWGTaskActivation act = new TWGTaskActivation(task, subtask, oids, foid, logName, this, jobActData, user, hostname);
				activeTasks.addElement(act);
				task.enqueueActivation(act);
			}
			else
			{
				SetStatus(-1);
			}
		}
	}

	/**
	 * Applies the transition rules for the activation status, possibly replacing the requested
	 * value. Only a real change is persisted as an ACT_UPDATE_STATUS record and logged. A change
	 * to an inactive value also releases the state listener and the log.
	 */
	private void SetStatus(int Status)
	{
		boolean Changed = false;
		boolean tzclientspending = false;

		TWGRas.entry(2048L, "TWGJobActivation.SetStatus: Status=" + Status);

		long MoidList[] = clients.GetAllKeys();

		// Example: status 1 with offline clients still watched and a request of -1 becomes 5; the
		// same request at status 2 with no flag bit 2 and no offline clients becomes -2.
		switch (Status)
		{
			case -4:
			case -3:
				Changed = true;
				break;
			case -2:
				// Check whether any clients are still waiting on a timezone check
				for (int x = 0; x< MoidList.length; x++)
					if (((Integer)clients.FindObject(MoidList[x])).intValue() == 6)
					{
						// Any client still at status 6 waits on a delayed timezone activation,
						// which blocks a final status.
						tzclientspending = true;
						x = MoidList.length;
					}

				// Rollup logic:
				// With no more active tasks and no clients pending,
				// accept this status unless the job subscribes to filters;
				// otherwise the activation stays active
				if (activeTasks.size() == 0 && !tzclientspending)
				{

					int Flags = job.getFlags();
					if ((Flags & 2) != 2)
						Changed = true;
				}
				else
				{
					// Outstanding tasks or waiting clients turn a requested -2 into 2.
					Status = 2;
					Changed = true;
				}
				break;
			case -1:
			{
				// Check whether any clients are still waiting on a timezone check
				for (int x = 0; x< MoidList.length; x++)
					if (((Integer)clients.FindObject(MoidList[x])).intValue() == 6)
					{
						tzclientspending = true;
						x = MoidList.length;
					}

				// Rollup logic:
				// Only acted upon when no more tasks are active and
				// no clients are pending. Without subscriptions or
				// offline clients the status is taken over; otherwise
				// the activation keeps waiting for objects to come back
				if (activeTasks.size() == 0 && !tzclientspending) {
					int Flags = job.getFlags();
					// Neither filter subscriptions (flag bit 2) nor watched offline clients can
					// bring new work, so the activation may finish.
					if ((Flags & 2) != 2 && (this.offlineClients.Length() <= 0)) {
						if (status == 2)
							Status = -2;
						Changed = true;
					} else if ((status == 1) ||
							   (status == 0)){
						// still pinging offline clients
						Status = 5;
						Changed = true;
					} else if (status == 2) {
						// still targeted but waiting
						// for objects to come back online
						Status = 6;
						Changed = true;
					}
				}
			}
			break;
			// A request for 2 is taken from 0, 1 or 6. From 5 it becomes 6, so an activation still
			// pinging offline clients stays in a waiting state.
			case 2:
				if ((status == 0) ||
				    (status == 1) ||
				    (status == 6)) {
					Changed = true;
				}

				if (status == 5)
				{
					Changed = true;
					Status = 6;
				}

				break;
			case 5:
				if ((status == 0) ||
					(status == 1)) {
					Changed = true;
				}
				break;
			case 6:
				if ((status == 0) ||
					(status == 1) ||
					(status == 2)) {
					Changed = true;
				}
				break;
			case 1:
				if ((status == 0) ||
					(status == 5) ||
					(status == 6)
					){
					Changed = true;
				}
				break;
		}

		// Changed alone isn't enough: a rule can map the request back to the current value, and
		// nothing is written then.
		if (Changed && status != Status)
		{
			status = Status;
			// Store the status of the activation for
			// restart reasons
			IntelByteBuffer buf = new IntelByteBuffer(8);
			buf.WriteLONG(ACT_UPDATE_STATUS);
			buf.WriteLONG(status);
			job.updateActivation(id, buf.GetBuffer());
			TWGRas.debugH(2048L, "TWGJobActivation.SetStatus: set status of activation " + id + " to " + Status);
			if (log != null) {
				StringBuffer sb = new StringBuffer("#:jobActStatus");
				sb.append(Status);
				log.write(sb.toString(), 4L, 1, 0);
			}

			// if the activation is no longer active
			// release the log
			
			if (!IsActive())
			{
				// The listener was registered for offline-client tracking, which is no longer
				// needed once the activation is inactive.
				if (stateRegistered) {
					TWGManagedObject.UnregisterStateListener(this);
					stateRegistered = false;
				}
				// A null buffer is also sent when the activation ends, after the status record.
				job.updateActivation(id, null);
				if (log != null) log.close();
			}
		}

		TWGRas.exit(2048L, "TWGJobActivation.SetStatus");
	}

	/**
	 * Statuses 2, 3, 4, 5 and 7 count as complete; -1, 0, 1 and the timezone-held 6 don't.
	 */
	private boolean isStatusComplete(int status) {
		return (status > 1 && status != 6);
	}

	/**
	 * Each client that hasn't completed is set to 5. That also pushes the activation status toward
	 * 2 through SetClientStatus, and the client gets a termination entry in the log.
	 */
	private synchronized void SetFinalClientStatus()
	{
		long[] moids = clients.GetAllKeys();
		// Add a termination entry for every client that has not completed.
		// This also covers filters: if the activation is aborted before any
		// clients of a filter have been activated, the client log entry lets
		// the job history log write its termination element.
		TWGManagedObject mo;
		StringBuffer sb = new StringBuffer("#:subtaskActClientStatus5|");

		for (int i = 0; i < moids.length; i++) {
			if (!isStatusComplete(((Integer)clients.FindObject(moids[i])).intValue())) {
				SetClientStatus(moids[i], 5);
				try {
					mo = TWGManagedObject.getManagedObjectByID((int)moids[i]);
					if (mo != null) {
						// 26 is the length of the "#:subtaskActClientStatus5|" prefix, so each
						// object name replaces the previous one.
						sb.setLength(26);
						sb.append(mo.getName());
						if (log != null)
							log.write(sb.toString(), 1L, 100, (int)moids[i]);
					} else {
						TWGRas.debug(8192L, "TWGJobActivation.SetFinalClientStatus: unknown object moid=" + moids[i]);
					}
				}
				catch (ClassCastException cce) {
					TWGRas.error(8192L, "TWGJobActivation.SetFinalClientStatus: ClassCastException caught", cce);
				}
			}
		}
	}
	/**
	 * Moids with no entry in clients are ignored, so callers such as skip insert an entry first.
	 */
	private synchronized void SetClientStatus(long moid, int newStatus)
	{
		int Size;

		// The entry is removed and, if unchanged, put back as it was, so a call with the current
		// status leaves the table, the job and the log untouched.
		Integer status = (Integer)clients.RemoveObject(moid);
		if (status != null)
		{
			// If the status is already correct, do nothing
			if (status.intValue() != newStatus)
			{
				clients.InsertObject(moid, new Integer(newStatus));
				// Tag, 8-byte moid and status: 4 + 8 + 4 = 16 bytes.
				Size = (4 + 8 + 4);
				IntelByteBuffer buf = new IntelByteBuffer(Size);
				buf.WriteLONG(ACT_UPDATE_CLIENT);
				buf.WriteLong64(moid);
				buf.WriteLONG(newStatus);
				TWGRas.debugH(2048L, "TWGJobActivation.SetClientStatus: moid=" + moid + ", newStatus=" + newStatus);
				job.updateActivation(id, buf.GetBuffer());

				// The job hears about a client only when its status becomes complete, including
				// the timezone skip status 7.
				if (isStatusComplete(newStatus))
					job.clientComplete(id, moid, newStatus);

				// A client ending at 3, 4 or 5 asks for activation status 2, which SetStatus only
				// accepts from 0, 1 or 6, or turns into 6 from 5.
				if (newStatus == 3 || 
					newStatus == 4 || 
					newStatus == 5)
				{
					SetStatus(2);
				}
			}
			else
			{
				clients.InsertObject(moid, status);
			}
		}
	}

	/**
	 * Called for filters subscribed in resolveTargets. New members not yet known start at -1, are
	 * recorded with an ACT_ADD_NEW_CLIENT record and are activated as one batch. Removed members
	 * still at 0 or 6 are closed with status 5.
	 */
	public void filterMOSChangeNotify(TWGFilter filt, TWGManagedObjectSet mos,
									  IntValueSet add_mo_ids, IntValueSet chg_mo_ids,
									  IntValueSet del_mo_ids)
	{
		// Add
		if (add_mo_ids != null && add_mo_ids.Length() > 0)
		{
			LongValueSet Taskers = new LongValueSet();
			int NewMoids[] = add_mo_ids.GetValues();

			for (int x = 0; x < NewMoids.length; x++)
			{
				// Objects already tracked, whatever their status, are not started again when they
				// reappear in a filter.
				if (clients.FindObject(NewMoids[x]) == null)
				{
					Integer status = new Integer(-1);
					clients.InsertObject(NewMoids[x], status);
					int Size = (4 + 8 + 4);
					IntelByteBuffer buf = new IntelByteBuffer(Size);
					buf.WriteLONG(ACT_ADD_NEW_CLIENT);
					buf.WriteLong64(NewMoids[x]);
					buf.WriteLONG(status.intValue());
					job.updateActivation(id, buf.GetBuffer());
					Taskers.InsertValue(NewMoids[x]);
				}
			}

			if (Taskers.Length() != 0) {
				Activate(Taskers, null, null, null);
			}
		}

		// Delete
		if (del_mo_ids != null && del_mo_ids.Length() > 0)
		{
			Integer status;

			for (int i = 0; i < del_mo_ids.Length(); i++)
			{
				int moid = del_mo_ids.GetValue(i);
				status = (Integer)clients.FindObject(moid);
				TWGRas.debug(4L, "TWGJobActivation.filterMOSChangeNotify status=" + status);
				// Only clients still at 0 or 6 are closed here; clients at other statuses keep
				// them.
				if (status.intValue() == 0 ||
				    status.intValue() == 6 ) {
					// once a node is deleted from a filter it should
					// no longer show up as pending, even if it was
					// held back by the timezone logic
					TWGRas.debug(4L, "TWGJobActivation.filterMOSChangeNotify Setting status to incomplete");
        			SetClientStatus(moid, 5);
		            try {
		            	TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moid);
		                if (mo != null) {
							StringBuffer sb = new StringBuffer("#:subtaskActClientStatus5|");
							sb.append(mo.getName());
							if (log != null)
			            		log.write(sb.toString(), 1L, 100, moid);
			            } else {
			            	TWGRas.debug(8192L, "TWGJobActivation.filterMOSChangeNotify: unknown object moid=" + moid);
			            }
		            }
		            catch (ClassCastException cce) {
		            	TWGRas.error(8192L, "TWGJobActivation.filterMOSChangeNotify: ClassCastException caught", cce);
		            }
				}
			}
		}
	}

	/**
	 * Forgetting the filter keeps Cancel from unsubscribing from a subscription that has already
	 * ended.
	 */
	public void filterSubscribeEnded(TWGFilter filt)
	{
		if (filterSubscriptions.contains(filt)) {
			filterSubscriptions.removeElement(filt);
		}
	}

	/**
	 * Releases filter subscriptions and the state listener, then deactivates and destroys each
	 * outstanding task activation with -3. Unfinished clients are closed with status 5 before a
	 * final status is chosen and persisted.
	 */
	public synchronized void Cancel()
	{
		TWGFilter filter;

		TWGRas.entryExitH(2048L, "TWGJobActivation.Cancel: cancel activation");
			
		// Unsubscribe from all subscriptions this activation put out
		while (filterSubscriptions.size() != 0)
		{
			filter = (TWGFilter)filterSubscriptions.elementAt(0);
			filterSubscriptions.removeElementAt(0);
			if (filter != null) {
				filter.unsubscribeFromFilter(this);
			}
		}

		if (stateRegistered) {
			TWGManagedObject.UnregisterStateListener(this);
			stateRegistered = false;
		}

		// Cancel any active activations
		TWGTaskActivation taskActivation = null;
		while (activeTasks.size() != 0)
		{
			taskActivation = (TWGTaskActivation)activeTasks.elementAt(0);
			// Clients are deactivated before the activation leaves activeTasks and is destroyed.
			taskActivation.deactivateClients(true);
			activeTasks.removeElementAt(0);
			taskActivation.getTask().destroyActivation(taskActivation, -3);
		}

		// Set the status and job client statuses
		SetFinalClientStatus();
		// Example: a running activation at 1 with an unfinished client moves to 2 when that client
		// is set to 5, and is then mapped here to -2.
		int newStatus = status;
		if (!clean) {
			if (status == 2 || status == 6)
				newStatus = -2;
			else if (status == 1 || status == 5)
				newStatus = -1;
		}
		if (newStatus != status) {
			status = newStatus;
			// Store the status of the activation for
			// restart reasons
			IntelByteBuffer buf = new IntelByteBuffer(8);
			buf.WriteLONG(ACT_UPDATE_STATUS);
			buf.WriteLONG(status);
			job.updateActivation(id, buf.GetBuffer());
			// After the final status record, a null buffer is sent for this activation.
			job.updateActivation(id, null);
		}

		if (log != null) log.close();
	}
	
	/**
	 * The log file is deleted only when this object opened a log, which a restored inactive
	 * activation never does.
	 */
	public void delete() {
		Cancel();
		if (log != null) {
			TWGLog.delete(logName);
		}			
	}

	public TWGJob getJob() {
		return job;
	}
	
	public int GetID()
	{
		return id;
	}

	public Date GetDate()
	{
		return date;
	}

	public int GetStatus()
	{
		return status;
	}

	/**
	 * The moids of every client ever targeted, in whatever order the table returns them.
	 */
	public long[] GetMoids()
	{
		return clients.GetAllKeys();
	}

	/**
	 * -1 is returned for unknown moids, the same value a pending client holds.
	 */
	public int GetClientStatus(long moid)
	{
		Integer status = (Integer)clients.FindObject(moid);
		if (status != null)
			return status.intValue();
		else
			return -1;
	}

	public String GetLogName()
	{
		return logName;
	}

	public byte[] GetJobActData()
	{
		return jobActData;
	}

	/**
	 * Sends only a null update for this activation, with no status record.
	 */
	public void SetJobActData(byte[] jobActData)
	{
		this.jobActData = jobActData;
		job.updateActivation(id, null);
	}

	/**
	 * Size is 20 fixed bytes plus the encoded log name. Each client adds 12 bytes and the data
	 * block adds 4 plus its length. Example: two clients and 10 data bytes give 20 + name + 24 +
	 * 14.
	 */
	public byte[] flatten()
	{
		int Size = 4 + 8 + 4 + IntelByteBuffer.GetCompUnicodeLength(logName) + 4;

		Size += (4 + 8) * clients.Count();
		if (jobActData != null)
			Size += (jobActData.length * 1) + 4;
		else
			Size += 4;


		IntelByteBuffer buf = new IntelByteBuffer(Size);

		buf.WriteLONG(id);
		buf.WriteLong64(date.getTime());
		buf.WriteCompUnicode(logName);
		buf.WriteLONG(status);
		buf.WriteLONG(clients.Count());

		long MoidList[] = clients.GetAllKeys();
		int status;

		for (int x = 0; x < MoidList.length; x++)
		{
			status = ((Integer)clients.FindObject(MoidList[x])).intValue();

			buf.WriteLong64(MoidList[x]);
			buf.WriteLONG(status);
		}

		// A length of 0 is written when there is no data, so a restored activation always finds
		// the block.
		if (jobActData != null)
		{
			buf.WriteLONG(jobActData.length);
			buf.WriteCHARArray(jobActData);
		}
		else
			buf.WriteLONG(0);

		return buf.GetBuffer();
	}


/////////////////////////////// TWGTaskActivationListener /////////////////////////////////
	public void activationStatusChanged(TWGTaskActivation act, int status)
	{
		// Locks the job before this object, the same order clientStatusChanged uses through its
		// synchronized calls. Updates for task activations no longer in activeTasks are ignored.
		try {
			TWGRas.entry(2048L, "TWGJobActivation.activationStatusChanged: actID=" + act.ObjectID() + ", status=" + status);
		} catch (InvalidObjectIDException ioid) {}

		// Must lock the job first
		synchronized (job)
		{
			// Must lock the job activation second
			synchronized (this)
			{
				// Ignore if we already removed the activation
				if (activeTasks.contains(act))
				{
					switch (status)
					{
						case -4:
						case -3:
						case -2:
						case -1:
							// A finished task activation is dropped before SetStatus so the rollup
							// sees whether any remain.
							activeTasks.removeElement(act);
							break;
						// Status 1 copies each client's task status, then handles clients still at
						// 0 for subtasks that start clients. Under flag bit 1 they are watched as
						// offline clients and pinged when their state is 1, 4 or 5; otherwise they
						// are set to 4 unless their state is 5.
						case 1:
							SetStatus(status);
							// Will have to cause a client scan and reset
							TWGLocalTaskClients taskClients = act.getClients();
							if (taskClients != null)
							{
								Object Lister[] = taskClients.getAllClients();
								int MOState;
								int TaskStatus;
								Pinger pinger = null;
								TWGLocalManagedObject lmo;

								for (int i = 0; i != Lister.length; i++)
								{
									lmo = (TWGLocalManagedObject)Lister[i];

									MOState = lmo.moState;
									TaskStatus = lmo.clientTaskStatus;

									SetClientStatus(lmo.moid, TaskStatus);
									if (act.getSubtask().isStartClients())
									{
										if (TaskStatus == 0)
										{
											if ((job.getFlags() & 1) == 1) 
											{
												// Registering once lets managedObjectStateChange
												// start these clients when their objects come back.
												if (!this.stateRegistered) {
													TWGManagedObject.RegisterStateListener(this);
													this.stateRegistered = true;
												}
												offlineClients.InsertValue(lmo.moid);
												// One Pinger is shared by all clients of this update
												// and started after the loop.
												if ( (MOState == 1) || (MOState == 4) || (MOState == 5) ) {
													if (pinger == null) { 
														pinger = new Pinger();
													}
													pinger.add(lmo);
												}
											}
											else if (MOState != 5)
												SetClientStatus(lmo.moid, 4);
										}
									}
								}
								if (pinger !=null) {
									pinger.startPing();
								}
							}
							// Returning here skips the shared SetStatus call below, as well as the
							// exit trace.
							return;
					}
					// A client's failure may still wait in the clients' queue: count it now, as the console's notice does
					if (status == -1 && act.getClients() != null && act.getClients().hadClientErrors())
						status = -2;
					// Set the task/subtask status and exit
					SetStatus(status);
				}
			}
		}
		
		// Reached for every status other than 1, including updates that were ignored.
		TWGRas.exit(2048L, "TWGJobActivation.activationStatusChanged");
	}

	/**
	 * Groups targets by timezone offset in minutes. An object without an agent offset uses the
	 * server's offset. Groups at or past the job's first offset are returned to start now; each
	 * other group is set to 6 and queued on a timer.
	 */
	private LongValueSet processTimezoneOffsets(LongValueSet oids, LongValueSet foids, String username, String hostname) {

		LongValueSet moidsToActivate = new LongValueSet();
		
		// Generate the complete set of targeted moids and their timezone offsets
		HashSet allMoidsWithOffset = new HashSet();
		MoidTZOffset mtz = null;

		int firsttz = job.getFirstTZOffset();
		for (int i = 0; i < oids.Length(); i++) {
			long moid = oids.GetValue(i);
			int tzoff = -1;
			TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int)moid);
			if (mo != null) {
				tzoff = mo.getAgentTimezoneOffset();
			}
			if (tzoff == -1) {
				tzoff = this.getServerTZOffset();
			}
			mtz = new MoidTZOffset(moid, tzoff);
			allMoidsWithOffset.add(mtz);
		}
		
		
		// Long set of moids sorted by timezone offset
		HashMap moidSetsByTimezone = new HashMap();
		
		// Now take the set of moids and build them by their tz offset
		Iterator iter = allMoidsWithOffset.iterator();
		while ( iter.hasNext() ) {
			try {
			mtz = (MoidTZOffset)iter.next();
			if (mtz == null) continue;
			
			Integer tzoffset = new Integer(mtz.offset);
			LongValueSet moidSetForTimezone = (LongValueSet)moidSetsByTimezone.get(tzoffset);
			if (moidSetForTimezone == null) {
				moidSetForTimezone = new LongValueSet();
			}
			moidSetForTimezone.InsertValue(mtz.moid);
			moidSetsByTimezone.put(tzoffset, moidSetForTimezone);
			}catch (NoSuchElementException nsee) {}
		}
		
		// Now loop over moidSetsByTimezone
		// Start all the moids where timezone offset >= firsttz right now
		// Following is for moids where offset < firsttz:
		//	Set their status to the timezone check status
		//	Create a timer delayed by the difference in minutes between firsttz and this moid's timezone offset
		//	In the timer's process() method, start this batch of moids
		
		Set moidSetKeys = moidSetsByTimezone.keySet();
		if (moidSetKeys != null) {
			Iterator iter1 = moidSetKeys.iterator();
			Integer tzoffset;
			while ( iter1.hasNext() ) {
				try {
				tzoffset = (Integer)iter1.next();
				if (tzoffset == null) continue;
				
				int offset = tzoffset.intValue();
				
				LongValueSet moidSetForTimezone = (LongValueSet)moidSetsByTimezone.get(tzoffset);
				if (moidSetForTimezone != null) {
	
					if (offset >= firsttz) {
						moidsToActivate.InsertSet(moidSetForTimezone);
					} else {
						for (int i = 0; i < moidSetForTimezone.Length(); i++) {
							long delayedMoid = moidSetForTimezone.GetValue(i);
							this.SetClientStatus(delayedMoid, 6);
						}	
					
						// Example: first offset 120 and a group at 60 wait (120 - 60) * 60 * 1000
						// = 3,600,000 ms, one hour.
						long ms_delay = (firsttz - offset) * 60 * 1000;
						TimezoneDelayedActivation tda = new TimezoneDelayedActivation(moidSetForTimezone, foids, username, hostname);
						// The same foidset and user data travel with each delayed group, so the
						// later activation matches an immediate one.
						TWGQueueTimer.enqueue(tda, ms_delay, false);				
					}			
				}
			}catch (NoSuchElementException nsee) {}
			}
		}

		moidSetsByTimezone.clear();
		return moidsToActivate;		
	}

	/**
	 * Sums the standard and daylight offsets of the default calendar and converts them to minutes.
	 */
	private int getServerTZOffset() {
		// Get the current system time tz offset as int minutes
		Calendar calendar = Calendar.getInstance();
		int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
		// Example: 3,600,000 ms zone offset plus 3,600,000 ms daylight offset gives 7,200,000 /
		// 1000 / 60 = 120 minutes.
		offset = offset/1000/60;
		return offset;
	}

	private class MoidTZOffset {
		public long moid;
		public int offset;
		
		MoidTZOffset(long moid, int offset) {
			this.moid = moid;
			this.offset = offset;
		}
	}

	/**
	 * Timer element that starts a group of timezone-delayed moids once its delay has passed.
	 */
	private class TimezoneDelayedActivation implements TWGQueueElement {
		
		LongValueSet moidset;
		LongValueSet foidset;
		String username;
		String hostname;
		
		TimezoneDelayedActivation(LongValueSet moidset, LongValueSet foidset, String username, String hostname) {
			this.moidset = moidset;
			this.foidset = foidset;
			this.username = username;
			this.hostname = hostname;
		}
		
		/**
		 * Only moids still at 6 are started. Ones skipped to 7 or closed at 5 in the meantime are
		 * left out. If none remain, Activate reports -1 for a targeted subtask.
		 */
		public void process(int qType) {
			
			// Activate the related moids that are still in the timezone check status
			LongValueSet activeMoids = new LongValueSet();
			Integer status = null;
			for (int i = 0; i < moidset.Length(); i++) {
				status = (Integer)clients.FindObject((int)moidset.GetValue(i));
				if (status != null) {
					if (status.intValue() == 6) {
						activeMoids.InsertValue(moidset.GetValue(i));
					}
				}
			}
			Activate(activeMoids, foidset, this.username, this.hostname);							
		}
	}
	
	/**
	 * Closes timezone-held clients with status 7 instead of running them. Unknown moids are first
	 * inserted at -1 so SetClientStatus accepts the change.
	 */
	public void skip(LongValueSet moids) {
		for (int i = 0; i < moids.Length(); i++) {
			long moid = moids.GetValue(i);
			Integer status = (Integer)clients.FindObject(moid);
			if (status == null) {
				clients.InsertObject(moid, new Integer(-1));
				SetClientStatus(moid, 7);
			} else if (status.intValue() == 6) {
				SetClientStatus(moid, 7);
			}
		}
	}

	/**
	 * Sent when the status of an object connected to this task activation
	 * changes.
	 *
	 * @param	act	the task activation
	 * @param	lmo	the client
	 * @param	status	the new status
	 */
	public void clientStatusChanged(TWGTaskActivation act, TWGLocalManagedObject lmo, int status) {
		// Holds the job lock for the whole update; the synchronized SetClientStatus and Activate
		// calls take this object's lock inside it.
		int taskCount = -1;

		try {
			TWGRas.debug(2048L, "TWGJobActivation.clientStatusChanged: actID=" + act.ObjectID() +
					", moid=" + lmo.getID() + ", status=" + status);
		} catch (InvalidObjectIDException ioid) {}
		synchronized (job) {

			// Completed sucessfully: check to see if there are more tasks
			// to execute before telling the task activation that the client
			// succeeded
			if (status == 2) {
				// Each success advances the moid's tracker. Example: in a job of three tasks, the
				// first success gives count 1 and starts task 1, the second starts task 2, and the
				// third gives 3, which is not below 3, so status 2 is recorded.
				TaskTracker tt = (TaskTracker)taskTrackers.FindObject(lmo.getID());
				if (tt != null) {
					taskCount = tt.count + 1;
					tt.count++;
				} else {
					taskTrackers.InsertObject(lmo.getID(), new TaskTracker(lmo.getID(), 1));
					taskCount = 1;
				}
				// more tasks
				TWGRas.debug(2048L, "TWGJobActivation.clientStatusChanged: taskCount=" + taskCount + ", moid=" + lmo.getID());
				if (taskCount < job.getTaskCount()) {

					// Dispatch the next task
					task = TWGTask.getTask(job.getTaskIdentifier(taskCount));
					// The task and subtask fields are switched to the next task's, and Activate
					// then builds the new activation from them for this one moid.
					if (task != null) {
						subtask = task.getSubtask(job.getSubtaskIdentifier(taskCount));
					}
					LongValueSet oid = new LongValueSet();
					oid.InsertValue(lmo.getID());
					Activate(oid, null, null, null);
				} else { // no more tasks to execute
					// we're done - fall through and set the new status in TWGJobActivation
					SetClientStatus(lmo.moid, status);
				}
			} else { // no multiple tasks (or not successful completion)
				SetClientStatus(lmo.moid, status);
			}
		}
	}

	/**
	 * Example: a tracker count of 3 in a three-task job gives min(3, 2) = 2.
	 */
	public int getCurrentTaskIndexForMO(int moid) {
		TaskTracker tracker = (TaskTracker)taskTrackers.FindObject(moid);

		if (tracker != null) {
			// The tracker counts finished tasks, which is the index of the task now dispatched, or
			// past the last task once all have finished; a client with no tracker but a known status
			// is on task 0, and an unknown client gives -1.
			return Math.min(tracker.count, job.getTaskCount() - 1);
		} else if (clients.FindObject(moid) != null) {
			return 0;
		} else {
			return -1;
		}
	}
	

	/**
	 * Pings a batch of offline clients, then rechecks them after a two-minute timer. Clients whose
	 * objects drop to state -1, 0, 2 or 3 in between are removed from the batch.
	 */
	private class Pinger implements TWGQueueElement {
		private LongKeyTable lmos = new LongKeyTable();

		/**
		 * Registering in pingers at construction lets managedObjectStateChange forward state
		 * changes to this batch.
		 */
		Pinger() {
			pingers.addElement(this);
		}
		void add(TWGLocalManagedObject lmo) {
			lmos.InsertObject(lmo.moid, lmo);
		}
		void startPing() {			
			TWGRas.entryExit(2048L, "TWGJobActivation.Pinger.startPing: mo count=" + lmos.Count());
			TWGLocalManagedObject lmo;
			TWGManagedObject mo;
			Object[] lmoArray = lmos.GetAllObjects();
			for (int i = 0; i < lmoArray.length; i++) {
				lmo = (TWGLocalManagedObject)lmoArray[i];
				mo = lmo.getMO();
				if (mo != null) {
					mo.startPing();
				}
			}
			// 120000 ms is two minutes before process runs for the timer.
			TWGQueueTimer.enqueue(this, 120000L, false);
		}

		void moStateChange(long moid, int oldState, int newState) {
			TWGLocalManagedObject lmo = (TWGLocalManagedObject)lmos.FindObject(moid);
			if (lmo != null) {
				lmo.moState = newState;
				if (  newState == -1 ||
						newState == 0 ||
						newState == 2 ||
						newState == 3) {
					// moving to one of those removes the MO from the list - failed ping
					TWGRas.debug(2048L, "TWGJobActivation.Pinger.moStateChange: offline transition, no longer watching moid " + moid);
					lmos.RemoveObject(moid);
				}
			}
		}

		public void process(int qType) {
			// Queue type 0 moves the pinger off the state-change list and onto the batch queue;
			// any other type runs the recheck.
			if (qType == 0) {
				pingers.removeElement(this);
				TWGQueueBatch.enqueue(this);
			} else {
				Object[] lmoArray = lmos.GetAllObjects();
				TWGRas.debug(2048L, "TWGJobActivation.Pinger.process: wait done, mo count=" + lmoArray.length);
				TWGLocalManagedObject lmo;

				for (int i = 0; i < lmoArray.length; i++) {
					lmo = (TWGLocalManagedObject)lmoArray[i];
					if ((lmo.moState == 1) ||
							(lmo.moState == 4) ||
							(lmo.moState == 5)) {
						TWGRas.debug(2048L, "TWGJobActivation.Pinger.process: retrying moid=" + lmo.moid);
						// Calls the state-change handler with old state 1, which passes its
						// old-state test, so a client still at 0 whose object is in state 1, 4 or
						// 5 is started.
						managedObjectStateChange(lmo.getMO(), 1, lmo.moState);
					} else {
						TWGRas.debug(2048L, "TWGJobActivation.Pinger.process: ignoring moid=" + lmo.moid);
					}
				}
			}
		}
	}

	/**
	 * Only objects in offlineClients are handled. Each state change goes to every pinger, and a
	 * move from a state other than 4 or 5 into 1, 4 or 5 starts a client still at 0 as a one-moid
	 * activation.
	 */
	public void managedObjectStateChange(TWGManagedObject twgmo, int oldstate, int newstate) {
		try {
		long moid = twgmo.ObjectID();
		if (this.offlineClients.containsValue(moid)) {
			synchronized (pingers) {
				for (int i = 0; i < pingers.size(); i++) {
					Pinger pinger = (Pinger)pingers.elementAt(i);
					pinger.moStateChange(moid, oldstate, newstate);
				}
			}
			if ( (oldstate != 5) && (oldstate != 4) ) {
				if ( (newstate == 1) || (newstate == 4) || (newstate == 5) ) {
					synchronized (this) {
						// The status is removed and put back unless it is 0, so clients that moved
						// on keep their value.
						Integer status = (Integer)clients.RemoveObject(moid);
						if (status != null) {
							int statusValue = status.intValue();
							if (statusValue == 0) {
								LongValueSet newMoids = new LongValueSet();
								newMoids.InsertValue(moid);
								offlineClients.RemoveValue(moid);
								// mark the client as pending before activating it
								clients.InsertObject(moid, new Integer(-1));
								// The client leaves offlineClients and is set to -1 before
								// activation, so a later state change does not start it again.
								Activate(newMoids, null, null, null);
							} else {
								clients.InsertObject(moid, status);
							}
						}
					}
				}
			}
		}
		} catch (InvalidObjectIDException ioidx) {}
	}
}
