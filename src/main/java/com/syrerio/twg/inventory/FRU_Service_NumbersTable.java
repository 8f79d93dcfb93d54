/*
 * Defines the schema of the UMS_FRU table and registers it. create() builds an ordered column
 * list: an integer MANAGED_OBJ_ID, then six fixed-width character columns. It sets a four-column
 * unique key and an icon path, then passes these, with the inventory resource bundle name, to the
 * inherited TWGInitTable. The public constants repeat the table and column names so other code can
 * refer to them without retyping literals. getTableVersion reports TABLE_VERSION.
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

public class FRU_Service_NumbersTable extends TWGDatabaseTable {
  public FRU_Service_NumbersTable() {}

  public void create() throws TWGDbException {
    String  tablespace = "TWGSERVER";
    String  table_name = "UMS_FRU";
    String  table_object_name = table_name;
    TWGDbColumnData  column_data = new TWGDbColumnData();
    TWGDbColumn  column = new TWGDbIntegerColumn( "MANAGED_OBJ_ID" , "MANAGED_OBJ_ID" );
    ((TWGDbIntegerColumn)column).setFilterColumn(false);
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Name" , "Name" , 255 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "FRUNumber" , "FRUNumber" , 20 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "IdentifyingNumber" , "IdentifyingNumber" , 20 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Vendor" , "Vendor" , 255 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "RevisionLevel" , "RevisionLevel" , 20 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Description" , "Description" , 255 );
    column_data.addColumn( column );
    TWGDbTableParms  table_parms = new TWGDbTableParms();
    // The key covers four columns, so one managed object can own many rows as long as FRUNumber,
    // IdentifyingNumber and Vendor differ together. With setKeyUnique(true), a second row
    // repeating all four values counts as a duplicate.
    table_parms.setKey("MANAGED_OBJ_ID,FRUNumber,IdentifyingNumber,Vendor");
    table_parms.setKeyUnique( true );
    table_parms.setGraphicName( "com/syrerio/twg/inventory/images/database_group_s.gif" );
    String  resource_bundle_name = "com.syrerio.twg.inventory.TWGInvTableResources" ;
    try {
      // The same string is passed as both the object (token) name and the real table name.
      super.TWGInitTable( tablespace , table_object_name , table_name , column_data , table_parms, resource_bundle_name );
    } catch ( TWGDbRealTableNameNotUniqueException real_name_except ) {
      TWGRas.debug( 16L , "Table Init failure: " + real_name_except.toString() );
    } catch ( TWGDbTokenTableNameNotUniqueException token_name_except ) {
      TWGRas.debug( 16L , "Table Init failure: " + token_name_except.toString() );
    }
  }

  public String getTableVersion() { return TABLE_VERSION; }

  /**
   * Must stay equal to table_name in create(), since callers use this constant to refer to the
   * same table.
   */
  public static final String  TABLE_NAME                  = "UMS_FRU";
  public static final String  TABLE_VERSION               = "1.0";
  public static final String  MANAGED_OBJ_ID              = "MANAGED_OBJ_ID";
  public static final String  Name                        = "Name";
  public static final String  FRUNumber                   = "FRUNumber";
  public static final String  IdentifyingNumber           = "IdentifyingNumber";
  public static final String  Vendor                      = "Vendor";
  public static final String  RevisionLevel               = "RevisionLevel";
  public static final String  Description                 = "Description";
}
