package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbCharColumn;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbColumnData;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGDbIntegerColumn;
import com.syrerio.twg.engine.TWGDbRealTableNameNotUniqueException;
import com.syrerio.twg.engine.TWGDbTableParms;
import com.syrerio.twg.engine.TWGDbTokenTableNameNotUniqueException;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * This class encapsulates the TWG problem report integer slots database table.
 */
public class TWGProblemReportIntSlotsTable extends TWGDatabaseTable
{

    /**
     * Constant table name used to get database table object 
     * from connection to create/drop/query table.
     */
    public static final String TABLE_NAME = "TWG_PROB_INTSLOTS";

    /**
     * Constant short table name used to get database table object 
     * from connection to create/drop/query table.
     */
    public static final String SHORT_TABLE_NAME = "TWG_PROB_INTSLOTS";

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
     * the integer slot value.
     */
    public static final String PROB_SLOT_VAL = "PROB_SLOT_VAL";

    /**
     * Constant defining table version so we can know 
     * if and when to update table schema.
     */
    public static final String TABLE_VERSION = "1.0";



    /**
     * Allows this class to create a TWG problem report 
     * integer slot table in the database. 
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

        // The value is an integer column. Floating point slot values go to the float slots table,
        // which has the same layout.
        column = new TWGDbIntegerColumn(PROB_SLOT_VAL, PROB_SLOT_VAL);
        column_data.addColumn(column);

        TWGDbTableParms parms = new TWGDbTableParms();

        // The key pairs problem ID with slot ID and is marked unique, so one report can hold each
        // slot ID only once.
        parms.setKey(PROB_RPT_ID + "," + PROB_SLOT_ID);
        parms.setKeyUnique(true);
        parms.setGraphicName("/com/syrerio/twg/prob_mgr/images/prbm16.gif");

        String resourceBundle = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

        // The suffix starts at 1. The first retry therefore tries TWG_PROB_INTSLOTS1, then
        // TWG_PROB_INTSLOTS2, and so on.
        int tableNumber = 1;

        // The base names are kept so each retry appends one suffix to the original name. Appending
        // to the last tried name would stack suffixes.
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
                // The short name is set again on every pass but never gets a suffix.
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
        "TableName.TWGProblemReportIntSlotsTable",
        "ProblemIntSlotTableHeader",
        "ColumnName.TWGProblemReportIntSlotsTable.MANAGED_OBJ_ID",
        "ProbSystem",
        "ColumnName.TWGProblemReportIntSlotsTable.PROB_RPT_ID",
        "ProblemID",
        "ColumnName.TWGProblemReportIntSlotsTable.PROB_SLOT_ID",
        "UpdateSlotIDFieldLabel",
        "ColumnName.TWGProblemReportIntSlotsTable.PROB_SLOT_VAL",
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
        // An ID with no match in the table is passed to the superclass unchanged.
        return (super.getBundleString(Id, lang));
    }

}
