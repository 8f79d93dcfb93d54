/*
 * Korean labels and words for the recorded-data exports, chosen by ResourceBundle lookup when the
 * default locale's language is Korean.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/***
 * 
 * This represents the Korean resource bundle for formating the stored recorded
 * data sets accordingly.
 */
public class TWGMonRecExportResources_ko extends ListResourceBundle {
  /**
   * "MSecs_Label" stays "msecs", so getDataRate with rate 1000 yields the sampling-rate label, one
   * space, then "1000 msecs"; the "At" text goes between the formatted date and time in
   * getStartTime and getStopTime.
   */
  private static final Object[][] contents = {
      { "Description", "\uc124\uba85           =" },
      { "MSecs_Label", "msecs" },
      { "Time_Column_Title", "\uc2dc\uac04" },
      { "Date_Column_Title", "\ub0a0\uc9dc" },
      { "Machine_Name", "\uc2dc\uc2a4\ud15c \uc774\ub984    =" },
      { "At", "\ub2e4\uc74c \uc2dc\uac04\uc5d0" },
      { "Data_Column_Title", "\ub370\uc774\ud130" },
      { "Attribute_Path", "\uc18d\uc131 \uacbd\ub85c      =" },
      { "No_Data_Available", "\uc0ac\uc6a9 \uac00\ub2a5\ud55c \ub370\uc774\ud130 \uc5c6\uc74c" },
      { "Start_Time", "\uc2dc\uc791 \uc2dc\uac04      =" },
      { "On", "\ucf1c\uc9d0" },
      { "Page_Title", "\ubaa8\ub2c8\ud130 \ub370\uc774\ud130 \uae30\ub85d" },
      { "Stop_Time", "\uc815\uc9c0 \uc2dc\uac04      =" },
      { "Sampling_Rate", "\uc0d8\ud50c\ub9c1 \ube44\uc728    =" }, };

  /**
   * ListResourceBundle reads this array to map keys to texts.
   */
  public Object[][] getContents() {
    return contents;
  }
}
