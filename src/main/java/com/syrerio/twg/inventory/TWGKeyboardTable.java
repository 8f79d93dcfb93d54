/*
 * Defines the TWG_KEYBOARD table in the TWGSERVER database, with one row per managed object id.
 * create() adds five columns in order: MANAGED_OBJ_ID, KEYBOARD_TYPE, CODEPAGE, TYPEMATIC_RATE and
 * TYPEMATIC_DELAY. KEYBOARD_TYPE is a mapped character column whose default comes from the
 * enumeration constants declared here. create() then hands the columns, key settings, icon path
 * and resource bundle name to the inherited TWGInitTable, logging name-clash failures instead of
 * throwing them.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
* Hardware Inventory : TWGKeyboardTable.java
*
* Class TWGKeyboardTable is the interface between inventory data stored in
* a database table and software data model in the inventory library.
*/
public class TWGKeyboardTable extends TWGDatabaseTable {

    public static final String TABLE_NAME = "TWG_KEYBOARD";

	// Column names
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String KEYBOARD_TYPE = "KEYBOARD_TYPE";
	public static final String CODEPAGE = "CODEPAGE";
	public static final String TYPEMATIC_RATE = "TYPEMATIC_RATE";
	public static final String TYPEMATIC_DELAY = "TYPEMATIC_DELAY";

	// Enumeration values for keyboard types
	public static final String KEYBOARD_TYPE_UNKNOWN = "UNKNOWN";
	/**
	 * Of these enumeration strings, create() uses only KEYBOARD_TYPE_UNKNOWN, as the KEYBOARD_TYPE
	 * default. The longest, NEC_HARDLOCK_N, has 14 characters, well under the 80 passed when that
	 * column is built.
	 */
	public static final String KEYBOARD_TYPE_OTHER = "OTHER";
	public static final String KEYBOARD_TYPE_83KEY = "83KEY";
	public static final String KEYBOARD_TYPE_84KEY = "84KEY";
	public static final String KEYBOARD_TYPE_88KEY = "88KEY";
	public static final String KEYBOARD_TYPE_101KEY = "101KEY";
	public static final String KEYBOARD_TYPE_122KEY = "122KEY";
	public static final String KEYBOARD_TYPE_84KEY_DBCS = "84KEY_DBCS";
	public static final String KEYBOARD_TYPE_101KEY_DBCS = "101KEY_DBCS";
	public static final String KEYBOARD_TYPE_122KEY_DBCS = "122KEY_DBCS";
	public static final String KEYBOARD_TYPE_NEC_SOFTLOCK = "NEC_SOFTLOCK";
	public static final String KEYBOARD_TYPE_NEC_HARDLOCK_N = "NEC_HARDLOCK_N";
	public static final String KEYBOARD_TYPE_NEC_HARDLOCK_H = "NEC_HARDLOCK_H";
	public static final String KEYBOARD_TYPE_NEC_LAPTOP = "NEC_LAPTOP";
	public static final String KEYBOARD_TYPE_NEC_106KEY = "NEC_106KEY";
	public static final String KEYBOARD_TYPE_NEC_RAKURAKU = "NEC_RAKURAKU";
	public static final String KEYBOARD_TYPE_NEC_BUNGOU = "NEC_BUNGOU";
	public static final String KEYBOARD_TYPE_106KEY_DBCS = "106KEY_DBCS";
	public static final String KEYBOARD_TYPE_IBM_5576_001 = "IBM_5576_001";
	public static final String KEYBOARD_TYPE_IBM_5576_002 = "IBM_5576_002";

    public static final String TABLE_VERSION = "1.0";

    /**
	 * Construct TWGKeyboardTable and define column properties.
	 *
	 */
	public void create() throws TWGDbException {
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		// The token name reuses the real table name, so both TWGInitTable arguments are
		// TWG_KEYBOARD.
		String tableTokenName = tableName;
		TWGDbColumnData dbcoldata = new TWGDbColumnData();

		// Define columns
		TWGDbIntegerColumn c1 = new TWGDbIntegerColumn(TWGKeyboardTable.MANAGED_OBJ_ID, "MANAGED_OBJ_ID");
		// MANAGED_OBJ_ID is the only column turned off as a filter column; the later columns are
		// left as constructed.
		c1.setFilterColumn(false);
		dbcoldata.addColumn(c1);

		// c2 is declared as the base TWGDbColumn, so reaching setMappedColumn needs the cast to
		// TWGDbCharColumn just below.
		TWGDbColumn c2 = null;
		c2 = new TWGDbCharColumn(TWGKeyboardTable.KEYBOARD_TYPE, "KEYBOARD_TYPE", 80);
		c2.setDefaultValue(KEYBOARD_TYPE_UNKNOWN);
		((TWGDbCharColumn)c2).setMappedColumn(true);
		dbcoldata.addColumn(c2);

		// c1 is reused for each integer column. This is safe because each object is added to
		// dbcoldata before the variable is reassigned.
		c1 = new TWGDbIntegerColumn(TWGKeyboardTable.CODEPAGE, "CODEPAGE");
		dbcoldata.addColumn(c1);
		c1 = new TWGDbIntegerColumn(TWGKeyboardTable.TYPEMATIC_RATE, "TYPEMATIC_RATE");
		dbcoldata.addColumn(c1);
		c1 = new TWGDbIntegerColumn(TWGKeyboardTable.TYPEMATIC_DELAY, "TYPEMATIC_DELAY");
		dbcoldata.addColumn(c1);

		// Define table row key
		TWGDbTableParms tbl_params = new TWGDbTableParms();
		
		// Unlike the IPX address and logical drive tables, the key here is the id alone. With
		// uniqueness on, each managed object has at most one keyboard row.
		tbl_params.setKey(TWGKeyboardTable.MANAGED_OBJ_ID);
		tbl_params.setKeyUnique(true);

		tbl_params.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			TWGInitTable(db, tableTokenName, tableName, dbcoldata, tbl_params, tableBundle);
		} catch (TWGDbRealTableNameNotUniqueException t) {
			// Name clashes are only logged and create() returns normally. Other TWGDbException
			// cases from TWGInitTable propagate to the caller.
			TWGRas.debug(16L, "Table Init failure: "+ t.toString());
		} catch (TWGDbTokenTableNameNotUniqueException u) {
			TWGRas.debug(16L, "Table Init failure: "+ u.toString());
		}

	} // create()



	/**
	 * Returns the Twg table version
	 * @return the version
	 */
	 public String getTableVersion() {
	 	// The constant is the same "1.0" for every instance.
	 	return TABLE_VERSION;
	 }

}
