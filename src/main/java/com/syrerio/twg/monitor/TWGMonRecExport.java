package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.log.TWGRas;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * This is the base class for all export handlers which export recorded data
 * sets into supported data formats. Currently these are Comma Separated Value
 * (CSV), HTML and plain text. This class also provides default implementations
 * for retrieving formated data column entries and string operations.
 */

public abstract class TWGMonRecExport {

  // For Country dependent date string formating
  private ResourceBundle nlsResources;
  /**
   * df and tf share the one Date instance below; every getter resets it before formatting, so
   * instances of this class are not meant for concurrent use.
   */
  private DateFormat df;
  private DateFormat tf;
  /**
   * Reused scratch Date: each getter calls setTime right before formatting, so no value carries
   * over between calls.
   */
  private Date date = new Date();

  /**
   * TWGMonRecExport Constructor. Sets the correct ResourceBundle, DateFormat
   * and TimeFormat for printing dates and times.
   */
  public TWGMonRecExport() {
    // Get the current locale
    Locale locale = Locale.getDefault();

    // Get date format
    df = DateFormat.getDateInstance(DateFormat.LONG, locale);
    // Both formatters render in the JVM default time zone, so exported times shift if that zone
    // differs from the one the data was recorded in.
    df.setTimeZone(TimeZone.getDefault());
    // Get time format
    tf = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
    tf.setTimeZone(TimeZone.getDefault());

    // Get resource bundle with specific locale specification
    String bundleGuess = Strings.trimAfter(Strings.getClassName(this), "Export")
        + "Resources";
    // The bundle name is built from the runtime class name with everything after "Export" cut off,
    // so every subclass resolves to TWGMonRecExportResources plus a locale suffix. A subclass
    // whose name lacks "Export" yields another base name, and getBundle then throws
    // MissingResourceException from the constructor.
    nlsResources = ResourceBundle.getBundle(bundleGuess, locale);

    // The guard skips building the trace string when level 512 is off.
    if (TWGRas.isDebugEnabled(512L))
      TWGRas.entryExit(512L,
          Strings.getClassNameOnly(this)
              + ".ctor: Creating recorded data export handler");
  }

  /**
   * 
   * This abstract method is supposed to present its recorded data into the
   * passed file object and has to be implemented by all supported export
   * formats.
   * 
   * @param pOut
   *          a file object to write the recorded data to
   * @param recData
   *          recorded data set
   * @throws IOException
   */
  public abstract void writeRecordedData(FileWriter pOut,
                                         TWGMonRecordedData recData)
      throws IOException;

  /**
   * 
   * Default recorded data export implementation. Subclasses may override this.
   * 
   * @param recData
   *          recorded data set
   * @param fileName
   *          file object to be passed to writeRecordedData method
   * 
   * @return 0 on success, TWGMonRC.UNABLE_TO_WRITE_FILE if the file could not be written
   */
  public int exportRecordedData(TWGMonRecordedData recData, String fileName) {
    // The returned value is discarded; the call only fails early with an exception if getRecInfo
    // cannot be resolved.
    recData.getRecInfo();
    try {
      FileWriter pOut;

      // FileWriter truncates an existing file and writes in the platform default encoding.
      pOut = new FileWriter(fileName);

      // Write entries from recorded data to handled file
      writeRecordedData(pOut, recData);

      // close is skipped when writeRecordedData throws, so the writer stays open and buffered
      // output may be lost on that path.
      pOut.close();
    } catch (IOException ioe) {
      // I/O failures are logged, not rethrown; the method then returns UNABLE_TO_WRITE_FILE.
      TWGRas.error(512L,
          "TWGMonRecExportTXT.exportRecordedData: Caught IOException=", ioe);
      return TWGMonRC.UNABLE_TO_WRITE_FILE;
    }
    // Reached only when the file was written.
    return 0;
  }

  /**
   * 
   * This is called by writeRecordedData. It returns the monitor's start time
   * in respect to the default locale formatted as String.
   * 
   * @param recData
   *          recorded data set
   * @param decorate
   *          specifies whether to put a decorator in front of the returned
   *          String or not
   * 
   * @return Monitor's start time formatted as String
   * 
   * @see TWGMonRecExport#getStopTime(TWGMonRecordedData recData, boolean
   *      decorate)
   */
  protected String getStartTime(TWGMonRecordedData recData, boolean decorate) {
    // Start and stop use the same pattern: long date, the localized "at" word, then medium time.
    date.setTime(recData.getRecInfo().getStartTime());
    return compose("Start_Time", df.format(date) + " " + getAtStr() + " "
        + tf.format(date), decorate);
  }

  /**
   * 
   * This is called by writeRecordedData. It returns the monitor's stop time in
   * respect to the default locale formatted as String.
   * 
   * @param recData
   *          recorded data set
   * @param decorate
   *          specifies whether to put a decorator in front of the returned
   *          String or not
   * 
   * @return Monitor's stop time formatted as String
   * 
   * @see TWGMonRecExport#getStartTime(TWGMonRecordedData recData, boolean
   *      decorate)
   */
  protected String getStopTime(TWGMonRecordedData recData, boolean decorate) {
    date.setTime(recData.getRecInfo().getStopTime());
    return compose("Stop_Time", df.format(date) + " " + getAtStr() + " "
        + tf.format(date), decorate);
  }

  /**
   * 
   * This is called by writeRecordedData. It returns the monitor's data
   * retrieval rate.
   * 
   * @param recData
   *          recorded data set
   * @param decorate
   *          specifies whether to put a decorator in front of the returned
   *          String or not
   * 
   * @return Monitor's data retrieval rate.
   * 
   */
  protected String getDataRate(TWGMonRecordedData recData, boolean decorate) {
    // The rate is written as a raw number followed by the localized millisecond label, e.g. 5000
    // gives "5000 msecs" in English.
    return compose("Sampling_Rate", recData.getRecInfo().getDataRate() + " "
        + nlsResources.getString("MSecs_Label"), decorate);
  }

  /**
   * 
   * This is called by writeRecordedData. It returns the moid name.
   * 
   * @param recData
   *          recorded data set
   * @param decorate
   *          specifies whether to put a decorator in front of the returned
   *          String or not
   * 
   * @return Monitor's moid name.
   */
  protected String getMoidName(TWGMonRecordedData recData, boolean decorate) {
    // A null moid name comes out as the text "null", since compose concatenates it.
    return compose("Machine_Name", recData.getRecInfo().getMoidName(), decorate);
  }

  /**
   * 
   * This is called by writeRecordedData. It returns the Html page title.
   * 
   * @param recData
   *          recorded data set
   * 
   * @return Monitor's attribute's values' page title.
   */
  protected String getPageTitle(TWGMonRecordedData recData) {
    // Always decorated, so the localized title text precedes the moid name.
    return compose("Page_Title", recData.getRecInfo().getMoidName(), true);
  }

  /**
   * 
   * This is called by writeRecordedData. It returns the monitor's displayable
   * path.
   * 
   * @param recData
   *          recorded data set
   * @param decorate
   *          specifies whether to put a decorator in front of the returned
   *          String or not
   * 
   * @return Monitor's displayable path.
   */
  protected String getDisplayablePath(TWGMonRecordedData recData,
                                      boolean decorate) {
    // Concatenation turns a null path into a string
    return compose("Attribute_Path",
        "" + recData.getRecInfo().getDisplayablePath(), decorate);
  }

  /**
   * 
   * This is called by writeRecordedData. It returns the monitor's description
   * string.
   * 
   * @param recData
   *          recorded data set
   * @param decorate
   *          specifies whether to put a decorator in front of the returned
   *          String or not
   * 
   * @return Monitor's description string.
   */
  protected String getDescription(TWGMonRecordedData recData, boolean decorate) {
    // As with the moid name, a null description prints as "null".
    return compose("Description", recData.getRecInfo().getDescription(),
        decorate);
  }

  /**
   * General method for composing entries to be returned to methods above
   * 
   * @param decorator
   *          identifier for accessing the correct entry out of the current
   *          locale's resource bundle
   * @param value
   *          value to be returned to calling method
   * @param decorate
   *          flag if a decorator string looked up by decorator is to be put
   *          prior to value
   * @return Composed entry to be returned to calling method
   */
  private String compose(String decorator, String value, boolean decorate) {
    // Decorated example: key "Start_Time" in English gives "Start Time     = " followed by the
    // value. A key missing from the bundle throws MissingResourceException.
    return (decorate ? nlsResources.getString(decorator) + " " : "") + value;
  }

  /**
   * 
   * This method is called by writeRecordedData to retrieve right locale's entry
   * for data column header.
   * 
   * @return right locale's entry for data column header
   */
  protected String getDateColumnStr() {
    // Like every lookup here, this throws if the key is absent from the resolved bundle chain.
    return nlsResources.getString("Date_Column_Title");
  }

  /**
   * 
   * This method is called by writeRecordedData to retrieve right locale's entry
   * for time column header.
   * 
   * @return right locale's entry for time column header
   */
  protected String getTimeColumnStr() {
    return nlsResources.getString("Time_Column_Title");
  }

  /**
   * 
   * This method is called by writeRecordedData to retrieve right locale's entry
   * for data values column header.
   * 
   * @return right locale's entry for data values column header
   */
  protected String getDataColumnStr() {
    return nlsResources.getString("Data_Column_Title");
  }

  /**
   * 
   * This method is called by getStartTime and getStopTime to retrieve right
   * locale's entry for "at" as used in sentences like "Start_Time = date at
   * time"
   * 
   * @return right locale's entry for "at" as used in sentences like "Start_Time
   *         = date at time"
   */
  private String getAtStr() {
    // Used only by getStartTime and getStopTime.
    return nlsResources.getString("At");
  }

  /**
   * 
   * This method is called by writeRecordedData in case the recorded data set
   * has no data returned.
   * 
   * @return right locale's entry for string to be used in cases no data was
   *         returned for writeRecordedData
   */
  protected String getNoDataStr() {
    // Only the HTML exporter uses this; CSV and text output no header-only message.
    return nlsResources.getString("No_Data_Available");
  }

  /**
   * 
   * This method is called by writeRecordedData for each retrieved data point to
   * get the specific data point's date when it was retrieved.
   * 
   * @return specific data point's date when it was retrieved
   */
  protected String getDate(TWGMonCurrentData data) {
    // Timestamps are epoch milliseconds taken from the data point.
    date.setTime(data.getTimeStamp());
    return df.format(date);
  }

  /**
   * 
   * This method is called by writeRecordedData for each retrieved data point to
   * get the specific data point's time when it was retrieved.
   * 
   * @return specific data point's time when it was retrieved
   */
  protected String getTime(TWGMonCurrentData data) {
    // Same scratch Date as getDate, so call order between the two doesn't matter.
    date.setTime(data.getTimeStamp());
    return tf.format(date);
  }
}
