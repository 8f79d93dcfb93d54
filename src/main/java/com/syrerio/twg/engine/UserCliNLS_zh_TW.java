/*
 * Supplies the zh_TW text for a user-administration command line, as a fixed table of key and
 * message pairs served through Java's ListResourceBundle. The static contents array is built once
 * when the class loads, and getContents hands it to the ListResourceBundle base class, which turns
 * it into its own lookup table the first time a key is requested. Callers then fetch text by key,
 * for example with getString("ERROR.SYNTAX"). Keys are grouped by prefix: CLI_COMMANDS.1 to
 * CLI_COMMANDS.13 for the usage listing, ATTRIB.TYPE and ATTRIB.DESC for attribute types and
 * descriptions, GRPTYPE.0 to GRPTYPE.3 for group kinds, ERROR for failure messages, and LIST for
 * report labels.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the _zh_TW suffix on its name and creates it
 * through the public no-argument constructor, so the class must stay public and its name must keep
 * that suffix. A lookup for a key missing here falls back to the parent bundles for broader
 * locales, when those exist. Renaming a key in this class without renaming it in every sibling
 * locale class leaves the old text in use for this locale.
 */
public class UserCliNLS_zh_TW extends ListResourceBundle
{
    /**
     * getContents
     * 
     * @return Object[][]
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, with no copy. Each row must be a two-element
        // pair whose first element is a String key. ListResourceBundle reads the array when it
        // builds its lookup table, so a null key or null value fails at that point and not when
        // the class loads. The numbered CLI_COMMANDS keys are only separate entries, so any caller
        // that prints them as one listing has to step through the numbers itself.
        return UserCliNLS_zh_TW.contents;

    }

    /**
     * Error messages, etc.
     */
    private static final Object[][] contents = {
        // LOCALIZE THIS
        { "TITLE",                     "\u4F7F\u7528\u8005 CLI \u8EDF\u9AD4\u7D44" },

        { "CLI_COMMANDS.1",            "\u8EDF\u9AD4\u7D44\u6307\u4EE4\u6E05\u55AE\uFF1A" },
        { "CLI_COMMANDS.2",            "\tHelp" },
        { "CLI_COMMANDS.3",            "\tListUsers  [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.4",            "\tListUserAttributes  [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.5",            "\tModifyUserAttributes <UserName> <attrib(1)=value(1)> <attrib(2)={val2a,val2b}> ... <attrib(N)=value(N)>" },
        { "CLI_COMMANDS.6",            "\tListPrivilegeTokens  [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.7",            "\tListTasks  [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.8",            "\tListGroups [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.9",            "\tAddGroupAccess <UserName> [-id|-name] <group1> ... <groupN>" },
        { "CLI_COMMANDS.10",           "\tRemoveGroupAccess <UserName> [-id|-name] <group1> ... <groupN>" },
        { "CLI_COMMANDS.11",           "\tAddTaskAccess <UserName> [-id|-name] <task1> ... <taskN>" },
        { "CLI_COMMANDS.12",           "\tRemoveTaskAccess <UserName> [-id|-name] <task1> ... <taskN>" },
        { "CLI_COMMANDS.13",           "\t" },

        { "ATTRIB.TYPE.STR",           "STRING" },
        { "ATTRIB.TYPE.BOOL",          "BOOLEAN" },
        { "ATTRIB.TYPE.LONG_ARRAY",    "LONG ARRAY" },
        { "ATTRIB.TYPE.STR_ARRAY",     "STRING ARRAY" },

        { "ATTRIB.DESC.EMAIL",         "\u96FB\u5B50\u90F5\u4EF6\u5730\u5740" },
        { "ATTRIB.DESC.PAGER",         "\u547C\u53EB\u5668\u865F\u78BC" },
        { "ATTRIB.DESC.PRIVS",         "\u5C08\u7528\u6B0A\u5B57\u4E32\u7684\u8A2D\u5B9A\uFF0C\u4F8B\u5982\uFF1A{engine.useradmin,engine.discoverreq} " },

        { "ATTRIB.DESC.TASKACCESS",    "\u4F5C\u696D oid \u7684\u8A2D\u5B9A\uFF0C\u4F8B\u5982\uFF1A{AA1,F9,1E2} " },

        { "ATTRIB.DESC.FILTERACCESS",  "\u7FA4\u7D44 oid \u7684\u8A2D\u5B9A\uFF0C\u4F8B\u5982\uFF1A{123,4F,2A1}" },
        { "GRPTYPE.0",                 "\u52D5\u614B" },
        { "GRPTYPE.1",                 "\u975C\u614B" },
        { "GRPTYPE.2",                 "\u53D7\u7BA1\u7406\u7269\u4EF6\u985E\u5225" },
        { "GRPTYPE.3",                 "\u4F5C\u696D" },

        { "ERROR.USER_NOT_FOUND",      "\u932F\u8AA4\uFF1A\u627E\u4E0D\u5230\u4F7F\u7528\u8005" },
        { "ERROR.SYNTAX",              "\u932F\u8AA4\uFF1A\u7121\u6548\u6307\u4EE4\u8A9E\u6CD5" },
        { "ERROR.INVALID_ATTRIB",      "\u932F\u8AA4\uFF1A\u5C6C\u6027\u4E0D\u5B58\u5728" },
        { "ERROR.ATTRIBS",             "\u932F\u8AA4\uFF1A\u7121\u6548\u7684\u5C6C\u6027" },
        { "ERROR.SET_ATTRIB_FAILED",   "\u932F\u8AA4\uFF1A\u8A2D\u5B9A\u5C6C\u6027\u6642\u767C\u751F\u932F\u8AA4" },
        { "ERROR.SAVE_FAILED",         "\u932F\u8AA4\uFF1A\u7121\u6CD5\u5132\u5B58\u8B8A\u66F4\u3002\u91CD\u65B0\u555F\u52D5\u4F3A\u670D\u5668\u6642\uff0C\u503C\u6703\u907A\u5931\u3002" },
        { "ERROR.SUPERUSER",           "\u932F\u8AA4\uFF1A\u7121\u6CD5\u4FEE\u6539\u8D85\u7D1A\u4F7F\u7528\u8005\u7684\u5C6C\u6027" },
        { "ERROR.TASK_NOT_FOUND",      "\u932F\u8AA4\uFF1A\u627E\u4E0D\u5230\u4F5C\u696D" },
        { "ERROR.GROUP_NOT_FOUND",     "\u932F\u8AA4\uFF1A\u627E\u4E0D\u5230\u7FA4\u7D44" },

        { "LIST.USER.SUPERUSER",       "SUPERUSER....." },
        { "LIST.USER.PAGER",           "PAGER........." },
        { "LIST.USER.FULLNAME",        "FULLNAME......" },
        { "LIST.USER.EMAIL",           "EMAIL........." },
        { "LIST.USER.NAME",            "NAME.........." },
        { "LIST.USER.LOCALE",          "LOCALE........" },
        { "LIST.USER.DESC",            "DESCRIPTION..." },
        { "LIST.USER.GROUPS",          "GROUP ACCESS.." },
        { "LIST.USER.PRIVS",           "PRIVILEGES...." },
        { "LIST.USER.TASKS",           "TASK ACCESS..." },

        { "LIST.PRIVTOKEN.ID",         "ID..............." },
        { "LIST.PRIVTOKEN.NAME",       "NAME............." },

        { "LIST.TASK.ID",              "TASK ID............" },
        { "LIST.TASK.OID",             "TASK OID..........." },
        { "LIST.TASK.NAME",            "TASK NAME.........." },

        { "LIST.FILTER.NAME",          "GROUP NAME.........." },
        { "LIST.FILTER.ID",            "GROUP TYPE.........." },
        { "LIST.FILTER.OID",           "GROUP OID..........." },

        { "LIST.ATTRIB.NAME",          "NAME.........." },
        { "LIST.ATTRIB.TYPE",          "TYPE.........." },
        { "LIST.ATTRIB.VALUE",         "VALUE........." },

        { "READONLY",                  "READONLY" },
        { "ALLTASKS",                  "ALL TASKS" },
        { "ALLGROUPS",                 "ALL GROUPS" },

    };

}
