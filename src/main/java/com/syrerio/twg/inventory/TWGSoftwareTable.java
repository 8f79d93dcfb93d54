package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.log.TWGRas;

/**
 * This class models the table TWG_SOFTWARE.  The table contains a list of
 * software installed on a computer system.
 *
 */
public class TWGSoftwareTable extends TWGDatabaseTable {

	/**
 * TWG_SOFTWARE
 */
public static final String TABLE_NAME = "TWG_SOFTWARE";

/**
 * MANAGED_OBJ_ID
 */
public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

/**
	 * PROGRAM_TITLE
 */
public static final String PROGRAM_TITLE = "PROGRAM_TITLE";

	/**
 * INSTALL_PATH
 */
public static final String INSTALL_PATH = "INSTALL_PATH";

/**
 * VERSION_ID
 */
public static final String VERSION_ID = "VERSION_ID";

	/**
 * VENDOR_NAME
 */
public static final String VENDOR_NAME = "VENDOR_NAME";

	/**
 * REVISION
 */
public static final String REVISION = "REVISION";

/**
 * TABLE_VERSION
 */
public static final String TABLE_VERSION = "1.0";

/**
 * Create the TWG_SOFTWARE table.
 *
 * @exception com.syrerio.twg.engine.TWGDbException database exception.
 */
public void create() throws com.syrerio.twg.engine.TWGDbException {

	// The real table name and the token name repeat TABLE_NAME as literals, so a rename must
	// change both places.
	String db = "TWGSERVER";
	String tableName = "TWG_SOFTWARE";
	String tableTokenName = "TWG_SOFTWARE";

	// Create TWGDbColumn object representing the columns in this table:

	TWGDbColumnData column_data = new TWGDbColumnData();

	// MANAGED_OBJ_ID

	TWGDbIntegerColumn intColumn = new com.syrerio.twg.engine.TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
	// Marked as not a filter column; the other columns keep the default setting.
	intColumn.setFilterColumn(false);
 	column_data.addColumn(intColumn);

    // PROGRAM_TITLE
	TWGDbColumn column = new com.syrerio.twg.engine.TWGDbCharColumn(PROGRAM_TITLE, PROGRAM_TITLE, 64);
 	// PROGRAM_TITLE is limited to 64 characters and is part of the unique key.
 	column_data.addColumn(column);

	// INSTALL_PATH
	column = new com.syrerio.twg.engine.TWGDbCharColumn(INSTALL_PATH, INSTALL_PATH, 254);
 	// INSTALL_PATH allows 254 characters and is part of the key, so the same title may appear once
 	// per install path.
 	column_data.addColumn(column);

    // VERSION_ID
	column = new com.syrerio.twg.engine.TWGDbCharColumn(VERSION_ID, VERSION_ID, 16);
 	// VERSION_ID is not in the key, so two versions with the same title, path and vendor cannot
 	// coexist as separate rows.
 	column_data.addColumn(column);

	// VENDOR_NAME
	column = new com.syrerio.twg.engine.TWGDbCharColumn(VENDOR_NAME, VENDOR_NAME, 32);
 	column_data.addColumn(column);

	// REVISION
	column = new com.syrerio.twg.engine.TWGDbCharColumn(REVISION, REVISION, 32);
 	column_data.addColumn(column);

	// Add the primary key constraint.
	// First prepare TWGDbTableParms object for specifying the key and other table
	// characteristics:

	TWGDbTableParms parms = new TWGDbTableParms();

	// Name one or more fields to be indexed. Multiple fields
	// separated by comma.

       parms.setKey(MANAGED_OBJ_ID+","+PROGRAM_TITLE+","+INSTALL_PATH+","+VENDOR_NAME);
       // Set KeyUnique to true so that no duplicates are allowed.
       parms.setKeyUnique(true);

	// Set a table graphic to use when displaying this table.

	parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
	String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

   	// TWGInitTable method inherited from the parent class.

	try{

		// The key is MANAGED_OBJ_ID, PROGRAM_TITLE, INSTALL_PATH and VENDOR_NAME, and must be
		// unique. Only the two name-uniqueness exceptions are caught and logged; other
		// TWGDbExceptions propagate.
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
