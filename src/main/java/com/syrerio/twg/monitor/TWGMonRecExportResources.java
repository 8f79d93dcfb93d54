package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * 
 * This represents the default country specific resource bundle for formating
 * the stored recorded data sets accordingly. In case there is demand to put
 * country specific label over the columns they are retrieved here.
 */

public class TWGMonRecExportResources extends ListResourceBundle {
  /**
   * Fallback bundle when no locale-specific one matches. Keys must match those looked up in
   * TWGMonRecExport; the padding before "=" lines the labels up in text output.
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
   * Returns the shared static array.
   */
  public Object[][] getContents() {
    return contents;
  }
}
