package com.syrerio.twg.alertmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;

import com.syrerio.console.ConsoleLauncher;
import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGServerPreferences;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeImplFactory;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.netipc.DistConfigMgrSubscribeCmd;

/**
 * The event server's parts that the licence file turns on, tried in the licensed mode: a server
 * behind the licence gate, an agent system (TWGAgent on 127.0.0.2) and the console. A plan made
 * distributed and applied to the system reaches the system's service manager as its distributed
 * configuration, and the distributed policy listing names it for the system; the server
 * preferences offer the event server's failover server and keep it. Needs a display (Xvfb), root
 * and the dirsuper group (dircli).
 */
public class LicensedEventJobTest
{
	/** The jobs in a JVM of their own: a JVM runs one console. */
	@Test
	public void licensedEventJobsRun() throws Exception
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

	/** On the agent's machine: the records of the record ID that its service manager keeps. */
	public static void main(String[] args) throws Exception
	{
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		DistConfigMgrSubscribeCmd records = new DistConfigMgrSubscribeCmd(args[0], 4660);
		new ServiceNode().SendCommand(records);
		System.out.println("records " + records.NumOutputParms());
		System.exit(0);
	}

	/** The jobs, run in the console's JVM. */
	public static class Jobs
	{
		private static Process server, agent;
		private static File root, agentRoot;
		private static int hub, agentHub;
		private static ServiceNodeImplFactory factory;

		@BeforeClass
		public static void startServerAgentAndConsole() throws Exception
		{
			// the network transports of the server and the agent on one UDP port of their addresses
			int net = ServerBehindGate.udpPortOfBoth();
			root = ServerBehindGate.transport(Files.createTempDirectory("twgserver").toFile(), "127.0.0.1", net);
			agentRoot = ServerBehindGate.transport(Files.createTempDirectory("twgagent").toFile(), "127.0.0.2", net);
			int port = ServerBehindGate.freePort();
			Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
			hub = ServerBehindGate.freePort();
			server = ServerBehindGate.startProcess(root, hub, "licensed", "console", "cli", "ipc", "TWGBaseExtension.TWGExt",
				"TWGEventExtension.TWGExt", "TieredManagedObjectExtension.TWGExt");
			agentHub = ServerBehindGate.freePort();
			agent = ServerBehindGate.java(agentRoot, agentHub, new File(agentRoot, "agent.txt"), "com.syrerio.twg.agent.TWGAgent");
			for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
				Thread.sleep(100);
			assertEquals("rc=0", run(CLIClient.class, "mkmo", "type=Systems", "ip=127.0.0.2", "name=agent2").replaceAll("(?s).*-{70}\n", ""));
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

		/** Runs a program in the server's root and hub (in the agent's for the test class); what it printed, and "rc=N". */
		private static String run(Class<?> program, String... args) throws Exception
		{
			boolean onAgent = program == LicensedEventJobTest.class;
			File out = File.createTempFile("run", ".txt", onAgent ? agentRoot : root);
			Process p = ServerBehindGate.java(onAgent ? agentRoot : root, onAgent ? agentHub : hub, out, program.getName(), args);
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
			return new String(Files.readAllBytes(out.toPath()), "UTF-8") + "rc=" + p.exitValue();
		}

		@Test
		public void distributedPlanReachesTheSystemAndIsListedForIt() throws Exception
		{
			// the plan builder's new plan, marked distributed, and the system added to it
			waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null);
			ServiceNode console = new ServiceNode();
			TWGEventActionPlan plan = new TWGEventActionPlan("Night watch");
			plan.setDistributedFlag(true);
			TWGAddEventActionPlanCommand add = new TWGAddEventActionPlanCommand(plan, Locale.US);
			console.SendCommand(add);
			assertEquals(0L, add.ReturnCode());
			String systems = run(CLIClient.class, "system", "ListSystems");
			LongValueSet system = new LongValueSet();
			system.InsertValue(Long.parseLong(systems.replaceAll("(?s).*\n([0-9A-F]+)  agent2\n.*", "$1"), 16));
			TWGAddEventActionPlanObjectsCommand apply = new TWGAddEventActionPlanObjectsCommand(add.getPlan().getKey(),
				TWGEventActionPlan.REGULAR_MO, system);
			console.SendCommand(apply);
			assertEquals(0L, apply.ReturnCode());
			// the system's service manager keeps it among its distributed configuration records
			String kept = "";
			for (int i = 0; i < 60 && !kept.startsWith("records 1\n"); i++, Thread.sleep(500))
				kept = run(LicensedEventJobTest.class, TWGDistEventActionPlanConfigRecordDef.DIST_EVENT_ACTION_PLAN_RECORD_ID);
			assertTrue(kept, kept.startsWith("records 1\n"));
			// the listing of distributed policies names the plan for the system (no event server there installs it)
			String listed = run(QueryDistEventPolicyCfg.class);
			assertTrue(listed, listed.contains("Distributed Event Policy for 'agent2'") && listed.matches("(?s).*Plan: Night watch .*Out of date.*"));
		}

		@Test
		public void serverPreferencesKeepTheFailoverServer() throws Exception
		{
			// Options > Server Preferences: the event server's page offers the failover server's address
			JTextField field = failoverField();
			SwingUtilities.invokeAndWait(() -> field.setText("TCPIP::127.0.0.9"));
			SwingUtilities.invokeLater(() -> button(frame(TWGServerPreferences.class), "OK").doClick());
			waitFor("closed", () -> frame(TWGServerPreferences.class) == null);
			// kept in the event server's settings, and shown when the page opens again
			File settings = new File(root, "data/EventServer.properties");
			for (int i = 0; i < 100 && !(settings.exists() && new String(Files.readAllBytes(settings.toPath()), "ISO-8859-1").contains("127.0.0.9")); i++)
				Thread.sleep(100);
			assertEquals("TCPIP::127.0.0.9", failoverField().getText());
			SwingUtilities.invokeLater(() -> button(frame(TWGServerPreferences.class), "Cancel").doClick());
			waitFor("closed again", () -> frame(TWGServerPreferences.class) == null);
		}

		/** The failover server's field of the Server Preferences window, once it shows the server's value. */
		private static JTextField failoverField() throws Exception
		{
			waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
				&& TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(4).isEnabled());
			String item = ResourceBundle.getBundle("com.syrerio.twg.console.MainViewResources").getString("ServerPreferencesMenuItem");
			SwingUtilities.invokeLater(() -> {
				JMenu options = TWGMainGUI.getMainConsole().getFrame().getJMenuBar().getMenu(4);
				for (int i = 0; i < options.getItemCount(); i++)
					if (options.getItem(i) != null && item.equals(options.getItem(i).getText()))
						options.getItem(i).doClick();
			});
			String label = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventServerBundle").getString("FAILOVER_SERVER_ADDR");
			waitFor("failover field", () -> failoverField(label) != null);
			return failoverField(label);
		}

		private static JTextField failoverField(String label)
		{
			Frame prefs = frame(TWGServerPreferences.class);
			for (JTextField f : prefs == null ? new java.util.ArrayList<JTextField>() : all(prefs, JTextField.class))
				if (label.equals(f.getAccessibleContext().getAccessibleName()) && f.isEnabled())
					return f;
			return null;
		}

		private static Frame frame(Class<?> cls)
		{
			for (Frame f : Frame.getFrames())
				if (cls.isInstance(f) && f.isShowing())
					return f;
			return null;
		}

		private static AbstractButton button(java.awt.Container c, String text)
		{
			for (AbstractButton b : all(c, AbstractButton.class))
				if (text.equals(b.getText()))
					return b;
			return null;
		}

		/** The components of the class in the container, in order. */
		private static <T> java.util.List<T> all(java.awt.Container c, Class<T> cls)
		{
			java.util.List<T> found = new java.util.ArrayList<T>();
			for (java.awt.Component k : c.getComponents()) {
				if (cls.isInstance(k))
					found.add(cls.cast(k));
				if (k instanceof java.awt.Container)
					found.addAll(all((java.awt.Container) k, cls));
			}
			return found;
		}

		private static void waitFor(String what, Callable<Boolean> ready) throws Exception
		{
			for (int i = 0; i < 600; i++) {
				boolean[] ok = new boolean[1];
				SwingUtilities.invokeAndWait(() -> {
					try {
						ok[0] = ready.call();
					} catch (Exception e) {
						// a window still being built
					}
				});
				if (ok[0])
					return;
				Thread.sleep(100);
			}
			throw new AssertionError("timed out waiting for " + what);
		}
	}
}
