/*
 * French labels and words for the recorded-data exports, chosen by ResourceBundle lookup when the
 * default locale's language is French.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * 
 * This represents the French resource bundle for formating the stored recorded
 * data sets accordingly.
 */

public class TWGMonRecExportResources_fr extends ListResourceBundle {
  /**
   * Labels end in "=" and compose adds one space before the value, so getDataRate with rate 250
   * yields the sampling-rate label, a space, then "250 msecs".
   */
  private static final Object[][] contents = {
      { "Description", "Description       =" },
      { "MSecs_Label", "msecs" },
      { "Time_Column_Title", "Heure" },
      { "Date_Column_Title", "Date" },
      { "Machine_Name", "Nom de la machine =" },
      { "At", "\u00e0" },
      { "Data_Column_Title", "Donn\u00e9es" },
      { "Attribute_Path", "Chemin d'attribut =" },
      { "No_Data_Available", "Aucune donn\u00e9e disponible." },
      { "Start_Time", "Heure de d\u00e9but    =" },
      { "On", "le" },
      { "Page_Title", "Donn\u00e9es de contr\u00f4leur enregistr\u00e9es pour" },
      { "Stop_Time", "Heure de fin      =" },
      { "Sampling_Rate", "Vitesse d'\u00e9chantillonnage =" }, };

  /**
   * ListResourceBundle reads this array to resolve keys.
   */
  public Object[][] getContents() {
    return contents;
  }
}
