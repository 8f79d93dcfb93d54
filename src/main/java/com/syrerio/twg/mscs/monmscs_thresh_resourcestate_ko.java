/*
 * Supplies the Korean (_ko) resource-state settings. normalString.4 and normalString.5 keep the
 * English label text, while the other labels are in Korean.
 */
package com.syrerio.twg.mscs;

import java.util.ListResourceBundle;

public class monmscs_thresh_resourcestate_ko extends ListResourceBundle {
  public Object[][] getContents() {
         return contents; 
  }
  /**
   * Lookups never reach the root bundle for this locale, because all nineteen keys are defined
   * here.
   */
  private static final Object[][] contents = {
    {"normalString.6", "알 수 없음"},
{"normalString.5", "OFFPENDING"},
{"normalString.4", "ONPENDING"},
{"normalString.3", "보류 중"},
{"lowErrorValue", ""},
{"resendDelay", "0"},
{"normalString.2", "초기화"},
{"normalString.1", "오프라인"},
{"normalString.0", "온라인"},
{"highErrorValue", ""},
{"lowWarningValue", ""},
{"eventGeneration", "참"},
{"minimumDuration", "0"},
{"thresholdType", "스트링"},
{"description", "이는 자원 상태 임계값 템플리트에서 생성되었습니다."},
{"highWarningValue", ""},
{"errorString.0", "실패함"},
{"changeBased", "거짓"},
{"defaultStringType", "정상"}
    };
}
