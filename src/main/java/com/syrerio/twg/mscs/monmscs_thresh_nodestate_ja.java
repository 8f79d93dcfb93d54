package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_nodestate_ja extends ListResourceBundle {
  /**
   * Returns the same static array on every call, and the superclass reads it only once, when it
   * first builds its lookup table.
   */
  public Object[][] getContents() {
         return contents; 
  }
  private static final Object[][] contents = {
    {"defaultStringType", "\u6b63\u5e38"},
{"lowErrorValue", ""},
{"errorString.0", "\u505c\u6b62"},
{"lowWarningValue", ""},
{"eventGeneration", "true"},
{"changeBased", "false"},
{"highErrorValue", ""},
{"thresholdType", "\u30b9\u30c8\u30ea\u30f3\u30b0"},
{"normalString.2", "\u4e0d\u660e"},
{"normalString.1", "\u7d50\u5408"},
{"resendDelay", "0"},
{"description", "\u3053\u308c\u306f\u3001\u30ce\u30fc\u30c9\u72b6\u614b\u3057\u304d\u3044\u5024\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u751f\u6210\u3055\u308c\u307e\u3057\u305f\u3002"},
{"normalString.0", "\u7a3c\u50cd\u4e2d"},
{"warningString.0", "\u4e00\u6642\u505c\u6b62"},
{"highWarningValue", ""},
{"minimumDuration", "0"}
    };
}
