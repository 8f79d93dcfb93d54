/*
 * Holds the English strings for the user administration command line: listing captions, attribute
 * type names and descriptions, error texts, group type names and the command help lines.
 * ResourceBundle.getBundle selects this class for locales whose language is en, and
 * ListResourceBundle then reads the pairs through getContents into its lookup table. Every key
 * here also appears in the de, es and fr bundles of this package, so this table serves as the
 * reference set when a key is added or renamed.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Resource bundle for "en" locale
 *
 */
public class UserCliNLS_en extends ListResourceBundle {
	/**
	 * Get an array of the localized strings indexed by resource names.
	 *
	 * @return the array
	 */

	public Object[][] getContents() {
		// Returns the single static array rather than a copy. ListResourceBundle reads each inner
		// pair as a String key followed by its value, and a null key or value makes it throw
		// NullPointerException when it loads the table.
		return contents;
	}

	/**
	 * The ATTRIB.DESC values show the set syntax, braces around comma-separated items, that the
	 * ModifyUserAttributes usage line in CLI_COMMANDS.5 also uses. Several values end in a
	 * trailing space, and CLI_COMMANDS.13 is only a tab, so any code that prints them outputs
	 * these characters as written. The numbered keys run without gaps from GRPTYPE.0 to GRPTYPE.3
	 * and from CLI_COMMANDS.1 to CLI_COMMANDS.13.
	 */
	private static final Object[][] contents =
			{
					{"LIST.FILTER.NAME","GROUP NAME.........."},
					{"LIST.FILTER.ID","GROUP TYPE.........."},
					{"LIST.FILTER.OID","GROUP OID..........."},

					{"LIST.ATTRIB.NAME", "NAME.........."},
					{"LIST.ATTRIB.TYPE", "TYPE.........."},
					{"LIST.ATTRIB.VALUE", "VALUE........."},
					{"LIST.PRIVTOKEN.NAME", "NAME............."},
					{"LIST.PRIVTOKEN.ID", "ID..............."},
					{"LIST.TASK.NAME", "TASK NAME.........."},
					{"LIST.TASK.ID", "TASK ID............"},
					{"LIST.TASK.OID", "TASK OID..........."},

					{"LIST.USER.NAME","NAME.........."},
					{"LIST.USER.DESC","DESCRIPTION..."},
					{"LIST.USER.TASKS","TASK ACCESS..."},
					{"LIST.USER.GROUPS","GROUP ACCESS.."},
					{"LIST.USER.SUPERUSER","SUPERUSER....."},
					{"LIST.USER.PAGER","PAGER........."},
					{"LIST.USER.EMAIL","EMAIL........."},
					{"LIST.USER.FULLNAME","FULLNAME......"},
					{"LIST.USER.LOCALE","LOCALE........"},
					{"LIST.USER.PRIVS", "PRIVILEGES...."},

					{"ATTRIB.TYPE.STR", "STRING"},
					{"ATTRIB.TYPE.STR_ARRAY", "STRING ARRAY"},
					{"ATTRIB.TYPE.BOOL", "BOOLEAN"},
					{"ATTRIB.TYPE.LONG_ARRAY", "LONG ARRAY"},

					{"ATTRIB.DESC.FILTERACCESS", "Set of group oids Ex:{123,4F,2A1}"},
					{"ATTRIB.DESC.TASKACCESS", "Set of task oids Ex:{AA1,F9,1E2} "},
					{"ATTRIB.DESC.PAGER", "Pager number "},
					{"ATTRIB.DESC.EMAIL", "E-mail address "},
					{"ATTRIB.DESC.PRIVS", "Set of privilege strings Ex:{engine.useradmin,engine.discoverreq} "},

					{"ERROR.SYNTAX", "Error: invalid command syntax"},
					{"ERROR.USER_NOT_FOUND", "Error: User not found"},
					{"ERROR.TASK_NOT_FOUND", "Error: Unable to find task"},
					{"ERROR.GROUP_NOT_FOUND", "Error: Unable to find group"},
					{"ERROR.INVALID_ATTRIB","Error: Attribute does not exist"},
					{"ERROR.SET_ATTRIB_FAILED","Error: Error setting attribute"},
					{"ERROR.SUPERUSER","Error: Can not modify attributes of a SuperUser"},
					{"ERROR.SAVE_FAILED","Error: Unable to save changes.  Values will be lost when server is restarted."},
					{"ERROR.ATTRIBS","Error: Invalid attributes"},

					{"GRPTYPE.0", "Dynamic"},
					{"GRPTYPE.1", "Static"},
					{"GRPTYPE.2", "Managed Object Class"},
					{"GRPTYPE.3", "Task"},

					{"READONLY", "READONLY"},
					{"ALLTASKS","ALL TASKS"},
					{"ALLGROUPS","ALL GROUPS"},

					{"TITLE","User CLI Bundle"},

					{"CLI_COMMANDS.1","Bundle command List:"},
					{"CLI_COMMANDS.2","\tHelp"},
					{"CLI_COMMANDS.3","\tListUsers  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.4","\tListUserAttributes  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.5","\tModifyUserAttributes <UserName> <attrib(1)=value(1)> <attrib(2)={val2a,val2b}> ... <attrib(N)=value(N)>"},
					{"CLI_COMMANDS.6","\tListPrivilegeTokens  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.7","\tListTasks  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.8","\tListGroups  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.9","\tAddGroupAccess <UserName> [-id|-name] <group1> ... <groupN>"},
					{"CLI_COMMANDS.10","\tRemoveGroupAccess <UserName> [-id|-name] <group1> ... <groupN>"},
					{"CLI_COMMANDS.11","\tAddTaskAccess <UserName> [-id|-name] <task1> ... <taskN>"},
					{"CLI_COMMANDS.12","\tRemoveTaskAccess <UserName> [-id|-name] <task1> ... <taskN>"},
					{"CLI_COMMANDS.13","\t"}

			};
}
