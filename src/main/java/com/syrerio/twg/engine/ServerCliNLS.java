/*
 * Supplies the English text for a server engine command-line bundle as a ListResourceBundle. The
 * text covers usage lines, the command list, field labels for object, group and inventory
 * listings, names for numeric state, type and status codes, managed-object action labels and error
 * messages. The ResourceBundle machinery calls getContents to build its key-to-text lookup, and
 * callers then fetch each string by key. Keys for coded values are a fixed prefix followed by the
 * code, so a number is turned into text by appending it to the prefix. Multi-line texts share a
 * prefix with a running index, such as USAGE.1 to USAGE.7 and CLI_COMMANDS.1 to CLI_COMMANDS.29,
 * numbered from 1 without gaps.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the English strings of the server engine CLI bundle.
 */

public class ServerCliNLS extends ListResourceBundle {

    private static final Object[][] contents = new Object[][] {

        { "TITLE", "Server Engine CLI Bundle Usage" },
        { "USAGE.1", "This bundle provides base {0} management command options." },
        { "USAGE.2", "Any type of managed object, whether it be a computer system," },
        { "USAGE.3", "SNMP device, cluster, or other can be accessed with from this" },
        { "USAGE.4", "higher-level perspective.  For specifics on specialized systems a bundle" },
        { "USAGE.5", "dealing directly with that managed type would need to be used. In addition" },
        { "USAGE.6", "group management and non-interactive task execution can be performed" },
        { "USAGE.7", "with this bundle." },

        // Command List
        { "CLI_COMMANDS.1", "Server Engine Bundle Command List:" },
        { "CLI_COMMANDS.2", "\tHelp" },
        { "CLI_COMMANDS.3", "\tList" },
        { "CLI_COMMANDS.4", "\tDiscoverAll" },
        { "CLI_COMMANDS.5", "\tListObjects [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.6", "\tListObjectAttributes [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.7", "\tListObjectsByAttribute" },
        { "CLI_COMMANDS.8", "\t\t[-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.9", "\t\t<attribute(1)=Value(1)>...<attribute(N)=Value(N)>" },
        { "CLI_COMMANDS.10", "\tAccessObjects <user> <password> <system-oid(1)>...<system-oid(n)>" },
        { "CLI_COMMANDS.11", "\tPingObjects <system-oid(1)>...<system-oid(n)>" },
        { "CLI_COMMANDS.12", "\tDeleteObjects <system-oid(1)>...<system-oid(n)>" },
        { "CLI_COMMANDS.13", "\tRenameObject <NewName> <system-oid>" },
        { "CLI_COMMANDS.14", "\tListGroups [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.15", "\tListGroupAttributes [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.16", "\tListGroupsByAttribute" },
        { "CLI_COMMANDS.17", "\t\t[-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.18", "\t\t<attribute(1)=Value(1)>...<attribute(N)=Value(N)" },
        { "CLI_COMMANDS.19", "\tListGroupMembers [-r|-report|-t|-terse] <group-oid(1)>...<group-oid(N)>" },
        { "CLI_COMMANDS.20", "\tListDynamicGroupCriteria [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.21", "\tListInventoryValues [-r|-report|-t|-terse] <identifier(1)>...<identifier(N)>" },
        { "CLI_COMMANDS.22", "\tCreateDynamicGroup [-f] <GroupName> <InventoryBasedConditionalGroupCriteria>" },
        { "CLI_COMMANDS.23", "\tCreateStaticGroup <GroupName>" },
        { "CLI_COMMANDS.24", "\tAddToStaticGroup <group-oid> <system-oid(1)>...<system-oid(n)>" },
        { "CLI_COMMANDS.25", "\tRemoveFromStaticGroup <group-oid> <system-oid(1)>...<system-oid(n)>" },
        { "CLI_COMMANDS.26", "\tDeleteGroups <group-oid(1)>...<group-oid(N)>" },
        { "CLI_COMMANDS.27", "\tListNoninteractiveTasks" },
        { "CLI_COMMANDS.28", "\tRunTask <job-id> <system-oid(1)>...<system-oid(N)>" },
        { "CLI_COMMANDS.29", "\tListTaskActivationStatus <job-id> <activation-id> [system-oid(1)...system-oid(N)>]" },


        // Field Listings
        { "LISTING.NAME", "Object Name ..........." },
        { "LISTING.TYPE", "Type .................." },
        { "LISTING.MTM", "Machine Type Model ...." },
        { "LISTING.SERIAL", "Serial Number ........." },
        { "LISTING.HOSTNAME", "Hostname .............." },
        { "LISTING.IP", "IP Address ............" },
        { "LISTING.MAC", "MAC Address ..........." },
        { "LISTING.UID", "Unique ID (uid) ......." },
        { "LISTING.UUID", "UUID .................." },
        { "LISTING.STATE", "State ................." },
        { "LISTING.OSMAJOR", "OS Major Version ......" },
        { "LISTING.OSMINOR", "OS Minor Version ......" },
        { "LISTING.OS", "Operating System ......" },
        { "LISTING.SUBAGENT", "Subagents ............." },
        { "LISTING.ENCRYPT", "Encryption Enabled ...." },
        { "LISTING.ATTRIBNAME", "Attribute Name ........." },
        { "LISTING.ATTRIBVALUE", "Attribute Value ........" },
        { "LISTING.ATTRIBTYPE", "Attribute Type ........." },
        { "LISTING.OID", "Object ID (oid) ......." },
        { "LISTING.ACCESS", "Access Denied ........." },
        { "LISTING.GRPIDS", "Group ID String ...." },
        { "LISTING.GRPOID", "Group ID (oid) ....." },
        { "LISTING.GRPNAME", "Group Name ........." },
        { "LISTING.GRPTYPE", "Type ..............." },
        { "LISTING.GRPCRITERIA", "Criteria:" },
        { "LISTING.EQ", "{=,!=} Operators Supported.........." },
        { "LISTING.GTLH", "{<,<=,>,>=} Operators Supported....." },
        { "LISTING.DATABASE", "Database ..........................." },
        { "LISTING.TABLE", "Table .............................." },
        { "LISTING.COLUMN", "Column ............................." },
        { "LISTING.TOKEN", "Identifer .........................." },
        { "LISTING.COLVALS", "Inventory Values:" },
        { "LISTING.COLTYPE", "Data Type..........................." },
        { "LISTING.MUL_ENTITY", "Multiple Rows per Entity Supported.." },
        { "LISTING.TIMEZONE", "Time Zone Offset ......" },

        // variable Types
        { "ATTRIB.OBJ_NAME", "Valid name" },
        { "ATTRIB.OBJ_MAC", "Single valid MAC address" },
        { "ATTRIB.OBJ_MAC_LEGACY", "Deprecated MAC address attribute" },
        { "ATTRIB.OBJ_STATE", "0=Unknown, 1=Indeterminate, 2=Offline Error " +
          "3=Offline, 4=Online Error, 5=Online, 6=Unlicensed" },
        { "ATTRIB.OBJ_AGTVER", "Examples are 2.21, 3.10, 4.10" },
        { "ATTRIB.UNKNOWN", "Unknown" },
        { "ATTRIB.BOOL", "True, False" },
        { "ATTRIB.GRPTYPE", "0=Dynamic, 1=Static, 2=MOClass 3=Task" },
        { "ATTRIB.GRP_NAME", "Valid Group Name" },
        { "ATTRIB.GRP_ID_STR", "Valid Group ID String" },
        { "ATTRIB.TYPE.STR", "String" },
        { "ATTRIB.TYPE.HEX", "Hex value" },
        { "ATTRIB.TYPE.INT", "Integer" },
        { "ATTRIB.TYPE.BOOL", "Boolean" },
        { "ATTRIB.TYPE.IP", "Dot delimited TCP/IP address" },

        // Column Types
        { "COLTYPE.0", "Unknown(0)" },
        { "COLTYPE.1", "Char" },
        { "COLTYPE.4", "Integer" },
        { "COLTYPE.5", "Small Integer" },
        { "COLTYPE.7", "Real" },
        { "COLTYPE.8", "Double" },
        { "COLTYPE.12", "VarChar" },
        { "COLTYPE.91", "Date" },
        { "COLTYPE.101", "Date and Time" },

        // Managed Object states
        { "MO_STATE.0", "Unknown" },
        { "MO_STATE.1", "Indeterminate" },
        { "MO_STATE.2", "Offline (Error)" },
        { "MO_STATE.3", "Offline" },
        { "MO_STATE.4", "Online (Error)" },
        { "MO_STATE.5", "Online" },
        { "MO_STATE.6", "Unlicensed" },

        // Managed Object Groups
        { "GRPTYPE.0", "Dynamic" },
        { "GRPTYPE.1", "Static" },
        { "GRPTYPE.2", "Managed Object Class" },
        { "GRPTYPE.3", "Task" },

        // Client Statuses
        { "CLIENT.STATUS.-1", "Undefined error" },
        { "CLIENT.STATUS.0", "Pending" },
        { "CLIENT.STATUS.1", "Active" },
        { "CLIENT.STATUS.2", "Complete" },
        { "CLIENT.STATUS.3", "Failed" },
        { "CLIENT.STATUS.4", "Unavailible" },
        { "CLIENT.STATUS.5", "Incomplete" },
        { "CLIENT.STATUS.6", "Pending" },
        { "CLIENT.STATUS.7", "Skipped" },
        { "CLIENT.STATUS.HDR", "Target system execution status:" },

        // Task Statuses
        { "TASK.STATUS.-4", "Closed by server" },
        { "TASK.STATUS.-3", "Closed by console" },
        { "TASK.STATUS.-2", "Complete (with errors)" },
        { "TASK.STATUS.-1", "Complete" },
        { "TASK.STATUS.0", "In progress" },
        { "TASK.STATUS.1", "In progress" },
        { "TASK.STATUS.2", "In progress (with errors)" },
        { "TASK.STATUS.3", "Unknown" },
        { "TASK.STATUS.4", "Unknown" },
        { "TASK.STATUS.5", "Waiting for additional systems" },
        { "TASK.STATUS.6", "Waiting (with errors) for additional systems" },
        { "TASK.STATUS.HDR", "Task execution status:" },

        // Task start
        { "TASK.EXECUTING", "Task started with activation-id:" },

        // Labels
        { "APPLY", "Apply" },
        { "REMOVE", "Remove" },

        // Tokens
        { "UNKNOWN", "Unknown" },
        { "SUCCESS", "success" },
        { "FAIL", "fail" },
        { "BOOLEAN_TRUE", "true" },
        { "BOOLEAN_FALSE", "false" },
        { "NAME", "name" },
        { "JOBID", "job-id" },
        { "GROUP_OID", "group-oid" },

        // Object Status Values
        { "NO_OBJECTS_FOUND", "No Objects found" },
        { "NO_VALUES", "No inventory values discovered" },
        { "OBJECT_INVALID", "Object Invalid" },
        { "NO_GRPS_FOUND", "No groups available" },

        // Managed Object Actions
        { "TWGShutdownManagedObject", "Shutdown" },
        { "TWGPowerdownManagedObject", "Power Down" },
        { "TWGRebootManagedObject", "Reboot" },
        { "TWGWakeOnLANManagedObject", "Wake on LAN" },

        // Error Messages
        { "ERROR.NOT_FOUND", "Error: object not found" },
        { "ERROR.BAD_DBVAL", "Error: bad inventory identifier" },
        { "ERROR.UNKNOWN_RELATIONSHIP", "Error: relationship statement could not be identified at location" },
        { "ERROR.PING_FAILED", "Error: ping request failed for object" },
        { "ERROR.NOT_DELETE-ABLE", "Error: object can not be deleted" },
        { "ERROR.NOT_RENAME-ABLE", "Error: object can not be renamed" },
        { "ERROR.BAD_ARG", "Error: invalid input" },
        { "ERROR.BAD_PARAM", "Error: parameter is invalid" },
        { "ERROR.BAD_STATEMENT_GTLT", "Error: inventory attribute does not support the " +
          "following relationships {<, <=, >, >=}" },
        { "ERROR.BAD_STATEMENT_VAL", "Error: conditional statement value not in database" },
        { "ERROR.NOT_MO", "Error: not a managed object" },
        { "ERROR.NO_GRPS", "Error: no groups members were resolved" },
        { "ERROR.SYS_NOT_FOUND", "Error: system not found" },
        { "ERROR.SYS_TYPE_INVALID", "Error: action invalid for system" },
        { "ERROR.GRP_NOT_FOUND", "Error: group not found" },
        { "ERROR.GRPGEN_FAILURE", "Error: operation failed for group" },
        { "ERROR.GRPCREATION_FAILED", "Error: group creation failed" },
        { "ERROR.GRPDELETE_FAILED", "Error: deletion failed for group" },
        { "ERROR.GRP_UNDELETEABLE", "Error: group cannot be deleted" },
        { "ERROR.GRP_NOT_STATIC", "Error: group is not static" },
        { "ERROR.DEFAULT", "Error: code =" },
        { "ERROR.SYS_NOT_IN_GRP", "Error: group does not contain system" },
        { "ERROR.COL_VAL_TYPE", "Error: inventory identifier value does not match " +
          "the inventory data type" },
        { "ERROR.COL_VALIDATION", "Error: column value validation failed for" },
        { "ERROR.COL_VAL_COUNT", "Error: value count problem" },
        { "ERROR.COL_VAL_RTV", "Error: column value retrival failed for" },
        { "ERROR.NO_VALUE", "Error: missing inventory identifier value" },
        { "ERROR.NO_ACTIVATION", "Error: task execution record could not be found" },
        { "ERROR.JOBID", "Error: invalid job-id" },
        { "ERROR.UNMATCHED_RTPAREN", "Error: unmatched right parentheses" },
        { "ERROR.UNMATCHED_LFTPAREN", "Error: unmatched left parentheses" },
        { "ERROR.BAD_INV_ID", "Error: inventory identifier is malformed" },
        { "ERROR.BAD_COND_ST", "Error: conditional statement is malformed.\n" +
          "Error point at" },
        { "ERROR.MUL_ENTITY_SUPP", "Error: {EACH, ALL} relationship used on a " +
          "table which doesn't support multiple rows per entity." },
        { "ERROR.SYNTAX", "Error: invalid command syntax" },
        { "ERROR.DB_UNAVAIL", "Error: inventory database unavailable" },
        { "ERROR.EACH_MIX_ERR", "Error: {EACH} relationship must not be mixed " +
          "with other relationships.\nIt must be seperated using parentheses." },
        { "ERROR.ALL_MIX_ERR", "Error: {ALL} relationship must not be mixed " +
          "with other relationships.\nIt must be seperated using parentheses." },
        { "ERROR.MUL_TABLE_ENTITY_ERR", "Error: {EACH, ALL} relationship mixed " +
          "in different tables.\nThis relationship can only combine columns in " +
          "the same table." },
        { "ERROR.RESULT_UNSUPPORTED", "Error: access requests not supported by object" },
        { "ERROR.NUMFORMAT", "Error: id format invalid" },
        { "ERROR.INVALID_ATTRIB", "Error: attribute name invalid" },
        { "ERROR.DEL_EXP", "Error: delete action failed" },
        { "ERROR.DYN_GRP_TREE", "Error: dynamic group tree structure invalid" },
        { "ERROR.GRP_INVALID_ID", "Error: group object id invalid" }

    };


    /**
     * ListResourceBundle calls this when it first needs its lookup map and keeps the result, so
     * rows are read at load time rather than on every getString call. Because the method hands
     * back the single static array, every instance of this bundle, and every call, sees the same
     * rows in the same order.
     */
    public Object[][] getContents () {
        return contents;
    }
}
