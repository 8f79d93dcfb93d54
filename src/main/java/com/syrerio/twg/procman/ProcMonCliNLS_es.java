/*
 * Spanish message table, used when the client locale's language is Spanish; it holds the same key
 * set as the base table, so no lookup here falls through to the parent.
 */
package com.syrerio.twg.procman;

import java.util.ListResourceBundle;

/**
 * TRUE and FALSE become verdadero and falso here, and printPMTaskData prints one of them after
 * each Start, Stop and Fail label according to the packet's alert flags.
 */
public class ProcMonCliNLS_es extends ListResourceBundle
{
	public Object[][] getContents()
	{
		// Returns the static table itself, uncopied, for ListResourceBundle to load into its
		// lookup map.
		return contents;
	}

	private static final Object[][] contents =
	{
		// Useful tokens
		{ "TRUE", "verdadero" },
		{ "FALSE", "falso"},
		{ "START", "Inicio:"},
		{ "STOP", "Detenci\u00F3n:"},
		{ "FAIL", "Error:"},
		{ "NAME", "nombre......."},
		{ "ID", "oid-tarea..."},
		{ "TIMEOUT", "Tiempo excedido (seg):"},
		{ "APPS", "Aplicaciones:"},

		// Title information
		{ "TITLE", "Uso del paquete de CLI del supervisor de procesos" },
		{ "CLI_COMMANDS.1", "Lista de mandatos:" },
		{ "CLI_COMMANDS.2", "\tHelp" },
		{ "CLI_COMMANDS.3", "\tList" },
		{ "CLI_COMMANDS.4", "\tListPMTasks [-r|-report|-t|-terse]" },
		{ "CLI_COMMANDS.5", "\tCreatePMTask <nombre> <nombrePrograma[+s][+e][+fN]> ... <nombreExe[+s][+e][+fN]>" },
		{ "CLI_COMMANDS.6", "\tApplyPMTask <oid-tarea> <oid-sistema(1)> ... <oid-sistema(N)>" },

		{ "EXP.CREATE", "CreatePMTask Notepad.exe+f30 vs.exe+s+e+f45 sol.exe+s" },

		// Error log
		{ "ERROR.DEFAULT", "Error: error de acci\u00f3n" },     
		{ "ERROR.ACCESS_DENIED", "Error: acceso denegado al sistema" },
		{ "ERROR.APPLY_FAILED", "Error: aplicaci\u00F3n de tarea err\u00f3nea en sistema" },
		{ "ERROR.NO_DATA", "Error: la tarea est\u00e1 vac\u00eda"},
		{ "ERROR.INVAILID_TASKID", "Error: id de tarea no es v\u00e1lido"},
		{ "ERROR.NOT_PROCMON_TASK", "Error: la tarea no es un supervisor de procesos" },
		{ "ERROR.TASK_CREATION_FAILED", "Error: ha fallado la creaci\u00f3n de tareas" },
		{ "ERROR.RESOURCE_ERROR", "Error: propiedad de recurso no v\u00e1lida" },
		{ "ERROR.MISSING_RESOURCES", "Error: falta archivo de recursos o no es v\u00e1lido" },
		{ "ERROR.SYNTAX", "Error: sintaxis de mandato no v\u00e1lida" },
		{ "ERROR.UID_PWORD_FORMAT", "Error: contrase\u00f1a especificada sin un id de usuario" },
		{ "ERROR.SECTIME_FORMAT", "Error: error en formato de valor de tiempo en segundos" },
		{ "ERROR.ID", "Error: ID no v\u00e1lido" },
		{ "ERROR.NUMFORMAT", "Error: formato de ID no v\u00e1lido" },     
		{ "ERROR.SYS_TYPE_INVALID", "Error: acci\u00f3n no v\u00e1lida para el sistema"},
		{ "ERROR.SYS_NOT_FOUND", "Error: sistema no encontrado"},
		{ "ERROR.OBJ", "Error: objeto procesado no v\u00e1lido"},

		// Reporting routines
		{ "EMPTY_RTRV", "No hay ninguna tarea de supervisor de procesos disponible" }

	};
}
