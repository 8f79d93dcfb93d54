package com.syrerio.twg.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.BindException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;

import com.syrerio.console.ConsoleLauncher;
import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TriPanelView;
import com.syrerio.twg.alertmgr.TWGEventTaskFrame;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.guilibs.DoubleField;
import com.syrerio.twg.guilibs.SpinField;
import com.syrerio.twg.guilibs.TreeTableListView;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.monitor.AgentApi.TWGMonDM;
import com.syrerio.uif.controls.UFTextField;

/**
 * The resource monitors of an agent system as a user runs them: a server behind the licence gate
 * in the licensed mode with the monitor extension, an agent on 127.0.0.2 whose monitor service is
 * the native agent's stand-in (NativeAgent.TWGSubagent), the console (ConsoleLauncher), dircli and
 * the agent's TWGMonDM. The Resource Monitors window shows the system's CPU and memory values, a
 * threshold set in it and the same threshold applied as a plan with dircli raise their events in
 * the event log, a recording started and stopped is graphed with its points, and an attribute the
 * system doesn't have gets no handle. On an SNMP device (a loopback SNMP agent) the window shows
 * the values its agent gives (the SNMP subsystem of the licensed mode), and on a group a column for
 * each member. Needs a display (Xvfb), root (SNMP's port 161) and the dirsuper group (dircli).
 */
public class ResourceMonitorJobTest
{
	/** The jobs in a JVM of their own: a JVM runs one console. */
	@Test
	public void monitorJobsRun() throws Exception
	{
		File console = Files.createTempDirectory("twgconsole").toFile();
		File out = new File(console, "jobs.txt");
		try {
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "-Dtwg.root=" + console, JUnitCore.class.getName(), Jobs.class.getName())
				.redirectErrorStream(true).redirectOutput(out).start();
			assertTrue(p.waitFor(600, TimeUnit.SECONDS) || !p.destroyForcibly().isAlive());
			assertEquals(new String(Files.readAllBytes(out.toPath()), "UTF-8"), 0, p.exitValue());
		} finally {
			delete(console);
		}
	}

	private static void delete(File dir) throws Exception
	{
		try (Stream<Path> files = Files.walk(dir.toPath())) {
			files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	/** The jobs, run in the console's JVM. */
	public static class Jobs
	{
		private static Process server, agent;
		private static com.syrerio.twg.snmp.LoopbackAgent snmp;
		private static File root, agentRoot;
		private static int hub, agentHub;
		private static ServiceNodeImplFactory factory;
		private static final ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.monitor.TWGMonitorResources");

		@BeforeClass
		public static void startServerAgentAndConsole() throws Exception
		{
			// the network transports of the server and the agent on one UDP port of their addresses
			int net;
			for (;;)
				try (DatagramSocket a = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
					 DatagramSocket b = new DatagramSocket(new InetSocketAddress("127.0.0.2", a.getLocalPort()))) {
					net = a.getLocalPort();
					break;
				} catch (BindException e) {
					// taken on the other address: try another
				}
			root = Files.createTempDirectory("twgserver").toFile();
			agentRoot = Files.createTempDirectory("twgagent").toFile();
			int port = ServerBehindGate.freePort();
			new File(root, "data").mkdirs();
			Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
			Files.write(new File(root, "data/TCPIP.prop").toPath(), "Broadcast.General=false\nUnicast.Address.0=127.0.0.2\n".getBytes("ISO-8859-1"));
			for (File r : new File[] { root, agentRoot }) {
				new File(r, "classes/extensions").mkdirs();
				new File(r, "data").mkdirs();
				Files.write(new File(r, "classes/extensions/TCPIP.NETExt").toPath(),
					"net.name=TCPIP\nnet.datagram.classname=com.syrerio.twg.netipc.TWGIPDatagramSocket\n".getBytes("ISO-8859-1"));
				Files.write(new File(r, "data/NetDrvrCfg.prop").toPath(), ("net.name.1=TCPIP\nnet.datagram.initstring.1=" + net
					+ " -address 127.0.0." + (r == root ? 1 : 2) + "\n").getBytes("ISO-8859-1"));
			}
			// the agent's native services
			Files.copy(new File("runtime/classes/extensions/NativeAgent.TWGSubagent").toPath(),
				new File(agentRoot, "classes/extensions/NativeAgent.TWGSubagent").toPath());
			hub = ServerBehindGate.freePort();
			server = ServerBehindGate.startProcess(root, hub, "licensed", "console", "cli", "ipc", "TWGBaseExtension.TWGExt",
				"TWGEventExtension.TWGExt", "TWGMonTaskExtension.TWGExt", "TieredManagedObjectExtension.TWGExt", "TWGSNMPDeviceExtension.TWGExt");
			agentHub = ServerBehindGate.freePort();
			agent = ServerBehindGate.java(agentRoot, agentHub, new File(agentRoot, "agent.txt"), "com.syrerio.twg.agent.TWGAgent");
			for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
				Thread.sleep(100);
			assertEquals("rc=0", dircli("mkmo", "type=Systems", "ip=127.0.0.2", "name=agent2"));
			// an SNMP device: a loopback SNMP agent with the system group of MIB-II and its number of interfaces,
			// followed by their table (the walk takes an OID whose get-next is itself, the end of the MIB, for a folder)
			snmp = new com.syrerio.twg.snmp.LoopbackAgent("public").put("1.3.6.1.2.1.1.1.0", "Test switch")
				.putOid("1.3.6.1.2.1.1.2.0", "1.3.6.1.4.1.2.3.4").putInt("1.3.6.1.2.1.1.3.0", com.syrerio.snmp.SnmpAsn1.TIMETICKS, 1234)
				.put("1.3.6.1.2.1.1.4.0", "ops").put("1.3.6.1.2.1.1.5.0", "switch1").put("1.3.6.1.2.1.1.6.0", "lab")
				.putInt("1.3.6.1.2.1.2.1.0", com.syrerio.snmp.SnmpAsn1.INTEGER, 1).putInt("1.3.6.1.2.1.2.2.1.1.1", com.syrerio.snmp.SnmpAsn1.INTEGER, 1);
			assertEquals("rc=0", dircli("mkmo", "type=SNMP Devices", "ip=" + snmp.address, "community=public", "version=2", "seed=false"));
			// the console's installation: the shipped settings, its gateway link on the server's port
			File data = new File(TWGEnvironment.getDataDirectory());
			data.mkdirs();
			Files.copy(new File("runtime/data/DefaultToolbarTasks.properties").toPath(),
				new File(data, "DefaultToolbarTasks.properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
			String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
			Files.write(new File(data, "TWGConsole.prop").toPath(), prop.replace("initparam=2033", "initparam=" + port).getBytes("ISO-8859-1"));
			if (Locale.getDefault().getCountry().length() == 0)
				Locale.setDefault(new Locale(Locale.getDefault().getLanguage(), "US"));
			factory = ServiceNode.GetServiceNodeFactory();
			ConsoleLauncher.main(new String[] { "localhost", "console", "console" });
		}

		@AfterClass
		public static void stop() throws Exception
		{
			ServiceNode.SetServiceNodeFactory(factory);
			SwingUtilities.invokeAndWait(() -> {
				for (Frame f : Frame.getFrames())
					f.dispose();
			});
			for (Process p : new Process[] { server, agent })
				if (p != null)
					p.destroyForcibly().waitFor();
			delete(root);
			delete(agentRoot);
		}

		/** Runs dircli; returns what it printed after its header line, and "rc=N" at the end. */
		private static String dircli(String... args) throws Exception
		{
			File out = File.createTempFile("dircli", ".txt", root);
			Process p = ServerBehindGate.java(root, hub, out, CLIClient.class.getName(), args);
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
			String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			String header = "-".repeat(70) + "\n";
			return text.substring(text.indexOf(header) + header.length()) + "rc=" + p.exitValue();
		}

		@Test
		public void windowShowsTheSystemsCpuAndMemoryValues() throws Exception
		{
			JTable table = monitorTable("CPU Monitors", "CPU Utilization");
			monitorTable("Memory Monitors", "Memory Usage");
			waitFor("values", () -> number(table, "[CPU Utilization]") >= 0 && number(table, "[Memory Usage]") >= 0);
			double cpu = onEdt(() -> number(table, "[CPU Utilization]"));
			assertTrue("" + cpu, cpu <= 100.0);
			// the memory in use, in MB, as /proc/meminfo gives it (within a tenth of all memory)
			long total = 0, available = 0;
			for (String line : Files.readAllLines(new File("/proc/meminfo").toPath())) {
				String[] f = line.split("\\s+");
				if (f[0].equals("MemTotal:"))
					total = Long.parseLong(f[1]) / 1024;
				else if (f[0].equals("MemAvailable:"))
					available = Long.parseLong(f[1]) / 1024;
			}
			double used = onEdt(() -> number(table, "[Memory Usage]"));
			assertTrue(used + " of " + total, Math.abs(used - (total - available)) < total / 10.0);
		}

		@Test
		public void thresholdsSetInTheWindowAndAppliedWithDircliRaiseTheirEvents() throws Exception
		{
			JTable table = monitorTable("Memory Monitors", "Memory Usage");
			// the cell's Individual Threshold: above 1 MB in use is a high error at once
			cellPopupItem(table, "[Memory Usage]", res.getString("popup.thresholdSystem"));
			waitFor("threshold dialog", () -> frame(TWGMonThresholdDialog.class) != null);
			Frame dialog = frame(TWGMonThresholdDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				all(dialog, UFTextField.class).get(0).setText("Memory in use");
				all(dialog, SpinField.class).get(1).setValue(0);  // minimum duration
				all(dialog, DoubleField.class).get(0).setValue(1.0);  // high error
				// the dialog checks its fields when a key is released
				Component name = all(dialog, UFTextField.class).get(0);
				name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_E, 'e'));
			});
			SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
			assertEquals(1, events("Monitor 'Memory in use'", 1));
			// the threshold exported to a plan task, which dircli applies to the system
			launch("All Thresholds");
			waitFor("thresholds", () -> frame(TWGMonAllThresholdTask.class) != null
				&& row(table(frame(TWGMonAllThresholdTask.class)), "Memory in use") >= 0);
			cellPopupItem(table(frame(TWGMonAllThresholdTask.class)), "Memory in use", res.getString("AllThresholdDialog.ExportTask"));
			waitFor("task name", () -> modal() != null && find(modal(), JTextField.class) != null);
			SwingUtilities.invokeAndWait(() -> find(modal(), JTextField.class).setText("Memory plan"));
			SwingUtilities.invokeLater(() -> button(modal(), "OK").doClick());
			String plans = dircli("monitor", "ListThresholds");
			for (int i = 0; i < 50 && !plans.contains("Memory plan"); i++, Thread.sleep(200))
				plans = dircli("monitor", "ListThresholds");
			String plan = plans.replaceAll("(?s).*?([0-9A-F]+)  Memory plan\n.*", "$1");
			String system = dircli("system", "ListSystems").replaceAll("(?s)([0-9A-F]+)  agent2\n.*", "$1");
			assertEquals("rc=0", dircli("monitor", "ApplyThreshold", plan, "-s", system));
			assertEquals(2, events("Monitor 'Memory in use'", 2));
		}

		@Test
		public void recordingStartedAndStoppedIsGraphedWithItsPoints() throws Exception
		{
			JTable table = monitorTable("CPU Monitors", "Load Average");
			cellPopupItem(table, "[Load Average]", res.getString("popup.recordSystem"));
			waitFor("recording window", () -> frame(TWGMonRecordDialog.class) != null);
			Frame recordings = frame(TWGMonRecordDialog.class);
			SwingUtilities.invokeLater(() -> item(recordings, res.getString("RecordDialog.New")).doClick());
			waitFor("new record", () -> modal() != null && find(modal(), JTextField.class) != null);
			SwingUtilities.invokeAndWait(() -> find(modal(), JTextField.class).setText("load try"));
			SwingUtilities.invokeLater(() -> button(modal(), "OK").doClick());
			JTable list = onEdt(() -> table(recordings));
			waitFor("recording", () -> row(list, "load try") >= 0);
			Thread.sleep(12000);  // two points or three, recorded every 5 s
			SwingUtilities.invokeAndWait(() -> list.setRowSelectionInterval(row(list, "load try"), row(list, "load try")));
			SwingUtilities.invokeLater(() -> item(recordings, res.getString("RecordDialog.StopRecording")).doClick());
			// refreshed, the list shows the time of the last point in place of "pending..."
			for (int i = 0; i < 20 && onEdt(() -> row(list, "load try") < 0
					|| text(list.getValueAt(row(list, "load try"), 2)).equals(res.getString("RecordDialog.pending_msg"))); i++) {
				Thread.sleep(1000);
				SwingUtilities.invokeAndWait(() -> item(recordings, res.getString("RecordDialog.RefreshTable")).doClick());
			}
			SwingUtilities.invokeAndWait(() -> list.setRowSelectionInterval(row(list, "load try"), row(list, "load try")));
			// the graph opens on the recorded points (with none, a message says there is no data)
			SwingUtilities.invokeLater(() -> item(recordings, res.getString("RecordDialog.Graph")).doClick());
			waitFor("graph", () -> frame(TWGMonRecDataGraph.class) != null);
		}

		@Test
		public void windowOnAnSnmpDeviceShowsTheValuesItsAgentGives() throws Exception
		{
			// the device's resources are the OIDs its agent walks to: ifNumber under interfaces
			JTable table = monitorTable("switch1", new String[] { "1.3.6.1.2.1", "1.3.6.1.2.1.2" }, "1.3.6.1.2.1.2.1.0");
			waitFor("value", () -> number(table, "[1.3.6.1.2.1.2.1.0]") == 1);
			snmp.putInt("1.3.6.1.2.1.2.1.0", com.syrerio.snmp.SnmpAsn1.INTEGER, 3);
			waitFor("new value", () -> number(table, "[1.3.6.1.2.1.2.1.0]") == 3);
		}

		@Test
		public void windowOnAGroupShowsEachMember() throws Exception
		{
			// All Managed Objects: the agent system and the SNMP device, a column each
			JTable table = monitorTable("All Managed Objects", new String[] { "Director Agent", "Memory Monitors" }, "Memory Usage");
			monitorTable("All Managed Objects", new String[] { "1.3.6.1.2.1", "1.3.6.1.2.1.2" }, "1.3.6.1.2.1.2.1.0");
			waitFor("values", () -> number(table, "[Memory Usage]", "agent2") > 0
				&& number(table, "[1.3.6.1.2.1.2.1.0]", "switch1") > 0);
		}

		@Test
		public void attributeTheSystemLacksGetsNoHandle() throws Exception
		{
			// the agent's own tool asks its monitor service for the data of a path
			File out = new File(agentRoot, "dm.txt");
			Process p = ServerBehindGate.java(agentRoot, agentHub, out, TWGMonDM.class.getName(), "-data", "-path", "CPU Monitors", "Fan Speed");
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
			String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			// no handle for it, and the service answers its release as the release of a bad handle
			assertTrue(text, text.matches("(?s).*for path \\[CPU Monitors\\]\\[Fan Speed\\] .* got aquireRC = 12 and handle = 0\n"
				+ ".* got releaseRC = 8 and handle = 0\n.*"));
		}

		/**
		 * The table of the Resource Monitors window of the system (opened from the Tasks menu with
		 * the system selected), with a row for the attribute (opened in the tree of resources).
		 */
		private static JTable monitorTable(String folder, String attribute) throws Exception
		{
			return monitorTable("agent2", new String[] { "Director Agent", folder }, attribute);
		}

		/**
		 * The table of the Resource Monitors window of the target, a system (in lower case) or a group
		 * (opened from the Tasks menu with the target selected in the objects pane), with a row for
		 * the attribute (opened in the tree of resources through the nodes).
		 */
		private static JTable monitorTable(String target, String[] nodes, String attribute) throws Exception
		{
			if (monitors(target) == null) {
				waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
					&& TWGMainGUI.getMainConsole().getView() instanceof TriPanelView);
				TriPanelView view = (TriPanelView) TWGMainGUI.getMainConsole().getView();
				JTree groups = view.getGroupsView().getTree();
				// a system among All Managed Objects, a group among All Groups
				String in = target.equals(target.toLowerCase()) ? "All Managed Objects" : "All Groups";
				waitFor("groups", () -> row(groups, in) >= 0);
				SwingUtilities.invokeAndWait(() -> {
					groups.setSelectionRow(row(groups, in));
					((TreeTableListView) view.getObjectsView()).setUseTreeTable(false);
					view.useTreeForObjects();
				});
				JTree objects = view.getObjectsView().getTree();
				waitFor("target", () -> row(objects, target) >= 0);
				SwingUtilities.invokeAndWait(() -> objects.setSelectionRow(row(objects, target)));
				// Tasks > Resource Monitors (its items are made when it is selected) > Resource Monitors: target
				JMenuItem task = onEdt(() -> item(TWGMainGUI.getMainConsole().getFrame(), "Resource Monitors"));
				SwingUtilities.invokeAndWait(() -> task.setSelected(true));
				waitFor("menu item", () -> item(TWGMainGUI.getMainConsole().getFrame(), "Resource Monitors: " + target) != null);
				SwingUtilities.invokeLater(() -> {
					item(TWGMainGUI.getMainConsole().getFrame(), "Resource Monitors: " + target).doClick();
					task.setSelected(false);
				});
				waitFor("monitors window", () -> monitors(target) != null);
			}
			Frame monitors = monitors(target);
			JTable table = onEdt(() -> table(monitors));
			if (onEdt(() -> row(table, "[" + attribute + "]")) < 0) {
				JTree tree = onEdt(() -> find(monitors, JTree.class));
				for (String node : nodes) {
					waitFor(node, () -> row(tree, node) >= 0);
					SwingUtilities.invokeAndWait(() -> tree.expandRow(row(tree, node)));
				}
				waitFor(attribute, () -> row(tree, attribute) >= 0);
				SwingUtilities.invokeAndWait(() -> {
					Rectangle b = tree.getRowBounds(row(tree, attribute));
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
						InputEvent.BUTTON1_MASK, b.x + 5, b.y + 5, 2, false, MouseEvent.BUTTON1));
				});
				waitFor("row", () -> row(table, "[" + attribute + "]") >= 0);
			}
			return table;
		}

		/** The Resource Monitors window of the target. */
		private static Frame monitors(String target)
		{
			for (Frame f : Frame.getFrames())
				if (f instanceof TWGMonitorConsole && f.isShowing() && f.getTitle().endsWith(target))
					return f;
			return null;
		}

		/** The number the system's cell of the row shows, or -1. */
		private static double number(JTable table, String rowCaption)
		{
			return number(table, rowCaption, 1);
		}

		/** The number the cell of the row shows in the member's column, or -1. */
		private static double number(JTable table, String rowCaption, String member)
		{
			for (int c = 1; c < table.getColumnCount(); c++)
				if (member.equals(table.getColumnName(c)))
					return number(table, rowCaption, c);
			return -1;
		}

		private static double number(JTable table, String rowCaption, int column)
		{
			try {
				return Double.parseDouble(text(table.getValueAt(row(table, rowCaption), column)));
			} catch (RuntimeException e) {
				return -1;
			}
		}

		/** The rows of the event log whose text starts so, once there are as many as asked (or after a minute). */
		private static int events(String text, int asked) throws Exception
		{
			int n = 0;
			for (int i = 0; i < 12 && n < asked; i++) {
				// the event log opened anew lists the events logged until then
				SwingUtilities.invokeAndWait(() -> {
					for (Frame f : Frame.getFrames())
						if (f instanceof TWGEventTaskFrame)
							f.dispose();
				});
				launch("Event Log");
				Thread.sleep(5000);
				n = onEdt(() -> {
					int rows = 0;
					Frame f = frame(TWGEventTaskFrame.class);
					for (JTable t : f == null ? new ArrayList<JTable>() : all(f, JTable.class))
						for (int r = 0; r < t.getRowCount(); r++)
							for (int c = 0; c < t.getColumnCount(); c++)
								if (text(t.getValueAt(r, c)).startsWith(text))
									rows++;
					return rows;
				});
			}
			return n;
		}

		/** Right-clicks the cell of the row's second column and clicks the popup menu's item. */
		private static void cellPopupItem(JTable table, String rowCaption, String text) throws Exception
		{
			SwingUtilities.invokeAndWait(() -> {
				Rectangle b = table.getCellRect(row(table, rowCaption), 1, true);
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
					table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK
						| InputEvent.BUTTON3_MASK, b.x + 5, b.y + 5, 1, id == MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3));
			});
			waitFor("popup item " + text, () -> popupItem(text) != null);
			// the table's own items (Copy, Sort's Ascending Sort...) show no message placeholder
			assertEquals("", onEdt(() -> placeholders((JPopupMenu) popupItem(text).getParent())));
			SwingUtilities.invokeLater(() -> popupItem(text).doClick());
		}

		/** The texts and accessible descriptions of the menu's items, its submenus' included, that show a "{". */
		private static String placeholders(javax.swing.MenuElement menu)
		{
			String found = "";
			for (javax.swing.MenuElement e : menu.getSubElements()) {
				if (e instanceof JMenuItem) {
					String s = ((JMenuItem) e).getText() + " / " + ((JMenuItem) e).getAccessibleContext().getAccessibleDescription();
					found += s.contains("{") ? s + "\n" : "";
				}
				found += placeholders(e);
			}
			return found;
		}

		private static JMenuItem popupItem(String text)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (JPopupMenu p : all(w, JPopupMenu.class))
						for (Component k : p.getComponents())
							if (k instanceof JMenuItem && text.equals(((JMenuItem) k).getText()))
								return (JMenuItem) k;
			return null;
		}

		/** Launches the task as a double click on it in the tasks pane of the console's main window. */
		private static void launch(String caption) throws Exception
		{
			JTree tree = ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getTasksView().getTree();
			waitFor("task", () -> row(tree, caption) >= 0);
			SwingUtilities.invokeAndWait(() -> {
				int r = row(tree, caption);
				Rectangle b = tree.getRowBounds(r);
				tree.setSelectionRow(r);
				for (int n = 1; n <= 2; n++)
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
						tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(),
							id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
			});
		}

		private static int row(JTree tree, String caption)
		{
			for (int i = 0; i < tree.getRowCount(); i++) {
				Object node = tree.getPathForRow(i).getLastPathComponent();
				if (node instanceof UFTreeListViewObject && caption.equals(((UFTreeListViewObject) node).getCaption()))
					return i;
				if (!(node instanceof TWGMonitorTreeViewObject))
					tree.expandRow(i);
			}
			return -1;
		}

		/** The row whose first cell shows the caption, or -1. */
		private static int row(JTable table, String caption)
		{
			for (int r = 0; r < table.getRowCount(); r++)
				if (caption.equals(text(table.getValueAt(r, 0))))
					return r;
			return -1;
		}

		/** The text a cell shows. */
		private static String text(Object cell)
		{
			return cell instanceof JLabel ? ((JLabel) cell).getText() : String.valueOf(cell);
		}

		private static Frame frame(Class<?> cls)
		{
			for (Frame f : Frame.getFrames())
				if (cls.isInstance(f) && f.isShowing())
					return f;
			return null;
		}

		/** The modal dialog that shows. */
		private static JDialog modal()
		{
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
					return (JDialog) w;
			return null;
		}

		/** The item with that text in the window's menu bar, its menus and their submenus. */
		private static JMenuItem item(Container c, String text)
		{
			for (JMenuItem i : all(c, JMenuItem.class))
				if (text.equals(i.getText()))
					return i;
			for (javax.swing.JMenu m : all(c, javax.swing.JMenu.class))
				for (int i = 0; i < m.getItemCount(); i++) {
					JMenuItem k = m.getItem(i);
					if (k != null && text.equals(k.getText()))
						return k;
					if (k instanceof javax.swing.JMenu && item(((javax.swing.JMenu) k).getPopupMenu(), text) != null)
						return item(((javax.swing.JMenu) k).getPopupMenu(), text);
				}
			return null;
		}

		private static AbstractButton button(Container c, String text)
		{
			for (AbstractButton b : all(c, AbstractButton.class))
				if (text.equals(b.getText()))
					return b;
			return null;
		}

		private static JTable table(Container c)
		{
			return find(c, JTable.class);
		}

		private static <T> T find(Container c, Class<T> cls)
		{
			List<T> found = all(c, cls);
			return found.isEmpty() ? null : found.get(0);
		}

		/** The components of the class in the container, in order. */
		private static <T> List<T> all(Container c, Class<T> cls)
		{
			List<T> found = new ArrayList<T>();
			for (Component k : c.getComponents()) {
				if (cls.isInstance(k))
					found.add(cls.cast(k));
				if (k instanceof Container)
					found.addAll(all((Container) k, cls));
			}
			return found;
		}

		private static <T> T onEdt(Callable<T> c) throws Exception
		{
			Object[] out = new Object[1];
			Exception[] err = new Exception[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					out[0] = c.call();
				} catch (Exception e) {
					err[0] = e;
				}
			});
			if (err[0] != null)
				throw err[0];
			@SuppressWarnings("unchecked")
			T t = (T) out[0];
			return t;
		}

		private static void waitFor(String what, Callable<Boolean> ready) throws Exception
		{
			RuntimeException last = null;
			for (int i = 0; i < 600; i++) {
				try {
					if (onEdt(ready))
						return;
				} catch (RuntimeException e) {
					last = e; // a window still being built
				}
				Thread.sleep(100);
			}
			throw new AssertionError("timed out waiting for " + what, last);
		}
	}
}
