/*
 * Holds the Simplified Chinese monitor command-line messages, picked by ResourceBundle.getBundle
 * for a zh_CN locale under the base name MonitorCliNLS.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

public class MonitorCliNLS_zh_CN extends ListResourceBundle {
  /**
   * Hands back the static array directly, so callers must not modify it.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each key must match a key in the other language tables; the command syntax in the CLI_COMMANDS
   * rows stays untranslated.
   */
  static final private Object[][] contents = {
    { "ERROR.NUMFORMAT",	"错误：标识格式无效" },
    { "EMPTY_RTRV.RMT",	"没有可用的资源监视器阈值任务" },
    { "NAME",  		"名称........." },
    { "ERROR.SYNTAX",	"错误：无效的命令语法" },
    { "ERROR.NO_GROUP",	"错误：未找到组" },
    { "ID",		"任务 oid....." },
    { "CLI_COMMANDS.7",	"\t               [-g group-oid(1)...group-oid(N)]" },
    { "CLI_COMMANDS.6",	"\t               [-s system-oid(1)...system-oid(N)]" },
    { "CLI_COMMANDS.5",	"\tApplyThreshold <task-oid>" },
    { "ERROR.SYS_NOT_FOUND",	"错误：未找到系统" },
    { "CLI_COMMANDS.4",	"\tListThresholds [-r|-report|-t|-terse]" },
    { "CLI_COMMANDS.3",	"\tList" },
    { "TITLE", 		"监视器 CLI 捆绑软件用法" },
    { "CLI_COMMANDS.2", 	"\tHelp" },
    { "CLI_COMMANDS.1", 	"命令列表：" },
    { "ERROR.NOTHING_TO_DO", "错误：没有要执行的操作" },
    { "ERROR.NO_SYSTEM", 	"错误：未找到系统" },
    { "ERROR.APPLY_FAILED", "错误：阈值应用失败" },
    { "ERROR.SYS_TYPE_INVALID", 	"错误：操作对于系统无效" },
    { "ERROR.THRESH_ID", 	"错误：无效的资源监视器阈值标识" },
  };
}
