package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The silent database set-up and removal: TWGDbInstallDbmsCmd creates the embedded Apache Derby
 * database in the installation's database folder and configures it from a response file, the
 * server's start creates its tables in it, and TWGDbUninstallDbmsCmd drops them and removes the
 * database and its settings. The set-up program's window does the same set-up as a user clicks
 * through it (it needs a display), writing its output into the root's log folder. While a server
 * runs on the machine, the tools say it must be stopped and stop.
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

	@Test
	public void toolsStopWhileTheServerRuns() throws Exception {
		File root = Files.createTempDirectory("twgdbserver").toFile();
		new File(root, "classes/extensions").mkdirs();  // an installed root
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub);
		try {
			File rsp = new File(root, "db.rsp");
			Files.write(rsp.toPath(), "DbmsApplication=Apache Derby\nDbmsRemoveTables=1\nDbmsRemoveConfiguration=1\n".getBytes("UTF-8"));
			// the set-up ends with 8, the removal with 3
			for (Class<?> tool : new Class<?>[] { TWGDbInstallDbmsCmd.class, TWGDbUninstallDbmsCmd.class }) {
				Process p = ServerBehindGate.java(root, hub, new File(root, "out.txt"), tool.getName(), "-rspfile", rsp.getPath(), "-silent");
				assertTrue(p.waitFor(120, TimeUnit.SECONDS));
				assertEquals(tool == TWGDbInstallDbmsCmd.class ? 8 : 3, p.exitValue());
				assertTrue(read(new File(root, "log/" + tool.getName() + ".output")).contains("It must be stopped to complete this action."));
			}
		} finally {
			server.destroyForcibly().waitFor();
			try (Stream<Path> files = Files.walk(root.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** The set-up window as a user goes through it: Apache Derby, Next, Next, OK on the result. */
	public static class Window {
		public static void main(String[] args) throws Exception {
			TWGDbInstallDbms.main(new String[0]);
			JList<?> choices = null;
			for (int i = 0; i < 300 && (choices = find(null, JList.class, "")) == null; i++)
				Thread.sleep(100);
			final JList<?> list = choices;
			SwingUtilities.invokeAndWait(() -> list.setSelectedValue("Apache Derby", true));
			for (String step : new String[] { "Next", "Next", "OK" }) {
				AbstractButton b = null;
				for (int i = 0; i < 600 && (b = find(null, AbstractButton.class, step)) == null; i++)
					Thread.sleep(100);
				final AbstractButton button = b;
				SwingUtilities.invokeAndWait(() -> button.doClick());
			}
			Thread.sleep(60000);  // the program ends itself with its return code
		}

		/** The showing, enabled component of the type (a button with the text) in the windows or under c. */
		private static <T> T find(Component c, Class<T> type, String text) {
			if (c == null) {
				for (java.awt.Window w : java.awt.Window.getWindows()) {
					T t = find(w, type, text);
					if (t != null)
						return t;
				}
				return null;
			}
			if (type.isInstance(c) && c.isShowing() && c.isEnabled()
					&& (!(c instanceof AbstractButton) || text.equals(((AbstractButton) c).getText())))
				return type.cast(c);
			if (c instanceof Container)
				for (Component k : ((Container) c).getComponents()) {
					T t = find(k, type, text);
					if (t != null)
						return t;
				}
			return null;
		}
	}

	@Test
	public void windowConfiguresTheEmbeddedDatabase() throws Exception {
		File root = Files.createTempDirectory("twgdbwindow").toFile();
		try {
			new File(root, "classes/extensions").mkdirs();
			int rc = run(root, Window.class);
			assertEquals(read(new File(root, "out.txt")), 0, rc);
			// its output file in the root's log folder, which the window makes
			assertTrue(read(new File(root, "log/TWGDbInstall.output")).contains("The database was configured successfully."));
			String config = read(new File(root, "data/TWGServer.prop"));
			assertTrue(config, config.contains("twg.database.enabled=1")
					&& config.contains("twg.database.jdbc.driver.name=org.apache.derby.jdbc.EmbeddedDriver"));
			assertTrue(new File(root, "database/IBMDirector/service.properties").exists());
		} finally {
			try (Stream<Path> files = Files.walk(root.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}
}
