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
 * Describes the TWG_COMPONENT_ID table in the TWGSERVER database, with one row per managed object,
 * keyed by MANAGED_OBJ_ID.
 */
public class TWGComponentIdTable extends TWGDatabaseTable {

    public final static String TABLE_NAME = "TWG_COMPONENT_ID";
    public final static String MANAGED_OBJ_ID="MANAGED_OBJ_ID";
    public final static String MANUFACTURER="MANUFACTURER";
    public final static String PRODUCT="PRODUCT";
    public final static String VERSION="VERSION";
    public final static String SERIAL_NUMBER="SERIAL_NUMBER";
    public final static String UUID="UUID";

    //
    // TWG Table Version - every table must have a version number
    //

    public final static String TABLE_VERSION="1.0";

    /**
     * This method creates the table utilizing the TWGDb classes.  
     */
    public void create() throws TWGDbException
    {

        // set the Database, table name, and table token name
        String db = "TWGSERVER";
        String tableName = TABLE_NAME;
        // The token name and the real table name are both TABLE_NAME, so renaming the constant
        // changes both names together.
        String tableTokenName = TWGComponentIdTable.TABLE_NAME;
        TWGDbColumnData column_data = new TWGDbColumnData();

        //
        // Add the MANAGED_OBJ_ID int column with a column token name of "MANAGED_OBJ_ID".
        // This column is not filterable.
        //
        TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
        // The object id column is left out of filtering. The char columns below keep their default
        // filter and mapping settings.
        intColumn.setFilterColumn(false);
        column_data.addColumn(intColumn);

        //
        // Add the MANUFACTURER char column with a maximum size of 40, and a column token name of "MANUFACTURER". This column is not mapped.
        //
        TWGDbColumn column;
        // Every char column in this table holds at most 40 characters. A longer identifier string
        // has to fit this size, or the size has to be raised here.
        column = new TWGDbCharColumn(MANUFACTURER,MANUFACTURER,40);
        column_data.addColumn(column);

        //
        // Add the PRODUCT char column with a maximum size of 40, and a column token name of "PRODUCT". This column is not mapped.
        //
        column = new TWGDbCharColumn(PRODUCT,PRODUCT,40);
        column_data.addColumn(column);

        //
        // Add the VERSION char column with a maximum size of 40, and a column token name of "VERSION". This column is not mapped.
        //
        column = new TWGDbCharColumn(VERSION,VERSION,40);
        column_data.addColumn(column);

        //
        // Add the SERIAL_NUMBER char column with a maximum size of 40, and a column token name of "SERIAL_NUMBER". This column is not mapped.
        //
        column = new TWGDbCharColumn(SERIAL_NUMBER,SERIAL_NUMBER,40);
        column_data.addColumn(column);

        //
        // Add the UUID char column with a maximum size of 40, and a column token name of "UUID". This column is not mapped.
        //
        column = new TWGDbCharColumn(UUID,UUID,40);
        column_data.addColumn(column);


        //
        // Create an instance of the parms class that contains the description of the table
        //

        TWGDbTableParms parms = new TWGDbTableParms();
        // MANAGED_OBJ_ID alone is the unique key, so each managed object can have only one
        // component id row.
        parms.setKey(MANAGED_OBJ_ID);
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        //
        // Create the table using the above parameters.
        // If a table by the same name exists or a table with a token name the same as the one currently
        // being initialized exists then an exception is thrown.
        //

        try {
            // A clash on either the real name or the token name is logged and swallowed, so
            // create() returns normally. Any other TWGDbException reaches the caller.
            TWGInitTable(db,tableTokenName,tableName,column_data,parms,tableBundle);
        } catch (TWGDbRealTableNameNotUniqueException e) {
            TWGRas.debug(16L,"Table Init failure: "+e.toString());
        } catch (TWGDbTokenTableNameNotUniqueException e) {
            TWGRas.debug(16L,"Table Init failure: "+e.toString());
        }
    }

    /**
     * Reports TABLE_VERSION. Change it whenever the column layout above changes.
     */
    public String getTableVersion() {
        return TABLE_VERSION;
    }
}
