package com.syrerio.twg.SoftwarePackageEditor;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.syrerio.twg.console.TWGTaskLauncher;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskCategory;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * A package category's subtasks from the console, behind the licence step: the server (a process
 * of its own, with the package extension) holds a category that the category editor made; the
 * console's task launcher (a process of its own) starts the category's delete subtask, and once
 * its confirmation is answered the category is gone. Needs a display (Xvfb).
 */
public class PackageCategoryConsoleTest {

	@Test
	public void consoleDeletesACategory() throws Exception {
		File root = Files.createTempDirectory("twgcat").toFile();
		// the server's consoles gateway and the console's link to it, on a free port
		byte[] link = ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\ntwg.gateway.link.1.initparam="
				+ ServerBehindGate.freePort() + "\n").getBytes("ISO-8859-1");
		new File(root, "data").mkdirs();
		Files.write(new File(root, "data/TWGServer.prop").toPath(), link);
		Files.write(new File(root, "data/TWGConsole.prop").toPath(), link);
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.java(root, hub, new File(root, "server.txt"), Server.class.getName());
		Process console = null;
		try {
			File id = new File(root, "category.txt");
			for (int i = 0; i < 1200 && !id.exists() && server.isAlive(); i++)
				Thread.sleep(100);
			assertTrue(read(new File(root, "server.txt")), id.exists());
			File out = new File(root, "console.txt");
			console = ServerBehindGate.java(root, hub, out, PackageCategoryConsoleTest.class.getName(), read(id));
			assertTrue(console.waitFor(180, TimeUnit.SECONDS));
			assertTrue(read(out), read(out).contains("deleted=true\n"));
		} finally {
			if (console != null)
				console.destroyForcibly().waitFor();
			server.destroyForcibly().waitFor();
			try (Stream<Path> files = Files.walk(root.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** The server with the consoles' gateway; it writes the task id of the category it made. */
	public static class Server {
		public static void main(String[] args) throws Exception {
			new Thread(() -> {
				try {
					ServerBehindGate.main(new String[] { "console", "TWGSwPackageExtension.TWGExt" });
				} catch (Exception e) {
					e.printStackTrace();
					System.exit(1);
				}
			}).start();
			File ready = new File(TWGEnvironment.getTempDataDirectory(), "daemonactive");
			while (!ready.exists())
				Thread.sleep(100);
			// as the category editor creates a category
			new PkgCategoryTask("Patches", new ArrayList(), false, false, false, new ServiceNode());
			for (Enumeration e = TWGObject.AllObjects(TWGTaskCategory.class); e.hasMoreElements();) {
				TWGTaskCategory c = (TWGTaskCategory) e.nextElement();
				if ("Patches".equals(c.getName())) {
					File tmp = new File(TWGEnvironment.getRootDirectory(), "category.tmp");
					Files.write(tmp.toPath(), TWGTask.getTask(c.getExecutableTaskID()).getID().getBytes("UTF-8"));
					tmp.renameTo(new File(TWGEnvironment.getRootDirectory(), "category.txt"));
				}
			}
		}
	}

	/** The console: the task launcher starts the category's delete subtask, whose confirmation is answered Yes. */
	public static void main(String[] args) throws Exception {
		Locale.setDefault(new Locale("en", "US"));
		TWGTaskLauncher.main(new String[] { "/H=localhost", "/U=console", "/P=console", "/T=" + args[0], "/B=deleteCatTask" });
		AbstractButton yes = null;
		for (int i = 0; i < 900 && (yes = button("Yes")) == null; i++)
			Thread.sleep(100);
		System.out.println("confirmation=" + (yes != null));
		if (yes != null) {
			// the option pane resets its value when its dialog's "shown" event is dispatched, which
			// follows the dialog's showing (here from the task's thread): a click before it is lost
			Thread.sleep(1000);
			SwingUtilities.invokeLater(yes::doClick);
			for (int i = 0; i < 600 && TWGConTask.getTask(args[0]) != null; i++)
				Thread.sleep(100);
			System.out.println("deleted=" + (TWGConTask.getTask(args[0]) == null));
		}
		System.exit(0);
	}

	private static AbstractButton button(String text) {
		for (Window w : Window.getWindows())
			if (w.isShowing()) {
				AbstractButton b = button(w, text);
				if (b != null)
					return b;
			}
		return null;
	}

	private static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}
}
