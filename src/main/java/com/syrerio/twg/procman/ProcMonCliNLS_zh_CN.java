/*
 * Supplies the simplified Chinese strings for the process monitor command-line tool as a
 * ListResourceBundle. getBundle picks the class by its _zh_CN suffix for that locale, and falls
 * back toward the zh and base bundles for keys it lacks. The library pulls the static table
 * through getContents and indexes it when the first key is requested.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class ProcMonCliNLS_zh_CN extends ListResourceBundle {

  static private final Object[][] contents = {
    {"TITLE", "\u8fdb\u7a0b\u76d1\u89c6\u5668 CLI \u6346\u7ed1\u8f6f\u4ef6\u7528\u6cd5"},
    {"CLI_COMMANDS.1", "\u547d\u4ee4\u5217\u8868\uff1a"},
    {"CLI_COMMANDS.2", "	Help"},
    {"CLI_COMMANDS.3", "	List"},
    {"CLI_COMMANDS.4", "	ListPMTasks [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.5", "	CreatePMTask <name> <ProgramName[+s][+e][+fN]> ... <exeName[+s][+e][+fN]>"},
    {"CLI_COMMANDS.6", "	ApplyPMTask <task-oid> <system-oid(1)> ... <system-oid(N)>"},
    {"EXP.CREATE","CreatePMTask Notepad.exe+f30 vs.exe+s+e+f45 sol.exe+s"},
    {"TIMEOUT","\u8d85\u65f6\uff08\u79d2\uff09\uff1a"},
    {"ERROR.NUMFORMAT", "\u9519\u8bef\uff1a\u6807\u8bc6\u683c\u5f0f\u65e0\u6548"},
    {"ERROR.NO_DATA", "\u9519\u8bef\uff1a\u4efb\u52a1\u4e3a\u7a7a"},
    {"ERROR.TASK_CREATION_FAILED", "\u9519\u8bef\uff1a\u521b\u5efa\u4efb\u52a1\u5931\u8d25"},
    {"ERROR.NOT_PROCMON_TASK", "\u9519\u8bef\uff1a\u4efb\u52a1\u4e0d\u662f\u8fdb\u7a0b\u76d1\u89c6\u5668"},    
    {"ERROR.RESOURCE_ERROR", "\u9519\u8bef\uff1a\u8d44\u6e90\u5c5e\u6027\u65e0\u6548"},
    {"ERROR.MISSING_RESOURCES", "\u9519\u8bef\uff1a\u8d44\u6e90\u6587\u4ef6\u7f3a\u5c11\u6216\u65e0\u6548"},
    {"ERROR.INVAILID_TASKID", "\u9519\u8bef\uff1a\u4efb\u52a1\u6807\u8bc6\u65e0\u6548"},
    {"ERROR.APPLY_FAILED", "\u9519\u8bef\uff1a\u4efb\u52a1\u5e94\u7528\u4e8e\u7cfb\u7edf\u5931\u8d25"},
    {"ERROR.OBJ", "\u9519\u8bef\uff1a\u6240\u5904\u7406\u7684\u5bf9\u8c61\u65e0\u6548"},
    {"ERROR.SYS_TYPE_INVALID", "\u9519\u8bef\uff1a\u64cd\u4f5c\u5bf9\u4e8e\u7cfb\u7edf\u65e0\u6548"},
    {"ERROR.ACCESS_DENIED", "\u9519\u8bef\uff1a\u62d2\u7edd\u8bbf\u95ee\u7cfb\u7edf"},
    {"ERROR.SYS_NOT_FOUND", "\u9519\u8bef\uff1a\u672a\u627e\u5230\u7cfb\u7edf"},
    {"ERROR.DEFAULT", "\u9519\u8bef\uff1a\u64cd\u4f5c\u6545\u969c"},
    {"ERROR.UID_PWORD_FORMAT", "\u9519\u8bef\uff1a\u6307\u5b9a\u4e86\u5bc6\u7801\uff0c\u4f46\u672a\u6307\u5b9a\u7528\u6237\u6807\u8bc6"},
    {"EMPTY_RTRV","\u6ca1\u6709\u53ef\u7528\u7684\u8fdb\u7a0b\u76d1\u89c6\u5668\u4efb\u52a1"},
    {"ERROR.SYNTAX", "\u9519\u8bef\uff1a\u65e0\u6548\u7684\u547d\u4ee4\u8bed\u6cd5"},
    {"ERROR.SECTIME_FORMAT","\u9519\u8bef\uff1a\u79d2\u65f6\u95f4\u503c\u683c\u5f0f\u9519\u8bef"},
    {"ERROR.ID","\u9519\u8bef\uff1a\u65e0\u6548\u6807\u8bc6"},
    {"START", "\u542f\u52a8\uff1a"},
    {"NAME", "\u540d\u79f0......."},
    {"ID", "\u4efb\u52a1 OID..."},
    {"FALSE", "false"},
    {"TRUE", "true"},
    {"STOP", "\u505c\u6b62\uff1a"},
    {"FAIL", "\u5931\u8d25\uff1a"},
    {"APPS", "\u5e94\u7528\u7a0b\u5e8f\uff1a"},
  };

  /**
   * Must stay public and argument-free for reflective creation by getBundle.
   */
  public ProcMonCliNLS_zh_CN() {
    super();
  }

  /**
   * Returns the shared array the library indexes once on first use, so a repeated key keeps only
   * its later value.
   */
  public Object[][] getContents() {
      return contents;
  }

}
