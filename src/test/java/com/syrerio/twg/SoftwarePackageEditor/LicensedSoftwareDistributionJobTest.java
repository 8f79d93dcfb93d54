package com.syrerio.twg.SoftwarePackageEditor;

import static com.syrerio.twg.SoftwarePackageEditor.SoftwareDistributionConsoleJobTest.Jobs.all;
import static com.syrerio.twg.SoftwarePackageEditor.SoftwareDistributionConsoleJobTest.Jobs.popupItem;
import static com.syrerio.twg.SoftwarePackageEditor.SoftwareDistributionConsoleJobTest.Jobs.row;
import static com.syrerio.twg.SoftwarePackageEditor.SoftwareDistributionConsoleJobTest.Jobs.tasks;
import static com.syrerio.twg.SoftwarePackageEditor.SoftwareDistributionConsoleJobTest.Jobs.waitFor;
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
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runners.MethodSorters;

import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.engine.ServerBehindGate;
import com.syrerio.twg.filetransfer.FSTObject;
import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

/**
 * The Software Distribution parts that the licence file turns on, behind the licence step in the
 * licensed mode: a server with the package and distribution extensions (a process of its own) and the console
 * (ConsoleLauncher, in a JVM of its own working in runtime/classes). The Software Distribution
 * Manager window shows the importers in the wizards folder and the custom package editor; the
 * RPM importer makes a package of an RPM built for the test (rpmbuild); the exported-package
 * importer gives its own message for a file that isn't a package; the custom package editor,
 * with its OS tabs, builds a Linux package of two files that registers as a task,
 * whose edit keeps a changed name and, its save done, closes the editor and gives the package back,
 * and whose export then writes a file (through the package builder's stand-in) that the
 * exported-package importer makes a package of again; its uninstall package saves once a missing
 * post-removal program is cleared. Needs a display (Xvfb)
 * and rpmbuild.
 */
public class LicensedSoftwareDistributionJobTest {

	@Test
	public void licensedJobsRun() throws Exception {
		// the export's file picker lists the server's file system through the native agent's FileBase
		File root = ServerBehindGate.transport(Files.createTempDirectory("twgswlic").toFile(), "127.0.0.1", ServerBehindGate.udpPortOfBoth());
		int port = ServerBehindGate.freePort();
		int hub = ServerBehindGate.freePort();
		new File(root, "data").mkdirs();
		// the package builder the export runs: its stand-in
		new File(root, "bin/swdcli").mkdirs();
		for (File f : new File("stubs/bin/swdcli").listFiles())
			Files.copy(f.toPath(), new File(root, "bin/swdcli/" + f.getName()).toPath(), java.nio.file.StandardCopyOption.COPY_ATTRIBUTES);
		// the package's server subtask (the edit's save) runs the distribution server in a JVM of its own, in this root and hub
		Files.write(new File(root, "data/TWGServer.prop").toPath(), ("twg.gateway.link.1=com.syrerio.twg.libs.TWGTCPIPLink\n"
				+ "twg.gateway.link.1.initparam=" + port + "\ntwg.start.java=" + new File(System.getProperty("java.home"), "bin/java")
				+ " -Dtwg.root=" + root + " -D" + ServiceNodeLocalImplFactory.PORT_PROPERTY + "=" + hub + " -classpath "
				+ System.getProperty("java.class.path") + " {0} {1}\n").replace("\\", "\\\\").getBytes("ISO-8859-1"));
		Process server = ServerBehindGate.startProcess(root, hub, "licensed", "console", "ipc",
				"TWGBaseExtension.TWGExt", "TWGSwPackageExtension.TWGExt", "TWGSwDistServerExtension.TWGExt");
		try {
			File out = new File(root, "console.txt");
			StringBuilder cp = new StringBuilder();
			for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
				cp.append(new File(e).getAbsolutePath()).append(File.pathSeparator);
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp.toString(),
					"-Dtwg.root=" + new File(root, "console"), "-Dswdist.server=" + root, "-Dswdist.port=" + port,
					JUnitCore.class.getName(), Jobs.class.getName())
					.directory(new File("runtime/classes")).redirectErrorStream(true).redirectOutput(out).start();
			assertTrue(p.waitFor(400, TimeUnit.SECONDS) || !p.destroyForcibly().isAlive());
			String got = new String(Files.readAllBytes(out.toPath()), "UTF-8");
			assertEquals(got, 0, p.exitValue());
		} finally {
			server.descendants().forEach(ProcessHandle::destroyForcibly);
			server.destroyForcibly().waitFor();
			try (Stream<Path> files = Files.walk(root.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	/** The jobs, run in the console's JVM, in the order of their names (the edit takes the editor's package, the export the edited one). */
	@FixMethodOrder(MethodSorters.NAME_ASCENDING)
	public static class Jobs {

		private static File server = new File(System.getProperty("swdist.server", "."));

		@BeforeClass
		public static void startConsole() throws Exception {
			SoftwareDistributionConsoleJobTest.Jobs.startConsole();
		}

		@Test
		public void customEditorBuildsALinuxPackageOfTwoFiles() throws Exception {
			File src = Files.createTempDirectory(server.toPath(), "src").toFile();
			Files.write(new File(src, "a.txt").toPath(), "alpha".getBytes("UTF-8"));
			Files.write(new File(src, "b.sh").toPath(), "echo b\n".getBytes("UTF-8"));
			SPEMainEditor editor = (SPEMainEditor) build("Custom Package Editor", SPEMainEditor.class);
			String[] tabs = onEdt(() -> {
				JTabbedPane t = all(editor, JTabbedPane.class).get(0);
				String[] titles = new String[t.getTabCount()];
				for (int i = 0; i < titles.length; i++)
					titles[i] = t.getTitleAt(i);
				return titles;
			});
			assertArrayEquals(new String[] { "General", "Files", "AIX", "HP-UX", "Linux", "Solaris", "Windows 2000/XP/2003",
					"Windows 9x", "i5/OS" }, tabs);
			SwingUtilities.invokeAndWait(() -> {
				all(editor, SWDPackageTextField.class).get(0).setText("Two Files");
				button(editor, "Package can be distributed to Linux.").doClick();
			});
			// the files tab: the two files chosen in the local file system and added
			FileSystemTree fs = onEdt(() -> all(editor, FileSystemTree.class).get(0));
			TreePath dir = new TreePath(fs.getTree().getModel().getRoot());
			for (String name : ("/" + src.getPath()).split("/+"))
				dir = child(fs, dir, name.isEmpty() ? "/" : name);
			TreePath[] files = { child(fs, dir, "a.txt"), child(fs, dir, "b.sh") };
			SwingUtilities.invokeAndWait(() -> fs.getTree().setSelectionPaths(files));
			// the package tree's view hears of the added files on the event thread only
			boolean[] offEdt = { false };
			SwingUtilities.invokeAndWait(() -> all(editor, PkgFileTree.class).get(0).getTree().getModel().addTreeModelListener((TreeModelListener) Proxy
					.newProxyInstance(TreeModelListener.class.getClassLoader(), new Class[] { TreeModelListener.class }, (o, m, a) -> {
						if (m.getName().equals("equals"))
							return o == a[0];
						offEdt[0] |= !SwingUtilities.isEventDispatchThread();
						return null;
					})));
			waitFor("Add", () -> button(editor, "Add").isEnabled());
			SwingUtilities.invokeAndWait(() -> button(editor, "Add").doClick());
			waitFor("files in package", () -> ((TreeNode) all(editor, PkgFileTree.class).get(0).getTree().getModel().getRoot())
					.getChildCount() == 2);
			assertFalse(offEdt[0]);
			SwingUtilities.invokeLater(() -> button(editor, "OK").doClick());
			waitFor("package", () -> row(tasks(), "Two Files") >= 0);
		}

		@Test
		public void packageExportWritesAFileThatImportsBack() throws Exception {
			File spb = new File(server, "exported.spb");
			waitFor("package", () -> row(tasks(), "Two Files Edited") >= 0);
			popup("Two Files Edited");
			waitFor("Export", () -> popupItem("Export") != null);
			SwingUtilities.invokeLater(() -> popupItem("Export").doClick());
			TWGFileDialog fd = (TWGFileDialog) window(TWGFileDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				JTextField name = all(fd, TWGFileDialog.FileNameTextField.class).get(0);
				name.setText(spb.getPath());
				name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END,
						KeyEvent.CHAR_UNDEFINED));
				button(fd, "OK").doClick();
			});
			// the server unpacks the package into a folder of its id beside the file and removes it at the end
			File unpacked = new File(server, stored("Two Files Edited").getName().replaceAll("\\.fp$", ""));
			waitFor("exported", () -> spb.isFile() && !unpacked.exists());
			Window wizard = build("Previously Exported Package", TWGNativeImporter.class);
			SwingUtilities.invokeAndWait(() -> {
				showing(wizard).setText(spb.getPath());
				button(wizard, "Next").doClick();
			});
			waitFor("loaded", () -> "Two Files Edited".equals(showing(wizard).getText()));
			SwingUtilities.invokeAndWait(() -> {
				showing(wizard).setText("Two Files Back");
				button(wizard, "Finish").doClick();
			});
			waitFor("imported", () -> row(tasks(), "Two Files Back") >= 0);
			// the package made of the file holds the files of the exported one
			File blk = new File(stored("Two Files Back").getPath().replaceAll("\\.fp$", ".blk"));
			File back = Files.createTempDirectory(server.toPath(), "back").toFile();
			BlockExtractor x = new BlockExtractor(blk.getPath(), back.getPath());
			x.start();
			x.join(60000);
			assertEquals("alpha", new String(Files.readAllBytes(new File(back, "a.txt").toPath()), "UTF-8"));
		}

		@Test
		public void managerWindowShowsTheBuilders() throws Exception {
			TWGSwPackageTaskFrame manager = manager();
			List<String> items = onEdt(() -> {
				List<String> texts = new ArrayList<String>();
				for (Component c : buildMenu().getMenuComponents())
					texts.add(c instanceof AbstractButton ? ((AbstractButton) c).getText() : "-");
				return texts;
			});
			assertEquals("[AIX InstallP Package, HPUX Depot Package, i5/OS Restore Library Package, "
					+ "i5/OS Restore Licensed Program Package, i5/OS Restore Object Package, IBM Update Assistant, "
					+ "InstallShield Package, Microsoft Windows Installer Package, Previously Exported Package, RPM Package, "
					+ "Solaris PkgAdd Package, -, Custom Package Editor]", items.toString());
			assertTrue(onEdt(() -> {
				JTree tree = all(manager, JTree.class).get(0);
				return row(tree, "Wizards") == 0 && row(tree, "RPM Package") == 10 && row(tree, "Custom Package Editor") == 12;
			}));
		}

		@Test
		public void notAPackageGivesTheImportersMessage() throws Exception {
			File zip = new File(server, "notapackage.spb");
			try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
				z.putNextEntry(new ZipEntry("readme.txt"));
				z.write("not a package".getBytes("UTF-8"));
			}
			Window wizard = build("Previously Exported Package", TWGNativeImporter.class);
			SwingUtilities.invokeAndWait(() -> {
				for (JTextField f : all(wizard, JTextField.class))
					if (f.isShowing())
						f.setText(zip.getPath());
				button(wizard, "Next").doClick();
			});
			waitFor("message", () -> message("Invalid file package. Unable to import.") != null);
			SwingUtilities.invokeAndWait(() -> {
				button(message("Invalid file package. Unable to import."), "OK").doClick();
				button(wizard, "Cancel").doClick();
			});
			// the cancelled wizard no longer follows the console's colours and fonts
			SwingUtilities.invokeAndWait(() -> TWGMainGUI.getMainConsole().setWindowAttributes(TWGMainGUI.getMainConsole().getWindowAttributes()));
			assertFalse(wizard.isDisplayable());
		}

		@Test
		public void packageEditKeepsTheChangeAndOffersExport() throws Exception {
			waitFor("package", () -> row(tasks(), "Two Files") >= 0);
			popup("Two Files");
			waitFor("Edit and Export", () -> popupItem("Edit") != null && popupItem("Export") != null);
			SwingUtilities.invokeLater(() -> popupItem("Edit").doClick());
			SPEMainEditor editor = (SPEMainEditor) window(SPEMainEditor.class);
			waitFor("loaded", () -> "Two Files".equals(all(editor, SWDPackageTextField.class).get(0).getText()));
			SwingUtilities.invokeAndWait(() -> all(editor, SWDPackageTextField.class).get(0).setText("Two Files Edited"));
			SwingUtilities.invokeLater(() -> button(editor, "OK").doClick());
			// the save ends: the editor closes and gives the package's lock back (the export takes it next)
			waitFor("edited", () -> row(tasks(), "Two Files Edited") >= 0 && row(tasks(), "Two Files") < 0 && !editor.isShowing());
			assertTrue(stored("Two Files Edited") != null);
		}

		@Test
		public void rpmImporterImportsAnRpm() throws Exception {
			File top = Files.createTempDirectory(server.toPath(), "rpm").toFile();
			File spec = new File(top, "hello.spec");
			Files.write(spec.toPath(), ("Name: hello\nVersion: 1.0\nRelease: 1\nSummary: hello\nLicense: none\nBuildArch: noarch\n"
					+ "%description\nhello\n%install\nmkdir -p %{buildroot}/opt/hello\necho hi > %{buildroot}/opt/hello/hello.txt\n"
					+ "%files\n/opt/hello/hello.txt\n").getBytes("UTF-8"));
			Process b = new ProcessBuilder("rpmbuild", "--define", "_topdir " + top, "-bb", spec.getPath()).redirectErrorStream(true)
					.redirectOutput(new File(top, "rpmbuild.txt")).start();
			assertTrue(b.waitFor(120, TimeUnit.SECONDS) && b.exitValue() == 0);
			File rpm = new File(top, "RPMS/noarch/hello-1.0-1.noarch.rpm");
			Window wizard = build("RPM Package", RPMImporter.class);
			// the buttons keep their width from page to page
			int[] width = new int[2];
			SwingUtilities.invokeAndWait(() -> {
				width[0] = button(wizard, "Cancel").getPreferredSize().width;
				all(wizard, SWDPackageTextField.class).get(0).setText("Hello RPM");
				button(wizard, "Next").doClick();
				width[1] = button(wizard, "Cancel").getPreferredSize().width;
			});
			assertEquals(width[0], width[1]);
			SwingUtilities.invokeLater(() -> button(wizard, "Add...").doClick());
			TWGFileDialog fd = (TWGFileDialog) window(TWGFileDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				JTextField name = all(fd, TWGFileDialog.FileNameTextField.class).get(0);
				name.setText(rpm.getPath());
				name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END,
						KeyEvent.CHAR_UNDEFINED));
				button(fd, "OK").doClick();
			});
			SwingUtilities.invokeLater(() -> button(wizard, "Finish").doClick());
			waitFor("package", () -> row(tasks(), "Hello RPM") >= 0);
			// the package's block holds the RPM, for the agent's temporary folder where its rpm -i runs
			File[] stored = new File(server, "SwDistPk").listFiles();
			File blk = null;
			for (File f : stored)
				if (f.getName().endsWith(".fp") && new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("Hello RPM"))
					blk = new File(f.getPath().replaceAll("\\.fp$", ".blk"));
			File unpacked = new File(top, "unpacked");
			BlockExtractor x = new BlockExtractor(blk.getPath(), unpacked.getPath());
			x.start();
			x.join(60000);
			assertArrayEquals(Files.readAllBytes(rpm.toPath()),
					Files.readAllBytes(new File(unpacked, "hello-1.0-1.noarch.rpm").toPath()));
		}

		@Test
		public void uninstallPackageSavesOnceAMissingPostProgramIsCleared() throws Exception {
			popup("Two Files Edited");
			waitFor("Create Uninstall Package", () -> popupItem("Create Uninstall Package") != null);
			SwingUtilities.invokeLater(() -> popupItem("Create Uninstall Package").doClick());
			SPEMainEditor editor = (SPEMainEditor) window(SPEMainEditor.class);
			OsOptionsTab linux = onEdt(() -> all(editor, LinuxOptionsTab.class).get(0));
			SwingUtilities.invokeLater(() -> {
				linux.postProg.setText("/no/such/cleanup.sh");
				linux.progOnTarget.setSelected(false);
				button(editor, "OK").doClick();
			});
			String missing = "The Linux post-removal does not exist on the source.";
			waitFor("message", () -> message(missing) != null);
			SwingUtilities.invokeAndWait(() -> {
				button(message(missing), "OK").doClick();
				linux.postProg.setText("");
			});
			SwingUtilities.invokeLater(() -> button(editor, "OK").doClick());
			waitFor("saved", () -> row(tasks(), "Two Files Edited-Uninstall") >= 0 && !editor.isShowing());
		}

		/** The stored description (.fp) of the package of the given title (the importer stores it unquoted). */
		private static File stored(String title) throws Exception {
			for (File f : new File(server, "SwDistPk").listFiles((d, n) -> n.endsWith(".fp")))
				if (Pattern.compile("(?m)^package_title=\"?" + Pattern.quote(title) + "\"?$")
						.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8")).find())
					return f;
			return null;
		}

		/** The text field the wizard's page shows. */
		private static JTextField showing(Window wizard) {
			for (JTextField f : all(wizard, JTextField.class))
				if (f.isShowing())
					return f;
			return null;
		}

		/** The Software Distribution Manager window, opened from the tasks pane when it isn't open. */
		private static TWGSwPackageTaskFrame manager() throws Exception {
			if (onEdt(Jobs::showingManager) == null) {
				waitFor("task", () -> row(tasks(), "Software Distribution") >= 0);
				SwingUtilities.invokeAndWait(() -> {
					JTree tree = tasks();
					Rectangle r = tree.getRowBounds(row(tree, "Software Distribution"));
					for (int n = 1; n <= 2; n++)
						for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
							tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED
									? InputEvent.BUTTON1_DOWN_MASK : 0, r.x + 5, r.y + 5, n, false, MouseEvent.BUTTON1));
				});
				waitFor("window", () -> showingManager() != null && buildMenu().getItemCount() > 0);
			}
			return onEdt(Jobs::showingManager);
		}

		private static TWGSwPackageTaskFrame showingManager() {
			for (Frame f : Frame.getFrames())
				if (f instanceof TWGSwPackageTaskFrame && f.isShowing())
					return (TWGSwPackageTaskFrame) f;
			return null;
		}

		private static JMenu buildMenu() {
			return (JMenu) showingManager().getJMenuBar().getMenu(0).getItem(0);
		}

		/**
		 * Runs a builder from the window's Build menu and returns its window; the message that the
		 * server's file system can't be reached (its file service isn't here) is answered.
		 */
		private static Window build(String name, Class<?> cls) throws Exception {
			manager();
			SwingUtilities.invokeLater(() -> {
				for (Component c : buildMenu().getMenuComponents())
					if (c instanceof AbstractButton && name.equals(((AbstractButton) c).getText()))
						((AbstractButton) c).doClick();
			});
			return window(cls);
		}

		private static Window window(Class<?> cls) throws Exception {
			Window[] found = new Window[1];
			waitFor(cls.getSimpleName(), () -> {
				Window m = message("Unable to establish communications with server.");
				if (m != null)
					button(m, "OK").doClick();
				for (Window w : Window.getWindows())
					if (cls.isInstance(w) && w.isShowing())
						found[0] = w;
				return found[0] != null;
			});
			return found[0];
		}

		/** The showing message dialog of the given text. */
		private static Window message(String text) {
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (JOptionPane p : all(w, JOptionPane.class))
						if (text.equals(p.getMessage()))
							return w;
			return null;
		}

		private static AbstractButton button(Container c, String text) {
			for (AbstractButton b : all(c, AbstractButton.class))
				if (text.equals(b.getText()))
					return b;
			return null;
		}

		/** The child of the given name, once the file system tree has filled the folder it expands. */
		private static TreePath child(FileSystemTree fs, TreePath parent, String name) throws Exception {
			JTree tree = fs.getTree();
			if (parent.getLastPathComponent() instanceof FSTObject)  // as its expansion event does
				SwingUtilities.invokeAndWait(() -> fs.expand((FSTObject) parent.getLastPathComponent()));
			TreePath[] found = new TreePath[1];
			waitFor(name, () -> {
				TreeNode node = (TreeNode) parent.getLastPathComponent();
				for (int i = 0; i < node.getChildCount(); i++)
					if (name.equals(((FSTObject) node.getChildAt(i)).getName()))
						found[0] = parent.pathByAddingChild(node.getChildAt(i));
				return found[0] != null;
			});
			return found[0];
		}

		private static void popup(String caption) throws Exception {
			SwingUtilities.invokeAndWait(() -> {
				JTree tree = tasks();
				Rectangle r = tree.getRowBounds(row(tree, caption));
				for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED })
					tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
							r.x + 5, r.y + 5, 1, id == MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3));
			});
		}

		private static <T> T onEdt(java.util.concurrent.Callable<T> c) throws Exception {
			List<T> r = new ArrayList<T>();
			Exception[] e = new Exception[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					r.add(c.call());
				} catch (Exception x) {
					e[0] = x;
				}
			});
			if (e[0] != null)
				throw e[0];
			return r.get(0);
		}
	}
}
