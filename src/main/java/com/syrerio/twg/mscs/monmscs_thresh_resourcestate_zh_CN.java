/*
 * Supplies the resource-state template settings for the zh_CN locale, covering all nineteen keys
 * of the root bundle.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate_zh_CN extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * All values are Strings, so getString can read every key, and getObject returns the same String
   * objects.
   */
  private static final Object[][] contents = {
    {"normalString.6", "未知"},
{"normalString.5", "正在关闭暂挂"},
{"normalString.4", "正在打开暂挂"},
{"normalString.3", "暂挂"},
{"lowErrorValue", ""},
{"resendDelay", "0     "},
{"normalString.2", "正在初始化"},
{"normalString.1", "脱机"},
{"normalString.0", "联机"},
{"highErrorValue", ""},
{"lowWarningValue", ""},
{"eventGeneration", "true"},
{"minimumDuration", "0     "},
{"thresholdType", "字符串"},
{"description", "它是从资源状态阈值模板生成的。"},
{"highWarningValue", ""},
{"errorString.0", "失败"},
{"changeBased", "false"},
{"defaultStringType", "正常"}
    };
}
