package com.syrerio.twg.engine;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.Registry;

/**
 * Test support: the steps of TWGServer.run that come after License.loadKeys, in the server's
 * order, with the server database on (an embedded Apache Derby database in the root's database
 * folder) and the extensions of the root started through all their steps, then the task servers
 * that load with the server. No IPC transport, SLP, gateway, scheduler or daemons. Once per JVM:
 * the jobs that keep their data in the database run it in a process of their own
 * (ServerBehindGate.java) in a root made by {@link #prepare}.
 */
public final class ServerWithDatabase {

	private ServerWithDatabase() {
	}

	/**
	 * A new installation root: the data files of runtime/data (not those the programs write there
	 * when they run), the database settings, and the named extensions' .TWGExt files.
	 */
	public static File prepare(String... extensions) throws Exception {
		File root = Files.createTempDirectory("twgdb").toFile();
		new File(root, "data").mkdirs();
		File[] data = new File("runtime/data").listFiles();
		for (int i = 0; i < data.length; i++)
			if (!data[i].getName().matches("ipclocal\\.key|TWGRegistry\\.prop|.*\\.log|.*\\.bak"))
				Files.copy(data[i].toPath(), new File(root, "data/" + data[i].getName()).toPath());
		File ext = new File(root, "classes/extensions");
		ext.mkdirs();
		for (int i = 0; i < extensions.length; i++)
			Files.copy(new File("runtime/classes/extensions", extensions[i] + ".TWGExt").toPath(),
					new File(ext, extensions[i] + ".TWGExt").toPath(), StandardCopyOption.REPLACE_EXISTING);
		FileWriter w = new FileWriter(new File(root, "data/TWGServer.prop"));
		try {
			w.write("twg.database.enabled=1\n"
					+ "twg.database.jdbc.driver.name=org.apache.derby.jdbc.EmbeddedDriver\n"
					+ "twg.database.jdbc.subprotocol=derby\n"
					+ "twg.database.odbc.name=" + new File(root, "database/TWGDB").getPath().replace('\\', '/')
					+ ";create=true\n"
					+ "twg.database.jdbc.user=twg\ntwg.database.jdbc.password=\n"
					+ "twg.database.connection.retries=1\n");
		} finally {
			w.close();
		}
		return root;
	}

	public static void start() throws Exception {
		new File(TWGEnvironment.getLogDirectory()).mkdirs();
		// the database's own log goes to the root's log folder, not the working directory
		System.setProperty("derby.stream.error.file", new File(TWGEnvironment.getLogDirectory(), "derby.log").getPath());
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
		TWGDatabase.Initialize();
		TWGExtension.LoadExtensions();
		TWGExtension.DoInitClassRegistration();
		TWGManagedObjectFactory.associateDatabaseTable("com.syrerio.twg.engine.TWGManagedObject",
				"com.syrerio.twg.inventory.TWGManagedObjectTable");
		TWGPersistentObject.restoreAll();
		TWGPersistentObject.enableAsyncWrites(true);
		TWGEventRouter.initialize();
		TWGUser.initialize();
		TWGDatabase.initializeDb();
		TWGFilter.initDefaultImages();
		TWGAssociation.initBuiltInAssociations();
		TWGPrivToken.initializeBuiltInPrivs();
		TWGManagedObjectFactory.initialize();
		TWGManagedObjectStatusGroup.initializeStatusGroups();
		TWGExtension.DoInitClassInstances();
		TWGExtension.DoInitCompletion();
		TWGManagedObject.synchronizedObjectWithDatabase();
		TWGUser.initializationComplete();
		TWGFilter.initBuiltInFilters();
		TWGGroupCategory.initBuiltInCategories();
		TWGTask.initialize();
	}
}
