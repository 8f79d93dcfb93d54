/*
 * Spanish labels and words for the recorded-data exports, chosen by ResourceBundle lookup when the
 * default locale's language is Spanish.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * 
 * This represents the Spanish resource bundle for formating the stored recorded
 * data sets accordingly.
 */

public class TWGMonRecExportResources_es extends ListResourceBundle {
  /**
   * Every key must match a name the export class looks up; getStartTime, for example, yields "Hora
   * de inicio = <date> en <time>", and getPageTitle yields "Datos de supervisor registrados para
   * <machine name>".
   */
  private static final Object[][] contents = {
      { "Description", "Descripci\u00f3n    =" },
      { "MSecs_Label", "msegs" },
      { "Time_Column_Title", "Hora" },
      { "Date_Column_Title", "Fecha" },
      { "Machine_Name", "Nombre de la m\u00e1quina =" },
      { "At", "en" },
      { "Data_Column_Title", "Datos" },
      { "Attribute_Path", "V\u00eda de acceso de atributo =" },
      { "No_Data_Available", "No hay datos disponibles" },
      { "Start_Time", "Hora de inicio =" },
      { "On", "Activado" },
      { "Page_Title", "Datos de supervisor registrados para" },
      { "Stop_Time", "Hora de detenci\u00f3n =" },
      { "Sampling_Rate", "Velocidad de muestreo =" }, };

  /**
   * ListResourceBundle reads this array to map keys to texts.
   */
  public Object[][] getContents() {
    return contents;
  }
}
