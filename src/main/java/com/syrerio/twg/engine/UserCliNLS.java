/*
 * A list resource bundle that supplies the labels, type names, help lines and error texts for the
 * user management command line. Callers look up each string by its key through the standard
 * resource bundle lookup, and locale variants can replace the values while keeping the same keys.
 * The LIST keys are field labels padded with dots so that report output lines up in columns.
 * GRPTYPE keys map the numeric group types 0 to 3 to names. CLI_COMMANDS keys 1 to 13 hold the
 * tab-indented lines of the help text, in display order.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * This ListResourceBundle keeps the elements to be used by the User mgmt
 * cli
 *
 */
 
public class UserCliNLS extends ListResourceBundle {

	/**
	 * Returns the key/value pairs of this bundle
	 * 
	 */
	public Object[][] getContents() {		
		// Returns the same static table on every call; the base class builds its key lookup from
		// these pairs.
		return contents;
	}

	/**
	 * Each row is a key and its text. Keys with a numeric suffix, such as GRPTYPE.2 or
	 * CLI_COMMANDS.5, let callers build the key from a number or a loop index. The ATTRIB.DESC
	 * texts show the expected value format, a brace-enclosed, comma-separated list of IDs or
	 * privilege strings, and the help line for ModifyUserAttributes uses the same brace syntax.
	 */
	static private final Object[][] contents = {
		{"TITLE","User CLI Bundle"},
		{ "ALLGROUPS", "ALL GROUPS"},
		{ "ALLTASKS", "ALL TASKS"},
		//  list command labels
		{"LIST.USER.NAME", "NAME.........."},
		{"LIST.USER.DESC", "DESCRIPTION..."},		
		{"LIST.USER.FULLNAME", "FULLNAME......"},
		{"LIST.USER.LOCALE", "LOCALE........"},
		{"LIST.USER.EMAIL", "EMAIL........."},
		{"LIST.USER.PAGER", "PAGER........."},
		{"LIST.USER.PRIVS", "PRIVILEGES...."},
		{"LIST.USER.GROUPS", "GROUP ACCESS.."},
		{"LIST.USER.TASKS", "TASK ACCESS..."},
		{"LIST.USER.SUPERUSER", "SUPERUSER....."},
		{"LIST.ATTRIB.NAME", "NAME.........."},
		{"LIST.ATTRIB.TYPE", "TYPE.........."},
		{"LIST.ATTRIB.VALUE", "VALUE........."},		
		{"LIST.PRIVTOKEN.NAME", "NAME............."},
		{"LIST.PRIVTOKEN.ID", "ID..............."},		
		{"LIST.FILTER.NAME", "GROUP NAME.........."},
		{"LIST.FILTER.ID", "GROUP TYPE.........."},
		{"LIST.FILTER.OID", "GROUP OID..........."},		
		{"LIST.TASK.ID", "TASK ID............"},
		{"LIST.TASK.NAME", "TASK NAME.........."},		
		{"LIST.TASK.OID", "TASK OID..........."},
		// group types
		{"GRPTYPE.0","Dynamic"},
		{"GRPTYPE.1","Static"},
		{"GRPTYPE.2","Managed Object Class"},
		{"GRPTYPE.3","Task" },
		//attribute types
		{"ATTRIB.TYPE.STR","STRING"},
		{"ATTRIB.TYPE.BOOL","BOOLEAN"},
		{"ATTRIB.TYPE.STR_ARRAY","STRING ARRAY"},
		{"ATTRIB.TYPE.LONG_ARRAY","LONG ARRAY"},		
		// attribute desc
		{"ATTRIB.DESC.PAGER","Pager number "},
		{"ATTRIB.DESC.EMAIL","E-mail address "},
		{"ATTRIB.DESC.TASKACCESS", "Set of task oids Ex:{AA1,F9,1E2} "},
		{"ATTRIB.DESC.FILTERACCESS", "Set of group oids Ex:{123,4F,2A1}"},
		{"ATTRIB.DESC.PRIVS", "Set of privilege strings Ex:{engine.useradmin,engine.discoverreq} "},
		{"READONLY", "READONLY"},
		{"ERROR.USER_NOT_FOUND","Error: User not found"},
		{"ERROR.ATTRIBS","Error: Invalid attributes"},
		{"ERROR.INVALID_ATTRIB","Error: Attribute does not exist"},
		{"ERROR.SYNTAX","Error: invalid command syntax"},
		{"ERROR.GROUP_NOT_FOUND","Error: Unable to find group"},
		{"ERROR.TASK_NOT_FOUND","Error: Unable to find task"},	
		{"ERROR.SUPERUSER","Error: Can not modify attributes of a SuperUser"},
		{"ERROR.SAVE_FAILED", "Error: Unable to save changes.  Values will be lost when server is restarted."},
		{"ERROR.SET_ATTRIB_FAILED", "Error: Error setting attribute"},				
		{"CLI_COMMANDS.1", "Bundle command List:"},
		{"CLI_COMMANDS.2", "\tHelp"},
		{"CLI_COMMANDS.3", "\tListUsers  [-r|-report|-t|-terse]"},
		{"CLI_COMMANDS.4", "\tListUserAttributes  [-r|-report|-t|-terse]"},
		{"CLI_COMMANDS.5","\tModifyUserAttributes <UserName> <attrib(1)=value(1)> <attrib(2)={val2a,val2b}> ... <attrib(N)=value(N)>"},		
		{"CLI_COMMANDS.6", "\tListPrivilegeTokens  [-r|-report|-t|-terse]"},
		{"CLI_COMMANDS.7", "\tListTasks  [-r|-report|-t|-terse]"},
		{"CLI_COMMANDS.8", "\tListGroups  [-r|-report|-t|-terse]"},
		{"CLI_COMMANDS.9", "\tAddGroupAccess <UserName> [-id|-name] <group1> ... <groupN>"},		
		{"CLI_COMMANDS.10", "\tRemoveGroupAccess <UserName> [-id|-name] <group1> ... <groupN>"},
		{"CLI_COMMANDS.11", "\tAddTaskAccess <UserName> [-id|-name] <task1> ... <taskN>"},
		{"CLI_COMMANDS.12", "\tRemoveTaskAccess <UserName> [-id|-name] <task1> ... <taskN>"},
		{"CLI_COMMANDS.13", "\t"},		
	};		
}
