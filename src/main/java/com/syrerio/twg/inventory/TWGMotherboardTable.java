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
 * The TWG_MOTHERBOARD_ID table contains rows for each motherboard device.
 * This table contains two columns forming the primary key:
 *   1. MANAGED_OBJ_ID, which is the object id for the managed object (agent)
 *      that front-ends the node on which the motherboard is installed.
 *   2. BASEBOARD_INDEX, just a count starting at zero for each motherboard found on the
 *      server.  The purpose is to simply give the motherboard record a unique key
 *      under the MANAGED_OBJ_ID.
 */
public class TWGMotherboardTable extends TWGDatabaseTable
{
   /**
    * Table name and table view column names
    */
   public static final String TABLE_NAME = "TWG_MOTHERBOARD_ID";
   /**
    * SHORT_TABLE_NAME differs from TABLE_NAME and is not used by create, which registers the table
    * under TABLE_NAME.
    */
   public static final String SHORT_TABLE_NAME = "TWG_MOTHERBRD_ID";
   public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
   public static final String MANUFACTURER = "MANUFACTURER";
   public static final String PRODUCT = "PRODUCT";
   public static final String VERSION = "VERSION";
   public static final String SERIAL_NUMBER = "SERIAL_NUMBER";
   public static final String BOARD_TYPE = "BOARD_TYPE";
   public static final String BASEBOARD_INDEX = "BASEBOARD_INDEX";
   public static final String ASSETTAG = "ASSETTAG";
   public static final String HOT_SWAPPABLE = "HOT_SWAPPABLE";
   public static final String REPLACEABLE = "REPLACEABLE";
   public static final String REMOVEABLE = "REMOVABLE";
   public static final String DAUGHTERBOARD_REQUIRED = "DAUGHTERBOARD_REQUIRED";
   public static final String HOSTING_BOARD = "HOSTING_BOARD";

   /**
    * Table definition version information
    */
   public static final String TABLE_VERSION = "1.0";

   /**
    * Builds the TWG_MOTHERBOARD_ID definition and passes it to TWGInitTable; name-uniqueness
    * failures are logged and swallowed, other TWGDbException errors propagate.
    */
   public void create() throws TWGDbException
   {
      String db = "TWGSERVER";
      String tableName = TABLE_NAME;
      String tableTokenName = TABLE_NAME;   // Version 1.0, unique token name matches table

      TWGDbColumnData column_data = new TWGDbColumnData();
      TWGDbColumn column;
      TWGDbIntegerColumn intColumn;

      intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
      // Only the object id is marked as not a filter column.
      intColumn.setFilterColumn(false);
      column_data.addColumn(intColumn);   // MANAGED_OBJ_ID

      // Manufacturer, product, version, serial number and asset tag are 40-character columns with
      // no default value.
      column = new TWGDbCharColumn(MANUFACTURER, MANUFACTURER, 40);
      column_data.addColumn(column);   // MANUFACTURER

      column = new TWGDbCharColumn(PRODUCT, PRODUCT, 40);
      column_data.addColumn(column);   // PRODUCT

      column = new TWGDbCharColumn(VERSION, VERSION, 40);
      column_data.addColumn(column);   // VERSION

      column = new TWGDbCharColumn(SERIAL_NUMBER, SERIAL_NUMBER, 40);
      column_data.addColumn(column);   // SERIAL_NUMBER

      // The index column is added after the descriptive columns, yet still forms the second part
      // of the unique key.
      intColumn = new TWGDbIntegerColumn(BASEBOARD_INDEX, BASEBOARD_INDEX);
      column_data.addColumn(intColumn);   // BASEBOARD INDEX

      // Board type is a mapped column, but this class defines no value constants for it and sets
      // no default.
      column = new TWGDbCharColumn(BOARD_TYPE, BOARD_TYPE, 40);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // BOARD TYPE

      column = new TWGDbCharColumn(ASSETTAG, ASSETTAG, 40);
      column_data.addColumn(column);   // ASSETTAG

      // The five flag columns are 5 characters wide, mapped, and have no default value set.
      column = new TWGDbCharColumn(HOT_SWAPPABLE, HOT_SWAPPABLE, 5);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // hot swappable

      column = new TWGDbCharColumn(REPLACEABLE, REPLACEABLE, 5);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // replaceable

     column = new TWGDbCharColumn(REMOVEABLE, REMOVEABLE, 5);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // removeable

      column = new TWGDbCharColumn(DAUGHTERBOARD_REQUIRED, DAUGHTERBOARD_REQUIRED, 5);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // daughterboard required

      column = new TWGDbCharColumn(HOSTING_BOARD, HOSTING_BOARD, 5);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // hosting board

      TWGDbTableParms parms = new TWGDbTableParms();
      // The key "MANAGED_OBJ_ID,BASEBOARD_INDEX" is unique, so each agent needs a distinct
      // baseboard index per row.
      parms.setKey(MANAGED_OBJ_ID + "," + BASEBOARD_INDEX);
      parms.setKeyUnique(true);
      parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

      String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

      // Create or update table
      try {
         TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
      } catch (TWGDbRealTableNameNotUniqueException ex1) {
         // Both name-clash failures are only logged at debug level, and create then returns as if
         // it succeeded.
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
