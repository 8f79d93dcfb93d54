package com.syrerio.tec.aim.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.tec.aim.common.ConfigDataId;
import com.syrerio.tec.aim.common.ConfigDataStore;
import com.syrerio.tec.aim.common.DistConfigStatusRecord;
import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.TecRulesCmdAddRB;
import com.syrerio.tec.aim.common.TecRulesCmdCreateConfigSubtask;
import com.syrerio.tec.aim.common.TecRulesCmdGetRBList;
import com.syrerio.tec.aim.common.TecRulesCmdGetStatus;
import com.syrerio.tec.aim.common.TecRulesRspAddRB;
import com.syrerio.tec.aim.common.TecRulesRspGetRBList;
import com.syrerio.tec.aim.common.TecRulesRspGetStatus;
import com.syrerio.tec.eif.TECAgent;
import com.syrerio.twg.alertmgr.TWGEventFilterHandle;
import com.syrerio.twg.alertmgr.TWGEventLogFilter;
import com.syrerio.twg.alertmgr.TWGGetEventFilterHandlesCommand;
import com.syrerio.twg.alertmgr.TWGGetPartialEventsCommand;
import com.syrerio.twg.alertmgr.TWGPartialEvent;
import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.engine.FindObjectByAttribCmd;
import com.syrerio.twg.engine.NativeManagedObjectAddObject;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGSubtask;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.Vect;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The TEC rules engine behind the licence step. Without Application.TECRulesEngine.Enabled the
 * extension makes the configuration tasks but not the rules engine task; the engine itself (as its
 * main starts it) takes in the rule bases the console imports. In the licensed mode the engine's
 * task starts it with the server, and a configuration made in the console and run on the server's
 * system takes the rule base there, where the engine's agent starts the TEC server's tec_rule
 * program (its stand-in, stubs/bin/tec) and its event observer, and reports their status.
 */
public class TECRulesEngineJobTest
{
	/** A rule base folder with the class files TEC needs; without tec.baroc when not complete. */
	private static File ruleBase(String name, boolean complete) throws Exception
	{
		File rb = new File(TWGEnvironment.getRootDirectory(), name);
		File classes = new File(rb, "TEC_CLASSES");
		classes.mkdirs();
		new File(rb, "TEC_RULES").mkdir();
		new File(rb, "TEC_TEMPLATES").mkdir();
		String[][] files = {
			{ ".event_sum_slots", "" }, { ".task_slots", "" }, { ".load_classes", "root.baroc\ntec.baroc\n" },
			{ "root.baroc", "TEC_CLASS : EVENT DEFINES { msg: STRING; }; END\n" },
			{ "tec.baroc", "TEC_CLASS : Disk_Full ISA EVENT DEFINES { drive: STRING; }; END\n" } };
		for (String[] f : files)
			if (complete || !f[0].equals("tec.baroc"))
				Files.write(new File(classes, f[0]).toPath(), f[1].getBytes(StandardCharsets.UTF_8));
		return rb;
	}

	private static TecRulesCmdAddRB add(ServiceNode console, String name, File dir) throws Exception
	{
		RuleBaseInfo info = new RuleBaseInfo();
		info.setRuleBaseName(name);
		info.setDescription("disk rules");
		info.setImportPath(dir.getPath());
		info.setSourceType(0);
		TecRulesCmdAddRB cmd = new TecRulesCmdAddRB();
		cmd.encode(info);
		console.SendCommand(cmd);
		return cmd;
	}

	@Test
	public void engineImportsRuleBasesButItsTaskNeedsTheLicence() throws Exception
	{
		ServerBehindGate.start("TECRulesExtension.TWGExt");
		assertTrue(TWGTask.isTaskID("Tivoli|TEC|Configuration"));
		assertFalse(TWGTask.isTaskID("Tivoli|TEC|RulesEngine"));
		// a configuration's status: the system's association opens it with the configuration (the
		// task and its subtask found by ID); the tasks pane, which has none to give, doesn't show
		// it and offers it neither on a double click nor on a drop
		TWGSubtask status = TWGTask.getTask("Tivoli|TEC|RuleBaseStatus").getSubtask("TECENGINESTATUS");
		assertFalse(status.isDoubleClick() || status.isDragDrop());
		assertTrue(status.getTask().isTaskIconHidden());

		new RulesEngine();
		String run = Long.toString(System.currentTimeMillis(), 36);
		ServiceNode console = new ServiceNode();
		try {
			TecRulesCmdAddRB added = add(console, "disk" + run, ruleBase("rb" + run, true));
			TecRulesRspAddRB rsp = new TecRulesRspAddRB();
			assertEquals(0, rsp.decode(added));
			assertEquals("disk" + run, rsp.getRuleBaseInfo().getRuleBaseName());
			// the same name again, or a folder without its class files, is refused
			assertEquals(7L, add(console, "disk" + run, ruleBase("rb" + run, true)).ReturnCode());
			assertEquals(7L, add(console, "bad" + run, ruleBase("bad" + run, false)).ReturnCode());

			TecRulesCmdGetRBList list = new TecRulesCmdGetRBList();
			list.encode();
			console.SendCommand(list);
			TecRulesRspGetRBList index = new TecRulesRspGetRBList();
			assertEquals(0, index.decode(list));
			assertTrue(index.getRuleBaseInfoIndex().toString().contains("RuleBase Name = disk" + run + "\n"));
			assertFalse(index.getRuleBaseInfoIndex().toString().contains("bad" + run));
		} finally {
			console.Close();
		}
	}

	/**
	 * The server process (ServerBehindGate's, with its arguments) with the rules engine in it, as
	 * the engine's task would start it with the licence.
	 */
	public static void main(final String[] args) throws Exception
	{
		new Thread(() -> {
			try {
				ServerBehindGate.main(args);
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		}).start();
		File ready = new File(TWGEnvironment.getTempDataDirectory(), "daemonactive");
		for (int i = 0; i < 600 && !ready.exists(); i++)
			Thread.sleep(100);
		new RulesEngine();
	}

	/** A server root whose console gateway listens on the port. */
	private static File serverRoot(int port) throws Exception
	{
		File root = Files.createTempDirectory("twgtec").toFile();
		new File(root, "data").mkdirs();
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
			+ "twg.gateway.link.1.initparam=" + port + "\n").getBytes(StandardCharsets.ISO_8859_1));
		return root;
	}

	/**
	 * Runs the console's cli, in a console installation whose gateway link is on the port, with
	 * the input, until its output holds the part (20 tries); its output.
	 */
	private static String cli(int port, String input, String part) throws Exception
	{
		File console = Files.createTempDirectory("twgteccon").toFile();
		new File(console, "data").mkdirs();
		String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), StandardCharsets.ISO_8859_1);
		Files.write(new File(console, "data/TWGConsole.prop").toPath(),
			prop.replace("initparam=2033", "initparam=" + port).getBytes(StandardCharsets.ISO_8859_1));
		File in = new File(console, "cli.in");
		Files.write(in.toPath(), input.getBytes(StandardCharsets.UTF_8));
		File out = new File(console, "cli.txt");
		String said = "";
		for (int i = 0; i < 20 && !said.contains(part); i++, Thread.sleep(500)) {
			Process cli = ServerBehindGate.java(console, ServerBehindGate.freePort(), out, "com.syrerio.tec.aim.console.cli",
				"-in", in.getPath());
			assertTrue(cli.waitFor(120, TimeUnit.SECONDS));
			said = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		}
		return said;
	}

	/** Assignments are stored under their target system; a second one for the system keeps the first. */
	@Test
	public void secondConfigurationOfASystemKeepsTheFirst() throws Exception
	{
		ConfigDataStore store = new ConfigDataStore(Files.createTempDirectory("twgteccfg").toFile().getPath()
			+ File.separator, "TECServerRulesConfig.dat", -335418367);
		for (int uid = 1; uid <= 2; uid++) {
			RulesEngineConfigData data = new RulesEngineConfigData();
			data.setOID(7L);
			data.setUID(uid);
			data.setSubtaskName("rules " + uid);
			assertEquals(0, store.setConfigData(7L, data));
		}
		assertEquals(1L, store.getConfigData(7L, "rules 1").getUID());
		assertEquals(2L, store.getConfigData(7L, "rules 2").getUID());
	}

	@Test
	public void cliImportsARuleBaseIntoTheEngine() throws Exception
	{
		// the server with the engine and its console gateway on a free port
		int port = ServerBehindGate.freePort();
		File root = serverRoot(port);
		Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), new File(root, "server.txt"),
			TECRulesEngineJobTest.class.getName(), "console", "TWGBaseExtension.TWGExt", "TECRulesExtension.TWGExt");
		try {
			File rb = ruleBase("clirb", true);
			String said = cli(port, "localhost\nconsole\nconsole\nI\n" + rb.getPath() + "\ndisk rules\n0\nG\nQ\n", "\tName: clirb\n");
			assertTrue(said, said.contains("Rule Base - \n\tName: clirb\n\tDescription: disk rules\n\tOrigin: " + rb.getPath() + "\n"));
		} finally {
			server.destroyForcibly();
		}
	}

	@Test
	public void cliTellsWhenTheRuleBaseListCannotBeHad() throws Exception
	{
		// a server with no rules engine
		int port = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(serverRoot(port), ServerBehindGate.freePort(), "console");
		try {
			String said = cli(port, "localhost\nconsole\nconsole\nG\nQ\n", "> ");  // once logged on
			assertTrue(said, said.contains("Error Retrieving the Rule Base List."));
		} finally {
			server.destroyForcibly();
		}
	}

	/**
	 * The console's side in a process on the server's hub: "configure &lt;rule base folder&gt;
	 * &lt;engine port&gt; &lt;observer port&gt;" imports the rule base, saves a configuration of it
	 * (Save As in the configuration window) and adds the server's own system (Add System), printing
	 * its ID once online; "status &lt;system&gt;" prints the engine's and the observer's status there;
	 * "tec" prints the events that the "All TEC Events" filter shows in the event log.
	 */
	public static class Console
	{
		public static void main(String[] args) throws Exception
		{
			ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
			ServiceNode console = new ServiceNode();
			if (args[0].equals("configure")) {
				assertEquals(0L, add(console, "disk", new File(args[1])).ReturnCode());
				TecRulesCmdGetRBList list = new TecRulesCmdGetRBList();
				list.encode();
				console.SendCommand(list);
				TecRulesRspGetRBList index = new TecRulesRspGetRBList();
				index.decode(list);
				RulesEngineConfigData data = new RulesEngineConfigData();
				data.setSubtaskName("Disk rules");
				data.setRuleBaseInfo(index.getRuleBaseInfoIndex().getRuleBaseInfoByName("disk"));
				data.setRuleEngineEnabled(true);
				data.setEnginePort(Integer.parseInt(args[2]));
				data.setObserverPorts(args[3]);
				System.out.println("saved " + new TecRulesCmdCreateConfigSubtask(data, false).send(console));
				console.SendCommand(new NativeManagedObjectAddObject("server", "TCPIP", "127.0.0.1", 0L));
				for (int i = 0; i < 600; i++, Thread.sleep(100)) {
					FindObjectByAttribCmd find = new FindObjectByAttribCmd("com.syrerio.twg.engine.TWGNativeManagedObject",
						new String[] { "NativeMO.path" }, new DataValue[] { new TWGString("TCPIP::127.0.0.1") });
					console.SendCommand(find);
					LongValueSet ids = find.getMatchingIDs();
					if (ids != null && ids.Length() > 0) {
						System.out.println("system " + ids.GetValue(0));
						break;
					}
				}
			} else if (args[0].equals("status")) {
				ConfigDataId id = new ConfigDataId();
				id.setOID(Long.parseLong(args[1]));
				TecRulesCmdGetStatus cmd = new TecRulesCmdGetStatus();
				cmd.encode(id);
				console.SendCommand(cmd);
				TecRulesRspGetStatus rsp = new TecRulesRspGetStatus();
				DistConfigStatusRecord rec = rsp.decode(cmd) == 0 ? rsp.getDistConfigStatusRecord() : null;
				for (int i = 0; rec != null && i < rec.getStatusRecordIds().length; i++)
					System.out.println("status engine=" + rec.getStatusRecord(rec.getStatusRecordIds()[i]).getRuleEngineStatus()
						+ " observer=" + rec.getStatusRecord(rec.getStatusRecordIds()[i]).getEventObserverStatus());
			} else {
				TWGGetEventFilterHandlesCommand filters = new TWGGetEventFilterHandlesCommand(Locale.US);
				console.SendCommand(filters);
				for (Object h : filters.getHandles())
					if (((TWGEventFilterHandle)h).getName().equals("All TEC Events")) {
						TWGGetPartialEventsCommand log = new TWGGetPartialEventsCommand(Locale.US, 100, 0,
							new TWGEventLogFilter(((TWGEventFilterHandle)h).getKey(), null));
						console.SendCommand(log);
						Vect events = log.getEvents();
						for (int i = 0; i < events.size(); i++)
							System.out.println(((TWGPartialEvent)events.elementAt(i)).getType() + ": "
								+ ((TWGPartialEvent)events.elementAt(i)).getText());
					}
			}
			System.exit(0);
		}
	}

	/** Runs a program of the test class path in the root and hub; what it printed. */
	private static String run(File root, int hub, String mainClass, String... args) throws Exception
	{
		File out = File.createTempFile("run", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, mainClass, args);
		assertTrue(p.waitFor(90, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	/** The status lines of the system once they hold the part (60 tries). */
	private static String status(File root, int hub, String system, String part) throws Exception
	{
		String said = "";
		for (int i = 0; i < 60 && !said.contains(part); i++, Thread.sleep(500))
			said = run(root, hub, Console.class.getName(), "status", system);
		return said;
	}

	@Test
	public void configurationTakesTheRuleBaseToTheSystemWhereTheEngineRunsAndReportsItsStatus() throws Exception
	{
		File root = ServerBehindGate.transport(Files.createTempDirectory("twgtecrun").toFile(), "127.0.0.1", ServerBehindGate.udpPortOfBoth());
		// the TEC server's programs of this machine: their stand-ins
		new File(root, "bin/tec").mkdirs();
		for (File f : new File("stubs/bin/tec").listFiles())
			Files.copy(f.toPath(), new File(root, "bin/tec/" + f.getName()).toPath(), java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
		int engine = ServerBehindGate.freePort(), observer = ServerBehindGate.freePort();
		int hub = ServerBehindGate.freePort();
		Process server = ServerBehindGate.startProcess(root, hub, "ipc", "cli", "licensed", "TWGBaseExtension.TWGExt",
			"TWGEventExtension.TWGExt", "TECRulesExtension.TWGExt");
		try {
			File rb = ruleBase("rb" + Long.toString(System.currentTimeMillis(), 36), true);
			String said = run(root, hub, Console.class.getName(), "configure", rb.getPath(), "" + engine, "" + observer);
			assertTrue(said, said.startsWith("saved 0\nsystem "));
			String system = said.substring(said.indexOf("system ") + 7).trim();

			// the configuration dropped on the system (run as dircli runs it)
			said = run(root, hub, CLIClient.class.getName(), "runtask", "-n", "0x" + Long.toHexString(Long.parseLong(system)), "-W", "60", "TEC Event Configurations/Disk rules");
			assertTrue(said, said.contains(".stat.client.0 = {"));
			assertTrue(said, said.contains("}, Complete"));
			said = status(root, hub, system, "engine=STR_ENUM_STARTED observer=STR_ENUM_STARTED");
			assertTrue(said, said.contains("engine=STR_ENUM_STARTED observer=STR_ENUM_STARTED"));

			// a TEC event sent to the observer (as postemsg sends one) shows under the TEC filter
			File cfg = new File(root, "eif.conf");
			Files.write(cfg.toPath(), ("ServerLocation=localhost\nServerPort=" + observer + "\nBufferEvents=NO\n").getBytes(StandardCharsets.ISO_8859_1));
			run(root, hub, TECAgent.class.getName(), "NONTME", "-f", cfg.getPath(), "-m", "Disk C full", "drive=C", "Disk_Full", "test");
			for (int i = 0; i < 40 && !said.contains("TEC.EVENT.Disk_Full: Disk C full"); i++, Thread.sleep(250))
				said = run(root, hub, Console.class.getName(), "tec");
			assertTrue(said, said.contains("TEC.EVENT.Disk_Full: Disk C full"));

			// removing the configuration stops the engine and takes its status away
			run(root, hub, CLIClient.class.getName(), "runtask", "-n", "0x" + Long.toHexString(Long.parseLong(system)), "-W", "60", "%Tivoli|TEC|RemoveConfiguration/TECREMOVECONFIGSUBTASK");
			for (int i = 0; i < 60 && !said.isEmpty(); i++, Thread.sleep(500))
				said = run(root, hub, Console.class.getName(), "status", system);
			assertEquals("", said);
		} finally {
			server.destroyForcibly().waitFor();
			// a tec_rule left running ends once its configuration file is gone
			try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(root.toPath())) {
				files.sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
	}
}
