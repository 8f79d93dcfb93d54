/*
 * Supplies the Traditional Chinese text for the process monitor command-line interface: a usage
 * title, command syntax lines, a creation example, error messages and report labels, each stored
 * under a string key. ResourceBundle lookups by key read their values from the table that
 * getContents returns.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

public class ProcMonCliNLS_zh_TW extends ListResourceBundle {
    /**
     * Each row is a key followed by its text, and lookups must spell keys exactly as written here,
     * including ERROR.INVAILID_TASKID. The CLI_COMMANDS lines after the first start with a tab, so
     * they print indented under the list header.
     */
    private static final Object[][] contents = {
        { "TITLE", "處理監視器 CLI 軟體組使用情形"},
        { "CLI_COMMANDS.1", "指令清單："},
        { "CLI_COMMANDS.2", "\tHelp"},
        { "CLI_COMMANDS.3", "\tList"},
        { "CLI_COMMANDS.4", "\tListPMTasks [-r|-report|-t|-terse]"},
        { "CLI_COMMANDS.5", "\tCreatePMTask <name> <ProgramName[+s][+e][+fN]> ... <exeName[+s][+e][+fN]>"},
        { "EXP.CREATE", "CreatePMTask Notepad.exe+f30 vs.exe+s+e+f45 sol.exe+s"},
        { "CLI_COMMANDS.6", "\tApplyPMTask <task-oid> <system-oid(1)> ... <system-oid(N)>"},
        { "ERROR.DEFAULT", "錯誤：動作失敗"},
        { "ERROR.ACCESS_DENIED", "錯誤：拒絕存取系統"},
        { "ERROR.APPLY_FAILED", "錯誤：作業套用至系統失敗"},
        { "ERROR.TASK_CREATION_FAILED", "錯誤：作業建立失敗"},
        { "ERROR.INVAILID_TASKID", "錯誤：作業 ID 無效"},
        { "ERROR.NOT_PROCMON_TASK", "錯誤：作業不是處理監視器"},
        { "ERROR.NO_DATA", "錯誤：作業是空的"},
        { "ERROR.MISSING_RESOURCES", "錯誤：資源檔案遺漏或無效"},
        { "ERROR.RESOURCE_ERROR", "錯誤：資源內容無效"},
        { "ERROR.NUMFORMAT", "錯誤：ID 格式無效"},
        { "ERROR.ID", "錯誤：無效 ID"},
        { "ERROR.SECTIME_FORMAT", "錯誤：秒時間值格式錯誤"},
        { "ERROR.UID_PWORD_FORMAT", "錯誤：指定了密碼，但沒有使用者 ID"},
        { "ERROR.SYS_NOT_FOUND", "錯誤：找不到系統"},
        { "ERROR.SYS_TYPE_INVALID", "錯誤：系統的動作無效"},
        { "ERROR.SYNTAX", "錯誤：無效指令語法"},
        { "ERROR.OBJ", "錯誤：處理的物件無效"},
        { "EMPTY_RTRV", "沒有可用的處理監視器作業"},
        { "START", "開始："},
        { "APPS", "應用程式："},
        { "TIMEOUT", "逾時（秒）："},
        { "STOP", "停止："},
        { "NAME", "名稱......."},
        { "ID", "task-oid..."},
        { "FAIL", "失敗："},
        { "TRUE", "true"},
        { "FALSE", "false"}};


    /**
     * Returns the static table itself rather than a copy, so every lookup reads the same array.
     */
    public Object[][] getContents() {
        return contents;
    }
}
