/*
 * Brings the event subsystem up, runs it and shuts it down. The constructor creates the event
 * manager service node, loads the shared resource bundle and registers for remote task activation.
 * run() then starts each event manager in a fixed order from files in the data directory, with one
 * shared error flag so that the first failure skips every later step. On success it starts the
 * forwarder, replays events cached on disk and registers with TWGEventRouter. It then blocks until
 * terminate() releases it. Events, publishes and unpublishes from the router all go onto the
 * service node's event processor queue.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.License;
import com.syrerio.twg.engine.RemoteTaskActivationListener;
import com.syrerio.twg.engine.TWGEventRouter;
import com.syrerio.twg.engine.TWGRemoteTaskActivation;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskServer;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * This server's primary function is to handle events.
 *
 */
public class TWGEventServer implements TWGTaskServer, RemoteTaskActivationListener,
        com.syrerio.twg.engine.TWGEventListener {

    /**
     * Service node name.
     *
     */
    public static final String SERVICE_NODE_NAME = "TWGEventServer";

    /**
     * Task id
     *
     */
    public static final String TASK_ID = "Tivoli|Event|Server";

    /**
     * Name of log file used to store events.
     *
     */
    public static final String EVENT_LOG_FILENAME = "TWGEvent.log";

    /**
     * Name of log file used to store actions.
     *
     */
    public static final String ACTION_LOG_FILENAME = "TWGAction.log";

    /**
     * Name of file used to store filters.
     *
     */
    public static final String EVENT_FILTER_FILENAME = "TWGFilter.ini";

    /**
     * Name of file used to store actions.
     *
     */
    public static final String ACTION_FILENAME = "TWGAction.ini";

    /**
     * Name of file used to store event types.
     *
     */
    public static final String EVENT_TYPE_FILENAME = "TWGType.ini";

    /**
     * Name of file used to store event senders.
     *
     */
    public static final String EVENT_SENDER_FILENAME = "TWGSender.ini";

    /**
     * Name of file used to store publish events by locale.
     *
     */
    public static final String PUBLISH_BY_LOCALE_FILENAME = "TWGPublish.ini";

    /**
     * Name of file used to store publish events by keyword.
     *
     */
    public static final String PUBLISH_BY_KEYWORD_FILENAME = "TWGPubEvnt.ini";

    /**
     * Name of file used to store publish events by detail.
     *
     */
    public static final String PUBLISH_DETAIL_FILENAME = "TWGPubDetail.ini";

    /**
     * Name of file used to store event cause, filter, action chains.
     *
     */
    public static final String EVENT_PLAN_FILENAME = "TWGEventPlan.ini";

    /**
     * Name of the event correlator file.
     */
    public static final String EVENT_CORR_FILENAME = "TWGCorrelator.ini";

    /**
     * Name of file used to store variable definitions for event system.
     */
    public static final String EVENT_SYSVAR_FILENAME = "EventSysVar.prop";

    /**
     * Event cache file signature.
     *
     */
    public static final int EVENT_CACHE_FILE_SIGNATURE = 621656671;

    /**
     * Event cache file name.
     *
     */
    public static final String EVENT_CACHE_FILE_NAME = "EventCache.log";

    /**
     * Number of reserved slots in event cache data store.
     *
     */
    public static final int EVENT_CACHE_RESERVED_SLOTS = 15;

    /**
     * Resource bundle name.
     *
     */
    public static final String RESOURCE_BUNDLE_NAME = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

    /**
     * String used to identify TWGRas trace/log entries originating in
     * this package/layer.
     *
     */
    private static final String RAS_HEADER = "EventServer: ";

    /**
     * Server state, unknown.
     *
     */
    public static final int SERVER_STATE_UNKNOWN = 0;

    /**
     * Server state, initializing.
     *
     */
    public static final int SERVER_STATE_INITIALIZING = 1;

    /**
     * Server state, ready.
     *
     */
    public static final int SERVER_STATE_READY = 2;

    /**
     * Server state, running.
     *
     */
    public static final int SERVER_STATE_RUNNING = 3;

    /**
     * Server state, terminating.
     *
     */
    public static final int SERVER_STATE_TERMINATING = 4;

    /**
     * Static, so getState() can read it without an instance. run() moves it from INITIALIZING to
     * READY and then RUNNING, and terminate() sets TERMINATING. If initialization fails it stays
     * INITIALIZING; SERVER_STATE_UNKNOWN is never assigned here.
     */
    private static int state = SERVER_STATE_INITIALIZING;

    /**
     * Set by the constructor after the service node is created, so it stays null if node creation
     * or the bundle lookup throws.
     */
    private static MultiLocaleBundle bundle = null;

    /**
     * Created in the constructor and shared by all the code here. It receives every enqueued
     * event, is handed to the forwarder and the distributed plan manager, and is closed either by
     * run() on failure or by terminate().
     */
    private static TWGEventManagerServiceNode eventManagerServiceNode = null;

    /**
     * Assigned first in the constructor so that the activation listener registration later in the
     * constructor can pass it.
     */
    private static TWGEventServer eventServer = null;

    /**
     * Created only when run() initializes successfully. terminate() shuts it down and clears it,
     * so getEventForwarder() returns null before a successful start and after shutdown.
     */
    private static TWGEventForwarder eventForwarder = null;

    // Classes loaded by run(), in this prerequisite order.
    private static Vect classRefs = new Vect();
    /**
     * run() loads each name with Class.forName. A missing class sets error but does not stop the
     * loop, so every missing name gets logged.
     */
    private static String classNames[] = {
        "com.syrerio.twg.alertmgr.TWGEventLogManager",
        "com.syrerio.twg.alertmgr.TWGActionLogManager",
        "com.syrerio.twg.alertmgr.TWGEventFilterManager",
        "com.syrerio.twg.alertmgr.TWGActionManager",
        "com.syrerio.twg.alertmgr.TWGEventTypeManager",
        "com.syrerio.twg.alertmgr.TWGPublishManager",
        "com.syrerio.twg.alertmgr.TWGEventSenderManager",
        "com.syrerio.twg.alertmgr.TWGEventActionPlanManager",
        "com.syrerio.twg.alertmgr.TWGEventGroupManager",
        "com.syrerio.twg.alertmgr.TWGEventListenerManager",
        "com.syrerio.twg.alertmgr.TWGEventServerListenerManager",
        "com.syrerio.twg.alertmgr.TWGDistEventActionPlanManager",
        "com.syrerio.twg.alertmgr.TWGEventSysVar",
        "com.syrerio.twg.alertmgr.TWGEventUserExitManager"
    };
    /**
     * Shared failure flag set by the constructor or by any step in run(). Each later step tests it
     * first, so one failure skips all remaining steps, and at the end of run() it causes the
     * service node to close.
     */
    private static boolean error = false;

    /**
     * Monitor that run() waits on after startup; terminate() notifies it.
     */
    private Object waitobj = new Object();

    /**
     * Loop condition of run()'s idle wait. terminate() clears it before notifying so that the
     * woken thread leaves the loop.
     */
    private boolean serverActive = true;

    /**
     * Data directory with a trailing separator, set in run(). Every data file name is appended to
     * it, e.g. dataPath + TWGFilter.ini. It stays null until run() reaches that point, or if an
     * earlier step failed.
     */
    private static String dataPath = null;

    /**
     * Log directory with a trailing separator, set together with dataPath and exposed only through
     * getLogPath().
     */
    private static String logPath = null;

    /**
     * Default constructor.
     *
     */
    public TWGEventServer() {

        // keep instance
        eventServer = this;

        // Tracing here and throughout is done only when the alerts trace flag is on.
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L, "TWGEventServer constructor");
        }

        Exception excp = null;
        // Both failures below are collected into excp and handled in one place. The bundle is
        // fetched only if the node was created.
        try {
            // setup service node
            eventManagerServiceNode =
                new TWGEventManagerServiceNode(SERVICE_NODE_NAME);
            if (eventManagerServiceNode == null) {
                throw new ServiceNodeClosedException("ServiceNode.Create failed");
            }
            if (TWGRas.isTraceALERTS) {
                String msg = new StringBuffer().append(eventManagerServiceNode.
                                                       Name()).append(
                    " service node created").
                    toString();
                TWGRas.debug(128L, msg);
            }

            // Fetch resource bundle.
            bundle = MultiLocaleBundle.getSharedBundle(RESOURCE_BUNDLE_NAME);
        }
        catch (ServiceNodeException x) {
            excp = x;
        }
        catch (MissingResourceException x) {
            excp = x;
        }
        // On failure the error flag is set and no activation listener is registered, so run() will
        // skip all initialization and close whatever node exists.
        if (excp != null) {
            error = true;
            System.out.println(excp.getMessage());
            excp.printStackTrace();
            TWGRas.error(128L, "TWGEventServer exception: ", excp);
        }
        else {
            // Registration happens only on success and passes the instance saved at the top of the
            // constructor.
            TWGRemoteTaskManager.addActivationListener(
                eventManagerServiceNode, 12345L, eventServer);
        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L, "TWGEventServer constructor");
        }

    }

    /**
     * Server activation method, from TWGTaskServer.
     *
     * @param task Task to activate server for.
     * @return always <b>true</b>.
     */
    public boolean serverActivate(TWGTask task) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryExit(128L, "TWGEventServer.serverActivate");
        }
        // Reports success whatever the task; the real startup work is in run().
        return true;
    }

    /**
     * Server main method, from TWGTaskServer.
     *
     */
    public void run() {

        // Names the thread that performs initialization and then parks in the wait loop at the end
        // of run().
        Thread.currentThread().setName("TWGEventServerMain");

        if (!error) {
            // Loads the classes in the listed order; each one loaded is kept in classRefs.
            for (int i = 0; i < classNames.length; i++) {
                try {
                    classRefs.addElement(Class.forName(classNames[i]));
                }
                catch (ClassNotFoundException e) {
                    error = true;
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                    TWGRas.error(128L,
                                 "TWGEventServerMain: exception!", e);
                }
            }
        }

        // The paths are built only when nothing has failed, so on an earlier failure getDataPath()
        // and getLogPath() return null.
        if (!error) {
            dataPath = new StringBuffer().append(TWGEnvironment.getDataDirectory()).
                       append(File.separator).toString();

            logPath = new StringBuffer().append(TWGEnvironment.getLogDirectory()).
                      append(File.separator).toString();
        }

        // Each step from here on follows the same pattern: skip if error is already set; otherwise
        // initialize, and on a false result set error and report to both the console and the trace
        // log. For example, if the filter manager fails, the sysvar, action, type and all later
        // managers are never initialized.
        if (!error && !TWGEventLogManager.initialize(
            new StringBuffer().append(dataPath).append(EVENT_LOG_FILENAME).
            toString())
            ) {
            error = true;
            String msg = "Event log manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        if (!error && !TWGActionLogManager.initialize(
            new StringBuffer().append(dataPath).append(ACTION_LOG_FILENAME).
            toString())
            ) {
            error = true;
            String msg = "Action log manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        // Filled with the license attribute values of every functionality key starting with
        // event_filter_enable. If there are no such keys it stays empty and is still passed to the
        // filter manager.
        StringValueSet enabledFilterSet = new StringValueSet();

        if (!error) {
            StringValueSet keys = License.getFunctionalityPropertiesByPrefix(
                "event_filter_enable");

            for (int i = 0; i < keys.Length(); i++) {
                enabledFilterSet.InsertValue(License.getProductFunctionalityAttribute(keys.GetValue(i)));
            }
        }

        // The filter manager receives both its file and the license-derived set of enabled
        // filters.
        if (!error && !TWGEventFilterManager.initialize(
            new StringBuffer().append(dataPath).append(EVENT_FILTER_FILENAME).
            toString(), enabledFilterSet)
            ) {
            error = true;
            String msg = "Event filter manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        if (!error && !TWGEventSysVar.initialize(
            new StringBuffer().append(dataPath).append(EVENT_SYSVAR_FILENAME).
            toString())
            ) {
            error = true;
            String msg = "Event SysVar manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }
        
        // The extensions and root directories are computed even after a failure; they are used
        // only by the action, publish and user exit steps.
        String extDir = new StringBuffer().append(TWGEnvironment.getExtensionsDirectory()).append(File.separator).toString();
        String sysDir = new StringBuffer().append(TWGEnvironment.getRootDirectory()).append(File.separator).toString();

        // Built in the same way from keys with the event_action_disable prefix, and given to the
        // action manager.
        StringValueSet disabledActionSet = new StringValueSet();

        if (!error) {
            StringValueSet keys = License.getFunctionalityPropertiesByPrefix(
                "event_action_disable");

            for (int i = 0; i < keys.Length(); i++) {
                disabledActionSet.InsertValue(License.getProductFunctionalityAttribute(keys.GetValue(i)));
            }
        }

        // The action manager gets its file, the extensions and root directories, and the
        // license-disabled actions.
        if (!error && !TWGActionManager.initialize(
            new StringBuffer().append(dataPath).append(ACTION_FILENAME).toString(),
            extDir,sysDir,disabledActionSet)
            ) {
            error = true;
            String msg = "Event action manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        if (!error && !TWGEventTypeManager.initialize(
            new StringBuffer().append(dataPath).append(EVENT_TYPE_FILENAME).
            toString())
            ) {
            error = true;
            String msg = "Event type manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        // The publish manager takes the root directory and three data files: by locale, by keyword
        // and detail.
        if (!error && !TWGPublishManager.initialize(
            sysDir,
            new StringBuffer().append(dataPath).append(PUBLISH_BY_LOCALE_FILENAME).
            toString(), 
            new StringBuffer().append(dataPath).append(PUBLISH_BY_KEYWORD_FILENAME).
        	toString(),
            new StringBuffer().append(dataPath).append(PUBLISH_DETAIL_FILENAME).
            toString()
            )
        ) {
            error = true;
            String msg = "Publish event manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        if (!error && !TWGEventSenderManager.initialize(
            new StringBuffer().append(dataPath).append(EVENT_SENDER_FILENAME).
            toString())
            ) {
            error = true;
            String msg = "Event sender manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        // The group manager takes no file and runs after the sender manager.
        if (!error && !TWGEventGroupManager.initialize()) {
            error = true;
            String msg = "Event group manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        // License values under event_action_plan_enable, handed to the action plan manager.
        StringValueSet enabledPlanSet = new StringValueSet();

        if (!error) {
            StringValueSet keys = License.getFunctionalityPropertiesByPrefix(
                "event_action_plan_enable");

            for (int i = 0; i < keys.Length(); i++) {
                enabledPlanSet.InsertValue(License.getProductFunctionalityAttribute(keys.GetValue(i)));
            }
        }

        if (!error && !TWGEventActionPlanManager.initialize(
            new StringBuffer().append(dataPath).append(EVENT_PLAN_FILENAME).
            toString(), enabledPlanSet)
            ) {
            error = true;
            String msg = "Event action plan manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        // The distributed plan manager is given the service node instead of a file.
        if (!error && !TWGDistEventActionPlanManager.initialize(eventManagerServiceNode)) {
            error = true;
            String msg = "Distributed Event action plan manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        // User exits are located through the extensions directory.
        if (!error && !TWGEventUserExitManager.initialize(extDir)) {
            error = true;
            String msg = "Event user exit manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        // The correlator is the last manager started; if it succeeds, error is still false and
        // services start below.
        if (!error && !TWGCorrelatorManager.initialize(
            new StringBuffer().append(dataPath).append(EVENT_CORR_FILENAME).toString())) {
            error = true;
            String msg = "Event correlator manager initialization failed";
            System.out.println(msg);
            TWGRas.error(128L, msg);
        }

        // Events enabled so start services to process them.
        if (!error) {
            // READY is set before the forwarder starts and the cache is replayed; RUNNING only
            // follows once the router listeners are added.
            state = SERVER_STATE_READY;

            // Start event forwarder
            int wakeup;
            EventServerProperties eventServerProperties = new EventServerProperties();
            // A retry interval of zero or below is clamped to 1. For example, a configured -5
            // becomes 1, so the forwarder always gets a positive wakeup.
            wakeup = eventServerProperties.getForwarderRetryInterval();
            if (wakeup <= 0)
                wakeup = 1;
            
            // The forwarder keeps its queue in QueuedEvents.ini under the data directory and uses
            // the clamped wakeup; the last argument is passed as given.
            eventForwarder = new TWGEventForwarder(
                eventManagerServiceNode, dataPath, "QueuedEvents.ini", wakeup, 10);

            // Process previously unprocessed events that cached to disk.
            DataStore eventCache = null;
            try {
            	if (TWGOutput.outputEnabled){
                    System.out.println(new StringBuffer().append("Accessing datastore: ").append(dataPath).append(EVENT_CACHE_FILE_NAME).toString());
            	}
                // Opens, or creates, the event cache file, checked against
                // EVENT_CACHE_FILE_SIGNATURE.
                eventCache = new DataStore(
                    new StringBuffer().append(dataPath).append(
                        EVENT_CACHE_FILE_NAME).toString(),
                    EVENT_CACHE_FILE_SIGNATURE, true, false);
                // A store that was just created has nothing to replay, so only an existing cache
                // is read.
                if (!eventCache.isNew()) {
                    if (TWGRas.isTraceALERTS) {
                        TWGRas.debug(128L,
                                     "Processing unprocessed events");
                    }
					if (TWGOutput.outputEnabled){
                        System.out.println("Processing unprocessed events");
					}
                    // The enumerator first collects every decoded event into this vector. The
                    // events are enqueued only after enumeration of the store has finished.
                    Vect unprocessedEvents = new Vect();
                    EventCacheEnumerator ece = new EventCacheEnumerator(
                        unprocessedEvents);
                    eventCache.enumerate(ece);
                    Enumeration e = unprocessedEvents.elements();
                    while (e.hasMoreElements()) {
                        eventManagerServiceNode.eventProcessorEnqueue(e.
                            nextElement());
                    }
                    unprocessedEvents = null;
                    ece = null;
                }
                // The cache is closed and deleted whether or not it was replayed, so the next
                // start finds a new store and does not replay the same events again.
                eventCache.close();
                eventCache.delete();
            }
            catch (DataStoreException dse) {
                // A cache failure is only logged. It does not set error, so the server still
                // registers its listeners and reaches RUNNING.
                TWGRas.error(128L,
                             "EventServer: Processing event cache failed !",
                             dse);
				System.out.println(new StringBuffer().append("EventServer: Processing event cache failed !").
                        append(dse).toString());
            }
            eventCache = null;

            // Turn on event listener.
            TWGEventRouter.addListener(this);
            
            // Add an event mapping management listener
            TWGEventMappingManagement temm = new TWGEventMappingManagement();
            // A second router listener handles event mapping management alongside this server.
            TWGEventRouter.addListener(temm);

            // Reached only when every step succeeded; events from the router are now being
            // enqueued.
            state = SERVER_STATE_RUNNING;
        }

        // Called on both success and failure paths, so the task manager always learns that this
        // task server finished starting.
        TWGRemoteTaskManager.taskServerReady(eventManagerServiceNode, TASK_ID);

        // Server not successfully initialized so shutdown service node.
        if (error && eventManagerServiceNode != null) {
            // On failure the node is closed here; a close error is only logged.
            try {
                eventManagerServiceNode.Close();
            }
            catch (ServiceNodeException e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
                TWGRas.error(128L,
                             "TWGEventServerMain: exception!", e);
            }
        }
        // The same completion message goes to trace and, when output is enabled, to the console,
        // naming the outcome.
        if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, new StringBuffer().append(
                "TWGEventServer initializations finished ").append(
                error ? "unsuccessfully" : "successfully").toString());
        }
        if (TWGOutput.outputEnabled) {
            System.out.println(new StringBuffer().append(
                "TWGEventServer initializations finished ").append(
                error ? "unsuccessfully" : "successfully").toString());
        }

        // Keeps run() from returning until terminate() clears serverActive. Interrupts are ignored
        // and the flag is checked again, so only terminate() ends the loop.
        while (serverActive) {
            synchronized (waitobj) {
                try {
                    waitobj.wait();
                }
                catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Server deactivation method, from TWGTaskServer.
     *
     */
    public void serverDeactivate() {
        // Deactivation through the task server interface delegates all shutdown work to
        // terminate().
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                         "TWGEventServer.serverDeactivate");
        }
        terminate();
        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                        "TWGEventServer.serverDeactivate");
        }
    }

    /**
     * Subtask activation method, from TWGTaskServer.
     *
     */
    public int subtaskActivate(TWGTaskActivation act) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryExit(128L,
                             "TWGEventServer.subtaskActivate");
        }
        // Always returns 0; subtask activations are not handled.
        return 0;
    }

    /**
     * Subtask deactivation method, from TWGTaskServer.
     *
     */
    public void subtaskDeactivate(TWGTaskActivation act) {
        // Only traces; nothing is undone here.
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryExit(128L,
                             "TWGEventServer.subtaskDeactivate");
        }
    }

    // Implementation of RemoteTaskActivationListener interface
    /**
     * Called when a remote task is activated.
     *
     */
    public void taskActivated(TWGRemoteTaskActivation act) {
        // Only traced; remote task activations need no action.
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryExit(128L,
                             "TWGEventServer.taskActivated");
        }
    }

    // Implementation of RemoteTaskActivationListener interface
    /**
     * Called when a remote task is deactivated.
     *
     */
    public void taskDeactivated(TWGRemoteTaskActivation act) {
        // Only traced, like taskActivated.
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryExit(128L,
                             "TWGEventServer.taskDeactivated");
        }
    }

    // Implementation of RemoteTaskActivationListener interface
    /**
     * Called when a remote task server is deactivated.
     *
     */
    public void serverDeactivated() {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L,
                         "TWGEventServer.serverDeactivated");
        }
        // A remote server deactivation shuts down in the same way as serverDeactivate().
        terminate();
        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L,
                        "TWGEventServer.serverDeactivated");
        }
    }

    /**
     * Method to shutdown the server.
     *
     */
    private void terminate() {

        if (TWGRas.isTraceALERTS) {
            TWGRas.entry(128L, "TWGEventServer.terminate");
        }

        // TERMINATING is published first, before the listeners and resources are released.
        state = SERVER_STATE_TERMINATING;

        // disable listener
        TWGEventRouter.removeListener(this);

        // Deregisters the activation listener by name, the counterpart of the constructor's
        // registration.
        TWGRemoteTaskManager.removeActivationListener("TWGEventServer");

        // The null check covers a failed startup where no forwarder was ever created; clearing it
        // makes getEventForwarder() return null afterwards.
        if (eventForwarder != null) {
            eventForwarder.shutdown();
            eventForwarder = null;
        }

        if (eventManagerServiceNode != null) {
            try {
                // A failure to close the node is logged, and shutdown continues to the data
                // stores.
                eventManagerServiceNode.Close();
            }
            catch (ServiceNodeException e) {
                TWGRas.error(128L, "Service node exception", e);
            }
        }

        // Manager data stores are closed after the node, so no further queued work arrives from
        // it.
        closeDataStores();

        // Clearing the flag before notifyAll makes the woken run() thread see false and return.
        serverActive = false;
        synchronized (waitobj) {
            waitobj.notifyAll();
        }

        if (TWGOutput.outputEnabled) {
            System.out.println("TWGEventServer.terminate: Shutdown complete");
        }

        if (TWGRas.isTraceALERTS) {
            TWGRas.exit(128L, "TWGEventServer.terminate: Shutdown complete");
        }

    }

    /**
     * Method to return current state of the server.
     *
     */
    public static int getState() {
        // Any thread can read it; the transitions are described at the field.
        return state;
    }

    /**
     * Method to return shared resource bundle.
     *
     */
    public static MultiLocaleBundle getBundle() {
        // Returns null if the constructor failed before or during the bundle lookup.
        return bundle;
    }
    
    /**
     * Method to return service node for manager.
     *
     */
    public static TWGEventManagerServiceNode getServiceNode() {
        return eventManagerServiceNode;
    }

    /**
     * Method to return unique server id.
     *
     */
    public static long getServerUID() {
        // Returns 0 if the unique id cannot be read. Otherwise it reads a 64-bit value from offset
        // 0 of the local unique id bytes.
        long uid = 0L;
        try {
            byte uidBytes[] = ServiceNode.LocalUniqueID();
            uid = IntelByteBuffer.ReadLong64(uidBytes, 0);
        }
        catch (ServiceNodeException e) {
            if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L, "TWGEventServer.getServerUID(): exception!", e);
            }
            if (TWGOutput.outputEnabled) {
                System.out.println(
                    new StringBuffer().append("TWGEventServer.getServerUID(): exception! ").append(
                        e.getMessage()).toString());
            }
        }
        return uid;
    }

    /**
     * Method to return server system name.
     *
     */
    public static String getServerName() {
        // Returns null if the local system name cannot be obtained; the failure is only traced or
        // printed.
        String name = null;
        try {
            name = ServiceNode.LocalSystemName();
        }
        catch (ServiceNodeException e) {
            if (TWGRas.isTraceALERTS) {
                TWGRas.debug(128L, "TWGEventServer.getServerName(): exception!", e);
            }
            if (TWGOutput.outputEnabled) {
                System.out.println(
                    new StringBuffer().append("TWGEventServer.getServerName(): exception! ").append(
                        e.getMessage()).toString());
            }
        }
        return name;
    }

    /**
     * Method to return event forwarder.
     *
     */
    public static TWGEventForwarder getEventForwarder() {
        // Null until run() succeeds, and again after terminate().
        return eventForwarder;
    }

    /**
     * Method to return current data directory.
     *
     */
    public static String getDataPath() {
        // Includes the trailing separator; null before run() builds it or when startup failed
        // first.
        return dataPath;
    }

    /**
     * Method to return current log directory.
     *
     */
    public static String getLogPath() {
        // Includes the trailing separator; null under the same conditions as getDataPath().
        return logPath;
    }

    /**
     * Method to close data stores.
     *
     */
    static void closeDataStores() {
        // Shuts down eight managers, in the reverse of the order run() initializes them, from the
        // action plan manager back to the event log manager.
        TWGEventActionPlanManager.shutdown();
        TWGEventSenderManager.shutdown();
        TWGPublishManager.shutdown();
        TWGEventTypeManager.shutdown();
        TWGActionManager.shutdown();
        TWGEventFilterManager.shutdown();
        TWGActionLogManager.shutdown();
        TWGEventLogManager.shutdown();
    }

    /**
     * This class implements a DataStore Enumerator and is used to
     * extract previously unprocessed events that have been cached
     * to disk.
     *
     */
    private static class EventCacheEnumerator implements DataStoreEnumeration {

        /**
         * The caller's vector; element() appends to it, and run() enqueues its contents once
         * enumeration ends.
         */
        private Vect events = null;

        /**
         * Constructor used to configure instance before retrieving cached events.
         *
         */
        public EventCacheEnumerator(Vect v) {
            events = v;
        }

        /**
         * Method called while extracting cached events.
         *
         */
        public void element(long key, byte[] data, int length) {
            // Skip reserved slots
            if (key > EVENT_CACHE_RESERVED_SLOTS) {
                // Keys up to and including EVENT_CACHE_RESERVED_SLOTS are skipped: key 15 is
                // ignored and key 16 is decoded. Each remaining record's bytes are decoded into a
                // TWGBaseEvent.
                TWGBaseEvent baseEvent = new TWGBaseEvent(new IntelByteBuffer(
                    data));
                events.addElement(baseEvent);
            }
        }

    }

    // TWGEventListener interface implementation
    /**
     * Method called that accepts event from TWGEventRouter.
     *
     */
    public void receiveEvent(TWGEventEvent event) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L, "TWGEventServer.receiveEvent");
        }

        // Enqueues the event wrapped inside the router event, on the same queue used for cache
        // replay.
        eventManagerServiceNode.eventProcessorEnqueue(event.getEvent());

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L, "TWGEventServer.receiveEvent");
        }
    }

    /**
     * Method called that accepts publish vector from TWGEventRouter.
     *
     */
    public void receivePublishList(Vector publishList){
        // Each element must be a TWGPublish, since it is cast before being passed on; elements are
        // enqueued in vector order.
        Enumeration enumerate = publishList.elements();
        while (enumerate.hasMoreElements()){
            receivePublish((TWGPublish)enumerate.nextElement());
        }
    }

    /**
     * Method called that accepts publish event from TWGEventRouter.
     *
     */
    public void receivePublish(TWGPublish publish) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L, "TWGEventServer.receivePublish, class name = "+publish.getClass().getName());
        }

        // The publish object itself is enqueued, unchanged.
        eventManagerServiceNode.eventProcessorEnqueue(publish);

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L, "TWGEventServer.receivePublish");
        }
    }

    /**
     * Method called that accepts unpublish event from TWGEventRouter.
     *
     */
    public void receiveUnpublish(TWGUnpublish unpublish) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.entryH(128L, "TWGEventServer.receiveUnpublish, class name = "+unpublish.getClass().getName());
        }

        // Unpublish requests share the event processor queue with events and publishes.
        eventManagerServiceNode.eventProcessorEnqueue(unpublish);

        if (TWGRas.isTraceALERTS) {
            TWGRas.exitH(128L, "TWGEventServer.receiveUnpublish");
        }
    }
}
