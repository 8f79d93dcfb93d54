/*
 * Holds the Traditional Chinese monitor command-line messages, picked by ResourceBundle.getBundle
 * for a zh_TW locale under the base name MonitorCliNLS.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

public class MonitorCliNLS_zh_TW extends ListResourceBundle {
  /**
   * Hands back the static array directly, so callers must not modify it.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys mirror the other language tables; the ERROR rows carry user-facing text, while the
   * CLI_COMMANDS rows keep the command syntax as written.
   */
  static final private Object[][] contents = {
    { "ERROR.NUMFORMAT",	"錯誤：ID 格式無效" },
    { "EMPTY_RTRV.RMT",	"沒有可用的資源監視器臨界值作業" },
    { "NAME",  		"名稱........." },
    { "ERROR.SYNTAX",	"錯誤：無效指令語法" },
    { "ERROR.NO_GROUP",	"錯誤：找不到群組" },
    { "ID",		"Task-oid....." },
    { "CLI_COMMANDS.7",	"\t               [-g group-oid(1)...group-oid(N)]" },
    { "CLI_COMMANDS.6",	"\t               [-s system-oid(1)...system-oid(N)]" },
    { "CLI_COMMANDS.5",	"\tApplyThreshold <task-oid>" },
    { "ERROR.SYS_NOT_FOUND",	"錯誤：找不到系統" },
    { "CLI_COMMANDS.4",	"\tListThresholds [-r|-report|-t|-terse]" },
    { "CLI_COMMANDS.3",	"\tList" },
    { "TITLE", 		"監視器 CLI 軟體組用法" },
    { "CLI_COMMANDS.2", 	"\tHelp" },
    { "CLI_COMMANDS.1", 	"指令清單：" },
    { "ERROR.NOTHING_TO_DO", "錯誤：不執行任何動作" },
    { "ERROR.NO_SYSTEM", 	"錯誤：找不到系統" },
    { "ERROR.APPLY_FAILED", "錯誤：臨界值套用失敗" },
    { "ERROR.SYS_TYPE_INVALID", 	"錯誤：系統的動作無效" },
    { "ERROR.THRESH_ID", 	"錯誤：資源監視器臨界值 ID 無效" },
  };
}
