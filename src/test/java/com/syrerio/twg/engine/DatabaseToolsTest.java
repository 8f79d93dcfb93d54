package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;

/**
 * DeleteTables -q, the step of a database removal that drops every table the server made (as
 * listed in &lt;data&gt;/DBData.tables), run on the embedded Derby database of an installation
 * whose server has created its tables; and the server's database settings command, which stores
 * a new database user and the connection retries and reports success.
 */
public class DatabaseToolsTest {

	private static int run(File root, File out, Class<?> program, String... args) throws Exception {
		Process p = ServerBehindGate.java(root, 0, out, program.getName(), args);
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		return p.exitValue();
	}

	@Test
	public void deleteTablesDropsTheServersTables() throws Exception {
		File root = ServerBehindGate.prepare();
		File out = new File(root, "out.txt");
		assertEquals(0, run(root, out, DatabaseToolsTest.class));
		File tables = new File(root, "data/DBData.tables");
		assertTrue(new String(Files.readAllBytes(tables.toPath()), "UTF-8").contains("TWG_MANAGED_OBJECT"));

		// an interactive run whose input is closed at once is refused as invalid input
		Process p = ServerBehindGate.java(root, 0, out, DeleteTables.class.getName());
		p.getOutputStream().close();
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		assertEquals(2, p.exitValue());

		// a view of the administrator's keeps its table from being dropped: an SQL error, and the
		// list stays for the run after the view is gone
		String db = "jdbc:derby:" + new File(root, "database/TWGDB").getPath();
		System.setProperty("derby.stream.error.file", new File(root, "derby.log").getPath());
		try (Connection c = DriverManager.getConnection(db, "twg", "")) {
			c.createStatement().execute("CREATE VIEW MO_NAMES AS SELECT * FROM TWG_MANAGED_OBJECT");
		}
		shutdown(db);
		assertEquals(8, run(root, out, DeleteTables.class, "-q"));
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertFalse(text, text.contains("Table TWG_MANAGED_OBJECT does not exist"));
		assertTrue(text, text.contains("'TWG_MANAGED_OBJECT'"));
		assertTrue(new String(Files.readAllBytes(tables.toPath()), "UTF-8").contains("TWG_MANAGED_OBJECT"));
		try (Connection c = DriverManager.getConnection(db, "twg", "")) {
			c.createStatement().execute("DROP VIEW MO_NAMES");
		}
		shutdown(db);

		assertEquals(0, run(root, out, DeleteTables.class, "-q"));
		text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(text, text.contains("Table TWG_MANAGED_OBJECT was successfully deleted"));
		assertTrue(text, text.contains("DeleteTables returns 0"));

		// without the list of the server's tables nothing is dropped
		tables.delete();
		assertEquals(5, run(root, out, DeleteTables.class, "-q"));
	}

	/** Ends the database in this JVM, so that a program of its own can open it. */
	private static void shutdown(String db) {
		try {
			DriverManager.getConnection(db + ";shutdown=true");
		} catch (SQLException e) {
			// the database ends with this exception
		}
	}

	@Test
	public void databaseSettingsPageStoresTheUser() throws Exception {
		File root = ServerBehindGate.prepare();
		File out = new File(root, "out.txt");
		int rc = run(root, out, SetUser.class);
		assertEquals(new String(Files.readAllBytes(out.toPath()), "UTF-8"), 0, rc);
		String config = new String(Files.readAllBytes(new File(root, "data/TWGServer.prop").toPath()), "UTF-8");
		assertTrue(config, config.contains("twg.database.jdbc.user=dbadmin"));
		assertTrue(config, config.contains("twg.database.connection.retries=7"));
	}

	/** As the console's database settings page stores a new user: the server, then the page's command; exits with its return code. */
	public static class SetUser {
		public static void main(String[] args) throws Exception {
			ServerBehindGate.start();
			TWGDbGetSetConfigDataCmd data = new TWGDbGetSetConfigDataCmd();
			data.setDbUserID("dbadmin");
			data.setRetriesChanged(true);
			data.setConnectionRetries(7);
			Command set = new Command(TWGDbGetSetConfigDataCmd.TWG_DB_SET_CONFIG_DATA_CMD);
			set.SetDestinationAddress(TWGDbConfigServiceNode.SERVICE_NODE_NAME);
			set.AddObjectAsInputParm(data);
			new ServiceNode("DbSettingsPage").SendCommand(set);
			System.exit((int) set.ReturnCode());
		}
	}

	/** The server's start with its database, which creates the tables, then its end. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start();
		System.exit(0);
	}
}
