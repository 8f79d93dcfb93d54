package com.syrerio.twg.engine;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.syrerio.twg.cli.TWGCLIService;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;

/**
 * Test support: the steps of TWGServer.run that come after License.loadKeys, in the server's
 * order, for the subsystems the engine jobs need (no IPC transport, database, SLP, gateway or
 * daemons). The start itself stops at the licence step; tests of the jobs behind it begin here,
 * in a fresh installation root, once per JVM. Run as a program it is the server process the
 * jobs' clients talk to: it also creates the default task, starts the CLI daemons when asked
 * ("cli"; the CLI socket's key file needs the dirsuper group of an installation), writes
 * &lt;temp&gt;/daemonactive when ready and runs until its input closes.
 */
public final class ServerBehindGate {

	private static boolean started;

	private ServerBehindGate() {
	}

	public static synchronized void start() throws Exception {
		if (started)
			return;
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgroot").toString());
		// an installed root holds these folders; no extension is installed
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
		new File(TWGEnvironment.getExtensionsDirectory()).mkdirs();
		// before the licence step
		Registry.initialize();
		TWGConfigProperties.initialize();
		TWGRas.initialize(4);
		ServiceNodeLocalImplFactory.resetLocalKey();
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		// after it
		TWGServerServiceNode.Initialize();
		TWGAuditManager.initializeAuditLog();
		TWGPersistentObject.initialize();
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
		TWGUser.initializationComplete();
		TWGFilter.initBuiltInFilters();
		TWGGroupCategory.initBuiltInCategories();
		TWGTask.initialize();
		started = true;
	}

	public static void main(String[] args) throws Exception {
		start();
		new TWGDefaultTask("com/syrerio/twg/engine/DiscoverAllTask.properties").save();
		if (args.length > 0 && args[0].equals("cli")) {
			TWGCLIService.initialize();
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
