/*
 * English labels for the recorded-data exports, chosen by ResourceBundle lookup for English
 * locales; the texts are the same as in the default bundle.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * 
 * This represents the English resource bundle for formating the stored recorded
 * data sets accordingly.
 */

public class TWGMonRecExportResources_en extends ListResourceBundle {
  /**
   * The space-padded "=" labels line up values in text output, e.g. getDataRate with rate 500
   * gives "Sampling Rate  = 500 msecs".
   */
  private static final Object[][] contents = {
	  { "Description", "Description    =" },
      { "MSecs_Label", "msecs" },
      { "Time_Column_Title", "Time" },
      { "Date_Column_Title", "Date" },
      { "Machine_Name", "Machine Name   =" },
      { "At", "at" },
      { "Data_Column_Title", "Data" },
      { "Attribute_Path", "Attribute Path =" },
      { "No_Data_Available", "No Data Available" },
      { "Start_Time", "Start Time     =" },
      { "On", "on" },
      { "Page_Title", "Recorded Monitor Data for" },
      { "Stop_Time", "Stop Time      =" },
      { "Sampling_Rate", "Sampling Rate  =" }, };

  /**
   * ListResourceBundle reads this array to resolve keys.
   */
  public Object[][] getContents() {
    return contents;
  }
}
