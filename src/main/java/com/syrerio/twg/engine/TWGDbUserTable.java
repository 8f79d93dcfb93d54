package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

import java.io.UTFDataFormatException;
import java.util.Hashtable;

/**
 * Database table built from a user table definition.
 * <p>
 * 
 * When restoring, user tables whose real name has been mapped to a Director
 * class in userDbTables are restored as that class instead.
 */
public class TWGDbUserTable extends TWGDatabaseTable {

	/**
	 * Short name used as the prefix of trace and error messages in restoreData.
	 */
	public static final String SHORT_CLASSNAME = "TWGDbUserTable";
	public static final String CLASSNAME = "com.syrerio.twg.engine."
			+ SHORT_CLASSNAME;
	/**
	 * Separator between the class name and the user table's token name, as in
	 * "com.syrerio.twg.engine.TWGDbUserTable?UMS_CACHE".
	 */
	public static final String CLASSNAME_SEPARATOR = "?";

	private String real_table_name;
	private String token_table_name;
	private TWGDbColumnData column_data;
	private TWGDbTableParms table_parms;
	private String table_bundle;

	/**
	 * Default version reported by getTableVersion until setTableVersion is called.
	 */
	private String table_version = "1.0";
	/**
	 * Every user table is created in this database; no setter changes it.
	 */
	private String database = "TWGSERVER";

	// Maps user table real names to the Director classes that replace them.
	public static Hashtable userDbTables = null;

	static {
		// Keys are real table names as read from saved data, values are fully qualified class
		// names loaded by Class.forName during restore; a misspelt value only fails at restore
		// time.
		userDbTables = new Hashtable();
		userDbTables.put("UMS_AOL", "com.syrerio.twg.inventory.Alert_On_LAN_SettingsTable");
		userDbTables.put("ASF_CFG", "com.syrerio.twg.inventory.Alert_Standard_Format_SettingsTable");
		userDbTables.put("UMS_ASSETID", "com.syrerio.twg.inventory.AssetIDTable");
		userDbTables.put("UMS_CACHE", "com.syrerio.twg.inventory.CacheTable");
		userDbTables.put("UMS_CIM", "com.syrerio.twg.inventory.CIMTable");
		userDbTables.put("UMS_FIRMWARE", "com.syrerio.twg.inventory.FirmwareTable");
		userDbTables.put("UMS_FRU", "com.syrerio.twg.inventory.FRU_Service_NumbersTable");
		userDbTables.put("UMS_LOCALE", "com.syrerio.twg.inventory.Geographic_InformationTable");
		userDbTables.put("UMS_UMS", "com.syrerio.twg.inventory.IBM_UM_ServicesTable");
		userDbTables.put("UMS_LEASE", "com.syrerio.twg.inventory.Lease_InformationTable");
		
		userDbTables.put("MP_VPD", "com.syrerio.twg.inventory.Management_ProcessorTable");
		userDbTables.put("UMS_PERSONALIZATION", "com.syrerio.twg.inventory.Personalized_DataTable");
		userDbTables.put("UMS_PORTS", "com.syrerio.twg.inventory.Port_ConnectorsTable");
		userDbTables.put("UMS_SRCONTROLLER", "com.syrerio.twg.inventory.RAID_ControllersTable");
		userDbTables.put("UMS_SRDISKDRIVES", "com.syrerio.twg.inventory.RAID_Disk_DrivesTable");
		userDbTables.put("UMS_SRENCLOSURES", "com.syrerio.twg.inventory.RAID_EnclosuresTable");
		userDbTables.put("UMS_SRLOGICALDRIVE", "com.syrerio.twg.inventory.RAID_Logical_DrivesTable");
		userDbTables.put("UMS_SERIALIZATION", "com.syrerio.twg.inventory.Serial_Number_InformationTable");
		userDbTables.put("UMS_SNMP", "com.syrerio.twg.inventory.SNMP_Agent_ConfigurationTable");
		userDbTables.put("UMS_CONFIG", "com.syrerio.twg.inventory.System_Board_ConfigurationTable");
		userDbTables.put("UMS_SLOT", "com.syrerio.twg.inventory.System_SlotsTable");
		userDbTables.put("UMS_USER", "com.syrerio.twg.inventory.User_DetailsTable");
		userDbTables.put("UMS_WARRANTY", "com.syrerio.twg.inventory.Warranty_InformationTable");
	}

	/**
	 * Set on the first restore pass and reused on the second pass, so both passes must run on the
	 * same instance in that order.
	 */
	private TWGDatabaseTable newDbTableClass = null;
	private Class classReference = null;

	/**
	 * Zero-argument constructor; uses the default user table resource bundle.
	 */
	public TWGDbUserTable() {
		table_bundle = "com.syrerio.twg.engine.TWGDbUserTableResourceBundle";
	}

	/**
	 * The token name is what getTableName appends after the separator; the real name is the key
	 * used for userDbTables on restore.
	 */
	public void setTableName(String tokenTableName, String realTableName) {
		token_table_name = tokenTableName;
		real_table_name = realTableName;
	}

	public void setColumns(TWGDbColumnData columnData) {
		column_data = columnData;
	}

	public void setTableParms(TWGDbTableParms tableParms) {
		table_parms = tableParms;
	}

	public void setTableVersion(String tableVersion) {
		table_version = tableVersion;
	}

	public void setTableBundle(String tableBundle) {
		table_bundle = tableBundle;
	}

	/**
	 * Initialises the table in the fixed database with the values set before; the setters must be
	 * called first or null names and columns are passed on.
	 */
	public void create() throws TWGDbException {
		try {
			TWGInitTable(database, token_table_name, real_table_name,
					column_data, table_parms, table_bundle);
		} catch (TWGDbRealTableNameNotUniqueException e) {
			// The two name uniqueness failures are caught before the general TWGDbException so
			// each gets its own message; reordering the catches would swallow them.
			TWGRas.error(
					2L,
					"Real name is not unique");
			throw new TWGDbException("Real name is not unique", e);
		} catch (TWGDbTokenTableNameNotUniqueException e) {
			TWGRas.error(
					2L,
					"Token name is not unique");
			throw new TWGDbException("Token name is not unique", e);
		} catch (TWGDbException e) {
			TWGRas.error(
					2L,
					"DBException from TWGInitTable", e);
			throw new TWGDbException("DBException from TWGInitTable", e);
		}
	}

	public String getTableVersion() {
		return table_version;
	}

	/**
	 * Get the class name that would have correctly identified this class when
	 * getTableName was called
	 * 
	 * @param userTable
	 *            the user table name used when creating the table
	 */
	public static String getClassNameFor(String userTable) {
		// For "UMS_CACHE" this gives "com.syrerio.twg.engine.TWGDbUserTable?UMS_CACHE", matching
		// what getTableName returns for a plain user table.
		return new StringBuffer(CLASSNAME + CLASSNAME_SEPARATOR).append(
				userTable).toString();
	}

	/**
	 * Get the class name part of a name as returned by getTableName. For
	 * example, if supplied with "TWGDatabaseTable?UMS_CACHE", this will
	 * return "TWGDatabaseTable".
	 */
	public static String getClassNameFrom(String class_name) {
		String className = class_name;
		// Names with no separator are returned unchanged; only the part before the first separator
		// is kept.
		if (className.indexOf(CLASSNAME_SEPARATOR) != -1) {
			className = className.substring(0, className
					.indexOf(CLASSNAME_SEPARATOR));
		}
		return className;
	}

	/**
	 * Get the table name. This usually matches the class name.
	 * 
	 * @return the table name
	 */
	public String getTableName() {
		String class_name = super.getTableName();
		// Only tables whose base name is this class get the token suffix, so every user table gets
		// a distinct name; subclasses with their own name are left as is.
		if (class_name.equalsIgnoreCase(CLASSNAME)) {
			class_name = new StringBuffer(class_name).append(
					CLASSNAME_SEPARATOR).append(getTokenName()).toString();
		}
		return class_name;
	}

	/**
	 * Restore an object's saved data
	 * 
	 * @param dict
	 *            the dictionary of objects that were saved from this object
	 * @param do_resolve
	 *            true if this is the second pass through the restore cycle;
	 *            false if it is the first.
	 * @exception TWGPersistentObjectRestoreException
	 *                if there is an error
	 */
	protected void restoreData(TWGPersistentObjectDictionary dict,
			boolean do_resolve) throws TWGPersistentObjectRestoreException {
		if (TWGRas.isTraceDATABASE) {
			TWGRas.entry(2L,
					SHORT_CLASSNAME + "." + "restoreData");
		}

		// Saved data is read under the base table class key, not this class's name.
		byte[] data = dict.get("com.syrerio.twg.engine.TWGDatabaseTable");
		if (data == null) {
			throw new TWGPersistentObjectRestoreException(
					"no restore data");
		}
		TWGByteArrayInputStream buffer = new TWGByteArrayInputStream(data, 0,
				data.length);
		// The first int is the stored format version; versions above 4 are rejected at the end.
		int version = buffer.readInt();

		String myRealTableName = null;
		// Only the second of the first three UTF strings (the real table name) is needed; the
		// other two are read just to advance the stream.
		if (version <= 4) {
			try {
				buffer.readUTF();
				myRealTableName = buffer.readUTF();
				buffer.readUTF();
			} catch (UTFDataFormatException e) {
				String err = SHORT_CLASSNAME + ".restoreData: "
						+ "Database restore exception for table " + myRealTableName;
				TWGRas.error(
						2L, err, e);
				throw new TWGPersistentObjectRestoreException(err, e);
			}

			// Searching for the class in the hashtable of user tables.
			String className = (String) userDbTables.get(myRealTableName);

			// Real names not in userDbTables restore as an ordinary table.
			if (className == null) {
				super.restoreData(dict, do_resolve);
			} else {
				// Second pass: finish the converted object's restore, hand it this object's ID and
				// mark it for saving, then always throw so the restore of this object fails and it
				// is dropped.
				if (do_resolve) {
					newDbTableClass.restoreData(dict, do_resolve);

					try {
						// The converted object takes over this table's ID.
						long myOID = ObjectID();
						newDbTableClass.SetObjectID(myOID);

						// Save the converted object in place of the old
						// user table.
						newDbTableClass.setSaveRequired();
						
						// Signal that this user table object is no longer
						// needed.
						throw new TWGPersistentObjectRestoreException(
						SHORT_CLASSNAME + ".restoreData: " +
						myRealTableName +
						" was converted from a user table to a Director class. This object is no longer needed.");

					} catch (Exception e) {
						String javaStackTraceStr = TWGDbDisplayUtilities
								.processGenericException(e);

						throw new TWGPersistentObjectRestoreException(
								SHORT_CLASSNAME + ".restoreData: "
								+ "Exception thrown second pass: " + e
								+ javaStackTraceStr, e);
					}
				}
				// First pass: create the replacement class by reflection and pass it the same
				// saved data; any load, cast or restore failure becomes a restore exception.
				try {
					Class classReference = Class.forName(className);
					newDbTableClass = (TWGDatabaseTable) classReference
							.newInstance();
					newDbTableClass.restoreData(dict, do_resolve);
				} catch (Exception e) {
					String javaStackTraceStr = TWGDbDisplayUtilities
							.processGenericException(e);
					throw new TWGPersistentObjectRestoreException(
							SHORT_CLASSNAME + ".restoreData: "
							+ "Exception thrown first pass: " + e
							+ javaStackTraceStr, e);
				}
			}

			// Exit is traced only when no exception was thrown, i.e. for unmapped tables or a
			// first pass.
			if (TWGRas.isTraceDATABASE) {
				TWGRas.exit(2L,
						SHORT_CLASSNAME + "." + "restoreData");
			}

		} else {
			throw new TWGPersistentObjectRestoreException(
					SHORT_CLASSNAME + ".restoreData: "
					+ "unsupported version; version = " + version);
		}
	}
}
