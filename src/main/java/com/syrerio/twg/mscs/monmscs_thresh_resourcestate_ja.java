package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate_ja extends ListResourceBundle {
  /**
   * Returns the shared static array; the superclass reads it once, the first time a key is
   * requested from this bundle.
   */
  public Object[][] getContents() {
         return contents; 
  }
  private static final Object[][] contents = {
    {"normalString.6", "\u4e0d\u660e"},
{"normalString.5", "\u4fdd\u7559\u89e3\u9664\u4e2d"},
{"normalString.4", "\u4fdd\u7559\u7d99\u7d9a\u4e2d"},
{"normalString.3", "\u4fdd\u7559\u4e2d"},
{"lowErrorValue", ""},
{"resendDelay", "0"},
{"normalString.2", "\u521d\u671f\u5316\u4e2d"},
{"normalString.1", "\u30aa\u30d5\u30e9\u30a4\u30f3"},
{"normalString.0", "\u30aa\u30f3\u30e9\u30a4\u30f3"},
{"highErrorValue", ""},
{"lowWarningValue", ""},
{"eventGeneration", "true"},
{"minimumDuration", "0"},
{"thresholdType", "\u30b9\u30c8\u30ea\u30f3\u30b0"},
{"description", "\u3053\u308c\u306f\u3001\u30ea\u30bd\u30fc\u30b9\u72b6\u614b\u3057\u304d\u3044\u5024\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u304b\u3089\u751f\u6210\u3055\u308c\u307e\u3057\u305f\u3002"},
{"highWarningValue", ""},
{"errorString.0", "\u5931\u6557"},
{"changeBased", "false"},
{"defaultStringType", "\u6b63\u5e38"}
    };
}
