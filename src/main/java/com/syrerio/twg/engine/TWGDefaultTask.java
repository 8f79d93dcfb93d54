/*
 * Starts, shares and stops a task's server, which is a native executable, a Java class in this
 * JVM, or a Java class run in a separate JVM from a command line, and forwards managed object
 * events to that server's service node. serverActivate and serverDeactivate share one
 * ServerActivationRecord per server name or service node through static maps locked on
 * activeServerNodes, and a use count lets only the last user stop the server. Task definitions are
 * parsed from properties by initializeTaskFromProperties and persisted by saveData and restoreData
 * together with an MD5 of the properties, so a changed definition is re-read on restore. The
 * nested ManagedObjectListener queues notification objects whose process methods send commands to
 * every interested registered task's service node.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.GenericPoller;
import com.syrerio.twg.libs.GenericWaiter;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class TWGDefaultTask extends TWGTask implements GenericWaiter {

    public static final String CLASSNAME = "com.syrerio.twg.engine.TWGDefaultTask";
    
    /**
     * Parallel to iconKeysRequired, so index i of one applies to index i of the other.
     * initializeTaskFromProperties relies on this order and uses index 4 (toolbar) as the fallback
     * for index 5 (toolbar rollover).
     */
    static final String[] iconKeys = {
        "Icon.Large",
        "Icon.Large.Selected",
        "Icon.Small",
        "Icon.Small.Selected",
        "Icon.Toolbar",
        "Icon.Toolbar.Rollover"
    };
    
    /**
     * Every entry is false, so no icon property is mandatory; setting an entry true makes an empty
     * value for that key abort task creation.
     */
    static final boolean[] iconKeysRequired = {
        false,
        false,
        false,
        false,
        false,
        false,
    };

    /**
     * IPC flag - subtask activation commands are sent to the service node
     *
     */
    public static final byte WANT_ACTIVATION_COMMAND = 0x01;

    /**
     * IPC flag - notification of managed object creation and deletion sent
     *
     */
    public static final byte WANT_MO_LIFECYCLE_COMMAND = 0x02;

    /**
     * IPC flag - notification of managed object state change sent
     *
     */
    public static final byte WANT_MO_STATE_COMMAND = 0x04;

    /**
     * IPC flag - notification of managed object address entry changes sent
     *
     */
    public static final byte WANT_MO_ADDRCHG_COMMAND = 0x08;

    /**
     * IPC flags - all flags that may be saved to the data store
     */
    public static final byte IPCFLAGS_SAVE_MASK = WANT_ACTIVATION_COMMAND |
	WANT_MO_LIFECYCLE_COMMAND |
	WANT_MO_STATE_COMMAND |
	WANT_MO_ADDRCHG_COMMAND;

    /**
     * Name assigned to notification queue
     *
     */
    private static final String NOTIFICATION_QUEUE_NAME = "TWGDefaultTask Notify";

    /**
     * Notification queue timeout value
     *
     */
    private static final int NOTIFICATION_QUEUE_TIMEOUT = 300000;

    /**
     * Listener instance to receive managed object lifecycle events
     *
     */
    static ManagedObjectListener myListener = null;

    /**
     * Collection of tasks to be notified of managed object creation
     * and deletion events
     *
     */
    static Set moLifeListeners = Collections.synchronizedSet(new HashSet());

    /**
     * Collection of tasks to be notified of managed object state
     * change events
     *
     */
    static Set moStateListeners = Collections.synchronizedSet(new HashSet());

    /**
     * Collection of tasks to be notified of managed object address entry
     * changes
     *
     */
    static Set moAddrChgListeners = Collections.synchronizedSet(new HashSet());

    /**
     * Listeners to be notified of addition or deletion of
     * client services
     *
     */
    static Map moSvcListenerRegistered = Collections.synchronizedMap(new HashMap());
    /**
     * Map from service name to a Set of ServiceListener entries for service additions; each Set is
     * synchronized and is handed to queued ClientServiceChangeNotification objects, which iterate
     * it while holding its lock.
     */
    static Map moSvcAddListeners = Collections.synchronizedMap(new HashMap());
    /**
     * Same layout as moSvcAddListeners, for service removals.
     */
    static Map moSvcDelListeners = Collections.synchronizedMap(new HashMap());

    /**
     * Active server activation records mapped by server name and
     * by service node address
     *
     */
    static Map activeServerNames = Collections.synchronizedMap(new HashMap());
    /**
     * For a server that has both a name and a service node, both maps point at the same
     * ServerActivationRecord. Lookups, inserts, removals and useCount changes all happen while
     * holding the activeServerNodes lock, which therefore also guards activeServerNames.
     */
    static Map activeServerNodes = Collections.synchronizedMap(new HashMap());

    /**
     * Queue of notifications to be sent to service nodes
     *
     */
    static QueueBatch notificationQueue =
	new QueueBatch(NOTIFICATION_QUEUE_NAME, 1, true, NOTIFICATION_QUEUE_TIMEOUT);

    /**
     * Collection of tasks whose new subtask definitions will be installed
     * when the scheduler is ready
     *
     */
    private static List tasksToUpdate;

    /**
     * Task server activation record
     *
     * Shared by all tasks which use the same server.
     */
    private ServerActivationRecord serverActivation = null;

    /**
     * Classes of interest
     *
     * Managed object classes for which notifications are sent
     * to the service node
     */
    StringValueSet classesOfInterest = new StringValueSet();

    /**
     * Notification command code
     *
     * This must be specified when IPC flags are set
     */
    private long commandCode;

    /**
     * Flags for controlling managed object notifications; see above
     *
     * Zero by default
     */
    private byte ipcFlags;

    /**
     * MD5 hash of properties when task saved
     *
     */
    private byte[] md5Hash = new byte[16];

    /**
     * Pending subtask definitions collected during a refresh, keyed by subtask ID, with
     * newSubtaskIDs holding the same IDs as a set. Both stay non-null until updateSubtasks applies
     * them, and that is what initializeTaskFromProperties reports as a delayed update.
     */
    private Map newSubtasks = null;
    private StringValueSet newSubtaskIDs = null;
    
    /**
     * Set by restoreData when the stored MD5 differs from the hash of the current properties;
     * checkPersistentStoreLevel then re-reads the properties with refresh true.
     */
    private boolean propertiesChanged = false;
    
    /**
     * Must run before tasks are built if initializeTaskFromProperties is to do instance bindings,
     * because initialized() tests the listener created here. The same instance receives lifecycle
     * and state events and is the completion listener of every activation and deactivation
     * command.
     */
    public static void initialize() {
	myListener = new ManagedObjectListener();

	TWGManagedObject.RegisterLifeCycleListener(myListener);
	TWGManagedObject.RegisterStateListener(myListener);
    }

    /**
     * True once initialize has run; terminate unregisters the listener but leaves the field set,
     * so this stays true afterwards.
     */
    static boolean initialized() {
    	return myListener != null;
    }
    
    /**
     * Unregisters in the reverse order of initialize; before initialize has run it does nothing.
     */
    public static void terminate() {
        if (myListener != null) {
	    TWGManagedObject.UnregisterStateListener(myListener);
	    TWGManagedObject.UnregisterLifeCycleListener(myListener);
        }
    }

    /**
     * Lets the listener skip building and queuing a notification when no task asked for lifecycle
     * events.
     */
    static boolean hasLifeListeners() {
	return moLifeListeners.size() > 0;
    }

    static boolean hasStateListeners() {
	return moStateListeners.size() > 0;
    }

    static boolean hasAddrChgListeners() {
	return moAddrChgListeners.size() > 0;
    }

    /**
     * Activates this task's server, starting it only when no other active task already shares it,
     * then waits for the service node to become ready. Returns true on success. If a fresh start
     * fails, it destroys the started process, undoes the use count and logs the process stderr.
     */
    public boolean serverActivate()
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			 "TWGDefaultTask.serverActivate: taskID=" +
			 this.getID());
	}
	
	boolean success = true;
	
	// see if server is already active (could be shared by multiple tasks)
	// if not, start it

	String serverName = this.getServerName();
	int serverType = this.getServerType();
	String sn = this.getServiceNode();
	// startIt stays true only for the first user of a server; later users raise useCount and reuse
	// the running server.
	boolean startIt = true;

	// Looks up by server name first, then by service node, so tasks naming the same server or the
	// same node share one record. Example: task A with server X and node N registers a record
	// under X and N; task B with no server name but node N finds it by N and raises useCount from
	// 1 to 2.
	synchronized(activeServerNodes) {
	    if (serverName.length() > 0) {
		serverActivation = (ServerActivationRecord)
		    activeServerNames.get(serverName);
	    }
	    if (serverActivation == null && sn.length() > 0) {
		serverActivation =
		    (ServerActivationRecord) activeServerNodes.get(sn);
	    }
	    if (serverActivation == null) {
		serverActivation = new ServerActivationRecord();
		if (serverName.length() > 0) {
		    activeServerNames.put(serverName, serverActivation);
		}
		if (sn.length() > 0) {
		    activeServerNodes.put(sn, serverActivation);
		}
	    }
	    else {
		serverActivation.useCount++;
		startIt = false;
	    }

	    if (TWGRas.isTraceTASK) {
		TWGRas.debug(8192L,
			     "TWGDefaultTask.serverActivate: server=\"" +
			     serverName + "\", use count=" +
			     serverActivation.useCount +
			     ", start=" + startIt);
	    }
	}
	
	if (startIt) {

	    // if object state is deactivating, wait until it is
	    // deactivated before starting server to ensure server
	    // not terminated due to concurrent deactivation
	    while (this.getState() == 4) {
		try {
		    // Polls every 500 ms with no upper bound; an interrupt is swallowed and polling
		    // continues.
		    Thread.sleep(500);
		} catch (InterruptedException ie) {
		}
	    }
	    
	    // Type 2 is set by the Server property's exe attribute. The configured twg.start.native
	    // pattern receives the server name as argument 0 and the server parms as argument 1.
	    if (serverType == 2) {
		serverActivation.taskServerRunning = true;
		
		Object[] args = {this.getServerName(), this.getServerParms()};
		String cmd = MessageFormat.format(TWGConfigProperties
				      .get("twg.start.native"), args);
		if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
			 "TWGDefaultTask.serverActivate: " +
			 "starting native server, cmd = \"" + 
			 cmd + "\"");
		}
		try {
		    // Runtime.exec(String) splits the formatted command on whitespace, so a name or parms
		    // containing spaces become several arguments.
		    serverActivation.serverProcess =
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
		    TWGRas.error(8192L,
			 "TWGDefaultTask.serverActivate: " +
			 "exception starting native server for task " + 
			 this.getID() , e);
		    success = false;
		}
	    } else if (serverType == 1) {
		// Type 1 comes from the class attribute. With sameJVM the class is instantiated here and
		// its serverActivate is called with this task; otherwise a separate JVM is launched from
		// the twg.start.java pattern.
		if (isServerSameJVM()) {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
                             "TWGDefaultTask.serverActivate: instantiate java server, class = "
                             + this.getServerName());
		}
		    // createServerTask returns null on any load or instantiation error, and that becomes a
		    // failed activation.
		    serverActivation.serverTask = createServerTask();
		    if (serverActivation.serverTask != null) {
			if (TWGRas.isTraceTASK) {
			    TWGRas.debug(8192L,
				"TWGDefaultTask.serverActivate: calling serverActivate()");
                                }
			serverActivation.serverTask.serverActivate(this);
		    } else {
			success = false;
		    }
		} else {
		    serverActivation.taskServerRunning = true;
		    
		    // When activation commands are forwarded, the new JVM must be the one that creates the
		    // service node, so this polls once a second until no connection to the node is active,
		    // with no time limit.
		    if ((ipcFlags & WANT_ACTIVATION_COMMAND) != 0) {

			// wait for service node to not exist so this
			// server is the one that creates it
			
			while (this.checkServiceNode()) {
			    if (TWGRas.isTraceTASK) {
				TWGRas.debug(8192L,
					     "TWGDefaultTask.serverActivate: service node already exists for " +
					     serverName);
			    }
			    
			    try {
				Thread.sleep(1000);
			    } catch (InterruptedException ie) {
			    }
			}
		    }
		    
		    // check class for main() method; if present use as is;
		    // if not, use Runner class instead and pass original
		    // server name in

		    String mainParms = serverName;
		    // Default launch runs the runner class with the server class name as its parameter;
		    // this is replaced below when the server class has its own main.
		    String runnerClassName = "com.syrerio.twg.engine.TWGRunner";
		    
		    try {
			// Example: if the server class declares public static main(String[]), the command runs
			// that class directly with the server parms. If it does not, NoSuchMethodException
			// keeps the runner and passes it the server class name.
			Class serverClass = Class.forName(serverName);

			Class[] mainArgArray = new Class[1];
			// "[Ljava.lang.String;" is the JVM binary name of String[], which gives the parameter
			// type needed to look up main.
			mainArgArray[0] = Class.forName("[Ljava.lang.String;");

			// throws NoSuchMethodException

			serverClass.getMethod("main", mainArgArray);

			// ok, main method found; use simple class name

			mainParms = this.getServerParms();
			runnerClassName = serverName;
		    } catch (ClassNotFoundException e) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.serverActivate: error loading server class " +
				     serverName + " for task " +
				     this.getID(), e);
			success = false;
		    } catch (SecurityException e) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.serverActivate: error loading server class " +
				     serverName + " for task " +
				     this.getID(), e);
			success = false;
		    } catch (NoSuchMethodException e) {
			mainParms = serverName;
			runnerClassName = "com.syrerio.twg.engine.TWGRunner";
		    }
		    
		    if (success) {
			// Arguments for the twg.start.java pattern: 0 is the launch class, 1 its parameters, 2
			// and 3 the min and max heap values from java.ms and java.mx, and 4 the JIT flag as a
			// Boolean.
			Object[] args = {runnerClassName,
			                 mainParms,
			                 this.getServerMinHeapParm(),
			                 this.getServerMaxHeapParm(),
			                 new Boolean(this.isServerJIT())};
			String cmd = MessageFormat.format(TWGConfigProperties
							  .get("twg.start.java"), args);
			if (TWGRas.isTraceTASK) {
			    TWGRas.debug(8192L,
					 "TWGDefaultTask.serverActivate: " +
					 "starting java server, cmd = \"" + 
					 cmd + "\"");
			}
			try {
			    serverActivation.serverProcess =
				Runtime.getRuntime().exec(cmd);
			} catch (IOException e) {
			    TWGRas.error(8192L,
					 "TWGDefaultTask.serverActivate: " +
					 "exception starting java server for task " + 
					 this.getID() , e);
			    success = false;
			}
		    }
		}
	    } else {
		if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.serverActivate: " +
				 "no server task");
		}
	    }
	}
	
	// if server defined and server activation succeeded, wait for
	// service node to appear before returning

	if (success) {
	    if (sn.length() > 0) {
		if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.serverActivate: wait for service node " + 
				 sn);
		}

		// The setting is in milliseconds and becomes a count of one-second polls. Example: the
		// default 60000 gives up to 60 polls and 2500 gives 2; any value under 1000 gives 0, so
		// the loop never runs and success stays false.
		long timeout = TWGConfigProperties.
		    getAsLong("twg.task.svcnode.timeout", 60000L) / 1000;

		// success is reused as the readiness result, so a timeout turns an otherwise good start
		// into a failure and triggers the cleanup below.
		success = false;
		for (int i=0; !success && i<timeout; i++) {
		    // This wait also applies to tasks that only joined an existing server, so every
		    // sharing task waits for the same readiness before returning.
		    success = this.serverTaskIsReady();
		    if (!success) {
			try {
			    Thread.sleep(1000);
			} catch (InterruptedException ie) {
			}
		    }
		}
		
		if (TWGRas.isTraceTASK) {
		    if (success) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.serverActivate: wait for service node " + 
				     this.getServiceNode() +
				     " successful");
		    }
		    else {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.serverActivate: wait for service node " + 
				     this.getServiceNode() +
				     " timed out");
		    }
		}
	    }
	    else if (TWGRas.isTraceTASK) {
		TWGRas.debug(8192L,
			     "TWGDefaultTask.serverActivate: no service node to wait for");
	    }
	}
	
	// Listener registration happens only after readiness, so notifications are not sent to a
	// server that did not come up. serverDeactivate removes the task from the same sets using the
	// same flag tests.
	if (success) {
	    if ((ipcFlags & WANT_MO_LIFECYCLE_COMMAND) != 0) {
		moLifeListeners.add(this);
	    }
	    if ((ipcFlags & WANT_MO_STATE_COMMAND) != 0) {
		moStateListeners.add(this);
	    }
	    if ((ipcFlags & WANT_MO_ADDRCHG_COMMAND) != 0) {
		moAddrChgListeners.add(this);
	    }
	}

	// Only the task that started the server cleans up here; a task that merely joined a shared
	// server returns false and leaves the record to the others.
	if (!success && startIt) {

	    // clean up after failed start of the server process

	    if (serverActivation.serverProcess != null) {
		serverActivation.taskServerRunning = false;
		
		try {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.serverActivate: wait for process to complete");
		    }

		    // The failed process is destroyed and then awaited, so that exitValue() and
		    // the stderr read below cannot fail while the process still runs.
		    serverActivation.serverProcess.destroy();
		    // destroy is followed by waitFor so that exitValue and the stderr read below run
		    // against a finished process; an interrupt skips the wait.
		    serverActivation.serverProcess.waitFor();
		}
		catch (InterruptedException ix) {
		}

		// Undoes this task's use. If other users still hold the record, only this field is cleared
		// and no stderr is read; otherwise the record is removed from both maps but kept here for
		// the exit check.
		synchronized(activeServerNodes) {
		    if (serverActivation.useCount > 0) {
			serverActivation.useCount--;
			if (serverActivation.useCount > 0) {
			    serverActivation = null;
			}
			else {
			    if (serverName.length() > 0) {
				activeServerNames.remove(serverName);
			    }
			    if (sn.length() > 0) {
				activeServerNodes.remove(sn);
			    }
			}
		    }
		}
		
		if (serverActivation != null &&
		    serverActivation.serverProcess != null) {

		    // An exit value of 0 logs nothing; any other value dumps the captured stderr line by
		    // line.
		    int exitValue = serverActivation.serverProcess.exitValue();
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.serverActivate: process completed; exit value=" +
				     exitValue);
		    }

		    if (exitValue != 0) {
			InputStream stderr = serverActivation.serverProcess.getErrorStream();

			BufferedReader stderrReader;
			// Uses the environment's default encoding when one is set, and falls back to the
			// platform charset when it is null or unsupported.
			String strEncoding = TWGEnvironment.getDefaultEncoding();

			if (strEncoding != null) {
			    try {
				stderrReader = new BufferedReader(
				    new InputStreamReader(stderr, strEncoding));
			    }
			    catch (UnsupportedEncodingException uex) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.serverActivate: unsupported encoding " + strEncoding, uex);
				stderrReader = new BufferedReader(
				    new InputStreamReader(stderr));
			    }
			}
			else {
			    stderrReader = new BufferedReader(
			        new InputStreamReader(stderr));
			}

			String strErr = "";
			try {

			    // Reads until readLine returns null and closes the reader at end of stream; the
			    // later close only runs if the loop left the reader open.
			    while (strErr != null) {
				strErr = stderrReader.readLine();
				if (strErr != null) {
				    TWGRas.error(8192L,
						 "TWGDefaultTask.serverActivate: stderr: " +
						 strErr);
				}
				else {
				    stderrReader.close();
				    stderrReader = null;
				    strErr = null;
				}
			    }
			    if (stderrReader != null) {
				stderrReader.close();
				stderrReader = null;
			    }
			} catch (IOException iox) {
			    TWGRas.error(8192L,
					 "TWGDefaultTask.serverActivate: exception reading stderr", iox);
			}
		    }
		}
		else if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.serverActivate: double deactivate detected");
		}
	    }
	    else if (TWGRas.isTraceTASK) {
		TWGRas.debug(8192L,
			     "TWGDefaultTask.serverActivate: no server process");
	    }
	}
	    
	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.serverActivate: taskID=" +
			this.getID() + ", return " + success);
	}
	return success;
    }
    
    /**
     * Runs the same-JVM server's run() on the calling thread when the server wants a run thread.
     * Returns true when no run is needed or another caller is already running it. After its own
     * run() returns it returns false, and with no activation record it logs an error and returns
     * false.
     */
    public boolean serverTaskThread()
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			 "TWGDefaultTask.serverTaskThread: taskID=" +
			 this.getID());
	}
	
	boolean serverStarted = false;
	// Copied to a local so that serverDeactivate or done() clearing the field cannot null it in
	// the middle of this method.
	ServerActivationRecord activation = serverActivation;
	
	if (activation != null) {
	    if (activation.serverTask != null &&
		this.getServerType() != 2 &&
		this.isServerSameJVM() &&
		this.hasServerRunThread()) {
		
		// taskServerRunning lets only one caller enter run() for a shared record; the flag is
		// cleared when run() returns.
		if (!activation.taskServerRunning) {
		    activation.taskServerRunning = true;
		    
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.serverTaskThread: calling run()");
		    }
		    // Blocks the caller for the whole time the server runs.
		    activation.serverTask.run();
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.serverTaskThread: run() returned");
		    }

		    activation.taskServerRunning = false;
		}
		else {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.serverTaskThread: already running");
		    }
		    serverStarted = true;
		}
	    }
	    else {
		if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.serverTaskThread: not needed");
		}
		serverStarted = true;
	    }
	}
	else {
	    TWGRas.error(8192L,
			 "TWGDefaultTask.serverTaskThread: no server activation for taskID=" +
			 this.getID());
	}
	
	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.serverTaskThread: taskID=" +
			this.getID() + ", return " + serverStarted);
	}
	return serverStarted;
    }

    /**
     * Undoes serverActivate for this task: it leaves the listener sets, releases one use of the
     * shared record and stops the server only when this task was the last user. Returns true when
     * shutdown has finished on return, and false when completion is left to the waiter callbacks
     * isDone and done.
     */
    public boolean serverDeactivate()
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			 "TWGDefaultTask.serverDeactivate: taskID=" +
			 this.getID());
	}

	boolean deactivateComplete = true;

	// Uses the same flag tests as serverActivate, so removals match the earlier additions as long
	// as ipcFlags has not changed in between.
	if ((ipcFlags & WANT_MO_LIFECYCLE_COMMAND) != 0) {
	    moLifeListeners.remove(this);
	}
	if ((ipcFlags & WANT_MO_STATE_COMMAND) != 0) {
	    moStateListeners.remove(this);
	}
	if ((ipcFlags & WANT_MO_ADDRCHG_COMMAND) != 0) {
	    moAddrChgListeners.remove(this);
	}
	
	// locate server initially activated for this task; don't deactivate
	// task server if some other task which uses it is still requesting
	// it be active

	String serverName = this.getServerName();
	String sn = this.getServiceNode();

	synchronized(activeServerNodes) {
	    // A null record, or a use count already at zero, skips all shutdown work and returns true.
	    if (serverActivation != null && serverActivation.useCount > 0) {
		serverActivation.useCount--;
		if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.serverDeactivate: server=\"" +
				 serverName + "\", use count=" +
				 serverActivation.useCount);
		}

		// Other tasks still use the server, so only this task's reference is dropped and the
		// server keeps running.
		if (serverActivation.useCount > 0) {
		    serverActivation = null;
		}
		else {
		    if (serverName.length() > 0) {
			activeServerNames.remove(serverName);
		    }
		    if (sn.length() > 0) {
			activeServerNodes.remove(sn);
		    }
		    
		    if (serverActivation.serverTask != null) {
			if (TWGRas.isTraceTASK) {
			    TWGRas.debug(8192L,
					 "TWGDefaultTask.serverDeactivate: calling serverDeactivate()");
			}
			// For a same-JVM server, the server's own serverDeactivate runs first. If isDone still
			// reports unfinished, GenericPoller.wait receives this task as the waiter with
			// arguments 1000 and 60, and the callbacks isDone and done below decide completion and
			// clear the record.
			serverActivation.serverTask.serverDeactivate();
			deactivateComplete = isDone();
			if (!deactivateComplete) {
			    GenericPoller.wait(this, 1000, 60);
			}
		    }
		    else if (serverActivation.serverProcess != null) {

			// create a TaskDeactivationCommand, send it asynchronously
			// to the service node, and wait for completion
			
			if ((ipcFlags & WANT_ACTIVATION_COMMAND) != 0) {
			    // A separate-JVM server that takes activation commands is asked to shut itself
			    // down with a TaskDeactivationCommand that carries -1 in place of an activation
			    // id. Completion is then polled through isDone, whose exitValue check waits for
			    // the process to end.
			    TaskDeactivationCommand cmd =
				new TaskDeactivationCommand(this.getCommandCode(),
							    this.getServiceNode(),
							    -1,
							    myListener);
			    cmd.SetDestinationAddress(this.getServiceNode());
			    try {
				if (TWGRas.isTraceTASK) {
				    TWGRas.debug(8192L,
							 "TWGDefaultTask.serverDeactivate: send TaskDeactivationCommand (cc=" +
							 cmd.CommandCode() +
							 ") to " + cmd.DestinationAddress());
				}
				// Send failures are only logged; the poll below still runs, so the timeout path in
				// done can still destroy the process.
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			    }
			    catch (ServiceNodeException snx) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.serverDeactivate: error sending TaskDeactivationCommand for task " +
					     this.getID() +
					     " to " + cmd.DestinationAddress(), snx);
			    }
			    catch (InterruptedException ix) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.serverDeactivate: error sending TaskDeactivationCommand for task " +
					     this.getID() +
					     " to " + cmd.DestinationAddress(), ix);
			    }

			    deactivateComplete = isDone();
			    if (!deactivateComplete) {
				GenericPoller.wait(this, 1000, 60);
			    }
			}
			else {
			    
			    // kill server process
			    
			    if (TWGRas.isTraceTASK) {
				TWGRas.debug(8192L,
					     "TWGDefaultTask.serverDeactivate: destroy server process");
			    }
			    // Without activation commands the process is killed at once and the record
			    // dropped, so the method returns true without waiting for the process to exit.
			    serverActivation.serverProcess.destroy();
			    serverActivation = null;
			}
		    }
		    else {
			// With neither a server task nor a process, for example a task with no server defined,
			// the record is simply dropped.
			serverActivation = null;
		    }
		}
	    }
	}
	
	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.serverDeactivate: taskID=" +
			this.getID() + ", return " + deactivateComplete);
	}
	return deactivateComplete;
    }
    
    /**
     * Returns 0, 1 or 2. With activation commands forwarded it returns 2 once a
     * TaskActivationCommand is queued, and the result arrives later in
     * ManagedObjectListener.CommandComplete; it returns 1 if the task is not in state 3, the
     * server is not ready or the send fails. A same-JVM server's own result is passed through, and
     * all other cases give 0.
     */
    public int subtaskActivate(TWGTaskActivation act)
    {
	if (TWGRas.isTraceTASK) {
	    try {
		TWGRas.entry(8192L,
			     "TWGDefaultTask.subtaskActivate: taskID=" +
			     this.getID() + ", actID=" + act.ObjectID());
	    } catch (InvalidObjectIDException ioidx) {
	    }
	}
	
	int rc=0;
	if (act.getSubtask().hasServer()) {
	    if ((ipcFlags & WANT_ACTIVATION_COMMAND) != 0) {

		// create a TaskActivationCommand and send it to the service node
		// if the task is active and the server is ready
	    
		rc = 2;
		// Both conditions are checked once at the moment of the call; unlike serverActivate,
		// nothing here waits.
		if (this.getState() == 3 && this.serverTaskIsReady()) {
		    TaskActivationCommand cmd =
			new TaskActivationCommand(act, myListener);
		    try {
			if (TWGRas.isTraceTASK) {
			    TWGRas.debug(8192L,
					 "TWGDefaultTask.subtaskActivate: send TaskActivationCommand (cc=" +
					 cmd.CommandCode() +
					 ") to " + cmd.DestinationAddress());
			}
			// SendAsynchCommand returning false is handled like an exception: it is logged with
			// the command's return code and reported as 1.
			if (!TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd)) {
			    TWGRas.error(8192L,
					 "TWGDefaultTask.subtaskActivate: error sending TaskActivationCommand for task " +
					 this.getID() +
					 " to " + cmd.DestinationAddress() + " failed; rc=" +
					 Command.ReturnCodeToString(cmd.ReturnCode()));
			    rc = 1;
			}
		    }
		    catch (ServiceNodeException snx) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.subtaskActivate: error sending TaskActivationCommand for task " +
				     this.getID() +
				     " to " + cmd.DestinationAddress(), snx);
			rc = 1;
		    }
		    catch (InterruptedException ix) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.subtaskActivate: error sending TaskActivationCommand for task " +
				     this.getID() +
				     " to " + cmd.DestinationAddress(), ix);
			rc = 1;
		    }
		}
		else {
		    TWGRas.error(8192L,
				 "TWGDefautTask.subtaskActivate: failed; task=" +
				 this.getID() +
				 ", state=" + this.getState() +
				 ", serverTaskIsReady()=" + this.serverTaskIsReady());
		    rc = 1;
		}
	    }
	    else {

		// see if server task was allocated to this task

		ServerActivationRecord serverAct = serverActivation;
		if (serverAct != null && serverAct.serverTask != null) {
		    
		    // the activation's own id serves as the server activation id
		    
		    try {
			// In the same JVM no remote id is assigned, so the activation's own object id is
			// stored as the server activation id. An invalid id is only logged, and the server is
			// still called.
			act.setServerActID(act.ObjectID());
		    } catch (InvalidObjectIDException ioix) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.subtaskActivate: invalid activation id for task " +
				     this.getID());
		    }
		    
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.subtaskActivate: calling subtaskActivate()");
		    }
		    rc = serverAct.serverTask.subtaskActivate(act);
		}
		else {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.subtaskActivate: unable to notify task server of subtask activation");
		    }
		    rc = 0;
		}
	    }
	}
	
	if (TWGRas.isTraceTASK) {
	    try {
		TWGRas.exit(8192L,
			    "TWGDefaultTask.subtaskActivate: taskID=" +
			    this.getID() +
			    ", actID=" + act.ObjectID() +
			    ", return " + rc);
	    } catch (InvalidObjectIDException ioidx) {
	    }
	}
	return rc;
    }

    /**
     * Mirrors subtaskActivate. A forwarded deactivation goes out as a TaskDeactivationCommand
     * carrying the activation's status; otherwise the same-JVM server is called directly. Errors
     * are logged and not reported to the caller.
     */
    public void subtaskDeactivate(TWGTaskActivation act)
    {
	if (TWGRas.isTraceTASK) {
	    try {
		TWGRas.entry(8192L,
			     "TWGDefaultTask.subtaskDeactivate: taskID=" +
			     this.getID() + ", actID=" + act.ObjectID());
	    } catch (InvalidObjectIDException ioidx) {
	    }
	}
	
	if (act.getSubtask().hasServer()) {
	    if ((ipcFlags & WANT_ACTIVATION_COMMAND) != 0) {

		// send deactivation command only if the remote
		// activation id is known

		if (act.getServerActID() != 0) {
		    TaskDeactivationCommand cmd =
			new TaskDeactivationCommand(act, act.getStatus(), myListener);
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.subtaskDeactivate: send TaskDeactivationCommand" +
				     " (cc=" + cmd.CommandCode() +
				     ") to " + cmd.DestinationAddress() +
				     ", remote activation id = " + TaskDeactivationCommand.getTaskActID(cmd));
		    }
		    try {
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
		    }
		    catch (ServiceNodeException snx) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.subtaskDeactivate: error sending TaskDeactivationCommand for task " +
				     this.getID() +
				     " to " + cmd.DestinationAddress(), snx);
		    }
		    catch (InterruptedException ix) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.subtaskDeactivate: error sending TaskDeactivationCommand for task " +
				     this.getID() +
				     " to " + cmd.DestinationAddress(), ix);
		    }
		}
		else if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.subtaskDeactivate: " +
				 "TaskDeactivationCommand not sent to " +
				 act.getTask().getServiceNode() +
				 "; remote activation id not set");
		}
	    }
	    else {
		ServerActivationRecord serverAct = serverActivation;
		if (serverAct != null && serverAct.serverTask != null) {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.subtaskDeactivate: calling subtaskDeactivate()");
		    }
		    serverAct.serverTask.subtaskDeactivate(act);
		}
		else {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.subtaskDeactivate: unable to notify task server of subtask deactivation");
		    }
		}
	    }
	    
	    if (act.getSubtask().isStartClients()) {
	    }
	}
	
	if (TWGRas.isTraceTASK) {
	    try {
		TWGRas.exit(8192L,
			    "TWGDefaultTask.subtaskDeactivate: taskID=" +
			    this.getID() +
			    ", actID=" + act.ObjectID());
	    } catch (InvalidObjectIDException ioidx) {
	    }
	}
    }
    
    /**
     * Records a remote request to be told when a client service is added to or removed from a
     * managed object. Parameter 0 holds 4 length bytes, a flag byte at index 4 (0x01 add, 0x02
     * delete), an 8-byte command code at index 5 and the UTF-8 service name from index 13. The
     * requester is identified by the command's DestinationAddress.
     */
    public static synchronized void addRemoteMOServiceListener(Command cmd)
    {
	byte[] buf = cmd.InputParm(0);
	
	// 4 for length, 1 for flag field
	long cmdcode = IntelByteBuffer.ReadLong64(buf, 5);

	// service name follows the command code at byte[13]
	String svcname = IntelByteBuffer.ReadUTF8(buf, 13);

	Set moSvcListeners = new HashSet();

	// Example: a flag byte of 0x03 registers the requester in both the add set and the delete set
	// for the service.
	if ((buf[4] & 0x01) > 0) {
	    Set svcListeners = (Set) moSvcAddListeners.get(svcname);
	    if (svcListeners == null) {
		svcListeners = Collections.synchronizedSet(new HashSet());
		moSvcAddListeners.put(svcname, svcListeners);
	    }
	    // ServiceListener equality uses only the IPC path, so a repeat request from the same
	    // address keeps the first entry and its original command code.
	    svcListeners.add(new ServiceListener(cmd.DestinationAddress(), cmdcode));
	    moSvcListeners.addAll(svcListeners);

	    if (TWGRas.isTraceTASK) {
		TWGRas.debug(8192L,
			     "TWGDefaultTask.addRemoteMOServiceListener: " +
			     "listen for service add, service=" + svcname);
	    }
	}

	if ((buf[4] & 0x02) > 0) {
	    Set svcListeners = (Set) moSvcDelListeners.get(svcname);
	    if (svcListeners == null) {
		svcListeners = Collections.synchronizedSet(new HashSet());
		moSvcDelListeners.put(svcname, svcListeners);
	    }
	    svcListeners.add(new ServiceListener(cmd.DestinationAddress(), cmdcode));
	    moSvcListeners.addAll(svcListeners);

	    if (TWGRas.isTraceTASK) {
		TWGRas.debug(8192L,
			     "TWGDefaultTask.addRemoteMOServiceListener: " +
			     "listen for service delete, service=" + svcname);
	    }
	}

	// if anybody is listening for this service, make sure we're
	// subscribed to the client service
	
	if (!moSvcListeners.isEmpty()) {
	    // Once the subscriber is registered, the TRUE marker keeps later requests from registering
	    // it again for this service.
	    Boolean registered = (Boolean) moSvcListenerRegistered.get(svcname);
	    if (registered != null && !registered.booleanValue()) {
		TWGManagedObject.registerClientServiceSubscriber(svcname, myListener);
		moSvcListenerRegistered.put(svcname, Boolean.TRUE);
	    }
	}
    }

    /**
     * Removes the requester from the add and delete sets of the service named from byte 4 of
     * parameter 0. Entries are matched by IPC path alone, so the 0 command code is ignored. When
     * neither set has a listener left, the client service subscription is released and its marker
     * removed.
     */
    public static synchronized void removeRemoteMOServiceListener(Command cmd)
    {
	// service name starts at byte[4]
	String svcname = IntelByteBuffer.ReadUTF8(cmd.InputParm(0), 4);

	if (TWGRas.isTraceTASK) {
	    TWGRas.debug(8192L,
			 "TWGDefaultTask.removeRemoteMOServiceListener: " +
			 "remove service listener for service " + svcname);
	}

	Set moSvcListeners = new HashSet();
	Set svcListeners = null;

	svcListeners = (Set) moSvcAddListeners.get(svcname);
	if (svcListeners != null) {
	    svcListeners.remove(new ServiceListener(cmd.DestinationAddress(), 0L));
	    moSvcListeners.addAll(svcListeners);
	}

	svcListeners = (Set) moSvcDelListeners.get(svcname);
	if (svcListeners != null) {
	    svcListeners.remove(new ServiceListener(cmd.DestinationAddress(), 0L));
	    moSvcListeners.addAll(svcListeners);
	}

	// if nobody else is listening for this service, release the
	// TWGManagedObject listener
	
	if (moSvcListeners.isEmpty()) {
	    Boolean registered = (Boolean) moSvcListenerRegistered.get(svcname);
	    if (registered != null && registered.booleanValue()) {
		TWGManagedObject.unregisterClientServiceSubscriber(svcname, myListener);
		moSvcListenerRegistered.remove(svcname);
	    }
	}
    }

    /**
     * Marks the shared record for the sending service node ready, which serverTaskIsReady requires
     * before activation commands are sent. A message from a node with no active record is logged
     * and otherwise ignored.
     */
    static void handleReadyForActivations(Command cmd)
    {
	// notification that remote service is ready to
	// receive activation command for a task;
	// locate activation record based on 'from' IPC address
	// from command (i.e. cmd.DestinationAddress()) and mark it 'ready'

	String serviceNode = cmd.DestinationAddress();
	if (TWGRas.isTraceTASK) {
	    TWGRas.debug(8192L,
			 "TWGDefaultTask.handleReadyForActivations: service node " +
			 serviceNode);
	}

	synchronized (activeServerNodes) {
	    ServerActivationRecord actrec =
		(ServerActivationRecord) activeServerNodes.get(serviceNode);
	    if (actrec != null) {
		actrec.isReady = true;
	    }
	    else {
		TWGRas.error(8192L,
			     "TWGDefaultTask.handleReadyForActivations: no activation record found for service node " +
			     serviceNode);
	    }
	}
    }
    
    public TWGDefaultTask() 
    {
    }
    
    public TWGDefaultTask(String propertiesFileName) 
      throws TWGTaskCreationException, MissingResourceException
    {
    	this(propertiesFileName, TWGExtension.getActiveExtensionName());
    }

    /**
     * Stores the file name, rethrowing a TWGTaskException from that setter as
     * TWGTaskCreationException, then parses, registers and saves the definition with refresh
     * false.
     */
    public TWGDefaultTask(String propertiesFileName, String extensionClassName) 
        throws TWGTaskCreationException, MissingResourceException
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			 "TWGDefaultTask.TWGDefaultTask: propertiesFileName=\"" +
			 propertiesFileName +
			 "\", extensionClassName=" + extensionClassName);
	}
    
    	try {
            this.setPropertiesFileName(propertiesFileName);
    	} catch (TWGTaskException tce) {
    	    throw new TWGTaskCreationException(tce.getMessage(), tce);
    	}
    	this.setExtensionClassName(extensionClassName);
    	this.initializeTaskFromProperties(false);
    
	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.TWGDefaultTask: taskID=" +
			this.getID() + " (" + this.getSubtaskCount() + " subtasks)");
	}
    }
    
    public TWGDefaultTask(Properties props) 
    	throws TWGTaskCreationException, MissingResourceException
    {
    	this(props, TWGExtension.getActiveExtensionName());
    }

    /**
     * Builds a task from an in-memory Properties object, which props holds only while
     * initializeTaskFromProperties runs and is then released.
     */
    public TWGDefaultTask(Properties props, String extensionClassName) 
        throws TWGTaskCreationException, MissingResourceException
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			 "TWGDefaultTask.TWGDefaultTask: extensionClassName=" +
			 extensionClassName);
	}
	
    	this.props = props;
	
	if (TWGRas.isTraceTASK) {
	    this.dumpProperties();
	}
	
    	this.setExtensionClassName(extensionClassName);
    	this.initializeTaskFromProperties(false);
    	
    	// the given properties are only used for initialization
    	this.props = null;
    
    	this.UpdateShadowVersion();
	
	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.TWGDefaultTask: taskID=" +
			this.getID() + " (" + this.getSubtaskCount() + " subtasks)");
	}
    }
    
    /**
     * Applies a task definition read from properties. With refresh false it defines a new task:
     * the TaskID must be unused, and the task is registered, saved, bound to factories and, once
     * initialize() has run, given instance bindings and a services listener. With refresh true the
     * task is first unbound and reset, the TaskID must stay the same, and subtask changes are
     * collected for updateSubtasks. Returns true while collected changes are still pending, and
     * logs and rethrows any TWGTaskCreationException.
     */
    private boolean initializeTaskFromProperties(boolean refresh) 
        throws TWGTaskCreationException, MissingResourceException
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			 "TWGDefaultTask.initializeTaskFromProperties");
	}

	// when initializing, the recipe is mostly to not set things that
	// haven't been called out in the properties

	if (refresh) {

	    // remove current task from all managed object factories

	    TWGManagedObjectFactory [] mofs = TWGManagedObjectFactory.getMOFInstances();
	    // Bindings are rebuilt from the properties further down, so the task is first removed from
	    // every factory; a failed factory save is logged and the refresh goes on.
	    for (int i=0; i<mofs.length; i++) {
		mofs[i].removeTask(this);
		try {
		    mofs[i].save();
		} catch (TWGPersistentObjectSaveException pose) {
		    TWGRas.error(8192L,
				 "TWGDefaultTask.initializeTaskFromProperties: " +
				 "exception saving task binding change in mof " +
				 mofs[i].getName(), pose);
		}
	    }

	    // reset task settings to their defaults

	    if (this.getParentID() != 0) this.unsetParent();
	    // Defaults are restored on refresh so that a property removed from the file does not leave
	    // its old value behind, since the parse below only sets what the properties call out.
	    this.setTitleKey("");
	    this.setResourceBundle("");
	    this.setImageSet(0L);
	    this.setTaskIconHidden(false);
	    this.setUnrestricted(false);
	    this.setHelpTopicsMapping("");
	    this.privileges = new StringValueSet(2);
	    this.setGuiClass("");
	    this.setGuiParms("");
	    this.setServiceNode("");
	    this.setServerName("");
	    this.setServerType(0);
	    this.setServerParms("");
	    this.setServerAutoLoad(false);
	    this.setServerSynchronous(false);
	    this.setServerSameJVM(false);
	    this.setServerRunThread(true);
	    this.setServerMinHeapParm("");
	    this.setServerMaxHeapParm("");
	    this.setServerJIT(false);
	    this.clientTasks = new TWGClientTaskList();
	    this.setBoundInstance(false);
	    this.setCommandCode(0);
	    this.setIpcFlag(WANT_ACTIVATION_COMMAND, false);
	    this.setIpcFlag(WANT_MO_LIFECYCLE_COMMAND, false);
	    this.setIpcFlag(WANT_MO_STATE_COMMAND, false);
	    this.setIpcFlag(WANT_MO_ADDRCHG_COMMAND, false);
	    this.classesOfInterest = new StringValueSet();

	    // update Task in data store
	    
	    setSaveRequired();
	}

	String[] iconNames = new String[iconKeys.length];
    	int i = 0;
    	String propVal = null;
    	
    	try {
	    propVal = this.getProperty("TaskID", null);
	    if (propVal == null) {
		// TaskID is the only property whose absence always aborts creation.
		throw new TWGTaskCreationException("required property is missing: \"TaskID\"");
	    }

	    if (!refresh) {
		// A new task may not reuse an ID already in the task dictionary; on refresh the ID is
		// instead compared with the current one.
		if (TWGTask.isTaskID(propVal)) {
		    throw new TWGTaskCreationException("task id already defined: \"" + propVal + "\"");
		}
		this.setID(propVal);
	    }
	    else if (!this.getID().equals(propVal)) {
		throw new TWGTaskCreationException("task id can not be modified: " +
						   "old=" + this.getID() +
						   ", new=" + propVal);
	    }
	    
	    propVal = this.getProperty("ParentTaskID", null);
	    if (propVal != null) {
		// The parent must already be defined, so a parent task has to be created before its
		// children.
		TWGTask parentTask = TWGTask.getTask(propVal);
		if (parentTask == null) {
		    throw new TWGTaskCreationException("parent task id is not defined: \"" + propVal + "\"");
		}
		this.setParent(parentTask);
	    }
	    
	    propVal = this.getProperty("Title", null);
	    if (propVal != null) {
		this.setTitleKey(propVal);
	    }
	    else if (TWGRas.isTraceTASK) {
		TWGRas.debug(8192L,
			     "TWGDefaultTask.initializeTaskFromProperties: " +
			     "no title specified for task " + this.getID() +
			     " - icon will not display on console");
	    }
	    
	    // add literal title flag
	    
	    propVal = this.getProperty("LiteralTitle", "false");
	    // Boolean.valueOf gives true only for a case-insensitive "true"; any other value stores
	    // false.
	    if (propVal != null) {
		boolean value = Boolean.valueOf(propVal).booleanValue(); 
		this.setLiteralTitle(value);
	    }

	    propVal = this.getProperty("ResourceBundle", null);
	    if (propVal != null) {
		try {
		    this.setResourceBundle(propVal);
		} catch (MissingResourceException mre) {
		    throw new TWGTaskCreationException("resource bundle \"" +
			propVal + "\" not found for task " + this.getID(), mre);
		}
	    }
	    else if (TWGRas.isTraceTASK) {
		TWGRas.debug(8192L,
			     "TWGDefaultTask.initializeTaskFromProperties: " +
			     "no resource bundle specified for task " + this.getID());
	    }

	    // get icon names (filenames)

	    for(i = 0; i < iconKeys.length; i++) {
		// An empty value counts as missing, and only keys marked required in iconKeysRequired
		// reject it.
		iconNames[i] = this.getProperty(iconKeys[i], "");
		if ((iconNames[i].compareTo("") == 0) && iconKeysRequired[i]) {
		    throw new TWGTaskCreationException("required property is missing: \"" + iconKeys[i] + "\"");
		}
            } // for i = icon keys

	    // if toolbar rollover is missing, use toolbar icon

	    if ((iconNames[5].compareTo("") == 0)) {
		// Example: Icon.Toolbar=tb.gif with no Icon.Toolbar.Rollover gives tb.gif for both slots.
		iconNames[5] = iconNames[4];
	    }
	    
	    // try setting icon names
	    
	    try {
		this.setImageSet(iconNames);
	    }
	    catch (TWGTaskException e) {
		throw new TWGTaskCreationException(e.getMessage(), e);
	    }
	    
	    propVal = this.getProperty("TaskIconHidden", null);
	    if (propVal != null) {
		// new Boolean(String) follows the same rule, true only for a case-insensitive "true", for
		// TaskIconHidden, TaskHasOwnMenu and TaskUnrestricted; a key that is absent leaves the
		// current value.
		Boolean flag = new Boolean(propVal);
		this.setTaskIconHidden(flag);
	    }
	    
	    propVal = this.getProperty("TaskHasOwnMenu", null);
	    if (propVal != null) {
		Boolean flag = new Boolean(propVal);
		this.setHasOwnMenu(flag);
	    }

	    propVal = this.getProperty("TaskUnrestricted", null);
	    if (propVal != null) {
		Boolean flag = new Boolean(propVal);
		this.setUnrestricted(flag);
	    }

	    propVal = this.getProperty("helpTopicsMapping", null);
	    if (propVal != null) {
		this.setHelpTopicsMapping(propVal);
	    }
	    
	    // Privileges entry is optional; multiple privileges
	    // can be present with each delimited by a '|'.
	    
	    propVal = this.getProperty("Privileges", null);
	    if (propVal != null) {
		
		// Example: Privileges=A | B|C adds the trimmed values A, B and C. On refresh the set was
		// replaced just before, so old privileges do not carry over.
		StringTokenizer tok = new StringTokenizer(propVal, "|");
		while (tok.hasMoreTokens()) {
		    this.privileges.InsertValue(tok.nextToken().trim());
		}
	    }

	    propVal = this.getProperty("GUI", null);
	    if (propVal != null) {

		// GUI is a '|' separated list of attr:value pairs split at the first ':'. Example:
		// GUI=class:my.Gui|parms:-x sets class my.Gui and parms -x. class needs a value, parms may
		// be empty, and any other attribute aborts creation.
		StringTokenizer tok = new StringTokenizer(propVal, "|");
		String token;
		String attrib;
		int index;
		String value;
		
		while (tok.hasMoreTokens()) {

		    token = tok.nextToken().trim();

		    index = token.indexOf(":");
		    if (index >= 0) {
			attrib = token.substring(0, index).trim();
			value = token.substring(index+1).trim();
		    }
		    else {
			attrib = token;
			value = null;
		    }

		    if (attrib.equals("class")) {
			if (value != null) {
			    this.setGuiClass(value);
			}
			else {
			    throw new TWGTaskCreationException("no value specified for property attribute GUI: " +
							       attrib);
			}
		    }
		    else if (attrib.equals("parms")) {
			if (value != null) {
			    this.setGuiParms(value);
			}
			else {
			    this.setGuiParms("");
			}
		    }
		    else {
			throw new TWGTaskCreationException("invalid property attribute for GUI: " +
							   attrib);
		    }
		}
	    }

	    // An empty service node means serverActivate waits for no node and serverTaskIsReady
	    // reports ready at once.
	    this.setServiceNode(this.getProperty("ServiceNode", ""));

	    propVal = this.getProperty("Server", null);
	    if (propVal != null) {

		// Server uses the same attr:value syntax. Example:
		// Server=class:my.Srv|sameJVM:true|java.mx:256m sets type 1, server my.Srv, a same-JVM
		// server and max heap 256m. exe:name sets type 2, and a later class or exe overrides an
		// earlier one.
		StringTokenizer tok = new StringTokenizer(propVal, "|");
		String token;
		String attrib;
		int index;
		String value;
		
		while (tok.hasMoreTokens()) {

		    token = tok.nextToken().trim();

		    index = token.indexOf(":");
		    if (index >= 0) {
			attrib = token.substring(0, index).trim();
			value = token.substring(index+1).trim();
		    }
		    else {
			attrib = token;
			value = null;
		    }

		    if (attrib.equals("class")) {
			if (value != null) {
		    	    this.setServerType(1);
			    this.setServerName(value);
			}
			else {
			    throw new TWGTaskCreationException("no value specified for property attribute Server: " +
							       attrib);
			}
		    }
		    else if (attrib.equals("exe")) {
			if (value != null) {
		    	    this.setServerType(2);
			    this.setServerName(value);
			}
			else {
			    throw new TWGTaskCreationException("no value specified for property attribute Server: " +
							       attrib);
			}
		    }
		    else if (attrib.equals("parms")) {
			if (value != null) {
			    this.setServerParms(value);
			}
			else {
			    this.setServerParms("");
			}
		    }
		    else if (attrib.equals("auto-load")) {
			if (value != null) {
			    this.setServerAutoLoad(Boolean.valueOf(value).booleanValue());
			}
			else {
			    this.setServerAutoLoad(false);
			}
		    }
		    else if (attrib.equals("synch")) {
			if (value != null) {
			    this.setServerSynchronous(Boolean.valueOf(value).booleanValue());
			}
			else {
			    this.setServerSynchronous(false);
			}
		    }
		    else if (attrib.equals("sameJVM")) {
			if (value != null) {
			    // sameJVM:config marks the setting as configurable and starts it at false.
			    if (value.equalsIgnoreCase("config")) {
				this.setServerSameJVMConfigurable(true);
				this.setServerSameJVM(false);
			    }
			    else {
				this.setServerSameJVM(Boolean.valueOf(value).booleanValue());
			    }
			}
			else {
			    this.setServerSameJVM(false);
			}
		    }
		    else if (attrib.equals("noRunThread")) {
			if (value != null) {
			    // noRunThread is inverted: noRunThread:true stores false through
			    // setServerRunThread, and a missing value stores true.
			    this.setServerRunThread(!Boolean.valueOf(value).booleanValue());
			}
			else {
			    this.setServerRunThread(true);
			}
		    }
		    else if (attrib.equals("java.ms")) {
			if (value != null) {
			    this.setServerMinHeapParm(value);
			}
			else {
			    this.setServerMinHeapParm("");
			}
		    }
		    else if (attrib.equals("java.mx")) {
			if (value != null) {
			    this.setServerMaxHeapParm(value);
			}
			else {
			    this.setServerMaxHeapParm("");
			}
		    }
		    else if (attrib.equals("java.jit")) {
			// java.jit without a value leaves the current flag unchanged, while the other
			// attributes reset to a default.
			if (value != null) {
			    this.setServerJIT(Boolean.valueOf(value).booleanValue());
			}
		    }
		    else {
			throw new TWGTaskCreationException("invalid property attribute for Server: " +
							   attrib);
		    }
		}
	    }

	    // make sure a java server class can be loaded and, for the
	    // same jvm, implements TWGTaskServer
	    
	    if (this.getServerType() != 2 &&
		this.getServerType() == 1) {

		// Reached only for type 1 servers. The class must load now, so a missing class fails task
		// creation instead of a later activation, and a same-JVM class must also implement
		// TWGTaskServer, the type createServerTask casts to.
		Class TWGServerClassInterface = null;
		Class serverClass;

		try {
		    TWGServerClassInterface = Class.forName("com.syrerio.twg.engine.TWGTaskServer");
		    serverClass = Class.forName(this.getServerName());
		} catch (ClassNotFoundException e) {
		    throw new TWGTaskCreationException("unable to load server class: " + this.getServerName(), e);
		}

		if (this.isServerSameJVM() &&
		    !TWGServerClassInterface.isAssignableFrom(serverClass)) {
		    
		    throw new TWGTaskCreationException("same jvm java server class must implement TWGTaskServer interface");
		}
	    }

	    String clientClass = null;
	    
	    // try setting up clients list if one exists
	    // one last chance to catch unregistered managed object classes;
	    // for efficiency purposes, don't call isRegistered
	    
	    Set boundClientClasses = new HashSet();

	    // Client entries are numbered from 0 and scanned until the first index without
	    // Client.{i}.Class, so a gap ends the scan. Example: with Client.0, Client.1 and Client.3
	    // defined, Client.3 is never read.
	    i = 0;
	    do {
		Object[] formatArgs =  {new Integer(i++)};
		clientClass = this.getProperty(MessageFormat.format("Client.{0}.Class", formatArgs), null);
		if (clientClass != null) {
		    
		    boolean clientClassRegistered = false;
		    // A class counts as registered when some managed object factory is found for it.
		    TWGManagedObjectFactory mof =
			TWGManagedObjectFactory.findFactoryForManagedObject(clientClass);
		    if (mof != null) {
			clientClassRegistered = true;
		    }
		    
		    String clientTaskList =
			this.getProperty(MessageFormat.format("Client.{0}.Tasks",
							      formatArgs), null);
		    // Client.{i}.Tasks and Client.{i}.Task are both read; they differ only in the boolean
		    // passed to addClient.
		    if (clientTaskList != null) {
			this.addClient(clientClass, clientTaskList, false);
		    }
		    clientTaskList =
			this.getProperty(MessageFormat.format("Client.{0}.Task",
							      formatArgs), null);
		    if (clientTaskList != null) {
			this.addClient(clientClass, clientTaskList, true);
		    }

		    String clientBinding =
			this.getProperty(MessageFormat.format("Client.{0}.Bind", formatArgs), null);
		    if (clientBinding != null) {
			// Bind=Class needs a registered class and fails creation otherwise. Class.soft binds
			// only when the class is registered and skips it otherwise, Instance marks the task as
			// instance-bound, and any other value fails creation.
			if (clientBinding.equals("Class")) {
			    if (!clientClassRegistered) {
				throw new TWGTaskCreationException("unregistered client managed object class: " +
								   clientClass);
			    }
			    boundClientClasses.add(clientClass);
			}
			else if (clientBinding.equals("Class.soft")) {
			    if (clientClassRegistered) {
				boundClientClasses.add(clientClass);
			    }
			}
			else if (clientBinding.equals("Instance")) {
			    this.setBoundInstance(true);
			}
			else {
			    throw new TWGTaskCreationException("invalid value for client bind: " +
							       clientBinding);
			}
		    }
		}
	    } while (clientClass != null);
	    
	    String subtaskID;

	    i = 0;
	    // Subtasks follow the same numbering rule: Subtask.{i}.ID from 0 until the first missing
	    // index.
	    do {
		Object[] formatArgs =  {new Integer(i++)};
		subtaskID = this.getProperty(MessageFormat.format("Subtask.{0}.ID", formatArgs), null);
		if (subtaskID != null) {

		    String menuList = this.getProperty(MessageFormat.format("Subtask.{0}.Menu", formatArgs), null);
		    String menuLocation = this.getProperty(MessageFormat.format("Subtask.{0}.MenuLocation", formatArgs), null);
		    String contextList = this.getProperty(MessageFormat.format("Subtask.{0}.Context", formatArgs), null);
		    String actionList = this.getProperty(MessageFormat.format("Subtask.{0}.Actions", formatArgs), null);
		    String privilegeList = this.getProperty(MessageFormat.format("Subtask.{0}.Privileges", formatArgs), null);
		    
		    if (!refresh) {
			this.addSubtask(subtaskID, menuList, menuLocation, contextList, actionList, privilegeList);
		    }
		    else {
			// collect new subtask definitions; they are applied
			// by updateSubtasks()

			if (newSubtasks == null) {
			    // Created lazily, so a refresh whose properties list no subtasks leaves
			    // newSubtasks null and updateSubtasks does nothing.
			    newSubtasks = new HashMap();
			    newSubtaskIDs = new StringValueSet();
			}
			
			newSubtasks.put(subtaskID,
					new TWGSubtask(subtaskID,
						       menuList, menuLocation,
						       contextList, actionList,
						       privilegeList));
			newSubtaskIDs.InsertValue(subtaskID);
		    }
		}
	    } while (subtaskID != null);
	    
	    if (refresh) {
		// Applies the collected changes at once if the scheduler is ready. Otherwise they stay
		// pending and this method returns true so the caller can queue the task.
		this.updateSubtasks();
	    }

	    propVal = this.getProperty("ServiceNode.Forward", null);

	    boolean commandCodeValid = false;
	    if (propVal != null) {

		// ServiceNode.Forward selects which notifications go to the service node. Example:
		// command:0x2A|subtask:true|state:true sets command code 42 and flags 0x01|0x04 = 0x05.
		// Integer.decode accepts decimal, 0x or # hex, and a leading 0 as octal.
		StringTokenizer tok = new StringTokenizer(propVal, "|");
		String token;
		String attrib;
		int index;
		String value;
		
		while (tok.hasMoreTokens()) {

		    token = tok.nextToken().trim();

		    index = token.indexOf(":");
		    if (index >= 0) {
			attrib = token.substring(0, index).trim();
			value = token.substring(index+1).trim();
		    }
		    else {
			attrib = token;
			value = null;
		    }

		    if (attrib.equals("command")) {
			if (value != null) {
			    try {
				this.setCommandCode(Integer.decode(value).intValue());
				commandCodeValid = true;
			    } catch (NumberFormatException e) {
				throw new TWGTaskCreationException("nnvalid value specified for property attribute ServiceNode.Forward: " +
							       attrib, e);
			    }
			}
			else {
			    throw new TWGTaskCreationException("no value specified for property attribute ServiceNode.Forward: " +
							       attrib);
			}
		    }
		    else if (attrib.equals("subtask")) {
			if (value != null) {
			    this.setIpcFlag(WANT_ACTIVATION_COMMAND, Boolean.valueOf(value).booleanValue());
			}
			else {
			    this.setIpcFlag(WANT_ACTIVATION_COMMAND, false);
			}
		    }
		    else if (attrib.equals("lifecycle")) {
			if (value != null) {
			    this.setIpcFlag(WANT_MO_LIFECYCLE_COMMAND, Boolean.valueOf(value).booleanValue());
			}
			else {
			    this.setIpcFlag(WANT_MO_LIFECYCLE_COMMAND, false);
			}
		    }
		    else if (attrib.equals("state")) {
			if (value != null) {
			    this.setIpcFlag(WANT_MO_STATE_COMMAND, Boolean.valueOf(value).booleanValue());
			}
			else {
			    this.setIpcFlag(WANT_MO_STATE_COMMAND, false);
			}
		    }
		    else if (attrib.equals("addrchange")) {
			if (value != null) {
			    this.setIpcFlag(WANT_MO_ADDRCHG_COMMAND, Boolean.valueOf(value).booleanValue());
			}
			else {
			    this.setIpcFlag(WANT_MO_ADDRCHG_COMMAND, false);
			}
		    }
		    else {
			throw new TWGTaskCreationException("invalid property attribute for ServiceNode.Forward: " +
							   attrib);
		    }
		}
	    }

	    // Any forwarding flag requires both a command code given in this parse and a service node;
	    // with no flags set, neither is needed.
	    if (ipcFlags != 0 && !commandCodeValid) {
		throw new TWGTaskCreationException("command code must be specified to receive notifications");
	    }
	    
	    if (ipcFlags != 0 && this.getServiceNode().length() == 0) {
		throw new TWGTaskCreationException("service node must be specified to receive notifications");
	    }

	    // put service node class of interests

	    String mocName;

	    i = 0;
	    // Class names come from ServiceNode.Forward.Class.{i} from 0 until the first missing
	    // index, and isInterested matches them against a managed object's class and superclasses.
	    do {
		Integer formatVal =  new Integer(i++);
		Object[] formatArgs =  {formatVal};
		mocName = this.getProperty(MessageFormat.format("ServiceNode.Forward.Class.{0}", formatArgs), null);
		if (mocName != null) {
		    classesOfInterest.InsertValue(mocName);
		}
	    } while (mocName != null);

	    try {
	
		// Only a new task is entered into the task dictionary and saved here. If the save fails,
		// the task is removed again and creation fails, so no half-defined task stays registered.
		if (!refresh) {
		    // add the task to the task dictionary
		    
		    TWGTask.putTask(this);

		    // save task to data store
		    
		    try {
			this.save();
		    } catch (TWGPersistentObjectSaveException pose) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.initializeTaskFromProperties: exception saving task " +
				     getID(), pose);
			TWGTask.removeTask(this);
			throw new TWGTaskCreationException("error saving task " + getID(), pose);
		    }
		}
	    } catch (TWGTaskException te) {
		TWGRas.error(8192L,
			     "TWGDefaultTask.initializeTaskFromProperties: duplicate task id",
			     te);
		throw new TWGTaskCreationException(te.getMessage(), te);
	    }

	    String mofClassName;
	    Iterator iterator = boundClientClasses.iterator();
	    // Factory binding failures are only logged, and the task is still created.
	    while (iterator.hasNext()) {
		mofClassName = (String) iterator.next();
		try {
		    TWGManagedObjectFactory.addTask(mofClassName, this);
		} catch (TWGPersistentObjectSaveException pose) {
		    TWGRas.error(8192L,
				 "TWGDefaultTask.initializeTaskFromProperties: error binding task " + this.getID() +
				 " to mof " +
				 mofClassName, pose);
		}
	    }
	    
	    // Instance bindings and the services listener are set up only for new tasks, and only once
	    // initialize() has run.
	    if (initialized() && !refresh) {
		
		// activate all bound instances registered with the MOF
		
		this.doInstanceBindings();
		this.setServicesListener();
	    }
	    
	} catch (TWGTaskCreationException tce) {
	    TWGRas.error(8192L,
			 "TWGDefaultTask.initializeTaskFromProperties: throwing TaskCreationException",
			 tce);
	    throw tce;
	}

	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.initializeTaskFromProperties");
	}
	
	// newSubtasks is non-null only when a refresh collected subtasks that updateSubtasks could not
	// yet apply.
	return (newSubtasks != null);
    }

    /**
     * Rebinds the task to factories for Client.{i}.Bind=Class.soft entries and is used when a
     * restored task's properties are unchanged. The scan runs until the first index with no Bind
     * property, unlike the creation scan, which stops at the first missing Class. Registration is
     * not checked here, and addTask failures are logged.
     */
    private void doSoftBindings()
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			"TWGDefaultTask.doSoftBindings: taskID=" +
			 this.getID());
	}
	
	int i = 0;
	String clientClass;
	String clientBinding;
	Set boundClientClasses = null;

	do {
	    Object[] formatArgs =  {new Integer(i++)};
	    clientBinding = this.getProperty(MessageFormat.format("Client.{0}.Bind", formatArgs), null);
	    if (clientBinding != null && clientBinding.equals("Class.soft")) {
		clientClass = this.getProperty(MessageFormat.format("Client.{0}.Class", formatArgs), null);
		if (boundClientClasses == null) {
		    boundClientClasses = new HashSet();
		}
		boundClientClasses.add(clientClass);
	    }
	} while (clientBinding != null);

	if (boundClientClasses != null) {
	    String mofClassName;
	    Iterator iterator = boundClientClasses.iterator();
	    while (iterator.hasNext()) {
		mofClassName = (String) iterator.next();
		try {
		    TWGManagedObjectFactory.addTask(mofClassName, this);
		} catch (TWGPersistentObjectSaveException pose) {
		    TWGRas.error(8192L,
				 "TWGDefaultTask.doSoftBindings: error binding task " + this.getID() +
				 " to mof " +
				 mofClassName, pose);
		}
	    }
	}
	
	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.doSoftBindings: taskID=" +
			this.getID());
	}
	
    }
    
    /**
     * Replaces the subtask table with the collected definitions once the scheduler is ready.
     * Example: current {A, B} and new {B, C} means A is removed, B is updated from its new
     * definition and C is added. The pending set is then cleared and the task saved, and save
     * errors are logged.
     */
    private void updateSubtasks()
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			"TWGDefaultTask.updateSubtasks: taskID=" +
			 this.getID());
	}
	
	// pending subtask changes are only applied once the scheduler is ready

	if (newSubtasks != null && TWGTask.isSchedulerReady()) {
	    StringValueSet oldSubtaskIDs = new StringValueSet();
	    Enumeration e = subtasks.keys();
	    while (e.hasMoreElements()) {
		oldSubtaskIDs.InsertValue((String) e.nextElement());
	    }
	    
	    StringValueSet deletedSubtaskIDs =
		StringValueSet.Difference(oldSubtaskIDs, newSubtaskIDs);
	    StringValueSet changedSubtaskIDs =
		StringValueSet.Intersect(newSubtaskIDs, oldSubtaskIDs);
	    StringValueSet addedSubtaskIDs =
		StringValueSet.Difference(newSubtaskIDs, oldSubtaskIDs);
	    
            String subtaskID;
            
            for (int i=0; i<deletedSubtaskIDs.Length(); i++) {
                subtaskID = deletedSubtaskIDs.GetValue(i);
                if (TWGRas.isTraceTASK) {
                    TWGRas.debug(8192L,
                                 "TWGDefaultTask.updateSubtasks: delete subtask " +
                                 subtaskID);
                }
                this.removeSubtask(subtaskID);
            }
            for (int i=0; i<changedSubtaskIDs.Length(); i++) {
                subtaskID = changedSubtaskIDs.GetValue(i);
                if (TWGRas.isTraceTASK) {
                    TWGRas.debug(8192L,
                                 "TWGDefaultTask.updateSubtasks: modify subtask " +
                                 subtaskID);
                }
                TWGSubtask oldSubtask = (TWGSubtask) subtasks.get(subtaskID);
                TWGSubtask newSubtask = (TWGSubtask) newSubtasks.get(subtaskID);
                oldSubtask.update(newSubtask);
            }
            for (int i=0; i<addedSubtaskIDs.Length(); i++) {
                subtaskID = addedSubtaskIDs.GetValue(i);
                if (TWGRas.isTraceTASK) {
                    TWGRas.debug(8192L,
                                 "TWGDefaultTask.updateSubtasks: add subtask " +
                                 subtaskID);
                }
                this.addSubtask(subtaskID,
                    (TWGSubtask) newSubtasks.get(subtaskID));
            }

	    // Clearing these is what makes later calls, and the return value of
	    // initializeTaskFromProperties, treat the update as done.
	    newSubtasks = null;
	    newSubtaskIDs = null;
	    
	    Exception ex = null;
	    try {
		setSaveRequired();
		save();
	    } catch (MissingResourceException mre) {
		ex = mre;
	    } catch (TWGPersistentObjectSaveException pose) {
		ex = pose;
	    }

	    if (ex != null) {
		TWGRas.error(8192L,
			     "TWGDefaultTask.updateSubtasks: exception updating subtasks for task " +
			     this.getID(), ex);
	    }
	}
	
	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.updateSubtasks: taskID=" +
			 this.getID());
	}
    }

    /**
     * Restore TWGDefaultTask data
     *
     * @param dictionary	persistent object dictionary containing TWGDefaultTask data as retrieved from data store
     * @param resolveObjectReferences	true if executed as last step in restoring task from data store
     *
     */
    protected void restoreData(TWGPersistentObjectDictionary dictionary,
			       boolean resolveObjectReferences)
	throws TWGPersistentObjectRestoreException
    {
	// The superclass state is restored first. This class's block is read only on the pass with
	// resolveObjectReferences false, in the order flatten writes it: flags as an int, the command
	// code as a long, a class count, each class name in UTF, then an optional 16-byte MD5.
	super.restoreData(dictionary, resolveObjectReferences);
	
	try {
	    if (!resolveObjectReferences) {
		byte [] data = dictionary.get(CLASSNAME);
		if (data != null) {
		    TWGByteArrayInputStream buffer = new TWGByteArrayInputStream(data, 0, data.length);
		    
		    // flatten writes only the masked flag bits, values 0 to 15, so the int always fits the
		    // byte cast.
		    ipcFlags = (byte) buffer.readInt();
		    commandCode = buffer.readLong();
		    int classCount = buffer.readInt();
		    
		    // class length was written out as an integer in version 1;
		    // there's no length information in version 2
		    
		    String className;
		    for (int i=0; i<classCount; i++) {
			className = buffer.readUTF();
			// Stores with dataStoreVersion 1 hold an extra int after each name, which is read and
			// discarded.
			if (dataStoreVersion == 1) {
			    buffer.readInt();
			}
			classesOfInterest.InsertValue(className);
		    }
		    // The hash is read only if bytes remain; otherwise md5Hash keeps its current contents.
		    if (buffer.available() > 0) {
			buffer.read(md5Hash, 0, md5Hash.length);
		    }

		    // Any byte that differs between the stored hash and the hash of the current properties
		    // sets propertiesChanged, which makes checkPersistentStoreLevel reload the definition.
		    byte[] newMd5Hash = this.hashProperties();
		    for (int i=0; i<md5Hash.length; i++) {
			if (md5Hash[i] != newMd5Hash[i]) {
			    propertiesChanged = true;
			    break;
			}
		    }

		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.restoreData: " +
				     "taskID=" + this.getID() + 
				     ": changed=" + propertiesChanged +
				     ", md5Hash=" + IntelByteBuffer.BytesToString(md5Hash) +
				     ", newMd5Hash=" + IntelByteBuffer.BytesToString(newMd5Hash));
		    } 
		}
		else {
		    // A task with no block under CLASSNAME cannot be restored.
		    throw new TWGPersistentObjectRestoreException("no data");
		}
	    }
	} catch (UTFDataFormatException exception) {
	    TWGRas.error(8192L,
                         "TWGDefaultTask.restoreData: exception!",
			 exception);
	    throw new TWGPersistentObjectRestoreException(exception.toString(), exception);
	}
    }
    
    public long getCommandCode()
    {
	return commandCode;
    }
    
    public void setCommandCode(long commandCode)
    {
	// Only an actual change marks the task for saving.
	if (this.commandCode != commandCode) {
	    this.commandCode = commandCode;
	    
	    setSaveRequired();
	    UpdateShadowVersion();
	}
    }

    /**
     * Sets or clears the given bits and always marks the task for saving. Example: flags 0x05 with
     * setIpcFlag(WANT_MO_STATE_COMMAND, false) become 0x01.
     */
    public void setIpcFlag(byte flag, boolean value)
    {
	if (value) {
	    ipcFlags |= flag;
	}
	else {
	    ipcFlags &= ~flag;
	}
	
	setSaveRequired();
	UpdateShadowVersion();
    }
    
    /**
     * Save TWGDefaultTask data
     *
     * @param	dictionary	persistent object dictionary which will receive TWGDefaultTask data for storage to data store
     *
     */
    protected void saveData(TWGPersistentObjectDictionary dictionary)
	throws TWGPersistentObjectSaveException
    {
	// Flattens this class's fields, stores them under CLASSNAME, then lets the superclass add its
	// own entries; a save exception is logged and rethrown.
	TWGByteArrayOutputStream bytes = new TWGByteArrayOutputStream();
	
	this.flatten(bytes);
	
	try {
	    dictionary.put(CLASSNAME, bytes.toByteArray());
	    super.saveData(dictionary);
	} catch (TWGPersistentObjectSaveException saveException) {
	    TWGRas.error(8192L,
                         "TWGDefaultTask.saveData: exception!",
		         saveException);
	    throw saveException;
	}
    }
    
    private void flatten(TWGByteArrayOutputStream data)
    {
	// Masking keeps only the four saved flag bits.
	data.writeInt(ipcFlags & IPCFLAGS_SAVE_MASK);
	data.writeLong(commandCode);
	// Locks the set, as isInterested does, while its length and values are written.
	synchronized(classesOfInterest) {
	    int length = classesOfInterest.Length();
	    data.writeInt(length);
	    String[] classes = classesOfInterest.AccessValues();
	    for (int i=0; i<length; i++) {
		data.writeUTF(classes[i]);
	    }
	}

	// update md5Hash in case it hasn't been done yet
	
	md5Hash = this.hashProperties();
	// The hash is recomputed from the current properties on every save, so the stored value
	// matches the definition in force at save time, and restoreData compares against it.
	data.write(md5Hash, 0, md5Hash.length);
    }
    
    /**
     * Test for service node existence
     *
     * Checks whether a connection to the task's service node is active
     *
     * @return	true if the service node connection is active
     *
     */
    private boolean checkServiceNode()
    {
	// Returns false when the connection check throws; the error is logged.
	boolean rc = false;
	
	try {
	    rc = ServiceNode.ConnectionActive(this.getServiceNode());
	} catch (BadServiceNodeImplException bsn) {
		TWGRas.error(8192L,
					 "TWGDefaultTask.checkServiceNode: taskID=" +
					 this.getID() + ", service node=" + this.getServiceNode(),
					 bsn);
	} catch (ServiceNodeException sne) {
		TWGRas.error(8192L,
					 "TWGDefaultTask.checkServiceNode: taskID=" +
					 this.getID() + ", service node=" + this.getServiceNode(),
					 sne);
	}
	
	if (TWGRas.isTraceTASK) {
	    TWGRas.debug(8192L,
			 "TWGDefaultTask.checkServiceNode: taskID=" +
			 this.getID() + ", service node=" + this.getServiceNode() +
			 ", return " + rc);
	}

	return rc;
    }
    
    private boolean serverTaskIsReady()
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entry(8192L,
			 "TWGDefaultTask.serverTaskIsReady: taskID=" +
			 this.getID());
	}

	// if a service node is defined, the server is ready once its
	// IPC address is active and, when activation commands are
	// forwarded, once it has reported it is ready for activations

	boolean done = true;

	// With no service node the server counts as ready. With one, its connection must be active,
	// and when activation commands are forwarded the shared record must also have been marked
	// ready by handleReadyForActivations.
	if (this.getServiceNode().length() != 0) {
	    
	    if (TWGRas.isTraceTASK) {
		TWGRas.entryExit(8192L,
				 "TWGDefaultTask.serverTaskIsReady: service node=" +
				 this.getServiceNode());
	    }
	    done = this.checkServiceNode();
	    if (done && (ipcFlags & WANT_ACTIVATION_COMMAND) != 0) {
		synchronized(TWGDefaultTask.activeServerNodes) {
		    ServerActivationRecord actrec = this.serverActivation;
		    // Falls back to the service-node map so that a task holding no record of its own still
		    // sees the shared record's readiness.
		    if (actrec == null) {
			actrec = (ServerActivationRecord)
			    activeServerNodes.get(this.getServiceNode());
		    }
		    if (actrec == null) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.serverTaskIsReady: server activation record not found for service node " +
				     this.getServiceNode());
			done = false;
		    }
		    else {
			done = actrec.isReady;
		    }
		}
	    }
	}

	if (TWGRas.isTraceTASK) {
	    TWGRas.exit(8192L,
			"TWGDefaultTask.serverTaskIsReady: taskID=" +
			this.getID() + ", return " + done);
	}
	    
	return done;
    }
    
    /**
     * Checks whether the pending server activation or deactivation
     * has finished
     *
     * @return	true if finished
     *
     */
    public boolean isDone()
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entryH(8192L,
			 "TWGDefaultTask.isDone: taskID=" +
			 this.getID());
	}

	boolean done = true;
	
	// State 2 waits for server readiness. State 4 waits for the same-JVM activation thread to end
	// or the server process to exit, and falls into the empty default; other states report done at
	// once.
	switch (this.getState()) {
	case 2:
	    done = this.serverTaskIsReady();
	    break;
	case 4:
	    synchronized(activeServerNodes) {
		if (this.serverActivation != null) {
		    if (this.serverActivation.serverTask != null) {
			done = !this.isActivationThreadAlive();
		    }
		    else if (this.serverActivation.serverProcess != null) {
			try {
			    // exitValue throws IllegalThreadStateException while the process is still running,
			    // which detects a running process without blocking.
			    this.serverActivation.serverProcess.exitValue();
			}
			catch (IllegalThreadStateException e) {
			    done = false;
			}
		    }
		}
	    }
	default:
	    break;
	}
	    
	if (TWGRas.isTraceTASK) {
	    TWGRas.exitH(8192L,
			"TWGDefaultTask.isDone: taskID=" +
			this.getID() + ", return " + done);
	}

	return done;
    }
    
    /**
     * Called when the wait ends; complete is false if the time limit expired
     *
     */
    public void done(boolean complete) 
    {
	if (TWGRas.isTraceTASK) {
	    TWGRas.entryH(8192L,
			 "TWGDefaultTask.done: taskID=" +
			 this.getID() +
			 ", complete=" + complete);
	}

	// In state 4, if the wait did not complete, a still-alive activation thread is terminated or
	// the server process destroyed. In both cases the record is dropped and
	// serverDeactivationComplete is reported; other states do nothing.
	switch (this.getState()) {
	case 4:
	    synchronized(activeServerNodes) {
		if (!complete && this.serverActivation != null) {
		    if (this.serverActivation.serverTask != null) {
			if (this.isActivationThreadAlive()) {
			    TWGRas.error(8192L,
					 "TWGDefaultTask.done: wait for server thread termination expired for task "
					 + this.getID());
			    this.terminateActivationThread();
			}
		    }
		    else if (this.serverActivation.serverProcess != null) {
			TWGRas.error(8192L,
				     "TWGDefaultTask.done: wait for server process termination expired for task "
				     + this.getID());
			this.serverActivation.serverProcess.destroy();
		    }
		}
		this.serverActivation = null;
	    }
	    this.serverDeactivationComplete();
	default:
	    break;
	}

	if (TWGRas.isTraceTASK) {
	    TWGRas.exitH(8192L,
			 "TWGDefaultTask.done: taskID=" +
			 this.getID());
	}
    }

    /**
     * Instantiates the server class through its no-argument constructor. Load and instantiation
     * failures are logged and return null, which serverActivate treats as failure.
     */
    private TWGTaskServer createServerTask() 
    {
    	TWGTaskServer serverTask = null;
    	Throwable exception = null;
	
    	try {
            Class serverClass = Class.forName(this.getServerName());
            serverTask = (TWGTaskServer)serverClass.newInstance();
    	} catch (ClassNotFoundException cnf) {
            exception = cnf;		
    	} catch (IllegalAccessException iae) {
            exception = iae;
    	} catch (InstantiationException ie) {
            exception = ie;
    	}
    
    	if (exception != null) {
	    TWGRas.error(8192L,
                         "TWGDefaultTask.createServerTask: exception creating server task in same JVM",
		         exception);
    	}
    	return serverTask;
    }

    /**
     * Task server activation record
     *
     * Shared by all tasks which use the same server.
     */
    private static class ServerActivationRecord
    {
	/**
	 * Server process (for native servers or java servers in a separate JVM)
	 *
	 */
	Process serverProcess = null;
	
	/**
	 * Activation use count (used for server sharing)
	 *
	 */
	int useCount = 1;

	/**
	 * Is server ready to receive activation commands flag
	 * 
	 * This is used when the server is created as a separate process
	 * and its tasks use a service node.  When true, it
	 * indicates that the remote VM has initialized itself enough to
	 * process any TaskActivationCommands which are sent.
	 *
	 */
	boolean isReady = false;

	/**
	 * Server task (for Class=[same JVM])
	 *
	 */
	TWGTaskServer serverTask = null;

	/**
	 * Task server running flag (for Class=[same JVM])
	 *
	 */
	boolean taskServerRunning = false;

	ServerActivationRecord()
	{
	}

    }

    // public methods to add/remove classes to/from classesOfInterest;
    // for now return true if change to classesOfInterest was made (not
    // already present)

    public boolean addClassOfInterest(String mocName)
    {
	boolean changed;
	
	// InsertValue's result decides whether the task is marked for saving, and is also returned.
	changed = classesOfInterest.InsertValue(mocName);
	if (changed) {
	    setSaveRequired();
	}

	if (TWGRas.isTraceTASK) {
	    TWGRas.debug(8192L,
			 "TWGDefaultTask.addClassOfInterest: " +
			 mocName +
			 ", modified=" + changed);
	}

	return changed;
    }
    
    public boolean removeClassOfInterest(String mocName)
    {
	boolean changed;
	
	// As in addClassOfInterest, only a removal that actually happened marks the task for saving.
	changed = classesOfInterest.RemoveValue(mocName);
	if (changed) {
	    setSaveRequired();
	}

	if (TWGRas.isTraceTASK) {
	    TWGRas.debug(8192L,
			 "TWGDefaultTask.removeClassOfInterest: " +
			 mocName +
			 ", modified=" + changed);
	}

	return changed;
    }

    /**
     * Check persistent store level and update if necessary
     *
     */
    protected void checkPersistentStoreLevel()
    {
	// Runs after the superclass check. A changed definition is reloaded with refresh true, and if
	// its subtask changes could not yet be applied the task is queued in tasksToUpdate. An
	// unchanged definition only redoes the soft factory bindings, and reload errors are logged,
	// not thrown.
	super.checkPersistentStoreLevel();
	
	if (this.propertiesChanged) {

	    Exception ex = null;
	    try {
		if (this.initializeTaskFromProperties(true)) {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.checkPersistentStoreLevel: " +
				     "update to subtasks delayed for task " +
				     this.getID());
		    }

		    if (tasksToUpdate == null) {
			tasksToUpdate = new ArrayList();
		    }
		    tasksToUpdate.add(this);
		}
	    } catch (TWGTaskCreationException tce) {
		ex = tce;
	    } catch (MissingResourceException mre) {
		ex = mre;
	    }

	    if (ex != null) {
		TWGRas.error(8192L,
			     "TWGDefaultTask.checkPersistentStoreLevel: " +
			     "exception caught" , ex);
	    }
	}
	else {
	    this.doSoftBindings();
	}
    }
    
    /**
     * Applies each queued task's pending subtask changes in queue order and then empties the
     * queue; updateSubtasks applies nothing while the scheduler is not ready.
     */
    public static void updateDelayedTasks()
    {
	if (tasksToUpdate != null) {
	    Iterator iterator = tasksToUpdate.iterator();
	    while (iterator.hasNext()) {
		((TWGDefaultTask) iterator.next()).updateSubtasks();
	    }
	    tasksToUpdate = null;
	}
    }

    /**
     * Compute md5 hash of properties for change detection
     *
     */
    private byte[] hashProperties()
    {
	byte[] newMd5Hash = null;
	
	try {
	    // Hashing needs both a properties file name and loaded props; otherwise a fresh 16-byte
	    // array is returned.
	    if (!this.propertiesFileName.equals("") &&
		this.props != null) {

		String[] propNames = new String[this.props.size()];
		    
		Enumeration e = this.props.propertyNames();
		int i = 0;
		while (e.hasMoreElements()) {
		    propNames[i++] = (String) e.nextElement();
		}
		    
		// Sorting the names makes the digest independent of the Properties iteration order.
		// Example: {b=2, a=1} is always fed as a, 1, b, 2.
		StringValueSet.Sort(propNames, 0, propNames.length);
		    
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		    
		for (i=0; i<propNames.length; i++) {
		    md5.update(propNames[i].getBytes("UTF8"));
		    md5.update(this.props.getProperty(propNames[i], "")
			       .getBytes("UTF8"));
		}

		// include the same-JVM configuration so that a change
		// to it is detected as well
		
		md5.update(TWGConfigProperties.get("twg.task.samejvm").getBytes());
		
		newMd5Hash = md5.digest();
	    }
	    else {
		if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.hashProperties: propertiesFileName is empty or props is null");
		}
	    }
	} catch (NoSuchAlgorithmException nsax) {
	    TWGRas.error(8192L,
			 "TWGDefaultTask.hashProperties: error loading MD5",
			 nsax);
	} catch (UnsupportedEncodingException uee) {
	    TWGRas.error(8192L,
			 "TWGDefaultTask.hashProperties: error updating MD5",
			 uee);
	}

	// Errors also return a fresh 16-byte array, which matches md5Hash's length so the byte
	// comparison in restoreData stays in bounds.
	if (newMd5Hash == null) {
	    newMd5Hash = new byte[16];
	}
	
	return newMd5Hash;
    }
    
    /**
     * Set flag indicating that next TaskActivation should enable debugging
     *
     * Not currently implemented (method has no effect)
     *
     * @param flag	if true, set debugging
     *
     */
    public void setDebugTaskActivation(boolean flag) {
    }
    
    /**
     * Get indication that TaskActivation debugging is set
     *
     * Not currently implemented (method always returns false)
     *
     * @return	true if debugging is set for at least one TaskActivation
     *
     */
    public boolean isDebugTaskActivation() {
       return false; 
    }

    /**
     * Manage changes to managed object states and lifecycle
     *
     * Instances receive notification of managed object creation,
     * deletion, change, state change, address entry change and client
     * service changes, and queue notifications for the interested
     * service nodes.  They also receive completion of subtask
     * activation/deactivation commands and report activation
     * completion to the task.
     *
     */
    static class ManagedObjectListener implements TWGManagedObjectLifeCycleListener,
						  TWGManagedObjectStateListener,
						  TWGClientServiceListener,
						  TWGAddressEntryListener,
						  CommandCompleteListener
    {
	/**
	 * Status 1 marks creation; managedObjectDestroyed uses 2, and managedObjectChanged uses 3 with
	 * the change reason. Nothing is queued when no task registered for lifecycle events.
	 */
	public void managedObjectCreated(TWGManagedObject twgmo) {
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.entryExitH(8192L,
				 "TWGDefaultTask.ManagedObjectListener.managedObjectCreated: mo=" +
			 	 twgmo.getName());
	    }
	    if (hasLifeListeners()) {
		notificationQueue.enqueue(
		    new LifeCycleNotification(twgmo, 1, 0));
	    }
	}

	public void managedObjectDestroyed(TWGManagedObject twgmo) {
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.entryExitH(8192L,
				 "TWGDefaultTask.ManagedObjectListener.managedObjectDestroyed: mo=" +
			 	 twgmo.getName());
	    }
	    if (hasLifeListeners()) {
		notificationQueue.enqueue(
		    new LifeCycleNotification(twgmo, 2, 0));
	    }
	}

	public void managedObjectChanged(TWGManagedObject twgmo, int reason) {
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.entryExitH(8192L,
				 "TWGDefaultTask.ManagedObjectListener.managedObjectChanged: mo=" +
			 	 twgmo.getName() + ", reason=" + reason);
	    }
	    if (hasLifeListeners()) {
		notificationQueue.enqueue(
		    new LifeCycleNotification(twgmo, 3, reason));
	    }
	}

	public void managedObjectStateChange(TWGManagedObject twgmo,
					     int oldState, int newState)
	{
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.entryExitH(8192L,
				 "TWGDefaultTask.ManagedObjectListener.managedObjectStateChange: mo=" +
			 	 twgmo.getName() + ", oldState=" +  oldState +
			 	 ", newState=" + newState);
	    }
	    // Nothing is queued without a state listener; the queue later sends the change to each
	    // interested task.
	    if (hasStateListeners()) {
		notificationQueue.enqueue(
		    new StateChangeNotification(twgmo, oldState, newState));
	    }
	}

	public void managedObjectAddressEntryChange(TWGManagedObject twgmo, byte[] addr_ent)
	{
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.entryExitH(8192L,
				 "TWGDefaultTask.ManagedObjectListener.managedObjectAddressEntryChange: mo=" +
			 	 twgmo.getName());
	    }
	    // Queued only when some task asked for address entry changes; the entry bytes travel with
	    // the notification.
	    if (hasAddrChgListeners()) {
		notificationQueue.enqueue(
		    new AddressEntryChangeNotification(twgmo, addr_ent));
	    }
	}

	public void clientServiceAdded(String svcname, TWGManagedObject mo) {
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.entryExitH(8192L,
				 "TWGDefaultTask.ManagedObjectListener.clientServiceAdded: svcname=\"" +
			 	 svcname + "\", mo=" + mo.getName());
	    }
	    // The queued notification holds the live shared set, so listeners added or removed before
	    // it is processed also count.
	    Set listeners = (Set) moSvcAddListeners.get(svcname);
	    if (listeners != null && !listeners.isEmpty()) {
		notificationQueue.enqueue(
		    new ClientServiceChangeNotification(mo, svcname, listeners, true));
	    }
	}

	public void clientServiceRemoved(String svcname, TWGManagedObject mo) {
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.entryExitH(8192L,
				 "TWGDefaultTask.ManagedObjectListener.clientServiceRemoved: svcname=\"" +
			 	 svcname + "\", mo=" + mo.getName());
	    }
	    Set listeners = (Set) moSvcDelListeners.get(svcname);
	    if (listeners != null && !listeners.isEmpty()) {
		notificationQueue.enqueue(
		    new ClientServiceChangeNotification(mo, svcname, listeners, false));
	    }
	}

	/**
	 * Completion callback for the TaskActivationCommand and TaskDeactivationCommand objects sent
	 * above. For an activation it stores the id the server assigned, which subtaskDeactivate later
	 * needs, and reports whether the return code was 0 to the owning task, but only while the
	 * activation's status is 0. Deactivation completions are only traced.
	 */
	public void CommandComplete(Command cmd)
	{
	    if (TWGRas.isTraceTASK) {
		TWGRas.entry(8192L,
			     "TWGDefaultTask.ManagedObjectListener.CommandComplete: command code=" +
			     cmd.CommandCode() + ", return code=" +
			     cmd.ReturnCode());
	    }

	    TWGTaskActivation act;
	    
	    if (cmd instanceof TaskActivationCommand) {
		if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.ManagedObjectListener.CommandComplete: " +
				 "TaskActivationCommand, rc=" +
				 Long.toHexString(cmd.ReturnCode()));
		}
		
		act = ((TaskActivationCommand) cmd).getAct();
		
		act.setServerActID(TaskActivationCommand.getActivatedID(cmd));
		
		try {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.ManagedObjectListener.CommandComplete: " +
				     "actID=" + act.ObjectID() +
				     ", server actID=" +
				     act.getServerActID());
		    }
		} catch (InvalidObjectIDException ioid) {
		    if (TWGRas.isTraceTASK) {
			TWGRas.debug(8192L,
				     "TWGDefaultTask.ManagedObjectListener.CommandComplete: " +
				     "invalid activation id");
		    }
		}
		
		// notify task of activation completion

		TWGTask task = act.getTask();
		if (task != null && act.getStatus() == 0) {
		    task.subtaskActivationComplete(act, cmd.ReturnCode() == 0);
		}
	    }
	    else if (cmd instanceof TaskDeactivationCommand) {
		if (TWGRas.isTraceTASK) {
		    TWGRas.debug(8192L,
				 "TWGDefaultTask.ManagedObjectListener.CommandComplete: " +
				 "TaskDeactivationCommand, rc=" +
				 Long.toHexString(cmd.ReturnCode()));
		}
	    }
	    else {
		TWGRas.error(8192L,
			     "TWGDefaultTask.ManagedObjectListener.CommandComplete: " +
			     "unexpected command complete received");
	    }

	    if (TWGRas.isTraceTASK) {
		TWGRas.exit(8192L,
			    "TWGDefaultTask.ManagedObjectListener.CommandComplete");
	    }
	}
    }

    /**
     * Test if task is interested in receiving notifications about the given mo
     *
     * @param task - task being tested
     * @param mo - managed object being tested
     *
     * @return true if task is interested in notification for the given mo
     *
     * This method checks the passed in TWGDefaultTask's collection of classesOfInterest (Strings specifying the names of managed object
     * classes for which the task wishes to be notified) against the passed in managed object's class and its superclass
     * hierarchy.  If a match is found the managed object is deemed to be 'of interest' and the method returns true.
     */
    private static boolean isInterested(TWGDefaultTask task, TWGManagedObject mo)
    {
	// Walks the class and its superclass chain, stopping at TWGObject, which is not itself
	// checked. Example: for a managed object of class C extending B extending TWGObject, with
	// interest {B}, C is checked and fails, then B matches.
	boolean interested = false;
	
	Class moc = mo.getClass();
	String mocName = moc.getName(); 

	synchronized (task.classesOfInterest) {
	    while (!interested && !mocName.equals("com.syrerio.twg.engine.TWGObject")) {
		interested = task.classesOfInterest.Find(mocName) != -1;
		if (!interested) {
		    moc = moc.getSuperclass();
		    mocName = moc.getName();
		}
	    }
	}
	
	return interested;
    }
    
    /**
     * This class wraps the managed object events which can be generated by a managed object into one class and
     * then this class is sent to a collection of TWGDefaultTasks for processing
     */
    private static class LifeCycleNotification implements QueueElement
    {
	private TWGManagedObject mo = null;
	private int status = 0;
	private int reason = 0;
	
    	LifeCycleNotification(TWGManagedObject mo, int status, int reason)
	{
	    this.mo = mo;
	    this.status = status;
	    this.reason = reason;
	}

	/**
	 * Runs from the notification queue. The command block is built once and shared by the commands
	 * sent to every interested lifecycle listener, and a send failure is logged per task without
	 * stopping the loop. The listener set stays locked for the whole pass, so registrations wait
	 * until it ends.
	 */
	public void process(int qType)
	{
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.debugH(8192L,
			     "TWGDefaultTask.LifeCycleNotification.process: " +
			     "mo=" + mo.getName() + ", status=" + status +
			     ", reason=" + reason);
	    }

	    try {

		byte[] cmdBlock =
		    ManagedObjectLifeCycleCommand.buildBlock(status, mo, reason);

		synchronized (moLifeListeners) {
		    Iterator iterator = moLifeListeners.iterator();
		    while (iterator.hasNext()) {
			TWGDefaultTask task = (TWGDefaultTask) iterator.next();
			
			if (isInterested(task, mo)) {
			    
			    if (TWGRas.isTraceTASK) {
				TWGRas.debug(8192L,
					     "TWGDefaultTask.LifeCycleNotification.process: " +
					     "notify task " + task.getID());
			    }
			    
			    ManagedObjectLifeCycleCommand cmd =
				new ManagedObjectLifeCycleCommand(task, cmdBlock, mo);
			    
			    try {
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			    }
			    catch (ServiceNodeClosedException sncx) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.LifeCycleNotification.process: " +
					     "exception notifying task " + task.getID() +
					     "; mo=" + mo.getName() + ", status=" + status +
					     ", reason=" + reason, sncx);
			    }
			    catch (ServiceNodeException snx) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.LifeCycleNotification.process: " +
					     "exception notifying task " + task.getID() +
					     ", mo=" + mo.getName() + ", status=" + status +
					     ", reason=" + reason, snx);
			    }
			    catch (InterruptedException ix) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.LifeCycleNotification.process: " +
					     "exception notifying task " + task.getID() +
					     ", mo=" + mo.getName() + ", status=" + status +
					     ", reason=" + reason, ix);
			    }
			}
		    }
		}
		
	    } catch (InvalidObjectIDException ioidx) {
		TWGRas.error(8192L,
			     "TWGDefaultTask.LifeCycleNotification.process: " +
			     "invalid object id exception; mo=" + mo.getName() +
			     ", status=" + status +
			     ", reason=" + reason);
	    }
	}
    }
    
    /**
     * This class wraps the managed object state change events which can be generated by a managed object into one class and
     * then this class is sent to a collection of TWGDefaultTasks for processing
     */
    private static class StateChangeNotification implements QueueElement
    {
	private TWGManagedObject mo = null;
	private int oldState = 0;
	private int newState = 0;
	
    	StateChangeNotification(TWGManagedObject mo, int oldState, int newState)
	{
	    this.mo = mo;
	    this.oldState = oldState;
	    this.newState = newState;
	}

	public void process(int qType)
	{
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.debugH(8192L,
			     "TWGDefaultTask.StateChangeNotification.process: " +
			     "mo=" + mo.getName() + ", oldState=" + oldState +
			     ", newState=" + newState);
	    }

	    try {

		// Built once and shared by the commands for every interested state listener; per-task send
		// failures are logged and the loop continues.
		byte[] cmdBlock =
		    ManagedObjectStateChangeCommand.buildBlock(oldState, newState, mo);

		synchronized (moStateListeners) {
		    Iterator iterator = moStateListeners.iterator();
		    while (iterator.hasNext()) {
			TWGDefaultTask task = (TWGDefaultTask) iterator.next();
			
			if (isInterested(task, mo)) {
			    
			    if (TWGRas.isTraceTASK) {
				TWGRas.debug(8192L,
					     "TWGDefaultTask.managedObjectStateChange: " +
					     "notify task " + task.getID());
			    }
			    
			    ManagedObjectStateChangeCommand cmd =
				new ManagedObjectStateChangeCommand(task, cmdBlock, mo);
			    
			    try {
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			    }
			    catch (ServiceNodeClosedException sncx) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.managedObjectStateChange: " +
					     "exception notifying task " + task.getID() +
					     "; mo=" + mo.getName() + ", oldState=" + oldState +
					     ", newState=" + newState, sncx);
			    }
			    catch (ServiceNodeException snx) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.managedObjectStateChange: " +
					     "exception notifying task " + task.getID() +
					     "; mo=" + mo.getName() + ", oldState=" + oldState +
					     ", newState=" + newState, snx);
			    }
			    catch (InterruptedException ix) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.managedObjectStateChange: " +
					     "exception notifying task " + task.getID() +
					     "; mo=" + mo.getName() + ", oldState=" + oldState +
					     ", newState=" + newState, ix);
			    }
			}
		    }
		}
		
	    } catch (InvalidObjectIDException ioidx) {
		TWGRas.error(8192L,
			     "TWGDefaultTask.StateChangeNotification.process: " +
			     "invalid object id exception; mo=" + mo.getName() +
			     ", oldState=" + oldState +
			     ", newState=" + newState);
	    }
	}
    }

    /**
     * This class wraps the managed object address entry change events which
     * can be generated by a managed object into one class and
     * then this class is sent to a collection of TWGDefaultTasks for processing
     */
    private static class AddressEntryChangeNotification implements QueueElement
    {
	private TWGManagedObject mo = null;
	private byte[] addrEntry = null;

	
    	AddressEntryChangeNotification(TWGManagedObject mo, byte[] addrEntry)
	{
	    this.mo = mo;
	    this.addrEntry = addrEntry;
	}

	public void process(int qType)
	{
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.debugH(8192L,
			     "TWGDefaultTask.AddressEntryChangeNotification.process: " +
			     "mo=" + mo.getName());
	    }

	    try {

		// An address entry change goes out as a state change command whose old and new state are
		// both the current state; the held addrEntry bytes are not part of the block.
		byte[] cmdBlock =
		    ManagedObjectStateChangeCommand.buildBlock(mo.getState(),
			mo.getState(), mo);

		synchronized (moAddrChgListeners) {
		    Iterator iterator = moAddrChgListeners.iterator();
		    while (iterator.hasNext()) {
			TWGDefaultTask task = (TWGDefaultTask) iterator.next();

			// a state change command with unchanged state is
			// used to signal the address entry change

			if (isInterested(task, mo)) {
			    
			    if (TWGRas.isTraceTASK) {
				TWGRas.debug(8192L,
					     "TWGDefaultTask.AddressEntryChangeNotification.process: " +
					     "notify task " + task.getID());
			    }
			    
			    ManagedObjectStateChangeCommand cmd =
				new ManagedObjectStateChangeCommand(task, cmdBlock, mo);
			    
			    try {
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			    }
			    catch (ServiceNodeClosedException sncx) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.AddressEntryChangeNotification.process: " +
					     "exception notifying task " + task.getID() +
					     "; mo=" + mo.getName(), sncx);
			    }
			    catch (ServiceNodeException snx) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.AddressEntryChangeNotification.process: " +
					     "exception notifying task " + task.getID() +
					     "; mo=" + mo.getName(), snx);
			    }
			    catch (InterruptedException ix) {
				TWGRas.error(8192L,
					     "TWGDefaultTask.AddressEntryChangeNotification.process: " +
					     "exception notifying task " + task.getID() +
					     "; mo=" + mo.getName(), ix);
			    }
			}
		    }
		}
		
	    } catch (InvalidObjectIDException ioidx) {
		TWGRas.error(8192L,
			     "TWGDefaultTask.AddressEntryChangeNotification.process: " +
			     "invalid object id exception; mo=" + mo.getName());
	    }
	}
    }

    /**
     * This class wraps the managed object client service change events which can be generated by a managed object into one class and
     * then this class is sent to the registered service listeners for processing
     */
    private static class ClientServiceChangeNotification implements QueueElement
    {
	private TWGManagedObject mo = null;
	private String serviceName = null;
	private Set listeners = null;
	private boolean added = false;

    	ClientServiceChangeNotification(TWGManagedObject mo, String serviceName,
					Set listeners, boolean serviceAdded)
	{
	    this.mo = mo;
	    this.serviceName = serviceName;
	    this.listeners = listeners;
	    this.added = serviceAdded;
	}

	public void process(int qType)
	{
	    if (TWGRas.isTraceTASK && TWGRas.isTraceHigh) {
		TWGRas.debugH(8192L,
			     "TWGDefaultTask.ClientServiceChangeNotification.process: " +
			     "mo=" + mo.getName() + ", serviceName=\"" + serviceName +
			     "\", added=" + added);
	    }

	    try {

		// Builds the service change block once and sends it to every registered listener, each
		// addressed by its own IPC path and command code.
		byte[] cmdBlock =
		    ManagedObjectServiceChangeCommand.buildBlock(mo, added);

		synchronized (listeners) {
		    Iterator iterator = listeners.iterator();
		    while (iterator.hasNext()) {
			ServiceListener listener = (ServiceListener) iterator.next();

			if (TWGRas.isTraceTASK) {
			    TWGRas.debugH(8192L,
					  "TWGDefaultTask.sendServiceChangeCommand: " +
					  "notify " + listener.ipcpath +
					  " of MO service change " + serviceName);
			}

			ManagedObjectServiceChangeCommand cmd =
			    new ManagedObjectServiceChangeCommand(listener.ipcpath,
								  listener.cmdcode, cmdBlock,
								  serviceName);
			try {
			    TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			}
			catch (ServiceNodeClosedException sncx) {
			    TWGRas.error(8192L,
					 "TWGDefaultTask.ClientServiceChangeNotification.process: " +
					 "exception notifying " + listener.ipcpath +
					 "; mo=" + mo.getName() +
					 ", serviceName=\"" + serviceName +
					 "\", added=" + added, sncx);
			}
			catch (ServiceNodeException snx) {
			    TWGRas.error(8192L,
					 "TWGDefaultTask.ClientServiceChangeNotification.process: " +
					 "exception notifying " + listener.ipcpath +
					 "; mo=" + mo.getName() +
					 ", serviceName=\"" + serviceName +
					 "\", added=" + added, snx);
			}
			catch (InterruptedException ix) {
			    TWGRas.error(8192L,
					 "TWGDefaultTask.ClientServiceChangeNotification.process: " +
					 "exception notifying " + listener.ipcpath +
					 "; mo=" + mo.getName() +
					 ", serviceName=\"" + serviceName +
					 "\", added=" + added, ix);
			}
		    }
		}
		
	    } catch (InvalidObjectIDException ioidx) {
		TWGRas.error(8192L,
			     "TWGDefaultTask.ClientServiceChangeNotification.process: " +
			     "invalid object id exception; mo=" + mo.getName() +
			     ", serviceName=\"" + serviceName +
			     "\", added=" + added);
	    }
	}
    }

    /**
     * used to identify remote service registration
     *
     */
    static class ServiceListener {
	/**
	 * equals and hashCode use only ipcpath, so each address has at most one entry per set and
	 * removal needs only the path.
	 */
	long cmdcode;
	String ipcpath;
	ServiceListener(String ipcpath, long cmdcode) {
	    this.ipcpath = ipcpath;
	    this.cmdcode = cmdcode;
	}
	public boolean equals(Object obj) {
	    if (obj instanceof ServiceListener) {
		return ipcpath.equals(((ServiceListener) obj).ipcpath);
	    }
	    return ipcpath.equals(obj);
	}
	public int hashCode() {
	    return ipcpath.hashCode();
	}
    }

}
