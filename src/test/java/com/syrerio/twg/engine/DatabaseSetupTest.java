package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The silent database set-up and removal: TWGDbInstallDbmsCmd creates the embedded Apache Derby
 * database in the installation's database folder and configures it from a response file, the
 * server's start creates its tables in it, and TWGDbUninstallDbmsCmd drops them and removes the
 * database and its settings.
 */
public class DatabaseSetupTest {

	private static int run(File root, Class<?> program, String... args) throws Exception {
		Process p = ServerBehindGate.java(root, ServerBehindGate.freePort(), new File(root, "out.txt"),
				program.getName(), args);
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		return p.exitValue();
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void databaseIsConfiguredUsedAndRemoved() throws Exception {
		File root = Files.createTempDirectory("twgdbsetup").toFile();
		new File(root, "classes/extensions").mkdirs();  // an installed root
		File rsp = new File(root, "db.rsp");
		Files.write(rsp.toPath(), "DbmsApplication=Apache Derby\n".getBytes("UTF-8"));
		assertEquals(0, run(root, TWGDbInstallDbmsCmd.class, "-rspfile", rsp.getPath(), "-silent"));
		File config = new File(root, "data/TWGServer.prop");
		assertTrue(read(config), read(config).contains("twg.database.jdbc.driver.name=org.apache.derby.jdbc.EmbeddedDriver"));
		assertTrue(read(new File(root, "log/" + TWGDbInstallDbmsCmd.class.getName() + ".output"))
				.contains("The database was configured successfully."));
		assertTrue(new File(root, "database/IBMDirector/service.properties").exists());

		// the server opens the configured database and creates its tables there
		assertEquals(0, run(root, DatabaseToolsTest.class));
		assertTrue(read(new File(root, "data/DBData.tables")).contains("TWG_MANAGED_OBJECT"));

		Files.write(rsp.toPath(), "DbmsRemoveTables=1\nDbmsRemoveConfiguration=1\n".getBytes("UTF-8"));
		assertEquals(read(new File(root, "out.txt")), 0,
				run(root, TWGDbUninstallDbmsCmd.class, "-rspfile", rsp.getPath(), "-silent"));
		assertFalse(read(config), read(config).contains("twg.database.odbc.name"));
		assertFalse(new File(root, "database/IBMDirector").exists());
		// a response file without the removal choices is refused
		Files.write(rsp.toPath(), "DbmsRemoveTables=1\n".getBytes("UTF-8"));
		assertEquals(3, run(root, TWGDbUninstallDbmsCmd.class, "-rspfile", rsp.getPath(), "-silent"));
	}
}
