package com.syrerio.twg.procman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.alertmgr.FilterEventType;
import com.syrerio.twg.alertmgr.Genevent;
import com.syrerio.twg.alertmgr.TWGAction;
import com.syrerio.twg.alertmgr.TWGActionHandle;
import com.syrerio.twg.alertmgr.TWGActionParmTextBox;
import com.syrerio.twg.alertmgr.TWGAddActionCommand;
import com.syrerio.twg.alertmgr.TWGAddEventActionPlanCommand;
import com.syrerio.twg.alertmgr.TWGAddEventFilterCommand;
import com.syrerio.twg.alertmgr.TWGEventAction;
import com.syrerio.twg.alertmgr.TWGEventActionPlan;
import com.syrerio.twg.alertmgr.TWGEventFilterHandle;
import com.syrerio.twg.alertmgr.TWGGetActionCommand;
import com.syrerio.twg.alertmgr.TWGGetActionHandlesCommand;
import com.syrerio.twg.alertmgr.TWGSimpleEventFilter;
import com.syrerio.console.ConsoleLauncher;
import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGTaskLauncher;
import com.syrerio.twg.engine.FindObjectByAttribCmd;
import com.syrerio.twg.engine.NativeManagedObjectAddObject;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.engine.TWGGetAttributeCommand;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.uif.controls.UFStatusField;

/**
 * The jobs that go through a system's process manager, the native agent's "ProcMgr" service (its
 * stand-in in stubs/, registered by NativeAgent.TWGSubagent): a server behind the licence step in
 * its licensed mode, whose own agent starts programs on the server, and an agent system (TWGAgent
 * on 127.0.0.2). Event action plans made as the plan builder makes them start a program on the
 * server, on the event's system, and from a timed alarm, for events the agent system sends
 * (Genevent there); the Process Management task's commands list, kill and run on the agent system,
 * and a saved process task run there (dircli runtask) logs why its command did not run; a run of
 * Remove Process Monitors there (through the monitor server) ends Complete. The process monitors
 * of the agent system's monitor service: the Process Monitors task dropped on it in a console (a
 * JVM of its own, on the server's gateway) keeps the programs saved, and a process monitor task
 * applied there (dircli procmon) is kept and raises the events of its programs; the Process
 * Management window, opened there by TWGTaskLauncher, lists the system's processes.
 */
public class NativeProcMgrJobTest {

	private static File root, agentRoot;
	private static int hub, agentHub, port;
	private static Process server, agent;
	private static String system;

	/**
	 * The console's side, in a process on the server's local IPC hub: "system" adds the agent's
	 * system and prints its ID once it is licensed and online; "plan &lt;handler class&gt; &lt;name&gt;
	 * &lt;event type&gt; &lt;system&gt; &lt;parameter&gt;..." adds the action, its filter and the plan;
	 * "procman &lt;system&gt; &lt;pid&gt;" runs the Process Management task's commands; "task &lt;command
	 * line&gt;" saves a process task that runs the command; "window" opens the task's window.
	 */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("window"))
			window();
		if (args[0].equals("editor")) {
			try {
				editor(Long.parseLong(args[1]), args[2]);
			} catch (Throwable t) {
				t.printStackTrace(System.out);
			}
			System.exit(0);
		}
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceNode console = new ServiceNode();
		if (args[0].equals("system")) {
			console.SendCommand(new NativeManagedObjectAddObject("agent2", "TCPIP", "127.0.0.2", 0L));
			for (int i = 0; i < 600; i++, Thread.sleep(100)) {
				FindObjectByAttribCmd find = new FindObjectByAttribCmd("com.syrerio.twg.engine.TWGNativeManagedObject",
						new String[] { "MO.name" }, new DataValue[] { new TWGString("agent2") });
				console.SendCommand(find);
				LongValueSet ids = find.getMatchingIDs();
				if (ids != null && ids.Length() > 0) {
					TWGGetAttributeCommand get = new TWGGetAttributeCommand(ids.GetValue(0), new String[] { "MO.state", "MO.hasLicense" });
					console.SendCommand(get);
					if ("true".equals(String.valueOf(get.getAttributeValue(ids.GetValue(0), "MO.hasLicense")))
							&& "5".equals(String.valueOf(get.getAttributeValue(ids.GetValue(0), "MO.state")))) {  // online
						System.out.println("system " + ids.GetValue(0));
						break;
					}
				}
			}
		} else if (args[0].equals("plan")) {
			System.out.println("plan rc=" + plan(console, args));
		} else if (args[0].equals("task")) {
			System.out.println("saved " + commandTask(console, args[1]));
		} else if (args[0].equals("monitors")) {
			System.out.println(monitors(console, Long.parseLong(args[1])));
		} else {
			processManagement(console, Long.parseLong(args[1]), Long.parseLong(args[2]));
		}
		System.exit(0);
	}

	/** The plan builder's commands: the action customised with the parameters, its filter, the plan. */
	private static long plan(ServiceNode console, String[] args) throws Exception {
		TWGGetActionHandlesCommand handles = new TWGGetActionHandlesCommand(Locale.US, 1);
		console.SendCommand(handles);
		TWGAction parent = null;
		for (Object h : handles.getHandles()) {
			TWGGetActionCommand get = new TWGGetActionCommand(((TWGActionHandle) h).getKey(), Locale.US);
			console.SendCommand(get);
			if (get.getAction() != null && get.getAction().getClassName().equals(args[1]))
				parent = get.getAction();
		}
		TWGAction child = new TWGAction(parent);
		child.setKey(0L);
		child.setParentKey(parent.getKey());
		child.setName(args[2]);
		for (int i = 5; i < args.length; i++)
			child.setParm(i - 5, new TWGActionParmTextBox(i - 5, "Label", null, null, null, args[i]));
		TWGAddActionCommand action = new TWGAddActionCommand(new TWGAction(child.toIntelByteBuffer()), Locale.US);
		console.SendCommand(action);
		TWGSimpleEventFilter filter = new TWGSimpleEventFilter(args[2]);
		filter.setEventTypes(new FilterEventType[] { new FilterEventType(args[3].split("\\.")) });
		TWGAddEventFilterCommand addFilter = new TWGAddEventFilterCommand(filter, Locale.US);
		console.SendCommand(addFilter);
		TWGEventActionPlan plan = new TWGEventActionPlan(args[2]);
		plan.addId(TWGEventActionPlan.REGULAR_MO, Long.parseLong(args[4]));
		TWGEventAction eventAction = new TWGEventAction(new TWGEventFilterHandle(addFilter.getFilter().getKey(), args[2]));
		eventAction.addActionHandle(new TWGActionHandle(Locale.US, action.getAction()));
		plan.addEventAction(eventAction);
		TWGAddEventActionPlanCommand addPlan = new TWGAddEventActionPlanCommand(plan, Locale.US);
		console.SendCommand(addPlan);
		return action.ReturnCode() + addFilter.ReturnCode() + addPlan.ReturnCode();
	}

	/**
	 * As the Process Management window on a native system: its configuration and the process list
	 * from the system's ProcMgr (the path the server gives), the process's monitor mark, the kill
	 * signal to the process, and the Execute Command window's run of a command and of one that
	 * doesn't exist.
	 */
	private static void processManagement(ServiceNode console, long moid, long pid) throws Exception {
		TWGGetAttributeCommand path = new TWGGetAttributeCommand(moid, "NativeMO.path");
		path.SetDestinationAddress("TWGServer");
		console.SendCommand(path);
		String procMgr = path.getAttributeValue(moid, "NativeMO.path") + "::ProcMgr";
		String monitorService = path.getAttributeValue(moid, "NativeMO.path") + "::TWGMonitorClientNC";
		Command config = new Command(ProcManTaskFrame.CONFIG_CMD);
		config.AddInputParm(ulong(0x12000));
		config.SetDestinationAddress(procMgr);
		console.SendCommand(config);
		System.out.println("config rc=" + config.ReturnCode() + " parms=" + config.NumOutputParms());

		Command refresh = new Command(ProcManTaskFrame.REFRESH_CMD);
		refresh.AddInputParm(ulong(0x12000));
		refresh.AddInputParm(ulong(0));
		refresh.SetDestinationAddress(procMgr);
		refresh.SetTimeOut(60000);
		console.SendCommand(refresh);
		boolean listed = false;
		for (int i = 1; i < refresh.NumOutputParms(); i++) {
			IntelByteBuffer row = new IntelByteBuffer(refresh.OutputParm(i));
			listed |= row.ReadUSHORT() == 1 && row.ReadULONG() == pid;
		}
		System.out.println("listed " + listed);
		// the processes can be monitored (the group's flag in the schema): its program added to the
		// monitors (Add To Monitors), the process is marked as monitored
		System.out.println("monitorable " + IntelByteBuffer.ReadULONG(config.OutputParm(1), 12));
		ProcMonPacket row = new ProcMonPacket();
		row.setExecutable("sleep");
		ProcMonCommand add = new ProcMonCommand("MONPROC", "1093223018", console.LocalUniqueID(), 258, row.pack().GetBuffer());
		add.SetDestinationAddress(monitorService);
		console.SendCommand(add);
		ProcMonCommand marks = new ProcMonCommand("MONPROC", "1093223018", console.LocalUniqueID(), 273, new byte[0]);
		marks.SetDestinationAddress(monitorService);
		console.SendCommand(marks);
		IntelByteBuffer pids = new IntelByteBuffer(marks.getOutputData());
		System.out.println("marked " + LongStream.of(pids.ReadULONGArray(pids.ReadLONG())).anyMatch(p -> p == pid));

		// group 1, signal 4 (kill), the row key; no target for a native system
		Command kill = new Command(ProcManTaskFrame.SIGNAL_CMD);
		kill.AddInputParm(ulong(1));
		kill.AddInputParm(ulong(4));
		IntelByteBuffer key = new IntelByteBuffer(4);
		key.WriteLONG((int) pid);
		kill.AddInputParm(key.GetBuffer());
		kill.SetDestinationAddress(procMgr);
		console.SendCommand(kill);
		System.out.println("kill rc=" + kill.ReturnCode());

		ExecuteCommand exec = new ExecuteCommand(moid, console);
		exec.setCommandLine("echo hello");
		exec.setAsynch(false);
		exec.setCapture(true);
		exec.setTimeout(30);
		exec.buildCommandLine();
		console.SendCommand(exec);
		System.out.println("exec rc=" + exec.getExecRC() + " out=" + new String(exec.getOutput()).trim());
	}

	/**
	 * TWGTaskLauncher opens the Process Management window on the agent's system with the pointer at
	 * the screen's centre, where the window opens; prints how many tabs were added off the event
	 * thread, which handles the pointer's entry into the tabbed pane, and whether the window lists
	 * this process.
	 */
	private static void window() throws Exception {
		AtomicInteger offEventThread = new AtomicInteger();
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getSource() instanceof JTabbedPane && !SwingUtilities.isEventDispatchThread())
				offEventThread.incrementAndGet();
		}, AWTEvent.CONTAINER_EVENT_MASK);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		new Robot().mouseMove(screen.width / 2, screen.height / 2);
		// the server refuses a locale without a country
		Locale.setDefault(Locale.US);
		TWGTaskLauncher.main(new String[] { "/H=localhost", "/U=console", "/P=console", "/T=Tivoli|ProcMan", "/S=agent2" });
		String pid = String.valueOf(ProcessHandle.current().pid());
		boolean[] listed = new boolean[1];
		for (int i = 0; i < 600 && !listed[0]; i++, Thread.sleep(100))
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					listed[0] |= w instanceof ProcManTaskFrame && w.isShowing() && lists(w, pid);
			});
		System.out.println("tabs added off the event thread " + offEventThread.get());
		System.out.println("listed " + listed[0]);
		System.exit(0);
	}

	/** Whether a table in the container has a cell with the text. */
	private static boolean lists(Container c, String text) {
		for (JTable t : find(c, JTable.class))
			for (int r = 0; r < t.getModel().getRowCount(); r++)
				for (int col = 0; col < t.getModel().getColumnCount(); col++)
					if (text.equals(String.valueOf(t.getModel().getValueAt(r, col))))
						return true;
		return false;
	}

	/** As the process task editor saves a task: its command's definition is the task's data. */
	private static boolean commandTask(ServiceNode console, String line) throws Exception {
		Properties props = new Properties();
		props.load(TWGEnvironment.getResourceAsStream("com/syrerio/twg/procman/NITDynaTask.properties"));
		props.put("Title", line);
		props.put("TaskID", "Tivoli|ProcMan|NIT|ProcMon" + System.currentTimeMillis());
		props.put("ParentTaskID", "Tivoli|ProcMan|NIT");
		long toid = TWGRemoteTaskManager.createDefaultTask(console, props, TWGProcManExtension.class.getName());
		ExecuteCommand exec = new ExecuteCommand();
		exec.setTimeout(30);
		exec.setCommandLine(line);
		exec.setUserId("");
		exec.setPassword("");
		exec.setCapture(true);
		exec.buildCommandLine();
		return TWGRemoteTaskManager.setTaskData(console, toid, exec.serialize());
	}

	/** The system's process monitors as the Process Management window asks its monitor service for them (276) and reads them. */
	private static List<String> monitors(ServiceNode console, long moid) throws Exception {
		TWGGetAttributeCommand path = new TWGGetAttributeCommand(moid, "NativeMO.path");
		path.SetDestinationAddress("TWGServer");
		console.SendCommand(path);
		ProcMonCommand list = new ProcMonCommand("MONPROC", "1093223018", console.LocalUniqueID(), 276, new byte[0]);
		list.SetDestinationAddress(path.getAttributeValue(moid, "NativeMO.path") + "::TWGMonitorClientNC");
		console.SendCommand(list);
		IntelByteBuffer rows = new IntelByteBuffer(list.getOutputData());
		List<String> kept = new ArrayList<String>();
		for (long n = rows.ReadULONG(); n > 0; n--) {
			ProcMonPacket row = new ProcMonPacket(rows);
			kept.add(row.getExecutable() + " " + row.getStartAlert() + " " + row.getStopAlert() + " " + row.getFailAlert() + " " + row.getTimeout());
		}
		return kept;
	}

	/**
	 * A console's user: the Process Monitors task dropped on the system shows the system's list;
	 * sleep (start and stop alerts), no_such_prog (fail alert, 5 s) and a blank row are added and
	 * saved; dropped on it again, the task shows its list.
	 */
	private static void editor(long moid, String port) throws Exception {
		new File(TWGEnvironment.getDataDirectory()).mkdirs();
		Files.write(new File(TWGEnvironment.getDataDirectory(), "TWGConsole.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
		if (Locale.getDefault().getCountry().length() == 0)
			Locale.setDefault(new Locale(Locale.getDefault().getLanguage(), "US"));
		ConsoleLauncher.main(new String[] { "localhost", "console", "console" });
		MonEditor frame = open(moid);
		JTable table = find(frame, JTable.class).get(0);
		System.out.println("shown " + rows(table));
		SwingUtilities.invokeAndWait(() -> edit(table, 0, "sleep", true, true, false, "0"));
		click(frame, "New Row");
		SwingUtilities.invokeAndWait(() -> edit(table, 1, "no_such_prog", false, false, true, "5"));
		click(frame, "New Row");
		click(frame, "Save");
		// "Are you sure you wish to replace monitors?", then the reply of the system
		waitFor(() -> yes() != null);
		SwingUtilities.invokeLater(() -> yes().doClick());
		waitFor(() -> yes() == null && find(frame, UFStatusField.class).get(0).getText().equals("Ready"));
		click(frame, "Close");
		waitFor(() -> !frame.isShowing());
		System.out.println("reopened " + rows(find(open(moid), JTable.class).get(0)));
	}

	/** The task dropped on the system: its editor once it shows the system's list. */
	private static MonEditor open(long moid) throws Exception {
		waitFor(() -> TWGConTask.getTask("Tivoli|ProcMan|Mon") != null && TWGConObject.FindObject(moid) instanceof TWGConManagedObject
				&& ((TWGConManagedObject) TWGConObject.FindObject(moid)).getState() == 5);
		LongValueSet moids = new LongValueSet();
		moids.InsertValue(moid);
		SwingUtilities.invokeLater(() -> TWGMainGUI.getMainConsole().launchTask(TWGConTask.getTask("Tivoli|ProcMan|Mon")
				.getSubtask("TargetedMonEdit"), moids, null, null));
		MonEditor[] editor = new MonEditor[1];
		waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof MonEditor && f.isShowing() && find(f, ProcMonDialog.class).get(0).isVisible())
					editor[0] = (MonEditor) f;
			return editor[0] != null;
		});
		return editor[0];
	}

	/** As the user fills a row: each cell's editor takes the value (typed, or the box ticked) and is closed. */
	private static void edit(JTable table, int row, Object... values) {
		for (int column = 0; column < values.length; column++) {
			table.editCellAt(row, column);
			if (table.getEditorComponent() instanceof JTextComponent)
				((JTextComponent) table.getEditorComponent()).setText((String) values[column]);
			else
				((AbstractButton) table.getEditorComponent()).setSelected((Boolean) values[column]);
			table.getCellEditor().stopCellEditing();
		}
	}

	private static List<String> rows(JTable table) throws Exception {
		List<String> rows = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < table.getRowCount(); i++)
				rows.add(table.getValueAt(i, 0) + " " + table.getValueAt(i, 1) + " " + table.getValueAt(i, 2) + " "
						+ table.getValueAt(i, 3) + " " + table.getValueAt(i, 4));
		});
		return rows;
	}

	/** The item of the window's menus. */
	private static void click(JFrame frame, String item) {
		SwingUtilities.invokeLater(() -> {
			for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++)
				for (Component k : frame.getJMenuBar().getMenu(m).getMenuComponents())
					if (k instanceof JMenuItem && item.equals(((JMenuItem) k).getText()))
						((JMenuItem) k).doClick();
		});
	}

	/** The Yes button of a message that shows. */
	private static AbstractButton yes() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				for (AbstractButton b : find(w, AbstractButton.class))
					if ("Yes".equals(b.getText()))
						return b;
		return null;
	}

	private static <T> List<T> find(Container c, Class<T> cls) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k))
				found.add(cls.cast(k));
			if (k instanceof Container)
				found.addAll(find((Container) k, cls));
		}
		return found;
	}

	/** Waits (a minute at most) on the event thread for the condition; a window still being built counts as not yet. */
	private static void waitFor(Callable<Boolean> ready) throws Exception {
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 600 && !ok[0]; i++) {
			SwingUtilities.invokeAndWait(() -> {
				try {
					ok[0] = ready.call();
				} catch (Exception e) {
					ok[0] = false;
				}
			});
			Thread.sleep(ok[0] ? 0 : 100);
		}
		if (!ok[0])
			throw new AssertionError("timed out");
	}

	private static byte[] ulong(long v) {
		byte[] b = new byte[4];
		IntelByteBuffer.WriteULONG(b, v, 0);
		return b;
	}

	@BeforeClass
	public static void start() throws Exception {
		int net = ServerBehindGate.udpPortOfBoth();
		root = ServerBehindGate.transport(Files.createTempDirectory("twgprocmgr").toFile(), "127.0.0.1", net);
		port = ServerBehindGate.freePort();
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
		for (String name : new String[] { "NativeMpmRemoteCmd.ALTExt", "TimedAlarmLocalCommandEventHandler.ALTExt" })
			Files.copy(new File("runtime/classes/extensions", name).toPath(), new File(root, "classes/extensions/" + name).toPath());
		agentRoot = ServerBehindGate.transport(Files.createTempDirectory("twgprocmgr").toFile(), "127.0.0.2", net);
		Files.copy(new File("runtime/classes/extensions/NativeAgent.TWGSubagent").toPath(),
				new File(agentRoot, "classes/extensions/NativeAgent.TWGSubagent").toPath());
		agentHub = ServerBehindGate.freePort();
		agent = ServerBehindGate.java(agentRoot, agentHub, new File(agentRoot, "agent.txt"),
				"com.syrerio.twg.agent.TWGAgent");
		for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
			Thread.sleep(100);
		// the console's gateway (above) for the launcher in the server's root
		String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
		Files.write(new File(root, "data/TWGConsole.prop").toPath(), prop.replace("initparam=2033", "initparam=" + port).getBytes("ISO-8859-1"));
		hub = ServerBehindGate.freePort();
		server = ServerBehindGate.startProcess(root, hub, "ipc", "cli", "console", "licensed", "TWGBaseExtension.TWGExt",
				"TWGEventExtension.TWGExt", "ProbMgrExtension.TWGExt", "TWGProcManExtension.TWGExt", "TWGMonTaskExtension.TWGExt");
		String out = console("system");
		assertTrue(out, out.startsWith("system "));
		system = out.substring(7).trim();
	}

	@AfterClass
	public static void stop() throws Exception {
		for (Process p : new Process[] { server, agent })
			if (p != null)
				p.destroyForcibly().waitFor();
		for (File dir : new File[] { root, agentRoot })
			try (Stream<Path> files = Files.walk(dir.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
	}

	/** Runs this class's console side; what it printed. */
	private static String console(String... args) throws Exception {
		File out = File.createTempFile("console", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, NativeProcMgrJobTest.class.getName(), args);
		assertTrue(p.waitFor(90, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	/** The agent system sends an event of the type (Genevent in its root). */
	private static void event(String type, String text) throws Exception {
		File out = new File(agentRoot, "genevent.txt");
		Process p = ServerBehindGate.java(agentRoot, agentHub, out, Genevent.class.getName(), "/TYPE:" + type, "/TEXT:" + text,
				"/SEV:CRITICAL", "/DEST:TCPIP::127.0.0.1");
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String printed = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(printed, printed.contains("Event successfully sent"));
	}

	/** The file's text once the program wrote its last line. */
	private static String written(File f) throws Exception {
		for (int i = 0; i < 200 && (!f.exists() || !new String(Files.readAllBytes(f.toPath()), "UTF-8").endsWith("end\n")); i++)
			Thread.sleep(100);
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}

	@Test
	public void eventActionStartsAProgramOnTheServer() throws Exception {
		File f = new File(root, "local.txt");
		assertEquals("plan rc=0\n", console("plan", "com.syrerio.twg.alertmgr.LocalCommand", "On the server", "Director.Test.Local",
				system, "echo \"&text\" $PPID end > " + f));
		event("Director.Test.Local", "Disk full");
		// the server's own process ran it
		assertEquals("Disk full " + server.pid() + " end\n", written(f));
	}

	@Test
	public void eventActionStartsAProgramOnTheEventsSystem() throws Exception {
		File f = new File(root, "remote.txt");
		assertEquals("plan rc=0\n", console("plan", "com.syrerio.twg.alertmgr.NativeMpmRemoteCmd", "On the system",
				"Director.Test.Remote", system, "echo \"&text\" $PPID end > " + f));
		event("Director.Test.Remote", "Fan failed");
		// the agent's process ran it
		assertEquals("Fan failed " + agent.pid() + " end\n", written(f));
	}

	@Test
	public void timedAlarmStartsItsProgramWhenNoEventRestartsIt() throws Exception {
		File f = new File(root, "alarm.txt");
		assertEquals("plan rc=0\n", console("plan", "com.syrerio.twg.prob_mgr.TimedAlarmLocalCommandEventHandler", "Heartbeat",
				"Director.Test.Beat", system, "beat &system", "1", "echo \"no beat\" end > " + f));
		event("Director.Test.Beat", "Beat");
		assertEquals("no beat end\n", written(f));
	}

	@Test
	public void processManagementListsKillsAndRunsOnTheAgentSystem() throws Exception {
		Process sleeper = new ProcessBuilder("sleep", "300").start();
		try {
			String out = console("procman", system, String.valueOf(sleeper.pid()));
			assertTrue(out, out.contains("config rc=0 parms=4\n") && out.contains("listed true\n") && out.contains("kill rc=0\n"));
			assertTrue(out, out.contains("monitorable 1\n") && out.contains("marked true\n"));
			assertTrue(out, sleeper.waitFor(20, TimeUnit.SECONDS));
			assertTrue(out, out.contains("exec rc=0 out=hello\n"));
		} finally {
			sleeper.destroyForcibly();
		}
	}

	@Test
	public void processManagementWindowListsTheSystemsProcessesWithThePointerOverIt() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		String out = console("window");
		// a tab added off the event thread meets the pointer's entry there half-made, which ends the launcher
		assertTrue(out, out.contains("tabs added off the event thread 0\n") && out.contains("listed true\n"));
	}

	@Test
	public void processTaskLogsTheNotFoundMessageOfACommandThatDoesNotExist() throws Exception {
		assertEquals("saved true\n", console("task", "no_such_program_here"));
		// run on the system as dircli runs it
		File out = new File(root, "runtask.txt");
		Process p = ServerBehindGate.java(root, hub, out, CLIClient.class.getName(), "runtask", "-n", "agent2", "-W", "30",
				"Process Tasks/no_such_program_here");
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String run = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(run, run.contains(".stat.client.0 = {agent2, 0x" + Long.toHexString(Long.parseLong(system)) + "}, Failed"));
		// the task's log in the server's data folder
		String log = "";
		for (File f : new File(root, "data").listFiles((d, n) -> n.endsWith(".log")))
			log += new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
		String notFound = ResourceBundle.getBundle("com.syrerio.twg.procman.ProcManResources").getString("PMLogExecNotFound");
		assertTrue(log, log.contains("no_such_program_here") && log.contains(notFound));
	}

	/** Runs dircli; what it printed. */
	private static String dircli(String... args) throws Exception {
		File out = File.createTempFile("dircli", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, CLIClient.class.getName(), args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	@Test
	public void removeProcessMonitorsRunOnTheSystemReachesTheServerAndEnds() throws Exception {
		// the run's activation command (0x3091) reaches the process manager's server, which ends it for the system
		File out = new File(root, "runtask-pmmon.txt");
		Process p = ServerBehindGate.java(root, hub, out, CLIClient.class.getName(), "runtask", "-n", "agent2", "-W", "30",
				"Process Management/Remove Process Monitors");
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String run = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// the system's monitor service (the agent's stand-in) removed its process monitors
		assertTrue(run, run.contains(".stat = Complete\n")
				&& run.contains(".stat.client.0 = {agent2, 0x" + Long.toHexString(Long.parseLong(system)) + "}, Complete\n"));
	}

	@Test
	public void processMonitorsTaskDroppedOnTheSystemKeepsTheProgramsSaved() throws Exception {
		dircli("runtask", "-n", "agent2", "-W", "60", "Process Management/Remove Process Monitors");
		File out = new File(root, "editor.txt");
		Process p = ServerBehindGate.java(new File(root, "console"), ServerBehindGate.freePort(), out, NativeProcMgrJobTest.class.getName(),
				"editor", system, String.valueOf(port));
		assertTrue(p.waitFor(300, TimeUnit.SECONDS) || !p.destroyForcibly().isAlive());
		String shown = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// the empty list's blank row; the saved programs without the blank row
		assertTrue(shown, shown.contains("shown [ false false false 0]\n")
				&& shown.contains("reopened [sleep true true false 0, no_such_prog false false true 5]\n"));
	}

	/** Waits (a minute at most) for an event of the agent system whose type ends so, in dircli's event list past its first lines. */
	private static void awaitEvent(String type, long seen) throws Exception {
		String from = "agent2(" + Long.toHexString(Long.parseLong(system)).toUpperCase() + ")-->Director.", events = "";
		for (int i = 0; i < 30; i++, Thread.sleep(2000)) {
			events = dircli("event", "ListEvents", "-t");
			if (Stream.of(events.split("\n")).skip(seen).anyMatch(l -> l.startsWith(from) && l.endsWith("." + type)))
				return;
		}
		fail(events);
	}

	@Test
	public void processMonitorTaskAppliedToTheSystemIsKeptThereAndRaisesTheEventsOfItsPrograms() throws Exception {
		long seen = dircli("event", "ListEvents", "-t").split("\n").length;
		dircli("procmon", "CreatePMTask", "Sleep watch", "sleep+s+e", "no_such_prog+f5");
		String task = Stream.of(dircli("procmon", "ListPMTasks").split("\n")).filter(l -> l.endsWith("  Sleep watch")).findFirst().get();
		String applied = dircli("procmon", "ApplyPMTask", task.split(" ")[0], Long.toHexString(Long.parseLong(system)));
		assertEquals(applied, "", applied.replaceAll("(?s).*-{70}\n", ""));
		assertEquals("[sleep true true false 0, no_such_prog false false true 5]\n", console("monitors", system));
		// the missing program after its timeout; the thresholds of sleep were set before its
		awaitEvent("Process Failed to Start.no_such_prog", seen);
		Process sleeper = new ProcessBuilder("sleep", "60").start();
		try {
			awaitEvent("Process Started.sleep", seen);
		} finally {
			sleeper.destroyForcibly().waitFor();
		}
		awaitEvent("Process Terminated.sleep", seen);
	}
}
