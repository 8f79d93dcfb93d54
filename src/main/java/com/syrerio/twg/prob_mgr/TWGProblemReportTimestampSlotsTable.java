package com.syrerio.twg.prob_mgr;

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

import java.util.Locale;
import java.util.MissingResourceException;

/////////////////////////////////////////////////////////////////////
///
///
/// This class is used to represent persistent timestamp slots 
/// to the TWG Problem Management database.
///
/////////////////////////////////////////////////////////////////////

public class TWGProblemReportTimestampSlotsTable extends TWGDatabaseTable {

    /** The table name */
    public final static String TABLE_NAME = "TWG_PROB_TS_SLOTS";
    public final static String SHORT_TABLE_NAME = "TWG_PROB_TS_SLOTS";

    /** Column names */
    public final static String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
    public final static String PROB_RPT_ID = "PROB_RPT_ID";
    public final static String PROB_SLOT_ID = "PROB_SLOT_ID";
    public final static String PROB_SLOT_VAL = "PROB_SLOT_VAL";

    public final static String TABLE_VERSION = "1.0";

    /** Defines the columns and registers the table, retrying with a numbered name if it is taken. */
    public void create() throws TWGDbException
    {
        String db = "TWGSERVER";
        String tname = TABLE_NAME;
        String ttname = TABLE_NAME;
        TWGDbColumnData column_data = new TWGDbColumnData();
        TWGDbColumn column;
        TWGDbIntegerColumn int_col;

        // Filtering is turned off for the managed object column only; the other columns keep their
        // defaults.
        int_col = new TWGDbIntegerColumn(MANAGED_OBJ_ID,
                                         MANAGED_OBJ_ID);
        int_col.setFilterColumn(false);
        column_data.addColumn(int_col);

        column = new TWGDbCharColumn(PROB_RPT_ID,
                                     PROB_RPT_ID,
                                     254);
        column_data.addColumn(column);

        column = new TWGDbCharColumn(PROB_SLOT_ID,
                                     PROB_SLOT_ID,
                                     64);
        column_data.addColumn(column);

        column = new TWGDbDatetimeColumn(PROB_SLOT_VAL,
                                         PROB_SLOT_VAL);
        column_data.addColumn(column);

        TWGDbTableParms table_parms = new TWGDbTableParms();
        // The key is the report id plus slot id pair, so each report holds at most one value per
        // slot; the managed object id is not part of it.
        table_parms.setKey(PROB_RPT_ID+","+PROB_SLOT_ID);
        table_parms.setKeyUnique(true);
        table_parms.setGraphicName("/com/syrerio/twg/prob_mgr/images/prbm16.gif");

        String nlsBundleString = "com.syrerio.twg.prob_mgr.ProbMgrNLS";

        // A name clash on either the real or the token name retries with a numbered suffix on
        // both, e.g. TWG_PROB_TS_SLOTS1, then TWG_PROB_TS_SLOTS2, always built from the original
        // names rather than the last attempt.
        int instance_number = 1;
        String orig_tname = tname;
        String orig_ttname = ttname;
        boolean done = false;
        // The loop ends only when TWGInitTable returns; any other TWGDbException leaves create()
        // at once, and a clash that never clears keeps it retrying.
        while (!done)
        {
            try
            {
                // The short name stays fixed at TWG_PROB_TS_SLOTS on every attempt, even when the
                // real and token names carry a suffix.
                setShortTableName(SHORT_TABLE_NAME);
                TWGInitTable(db,ttname,tname,
                             column_data,table_parms,nlsBundleString);
                done = true;
            }
            catch (TWGDbRealTableNameNotUniqueException e)
            {
                tname = orig_tname + instance_number;
                ttname = orig_ttname + instance_number;
                instance_number++;
            }
            catch (TWGDbTokenTableNameNotUniqueException e)
            {
                tname = orig_tname + instance_number;
                ttname = orig_ttname + instance_number;
                instance_number++;
            }
        }
    }

    /** Return the table version string */
    public String getTableVersion()
    {
        return TABLE_VERSION;
    }
    
    //**************************************************
    //** BEGIN NLS CODE **
    //**************************************************
    /**
     * The list of ids to nls key values
     */
    private static String id_to_nls[] =
    {
        "TableName.TWGProblemReportTimestampSlotsTable","ProblemTimestampSlotTableHeader", // 000

        "ColumnName.TWGProblemReportTimestampSlotsTable.MANAGED_OBJ_ID","ProbSystem", // 001
        "ColumnName.TWGProblemReportTimestampSlotsTable.PROB_RPT_ID","ProblemID", // 002
        "ColumnName.TWGProblemReportTimestampSlotsTable.PROB_SLOT_ID","UpdateSlotIDFieldLabel", // 003
        "ColumnName.TWGProblemReportTimestampSlotsTable.PROB_SLOT_VAL","UpdateSlotValueFieldLabel", // 004
    };

    /**
     * <!-- Begin-comment -->
     * Return a string for the given bundleString.
     *
     * @param   bundleString String The key to use as a lookup into the resource bundle.
     * @param   loc          Locale The desired Locale for accessing the resource bundle.
     * @return  The string.
     * @throws  MissingResourceException If the resource bundle is not found, or no key was
     *          found.
     * <!-- End-comment -->
     *****************************************************************************
     **/
    public String getBundleString(String bundleString,
                                  Locale loc) throws MissingResourceException
    {
        boolean done = false;

        // Steps by two to visit only the internal keys; the first match wins.
        for (int i=0;!done && i<id_to_nls.length;i+=2)
        {
            if (id_to_nls[i].equals(bundleString))
            {
                bundleString = id_to_nls[i+1];
                done = true;
            }
        }

        // A key not found in the table is passed on unchanged, so plain bundle keys still resolve.
        return(super.getBundleString(bundleString,loc));
    }
    //**************************************************
    //** END NLS CODE **
    //**************************************************
}
