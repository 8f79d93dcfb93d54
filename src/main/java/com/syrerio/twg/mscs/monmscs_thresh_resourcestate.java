/*
 * Root bundle of the resource-state threshold template family. getBundle makes it the parent of
 * the locale classes with the same base name, so a key missing from one of them resolves to the
 * value here.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * normalString runs from index 0 to 6 and errorString has only index 0. Each index is a separate
   * key, so a lookup of normalString.7, for example, finds nothing.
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
