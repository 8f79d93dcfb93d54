/*
 * Maintains the engine's set of persistent tasks and drives each task's server through its
 * lifecycle and its subtask activations. Static tables index every registered task by task ID and
 * by object ID. initialize, schedulerInitialized and terminate run at engine start, after the
 * scheduler is up, and at shutdown, while handleCommand answers engine commands against those
 * tables. A task's state moves from STOPPED through STARTING to STARTED and back through STOPPING,
 * or to FAILED, driven by a ServerTaskActivator thread and the subclass callbacks serverActivate,
 * serverTaskThread and serverDeactivate. Activations wait in a task's pending queue until the
 * shared PendingTaskProcessor thread moves them to the active queue and activates their clients,
 * and destroyActivation ends them and may stop an idle server. flatten writes a task as a
 * versioned byte record, either for storage or, given a locale, as a console shadow record, and
 * restoreData reads the stored form back in two passes.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BufferedInputStr;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.ProtectedThreadGroup;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGByteArray;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGInteger;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.UncaughtExceptionListener;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGLog;
import com.syrerio.twg.log.TWGLogBookmark;
import com.syrerio.twg.log.TWGLogMsg;
import com.syrerio.twg.log.TWGLogTracker;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

/**
 * Base class of persistent engine tasks.  Manages the task server, the subtask activations
 * and the persistent state of a task.
 */
public abstract class TWGTask extends TWGPersistentObject implements TWGConsoleSpecShadowedObject, TWGGetSetInterface, 
TWGClientServiceListener, TWGPersistentObjectSubclassRestorable
{
    /**
     * The fully-qualified classname of TWGTask.
     */
    public static final String CLASSNAME = "com.syrerio.twg.engine.TWGTask";
    
    /**
     * The fully qualified classname of this class's shadow counterpart
     */
    private static final String SHADOWCLASSNAME = "com.syrerio.twg.engine.TWGConTask";

    /**
     * The task server is stopped.
     */
    public static final int TASK_STATE_STOPPED = 1;

    /**
     * The task server is starting.
     */
    public static final int TASK_STATE_STARTING = 2;

    /**
     * The task server is started and activations can be processed.
     */
    public static final int TASK_STATE_STARTED = 3;

    /**
     * The task server is stopping.
     */
    public static final int TASK_STATE_STOPPING = 4;

    /**
     * The task server failed.
     */
    public static final int TASK_STATE_FAILED = 5;

    /**
     * Return code of subtaskActivate: the subtask activation is complete.
     */
    public static final int SUBTASK_ACT_COMPLETE = 0;
 
    /**
     * Return code of subtaskActivate: the subtask activation failed and is destroyed.
     */
    public static final int SUBTASK_ACT_FAILED = 1;

    /**
     * Return code of subtaskActivate: the subtask activation is pending and will be
     * completed later by the task.
     */
    public static final int SUBTASK_ACT_PENDING = 2;

    /**
     * Server flag: the task server is loaded automatically at start-up.
     */
    public static final int TASK_SERVER_AUTOLOAD = 0x01;
    
    /**
     * Server flag: the task server is loaded at start-up and start-up waits for it to signal ready.
     */
    public static final int TASK_SERVER_SYNCHRONOUS = 0x02|TASK_SERVER_AUTOLOAD;

    /**
     * Server flag: the task server is run in the same JVM.
     */
    public static final int TASK_SERVER_SAME_JVM = 0x04;

    /**
     * Server flag: this task has been deleted.
     */
    public static final int TASK_DELETED = 0x08;

    /**
     * Server flag: the task is bound to the managed objects that support its client tasks.
     */
    public static final int TASK_BIND_INSTANCE = 0x10;
    
    /**
     * Server flag: the task server has no run thread.
     */
    public static final int TASK_SERVER_NO_RUN_THREAD = 0x20;

    /**
     * Server flag: whether the task server runs in the same JVM is taken from the configuration.
     */
    public static final int TASK_SERVER_SAME_JVM_CONFIGURABLE = 0x100;

    /**
     * Server flag: JIT compilation is enabled for the task server.
     */
    public static final int TASK_SERVER_ENABLE_JIT = 0x200;
    
    /**
     * This is the value returned by getServerType() when the task has no server.
     */
    public static final int TASK_SERVER_TYPE_NONE = 0;

    /**
     * This is the value returned by getServerType() when the task server is a java class.
     */
    public static final int TASK_SERVER_TYPE_JAVA = 1;
    
    /**
     * This is the value returned by getServerType() when the task server is a native executable.
     */
    public static final int TASK_SERVER_TYPE_NATIVE = 2;
    
    /**
     * Registry of live tasks keyed by task ID. putTask and removeTask change it only while holding
     * its monitor, and each task's inTasksHashtable flag mirrors whether that task is present.
     * Tasks restored with the deleted flag never enter it, so getTask(String) and isTaskID do not
     * see them.
     */
    protected static Hashtable tasks = new Hashtable();
    /**
     * Index of tasks by object ID, kept in step by SetObjectID, which removes the old key and
     * inserts the new one. getTask(long), getAllTaskIdentifiers, shadowAllTasks and the console
     * attach and detach helpers all read from it.
     */
    protected static LongKeyTable tasksByToid = new LongKeyTable();

    /**
     * Moves activation requests from subcommand 8 off the command handler. Each
     * CreateActivationElement placed here calls createActivation when the queue processes it.
     */
    private static QueueBatch create_act_qb = new QueueBatch("Task Create Activation Queue",1,true,30000);
    
    /**
     * Layout version of the record this task was restored from. flatten writes 3 and stores 3
     * here, and checkPersistentStoreLevel marks the task for saving whenever the value is anything
     * else.
     */
    protected int dataStoreVersion = 0;
    /**
     * Version stamp taken from TWGActiveConsole.nextShadowVersion each time shadowed data changes;
     * GetShadowVersion reports it.
     */
    private long shadowVersion = 0L;
    /**
     * Object ID of the parent task, or 0 for none; getParent skips the lookup and returns null
     * when it is 0.
     */
    private long parentToid = 0L;
    private String taskID = null;
    private String titleKey = "";
    private String guiClass = "";
    private String guiParms = "";
    private String helpTopicsMapping = "";
    private long imageSetID = 0L;
    /**
     * Opaque task data. Null and a zero-length array both flatten as a length of 0, and
     * restoreData leaves the field null when it reads 0.
     */
    private byte[] taskData = null;
    private TWGTaskMenuList[] labels = null;
    /**
     * Client managed object factories and their client task names. This drives bindInstance and
     * the services listener, and restoreData replaces it with the list read from the record.
     */
    protected TWGClientTaskList clientTasks = new TWGClientTaskList();
    /**
     * Subtasks keyed by subtask ID. Enumeration follows the Hashtable's order, so flatten,
     * toString and the attribute ID list do not list subtasks in the order they were added.
     */
    protected Hashtable subtasks = new Hashtable();
    protected StringValueSet privileges = new StringValueSet(2);
    private int serverType = TASK_SERVER_TYPE_NONE;
    private String serverName = "";
    private String serverParms = "";
    /**
     * Bit set built from the TASK_ constants and the further flag values used below. Every flag
     * setter goes through setServerFlags, so each change also marks the task for saving.
     */
    private int serverFlags = 0;
    private String serviceNode = "";
    private String resourceBundle = "";
    protected String propertiesFileName = "";
    private String extensionClassName = "";
    private String serverMinHeapParm = "";
    private String serverMaxHeapParm = "";
    /**
     * Temporary disable switch, kept only in memory. The stored record never contains it; the
     * shadow record carries it as bit 0x40 of its flags.
     */
    private boolean is_disabled_temp    = false;
    /**
     * Properties loaded from the task description file. It stays null until setPropertiesFileName
     * is called; while it is null, getProperty returns null or the given default.
     */
    protected Properties props = null;
    private MultiLocaleBundle bundle = null;
    /**
     * Current server state, one of the TASK_STATE_ constants. It changes only through the
     * synchronized setState methods and cleanUp, so reads taken under the task monitor see a
     * settled value.
     */
    private int state = TASK_STATE_STOPPED;
    /**
     * Activations accepted but not yet picked up by the PendingTaskProcessor. The processor moves
     * each one to activeSubtasks before activating its clients, and destroyActivation removes an
     * activation from whichever queue holds it.
     */
    private ObjectQueue pendingSubtasks = new ObjectQueue();
    private ObjectQueue activeSubtasks = new ObjectQueue();
    /**
     * Shared queue of tasks that have pending activations. Each task's onPendingTasks flag, read
     * and written under this queue's monitor, keeps the task from appearing here more than once.
     */
    private static ObjectQueue pendingTasks = new ObjectQueue();
    private static PendingTaskProcessor taskProcessor = null;
    private boolean onPendingTasks = false;
    /**
     * The activator whose thread is starting or running this task's server, or null.
     * activationThreadTerminated and terminateActivationThread clear it.
     */
    private ServerTaskActivator activator = null;
    /**
     * initialize waits on this list before start-up continues. It holds TWGTask objects, which are
     * removed when the task reaches STARTED or is cleaned up. For synchronous tasks it also holds
     * task ID strings, which a ready command (subcommand 5) removes. notifyAll fires when the list
     * empties.
     */
    private static Vector activatorWaitList = new Vector();
    /**
     * Tasks whose serverDeactivate returned false during terminate. setStateStopped and cleanUp
     * remove them, and terminate waits for the list to empty.
     */
    private static Vector deactivatorWaitList = new Vector();
    /**
     * Tasks restored with the deleted flag set. restoreData adds them here instead of to tasks,
     * and initialize deletes them and then clears the list.
     */
    private static Vector deleteList = new Vector();
    /**
     * Task IDs whose ready command arrived while initialize was collecting servers but before
     * their ID string was on activatorWaitList. initialize consumes such an entry instead of
     * listing the string.
     */
    private static Vector unknownReadyList = new Vector();
    /**
     * True only while initialize collects and waits for autoloaded servers;
     * removeActivatorFromList does nothing while it is false.
     */
    private static boolean waitingForActivators = false;
    private static boolean waitingForDeactivators = false;
    /**
     * Set once, by schedulerInitialized. From then on SetObjectID creates any missing scheduled
     * jobs at once.
     */
    private static boolean schedulerReady = false;
    private boolean restoredTask = false;
    /**
     * True while this task object is the entry in tasks under its ID, so removeTask never removes
     * a different task object that has the same ID.
     */
    private boolean inTasksHashtable = false;

    /**
     * Fixed attribute IDs, parallel by index to attribTypes. getAttributeIDList adds one
     * "task.subtaskData." ID per subtask after these.
     */
    private static final String attribIDs[] = {
       "task.taskID",
       "task.title",
       "task.titleKey",
       "task.resourceBundle",
       "task.propFile",
       "task.taskData",
       "task.subtaskIDs",
       "task.taskIconHidden",
       "task.taskImageSet",
       "task.parentID"
    };

    /**
     * Type codes for attribIDs, matched by index in getAttributeType. setAttributeValue treats
     * code 0 as a TWGString and code 9 as a TWGByteArray, which are the types getAttributeValue
     * builds for those IDs.
     */
    private static final int attribTypes[] = {
        0,
        0,
        0,
        0,
        0,
        9,
        1,
        10,
        4,
        2
    };
    
    
    /**
     * Return TRUE if the given task ID is in use
     */
    public static boolean isTaskID(String taskID)
    {
        // Only registered tasks count. An ID held by a task restored as deleted, or one removed
        // with removeTask, reads as unused.
        return tasks.containsKey(taskID);
    }
    
    /**
     * Puts the task in tasks hashtable with its taskID as the key.
     * @param task The task being added to the tasks hashtable
     * @throws TWGTaskException If that taskID is already in the tasks hashtable
     */
    public static void putTask(TWGTask task) throws TWGTaskException
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.debug(8192L,"TWGTask.putTask: taskID=" + task.taskID);
        }
    
        // The duplicate check and the put happen under one lock, so two tasks with the same ID
        // cannot both register. The second gets a TWGTaskException and its inTasksHashtable stays
        // false.
        synchronized (tasks)
        {
            if (tasks.containsKey(task.taskID))
            {
                TWGRas.error(8192L,"TWGTask.putTask: duplicate task ID: " + task.taskID);
                throw new TWGTaskException("Duplicate task ID: " + task.taskID);
            }
            else
            {
                tasks.put(task.taskID,task);
                task.inTasksHashtable = true;
            }
        }
    }
    
    /**
     * Removes the task from the tasks hashtable.
     */
    static void removeTask( TWGTask task )
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.entryExit( 8192L, "TWGTask.removeTask: taskID=" + task.taskID + 
                    ", inTasksHashtable=" + task.inTasksHashtable );
        }
        
        synchronized ( tasks )
        {
            // The flag guard matters because the table is keyed by ID: removing by ID for a task
            // that never got in would drop a different task registered under the same ID.
            if ( task.inTasksHashtable )
            {
                task.inTasksHashtable = false;
                tasks.remove( task.taskID );
            }
        }
    }
    
    
    /**
     * Deletes the given task
     */
    public static int deleteTask(String taskID)
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entry(8192L,"TWGTask.deleteTask: taskID=" + taskID);
        }
    
        // -1 means no task is registered under the ID. Otherwise the result comes from
        // deleteTask(TWGTask): 0 if destroyed, 1 if Destroy failed, 2 if the task is still busy.
        int rc = -1;
        TWGTask task = getTask(taskID);
        
        if (task != null)
        {
            rc = deleteTask(task);
        }
        else
        {
            TWGRas.error(8192L,"TWGTask.deleteTask: taskID=" + taskID + " -- NOT FOUND!!!");
        }

        if (TWGRas.isTraceTASK)
        {
            TWGRas.exit(8192L,"TWGTask.deleteTask: taskID=" + taskID + ", return " + rc);
        }
        
        return rc;
    }
    
    /**
     * Deletes the given task
     */
    public static int deleteTask( TWGTask task )
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.entry( 8192L, "TWGTask.deleteTask: taskID=" + task.taskID );
        }
    
        // Stays 1 when Destroy throws. It becomes 0 when the idle task is destroyed and 2 when
        // active activations keep the task alive.
        int rc = 1;
        // Records whether deletion was already under way, so a repeated call on a busy task does
        // not save it again.
        boolean repeat = task.isTaskDeleted();
        // The deleted flag is set first because enqueueActivation, handleCommand and initialize
        // all check it. From here on, new activations are refused and the task is skipped at
        // start-up.
        task.setTaskDeleted( true );
        task.unsetServicesListener();
    
        TWGManagedObject.removeAllTaskAssociations( task );

        try
        {
            TWGJob.taskDeleted( task.ObjectID() );
        }
        catch ( InvalidObjectIDException ioid )
        {
            TWGRas.error( 8192L, "TWGTask.deleteTask: taskID=" + task.taskID, ioid );
        }
        
        // An idle task is destroyed at once. A busy one is hidden from consoles and saved with the
        // deleted flag. destroyActivation calls deleteTask again once the task's queues are empty,
        // and after a restart restoreData routes the saved task to deleteList.
        if ( ! task.hasActiveSubtasks() )
        {
            if ( TWGRas.isTraceTASK )
            {
                TWGRas.debug( 8192L, "TWGTask.deleteTask: task is idle" );
            }
            try
            {
                task.Destroy();
                rc = 0;
            }
            catch ( TWGObjectDestroyException tode )
            {
                TWGRas.error( 8192L, "TWGTask.deleteTask: taskID=" + task.taskID, tode );
            }
        }
        else
        {
            rc = 2;
            task.setTaskIconHidden( true );
        
            if ( TWGRas.isTraceTASK )
            {
                TWGRas.debug( 8192L, "TWGTask.deleteTask: task is busy" );
            }
            
            if ( ! repeat )
            {
                try
                {
                    // Saving the deleted flag means a task still busy at shutdown is deleted at
                    // the next start-up instead of being registered again.
                    task.save();
                }
                catch ( TWGPersistentObjectSaveException pose )
                {
                    TWGRas.error( 8192L, "TWGTask.deleteTask: exception saving taskID=" + task.taskID, pose );
                }
            }
        }
    
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.exit( 8192L, "TWGTask.deleteTask: taskID=" + task.taskID + ", return " + rc );
        }
        
        return rc;
    }
    
    /**
     * Deletes this task.
     */
    public void Delete()
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entry(8192L,"TWGTask.Delete: taskID=" + taskID);
        }
            
        // The deleted flag and the listener removal happen even when the object has no valid ID.
        // The rest of the cleanup needs the object ID and runs only when isValid holds.
        setTaskDeleted(true);
        unsetServicesListener();
        
        if (isValid())
        {
            TWGManagedObject.removeAllTaskAssociations(this);
            DetachObjectFromAllConsoles();
            TWGUser.removeTaskID(this);
            // Removal from tasks is guarded by inTasksHashtable, so this call has no effect when
            // the task was never registered.
            removeTask(this);
    
            try
            {
                // An InvalidObjectIDException from ObjectID skips both calls below but not the
                // preference cleanup that follows.
                long toid = ObjectID();
                TWGTaskCategory.removeTaskFromCategories(toid);
                TWGJob.deleteJobsForTask(toid);
            }
            catch (InvalidObjectIDException ioid)
            {
                TWGRas.error(8192L,"TWGTask.Delete: taskID=" + taskID,ioid);
            }
            
            try
            {
                // Preferences are keyed by the task ID string, not the object ID.
                Registry.deleteTaskPreferences(taskID);
            }
            catch (RegistryException re)
            {
                TWGRas.error(8192L,"TWGTask.Delete: taskID=" + taskID,re);
            }
        }
        
        // Called last, after every cleanup step that still needs this task's IDs.
        super.Delete();
        
        if (TWGRas.isTraceTASK)
        {
            TWGRas.exit(8192L,"TWGTask.Delete: taskID=" + taskID);
        }
    }
    
    /**
     * Destroys this object.
     * @throws TWGObjectDestroyException
     */
    public void Destroy() throws TWGObjectDestroyException
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entryExit(8192L,"TWGTask.Destroy: taskID=" + taskID);
        }
        super.Destroy();
    }
    
    /**
     * Looks up the specified task.
     */
    public static TWGTask getTask(String taskID)
    {
        return (TWGTask)tasks.get(taskID);
    }
    
    /**
     * Looks up the specified task.
     */
    public static TWGTask getTask(long toid)
    {
        return (TWGTask)tasksByToid.FindObject(toid);
    }
    
    /**
     * Returns true if scheduler/job queue initialization has been completed.
     */
    public static boolean isSchedulerReady()
    {
        return schedulerReady;
    }
    
    /**
     * Gets the object IDs of all tasks.
     */
    public static long[] getAllTaskIdentifiers()
    {
        return tasksByToid.GetAllKeys();
    }
    
    /**
     * Records restored from layout version 1 or 2 are marked for saving, so initialize rewrites
     * them in the current layout. Example: a version 2 record is restored, initialize calls this
     * check and saves the task, flatten sets dataStoreVersion to 3, and later checks are quiet.
     */
    protected void checkPersistentStoreLevel()
    {
        if (dataStoreVersion != 3) 
        {
            setSaveRequired();
        }
    }
    
    /**
     * Initializes the task subsystem at start-up.
     */
    public static void initialize()
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entry(8192L,"TWGTask.initialize");
        }
        
        // The processor thread must exist before any activator reaches STARTED, because
        // setStateStarted may put the task on pendingTasks straight away.
        taskProcessor = new PendingTaskProcessor();
        
        TWGManagedObject[] mos = null;
        TWGTask task = null;
        
        TWGDefaultTask.initialize();
    
        // Fetched once and reused for the instance binding of every task below.
        mos = TWGManagedObject.getAllManagedObjects();
    
        // Do any pending deletes.
        Enumeration e = deleteList.elements();
        // Tasks restored as deleted are handled first. They were never put in tasks, so the loops
        // below do not see them.
        while (e.hasMoreElements())
        {
            task = (TWGTask)e.nextElement();
            
            if (TWGRas.isTraceTASK)
            {
                TWGRas.debug(8192L,"TWGTask.initialize: delete task " + task.taskID);
            }
            
            deleteTask(task);
        }
        
        deleteList.clear();
    
        // Do instance binding
        e = tasks.elements();
        while (e.hasMoreElements())
        {
            task = (TWGTask)e.nextElement();
            
            // Tasks flagged deleted while still registered are skipped here; schedulerInitialized
            // later passes them to deleteTask.
            if (! task.isTaskDeleted())
            {
                // Re-save task if necessary
                task.checkPersistentStoreLevel();
                if (task.isSaveRequired())
                {
                    try
                    {
                        task.save();
                    }
                    catch(TWGPersistentObjectSaveException pose)
                    {
                        TWGRas.error(8192L,"TWGTask.initialize: Error saving task " + task.taskID, pose);
                    }
                }

                for (int i=0; i < mos.length; i++)
                {
                    // Binding is checked against every managed object. setServicesListener then
                    // subscribes the task to later changes in client services.
                    task.bindInstance(mos[i]);
                }
                
                task.setServicesListener();
            }
        }
    
        // Create activators for each autoloaded task
        Hashtable allTasks = (Hashtable)tasks.clone();
        e = allTasks.elements();
        while (e.hasMoreElements())
        {
            task = (TWGTask)e.nextElement();
            
            if (! task.isTaskDeleted())
            {
                if (! task.isDisabled())
                { 
                    if (task.isServerAutoLoad())
                    {
                        // Set before the first entry goes on the list. From then on, any ready
                        // command that arrives is matched, or remembered in unknownReadyList,
                        // instead of being dropped.
                        waitingForActivators = true;
                        // A synchronous task adds two entries, its ID string and the task itself;
                        // the string is skipped if the ready command came earlier. Example: for
                        // synchronous task X with no earlier ready, the list gains "X" and X.
                        // setStateStarted removes both entries, while a ready command alone
                        // removes only "X".
                        if (task.isServerSynchronous())
                        {
                            // The task server may already have signalled ready.
                            if (unknownReadyList.removeElement(task.taskID))
                            {
                                if (TWGRas.isTraceTASK)
                                {
                                    TWGRas.debug(8192L,"TWGTask.initialize: Previous TASK_SERVER_READY found for task " + task.taskID);
                                }
                            }
                            else
                            {
                                activatorWaitList.addElement(task.taskID);
                            }
                        }
                        activatorWaitList.addElement(task);
                        // The activator constructor sets STARTING and starts the thread that calls
                        // serverActivate. The task is already listed by then, so an early STARTED
                        // cannot be missed.
                        task.activator = new ServerTaskActivator(task);
                    }
                }
            }
        }
    
        allTasks.clear();
        allTasks = null;
    
        // Wait for all the activators to finish
        long task_synch_timeout = TWGConfigProperties.getAsLong("twg.task.synch.timeout", 180000L);
        synchronized (activatorWaitList)
        {
            // removeActivatorFromList removes entries under this same lock. So a list that has
            // already emptied is never waited on, and a notifyAll cannot slip in between this
            // check and the wait.
            if (activatorWaitList.size() > 0)
            {
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.initialize: Waiting for autoloaded tasks to start");
                }
                
                try
                {
                    // A single wait, which ends on notifyAll, on the timeout, or on a spurious
                    // wake-up. Whatever remains on the list is reported below, and an interrupt is
                    // ignored.
                    activatorWaitList.wait(task_synch_timeout);
                }
                catch (InterruptedException ie)
                {
                }
                
                // Report the tasks that did not indicate ready
                if (activatorWaitList.size() > 0 )
                {
                    TWGRas.error(8192L,"TWGTask.initialize: Timeout waiting for autoloaded tasks:");
                    
                    Enumeration waitEnum = activatorWaitList.elements();
                    while ( waitEnum.hasMoreElements() )
                    {
                        Object o = waitEnum.nextElement();
                        
                        // The list mixes ID strings of synchronous tasks with task objects, so
                        // each entry is reported according to its own type.
                        if ( o instanceof String )
                        {
                            TWGRas.error( 8192L, "   \"" + (String)o + "\" did not complete" );
                        }
                        else if ( o instanceof TWGTask )
                        {
                            TWGRas.error( 8192L, "   task " + ((TWGTask)o).taskID + " did not complete" );
                        }
                    }

                    TWGRas.error( 8192L, "TWGTask.initialize: Initialization continuing even though not all tasks indicated ready" );
                }
            }
        }

        // From here on, removeActivatorFromList ignores ready commands; servers that start late
        // still reach STARTED normally.
        waitingForActivators = false;
        
        if (TWGRas.isTraceTASK)
        {
            TWGRas.exit(8192L,"TWGTask.initialize");
        }
    }
    
    /**
     * Shuts down the task subsystem
     */
    public static void terminate()
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entry(8192L,"TWGTask.terminate");
        }
    
        // Clone the tasks table -- we don't want to lock this while blocked on a task's synchronize
        Hashtable allTasks = (Hashtable)tasks.clone();
        Enumeration taskEnum = allTasks.elements();
    
        TWGTask task = null;
        while (taskEnum.hasMoreElements())
        {
            task = (TWGTask)taskEnum.nextElement();
            
            if (task != null)
            {
                // Locking the task waits for any activator still inside serverActivate, so the
                // state read below is settled.
                synchronized (task)
                {
                    int state = task.getState();
                    TWGRas.debugH(8192L,"TWGTask.terminate: taskID=" + task.taskID + ", state=" + state);
                    // Stopped, stopping and failed tasks are left alone; only starting or started
                    // servers get serverDeactivate.
                    if (state == TASK_STATE_STARTING || state == TASK_STATE_STARTED)
                    {
                        // Deactivate the task
                        boolean complete = false;
                        
                        // Change the state
                        task.setStateStopping();
                        
                        try
                        {
                            // If serverDeactivate throws, complete stays false, so the task is
                            // waited on like one that will report completion later.
                            complete = task.serverDeactivate();
                        }
                        catch (Throwable ex)
                        {
                            TWGRas.error(8192L,"TWGTask.terminate: exception during serverDeactivate for taskID=" + task.taskID, ex);
                        }
                        
                        if (complete)
                        {
                            // serverDeactivate returned true, we're done.  Update the state.
                            task.setStateStopped();
                        }
                        else
                        {
                            // The flag is raised before the task is listed, so
                            // removeDeactivatorFromList, called from setStateStopped or cleanUp,
                            // takes the task off.
                            waitingForDeactivators = true;
                            deactivatorWaitList.addElement(task);
                        }
                    }
                }
            }
        }
    
        allTasks.clear();
        allTasks = null;
    
        // Wait for all tasks to announce that they have stopped.
        synchronized (deactivatorWaitList)
        {
            if (deactivatorWaitList.size() > 0)
            {
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.terminate: Waiting for tasks to stop");
                }
                
                try
                {
                    // A fixed 15000 ms wait; tasks still listed afterwards are only logged.
                    deactivatorWaitList.wait(15000);
                }
                catch (InterruptedException ie)
                {
                }
                
                // Make sure all the tasks did indeed signal completion
                if (deactivatorWaitList.size() > 0)
                {
                    TWGRas.error(8192L,"TWGTask.terminate: Timeout waiting for tasks:");
                    Enumeration waitEnum = deactivatorWaitList.elements();
                    while (waitEnum.hasMoreElements())
                    {
                        task = (TWGTask)waitEnum.nextElement();
                        TWGRas.error(8192L,"   " + task.taskID + " did not complete");
                    }
                    TWGRas.error(8192L,"TWGTask.terminate: Termination continuing even though not all tasks stopped");
                }
            }
        }
        waitingForDeactivators = false;
        // Runs after all servers have stopped or the wait has timed out.
        TWGDefaultTask.terminate();
        
        if (TWGRas.isTraceTASK)
        {
            TWGRas.exit(8192L,"TWGTask.terminate");
        }
    }
    
    /**
     * This utility method creates a TWGJob for the given TWGSubtask
     */
    private void createJob(TWGSubtask subtask)
    {
        Throwable ex = null;
        
        try
        {
            // The job refers to this task by object ID and to the subtask by its ID. The remaining
            // constructor arguments are the same fixed values for every job made here.
            long toid = ObjectID();
            TWGJob job = new TWGJob("",toid,subtask.getID(),null,null,64,20,500,null);
            long joid = job.getIdentifier();
            // Storing the job ID in the subtask lets checkNIsubtasks skip it later and lets
            // removeSubtask delete the job.
            subtask.setJobID(joid);
            if (TWGRas.isTraceTASK)
            {
                TWGRas.debug(8192L,"TWGTask.createJob: Job " + joid + " created for task=" + taskID +
                             ", subtask=" + subtask.getID());
            }
        }
        catch (InvalidObjectIDException ioid)
        {
            ex = ioid;
        }
        catch (InstantiationException ie)
        {
            ex = ie;
        }
        
        // A failure is only logged. The subtask keeps its previous job ID, which is 0 if none was
        // ever set.
        if (ex != null)
        {
            TWGRas.error(8192L,"TWGTask.createJob: Exception creating job for task " + taskID +
                         ", subtask " + subtask.getID(), ex);
        }
    }
    
    /**
     * Check all the non-interactive subtasks of this task.  If the jobs don't exist, then create them.
     */
    private void checkNIsubtasks(boolean jobsExist)
    {
        boolean resaveNeeded = false;
        
        // Add/resave any non-interactive subtask jobs, don't worry about states for now.
        TWGSubtask subtask = null;
        Enumeration e = subtasks.elements();
        while (e.hasMoreElements())
        {
            subtask = (TWGSubtask)e.nextElement();
            
            // Only subtasks that are both non-interactive and scheduled are backed by jobs.
            if (! subtask.isInteractive() && subtask.isScheduled())
            {
                // A job is made when the subtask has none, or when the scheduler holds no jobs at
                // all, in which case stored job IDs point to nothing. Example: with jobsExist
                // false, a subtask holding job ID 42 gets a new job, whose ID replaces 42.
                if (subtask.getJobID() == 0 || ! jobsExist)
                {
                    createJob(subtask);
                    resaveNeeded = true;
                }
            }
        }
        
        // The new job IDs live in the subtasks, so the task is marked for saving, its shadow
        // version bumped, and the task saved; a save failure is ignored.
        if (resaveNeeded)
        {
            setSaveRequired();
            UpdateShadowVersion();
            try
            {
                save();
            }
            catch (TWGPersistentObjectSaveException pose) {}
        }
    }
    
    /**
     * Called after the scheduler has been initialized.
     */
    static void schedulerInitialized()
    {
        // Set first, so any task that gets an object ID from now on runs checkNIsubtasks inside
        // SetObjectID.
        schedulerReady = true;
        
        // An empty job list means the scheduled jobs of every task are recreated below.
        boolean jobsExist = (TWGJob.getAllIdentifiers().length != 0);
        
        if ( ! jobsExist )
        {
            // When there are no jobs, all time triggers are deleted before the jobs are recreated.
            TWGTimeTrigger.deleteAllTriggers();
        }
        
        // Add/resave any non-interactive subtask jobs, don't worry about states for now.
        Enumeration e = tasks.elements();
        while (e.hasMoreElements())
        {
            TWGTask task = (TWGTask)e.nextElement();
            
            // Tasks marked deleted but still registered go through deleteTask again; a task that
            // is still busy stays hidden until its last activation ends.
            if (task.isTaskDeleted())
            {
                deleteTask(task);
            }
            else
            {
                task.checkNIsubtasks(jobsExist);
            }
        }
        
        // Update any tasks which have registered for an update when the scheduler starts
        TWGDefaultTask.updateDelayedTasks();
    }
    
    /**
     * Handles task engine commands.
     */
    static void handleCommand(Command cmd)
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entry(8192L,"TWGTask.handleCommand: command code " + cmd.CommandCode() +
                         " from " + cmd.DestinationAddress());
        }
        
        // Each case parses its own input. Where a case reads input parameter 0 directly, its
        // fields start at byte offset 4.
        int subCmd = TaskCommand.getSubcommandCode(cmd);
        if (TWGRas.isTraceTASK)
        {
            TWGRas.debug(8192L,"TWGTask.handleCommand: subcommand=" + subCmd);
        }
        
        switch (subCmd)
        {
            case 1:
            {
                // Replies with every registered task; tasks restored as deleted are never
                // registered, so they are not included.
                TWGTaskEnumCommand.attachTasksAndOIDs(cmd,tasks.elements());
                break;
            }
            
            case 2:
            {
                try
                {
                    Properties taskProperties = ConstructDefaultTaskCommand.getProperties(cmd);
                    String extensionClassName = ConstructDefaultTaskCommand.getExtensionClassName(cmd);
                    if (TWGRas.isTraceTASK)
                    {
                        TWGRas.debug(8192L,"TWGTask.handleCommand: Create default task request, extension=" + extensionClassName);
                    }
                    // Construction and ObjectID both sit inside the try. Any exception from
                    // building the task therefore becomes return code 1, with the exception text
                    // as UTF-8 output.
                    TWGTask task = new TWGDefaultTask(taskProperties, extensionClassName);
                    long toid = task.ObjectID();
                    if (TWGRas.isTraceTASK)
                    {
                        TWGRas.debug(8192L,"TWGTask.handleCommand: Default task created, new task object id=" + toid);
                    }
                    byte[] buf = new byte[8];
                    IntelByteBuffer.WriteLong64(buf,toid,0);
                    // On success, the single output parameter is the new task's object ID in 8
                    // bytes, with return code 0.
                    cmd.AttachOutputParm(buf);
                    cmd.SetReturnCode(0L);
                }
                catch (Exception ex)
                {
                    TWGRas.error(8192L, "TWGTask.handleCommand: Exception during create default task command processing", ex);
                    String exText = ex.toString();
                    byte[] buf = new byte[IntelByteBuffer.GetUTF8Length(exText)];
                    IntelByteBuffer.WriteUTF8(buf, exText, 0);
                    cmd.AttachOutputParm(buf);
                    cmd.SetReturnCode(1L);
                }
                break;
            }
            
            case 5:
            {
                String taskID = IntelByteBuffer.ReadUTF8(cmd.InputParm(0),4);
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.handleCommand: Task server ready, taskID=" + taskID);
                }
                // Has an effect only while initialize is waiting on autoloaded servers.
                removeActivatorFromList(taskID);
                break;
            }
            
            case 7:
            {
                String taskID = IntelByteBuffer.ReadUTF8(cmd.InputParm(0),4);
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.handleCommand: Task server deactivated, taskID=" + taskID);
                }
                TWGTask task = getTask(taskID);
                if (task != null)
                {
                    // cleanUp sets STOPPED and clears the task from both wait lists and from
                    // pendingTasks. It then destroys every pending and active activation with
                    // status -2 and calls serverDeactivate once more.
                    task.cleanUp(TWGTask.TASK_STATE_STOPPED);
                }

                break;
            }
            
            case 8:
            {
                long toid = TaskActivationCommand.getToid(cmd);
                TWGTask task = getTask(toid);
                if (task != null)
                {
                    // A deleted or disabled task refuses activation with return code 6. An unknown
                    // task object ID gives 2, and an unknown subtask ID gives 3.
                    if ((!task.isTaskDeleted()) && (!task.isDisabled()))
                    {
                        String subtaskID = TaskActivationCommand.getSubtaskID(cmd);
                        TWGSubtask subtask = task.getSubtask(subtaskID);
                        if (subtask != null)
                        {
                            if (TWGRas.isTraceTASK)
                            {
                                TWGRas.debug(8192L,"TWGTask.handleCommand: Task activation request, task=" + task.taskID +
                                             ", subtask=" + subtask.getID());
                            }
                            
                            // The reply is postponed, and the command travels with the activation
                            // request, which is built later on the create_act_qb thread.
                            cmd.PostponeReply();
                            
                            CreateActivationElement cae = new CreateActivationElement(task, subtask, cmd);
                            
                            create_act_qb.enqueue(cae);
                        }
                        else
                        {
                            TWGRas.error(8192L,"TWGTask.handleCommand: Task activation failure, task=" +
                                         task.taskID + ", unknown subtask=" + subtaskID);
                            cmd.SetReturnCode(3L);
                        }
                    }
                    else
                    {
                        TWGRas.error(8192L,"TWGTask.handleCommand: Task activation failure, task=" +
                                     task.taskID + " deleted or disabled");
                        cmd.SetReturnCode(6L);
                    }
                }
                else
                {
                    TWGRas.error(8192L,"TWGTask.handleCommand: Task activation failure, unknown task object id=" + toid);
                    cmd.SetReturnCode(2L);
                }
                break;
            }
            
            case 9:
            {
                long actoid = TaskDeactivationCommand.getTaskActID(cmd);
                TWGObject obj = TWGObject.FindObject(actoid);
                
                if (obj != null && obj instanceof TWGTaskActivation)
                {
                    TWGTaskActivation act = (TWGTaskActivation)obj;
                    // An activation still at status 0 is moved to 1 before it is destroyed;
                    // destroyActivation then sets the final status taken from the command.
                    if (act.getStatus() == 0)
                    {
                        act.setStatus(1);
                    }
                    TWGTask task = act.getTask();
                    
                    if (TWGRas.isTraceTASK)
                    {
                        TWGRas.debug(8192L,"TWGTask.handleCommand: Task deactivation request, task=" +
                                     task.taskID + ", subtask=" + act.getSubtask().getID() +
                                     ", id=" + actoid);
                    }
                    
                    // destroyActivation may also stop a non-autoloaded server that has no
                    // activations left.
                    task.destroyActivation(act, TaskDeactivationCommand.getActStatus(cmd));
                    
                    cmd.SetReturnCode(0L);
                }
                else
                {
                    TWGRas.error(8192L,"TWGTask.handleCommand: Task deactivation failure, unknown task activation object id=" + actoid);
                    // Return code 4 covers both an unknown object ID and an object that is not an
                    // activation.
                    cmd.SetReturnCode(4L);
                }
                
                break;
            }
            
            case 10:
            {
                String taskID = IntelByteBuffer.ReadUTF8(cmd.InputParm(0),4);
                // The result (-1, 0, 1 or 2) is returned as a 4-byte output value; the command's
                // return code itself is not set here.
                int rc = TWGTask.deleteTask(taskID);
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.handleCommand: Delete task " + taskID + ", rc=" + rc);
                }
                byte[] buf = new byte[4];
                IntelByteBuffer.WriteLONG(buf,rc,0);
                cmd.AttachOutputParm(buf);
                break;
            }
            
            case 11:
            case 18:
            {
                // Subcommands 11 and 18 share one layout: the activation object ID at offset 4,
                // the managed object ID at 4 + 8 = 12, and the status at 12 + 8 = 20.
                long actoid = IntelByteBuffer.ReadLong64(cmd.InputParm(0),4);
                TWGObject obj = TWGObject.FindObject(actoid);
                
                if (obj != null && obj instanceof TWGTaskActivation)
                {
                    TWGTaskActivation act = (TWGTaskActivation)obj;
                    
                    if (act.getStatus() == 0)
                    {
                        act.setStatus(1);
                    }
                    
                    long moid = IntelByteBuffer.ReadLong64(cmd.InputParm(0),12);
                    int status = IntelByteBuffer.ReadLONG(cmd.InputParm(0),20);
                    
                    // 11 deactivates the client on that managed object; 18 only records the
                    // client's status.
                    if (subCmd == 11)
                    {
                        if (TWGRas.isTraceTASK)
                        {
                            TWGRas.debug(8192L,"TWGTask.handleCommand: STOP_CLIENT_TASK received, moid=" + moid + ", status=" + status);
                        }
                        
                        act.deactivateClient(moid,status);
                    }
                    else
                    {
                        if (TWGRas.isTraceTASK)
                        {
                            TWGRas.debug(8192L,"TWGTask.handleCommand: SET_CLIENT_TASK_STATUS received, moid=" + moid + ", status=" + status);
                        }
                        
                        act.setClientTaskStatus(moid,status);
                    }
                }
                else
                {
                    if (subCmd == 11)
                    {
                        TWGRas.error(8192L,"TWGTask.handleCommand: STOP_CLIENT_TASK failed, unknown task activation object id=" + actoid);
                    }
                    else
                    {
                        TWGRas.error(8192L,"TWGTask.handleCommand: SET_CLIENT_TASK_STATUS failed, unknown task activation object id=" + actoid);
                    }
                    cmd.SetReturnCode(4L);
                }

                break;
            }

            case 12:
            {
                // Stays -1 when no task has the ID or the task's object ID is invalid.
                long toid = -1;
                String taskID = IntelByteBuffer.ReadUTF8(cmd.InputParm(0), 4);
                
                TWGTask task = TWGTask.getTask(taskID);
                if ( task != null )
                {
                    try
                    {
                        toid = task.ObjectID();
                    }
                    catch ( InvalidObjectIDException ioid )
                    {
                    }
                }
                
                if ( TWGRas.isTraceTASK )
                {
                    TWGRas.debug( 8192L, "TWGTask.handleCommand: Task object id of task " + taskID + "=" + toid );
                }
                
                byte[] buf = new byte[8];
                IntelByteBuffer.WriteLong64(buf,toid,0);
                cmd.AttachOutputParm(buf);
                break;
            }
            
            case 27:
            {
                // Subcommands 27, 21 and 13 are handled by the static log helpers below; each
                // reads the log name from offset 4 of input parameter 0.
                clearLogFile( cmd );
                break;
            }

            case 21:
            {
                getLogFileDefs( cmd );
                break;
            }
            
            case 13:
            {
                getLogFileContents( cmd);
                break;
            }
            
            case 16:
            {
                IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
                buf.SetStart(4);
                // After the 8-byte task object ID come five UTF-8 strings, read in order: subtask
                // ID, menu, menu location, context list and actions list.
                long toid = buf.ReadLong64(); 
                TWGTask task = getTask(toid);
                if (task != null)
                {
                    String subtaskID = buf.ReadUTF8();
                    String menu = buf.ReadUTF8();
                    String menuLocation = buf.ReadUTF8();
                    String contextList = buf.ReadUTF8();
                    String actionsList = buf.ReadUTF8();
                    
                    if (TWGRas.isTraceTASK)
                    {
                        TWGRas.debug(8192L,"TWGTask.handleCommand: Subtask create request, task=" +
                                     task.taskID + ", new subtask=" + subtaskID);
                    }
                    
                    try
                    {
                        // The public addSubtask rejects a duplicate subtask ID with an exception.
                        // This catch turns that into return code 1, with the exception text as
                        // output.
                        task.addSubtask(subtaskID,menu,menuLocation,contextList,actionsList);
                        task.save();
                        cmd.SetReturnCode(0L);
                    }
                    catch (Exception ex)
                    {
                        TWGRas.error(8192L, "TWGTask.handleCommand: Exception during create subtask command processing", ex);
                        String exText = ex.toString();
                        byte[] exBuf = new byte[IntelByteBuffer.GetUTF8Length(exText)];
                        IntelByteBuffer.WriteUTF8(exBuf, exText, 0);
                        cmd.AttachOutputParm(exBuf);
                        cmd.SetReturnCode(1L);
                    }
                }
                else
                {
                    TWGRas.error(8192L,"TWGTask.handleCommand: Subtask create failure, unknown task object id=" + toid);
                    cmd.SetReturnCode(2L);
                }
                break;
            }
            
            case 17:
            {
                IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0));
                buf.SetStart(4);
                // Same 8-byte task object ID prefix as subcommand 16, followed by a single UTF-8
                // subtask ID.
                long toid = buf.ReadLong64(); 
                TWGTask task = getTask(toid);
                if (task != null)
                {
                    String subtaskID = buf.ReadUTF8();
                    
                    if (TWGRas.isTraceTASK)
                    {
                        TWGRas.debug(8192L,"TWGTask.handleCommand: Subtask delete request, task=" +
                                     task.taskID + ", subtask=" + subtaskID);
                    }
                    
                    // For an unknown subtask ID, removeSubtask returns false, and this branch sets
                    // no return code.
                    if (task.removeSubtask(subtaskID))
                    {
                        try
                        {
                            // Saving persists the subtask removal; removeSubtask has already
                            // deleted the subtask's job.
                            task.save();
                            cmd.SetReturnCode(0L);
                        }
                        catch (TWGPersistentObjectSaveException pose)
                        {
                            TWGRas.error(8192L, "TWGTask.handleCommand: Exception during delete subtask command processing", pose);
                            cmd.SetReturnCode(1L);
                        }
                    }
                }
                else
                {
                    TWGRas.error(8192L,"TWGTask.handleCommand: Subtask delete failure, unknown task object id=" + toid);
                    cmd.SetReturnCode(2L);
                }
                break;
            }
            
            case 19:
            {
                shadowAllTasks(cmd);
                break;
            }

            case 22:
            {
                TWGDefaultTask.handleReadyForActivations(cmd);
                break;
            }

            case 23:
            {
                byte[] rc = new byte[1];
                rc[0] = 0;
                // Task object ID at offset 4, user object ID at 12. On success the single output
                // byte is 1 when the user may access the task and 0 otherwise. An unknown task
                // gives code 2, and an unknown user gives 5.
                long toid = IntelByteBuffer.ReadLong64(cmd.InputParm(0),4);
                long uid = IntelByteBuffer.ReadLong64(cmd.InputParm(0),4+8);
                TWGTask task = getTask(toid);
                
                if (task != null)
                {
                    TWGObject obj = TWGObject.FindObject(uid);
                    if (obj != null && obj instanceof TWGUser)
                    {
                        TWGUser user = (TWGUser)obj;
                        if (user.isTaskAccessable(task))
                        {
                            rc[0] = 1;
                        }
                        
                        if (TWGRas.isTraceTASK)
                        {
                            TWGRas.debug(8192L,"TWGTask.handleCommand: Verify task " + task.taskID +
                                         " for user " + user.getName() + ", rc=" + rc[0]);
                        }
                        cmd.AttachOutputParm(rc);
                    }
                    else
                    {
                        TWGRas.error(8192L,"TWGTask.handleCommand: Verify task for user failure, unknown user id=" + uid);
                        cmd.SetReturnCode(5L);
                    }
                }
                else
                {
                    TWGRas.error(8192L,"TWGTask.handleCommand: Verify task for user failure, unknown task object id=" + toid);
                    cmd.SetReturnCode(2L);
                }
                break;
            }
            
            case 24:
            {
                TWGDefaultTask.addRemoteMOServiceListener( cmd );
                break;
            }
            
            case 25:
            {
                TWGDefaultTask.removeRemoteMOServiceListener( cmd );
                break;
            }
            
            default:
            {
                // Unrecognised subcommands are logged, and the command's return code is left
                // untouched.
                TWGRas.error(8192L,"TWGTask.handleCommand: Unrecognized subcommand " + subCmd);
                break;
            }
        }
    
        if (TWGRas.isTraceTASK)
        {
            TWGRas.exit(8192L,"TWGTask.handleCommand: return code " + cmd.ReturnCode());
        }
    }
    
    /**
     * Queues a task activation for eventual activation and return.
     */
    synchronized void enqueueActivation(TWGTaskActivation act)
    {
        // The trace call is wrapped because ObjectID can throw InvalidObjectIDException.
        try
        {
            if (TWGRas.isTraceTASK)
            {
                TWGRas.entryExit(8192L,"TWGTask.enqueueActivation: taskID=" + taskID + ", actID=" + act.ObjectID() +
                                 ", state=" + getState());
            }
        }
        catch (InvalidObjectIDException ioid) {}
    
        // The whole method holds the task monitor, so the state check and the enqueue cannot
        // interleave with the synchronized state setters.
        if ((isTaskDeleted()) || (isDisabled()))
        {
            // Ignore the activation request, but we have to notify the incoming listener of
            // task failure and do any cleanup
            if (TWGRas.isTraceTASK)
            {
                TWGRas.debug(8192L,"TWGTask.enqueueActivation: task deleted or disabled, taskID=" + taskID);
            }
            // For a deleted or disabled task, the activation is logged, its client status is set
            // to 3, and it is destroyed with -2, the status used for failed activations throughout
            // this class.
            StringBuffer stringBuffer = new StringBuffer(80);
            
            stringBuffer.append("subtaskActTaskDeleted" + '|' + act.getTitle());
            
            act.logMessage(null, stringBuffer.toString(), 200);
            
            act.setClientTaskStatus(3);
            destroyActivation(act,-2);
        }
        else
        {
            // Take the activation request, queue it for ultimate activation
            // and return to the calling task
            pendingSubtasks.enqueue(act);
            
            // A started server gets the activation through the processor. A stopped one gets a new
            // activator, whose constructor sets STARTING, so later requests simply queue. While
            // STARTING, setStateStarted picks the queue up; while STOPPING, setStateStopped starts
            // a fresh activator if the queue is not empty. In any other state the activation stays
            // queued.
            if (getState() == TASK_STATE_STARTED)
            {
                putThisOnPendingTasks();
            }
            else if (getState() == TASK_STATE_STOPPED)
            {
                activator = new ServerTaskActivator(this);
            }
        }
    }
    
    /**
     * Queues a task activation for eventual activation and return.
     */
    synchronized TWGTaskActivation createActivation(TWGSubtask subtask, Command cmd)
    {
        // The activation is returned even if enqueueActivation destroyed it at once because the
        // task is deleted or disabled.
        TWGTaskActivation act = new TWGTaskActivation(this,subtask, cmd,null,null);
        enqueueActivation(act);
        return act;
    }
    
    /**
     * Queues a task activation for eventual activation and return.
     */
    synchronized TWGTaskActivation createActivation(TWGSubtask subtask, LongValueSet moid,
                LongValueSet foid, String logName, TWGTaskActivationListener listener)
    {
        // Passes null as the task activation data.
        return createActivation(subtask,moid,foid,logName,listener,null);
    }
    
    /**
     * Queues a task activation for eventual activation and return.
     */
    synchronized TWGTaskActivation createActivation(TWGSubtask subtask, LongValueSet moid,
                            LongValueSet foid, String logName, TWGTaskActivationListener listener,
                            byte[] taskActData)
    {
        TWGTaskActivation act = new TWGTaskActivation(this,subtask,moid,foid,logName,listener,taskActData,null,null);
        enqueueActivation(act);
        return act;
    }
    
    /**
     * Destroys a task activation with the given status.
     */
    public void destroyActivation(TWGTaskActivation act, int status)
    {
        if (TWGRas.isTraceTASK)
        {
            try
            {
                TWGRas.entry(8192L,"TWGTask.destroyActivation: actID=" + act.ObjectID() +
                             ", status=" + status);
            }
            catch (InvalidObjectIDException ioidx) {}
        }
    
        // The final status is recorded before the activation leaves either queue.
        act.setStatus(status);
    
        synchronized (activeSubtasks)
        {
            // Only activations the processor has already moved to the active queue are reported to
            // the subclass through subtaskDeactivate. An activation that is still pending is just
            // dropped from its queue.
            if (activeSubtasks.remove(act))
            {
                try
                {
                    if (TWGRas.isTraceTASK)
                    {
                        TWGRas.debug(8192L,"TWGTask.destroyActivation: calling subtaskDeactivate(" +
                                     act + ")");
                    }
                    subtaskDeactivate(act);
                }
                catch (Throwable ex)
                {
                    TWGRas.error(8192L,"TWGTask.destroyActivation: exception during subtaskDeactivate(" +
                                 act + ")",ex);
                }
            }
            else
            {
                pendingSubtasks.remove(act);
            }
        }
    
        // Deactivate any remaining client task instances
        act.deactivateClients(false);
    
        try
        {
            // A failed Destroy is ignored; the activation is already off both queues.
            act.Destroy();
        }
        catch (TWGObjectDestroyException tode)
        {
        }
    
        synchronized (this)
        {
            // Autoloaded servers stay up even with nothing to do. Example: a non-autoloaded task
            // whose only activation ends here goes to STOPPING. It becomes STOPPED if
            // serverDeactivate returns true, and otherwise stays STOPPING until
            // serverDeactivationComplete.
            if (getState() != TASK_STATE_FAILED)
            {
                // If there are no pending nor active activations, deactivate a server that is not autoloaded
                boolean complete = true;
    
                if (! isServerAutoLoad() && (! hasPendingSubtasks()) &&
                    ((! hasActiveSubtasks())))
                {
                    // Change the state
                    setStateStopping();
                    
                    try
                    {
                        // If serverDeactivate throws, complete stays true, so the task is still
                        // marked stopped.
                        complete = serverDeactivate();
                    }
                    catch (Throwable ex)
                    {
                        TWGRas.error(8192L,"TWGTask.destroyActivation: exception during serverDeactivate",ex);
                    }
    
                    if (complete)
                    {
                        // serverDeactivate returned true, we're done.  Update the state.
                        setStateStopped();
    
                        // A task deleted while busy is finished off here, now that it has no
                        // activations.
                        if (isTaskDeleted())
                        {
                            TWGTask.deleteTask(this);
                        }
                    }
                }
            }
            else if (isTaskDeleted())
            {
                // A failed task that was deleted goes straight to deleteTask, without any attempt
                // to stop its server.
                TWGTask.deleteTask(this);
            }
        }
    
        if (TWGRas.isTraceTASK)
        {
            try
            {
                TWGRas.exit(8192L,"TWGTask.destroyActivation: actID=" + act.ObjectID());
            }
            catch (InvalidObjectIDException ioidx) {}
        }
    }
    
    /**
     * Activates the server task.  If this returns true, the task is started
     * and serverTaskThread will be called; if it returns false, the task fails.
     */
    public abstract boolean serverActivate();
    
    /**
     * Allows a task to signal that it is unable to be activated.  Any pending or active
     * subtask activations for the task are destroyed as failed.
     */
    public final void serverActivationFailed()
    {
        // setStateFailed runs cleanUp, which destroys every pending and active activation with
        // status -2 and calls serverDeactivate.
        setStateFailed();
    }
    
    /**
     * Handles the ready command. While initialize waits, a matching ID string is removed, and the
     * last removal wakes initialize. An ID that is not listed is kept in unknownReadyList in case
     * initialize lists it later. Outside that window the call does nothing.
     */
    private static final void removeActivatorFromList( String taskID )
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.debug( 8192L, "TWGTask.removeActivatorFromList: taskID=" + taskID );
        }
        
        // Check to see if this task is one we're waiting for
        if ( waitingForActivators )
        {
            synchronized ( activatorWaitList )
            {
                if ( activatorWaitList.removeElement( taskID ) )
                {
                    if ( TWGRas.isTraceTASK )
                    {
                        TWGRas.debug( 8192L, "TWGTask.removeActivatorFromList: count=" + activatorWaitList.size() );
                    }
                    
                    // Are we done ?
                    if ( activatorWaitList.size() == 0 )
                    {
                        activatorWaitList.notifyAll();
                    }
                }
                else
                {
                    if ( TWGRas.isTraceTASK )
                    {
                        TWGRas.debug( 8192L, "TWGTask.removeActivatorFromList: unknown task=" + taskID );
                    }
                    
                    unknownReadyList.addElement( taskID );
                }
            }
        }
    }

    /**
     * Called when the task reaches STARTED or is cleaned up. Removing the task object also removes
     * its ID string, so once a synchronous task has started, its ready command is no longer
     * needed.
     */
    private static final void removeActivatorFromList(TWGTask task)
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.debug(8192L,"TWGTask.removeActivatorFromList: task=" + task.taskID);
        }
        
        // Check to see if this task is one we're waiting for
        if (waitingForActivators)
        {
            synchronized (activatorWaitList)
            {
                if (activatorWaitList.removeElement(task))
                {
                    // Remove the String as well if it's there
                    activatorWaitList.removeElement(task.taskID);
                        
                    if (TWGRas.isTraceTASK)
                    {
                        TWGRas.debug(8192L,"TWGTask.removeActivatorFromList: count=" + activatorWaitList.size());
                    }
                    // Are we done ?
                    if (activatorWaitList.size() == 0)
                    {
                        activatorWaitList.notifyAll();
                    }
                }
            }
        }
    }
    
    /**
     * Removal and the empty check happen under the list's monitor, the same one terminate waits
     * on. notifyAll fires whenever the list is empty after the call, even if this task was not on
     * it.
     */
    private static final void removeDeactivatorFromList(TWGTask task)
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.debug(8192L,"TWGTask.removeDeactivatorFromList: taskID=" + task.taskID);
        }
        
        // Check to see if this task is one we're waiting for
        if (waitingForDeactivators)
        {
            synchronized (deactivatorWaitList)
            {
                deactivatorWaitList.removeElement(task);
                
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.removeDeactivatorFromList: count=" + deactivatorWaitList.size());
                }
                
                // Are we done ?
                if (deactivatorWaitList.size() == 0)
                {
                    deactivatorWaitList.notifyAll();
                }
            }
        }
    }
    
    /**
     * Stops the server task.
     *
     * @return true if the server is fully deactivated; false if the task
     *         will call serverDeactivationComplete once it has stopped.
     */
    public abstract boolean serverDeactivate();
    
    /**
     * This must be called by the task when the task thread
     * is fully deactivated if serverDeactivate returned false.
     */
    public final void serverDeactivationComplete()
    {
        // Goes through setStateStopped, which also releases terminate's wait and restarts the
        // server if activations arrived while it was stopping.
        setStateStopped();
    }
    
    /**
     * Runs on the activator thread after serverActivate succeeded.
     * If this returns false while the task is started, the server
     * is deactivated.
     *
     * @return true if the server remains active.
     */
    public abstract boolean serverTaskThread();
    
    /**
     * Activates the specified subtask.
     *
     * @return SUBTASK_ACT_COMPLETE, SUBTASK_ACT_FAILED or SUBTASK_ACT_PENDING
     * @param act The task activation
     */
    public abstract int subtaskActivate(TWGTaskActivation act);
    
    /**
     * Notifies a task that an active subtask activation is being destroyed.
     * 
     * @param act The task activation
     */
    public abstract void subtaskDeactivate( TWGTaskActivation act );
    
    /**
     * Called by the task to report the result of a pending subtask activation.
     *
     * @param act The subtask activation
     * @param success True if the subtask activation succeeded
     */
    public final void subtaskActivationComplete( TWGTaskActivation act, boolean success )
    {
        // On success the activation gets status 1, the same status used when subtaskActivate
        // returns SUBTASK_ACT_COMPLETE. On failure it is destroyed with -2, which may also stop an
        // idle server.
        if ( success )
        {
            act.setStatus( 1 );
        }
        else
        {
            destroyActivation( act, -2 );
        }
    }
    
    /**
     * Sets a new shadow version timestamp.
     */
    public void UpdateShadowVersion()
    {
        // The new version is stored before consoles are notified of the update.
        shadowVersion = TWGActiveConsole.nextShadowVersion();
        TWGActiveConsole.objectUpdated( this );
    }
    
    /**
     * Gets the shadow version timestamp of an object.
     */
    public long GetShadowVersion()
    {
        return shadowVersion;
    }
    
    /**
     * The classname of the object's shadow.
     */
    public String GetConShadowClass()
    {
        return SHADOWCLASSNAME;
    }
    
    /**
     * Gets the shadow record of the object.
     */
    public byte[] GetShadowRecord(Locale locale)
    {
        // The shadow record is the locale form of flatten: the title is resolved for that locale,
        // and the record ends with a shorter tail of flags and client tasks, without the server
        // settings.
        TWGByteArrayOutputStream bytes = new TWGByteArrayOutputStream();
        flatten( bytes, locale );
        return bytes.toByteArray();
    }

    /**
     * These setters, like enqueueActivation and cleanUp, are synchronized on the task, so state
     * changes and queue checks happen in a single order.
     */
    final synchronized void setStateStarting()
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entryExit(8192L,"TWGTask.setStateStarting: taskID=" + taskID);
        }

        state = TASK_STATE_STARTING;
    }

    final synchronized void setStateStarted()
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entryExit(8192L,"TWGTask.setStateStarted: taskID=" + taskID);
        }

        // The state is set before the pending queue is checked. Activations enqueued after this
        // point reach pendingTasks through enqueueActivation, and any queued earlier are handed
        // over here.
        state = TASK_STATE_STARTED;
        
        // Unblocks initialize if it is waiting on this task.
        removeActivatorFromList(this);
    
        // Empty the pending subtasks queue if needed
        if ( hasPendingSubtasks() )
        {
            putThisOnPendingTasks();
        }
    }
    
    final synchronized void setStateStopping()
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entryExit(8192L,"TWGTask.setStateStopping: taskID=" + taskID);
        }

        state = TASK_STATE_STOPPING;
    }

    final synchronized void setStateStopped()
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entryExit(8192L,"TWGTask.setStateStopped: taskID=" + taskID);
        }

        // The task leaves the deactivator list before the state changes; both steps happen under
        // the task monitor.
        removeDeactivatorFromList(this);
        state = TASK_STATE_STOPPED;

        // We have to check to see if more pending activations arrived while we were stopping
        if ( hasPendingSubtasks() )
        {
            if (TWGRas.isTraceTASK)
            {
                TWGRas.debug(8192L,"TWGTask.setStateStopped: pending subtasks exist so starting server task activator");
            }
            // enqueueActivation starts an activator only in the STOPPED state, so activations that
            // arrived while the task was STOPPING are picked up here.
            activator = new ServerTaskActivator(this);
        }
    }

    final synchronized void cleanUp(int newState)
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entryExit(8192L,"TWGTask.cleanUp: taskID=" + taskID + ", newState=" + newState);
        }

        // The new state is set first, because destroyActivation below checks it to decide whether
        // to stop the server.
        state = newState;
        
        // Clearing both wait lists keeps initialize and terminate from waiting on a task that will
        // not report.
        removeActivatorFromList(this);
        removeDeactivatorFromList(this);

        // Cleanup pending tasks queue if it's there
        synchronized (pendingTasks)
        {
            // Taking the task off pendingTasks stops the processor from moving any more of its
            // activations.
            if (onPendingTasks)
            {
                pendingTasks.remove(this);
                onPendingTasks = false;
            }
        }
        
        // Clean up all of the activations from this task.
        synchronized (pendingSubtasks)
        {
            // Each destroyActivation call removes the activation from its queue, so these peek
            // loops end once both queues are empty. pendingSubtasks is held around activeSubtasks
            // here, and destroyActivation itself locks activeSubtasks and then the task.
            while ( hasPendingSubtasks() )
            {
                TWGTaskActivation act = null;
                act = (TWGTaskActivation)pendingSubtasks.peek();
                destroyActivation(act, -2);
            }

            synchronized (activeSubtasks)
            {
                while ( hasActiveSubtasks() )
                {
                    TWGTaskActivation act = null;
                    act = (TWGTaskActivation)activeSubtasks.peek();
                    destroyActivation(act, -2);
                }
            }
        }
        
        try
        {
            // serverDeactivate is called whatever the new state is, and its result is ignored;
            // exceptions are only logged.
            serverDeactivate();
        }
        catch ( Throwable ex )
        {
            TWGRas.error( 8192L, "TWGTask.destroyActivation: exception during serverDeactivate for taskID=" + taskID, ex );
        }
    }
    
    final synchronized void setStateFailed()
    {
        if (TWGRas.isTraceTASK)
        {
            TWGRas.entryExit(8192L,"TWGTask.setStateFailed: taskID=" + taskID);
        }
    
        // FAILED makes destroyActivation skip its stop path, so the only serverDeactivate call is
        // the one at the end of cleanUp.
        cleanUp(TASK_STATE_FAILED);
    }

    public final int getState()
    {
        return state;
    }

    public final String getID()
    {
        return taskID;
    }

    protected final void setID(String taskID)
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.entryExit( 8192L, "TWGTask.setID: taskID=" + taskID );
        }
        // No check against the tasks table happens here; duplicate IDs are caught in putTask.
        this.taskID = taskID;
        setSaveRequired();
        UpdateShadowVersion();
    }

    public final TWGTask getParent()
    {
        TWGTask parent = null;
        
        if (parentToid != 0)
        {
            parent = (TWGTask)TWGObject.FindObject(parentToid);
        }
        return parent;
    }
    
    public final long getParentID()
    {
        return parentToid;
    }
    
    public final void setParent(TWGTask parent)
    {
        // Cleared first, so an invalid parent leaves the task with no parent rather than the old
        // one.
        parentToid = 0L;
        try
        {
            parentToid = parent.ObjectID();
        }
        catch (InvalidObjectIDException ioid)
        {
            TWGRas.error(8192L,"TWGTask.setParent: parent has an invalid object ID");
        }
        setSaveRequired();
        UpdateShadowVersion();
    }

    public final void unsetParent()
    {
        parentToid = 0L;
        setSaveRequired();
        UpdateShadowVersion();
    }

    public final String getTitleKey()
    {
        return titleKey;
    }
    
    /**
     * Returns the localized title which may be displayed as the task's name.
     */
    public final String getTitle( Locale loc )
    {
        String title = "";
        // Resolution order: an empty key or the literal-title flag returns the key itself. A key
        // with a colon splits at the last colon into a shared bundle name and a key. For example,
        // "Labels:taskTitle" gives bundle "Labels" and key "taskTitle", and "a:b:c" gives bundle
        // "a:b" and key "c".
        if ( ( titleKey.length() == 0 ) || isLiteralTitle() )
        {
            title = titleKey;
        }
        else
        {
            int delimiter = titleKey.lastIndexOf( ':' );
            if ( delimiter != -1 )
            {
                String mlbName = titleKey.substring( 0, delimiter );
                String tempKey = titleKey.substring( delimiter + 1 );
                
                MultiLocaleBundle mlb = null;
                try
                {
                    mlb = MultiLocaleBundle.getSharedBundle( mlbName );
                }
                catch ( MissingResourceException mre )
                {
                    if ( TWGRas.isTraceTASK )
                    {
                        TWGRas.debug( 8192L, "TWGTask.getTitle: unable to load resource bundle " + mlbName );
                    }
                }
                
                // If the shared bundle cannot be loaded, the task's own bundle is tried with the
                // whole key, colon included. The key itself is the last fallback, and every bundle
                // lookup also falls back to the key.
                if ( mlb != null )
                {
                    title = mlb.getString( loc, tempKey, tempKey );
                }
                else if ( bundle != null )
                {
                    title = bundle.getString( loc, titleKey, titleKey );
                }
                else
                {
                    title = titleKey;
                }
            }
            else if ( bundle != null )
            {
                title = bundle.getString( loc, titleKey, titleKey );
            }
            else
            {
                title = titleKey;
            }
        }
        return title;
    }
    
    public final void setTitleKey(String titleKey)
    {
        // Only a real change marks the task for saving and bumps the shadow version.
        if (! this.titleKey.equals(titleKey))
        {
            this.titleKey = titleKey;
            setSaveRequired();
            UpdateShadowVersion();
        }
    }
    
    public final String getPropertiesFileName()
    {
        return propertiesFileName;
    }
    
    /**
     * Can be used to set the properties file name.  This method
     * will result in the properties file being opened and
     * read so that the getProperty method can be used.
     * This method will throw an exception if the properties
     * can't be loaded for some reason.
     */
    public final void setPropertiesFileName(String propertiesFileName) throws TWGTaskException
    {
        // Passing true marks the task for saving; restoreData passes false, so loading a record
        // does not mark it dirty.
        setPropertiesFileName(propertiesFileName,true);
    }
    
    public final String getExtensionClassName()
    {
        return extensionClassName;
    }
    
    /**
     * Sets the extension class name; null is stored as an empty string.
     */
    public final void setExtensionClassName(String extensionClassName)
    {
        // null is kept as an empty string. The extension name is not part of the shadow record, so
        // only a save is requested.
        if (extensionClassName == null)
        {
            this.extensionClassName = "";
        }
        else
        {
            this.extensionClassName = extensionClassName;
        }
        setSaveRequired();
    }
    
    private final void setPropertiesFileName(String propertiesFileName, boolean saveRequired) throws TWGTaskException
    {
        if (propertiesFileName != null)
        {
            // props is replaced before the file is opened. After any failure getProperty sees an
            // empty set, while propertiesFileName keeps its previous value.
            props = new Properties();
            
            // The name is a resource looked up through TWGEnvironment, not a plain file path.
            InputStream is = TWGEnvironment.getResourceAsStream(propertiesFileName);
    
            if (is != null)
            {
                try
                {
                    // Read through an 8192-byte buffer. The buffered stream is closed first, then
                    // the underlying stream is closed separately, with any error from that only
                    // logged.
                    BufferedInputStr bis = new BufferedInputStr(is,8192);
                    props.load(bis);
                    bis.close();
                }
                catch (IOException ioe)
                {
                    TWGRas.error(8192L,"TWGTask.setPropertiesFileName: IOException caught",ioe);
                    throw new TWGTaskException("Error reading task description file: " + propertiesFileName,ioe);
                }
                try
                {
                    is.close();
                }
                catch (IOException ioe)
                {
                    TWGRas.error(8192L,"TWGTask.setPropertiesFileName: IOException caught",ioe);
                }
    
                // The name is stored only after a successful load.
                this.propertiesFileName = propertiesFileName;
    
                if (saveRequired)
                {
                    setSaveRequired();
                }
            }
            else
            {
                throw new TWGTaskException("Unable to open the task description file: " + propertiesFileName);
            }
        }
        else
        {
            throw new TWGTaskException("Task description file name is null");
        }
    }
    
    /**
     * Gets the value of a property.
     *
     * @param key The name of the property to retrieve
     * @return The property value.
     */
    public final String getProperty(String key)
    {
        // Null until a properties file has been loaded; the two-argument form returns the default
        // in that case.
        if (props == null)
        {
            return null;
        }
        return props.getProperty(key);
    }
    
    /**
     * Gets the value of a property.
     *
     * @param key The name of the property to retrieve
     * @param defaultValue The value returned if the property cannot be found.
     * @return The property value.
     */
    public final String getProperty(String key, String defaultValue)
    {
        if (props == null)
        {
            return defaultValue;
        }
        String value = props.getProperty(key);
        return (value == null) ? defaultValue : value;
    }
    
    public final String getServiceNode()
    {
        return serviceNode;
    }
    
    public final void setServiceNode(String serviceNode)
    {
        // null is kept as an empty string; the service node is not part of the shadow record, so
        // only a save is requested.
        if (serviceNode == null)
        {
            this.serviceNode = "";
        }
        else
        {
            this.serviceNode = serviceNode;
        }
        setSaveRequired();
    }
    
    /**
     * Gets the resource bundle name of this task.
     */
    public final String getResourceBundle()
    {
        return resourceBundle;
    }
    
    /**
     * Sets the resource bundle name and loads the bundle.
     */
    public final void setResourceBundle( String resourceBundle ) throws MissingResourceException
    {
        setResourceBundle( resourceBundle, true );
    }
    
    /**
     * Sets the resource bundle name and loads the bundle.
     */
    private final void setResourceBundle( String resourceBundle, boolean saveRequired )
                            throws MissingResourceException
    {
        // An unchanged name does nothing. An empty name drops the bundle, so titles fall back to
        // their keys. Any other name loads the bundle now, and a MissingResourceException from
        // loading reaches the caller.
        if ( ! this.resourceBundle.equals( resourceBundle ) )
        {
            this.resourceBundle = resourceBundle;
            if ( resourceBundle.length() > 0 )
            {
                bundle = new MultiLocaleBundle( resourceBundle );
            }
            else
            {
                bundle = null;
            }
            if ( saveRequired )
            {
                setSaveRequired();
                UpdateShadowVersion();
            }
        }
    }
    
    /**
     * Gets the task data.
     */
    public final byte[] getTaskData()
    {
        return taskData;
    }
    
    /**
     * Sets the task data.
     */
    public final void setTaskData( byte[] taskData )
    {
        // The array is stored as passed, with no copy made.
        this.taskData = taskData;
        setSaveRequired();
        UpdateShadowVersion();
    }
    
    /**
     * Gets the name of the task server class.
     */
    public final String getServerName()
    {
        return serverName;
    }
    
    /**
     * Sets the name of the task server class.
     */
    public final void setServerName( String serverName )
    {
        // null is kept as an empty string. Like the other server settings, this lives only in the
        // stored record, so the shadow version is left alone.
        if ( serverName == null )
        {
            this.serverName = "";
        }
        else
        {
            this.serverName = serverName;
        }
        setSaveRequired();
    }
    
    /**
     * The minimum heap parm for the JVM running the server
     */
    public final String getServerMinHeapParm()
    {
        // An empty stored value means the configured default twg.start.java.ms is returned
        // instead.
        if ( serverMinHeapParm.length() == 0 )
        {
            return TWGConfigProperties.get( "twg.start.java.ms" );
        }
        else
        {
            return serverMinHeapParm;
        }
    }
    
    /**
     * Sets the minimum heap parm for the JVM running the server.
     * @param val The heap parm.
     */
    public final void setServerMinHeapParm( String val )
    {
        serverMinHeapParm = val;
        setSaveRequired();
    }
    
    /**
     * The maximum heap parm for the JVM running the server
     */
    public final String getServerMaxHeapParm()
    {
        // An empty stored value means the configured default twg.start.java.mx is returned
        // instead.
        if ( serverMaxHeapParm.length() == 0 )
        {
            return TWGConfigProperties.get( "twg.start.java.mx" );
        }
        else
        {
            return serverMaxHeapParm;
        }
    }
    
    /**
     * Sets the maximum heap parm for the JVM running the server.
     */
    public final void setServerMaxHeapParm( String val )
    {
        serverMaxHeapParm = val;
        setSaveRequired();
    }

    /**
     * Indicates if jit is enabled or disabled.
     */
    public final boolean isServerJIT()
    {
        return isServerFlag( TASK_SERVER_ENABLE_JIT );
    }
    
    /**
     * Sets JIT enabled or disabled for the task.
     */
    protected final void setServerJIT( boolean flag )
    {
        setServerFlags( TASK_SERVER_ENABLE_JIT, flag );
    }

    /**
     * Gets the parameters passed to the server when started.
     */
    public final String getServerParms()
    {
        return serverParms;
    }
    
    /**
     * Sets the parameters passed to the server when started.
     */
    public final void setServerParms( String serverParms )
    {
        // Unlike setServerName, the value is stored as given, with no null check.
        this.serverParms = serverParms;
        setSaveRequired();
    }

    /**
     * Returns the server type, one of the TASK_SERVER_TYPE_ constants.
     */
    public final int getServerType()
    {
        return serverType;
    }
    
    /**
     * Sets the server type.
     *
     * @param serverType One of the TASK_SERVER_TYPE_ constants.
     */
    public final void setServerType( int serverType )
    {
        // Any int is accepted; toString prints "?" for a value that is not one of the
        // TASK_SERVER_TYPE_ constants.
        this.serverType = serverType;
        setSaveRequired();
    }
    
    /**
     * Gets the name of the GUI class for this task.
     */
    public final String getGuiClass()
    {
        return guiClass;
    }
    
    /**
     * Sets the name of the GUI class for this task.
     */
    public final void setGuiClass( String guiClass )
    {
        // Changes only when the value differs. The GUI settings are part of the shadow record, so
        // the shadow version is bumped.
        if ( ! this.guiClass.equals( guiClass ) )
        {
            this.guiClass = guiClass;
            setSaveRequired();
            UpdateShadowVersion();
        }
    }
    
    /**
     * Gets the parameters passed to the GUI.
     */
    public final String getGuiParms()
    {
        return guiParms;
    }
    
    /**
     * Sets the parameters passed to the GUI.
     */
    public final void setGuiParms( String guiParms )
    {
        if ( ! this.guiParms.equals( guiParms ) )
        {
            this.guiParms = guiParms;
            setSaveRequired();
            UpdateShadowVersion();
        }
    }
    
    /**
     * Gets the help topics mapping.
     */
    public final String getHelpTopicsMapping()
    {
        return helpTopicsMapping;
    }
    
    /**
     * Sets the help topics mapping for this task.
     */
    public final void setHelpTopicsMapping( String helpTopicsMapping )
    {
        if ( ! this.helpTopicsMapping.equals( helpTopicsMapping ) )
        {
            this.helpTopicsMapping = helpTopicsMapping;
            setSaveRequired();
            UpdateShadowVersion();
        }
    }
    
    /**
     * Gets the object ID of the image set for this task.
     */
    public final long getImageSet()
    {
        return imageSetID;
    }
    
    /**
     * Sets the image set for this task.
     */
    public final void setImageSet( String[] iconNames ) throws TWGTaskException
    {
        // Exactly one icon name is required for each entry of TWGDefaultTask.iconKeys.
        if ( iconNames.length != TWGDefaultTask.iconKeys.length )
        {
            throw new TWGTaskException( "iconNames.length must be " + TWGDefaultTask.iconKeys.length );
        }
        
        try
        {
            // With a resource bundle, the image set is found or made for the names together with
            // that bundle. A set that has no bundle yet takes this task's bundle and is saved at
            // once.
            if ( ( resourceBundle != null ) && ( resourceBundle.length() > 0 ) )
            {
                TWGImageSet imgset = TWGImageSet.FindImageSet( iconNames, resourceBundle );
                imageSetID = imgset.ObjectID();
                String rb = imgset.getResourceBundle();
                if ( rb == null )
                {
                    imgset.setResourceBundle( resourceBundle );
                    imgset.save();
                }
            }
            else
            {
                // Without a bundle, the image set is looked up by icon names alone.
                imageSetID = TWGImageSet.FindImageSet( iconNames ).ObjectID();
            }
            
            // Reached only when the lookup succeeded; otherwise imageSetID is unchanged and the
            // exception is rethrown as a TWGTaskException.
            setSaveRequired();
            UpdateShadowVersion();
        }
        catch ( InvalidObjectIDException ioid )
        {
            TWGRas.error( 8192L, "TWGTask.TWGsetImageSet: Error finding/creating TWGImageSet", ioid );
            throw new TWGTaskException( "Error finding/creating TWGImageSet", ioid );
        }
        catch (TWGPersistentObjectSaveException pose)
        {
            TWGRas.error(8192L,"TWGTask.TWGsetImageSet: Error during persistant object save",pose);
            throw new TWGTaskException("Error during persistant object save",pose);
        }
    }
    
    /**
     * Sets the image set for this task.
     */
    public final void setImageSet( long imageSetID )
    {
        if ( this.imageSetID != imageSetID )
        {
            this.imageSetID = imageSetID;
            setSaveRequired();
            UpdateShadowVersion();
        }
    }
    
    /**
     * Adds a client managed object and a client task to this task.
     */
    public final boolean addClient( String clientClass, String clientTaskList )
    {
        return addClient(clientClass,clientTaskList,false);
    }

    /**
     * Adds a client managed object and a client task to this task.
     */
    public final boolean addClient(String clientClass, String clientTaskList, boolean single)
    {
        // The task is marked for saving and its shadow version bumped only when addClientTasks
        // reports a change.
        boolean rc = clientTasks.addClientTasks(clientClass,clientTaskList,single);
        if ( rc )
        {
            setSaveRequired();
            UpdateShadowVersion();
        }
        
        return rc;
    }
    
    public TWGClientTaskList getClientTasks()
    {
        return clientTasks;
    }
    
    public int getClientTaskCount( TWGManagedObject mo )
    {
        Vect taskList = null;
        try
        {
            // The client task list is looked up by the object ID of the managed object's factory;
            // an invalid ID, or no list, counts as 0.
            taskList = clientTasks.getTaskList( mo.getMof().ObjectID() );
        }
        catch ( InvalidObjectIDException ioid )
        {
        }
        return ( taskList == null ) ? 0 : taskList.size();
    }
    
    /**
     * Adds a subtask to this task.
     */
    public final void addSubtask( String subtaskID, String menu, String menuLocation, String contextList, String actionsList )
                        throws TWGTaskCreationException
    {
        // Passes null as the privilege list.
        addSubtask(subtaskID, menu, menuLocation, contextList, actionsList, null);
    }
    
    /**
     * Adds a subtask to this task.
     */
    public final void addSubtask( String subtaskID, String menu, String menuLocation, String contextList,
                                  String actionsList, String privilegeList ) throws TWGTaskCreationException
    {
        // Only these public overloads reject a duplicate ID; the package overload below simply
        // replaces an existing entry.
        if (subtasks.containsKey(subtaskID))
        {
            throw new TWGTaskCreationException("Duplicate subtask ID=" + subtaskID + " for task ID=" + taskID);
        }
        
        addSubtask(subtaskID, new TWGSubtask(subtaskID, menu, menuLocation,
            contextList, actionsList,privilegeList) );
    }
    
    /**
     * Adds a subtask to this task.
     */
    final void addSubtask(String subtaskID, TWGSubtask subtask)
    {
        // The subtask is linked to this task before it becomes reachable through subtasks.
        subtask.setTask(this);
        subtasks.put(subtaskID, subtask);
        // A task without a valid object ID gets no job yet. SetObjectID runs checkNIsubtasks once
        // the ID is set and the scheduler is ready.
        if (isValid())
        {
            if (! subtask.isInteractive() && subtask.isScheduled())
            {
                createJob(subtask);
            }
        }
        setSaveRequired();
        UpdateShadowVersion();
    }
    
    /**
     * Removes the given subtask.
     *
     * @param subtaskID The ID of a subtask.
     */
    public final boolean removeSubtask(String subtaskID)
    {
        TWGSubtask subtask = (TWGSubtask)subtasks.remove(subtaskID);
        if (subtask != null)
        {
            // A job ID of 0 means no job was ever made; TWGJob.delete(subtask) is called either
            // way.
            long jobID = subtask.getJobID();
            
            if ( jobID != 0 )
            {
                TWGJob.delete( jobID );
                if ( TWGRas.isTraceTASK )
                {
                    TWGRas.debug( 8192L, "TWGRas.removeSubtask: Deleting job, jobID=" + jobID );
                }
            }
            TWGJob.delete( subtask );
                
            if ( TWGRas.isTraceTASK )
            {
                TWGRas.debug( 8192L, "TWGRas.removeSubtask: Deleting subtask=" + subtaskID +
                             " from task=" + taskID );
            }
            
            setSaveRequired();
            UpdateShadowVersion();
        }
    
        // False when no subtask had the ID; in that case nothing else changes.
        return (subtask != null);
    }
    
    /**
     * Returns the number of subtasks.
     */
    public final int getSubtaskCount()
    {
        return subtasks.size();
    }
    
    /**
     * Returns the specified subtask, <code>TWGSubtask</code>.
     */
    public final TWGSubtask getSubtask(String subtaskID)
    {
        return (TWGSubtask)subtasks.get(subtaskID);
    }
    
    /**
     * Gets the list of subtasks that belong to the given task.
     *
     * Each element of the returned enumeration is a TWGSubtask.
     */
    public Enumeration getAllSubtasks()
    {
        // Enumerates the live table, not a copy.
        return subtasks.elements();
    }
    
    /**
     * Returns true if a subtask ID is used in a task
     */
    public final boolean hasSubtask(String subtaskID)
    {
        return subtasks.containsKey(subtaskID);
    }
    
    
    private final void setServerFlags( int flag, boolean value )
    {
        if ( value )
        {
            // Sets or clears every bit of the mask and marks the task for saving; the shadow
            // version is not updated here.
            serverFlags |= flag;
        }
        else
        {
            serverFlags &= ~flag;
        }
        setSaveRequired();
    }
    
    private final boolean isServerFlag( int flag )
    {
        // True only when every bit of the mask is set. Example: with serverFlags 0x01,
        // isServerSynchronous tests 0x03, gets 0x01 & 0x03 = 0x01, and returns false; with 0x03 it
        // returns true.
        return ( ( serverFlags & flag ) == flag );
    }
    
    /**
     * Returns true if this task has been deleted.
     */
    public final boolean isTaskDeleted()
    {
        return isServerFlag( TASK_DELETED );
    }
    
    final void setTaskDeleted( boolean flag )
    {
        // The flag is saved with the task, so restoreData sees it and routes the task to
        // deleteList.
        setServerFlags( TASK_DELETED, flag );
    }

    /**
     * Returns true if this task is bound to the managed objects supporting its client tasks.
     */
    public final boolean isBoundInstance()
    {
        return isServerFlag( TASK_BIND_INSTANCE );
    }
    
    /**
     * Sets the bound instance option on this task.
     */
    public final void setBoundInstance( boolean flag )
    {
        setServerFlags( TASK_BIND_INSTANCE, flag );
    }
    
    /**
     * Returns true if this task is to run in unrestricted mode.
     */
    public final boolean isUnrestricted()
    {
        // Tested as one flag value within serverFlags, so it is saved and is included in the
        // shadow flags.
        return isServerFlag( 1073741824 );
    }
    
    /**
     * Sets unrestricted mode for this task.
     */
    public final void setUnrestricted( boolean flag )
    {
        setServerFlags( 1073741824, flag );
    }
    
    /**
     * Returns true if this task's icon is hidden.
     */
    public final boolean isTaskIconHidden()
    {
        // Integer.MIN_VALUE is the sign bit of serverFlags, so a negative serverFlags means the
        // icon is hidden.
        return isServerFlag( Integer.MIN_VALUE );
    }
    
    /**
     * Hides or shows the task.
     */
    public final void setTaskIconHidden( boolean flag )
    {
        setServerFlags( Integer.MIN_VALUE, flag );
        // Hiding removes the task from every console and reports it as deleted there. Showing
        // passes the task to TWGActiveConsole.attachTaskToAllAllowedConsoles.
        if ( flag )
        {
            try
            {
                TWGActiveConsole.objectRemoveFromAllConsoles( ObjectID() );
                TWGActiveConsole.objectDeleted( ObjectID() );
            }
            catch ( InvalidObjectIDException iode )
            {
            
            }
        }
        else
        {
            TWGActiveConsole.attachTaskToAllAllowedConsoles(this);
        }
    }
    
    /**
     * Returns true if this task is given its own menu hierarchy.
     */
    public boolean isHasOwnMenu()
    {
        return isServerFlag( 268435456 );
    }
    
    /**
     * Sets whether this task is given its own menu hierarchy.
     * 
     * @param hasOwnMenu The flag state to set the option to.
     */
    public void setHasOwnMenu( boolean hasOwnMenu )
    {
        setServerFlags( 268435456, hasOwnMenu );
    }
    
    /**
     * If this flag is set then the task title is a literal string and
     * no multi-locale bundle processing is required to resolve it.
     */
    public final boolean isLiteralTitle()
    {
        return isServerFlag( 536870912 );
    }
    
    /**
     * If this flag is set then the task title is a literal string and
     * no multi-locale bundle processing is required to resolve it.
     */
    public final void setLiteralTitle( boolean flag )
    {
        setServerFlags( 536870912, flag );
    }
    
    public final boolean isServerAutoLoad()
    {
        return isServerFlag( TASK_SERVER_AUTOLOAD );
    }
    
    public final void setServerAutoLoad( boolean flag )
    {
        setServerFlags( TASK_SERVER_AUTOLOAD, flag );
    }
    
    public final boolean isServerSynchronous()
    {
        return isServerFlag( TASK_SERVER_SYNCHRONOUS );
    }
    
    public final void setServerSynchronous( boolean flag )
    {
        // TASK_SERVER_SYNCHRONOUS includes the autoload bit, so setting it true also turns
        // autoload on, and setting it false also turns autoload off.
        setServerFlags( TASK_SERVER_SYNCHRONOUS, flag );
    }
    
    public final boolean isServerSameJVM()
    {
        // When the setting is configurable, the answer comes from twg.task.samejvm and the stored
        // flag is ignored. Boolean.valueOf gives true only for "true" in any letter case, and
        // false for a missing value.
        if (isServerSameJVMConfigurable())
        {
            return Boolean.valueOf(TWGConfigProperties.get("twg.task.samejvm"));
        }
        return isServerFlag(TASK_SERVER_SAME_JVM);
    }
    
    public final void setServerSameJVM(boolean flag)
    {
        setServerFlags(TASK_SERVER_SAME_JVM,flag);
    }

    public final boolean isServerSameJVMConfigurable()
    {
        return isServerFlag(TASK_SERVER_SAME_JVM_CONFIGURABLE);
    }

    public final void setServerSameJVMConfigurable(boolean flag)
    {
        setServerFlags(TASK_SERVER_SAME_JVM_CONFIGURABLE,flag);
    }

    public final boolean hasServerRunThread()
    {
        // The stored bit means the opposite, no run thread, so a clear bit, the default, means the
        // server has a run thread.
        return !isServerFlag(TASK_SERVER_NO_RUN_THREAD);
    }
    
    public final void setServerRunThread(boolean flag)
    {
        // Passing true clears the stored bit.
        setServerFlags(TASK_SERVER_NO_RUN_THREAD,!flag);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        // Looked up afresh from imageSetID each time; when no image set object is found, "imageSet
        // = null" is printed.
        TWGImageSet imageSet = (TWGImageSet)TWGObject.FindObject(imageSetID);
    
        buf.append("taskID = " + taskID + "\n");
    
        buf.append("guiClass = " + getGuiClass() + "\n");
        buf.append("guiParms = " + getGuiParms() + "\n");

        if (imageSet != null)
        {
            buf.append("imageSet =\n");
            for (int i=0; i < TWGDefaultTask.iconKeys.length; i++)
            {
                buf.append("   " + TWGDefaultTask.iconKeys[i] + " = " + imageSet.getImageName(i) + "\n");
            }
        }
        else
        {
            buf.append("imageSet = null\n");
        }

        buf.append("clients tasks:\n");
        buf.append(clientTasks.toString());

        buf.append("numberSubtasks = " + getSubtaskCount() + "\n");

        // Subtasks are numbered from 0, in enumeration order.
        int i = 0;
        TWGSubtask subtask = null;
        Enumeration e = subtasks.elements();
        while (e.hasMoreElements())
        {
            buf.append("\nSubtask: " + i + ":\n");
            subtask = (TWGSubtask)e.nextElement();
            buf.append(subtask).toString();
            i++;
        }

        buf.append("serverType = " + getServerType() + "(");
        switch (getServerType())
        {
            case TASK_SERVER_TYPE_NONE:
            {
                buf.append("none");
                break;
            }
            case TASK_SERVER_TYPE_JAVA:
            {
                buf.append("java");
                break;
            }
            case TASK_SERVER_TYPE_NATIVE:
            {
                buf.append("exe");
                break;
            }
            default:
            {
                buf.append("?");
                break;
            }
        }
        buf.append(")\n");
        buf.append("serverName = " + getServerName() + "\n");
        buf.append("serverParms = " + getServerParms() + "\n");
        buf.append("serverAutoLoad = " + isServerAutoLoad() + "\n");
        buf.append("serverSameJVM = " + isServerSameJVM() + "\n");
        buf.append("serverSameJVMConfigurable = " + isServerSameJVMConfigurable() + "\n");
    
        buf.append("serviceNode = " + getServiceNode() + "\n");
        buf.append("resourceBundle = " + getResourceBundle() + "\n");
        buf.append("propertiesName = " + getPropertiesFileName() + "\n");
        buf.append("extensionClassName = " + extensionClassName + "\n");

        buf.append("serverJIT = " + isServerJIT() + "\n");
        buf.append("serverMinHeapParm = " + getServerMinHeapParm() + "\n");
        buf.append("serverMaxHeapParm = " + getServerMaxHeapParm() + "\n");
        
        return buf.toString();
    }
    
    /**
     * Flattens an object into a byte array.
     */
    private final void flatten(TWGByteArrayOutputStream data, Locale locale)
    {
        // Layout version 3 is always written first, and restoreData reads the fields back in the
        // same order.
        data.writeInt(3);
        
        // Save the version that was saved.
        dataStoreVersion = 3;
        
        data.writeUTF(taskID);
        // The parent object ID is written as a 4-byte int, matching the readInt in restoreData.
        data.writeInt((int)parentToid);
        // If the title key is multi-localized, use a single entry for the case where
        // we want to persist for a single locale.
        if ( ( locale != null ) && ( titleKey.length() != 0 ) && ( ! isLiteralTitle()  ) )
        {
            // For a shadow record, the title is resolved for the given locale the same way
            // getTitle resolves it, so consoles receive display text; the stored record keeps the
            // raw key.
            int delimiter = titleKey.lastIndexOf( ':' );
            if ( delimiter != -1 )
            {
                String mlbName = titleKey.substring( 0, delimiter );
                String tempKey = titleKey.substring( delimiter + 1 );
                
                MultiLocaleBundle mlb = null;
                try
                {
                    mlb = MultiLocaleBundle.getSharedBundle( mlbName );
                }
                catch ( MissingResourceException mre )
                {
                    if ( TWGRas.isTraceTASK )
                    {
                        TWGRas.debug( 8192L, "TWGTask.flatten: unable to load resource bundle " + mlbName );
                    }
                }
                if ( mlb != null )
                {
                    data.writeUTF( mlb.getString( locale, tempKey, tempKey ) );
                }
                else if ( bundle != null )
                {
                    data.writeUTF( bundle.getString( locale, titleKey, titleKey ) );
                }
                else
                {
                    data.writeUTF( titleKey );
                }
            }
            else if ( bundle != null )
            {
                data.writeUTF( bundle.getString( locale, titleKey, titleKey ) );
            }
            else
            {
                data.writeUTF( titleKey );
            }
        } else {
            data.writeUTF(titleKey);
        }
        data.writeUTF(guiClass);
        data.writeUTF(guiParms);
        data.writeUTF(helpTopicsMapping);
        data.writeLong(imageSetID);
        // The length prefix is 0 for null data, and restoreData then leaves taskData null.
        if (taskData == null)
        {
           data.writeInt(0);
        }
        else
        {
            data.writeInt(taskData.length);
            data.write(taskData,0,taskData.length);
        }

        // The subtask count comes first, then each subtask in its own format, with the task bundle
        // and locale passed along for its text.
        data.writeInt(subtasks.size());
        TWGSubtask subtask = null;
        Enumeration subtaskEnum = subtasks.elements();
        while (subtaskEnum.hasMoreElements())
        {
            subtask = (TWGSubtask)subtaskEnum.nextElement();
            subtask.flatten(data, bundle, locale);
        }

        // Privilege names follow as a count and then the strings; restoreData reads this block
        // only for versions above 2.
        String[] privilegeNames = privileges.GetValues();
        data.writeInt(privilegeNames.length);
        for (int i=0; i < privilegeNames.length; i++)
        {
            data.writeUTF(privilegeNames[i]);
        }

        if (locale == null)
        {
            // The stored form continues with the full client task list and the server settings.
            // restoreData reads the final two heap settings only when bytes remain.
            clientTasks.flatten(data);
    
            data.writeInt(serverType);
            data.writeUTF(serverName);
            data.writeUTF(serverParms);
            data.writeInt(serverFlags);
            data.writeUTF(serviceNode);
            data.writeUTF(resourceBundle);
            data.writeUTF(propertiesFileName);
            data.writeUTF(extensionClassName);

            data.writeUTF(serverMinHeapParm);
            data.writeUTF(serverMaxHeapParm);
        }
        else
        {
            // The shadow form ends with the flags and the shadow form of the client tasks. Bit
            // 0x40 is added when the task is temporarily disabled, and 0x80 is added in every
            // shadow record; the stored serverFlags is not changed.
            int flgs = serverFlags;
            if ( is_disabled_temp )
            {
                flgs |= 0x40;
            }
            flgs |= 0x80;
            data.writeInt( flgs );
            clientTasks.flatten( data, true );
        }
    }
    
    /**
     * Stores data to the given dictionary.
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary) throws TWGPersistentObjectSaveException
    {
        TWGByteArrayOutputStream bytes = new TWGByteArrayOutputStream();
        // A null locale gives the full stored form. The record goes into the dictionary under
        // CLASSNAME before the superclass adds its own data.
        flatten(bytes,null);
        try
        {
            dictionary.put(CLASSNAME, bytes.toByteArray());
            super.saveData(dictionary);
        }
        catch (TWGPersistentObjectSaveException saveException)
        {
            TWGRas.error(8192L, "TWGTask.saveData: exception!", saveException);
            throw saveException;
        }
    }
    /**
     * Initialize variables from the given dictionary.
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary, boolean resolveObjectReferences)
                throws TWGPersistentObjectRestoreException
    {
        TWGByteArrayInputStream buffer = null;
        byte[] data = null;
    
        // The superclass restores first, in both passes.
        super.restoreData(dictionary,resolveObjectReferences);
    
        try
        {
            // restoreData runs twice. Without reference resolution it decodes the record; with
            // resolution it registers the task or queues it for deletion.
            if (!resolveObjectReferences)
            {
                data = dictionary.get(CLASSNAME);
                if(data == null)
                    throw new TWGPersistentObjectRestoreException("no data");
        
                buffer = new TWGByteArrayInputStream(data,0,data.length);
        
                dataStoreVersion = buffer.readInt();
                // Versions 1 to 3 share one layout with optional parts: privileges only above
                // version 2, the extension name only above version 1, and the heap settings only
                // when bytes remain. Example: a version 1 record goes from the subtasks straight
                // to the client task list and ends after the properties file name.
                switch (dataStoreVersion)
                {
                    case 3:
                    case 2:
                    case 1:
                    {
                        taskID = buffer.readUTF();
                        parentToid = buffer.readInt();

                        titleKey = buffer.readUTF();
                        guiClass = buffer.readUTF();
                        guiParms = buffer.readUTF();
                        helpTopicsMapping = buffer.readUTF();
                        imageSetID = buffer.readLong();
                        int i = buffer.readInt();
                        if (i > 0)
                        {
                            taskData = new byte[i];
                            // A length of 0 leaves taskData null.
                            buffer.read(taskData,0,i);
                        }
        
                        int count = buffer.readInt();
                        for (i=0; i < count; i++)
                        {
                            // Each subtask decodes its own part and is told the record version.
                            TWGSubtask subtask = new TWGSubtask(buffer,dataStoreVersion);
                            subtask.setTask(this);
                            subtasks.put(subtask.getID(),subtask);
                        }
                        
                        if ( dataStoreVersion > 2 )
                        {
                            count = buffer.readInt();
                            for (i=0; i < count; i++)
                            {
                                privileges.InsertValue(buffer.readUTF());
                            }
                        }
        
                        clientTasks = new TWGClientTaskList(buffer);
        
                        serverType = buffer.readInt();
                        serverName = buffer.readUTF();
                        serverParms = buffer.readUTF();
                        serverFlags = buffer.readInt();
                        serviceNode = buffer.readUTF();
                        // These names are held in locals and applied through the setters below,
                        // which load the bundle and the properties file.
                        String resourceBundleName = buffer.readUTF();
                        String propertiesFileName = buffer.readUTF();
                        if (dataStoreVersion > 1)
                        {
                            extensionClassName = buffer.readUTF();
                            if (buffer.available() > 0)
                            {
                                serverMinHeapParm = buffer.readUTF();
                                serverMaxHeapParm = buffer.readUTF();
                            }
                        }

                        // A missing extension class, resource bundle or properties file each sets
                        // the deleted flag. Once the flag is set, the later loading steps are
                        // skipped, and the second pass routes the task to deleteList.
                        if (extensionClassName.length() > 0)
                        {
                            if (TWGExtension.isExtensionClassDefined(extensionClassName) == false)
                            {
                                TWGRas.error(8192L,"TWGTask.restoreData: extension \"" + extensionClassName +
                                    "\" not defined for task " + taskID);
                                setTaskDeleted(true);
                            }
                        }

                        if (! isTaskDeleted())
                        {
                            try
                            {
                                // Passing false keeps the load from marking the task for saving.
                                // resourceBundle starts as an empty string, so an empty stored
                                // name leaves the bundle unset.
                                setResourceBundle(resourceBundleName,false);
                            }
                            catch (MissingResourceException mre)
                            {
                                TWGRas.error(8192L,"TWGTask.restoreData: exception setting resource bundle " +
                                    "\"" + resourceBundleName + "\" for task " + taskID,mre);
                                setTaskDeleted(true);
                            }
                        }
                        if (! isTaskDeleted())
                        {
                            try
                            {
                                if (propertiesFileName.length() > 0)
                                {
                                    setPropertiesFileName(propertiesFileName,false);
                                }
                            }
                            catch (TWGTaskException te)
                            {
                                TWGRas.error(8192L,"TWGTask.restoreData: exception setting properties file " +
                                    "\"" + propertiesFileName + "\" for task " + taskID);
                                setTaskDeleted(true);
                            }
                        }
                        break;
                    }
                
                    default:
                    {
                        throw new TWGPersistentObjectRestoreException("unsupported data store version = " + dataStoreVersion);
                    }
                }
            }
            else
            {
                // If task was previously deleted, then don't add to tasks hashtable
                if (! isTaskDeleted())
                {
                    try
                    {
                        putTask(this);
                    }
                    catch (TWGTaskException te)
                    {
                        TWGRas.error(8192L,"TWGTask.restoreData: exception putting task " + taskID + " in hash table",te);
                        throw new TWGPersistentObjectRestoreException("exception putting task " +
                            taskID + " in hash table",te);
                    }
                }
                else
                {
                    // Schedule task for deletion
                    deleteList.add(this);
                }
            }
        }
        catch (UTFDataFormatException dfe)
        {
            TWGRas.error(8192L,"TWGTask.restoreData: UTFDataFormatException",dfe);
            throw new TWGPersistentObjectRestoreException("UTFDataFormatException during restore data",dfe);
        }
    }
    
    final boolean hasPendingSubtasks()
    {
        boolean hasPending = false;
        
        synchronized ( pendingSubtasks )
        {
            // The peek happens under the queue's monitor; the result is true when at least one
            // activation is waiting.
            TWGTaskActivation act = (TWGTaskActivation)pendingSubtasks.peek();
            
            if ( act != null )
            {
                hasPending = true;
            }
        }
        
        return hasPending;
    }

    final boolean hasActiveSubtasks()
    {
        boolean hasActive;
        
        synchronized (activeSubtasks)
        {
            TWGTaskActivation act = (TWGTaskActivation)activeSubtasks.peek();
            if (act != null)
            {
                hasActive = true;
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.hasActiveSubtasks: first active activation is " +
                                 act.getSubtask().getID());
                }
            }
            else
            {
                hasActive = false;
            }
        }
        
        return hasActive;
    }
    
    private final void putThisOnPendingTasks()
    {
        synchronized ( pendingTasks )
        {
            // The flag is read and set under pendingTasks's monitor, which the processor also
            // holds when it clears the flag, so a task is queued at most once.
            if ( ! onPendingTasks )
            {
                onPendingTasks = true;
                pendingTasks.enqueue( this );
            }
        }
    }
    
    final boolean isActivationThreadAlive()
    {
        // Returns false when there is no activator or when called on the activator's own thread;
        // otherwise it returns whether that thread is still running.
        if ( activator != null )
        {
            if ( Thread.currentThread() == activator.myThread )
            {
                return false;
            }
            else
            {
                return activator.myThread.isAlive();
            }
        }
        
        return false;
    }
    
    final void interruptActivationThread()
    {
        if ( activator != null )
        {
            // Only interrupts the thread; the activator reference is kept.
            activator.myThread.interrupt();
        }
    }
    
    final void terminateActivationThread()
    {
        if ( activator != null )
        {
            // Stops the thread with Thread.stop and drops the activator at once.
            activator.myThread.stop();
            activator = null;
        }
    }
    
    final void activationThreadTerminated()
    {
        // Called by the activator when its run ends or when its thread group reports an uncaught
        // exception.
        activator = null;
    }
    
    static void doSubtaskActivate( TWGTaskActivation act )
    {
        if ( TWGRas.isTraceTASK )
        {
            try
            {
                TWGRas.entry( 8192L, "TWGTask.doSubtaskActivate: actID = " + act.ObjectID() );
            }
            catch ( InvalidObjectIDException ioidx )
            {
            }
        }
        
        // act.getTask may return null once the activation has been cleaned up; in that case
        // nothing is activated.
        TWGTask task = act.getTask();
        
        // If the task's still around, then activate the subtask
        if (task != null)
        {
            // Starts as SUBTASK_ACT_FAILED, so a disabled task, or an exception from
            // subtaskActivate, destroys the activation with -2.
            int rc = SUBTASK_ACT_FAILED;
            
            if (! task.isDisabled())
            {
                try
                {
                    if ( TWGRas.isTraceTASK )
                    {
                        TWGRas.debug( 8192L, "TWGTask.doSubtaskActivate: Calling subtaskActivate(" + act + ")" );
                    }
                    
                    rc = task.subtaskActivate(act);
                }
                catch (Throwable ex)
                {
                    TWGRas.error( 8192L, "TWGTask.doSubtaskActivate: Exception caught while calling subtaskActivate(" +
                                 act + ")", ex);
                }
            }
            
            // COMPLETE sets status 1. PENDING leaves the activation active until the task calls
            // subtaskActivationComplete. Any other value is only traced, and the activation is
            // left as it is.
            switch (rc)
            {
                case SUBTASK_ACT_COMPLETE:
                {
                    // Activation complete
                    act.setStatus(1);
                    break;
                }
                case SUBTASK_ACT_FAILED:
                {
                    // Activation failed.  Destroy it.
                    task.destroyActivation(act,-2);
                    break;
                }
                case SUBTASK_ACT_PENDING:
                {
                    break;
                }
                default:
                {
                    if ( TWGRas.isTraceTASK )
                    {
                        TWGRas.debug( 8192L, "TWGTask.doSubtaskActivate: Unexpected return code " + rc );
                    }
                    break;
                }
            }
        }
        else
        {
            if ( TWGRas.isTraceTASK )
            {
                TWGRas.debug( 8192L, "TWGTask.doSubtaskActivate: Task activation already cleaned up" );
            }
        }
        
        if ( TWGRas.isTraceTASK )
        {
            try
            {
                TWGRas.exit( 8192L, "TWGTask.doSubtaskActivate: actID = " + act.ObjectID() );
            }
            catch ( InvalidObjectIDException ioidx )
            {
            }
        }
    }
    
    /**
     * Returns the ids of all DataValue attributes of this object,
     * including one subtask data attribute per subtask.
     */
    public String[] getAttributeIDList()
    {
        // Fixed IDs come first, then one per subtask. Example: 10 fixed IDs plus subtasks "a" and
        // "b" give 12 entries, ending with "task.subtaskData.a" and "task.subtaskData.b" in table
        // order.
        String[] idList = new String[attribIDs.length + subtasks.size()];
        int i = attribIDs.length;
        System.arraycopy(attribIDs,0,idList,0,i);
        Enumeration e = subtasks.elements();
        while ( e.hasMoreElements() )
        {
            idList[i++] = new String( "task.subtaskData." +
                          ( ( TWGSubtask )e.nextElement() ).getID() );
        }
        return idList;
    }
    
    /**
     * Returns the DataValue attribute corresponding to the given id,
     * or null if there is no value.
     */
    public DataValue getAttributeValue( String id, Locale loc )
    {
        // Returns null for an unknown ID, for null task data, and for a subtask that is unknown or
        // has no data.
        DataValue retVal = null;
        
        if ( id.equals( "task.taskID" ) )
        {
            retVal = new TWGString( taskID );
        }
        else if ( id.equals( "task.title" ) )
        {
            retVal = new TWGString( getTitle( loc ) );
        }
        else if ( id.equals( "task.titleKey" ) )
        {
            retVal = new TWGString( getTitleKey() );
        }
        else if ( id.equals( "task.resourceBundle" ) )
        {
            retVal = new TWGString( getResourceBundle() );
        }
        else if ( id.equals( "task.propFile" ) )
        {
            retVal = new TWGString( getPropertiesFileName() );
        }
        else if ( id.equals( "task.taskData" ) )
        {
            if ( taskData != null )
            {
                retVal = new TWGByteArray( taskData );
            }
        }
        else if ( id.equals( "task.subtaskIDs" ) )
        {
            String[] subtaskIDs = new String[subtasks.size()];
            int i = 0;
            Enumeration e = subtasks.elements();
            while ( e.hasMoreElements() )
            {
                TWGSubtask subtask = ( TWGSubtask )e.nextElement();
                subtaskIDs[i++] = subtask.getID();
            }
            retVal = new TWGStringArray( subtaskIDs );
        }
        else if ( id.startsWith( "task.subtaskData." ) )
        {
            try
            {
                // The text after the prefix is the subtask ID; an empty remainder just finds no
                // subtask.
                String subID = id.substring( "task.subtaskData.".length() );
                TWGSubtask subtask = ( TWGSubtask )subtasks.get( subID );
                if ( subtask != null )
                {
                    byte[] temp = subtask.getSubtaskData();
                    if ( temp != null )
                    {
                        retVal = new TWGByteArray( temp );
                    }
                }
            }
            catch ( StringIndexOutOfBoundsException e ){}
        }
        else if ( id.equals( "task.taskIconHidden" ) )
        {
            retVal = new TWGBoolean( isTaskIconHidden() );
        }
        else if ( id.equals( "task.taskImageSet" ) )
        {
            // The image set object ID is narrowed to int for the TWGInteger value.
            retVal = new TWGInteger( (int)getImageSet() );
        }
        else if ( id.equals( "task.parentID" ) )
        {
            retVal = new TWGLong( getParentID() );
        }
        return retVal;
    }
    
    /**
     * Sets the attribute corresponding to the given id to the given DataValue.
     * Returns true if the attribute was set.
     */
    public boolean setAttributeValue( String id, DataValue val )
    {
        // Only the title key, the task data and subtask data can be set, and only with the
        // matching value type. Any other ID or type returns false and changes nothing.
        boolean done = false;
        if ( id.equals( "task.titleKey" ) )
        {
            if ( val.getDataValueType() == 0 )
            {
                setTitleKey( ( ( TWGString )val ).getValue() );
                done = true;
            }
        }
        else if ( id.equals( "task.taskData" ) )
        {
            if ( val.getDataValueType() == 9 )
            {
                setTaskData( ( ( TWGByteArray )val ).getValue() );
                done = true;
            }
        }
        else if ( id.startsWith( "task.subtaskData." ) )
        {
            if ( val.getDataValueType() == 9 )
            {
                try
                {
                    String subID = id.substring( "task.subtaskData.".length() );
                    TWGSubtask subtask = ( TWGSubtask )subtasks.get( subID );
                    if ( subtask != null )
                    {
                        subtask.setSubtaskData( ( ( TWGByteArray )val ).getValue() );
                        done = true;
                    }
                }
                catch ( StringIndexOutOfBoundsException e ){}
            }
        }
        return done;
    }
    
    /**
     * This method gets the type of the attribute corresponding to the given id
     * (as returned by getAttributeIDs()).
     */
    public int getAttributeType( String id )
    {
        // 255 is returned for an ID that is neither a fixed ID nor a subtask data ID.
        int rc = 255;
        // Any ID with this prefix is typed 9, the byte array code, whether or not the subtask
        // exists.
        if ( id.startsWith( "task.subtaskData." ) )
        {
            rc = 9;
        }
        else
        {
            for ( int i = 0; i < attribTypes.length; i++ )
            {
                if ( id.equals( attribIDs[i] ) )
                {
                    rc = attribTypes[i];
                    break;
                }
            }
        }
        return rc;
    }
    
    public void SetObjectID(long oid) throws DuplicateObjectIDException
    {
        // The old key comes out first, so the index never holds two keys for this task.
        try
        {
            if (isValid())
            {
                try
                {
                    tasksByToid.RemoveObject(ObjectID());
                }
                catch (InvalidObjectIDException ioidx) {}
            }
            super.SetObjectID(oid);
        }
        finally
        {
            // The finally block re-registers the task under whatever ID the object holds
            // afterwards, even when super.SetObjectID throws. Once the scheduler is ready, jobs
            // are created for scheduled subtasks added before the task had an ID. The task is then
            // passed to TWGActiveConsole.attachTaskToAllAllowedConsoles.
            if (isValid())
            {
                try
                {
                    tasksByToid.InsertObject(ObjectID(),this);
                    if (schedulerReady)
                    {
                        checkNIsubtasks(true);
                    }
                }
                catch (InvalidObjectIDException ioidx) {}
                TWGActiveConsole.attachTaskToAllAllowedConsoles(this);
            }
        }
    }
    
    public void AttachObjectToConsole(TWGActiveConsole act_con)
    {
        act_con.objectAddToConsole(this);
    }
    
    public void DetachObjectFromConsole(TWGActiveConsole act_con)
    {
        try
        {
            act_con.objectRemoveFromConsole(ObjectID());
        }
        catch (InvalidObjectIDException ioidx) {}
    }
    
    public void DetachObjectFromAllConsoles()
    {
        try
        {
            TWGActiveConsole.objectRemoveFromAllConsoles(ObjectID());
        }
        catch (InvalidObjectIDException ioidx) {}
    }
    
    public static void attachAllAllowedTasks(TWGActiveConsole con)
    {
        TWGUser usr = con.getUser();
        
        // Walks every task by object ID and attaches each one the console's user may access.
        // detachAllDisallowedTasks does the reverse. A NoSuchElementException from the enumeration
        // skips that step.
        Enumeration enumeration = tasksByToid.GetObjects();
        while (enumeration.hasMoreElements())
        {
            try
            {
                TWGTask tsk = (TWGTask)enumeration.nextElement();
                if (usr.isTaskAccessable(tsk))
                {
                    tsk.AttachObjectToConsole(con);
                }
            }
            catch (NoSuchElementException exception) {}
        }
    }

    public static void detachAllDisallowedTasks(TWGActiveConsole con)
    {
        TWGUser usr = con.getUser();
        
        Enumeration enumeration = tasksByToid.GetObjects();
        while (enumeration.hasMoreElements())
        {
            try
            {
                TWGTask tsk = (TWGTask)enumeration.nextElement();
                if (!usr.isTaskAccessable(tsk))
                {
                    tsk.DetachObjectFromConsole(con);
                }
            }
            catch (NoSuchElementException exception) {}
        }
    }
    
    /**
     * Returns the toids of all tasks and the flattened form of all tasks
     */
    static void shadowAllTasks(Command cmd)
    {
        byte[] dummy = new byte[1];
        dummy[0] = 0;

        // Input parameter 0, from offset 4, holds the user object ID, where -1 means no access
        // filter, followed by language and country strings for the shadow locale. An unknown user
        // ID also leaves the filter off.
        IntelByteBuffer buf = new IntelByteBuffer(cmd.InputParm(0),4);
        TWGUser user = null;
        long uid = buf.ReadLong64();
        if (uid != -1L)
        {
            TWGObject obj = TWGObject.FindObject(uid);
            if (obj != null && obj instanceof TWGUser)
            {
                user = (TWGUser)obj;
            }
        }
        Locale locale = new Locale(buf.ReadUTF8(),buf.ReadUTF8());
        long[] toids = tasksByToid.GetAllKeys();

        // The first output parameter is a 4-byte count followed by every task object ID.
        buf = new IntelByteBuffer(4 + 8 * toids.length);
        buf.WriteLONG(toids.length);
        buf.WriteLong64Array(toids);

        cmd.AttachOutputParm(buf.GetBuffer());
        
        TWGByteArrayOutputStream out = new TWGByteArrayOutputStream();
        TWGTask task = null;
        // One further output parameter follows per ID, in the same order: the task's shadow
        // record, or a single zero byte when the task is gone or the user may not access it.
        // Example: three tasks of which the user may see two give four output parameters, one of
        // them the 1-byte placeholder.
        for (int i=0; i < toids.length; i++)
        {
            task = (TWGTask)tasksByToid.FindObject(toids[i]);
            if (task != null && (user == null || user.isTaskAccessable(task)))
            {
                task.flatten(out,locale);
                cmd.AttachOutputParm(out.toByteArray());
                // The stream is reused, so it is reset after each record.
                out.reset();
            }
            else
            {
                cmd.AttachOutputParm(dummy);
            }
        }
    }
    
    public void clientServiceAdded( String svcname, TWGManagedObject mo )
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.debug( 8192L, "TWGTask.clientServiceAdded: taskID=" + taskID +
                          ": client service \"" + svcname + "\" added to " + mo.getName() );
        }
        
        // Any change in a managed object's client services re-evaluates whether this task is bound
        // to that object.
        bindInstance( mo );
    }
    
    public void clientServiceRemoved( String svcname, TWGManagedObject mo )
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.debug( 8192L, "TWGTask.clientServiceRemoved: taskID=" + taskID +
                          ": client service \"" + svcname + "\" removed from " + mo.getName() );
        }
        
        bindInstance( mo );
    }
    
    void setServicesListener()
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.entry( 8192L, "TWGTask.setServicesListener: taskID=" + taskID );
        }
        
        // Register to get a notification when a client is added to each managed object defined by this task.
        if ( isBoundInstance() && ( clientTasks.getNumMOFs() != 0 ) )
        {
            // Subscribes for every client task name of every factory the task lists.
            long[] mofoids = clientTasks.getMofoids();
            for ( int i = 0; i < mofoids.length; i++ )
            {
                Vect taskNames = clientTasks.getTaskList( mofoids[i] );
                for ( int j = 0; j < taskNames.size(); j++ )
                {
                    String taskName = ( String )taskNames.elementAt( j );
                    TWGManagedObject.registerClientServiceSubscriber( taskName, this );
                    
                    //Grab the CIM class and namespace names to allow the CIM agent
                    //to query classes of only interest when a CIM task is loaded.
                    if ( taskName.startsWith( "CIM" ) )
                    {
                        // A name such as "CIM.root.Cls" splits at its first two dots into
                        // namespace "root" and class name "Cls", and a name like "CIM.ns.a.b"
                        // gives class name "a.b". A name without two dots requests nothing.
                        int nameSpaceIndex = taskName.indexOf( '.' );
                        if ( nameSpaceIndex != -1 )
                        {
                            int classNameIndex = taskName.indexOf( '.', nameSpaceIndex + 1 );
                            if ( classNameIndex != -1 )
                            {
                                String nameSpace = taskName.substring( nameSpaceIndex + 1, classNameIndex );
                                String className = taskName.substring( classNameIndex + 1 );
                                CIMAgentClasses.addCIMClassRequest( nameSpace, className );
                            }
                        }
                    }
                    else if ( taskName.startsWith( "DMI" ) )
                    {
                        // The first four characters are dropped; for example, "DMI.Foo" requests
                        // "Foo".
                        DMIAgentClasses.addDMIClassRequest( taskName.substring(4) );
                    }
                }
            }
        }
        
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.exit( 8192L, "TWGTask.setServicesListener: taskID=" + taskID );
        }
    }
    
    void unsetServicesListener()
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.entry( 8192L, "TWGTask.unsetServicesListener: taskID=" + taskID );
        }
        
        // Unregister to get a notification when a client is added to each managed object defined by this task.
        if ( isBoundInstance() && ( clientTasks.getNumMOFs() != 0 ) )
        {
            // Mirrors setServicesListener name by name; both methods must parse names the same way
            // for each request to be released.
            long[] mofoids = clientTasks.getMofoids();
            for ( int i = 0; i < mofoids.length; i++ )
            {
                Vect taskNames = clientTasks.getTaskList( mofoids[i] );
                for ( int j = 0; j < taskNames.size(); j++ )
                {
                    String taskName = ( String )taskNames.elementAt( j );
                    TWGManagedObject.unregisterClientServiceSubscriber( taskName, this );

                    //Release the CIM class and namespace requests made when the task was loaded.
                    if ( taskName.startsWith( "CIM" ) )
                    {
                        int nameSpaceIndex = taskName.indexOf( '.' );
                        if ( nameSpaceIndex != -1 )
                        {
                            int classNameIndex = taskName.indexOf( '.', nameSpaceIndex + 1 );
                            if ( classNameIndex != -1 )
                            {
                                String nameSpace = taskName.substring( nameSpaceIndex + 1, classNameIndex );
                                String className = taskName.substring( classNameIndex + 1 );
                                CIMAgentClasses.removeCIMClassRequest( nameSpace, className );
                            }
                        }
                    }
                    else if ( taskName.startsWith( "DMI" ) )
                    {
                        DMIAgentClasses.removeDMIClassRequest( taskName.substring(4));
                    }
                }
            }
        }
        
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.exit( 8192L, "TWGTask.unsetServicesListener: taskID=" + taskID );
        }
    }
    
    void doInstanceBindings()
    {
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.entry( 8192L, "TWGTask.doInstanceBindings: taskID=" + taskID );
        }
        
        // Find all the managed objects for this task and bind
        // them to the task, if applicable.
        TWGManagedObject[] mos = TWGManagedObject.getAllManagedObjects();
        for ( int i = 0; i < mos.length; i++ )
        {
            bindInstance( mos[i] );
        }
        
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.exit( 8192L, "TWGTask.doInstanceBindings: taskID=" + taskID );
        }
    }
    
    /**
     * Bind a task instance to the given managed object.
     */
    void bindInstance( TWGManagedObject mo )
    {
        // Nothing is bound or unbound unless the bound-instance flag is set and the task lists at
        // least one factory.
        if ( isBoundInstance() && ( clientTasks.getNumMOFs() > 0 ) )
        {
            boolean supported = false;
            
            long[] mofoids = clientTasks.getMofoids();
            
            // Check that the managed object is a supported managed object type for this
            // task, then check to make sure all specified client tasks are supported.
            for ( int i = 0; ( i < mofoids.length ) && ( ! supported ); i++ )
            {
                TWGObject obj = TWGObject.FindObject( mofoids[i] );
                if ( ( obj != null ) && ( obj instanceof TWGManagedObjectFactory ) )
                {
                    TWGManagedObjectFactory mof = ( TWGManagedObjectFactory )obj;
                    try
                    {
                        // A factory whose managed object class cannot be loaded is skipped.
                        Class mocls = Class.forName( mof.getManagedObjectClassname() );
                        if ( mocls.isAssignableFrom( mo.getClass() ) )
                        {
                            supported = true;
                            
                            Vect taskNames = clientTasks.getTaskList( mofoids[i] );
                            for ( int j = 0; j < taskNames.size(); j++ )
                            {
                                String taskName = ( String )taskNames.elementAt( j );
                                if ( ! mo.IsClientServiceSupported( taskName ) )
                                {
                                    supported = false;
                                    break;
                                }
                            }
                        }
                    }
                    catch ( ClassNotFoundException cnfe )
                    {
                    }
                }
            }
            if ( supported )
            {
                if ( TWGRas.isTraceTASK )
                {
                    TWGRas.debug( 8192L, "TWGTask.bindInstance: add task " + taskID + " to " + mo.getName() );
                }
                // The managed object gains or loses this task and is saved either way.
                mo.addTask( this );
            }
            else
            {
                if ( TWGRas.isTraceTASK )
                {
                    TWGRas.debug( 8192L, "TWGTask.bindInstance: remove task " + taskID + " from " + mo.getName() );
                }
                mo.removeTask( this );
            }
            
            try
            {
                mo.save();
            }
            catch ( TWGPersistentObjectSaveException pose )
            {
                TWGRas.error( 8192L, "TWGTask.bindInstance: Error binding/unbinding task " + taskID +
                             " to/from " + mo.getName(), pose );
            }
        }
    }

    /**
     * Utility method for debug tracing. Dumps the properties associated with this task.
     */
    protected void dumpProperties()
    {
        TWGRas.entry(8192L,"TWGTask.dumpProperties");
        if (props != null)
        {
            String propertyName;
            String propertyValue;

            Enumeration e = props.propertyNames();
            while (e.hasMoreElements())
            {
                propertyName = (String)e.nextElement();
                propertyValue = props.getProperty(propertyName);
                TWGRas.debug(8192L,"TWGTask.dumpProperties:   " + propertyName + "=" + propertyValue);
            }
        }
        else
        {
            TWGRas.debug(8192L,"TWGTask.dumpProperties: no properties");
        }
        TWGRas.exit(8192L,"TWGTask.dumpProperties");
    }

    /**
     * Clear the log.
     */
    static void clearLogFile( Command cmd )
    {
        // The log name is read from offset 4, and the return code is always 0.
        String logName = IntelByteBuffer.ReadUTF8( cmd.InputParm( 0 ), 4 );
        
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.debug( 8192L, "TWGTask.clearLogFile: log file = " + logName );
        }
        
        TWGLog logFile = new TWGLog( logName );
        logFile.clearAllMessages();
        cmd.SetReturnCode( 0L );
    }

    /**
     * Reads the log's .def file from the data directory and attaches the number of
     * definitions followed by the UTF8 encoded name and value of each definition.
     */
    static void getLogFileDefs( Command cmd )
    {
        long rc = 0L;
        String logName = IntelByteBuffer.ReadUTF8( cmd.InputParm( 0 ), 4 );
        
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.debug( 8192L, "TWGTask.getLogFileDefs: log file = " + logName );
        }
        
        // Builds <data directory><separator><log name>.def, adding a separator only when the
        // directory path lacks one.
        String dataDir = TWGEnvironment.getDataDirectory();
        StringBuffer sb = new StringBuffer( dataDir );
        if ( ! dataDir.endsWith( File.separator ) )
        {
            sb.append( File.separator );
        }
        String defDir = sb.toString();
        sb.append( logName );
        sb.append( ".def" );
        String fileName = sb.toString();

        InputStream is = null;
        
        try
        {
            // A name that resolves outside the data directory, such as one containing "..", is
            // treated as a missing file and gives return code 7.
            if ( ! isInDirectory( new File( defDir ), new File( fileName ) ) )
            {
                throw new FileNotFoundException( fileName );
            }
            is = new FileInputStream( fileName );
            
            // The whole file is read with a single read call, sized by available().
            int size = is.available();
            byte[] buf = new byte[size];
            IntelByteBuffer outbuf = new IntelByteBuffer( size );
            
            is.read( buf );

            // Decode the file as UTF8 line by line, splitting each line at " = ".
            char[] chars = new char[size];
            int charCount = 0;
            int pos = 0;
            int count = 0;
            
            while ( pos < size )
            {
                // Each '\n' ends a line, which is split at the first " = " into a name and a
                // value, written as two UTF-8 strings. Example: "max = 10\n" gives "max" and "10".
                // Bytes after the last newline are not written.
                if ( buf[pos] == '\n' )
                {
                    pos++;
                    String line = new String( chars, 0, charCount );
                    int eqIndex = line.indexOf( " = " );
                    outbuf.WriteUTF8( line.substring( 0, eqIndex ) );
                    outbuf.WriteUTF8( line.substring( eqIndex + 3 ) );
                    count++;
                    charCount = 0;
                    continue;
                }
                
                // The byte is sign-extended to int, but the masks below look only at the low bits.
                // Example: bytes 0xC3 0xA9 match the two-byte form, (0x03 << 6) | 0x29 = 0xE9, the
                // character é.
                int first = buf[pos];
                pos++;
                
                if ( ( first & 0x80 ) == 0 )
                {
                    chars[charCount++] = ( char )first;
                }
                else if ( ( first & 0xe0 ) == 0xc0 )
                {
                    int second = buf[pos];
                    pos++;
                    chars[charCount++] = ( char )( ( ((first & 0x1F) << 6) | (second & 0x3F) ) );
                }
                else
                {
                    int second = buf[pos];
                    int third = buf[pos + 1];
                    pos += 2;
                    chars[charCount++] = ( char )( ( ( ( first & 0x0F) << 12) | (( second & 0x3F) << 6) | ( ( third & 0x3F) << 0) ) );
                }
            }
            
            // The output is the definition count as a 4-byte value, followed by the name and value
            // pairs.
            IntelByteBuffer cbuf = new IntelByteBuffer( 4 );
            cbuf.WriteLONG( count );
            cmd.AttachOutputParm( cbuf.GetBuffer() );
            cmd.AttachOutputParm( outbuf.GetBuffer() );
        }
        catch ( FileNotFoundException fnf )
        {
            if ( TWGRas.isTraceTASK )
            {
                TWGRas.debug( 8192L, "TWGTask.getLogFileDefs: file " + fileName + " not found" );
            }
            rc = 7L;
        }
        catch ( IOException ioe )
        {
            TWGRas.error( 8192L, "TWGTask.getLogFileDefs: error reading file " + fileName, ioe );
            rc = 1L;
        }
        finally
        {
            if ( is != null )
            {
                try
                {
                    is.close();
                }
                catch ( IOException ioe )
                {
                    if ( TWGRas.isTraceTASK )
                    {
                        TWGRas.debug( 8192L, "TWGTask.getLogFileDefs: error closing file " + fileName, ioe );
                    }
                }
            }
        }
        // The return code is 0 on success, 7 when the file is missing or outside the directory,
        // and 1 on any other read error.
        cmd.SetReturnCode( rc );
    }

    /**
     * Returns true if the given file lies within the given directory.
     */
    private static boolean isInDirectory( File dir, File file ) throws IOException
    {
        // Canonical paths resolve ".." and links. The separator is appended so that a sibling
        // directory such as "logs2" is not taken to be inside "logs".
        String dirPath = dir.getCanonicalPath();
        if ( ! dirPath.endsWith( File.separator ) )
        {
            dirPath += File.separator;
        }
        return file.getCanonicalPath().startsWith( dirPath );
    }

    /**
     * Retrieves the log file messages after the given bookmark.
     */
    static void getLogFileContents( Command cmd )
    {
        String logName = IntelByteBuffer.ReadUTF8( cmd.InputParm( 0 ), 4 );
        
        if ( TWGRas.isTraceTASK )
        {
            TWGRas.debug( 8192L, "TWGTask.getLogFileContents: log file = " + logName );
        }
        
        TWGLogTracker logTracker = TWGLogTracker.find( logName );
        TWGLogBookmark logBookmark = new TWGLogBookmark();
        
        // A second input parameter carries the bookmark from an earlier call; without one, a fresh
        // bookmark is used.
        if ( cmd.NumInputParms() == 2 )
        {
            logBookmark.unflatten( cmd.InputParm( 1 ) );
        }
        
        // read takes the bookmark, and that same bookmark object is the one flattened into the
        // output below.
        Vect logMsgs = logTracker.read( logBookmark );
        
        // attach the new bookmark
        if ( logMsgs.size() != 0 )
        {
            cmd.AttachOutputParm( logBookmark.flatten() );
            
            // With no messages, nothing is attached and the return code is still 0. Otherwise the
            // messages follow as a single parameter of concatenated bytes.
            TWGByteArrayOutputStream sout = new TWGByteArrayOutputStream();
            
            for ( int i = 0; i < logMsgs.size(); i++ )
            {
                TWGLogMsg msg = ( TWGLogMsg )logMsgs.elementAt( i );
                byte[] msgBuf = msg.toByteArray();
                sout.write( msgBuf, 0, msgBuf.length );
            }
            
            cmd.AttachOutputParm( sout.toByteArray() );
    
        }
        cmd.SetReturnCode( 0L );
    }

    /**
     * Returns true if this task is disabled.
     */
    public final boolean isDisabled()
    {
        // A missing task ID counts as disabled. Otherwise the temporary switch is checked first,
        // then License.isTaskDisabled.
        return (taskID != null) ? ((is_disabled_temp) ? true :
            License.isTaskDisabled(taskID)) : true;
    }

    /**
     * Temporarily disables or re-enables this task.
     */
    public void setTempDisabled(boolean do_disable)
    {
        // Held in memory only; it is neither saved nor reflected in the shadow version.
        is_disabled_temp = do_disable;
    }

    /**
     * Returns true if the given subtask is disabled.
     */
    public final boolean isDisabledSubtask(String subid)
    {
        // A missing task ID counts as enabled here, unlike in isDisabled.
        return (taskID != null) ? License.isSubTaskDisabled(taskID,subid) : false;
    }
    
    public void setPrivileges( String[] privNames, boolean reset )
    {
        // With reset false, the names are added to the existing set; with reset true and null
        // names, the set is just cleared.
        if ( reset )
        {
            privileges.reset();
        }
        if ( privNames != null )
        {
            privileges.InsertArray( privNames, 0, privNames.length );
        }
        setSaveRequired();
        UpdateShadowVersion();
    }

    public String[] getPrivileges()
    {
        return privileges.GetValues();
    }
    
    private static class CreateActivationElement implements QueueElement
    {
        /**
         * process runs on the create_act_qb queue's thread and ignores the queue type, which keeps
         * createActivation, and its lock on the task, off the command handler's thread.
         */
        TWGTask task = null;
        TWGSubtask subtask = null;
        Command cmd = null;
        
        CreateActivationElement( TWGTask t, TWGSubtask st, Command c )
        {
            task = t;
            subtask = st;
            cmd = c;
        }
        
        public void process( int qType )
        {
            task.createActivation( subtask, cmd );
        }
    }

    /**
     * Returns true if the task has no privileges or none of its privileges are missing from checkSet.
     */
    public boolean checkPrivileges( StringValueSet checkSet )
    {
        // A task with no privileges passes every check; otherwise the result depends on
        // StringValueSet.Difference(privileges, checkSet) being empty.
        if ( privileges.Length() == 0 )
        {
            return true;
        }
        
        return ( StringValueSet.Difference( privileges, checkSet ).Length() == 0 );
    }

    static class PendingTaskProcessor implements Runnable
    {
        Thread myThread;
        volatile boolean keepGoing = true;
        
        PendingTaskProcessor()
        {
            // A daemon thread, so it does not keep the JVM alive.
            myThread = new ServiceThread( this, "Task Processor" );
            myThread.setDaemon( true );
            myThread.start();
        }
        
        public void run()
        {
            if ( TWGRas.isTraceTASK )
            {
                TWGRas.entry( 8192L, "TWGTask.PendingTaskProcessor.run" );
            }
        
            TWGTask task = null;
            TWGTaskActivation act = null;
            
            while ( keepGoing )
            {
                task = null;
                act = null;
                
                // Each turn moves one activation from one task and puts the task back at the end
                // of pendingTasks if more remain, so tasks take turns. Example: task A with two
                // pending and task B with one, queued as A then B, are served A, B, A.
                synchronized ( pendingTasks )
                {
                    try
                    {
                        task = ( TWGTask )pendingTasks.dequeue();
                        
                        if ( TWGRas.isTraceTASK )
                        {
                            TWGRas.debug( 8192L, "TWGTask.PendingTaskProcessor.run: task dequeued; taskID=" + task.getID() );
                        }
                        
                        // The activation moves to activeSubtasks before its clients are activated,
                        // so destroyActivation treats it as active and calls subtaskDeactivate for
                        // it.
                        synchronized ( task.pendingSubtasks )
                        {
                            if ( task.hasPendingSubtasks() )
                            {
                                try
                                {
                                    act = ( TWGTaskActivation )task.pendingSubtasks.dequeue();
                                    task.activeSubtasks.enqueue( act );
                                }
                                catch ( InterruptedException ie )
                                {
                                }
                                
                                if ( TWGRas.isTraceTASK )
                                {
                                    try
                                    {
                                        TWGRas.debug( 8192L, "TWGTask.PendingTaskProcessor.run: task activation dequeued from taskID=" + 
                                                task.getID() + "; actID=" + act.ObjectID() );
                                    }
                                    catch ( InvalidObjectIDException ioidx ){}
                                }
                                
                                if ( task.hasPendingSubtasks() )
                                {
                                    pendingTasks.enqueue( task );
                                }
                                else
                                {
                                    // The flag is cleared under pendingTasks's monitor, so the
                                    // next putThisOnPendingTasks queues the task again.
                                    task.onPendingTasks = false;
                                }
                            }
                            else
                            {
                                task.onPendingTasks = false;
                            }
                        }
                    }
                    catch ( InterruptedException ie )
                    {
                        // An interrupted dequeue simply starts the next turn.
                        continue;
                    }
                }
                
                if ( act != null )
                {
                    // Clients are activated outside both locks, so a slow activation does not hold
                    // up other tasks' queues.
                    act.activateClients();
                }
            }
            
            if ( TWGRas.isTraceTASK )
            {
                TWGRas.exit( 8192L, "TWGTask.PendingTaskProcessor.run" );
            }
        }
    }

    static class ServerTaskActivator implements Runnable, UncaughtExceptionListener
    {
        /**
         * Parent group of every activator's thread group.
         */
        private static ThreadGroup activationThreadGroup =
            new ThreadGroup("Task Servers");
    
        /**
         * Counter appended to thread names, giving names such as "myTask.0" and then "myTask.1".
         */
        private static int activationCount = 0;
    
        TWGTask task = null;
        Thread myThread = null;
    
        ServerTaskActivator(TWGTask task)
        {
            if (TWGRas.isTraceTASK)
            {
                TWGRas.entryExit(8192L,"TWGTask.ServerTaskActivator.<init>: taskID=" + task.taskID);
            }
    
            this.task = task;
            // STARTING is set before the thread exists, so enqueueActivation and terminate see the
            // server as starting at once.
            task.setStateStarting();
    
            String taskThreadName = task.taskID + "." + activationCount++;
            // Each activation gets its own protected group under "Task Servers", with this
            // activator as its uncaught-exception listener. A failure on any thread the server
            // starts in that group therefore marks the task failed.
            ProtectedThreadGroup threadGroup = new ProtectedThreadGroup(activationThreadGroup,
                                                                        taskThreadName);
            threadGroup.SetUncaughtExceptionListener(this);
    
            myThread = new ServiceThread(threadGroup,this,taskThreadName);
            myThread.setDaemon(true);
            myThread.start();
        }
    
        /**
         * Called when a thread of this activator's ProtectedThreadGroup throws an
         * uncaught exception.  Marks the task as failed.
         *
         * @param thrd The thread that threw the uncaught exception.
         * @param excpt The uncaught exception.
         */
        public void uncaughtException(Thread thrd, Throwable excpt)
        {
            TWGRas.error(8192L,"TWGTask.ServerTaskActivator.uncaughtException: taskID=" + task.taskID,excpt);
            // setStateFailed destroys all activations and calls serverDeactivate; the task then
            // drops its reference to the activator.
            task.setStateFailed();
            task.activationThreadTerminated();
            
            // If a different thread of the group failed, the activator's own thread is stopped as
            // well.
            if ( thrd != myThread )
            {
                myThread.stop();
            }
        }
    
        public void run()
        {
            boolean activateSuccessful = true;
    
            // serverActivate runs under the task monitor, so terminate, enqueueActivation and the
            // state setters wait until it returns.
            synchronized (task)
            {
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.ServerTaskActivator.run: calling serverActivate for taskID=" + task.taskID);
                }
                activateSuccessful = task.serverActivate();
                if (TWGRas.isTraceTASK)
                {
                    TWGRas.debug(8192L,"TWGTask.ServerTaskActivator.run: serverActivate for taskID=" + task.taskID + " returned " + activateSuccessful);
                }
    
                if (! activateSuccessful)
                {
                    // A false result fails the task, which destroys every queued activation with
                    // -2.
                    task.setStateFailed();
                    return;
                }
                
                // STARTED hands any queued activations to the processor and releases initialize's
                // wait on this task.
                task.setStateStarted();
            }
            
            // Let the task run its server thread work after activation.
            if (TWGRas.isTraceTASK)
            {
                TWGRas.debug(8192L,"TWGTask.ServerTaskActivator.run: calling serverTaskThread for taskID=" + task.taskID);
            }
            // serverTaskThread runs without the task monitor, so activations and shutdown can
            // proceed while it works.
            boolean serverActive = task.serverTaskThread();
            if (TWGRas.isTraceTASK)
            {
                TWGRas.debug(8192L,"TWGTask.ServerTaskActivator.run: serverTaskThread for taskID=" + task.taskID + " returned " + serverActive);
            }
    
            synchronized (task)
            {
                // Deactivation happens here only if the server is still STARTED; if terminate or
                // cleanUp has already changed the state, they handle the shutdown.
                if (!serverActive && (task.getState() == TASK_STATE_STARTED))
                {
                    boolean deactivateSuccessful = true;
    
                    task.setStateStopping();
                    try
                    {
                        if (TWGRas.isTraceTASK)
                        {
                            TWGRas.debug(8192L,"TWGTask.ServerTaskActivator.run: calling serverDeactivate for taskID=" + task.taskID);
                        }
                        // If serverDeactivate throws, deactivateSuccessful stays true, so the task
                        // is still marked stopped.
                        deactivateSuccessful = task.serverDeactivate();
                    }
                    catch (Throwable ex)
                    {
                        TWGRas.error(8192L,"TWGTask.ServerTaskActivator.run: Exception during serverDeactivate for taskID=" + task.taskID,ex);
                    }
                    if (TWGRas.isTraceTASK)
                    {
                        TWGRas.debug(8192L,"TWGTask.ServerTaskActivator.run: serverDeactivate for taskID=" + task.taskID + " returned " + deactivateSuccessful);
                    }
    
                    if (deactivateSuccessful)
                    {
                        // serverDeactivate returned true, we're done.  Update the state.
                        task.setStateStopped();
                    }
                    // Otherwise the task calls serverDeactivationComplete when it has stopped
                }
            }
            // Clears the task's activator reference once run reaches its end.
            task.activationThreadTerminated();
        }
    }

} /* TWGTask */
