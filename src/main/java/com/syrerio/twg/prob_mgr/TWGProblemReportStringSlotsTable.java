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
 * 
 * This class represents the database table which stores
 * optional text values associated with a problem record.
 * 
 */
public class TWGProblemReportStringSlotsTable extends TWGDatabaseTable {
	  /*
	   * TABLE_NAME
	   *
	   * This is the table name that will appear in 
	   * queries done to the database.
	   */
	  public static final String TABLE_NAME = "TWG_PROB_STRSLOTS";
	  /**
	   * Kept identical to TABLE_NAME. create() passes this unsuffixed value on every attempt, even
	   * after a suffix has been added.
	   */
	  public static final String SHORT_TABLE_NAME = "TWG_PROB_STRSLOTS";
	  /*
	   * This is the table column name that will be stored in the
	   * database. This column corresponds to the problem ID associated with
	   * each slot in this table.
	   * Column type is INTEGER 
	   */
	  public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	  /*
	   * This is the table column name that will be stored in the
	   * database. This column corresponds to the problem report ID associated with
	   * each slot in this table.
	   * Column type is VARCHAR
	   */
	  public static final String PROB_RPT_ID = "PROB_RPT_ID";
	  /*
	   * This is the table column name that will be stored in the
	   * database. This column corresponds to the Slot Id associated with
	   * the slot.
	   * Column type is VARCHAR 
	   */
	  public static final String PROB_SLOT_ID = "PROB_SLOT_ID";
	  /*
	   * This is the table column name that will be stored in the
	   * database. This column corresponds to the string slot value
	   * associated with the slot.
	   * Column type is VARCHAR 
	   */
	  public static final String PROB_SLOT_VAL = "PROB_SLOT_VAL";
	  /*
	   * The TABLE_VERSION attribute represents the version of the table. 
	   * Whenever the structure, name or mapping of the table changes then 
	   * this TABLE_VERSION string should be changed.
	   */
	  public static final String TABLE_VERSION = "1.0";
	  
    /**
     * create new structure of the String Slot table. 
     * This method is invoked to create the table structure 
     * in the database if it is not already existing.
     * 
     * @exception TWGDbException
     * 
     */
    public void create() throws TWGDbException {
        // Like the other problem tables, this one lives in the TWGSERVER database and starts with
        // the same value for its real and token names.
        String db = "TWGSERVER";
        String tableName = TWGProblemReportStringSlotsTable.TABLE_NAME;
        String tableTokenName = TWGProblemReportStringSlotsTable.TABLE_NAME;

        TWGDbColumnData column_data = new TWGDbColumnData();

        // MANAGED_OBJ_ID has filtering turned off and is not part of the unique key.
        TWGDbColumn column = new TWGDbIntegerColumn(
                TWGProblemReportStringSlotsTable.MANAGED_OBJ_ID, 
                TWGProblemReportStringSlotsTable.MANAGED_OBJ_ID);
        ((TWGDbIntegerColumn) column).setFilterColumn(false);
        column_data.addColumn (column);

        // Same width as PROB_RPT_ID in the problem report table, so that report IDs fit here.
        column = new TWGDbCharColumn (
                TWGProblemReportStringSlotsTable.PROB_RPT_ID,
                TWGProblemReportStringSlotsTable.PROB_RPT_ID, 254);
        column_data.addColumn(column);

        // Slot IDs are limited to 64 characters.
        column = new TWGDbCharColumn(
                TWGProblemReportStringSlotsTable.PROB_SLOT_ID,
                TWGProblemReportStringSlotsTable.PROB_SLOT_ID, 64);
        column_data.addColumn(column);

        // Slot values are limited to 254 characters.
        column = new TWGDbCharColumn(
                TWGProblemReportStringSlotsTable.PROB_SLOT_VAL,
                TWGProblemReportStringSlotsTable.PROB_SLOT_VAL, 254);
        column_data.addColumn(column);

        TWGDbTableParms parms = new TWGDbTableParms();
        // One row for each slot of each report. Storing the same slot ID twice for one PROB_RPT_ID
        // breaks the unique key.
        parms.setKey(TWGProblemReportStringSlotsTable.PROB_RPT_ID + "," + 
        	TWGProblemReportStringSlotsTable.PROB_SLOT_ID);
        
        
        parms.setKeyUnique(true);
        parms.setGraphicName("/com/syrerio/twg/prob_mgr/images/prbm16.gif");

        // On a name clash, retry with a numeric suffix appended to the table names
        int NEGOTIATION_LENGTH = 1;
        // The base names are kept so that the suffixes replace each other rather than build up.
        // For example, TWG_PROB_STRSLOTS is tried first, then TWG_PROB_STRSLOTS1, then
        // TWG_PROB_STRSLOTS2.
        String saveTableName = tableName;
        String saveTableTokenName = tableTokenName;        
        boolean tableNegotiationComplete = false;
        // The loop ends only when TWGInitTable succeeds. Other TWGDbExceptions propagate, and the
        // number of retries has no upper bound.
        while (!tableNegotiationComplete) {
          try {
        	setShortTableName(TWGProblemReportStringSlotsTable.SHORT_TABLE_NAME);
            this.TWGInitTable(db, tableTokenName, tableName, column_data, parms, "com.syrerio.twg.prob_mgr.ProbMgrNLS");
            tableNegotiationComplete = true;
          } catch (TWGDbRealTableNameNotUniqueException e) {
            // A clash on either the real name or the token name gives both names the same next
            // suffix.
            tableName = saveTableName + String.valueOf(NEGOTIATION_LENGTH);
            tableTokenName = saveTableTokenName + String.valueOf(NEGOTIATION_LENGTH);
            NEGOTIATION_LENGTH++;
          } catch (TWGDbTokenTableNameNotUniqueException e) {
            tableName = saveTableName + String.valueOf(NEGOTIATION_LENGTH);
            tableTokenName = saveTableTokenName + String.valueOf(NEGOTIATION_LENGTH);
            NEGOTIATION_LENGTH++;
          }
        }
    }

      /*
       * Get the version of the Problem String Slots table.
       *
       * @return the TABLE_VERSION attribute of the TWGProblemReportStringSlotsTable class.
       *
       */
      public String getTableVersion() {
          // Change TABLE_VERSION whenever the columns, key or mappings in create() change.
          return TWGProblemReportStringSlotsTable.TABLE_VERSION;
      }

      // Bundle support.  Maps table and column keys to keys in the
      // ProbMgrNLS resource bundle, which this table uses.
      private static String id_to_nls[] = {
    		  "TableName.TWGProblemReportStringSlotsTable", "ProblemStringSlotTableHeader",
    		  "ColumnName.TWGProblemReportStringSlotsTable.MANAGED_OBJ_ID", "ProbSystem",
    		  "ColumnName.TWGProblemReportStringSlotsTable.PROB_RPT_ID", "ProblemID",
    		  "ColumnName.TWGProblemReportStringSlotsTable.PROB_SLOT_ID", "UpdateSlotIDFieldLabel",
    		  "ColumnName.TWGProblemReportStringSlotsTable.PROB_SLOT_VAL", "UpdateSlotValueFieldLabel"
     	};

      /**
       * getBundleString method.
       *
       *Return i18n string for the given bundle key.
       *
       * @param bundleKey is the key for the bundle file.
       * @param loc is the Locale for translating.
       * @exception MissingResourceException
       */
      public String getBundleString(String bundleKey, Locale loc) 
          throws MissingResourceException {
          // The first matching pair wins. A key with no match is passed on as given.
          boolean found = false;
          for (int i=0; !found && i<(id_to_nls.length); i += 2) {
              if (id_to_nls[i].equals(bundleKey)) {
                  bundleKey = id_to_nls[i+1];
                  found = true;
              }
          }
          // A MissingResourceException raised by the superclass reaches the caller.
          return super.getBundleString(bundleKey, loc);
      }      
}
