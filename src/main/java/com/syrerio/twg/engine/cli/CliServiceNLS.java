/*
 * Base ListResourceBundle for the CliServiceNLS family, used when no locale-specific class
 * matches. It holds error messages, the CLI command list and help text. Entries with {0} need
 * MessageFormat substitution, because getString returns them as written.
 */
package com.syrerio.twg.engine.cli;

import java.util.ListResourceBundle;

public class CliServiceNLS extends ListResourceBundle
{
	/**
	 * Returns the same static array on every call; ListResourceBundle turns it into its lookup
	 * table on first access.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Keys and English texts match CliServiceNLS_en entry for entry. The ERROR.RESULT_* keys are
	 * read by the action listener and CNF_ERROR.1 by CliService. Texts ending in "->" get a space
	 * and names appended by the caller.
	 */
	private static final Object[][] contents = {
		{"SYNTAX_ERROR", "Error: command syntax incorrect"},
       	{"BNF_ERROR", "Error: bundle not found->"},
       	{"GENERAL_FORMAT_ERROR","Error: client argument format unexpected"},
       	{"GENERAL_EXECUTION_ERROR","Error: command execution failure"},
		{"EXECUTE_DENIED_ERROR", "Error: illegal command selected, access is denied"},
		{"ERROR.RESULT_FAILED","Error: request failed for object"},
		{"ERROR.RESULT_ENCRYPT_FAILED","Error: access failed for encrypted object"},
		{"ERROR.RESULT_NOT_ACCESSABLE","Error: object is unaccessible"},
		{"ERROR.RESULT_NOT_AUTHORIZED","Error: access request not authorized on object"},
		{"ERROR.RESULT_NOT_AVAIL","Error: object is unavailable"},
		{"ERROR.RESULT_UNSUPPORTED","Error: access requests not supported by object"},

      {"CLI_COMMANDS.1", "cli Bundle Commands:"},
   	  {"CLI_COMMANDS.2", "\tHelp"},
  	  {"CLI_COMMANDS.3", "\tList"},
  	  {"CLI_COMMANDS.4", "\tHistory"},
  	  {"CLI_COMMANDS.5", "\tHistory [-c]"},
  	  {"CLI_COMMANDS.6", "\tHistory [-s N]"},
      {"CNF_ERROR.1", "Error: bundle command not found->"},
      {"CNF_ERROR.2", "For help try the usage command."},
      {"BASE_LIST","The available bundles are listed below:"},
      {"CLI_HELP.1","{0} Command Line Interface Help"},

      {"CLI_HELP.2","The {0} server enables the execution of"},
      {"CLI_HELP.3","bundle commands by a remote client.  Execution is performed by"},
      {"CLI_HELP.4","selecting a bundle and command along with the arguments"},
      {"CLI_HELP.5","needed by the command."},
      {"CLI_HELP.6","\n"},
      {"CLI_HELP.7","All bundles provide a usage which can be displayed per bundle"},
      {"CLI_HELP.8","by selecting the bundle and executing the help command as below:"},
      {"CLI_HELP.9","SelectedBundle help"},
     {"exec.err.InvalidCmd","Error: Invalid command or invalid bundle and command combination.\n"},

		{"exec.err.InvalidPkg","Error: Invalid CLI client communications.\n"},
		{"exec.err.CmdFailed","Error: Command terminated while executing.\n"},
		{"exec.err.InvalidCode","Error: Invalid and reserved return code used by executing command.\n"},
		{"exec.err.InvalidUsr","Error: Invalid user: {0}\n"}
        
	};
}
