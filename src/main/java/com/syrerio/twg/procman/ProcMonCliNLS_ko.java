/*
 * Supplies the Korean strings for the process monitor command-line tool as a ListResourceBundle.
 * The getBundle locale search selects this class by its _ko suffix. The static table below is the
 * only state; it is returned by getContents and indexed by the library when the first key is
 * requested. Text not found under a key here is looked up in the parent bundle.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class ProcMonCliNLS_ko extends ListResourceBundle {

  static private final Object[][] contents = {
    {"TITLE", "\ud504\ub85c\uc138\uc2a4 \ubaa8\ub2c8\ud130 CLI \ubc88\ub4e4 \uc0ac\uc6a9\ubc95"},
    {"CLI_COMMANDS.1", "\uba85\ub839 \ubaa9\ub85d:"},
    {"CLI_COMMANDS.2", "	Help"},
    {"CLI_COMMANDS.3", "	List"},
    {"CLI_COMMANDS.4", "	ListPMTasks [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.5", "	CreatePMTask <name> <ProgramName[+s][+e][+fN]> ... <exeName[+s][+e][+fN]>"},
    {"CLI_COMMANDS.6", "	ApplyPMTask <task-oid> <system-oid(1)> ... <system-oid(N)>"},
    {"EXP.CREATE","CreatePMTask Notepad.exe+f30 vs.exe+s+e+f45 sol.exe+s"},
    {"TIMEOUT","\uc2dc\uac04\uc885\ub8cc(\ucd08):"},
    {"ERROR.NUMFORMAT", "\uc624\ub958: \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 ID \ud615\uc2dd\uc785\ub2c8\ub2e4."},
    {"ERROR.NO_DATA", "\uc624\ub958: \ud0dc\uc2a4\ud06c\uac00 \ube44\uc5b4\uc788\uc74c"},
    {"ERROR.TASK_CREATION_FAILED", "\uc624\ub958: \ud0dc\uc2a4\ud06c \uc791\uc131\uc5d0 \uc2e4\ud328"},
    {"ERROR.NOT_PROCMON_TASK", "\uc624\ub958: \ud0dc\uc2a4\ud06c\uac00 \ud504\ub85c\uc138\uc2a4 \ubaa8\ub2c8\ud130\uac00 \uc544\ub2d8"},    
    {"ERROR.RESOURCE_ERROR", "\uc624\ub958: \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc790\uc6d0 \ub4f1\ub85d\uc815\ubcf4"},
    {"ERROR.MISSING_RESOURCES", "\uc624\ub958: \ub204\ub77d\ub418\uac70\ub098 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc790\uc6d0 \ud30c\uc77c"},
    {"ERROR.INVAILID_TASKID", "\uc624\ub958: \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \ud0dc\uc2a4\ud06c ID"},
    {"ERROR.APPLY_FAILED", "\uc624\ub958: \uc2dc\uc2a4\ud15c\uc73c\ub85c \ud0dc\uc2a4\ud06c \uc801\uc6a9 \uc2e4\ud328"},
    {"ERROR.OBJ", "\uc624\ub958: \ucc98\ub9ac\ub41c \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc624\ube0c\uc81d\ud2b8"},
    {"ERROR.SYS_TYPE_INVALID", "\uc624\ub958: \uc2dc\uc2a4\ud15c\uc5d0 \ub300\ud574 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uc870\uce58\uc785\ub2c8\ub2e4."},
    {"ERROR.ACCESS_DENIED", "\uc624\ub958: \uc2dc\uc2a4\ud15c\uc5d0 \uc561\uc138\uc2a4\uac00 \uac70\ubd80\ub428"},
    {"ERROR.SYS_NOT_FOUND", "\uc624\ub958: \uc2dc\uc2a4\ud15c\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."},
    {"ERROR.DEFAULT", "\uc624\ub958: \uc870\uce58\uc5d0 \uc2e4\ud328"},
    {"ERROR.UID_PWORD_FORMAT", "\uc624\ub958: \uc0ac\uc6a9\uc790 ID \uc5c6\uc774 \uc554\ud638\ub97c \uc9c0\uc815\ud568"},
    {"EMPTY_RTRV","\uc0ac\uc6a9 \uac00\ub2a5\ud55c \ud504\ub85c\uc138\uc2a4 \ubaa8\ub2c8\ud130 \ud0dc\uc2a4\ud06c\uac00 \uc5c6\uc74c"},
    {"ERROR.SYNTAX", "\uc624\ub958: \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 \uba85\ub839 \uad6c\ubb38\uc785\ub2c8\ub2e4."},
    {"ERROR.SECTIME_FORMAT","\uc624\ub958: \ucd08 \uc2dc\uac04 \uac12 \ud3ec\ub9f7 \uc624\ub958"},
    {"ERROR.ID","\uc624\ub958: \uc62c\ubc14\ub974\uc9c0 \uc54a\uc740 ID"},
    {"START", "\uc2dc\uc791:"},
    {"NAME", "\uc774\ub984......."},
    {"ID", "\ud0dc\uc2a4\ud06c-OID..."},
    {"FALSE", "\uac70\uc9d3"},
    {"TRUE", "\ucc38"},
    {"STOP", "\uc815\uc9c0:"},
    {"FAIL", "\uc2e4\ud328:"},
    {"APPS", "\uc751\uc6a9 \ud504\ub85c\uadf8\ub7a8:"},
  };

  /**
   * The public no-argument constructor is required because ResourceBundle.getBundle creates the
   * bundle reflectively.
   */
  public ProcMonCliNLS_ko() {
    super();
  }

  /**
   * Returns the static table without copying it. The library builds its lookup map from these
   * pairs once, so both halves of every pair must be non-null.
   */
  public Object[][] getContents() {
      return contents;
  }

}
