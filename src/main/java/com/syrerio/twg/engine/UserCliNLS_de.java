/*
 * Supplies the German text for a user administration command line: captions for user, task, group,
 * attribute and privilege listings, attribute type names and descriptions, error messages, group
 * type names and the help lines that list each command. The class extends ListResourceBundle and
 * its name ends in _de, so ResourceBundle.getBundle picks it for German locales and then calls
 * getContents to build its key-to-string lookup. Its keys are the same as in the en, es and fr
 * bundles in this package; only the values change with the language.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Resource bundle for "de" locale
 *
 */
public class UserCliNLS_de extends ListResourceBundle {
	/**
	 * Get an array of the localized strings indexed by resource names.
	 *
	 * @return the array
	 */

	public Object[][] getContents() {
		// Hands back the one static table shared by every instance rather than building a new
		// array. If a key is missing both here and from any parent bundle, getString ends in
		// MissingResourceException, so a key added to this table also belongs in each of the other
		// locale tables.
		return contents;
	}

	/**
	 * Listing captions end in runs of dots to serve as field labels. The numbered keys run
	 * GRPTYPE.0 to GRPTYPE.3 and CLI_COMMANDS.1 to CLI_COMMANDS.13, and the last one holds only a
	 * tab. Command names and flags in the usage lines match the English table. Umlauts such as Ä
	 * and ü are written literally, so the file must be compiled with a source encoding that
	 * matches its own.
	 */
	private static final Object[][] contents =
			{
					{"LIST.FILTER.NAME","GRUPPENNAME.........."},
					{"LIST.FILTER.ID","GRUPPENTYP.........."},
					{"LIST.FILTER.OID","GRUPPEN-OID..........."},

					{"LIST.ATTRIB.NAME", "NAME.........."},
					{"LIST.ATTRIB.TYPE", "TYP.........."},
					{"LIST.ATTRIB.VALUE", "WERT........."},
					{"LIST.PRIVTOKEN.NAME", "NAME............."},
					{"LIST.PRIVTOKEN.ID", "ID..............."},
					{"LIST.TASK.NAME", "TASKNAME.........."},
					{"LIST.TASK.ID", "TASK-ID............"},
					{"LIST.TASK.OID", "TASK-OID..........."},

					{"LIST.USER.NAME","NAME.........."},
					{"LIST.USER.DESC","BESCHREIBUNG..."},
					{"LIST.USER.TASKS","TASKZUGRIFF..."},
					{"LIST.USER.GROUPS","GRUPPENZUGRIFF.."},
					{"LIST.USER.SUPERUSER","SUPERUSER....."},
					{"LIST.USER.PAGER","PAGER........."},
					{"LIST.USER.EMAIL","E-MAIL........."},
					{"LIST.USER.FULLNAME","VOLLSTÄNDIGER NAME......"},
					{"LIST.USER.LOCALE","LÄNDEREINSTELLUNG........"},
					{"LIST.USER.PRIVS", "BERECHTIGUNGEN...."},

					{"ATTRIB.TYPE.STR", "ZEICHENFOLGE"},
					{"ATTRIB.TYPE.STR_ARRAY", "ZEICHENFOLGE-ARRAY"},
					{"ATTRIB.TYPE.BOOL", "BOOLESCHER WERT"},
					{"ATTRIB.TYPE.LONG_ARRAY", "LANGER ARRAY"},

					{"ATTRIB.DESC.FILTERACCESS", "Gruppe von Gruppen-OIDs. Bsp.: {123,4F,2A1}"},
					{"ATTRIB.DESC.TASKACCESS", "Gruppe von Task-OIDs. Bsp.: {AA1,F9,1E2} "},
					{"ATTRIB.DESC.PAGER", "Pagernummer "},
					{"ATTRIB.DESC.EMAIL", "E-Mail-Adresse "},
					{"ATTRIB.DESC.PRIVS", "Gruppe von Berechtigungszeichenfolgen. Bsp.: {engine.useradmin,engine.discoverreq} "},

					{"ERROR.SYNTAX", "Fehler: Ungültige Befehlssyntax"},
					{"ERROR.USER_NOT_FOUND", "Fehler: Benutzer nicht gefunden"},
					{"ERROR.TASK_NOT_FOUND", "Fehler: Task wurde nicht gefunden"},
					{"ERROR.GROUP_NOT_FOUND", "Fehler: Gruppe wurde nicht gefunden"},
					{"ERROR.INVALID_ATTRIB","Fehler: Attribut ist nicht vorhanden"},
					{"ERROR.SET_ATTRIB_FAILED","Fehler: Fehler beim Festlegen von Attribut"},
					{"ERROR.SUPERUSER","Fehler: Attribute eines Superusers können nicht geändert werden"},
					{"ERROR.SAVE_FAILED","Fehler: Änderungen können nicht gespeichert werden. Werte gehen bei Neustart des Servers verloren."},
					{"ERROR.ATTRIBS","Fehler: Ungültige Attribute"},

					{"GRPTYPE.0", "Dynamisch"},
					{"GRPTYPE.1", "Statisch"},
					{"GRPTYPE.2", "Klasse verwalteter Objekte"},
					{"GRPTYPE.3", "Task"},

					{"READONLY", "LESEZUGRIFF"},
					{"ALLTASKS","ALLE TASKS"},
					{"ALLGROUPS","ALLE GRUPPEN"},

					{"TITLE","Benutzer-CLI-Bündel"},

					{"CLI_COMMANDS.1","Bündelbefehlsliste:"},
					{"CLI_COMMANDS.2","\tHelp"},
					{"CLI_COMMANDS.3","\tListUsers  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.4","\tListUserAttributes  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.5","\tModifyUserAttributes <UserName> <attrib(1)=value(1)> <attrib(2)={val2a,val2b}> ... <attrib(N)=value(N)>"},
					{"CLI_COMMANDS.6","\tListPrivilegeTokens  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.7","\tListTasks  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.8","\tListGroups [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.9","\tAddGroupAccess <UserName> [-id|-name] <group1> ... <groupN>"},
					{"CLI_COMMANDS.10","\tRemoveGroupAccess <UserName> [-id|-name] <group1> ... <groupN>"},
					{"CLI_COMMANDS.11","\tAddTaskAccess <UserName> [-id|-name] <task1> ... <taskN>"},
					{"CLI_COMMANDS.12","\tRemoveTaskAccess <UserName> [-id|-name] <task1> ... <taskN>"},
					{"CLI_COMMANDS.13","\t"}

			};
}
