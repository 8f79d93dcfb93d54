/*
 * Defines the TWG_MEM_MODULE table in the TWGSERVER database and passes that definition to the
 * inherited TWGInitTable, which creates or updates the table. create() adds eleven columns in a
 * fixed order and gives MANAGED_OBJ_ID and MODULE_INDEX a composite unique key. Three character
 * columns are marked as mapped, and each takes its default from the value constants declared here.
 * Each column-name constant is passed as both name arguments of its column constructor.
 * getTableVersion reports the schema version separately from create().
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbDoubleColumn;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
 * The TWG_MEM_MODULE table contains rows for each memory module device.
 * There can be any number of modules for one server.
 * This table contains two columns forming the primary key:
 *   1. MANAGED_OBJ_ID, which is the object id for the managed object (agent)
 *      that front-ends the node on which the memory module is installed.
 *   2. MODULE_INDEX, just a count starting at zero for each module found on the
 *      server.  The purpose is to simply give the module record a unique key
 *      under the MANAGED_OBJ_ID.
 */
public class TWGMemoryModuleTable extends TWGDatabaseTable
{
   /**
    * Table name and table view column names
    */
   public static final String TABLE_NAME = "TWG_MEM_MODULE";
   public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
   public static final String MODULE_INDEX = "MODULE_INDEX";
   public static final String SOCKET_NAME = "SOCKET_NAME";
   public static final String BANK_NAME = "BANK_NAME";
   public static final String MODULE_SIZE = "MODULE_SIZE";
   public static final String MODULE_SPEED = "MODULE_SPEED";
   public static final String FULL_BIT_WIDTH = "FULL_BIT_WIDTH";
   public static final String DATA_BIT_WIDTH = "DATA_BIT_WIDTH";
   public static final String FORM_FACTOR = "FORM_FACTOR";
   public static final String MEMORY_TYPE = "MEMORY_TYPE";
   public static final String MEMORY_ERROR = "MEMORY_ERROR";

   /**
    * Form factor values
    */
   public static final String FORM_FACTOR_OTHER = "OTHER";
   /**
    * Values for FORM_FACTOR. The longest values, PROPCARD and ROWCHIPS, are 8 characters, so they
    * fit the 10-character column defined in create().
    */
   public static final String FORM_FACTOR_UNKNOWN = "UNKNOWN";
   public static final String FORM_FACTOR_SIMM = "SIMM";
   public static final String FORM_FACTOR_SIP = "SIP";
   public static final String FORM_FACTOR_CHIP = "CHIP";
   public static final String FORM_FACTOR_DIP = "DIP";
   public static final String FORM_FACTOR_ZIP = "ZIP";
   public static final String FORM_FACTOR_PROP = "PROPCARD";
   public static final String FORM_FACTOR_DIMM = "DIMM";
   public static final String FORM_FACTOR_TSOP = "TSOP";
   public static final String FORM_FACTOR_ROWCHIPS = "ROWCHIPS";
   public static final String FORM_FACTOR_RIMM = "RIMM";
   public static final String FORM_FACTOR_SODIMM = "SODIMM";

   /**
    * Memory type values
    */
   public static final String MEMORY_TYPE_OTHER = "OTHER";
   /**
    * Values for MEMORY_TYPE. The longest value here is 6 characters, well within the 16-character
    * column.
    */
   public static final String MEMORY_TYPE_UNKNOWN = "UNKNOWN";
   public static final String MEMORY_TYPE_DRAM = "DRAM";
   public static final String MEMORY_TYPE_EDRAM = "EDRAM";
   public static final String MEMORY_TYPE_VRAM = "VRAM";
   public static final String MEMORY_TYPE_SRAM = "SRAM";
   public static final String MEMORY_TYPE_RAM = "RAM";
   public static final String MEMORY_TYPE_ROM = "ROM";
   public static final String MEMORY_TYPE_FLASH = "FLASH";
   public static final String MEMORY_TYPE_EEPROM = "EEPROM";
   public static final String MEMORY_TYPE_FEPROM = "FEPROM";
   public static final String MEMORY_TYPE_EPROM = "EPROM";
   public static final String MEMORY_TYPE_CDRAM = "CDRAM";
   public static final String MEMORY_TYPE_3DRAM = "3DRAM";
   public static final String MEMORY_TYPE_SDRAM = "SDRAM";
   public static final String MEMORY_TYPE_SGRAM = "SGRAM";

   /**
    * Values for MEMORY_ERROR. UNKNOWN is the longest at 7 characters and fits the 8-character
    * column, so a longer value would need that width raised.
    */
   public static final String MEMORY_ERROR_NONE = "NONE";
   public static final String MEMORY_ERROR_UNKNOWN = "UNKNOWN";
   public static final String MEMORY_ERROR_ERROR = "ERROR";

   /**
    * Table definition version information
    */
   public static final String TABLE_VERSION = "1.0";

   public void create() throws TWGDbException
   {
      // tableTokenName gets the same string as tableName. Both go to TWGInitTable, whose two
      // name-not-unique exceptions are caught at the end of create().
      String db = "TWGSERVER";
      String tableName = TABLE_NAME;
      String tableTokenName = TABLE_NAME;

      TWGDbColumnData column_data = new TWGDbColumnData();
      TWGDbColumn column;
      TWGDbIntegerColumn intColumn;

      intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
      // Only the owning object id is excluded from filtering; every other column keeps its default
      // setting.
      intColumn.setFilterColumn(false);
      column_data.addColumn(intColumn);   // MANAGED_OBJ_ID

      intColumn = new TWGDbIntegerColumn(MODULE_INDEX, MODULE_INDEX);
      column_data.addColumn(intColumn);   // MODULE_INDEX

      column = new TWGDbCharColumn(SOCKET_NAME, SOCKET_NAME, 32);
      // Socket and bank names default to the empty string, unlike the size, speed and width
      // columns, which set no default.
      column.setDefaultValue("");
      column_data.addColumn(column);   // SOCKET_NAME

      column = new TWGDbCharColumn(BANK_NAME, BANK_NAME, 32);
      column.setDefaultValue("");
      column_data.addColumn(column);   // BANK_NAME

      // Size and speed are stored as doubles, while both bit widths use integer columns.
      column = new TWGDbDoubleColumn(MODULE_SIZE, MODULE_SIZE);
      column_data.addColumn(column);   // MODULE_SIZE

      column = new TWGDbDoubleColumn(MODULE_SPEED, MODULE_SPEED);
      column_data.addColumn(column);   // MODULE_SPEED

      intColumn = new TWGDbIntegerColumn(FULL_BIT_WIDTH, FULL_BIT_WIDTH);
      column_data.addColumn(intColumn);   // FULL_BIT_WIDTH

      intColumn = new TWGDbIntegerColumn(DATA_BIT_WIDTH, DATA_BIT_WIDTH);
      column_data.addColumn(intColumn);   // DATA_BIT_WIDTH

      column = new TWGDbCharColumn(FORM_FACTOR, FORM_FACTOR, 10);
      // Each mapped column defaults to one of this class's value constants. An unset form factor
      // or memory type reads as UNKNOWN, while MEMORY_ERROR defaults to NONE instead.
      column.setDefaultValue(FORM_FACTOR_UNKNOWN);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // FORM_FACTOR

      column = new TWGDbCharColumn(MEMORY_TYPE, MEMORY_TYPE, 16);
      column.setDefaultValue(MEMORY_TYPE_UNKNOWN);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // MEMORY_TYPE

      column = new TWGDbCharColumn(MEMORY_ERROR, MEMORY_ERROR, 8);
      column.setDefaultValue(MEMORY_ERROR_NONE);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // MEMORY_ERROR

      TWGDbTableParms parms = new TWGDbTableParms();
      // The key is a comma-joined column list, here MANAGED_OBJ_ID,MODULE_INDEX. Because
      // uniqueness is requested, each module index can appear only once per managed object, so
      // modules on one server need distinct indexes.
      parms.setKey(MANAGED_OBJ_ID+","+MODULE_INDEX);
      parms.setKeyUnique(true);
      parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

      String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

      // Create or update table
      try {
         // Only the two name-not-unique exceptions are logged and swallowed, and create() then
         // returns normally. Any other TWGDbException from TWGInitTable propagates to the caller,
         // as the throws clause allows.
         TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
      } catch (TWGDbRealTableNameNotUniqueException ex1) {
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
      // Returns the constant 1.0; create() does not read it.
      return TABLE_VERSION;
   }
}
