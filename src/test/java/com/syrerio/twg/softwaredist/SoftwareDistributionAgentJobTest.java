package com.syrerio.twg.softwaredist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.SoftwarePackageEditor.CatPkgInfo;
import com.syrerio.twg.SoftwarePackageEditor.PkgCategoryTask;
import com.syrerio.twg.SoftwarePackageEditor.pkgeditbase.TWGPackageDefinition;
import com.syrerio.twg.cli.CLIClient;
import com.syrerio.twg.engine.RemoteTaskActivatorListener;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDistConfigQueryRecordsCmd;
import com.syrerio.twg.engine.TWGDistConfigRecord;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGStringArray;

/**
 * Software distribution to an agent system, as a user runs it: the server behind the licence step
 * (licensed) with the package and distribution extensions and the CLI, and an agent on 127.0.0.2
 * whose native agent services are the stand-ins of NativeAgent.TWGSubagent, added as a system with
 * dircli mkmo. Packages and categories are added as the console's editors add them (a process of
 * this class on the server's hub); dircli runtask distributes them, which the distribution server
 * in its own JVM streams to the agent's SoftwareDist, and the package's distribution history
 * records each system's outcome. The preferences window's exchange with the push job that its
 * activation on a system starts: the job stores them as the system's record, which reaches the
 * system's agent, and they read back the same. Needs the CLI daemon's port and 127.0.0.2 on the
 * loopback (root).
 */
public class SoftwareDistributionAgentJobTest {

	private static File root, agentRoot;
	private static int hub;
	private static Process server, agent;
	private static String system;

	@BeforeClass
	public static void serverAndAgent() throws Exception {
		int net = ServerBehindGate.udpPortOfBoth();
		root = ServerBehindGate.transport(Files.createTempDirectory("twgswdagent").toFile(), "127.0.0.1", net);
		hub = ServerBehindGate.freePort();
		// the engine's command that starts the distribution server's JVM, in this root and hub
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.start.java=" + new File(System.getProperty("java.home"),
				"bin/java") + " -Dtwg.root=" + root + " -D" + ServiceNodeLocalImplFactory.PORT_PROPERTY + "=" + hub + " -classpath "
				+ System.getProperty("java.class.path") + " {0} {1}\n").replace("\\", "\\\\").getBytes("ISO-8859-1"));
		server = ServerBehindGate.startProcess(root, hub, "cli", "ipc", "licensed", "TWGBaseExtension.TWGExt",
				"TWGSwPackageExtension.TWGExt", "TWGSwDistServerExtension.TWGExt", "TieredManagedObjectExtension.TWGExt");
		agentRoot = ServerBehindGate.transport(Files.createTempDirectory("twgswdagent").toFile(), "127.0.0.2", net);
		Files.copy(new File("runtime/classes/extensions/NativeAgent.TWGSubagent").toPath(),
				new File(agentRoot, "classes/extensions/NativeAgent.TWGSubagent").toPath());
		agent = ServerBehindGate.java(agentRoot, ServerBehindGate.freePort(), new File(agentRoot, "agent.txt"),
				"com.syrerio.twg.agent.TWGAgent");
		for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
			Thread.sleep(100);
		assertTrue(dircli("mkmo", "type=Systems", "ip=127.0.0.2", "name=agent2").endsWith("rc=0"));
		String systems = dircli("system", "ListSystems");
		for (int i = 0; i < 30 && !systems.contains("agent2"); i++, Thread.sleep(500))
			systems = dircli("system", "ListSystems");
		assertTrue(systems, systems.matches("[0-9A-F]+  agent2\nrc=0"));
		system = systems.substring(0, systems.indexOf(' '));
	}

	@AfterClass
	public static void stop() throws Exception {
		// the distribution server's JVM, started by the server
		server.descendants().forEach(ProcessHandle::destroyForcibly);
		server.destroyForcibly().waitFor();
		agent.destroyForcibly().waitFor();
		for (File dir : new File[] { root, agentRoot })
			try (Stream<Path> files = Files.walk(dir.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
	}

	/** Runs dircli; returns what it printed after its header line, and "rc=N" at the end. */
	private static String dircli(String... args) throws Exception {
		return run(CLIClient.class.getName(), args).replaceFirst("(?s).*?-{70}\n", "");
	}

	/** A program of the test class path on the server's hub; what it printed, and "rc=N". */
	private static String run(String main, String... args) throws Exception {
		File out = File.createTempFile("run", ".txt", root);
		Process p = ServerBehindGate.java(root, hub, out, main, args);
		assertTrue(p.waitFor(180, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8") + "rc=" + p.exitValue();
	}

	/** Adds a package of the files (each given as source, then target) as the console does: its block's name. */
	private static String addPackage(String title, String... files) throws Exception {
		ArrayList<String> args = new ArrayList<String>();
		args.add("package");
		args.add(title);
		for (int i = 0; i < files.length; i += 2) {
			Files.write(new File(files[i]).toPath(), ("file " + i).getBytes("UTF-8"));
			args.add(files[i]);
			args.add(files[i + 1]);
		}
		String out = run(SoftwareDistributionAgentJobTest.class.getName(), args.toArray(new String[0]));
		assertTrue(out, out.matches("(?s).*Tivoli\\|TWGSwPkg\\|\\w+\\.blk\n.*rc=0"));
		return out.replaceFirst("(?s).*Tivoli\\|TWGSwPkg\\|(\\w+)\\.blk\n.*", "$1");
	}

	/** The distribution history of the package: per system, its ID and each outcome's state. */
	private static String history(String block) throws Exception {
		return run(SoftwareDistributionAgentJobTest.class.getName(), "history", block);
	}

	/** Distributes the package or category of the title to the agent's system with dircli. */
	private static String distribute(String title) throws Exception {
		return dircli("runtask", "-n", "agent2", "-W", "120", "Software Distribution/" + title + "/Distribute package to {1}");
	}

	@Test
	public void filePackageOfTwoFilesIsInstalledInItsTargetFolder() throws Exception {
		File target = new File(agentRoot, "target");
		String block = addPackage("Two files", new File(root, "a.txt").getPath(), new File(target, "a.txt").getPath(),
				new File(root, "b.txt").getPath(), new File(target, "b.txt").getPath());
		String run = distribute("Two files");
		assertTrue(run, run.contains(".stat.client.0 = {agent2, 0x" + system.toLowerCase() + "}, Complete\n"));
		assertEquals("file 0", new String(Files.readAllBytes(new File(target, "a.txt").toPath()), "UTF-8"));
		assertEquals("file 2", new String(Files.readAllBytes(new File(target, "b.txt").toPath()), "UTF-8"));
		assertEquals(system + " 8202\nrc=0", history(block));
	}

	@Test
	public void categoryOfTwoPackagesInstallsBoth() throws Exception {
		File target = new File(agentRoot, "category");
		String first = addPackage("First", new File(root, "c.txt").getPath(), new File(target, "c.txt").getPath());
		String second = addPackage("Second", new File(root, "d.txt").getPath(), new File(target, "d.txt").getPath());
		assertEquals("rc=0", run(getClass().getName(), "category", "Both", first, second));
		String run = distribute("Both");
		assertTrue(run, run.contains(".stat.client.0 = {agent2, 0x" + system.toLowerCase() + "}, Complete\n"));
		assertTrue(new File(target, "c.txt").isFile() && new File(target, "d.txt").isFile());
		assertEquals(system + " 8202\nrc=0", history(first));
		assertEquals(system + " 8202\nrc=0", history(second));
	}

	@Test
	public void packageWhoseFileWasRemovedFails() throws Exception {
		File target = new File(agentRoot, "removed");
		String block = addPackage("Removed", new File(root, "e.txt").getPath(), new File(target, "e.txt").getPath());
		assertTrue(new File(root, "SwDistPk/" + block + ".blk").delete());
		String run = distribute("Removed");
		assertTrue(run, run.contains(".stat.client.0 = {agent2, 0x" + system.toLowerCase() + "}, Failed error\n"));
		assertEquals(system + " 8204\nrc=0", history(block));
	}

	@Test
	public void preferencesPushedToTheSystemAreReadBack() throws Exception {
		String prefs = "Always.Use.Streaming=0\nLimit.Streaming.Bandwidth=1\nStreaming.Bandwidth=128\n";
		assertEquals("pushed 0\n" + prefs + "rc=0", run(getClass().getName(), "prefs", system, prefs));
		String kept = new String(Files.readAllBytes(new File(agentRoot, "data/dcfgmgr.dat").toPath()), "ISO-8859-1");
		for (int i = 0; i < 50 && !kept.contains("Streaming.Bandwidth=128"); i++, Thread.sleep(200))
			kept = new String(Files.readAllBytes(new File(agentRoot, "data/dcfgmgr.dat").toPath()), "ISO-8859-1");
		assertTrue(kept, kept.contains("Always.Use.Streaming=0") && kept.contains("Streaming.Bandwidth=128"));
	}

	private static final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

	/**
	 * The console's side on the server's hub: "package title (source target)..." adds a package
	 * as the package editor does, "category title block..." a category of the packages,
	 * "history block" prints the package's history, "prefs system entries" plays the preferences
	 * window on the system: it opens (its activation starts the push job, which says it is ready),
	 * saves the entries through the job, as it sends them when its own record update does not go
	 * through (the job's result printed), and reads them back as it does when opened again.
	 */
	public static void main(String[] args) throws Exception {
		ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		ServiceNode console = new ServiceNode((String) null, true, false) {
			public boolean CommandReceived(Command cmd) {
				received.add(cmd);
				cmd.SetReturnCode(0L);
				return true;
			}
		};
		if (args[0].equals("package")) {
			TWGPackageDefinition def = new TWGPackageDefinition();
			for (int i = 2; i < args.length; i += 2)
				def.addFile(args[i], args[i + 1]);
			Command add = new Command(1L);
			add.SetDestinationAddress("TWGPackageTaskServer");
			add.SetTimeOut(120000);
			add.AddObjectAsInputParm(args[1]);
			add.AddObjectAsInputParm(def.toString().toCharArray());
			add.AddObjectAsInputParm(Integer.valueOf(0));
			console.SendCommand(add);
			System.out.println(add.GetObjectFromOutputParm(0));
		} else if (args[0].equals("category")) {
			ArrayList<CatPkgInfo> pkgs = new ArrayList<CatPkgInfo>();
			for (int i = 2; i < args.length; i++)
				pkgs.add(new CatPkgInfo(args[i]));
			new PkgCategoryTask(args[1], pkgs, false, false, true, console);
		} else if (args[0].equals("history")) {
			long toid = TWGRemoteTaskManager.getToid(console, "Tivoli|TWGSwPkg|" + args[1] + ".blk");
			byte[] data = TWGRemoteTaskManager.getSubtaskData(console, toid, "distributeHistorySubtask");
			for (DistributionStatus s : DistributionStatus.GetDistStatArray(data))
				System.out.println(Long.toHexString(s.getMoid()).toUpperCase() + " " + s.getStatus());
		} else {
			preferences(console, Long.parseLong(args[1], 16), args[2].split("\n"));
		}
		System.exit(0);
	}

	private static void preferences(ServiceNode console, long moid, String[] entries) throws Exception {
		String task = "Tivoli|TWGSwDistribution|TWGSwDistServer";
		LongValueSet moids = new LongValueSet();
		moids.InsertValue(moid);
		TWGRemoteTaskManager.activateSubtask(console, 1L, TWGRemoteTaskManager.getToid(console, task), task, "preferencesSubtask",
				moids, new LongValueSet(), new RemoteTaskActivatorListener() {
					public void taskActivationComplete(long rc, long localId, long remoteId, String taskId, long toid,
							String subtaskId, LongValueSet moid, LongValueSet foid) {
						received.add(Long.valueOf(remoteId));
					}
					public void taskActivationEnded(int reason, long activationId) {
					}
				});
		// the window tells the distribution server its activation; the job says it is ready
		Command open = new Command(96L);
		open.SetDestinationAddress("TWGSwDistServer");
		byte[] id = new byte[8];
		IntelByteBuffer.WriteLong64(id, (Long) received.poll(60, TimeUnit.SECONDS), 0);
		open.AddInputParm(id);
		console.SendCommand(open);
		Command ready = (Command) received.poll(60, TimeUnit.SECONDS);
		// the user's changes, then OK: the entries' count and the entries
		Thread.sleep(2000);
		TWGStringArray prefs = new TWGStringArray(entries);
		byte[] data = new byte[prefs.writeDataValueLength()];
		prefs.writeDataValue(data, 0);
		byte[] count = new byte[4];
		IntelByteBuffer.WriteULONG(count, prefs.getLength(), 0);
		Command save = new Command(6L);
		save.AttachInputParm(count);
		save.AttachInputParm(data);
		save.SetDestinationAddress(ready.DestinationAddress());
		console.SendAsynchCommand(save);
		Command result = (Command) received.poll(120, TimeUnit.SECONDS);
		System.out.println("pushed " + IntelByteBuffer.ReadULONG(result.InputParm(2), 0));
		// opened again, the window reads the system's preferences
		TWGDistConfigQueryRecordsCmd query = new TWGDistConfigQueryRecordsCmd("SwDistPref", moid);
		console.SendCommand(query);
		TWGStringArray read = new TWGStringArray();
		read.readDataValue(query.getRecord(0).getRecordData(), 4);
		for (int i = 0; i < read.getLength(); i++)
			System.out.println(read.getValueAt(i));
	}
}
