package com.syrerio.twg.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import com.syrerio.twg.cli.TWGCLIService;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.UserIDSecurity;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.TWGIPCTransport;
import com.syrerio.twg.util.Registry;

/**
 * Test support: the steps of TWGServer.run that come after License.loadKeys, in the server's
 * order, for the subsystems the engine jobs need (no IPC transport, database, SLP, gateway or
 * daemons). The start itself stops at the licence step; tests of the jobs behind it begin here,
 * in a fresh installation root, once per JVM. Run as a program it is the server process the
 * jobs' clients talk to: its arguments name the extensions to install (as start does), it
 * creates the default task, starts the scheduler, and the CLI daemons with the CLI bundles of
 * the extensions when asked ("cli"; the CLI socket's key file needs the dirsuper group of an
 * installation), and for consoles when asked ("console": the console's own tasks, the product
 * account console/console, the database's service nodes as a server with the database off
 * starts them, and the console gateway of the root's TWGServer.prop), the IPC transport of the
 * root's .NETExt files and the managed object factories when asked ("ipc"), writes
 * &lt;temp&gt;/daemonactive when ready and runs until its input closes.
 */
public final class ServerBehindGate {

	private static boolean started;

	/** The factory of the engine's service nodes (tests of other parts may set another one). */
	private static ServiceNodeLocalImplFactory factory;

	private ServerBehindGate() {
	}

	public static synchronized void start() throws Exception {
		start(new String[0]);
	}

	/**
	 * As start(), with the named extensions installed (files of runtime/classes/extensions, e.g.
	 * "ProbMgrExtension.TWGExt"): they load with the engine and go through InitClassRegistration,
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
		extDir.mkdirs();
		for (File f : extDir.listFiles())
			if (f.getName().toUpperCase().endsWith(".TWGEXT") && !Arrays.asList(extensions).contains(f.getName()))
				f.delete();
		// before the licence step
		Registry.initialize();
		TWGConfigProperties.initialize();
		TWGRas.initialize(4);
		ServiceNodeLocalImplFactory.resetLocalKey();
		factory = new ServiceNodeLocalImplFactory();
		ServiceNode.SetServiceNodeFactory(factory);
		// after it
		TWGServerServiceNode.Initialize();
		TWGAuditManager.initializeAuditLog();
		TWGPersistentObject.initialize();
		// the root's database setting; no database is started
		TWGConfigProperties.set("twg.database.enabled", TWGConfigProperties.get("twg.database.enabled", "0"));
		TWGDatabase.Initialize();
		TWGExtension.LoadExtensions();
		TWGExtension.DoInitClassRegistration();
		TWGPersistentObject.restoreAll();
		TWGPersistentObject.enableAsyncWrites(true);
		TWGEventRouter.initialize();
		TWGUser.initialize();
		TWGFilter.initDefaultImages();
		TWGAssociation.initBuiltInAssociations();
		TWGPrivToken.initializeBuiltInPrivs();
		TWGManagedObjectFactory.initialize();
		TWGManagedObjectStatusGroup.initializeStatusGroups();
		TWGExtension.DoInitClassInstances();
		TWGExtension.DoInitCompletion();
		TWGUser.initializationComplete();
		TWGFilter.initBuiltInFilters();
		TWGGroupCategory.initBuiltInCategories();
		TWGTask.initialize();
		TWGEventServiceNode.initialize();
		TWGFilter.initImportExporter();
		started = true;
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
		boolean cli = extensions.remove("cli");
		boolean console = extensions.remove("console");
		boolean ipc = extensions.remove("ipc");
		start(extensions.toArray(new String[0]));
		if (!TWGTask.isTaskID("Tivoli|Engine|DiscoverAllTask"))  // a root started before has it
			new TWGDefaultTask("com/syrerio/twg/engine/DiscoverAllTask.properties").save();
		TWGScheduler.initialize();
		if (ipc) {
			TWGIPCTransport.StartSharedIPC(true);
			activateFactories();
			// ready once the network manager holds the group of the server's systems
			for (int i = 0; i < 100 && TWGNativeManagedObjectFactory.GetTWGGroupTag() == 0; i++)
				Thread.sleep(100);
		}
		if (console) {
			for (String t : new String[] { "ConsoleTask", "MainGUIConsole", "TWGUserAdministration" })
				if (!TWGTask.isTaskID("Tivoli|" + t))
					new TWGDefaultTask("com/syrerio/twg/console/" + t + ".properties").save();
			UserIDSecurity.addNonNativeUserID("console", "console", true);
			TWGDatabase.initializeDb();
			TWGGateway.initialize();
		}
		if (cli) {
			TWGCLIService.initialize();
			TWGExtension.LoadCommandBundles();
			TWGCLIService.initializeDaemons();
		}
		File ready = new File(TWGEnvironment.getTempDataDirectory(), "daemonactive");
		ready.getParentFile().mkdirs();
		ready.createNewFile();
		while (System.in.read() >= 0)
			;
		System.exit(0);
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

	public static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		try {
			return s.getLocalPort();
		} finally {
			s.close();
		}
	}
}
