/*
 * Defines the schema of the UMS_LOCALE table and registers it. create() lists an integer
 * MANAGED_OBJ_ID, three 255-character text columns and one integer column. It makes MANAGED_OBJ_ID
 * the sole unique key and passes the definition, with the resource bundle name, to the inherited
 * TWGInitTable. The constants repeat the names for other code, and getTableVersion reports
 * TABLE_VERSION.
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

public class Geographic_InformationTable extends TWGDatabaseTable {
  public Geographic_InformationTable() {}

  public void create() throws TWGDbException {
    String  tablespace = "TWGSERVER";
    // The stored table name is UMS_LOCALE, not derived from the class name. TABLE_NAME repeats it
    // and must be kept in step.
    String  table_name = "UMS_LOCALE";
    String  table_object_name = table_name;
    TWGDbColumnData  column_data = new TWGDbColumnData();
    TWGDbColumn  column = new TWGDbIntegerColumn( "MANAGED_OBJ_ID" , "MANAGED_OBJ_ID" );
    ((TWGDbIntegerColumn)column).setFilterColumn(false);
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "Locale" , "Locale" , 255 );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "CountryCode" , "CountryCode" , 255 );
    column_data.addColumn( column );
    // OSLanguage is the only data column stored as an integer; the other three are character
    // columns of width 255.
    column = new TWGDbIntegerColumn( "OSLanguage" , "OSLanguage" );
    column_data.addColumn( column );
    column = new TWGDbCharColumn( "CodeSet" , "CodeSet" , 255 );
    column_data.addColumn( column );
    TWGDbTableParms  table_parms = new TWGDbTableParms();
    // Because the key is MANAGED_OBJ_ID alone and unique, each managed object can have at most one
    // locale row.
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

  public static final String  TABLE_NAME                  = "UMS_LOCALE";
  public static final String  TABLE_VERSION               = "1.0";
  public static final String  MANAGED_OBJ_ID              = "MANAGED_OBJ_ID";
  public static final String  Locale                      = "Locale";
  public static final String  CountryCode                 = "CountryCode";
  public static final String  OSLanguage                  = "OSLanguage";
  public static final String  CodeSet                     = "CodeSet";
}
