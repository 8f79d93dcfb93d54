/*
 * Supplies the Spanish (_es) resource-state settings, covering all nineteen root keys so that
 * lookups for this locale are answered by this class.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate_es extends ListResourceBundle {
  /**
   * ListResourceBundle calls this on the first lookup or getKeys call; getKeys then also lists the
   * keys of the parent bundle.
   */
  public Object[][] getContents() {
         return contents; 
  }
  private static final Object[][] contents = {
    {"normalString.6", "DESCONOCIDO"},
{"normalString.5", "PENDIENTE INACTIVO"},
{"normalString.4", "PENDIENTE ACTIVO"},
{"normalString.3", "PENDIENTE"},
{"lowErrorValue", ""},
{"resendDelay", "0"},
{"normalString.2", "INICIALIZANDO"},
{"normalString.1", "FUERA DE L\u00CDNEA"},
{"normalString.0", "EN L\u00CDNEA"},
{"highErrorValue", ""},
{"lowWarningValue", ""},
{"eventGeneration", "verdadero"},
{"minimumDuration", "0"},
{"thresholdType", "serie"},
{"description", "Se ha generado desde la plantilla del umbral de estado de recurso"},
{"highWarningValue", ""},
{"errorString.0", "AN\u00D3MALO"},
{"changeBased", "falso"},
{"defaultStringType", "normal"}
    };
}
