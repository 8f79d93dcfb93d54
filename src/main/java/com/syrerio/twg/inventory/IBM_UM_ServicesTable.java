/*
 * Defines the schema of the UMS_UMS table and registers it. create() builds an ordered column
 * list: an integer MANAGED_OBJ_ID, three character columns, two integer columns, then one more
 * character column. It makes MANAGED_OBJ_ID the unique key and passes the definition, with the
 * inventory resource bundle name, to the inherited TWGInitTable. The string constants repeat the
 * names for other code, and getTableVersion returns TABLE_VERSION.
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

public class IBM_UM_ServicesTable extends TWGDatabaseTable {
  public IBM_UM_ServicesTable() {}

  public void create() throws TWGDbException {
    String  tablespace = "TWGSERVER";
    String  table_name = "UMS_UMS";
    String  table_object_name = table_name;
    TWGDbColumnData  column_data = new TWGDbColumnData();
    TWGDbColumn  column = new TWGDbIntegerColumn( "MANAGED_OBJ_ID" , "MANAGED_OBJ_ID" );
    ((TWGDbIntegerColumn)column).setFilterColumn(false);
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Name" , "Name" , 255 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Version" , "Version" , 255 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "BuildNumber" , "BuildNumber" , 64 );
    column_data.addColumn( column );
    // Port and EventsEnabled are integer columns; the remaining data columns are character columns
    // of width 255, except BuildNumber at 64.
    column = new TWGDbIntegerColumn( "Port" , "Port" );
    column_data.addColumn( column );
    column = new TWGDbIntegerColumn( "EventsEnabled" , "EventsEnabled" );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "TrapDestinationAddress" , "TrapDestinationAddress" , 255 );
    column_data.addColumn( column );
    TWGDbTableParms  table_parms = new TWGDbTableParms();
    // With a unique single-column key, each managed object has at most one row in this table.
    table_parms.setKey("MANAGED_OBJ_ID");
    table_parms.setKeyUnique( true );
    table_parms.setGraphicName( "com/syrerio/twg/inventory/images/database_group_s.gif" );
    String  resource_bundle_name = "com.syrerio.twg.inventory.TWGInvTableResources" ;
    try {
      super.TWGInitTable( tablespace , table_object_name , table_name , column_data , table_parms, resource_bundle_name );
    } catch ( TWGDbRealTableNameNotUniqueException real_name_except ) {
      TWGRas.debug( 16L, "Table Init failure: " + real_name_except.toString() );
    } catch ( TWGDbTokenTableNameNotUniqueException token_name_except ) {
      TWGRas.debug( 16L, "Table Init failure: " + token_name_except.toString() );
    }
  }

  public String getTableVersion() { return TABLE_VERSION; }

  /**
   * Must match table_name in create().
   */
  public static final String  TABLE_NAME                  = "UMS_UMS";
  public static final String  TABLE_VERSION               = "1.0";
  public static final String  MANAGED_OBJ_ID              = "MANAGED_OBJ_ID";
  public static final String  Name                        = "Name";
  public static final String  Version                     = "Version";
  public static final String  BuildNumber                 = "BuildNumber";
  public static final String  Port                        = "Port";
  public static final String  EventsEnabled               = "EventsEnabled";
  public static final String  TrapDestinationAddress      = "TrapDestinationAddress";
}
