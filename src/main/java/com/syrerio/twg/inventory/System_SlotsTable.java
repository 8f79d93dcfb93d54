/*
 * Defines the UMS_SLOT table in the TWGSERVER database. create builds nine columns in order: the
 * integer id, then a mix of four character and three integer columns, and last Tag. It keys rows
 * on the id plus Tag as a unique pair and hands the column list, key parameters, icon path and
 * resource bundle name to the inherited TWGInitTable. Name-clash exceptions from that call are
 * logged rather than thrown, and getTableVersion reports the fixed version string.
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
 * Table object containing System Slot information for a managed object
 */
public class
System_SlotsTable extends TWGDatabaseTable
{
	/**
	 * Same text as the tableName and tableTokenName literals in create; a rename must change all
	 * three to keep them equal.
	 */
	public static final String TABLE_NAME = "UMS_SLOT";
	public static final String TABLE_VERSION = "1.0";
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	public static final String ConnectorType = "ConnectorType";
	public static final String MaxDataWidth = "MaxDataWidth";
	public static final String SupportsHotPlug = "SupportsHotPlug";
	public static final String CurrentUsage = "CurrentUsage";
	public static final String SlotDesignation = "SlotDesignation";
	public static final String Shared = "Shared";
	public static final String PMESignal = "PMESignal";
	public static final String Tag = "Tag";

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
		final String tableName = "UMS_SLOT";
		final String tableTokenName = "UMS_SLOT";

		// create the column data definition object
		TWGDbColumnData column_data = new TWGDbColumnData();
		TWGDbColumn column;
		TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
		// Only this first integer column gets setFilterColumn(false). The later assignments to
		// intColumn create new objects that never have it called.
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);

		//Create the rest of the columns
		column = new TWGDbCharColumn(ConnectorType, ConnectorType, 255);
		column_data.addColumn(column);

		// MaxDataWidth is added as a character column like ConnectorType, not as an integer
		// column.
		column = new TWGDbCharColumn(MaxDataWidth, MaxDataWidth, 255);
		column_data.addColumn(column);

		// SupportsHotPlug, Shared and PMESignal are the only integer columns after the id. Each is
		// a fresh TWGDbIntegerColumn added right after it is created, so reusing the variable
		// shares no object between columns.
		intColumn = new TWGDbIntegerColumn(SupportsHotPlug, SupportsHotPlug);
		column_data.addColumn(intColumn);
            
		column = new TWGDbCharColumn(CurrentUsage, CurrentUsage, 255);
		column_data.addColumn(column);
		
		column = new TWGDbCharColumn(SlotDesignation, SlotDesignation, 255);
		column_data.addColumn(column);
            
		intColumn = new TWGDbIntegerColumn(Shared, Shared);
		column_data.addColumn(intColumn);

		intColumn = new TWGDbIntegerColumn(PMESignal, PMESignal);
		column_data.addColumn(intColumn);
		
		column = new TWGDbCharColumn(Tag, Tag, 255);
		column_data.addColumn(column);

		// set up the table parameters
		TWGDbTableParms parms = new TWGDbTableParms();
		// Tag is added last, but the key refers to it by name, giving "MANAGED_OBJ_ID,Tag", which
		// is marked unique as a pair.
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
			// For either name-clash exception the failure is only logged and create returns
			// normally. Other exceptions from TWGInitTable still reach the caller.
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
		// Always "1.0".
		return TABLE_VERSION;
	}
}
