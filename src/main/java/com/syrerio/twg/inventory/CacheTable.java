/*
 * Declares the UMS_CACHE inventory table in the TWGSERVER database, with one row per managed
 * object and DeviceID pair. Besides those two columns it holds level_, InstalledSize, WritePolicy
 * and Location. create builds the column definitions and a unique composite key, then passes them
 * with a resource bundle to the inherited TWGInitTable. getTableVersion reports the schema
 * version.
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

public class CacheTable extends TWGDatabaseTable
{
    /* TABLE and VERSION */
    public static final String TABLE_NAME = "UMS_CACHE";
    public static final String TABLE_VERSION = "1.0";

    /* COLUMN NAMES */
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    /**
     * Each column name constant is used both as the column name and as its token name when the
     * column is built.
     */
    public static final String level_ = "level_";
    public static final String InstalledSize = "InstalledSize";
    public static final String WritePolicy = "WritePolicy";
    public static final String DeviceID = "DeviceID";
    public static final String Location = "Location";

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

        // setFilterColumn(false) is called only for MANAGED_OBJ_ID; every other column keeps the
        // default setting.
        intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
        intColumn.setFilterColumn(false);
        column_data.addColumn(intColumn);

        // level_, WritePolicy and Location are flagged with setMappedColumn(true); DeviceID is a
        // plain 255-character column.
        column = new TWGDbCharColumn(level_, level_, 255);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        // InstalledSize is the only integer column apart from MANAGED_OBJ_ID.
        intColumn = new TWGDbIntegerColumn(InstalledSize, InstalledSize);
        column_data.addColumn(intColumn);

        column = new TWGDbCharColumn(WritePolicy, WritePolicy, 255);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        column = new TWGDbCharColumn(DeviceID, DeviceID, 255);
        column_data.addColumn(column);

        column = new TWGDbCharColumn(Location, Location, 255);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        // Initialize table parameters
        parms = new TWGDbTableParms();
        // The key is the comma-joined list MANAGED_OBJ_ID,DeviceID, and setKeyUnique makes the
        // pair unique, so one managed object can have several rows that differ by DeviceID.
        parms.setKey(MANAGED_OBJ_ID + "," + DeviceID);
        parms.setKeyUnique(true);

        // Set the graphic name
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        // Name-collision exceptions are logged at debug level and swallowed; other TWGDbException
        // failures propagate out of create.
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
