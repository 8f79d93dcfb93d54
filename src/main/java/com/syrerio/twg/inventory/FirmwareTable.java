/*
 * Defines the schema of the UMS_FIRMWARE table and registers it. create() builds an ordered column
 * list: an integer MANAGED_OBJ_ID, then seven character columns. It keys the table uniquely on the
 * object id plus Name, sets an icon path, and hands everything with the inventory resource bundle
 * name to the inherited TWGInitTable. The public constants mirror the table and column names for
 * use elsewhere. getTableVersion returns TABLE_VERSION.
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

public class FirmwareTable extends TWGDatabaseTable {
  public FirmwareTable() {}

  public void create() throws TWGDbException {
    String  tablespace = "TWGSERVER";
    String  table_name = "UMS_FIRMWARE";
    String  table_object_name = table_name;
    TWGDbColumnData  column_data = new TWGDbColumnData();
    TWGDbColumn  column = new TWGDbIntegerColumn( "MANAGED_OBJ_ID" , "MANAGED_OBJ_ID" );
    ((TWGDbIntegerColumn)column).setFilterColumn(false);
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Name" , "Name" , 255 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Manufacturer" , "Manufacturer" , 255 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Description" , "Description" , 255 );
    column_data.addColumn( column );
    // Widths differ by column: Version and BuildNumber hold up to 64 characters, the two
    // BuildProductIDType/BuildNoSuffix columns 25, and the rest 255.
    column = new TWGDbCharColumn( "Version" , "Version" , 64 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "BuildNumber" , "BuildNumber" , 64 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "BuildProductIDType" , "BuildProductIDType" , 25 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "BuildNoSuffix" , "BuildNoSuffix" , 25 );
    column_data.addColumn( column );
    TWGDbTableParms  table_parms = new TWGDbTableParms();
    // Each managed object may have several firmware rows, but only one per Name. For example, two
    // rows for object 7 both named the same would share the key (7, Name), and setKeyUnique(true)
    // makes that a duplicate.
    table_parms.setKey("MANAGED_OBJ_ID,Name");
    table_parms.setKeyUnique( true );
    table_parms.setGraphicName( "com/syrerio/twg/inventory/images/database_group_s.gif" );
    String  resource_bundle_name = "com.syrerio.twg.inventory.TWGInvTableResources" ;
    try {
      super.TWGInitTable( tablespace, table_object_name, table_name, column_data, table_parms, resource_bundle_name );
    } catch ( TWGDbRealTableNameNotUniqueException real_name_except ) {
      TWGRas.debug( 16L, "Table Init failure: " + real_name_except.toString() );
    } catch ( TWGDbTokenTableNameNotUniqueException token_name_except ) {
      TWGRas.debug( 16L, "Table Init failure: " + token_name_except.toString() );
    }
  }

  public String getTableVersion() { return TABLE_VERSION; }

  /**
   * Kept equal to table_name in create().
   */
  public static final String  TABLE_NAME                  = "UMS_FIRMWARE";
  public static final String  TABLE_VERSION               = "1.0";
  public static final String  MANAGED_OBJ_ID              = "MANAGED_OBJ_ID";
  public static final String  Name                        = "Name";
  public static final String  Manufacturer                = "Manufacturer";
  public static final String  Description                 = "Description";
  public static final String  Version                     = "Version";
  public static final String  BuildNumber                 = "BuildNumber";
  public static final String  BuildProductIDType          = "BuildProductIDType";
  public static final String  BuildNoSuffix               = "BuildNoSuffix";
}
