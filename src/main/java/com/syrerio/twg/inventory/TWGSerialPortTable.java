/*
 * Describes the TWG_SERIAL_PORT inventory table and registers it through the inherited
 * TWGInitTable in create(). The table has four columns: two integer key columns, an integer base
 * I/O address and a 32-character logical name. The flow matches the SCSI tables: build the columns
 * in order, set a unique key, then register, logging and swallowing only the two name-uniqueness
 * exceptions.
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

/**************************************************************************
 * 
 * This class defines the table which contains the data for the serial 
 * port objects in Inventory.
 * 
 **************************************************************************/

public class TWGSerialPortTable extends TWGDatabaseTable
{
	public static final String TABLE_NAME = "TWG_SERIAL_PORT";

	/* Indexing Columns */	
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	/**
	 * Paired with MANAGED_OBJ_ID as the unique key, so ports that share an object id must differ
	 * in this index.
	 */
	public static final String PORT_INDEX = "PORT_INDEX";

	/* Content Columns */	
	public static final String BASE_IO_ADDRESS = "BASE_IO_ADDRESS";
	public static final String LOGICAL_NAME = "LOGICAL_NAME";

	public static final String TABLE_VERSION = "1.0";


	/**
	 * Empty; create() does the work.
	 */
	public TWGSerialPortTable()
	{

	}


	public void create() throws TWGDbException 
	{
		String db = "TWGSERVER";
		String tableName = TABLE_NAME;
		String tableTokenName = TABLE_NAME;

		TWGDbColumnData columnData = new TWGDbColumnData();
		TWGDbColumn column;
		
		// Serial Port Columns
		column = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
		((TWGDbIntegerColumn)column).setFilterColumn(false);
		columnData.addColumn(column);

		column = new TWGDbIntegerColumn(PORT_INDEX,PORT_INDEX);
		columnData.addColumn(column);

		// Kept as an integer column with no default, so the address is stored as a number, not as
		// text.
		column = new TWGDbIntegerColumn(BASE_IO_ADDRESS,BASE_IO_ADDRESS);
		columnData.addColumn(column);

		column = new TWGDbCharColumn(LOGICAL_NAME,LOGICAL_NAME,32);
		columnData.addColumn(column);

		TWGDbTableParms parms = new TWGDbTableParms();
		// The key text is "MANAGED_OBJ_ID,PORT_INDEX", marked unique on the next line.
		parms.setKey(MANAGED_OBJ_ID + "," + PORT_INDEX);
		parms.setKeyUnique(true);
		parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
		String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

		try {
			TWGInitTable(db,tableTokenName,tableName,columnData,parms,tableBundle);
		}
		catch (TWGDbRealTableNameNotUniqueException e)
		{
			// Logged through TWGRas.debug with 16L and not rethrown; any other TWGDbException
			// still propagates out of create().
			TWGRas.debug(16L,"Table Init failure: " + e.toString());
		}
		catch (TWGDbTokenTableNameNotUniqueException e)
		{
			TWGRas.debug(16L,"Table Init failure: " + e.toString());
		}
	}
	
	/**
	 * Reports TABLE_VERSION, which is "1.0".
	 */
	public String getTableVersion() {
		return TABLE_VERSION;
	}
}
