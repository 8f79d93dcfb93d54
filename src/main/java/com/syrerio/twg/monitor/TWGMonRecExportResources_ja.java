/*
 * Japanese labels and words for the recorded-data exports, chosen by ResourceBundle lookup when
 * the default locale's language is Japanese.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * 
 * This represents the Japanese resource bundle for formating the stored
 * recorded data sets accordingly.
 */

public class TWGMonRecExportResources_ja extends ListResourceBundle {
  /**
   * The "=" labels are space-padded so values line up in text output; "At" keeps the Latin word
   * "at", so getStartTime yields the start-time label, a space, the long-style date, " at ", then
   * the medium-style time, both formatted for the default locale.
   */
  private static final Object[][] contents = {
      { "Description", "\u8a18\u8ff0                 =" },
      { "MSecs_Label", "\u30df\u30ea\u79d2" },
      { "Time_Column_Title", "\u6642\u523b" },
      { "Date_Column_Title", "\u65e5\u4ed8" },
      { "Machine_Name", "\u30de\u30b7\u30f3\u540d             =" },
      { "At", "at" },
      { "Data_Column_Title", "\u30c7\u30fc\u30bf" },
      { "Attribute_Path", "\u5c5e\u6027\u30d1\u30b9             =" },
      { "No_Data_Available",
          "\u4f7f\u7528\u53ef\u80fd\u306a\u30c7\u30fc\u30bf\u304c\u3042\u308a\u307e\u305b\u3093" },
      { "Start_Time", "\u958b\u59cb\u6642\u523b             =" },
      { "On", "\u30aa\u30f3" },
      { "Page_Title",
          "\u4ee5\u4e0b\u306b\u3064\u3044\u3066\u306e\u8a18\u9332\u6e08\u307f\u30e2\u30cb\u30bf\u30fc\u30fb\u30c7\u30fc\u30bf" },
      { "Stop_Time", "\u505c\u6b62\u6642\u523b             =" },
      { "Sampling_Rate", "\u30b5\u30f3\u30d7\u30ea\u30f3\u30b0\u30fb\u30ec\u30fc\u30c8 =" }, };

  /**
   * ListResourceBundle reads this array to map keys; a key missing here is looked up in the parent
   * bundle.
   */
  public Object[][] getContents() {
    return contents;
  }
}
