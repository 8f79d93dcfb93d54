package com.syrerio.twg.procman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.shell.InvertedShellWrapper;
import org.apache.sshd.server.shell.ProcessShell;
import org.junit.Assume;
import org.junit.Test;

import com.syrerio.snmp.SnmpAsn1;
import com.syrerio.twg.alertmgr.ReadFile;
import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectActionListener;
import com.syrerio.twg.engine.TWGPersistentObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.snmp.LoopbackAgent;
import com.syrerio.twg.snmp.TWGSNMPDevice;
import com.syrerio.twg.tier.TieredManagedObject;

/**
 * Process management of an agentless system reached by SSH, in the server behind the licence
 * step: the console's poll lists the system's processes, its signal kills one, and a command
 * run through the execute API gives back its output; an SNMP device's processes are listed from
 * its host resources MIB. The publishing server of the process monitors' event types runs when the
 * server starts.
 */
public class ProcessManagementJobTest {

	/** The SSH system's address (any loopback address; the tier object uses the SSH port 22). */
	private static final String HOST = "127.0.22.22";

	/**
	 * The server's side, a process of its own: prints what the console's commands bring back; with
	 * "monitor", a server without the event server saves a process monitor task and ends; with
	 * "events", the server starts again with the event server and runs until its input closes.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length > 0 && args[0].equals("monitor")) {
			ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGProcManExtension.TWGExt");
			ProcMonPacket web = new ProcMonPacket();
			web.setExecutable("httpd");
			System.out.println("created " + ProcMonAPI.createProcessMonitorTask("Web server", new ProcMonPacket[] { web }));
			TWGPersistentObject.enableAsyncWrites(false);
			System.exit(0);
		}
		if (args.length > 0 && args[0].equals("events")) {
			ServerBehindGate.start("TWGBaseExtension.TWGExt", "TWGEventExtension.TWGExt", "TWGProcManExtension.TWGExt");
			while (System.in.read() >= 0)
				;
			System.exit(0);
		}
		if (args.length > 0 && (args[0].equals("snmp") || args[0].equals("services"))) {
			ServerBehindGate.start("TWGSNMPDeviceExtension.TWGExt", "TWGProcManExtension.TWGExt");
			((TWGDefaultTask) TWGTask.getTask("Tivoli|ProcMan")).serverActivate();
			// a device whose host resources MIB lists its running programs
			LoopbackAgent agent = new LoopbackAgent("public").put("1.3.6.1.2.1.1.1.0", "Test agent")
					.put("1.3.6.1.2.1.25.4.2.1.2.4242", "httpd").put("1.3.6.1.2.1.25.4.2.1.4.4242", "/usr/sbin/httpd")
					.put("1.3.6.1.2.1.25.4.2.1.5.4242", "-k start")
					.putInt("1.3.6.1.2.1.25.5.1.1.1.4242", SnmpAsn1.INTEGER, 1200)
					.putInt("1.3.6.1.2.1.25.5.1.1.2.4242", SnmpAsn1.INTEGER, 2048);
			TWGSNMPDevice device = new TWGSNMPDevice(agent.address, "public", 0);
			if (args[0].equals("services")) {
				// a service of the LAN Manager MIB, as a Windows agent lists it (state 1: active)
				agent.put("1.3.6.1.4.1.77.1.2.3.1.1.7.83.112.111.111.108.101.114", "Spooler")
						.putInt("1.3.6.1.4.1.77.1.2.3.1.3.7.83.112.111.111.108.101.114", SnmpAsn1.INTEGER, 1);
				Command first = poll(new ServiceNode(), device.ObjectID(), 0);
				Command second = poll(new ServiceNode(), device.ObjectID(), IntelByteBuffer.ReadULONG(first.OutputParm(0), 0));
				System.out.println("records " + (first.NumOutputParms() - 1) + " then " + (second.NumOutputParms() - 1));
				System.exit(0);
			}
			System.out.println("listed " + listed(new ServiceNode(), device.ObjectID(), 4242));
			agent.close();
			System.exit(0);
		}
		ServerBehindGate.start("TieredManagedObjectExtension.TWGExt", "TWGProcManExtension.TWGExt");
		((TWGDefaultTask) TWGTask.getTask("Tivoli|ProcMan")).serverActivate();

		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost(HOST);
		sshd.setPort(22);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && "secret".equals(password));
		// as an OpenSSH server, a command keeps running when the client closes its channel
		sshd.setCommandFactory((channel, command) -> new InvertedShellWrapper(new ProcessShell("/bin/sh", "-c", command) {
			public void destroy(ChannelSession c) {
			}
		}));
		sshd.start();

		TieredManagedObject mo = new TieredManagedObject("sshhost", InetAddress.getByName(HOST), (byte) 2,
				new AttributeHintList(new String[0], new int[0], new String[0]));
		final LinkedBlockingQueue<Integer> access = new LinkedBlockingQueue<Integer>();
		mo.requestAccess("root", "secret", null, new TWGManagedObjectActionListener() {
			public void actionResultNofication(TWGManagedObject o, Object id, int rc) {
				access.add(rc);
			}
		});
		System.out.println("access " + access.poll(60, TimeUnit.SECONDS));
		long moid = mo.getObjectID();

		ServiceNode console = new ServiceNode();
		Process sleeper = new ProcessBuilder("sleep", "300").start();
		System.out.println("listed " + listed(console, moid, sleeper.pid()));

		// the console's signal: group 1, signal 4 (kill), the row key, the target
		Command kill = new Command(ProcManTaskFrame.SIGNAL_CMD);
		kill.AddInputParm(ulong(1));
		kill.AddInputParm(ulong(4));
		IntelByteBuffer key = new IntelByteBuffer(4);
		key.WriteLONG((int) sleeper.pid());
		kill.AddInputParm(key.GetBuffer());
		kill.AddInputParm(ulong(moid));
		kill.SetDestinationAddress("ProcManServer");
		console.SendCommand(kill);
		System.out.println("killed " + sleeper.waitFor(20, TimeUnit.SECONDS));

		com.syrerio.twg.procman.api.ExecuteCommandAPI exec = new com.syrerio.twg.procman.api.ExecuteCommandAPI();
		exec.setDestinationMoid(moid);
		exec.setCommandLine("echo hello");
		exec.setCapture(true);
		exec.setTimeout(30);
		exec.buildCommandLine();
		exec.SetTimeOut(60000);
		console.SendCommand(exec);
		System.out.println("exec rc=" + exec.getExecRC() + " out=" + new String(exec.getOutput(), "UTF-8").trim());

		console.Close();
		sshd.stop(true);
		System.exit(0);
	}

	/** Polls the process list as the console does, for the changes after the given update time. */
	private static Command poll(ServiceNode console, long moid, long since) throws Exception {
		Command refresh = new Command(ProcManTaskFrame.REFRESH_CMD);
		refresh.AddInputParm(ulong(0x12000));
		refresh.AddInputParm(ulong(since));
		refresh.AddInputParm(ulong(moid));
		refresh.SetDestinationAddress("ProcManServer");
		refresh.SetTimeOut(60000);
		console.SendCommand(refresh);
		return refresh;
	}

	/** Polls the process list as the console does and tells whether the pid is among the rows. */
	private static boolean listed(ServiceNode console, long moid, long pid) throws Exception {
		Command refresh = poll(console, moid, 0);
		for (int i = 1; i < refresh.NumOutputParms(); i++) {
			IntelByteBuffer row = new IntelByteBuffer(refresh.OutputParm(i));
			if (row.ReadUSHORT() == 1 && row.ReadULONG() == pid)
				return true;
		}
		return false;
	}

	private static byte[] ulong(long v) {
		byte[] b = new byte[4];
		IntelByteBuffer.WriteULONG(b, v, 0);
		return b;
	}

	/** The event types published to the event server of the root, as ReadFile dumps them. */
	private static String eventTypes(File root) throws Exception {
		File out = new File(root, "types.txt");
		Process dump = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, ReadFile.class.getName(),
				new File(root, "data/TWGPubEvnt.ini").getPath());
		dump.waitFor(60, TimeUnit.SECONDS);
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	/**
	 * A process monitor task saved while no event server ran has its start, stop and fail event
	 * types published when the server starts again with the event server.
	 */
	@Test
	public void monitoredProcessEventTypesArePublishedAtServerStart() throws Exception {
		File root = Files.createTempDirectory("twgpmpub").toFile();
		int hub = ServerBehindGate.freePort();
		Process first = ServerBehindGate.java(root, hub, new File(root, "first.txt"), getClass().getName(), "monitor");
		assertTrue(first.waitFor(120, TimeUnit.SECONDS));
		String printed = new String(Files.readAllBytes(new File(root, "first.txt").toPath()), "UTF-8");
		assertTrue(printed, printed.contains("created " + ProcMonAPI.SUCCESS + "\n"));
		Process second = ServerBehindGate.java(root, hub, new File(root, "second.txt"), getClass().getName(), "events");
		try {
			String types = "";
			for (int i = 0; i < 120 && !types.contains(".0000002306.HTTPD\u001f"); i++, Thread.sleep(500))
				types = new File(root, "data/TWGPubEvnt.ini").exists() ? eventTypes(root) : "";
			for (String alert : new String[] { "2304", "2305", "2306" })
				assertTrue(types, types.contains("Director.Director Agent.MONPROC.1093223018.000000" + alert + ".HTTPD\u001f"));
		} finally {
			second.destroyForcibly();
		}
	}

	/** The processes of an SNMP device come from its host resources MIB. */
	@Test
	public void processesOfAnSnmpDeviceAreListed() throws Exception {
		// the device's agent answers on the SNMP port 161, which only root may open (CI runs as root)
		Assume.assumeTrue("root".equals(System.getProperty("user.name")));
		File root = Files.createTempDirectory("twgpmsnmp").toFile();
		try {
			File out = new File(root, "server.txt");
			Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, getClass().getName(), "snmp");
			boolean ended = server.waitFor(120, TimeUnit.SECONDS);
			server.destroyForcibly();
			String printed = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(printed, ended);
			assertTrue(printed, printed.contains("listed true\n"));
		} finally {
			Files.walk(root.toPath()).sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}

	/** A second poll of an SNMP device whose processes and services stay the same brings nothing back. */
	@Test
	public void unchangedServicesOfAnSnmpDeviceAreNotSentAgain() throws Exception {
		Assume.assumeTrue("root".equals(System.getProperty("user.name")));
		File root = Files.createTempDirectory("twgpmsvc").toFile();
		try {
			File out = new File(root, "server.txt");
			Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, getClass().getName(), "services");
			boolean ended = server.waitFor(120, TimeUnit.SECONDS);
			server.destroyForcibly();
			String printed = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(printed, ended);
			// the process and the service, then neither
			assertTrue(printed, printed.contains("records 2 then 0\n"));
		} finally {
			Files.walk(root.toPath()).sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}

	@Test
	public void processesOfAnSshSystemAreListedKilledAndRun() throws Exception {
		// the SSH port of the system is 22, which only root may open (CI runs as root)
		Assume.assumeTrue("root".equals(System.getProperty("user.name")));
		File root = Files.createTempDirectory("twgpm").toFile();
		File out = new File(root, "server.txt");
		Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, getClass().getName());
		boolean ended = server.waitFor(150, TimeUnit.SECONDS);
		server.destroyForcibly();
		String printed = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(printed, ended);
		assertTrue(printed, printed.contains("access 0\n"));
		assertTrue(printed, printed.contains("listed true\n"));
		assertTrue(printed, printed.contains("killed true\n"));
		assertTrue(printed, printed.contains("exec rc=0 out=hello\n"));
		assertEquals(printed, 0, server.exitValue());
	}
}
