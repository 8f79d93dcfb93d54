/*
 * English message table, chosen for English locales; its entries match the base ProcMonCliNLS
 * table, which stays the parent for any key missing here.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

/**
 * When a lookup throws, ProcMonCli retries with Locale.US. That retry resolves to this class,
 * because the language-only name ProcMonCliNLS_en is tried before the base.
 */
public class ProcMonCliNLS_en extends ListResourceBundle
{
    public Object[][] getContents()
    {
        // Returns the shared static array, which ListResourceBundle loads into its lookup map and
        // then serves getString calls from.
        return contents;
    }

    /**
     * ProcMonCli writes most error strings without a trailing newline, and for per-system errors
     * such as SYS_NOT_FOUND it appends the upper-case hex system id directly after the text.
     */
    private static final Object[][] contents =
    {
	// Useful tokens
	{ "TRUE", "true" },
	{ "FALSE", "false"},
	{ "START", "Start:"},
	{ "STOP", "Stop:"},
	{ "FAIL", "Fail:"},
	{ "NAME", "name......."},
	{ "ID", "task-oid..."},
	{ "TIMEOUT", "Timeout(sec):"},
	{ "APPS", "Applications:"},
	
	// Title information
	{ "TITLE", "Process Monitor CLI Bundle Usage" },
	{ "CLI_COMMANDS.1", "Command List:" },
	{ "CLI_COMMANDS.2", "\tHelp" },
	{ "CLI_COMMANDS.3", "\tList" },
	{ "CLI_COMMANDS.4", "\tListPMTasks [-r|-report|-t|-terse]" },
	{ "CLI_COMMANDS.5", "\tCreatePMTask <name> <ProgramName[+s][+e][+fN]> ... <exeName[+s][+e][+fN]>" },
	{ "CLI_COMMANDS.6", "\tApplyPMTask <task-oid> <system-oid(1)> ... <system-oid(N)>" },
	
	{ "EXP.CREATE", "CreatePMTask Notepad.exe+f30 vs.exe+s+e+f45 sol.exe+s" },
	
	// Error log
	{ "ERROR.DEFAULT", "Error: action failure" },	
	{ "ERROR.ACCESS_DENIED", "Error: access denied to system" },
	{ "ERROR.APPLY_FAILED", "Error: task apply failed to system" },
	{ "ERROR.NO_DATA", "Error: task is empty"},
	{ "ERROR.INVAILID_TASKID", "Error: task id is invalid"},
	{ "ERROR.NOT_PROCMON_TASK", "Error: task is not a process monitor" },
	{ "ERROR.TASK_CREATION_FAILED", "Error: task creation failed" },
	{ "ERROR.RESOURCE_ERROR", "Error: resource property invalid" },
	{ "ERROR.MISSING_RESOURCES", "Error: missing or invalid resource file" },
	{ "ERROR.SYNTAX", "Error: invalid command syntax" },
	{ "ERROR.UID_PWORD_FORMAT", "Error: password specified without a user id" },
	{ "ERROR.SECTIME_FORMAT", "Error: seconds time value format error" },
	{ "ERROR.ID", "Error: invalid id" },
	{ "ERROR.NUMFORMAT", "Error: id format invalid" },	
	{ "ERROR.SYS_TYPE_INVALID", "Error: action invalid for system"},
	{ "ERROR.SYS_NOT_FOUND", "Error: system not found"},
	{ "ERROR.OBJ", "Error: invalid object procesed"},
	
	// Reporting routines
	{ "EMPTY_RTRV", "No available process monitor tasks" }
	
    };
}
