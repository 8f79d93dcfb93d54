/*
 * Defines the schema of the ASF_CFG table and registers it, using the same build-then-initialize
 * sequence as the other managed-object tables. create() adds twenty-seven columns to one
 * TWGDbColumnData in a fixed sequence: an integer key, sixteen further integer columns, seven
 * character columns of widths 32, 128 or 255, and three smallint columns. It then sets the key in
 * TWGDbTableParms and calls the inherited TWGInitTable once on the TWGSERVER database.
 * getTableVersion returns the constant version.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbSmallintColumn;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;
import com.syrerio.twg.log.TWGRas;

/**
 * Table class for managed object table ASF_CFG
 */
public class Alert_Standard_Format_SettingsTable extends TWGDatabaseTable
{
  /**
   * The name of this table
   */
  public static final String TABLE_NAME = "ASF_CFG";
  /**
   * The version of this table
   */
  public static final String TABLE_VERSION = "1.0";


  /**
   * Key column MANAGED_OBJ_ID
   */
  public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

  /**
   * Column Name
   */
  public static final String Name = "Name";

  /**
   * Column DestinationType
   */
  public static final String DestinationType = "DestinationType";

  /**
   * Column AlertDestinationAddress
   */
  public static final String AlertDestinationAddress = "AlertDestinationAddress";

  /**
   * Column MessageFormat
   */
  public static final String MessageFormat = "MessageFormat";

  /**
   * Column OnlySendsFixedMessage
   */
  public static final String OnlySendsFixedMessage = "OnlySendsFixedMessage";

  /**
   * Column DestinationIsAckCapable
   */
  public static final String DestinationIsAckCapable = "DestinationIsAckCapable";

  /**
   * Column RetryCount
   */
  public static final String RetryCount = "RetryCount";

  /**
   * Column RetryInterval
   */
  public static final String RetryInterval = "RetryInterval";

  /**
   * Column ConfigName
   */
  public static final String ConfigName = "ConfigName";

  /**
   * Column ASFEnabled
   */
  public static final String ASFEnabled = "ASFEnabled";

  /**
   * Column HeartBeatsEnabled
   */
  public static final String HeartBeatsEnabled = "HeartBeatsEnabled";

  /**
   * Column PETsEnabled
   */
  public static final String PETsEnabled = "PETsEnabled";

  /**
   * Column RMCPEnabled
   */
  public static final String RMCPEnabled = "RMCPEnabled";

  /**
   * Column ASFWoLEnabled
   */
  public static final String ASFWoLEnabled = "ASFWoLEnabled";

  /**
   * Column FirmwareVersion
   */
  public static final String FirmwareVersion = "FirmwareVersion";

  /**
   * Column HeartbeatInterval
   */
  public static final String HeartbeatInterval = "HeartbeatInterval";

  /**
   * Column SMBusAddress
   */
  public static final String SMBusAddress = "SMBusAddress";

  /**
   * Column LegacyPollTimeValue
   */
  public static final String LegacyPollTimeValue = "LegacyPollTimeValue";

  /**
   * Column ASFSourceIP
   */
  public static final String ASFSourceIP = "ASFSourceIP";

  /**
   * Column ASFSubnetMask
   */
  public static final String ASFSubnetMask = "ASFSubnetMask";

  /**
   * Column ASFGateWayIP
   */
  public static final String ASFGateWayIP = "ASFGateWayIP";

  /**
   * Column MinPollingInterval
   */
  public static final String MinPollingInterval = "MinPollingInterval";

  /**
   * Column MinWatchdogResetValue
   */
  public static final String MinWatchdogResetValue = "MinWatchdogResetValue";

  /**
   * Column Is_ASF2_Capable
   */
  public static final String Is_ASF2_Capable = "Is_ASF2_Capable";

  /**
   * Column Are_ASF2_Keys_Deployed
   */
  public static final String Are_ASF2_Keys_Deployed = "Are_ASF2_Keys_Deployed";

  /**
   * Column Is_Remote_Mgmt_Enabled
   */
  public static final String Is_Remote_Mgmt_Enabled = "Is_Remote_Mgmt_Enabled";


  /**
   * Assembles every column definition before calling TWGInitTable, so the full set of columns is
   * passed in one call. Duplicate real or token table names are caught and logged at debug level,
   * and the method still returns normally. Other exceptions from TWGInitTable are not caught.
   */
  public void create() throws TWGDbException
  {
    // The table and token names duplicate TABLE_NAME as literals; keep all three in step if the
    // name ever changes.
    String db = "TWGSERVER";
    String tableName = "ASF_CFG";
    String tableTokenName = "ASF_CFG";

    TWGDbColumnData column_data = new TWGDbColumnData();

    // int_col and col are reused for every column; each instance is handed to addColumn before the
    // variable is reassigned, so the reuse carries no shared state.
    TWGDbIntegerColumn int_col = null;
    TWGDbColumn col = null;

    // The managed-object ID is the key and is the only column marked as not a filter column.
    int_col = new TWGDbIntegerColumn(MANAGED_OBJ_ID , 
             MANAGED_OBJ_ID);
    /* Column is not viewable/selectable. */
    int_col.setFilterColumn(false);
    column_data.addColumn(int_col);

    // Name is limited to 32 characters, much narrower than ConfigName's 255.
    col = new TWGDbCharColumn(Name,
             Name,
         32);
    column_data.addColumn(col);

    int_col = new TWGDbIntegerColumn(DestinationType , 
             DestinationType);
    column_data.addColumn(int_col);

    // AlertDestinationAddress is 32 characters wide here but 255 in UMS_AOL, so a 40-character
    // value that fits that table exceeds this one.
    col = new TWGDbCharColumn(AlertDestinationAddress,
             AlertDestinationAddress,
         32);
    column_data.addColumn(col);

    int_col = new TWGDbIntegerColumn(MessageFormat , 
             MessageFormat);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(OnlySendsFixedMessage , 
             OnlySendsFixedMessage);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(DestinationIsAckCapable , 
             DestinationIsAckCapable);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(RetryCount , 
             RetryCount);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(RetryInterval , 
             RetryInterval);
    column_data.addColumn(int_col);

    // ConfigName is the widest character column, at 255.
    col = new TWGDbCharColumn(ConfigName,
             ConfigName,
         255);
    column_data.addColumn(col);

    int_col = new TWGDbIntegerColumn(ASFEnabled , 
             ASFEnabled);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(HeartBeatsEnabled , 
             HeartBeatsEnabled);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(PETsEnabled , 
             PETsEnabled);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(RMCPEnabled , 
             RMCPEnabled);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(ASFWoLEnabled , 
             ASFWoLEnabled);
    column_data.addColumn(int_col);

    // FirmwareVersion and the three address columns below share a width of 128 characters.
    col = new TWGDbCharColumn(FirmwareVersion,
             FirmwareVersion,
         128);
    column_data.addColumn(col);

    int_col = new TWGDbIntegerColumn(HeartbeatInterval , 
             HeartbeatInterval);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(SMBusAddress , 
             SMBusAddress);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(LegacyPollTimeValue , 
             LegacyPollTimeValue);
    column_data.addColumn(int_col);

    // ASFSourceIP, ASFSubnetMask and ASFGateWayIP are stored as 128-character strings, not as
    // integers.
    col = new TWGDbCharColumn(ASFSourceIP,
             ASFSourceIP,
         128);
    column_data.addColumn(col);

    col = new TWGDbCharColumn(ASFSubnetMask,
             ASFSubnetMask,
         128);
    column_data.addColumn(col);

    col = new TWGDbCharColumn(ASFGateWayIP,
             ASFGateWayIP,
         128);
    column_data.addColumn(col);

    int_col = new TWGDbIntegerColumn(MinPollingInterval , 
             MinPollingInterval);
    column_data.addColumn(int_col);

    int_col = new TWGDbIntegerColumn(MinWatchdogResetValue , 
             MinWatchdogResetValue);
    column_data.addColumn(int_col);

    // The last three columns use smallint rather than integer; this is the only place in this
    // table that uses TWGDbSmallintColumn.
    TWGDbSmallintColumn smallInt_col = null;

    // Written with the fully qualified class name although the type is imported; both refer to the
    // same class.
    smallInt_col = new com.syrerio.twg.engine.TWGDbSmallintColumn(Is_ASF2_Capable , 
             Is_ASF2_Capable);
    column_data.addColumn(smallInt_col);

    smallInt_col = new com.syrerio.twg.engine.TWGDbSmallintColumn(Are_ASF2_Keys_Deployed , 
             Are_ASF2_Keys_Deployed);
    column_data.addColumn(smallInt_col);

    smallInt_col = new com.syrerio.twg.engine.TWGDbSmallintColumn(Is_Remote_Mgmt_Enabled , 
             Is_Remote_Mgmt_Enabled);
    column_data.addColumn(smallInt_col);

    // The key named here must be the same MANAGED_OBJ_ID column added first above.
    TWGDbTableParms parms = new TWGDbTableParms();
    /* set up the key column */
    parms.setKey( MANAGED_OBJ_ID );
    // A unique key allows at most one configuration row per managed object.
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    // Passed to TWGInitTable as the resource bundle name; all three table classes here use the
    // same bundle.
    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

    try 
    {
      TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
    }
    catch (TWGDbRealTableNameNotUniqueException te)
    {
      // Logged at debug level only, so a caller cannot tell from the return whether initialization
      // finished.
      TWGRas.debug(16L,"Table Init failure: "+te.toString());
    }
    catch (TWGDbTokenTableNameNotUniqueException ta)
    {
      TWGRas.debug(16L,"Table Init failure: "+ta.toString());
    }
  }

  /**
   * Returns "1.0" from TABLE_VERSION.
   */
  public String getTableVersion()
  {
    return TABLE_VERSION;
  }

}
