/*
 * Supplies the French (_fr) node-state template settings, using the same sixteen keys as the
 * Spanish class but with French state labels and description.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_nodestate_fr extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * Keys mapped to "" still count as present, so getString returns an empty string for them
   * instead of throwing MissingResourceException.
   */
  private static final Object[][] contents = {
    {"defaultStringType", "normal"},
{"lowErrorValue", ""},
{"errorString.0", "BAS"},
{"lowWarningValue", ""},
{"eventGeneration", "vrai"},
{"changeBased", "faux"},
{"highErrorValue", ""},
{"thresholdType", "cha\u00eene"},
{"normalString.2", "INCONNU"},
{"normalString.1", "JOINTURE EN COURS"},
{"resendDelay", "0"},
{"description", "Cr\u00e9\u00e9 \u00e0 partir du mod\u00e8le de seuil Etat du noeud."},
{"normalString.0", "HAUT"},
{"warningString.0", "MIS EN PAUSE"},
{"highWarningValue", ""},
{"minimumDuration", "0"}
    };
}
