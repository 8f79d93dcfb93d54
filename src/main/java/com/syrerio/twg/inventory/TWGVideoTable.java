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
 * This class is used to establish the TWG_VIDEO table
 */
public class TWGVideoTable extends TWGDatabaseTable
{
  /**
   * The table name.
   */
  public static final String TABLE_NAME          =  "TWG_VIDEO";

  /**
   * This is an internal sequence number used by the database for this system.
   */
  public static final String MANAGED_OBJ_ID      =  "MANAGED_OBJ_ID";

  /**
   * Video Index number.
   */
  public static final String VIDEO_INDEX          =  "VIDEO_INDEX";

  /**
   * Video Adapter type.
   */
  public static final String VIDEO_ADAPTER      =  "VIDEO_ADAPTER";

  /**
   * Video type.
   * Valid strings are "CGA", "EGA", "VGA", "SVGA", "MDA", "HGC", "MCGA", "8514A", "XGA", "LINEARFRAME", "PC98", else "UNKNOWN".
   */
  public static final String VIDEO_TYPE         =  "VIDEO_TYPE";

  /**
   * Video memory in KB.
   */
  public static final String VIDEO_MEMORY_KB     =  "VIDEO_MEMORY_KB";

  /**
   * Current # of colors.
   */
  public static final String COLORS              =  "COLORS";

  /**
   * Horizontal Resolution.
   */
  public static final String HORIZONTAL_RES      =  "HORIZONTAL_RES";

  /**
   * Vertical Resolution.
   */
  public static final String VERTICAL_RES        =  "VERTICAL_RES";
    
  /**
   * Video BIOS Version.
   */
  public static final String VIDEO_BIOS_VERSION  =  "VIDEO_BIOS_VERSION";

  /**
   * Video BIOS Date.
   */
  public static final String VIDEO_BIOS_DATE    =  "VIDEO_BIOS_DATE";

  /**
   * Video chip type.
   */
  public static final String VIDEO_CHIP_TYPE    =  "VIDEO_CHIP_TYPE";

  /**
   * Video DAC type.
   */
  public static final String VIDEO_DAC_TYPE     =  "VIDEO_DAC_TYPE";
    
  // VIDEO TYPE STRINGS DEFINED HERE.
  public static final String VIDEO_TYPE_OTHER       =  "OTHER";
  /**
   * Values written to VIDEO_TYPE must fit its 40 character width; all the strings below do.
   */
  public static final String VIDEO_TYPE_UNKNOWN      =  "UNKNOWN";
  public static final String VIDEO_TYPE_CGA        =  "CGA";
  public static final String VIDEO_TYPE_EGA        =  "EGA";
  public static final String VIDEO_TYPE_VGA        =  "VGA";
  public static final String VIDEO_TYPE_SVGA       =  "SVGA";
  public static final String VIDEO_TYPE_MDA        =  "MDA";
  public static final String VIDEO_TYPE_HGC        =  "HGC";
  public static final String VIDEO_TYPE_MCGA       =  "MCGA";
  public static final String VIDEO_TYPE_8514A      =  "8514A";
  public static final String VIDEO_TYPE_XGA        =  "XGA";
  public static final String VIDEO_TYPE_LINEARFRAME =  "LINEARFRAME"; 
  public static final String VIDEO_TYPE_PC98        =  "PC98";
   
  
  /**
   * The version of this table.
   */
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
    // These literals must stay equal to TABLE_NAME, since other code finds the table by that
    // constant.
    String tableName = "TWG_VIDEO";
    String tableTokenName = "TWG_VIDEO";
    TWGDbColumnData column_data = new TWGDbColumnData();
    TWGDbColumn column = null;
    TWGDbIntegerColumn intColumn = null;
    //---------------------------------------------------------
    //  STEP 2 - Add the columns to the column_data
    //           using proper Column types.
    //---------------------------------------------------------
    
    // MANAGED_OBJ_ID.
    intColumn = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);      
    // The key column is not offered as a filter, because it holds an internal sequence number.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    // Video Index.
    intColumn = new TWGDbIntegerColumn(VIDEO_INDEX, VIDEO_INDEX);
    column_data.addColumn(intColumn);

    // Video Type.
    column = new TWGDbCharColumn(VIDEO_TYPE, VIDEO_TYPE, 40);
    // A new row with no video type stored gets VIDEO_TYPE_UNKNOWN, so the column has a value even
    // when the type could not be found.
    column.setDefaultValue(VIDEO_TYPE_UNKNOWN);
    ((TWGDbCharColumn)column).setMappedColumn(true);
    column_data.addColumn(column);    

    // Video Adapter
    column = new TWGDbCharColumn(VIDEO_ADAPTER, VIDEO_ADAPTER, 40);
    column_data.addColumn(column);    

    // Memory
    intColumn = new TWGDbIntegerColumn(VIDEO_MEMORY_KB, VIDEO_MEMORY_KB);      
    column_data.addColumn(intColumn);

    // Colors
    intColumn = new TWGDbIntegerColumn(COLORS, COLORS);      
    column_data.addColumn(intColumn);

    // Horizontal Resolution
    intColumn = new TWGDbIntegerColumn(HORIZONTAL_RES, HORIZONTAL_RES);      
    column_data.addColumn(intColumn);    

    // Vertical Resolution
    intColumn = new TWGDbIntegerColumn(VERTICAL_RES, VERTICAL_RES);      
    column_data.addColumn(intColumn);

    // Video BIOS Version
    column = new TWGDbCharColumn(VIDEO_BIOS_VERSION, VIDEO_BIOS_VERSION, 64);
    column_data.addColumn(column);

    // Video BIOS Date
    column = new TWGDbCharColumn(VIDEO_BIOS_DATE, VIDEO_BIOS_DATE, 32);
    column_data.addColumn(column);

    // Video Chip Type
    column = new TWGDbCharColumn(VIDEO_CHIP_TYPE, VIDEO_CHIP_TYPE, 64);
    column_data.addColumn(column);    

    // Video DAC Type
    column = new TWGDbCharColumn(VIDEO_DAC_TYPE, VIDEO_DAC_TYPE, 64);
    column_data.addColumn(column);        

    
    //---------------------------------------------------------
    //  STEP 3 - Create the TWGDbTableParms object and give it the info.
    //---------------------------------------------------------
    TWGDbTableParms parms = new TWGDbTableParms();
    // The key is the pair of object ID and index, so one system may hold several video rows as
    // long as each has a distinct VIDEO_INDEX; a repeated pair breaks the unique key.
    parms.setKey("MANAGED_OBJ_ID,VIDEO_INDEX");
    parms.setKeyUnique(true);
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

    //---------------------------------------------------------
    //  STEP 4 - add the table to the system
    //---------------------------------------------------------
    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";
    try
    {
      // Name clash exceptions are only logged, and any other TWGDbException goes to the caller.
      TWGInitTable(db, tableTokenName, tableName, column_data, parms, tableBundle);
    }
    catch (TWGDbRealTableNameNotUniqueException e)
    {
      // A name clash does not stop create(); it returns normally after the debug entry.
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
     // Raise this version when the column layout changes so the stored table can be seen as out of
     // date.
     return TABLE_VERSION;
  }
}
