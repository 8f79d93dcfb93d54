/*
 * Defines the schema of the UMS_AOL table and registers it. create() puts one integer key column,
 * eight more integer columns and two 255-character columns into a single TWGDbColumnData. It pairs
 * them with key settings in a TWGDbTableParms and passes both to the inherited TWGInitTable
 * against the TWGSERVER database. Each column constant supplies both constructor arguments of its
 * column, and getTableVersion reports the fixed TABLE_VERSION.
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
 * Table class for managed object table UMS_AOL
 */
public class Alert_On_LAN_SettingsTable extends TWGDatabaseTable
{
  /**
   * The name of this table
   */
  public static final String TABLE_NAME = "UMS_AOL";
  /**
   * The version of this table
   */
  public static final String TABLE_VERSION = "1.0";


  /**
   * Key column MANAGED_OBJ_ID
   */
  public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

  /**
   * Column RetryInterval
   */
  public static final String RetryInterval = "RetryInterval";

  /**
   * Column EventPollInterval
   */
  public static final String EventPollInterval = "EventPollInterval";

  /**
   * Column HeartbeatInterval
   */
  public static final String HeartbeatInterval = "HeartbeatInterval";

  /**
   * Column Version
   */
  public static final String Version = "Version";

  /**
   * Column AlertDestinationAddress
   */
  public static final String AlertDestinationAddress = "AlertDestinationAddress";

  /**
   * Column EventAutoClearEnabled
   */
  public static final String EventAutoClearEnabled = "EventAutoClearEnabled";

  /**
   * Column HeartbeatEnabled
   */
  public static final String HeartbeatEnabled = "HeartbeatEnabled";

  /**
   * Column Enabled
   */
  public static final String Enabled = "Enabled";

  /**
   * Column TimeoutInterval
   */
  public static final String TimeoutInterval = "TimeoutInterval";

  /**
   * Column Enabled9
   */
  public static final String Enabled9 = "Enabled9";


  /**
   * Builds the column list and table parameters, then calls TWGInitTable once. Only the two
   * name-uniqueness exceptions are caught, so create() still returns normally when either occurs;
   * anything else TWGInitTable throws leaves this method.
   */
  public void create() throws TWGDbException
  {
    // These literals repeat TABLE_NAME rather than reference it, so renaming the table means
    // changing both places.
    String db = "TWGSERVER";
    String tableName = "UMS_AOL";
    String tableTokenName = "UMS_AOL";

    TWGDbColumnData column_data = new TWGDbColumnData();

    // Both variables are reused for every column, which is harmless because each object is handed
    // to addColumn before the variable is reassigned.
    TWGDbIntegerColumn int_col = null;
    TWGDbColumn col = null;

    // The key column is the first one added and, unlike every other column here, is marked as not
    // a filter column.
    int_col = new TWGDbIntegerColumn(MANAGED_OBJ_ID , 
             MANAGED_OBJ_ID);
    /* Column is not viewable/selectable. */
    int_col.setFilterColumn(false);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(RetryInterval , 
             RetryInterval);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(EventPollInterval , 
             EventPollInterval);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(HeartbeatInterval , 
             HeartbeatInterval);
    column_data.addColumn(int_col);

    // Only Version and AlertDestinationAddress are character columns, each capped at 255
    // characters.
    col = new TWGDbCharColumn(Version,
             Version,
         255);
    column_data.addColumn(col);

    col = new TWGDbCharColumn(AlertDestinationAddress,
             AlertDestinationAddress,
         255);
    column_data.addColumn(col);

    int_col = new TWGDbIntegerColumn(EventAutoClearEnabled , 
             EventAutoClearEnabled);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(HeartbeatEnabled , 
             HeartbeatEnabled);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(Enabled , 
             Enabled);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(TimeoutInterval , 
             TimeoutInterval);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(Enabled9 , 
             Enabled9);
    column_data.addColumn(int_col);

    // The key column named here must match the MANAGED_OBJ_ID column added above.
    TWGDbTableParms parms = new TWGDbTableParms();
    /* set up the key column */
    parms.setKey( MANAGED_OBJ_ID );
    // Unique key: at most one row per MANAGED_OBJ_ID value.
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

    try 
    {
      TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
    }
    catch (TWGDbRealTableNameNotUniqueException te)
    {
      // Logged at debug level and swallowed, so the caller gets no signal that initialization did
      // not complete.
      TWGRas.debug(16L,"Table Init failure: "+te.toString());
    }
    catch (TWGDbTokenTableNameNotUniqueException ta)
    {
      TWGRas.debug(16L,"Table Init failure: "+ta.toString());
    }
  }

  /**
   * Returns the constant "1.0", unchanged by anything create() does.
   */
  public String getTableVersion()
  {
    return TABLE_VERSION;
  }

}
