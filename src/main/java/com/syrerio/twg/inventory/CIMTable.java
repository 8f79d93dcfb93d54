/*
 * Declares the UMS_CIM inventory table in the TWGSERVER database, with an integer MANAGED_OBJ_ID
 * key column and a 255-character VersionCurrentlyRunning column. create assembles the column list
 * and table parameters and hands them, with the table's resource bundle, to the inherited
 * TWGInitTable. getTableVersion reports the schema version.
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

public class CIMTable extends TWGDatabaseTable
{
    /* TABLE and VERSION */
    public static final String TABLE_NAME = "UMS_CIM";
    public static final String TABLE_VERSION = "1.0";

    /* COLUMN NAMES */
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    /**
     * Each column name constant also serves as that column's token name when the column is built.
     */
    public static final String VersionCurrentlyRunning = "VersionCurrentlyRunning";

    public void create() throws TWGDbException
    {
        // Place to store column data
        TWGDbColumnData column_data;

        // Place to store table creation parms
        TWGDbTableParms parms;

        // Temporary storage for column data
        TWGDbColumn column;
        TWGDbIntegerColumn intColumn;

        // Initialize common table parameters
        String db = "TWGSERVER";
        String tableName = TABLE_NAME;
        String tableTokenName = TABLE_NAME;

        // Add the individual columns for the table
        column_data = new TWGDbColumnData();

        intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
        intColumn.setFilterColumn(false);
        column_data.addColumn(intColumn);

        column = new TWGDbCharColumn(VersionCurrentlyRunning, VersionCurrentlyRunning, 255);
        column_data.addColumn(column);

        // Initialize table parameters
        parms = new TWGDbTableParms();
        // A unique key on MANAGED_OBJ_ID alone allows at most one row per managed object.
        parms.setKey(MANAGED_OBJ_ID);
        parms.setKeyUnique(true);

        // Set the graphic name
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

        // Resource bundle name passed to TWGInitTable together with the table definition.
        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        // The two name-collision exceptions from TWGInitTable are logged at debug level and
        // swallowed, so create returns normally in those cases; any other TWGDbException still
        // reaches the caller.
        try
        {
            TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
        }
        catch (TWGDbRealTableNameNotUniqueException e)
        {
            TWGRas.debug(16L,"Table Init failure: " + e.toString());
        }
        catch (TWGDbTokenTableNameNotUniqueException e)
        {
            TWGRas.debug(16L,"Table Init failure: " + e.toString());
        }
    }

    public String getTableVersion()
    {
        return TABLE_VERSION;
    }
}
