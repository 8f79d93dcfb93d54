/*
 * Defines the schema of the UMS_ASSETID table and registers it. create() builds one integer key
 * column, eight character columns and three datetime columns in a TWGDbColumnData. It sets
 * MANAGED_OBJ_ID as a unique key and hands everything to the inherited TWGInitTable on the
 * TWGSERVER database. getTableVersion returns the constant version string.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbDatetimeColumn;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
 * Table class for managed object table UMS_ASSETID
 */
public class AssetIDTable extends TWGDatabaseTable {
	/**
	 * The name of this table
	 */
	public static final String TABLE_NAME = "UMS_ASSETID";
	/**
	 * The version of this table
	 */
	public static final String TABLE_VERSION = "1.0";

	/**
	 * Key column MANAGED_OBJ_ID
	 */
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

	/**
	 * Column Name
	 */
	public static final String Name = "Name";

	/**
	 * Column Model
	 */
	public static final String Model = "Model";

	/**
	 * Column ProductName
	 */
	public static final String ProductName = "ProductName";

	/**
	 * Column LCCMProfile
	 */
	public static final String LCCMProfile = "LCCMProfile";

	/**
	 * Column LCCMUpdateTime
	 */
	public static final String LCCMUpdateTime = "LCCMUpdateTime";

	/**
	 * Column SerialNumber
	 */
	public static final String SerialNumber = "SerialNumber";

	/**
	 * Column SystemUUID
	 */
	public static final String SystemUUID = "SystemUUID";

	/**
	 * Column AssetNumber
	 */
	public static final String AssetNumber = "AssetNumber";

	/**
	 * Column AssetIdTag
	 */
	public static final String AssetIdTag = "AssetIdTag";

	/**
	 * Column LastInventoried
	 */
	public static final String LastInventoried = "LastInventoried";

	/**
	 * Column PurchaseDate
	 */
	public static final String PurchaseDate = "PurchaseDate";

	/**
	 * Builds all column definitions first, then initializes the table in one call. The two
	 * name-uniqueness exceptions are logged and swallowed; other failures leave the method.
	 */
	public void create() throws TWGDbException {
		String db = "TWGSERVER";
		// These literals repeat TABLE_NAME; both must change together.
		String tableName = "UMS_ASSETID";
		String tableTokenName = "UMS_ASSETID";

		TWGDbColumnData column_data = new TWGDbColumnData();

		TWGDbIntegerColumn int_col = null;
		// col is typed as TWGDbColumn so it can hold both the character and the datetime column
		// objects created below.
		TWGDbColumn col = null;

		// The only integer column is the key, and it is excluded from filtering.
		int_col = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		/* Column is not viewable/selectable. */
		int_col.setFilterColumn(false);
		column_data.addColumn(int_col);

		col = new TWGDbCharColumn(Name, Name, 255);
		column_data.addColumn(col);

		col = new TWGDbCharColumn(Model, Model, 255);
		column_data.addColumn(col);

		col = new TWGDbCharColumn(ProductName, ProductName, 255);
		column_data.addColumn(col);

		// LCCMProfile is the narrowest character column at 20 characters; AssetNumber below allows
		// 32, and the rest allow 255.
		col = new TWGDbCharColumn(LCCMProfile,
				LCCMProfile,
				20);
		column_data.addColumn(col);

		// LCCMUpdateTime, LastInventoried and PurchaseDate are datetime columns, so they take
		// timestamps rather than strings.
		col = new TWGDbDatetimeColumn(LCCMUpdateTime, LCCMUpdateTime);
		column_data.addColumn(col);

		col = new TWGDbCharColumn(SerialNumber, SerialNumber, 255);
		column_data.addColumn(col);

		col = new TWGDbCharColumn(SystemUUID, SystemUUID, 255);
		column_data.addColumn(col);

		col = new TWGDbCharColumn(AssetNumber, AssetNumber, 32);
		column_data.addColumn(col);

		col = new TWGDbCharColumn(AssetIdTag, AssetIdTag, 255);
		column_data.addColumn(col);

		col = new TWGDbDatetimeColumn(LastInventoried, LastInventoried);
		column_data.addColumn(col);

		col = new TWGDbDatetimeColumn(PurchaseDate, PurchaseDate);
		column_data.addColumn(col);

		TWGDbTableParms parms = new TWGDbTableParms();
		/* set up the key column */
		parms.setKey(MANAGED_OBJ_ID);
		// A unique key permits one asset row per managed object.
		parms.setKeyUnique(true);
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
		} catch (TWGDbRealTableNameNotUniqueException te) {
			// Debug logging is the only trace of the failure; create() returns without error.
			TWGRas.debug(16L, "Table Init failure: " + te.toString());
		} catch (TWGDbTokenTableNameNotUniqueException ta) {
			TWGRas.debug(16L, "Table Init failure: " + ta.toString());
		}
	}

	/**
	 * Returns the constant "1.0".
	 */
	public String getTableVersion() {
		return TABLE_VERSION;
	}

}
