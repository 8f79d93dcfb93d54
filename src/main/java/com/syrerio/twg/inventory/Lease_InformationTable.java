/*
 * Defines the schema of the UMS_LEASE table and registers it. create() lists an integer
 * MANAGED_OBJ_ID, a 64-character Lessor, two datetime columns, an integer LeaseTerm and a
 * 20-character LeasePayment. It keys the table uniquely on MANAGED_OBJ_ID and passes the
 * definition, with the resource bundle name, to the inherited TWGInitTable. The constants mirror
 * the names for other code, and getTableVersion returns TABLE_VERSION.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbDatetimeColumn;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

public class Lease_InformationTable extends TWGDatabaseTable {
  public Lease_InformationTable() {}

  public void create() throws TWGDbException {
    String  tablespace = "TWGSERVER";
    String  table_name = "UMS_LEASE";
    String  table_object_name = table_name;
    TWGDbColumnData  column_data = new TWGDbColumnData();
    TWGDbColumn  column = new TWGDbIntegerColumn( "MANAGED_OBJ_ID" , "MANAGED_OBJ_ID" );
    ((TWGDbIntegerColumn)column).setFilterColumn(false);
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Lessor" , "Lessor" , 64 );
    column_data.addColumn( column );
    // The start and end dates use the datetime column type rather than text.
    column = new TWGDbDatetimeColumn( "LeaseStartDate" , "LeaseStartDate" );
    column_data.addColumn( column );
    column = new TWGDbDatetimeColumn( "LeaseEndDate" , "LeaseEndDate" );
    column_data.addColumn( column );
    column = new TWGDbIntegerColumn( "LeaseTerm" , "LeaseTerm" );
    column_data.addColumn( column );
    // LeasePayment is stored as text of at most 20 characters, not as a number.
    column = new TWGDbCharColumn( "LeasePayment" , "LeasePayment" , 20 );
    column_data.addColumn( column );
    TWGDbTableParms  table_parms = new TWGDbTableParms();
    // One lease row at most per managed object, since the unique key is the object id alone.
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
   * Kept equal to table_name in create().
   */
  public static final String  TABLE_NAME                  = "UMS_LEASE";
  public static final String  TABLE_VERSION               = "1.0";
  public static final String  MANAGED_OBJ_ID              = "MANAGED_OBJ_ID";
  public static final String  Lessor                      = "Lessor";
  public static final String  LeaseStartDate              = "LeaseStartDate";
  public static final String  LeaseEndDate                = "LeaseEndDate";
  public static final String  LeaseTerm                   = "LeaseTerm";
  public static final String  LeasePayment                = "LeasePayment";
}
