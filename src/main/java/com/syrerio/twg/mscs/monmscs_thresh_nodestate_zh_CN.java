/*
 * Supplies the node-state template settings that getBundle picks for the zh_CN locale, with the
 * same sixteen keys as the other locale classes.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_nodestate_zh_CN extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * Every value is a String, so callers can read any entry with getString; a value of another type
   * would make that call throw ClassCastException.
   */
  private static final Object[][] contents = {
    {"defaultStringType", "正常"},
{"lowErrorValue", ""},
{"errorString.0", "停机"},
{"lowWarningValue", ""},
{"eventGeneration", "true"},
{"changeBased", "false"},
{"highErrorValue", ""},
{"thresholdType", "字符串"},
{"normalString.2", "未知"},
{"normalString.1", "正在连接"},
{"resendDelay", "0     "},
{"description", "它是从节点状态阈值模板生成的。"},
{"normalString.0", "正在运行"},
{"warningString.0", "已暂停"},
{"highWarningValue", ""},
{"minimumDuration", "0     "}
    };
}
