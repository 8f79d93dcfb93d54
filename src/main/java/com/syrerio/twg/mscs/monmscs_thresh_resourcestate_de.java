/*
 * Supplies the German (_de) resource-state settings with all nineteen keys of the root bundle.
 * Because every key is present, lookups for this locale never fall through to the root.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate_de extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * The pairs are put into a map in array order, so a repeated key would silently keep only its
   * later value.
   */
  private static final Object[][] contents = {
    {"normalString.6", "UNBEKANNT"},
{"normalString.5", "ANSTEHEND_INAKTIV"},
{"normalString.4", "ANSTEHEND_AKTIV"},
{"normalString.3", "ANSTEHEND"},
{"lowErrorValue", ""},
{"resendDelay", "0"},
{"normalString.2", "WIRD INITIALISIERT"},
{"normalString.1", "OFFLINE"},
{"normalString.0", "ONLINE"},
{"highErrorValue", ""},
{"lowWarningValue", ""},
{"eventGeneration", "true"},
{"minimumDuration", "0"},
{"thresholdType", "Zeichenfolge"},
{"description", "Dies wurde \u00fcber die Vorlage f\u00fcr den Schwellenwert des Ressourcenstatus erstellt."},
{"highWarningValue", ""},
{"errorString.0", "FEHLGESCHLAGEN"},
{"changeBased", "false"},
{"defaultStringType", "normal"}
    };
}
