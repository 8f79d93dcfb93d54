/*
 * Supplies the English display text for the resource monitor console: dialog titles, menu labels,
 * accessibility descriptions, error messages, threshold event templates and texts for numeric
 * return codes. As a ListResourceBundle, the class only returns its key/value table from
 * getContents. The ResourceBundle machinery builds a lookup map from that table the first time a
 * key is requested, then serves each getString or getObject call from that map. Bundles for other
 * locales, named with a locale suffix on this class name, are tried first, and keys they lack fall
 * back to this table. A key missing from every bundle in the chain makes getString throw
 * MissingResourceException.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * Locale specific resources for Monitors items.
 */
public class TWGMonitorResources extends ListResourceBundle
{
   /**
    * Each inner array is one {key, value} pair, and every value here is a String. The library
    * requires both elements to be non-null; a null would fail when the lookup map is first built,
    * not at class load. When ResourceBundle builds the map, a key that appears twice keeps the
    * later pair's value. Keys with a numeric suffix, such as "rcText." followed by a code, are
    * meant to be looked up by concatenation. For example, "rcText.13" gives "TIMEOUT". Code 45 has
    * no pair, so "rcText.45" throws MissingResourceException unless a parent bundle supplies it.
    * Values with {0}, {1}, … and doubled apostrophes follow java.text.MessageFormat syntax:
    * formatted that way, ''{0}'' prints the first argument inside single quotes, and \n produces a
    * line break.
    */
   private static final Object[][] contents =
   {
       /**
        * Alias NEW Dialog
        */
       {"AliasDialog.errorStringText", "Error"},
       {"AliasDialog.NewAliasDialogText", "Create New Alias"},
       {"AliasDialog.NewAliasDialogTitle", "New Alias"},
       {"AliasDialog.BadAttributeType", "Creating an alias for the selected attribute is not supported."},
       {"AliasDialog.BadAttributeTypeTitle", "Monitor Alias Creation Warning"},
       {"AliasDialog.DescriptionRequired", "You must enter a path for each field."},

       /**
        * Alias NEW Page
        */
       {"AliasDialog.Path0Text", "Path Member 1"},
       {"AliasDialog.Path1Text", "Path Member 2"},

       /**
        * All Available Resources Panel
        */
       {"TWGAvlblMonitorsTitle", "Available Resources"},
       {"TWGAvlblMonitorsTitleAccessibleDesc", "The available types of monitors."},
       {"TWGAvlblMonitorsTreeAccessibleDesc", "Displays the available types of monitors in a tree structure."},

       /**
        * Export Threshold properties dialog
        */
       {"ThreshDialog.propertyFileNamePromptTitle","Export threshold to property file"},
       /**
        * All Thresholds Dialog
        */
       {"AllThresholdDialog.headerText", "All Available Thresholds"},
       {"AllThresholdDialog.header", "All Available Thresholds"},
       {"AllThresholdDialog.hContents", "All Available Thresholds"},
       {"AllThresholdDialog.listTableHeader.Name", "Name"},
       {"AllThresholdDialog.listTableHeader.Type", "Type"},
       {"AllThresholdDialog.listTableHeader.Path", "Attribute"},
       {"AllThresholdDialog.listTableHeader.Description", "Description"},
       {"AllThresholdDialog.listTableHeader.Enabled", "Enabled"},
       {"AllThresholdDialog.listTableHeader.Target", "Target"},
       {"AllThresholdDialog.headerAccessibleDesc","A listing of all thresholds that are currently defined for any of the known systems or groups."},
       {"RecordDialog.ExportAccessibleDesc", "Activate Export to display a dialog to control the exporting of recording data to one of many export formats."},
       {"AllThresholdDialog.viewMenu", "View"},
       {"AllThresholdDialog.editMenu", "Edit"},
       {"AllThresholdDialog.fileMenu", "File"},
       {"AllThresholdDialog.helpMenu", "Help"},
       {"AllThresholdDialog.Refresh", "Refresh"},
       {"AllThresholdDialog.Close", "Close"},
       {"AllThresholdDialog.ExportFile", "Export to File..."},
       {"AllThresholdDialog.ExportProp", "Export to Property File..."},
       {"AllThresholdDialog.Disable", "Disable"},
       {"AllThresholdDialog.Enable", "Enable"},
       {"AllThresholdDialog.Edit", "Edit"},
       {"AllThresholdDialog.Delete", "Delete"},
       {"AllThresholdDialog.ExportTask", "Export to Task..."},
       {"AllThresholdDialog.enabledFlagText", "Yes"},
       {"AllThresholdDialog.disabledFlagText", "No"},
       {"AllThresholdDialog.groupTypeText", "Group"},
       {"AllThresholdDialog.systemTypeText", "Individual"},
       {"AllThresholdDialog.TaskTypeText", "Threshold Plan"},
       {"TargetedThresholdTitle", "All Available Thresholds for {1}"},
       {"AllThresholdTitle", "All Available Thresholds"},
       {"AllThresholdDialog.listTableAccessibleDesc", "Use this table to view a listing of all thresholds that are currently defined for any of the known systems or groups, enable or disable monitors, export a set of thresholds to a threshold plan task, or remove thresholds."},
       {"AllThresholdDialog.EnableMenuItemAccessibleDesc", "Activate Enable to enable the selected threshold."},
       {"AllThresholdDialog.DisableMenuItemAccessibleDesc", "Activate Disable to disable the selected threshold."},
       {"AllThresholdDialog.ExportPropMenuItemAccessibleDesc", "Activate Export to Property File... to open the dialog that allows you to export a set of threshholds to Property file."},
       {"AllThresholdDialog.ExportTaskMenuItemAccessibleDesc", "Activate Export to Task... to open the dialog that allows you to export a set of thresholds to a threshold plan task. "},
       {"AllThresholdDialog.EditMenuItemAccessibleDesc", "Activate Edit to display the System Threshold dialog for the selected recording."},
       {"AllThresholdDialog.DeleteAccessibleDesc", "Activate Delete to "},

       /**
        * Recording Series Select Dialog
        */
       {"AllRecordingDialog.headerText", "All Available Recordings"},
       {"AllRecordingDialog.header", "All Available Recordings"},
       {"AllRecordingDialog.hContents", "All Available Recordings"},
       {"AllRecordingDialog.headerAccessibleDesc", "A listing of all recordings that are currently defined for any of the known systems or groups."},
       {"AllRecordingDialog.listTableAccessibleDesc", "Use this table to view a listing of all recordings that are currently defined for any of the known systems or groups. Right-click on a recording to view additional available function."},
       {"AllRecordingDialog.listTableHeader.Name", "System Name"},
       {"AllRecordingDialog.listTableHeader.Description", "Description"},
       {"AllRecordingDialog.listTableHeader.Path", "Attribute Path"},
       {"AllRecordingDialog.listTableHeader.StartTime", "Start Time"},
       {"AllRecordingDialog.listTableHeader.StopTime", "Stop Time"},
       {"AllRecordingDialog.listTableHeader.Duration", "Duration"},

       /**
        * Recording
        */
       {"RecordDialog.header", "Recording"},
       {"RecordDialog.Contents", "Resource Monitor Recording"},
       {"RecordDialog.GraphHeaderLabelAccessibleDesc", "A graph of the recorded data for the specified monitor."},
       {"RecordDialog.GraphTableAccessibleDesc", "Displays a graphical representation of the time-stamped recordings of the selected attribute."},
       {"RecordDialog.headerAccessibleDesc", "Recorded statistics generated by the attribute that is being monitored."},
       {"RecordDialog.recordTableAccessibleDesc", "Displays recorded statistics generated by the attribute that is being monitored. Right-click on an item to view actions. "},
       {"RecordDialog.NewRecordDialogTitle", "New Record"},
       {"RecordDialog.NewRecordDialogText", "Create New Record"},
       {"RecordDialog.DescriptionRequired", "You must enter a description."},
       {"RecordDialog.GraphDataError", "There was no data returned for the Graph.  \n\nThis may be caused by requesting a graph before data is available, a server communication error or a request to graph a recording that has already been deleted."},
       {"RecordDialog.GraphDataErrorTitle", "No Graph Data Error"},
       {"RecordDialog.DataNotAvailable", "Data is not yet available."},
       {"RecordDialog.getDataPoints", "Retrieving Data Points..."},
       {"RecordDialog.listTableHeader.Agent", "Name"},
       {"RecordDialog.listTableHeader.Name", "Description"},
       {"RecordDialog.listTableHeader.RecordStartTime", "Start Time"},
       {"RecordDialog.listTableHeader.RecordStopTime", "Stop Time"},
       {"RecordDialog.listTableHeader.RecordDuration", "Duration"},
       {"RecordDialog.helpMenu", "Help"},
       {"RecordDialog.HelpIndex", "Index"},
       {"RecordDialog.fileMenu", "File"},
       {"RecordDialog.Close", "Close"},
       {"RecordDialog.viewMenu", "View"},
       {"RecordDialog.editMenu", "Edit"},
       {"RecordDialog.RefreshTable", "Refresh"},
       {"RecordDialog.ActionsMenu", "Actions"},
       {"RecordDialog.StopRecording", "Stop Recording"},
       {"RecordDialog.New", "New"},
       {"RecordDialog.Delete", "Delete"},
       {"RecordDialog.Export", "Export"},
       {"RecordDialog.Graph", "Graph"},
       {"RecordDialog.active_msg", "active..."},
       {"RecordDialog.pending_msg", "pending..."},
       {"RecordDialog.failure_msg", "failed"},
       {"RecordDialog.GeneralError", "A general error has occurred.  The action you attempted has failed."},
       {"RecordDialog.errorStringText", "Error"},
       {"RecordDialog.AlreadyStarted", "Only one recording can be active at a time."},
       {"RecordDialog.unknownGetFailureErrorTitle", "Communication Error"},
       {"RecordDialog.unknownGetFailureError", "There was a communication error.  There was no response returned from the server for a check of existing recordings."},
       {"RecordDialog.Data", "Data"},
       {"RecordDialog.GraphTitle", "Recorded Data"},
       {"RecordDialog.Time", "Time"},
       {"RecordDialog.GraphAccessibleDesc", "Activate Graph to display a graphical representation of the time-stamped recordings of the selected attribute. "},
       {"RecordDialog.StopRecordingAccessibleDesc", "Activate Stop Recording to stop the selected recording from gathering more data entries."},

       /**
        * Record Base Dialog
        */
       {"RecordDialog.settingsBoxLabel" , "Settings"},
       {"RecordDialog.DescriptionText" , "Description"},
       {"RecordDialog.DurationText" , "Duration"},
       {"RecordDialog.NewRecordingAccessibleDesc" , "Activate New to create a new recording."},
       {"RecordDialog.secondText" , "second(s)"},
       {"RecordDialog.minuteText" , "minute(s)"},
       {"RecordDialog.hourText" , "hour(s)"},
       {"RecordDialog.dayText" , "day(s)"},


       /**
        * Exit
        */
       {"exitDialogTitle", "Close Resource Monitors"},
       {"exitDialogTxt", "Are you sure you want to Close?"},

       /**
        * General
        */
       {"extension.name", "Resource Monitor Support"},
       {"extension.vendor", "IBM"},
       {"TaskAssocView.menu","Resource Monitors"},
       {"ManagedObjectDeleted", "Deleted"},
       {"InstrumentationFailure", "instrumentation failure"},
       {"NoLicense", "not licensed"},
       {"DataInvalid", "data not valid"},
       {"DataSourceOffline", "Offline"},
       {"DataSourceTimeout", "Timeout"},
       {"DataSourcePermanentError", "no data available"},
       {"DataSourcePermanentErrorWithRC", "no data available, server RC = {0}"},
       {"NoAuthority", "security failure"},
       {"CollectingData", "Collecting Initial Data"},
       {"noSystemName", "[no system name]"},
       {"editMenu", "Edit"},

       /**
        * Main Console
        */
      {"SystemsTableRowTitle", "Selected Resources"},
      {"TWGMonitorResultsPanelTitle", "Selected Resources"},
      {"TWGMonitorConsoleTitle", "Resource Monitors"},
      {"TWGMonitorConsoleTargetedTitle", "Monitor Resources on {1}"},
      {"TWGMonitorChildTargetedTitle", "Monitor on {1}"},
      {"TWGMonitorResultsPanelTableAccessibleDesc", "Displays a table identifying the system names to which the Resource Monitors task was applied."},
      {"TWGMonitorResultsPanelTitleAccessibleDesc", "The system names to which the Resource Monitors task was applied."},

      {"mainConsole.aboutDialogTxt", "Resource Monitor Console \n Copywrite 1998-2005 by IBM Corp. \n Developed by: Ann Able, Ben Baker, Cal Carter and Dee Dunn"},
      {"mainConsole.aboutDialogTitle", "About Monitors"},
      {"mainConsole.noChildren", "No contents (attributes or folders) were found in this folder. See the help for an explanation of the possible causes."},
      {"mainConsole.noChildrenStatus", "No contents (attributes or folders) were found for: {0}"},
      {"mainConsole.noChildrenTitle", "Folder Empty"},
      {"mainConsole.gettingUpdates","Requesting table refresh"},
      {"mainConsole.monitorCellToolTipTextTimeStamp", "{0} {1}"},
      {"mainConsole.monitorCellToolTipTextWhen", "{0} at {1}"},
      {"mainConsole.monitorCellToolTipTextWhere", "{0} on {1}"},
      {"mainConsole.hTask", "Resource Monitors"},
      {"mainConsole.hIndex", "Index"},
      {"mainConsole.helpMenu", "Help"},
      {"mainConsole.optionsMenu", "Options"},
      {"mainConsole.viewMenu", "View"},
      {"mainConsole.fileMenu","File"},
      {"mainConsole.vAllThresholds","View All Thresholds..."},
      {"mainConsole.vAllThresholdsAccessibleDesc","Activate View All Thresholds... to display the All Available Thresholds dialog that lists all thresholds that have been defined."},
      {"mainConsole.vAllRecords","View All Recordings..."},
      {"mainConsole.vSysFind","Find System in Selected Resources..."},
      {"mainConsole.vSysFindMenuItemAccessibleDesc","Activate Find System in Selected Resources... to to display a dialog used to specify the name of the system that you want to locate in the Selected Resources pane."},
      {"mainConsole.vTreeFind","Find in Available Resources..."},
      {"mainConsole.vTreeFindMenuItemAccessibleDesc","Activate Find in Available Resources... to display a dialog used to specify the name of the attribute that you want to locate in the Available Resources pane."},
      {"mainConsole.vAllRecordsAccessibleDesc","Activate View All Recordings... to display the All Available Recordings dialog that lists all thresholds that have been defined."},
      {"mainConsole.vRefresh","Refresh"},
      {"mainConsole.subtaskCreateFailedTitle", "Monitor Subtask Save Warning"},
      {"mainConsole.subtaskCreateFailed", "The request to create a monitor subtask did not complete successfully."},
      {"mainConsole.subtaskSetDataFailedTitle", "Monitor Subtask Save Warning"},
      {"mainConsole.subtaskSetDataFailed", "The server was not able to save the data associated with the Resource Monitor subtask."},
      {"mainConsole.subtaskExistsTitle", "Monitor Subtask Save Warning"},
      {"mainConsole.subtaskExists", "There already is a monitor subtask with the same name.  \n\nSave the subtask with name that does not already exist."},
      {"mainConsole.subtaskBadNameTitle", "Monitor Subtask Save Warning"},
      {"mainConsole.subtaskBadName", "The monitor subtask name can only contain alphanumerics and spaces.  Try again with a valid name."},
      {"taskInfo.invalidChildTaskNameCharacters", ",.;:"},
      {"mainConsole.subtaskDeletePromptTitle", "Confirm Delete of Subtask"},
      {"mainConsole.subtaskDeletePrompt", "Do you really want to delete the Resource Monitor subtask?"},
      {"mainConsole.subtaskNamePrompt", "Enter a name for this set of selected resources."},
      {"popup.addToStatusPanel", "Add to Selected Resources Table"},
      {"popup.addToStatusPanelAccessibleDesc", "Activate Add to Selected Resources Table to add the selected monitor to the Selected Resources table."},
      {"popup.removeRow", "Remove Row"},
      {"popup.removeRowAccessibleDesc", "Activate Remove Row to delete the currently selected row from the table."},
      {"popup.recordGroup", "Group Record..."},
      {"popup.recordGroupAccessibleDesc", "Activate Group Record... to record data for the selected group."},
      {"popup.recordSystem", "Record..."},
      {"popup.recordSystemAccessibleDesc", "Activate Record... to display the Resource Monitor recording window."},
      {"popup.recordIndividual", "Individual Record..."},
      {"popup.recordIndividualAccessibleDesc", "Activate Individual Record... to record data for the selected item."},
      {"popup.thresholdGroup", "Group Threshold..."},
      {"popup.thresholdGroupAccessibleDesc", "Activate Group Threshold... to display the System Threshold dialog, which enables you to define a threshold that applies to all systems in the selected group."},
      {"popup.thresholdSystem", "Individual Threshold..."},
      {"popup.thresholdSystemAccessibleDesc", "Activate Individual Threshold... to display the System Threshold dialog, which enables you to define an individual threshold for the selected system."},
      {"popup.GroupAliasDialog", "Group Alias..."},
      {"popup.GroupAliasDialogAccessibleDesc", "Activate Group Alias... to create an alias name for the selected group."},
      {"popup.GroupThresholdDialog", "Group Threshold..."},
      {"popup.GroupThresholdDialogAccessibleDesc", "Activate Group Threshold... to create a threshold for the selected group."},
      {"popup.addToMainConsole", "Add to Ticker Tape on {0} Management Console"},
      {"popup.addToMainConsoleAccessibleDesc", "Activate Add to Ticker Tape on {0} Management Console to send the selected monitor data to the {0} Management Console ticker tape."},
      {"popup.importSubtask","Import Plan From File..."},
      {"popup.deleteSubtask","Delete"},
      {"popup.editSubtask","Edit..."},
      {"mainConsole.DeleteRecordingPromptTitle", "Confirm Delete of Recording"},
      {"mainConsole.DeleteRecordingPrompt", "Do you really want to delete the selected recording?"},
      {"mainConsole.DeleteThresholdPromptTitle", "Confirm Delete of Threshold"},
      {"mainConsole.DeleteThresholdPrompt", "Do you really want to delete the selected threshold?"},
      {"mainConsole.fSave", "Save"},
      {"mainConsole.fSaveAs", "Save As..."},
      {"mainConsole.fExit", "Close"},
      {"mainConsole.oWebCast","Publish to Web Site..."},
      {"mainConsole.oUserPrefs","User Preferences..."},
      {"mainConsole.oUserPrefsAccessibleDesc","Activate User Preferences... to display the user preferences dialog."},
      {"mainConsole.thresholdBadType","Setting thresholds is not supported for the selected attribute"},
      {"mainConsole.thresholdBadTypeTitle","Monitor Threshold Edit Warning"},
      {"mainConsole.thresholdDeletedSystem","The system that is the target of the threshold operation has been deleted."},
      {"mainConsole.thresholdDeletedSystemTitle","Monitor Threshold Warning"},

      {"mainConsole.thresholdDeletedGroup","The Group that is the target of the threshold operation has been deleted."},
      {"mainConsole.thresholdDeletedGroupTitle","Monitor Threshold Warning"},

      {"mainConsole.recordBadType","Recording is not supported for the selected attribute"},
      {"mainConsole.recordBadTypeTitle","Monitor Recording Warning"},
      {"mainConsole.recordingDeletedSystem","The system that is the target of the recording operation has been deleted."},
      {"mainConsole.recordingDeletedSystemTitle","Monitor Recording Warning"},
      {"mainConsole.findInTreeTitle", "Find In Available Resources"},
      {"mainConsole.findSysInTableTitle", "Find System In Selected Resources"},

      /**
       * Status bar
       */
      {"statusLine.readyMsg", "Ready"},
      {"statusLine.getNodes", "Retrieving tree information for {0}"},

      /**
       * status field keys
       */
      {"statusGroup.label","Active Thresholds"},
      {"statusGroup.hover","Resource monitor items with active thresholds"},
      {"alertStatus.hover", "This managed object has one or more thresholds in the warning or critical state."},
      {"alertStatus.label", "Alert Threshold"},
      {"statusField.lastUpdate", "Last updated: {0}"},

      /**
       * User Prefs Dialog
       */
      {"userPrefsDialog.title", "User Preferences"},
      {"userPrefsDialog.levelText", "Levels of attribute path to show (starting from lowest level):" },
      {"userPrefsDialog.expandWarningText", "If checked, display warning dialog for empty attribute folders:"},
      {"MonitorPref.AttributeLevelGroup", "Attribute Levels Displayed"},
      {"MonitorPref.AttributeLevelGroup.AccessibleDesc", "This panel enables you to specify the number of attribute levels to display."},
      {"MonitorPref.AttributeLevelCheckBoxPmt.AccessibleDesc", "The current level of attribute path to be shown."},
      {"MonitorPref.AttributeLevelCheckBox", "Levels of attribute path to show (starting from lowest level):"},
      {"MonitorPref.AttributeLevelCheckBox.AccessibleDesc", "Use this field to specify the levels of attribute path to show."},
      {"MonitorPref.FolderEmptyGroup", "Folder Empty Warning"},
      {"MonitorPref.FolderEmptyGroup.AccessibleDesc", "This panel enables you to set a warning preference for empty attribute folders."},
      {"MonitorPref.FolderEmptyCheckBox", "If checked, display warning dialog for empty attribute folders."},
      {"MonitorPref.FolderEmptyCheckBox.AccessibleDesc", "Check this box to display a warning dialog for empty attribute folders."},
      {"MonitorPref.TabLabel", "Monitor Preferences"},

      /**
       * Generic Rows
       */
      {"RecordDialog.RequestFailed","Request Failed"},
      {"GroupRecording.Enable","0"},
      {"SystemRecordingTitle", "Resource Monitor Recording"},
      {"TargetedRecordingsTitle", "All Available Recordings for {1}"},
      {"AliasDialog.Enable","0"},

      /**
       * Threshold Keys
       */
      {"ThreshDialog.descriptiveText", "Description:"},
      {"ThreshDialog.descriptiveTextAccessibleDesc", "A description for this threshold."},
      {"ThreshDialog.okBtnText", "OK"},
      {"ThreshDialog.okBtnTextAccessibleDesc", "Activate OK to save the information, create the threshold, and close this window."},
      {"ThreshDialog.secondText", "second(s)"},
      {"ThreshDialog.secondTextAccessibleDesc", "Select second(s) if time is to be measured in seconds."},
      {"ThreshDialog.minuteText", "minute(s)"},
      {"ThreshDialog.minuteTextAccessibleDesc", "Select minute(s) if time is to be measured in minutes."},
      {"ThreshDialog.hourText", "hour(s)"},
      {"ThreshDialog.hourTextAccessibleDesc", "Select hour(s) if time is to be measured in hours."},
      {"ThreshDialog.dayText", "day(s)"},
      {"ThreshDialog.dayTextAccessibleDesc", "Select day(s) if time is to be measured in days."},
      {"ThreshDialog.cancelBtnText", "Cancel"},
      {"ThreshDialog.cancelBtnTextAccessibleDesc", "Activate Cancel to close this window without saving the information."},
      {"ThreshDialog.deleteBtnText", "Delete"},
      {"ThreshDialog.deleteBtnTextAccessibleDesc", "Activate Delete to remove this threshold and discard the information."},
      {"ThreshDialog.helpBtnText", "Help"},
      {"ThreshDialog.helpBtnTextAccessibleDesc", "Activate Help to view help for this window."},
      {"ThreshDialog.panelAccessibleDesc", "Use this dialog to provide String Threshold information."},

      /**
       * String Threshold panel
       */
      {"ThreshDialog.settingsBoxLabel", "Settings"},
      {"ThreshDialog.addStringTitleText", "Add string threshold setting"},
      {"ThreshDialog.editStringTitleText", "Edit string threshold setting"},
      {"ThreshDialog.normalStringText", "Normal"},
      {"ThreshDialog.warnStringText", "Warning"},
      {"ThreshDialog.errorStringText", "Error"},
      {"ThreshDialog.normalStringTextAccessibleDesc", "Select Normal for a low severity."},
      {"ThreshDialog.warnStringTextAccessibleDesc", "Select Warning for a medium severity."},
      {"ThreshDialog.errorStringTextAccessibleDesc", "Select Error for a high severity."},
      {"ThreshDialog.addStringErrorTitle", "Add String Error"},
      {"ThreshDialog.addStringErrorMsg", "The string already exists.  The add was not completed."},
      {"ThreshDialog.editStringErrorTitle", "Edit String Error"},
      {"ThreshDialog.editStringErrorMsg", "The string already exists.  The edit was not completed."},
      {"ThreshDialog.stringDeleteMsg", "Do you wish to delete the selected record?"},
      {"ThreshDialog.stringDeleteOkTitle", "Delete String Threshold Record"},
      {"ThreshDialog.levelPromptText", "Event type to generate on match"},
      {"ThreshDialog.levelPromptTextAccessibleDesc", "The severity level of the string threshold event that will be generated."},
      {"ThreshDialog.stringText", "Threshold strings"},
      {"ThreshDialog.stringPromptText", "String to check for"},
      {"ThreshDialog.stringPromptTextAccessibleDesc", "A text string value that will generate an event."},
      {"ThreshDialog.stringPromptFieldAccessibleDesc", "Enter a text string value that will generate an event."},
      {"ThreshDialog.levelPromptCBAccessibleDesc", "Select the severity level for the string threshold event that will be generated."},

      /**
       * Threshold panel
       */
      {"ThreshDialog.header", "Thresholds"},
      {"ThreshDialog.nameText", "Name:"},
      {"ThreshDialog.durationText", "Minimum Duration"},
      {"ThreshDialog.nameTextAccessibleDesc", "The name that will identify this threshold."},
      {"ThreshDialog.nameFieldAccessibleDesc", "Enter the name that will identify this threshold."},
      {"ThreshDialog.enabledCheckBox", "Enabled to generate events"},
      {"ThreshDialog.enabledCheckBoxAccessibleDesc", "Select this box to activate the threshold when you save the information. "},
      {"ThreshDialog.aboveOrEqualText", "Above Or Equal"},
      {"ThreshDialog.belowOrEqualText", "Below Or Equal"},
      {"ThreshDialog.aboveOrEqualTextAccessibleDesc", "Use this panel to configure high boundaries for error or warning information."},
      {"ThreshDialog.belowOrEqualTextAccessibleDesc", "Use this panel to configure low boundaries for warning or error information."},
      {"ThreshDialog.SeverityText", "Threshold Event Severity:"},
      {"ThreshDialog.normalText", "Normal"},
      {"ThreshDialog.Warning", "Warning"},
      {"ThreshDialog.Severe", "Critical"},
      {"ThreshDialog.Harmless", "Harmless"},
      {"ThreshDialog.WarningAccessibleDesc", "Warning indicates a medium level of severity."},
      {"ThreshDialog.SevereAccessibleDesc", "Critical indicates the highest level of severity."},
      {"ThreshDialog.HarmlessAccessibleDesc", "Harmless indicates the lowest level of severity"},
      {"ThreshDialog.SeverityTextAccessibleDesc", "A visual guide to the severity of threshold events."},
      {"ThreshDialog.warnHighText", "High Warning"},
      {"ThreshDialog.errorHighText", "High Error"},
      {"ThreshDialog.warnLowText", "Low Warning"},
      {"ThreshDialog.errorLowText", "Low Error"},
      {"ThreshDialog.warnHighTextAccessibleDesc", "A value that will trigger the generation of a warning event if the resource value is equal to or greater than the value specified in this field."},
      {"ThreshDialog.errorHighTextAccessibleDesc", "A value that will trigger the generation of a critical event if the resource value is equal to or greater than the value specified in this field."},
      {"ThreshDialog.warnLowTextAccessibleDesc", "A value that will trigger the generation of a warning event if the resource value is equal to or below the value specified in this field."},
      {"ThreshDialog.errorLowTextAccessibleDesc", "A value that will trigger the generation of a warning event if the resource value is equal to or below the value specified in this field."},
      {"ThreshDialog.normalTextAccessibleDesc", "A value that will trigger the generation of a normal event only if an attribute changes from a selected alert state (high-error, high-warning, low-error, or low-warning) back to the normal state."},
      {"ThreshDialog.resendTextAccessibleDesc", "The length of time that must transpire after an initial event is triggered before a subsequent event is triggered."},
      {"ThreshDialog.resendCBAccessibleDesc", "Select the time unit for the time that must transpire after an initial event is triggered before a subsequent event is triggered."},
      {"ThreshDialog.resendText", "Resend Delay"},
      {"ThreshDialog.descriptiveFieldAccessibleDesc", "Enter a description for this threshold."},
      {"ThreshDialog.errorHighFieldAccessibleDesc", "Enter a value that will trigger the generation of a critical event if the resource value is equal to or greater than the value specified in this field."},
      {"ThreshDialog.errorLowFieldAccessibleDesc", "Enter a value that will trigger the generation of a warning event if the resource value is equal to or below the value specified in this field."},
      {"ThreshDialog.warnHighFieldAccessibleDesc", "Enter a value that will trigger the generation of a warning event if the resource value is equal to or greater than the value specified in this field."},
      {"ThreshDialog.warnLowFieldAccessibleDesc", "Enter a value that will trigger the generation of a warning event if the resource value is equal to or below the value specified in this field."},
      {"ThreshDialog.resendFieldAccessibleDesc", "Enter or select the length of time that must transpire after an initial event is triggered before a subsequent event is triggered."},
      {"ThreshDialog.durationFieldAccessibleDesc", "Enter or select the length of time these criteria must be met before an event is triggered."},
      {"ThreshDialog.resendCBAccessibleName" , "Resend Delay time unit."},
      {"ThreshDialog.durationCBAccessibleName" , "Minumum Duration time unit."},
      {"ThreshDialog.durationCBAccessibleDesc", "Select the time unit for the time these criteria must be met before an event is triggered."},
      {"ThreshDialog.durationTextAccessibleDesc", "The length of time these criteria must be met before an event is triggered."},
      {"ThreshDialog.noValuesErrorTitle", "No Values Error"},
      {"ThreshDialog.noValuesError", "There were no values set for the threshold.  A valid threshold requires a value to compare data points with."},
      {"ThreshDialog.noNameErrorTitle", "No Name Error"},
      {"ThreshDialog.noNameError", "There was no name entered for the threshold.  All thresholds must be named."},
      {"ThreshDialog.badOrderErrorTitle", "Value Order Error"},
      {"ThreshDialog.badOrderError", "The values that are provided must be ordered with more positive values above less positive values."},
      {"ThreshDialog.badVersionErrorTitle", "Threshold Version Error"},
      {"ThreshDialog.badVersionError", "The threshold operation was attempted against a server that does not support updates from this version of the console."},
      {"ThreshDialog.alreadyHaveOneErrorTitle", "Set Threshold Error"},
      {"ThreshDialog.alreadyHaveOneError", "A threshold already exists and was not replaced.  A threshold was probably created from another console while this dialog was active."},
      {"ThreshDialog.notFoundErrorTitle", "Update Threshold Error"},
      {"ThreshDialog.notFoundError", "The threshold has been deleted on the server.  The update did not occur."},
      {"ThreshDialog.unknownGetFailureErrorTitle", "Communication Error"},
      {"ThreshDialog.unknownGetFailureError", "There was a communication error.  There was no response returned from the server for a check of existing thresholds."},
      {"ThreshDialog.unkownDeleteFailureErrorTitle", "Delete Threshold Error"},
      {"ThreshDialog.unknowDeleteFailureError", "There was a communication error. The Threshold may not have been deleted."},
      {"ThreshDialog.unkownSetFailureErrorTitle", "Set/Update Threshold Error"},
      {"ThreshDialog.unknowSetFailureError", "There was a communication error. The Threshold may not have been set or updated."},
      {"ThreshDialog.clientQueueLevelWarningTitle", "No Queue Support Warning"},
      {"ThreshDialog.clientQueueLevelWarning", "The target system does not support queued threshold events.  The threshold will generate events, but queued thresholds will not be available."},
      {"ThreshDialog.clientChangeLevelWarningTitle", "No Change Support Warning"},
      {"ThreshDialog.clientChangeLevelWarning", "The target system does not support change based thresholds.  The threshold will be ignored on this client until the client is upgraded."},
      {"ThreshDialog.clientGrpQueueLevelWarningTitle", "No Queue Support Group Warning"},
      {"ThreshDialog.clientGrpQueueLevelWarning", "There are target systems in the group that do not support queued threshold events.  The threshold will generate events from those systems, but queued thresholds will not be available."},
      {"ThreshDialog.clientGrpChangeLevelWarningTitle", "No Change Support Group Warning"},
      {"ThreshDialog.clientGrpChangeLevelWarning", "There are target systems in the group that do not support change based thresholds.  The threshold will be ignored on those clients until they are upgraded."},
      {"ThreshDialog.queueText", "Maximum queued events"},
      {"ThreshDialog.queueTextAccessibleDesc", "Enter or select the number of events for this threshold to be held for the server when the server is unavailable."},
      {"ThreshDialog.changeBasedCheckBox", "Generate events on value change"},
      {"ThreshDialog.changeBasedCheckBoxAccessibleDesc", "Select this box to activate the generation of events when the value of the tracked attribute changes."},
      {"ThreshDialog.stringDefaultTypeText", "Default event type for strings not listed above"},
      {"ThreshDialog.stringDefaultTypeTextAccessibleDesc", "The severity level that applies to strings generated excluding those listed above."},
      {"ThreshDialog.stringDefaultTypeCBAccessibleDesc", "Select the severity level that applies to strings generated excluding those listed above."},
      {"ThreshDialog.subtaskNamePromptTitle", "Export Task..."},
      {"ThreshDialog.subtaskNamePrompt", "Enter a name for the task to create for this set of selected thresholds"},
      {"ThreshDialog.MissingExportItemErrorTitle", "Export Threshold Error"},
      {"ThreshDialog.MissingExportItemError", "The thershold information for the export was not complete. Refresh the list of thresholds and try again."},
      {"ThreshDialog.ExportFileCreationError", "The export file could not be created."},
      {"ThreshDialog.enumThresholdTableAccessibleDesc" , "This table contains text strings used to generate an event.  Select a string to edit its attributes."},
      {"ThreshDialog.stringThresholdTableAccessibleDesc" , "This table contains text strings used to generate an event.  Select a string to edit its attributes or to remove it."},
      {"ThreshDialog.ThermometerAccessibleDesc", "This thermometer visually depicts threshold severity levels."},
      {"ThreshDialog.enumThresholdPanelAccessibleDesc", "Use this panel to configure a threshold for a selected system or group."},
      {"ThreshDialog.stringThresholdPanelAccessibleDesc", "Use this panel to define a string threshold for a selected system or group."},
      {"ThreshDialog.headerAccessibleDesc","Use this dialog to define a numeric threshold for this system or group."},
      {"ThreshDialog.listAddButtonText", "Add" },
      {"ThreshDialog.listEditButtonText", "Edit" },
      {"ThreshDialog.listDeleteButtonText", "Delete" },
      {"ThreshDialog.listAddButtonTextAccessibleDesc", "Activate Add to add a string value and severity level to this threshold." },
      {"ThreshDialog.listEditButtonTextAccessibleDesc", "Activate Edit to to edit the selected item." },
      {"ThreshDialog.listDeleteButtonTextAccessibleDesc", "Activate Delete to remove the selected item." },
      {"ThreshDialog.listTableHeaderString", "String"},
      {"ThreshDialog.listTableHeaderLevel", "Level"},


      {"ThreshDialog.unknownEnableFailureErrorTitle", "Enable Threshold Error" },
      {"ThreshDialog.unknownEnableFailureError",   "There was a communication error.  The Threshold may not have been enabled." },
      {"ThreshDialog.unknownDisableFailureErrorTitle", "Disable Threshold Error" },
      {"ThreshDialog.unknownDisableFailureError",  "There was a communication error.  The Threshold may not have been disabled." },
      {"SystemThresholdTitle",           "System Threshold" },
      {"GroupThresholdTitle",            "Group Threshold" },

      /**
       * Threshold import task
       */
       {"ThresholdImportTask.importActionResults.created","task created"},
       {"ThresholdImportTask.importActionResults.replaced","task information replaced"},
       {"ThresholdImportTask.importActionResults.taskNameBad","invalid characters in task name , task not created"},
       {"ThresholdImportTask.importActionResults.taskNameNotUnique","task name already exists, task not created"},
       {"ThresholdImportTask.importActionResults.createFailed","threshold plan create failed, reason: {0}"},
       {"ThresholdImportTask.importActionResults.updateFailed", "threshold plan update failed, reason: {0}"},
       {"ThresholdImportTask.importActionResults.skipped","Skipped"},
       {"ThresholdImportTask.relationshipTaskEqual","Task Information is Equal: {0} {1}"},
       {"ThresholdImportTask.relationshipTaskNewer","Task Information is Newer: {0} {1}"},
       {"ThresholdImportTask.relationshipTaskOlder","Task Information is Older: {0} {1}"},
       {"ThresholdImportTask.relationshipServerModified","Server Task Modified"},
       {"ThresholdImportTask.badFileTitle","File Processing Error"},
       {"ThresholdImportTask.badFile","A file system or file data format error was detected while reading the selected file.  The file can not be imported."},
       {"ThresholdImportTask.badFileVersionTitle","File Version Unsupported"},
       {"ThresholdImportTask.badFileVersion","The file selected was created by a later level server than this one.  The file can not be imported on this server."},
       {"ThresholdImportTask.badFileTypeTitle","File Type Unknown"},
       {"ThresholdImportTask.badFileType","The file selected does not include the signature bytes that identify it as an exported Threshold Plan.  The file can not be imported."},
       {"ThresholdImportTask.UnknownRCTitle","Unknown Return Code"},
       {"ThresholdImportTask.UnknownRC","An unknown Return code was returned by the server for the import operation."},
       {"ThresholdImportTask.DetailHeader","Import Threshold Plan Details"},
       {"ThresholdImportTask.DetailHeaderAccessibleDesc","The Import Threshold Plan Details."},
       {"ThresholdImportTask.createTaskAccessibleDesc", "Activate Create New Task to create a threshold plan in the tasks pane."},
       {"ThresholdImportTask.updateTaskAccessibleDesc", "Activate Update Existing Task to update an existing threshold plan in the tasks pane."},
       {"ThresholdImportTask.fileCreationDate", "File Creation Date:"},
       {"ThresholdImportTask.fileCreationDateAccessibleDesc","The date and time at which this plan was first exported."},
       {"ThresholdImportTask.fileCreationDateValueAccessibleDesc","Displays the date and time at which this plan was first exported."},
       {"ThresholdImportTask.sourceServerName","File Origin (server name) :"},
       {"ThresholdImportTask.sourceServerNameAccessibleDesc","The system name of the server from which this plan was first exported."},
       {"ThresholdImportTask.sourceServerNameValueAccessibleDesc","Displays the system name of the server from which this plan was first exported."},
       {"ThresholdImportTask.fileNameLabel","Import Filename:"},
       {"ThresholdImportTask.fileNameLabelAccessibleDesc","The full path name of the file storing this plan."},
       {"ThresholdImportTask.fileNameLabelValueAccessibleDesc","Displays the full path name of the file storing this plan."},
       {"ThresholdImportTask.hContents","Import Plan from File"},
       {"ThresholdImportTask.importFile","Import Threshold Plan From File"},
       {"ThresholdImportTask.open","Open"},
       {"ThresholdImportTask.Close","Close"},
       {"ThresholdImportTask.Refresh","Refresh"},
       {"ThresholdImportTask.fileMenu","File"},
       {"ThresholdImportTask.viewMenu","View"},
       {"ThresholdImportTask.actionMenu","Action"},
       {"ThresholdImportTask.helpMenu","Help"},
       {"ThresholdImportTask.createTask","Create New Task"},
       {"ThresholdImportTask.updateTask","Update Existing Task"},

       /**
        * Threshold Import Table
        */
       {"ThresholdImportTask.listTableHeader.importPlanName","Plan Name"},
       {"ThresholdImportTask.listTableHeader.importActionResults","Action Results"},
       {"ThresholdImportTask.listTableHeader.importToTasksRelation","Relationship"},
       {"ThresholdImportTask.listTableHeader.importLastUpdated","Last Updated"},
       {"ThresholdImportTask.listTableAccessibleDesc","Use this table to view the properties of an exported threshold plan."},

       /**
        * Threshold Plan View
        */
       {"ThresholdPlanDialog.DeleteThresholdPromptTitle", "Confirm Delete of Threshold"},
       {"ThresholdPlanDialog.DeleteThresholdPrompt", "Do you really want to delete the selected threshold?"},
       {"ThresholdPlanDialog.enabledFlagText", "Yes"},
       {"ThresholdPlanDialog.disabledFlagText", "No"},
       {"ThresholdPlanDialog.subtaskDeletePromptTitle", "Confirm Delete of Threshold Plan"},
       {"ThresholdPlanDialog.subtaskDeletePrompt", "Do you really want to delete the Threshold Plan?"},
       {"ThresholdPlanDialog.planThresholdTitle", "Threshold Plan Threshold - {0}" },
       {"ThresholdPlanDialog.unknownDeleteFailureErrorTitle", "Communication Error"},
       {"ThresholdPlanDialog.unknownDeleteFailureError", "There was a communication error.  The Threshold may not have been deleted."},
       {"ThresholdPlanDialog.badVersionErrorTitle", "Threshold Version Error"},
       {"ThresholdPlanDialog.badVersionError", "The threshold operation was attempted against a server that does not support updates from this version of the console."},

       /**
        * Threshold view
        */
       {"ThresholdPlanDialog.headerText", "Threshold Plan"},
       {"ThresholdPlanDialog.header", "Threshold Plan"},
       {"ThresholdPlanDialog.hContents", "Threshold Plans"},
       {"ThresholdPlanDialog.headerAccessibleDesc", "A listing of all thresholds that are currently defined in a threshold plan."},
       {"ThresholdPlanDialog.listTableAccessibleDesc", "Use this table to view a listing of all thresholds that are currently defined in a threshold plan.  Right-click on selected thresholds to view additional available function."},
       {"ThresholdPlanDialog.listTableHeader.Name", "Name"},
       {"ThresholdPlanDialog.listTableHeader.Path", "Attribute"},
       {"ThresholdPlanDialog.listTableHeader.Enabled", "Enabled"},
       {"ThresholdPlanDialog.listTableHeader.Description", "Description"},

       /**
        * Threshold view
        */
       {"ThresholdPlanDialog.AppliedToTreeListSystemFolder", "Managed Systems"},
       {"ThresholdPlanDialog.AppliedToTreeListGroupFolder", "Groups"},
       {"ThresholdPlanDialog.AppliedToTreeListTitle", "Applied To:"},
       {"ThresholdPlanDialog.AppliedToTreeListRemove", "Remove from Plan"},

       /**
        * TW menu
        */
       {"ThresholdPlanDialog.helpMenu", "Help"},
       {"ThresholdPlanDialog.fileMenu", "File"},
       {"ThresholdPlanDialog.ExportFile", "Export to File..."},
       {"ThresholdPlanDialog.Refresh", "Refresh"},
       {"ThresholdPlanDialog.Close", "Close"},
       {"ThresholdPlanDialog.viewMenu","View"},
       {"ThresholdPlanDialog.editMenu","Edit"},
       {"ThresholdPlanDialog.Edit","Edit"},
       {"ThresholdPlanDialog.Delete","Delete"},
       {"ThresholdPlanDialog.Enable","Enable"},
       {"ThresholdPlanDialog.Disable","Disable"},
       {"ThresholdPlanDialog.groupTypeText","Group"},
       {"ThresholdPlanDialog.systemTypeText","Individual"},
       {"ThresholdPlanDialog.ExportFileMenuItemAccessibleDesc","Activate Export to File... to save the threshold plan to a file."},
       {"ThresholdPlanDialog.EditAccessibleDesc","Activate Edit to display the System Threshold dialog for the selected recording with the data defines the threshold."},


       /**
        * threshold events
        */
       {"threshold.event.suffix.numeric.changed","Changed"},
       {"threshold.event.suffix.numeric.high.warning","High Warning"},
       {"threshold.event.suffix.numeric.high.error","High Error"},
       {"threshold.event.suffix.numeric.low.warning","Low Warning"},
       {"threshold.event.suffix.numeric.low.error","Low Error"},
       {"threshold.event.suffix.numeric.normal","Normal"},
       {"threshold.event.suffix.string.changed","Changed"},
       {"threshold.event.suffix.string.warning","Warning"},
       {"threshold.event.suffix.string.error","Error"},
       {"threshold.event.suffix.string.normal","Normal"},
       {"threshold.event.template.numeric.changed","Monitor ''{0}''  Changed: ''{1}'' has changed values for {3}.  New value reported is \"{4}\"."},
       {"threshold.event.template.numeric.high.warning","Monitor ''{0}''  High Warning: ''{1}'' has been above or equal to {2} for {3}.  Value reported is {4}"},
       {"threshold.event.template.numeric.high.error","Monitor ''{0}''  High Error: ''{1}'' has been above or equal to {2} for {3}.  Value reported is {4}."},
       {"threshold.event.template.numeric.low.warning","Monitor ''{0}''  Low Warning: ''{1}'' has been below or equal to {2} for {3}.  Value reported is {4}"},
       {"threshold.event.template.numeric.low.error","Monitor ''{0}''  Low Error ''{1}'' has been below or equal to {2} for {3}.  Value reported is {4}"},
       {"threshold.event.template.numeric.normal","Monitor ''{0}''  Informational: ''{1}'' has returned to normal."},
       {"threshold.event.template.string.changed","Monitor ''{0}''  Changed: ''{1}'' has had a changed value for {3}. New value reported is \"{4}\"."},
       {"threshold.event.template.string.warning","Monitor ''{0}''  Warning: ''{1}'' has been equal to \"{4}\" for {3}."},
       {"threshold.event.template.string.error","Monitor ''{0}''  Error: ''{1}'' has been equal to \"{4}\" for {3}."},
       {"threshold.event.template.string.normal","Monitor ''{0}'' Information: ''{1}'' has returned to normal with a value of \"{4}\"."},
       {"threshold.event.detail.data.title.MonitorResource","Monitor Resource"},
       {"threshold.event.detail.data.title.ThresholdName","Threshold Name"},
       {"threshold.event.detail.data.title.ThresholdValue","Threshold Value"},
       {"threshold.event.detail.data.title.ActualValue","Actual Value"},
       {"threshold.event.detail.data.title.Duration","Duration"},
       {"threshold.event.suffix.nfindep.critical","Critical"},
       {"threshold.event.suffix.nfindep.fatal","Fatal"},
       {"threshold.event.suffix.nfindep.warning","Warning"},
       {"threshold.event.suffix.nfindep.unknown","Unknown"},
       {"threshold.event.suffix.nfindep.harmless","Harmless"},

       /**
        * RC codes
        */
       {"rcText.0","SUCCESS"},
       {"rcText.1","GENERAL ERROR"},
       {"rcText.2","GOT HANDLE"},
       {"rcText.3","HANDLE NOT AVAILABLE"},
       {"rcText.4","BAD HANDLE"},
       {"rcText.5","NO SUPPORT FOR CLIENT"},
       {"rcText.6","UNKNOWN CMD"},
       {"rcText.7","UNKNOWN ERROR"},
       {"rcText.8","UNSET RETURNCODE"},
       {"rcText.9","INCORRECT COMMAND OBJECT"},
       {"rcText.10","An unexpected error occurred. Please check the error logs for details."},
       {"rcText.11","UNKNOWN COMMAND OBJECT"},
       {"rcText.12","ERROR DESERIALIZING COMMAND OBJECT"},
       {"rcText.13","TIMEOUT"},
       {"rcText.14","PERMANENT ERROR"},
       {"rcText.15","SOURCE OFFLINE"},
       {"rcText.16","INVALID HANDLE"},
       {"rcText.17","INVALID DATA"},
       {"rcText.18","THRESHOLD NOT FOUND"},
       {"rcText.19","INVALID PATH"},
       {"rcText.20","INVALID MOID"},
       {"rcText.21","INVALID VERSION"},
       {"rcText.22","BAD ALIAS ROOT"},
       {"rcText.23","BAD ALIAS MULTI"},
       {"rcText.24","UNKNOWN ALIAS"},
       {"rcText.25","BAD SYSTEM LIST"},
       {"rcText.26","WRONG ALIAS TYPE"},
       {"rcText.27","BAD TREE ALIAS"},
       {"rcText.28","ALREADY STARTED"},
       {"rcText.29","ALREADY STOPPED"},
       {"rcText.30","SECURITY FAILURE"},
       {"rcText.31","INVALID TYPE"},
       {"rcText.32","LICENSE FAILURE"},
       {"rcText.33","NO SESSION"},
       {"rcText.34","NULL THRESHOLD"},
       {"rcText.35","MISSING POLICY SPACE"},
       {"rcText.36","MISSING NUMERIC STRING THRESHOLD DATA STRUCTURE"},
       {"rcText.37","MISSING THRESHOLD NAME"},
       {"rcText.38","THRESHOLD ALREADY DEFINED"},
       {"rcText.39","GROUP OPERATIONS DISABLED BY LICENSE KEY"},
       {"rcText.40","An unexpected error occurred while reading a file."},
       {"rcText.41","UNSUPPORTED FILE VERSION"},
       {"rcText.42","WRONG FILE TYPE"},
       {"rcText.43","INVALID TASK NAME"},
       {"rcText.44","TASK NAME NOT UNIQUE"},
       {"rcText.46", "An unexpected error occurred while writing a file."},
       {"rcText.100","NO UPDATES"},
       {"rcText.200","MONITOR SUBSYSTEM FAILED TO LOAD.  SUBSYSTEM CLASS NAME ="},
       {"rcText.400","SYSTEM ERROR BAD AGENT RESPONSE"},
       {"rcText.401","SYSTEM ERROR ALIAS NOT RESTORED DUE TO ROOT PROGRAMATIC NAME CONFLICT.  ALIAS INFORMATION ="},
       {"rcText.402","SYSTEM ERROR ALIAS NOT RESTORED DUE TO EXCEPTION DURING RESTORE.  EXCEPTION INFORMATION ="},
       {"rcText.403","EXCEPTION PROCESSING COMMAND"},
       {"rcText.500","SYSTEM EXIT OBJECT HANDLE"},
       {"rcText.501","SYSTEM EXIT INVALID NODE MERGE"},
       {"rcText.502","SYSTEM EXIT SERVER INIT ERROR"},
       {"rcText.503","SYSTEM EXIT PERSISTENT DATASTORE ERROR"},
       {"rcText.505","SYSTEM EXIT SERVER RUN ERROR"},

       /**
        * Message boxes and server stop reasons
        */
       {"messagebox.sessionTerminatedMsg", "The Monitor data server has terminated the current console session due to a timeout. This Resource Monitors window will now close."},
       {"messagebox.sessionTerminatedTitle", "Resource Monitors Session Timeout"},
       {"messagebox.abnormalExitTitle", "Resource Monitors Closing"},
       {"messagebox.serverStoppedMsg", "The server has stopped responding. Reason: {0}"},
       {"messagebox.serverStoppedUpdatesMsg", "The server has stopped responding."},
       {"messagebox.serverStopped2Msg", "The server has stopped responding. Reason: {0} The console will now close."},
       {"StoppedMsgReason.BadServiceNodeImplException", "Bad Service Node Implementation Exception"},
       {"StoppedMsgReason.getUpdatesResponseNoData", "No data returned on get updates request"},
       {"StoppedMsgReason.getUpdatesResponse", "No data returned on get updates request, return code: {0}"},
       {"StoppedMsgReason.InterruptedException", "Interrupted Exception"},
       {"StoppedMsgReason.ServiceNodeException", "Service Node Exception"},
       {"StoppedMsgReason.ServiceNodeClosedException", "Service Node Closed Exception"},
       {"StoppedMsgReason.unexpectedRC", "Unexpected return code: {0}"},
       {"StoppedMsgReason.updateTimeout", "Update request timed out"},

      /**
       * Default threshold name and image descriptions
       */
      {"default.threshold.name", "Default Threshold" },
      {"image.desc.com.tivoli.twg.monitor.images.resmtr16.gif", "Resource Monitors Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.resmtr32.gif", "Resource Monitors Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.resmtr24.gif", "Resource Monitors Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.thermRed.gif", "Red Threshold Thermometer Legend Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.thermYel.gif", "Yellow Threshold Thermometer Legend Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.thermGre.gif", "Green Threshold Thermometer Legend Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.thermom.gif", "Threshold Severity Thermometer Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.thrshe16.gif", "Monitor Threshold Exceeded Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.thrshs16.gif", "Monitor Threshold Set Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.thrshs32.gif", "Monitor Threshold Set Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.extl2tpt.gif", "Monitor Export Threshold Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.extl2tptR.gif", "Monitor Export Threshold Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.recnpr16.gif", "Monitor Recording-In-Progress Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.recnpr24.gif", "Monitor Recording-In-Progress Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.recnpr32.gif", "Monitor Recording-In-Progress Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.tptask16.gif", "Monitor Threshold Plan Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.tptask32.gif", "Monitor Threshold Plan Icon"},
      {"image.desc.com.tivoli.twg.monitor.images.thermomd.gif", "Disabled Threshold Severity Thermometer Icon"},


    };


    /**
     * ResourceBundle calls this method when it needs the table, typically on the first key lookup,
     * and then uses its own map. Later requests therefore do not go back through this method for
     * each key. Adding a string only needs a new pair in contents with a key unique across the
     * whole table. A locale variant must use the same key spelling to override an entry.
     */
    public Object[][] getContents()
    {
        // The static array itself is returned, not a copy, so every instance of this bundle shares
        // the same table. Changing an element of the returned array would therefore change the
        // pairs that any later map-building call sees.
        return contents;
    }
}
