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
 * Hardware Inventory : TWGLogicalMemoryTable.java
 *
 * Class TWGLogicalMemoryTable is the interface between inventory data stored in
 * a database table and software data model in the inventory library.
 */
public class TWGLogicalMemoryTable extends TWGDatabaseTable
{
	public static final String TABLE_NAME = "TWG_LOGICAL_MEMORY";

	/**
	 * Shorter form of TABLE_NAME; create() does not use it.
	 */
	public static final String SHORT_TABLE_NAME = "TWG_LOGICAL_MEMOR";

	// Column names
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	/**
	 * Sizes are held in kilobytes as integer columns.
	 */
	public static final String BASE_MEMORY_KB = "BASE_MEMORY_KB";
	public static final String EXTENDED_MEMORY_KB = "EXTENDED_MEMORY_KB";

	public static final String TABLE_VERSION = "1.0";

	/**
	 * Defines one row per managed object, holding base and extended memory sizes in KB.
	 */
	public void create() throws TWGDbException
	{

		// Define database, table name, and table $TOKEN name
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		String tableTokenName = TABLE_NAME;

		// Define columns
		TWGDbColumnData dbcoldata = new TWGDbColumnData();

		//   MANAGED_OBJ_ID
		TWGDbIntegerColumn c1 = new TWGDbIntegerColumn(
			TWGLogicalMemoryTable.MANAGED_OBJ_ID,
			"MANAGED_OBJ_ID");

		// Do not allow filtering on this column
		c1.setFilterColumn(false);
		dbcoldata.addColumn(c1);

		//   BASE_MEMORY_KB
		c1 = new TWGDbIntegerColumn(
			TWGLogicalMemoryTable.BASE_MEMORY_KB,
			"BASE_MEMORY_KB");
		dbcoldata.addColumn(c1);

		//   EXTENDED_MEMORY_KB
		c1 = new TWGDbIntegerColumn(
			TWGLogicalMemoryTable.EXTENDED_MEMORY_KB,
			"EXTENDED_MEMORY_KB");
		dbcoldata.addColumn(c1);

		// Define table row key
		TWGDbTableParms tbl_params = new TWGDbTableParms();
		// Single-column unique key, so each managed object has exactly one memory row.
		tbl_params.setKey(TWGLogicalMemoryTable.MANAGED_OBJ_ID);
		tbl_params.setKeyUnique(true);

		tbl_params.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		// A name clash on either the real or the token name is only logged at debug level 16.
		// create() then returns normally, and other TWGDbException types pass up to the caller.
		try
		{
			// Init table
			TWGInitTable(
				db,
				tableTokenName,
				tableName,
				dbcoldata,
				tbl_params,
				tableBundle);
		} catch (TWGDbRealTableNameNotUniqueException t)
		{
			TWGRas.debug(16L, "Table Init failure: " + t.toString());
		} catch (TWGDbTokenTableNameNotUniqueException u)
		{
			TWGRas.debug(16L, "Table Init failure: " + u.toString());
		}
	}

	/**
	 * Returns the Twg table version
	 * @return the version
	 */
	public String getTableVersion()
	{
		return TABLE_VERSION;
	}

}
