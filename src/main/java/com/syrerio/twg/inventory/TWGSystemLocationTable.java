/*
 * Defines the TWG_SYSTEM_LOCATION table in the TWGSERVER database, with one row per managed object
 * holding free-text postal and physical location fields. create() builds a TWGDbColumnData from
 * one integer key column followed by eleven character columns. It sets a unique key and a graphic
 * in TWGDbTableParms, then passes both, with the inventory resource bundle name, to the inherited
 * TWGInitTable. If TWGInitTable throws either name-not-unique exception, it is logged and create()
 * returns normally; any other TWGDbException reaches the caller.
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

public class TWGSystemLocationTable extends TWGDatabaseTable {

  public TWGSystemLocationTable() {}

  /**
   * This one constant is passed to TWGInitTable as both the real table name and the token name.
   */
  public final static String TABLE_NAME = "TWG_SYSTEM_LOCATION";
  public final static String SHORT_TABLE_NAME = "TWG_SYS_LOCATION";

  public final static String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

  public final static String CITY = "CITY";
  public final static String STATE = "STATE";
  public final static String ZIPCODE = "ZIPCODE";
  public final static String COUNTRY = "COUNTRY";
  public final static String ROOM_NUMBER = "ROOM_NUMBER";
  public final static String BUILDING = "BUILDING";
  public final static String FLOOR = "FLOOR";
  /**
   * Latitude and longitude are declared as 32-character text columns, so coordinates are kept as
   * strings, not numbers.
   */
  public final static String LATITUDE = "LATITUDE";
  public final static String LONGITUDE = "LONGITUDE";
  public final static String USER_DATA1 = "USER_DATA1";
  public final static String USER_DATA2 = "USER_DATA2";

  public final static String TABLE_VERSION = "1.0";

  /**
   * Columns are added to column_data in the order they should be defined, key first. Nothing is
   * created here directly; the inherited TWGInitTable receives the finished definition.
   */
  public void create() throws TWGDbException {
    String db        = "TWGSERVER";
    String tableName = TWGSystemLocationTable.TABLE_NAME;
    String tableTokenName = TABLE_NAME;
    TWGDbColumnData column_data = new TWGDbColumnData();
    //-------------------------------------------
    // Define the columns for this table.
    TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID );
    // The key column is the only one here marked as not a filter column; every other column keeps
    // whatever the column class defaults to.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    //-------------------------------------------
    TWGDbColumn column = new TWGDbCharColumn( CITY, CITY, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( STATE, STATE, 32 );
    column_data.addColumn(column);
    // ZIPCODE is the narrowest text column at 16 characters; the others allow 32, except the two
    // user data columns.
    column = new TWGDbCharColumn( ZIPCODE, ZIPCODE, 16 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( COUNTRY, COUNTRY, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( ROOM_NUMBER, ROOM_NUMBER, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( BUILDING, BUILDING, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( FLOOR, FLOOR, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( LATITUDE, LATITUDE, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( LONGITUDE, LONGITUDE, 32 );
    column_data.addColumn(column);
    // The two user data columns allow 255 characters each, the widest in this table.
    column = new TWGDbCharColumn( USER_DATA1, USER_DATA1, 255 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( USER_DATA2, USER_DATA2, 255 );
    column_data.addColumn(column);

    // create the table parms
    TWGDbTableParms parms = new TWGDbTableParms();
    parms.setKey(MANAGED_OBJ_ID);
    // A unique key on MANAGED_OBJ_ID alone allows at most one location row per managed object.
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    // Call the superclass to do the actual creation.
    String tableBundle =  "com.syrerio.twg.inventory.TWGInvTableResources";
    try {
          TWGInitTable( db, tableTokenName, tableName, column_data,
                     parms, tableBundle );
    } catch (TWGDbRealTableNameNotUniqueException  e ) {
             // Both name-not-unique failures get the same handling: a debug trace at level 16L,
             // with no rethrow.
             TWGRas.debug(16L, "Table Init failure: "
                   +  e.toString() );
    } catch (TWGDbTokenTableNameNotUniqueException  e ) {
             TWGRas.debug(16L, "Table Init failure: "
                   +  e.toString() );
    }

    return;
  }
    /**
     * Returns the constant "1.0".
     */
    public String getTableVersion() {
        return TABLE_VERSION;
    }
}
