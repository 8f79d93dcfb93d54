package com.syrerio.twg.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import com.syrerio.twg.cli.TWGCLIService;
import com.syrerio.twg.engine.cli.TWGCLIServer;
import com.syrerio.twg.engine.slp.ServiceLocation;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGCurrentVersionProperties;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.TWGIPCTransport;
import com.syrerio.twg.util.Registry;

/**
 * Test support: the server's start behind its licence step, TWGServer.run's steps in its order
 * with the root's settings, without License.loadKeys (where the server itself stops), the ENDSVR
 * listener and the trace dumps. The steps before the licence step run as well (registry, settings,
 * tracing, the CurrentVersion values, the service node factory, the console's shadow of the
 * server); then the server service node, the audit log, persistent objects, the
 * database (started before the extensions' InitClassInstances when the root's TWGServer.prop
 * enables it), SLP, the CLI service and the extensions' CLI bundles, the extensions' steps, users,
 * built-in objects, the task library, the event service node and the snap-in manager. Tests of the
 * jobs behind the gate begin here, in a fresh installation root, once per JVM; the default tasks,
 * the IPC transport, the managed object factories, the scheduler, ping, the gateway, the CLI link
 * and daemons are the program's (or startScheduler and activateFactories). Run as a program it is
 * the server process the jobs' clients talk to: its arguments name the extensions to install (as
 * start does) and the parts to start besides the default tasks and the scheduler, each at its
 * place in the order: "ipc" (the IPC transport of the root's .NETExt files, the managed object
 * factories, ping and the discovery daemon), "console" (the product account console/console and
 * the console gateway of the root's TWGServer.prop), "cli" (the CLI link and daemons; the CLI
 * socket's key file needs the dirsuper group of an installation). It writes
 * &lt;temp&gt;/daemonactive when ready and runs until its input closes. With "ipc" the agent in its
 * process loads the registration file of the native agent's service stand-ins
 * (NativeAgent.TWGSubagent, copied into a test's root). The word "licensed" (or license() in a
 * test's JVM) gives what a licence file that turns everything on would give: see license().
 */
public final class ServerBehindGate {

	private static boolean started;

	/** The factory of the engine's service nodes (tests of other parts may set another one). */
	private static ServiceNodeLocalImplFactory factory;

	/** The parts the program starts (main's arguments). */
	private static boolean program, ipc, console, cli;

	/** The licensed mode (main's word "licensed", or license()). */
	private static boolean licensed;

	/** The registration file of the native agent's service stand-ins. */
	private static final String NATIVE_AGENT = "NativeAgent.TWGSubagent";

	private ServerBehindGate() {
	}

	public static synchronized void start() throws Exception {
		start(new String[0]);
	}

	/**
	 * As start(), with the named extensions installed (files of runtime/classes/extensions, or of
	 * the root's extension folder where there is none, e.g. "ProbMgrExtension.TWGExt"): they load with the engine and go through InitClassRegistration,
	 * InitClassInstances, InitCompletion and StartupCompletion where TWGServer.run calls them. An
	 * extension named once the engine has started (by an earlier test of the JVM) loads alone and
	 * goes through the same steps at once; objects of its classes saved before are not restored then.
	 */
	public static synchronized void start(String... extensions) throws Exception {
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		File extDir = new File(TWGEnvironment.getExtensionsDirectory());
		List<String> classes = new ArrayList<String>();
		for (String name : extensions) {
			File f = new File("runtime/classes/extensions", name);
			if (!f.isFile())  // run in a root's classes folder: the root's own file
				f = new File(extDir, name);
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(f)) {
				p.load(in);
			}
			if (TWGExtension.getExtension(p.getProperty(TWGExtension.EXTENSION_CLASS)) == null) {
				classes.add(p.getProperty(TWGExtension.EXTENSION_CLASS));
				extDir.mkdirs();
				Files.copy(f.toPath(), new File(extDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		if (started)  // nodes made now must reach the engine's
			ServiceNode.SetServiceNodeFactory(factory);
		if (!started) {
			// programs the engine starts in JVMs of their own (the software distribution server) end with this one
			Runtime.getRuntime().addShutdownHook(new Thread(() -> ProcessHandle.current().descendants().forEach(ProcessHandle::destroyForcibly)));
			startEngine(extDir, extensions);
		} else if (!classes.isEmpty()) {
			List<Object> tasks = new ArrayList<Object>(TWGTask.tasks.keySet());
			// the extensions loaded before stay aside while LoadExtensions reads the folder
			File aside = Files.createTempDirectory("twgext").toFile();
			for (File f : extDir.listFiles())
				if (f.getName().toUpperCase().endsWith(".TWGEXT") && !Arrays.asList(extensions).contains(f.getName()))
					Files.move(f.toPath(), new File(aside, f.getName()).toPath());
			try {
				TWGExtension.LoadExtensions();
			} finally {
				for (File f : aside.listFiles())
					Files.move(f.toPath(), new File(extDir, f.getName()).toPath());
				aside.delete();
			}
			for (String c : classes)
				TWGExtension.getExtension(c).InitClassRegistration(!TWGExtension.getExtension(c).isDisabled());
			// the factories of the managed object classes they registered
			TWGManagedObjectFactory.initialize();
			for (String c : classes)
				TWGExtension.getExtension(c).InitClassInstances(!TWGExtension.getExtension(c).isDisabled());
			for (String c : classes)
				TWGExtension.getExtension(c).InitCompletion(!TWGExtension.getExtension(c).isDisabled());
			// as TWGTask.initialize, the servers of the new tasks that load with the server start
			for (Object id : new ArrayList<Object>(TWGTask.tasks.keySet())) {
				TWGTask t = (TWGTask)TWGTask.tasks.get(id);
				if (!tasks.contains(id) && t.isServerAutoLoad() && !t.isDisabled() && !t.isTaskDeleted()) {
					new TWGTask.ServerTaskActivator(t);
					for (int i = 0; i < 600 && t.getState() != TWGTask.TASK_STATE_STARTED; i++)
						Thread.sleep(50);
				}
			}
		}
		for (String c : classes)
			TWGExtension.getExtension(c).StartupCompletion(!TWGExtension.getExtension(c).isDisabled());
	}

	private static void startEngine(File extDir, String[] extensions) throws Exception {
		// an installed root holds these folders; only the named extensions are installed
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
		new File(TWGEnvironment.getLogDirectory()).mkdirs();
		// the server's external event waiter (ENDSVR, before the licence step) makes the temp folder
		new File(TWGEnvironment.getTempDataDirectory()).mkdirs();
		extDir.mkdirs();
		for (File f : extDir.listFiles())
			if (f.getName().toUpperCase().endsWith(".TWGEXT") && !Arrays.asList(extensions).contains(f.getName()))
				f.delete();
		// a test's root without SLP settings waits 1 s, not 15, for a local service agent at SLP's start
		File slp = new File(TWGEnvironment.getDataDirectory(), "slp.prop");
		if (!slp.exists())
			Files.write(slp.toPath(), "unicast.max.wait=1\n".getBytes("ISO-8859-1"));
		// the database's own log goes to the root's log folder, not the working directory
		System.setProperty("derby.stream.error.file", new File(TWGEnvironment.getLogDirectory(), "derby.log").getPath());
		// before the licence step: the server's instance, whose state the parts that wait for it read
		Constructor<TWGServer> server = TWGServer.class.getDeclaredConstructor();
		server.setAccessible(true);
		server.newInstance();
		Registry.initialize();
		TWGConfigProperties.initialize();
		TWGRas.initialize(4);
		if (!Registry.isNative())
			TWGCurrentVersionProperties.initialize();
		ServiceNodeLocalImplFactory.resetLocalKey();
		factory = new ServiceNodeLocalImplFactory();
		ServiceNode.SetServiceNodeFactory(factory);
		Constructor<?> shadow = Class.forName(TWGServer.class.getName() + "$ConsoleShadow").getDeclaredConstructor();
		shadow.setAccessible(true);
		shadow.newInstance();
		// the licence step (License.loadKeys) stands here: in the licensed mode, its product limitations
		if (licensed) {
			limits();
			licenceObject();
		}
		// after it
		TWGServerServiceNode.Initialize();
		if (ipc) {
			installSubagents(extDir);
			TWGIPCTransport.StartSharedIPC(true);
		}
		TWGRas.initServiceNode();
		TWGAuditManager.initializeAuditLog();
		TWGPersistentObject.initialize();
		TWGDatabase.Initialize();
		ServiceLocation.initialize();
		TWGCLIService.initialize();
		TWGExtension.LoadExtensions();
		TWGExtension.DoInitClassRegistration();
		TWGExtension.LoadCommandBundles();
		TWGManagedObjectFactory.associateDatabaseTable("com.syrerio.twg.engine.TWGManagedObject",
				"com.syrerio.twg.inventory.TWGManagedObjectTable");
		TWGPersistentObject.restoreAll();
		TWGPersistentObject.enableAsyncWrites(true);
		TWGEventRouter.initialize();
		TWGUser.initialize();
		License.popupExpiredKeys();
		TWGDatabase.initializeDb();
		TWGFilter.initDefaultImages();
		TWGAssociation.initBuiltInAssociations();
		TWGPrivToken.initializeBuiltInPrivs();
		TWGManagedObjectFactory.initialize();
		TWGManagedObjectStatusGroup.initializeStatusGroups();
		TWGExtension.DoInitClassInstances();
		TWGExtension.DoInitCompletion();
		UserLogonEventSender.initialize();
		TWGManagedObject.initializeRestoredLicenses();
		if (licensed)
			grantAll();
		TWGManagedObject.synchronizedObjectWithDatabase();
		TWGManagedObject.initializeRestoredStatusGroups();
		TWGDistConfigRecordDef.initializeDistConfigManager();
		TWGUser.initializationComplete();
		TWGFilter.initBuiltInFilters();
		TWGGroupCategory.initBuiltInCategories();
		if (program)
			createDefaultTasks();
		TWGTask.initialize();
		if (ipc) {
			activated = true;
			TWGManagedObjectFactory.ActivateAll();
		}
		TWGEventServiceNode.initialize();
		if (ipc)
			TWGMorph.initialize();
		TWGFilter.initImportExporter();
		started = true;
		startServices();
	}

	/** The default tasks of TWGServer.run (a root started before has them), and the console's account. */
	private static void createDefaultTasks() throws Exception {
		String[][] tasks = { { "Tivoli|ConsoleTask", "console/ConsoleTask" },
				{ "Tivoli|MainGUIConsole", "console/MainGUIConsole" },
				{ "Tivoli|TWGUserAdministration", "console/TWGUserAdministration" },
				{ "Tivoli|Engine|DiscoverAllTask", "engine/DiscoverAllTask" },
				{ "Tivoli|Scheduler|SchedulerTask", "scheduler/SchedulerTask" } };
		for (String[] t : tasks)
			if (!TWGTask.isTaskID(t[0]))
				new TWGDefaultTask("com/syrerio/twg/" + t[1] + ".properties").save();
		if (console)
			UserIDSecurity.addNonNativeUserID("console", "console", true);
	}

	/** The steps of TWGServer.run after the import/export daemon, those the program asks for. */
	private static void startServices() throws Exception {
		if (program)
			TWGScheduler.initialize();
		TWGSnapInManager.initialize();
		if (ipc)
			TWGPing.start();
		if (console)
			TWGGateway.initialize();
		if (cli) {
			TWGCLIServer.initialize();
			TWGCLIService.initializeDaemons();
		}
		if (ipc)
			TWGManagedObjectFactory.startDiscoveryDaemon();
		Field state = TWGServer.class.getDeclaredField("state");
		state.setAccessible(true);
		state.setInt(TWGServer.getInstance(), TWGServer.STATE_ACTIVE);
	}

	/** The scheduler, as TWGServer.run starts it after the task library (once per JVM). */
	public static void startScheduler() throws Exception {
		TWGScheduler.initialize();
	}

	private static boolean activated;

	/**
	 * The managed object factories (discovery engines, trap listeners) and the morph checks, as
	 * TWGServer.run starts them after the task library (once per JVM).
	 */
	public static synchronized void activateFactories() throws Exception {
		if (activated)
			return;
		activated = true;
		TWGManagedObjectFactory.ActivateAll();
		TWGMorph.initialize();
	}

	public static void main(String[] args) throws Exception {
		List<String> extensions = new ArrayList<String>(Arrays.asList(args));
		cli = extensions.remove("cli");
		console = extensions.remove("console");
		ipc = extensions.remove("ipc");
		if (extensions.remove("licensed"))
			license();
		program = true;
		boolean late = started;  // a test of this process started the engine before
		start(extensions.toArray(new String[0]));
		if (late) {
			createDefaultTasks();
			if (ipc) {
				installSubagents(new File(TWGEnvironment.getExtensionsDirectory()));
				TWGIPCTransport.StartSharedIPC(true);
				activateFactories();
			}
			startServices();
		}
		// ready once the network manager holds the group of the server's systems
		for (int i = 0; ipc && i < 100 && TWGNativeManagedObjectFactory.GetTWGGroupTag() == 0; i++)
			Thread.sleep(100);
		File ready = new File(TWGEnvironment.getTempDataDirectory(), "daemonactive");
		ready.getParentFile().mkdirs();
		ready.createNewFile();
		while (System.in.read() >= 0)
			;
		System.exit(0);
	}

	/**
	 * The native agent's service stand-ins for the agent that the IPC transport starts in this
	 * process: the repo's registration file, when the server runs from the repo (a run in a root's
	 * classes folder has the root's own).
	 */
	private static void installSubagents(File extDir) throws Exception {
		File f = new File("runtime/classes/extensions", NATIVE_AGENT);
		if (f.isFile()) {
			extDir.mkdirs();
			Files.copy(f.toPath(), new File(extDir, NATIVE_AGENT).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * The licensed mode, test-side only: what a licence file that turns everything on would give,
	 * without one (the main code's checks stay; no key or signed file is made). License's product
	 * limitations hold, for the primary product's functionality level, each attribute the main code
	 * reads at the value that turns its part on, and every managed object whose factory needs a
	 * licence gets its grant, restored at start or created later. Parts read their attributes when
	 * they start: call it before start() for those; the grants follow at any time.
	 */
	public static synchronized void license() throws Exception {
		if (licensed)
			return;
		licensed = true;
		limits();
		if (started) {
			licenceObject();
			grantAll();
		}
	}

	/** The product limitations of the licensed mode (func.&lt;level&gt;.&lt;attribute&gt;). */
	private static void limits() throws Exception {
		Field f = License.class.getDeclaredField("prod_limitations");
		f.setAccessible(true);
		Properties limits = (Properties)f.get(null);
		String level = "func." + License.getPrimaryProductFunctionalityLevel() + ".";
		String sd = "Application.SoftwareDistribution.";
		for (String a : new String[] { "DirectorUpdateAssistWizard", "DirectorFilePkgWizard", "InstallShieldWizard",
				"MSIWizard", "RPMWizard", "OS400RestoreLibraryWizard", "OS400LicensedProgWizard",
				"OS400RestoreObjectWizard", "SolarisPkgAddWizard", "HPUXDepotWizard", "AIXInstallPWizard",
				"WizardsFolder", "CustomPkgEditor", "CustomPkgEditorAIXTab", "CustomPkgEditorHPUXTab",
				"CustomPkgEditorLinuxTab", "CustomPkgEditorOS400Tab", "CustomPkgEditorSolarisTab",
				"CustomPkgEditorWin9XTab", "CustomPkgEditorWinNTTab" })
			limits.setProperty(level + sd + a + "Enabled", "1");
		limits.setProperty(level + sd + "DirectorFilePkgTypeAccepted", "all");
		for (String a : new String[] { "TECRulesEngine.Enabled", "TECRulesEngine.DiscoverAll",
				"TECEventObserver.Enabled", "ResourceMonitors.SnmpEnabled", "ResourceMonitors.GroupEnabled",
				"ResourceMonitors.WebMonitorsEnabled", "EventManager.GroupEnabled", "EventManager.FailoverEnabled",
				"Encryption.Enabled" })
			limits.setProperty(level + "Application." + a, "1");
		String[] filters = { "TWGExclusionEventFilter", "TWGThresholdEventFilter", "TWGDuplicationEventFilter" };
		for (int i = 0; i < filters.length; i++)
			limits.setProperty(level + "event_filter_enable." + (i + 1), "com.syrerio.twg.alertmgr." + filters[i]);
		limits.setProperty(level + "event_action_plan_enable.1", "com.syrerio.twg.alertmgr.TWGDistEventActionPlan");
		for (String a : new String[] { "inventory", "problem_management", "software_distribution" })
			limits.setProperty(level + "service_desk." + a, "true");
		limits.setProperty(level + "mo.native.allowedOSbits", "Y".repeat(64));
	}

	/** The shadowed licence object License.loadKeys makes: consoles read the limits through it. */
	private static void licenceObject() throws Exception {
		Field obj = License.class.getDeclaredField("license_obj");
		obj.setAccessible(true);
		if (obj.get(null) == null)
			obj.set(null, new License.TWGLicenses());
	}

	/**
	 * The licence grants of the licensed mode: each managed object now, and from then on every
	 * quarter of a second, those created later and those whose grant went back to the factory
	 * (a system whose agent reports another OEM id gives up its licence and asks again).
	 */
	private static void grantAll() {
		Thread t = new Thread("licence grants") {
			public void run() {
				for (;;) {
					for (TWGManagedObject mo : TWGManagedObject.getAllManagedObjects())
						grant(mo);
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static void grant(TWGManagedObject mo) {
		if (mo.licenseRequired() && !mo.licenseGranted()) {
			mo.pushLicenseGrant(License.PRIMARY_PRODUCT_ID, License.getPrimaryServerLicenseVersion());
			// the consoles are told, as of the main code's other changes of a managed object
			if (mo.processGrantRevokeLicense(true))
				TWGActiveConsole.objectUpdated(mo);
		}
	}

	/**
	 * A new installation root with the server database on: the data files of runtime/data (not
	 * those the programs write there when they run, nor the SLP settings) and the settings of an embedded Apache Derby
	 * database in the root's database folder, as the README gives them.
	 */
	public static File prepare() throws Exception {
		File root = Files.createTempDirectory("twgdb").toFile();
		new File(root, "data").mkdirs();
		for (File f : new File("runtime/data").listFiles())
			if (!f.getName().matches("ipclocal\\.key|TWGRegistry\\.prop|slp\\.prop|.*\\.log|.*\\.bak"))
				Files.copy(f.toPath(), new File(root, "data/" + f.getName()).toPath());
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.database.enabled=1\n"
				+ "twg.database.jdbc.driver.name=org.apache.derby.jdbc.EmbeddedDriver\n"
				+ "twg.database.jdbc.subprotocol=derby\n"
				+ "twg.database.odbc.name=" + new File(root, "database/TWGDB").getPath().replace('\\', '/') + ";create=true\n"
				+ "twg.database.jdbc.user=twg\ntwg.database.jdbc.password=\ntwg.database.connection.retries=1\n")
				.getBytes("ISO-8859-1"));
		return root;
	}

	/** Starts the server process in a new root; the caller destroys it. */
	public static Process startProcess(File root, int hubPort, String... args) throws Exception {
		Process p = java(root, hubPort, new File(root, "server.txt"), ServerBehindGate.class.getName(), args);
		File ready = new File(root, "temp/daemonactive");
		for (int i = 0; i < 600 && !ready.exists() && p.isAlive(); i++)
			Thread.sleep(100);
		if (!ready.exists()) {
			p.destroyForcibly();
			throw new IllegalStateException("server not ready: "
					+ new String(Files.readAllBytes(new File(root, "server.txt").toPath()), "UTF-8"));
		}
		return p;
	}

	/** A program of the test classpath in its own process, in the given root and local IPC hub. */
	public static Process java(File root, int hubPort, File out, String mainClass, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dtwg.root=" + root,
				"-D" + ServiceNodeLocalImplFactory.PORT_PROPERTY + "=" + hubPort, mainClass));
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
	}

	/** A UDP port free on 127.0.0.1 and on 127.0.0.2: the network transports of a server and of an agent of this machine. */
	public static int udpPortOfBoth() throws Exception {
		for (;;)
			try (DatagramSocket a = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
					DatagramSocket b = new DatagramSocket(new InetSocketAddress("127.0.0.2", a.getLocalPort()))) {
				return a.getLocalPort();
			} catch (BindException e) {
				// taken on the other address: try another
			}
	}

	/**
	 * The root's network transport (datagrams only) bound to the address, for a server or an agent
	 * of this machine: discovery asks the agent's address 127.0.0.2 directly.
	 */
	public static File transport(File dir, String address, int net) throws Exception {
		new File(dir, "classes/extensions").mkdirs();
		new File(dir, "data").mkdirs();
		new File(dir, "temp").mkdirs();
		Files.write(new File(dir, "classes/extensions/TCPIP.NETExt").toPath(),
				"net.name=TCPIP\nnet.datagram.classname=com.syrerio.twg.netipc.TWGIPDatagramSocket\n".getBytes("ISO-8859-1"));
		Files.write(new File(dir, "data/NetDrvrCfg.prop").toPath(),
				("net.name.1=TCPIP\nnet.datagram.initstring.1=" + net + " -address " + address + "\n").getBytes("ISO-8859-1"));
		Files.write(new File(dir, "data/TCPIP.prop").toPath(),
				"Broadcast.General=false\nMulticast.TTL=1\nUnicast.Address.0=127.0.0.2\n".getBytes("ISO-8859-1"));
		return dir;
	}

	public static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		try {
			return s.getLocalPort();
		} finally {
			s.close();
		}
	}
}
