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
 * This class represents the User Details inventory table.
 */
public class User_DetailsTable extends TWGDatabaseTable
{

  /** User Details table name. */
  public static final String TABLE_NAME             =  "UMS_USER";
  
  /** The version of this table. */
  public static final String TABLE_VERSION          = "1.0";

  /**
  * This is an internal sequence number used by the
  * database for this system.
  */
  public static final String MANAGED_OBJ_ID                   = "MANAGED_OBJ_ID";

  /**
  * Primary Owner's name.
  */
  public static final String PrimaryOwnerName      = "PrimaryOwnerName";

  /**
  * Primary Owner's phone number.
  */
  public static final String PrimaryOwnerPhone    = "PrimaryOwnerPhone";

  /**
  * Primary Owner's department
  */
  public static final String PrimaryOwnerDepartment    = "PrimaryOwnerDepartment";

  /**
  * Primary Owner's position
  */
  public static final String PrimaryOwnerPosition    = "PrimaryOwnerPosition";

  /**
   * System location where it resides
   */
  public static final String SystemLocation     = "SystemLocation";
  
  /**
   * Main function to create table.
   * 
   * @exception - TWGDbException thrown if an error occurs creating the
   *                             table.
   */
  public void create() throws TWGDbException
  {
    //---------------------------------------------------------
    //  STEP 1 - Create the TWGDbColumnData object to hold the
    //        objects to be defined.
    //---------------------------------------------------------
    String db             = "TWGSERVER";
    // Real and token names both come from TABLE_NAME, so the table is found under that one name.
    String tableName      = TABLE_NAME;
    String tableTokenName = TABLE_NAME;
    TWGDbColumnData column_data = new TWGDbColumnData();
    TWGDbColumn column = null;
    TWGDbIntegerColumn intColumn = null;
    //---------------------------------------------------------
    //  STEP 2 - Add the columns to the column_data object
    //           using proper Column types.
    //---------------------------------------------------------
    
    intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
    // The internal key column is not offered for filtering.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    // Each owner and location column is a fixed-width char column; values longer than its width
    // (64, or 20 for phone) will not fit.
    column = new TWGDbCharColumn(PrimaryOwnerName, PrimaryOwnerName, 64);
    column_data.addColumn(column);
    
    // The phone number is stored as text, so formatting characters such as spaces and dashes are
    // kept.
    column = new TWGDbCharColumn(PrimaryOwnerPhone, PrimaryOwnerPhone, 20);
    column_data.addColumn(column);
    
    column = new TWGDbCharColumn(PrimaryOwnerDepartment, PrimaryOwnerDepartment, 64);
    column_data.addColumn(column);
    
    column = new TWGDbCharColumn(PrimaryOwnerPosition, PrimaryOwnerPosition, 64);
    column_data.addColumn(column);
    
    column = new TWGDbCharColumn(SystemLocation, SystemLocation, 64);
    column_data.addColumn(column);
    
    //---------------------------------------------------------
    //  STEP 3 - Create the TWGDbTableParms object and give it the info.
    //---------------------------------------------------------
    TWGDbTableParms parms = new TWGDbTableParms();
    // One unique key on the object ID means only one user details row per system.
    parms.setKey("MANAGED_OBJ_ID");
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    //---------------------------------------------------------
    //  STEP 4 - add the table to the system
    //---------------------------------------------------------
    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
    try
    {
      // Only the name clash exceptions are handled here; any other TWGDbException goes to the
      // caller.
      TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
    }
    catch (TWGDbRealTableNameNotUniqueException e)
    {
      // A name clash is logged at debug level and create() returns as if it succeeded.
      TWGRas.debug(16L,
                   (new StringBuffer()).append("Table Init failure: ")
                                       .append(e.toString())
                                       .toString());
    }
    catch (TWGDbTokenTableNameNotUniqueException e)
    {
      TWGRas.debug(16L,
                   (new StringBuffer()).append("Table Init failure: ")
                                       .append(e.toString())
                                       .toString());
    }
  }

  /**
   * Returns the version of this table.
   */
  public String getTableVersion()
  {
     // Raise this version when the columns change.
     return TABLE_VERSION;
  }
}
