/*
 * Defines and registers the UMS_SNMP inventory table, which holds one row per managed object with
 * an events flag and a trap destination address. create() builds the column list and table
 * parameters, then passes them to TWGInitTable on the TWGSERVER database. getTableVersion()
 * reports the version as TABLE_VERSION.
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

/**
 * SNMP_Agent_ConfigurationTable 
 */
public class SNMP_Agent_ConfigurationTable extends TWGDatabaseTable
                 {
  /*
   * Constants
   */
  /**
   * TABLE_NAME
   */
  public static final String TABLE_NAME = "UMS_SNMP";
  /**
   * TABLE_VERSION
   */
  public static final String TABLE_VERSION = "1.0";
  /*
   * Column Name Constants
   */
  /**
   * MANAGED_OBJ_ID
   */
  public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
  /**
   * EventsEnabled
   */
              public static final String EventsEnabled = "EventsEnabled";
  /**
   * TrapDestinationAddress
   */
              public static final String TrapDestinationAddress = "TrapDestinationAddress";
/**
 * This method will call TWGInitTable from the super class
 * to create the table in the Database.  It uses system constants
 * like TABLE_NAME etc. and local variables for other
 * inputs. 
 * @exception com.syrerio.twg.engine.TWGDbException a database exception
 * @see com.syrerio.twg.engine.TWGDatabaseTable#TWGInitTable
 */
  public void create() throws TWGDbException
  {

    String db = "TWGSERVER";
    String tableName= TABLE_NAME;
    // The token name and the real table name are the same string, so both name-uniqueness checks
    // in TWGInitTable test "UMS_SNMP".
    String tableTokenName = TABLE_NAME;


    TWGDbColumnData column_data;
    TWGDbColumn column;

    column_data = new TWGDbColumnData();
    
    TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID,MANAGED_OBJ_ID);
    // Only the key column is marked as not filterable; the other two columns keep the default
    // filter setting.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);
 
    intColumn = new TWGDbIntegerColumn(EventsEnabled,EventsEnabled);
    column_data.addColumn(intColumn);
                  // Trap addresses are stored in a 255-character column.
                  column = new TWGDbCharColumn(TrapDestinationAddress,TrapDestinationAddress,255);
      column_data.addColumn(column);
    
    TWGDbTableParms parms = new TWGDbTableParms();
 
    parms.setKey(MANAGED_OBJ_ID);
    // Together with setKey, this allows at most one row per MANAGED_OBJ_ID.
    parms.setKeyUnique(true);
    parms.setGraphicName( "com/syrerio/twg/inventory/images/database_group_s.gif");

    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

    try
    {

      // column_data and parms must be fully built before this call, because it receives them as
      // they stand.
      TWGInitTable(db,tableTokenName,tableName,column_data,parms,tableBundle);

    } 
    catch (TWGDbRealTableNameNotUniqueException e1)
    {
      // Name collisions are only logged at debug level 16, so create() still returns normally. Any
      // other TWGDbException goes to the caller.
      TWGRas.debug(16L,
                  "Table Init failure: " + e1.toString());
    }
    catch (TWGDbTokenTableNameNotUniqueException e2)
    {
      TWGRas.debug(16L,
                  "Table Init failure: " + e2.toString());
    }

  }
  /* (non-Javadoc)
   * @see com.syrerio.twg.engine.TWGDatabaseTable#getTableVersion()
   */
  public String getTableVersion()
  {
    return SNMP_Agent_ConfigurationTable.TABLE_VERSION;
  }
}
