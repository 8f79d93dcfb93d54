/*
 * Supplies the French (_fr) resource-state settings, covering the same nineteen keys as the root
 * bundle.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate_fr extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * The entries follow the root bundle's order only for readability, since lookup goes through a
   * hash map built from these pairs.
   */
  private static final Object[][] contents = {
    {"normalString.6", "INCONNU"},
{"normalString.5", "ATTENTE DESACTIVEE"},
{"normalString.4", "ATTENTE ACTIVEE"},
{"normalString.3", "EN ATTENTE"},
{"lowErrorValue", ""},
{"resendDelay", "0"},
{"normalString.2", "INITIALISATION"},
{"normalString.1", "HORS LIGNE"},
{"normalString.0", "EN LIGNE"},
{"highErrorValue", ""},
{"lowWarningValue", ""},
{"eventGeneration", "vrai"},
{"minimumDuration", "0"},
{"thresholdType", "cha\u00EEne"},
{"description", "Cr\u00E9\u00E9 \u00E0 partir du mod\u00E8le de seuil Etat de ressource."},
{"highWarningValue", ""},
{"errorString.0", "ECHEC"},
{"changeBased", "faux"},
{"defaultStringType", "normal"}
    };
}
