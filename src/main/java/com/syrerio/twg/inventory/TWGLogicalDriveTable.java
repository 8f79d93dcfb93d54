/*
 * Defines the TWG_LOGICAL_DRIVE table in the TWGSERVER database, with one row per drive of a
 * managed object. create() adds seven columns in order, giving the drive type a mapped character
 * column with an UNKNOWN default and the total size a shorter alternate name. Rows are keyed on
 * the object id plus the drive index. Everything is then passed to the inherited TWGInitTable, and
 * a name clash there is logged rather than rethrown.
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
* Hardware Inventory : TWGLogicalDriveTable.java
*
* Class TWGLogicalDriveTable is the interface between inventory data stored in
* a database table and software data model in the inventory library.
*/
public class TWGLogicalDriveTable extends TWGDatabaseTable {

    public static final String TABLE_NAME = "TWG_LOGICAL_DRIVE";

	// Column names
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String DRIVE_INDEX = "DRIVE_INDEX";
	public static final String DRIVE_TYPE = "DRIVE_TYPE";
	public static final String DRIVE_NAME = "DRIVE_NAME";
	public static final String DRIVE_PATH = "DRIVE_PATH";
	public static final String DRIVE_TOTAL_SIZE_KB = "DRIVE_TOTAL_SIZE_KB";
	/**
	 * The short form has 17 characters against 19 for DRIVE_TOTAL_SIZE_KB. It is attached only to
	 * that column, through setShortColumnName in create().
	 */
	public static final String SHORT_DRIVE_TOTAL_SIZE_KB = "DRIVE_TOT_SIZE_KB";
	public static final String DRIVE_FREE_SIZE_KB = "DRIVE_FREE_SIZE_KB";

	/**
	 * create() uses only DRIVE_TYPE_UNKNOWN from this set, as the default. The longest value,
	 * REMOVABLE, has 9 characters, within the 20 passed for the DRIVE_TYPE column.
	 */
	public static final String DRIVE_TYPE_OTHER = "OTHER";
	public static final String DRIVE_TYPE_UNKNOWN = "UNKNOWN";
	public static final String DRIVE_TYPE_FIXED = "FIXED";
	public static final String DRIVE_TYPE_REMOVABLE = "REMOVABLE";
	public static final String DRIVE_TYPE_REMOTE = "REMOTE";
	public static final String DRIVE_TYPE_CDROM = "CDROM";
	public static final String DRIVE_TYPE_FLOPPY = "FLOPPY";
	public static final String DRIVE_TYPE_RAM = "RAM";
	public static final String DRIVE_TYPE_ARRAY = "ARRAY";

    public static final String TABLE_VERSION = "1.0";

    /**
	 * Construct TWGLogicalDriveTable and define column properties.
	 *
	 */
	public void create() throws TWGDbException {
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		// Real and token table names are both TWG_LOGICAL_DRIVE.
		String tableTokenName = tableName;
		TWGDbColumnData dbcoldata = new TWGDbColumnData();

		// Define columns
		TWGDbIntegerColumn c1 = new TWGDbIntegerColumn(TWGLogicalDriveTable.MANAGED_OBJ_ID, "MANAGED_OBJ_ID");
		c1.setFilterColumn(false);
		dbcoldata.addColumn(c1);

		c1 = new TWGDbIntegerColumn(TWGLogicalDriveTable.DRIVE_INDEX, "DRIVE_INDEX");
		dbcoldata.addColumn(c1);

		// c2 has the base type so it can be reused for each character column. That is why the
		// mapped-column call needs a cast to TWGDbCharColumn.
		TWGDbColumn c2 = null;
		c2 = new TWGDbCharColumn(TWGLogicalDriveTable.DRIVE_TYPE, "DRIVE_TYPE", 20);
		c2.setDefaultValue(DRIVE_TYPE_UNKNOWN);
		((TWGDbCharColumn)c2).setMappedColumn(true);
		dbcoldata.addColumn(c2);

		c2 = new TWGDbCharColumn(TWGLogicalDriveTable.DRIVE_NAME, "DRIVE_NAME", 64);
		dbcoldata.addColumn(c2);

		c2 = new TWGDbCharColumn(TWGLogicalDriveTable.DRIVE_PATH, "DRIVE_PATH", 255);
		dbcoldata.addColumn(c2);

		c1 = new TWGDbIntegerColumn(TWGLogicalDriveTable.DRIVE_TOTAL_SIZE_KB, "DRIVE_TOTAL_SIZE_KB");
		// This is the only column in the table given a short name. DRIVE_FREE_SIZE_KB, also 18
		// characters, gets none.
		c1.setShortColumnName(SHORT_DRIVE_TOTAL_SIZE_KB);
		dbcoldata.addColumn(c1);
		c1 = new TWGDbIntegerColumn(TWGLogicalDriveTable.DRIVE_FREE_SIZE_KB, "DRIVE_FREE_SIZE_KB");
		dbcoldata.addColumn(c1);


		// Define table row key
		TWGDbTableParms tbl_params = new TWGDbTableParms();
		
		// The composite key string is "MANAGED_OBJ_ID,DRIVE_INDEX", so one object id can own
		// several drive rows that differ by DRIVE_INDEX.
		tbl_params.setKey(TWGLogicalDriveTable.MANAGED_OBJ_ID+","+TWGLogicalDriveTable.DRIVE_INDEX);
		tbl_params.setKeyUnique(true);

		tbl_params.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			TWGInitTable(db, tableTokenName, tableName, dbcoldata, tbl_params, tableBundle);
		} catch (TWGDbRealTableNameNotUniqueException t) {
			// Both name-clash exceptions are logged through TWGRas.debug with 16L, and create()
			// ends normally. Uncaught TWGDbException cases still propagate.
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
		// Returns the fixed "1.0" constant.
		return TABLE_VERSION;
	}

}
