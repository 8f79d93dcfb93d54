package com.syrerio.twg.filetransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;

import com.syrerio.console.ConsoleLauncher;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TriPanelView;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.engine.TWGConTask;
import com.syrerio.twg.filetransfer.console.TWGFtransTaskFrame;
import com.syrerio.twg.guilibs.NumericTextField;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGEnvironment;

/**
 * File transfer through the native agent's FileBase (its stand-in, registered by
 * NativeAgent.TWGSubagent), against a server set up behind the licence gate in the licensed mode
 * with an agent on 127.0.0.2, both in processes of their own, and a console in a JVM of its own
 * working in runtime/classes as an installed console does. The File Transfer task shows the
 * server's file system, and on the agent's system copies files both ways, makes, renames and
 * deletes; the package editor's server file picker lists a folder; the distribution preferences
 * window opens with the preferences file it reads through file transfer. Needs a display (Xvfb).
 */
public class FileTransferJobTest {

	@Test
	public void consoleJobsRun() throws Exception {
		File root = Files.createTempDirectory("twgft").toFile();
		File agentRoot = Files.createTempDirectory("twgftagent").toFile();
		int port = ServerBehindGate.freePort();
		int hub = ServerBehindGate.freePort();
		int net = ServerBehindGate.udpPortOfBoth();
		new File(root, "data/softwaredist").mkdirs();
		new File(root, "classes/extensions").mkdirs();
		// the distribution preferences' server task runs in a JVM of its own, in this root and hub
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\ntwg.start.java=" + new File(System.getProperty("java.home"), "bin/java")
				+ " -Dtwg.root=" + root + " -D" + ServiceNodeLocalImplFactory.PORT_PROPERTY + "=" + hub + " -classpath "
				+ System.getProperty("java.class.path") + " {0} {1}\n").replace("\\", "\\\\").getBytes("ISO-8859-1"));
		Files.copy(new File("runtime/classes/extensions/TCPIP.NETExt").toPath(), new File(root, "classes/extensions/TCPIP.NETExt").toPath());
		Files.write(new File(root, "data/NetDrvrCfg.prop").toPath(), ("net.name.1=TCPIP\nnet.connection.name.1=TCPIP\n"
				+ "net.datagram.initstring.1=" + net + " -address 127.0.0.1\nnet.session.initstring.1=" + net + " -address 127.0.0.1\n")
				.getBytes("ISO-8859-1"));
		Files.write(new File(root, "data/TCPIP.prop").toPath(),
				"Broadcast.General=false\nMulticast.TTL=1\nUnicast.Address.0=127.0.0.2\n".getBytes("ISO-8859-1"));
		// the installed preferences, streaming at 64 kbps instead of the defaults
		String prefs = new String(Files.readAllBytes(new File("runtime/data/softwaredist/SwDistRedirPrefs.properties").toPath()), "ISO-8859-1");
		Files.write(new File(root, "data/softwaredist/SwDistRedirPrefs.properties").toPath(), prefs
				.replace("Always.Use.Streaming=0", "Always.Use.Streaming=1").replace("Streaming.Bandwidth=0", "Streaming.Bandwidth=64")
				.getBytes("ISO-8859-1"));
		// the agent's system: its transport on 127.0.0.2 and the native agent's services
		new File(agentRoot, "classes/extensions").mkdirs();
		new File(agentRoot, "data").mkdirs();
		Files.write(new File(agentRoot, "classes/extensions/TCPIP.NETExt").toPath(),
				"net.name=TCPIP\nnet.datagram.classname=com.syrerio.twg.netipc.TWGIPDatagramSocket\n".getBytes("ISO-8859-1"));
		Files.copy(new File("runtime/classes/extensions/NativeAgent.TWGSubagent").toPath(),
				new File(agentRoot, "classes/extensions/NativeAgent.TWGSubagent").toPath());
		Files.write(new File(agentRoot, "data/NetDrvrCfg.prop").toPath(),
				("net.name.1=TCPIP\nnet.datagram.initstring.1=" + net + " -address 127.0.0.2\n").getBytes("ISO-8859-1"));
		Files.write(new File(agentRoot, "data/TCPIP.prop").toPath(), "Broadcast.General=false\nMulticast.TTL=1\n".getBytes("ISO-8859-1"));
		Process server = ServerBehindGate.startProcess(root, hub, "licensed", "console", "ipc",
				"TWGBaseExtension.TWGExt", "TWGFtransServerExtension.TWGExt", "TWGSwPackageExtension.TWGExt",
				"TWGSwDistServerExtension.TWGExt");
		Process agent = ServerBehindGate.java(agentRoot, ServerBehindGate.freePort(), new File(agentRoot, "agent.txt"),
				"com.syrerio.twg.agent.TWGAgent");
		try {
			for (int i = 0; i < 300 && !new File(agentRoot, "temp/daemonactive").exists(); i++)
				Thread.sleep(100);
			File out = new File(root, "console.txt");
			StringBuilder cp = new StringBuilder();
			for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
				cp.append(new File(e).getAbsolutePath()).append(File.pathSeparator);
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp.toString(),
					"-Dtwg.root=" + new File(root, "console"), "-Dft.server=" + root, "-Dft.port=" + port,
					JUnitCore.class.getName(), Jobs.class.getName())
					.directory(new File("runtime/classes")).redirectErrorStream(true).redirectOutput(out).start();
			assertTrue(p.waitFor(300, TimeUnit.SECONDS) || !p.destroyForcibly().isAlive());
			String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertEquals(got, 0, p.exitValue());
		} finally {
			agent.destroyForcibly().waitFor();
			server.descendants().forEach(ProcessHandle::destroyForcibly);
			server.destroyForcibly().waitFor();
			for (File dir : new File[] { root, agentRoot })
				try (Stream<Path> files = Files.walk(dir.toPath())) {
					files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
				}
		}
	}

	@Test
	public void aFolderShowsTheFileAddedToIt() {
		FSTObject dir = new FSTObject("docs", "/x", 1);
		dir.add(new FSTObject("alpha.txt", "/x/docs"));
		new FileSystemTreeModel(dir).nodesWereInserted(dir, new int[] { 0 });
		assertEquals(1, dir.getChildCount());
	}

	/** The jobs, run in the console's JVM. */
	public static class Jobs {

		private static File server = new File(System.getProperty("ft.server", "."));

		@BeforeClass
		public static void startConsole() throws Exception {
			File data = new File(TWGEnvironment.getDataDirectory());
			data.mkdirs();
			Files.write(new File(data, "TWGConsole.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
					+ "twg.gateway.link.1.initparam=" + System.getProperty("ft.port") + "\n").getBytes("ISO-8859-1"));
			if (Locale.getDefault().getCountry().length() == 0)
				Locale.setDefault(new Locale(Locale.getDefault().getLanguage(), "US"));
			ConsoleLauncher.main(new String[] { "localhost", "console", "console" });
			waitFor("console ready", () -> TWGMainGUI.getMainConsole() != null
					&& TWGMainGUI.getMainConsole().getView() instanceof TriPanelView && item("Agent Systems") != null);
		}

		/** A folder of the server's machine with a file and a folder in it. */
		private static File folder(String name) throws Exception {
			File dir = Files.createTempDirectory(server.toPath(), name).toFile();
			Files.write(new File(dir, "alpha.txt").toPath(), "alpha".getBytes("UTF-8"));
			new File(dir, "docs").mkdir();
			return dir;
		}

		@Test
		public void fileTransferShowsTheServersFileSystem() throws Exception {
			File dir = folder("server");
			launch("Tivoli|TWGFtransTask", "TWGFtransSubtask", null);
			waitFor("window", () -> frame(FSServer.class) != null && frame(FSServer.class).getTargetView().getTree().getTree().getRowCount() > 0
					&& built(frame(FSServer.class)));
			FileSystemTreeView view = frame(FSServer.class).getTargetView();
			// a click on the root's handle lists the root folder
			SwingUtilities.invokeAndWait(() -> {
				JTree tree = view.getTree().getTree();
				Rectangle b = tree.getRowBounds(0);
				int x = b.x - ((BasicTreeUI) tree.getUI()).getRightChildIndent();
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
					view.getTree().getTreeTable().dispatchEvent(new MouseEvent(view.getTree().getTreeTable(), id,
							System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x,
							b.y + b.height / 2, 1, false, MouseEvent.BUTTON1));
			});
			waitFor("root folder", () -> child((TreeNode) view.getTree().getTree().getPathForRow(0).getLastPathComponent(),
					dir.toPath().getName(0).toString()) != null);
			assertEquals("[docs, alpha.txt]", names(dir, view.getCurrentFileSource()));
		}

		@Test
		public void fileTransferOnTheAgentsSystemCopiesMakesRenamesAndDeletes() throws Exception {
			File dir = folder("agent");
			SwingUtilities.invokeLater(() -> item("Agent Systems").doClick());
			waitFor("licensed system", () -> system() != null);
			LongValueSet moids = new LongValueSet();
			moids.InsertValue(system().ObjectID());
			// as the task dropped on the system: the window's target is the agent's file system
			launch("Tivoli|TWGFtransTask", "TWGFtransSubtask", moids);
			waitFor("window", () -> frame(FSAgent.class) != null && built(frame(FSAgent.class)));
			TWGFtransTaskFrame frame = frame(FSAgent.class);
			FSAgent agent = (FSAgent) frame.getTargetView().getCurrentFileSource();
			// the server's file system chosen as the source
			JComboBox sources = find(frame.getSourceView(), JComboBox.class);
			for (int i = 0; i < sources.getItemCount(); i++) {
				java.lang.reflect.Method m = sources.getItemAt(i).getClass().getMethod("getFileSource");
				m.setAccessible(true);
				if (m.invoke(sources.getItemAt(i)) instanceof FSServer) {
					int server = i;
					SwingUtilities.invokeAndWait(() -> sources.setSelectedIndex(server));
				}
			}
			waitFor("server source", () -> frame.getSourceView().getCurrentFileSource() instanceof FSServer);
			FSAgent serverFs = (FSAgent) frame.getSourceView().getCurrentFileSource();
			String path = dir.getPath();
			// the console's file to the agent and back, as a copy from the console's own files does
			try (OutputStream os = agent.getOutputStream(path + "/console.txt")) {
				os.write("from the console".getBytes("UTF-8"));
			}
			waitFor("written", () -> new File(dir, "console.txt").length() == 16);
			ByteArrayOutputStream back = new ByteArrayOutputStream();
			try (InputStream is = agent.getInputStream(path + "/console.txt")) {
				is.transferTo(back);
			}
			assertEquals("from the console", back.toString("UTF-8"));
			// the server's file to the agent (its FileBase sends) and back (it fetches)
			assertTrue(serverFs.launchDirectedSend(agent, new FSTObject("alpha.txt", path), new FSTObject("alpha.txt", path + "/docs"),
					agent.getDestinationAddress(), agent.getType()));
			waitFor("sent", () -> new File(dir, "docs/alpha.txt").length() == 5);
			assertTrue(agent.mkdir(path + "/made"));
			assertTrue(agent.renameFile(path + "/docs/alpha.txt", path + "/docs/beta.txt"));
			assertTrue(serverFs.launchDirectedGet(agent, new FSTObject("beta.txt", path + "/docs"), new FSTObject("beta.txt", path + "/made"),
					agent, agent.getType()));
			waitFor("fetched", () -> new File(dir, "made/beta.txt").length() == 5);
			assertArrayEquals(Files.readAllBytes(new File(dir, "alpha.txt").toPath()), Files.readAllBytes(new File(dir, "made/beta.txt").toPath()));
			assertTrue(agent.deleteFile(path + "/made"));
			assertFalse(new File(dir, "made").exists());
			// deleting a name that is gone: the window's own message
			FSTObject parent = new FSTObject(dir.getName(), dir.getParent(), 1);
			FSTObject gone = new FSTObject("gone.txt", path);
			parent.add(gone);
			SwingUtilities.invokeLater(() -> frame.deleteFileNow(frame.getTargetView(), gone));
			String text = "An unknown exception occurred while trying to delete:  gone.txt";
			waitFor("message", () -> message(text) != null);
			SwingUtilities.invokeLater(() -> message(text).dispose());
		}

		@Test
		public void packageEditorsServerPickerListsAFolder() throws Exception {
			File dir = folder("package");
			launch("Tivoli|TWGSwPackageTask", "TWGSwPackageSubtask", null);
			waitFor("custom package editor", () -> row(tree("Software Distribution Manager"), "Custom Package Editor") >= 0);
			SwingUtilities.invokeAndWait(() -> {
				JTree tree = tree("Software Distribution Manager");
				Rectangle b = tree.getRowBounds(row(tree, "Custom Package Editor"));
				for (int n = 1; n <= 2; n++)
					for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
						tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED
								? InputEvent.BUTTON1_DOWN_MASK : 0, b.x + 5, b.y + 5, n, false, MouseEvent.BUTTON1));
			});
			waitFor("editor", () -> titled("Create Custom Package") != null
					&& find(titled("Create Custom Package"), com.syrerio.twg.SoftwarePackageEditor.FileSystemTreeView.class) != null);
			com.syrerio.twg.SoftwarePackageEditor.FileSystemTreeView picker =
					find(titled("Create Custom Package"), com.syrerio.twg.SoftwarePackageEditor.FileSystemTreeView.class);
			SwingUtilities.invokeAndWait(() -> picker.setFileSource(true));
			waitFor("server", () -> picker.getFileSource() instanceof FSServer && picker.getFileSystemTree().getTree().getRowCount() > 0);
			// the tree opened down to the folder, as its user clicks through it
			JTree tree = picker.getFileSystemTree().getTree();
			TreeNode node = (TreeNode) tree.getPathForRow(0).getLastPathComponent();
			for (Path name : dir.toPath()) {
				TreeNode parent = node;
				SwingUtilities.invokeAndWait(() -> picker.getFileSystemTree().expand((FSTObject) parent));
				waitFor(name.toString(), () -> child(parent, name.toString()) != null);
				node = child(parent, name.toString());
			}
			TreeNode folder = node;
			SwingUtilities.invokeAndWait(() -> picker.getFileSystemTree().expand((FSTObject) folder));
			waitFor("files", () -> folder.getChildCount() == 2);
			assertEquals("docs alpha.txt", ((FSTObject) folder.getChildAt(0)).getName() + " " + ((FSTObject) folder.getChildAt(1)).getName());
		}

		@Test
		public void preferencesWindowOpensWithThePreferencesFile() throws Exception {
			launch("Tivoli|TWGSwDistribution|TWGSwDistServer", "preferencesSubtask", null);
			waitFor("window", () -> titled("Distribution Preferences") != null
					&& find(titled("Distribution Preferences"), NumericTextField.class) != null);
			Frame f = titled("Distribution Preferences");
			assertTrue(button(f, "Always stream to system(s)").isSelected());
			assertEquals("64", find(f, NumericTextField.class).getText());
			SwingUtilities.invokeLater(() -> f.dispose());
		}

		@Test
		public void preferencesChangedOnTheAgentsSystemAreReadBack() throws Exception {
			SwingUtilities.invokeLater(() -> item("Agent Systems").doClick());
			waitFor("licensed system", () -> system() != null);
			LongValueSet moids = new LongValueSet();
			moids.InsertValue(system().ObjectID());
			// dropped on the system: the window shows the preferences it starts from, the rate changed and kept
			launch("Tivoli|TWGSwDistribution|TWGSwDistServer", "preferencesSubtask", moids);
			waitFor("window", () -> titled("Distribution Preferences") != null
					&& find(titled("Distribution Preferences"), NumericTextField.class) != null);
			Frame f = titled("Distribution Preferences");
			assertEquals("64", find(f, NumericTextField.class).getText());
			SwingUtilities.invokeAndWait(() -> find(f, NumericTextField.class).setText("128"));
			SwingUtilities.invokeLater(() -> button(f, "OK").doClick());
			waitFor("saved", () -> !f.isShowing());
			// opened on the system again, the window reads the system's preferences
			launch("Tivoli|TWGSwDistribution|TWGSwDistServer", "preferencesSubtask", moids);
			waitFor("window again", () -> titled("Distribution Preferences") != null
					&& find(titled("Distribution Preferences"), NumericTextField.class) != null);
			Frame again = titled("Distribution Preferences");
			assertEquals("128", find(again, NumericTextField.class).getText());
			SwingUtilities.invokeLater(() -> again.dispose());
		}

		@Test
		public void agentChooserForAgentVersionsAsksForTheSystemsOfThoseVersions() throws Exception {
			java.util.Vector<TWGString> versions = new java.util.Vector<TWGString>();
			versions.add(new TWGString("0.01"));
			Object[] answer = new Object[1];
			AgentChooser[] chooser = new AgentChooser[1];
			SwingUtilities.invokeAndWait(() -> chooser[0] = new AgentChooser(TWGMainGUI.getMainConsole().getFrame(), versions, "Pick",
					new AgentSelectionListener() {
						public void agentSelected(AgentSelectedEvent e) {}
						public void sourceChanged(Object source) {}
					}) {
				public void CommandComplete(com.syrerio.twg.libs.Command cmd) {
					super.CommandComplete(cmd);
					answer[0] = cmd;
				}
			});
			// the server's answer, listed: no agent here is of version 0.01
			waitFor("answer", () -> answer[0] != null);
			assertTrue(answer[0] instanceof com.syrerio.twg.engine.FindObjectByAttribCmd);
			SwingUtilities.invokeLater(() -> chooser[0].dispose());
		}

		/** Launches the subtask as its item in the Tasks menu does (on the systems, as a drop on them does). */
		private static void launch(String task, String subtask, LongValueSet moids) throws Exception {
			waitFor(task, () -> TWGConTask.getTask(task) != null);
			SwingUtilities.invokeLater(() -> TWGMainGUI.getMainConsole().launchTask(TWGConTask.getTask(task).getSubtask(subtask),
					moids, null, null));
		}

		/** The children's names of the folder as the file source lists them. */
		private static String names(File dir, FileSource fs) throws Exception {
			FSTObject node = new FSTObject(dir.getName(), dir.getParent(), 1);
			fs.getDirectoryTree(node);
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < node.getChildCount(); i++)
				names.add(((FSTObject) node.getChildAt(i)).getName());
			return names.toString();
		}

		private static TreeNode child(TreeNode parent, String name) {
			for (int i = 0; i < parent.getChildCount(); i++)
				if (parent.getChildAt(i) instanceof FSTObject && name.equals(((FSTObject) parent.getChildAt(i)).getName()))
					return parent.getChildAt(i);
			return null;
		}

		/**
		 * Whether the window's builder thread has finished (status Ready): it lays the window out
		 * off the event thread, so a change made in the window before then can deadlock with it.
		 */
		static boolean built(TWGFtransTaskFrame f) {
			return ResourceBundle.getBundle("com.syrerio.twg.filetransfer.console.filetransferNLS").getString("status.ready")
					.equals(f.getStatusText());
		}

		/** The file transfer window whose target file system is of that class. */
		private static TWGFtransTaskFrame frame(Class<?> target) {
			for (Frame f : Frame.getFrames())
				if (f instanceof TWGFtransTaskFrame && f.isShowing() && ((TWGFtransTaskFrame) f).getTargetView() != null
						&& ((TWGFtransTaskFrame) f).getTargetView().getCurrentFileSource() != null
						&& target == ((TWGFtransTaskFrame) f).getTargetView().getCurrentFileSource().getClass())
					return (TWGFtransTaskFrame) f;
			return null;
		}

		/** The agent's system, once licensed. */
		private static TWGConManagedObject system() {
			for (Enumeration e = TWGConObject.AllObjects(TWGConManagedObject.class); e.hasMoreElements();) {
				TWGConManagedObject mo = (TWGConManagedObject) e.nextElement();
				if (!mo.lacksLicense())
					return mo;
			}
			return null;
		}

		private static JDialog message(String text) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					for (JLabel l : all(w, JLabel.class))
						if (text.equals(l.getText()))
							return (JDialog) w;
			return null;
		}

		private static Frame titled(String title) {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && f.getTitle() != null && f.getTitle().startsWith(title))
					return f;
			return null;
		}

		private static JTree tree(String title) {
			return titled(title) == null ? null : find(titled(title), JTree.class);
		}

		private static int row(JTree tree, String caption) {
			for (int i = 0; tree != null && i < tree.getRowCount(); i++)
				if (String.valueOf(tree.getPathForRow(i).getLastPathComponent()).contains(caption))
					return i;
			return -1;
		}

		/** The item with that text in the main window's menus and their submenus. */
		private static JMenuItem item(String text) {
			javax.swing.JMenuBar bar = TWGMainGUI.getMainConsole().getFrame().getJMenuBar();
			for (int m = 0; m < bar.getMenuCount(); m++)
				if (item(bar.getMenu(m), text) != null)
					return item(bar.getMenu(m), text);
			return null;
		}

		private static JMenuItem item(JMenu menu, String text) {
			for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText()))
					return menu.getItem(i);
				if (menu.getItem(i) instanceof JMenu && item((JMenu) menu.getItem(i), text) != null)
					return item((JMenu) menu.getItem(i), text);
			}
			return null;
		}

		private static AbstractButton button(Container c, String text) {
			for (AbstractButton b : all(c, AbstractButton.class))
				if (text.equals(b.getText()))
					return b;
			return null;
		}

		private static <T> T find(Container c, Class<T> cls) {
			List<T> found = all(c, cls);
			return found.isEmpty() ? null : found.get(0);
		}

		private static <T> List<T> all(Container c, Class<T> cls) {
			List<T> found = new ArrayList<T>();
			for (Component k : c.getComponents()) {
				if (cls.isInstance(k))
					found.add(cls.cast(k));
				if (k instanceof Container)
					found.addAll(all((Container) k, cls));
			}
			return found;
		}

		private static void waitFor(String what, Callable<Boolean> ready) throws Exception {
			Exception[] err = new Exception[1];
			for (int i = 0; i < 600; i++) {
				boolean[] ok = new boolean[1];
				err[0] = null;
				SwingUtilities.invokeAndWait(() -> {
					try {
						ok[0] = ready.call();
					} catch (Exception e) {
						err[0] = e;
					}
				});
				if (err[0] != null && !(err[0] instanceof RuntimeException)) // else a window still being built
					throw err[0];
				if (ok[0])
					return;
				Thread.sleep(100);
			}
			StringBuilder seen = new StringBuilder();
			for (Window w : Window.getWindows())
				if (w.isShowing())
					seen.append(' ').append(w instanceof Frame ? ((Frame) w).getTitle() : w instanceof JDialog ? ((JDialog) w).getTitle() : "");
			for (Enumeration e = TWGConObject.AllObjects(TWGConManagedObject.class); e.hasMoreElements();)
				seen.append(" mo:").append(((TWGConManagedObject) e.nextElement()).getName());
			throw new AssertionError("timed out waiting for " + what + ";" + seen, err[0]);
		}
	}
}
