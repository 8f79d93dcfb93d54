/*
 * Defines the TWG_IDE_DEVICE table schema and registers it with the TWGSERVER database. create
 * adds eight columns: four integers for the managed object id, the adapter index, the device index
 * and the size, three mapped char columns whose defaults are the UNKNOWN members of the
 * DEVICE_TYPE_, UNIT_STATUS_ and MEDIA_STATUS_ groups, and a product id column. It then sets a
 * unique three-part key and passes everything to the inherited TWGInitTable. Real-name and
 * token-name clashes are only logged, while any other TWGDbException reaches the caller of create.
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
 * The IDE Device table contains information about the devices (e.g. a hard
 * drive) that are connected to an IDE adapter. These devices are associated
 * with their IDE adapter association in the IDE_ADAPTER_INDEX column.
 */
public class TWGIdeDeviceTable extends TWGDatabaseTable {

	/* -----------------------------------------------------------------------*/
	/*                          Constant block                                */
	/*-----------------------------------------------------------------------*/

	public static final String TABLE_NAME = "TWG_IDE_DEVICE";

	// column names

	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

	public static final String IDE_ADAPTER_INDEX = "IDE_ADAPTER_INDEX";

	public static final String IDE_DEVICE_INDEX = "IDE_DEVICE_INDEX";

	public static final String DEVICE_TYPE = "DEVICE_TYPE";

	public static final String DEVICE_SIZE = "DEVICE_SIZE";

	public static final String UNIT_STATUS = "UNIT_STATUS";

	public static final String MEDIA_STATUS = "MEDIA_STATUS";

	public static final String PRODUCT_ID = "PRODUCT_ID";

	// column values

	public static final String DEVICE_TYPE_OTHER = "OTHER";

	public static final String DEVICE_TYPE_UNKNOWN = "UNKNOWN";

	public static final String DEVICE_TYPE_FIXED = "FIXED";

	public static final String DEVICE_TYPE_FLOPPY = "FLOPPY";

	public static final String DEVICE_TYPE_TAPE = "TAPE";

	public static final String DEVICE_TYPE_WORM = "WORM";

	public static final String DEVICE_TYPE_CDROM = "CDROM";

	/**
	 * The constant name says OPTICAL_DISK, but the stored text is just "OPTICAL", so code that
	 * matches on the value must use that string.
	 */
	public static final String DEVICE_TYPE_OPTICAL_DISK = "OPTICAL";

	public static final String DEVICE_TYPE_CHANGER = "CHANGER";

	public static final String UNIT_STATUS_OTHER = "OTHER";

	public static final String UNIT_STATUS_UNKNOWN = "UNKNOWN";

	public static final String UNIT_STATUS_READY = "READY";

	public static final String UNIT_STATUS_POWERED_OFF = "POWERED_OFF";

	public static final String UNIT_STATUS_DEFECTIVE = "DEFECTIVE";

	public static final String MEDIA_STATUS_OTHER = "OTHER";

	public static final String MEDIA_STATUS_UNKNOWN = "UNKNOWN";

	public static final String MEDIA_STATUS_PRESENT = "PRESENT";

	public static final String MEDIA_STATUS_NOT_PRESENT = "NOT_PRESENT";

	public static final String TABLE_VERSION = "1.0";

	/*-----------------------------------------------------------------------*/
	/*                           Code block                                  */
	/*-----------------------------------------------------------------------*/

	/**
	 * Create the IDE device table
	 * 
	 * @exception com.syrerio.twg.engine.TWGDbException
	 */
	public void create() throws TWGDbException {
		String db = "TWGSERVER";

		String tableName = TABLE_NAME;
		String tableTokenName = TABLE_NAME;

		TWGDbColumnData column_data = new TWGDbColumnData();

		TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(IDE_ADAPTER_INDEX, IDE_ADAPTER_INDEX);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(IDE_DEVICE_INDEX, IDE_DEVICE_INDEX);
		column_data.addColumn(intColumn);

		// DEVICE_SIZE is added before DEVICE_TYPE, so the column list built here follows a
		// different order from the order in which the name constants are declared.
		intColumn = new TWGDbIntegerColumn(DEVICE_SIZE, DEVICE_SIZE);
		column_data.addColumn(intColumn);

		// The variable has the type TWGDbColumn so that it can be reused for each char column.
		// setDefaultValue is called through that type, and the cast reaches setMappedColumn
		// through TWGDbCharColumn.
		TWGDbColumn column = new TWGDbCharColumn(DEVICE_TYPE, DEVICE_TYPE, 32);
		column.setDefaultValue(DEVICE_TYPE_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(UNIT_STATUS, UNIT_STATUS, 32);
		column.setDefaultValue(UNIT_STATUS_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(MEDIA_STATUS, MEDIA_STATUS, 32);
		column.setDefaultValue(MEDIA_STATUS_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);

		// PRODUCT_ID takes 40 where the other char columns take 32. It sets no default and makes
		// no setMappedColumn call, so it is the only char column here that is not marked as
		// mapped.
		column = new TWGDbCharColumn(PRODUCT_ID, PRODUCT_ID, 40);
		column_data.addColumn(column);

		TWGDbTableParms parms = new TWGDbTableParms();

		// The key becomes "MANAGED_OBJ_ID,IDE_ADAPTER_INDEX,IDE_DEVICE_INDEX" and is unique over
		// all three parts. Device 0 may therefore appear once under adapter 0 and again under
		// adapter 1 of the same object, but not twice under the same adapter.
		parms.setKey(MANAGED_OBJ_ID + "," + IDE_ADAPTER_INDEX + "," +
			IDE_DEVICE_INDEX);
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
			// This is only logged, so create returns normally when the real table name clashes.
			TWGRas.debug(16L,  "Table Init failure: " + 
				e.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e) {
			// The token-name clash is handled the same way, with a debug log entry and a normal
			// return.
			TWGRas.debug(16L,  "Table Init failure: " + 
				e.toString());
		}
	}

	/**
	 * This method returns the version for the TWG_IDE_DEVICE table.
	 *
	 * @return String
	 */
	public String getTableVersion() {
		// This is a fixed constant, so any schema change made above needs TABLE_VERSION raised by
		// hand for the reported version to differ.
		return TABLE_VERSION;
	}
}
