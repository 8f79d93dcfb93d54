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
 * which stores the problem mgmt notes for the
 * problem records in the database.
 * 
 */
public class TWGProblemReportNotesTable extends TWGDatabaseTable {
	/**
	 * 
	 * This is the table name that will appear in 
	 * queries done to the database.
	 * 
	 */
	public static final String TABLE_NAME = "TWG_PROB_NOTES";
	/**
	 * Kept identical to TABLE_NAME. create() passes this unsuffixed value on every attempt, even
	 * after TABLE_NAME has gained a numeric suffix.
	 */
	public static final String SHORT_TABLE_NAME = "TWG_PROB_NOTES";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. This column corresponds to the ID number of 
	 * the problem report in the database which this note is
	 * associated with. 
	 * Column type is INTEGER
	 * 
	 */
	public static final String MANAGED_OBJ_ID = "MANAGED_OBJ_ID";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. This column corresponds to the string ID of 
	 * the problem report in the database which this note is
	 * associated with.
	 * Column type is VARCHAR
	 *
	 */
	public static final String PROB_RPT_ID = "PROB_RPT_ID";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. This column corresponds to the date and time when the
	 * note was added to the problem.
	 * Column type is DATETIME
	 * 
	 */
	public static final String PROB_NOTES_TS = "PROB_NOTES_TS";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. This column indicates the type of the note. 
	 * If it is a note that was deliberately
	 * added by a user then the value is "ADDNOTE". 
	 * Other values are "OPENED", "ACKED", "RESOLVED",
	 * "CANCELLED", "REOPENED", "UPDATED" and "ASSIGNOWNER".
	 * Column type is VARCHAR
	 * 
	 */
	public static final String PROB_NOTES_TYPE = "PROB_NOTES_TYPE";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. Since many notes can be added to a problem
	 * with the same timestamp and type, this index is used
	 * together with them to uniquely identify the note.
	 * Column type is INTEGER
	 * 
	 */
	public static final String PROB_NOTES_INDEX = "PROB_NOTES_INDEX";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. This column indicates the user that added 
	 * the note.
	 * Column type is VARCHAR
	 * 
	 */
	public static final String PROB_NOTES_USRID = "PROB_NOTES_USRID";
	/**
	 * Holds the same string as PROB_NOTES_USRID, so both constants name one column. create() uses
	 * this one, and the bundle key in id_to_nls is built from the USRID spelling.
	 */
	public static final String PROB_NOTES_USERID = "PROB_NOTES_USRID";
	/**
	 * 
	 * This is the table column name that will be stored in the
	 * database. This column holds the note text itself. 
	 * Column type is VARCHAR
	 * 
	 */
	public static final String PROB_NOTES_TEXT = "PROB_NOTES_TEXT";
	/**
	 * 
	 * This is the version of the table. Whenever the 
	 * structure, name or mapping of the table changes then 
	 * this version string should be changed.
	 * 
	 */
	public static final String TABLE_VERSION = "1.0";
	
    /**
     * 
     * create new structure of the Problem Note table. 
     * This method is invoked to create the table structure 
     * in the database if it is not already existing.
     * 
     * @exception TWGDbException
     * 
     */
    public void create() throws TWGDbException {
        // Every problem management table is created in the same TWGSERVER database. TABLE_NAME is
        // used for both the real name and the token name, so both start out the same.
        String db = "TWGSERVER";
        String tableName = TWGProblemReportNotesTable.TABLE_NAME;
        String tableTokenName = TWGProblemReportNotesTable.TABLE_NAME;

        // Columns are added in the order shown below, which fixes the column order of the table.
        TWGDbColumnData column_data = new TWGDbColumnData();

        // MANAGED_OBJ_ID has filtering turned off, and it is not part of the unique key set below.
        TWGDbColumn column = new TWGDbIntegerColumn(
                TWGProblemReportNotesTable.MANAGED_OBJ_ID, 
                TWGProblemReportNotesTable.MANAGED_OBJ_ID);
        ((TWGDbIntegerColumn) column).setFilterColumn(false);
        column_data.addColumn (column);

        // 254 characters, the same width as PROB_RPT_ID in the problem report table, so any report
        // ID fits here.
        column = new TWGDbCharColumn (
                TWGProblemReportNotesTable.PROB_RPT_ID,
                TWGProblemReportNotesTable.PROB_RPT_ID,
                254);
        column_data.addColumn(column);

        column = new TWGDbDatetimeColumn(
            TWGProblemReportNotesTable.PROB_NOTES_TS,
            TWGProblemReportNotesTable.PROB_NOTES_TS);

        column_data.addColumn(column);

        // The width of 16 holds every note type in id_to_nls. The longest, "ASSIGNOWNER", is 11
        // characters. Because the column is mapped, each stored value is shown through a
        // ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.<value> entry.
        column = new TWGDbCharColumn(
                TWGProblemReportNotesTable.PROB_NOTES_TYPE,
                TWGProblemReportNotesTable.PROB_NOTES_TYPE, 16);
        ((TWGDbCharColumn)column).setMappedColumn(true);
        column_data.addColumn(column);
        
        // PROB_NOTES_INDEX tells apart notes that share a report ID, timestamp and type. Without
        // it, such a note would break the unique key.
        column = new TWGDbIntegerColumn(
        		TWGProblemReportNotesTable.PROB_NOTES_INDEX,
                TWGProblemReportNotesTable.PROB_NOTES_INDEX);
        column_data.addColumn(column);

        // Uses the PROB_NOTES_USERID alias, which resolves to the column name "PROB_NOTES_USRID".
        column = new TWGDbCharColumn(
                TWGProblemReportNotesTable.PROB_NOTES_USERID,
                TWGProblemReportNotesTable.PROB_NOTES_USERID, 64 );
        column_data.addColumn(column);
        
        // Note text is limited to 254 characters.
        column = new TWGDbCharColumn(
                TWGProblemReportNotesTable.PROB_NOTES_TEXT,
                TWGProblemReportNotesTable.PROB_NOTES_TEXT, 254 );
        column_data.addColumn(column);

        TWGDbTableParms parms = new TWGDbTableParms();
        // Composite key with four parts: PROB_RPT_ID, PROB_NOTES_TS, PROB_NOTES_TYPE and
        // PROB_NOTES_INDEX. MANAGED_OBJ_ID, the user and the text are not part of it.
        parms.setKey(TWGProblemReportNotesTable.PROB_RPT_ID + "," + TWGProblemReportNotesTable.PROB_NOTES_TS + "," + TWGProblemReportNotesTable.PROB_NOTES_TYPE + "," + TWGProblemReportNotesTable.PROB_NOTES_INDEX);        
        
        // Uniqueness applies to the whole four-column key, not to each column on its own.
        parms.setKeyUnique(true);
        parms.setGraphicName("/com/syrerio/twg/prob_mgr/images/prbm16.gif");

        // On a name clash, retry with a numeric suffix appended to the table names
        int NEGOTIATION_LENGTH = 1;
        // The base names are kept so that each suffix replaces the last one instead of piling up.
        // For example, TWG_PROB_NOTES is tried first, then TWG_PROB_NOTES1, then TWG_PROB_NOTES2,
        // never TWG_PROB_NOTES12.
        String saveTableName = tableName;
        String saveTableTokenName = tableTokenName;        
        boolean tableNegotiationComplete = false;
        // The loop ends only when TWGInitTable succeeds. Any other TWGDbException leaves create()
        // without being caught, and there is no limit on the number of retries.
        while (!tableNegotiationComplete) {
          try {
        	// Set on every attempt, always to the unsuffixed SHORT_TABLE_NAME.
        	setShortTableName(TWGProblemReportNotesTable.SHORT_TABLE_NAME);
            this.TWGInitTable(db, tableTokenName, tableName, column_data, parms, "com.syrerio.twg.prob_mgr.ProbMgrNLS");
            tableNegotiationComplete = true;
          } catch (TWGDbRealTableNameNotUniqueException e) {
            // A clash on the real name changes both names, so they stay in step with the same
            // suffix.
            tableName = saveTableName + String.valueOf(NEGOTIATION_LENGTH);
            tableTokenName = saveTableTokenName + String.valueOf(NEGOTIATION_LENGTH);
            NEGOTIATION_LENGTH++;
          } catch (TWGDbTokenTableNameNotUniqueException e) {
            // A clash on the token name is handled the same way as a clash on the real name.
            tableName = saveTableName + String.valueOf(NEGOTIATION_LENGTH);
            tableTokenName = saveTableTokenName + String.valueOf(NEGOTIATION_LENGTH);
            NEGOTIATION_LENGTH++;
          }
        }
    }

	/**
	 * 
	 * Get the version of the Problem Notes table.
	 * 
	 * @return TABLE_VERSION
	 * 
	 */
	public String getTableVersion() {
	  // Change TABLE_VERSION whenever the columns, key or mappings in create() change.
	  return TWGProblemReportNotesTable.TABLE_VERSION;
	}

    // Bundle support.  Maps table and column keys to keys in the ProbMgrNLS
    // resource bundle, which this table uses.
    private static String id_to_nls[] = {
        "TableName.TWGProblemReportNotesTable", "ProblemNotesTableHeader",
        "ColumnName.TWGProblemReportNotesTable.MANAGED_OBJ_ID", "ProbSystem",
        "ColumnName.TWGProblemReportNotesTable.PROB_RPT_ID", "ProblemID",
        "ColumnName.TWGProblemReportNotesTable.PROB_NOTES_TS", "NoteTimestamp",
        "ColumnName.TWGProblemReportNotesTable.PROB_NOTES_TYPE", "NoteType",
        "ColumnName.TWGProblemReportNotesTable.PROB_NOTES_INDEX", "NoteIndex",
        "ColumnName.TWGProblemReportNotesTable.PROB_NOTES_USRID", "ProblemUserID",
        "ColumnName.TWGProblemReportNotesTable.PROB_NOTES_TEXT", "NoteText",
        "ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.OPENED", "ProblemStateOpen",
        "ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.ACKED", "ProblemStateAck",
        "ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.RESOLVED", "ProblemStateResolved",
        "ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.CANCELLED", "ProblemStateCancelled",
        "ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.REOPENED", "ProblemReopened",
        "ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.UPDATED", "ProbRptUpdatedEvent",
        "ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.ADDNOTE", "ProblemNoteAdded",
        "ColumnValue.TWGProblemReportNotesTable.PROB_NOTES_TYPE.ASSIGNOWNER", "ProblemOwnerAssigned"
	};
	/**
	 * 
	 * Return i18n string for the given bundle key.
	 * 
	 * @param bundleKey is the key for the bundle file.
	 * @param loc Locale to use for bundle
	 * @exception MissingResourceException
	 *
	 */
    public String getBundleString(String bundleKey, Locale loc) 
      throws MissingResourceException  {
      // id_to_nls holds pairs, with the table key at each even index and its bundle key just after
      // it. The scan stops at the first match. A key with no match, such as a bundle key passed in
      // directly, goes to the superclass unchanged.
      boolean found = false;
      for (int i=0; !found && i<(id_to_nls.length); i += 2) {
        if (id_to_nls[i].equals(bundleKey)) {
          bundleKey = id_to_nls[i+1];
          found = true;
        }
      }
      // Looks up the bundle key, translated or not. A MissingResourceException from the superclass
      // is passed on to the caller.
      return super.getBundleString(bundleKey, loc);
    }
}
