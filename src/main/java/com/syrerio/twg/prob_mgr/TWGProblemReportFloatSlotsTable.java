package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbDoubleColumn;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class encapsulates the TWG problem report float slots database table.
 */
public class TWGProblemReportFloatSlotsTable extends TWGDatabaseTable
{

    /**
     * Constant table name used to get database table object 
     * from connection to create/drop/query table.
     */
    public static final String TABLE_NAME = "TWG_PROB_FLTSLOTS";

    /**
     * Constant short table name used to get database table object 
     * from connection to create/drop/query table.
     */
    public static final String SHORT_TABLE_NAME = "TWG_PROB_FLTSLOTS";

    /**
     * Constant column name for the column of this table storing the 
     * managed object ID.
     */
    public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";

    /**
     * Constant column name for the column of this table storing the problem ID.
     */
    public static final String PROB_RPT_ID = "PROB_RPT_ID";

    /**
     * Constant column name for the column of this table storing the slot ID.
     */
    public static final String PROB_SLOT_ID = "PROB_SLOT_ID";

    /**
     * Constant column name for the column of this table storing 
     * the floating point slot value.
     */
    public static final String PROB_SLOT_VAL = "PROB_SLOT_VAL";

    /**
     * Constant defining table version so we can know 
     * if and when to update table schema.
     */
    public static final String TABLE_VERSION = "1.0";



    /**
     * Allows this class to create a TWG problem report 
     * float slot table in the database. 
     * @throws TWGDbException 
     */
    public void create()
            throws TWGDbException
    {

        // Every table this class creates lives in the database registered under this logical name.
        String DBName = "TWGSERVER";

        String tableName = TABLE_NAME;
        String tableTokenName = TABLE_NAME;

        String shortTableName = SHORT_TABLE_NAME;

        TWGDbColumnData column_data   = new TWGDbColumnData();

        // MANAGED_OBJ_ID is excluded as a filter column, so it is not offered when filtering rows
        // of this table.
        TWGDbColumn column = new TWGDbIntegerColumn(MANAGED_OBJ_ID, 
                                                   MANAGED_OBJ_ID);
        ((TWGDbIntegerColumn) column).setFilterColumn(false);
        column_data.addColumn(column);

        // The problem ID column holds up to 254 characters and the slot ID column up to 64. A
        // longer ID will not fit its column.
        column = new TWGDbCharColumn(PROB_RPT_ID, PROB_RPT_ID, 254);
        column_data.addColumn(column);

        column = new TWGDbCharColumn(PROB_SLOT_ID, PROB_SLOT_ID, 64);
        column_data.addColumn(column);

        // The value is a double column. Integer slot values go to the integer slots table, which
        // has the same layout.
        column = new TWGDbDoubleColumn(PROB_SLOT_VAL, PROB_SLOT_VAL);
        column_data.addColumn(column);

        TWGDbTableParms parms = new TWGDbTableParms();

        // The key pairs problem ID with slot ID and is marked unique, so one report can hold each
        // slot ID only once. MANAGED_OBJ_ID is not part of the key, so the same problem ID under
        // two managed objects would collide.
        parms.setKey(PROB_RPT_ID + "," + PROB_SLOT_ID);
        parms.setKeyUnique(true);
        parms.setGraphicName("/com/syrerio/twg/prob_mgr/images/prbm16.gif");

        String resourceBundle = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

        // The suffix starts at 1. The first retry therefore tries TWG_PROB_FLTSLOTS1, then
        // TWG_PROB_FLTSLOTS2, and so on.
        int tableNumber = 1;

        // The base names are kept so each retry appends one suffix to them. Appending to the last
        // tried name would instead build names like TWG_PROB_FLTSLOTS12.
        String saveTableName = tableName;
        String saveTableTokenName = tableTokenName;
        boolean tableNegotiationComplete = false;

        // retry with a numeric suffix until the table names are unique
        while (!tableNegotiationComplete)
        {
            // Only the two name-not-unique exceptions are caught, and each one leads to another
            // try. Any other TWGDbException ends the method. The loop has no retry limit.
            try
            {
                // The short name is set again on every pass but never gets a suffix. Only the real
                // and token names change between tries.
                setShortTableName(shortTableName);
                TWGInitTable(DBName, tableTokenName, tableName, column_data,
                             parms, resourceBundle);
                tableNegotiationComplete = true;
            }
            catch (TWGDbRealTableNameNotUniqueException realTableNameNotUnique)
            {
                tableName = saveTableName + tableNumber;
                tableTokenName = saveTableTokenName + tableNumber;
                ++tableNumber;
            }
            catch (TWGDbTokenTableNameNotUniqueException tokenTableNameNotUnique)
            {
                tableName = saveTableName + tableNumber;
                tableTokenName = saveTableTokenName + tableNumber;
                ++tableNumber;
            }
        }
    }

    /**
     * Tell table version.
     * @return the table version.
     */
    public String getTableVersion()
    {
        return (TABLE_VERSION);
    }

    /**
     * Used to map column names and table names to different strings.
     */
    private static String [] id_to_nls =
    {
        "TableName.TWGProblemReportFloatSlotsTable",
        "ProblemFloatSlotTableHeader",
        "ColumnName.TWGProblemReportFloatSlotsTable.MANAGED_OBJ_ID",
        "ProbSystem",
        "ColumnName.TWGProblemReportFloatSlotsTable.PROB_RPT_ID",
        "ProblemID",
        "ColumnName.TWGProblemReportFloatSlotsTable.PROB_SLOT_ID",
        "UpdateSlotIDFieldLabel",
        "ColumnName.TWGProblemReportFloatSlotsTable.PROB_SLOT_VAL",
        "UpdateSlotValueFieldLabel"
    };


    /**
     * Get localized resoureces for this table.
     * @param Id   bundle resource ID to get
     * @param lang locale resources to get.
     */
    public String getBundleString(String Id, Locale lang)
            throws MissingResourceException
    {
        boolean found_flag = false;
        // The array holds pairs: even indexes are incoming IDs and the odd index after each is the
        // bundle key to use. The array must therefore have an even length.
        for (int i = 0; ((!found_flag) && (i < id_to_nls.length)); i = i + 2)
        {
            if (id_to_nls[i].equals(Id))
            {
                Id = id_to_nls[i + 1];
                found_flag = true;
            }
        }
        // An ID with no match in the table is passed to the superclass unchanged. A
        // MissingResourceException from the superclass is not caught here.
        return (super.getBundleString(Id, lang));
    }

}
