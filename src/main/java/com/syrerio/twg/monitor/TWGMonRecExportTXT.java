package com.syrerio.twg.monitor;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 
 * This class provides export handling for exporting recorded data sets to plain
 * text format.
 */

public class TWGMonRecExportTXT extends TWGMonRecExport {

  /**
   * 
   * This method is called by the default implementation of exportRecordedData
   * in the base class of this one and presents a recorded data set in plain
   * text format.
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
    String newLine = System.getProperty("line.separator");
    // Headline: six decorated lines in fixed order, one per line.
    pOut.write(getMoidName(recData, true) + newLine
        + getDisplayablePath(recData, true) + newLine
        + getDescription(recData, true) + newLine
        + getStartTime(recData, true) + newLine + getStopTime(recData, true)
        + newLine + getDataRate(recData, true) + newLine);

    // Column header
    pOut.write("\t" + getDateColumnStr() + "\t\t\t" + getTimeColumnStr()
        + "\t\t\t" + getDataColumnStr() + newLine);

    // Rows follow getAllKeys order; an empty set leaves only the header.
    long[] timeStamps = recData.getAllKeys();
    for (int i = 0; i < timeStamps.length; i++) {
      TWGMonCurrentData data = recData.getPoint(timeStamps[i]);
      // Failed points are skipped; tab columns may misalign with long values.
      if (data.getRC() == 0) {
        // only points with a successful return code are written
        pOut.write(" " + "\t" + getDate(data) + "\t" + getTime(data) + "\t\t"
            + data.getDisplayString() + newLine);
      }
    }
  }
}
