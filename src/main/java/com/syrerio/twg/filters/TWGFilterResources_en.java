/*
 * Supplies the English text for the group editor's windows, menus, dialogs, progress captions and
 * accessibility descriptions as a fixed table of key and text pairs. ResourceBundle.getBundle
 * picks this class for an English locale through the _en suffix on the class name. A caller then
 * asks the returned bundle for a string with getString(key). On its first lookup the bundle calls
 * getContents, loads the pairs into its own lookup map, and answers every later request from that
 * map. No other state or call order is involved.
 */
package com.syrerio.twg.filters;

import java.util.ListResourceBundle;

/**
 * Chosen for any locale whose language is English, whatever its country, unless a more specific
 * bundle such as one ending in _en_US is on the class path. A key missing from this table is
 * looked up in the parent bundle of the candidate chain. getString throws MissingResourceException
 * when no bundle in the chain has the key. Keys are case-sensitive and matched whole, so "Remove",
 * "RemoveButton" and "miRemove" are separate entries even though their English text is identical.
 * Changing one of those labels leaves the others as they are.
 */
public class TWGFilterResources_en extends ListResourceBundle
{
    /**
     * Each inner array is one pair: element 0 is the lookup key and element 1 the text to show.
     * Neither element may be null, or ListResourceBundle throws NullPointerException when it loads
     * the table. If a key were listed twice, the later text would replace the earlier one in the
     * map. Pair order has no effect on lookup, and dots in keys such as "label.slctdtask" are
     * plain characters, not nesting. "UpdateValueTimeSelectedAccessibleName" comes back with its
     * {0} unfilled, so MessageFormat.format(text, "10:30") gives "Current time selection: 10:30.";
     * "filtermess" holds a real line break from its \n.
     */
    private static final Object[][] contents = {

    {"label.slctdtask","Supported Tasks"},
    {"cluster","Cluster"},
    {"network","Network"},
    {"snmp","SNMP"},
    {"os","Operating System Specific"},
    {"aix","AIX"},
    {"linux","Linux"},
    {"windows","Windows"},
    {"os400","i5/OS"},
    {"chassis","Chassis"},
    {"smbios","SMBIOS"},
    {"settings","Settings"},
    {"internal","Internal"},
    {"external","External"},
    {"hardware","Hardware"},
    {"adapter","Adapter"},
    {"device","Device"},
    {"memory","Memory"},
    {"storage","Storage"},
    {"category","Category"},
    {"software","Software"},
    {"type","Type"},
    {"custom","Custom"},
    {"FilterMainHelpDialogText","Help not yet implemented."},
    {"FilterMainHelpDialogTitle","Help"},
    {"FilterNodeAlreadyAddedDialogText","This node has already been added."},
    {"FilterUnableToAddNodeDialogTitle","Unable to Add Node"},
    {"FilterNodeAlreadyAtLevelText","This node has already been added to this level."},
    {"FilterNodeTypesDifferDialogText","Unable to add nodes of differing type."},
    {"FilterNodeIsDescendentText","Unable to add parent nodes to their children."},
    {"FilterSaveConfirmDialogTitle","Group Not Saved"},
    {"FilterSaveConfirmDialogText","This group has not been saved.  Do you want to save it now?"},
    {"FilterSaveInputDialogTitle","Save As"},
    {"FilterSaveInputDialogText","Enter a descriptive name for this group."},
    {"FilterIsReadOnlyText","This is a default group, and is unable to be opened on the console."},
    {"FilterIsReadOnlyTitle","Unable to Open Group"},
    {"UnableToAddNonLeafNodesDialogText","Unable to add non-value objects."},

             {
                "filtermess",
                "This column uses predefined mapped values, \n please use one of the defined options."},
                {
                "CloseMenuItem", "Close Group Editor"
                },
                {
                "CloseAccessibleDesc", "Press to close this Group Editor."
                },
                {
                "SaveMenuItem", "Save"
                },
                {
                "SaveAccessibleDesc", "Press to save the current selections."
                },
                {
                "SaveAsMenuItem", "Save As..."
                },
                {
                "SaveAsAccessibleDesc", "Press to save the current selections in a specified location."
                },
                {
                "SaveAsDialogTitle", "Save As"
                },
                {
                "OpenMenuItem", "Open..."
                },

                {
                "HelpMenuItem", "Dynamic Group Editor"
                },
                {
                "TaskHelpMenuItem", "Task Based Group Editor"
                },
                {
                "StaticHelpMenuItem", "Static Group Editor"
                },
                {
                "HelpIndexMenuItem", "Index"
                },
                {
                "TWGTaskFilterConsoleTitle", "Task Based Group Editor"
                },

                {
                "UpdateValueMenuItem", "Change Criteria Value..."
                },

                {
                "UpdateValueMenuAccessibleDesc", "Press to change a criteria Value."
                },

                {
                "SelectedTreeAccessibleDesc", "Select unwanted items and press Remove."
                 },

                {
                "AvailableTreeAccessibleDesc", "Select available criteria and press Add, or drag and drop the desired available criteria onto the Selected Criteria pane."
                },

                {
                "HelpButton", "Help"
                },
                {
                "HelpContentsAccessibleDesc", "Press to view help for this window."
                },
                {
                "Done", "Done"
                },

                {
                "AddButton", "Add"
                },
                {
                "miAdd", "Add"
                },
                {
                "Remove", "Remove"
                },
                {
                "RemoveButton", "Remove"
                },
                {
                "OKButton", "OK"
                },
                {
                "AddDialogTitle", "Choose Add Operation"
                },
                {
                "CancelButton", "Cancel"
                },
                {
                "UpdateValueDialogText", "Change criteria"
                },
                {
                "UpdateValueDialogTitle", "Update Value"
                },

                {
                "UpdateValueDialogTextAccessibleDesc", "Use this window to modify a selected criteria."
                },

                {
                "UpdateValueChangeValueText", "Change value:"
                },
                {
                "UpdateValueChangeValueTextAccessibleDesc", "The following value may be modified."
                },

                {
                "UpdateValueChangeSpinValueAccessibleDesc", "Select a new value."
                },

                {
                "UpdateValueChangeTimeValueAccessibleDesc", "Select a new time."
                },

                {
                "UpdateValueTimeSelectedAccessibleName", "Current time selection: {0}."
                },

                {
                "UpdateValueNoTimeSelectedAccessibleName", "Time selection box - no time has been selected."
                 },

                {
                "UpdateValueChangeOperatorText", "Change operator:"
                },
                {
                "UpdateValueChangeOperatorTextAccessibleDesc", "The following operator may be modified."
                },

                {
                "UpdateValueChangeOperatorAccessibleDesc", "Select the operator to be applied."
                },

                {
                "list", "List"
                },

                {
                "tree.slctdtaskAccessibleDesc", "Select unwanted items and press Remove."
                },

                {
                "tree.avlbltaskAccessibleDesc", "Select available tasks and press Add, or drag and drop the desired available tasks onto the Supported Tasks pane."
                },

                {
                "label.slctdtaskAccessibleDesc", "A list of currently selected tasks."
                 },
                {
                "TWGEditFiltersFrameTitle", "Edit Group"
                },
                {
                "TWGDynamicFilterConsoleTitle", "Dynamic Group Editor"
                },
                {
                "TWGAddFiltersFrameTitle", "Add New Group"
                },
                {
                "TWGStaticFilterConsoleTitle", "Static Group Editor"
                },

                {
                "Adding", "Adding Filters..."
                },

                {
                "Saving", "Saving..."
                },
                {
                "Copying", "Copying Filters..."
                 },

                {
                "Removing", "Removing Filters..."
                },

                {
                "Loading", "Refreshing From Server..."
                 },

                {
                "Closing", "Shutting Down Console..."
                },

                {
                "basic", "Basic"},
                {
                "all", "All"
                },
                {
                "badentrytitle", "Incorrect Value"
                 },
                {
                "badentrystring", "Invalid String; please enter a non-null string value."
                },

                {
                "badentryreal", "Invalid numeric value; please enter a real value."
                },
                {
                "badentrydouble", "Invalid numeric value; please enter a double value."
                },

                {
                "mFile", "File"
                },
                {
                "Save", "Save"
                },

                {
                "miRemove", "Remove"
                },
                {
                "miExpand", "Expand"
                },
                {
                "miExit", "Exit"
                },

                {
                "miStartInv", "Start New Inventory Task"
                },
                {
                "mEdit", "Edit"
                },
                {
                "view", "View"
                },
                {
                "mHelp", "Help"
                },
                {
                "SelectedTreeTitle", "Selected Criteria"
                },

                {
                "SelectedTreeTitleAccessibleDesc", "A list of criteria which is currently selected."
                },

                {
                "AvailableTreeTitle", "Available Criteria"
                },

                {
                "AvailableTreeTitleAccessibleDesc", "A complete list of available criteria."
                },

                {
                "TWGDynamicFilterAddButtonAccessibleDesc", "Press this button to add the selected criteria to the new group's definition."
                },

                {
                "TWGDynamicFilterSelectButtonAccessibleDesc", "Select this button if this operation is desired."
                },

                {
                "TWGDynamicFilterRemoveButtonAccessibleDesc", "Press this button to remove the selected criteria from the new group's definition."
                },

                {
                "TWGTaskFilterAddButtonAccessibleDesc", "Press this button to add selected available tasks to the new group's supported tasks."
                },

                {
                "TWGTaskFilterRemoveButtonAccessibleDesc", "Press this button to remove selected tasks from the new group's supported tasks."
                },

                {
                "label.avlbltask", "Available Tasks"
                },
                {
                "label.avlbltaskAccessibleDesc", "A complete list of available tasks"
                },

                {
                "image.desc.com.tivoli.twg.filters.images.ggdy16.gif", "Filter Icon"
                },
                {
                "DeleteMenuItem", "Delete Selected Filter"
                },
                {
                "NewFilter", "New"
                },
                {
                "IconNameEntryLabel", "Set Icon Label"
                },
                {
                "seedvalAccessibleDesc", "Enter the desired seed value."
                },
                {
                "newseed", "New seed value"
                },
                {
                "seedval", "Seed Value:"
                },
                {
                "alreadyseeded", "Already Seeded"
                },
                {
                "timeComboAccessibleDesc", "Select the desired time for this seed value."
                },
                {
                "createseed", "Create Seed Value..."
                },
                {
                "addseedAccessibleDesc", "Use this panel to enter a seed value."
                },
                {
                "addseed", "Add seed value"
                },
        };

    /**
     * Returns the static array itself, not a copy. ListResourceBundle reads it when the bundle
     * first needs a lookup and builds its map from it. Changes made to the array after that first
     * lookup therefore never reach getString, so text has to be edited in this source. Pairs may
     * be appended after the last entry, since Java accepts the trailing comma the table ends with.
     */
    public Object[][] getContents() {
        // Every instance of this class hands back the same array, because contents is a static
        // field shared by all of them.
        return contents;
    }

}
