package com.syrerio.twg.console;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.engine.AttributeHintList;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.tier.TieredManagedObject;

/**
 * TWGTaskLauncher on agentless systems of a server with the engine's extensions (the native
 * factory beside the tier factories): the remote session window opens on an SSH system (Level 0)
 * and runs a command typed into it; the CIM browser opens on a Level 1 system. The server and the
 * launcher run in processes of their own (the launcher's JVM prints the window it shows).
 */
public class TieredSystemTasksTest {

	/** The SSH system's address (the tier object uses the SSH port 22) and the Level 1 system's. */
	private static final String SSH_HOST = "127.0.22.26", CIM_HOST = "127.0.22.28";

	private static File root;
	private static Process server;

	/**
	 * "server &lt;dir&gt;": the server behind the licence step, an SSH system "sshhost" whose shell
	 * touches &lt;dir&gt;/started and runs what is typed, and a Level 1 system "cimhost"; prints
	 * "systems ready" once their morph checks (root's 1 s morph window) are due.
	 * "launch &lt;task&gt; &lt;system&gt; [&lt;started file&gt; &lt;command&gt;]": TWGTaskLauncher,
	 * then "shown &lt;class&gt;" for its task window, where the command is typed once the session started.
	 */
	public static void main(String[] args) throws Exception {
		if (args[0].equals("launch")) {
			TWGTaskLauncher.main(new String[] { "/H=localhost", "/U=console", "/P=console", "/T=" + args[1], "/S=" + args[2] });
			Frame f = null;
			for (int i = 0; i < 1200 && f == null; i++, Thread.sleep(100))
				for (java.awt.Window k : java.awt.Window.getWindows())
					if (k instanceof TWGTaskFrame && k.isShowing())
						f = (Frame) k;
					else if (k instanceof java.awt.Dialog && k.isShowing() && find(k, "javax.swing.JButton") != null)
						// a message while the window is built (the Level 1 system has no CIM service of a native agent)
						SwingUtilities.invokeLater(((javax.swing.JButton) find(k, "javax.swing.JButton"))::doClick);
			System.out.println("shown " + (f == null ? null : f.getClass().getName()));
			if (args.length > 3) {
				for (int i = 0; i < 1200 && !new File(args[3]).exists(); i++)
					Thread.sleep(100);
				// the keys the text area hands to the window
				Component text = find(f, "com.syrerio.twg.rsession.RemoteSessionTextPanel");
				java.awt.event.KeyListener keys = (java.awt.event.KeyListener) f;
				for (char c : (args[4] + "\n").toCharArray())
					SwingUtilities.invokeAndWait(() -> {
						keys.keyPressed(new KeyEvent(text, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
								c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED, c));
						keys.keyTyped(new KeyEvent(text, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
					});
				System.out.println("typed");
			}
			return;
		}
		new Thread(() -> {
			try {
				ServerBehindGate.main(new String[] { "TWGBaseExtension.TWGExt", "TieredManagedObjectExtension.TWGExt",
						"RemoteSessionExtension.TWGExt", "TWGCIMExtension.TWGExt", "console", "ipc" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		File ready = new File(System.getProperty("twg.root"), "temp/daemonactive");
		for (int i = 0; i < 1200 && !ready.exists(); i++)
			Thread.sleep(100);
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost(SSH_HOST);
		sshd.setPort(22);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, password, session) -> "root".equals(user) && "secret".equals(password));
		// the session's Enter sends a carriage return, which a terminal turns into a new line
		String shell = "touch " + args[1] + "/started; stdbuf -o0 tr '\\r' '\\n' | /bin/sh";
		sshd.setShellFactory(new ProcessShellFactory(shell, "/bin/sh", "-c", shell));
		sshd.setCommandFactory((channel, command) -> new ProcessShellFactory(command, "/bin/sh", "-c", command)
				.createShell(channel));
		sshd.start();
		TieredManagedObject mo = new TieredManagedObject("sshhost", InetAddress.getByName(SSH_HOST), (byte) 2,
				new AttributeHintList(new String[0], new int[0], new String[0]));
		LinkedBlockingQueue<Integer> access = new LinkedBlockingQueue<Integer>();
		mo.requestAccess("root", "secret", null, (o, id, rc) -> access.add(rc));
		System.out.println("access " + access.poll(60, TimeUnit.SECONDS));
		new TieredManagedObject("cimhost", InetAddress.getByName(CIM_HOST), (byte) 4,
				new AttributeHintList(new String[0], new int[0], new String[0]));
		Thread.sleep(3000);
		System.out.println("systems ready");
	}

	@BeforeClass
	public static void startServer() throws Exception {
		// the SSH port of the system is 22, which only root may open (CI runs as root)
		Assume.assumeTrue("root".equals(System.getProperty("user.name")));
		root = Files.createTempDirectory("twgtiered").toFile();
		int port = ServerBehindGate.freePort(), net = ServerBehindGate.freePort();
		new File(root, "data").mkdirs();
		write("data/TWGServer.prop", "twg.morph.window=1000\ntwg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\n");
		// the server's network transport: the shipped TCPIP driver on a free loopback port, no broadcasts
		new File(root, "classes/extensions").mkdirs();
		Files.copy(new File("runtime/classes/extensions/TCPIP.NETExt").toPath(), new File(root, "classes/extensions/TCPIP.NETExt").toPath());
		write("data/NetDrvrCfg.prop", "net.name.1=TCPIP\nnet.connection.name.1=TCPIP\nnet.datagram.initstring.1=" + net
				+ " -address 127.0.0.1\nnet.session.initstring.1=" + net + " -address 127.0.0.1\n");
		write("data/TCPIP.prop", "Broadcast.General=false\nMulticast.TTL=1\n");
		// the launcher's installation: the shipped console settings, its gateway link on the server's port
		new File(root, "console/data").mkdirs();
		String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
		write("console/data/TWGConsole.prop", prop.replace("initparam=2033", "initparam=" + port));
		File out = new File(root, "server.txt");
		server = ServerBehindGate.java(root, ServerBehindGate.freePort(), out, TieredSystemTasksTest.class.getName(),
				"server", root.getPath());
		for (int i = 0; i < 1200 && !read(out).contains("systems ready"); i++)
			Thread.sleep(100);
		assertTrue(read(out), read(out).contains("systems ready"));
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (server != null)
			server.destroyForcibly().waitFor();
		if (root != null)
			Files.walk(root.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
	}

	@Test
	public void remoteSessionWindowRunsATypedCommandOnAnSshSystem() throws Exception {
		File typed = new File(root, "typed");
		new File(root, "started").delete();  // the log-on's own shell, when access was requested
		String printed = launch("typed", typed, "Tivoli|RemoteSession", "sshhost", new File(root, "started").getPath(),
				"touch " + typed);
		assertTrue(printed, printed.contains("shown com.syrerio.twg.rsession.RemoteSessionTaskFrame"));
		assertTrue(printed, typed.exists());
	}

	@Test
	public void cimBrowserOpensOnALevel1System() throws Exception {
		String printed = launch("shown ", null, "Tivoli|CIMTasks", "cimhost");
		assertTrue(printed, printed.contains("shown com.syrerio.twg.cim.TWGCIMBrowser"));
	}

	/** Runs the launcher's process until it printed that text (and the file shows), then ends it. */
	private static String launch(String until, File file, String... args) throws Exception {
		File out = File.createTempFile("launcher", ".txt", root);
		java.util.List<String> cmd = new java.util.ArrayList<String>(java.util.Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				"-Dtwg.root=" + new File(root, "console"), "-Duser.country=US", TieredSystemTasksTest.class.getName(), "launch"));
		cmd.addAll(java.util.Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
		try {
			for (int i = 0; i < 1800 && !(read(out).contains(until) && (file == null || file.exists())); i++)
				Thread.sleep(100);
			return read(out);
		} finally {
			p.destroyForcibly().waitFor();
		}
	}

	private static Component find(Container c, String cls) {
		for (Component k : c.getComponents()) {
			if (k.getClass().getName().equals(cls))
				return k;
			if (k instanceof Container && find((Container) k, cls) != null)
				return find((Container) k, cls);
		}
		return null;
	}

	private static void write(String name, String text) throws Exception {
		Files.write(new File(root, name).toPath(), text.getBytes("ISO-8859-1"));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
