package com.syrerio.twg.SoftwarePackageEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;

import com.syrerio.console.ConsoleLauncher;
import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TriPanelView;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * The Software Distribution Manager window and the software packages of the console, against a
 * server with the package extension and the CLI daemons set up behind the licence gate in its own
 * process. The console (ConsoleLauncher) runs in a JVM of its own, working in runtime/classes as
 * an installed console does, where the window reads its importer and wizard lists: the window
 * opens from the tasks pane, without a licence with no importer. dircli's update importer
 * (impuapkg) builds a package from an update document and the package file it names; the
 * package shows under Software Distribution in the tasks pane and its Delete removes it. Needs a
 * display (Xvfb) and the CLI daemon's port.
 */
public class SoftwareDistributionConsoleJobTest {

	@Test
	public void consoleJobsRun() throws Exception {
		File root = Files.createTempDirectory("twgswdist").toFile();
		int port = ServerBehindGate.freePort();
		new File(root, "data").mkdirs();
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub, "console", "cli", "TWGBaseExtension.TWGExt",
				"TWGSwPackageExtension.TWGExt");
		try {
			File out = new File(root, "console.txt");
			StringBuilder cp = new StringBuilder();
			for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
				cp.append(new File(e).getAbsolutePath()).append(File.pathSeparator);
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp.toString(),
					"-Dtwg.root=" + new File(root, "console"), "-Dswdist.server=" + root, "-Dswdist.hub=" + hub,
					"-Dswdist.port=" + port, JUnitCore.class.getName(), Jobs.class.getName())
					.directory(new File("runtime/classes")).redirectErrorStream(true).redirectOutput(out).start();
			assertTrue(p.waitFor(400, TimeUnit.SECONDS) || !p.destroyForcibly().isAlive());
			String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertEquals(got, 0, p.exitValue());
			// the window found both registry files and every class they list
			assertFalse(got, got.contains("WizardFactory.<init>"));
			assertEquals(0, new File(root, "SwDistPk").list().length);
		} finally {
			// the distribution server's JVM that the server started, which a server's end would have ended
			server.descendants().forEach(ProcessHandle::destroyForcibly);
			server.destroyForcibly().waitFor();
			try (Stream<Path> files = Files.walk(root.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	/** The jobs, run in the console's JVM. */
	public static class Jobs {

		private static File server = new File(System.getProperty("swdist.server", "."));

		@BeforeClass
		public static void startConsole() throws Exception {
			File data = new File(TWGEnvironment.getDataDirectory());
			data.mkdirs();
			Files.write(new File(data, "TWGConsole.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
					+ "twg.gateway.link.1.initparam=" + System.getProperty("swdist.port") + "\n").getBytes("ISO-8859-1"));
			if (Locale.getDefault().getCountry().length() == 0)
				Locale.setDefault(new Locale(Locale.getDefault().getLanguage(), "US"));
			ConsoleLauncher.main(new String[] { "localhost", "console", "console" });
			waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
					&& TWGMainGUI.getMainConsole().getView() instanceof TriPanelView);
		}

		static JTree tasks() {
			return ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getTasksView().getTree();
		}

		@Test
		public void managerWindowOpensFromTheTasksPane() throws Exception {
			waitFor("task", () -> row(tasks(), "Software Distribution") >= 0);
			SwingUtilities.invokeAndWait(() -> {
				JTree tree = tasks();
				Rectangle b = tree.getRowBounds(row(tree, "Software Distribution"));
				for (int n = 1; n <= 2; n++)
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
						tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED
								? InputEvent.BUTTON1_DOWN_MASK : 0, b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
			});
			waitFor("window", () -> {
				for (Frame f : Frame.getFrames())
					if (f instanceof TWGSwPackageTaskFrame && f.isShowing() && "Software Distribution Manager".equals(f.getTitle())
							&& ((TWGSwPackageTaskFrame) f).getJMenuBar().getMenu(0).getItem(0).getText().equals("Build Package"))
						return true;
				return false;
			});
		}

		@Test
		public void importedPackageShowsInTheTasksPaneAndIsDeleted() throws Exception {
			// an update of one package for Linux: the RPM it installs is the package's file
			File dir = Files.createTempDirectory(server.toPath(), "update").toFile();
			Files.write(new File(dir, "hello-1.0-1.noarch.rpm").toPath(), "an rpm".getBytes("UTF-8"));
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><CIM><INSTANCE CLASSNAME=\"IBMPSG_SystemUpdateElement\">");
			String[][] props = { { "Name", "Hello 1.0" }, { "SoftwareElementID", "hello-1.0" }, { "Version", "1.0" },
					{ "TargetOperatingSystem", "36" }, { "unattendedInstallCommandLine", "rpm -Uvh hello-1.0-1.noarch.rpm" },
					{ "installDirectory", "." }, { "rebootRequired", "0" }, { "severity", "1" } };
			for (String[] p : props)
				xml.append("<PROPERTY NAME=\"" + p[0] + "\"><VALUE>" + p[1] + "</VALUE></PROPERTY>");
			xml.append("<PROPERTY.ARRAY NAME=\"applicableMachineTypes\"><VALUE.ARRAY><VALUE>8676</VALUE></VALUE.ARRAY>"
					+ "</PROPERTY.ARRAY></INSTANCE></CIM>");
			File bom = new File(dir, "update.xml");
			Files.write(bom.toPath(), xml.toString().getBytes("UTF-8"));
			File out = new File(dir, "dircli.txt");
			Process p = ServerBehindGate.java(server, Integer.parseInt(System.getProperty("swdist.hub")), out,
					CLIClient.class.getName(), "impuapkg", "-x", bom.getPath());
			assertTrue(p.waitFor(120, TimeUnit.SECONDS));
			String said = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(said, p.exitValue() == 0 && said.contains("All packages were imported successfully"));

			waitFor("package", () -> row(tasks(), "Hello 1.0") >= 0);
			SwingUtilities.invokeAndWait(() -> {
				JTree tree = tasks();
				Rectangle b = tree.getRowBounds(row(tree, "Hello 1.0"));
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
					tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
							b.x + 5, b.y + 5, 1, id == MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3));
			});
			waitFor("Delete", () -> popupItem("Delete") != null);
			SwingUtilities.invokeLater(() -> popupItem("Delete").doClick());
			waitFor("confirmation", () -> button("Confirmation", "Yes") != null);
			// a click before the option pane's "shown" event, which resets its value, would be lost
			Thread.sleep(1000);
			SwingUtilities.invokeLater(() -> button("Confirmation", "Yes").doClick());
			waitFor("deleted", () -> row(tasks(), "Hello 1.0") < 0);
		}

		static JMenuItem popupItem(String text) {
			for (Window w : Window.getWindows())
				for (JPopupMenu m : all(w, JPopupMenu.class))
					for (Component k : m.getComponents())
						if (m.isShowing() && k instanceof JMenuItem && text.equals(((JMenuItem) k).getText()))
							return (JMenuItem) k;
			return null;
		}

		static AbstractButton button(String title, String text) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
					for (AbstractButton b : all(w, AbstractButton.class))
						if (text.equals(b.getText()))
							return b;
			return null;
		}

		static <T> List<T> all(Container c, Class<T> cls) {
			List<T> found = new ArrayList<T>();
			for (Component k : c.getComponents()) {
				if (cls.isInstance(k))
					found.add(cls.cast(k));
				if (k instanceof Container)
					found.addAll(all((Container) k, cls));
			}
			return found;
		}

		static int row(JTree tree, String caption) {
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
				Object node = tree.getPathForRow(i).getLastPathComponent();
				if (node instanceof UFTreeListViewObject && caption.equals(((UFTreeListViewObject) node).getCaption()))
					return i;
			}
			return -1;
		}

		static void waitFor(String what, Callable<Boolean> ready) throws Exception {
			Exception[] err = new Exception[1];
			for (int i = 0; i < 600; i++) {
				boolean[] ok = new boolean[1];
				err[0] = null;
				SwingUtilities.invokeAndWait(() -> {
					try {
						ok[0] = ready.call();
					} catch (Exception e) {
						err[0] = e;
					}
				});
				if (err[0] != null && !(err[0] instanceof RuntimeException)) // else a window still being built
					throw err[0];
				if (ok[0])
					return;
				Thread.sleep(100);
			}
			throw new AssertionError("timed out waiting for " + what, err[0]);
		}
	}
}
