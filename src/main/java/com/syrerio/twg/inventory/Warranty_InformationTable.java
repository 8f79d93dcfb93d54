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
 * This class represents the Warranty Table inventory table.
 */
public class Warranty_InformationTable extends TWGDatabaseTable
{

  /** Warranty Table table name. */
  public static final String TABLE_NAME             =  "UMS_WARRANTY";
  
  /** The version of this table. */
  public static final String TABLE_VERSION          = "1.0";

  /**
  * This is an internal sequence number used by the
  * database for this system.
  */
  public static final String MANAGED_OBJ_ID                   = "MANAGED_OBJ_ID";

  /**
  * Duration of Warranty
  */
  public static final String WarrantyDuration      = "WarrantyDuration";

  /**
  * Warranty End Date
  */
  public static final String WarrantyEndDate    = "WarrantyEndDate";

  /**
  * Warranty Cost
  */
  public static final String WarrantyCost    = "WarrantyCost";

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
    // Both table names come from TABLE_NAME, so the table is registered under one name.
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
    // The internal key is kept out of filtering.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    // The duration is stored as a plain integer; its unit is not fixed by this table.
    intColumn = new TWGDbIntegerColumn(WarrantyDuration, WarrantyDuration);
    column_data.addColumn(intColumn);
    
    column = new TWGDbDatetimeColumn(WarrantyEndDate, WarrantyEndDate);
    column_data.addColumn(column);
    
    // The cost is a 20 character char column, not a number, so it cannot be summed or compared
    // numerically in the database.
    column = new TWGDbCharColumn(WarrantyCost, WarrantyCost, 20);
    column_data.addColumn(column);

    //---------------------------------------------------------
    //  STEP 3 - Create the TWGDbTableParms object and give it the info.
    //---------------------------------------------------------
    TWGDbTableParms parms = new TWGDbTableParms();
    // A unique key on the object ID alone gives each system at most one warranty row.
    parms.setKey("MANAGED_OBJ_ID");
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    //---------------------------------------------------------
    //  STEP 4 - add the table to the system
    //---------------------------------------------------------
    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
    try
    {
      // Other database failures reach the caller; only the name clashes below are caught.
      TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
    }
    catch (TWGDbRealTableNameNotUniqueException e)
    {
      // A name clash is logged at debug level and create() returns normally.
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
     // Raise this version whenever the column list changes.
     return TABLE_VERSION;
  }
}
