/*
 * Defines the database table of cluster groups, keyed by managed object and group name, with the
 * group's node kept as a plain attribute. create() describes the columns and key, then calls
 * TWGInitTable inside a loop. On a real or token name clash, the loop retries with a numeric
 * suffix. getTableVersion returns the fixed schema version.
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

/**
 * Table of MSCS groups
 * 
 */
public class MSCSGroupTable extends TWGDatabaseTable {
   
   /**
    *  Table name
    */
   public static final String TABLE_NAME = "MSCS_GROUPS";
   
   /**
    *  Managed object identifier
    */
   public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
   
   /**
    *  Name of group
    */
   public static final String MSCS_GRP_NAME = "MSCS_GRP_NAME";
   
   /**
    *  Node of group
    */
   public static final String MSCS_GRP_NODE = "MSCS_GRP_NODE";

   /**
    *  Table version
    */
   public static final String TABLE_VERSION = "1.0";

   /* (non-Javadoc)
    * @see com.syrerio.twg.engine.TWGDatabaseTable#create()
    */
   public void create() throws TWGDbException {

      final String db = "TWGSERVER";
      String tableName = TABLE_NAME;
      String tableTokenName = TABLE_NAME;

      // Create data structure describing table columns
      TWGDbColumnData column_data = new TWGDbColumnData();

      TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
      // Do not allow this column to be sent to the agent as a filter value
      intColumn.setFilterColumn(false);
      column_data.addColumn(intColumn);

      TWGDbColumn column = new TWGDbCharColumn(MSCS_GRP_NAME, MSCS_GRP_NAME, 64);
      column.setDefaultValue("");
      column_data.addColumn(column);

      // Because the node column is not part of the key, each group has one row per managed object,
      // and the node is overwritten rather than duplicated.
      column = new TWGDbCharColumn(MSCS_GRP_NODE, MSCS_GRP_NODE, 64);
      column.setDefaultValue("");
      column_data.addColumn(column);

      TWGDbTableParms parms = new TWGDbTableParms();
      // The unique key is the managed object plus the group name, so a second row for the same
      // group on the same object breaks the key.
      parms.setKey(MANAGED_OBJ_ID + ',' + MSCS_GRP_NAME);
      parms.setKeyUnique(true);
      parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

      String tableBundle = "com.syrerio.twg.mscs.MSCSNLS";
      
      
      // The counter starts at 1 and grows once per clash. The saved base names keep the suffixes
      // from stacking: a second clash yields MSCS_GROUPS2, not MSCS_GROUPS12.
      int i = 1;
      String saveTableName = tableName;
      String saveTableTokenName = tableTokenName;
      boolean tableNegotiationComplete = false;
     
      // The loop repeats until registration returns without a name clash. Other database errors
      // propagate out of create.
      while (!tableNegotiationComplete)
      {
         try {
            this.TWGInitTable(db,
                  tableTokenName,
                  tableName,
                  column_data,
                  parms,
                  tableBundle);
            tableNegotiationComplete = true;
         }
         catch (TWGDbRealTableNameNotUniqueException e) {
            tableName = saveTableName + String.valueOf(i);
            tableTokenName = saveTableTokenName + String.valueOf(i);
            i++;
         }
         catch (TWGDbTokenTableNameNotUniqueException e) {
            // A token name clash is handled the same way as a real name clash, and both names
            // advance to the same suffix.
            tableName = saveTableName + String.valueOf(i);
            tableTokenName = saveTableTokenName + String.valueOf(i);
            i++;
         }
        
      }
   }

   /* (non-Javadoc)
    * @see com.syrerio.twg.engine.TWGDatabaseTable#getTableVersion()
    */
   public String getTableVersion() {
      return TABLE_VERSION;
   }

}
