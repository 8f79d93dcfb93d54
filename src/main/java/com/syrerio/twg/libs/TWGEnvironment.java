package com.syrerio.twg.libs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Properties;

/**
 * Static description of the environment the programs run in: the installation folders, the
 * operating system, the class names of the platform-dependent parts, and loading of resources
 * and native libraries.
 * <p>
 * The installation root is the folder named by the system property <code>twg.root</code>;
 * without it, the parent of the working directory (the programs run with their working
 * directory at <code>&lt;root&gt;/classes</code>). Below the root lie <code>data</code>,
 * <code>log</code>, <code>temp</code>, <code>proddata</code>, <code>bin</code>, <code>jre</code>,
 * <code>secmods</code>, <code>database</code>, <code>codepages</code> and <code>classes</code>
 * (with <code>classes/extensions</code>).
 * <p>
 * Operating system types: 1 Windows, 2 OS/400, 3 AIX, 4 HP-UX, 5 UnixWare, 6 Linux, 7 Solaris,
 * 8 other Windows, 9 Dynix, 0 unknown.
 */
public class TWGEnvironment {

	/** System property naming the installation root. */
	private static final String ROOT_PROPERTY = "twg.root";

	private static final int OS_UNKNOWN = 0;
	private static final int OS_WINDOWS = 1;
	private static final int OS_OS400 = 2;
	private static final int OS_AIX = 3;
	private static final int OS_HPUX = 4;
	private static final int OS_UNIXWARE = 5;
	private static final int OS_LINUX = 6;
	private static final int OS_SOLARIS = 7;
	private static final int OS_WINDOWS_OTHER = 8;
	private static final int OS_DYNIX = 9;

	private static final int os_type = determineOSType(System.getProperty("os.name", ""));

	private static String root_dir = null;

	/**
	 * Works out the OS type code from an os.name value.
	 */
	static int determineOSType(String os_name) {
		String os = os_name.toLowerCase(Locale.ENGLISH);
		if (os.startsWith("windows")) {
			// NT-based Windows; the 9x family is told apart for the callers that care
			return (os.indexOf("95") >= 0 || os.indexOf("98") >= 0 || os.indexOf("me") == 8)
					? OS_WINDOWS_OTHER : OS_WINDOWS;
		}
		if (os.startsWith("os/400") || os.equals("os400")) {
			return OS_OS400;
		}
		if (os.startsWith("aix")) {
			return OS_AIX;
		}
		if (os.startsWith("hp-ux") || os.startsWith("hpux")) {
			return OS_HPUX;
		}
		if (os.startsWith("unixware")) {
			return OS_UNIXWARE;
		}
		if (os.startsWith("linux")) {
			return OS_LINUX;
		}
		if (os.startsWith("solaris") || os.startsWith("sunos")) {
			return OS_SOLARIS;
		}
		if (os.startsWith("dynix") || os.startsWith("ptx")) {
			return OS_DYNIX;
		}
		return OS_UNKNOWN;
	}

	/**
	 * Returns the installation root folder (absolute, no trailing separator).
	 */
	public static synchronized String getRootDirectory() {
		if (root_dir == null) {
			String root = System.getProperty(ROOT_PROPERTY);
			File dir;
			if (root != null && root.length() > 0) {
				dir = new File(root).getAbsoluteFile();
			} else {
				dir = new File(System.getProperty("user.dir", ".")).getAbsoluteFile().getParentFile();
				if (dir == null) {
					dir = new File(System.getProperty("user.dir", ".")).getAbsoluteFile();
				}
			}
			try {
				dir = dir.getCanonicalFile();
			} catch (IOException e) {
				// keep the absolute path
			}
			root_dir = dir.getPath();
			// the embedded database named without a path (the set-up's) lives in the database folder
			if (System.getProperty("derby.system.home") == null)
				System.setProperty("derby.system.home", root_dir + File.separator + "database");
		}
		return root_dir;
	}

	private static String subDirectory(String name) {
		return getRootDirectory() + File.separator + name;
	}

	/** Returns the folder of the persistent data files (&lt;root&gt;/data). */
	public static String getDataDirectory() {
		return subDirectory("data");
	}

	/** Returns the folder of the log files (&lt;root&gt;/log). */
	public static String getLogDirectory() {
		return subDirectory("log");
	}

	/** Returns the folder of temporary data (&lt;root&gt;/temp). */
	public static String getTempDataDirectory() {
		return subDirectory("temp");
	}

	/** Returns the folder of product data, such as certificates (&lt;root&gt;/proddata). */
	public static String getProdDataDirectory() {
		return subDirectory("proddata");
	}

	/** Returns the folder of the executables (&lt;root&gt;/bin). */
	public static String getBinDirectory() {
		return subDirectory("bin");
	}

	/** Returns the folder of the bundled Java runtime (&lt;root&gt;/jre). */
	public static String getJreDirectory() {
		return subDirectory("jre");
	}

	/** Returns the folder of the classes (&lt;root&gt;/classes). */
	public static String getClassesDirectory() {
		return subDirectory("classes");
	}

	/** Returns the folder of the extension files (&lt;root&gt;/classes/extensions). */
	public static String getExtensionsDirectory() {
		return getClassesDirectory() + File.separator + "extensions";
	}

	/** Returns the folder of the security modules (&lt;root&gt;/secmods). */
	public static String getSecmodsDirectory() {
		return subDirectory("secmods");
	}

	/** Returns the folder of the database files (&lt;root&gt;/database). */
	public static String getDatabaseDirectory() {
		return subDirectory("database");
	}

	/** Returns the folder of the code page tables (&lt;root&gt;/codepages). */
	public static String getCodePagesDirectory() {
		return subDirectory("codepages");
	}

	/** Returns the file that holds the evaluation keys (&lt;data&gt;/evalkeys.dat). */
	public static String EvalKeyFileName() {
		return getDataDirectory() + File.separator + "evalkeys.dat";
	}

	/** Returns the operating system type code (see the class comment). */
	public static int getOSType() {
		return os_type;
	}

	public static boolean isWindows() {
		return os_type == OS_WINDOWS || os_type == OS_WINDOWS_OTHER;
	}

	public static boolean isOS400() {
		return os_type == OS_OS400;
	}

	public static boolean isAix() {
		return os_type == OS_AIX;
	}

	public static boolean isLinux() {
		return os_type == OS_LINUX;
	}

	/** True on the UNIX family: AIX, HP-UX, UnixWare, Linux, Solaris and Dynix. */
	public static boolean isUNIX() {
		switch (os_type) {
			case OS_AIX:
			case OS_HPUX:
			case OS_UNIXWARE:
			case OS_LINUX:
			case OS_SOLARIS:
			case OS_DYNIX:
				return true;
			default:
				return false;
		}
	}

	/**
	 * True when the programs run inside the kernel-services host program, which brings its own
	 * event actions, filters and plans and its own licensing. That host is not part of this build
	 * and no setting stands in for it (callers enable licensed parts when it is present), so the
	 * programs never run inside it here.
	 */
	public static boolean isTKSPresent() {
		return false;
	}

	/**
	 * True when processes in other JVMs may reach the agent's local IPC; the system property
	 * <code>twg.agent.ipc.external</code> set to false turns it off.
	 */
	public static boolean isAgentIPCExternalVMAccessible() {
		return !"false".equalsIgnoreCase(System.getProperty("twg.agent.ipc.external", "true"));
	}

	/** Returns the user the programs run as. */
	public static String getRunAsUser() {
		return System.getProperty("user.name");
	}

	/** Returns the platform's default character encoding. */
	public static String getDefaultEncoding() {
		return Charset.defaultCharset().name();
	}

	/**
	 * Returns the name of the class that sets the runtime context of the platform, or null when
	 * the platform needs none (the system property <code>twg.runtime.context</code> names one).
	 */
	public static String getRuntimeContextClassName() {
		return System.getProperty("twg.runtime.context");
	}

	/** Returns the name of the database provider class of the platform. */
	public static String getDbProviderClassName() {
		if (isOS400()) {
			return "com.syrerio.twg.engine.as400.TWGDbAS400Provider";
		}
		return "com.syrerio.twg.engine.TWGDbDefaultProvider";
	}

	/**
	 * Returns the name of the server environment class of the platform, or null where the
	 * server needs none.
	 */
	public static String getServerEnvironmentClassName() {
		if (isOS400()) {
			return "com.syrerio.twg.engine.as400.TWGServerEnvironmentAS400Impl";
		}
		return null;
	}

	/** Returns the command that starts a new console. */
	public static String getStartConsoleCommand() {
		return getBinDirectory() + File.separator + (isWindows() ? "twgcon.exe" : "twgcon");
	}

	/** Returns the rule engine interpreter type of the platform. */
	public static String getInterpType() {
		String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ENGLISH);
		switch (os_type) {
			case OS_WINDOWS:
			case OS_WINDOWS_OTHER:
				return "w32-ix86";
			case OS_OS400:
				return "os400";
			case OS_AIX:
				return "aix4-r1";
			case OS_HPUX:
				return "hpux10";
			case OS_SOLARIS:
				return arch.indexOf("86") >= 0 || arch.indexOf("amd64") >= 0 ? "solaris-ix86" : "solaris2";
			case OS_LINUX:
				if (arch.startsWith("s390")) {
					return "linux-s390";
				}
				if (arch.startsWith("ppc")) {
					return "linux-ppc";
				}
				return "linux-ix86";
			default:
				throw new IllegalStateException("No interpreter type for " + System.getProperty("os.name"));
		}
	}

	/**
	 * Returns the platform defaults of the configuration properties, laid over the built-in
	 * ones: the command that starts a Java server in a new JVM uses this Java runtime outside
	 * Windows (placeholders: {0} class, {1} parameters, {2} minimum heap, {3} maximum heap).
	 */
	public static Properties ConfigProperties() {
		if (isWindows()) {
			return null;
		}
		Properties props = new Properties();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String cp = System.getProperty("java.class.path", ".");
		props.put("twg.start.java", java + " -Xms{2} -Xmx{3} -classpath " + cp + " {0} {1}");
		return props;
	}

	/**
	 * Opens a resource from the class path, else from the classes folder; null when neither has
	 * it.
	 *
	 * @param name the resource name, with '/' between its parts
	 */
	public static InputStream getResourceAsStream(String name) {
		if (name == null) {
			return null;
		}
		String res = name.startsWith("/") ? name.substring(1) : name;
		InputStream is = null;
		ClassLoader loader = TWGEnvironment.class.getClassLoader();
		if (loader != null) {
			is = loader.getResourceAsStream(res);
		}
		if (is == null) {
			ClassLoader ctx = Thread.currentThread().getContextClassLoader();
			if (ctx != null && ctx != loader) {
				is = ctx.getResourceAsStream(res);
			}
		}
		if (is == null) {
			File file = new File(getClassesDirectory(), res.replace('/', File.separatorChar));
			if (file.isFile()) {
				try {
					is = new FileInputStream(file);
				} catch (IOException e) {
					is = null;
				}
			}
		}
		return is;
	}

	/**
	 * Loads a native library, from the bin folder when it stands there, else from the library
	 * path.
	 *
	 * @param name the library name without prefix or suffix
	 * @return true when the library is loaded
	 * @throws UnsatisfiedLinkError when the library can't be found or loaded
	 * @throws SecurityException when loading is not allowed
	 */
	public static boolean loadLibrary(String name) throws UnsatisfiedLinkError, SecurityException {
		File file = new File(getBinDirectory(), System.mapLibraryName(name));
		if (file.isFile()) {
			System.load(file.getAbsolutePath());
		} else {
			System.loadLibrary(name);
		}
		return true;
	}
}
