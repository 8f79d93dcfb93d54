package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;

import com.syrerio.console.ConsoleLauncher;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TriPanelView;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.guilibs.UFTreeListViewObject;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.prob_mgr.TWGProbMgrTaskFrame;
import com.syrerio.uif.controls.UFToolBarButton;

/**
 * The event and problem tasks of the console (ConsoleLauncher with host, user and password) against
 * a server with the event and problem manager extensions, set up behind the licence gate in its own
 * process: opened from the tasks pane, the event log shows the events the server logged, the plan
 * builder the server's plans (and its wizard adds one), the problem manager the open problem
 * reports. Needs a display (Xvfb).
 */
public class EventConsoleJobTest
{
	/** The console's jobs in a JVM of their own: a JVM runs one console. */
	@Test
	public void consoleJobsRun() throws Exception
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

	/**
	 * A filter dialog works on a clone of the cached type tree and adds the types of its filter that
	 * are not published; the cached tree, empty or with leaves, stays as it was.
	 */
	@Test
	public void filterDialogsTypeTreeLeavesTheCachedTreeAlone()
	{
		EventTypeTree cached = new EventTypeTree();
		((EventTypeTree) cached.clone()).addToTree(new String[] { "Director" }, new String[] { "Director" });
		assertEquals(0, cached.getNumNodes());
		cached.addToTree(new String[] { "Director", "Disk" }, new String[] { "Director", "Disk" });
		((EventTypeTree) cached.clone()).addToTree(new String[] { "Director", "Disk", "Full" },
			new String[] { "Director", "Disk", "Full" });
		assertEquals(0, cached.getChildren(new String[] { "Director", "Disk" }).length);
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
		private static Process server;
		private static File root;
		private static int hub;
		private static ServiceNodeImplFactory factory;

		@BeforeClass
		public static void startServerAndConsole() throws Exception
		{
			root = Files.createTempDirectory("twgserver").toFile();
			int port = ServerBehindGate.freePort();
			new File(root, "data").mkdirs();
			Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
			// the e-mail action and the problem manager's shipped view of all reports
			new File(root, "classes/extensions").mkdirs();
			for (String name : new String[] { "SMTP.ALTExt", "default.PrbFlt" })
				Files.copy(new File("runtime/classes/extensions", name).toPath(), new File(root, "classes/extensions/" + name).toPath());
			hub = ServerBehindGate.freePort();
			server = ServerBehindGate.startProcess(root, hub, "console", "TWGBaseExtension.TWGExt", "TWGEventExtension.TWGExt",
				"ProbMgrExtension.TWGExt", "EAPWizExtension.TWGExt");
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
		public static void stopServer() throws Exception
		{
			ServiceNode.SetServiceNodeFactory(factory);
			SwingUtilities.invokeAndWait(() -> {
				for (Frame f : Frame.getFrames())
					f.dispose();
			});
			if (server != null)
				server.destroyForcibly().waitFor();
			delete(root);
		}

		@Test
		public void eventLogShowsTheLoggedEvents() throws Exception
		{
			File out = new File(root, "genevent.txt");
			Process p = ServerBehindGate.java(root, hub, out, Genevent.class.getName(),
				"/TYPE:Director.Disk.Full", "/TEXT:Disk Q: is full", "/SEV:CRITICAL", "/DEST:TWGEvent");
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
			assertTrue(new String(Files.readAllBytes(out.toPath()), "UTF-8").contains("Event successfully sent"));

			launch("Event Log");
			waitFor("event log", () -> taskFrame(f -> cell(f, "Disk Q: is full")));
		}

		@Test
		public void planBuilderShowsTheServersPlans() throws Exception
		{
			launch("Event Action Plan Builder");
			// the plan tree of the builder lists the default plan
			waitFor("plan builder", () -> taskFrame(f -> tree(f, "Log All Events")));
		}

		@Test
		public void problemManagerShowsTheOpenReports() throws Exception
		{
			File out = new File(root, "problem.txt");
			Process p = ServerBehindGate.java(root, hub, out, "com.syrerio.twg.prob_mgr.cli.CreateProblemReport",
				"-title", "Printer jammed", "-type", "Director.Printer", "-sev", "MINOR");
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
			assertTrue(new String(Files.readAllBytes(out.toPath()), "UTF-8").contains("rc=0"));

			launch("Problem Manager");
			waitFor("problem manager", () -> {
				for (Frame f : Frame.getFrames())
					if (f instanceof TWGProbMgrTaskFrame && f.isShowing() && cell(f, "Printer jammed"))
						return true;
				return false;
			});
		}

		@Test
		public void wizardOfTheBuilderMakesAPlanWithItsEmailAction() throws Exception
		{
			launch("Event Action Plan Builder");
			waitFor("plan builder", () -> taskFrame(f -> tree(f, "Log All Events")));
			// the builder's wizard button
			SwingUtilities.invokeLater(() -> builderButton("EAPWizard_NEW").doClick());
			waitFor("name page", () -> panel(EAPWizNamePanel.class) != null);
			SwingUtilities.invokeAndWait(() -> panel(EAPWizNamePanel.class).getPlanName().setText("Storage mail"));
			next();
			waitFor("systems page", () -> panel(EAPWizSystemsPanel.class) != null);
			next();
			waitFor("event filters page", () -> panel(EAPWizEventFiltersPanel.class) != null);
			SwingUtilities.invokeAndWait(() -> {
				for (JCheckBox c : all(panel(EAPWizEventFiltersPanel.class), JCheckBox.class))
					if (find(c.getParent(), JLabel.class, l -> "Storage events".equals(l.getText())) != null)
						c.doClick();
			});
			next();
			waitFor("actions page", () -> panel(EAPWizActionsPanel.class) != null);
			SwingUtilities.invokeAndWait(() -> {
				EAPWizActionsPanel actions = panel(EAPWizActionsPanel.class);
				find(actions, JCheckBox.class, c -> "E-mail".equals(c.getText())).doClick();
				// address, reply-to address, SMTP server
				List<JTextField> fields = all(actions, JTextField.class);
				fields.get(0).setText("ops@example.com");
				fields.get(1).setText("director@example.com");
				fields.get(2).setText("127.0.0.1");
			});
			next();
			waitFor("time range page", () -> panel(EAPWizTimeFramePanel.class) != null);
			next();
			waitFor("summary page", () -> panel(EAPWizSummaryPanel.class) != null);
			SwingUtilities.invokeLater(() -> wizardButton("Finish").doClick());
			// the wizard closes once the server made the plan; the builder shows it when refreshed
			waitFor("wizard done", () -> wizardButton("Finish") == null);
			SwingUtilities.invokeLater(() -> builderButton("Refresh").doClick());
			waitFor("new plan and its e-mail action", () -> taskFrame(f -> tree(f, "Storage mail") && tree(f, "Send an e-mail to ops@example.com.")));
		}

		@Test
		public void wizardTaskOpensTheNewPlanWizard() throws Exception
		{
			launch("Event Action Plan Wizard");
			waitFor("name page", () -> panel(EAPWizNamePanel.class) != null);
			SwingUtilities.invokeAndWait(() -> {
				for (Frame f : Frame.getFrames())
					if (f instanceof EAPWizFrame)
						f.dispose();
			});
		}

		/** The wizard's page of that class when it shows. */
		private static <T extends Component> T panel(Class<T> cls)
		{
			for (Frame f : Frame.getFrames())
				if (f instanceof EAPWizFrame && f.isShowing() && find(f, cls, k -> k.isShowing()) != null)
					return find(f, cls, k -> k.isShowing());
			return null;
		}

		/** The button of the plan builder's tool bar with that command. */
		private static AbstractButton builderButton(String command)
		{
			for (Frame f : Frame.getFrames())
				if (f instanceof TWGEventTaskFrame && f.isShowing() && tree(f, "Log All Events"))
					return find(f, UFToolBarButton.class, b -> command.equals(b.getActionCommand()));
			return null;
		}

		private static AbstractButton wizardButton(String text)
		{
			for (Frame f : Frame.getFrames())
				if (f instanceof EAPWizFrame && f.isShowing())
					return find(f, AbstractButton.class, b -> text.equals(b.getText()));
			return null;
		}

		private static void next()
		{
			SwingUtilities.invokeLater(() -> wizardButton("Next >").doClick());
		}

		private static <T extends Component> T find(Container c, Class<T> cls, Predicate<T> test)
		{
			for (T k : all(c, cls))
				if (test.test(k))
					return k;
			return null;
		}

		/** The components of the class in the container, in order. */
		private static <T extends Component> List<T> all(Container c, Class<T> cls)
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

		/** Whether a tree of the container has a node with the caption. */
		private static boolean tree(Container c, String caption)
		{
			for (Component k : c.getComponents()) {
				if (k instanceof JTree && row((JTree) k, caption) >= 0)
					return true;
				if (k instanceof Container && tree((Container) k, caption))
					return true;
			}
			return false;
		}

		/** Launches the task as a double click on it in the tasks pane of the console's main window. */
		private static void launch(String caption) throws Exception
		{
			waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getView() instanceof TriPanelView);
			JTree tree = ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getTasksView().getTree();
			waitFor("task", () -> row(tree, caption) >= 0);
			SwingUtilities.invokeAndWait(() -> {
				int r = row(tree, caption);
				Rectangle b = tree.getRowBounds(r);
				tree.setSelectionRow(r);
				for (int n = 1; n <= 2; n++) {
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
						b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
				}
			});
		}

		private static int row(JTree tree, String caption)
		{
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
				Object node = tree.getPathForRow(i).getLastPathComponent();
				if (node instanceof UFTreeListViewObject && caption.equals(((UFTreeListViewObject) node).getCaption()))
					return i;
			}
			return -1;
		}

		/** Whether an event task frame that shows is as asked. */
		private static boolean taskFrame(Predicate<Container> test)
		{
			for (Frame f : Frame.getFrames())
				if (f instanceof TWGEventTaskFrame && f.isShowing() && test.test(f))
					return true;
			return false;
		}

		/** Whether a table of the container has a cell with the text. */
		private static boolean cell(Container c, String text)
		{
			for (Component k : c.getComponents()) {
				if (k instanceof JTable) {
					JTable t = (JTable) k;
					for (int r = 0; r < t.getRowCount(); r++)
						for (int col = 0; col < t.getColumnCount(); col++)
							if (text.equals(String.valueOf(t.getValueAt(r, col))))
								return true;
				}
				if (k instanceof Container && cell((Container) k, text))
					return true;
			}
			return false;
		}

		private static void waitFor(String what, Callable<Boolean> ready) throws Exception
		{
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
