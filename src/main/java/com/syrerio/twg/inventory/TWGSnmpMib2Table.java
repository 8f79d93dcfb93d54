package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.log.TWGRas;

/**
 * This class models the table TWG_SNMP_MIB2.  The table contains a number of
 * SNMP MIB-II attributes.
 *
 */
public class TWGSnmpMib2Table extends TWGDatabaseTable {

	/**
	 * TWG_SNMP_MIB2
	 */
	public static final String TABLE_NAME = "TWG_SNMP_MIB2";

	/**
	 * MANAGED_OBJ_ID
	 */
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

	/**
	 * SYSDESCR.
	 */
	public static final String SYSDESCR = "SYSDESCR";

	/**
	 * SYSOBJECTID
	 */
	public static final String SYSOBJECTID = "SYSOBJECTID";

	/**
	 * SYSUPTIME
	 */
	public static final String SYSUPTIME = "SYSUPTIME";

	/**
	 * SYSCONTACT
	 */
	public static final String SYSCONTACT = "SYSCONTACT";

	/**
	 * SYSNAME
	 */
	public static final String SYSNAME = "SYSNAME";

	/**
	 * SYSLOCATION
	 */
	public static final String SYSLOCATION = "SYSLOCATION";

	/**
	 * SNMP_VERSION
	 */
	public static final String SNMP_VERSION = "SNMP_VERSION";
	// SNMP_VERSION column data. This is a mapped value.

	/**
	 * AUTH_TRAP_ENABLE
	 */
	public static final String AUTH_TRAP_ENABLE = "AUTH_TRAP_ENABLE";
	// AUTH_TRAP_ENABLE column data. This is mapped value.

	/**
	 * ENGINE_ID
	 */
	public static final String ENGINE_ID = "ENGINE_ID";

	/**
	 * ENGINE_BOOTS
	 */
	public static final String ENGINE_BOOTS = "ENGINE_BOOTS";

	// Allowed column values for SNMP protocol version:

	/**
	 * VERSION_SNMPV1
	 */
	public static final String VERSION_SNMPV1 = "1";

	/**
	 * VERSION_SNMPV2C
	 */
	public static final String VERSION_SNMPV2C = "2";

	/**
	 * VERSION_SNMPV3
	 */
	public static final String VERSION_SNMPV3 = "3";

	// Allowed column values for AUTH_TRAP_ENABLE:

	/**
	 * AUTH_TRAP_ENABLE_TRUE
	 */
	public static final String AUTH_TRAP_ENABLE_TRUE = "T";

	/**
	 * AUTH_TRAP_ENABLE_FALSE
	 */
	public static final String AUTH_TRAP_ENABLE_FALSE = "F";

	/**
	 * TABLE_VERSION
	 */
	public static final String TABLE_VERSION = "1.0";

/**
 * Create the TWG_SNMP_MIB2 table.
 *
 * @exception com.syrerio.twg.engine.TWGDbException database exception.
 */
public void create() throws com.syrerio.twg.engine.TWGDbException {

	// The database name, real table name and token name are passed separately to TWGInitTable; the
	// two table names repeat TABLE_NAME as literals, so a rename must change both places.
	String db = "TWGSERVER";
	String tableName = "TWG_SNMP_MIB2";
	String tableTokenName = "TWG_SNMP_MIB2";

	// Create TWGDbColumn object representing the columns in this table:

	// MANAGED_OBJ_ID

		TWGDbColumnData column_data = new TWGDbColumnData();

		// MANAGED_OBJ_ID is the sole key column, so each managed object has at most one MIB-II
		// row.
		TWGDbIntegerColumn intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		// This key column is marked as not a filter column, unlike the attribute columns, which
		// keep the default setting.
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

	// SYSDESCR
	TWGDbColumn column = new com.syrerio.twg.engine.TWGDbCharColumn(SYSDESCR, SYSDESCR, 255);
	column_data.addColumn(column);

	// SYSOBJECTID
	column = new com.syrerio.twg.engine.TWGDbCharColumn(SYSOBJECTID, SYSOBJECTID, 255);
	column_data.addColumn(column);

	// SYSUPTIME
	column = new com.syrerio.twg.engine.TWGDbDatetimeColumn(SYSUPTIME, SYSUPTIME);
	// SYSUPTIME is stored as a datetime column rather than as a tick count.
	column_data.addColumn(column);

	// SYSCONTACT
	column = new com.syrerio.twg.engine.TWGDbCharColumn(SYSCONTACT, SYSCONTACT, 255);
	column_data.addColumn(column);

	// SYSNAME
	column = new com.syrerio.twg.engine.TWGDbCharColumn(SYSNAME, SYSNAME, 255);
	column_data.addColumn(column);

	// SYSLOCATION
	column = new com.syrerio.twg.engine.TWGDbCharColumn(SYSLOCATION, SYSLOCATION, 255);
	column_data.addColumn(column);

	// SNMP_VERSION
	column = new com.syrerio.twg.engine.TWGDbCharColumn(SNMP_VERSION, SNMP_VERSION, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column; stored values are expected to be VERSION_SNMPV1,
	// VERSION_SNMPV2C or VERSION_SNMPV3, and a longer value will not fit.
	column_data.addColumn(column);

	// AUTH_TRAP_ENABLE
	column = new com.syrerio.twg.engine.TWGDbCharColumn(AUTH_TRAP_ENABLE, AUTH_TRAP_ENABLE, 1);
	((com.syrerio.twg.engine.TWGDbCharColumn)column).setMappedColumn(true);
	// A one-character mapped column holding AUTH_TRAP_ENABLE_TRUE or AUTH_TRAP_ENABLE_FALSE.
	column_data.addColumn(column);

	// ENGINE_ID
	column = new com.syrerio.twg.engine.TWGDbCharColumn(ENGINE_ID, ENGINE_ID, 64);
	// ENGINE_ID is limited to 64 characters, shorter than the 255 used for the other text
	// attributes.
	column_data.addColumn(column);

	// ENGINE_BOOTS
	intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(ENGINE_BOOTS, ENGINE_BOOTS);
	column_data.addColumn(intColumn);

	// Add the primary key constraint.
	// First prepare TWGDbTableParms object for specifying the key and other table
	// characteristics:

	TWGDbTableParms parms = new TWGDbTableParms();

	// Name one or more fields to be indexed. Multiple fields
	// separated by comma.

	parms.setKey(MANAGED_OBJ_ID);
	// Set KeyUnique to true so that no duplicates are allowed.
	parms.setKeyUnique(true);

	// Set a table graphic to use when displaying this table.
	parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
	String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

	// TWGInitTable method inherited from the parent class.

	try{

		// Only the two name-uniqueness exceptions are caught and logged, so create() returns
		// normally when either name is already taken; any other TWGDbException still propagates to
		// the caller.
		TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);

	} catch(com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException db_except) {

		// Table name not unique. Use TWGRas to dump this condition to ras log.

		TWGRas.debug(16L, "Table Init failure: " + db_except.toString());

	}  catch(com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException db_except) {

		// Token table name not unique. Use TWGRas to dump this condition to ras log.

		TWGRas.debug(16L, "Table Init failure: " + db_except.toString());
	}
}

//    Retrieve the version of this table.
    public String getTableVersion()
    {
	// The returned value is the constant TABLE_VERSION, so it changes only when that constant is
	// edited.
	return TABLE_VERSION;
	}

}
