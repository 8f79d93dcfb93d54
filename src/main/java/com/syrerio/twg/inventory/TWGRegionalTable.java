/*
 * Defines the TWG_REGIONAL table for the TWGSERVER database, which holds a locale and time zone
 * description keyed only by managed object id, plus constants for the values of the sign and
 * daylight columns. create lists the columns, marks the sign and daylight columns mapped with
 * MINUS and FALSE defaults, sets a unique key on MANAGED_OBJ_ID, and passes everything to the
 * inherited TWGInitTable with the inventory resource bundle. If TWGInitTable reports a name clash,
 * create logs it and swallows it; any other TWGDbException propagates.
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
 * This class contains the database column definitions for the TWG_Regional table.
 */
public class TWGRegionalTable extends TWGDatabaseTable {

    //~ Static fields/initializers ---------------------------------------------

    /**
     * The table names for the database table.
     */
    public static final String TABLE_NAME = "TWG_REGIONAL", SHORT_TABLE_NAME = "TWG_REGIONAL";

    /**
     * The NLS'd column names
     */
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

    public static final String LOCALE = "LOCALE";

    public static final String SECONDS = "SECONDS";

    public static final String PLUSMINUS = "PLUSMINUS";

    public static final String DAYLIGHT = "DAYLIGHT";

    public static final String NAME = "NAME";

    public static final String NAMEDAYLIGHT = "NAMEDAYLIGHT";

    /**
     * The four TIMEZONE constants are values for the PLUSMINUS and DAYLIGHT columns, not column
     * names, even though they are declared among the column names.
     */
    public static final String TIMEZONE_PLUS = "PLUS";

    public static final String TIMEZONE_MINUS = "MINUS";

    public static final String TIMEZONE_DAYLIGHT_TRUE = "TRUE";

    public static final String TIMEZONE_DAYLIGHT_FALSE = "FALSE";

    /**
     * The NLS'd table version.
     */
    public static final String TABLE_VERSION = "1.0";

    //~ Methods ----------------------------------------------------------------

    /**
     * Create the table column definitions.
     *
     * @throws TWGDbException If the database insert of table info fails.
     */
    public void create() throws TWGDbException {

        // These literals repeat the TABLE_NAME and SHORT_TABLE_NAME value instead of referencing
        // it, so renaming the table means changing both places.
        String db = "TWGSERVER";
        String tableName = "TWG_REGIONAL";
        String tableTokenName = "TWG_REGIONAL";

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
        
        column = new TWGDbCharColumn(LOCALE, LOCALE, 40); 
        column_data.addColumn(column);
        
        // SECONDS is the only integer column besides the object id, and it has no default.
        intColumn = new TWGDbIntegerColumn(SECONDS, SECONDS);
        column_data.addColumn(intColumn);
        
	// Both the sign column and the daylight column are size 20 and mapped; the sign defaults to
	// "MINUS" and, below, the daylight column defaults to "FALSE".
	column = new TWGDbCharColumn(PLUSMINUS, PLUSMINUS, 20);
	column.setDefaultValue(TIMEZONE_MINUS);
	((TWGDbCharColumn) column).setMappedColumn(true);
	column_data.addColumn(column);
	
	column = new TWGDbCharColumn(DAYLIGHT, DAYLIGHT, 20);
	column.setDefaultValue(TIMEZONE_DAYLIGHT_FALSE);
	((TWGDbCharColumn) column).setMappedColumn(true);
	column_data.addColumn(column);
	
	// The two name columns are plain size 40 text columns with no default and no mapping, the same
	// as LOCALE.
	column = new TWGDbCharColumn(NAME, NAME, 40); 
	column_data.addColumn(column);
	
	column = new TWGDbCharColumn(NAMEDAYLIGHT, NAMEDAYLIGHT, 40); 
        column_data.addColumn(column);

        /* -----------------------------------------------------------------
         * Setup table parms
         *
         */

        TWGDbTableParms parms = new TWGDbTableParms();

        // Unlike the printer and processor tables, the key is MANAGED_OBJ_ID alone, declared
        // unique, so at most one regional row is keyed to each object id.
        parms.setKey(MANAGED_OBJ_ID);
        parms.setKeyUnique(true);
        parms.setGraphicName("com/syrerio/twg/inventory/images/database_group_s.gif");

        /* -----------------------------------------------------------------
         * Create the table.
         *
         */
        String tableBundle = "com.syrerio.twg.inventory.TWGInvTableResources";

        // Only the two name-not-unique exceptions are caught and sent to the debug log with their
        // text; create then returns normally.
        try {
            TWGInitTable(db, tableTokenName, tableName, 
                                   column_data, parms, tableBundle);
        }
        catch (TWGDbRealTableNameNotUniqueException e1) {
        	TWGRas.debug(16L,
          		 "Table Init failure: " + e1.toString());
        }
        catch (TWGDbTokenTableNameNotUniqueException e1) {
        	TWGRas.debug(16L,
           		 "Table Init failure: " + e1.toString());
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
