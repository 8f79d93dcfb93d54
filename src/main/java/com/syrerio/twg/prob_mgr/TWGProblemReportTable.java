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

/**
 * 
 * This class represents the table in the database
 * which stores problem management records.
 * 
 */
public class TWGProblemReportTable extends TWGDatabaseTable {
	/**
	 * 
	 * This is the table name that will appear in 
	 * queries done to the database.
	 * 
	 */
	public static final String TABLE_NAME = "TWG_PROB_RPT";
	/**
	 * Kept identical to TABLE_NAME. create() passes this unsuffixed value on every attempt.
	 */
	public static final String SHORT_TABLE_NAME = "TWG_PROB_RPT";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. This column field is the ID the problem is 
	 * associated with.
	 * Column type is INTEGER
	 * 
	 */
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. This column field is the string ID of the problem.
	 * Column type is VARCHAR
	 * 
	 */
  public static final String PROB_RPT_ID = "PROB_RPT_ID";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the time at which the 
   * problem was originally created.  
   * Column type is DATETIME
   * 
   */
  public static final String CREATED = "CREATED";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the time at which the 
   * problem was last modified. 
   * Column type is DATETIME
   * 
   */
  public static final String LAST_UPDATE = "LAST_UPDATE";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the text associated with
   * the problem
   * Column type is VARCHAR 
   * 
   */
  public static final String PROB_TEXT = "PROB_TEXT";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the severity level of the 
   * problem
   * Column type is VARCHAR
   * 
   */
  public static final String PROB_SEV = "PROB_SEV";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the state, status of
   * the problem
   * Column type is VARCHAR 
   * 
   */
  public static final String PROB_STATUS = "PROB_STATUS";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the person or process
   * responsible for the management of the problem
   * Column type is VARCHAR 
   * 
   */
  public static final String PROB_OWNER = "PROB_OWNER";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the name of the managed 
   * object that originated the problem
   * Column type is VARCHAR 
   * 
   */
  public static final String PROB_MO_NAME = "PROB_MO_NAME";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the type of 
   * problem as read by the user.
   * Column type is VARCHAR 
   * 
   */
  public static final String PROB_TYPE = "PROB_TYPE";
  /**
   * 
   * This is the table column name that will be stored in the
   * database. This column represents the program defined
   * type of problem.
   * Column type is VARCHAR 
   * 
   */
  public static final String PROB_PGM_TYPE = "PROB_PGM_TYPE";
  /**
   * 
   * This is the version of the table. Whenever the 
   * structure, name or mapping of the table changes then 
   * this version string should be changed.
   * 
   */
  public static final String TABLE_VERSION = "1.0";

    /**
     * create new structure of the Problem Table. 
     * This method is invoked to create the table structure 
     * in the database if it is not already existing.
     * 
     * @exception TWGDbException
     * 
     */
    public void create() throws TWGDbException {
        // This table is created in TWGSERVER with the same starting value for its real and token
        // names.
        String db = "TWGSERVER";
        String tableName = TWGProblemReportTable.TABLE_NAME;
        String tableTokenName = TWGProblemReportTable.TABLE_NAME;

        TWGDbColumnData column_data = new TWGDbColumnData();

        // MANAGED_OBJ_ID has filtering turned off. Only PROB_RPT_ID forms the key.
        TWGDbColumn column = new TWGDbIntegerColumn(
                TWGProblemReportTable.MANAGED_OBJ_ID, 
                TWGProblemReportTable.MANAGED_OBJ_ID);
        ((TWGDbIntegerColumn) column).setFilterColumn(false);
        column_data.addColumn (column);

        // The report ID is the only key column. The notes and string slot tables refer to it
        // through a column of the same name and width.
        column = new TWGDbCharColumn (
        		TWGProblemReportTable.PROB_RPT_ID,
        		TWGProblemReportTable.PROB_RPT_ID,
                254);
        column_data.addColumn(column);

        // CREATED and LAST_UPDATE are both DATETIME columns, and nothing in this method ties the
        // value of one to the other.
        column = new TWGDbDatetimeColumn(
        		TWGProblemReportTable.CREATED, 
        		TWGProblemReportTable.CREATED);

        column_data.addColumn(column);

        column = new TWGDbDatetimeColumn(
        	TWGProblemReportTable.LAST_UPDATE, 
        	TWGProblemReportTable.LAST_UPDATE);
        
        column_data.addColumn(column);

        column = new TWGDbCharColumn(
        		TWGProblemReportTable.PROB_TEXT, 
        		TWGProblemReportTable.PROB_TEXT, 254);
        column_data.addColumn(column);
        // mapped column: its values are translated through id_to_nls
        column = new TWGDbCharColumn(
        		TWGProblemReportTable.PROB_SEV,
        		TWGProblemReportTable.PROB_SEV, 10);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);
        // mapped column: its values are translated through id_to_nls
        column = new TWGDbCharColumn(
        		TWGProblemReportTable.PROB_STATUS,
        		TWGProblemReportTable.PROB_STATUS, 10);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);
        // Owner names are limited to 64 characters, the same as the user ID column in the notes
        // table.
        column = new TWGDbCharColumn(
        		TWGProblemReportTable.PROB_OWNER,
        		TWGProblemReportTable.PROB_OWNER, 64);
        column_data.addColumn(column);
        column = new TWGDbCharColumn(
        		TWGProblemReportTable.PROB_MO_NAME,
        		TWGProblemReportTable.PROB_MO_NAME, 254);
        column_data.addColumn(column);
        column = new TWGDbCharColumn(
        		TWGProblemReportTable.PROB_TYPE,
        		TWGProblemReportTable.PROB_TYPE, 254);
        column_data.addColumn(column);
        column = new TWGDbCharColumn(
        		TWGProblemReportTable.PROB_PGM_TYPE,
        		TWGProblemReportTable.PROB_PGM_TYPE, 254);        
        column_data.addColumn(column);

        TWGDbTableParms parms = new TWGDbTableParms();
        // A single-column key, so each PROB_RPT_ID can occur only once.
        parms.setKey(TWGProblemReportTable.PROB_RPT_ID);
        
        parms.setKeyUnique(true);
        parms.setGraphicName("/com/syrerio/twg/prob_mgr/images/prbm16.gif");

        // On a name clash, retry with a numeric suffix appended to the table names
        int NEGOTIATION_LENGTH = 1;
        // The base names are kept so that suffixes replace each other. For example, TWG_PROB_RPT
        // is tried first, then TWG_PROB_RPT1, then TWG_PROB_RPT2.
        String saveTableName = tableName;
        String saveTableTokenName = tableTokenName;        
        boolean tableNegotiationComplete = false;
        // The loop ends only when TWGInitTable succeeds. Other TWGDbExceptions propagate, and
        // there is no retry limit.
        while (!tableNegotiationComplete) {
          try {
        	setShortTableName(TWGProblemReportTable.SHORT_TABLE_NAME);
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

	/**
	 * 
	 * Get the version of the Problem table.
	 * 
	 * @return TABLE_VERSION
	 * 
	 */
	public String getTableVersion() {
	  // Change TABLE_VERSION whenever the columns, key or mappings in create() change.
	  return TWGProblemReportTable.TABLE_VERSION;
	}

    // Bundle support.  Maps table, column and column value keys to keys in the
    // ProbMgrNLS resource bundle, which this table uses.
    private static String id_to_nls[] = {
        "TableName.TWGProblemReportTable", "ProblemTableHeader",
        "ColumnName.TWGProblemReportTable.MANAGED_OBJ_ID", "ProbSystem",
        "ColumnName.TWGProblemReportTable.PROB_RPT_ID", "ProblemID",
        "ColumnName.TWGProblemReportTable.CREATED", "ProblemCreateTime",
        "ColumnName.TWGProblemReportTable.LAST_UPDATE", "ProblemLastUpdateTime",
        "ColumnName.TWGProblemReportTable.PROB_TEXT", "ProblemTitle",
        "ColumnName.TWGProblemReportTable.PROB_SEV", "ProblemSev",
        "ColumnValue.TWGProblemReportTable.PROB_SEV.UNKNOWN", "ProblemSevUnknown",
        "ColumnValue.TWGProblemReportTable.PROB_SEV.FATAL", "ProblemSevFatal",
        "ColumnValue.TWGProblemReportTable.PROB_SEV.CRITICAL", "ProblemSevCritical",
        "ColumnValue.TWGProblemReportTable.PROB_SEV.WARNING", "ProblemSevWarning",
        "ColumnValue.TWGProblemReportTable.PROB_SEV.MINOR", "ProblemSevMinor",
        "ColumnValue.TWGProblemReportTable.PROB_SEV.HARMLESS", "ProblemSevHarmless",
        "ColumnName.TWGProblemReportTable.PROB_STATUS", "ProblemState",
        "ColumnValue.TWGProblemReportTable.PROB_STATUS.OPEN", "ProblemStateOpen",
        "ColumnValue.TWGProblemReportTable.PROB_STATUS.ACK", "ProblemStateAck",
        "ColumnValue.TWGProblemReportTable.PROB_STATUS.RESOLVED", "ProblemStateResolved",
        "ColumnValue.TWGProblemReportTable.PROB_STATUS.CANCELLED", "ProblemStateCancelled",
        "ColumnName.TWGProblemReportTable.PROB_OWNER", "ProblemOwner",
        "ColumnName.TWGProblemReportTable.PROB_MO_NAME", "ProblemSysName",
        "ColumnName.TWGProblemReportTable.PROB_TYPE", "ProblemType",
        "ColumnName.TWGProblemReportTable.PROB_PGM_TYPE", "ProblemTypeInt"
      };

	/**
	 * 
	 * getBundleString method. Return i18n string for the given bundle key,
	 * translating table keys to bundle keys first.
	 * 
	 * @param bundleKey is the key for the bundle file.
	 * @param loc is the Locale for translating.
	 * @exception MissingResourceException
	 * 
	 */
	public String getBundleString(String bundleKey, Locale loc) 
		throws MissingResourceException {
	// Scans id_to_nls in pairs, and the first match wins. A key with no match, such as a status
	// value with no ColumnValue entry, reaches the superclass unchanged.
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
