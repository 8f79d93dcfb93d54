/*
 * Supplies the Korean (_ko) node-state template settings, using the same sixteen keys as the other
 * node-state locale classes.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_nodestate_ko extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * A key missing from this array is looked up in the parent bundle, and getString throws
   * MissingResourceException if no bundle in the chain has it.
   */
  private static final Object[][] contents = {
    {"defaultStringType", "정상"},
{"lowErrorValue", ""},
{"errorString.0", "작동 중지"},
{"lowWarningValue", ""},
{"eventGeneration", "참"},
{"changeBased", "거짓"},
{"highErrorValue", ""},
{"thresholdType", "스트링"},
{"normalString.2", "알 수 없음"},
{"normalString.1", "결합"},
{"resendDelay", "0"},
{"description", "이는 노드 상태 임계값 템플리트에서 생성되었습니다."},
{"normalString.0", "가동"},
{"warningString.0", "일시정지됨"},
{"highWarningValue", ""},
{"minimumDuration", "0"}
    };
}
