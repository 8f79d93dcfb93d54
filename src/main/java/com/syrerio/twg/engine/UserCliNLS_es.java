/*
 * Provides the Spanish text for the user administration command line: captions for the user, task,
 * group, attribute and privilege listings, attribute type names and descriptions, error messages,
 * the four group type names and the help lines. Since the class extends ListResourceBundle with
 * the _es suffix, ResourceBundle.getBundle chooses it for Spanish locales. The framework fills its
 * lookup from getContents, and callers then fetch each string by the same key used in the other
 * language bundles.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Resource bundle for "es" locale
 *
 */
public class UserCliNLS_es extends ListResourceBundle {
	/**
	 * Get an array of the localized strings indexed by resource names.
	 *
	 * @return the array
	 */

	public Object[][] getContents() {
		// Gives the framework the shared static table itself. When a key is looked up in a Spanish
		// locale and is not in this table, the search moves to the parent bundle, and if no bundle
		// has the key, getString throws MissingResourceException.
		return contents;
	}

	/**
	 * In the usage lines the placeholders are translated, such as <Nombusuario>, <grupo1> and
	 * <tarea1>, while command names like AddGroupAccess and flags such as -id, -name and -terse
	 * keep their English spelling. Accented letters like Ó and á appear literally, so the compile
	 * encoding has to match the file. Captions end in dots to act as field labels, and
	 * CLI_COMMANDS.13 holds just a tab.
	 */
	private static final Object[][] contents =
			{
					{"LIST.FILTER.NAME","NOMBRE DE GRUPO.........."},
					{"LIST.FILTER.ID","TIPO DE GRUPO.........."},
					{"LIST.FILTER.OID","OID DE GRUPO..........."},

					{"LIST.ATTRIB.NAME", "NOMBRE.........."},
					{"LIST.ATTRIB.TYPE", "TIPO.........."},
					{"LIST.ATTRIB.VALUE", "VALOR........."},
					{"LIST.PRIVTOKEN.NAME", "NOMBRE............."},
					{"LIST.PRIVTOKEN.ID", "ID..............."},
					{"LIST.TASK.NAME", "NOMBRE DE TAREA.........."},
					{"LIST.TASK.ID", "ID DE TAREA............"},
					{"LIST.TASK.OID", "OID DE TAREA..........."},

					{"LIST.USER.NAME","NOMBRE.........."},
					{"LIST.USER.DESC","DESCRIPCIÓN..."},
					{"LIST.USER.TASKS","ACCESO POR TAREA..."},
					{"LIST.USER.GROUPS","ACCESO POR GRUPO.."},
					{"LIST.USER.SUPERUSER","SUPERUSUARIO....."},
					{"LIST.USER.PAGER","LOCALIZADOR........."},
					{"LIST.USER.EMAIL","CORREO ELECTRÓNICO........."},
					{"LIST.USER.FULLNAME","NOMBRE COMPLETO......"},
					{"LIST.USER.LOCALE","ENTORNO LOCAL........"},
					{"LIST.USER.PRIVS", "PRIVILEGIOS...."},

					{"ATTRIB.TYPE.STR", "SERIE"},
					{"ATTRIB.TYPE.STR_ARRAY", "BATERÍA DE DISCOS DE SERIE"},
					{"ATTRIB.TYPE.BOOL", "BOOLEANA"},
					{"ATTRIB.TYPE.LONG_ARRAY", "BATERÍA DE DISCOS LARGA"},

					{"ATTRIB.DESC.FILTERACCESS", "Conjunto de oids de grupos Ej:{123,4F,2A1}"},
					{"ATTRIB.DESC.TASKACCESS", "Conjunto de oids de tareas Ej:{AA1,F9,1E2} "},
					{"ATTRIB.DESC.PAGER", "Número de localizador "},
					{"ATTRIB.DESC.EMAIL", "Dirección de correo electrónico "},
					{"ATTRIB.DESC.PRIVS", "Conjunto de series de privilegios Ej:{engine.useradmin,engine.discoverreq} "},

					{"ERROR.SYNTAX", "Error: sintaxis de mandato no válida"},
					{"ERROR.USER_NOT_FOUND", "Error: no se ha encontrado el usuario"},
					{"ERROR.TASK_NOT_FOUND", "Error: No se ha podido encontrar la tarea"},
					{"ERROR.GROUP_NOT_FOUND", "Error: No se ha podido encontrar el grupo"},
					{"ERROR.INVALID_ATTRIB","Error: El atributo no existe"},
					{"ERROR.SET_ATTRIB_FAILED","Error: Error al establecer atributo"},
					{"ERROR.SUPERUSER","Error: no se pueden modificar los atributos de un superusuario"},
					{"ERROR.SAVE_FAILED","Error: No se han podido guardar los cambios.  Los valores se perderán cuando se reinicie el servidor."},
					{"ERROR.ATTRIBS","Error: Atributos no válidos"},

					{"GRPTYPE.0", "Dinámico"},
					{"GRPTYPE.1", "Estático"},
					{"GRPTYPE.2", "Clase de objeto gestionado"},
					{"GRPTYPE.3", "Tarea"},

					{"READONLY", "SÓLO LECTURA"},
					{"ALLTASKS","TODAS LAS TAREAS"},
					{"ALLGROUPS","TODOS LOS GRUPOS"},

					{"TITLE","Paquete de CLI de usuario"},

					{"CLI_COMMANDS.1","Lista de mandatos del paquete:"},
					{"CLI_COMMANDS.2","\tHelp"},
					{"CLI_COMMANDS.3","\tListUsers  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.4","\tListUserAttributes  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.5","\tModifyUserAttributes <Nombusuario> <atrib(1)=valor(1)> <atrib(2)={val2a,val2b}> ... <atrib(N)=valor(N)>"},
					{"CLI_COMMANDS.6","\tListPrivilegeTokens  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.7","\tListTasks  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.8","\tListGroups [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.9","\tAddGroupAccess <Nombusuario> [-id|-name] <grupo1> ... <grupoN>"},
					{"CLI_COMMANDS.10","\tRemoveGroupAccess <Nombusuario> [-id|-name] <grupo1> ... <grupoN>"},
					{"CLI_COMMANDS.11","\tAddTaskAccess <Nombusuario> [-id|-name] <tarea1> ... <tareaN>"},
					{"CLI_COMMANDS.12","\tRemoveTaskAccess <Nombusuario> [-id|-name] <tarea1> ... <tareaN>"},
					{"CLI_COMMANDS.13","\t"}

			};
}
