/*
 * Declares the schema of the UMS_SRENCLOSURES table, one row per enclosure, and registers it
 * through the inherited TWGInitTable. create() adds eight columns in order, keys rows uniquely on
 * the object id together with the device, channel and controller ids, and hands everything to one
 * registration call. The layout matches the disk-drive table except that it has FirmwareLevel in
 * place of Firmware and no capacity or FRU column. Registration name clashes are logged, not
 * thrown.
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

public class RAID_EnclosuresTable extends TWGDatabaseTable
{

	public static final String TABLE_NAME = "UMS_SRENCLOSURES";
	public static final String TABLE_VERSION = "1.0";

	/**
	 * Column names double as the constants callers use. Each string is passed twice to its column
	 * constructor.
	 */
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String DeviceID = "DeviceID";
	public static final String ChannelID = "ChannelID";
	public static final String ControllerID = "ControllerID";
	public static final String FirmwareLevel = "FirmwareLevel";
	public static final String I_Manufacturer = "I_Manufacturer";
	public static final String I_Model = "I_Model";
	public static final String I_SerialNumber = "I_SerialNumber";

	/**
	 * Creates a table.
	 * @throws TWGDbException
	 */
	public void create() throws TWGDbException
	{
		// The database name and the shared real and token table name are the only identifiers
		// TWGInitTable receives.
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		String tableTokenName =  TABLE_NAME;
		TWGDbColumnData column_data = new TWGDbColumnData();
		TWGDbColumn column;
		TWGDbIntegerColumn intColumn;

		// The object id is an integer key column that is excluded from filtering. All the columns
		// after it are character columns.
		intColumn = new TWGDbIntegerColumn (MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

		column = new TWGDbCharColumn(DeviceID, DeviceID, 64);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(ChannelID, ChannelID, 64);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(ControllerID, ControllerID, 64);
		column_data.addColumn(column);

		// The firmware column is named FirmwareLevel here, so code shared with the disk-drive
		// table cannot reuse that table's Firmware constant.
		column = new TWGDbCharColumn(FirmwareLevel, FirmwareLevel, 64);
		column_data.addColumn(column);

		// Manufacturer gets size 255, while the remaining text columns get 64.
		column = new TWGDbCharColumn(I_Manufacturer, I_Manufacturer, 255);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(I_Model, I_Model, 64);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(I_SerialNumber, I_SerialNumber, 64);
		column_data.addColumn(column);


		TWGDbTableParms parms = new TWGDbTableParms();
		// The four key columns are joined with commas and no spaces. Together with
		// setKeyUnique(true), each enclosure must differ from the others under one object id in at
		// least one of device, channel or controller id.
		parms.setKey(MANAGED_OBJ_ID + "," + DeviceID + "," + ChannelID + "," + ControllerID);
		parms.setKeyUnique(true);
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			// Only the two name-not-unique exceptions are handled. Any other TWGDbException from
			// registration propagates out of create().
			TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException e) {
			// The failure is written to the debug log at level 16 and the method then returns as
			// if it had succeeded.
			TWGRas.debug(16L, "Table Init failure: " + e.toString()); 
		}
		catch (TWGDbTokenTableNameNotUniqueException e) {
			TWGRas.debug(16L, "Table Init failure: " + e.toString());
		}
	}


	/**
	 * @return the version of this table
	 */
	public String getTableVersion()
	{
		// Returns the fixed version string "1.0" for this layout.
		return TABLE_VERSION;
	}

};
