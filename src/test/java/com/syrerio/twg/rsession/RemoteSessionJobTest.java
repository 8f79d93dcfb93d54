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
 * text it pastes runs in the system's shell, whose output reaches the console's screen.
 */
public class RemoteSessionJobTest {

	/** The SSH system's address (any loopback address; the tier object uses the SSH port 22). */
	private static final String HOST = "127.0.22.24";

	/** The server's side, a process of its own: prints what the console got. */
	public static void main(String[] args) throws Exception {
		ServerBehindGate.start("TieredManagedObjectExtension.TWGExt", "RemoteSessionExtension.TWGExt");
		TWGTask task = TWGTask.getTask("Tivoli|RemoteSession");
		for (int i = 0; i < 600 && task.getState() != TWGTask.TASK_STATE_STARTED; i++)
			Thread.sleep(50);

		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost(HOST);
		sshd.setPort(22);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && "secret".equals(password));
		// a shell whose terminal turns the carriage return the session's Enter sends into a new
		// line, as a terminal does (the test server's shell has none)
		String shell = "echo ready; stdbuf -o0 tr '\\r' '\\n' | /bin/sh";
		sshd.setShellFactory(new ProcessShellFactory(shell, "/bin/sh", "-c", shell));
		sshd.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command)
				.createShell(channel));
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
