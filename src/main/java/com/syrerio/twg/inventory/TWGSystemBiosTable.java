package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.log.TWGRas;

/**
 * This class models the table TWG_SYSTEM_BIOS.  The table contains a list of
 * BIOSs installed on a computer system.
 *
 */
public class TWGSystemBiosTable extends TWGDatabaseTable {

    /**
 * TWG_SYSTEM_BIOS
 */
public static final String TABLE_NAME = "TWG_SYSTEM_BIOS";

/**
 * MANAGED_OBJ_ID
 */
public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

    /**
 * BIOS_INDEX
 */
public static final String BIOS_INDEX = "BIOS_INDEX";

    /**
 * BIOS_MANUFACTURER
 */
public static final String BIOS_MANUFACTURER = "BIOS_MANUFACTURER";

    /**
 * BIOS_VERSION
 */
public static final String BIOS_VERSION = "BIOS_VERSION";

    /**
 * BIOS_RELEASE_DATE
 */
public static final String BIOS_RELEASE_DATE = "BIOS_RELEASE_DATE";

    /**
 * BIOS_SM_VERSION
 */
public static final String BIOS_SM_VERSION = "BIOS_SM_VERSION";

/**
 * TABLE_VERSION
 */
public static final String TABLE_VERSION = "1.0";

/**
 * Create the TWG_SYSTEM_BIOS table.
 *
 * @exception com.syrerio.twg.engine.TWGDbException database exception.
 */
public void create() throws com.syrerio.twg.engine.TWGDbException {

    // The real table name and the token name repeat TABLE_NAME as literals, so a rename must
    // change both places.
    String db = "TWGSERVER";
    String tableName = "TWG_SYSTEM_BIOS";
    String tableTokenName = "TWG_SYSTEM_BIOS";

    // Create TWGDbColumn object representing the columns in this table:

	TWGDbColumnData column_data = new TWGDbColumnData();

    // MANAGED_OBJ_ID

	TWGDbIntegerColumn intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
	// Marked as not a filter column; the other columns keep the default setting.
	intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

	// BIOS_INDEX
	intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(BIOS_INDEX, BIOS_INDEX);
	// BIOS_INDEX is a full integer, unlike the smallint index columns used in the SNMP tables.
	column_data.addColumn(intColumn);

	// BIOS_MANUFACTURER
	TWGDbColumn column = new com.syrerio.twg.engine.TWGDbCharColumn(BIOS_MANUFACTURER, BIOS_MANUFACTURER, 40);
	column_data.addColumn(column);

	// BIOS_VERSION
	column = new com.syrerio.twg.engine.TWGDbCharColumn(BIOS_VERSION, BIOS_VERSION, 128);
  	column_data.addColumn(column);

	// BIOS_RELEASE_DATE
	column = new com.syrerio.twg.engine.TWGDbDateColumn(BIOS_RELEASE_DATE, BIOS_RELEASE_DATE);
	// The release date is stored as a date-only column.
	column_data.addColumn(column);

	// BIOS_SM_VERSION
	column = new com.syrerio.twg.engine.TWGDbCharColumn(BIOS_SM_VERSION, BIOS_SM_VERSION, 20);
	column_data.addColumn(column);

	// Add the primary key constraint.
    // First prepare TWGDbTableParms object for specifying the key and other table
    // characteristics:

	TWGDbTableParms parms = new TWGDbTableParms();

    // Name one or more fields to be indexed. Multiple fields
    // separated by comma.

    parms.setKey(MANAGED_OBJ_ID+","+BIOS_INDEX);
    // Set KeyUnique to true so that no duplicates are allowed.
    parms.setKeyUnique(true);

    // Set a table graphic to use when displaying this table.

    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

	String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

    // TWGInitTable method inherited from the parent class.

	try{

		// The key is MANAGED_OBJ_ID plus BIOS_INDEX, so a system can list several BIOSes, each
		// under a distinct index. Only the two name-uniqueness exceptions are caught and logged;
		// other TWGDbExceptions propagate.
		TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);

	} catch(com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException db_except) {

		// Table name not unique.

		// Use TWGRas to dump this condition to ras log.
		TWGRas.debug(16L, "Table Init failure: " + db_except.toString());

	}  catch(com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException db_except) {

		// Token table name not unique.

		// Use TWGRas to dump this condition to ras log.
		TWGRas.debug(16L, "Table Init failure: " + db_except.toString());

	}
}

    // Retrieve the version of this table.
    public String getTableVersion()
    {
        // The returned value is the constant TABLE_VERSION.
        return TABLE_VERSION;
	}
}
