/*
 * Traditional Chinese labels and words for the recorded-data exports, chosen by ResourceBundle
 * lookup for the locale zh_TW.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * 
 * This represents the traditional Chinese resource bundle for formating the
 * stored recorded data sets accordingly.
 */

public class TWGMonRecExportResources_zh_TW extends ListResourceBundle {
  /**
   * "Page_Title" ends in " -", so getPageTitle yields "<title text> - <machine name>";
   * "MSecs_Label" stays "msecs", so a data rate of 500 appears as "<label> 500 msecs".
   */
  private static final Object[][] contents = {
      { "Description", "\u8aaa\u660e     =" },
      { "MSecs_Label", "msecs" },
      { "Time_Column_Title", "\u6642\u9593" },
      { "Date_Column_Title", "\u65e5\u671f" },
      { "Machine_Name", "\u6a5f\u5668\u540d\u7a31 =" },
      { "At", "\u65bc" },
      { "Data_Column_Title", "\u8cc7\u6599" },
      { "Attribute_Path", "\u5c6c\u6027\u8def\u5f91 =" },
      { "No_Data_Available", "\u6c92\u6709\u8cc7\u6599\u53ef\u7528" },
      { "Start_Time", "\u958b\u59cb\u6642\u9593 =" },
      { "On", "\u5728" },
      { "Page_Title", "\u5df2\u8a18\u9304\u7684\u76e3\u8996\u8cc7\u6599 -" },
      { "Stop_Time", "\u505c\u6b62\u6642\u9593 =" },
      { "Sampling_Rate", "\u53d6\u6a23\u7387   =" }, };

  /**
   * ListResourceBundle reads this array to map keys to texts; a key missing here is looked up in
   * the parent bundle.
   */
  public Object[][] getContents() {
    return contents;
  }
}
