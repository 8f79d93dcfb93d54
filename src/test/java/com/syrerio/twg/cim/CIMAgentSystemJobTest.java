package com.syrerio.twg.cim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.console.TWGTaskLauncher;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.uif.controls.UFFrame;

/**
 * CIM on an agent system, behind the licence step in licensed mode: the agent in the server's
 * process runs the CIM agent ("CIMMgr", JACAAgent.TWGSubagent) over the in-memory CIMOM stand-in.
 * The CIM browser lists the system's classes and shows this machine's host name and memory; a
 * method saved from the browser as a task runs on the system and reports what the CIMOM answered;
 * a method task of a class the system's CIMOM doesn't have is not offered for it. The console runs
 * in TWGTaskLauncher's process (this class's main prints what it saw). Needs a display (Xvfb).
 */
public class CIMAgentSystemJobTest {

	private static File root;
	private static Process server;
	private static int hub;
	/** The agent system's name, as discovery gives it. */
	private static String system;

	/**
	 * "browse &lt;system&gt;": the CIM browser on the system; prints the classes of root\cimv2 it
	 * shows for the computer system, its memory and network adapters, and the properties of the
	 * operating system's instance. "save &lt;system&gt;": saves Reboot of the
	 * class CIM_NoSuchClass, then of the operating system's instance, as tasks; prints "saved".
	 * "date &lt;system&gt;": chooses another class while a date dialog of the properties panel
	 * shows; prints "cleaned up" and whether the dialog was closed.
	 */
	public static void main(String[] args) throws Exception {
		TWGTaskLauncher.main(new String[] { "/H=localhost", "/U=console", "/P=console", "/T=Tivoli|CIMTasks", "/S=" + args[1] });
		UFFrame browser = (UFFrame) waitFor(() -> window("com.syrerio.twg.cim.TWGCIMBrowser"));
		JTree tree = (JTree) find(browser, JTree.class);
		CIMClassData os = node(tree, args[1], "root\\cimv2", "IBMPSG_OperatingSystem");
		if (args[0].equals("browse")) {
			for (String c : new String[] { "CIM_ComputerSystem", "CIM_Memory", "IBMPSG_NetworkAdapterConfiguration" })
				System.out.println("class " + node(tree, args[1], "root\\cimv2", c).getCaption());
			SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(os.getPath())));
			JTable properties = (JTable) waitFor(() -> {
				JTable t = (JTable) find(browser, JTable.class);
				// the values come after the names
				return t != null && t.getRowCount() > 0 && !("" + t.getValueAt(t.getRowCount() - 1, 3)).isEmpty() ? t : null;
			});
			for (int i = 0; i < properties.getRowCount(); i++)
				System.out.println("property " + properties.getValueAt(i, 0) + " = " + properties.getValueAt(i, 3));
			return;
		}
		if (args[0].equals("date")) {
			// Set value of a date and time property opens the date dialog (the stand-in CIMOM has
			// none, so the instance's row of one is added as the panel shows it); another class is
			// chosen while it shows, which cleans up the properties panel on the event thread
			SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(os.getPath())));
			waitFor(() -> {
				JTable t = (JTable) find(browser, JTable.class);
				return t != null && t.getRowCount() > 0 && !("" + t.getValueAt(t.getRowCount() - 1, 3)).isEmpty() ? t : null;
			});
			TWGCIMPropertiesPanel panel = (TWGCIMPropertiesPanel) find(browser, TWGCIMPropertiesPanel.class);
			SwingUtilities.invokeAndWait(() -> {
				CIMProperty boot = new CIMProperty("root\\cimv2", "LastBootUpTime");
				boot.SetType(TWGCIMConstants.CIM_TYPE_DATETIME);
				boot.SetValue(new Object[] { "20040305090700.000000+060" });
				CIMLabel[] row = { new CIMLabel("LastBootUpTime"), new CIMLabel(""), new CIMLabel("datetime"),
						new CIMLabel("20040305090700.000000+060") };
				row[0].SetCIM_Property(boot);
				panel.getTable().addRow(row);
				int last = panel.getTable().getRowCount() - 1;
				panel.getTable().setRowSelectionInterval(last, last);
				panel.actionPerformed(new java.awt.event.ActionEvent(panel, 0, "setvalue"));
			});
			waitFor(() -> window("com.syrerio.twg.cim.TWGCIMDateInputDialog"));
			CIMClassData memory = node(tree, args[1], "root\\cimv2", "CIM_Memory");
			SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(memory.getPath())));
			System.out.println("cleaned up, date dialog " + (window("com.syrerio.twg.cim.TWGCIMDateInputDialog") == null ? "closed" : "open"));
			return;
		}
		String instance = "IBMPSG_OperatingSystem.CSCreationClassName=\"CIM_ComputerSystem\",CSName=\"" + args[1]
				+ "\",CreationClassName=\"IBMPSG_OperatingSystem\",Name=\"" + System.getProperty("os.name") + "\"";
		for (String cls : new String[] { "CIM_NoSuchClass", "IBMPSG_OperatingSystem" }) {
			CIMClass c = new CIMClass(((CIMClass) os.getCIMClass()).GetMOID(), "root\\cimv2", cls);
			// as the methods panel's Execute... opens it; Save makes the task under the name given
			new Thread(() -> TWGCIMExecuteMethodDialog.executeMethodDialog(c,
					new CIMInstance("root\\cimv2", instance.replace("IBMPSG_OperatingSystem.", cls + ".")),
					new CIMMethod("Reboot"), browser)).start();
			click(() -> window("com.syrerio.twg.cim.TWGCIMExecuteMethodDialog"), "Save");
			String name = cls.equals("CIM_NoSuchClass") ? "NoSuchClass" : "Reboot";
			Window input = (Window) waitFor(() -> window("com.syrerio.twg.guilibs.TWGInputDialog"));
			SwingUtilities.invokeAndWait(() -> ((javax.swing.JTextField) find(input, javax.swing.JTextField.class)).setText(name));
			click(() -> input, "OK");
			click(() -> window("javax.swing.JDialog"), "OK");  // saved successfully
			SwingUtilities.invokeAndWait(() -> window("com.syrerio.twg.cim.TWGCIMExecuteMethodDialog").dispose());
		}
		System.out.println("saved");
	}

	/** The node of the captions' path, each expanded as its user does, once its enumeration gave it. */
	private static CIMClassData node(JTree tree, String... captions) throws Exception {
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) tree.getModel().getRoot();
		for (String caption : captions) {
			DefaultMutableTreeNode parent = n;
			SwingUtilities.invokeAndWait(() -> tree.expandPath(new TreePath(parent.getPath())));
			n = (DefaultMutableTreeNode) waitFor(() -> {
				for (int i = 0; i < parent.getChildCount(); i++)
					if (((CIMClassData) parent.getChildAt(i)).getCaption().equals(caption))
						return parent.getChildAt(i);
				return null;
			});
		}
		return (CIMClassData) n;
	}

	private static Window window(String cls) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getName().equals(cls))
				return w;
		return null;
	}

	private static void click(Callable<Window> window, String button) throws Exception {
		Window w = (Window) waitFor(window);
		JButton b = (JButton) waitFor(() -> {
			for (Component c : all(w))
				if (c instanceof JButton && button.equalsIgnoreCase(((JButton) c).getText()) && c.isEnabled())
					return c;
			return null;
		});
		SwingUtilities.invokeLater(b::doClick);
	}

	private static Component find(Container c, Class<?> cls) {
		for (Component k : all(c))
			if (cls.isInstance(k))
				return k;
		return null;
	}

	private static java.util.List<Component> all(Container c) {
		java.util.List<Component> list = new java.util.ArrayList<Component>();
		for (Component k : c.getComponents()) {
			list.add(k);
			if (k instanceof Container)
				list.addAll(all((Container) k));
		}
		return list;
	}

	private static Object waitFor(Callable<?> what) throws Exception {
		for (int i = 0; i < 600; i++, Thread.sleep(100)) {
			Object o = what.call();
			if (o != null)
				return o;
		}
		throw new IllegalStateException("not seen");
	}

	@BeforeClass
	public static void startServer() throws Exception {
		root = Files.createTempDirectory("twgcim").toFile();
		int port = ServerBehindGate.freePort(), net = ServerBehindGate.freePort();
		hub = ServerBehindGate.freePort();
		new File(root, "data").mkdirs();
		// the method tasks' program (TWGInvokeMethod) runs in a JVM of its own, in this root and hub
		write("data/TWGServer.prop", ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\ntwg.gateway.link.1.initparam=" + port
				+ "\ntwg.start.java=" + new File(System.getProperty("java.home"), "bin/java") + " -Dtwg.root=" + root + " -D"
				+ ServiceNodeLocalImplFactory.PORT_PROPERTY + "=" + hub + " -classpath " + System.getProperty("java.class.path")
				+ " {0} {1}\n").replace("\\", "\\\\"));
		// the server's network transport on a free port; discovery asks this machine; the CIM agent
		new File(root, "classes/extensions").mkdirs();
		for (String f : new String[] { "TCPIP.NETExt", "JACAAgent.TWGSubagent" })
			Files.copy(new File("runtime/classes/extensions/" + f).toPath(), new File(root, "classes/extensions/" + f).toPath());
		write("data/NetDrvrCfg.prop", "net.name.1=TCPIP\nnet.connection.name.1=TCPIP\nnet.datagram.initstring.1=" + net
				+ " -address 127.0.0.1\nnet.session.initstring.1=" + net + " -address 127.0.0.1\n");
		write("data/TCPIP.prop", "Broadcast.General=false\nMulticast.TTL=1\nUnicast.Address.0=127.0.0.1\n");
		// the launcher's installation: the shipped console settings, its gateway link on the server's port
		new File(root, "console/data").mkdirs();
		String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
		write("console/data/TWGConsole.prop", prop.replace("initparam=2033", "initparam=" + port));
		server = ServerBehindGate.startProcess(root, hub, "licensed", "console", "cli", "ipc", "TWGBaseExtension.TWGExt",
				"TWGCIMExtension.TWGExt");
		dircli("discover", "-t", "Agent Systems");
		for (int i = 0; i < 60 && (system = dircli("lsmo").replace("rc=0", "").trim()).isEmpty(); i++)
			Thread.sleep(500);
		assertTrue("no agent system", !system.isEmpty() && system.indexOf('\n') < 0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (server != null) {
			// the method tasks' program, which a server's end would have ended
			server.descendants().forEach(ProcessHandle::destroyForcibly);
			server.destroyForcibly().waitFor();
		}
		if (root != null)
			Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
	}

	@Test
	public void browserListsTheSystemsClassesAndShowsItsHostNameAndMemory() throws Exception {
		String printed = launch("browse");
		assertTrue(printed, printed.contains("class CIM_ComputerSystem\n") && printed.contains("class CIM_Memory\n")
				&& printed.contains("class IBMPSG_NetworkAdapterConfiguration\n"));
		String total = Files.readAllLines(new File("/proc/meminfo").toPath()).get(0).replaceAll("[^0-9]", "");
		assertTrue(printed, printed.contains("property CSName = " + system + "\n")
				&& printed.contains("property TotalVisibleMemorySize = " + total + "\n"));
	}

	@Test
	public void choosingAnotherClassWhileTheDateDialogShowsClosesIt() throws Exception {
		String printed = launch("date");
		assertTrue(printed, printed.contains("cleaned up, date dialog closed\n"));
	}

	@Test
	public void methodTaskRunsOnTheSystemAndReportsTheCimomsAnswer() throws Exception {
		// the stand-in CIMOM does not run Reboot (it would stop this machine): the task logs its error
		String run = runReboot();
		assertTrue(run, run.contains("Failed"));
		String log = log();
		for (int i = 0; i < 60 && !log.contains("CIMMethodError|" + system); i++, Thread.sleep(500))
			log = log();
		assertTrue(log, log.contains("CIMMethodError|" + system));
	}

	@Test
	public void methodTaskOfAClassTheSystemHasNotIsNotOfferedForIt() throws Exception {
		// the system answered for both tasks' classes (NoSuchClass's task was made first)
		String reboot = runReboot();
		assertFalse(reboot, reboot.contains("not supported"));
		String run = dircli("runtask", "-n", system, "CIM/NoSuchClass");
		assertTrue(run, run.contains("The following managed object is not supported: '" + system + "'"));
	}

	/** Saves the tasks, then runs Reboot's once the server has the system's answer for its class. */
	private static synchronized String runReboot() throws Exception {
		if (!dircli("lstask").contains("CIM/Reboot\n")) {
			String saved = launch("save");
			assertTrue(saved, saved.contains("saved\n"));
		}
		String run = dircli("runtask", "-n", system, "-W", "30", "CIM/Reboot");
		for (int i = 0; i < 30 && run.contains("not supported"); i++, Thread.sleep(500))
			run = dircli("runtask", "-n", system, "-W", "30", "CIM/Reboot");
		return run;
	}

	/** The text of the server's job logs. */
	private static String log() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (File f : new File(root, "data").listFiles((d, n) -> n.endsWith(".log")))
			sb.append(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
		return sb.toString();
	}

	/**
	 * Runs the launcher's process until it printed its last line, then ends it; again while the
	 * system is not licensed yet (its grant follows discovery, and is given up and got again when
	 * the system reports its agent's OEM id).
	 */
	private static String launch(String what) throws Exception {
		for (int k = 0;; k++, Thread.sleep(2000)) {
			File out = File.createTempFile("launcher", ".txt", root);
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					System.getProperty("java.class.path"), "-Dtwg.root=" + new File(root, "console"), "-Duser.country=US",
					CIMAgentSystemJobTest.class.getName(), what, system).redirectErrorStream(true).redirectOutput(out).start();
			try {
				for (int i = 0; i < 900 && p.isAlive() && !read(out).contains(what.equals("save") ? "saved\n" : what.equals("date") ? "cleaned up" : "property FreePhysicalMemory"); i++)
					Thread.sleep(100);
				if (!read(out).contains("does not have a license") || k == 5)
					return read(out);
			} finally {
				p.destroyForcibly().waitFor();
			}
		}
	}

	/** Runs dircli; returns what it printed after its header line, and "rc=N" at the end. */
	private static String dircli(String... args) throws Exception {
		File out = File.createTempFile("dircli", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, CLIClient.class.getName(), args);
		assertTrue(p.waitFor(90, TimeUnit.SECONDS));
		String text = read(out);
		return text.substring(text.indexOf("-".repeat(70) + "\n") + 71) + "rc=" + p.exitValue();
	}

	private static void write(String name, String text) throws Exception {
		Files.write(new File(root, name).toPath(), text.getBytes("ISO-8859-1"));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
