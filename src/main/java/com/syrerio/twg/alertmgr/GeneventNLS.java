/*
 * Supplies Genevent's message and help strings as the base bundle of a
 * java.util.ListResourceBundle family. ResourceBundle.getBundle looks up a key first in a
 * locale-specific GeneventNLS_xx class, and falls back to this class when no more specific bundle
 * exists or the key is missing there. The {n} placeholders and doubled quotes in the messages
 * follow java.text.MessageFormat syntax, so callers must supply the numbered arguments when they
 * format a message.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/*****************************************************************************
 *
 * Name: GeneventNLS
 *
 * Description:
 *      This class holds the language specific strings for Genevent
 *
 ****************************************************************************/

public class GeneventNLS extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this and reads the returned pairs once to build its key lookup
	 * table. The same static array is returned on every call rather than a new one. A null key or
	 * null value in any pair makes that load fail with NullPointerException.
	 */
	public Object[][] getContents() {
		return contents;	
	}

	/**
	 * Each row is a {key, value} pair and lookups go by key, so row order does not matter:
	 * HELP_TEXT11 and HELP_TEXT10 coming after HELP_TEXT16 has no effect. Under MessageFormat two
	 * single quotes print as one. For example, SEND_REM_FAIL with arguments "SVR1" and "1F" gives
	 * "... at SVR1. (RC = X'1F')". Help lines start with a tab and are padded with spaces so the
	 * parameter names and descriptions line up in columns. HELP_SEVDEF and HELP_SEVTYPE still need
	 * their {0} filled by the caller.
	 */
	private static final Object[][] contents = 
	{
		{"INVALID_KEYWORD",			"{0} is not recognized as a valid keyword"},
		{"BAD_PARM",				"The value specified for keyword {0}:{1} is invalid"},
		{"OUT_RANGE",				"The value specified for {0} is out of range ({1})"},
		{"MISS_DATA",				"{0} is a required parameter"},
		{"MISS_DATA_TYPE",			"type" },
		{"MISS_DATA_TEXT",			"text" },
		{"TERM",					"Processing terminated !"},
		{"STR_CANT_GET_SERVERS",	"GENEVENT could not request the EventServer list"},

		{"SEND_REM_SUCC",			"Event successfully sent to the server at {0}"},
		{"SEND_REM_FAIL",			"Communication failure occurred sending event to the server at {0}. (RC = X''{1}'')"},
		{"SEND_LOC_SUCC",			"Event successfully sent to the server"},
		{"SEND_LOC_FAIL",			"Communication failure occurred sending event to the server. (RC = X''{0}'')"},
		{"CMD_CONN_FAIL",           "Connection interrupted while sending event to {0}" },

		{"SERV_NODE_CLSE_FAIL",		"Service node could not be closed"},
		{"SERV_NODE_UNIQUE_ID",		"Fatal error: Could not determine system unique id"},  
		{"SERV_NODE_FACT_CLASS",	"Service node factory class: {0} could not be found"},
		{"SERV_NODE_FACT_INST",		"Service node implementation factory: {0} could not be instantiated"},
		{"SERV_NODE_IMPL_ACC",		"Service node implementation factory: {0} could not be accessed"},
		{"SERV_NODE_CREATE_FAIL",	"Service node could not be created"},
		{"SERV_NODE_INIT_FAIL",		"Fatal error: Cannot initialize the service node"},
                {"SERV_NODE_CONN_FAIL",     "Connection failed while sending event to {0}" },
                {"SERV_NODE_CONN_DROP",     "Connection interrupted while sending event to {0}" },

		{"COPYRIGHT",				"(C) Copyright Example Corp. 1999, 2005. All Rights Reserved."},

		{"HELP_TEXT0",				"Genevent"},
		{"HELP_TEXT1",				""},
		{"HELP_TEXT2",				"	Parameters:                Description"},
		{"HELP_TEXT3",				""},
		{"HELP_TEXT4",				"	Required parameters:"},
		{"HELP_TEXT5",				"	------------------------"},
		{"HELP_TEXT6",				"	/TYPE:\"type\"               Dot delimited string (minumum 2 level name)"},
		{"HELP_TEXT7",				"	                              (\"UserAppName.Database.Update Record\")"},
		{"HELP_TEXT8",				"	/TEXT:\"text\"               Free form quoted string"},
		{"HELP_TEXT9",				"	                              (\"User application encountered an error\")"},
		{"HELP_TEXT12",				"	------------------------"},
		{"HELP_TEXT13",				"	/DEST:destination          Server address"},
		{"HELP_TEXT14",				"	                              format: (protocol::name)"},
		{"HELP_TEXT15",				"	                              default: this station's event server"},
		{"HELP_TEXT16",				"	                              example: NETBIOS::TWGSVR1"},
		{"HELP_TEXT11",				"	Optional parameters:"},
		{"HELP_TEXT10",				""},
		{"HELP_SEV",				"	/SEV:sev                   Event severity"},
		{"HELP_SEVDEF",				"	                              default: {0}"},
		{"HELP_SEVTYPE",			"	                              {0}"},
		{"HELP_TXT0",				""},
		{"HELP_TXT1",				"	Additional parameters:"},
		{"HELP_TXT2",				"	------------------------"},
		{"HELP_TXT3",				"	/STRING:keyword=value      String event detail data"},
		{"HELP_TXT4",				"	                              example: release=director2"},
		{"HELP_TXT5",				"	/INTEGER:keyword=value     Integer event detail data"},
		{"HELP_TXT6",				"	                              example: returnCode=16"},
		{"HELP_TXT7",				"	/LONG:keyword=value        Long event detail data"},
		{"HELP_TXT8",				"	                              example: returnCode=70000"},
		{"HELP_TXT9",				"	Note: each additional parameter may include multiple keyword and value"},
		{"HELP_TXT10",				"	      pairs separated by commas.  example: release=director2,build=BVT"},
		};
}
