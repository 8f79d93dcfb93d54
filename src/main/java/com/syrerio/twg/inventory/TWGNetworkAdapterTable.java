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
 * The TWG_NETWORK_ADAPTER table contains rows for each device.
 * There can be any number of adapters for one server.
 * This table contains two columns forming the primary key:
 *   1. MANAGED_OBJ_ID, which is the object id for the managed object (agent)
 *      that front-ends the node on which the adapter is installed.
 *   2. ADAPTER_INDEX, just a count starting at zero for each adapter found on the
 *      server.  The purpose is to simply give the adapter record a unique key
 *      under the MANAGED_OBJ_ID.
 */
public class TWGNetworkAdapterTable extends TWGDatabaseTable
{
   /**
    * Table name and table view column names
    */
   public static final String TABLE_NAME = "TWG_NETWORK_ADAPTER";
   /**
    * SHORT_TABLE_NAME is not referenced by create; the table and token name both use TABLE_NAME.
    */
   public static final String SHORT_TABLE_NAME = "TWG_NETWORK_ADAPT";
   public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
   public static final String ADAPTER_INDEX = "ADAPTER_INDEX";
   public static final String ADAPTER_TYPE = "ADAPTER_TYPE";
   public static final String MAC_ADDRESS = "MAC_ADDRESS";
   public static final String CANONICAL_ADDRESS = "CANONICAL_ADDRESS";
   public static final String DESCRIPTION = "DESCRIPTION";
   public static final String R_DEV_NUM = "R_DEV_NUM";
   public static final String V_DEV_NUM = "V_DEV_NUM";
   public static final String DEV_RANGE = "DEV_RANGE";
   public static final String MFS = "MFS";
   public static final String PORTNAME = "PORTNAME";
   public static final String LAN_NAME = "LAN_NAME";
   public static final String LAN_OWNER = "LAN_OWNER";

    /**
      * Adapter type values
      */
   public static final String ADAPTER_TYPE_UNKNOWN = "UNKNOWN";
   public static final String ADAPTER_TYPE_TOKEN_RING = "TOKENRING";
   public static final String ADAPTER_TYPE_ETHERNET = "ETHERNET";
   public static final String ADAPTER_TYPE_PPP = "PPP";
   public static final String ADAPTER_TYPE_SLIP = "SLIP";
   public static final String ADAPTER_TYPE_MODEM = "MODEM";
   public static final String ADAPTER_TYPE_DSL = "DSL";
   public static final String ADAPTER_TYPE_ISDN = "ISDN";
   public static final String ADAPTER_TYPE_SONET = "SONET";
   public static final String ADAPTER_TYPE_ATM = "ATM";
   public static final String ADAPTER_TYPE_FDDI = "FDDI";
   public static final String ADAPTER_TYPE_FIBRECHANNEL = "FIBRECHANNEL";
   public static final String ADAPTER_TYPE_USB = "USB";
   public static final String ADAPTER_TYPE_IPFORWARD = "IPFORWARD";
   public static final String ADAPTER_TYPE_GIGABITETHERNET = "GIGABITETHERNET";
   public static final String ADAPTER_TYPE_VLAN = "VLAN";
   public static final String ADAPTER_TYPE_HIPERSOCKET = "HIPERSOCKET";
   public static final String ADAPTER_TYPE_IUCV = "IUCV";
   public static final String ADAPTER_TYPE_CTC = "CTC";

   /**
    * Table definition version information
    */
   public static final String TABLE_VERSION = "1.0";

   /**
    * Builds the TWG_NETWORK_ADAPTER definition for the TWGSERVER database; name-uniqueness
    * failures are logged and swallowed, other TWGDbException errors reach the caller.
    */
   public void create() throws TWGDbException
   {
      String db = "TWGSERVER";
      String tableName = TABLE_NAME;
      String tableTokenName = TABLE_NAME;              // Version 1.0, unique token name matches table

      TWGDbColumnData column_data = new TWGDbColumnData();
      TWGDbColumn column;
      TWGDbIntegerColumn intColumn;

      intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
      // The object id is excluded as a filter column; the other columns keep the default setting.
      intColumn.setFilterColumn(false);
      column_data.addColumn(intColumn);   // MANAGED_OBJ_ID

      intColumn = new TWGDbIntegerColumn(ADAPTER_INDEX, ADAPTER_INDEX);
      column_data.addColumn(intColumn);   // ADAPTER_INDEX

      // The width of 20 fits the longest adapter type constant, GIGABITETHERNET at 15 characters.
      column = new TWGDbCharColumn(ADAPTER_TYPE, ADAPTER_TYPE, 20);
      column.setDefaultValue(ADAPTER_TYPE_UNKNOWN);
      ((TWGDbCharColumn)column).setMappedColumn(true);
      column_data.addColumn(column);   // ADAPTER TYPE

      // Both address columns hold 12 characters, enough for a 48-bit address written as hex digits
      // with no separators.
      column = new TWGDbCharColumn(MAC_ADDRESS, MAC_ADDRESS, 12);
      column_data.addColumn(column);   // MAC ADDRESS

      column = new TWGDbCharColumn(CANONICAL_ADDRESS, CANONICAL_ADDRESS, 12);
      column_data.addColumn(column);   // CANONICAL_ADDRESS

      column = new TWGDbCharColumn(DESCRIPTION, DESCRIPTION, 80);
      column_data.addColumn(column);   // DESCRIPTION

      // Device numbers are 4-character strings, while the device range and MFS are integers.
      column = new TWGDbCharColumn(R_DEV_NUM, R_DEV_NUM, 4);
      column_data.addColumn(column);   // R_DEV_NUM

      column = new TWGDbCharColumn(V_DEV_NUM, V_DEV_NUM, 4);
      column_data.addColumn(column);   // V_DEV_NUM

      intColumn = new TWGDbIntegerColumn(DEV_RANGE, DEV_RANGE);
      column_data.addColumn(intColumn);   // DEV_RANGE

      intColumn = new TWGDbIntegerColumn(MFS, MFS);
      column_data.addColumn(intColumn);   // MFS

      // Port name, LAN name and LAN owner are 8-character columns with no default value.
      column = new TWGDbCharColumn(PORTNAME, PORTNAME, 8);
      column_data.addColumn(column);   // PORTNAME

     column = new TWGDbCharColumn(LAN_NAME, LAN_NAME, 8);
      column_data.addColumn(column);   // LAN_NAME

      column = new TWGDbCharColumn(LAN_OWNER, LAN_OWNER, 8);
      column_data.addColumn(column);   // LAN_OWNER


      TWGDbTableParms parms = new TWGDbTableParms();
      // The key "MANAGED_OBJ_ID,ADAPTER_INDEX" is set before the graphic, but marked unique only
      // afterwards; all three are set before TWGInitTable is called, so the order does not matter.
      parms.setKey(MANAGED_OBJ_ID + "," + ADAPTER_INDEX);
      parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");
      parms.setKeyUnique(true);

      String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

      // Create or update table
      try {
         TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
      } catch (TWGDbRealTableNameNotUniqueException ex1) {
         // A table or token name clash is only logged, so create finishes without an exception.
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
