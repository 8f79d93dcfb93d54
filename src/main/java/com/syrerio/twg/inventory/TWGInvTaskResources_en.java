package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

public class TWGInvTaskResources_en extends ListResourceBundle {
	static private final Object[][] contents = {

		 {"TWGInvTaskFrameTitle", "Inventory"}
		 
		,{"TWGInvConfigFrameTitle", "Inventory Service Configurator"}
		,{"TWGInvConfigMenuLabel", "Configure Inventory Service"}
		
		,{"TWGInvDefineFrameTitle", "Inventory Query Builder"}
		,{"TWGInvDefineMenuLabel", "Build Custom Query"}
		
		,{"TWGInvBrowseFrameTitle", "Inventory Query Browser"}
		,{"TWGInvBrowseMenuLabel", "View Inventory"}
		
		,{"TWGInvPerformFrameTitle", "Inventory Service"}
		,{"TWGInvPerformMenuLabel", "Collect Inventory"}
		
		,{"TWGInvScheduledFrameTitle", "Scheduled Inventory Collection"}
		,{"TWGInvScheduledMenuLabel", "Scheduled Inventory Collection"}
		
		,{"TWGInvApplyMenuLabel", "Collect from {1}"}
		
		,{"TWGInvHardwareMonitor", "Inventory Monitors"} 
        ,{"TWGInvHardwareMonitorFrameTitle", "Inventory Monitor Editor"} //NLS for dialog title
        ,{"TWGInvHardwareMonitorTitleNamed", "Inventory Monitor: {0}"}
        ,{"TWGInvMonitorMenuLabel", "Monitor on {1}"}
        
        ,{"TWGInvCustomCollection", "Custom Collections"} 
        ,{"TWGInvCustomCollectionLabel", "Create Custom Collection"} 
        ,{"TWGInvCustomCollectionTitle", "Custom collection title"}
        ,{"TWGInvCustomCollectionTitleNamed", "Custom Collection: {0}"}
        ,{"DelTask", "Delete Custom Collection"}
        ,{"Collection", "Custom Collection"}
        
        ,{"TWGInvSoftwareFrameTitle", "Inventory Software Dictionary Editor"}
		,{"TWGInvSoftwareMenuLabel", "Edit Software Dictionary"}
		,{"TWGInvSoftwareMenuLabelAccessibleDesc", "Click Edit Software Dictionary to display the Inventory Software Dictionary Editor window."}
		
		,{"image.desc.com.tivoli.twg.inventory.images.invbrw16.gif","Inventory Icon"}
		,{"image.desc.com.tivoli.twg.inventory.images.invbrw24.gif","Inventory Icon"}
		,{"image.desc.com.tivoli.twg.inventory.images.invbrw32.gif","Inventory Icon"}
		,{"genericIconDescription", "Inventory Icon"}
		,{"collecting", "Collecting Inventory"}
		,{"Successful", "Successful"}
		,{"nocritselected","No criteria was selected. Select at least one table to monitor before saving."} 
		,{"TWGInvBrowseMenuLabelAccessibleDesc", "Click View Inventory to start the Inventory Query Browser for the selected system."}
		,{"TWGInvPerformTableAccessibleDesc", "This table lists the selected systems and the status of the collection for these systems."}
		,{"Inventory", "Inventory"}
		,{"Browse", "Browse Inventory"}
		
        ,{"HMCreate", "Create"}
        
        ,{"HMonNameAccessibleDesc", "Type the name of this inventory monitor."}
                       
        ,{"disable", "Disable"}
        ,{"enablebtnAccessibleDesc", "Click Enable to enable the currently selected inventory monitors."}
        ,{"disablebtnAccessibleDesc", "Click Disable to disable the currently selected inventory monitors."}
        ,{"removeall", "Remove All"}
        ,{"enableinventory", "Enable Background Inventory Collection"} 
        ,{"viewCurrent", "View Applied Inventory Monitors"}
        ,{"defcollection", "Default Collection"}
        
    	,{"HMonRemoveBtnAccessibleDesc", "Click Remove to remove the selected inventory monitors from the target systems or groups."}
        ,{"HardwareMonitor", "Inventory Monitor"}
        ,{"or", "or"}
        ,{"internal", "Internal"}
        ,{"external", "External"}
        ,{"task", "Task"}
        ,{"collectioncriteria", "Collection Criteria"}
        ,{"hmdeletetask","Are you sure you want to permanently delete this inventory monitor?"}
        ,{"YourHWMonAccessibleDesc", "A list of all criteria selected for inclusion in the hardware monitor."}
        ,{"TWGHelpIndex", "Index"}

        ,{"lOk", "OK"}
        ,{"lCancel", "Cancel"}
        ,{"lRemove", "Remove"}
        ,{"addCritBtnAccessibleDesc", "Click Add to add the selected items in the Available Criteria pane to the new custom collection selection criteria."}
        ,{"removeCritBtnAccessibleDesc", "Click Remove to remove the selected items from the Selected Criteria pane."}
        ,{"collectLabel", "Collection Settings"}
        
        ,{"spaceLeftParenthasis", "("}
        ,{"rightParenthasis", ")"}
        ,{"colon", ":"}
        ,{"ok", "OK"}
        ,{"cancel", "Cancel"}
        ,{"add", "Add"}
        ,{"removed", "Removed"}
        ,{"changed", "Changed"}
        ,{"added", "Added"}
        ,{"default", "Default"}
        ,{"custom", "Custom"}
        ,{"mFile","File"}
        ,{"mQueryView","Query Panel"}
        ,{"mResultsView","Results Panel"}       
        ,{"miNew","New"}        
        ,{"miExit","Close"}
        ,{"mEdit","Edit"}
        ,{"miPerform","Perform"}
        ,{"miNewQuery","Build Custom Query"}
        ,{"mOptions","Options"}
        ,{"miRefresh","Refresh"}
        ,{"miSave","Save"}
        ,{"miPrint","Print"}
        ,{"mHelp","Help"}
        ,{"miContents","Contents"}
        ,{"taskerror","Task Error"}
        ,{"basic", "Basic"}
        ,{"hardware", "Hardware"}
		,{"software", "Software"}	
		,{"windows", "Windows"}
		,{"linux", "Linux"}
		,{"aix", "AIX"}
		,{"os400", "i5/OS"}
		,{"list", "List"}
		,{"individual", "Individual"}
		,{"type","Type"}
		,{"group","Group"}
		,{"all","All"}
		,{"cluster","Cluster"}
		,{"settings", "Settings"}
		,{"extension.vendor","IBM"}
		,{"extension.name","Inventory Support"}
		,{"new", "New"}
		,{"view", "View"}
		,{"postcollectionactions", "Post Collection Actions"}
		,{"logresults", "Log Collection Results"}
		,{"target", "Target"}
		,{"allhard", "Hardware Data Only"}
		,{"allsoft", "Software Data Only"}
		,{"alldata", "All Data"}
		,{"category","Category"}
	    ,{"network", "Network"}
	    ,{"adapter", "Adapter"}
	    ,{"device", "Device"}
		,{"memory", "Memory"}
	    ,{"storage", "Storage"}
	    ,{"chassis", "Chassis"}
	    ,{"smbios", "SMBIOS"}
		
		,{"mSelected", "Selected"}
		
		, {"nocreate","Could not create the task."}
		, {"cnof","Could not open the dynamic task file."}
		
		// New Query strings
		, {"YourQueryPanelTitle","Selected Criteria"}
		, {"YourQueryPanelTitleAccessibleDesc","A list of all criteria selected for inclusion in the custom query."}
		, {"TableInfoPanelTitle","Available Criteria"}
		, {"TableInfoPanelTitleAccessibleDesc","A list of all available criteria from which a custom query can be constructed."}
		, {"TWGInvBuilderAddButtonAccessibleDesc","Select this option to add the selected item in the Available Criteria pane to the Selected Criteria pane."} 
		, {"lAddAccessibleDesc", "Click Add to add the selected item in the Available Criteria pane to the Selected Criteria pane."}
		, {"lAdd","Add"}
		, {"TWGInvBuilderAvailableTreeAccessibleDesc","This pane displays the criteria that you can select to add to the custom query. Double-click on a criterion to view all the possible selections. You can select the whole category for inclusion in the custom query or you can select one or more criteria."}
		, {"lRemoveAccessibleDesc","Click Remove to remove the selected item from the Selected Criteria pane."}
		, {"TWGInvBuilderRemoveButtonAccessibleDesc","Select this option to remove the selected item from the Selected Criteria pane."} 
		, {"TWGInvBuilderSelectedTreeAccessibleDesc","This pane displays the criteria you have selected to include in the custom query. Selected criteria can be removed. "} 
		, {"removeallAccessibleDesc", "Click Remove All to remove all items from the Selected Criteria pane."}
		, {"currentapplied", "Currently Applied Inventory Monitors"}
		, {"currentappliedAccessibleDesc", "This table contains a list of currently applied inventory monitors."} 
		, {"enable","Enable"}
		, {"addHWCritBtnAccessibleDesc","Click Add to add the selected items in the Available Criteria pane to the new hardware monitor."}
		, {"dialogtxtQuerySave", "Query saved"}
			
		, {"dummy","12345678901234568901234567890123456768901234567890123456789012345678901234567890"}
		, {"TWGInvPerformOnThisMOMenu", "Collect Inventory from {1}  "}
		
		, {"CollectionComplete","Inventory collection ''{0}'' completed."}
		, {"InventorySoftwareFailure","Inventory failed with a software failure."}
		, {"InventoryCommunicationError","Inventory failed with a communications error."}
		, {"InventoryAuthorizationFailure","Inventory failed with an authorization failure."}
		, {"InventoryHardwareFailure","Inventory failed with a hardware failure."}
		, {"InventoryGeneralFailure","Inventory failed with a general failure."}
		, {"InventoryTimeoutFailure","Inventory failed with a timeout."}
		, {"InventoryNoData","Inventory failed with no data."}
		, {"InventorySuccessful","Inventory was successful."}
		, {"RowAdded","Row Added"}
		, {"RowRemoved","Row Removed"}
		, {"RowChanged","Row Changed"}
		, {"RowAddedText","Table: {0}, Row added: {1}"}
		, {"RowRemovedText","Table: {0}, Row removed: {1}"}
		, {"RowChangedText","Table: {0}, Row changed from {1} to {2}"}
		, {"CommunicationError", "Communication Error"}
		, {"TimeoutFailure", "Timeout Failure"}
		, {"SoftwareFailure", "Software Failure"}
		, {"HardwareFailure", "Hardware Failure"}
		, {"AuthorizationFailure", "Authorization Failure"}
		, {"GeneralFailure", "General Failure"}
		, {"CollNameAccessibleDesc", "Type the name of this collection."}
		, {"lQueryResultsStart", "To begin browsing inventory data, select an available query."}
		, {"lQueryResultsStartAccessibleName", "No available query selected."}
		, {"lQueryResultsNoDataAccessibleName", "No inventory data available."}
		, {"QueryResultsPanelTitle", "Query Results"}
		, {"QueryResultsPanelTitleAccessibleDesc", "The results of the query selected in Available Queries."}
		, {"dialogtxtRefreshEntryTree","Refresh the available entries."}
		, {"HMonName", "Monitor Name: "}
		, {"customCollectionTabPaneAccessibleName","Custom Collection settings"}
		, {"colIdSystems", "Systems Selected"}
		, {"lQueryResultsNoData", "There is no inventory data available for this query at this time."}
		, {"QueryPickPanelBtnAccessibleDesc", "Click this button to select a view of available queries."}		
		, {"lEdit","Edit"}
		, {"lEditAccessibleDesc", "Click Edit to modify the selected definition entry."}
    	, {"tier0", "Level 0: Agentless Systems"}
    	, {"tier1", "Level 1: IBM Director Core Services Systems"}
    	, {"tier2", "Level 2: IBM Director Agents"}
		// === QueryBuilder Menu Item Labels === 
		, {"miPerformQuery","Perform Query"}
		, {"miRefreshQuery", "Refresh Queries"}
		, {"miSaveAs","Save As..."}
		, {"miDelete", "Delete"}
		, {"miCopy", "Copy"}
		, {"miRename","Rename"}
		
		, {"dialogtitleCopyQuery", "Copy Query"}
		, {"statuspnlCopyQuery", "Copy query"}
		, {"statuspnlRenameQuery", "Renaming the query..."}
		, {"dialogtitleDelete", "Delete Query"}
		, {"statuspnlDelQuery", "Delete query"}
		, {"dialogtxtDelete", "Are you sure you want to delete this query?"}
		, {"dialogtextSNException", "The connection to %0 failed."}
		, {"dialogtxtCommandTimeout", "The connection to %0 timed out."}
		, {"dialogtxtCommandErrorRC", "A network communication error occurred; consult the RAS Error Log."}
		, {"dialogtxtQueryDbException", "A network communication error occurred."}
		, {"dialogtxtQueryNotFoundRC", "The query was not found in the database; queries to be refreshed."}
		, {"dialogtxtQueryNoSelection", "Unable to save a query without selections."}
		, {"dialogtxtQuerySaveError", "Unable to save the query; consult the RAS Error Log."}
		, {"dialogtextSNInterruptionException", "The connection to %0 was interrupted."}
		, {"dialogtextSNClosedException", "The connection to %0 is closed."}
		, {"NoData", "No data found"}
		, {"dialogtxtQueryDbError", "A database error occurred while performing the action."}
		, {"dialogtxtQueryName", "Type a descriptive query name."}
		, {"dialogtxtRename", "New Name"}
		, {"dialogtitleConfirmDeleteMatch", "Delete associated file"}
		, {"dialogtxtConfirmEntryDelete", "Are you sure you want to delete this entry?"}
		, {"dialogtxtConfirmDeleteMatch", "Are you sure you want to delete this associated file?"}
		, {"dialogtxtConfirmExportCSV", "Export completed successfully."} 
		, {"dialogtxtConfirmSave", "Do you want to save the changes to this query?"}
		, {"dialogtxtConfirmSaveEntry", "Do you want to save the changes to this entry?"}
		, {"dialogtxtAFDLatestDate", "Latest Date:"}
		, {"dialogtxtAFDExactOrEarlyDate", "Exact or Earliest Date:"}
		, {"dialogborderAFDSizesAccessibleDesc", "Use this pane to specify file size criteria."}
		, {"dialogtxtAFDExactOrMinSize", "Exact or Minimum Size (bytes):"}
		, {"dialogtxtAFDExactOrMinSizeAccessibleDesc", "The exact or minimum size of the file, in bytes."}
		, {"dialogtxtAFDExactOrMinSizeTextAccessibleDesc", "Type the exact or minimum size of the file as a search criterion, or leave it blank if the file size is not to be used as search criterion."}
		, {"dialogtxtAFDMaxSize", "Maximum Size (bytes):"}
		, {"dialogtxtAFDMaxSizeTextAccessibleDesc", "Type the largest number of bytes the file can have to meet the search criteria. This field is activated only if the Exact or Minimum Size (optional) field is used. To remove a value from the Maximum Size field, type the value -1 and save."}
		, {"statuspnlExportQuery", "Exporting the query..."}
		, {"nameLabel","Title:"}
		, {"nameLabelAccessibleDesc","The name of this application."}
		, {"nameTextAccessibleDesc","Enter a title for this application."}
		, {"versLabel", "Version:"} 
		, {"versLabelAccessibleDesc", "The version of this application."}
		, {"versTextAccessibleDesc", "Enter this application's version."}
		, {"vendLabel", "Vendor:"}
		, {"vendLabelAccessibleDesc", "The vendor of this application."}
		, {"vendTextAccessibleDesc", "Enter a vendor for this application."}
		, {"appTypeLabel", "Entry Type:"}
		, {"appTypeLabelAccessibleDesc", "The type of this application."}
		, {"appTypeDefault", "Default"}
		, {"appTypeOS", "Operating System"}
		, {"appTypeNetwork", "Networking"}
		, {"appTypeComm", "Communications"}
		, {"appTypeMail", "Mail"}
		, {"appTypeWordProcessor", "Word Processing"}
		, {"appTypeSpreadsheet", "Spreadsheet"}
		, {"appTypePresentation", "Presentation Graphics"}
		, {"appTypeDatabase", "Database"}
		, {"appKeywdLabel", "Application Keyword:"}
		, {"appKeywdLabelAccessibleDesc", "The application Keyword."}
		, {"appKeywdTextAccessibleDesc", "Enter an application Keyword."}
		, {"appTypeComboAccessibleDesc", "Select the category that this application belongs to."}
		, {"reviLabel", "Revision:"}
		, {"reviLabelAccessibleDesc", "The revision of this application."} 
		, {"reviTextAccessibleDesc", "Enter the revision of this application."}
		, {"descLabel", "Abstract:"}
		, {"descLabelAccessibleDesc", "Descriptive information about the application."}
		, {"descTextAccessibleDesc", "Enter descriptive information about this application."}
		, {"dialogtitleEntryCreate", "Create Entry"}
		, {"dialogtxtEntryCreateSuccess", "The entry as created successfully."}
		, {"dialogtxtEntryCreateFailure", "The entry creation failed."}
		, {"dialogtitleEntrySave", "Save Entry"}
		, {"dialogtxtEntrySaveNoName", "A software title is required."}
		, {"dialogtitleEntryNamesRetrieval", "Refresh Entries"}
		, {"dialogtxtEntrySaveNoMatchs", "At least one file must be associated with this software component."}
		, {"dialogtxtEntryReplaceSuccess", "The entry was inserted successfully."}
		, {"dialogtxtEntryReplaceFailure", "The entry insertion failed."}
		, {"dialogtitleEntryReplace", "Edit Entry"}
		, {"dialogtitleEntryDelete", "Delete Entry"}
		, {"dialogtitleEmptyGroupTarget", "Invalid Target Selection"}
		, {"dialogtitleAssocFileDialog", "Associated File Attributes"}
		, {"dialogtitleServiceNodeFailure", "Connection Failure"}
		, {"dialogtitleServiceNodeError", "Connection Error"}
		, {"dialogtxtEmptyGroupTarget", "This target is an empty group."}
		, {"dialogtitleEntryRetrievalError", "An entry retrieval error occurred."}
		, {"dialogtxtEntrySIDIOError", "An error occurred reading the dictionary in %0."}
		, {"dialogtxtEntrySIDReadError", "An error occurred reading the entries received."}
		, {"dialogtitleAFDNoFilename", "Invalid Description"}
		, {"dialogtxtAFDNoFilename", "A file name is required."}
		, {"dialogborderAFDDates", "File date last modified (optional)"}
		, {"dialogborderAFDDatesAccessibleDesc", "Use this pane to specify file date last modified criteria."}
		, {"chkboxlabelAFDExactDate", "Date Is Exact"}
		, {"chkboxlabelAFDExactDateAccessibleDesc", "Click this check box if you want to include the exact date of the file in the search criterion."}
		, {"chkboxlabelAFDSetNoDate", "Disable Date Attributes"}
		, {"chkboxlabelAFDSetNoDateAccessibleDesc", "Click this check box if you do NOT want to include the date of the file in the search criterion."}
		, {"dialogtxtAFDExactOrEarlyDateAccessibleDesc", "The exact or earliest date that the file can have."}
		, {"dialogtxtAFDLatestDateAccessibleDesc", "The latest date the file can have."}
		, {"dialogborderAFDSizes", "File size (optional)"}
		, {"dialogtxtAFDMaxSizeAccessibleDesc", "The maximum size of the file, in bytes."}
		, {"dialogtitleAFDChoose", "Association Method"}
		, {"dialogtxtAFDfilename", "Filename:"}
		, {"dialogtxtAFDfilenameAccessibleDesc", "The new or existing filename."}
		, {"dialogtxtAFDfilenameTextAccessibleDesc", "Type a new file name or change the name of an existing file."}
		, {"radiobtnAFDManualChoice", "Enter File Information Manually"}
		, {"radiobtnAFDManualChoiceAccessibleDesc", "Select to manually specify the file name."}
		, {"radiobtnAFDFileItChoice", "Select File From List"}
		, {"radiobtnAFDFileItChoiceAccessibleDesc", "Select to locate the file from a File window."}
		, {"miPrintAccessibleDesc", "Click Print to print this page."}
		, {"miEdit", "Modify"}
		, {"miSaveAccessibleDesc", "Click Save to save the latest changes you have made to this query."}
		, {"miSaveAsAccessibleDesc", "Click Save As... to save a new copy of this query under a new name."}
		, {"miHTML", "Web Page (.HTML)"}
		, {"miHTMLAccessibleDesc", "Click Web Page (.HTML) to save the contents of the query shown in the Query Results pane in an HTML-formatted (.HTML) file."}
		, {"miCSV", "Spreadsheet (.CSV)"}
		, {"miCSVAccessibleDesc", "Click Spreadsheet (.CSV) to save the contents of the query shown in the Query Results pane in a spreadsheet-formatted (.CSV) file."}
		, {"miXML", "XML Document (.XML)"}
		, {"miXMLAccessibleDesc", "Click XML Document (.XML) to save the contents of the query shown in the Query Results pane in an XML-formatted (.XML) file."}
		, {"miNewAccessibleDesc", "Click New to enter a name for this query when you first open the window."}
		, {"miCopyAccessibleDesc", "Click Copy to make a copy of the query which can be modified."}
		, {"miRenameAccessibleDesc", "Click Rename to change the name of the query to another name."}
		, {"miDeleteAccessibleDesc", "Click Delete to delete the query."}
		, {"QueryPickMenuItemAccessibleDesc", "Select the desired view of available queries."}
		, {"miFind","Find"}
		, {"miFindAccessibleDesc", "Click Find to search the available entries for a software dictionary title."}
		, {"miFindSoftDictAccessibleDesc", "Click Find to search the available entries for a software dictionary title."}
		, {"miEditBrowserAccessibleDesc", "Click Modify to change and save the criteria of the query."}		

		// === QueryBuilder Query Results Table Accessible Description === 
		, {"QueryResultsTableAccessibleDesc", "This table shows the results of the query selected in Available Queries. The results of custom queries are shown in the order in which they were selected when the query was last modified or the query view was last changed."}
		// === Inventory Software Dictionary EntriesPanel === 

		, {"EntriesPanelTitle", "Available Entries"}
		, {"EntriesPanelTitleAccessibleDesc", "Available Entries contains all software application definitions grouped by predefined categories."}
		, {"SoftDictAvailableEntriesTreeAccessibleDesc", "This is a grouping by category of all software application definitions. Double-click a category to view application definitions; then, single-click an application definition to display its corresponding information and executable files in the Entry Definition area."}
		, {"lNewSIDEntry", "New Entry"}
		, {"miAddMatch","Add File"} 
		, {"miEditMatch","Edit File Attributes"} 
		, {"miDeleteMatch","Delete File"} 
		, {"duplicatename", "A duplicate or blank collection name is not allowed.\n Change the collection name."} 

		// === Software Dictionary Editor === 
		, {"bSaveEntry", "Save Entry"}
		, {"bSaveEntryAccessibleDesc", "Click to save the latest changes you made to this query."}
		, {"bRefreshEntries", "Refresh Entries"}
		, {"bRefreshEntriesAccessibleDesc", "Click to refresh the definition entries in the Available Entries pane. "}
		, {"bDismiss", "Dismiss"}
		, {"bCancel", "Cancel"}
		, {"bOk", "OK"}
		, {"filenameLabel", "Filename"}
		, {"earliestDateLabel", "Earliest or Exact Date"}
		, {"latestDateLabel", "Latest Date"}
		, {"minSizeLabel", "Minimum or Exact Size"}
		, {"maxSizeLabel", "Maximum Size"}
		, {"name", "Name"}
		, {"DescPaneTitle", "Entry Description"}
		, {"ProductPanelTitle", "Entry Definition"}
		, {"ProductPanelTitleAccessibleDesc", "The Entry Definition pane displays the descriptive information for a selected entry."}
		, {"MatchPaneTitle", "Associated Files"}
		, {"SoftDictEntryDescAccessibleDesc", "Use the fields in this pane to provide descriptive information about the application."}
		, {"SoftDictAssocFilesTableAccessibleDesc", "This table contains the main executable or other file names associated distinctly with the application definition."}
		, {"SoftDictAddFileDialogPanelAccessibleDesc", "Use this window to choose the method of entering the associated file attributes."}
		, {"softwareIconDescription", "Available Entry Icon"}
		, {"UseWin32VersionInfo", "Use Win32 Version information for the product version."}
		, {"UseWin32VersionInfoAccessibleDesc", "Click this check box if you want to use the Win32 version information instead of the product version."}
		, {"lAddButtonAccessibleDesc", "Click to add the selected item in the Available Criteria pane to the Selected Criteria pane."}
		, {"lRemoveButtonAccessibleDesc", "Click to remove the selected item from the Selected Criteria pane."}
		, {"lEditButtonAccessibleDesc", "Click to modify the selected definition entry."}
		, {"miNewSoftDictAccessibleDesc", "Click New to change the Entry Definition pane to a modifiable state so you can begin creating a new software definition."}
		, {"miEditSoftDictAccessibleDesc", "Click Modify to change the selected definition entry to a modifiable state."}
		, {"miDeleteSoftDictAccessibleDesc", "Click Delete to delete the selected definition entry from the software dictionary."}
		, {"miAddMatchSoftDictAccessibleDesc", "Click Add File to choose the method of entering the associated file attributes."}
		, {"miEditMatchSoftDictAccessibleDesc", "Click Edit File Attributes to display the Associated File Attributes window for the selected definition entry."}
		, {"miDeleteMatchSoftDictAccessibleDesc", "Click Delete File to delete the selected file name from the definition."}
		, {"miRefreshAccessibleDesc", "Click Refresh to refresh the definition entries in the Available Entries pane. "}
		, {"mHelpAccessibleDesc", "Click this button to view help for this window."}
		, {"statuspnlReadingEntries", "Reading the Software Dictionary entries..."}
		, {"statuspnlPopulatingTree", "Populating the tree with entries..."}
		, {"statuspnlLaunchSID", "Starting the Software Dictionary Editor..."}
		, {"dialogtitleEntryFind", "Find Software Definition"}
		, {"dialogtxtEntryDeleteSuccess", "The entry was removed successfully."}
		, {"dialogtxtEntryDeleteFailure", "The entry removal failed."}
		, {"dialogtxtEntryTagNotFound", "The entry was not found in dictionary."}
		, {"appTypeServer", "Server"}
		, {"appTypeFinancial", "Financial"}
		, {"appTypeOnlineDoc", "Online Documentation"}
		, {"appTypeCAD", "Computer Assisted Design"}
		, {"appTypeMultimedia", "Multimedia"}
		, {"appTypeGame", "Game"}
		, {"appTypeGraphics", "Graphics"}
		, {"appTypePublishing", "Publishing"}
		, {"appTypeManagement", "Systems Management"}
		, {"appTypeEducation", "Education"}
		, {"appTypeProgramming", "Programming"}

		// === Associated file date and size validation === 
		, {"SIDFileSizeOnlyHighException", "A minimum size is required to specify a maximum size."}
		, {"SIDFilesizeHighLessException", "The maximum size specified cannot be less than the minimum size."}
		, {"SIDFileDateError", "The date specified is not valid."}
		, {"SIDFileHiDateError", "The latest date specified is not valid."}
		, {"SIDFileLoDateError", "The earliest date specified is not valid."}
		, {"SIDFileDateTooEarly", "The date must be later than January 1, 1980."}
		, {"SIDFileSizeLateLessException", "The latest date specified cannot be earlier than the earliest date."}
		, {"SIDFileSizeLateMoreException", "The earliest date specified cannot be later than the latest date."}
		, {"SIDFileDateNoMin", "There is no early date entered."}
		, {"SIDFileDateNoMax", "There is no late date entered."}
		, {"SIDFileDateSuggFormat", "The date must be in the following form: <MM/DD/YYYY>"}

		// === Query Browser === 
		, {"QueryPickPanelTitle", "Available Queries"}
		, {"QueryPickPanelTitleAccessibleDesc", "A list of all available queries."}
		, {"QueryPickTreeAccessibleDesc", "This pane shows a Standard category of default queries that are supplied and a Custom category which you can use to store customized queries created by you or other users."}
		, {"tnDefaultQueries", "Standard"}
		, {"tnCustomQueries", "Custom"}
		, {"queryIconDescription", "Inventory Query Icon"}
		, {"lNewQueryName", "New"}
		, {"miNewQueryAccessibleDesc", "Click Build Custom Query to display the Inventory Query Builder window."}
		, {"miPerformQueryAccessibleDesc", "Click Perform Query to start a query."}
		, {"miRefreshBrowserAccessibleDesc", "Click Refresh to refresh the list of queries in the Available Queries pane. "}
		, {"miExport", "Export"}
		, {"buttonSaveAccessibleDesc", "Click to save the latest changes you have made to this query."}
		, {"buttonSaveAsAccessibleDesc", "Click to save a new copy of this query under a new name."}
		, {"statuspnlCreateQuery", "Creating the query..."}
		, {"statuspnlModifyQuery", "Modifying the query..."}
		, {"statuspnlRunQuery", "Performing the inventory database query..."}
		, {"statuspnlRefresh", "Refreshing from %0..."}
		, {"statuspnlAutoRefresh", "The query was modified. Refreshing from %0..."}
		, {"statuspnlRefreshDone", "The queries are refreshed."}
		, {"statuspnlReady", "Ready"}
		, {"dialogtitleRename", "Rename Query"}
		, {"dialogtitleQueryAction", "A requested database action failed."}
		, {"dialogtbarQueryName", "Save Query"}
		, {"dialogtbarQuerySave", "Save Confirmation"}
		, {"dialogtitleExportCSV", "Export Comma Separated Value Format"}
		, {"dialogtitleExportHTML", "Export HTML Format"}
		, {"dialogtitleExportXML", "Export XML Format"}
		, {"dialogtitleConfirmExportCSV", "Export Confirmation"}
		, {"dialogtxtNoDataExport", "No data to export....\nPerform a query first."}
		, {"dialogtxtPathErrorExport", "File path error"}
		, {"captionEqualToNull", "All Managed Objects"}
		, {"TWGInvEditMenuLabel", "Edit"}
		, {"errorTitle", "Error"}
		, {"help", "Help"}
		, {"loadexp", "Load Exception"}

		// === Collection status === 
		, {"lStatusRequest", "The collection was requested."}
		, {"lStatusProgress", "The collection is in progress."}
		, {"lStatusComplete", "The collection completed successfully."}
		, {"lStatusFailed", "The collection failed."}
		, {"lStatusAuthError", "The collection failed due to a security failure."}
		, {"lStatusTimeout", "The collection failed due to a timeout."}
		, {"lStatusNoData", "No inventory data was returned."}
		, {"lStatusSoftwareError", "The software collection failed."}
		, {"lStatusHardwareError", "The hardware collection failed."}
		, {"lStatusIPCError", "A communication error occurred; the request was lost."}
		, {"lStatusUnknown", "The system is unknown to the inventory database."}
		, {"lSchedulerStatusComplete", "The collection completed successfully for client {0}."}
		, {"lSchedulerStatusFailed", "The collection failed for client {0}."}
		, {"lSchedulerStatusAuthError", "The collection failed due to a security failure for client {0}."}
		, {"lSchedulerStatusTimeout", "The collection failed due to a timeout for client {0}."}
		, {"lSchedulerStatusNoData", "No inventory data was returned for client {0}."}
		, {"lSchedulerStatusSoftwareError", "The software collection failed for client {0}."}
		, {"lSchedulerStatusHardwareError", "The hardware collection failed for client {0}."}
		, {"lSchedulerStatusUnknown", "The system {0} is unknown to the inventory database."}
		, {"colIdStatus", "Inventory Status"}

		// === Custom collections and inventory monitors === 
		, {"CollName", "Collection Name"}
		, {"CCCreate", "Create"}
		, {"deletetask", "Are you sure you want to permanently delete this custom collection?"}
		, {"ExecConfirm", "Delete monitor?"}
		, {"appliedmon", "Applied Inventory Monitors"}
		, {"enabled", "Enabled"}
		, {"disabled", "Disabled"}
		, {"eventonerror", "Generate an event when the collection completes with errors."}
		, {"eventonerrorAccessibleDesc", "Click this check box to generate an event when the collection completes with errors."}
		, {"eventonsuccess", "Generate an event when the collection completes successfully."}
		, {"eventonsuccessAccessibleDesc", "Click this check box to generate an event when the collection completes successfully."}
		, {"collectioncriteriaTabAccessibleDesc", "Use this tab to select custom collection criteria."}
		, {"customCollectionTabPaneAccessibleDesc", "Use this notebook to set up a custom inventory collection."}
		, {"os", "Operating System Specific"}
		, {"snmp", "SNMP"}

		// === DMI and CIM inventory extension files === 
		, {"dmiStartProcessingFile", "Start processing DMI Inventory extension file {0}."}
		, {"dmiFinishProcessingFile", "Finish processing DMI Inventory extension file {0}."}
		, {"dmiInvalidValue", "{0} value {1} is not valid."}
		, {"dmiDbTableNotFound", "DMI DbTable {0} was not found."}
		, {"dmiDbColumnNotFound", "DMI DbColumn {0} was not found."}
		, {"dmiClassNameNotFound", "DMI ClassName {0} was not found."}
		, {"dmiComponentNameNotFound", "DMI ComponentName {0} not found."}
		, {"dmiAttributeNotFound", "DMI Attribute {0} was not found."}
		, {"dmiDuplicateAttributeId", "Duplicate attribute ID {0} value {1}."}
		, {"cimStartProcessingFile", "Start processing CIM Inventory extension file {0}."}
		, {"cimFinishProcessingFile", "Finish processing CIM Inventory extension file {0}."}
		, {"cimInvalidValue", "{0} value {1} is not valid."}
		, {"cimDbTableNotFound", "CIM DbTable {0} was not found."}
		, {"cimDbColumnNotFound", "CIM DbColumn {0} was not found."}
		, {"cimClassNameNotFound", "CIM ClassName {0} was not found."}
		, {"cimNameSpaceNotFound", "CIM NameSpace {0} was not found"}
		, {"cimPropertyNotFound", "CIM Property {0} was not found."}

		// === SWDictionaryReader command line === 
		, {"swDictReaderHelp1", "\nExports the contents of a server software dictionary file to a Java"}
		, {"swDictReaderHelp2", "\tproperties file.  This file can be edited manually and then converted"}
		, {"swDictReaderHelp3", "\tto a server software dictionary file.\n"}
		, {"swDictReaderHelp4", "Syntax: TWGCLI SWDictionaryReader [target] [options]\n"}
		, {"swDictReaderHelp5", "\ttarget\t- the name of the properties file to be written.  The target"}
		, {"swDictReaderHelp6", "\t\t  file must have an extension of .{0}.  The default"}
		, {"swDictReaderHelp7", "\t\t  filename is {1}."}
		, {"swDictReaderHelp8", "\toptions\t- each option is preceded by a '-' or '/' character.  Options"}
		, {"swDictReaderHelp9", "\t\t  are not case sensitive.\n"}
		, {"swDictReaderHelp10", "Options:\n"}
		, {"swDictReaderHelp11", "-{2}, -{3}, -{4}\t- display this help"}
		, {"swDictReaderHelp12", "-{5} [file]\t- specify the name and path of the software dictionary"}
		, {"swDictReaderHelp13", "\t\t  file to be read.  The default software dictionary is"}
		, {"swDictReaderHelp14", "\t\t  {6}."}
		, {"swDictReaderHelp15", "-{7} [file]\t- same as -{5}"}
		, {"swDictReaderHelp16", "-{8} [dir]\t- specify the name of the directory where you want to"}
		, {"swDictReaderHelp17", "\t\t  write the target properties file.  The default target"}
		, {"swDictReaderHelp18", "\t\t  directory is {9}."}
		, {"swDictReaderHelp19", "\t\t  If [target] specifies an absolute path name, this parameter"}
		, {"swDictReaderHelp20", "\t\t  is ignored."}
		, {"swDictReaderErrorHelp", "For additional help, type \"TWGCLI SWDictionaryReader -help\"."}
		, {"swDictReaderErrorBadDictFile", "Error: {0} is not a valid .{1} file."}
		, {"swDictReaderErrorNoArgument", "No argument was specified for option {0}."}
		, {"swDictReaderErrorUnknownOption", "Unknown option {0}."}
		, {"swDictReaderErrorWrongExtension", "Error: {0} file {1} must have extension .{2}."}
		, {"swDictReaderErrorDictRead", "An error occurred when reading software dictionary file {0}."}
		, {"swDictReaderErrorFileWrite", "An error occurred when writing properties file {0}."}
		, {"swDictReaderErrorEntryWrite", "An error occurred when writing software dictionary entry (tag {0})."}
		, {"swDictReaderFileTypeDictionary", "Software dictionary"}
		, {"swDictReaderFileTypeProperties", "Target properties"}
		, {"swDictReaderPropFileHeader1", "*************** General Information - DO NOT EDIT ***************"}
		, {"swDictReaderPropFileHeader2", "Rules for editing Software Dictionary properties files:"}
		, {"swDictReaderPropFileHeader3", "\t- Do not edit the entry REVISION_LEVEL.  If creating a new"}
		, {"swDictReaderPropFileHeader4", "\t  entry, set this field to 0."}
		, {"swDictReaderPropFileHeader5", "\t- Do not edit the entry DESCRIPTION_TYPE.  If creating a new"}
		, {"swDictReaderPropFileHeader6", "\t  entry, set this field to 0."}
		, {"swDictReaderPropFileHeader7", "\t- If editing an existing entry, set the entry FLAGS field to 1."}
		, {"swDictReaderPropFileRootHeader1", "**************** Root Information - DO NOT EDIT *****************"}
		, {"swDictReaderPropFileTypeHeader1", ""}
		, {"swDictReaderPropFileTypeHeader2", "Values for APPLICATION_TYPE field:"}

		// === SWDictionaryWriter command line === 
		, {"swDictWriterHelp1", "\nImports the contents of a text properties file, Microsoft package"}
		, {"swDictWriterHelp2", "\tdefinition file, or software dictionary file, and adds them"}
		, {"swDictWriterHelp3", "\tto a target software dictionary file.\n"}
		, {"swDictWriterHelp4", "Syntax: TWGCLI SWDictionaryWriter [source] [options]\n"}
		, {"swDictWriterHelp5", "\tsource\t- the name of the file to import software dictionary entries"}
		, {"swDictWriterHelp6", "\t\t  from.  The file to import must have one of the following"}
		, {"swDictWriterHelp7", "\t\t  extensions: .{0}, .{1}, .{2}."}
		, {"swDictWriterHelp8", "\t\t  This parameter is required."}
		, {"swDictWriterHelp9", "\toptions\t- each option is preceded by a '-' or '/' character.  Options"}
		, {"swDictWriterHelp10", "\t\t  are not case sensitive.  The options available depend on the"}
		, {"swDictWriterHelp11", "\t\t  type of file being imported (see below).\n"}
		, {"swDictWriterHelp12", "Options (general):\n"}
		, {"swDictWriterHelp13", "-{3}\t\t- display this help"}
		, {"swDictWriterHelp14", "-{4} [file]\t- specify the name and path of the software dictionary"}
		, {"swDictWriterHelp15", "\t\t  file to be modified.  The default software dictionary is"}
		, {"swDictWriterHelp16", "\t\t  {5}."}
		, {"swDictWriterHelp17", "\t\t  The target software dictionary file is backed up to a file"}
		, {"swDictWriterHelp18", "\t\t  with the name [target]_N, where N is a positive integer.\n"}
		, {"swDictWriterHelp19", "Options (.{0} files):\n"}
		, {"swDictWriterHelp20", "-{6}\t\t- create a new software dictionary file using the source"}
		, {"swDictWriterHelp21", "\t\t  properties file.  All existing entries in the software"}
		, {"swDictWriterHelp22", "\t\t  dictionary file are cleared.\n"}
		, {"swDictWriterHelp23", "Options (.{1} files):\n"}
		, {"swDictWriterHelp24", "-{8} [category]\t- specify the application category for the"}
		, {"swDictWriterHelp25", "\t\t  entries imported from this file.  Category codes are:"}
		, {"swDictWriterHelp26", "{DISPLAY_APP_TYPES}"}
		, {"swDictWriterHelp27", "\t\t  The default category is 0."}
		, {"swDictWriterErrorHelp", "For additional help, type \"TWGCLI SWDictionaryWriter -help | more\"."}
		, {"swDictWriterErrorFileOpen", "Error: Could not open file {0}."}
		, {"swDictWriterErrorFileWrite", "Error: Could not write to file {0}."}
		, {"swDictWriterErrorBadDictFile", "Error: {0} is not a valid .{1} file."}
		, {"swDictWriterErrorNoRootInfo", "Error reading root information entries from file\n{0}."}
		, {"swDictWriterErrorParseProperty", "Error: Could not read the value for property {0} (entry #{1})."}
		, {"swDictWriterErrorParseNoValue", "Error: No value was specified for property {0} (entry #{1})."}
		, {"swDictWriterErrorBadCategoryIndex", "Error: The Option value for category must be between 0 and {0}."}
		, {"swDictWriterErrorNoSourceFile", "Error: No source file was specified."}
		, {"swDictWriterErrorUnknownFileType", "Error: {0} is not a supported import file type."}
								}; // === end contents definition ===

	public Object[][] getContents() {return contents;}
}
