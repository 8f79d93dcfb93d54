package com.syrerio.tec.aim.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.tec.aim.common.RuleBaseInfo;
import com.syrerio.tec.aim.common.TecRulesCmdAddRB;
import com.syrerio.tec.aim.common.TecRulesCmdGetRBList;
import com.syrerio.tec.aim.common.TecRulesRspAddRB;
import com.syrerio.tec.aim.common.TecRulesRspGetRBList;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The TEC rules engine behind the licence step. Without Application.TECRulesEngine.Enabled the
 * extension makes the configuration tasks but not the rules engine task; the engine itself (as its
 * main starts it) takes in the rule bases the console imports, to distribute them later (the
 * external rule engine that runs them on the target systems is not part of the product here).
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
}
