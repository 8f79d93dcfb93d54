package com.syrerio.twg.engine;

import com.syrerio.twg.cli.TWGCLIService;
import com.syrerio.twg.engine.cli.TWGCLIServer;
import com.syrerio.twg.engine.slp.ServiceLocation;
import com.syrerio.twg.engine.slp.ServiceLocationException;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.NullPrintStream;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.ServiceThread;
import com.syrerio.twg.libs.TWGCurrentVersionProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGOpSysEvent;
import com.syrerio.twg.libs.TWGRuntimeContext;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.twg.libs.extevent.ExternalEvent;
import com.syrerio.twg.libs.extevent.ExternalEventListener;
import com.syrerio.twg.libs.extevent.ExternalEventWaiterException;
import com.syrerio.twg.libs.extevent.InvalidExternalEventTypeException;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.TWGIPCTransport;
import com.syrerio.twg.netipc.TWGIPCTransportException;
import com.syrerio.twg.util.Registry;
import com.syrerio.twg.util.RegistryException;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * TWGServer provides top-level class for the server component of TWG.
 *
 *<br>Direct TWGServer dependencies:
 *<UL>
 * <LI> Oyster Bay libs
 * <LI> Service Location Protocol
 * </UL>
 *
 *<br>Specifically, TWGServer's interface to the outside world
 *supports these operations:
 *<UL>
 *<LI>start a server in a new process
 *<LI>terminate an existing server
 *<LI>return a singleton instance referencing the one instance
 *present in the current Java VM 
 *</UL>
 */
public class TWGServer
		extends ServiceThread
		implements ExternalEventListener
{
	/**
	 * Application Name.
	 */
	public static final String APPLICATION_NAME = "TWGServer";

	/**
	 * Event Type to terminate server.
	 */
	private static final String EVENT_TYPE_ENDSVR = "ENDSVR    ";

	/**
	 * Unknown State.
	 */
	public static final int STATE_UNKNOWN = 0;
	/**
	 * Created State.
	 */
	public static final int STATE_CREATED = 1;
	/**
	 * Initializing State.
	 */
	public static final int STATE_INITIALIZING = 2;
	/**
	 * Active State.
	 */
	public static final int STATE_ACTIVE = 3;
	/**
	 * Terminating State.
	 */
	public static final int STATE_TERMINATING = 4;
	/**
	 * Finished State.
	 */
	public static final int STATE_FINISHED = 5;

	private static TWGServer instance = null;

	// Dump threads timer
	private static DumpThreadsTimer dumpThreadsTimer = null;

	// Set TRUE to initiate server shutdown
	private volatile boolean shutdown = false;

	// Current state of server
	private int state = STATE_CREATED;

	// Command line arguments passed to server at start
	private String[] arguments = null;

	// TRUE if extended debugging support is enabled
	private boolean debug = false;

	// Status code if server shuts down due to startup error
	private int statusCode = 0;

	/**
	 * Server main entry point.
	 */
	public static void main(String[] arguments)
	{
		boolean debug = false;

		// The "debug" argument matches in any letter case.
		for (int i=0; i<arguments.length; i++)
		{
			if (arguments[i].equalsIgnoreCase("debug"))
				debug = true;
		}

		// When twg.log.output is "1", console output is kept and debug mode is turned on;
		// otherwise System.out and System.err are discarded, so the error messages printed below
		// go nowhere.
		String logOutput = System.getProperty("twg.log.output");
		if (logOutput != null && logOutput.equals("1"))
			debug = true;
		else
		{
			// Suppress output to System.out and System.err 
			System.setOut(new NullPrintStream());
			System.setErr(new NullPrintStream());
		}

		ServiceThread.setApplicationName(APPLICATION_NAME);

		// Connect runtime context

		String className = TWGEnvironment.getRuntimeContextClassName();

		// A failure to load or construct the runtime context class is reported but does not stop
		// startup.
		if (className != null)
		{
			try {
				Class classObject = Class.forName(className);
				TWGRuntimeContext context = 
					(TWGRuntimeContext) classObject.newInstance();
 				context.setRuntimeContext(2);
			}
			catch (ClassNotFoundException exception)
			{
				System.err.println("TWGServer.main: Error setting runtime context");
				exception.printStackTrace();
			}
			catch (IllegalAccessException exception)
			{
				System.err.println("TWGServer.main: Error setting runtime context");
				exception.printStackTrace();
			}
			catch (InstantiationException exception)
			{
				System.err.println("TWGServer.main: Error setting runtime context");
				exception.printStackTrace();
			}

		}

		// Start the server

		TWGServer server = new TWGServer(arguments, debug);
		server.start();

		// main blocks until run finishes, then exits with the status code run recorded; 0 means a
		// normal or requested shutdown.
		try
		{
			server.join();
		}
		catch (InterruptedException exception)
		{
		}

		System.exit(server.statusCode);
	}

	/**
	 * Get server instance reference.
	 *
	 * @return server instance
	 */
	public static final TWGServer getInstance()
	{
		return instance;
	}

	/**
	 * Signal server to terminate.  This method may be called
	 * in alternate threads.
	 */
	public static void terminate()
	{
		// This can be called from any thread, including the external event thread; it only sets
		// the flag, and run performs the actual shutdown.
		TWGRas.entry(4L, 
				"TWGServer.terminate");

		TWGServer server = getInstance();

		// With no server built yet, the call does nothing.
		if (server != null)
		{
			// shutdown is set and notifyAll is called under the server monitor, so run either sees
			// the flag before it waits or is woken from wait; a notify outside the lock could be
			// lost between run's check and its wait.
			synchronized(server)
			{
				server.shutdown = true;
			    server.notifyAll();
			}
		}

		TWGRas.exit(4L, 
				"TWGServer.terminate");
	}

	/** 
	 * Default constructor.
	 */
	private TWGServer()
	{
		this(null, false);
	}

	/** 
	 * Constructor.
	 * @param arguments command line arguments
	 */
	private TWGServer(String[] arguments)
	{
		this(arguments, false);
	}

	/** 
	 * Constructor.
	 * @param arguments command line arguments
	 * @param debug if TRUE include extended debug
	 */
	private TWGServer(String[] arguments, boolean debug)
	{
		super(APPLICATION_NAME);

		// Set static instance reference
		instance = this;

		// Set instance properties
		this.arguments = arguments;
		this.debug = debug;
	}

	/**
	 * Server execution entry point.
	 */
	public void run()
	{
		long timestamp = System.currentTimeMillis();

		// Set state to initializing
		state = STATE_INITIALIZING;

		//TODO Exception handling needs to be built up for
		//initialization and termination

		try
		{
			// Registry must initialize first
			Registry.initialize();

			// TWGConfig properties must initialize before most stuff
			TWGConfigProperties.initialize();

			// Initialize service tracing
			TWGRas.initialize(4);

			// Current version properties are read only when the registry is not native; a load
			// failure is logged and startup continues.
			if (!Registry.isNative())
			{
				try
				{
					// Only initialize current version properties without a native registry
					TWGCurrentVersionProperties.initialize();
				}
				catch (IOException exception)
				{
					TWGRas.error(4L,
							"TWGServer.run: TWGCurrentVersionProperties init error",
							exception);
				}
			}


			// Enable external event reception

			ExternalEvent.addListener(EVENT_TYPE_ENDSVR, this);

			// A failure to start the external event waiter is ignored, so the server can run
			// without receiving the ENDSVR event.
			try
			{
				// Start listening for external events
				ExternalEvent.start(null);
			}
			catch (ExternalEventWaiterException exception) {}

			// Each of these checks lets a shutdown request that arrives during startup skip the
			// remaining steps; InterruptedException jumps straight to the common termination
			// sequence below.
			if (shutdown)
				throw new InterruptedException();

			// Create / initialize the local ServiceNode so that
			// the local environment can be passed to service nodes
			// on remote hosts

			// Force new local key used for service node names
			ServiceNodeLocalImplFactory.resetLocalKey();

			// Set the local service node factory
			ServiceNodeLocalImplFactory serviceNodeFactory =
					new ServiceNodeLocalImplFactory();

			// Force use of our factory for local node creation
			ServiceNode.SetServiceNodeFactory(serviceNodeFactory);


			if (shutdown)
				throw new InterruptedException();

			// Create console shadow object
			new ConsoleShadow();


			if (shutdown)
				throw new InterruptedException();

			// Load license information
			try
			{
				License.loadKeys();
			}
			catch (IOException exception)
			{
				TWGRas.error(4L, 
						"TWGServer.run: license load keys error", exception);
				// A missing license file becomes a LicenseException, which stops startup with
				// status 16.
				throw new LicenseException("No licenses", exception);
			}


			// Initialize objects

			if (shutdown)
				throw new InterruptedException();

			// Initialize server service node
			TWGServerServiceNode.Initialize();


			if (shutdown)
				throw new InterruptedException();

			// Start IPC transport queue
			TWGIPCTransport.StartSharedIPC(true);


			if (shutdown)
				throw new InterruptedException();

			// Initialize RAS internal service node name
			TWGRas.initServiceNode();

			// Initialize Audit service
			TWGAuditManager.initializeAuditLog();


			if (shutdown)
				throw new InterruptedException();

			// Initialize persistent object access
			TWGPersistentObject.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Initialize database access
			TWGDatabase.Initialize();


			if (shutdown)
				throw new InterruptedException();

			// Initialize SLP subsystem
			ServiceLocation.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Start initial CLI daemon listeners

			TWGCLIService.initialize();

			// Initialize Extensions before initializing managed objects

			if (shutdown)
				throw new InterruptedException();

			// Register internal TWG extensions
			TWGExtension.LoadExtensions();


			if (shutdown)
				throw new InterruptedException();

			// Register classes in extensions
			TWGExtension.DoInitClassRegistration();


			if (shutdown)
				throw new InterruptedException();

			// Load all command properties from all the extensions.
			TWGExtension.LoadCommandBundles();

			if (shutdown)
				throw new InterruptedException();

			// Managed Object Factory
			TWGManagedObjectFactory.associateDatabaseTable(
				"com.syrerio.twg.engine.TWGManagedObject",
				"com.syrerio.twg.inventory.TWGManagedObjectTable"
			);

			if (shutdown)
				throw new InterruptedException();

			// Restore persistent objects
			long[] notRestored = 
				TWGPersistentObject.restoreAll();

			// Persistent objects that could not be restored are only traced by id in hex; startup
			// continues without them.
			if (notRestored != null && notRestored.length > 0)
			{
				TWGRas.debug(4L,
					"TWGServer.run: << persistent objects not restored >>");

				for (int i=0; i<notRestored.length; i++)
				{
					TWGRas.debug(4L,
						"TWGServer.run: id = X'"+
						Long.toHexString(notRestored[i])+"'");
				}

				TWGRas.debug(4L,
					"TWGServer.run: << persistent objects not restored >>");
			}


			if (shutdown)
				throw new InterruptedException();

			if (TWGRas.isTraceENGINE)
				TWGObject.DumpTWGObjects();

			if (shutdown)
				throw new InterruptedException();

			// Enable asynch writes of persistent objects
			TWGPersistentObject.enableAsyncWrites(true);

			if (shutdown)
				throw new InterruptedException();

			// Initialize event router
			TWGEventRouter.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Initialize users
			TWGUser.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Generate pop-ups for expired keys.
			License.popupExpiredKeys();


			if (shutdown)
				throw new InterruptedException();

			// Initialize database access
			TWGDatabase.initializeDb();

			if (shutdown)
				throw new InterruptedException();

			// Initialize default filter images
			TWGFilter.initDefaultImages();

			if (shutdown)
				throw new InterruptedException();

			// Create built-in associations
			TWGAssociation.initBuiltInAssociations();

			if (shutdown)
				throw new InterruptedException();

			// Initialize built-in privileges
			TWGPrivToken.initializeBuiltInPrivs();

			if (shutdown)
				throw new InterruptedException();

			// Initialize managed object factory
			TWGManagedObjectFactory.initialize();

			if (shutdown)
				throw new InterruptedException();

			// Initialize status groups
			TWGManagedObjectStatusGroup.initializeStatusGroups();

			if (shutdown)
				throw new InterruptedException();

			// Call extension initialize class instances.
			TWGExtension.DoInitClassInstances();


			if (shutdown)
				throw new InterruptedException();

			// Call extension initialize completion.
			TWGExtension.DoInitCompletion();


			if (shutdown)
				throw new InterruptedException();

			// Enable user logon event sender
			UserLogonEventSender.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Update restored license managed objects
			TWGManagedObject.initializeRestoredLicenses();


			if (shutdown)
				throw new InterruptedException();

			// Synchronize shadow objects with database tables
			TWGManagedObject.synchronizedObjectWithDatabase();


			if (shutdown)
				throw new InterruptedException();

			// Update status groups
			TWGManagedObject.initializeRestoredStatusGroups();

			if (shutdown)
				throw new InterruptedException();

			// Start the Distribution manager
			TWGDistConfigRecordDef.initializeDistConfigManager();


			if (shutdown)
				throw new InterruptedException();

			// Creation of internal Console user's resources is complete.
			TWGUser.initializationComplete();


			if (shutdown)
				throw new InterruptedException();

			// Create built-in object filters
			TWGFilter.initBuiltInFilters();

			if (shutdown)
				throw new InterruptedException();

			// Create built-in object categories
			TWGGroupCategory.initBuiltInCategories();

			if (shutdown)
				throw new InterruptedException();

			// Create default task library objects

			if (!TWGTask.isTaskID("Tivoli|ConsoleTask"))
			{
				try
				{
					TWGDefaultTask task = new TWGDefaultTask(
						"com/syrerio/twg/console/ConsoleTask.properties"
					);

					task.save();
				}
				catch (TWGTaskCreationException exception)
				{
					TWGRas.debug(4L,
						"TWGServer.run: task create error", exception);
				}
			}

			if (!TWGTask.isTaskID("Tivoli|MainGUIConsole"))
			{
				try
				{
					TWGDefaultTask task = new TWGDefaultTask(
						"com/syrerio/twg/console/MainGUIConsole.properties"
					);

					task.save();
				}
				catch (TWGTaskCreationException exception)
				{
					TWGRas.debug(4L,
						"TWGServer.run: task create error", exception);
				}
			}


			if (!TWGTask.isTaskID("Tivoli|TWGUserAdministration"))
			{
				try
				{
					TWGDefaultTask task = new TWGDefaultTask(
						"com/syrerio/twg/console/TWGUserAdministration.properties"
					);

					task.save();
				}
				catch (TWGTaskCreationException exception)
				{
					TWGRas.debug(4L,
						"TWGServer.run: task create error", exception);
				}
			}


			if (!TWGTask.isTaskID("Tivoli|Engine|DiscoverAllTask"))
			{
				try
				{
					TWGDefaultTask task = new TWGDefaultTask(
						"com/syrerio/twg/engine/DiscoverAllTask.properties"
					);

					task.save();
				}
				catch (TWGTaskCreationException exception)
				{
					TWGRas.debug(4L,
						"TWGServer.run: task create error", exception);
				}
			}


			if (!TWGTask.isTaskID("Tivoli|Scheduler|SchedulerTask"))
			{
				try
				{
					TWGDefaultTask task = new TWGDefaultTask(
						"com/syrerio/twg/scheduler/SchedulerTask.properties"
					);

					task.save();
				}
				catch (TWGTaskCreationException exception)
				{
					TWGRas.debug(4L,
						"TWGServer.run: task create error", exception);
				}
			}


			if (shutdown)
				throw new InterruptedException();


			if (TWGRas.isTraceENGINE)
			{
				TWGObject.DumpTWGObjects();
				TWGManagedObjectFactory.DumpMOFTree();
			}


			if (shutdown)
				throw new InterruptedException();

			// Initialize the task library
			TWGTask.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Start any required managed objects
			TWGManagedObjectFactory.ActivateAll();


			if (shutdown)
				throw new InterruptedException();

			// Initialize event management service node
			TWGEventServiceNode.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Synchronize changes with Morph.
			TWGMorph.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Start the import/export daemon.
			TWGFilter.initImportExporter();


			if (shutdown)
				throw new InterruptedException();

			// Start the scheduler
			TWGScheduler.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Initialize menu subsystem
			TWGSnapInManager.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Initialize ping support
			TWGPing.start();


			if (shutdown)
				throw new InterruptedException();

			// Initialize gateway support
			TWGGateway.initialize();


			if (shutdown)
				throw new InterruptedException();

			// Initialize CLI manager
			TWGCLIServer.initialize();
			TWGCLIService.initializeDaemons();

			if (shutdown)
				throw new InterruptedException();

			// Initialize discovery daemon if required
			TWGManagedObjectFactory.startDiscoveryDaemon();


			if (shutdown)
				throw new InterruptedException();

			if (TWGRas.isTraceENGINE)
				dumpThreads();

			if (shutdown)
				throw new InterruptedException();

			// Initialize dump threads daemon if configured
			startDumpThreadsDaemon();

			if (shutdown)
				throw new InterruptedException();

			setReady(true);

			TWGRas.debug(4L,
					"TWGServer.run: active");

			// Set state to active
			state = STATE_ACTIVE;


			if (shutdown)
				throw new InterruptedException();

			// Call extension startup completion.
			TWGExtension.DoStartupCompletion();


			if (TWGRas.isTraceENGINE)
			{
				long time = System.currentTimeMillis() - timestamp;

				TWGRas.debug(4L,
					"TWGServer.run: startup time = "+
					time + " msec(s)");
			}


			// Wait until exception thrown or interrupted

			synchronized(this)
			{
				// The flag is checked again under the lock because terminate may already have run
				// after the last check, and waiting then would block forever.
				if (!shutdown)
				{
					try
					{
						TWGRas.debug(4L,
							"TWGServer.run: wait for stop");

						// Only terminate's notifyAll or an interrupt ends this wait, and both lead
						// into the termination sequence.
						this.wait();
					}
					catch (InterruptedException exception)
					{
						TWGRas.debug(4L,
						"TWGServer.run: wait interrupted",
							exception);
					}
				}
			}
		}
		catch (RegistryException exception)
		{
			// Each startup failure sets a distinct status code, which main passes to System.exit.
			// Codes 15 are shared by gateway and CLI socket errors.
			String message = "registry init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 1;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGExtensionInitException exception)
		{
			String message = "extension init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 2;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (ServiceNodeException exception)
		{
			String message = "server service node init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 3;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (ManagedObjectFactoryInitException exception)
		{
			String message = "managed object factory init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 4;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (ManagedObjectFactoryActivateException exception)
		{
			String message = "managed object factory activate error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 5;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGPersistentObjectInitException exception)
		{
			String message = "persistent object init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 6;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGPersistentObjectSaveException exception)
		{
			String message = "persistent object save error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 7;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGEventRouterInitException exception)
		{
			String message = "event router init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 8;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGEventServiceNodeInitException exception)
		{
			String message = "event service node init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 18;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGClassInitException exception)
		{
			String message = "class init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 9;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGSchedulerException exception)
		{
			String message = "scheduler init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 10;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGDatabaseInitException exception)
		{
			String message = "database init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 11;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGDbException exception)
		{
			String message = "database exception";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 12;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGIPCTransportException exception)
		{
			String message = "IPC transport init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 13;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (InvalidExternalEventTypeException exception)
		{
			String message = "external event error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 14;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (TWGGatewayInitException exception)
		{
			String message = "gateway init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 15;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (LicenseException exception)
		{
			String message = "license error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 16;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (ServiceLocationException exception)
		{
			String message = "SLP init error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 17;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (IOException exception)
		{
			String message = "CLISocketDaemon error";
			TWGRas.error(4L,
					"TWGServer.run: " + message, exception);
			statusCode = 15;
			TWGOpSysEvent.logApplicationError(
					APPLICATION_NAME, statusCode, message, exception);
		}
		catch (InterruptedException exception)
		{
			// A shutdown request during startup is not an error, so statusCode stays 0 and the
			// process exits normally.
			TWGRas.debug(4L,
					"TWGServer.run: interrupted");
		}

		// Signal server no longer ready
		setReady(false);

		// Termination runs after every startup outcome, success or failure, so each terminate call
		// here has to tolerate a subsystem that was never initialized.
		TWGRas.debug(4L,
				"TWGServer.run: terminating");

		// Set state to terminating
		state = STATE_TERMINATING;

		//TODO Exception handling for terminations

		// Shutdown event management service node
		TWGEventServiceNode.terminate();

		// Terminate discovery daemon
		TWGManagedObjectFactory.stopDiscoveryDaemon();

		// Shutdown CLI manager
		TWGCLIServer.terminate();
		TWGCLIService.terminate();

		// Terminate gateway support
		TWGGateway.terminate();

		// Shutdown the Distribution manager
		TWGDistConfigRecordDef.terminateDistConfigManager();

		// Terminate ping support
		TWGPing.stop();

		// Terminate menu subsystem
		TWGSnapInManager.terminate();

		// Terminate task library
		TWGTask.terminate();


		// A deactivation failure is only logged, so the rest of the shutdown still runs.
		try
		{
			// Deactivate all managed objects
			TWGManagedObjectFactory.DeactivateAll();
		}
		catch (ManagedObjectFactoryDeactivateException exception)
		{
			TWGRas.error(4L,
					"TWGServer.run: managed object factory term error",
				exception);
		}

		TWGManagedObjectStatusGroup.terminateStatusGroups();

		UserLogonEventSender.terminate();

		try
		{
			//TODO This may be called prematurely if the server
			//init failed before extension properly loaded
			TWGExtension.DoTermBegin();
			TWGExtension.DoTermComplete();
		}
		catch (TWGExtensionTermException exception)
		{
			TWGRas.error(4L,
					"TWGServer.run: extension term error",
				exception);
		}

		// Terminate SLP support
		ServiceLocation.terminate();

		// Flush any pending database updates to the DBMS
		TWGDatabase.terminateDb();

		// Terminate scheduler
		TWGScheduler.terminate();

		// Terminate event router
		TWGEventRouter.terminate();

		// Flush any pending persistent object updates to file
		// and close the persistent object file
		TWGPersistentObject.terminate();

		// Terminate server ServiceNode
		try
		{
			TWGServerServiceNode.Terminate();
		}
		catch (ServiceNodeException exception)
		{
			TWGRas.error(4L,
					"TWGServer.run: service node term error",
					exception);
		}

		// Terminate IPC transport queue
		TWGIPCTransport.TerminateSharedIPC();

		// Disable external event reception
		ExternalEvent.terminate();

		// Terminate dump threads daemon
		stopDumpThreadsDaemon();

		if (TWGRas.isTraceENGINE)
			dumpThreads();

		TWGRas.debug(4L,
				"TWGServer.run: finished");

		// Set state to finished
		state = STATE_FINISHED;

		// Stop any remaining running ServiceThreads
		ServiceThread.shutdown();

		// Shutdown service tracing last
		TWGRas.terminate();
	}
			
	/**
	 * Returns TRUE if extended debugging support is enabled.
	 *
	 * @return TRUE if extended debugging support enabled
	 */
	public boolean isDebugEnabled()
	{
		return debug;
	}

	/**
	 * Returns command line arguments.
	 *
	 * @return command line arguments
	 */
	public String[] getArguments()
	{
		return arguments;
	}

	/**
	 * Returns the current state of the server.
	 *
	 * @return state of the server
	 */
	public int getState_2()
	{
		return state;
	}

	/**
	 * Returns the current status code of the server.
	 *
	 * @return current status code of the server
	 */
	public int getStatusCode()
	{
		return statusCode;
	}

	/**
	 * Receive and process external server events.
	 * @param event external server event object
	 */
	public void receiveExternalEvent(ExternalEvent event)
	{
		TWGRas.entryExit(4L,
			"TWGServer.receiveExternalEvent: event = "+
			"\""+event.getSource()+"\"");


		// The comparison is exact and includes the trailing spaces in EVENT_TYPE_ENDSVR, so a
		// trimmed "ENDSVR" source does not stop the server.
		if (EVENT_TYPE_ENDSVR.equals(event.getSource()))
		{
			terminate();
		}
	}

	private void setReady(boolean ready)
	{
		try
		{
			// When the native library is absent, the ready flag goes to TWGServerEnvironment
			// instead, so the server runs with or without the native method.
			nativeSetServerReady(ready);
		}
		catch (UnsatisfiedLinkError exception)
		{
			TWGServerEnvironment.setServerReady(ready);
		}
	}

	/**
	 * Set ready flag for data access by native code.
	 * @param ready flag defining server ready state
	 */
	private static native void nativeSetServerReady(boolean ready);

	/**
	 * Start dump threads daemon.
	 */
	private static void startDumpThreadsDaemon()
	{
		try
		{
			// The DumpThreads registry value is in minutes; a missing value or a registry error
			// leaves the daemon off.
			int interval = Registry.getInt("CurrentVersion", "DumpThreads");

			TWGRas.debug(4L,
					"TWGServer.startDumpThreadsDaemon: interval = "+
					interval);

			if (interval > 0)
				dumpThreadsTimer = new DumpThreadsTimer(interval);
		}
		catch (RegistryException exception) {}
	}

	/**
	 * Stop dump threads daemon.
	 */
	private static void stopDumpThreadsDaemon()
	{
		// Clearing the reference makes a second stop call do nothing.
		if (dumpThreadsTimer != null)
		{
			TWGQueueTimer.remove(dumpThreadsTimer);
			dumpThreadsTimer = null;
		}
	}

	/**
	 * Dump threads timer queue element class.
	 */
	private static class DumpThreadsTimer
			implements TWGQueueElement
	{
		private long next = 0;

		/**
		 * Converts the registry interval from minutes to milliseconds with a one-minute floor,
		 * e.g. 5 gives 300000 ms, while 0 or a negative value never reaches here because
		 * startDumpThreadsDaemon only builds a timer for a positive interval.
		 */
		protected DumpThreadsTimer(int interval)
		{
			// Interval in minutes

			next = interval * 60000L;

			// Clamps the period to at least one minute; it also covers a product that overflows
			// int arithmetic, since the multiply is done in long.
			if (next < 60000L)
				next = 60000L;				

			TWGQueueTimer.enqueue(this, next, false);
		}

		/**
		 * Each dump re-enqueues this element with the same period, so the timer repeats until
		 * stopDumpThreadsDaemon removes it from TWGQueueTimer.
		 */
		public void process(int qType)
		{
			dumpThreads();
			TWGQueueTimer.enqueue(this, next, false);
		}
	}

	/**
	 * Dump threads currently running in Java VM.
	 */
	public static void dumpThreads()
	{
		TWGRas.entry(4L,
				"TWGServer.dumpThreads");

		// enumerate fills at most the array length, and threads that end between the two calls
		// leave null slots, which the loop skips.
		Thread[] threads = new Thread[Thread.activeCount()];
		Thread.enumerate(threads);

		for (int i=0; i<threads.length; i++)
		{
			if (threads[i] != null)
				TWGRas.debug(4L, threads[i].toString());
		}

		TWGRas.exit(4L,
				"TWGServer.dumpThreads");
	}

	// ConsoleShadow Class
	//--------------------------------------------------

	private static class ConsoleShadow
		extends TWGObject
		implements TWGShadowedObject
	{
		private static final String SHADOW_CLASS_NAME =
			"com.syrerio.twg.engine.TWGConServer";

		//TODO The following needs to be moved to a common file
		//which is shared between console and server. The
		//same definitions must exist between for TWGManagedObject
		private static final int OFFSET_HEADER_LENGTH                  =  0;
		/**
		 * The header is ten 4-byte fields at fixed positions, so every offset is a multiple of 4
		 * and HEADER_LENGTH (40) is where the variable data starts.
		 */
		private static final int OFFSET_VERSION                        =  4;
		private static final int OFFSET_OS_TYPE                        =  8;
		private static final int OFFSET_ROOT_DIRECTORY                 = 12;
		private static final int OFFSET_DATA_DIRECTORY                 = 16;
		private static final int OFFSET_LOG_DIRECTORY                  = 20;
		private static final int OFFSET_PRODUCT_DATA_DIRECTORY         = 24;
		private static final int OFFSET_TEMP_DATA_DIRECTORY            = 28;
		private static final int OFFSET_PATH_SEPARATOR                 = 32;
		private static final int OFFSET_SEPARATOR                      = 36;
		private static final int HEADER_LENGTH                         = 40;

		private long shadowVersion = 0;

		ConsoleShadow()
		{
			UpdateShadowVersion();
		}

		/**
		 * Updates shadow version.
		 * @see TWGShadowedObject#UpdateShadowVersion()
		 */
		public void UpdateShadowVersion()
		{
			shadowVersion = TWGActiveConsole.nextShadowVersion();
		}

		/**
		 * Gets shadow version.
		 * @return Shadow version.
		 * @see TWGShadowedObject#GetShadowVersion()
		 */
		public long GetShadowVersion()
		{
			return shadowVersion;
		}

		/**
		 * Gets shadow class name.
		 * @return Shadow class name.
		 * @see TWGShadowedObject#GetConShadowClass()
		 */
		public String GetConShadowClass()
		{
			return SHADOW_CLASS_NAME;
		}

		/**
		 * Gets shadow record.
		 * @param locale Locale for shadow record.
		 * @return Shadow record (byte array).
		 * @see TWGShadowedObject#GetShadowRecord(Locale)
		 */
		public byte[] GetShadowRecord(Locale locale)
		{
			// The buffer size is the fixed 40-byte header plus the UTF-8 length of each string, so
			// it has to list exactly the strings written below, in the same set, or the writes run
			// past the end or leave unused bytes.
			int length = HEADER_LENGTH +
				IntelByteBuffer.GetUTF8Length(TWGEnvironment.getRootDirectory()) +
				IntelByteBuffer.GetUTF8Length(TWGEnvironment.getDataDirectory()) + 
				IntelByteBuffer.GetUTF8Length(TWGEnvironment.getLogDirectory()) +
				IntelByteBuffer.GetUTF8Length(TWGEnvironment.getProdDataDirectory()) +
				IntelByteBuffer.GetUTF8Length(TWGEnvironment.getTempDataDirectory()) +
				IntelByteBuffer.GetUTF8Length(File.pathSeparator) +
				IntelByteBuffer.GetUTF8Length(File.separator);

			byte[] buffer = new byte[length];

			// Write header fields

			IntelByteBuffer.WriteLONG(buffer, HEADER_LENGTH, OFFSET_HEADER_LENGTH);

			// Variable-length strings start right after the header, and each header slot records
			// the offset where its string begins. For example, a root directory taking 10 bytes
			// gives root at 40 and data directory at 50.
			int offset = HEADER_LENGTH;

			IntelByteBuffer.WriteLONG(buffer, TWGVersion.getVersion(), OFFSET_VERSION);
			IntelByteBuffer.WriteLONG(buffer, TWGEnvironment.getOSType(), OFFSET_OS_TYPE);

			// Each offset is written before its string, because WriteUTF8 returns the position
			// after the string it wrote and that value becomes the start of the next one.
			IntelByteBuffer.WriteLONG(buffer, offset, OFFSET_ROOT_DIRECTORY);
			offset = IntelByteBuffer.WriteUTF8(buffer, TWGEnvironment.getRootDirectory(), offset);

			IntelByteBuffer.WriteLONG(buffer, offset, OFFSET_DATA_DIRECTORY);
			offset = IntelByteBuffer.WriteUTF8(buffer, TWGEnvironment.getDataDirectory(), offset);

			IntelByteBuffer.WriteLONG(buffer, offset, OFFSET_LOG_DIRECTORY);
			offset = IntelByteBuffer.WriteUTF8(buffer, TWGEnvironment.getLogDirectory(), offset);

			IntelByteBuffer.WriteLONG(buffer, offset, OFFSET_PRODUCT_DATA_DIRECTORY);
			offset = IntelByteBuffer.WriteUTF8(buffer, TWGEnvironment.getProdDataDirectory(), offset);

			IntelByteBuffer.WriteLONG(buffer, offset, OFFSET_TEMP_DATA_DIRECTORY);
			offset = IntelByteBuffer.WriteUTF8(buffer, TWGEnvironment.getTempDataDirectory(), offset);

			IntelByteBuffer.WriteLONG(buffer, offset, OFFSET_PATH_SEPARATOR);
			offset = IntelByteBuffer.WriteUTF8(buffer, File.pathSeparator, offset);

			IntelByteBuffer.WriteLONG(buffer, offset, OFFSET_SEPARATOR);
			offset = IntelByteBuffer.WriteUTF8(buffer, File.separator, offset);


			return buffer;
		}
	}

}
