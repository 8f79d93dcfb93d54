package com.syrerio.twg.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.engine.CertMgrCLI;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.tools.JobToolsTest;

/**
 * dircli as a user runs it: the CLIClient program, started with -Dtwg.root as the README says,
 * sends its command to the server process's CLI socket daemon and prints what the command
 * writes; its exit code is the command's return code. One command per CLI bundle the server
 * registers, the extensions' bundles included.
 */
public class CLIClientTest {

	private static File root;
	private static int hub;
	private static Process server;

	/** An agent on another loopback address, which answers the server's network manager. */
	private static File agentRoot;
	private static Process agent;

	/** The UDP port of the network transports: the server's on 127.0.0.1, an agent's on 127.0.0.2. */
	private static int net;

	@BeforeClass
	public static void server() throws Exception {
		net = ServerBehindGate.udpPortOfBoth();
		root = root("127.0.0.1");
		// an installation's JRE is the one certmgr's keytool comes from
		Files.createSymbolicLink(new File(root, "jre").toPath(), new File(System.getProperty("java.home")).toPath());
		hub = ServerBehindGate.freePort();
		server = ServerBehindGate.startProcess(root, hub, "cli", "ipc", "TWGBaseExtension.TWGExt",
				"TWGEventExtension.TWGExt", "TWGMonTaskExtension.TWGExt", "TWGProcManExtension.TWGExt",
				"TWGSwPackageExtension.TWGExt", "TieredManagedObjectExtension.TWGExt");
		agentRoot = root("127.0.0.2");
		agent = ServerBehindGate.java(agentRoot, ServerBehindGate.freePort(), new File(agentRoot, "agent.txt"),
				"com.syrerio.twg.agent.TWGAgent");
		for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
			Thread.sleep(100);
	}

	/** An installation root whose network transport (datagrams only) binds to the address. */
	private static File root(String address) throws Exception {
		File dir = ServerBehindGate.transport(Files.createTempDirectory("twgdircli").toFile(), address, net);
		// the shipped security module: servers and agents exchange public keys through it
		new File(dir, "secmods").mkdirs();
		Files.copy(new File("runtime/secmods/TWGIPCSecMod01.secmod").toPath(), new File(dir, "secmods/TWGIPCSecMod01.secmod").toPath());
		return dir;
	}

	@AfterClass
	public static void stop() throws Exception {
		server.destroyForcibly().waitFor();
		agent.destroyForcibly().waitFor();
		delete(root);
		delete(agentRoot);
	}

	private static void delete(File dir) throws Exception {
		try (Stream<Path> files = Files.walk(dir.toPath())) {
			files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	/** Runs dircli; returns what it printed after its header line, and "rc=N" at the end. */
	private static String dircli(String... args) throws Exception {
		File out = File.createTempFile("dircli", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, CLIClient.class.getName(), args);
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// the header ends with a line of dashes (a local -f file's size is printed before it)
		String header = "-".repeat(70) + "\n";
		assertTrue(text, text.contains("User: " + System.getProperty("user.name") + "\n") && text.contains(header));
		return text.substring(text.indexOf(header) + header.length()) + "rc=" + p.exitValue();
	}

	@Test
	public void groupCommandsCreateListAndDeleteGroups() throws Exception {
		assertEquals("rc=0", dircli("mkgp", "-T", "%Tivoli|Engine|DiscoverAllTask", "Discovery"));
		String all = dircli("lsgp");
		assertTrue(all, all.contains("All Managed Objects\n") && all.contains("Discovery\n") && all.endsWith("rc=0"));
		String one = dircli("lsgp", "-l", "Discovery");
		assertTrue(one, one.contains("GP.type = Task") && one.contains("GP.definition = {'Discover All Managed Objects'}"));
		assertEquals("rc=0", dircli("rmgp", "Discovery"));
		assertTrue(dircli("lsgp", "Discovery").endsWith("rc=21"));
	}

	@Test
	public void groupAndManagedObjectCommandsTargetTheNamesOfAClientFile() throws Exception {
		// dircli hands the file to the server when the command asks for it
		File names = new File(root, "groups.txt");
		Files.write(names.toPath(), "All Managed Objects\n".getBytes("UTF-8"));
		assertEquals("All Managed Objects\nrc=0", dircli("lsgp", "-f", names.getPath()));
		String missing = dircli("lsmo", "-f", new File(root, "missing.txt").getPath());
		assertTrue(missing, missing.contains("could not be loaded") && missing.endsWith("rc=10"));
	}

	/** Runs lsmo until its list of names contains the name or not, as asked. */
	private static String lsmo(String name, boolean listed) throws Exception {
		String list = dircli("lsmo");
		for (int i = 0; i < 30 && list.contains(name + "\n") != listed; i++, Thread.sleep(500))
			list = dircli("lsmo");
		return list;
	}

	/** Removes every managed object with rmmo. */
	private static String removeAll() throws Exception {
		String list = dircli("lsmo");
		assertEquals("rc=0", dircli("rmmo", "-n", list.substring(0, list.lastIndexOf('\n')).replace('\n', ',')));
		return lsmo("", false);
	}

	/** Adds the agent's system as agent2; returns its ID as the system bundle lists it. */
	private static String addAgentSystem() throws Exception {
		assertEquals("rc=0", dircli("mkmo", "type=Systems", "ip=127.0.0.2", "name=agent2"));
		// the system object comes once the network manager has the agent's answer
		String list = lsmo("agent2", true);
		assertTrue(list, list.contains("agent2\n"));
		String systems = dircli("system", "ListSystems");
		assertTrue(systems, systems.matches("[0-9A-F]+  agent2\nrc=0"));
		return systems.substring(0, systems.indexOf(' '));
	}

	@Test
	public void managedObjectCommandsAddChangeRemoveAndDiscoverTheSystemOfAnAgent() throws Exception {
		addAgentSystem();
		assertEquals("rc=0", dircli("chmo", "-n", "agent2", "MO.name=agent2b"));
		assertTrue(lsmo("agent2b", true).contains("agent2b\n"));
		// the same address again: its agent's unique id names the system made before
		String again = dircli("mkmo", "type=Systems", "ip=127.0.0.2");
		assertTrue(again, again.contains("exists already") && again.endsWith("rc=57"));
		assertEquals("rc=0", removeAll());
		// discovery finds the agent again, under its system's name
		assertEquals("rc=0", dircli("discover", "-t", "Agent Systems"));
		String list = lsmo("", true);
		assertTrue(list, list.matches("[^\n]+\nrc=0"));
		assertEquals("rc=0", removeAll());
	}

	@Test
	public void lsmoPassesTheNonMatchesOfAGroupBeforeAndOnToALaterOr() throws Exception {
		addAgentSystem();
		assertEquals("agent2\nrc=0", dircli("lsmo", "-w", "((MO.name=x) AND MO.name=x) OR MO.name=agent2"));
		assertEquals("rc=0", removeAll());
	}

	@Test
	public void serverPushesItsPublicKeyToTheAgentItFinds() throws Exception {
		// an agent of its own (beside the class's on 127.0.0.2), with no key of the server yet
		File agentRoot = root("127.0.0.3");
		Process agent = ServerBehindGate.java(agentRoot, ServerBehindGate.freePort(), new File(agentRoot, "agent.txt"),
				"com.syrerio.twg.agent.TWGAgent");
		try {
			for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
				Thread.sleep(100);
			assertEquals("rc=0", dircli("mkmo", "type=Systems", "ip=127.0.0.3", "name=agent3"));
			lsmo("agent3", true);
			// the agent lists its SecMgr: the server sends it its public key; the system can be secured
			String mo = dircli("lsmo", "-l", "agent3");
			for (int i = 0; i < 30 && !mo.contains("MO.secunsecsupport = true"); i++, Thread.sleep(500))
				mo = dircli("lsmo", "-l", "agent3");
			assertTrue(mo, mo.contains("MO.secunsecsupport = true") && mo.contains("MO.AgentType = Director_Agent"));
			assertEquals(1, new File(agentRoot, "data").list((d, n) -> n.endsWith(".PUB")).length);
		} finally {
			removeAll();
			agent.destroyForcibly().waitFor();
			delete(agentRoot);
		}
	}

	@Test
	public void lsbundleListsTheExtensionsBundles() throws Exception {
		String out = dircli("lsbundle");
		for (String cmd : new String[] { "cli/lsbundle", "group/mkgp", "task/runtask", "server/listobjects",
				"user/listusers", "system/listsystems", "certmgr/certmgr", "scheduler/listjobs", "event/listevents",
				"monitor/listthresholds", "procmon/createpmtask" })
			assertTrue(cmd + ": " + out, out.contains(cmd + "\n"));
	}

	@Test
	public void taskCommandsListTheTaskLibrary() throws Exception {
		String out = dircli("lstask");
		assertTrue(out, out.contains("Discover All Managed Objects\n") && out.contains("Process Management/Process Tasks\n"));
		String run = dircli("runtask", "-W", "10", "Discover All Managed Objects");
		assertTrue(run, run.matches("(?s)Execution ID = \\d+\n.*\\.stat = Complete\n.*rc=0"));
	}

	@Test
	public void lstaskManPageIsShownInTheTranslatedLanguages() throws Exception {
		// its trailer is formatted with the product name; the braces of its example output are text
		for (Locale loc : new Locale[] { Locale.TAIWAN, Locale.GERMAN, new Locale("es"), Locale.FRENCH, Locale.JAPANESE,
				Locale.KOREAN }) {
			StringWriter out = new StringWriter();
			assertEquals(0, new TaskBundle().lstask(loc, new String[] { "--help" }, new String[0], out, out, null));
			assertTrue(loc + ": " + out, out.toString().contains("ST.1.exec.1.stat.client.0 = {Sys1, 0x1A}, "));
		}
	}

	@Test
	public void taskCommandsNameSubtasksByTheirPathRootFirstAndTheirBundlesMenuTexts() throws Exception {
		assertEquals("rc=0", dircli("procmon", "CreatePMTask", "Mail server", "smtpd+s"));
		String subtask = "Process Management/Process Monitors/Mail server/Delete";
		String list = dircli("lstask", "-l");
		// a "Bundle:key" menu text is read from that bundle, not printed as "*Bundle:key*"
		assertTrue(list, list.contains(" = " + subtask + "\n") && list.contains("/Log All Events/Show Implementations\n")
				&& !list.contains("*"));
		assertTrue(dircli("lstask", "-s", subtask).endsWith("rc=0"));
		// the server bundle brackets the same path, root first
		String tasks = dircli("server", "ListNoninteractiveTasks");
		assertTrue(tasks, tasks.contains("\t[Process Management][Process Monitors][Mail server]") && tasks.endsWith("rc=0"));
	}

	@Test
	public void userBundleChangesAnAccountsAttributes() throws Exception {
		String set = dircli("user", "ModifyUserAttributes", "$$DEFAULT$$", "email=ops@example.org");
		assertTrue(set, set.contains("User.email:\tops@example.org") && set.endsWith("rc=0"));
		String list = dircli("user", "ListUsers", "-r");
		assertTrue(list, list.matches("(?s).*NAME\\.+\\$\\$DEFAULT\\$\\$\\s+SUPERUSER\\.+false\\s.*"));
		assertTrue(list, list.contains("EMAIL.........ops@example.org"));
		// a super user's attributes are the system's, not the product's
		assertTrue(dircli("user", "ModifyUserAttributes", "root", "email=x@example.org").endsWith("rc=1"));
	}

	@Test
	public void procmonBundleCreatesAndAppliesAProcessMonitorTask() throws Exception {
		assertEquals("rc=0", dircli("procmon", "CreatePMTask", "Web server", "httpd+s+e", "sshd+f3"));
		String list = dircli("procmon", "ListPMTasks");
		assertTrue(list, list.matches("(?s).*[0-9A-F]+  Web server\n.*rc=0"));
		String task = list.replaceAll("(?s).*?([0-9A-F]+)  Web server\n.*", "$1");
		String system = addAgentSystem();
		// sent to the system's monitor service, which only a native agent has
		assertEquals("Error: task apply failed to system" + system + "\nrc=0", dircli("procmon", "ApplyPMTask", task, system));
		// the server sends the removal of the system's monitors
		String removed = dircli("runtask", "-n", "agent2", "-W", "5", "Process Management/Remove Process Monitors");
		assertTrue(removed, removed.contains(".stat.client.0 = {agent2, 0x" + system.toLowerCase() + "}") && removed.endsWith("rc=0"));
		assertEquals("rc=0", removeAll());
	}

	@Test
	public void eventBundleListsFiltersAndActions() throws Exception {
		String filters = dircli("event", "ListFilters", "-t");
		assertTrue(filters, filters.contains("All Events\n") && filters.contains("Critical Events\n"));
		assertTrue(dircli("event", "ListEventActionPlans", "-t").contains("Log All Events"));
	}

	@Test
	public void eventBundleTakesFilterNamesAfterItsOwnF() throws Exception {
		assertTrue(dircli("event", "ListEvents", "-f", "Critical Events").endsWith("rc=0"));
		assertEquals("rc=0", dircli("event", "CreateEventActionPlan", "Critical plan", "-f", "Critical Events",
				"Add to the Event Log"));
		assertTrue(dircli("event", "ListEventActionPlans", "-t").contains("Critical plan\n"));
	}

	@Test
	public void monitorBundleListsThresholdTasks() throws Exception {
		assertEquals("No resource monitor threshold tasks availablerc=0", dircli("monitor", "ListThresholds"));
	}

	@Test
	public void schedulerBundleListsScheduledJobs() throws Exception {
		File out = new File(root, "jobs.txt");
		Process console = ServerBehindGate.java(root, hub, out, JobToolsTest.class.getName(), "Nightly discovery");
		assertTrue(console.waitFor(60, TimeUnit.SECONDS));
		String id = Long.toHexString(Long.parseLong(new String(Files.readAllBytes(out.toPath()), "UTF-8").trim()));
		String jobs = dircli("scheduler", "ListJobs");
		assertTrue(jobs, jobs.contains("\n" + id + "\tNightly discovery"));
		assertTrue(dircli("scheduler", "GetJobStatus", id).contains("Job status : " + id));
	}

	@Test
	public void certmgrGeneratesAKeyWhoseRequestIsExported() throws Exception {
		// generated into the keystore; there is no tier-1 system to hand it to
		assertEquals("rc=58", dircli("certmgr", "-g"));
		File csr = new File(root, "director.csr");
		assertEquals("rc=0", dircli("certmgr", "-e", "-c", csr.getPath()));
		assertTrue(new String(Files.readAllBytes(csr.toPath()), "UTF-8").startsWith("-----BEGIN NEW CERTIFICATE REQUEST-----"));
		// the request file is never overwritten
		assertEquals("rc=56", dircli("certmgr", "-e", "-c", csr.getPath()).replaceAll("(?s).*rc=", "rc="));
	}

	@Test
	public void certmgrGeneratesForTheSystemsAndInstallsARootCA() throws Exception {
		File ca = new File(root, "ca.pem");
		Process keytool = new ProcessBuilder(new File(root, "jre/bin/keytool").getPath(), "-genkeypair", "-alias", "ca",
				"-keyalg", "RSA", "-dname", "CN=Test CA", "-keystore", new File(root, "ca.jks").getPath(),
				"-storepass", "secret1", "-keypass", "secret1").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		keytool = new ProcessBuilder(new File(root, "jre/bin/keytool").getPath(), "-exportcert", "-rfc", "-alias", "ca",
				"-keystore", new File(root, "ca.jks").getPath(), "-storepass", "secret1", "-file", ca.getPath()).inheritIO().start();
		assertEquals(0, keytool.waitFor());
		addAgentSystem();
		// a system is there: the new certificate is read back for the tier-1 systems among them
		assertEquals("rc=0", dircli("certmgr", "-g"));
		assertFalse(new File(root, "data/cim/keystore/" + CertMgrCLI.tmpKeystoreFileName).exists());
		assertEquals("rc=0", dircli("certmgr", "-s", "-c", ca.getPath()));
		assertEquals("rc=0", removeAll());
	}

	@Test
	public void swpkgChecksTheUpdatePackageItIsToImport() throws Exception {
		// the command asks dircli for its working directory before it looks at the file
		File bom = new File(root, "update.xml");
		Files.write(bom.toPath(), "<notAnUpdate/>".getBytes("UTF-8"));
		String bad = dircli("swpkg", "impuapkg", "-x", bom.getPath());
		// a file that is no update package of the maker's fails the security check
		assertTrue(bad, bad.contains("was not generated by") && bad.endsWith("rc=51"));
		String missing = dircli("impuapkg", "-x", new File(root, "missing.xml").getPath());
		assertTrue(missing, missing.contains("the file could not be found") && missing.endsWith("rc=52"));
	}
}
