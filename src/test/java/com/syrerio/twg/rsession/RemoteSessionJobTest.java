package com.syrerio.twg.rsession;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.Assume;
import org.junit.Test;

import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.RemoteTaskActivatorListener;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectActionListener;
import com.syrerio.twg.engine.TWGRemoteTaskManager;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.tier.TieredManagedObject;

/**
 * A remote session on an agentless system reached by SSH, through the remote session server
 * behind the licence step: the console activates the task on the system, joins the session, and
 * text it pastes runs in the system's shell, whose output reaches the console's screen; with the
 * engine's extensions too, TWGTaskLauncher opens the session window on the system.
 */
public class RemoteSessionJobTest {

	/** The SSH system's address (any loopback address; the tier object uses the SSH port 22). */
	private static final String HOST = "127.0.22.24";

	/** The server's side, a process of its own: prints what the console got. */
	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			launcherServer(args[0]);
			return;
		}
		ServerBehindGate.start("TieredManagedObjectExtension.TWGExt", "RemoteSessionExtension.TWGExt");
		TWGTask task = TWGTask.getTask("Tivoli|RemoteSession");
		for (int i = 0; i < 600 && task.getState() != TWGTask.TASK_STATE_STARTED; i++)
			Thread.sleep(50);

		// a shell whose terminal turns the carriage return the session's Enter sends into a new
		// line, as a terminal does (the test server's shell has none)
		SshServer sshd = sshd("echo ready; stdbuf -o0 tr '\\r' '\\n' | /bin/sh");

		TieredManagedObject mo = new TieredManagedObject("sshhost", InetAddress.getByName(HOST), (byte) 2,
				new AttributeHintList(new String[0], new int[0], new String[0]));
		final LinkedBlockingQueue<Integer> access = new LinkedBlockingQueue<Integer>();
		mo.requestAccess("root", "secret", null, new TWGManagedObjectActionListener() {
			public void actionResultNofication(TWGManagedObject o, Object id, int rc) {
				access.add(rc);
			}
		});
		System.out.println("access " + access.poll(60, TimeUnit.SECONDS));

		final LinkedBlockingQueue<Command> screen = new LinkedBlockingQueue<Command>();
		ServiceNode console = new ServiceNode("RSessionConsole") {
			public boolean CommandReceived(Command cmd) {
				screen.add(cmd);
				cmd.SetReturnCode(0L);
				return true;
			}
		};
		final LinkedBlockingQueue<Long> activated = new LinkedBlockingQueue<Long>();
		TWGRemoteTaskManager.activateSubtask(console, 1L, "Tivoli|RemoteSession", "RemoteSession",
				new LongValueSet(new long[] { mo.getObjectID() }), null, new RemoteTaskActivatorListener() {
					public void taskActivationComplete(long rc, long localId, long remoteId, String taskId, long toid,
							String subtaskId, LongValueSet moid, LongValueSet foid) {
						activated.add(rc == 0 ? remoteId : -1L);
					}
					public void taskActivationEnded(int reason, long activationId) {
					}
				});
		Long activation = activated.poll(60, TimeUnit.SECONDS);
		System.out.println("activated " + (activation != null && activation != -1L));

		// the task window joins the session with the activation's id
		Command join = new Command(4096L);
		byte[] id = new byte[8];
		IntelByteBuffer.WriteLong64(id, activation, 0);
		join.AttachInputParm(id);
		join.SetDestinationAddress("RSession");
		console.SendCommand(join);
		System.out.println("joined " + join.ReturnCode());

		// the user types once the shell's prompt shows
		System.out.println("prompt " + shows(screen, "ready"));
		Command paste = new Command(4098L);
		String text = "echo hi$((40+2))\n";
		byte[] b = new byte[IntelByteBuffer.GetCompUnicodeLength(text)];
		IntelByteBuffer.WriteCompUnicode(b, text, 0);
		paste.AttachInputParm(b);
		paste.SetDestinationAddress("RSession");
		console.SendCommand(paste);
		System.out.println("output " + shows(screen, "hi42"));
		console.Close();
		sshd.stop(true);
		System.exit(0);
	}

	/** The SSH system's server: root/secret logs on, commands run in /bin/sh, a session runs the shell. */
	private static SshServer sshd(String shell) throws Exception {
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost(HOST);
		sshd.setPort(22);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && "secret".equals(password));
		sshd.setShellFactory(new ProcessShellFactory(shell, "/bin/sh", "-c", shell));
		sshd.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command)
				.createShell(channel));
		sshd.start();
		return sshd;
	}

	/**
	 * A server for consoles with the engine's extensions: an SSH system, named "sshhost", whose
	 * shell touches the marker file when a session starts, is added and its access granted;
	 * prints "system ready" once its morph check (within the root's 1 s morph window) is due.
	 */
	private static void launcherServer(String marker) throws Exception {
		new Thread(() -> {
			try {
				ServerBehindGate.main(new String[] { "TWGBaseExtension.TWGExt", "TieredManagedObjectExtension.TWGExt",
						"RemoteSessionExtension.TWGExt", "console", "ipc" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		File ready = new File(System.getProperty("twg.root"), "temp/daemonactive");
		for (int i = 0; i < 1200 && !ready.exists(); i++)
			Thread.sleep(100);
		sshd("touch " + marker + "; cat");
		TieredManagedObject mo = new TieredManagedObject("sshhost", InetAddress.getByName(HOST), (byte) 2,
				new AttributeHintList(new String[0], new int[0], new String[0]));
		final LinkedBlockingQueue<Integer> access = new LinkedBlockingQueue<Integer>();
		mo.requestAccess("root", "secret", null, (o, id, rc) -> access.add(rc));
		System.out.println("access " + access.poll(60, TimeUnit.SECONDS));
		Thread.sleep(3000);
		System.out.println("system ready");
	}

	@Test
	public void taskLauncherOpensTheSessionOnAnSshSystem() throws Exception {
		Assume.assumeTrue("root".equals(System.getProperty("user.name")));
		File root = Files.createTempDirectory("twgrsession").toFile();
		File marker = new File(root, "shell-started");
		int port = ServerBehindGate.freePort();
		new File(root, "data").mkdirs();
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.morph.window=1000\ntwg.gateway.link.1="
				+ "com.syrerio.twg.libs.TWGTCPIPLink\ntwg.gateway.link.1.initparam=" + port + "\n").getBytes("ISO-8859-1"));
		// the server's network transport: the shipped TCPIP driver on a free loopback port, no broadcasts
		new File(root, "classes/extensions").mkdirs();
		Files.copy(new File("runtime/classes/extensions/TCPIP.NETExt").toPath(), new File(root, "classes/extensions/TCPIP.NETExt").toPath());
		int net = ServerBehindGate.freePort();
		Files.write(new File(root, "data/NetDrvrCfg.prop").toPath(), ("net.name.1=TCPIP\nnet.connection.name.1=TCPIP\n"
				+ "net.datagram.initstring.1=" + net + " -address 127.0.0.1\nnet.session.initstring.1=" + net + " -address 127.0.0.1\n")
				.getBytes("ISO-8859-1"));
		Files.write(new File(root, "data/TCPIP.prop").toPath(), "Broadcast.General=false\nMulticast.TTL=1\n".getBytes("ISO-8859-1"));
		// the console's installation: the shipped settings, its gateway link on the server's port
		File console = new File(root, "console");
		new File(console, "data").mkdirs();
		String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
		Files.write(new File(console, "data/TWGConsole.prop").toPath(), prop.replace("initparam=2033", "initparam=" + port)
				.getBytes("ISO-8859-1"));
		File out = new File(root, "server.txt"), launched = new File(root, "launcher.txt");
		Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, getClass().getName(), marker.getPath());
		Process launcher = null;
		try {
			for (int i = 0; i < 1200 && !new String(Files.readAllBytes(out.toPath()), "UTF-8").contains("system ready"); i++)
				Thread.sleep(100);
			marker.delete();
			// the user's launch: logon, the system in the console's shadow, the task window on it
			launcher = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
					System.getProperty("java.class.path"), "-Dtwg.root=" + console, "-Duser.country=US",
					"com.syrerio.twg.console.TWGTaskLauncher", "/H=localhost", "/U=console", "/P=console",
					"/T=Tivoli|RemoteSession", "/S=sshhost").redirectErrorStream(true).redirectOutput(launched).start();
			for (int i = 0; i < 1200 && !marker.exists(); i++)
				Thread.sleep(100);
			String printed = new String(Files.readAllBytes(out.toPath()), "UTF-8")
					+ new String(Files.readAllBytes(launched.toPath()), "UTF-8");
			assertTrue(printed, marker.exists());
		} finally {
			if (launcher != null)
				launcher.destroyForcibly().waitFor();
			server.destroyForcibly().waitFor();
			Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}

	/** Whether a screen update the console gets shows a row with the text (mode 2, row, columns, characters). */
	private static boolean shows(LinkedBlockingQueue<Command> screen, String text) throws InterruptedException {
		for (Command c; (c = screen.poll(20, TimeUnit.SECONDS)) != null; )
			for (int i = 0; i < c.NumInputParms(); i++) {
				byte[] p = c.InputParm(i);
				if (c.CommandCode() == 260L && IntelByteBuffer.ReadLONG(p, 0) == 2
						&& new String(IntelByteBuffer.ReadUnicodeArray(p, 12, IntelByteBuffer.ReadLONG(p, 8))).trim().equals(text))
					return true;
			}
		return false;
	}

	@Test
	public void pastedCommandRunsOnAnSshSystem() throws Exception {
		// the SSH port of the system is 22, which only root may open (CI runs as root)
		Assume.assumeTrue("root".equals(System.getProperty("user.name")));
		File root = Files.createTempDirectory("twgrsession").toFile();
		try {
			File out = new File(root, "server.txt");
			Process server = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, getClass().getName());
			boolean ended = server.waitFor(150, TimeUnit.SECONDS);
			server.destroyForcibly();
			String printed = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertTrue(printed, ended);
			for (String line : new String[] { "access 0", "activated true", "joined 0", "prompt true", "output true" })
				assertTrue(printed, printed.contains(line + "\n"));
		} finally {
			Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
	}
}
