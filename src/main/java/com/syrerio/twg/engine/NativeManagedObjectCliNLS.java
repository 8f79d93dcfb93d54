/*
 * English strings for the native-system command-line bundle, served by key through the standard
 * ListResourceBundle lookup. NativeManagedObjectCli loads this class by name, falling back to
 * Locale.US when the client locale fails. Its help and list commands read "USAGE.n" and
 * "CLI_COMMANDS.n" upward from 1 until a key is absent, so those numbers must stay contiguous. For
 * example, with CLI_COMMANDS.1 to .6 present, list prints six lines and stops when the lookup for
 * .7 throws.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The listing labels share one width, padded with dots, so that values line up in column form.
 * "MO_STATE.n" is looked up by the raw object state number, so a state from 0 to 6 gets a name.
 * Any other state makes getString throw MissingResourceException while a system is being printed.
 */
public class NativeManagedObjectCliNLS
extends ListResourceBundle 
{

	/** A list of key-value pairs to display */
	public Object [][] getContents() {
		// ListResourceBundle builds its key lookup from this array, so the order of entries has no
		// effect on results.
		return contents;
	}
    
	/** Key-value pairs of CLI string information */
	private static final Object [][] contents = {
 		{"LISTING.IP",                          "IP Address .................."},
 		{"LISTING.OS",                          "Operating System ............"},
		{"LISTING.HOSTNAME",                    "Hostname ...................."},
 		{"BOOLEAN_TRUE",                        "true"},
        {"ERROR.PROTOCOL_ADDR",                 "Error: invalid protocol or address"},
 		{"ERROR.NOT_NMO",                       "Error: system is not native"},
        {"SUCCESS",                             "success"},
 		{"LISTING.UUID",                        "Universal Unique ID (uuid)..."},
        {"LISTING.AGTVER",                      "Agent Version................"},
        {"LISTING.MAC",                         "MAC Address ................."},
        {"LISTING.OSMINOR",                     "OS Minor Version ............"},
        {"LISTING.NAME",                        "System Name ................."},
 		{"ERROR.FAILED",                        "Error: request failed"},
 		{"LISTING.OID",                         "Object ID (oid) ............."},
        {"LISTING.STATE",                       "State ......................."},
        {"LISTING.OSMAJOR",                     "OS Major Version ............"},
        {"FAIL",                                "fail"},
 		{"ERROR.NUMFORMAT",                     "Error: id format invalid"},
 		{"CLI_COMMANDS.6",                      "\tAddSystem <SystemName> <Protocol> <Address>"},
		{"CLI_COMMANDS.5",                      "\tListSystems [-r|-report|-t|-terse]"}, 
 		{"CLI_COMMANDS.4",                      "\tStartDiscovery"}, 
 		{"CLI_COMMANDS.3",                      "\tList"}, 		
 		{"CLI_COMMANDS.2",                      "\tHelp"},			
 		{"BOOLEAN_FALSE",                       "false"},		
        {"CLI_COMMANDS.1",                      "Native Bundle Command List:"},
        {"TITLE",                               "Native system CLI Bundle Usage"},
        {"ERROR.DEL_EXP",                       "Error: delete failed for system"},
		{"MO_STATE.6",                          "Unlicensed"},
		{"MO_STATE.5",                          "Online"},
        {"LISTING.UID",                         "Unique ID (uid) ............."},
        {"MO_STATE.4",                          "Online (Error)"},
		{"MO_STATE.3",                          "Offline"},
		{"MO_STATE.2",                          "Offline (Error)"},
		{"MO_STATE.1",                          "Indeterminate"},
		{"MO_STATE.0",                          "Unknown"},
		{"ERROR.SYNTAX",                        "Error: invalid command syntax"},
        {"LISTING.ACCESS",                      "Access Denied ..............."},
		{"USAGE.1",                             "This bundle provides native systems management commands"},
		{"ERROR.RESULT_UNSUPPORTED",            "Error: access requests not supported by object"},
		{"ERROR.SYS_NOT_FOUND",						"Error: system not found"},
	};
}
