/*
 * Defines the UMS_SRCONTROLLER table in the TWGSERVER database. It has thirteen columns, each
 * using one of the constants below as both real and token name, with a unique key on the managed
 * object id and device id together. create builds the column list in order, sets the table
 * parameters and passes both, with the inventory table resource bundle, to TWGInitTable.
 * getTableVersion reports the version constant.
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

public class RAID_ControllersTable extends TWGDatabaseTable {

// Table parm data
public static final String      TABLE_NAME      = "UMS_SRCONTROLLER";
/**
 * Returned by getTableVersion.
 */
public static final String      TABLE_VERSION   = "1.0";

// Table column data
   public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
   /**
    * Each constant is passed as both the real and the token name of its column, so a change here
    * alters both.
    */
   public static final String DeviceID = "DeviceID";
   public static final String Model = "Model";
   public static final String Manufacturer = "Manufacturer";
   public static final String Slot = "Slot";
   public static final String BIOSVersion = "BIOSVersion";
   public static final String FirmwareVersion = "FirmwareVersion";
   public static final String DriverVersion = "DriverVersion";
   public static final String StripeSize = "StripeSize";
   public static final String InitiatorIDs = "InitiatorIDs";
   public static final String Clustering = "Clustering";
   public static final String CacheBatteryStatus = "CacheBatteryStatus";
   public static final String VersionMatching = "VersionMatching";

/**
 * Only runs the parent constructor; the columns are defined when create is called.
 */
public RAID_ControllersTable() {
    super();
}

@Override
public void create() throws TWGDbException {

    // The table's real name and token name are the same string.
    String db                   = "TWGSERVER";
    String tableName            = TABLE_NAME;
    String tableTokenName       = TABLE_NAME;

// ********************************************
// Table column data - Create the table columns
// ********************************************
//
    TWGDbColumnData column_data = new TWGDbColumnData();

    TWGDbIntegerColumn   intColumn;
    TWGDbColumn         column;

    // Column 1
    intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
    // The id column is integer-typed and marked as not a filter column; it is also half of the key
    // set below. QueryResultsPanel hides a column with this token.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

          // Character columns take their maximum length as the third argument: 64 for most, 32 for
          // InitiatorIDs and 255 for CacheBatteryStatus.
          column = new TWGDbCharColumn(DeviceID, DeviceID, 64);
        column_data.addColumn(column);

          column = new TWGDbCharColumn(Model, Model, 64);
        column_data.addColumn(column);

          column = new TWGDbCharColumn(Manufacturer, Manufacturer, 64);
        column_data.addColumn(column);

          // Slot, StripeSize and Clustering are integer columns; the other descriptive fields are
          // text.
          intColumn= new TWGDbIntegerColumn(Slot, Slot);
        column_data.addColumn(intColumn);

          column = new TWGDbCharColumn(BIOSVersion, BIOSVersion, 64);
        column_data.addColumn(column);

          column = new TWGDbCharColumn(FirmwareVersion, FirmwareVersion, 64);
        column_data.addColumn(column);

          column = new TWGDbCharColumn(DriverVersion, DriverVersion, 64);
        column_data.addColumn(column);

          intColumn= new TWGDbIntegerColumn(StripeSize, StripeSize);
        column_data.addColumn(intColumn);

          column = new TWGDbCharColumn(InitiatorIDs, InitiatorIDs, 32);
        column_data.addColumn(column);


          intColumn= new TWGDbIntegerColumn(Clustering, Clustering);
        column_data.addColumn(intColumn);

          column = new TWGDbCharColumn(CacheBatteryStatus, CacheBatteryStatus, 255);
        column_data.addColumn(column);

          column = new TWGDbCharColumn(VersionMatching, VersionMatching, 64);
        column_data.addColumn(column);

    // *************************************
    // Table Parms - Create the table parms
    // *************************************
    //
    TWGDbTableParms parms = new TWGDbTableParms();
    //
    // Required parms
    parms.setKey(MANAGED_OBJ_ID + "," + DeviceID);
                    // The key columns are joined into one comma-separated string,
                    // MANAGED_OBJ_ID,DeviceID. Because the pair must be unique, one managed object
                    // can hold several controllers with different device ids.
                    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
    // *******************
    // Initialize the table
    // *******************
    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
    // A real or token name already used by another table is logged at debug level and swallowed,
    // so create returns normally. Any other TWGDbException from TWGInitTable reaches the caller.
    try {
        TWGInitTable(db, tableTokenName, tableName, column_data, parms,
                     tableBundle);
    } catch (TWGDbRealTableNameNotUniqueException e) {
        TWGRas.debug(16L, new StringBuffer("Table Init failure: ").append(e.toString()).toString());
    } catch (TWGDbTokenTableNameNotUniqueException e) {
        TWGRas.debug(16L, new StringBuffer("Table Init failure: ").append(e.toString()).toString());
    }

} // End Create


public String getTableVersion()
{
   return TABLE_VERSION;
}


} // End Class Table
