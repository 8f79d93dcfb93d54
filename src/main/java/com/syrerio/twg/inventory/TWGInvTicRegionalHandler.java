package com.syrerio.twg.inventory;

import com.syrerio.tic.TicTable;
import com.syrerio.tic.TicTableAttrib;
import com.syrerio.tic.TicTableRow;
import com.syrerio.tic.tic_data_type_value;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.log.TWGRas;

/**
 * Copies the regional settings rows of table 15 into TWG_REGIONAL for one managed object.
 */
public class TWGInvTicRegionalHandler extends TWGInvTicCollectorHandler {

  /** For a single Regional Setting table */
      /*
      The locale of the system.
  */
    public static final int TIC_ATTRIB_REGIONAL_LOCALE = 1;
  /*
    Number of seconds that the system is early or late.
    */
    public static final int TIC_ATTRIB_REGIONAL_TIMEZONE_SECONDS =2;
  /*
  An enum which specifies whether the timezone's hours and minutes are
  above or below Greenwich.  The values defined are:
    -- plus (1)
    -- minus (2)
  */
    public static final int TIC_ATTRIB_REGIONAL_TIMEZONE_PLUS_OR_MINUS = 3;

  /*
  An enum which specifies whether the time is affected by daylight
  saving time.  The values defined are:
    -- true - is in daylight saving time (1)
    -- false - is not in daylight saving time (2)
  */
    public static final int TIC_ATTRIB_REGIONAL_TIMEZONE_DAYLIGHT = 4;

  /*
  The name of the timezone as defined by the locale.
  */
    public static final int TIC_ATTRIB_REGIONAL_TIMEZONE_NAME = 5;
    /*
  The name of the timezone as defined
   by the locale when the timezone is affected by daylight saving
  time.
  */
    public static final int TIC_ATTRIB_REGIONAL_TIMEZONE_NAME_DAYLIGHT =
     6;


    /**
     * These enum values match the numeric codes in the PLUS_OR_MINUS and DAYLIGHT attributes.
     */
    public static final int TIC_ENUM_REGIONAL_TIMEZONE_PLUS = 1;

      public static final int TIC_ENUM_REGIONAL_TIMEZONE_MINUS = 2;

      public static final int TIC_ENUM_REGIONAL_TIMEZONE_DAYLIGHT_TRUE = 1;

    public static final int TIC_ENUM_REGIONAL_TIMEZONE_DAYLIGHT_FALSE = 2;


  /**
   * Initialization for the Regional Settings handler.
   *
   * @param invpfile
   *  The collector properties.
   * @param tictables
   *  Pointer to a list of tictable objects representing a MIF file.
   * @param objId
   *  The managed object ID for this PC system.
   * @param collector
   *  Pointer to the collector class for use in sending data to the db.
   *
   * @return 0
   */
  public int initInvCollectorHandler(TWGInvTicCollectorProperties       invpfile,
                                     TWGInvTicTableHandler              tictables,
                                     int                                objId,
                                     TWGInvTicCollector                 collector)
    throws TWGInvTicCollectorException {

    if (TWGRas.isTraceINVENTORY)
      TWGRas.debug(16L, "Initializing the Tic Regional " +
                   "Handler.");

    // Nothing is prepared here; this handler has no state.
    return 0;
  }

  /**
   * Releases resources held by the handler.
   *
   * @return 0
   */
  public int termInvCollectorHandler()
    throws TWGInvTicCollectorException {

    if (TWGRas.isTraceINVENTORY)
      TWGRas.debug(16L, "Terminating the Tic Regional " +
                   "Handler");

    return 0;
  }

  /**
   * Extracts the regional settings information from the TicTable
   * and move it into a database command.
   *
   * @param invpfile
   *  The collector properties.
   * @param tictables
   *  Pointer to a list of tictable objects representing a MIF file.
   * @param objId
   *  The managed object ID for this PC system.
   * @param collector
   *  Pointer to the collector class for use in sending data to the db.
   *
   * @return 0
   */
  public int processGatheredData(TWGInvTicCollectorProperties       invpfile,
                                 TWGInvTicTableHandler              tictables,
                                 int                                objId,
                                 TWGInvTicCollector                 collector)
    throws TWGInvTicCollectorException {
    //Declarations
    TicTable temptable = null;

    TicTableRow tempTicRow = null;

    TicTableAttrib tempTicAttrib = null;

    tic_data_type_value tdtv = null;

    if (TWGRas.isTraceINVENTORY)
      TWGRas.debug(16L, "Processing Tic Regional Handler");

    // Get the table class to work with

    temptable = tictables.GetTicTable(15L);

    // With no table 15, nothing is sent, so any rows already stored are left as they are.
    if (temptable == null) { // No data in this table

      return 0;
    }

    // Find out how many rows of data are in this table

    int numrows = temptable.getNumRows();

    if (TWGRas.isTraceINVENTORY)
      TWGRas.debugH(16L, "Number of rows to process : " +
                    numrows);

    TWGDbStoreRow row = null;

    // One replace command holds every row for objId.
    TWGDbReplaceManagedObjCmd dbCmd = new TWGDbReplaceManagedObjCmd(objId);

    // Use this table name and add the rows

    String tableName = "TWG_REGIONAL";

    // Loop to process every row

    for (int rowCount = 0; rowCount < numrows; rowCount++) {
      // Get the row

      row = new TWGDbStoreRow(tableName);

      // Every row carries the managed object ID.
      row.addColumnValue("MANAGED_OBJ_ID", objId);

      // tempValue is declared once per row and shared by PLUSMINUS and DAYLIGHT. With an unknown
      // code, PLUSMINUS gets null, and DAYLIGHT gets whatever PLUSMINUS left behind, or null.
      String tempValue = null;

      if (TWGRas.isTraceINVENTORY)
        TWGRas.debugH(16L, "Process row " + rowCount);

      // Get the row information
      tempTicRow = (temptable).getRow(rowCount);

      // Rows that are null in the table are skipped.
      if (tempTicRow != null) { // Need the check before processing the row

        // find out the regional settings
        if ((tempTicAttrib =
               tempTicRow.getAttrib(TIC_ATTRIB_REGIONAL_LOCALE)) != null) {
          tdtv = (tic_data_type_value)tempTicAttrib.getValue();
          row.addColumnValue("LOCALE", tdtv.toString());
        }

        if ((tempTicAttrib =
               tempTicRow.getAttrib(TIC_ATTRIB_REGIONAL_TIMEZONE_SECONDS)) != null) {
          tdtv = (tic_data_type_value)tempTicAttrib.getValue();
          // A signed offset in seconds; the direction is also given separately in PLUSMINUS.
          row.addColumnValue("SECONDS", tdtv.intValue());
        }

        if ((tempTicAttrib =
               tempTicRow.getAttrib(TIC_ATTRIB_REGIONAL_TIMEZONE_PLUS_OR_MINUS)) != null) {
          tdtv = (tic_data_type_value)tempTicAttrib.getValue();

          // Codes other than 1 or 2 fall through without a match and leave tempValue unchanged.
          switch (tdtv.intValue()) {
          case TIC_ENUM_REGIONAL_TIMEZONE_PLUS:

            tempValue = "PLUS";

            break;

          case TIC_ENUM_REGIONAL_TIMEZONE_MINUS:

            tempValue = "MINUS";

            break;
          }

          row.addColumnValue("PLUSMINUS", tempValue);
        }

        if ((tempTicAttrib =
               tempTicRow.getAttrib(TIC_ATTRIB_REGIONAL_TIMEZONE_DAYLIGHT)) != null) {
          tdtv = (tic_data_type_value)tempTicAttrib.getValue();

          // Codes other than 1 or 2 keep the value from the previous switch.
          switch (tdtv.intValue()) {
          case TIC_ENUM_REGIONAL_TIMEZONE_DAYLIGHT_TRUE:

            tempValue = "TRUE";

            break;

          case TIC_ENUM_REGIONAL_TIMEZONE_DAYLIGHT_FALSE:

            tempValue = "FALSE";

            break;
          }

          row.addColumnValue("DAYLIGHT", tempValue);
        }

        if ((tempTicAttrib =
               tempTicRow.getAttrib(TIC_ATTRIB_REGIONAL_TIMEZONE_NAME)) != null) {
          tdtv = (tic_data_type_value)tempTicAttrib.getValue();
          row.addColumnValue("NAME", tdtv.toString());
        }

        if ((tempTicAttrib =
               tempTicRow.getAttrib(TIC_ATTRIB_REGIONAL_TIMEZONE_NAME_DAYLIGHT)) != null) {
          tdtv = (tic_data_type_value)tempTicAttrib.getValue();
          row.addColumnValue("NAMEDAYLIGHT", tdtv.toString());
        }

        // add the row now
        dbCmd.addRow(row);
      }
    }

    // Now command is ready.  All rows for this table have been read in,
    // now send this command
    // to the database.

    if (TWGRas.isTraceINVENTORY) {
      TWGRas.debug(16L,
                   "Sending the data of "+tableName+" to the database.");
    }

    // Send the command to the database

    collector.sendToDb(TWGDbReplaceManagedObjCmd.TWG_DB_REPLACE_MANAGEDOBJ_CMD,
                       dbCmd);

    return 0;
  }
}
