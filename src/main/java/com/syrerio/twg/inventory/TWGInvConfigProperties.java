/*
 * Keeps the inventory service's settings as static state, loaded once from a properties file in
 * the data directory. initialize fills a defaults table from the hard-coded key/value pairs and
 * loads the file into a primary table that falls back to those defaults. verifyProperties then
 * parses each entry into a typed field, holding intervals in milliseconds. Getters read those
 * fields, and synchronized setters change a field only when the new value differs, then raise the
 * saveData flag. storeConfigProperties copies the fields back into the primary table and rewrites
 * the file only while that flag is raised, then lowers it.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class TWGInvConfigProperties {

	public static final int VERSION = 4;
	public final static String KEY_INVENTORY_AT_ALL = "InventoryEnabled";
	/**
	 * Each KEY_*_DEFAULT string pairs with its key in propKeyDefaults to fill the defaults table.
	 * The public constant of the same name without the KEY_ prefix holds the same value, and for
	 * the intervals, request limit and query ids it is where verifyProperties starts before
	 * reading the file.
	 */
	private static final String KEY_INVENTORY_AT_ALL_DEFAULT = new String(
			Boolean.toString(true));
	public final static boolean INVENTORY_AT_ALL_DEFAULT = true;

	public final static String KEY_COLLECT_ON_DISCOVERY = "CollectOnDiscovery";
	private static final String KEY_COLLECT_ON_DISCOVERY_DEFAULT = new String(
			Boolean.toString(true));
	public final static boolean COLLECT_ON_DISCOVERY_DEFAULT = true;

	public final static String KEY_RETRY_ON_FAILURE = "RetryOnFailure";
	private static final String KEY_RETRY_ON_FAILURE_DEFAULT = new String(
			Boolean.toString(false));
	public final static boolean RETRY_ON_FAILURE_DEFAULT = false;

	public final static String KEY_REFRESH_AFTER_INITIAL = "RefreshAfterInitial";
	private static final String KEY_REFRESH_AFTER_INITIAL_DEFAULT = new String(
			Boolean.toString(true));
	public final static boolean REFRESH_AFTER_INITIAL_DEFAULT = true;

	/**
	 * The file stores this in days, but the refreshInterval field holds milliseconds once
	 * verifyProperties has run.
	 */
	public final static String KEY_REFRESH_INTERVAL = "RefreshIntervalInDays";
	private static final String KEY_REFRESH_INTERVAL_DEFAULT = new String(
			Integer.toString(7));// in days
	public final static int REFRESH_INTERVAL_DEFAULT = 7;

	/**
	 * The file stores this in minutes, and collectionTimeoutPeriod holds the same span in
	 * milliseconds.
	 */
	public final static String KEY_COLLECTION_TIMEOUT = "CollectionTimeoutInMinutes";
	private static final String KEY_COLLECTION_TIMEOUT_DEFAULT = new String(
			Integer.toString(10));
	public final static int COLLECTION_TIMEOUT_DEFAULT = 10;

	public final static String KEY_MAX_OUTSTANDING_REQ = "MaxOutstandingRequests";
	private static final String KEY_MAX_OUTSTANDING_REQ_DEFAULT = new String(
			Integer.toString(20));
	public final static int MAX_OUTSTANDING_REQ_DEFAULT = 20;

	public final static String KEY_INVENTORY_DEFAULT_QUERY2 = "Tier2DefaultQueryID";
	private static final String KEY_INVENTORY_DEFAULT_QUERY2_DEFAULT = new String(
			"allhard");
	
	public final static String INVENTORY_DEFAULT_QUERY2_DEFAULT = "allhard";

	public final static String KEY_INVENTORY_DEFAULT_QUERY1 = "Tier1DefaultQueryID";
	private static final String KEY_INVENTORY_DEFAULT_QUERY1_DEFAULT = new String(
			"allhard");
	
	public final static String INVENTORY_DEFAULT_QUERY1_DEFAULT = "allhard";
	
	public final static String KEY_INVENTORY_DEFAULT_QUERY0 = "Tier0DefaultQueryID";
	private static final String KEY_INVENTORY_DEFAULT_QUERY0_DEFAULT = new String(
			"allhard");
	
	public final static String INVENTORY_DEFAULT_QUERY0_DEFAULT = "allhard";

	/**
	 * Built once when the class loads, so the data directory reported at that moment fixes the
	 * path that initialize reads and storeConfigProperties writes.
	 */
	public static final String PROPERTY_FILENAME = new StringBuffer().append(
			TWGEnvironment.getDataDirectory()).append(File.separator).append(
			"TWGInvConfig.properties").toString();
	//Default keys and their default values
	private static String[][] propKeyDefaults = { { KEY_INVENTORY_AT_ALL,
			KEY_INVENTORY_AT_ALL_DEFAULT },
			{ KEY_COLLECT_ON_DISCOVERY, KEY_COLLECT_ON_DISCOVERY_DEFAULT },
			{ KEY_RETRY_ON_FAILURE, KEY_RETRY_ON_FAILURE_DEFAULT },
			{ KEY_REFRESH_AFTER_INITIAL, KEY_REFRESH_AFTER_INITIAL_DEFAULT },
			{ KEY_REFRESH_INTERVAL, KEY_REFRESH_INTERVAL_DEFAULT },
			{ KEY_COLLECTION_TIMEOUT, KEY_COLLECTION_TIMEOUT_DEFAULT },
			{ KEY_MAX_OUTSTANDING_REQ, KEY_MAX_OUTSTANDING_REQ_DEFAULT },
			{ KEY_INVENTORY_DEFAULT_QUERY2, KEY_INVENTORY_DEFAULT_QUERY2_DEFAULT },
			{ KEY_INVENTORY_DEFAULT_QUERY1, KEY_INVENTORY_DEFAULT_QUERY1_DEFAULT },
			{ KEY_INVENTORY_DEFAULT_QUERY0, KEY_INVENTORY_DEFAULT_QUERY0_DEFAULT } };

	/**
	 * Holds one entry per row of propKeyDefaults; initialize sets it up, and values uses it as its
	 * fallback table.
	 */
	static Properties def_values = null;
	/**
	 * Null until initialize runs, so get, dumpPropertyTables and storeConfigProperties need
	 * initialize first. Lookups for keys the file lacks fall through to def_values.
	 */
	static Properties values = null; //loaded from file

	public static final int SERVICE_NODE_COMMAND_CODE = 12345;


	/**
	 * 86400 * 1000 = 86,400,000 ms, which fits in an int, so the product does not overflow before
	 * it is widened to long.
	 */
	private static final long MILLISECONDS_IN_A_DAY = 86400 * 1000;

	/**
	 * Milliseconds; the 7-day default becomes 7 * 86,400,000 = 604,800,000.
	 */
	private static long refreshInterval;

	private static final long MILLISECONDS_IN_A_MINUTE = 60 * 1000;
	/**
	 * Milliseconds; the 10-minute default becomes 600,000.
	 */
	private static long collectionTimeoutPeriod;

	private static long maxOutstandingReq;

	//Flag indicating whether values have changed
	private static boolean saveData = false;

	//Flag indicating if the class has been initialized
	private static boolean initialized = false;

	//Flags used when calculating next time to collect inventory!
	private static boolean collectOnDiscoveryData;

	private static boolean inventoryCollected;

	private static boolean refreshafterinitial;

	private static boolean retryonfailure;

	private static String tier2qid;

	private static String tier1qid;

	private static String tier0qid;

	/**
	 * The initialized flag makes concurrent first calls load the file only once. The order of
	 * steps matters: the defaults must exist before the primary table is built on them, and
	 * verifyProperties needs values to be non-null.
	 */
	public static synchronized void initialize() {
		//Make sure the property file has only been initialized once!
		if (initialized)
			return;

		// Raised before loading, so a later call returns at once even if the file could not be
		// read; the fields then come from the defaults alone.
		initialized = true;

		def_values = new Properties();

		loadDefaultProperties();
		try {
			// A missing or unreadable file is logged inside loadConfigPropertyFile, and values
			// then holds only the defaults, so initialization goes on.
			loadConfigPropertyFile();
		} catch (IOException e) {
			TWGRas.error(16, "TWGInvConfigProperties.initialize: ", e);
		}

		verifyProperties();
	}

	static void dumpPropertyTables() {
		TWGRas.entry(16, "TWGInvProperties.dumpPropertyTables");

		//First dump the hard coded values
		TWGRas.debug(4, "Hard coded properties are as follows:");
		for (int i = 0; i < propKeyDefaults.length; i++) {

			TWGRas.debug(4, new StringBuffer().append("    Key=\"").append(
					propKeyDefaults[i][0]).append("\"").append("   Value=\"")
					.append(propKeyDefaults[i][1]).append("\"").toString());
		}

		//Then dump the default values table
		TWGRas.debug(16, "Default value property table is as follows:");
		for (Enumeration enumDProp = def_values.propertyNames(); enumDProp
				.hasMoreElements();) {
			String key = (String) enumDProp.nextElement();
			TWGRas.debug(16, new StringBuffer().append("    Key=\"").append(
					key).append("\"").append("   Value=\"").append(
					def_values.getProperty(key)).append("\"").toString());
		}

		//Now dump the primary value table 
		TWGRas.debug(16, "Primary value property table is as follows:");
		// propertyNames on values also yields the keys of def_values, so this lists every
		// effective setting, showing the file value wherever it overrides a default.
		for (Enumeration enumProp = values.propertyNames(); enumProp
				.hasMoreElements();) {
			String key = (String) enumProp.nextElement();
			TWGRas.debug(16, new StringBuffer().append("    Key=\"").append(key)
					.append("\"").append("   Value=\"").append(
							values.getProperty(key)).append("\"").toString());
		}

		TWGRas.exit(16, "TWGInvProperties.dumpPropertyTables");
	}

	private static void loadDefaultProperties() {
		int i = 0;

		//This proc loads the default keys and their values into the
		// default values property table.		
		for (i = 0; i < propKeyDefaults.length; i++) {
			// A later row with the same key would replace an earlier one; the rows shown all have
			// distinct keys.
			def_values.put(propKeyDefaults[i][0], propKeyDefaults[i][1]);
		}
	}

	/**
	 * values is replaced by a fresh table before the file is opened, so after any read failure it
	 * still exists and answers every key from the defaults.
	 */
	private static void loadConfigPropertyFile() throws IOException {
		// This method loads the property file values into the primary 
		//  property table of type Properties(PROPERTY_FILENAME)
		// This table will take all the values present in the default table 
		// as its default
		// This method uses the PROPERTY_FILENAME to load from
		values = new Properties(def_values);

		File prop_file = new File(PROPERTY_FILENAME);
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(prop_file);
			BufferedInputStream bis = new BufferedInputStream(fis);
			// Properties.load parses key=value lines as ISO 8859-1, and each entry read here
			// overrides the default for the same key.
			values.load(fis);
			bis.close();
		} catch (IOException iox) {
			TWGRas.error(16, "Error loading inv config info", iox);
			// The finally block still closes the stream before this return takes effect.
			return;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException iox) {
					TWGRas.error(16, "Error loading inv config info", iox);
				}
				fis = null;
			}
		}
	}

	/**
	 * Each setting is parsed on its own. A bad entry is logged, and only that field keeps its
	 * hard-coded default; the text held in values stays as it was.
	 */
	private static void verifyProperties() {
		/* 
		 * Copies the loaded property values into the member variables,
		 * keeping the hard coded defaults where a value is invalid.
		 */

		String propVal;

		inventoryCollected = true;
		propVal = values.getProperty(KEY_INVENTORY_AT_ALL);
		if (propVal != null) {
			// Only "true" or "false", in any letter case, is accepted: "TRUE" gives true, while
			// "yes" or "1" is logged and the field keeps its default.
			if (propVal.equalsIgnoreCase(Boolean.toString(false))
					|| propVal.equalsIgnoreCase(Boolean.toString(true))) {
				inventoryCollected = Boolean.valueOf(propVal).booleanValue();
			} else {
				TWGRas.error(16, new StringBuffer().append(
						"Invalid value for inventoryCollected:").append(
						propVal).toString());
			}
		}

		collectOnDiscoveryData = true;
		propVal = values.getProperty(KEY_COLLECT_ON_DISCOVERY);
		if (propVal != null) {
			if (propVal.equalsIgnoreCase(Boolean.toString(false))
					|| propVal.equalsIgnoreCase(Boolean.toString(true))) {
				collectOnDiscoveryData = Boolean.valueOf(propVal)
						.booleanValue();
			} else {
				TWGRas.error(16, new StringBuffer().append(
						"Invalid value for collectOnDiscoveryData:").append(
						propVal).toString());
			}
		}

		retryonfailure = false;
		propVal = values.getProperty(KEY_RETRY_ON_FAILURE);
		if (propVal != null) {
			if (propVal.equalsIgnoreCase(Boolean.toString(false))
					|| propVal.equalsIgnoreCase(Boolean.toString(true))) {
				retryonfailure = Boolean.valueOf(propVal).booleanValue();
			} else {
				TWGRas.error(16, new StringBuffer().append(
						"Invalid value for inventoryCollected:").append(
						propVal).toString());
			}
		}

		refreshafterinitial = true;
		propVal = values.getProperty(KEY_REFRESH_AFTER_INITIAL);
		if (propVal != null) {
			if (propVal.equalsIgnoreCase(Boolean.toString(false))
					|| propVal.equalsIgnoreCase(Boolean.toString(true))) {
				refreshafterinitial = Boolean.valueOf(propVal).booleanValue();
			} else {
				TWGRas.error(16, new StringBuffer().append(
						"Invalid value for inventoryCollected:").append(
						propVal).toString());
			}
		}

		refreshInterval = REFRESH_INTERVAL_DEFAULT;// in days
		propVal = values.getProperty(KEY_REFRESH_INTERVAL);
		if (propVal != null) {
			try {
				// Integer.decode also takes hex and octal forms, so "0x0E" gives 14 days and "010"
				// gives 8, not 10. A number outside the int range throws, is logged, and leaves 7.
				refreshInterval = Integer.decode(propVal).intValue();
			} catch (NumberFormatException e) {
				TWGRas.error(16, new StringBuffer().append(
						"Invalid value for refreshInterval:").append(propVal)
						.toString());
			}
		}
		// The conversion comes after parsing, so the fallback and a parsed value take the same
		// day-to-millisecond step; for example, 3 days become 259,200,000 ms.
		refreshInterval = refreshInterval * MILLISECONDS_IN_A_DAY;

		collectionTimeoutPeriod = COLLECTION_TIMEOUT_DEFAULT;// in minutes
		propVal = values.getProperty(KEY_COLLECTION_TIMEOUT);
		if (propVal != null) {
			try {
				collectionTimeoutPeriod = Integer.decode(propVal).intValue();
			} catch (NumberFormatException e) {
				TWGRas.error(16, new StringBuffer().append(
						"Invalid value for refreshTimeout:").append(propVal)
						.toString());
			}
		}
		// 10 minutes become 600,000 ms, and getCollectionTimeout divides this back into minutes.
		collectionTimeoutPeriod = collectionTimeoutPeriod
				* MILLISECONDS_IN_A_MINUTE;

		// Kept as a plain count, with no unit conversion.
		maxOutstandingReq = MAX_OUTSTANDING_REQ_DEFAULT;
		propVal = values.getProperty(KEY_MAX_OUTSTANDING_REQ);
		if (propVal != null) {
			try {
				maxOutstandingReq = Integer.decode(propVal).intValue();
			} catch (NumberFormatException e) {
				TWGRas.error(16, new StringBuffer().append(
						"Invalid value for MaxOutstandingReq:").append(propVal)
						.toString());
			}
		}

		// Store the default queries
		tier0qid = values.getProperty(KEY_INVENTORY_DEFAULT_QUERY0);
		// Unlike the numeric settings, any text is accepted here, including an empty string.
		if (tier0qid == null)
			tier0qid = new String(INVENTORY_DEFAULT_QUERY0_DEFAULT);

		tier1qid = values.getProperty(KEY_INVENTORY_DEFAULT_QUERY1);
		if (tier1qid == null)
			tier1qid = new String(INVENTORY_DEFAULT_QUERY1_DEFAULT);

		tier2qid = values.getProperty(KEY_INVENTORY_DEFAULT_QUERY2);
		if (tier2qid == null)
			tier2qid = new String(INVENTORY_DEFAULT_QUERY2_DEFAULT);
	}

	/**
	 * get() - generic retrieve from table
	 * 
	 * @return String the string value of the retrieved key 
	 */
	public static String get(String key) {
		return values.getProperty(key);
	}

	public static long getRefreshInterval() {
		// Integer division would truncate a partial day, but verifyProperties and
		// setRefreshInterval both store whole days times the factor, so 604,800,000 gives back 7.
		return refreshInterval / MILLISECONDS_IN_A_DAY;
	}

	public static long getRefreshIntervalInMillis() {
		return refreshInterval;
	}

	public static synchronized void setTier0DefaultQID(String t0qid) {
		// Any value unequal to the current one, null included, replaces it and marks the settings
		// as changed; passing the same id again leaves saveData as it was.
		if (tier0qid == null || (tier0qid != null && !tier0qid.equals(t0qid))) {
			tier0qid = t0qid;
			saveData = true;
		}
	}

	public static synchronized void setTier1DefaultQID(String t1qid) {
		if (tier1qid == null || (tier1qid != null && !tier1qid.equals(t1qid))) {
			tier1qid = t1qid;
			saveData = true;
		}
	}

	public static synchronized void setTier2DefaultQID(String t2qid) {
		if (tier2qid == null || (tier2qid != null && !tier2qid.equals((t2qid)))) {
			tier2qid = t2qid;
			saveData = true;
		}
	}

	public static synchronized void setRefreshInterval(long interval) {
		// The argument is in days but is compared in milliseconds, so setRefreshInterval(7) after
		// loading the default gives 604,800,000 again and does not mark a change.
		interval = interval * MILLISECONDS_IN_A_DAY;
		if (interval != refreshInterval) {
			refreshInterval = interval;
			saveData = true;
		}
	}

	public static long getCollectionTimeout() {
		return collectionTimeoutPeriod / MILLISECONDS_IN_A_MINUTE;
	}

	public static long getCollectionTimeoutInMillis() {
		return collectionTimeoutPeriod;
	}

	public static synchronized void setCollectionTimeout(long interval) {
		// Same scheme in minutes: 15 becomes 900,000 ms before the comparison.
		interval = interval * MILLISECONDS_IN_A_MINUTE;
		if (interval != collectionTimeoutPeriod) {
			collectionTimeoutPeriod = interval;
			saveData = true;
		}
	}

	public static long getMaxOutstandingReq() {
		return maxOutstandingReq;
	}

	public static synchronized void setMaxOutstandingReq(long maxOutReq) {
		if (maxOutReq != maxOutstandingReq) {
			maxOutstandingReq = maxOutReq;
			saveData = true;
		}
	}

	public static boolean isInventoryCollected() {
		return inventoryCollected;
	}

	public static boolean isRetryOnFailure() {
		return retryonfailure;
	}

	public static boolean isRefreshAfterInitial() {
		return refreshafterinitial;
	}

	public static String getTier2DefaultQID() {
		return tier2qid;

	}

	public static String getTier0DefaultQID() {
		return tier0qid;

	}

	public static String getTier1DefaultQID() {
		return tier1qid;

	}

	public static boolean isOnDiscoveryDataCollected() {
		return collectOnDiscoveryData;
	}

	/**
	 * These three answers are fixed: they are not read from the file, and storeConfigProperties
	 * does not write them back.
	 */
	public static boolean isSoftwareDataCollected() {
		return false;
	}

	public static boolean isPatchesDataCollected() {
		return true;
	}

	public static boolean isInstalledPackagesDataCollected() {
		return true;
	}

	public static synchronized void enableOnDiscoveryCollection(boolean collect) {
		if (collect != collectOnDiscoveryData) {
			collectOnDiscoveryData = collect;
			saveData = true;
		}
	}

	public static synchronized void enableInventoryData(boolean invenabled) {
		if (invenabled != inventoryCollected) {
			inventoryCollected = invenabled;
			saveData = true;
		}
	}

	public static synchronized void enableRetryFailure(boolean retry) {
		if (retry != retryonfailure) {
			retryonfailure = retry;
			saveData = true;
		}

	}

	public static synchronized void enableInventoryAfterInitial(boolean initial) {
		if (initial != refreshafterinitial) {
			refreshafterinitial = initial;
			saveData = true;
		}

	}

	/**
	 * Returns false both when nothing has changed and when opening or writing the file fails.
	 */
	public static synchronized boolean storeConfigProperties() {
		/**
		 * storeConfigProperties() - if any value has changed, copies the
		 * settings into the property table and writes it to PROPERTY_FILENAME.
		 * Returns - true if the file was written
		 */

		boolean saved = false;
		if (saveData) {
			//Gather information into the properties file
			values.put(KEY_INVENTORY_AT_ALL, String
					.valueOf(isInventoryCollected()));
			values.put(KEY_RETRY_ON_FAILURE, String
					.valueOf(isRetryOnFailure()));
			values.put(KEY_REFRESH_AFTER_INITIAL, String
					.valueOf(isRefreshAfterInitial()));
			// The interval and timeout are written back through the getters, in days and minutes,
			// the units verifyProperties expects.
			values.put(KEY_REFRESH_INTERVAL, Long
					.toString(getRefreshInterval()));
			values.put(KEY_INVENTORY_DEFAULT_QUERY2, getTier2DefaultQID());
			values.put(KEY_INVENTORY_DEFAULT_QUERY1, getTier1DefaultQID());
			values.put(KEY_INVENTORY_DEFAULT_QUERY0, getTier0DefaultQID());
			values.put(KEY_COLLECTION_TIMEOUT, Long
					.toString(getCollectionTimeout()));
			values.put(KEY_COLLECT_ON_DISCOVERY, String
					.valueOf(isOnDiscoveryDataCollected()));
			// After these puts the table holds its own entry for all ten keys, each overriding any
			// default or earlier file value.
			values.put(KEY_MAX_OUTSTANDING_REQ, Long
					.toString(getMaxOutstandingReq()));

			TWGRas.debug(16,
					new StringBuffer().append("TWGInvConfigProperties").append(
							" Trying to write ").append(values.toString())
							.toString());

			String filename = PROPERTY_FILENAME;

			FileOutputStream prop_outp = null;
			try {
				prop_outp = new FileOutputStream(filename);
				if (prop_outp != null) {
					// store writes only the entries held directly in values, not those inherited
					// from def_values, so the puts above are what carry every setting into the
					// file. The comment text is written as header lines ahead of a timestamp line.
					values.store(prop_outp,
							"#TWGInvConfigProperties file\n" + "#\n");
					saved = true;
				} else {
					TWGRas.error(16, new StringBuffer().append(
							"Unable to write properties file:").append(filename)
							.toString());
				}
			} // try 
			catch (IOException e) {
				TWGRas.error(16, new StringBuffer().append(
						"Unable to write properties file:").append(filename)
						.toString());
			} finally {
				if (prop_outp != null) {
					try {
						prop_outp.close();
						prop_outp = null;
					} catch (IOException e) {
						TWGRas.error(16, new StringBuffer().append(
								"Unable to close properties file:").append(
								filename).toString());
					}
				}
			} // finally

			// Lowered whether or not the write succeeded, so a later call writes the file again
			// only after a setter changes a value.
			saveData = false;
		}

		return saved;
	}
}
