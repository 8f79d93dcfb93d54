package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/**
 * English ("en") strings for the TWGMonitorResources bundle family. ResourceBundle.getBundle
 * selects this class by its name suffix for an English locale, so renaming the class or moving it
 * out of this package stops the lookup from finding it. Keys missing here are looked up in the
 * parent bundle, if one exists.
 */
public class TWGMonitorResources_en extends ListResourceBundle {

  /**
   * ListResourceBundle calls this once, when a key is first looked up, and copies the pairs into
   * its own lookup table. Edits to the array after that first lookup are not seen by getString or
   * getObject.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy. Every instance of this bundle therefore
    // reads the same pairs.
    return (contents);
  }

  /**
   * Each inner array is one {key, value} pair, and both entries must be non-null.
   * ListResourceBundle throws NullPointerException on a null key or value when it loads the table.
   * Keys are case-sensitive and must match the callers' strings exactly. If a key appears twice,
   * the later pair overwrites the earlier one in the lookup table. Values that hold {n}
   * placeholders are MessageFormat patterns. In those patterns a doubled single quote ('') prints
   * one quote, and a lone quote would start quoted text that hides the placeholders after it. For
   * example, "Monitor ''{0}''" with argument "CPU" prints Monitor 'CPU'. Some values use only {1}
   * or skip {2}, so the caller's argument positions must stay as they are even when a translation
   * drops a word. Entries such as "taskInfo.invalidChildTaskNameCharacters" and the "Enable"
   * values of "0" are data, not display text. Their exact characters matter to whatever reads
   * them.
   */
  private static final Object[][] contents = {{
    // LOCALIZE THIS
    "statusField.lastUpdate", "Last updated: {0}"
  }, {
    // LOCALIZE THIS
    "popup.recordGroup", "Group Record..."
  }, {
    // LOCALIZE THIS
    "AliasDialog.errorStringText", "Error"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.unknownDeleteFailureErrorTitle", "Communication Error"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.listTableHeader.Target", "Target"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.clientQueueLevelWarningTitle", "No Queue Support Warning"
  }, {
    // LOCALIZE THIS
    "popup.addToMainConsoleAccessibleDesc", "Activate Add to Ticker Tape on {0} Management Console to send the selected monitor data to the {0} Management Console ticker tape."
  }, {
    // LOCALIZE THIS
    "mainConsole.monitorCellToolTipTextTimeStamp", "{0} {1}"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.normalStringTextAccessibleDesc", "Select Normal for a low severity."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.listTableHeader.importPlanName", "Plan Name"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringPromptText", "String to check for"
  }, {
    // LOCALIZE THIS
    "AliasDialog.NewAliasDialogText", "Create New Alias"
  }, {
    // LOCALIZE THIS
    "threshold.event.detail.data.title.ThresholdValue", "Threshold Value"
  }, {
    // LOCALIZE THIS
    "AliasDialog.BadAttributeType", "Creating an alias for the selected attribute is not supported."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringThresholdPanelAccessibleDesc", "Use this panel to define a string threshold for a selected system or group."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.subtaskNamePromptTitle", "Export Task..."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unknownDisableFailureErrorTitle", "Disable Threshold Error"
  }, {
    // LOCALIZE THIS
    "statusGroup.hover", "Resource monitor items with active thresholds"
  }, {
    // LOCALIZE THIS
    "TargetedThresholdTitle", "All Available Thresholds for {1}"
  }, {
    // LOCALIZE THIS
    "RecordDialog.settingsBoxLabel", "Settings"
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskSetDataFailedTitle", "Monitor Subtask Save Warning"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.editStringTitleText", "Edit string threshold setting"
  }, {
    // LOCALIZE THIS
    "mainConsole.fileMenu", "File"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.fileCreationDate", "File Creation Date:"
  }, {
    // LOCALIZE THIS
    "mainConsole.oWebCast", "Publish to Web Site..."
  }, {
    // LOCALIZE THIS
    "exitDialogTxt", "Are you sure you want to Close?"
  }, {
    // LOCALIZE THIS
    "mainConsole.thresholdDeletedSystem", "The system that is the target of the threshold operation has been deleted."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.addStringErrorTitle", "Add String Error"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.notFoundErrorTitle", "Update Threshold Error"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.hContents", "Import Plan from File"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.normalStringText", "Normal"
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.string.normal", "Normal"
  }, {
    // LOCALIZE THIS
    "RecordDialog.unknownGetFailureErrorTitle", "Communication Error"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.listAddButtonText", "Add"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.levelPromptText", "Event type to generate on match"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.clientGrpQueueLevelWarning", "There are target systems in the group that do not support queued threshold events.  The threshold will generate events from those systems, but queued thresholds will not be available."
  }, {
    // LOCALIZE THIS
    "mainConsole.findInTreeTitle", "Find In Available Resources"
  }, {
    // LOCALIZE THIS
    "TWGMonitorResultsPanelTableAccessibleDesc", "Displays a table identifying the system names to which the Resource Monitors task was applied."
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.header", "All Available Recordings"
  }, {
    // LOCALIZE THIS
    "RecordDialog.GraphTableAccessibleDesc", "Displays a graphical representation of the time-stamped recordings of the selected attribute."
  }, {
    // LOCALIZE THIS
    "TWGMonitorConsoleTitle", "Resource Monitors"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.unknownDeleteFailureError", "There was a communication error.  The Threshold may not have been deleted."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.warnLowText", "Low Warning"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.viewMenu", "View"
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskBadNameTitle", "Monitor Subtask Save Warning"
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskNamePrompt", "Enter a name for this set of selected resources."
  }, {
    // LOCALIZE THIS
    "RecordDialog.dayText", "day(s)"
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.nfindep.unknown", "Unknown"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.Close", "Close"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.fileNameLabel", "Import Filename:"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.relationshipTaskEqual", "Task Information is Equal: {0} {1}"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.listTableHeader.Enabled", "Enabled"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.WarningAccessibleDesc", "Warning indicates a medium level of severity."
  }, {
    // LOCALIZE THIS
    "RecordDialog.ActionsMenu", "Actions"
  }, {
    // LOCALIZE THIS
    "popup.recordIndividualAccessibleDesc", "Activate Individual Record... to record data for the selected item."
  }, {
    // LOCALIZE THIS
    "messagebox.sessionTerminatedMsg", "The Monitor data server has terminated the current "
      + "console session due to a timeout. This Resource Monitors window will now close."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.createTaskAccessibleDesc", "Activate Create New Task to create a threshold plan in the tasks pane."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.UnknownRCTitle", "Unknown Return Code"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.belowOrEqualTextAccessibleDesc", "Use this panel to configure low boundaries for warning or error information."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.badFileTitle", "File Processing Error"
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.headerAccessibleDesc", "A listing of all recordings that are currently defined for any of the known systems or groups."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.Warning", "Warning"
  }, {
    // LOCALIZE THIS
    "RecordDialog.active_msg", "active..."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.changeBasedCheckBoxAccessibleDesc", "Select this box to activate the generation of events when the value of the tracked attribute changes."
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.thrshs32.gif", "Monitor Threshold Set Icon"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.ExportTask", "Export to Task..."
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskExistsTitle", "Monitor Subtask Save Warning"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.MissingExportItemError", "The thershold information for the export was not complete. Refresh the list of thresholds and try again."
  }, {
    // LOCALIZE THIS
    "TWGAvlblMonitorsTitleAccessibleDesc", "The available types of monitors."
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.thermYel.gif", "Yellow Threshold Thermometer Legend Icon"
  }, {
    // LOCALIZE THIS
    "DataSourcePermanentErrorWithRC", "no data available, server RC = {0}"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.SeverityText", "Threshold Event Severity:"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.DeleteAccessibleDesc", "Activate Delete to "
  }, {
    // LOCALIZE THIS
    "RecordDialog.GraphAccessibleDesc", "Activate Graph to display a graphical representation of the time-stamped"
      + " recordings of the selected attribute. "
  }, {
    // LOCALIZE THIS
    "rcText.403", "EXCEPTION PROCESSING COMMAND"
  }, {
    // LOCALIZE THIS
    "rcText.402", "SYSTEM ERROR ALIAS NOT RESTORED DUE TO EXCEPTION DURING RESTORE."
      + "  EXCEPTION INFORMATION ="
  }, {
    // LOCALIZE THIS
    "alertStatus.hover", "This managed object has one or more thresholds in the warning or critical state."
  }, {
    // LOCALIZE THIS
    "rcText.401", "SYSTEM ERROR ALIAS NOT RESTORED DUE TO ROOT PROGRAMATIC NAME CONFLICT."
      + "  ALIAS INFORMATION ="
  }, {
    // LOCALIZE THIS
    "rcText.400", "SYSTEM ERROR BAD AGENT RESPONSE"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.Disable", "Disable"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.Enable", "Enable"
  }, {
    // LOCALIZE THIS
    "noSystemName", "[no system name]"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unkownDeleteFailureErrorTitle", "Delete Threshold Error"
  }, {
    // LOCALIZE THIS
    "mainConsole.oUserPrefsAccessibleDesc", "Activate User Preferences... to display the user preferences dialog."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.noValuesErrorTitle", "No Values Error"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.AppliedToTreeListRemove", "Remove from Plan"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.editMenu", "Edit"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.MissingExportItemErrorTitle", "Export Threshold Error"
  }, {
    // LOCALIZE THIS
    "ManagedObjectDeleted", "Deleted"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.headerAccessibleDesc", "A listing of all thresholds that are currently defined in a threshold plan."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.helpMenu", "Help"
  }, {
    // LOCALIZE THIS
    "RecordDialog.GraphTitle", "Recorded Data"
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.string.changed", "Changed"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.headerAccessibleDesc", "Use this dialog to define a numeric threshold for this system or group."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.listTableHeader.Description", "Description"
  }, {
    // LOCALIZE THIS
    "mainConsole.findSysInTableTitle", "Find System In Selected Resources"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.resmtr32.gif", "Resource Monitors Icon"
  }, {
    // LOCALIZE THIS
    "extension.name", "Resource Monitor Support"
  }, {
    // LOCALIZE THIS
    "mainConsole.aboutDialogTxt", "Resource Monitor Console \n Copywrite 1998-2005 by Examplesoft Corp. \n Developed by: Alex Sample, Jordan Sample, Casey Sample and Morgan Sample"
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.hContents", "All Available Recordings"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.recnpr24.gif", "Monitor Recording-In-Progress Icon"
  }, {
    // LOCALIZE THIS
    "DataInvalid", "data not valid"
  }, {
    // LOCALIZE THIS
    "RecordDialog.unknownGetFailureError", "There was a communication error.  There was no response returned from the server for a check of "
      + "existing recordings."
  }, {
    // LOCALIZE THIS
    "RecordDialog.StopRecordingAccessibleDesc", "Activate Stop Recording to stop the selected recording from gathering more data entries."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.ExportProp", "Export to Property File..."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.resendCBAccessibleDesc", "Select the time unit for the time that must transpire after an initial event is triggered before a subsequent event is triggered."
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.listTableHeader.StopTime", "Stop Time"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.DetailHeader", "Import Threshold Plan Details"
  }, {
    // LOCALIZE THIS
    "RecordDialog.recordTableAccessibleDesc", "Displays recorded statistics generated by the attribute that is being monitored. Right-click on an item to view actions. "
  }, {
    // LOCALIZE THIS
    "ThreshDialog.listAddButtonTextAccessibleDesc", "Activate Add to add a string value and severity level to this threshold."
  }, {
    // LOCALIZE THIS
    "popup.thresholdGroupAccessibleDesc", "Activate Group Threshold... to display the System Threshold dialog, which enables you to "
      + "define a threshold that applies to all systems in the selected group."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.nameTextAccessibleDesc", "The name that will identify this threshold."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.errorHighFieldAccessibleDesc", "Enter a value that will trigger the generation of a critical event if the resource value is equal to or greater than the value specified in this field."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.clientChangeLevelWarning", "The target system does not support change based thresholds.  The threshold will be ignored on this client until the client is upgraded."
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskSetDataFailed", "The server was not able to save the data associated with the Resource Monitor subtask."
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.numeric.changed", "Changed"
  }, {
    // LOCALIZE THIS
    "DataSourceOffline", "Offline"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.importActionResults.updateFailed", "threshold plan update failed, reason: {0}"
  }, {
    // LOCALIZE THIS
    "popup.addToMainConsole", "Add to Ticker Tape on {0} Management Console"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.SeverityTextAccessibleDesc", "A visual guide to the severity of threshold events."
  }, {
    // LOCALIZE THIS
    "MonitorPref.AttributeLevelCheckBoxPmt.AccessibleDesc", "The current level of attribute path to be shown."
  }, {
    // LOCALIZE THIS
    "RecordDialog.HelpIndex", "Index"
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.listTableHeader.Name", "System Name"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.enumThresholdPanelAccessibleDesc", "Use this panel to configure a threshold for a selected system or group."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.sourceServerNameAccessibleDesc", "The system name of the server from which this plan was first exported."
  }, {
    // LOCALIZE THIS
    "AllThresholdTitle", "All Available Thresholds"
  }, {
    // LOCALIZE THIS
    "MonitorPref.TabLabel", "Monitor Preferences"
  }, {
    // LOCALIZE THIS
    "RecordDialog.minuteText", "minute(s)"
  }, {
    // LOCALIZE THIS
    "mainConsole.gettingUpdates", "Requesting table refresh"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.aboveOrEqualText", "Above Or Equal"
  }, {
    // LOCALIZE THIS
    "mainConsole.fSaveAs", "Save As..."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.deleteBtnTextAccessibleDesc", "Activate Delete to remove this threshold and discard the information."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.ExportFileMenuItemAccessibleDesc", "Activate Export to File... to save the threshold plan to a file."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.Refresh", "Refresh"
  }, {
    // LOCALIZE THIS
    "RecordDialog.GraphDataError", "There was no data returned for the Graph.  \n\nThis may be caused by requesting a graph before data is "
      + "available, a server communication error or a request to graph a recording that has already been deleted."
  }, {
    // LOCALIZE THIS
    "RecordDialog.DescriptionText", "Description"
  }, {
    // LOCALIZE THIS
    "TWGMonitorConsoleTargetedTitle", "Monitor Resources on {1}"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.viewMenu", "View"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.cancelBtnTextAccessibleDesc", "Activate Cancel to close this window without saving the information."
  }, {
    // LOCALIZE THIS
    "RecordDialog.pending_msg", "pending..."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.importActionResults.skipped", "Skipped"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.warnHighText", "High Warning"
  }, {
    // LOCALIZE THIS
    "mainConsole.monitorCellToolTipTextWhen", "{0} at {1}"
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.listTableHeader.StartTime", "Start Time"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.addStringTitleText", "Add string threshold setting"
  }, {
    // LOCALIZE THIS
    "threshold.event.template.string.warning", "Monitor ''{0}''  Warning: ''{1}'' has been equal to \"{4}\" for {3}."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.AppliedToTreeListSystemFolder", "Managed Systems"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.durationFieldAccessibleDesc", "Enter or select the length of time these criteria must be met before an event is triggered."
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.listTableHeader.Path", "Attribute Path"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.warnStringText", "Warning"
  }, {
    // LOCALIZE THIS
    "RecordDialog.GraphHeaderLabelAccessibleDesc", "A graph of the recorded data for the specified monitor."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.listTableHeader.Name", "Name"
  }, {
    // LOCALIZE THIS
    "popup.recordSystem", "Record..."
  }, {
    // LOCALIZE THIS
    "RecordDialog.headerAccessibleDesc", "Recorded statistics generated by the attribute that is being monitored."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.durationTextAccessibleDesc", "The length of time these criteria must be met before an event is triggered."
  }, {
    // LOCALIZE THIS
    "RecordDialog.Time", "Time"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.queueTextAccessibleDesc", "Enter or select the number of events for this threshold to be held for the server when the server is unavailable."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.errorLowTextAccessibleDesc", "A value that will trigger the generation of a warning event if the resource value is equal to or below the value specified in this field."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unknownEnableFailureError", "There was a communication error.  The Threshold may not have been enabled."
  }, {
    // LOCALIZE THIS
    "StoppedMsgReason.BadServiceNodeImplException", "Bad Service Node Implementation Exception"
  }, {
    // LOCALIZE THIS
    "RecordDialog.editMenu", "Edit"
  }, {
    // LOCALIZE THIS
    "popup.removeRow", "Remove Row"
  }, {
    // LOCALIZE THIS
    "GroupThresholdTitle", "Group Threshold"
  }, {
    // LOCALIZE THIS
    "StoppedMsgReason.getUpdatesResponseNoData", "No data returned on get updates request"
  }, {
    // LOCALIZE THIS
    "RecordDialog.helpMenu", "Help"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.levelPromptCBAccessibleDesc", "Select the severity level for the string threshold event that will be generated."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.relationshipTaskOlder", "Task Information is Older: {0} {1}"
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.headerText", "All Available Recordings"
  }, {
    // LOCALIZE THIS
    "TWGAvlblMonitorsTitle", "Available Resources"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.descriptiveText", "Description:"
  }, {
    // LOCALIZE THIS
    "popup.thresholdGroup", "Group Threshold..."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.helpBtnText", "Help"
  }, {
    // LOCALIZE THIS
    "taskInfo.invalidChildTaskNameCharacters", ",.;:"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.hourText", "hour(s)"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.header", "All Available Thresholds"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unkownSetFailureErrorTitle", "Set/Update Threshold "
      + "Error"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.editMenu", "Edit"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.Delete", "Delete"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.listTableHeader.Path", "Attribute"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.AppliedToTreeListGroupFolder", "Groups"
  }, {
    // LOCALIZE THIS
    "popup.GroupAliasDialogAccessibleDesc", "Activate Group Alias... to create an alias name for the selected group."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.helpMenu", "Help"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.Severe", "Critical"
  }, {
    // LOCALIZE THIS
    "RecordDialog.NewRecordDialogTitle", "New Record"
  }, {
    // LOCALIZE THIS
    "RecordDialog.listTableHeader.RecordDuration", "Duration"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.importActionResults.taskNameBad", "invalid characters in task name ,"
      + " task not created"
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.listTableHeader.Description", "Description"
  }, {
    // LOCALIZE THIS
    "CollectingData", "Collecting Initial Data"
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskCreateFailedTitle", "Monitor Subtask Save Warning"
  }, {
    // LOCALIZE THIS
    "mainConsole.DeleteThresholdPromptTitle", "Confirm Delete of Threshold"
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.nfindep.harmless", "Harmless"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.dayTextAccessibleDesc", "Select day(s) if time is to be measured in days."
  }, {
    // LOCALIZE THIS
    "popup.importSubtask", "Import Plan From File..."
  }, {
    // LOCALIZE THIS
    "AliasDialog.DescriptionRequired", "You must enter a path for each field."
  }, {
    // LOCALIZE THIS
    "RecordDialog.GraphDataErrorTitle", "No Graph Data Error"
  }, {
    // LOCALIZE THIS
    "TaskAssocView.menu", "Resource Monitors"
  }, {
    // LOCALIZE THIS
    "threshold.event.template.numeric.low.warning", "Monitor ''{0}''  Low Warning:"
      + " ''{1}'' has been below or equal to {2} for {3}.  Value reported is {4}"
  }, {
    // LOCALIZE THIS
    "mainConsole.DeleteRecordingPromptTitle", "Confirm Delete of Recording"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.enabledFlagText", "Yes"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.extl2tpt.gif", "Monitor Export Threshold Icon"
  }, {
    // LOCALIZE THIS
    "popup.recordIndividual", "Individual Record..."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.listTableHeader.Type", "Type"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.Harmless", "Harmless"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.noNameErrorTitle", "No Name Error"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.settingsBoxLabel", "Settings"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.listTableAccessibleDesc", "Use this table to view a listing of all thresholds that are currently defined in a threshold plan.  Right-click on selected thresholds to view additional available function."
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskDeletePromptTitle", "Confirm Delete of Subtask"
  }, {
    // LOCALIZE THIS
    "messagebox.abnormalExitTitle", "Resource Monitors Closing"
  }, {
    // LOCALIZE THIS
    "mainConsole.vSysFindMenuItemAccessibleDesc", "Activate Find System in Selected Resources... to to display a dialog used to specify the name of the system that you want to locate in the Selected Resources pane."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.DeleteThresholdPromptTitle", "Confirm Delete of Threshold"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.updateTask", "Update Existing Task"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.noValuesError", "There were no values set for the threshold.  A valid threshold requires a value to compare data points with."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.errorLowText", "Low Error"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.EnableMenuItemAccessibleDesc", "Activate Enable to enable the selected threshold."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.disabledFlagText", "No"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringPromptTextAccessibleDesc", "A text string value that will generate an event."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.minuteTextAccessibleDesc", "Select minute(s) if time is to be measured in minutes."
  }, {
    // LOCALIZE THIS
    "RecordDialog.viewMenu", "View"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.groupTypeText", "Group"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.thrshs16.gif", "Monitor Threshold Set Icon"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.panelAccessibleDesc", "Use this dialog to provide String Threshold information."
  }, {
    // LOCALIZE THIS
    "MonitorPref.FolderEmptyCheckBox.AccessibleDesc", "Check this box to display a warning dialog for empty attribute folders."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.enabledCheckBox", "Enabled to generate events"
  }, {
    // LOCALIZE THIS
    "StoppedMsgReason.getUpdatesResponse", "No data returned on get updates request, return code: {0}"
  }, {
    // LOCALIZE THIS
    "RecordDialog.hourText", "hour(s)"
  }, {
    // LOCALIZE THIS
    "RecordDialog.RefreshTable", "Refresh"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.DeleteThresholdPrompt", "Do you really want to delete the selected threshold?"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.nameFieldAccessibleDesc", "Enter the name that will identify this threshold."
  }, {
    // LOCALIZE THIS
    "rcText.200", "MONITOR SUBSYSTEM FAILED TO LOAD.  SUBSYSTEM CLASS NAME ="
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.fileNameLabelAccessibleDesc", "The full path name of the file storing this plan."
  }, {
    // LOCALIZE THIS
    "popup.editSubtask", "Edit..."
  }, {
    // LOCALIZE THIS
    "mainConsole.thresholdBadType", "Setting thresholds is not supported for the selected attribute"
  }, {
    // LOCALIZE THIS
    "userPrefsDialog.levelText", "Levels of attribute path to show (starting from lowest level):"
  }, {
    // LOCALIZE THIS
    "mainConsole.fSave", "Save"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.noNameError", "There was no name entered for the threshold.  All thresholds must be named."
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.thermom.gif", "Threshold Severity Thermometer Icon"
  }, {
    // LOCALIZE THIS
    "mainConsole.DeleteThresholdPrompt", "Do you really want to delete the selected threshold?"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.listTableHeaderString", "String"
  }, {
    // LOCALIZE THIS
    "popup.GroupThresholdDialog", "Group Threshold..."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.EditMenuItemAccessibleDesc", "Activate Edit to display the System Threshold dialog for the selected recording."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.viewMenu", "View"
  }, {
    // LOCALIZE THIS
    "messagebox.serverStoppedMsg", "The server has stopped responding. Reason: {0}"
  }, {

    // LOCALIZE THIS
    "RecordDialog.NewRecordingAccessibleDesc", "Activate New to create a new recording."
  }, {
    // LOCALIZE THIS
    "mainConsole.vSysFind", "Find System in Selected Resources..."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.clientGrpQueueLevelWarningTitle", "No Queue Support Group Warning"
  }, {
    // LOCALIZE THIS
    "RecordDialog.secondText", "second(s)"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.Disable", "Disable"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringDeleteOkTitle", "Delete String Threshold Record"
  }, {
    // LOCALIZE THIS
    "RecordDialog.New", "New"
  }, {
    // LOCALIZE THIS
    "popup.deleteSubtask", "Delete"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.importActionResults.taskNameNotUnique", "task name already exists, task not created"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.resmtr16.gif", "Resource Monitors Icon"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unknownGetFailureError", "There was a communication error.  There was no response returned from the server for a check of"
      + " existing thresholds."
  }, {
    // LOCALIZE THIS
    "threshold.event.template.numeric.normal", "Monitor ''{0}''  Informational: ''{1}'' has returned to normal."
  }, {
    // LOCALIZE THIS
    "mainConsole.thresholdDeletedSystemTitle", "Monitor Threshold Warning"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.errorStringTextAccessibleDesc", "Select Error for a high severity."
  }, {
    // LOCALIZE THIS
    "userPrefsDialog.expandWarningText", "If checked, display warning dialog for empty attribute folders:"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.Enable", "Enable"
  }, {
    // LOCALIZE THIS
    "TargetedRecordingsTitle", "All Available Recordings for {1}"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.Close", "Close"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.dayText", "day(s)"
  }, {
    // LOCALIZE THIS
    "mainConsole.monitorCellToolTipTextWhere", "{0} on {1}"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.alreadyHaveOneErrorTitle", "Set Threshold Error"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.listTableAccessibleDesc", "Use this table to view the properties of an exported threshold plan."
  }, {
    // LOCALIZE THIS
    "messagebox.serverStoppedUpdatesMsg", "The server has stopped responding."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.enabledCheckBoxAccessibleDesc", "Select this box to activate the threshold when you save the information. "
  }, {
    // LOCALIZE THIS
    "MonitorPref.FolderEmptyGroup", "Folder Empty Warning"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.HarmlessAccessibleDesc", "Harmless indicates the lowest level of severity"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.cancelBtnText", "Cancel"
  }, {
    // LOCALIZE THIS
    "mainConsole.viewMenu", "View"
  }, {
    // LOCALIZE THIS
    "RecordDialog.DescriptionRequired", "You must enter a description."
  }, {
    // LOCALIZE THIS
    "InstrumentationFailure", "instrumentation failure"
  }, {
    // LOCALIZE THIS
    "popup.GroupThresholdDialogAccessibleDesc", "Activate Group Threshold... to create a threshold for the selected group."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unknownGetFailureErrorTitle", "Communication Error"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.secondTextAccessibleDesc", "Select second(s) if time is to be measured in seconds."
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskBadName", "The monitor subtask name can only contain alphanumerics and spaces.  Try again with a valid name."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.badFileType", "The file selected does not include the signature bytes that identify it as an exported Threshold Plan."
      + "  The file can not be imported."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.minuteText", "minute(s)"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.headerText", "Threshold Plan"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringText", "Threshold strings"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.queueText", "Maximum queued events"
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskExists", "There already is a monitor subtask with the same name.  \n\n"
      + "Save the subtask with name that does not already exist."
  }, {
    // LOCALIZE THIS
    "RecordDialog.errorStringText", "Error"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.importActionResults.replaced", "task information replaced"
  }, {
    // LOCALIZE THIS
    "RecordDialog.DataNotAvailable", "Data is not yet available."
  }, {
    // LOCALIZE THIS
    "SystemsTableRowTitle", "Selected Resources"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.subtaskDeletePromptTitle", "Confirm Delete of Threshold Plan"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.durationCBAccessibleName", "Minumum Duration time unit."
  }, {
    // LOCALIZE THIS
    "rcText.505", "SYSTEM EXIT SERVER RUN ERROR"
  }, {
    // LOCALIZE THIS
    "rcText.503", "SYSTEM EXIT PERSISTENT DATASTORE ERROR"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.okBtnText", "OK"
  }, {
    // LOCALIZE THIS
    "rcText.502", "SYSTEM EXIT SERVER INIT ERROR"
  }, {
    // LOCALIZE THIS
    "rcText.501", "SYSTEM EXIT INVALID NODE MERGE"
  }, {
    // LOCALIZE THIS
    "rcText.500", "SYSTEM EXIT OBJECT HANDLE"
  }, {
    // LOCALIZE THIS
    "StoppedMsgReason.InterruptedException", "Interrupted Exception"
  }, {
    // LOCALIZE THIS
    "threshold.event.detail.data.title.ActualValue", "Actual Value"
  }, {
    // LOCALIZE THIS
    "mainConsole.vAllThresholdsAccessibleDesc", "Activate View All Thresholds... to display the All Available Thresholds dialog that lists all thresholds that have been defined."
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.string.warning", "Warning"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.secondText", "second(s)"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.fileCreationDateValueAccessibleDesc", "Displays the date and time at which this plan was first exported."
  }, {
    // LOCALIZE THIS
    "mainConsole.helpMenu", "Help"
  }, {
    // LOCALIZE THIS
    "RecordDialog.header", "Recording"
  }, {
    // LOCALIZE THIS
    "RecordDialog.getDataPoints", "Retrieving Data Points..."
  }, {
    // LOCALIZE THIS
    "RecordDialog.listTableHeader.Name", "Description"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.listTableHeader.Enabled", "Enabled"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.listEditButtonText", "Edit"
  }, {
    // LOCALIZE THIS
    "AliasDialog.NewAliasDialogTitle", "New Alias"
  }, {
    // LOCALIZE THIS
    "GroupRecording.Enable", "0"
  }, {
    // LOCALIZE THIS
    "mainConsole.thresholdDeletedGroup", "The Group that is the target of the threshold operation has been deleted."
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.numeric.high.warning", "High Warning"
  }, {
    // LOCALIZE THIS
    "mainConsole.DeleteRecordingPrompt", "Do you really want to delete the selected recording?"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.fileMenu", "File"
  }, {
    // LOCALIZE THIS
    "threshold.event.template.numeric.low.error", "Monitor ''{0}''  Low Error ''{1}'' has been below or equal to {2} for {3}.  Value reported is {4}"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unknownEnableFailureErrorTitle", "Enable Threshold Error"
  }, {
    // LOCALIZE THIS
    "MonitorPref.FolderEmptyCheckBox", "If checked, display warning dialog for empty attribute folders."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.resendFieldAccessibleDesc", "Enter or select the length of time that must transpire after an initial event is triggered before a subsequent event is triggered."
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.recnpr32.gif", "Monitor Recording-In-Progress Icon"
  }, {
    // LOCALIZE THIS
    "RecordDialog.listTableHeader.RecordStopTime", "Stop Time"
  }, {
    // LOCALIZE THIS
    "mainConsole.aboutDialogTitle", "About Monitors"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unknowDeleteFailureError", "There was a communication error. The Threshold may not have been deleted."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.editStringErrorMsg", "The string already exists.  The edit "
      + "was not completed."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.changeBasedCheckBox", "Generate events on value change"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.clientChangeLevelWarningTitle", "No Change Support Warning"
  }, {
    // LOCALIZE THIS
    "AliasDialog.Path0Text", "Path Member 1"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.badFileTypeTitle", "File Type Unknown"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.header", "Thresholds"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.open", "Open"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.UnknownRC", "An unknown Return code was returned by the server for the import operation."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unknownDisableFailureError", "There was a communication error.  The Threshold may not have been disabled."
  }, {
    // LOCALIZE THIS
    "RecordDialog.Contents", "Resource Monitor Recording"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.thrshe16.gif", "Monitor Threshold Exceeded Icon"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.clientGrpChangeLevelWarning", "There are target systems in the group that do not support change based thresholds.  The threshold will be ignored on those clients until they are upgraded."
  }, {
    // LOCALIZE THIS
    "RecordDialog.Graph", "Graph"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.Delete", "Delete"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringThresholdTableAccessibleDesc", "This table contains text strings used to generate an event.  Select a string to edit its attributes or to remove it."
  }, {

    // LOCALIZE THIS
    "ThresholdPlanDialog.hContents", "Threshold Plans"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.propertyFileNamePromptTitle", "Export threshold to property file"
  }, {
    // LOCALIZE THIS
    "RecordDialog.GeneralError", "A general error has occurred.  The action you attempted has failed."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.ThermometerAccessibleDesc", "This thermometer visually depicts threshold severity levels."
  }, {
    // LOCALIZE THIS
    "popup.recordSystemAccessibleDesc", "Activate Record... to display the Resource Monitor recording window."
  }, {
    // LOCALIZE THIS
    "mainConsole.vRefresh", "Refresh"
  }, {
    // LOCALIZE THIS
    "mainConsole.noChildrenStatus", "No contents (attributes or folders) were found for: {0}"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.headerText", "All Available Thresholds"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.descriptiveTextAccessibleDesc", "A description for this threshold."
  }, {
    // LOCALIZE THIS
    "StoppedMsgReason.unexpectedRC", "Unexpected return code: {0}"
  }, {

    // LOCALIZE THIS
    "ThreshDialog.listTableHeaderLevel", "Level"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.badVersionErrorTitle", "Threshold Version Error"
  }, {
    // LOCALIZE THIS
    "rcText.9", "INCORRECT COMMAND OBJECT"
  }, {
    // LOCALIZE THIS
    "rcText.8", "UNSET RETURNCODE"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.badVersionErrorTitle", "Threshold Version Error"
  }, {
    // LOCALIZE THIS
    "rcText.7", "UNKNOWN ERROR"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringPromptFieldAccessibleDesc", "Enter a text string value that will generate an event."
  }, {
    // LOCALIZE THIS
    "rcText.6", "UNKNOWN CMD"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.warnHighTextAccessibleDesc", "A value that will trigger the generation of a warning event if the resource value is equal to "
      + "or greater than the value specified in this field."
  }, {
    // LOCALIZE THIS
    "rcText.5", "NO SUPPORT FOR CLIENT"
  }, {
    // LOCALIZE THIS
    "rcText.4", "BAD HANDLE"
  }, {
    // LOCALIZE THIS
    "rcText.3", "HANDLE NOT AVAILABLE"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.badOrderError", "The values that are provided must be ordered with more positive values above less positive values."
  }, {
    // LOCALIZE THIS
    "rcText.2", "GOT HANDLE"
  }, {
    // LOCALIZE THIS
    "rcText.1", "GENERAL ERROR"
  }, {
    // LOCALIZE THIS
    "rcText.0", "SUCCESS"
  }, {
    // LOCALIZE THIS
    "extension.vendor", "Examplesoft"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.subtaskNamePrompt", "Enter a name for the task to create for this set of selected thresholds"
  }, {

    // LOCALIZE THIS
    "ThreshDialog.errorHighTextAccessibleDesc", "A value that will trigger the generation of a critical event if the resource value is equal to "
      + "or greater than the value specified in this field."
  }, {
    // LOCALIZE THIS
    "mainConsole.noChildren", "No contents (attributes or folders) were found in this folder. See the "
      + "help for an explanation of the possible causes."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.relationshipServerModified", "Server Task Modified"
  }, {
    // LOCALIZE THIS
    "mainConsole.noChildrenTitle", "Folder Empty"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.badFileVersionTitle", "File Version Unsupported"
  }, {
    // LOCALIZE THIS
    "exitDialogTitle", "Close Resource Monitors"
  }, {
    // LOCALIZE THIS
    "RecordDialog.Data", "Data"
  }, {
    // LOCALIZE THIS
    "TWGMonitorChildTargetedTitle", "Monitor on {1}"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.clientGrpChangeLevelWarningTitle", "No Change Support Group Warning"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.tptask32.gif", "Monitor Threshold Plan Icon"
  }, {
    // LOCALIZE THIS
    "RecordDialog.failure_msg", "failed"
  }, {
    // LOCALIZE THIS
    "StoppedMsgReason.ServiceNodeException", "Service Node Exception"
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.numeric.normal", "Normal"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.listDeleteButtonTextAccessibleDesc", "Activate Delete to remove the selected item."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.badVersionError", "The threshold operation was attempted against a server that does not support updates from this version of the console."
  }, {
    // LOCALIZE THIS
    "StoppedMsgReason.ServiceNodeClosedException", "Service Node Closed Exception"
  }, {
    // LOCALIZE THIS
    "RecordDialog.AlreadyStarted", "Only one recording can be active at a time."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.addStringErrorMsg", "The string already exists.  The add was not completed."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.warnLowTextAccessibleDesc", "A value that will trigger the generation of a warning event if the resource value is equal to or "
      + "below the value specified in this field."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.fileMenu", "File"
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.string.error", "Error"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.badFile", "A file system or file data format error was detected while reading the selected file.  "
      + "The file can not be imported."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.durationText", "Minimum Duration"
  }, {
    // LOCALIZE THIS
    "RecordDialog.NewRecordDialogText", "Create New Record"
  }, {
    // LOCALIZE THIS
    "MonitorPref.FolderEmptyGroup.AccessibleDesc", "This panel enables you to set a warning preference for empty attribute folders."
  }, {
    // LOCALIZE THIS
    "MonitorPref.AttributeLevelCheckBox", "Levels of attribute path to show (starting from lowest level):"
  }, {
    // LOCALIZE THIS
    "MonitorPref.AttributeLevelGroup", "Attribute Levels Displayed"
  }, {
    // LOCALIZE THIS
    "statusGroup.label", "Active Thresholds"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringDefaultTypeCBAccessibleDesc", "Select the severity level that applies to strings generated excluding those listed above."
  }, {
    // LOCALIZE THIS
    "rcText.46", "An unexpected error occurred while writing a file."
  }, {
    // LOCALIZE THIS
    "RecordDialog.RequestFailed", "Request Failed"
  }, {
    // LOCALIZE THIS
    "rcText.44", "TASK NAME NOT UNIQUE"
  }, {
    // LOCALIZE THIS
    "rcText.43", "INVALID TASK NAME"
  }, {
    // LOCALIZE THIS
    "rcText.42", "WRONG FILE TYPE"
  }, {
    // LOCALIZE THIS
    "rcText.41", "UNSUPPORTED FILE VERSION"
  }, {
    // LOCALIZE THIS
    "rcText.40", "An unexpected error occurred while reading a file."
  }, {
    // LOCALIZE THIS
    "RecordDialog.listTableHeader.RecordStartTime", "Start Time"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.resendCBAccessibleName", "Resend Delay time unit."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.SevereAccessibleDesc", "Critical indicates the highest level of severity."
  }, {
    // LOCALIZE THIS
    "threshold.event.template.numeric.high.warning", "Monitor ''{0}''  High Warning: ''{1}'' has been above or equal to {2} for {3}.  Value reported is {4}"
  }, {

    // LOCALIZE THIS
    "ThreshDialog.listDeleteButtonText", "Delete"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.extl2tptR.gif", "Monitor Export Threshold Icon"
  }, {
    // LOCALIZE THIS
    "NoLicense", "not licensed"
  }, {
    // LOCALIZE THIS
    "popup.GroupAliasDialog", "Group Alias..."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.listTableHeader.importLastUpdated", "Last Updated"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.deleteBtnText", "Delete"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.warnStringTextAccessibleDesc", "Select Warning for a medium severity."
  }, {
    // LOCALIZE THIS
    "rcText.39", "GROUP OPERATIONS DISABLED BY LICENSE KEY"
  }, {
    // LOCALIZE THIS
    "rcText.38", "THRESHOLD ALREADY DEFINED"
  }, {
    // LOCALIZE THIS
    "rcText.37", "MISSING THRESHOLD NAME"
  }, {

    // LOCALIZE THIS
    "ThreshDialog.resendText", "Resend Delay"
  }, {
    // LOCALIZE THIS
    "TWGAvlblMonitorsTreeAccessibleDesc", "Displays the available types of monitors in a tree structure."
  }, {
    // LOCALIZE THIS
    "rcText.36", "MISSING NUMERIC STRING THRESHOLD DATA STRUCTURE"
  }, {
    // LOCALIZE THIS
    "rcText.35", "MISSING POLICY SPACE"
  }, {
    // LOCALIZE THIS
    "mainConsole.vTreeFindMenuItemAccessibleDesc", "Activate Find in Available Resources... to display a dialog used to specify the name of the"
      + " attribute that you want to locate in the Available Resources pane."
  }, {
    // LOCALIZE THIS
    "StoppedMsgReason.updateTimeout", "Update request timed out"
  }, {
    // LOCALIZE THIS
    "rcText.34", "NULL THRESHOLD"
  }, {
    // LOCALIZE THIS
    "rcText.33", "NO SESSION"
  }, {
    // LOCALIZE THIS
    "rcText.32", "LICENSE FAILURE"
  }, {
    // LOCALIZE THIS
    "rcText.31", "INVALID TYPE"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringDefaultTypeTextAccessibleDesc", "The severity level that applies to strings generated excluding those listed above."
  }, {

    // LOCALIZE THIS
    "ThreshDialog.aboveOrEqualTextAccessibleDesc", "Use this panel to configure high boundaries for error or warning information."
  }, {
    // LOCALIZE THIS
    "rcText.30", "SECURITY FAILURE"
  }, {
    // LOCALIZE THIS
    "DataSourceTimeout", "Timeout"
  }, {
    // LOCALIZE THIS
    "mainConsole.recordBadTypeTitle", "Monitor Recording Warning"
  }, {
    // LOCALIZE THIS
    "mainConsole.hTask", "Resource Monitors"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.fileCreationDateAccessibleDesc", "The date and time at which this plan was first exported."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.badFileVersion", "The file selected was created by a later level server than this one.  "
      + "The file can not be imported on this server."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.descriptiveFieldAccessibleDesc", "Enter a description for this threshold."
  }, {
    // LOCALIZE THIS
    "rcText.29", "ALREADY STOPPED"
  }, {
    // LOCALIZE THIS
    "rcText.28", "ALREADY STARTED"
  }, {
    // LOCALIZE THIS
    "TWGMonitorResultsPanelTitle", "Selected Resources"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.listTableAccessibleDesc", "Use this table to view a listing of all thresholds that are currently defined for any"
      + " of the known systems or groups, enable or disable monitors, export a set of thresholds to a threshold plan task, or remove thresholds."
  }, {
    // LOCALIZE THIS
    "popup.removeRowAccessibleDesc", "Activate Remove Row to delete the currently selected row from the table."
  }, {
    // LOCALIZE THIS
    "rcText.27", "BAD TREE ALIAS"
  }, {
    // LOCALIZE THIS
    "rcText.26", "WRONG ALIAS TYPE"
  }, {
    // LOCALIZE THIS
    "messagebox.sessionTerminatedTitle", "Resource Monitors Session Timeout"
  }, {

    // LOCALIZE THIS
    "rcText.25", "BAD SYSTEM LIST"
  }, {
    // LOCALIZE THIS
    "statusLine.getNodes", "Retrieving tree information for {0}"
  }, {
    // LOCALIZE THIS
    "rcText.24", "UNKNOWN ALIAS"
  }, {
    // LOCALIZE THIS
    "rcText.23", "BAD ALIAS MULTI"
  }, {
    // LOCALIZE THIS
    "rcText.22", "BAD ALIAS ROOT"
  }, {
    // LOCALIZE THIS
    "threshold.event.detail.data.title.ThresholdName", "Threshold Name"
  }, {
    // LOCALIZE THIS
    "rcText.21", "INVALID VERSION"
  }, {
    // LOCALIZE THIS
    "rcText.20", "INVALID MOID"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.headerAccessibleDesc", "A listing of all thresholds that are currently defined for any of the known systems or groups."
  }, {
    // LOCALIZE THIS
    "AliasDialog.BadAttributeTypeTitle", "Monitor Alias Creation Warning"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.notFoundError", "The threshold has been deleted on the server.  The update did not occur."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.enumThresholdTableAccessibleDesc", "This table contains text strings used to generate an event.  Select a string to edit its attributes."
  }, {
    // LOCALIZE THIS
    "popup.recordGroupAccessibleDesc", "Activate Group Record... to record data for the selected group."
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.numeric.low.error", "Low Error"
  }, {
    // LOCALIZE THIS
    "statusLine.readyMsg", "Ready"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.DetailHeaderAccessibleDesc", "The Import Threshold Plan Details."
  }, {
    // LOCALIZE THIS
    "RecordDialog.DurationText", "Duration"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.disabledFlagText", "No"
  }, {
    // LOCALIZE THIS
    "rcText.19", "INVALID PATH"
  }, {
    // LOCALIZE THIS
    "rcText.18", "THRESHOLD NOT FOUND"
  }, {

    // LOCALIZE THIS
    "rcText.17", "INVALID DATA"
  }, {
    // LOCALIZE THIS
    "MonitorPref.AttributeLevelCheckBox.AccessibleDesc", "Use this field to specify the levels of attribute path to show."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.okBtnTextAccessibleDesc", "Activate OK to save the information, create the threshold, and close this window."
  }, {
    // LOCALIZE THIS
    "rcText.16", "INVALID HANDLE"
  }, {
    // LOCALIZE THIS
    "rcText.15", "SOURCE OFFLINE"
  }, {
    // LOCALIZE THIS
    "rcText.14", "PERMANENT ERROR"
  }, {
    // LOCALIZE THIS
    "rcText.13", "TIMEOUT"
  }, {
    // LOCALIZE THIS
    "rcText.12", "ERROR DESERIALIZING COMMAND OBJECT"
  }, {
    // LOCALIZE THIS
    "rcText.11", "UNKNOWN COMMAND OBJECT"
  }, {
    // LOCALIZE THIS
    "rcText.10", "An unexpected error occurred. Please check the error logs for details."
  }, {

    // LOCALIZE THIS
    "mainConsole.oUserPrefs", "User Preferences..."
  }, {
    // LOCALIZE THIS
    "mainConsole.optionsMenu", "Options"
  }, {
    // LOCALIZE THIS
    "RecordDialog.Close", "Close"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.listEditButtonTextAccessibleDesc", "Activate Edit to to edit the selected item."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.warnLowFieldAccessibleDesc", "Enter a value that will trigger the generation of a warning event if the resource value is"
      + " equal to or below the value specified in this field."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.warnHighFieldAccessibleDesc", "Enter a value that will trigger the generation of a warning event if the resource value is "
      + "equal to or greater than the value specified in this field."
  }, {
    // LOCALIZE THIS
    "alertStatus.label", "Alert Threshold"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.resmtr24.gif", "Resource Monitors Icon"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.errorLowFieldAccessibleDesc", "Enter a value that will trigger the generation of a warning event if the resource value is "
      + "equal to or below the value specified in this field."
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.listTableHeader.Duration", "Duration"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.planThresholdTitle", "Threshold Plan Threshold - {0}"
  }, {
    // LOCALIZE THIS
    "default.threshold.name", "Default Threshold"
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.recnpr16.gif", "Monitor Recording-In-Progress Icon"
  }, {
    // LOCALIZE THIS
    "SystemThresholdTitle", "System Threshold"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.Refresh", "Refresh"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.listTableHeader.importToTasksRelation", "Relationship"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.createTask", "Create New Task"
  }, {
    // LOCALIZE THIS
    "AllRecordingDialog.listTableAccessibleDesc", "Use this table to view a listing of all recordings that are currently defined for any of the known systems or groups. Right-click on a recording to view additional available function."
  }, {
    // LOCALIZE THIS
    "RecordDialog.fileMenu", "File"
  }, {
    // LOCALIZE THIS
    "mainConsole.vTreeFind", "Find in Available Resources..."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.ExportFile", "Export to File..."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.Close", "Close"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.Edit", "Edit"
  }, {

    // LOCALIZE THIS
    "ThresholdPlanDialog.systemTypeText", "Individual"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.badOrderErrorTitle", "Value Order Error"
  }, {
    // LOCALIZE THIS
    "RecordDialog.listTableHeader.Agent", "Name"
  }, {
    // LOCALIZE THIS
    "RecordDialog.ExportAccessibleDesc", "Activate Export to display a dialog to control the exporting"
      + " of recording data to one of many export formats."
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.thermomd.gif", "Disabled Threshold Severity Thermometer Icon"
  }, {
    // LOCALIZE THIS
    "messagebox.serverStopped2Msg", "The server has stopped responding. Reason: {0} The console will now close."
  }, {

    // LOCALIZE THIS
    "mainConsole.hIndex", "Index"
  }, {
    // LOCALIZE THIS
    "RecordDialog.StopRecording", "Stop Recording"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.normalTextAccessibleDesc", "A value that will trigger the generation of a normal event only if an attribute changes from a"
      + " selected alert state (high-error, high-warning, low-error, or low-warning) back to the normal state."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.actionMenu", "Action"
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.numeric.low.warning", "Low Warning"
  }, {
    // LOCALIZE THIS
    "AliasDialog.Enable", "0"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.badVersionError", "The threshold operation was attempted against a server that does not support updates from this version of the console."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.fileMenu", "File"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.subtaskDeletePrompt", "Do you really want to delete the Threshold Plan?"
  }, {
    // LOCALIZE THIS
    "mainConsole.recordingDeletedSystem", "The system that is the target of the recording operation has been deleted."
  }, {
    // LOCALIZE THIS
    "mainConsole.recordingDeletedSystemTitle", "Monitor Recording Warning"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.importActionResults.created", "task created"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.resendTextAccessibleDesc", "The length of time that must transpire after an initial event is triggered before a subsequent event is triggered."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.clientQueueLevelWarning", "The target system does not support queued threshold events.  "
      + "The threshold will generate events, but queued thresholds will not be available."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.errorStringText", "Error"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.EditAccessibleDesc", "Activate Edit to display the System Threshold dialog for the selected recording with the data defines the threshold."
  }, {
    // LOCALIZE THIS
    "popup.addToStatusPanel", "Add to Selected Resources Table"
  }, {
    // LOCALIZE THIS
    "threshold.event.detail.data.title.MonitorResource", "Monitor Resource"
  }, {

    // LOCALIZE THIS
    "ThreshDialog.helpBtnTextAccessibleDesc", "Activate Help to view help for this window."
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.thermRed.gif", "Red Threshold Thermometer Legend Icon"
  }, {
    // LOCALIZE THIS
    "mainConsole.recordBadType", "Recording is not supported for the selected attribute"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.listTableHeader.Name", "Name"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.importActionResults.createFailed", "threshold plan create failed, reason: {0}"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.relationshipTaskNewer", "Task Information is Newer: {0} {1}"
  }, {
    // LOCALIZE THIS
    "editMenu", "Edit"
  }, {
    // LOCALIZE THIS
    "mainConsole.vAllThresholds", "View All Thresholds..."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.levelPromptTextAccessibleDesc", "The severity level of the string threshold event that will be generated."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.normalText", "Normal"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.sourceServerNameValueAccessibleDesc", "Displays the system name of the server from which this plan was first exported."
  }, {

    // LOCALIZE THIS
    "mainConsole.vAllRecords", "View All Recordings..."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.hContents", "All Available Thresholds"
  }, {
    // LOCALIZE THIS
    "TWGMonitorResultsPanelTitleAccessibleDesc", "The system names to which the Resource Monitors task was applied."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.sourceServerName", "File Origin (server name) :"
  }, {
    // LOCALIZE THIS
    "threshold.event.template.string.normal", "Monitor ''{0}'' Information: ''{1}'' has returned to normal with a value of \"{4}\"."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.enabledFlagText", "Yes"
  }, {
    // LOCALIZE THIS
    "popup.thresholdSystem", "Individual Threshold..."
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.numeric.high.error", "High Error"
  }, {
    // LOCALIZE THIS
    "threshold.event.template.string.changed", "Monitor ''{0}''  Changed: ''{1}'' has had a changed value for {3}."
      + " New value reported is \"{4}\"."
  }, {
    // LOCALIZE THIS
    "MonitorPref.AttributeLevelGroup.AccessibleDesc", "This panel enables you to specify the number of attribute levels to display."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.updateTaskAccessibleDesc", "Activate Update Existing Task to update an existing threshold plan in the tasks pane."
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.nfindep.fatal", "Fatal"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.listTableHeader.Path", "Attribute"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.Edit", "Edit"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.ExportPropMenuItemAccessibleDesc", "Activate Export to Property File... to open the dialog that allows you"
      + " to export a set of threshholds to Property file."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.listTableHeader.importActionResults", "Action Results"
  }, {

    // LOCALIZE THIS
    "threshold.event.template.numeric.changed", "Monitor ''{0}''  Changed: ''{1}'' has changed values for {3}.  New value reported is \"{4}\"."
  }, {
    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.tptask16.gif", "Monitor Threshold Plan Icon"
  }, {
    // LOCALIZE THIS
    "userPrefsDialog.title", "User Preferences"
  }, {
    // LOCALIZE THIS
    "NoAuthority", "security failure"
  }, {
    // LOCALIZE THIS
    "AliasDialog.Path1Text", "Path Member 2"
  }, {

    // LOCALIZE THIS
    "threshold.event.template.numeric.high.error", "Monitor ''{0}''  High Error: ''{1}'' has been above or equal to {2} for {3}.  Value reported is {4}."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.durationCBAccessibleDesc", "Select the time unit for the time these criteria must be met before an event is triggered."
  }, {
    // LOCALIZE THIS
    "mainConsole.fExit", "Close"
  }, {
    // LOCALIZE THIS
    "mainConsole.thresholdBadTypeTitle", "Monitor Threshold Edit Warning"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringDefaultTypeText", "Default event type for strings not listed above"
  }, {
    // LOCALIZE THIS
    "mainConsole.vAllRecordsAccessibleDesc", "Activate View All Recordings... to display the All Available Recordings dialog that lists all "
      + "thresholds that have been defined."
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.fileNameLabelValueAccessibleDesc", "Displays the full path name of the file storing this plan."
  }, {
    // LOCALIZE THIS
    "popup.addToStatusPanelAccessibleDesc", "Activate Add to Selected Resources Table to add the selected monitor to the Selected Resources table."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.stringDeleteMsg", "Do you wish to delete the selected record?"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.nameText", "Name:"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.alreadyHaveOneError", "A threshold already exists and was not replaced.  "
      + "A threshold was probably created from another console while this dialog was active."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.hourTextAccessibleDesc", "Select hour(s) if time is to be measured in hours."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.DisableMenuItemAccessibleDesc", "Activate Disable to disable the selected threshold."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.ExportFile", "Export to File..."
  }, {
    // LOCALIZE THIS
    "RecordDialog.Delete", "Delete"
  }, {
    // LOCALIZE THIS
    "threshold.event.suffix.nfindep.critical", "Critical"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.importFile", "Import Threshold Plan From File"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.listTableHeader.Description", "Description"
  }, {

    // LOCALIZE THIS
    "threshold.event.suffix.nfindep.warning", "Warning"
  }, {
    // LOCALIZE THIS
    "threshold.event.detail.data.title.Duration", "Duration"
  }, {
    // LOCALIZE THIS
    "DataSourcePermanentError", "no data available"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.ExportFileCreationError", "The export file could not be created."
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.TaskTypeText", "Threshold Plan"
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.AppliedToTreeListTitle", "Applied To:"
  }, {

    // LOCALIZE THIS
    "popup.thresholdSystemAccessibleDesc", "Activate Individual Threshold... to display the System Threshold dialog, which enables you to define "
      + "an individual threshold for the selected system."
  }, {
    // LOCALIZE THIS
    "ThreshDialog.editStringErrorTitle", "Edit String Error"
  }, {
    // LOCALIZE THIS
    "RecordDialog.Export", "Export"
  }, {
    // LOCALIZE THIS
    "mainConsole.thresholdDeletedGroupTitle", "Monitor Threshold Warning"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.belowOrEqualText", "Below Or Equal"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.errorHighText", "High Error"
  }, {
    // LOCALIZE THIS
    "ThreshDialog.unknowSetFailureError", "There was a communication error. The Threshold may not have been set or updated."
  }, {
    // LOCALIZE THIS
    "SystemRecordingTitle", "Resource Monitor Recording"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.Refresh", "Refresh"
  }, {

    // LOCALIZE THIS
    "image.desc.com.tivoli.twg.monitor.images.thermGre.gif", "Green Threshold Thermometer Legend Icon"
  }, {
    // LOCALIZE THIS
    "threshold.event.template.string.error", "Monitor ''{0}''  Error: ''{1}'' has been equal to "
      + "\"{4}\" for {3}."
  }, {
    // LOCALIZE THIS
    "ThresholdPlanDialog.header", "Threshold Plan"
  }, {
    // LOCALIZE THIS
    "ThresholdImportTask.helpMenu", "Help"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.systemTypeText", "Individual"
  }, {
    // LOCALIZE THIS
    "rcText.100", "NO UPDATES"
  }, {
    // LOCALIZE THIS
    "mainConsole.subtaskDeletePrompt", "Do you really want to delete the Resource Monitor subtask?"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.groupTypeText", "Group"
  }, {
    // LOCALIZE THIS
    "AllThresholdDialog.ExportTaskMenuItemAccessibleDesc", "Activate Export to Task... to open the dialog that allows you to export"
      + " a set of thresholds to a threshold plan task. "
  }, {

    // LOCALIZE THIS
    "mainConsole.subtaskCreateFailed", "The request to create a monitor subtask did not complete successfully."
  }};
}
