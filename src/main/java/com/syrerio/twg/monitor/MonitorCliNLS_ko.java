/*
 * Supplies Korean text for the monitor command-line messages as key/value rows;
 * ResourceBundle.getBundle picks this class for a Korean locale under the base name MonitorCliNLS.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

public class MonitorCliNLS_ko extends ListResourceBundle {
  /**
   * Returns the shared static table itself, from which ListResourceBundle builds its key lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Row order is irrelevant because lookup is by key; CLI_COMMANDS.6 and .7 are tab-indented
   * continuation lines of the ApplyThreshold usage.
   */
  static final private Object[][] contents = {
    { "ERROR.NUMFORMAT",	"오류: 올바르지 않은 ID 형식입니다." },
    { "EMPTY_RTRV.RMT",	"사용 가능한 자원 모니터 임계값 태스크가 없음" },
    { "NAME",  		"이름........." },
    { "ERROR.SYNTAX",	"오류: 올바르지 않은 명령 구문입니다." },
    { "ERROR.NO_GROUP",	"오류: 그룹이 없습니다." },
    { "ID",		"Task-oid....." },
    { "CLI_COMMANDS.7",	"\t               [-g group-oid(1)...group-oid(N)]" },
    { "CLI_COMMANDS.6",	"\t               [-s system-oid(1)...system-oid(N)]" },
    { "CLI_COMMANDS.5",	"\tApplyThreshold <task-oid>" },
    { "ERROR.SYS_NOT_FOUND",	"오류: 시스템이 없습니다." },
    { "CLI_COMMANDS.4",	"\tListThresholds [-r|-report|-t|-terse]" },
    { "CLI_COMMANDS.3",	"\tList" },
    { "TITLE", 		"모니터 CLI 번들 사용법" },
    { "CLI_COMMANDS.2", 	"\tHelp" },
    { "CLI_COMMANDS.1", 	"명령 목록:" },
    { "ERROR.NOTHING_TO_DO", "오류: 수행할 것이 없습니다." },
    { "ERROR.NO_SYSTEM", 	"오류: 시스템이 없습니다." },
    { "ERROR.APPLY_FAILED", "오류: 임계값 적용에 실패했습니다." },
    { "ERROR.SYS_TYPE_INVALID", 	"오류: 시스템에 대해 올바르지 않은 조치입니다." },
    { "ERROR.THRESH_ID", 	"오류: 올바르지 않은 자원 모니터 임계값 ID" },

  };
}
