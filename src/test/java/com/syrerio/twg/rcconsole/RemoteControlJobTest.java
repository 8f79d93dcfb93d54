package com.syrerio.twg.rcconsole;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.syrerio.twg.console.TWGTaskLauncher;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGStartFullDiscoverCommand;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * Remote control of an agent system as a user runs it: a server behind the licence step in the
 * licensed mode, the Java agent on 127.0.0.2 with the native agent's service stand-ins showing
 * this display, and TWGTaskLauncher running the Remote Control task on the agent's system in a
 * process of its own. Its window shows a window of this JVM; a click and keys sent from it reach
 * that window; closing it ends the session on the agent; while another server's session is open
 * the window shows the "in use" message. Needs a display (Xvfb).
 */
public class RemoteControlJobTest {

	/**
	 * "launch &lt;x&gt; &lt;y&gt; &lt;text&gt;": TWGTaskLauncher runs the task on this system; a
	 * message it shows is printed ("message ..."); else once its picture shows red at (x, y)
	 * ("shown") the window, moved off that place, clicks below that point, types the text, prints
	 * "typed" and, on a line of input, is closed. "discover", on the server's local hub: the console's Discover
	 * command. "other": another server's session with the agent, over the agent's local hub: each
	 * line "open" or "end" is sent, its return code printed.
	 */
	public static void main(String[] args) throws Exception {
		if (!args[0].equals("launch"))
			ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
		if (args[0].equals("discover")) {
			new ServiceNode().SendCommand(new TWGStartFullDiscoverCommand());
			System.exit(0);
		}
		if (args[0].equals("other")) {
			ServiceNode node = new ServiceNode("OtherControl") {
				public boolean CommandReceived(Command cmd) {
					cmd.SetReturnCode(0);
					return true;
				}
			};
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			long next = 1;
			for (String line; (line = in.readLine()) != null;) {
				Command cmd = new Command(line.equals("open") ? 1 : next);
				cmd.AddInputParm(line.equals("open") ? new byte[] { 11, 0, 0, 'C', 'H', 'A', 'N', 'G', 'E', 'M', 'E' }
						: new byte[] { 7, 0, 0, 18, 0, 1, 5 });
				cmd.SetDestinationAddress("RWCService");
				node.SendCommand(cmd);
				next = line.equals("open") ? 2 : next + 1;
				System.out.println(line + " rc " + cmd.ReturnCode());
			}
			System.exit(0);
		}
		int x = Integer.parseInt(args[1]), y = Integer.parseInt(args[2]);
		TWGTaskLauncher.main(new String[] { "/H=localhost", "/U=console", "/P=console", "/T=Tivoli|TWGRCConsole",
				"/S=" + InetAddress.getLocalHost().getHostName() });
		RCConsole window = null;
		boolean shown = false;
		for (int i = 0; i < 600 && !shown; i++, Thread.sleep(100)) {
			for (Window w : Window.getWindows()) {
				JOptionPane pane = (JOptionPane) find(w, JOptionPane.class);
				if (w.isShowing() && pane != null) {
					System.out.println("message " + pane.getMessage());
					System.exit(0);
				}
				if (w instanceof RCConsole && w.isShowing() && w.getX() != 220) {
					window = (RCConsole) w;
					window.setLocation(220, 0);
				}
			}
			RCImagePanel panel = window == null ? null : (RCImagePanel) find(window, RCImagePanel.class);
			if (panel != null && panel.getImageWidth() > x) {
				BufferedImage picture = new BufferedImage(panel.getImageWidth(), panel.getImageHeight(), BufferedImage.TYPE_INT_RGB);
				SwingUtilities.invokeAndWait(() -> panel.paint(picture.getGraphics()));
				shown = (picture.getRGB(x, y) & 0xFFFFFF) == 0xFF0000;
			}
		}
		System.out.println(shown ? "shown" : "not shown");
		RCConsole rc = window;
		Component image = find(rc, RCImagePanel.class);
		SwingUtilities.invokeAndWait(() -> {
			rc.mouseMoved(new MouseEvent(image, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y + 30, 0, false));
			rc.mousePressed(new MouseEvent(image, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					MouseEvent.BUTTON1_MASK, x, y + 30, 1, false, MouseEvent.BUTTON1));
			rc.mouseReleased(new MouseEvent(image, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					MouseEvent.BUTTON1_MASK, x, y + 30, 1, false, MouseEvent.BUTTON1));
		});
		Thread.sleep(1000);
		for (char c : args[3].toCharArray())
			SwingUtilities.invokeAndWait(() -> {
				int code = KeyEvent.getExtendedKeyCodeForChar(c);
				rc.keyPressed(new KeyEvent(image, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
				rc.keyReleased(new KeyEvent(image, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, c));
			});
		System.out.println("typed");
		new BufferedReader(new InputStreamReader(System.in)).readLine();
		System.out.println("closing");
		SwingUtilities.invokeAndWait(() -> rc.dispatchEvent(new WindowEvent(rc, WindowEvent.WINDOW_CLOSING)));
	}

	@Test
	public void remoteControlShowsTheAgentsScreenTakesInputAndEnds() throws Exception {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// a window on the display the agent shows: a red band over a text field
		JTextField field = new JTextField();
		int[] clicks = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			JFrame f = new JFrame("agent window");
			JPanel band = new JPanel();
			band.setBackground(Color.RED);
			band.setPreferredSize(new java.awt.Dimension(200, 40));
			f.add(band, "North");
			f.add(field, "Center");
			field.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					clicks[0]++;
				}
			});
			f.setBounds(0, 0, 200, 100);
			f.setVisible(true);
		});
		java.awt.Point red = new java.awt.Point();
		SwingUtilities.invokeAndWait(() -> red.setLocation(field.getLocationOnScreen().x + 50, field.getLocationOnScreen().y - 20));

		File root = Files.createTempDirectory("twgrc").toFile();
		int port = ServerBehindGate.freePort(), net = ServerBehindGate.udpPortOfBoth();
		File server = new File(root, "server"), agent = new File(root, "agent");
		install(server, "127.0.0.1", net);
		install(agent, "127.0.0.2", net);
		write(server, "data/TWGServer.prop", "twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\ntwg.gateway.link.1.initparam=" + port + "\n");
		// the server's discovery asks the agent's address; the keyboard map it reads for the agent's keys
		write(server, "data/TCPIP.prop", "Broadcast.General=false\nMulticast.TTL=1\nUnicast.Address.0=127.0.0.2\n");
		new File(server, "proddata").mkdirs();
		Files.copy(new File("runtime/proddata/US101.DAT").toPath(), new File(server, "proddata/US101.DAT").toPath());
		Files.copy(new File("runtime/classes/extensions/NativeAgent.TWGSubagent").toPath(),
				new File(agent, "classes/extensions/NativeAgent.TWGSubagent").toPath());
		String prop = new String(Files.readAllBytes(new File("runtime/data/TWGConsole.prop").toPath()), "ISO-8859-1");
		write(root, "console/data/TWGConsole.prop", prop.replace("initparam=2033", "initparam=" + port));
		int agentHub = ServerBehindGate.freePort();
		Process agentProcess = ServerBehindGate.java(agent, agentHub, new File(root, "agent.txt"), "com.syrerio.twg.agent.TWGAgent");
		Process serverProcess = null, other = null;
		try {
			for (int i = 0; i < 300 && !new File(agent, "temp/daemonactive").exists(); i++)
				Thread.sleep(100);
			int serverHub = ServerBehindGate.freePort();
			serverProcess = ServerBehindGate.startProcess(server, serverHub, "licensed", "console", "ipc",
					"TWGBaseExtension.TWGExt", "RCConsoleExtension.TWGExt");
			// Tasks > Discover finds the agent's system
			assertTrue(ServerBehindGate.java(server, serverHub, new File(root, "discover.txt"), RemoteControlJobTest.class.getName(),
					"discover").waitFor(60, java.util.concurrent.TimeUnit.SECONDS));

			// the window shows the agent's screen; a click and keys sent from it reach the window there
			File out = new File(root, "launcher.txt");
			Process launcher = launch(root, out, "typed", red.x, red.y, "rc42x");
			assertTrue(read(out), read(out).contains("shown\ntyped"));
			for (int i = 0; i < 100 && !(field.getText().equals("rc42x") && clicks[0] == 1); i++)
				Thread.sleep(100);
			assertTrue(read(out) + " text " + field.getText() + " clicks " + clicks[0],
					field.getText().equals("rc42x") && clicks[0] == 1);
			// closing it ends the session on the agent: another server's session opens then
			try (Writer w = new OutputStreamWriter(launcher.getOutputStream())) {
				w.write("\n");
			}
			waitFor(out, "closing");
			File others = new File(root, "other.txt");
			other = ServerBehindGate.java(agent, agentHub, others, RemoteControlJobTest.class.getName(), "other");
			Writer to = new OutputStreamWriter(other.getOutputStream());
			for (int i = 0; i < 20 && !read(others).contains("open rc 0"); i++, Thread.sleep(500)) {
				to.write("open\n");
				to.flush();
				waitFor(others, "open rc");
			}
			assertTrue(read(others), read(others).contains("open rc 0"));
			launcher.destroyForcibly().waitFor();

			// opened while that session is open, the window shows the "in use" message
			launcher = launch(root, out, "message", red.x, red.y, "");
			assertTrue(read(out), read(out).contains("message The requested agent is already in use by another server."));
			launcher.destroyForcibly().waitFor();
			to.write("end\nend\n");
			to.flush();
			waitFor(others, "end rc 3");
			assertTrue(read(others), read(others).contains("end rc 0\nend rc 3"));
		} finally {
			for (Process p : new Process[] { other, serverProcess, agentProcess })
				if (p != null)
					p.destroyForcibly().waitFor();
			try (Stream<Path> files = Files.walk(root.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
			SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(field).dispose());
		}
	}

	/**
	 * The launcher's process once it printed the text or ended; again while the system is not there
	 * yet, or not licensed yet (its grant follows discovery, and a system that reports its agent's
	 * OEM id gives it up and gets it again).
	 */
	private static Process launch(File root, File out, String until, int x, int y, String text) throws Exception {
		for (int i = 0;; i++) {
			java.util.List<String> cmd = java.util.Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-cp", System.getProperty("java.class.path"), "-Dtwg.root=" + new File(root, "console"), "-Duser.country=US",
					RemoteControlJobTest.class.getName(), "launch", "" + x, "" + y, text);
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
			for (int k = 0; k < 900 && p.isAlive() && !read(out).contains(until); k++)
				Thread.sleep(100);
			if (!read(out).contains("Error: Invalid target system") && !read(out).contains("does not have a license") || i == 5)
				return p;
			p.destroyForcibly().waitFor();
			Thread.sleep(2000);
		}
	}

	/** An installation root whose network transport binds to the address. */
	private static void install(File dir, String address, int net) throws Exception {
		new File(dir, "classes/extensions").mkdirs();
		new File(dir, "temp").mkdirs();
		Files.copy(new File("runtime/classes/extensions/TCPIP.NETExt").toPath(), new File(dir, "classes/extensions/TCPIP.NETExt").toPath());
		// TCP sessions on the server's address only: a listener on an address that no interface holds
		// (127.0.0.2 where lo holds only 127.0.0.1) binds every address and takes the server's port
		write(dir, "data/NetDrvrCfg.prop", "net.name.1=TCPIP\nnet.connection.name.1=TCPIP\nnet.datagram.initstring.1=" + net
				+ " -address " + address + "\n" + (address.equals("127.0.0.1") ? "net.session.initstring.1=" + net + " -address " + address + "\n" : ""));
	}

	private static void waitFor(File f, String text) throws Exception {
		for (int i = 0; i < 300 && !read(f).contains(text); i++)
			Thread.sleep(100);
	}

	private static Component find(Container c, Class<?> cls) {
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k))
				return k;
			if (k instanceof Container && find((Container) k, cls) != null)
				return find((Container) k, cls);
		}
		return null;
	}

	private static void write(File dir, String name, String text) throws Exception {
		new File(dir, name).getParentFile().mkdirs();
		Files.write(new File(dir, name).toPath(), text.getBytes("ISO-8859-1"));
	}

	private static String read(File f) throws Exception {
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}
}
