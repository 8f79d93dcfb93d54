/*
 * Defines the MSCS_NET_INT table as an integer object id plus three 64-character name columns, and
 * registers it through the inherited TWGInitTable. create() builds the column list, then the key
 * and display parameters, then retries registration under new names until one is accepted. When
 * either the real or the token name is rejected as not unique, both names get the same numeric
 * suffix and TWGInitTable is called again. getTableVersion reports the schema version.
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

public class MSCSNetIntTable extends TWGDatabaseTable 
{
    /**
     * Serves as both the real and the token table name in create(); after a name clash the
     * registered name can become MSCS_NET_INT1, MSCS_NET_INT2 and so on.
     */
    public static final String TABLE_NAME           = "MSCS_NET_INT";

    // columns
    public static final String MANAGED_OBJ_ID       = "MANAGED_OBJ_ID";
    public static final String MSCS_NET_NAME        = "MSCS_NET_NAME";
    public static final String MSCS_NETINT_NAME     = "MSCS_NETINT_NAME";
    public static final String MSCS_NODE_NAME       = "MSCS_NODE_NAME";

    // Table version
    public static final String TABLE_VERSION = "1.0";

    /**
     *  This method is used when the table is created.
     */
    public void create() throws TWGDbException
    {
	// Database name handed to TWGInitTable on every attempt.
	String db = "TWGSERVER";
	String tableName = TABLE_NAME;
	String tableTokenName = MSCSNetIntTable.TABLE_NAME;

	// Columns are added in this order: the integer id, then MSCS_NET_NAME, MSCS_NETINT_NAME and
	// MSCS_NODE_NAME, each 64 characters wide and defaulting to an empty string.
	TWGDbColumnData column_data = new TWGDbColumnData(); 
	TWGDbIntegerColumn intColumn = 
	    new TWGDbIntegerColumn(MSCSNetIntTable.MANAGED_OBJ_ID,
				   MSCSNetIntTable.MANAGED_OBJ_ID);
	// Only the id column gets setFilterColumn(false); the character columns keep whatever default
	// TWGDbCharColumn has.
	intColumn.setFilterColumn(false);
	column_data.addColumn(intColumn);

	TWGDbColumn column =
	    new TWGDbCharColumn(MSCSNetIntTable.MSCS_NET_NAME,
				MSCSNetIntTable.MSCS_NET_NAME,64);
	column.setDefaultValue("");
	column_data.addColumn(column);

        column =
	    new TWGDbCharColumn(MSCSNetIntTable.MSCS_NETINT_NAME,
				MSCSNetIntTable.MSCS_NETINT_NAME,64);
	column.setDefaultValue("");
	column_data.addColumn(column);

 	column =
	    new TWGDbCharColumn(MSCSNetIntTable.MSCS_NODE_NAME,
				MSCSNetIntTable.MSCS_NODE_NAME,64);
	column.setDefaultValue("");
	column_data.addColumn(column);

	TWGDbTableParms parms = new TWGDbTableParms();
	// The key is the comma-joined text "MANAGED_OBJ_ID,MSCS_NET_NAME,MSCS_NETINT_NAME" and is
	// unique, so the node name is not part of it.
	parms.setKey(MSCSNetIntTable.MANAGED_OBJ_ID + "," + 
		     MSCSNetIntTable.MSCS_NET_NAME + "," + 
		     MSCSNetIntTable.MSCS_NETINT_NAME);	
	
	parms.setKeyUnique(true);
	parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
	
	String tableBundle = "com.syrerio.twg.mscs.MSCSNLS";
	    	
	// Need to negotiate for an unique table name
	int i=1;
	String saveTableName = tableName;
	String saveTableTokenName = tableTokenName;
	boolean tableNegotiationComplete = false;
	// Trace: the first try uses MSCS_NET_INT; on a clash both names become MSCS_NET_INT1, then
	// MSCS_NET_INT2, each built from the saved base so suffixes never pile up. Any other
	// TWGDbException leaves the loop and propagates out of create().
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
		// The counter advances only after a failed attempt.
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
	return TABLE_VERSION;
    }
}
