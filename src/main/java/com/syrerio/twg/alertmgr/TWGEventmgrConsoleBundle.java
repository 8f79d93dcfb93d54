/*
 * Supplies the console's display strings (labels, tooltips, accessibility descriptions, status and
 * error messages) as a Java ListResourceBundle, so callers look them up by key instead of
 * hard-coding text. The only method, getContents, hands the static key/value table to
 * ListResourceBundle, which builds its lookup from it the first time a key is requested. Some
 * values are patterns with {0} or {1} placeholders. In those, the doubled apostrophes around {0}
 * give a single literal apostrophe only when the pattern is run through java.text.MessageFormat;
 * shown raw, they display as two.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Resource bundle for console panes.
 *
 */

public class TWGEventmgrConsoleBundle extends ListResourceBundle {

/**
 * Return static contents.
 *
 */

public Object[][] getContents() { return(contents); }


/**
 * Each row is a {key, value} pair: a String key and, here, always a String value, so getString
 * works for every entry. Lookup goes by exact, case-sensitive key; row order does not matter. For
 * example, "CaseSensitive" and "EventmgrCaseSensitive" are separate keys that happen to share the
 * same text. ListResourceBundle rejects a null key or value with a NullPointerException, and if a
 * key appears twice the later row wins. An unknown key makes getString throw
 * MissingResourceException. Pairs such as EventmgrWarningDeleteAction1 and
 * EventmgrWarningDeleteAction2 read as the two halves of one sentence, so edit their wording
 * together.
 */
static private final Object[][] contents = {
	{ "EventmgrExcludeConflictsAccessibleDesc", "Activate Exclude Conflicts to prohibit importing of all event action plans that have conflicts with existing plans." },
	{ "EventmgrActionsTableAccessibleDesc", "Select an action to view its details or right-click on selected action(s) to select from a menu of functions." },
	{ "EventmgrLong", "Long" },
	{ "EventmgrEventActionPlanMenuItemAccessibleDesc", "Activate Event Action Plan to create a new Event Action Plan." },
	{ "EventmgrFilterDialogTitle", "Event Filter Builder" },
	{ "EventmgrImportAccessibleDesc", "Activate Import to import all of the event action plans displayed, except for the ones that have been excluded by selecting the Exclude Conflicts checkbox." },

    { "EventmgrActionNameAccessibleDesc", "The name of the action as it appears in the event dialogs." },

	{ "EventmgrStatusGettingPlans", "Getting event action plans" },
	{ "EventmgrCreateFilterAccessibleDesc", "Activate to create: {0}" },
	{ "EventmgrStatusAddingPlans", "Adding event action plans" },
	{ "EventmgrStatusDeleteLoggedActions", "Deleting actions" },
	{ "image.desc.com.tivoli.twg.alertmgr.images.filter32.gif", "Event Filter Icon" },
	{ "EventmgrCollapseAll", "Collapse All" },
	{ "EventmgrNotEqualTo", "Not Equal To" },
	{ "EventmgrValues", "Values" },
	{ "EventmgrErrorInputInvalidInteger", "Invalid input, value out of range." },
	{ "EventmgrDate", "Date" },
	{ "image.desc.com.tivoli.twg.alertmgr.images.filter16.gif", "Event Filter Icon" },
	{ "EventmgrFilterName", "Event Filter Name" },
	{ "EventmgrEnable", "Enable" },
	{ "EventmgrBadIntegerFormat", "Incorrect format.  An integer numeric (32-bit signed) value is needed." },
	{ "CaseSensitiveTextAccessibleDesc", "Check this box if text specified in this filter should match exactly, including case, with text of the incoming event." },
	{ "image.desc.com.tivoli.twg.alertmgr.images.evacpb32.gif", "Event Action Plan Builder Icon" },
	{ "EventmgrBuilder", "{0} Builder:" },
 
	{ "EventmgrWarningSureDeleteSingleMoidPlan", "Are you sure you want to delete ''{0}'' from Selected Systems?" },
	{ "image.desc.com.tivoli.twg.alertmgr.images.evacpb24.gif", "Event Action Plan Builder Icon" },
	{ "ExtendedAttributesPaneAnyText", "By default, the event filter ignores extended attributes. To accept events according to additional keywords and keyword values, clear the Any check box. " },
	{ "EventmgrStatusCreatingPlans", "Creating event action plans" },
	{ "image.desc.com.tivoli.twg.alertmgr.images.evacpb16.gif", "Event Action Plan Builder Icon" },
	{ "EventmgrEndStatusValueAccessibleDesc", "This shows the completion status of the action." },
	{ "EventmgrXMLDoc", "XML Document (.XML)" },
	{ "EventmgrBadDoubleFormat", "Incorrect format.  A double numeric (64-bit real) value is needed." },

	{ "EventmgrWarningSureDeleteMultiMoidPlan", "Are you sure you want to delete these {0} event action plans from Selected Systems?" },
	{ "EventmgrUpdateAccessibleDesc", "Activate Update to update the selected system variable." },
	{ "EventmgrKeywordNotEqualToValue", "{0} Not Equal To {1}" },
    { "EventmgrWarningDeleteAction2", "is currently in use by an event action plan(s). Delete it anyway?" },
   
    { "EventmgrWarningDeleteAction1", "The action named" },
	{ "EventmgrRemovePlanFromSelected", "Remove From Group/System" },
	{ "SeverityPaneAnyText", "By default, the event filter accepts events with any severity. To accept events according to one or more severity, clear the Any check box. " }, 
	{ "EventmgrStatusGettingFilter", "Getting event filter" },

 
 
	{ "EventmgrCaseSensitiveFilterCheckBoxAccessibleDesc", "Check this box if the filter should rely on case sensitivity." },
	{ "CaseSensitive", "Case Sensitive" },
	{ "EventmgrAddActionToPlanAccessibleDesc", "Activate Add To Event Action Plan to add the selection in Actions to the selected event filter in Event Action Plans." },
	{ "EventmgrUniChar", "Unicode Character" },
	{ "EventmgrEndTime", "End Time" },
	{ "EventmgrWarningLogCountBadPerf", "Maximum number of events viewable must be 20000 or less." },
	{ "EventmgrStatusGettingImportData", "Retrieving import data" },
	{ "EventmgrSysVarsDialogAccessibleDesc", "Use this dialog to view and modify system variables." },
	{ "EventmgrEventTextTextFieldAccessibleName", "Event Text." },
	{ "miTEXTAccessibleDesc", "Activate Text File (.TXT) to export selected events to a text file." },
    { "EventmgrStatusGettingGroups", "Getting groups" },
 
	{ "EventmgrLogEventDetailsAccessibleDesc", "The details of the selected event." },
	{ "EventmgrWednesday", "Wednesday" }, 
	{ "EventmgrErrorPlanOrActionNotSelected", "Both a filter in an event action plan and an action need to be selected." }, 
	{ "EventmgrInfo", "Information" },
 
	{ "EventmgrStatusGettingPlan", "Getting event action plan" },
	{ "EventmgrStatusExtendingPlans", "Updating event action plans" },
	{ "EventmgrCaseSensitive", "Case Sensitive" },
	{ "EventmgrDuration", "Duration" }, 
	{ "EventmgrLogColorMenuItemAccessibleDesc", "Activate to select a color for {0} value: {1}." },
	{ "EventmgrPreserveAssocAccessibleDesc", "Check Preserve Associations to preserve any associations of the imported event action plans with any groups or systems." },
	{ "EventmgrVertical", "Vertical Split" },
	{ "EventmgrStatusGettingEvents", "Getting events" },
	{ "EventmgrMonday", "Monday" },
	{ "EventmgrBuildFilter", "Build Event Filter" },
	{ "EventmgrUnknown", "Unknown" },
	{ "EventmgrRenameAccessibleDesc", "Activate Rename to enter a new name for the selected action instance." },
	{ "EventmgrSenderNameSelectionsAccessibleName", "Sender Name Selections" },
	{ "EventmgrConsoleTipButtonRefresh", "Refresh the console" },
	{ "EventmgrMenuFile", "File" },
	{ "EventmgrAddAction", "Add Action" },
 
	{ "EventmgrEventDetailsAccessibleDesc", "Activate Event Details to print the event details displayed in the Event Details pane." },
	{ "EventmgrTimeZoneAccessibleDesc", "Activate Time Zone... to select the time zone that event data substitution will use." },
	{ "EventmgrKeywordEqualToSensitiveValue", "{0} Equal To (Case Sensitive) {1}" },
	{ "EventmgrExportArchiveFileDlgTitle", "Select Archive File For Export" },
	{ "EventmgrCountPanelAccessibleDesc", "Use this panel to specify the number of duplicate events to ignore after the first occurrence of an event meets the filtering criteria." },
 
	{ "EventmgrErrorNoFileSelectedCantImport", "Cannot import.  No file selected." },
	{ "EventmgrDuplicateNameAccessibleDesc", "Activate Duplicate Name if conflict resolution should be handled by creating a duplicate item on the server." },
	{ "EventmgrSaveAsButtonAccessibleDesc", "Activate to create a new action instance using a specified name and the information in this dialog." },
	{ "EventmgrSaveActionTitle", "Save Event Action" },
 
	{ "EventmgrFilterUpdateAccessibleDesc", "Activate Update to replace the selected filter entry with a new filter entry based on current settings." },
  	{ "EventmgrManagedObj", "System Name" },
 
	{ "EventmgrStatusDeletingPlan", "Deleting event action plan" },
    { "EventmgrDuplicateName", "Duplicate Name" },
	{ "EventmgrSeverityAccessibleDesc", "Activate Severity to select the event severity level to which the color selection will apply." },
 
	{ "EventmgrSaturday", "Saturday" },
	{ "EventmgrSeverityPanelAccessibleDesc", "Use this panel to select the severity of events to be included by this filter." },
 
	{ "dialogtitleExportTEXT", "Export Text Format" },
	{ "EventmgrLogTipButtonRefresh", "Refresh the event log" },
	{ "EventmgrErrorNoPlanSelectedCantExport", "Cannot export.  No event action plan selected." }, 
	{ "EventmgrViewSysVarsError", "View System Variables Error" },
	{ "EventmgrInteger", "Integer" },
	{ "EventmgrOK", "OK" },
	{ "EventmgrLogEventTextAccessibleDesc", "The cause of the event." },
	{ "EventmgrActionKeywordsAccessibleDesc", "The keywords for this action." },
	{ "EventmgrTimeZone", "Time Zone..." }, 
	{ "EventmgrStatusSetMaxLogSize", "Setting maximum size" }, 
	{ "EventmgrExport", "Export" },
	{ "EventmgrErrorFilterNameMissing", "Event filter name must be set." },
	{ "EventmgrLogTipButtonPrintAccessibleDesc", "Activate this button to print the selected event(s)." },

    { "EventmgrConfirmChangesMade", "Save changes before closing?" },
	{ "image.desc.com.tivoli.twg.alertmgr.images.eapm32.gif", "Event Action Plans Icon" },
	{ "EventmgrCloneAccessibleDesc", "Activate Copy to create a duplicate of the selected plan with a new name." },
 
	{ "EventmgrWarningSureDeleteSingleGroupPlan", "Are you sure you want to delete ''{0}'' from Groups?" },
	{ "image.desc.com.tivoli.twg.alertmgr.images.eapm24.gif", "Event Action Plans Icon" },
  	{ "EventmgrExtendedAttrs", "Extended Attributes" },
	{ "EventmgrSaveActionText", "Enter a descriptive event action name." },
	{ "EventmgrLogTimeAccessibleDesc", "The time of day the event was generated." },
	{ "image.desc.com.tivoli.twg.alertmgr.images.eapm16.gif", "Event Action Plans Icon" },
 
    { "EventmgrExpandAll", "Expand All" }, 
	{ "EventmgrTimeZoneDifference2", "Hours" },
	{ "EventmgrSysVarsNotSupported", "System Variables not supported by server." },
	{ "EventmgrTimeZoneDifference1", "Server Time - Local Time =" },
	{ "EventmgrActionsLogAccessibleDesc", "This pane displays information on actions that have transpired over specific period: {0}" },
	{ "EventmgrInvocationAccessibleDesc", "An invoker of this action." },
	{ "EventmgrAdvanced", "Advanced" },
	{ "EventmgrDuplicate", "Duplication" },
	{ "EventmgrNewFilter", "Create New Event Filter" },
	{ "EventmgrInfoGMOSAddedToPlanDuplicate", "Event action plan already present for selected group/system(s)." },
    { "EventmgrStartDateAccessibleDesc", "The calendar date on which the action was executed." },
    { "EventmgrAddActionToPlan", "Add To Event Action Plan" },
    { "EventmgrConsoleButtonDeleteAccessibleDesc", "Activate this button to remove all highlighted items except those that cannot be removed, such as the action templates." },
	{ "EventmgrSaveReadOnlyFilterText", "This is a readonly filter. Cannot be saved with same name." },
	{ "EventmgrAddPlanToGMO", "Add To Group/System" },
	{ "EventmgrSenderName", "Sender Name" },
	{ "EventmgrErrorInvalidTimeRange", "Invalid time range." },
	{ "EventmgrVerticalAccessibleDesc", "Select Vertical Split to rrange the window panes in a side-by-side configuration." },
	{ "EventmgrCollapseAllAccessibleDesc", "Activate Collapse All to change the display mode of all expanded event action plans to collapsed, where no filters or actions are displayed." },
	{ "EventmgrImportFileTitle", "Select File For Import" },
    { "EventmgrKeywordNotEqualToSensitiveValue", "{0} Not Equal To (Case Sensitive) {1}" },
 
	{ "EventmgrReady", "Ready" },
	{ "EventmgrEndStatusAccessibleDesc", "The completion status of the action." },
	{ "EventmgrSetLogHoursTextAccessibleDesc", "Use this dialog to enter the number of hours, days, or weeks for which events are displayed." },
    { "Anyword", "Any word" }, 
	{ "EventmgrInfoGMOSAddedToPlan", "Event action plan has been added to selected group/system(s)." },
	{ "EventxTypePaneAnyText", "By default, the event filter includes none of the event types, except for Windows-specific and i5/OS-specific events. To exclude specific event types, clear the Any check box. " },
	{ "EventmgrEventTextTextFieldAccessibleDesc", "Enter the event text to be used as filtering criterion." },
	{ "EventmgrErrorNullHelp", "Help file not found." },
	{ "EventmgrStatusLoggedAction", "Getting action" },
 
	{ "EventmgrWarningReplaceAction2", "is currently in use by an event action plan(s). Update it anyway?" },
	{ "EventmgrWarningReplaceAction1", "The action named" },
	{ "EventmgrExportArchiveAccessibleDesc", "Activate Archive to back up the selected event action plans to a file." },

    { "EventmgrClose", "Close" },
	{ "EventmgrShowObjects", "Show Implementations" },
    { "EventmgrSenderNamePanelAccessibleDesc", "Use this pane to identify the source from which the event was forwarded." },
	{ "EventmgrErrorPlanOrMONotSelected", "Both an event action plan and a group/system need to be selected." },
    { "EventmgrTimeZoneErrorNoSelection", "A time zone must be selected to proceed." },
	{ "EventmgrEventsAccessibleDesc", "Activate Events to print the list of events." },
	{ "EventmgrFiltersAccessibleDesc", "This pane displays all currently-defined event filters including user-defined filters." },
 
	{ "EventmgrStatusUpdatingAction", "Updating action" },
	{ "EventmgrExportXMLFileDlgTitle", "Export XML Format" }, 
	{ "EventmgrFilterTaskListAccessibleDesc", "Activate Remove / Add To Task List to Remove / Add the selected filter as a child entry of the Event Log task." },
	{ "EventmgrErrorInvalidActionParms", "The following parameters are in error:" },
	{ "EventmgrEventDetails", "Event Details" },
 
	{ "EventmgrSetHistoryHoursText", "Enter time range for action history" },
    { "EventmgrLastXTime1", "Last" }, 
    { "EventmgrEndDate", "End Date" },
   
	{ "EventmgrOctet", "Octet" }, 
	{ "EventmgrEditFilter", "Edit Event Filter" }, 
	{ "EventmgrEndTimeAccessibleDesc", "The time the action completed." },
	{ "EventmgrLogEventTypeAccessibleDesc", "Event origination information and descriptive detail in a tree (hierarchical) format." },
	{ "EventmgrDistEventActionPlanMenuItemAccessibleDesc", "Activate Distributed Event Action Plan to create a new Distributed Event Action Plan." },
	{ "EventmgrSenderNameSelectionsAccessibleDesc", "Sender Name Selections shows a list of current sender name selections which may be selected for removal." },
	{ "EventmgrBadBooleanFormat", "Incorrect format.  A boolean (TRUE or FALSE) value is needed." }, 
	{ "EventmgrStartTime", "Start Time" }, 
	{ "EventmgrDouble", "Double" },
	{ "EventmgrRestrictedAccessibleDesc", "Check this item if all managed objects to which this plan has been applied must receive the event for an event action to occur. " },
	{ "EventmgrWarningSureDeleteMultiGroupPlan", "Are you sure you want to delete these {0} event action plans from Groups?" },
 
	{ "EventmgrSysVarsSelectionsAccessibleName", "System Variables Selections" },
    { "EventmgrDayTimeSelectionsAccessibleName", "Day/Time Selections" },
    { "EventmgrEventText", "Event Text" },
   
	{ "EventmgrCancel", "Cancel" }, 
	{ "EventmgrLogTipButtonDelete", "Delete the selected event(s)" },
	{ "EventmgrImportXMLFileDlgTitle", "Import XML Format" },
	{ "image.desc.com.tivoli.twg.alertmgr.images.evlg32.gif", "Event Log Icon" },
    { "EventPlanMgmtTaskTitle", "Event Action Plans" },
   
	{ "EventmgrActions", "Actions" },
	{ "EventmgrErrorDuplicateActionReplace", "An action already exists with this name. Action not updated." },
	{ "EventmgrLogSenderNameAccessibleDesc", "The source from which the event was sent to the {0}." },
	{ "image.desc.com.tivoli.twg.alertmgr.images.evlg24.gif", "Event Log Icon" },
	{ "image.desc.com.tivoli.twg.alertmgr.images.evlg16.gif", "Event Log Icon" },

	{ "EventmgrErrorInvalidDrag", "Invalid source, cannot drag this item." }, 
	{ "EventmgrErrorInvalidParms", "Invalid parameters, please enter again." },
	{ "EventmgrDeleteActionAccessibleDesc", "Activate Delete to remove this action to an existing event action plan." },
	{ "EAPWizard.edit.only.one", "Only one plan at a time can be edited with wizard" },
	{ "EventmgrDifferentVersion", "Different Version" },
	{ "EventmgrAdd", "Add" },
	{ "EventmgrNone", "None" },
	{ "EventmgrShowSysVarsMenuItemAccessibleDesc", "Activate System Variables... to display the View System Variables dialog." },
    { "EventmgrAdditionalInfoValueAccessibleDesc", "This shows additional information related to the success or failure of the requested action." },
	{ "EventmgrRemove", "Remove" },
	{ "EventmgrPlanDialogTitle", "Save As" },
	{ "EventmgrUpdate", "Update" },
	{ "EventmgrMenuEdit", "Edit" },
  
	{ "EventmgrHelpDetails", "Details" },
	{ "EventmgrSave", "Save" },
	{ "EventTextPaneAnyText", "By default, the event filter accepts events with any event text. To accept events according to one or more words in the text of an event, clear the Any check box. " },
	{ "EventmgrFilterIconAccessibleDesc", "Event Filter Icon" },
 
	{ "EventLogTaskTitle", "Event Log" },
	{ "EventmgrCreateFilter", "Create a Filter" },
	{ "EventmgrSenderNameComboAccessibleName", "Sender Names" },
	{ "EventmgrAddFilter", "Add Event Filter" },
	{ "EventmgrStatusGettingEvent", "Getting event" },
	{ "EventmgrEndStatus", "End Status" },
  
	{ "EventmgrWarningSureAddPlan", "Are you sure you want to add this event action plan to the selected group?" },
	{ "EventmgrFrequency", "Frequency" },

	{ "EventmgrMgmtTipButtonDelete", "Delete the selected event action plan(s)" },
	{ "EventmgrXMLDocAccessibleDesc", "Activate XML Document (.XML) to export selected events to an XML format file." },
	{ "EventmgrLastXTimeWeeks", "Weeks" },
	{ "EventPlanCfgTaskTitle", "Event Action Plan Builder" },
	{ "EventmgrActionNameValueAccessibleDesc", "This shows the name of the action as it appears in the event dialogs." },
 
	{ "EventmgrWarningSureDelete", "Are you sure you want to delete the item(s)?" },
	{ "EventmgrEnableAccessibleDesc", "Activate Enable to start the recording of data associated with the execution of the selected action." },
	{ "EventmgrSummary", "Summary" },
	{ "EventmgrWeekdays", "Monday - Friday" },
	{ "EAPWizard", "Event Action Plan Wizard" },

    { "EventmgrSaveAsFilterAccessibleDesc", "Activate Save As to create a new filter instance using a specfied name and the filter in this dialog." },
	{ "EventmgrBlockQueuedEvents", "Block queued events" },
	{ "EventmgrWarningHistoryCountOverMax", "History count cannot be greater than maximum number of history entries. History count set to maximum number of history entries from server preferences" },
    { "EventmgrTimeZoneErrorTitle", "Time Zone Selection Error" }, 

    { "EventmgrEventActionPlansAccessibleDesc", "This pane displays all currently-defined event action plans." },
	{ "EventmgrStartDateValueAccessibleDesc", "This shows the calendar date on which the action was executed." },
 
	{ "EventmgrEStateAccessibleDesc", "The resolution status of the event, either unresolved (Alert) or resolved (Resolution)." },
    { "EventmgrBoolean", "True/False" },
 
 
	{ "EventmgrRename", "Rename" }, 
	{ "EventmgrCount", "Count" },
 
	{ "EventmgrStatusLoggedActions", "Getting actions" },
	{ "EventmgrWarningSureDeleteTypes", "Are you sure you want to delete this event type? It will be deleted across Event Action Plan builder even if you do not save this filter" },
	{ "EventmgrTuesday", "Tuesday" },
	{ "EventmgrConfirm", "Select an Option" },

    { "EventmgrDisableAccessibleDesc", "Activate Disable to stop the recording of data associated with the execution of the selected action." },
	{ "EventmgrStatusGettingActions", "Getting actions" },

	{ "EventmgrArchive", "Archive" },
	{ "EventmgrRefreshAccessibleDesc", "Activate Refresh to update the displayed items." },

	{ "EventmgrErrorImportCmd", "Error with import data in {0}." },
 
	{ "EventmgrStatusGetMaxLogSize", "Getting maximum size" },
	{ "EventmgrFilterAddAccessibleDesc", "Activate Add to add a new filter entry. " },
	{ "EventmgrRestricted", "Restricted" },
 
	{ "EventmgrStatusExportingPlans", "Exporting event action plans" },
	{ "EventmgrAdditionalInfoAccessibleDesc", "Additional information related to the success or failure of the requested action." },
	{ "EventmgrReadOnlyAccessibleDesc", "Activate Read Only if this item should not be modified." },
 
    { "EventmgrESeverityValueAccessibleDesc", "This shows the severity level of the event, for example, harmless or fatal." },
	{ "EventmgrActionsAccessibleDesc", "This pane displays all currently-defined event actions and user-defined (custom) event actions." },
	{ "EventmgrESenderNameAccessibleDesc", "The source from which the event was forwarded." },
	{ "EventmgrRenameFilterAccessibleDesc", "Activate Rename to enter a new name for the selected filter instance." },
	{ "EAPWizard.select.plan", "Please select an event action plan to edit" },
    { "ExactPhrase", "Exact phrase" },
	 
    { "EventmgrManagedObjValueAccessibleDesc", "This shows the name of the system for which the event was generated." },
	{ "EventmgrDetails", "Details" }, 
	{ "EventmgrMenuHelp", "Help" }, 
	{ "EventmgrBadByteFormat", "Incorrect format.  A byte numeric (8-bit signed) value is needed." },
	{ "EventmgrDayOfTheWeek", "Day of the Week" },
	{ "EventmgrClone", "Copy" },
 
	{ "EventmgrHTMLDoc", "HTML Document (.HTML)" },
    { "EventmgrSaveFilterText", "Enter a descriptive event filter name." },

	{ "EventmgrDeselectAll", "Deselect all" },
	{ "EventmgrEventLogCountAccessibleDesc", "Activate Set Log View Count to configure the number of event entries displayed." },
 
	{ "EventmgrError", "Error" },
    { "EventmgrWarningDeleteFilter2", "is currently in use by an event action plan(s). Delete it anyway?" },
	{ "EventmgrWarningDeleteFilter1", "The event filter named" },
	{ "EventmgrActionDialogTitle", "Customize Action" },
	{ "EventmgrSysVarsSelectionsAccessibleDesc", "System Variables Selections shows a list of current system variables selections which may be selected for removal." },
	{ "EventmgrOperator", "Operator" },
    { "EventmgrDayTimeSelectionsAccessibleDesc", "Day/Time Selections shows a list of current day and time range selections which may be selected for removal." },
    { "EventmgrServiceNodeClosedText", "Error communicating with server. If this problem persists, you may need to restart the server." }, 
	{ "EventmgrDelete", "Delete" },
	{ "EventmgrDEAPStatusDlgStatus", "Status: {0}" },
	{ "EventmgrAddFilterToPlanAccessibleDesc", "Activate Add To Event Action Plan to add the selection in Event Filters to the selected event action plan in Event Action Plans." },

	{ "SystemVariablePaneAnyText", "By default, system variables are not set. To accept events according to a user-defined pairing of a keyword and value that are known only to the local management server, clear the Any check box. " },
    { "EventmgrDistributed", "Distributed" }, 

	{ "EventmgrStatusUpdatingFilter", "Updating event filter" },
 
	{ "EventmgrImportHTMLFileDlgTitle", "Import HTML Format" },
 
    { "EventmgrStartDate", "Start Date" },
    { "EventmgrLogDetailsPanelAccessibleDesc", "Use this panel to view details for the selected event." },
    { "EventmgrWarningSureDeleteSingleFilter", "Are you sure you want to delete ''{0}'' from Event Filters?" },
    { "EventmgrExpandAllAccessibleDesc", "Activate Expand All to display all filters and event actions associated with all event action plans." },
    { "EventmgrAnyAccessibleDesc", "Check this box if all filtering criteria should apply. Deselect this box to configure filtering criteria for the {0} category." },
  
	{ "EventmgrActionDetails", "Action Details" },
    { "EventmgrSenderNameComboAccessibleDesc", "Enter or select the desired name of a system and activate the Add button." },
	{ "EventmgrStartingTimeAccessibleDesc", "Use the pull-down menu to select the starting time of an interval within which this filter is active." },
	{ "EventmgrLaunchStatusAccessibleDesc", "Whether the action was started successfully or unsuccessfully." },
	{ "EventmgrEventLogCount", "Set Log View Count" },
	{ "EventmgrIntervalTextFieldAccessibleName", "Interval Time Length." },
    { "EventmgrThursday", "Thursday" },

    { "EventmgrSelectAllAccessibleDesc", "Activate Select all to select all log entries." },
	{ "EventmgrBadFilterType", "Invalid Filter Type" },
	{ "EventmgrESenderName", "Event Sender Name" }, 
	{ "EventmgrEventTypeAccessibleDesc", "The source of the event." },
	{ "EventmgrSetLogHours", "Set Time Range" }, 
	{ "CategoryPaneAnyText", "By default, the event filter accepts events with any category. To accept events according to the category of the problem, clear the Any check box. " }, 
	{ "EventmgrOutOfDate", "Out of date" },
	{ "EventmgrBadCharFormat", "Incorrect format.  A character value is needed." },
	{ "EventmgrDistributedPlanIconAccessibleDesc", "Distributed Event Action Plan Icon" },
 
	{ "EventmgrNewEventActionPlan", "Create New Event Action Plan" },
	{ "EventmgrErrorDuplicatePlanReplace", "An event action plan already exists with this name. Event action plan not updated." },
 
	{ "EventmgrMenuOptions", "Options" },
	{ "EventmgrHelpIndex", "Index" }, 
	{ "EventmgrShort", "Short" },
 
	{ "EventmgrMinutes", "minute(s)" }, 
	{ "EventmgrEndTimeValueAccessibleDesc", "This shows the time the action completed." },
	{ "EventmgrInfoAssociationNotEnabled", "{0} association must be enabled for this function." },

	{ "EventmgrSaveAccessibleDesc", "Activate Save to save the information in this dialog under the current name of the selected action instance." },
	{ "EventmgrInfoTestActionComplete", "Action has been launched, refer to action history for additional information." },

	{ "EventmgrInfoTestActionCompleteBad", "Error launching action, refer to action history for additional information." },
	{ "EventmgrActionLogButtonDeleteAccessibleDesc", "Activate this button to remove the selected actions." },
	{ "EventmgrCountTextFieldAccessibleDesc", "Enter a number between 0 and 100 which specifies the number of duplicate events to ignore after the first occurrence of an event meets the filtering criteria." },
	{ "EventmgrBadActionType", "Invalid Action Type" },
	{ "EventmgrWarningSureDeleteMultiItem", "Are you sure you want to delete these {0} items from Event Action Plans?" },
 
	{ "EventmgrExcludeConflicts", "Exclude Conflicts" },
    { "EventmgrIntervalPanelAccessibleDesc", "Use the controls on this panel to configure the window of time that begins when an event meets the filtering criteria." },
 
	{ "EventmgrShowSysVars", "System Variables..." },
	{ "EventmgrSaveAs", "Save As" },
	{ "EventmgrLogKeywordsAccessibleDesc", "The keywords for this event." },

	{ "EventmgrESeverityAccessibleDesc", "The severity level of the event, for example, harmless or fatal." },
	{ "EventmgrESeverity", "Event Severity" },
	{ "EventmgrKeywords", "Keywords" },
    { "EventmgrWarningReplacePlan2", "is currently in use by a group/system(s). Update it anyway?" },
	{ "EventmgrGroupObjects", "Groups" },
	{ "EventmgrWarningReplacePlan1", "The event action plan named" },
 
	{ "EventmgrActionLogButtonRefreshAccessibleDesc", "Activate this button to update the displayed items." },
	{ "EventmgrTimeZoneChange2", "Server Time - Filter Time =" },
    { "EventmgrTimeZoneChange1", "Server time zone has changed to" },
	{ "EventmgrBlockQueuedEventsAccessibleDesc", "Check this box to avoid filtering on events that had to be queued for transmission to the Server." },
	{ "EventmgrAddFilterToPlan", "Add To Event Action Plan" },
	{ "EventmgrErrorGMOSAddedToPlan", "An error has occurred, event action plan not added." },
	{ "EventmgrPlanName", "Enter the new event action plan name" },
	{ "EventmgrFind", "Find..." }, 
	{ "EventmgrDayTime", "Day/Time" },
	{ "EventmgrSelectedSystems", "Selected Systems" },
	{ "EventmgrEndDateAccessibleDesc", "The day on which the action completed." },
	{ "EventmgrBadFilterTypeAccessibleDesc", "Activate Invalid Filter Type if conflict resolution should be handled by taking no action." },
	{ "EventmgrHorizontalAccessibleDesc", "Select Horizontal Split to arrange the window panes in an over-under configuration." },
	{ "EventmgrActionLogBrowserAccessibleDesc", "Activate Action History to display the Action History dialog to view information on all actions that have occurred in the last 24 hours (default value)." },
	{ "EventmgrOpen", "Open..." },
	{ "EventmgrBadFloatFormat", "Incorrect format.  A float numeric (32-bit real) value is needed." },
	{ "EventmgrWeeks", "week(s)" },
	{ "EventmgrColorValue", "Enter the value that should be colored" },
	{ "EventmgrInfoNoCustomActionsForLog", "Actions must be customized first." },
	{ "EventmgrEventType", "Event Type" },
	{ "EventmgrAddPlan", "Add Event Action Plan" },
	{ "EventmgrAddDayTimeAccessibleDesc", "Activate Add to your day and time selections to the list in the selections pane. " },
	{ "EventmgrStartTimeAccessibleDesc", "The time of day the action was executed." },
	{ "EventmgrConfigurePopup", "Build Event Action Plan" },
	{ "EventmgrActionLogTipButtonRefresh", "Refresh the action history" },
	{ "EventmgrServiceNodeClosedTitle", "Communication Error" },
	{ "EventmgrCreate", "Create" },
	{ "EventmgrErrorDuplicateActionAdd", "An action already exists with this name. Action not created." },
	{ "EventmgrFiltersTreeAccessibleDesc", "Use this panel to create, configure and view Event Filter-related objects using selection, drag/drop, or right-click actions." },
	{ "EventmgrErrorDuplicateFilterReplace", "An event filter already exists with this name. Event filter not updated." },
	{ "EventmgrSeverity", "Severity" },
	{ "EventmgrWarningSureDeleteSingle2e", "item from Event Action Plans?" },
	{ "EventmgrBadLongFormat", "Incorrect format.  A long numeric (64-bit signed) value is needed." },
	{ "EventmgrViewSysVars", "View System Variables" },
 
	{ "EventmgrLaunchStatus", "Start Status" },
	
	{ "EventmgrActionValuesAccessibleDesc", "The values for each keyword of this action." },
	{ "EventmgrESenderNameValueAccessibleDesc", "This shows the source from which the event was forwarded." },
	{ "EventmgrErrorActionNameMissing", "Action name must not be blank." },

    { "EventmgrColor", "Customize Color" },
	{ "EventmgrDayOfTheWeekAccessibleDesc", "Use the pull-down menu to select the day of the week to which this filter is to apply." },
	{ "EventmgrTestActionAccessibleDesc", "Activate Test to test the user-defined action immediately." },
	{ "EventmgrValuesAccessibleDesc", "Use the entry field to specify value(s) for the keyword on which you want to filter." },
	
	{ "EventmgrSeconds", "second(s)" }, 
	{ "EventmgrIntervalComboAccessibleName", "Interval Time Units." },
	{ "EventmgrCustomize", "Customize" },
 
	{ "EventmgrErrorDuplicatePlanAdd", "An event action plan already exists with this name. Event action plan not created." },
	{ "EventmgrLogCustomize", "Customize" },
	{ "EventmgrEventsTableAccessibleDesc", "Events=Events that have been received and processed by the {0}." },
	{ "EventmgrErrorPlanOrFilterNotSelected", "Both an event action plan and an event filter need to be selected." },
	{ "EventmgrWarningReplaceFilter2", "is currently in use by an event action plan(s). Update it anyway?" },
	{ "EventmgrStatusDeletingFilter", "Deleting event filter" },
	{ "EventmgrWarningReplaceFilter1", "The event filter named" },

	{ "EventmgrPlanIconAccessibleDesc", "Event Action Plan Icon" },
	{ "EventmgrErrorCustomizableActionSelected", "The event action(s) selected must be customized before it can be added to an event action plan(s)." }, 
	{ "EventmgrActionLogCountAccessibleDesc", "Activate Set History Count to specify the number of action entries that are displayed." },
	{ "EventmgrLastXTimeHours", "Hours" },
	{ "EventmgrIntervalTextFieldAccessibleDesc", "Use this field to enter the duration of the interval." },
	
	{ "EventmgrWarningSureDeleteSingle1e", "Are you sure you want to delete this" },
	{ "EventmgrFilterAddSenderNameAccessibleDesc", "Activate Add to add a new sender name. " },
    { "EventmgrBadActionTypeAccessibleDesc", "Activate Invalid Action Type if conflict resolution should be handled by taking no action." },
	{ "EventmgrType", "Variable Type: {0}" },
	{ "EventmgrLogValuesAccessibleDesc", "The values for each keyword of this event." },
	{ "EventmgrInvocation", "Invocation" },
	{ "EventmgrImport", "Import" },
 
	{ "EventmgrLogTipButtonPrint", "Print the selected event(s)" },
	{ "EventmgrAddActionAccessibleDesc", "Activate Add Action to add the selected action to an existing event action plan." },
 
	{ "EventmgrSaveButtonAccessibleDesc", "Activate to save the information in this dialog under the current name of the selected action instance." },
	{ "EventmgrStatusDeletingEvents", "Deleting events" },
    { "EventmgrWarningExportPlan", "Export file already exists. Replace it?" },
 
	{ "EventmgrDEAPStatusDlgTitle", "Status of {0} for {1}" },
    { "EventmgrSetLogHoursTimeAccessibleName", "Current time range value: {0}." },
	{ "EventmgrSaveAsAccessibleDesc", "Activate Save As to create a new action instance using a specified name and the information in this dialog." },
 
	{ "EventmgrErrorDuplicateFilterAdd", "An event filter already exists with this name. Event filter not created." },
 
	{ "EventmgrExtendedPlanIconAccessibleDesc", "Extended Event Action Plan Icon" },
	{ "EventmgrHelpDetailsAccessibleDesc", "Activate Details to view help for customizing action: {0}." },
	{ "EventmgrTestAction", "Test" }, 
	{ "EventmgrSetLogHoursText", "Enter time range for event log" },
    { "EventmgrFilter", "Event Filter" },
	{ "EventmgrWarningSureDeleteMultiAction", "Are you sure you want to delete these {0} actions?" },
 
    { "AllwordsAccessibleDesc", "Select All words if all words specified in this filter should be present in the incoming event to match this filter." },
	{ "EventmgrBadOctetFormat", "Incorrect format.  An octet string value is needed." },
 
      { "EventmgrFilters", "Event Filters" },
	{ "EventmgrWarningLogCountOverMax", "Log count cannot be greater than maximum number of log entries. Log count set to maximum number of log entries from server preferences" },
	{ "EventmgrDeselectAllAccessibleDesc", "Activate Deselect all to deselect all log entries." },
 
	{ "EventmgrWarningImportConflicts", "Conflicts exist in the highlighted items." },
    { "EventmgrActionsTreeAccessibleDesc", "Use this panel to create, configure and view Event Action-related objects using selection, drag/drop, or right-click actions." },
	{ "EventmgrActionLogTipButtonDelete", "Delete the selected action(s)" },

	{ "EventmgrStartingTime", "Starting Time" },
	{ "EventmgrErrorInvalidFilterParms", "The following parameters have nothing selected, or are in error:" },

	{ "EventmgrImportArchiveAccessibleDesc", "Activate Archive to restore the selected event action plans from an archived file." },
	{ "EventmgrNoEventsInLog", "No events in the log that fit the criteria selected." },
	{ "EventmgrLogColorDialogTitle", "Customize Color for Column:" },
	{ "EventmgrSetLogHoursUnitsAccessibleName", "Time Range Units." },
 
	{ "EventmgrDisable", "Disable" }, 
	{ "EventmgrActionIconAccessibleDesc", "Event Action Icon" },

	{ "EventmgrExcludedEventTypeTreeAccessibleDesc", "Use this pane to identify sources of events within the network that you want to exclude from the event filtering criteria specified using the Event Type." },

	{ "EventmgrEventActionPlans", "Event Action Plans" },
	{ "EventmgrWeekend", "Saturday & Sunday" },
	{ "EventmgrSysVars", "System Variables" }, 
 
	{ "EventmgrWarningDeletePlan2", "is currently in use by a group/system(s). Delete it anyway?" },
    { "EventmgrWarningDeletePlan1", "The event action plan named" },
    { "ExactPhraseAccessibleDesc", "Select Exact phrase if Text specified in this filter should match exactly with text of the incoming event." },
    { "EventmgrDifferentVersionAccessibleDesc", "Activate Different Version if conflict resolution should be handled by having the item replace the one on the server." },
 
	{ "EventmgrEvents", "Events" }, 
	{ "EventmgrErrorInvalidDrop", "Invalid target, cannot drop here." },
	{ "EventmgrExportHTMLFileDlgTitle", "Export HTML Format" },

	{ "EventmgrLogManagedObjAccessibleDesc", "The name of the system for which the event was generated." },
	{ "EventmgrActionDetailsAccessibleDesc", "The details of the selected action." },
	{ "EventmgrStateAccessibleDesc", "Activate Category to select the category to which the color selection will apply." },
 
	{ "EventmgrLanguageAccessibleDesc", "Select {0} to have event data substitution use this language." },
    { "EventmgrFloat", "Float" }, 
 
	{ "SenderPaneAnyText", "By default, the event filter accepts events from all managed objects, including IBM Director Server. To accept events from only specific managed objects, clear the Any check box. " },
	{ "EventmgrLanguage", "Language" },
  
	{ "EventmgrDeleteDayTimeAccessibleDesc", "Activate Delete to remove the selected day/time entry from the list of entries in the selections pane." },
	{ "EventmgrOperatorAccessibleDesc", "Select the operator to be applied." },
	{ "miCSV", "Spreadsheet (.CSV)" }, 
	{ "EventmgrFilterTaskList", "Remove / Add To Task List" }, 
	{ "EventmgrSelectAll", "Select all" }, 
	{ "EventmgrDetailsSelectionsAccessibleName", "Extended Attributes Selections" },
    { "EventmgrActionName", "Action Name" },
 
	{ "EventmgrTimeZoneDlgPrompt", "Select the desired time zone." },
	{ "EventmgrLogSeverityAccessibleDesc", "The severity level of the event." },
	{ "AnywordAccessibleDesc", "Select Any word if any of the words specified in the filter can be present in incoming event to match this filter." },
	{ "EventmgrHTMLDocAccessibleDesc", "Activate HTML Document (.HTML) to export selected events to an HTML format file." },
	{ "EventmgrEqualTo", "Equal To" },
 
	{ "EventmgrString", "String" },
	{ "EventmgrImportDialogTitle", "Import Event Action Plan" },

	{ "EventmgrEventActionPlansTreeAccessibleDesc", "Use this panel to create, configure and view Event Action Plan-related objects using selection, drag/drop, or right-click actions." },
    { "EventmgrDEAPStatusDlgActual", "Actual Time: {0}" }, 
	{ "EventmgrEventTypeValueAccessibleDesc", "This shows the source of the event." },
	{ "EventmgrStatusGettingSystems", "Getting systems" },
	{ "EventmgrIntervalComboAccessibleDesc", "Use this pull-down menu to select the time units for the interval." },
 
	{ "EventmgrLogDateAccessibleDesc", "The calendar date on which the event was generated." },
	{ "EventmgrShowAccessibleDesc", "Activate Show to display the Event Filter Builder where the current settings of the filter may be altered." },
 
	{ "EventmgrFindAccessibleDesc", "Activate Find... to specify the text pattern you want to locate." },
	{ "EventmgrSysVarsNotYetSet", "No System Variables are set so far." },
	{ "EventmgrFilterType", "Filter Type" },
 
	{ "miTEXT", "Text File (.TXT)" },	
	{ "EventmgrReadOnly", "Read Only" },
 
	{ "EventmgrFriday", "Friday" },
	{ "EventmgrHorizontal", "Horizontal Split" }, 
     { "EventmgrDEAPStatusDlgCurrent", "Current Time: {0}" }, 
	{ "EventmgrNewFilterMenuItemAccessibleDesc", "Activate {0} to create a new {0}." },
  
	{ "image.desc.com.tivoli.twg.alertmgr.images.evacpb24r.gif", "Event Action Plan Builder Icon" },
	{ "EventmgrStatusGettingFilters", "Getting event filters" },
	{ "EventmgrIconDescTemplate", "{0} Icon" }, 
	{ "EventmgrLaunchStatusValueAccessibleDesc", "This shows whether the action was started successfully or unsuccessfully." },
	{ "EventmgrActionLogBrowser", "Action History" },
	{ "Allwords", "All words" },
	{ "EventmgrThreshold", "Threshold" },

	{ "EventmgrImportArchiveFileDlgTitle", "Select Archive File For Import" },
	{ "EventmgrErrorGroupUseDisabledForPlans", "Adding event action plans to a group is not supported." },
	{ "EventmgrDays", "day(s)" },
	{ "EventmgrLogGroupNameAccessibleDesc", "The name of the group for which the event was generated." },
	{ "EventmgrAddFilterAccessibleDesc", "Activate Add Event Filter to add the selected filter to an existing event action plan." },
	{ "EventmgrEventActionPlan", "Event Action Plan" },
	{ "EventmgrLogTipButtonDeleteAccessibleDesc", "Activate this button to delete the selected event(s)." },
	{ "EventmgrShow", "Show" },
 
	{ "EventmgrEndingTimeAccessibleDesc", "Use the pull-down menu to select the ending time of an interval within which this filter is active." },
	{ "EventmgrDeleteAccessibleDesc", "Activate Delete to delete selected item(s)." }, 

	{ "EventmgrNullInput", "< NO_VALUE >" },
	{ "EventmgrTime", "Time" },

	{ "EventmgrSysVarsTextAccessibleDesc", "Enter a new value for this system variable." },

	{ "EventmgrSeverityCheckBoxAccessibleDesc", "Check this box to include {0} events in this filter." },
	{ "EventmgrWarningSureDeleteMultiPlan", "Are you sure you want to delete these event action plans?" },
	{ "EventmgrSetLogHoursAccessibleDesc", "Activate Set Time Range to configure the number of hours, days, or weeks for which events are displayed." },
	{ "EventmgrSetLogHoursTimeAccessibleDesc", "Enter the number of hours, days, or weeks." },
	{ "EventmgrSunday", "Sunday" },
	{ "EventmgrAdditionalInfo", "Additional Information" },
	{ "EAPWizard.edit", "Edit plan with wizard...        " },
	{ "EventmgrStatusGettingAction", "Getting action" },

	{ "EventmgrLogButtonPrint", "Print" }, 
	{ "EventmgrEState", "Event Category" },
	{ "EventmgrChar", "Character" },
 
	{ "EventmgrConsoleButtonRefreshAccessibleDesc", "Activate this button to update the displayed items in the Event Action Plan Builder." },
 
	{ "EventmgrErrorInvalidPlanFile", "Select a valid archive file to import plans" },
	{ "EventmgrLogCountText", "Change maximum number of entries" },
	{ "EventmgrStatusDeletingActionDeleting", "action" },
	{ "EventmgrWarning", "Warning" },
 
	{ "EventmgrOperatorPanelAccessibleDesc", "Use the controls on this panel to select the operators to be applied." }, 
	{ "EventmgrColorChoose", "Choose the color for" },
	{ "EventmgrCreatePlanTitle", "Create Event Action Plan" },
 
	{ "EventmgrEStateValueAccessibleDesc", "This shows the resolution status of the event, either unresolved (Alert) or resolved (Resolution)." },
	{ "EventmgrTimeZoneDlgPromptAccessibleDesc", "Select the desired time zone that will be used by event data substitution." },
	{ "EventmgrNull", "null" },
	{ "EventmgrStatusUpdatingPlan", "Updating event action plan" },
	{ "EventmgrSetLogHoursUnitsAccessibleDesc", "Select hours, days or weeks." },
 
	{ "EventmgrHours", "hour(s)" },
 
 
	{ "exportReadOnlyFileExists", "Read only file selected. Cannot overwrite." },
	{ "EventmgrKeywordEqualToValue", "{0} Equal To {1}" },

	{ "EventmgrExcludedEventType", "Excluded Event Type" }, 
    { "EventmgrAny", "Any" }, 
    { "EventmgrStatusTestingAction", "Testing action" }, 

	{ "EventMgrImportTreeAccessibleDesc", "This pane shows the event action plans that exist for the import file selected. Highlighted items indicate a conflict with a pre-existing item on the server. Right-clicking on the highlighted items will display the conflicting conditions of the item." },
	{ "EventTypePaneAnyText", "By default, the event filter excludes none of the event types, except for Windows-specific and i5/OS-specific events. To exclude specific event types, clear the Any check box. " },
	{ "EventmgrChange", "Change" }, 
 
	{ "EventmgrEventTypeTreeAccessibleDesc", "Use this pane to select sources of events within the network as filtering criteria." },
	{ "EventmgrManagedObjAccessibleDesc", "The name of the system for which the event was generated." },
	{ "EventmgrSaveFilterTitle", "Save Event Filter" }, 
	{ "EventmgrCustomizeAccessibleDesc", "Activate Customize to display the corresponding event action template dialog in which you can specify the information required to create an executable action" },
	{ "dialogtitleExportCSV", "Export Comma Separated Value Format" },
	{ "DateTimePaneAnyText", "By default, the event filter accepts events that occur at any time. To accept events according to certain days and to certain times of the day, clear the Any check box. " },
	{ "EventLogIconAccessibleDesc", "Event Log Icon" },
 
	{ "EventmgrCfgTipButtonDelete", "Delete the selected item(s)" },
	{ "EventmgrSaveFilterAccessibleDesc", "Activate Save to save the latest changes you have made to this filter." },
	{ "EventmgrTimeZoneDlgTitleAccessibleDesc", "Use this dialog to configure Time Zone Selection." },
 
    { "EventmgrState", "Category" },
	{ "EventmgrSysVarsListAccessibleDesc", "Select the system variable that you would like to view or modify." },
	{ "EventmgrWarningSureDeleteMultiFilter", "Are you sure you want to delete these {0} event filters?" },
	{ "EventmgrLogTipButtonRefreshAccessibleDesc", "Activate this button to update the displayed events." },
 
	{ "EventmgrKeywordsAccessibleDesc", "Use the pull-down menu to select the keywords on which you want to filter." },
    { "EventmgrConfigure", "Configure" },	
    { "EventmgrDetailsSelectionsAccessibleDesc", "Extended Attributes Selections shows a list of current extended attributes selections which may be selected for removal." },
	{ "EventmgrMenuView", "View" },
	{ "EventmgrWarningSureDeleteSinglePlan", "Are you sure you want to delete this event action plan?" },
	{ "EventmgrBadShortFormat", "Incorrect format.  A short numeric (16-bit signed) value is needed." },

	{ "EventmgrInterval", "Interval" }, 
	{ "EventmgrEndingTime", "Ending Time" },
	{ "EventmgrLogMenuSort", "Sort" }, 
	{ "EventmgrErrorNoFileSelectedCantExport", "Cannot export.  No file selected." },
	{ "EventmgrActionLogCount", "Set History Count" }, 
	{ "EventmgrEventTextPanelAccessibleDesc", "Use this pane to specify the event text of the event as the filtering criterion." },
	{ "EventmgrExportFileTitle", "Select File For Export" },
	{ "EventmgrStartTimeValueAccessibleDesc", "This shows the time of day the action was executed." },
	{ "EventmgrLastXTimeDays", "Days" },
	{ "EventmgrFilterDialogTabbedPaneAccessibleDesc", "Use this notebook to configure the settings this filter." }, 
	{ "EventmgrInfoExportSuccess", "Export completed successfully." },
 
	{ "EventmgrPreserveAssoc", "Preserve Associations" },
	{ "EventmgrGroupName", "Group Name" },
	{ "EventmgrConsoleUnit", "ConsoleUnit" },
	{ "EventmgrWarningSureDeleteSingleAction", "Are you sure you want to delete ''{0}'' from Actions?" },
	{ "EventmgrStatePanelAccessibleDesc", "Use this pane to specify the resolution status of the event as a filtering criterion." },
	{ "EventmgrWarningDangling", "An event action plan exists without an event filter, or an event action plan has a filter with no action. Exit anyway?" },
	{ "EventmgrInvocationValueAccessibleDesc", "This shows an invoker of this action." },
 
	{ "EventmgrEndDateValueAccessibleDesc", "This shows the day on which the action completed." },
	{ "EventmgrUpToDate", "Up to date" },
	{ "EventmgrStateCheckBoxAccessibleDesc", "Check this box to include {0} status events in this filter." },
	{ "EventmgrNew", "New" },
	{ "EventmgrSetLogHoursPanelAccessibleDesc", "Use this dialog to enter the number of hours, days, or weeks for which events are displayed." },
	{ "EventmgrTimeZoneDlgTitle", "Customize Action: Time Zone Selection" },
	{ "EventmgrDeleteContentInfoAccessibleDesc", "Activate Delete to delete this Event Action Plan from this system." },
	{ "exportReadOnlyFileExistsTitle", "Read only file selected" },

	{ "EventmgrLogExtendedAttrsAccessibleDesc", "Additional details unique to the type of the selected event." },
	{ "EventmgrStatusDeletingPlans", "Deleting event action plans" },
	{ "EventmgrNewAction", "Create New Action" }, 
	
	{ "EventmgrLogStateAccessibleDesc", "The status of the event." },
	{ "EventmgrTimestamp", "Timestamp" }, 

	{ "EventmgrEventsTableLabelAccessibleDesc", "The number of events that have occurred in the specified time period." },
 
    	{ "EventmgrSavePlanText", "Enter a descriptive event action plan name." }, 
 
    	{ "EventmgrShowObjectsAccessibleDesc", "Activate Show Implementations to highlight all event action plans to which this filter has been applied." },

  	{ "EventmgrRefresh", "Refresh" }
};
}
