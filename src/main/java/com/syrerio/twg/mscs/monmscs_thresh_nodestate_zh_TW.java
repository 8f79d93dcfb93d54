/*
 * Supplies the zh_TW node-state template settings. Only the description entry holds Chinese text;
 * the state labels and flags are the English words.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_nodestate_zh_TW extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * ListResourceBundle throws NullPointerException for a null key or value while it builds its
   * map, so the empty bounds here are "" rather than null.
   */
  private static final Object[][] contents = {
    {"defaultStringType", "normal"},
{"lowErrorValue", ""},
{"errorString.0", "DOWN"},
{"lowWarningValue", ""},
{"eventGeneration", "true"},
{"changeBased", "false"},
{"highErrorValue", ""},
{"thresholdType", "string"},
{"normalString.2", "UNKNOWN"},
{"normalString.1", "JOINING"},
{"resendDelay", "0"},
{"description", "這是根據「節點狀態」臨界值範本所產生。"},
{"normalString.0", "UP"},
{"warningString.0", "PAUSED"},
{"highWarningValue", ""},
{"minimumDuration", "0"}
    };
}
