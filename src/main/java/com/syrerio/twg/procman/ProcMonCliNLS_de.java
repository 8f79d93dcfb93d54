/*
 * German message table, chosen by ResourceBundle.getBundle when the client locale's language is
 * German; any key absent here falls back to the base ProcMonCliNLS table.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

/**
 * Labels such as NAME, ID, START, TRUE and FALSE keep their English text. printPMTaskData writes
 * each label directly in front of its value, so the trailing colon or dots are the only separator.
 */
public class ProcMonCliNLS_de extends ListResourceBundle
{
    public Object[][] getContents()
    {
        // Returns the static table without copying it, and ListResourceBundle builds its lookup
        // map from it.
        return contents;
    }

    private static final Object[][] contents =
    {
	// Useful tokens
	{ "TRUE", "true" },
	{ "FALSE", "false"},
	{ "START", "Start:"},
	{ "STOP", "Stopp:"},
	{ "FAIL", "Fehler:"},
	{ "NAME", "name......."},
	{ "ID", "task-oid..."},
	{ "TIMEOUT", "Zeitlimit\u00FCberschreitung (in Sek.):"},
	{ "APPS", "Anwendungen:"},
	
	// Title information
	{ "TITLE", "Verwendung des CLI-B\u00FCndels f\u00FCr Prozessmonitor" },
	{ "CLI_COMMANDS.1", "Befehlsliste:" },
	{ "CLI_COMMANDS.2", "\tHelp" },
	{ "CLI_COMMANDS.3", "\tList" },
	{ "CLI_COMMANDS.4", "\tListPMTasks [-r|-report|-t|-terse]" },
	{ "CLI_COMMANDS.5", "\tCreatePMTask <name> <ProgramName[+s][+e][+fN]> ... <exeName[+s][+e][+fN]>" },
	{ "CLI_COMMANDS.6", "\tCreateProcessTask <TaskName> <ProgramName> [-u userID [-p password]] [-l] [-t seconds]" },

	{ "EXP.CREATE", "CreatePMTask Notepad.exe+f30 vs.exe+s+e+f45 sol.exe+s" },
	
	// Error log
	{ "ERROR.DEFAULT", "Fehler: Aktion fehlgeschlagen" },	
	{ "ERROR.ACCESS_DENIED", "Fehler: Zugriff auf System fehlgeschlagen" },
	{ "ERROR.APPLY_FAILED", "Fehler: Anwenden der Task für System fehlgeschlagen" },
	{ "ERROR.NO_DATA", "Fehler: Leere Task"},
	{ "ERROR.INVAILID_TASKID", "Fehler: Task-ID ist ungültig"},
	{ "ERROR.NOT_PROCMON_TASK", "Fehler: Task ist kein Prozessmonitor" },
	{ "ERROR.TASK_CREATION_FAILED", "Fehler: Erstellung der Task fehlgeschlagen" },
	{ "ERROR.RESOURCE_ERROR", "Fehler: Ressourceneigenschaft ungültig" },
	{ "ERROR.MISSING_RESOURCES", "Fehler: Ressourcendatei fehlt oder ungültig" },
	{ "ERROR.SYNTAX", "Fehler: Ungültige Befehlssyntax" },
	{ "ERROR.UID_PWORD_FORMAT", "Fehler: Kennwort ohne Benutzer-ID angegeben" },
	{ "ERROR.SECTIME_FORMAT", "Fehler: Formatfehler bei Sekundenwert" },
	{ "ERROR.ID", "Fehler: ID ungültig" },
	{ "ERROR.NUMFORMAT", "Fehler: ID-Format ungültig" },
	{ "ERROR.SYS_TYPE_INVALID", "Fehler: Aktion für System ungültig"},
	{ "ERROR.SYS_NOT_FOUND", "Fehler: System nicht gefunden"},
	{ "ERROR.OBJ", "Fehler: Ungültiges Objekt verarbeitet"},
	
	// Reporting routines
	{ "EMPTY_RTRV", "Keine Prozessmonitor-Tasks verfügbar" }
	
    };
}
