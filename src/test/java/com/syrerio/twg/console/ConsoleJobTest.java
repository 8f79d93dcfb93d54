package com.syrerio.twg.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.console.ConsoleLauncher;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGConActiveConsole;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.engine.TWGConsoleServiceNode;
import com.syrerio.twg.guilibs.TWGDragInfo;
import com.syrerio.twg.guilibs.UFTreeListView;
import com.syrerio.twg.guilibs.UFTreeListViewEvent;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGLinkNotSupportedException;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.guilibs.TimeField;
import com.syrerio.twg.guilibs.calendar.TWGCalendarField;
import com.syrerio.twg.scheduler.SchedulerActivation;
import com.syrerio.twg.scheduler.SchedulerCalendar;
import com.syrerio.twg.scheduler.SchedulerConsole;
import com.syrerio.twg.scheduler.SchedulerDay;
import com.syrerio.twg.scheduler.SchedulerDayView;
import com.syrerio.twg.scheduler.SchedulerJobDialog;
import com.syrerio.twg.scheduler.SchedulerMain;
import com.syrerio.twg.scheduler.SchedulerWeekView;
import com.syrerio.twg.scheduler.SchedulerWizard;

/**
 * The console as its users start it (ConsoleLauncher with host, user and password), against a
 * server set up behind the licence gate in its own process: it logs on over the TCP gateway on a
 * free loopback port, its main window shows the server's groups and tasks, and a task opened
 * from the tasks pane or the Options menu shows its frame; TWGTaskLauncher runs one task without
 * the main window. Needs a display (Xvfb).
 */
public class ConsoleJobTest {

	private static Process server;
	private static File root;
	private static ServiceNodeImplFactory factory;
	/** The UDP port of the network transports: the server's on 127.0.0.1, an agent's on 127.0.0.2. */
	private static int net;
	/** The agent on 127.0.0.2 (the tests' agent system). */
	private static Process agent;
	private static File agentRoot;

	@BeforeClass
	public static void startServerAndConsole() throws Exception {
		if (System.getProperty("twg.root") == null)
			System.setProperty("twg.root", Files.createTempDirectory("twgconsole").toString());
		root = Files.createTempDirectory("twgserver").toFile();
		int port = ServerBehindGate.freePort();
		String link = "twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\ntwg.gateway.link.1.initparam=" + port + "\n";
		new File(root, "data").mkdirs();
		Files.write(new File(root, "data/TWGServer.prop").toPath(), link.getBytes("ISO-8859-1"));
		// the server's network transport: the shipped TCPIP driver on a free loopback port
		net = ServerBehindGate.udpPortOfBoth();
		new File(root, "classes/extensions").mkdirs();
		Files.copy(new File("runtime/classes/extensions/TCPIP.NETExt").toPath(), new File(root, "classes/extensions/TCPIP.NETExt").toPath());
		Files.write(new File(root, "data/NetDrvrCfg.prop").toPath(), ("net.name.1=TCPIP\nnet.connection.name.1=TCPIP\n"
				+ "net.datagram.initstring.1=" + net + " -address 127.0.0.1\nnet.session.initstring.1=" + net + " -address 127.0.0.1\n")
				.getBytes("ISO-8859-1"));
		// discovery asks the agent's address directly
		Files.write(new File(root, "data/TCPIP.prop").toPath(),
				"Broadcast.General=false\nMulticast.TTL=1\nUnicast.Address.0=127.0.0.2\n".getBytes("ISO-8859-1"));
		server = ServerBehindGate.startProcess(root, ServerBehindGate.freePort(), "console", "ipc",
				"TWGBaseExtension.TWGExt", "TWGActiveConsoleViewerExtension.TWGExt", "TWGAuditLogExtension.TWGExt",
				"TieredManagedObjectExtension.TWGExt", "RemoteSessionExtension.TWGExt", "TWGProcManExtension.TWGExt");
		// the console's installation: the shipped settings, its gateway link on the server's port
		File data = new File(TWGEnvironment.getDataDirectory());
		data.mkdirs();
		Files.copy(new File("runtime/data/DefaultToolbarTasks.properties").toPath(),
				new File(data, "DefaultToolbarTasks.properties").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
		Files.write(new File(data, "TWGConsole.prop").toPath(),
				prop.replace("initparam=2033", "initparam=" + port).getBytes("ISO-8859-1"));
		// the shadow refresh sends language and country; the server refuses a locale without one
		if (Locale.getDefault().getCountry().length() == 0)
			Locale.setDefault(new Locale(Locale.getDefault().getLanguage(), "US"));
		factory = ServiceNode.GetServiceNodeFactory();
		// a server's parts started in this JVM by an earlier test (the service desk bridge) made the
		// job manager on their own node: the console makes its own when it first needs one
		java.lang.reflect.Field jobs = com.syrerio.twg.engine.TWGRemoteJobManager.class.getDeclaredField("jobMan");
		jobs.setAccessible(true);
		jobs.set(null, null);
		ConsoleLauncher.main(new String[] { "localhost", "console", "console" });
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// the JVM's other tests keep their own service nodes; the console's windows go
		ServiceNode.SetServiceNodeFactory(factory);
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isDisplayable())
					f.dispose();
		});
		if (server != null)
			server.destroyForcibly().waitFor();
		delete(root);
		if (agent != null) {
			agent.destroyForcibly().waitFor();
			delete(agentRoot);
		}
	}

	@Test
	public void mainWindowShowsTheServersGroupsAndTasksAndOpensATask() throws Exception {
		// the start ends when the first shadow update is shown: the menus are enabled then
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenuCount() > 1
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(1) != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(1).isEnabled());
		TriPanelView view = (TriPanelView) TWGMainGUI.getMainConsole().getView();
		JTree groups = view.getGroupsView().getTree();
		JTree tasks = view.getTasksView().getTree();
		waitFor("groups and tasks", () -> row(groups, "All Managed Objects") >= 0 && row(tasks, "Active Console Viewer") >= 0);
		assertTrue(row(tasks, "Discover All Managed Objects") >= 0);

		// a double click on the task in the tasks pane launches it; its frame lists this console
		openViewer(tasks);
		JTable consoles = table(viewer());
		assertEquals("console", onEdt(() -> String.valueOf(consoles.getValueAt(0, 0))));
		assertEquals("127.0.0.1", onEdt(() -> String.valueOf(consoles.getValueAt(0, 1))));
	}

	private static void openViewer(JTree tasks) throws Exception {
		waitFor("viewer task", () -> row(tasks, "Active Console Viewer") >= 0);
		doubleClick(tasks, "Active Console Viewer");
		waitFor("viewer frame", () -> viewer() != null && table(viewer()) != null && table(viewer()).getRowCount() > 0);
	}

	/** Double-clicks the row; a launch's prompt is modal, so the clicks don't wait for it. */
	private static void doubleClick(JTree tasks, String caption) throws Exception {
		SwingUtilities.invokeLater(() -> {
			int r = row(tasks, caption);
			Rectangle b = tasks.getRowBounds(r);
			tasks.setSelectionRow(r);
			for (int n = 1; n <= 2; n++) {
				tasks.dispatchEvent(new MouseEvent(tasks, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
				tasks.dispatchEvent(new MouseEvent(tasks, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
						b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
				tasks.dispatchEvent(new MouseEvent(tasks, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
			}
		});
	}

	@Test
	public void taskScheduledInTheWizardIsAServerJobAndItsRunIsWatched() throws Exception {
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.scheduler.SchedulerResources");
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(0).isEnabled());
		JTree tasks = ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getTasksView().getTree();
		waitFor("discover task", () -> row(tasks, "Discover All Managed Objects") >= 0);
		// a scheduled task asks first (task scheduling is on by default): Schedule opens the wizard
		doubleClick(tasks, "Discover All Managed Objects");
		waitFor("prompt", () -> dialog(res.getString("SchedTaskConfirmTitle")) != null);
		SwingUtilities.invokeLater(() -> button(dialog(res.getString("SchedTaskConfirmTitle")), res.getString("SchedSchedule")).doClick());
		waitFor("wizard", () -> frame(com.syrerio.twg.scheduler.SchedulerWizard.class) != null);
		Frame wizard = frame(com.syrerio.twg.scheduler.SchedulerWizard.class);
		// a name enables OK; the date and time default to five minutes from now, once only
		SwingUtilities.invokeAndWait(() -> find(wizard, JTextField.class).setText("Nightly discovery"));
		waitFor("ok enabled", () -> button(wizard, res.getString("SchedOk")).isEnabled());
		SwingUtilities.invokeLater(() -> button(wizard, res.getString("SchedOk")).doClick());
		waitFor("saved", () -> dialog(res.getString("SchedJobSaveConfirmation")) != null);
		Dialog saved = dialog(res.getString("SchedJobSaveConfirmation"));
		assertTrue(labels(saved), labels(saved).contains(res.getString("SchedJobSaveOk")));
		SwingUtilities.invokeLater(() -> button(saved, "OK").doClick());
		// the server's job reaches the console's job list
		waitFor("job", () -> {
			for (long id : com.syrerio.twg.engine.TWGRemoteJob.getAllIdentifiers())
				if ("Nightly discovery".equals(com.syrerio.twg.engine.TWGRemoteJob.find(id).getLabel()))
					return true;
			return false;
		});
		// Execute Now runs the task's own job and shows its activation until it completes
		doubleClick(tasks, "Discover All Managed Objects");
		waitFor("prompt", () -> dialog(res.getString("SchedTaskConfirmTitle")) != null);
		SwingUtilities.invokeLater(() -> button(dialog(res.getString("SchedTaskConfirmTitle")), res.getString("SchedRun")).doClick());
		waitFor("activation", () -> {
			Frame f = frame(com.syrerio.twg.scheduler.SchedulerActivation.class);
			if (f == null)
				return false;
			// Status, its delimiter, then the activation's status
			List<javax.swing.JLabel> ls = all(f, javax.swing.JLabel.class);
			for (int i = 0; i + 2 < ls.size(); i++)
				if (res.getString("SchedStatus").equals(ls.get(i).getText()))
					return res.getString("SchedComplete").equals(ls.get(i + 2).getText());
			return false;
		});
		Frame act = frame(com.syrerio.twg.scheduler.SchedulerActivation.class);
		SwingUtilities.invokeLater(() -> act.dispose());
	}

	@Test
	public void schedulerTaskOpensTheSchedulerOnTheWizardsJobsRunsAndDeletesThem() throws Exception {
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.scheduler.SchedulerResources");
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(0).isEnabled());
		JTree tasks = ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getTasksView().getTree();
		waitFor("tasks", () -> row(tasks, "Scheduler") >= 0 && row(tasks, "Discover All Managed Objects") >= 0);
		// two jobs scheduled in the wizard, tomorrow and the day after at 9:00
		Calendar day = Calendar.getInstance();
		Date[] days = new Date[3];
		for (int i = 0; i < 3; i++) {
			day.add(Calendar.DAY_OF_MONTH, 1);
			days[i] = day.getTime();
		}
		schedule(tasks, res, "Sweep one", days[0]);
		schedule(tasks, res, "Sweep two", days[1]);
		doubleClick(tasks, "Scheduler");
		waitFor("scheduler", () -> frame(SchedulerConsole.class) != null);
		SchedulerConsole sched = (SchedulerConsole) frame(SchedulerConsole.class);
		// the month, the week and the day show each job on its day, and none on the day after
		waitFor("month", () -> find(sched, SchedulerCalendar.class) != null
				&& captions(day(find(sched, SchedulerCalendar.class), days[0])).endsWith(" : Sweep one\n")
				&& captions(day(find(sched, SchedulerCalendar.class), days[1])).endsWith(" : Sweep two\n"));
		assertEquals("", onEdt(() -> captions(day(find(sched, SchedulerCalendar.class), days[2]))));
		for (Class<? extends Container> view : Arrays.asList(SchedulerWeekView.class, SchedulerDayView.class)) {
			SwingUtilities.invokeAndWait(() -> find(find(sched, view), TWGCalendarField.class).setDate(days[0]));
			waitFor("view", () -> captions(day(find(sched, view), days[0])).endsWith(" : Sweep one\n"));
		}
		// the jobs list: a job's properties open, Execute Now runs it: its log tells of the run
		SchedulerMain main = find(sched, SchedulerMain.class);
		SwingUtilities.invokeAndWait(() -> find(sched, javax.swing.JTabbedPane.class).setSelectedComponent(main));
		waitFor("jobs", () -> captions(main).contains("Sweep one\n") && captions(main).contains("Sweep two\n"));
		pickJob(main, "Sweep one");
		SwingUtilities.invokeLater(() -> sched.selected_job_properties.doClick());
		waitFor("properties", () -> frame(SchedulerJobDialog.class) != null);
		SwingUtilities.invokeLater(() -> frame(SchedulerJobDialog.class).dispose());
		SwingUtilities.invokeLater(() -> sched.selected_job_execute.doClick());
		waitFor("run", () -> frame(SchedulerActivation.class) != null);
		SchedulerActivation act = (SchedulerActivation) frame(SchedulerActivation.class);
		waitFor("complete", () -> labels(act).contains("\n" + res.getString("SchedComplete") + "\n"));
		waitFor("log item", () -> item(act.getJMenuBar(), res.getString("SchedViewLog")) != null);
		SwingUtilities.invokeLater(() -> item(act.getJMenuBar(), res.getString("SchedViewLog")).doClick());
		waitFor("log", () -> {
			for (Frame f : Frame.getFrames())
				for (JList<?> l : all(f, JList.class))
					for (int i = 0; i < l.getModel().getSize(); i++)
						if (String.valueOf(l.getModel().getElementAt(i)).contains("Job \"Sweep one\" activated"))
							return true;
			return false;
		});
		SwingUtilities.invokeLater(() -> act.dispose());
		// deleting the second job takes it off the list and its day
		pickJob(main, "Sweep two");
		SwingUtilities.invokeLater(() -> sched.selected_job_delete.doClick());
		waitFor("confirmation", () -> dialog(res.getString("SchedDeleteJob")) != null);
		SwingUtilities.invokeLater(() -> button(dialog(res.getString("SchedDeleteJob")), "Yes").doClick());
		waitFor("deleted", () -> !captions(main).contains("Sweep two\n")
				&& captions(day(find(sched, SchedulerCalendar.class), days[1])).isEmpty());
		SwingUtilities.invokeLater(() -> sched.dispose());
	}

	/** Schedules Discover All Managed Objects in the wizard under that name, on that day at 9:00. */
	private static void schedule(JTree tasks, ResourceBundle res, String name, Date date) throws Exception {
		doubleClick(tasks, "Discover All Managed Objects");
		waitFor("prompt", () -> dialog(res.getString("SchedTaskConfirmTitle")) != null);
		SwingUtilities.invokeLater(() -> button(dialog(res.getString("SchedTaskConfirmTitle")), res.getString("SchedSchedule")).doClick());
		waitFor("wizard", () -> frame(SchedulerWizard.class) != null);
		Frame wizard = frame(SchedulerWizard.class);
		// the time box is laid out: it shows beside the date
		waitFor("time box", () -> find(wizard, TimeField.class).getComponent(0).getWidth() > 0);
		SwingUtilities.invokeAndWait(() -> {
			find(wizard, JTextField.class).setText(name);
			find(wizard, TWGCalendarField.class).setDate(date);
			find(wizard, TimeField.class).setSelectedTime(9, 0);
		});
		waitFor("ok enabled", () -> button(wizard, res.getString("SchedOk")).isEnabled());
		SwingUtilities.invokeLater(() -> button(wizard, res.getString("SchedOk")).doClick());
		waitFor("saved", () -> dialog(res.getString("SchedJobSaveConfirmation")) != null);
		SwingUtilities.invokeLater(() -> button(dialog(res.getString("SchedJobSaveConfirmation")), "OK").doClick());
		waitFor("wizard closed", () -> frame(SchedulerWizard.class) == null);
	}

	/** The captions of the nodes of the tree and list views in the container, one a line. */
	private static String captions(Container c) {
		StringBuilder b = new StringBuilder();
		for (UFTreeListView v : c == null ? new ArrayList<UFTreeListView>() : all(c, UFTreeListView.class))
			for (Enumeration<?> e = v.getRoot().preorderEnumeration(); e.hasMoreElements();) {
				Object node = e.nextElement();
				if (node != v.getRoot())
					b.append(((UFTreeListViewObject) node).getCaption()).append('\n');
			}
		return b.toString();
	}

	/** The scheduler's day of that date in a view. */
	private static SchedulerDay day(Container view, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		for (SchedulerDay d : all(view, SchedulerDay.class))
			if (d.getDayOfMonth() == c.get(Calendar.DAY_OF_MONTH) && d.getMonth() == c.get(Calendar.MONTH)
					&& d.getYear() == c.get(Calendar.YEAR))
				return d;
		return null;
	}

	/** Selects the job in the jobs list. */
	private static void pickJob(Container jobs, String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (JTree t : all(jobs, JTree.class))
				for (int i = 0; i < t.getRowCount(); i++)
					if (name.equals(((UFTreeListViewObject) t.getPathForRow(i).getLastPathComponent()).getCaption()))
						t.setSelectionRow(i);
		});
	}

	@Test
	public void messageSentFromTheViewerReachesTheUsersMessageBrowser() throws Exception {
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(0).isEnabled());
		if (onEdt(() -> viewer() == null))
			openViewer(((TriPanelView) TWGMainGUI.getMainConsole().getView()).getTasksView().getTree());
		Frame v = viewer();
		// the user "console" is picked in the list, then User > Send Message To User
		SwingUtilities.invokeAndWait(() -> table(v).setRowSelectionInterval(0, 0));
		JMenuItem send = onEdt(() -> item(((javax.swing.JFrame) v).getJMenuBar(), res.getString("SendMsgMenuItem")));
		waitFor("send item", () -> send.isEnabled());
		SwingUtilities.invokeLater(() -> send.doClick());
		waitFor("message dialog", () -> dialog(res.getString("SendMsgMenuItem")) != null);
		Dialog d = dialog(res.getString("SendMsgMenuItem"));
		SwingUtilities.invokeAndWait(() -> find(d, javax.swing.JTextPane.class).setText("Backups start at noon"));
		SwingUtilities.invokeLater(() -> button(d, res.getString("SendMsgSendBtn")).doClick());
		// the server hands the popup to this user's console, which shows it in its message browser
		waitFor("message browser", () -> frame(TWGPopupEventWindow.class) != null
				&& text(frame(TWGPopupEventWindow.class)).contains("Backups start at noon"));
		SwingUtilities.invokeLater(() -> frame(TWGPopupEventWindow.class).dispose());
	}

	@Test
	public void systemAddedByHandIsShownDeletedAndDiscovered() throws Exception {
		// an agent on another loopback address answers the server's network manager: the system
		// added without a name shows the name it answers with
		agentSystem();
		String name = ServiceNode.LocalSystemName();
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		// the system shows in All Managed Objects
		TriPanelView view = (TriPanelView) TWGMainGUI.getMainConsole().getView();
		JTree groups = view.getGroupsView().getTree();
		SwingUtilities.invokeAndWait(() -> groups.setSelectionRow(row(groups, res.getString("TWGAllSystemsMenuItem"))));
		// the contents pane as a tree
		SwingUtilities.invokeAndWait(() -> {
			((com.syrerio.twg.guilibs.TreeTableListView) view.getObjectsView()).setUseTreeTable(false);
			view.useTreeForObjects();
		});
		JTree objects = view.getObjectsView().getTree();
		waitFor("system", () -> row(objects, name) >= 0);
		// its popup deletes it, once the user says yes (without a licence file the system is
		// unlicensed: its popup offers delete and grant licence only)
		popupItem(objects, name, res.getString("TWGDeleteObject"));
		waitFor("confirmation", () -> confirmation() != null);
		SwingUtilities.invokeLater(() -> button(confirmation(), "OK").doClick());
		waitFor("deleted", () -> row(objects, name) < 0);
		// Tasks > Discover > Agent Systems finds it again, under its system's name
		waitFor("discover item", () -> item(TWGMainGUI.getMainConsole().getFrame().getJMenuBar(), "Agent Systems") != null);
		SwingUtilities.invokeLater(() -> item(TWGMainGUI.getMainConsole().getFrame().getJMenuBar(), "Agent Systems").doClick());
		waitFor("discovered", () -> row(objects, name) >= 0);
	}

	/**
	 * The agent's system: the agent starts once, the system is added by hand (Console > New >
	 * Systems and Devices > Systems) without a name when the server has none.
	 */
	private static synchronized long agentSystem() throws Exception {
		if (agent == null) {
			agentRoot = Files.createTempDirectory("twgagent").toFile();
			new File(agentRoot, "classes/extensions").mkdirs();
			new File(agentRoot, "data").mkdirs();
			Files.write(new File(agentRoot, "classes/extensions/TCPIP.NETExt").toPath(),
					"net.name=TCPIP\nnet.datagram.classname=com.syrerio.twg.netipc.TWGIPDatagramSocket\n".getBytes("ISO-8859-1"));
			Files.write(new File(agentRoot, "data/NetDrvrCfg.prop").toPath(),
					("net.name.1=TCPIP\nnet.datagram.initstring.1=" + net + " -address 127.0.0.2\n").getBytes("ISO-8859-1"));
			Files.write(new File(agentRoot, "data/TCPIP.prop").toPath(), "Broadcast.General=false\nMulticast.TTL=1\n".getBytes("ISO-8859-1"));
			agent = ServerBehindGate.java(agentRoot, ServerBehindGate.freePort(), new File(agentRoot, "agent.txt"),
					"com.syrerio.twg.agent.TWGAgent");
			for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
				Thread.sleep(100);
		}
		if (systems().isEmpty()) {
			ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
			ResourceBundle eng = ResourceBundle.getBundle("com.syrerio.twg.engine.EngineConsoleNLS");
			waitFor("factories", () -> menu(0, res.getString("NewSystemsAndDevices")) != null
					&& menu(0, res.getString("NewSystemsAndDevices")).getItemCount() > 0);
			JMenuItem add = onEdt(() -> menu(0, res.getString("NewSystemsAndDevices")).getItem(0));
			SwingUtilities.invokeLater(() -> add.doClick());
			waitFor("protocols", () -> frame(TWGAddMOFObjectDialog.class) != null
					&& find(frame(TWGAddMOFObjectDialog.class), JComboBox.class) != null
					&& find(frame(TWGAddMOFObjectDialog.class), JComboBox.class).getItemCount() > 0);
			Frame f = frame(TWGAddMOFObjectDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				List<JTextField> fields = all(f, JTextField.class);
				JTextField address = fields.get(fields.size() - 1);
				address.setText("127.0.0.2");
				// typing in the address enables OK
				address.dispatchEvent(new java.awt.event.KeyEvent(address, java.awt.event.KeyEvent.KEY_RELEASED,
						System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_2, '2'));
			});
			SwingUtilities.invokeLater(() -> button(f, "OK").doClick());
			String done = eng.getString("addobject.goodrslt.msg");
			waitFor("added", () -> text(f).contains(done.substring(0, done.indexOf('\n'))));
			SwingUtilities.invokeLater(() -> button(f, "OK").doClick());
		}
		waitFor("system", () -> !systems().isEmpty());
		return systems().get(0);
	}

	private static List<Long> systems() {
		List<Long> ids = new ArrayList<Long>();
		for (Enumeration e = TWGConObject.AllObjects(TWGConManagedObject.class); e.hasMoreElements();)
			ids.add(((TWGConObject) e.nextElement()).ObjectID());
		return ids;
	}

	private static Dialog confirmation() {
		for (Window w : Window.getWindows())
			if (w instanceof TWGVerifyDeleteDialog && w.isShowing())
				return (Dialog) w;
		return null;
	}

	/** Right-clicks the row with that caption and clicks the popup menu's item. */
	private static void popupItem(JTree tree, String caption, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Rectangle b = tree.getRowBounds(row(tree, caption));
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
				tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK
						| InputEvent.BUTTON3_MASK, b.x + 5, b.y + 5, 1, id == MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3));
		});
		waitFor("popup item " + text, () -> popupItem(text) != null);
		SwingUtilities.invokeLater(() -> popupItem(text).doClick());
	}

	private static JMenuItem popupItem(String text) {
		for (Window w : Window.getWindows())
			if (w.isShowing())
				for (javax.swing.JPopupMenu p : all(w, javax.swing.JPopupMenu.class))
					for (Component k : p.getComponents())
						if (k instanceof JMenuItem && text.equals(((JMenuItem) k).getText()))
							return (JMenuItem) k;
		return null;
	}

	private static <T> List<T> all(Container c, Class<T> cls) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k))
				found.add(cls.cast(k));
			if (k instanceof Container)
				found.addAll(all((Container) k, cls));
		}
		return found;
	}

	private static void delete(File dir) throws Exception {
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
			files.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}

	/** The texts of the labels and text components, one a line. */
	private static String labels(Container c) {
		StringBuilder b = new StringBuilder();
		for (javax.swing.JLabel l : all(c, javax.swing.JLabel.class))
			b.append(l.getText()).append('\n');
		return b.append(text(c)).toString();
	}

	private static String text(Container c) {
		StringBuilder b = new StringBuilder();
		for (Component k : c.getComponents()) {
			if (k instanceof javax.swing.text.JTextComponent)
				b.append(((javax.swing.text.JTextComponent) k).getText()).append('\n');
			if (k instanceof Container)
				b.append(text((Container) k));
		}
		return b.toString();
	}

	@Test
	public void optionsMenuOpensUserAdministration() throws Exception {
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenuCount() > 4
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(4) != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(4).isEnabled());
		String text = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources").getString("TWGUserAdminMenuItem");
		waitFor("user administration item", () -> item(text) != null && item(text).isEnabled());
		SwingUtilities.invokeAndWait(() -> item(text).doClick());
		waitFor("users", () -> frame(TWGUserAdministrationFrame.class) != null
				&& table(frame(TWGUserAdministrationFrame.class)) != null
				&& table(frame(TWGUserAdministrationFrame.class)).getRowCount() > 0);
		JTable users = table(frame(TWGUserAdministrationFrame.class));
		assertTrue(onEdt(() -> {
			for (int r = 0; r < users.getRowCount(); r++)
				for (int c = 0; c < users.getColumnCount(); c++)
					if ("console".equals(String.valueOf(users.getValueAt(r, c))))
						return true;
			return false;
		}));
	}

	@Test
	public void userEditorCreatesTheProfileOfAnOsUserWithTheAccessSetInIt() throws Exception {
		// root: an account of the system with no profile on this server yet
		optionsMenuOpensUserAdministration();
		Frame admin = frame(TWGUserAdministrationFrame.class);
		JTable users = table(admin);
		SwingUtilities.invokeAndWait(() -> {
			for (int r = 0; r < users.getRowCount(); r++)
				if ("root".equals(String.valueOf(users.getValueAt(r, 1))))
					users.setRowSelectionInterval(r, r);
		});
		SwingUtilities.invokeLater(() -> item(((javax.swing.JFrame) admin).getJMenuBar(), "Edit...").doClick());
		waitFor("user editor", () -> frame(TWGUserEditWindow.class) != null);
		Frame editor = frame(TWGUserEditWindow.class);
		assertEquals("User Editor - root", editor.getTitle());
		// the task access page limits the tasks
		SwingUtilities.invokeAndWait(() -> find(editor, javax.swing.JTabbedPane.class).setSelectedIndex(3));
		String limit = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources").getString("LimitTaskAccessChkBox");
		waitFor("task access page", () -> button(editor, limit).isShowing());
		boolean limited = onEdt(() -> { button(editor, limit).doClick(); return button(editor, limit).isSelected(); });
		SwingUtilities.invokeLater(() -> button(editor, "OK").doClick());
		waitFor("root's profile", () -> {
			for (Enumeration e = TWGConObject.AllObjects(TWGConUser.class); e.hasMoreElements();) {
				TWGConUser u = (TWGConUser) e.nextElement();
				if (u.getName().equals("root") && u.isTaskLimited() == limited)
					return true;
			}
			return false;
		});
	}

	@Test
	public void encryptionAdministrationSetsTheServersCipher() throws Exception {
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		waitFor("encryption item", () -> item(res.getString("encrypt.menuitem.label")) != null
				&& item(res.getString("encrypt.menuitem.label")).isEnabled());
		SwingUtilities.invokeAndWait(() -> item(res.getString("encrypt.menuitem.label")).doClick());
		// the server's security manager lists its ciphers; encryption is off
		waitFor("ciphers", () -> frame(EncryptionAdminWindow.class) != null
				&& find(frame(EncryptionAdminWindow.class), JList.class) != null
				&& find(frame(EncryptionAdminWindow.class), JList.class).getModel().getSize() == 3);
		Frame w = frame(EncryptionAdminWindow.class);
		SwingUtilities.invokeAndWait(() -> {
			find(w, JCheckBox.class).doClick();
			find(w, JList.class).setSelectedValue(res.getString("encrypt.algorithm.4"), false);
		});
		SwingUtilities.invokeLater(() -> button(w, "OK").doClick());
		// it asks before the change, then reports the server's answer
		waitFor("confirmation", () -> dialog("Warning") != null);
		SwingUtilities.invokeLater(() -> button(dialog("Warning"), "Yes").doClick());
		waitFor("success", () -> dialog(res.getString("encrypt.success.title")) != null);
		SwingUtilities.invokeLater(() -> button(dialog(res.getString("encrypt.success.title")), "OK").doClick());
		assertTrue(new File(root, "data/encrypted").exists());
	}

	@Test
	public void newManagedObjectOffersTheAgentSystemsWithTheServersProtocols() throws Exception {
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		waitFor("factories", () -> menu(0, res.getString("NewSystemsAndDevices")) != null
				&& menu(0, res.getString("NewSystemsAndDevices")).getItemCount() > 0);
		JMenuItem add = onEdt(() -> menu(0, res.getString("NewSystemsAndDevices")).getItem(0));
		assertEquals("Systems", add.getText());
		SwingUtilities.invokeLater(() -> add.doClick());
		// the add panel asks the server's network manager for its protocols
		waitFor("protocols", () -> frame(TWGAddMOFObjectDialog.class) != null
				&& find(frame(TWGAddMOFObjectDialog.class), JComboBox.class) != null
				&& find(frame(TWGAddMOFObjectDialog.class), JComboBox.class).getItemCount() > 0);
		Frame f = frame(TWGAddMOFObjectDialog.class);
		assertEquals("Add Systems", f.getTitle());
		assertEquals("TCPIP", onEdt(() -> find(f, JComboBox.class).getItemAt(0)));
		SwingUtilities.invokeLater(() -> button(f, "Cancel").doClick());
	}

	@Test
	public void consolePreferencesAreKeptOnTheServer() throws Exception {
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		waitFor("preferences item", () -> item(res.getString("UserPreferencesMenuItem")) != null
				&& item(res.getString("UserPreferencesMenuItem")).isEnabled());
		boolean prompting = new TWGMainGUIAttributes().isTaskPromptingSet();
		SwingUtilities.invokeLater(() -> item(res.getString("UserPreferencesMenuItem")).doClick());
		waitFor("preferences", () -> frame(TWGUserPreferences.class) != null);
		SwingUtilities.invokeAndWait(() -> button(frame(TWGUserPreferences.class), res.getString("TaskPromptingCheckBox")).doClick());
		SwingUtilities.invokeLater(() -> button(frame(TWGUserPreferences.class), "OK").doClick());
		// a console starting now reads them back from the server
		for (int i = 0; i < 100 && new TWGMainGUIAttributes().isTaskPromptingSet() == prompting; i++)
			Thread.sleep(100);
		assertEquals(!prompting, new TWGMainGUIAttributes().isTaskPromptingSet());
	}

	@Test
	public void consoleStartsOverLocallyCachedPreferencesOfANewerVersion() throws Exception {
		// left by a newer console while the server was away; read and deleted on the next start
		assertTrue(TWGConsoleUtilities.saveCachedPreferencesLocally("MainGUIConsole.ConsolePrefs", new byte[] { 4, 0, 0, 0, 0 }));
		assertEquals(new TWGMainGUIAttributes().isTaskPromptingSet(), new TWGMainGUIAttributes().isTaskPromptingSet());
	}

	@Test
	public void serverPreferencesAddTheSslConsoleLink() throws Exception {
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		waitFor("server preferences item", () -> item(res.getString("ServerPreferencesMenuItem")) != null
				&& item(res.getString("ServerPreferencesMenuItem")).isEnabled());
		SwingUtilities.invokeLater(() -> item(res.getString("ServerPreferencesMenuItem")).doClick());
		String ssl = ResourceBundle.getBundle("com.syrerio.twg.engine.EngineConsoleNLS").getString("servlinkprefs.label.sslcon");
		// the connections page reads the server's gateway links
		waitFor("links read", () -> frame(TWGServerPreferences.class) != null && button(frame(TWGServerPreferences.class),
				ResourceBundle.getBundle("com.syrerio.twg.engine.EngineConsoleNLS").getString("servlinkprefs.label.tcpcon")).isSelected());
		SwingUtilities.invokeAndWait(() -> button(frame(TWGServerPreferences.class), ssl).doClick());
		SwingUtilities.invokeLater(() -> button(frame(TWGServerPreferences.class), "OK").doClick());
		waitFor("restart notice", () -> dialog("Restart") != null);
		SwingUtilities.invokeLater(() -> button(dialog("Restart"), "OK").doClick());
		File prop = new File(root, "data/TWGServer.prop");
		for (int i = 0; i < 100 && !read(prop).contains("TWGSSLLink"); i++)
			Thread.sleep(100);
		assertTrue(read(prop), read(prop).contains("twg.gateway.link.2=com.syrerio.twg.libs.TWGSSLLink"));
	}

	/** Clicks New Static... on the groups pane's own popup. */
	private static void newStaticGroup(ResourceBundle res) throws Exception {
		JMenuItem add = onEdt(() -> {
			for (Component k : TWGMainGUI.getFilterListener().createFilterContainerPopup().getComponents())
				if (k instanceof JMenuItem && res.getString("TWGNewStaticGroup").equals(((JMenuItem) k).getText()))
					return (JMenuItem) k;
			return null;
		});
		SwingUtilities.invokeLater(() -> add.doClick());
	}

	@Test
	public void staticGroupEditorSavesANewGroup() throws Exception {
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(0).isEnabled());
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		ResourceBundle fres = ResourceBundle.getBundle("com.syrerio.twg.filters.TWGFilterResources");
		newStaticGroup(res);
		waitFor("group editor", () -> titled(fres.getString("TWGStaticFilterConsoleTitle")) != null);
		Frame editor = titled(fres.getString("TWGStaticFilterConsoleTitle"));
		SwingUtilities.invokeLater(() -> item(((javax.swing.JFrame) editor).getJMenuBar(), fres.getString("SaveAsMenuItem")).doClick());
		waitFor("name", () -> dialog(fres.getString("FilterSaveInputDialogTitle")) != null);
		Dialog name = dialog(fres.getString("FilterSaveInputDialogTitle"));
		SwingUtilities.invokeAndWait(() -> find(name, JTextField.class).setText("Web servers"));
		SwingUtilities.invokeLater(() -> button(name, "OK").doClick());
		// the server's group shows up in the groups pane
		JTree groups = ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getGroupsView().getTree();
		waitFor("new group", () -> row(groups, "Web servers") >= 0);
		SwingUtilities.invokeLater(() -> editor.dispose());
	}

	@Test
	public void staticGroupGetsMembersPickedFromTheListAndTheConsoleMenuOpensOnIt() throws Exception {
		long system = agentSystem();
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		ResourceBundle fres = ResourceBundle.getBundle("com.syrerio.twg.filters.TWGFilterResources");
		newStaticGroup(res);
		waitFor("group editor", () -> titled(fres.getString("TWGStaticFilterConsoleTitle")) != null
				&& find(titled(fres.getString("TWGStaticFilterConsoleTitle")), ObjectSelectorPanel.class) != null);
		Frame editor = titled(fres.getString("TWGStaticFilterConsoleTitle"));
		ObjectSelectorPanel picker = find(editor, ObjectSelectorPanel.class);
		// the pick list shows the members of All Managed Objects: the system is picked from it
		JTree available = picker.getAvailableTree().getTree();
		waitFor("system listed", () -> row(available, system) >= 0);
		SwingUtilities.invokeAndWait(() -> available.setSelectionRow(row(available, system)));
		JButton pick = onEdt(() -> find(picker.getAddRemovePanel(), JButton.class));
		waitFor("add enabled", () -> pick.isEnabled());
		SwingUtilities.invokeAndWait(() -> pick.doClick());
		waitFor("system picked", () -> row(picker.getSelectedTree().getTree(), system) >= 0);
		SwingUtilities.invokeLater(() -> item(((javax.swing.JFrame) editor).getJMenuBar(), fres.getString("SaveAsMenuItem")).doClick());
		waitFor("name", () -> dialog(fres.getString("FilterSaveInputDialogTitle")) != null);
		Dialog name = dialog(fres.getString("FilterSaveInputDialogTitle"));
		SwingUtilities.invokeAndWait(() -> find(name, JTextField.class).setText("Agents"));
		SwingUtilities.invokeLater(() -> button(name, "OK").doClick());
		JTree groups = ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getGroupsView().getTree();
		waitFor("new group", () -> row(groups, "Agents") >= 0);
		SwingUtilities.invokeLater(() -> editor.dispose());
		long group = onEdt(() -> ((TriPanelObject) groups.getPathForRow(row(groups, "Agents")).getLastPathComponent()).getObjectID());
		assertEquals(0, TWGMainGUI.getMainConsole().getFilterMembers(group).Find(system));
		// with the group picked, the Console menu opens with the group's own submenu
		SwingUtilities.invokeAndWait(() -> groups.setSelectionRow(row(groups, "Agents")));
		waitFor("current group", () -> TWGMainGUI.getMainConsole().getCurrentFilter() == group);
		JMenu console = TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(0);
		SwingUtilities.invokeAndWait(() -> console.setSelected(true));
		assertTrue(onEdt(() -> item(console, res.getString("TWGExportDetails")) != null
				&& item(console, "Agents") instanceof JMenu && ((JMenu) item(console, "Agents")).getItemCount() > 0));
		SwingUtilities.invokeAndWait(() -> console.setSelected(false));
	}

	@Test
	public void taskCategoryIsCreatedRenamedAndDeletedAndTaskGroupsListIt() throws Exception {
		ResourceBundle res = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources");
		ResourceBundle gen = ResourceBundle.getBundle("com.syrerio.twg.guilibs.GeneralResources");
		ResourceBundle fres = ResourceBundle.getBundle("com.syrerio.twg.filters.TWGFilterResources");
		UFTreeListView tasksView = ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getTasksView();
		JTree tasks = tasksView.getTree();
		waitFor("tasks", () -> row(tasks, "Process Monitors") >= 0);
		// a task's popup: New Task Category... opens the category editor beside the tasks
		popupItem(tasks, "Process Management", res.getString("TWGNewTaskCategory"));
		waitFor("editor", () -> TWGTaskCategoryEditor.getTaskCategoryEditor() != null);
		TWGTaskCategoryEditor editor = TWGTaskCategoryEditor.getTaskCategoryEditor();
		// the process monitors task is dropped into it, then saved under a name
		long monitors = onEdt(() -> ((TriPanelObject) tasks.getPathForRow(row(tasks, "Process Monitors")).getLastPathComponent()).getObjectID());
		SwingUtilities.invokeAndWait(() -> {
			TWGDragInfo drag = new TWGDragInfo(tasksView);
			drag.dataObject = new LongValueSet(new long[] { monitors });
			UFTreeListViewEvent drop = new UFTreeListViewEvent(editor);
			drop.initDropOccurred(drag);
			editor.ufTreeListViewEvent(drop);
		});
		SwingUtilities.invokeLater(() -> button(editor, gen.getString("SaveButton")).doClick());
		waitFor("name", () -> dialog(gen.getString("SaveAsMenuItem")) != null);
		SwingUtilities.invokeAndWait(() -> find(dialog(gen.getString("SaveAsMenuItem")), JTextField.class).setText("Daily checks"));
		SwingUtilities.invokeLater(() -> button(dialog(gen.getString("SaveAsMenuItem")), "OK").doClick());
		waitFor("category", () -> row(tasks, "Daily checks") >= 0);
		SwingUtilities.invokeAndWait(() -> button(editor, gen.getString("DoneButton")).doClick());
		// its popup renames it
		popupItem(tasks, "Daily checks", res.getString("TWGRenameObject"));
		waitFor("new name", () -> dialog(res.getString("RenameCatDialogTitle")) != null);
		SwingUtilities.invokeAndWait(() -> find(dialog(res.getString("RenameCatDialogTitle")), JTextField.class).setText("Weekly checks"));
		SwingUtilities.invokeLater(() -> button(dialog(res.getString("RenameCatDialogTitle")), "OK").doClick());
		waitFor("renamed", () -> row(tasks, "Weekly checks") >= 0);
		// a task-based group picks tasks by category
		JMenuItem group = onEdt(() -> {
			for (Component k : TWGMainGUI.getFilterListener().createFilterContainerPopup().getComponents())
				if (k instanceof JMenuItem && res.getString("TWGNewTaskGroup").equals(((JMenuItem) k).getText()))
					return (JMenuItem) k;
			return null;
		});
		SwingUtilities.invokeLater(() -> group.doClick());
		waitFor("task group editor", () -> titled(fres.getString("TWGTaskFilterConsoleTitle")) != null
				&& find(titled(fres.getString("TWGTaskFilterConsoleTitle")), JTree.class) != null
				&& row(find(titled(fres.getString("TWGTaskFilterConsoleTitle")), JTree.class), "Weekly checks") >= 0);
		SwingUtilities.invokeLater(() -> titled(fres.getString("TWGTaskFilterConsoleTitle")).dispose());
		// and its popup deletes it, once the user says yes
		popupItem(tasks, "Weekly checks", res.getString("TWGDeleteObject"));
		waitFor("confirmation", () -> confirmation() != null || row(tasks, "Weekly checks") < 0);
		SwingUtilities.invokeLater(() -> {
			if (confirmation() != null)
				button(confirmation(), "OK").doClick();
		});
		waitFor("deleted", () -> row(tasks, "Weekly checks") < 0);
	}

	private static int row(JTree tree, long id) {
		for (int i = 0; i < tree.getRowCount(); i++)
			if (tree.getPathForRow(i).getLastPathComponent() instanceof TriPanelObject
					&& ((TriPanelObject) tree.getPathForRow(i).getLastPathComponent()).getObjectID() == id)
				return i;
		return -1;
	}

	@Test
	public void auditingAdministrationTurnsTheServersAuditLogOff() throws Exception {
		String text = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources").getString("audit.auditAdminTitle");
		waitFor("auditing item", () -> TWGMainGUI.getMainConsole() != null
				&& item(TWGMainGUI.getMainConsole().getFrame().getJMenuBar(), text) != null
				&& item(TWGMainGUI.getMainConsole().getFrame().getJMenuBar(), text).isEnabled());
		SwingUtilities.invokeLater(() -> item(TWGMainGUI.getMainConsole().getFrame().getJMenuBar(), text).doClick());
		// the window shows the server's settings: auditing is on until a settings file says otherwise
		waitFor("settings", () -> frame(AuditingAdminWindow.class) != null
				&& find(frame(AuditingAdminWindow.class), JCheckBox.class).isSelected());
		Frame w = frame(AuditingAdminWindow.class);
		SwingUtilities.invokeAndWait(() -> find(w, JCheckBox.class).doClick());
		SwingUtilities.invokeLater(() -> button(w, "OK").doClick());
		File prop = new File(root, "data/TWGAudit.prop");
		for (int i = 0; i < 100 && !(prop.exists() && read(prop).contains("enabled=false")); i++)
			Thread.sleep(100);
		assertTrue(read(prop), read(prop).contains("enabled=false"));
		// the saved window closes
		waitFor("window closed", () -> !w.isDisplayable());
	}

	private static Frame titled(String title) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && f.getTitle() != null && f.getTitle().startsWith(title))
				return f;
		return null;
	}

	/** The item with that text in a menu of the bar or in their submenus. */
	private static JMenuItem item(javax.swing.JMenuBar bar, String text) {
		for (int m = 0; m < bar.getMenuCount(); m++)
			if (bar.getMenu(m) != null && item(bar.getMenu(m), text) != null)
				return item(bar.getMenu(m), text);
		return null;
	}

	private static JMenuItem item(JMenu menu, String text) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
				return menu.getItem(i);
			if (menu.getItem(i) instanceof JMenu && item((JMenu) menu.getItem(i), text) != null)
				return item((JMenu) menu.getItem(i), text);
		}
		return null;
	}

	/** The submenu of the main menu bar's menu with that text. */
	private static JMenu menu(int index, String text) {
		JMenu m = TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(index);
		for (int i = 0; i < m.getItemCount(); i++) {
			if (m.getItem(i) instanceof JMenu)
				for (int k = 0; k < ((JMenu) m.getItem(i)).getItemCount(); k++)
					if (((JMenu) m.getItem(i)).getItem(k) instanceof JMenu
							&& text.equals(((JMenu) m.getItem(i)).getItem(k).getText()))
						return (JMenu) ((JMenu) m.getItem(i)).getItem(k);
		}
		return null;
	}

	private static Dialog dialog(String title) {
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isShowing() && ((Dialog) w).getTitle().startsWith(title))
				return (Dialog) w;
		return null;
	}

	private static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container && button((Container) k, text) != null)
				return button((Container) k, text);
		}
		return null;
	}

	private static <T> T find(Container c, Class<T> cls) {
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k))
				return cls.cast(k);
			if (k instanceof Container && find((Container) k, cls) != null)
				return find((Container) k, cls);
		}
		return null;
	}

	@Test
	public void sslLogonNeedsAnSslLink() throws Exception {
		// the shipped TWGConsole.prop has the TCP link only
		assertEquals(0, TWGConsoleServiceNode.getAvailableLinkDriverIndex(false));
		try {
			TWGConsoleServiceNode.getAvailableLinkDriverIndex(true);
			fail("SSL link without a driver");
		} catch (TWGLinkNotSupportedException e) {
			// expected
		}
	}

	private static JMenuItem item(String text) {
		JMenu options = TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(4);
		for (int i = 0; i < options.getItemCount(); i++)
			if (options.getItem(i) != null && text.equals(options.getItem(i).getText()))
				return options.getItem(i);
		return null;
	}

	@Test
	public void taskLauncherLogsOnAndLaunchesTheNamedTask() throws Exception {
		waitFor("console ready", () -> TWGConActiveConsole.getCurrent() != null);
		File out = File.createTempFile("launcher", ".txt", root);
		Process p = launcher(out, "/P=console", "/T=Tivoli|TWGActiveConsoleViewer");
		try {
			// the launcher's console shows up in this console's shadow
			waitFor("second console", () -> consoles() == 2);
			for (int i = 0; i < 300 && !read(out).contains("TWGTaskLauncher: launching"); i++)
				Thread.sleep(100);
			assertTrue(read(out), read(out).contains("TWGTaskLauncher: launching"));
		} finally {
			p.destroyForcibly();
		}
	}

	@Test
	public void taskLauncherRefusedOnABadPasswordEndsOnAnUnknownTask() throws Exception {
		// a refused logon is reported (and shown in a message box that waits for its OK)
		File out = File.createTempFile("launcher", ".txt", root);
		Process p = launcher(out, "/P=wrong", "/T=Tivoli|TWGActiveConsoleViewer");
		try {
			for (int i = 0; i < 600 && !read(out).contains("Error: logon failed"); i++)
				Thread.sleep(100);
			assertTrue(read(out), read(out).contains("Error: logon failed com.syrerio.twg.libs.TWGBadPasswordException"));
		} finally {
			p.destroyForcibly();
		}
		p = launcher(out, "/P=console", "/T=Tivoli|NoSuchTask");
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		assertEquals(read(out), 2, p.exitValue());
		assertTrue(read(out), read(out).contains("Error: task not found, bad task=Tivoli|NoSuchTask"));
	}

	@Test
	public void taskLauncherEndsOnAnUnlicensedTarget() throws Exception {
		// without the licence file the agent's system is unlicensed: the remote session is refused
		long system = agentSystem();
		File out = File.createTempFile("launcher", ".txt", root);
		Process p = launcher(out, "/P=console", "/T=Tivoli|RemoteSession", "/M=" + system);
		assertTrue(read(out), p.waitFor(120, TimeUnit.SECONDS) || !p.destroyForcibly().isAlive());
		assertEquals(read(out), 3, p.exitValue());
		assertTrue(read(out), read(out).contains("Error: The targeted system does not have a license."));
	}

	@Test
	public void aboutDialogIsTitledWithTheProductsName() throws Exception {
		waitFor("about item", () -> TWGMainGUI.getMainConsole() != null
				&& item(TWGMainGUI.getMainConsole().getFrame().getJMenuBar(), "About Systems Management Server") != null);
		SwingUtilities.invokeLater(() -> item(TWGMainGUI.getMainConsole().getFrame().getJMenuBar(), "About Systems Management Server").doClick());
		waitFor("about dialog", () -> frame(TWGAboutDialog.class) != null);
		assertEquals("About Systems Management Server", frame(TWGAboutDialog.class).getTitle());
		SwingUtilities.invokeLater(() -> frame(TWGAboutDialog.class).dispose());
	}

	@Test
	public void detailsSortPutsACellWithAnEmptyFirstLineFirst() {
		DetailsColumnMap map = new DetailsColumnMap() {
			protected int getMaxMoidsMissingValues() { return 1; }
			protected void sendCommand(com.syrerio.twg.libs.IntValueSet moids) {}
			protected void readValuesFromCommand(com.syrerio.twg.libs.Command cmd) {}
		};
		map.setColumnIdList(Arrays.asList("size"));
		// a cell whose first line is empty sorts as an empty cell, before a number
		assertEquals(-1, map.compareUsingSortType("\n12", "5", 0));
	}

	@Test
	public void previewPaneTextColourStaysInThatPane() throws Exception {
		com.syrerio.twg.guilibs.TWGHTMLPane preview = new com.syrerio.twg.guilibs.TWGHTMLPane("<html><body>preview</body></html>");
		com.syrerio.twg.guilibs.TWGHTMLPane other = new com.syrerio.twg.guilibs.TWGHTMLPane("<html><body>other</body></html>");
		preview.setForeground(java.awt.Color.red);
		javax.swing.text.html.StyleSheet mine = ((javax.swing.text.html.HTMLDocument) preview.getDocument()).getStyleSheet();
		javax.swing.text.html.StyleSheet its = ((javax.swing.text.html.HTMLDocument) other.getDocument()).getStyleSheet();
		assertEquals(java.awt.Color.red, mine.getForeground(mine.getRule("body")));
		assertEquals(java.awt.Color.black, its.getForeground(its.getRule("body")));
	}

	@Test
	public void messageDialogShowsTheTitleItIsGiven() throws Exception {
		com.syrerio.twg.guilibs.TWGMessageDialog d = onEdt(() -> new com.syrerio.twg.guilibs.TWGMessageDialog(
				new javax.swing.JFrame(), "Copy failed", "The disk is full.", (javax.swing.ImageIcon) null, true, false));
		assertEquals("Copy failed", d.getTitle());
		SwingUtilities.invokeLater(() -> d.dispose());
	}

	@Test
	public void modalStatusPopupShowsItsMessageWhileOpen() throws Exception {
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(0).isEnabled());
		com.syrerio.twg.guilibs.TWGStatusIndicationPopup popup = onEdt(() -> new com.syrerio.twg.guilibs.TWGStatusIndicationPopup(
				TWGMainGUI.getMainConsole().getFrame(), "Copying", true));
		SwingUtilities.invokeLater(() -> popup.startStatusIndicator("Copying files"));
		try {
			waitFor("popup", () -> popup.isShowing());
			assertEquals("Copying files", onEdt(() -> find(popup, com.syrerio.uif.controls.UFStatusField.class).getText()));
		} finally {
			SwingUtilities.invokeLater(() -> popup.dispose());
		}
	}

	@Test
	public void ipxAddressEditedWithItsAddressKeptIsSaved() throws Exception {
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(0).isEnabled());
		// the IPX discovery page in its window, its lists read from the server
		com.syrerio.twg.netipc.NetDriverPropIPXGui page = onEdt(() -> new com.syrerio.twg.netipc.NetDriverPropIPXGui());
		com.syrerio.uif.controls.UFFrame f = shownInWindow("IPX discovery", page);
		try {
			waitFor("properties", () -> find(page, JCheckBox.class).isEnabled());
			// a relay address added
			SwingUtilities.invokeLater(() -> button(page, "Add...").doClick());
			waitFor("add dialog", () -> dialog("Add IPX address entry") != null);
			SwingUtilities.invokeAndWait(() -> {
				find(dialog("Add IPX address entry"), com.syrerio.twg.guilibs.IPXAddressField.class).setText("1A2B.C0FFEE");
				find(dialog("Add IPX address entry"), JCheckBox.class).setSelected(true);
			});
			SwingUtilities.invokeLater(() -> ((com.syrerio.twg.guilibs.TWGDialog) dialog("Add IPX address entry")).getOKButton().doClick());
			waitFor("added", () -> table(page).getRowCount() == 1);
			// edited with the same address, only its relay box cleared: it becomes a broadcast entry
			SwingUtilities.invokeAndWait(() -> table(page).setRowSelectionInterval(0, 0));
			SwingUtilities.invokeLater(() -> button(page, "Edit...").doClick());
			waitFor("edit dialog", () -> dialog("Edit IPX address entry") != null);
			SwingUtilities.invokeAndWait(() -> find(dialog("Edit IPX address entry"), JCheckBox.class).setSelected(false));
			SwingUtilities.invokeLater(() -> ((com.syrerio.twg.guilibs.TWGDialog) dialog("Edit IPX address entry")).getOKButton().doClick());
			waitFor("edit closed or refused", () -> dialog("Edit IPX address entry") == null || dialog("IPX Address") != null);
			assertEquals("refused as a duplicate of itself", null, onEdt(() -> dialog("IPX Address")));
			assertEquals("00001A2B", onEdt(() -> table(page).getValueAt(0, 0)));
			assertEquals("Broadcast", onEdt(() -> table(page).getValueAt(0, 1)));
		} finally {
			SwingUtilities.invokeLater(() -> f.dispose());
		}
	}

	@Test
	public void ipAddressEditedAndSavedUnchangedIsKept() throws Exception {
		waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(0).isEnabled());
		// the IP discovery page in its window, its lists read from the server
		com.syrerio.twg.netipc.NetDriverPropGui page = onEdt(() -> new com.syrerio.twg.netipc.NetDriverPropGui());
		com.syrerio.uif.controls.UFFrame f = shownInWindow("IP discovery", page);
		try {
			waitFor("properties", () -> find(page, JCheckBox.class).isEnabled());
			// a unicast address added
			SwingUtilities.invokeLater(() -> button(page, "Add...").doClick());
			waitFor("add chooser", () -> dialog("Add...") != null);
			SwingUtilities.invokeAndWait(() -> button(dialog("Add..."), "Unicast Address").doClick());
			SwingUtilities.invokeLater(() -> ((com.syrerio.twg.guilibs.TWGDialog) dialog("Add...")).getOKButton().doClick());
			waitFor("add dialog", () -> dialog("Add Unicast Address") != null);
			SwingUtilities.invokeAndWait(() -> find(dialog("Add Unicast Address"), com.syrerio.twg.guilibs.IPAddressField.class).setText("10.1.2.3"));
			int rows = onEdt(() -> table(page).getRowCount());
			SwingUtilities.invokeLater(() -> ((com.syrerio.twg.guilibs.TWGDialog) dialog("Add Unicast Address")).getOKButton().doClick());
			waitFor("added", () -> table(page).getRowCount() == rows + 1);
			int added = onEdt(() -> {
				for (int i = 0; i < table(page).getRowCount(); i++)
					if ("10.1.2.3".equals(table(page).getValueAt(i, 0)))
						return i;
				return -1;
			});
			// edited and saved as it is
			SwingUtilities.invokeAndWait(() -> table(page).setRowSelectionInterval(added, added));
			SwingUtilities.invokeLater(() -> button(page, "Edit...").doClick());
			waitFor("edit dialog", () -> dialog("Edit Unicast Address") != null);
			SwingUtilities.invokeLater(() -> ((com.syrerio.twg.guilibs.TWGDialog) dialog("Edit Unicast Address")).getOKButton().doClick());
			waitFor("edit closed or refused", () -> dialog("Edit Unicast Address") == null || dialog("IP Address") != null);
			assertEquals("refused as a duplicate of itself", null, onEdt(() -> dialog("IP Address")));
			assertEquals(rows + 1, (int) onEdt(() -> table(page).getRowCount()));
		} finally {
			SwingUtilities.invokeLater(() -> f.dispose());
		}
	}

	/** A console page in a window of its own, shown. */
	private static com.syrerio.uif.controls.UFFrame shownInWindow(String title, JPanel page) throws Exception {
		com.syrerio.uif.controls.UFFrame f = onEdt(() -> new com.syrerio.uif.controls.UFFrame(title));
		SwingUtilities.invokeAndWait(() -> {
			f.getContentPane().add(page);
			f.pack();
			f.setVisible(true);
		});
		return f;
	}

	/** TWGTaskLauncher in its own process, in this console's installation (a locale with a country). */
	private static Process launcher(File out, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dtwg.root=" + TWGEnvironment.getRootDirectory(),
				"-Duser.country=US", TWGTaskLauncher.class.getName(), "/H=localhost", "/U=console"));
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
	}

	private static int consoles() {
		int n = 0;
		for (Enumeration e = TWGConObject.AllObjects(TWGConActiveConsole.class); e.hasMoreElements(); e.nextElement())
			n++;
		return n;
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	private static Frame viewer() {
		return frame(TWGActiveConsoleViewer.class);
	}

	private static Frame frame(Class<?> cls) {
		for (Frame f : Frame.getFrames())
			if (cls.isInstance(f) && f.isShowing())
				return f;
		return null;
	}

	private static JTable table(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTable)
				return (JTable) k;
			if (k instanceof Container && table((Container) k) != null)
				return table((Container) k);
		}
		return null;
	}

	private static int row(JTree tree, String caption) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
			Object node = tree.getPathForRow(i).getLastPathComponent();
			if (node instanceof TriPanelObject && caption.equals(((TriPanelObject) node).getCaption()))
				return i;
		}
		return -1;
	}

	private static <T> T onEdt(Callable<T> c) throws Exception {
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

	private static void waitFor(String what, Callable<Boolean> ready) throws Exception {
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
