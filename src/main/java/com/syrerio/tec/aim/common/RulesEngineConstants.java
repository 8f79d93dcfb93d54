package com.syrerio.tec.aim.common;

/*
 * This file contains various constant definitions for the
 * rules engine plug-in.
 */
public interface RulesEngineConstants
{
    // service node names
    static final String SERVER_SERVICE_NODE_NAME = "TECRULESSERVER";
    /**
     * The helper node name is a separate string from SERVER_SERVICE_NODE_NAME, even though it
     * begins with the same text. Code that compares node names must use an exact match, not a
     * prefix match.
     */
    static final String SERVER_HELPER_SERVICE_NODE_NAME = "TECRULESSERVERHELPER";    
    /**
     * The agent node name is the client-side counterpart of the two server node names above. All
     * three values must stay different.
     */
    static final String AGENT_SERVICE_NODE_NAME = "TECRULESAGENT";

    // =========================================================================
    //                         Java Console GUI items
    // 
    // Note: the ordering of the following definitions has been done such that
    // all items related to the definitions below are underneath them, as an 
    // easier way to update these items.
    // =========================================================================

    // the Java console resource bundle containing menu fields
    static final String TEC_CONSOLE_RESOURCE_BUNDLE = "com.syrerio.tec.aim.common.TECRulesBundle";

    // the Java console resource bundle containing help text
    static final String TEC_CONSOLE_HELP_PROPERTIES = "com.syrerio.tec.aim.console.RulesEngineHelp";

    // the Java console Help line identifiers (ie the help tags themselves) for each
    // of the rulebase related GUIs
    static final String TEC_CONFIG_PANEL_BEAN_HELP = "TECConfigGuiHelp";
    /**
     * Each help tag must match an entry in the help resource named by TEC_CONSOLE_HELP_PROPERTIES.
     * If the tag and the entry differ, that GUI gets no help text.
     */
    static final String TEC_STATUS_PANEL_BEAN_HELP = "TECStatusGuiHelp";
    /**
     * The tag value keeps the "Gui" spelling even though the constant name does not. The value,
     * not the constant name, is what must match the help entry.
     */
    static final String TEC_RULE_BASE_ASSOC_HELP = "TECRuleBaseAssocGuiHelp";
    static final String RULE_BASE_SELECTOR_GUI_HELP = "TECRuleBaseSelectorGuiHelp";
    static final String RULE_BASE_ADD_GUI_HELP = "TECRuleBaseAddGuiHelp";

    // the weight used for the Rules Server preference page within TEC
    static final int TEC_CONFIG_PANEL_WEIGHT = 250;
    
    // the ID of the Rules Server preference page bean
    static final String TEC_CONFIG_PANEL_BEAN = "tivoli.tec.events.config";

    // the ID of the tab on which the Rules Server preference page bean lives
    static final String TEC_CONFIG_PANEL_BEAN_TAB = "TEC_RULES_ENGINE_PREF_TAB";
    
    // the class implementing the pref page bean
    static final String TEC_CONFIG_PANEL_BEAN_CLASS = "com.syrerio.tec.aim.console.RulesEnginePrefGui";

    // the weight used for the Rules Rulebase list preference page within TEC
    static final int TEC_CONTENT_INFO_BEAN_WEIGHT = 180;

    // the ID of the Rules Engine Rulebase list preference page bean
    static final String TEC_CONTENT_INFO_BEAN_TASK = "tivoli.tec.rulebase.content";

    // the menu name key of the Rules Engine Rulebase list preference page bean
    static final String TEC_CONTENT_INFO_BEAN_MENU_NAME = "TEC_CONSOLE_TASK_NAME";

    // the class implementing the Rulebase list pref page bean event handler
    static final String TEC_CONTENT_INFO_BEAN_EVENT_CLASS = "com.syrerio.tec.aim.console.RuleBaseContentInfoEventHandler";

    // the class implementing the Rulebase list pref page bean object handler
    static final String TEC_CONTENT_INFO_BEAN_OBJECT_CLASS = "com.syrerio.tec.aim.server.RuleBaseContentInfoObjectHandler";
        
    // =========================================================================
    // Task constants
    //
    // Note: the ordering of the following definitions has been done such that
    // all items related to the definitions below are underneath them, as an 
    // easier way to update these items.
    // =========================================================================

    // the class implementing the TEC Rules Server PD extension
    static final String SERVER_EXTENSION_CLASS_NAME = "com.syrerio.tec.aim.server.TECRulesExtension";
 
    // The TEC Rules Server Plug-in Task object class
    static final String SERVER_TASK_CLASS_NAME = "com.syrerio.tec.aim.server.RulesEngineTask";

    // the string identifier used to identify the TEC Rules Server Plug-in task object
    static final String SERVER_TASK_ID = "Tivoli|TEC|RulesEngine";

    // the task properties file name for the TEC Rules Server Task
    static final String SERVER_TASK_PROPERTIES_FILE_NAME = "com/syrerio/tec/aim/server/RulesEngineTask.properties";
    
    // the string identifier used to identify the RuleBases Task object
    static final String RULEBASES_TASK_ID = "Tivoli|TEC|RuleBaseSelector";

    // the task properties file name for the RuleBases Task
    static final String RULEBASES_TASK_PROPERTIES_FILE_NAME = "com/syrerio/tec/aim/server/RuleBasesTask.properties";
    
    // the string identifier used to identify the Rules Config Task object
    static final String CONFIG_TASK_ID = "Tivoli|TEC|Configuration";
    
    // the task properties file name for the Config Task
    static final String CONFIG_TASK_PROPERTIES_FILE_NAME = "com/syrerio/tec/aim/server/ConfigTask.properties";
        
    // the string identifer used to identfy the configuration removal subtask
    static final String CONFIG_REMOVE_SUBTASK_ID = "TECREMOVECONFIG";
    
    // the string identifier used to identify the Rules Config SuBtask object
    static final String CONFIG_SUBTASK_ID = "TECCONFIGSUBTASK";

    // the subtask properties file name for the Config Subtask
    static final String CONFIG_SUBTASK_PROPERTIES_FILE_NAME = "com/syrerio/tec/aim/server/ConfigSubtask.properties";
    
    // the string identifier used to identify the Rules Status Task object
    static final String STATUS_TASK_ID = "Tivoli|TEC|RuleBaseStatus";

    // the string identifier used to identify the Rules Engine Status Subtask object
    static final String STATUS_SUBTASK_ID = "TECENGINESTATUS";
    
    // the task properties file name for the Status Task
    static final String STATUS_TASK_PROPERTIES_FILE_NAME = "com/syrerio/tec/aim/server/StatusTask.properties";

    // The identifier string used for the registering the TEC Rules Server Configuration 
    // removal task with a Plug-in manager
    static final String REMOVE_CONFIG_TASK_ID = "Tivoli|TEC|RemoveConfiguration";
    
    // The string identifier used to identify the TEC Rules Server Configuration removal Plug-in Subtask
    static final String REMOVE_CONFIG_SUBTASK_ID = "TECREMOVECONFIGSUBTASK";

    // the service task properties file name for the TEC Rules Engine configuration removal Task
    static final String REMOVE_CONFIG_TASK_PROPERTIES_FILE_NAME = "com/syrerio/tec/aim/server/RemoveConfigTask.properties";

    // the filter ID, which is the extension class name
    static final String SERVER_FILTER_ID = RulesEngineConstants.SERVER_EXTENSION_CLASS_NAME;
    
    // the resource key of the filter name
    static final String SERVER_FILTER_NAME = "TEC_RULES_ENGINE_FILTER_NAME";
    
    // the command identifier for the TEC Rules Engine task
    static final int SERVER_TASK_COMMAND = 2000;
    
    // the property used to control execution of the TEC Rules Server PD extension on TEC Server
    static final String SERVER_EXTENSION_ENABLED_PROPERTY = "Application.TECRulesEngine.Enabled";
    /**
     * This property uses the same "Application.TECRulesEngine." prefix as
     * SERVER_EXTENSION_ENABLED_PROPERTY. Both keys are read from the same property namespace, so
     * their names must stay distinct.
     */
    static final String SERVER_DISCOVER_ALL_PROPERTY = "Application.TECRulesEngine.DiscoverAll";
        
    
    // =========================================================================
    // Various distributed configuration manager items
    // =========================================================================
 
    // the server side RuleBase record ID
    static final String DISTCONFIG_SERVER_SIDE_RECORD_ID = "TECRuleBaseServerSide";
        
    // the file signature for the TEC Rules Server configuration data store file
    static final int    SERVER_CONFIG_DATASTORE_SIGNATURE = 0xEC01EC01;
        
    // the file name for the TEC Rules Server configuration data store file
    static final String SERVER_CONFIG_DATASTORE_FILENAME = 
        "TECServerRulesConfig.dat";
    
    // the file signature for the TEC Rules Server rule base data store file
    static final int    SERVER_RULEBASE_DATASTORE_SIGNATURE = 0xEC01EC02;
    
    // the file name for the TEC Rules Server rule base data store file
    static final String SERVER_RULEBASE_DATASTORE_FILENAME = 
        "TECServerRuleBases.dat";

    // the file signature for the TEC Rules Server configuration subtask data store file
    static final int    SERVER_CONFIG_SUBTASK_DATASTORE_SIGNATURE = 0xEC01EC04;
    
    // the file name for the TEC Rules Server configuration subtask data store file
    static final String SERVER_CONFIG_SUBTASK_DATASTORE_FILENAME = 
        "TECServerSubtaskConfig.dat";

    // the file signature for the TEC Rules Server rules status data store file
    static final int    SERVER_STATUS_DATASTORE_SIGNATURE = 0xEC01EC08;
    
    // the file name for the TEC Rules Sever rules status data store file
    static final String SERVER_STATUS_DATASTORE_FILENAME = 
        "TECServerRulesStatus.dat";

    // the client side RuleBase record ID
    static final String DISTCONFIG_CLIENT_SIDE_RECORD_ID = "TECRuleBaseClientSide";
    
    // the file signature for the TEC Rules Agent DistConfig-managed file
    static final int    CLIENT_CONFIG_FILE_SIGNATURE = 0xEC01EC10;
        
    // the file name for the TEC Rules agent DistConfig-managed data
    static final String CLIENT_CONFIG_FILENAME = 
        "TECClientRulesConfig.dat";
            
    // the subfolder where the TEC Rules Agent stores rulebases. this folder
    // is used to populate the current working directory used for rule base execution.
    static final String CLIENT_RULEBASE_DIR_NAME = "rulebase";
    
    // the subfolder name where the Rules Agent stores its default rulebase. this folder
    // is used to populate the current working directory used for rule base execution.
    static final String CLIENT_DEFAULT_RULEBASE_DIR_NAME = "default_rb";
    /**
     * The jar name repeats CLIENT_DEFAULT_RULEBASE_DIR_NAME with ".jar" added. If one name
     * changes, the other should change with it so they stay matched.
     */
    static final String CLIENT_DEFAULT_RULEBASE_FILENAME = "default_rb.jar";
    
    // =========================================================================
    // Various status constants

    static final int RC_OK = 0;
    /**
     * Return codes run from 0 to 7 with no gaps. RC_OK (0) is the only success value, so a new
     * code should be appended as 8.
     */
    static final int RC_ERROR = 1;
    static final int RC_INVALID_CMD = 2;
    static final int RC_INVALID_DATA = 3;
    static final int RC_INVALID_MOID = 4;
    static final int RC_INVALID_BYTESTREAM = 5;
    static final int RC_IPC_ERROR = 6;
    /**
     * RC_INVALID_RULEBASE (7) is the highest return code.
     */
    static final int RC_INVALID_RULEBASE = 7;

    /**
     * The status values are symbolic keys with the STR_ENUM_ prefix, not display text. Changing a
     * value breaks every place that stores or compares the old key.
     */
    static final String STATUS_ERROR = "STR_ENUM_ERROR";
    static final String STATUS_NONE  = "STR_ENUM_NONE";
    static final String STATUS_DISABLED = "STR_ENUM_DISABLED";
    static final String STATUS_UNLICENSED = "STR_ENUM_UNLICENSED";
    static final String STATUS_ON  = "STR_ENUM_ON";
    static final String STATUS_OFF = "STR_ENUM_OFF";
    static final String STATUS_UNKNOWN  = "STR_ENUM_UNKNOWN";
    /**
     * STARTING, STARTED, RUNNING, STOPPING and STOPPED describe lifecycle states. ON and OFF above
     * them are separate values.
     */
    static final String STATUS_STARTING = "STR_ENUM_STARTING";
    static final String STATUS_STARTED  = "STR_ENUM_STARTED";
    static final String STATUS_RUNNING  = "STR_ENUM_RUNNING";
    static final String STATUS_STOPPING = "STR_ENUM_STOPPING";
    /**
     * STOPPED ends the lifecycle sequence that starts with STARTING.
     */
    static final String STATUS_STOPPED  = "STR_ENUM_STOPPED";
    
    // =========================================================================
    // IPC constants
    // =========================================================================

    // TEC Rules Engine internal IPC commands are named using the TEC_RULES
    // prefix.
    static final int TEC_RULES_GET_CONFIG = 1;
    /**
     * The config commands are 1 to 3, below the 0x11 rule base group. A fourth config command
     * would fit before 0x11 without colliding.
     */
    static final int TEC_RULES_SET_CONFIG = 2;
    static final int TEC_RULES_REMOVE_CONFIG = 3;
    
    // rule base, status, content and config subtask IPC commands
    static final int TEC_RULES_GET_RULEBASE_LIST     = 0x11;
    /**
     * Rule base commands use 0x11 to 0x14. The high hex digit groups the commands: 0x1_ for rule
     * bases, 0x2_ for status, 0x3_ for content and 0x4_ for config subtasks. A new command should
     * go in its own group and keep a value not used elsewhere in this interface.
     */
    static final int TEC_RULES_ADD_RULEBASE          = 0x12;
    /**
     * Remove is 0x13, directly after add (0x12), and refresh follows at 0x14.
     */
    static final int TEC_RULES_REMOVE_RULEBASE       = 0x13;
    static final int TEC_RULES_REFRESH_RULEBASE      = 0x14;
    /**
     * Status is the only command in the 0x2_ group.
     */
    static final int TEC_RULES_GET_STATUS            = 0x21;
    /**
     * Content ID list is the only command in the 0x3_ group.
     */
    static final int TEC_RULES_GET_CONTENT_ID_LIST   = 0x31;
    /**
     * Create, get and delete for config subtasks take 0x41 to 0x43 in that order.
     */
    static final int TEC_RULES_CREATE_CONFIG_SUBTASK = 0x41;
    static final int TEC_RULES_GET_CONFIG_SUBTASK    = 0x42;
    static final int TEC_RULES_DELETE_CONFIG_SUBTASK = 0x43;
    
    // distributed configuration IPC commands
    static final int TEC_RULES_SERVER_MASTERED_DISTCFG_DELETED = 0x100;
    /**
     * The deleted and updated pairs sit at 0x100/0x101 for server-mastered data and 0x110/0x111
     * for client-mastered data. The two NOTIFY codes do not follow that pairing: client-mastered
     * NOTIFY is 0x102 and server-mastered NOTIFY is 0x1001.
     */
    static final int TEC_RULES_SERVER_MASTERED_DISTCFG_UPDATED = 0x101;
    static final int TEC_RULES_CLIENT_MASTERED_DISTCFG_NOTIFY  = 0x102;
    static final int TEC_RULES_CLIENT_MASTERED_DISTCFG_DELETED = 0x110;
    static final int TEC_RULES_CLIENT_MASTERED_DISTCFG_UPDATED = 0x111;
    /**
     * 0x1001 (4097) is above every other TEC_RULES code and below the TMOS range that starts at
     * 0x10000. A new code must not reuse it.
     */
    static final int TEC_RULES_SERVER_MASTERED_DISTCFG_NOTIFY  = 0x1001;
    
    // IPC commands for setting and getting service configuration data
    static final int TMOS_SET_CONFIG = 0x10000;
    /**
     * The TMOS commands start at 0x10000 (65536), well above the highest TEC_RULES code, 0x1001.
     * The two families therefore never share a value.
     */
    static final int TMOS_GET_CONFIG = 0x10001;
    
    // IPC commands for starting, stopping and querying the configuration
    static final int TMOS_START_CONFIG = 0x10002;
    /**
     * Start, stop and query continue the TMOS sequence as 0x10002 to 0x10004. Any further TMOS
     * command would take 0x10005.
     */
    static final int TMOS_STOP_CONFIG  = 0x10003;
    /**
     * Query is the last TMOS command shown.
     */
    static final int TMOS_QUERY_CONFIG = 0x10004;
}
