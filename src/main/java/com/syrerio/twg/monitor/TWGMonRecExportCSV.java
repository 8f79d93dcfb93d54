package com.syrerio.twg.monitor;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 
 * This class provides export handling for exporting recorded data sets to Comma
 * Separated Value format.
 */

public class TWGMonRecExportCSV extends TWGMonRecExport {
  /**
   * Every field is wrapped in double quotes; values containing quotes are not escaped.
   */
  private static final String QUOTE = "\"";
  /**
   * Closes one quoted field and opens the next.
   */
  private static final String COMMA = "\",\"";
  private static final String newLine = System.getProperty("line.separator");
  /**
   * Pads a headline line out to three columns: after the value come two empty quoted fields, e.g.
   * "x","","".
   */
  private final String END = COMMA + COMMA + QUOTE + newLine;

  /**
   * 
   * This method is called by the default implementation of exportRecordedData
   * in the base class of this one and presents a recorded data set in CSV
   * format.
   * 
   * @param recData
   *          the recorded data set that shall get presented here
   * @param pOut
   *          a file object to present the data to
   * @throws IOException
   * 
   * @see TWGMonRecExport#exportRecordedData(TWGMonRecordedData recData, String
   *      fileName)
   */
  public void writeRecordedData(FileWriter pOut, TWGMonRecordedData recData)
      throws IOException {
    // Report headline
    pOut.write(QUOTE + getMoidName(recData, true) + END + QUOTE
        + getDisplayablePath(recData, true) + END + QUOTE
        + getDescription(recData, true) + END + QUOTE
        + getStartTime(recData, true) + END + QUOTE
        + getStopTime(recData, true) + END + QUOTE
        + getDataRate(recData, true) + END);
    // Writes an empty three-column separator row, "","","".
    pOut.write(QUOTE + END);
    // Column header
    pOut.write(QUOTE + getDateColumnStr() + COMMA + getTimeColumnStr() + COMMA
        + getDataColumnStr() + QUOTE + newLine);

    // Write data values into template file
    long[] timeStamps = recData.getAllKeys();
    // Rows are written in the order returned by getAllKeys; an empty set gives just the headers.
    for (int i = 0; i < timeStamps.length; i++) {
      TWGMonCurrentData data = recData.getPoint(timeStamps[i]);
      // Points with a non-zero return code are dropped without any placeholder row.
      if (data.getRC() == 0) {
        // only points with a successful return code are written
        pOut.write(QUOTE + getDate(data) + COMMA + getTime(data) + COMMA
            + data.getDisplayString() + QUOTE + newLine);
      }
    }
  }
}
