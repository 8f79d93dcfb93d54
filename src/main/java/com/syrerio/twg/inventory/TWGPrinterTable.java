/*
 * Defines the TWG_PRINTER table for the TWGSERVER database, where each row pairs a managed object
 * id and a printer index with four text fields for port, queue, driver and model. create builds
 * the column list in order, sets a key over the two integer columns, and passes both to the
 * inherited TWGInitTable along with the inventory resource bundle name. If TWGInitTable reports a
 * name clash, create logs it, swallows it and returns normally; any other TWGDbException reaches
 * the caller. getTableVersion reports the version constant.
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
 * This class contains the database column definitions for the TWG_Printer table.
 */


public class TWGPrinterTable extends TWGDatabaseTable {

    //~ Static fields/initializers ---------------------------------------------

    /**
     * The user-readable NLS'd name for the Printer table.
     */
    public static final String TABLE_NAME = "TWG_PRINTER";

    /**
     * The NLS'd column names
     */
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

    public static final String PRINTER_INDEX = "PRINTER_INDEX";

    public static final String PORT = "PORT";

    public static final String QUEUE = "QUEUE";

    public static final String DRIVER = "DRIVER";

    public static final String MODEL = "MODEL";

    /**
     * The NLS'd table version.
     */
    public static final String TABLE_VERSION = "1.0";

    //~ Methods ----------------------------------------------------------------

    /**
     * Create the table column definitions.
     *
     * @exception  TWGDbException  If the database insert of table info fails.
     */

    public void create() throws TWGDbException {

        // These literals repeat the TABLE_NAME value instead of referencing it, so renaming the
        // table means changing both places.
        String db = "TWGSERVER";
        String tableName = "TWG_PRINTER";
        String tableTokenName = "TWG_PRINTER";

        /* -----------------------------------------------------------------
         * Setup column data info
         *
         */

        TWGDbColumnData column_data = new TWGDbColumnData();
        TWGDbColumn column;

        TWGDbIntegerColumn intColumn = 
                new TWGDbIntegerColumn(MANAGED_OBJ_ID, "MANAGED_OBJ_ID");

        // Only the object id column is marked as not a filter column; every other column keeps the
        // column class's own setting.
        intColumn.setFilterColumn(false);
        column_data.addColumn(intColumn);

        intColumn = 
                new TWGDbIntegerColumn(PRINTER_INDEX, PRINTER_INDEX);

        column_data.addColumn(intColumn);

        // The third argument, 40, is the size given to each of the four text columns, which are
        // added in the order port, queue, driver, model.
        column = new TWGDbCharColumn(PORT, PORT, 40);
        column_data.addColumn(column);

        column = new TWGDbCharColumn(QUEUE, QUEUE, 40);
        column_data.addColumn(column);

        column = new TWGDbCharColumn(DRIVER, DRIVER, 40);
        column_data.addColumn(column);

        column = new TWGDbCharColumn(MODEL, MODEL, 40);
        column_data.addColumn(column);

        /* -----------------------------------------------------------------
         * Setup table parms
         *
         */

        TWGDbTableParms parms = new TWGDbTableParms();

        // With the constants above, the key string becomes "MANAGED_OBJ_ID,PRINTER_INDEX", so a
        // printer row is identified by its object id and index together.
        parms.setKey(MANAGED_OBJ_ID + "," + PRINTER_INDEX);
        // The pair is declared unique: for example, object id 7 with indexes 1 and 2 gives two
        // distinct keys, while index 1 twice for that object repeats a key.
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

        /* -----------------------------------------------------------------
         * Create the table.
         *
         */
        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        // Only the two name-not-unique exceptions are caught; each is written to the debug log
        // with its text, and create then returns as if it had finished.
        try {

            TWGInitTable(db, tableTokenName, tableName, 
                                   column_data, parms, tableBundle);

        } catch (TWGDbRealTableNameNotUniqueException e) {

            TWGRas.debug(16L,
           		 "Table Init failure: " + e.toString());

        } catch (TWGDbTokenTableNameNotUniqueException e) {

        	TWGRas.debug(16L,
            		 "Table Init failure: " + e.toString());

        }
    }

    /**
     * Returns the table version.
     */
    public String getTableVersion() {

        // Returns the constant "1.0", which is held apart from the literal table names above.
        return TABLE_VERSION;

    }
}
