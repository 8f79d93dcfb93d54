package com.syrerio.twg.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The files that join the parts to the running program: the extension folder the server scans
 * (runtime/classes/extensions, the repo's run folder as the root), the task files, and the bundles
 * and images the code names. A named class must load.
 */
public class RuntimeFilesTest {

	private static final File EXT_DIR = new File("runtime/classes/extensions");
	private static final File SRC = new File("src/main/java");

	/** Named in the code only in constants that nothing reads. */
	private static final Set<String> NOT_READ = new HashSet<String>(Arrays.asList(
			"com/syrerio/twg/inventory/TWGInvDefine.properties",
			"com/ibm/sysmgt/nfcm/nfobjectapiserver/NFObjectAPIServerTask.properties",
			"com.syrerio.twg.netipc.NetIPCResources",
			"com.syrerio.twg.cli.CLIBundleNLS"));

	@Test
	public void extensionFolderNamesLoadableClasses() throws IOException {
		File[] files = EXT_DIR.listFiles();
		assertNotNull("no extension folder " + EXT_DIR, files);
		int ext = 0, actions = 0, subagents = 0;
		for (File f : files) {
			String name = f.getName().toUpperCase(Locale.ENGLISH);
			Properties p = load(f);
			if (name.endsWith(".TWGEXT")) {
				ext++;
				resolveClass(f, p.getProperty("twg.extension.classname"));
				resolveBundle(f, p.getProperty("twg.extension.nlsclassname"));
				for (String k : new String[] {"twg.extension.name", "twg.extension.vendor", "twg.extension.version"})
					assertNotNull(f + ": " + k, p.getProperty(k));
				for (int i = 1; p.getProperty("twg.extension.cli." + i) != null; i++) {
					String entry = p.getProperty("twg.extension.cli." + i);
					assertTrue(f + ": cli entry " + entry, entry.indexOf(' ') > 0);
					resolveClass(f, entry.substring(entry.indexOf(' ') + 1));
				}
			} else if (name.endsWith(".ALTEXT")) {
				actions++;
				resolveClass(f, p.getProperty("event.action.classname"));
			} else if (name.endsWith(".TWGSUBAGENT")) {
				subagents++;
				resolveClass(f, p.getProperty("twg.extension.classname"));
			}
		}
		// one file for each extension class of the engine
		assertEquals(extensionClassesInTree(), extensionFilesClasses(files));
		assertTrue(ext > 0 && actions > 0 && subagents > 0);
	}

	@Test
	public void taskFilesNameLoadableClasses() throws IOException {
		Map<String, Properties> tasks = taskFiles(allSource());
		assertTrue(tasks.containsKey("com/syrerio/twg/console/ConsoleTask.properties"));
		for (Map.Entry<String, Properties> e : tasks.entrySet()) {
			String res = e.getKey();
			Properties p = e.getValue();
			resolveAttr(res, p.getProperty("GUI"));
			resolveAttr(res, p.getProperty("Server"));
			if (p.getProperty("ResourceBundle") != null)
				resolveBundle(res, p.getProperty("ResourceBundle"));
			for (String k : p.stringPropertyNames())
				if (k.startsWith("Icon."))
					assertNotNull(res + ": " + k, getClass().getResource(p.getProperty(k)));
				else if (k.endsWith(".Menu"))
					// a menu entry "Bundle:key,weight" is read from the bundle it names
					for (String entry : p.getProperty(k).split("\\|")) {
						String key = entry.substring(0, entry.lastIndexOf(','));
						if (key.lastIndexOf(':') > 0)
							assertTrue(res + ": " + k, ResourceBundle.getBundle(key.substring(0, key.lastIndexOf(':')))
									.containsKey(key.substring(key.lastIndexOf(':') + 1)));
					}
		}
	}

	@Test
	public void bundlesAndImagesNamedInCodeResolve() throws IOException {
		String src = allSource();
		Matcher b = Pattern.compile("\"/?((?:com|prodinfo)(?:[./][A-Za-z0-9_]+)*[./][A-Za-z0-9_]*"
				+ "(?:NLS|Nls|Resources|Bundle|Help|DefaultProductInfo))\"").matcher(src);
		int bundles = 0;
		while (b.find()) {
			String name = b.group(1).replace('/', '.');
			if (NOT_READ.contains(name))
				continue;
			resolveBundle("code", name);
			bundles++;
		}
		assertTrue(bundles > 100);
		ResourceBundle info = ResourceBundle.getBundle("prodinfo.ITDDefaultProductInfo");
		ResourceBundle.getBundle(info.getString("NLSResourceBundle"));

		Matcher i = Pattern.compile("\"(/[A-Za-z0-9_/.\\-]+\\.(?:gif|jpg|png))\"").matcher(src);
		int images = 0;
		while (i.find()) {
			assertNotNull("image " + i.group(1), getClass().getResource(i.group(1)));
			images++;
		}
		assertTrue(images > 500);
	}

	/**
	 * TWGTaskFrame builds its help context only from the task file's helpTopicsMapping. A window
	 * that reads it (itself, or through the sources of its package that name it), and keeps no
	 * context of its own, needs a map that resolves and holds the topics those sources ask for.
	 */
	@Test
	public void taskWindowsThatReadTheirHelpContextNameAHelpMap() throws IOException {
		Map<String, String> src = new TreeMap<String, String>();
		for (File f : javaFiles())
			src.put(SRC.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/'), stripComments(read(f)));
		Pattern own = Pattern.compile("TWGHelpContext\\s+getHelpContext\\s*\\(\\s*\\)\\s*\\{");
		Pattern self = Pattern.compile("(?<![\\w.])getHelpContext\\(\\)");
		Pattern onFrame = Pattern.compile("(\\w+)\\s*\\.\\s*getHelpContext\\(\\)");
		Pattern topic = Pattern.compile("\\baddHelp\\([^;]*?,\\s*\"([^\"]+)\"\\s*\\)");
		int windows = 0;
		for (Map.Entry<String, Properties> e : taskFiles(String.join("\n", src.values())).entrySet()) {
			Matcher gui = Pattern.compile("class:\\s*([A-Za-z0-9_.]+)").matcher(e.getValue().getProperty("GUI", ""));
			if (!gui.find())
				continue;
			String path = gui.group(1).replace('.', '/') + ".java";
			String code = src.get(path);
			if (code == null || own.matcher(code).find())
				continue;
			String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
			List<String> readers = new ArrayList<String>();
			if (self.matcher(code).find())
				readers.add(code);
			for (Map.Entry<String, String> o : src.entrySet()) {
				if (o.getKey().equals(path) || !o.getKey().startsWith(path.substring(0, path.lastIndexOf('/') + 1))
						|| o.getKey().indexOf('/', path.lastIndexOf('/') + 1) >= 0
						|| !Pattern.compile("\\b" + name + "\\b").matcher(o.getValue()).find())
					continue;
				Matcher r = onFrame.matcher(o.getValue());
				while (r.find())
					if (!r.group(1).matches("(?i).*(main|console|controller|gui).*")) {
						readers.add(o.getValue());
						break;
					}
			}
			if (readers.isEmpty())
				continue;
			windows++;
			String map = e.getValue().getProperty("helpTopicsMapping");
			assertNotNull(e.getKey() + ": " + name + " reads its help context, no helpTopicsMapping", map);
			ResourceBundle help = null;
			try {
				help = ResourceBundle.getBundle(map.startsWith("/") ? map.substring(1) : map);
			} catch (MissingResourceException x) {
				fail(e.getKey() + ": help map " + map + " is missing");
			}
			if (!readers.contains(code))
				readers.add(code);
			for (String r : readers)
				for (Matcher t = topic.matcher(r); t.find(); )
					assertTrue(map + " lacks " + t.group(1) + " asked by " + name, help.containsKey(t.group(1)));
		}
		assertTrue(windows > 20);
	}

	/**
	 * TWGSwPackageTaskFrame builds its panel from the class that data/tasks.prp (read from the
	 * working directory, &lt;root&gt;/classes) names for the subtask: a panel taking the frame.
	 */
	@Test
	public void packageWindowsFindAPanelForTheirInteractiveSubtasks() throws Exception {
		Properties panels = load(new File("runtime/classes/com/syrerio/twg/SoftwarePackageEditor/data/tasks.prp"));
		int subtasks = 0;
		for (Properties t : taskFiles(allSource()).values())
			for (int i = 0; t.getProperty("GUI", "").endsWith(".TWGSwPackageTaskFrame") && t.getProperty("Subtask." + i + ".ID") != null; i++)
				if (t.getProperty("Subtask." + i + ".Context").contains("interactive:true")
						// subtasks whose own windows pInit opens
						&& !Arrays.asList("distributeHistorySubtask", "renameCatTask", "deleteCatTask", "swhCheck",
								"swhCheckReport").contains(t.getProperty("Subtask." + i + ".ID"))) {
					subtasks++;
					assertNotNull(t.getProperty("Subtask." + i + ".ID"), panels.getProperty(t.getProperty("Subtask." + i + ".ID")));
				}
		assertTrue(subtasks > 0);
		for (String id : panels.stringPropertyNames()) {
			Class<?> c = Class.forName(panels.getProperty(id), false, getClass().getClassLoader());
			assertTrue(id, com.syrerio.twg.SoftwarePackageEditor.TWGSwPkgTaskPanel.class.isAssignableFrom(c));
			c.getConstructor(com.syrerio.twg.console.TWGTaskFrame.class);
		}
	}

	// --- helpers

	/** The task files that the code names (TaskID set), by resource path. */
	private Map<String, Properties> taskFiles(String source) throws IOException {
		Map<String, Properties> tasks = new TreeMap<String, Properties>();
		Matcher m = Pattern.compile("\"([a-z]+(?:/[A-Za-z0-9_]+)+\\.properties)\"").matcher(source);
		while (m.find()) {
			String res = m.group(1);
			if (NOT_READ.contains(res) || tasks.containsKey(res))
				continue;
			InputStream in = getClass().getClassLoader().getResourceAsStream(res);
			assertNotNull("task file " + res, in);
			Properties p = new Properties();
			p.load(in);
			in.close();
			if (p.getProperty("TaskID") != null)
				tasks.put(res, p);
		}
		return tasks;
	}

	private void resolveAttr(String where, String attrs) {
		if (attrs == null)
			return;
		Matcher m = Pattern.compile("class:\\s*([A-Za-z0-9_.]+)").matcher(attrs);
		if (m.find())
			resolveClass(where, m.group(1));
	}

	private void resolveClass(Object where, String name) {
		assertNotNull(where + ": no class named", name);
		try {
			Class.forName(name, false, getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			fail(where + ": " + name + " does not load");
		}
	}

	private void resolveBundle(Object where, String name) {
		assertNotNull(where + ": no bundle named", name);
		try {
			ResourceBundle.getBundle(name, Locale.ROOT);
		} catch (MissingResourceException e) {
			// a bundle class that the code builds itself from a stream (TWGDbUserTableBundles)
			try {
				assertTrue(where + ": bundle " + name + " is missing",
						ResourceBundle.class.isAssignableFrom(Class.forName(name, false, getClass().getClassLoader())));
			} catch (ClassNotFoundException notClass) {
				fail(where + ": bundle " + name + " is missing");
			}
		}
	}

	private static Properties load(File f) throws IOException {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(f);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	private static Set<String> extensionFilesClasses(File[] files) throws IOException {
		Set<String> s = new TreeSet<String>();
		for (File f : files)
			if (f.getName().toUpperCase(Locale.ENGLISH).endsWith(".TWGEXT"))
				s.add(load(f).getProperty("twg.extension.classname"));
		return s;
	}

	private static Set<String> extensionClassesInTree() throws IOException {
		Set<String> s = new TreeSet<String>();
		Pattern p = Pattern.compile("\\bclass\\s+(\\w+)\\s+extends\\s+(?:com\\.syrerio\\.twg\\.engine\\.)?TWGExtension\\b");
		for (File f : javaFiles()) {
			Matcher m = p.matcher(read(f));
			if (m.find()) {
				String rel = SRC.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
				s.add(rel.substring(0, rel.lastIndexOf('/') + 1).replace('/', '.') + m.group(1));
			}
		}
		return s;
	}

	/** The source of the main tree without comments, so that examples in comments don't count. */
	private static String allSource() throws IOException {
		StringBuilder all = new StringBuilder();
		for (File f : javaFiles())
			all.append(stripComments(read(f))).append('\n');
		return all.toString();
	}

	private static List<File> javaFiles() {
		List<File> out = new ArrayList<File>();
		collect(SRC, out);
		return out;
	}

	private static void collect(File dir, List<File> out) {
		File[] list = dir.listFiles();
		if (list == null)
			return;
		for (File f : list) {
			if (f.isDirectory())
				collect(f, out);
			else if (f.getName().endsWith(".java") && !f.getName().matches(".*\\.\\d+\\.java"))
				out.add(f);
		}
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static String stripComments(String s) {
		StringBuilder out = new StringBuilder(s.length());
		int n = s.length();
		for (int i = 0; i < n; ) {
			char c = s.charAt(i);
			if (c == '"' || c == '\'') {
				int j = i + 1;
				while (j < n && s.charAt(j) != c && s.charAt(j) != '\n')
					j += s.charAt(j) == '\\' ? 2 : 1;
				out.append(s, i, Math.min(j + 1, n));
				i = j + 1;
			} else if (s.startsWith("//", i)) {
				int j = s.indexOf('\n', i);
				i = j < 0 ? n : j;
			} else if (s.startsWith("/*", i)) {
				int j = s.indexOf("*/", i + 2);
				i = j < 0 ? n : j + 2;
			} else {
				out.append(c);
				i++;
			}
		}
		return out.toString();
	}

}
