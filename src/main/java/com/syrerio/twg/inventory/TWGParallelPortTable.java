/*
 * Defines the TWG_PARALLEL_PORT table, one row per parallel port of a managed object, and
 * registers it through the inherited TWGInitTable in create(). The four column-name constants are
 * used both in the column list and in the key.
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

public class TWGParallelPortTable extends TWGDatabaseTable 
{
	static final public String TABLE_NAME					= "TWG_PARALLEL_PORT";
	
	static final public String MANAGED_OBJ_ID         = "MANAGED_OBJ_ID";       
	static final public String PORT_INDEX             = "PORT_INDEX";
	static final public String BASE_IO_ADDRESS        = "BASE_IO_ADDRESS";
	static final public String LOGICAL_NAME           = "LOGICAL_NAME";
	
	static final public String TABLE_VERSION  = "1.0";


	// We need to override this method to perform table creation
	public void create() throws TWGDbException
  {
  	String db = "TWGSERVER";
  	String tableName = TABLE_NAME;
  	String tableTokenName = TABLE_NAME;
  	String tableBundle = null;
  	TWGDbColumnData column_data = null;
  	TWGDbTableParms column_parms = null;
  	TWGDbColumn column;
  	TWGDbIntegerColumn intColumn;
  	

  	// now add the columns we want in the table
  	column_data = new TWGDbColumnData();
		intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
		// Not a filter column; this is the first half of the key.
		intColumn.setFilterColumn(false);
		column_data.addColumn(intColumn);
		// PORT_INDEX pairs with MANAGED_OBJ_ID in the unique key, so each port of an object needs
		// its own index.
		intColumn = new TWGDbIntegerColumn(PORT_INDEX, PORT_INDEX);
		column_data.addColumn(intColumn);
		// The base I/O address is held in an integer column, not as text.
		intColumn = new TWGDbIntegerColumn(BASE_IO_ADDRESS, BASE_IO_ADDRESS);
		column_data.addColumn(intColumn);
		column = new TWGDbCharColumn(LOGICAL_NAME, LOGICAL_NAME, 32);
		column_data.addColumn(column);
		
		column_parms = new TWGDbTableParms();
		// The key string is MANAGED_OBJ_ID,PORT_INDEX.
		column_parms.setKey(MANAGED_OBJ_ID + "," + PORT_INDEX);
  	column_parms.setKeyUnique(true);
		column_parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
  	tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

  	try 
  	{
  		// Any TWGDbException other than the two caught below propagates out of create().
  		TWGInitTable(db,tableTokenName,tableName,column_data,column_parms,tableBundle);
  	} catch (TWGDbRealTableNameNotUniqueException e) 
  	{
  		// Name clashes are only logged, after which create() returns without an exception.
  		TWGRas.debug(16L,"Table Init failure: "  + e.toString());
  	} catch (TWGDbTokenTableNameNotUniqueException e) 
  	{
  		TWGRas.debug(16L,"Table Init failure: "  + e.toString());
  	}

  }

	/**
	 * Returns the fixed TABLE_VERSION string, 1.0.
	 */
	public String getTableVersion()
	{
		return TABLE_VERSION;
	}
}
