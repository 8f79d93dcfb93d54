/*
 * German labels and words for the recorded-data exports, chosen by ResourceBundle lookup when the
 * default locale's language is German; the export handlers fetch each text by its key.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * 
 * This represents the German resource bundle for formating the stored recorded
 * data sets accordingly.
 */

public class TWGMonRecExportResources_de extends ListResourceBundle {
  /**
   * Each key matches a name the export class looks up, e.g. getStartTime yields "Startzeit      =
   * <date> um <time>", since compose adds one space after the label.
   */
  private static final Object[][] contents = {
      { "Description", "Beschreibung   =" },
      { "MSecs_Label", "ms" },
      { "Time_Column_Title", "Uhrzeit" },
      { "Date_Column_Title", "Datum" },
      { "Machine_Name", "Einheitenname  =" },
      { "At", "um" },
      { "Data_Column_Title", "Daten" },
      { "Attribute_Path", "Attributpfad   =" },
      { "No_Data_Available", "Keine Daten verf\u00fcgbar" },
      { "Start_Time", "Startzeit      =" },
      { "On", "am" },
      { "Page_Title", "Aufgezeichnete \u00dcberwachungsdaten f\u00fcr" },
      { "Stop_Time", "Stoppzeit      =" },
      { "Sampling_Rate", "Abtastrate     =" }, };

  /**
   * ListResourceBundle reads this array to map keys to texts.
   */
  public Object[][] getContents() {
    return contents;
  }
}
