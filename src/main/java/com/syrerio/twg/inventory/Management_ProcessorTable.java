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

 * This class encapsulates  the processor management table.

 *

 */

public class Management_ProcessorTable extends TWGDatabaseTable {

  public final static String TABLE_NAME = "MP_VPD";

  public final static String TABLE_VERSION = "1.0"; 





  // these define various columns in the table.

  public final static String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

  public final static String NODE           = "NODE";

  public final static String DEVICE_TYPE    = "DEVICE_TYPE";

  public final static String BUILD_ID       = "BUILD_ID";

  public final static String REVISION       = "REVISION";

  public final static String FILENAME       = "FILENAME";

  public final static String RELEASE_DATE   = "RELEASE_DATE";

  public final static String VPD_TYPE       = "VPD_TYPE";

  public final static String UNIQUE_ID       = "UNIQUE_ID";







  /**

   * This method is called to create the database table.

   *

   * Process.

   * <ul>

   * <li>Create a TWGDbColumnData object for the column data.

   * <li>Create a TWGDbTableParms object for the table keys and the graphic.

   * <li>Invoke the TWGInitTable() method of the super class (TWGDatabaseTable).

   * <li>Log any table name conflicts.

   * </ul>

   */

  public void create() throws TWGDbException { 				// constants that are used to build the table.

    // The table name and token name are written out here and match TABLE_NAME.
    String db = "TWGSERVER";

    String tableName = "MP_VPD";

    String tableTokenName = "MP_VPD";



    // Define the table and fill it with columns defined above.

    TWGDbColumnData column_data = new TWGDbColumnData();



    TWGDbIntegerColumn intColumn       = new TWGDbIntegerColumn(MANAGED_OBJ_ID, MANAGED_OBJ_ID);
    // The object ID column is kept out of filtering; the others keep the default.
    intColumn.setFilterColumn(false);
    column_data.addColumn(intColumn);

    intColumn       = new TWGDbIntegerColumn(NODE, NODE);

    column_data.addColumn(intColumn);



    // Each character column holds at most 32 characters.
    TWGDbColumn column = new TWGDbCharColumn(DEVICE_TYPE, DEVICE_TYPE, 32);

    column_data.addColumn(column);



    column = new TWGDbCharColumn(BUILD_ID, BUILD_ID, 32);

    column_data.addColumn(column);

    

    column = new TWGDbCharColumn(REVISION, REVISION, 32);

    column_data.addColumn(column);

    

    column = new TWGDbCharColumn(FILENAME, FILENAME, 32);

    column_data.addColumn(column);

    

    column = new TWGDbCharColumn(RELEASE_DATE, RELEASE_DATE, 32);

    column_data.addColumn(column);



    column = new TWGDbCharColumn(VPD_TYPE, VPD_TYPE, 32);

    column_data.addColumn(column);

    

    column               = new TWGDbIntegerColumn(UNIQUE_ID, UNIQUE_ID);

    column_data.addColumn(column);





    //

    // Define and fill a TWGDbTableParms object to contain the rest of

    // the table definition data such as key columns and graphic.

    TWGDbTableParms parms = new TWGDbTableParms();

    // A row is identified by object, node, device type and unique ID together, so two rows
    // differing only in another column collide.
    parms.setKey(MANAGED_OBJ_ID+","+NODE+","+DEVICE_TYPE+","+UNIQUE_ID);
    
    parms.setKeyUnique(true);



    // Graphic for the table
    parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif"); 



    

    // The bundle that supplies the table's display text.
    String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

    

    try {

      TWGInitTable(db, tableTokenName, tableName, column_data, parms,

		   tableBundle);

    } catch (TWGDbRealTableNameNotUniqueException e) {

      // A name clash is only logged; create returns normally, and other database errors still
      // propagate.
      TWGRas.debug(16L, "Table Init failure: "

		   + e.toString());

    } catch (TWGDbTokenTableNameNotUniqueException e) {
      TWGRas.debug(16L, "Table Init failure: "
		   + e.toString());
    }
  } // end method create



  /**
   * This method returns the table version.
   * 
   * @return the table version.
   */
  public String getTableVersion() {

    return TABLE_VERSION;

  } // end method getTableVersion()

} // end class Management_ProcessorTable
