/*
 * Defines the TWG_IDE_ADAPTER table schema and registers it with the TWGSERVER database. create
 * builds five columns, a unique key over the managed object id and the adapter index, an icon path
 * and a resource bundle name, then hands them all to the inherited TWGInitTable call. A clash on
 * either the real or the token table name is only logged, so create still returns normally in that
 * case, while any other TWGDbException passes up to the caller. getTableVersion reports a fixed
 * schema version string.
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

public class TWGIdeAdapterTable extends TWGDatabaseTable {

	/* -----------------------------------------------------------------------*/
	/*                          Constant block                                */
	/*-----------------------------------------------------------------------*/

	public static final String TABLE_NAME = "TWG_IDE_ADAPTER";

	// column names

	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

	public static final String IDE_INDEX = "IDE_INDEX";

	public static final String IDE_BUS_TYPE = "IDE_BUS_TYPE";

	public static final String IDE_LOCATION = "IDE_LOCATION";

	public static final String DEVICES_CONNECTED = "DEVICES_CONNECTED";

	// column values

	public static final String IDE_LOCATION_UNKNOWN = "UNKNOWN";

	public static final String IDE_LOCATION_OTHER = "OTHER";

	public static final String IDE_LOCATION_PLANAR = "PLANAR";

	public static final String IDE_LOCATION_SLOT = "SLOT";

	// bus types

	public static final String BUS_TYPE_ST506IDE = "ST506IDE";

	public static final String BUS_TYPE_SCSI = "SCSI";

	public static final String BUS_TYPE_RAID = "RAID";

	public static final String TABLE_VERSION = "1.0";

	/*-----------------------------------------------------------------------*/
	/*                           Code block                                  */
	/*-----------------------------------------------------------------------*/

	/**
	 * Create the IDE adapter table
	 * 
	 * @exception com.syrerio.twg.engine.TWGDbException
	 */
	public void create() throws TWGDbException {
		String db = "TWGSERVER";

		String tableName = TABLE_NAME;
		// The token name and the real table name are the same string, so either of the two
		// not-unique exceptions below can be raised for TWG_IDE_ADAPTER.
		String tableTokenName = TABLE_NAME;

		TWGDbColumnData column_data = new TWGDbColumnData();

		TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(IDE_INDEX, IDE_INDEX);
		column_data.addColumn(intColumn);

		// IDE_BUS_TYPE gets no default value here, unlike IDE_LOCATION below, but it is marked as
		// a mapped column in the same way.
		TWGDbColumn column = new TWGDbCharColumn(IDE_BUS_TYPE, IDE_BUS_TYPE, 32);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(IDE_LOCATION, IDE_LOCATION, 32);
		// Rows that supply no location take the UNKNOWN value defined above.
		column.setDefaultValue(IDE_LOCATION_UNKNOWN);
		((TWGDbCharColumn)column).setMappedColumn(true);
		column_data.addColumn(column);

		intColumn = new TWGDbIntegerColumn(DEVICES_CONNECTED,
			DEVICES_CONNECTED);
		column_data.addColumn(intColumn);

		TWGDbTableParms parms = new TWGDbTableParms();

		// The key is the two column names joined by a comma, "MANAGED_OBJ_ID,IDE_INDEX". With
		// setKeyUnique, each managed object may hold one row per IDE_INDEX: indexes 0 and 1 on
		// object 7 are two separate rows, but a second row with index 1 on object 7 clashes.
		parms.setKey(MANAGED_OBJ_ID + "," + IDE_INDEX);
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
			// The failure is only written to the debug log, and create falls through and returns
			// normally.
			TWGRas.debug(16L,  "Table Init failure: " + 
				e.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e) {
			TWGRas.debug(16L,  "Table Init failure: " + 
				e.toString());
		}
	}

	/**
	 * This method returns the version for the TWG_IDE_ADAPTER table.
	 *
	 * @return String
	 */
	public String getTableVersion() {
		// The value comes from the constant, not from the database, so it changes only when
		// TABLE_VERSION is edited.
		return TABLE_VERSION;
	}
}
