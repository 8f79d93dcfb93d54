/*
 * Supplies the English (_en) resource-state settings, identical to the root bundle value for
 * value. getBundle takes this class for English locales before it reaches the root.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate_en extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * The four bound entries hold "", and getString returns that as is because the keys exist.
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
{"description", "This was generated from the Resource State threshold template."},
{"highWarningValue", ""},
{"errorString.0", "FAILED"},
{"changeBased", "false"},
{"defaultStringType", "normal"}
    };
}
