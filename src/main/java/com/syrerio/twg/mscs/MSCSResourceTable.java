/*
 * Defines the MSCS_RESOURCES table as an integer object id plus five 64-character text columns,
 * and registers it through the inherited TWGInitTable. create() adds the columns in a fixed order,
 * sets a unique key over the id, resource type and resource name, then tries to register the
 * table. When TWGInitTable reports that either the real or the token name is already taken, both
 * names get the same growing numeric suffix and registration is tried again. getTableVersion
 * reports the schema version.
 */
package com.syrerio.twg.mscs;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;

public class MSCSResourceTable extends TWGDatabaseTable 
{
    /**
     * Base for both the real and the token name; clashes turn it into MSCS_RESOURCES1,
     * MSCS_RESOURCES2 and so on.
     */
    public static final String TABLE_NAME           = "MSCS_RESOURCES";

    // columns
    public static final String MANAGED_OBJ_ID       = "MANAGED_OBJ_ID";
    public static final String MSCS_RES_TYPE        = "MSCS_RES_TYPE";
    public static final String MSCS_RES_NAME        = "MSCS_RES_NAME";
    public static final String MSCS_RES_DEP_NET     = "MSCS_RES_DEP_NET";
    public static final String MSCS_RES_CUR_OWN     = "MSCS_RES_CUR_OWN";
    public static final String MSCS_RES_NODE        = "MSCS_RES_NODE";

    // Table version
    public static final String TABLE_VERSION = "1.0";

    /**
     *  This method is used when the table is created.
     */
    public void create() throws TWGDbException
    {
	// Database name passed to TWGInitTable on every attempt.
	String db = "TWGSERVER";
	String tableName = MSCSResourceTable.TABLE_NAME;
	String tableTokenName = MSCSResourceTable.TABLE_NAME;

	// Column order: the integer id, then type, name, MSCS_RES_DEP_NET, MSCS_RES_CUR_OWN and node,
	// each text column 64 characters wide with an empty-string default.
	TWGDbColumnData column_data = new TWGDbColumnData(); 
	TWGDbIntegerColumn intColumn = 
	    new TWGDbIntegerColumn(MSCSResourceTable.MANAGED_OBJ_ID,
				   MSCSResourceTable.MANAGED_OBJ_ID);
	// Only the id column gets setFilterColumn(false).
	intColumn.setFilterColumn(false);
	column_data.addColumn(intColumn);

	TWGDbColumn column =
	    new TWGDbCharColumn(MSCSResourceTable.MSCS_RES_TYPE,
				MSCSResourceTable.MSCS_RES_TYPE,64);
	// The type column is the only one here marked with setMappedColumn(true); the cast is needed
	// because the variable is declared as TWGDbColumn.
	column.setDefaultValue("");
	((TWGDbCharColumn) column).setMappedColumn(true);
	column_data.addColumn(column);

        column =
	    new TWGDbCharColumn(MSCSResourceTable.MSCS_RES_NAME,
				MSCSResourceTable.MSCS_RES_NAME,64);
	column.setDefaultValue("");
	column_data.addColumn(column);

 	column =
	    new TWGDbCharColumn(MSCSResourceTable.MSCS_RES_DEP_NET,
				MSCSResourceTable.MSCS_RES_DEP_NET,64);
	column.setDefaultValue("");
	column_data.addColumn(column);

 	column =
	    new TWGDbCharColumn(MSCSResourceTable.MSCS_RES_CUR_OWN,
				MSCSResourceTable.MSCS_RES_CUR_OWN,64);
	column.setDefaultValue("");
	column_data.addColumn(column);

 	column =
	    new TWGDbCharColumn(MSCSResourceTable.MSCS_RES_NODE,
				MSCSResourceTable.MSCS_RES_NODE,64);
	column.setDefaultValue("");
	column_data.addColumn(column);

	TWGDbTableParms parms = new TWGDbTableParms();
	// The key is the comma-joined text "MANAGED_OBJ_ID,MSCS_RES_TYPE,MSCS_RES_NAME" and is unique,
	// so rows may differ in MSCS_RES_DEP_NET, MSCS_RES_CUR_OWN or node but not in these three
	// columns together.
	parms.setKey(MSCSResourceTable.MANAGED_OBJ_ID + "," + 
		     MSCSResourceTable.MSCS_RES_TYPE + "," + 
		     MSCSResourceTable.MSCS_RES_NAME);	
	
	parms.setKeyUnique(true);
	parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
	
	String tableBundle = "com.syrerio.twg.mscs.MSCSNLS";
	    	
	// Need to negotiate for an unique table name
	int i=1;
	String saveTableName = tableName;
	String saveTableTokenName = tableTokenName;
	boolean tableNegotiationComplete = false;
	// Trace: the first try uses MSCS_RESOURCES; on a clash both names become MSCS_RESOURCES1, then
	// MSCS_RESOURCES2, each built from the saved base so suffixes never pile up. Any other
	// TWGDbException leaves the loop and propagates out of create(). The loop stops only when
	// TWGInitTable returns normally.
	while (! tableNegotiationComplete)
	{
	    try
	    {
		TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
		tableNegotiationComplete = true;
	    }//end try
	    catch (TWGDbRealTableNameNotUniqueException e)
	    {
		//modify the table name and retry
		tableName = saveTableName + String.valueOf(i);
		tableTokenName = saveTableTokenName + String.valueOf(i);
		// The counter advances only after a failed attempt, so each retry gets the next suffix.
		i++;
	    }//end catch
	    catch (TWGDbTokenTableNameNotUniqueException e)
	    {
		//modify the table name and retry
		tableName = saveTableName + String.valueOf(i);
		tableTokenName = saveTableTokenName + String.valueOf(i);
		i++;
	    }//end catch
	}//end while
    }

    /**
     *   Returns version of database schema.
     */
    public String getTableVersion()
    {
	// Returns the constant "1.0" whatever name the table was registered under.
	return TABLE_VERSION;
    }
}
