/*
 * Supplies the Spanish (_es) values of a node-state threshold template's settings as string pairs.
 * ResourceBundle.getBundle finds the class through the locale suffix of its name.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_nodestate_es extends ListResourceBundle {
  /**
   * ListResourceBundle calls this on the first lookup and copies the pairs into a hash map, so the
   * order of the entries has no effect.
   */
  public Object[][] getContents() {
         return contents; 
  }
  private static final Object[][] contents = {
    {"defaultStringType", "normal"},
{"lowErrorValue", ""},
{"errorString.0", "INACTIVO"},
{"lowWarningValue", ""},
{"eventGeneration", "verdadero"},
{"changeBased", "falso"},
{"highErrorValue", ""},
{"thresholdType", "serie"},
{"normalString.2", "DESCONOCIDO"},
{"normalString.1", "UNIENDO"},
{"resendDelay", "0"},
{"description", "Se ha generado desde la plantilla del umbral de estado de nodo"},
{"normalString.0", "ACTIVO"},
{"warningString.0", "EN PAUSA"},
{"highWarningValue", ""},
{"minimumDuration", "0"}
    };
}
