/*
 * Defines the database table that pairs each cluster group with the resources it holds, with one
 * row per group and resource for each managed object. create() builds three column descriptions
 * and a unique three-part key, then registers them with TWGInitTable. If the real or token table
 * name is already taken, it retries with a numbered suffix until registration succeeds.
 * getTableVersion reports the schema version string.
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
 * Table of resources for MSCS groups
 * 
 */
public class MSCSGroupResTable extends TWGDatabaseTable {
   
   /**
    *  Table name
    */
   public static final String TABLE_NAME = "MSCS_GROUP_RES";
   
   /**
    *  Managed object identifier
    */
   public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
   
   /**
    *  Name of group
    */
   public static final String MSCS_GRP_NAME = "MSCS_GRP_NAME";
   
   /**
    *  Name of resource
    */
   public static final String MSCS_RES_NAME = "MSCS_RES_NAME";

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

      // Both name columns hold at most 64 characters and default to the empty string when a row
      // supplies no value.
      TWGDbColumn column = new TWGDbCharColumn(MSCS_GRP_NAME, MSCS_GRP_NAME, 64);
      column.setDefaultValue("");
      column_data.addColumn(column);

      column = new TWGDbCharColumn(MSCS_RES_NAME, MSCS_RES_NAME, 64);
      column.setDefaultValue("");
      column_data.addColumn(column);

      TWGDbTableParms parms = new TWGDbTableParms();
      // The key spans all three columns, so one group can list many resources, but a given group
      // and resource pair is stored once per managed object.
      parms.setKey(MANAGED_OBJ_ID + ',' + MSCS_GRP_NAME + ',' + MSCS_RES_NAME);
      parms.setKeyUnique(true);
      parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

      String tableBundle = "com.syrerio.twg.mscs.MSCSNLS";
      
      // The base names are saved so that each retry appends the counter to the original name and
      // not to the previous attempt. For example, the names go MSCS_GROUP_RES, then
      // MSCS_GROUP_RES1, then MSCS_GROUP_RES2, never MSCS_GROUP_RES12.
      int i = 1;
      String saveTableName = tableName;
      String saveTableTokenName = tableTokenName;
      boolean tableNegotiationComplete = false;
     
      // The loop ends only when TWGInitTable returns normally. Any TWGDbException other than the
      // two name clashes leaves create at once.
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
            // The real and token names are renamed together, even when only one of them clashed,
            // so the pair always carries the same suffix.
            tableName = saveTableName + String.valueOf(i);
            tableTokenName = saveTableTokenName + String.valueOf(i);
            i++;
         }
         catch (TWGDbTokenTableNameNotUniqueException e) {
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
