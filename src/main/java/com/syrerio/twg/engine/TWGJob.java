/*
 * Keeps the scheduler's jobs. Each job ties one or more task and subtask pairs to target managed
 * objects and filters, starts numbered activations, keeps a bounded history of them and raises
 * alert events when an activation or a single client finishes. Jobs live in a static table keyed
 * by a record key from a shared DataStore, and save writes the toByteArray form of a job back to
 * that record after each change. initialize must run before any job is built: it loads the text
 * bundles, rebuilds stored jobs through the Restore enumerator, then replays the saves, deletes
 * and terminate calls that were queued while dataStoreInitialized was false. Registered
 * TWGJobListener objects hear about creates, deletes, renames, enable changes and activation
 * changes.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.alertmgr.TWGEventDetail;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.alertmgr.TWGPublishException;
import com.syrerio.twg.alertmgr.TWGUnpublishEventType;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Implements TWGFilterSubscriber so that filters this job subscribes to can call
 * filterMOSChangeNotify when their member set changes and filterSubscribeEnded when the
 * subscription ends.
 */
public class TWGJob implements TWGFilterSubscriber {

	private static final String CLASS_NAME = "com.syrerio.twg.engine.TWGJob";
	/**
	 * Bare file name that initialize appends to the data directory path before opening the
	 * DataStore.
	 */
	private static final String DATASTORE_FILE_NAME = "TWGJob.dat";
	private static final int DATASTORE_SIGNATURE = 1246708282;
	private static final String EVENT_QUALIFIER_CANCEL = "cancel";
	private static final String EVENT_QUALIFIER_CLIENT = "client";
	private static final String EVENT_QUALIFIER_FAILURE = "failure";
	private static final String EVENT_QUALIFIER_JOB = "job";
	private static final String EVENT_QUALIFIER_SCHEDULER = "scheduler";
	private static final String EVENT_QUALIFIER_SUCCESS = "success";
	private static final String JOB_SLOT_ID = "Job ID";
	private static final String JOB_ACTIVE_TIME_SLOT_ID = "Job Activation Time";
	private static final String ACTIVE_TASK_ID_SLOT_ID = "Job Current Task ID";
	private static final String ACTIVE_SUBTASK_ID_SLOT_ID = "Job Current Subtask ID";
	private static final String ACTIVE_TASK_NAME_SLOT_ID = "Job Current Task Name";
	private static final String CLIENT_STATUS_ID = "Client Status";
	private static final String KEY_EVENT_KEYWORDS_CANCEL = "scheduler.event.qualifier.cancel";
	private static final String KEY_EVENT_KEYWORDS_CLIENT = "scheduler.event.qualifier.client";
	private static final String KEY_EVENT_KEYWORDS_FAILURE = "scheduler.event.qualifier.failure";
	private static final String KEY_EVENT_KEYWORDS_JOB = "scheduler.event.qualifier.job";
	private static final String KEY_EVENT_KEYWORDS_JOB_LABEL = "scheduler.event.qualifier.job.label";
	private static final String KEY_EVENT_KEYWORDS_SCHEDULER = "scheduler.event.qualifier";
	private static final String KEY_EVENT_KEYWORDS_SUCCESS = "scheduler.event.qualifier.success";
	private static final String KEY_TEXT_JOB_SUCCESS = "scheduler.event.text.job.success";
	private static final String KEY_TEXT_JOB_FAILURE = "scheduler.event.text.job.failure";
	private static final String KEY_TEXT_JOB_CANCEL = "scheduler.event.text.job.cancel";
	private static final String KEY_TEXT_CLIENT_SUCCESS = "scheduler.event.text.client.success";
	private static final String KEY_TEXT_CLIENT_FAILURE = "scheduler.event.text.client.failure";
	/**
	 * Bits of publishFlags, one for each event type this job has registered with the event router.
	 * They differ from the request bits 4, 8, 0x10 and 0x20 in flags, which only say which events
	 * the job wants; publish sets a bit here once that type has been enqueued, and unpublish
	 * clears it.
	 */
	private static final int PUBLISH_FLAG_JOB_SUCCESS = 1;
	private static final int PUBLISH_FLAG_JOB_FAILURE = 2;
	private static final int PUBLISH_FLAG_JOB_CANCEL = 4;
	private static final int PUBLISH_FLAG_CLIENT_SUCCESS = 8;
	private static final int PUBLISH_FLAG_CLIENT_FAILURE = 16;
	private static final int PUBLISH_VERSION = 1;
	private static final Locale LOCALE = Locale.getDefault();
	/**
	 * toByteArray rounds every serialized job up to a whole number of these blocks before handing
	 * it to the DataStore.
	 */
	private static final int RECORD_SIZE = 512;
	private static final String RESOURCE_BUNDLE = "com.syrerio.twg.engine.EngineNLS";
	private static final String SCHEDULER_RESOURCE_BUNDLE = "com.syrerio.twg.scheduler.SchedulerResources";
	/**
	 * VERSION marks the older record layout, which holds exactly one task and no dependant jobs or
	 * activation data. VERSION2 is the layout toByteArray writes now. Restore.element reads both.
	 */
	public static final int VERSION = 1;
        public static final int VERSION2 = 2;

	/**
	 * Opened by initialize and shared by all jobs; each job's record key in this store doubles as
	 * its identifier.
	 */
	private static DataStore dataStore = null;
	/**
	 * Stays false until initialize has restored every record and drained the pending queue. While
	 * it is false, save, delete and terminate queue their work instead of touching the store.
	 */
	private static boolean dataStoreInitialized = false;
	/**
	 * Holds TWGJobSaveEvent, TWGJobDeleteEvent and TWGJobTerminateEvent objects created before the
	 * store was ready. initialize moves them to TWGQueueBatch under dataStoreLock.
	 */
	private static ObjectQueue pendingDataStoreEvents = new ObjectQueue();
	/**
	 * Guards dataStoreInitialized, the pending queue and each use of dataStore in save, delete and
	 * terminate, so no request is queued after the queue has been drained.
	 */
	private static Object dataStoreLock = new Object();
	/**
	 * Every live job, keyed by its identifier. find, getAllIdentifiers and the static delete and
	 * task-scan methods all work from this table.
	 */
	private static LongKeyTable jobs = new LongKeyTable();
	/**
	 * Exists only while restoreAll runs. Restore.element adds here the keys of records that were
	 * empty, had an unknown version or failed to parse.
	 */
	private static Vector notRestored = null;
	/**
	 * Unique id of the local server node, set by initialize. Its first eight bytes are read as a
	 * long to find the server's own managed object, which job success and failure events are
	 * raised against.
	 */
	private static byte[] serverIdentifier = null;
	/**
	 * Localized message templates for the five event kinds, loaded once by initialize for the
	 * default locale.
	 */
	private static String eventTextJobSuccess = null;
	private static String eventTextJobFailure = null;
	private static String eventTextJobCancel = null;
	private static String eventTextClientSuccess = null;
	private static String eventTextClientFailure = null;
	/**
	 * Synchronized set; each fire method also locks it while iterating, because iterating a
	 * Collections.synchronizedSet requires holding its lock.
	 */
	private static Set listeners = Collections.synchronizedSet(new HashSet());
	/**
	 * Supplies the localized labels of the detail slots that publish registers and the client
	 * status text that clientComplete adds.
	 */
	private static ResourceBundle schedulerResourceBundle = null;

	//
	// instance data
	//
	private long identifier = 0L;
	/**
	 * Part of every published event type's qualifiers, so changing it needs the unpublish and
	 * republish that setLabel does.
	 */
	private String label = null;

	/**
	 * Length of the two parallel arrays below; index i pairs taskIdentifiers[i] with
	 * subtaskIdentifiers[i].
	 */
	private long taskCount = 0L;
	private long[] taskIdentifiers = null;
	private String[] subtaskIdentifiers = null;
	/**
	 * Managed objects targeted directly. activate and firstTZOffset combine them with the members
	 * of filterIdentifiers.
	 */
	private LongValueSet managedObjectIdentifiers = null;
	private LongValueSet filterIdentifiers = null;
	/**
	 * Filters this job has subscribed to. It is filled only when flag 0x100 is set, and entries
	 * are removed on delete or when a filter ends the subscription.
	 */
	private Set        filterSubscriptions = null; 

	/**
	 * Bit set read by the accessors below: 4 and 8 request job success and failure events, 0x10
	 * and 0x20 client success and failure events, 0x40 blocks user deletion, 0x80 means enabled,
	 * 0x100 asks to follow filter changes, and 0x200 marks a deleted task.
	 */
	private int flags = 0;
	/**
	 * Largest number of activations kept in activationHistory. The constructor turns 0 into 1.
	 */
	private int activationHistoryMaximum = 1;
	/**
	 * Age in days after which deleteOldActivations drops finished activations. The constructor
	 * turns 0 into 1.
	 */
	private int activationHistoryAge = 0;
	/**
	 * Next activation id handed out by activate. It starts at 1 and is persisted, so ids are not
	 * reused after a restart.
	 */
	private int nextActivationIdentifier = 1;
	/**
	 * activationHistory holds every kept activation, finished or not. activeActivations holds only
	 * those not yet completed or cancelled, so a running activation is in both tables.
	 */
	private IntKeyTable activationHistory = null;
	private IntKeyTable activeActivations = null;
	/**
	 * Starts at 0 for every new or restored job, because registrations are not persisted; publish
	 * then rebuilds it.
	 */
	private int publishFlags = 0;
	/**
	 * Jobs that updateActivation activates after an activation of this job ends with status -1.
	 */
	private LongValueSet dependantJobs = null;
        /**
         * Optional byte payload stored with the job and persisted as a length-prefixed block.
         */
        private byte[] jobActData = null;
        /**
         * Largest time zone offset in minutes among the job's targets, as computed by
         * firstTZOffset. filterMOSChangeNotify compares a fresh value against it to decide whether
         * trigger times must move.
         */
        private int firsttz;

	/**
	 * Must run once before any job is constructed, because the constructor takes its identifier
	 * from dataStore. Any failure in loading the node id, the bundles or the store is rethrown as
	 * TWGSchedulerException.
	 */
	public static void initialize() throws TWGSchedulerException {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(2048L, "TWGJob.initialize");

		//
		// initialize data members from class TWGServerServiceNode
		//
		try {
			// Needed before any job is restored, since restored jobs publish event types at once
			// and completion events look up the server's managed object through this id.
			serverIdentifier = TWGServerServiceNode.LocalUniqueID();
		} catch (ServiceNodeException exception) {
			TWGRas.error(2048L, "TWGJob.initialize: exception!", exception);
			throw new TWGSchedulerException("service node exception", exception);
		}

		//
		// initialize resource bundle
		//
		MultiLocaleBundle multiLocaleBundle =
			MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE);
		// All five event texts must be present for the default locale; a single missing key stops
		// initialization.
		ResourceBundle resourceBundle = multiLocaleBundle.GetBundleForLocale(LOCALE);
		try {
			eventTextJobSuccess = resourceBundle.getString(KEY_TEXT_JOB_SUCCESS);
			eventTextJobFailure = resourceBundle.getString(KEY_TEXT_JOB_FAILURE);
			eventTextJobCancel = resourceBundle.getString(KEY_TEXT_JOB_CANCEL);
			eventTextClientSuccess = resourceBundle.getString(KEY_TEXT_CLIENT_SUCCESS);
			eventTextClientFailure = resourceBundle.getString(KEY_TEXT_CLIENT_FAILURE);
		} catch (MissingResourceException exception) {
			TWGRas.error(2048L, "TWGJob.initialize: exception!", exception);
			throw new TWGSchedulerException(
				"unable to find key \"" + exception.getKey() + "\" in class \"" +
				exception.getClassName() + "\" for locale \"" + LOCALE + "\"",
				exception);
		}
		// The scheduler bundle is loaded before restoring, because Restore.element calls publish,
		// which reads slot labels from it.
		try {
			schedulerResourceBundle = ResourceBundle.getBundle(
				SCHEDULER_RESOURCE_BUNDLE, LOCALE);
		} catch (MissingResourceException exception) {
			TWGRas.error(2048L, "TWGJob.initialize: exception!", exception);
			throw new TWGSchedulerException(
				"unable to load scheduler resource bundle \"" +
				SCHEDULER_RESOURCE_BUNDLE + "\" for locale \"" + LOCALE + "\"",
				exception);
		}

		//
		// restore jobs from persistent storage
		//
		try {
			String fileName = null;
			// The separator is appended so the file lands inside the data directory.
			String path = TWGEnvironment.getDataDirectory() + File.separator;
			if (path != null)
				fileName = path + DATASTORE_FILE_NAME;
			else
				fileName = DATASTORE_FILE_NAME;
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.debug(2048L,
					"TWGJob.initialize: file name = \"" + fileName + "\"");
			// Opens or creates the job store, with the signature as its format marker.
			dataStore = new DataStore(fileName, DATASTORE_SIGNATURE, true, false);
			// restoreAll returns the keys of unreadable records, or null if enumeration failed.
			// Those records are removed so they are not enumerated again on the next start.
			long[] garbage = restoreAll();
			if (garbage != null)
				dataStore.remove(garbage);
			
			/*
			 * Jobs may have been added, deleted, saved, etc. while jobs were still
			 * being restored.
			 * During restore, dataStoreInitialized was false so those events were put
			 * in pendingDataStoreEvents.  These events are dequeued and added
			 * to the queue batch here.
			 */
			synchronized (dataStoreLock)
			{
			  // Draining and setting dataStoreInitialized happen inside one synchronized block.
			  // Any save or delete that comes in meanwhile waits on the lock and then sees the
			  // flag true, so nothing is left stranded in the queue.
			  while (pendingDataStoreEvents.getQueueLength() > 0)
			  {
			    try
			    {
			      // A null result just lets the loop check the queue length again. Interrupts and
			      // elements of the wrong type are logged and skipped, so one bad entry does not
			      // stop the drain.
			      TWGQueueElement qe = (TWGQueueElement)pendingDataStoreEvents.dequeue(100);
			      if (qe != null)
			      {
				TWGQueueBatch.enqueue(qe);
			      }
			    }
			    catch (InterruptedException ie) 
			    {
			      TWGRas.debug(4L,
				"TWGJob.initialize InterruptedException dequeuing queue elements",
				ie);
			    }
			    catch (ClassCastException cce)
			    {
			      TWGRas.debug(4L,
				"TWGJob.initialize ClassCastException dequeuing queue elements",
				cce);
			    }
			  }
			  // From here on save, delete and terminate use the store directly.
			  dataStoreInitialized = true;
                        }

			//
			// Now clean up any old activations of the restored jobs
			//
			Object[] jobObjects = jobs.GetAllObjects();
			// Pruning runs after the flag is set, so the saves it triggers are written straight to
			// the store instead of being queued.
			for (int i = 0; i < jobObjects.length; i++) {
				TWGJob job = (TWGJob) jobObjects[i];
				job.deleteOldActivations();
			}
	
		} catch (DataStoreException exception) {
			TWGRas.error(2048L, "TWGJob.initialize: exception!", exception);
			throw new TWGSchedulerException("datastore exception", exception);
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.initialize");
	}

	/**
	 * Closes the store once the jobs are restored. If terminate comes in during the restore, it
	 * queues a TWGJobTerminateEvent that calls this method again after the drain. Close errors are
	 * only traced.
	 */
	public static void terminate() {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(2048L, "TWGJob.terminate");
		synchronized (dataStoreLock) {
			if (dataStoreInitialized) {
				try {
					dataStore.close();
				} catch (Throwable exception) {
					TWGRas.debug(
						2048L, "TWGJob.terminate: exception!", exception);
				}
			}
			else{
				//put terminate event on queue to be processed
				//after restore
				pendingDataStoreEvents.enqueue(new TWGJobTerminateEvent());
				TWGRas.debug(4L,
					"TWGJob.delete Jobs not fully restored.  Enqueuing terminate to be processed later.");
			}
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.terminate");
	}

	/**
	 * Returns null if no job has that identifier.
	 */
	public static TWGJob find(long identifier) {
		return (TWGJob) jobs.FindObject(identifier);
	}

	public static long[] getAllIdentifiers() {
		return jobs.GetAllKeys();
	}

	public static final void addJobListener(TWGJobListener listener) {
		listeners.add(listener);
	}

	public static final void removeJobListener(TWGJobListener listener) {
		listeners.remove(listener);
	}

	/**
	 * The added job is activated whenever an activation of this job completes with status -1. The
	 * set is saved at once; a save failure is logged and not thrown.
	 */
	void addDependantJob(long joid) {
		dependantJobs.InsertValue(joid);
		try {
			save();
		} catch (Exception exception) {
			TWGRas.error(
				2048L,
				"TWGJob.addDependantJob: error saving job X'"
					+ Long.toHexString(identifier)
					+ "'",
				exception);
		}
	}
	/**
	 * Returns the job's own table, so callers see and can change live history entries.
	 */
	public IntKeyTable getActivationHistory ()
	{
	  return activationHistory;
	}
	/**
	 * Removing an id that is not present still saves the job.
	 */
	void removeDependantJob(long joid) {
		dependantJobs.RemoveValue(joid);
		try {
			save();
		} catch (Exception exception) {
			TWGRas.error(
				2048L,
				"TWGJob.removeDependantJob: error saving job X'"
					+ Long.toHexString(identifier)
					+ "'",
				exception);
		}
	}

	/**
	 * Takes the job out of the table first, so find no longer returns it even when the instance
	 * delete is queued because the store is not ready. An unknown id is only traced.
	 */
	public static void delete(long identifier) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.delete( X'" + Long.toHexString(identifier) + "' )");
		TWGJob job = (TWGJob) jobs.RemoveObject(identifier);
		if (job != null)
			job.delete();
		else if (TWGRas.isTraceSCHEDULER)
			TWGRas.debug(
				2048L,
				"TWGJob.delete: job X'" + Long.toHexString(identifier) + "' not found");
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.delete");
	}

	/**
	 * Deletes each id in order; unknown ids are skipped with a trace.
	 */
	public static void delete(long[] identifiers) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(2048L, "TWGJob.delete");
		for (int i = 0; i < identifiers.length; i++)
			delete(identifiers[i]);
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.delete");
	}

	/**
	 * Deletes every job that has a slot pairing this subtask's task object id with this subtask
	 * id. If the task object id cannot be read, the error is logged and no job is deleted.
	 */
	public static void delete(TWGSubtask subtask) {
		String subtaskID = subtask.getID();
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.delete: subtask " + subtaskID);
		try {
			long toid = subtask.getTask().ObjectID();
			Object[] jobObjects = jobs.GetAllObjects();
			for (int i = 0; i < jobObjects.length; i++) {
				TWGJob job = (TWGJob) jobObjects[i];
				for (int j = 0; j < job.taskCount; j++) {
					// Both parts must match. The break stops scanning a job's slots once it has
					// been deleted, so a job with two matching slots is deleted once.
					if (job.taskIdentifiers[j] == toid
						&& job.subtaskIdentifiers[j].equals(subtaskID)) {
						delete(job.identifier);
						break;
					}
				}
			}
		} catch (InvalidObjectIDException ioide) {
			TWGRas.error(2048L, "TWGJob.delete: invalid task object id", ioide);
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.delete");
	}

	/**
	 * Marks, but does not delete, every job that uses the task: setTaskDeleted sets flag 0x200,
	 * saves and notifies listeners once per job.
	 */
	static void taskDeleted(long toid) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.taskDeleted( " + toid + " )");
		Object[] jobObjects = jobs.GetAllObjects();
		for (int i = 0; i < jobObjects.length; i++) {
			TWGJob job = (TWGJob) jobObjects[i];
			for (int j = 0; j < job.taskCount; j++) {
				if (job.taskIdentifiers[j] == toid) {
					job.setTaskDeleted(true);
					break;
				}
			}
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.taskDeleted");
	}

	/**
	 * Unlike taskDeleted, this removes every job with any slot that uses the task, through the
	 * static delete.
	 */
	public static void deleteJobsForTask(long toid) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.deleteJobsForTask( " + toid + " )");
		
                Object[] jobObjects = jobs.GetAllObjects();
                for (int i = 0; i < jobObjects.length; i++) {
                        TWGJob job = (TWGJob) jobObjects[i];
                        for (int j = 0; j < job.taskCount; j++) {
                                if (job.taskIdentifiers[j] == toid) {
                                        delete(job.identifier);
                        break;
                                }
                        }
                }
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.deleteJobsForTask");
	}

	//
	// static member functions used to save/restore job data to/from
	// persistent storage
	//

	private static long[] restoreAll() {
		// Collects the keys of records that could not be rebuilt. For example, if Restore.element
		// rejects the records keyed 7 and 12, the method returns {7, 12}; if enumerate throws,
		// list stays null and initialize removes nothing. The finally block clears the vector
		// either way.
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(2048L, "TWGJob.restoreAll");
		long[] list = null;
		try {
			notRestored = new Vector();
			dataStore.enumerate(new Restore());
			int size = notRestored.size();
			list = new long[size];
			for (int i = 0; i < size; i++)
				list[i] = ((Long) notRestored.elementAt(i)).longValue();
		} catch (DataStoreException exception) {
			TWGRas.error(2048L, "TWGJob.restoreAll: exception!", exception);
		} finally {
			notRestored.removeAllElements();
			notRestored = null;
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.restoreAll");
		return list;
	}

	//
	// instance member functions called to flatten/resurrect an instance
	// of this class to/from a byte-array, respectively
	//

	protected TWGJob() {
		// Restore.element builds jobs with this constructor and sets every field itself, without
		// using the store, publishing or notifying listeners.
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entryExit(2048L, "TWGJob.<init>");
	}

	//
	// instance member functions used for creating/deleting a job
	//

	public TWGJob(
		String label,
		long taskCount,
		long[] taskIdentifiers,
		String[] subtaskIdentifiers,
		LongValueSet managedObjectIdentifiers,
		LongValueSet filterIdentifiers,
		int flags,
		int activationHistoryMaximum,
		int activationHistoryAge,
		byte[] jobActData)
		throws InstantiationException {
		// Trace only: boxes the ids so the log shows them as a list.
		if (TWGRas.isTraceSCHEDULER) {
			List taskIdentifiersList = new ArrayList(taskIdentifiers.length);
			for (int i = 0; i < taskIdentifiers.length; i++)
				taskIdentifiersList.add(new Long(taskIdentifiers[i]));
			TWGRas.entry(
				2048L,
				"TWGJob.<init>: label = \""
					+ label
					+ "\", taskCount = "
					+ taskCount
					+ ", taskIdentifiers = "
					+ taskIdentifiersList
					+ ", subtaskIdentifiers = "
					+ Arrays.asList(subtaskIdentifiers)
					+ ", managedObjectIdentifiers = "
					+ managedObjectIdentifiers
					+ ", filterIdentifiers = "
					+ filterIdentifiers
					+ ", flags = X'"
					+ Integer.toHexString(flags)
					+ "', activationHistoryMaximum = "
					+ activationHistoryMaximum
					+ ", activationHistoryAge = "
					+ activationHistoryAge
					+ ", jobActData="+((null!=jobActData)?IntelByteBuffer.BytesToString(jobActData):"null"));
		}
		// Adds an empty record to reserve a store key, which becomes the identifier; save fills
		// the record later. dataStore must already be open, so initialize has to have run.
		try {
			byte[] data = new byte[0];
			identifier = dataStore.add(data, data.length);
			this.label = label;
			
			this.taskCount = taskCount;
			// taskCount is narrowed to int for the arrays; both arrays must hold at least
			// taskCount entries.
			this.taskIdentifiers = new long[(int) taskCount];
			this.subtaskIdentifiers = new String[(int) taskCount];
			
			for (int i = 0; i < taskCount; i++) {
                                // A task category is replaced by its executable task id. The
                                // replacement is written into the caller's array as well as into
                                // this job's copy.
                                TWGObject tmpobj = TWGObject.FindObject(taskIdentifiers[i]);
                                if (tmpobj instanceof TWGTaskCategory)
                                {
                                        TWGTaskCategory taskCategory = (TWGTaskCategory)tmpobj;
                                        taskIdentifiers[i] = taskCategory.getExecutableTaskID();
                                }
				this.taskIdentifiers[i] = taskIdentifiers[i];
				this.subtaskIdentifiers[i] = subtaskIdentifiers[i];
			}
			
			// Null sets become empty sets, so later code can call GetValues and Length on them
			// without null checks.
			if (managedObjectIdentifiers != null)
				this.managedObjectIdentifiers = managedObjectIdentifiers;
			else
				this.managedObjectIdentifiers = new LongValueSet();
			if (filterIdentifiers != null)
				this.filterIdentifiers = filterIdentifiers;
			else
				this.filterIdentifiers = new LongValueSet();
			
			// Created even when flag 0x100 is clear, because delete turns it into an array.
			filterSubscriptions = new HashSet();

			// Bit 0x80 is forced on, so every newly created job starts enabled.
			this.flags = flags | 0x80;
			// A zero maximum or age is turned into 1. With the defaults, activate keeps only the
			// newest activation, and deleteOldActivations drops finished ones older than one day.
			if (activationHistoryMaximum == 0)
				this.activationHistoryMaximum = 1;
			else
				this.activationHistoryMaximum = activationHistoryMaximum;
			if (activationHistoryAge == 0)
				this.activationHistoryAge = 1;
			else
				this.activationHistoryAge = activationHistoryAge;

			activationHistory = new IntKeyTable();
			activeActivations = new IntKeyTable();
			dependantJobs = new LongValueSet();
			this.jobActData = jobActData;
			publishFlags = 0;

                        //The time zone offset will be -720 if there are no targets,
                        //otherwise the largest offset among the targets
                        firsttz = firstTZOffset ();

			// publish registers the requested event types under the label, save writes the full
			// record, and only then is the job put in the table and announced. A
			// DataStoreException from these steps becomes an InstantiationException.
			publish();
			save();
			jobs.InsertObject(identifier, this);	
			
			// subscribe to filter change only if requested
                        
                        if((this.flags & 0x100) != 0)
                        {
                          // Subscribes once to each listed id that resolves to a filter. The set's
                          // add result stops a duplicate filter id from subscribing twice, and ids
                          // that do not resolve to filters are skipped.
                          long filters[] = this.filterIdentifiers.GetValues();
                          
                          for( int i = 0; i < filters.length; i++ )
                          {
                             TWGObject object = TWGObject.FindObject(filters[i]);
                                
                             if( object instanceof TWGFilter )
                             {
                                TWGFilter filter = (TWGFilter) object;

                                if( filterSubscriptions.add(filter) )
                                   filter.subscribeToFilter(this);
                             }
                          }
                        }
                    
			// Listeners run on the constructing thread, after the job is in the table, so a
			// listener can find it by identifier.
			fireJobCreate(this);
		} catch (DataStoreException exception) {
			TWGRas.error(
				2048L,
				"TWGJob.<init>: error saving job X'"
					+ Long.toHexString(identifier)
					+ "'",
				exception);
			// Keeps the store exception as the cause, since InstantiationException has no cause
			// constructor.
			InstantiationException ix =
				new InstantiationException("datastore exception");
			ix.initCause(exception);
			throw ix;
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.<init>");
	}

	/**
	 * Single-task form: wraps the task and subtask ids in one-element arrays and passes a count of
	 * 1 to the main constructor.
	 */
	public TWGJob(
		String label,
		long taskIdentifier,
		String subtaskIdentifier,
		LongValueSet managedObjectIdentifiers,
		LongValueSet filterIdentifiers,
		int flags,
		int activationHistoryMaximum,
		int activationHistoryAge,
		byte[] jobActData)
		throws InstantiationException {
		this(
			label,
			1,
			new long[] { taskIdentifier },
			new String[] {subtaskIdentifier},
			managedObjectIdentifiers,
			filterIdentifiers,
			flags,
			activationHistoryMaximum,
			activationHistoryAge,
			jobActData);
	}

	/**
	 * Runs the job again on the given managed objects with no filters and no user or host.
	 */
	public long reexecute(LongValueSet moids) {
		return reexecute(moids, null, null);
	}

	/**
	 * The activation id from activate is dropped and 0 is returned, so callers cannot tell a
	 * started activation from one that was aborted.
	 */
	public long reexecute(LongValueSet moids, String user, String hostname) {
		activate(moids, new LongValueSet(), user, hostname, null);
		return 0L;
	}

	/**
	 * Clears the target sets and empties the history when the object is collected, then calls the
	 * superclass finalizer.
	 */
	public void finalize() throws Throwable {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entryExit(2048L, "TWGJob.finalize");
		if(managedObjectIdentifiers!=null)
		  managedObjectIdentifiers.reset();
		  
		if(filterIdentifiers!=null)
		  filterIdentifiers.reset();
		  
		if(activationHistory!=null)
		  activationHistory.EmptyTable();
		  
		super.finalize();
	}

	/**
	 * Full teardown once the store is ready: trigger links, every activation, published event
	 * types, filter subscriptions, listeners and finally the stored record. Before the store is
	 * ready, a TWGJobDeleteEvent replays this call later.
	 */
	public void delete() {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.delete: job X'" + Long.toHexString(identifier) + "'");
		synchronized (dataStoreLock) {
			if (dataStoreInitialized) {
				// Triggers are detached first so no trigger can start a new activation while
				// activations are being removed.
				TWGTimeTrigger.detachJobFromAllTriggers(identifier);
				deleteAllActivations();
				// Runs before the record is removed, while label and publishFlags still name the
				// registered types.
				unpublish();
				// event subscription must be removed
				TWGFilter[] filters = (TWGFilter[]) filterSubscriptions
				    .toArray(new TWGFilter[filterSubscriptions.size()]);
				for (int i = 0; i < filters.length; i++) 
                                {
                                    // remove the filter before unsubscribing from it
                                    filterSubscriptions.remove(filters[i]);
				    filters[i].unsubscribeFromFilter(this);
                                }
				// Listeners are told before the record is removed; a failure to remove it is
				// logged, not thrown.
				fireJobDelete(identifier);
				try {
					dataStore.remove(identifier);
				} catch (DataStoreException exception) {
					TWGRas.error(
						2048L,
						"TWGJob.delete: error deleting job X'"
							+ Long.toHexString(identifier)
							+ "'",
						exception);
				}
			}
			else{
				//put delete event on queue to be processed
				//after restore
				pendingDataStoreEvents.enqueue(new TWGJobDeleteEvent(this));
				TWGRas.debug(4L,
					"TWGJob.delete Jobs not fully restored.  Enqueuing delete to be processed later.");
			}
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.delete");
	}

 	/*
 	 * Called when the managed objects of a subscribed filter change.
 	 * If the time zone offset of the job targets changes, the start dates
 	 * of the job's time triggers are shifted accordingly.
 	 */
 	public void filterMOSChangeNotify(TWGFilter filt, TWGManagedObjectSet mos, IntValueSet add_mo_ids,
         					   IntValueSet chg_mo_ids, IntValueSet del_mo_ids)
        {

        // Only jobs that asked to follow filter changes with flag 0x100 react; other jobs ignore
        // the notification.
        if((this.flags & 0x100) != 0)
        {
            // Recomputed over all current targets, which include the filter's new members.
            int new_tz_offset = firstTZOffset();
            TWGRas.debug(4L,"TWGJob.filterMOSChangeNotify firsttz:"+firsttz+", new_tz_offset:"+new_tz_offset);
            // If the largest offset is unchanged, no trigger is touched and firsttz stays as it
            // was.
            if(new_tz_offset != firsttz)
            {
                LongValueSet jobs_triggers = TWGTimeTrigger.getTriggersByJobId(identifier);
                if(jobs_triggers.Length() > 0)
                {
                    TWGRas.debug(4L,"TWGJob.filterMOSChangeNotify jobs_triggers:"+jobs_triggers);

                    for (int i = 0; i < jobs_triggers.Length(); i++)
                    {
                        TWGTimeTrigger trigger = TWGTimeTrigger.find(jobs_triggers.GetValue(i));
                        if(trigger != null)
                        {
                            Date next_trigger_date = trigger.getNextDate();
                            TWGRas.debug(4L,"TWGJob.filterMOSChangeNotify triggers next date:"+next_trigger_date);

                            if(next_trigger_date != null)
                            {
                                // Moves the trigger by the difference in offsets. Example: firsttz
                                // 60 and new offset 120 give (60 - 120) * 60 * 1000 = -3,600,000
                                // ms, so the next run comes one hour earlier.
                                long new_time = next_trigger_date.getTime()+((firsttz-new_tz_offset)*60*1000);
                                // The shift is applied only if the new time is still in the
                                // future; otherwise the branch below looks for a smaller shift
                                // that still lands in the future.
                                if(new_time>System.currentTimeMillis())
                                {
                                   TWGRas.debug(4L,"TWGJob.filterMOSChangeNotify new trigger time:"+new_time);
                                   trigger.changeStartDate(new_time);
                                   TWGScheduler.timeTriggerUpdated(trigger);
                                }
                                else
                                {
                                    // Checks only the newly added managed objects. It picks the
                                    // largest offset above firsttz whose shifted time is still in
                                    // the future, using the server offset for objects that report
                                    // -1.
                                    int max_offset = firsttz;
                                    for (int j = 0; j < add_mo_ids.Length(); j++)
                                    {
                                        int moid = add_mo_ids.GetValue(j);
                                        int tzoff = -1;
                                        TWGManagedObject mo = TWGManagedObject.getManagedObjectByID(moid);
                                        if(mo != null) tzoff = mo.getAgentTimezoneOffset();
                                        if(tzoff == -1)
                                        {
                                            tzoff = getServerTZOffset();
                                        }
                                        long temp_time = next_trigger_date.getTime()+((firsttz-tzoff)*60*1000);

                                        // Example: firsttz 0, next run in 30 minutes. An added
                                        // object at +60 gives a time 30 minutes in the past, so it
                                        // is skipped, while one at +20 gives 10 minutes ahead and
                                        // becomes max_offset.
                                        if(tzoff > max_offset && temp_time > System.currentTimeMillis())
                                          max_offset = tzoff;
                                    }

                                    // If no added object qualifies, the trigger stays put, yet
                                    // new_tz_offset still holds the recomputed value and is stored
                                    // below.
                                    if(max_offset != firsttz)
                                    {
                                        new_time = next_trigger_date.getTime()+((firsttz-max_offset)*60*1000);
                                        TWGRas.debug(4L,"TWGJob.filterMOSChangeNotify new trigger time:"+new_time);
                                        trigger.changeStartDate(new_time);
                                        TWGScheduler.timeTriggerUpdated(trigger);
                                        new_tz_offset = max_offset;
                                    }
                                }
                            }
                        }
                    }
                }
                // Stores the offset the triggers now follow, so the next notification compares
                // against it.
                firsttz = new_tz_offset;
            }
        }
    }

    /**
     * Called by a filter that ends the subscription; dropping it keeps delete from unsubscribing
     * from it again.
     */
    public void filterSubscribeEnded(TWGFilter filter)
    {
        filterSubscriptions.remove(filter);
    }

	synchronized int activate(boolean fromtrigger, String user, String hostname) {
		return activate(fromtrigger, user, hostname, null);
	}

	/**
	 * Trigger and manual entry point: runs the job on its own stored targets. The fromtrigger flag
	 * is only traced.
	 */
	synchronized int activate(boolean fromtrigger, String user, String hostname, byte[] jobActData) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.activate( "
					+ fromtrigger
					+ ", "
					+ user
					+ ", "
					+ hostname
					+ ", "
                                        + ((jobActData == null)?"no data":(jobActData.length + " bytes data"))
					+ " )");
		int activationIdentifier = activate(managedObjectIdentifiers, filterIdentifiers, user, hostname, jobActData);
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.activate");
		return activationIdentifier;
	}

	/**
	 * Runs on the given sets instead of the stored ones, with no activation data.
	 */
	synchronized int activate(
		LongValueSet managedObjectIdentifierSet,
		LongValueSet filterIdentifierSet,
		String user,
		String hostname) {
		return activate(managedObjectIdentifierSet, filterIdentifierSet, user, hostname, null);
	}

	/**
	 * Returns the new activation id, or 0 if any task slot refers to a task that is missing,
	 * deleted or disabled; in that case no id is used up and nothing is saved.
	 */
	synchronized int activate(
		LongValueSet managedObjectIdentifierSet,
		LongValueSet filterIdentifierSet,
		String user,
		String hostname, byte[] jobActData) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.activate( "
					+ managedObjectIdentifierSet
					+ ", "
					+ filterIdentifierSet
					+ ", "
					+ user
					+ ", "
					+ hostname
					+ ", "
                                        + ((jobActData == null)?"no data":(jobActData.length + " bytes data"))
					+ " )");
		int activationIdentifier = 0;
		boolean abort = false;
		// Checks every slot before creating anything, so an activation is never started with only
		// some of its tasks.
		for (int i = 0; i < taskCount && !abort; i++) {
			TWGTask task = TWGTask.getTask(taskIdentifiers[i]);
			if (task == null || task.isTaskDeleted() || task.isDisabled())
				abort = true;
		}
		if (!abort) {
			if (managedObjectIdentifierSet == null)
				managedObjectIdentifierSet = new LongValueSet();
			if (filterIdentifierSet == null)
				filterIdentifierSet = new LongValueSet();
			// The id is taken and advanced before the activation exists; save then persists the
			// new nextActivationIdentifier along with the history.
			activationIdentifier = nextActivationIdentifier;
			nextActivationIdentifier++;
			// Name handed to the activation. Example: job identifier 42 and activation 3 give
			// "J42A3".
			String fileName =
				"J"
					+ identifier
					+ "A"
					+ activationIdentifier;
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.debug(
					2048L,
					"TWGJob.activate: job X'"
						+ Long.toHexString(identifier)
						+ "' new TWGJobActivation( X'"
						+ Integer.toHexString(activationIdentifier)
						+ "', \""
						+ fileName
						+ "\" )");
			// The job's jobActData field is not used here; only the data passed to this call goes
			// to the activation.
			TWGJobActivation activation =
				new TWGJobActivation(this, activationIdentifier, fileName, jobActData);
			// Stored in both tables: activeActivations until it completes or is cancelled,
			// activationHistory until it is trimmed or aged out.
			activeActivations.InsertObject(activationIdentifier, activation);
			activationHistory.InsertObject(activationIdentifier, activation);
			// Trims until the history fits. Example: maximum 3 and a fourth activation make the
			// count 4 > 3, so deleteOldestActivation removes one and the loop stops at 3. The new
			// activation can itself be removed only if nothing else is left to remove.
			if (activationHistoryMaximum > 0) {
				while (activationHistory.Count() > activationHistoryMaximum)
					deleteOldestActivation();
			}
			try {
				save();
			} catch (DataStoreException exception) {
				TWGRas.error(
					2048L,
					"TWGJob.activate: error saving job X'"
						+ Long.toHexString(identifier)
						+ "'",
					exception);
			}
			// Listeners hear of the activation before Start, so they can track it before any
			// update arrives.
			fireJobActivationCreate(activation);
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.debug(
					2048L,
					"TWGJob.activate: job X'"
						+ Long.toHexString(identifier)
						+ "' start activation X'"
						+ Integer.toHexString(activationIdentifier)
						+ "'");
			activation.Start(
				managedObjectIdentifierSet,
				filterIdentifierSet,
				user,
				hostname);
		} else {
			// On abort nothing is created or saved, and 0 is returned.
			TWGRas.error(
				2048L,
				"TWGJob.activate: job X'"
					+ Long.toHexString(identifier)
					+ "' activation aborted; one or more task deleted or disabled");
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(
				2048L,
				"TWGJob.activate: return " + activationIdentifier);
		return activationIdentifier;
	}

	synchronized void cancelAllActiveActivations() {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.cancelAllActiveActivations: job X'"
					+ Long.toHexString(identifier)
					+ "'");
		// The keys are read first because cancelActivation removes each entry from
		// activeActivations while this loop runs.
		int[] activeActivationIdentifiers = activeActivations.GetAllKeys();
		for (int i = 0; i < activeActivationIdentifiers.length; i++)
			cancelActivation(activeActivationIdentifiers[i]);
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.cancelAllActiveActivations");
	}

	/**
	 * Removes the activation from the active table before calling Cancel; history keeps it. An id
	 * that is not active is only traced.
	 */
	public synchronized void cancelActivation(int activationIdentifier) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.cancelActivation( X'"
					+ Integer.toHexString(activationIdentifier)
					+ "' )");
		TWGJobActivation activation =
			(TWGJobActivation) activeActivations.RemoveObject(activationIdentifier);
		if (activation != null) {
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.debug(
					2048L,
					"TWGJob.cancelActivation: job X'"
						+ Long.toHexString(identifier)
						+ "' cancel activation X'"
						+ Integer.toHexString(activationIdentifier)
						+ "'");
			activation.Cancel();
		} else {
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.debug(
					2048L,
					"TWGJob.cancelActivation: job X'"
						+ Long.toHexString(identifier)
						+ "' activation X'"
						+ Integer.toHexString(activationIdentifier)
						+ "' not active");
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.cancelActivation");
	}

	/**
	 * First pass clears the active entries, second pass the history entries. Each deleteActivation
	 * call saves the job and notifies listeners.
	 */
	synchronized void deleteAllActivations() {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.deleteAllActivations: job X'"
					+ Long.toHexString(identifier)
					+ "'");
		int[] activeActivationIdentifiers = activeActivations.GetAllKeys();
		for (int i = 0; i < activeActivationIdentifiers.length; i++)
			deleteActivation(activeActivationIdentifiers[i]);
		int[] activeHistoryIdentifiers = activationHistory.GetAllKeys();
		for (int i = 0; i < activeHistoryIdentifiers.length; i++)
			deleteActivation(activeHistoryIdentifiers[i]);
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.deleteAllActivations");
	}

	/**
	 * Looks in the active table first, then in history. The job is saved and listeners are told
	 * only if an activation was found.
	 */
	public synchronized void deleteActivation(int activationIdentifier) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.deleteActivation( X'"
					+ Integer.toHexString(activationIdentifier)
					+ "' )");
		TWGJobActivation activation =
			(TWGJobActivation) activeActivations.RemoveObject(activationIdentifier);
		if (activation == null)
			activation =
				(TWGJobActivation) activationHistory.RemoveObject(activationIdentifier);
		if (activation != null) {
			activation.delete();
			fireJobActivationDelete(identifier, activationIdentifier);
			try {
				save();
			} catch (DataStoreException exception) {
				TWGRas.error(
					2048L,
					"TWGJob.deleteActivation: error saving job X'"
						+ Long.toHexString(identifier)
						+ "'",
					exception);
			}
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.deleteActivation");
	}

	/**
	 * Progress channel for an activation. A non-null delta carries a progress record; a null delta
	 * means the activation has completed. The activation is looked up in history, so updates after
	 * it has left the active table are still handled.
	 */
	synchronized void updateActivation(int activationIdentifier, byte[] delta) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.updateActivation( X'"
					+ Integer.toHexString(activationIdentifier)
					+ "', "
					+ delta
					+ " )");
		TWGJobActivation activation =
			(TWGJobActivation) activationHistory.FindObject(activationIdentifier);
		if (activation != null) {
			if (delta != null) {
				// Delta layout: a 4-byte type, then for type 1 a 4-byte status, and for types 2
				// and 3 an 8-byte managed object id followed by a 4-byte status. Unknown types are
				// only traced.
				IntelByteBuffer buffer = new IntelByteBuffer(delta);
				int type = buffer.ReadLONG();
				switch (type) {
					case 1 :
						{
							int status = buffer.ReadLONG();
							fireJobActivationUpdate(activation, status);
							break;
						}
					// Types 2 and 3 are handled the same way: both report a per-client status to
					// listeners.
					case 2 :
						{
							long managedObjectIdentifier = buffer.ReadLong64();
							int status = buffer.ReadLONG();
							fireJobActivationClientUpdate(
								activation,
								managedObjectIdentifier,
								status);
							break;
						}
					case 3 :
						{
							long managedObjectIdentifier = buffer.ReadLong64();
							int status = buffer.ReadLONG();
							fireJobActivationClientUpdate(
								activation,
								managedObjectIdentifier,
								status);
							break;
						}
					default :
						if (TWGRas.isTraceSCHEDULER)
							TWGRas.debug(
								2048L,
								"TWGJob.updateActivation: unknown update type "
									+ type);
						break;
				}
			} else {
				// Completion removes the activation from the active table but keeps it in history
				// for reports and later trimming.
				activeActivations.RemoveObject(activationIdentifier);
				if (TWGRas.isTraceSCHEDULER)
					TWGRas.debug(
						2048L,
						"TWGJob.updateActivation: job X'"
							+ Long.toHexString(identifier)
							+ "' activation X'"
							+ Integer.toHexString(activationIdentifier)
							+ "' complete");
				int status = activation.GetStatus();
				// Status -1 starts every dependant job that still exists, with no user or host;
				// ids of deleted jobs are skipped.
				if (status == -1) {
					long[] jobids = dependantJobs.GetValues();
					for (int i = 0; i < jobids.length; i++) {
						TWGJob job = find(jobids[i]);
						if (job != null)
							job.activate(false, null, null);
					}
				}
				long managedObjectIdentifier = 0L;
				// A job success event is raised only for status -1 with request bit 4 set. Its
				// text variables are the label and the activation date, formatted with the default
				// SimpleDateFormat pattern.
				if (status == -1
					&& (flags & 4) != 0) {
					String[] qualifiers =
						new String[] {
							EVENT_QUALIFIER_SCHEDULER,
							EVENT_QUALIFIER_JOB,
							EVENT_QUALIFIER_SUCCESS,
							label };
					String[] textVariables =
						new String[] {
							label,
							new SimpleDateFormat().format(activation.GetDate()) };
					// The server's managed object is found through the first eight bytes of
					// serverIdentifier. If it is missing, the event keeps managed object id 0 and
					// is still enqueued with a null object.
					long serverUniqueIdentifier =
						IntelByteBuffer.ReadLong64(serverIdentifier, 0);
					TWGManagedObject managedObject =
						TWGNativeManagedObject.FindByUniqueID(serverUniqueIdentifier);
					if (managedObject != null) {
						try {
							managedObjectIdentifier = managedObject.ObjectID();
						} catch (InvalidObjectIDException exception) {
							TWGRas.error(
								2048L,
								"TWGJob.updateActivation: exception!",
								exception);
						}
					}
					TWGRas.debug(
						2048L,
						"TWGJob.updateActivation: job X'"
							+ Long.toHexString(identifier)
							+ "' activation X'"
							+ Integer.toHexString(activationIdentifier)
							+ "' generate success event");
					// Severity argument 4 for success; the failure branch below passes 3.
					TWGBaseEvent event =
						new TWGBaseEvent(
							"Director",
							qualifiers,
							(short) 4,
							managedObjectIdentifier,
							serverIdentifier,
							eventTextJobSuccess,
							LOCALE,
							textVariables,
							null,
							0);
					// Records the key and bundle name along with the already localized text.
					event.setTextKeywordAndBundleName(
						KEY_TEXT_JOB_SUCCESS,
						RESOURCE_BUNDLE);
					event.addEventDetail(new TWGEventDetail(JOB_SLOT_ID, label));
					event.addEventDetail(
						new TWGEventDetail(
							JOB_ACTIVE_TIME_SLOT_ID,
							activation.GetDate()));
					TWGEventRouter.enqueueEvent(managedObject, event);
				}
				// Failure event: status -2 with request bit 8. Other completion statuses raise no
				// job event.
				if (status == -2
					&& (flags & 8) != 0) {
					String[] qualifiers =
						new String[] {
							EVENT_QUALIFIER_SCHEDULER,
							EVENT_QUALIFIER_JOB,
							EVENT_QUALIFIER_FAILURE,
							label };
					String[] textVariables =
						new String[] {
							label,
							new SimpleDateFormat().format(activation.GetDate()) };
					long serverUniqueIdentifier =
						IntelByteBuffer.ReadLong64(serverIdentifier, 0);
					TWGManagedObject managedObject =
						TWGNativeManagedObject.FindByUniqueID(serverUniqueIdentifier);
					if (managedObject != null) {
						try {
							managedObjectIdentifier = managedObject.ObjectID();
						} catch (InvalidObjectIDException exception) {
							TWGRas.error(
								2048L,
								"TWGJob.updateActivation: exception!",
								exception);
						}
					}
					TWGRas.debug(
						2048L,
						"TWGJob.updateActivation: job X'"
							+ Long.toHexString(identifier)
							+ "' activation X'"
							+ Integer.toHexString(activationIdentifier)
							+ "' generate failure event");
					TWGBaseEvent event =
						new TWGBaseEvent(
							"Director",
							qualifiers,
							(short) 3,
							managedObjectIdentifier,
							serverIdentifier,
							eventTextJobFailure,
							LOCALE,
							textVariables,
							null,
							0);
					event.setTextKeywordAndBundleName(
						KEY_TEXT_JOB_FAILURE,
						RESOURCE_BUNDLE);
					event.addEventDetail(new TWGEventDetail(JOB_SLOT_ID, label));
					event.addEventDetail(
						new TWGEventDetail(
							JOB_ACTIVE_TIME_SLOT_ID,
							activation.GetDate()));
					TWGEventRouter.enqueueEvent(managedObject, event);
				}
			}
			// Saved after both progress and completion, so the activation's new state is persisted
			// in the job record.
			try {
				save();
			} catch (DataStoreException exception) {
				TWGRas.error(
					2048L,
					"TWGJob.updateActivation: error saving job X'"
						+ Long.toHexString(identifier)
						+ "'",
					exception);
			}
		} else {
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.debug(
					2048L,
					"TWGJob.updateActivation: job X'"
						+ Long.toHexString(identifier)
						+ "' activation X'"
						+ Integer.toHexString(activationIdentifier)
						+ "' not active");
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.updateActivation");
	}

	/**
	 * Raises per-client events when one managed object finishes within an activation. Status 2
	 * counts as success; every other status counts as failure. An unknown activation id is traced,
	 * and a missing managed object raises nothing.
	 */
	synchronized void clientComplete(
		int activationIdentifier,
		long managedObjectIdentifier,
		int status) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.clientComplete( X'"
					+ Integer.toHexString(activationIdentifier)
					+ "', X'"
					+ Long.toHexString(managedObjectIdentifier)
					+ "', "
					+ status
					+ " )");
		try {
			TWGJobActivation activation =
				(TWGJobActivation) activationHistory.FindObject(activationIdentifier);
			if (activation != null) {
				// The cast can throw if the id names some other kind of object; the
				// ClassCastException handler at the end logs that case.
				TWGManagedObject managedObject =
					(TWGManagedObject) TWGObject.FindObject(managedObjectIdentifier);
				if (managedObject != null) {
					// The success event needs request bit 0x10, the failure event bit 0x20;
					// without the matching bit the call does nothing.
					if (status == 2) {
						if ((flags & 0x10)
							!= 0) {
							String[] qualifiers =
								new String[] {
									EVENT_QUALIFIER_SCHEDULER,
									EVENT_QUALIFIER_CLIENT,
									EVENT_QUALIFIER_SUCCESS,
									label };
							// A nonzero result selects the event constructor that also carries the
							// group id, so the event is tied to the filter that covers this
							// object.
							long groupIdentifier =
								getGroupIdentifier(managedObjectIdentifier);
							String[] textVariables =
								new String[] {
									label,
									new SimpleDateFormat().format(
										activation.GetDate()),
									managedObject.getName()};
							TWGBaseEvent event = null;
							if (TWGRas.isTraceSCHEDULER)
								TWGRas.debug(
									2048L,
									"TWGJob.clientComplete: job X'"
										+ Long.toHexString(identifier)
										+ "' activation X'"
										+ Integer.toHexString(activationIdentifier)
										+ "' generate client ("
										+ managedObject.getName()
										+ ") success event");
							if (groupIdentifier != 0L) {
								event =
									new TWGBaseEvent(
										"Director",
										qualifiers,
										(short) 4,
										groupIdentifier,
										managedObjectIdentifier,
										serverIdentifier,
										eventTextClientSuccess,
										LOCALE,
										textVariables,
										null,
										0);
							} else {
								event =
									new TWGBaseEvent(
										"Director",
										qualifiers,
										(short) 4,
										managedObjectIdentifier,
										serverIdentifier,
										eventTextClientSuccess,
										LOCALE,
										textVariables,
										null,
										0);
							}
							event.setTextKeywordAndBundleName(
								KEY_TEXT_CLIENT_SUCCESS,
								RESOURCE_BUNDLE);
							event.addEventDetail(
								new TWGEventDetail(JOB_SLOT_ID, label));
							event.addEventDetail(
								new TWGEventDetail(
									JOB_ACTIVE_TIME_SLOT_ID,
									activation.GetDate()));
							event.addEventDetail(
								new TWGEventDetail(
									CLIENT_STATUS_ID,
									schedulerResourceBundle.getString(
										"SchedComplete")));
							// The index of the task this client is running is cast to int. Outside
							// 0..taskCount-1 the three task detail slots are left out.
							int taskIdentifer =
								activation.getCurrentTaskIndexForMO(
									(int) managedObjectIdentifier);
							if ( taskIdentifer >= 0 && taskIdentifer < taskCount )
							{
							    TWGTask task = TWGTask.getTask(taskIdentifiers[taskIdentifer]);
							    if(task!=null)
                                                            {
								event.addEventDetail(new TWGEventDetail(ACTIVE_TASK_ID_SLOT_ID, task.getID()));
								event.addEventDetail(new TWGEventDetail(ACTIVE_SUBTASK_ID_SLOT_ID, subtaskIdentifiers[taskIdentifer]));
								event.addEventDetail(new TWGEventDetail(ACTIVE_TASK_NAME_SLOT_ID, task.getTitle(LOCALE)));
							    }
                                                        }
							TWGEventRouter.enqueueEvent(managedObject, event);
						}
					} else {
						// Failure covers every status other than 2. The status slot below is
						// filled only for 3, 4, 5 and 7, each mapped to its own scheduler bundle
						// key.
						if ((flags & 0x20)
							!= 0) {
							String[] qualifiers =
								new String[] {
									EVENT_QUALIFIER_SCHEDULER,
									EVENT_QUALIFIER_CLIENT,
									EVENT_QUALIFIER_FAILURE,
									label };
							long groupIdentifier =
								getGroupIdentifier(managedObjectIdentifier);
							String[] textVariables =
								new String[] {
									label,
									new SimpleDateFormat().format(
										activation.GetDate()),
									managedObject.getName()};
							TWGBaseEvent event = null;
							TWGRas.debug(
								2048L,
								"TWGJob.clientComplete: job X'"
									+ Long.toHexString(identifier)
									+ "' activation X'"
									+ Integer.toHexString(activationIdentifier)
									+ "' generate client ("
									+ managedObject.getName()
									+ ") failure event");
							if (groupIdentifier != 0L) {
								event =
									new TWGBaseEvent(
										"Director",
										qualifiers,
										(short) 3,
										groupIdentifier,
										managedObjectIdentifier,
										serverIdentifier,
										eventTextClientFailure,
										LOCALE,
										textVariables,
										null,
										0);
							} else {
								event =
									new TWGBaseEvent(
										"Director",
										qualifiers,
										(short) 3,
										managedObjectIdentifier,
										serverIdentifier,
										eventTextClientFailure,
										LOCALE,
										textVariables,
										null,
										0);
							}
							event.setTextKeywordAndBundleName(
								KEY_TEXT_CLIENT_FAILURE,
								RESOURCE_BUNDLE);
							event.addEventDetail(
								new TWGEventDetail(JOB_SLOT_ID, label));
							event.addEventDetail(
								new TWGEventDetail(
									JOB_ACTIVE_TIME_SLOT_ID,
									activation.GetDate()));

							if (status == 3) {
								event.addEventDetail(
									new TWGEventDetail(
										CLIENT_STATUS_ID,
										schedulerResourceBundle.getString(
											"SchedFailed")));
							} else if (status == 4) {
								event.addEventDetail(
									new TWGEventDetail(
										CLIENT_STATUS_ID,
										schedulerResourceBundle.getString(
											"SchedFailedOffline")));
							} else if (status == 5) {
								event.addEventDetail(
									new TWGEventDetail(
										CLIENT_STATUS_ID,
										schedulerResourceBundle.getString(
											"SchedCancelled")));
							}
							else if(status == 7)
							{
							  event.addEventDetail(
							    new TWGEventDetail(CLIENT_STATUS_ID,
                                                               schedulerResourceBundle.getString("SchedSkipped")));
							}
							int taskIdentifer =
								activation.getCurrentTaskIndexForMO(
									(int) managedObjectIdentifier);
							if (taskIdentifer >= 0
								&& taskIdentifer < taskCount) {
								TWGTask task = TWGTask.getTask(taskIdentifiers[taskIdentifer]);
								if(task!=null){
									event.addEventDetail(new TWGEventDetail(ACTIVE_TASK_ID_SLOT_ID, task.getID()));
									event.addEventDetail(new TWGEventDetail(ACTIVE_SUBTASK_ID_SLOT_ID, subtaskIdentifiers[taskIdentifer]));
									event.addEventDetail(new TWGEventDetail(ACTIVE_TASK_NAME_SLOT_ID, task.getTitle(LOCALE)));
								}
							}
							TWGEventRouter.enqueueEvent(managedObject, event);
						}
					}
				}
			} else {
				if (TWGRas.isTraceSCHEDULER)
					TWGRas.debug(
						2048L,
						"TWGJob.clientComplete: job X'"
							+ Long.toHexString(identifier)
							+ "' unable to find activation X'"
							+ Integer.toHexString(activationIdentifier)
							+ "'");
			}
		} catch (ClassCastException exception) {
			TWGRas.error(
				2048L,
				"TWGJob.clientComplete: job X'"
					+ Long.toHexString(identifier)
					+ "'",
				exception);
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.clientComplete");
	}

	public long getIdentifier() {
		return identifier;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Does nothing if the label is unchanged; a null current label would throw here. Order
	 * matters: unpublish must run while the old label is set, because the label is part of each
	 * type's qualifiers.
	 */
	void setLabel(String label) {
		if (this.label.equals(label) == false) {
			unpublish();
			this.label = label;
			// Clearing publishFlags makes publish register every requested type again under the
			// new label.
			publishFlags = 0;
			publish();
			try {
				save();
			} catch (DataStoreException exception) {
				TWGRas.error(
					2048L,
					"TWGJob.setLabel: error saving job X'"
						+ Long.toHexString(identifier)
						+ "'",
					exception);
			}
			fireJobRename(this, label);
		}
	}

	/**
	 * Bit 0x80; the constructor sets it for each new job.
	 */
	public boolean isEnabled() {
		return (flags & 0x80) != 0;
	}

	/**
	 * Sets or clears bit 0x80, saves, then notifies listeners even if the save failed.
	 */
	void setEnabled(boolean flag) {
		if (flag)
			flags |= 0x80;
		else
			flags &= ~0x80;
		try {
			save();
		} catch (DataStoreException exception) {
			TWGRas.error(
				2048L,
				"TWGJob.setEnabled: error saving job X'"
					+ Long.toHexString(identifier)
					+ "'",
				exception);
		}
		fireJobEnable(this, flag);
	}

	public boolean isTaskDeleted() {
		return (flags & 0x200) != 0;
	}

	/**
	 * Sets or clears bit 0x200, saves, then notifies listeners. taskDeleted is the path that sets
	 * it.
	 */
	void setTaskDeleted(boolean flag) {
		if (flag)
			flags |= 0x200;
		else
			flags &= ~0x200;
		try {
			save();
		} catch (DataStoreException exception) {
			TWGRas.error(
				2048L,
				"TWGJob.setTaskDeleted: error saving job X'"
					+ Long.toHexString(identifier)
					+ "'",
				exception);
		}
		fireJobTaskDelete(this, flag);
	}

        /**
         * Return number of tasks in this job
         * 
         * @return      Number of tasks
         */        
	public int getTaskCount() {
		return (int) taskCount;
	}

        /**
         * Get task identifier by the task index
         * 
         * @param task  The index of the task
         * @return      Task identifier
         */
	public long getTaskIdentifier(int task) {
		// No bounds check: task must be from 0 to getTaskCount() - 1, or the array access throws.
		return taskIdentifiers[task];
	}

        /**
         * Get subtask identifier by the index of the task (not subtask!)
         * 
         * @param task  The index of the task
         * @return      Subtask identifier
         */
	public String getSubtaskIdentifier(int task) {
		return subtaskIdentifiers[task];
	}

	/**
         * Get the identifier of the first task
         *
         * @return      Task identifier
         */
	public long getTaskIdentifier() {
		// The first slot always exists for jobs built by the constructors here, since a count of 1
		// is passed for single tasks; a job built with taskCount 0 would throw.
		return taskIdentifiers[0];
	}
        
	/**
         * Get the subtask identifier of the first task
         *
         * @return      Subtask identifier
         */
	public String getSubtaskIdentifier() {
		return subtaskIdentifiers[0];
	}        

	public LongValueSet getManagedObjectIdentifiers() {
		return managedObjectIdentifiers;
	}

	public LongValueSet getFilterIdentifiers() {
		return filterIdentifiers;
	}

	public int getFlags() {
		return flags;
	}
        
        public byte[] getJobActData() {
		return jobActData;
	}

	public int getMaximumActivations() {
		return activationHistoryMaximum;
	}

        public int getFirstTZOffset(){
          return firsttz;
        }
	/**
	 * True when bit 0x40 is clear.
	 */
	public boolean isUserDeletable() {
		return (flags & 0x40) == 0;
	}

	//
	// instance member functions called to flatten/resurrect an instance
	// of this class to/from a byte-array, respectively
	//

	public synchronized byte[] toByteArray() {
		// Sums the exact size before writing: fixed fields, the UTF-8 label, an 8-byte id plus a
		// UTF-8 string for each task slot, the three value sets and eight 4-byte integers. The
		// order of fields must match the VERSION2 reader in Restore.element.
		int length =
			/* TWGJob version */ 4
				/* identifier */
			+ 8
				/* label */
			+ IntelByteBuffer.GetUTF8Length(label)
				/* taskCount */
			+ 8
				/* taskIdentifiers and subtaskIdentifiers */
			+ (int) taskCount * 8 ;
		for ( int i=0; i< taskCount; i++ )
		{
		  length = length + IntelByteBuffer.GetUTF8Length(subtaskIdentifiers[i]);
		}
			/* managedObjectIdentifiers */
		length = length + IntelByteBuffer.GetLongValueSetLength(managedObjectIdentifiers)
				/* filterIdentifiers */
			+ IntelByteBuffer.GetLongValueSetLength(filterIdentifiers)
				/* dependantJobs */
			+ IntelByteBuffer.GetLongValueSetLength(dependantJobs)
				/* flags */
			+ 4
				/* data length */
			+ 4
				/* reserved */
			+ 4
				/* reserved count */
			+ 4
				/* activationHistoryMaximum */
			+ 4
				/* activationHistoryAge */
			+ 4
				/* nextActivationIdentifier */
			+ 4
				/* count */
			+ 4;
		// Activation data adds its raw length here; the 4-byte length prefix is already counted
		// among the fixed fields.
		if(jobActData != null) length = length + jobActData.length;
		Object[] activations = new Object[0];
		byte[] data = null;
		if (activationHistory != null) {
			activations = activationHistory.GetAllObjects();
			// Each activation is flattened once and its bytes replace it in the same array, so the
			// write loop below reuses them without calling flatten again.
			for (int i = 0; i < activations.length; i++) {
				TWGJobActivation activation = (TWGJobActivation) activations[i];
				data = activation.flatten();
				length = length + 4 + data.length;
				activations[i] = data;
			}
		}
		// Rounds up to whole records. Example: 1030 bytes gives 1030 / 512 = 2 with remainder 6,
		// so 3 records and a 1536-byte buffer whose tail beyond the data is left unwritten.
		int records = length / RECORD_SIZE;
		if (length % RECORD_SIZE != 0)
			records++;
		IntelByteBuffer buffer = new IntelByteBuffer(records * RECORD_SIZE);
		// Always writes the VERSION2 layout, even for jobs that were read from a VERSION record.
		buffer.WriteLONG(VERSION2);
		buffer.WriteLong64(identifier);
		buffer.WriteUTF8(label);
		buffer.WriteLong64(taskCount);
                for ( int i=0; i< taskCount; i++ ) {
		  buffer.WriteLong64(taskIdentifiers[i]);
		  buffer.WriteUTF8(subtaskIdentifiers[i]);
                }
		buffer.WriteLongValueSet(managedObjectIdentifiers);
		buffer.WriteLongValueSet(filterIdentifiers);
		buffer.WriteLongValueSet(dependantJobs);
		buffer.WriteULONG(flags);
		// A length of 0 stands for no data, and the reader then leaves jobActData null, so an
		// empty array and null are stored the same way.
		if(jobActData == null) buffer.WriteLONG(0);
		else{
		   buffer.WriteLONG(jobActData.length);
		   buffer.WriteCHARArray(jobActData);
		}
		// The reserved word and a count of 0 are written. The reader skips that many pairs of
		// 8-byte values, so the count must stay 0 unless the pairs are written too.
		buffer.WriteLONG(0); // reserved
		buffer.WriteLONG(0); // reserved count
		buffer.WriteLONG(activationHistoryMaximum);
		buffer.WriteLONG(activationHistoryAge);
		buffer.WriteLONG(nextActivationIdentifier);
		buffer.WriteLONG(activations.length);
		for (int i = 0; i < activations.length; i++) {
			data = (byte[]) activations[i];
			buffer.WriteLONG(data.length);
			buffer.WriteCHARArray(data);
		}
		return buffer.GetBuffer();
	}

        /**
         * Describe the job, one field per line
         * 
         * @return      Description of the job
         */
	public synchronized String toString() {
		// Starts with the default Object description, without a line break, then one field per
		// line.
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("identifier    : " + identifier + "\n");
		sb.append("label         : " + label + "\n");
		sb.append("taskCount     : " + taskCount + "\n");
		for ( int i=0; i< taskCount; i++ )
		{
		  sb.append("\ttask id     : " + taskIdentifiers[i] + "\n");
		  sb.append("\tsubtask id  : " + subtaskIdentifiers[i] + "\n");
		}
		sb.append("moids         : " + managedObjectIdentifiers.toString() + "\n");
		sb.append("foids         : " + filterIdentifiers.toString() + "\n");
		return sb.toString();
	}

	/**
	 * Drops finished activations older than activationHistoryAge days. Running ones are kept
	 * whatever their age. The job is saved once at the end and only if something was removed.
	 */
	public synchronized void deleteOldActivations() {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.deleteOldActivations: job X'"
					+ Long.toHexString(identifier)
					+ "'");
		if (activationHistoryAge > 0) {
			boolean saveRequired = false;
			// Cutoff is now minus the age in days. Example: age 7 on the 20th makes the cutoff the
			// 13th at the current time, so a finished activation from the 12th goes and one from
			// the 14th stays.
			Calendar cutoffDate = new GregorianCalendar();
			cutoffDate.setTime(new Date()); // today
			cutoffDate.add(Calendar.DATE, -activationHistoryAge); // nn days ago
			TWGJobActivation activation = null;
			Calendar activationDate = new GregorianCalendar();
			int[] activationIdentifiers = activationHistory.GetAllKeys();
			for (int i = 0; i < activationIdentifiers.length; i++) {
				activation =
					(TWGJobActivation) activationHistory.FindObject(
						activationIdentifiers[i]);
				// Only the history entry is removed; activation.delete is not called here, unlike
				// deleteActivation.
				if (activation.IsActive() == false) {
					activationDate.setTime(activation.GetDate());
					if (activationDate.before(cutoffDate)) {
						if (TWGRas.isTraceSCHEDULER)
							TWGRas.debug(
								2048L,
								"TWGJob.deleteOldActivations: delete activation X'"
									+ Integer.toHexString(activationIdentifiers[i])
									+ "' ("
									+ new SimpleDateFormat().format(activation.GetDate())
									+ ")");
						activationHistory.RemoveObject(activationIdentifiers[i]);
						fireJobActivationDelete(
							identifier,
							activationIdentifiers[i]);
						saveRequired = true;
					}
				}
			}
			if (saveRequired) {
				try {
					save();
				} catch (DataStoreException exception) {
					TWGRas.error(
						2048L,
						"TWGJob.deleteOldActivations: error saving job X'"
							+ Long.toHexString(identifier)
							+ "'",
						exception);
				}
			}
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.deleteOldActivations");
	}

	/**
	 * Removes one history entry for activate's trimming loop. It picks the oldest finished
	 * activation, or the oldest entry of any state if none has finished. The caller saves; this
	 * method only notifies listeners.
	 */
	private void deleteOldestActivation() {
		boolean found_nonactive = false;  // look for non active one first...
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.deleteOldestActivation: job X'"
					+ Long.toHexString(identifier)
					+ "'");
		TWGJobActivation oldestActivation = null;
		long oldestTimestamp = Long.MAX_VALUE;
		Object[] activations = activationHistory.GetAllObjects();
		// Strict less-than keeps the first entry found when two dates are equal.
		for (int i = 0; i < activations.length; i++) {
			TWGJobActivation activation = (TWGJobActivation) activations[i];
			if (activation.IsActive() == false) {
				long activationTimestamp = activation.GetDate().getTime();
				if (activationTimestamp < oldestTimestamp) {
					found_nonactive = true;
					oldestActivation = activation;
					oldestTimestamp = activationTimestamp;
				}
			}
		}
		// Fallback pass: the timestamp limit is still Long.MAX_VALUE here, so it picks the oldest
		// activation of any state.
		if (!found_nonactive) {
			// fall back to the active activations
			for (int i = 0; i < activations.length; i++) {
				TWGJobActivation activation = (TWGJobActivation) activations[i];
				long activationTimestamp = activation.GetDate().getTime();
				if (activationTimestamp < oldestTimestamp) {
					found_nonactive = true;
					oldestActivation = activation;
					oldestTimestamp = activationTimestamp;
				}
			}			
		}			
		if (oldestActivation != null) {
			int oldestActivationIdentifier = oldestActivation.GetID();
			if (!found_nonactive) {
				TWGRas.error(
				   2048L,
				   "TWGJob.deleteOldestActivations: delete ACTIVE activation X'"
				  		+ Integer.toHexString(oldestActivationIdentifier)
				  		+ "' ("
				  		+ new SimpleDateFormat().format(oldestActivation.GetDate())
				  		+ ")");
			} else {
				if (TWGRas.isTraceSCHEDULER)
					TWGRas.debug(
						2048L,
						"TWGJob.deleteOldestActivations: delete activation X'"
							+ Integer.toHexString(oldestActivationIdentifier)
							+ "' ("
							+ new SimpleDateFormat().format(oldestActivation.GetDate())
							+ ")");
			}
			activationHistory.RemoveObject(oldestActivationIdentifier);
			fireJobActivationDelete(identifier, oldestActivationIdentifier);
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.deleteOldestActivation");
	}

	/**
	 * Returns the first id in filterIdentifiers whose filter contains the managed object, or 0 if
	 * none does or no id resolves to a filter.
	 */
	private long getGroupIdentifier(long managedObjectIdentifier) {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entryH(
				2048L,
				"TWGJob.getGroupIdentifier: job X'"
					+ Long.toHexString(identifier)
					+ "'");
		long groupIdentifier = 0L;
		long[] groupIdentifiers = filterIdentifiers.GetValues();
		for (int i = 0; i < groupIdentifiers.length; i++) {
			TWGObject object = TWGObject.FindObject(groupIdentifiers[i]);
			if (object != null && object instanceof TWGFilter) {
				TWGFilter filter = (TWGFilter) object;
				TWGManagedObjectSet managedObjectSet = filter.getManagedObjectSet();
				IntValueSet identifiers = new IntValueSet();
				// A filter without a cached member set is evaluated against every managed object
				// to get its members.
				if(managedObjectSet
					!= null) {
					identifiers = managedObjectSet.getValueSet();
				}
				else {
					int[] allManagedObjectIdentifiers =	TWGManagedObject.getAllManagedObjectIDs();
					filter.processNewChangedManagedObjects(
							new IntValueSet(
								allManagedObjectIdentifiers,
								0,
								allManagedObjectIdentifiers.length),
							identifiers);
				}
				// Members are compared in persistent-id form, so the object id is converted before
				// the lookup.
				if (identifiers.containsValue(
					TWGPersistentObject.toPersistID(managedObjectIdentifier)))
				{
					groupIdentifier = groupIdentifiers[i];
					break;
				}
			}
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exitH(2048L, "TWGJob.getGroupIdentifier");
		return groupIdentifier;
	}

	/**
	 * Registers each event type whose request bit is set in flags and whose bit in publishFlags is
	 * still clear, so repeated calls register nothing twice. A TWGPublishException stops the
	 * remaining types, and their bits stay clear for a later call.
	 */
	private void publish() {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.publish: job X'" + Long.toHexString(identifier) + "'");
		try {
			// Job-level types get two detail slots, job id and activation time. The client types
			// further down add client status, task id, subtask id and task name.
			if ((flags & 4) != 0
				&& (publishFlags & PUBLISH_FLAG_JOB_SUCCESS) == 0) {
				String[] qualifiers =
					new String[] {
						EVENT_QUALIFIER_SCHEDULER,
						EVENT_QUALIFIER_JOB,
						EVENT_QUALIFIER_SUCCESS,
						label };
				String[] keywords =
					new String[] {
						KEY_EVENT_KEYWORDS_SCHEDULER,
						KEY_EVENT_KEYWORDS_JOB,
						KEY_EVENT_KEYWORDS_SUCCESS,
						label };
				TWGPublishEventType publish =
					new TWGPublishEventType(
						"Director",
						qualifiers,
						PUBLISH_VERSION,
						keywords,
						RESOURCE_BUNDLE,
						8);
				// The event type is enqueued before its detail description; both carry the same
				// qualifiers and version.
				TWGEventRouter.enqueuePublish(publish);
				TWGPublishDetail publishDetail =
					new TWGPublishDetail(
						"Director",
						qualifiers,
						PUBLISH_VERSION,
						LOCALE);
				publishDetail.addDetail(
					new TWGDetail(
						JOB_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedJobID"),
						JOB_SLOT_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						JOB_ACTIVE_TIME_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedJobActiveTimeSlotID"),
						JOB_ACTIVE_TIME_SLOT_ID,
						10));
				TWGEventRouter.enqueuePublish(publishDetail);
				publishFlags |= PUBLISH_FLAG_JOB_SUCCESS;
			}
			if ((flags & 8) != 0
				&& (publishFlags & PUBLISH_FLAG_JOB_FAILURE) == 0) {
				String[] qualifiers =
					new String[] {
						EVENT_QUALIFIER_SCHEDULER,
						EVENT_QUALIFIER_JOB,
						EVENT_QUALIFIER_FAILURE,
						label };
				String[] keywords =
					new String[] {
						KEY_EVENT_KEYWORDS_SCHEDULER,
						KEY_EVENT_KEYWORDS_JOB,
						KEY_EVENT_KEYWORDS_FAILURE,
						label };
				TWGPublishEventType publish =
					new TWGPublishEventType(
						"Director",
						qualifiers,
						PUBLISH_VERSION,
						keywords,
						RESOURCE_BUNDLE,
						8);
				TWGEventRouter.enqueuePublish(publish);
				TWGPublishDetail publishDetail =
					new TWGPublishDetail(
						"Director",
						qualifiers,
						PUBLISH_VERSION,
						LOCALE);
				publishDetail.addDetail(
					new TWGDetail(
						JOB_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedJobID"),
						JOB_SLOT_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						JOB_ACTIVE_TIME_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedJobActiveTimeSlotID"),
						JOB_ACTIVE_TIME_SLOT_ID,
						10));
				TWGEventRouter.enqueuePublish(publishDetail);
				publishFlags |= PUBLISH_FLAG_JOB_FAILURE;
			}
			if ((flags & 0x10) != 0
				&& (publishFlags & PUBLISH_FLAG_CLIENT_SUCCESS) == 0) {
				String[] qualifiers =
					new String[] {
						EVENT_QUALIFIER_SCHEDULER,
						EVENT_QUALIFIER_CLIENT,
						EVENT_QUALIFIER_SUCCESS,
						label };
				String[] keywords =
					new String[] {
						KEY_EVENT_KEYWORDS_SCHEDULER,
						KEY_EVENT_KEYWORDS_CLIENT,
						KEY_EVENT_KEYWORDS_SUCCESS,
						label };
				TWGPublishEventType publish =
					new TWGPublishEventType(
						"Director",
						qualifiers,
						PUBLISH_VERSION,
						keywords,
						RESOURCE_BUNDLE,
						8);
				TWGEventRouter.enqueuePublish(publish);
				TWGPublishDetail publishDetail =
					new TWGPublishDetail(
						"Director",
						qualifiers,
						PUBLISH_VERSION,
						LOCALE);
				publishDetail.addDetail(
					new TWGDetail(
						JOB_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedJobID"),
						JOB_SLOT_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						JOB_ACTIVE_TIME_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedJobActiveTimeSlotID"),
						JOB_ACTIVE_TIME_SLOT_ID,
						10));
				publishDetail.addDetail(
					new TWGDetail(
						CLIENT_STATUS_ID,
						schedulerResourceBundle.getString(
							"SchedClientStatusID"),
						CLIENT_STATUS_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						ACTIVE_TASK_ID_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedActiveTaskIDSlotID"),
						ACTIVE_TASK_ID_SLOT_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						ACTIVE_SUBTASK_ID_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedActiveSubtaskIDSlotID"),
						ACTIVE_SUBTASK_ID_SLOT_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						ACTIVE_TASK_NAME_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedActiveTaskNameSlotID"),
						ACTIVE_TASK_NAME_SLOT_ID,
						9));
				TWGEventRouter.enqueuePublish(publishDetail);
				publishFlags |= PUBLISH_FLAG_CLIENT_SUCCESS;
			}
			if ((flags & 0x20) != 0
				&& (publishFlags & PUBLISH_FLAG_CLIENT_FAILURE) == 0) {
				String[] qualifiers =
					new String[] {
						EVENT_QUALIFIER_SCHEDULER,
						EVENT_QUALIFIER_CLIENT,
						EVENT_QUALIFIER_FAILURE,
						label };
				String[] keywords =
					new String[] {
						KEY_EVENT_KEYWORDS_SCHEDULER,
						KEY_EVENT_KEYWORDS_CLIENT,
						KEY_EVENT_KEYWORDS_FAILURE,
						label };
				TWGPublishEventType publish =
					new TWGPublishEventType(
						"Director",
						qualifiers,
						PUBLISH_VERSION,
						keywords,
						RESOURCE_BUNDLE,
						8);
				TWGEventRouter.enqueuePublish(publish);
				TWGPublishDetail publishDetail =
					new TWGPublishDetail(
						"Director",
						qualifiers,
						PUBLISH_VERSION,
						LOCALE);
				publishDetail.addDetail(
					new TWGDetail(
						JOB_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedJobID"),
						JOB_SLOT_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						JOB_ACTIVE_TIME_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedJobActiveTimeSlotID"),
						JOB_ACTIVE_TIME_SLOT_ID,
						10));
				publishDetail.addDetail(
					new TWGDetail(
						CLIENT_STATUS_ID,
						schedulerResourceBundle.getString(
							"SchedClientStatusID"),
						CLIENT_STATUS_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						ACTIVE_TASK_ID_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedActiveTaskIDSlotID"),
						ACTIVE_TASK_ID_SLOT_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						ACTIVE_SUBTASK_ID_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedActiveSubtaskIDSlotID"),
						ACTIVE_SUBTASK_ID_SLOT_ID,
						9));
				publishDetail.addDetail(
					new TWGDetail(
						ACTIVE_TASK_NAME_SLOT_ID,
						schedulerResourceBundle.getString(
							"SchedActiveTaskNameSlotID"),
						ACTIVE_TASK_NAME_SLOT_ID,
						9));
				TWGEventRouter.enqueuePublish(publishDetail);
				publishFlags |= PUBLISH_FLAG_CLIENT_FAILURE;
			}
		} catch (TWGPublishException exception) {
			TWGRas.error(
				2048L,
				"TWGJob.publish: job X'" + Long.toHexString(identifier) + "'",
				exception);
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.publish");
	}

	/**
	 * Unregisters each type whose publishFlags bit is set and clears that bit. It uses the current
	 * label, so it must run before the label changes.
	 */
	private void unpublish() {
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.entry(
				2048L,
				"TWGJob.unpublish: job X'" + Long.toHexString(identifier) + "'");
		if ((publishFlags & PUBLISH_FLAG_JOB_SUCCESS) != 0) {
			String[] qualifiers =
				new String[] {
					EVENT_QUALIFIER_SCHEDULER,
					EVENT_QUALIFIER_JOB,
					EVENT_QUALIFIER_SUCCESS,
					label };
			TWGUnpublishEventType unpublish =
				new TWGUnpublishEventType(
					"Director",
					qualifiers,
					PUBLISH_VERSION);
			TWGEventRouter.enqueueUnpublish(unpublish);
			publishFlags &= ~PUBLISH_FLAG_JOB_SUCCESS;
		}
		if ((publishFlags & PUBLISH_FLAG_JOB_FAILURE) != 0) {
			String[] qualifiers =
				new String[] {
					EVENT_QUALIFIER_SCHEDULER,
					EVENT_QUALIFIER_JOB,
					EVENT_QUALIFIER_FAILURE,
					label };
			TWGUnpublishEventType unpublish =
				new TWGUnpublishEventType(
					"Director",
					qualifiers,
					PUBLISH_VERSION);
			TWGEventRouter.enqueueUnpublish(unpublish);
			publishFlags &= ~PUBLISH_FLAG_JOB_FAILURE;
		}
		if ((publishFlags & PUBLISH_FLAG_CLIENT_SUCCESS) != 0) {
			String[] qualifiers =
				new String[] {
					EVENT_QUALIFIER_SCHEDULER,
					EVENT_QUALIFIER_CLIENT,
					EVENT_QUALIFIER_SUCCESS,
					label };
			TWGUnpublishEventType unpublish =
				new TWGUnpublishEventType(
					"Director",
					qualifiers,
					PUBLISH_VERSION);
			TWGEventRouter.enqueueUnpublish(unpublish);
			publishFlags &= ~PUBLISH_FLAG_CLIENT_SUCCESS;
		}
		if ((publishFlags & PUBLISH_FLAG_CLIENT_FAILURE) != 0) {
			String[] qualifiers =
				new String[] {
					EVENT_QUALIFIER_SCHEDULER,
					EVENT_QUALIFIER_CLIENT,
					EVENT_QUALIFIER_FAILURE,
					label };
			TWGUnpublishEventType unpublish =
				new TWGUnpublishEventType(
					"Director",
					qualifiers,
					PUBLISH_VERSION);
			TWGEventRouter.enqueueUnpublish(unpublish);
			publishFlags &= ~PUBLISH_FLAG_CLIENT_FAILURE;
		}
		if (TWGRas.isTraceSCHEDULER)
			TWGRas.exit(2048L, "TWGJob.unpublish");
	}

	/**
	 * Writes the job's serialized form over its store record. Before initialization it queues a
	 * TWGJobSaveEvent that calls save again after the restore. A store failure on update is logged
	 * here rather than thrown, although callers still catch the declared exception.
	 */
	private void save() throws DataStoreException {
		if (TWGRas.isTraceSCHEDULER) {
			TWGRas.debug(
				2048L,
				"TWGJob.save: job X'" + Long.toHexString(identifier) + "'");
		}
		synchronized (dataStoreLock) {
			if (dataStoreInitialized) {
				// toByteArray synchronizes on this job while dataStoreLock is held, so the lock
				// order here is dataStoreLock then job.
				byte[] data = toByteArray();
				try {
					dataStore.update(identifier, data, data.length);
				} catch (DataStoreException exception) {
					TWGRas.error(
						2048L,
						"TWGJob.save: error saving job X'"
							+ Long.toHexString(identifier)
							+ "'",
						exception);
				}
			}
			else{
				//put save event on queue to be processed
				//after restore completes
				pendingDataStoreEvents.enqueue(new TWGJobSaveEvent(this));
				// Only the job reference is queued, so the bytes written later reflect the job's
				// state when the event is processed.
				TWGRas.debug(4L,
					"TWGJob.save Jobs not fully restored.  Enqueuing save to be processed later.");
			}
		}
	}

	//
	// member functions to fire events
	//

	private static void fireJobCreate(TWGJob job) {
		// Listener callbacks run while the set is locked, so a listener that adds or removes
		// listeners from another thread would wait until iteration ends.
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobCreate(job);
			}
		}
	}

	private static void fireJobDelete(long joid) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobDelete(joid);
			}
		}
	}

	private static void fireJobRename(TWGJob job, String label) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobRename(job, label);
			}
		}
	}

	private static void fireJobEnable(TWGJob job, boolean flag) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobEnable(job, flag);
			}
		}
	}
        
	private static void fireJobActivationCreate(TWGJobActivation act) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobActivationCreate(act);
			}
		}
	}

	private static void fireJobActivationDelete(long joid, int jactoid) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobActivationDelete(joid, jactoid);
			}
		}
	}

	private static void fireJobActivationUpdate(TWGJobActivation act, int status) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobActivationUpdate(act, status);
			}
		}
	}

	private static void fireJobTaskDelete(TWGJob job, boolean flag) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobTaskDelete(job, flag);
			}
		}
	}

	private static void fireJobActivationClientUpdate(TWGJobActivation act, long moid, int status) {
		synchronized (listeners) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				TWGJobListener jobListener = (TWGJobListener) iterator.next();
				jobListener.jobActivationClientUpdate(act, moid, status);
			}
		}		
	}

	/**
	 * Returns the direct targets plus the current members of every filter that resolves. The set
	 * starts from managedObjectIdentifiers, so that field must not be null here.
	 */
	private LongValueSet resolveMoidTargets()
	{
	  LongValueSet targets = new LongValueSet(managedObjectIdentifiers);
	  
          if( filterIdentifiers != null )
          {
            long[] foids = filterIdentifiers.GetValues();
            
            for( int i = 0; i < foids.length; i++ )
            {
              TWGFilter filter = (TWGFilter) TWGObject.FindObject(foids[i]);

              if( filter != null )
              {
                TWGManagedObjectSet set = filter.getManagedObjectSet();

                 IntValueSet filterValueSet = null;

                 // A filter with no cached member set is evaluated against all managed objects, as
                 // in getGroupIdentifier.
                 if( set != null )
                      filterValueSet = set.getValueSet();
                 else
                 {
                      int[] objs = TWGManagedObject.getAllManagedObjectIDs();

                      IntValueSet allMos = new IntValueSet(objs, 0, objs.length);
                      filterValueSet = new IntValueSet();
                      filter.processNewChangedManagedObjects(allMos, filterValueSet);
                 }

                 if (filterValueSet.Length() != 0)
                 {
                      int[] setmoids = filterValueSet.GetValues();
                      for( int j = 0; j < setmoids.length; j++ )
                      {
                        targets.InsertValue(setmoids[j]);
                      }

                 }
              }
            }
          }
           
          return targets;
	}
        /**
         * Starts at -720 and keeps the largest offset in minutes among the targets. Example:
         * targets at 60 and -300 give 60; a target reporting -1 counts with the server's offset.
         */
        private int firstTZOffset()
        {
          LongValueSet targets = resolveMoidTargets();

          int firsttz = -720;
    
          for (int i = 0; i < targets.Length(); i++)
          {
            long moid = targets.GetValue(i);
            int tzoff = -1;
            TWGManagedObject mo = TWGManagedObject.getManagedObjectByID((int)moid);
            if(mo != null) tzoff = mo.getAgentTimezoneOffset();
            // An agent offset of -1, or a missing object, falls back to the server's own offset.
            if(tzoff == -1)
            {
              tzoff = getServerTZOffset();
            }

            if(tzoff > firsttz)
            {
              firsttz = tzoff;
            }
          }

       return firsttz;
      }

      /**
       * Server offset in minutes including daylight saving. Example: ZONE_OFFSET 3,600,000 plus
       * DST_OFFSET 3,600,000 is 7,200,000 ms, and dividing by 1000 and by 60 gives 120.
       */
      private int getServerTZOffset()
      {
        Calendar calendar = Calendar.getInstance();
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        offset = offset / 1000 / 60;
        return offset;
       }
//
// inner classes
//

	private static class Restore implements DataStoreEnumeration {

		/**
		 * Enumerator that restoreAll passes to DataStore.enumerate; its element method rebuilds
		 * one job per record.
		 */
		public Restore() {
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.entryExit(2048L, "TWGJob.Restore.<init>");
		}

		/**
		 * Rebuilds one job from a stored record and adds it to the jobs table. Records that are
		 * empty, have an unknown version or throw while parsing are added to notRestored so
		 * initialize can remove them. It runs while dataStoreInitialized is false, so any save it
		 * triggers is queued.
		 */
		public void element(long key, byte[] data, int length) {
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.entryH(
					2048L,
					"TWGJob.Restore.element( X'" + Long.toHexString(key) + "' )");
			if (length > 0) {
				try {
					IntelByteBuffer buffer = new IntelByteBuffer(data);
					// The leading 4-byte version picks the layout; any other value goes to the
					// default branch.
					int version = buffer.ReadLONG();
					switch (version) {
						case VERSION :
						{
							TWGJob job = new TWGJob();
							job.identifier = buffer.ReadLong64();
							job.label = buffer.ReadUTF8();
							
							if (TWGRas.isTraceSCHEDULER)
								TWGRas.debug(
									2048L,
									"TWGJob.Restore.element: label = \""
										+ job.label
										+ "\"");
							// A VERSION record holds exactly one task slot and no dependant jobs
							// or activation data, so those parts get defaults.
							job.taskCount = 1L;
							job.taskIdentifiers = new long[1];
							job.taskIdentifiers[0] = buffer.ReadLong64();
							job.subtaskIdentifiers = new String[1];
							job.subtaskIdentifiers[0] = buffer.ReadUTF8();
							job.managedObjectIdentifiers = buffer.ReadLongValueSet();
							job.filterIdentifiers = buffer.ReadLongValueSet();
							job.filterSubscriptions = new HashSet();
							job.dependantJobs = new LongValueSet();
							job.flags = (int) buffer.ReadULONG();
							job.activationHistoryMaximum = buffer.ReadLONG();
							job.activationHistoryAge = buffer.ReadLONG();
							job.nextActivationIdentifier = buffer.ReadLONG();
							job.activationHistory = new IntKeyTable();
							job.activeActivations = new IntKeyTable();
							int activations = buffer.ReadLONG();
							for (int i = 0; i < activations; i++) {
								int activationDataLength = buffer.ReadLONG();
								byte[] activationData =
									buffer.ReadCHARArray(activationDataLength);
								TWGJobActivation activation =
									new TWGJobActivation(job, activationData);
								// An activation still marked active when the job is restored is
								// cancelled at once, so no restored activation keeps running after
								// a restart. activeActivations therefore stays empty for restored
								// jobs.
								if (activation.IsActive())
									activation.Cancel();
								int activationIdentifier = activation.GetID();
								if (TWGRas.isTraceSCHEDULER)
									TWGRas.debugH(
										2048L,
										"TWGJob.Restore.element: attach activation X'"
											+ Integer.toHexString(activationIdentifier)
											+ "' to job X'"
											+ Long.toHexString(job.identifier)
											+ "'");
								job.activationHistory.InsertObject(
									activationIdentifier,
									activation);
							}
							job.publishFlags = 0;
                                                        // publishFlags is reset before publish so each
                                                        // requested type is registered again for this run.
                                                        job.firsttz = job.firstTZOffset();
							job.publish();
							jobs.InsertObject(job.identifier, job);
							
							// we want to receive events on filter change only
							// if requested
							if((job.flags & 0x100) != 0)
							{
							  long filters[] = job.filterIdentifiers.GetValues();
							  
							  for( int i = 0; i < filters.length; i++ )
							  {
								 TWGObject object =
									TWGObject.FindObject(filters[i]);
									
								 if( object instanceof TWGFilter )
								 {
									TWGFilter filter = (TWGFilter) object;
					
									if( job.filterSubscriptions.add(filter) )
									   filter.subscribeToFilter(job);
								 }
							  }
			                                }
							break;
						}
                                                case VERSION2 :
						{
                                                    TWGJob job = new TWGJob();
                                                    job.identifier = buffer.ReadLong64();
                                                    job.label = buffer.ReadUTF8();

                                                    if (TWGRas.isTraceSCHEDULER)
                                                            TWGRas.debug(
                                                                    2048L,
                                                                    "TWGJob.Restore.element: label = \""
                                                                            + job.label
                                                                            + "\"");
                                                    // The VERSION2 reader must follow toByteArray field
                                                    // for field; any change to the write order has to be
                                                    // mirrored here.
                                                    job.taskCount = buffer.ReadLong64();
                                                    job.taskIdentifiers = new long[(int)job.taskCount];
                                                    job.subtaskIdentifiers = new String[(int)job.taskCount];
                                                    for ( int i=0; i< job.taskCount; i++ ) {
                                                        job.taskIdentifiers[i] = buffer.ReadLong64();
                                                        job.subtaskIdentifiers[i] = buffer.ReadUTF8();
                                                    }
                                                    job.managedObjectIdentifiers = buffer.ReadLongValueSet();
                                                    job.filterIdentifiers = buffer.ReadLongValueSet();
                                                    job.filterSubscriptions = new HashSet();
                                                    job.dependantJobs = buffer.ReadLongValueSet();
                                                    job.flags = (int) buffer.ReadULONG();
                                                    // A length of 0 leaves jobActData null.
                                                    int jobActDataLength = buffer.ReadLONG();
                                                    if(jobActDataLength != 0) job.jobActData = buffer.ReadCHARArray(jobActDataLength);
                                                    // Skips the reserved word, then reads a count and
                                                    // discards that many pairs of 8-byte values;
                                                    // toByteArray writes the count as 0.
                                                    buffer.ReadLONG();
                                                    int tzvectorNodes = buffer.ReadLONG();
                                                    // skip the stored entries; they are not used
                                                    for (int i = 0; i < tzvectorNodes; i++) {
                                                         buffer.ReadLong64();
                                                         buffer.ReadLong64();
                                                    }
                                                    job.activationHistoryMaximum = buffer.ReadLONG();
                                                    job.activationHistoryAge = buffer.ReadLONG();
                                                    job.nextActivationIdentifier = buffer.ReadLONG();
                                                    job.activationHistory = new IntKeyTable();
                                                    job.activeActivations = new IntKeyTable();
                                                    int activations = buffer.ReadLONG();
                                                    for (int i = 0; i < activations; i++) {
                                                            int activationDataLength = buffer.ReadLONG();
                                                            byte[] activationData =
                                                                    buffer.ReadCHARArray(activationDataLength);
                                                            TWGJobActivation activation =
                                                                    new TWGJobActivation(job, activationData);
                                                            if (activation.IsActive())
                                                                    activation.Cancel();
                                                            int activationIdentifier = activation.GetID();
                                                            if (TWGRas.isTraceSCHEDULER)
                                                                    TWGRas.debugH(
                                                                            2048L,
                                                                            "TWGJob.Restore.element: attach activation X'"
                                                                                    + Integer.toHexString(activationIdentifier)
                                                                                    + "' to job X'"
                                                                                    + Long.toHexString(job.identifier)
                                                                                    + "'");
                                                            job.activationHistory.InsertObject(
                                                                    activationIdentifier,
                                                                    activation);
                                                    }
                                                    job.publishFlags = 0;
                                                    job.firsttz = job.firstTZOffset();
                                                    job.publish();
                                                    jobs.InsertObject(job.identifier, job);
                                                    // we want to receive events on filter change only if requested
                                                    if((job.flags & 0x100) != 0)
                                                    {
                                                      long filters[] = job.filterIdentifiers.GetValues();

                                                      for( int i = 0; i < filters.length; i++ )
                                                      {
                                                         TWGObject object =
                                                            TWGObject.FindObject(filters[i]);

                                                         if( object instanceof TWGFilter )
                                                         {
                                                            TWGFilter filter = (TWGFilter) object;

                                                            if( job.filterSubscriptions.add(filter) )
                                                               filter.subscribeToFilter(job);
                                                         }
                                                      }
                                                    }
                                                    break;
						}
						default :
							if (TWGRas.isTraceSCHEDULER)
								TWGRas.debug(
									2048L,
									"TWGJob.Restore.element: invalid version = X'"
										+ Integer.toHexString(version) + "'");
							// An unknown version is traced and its key marked for removal; nothing
							// is added to the jobs table.
							notRestored.addElement(new Long(key));
							break;
					}
				} catch (Exception exception) {
					// Catches any exception so one bad record does not stop the enumeration; the
					// key is marked for removal.
					TWGRas.error(
						2048L,
						"TWGJob.Restore.element: exception!",
						exception);
					notRestored.addElement(new Long(key));
				}
			} else {
				if (TWGRas.isTraceSCHEDULER)
					TWGRas.debug(
						2048L,
						"TWGJob.Restore.element: no data saved; key = X'"
							+ Long.toHexString(key)
							+ "'");
				notRestored.addElement(new Long(key));
			}
			if (TWGRas.isTraceSCHEDULER)
				TWGRas.exitH(2048L, "TWGJob.Restore.element");
		}
	}
	
	/*
	 * classes that represent job events that occur while the
	 * jobs are still being restored.
	 * In this case, we do not want
	 * to modify the jobs until they are restored completely.
	 */ 
	private static class TWGJobTerminateEvent implements TWGQueueElement
	{
	  /**
	   * Queued by terminate before initialization completes; process repeats the terminate call.
	   */
	  protected TWGJobTerminateEvent(){};
	  
	  public void process(int qType)
	  {
	    TWGJob.terminate();
	  }
	}
	
	/**
	 * Queued by save before initialization completes; process calls save again, which writes
	 * directly once the store is ready.
	 */
	private static class TWGJobSaveEvent implements TWGQueueElement
	{
	  TWGJob job;
	  protected TWGJobSaveEvent(TWGJob job)
	  {
	    this.job = job;
	  };
	  
	  public void process(int qType)
	  {
	    try
	    {
	      // Serialization happens at this point, not when the event was queued.
	      job.save();
	    }
	    catch(DataStoreException dse)
	    {
	      TWGRas.error(4L,
				"TWGJob.TWGJobSaveEvent.process Unable to save job:" + job
				+" due to DataStoreException:"+dse);
	    }
	  };
	}
	
	/**
	 * Queued by the instance delete before initialization completes; process repeats the full
	 * delete.
	 */
	private static class TWGJobDeleteEvent implements TWGQueueElement
	{
	  private TWGJob job;
	  protected TWGJobDeleteEvent(TWGJob job)
	  {
	    this.job = job;
	  }
	  
	  public void process(int qType)
	  {
	   // By the time this runs, dataStoreInitialized is true, so the job is torn down and its
	   // record removed.
	   job.delete();
	  }
	}
}
