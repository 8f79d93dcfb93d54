/*
 * Supplies the Japanese strings for the process monitor command-line tool as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class by its _ja suffix when the requested locale resolves
 * to Japanese. Lookups read the table through getContents. A key absent here falls back to the
 * parent bundle, or getString throws MissingResourceException when no bundle has it.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class ProcMonCliNLS_ja extends ListResourceBundle {

  static private final Object[][] contents = {
    {"TITLE", "\u30d7\u30ed\u30bb\u30b9\u30fb\u30e2\u30cb\u30bf\u30fc CLI \u30d0\u30f3\u30c9\u30eb\u306e\u4f7f\u7528\u6cd5"},
    {"CLI_COMMANDS.1", "\u30b3\u30de\u30f3\u30c9\u30fb\u30ea\u30b9\u30c8:"},
    {"CLI_COMMANDS.2", "	Help"},
    {"CLI_COMMANDS.3", "	List"},
    {"CLI_COMMANDS.4", "	ListPMTasks [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.5", "	CreatePMTask <name> <ProgramName[+s][+e][+fN]> ... <exeName[+s][+e][+fN]>"},
    {"CLI_COMMANDS.6", "	ApplyPMTask <task-oid> <system-oid(1)> ... <system-oid(N)>"},
    {"EXP.CREATE","CreatePMTask Notepad.exe+f30 vs.exe+s+e+f45 sol.exe+s"},
    {"TIMEOUT","\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8 (\u79d2):"},
    {"ERROR.NUMFORMAT", "\u30a8\u30e9\u30fc: ID \u306e\u5f62\u5f0f\u304c\u7121\u52b9"},
    {"ERROR.NO_DATA", "\u30a8\u30e9\u30fc: \u30bf\u30b9\u30af\u304c\u7a7a\u3067\u3059"},
    {"ERROR.TASK_CREATION_FAILED", "\u30a8\u30e9\u30fc: \u30bf\u30b9\u30af\u4f5c\u6210\u304c\u5931\u6557\u3057\u307e\u3057\u305f"},
    {"ERROR.NOT_PROCMON_TASK", "\u30a8\u30e9\u30fc: \u30bf\u30b9\u30af\u306f\u30d7\u30ed\u30bb\u30b9\u30fb\u30e2\u30cb\u30bf\u30fc\u3067\u306f\u3042\u308a\u307e\u305b\u3093"},    
    {"ERROR.RESOURCE_ERROR", "\u30a8\u30e9\u30fc: \u30ea\u30bd\u30fc\u30b9\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u304c\u7121\u52b9\u3067\u3059"},
    {"ERROR.MISSING_RESOURCES", "\u30a8\u30e9\u30fc: \u6b20\u843d\u3057\u3066\u3044\u308b\u304b\u7121\u52b9\u306a\u30ea\u30bd\u30fc\u30b9\u30fb\u30d5\u30a1\u30a4\u30eb"},
    {"ERROR.INVAILID_TASKID", "\u30a8\u30e9\u30fc: \u30bf\u30b9\u30af ID \u304c\u7121\u52b9\u3067\u3059"},
    {"ERROR.APPLY_FAILED", "\u30a8\u30e9\u30fc: \u30b7\u30b9\u30c6\u30e0\u306b\u5bfe\u3059\u308b\u30bf\u30b9\u30af\u9069\u7528\u304c\u5931\u6557\u3057\u307e\u3057\u305f"},
    {"ERROR.OBJ", "\u30a8\u30e9\u30fc: \u7121\u52b9\u306a\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u304c\u51e6\u7406\u3055\u308c\u307e\u3057\u305f"},
    {"ERROR.SYS_TYPE_INVALID", "\u30a8\u30e9\u30fc: \u30b7\u30b9\u30c6\u30e0\u306b\u5bfe\u3059\u308b\u30a2\u30af\u30b7\u30e7\u30f3\u304c\u7121\u52b9\u3067\u3059"},
    {"ERROR.ACCESS_DENIED", "\u30a8\u30e9\u30fc: \u30b7\u30b9\u30c6\u30e0\u306b\u5bfe\u3059\u308b\u30a2\u30af\u30bb\u30b9\u304c\u62d2\u5426\u3055\u308c\u307e\u3057\u305f"},
    {"ERROR.SYS_NOT_FOUND", "\u30a8\u30e9\u30fc: \u30b7\u30b9\u30c6\u30e0\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093"},
    {"ERROR.DEFAULT", "\u30a8\u30e9\u30fc: \u30a2\u30af\u30b7\u30e7\u30f3\u969c\u5bb3"},
    {"ERROR.UID_PWORD_FORMAT", "\u30a8\u30e9\u30fc: \u30e6\u30fc\u30b6\u30fc ID \u306a\u3057\u3067\u30d1\u30b9\u30ef\u30fc\u30c9\u304c\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f"},
    {"EMPTY_RTRV","\u4f7f\u7528\u53ef\u80fd\u306a\u30d7\u30ed\u30bb\u30b9\u30fb\u30e2\u30cb\u30bf\u30fc\u30fb\u30bf\u30b9\u30af\u306f\u3042\u308a\u307e\u305b\u3093"},
    {"ERROR.SYNTAX", "\u30a8\u30e9\u30fc: \u7121\u52b9\u306a\u30b3\u30de\u30f3\u30c9\u69cb\u6587"},
    {"ERROR.SECTIME_FORMAT","\u30a8\u30e9\u30fc: \u6642\u9593\u306e\u5024 seconds \u306e\u5f62\u5f0f\u30a8\u30e9\u30fc"},
    {"ERROR.ID","\u30a8\u30e9\u30fc: \u7121\u52b9 ID"},
    {"START", "\u958b\u59cb:"},
    {"NAME", "\u540d\u524d......."},
    {"ID", "\u30bf\u30b9\u30af oid..."},
    {"FALSE", "false"},
    {"TRUE", "true"},
    {"STOP", "\u505c\u6b62:"},
    {"FAIL", "\u969c\u5bb3:"},
    {"APPS", "\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3:"},
  };

  /**
   * Kept public and argument-free because getBundle instantiates bundle classes reflectively;
   * without it, loading this locale fails and lookup moves on to a fallback bundle.
   */
  public ProcMonCliNLS_ja() {
    super();
  }

  /**
   * Hands back the shared static array itself. ListResourceBundle reads it once on first lookup to
   * build its key index, so later changes to the array are not seen. A repeated key keeps only its
   * later value, and a null key or value makes that first lookup throw.
   */
  public Object[][] getContents() {
      return contents;
  }

}
