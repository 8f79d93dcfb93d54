/*
 * Defines the TWG_INSTALLED_MEMORY table with four integer columns and registers it with the
 * TWGSERVER database through the inherited TWGInitTable. The key is the managed object id alone
 * and is marked unique, so each managed object has at most one row. A clash on the real or the
 * token table name is only logged, while any other TWGDbException reaches the caller of create.
 * getTableVersion returns the fixed version constant.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
 * The Installed Memory table contains information about the amount of memory
 * that is installed on the host.
 */
public class TWGInstalledMemoryTable extends TWGDatabaseTable {

	/* -----------------------------------------------------------------------*/
	/*                          Constant block                                */
	/*-----------------------------------------------------------------------*/

	public static final String TABLE_NAME = "TWG_INSTALLED_MEMORY";
	public static final String SHORT_TABLE_NAME = "TWG_INSTALLED_MEM";

	// column names

	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

	public static final String PHYSICAL_MEMORY_KB = "PHYSICAL_MEMORY_KB";

	public static final String FREE_VIRTUAL_MEMORY_KB =
		"FREE_VIRTUAL_MEMORY_KB";

	/**
	 * This is the short alias set on the free virtual memory column: it is 16 characters long,
	 * against the 22 characters of "FREE_VIRTUAL_MEMORY_KB".
	 */
	public static final String SHORT_FREE_VIRTUAL_MEMORY_KB =
		"FREE_VIRT_MEM_KB";

	public static final String PAGE_SIZE = "PAGE_SIZE";
	
	public static final String TABLE_VERSION = "1.0";
	
	/*-----------------------------------------------------------------------*/
	/*                           Code block                                  */
	/*-----------------------------------------------------------------------*/

	/**
	 * Create the Installed Memory table
	 * 
	 * @exception com.syrerio.twg.engine.TWGDbException
	 */
	public void create() throws TWGDbException {
		String db = "TWGSERVER";

		String tableName = TABLE_NAME;
		// Both the token name and the real name passed to TWGInitTable are the full TABLE_NAME.
		String tableTokenName = TABLE_NAME;

		TWGDbColumnData column_data = new TWGDbColumnData();

		TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(PHYSICAL_MEMORY_KB,
			PHYSICAL_MEMORY_KB);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(FREE_VIRTUAL_MEMORY_KB,
			FREE_VIRTUAL_MEMORY_KB);
		// This is the only column given a short name here. The names of the other three columns
		// are no longer than the 18 characters of PHYSICAL_MEMORY_KB.
		intColumn.setShortColumnName(SHORT_FREE_VIRTUAL_MEMORY_KB);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(PAGE_SIZE, PAGE_SIZE);
		column_data.addColumn(intColumn);

		TWGDbTableParms parms = new TWGDbTableParms();

		// The key has a single column, so a second row for the same managed object clashes with
		// the first under setKeyUnique.
		parms.setKey(MANAGED_OBJ_ID);
		parms.setKeyUnique(true);

		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			// Initialize the table in the database by creating table data
			// objects and sending the table data objects to the database
			// manager.
			TWGInitTable(
				db,
				tableTokenName,
				tableName,
				column_data,
				parms,
				tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException e) {
			// This is only written to the debug log, and create then returns normally.
			TWGRas.debug(16L,  "Table Init failure: " + 
				e.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e) {
			TWGRas.debug(16L,  "Table Init failure: " + 
				e.toString());
		}
	}

	/**
	 * This method returns the version for the TWG_INSTALLED_MEMORY table.
	 *
	 * @return String
	 */
	public String getTableVersion() {
		return TABLE_VERSION;
	}
}
