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

/**
 * This class is used to establish the UnixSystemParams tables.
 */
public class TWGUnixSystemParamsTable extends TWGDatabaseTable
{
  /** Unix store table */
  public static final String TABLE_NAME			=	"TWG_UNIX_PARAMS";

  /** This is an internal sequence number used by the database for this system. */
  public static final String MANAGED_OBJ_ID	=	"MANAGED_OBJ_ID";
	
  /** Reboot Time */
  public static final String BOOTTIME	    	=	"BOOTTIME";

  /** UpTime */
  public static final String UPTIME	    	=	"UPTIME";

  /** Curent RunLevel */
  public static final String RUNLEVEL	    	=	"RUNLEVEL";
  
  /**
   * Hostname.
   * Note:  This might not be the System name, but rather just the hostname.
   */
  public static final String HOSTNAME         =  "HOSTNAME";

  

  /** The version of this table. */
  public static final String TABLE_VERSION    =  "1.0";

  
  
  /**
   * Main function to create this table.
   * <p>
   * When creating a new table, the following steps need to be performed:
   * <ul>
   * <li>Create a TWGDbColumnData object and add the defined columns to it.</li>
   * <li>Create a TWGDbTableParms object and give it the info.
   * <p>
   *     <ul>
   *        <li> The key(s) for the table.</li>
   *        <li> The graphic name used for the table in the navigation tree.</li>
   *     </ul>
   *   </p>
   * </li>
   * <li>Call super.TWGInitTable().</li>
   * 
   * @exception TWGDbException - thrown if table was unable to be created.
   */
  public void create() throws TWGDbException
  {
    //---------------------------------------------------------
    //  STEP 1 - Create a TWGDbColumnData object to hold the
    //        objects to be defined.
    //---------------------------------------------------------
    String db = "TWGSERVER";
    // The real and token table names repeat the TABLE_NAME value as literals, so a change to one
    // must be copied to the other two or lookups by TABLE_NAME will miss this table.
    String tableName = "TWG_UNIX_PARAMS";
    String tableTokenName = "TWG_UNIX_PARAMS";
    TWGDbColumnData column_data = new TWGDbColumnData();
    TWGDbColumn column = null;
    TWGDbIntegerColumn intColumn = null;
    //---------------------------------------------------------
    //  STEP 2 - Add the columns to the column_data
    //           using proper Column types.
    //---------------------------------------------------------
    
    intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);      
    // The key column is kept out of filtering, since it only holds an internal sequence number and
    // not a value a user would select on.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    // Reboot
    column = new TWGDbDatetimeColumn(BOOTTIME, BOOTTIME);
    column_data.addColumn(column);

    // UpTime
    intColumn = new TWGDbIntegerColumn(UPTIME, UPTIME);      
    column_data.addColumn(intColumn);
    
    // Run Level 
    intColumn = new TWGDbIntegerColumn(RUNLEVEL, RUNLEVEL);      
    column_data.addColumn(intColumn);
    
    // Hostname
    column = new TWGDbCharColumn(HOSTNAME, HOSTNAME, 255);
    column_data.addColumn(column);
    
    //---------------------------------------------------------
    //  STEP 3 - Create the TWGDbTableParms object and give it the info.
    //---------------------------------------------------------
    TWGDbTableParms parms = new TWGDbTableParms();
    // The key names MANAGED_OBJ_ID and is set unique, so each managed object can hold only one row
    // of these parameters.
    parms.setKey("MANAGED_OBJ_ID");
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    //---------------------------------------------------------
    //  STEP 4 - add the table to the system
    //---------------------------------------------------------
    String tableBundle = "com.syrerio.twg.inventory.TWGInvTicResources";
    try
    {
      // Only the two name clash exceptions are caught and logged; any other TWGDbException passes
      // on to the caller of create().
      TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
    }
    catch (TWGDbRealTableNameNotUniqueException e)
    {
      // A name clash is logged at debug level and create() returns normally, so the caller cannot
      // tell from this method that the table was not set up.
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
     // Callers compare this value to see whether the stored table layout matches; it must be
     // raised whenever a column is added, removed or resized.
     return TABLE_VERSION;
  }
}
