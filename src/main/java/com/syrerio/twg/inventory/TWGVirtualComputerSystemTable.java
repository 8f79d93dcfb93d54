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
import com.syrerio.twg.engine.TWGDbVarcharColumn;
import com.syrerio.twg.log.TWGRas;

/**
* This class represents the TWG Virtual Computer System inventory table.
*/
public class TWGVirtualComputerSystemTable extends TWGDatabaseTable
{

  /** Virtual Computer System Table Name. */
  public static final String TABLE_NAME             =  "TWG_VIRT_COMPUTER_SYSTEM";

  /** The version of this table. */
  public static final String TABLE_VERSION          = "1.0";

  /**
  * This is an internal sequence number used by the
  * database for this system.
  */
  public static final String MANAGED_OBJ_ID                   = "MANAGED_OBJ_ID";

  /**
  * Type of Virtual Computer System identifier
  */
  public static final String VIRTUAL_COMPUTER_SYSTEM_TYPE     = "VIRTUAL_COMPUTER_SYSTEM_TYPE";


  /**
  * Virtual Host Unique identifier
  */
  public static final String ID                               = "ID";


  /**
  * Virtual Host privilege level
  */
  public static final String PRIVCLASS                        = "PRIVCLASS";

  /**
  * Memory Addressing type
  */
  public static final String MEMORY_ADDRESSING_TYPE           = "MEMORY_ADDRESSING_TYPE";

  /**
  * Virtual Mode
  */
  public static final String VIRTUAL_MODE                     = "VIRTUAL_MODE";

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
    // Both the real and token names come from TABLE_NAME, so renaming the constant renames the
    // table as well.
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
    // The internal sequence key is not offered as a filter column.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    // Virtual Computer System Type
    column = new TWGDbVarcharColumn(VIRTUAL_COMPUTER_SYSTEM_TYPE, VIRTUAL_COMPUTER_SYSTEM_TYPE,80);
    column_data.addColumn(column);    

    // ID
    column = new TWGDbVarcharColumn(ID, ID, 32);
    column_data.addColumn(column); 
    
    // Privilege Class.
    column = new TWGDbCharColumn(PRIVCLASS, PRIVCLASS, 26);
    column_data.addColumn(column);  
    
    // Memory Addressing Type.
    column = new TWGDbCharColumn(MEMORY_ADDRESSING_TYPE, MEMORY_ADDRESSING_TYPE, 4);
    ((TWGDbCharColumn)column).setMappedColumn(true);
    // Both mapped columns are only 4 characters wide, so any value stored in them must be a short
    // code of at most 4 characters.
    column_data.addColumn(column);
    
    // Virtual Mode Type.
    column = new TWGDbCharColumn(VIRTUAL_MODE, VIRTUAL_MODE, 4);
    ((TWGDbCharColumn)column).setMappedColumn(true);
    column_data.addColumn(column);        
    //---------------------------------------------------------
    //  STEP 3 - Create the TWGDbTableParms object and give it the info.
    //---------------------------------------------------------
    TWGDbTableParms parms = new TWGDbTableParms();
    // With MANAGED_OBJ_ID as the only unique key, each system holds at most one virtual computer
    // system row.
    parms.setKey("MANAGED_OBJ_ID");
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    //---------------------------------------------------------
    //  STEP 4 - add the table to the system
    //---------------------------------------------------------
    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
    try
    {
      TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
    }
    catch (TWGDbRealTableNameNotUniqueException e)
    {
      // Unlike the sibling tables, a name clash here is logged as an error, but create() still
      // returns normally.
      TWGRas.error(16L, "Could not create the table, name not unique.");
    }
    catch (TWGDbTokenTableNameNotUniqueException e)
    {
      TWGRas.error(16L, "Could not create the table, token name not unique.");
    }
  }

  /**
   * Returns the version of this table.
   */
  public String getTableVersion()
  {
     // Raise this version whenever the columns above change.
     return TABLE_VERSION;
  }
}
