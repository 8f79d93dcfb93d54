/*
 * Defines the UMS_SERIALIZATION table in the TWGSERVER database. create builds a column list of
 * one integer id and five character columns and sets a unique key on the id together with Tag. It
 * then passes the columns, an icon path and a resource bundle name to the inherited TWGInitTable
 * in a single call. Name-clash exceptions from that call are logged instead of thrown, and
 * getTableVersion reports the fixed version string.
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
 * Table object containing Serial Number information for a managed object
 */
public class
Serial_Number_InformationTable extends TWGDatabaseTable
{
	/**
	 * Holds the same text as the tableName and tableTokenName literals in create, so a rename must
	 * change all three to keep them equal.
	 */
	public static final String TABLE_NAME = "UMS_SERIALIZATION";
	public static final String TABLE_VERSION = "1.0";
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String Tag = "Tag";
	public static final String SerialNumber = "SerialNumber";
	public static final String Manufacturer = "Manufacturer";
	public static final String Model = "Model";
	public static final String OtherIdentifyingInfo = "OtherIdentifyingInfo";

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
		final String tableName = "UMS_SERIALIZATION";
		final String tableTokenName = "UMS_SERIALIZATION";

		// create the column data definition object
		TWGDbColumnData column_data = new TWGDbColumnData();
		TWGDbColumn column;
		// MANAGED_OBJ_ID is the only column on which setFilterColumn(false) is called.
		TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);
                
		//Create a column for the "Tag" field
		column = new TWGDbCharColumn(Tag, Tag, 255);
		column_data.addColumn(column);

		//Create the rest of the columns
		column = new TWGDbCharColumn(SerialNumber, SerialNumber, 23);
		// SerialNumber is created with size argument 23, while each of the other character columns
		// here gets 255.
		column_data.addColumn(column);

		column = new TWGDbCharColumn(Manufacturer, Manufacturer, 255);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(Model, Model, 255);
		column_data.addColumn(column);

		column = new TWGDbCharColumn(OtherIdentifyingInfo, OtherIdentifyingInfo, 255);
		column_data.addColumn(column);
		
		// set up the table parameters
		TWGDbTableParms parms = new TWGDbTableParms();
		// The key string is the column names joined by a comma, "MANAGED_OBJ_ID,Tag", and the
		// pair, not the id alone, is marked unique.
		parms.setKey(MANAGED_OBJ_ID+","+Tag);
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
			// Only the two name-not-unique exceptions are caught, and for them create only logs
			// and returns normally. Any other exception from TWGInitTable propagates to the caller
			// through the throws clause.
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
	    // Always the constant "1.0".
	    return TABLE_VERSION;
    }
}
