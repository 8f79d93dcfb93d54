/*
 * Defines the TWG_SYSTEM_USER table in the TWGSERVER database, with one row per managed object
 * holding a person's name, job and contact details as text. create() adds an integer key column
 * and fifteen character columns to a TWGDbColumnData, makes MANAGED_OBJ_ID the unique key, and
 * hands the definition to the inherited TWGInitTable. Either name-not-unique exception from that
 * call is logged at debug level and not rethrown.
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

public class TWGSystemUserTable extends TWGDatabaseTable {

  public TWGSystemUserTable() {}

  /**
   * The same constant fills both tableName and tableTokenName in create().
   */
  public final static String TABLE_NAME = "TWG_SYSTEM_USER";

  public final static String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

  public final static String FIRST_NAME = "FIRST_NAME";
  public final static String MIDDLE_NAME = "MIDDLE_NAME";
  public final static String LAST_NAME = "LAST_NAME";
  public final static String EMPLOYEE_ID = "EMPLOYEE_ID";
  public final static String TITLE = "TITLE";
  public final static String DEPT_NAME = "DEPT_NAME";
  public final static String DEPT_NUMBER = "DEPT_NUMBER";
  public final static String DIVISION = "DIVISION";
  public final static String WORK_PHONE = "WORK_PHONE";
  public final static String CELLULAR_PHONE = "CELLULAR_PHONE";
  public final static String FAX_NUMBER = "FAX_NUMBER";
  public final static String PAGER_NUMBER = "PAGER_NUMBER";
  public final static String PAGER_TYPE = "PAGER_TYPE";
  public final static String EMAIL_ADDRESS = "EMAIL_ADDRESS";
  public final static String HOME_PHONE = "HOME_PHONE";

  public final static String TABLE_VERSION = "1.0";

  /**
   * The columns must be added to column_data before TWGInitTable is called, because that call
   * receives the finished column list together with the table parms and bundle name.
   */
  public void create() throws TWGDbException {
    String db        = "TWGSERVER";
    String tableName = TWGSystemUserTable.TABLE_NAME;
    String tableTokenName = TABLE_NAME;
    TWGDbColumnData column_data = new TWGDbColumnData();
    //-------------------------------------------
    // Define the columns for this table.
    TWGDbIntegerColumn intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID );
    // Only the key column opts out of filtering; the contact columns keep the column class
    // default.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    //-------------------------------------------
    TWGDbColumn column = new TWGDbCharColumn( FIRST_NAME, FIRST_NAME, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( MIDDLE_NAME, MIDDLE_NAME, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( LAST_NAME, LAST_NAME, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( EMPLOYEE_ID, EMPLOYEE_ID, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( TITLE, TITLE, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( DEPT_NAME, DEPT_NAME, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( DEPT_NUMBER, DEPT_NUMBER, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( DIVISION, DIVISION, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( WORK_PHONE, WORK_PHONE, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( CELLULAR_PHONE, CELLULAR_PHONE, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( FAX_NUMBER, FAX_NUMBER, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( PAGER_NUMBER, PAGER_NUMBER, 32 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( PAGER_TYPE, PAGER_TYPE, 32 );
    column_data.addColumn(column);
    // EMAIL_ADDRESS allows 128 characters, four times the width of the other text columns.
    column = new TWGDbCharColumn( EMAIL_ADDRESS,EMAIL_ADDRESS, 128 );
    column_data.addColumn(column);
    column = new TWGDbCharColumn( HOME_PHONE, HOME_PHONE, 32 );
    column_data.addColumn(column);

    // create the table parms
    TWGDbTableParms parms = new TWGDbTableParms();
    // A unique key on MANAGED_OBJ_ID alone allows one user record per managed object.
    parms.setKey(MANAGED_OBJ_ID);
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    // Call the superclass to do the actual creation.
    String tableBundle =  "com.syrerio.twg.inventory.TWGInvTableResources";
    try {
          TWGInitTable( db, tableTokenName, tableName, column_data,
                     parms, tableBundle );
    } catch (TWGDbRealTableNameNotUniqueException  e ) {
             // Both name-uniqueness failures are handled the same way: a debug trace with the
             // exception text, then a normal return.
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
