/*
 * Holds the server's configuration in two layers: an in-memory table built once by initialize, and
 * a persistent properties file that the persistent getters and setters read again from disk on
 * every call. initialize fills a defaults table from the hard-coded key table and from properties
 * supplied by the environment, loads the file on top, lets matching system properties override,
 * then forces the legacy path keys and upgrades the file version. Reads and writes of the file are
 * coordinated through a shared read/write mutex, and the persisting setters and remover share the
 * class monitor, so their load-modify-save sequences do not interleave. Changes to gateway link
 * keys are audited, and handleCommand exposes get, set and delete over a binary command protocol.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.ReadWriteMux;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGAuditLog;
import com.syrerio.twg.log.TWGAuditManager;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UTFDataFormatException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Properties;

/**
 * static utilities for managing the configuration properties file.<p>
 *
 * The configuration properties file is stored by default in the <code>data</code> directory
 * as <code>TWGServer.prop</code>, in the standard <code>Properties</code> format.
 */
public class TWGConfigProperties {
	
	/**
	 * Version assumed when the file has no version key or a non-numeric one; doVersionUpdates
	 * compares it with CURRENT_VERSION, so such a file is treated as needing the upgrade.
	 */
	private static final int VERSION = 1;
	/**
	 * Version written back to the file by doVersionUpdates when it runs the upgrade steps.
	 */
	private static final int CURRENT_VERSION = 2;
	/**
	 * Markers for the third and fourth columns of propKeyDefaults; only PREFIX_SYSTEM_PATH and
	 * MAYBE_ADD_SLASH are ever tested, and any other marker means no processing for that column.
	 */
	private static final String SKIP_SLASH = "sks";
	private static final String MAYBE_ADD_SLASH = "mas";
	private static final String SKIP_SYSTEM_PATH = "ssp";
	private static final String PREFIX_SYSTEM_PATH = "psp";
	
	/**
	 * Key read from the system properties to override the file location; initialize also stores it
	 * into the in-memory table, so callers can read back which file was actually used.
	 */
	private static final String PROPFILE_NAME = "twg.config.properties.filename";
	/**
	 * Relative to systemPath: for a root of /opt/twg/ this resolves to
	 * /opt/twg/data/TWGServer.prop with a slash separator.
	 */
	private static final String PROPFILE_NAME_DEFAULT = "data" +
														File.separator +
														"TWGServer.prop";
	
	/**
	 * Persistent key holding the file format version that doVersionUpdates reads and rewrites.
	 */
	private static final String PROPFILE_VERSION = "twg.config.properties.version";
	
	/**
	 * Gateway security handler code points
	 */
	public static final String GATEWAY_SEC_HANDLER = "twg.gateway.security";
	private static final String GATEWAY_SEC_HANDLER_DEFAULT = "com.syrerio.twg.engine.TWGLogonSecurity";
	public static final String CLI_GATEWAY_SEC_HANDLER = "twg.cli.gateway.security";
	private static final String CLI_GATEWAY_SEC_HANDLER_DEFAULT =  "com.syrerio.twg.engine.TWGSuperUserLogonSecurity";
	
	/**
	 * TCPIP link code points
	 */

	public static final String GATEWAY_LINK = "twg.gateway.link";
	/**
	 * Unlike the CLI link keys, the first gateway link and its init parameter have no row in
	 * propKeyDefaults; they enter the configuration only through doVersionUpdates.
	 */
	private static final String GATEWAY_LINK1_HANDLER = GATEWAY_LINK + ".1";
	private static final String GATEWAY_LINK1_HANDLER_DEFAULT =  "com.syrerio.twg.libs.TWGTCPIPLink";
	private static final String GATEWAY_LINK1_HANDLER_INITPARAM = GATEWAY_LINK1_HANDLER + ".initparam";
	private static final String GATEWAY_LINK1_HANDLER_INITPARAM_DEFAULT =  "*";
	public static final String CLI_GATEWAY_LINK = "twg.cli.gateway.link";
	private static final String CLI_GATEWAY_LINK1_HANDLER = CLI_GATEWAY_LINK + ".1";
	private static final String CLI_GATEWAY_LINK1_HANDLER_DEFAULT =  "com.syrerio.twg.libs.TWGTCPIPLink";
	private static final String CLI_GATEWAY_LINK1_HANDLER_INITPARAM = CLI_GATEWAY_LINK1_HANDLER + ".initparam";
	private static final String CLI_GATEWAY_LINK1_HANDLER_INITPARAM_DEFAULT =  "2034";


	public static final String START_NEW_JVM = "twg.start.java";
	/**
	 * Built from the bin directory when the class is loaded, as are the LEGACY paths, so
	 * TWGEnvironment must already answer before this class is first used.
	 */
	private static final String START_NEW_JVM_DEFAULT = TWGEnvironment.getBinDirectory() +
														File.separator +
														"twgsrvxw.exe -jit:{4} {0} {1}";

	public static final String START_JVM_MS = "twg.start.java.ms";
	private static final String START_JVM_MS_DEFAULT = "4M";

	public static final String START_JVM_MX = "twg.start.java.mx";
	private static final String START_JVM_MX_DEFAULT = "512M";
	
	public static final String START_NATIVE = "twg.start.native";
	private static final String START_NATIVE_DEFAULT = "{0} {1}";
	
	/**
	 * All defaults are kept as strings; getAsInt and getAsLong parse them on demand and fall back
	 * to the caller's default if parsing fails.
	 */
	public static final String BATCH_QUEUE_THREADS = "twg.batch.queue.threads";
	private static final String BATCH_QUEUE_THREADS_DEFAULT = "1";
	
	public static final String MO_DISCOVER_INTERVAL = "twg.discover.interval";
	private static final String MO_DISCOVER_INTERVAL_DEFAULT = "0";

	public static final String MO_INITIAL_PING_DELAY = "twg.ping.initial.ping.delay";
	private static final String MO_INITIAL_PING_DELAY_DEFAULT = "45000";

	public static final String MO_PING_WINDOW = "twg.ping.window";
	private static final String MO_PING_WINDOW_DEFAULT = "20";

	public static final String MO_PING_INTERVAL = "twg.ping.interval";
	private static final String MO_PING_INTERVAL_DEFAULT = "900000";

	public static final String MORPH_WINDOW = "twg.morph.window";
	private static final String MORPH_WINDOW_DEFAULT = "60000";

	public static final String TASK_SYNCH_TIMEOUT = "twg.task.synch.timeout";
	private static final String TASK_SYNCH_TIMEOUT_DEFAULT = "180000";

	public static final String TASK_SVCNODE_TIMEOUT = "twg.task.svcnode.timeout";
	private static final String TASK_SVCNODE_TIMEOUT_DEFAULT = "60000";
	
	public static final String TASK_SAMEJVM = "twg.task.samejvm";
	private static final String TASK_SAMEJVM_DEFAULT = "true";
	
	public static final String DATABASE_JDBC_SUBNAME = "twg.database.odbc.name";
	private static final String DATABASE_JDBC_SUBNAME_DEFAULT = "Director";

	public static final String DATABASE_JDBC_DRIVER_NAME = "twg.database.jdbc.driver.name";
	private static final String DATABASE_JDBC_DRIVER_NAME_DEFAULT = "sun.jdbc.odbc.JdbcOdbcDriver";

	public static final String DATABASE_JDBC_SUBPROTOCOL = "twg.database.jdbc.subprotocol";
	private static final String DATABASE_JDBC_SUBPROTOCOL_DEFAULT = "odbc";

	public static final String DATABASE_JDBC_USER = "twg.database.jdbc.user";
	private static final String DATABASE_JDBC_USER_DEFAULT = "";

	/**
	 * Database password key; dumpPropertyTables masks its value instead of tracing it.
	 */
	public static final String DATABASE_JDBC_PASSWORD = "twg.database.jdbc.password";
	private static final String DATABASE_JDBC_PASSWORD_DEFAULT = "";

	public static final String PROTOCOL_PRIORITY_LIST = "twg.protocol.priority";
	private static final String PROTOCOL_PRIORITY_LIST_DEFAULT = "TCPIP TCPIP1 TCPIP2 TCPIP3 TCPIP4 IPX NETBIOS NETBIOS2 NETBIOS3 NETBIOS4 SNA_APPC SERIPC";

	public static final String LICENSE_FILE_NAME = "twg.license.file";
	private static final String LICENSE_FILE_NAME_DEFAULT = "data" + File.separator + "license.key";

	public static final String OLD_LICENSE_FILE_NAME = "twg.license.file.old";
	private static final String OLD_LICENSE_FILE_NAME_DEFAULT = "classes" + File.separator + "license.key";

	public static final String POPUP_EVENT_LIMIT = "twg.popup.limit";
	private static final String POPUP_EVENT_LIMIT_DEFAULT = "200";

	public static final String CLONED_MO_COUNT = "twg.clonedmo.count";
	private static final String CLONED_MO_COUNT_DEFAULT = "0";

	public static final String CLONED_MO_STEPTIME = "twg.clonedmo.steptime";
	private static final String CLONED_MO_STEPTIME_DEFAULT = "0";

	public static final String CLONED_MO_DELAY = "twg.clonedmo.delay";
	private static final String CLONED_MO_DELAY_DEFAULT = "5";

	public static final String CLONED_MO_INTERVAL = "twg.clonedmo.interval";
	private static final String CLONED_MO_INTERVAL_DEFAULT = "1";
	
	public static final String DATABASE_CONNECTION_RETRIES = "twg.database.connection.retries";
	private static final String DATABASE_CONNECTION_RETRIES_DEFAULT = "5";

	public static final String DATABASE_CONNECTION_DELAY = "twg.database.connection.delay";
	private static final String DATABASE_CONNECTION_DELAY_DEFAULT = "10";

	public static final String DATABASE_USE_TWG_ENCODING = "twg.database.encoding";
	private static final String DATABASE_USE_TWG_ENCODING_DEFAULT = "true";

	public static final String DATABASE_SUPPRESS_DISABLED_MESSAGE = "twg.database.suppress.disabled.message";
	private static final String DATABASE_SUPPRESS_DISABLED_MESSAGE_DEFAULT = "false";
	
	public static final String SNMP_TRAP_LISTENER = "twg.snmp.trap.listener";
	private static final String SNMP_TRAP_LISTENER_DEFAULT = "true";
	
	public static final String DATABASE_ENABLED = "twg.database.enabled";
	private static final String DATABASE_ENABLED_DEFAULT = "0";

	/**
	 * Two of the three task activation log keys default to the empty string rather than being
	 * absent, so get returns an empty string for them, not null.
	 */
	public static final String TASK_ACTIVATION_LOG = "twg.task.log";
	public static final String TASK_ACTIVATION_LOGSIZE = "twg.task.logsize";
	public static final String TASK_ACTIVATION_LOGBACK = "twg.task.logback";

	private static final String TASK_ACTIVATION_LOG_DEFAULT = "";
	private static final String TASK_ACTIVATION_LOGSIZE_DEFAULT = "5000";
	private static final String TASK_ACTIVATION_LOGBACK_DEFAULT = "";

	/**
	 * Each row holds a key, its default, a system-path marker and a slash marker. Only the two
	 * license file rows carry PREFIX_SYSTEM_PATH, and only the last row carries MAYBE_ADD_SLASH;
	 * its "pdp" marker matches neither system-path test.
	 */
	private static String[][] propKeyDefaults = {
			{GATEWAY_SEC_HANDLER, GATEWAY_SEC_HANDLER_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{CLI_GATEWAY_SEC_HANDLER, CLI_GATEWAY_SEC_HANDLER_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{CLI_GATEWAY_LINK1_HANDLER, CLI_GATEWAY_LINK1_HANDLER_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{CLI_GATEWAY_LINK1_HANDLER_INITPARAM, CLI_GATEWAY_LINK1_HANDLER_INITPARAM_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{START_NEW_JVM, START_NEW_JVM_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{START_JVM_MS, START_JVM_MS_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{START_JVM_MX, START_JVM_MX_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{START_NATIVE, START_NATIVE_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{BATCH_QUEUE_THREADS, BATCH_QUEUE_THREADS_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{MO_DISCOVER_INTERVAL, MO_DISCOVER_INTERVAL_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{MO_INITIAL_PING_DELAY, MO_INITIAL_PING_DELAY_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{MO_PING_WINDOW, MO_PING_WINDOW_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{MO_PING_INTERVAL, MO_PING_INTERVAL_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{MORPH_WINDOW, MORPH_WINDOW_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{TASK_SYNCH_TIMEOUT, TASK_SYNCH_TIMEOUT_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{TASK_SVCNODE_TIMEOUT, TASK_SVCNODE_TIMEOUT_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{DATABASE_JDBC_DRIVER_NAME, DATABASE_JDBC_DRIVER_NAME_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{DATABASE_JDBC_SUBPROTOCOL, DATABASE_JDBC_SUBPROTOCOL_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{DATABASE_JDBC_SUBNAME, DATABASE_JDBC_SUBNAME_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{DATABASE_JDBC_USER, DATABASE_JDBC_USER_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{DATABASE_JDBC_PASSWORD, DATABASE_JDBC_PASSWORD_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{PROTOCOL_PRIORITY_LIST, PROTOCOL_PRIORITY_LIST_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{LICENSE_FILE_NAME, LICENSE_FILE_NAME_DEFAULT, PREFIX_SYSTEM_PATH, SKIP_SLASH },
			{OLD_LICENSE_FILE_NAME, OLD_LICENSE_FILE_NAME_DEFAULT, PREFIX_SYSTEM_PATH, SKIP_SLASH },
			{POPUP_EVENT_LIMIT, POPUP_EVENT_LIMIT_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{CLONED_MO_COUNT, CLONED_MO_COUNT_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{CLONED_MO_STEPTIME, CLONED_MO_STEPTIME_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{CLONED_MO_DELAY, CLONED_MO_DELAY_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{CLONED_MO_INTERVAL, CLONED_MO_INTERVAL_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{DATABASE_CONNECTION_RETRIES, DATABASE_CONNECTION_RETRIES_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{DATABASE_CONNECTION_DELAY, DATABASE_CONNECTION_DELAY_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH },
			{DATABASE_USE_TWG_ENCODING, DATABASE_USE_TWG_ENCODING_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{DATABASE_ENABLED, DATABASE_ENABLED_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{DATABASE_SUPPRESS_DISABLED_MESSAGE, DATABASE_SUPPRESS_DISABLED_MESSAGE_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{TASK_SAMEJVM, TASK_SAMEJVM_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{TASK_ACTIVATION_LOG, TASK_ACTIVATION_LOG_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{TASK_ACTIVATION_LOGSIZE, TASK_ACTIVATION_LOGSIZE_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{TASK_ACTIVATION_LOGBACK, TASK_ACTIVATION_LOGBACK_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
		    {SNMP_TRAP_LISTENER, SNMP_TRAP_LISTENER_DEFAULT, SKIP_SYSTEM_PATH, SKIP_SLASH},
			{"twg.persistent.data.path", ".", "pdp", MAYBE_ADD_SLASH }
	};

	/**
	 * Directory keys, each value ending in a file separator. initialize writes them into values
	 * after all other loading, so they override defaults, the file and system properties alike.
	 */
	private static final String[][] LEGACY = {
			{ "twg.bin.path", TWGEnvironment.getBinDirectory() +
									   File.separator
			},
			{ "twg.extensions.path", TWGEnvironment.getExtensionsDirectory() +
											  File.separator
			},
			{ "twg.jre.path", TWGEnvironment.getJreDirectory() +
									   File.separator
			},
			{ "twg.log.path", TWGEnvironment.getLogDirectory() +
									   File.separator
			},
			{ "twg.persistent.data.path", TWGEnvironment.getDataDirectory() +
													File.separator
			},
			{ "twg.proddata.path", TWGEnvironment.getProdDataDirectory() +
											File.separator
			},
			{ "twg.system.path", TWGEnvironment.getRootDirectory() +
										  File.separator
			},
			{ "twg.tempdata.path", TWGEnvironment.getTempDataDirectory() +
											 File.separator
			}
	};

	/**
	 * Column indexes into the rows of propKeyDefaults; the first two also index the rows of
	 * LEGACY.
	 */
	private static final int NAME_OS = 0;
	private static final int DEFAULT_OS = 1;
	private static final int SYSTEM_PATH_OS = 2;
	private static final int MAYBESLASH_OS = 3;

	/**
	 * def_values is the fallback behind values: values is created in loadConfigPropertyFile with
	 * def_values as its defaults table, so a lookup in values falls through to it. Both stay null
	 * until initialize runs, so every getter and setter needs initialize to have been called
	 * first.
	 */
	private static Properties def_values = null;
	private static Properties values = null;
	/**
	 * Always ends in a file separator, which lets the prefix step and the default filename be
	 * formed by plain concatenation.
	 */
	private static String systemPath = null;
	/**
	 * Names the file that every persistent read and write opens;
	 * changePersistantConfigPropertyFile can point it elsewhere at any time.
	 */
	private static String configPropertiesFilename = null;
	/**
	 * Coordinates readers and writers of the file; it is created early in initialize because
	 * loading the file already needs it.
	 */
	private static ReadWriteMux configAccessSem = null;

	/**
	 * Static initialization of the configuration properties.
	 */
	public static void initialize() {

		// Fresh tables are created, so a second call to initialize discards in-memory values that
		// were set through set.
		def_values = new Properties();

		configAccessSem = new ReadWriteMux();

		// systemPath must be set before the filename and the default table are computed, since
		// both concatenate onto it.
		determineSystemPath();
		determineConfigPropertiesFilename();

		// Hard-coded defaults go in first and environment-supplied ones second, so an environment
		// entry with the same key replaces the hard-coded value.
		loadDefaultProperties();
		loadDefaultProperties( TWGEnvironment.ConfigProperties() );
		// The file layer sits above the defaults: a key present in the file hides its default.
		loadConfigPropertyFile();

		// Fetched inside a privileged block so that a security manager's permission check stops at
		// this class instead of also depending on the permissions of its callers.
		Properties systemProperties = (Properties) AccessController.doPrivileged(
				new PrivilegedAction() {
					public Object run() {
						return System.getProperties();
					}
				}
			);
		// Only system properties whose keys already resolve in values are applied; unrelated JVM
		// properties such as java.version are ignored.
		loadProperties(systemProperties);

		// Because this runs last, twg.persistent.data.path ends up with the data directory from
		// TWGEnvironment, replacing the "." default and any file value.
		for (int i = 0; i < LEGACY.length; i++) {
			values.put(LEGACY[i][NAME_OS], LEGACY[i][DEFAULT_OS]);
		}

		// Records the file actually used, whether it came from the system property or the default
		// location.
		values.put(PROPFILE_NAME, configPropertiesFilename);
		// Runs after values is complete, because the upgrade checks values for an existing gateway
		// link handler.
		doVersionUpdates();
	}

	/**
	 * Dump the hard coded, default and primary property tables to the debug trace.
	 */
	static void dumpPropertyTables() {
		// The trace shows the hard-coded rows as written, before any prefixing; then the defaults
		// table after prefix and slash processing, including environment entries; then values,
		// whose propertyNames also enumerates keys inherited from the defaults, giving the merged
		// view.
		TWGRas.entry(4, "TWGConfigProperties.dumpPropertyTables");

		TWGRas.debug(4, "Hard coded properties are as follows:");
		for (int i = 0; i < propKeyDefaults.length; i++) {
			TWGRas.debug(4, "    Key=\"" + propKeyDefaults[i][NAME_OS] + "\"" +
							"   Value=\"" + propKeyDefaults[i][DEFAULT_OS] + "\"" +
							"   Slash Processing=\"" + propKeyDefaults[i][MAYBESLASH_OS] + "\"");
		}


		TWGRas.debug(4, "Default value property table is as follows:");
		Enumeration enumDProp = def_values.propertyNames();
		while (enumDProp.hasMoreElements()) {
			String key = (String) enumDProp.nextElement();
			// never write the database password to the trace
			String shown = DATABASE_JDBC_PASSWORD.equals(key) ? "********" : def_values.getProperty(key);
			TWGRas.debug(4, "    Key=\"" + key + "\"" +
							"   Value=\"" + shown + "\"");
		}

		TWGRas.debug(4, "Primary value property table is as follows:");
		Enumeration enumProp = values.propertyNames();
		while (enumProp.hasMoreElements()) {
			String key = (String) enumProp.nextElement();
			String shown = DATABASE_JDBC_PASSWORD.equals(key) ? "********" : values.getProperty(key);
			TWGRas.debug(4, "    Key=\"" + key + "\"" +
							"   Value=\"" + shown + "\"");
		}

		TWGRas.exit(4, "TWGConfigProperties.dumpPropertyTables");
	}

	/**
	 * Determine the system path (or directory) for doing processing.
	 *
	 */
	private static void determineSystemPath() {

		String rootPath = TWGEnvironment.getRootDirectory();

		// A root of C:\TWG becomes C:\TWG\ on Windows, while a root already ending in the
		// separator is kept unchanged.
		systemPath = maybeAddFileSeparator(rootPath);
	}


	/**
	 * Determine the configuration properties filename
	 */
	private static void determineConfigPropertiesFilename() {

		// A system property wins over the default location and is used verbatim, without being
		// prefixed by systemPath.
		String value = System.getProperty(PROPFILE_NAME);

		if (value != null) {
			configPropertiesFilename = value;
		} else {
			configPropertiesFilename = systemPath + PROPFILE_NAME_DEFAULT;
		}
	}

	/**
	 * Load the default configuration properties
	 */
	private static void loadDefaultProperties() {

		// Every row's key and default are copied; the marker columns are applied afterwards by the
		// two processing passes.
		for (int i = 0; i < propKeyDefaults.length; i++) {

			String n = propKeyDefaults[i][NAME_OS];
			String s = propKeyDefaults[i][DEFAULT_OS];
			def_values.put(n, s);
		}

		// The prefix pass runs only on this hard-coded table, so only the two license defaults
		// become absolute; data/license.key under a root of /opt/twg/ becomes
		// /opt/twg/data/license.key.
		processPrefixSystemPathAttribute(def_values);
		processFileSeperatorAttribute(def_values);
	}

	/**
	 * Takes a set of key/values pair that are to be loaded
	 * as the default values.
	 *
	 * @param props Properties
	 */
	private static void loadDefaultProperties(Properties props) {
		// A null table from the environment simply adds nothing.
		if ( props == null ) {
			return;
		}

		Enumeration propnames = props.propertyNames();
		while (propnames.hasMoreElements()) {
			String n = (String) propnames.nextElement();
			String s = props.getProperty(n);
			def_values.put(n, s);
		}
		// Re-run because an environment entry may have replaced twg.persistent.data.path with a
		// value lacking the trailing separator.
		processFileSeperatorAttribute(def_values);
	}

	/**
	 * load the configuration properties from the configuration property.
	 * file.
	 */
	private static void loadConfigPropertyFile() {

		// Created before the file is opened, so even when the file is missing initialize ends with
		// a usable table backed by the defaults.
		values = new Properties( def_values );
		InputStream prop_inp = null;
		try {
			prop_inp = new BufferedInputStream(new FileInputStream(configPropertiesFilename));
			configAccessSem.requestReadAccess();
			values.load(prop_inp);
			configAccessSem.releaseReadAccess();
		} catch (FileNotFoundException fnfx) {
			TWGOutput.println("TWGConfigProperties.loadConfigPropertyFile " +
							fnfx);
		} catch (IOException iox) {
			TWGOutput.println("TWGConfigProperties.loadConfigPropertyFile " +
							iox);
		} catch(InterruptedException ix) {
			TWGOutput.println(ix.toString());
		} finally {
			if (prop_inp != null) {
				try {
					prop_inp.close();
				}
				catch(IOException iox) { }
				prop_inp= null;
			}
		}
		// Hashtable.containsKey ignores the defaults table, so this pass only sees keys loaded
		// from the file itself; the defaults were processed separately.
		processFileSeperatorAttribute(values);
	}

	/**
	 * Load the persistant configuration properties
	 */
	private static CommentedProperties loadPersistantConfigPropertyFile() {
		// A fresh table with no defaults layer, so callers see only what is on disk, never
		// hard-coded defaults or in-memory changes.
		CommentedProperties configValues = new CommentedProperties();
		InputStream cprop_inp = null;
		try {
			cprop_inp = new BufferedInputStream(new FileInputStream(configPropertiesFilename));
			configAccessSem.requestReadAccess();
			// The read lock is released in a finally, so a failed load cannot leave it held.
			try {
				configValues.load(cprop_inp);
			} finally {
				configAccessSem.releaseReadAccess();
			}
		} catch (FileNotFoundException fnfx) {
			TWGRas.debug(4, "TWGConfigProperties.loadPersistantConfigPropertyFile " +
							fnfx);
		} catch (IOException iox) {
			TWGRas.error(4, "TWGConfigProperties.loadPersistantConfigPropertyFile", iox);
		} catch(InterruptedException ix) {
			TWGRas.error(4, "TWGConfigProperties.loadPersistantConfigPropertyFile", ix);
		} finally {
			if( cprop_inp != null) {
				try {
					cprop_inp.close();
				}
				catch(IOException iox) {
					TWGRas.error(4, "TWGConfigProperties.loadPersistantConfigPropertyFile", iox);
				}
				cprop_inp= null;
			}
		}
		// Normalizing the on-disk view too means a data path saved back through setPersistant
		// gains its trailing separator.
		processFileSeperatorAttribute(configValues);
		return configValues;
	}

	/**
	 * Use the specified file for persistent storage
	 */
	public static void changePersistantConfigPropertyFile(String propertiesFileName) {
		// Only later persistent reads and writes use the new file; the in-memory values loaded by
		// initialize are not reloaded from it.
		configPropertiesFilename = propertiesFileName;
	}

	/**
	 * Save the persistant configurations
	 */
	private static boolean savePersistantConfigPropertyFile(CommentedProperties configValues) {
		// Returns true only when the whole table was stored without an exception; the callers in
		// this class do not use the result.
		boolean rc = false;
		if(configValues != null) {
			OutputStream cprop_outp = null;
			try {
				// The write lock is taken before the stream is opened, because FileOutputStream
				// truncates the file, and a concurrent reader would otherwise see it empty or half
				// written.
				configAccessSem.requestWriteAccess();
				try {
					cprop_outp = new BufferedOutputStream(new FileOutputStream(configPropertiesFilename));
					// store writes the entire table, so the file is rewritten with every key that
					// was loaded plus the change.
					configValues.store(cprop_outp, "Server Configuration Properties");
					cprop_outp.flush();
				} finally {
					configAccessSem.releaseWriteAccess();
				}
				rc = true;
			} catch (IOException iox) {
				TWGRas.error(4, "TWGConfigProperties.savePersistantConfigPropertyFile", iox);
			} catch(InterruptedException ix) {
				TWGRas.error(4, "TWGConfigProperties.savePersistantConfigPropertyFile", ix);
			} finally {
				if( cprop_outp != null) {
					try {
					cprop_outp.flush();
				  	cprop_outp.close();
					}
					catch(IOException iox) {
						TWGRas.error(4, "TWGConfigProperties.savePersistantConfigPropertyFile", iox);
					}
					cprop_outp= null;
				}
			}
		}
		return rc;
	}

	private static void loadProperties(Properties props) {

		Enumeration propnames = props.propertyNames();
		while (propnames.hasMoreElements()) {
			String n = (String) propnames.nextElement();

			// getProperty consults the defaults, so a key defined only by a default still counts
			// as known and can be overridden here.
			if (values.getProperty(n) != null) {

				values.put(n, props.getProperty(n));
			}
		}

		// Repeated because a system property may have replaced the data path with a value that has
		// no trailing separator.
		processFileSeperatorAttribute(values);
	}

	/**
	 * return a string with the file separator appending as needed.
	 *
	 * @param string String
	 * @return String
	 */
	private static String maybeAddFileSeparator(String string) {

		String separator = File.separator;
		String rcString;

		// endsWith keeps a separator from being doubled; an empty string comes back as the
		// separator alone.
		if (string.endsWith(separator)) {
			rcString = string;
		} else {
			rcString = string + separator;
		}

		return rcString;
	}


	/*
	 * process the various paths to make sure they end in a file separator
	 *
	 * @param prop Properties
	 */
	private static void processFileSeperatorAttribute(Properties prop) {
		// Only rows marked MAYBE_ADD_SLASH are touched; "." becomes "./" with a slash separator.
		// Keys absent from the table stay absent rather than being created.
		for (int i = propKeyDefaults.length - 1; i >= 0; i--) {
			if (MAYBE_ADD_SLASH.equals(propKeyDefaults[i][MAYBESLASH_OS])) {
				if (prop.containsKey(propKeyDefaults[i][NAME_OS])) {
					String value = maybeAddFileSeparator(
							prop.getProperty(propKeyDefaults[i][NAME_OS]));
					prop.put(propKeyDefaults[i][NAME_OS], value);
				}
			}
		}
	}

	/**
	 * process the paths that are relative to sysroot or systempath
	 *
	 * @param prop Properties
	 */
	private static void processPrefixSystemPathAttribute(Properties prop) {

		// Each call prepends systemPath again, so running it twice on one table would double the
		// prefix; it is applied once, to the hard-coded defaults only.
		for (int i = 0; i < propKeyDefaults.length; i++) {
			if (PREFIX_SYSTEM_PATH.equals(propKeyDefaults[i][SYSTEM_PATH_OS])) {
				if (prop.containsKey(propKeyDefaults[i][NAME_OS])) {
					String value = systemPath +
								   prop.getProperty(propKeyDefaults[i][NAME_OS]);
					prop.put(propKeyDefaults[i][NAME_OS], value);
				}
			}
		}
	}

	private static void doVersionUpdates() {

		// Reads the version straight from the file, so a file missing the key yields VERSION (1),
		// which is below CURRENT_VERSION (2) and triggers the upgrade.
		int fileversion = getPersistentAsInt(PROPFILE_VERSION, VERSION);

		if (fileversion < CURRENT_VERSION) {
			// The version is written before the link keys, so the upgrade runs once even when a
			// link handler is already configured.
			setPersistant(PROPFILE_VERSION, CURRENT_VERSION);

			// Add new twg.gateway.link property
			if( values.getProperty(GATEWAY_LINK1_HANDLER) == null ) {
				set( GATEWAY_LINK1_HANDLER, GATEWAY_LINK1_HANDLER_DEFAULT );
				// The three-argument setter sends this through gateway link auditing with no
				// command, so any audit record carries no user or hostname.
				setPersistant( GATEWAY_LINK1_HANDLER, GATEWAY_LINK1_HANDLER_DEFAULT, null );

				set( GATEWAY_LINK1_HANDLER_INITPARAM, GATEWAY_LINK1_HANDLER_INITPARAM_DEFAULT );
				setPersistant( GATEWAY_LINK1_HANDLER_INITPARAM, GATEWAY_LINK1_HANDLER_INITPARAM_DEFAULT, null );
			}
		}
	}

	/**
	 * return the configuration property
	 *
	 * @param key String
	 * @return String
	 */
	public static String get(String key) {
		// Returns the layered value (file, system override or default), or null when none exists;
		// a miss is only traced.
		String sValue = values.getProperty(key);
		if (sValue == null) {
			TWGRas.debug(4, "TWGConfigProperties.get  Property not found for key: ("
							+ key
							+ ")");
		}
		return sValue;
	}

	/**
	 * return the persistant configuration property
	 *
	 * @param key String
	 * @return String
	 */
	public static String getPersistent(String key) {
		String sValue = new String("");
		// Reads the file fresh on every call; in-memory changes made through set are not visible
		// here, and a key missing from the file returns null.
		CommentedProperties configValues = loadPersistantConfigPropertyFile();
		if( configValues != null) {
			sValue = configValues.getProperty(key);
 			if (sValue == null) {
   			TWGRas.debug(4, "TWGConfigProperties.getPersistent  Property not found for key: ("
							+ key
							+ ")");
			}
		} else {
			TWGRas.debug(4, "TWGConfigProperties.getPersistent - Unable to load "
				+ configPropertiesFilename);
		}
		configValues.clear();
		configValues = null;
		return sValue;
	}

	/**
	 * return the configuration property
	 *
	 * @param key String
	 * @param defaultValue String
	 * @return String
	 */
	public static String get(String key, String defaultValue) {
		// The caller's default is used only when the key resolves nowhere; a key with a hard-coded
		// default never reaches it.
		String sValue = values.getProperty(key);
		if (sValue == null) {
			sValue = defaultValue;
			TWGRas.debugH(4, "TWGConfigProperties.get  Property not found for key: ("
							+ key
							+ ")\n"
							+ "     default value substituted: ("
							+ defaultValue
							+ ")");
		}
		return sValue;
	}

	/**
	 * return the persistant configuration property
	 *
	 * @param key String
	 * @param defaultValue String
	 * @return String
	 */
	public static String getPersistent(String key, String defaultValue) {
		String sValue;
		// Hard-coded defaults do not apply here; only the caller's default covers a key absent
		// from the file.
		CommentedProperties configValues = loadPersistantConfigPropertyFile();
		if( configValues != null) {
			sValue = configValues.getProperty(key);
			if (sValue == null) {
				sValue = defaultValue;
				TWGRas.debugH(4, "TWGConfigProperties.getPersistent  Property not found for key: ("
					+ key
					+ ")" );
			}
		} else {
			sValue = defaultValue;
			TWGRas.debug(4, "TWGConfigProperties.getPersistent - Unable to load "
				+ configPropertiesFilename);
		}
		configValues.clear();
		configValues = null;
		return sValue;
	}

	/**
	 * return a specific configuration property as a long
	 *
	 * @param key String
	 * @param defaultValue long
	 * @return long
	 */
	public static long getAsLong(String key, long defaultValue) {
		String sValue = values.getProperty(key);
		long value;
		if (sValue == null) {
			value = defaultValue;
			TWGRas.debugH(4, "TWGConfigProperties.getAsLong  Property not found for key: ("
							+ key
							+ ")\n"
							+ "     "
							+ defaultValue
							+ " substituted.");
		} else {
			try {
				// parseLong does not trim, so " 30" with a leading space fails and returns the
				// default with an error trace, while "30" yields 30.
				value = Long.parseLong(sValue);
			} catch (NumberFormatException nfx) {
				value = defaultValue;
				TWGRas.error(4, "TWGConfigProperties.getAsLong  Invalid value for key: ("
							 + key
							 + ")\n"
							 + "     ("
							 + sValue
							 + ") specified. "
							 + defaultValue
							 + " substituted.");
			}
		}
		return value;
	}

	/**
	 * return a specific persistant configuration property as a long
	 *
	 * @param key String
	 * @param defaultValue long
	 * @return long
	 */
	public static long getPersistentAsLong(String key, long defaultValue) {
		long value;
		// Same rules as getAsLong, applied to the value on disk only.
		CommentedProperties configValues = loadPersistantConfigPropertyFile();
		if( configValues != null) {
			String sValue = configValues.getProperty(key);
			if (sValue == null) {
				value = defaultValue;
				TWGRas.debugH(4, "TWGConfigProperties.getPersistentAsLong  Property not found for key: ("
							+ key
							+ ")\n"
							+ "     "
							+ defaultValue
							+ " substituted.");
			} else {
				try {
					value = Long.parseLong(sValue);
				} catch (NumberFormatException nfx) {
					value = defaultValue;
					TWGRas.error(4, "TWGConfigProperties.getPersistentAsLong  Invalid value for key: ("
							 + key
							 + ")\n"
							 + "     ("
							 + sValue
							 + ") specified. "
							 + defaultValue
							 + " substituted.");
				}
			}
		} else {
			value = defaultValue;
			TWGRas.debug(4, "TWGConfigProperties.getPersistentAsLong - Unable to load "
				+ configPropertiesFilename
				+ "\nDefault "
				+ defaultValue
				+ " substituted.");
		}
		return value;
	}

	/**
	 * return a specific configuration property as an int
	 *
	 * @param key String
	 * @param defaultValue int
	 * @return int
	 */
	public static int getAsInt(String key, int defaultValue) {
		String sValue = values.getProperty(key);
		int value;
		if (sValue == null) {
			value = defaultValue;
			TWGRas.debugH(4, "TWGConfigProperties.getAsInt  Property not found for key: ("
							+ key
							+ ")\n"
							+ "     "
							+ defaultValue
							+ " substituted.");
		} else {
			try {
				// Values outside int range, such as 3000000000, fail to parse and fall back to the
				// default.
				value = Integer.parseInt(sValue);
			} catch (NumberFormatException nfx) {
				value = defaultValue;
				TWGRas.error(4, "TWGConfigProperties.getAsInt  Invalid value for key: ("
							 + key
							 + ")\n"
							 + "     ("
							 + sValue
							 + ") specified. "
							 + defaultValue
							 + " substituted.");
			}
		}
		return value;
	}

	/**
	 * return a specific persistant configuration property as an int
	 *
	 * @param key String
	 * @param defaultValue int
	 * @return int
	 */
	public static int getPersistentAsInt(String key, int defaultValue) {
		int value;
		// doVersionUpdates calls this during startup to read the file version.
		CommentedProperties configValues = loadPersistantConfigPropertyFile();
		if( configValues != null) {
			String sValue = configValues.getProperty(key);
			if (sValue == null) {
				value = defaultValue;
				TWGRas.debugH(4, "TWGConfigProperties.getPersistentAsInt  Property not found for key: ("
							+ key
							+ ")\n"
							+ "     "
							+ defaultValue
							+ " substituted.");
			} else {
				try {
					value = Integer.parseInt(sValue);
				} catch (NumberFormatException nfx) {
					value = defaultValue;
					TWGRas.error(4, "TWGConfigProperties.getAsInt  Invalid value for key: ("
							 + key
							 + ")\n"
							 + "     ("
							 + sValue
							 + ") specified. "
							 + defaultValue
							 + " substituted.");
				}
			}
		} else {
			value = defaultValue;
			TWGRas.debug(4, "TWGConfigProperties.getPersistentAsLong - Unable to load "
				+ configPropertiesFilename
				+ "\nDefault "
				+ defaultValue
				+ " substituted.");
		}
		return value;
	}

	/**
	 * remove the persistant configuration property
	 *
	 * @param key String
	 */
	public static void removePersistant(String key) {
		// Delegates with no command, so any link audit records carry no user or hostname.
		removePersistant(key, null);
	}

	/**
	 * remove the persistant configuration property
	 * and audits gateway link changes
	 *
	 * @param key String
	 * @param cmd Command
	 */
	public static synchronized void removePersistant(String key, Command cmd) {
		CommentedProperties configValues = loadPersistantConfigPropertyFile();
		if( configValues != null) {
			LinkStatus beforeStatus = null;
			LinkStatus afterStatus = null;
			// Matching is by substring: twg.gateway.link.2 and twg.gateway.link.1.initparam
			// qualify, while twg.cli.gateway.link.1 does not contain the prefix and is never
			// audited.
			if (key != null && key.indexOf(GATEWAY_LINK) != -1) {
				beforeStatus = new LinkStatus(configValues);
			}
			String sValue = configValues.getProperty(key);
			// Nothing is written when the key is absent from the file, so removing an unknown key
			// leaves the file untouched.
			if (sValue != null) {
				configValues.remove(key);
				if (key != null && key.indexOf(GATEWAY_LINK) != -1) {
					afterStatus = new LinkStatus(configValues);
					auditLinkChanges(beforeStatus, afterStatus, cmd);
				}
				// The audit is recorded before the file is saved, from snapshots taken on the
				// in-memory copy of the file.
				savePersistantConfigPropertyFile(configValues);
			}
		} else {
			TWGRas.debug(4, "TWGConfigProperties.getPersistent - Unable to load "
				+ configPropertiesFilename);
		}
		configValues.clear();
		configValues = null;
	}


	/**
	 * remove the configuration property
	 *
	 * @param key String
	 */
	private static void remove(String key) {
		// Removing from values drops only the file-level entry; a key with a hard-coded default
		// then resolves to that default again.
		if (key != null) {
			values.remove(key);
		}
	}


	/**
	 * set the configuration property
	 *
	 * @param key String
	 * @param value String
	 */
	public static void set(String key, String value) {
		// Changes only the in-memory table, which the next initialize rebuilds; a null key or
		// value makes Hashtable.put throw NullPointerException.
		values.put(key, value);
	}

	/**
	 * set the persistent configuration property
	 *
	 * @param key String
	 * @param value String
	 */
	public static void setPersistant(String key, String value) {
		setPersistant(key, value, null);
	}

	/**
	 * set the persistent configuration property
	 * and audits gateway link changes
	 *
	 * @param key String
	 * @param value String
	 * @param cmd Command
	 */
	public static synchronized void setPersistant(String key, String value, Command cmd) {
		// Load, modify and save all run under the class monitor, so concurrent persistent setters
		// and removers cannot overwrite each other's changes to the file.
		CommentedProperties configValues = loadPersistantConfigPropertyFile();
		if( configValues != null) {
			LinkStatus beforeStatus = null;
			LinkStatus afterStatus = null;
			if (key != null && key.indexOf(GATEWAY_LINK) != -1) {
				beforeStatus = new LinkStatus(configValues);
			}
			// The LinkStatus snapshots taken around this put decide the audit; a put that leaves
			// both flags unchanged records nothing.
			configValues.put(key, value);
			if (key != null && key.indexOf(GATEWAY_LINK) != -1) {
				afterStatus = new LinkStatus(configValues);
				auditLinkChanges(beforeStatus, afterStatus, cmd);
			}
			savePersistantConfigPropertyFile(configValues);
		}
		configValues.clear();
		configValues = null;
	}

   /**
    * Audit the gateway link changes
    *
    * @param beforeStatus Gateway link status before properties were set
    * @param afterStatus Gateway link status after properties were set
    * @param cmd Command
    */
	private static void auditLinkChanges(LinkStatus beforeStatus, LinkStatus afterStatus, Command cmd) {
    	// Records only when the audit log reports auditing enabled for 2L and at least one of the
    	// two link flags changed; each changed flag yields one record.
    	TWGAuditLog auditLog = TWGAuditManager.getAuditLog();
    	if ( auditLog.auditingEnabled(2L) &&
    		 (beforeStatus.nonSecureLink != afterStatus.nonSecureLink ||
    		  beforeStatus.secureLink != afterStatus.secureLink))  {
			String user = null, hostname = null;
			// Without a command, or when no console is found for it, user and hostname stay null
			// in the record.
			if (cmd != null) {
	    		TWGActiveConsole con = TWGActiveConsole.getConsole(cmd);
    			if (con != null && con.getUser() != null) {
    				user = con.getUser().getName();
    			}
    			if (con != null) {
    				hostname = con.getHostName();
				}
			}
			// Non secure TCPIP link enabled/disabled
			if (beforeStatus.nonSecureLink != afterStatus.nonSecureLink) {
				// The non-secure flag going from set to cleared records 46 and from cleared to set
				// records 44; the secure flag below uses 45 and 43 in the same way.
				if (beforeStatus.nonSecureLink) {
					auditLog.audit(46, user, hostname, null, null);
				} else {
					auditLog.audit(44, user, hostname, null, null);
				}
			}
			// Secure TCPIP link enabled/disabled
			if (beforeStatus.secureLink != afterStatus.secureLink) {
				if (beforeStatus.secureLink) {
					auditLog.audit(45, user, hostname, null, null);
				} else {
					auditLog.audit(43, user, hostname, null, null);
				}
			}
    	}
	}

	/**
	 * Summarizes which of the two known link handler classes appear among the numbered gateway
	 * link keys of a table.
	 */
	private static class LinkStatus {
		public boolean nonSecureLink = false;
		public boolean secureLink = false;

		public LinkStatus() {
			// do nothing
		}

		public LinkStatus(boolean nonSecureLink, boolean secureLink) {
			this.nonSecureLink = nonSecureLink;
			this.secureLink  = secureLink;
		}

		public LinkStatus(Properties linkProperties) {
			String NON_SECURE_LINK = "com.syrerio.twg.libs.TWGTCPIPLink";
			String SECURE_LINK = "com.syrerio.twg.libs.TWGSSLLink";
			String value = "";
			int i = 1;
			// Scans twg.gateway.link.1, .2 and onward and stops at the first missing index, so a
			// gap hides later entries: with .1 and .3 set but not .2, only .1 is inspected.
			// Handler names other than the two known classes set neither flag.
			while (value != null) {
				value = linkProperties.getProperty(GATEWAY_LINK + "." + i);
		System.out.println("TWGConfigProperties.LinkStatus.CTOR: key = twg.gateway.link." + i + ", value = " + value);
				if (value != null) {
					if (value.equals(SECURE_LINK)) {
						secureLink = true;
					} else if (value.equals(NON_SECURE_LINK)) {
						nonSecureLink = true;
					}
				}
				i++;
			}
		}
	}

	/**
	 * set the configuration property
	 *
	 * @param key String
	 * @param value int
	 */
	public static void set(String key, int value) {
		// Stored as a decimal string, so 42 is stored as "42", which get returns and getAsInt
		// parses back.
		String sValue = Integer.toString(value);
		values.put(key, sValue);
		sValue = null;
	}

	/**
	 * set the persistent configuration property
	 *
	 * @param key String
	 * @param value int
	 */
	public static synchronized void setPersistant(String key, int value) {
		// Unlike the String overload, this one records no gateway link audit, even for link keys.
		CommentedProperties configValues = loadPersistantConfigPropertyFile();
		if( configValues != null) {
			String sValue = Integer.toString(value);
			configValues.put(key, sValue);
			savePersistantConfigPropertyFile(configValues);
		}
		configValues.clear();
		configValues = null;
		String sValue = null;
	}

	/**
	 * Allow the set, get, and delete property commands to be processed.
	 *
	 * @param command Command
	 */
	public static void handleCommand(Command command) {

		String key = "";
		int subcommand = -1;
		int type = -1;

		// The return code starts at 0 and is replaced on failure: 1 for a wrong parameter count, 2
		// for an unknown subcommand, 3 for an unknown value type, 4 for malformed UTF in the
		// request.
		command.SetReturnCode(0L);

		try {
			if( command.NumInputParms() == 1 ) {
				// The single input parameter is a byte stream that begins with an int subcommand:
				// 1 get, 2 set, 3 delete.
				TWGByteArrayInputStream request = new TWGByteArrayInputStream(command.InputParm(0));
				subcommand = request.readInt();
				switch (subcommand) {
					// get property
					case 1:
						// Get and set requests continue with an int type (1 string, 2 int, 3 long)
						// and a UTF key; for a get, a default value of that type follows.
						type = request.readInt();
						key = request.readUTF();

						switch (type) {
							// string
							case 1:
							{
								String value = get(key);

								// The string default is read only when the key does not resolve;
								// otherwise its bytes are left unread.
								if(value == null) {
									value = request.readUTF();
								}

								TWGByteArrayOutputStream response = new TWGByteArrayOutputStream();
								response.writeUTF(value);
								command.AddOutputParm(response.toByteArray());
								break;
							}
							// int
							case 2:
							{
								// The int default is always read, and it is used when the key is
								// missing or is not an integer.
								int value = getAsInt(key, request.readInt());
								TWGByteArrayOutputStream response = new TWGByteArrayOutputStream();
								response.writeInt(value);
								command.AddOutputParm(response.toByteArray());
								break;
							}
							// long
							case 3:
							{
								long value = getAsLong( key, request.readLong());
								TWGByteArrayOutputStream response = new TWGByteArrayOutputStream();
								response.writeLong( value );
								command.AddOutputParm(response.toByteArray());
								break;
							}
							default:
       							TWGRas.debug(4, "TWGConfigProperties.handleCommand: invalid type = X'"
										+ type
										+ "'");
								command.SetReturnCode(3L);
								break;
						}
						break;

					// set property
					case 2:
						type = request.readInt();
						key = request.readUTF();

						switch (type) {
							case 1:
							{
								// The value is persisted first and then set in memory, so it takes
								// effect now and survives a restart; passing the command ties any
								// gateway link audit to its console.
								String value = request.readUTF();

								if (value != null){
									setPersistant(key, value, command);
									set(key, value);
								}
								break;
							}
							case 2:
							{
								int value = request.readInt();
								// Int values go through the int overload, which writes the file
								// without auditing.
								setPersistant(key, value);
								set(key, value);
								break;
							}
							case 3:
							{
								// Long values are persisted as decimal text through the auditing
								// String setter, so 900000 is stored as "900000".
								long value = request.readLong();
								Long longVal = new Long(value);
								setPersistant(key, longVal.toString(), command);
								set(key, longVal.toString());
								break;
							}
							default:
       							TWGRas.debug(4, "TWGConfigProperties.handleCommand: invalid type = X'"
										+ type
										+ "'");
								command.SetReturnCode(3L);
								break;
						}
						break;

					// delete property
					case 3:
						// Delete requests carry only the UTF key, with no type field; the file
						// entry is removed with auditing, then the in-memory entry.
						key = request.readUTF();

						if (key != null) {
							removePersistant(key, command);
							remove(key);
						}
						break;

					default:
						TWGRas.debug(4, "TWGConfigProperties.handleCommand: invalid subcommand code = X'"
									+ subcommand
									+ "'");
						command.SetReturnCode(2L);
						break;
					}
				}
			else {
				command.SetReturnCode(1L);
			}
		} catch(UTFDataFormatException utfx) {
			// Every read in a request comes before its writes, so malformed UTF ends a set or
			// delete with code 4 before anything is changed.
			command.SetReturnCode(4L);
		}
	}
}
