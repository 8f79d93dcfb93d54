/*
 * Holds the English strings of the SNMP command-line tool as a static table pairing lookup keys
 * with display text: SNMP value-type names, error messages, managed-object states, labels for the
 * system listing and the lines of the help screen. ResourceBundle.getBundle loads it when the
 * requested locale resolves to en. ListResourceBundle then pulls the rows through getContents on
 * first use, and callers fetch single strings by key. The table never changes at run time, so
 * there is no shared mutable state or required call order. Its keys match SNMPCliResources_de one
 * for one, so either bundle answers the same lookups.
 */
package com.syrerio.twg.snmp;

import java.util.ListResourceBundle;

/**
 * The _en suffix names the locale, so this class is chosen for English requests on base name
 * com.syrerio.twg.snmp.SNMPCliResources. A further language would be a sibling public class with
 * the same key set and its own locale suffix, which is the name getBundle searches for.
 */
public class SNMPCliResources_en extends ListResourceBundle {
    
    /**
     * Called by ListResourceBundle on the first key lookup; the rows are then copied into a lookup
     * map, so text changes take effect only when the bundle is loaded again. A null key or text,
     * or a key that is not a String, makes that loading step throw. A repeated key keeps only its
     * last row.
     */
    public Object[][] getContents(){	
	// Returns the same static array on every call instead of a fresh copy; because
	// ListResourceBundle reads it only once per loaded bundle, no repeated work follows. Rows may
	// be reordered freely, since lookups go by key and not by position.
	return contents;
    }
    

    /**
     * Rows are {key, text}. Every ERROR.* text begins with "Error:", and ERROR.DEFAULT holds a
     * general "action failure" message. MO_STATE.0 to MO_STATE.6 name states by number, from
     * Unknown through Online to Unlicensed. getString for a number without a row throws
     * MissingResourceException unless a parent bundle has it. The eleven TYPE.* words the help
     * offers in CLI_COMMANDS.29–31 match their TYPE.* texts exactly. LISTING texts end in dot
     * leaders, for example "State .......................". CLI_COMMANDS.21 starts with a newline
     * to separate the parameter glossary.
     */
    private static final Object[][] contents = {
	{"BOOLEAN_TRUE",                 "true" },
	{"BOOLEAN_FALSE",                "false" },

	{"TYPE.EMPTY",                   "empty" },
	{"TYPE.OCTETS",                  "octets" },
	{"TYPE.OID",                     "oid" },
	{"TYPE.TIMETICKS",               "timeticks" },
	{"TYPE.UNSIGNED32",              "unsigned32" },
	{"TYPE.IPADDRESS",               "ipaddress" },
	{"TYPE.COUNTER",                 "counter" },
	{"TYPE.INTEGER",                 "integer" }, 
	{"TYPE.GAUGE",                   "gauge" },
	{"TYPE.COUNTER64",               "counter64" },
	{"TYPE.NOSUCHOBJECT",            "no such object" },
	{"TYPE.NOSUCHINSTANCE",          "no such instance" },
	{"TYPE.ENDOFMIBVIEW",            "end of mib view" },
	{"TYPE.OPAQUE",                  "opaque" },
	{"TYPE.BITS",                    "bits" },
	{"TYPE.UNKNOWN",                 "unknown" },

	/*								 
	 **************************************
	 * Error Types                        *
	 **************************************
	 */
	{"ERROR.ARGUMENTS",                "Error: wrong number of arguments" },
	{"ERROR.TYPE",                     "Error: invalid oid type" },
	{"ERROR.VALUE"       ,             "Error: invalid oid value" },
	{"ERROR.OID",                      "Error: invalid oid" },
	{"ERROR.FATAL",                    "Error: fatal failure" },
	{"ERROR.VERSION",                  "Error: invalid version" },
	{"ERROR.TIMEOUT",                  "Error: timed out" },
	{"ERROR.BADVALUE",                 "Error: bad value" },
	{"ERROR.NOSUCHNAME",               "Error: no such name" },
	{"ERROR.NOWRITE",                  "Error: not writeable" },
	{"ERROR.UPTIME",                   "Error: invalid uptime" },
	{"ERROR.TRAPTYPE",                 "Error: invalid trap type" },
	{"ERROR.SPECIFIC",                 "Error: invalid specific trap" },
	{"ERROR.NUMFORMAT",                "Error: system oid invalid" },
	{"ERROR.INTERNAL",                 "Error: internal problem" },
	{"ERROR.SYS_NOT_FOUND",            "Error: system not found" },
	{"ERROR.SETFAILED",                "Error: set failure" },
	{"ERROR.MAXREPS",                  "Error: invalid max-repetitions" },
	{"ERROR.NONREPEATS",               "Error: invalid non-repeaters" },
	{"ERROR.SYNTAX",                   "Error: invalid command syntax" },
	{"ERROR.MISSING_RESOURCES",        "Error: missing or invalid resource file" },
	{"ERROR.DEFAULT",                  "Error: action failure" },

	/*								 
	 **************************************
	 * State Names                        *
	 **************************************
	 */
	{"MO_STATE.0",        "Unknown" },
	{"MO_STATE.1",        "Indeterminate" },
	{"MO_STATE.2",        "Offline (Error)" },
	{"MO_STATE.3",        "Offline" },
	{"MO_STATE.4",        "Online (Error)" },
	{"MO_STATE.5",        "Online" },
	{"MO_STATE.6",        "Unlicensed" },

	/*********************************
	 *Common Value Names
	 ********************************
	 */
	{"VALUESET", "set value success"},



	/*********************************
	 * MIB 2 Poll Info
	 *********************************
	 */
	{"LISTING.MIB2SYSDESCRIPTION",   "System Description (MIB2) ..." },
	{"LISTING.MIB2SYSOBJECTID",      "System Object ID (MIB2) ....." },
	{"LISTING.MIB2SYSUPTIME",        "System Uptime (MIB2) ........" },
	{"LISTING.MIB2SYSCONTACT",       "System Contact (MIB2) ......." },
	{"LISTING.MIB2SYSNAME",          "System Name (MIB2) .........." },
	{"LISTING.MIB2SYSLOCATION",      "System Location (MIB2) ......" },
	{"LISTING.STATE",                "State ......................." },
	{"LISTING.NAME",                 "System Name ................." },
	{"LISTING.OID",                  "Object ID (oid) ............." },
	{"LISTING.IPS",                  "TCP/IP Addresses ............" },
	{"LISTING.HOSTNAMES",            "TCP/IP Hosts ................" },
	{"LISTING.MACS",                 "MAC Addresses ..............." },
	

	/*********************************
	 *CLI Commands Usage Listing
	 *********************************/
	{"TITLE"           ,                       "SNMP CLI Bundle Usage" },
	{"USAGE.1"         , "This bundle is intended for use with SNMP Devices.  Using the commands" },
	{"USAGE.2"         , "below, a user can add, list, or start a discovery of SNMP devices." },
	{"USAGE.3"         , "This bundle also provides functions to perform SNMP requests. These include" },
	{"USAGE.4"         , "get, set, getnext, getbulk, inform, walk, and trap.  Each request" },
	{"USAGE.5"         , "supports SNMP version 1, SNMP version 2c, or SNMP version 3. The target of" },
	{"USAGE.6"         , "a request must be a system object id.  The version of the request is the" },
	{"USAGE.7"         , "same as the target device's.  Also, the community or profile used is the" },
	{"USAGE.8"         , "same as the target device's community or profile." },

	/********************************
	 *CLI Command Usage Strings
	 ********************************/
	{"CLI_COMMANDS.1" ,        "Command List:" },
	{"CLI_COMMANDS.2" ,        "	Help" },
	{"CLI_COMMANDS.3" ,        "	List" },
	{"CLI_COMMANDS.4" ,        "	StartDiscovery" },
	{"CLI_COMMANDS.5" ,        "	ListSystems [-r|-report|-t|-terse]" },
	{"CLI_COMMANDS.6" ,        "	AddSystem <address> <version> <community-name|profile-name> <seed>" },
	{"CLI_COMMANDS.7" ,        "	Get <system-oid> <oid(1)> .. <oid(n)>" },              
	{"CLI_COMMANDS.8" ,        "	GetNext <system-oid> <oid(1)> .. <oid(n)>" }, 
	{"CLI_COMMANDS.9" ,        "	Set <system-oid> <oid(1)> <type(1)> <value(1)> .." },
	{"CLI_COMMANDS.10",        "	   <oid(n)> <type(n)> <value(n)>" },
	{"CLI_COMMANDS.11",        "	GetBulk <max-repetitions> <non-repeaters> <system-oid> <oid(1)> .." }, 
	{"CLI_COMMANDS.12",        "	   <oid(n)>" },
	{"CLI_COMMANDS.13",        "	Inform <system-oid> [<oid(1)> <type(1)> <value(1)> .." },
	{"CLI_COMMANDS.14",        "	   <oid(n)> <type(n)> <value(n)>]" },
	{"CLI_COMMANDS.15",        "	Trap <version 1> <system-oid> <uptime> <agent-ip> <trap-type>" }, 
	{"CLI_COMMANDS.16",        "	   <specific-trap> <enterprise-oid>" },
	{"CLI_COMMANDS.17",        "	   [<oid(1)> <type(1)> <value(1)> .. <oid(n)> <type(n)> <value(n)>]" }, 
	{"CLI_COMMANDS.18",        "	Trap <version 2> <system-oid> [<oid(1)> <type(1)> <value(1)> .." },
	{"CLI_COMMANDS.19",        "	   <oid(n)> <type(n)> <value(n)>]" },
	{"CLI_COMMANDS.20",        "	Walk <system-oid> <oid>" },
	{"CLI_COMMANDS.21",        "\nwhere" },
	{"CLI_COMMANDS.22",        "	address         = hostname or IP address" },
	{"CLI_COMMANDS.23",        "	version         = version of SNMP to use: valid choices are 1, 2, or 3" },
	{"CLI_COMMANDS.24",        "	community-name  = SNMPv1 or SNMPv2 community name" },
	{"CLI_COMMANDS.25",        "	profile-name    = SNMPv3 profile name" },
	{"CLI_COMMANDS.26",        "	seed            = \"true\" to use as discovery seed, \"false\" to not" },
	{"CLI_COMMANDS.27",        "	system-oid      = object id of system to contact" },
	{"CLI_COMMANDS.28",        "	oid             = object identifier to request" },
	{"CLI_COMMANDS.29",        "	type            = type of the object identifier: bits, counter," },
	{"CLI_COMMANDS.30",        "	                  counter64, gauge, integer, ipaddress," },
	{"CLI_COMMANDS.31",        "	                  octets, oid, opaque, timeticks, unsigned32" },
	{"CLI_COMMANDS.32",        "	value           = value of the object identifier" },
	{"CLI_COMMANDS.33",        "	max-repetitions = number of max-repetitions" },
	{"CLI_COMMANDS.34",        "	non-repeaters   = number of non-repeaters" },
	{"CLI_COMMANDS.35",        "	uptime          = system uptime of trap sender" },
	{"CLI_COMMANDS.36",        "	agent-ip        = trap destination IP address" },
	{"CLI_COMMANDS.37",        "	trap-type       = 0 = coldStart, 1 = warmStart, 2 = linkDown," },
	{"CLI_COMMANDS.38",        "	                  3 = linkUp, 4 = authenticationFailure," },
	{"CLI_COMMANDS.39",        "	                  5 = egpNeighborLoss, 6 = specific" },
	{"CLI_COMMANDS.40",        "	specific-trap   = specific trap number, only used if trap-type = 6" },
	{"CLI_COMMANDS.41",        "	enterprise-oid  = enterprise oid of the trap" }
	/****************************************************
	 * End CLI commands
	 ****************************************************/
    };
}
