/*
 * Simplified Chinese labels and words for the recorded-data exports, chosen by ResourceBundle
 * lookup for the locale with language zh and country CN.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * 
 * This represents the simplified Chinese resource bundle for formating the
 * stored recorded data sets accordingly.
 */

public class TWGMonRecExportResources_zh_CN extends ListResourceBundle {
  /**
   * getPageTitle appends one space and the machine name to the "Page_Title" text; the other labels
   * end in a space-padded "=" so that compose lines the values up in plain-text output.
   */
  private static final Object[][] contents = {
      { "Description", "\u63cf\u8ff0           =" },
      { "MSecs_Label", "\u6beb\u79d2" },
      { "Time_Column_Title", "\u65f6\u95f4" },
      { "Date_Column_Title", "\u65e5\u671f" },
      { "Machine_Name", "\u673a\u5668\u540d\u79f0       =" },
      { "At", "\u5728" },
      { "Data_Column_Title", "\u6570\u636e" },
      { "Attribute_Path", "\u5c5e\u6027\u8def\u5f84       =" },
      { "No_Data_Available", "\u65e0\u53ef\u7528\u6570\u636e" },
      { "Start_Time", "\u542f\u52a8\u65f6\u95f4       =" },
      { "On", "\u5728" },
      { "Page_Title", "\u8bb0\u5f55\u76d1\u89c6\u5668\u6570\u636e" },
      { "Stop_Time", "\u505c\u6b62\u65f6\u95f4       =" },
      { "Sampling_Rate", "\u91c7\u6837\u7387       =" }, };

  /**
   * ListResourceBundle reads this array to map keys to texts.
   */
  public Object[][] getContents() {
    return contents;
  }
}
