/*
 * Supplies the zh_TW resource-state settings. Only the description entry is in Chinese; the state
 * labels and other values match the root bundle.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate_zh_TW extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * A lookup for this locale finds all nineteen keys here, so the parent bundle is consulted only
   * for keys outside this set.
   */
  private static final Object[][] contents = {
    {"normalString.6", "UNKNOWN"},
{"normalString.5", "OFFPENDING"},
{"normalString.4", "ONPENDING"},
{"normalString.3", "PENDING"},
{"lowErrorValue", ""},
{"resendDelay", "0"},
{"normalString.2", "INITIALIZING"},
{"normalString.1", "OFFLINE"},
{"normalString.0", "ONLINE"},
{"highErrorValue", ""},
{"lowWarningValue", ""},
{"eventGeneration", "true"},
{"minimumDuration", "0"},
{"thresholdType", "string"},
{"description", "這是根據「資源狀態」臨界值範本所產生。"},
{"highWarningValue", ""},
{"errorString.0", "FAILED"},
{"changeBased", "false"},
{"defaultStringType", "normal"}
    };
}
