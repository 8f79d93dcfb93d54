package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbDateColumn;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbVarcharColumn;
import com.syrerio.twg.log.TWGRas;

/**
 * This class is the representation of the Device Driver Table
 */
public class TWGDevDriverTable extends TWGDatabaseTable {

    /**
     * Describes the TWG_DEV_DRIVER table, which holds one row per driver per managed object.
     */
    public final static String TABLE_NAME = "TWG_DEV_DRIVER";

    //
    // TWG Device Driver Table Fields
    //
    public final static String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    public final static String DRIVER_ID = "DRIVER_ID";
    public final static String DRIVER_NAME = "DRIVER_NAME";
    public final static String VENDOR_NAME = "VENDOR_NAME";
    public final static String FILE_NAME = "FILE_NAME";
    public final static String VERSION = "VERSION";
    public final static String FILE_SIZE = "FILE_SIZE";
    public final static String FILE_DATE = "FILE_DATE";
    public final static String DRIVER_TYPE = "DRIVER_TYPE";
    public final static String DRIVER_START = "DRIVER_START";
    public final static String DRIVER_STATUS = "DRIVER_STATUS";
    public final static String DRIVER_RELATIVEFILENAME = "DRIVER_RELATIVEFILENAME";

    //
    // TWG Table Version - every table must have a version number
    //
    public final static String TABLE_VERSION = "1.0";

    /**
     * This method creates the table utilizing the TWGDb classes.  
     */
    public void create() throws TWGDbException
    {

        // set the Database, table name, and table token name
        String db = "TWGSERVER";
        String tableName = TABLE_NAME;
        // The token name and the real table name are both TABLE_NAME.
        String tableTokenName = TWGDevDriverTable.TABLE_NAME;
        TWGDbColumnData column_data = new TWGDbColumnData();

        //
        // Add the MANAGED_OBJ_ID int column with a column token name of "MANAGED_OBJ_ID".
        // This column is not filterable.
        //
        TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
        // The object id is not offered as a filter column. The other columns keep their default
        // filter setting.
        intColumn.setFilterColumn(false);
        column_data.addColumn(intColumn);

        //
        // Create Driver Id column
        //
        TWGDbColumn column = new TWGDbCharColumn(DRIVER_ID,DRIVER_ID,16);
        column_data.addColumn(column);
 
        //
        // Create Driver name column
        //
        column = new TWGDbCharColumn(DRIVER_NAME,DRIVER_NAME,64);
        column_data.addColumn(column);

        //
        // Create Driver Vendor name column
        //
        column = new TWGDbCharColumn(VENDOR_NAME,VENDOR_NAME,32);
        column_data.addColumn(column);

        //
        // Create Driver file name column
        //
        column = new TWGDbCharColumn(FILE_NAME,FILE_NAME,128);
        column_data.addColumn(column);

        //
        // Create Driver Version column
        //
        column = new TWGDbCharColumn(VERSION,VERSION,16);
        column_data.addColumn(column);

        //
        // Create Driver file size column
        //
        intColumn = new TWGDbIntegerColumn(FILE_SIZE,FILE_SIZE);
        // The file size is held in an integer column, separate from the date and char columns
        // around it.
        column_data.addColumn(intColumn);

        //
        // Create Driver file date column
        //
        column = new TWGDbDateColumn(FILE_DATE,FILE_DATE);
        column_data.addColumn(column);

        //
        // Create Driver type column
        //
        column = new TWGDbCharColumn(DRIVER_TYPE,DRIVER_TYPE,8);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        // Type, start and status are mapped 8-character columns. Values that are longer than 8
        // characters do not fit.
        column_data.addColumn(column);
 
        //
        // Create Start Options column
        //
        column = new TWGDbCharColumn(DRIVER_START,DRIVER_START,8);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        //
        // Create Status column
        //
        column = new TWGDbCharColumn(DRIVER_STATUS,DRIVER_STATUS,8);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);

        //
        // Create relative path column
        //
        column = new TWGDbVarcharColumn(DRIVER_RELATIVEFILENAME,DRIVER_RELATIVEFILENAME,100);
        // The relative file name is the only varchar column here, capped at 100 characters.
        // FILE_NAME is a fixed 128-character char column.
        column_data.addColumn(column);

        //
        // Create an instance of the parms class that contains the description of the table
        //     with 2 key fields (managed_obj_id, Driver_Id)
        //

        TWGDbTableParms parms = new TWGDbTableParms();
        // The key is composite, written as the comma-joined string "MANAGED_OBJ_ID,DRIVER_ID".
        // Each driver id must be unique within one managed object.
        parms.setKey(MANAGED_OBJ_ID+","+DRIVER_ID);
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        //
        // Create the table using the above parameters.
        // If a table by the same name exists or a table with a token name the same as the one currently
        // being initialized exists then an exception is thrown.
        //

        try {
            // Name clashes are logged at debug level and ignored. Other TWGDbException failures
            // propagate.
            TWGInitTable(db,tableTokenName,tableName,column_data,parms,tableBundle);
        } catch (TWGDbRealTableNameNotUniqueException e) {
            TWGRas.debug(16L,"Table Init failure: "+e.toString());
        } catch (TWGDbTokenTableNameNotUniqueException e) {
            TWGRas.debug(16L,"Table Init failure: "+e.toString());
        }
    }

    /**
     * Reports TABLE_VERSION. Change it whenever the column layout changes.
     */
    public String getTableVersion() {
        return TABLE_VERSION;
    }
}
