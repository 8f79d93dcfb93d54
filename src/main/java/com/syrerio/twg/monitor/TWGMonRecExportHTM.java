package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.NLSEncoding;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;

/**
 * 
 * This class provides export handling for exporting recorded data sets to HTML
 * format.
 */

public class TWGMonRecExportHTM extends TWGMonRecExport {

  /**
   * 
   * This method is called by the default implementation of exportRecordedData
   * in the base class of this one and presents a recorded data set in HTML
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

    // HTML Headline
    StringBuffer sb = new StringBuffer();
    // The declared charset comes from the default locale, while FileWriter encodes in the platform
    // default, so the two may differ.
    sb.append("<META HTTP-EQUIV=\"");
    sb.append("Content-Type\" CONTENT=\"text/html; charset=");
    sb.append(NLSEncoding.getEncoding(Locale.getDefault()));
    // Line separators follow the host platform.
    String newLine = System.getProperty("line.separator");
    sb.append("\">" + newLine);
    pOut.write(sb.toString());
    // Releases the buffer; it is not used again.
    sb = null;

    // getPageTitle is evaluated twice, once for the title and once for the heading.
    String headline = "<HTML><HEAD><TITLE>" + getPageTitle(recData)
        + "</TITLE></HEADER>" + newLine;
    headline += "<H2>" + getPageTitle(recData) + "</H2><HR>" + newLine;
    headline += "<STRONG>" + newLine;

    // Report headline
    headline += "<P>" + getDisplayablePath(recData, true) + newLine;
    // Path and description are bold; times and rate follow outside the STRONG block.
    headline += "<P>" + getDescription(recData, true) + newLine;
    headline += "</STRONG>" + newLine;
    headline += "<P>" + getStartTime(recData, true) + newLine;
    headline += "<P>" + getStopTime(recData, true) + newLine;
    // No trailing newline here; the next write starts with one.
    headline += "<P>" + getDataRate(recData, true);
    pOut.write(headline);
    pOut.write(newLine + "<P><TABLE BORDER>" + newLine);

    // Column header
    pOut.write("<TR><TH>" + getDateColumnStr() + "</TH><TH>"
        + getTimeColumnStr() + "</TH><TH>" + getDataColumnStr() + "</TH></TR>"
        + newLine);

    // An empty key array gets a single placeholder row; when every point has a non-zero return
    // code, the table has headers only.
    long[] timeStamps = recData.getAllKeys();
    // The placeholder is one cell wide, even though the table has three columns.
    if (timeStamps.length == 0) {
      pOut.write("<TR><TD ALIGN = CENTER>" + getNoDataStr() + "</TD></TR>"
          + newLine);
    }
    // Rows are written in getAllKeys order, each right-aligned.
    for (int i = 0; i < timeStamps.length; i++) {
      TWGMonCurrentData data = recData.getPoint(timeStamps[i]);
      // Values are inserted without HTML escaping.
      if (data.getRC() == 0) {

        // only points with a successful return code are written
        pOut.write("<TR ALIGN = RIGHT><TD>" + getDate(data) + "</TD>"
            + "<TD>" + getTime(data) + "</TD>" + "<TD>"
            + data.getDisplayString() + "</TD>" + "</TR>" + newLine);
      }
    }

    // Closes the table and document after all rows.
    pOut.write(newLine + "</TABLE>" + newLine + "<P><HR>" + newLine
        + "</BODY></HEAD></HTML>");
  }
}
