/*
 * Holds the English strings for the same command line tool: titles, usage lines, the command list,
 * listing labels, managed-object state names and error messages. java.util.ResourceBundle serves
 * them by key when an English locale is chosen. The class's only job is to return its table of
 * key/value pairs.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The _en suffix is what ResourceBundle.getBundle pairs with an English locale. The base part of
 * the name must match the other locale classes for them to act as one bundle family.
 */
public class NativeManagedObjectCliNLS_en extends ListResourceBundle {

    /**
     * ListResourceBundle invokes this once, lazily, and builds its key map from the returned rows.
     * Each row must therefore hold exactly a String key followed by its value.
     */
    public Object[][] getContents() {
    	// The same static array is returned on every call. Nothing here builds or filters entries.
    	return contents;
    }
    
    /**
     * The ERROR and LISTING groups sit in a different order than in the other locale files, which
     * is harmless because lookups use the key alone. The trailing comma after the last row is
     * legal in a Java array initializer.
     */
    private static final Object[][] contents = {
        {"TITLE", "Native system CLI Bundle Usage"},
        {"USAGE.1", "This bundle provides native systems management commands"},
        {"CLI_COMMANDS.1", "Native Bundle Command List:"},
        {"CLI_COMMANDS.2", "\tHelp"},
        {"CLI_COMMANDS.3", "\tList"},
        {"CLI_COMMANDS.4", "\tStartDiscovery"},
        {"CLI_COMMANDS.5", "\tListSystems [-r|-report|-t|-terse]"},
        {"CLI_COMMANDS.6", "\tAddSystem <SystemName> <Protocol> <Address>"},
        {"SUCCESS", "success"},
        {"FAIL", "fail"},
        {"BOOLEAN_TRUE", "true"},
        {"BOOLEAN_FALSE", "false"},

        {"ERROR.SYNTAX", "Error: invalid command syntax"},
        {"ERROR.FAILED", "Error: request failed"},
        {"ERROR.SYS_NOT_FOUND", "Error: system not found"},
        {"ERROR.DEL_EXP", "Error: delete failed for system"},
        {"ERROR.PROTOCOL_ADDR", "Error: invalid protocol or address"},
        {"ERROR.NOT_NMO", "Error: system is not native"},
        {"ERROR.NUMFORMAT", "Error: id format invalid"},
        {"ERROR.RESULT_UNSUPPORTED", "Error: access requests not supported by object"},

        {"LISTING.NAME", "System Name ................."},
        {"LISTING.OID", "Object ID (oid) ............."},
        {"LISTING.UUID", "Universal Unique ID (uuid)..."},
        {"LISTING.UID", "Unique ID (uid) ............."},
        {"LISTING.OS", "Operating System ............"},
        {"LISTING.AGTVER", "Agent Version................"},
        {"LISTING.IP", "IP Address .................."},
        {"LISTING.HOSTNAME", "Hostname ...................."},
        {"LISTING.MAC", "MAC Address ................."},
        {"LISTING.STATE", "State ......................."},
        {"LISTING.ACCESS", "Access Denied ..............."},
        {"LISTING.OSMAJOR", "OS Major Version ............"},
        {"LISTING.OSMINOR", "OS Minor Version ............"},

        {"MO_STATE.6", "Unlicensed"},
        {"MO_STATE.5", "Online"},
        {"MO_STATE.4", "Online (Error)"},
        {"MO_STATE.3", "Offline"},
        {"MO_STATE.2", "Offline (Error)"},
        {"MO_STATE.1", "Indeterminate"},
        {"MO_STATE.0", "Unknown"},
    };
}
