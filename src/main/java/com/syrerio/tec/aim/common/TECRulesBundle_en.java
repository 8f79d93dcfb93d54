/*
 * Supplies English text for a user interface as a Java resource bundle, mapping fixed String keys
 * to labels, tooltips, menu entries, dialog messages, status texts and error messages. The data is
 * one static table of key and value pairs. ListResourceBundle reads that table through
 * getContents, builds its own key lookup from it, and serves ResourceBundle.getString and
 * getObject calls from that lookup. By the standard bundle naming rule, the _en suffix lets
 * ResourceBundle.getBundle pick this class when English is requested for the base name
 * com.syrerio.tec.aim.common.TECRulesBundle.
 */
package com.syrerio.tec.aim.common;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection through the implicit public
 * no-argument constructor, so the class must stay public and concrete. It must not gain a
 * constructor that takes arguments unless a no-argument one is kept. If a key is not found here,
 * lookup falls back to the parent bundle when one has been set. Otherwise getString throws
 * MissingResourceException, so a key that callers ask for must never be removed or renamed here
 * alone.
 */
public class TECRulesBundle_en extends ListResourceBundle {
	
	/**
	 * ListResourceBundle declares this as the single abstract hook a subclass fills in. The base
	 * class calls it itself when it first needs to resolve a key, so callers normally use
	 * getString and not this method.
	 */
	@Override
	public Object[][] getContents() {
		// Hands back the shared static array itself rather than a copy. The base class turns it
		// into its lookup map when it first resolves a key and keeps that map. As a result,
		// changing array cells after the first lookup does not change the strings this bundle
		// returns.
		return contents;
	}

	/**
	 * Each row must be a two-element array with a String key first and the text second. The base
	 * class builds its map from these rows, so a null key or null value fails at that point, and a
	 * repeated key silently keeps only the later row's text. Keys are matched exactly and are
	 * case-sensitive, so mixed forms such as STATUS_cancelButton and statusLine.readyMsg must be
	 * used exactly as written. Several keys share the same text, for example "Rule Bases" or
	 * "hours", but each is a separate entry and editing one leaves the others unchanged. Longer
	 * warnings are split across keys numbered 1 to 4, with one sentence fragment each, so a
	 * wording change may need to be spread across all four keys. None of the values hold
	 * MessageFormat placeholders, so ERROR_OPERATION_FAILED_WITH_RC ends at "rc=" and supplies
	 * only the leading text. The comment lines in the table only group rows for readers and have
	 * no effect on lookup.
	 */
	static private final Object[][] contents ={

	// Extension name and vendor.
	    {"extension.name", "TEC Rules Extension"},
	    {"extension.vendor", "IBM"},

	// Task names and console titles.
	    {"TEC_CONSOLE_TASK_NAME",    "TEC Event Configurations"},
	    {"TEC_CONFIG_TASK_NAME",    "TEC Event Configuration"},
	    {"TEC_CONFIG_CONSOLE_TITLE",    "TEC Event Configuration"},
	    {"TEC_STATUS_TASK_NAME",    "TEC Event Status"},
	    {"TEC_STATUS_CONSOLE_TITLE",    "TEC Event Status"},
	    {"TEC_RULES_ENGINE_TASK_NAME",    "TEC Events"},
	    {"TEC_RULES_ENGINE_FILTER_NAME",    "Intermediate Managers"},
	    {"TEC_RULEBASE_SELECTOR_TASK_NAME",   "Rule Bases"},
	    {"TEC_RULEBASE_SELECTOR_SUBTASK_NAME",   "Rule Bases"},
	    {"TEC_RULEBASE_SELECTOR_CONSOLE_TITLE",   "Rule Bases"},


	// Subtask names and errors.
	       {"ERROR_INVALID_SUBTASK_NAME", "Invalid Subtask Name!"},
	       {"ERROR_INVALID_SUBTASK_LAUNCH", "Server Error - Invalid SubTask Launch!"},

	       {"TEC_CONFIG_NEW_SUBTASK_NAME",      "Create a New Configuration"},
	       {"TEC_DELETE_CONFIG_SUBTASK_NAME",   "Delete Configuration..."},
	       {"TEC_EDIT_CONFIG_SUBTASK_NAME",     "Edit Configuration..."},

	// General user strings, labels, titles and tooltips.
	       {"READY", "Ready"},
	       {"WARNING_REALLY_WANT_TO_EDIT_CONFIG1", "The configuration might have been applied to more than"},
	       {"WARNING_REALLY_WANT_TO_EDIT_CONFIG2", "one system. If saved, it will be redistributed to all"},
	       {"WARNING_REALLY_WANT_TO_EDIT_CONFIG3", "systems in which it has been applied."},
	       {"WARNING_REALLY_WANT_TO_EDIT_CONFIG4", "Do you really want to save the changes?"},
	       {"WARNING_EDIT_TITLE", "Edit Warning!"},
	       {"BROWSE_LABEL", "Browse..."},
	       {"BROWSE_TIP", "Click to Select a File"},
	       {"NO_SELECT_LOG_REC_EVENT_TIP", "Select to Not Log Reception of Events to Disk"},
	       {"SELECT_LOG_REC_EVENT_TIP", "Select to Log Reception of Events to Disk"},
	       {"LOG_REC_EVENTS_TIP",         "Select to Log Reception of Events"},

	       {"RULE_ENGINE_PASSWORD_LABEL", "Rule Engine Password:"},
	       {"RULE_ENGINE_PASSWORD_TIP", "Specify the Rule Engine Password"},

	       {"RULE_ENGINE_BASIC_LABEL", "Basic Configuration"},
	       {"RULE_ENGINE_HOSTNAME_LABEL", "Rule Engine Identifier:"},
	       {"RULE_ENGINE_HOSTNAME_TIP", "Specify the Rule Engine Identifier"},

	       {"RULE_ENGINE_HANDLE_LABEL", "Rule Engine Handle:"},
	       {"RULE_ENGINE_HANDLE_TIP", "Specify the Rule Engine Handle"},

	       {"RULE_ENGINE_CONFIG_LABEL", "Configuration"},
	       {"RULE_ENGINE_BORDER_TITLE", "TEC Rule Engine"},

	       {"RULE_ENGINE_CHECKBOX_LABEL", "Enable Rule Engine"},
	       {"RULE_ENGINE_CHECKBOX_TIP", "Select to Enable the Rule Engine"},

	       {"MAX_SIZE_REC_LOG_LABEL", "Max Size of the Reception Log:"},
	       {"MAX_SIZE_REC_LOG_TIP", "Enter Max Size in KB"},
	       {"K_BYTES_LABEL",  "KBytes"},

	       {"REC_LOG_LABEL",   "Reception Log File:"},
	       {"REC_LOG_TIP",  "Specify the Reception Log File"},

	       {"RULE_ENGINE_FREQ_LABEL", "Cache Clean Frequency:"},
	       {"RULE_ENGINE_FREQ_TIP",  "Specify the Frequency to Clean the Cache"},

	       {"HOURS_LABEL",  "hours"},
	       {"NO_LOG_RECEPTION_EVENTS_LABEL", "No Disk Logging"},

	       {"RULE_ENGINE_RULEBASE_LABEL", "Rule Base:"},
	       {"RULE_ENGINE_RULEBASE_TIP",   "Specify Rule Base to Distribute"},

	       {"RULE_ENGINE_DEAP_LABEL", "Distributed Event Action Plan"},
	       {"RULE_ENGINE_DEAP_TIP",  "Select a Distributed Event Action Plan to associate with this configuration"},

	       {"RULE_ENGINE_ALERTS_LABEL", "Enable Status Alerts"},
	       {"RULE_ENGINE_ALERTS_TIP", "Select to enable the generation of server health alerts"},

	       {"RULE_ENGINE_TRACE_TITLE", "Rule Tracing"},
	       {"RULE_ENGINE_LOG_TITLE", "Reception Log"},
	       {"RULE_ENGINE_TRACE_LOG_LABEL", "Trace & Logging"},

	       {"MAX_MESSAGES_BUFFERED_LABEL", "Max Number of Events Buffered in Memory:"},
	       {"MAX_MESSAGE_BUFFERED_TIP", "Specify the Number of Event Messages to Buffer"},

	       {"TIME_KEEP_CLOSED_EVENTS_LABEL", "Time to Keep Closed Events in Cache:"},
	       {"DAYS_LABEL",   "days"},

	       {"TIME_KEEP_NONCLOSED_EVENTS_LABEL", "Time to Keep Non-Closed Events:"},
	       {"TIME_KEEP_NONCLOSED_EVENTS_TIP",  "Specify the Time to Keep Non-Closed Events"},
	       {"HOURS_LOG_LABEL", "hours"},

	       {"SIZE_EVENT_CACHE_TIP", "Specify the Size of the Event Cache"},
	       {"EVENT_CACHE_SIZE_LABEL", "Event Cache Size:"},
	       {"EVENTS_LABEL", "events"},

	       {"TIME_SERVER_INIT_LABEL", "Time Allowed for Server Initialization:"},
	       {"TIME_SERVER_INIT_TIP", "Specify the Time to Allow for Server Initialization"},
	       {"SECONDS_LABEL", "seconds"},

	       {"RULE_ENGINE_RECEIVE_PORT_LABEL", "TEC Event Reception Port(s):"},
	       {"RULE_ENGINE_RECEIVE_PORT_TIP", "Specify Port(s) on which to Receive Events"},

	       {"RULE_ENGINE_PORT_LABEL", "Rule Engine Port:"},
	       {"RULE_ENGINE_PORT_TIP", "Specify the Rule Engine Port"},

	       {"RULE_ENGINE_STATUS_REFRESH_LABEL", "Status Refresh Interval:"},
	       {"RULE_ENGINE_STATUS_REFRESH_TIP", "Specify the number of seconds between refreshes for the Event Status panel."},
	       
	       {"RULE_TRACE_FILE_LABEL", "Rule Trace File:"},
	       {"RULE_TRACE_FILE_TIP",  "Specify the Rule Trace Output File"},
	       {"TRACE_RULES_LABEL", "Trace Rules"},
	       {"TRACE_RULES_TIP", "Select to Trace Rules"},

	       {"LOG_RECEPTION_EVENTS_LABEL", "Log Reception of Events to Disk"},



	       {"RULE_BASE_NAME_LABEL", "Name:"},
	       {"RULE_BASE_NAME_TIP", "Enter the Rule Base Name"},

	       {"RULE_BASE_DESC_LABEL", "Description:"},
	       {"RULE_BASE_DESC_TIP", "Enter the Rule Base Description"},

	       {"RULEBASE_CHOOSER_TITLE", "Choose Rule Base"},

	       {"RULE_BASE_LOCATION_LABEL", "Location:"},
	       {"RULE_BASE_LOCATION_TIP", "Enter the Rule Base Location"},
	       {"RULE_BASE_BROWSE_TIP", "Click to Browse for Rule Bases"},

	       {"RULE_BASE_LOCATION_BORDER_LABEL", "Rule Base Location"},
	       {"RULE_BASE_CHOOSER", "Choose a Rule Base Directory"},

	       {"RULE_BASE_DESC_BORDER_LABEL", "Rule Base Description"},
	       {"RULE_BASE_NAME_BORDER_LABEL", "Rule Base Name"},

	       {"RULE_BASE_ADD_TITLE", "Import Rule Base"},
	       {"RULE_BASE_SELECTOR_TITLE", "Rule Bases"},
	       {"STATUS_MASTER_SERVER_LABEL", "Owner:"},
	       {"STATUS_MASTER_SERVER_TIP", "The Top-level Server that Distributed the Configuration Rule Base"},
	       {"STATUS_RULEBASE_NAME_LABEL", "Name:"},
	       {"STATUS_RULEBASE_NAME_TIP", "The Name of the Rule Base"},

	       {"STATUS_RULE_ENGINE_STATE_TIP", "The Status of the Rule Engine"},
	       {"STATUS_RULE_ENGINE_ID_LABEL", "Rule Engine Identifier:"},


	       {"STATUS_RULE_ENGINE_TRACING_LABEL", "Rule Tracing Status:"},
	       {"STATUS_RULE_ENGINE_TRACING_TIP", "The Status of Rule Tracing"},
	       {"STATUS_RULE_ENGINE_LOGGING_LABEL", "Reception Log Status:"},
	       {"STATUS_RULE_ENGINE_LOGGING_TIP", "The Status of Reception Logging"},

	       {"STATUS_RESTART_ENGINE", "Restart Rule Engine"},
	       {"STATUS_RESTART_ENGINE_TIP", "Restart the Rule Engine"},

	       {"STATUS_EVENT_OBSERVER_LABEL", "Status:"},
	       {"STATUS_EVENT_OBSERVER_TIP", "The Status of the Event Reception"},

	       {"STATUS_PORT_LABEL", "Port:"},
	       {"STATUS_PORT_TIP", "TEC Event Reception Port(s)"},

	       {"STATUS_RECEIVED_EVENTS", "Received Events"},
	       {"STATUS_PARSED_EVENTS",  "Parsed"},
	       {"STATUS_UNKNOWN_EVENTS", "Unknown"},

	       {"STATUS_RECEIVED_EVENTS_TIP",  "Number of Received TEC Events"},
	       {"STATUS_PARSED_EVENTS_TIP", "Number of Parsed TEC Events"},
	       {"STATUS_UNKNOWN_EVENTS_TIP",  "Number of Received TEC Events without a Definition"},

	       {"STATUS_RESTART_OBSERVER", "Restart Event Reception Port(s)"},
	       {"STATUS_RESTART_OBSERVER_TIP", "Restart the Event Reception Port(s)"},

	       {"STATUS_RESTART_ALL",  "Restart All"},
	       {"STATUS_RESTART_ALL_TIP", "Restart all of the Reception Port(s) and Rule Engine(s)"},

	       {"STATUS_cancelButton",  "Close"},
	       {"STATUS_refreshButton",  "Refresh"},
	       {"STATUS_HelpButton",  "Help"},

	       {"STATUS_RULEBASE_BORDER_LABEL",  "Rule Base"},
	       {"STATUS_RULE_ENGINE_BORDER_TITLE",  "Rule Engine"},

	       {"STATUS_DEAP_LABEL", "Event Action Plan"},
	       {"STATUS_DEAP_LABEL_TIP",     "The Associated Distributed Event Action Plan"},

	       {"STATUS_RULE_ENGINE_PORT_LABEL",  "Rule Engine Port:"},
	       {"STATUS_RULE_ENGINE_PORT_TIP",  "The Rule Engine Port"},

	       {"STATUS_MASTER_SERVER_BORDER",  "Top-level Owner"},

	       {"STATUS_REASON_CODE_LABEL",  "Overall Status Information"},
	       {"STATUS_REASON_CODE_TIP",  "Overall Status Information"},

	       {"STATUS_MAIN_BORDER_TITLE",  "TEC Event Status"},

	       {"STATUS_OBSERVER_BORDER_LABEL",  "TEC Event Reception"},
	       {"STATUS_RULE_ENGINE_HANDLE_TIP",  "The Rule Engine Handle"},
	       {"STATUS_RULE_ENGINE_HANDLE_LABEL",  "Rule Engine Handle:"},

	       {"STATUS_RESTART_LABEL",  "Restart"},
	       {"STATUS_RULE_ENGINE_ID_TIP",  "The Rule Engine Identifier"},
	       {"STATUS_RULE_ENGINE_STATE_LABEL",  "Status:"},

	       {"STATUS_ALERT_LEVEL1",  "Director"},
	       {"STATUS_ALERT_LEVEL2",  "Server"},
	       {"STATUS_ALERT_LEVEL3",  "Event Server"},
	       {"STATUS_ALERT_LEVEL4",  "TEC AIM Server"},

	       {"STATUS_ALERT_TYPE1", "Rule Base"},
	       {"STATUS_ALERT_TYPE2",  "Rule Engine"},
	       {"STATUS_ALERT_TYPE3",  "TEC Event Reception"},

	       {"STATUS_ALERT_WARNING",  "An operational warning has occured."},
	       {"STATUS_ALERT_INFORMATION",  "The operational status has been updated."},
	       {"STATUS_ALERT_ERROR",  "An operational error has occured."},

	       {"STATUS_ALERT_ATTRIB1", "Event Reception Port"},
	       {"STATUS_ALERT_ATTRIB2",  "Event Reception Port"},
	       {"STATUS_ALERT_ATTRIB3",  "Rule Engine Port"},
	       {"STATUS_ALERT_ATTRIB4", "Engine Identifier"},
	       {"STATUS_ALERT_ATTRIB5", "Engine Handle"},
	       {"STATUS_ALERT_ATTRIB6", "Rule Base Name"},
	       {"STATUS_ALERT_ATTRIB7", "Rule Base Description"},


	// Status popup strings.
	       {"POPUP_TEC_STATUS", "Display Status"},
	       {"POPUP_REMOVE_CONFIG", "Remove Configuration"},

	// Tool tip strings for menus and buttons.
	       {"NEW_TOOLTIP_OPTION", "Import a New Rule Base"},
	       {"DELETE_TOOLTIP_OPTION", "Delete the Selected Rule Base"},
	       {"RELOAD_RULEBASE_TOOLTIP", "Reload the Rule Base from its Origin"},
	       {"SAVEAS_TECCONFIG_TOOLTIP_OPTION", "Save As TEC Configuration"},
	       {"SAVE_TECCONFIG_TOOLTIP_OPTION", "Save TEC Event Configuration"},
	       {"REFRESH_TOOLTIP_OPTION", "Refresh View"},
	       {"STATUS_RELOAD_CONFIGURATION", "Reload Event Configuration"},
	       {"STATUS_RELOAD_CONFIGURATION_TIP",  "Reload the Event Configuration and Restart the Reception Port(s) and Rule Engine"},

	// Menu bar strings.
	       {"FILE_MENU_OPTION", "File"},
	       {"NEW_MENU_OPTION", "Import"},
	       {"DELETE_MENU_OPTION", "Delete"},
	       {"SAVE_MENU_OPTION", "Save"},
	       {"RELOAD_RULEBASE_MENU_OPTION", "Reload Rule Base"},
	       {"SAVEAS_MENU_OPTION", "Save As"},
	       {"CLOSE_MENU_OPTION", "Close"},
	       {"EDIT_MENU_OPTION", "Edit"},
	       {"VIEW_MENU_OPTION", "View"},
	       {"REFRESH_MENU_OPTION", "Refresh View"},
	       {"HELP_MENU_OPTION", "Help"},
	       {"HELP_CONTENTS_MENU_OPTION", "Rule Bases"},
	       {"HELP_CONTENTS_PREF_MENU_OPTION", "TEC Event Configuration"},
	       {"HELP_INDEX_MENU_OPTION", "Index"},

	// Preferences window and tabs.
	       {"RULE_ENGINE_PREF_LABEL", "Rule Engine Configuration"},
	       {"RULE_BASE_PREF_GUI_TITLE", "TEC Event Configuration"},
	       {"TEC_RULES_ENGINE_PREF_TAB", "TEC Events"},
	       {"DIRECTOR_INDEX",  "Director.index"},

	// Miscellaneous strings.
	      {"DELETE_WARNING_DIALOG_MSG", "Delete Warning!"},
	      {"DELETE_WARNING_RB_DIALOG_MSG", "Delete Event Configuration!"},
	      {"ARE_YOU_SURE_DIALOG_MSG",     "Are you Sure!"},
	      {"TEC_RULES_CONTENT_INFO_CONSOLE_LABEL", "Rule Bases"},
	      {"RULE_BASE_NAME_BLANK", "You Must Enter the Name!"},
	      {"RULE_BASE_LOCATION_BLANK", "You Must Enter the Location!"},
	      {"RULE_BASE_NAME_DUPLICATE", "Duplicate Rule Base Name:"},
	      {"LOCATION_TABLE_HEADER", "Origin"},
	      {"DATE_TABLE_HEADER", "Date"},
	      {"DESCRIPTION_TABLE_HEADER", "Description"},
	      {"RULE_BASE_NAME_TABLE_HEADER", "Rule Base Name"},
	      {"RULE_BASE_NAME_RENAME_DIR",     "Rename Rule Base Directory before Importing!"},
	      {"SAVE_DIALOG_DESC", "Please Enter the Name to Save!"},
	      {"SAVEAS_DIALOG_DESC", "Please Enter the Name to Save As!"},
	      {"NO_RULEBASE_SELECTED", "< None >"},
	      {"ERROR_INVALID_RULEBASE_DIRECTORY", "The directory specified does not contain a valid rule base."},
	      {"WARNING_DELETE_RB_TITLE", "Delete Event Configuration!"},
	      {"WARNING_REALLY_WANT_TO_DELETE_RB1",  "The rule base will removed from all machines"},
	      {"WARNING_REALLY_WANT_TO_DELETE_RB2", "to which that it has been applied, and the"},
	      {"WARNING_REALLY_WANT_TO_DELETE_RB3",  "rule engine will be stopped."},
	      {"WARNING_REALLY_WANT_TO_DELETE_RB4", "Do you really want to delete this rule base?"},

	      {"WARNING_REALLY_WANT_TO_REMOVE_CONFIG1",  "The configuration will be removed and the rule engine"},
	      {"WARNING_REALLY_WANT_TO_REMOVE_CONFIG2", "will be stopped for the selected system(s)."},
	      {"WARNING_REALLY_WANT_TO_REMOVE_CONFIG3",  "The configuration will still be available for distribution."},
	      {"WARNING_REALLY_WANT_TO_REMOVE_CONFIG4", "Do you really want to remove this Event Configuration?"},

	      {"WARNING_REMOVE_TITLE", "Remove Event Configuration!"},
	      {"WARNING_RELOAD_RB_TITLE", "Reload Rule Base!"},
	      {"WARNING_REALLY_WANT_TO_RELOAD_RB1",  "The rule base will be reloaded from its original location." },
	      {"WARNING_REALLY_WANT_TO_RELOAD_RB2", "Any Event Configurations that use this rule base will be"},
	      {"WARNING_REALLY_WANT_TO_RELOAD_RB3",  "automatically updated and redistributed."},
	      {"WARNING_REALLY_WANT_TO_RELOAD_RB4", "Do you really want to reload this rule base?"},

	      {"WARNING_REALLY_WANT_TO_REMOVE_GROUP_CONFIG1",  "All of the system(s) in this group will have the"},
	      {"WARNING_REALLY_WANT_TO_REMOVE_GROUP_CONFIG2", "configuration removed and the rule engine stopped."},
	      {"WARNING_REALLY_WANT_TO_REMOVE_GROUP_CONFIG3",  "The configuration will still be available for distribution."},
	      {"WARNING_REALLY_WANT_TO_REMOVE_GROUP_CONFIG4", "Do you really want to remove this event configuration?"},

	      {"WARNING_REALLY_WANT_TO_DELETE_CONFIG1", "The event configuration will be deleted and the rule engine"},
	      {"WARNING_REALLY_WANT_TO_DELETE_CONFIG2", "will be stopped on all system(s) it was assigned to."},
	      {"WARNING_REALLY_WANT_TO_DELETE_CONFIG3", "The Rule Base will not be deleted from this server."},
	      {"WARNING_REALLY_WANT_TO_DELETE_CONFIG4", "Do you really want to delete this event configuration?"},

	      {"REASON_OK", "Status OK"},
	      {"REASON_RULEBASE_PUBLISH","An error was encountered while publishing the rule base."},
	      {"REASON_RULEBASE_UNPUBLISH","An error was encountered while unpublishing the rule base."},
	      {"REASON_RULEBASE_PARSE", "An error was encountered while parsing the rule base."},
	      {"REASON_RULEBASE_UNZIP", "The distributed rule base package was corrupted."},
	      {"REASON_RULEBASE_COMPILE", "The distributed rule base has not been compiled."},
	      {"REASON_RULEBASE_INTERP", "The distributed rule base is invalid for this Operating System."},
	      {"REASON_RULEBASE_INVALID", "The distributed rule base is invalid."},
	      {"REASON_ENGINE_PING", "Could not query the rule engine."},
	      {"REASON_ENGINE_START", "Could not start the rule engine."},
	      {"REASON_ENGINE_STOP", "Could not stop the rule engine."},
	      {"REASON_ENGINE_RELOAD", "Could not reload the rule base into the rule engine."},
	      {"REASON_ENGINE_LOCATE", "Could not locate the rule engine files."},
	      {"REASON_AUTHENTICATION", "Authentication failed."},
	      {"REASON_CONFIGFILE_UPDATE", "Could not update the rule engine configuration file."},
	      {"REASON_CONFIGFILE_LOCATE", "Could not find the rule engine configuration file."},
	      {"REASON_CONFIGFILE_REMOVE", "Could not remove the rule engine configuration file."},
	      {"REASON_DIAGFILE_UPDATE", "Could not update the rule engine diagnostics configuration file."},
	      {"REASON_DIAGFILE_LOCATE", "Could not find the rule engine diagnostics configuration file."},
	      {"REASON_DIAGFILE_REMOVE", "Could not remove the rule engine diagnostics configuration file."},
	      {"REASON_DIAGFILE_COPY", "Could not copy the rule engine diagnostics configuration file."},
	      {"REASON_OBSERVER_START", "Could not start an Event Reception Port."},
	      {"REASON_OBSERVER_STOP", "Could not stop an Event Reception Port."},
	      {"REASON_OBSERVER_QUERY", "Could not query a configured Event Reception Port."},
	      {"REASON_RULEBASE_LOCATE", "Could not find the expected rule base."},
	      {"REASON_RULEBASE_CREATE", "Could not extract the rule base."},
	      {"REASON_RULEBASE_REMOVE", "Could not remove a previous rule base."},
	      {"REASON_NO_CONFIGURATION", "No configuration has been applied."},
	      {"REASON_DISK_SPACE", "Not enough disk space."},
	      {"REASON_EIF_FAILURE", "An internal EIF failure occurred."},

	      {"SCHEDULER_SECURED_SYSTEM", "System Access was Denied."},
	      {"SCHEDULER_TASK_STARTED", "Task Started."},
	      {"SCHEDULER_TASK_FINISHED", "Task Finished."},
	      {"SCHEDULER_TASK_ASSIGNED", "Configuration was Assigned."},
	      {"SCHEDULER_TASK_FAILED", "Configuration Operation Failed."},

	      {"statusLine.readyMsg", "Ready"},
	      {"statusLine.addRulebase", "Adding Rule Base"},
	      {"statusLine.removeRulebase", "Removing Rule Base"},
	      {"statusLine.reloadRuleBase", "Reloading Rule Base"},
	      {"statusLine.retreiveRulebaseList", "Retreiving Rule Bases"},

	      {"ERROR_RULE_ENGINE_PORT_INVALID", "Rule Engine port must be in the range of 1 to 65536."},
	      {"ERROR_RECEPTION_LOG_FIELD_EMPTY", "A Reception Log File Must be Entered!"},
	      {"ERROR_TRACE_LOG_FIELD_EMPTY", "A Rule Trace File Must be Entered!"},
	      {"ERROR_SETTING_PREF_DATA", "Error Saving the rule engine Preferences Data." },
	      {"ERROR_GETTING_PREF_DATA", "Error Retrieving the rule engine Preferences Data." },
	      {"ERROR_GETTING_RULEBASES", "Error Retrieving the Rule Base List." },
	      {"ERROR_ADDING_RULEBASE", "Error Adding the Rule Base." },
	      {"ERROR_DELETING_RULEBASE", "Error Deleting the Rule Base." },
	      {"ERROR_RELOADING_RULEBASE", "Error Reloading the Rule Base." },
	      {"ERROR_REMOVING_CONFIG", "Error Removing the Rule Base Configuration." },
	      {"ERROR_GETTING_STATUS_DATA", "Error Retrieving the TEC Event Status Data." },
	      {"ERROR_PARSE_RB_FAILED1", "An error occured while validating the rule base."},
	      {"ERROR_PARSE_RB_FAILED2", "View the log file (RuleBaseParse.log) for more detailed information." },
	      {"ERROR_CONFIG_ONLY_SUPPORT_SINGLE_TARGETS", "TEC Event Configuration Supports Single Targets Only!"},
	      {"ERROR_RECEPTION_PORTS_INVALID", "Reception ports must be in the range of 1 to 65536."},
	      {"ERROR", "Error"},
	      {"ERROR_CONFIG_CREATION_ERROR", "Server Error - Could not Create our Configuration GUI!"},
	      {"ERROR_TEC_CONFIG_ERROR", "TEC Configuration Error!"},
	      {"ERROR_SAVE", "Save Error!"},
	      {"ERROR_SUBTASK_ERROR", "Server SubTask Error!"},
	      {"ERROR_OPERATION_FAILED_WITH_RC", "Server Operation Failed with rc=" },
	      {"ERROR_SERVER_OPER_FAILED", "Server Operation Failed!" },

	      {"STR_ENUM_ON", "On" },
	      {"STR_ENUM_OFF", "Off" },
	      {"STR_ENUM_STARTED", "Started" },
	      {"STR_ENUM_ERROR", "Error" },
	      {"STR_ENUM_UNKNOWN", "Unknown" },
	      {"STR_ENUM_STARTING", "Starting" },
	      {"STR_ENUM_STOPPING", "Stopping" },
	      {"STR_ENUM_STOPPED", "Stopped" },
	      {"STR_ENUM_UNLICENSED", "Not Licensed" },
	      {"STR_ENUM_RUNNING", "Running" },
	      {"STR_ENUM_NONE", "None" },
	      {"STR_ENUM_DISABLED", "Disabled" },

	      {"FILECHOOSER_TITLE", "Choose File"},
	      };
}
