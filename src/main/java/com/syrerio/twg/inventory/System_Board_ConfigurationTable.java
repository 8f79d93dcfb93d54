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
 * Table object containing System Board information for a managed object
 */
public class
System_Board_ConfigurationTable extends TWGDatabaseTable
{
	/**
	 * The literal is repeated in create() rather than read from here, so a rename must change both
	 * places.
	 */
	public static final String TABLE_NAME = "UMS_CONFIG";
	public static final String TABLE_VERSION = "1.0";
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String ConfigOptions = "ConfigOptions";

    /**
     * Creates the table.
     *
     * @exception  com.syrerio.twg.engine.TWGDbException
     *             An unexpected error occurs
     */
	public void
	create() throws TWGDbException
	{
		final String db = "TWGSERVER";
		final String tableName = "UMS_CONFIG";
		final String tableTokenName = "UMS_CONFIG";

		// create the column data definition object
		TWGDbColumnData column_data = new TWGDbColumnData();
		TWGDbColumn column;
		TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		// The owning object's id is kept out of the filterable columns.
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

		//Create the rest of the columns
		column = new TWGDbCharColumn(ConfigOptions, ConfigOptions, 255);
		column_data.addColumn(column);

		// set up the table parameters
		TWGDbTableParms parms = new TWGDbTableParms();
		// Keyed on the object id alone and unique, so each managed object has at most one row
		// here.
		parms.setKey(MANAGED_OBJ_ID);
		parms.setKeyUnique(true);

		String graphicName="com/syrerio/twg/inventory/images/database_group_s.gif";
    	parms.setGraphicName(graphicName);

		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try
		{
			/**
			 * Create the table
			 */
			TWGInitTable(db, tableTokenName, tableName,
						 column_data, parms, tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException e)
		{
			// A name clash on either the real or the token name is logged and swallowed; other
			// TWGDbException types propagate.
			TWGRas.debug(16L,
						 "Table Init failure: " + e.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e)
		{
			TWGRas.debug(16L,
						 "Table Init failure: " + e.toString());
		}
	}

	/**
	 * Returns the version of this table.
	 *
	 * @return java.lang.String
	 */
	public String getTableVersion()
	{
		// Returns the constant, so a schema change needs this value raised as well.
		return TABLE_VERSION;
	}
}
