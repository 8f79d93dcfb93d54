/*
 * Supplies the English text for the filter and group editor screens as a table of key and text
 * pairs: menu labels, dialog titles and messages, tree pane titles, category names and accessible
 * descriptions. Java's ResourceBundle machinery reads the table through getContents. The _de class
 * beside it uses the same key strings, so a caller asking by key gets the German text when that
 * locale is chosen. Keys or locales with no closer match fall back to this class. The only state
 * is the one static array.
 */
package com.syrerio.twg.filters;

import java.util.ListResourceBundle;

/**
 * As the base bundle, with no locale suffix, this class is the last candidate
 * ResourceBundle.getBundle tries for this family name and becomes the parent of more specific
 * bundles. A key it lacks therefore raises MissingResourceException from getString unless a child
 * supplies it. getBundle creates it by reflection, which works because the class is public and
 * keeps the implicit public no-argument constructor.
 */
public class TWGFilterResources extends ListResourceBundle
{
	/**
	 * Each row is one pair: column 0 is the lookup key and column 1 is the text returned. Keys are
	 * compared case-sensitively, so Remove, RemoveButton and miRemove are separate entries even
	 * though their text is the same. Row order carries no meaning, because ListResourceBundle
	 * loads the rows into a hash map on first lookup, and a repeated key would leave only its last
	 * row visible. A null key or value makes that first load throw NullPointerException.
	 * UpdateValueTimeSelectedAccessibleName keeps a {0} placeholder and filtermess an embedded
	 * line break; the bundle returns both unchanged, so filling {0} is left to whoever formats the
	 * string.
	 */
	private static final Object [][] contents =
	{
		{"UpdateValueChangeTimeValueAccessibleDesc", "Select a new time."},
		{"chassis", "Chassis"},
		{"tree.slctdtaskAccessibleDesc", "Select unwanted items and press Remove."},
		{"StaticHelpMenuItem", "Static Group Editor"},
		{"HelpMenuItem", "Dynamic Group Editor"},
		{"UpdateValueDialogTextAccessibleDesc", "Use this window to modify a selected criteria."},
		{"Saving", "Saving..."},
		{"badentryreal", "Invalid numeric value; please enter a real value."},
		{"mHelp", "Help"},
		{"smbios", "SMBIOS"},
		{"badentrytitle", "Incorrect Value"},
		{"badentrystring", "Invalid String; please enter a non-null string value."},
		{"FilterSaveConfirmDialogTitle", "Group Not Saved"},
		{"hardware", "Hardware"},
		{"SaveAsMenuItem", "Save As..."},
		{"custom", "Custom"},
		{"TWGAddFiltersFrameTitle", "Add New Group"},
		{"addseedAccessibleDesc", "Use this panel to enter a seed value."},
		{"memory", "Memory"},
		{"HelpIndexMenuItem", "Index"},
		{"HelpContentsAccessibleDesc", "Press to view help for this window."},
		{"SaveMenuItem", "Save"},
		{"Closing", "Shutting Down Console..."},
		{"list", "List"},
		{"RemoveButton", "Remove"},
		{"FilterNodeIsDescendentText", "Unable to add parent nodes to their children."},
		{"snmp", "SNMP"},
		{"label.slctdtask", "Supported Tasks"},
		{"UpdateValueDialogText", "Change criteria"},
		{"aix", "AIX"},
		{"AvailableTreeAccessibleDesc", "Select available criteria and press Add, or drag and drop the desired available criteria onto the Selected Criteria pane."},
		{"Adding", "Adding Filters..."},
		{"storage", "Storage"},
		{"label.avlbltaskAccessibleDesc", "A complete list of available tasks" },
		{"adapter", "Adapter"},
		{"UpdateValueChangeValueTextAccessibleDesc", "The following value may be modified."},
		{"badentrydouble", "Invalid numeric value; please enter a double value."},
		{"SelectedTreeTitleAccessibleDesc", "A list of criteria which is currently selected."},
		{"linux", "Linux"},
		{"SaveAsDialogTitle", "Save As"},
		{"addseed", "Add seed value"},
		{"UnableToAddNonLeafNodesDialogText", "Unable to add non-value objects."},
		{"TWGTaskFilterRemoveButtonAccessibleDesc", "Press this button to remove selected tasks from the new group's supported tasks."},
		{"AddButton", "Add"},
		{"os", "Operating System Specific"},
		{"FilterMainHelpDialogText", "Help not yet implemented."},
		{"miAdd", "Add"},
		{"os400", "i5/OS"},
		{"Remove", "Remove"},
		{"alreadyseeded", "Already Seeded"},
		{"DeleteMenuItem", "Delete Selected Filter"},
		{"SelectedTreeTitle", "Selected Criteria"},
		{"FilterNodeTypesDifferDialogText", "Unable to add nodes of differing type."},
		{"Loading", "Refreshing From Server..."},
		{"Save", "Save"},
		{"OpenMenuItem", "Open..."},
		{"label.slctdtaskAccessibleDesc", "A list of currently selected tasks."},
		{"FilterSaveInputDialogText", "Enter a descriptive name for this group."},
		{"TWGEditFiltersFrameTitle", "Edit Group"},
		{"seedvalAccessibleDesc", "Enter the desired seed value."},
		{"mEdit", "Edit"},
		{"AvailableTreeTitleAccessibleDesc", "A complete list of available criteria."},
		{"cluster", "Cluster"},
		{"UpdateValueDialogTitle", "Update Value"},
		{"OKButton", "OK"},
		{"TWGDynamicFilterSelectButtonAccessibleDesc", "Select this button if this operation is desired."},
		{"filtermess", "This column uses predefined mapped values, \n please use one of the defined options."},
		{"type", "Type"},
		{"image.desc.com.tivoli.twg.filters.images.ggdy16.gif","Filter Icon"},
		{"AddDialogTitle", "Choose Add Operation"},
		{"TWGDynamicFilterConsoleTitle", "Dynamic Group Editor"},
		{"TaskHelpMenuItem", "Task Based Group Editor"},
		{"FilterNodeAlreadyAtLevelText", "This node has already been added to this level."},
		{"label.avlbltask", "Available Tasks"},
		{"IconNameEntryLabel", "Set Icon Label"},
		{"FilterIsReadOnlyText", "This is a default group, and is unable to be opened on the console."},
		{"miExit", "Exit"},
		{"createseed", "Create Seed Value..."},
		{"UpdateValueChangeOperatorAccessibleDesc", "Select the operator to be applied."},
		{"internal", "Internal"},
		{"TWGTaskFilterAddButtonAccessibleDesc", "Press this button to add selected available tasks to the new group's supported tasks."},
		{"windows", "Windows"},
		{"miRemove", "Remove"},
		{"UpdateValueNoTimeSelectedAccessibleName", "Time selection box - no time has been selected."},
		{"newseed", "New seed value"},
		{"FilterUnableToAddNodeDialogTitle", "Unable to Add Node"},
		{"Copying", "Copying Filters..."},
		{"FilterSaveConfirmDialogText", "This group has not been saved.  Do you want to save it now?"},
		{"FilterMainHelpDialogTitle", "Help"},
		{"device", "Device"},
		{"UpdateValueMenuItem", "Change Criteria Value..."},
		{"Removing", "Removing Filters..."},
		{"CancelButton", "Cancel"},
		{"CloseAccessibleDesc", "Press to close this Group Editor."},
		{"view", "View"},
		{"timeComboAccessibleDesc", "Select the desired time for this seed value."},
		{"UpdateValueChangeOperatorTextAccessibleDesc", "The following operator may be modified."},
		{"miStartInv", "Start New Inventory Task"},
		{"NewFilter", "New"},
		{"SaveAsAccessibleDesc", "Press to save the current selections in a specified location."},
		{"UpdateValueTimeSelectedAccessibleName", "Current time selection: {0}."},
		{"SelectedTreeAccessibleDesc", "Select unwanted items and press Remove."},
		{"TWGStaticFilterConsoleTitle", "Static Group Editor"},
		{"UpdateValueChangeValueText", "Change value:"},
		{"miExpand", "Expand"},
		{"seedval", "Seed Value:"},
		{"all", "All"},
		{"CloseMenuItem", "Close Group Editor"},
		{"HelpButton", "Help"},
		{"network", "Network"},
		{"settings", "Settings"},
		{"TWGTaskFilterConsoleTitle", "Task Based Group Editor"},
		{"UpdateValueChangeOperatorText", "Change operator:"},
		{"basic", "Basic"},
		{"FilterIsReadOnlyTitle", "Unable to Open Group"},
		{"UpdateValueMenuAccessibleDesc", "Press to change a criteria Value."},
		{"Done", "Done"},
		{"TWGDynamicFilterRemoveButtonAccessibleDesc", "Press this button to remove the selected criteria from the new group's definition."},
		{"FilterSaveInputDialogTitle", "Save As"},
		{"mFile", "File"},
		{"UpdateValueChangeSpinValueAccessibleDesc", "Select a new value."},
		{"external", "External"},
		{"FilterNodeAlreadyAddedDialogText", "This node has already been added."},
		{"tree.avlbltaskAccessibleDesc", "Select available tasks and press Add, or drag and drop the desired available tasks onto the Supported Tasks pane."},
		{"software", "Software"},
		{"category", "Category"},
		{"TWGDynamicFilterAddButtonAccessibleDesc", "Press this button to add the selected criteria to the new group's definition."},
		{"AvailableTreeTitle", "Available Criteria"},
		{"SaveAccessibleDesc", "Press to save the current selections."}
	};

	/**
	 * ListResourceBundle calls this when a bundle instance first needs its lookup table and reads
	 * the rows into that table, so later lookups go through the loaded table rather than this
	 * method. It returns the static array itself, shared by every instance of the class.
	 */
	public Object[][] getContents() { return contents; }
}
