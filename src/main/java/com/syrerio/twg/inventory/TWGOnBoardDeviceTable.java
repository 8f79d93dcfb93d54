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
 * The TWG_ONBOARD_DEV table contains rows for each onboard device.
 * There can be any number of devices for one server.
 * This table contains two columns forming the primary key:
 *   1. MANAGED_OBJ_ID, which is the object id for the managed object (agent)
 *      that front-ends the node on which the device is installed.
 *   2. DEVICE_INDEX, just a count starting at zero for each device found on the
 *      server.  The purpose is to simply give the device record a unique key
 *      under the MANAGED_OBJ_ID.
 */
public class TWGOnBoardDeviceTable extends TWGDatabaseTable
{
   /**
    * Table name and table view column names
    */
   public static final String TABLE_NAME = "TWG_ONBOARD_DEV";
   /**
    * SHORT_TABLE_NAME has the same value as TABLE_NAME.
    */
   public static final String SHORT_TABLE_NAME = "TWG_ONBOARD_DEV";
   public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
   public static final String DEVICE_INDEX = "DEVICE_INDEX";
   public static final String DEVICE_TYPE = "DEVICE_TYPE";
   public static final String DEVICE_STATUS = "DEVICE_STATUS";
   public static final String DESCRIPTION = "DESCRIPTION";

   /**
    * Device type and status values
    */
   public static final String DEVICE_TYPE_OTHER = "OTHER";
   public static final String DEVICE_TYPE_UNKNOWN = "UNKNOWN";
   public static final String DEVICE_TYPE_VIDEO = "VIDEO";
   public static final String DEVICE_TYPE_SCSICONTROLLER = "SCSICONTROLLER";
   public static final String DEVICE_TYPE_ETHERNET = "ETHERNET";
   public static final String DEVICE_TYPE_TOKENRING = "TOKENRING";
   public static final String DEVICE_TYPE_SOUND = "SOUND";
   public static final String DEVICE_STATUS_ENABLED = "ENABLED";
   public static final String DEVICE_STATUS_DISABLED = "DISABLED";


   /**
    * Table definition version information
    */
   public static final String TABLE_VERSION = "1.0";

   /**
    * Builds the TWG_ONBOARD_DEV definition and hands it to TWGInitTable; name-uniqueness failures
    * are logged and ignored, other TWGDbException errors propagate.
    */
   public void create() throws TWGDbException
   {
      String db = "TWGSERVER";
      String tableName = TABLE_NAME;
      String tableTokenName = TABLE_NAME;

      TWGDbColumnData column_data = new TWGDbColumnData();
      TWGDbColumn column;
      TWGDbIntegerColumn intColumn;

      intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
      intColumn.setFilterColumn(false);
      column_data.addColumn(intColumn);   // MANAGED_OBJ_ID

      intColumn = new TWGDbIntegerColumn(DEVICE_INDEX, DEVICE_INDEX);
      column_data.addColumn(intColumn);   // DEVICE_INDEX


      // The width of 20 holds the longest type constant, SCSICONTROLLER at 14 characters.
      column = new TWGDbCharColumn(DEVICE_TYPE, DEVICE_TYPE, 20);
      column.setDefaultValue(DEVICE_TYPE_UNKNOWN);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // DEVICE_TYPE

      column = new TWGDbCharColumn(DEVICE_STATUS, DEVICE_STATUS, 20);
      // A row with no status value defaults to DISABLED, not to an unknown value.
      column.setDefaultValue(DEVICE_STATUS_DISABLED);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // DEVICE_STATUS

      column = new TWGDbCharColumn(DESCRIPTION, DESCRIPTION, 80);
      column_data.addColumn(column);   // DESCRIPTION

      TWGDbTableParms parms = new TWGDbTableParms();
      // The unique key "MANAGED_OBJ_ID,DEVICE_INDEX" needs a distinct device index for each device
      // of one agent.
      parms.setKey(MANAGED_OBJ_ID+","+DEVICE_INDEX);
      parms.setKeyUnique(true);
      parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

      String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
      // Create or update table
      try {
         TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
      } catch (TWGDbRealTableNameNotUniqueException ex1) {
         // A name clash is only logged at debug level; the caller gets no error.
         TWGRas.debug(16L, "Table Init failure: " + ex1.toString());
      } catch (TWGDbTokenTableNameNotUniqueException ex2) {
         TWGRas.debug(16L, "Table Init failure: " + ex2.toString());
      }
   }

   /**
    * Get Table Version information
    */
   public String getTableVersion()
   {
      return TABLE_VERSION;
   }
}
