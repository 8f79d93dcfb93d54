/*
 * Supplies the English texts for menus, menu items, buttons, help navigation, status words and the
 * accessible names and descriptions of icons and controls, stored under string keys.
 * ResourceBundle lookups with the base name com.syrerio.twg.guilibs.GeneralResources and an
 * English locale resolve to this class and read their answers from the static table below, which
 * every instance shares. The values come back exactly as stored, so placeholders are filled in by
 * the caller, not here.
 */
package com.syrerio.twg.guilibs;

import java.util.ListResourceBundle;

/**
 * Found by getBundle from its name alone: for Locale.US the candidates GeneralResources_en_US and
 * then GeneralResources_en are tried, so this class answers unless a more specific one exists. The
 * implicit public no-argument constructor is what getBundle uses to instantiate it, so it must
 * stay available, and the class name and package must stay as they are for the match to succeed.
 */
public class GeneralResources_en extends ListResourceBundle {
    /**
     * Read by ListResourceBundle on the first key lookup and copied into a hash table that serves
     * every later getString call on that bundle instance. Rows need a String key first and a
     * non-null value second; a non-String key fails with ClassCastException and a null key or
     * value with NullPointerException, both raised while that table is built rather than when the
     * class loads.
     */
    public Object[][] getContents() {
        // Returns the static array directly; no copy is made per call.
        return contents;
    }

    /**
     * Keys are case-sensitive and matched whole, so Set&CloseButton and Backup/RestoreMenuItem
     * must be requested with the ampersand and slash included. Row order has no effect on lookup,
     * and a duplicated key would leave only its last row visible. Patterns with {0} are returned
     * raw; formatting TaskAccessibleDesc with MessageFormat and the argument "Toolbar" yields
     * "Click Toolbar to activate the Toolbar.", since both markers refer to argument 0. When a key
     * is missing, the parent chain is searched, and MissingResourceException ends an unsuccessful
     * search.
     */
    private static final Object[][] contents = { // GeneralResources
            { "BeanPreferencesMenuItem", "Bean Preferences..." },
            { "QuestionIconAccessibleName", "Question Icon" },
            { "InputObjectEnterAccessibleDesc", "Type a value." },
            { "HelpContentMenuAccessibleDesc", "Click to view {0} help." }, { "ExitMenuItem", "Exit" },
            { "CancelButtonAccessibleDesc", "Click Cancel to cancel this dialog." },
            { "InputObjectAccessibleName", "User Input" }, { "ViewMenu", "View" },
            { "NoCheckBox", "No" }, { "CreateMenu", "Create" }, { "FileMenu", "File" },
            { "CopyMenuItem", "Copy" }, { "ResetButton", "Reset" }, { "SaveAsMenuItem", "Save As..." },
            { "ResetButtonAccessibleDesc",
                    "Click Reset to restore settings to the values they had when this window appeared." },
            { "UnknownText", "Unknown" }, { "RemoveWithEllipsis", "Remove..." },
            { "CopyMenuItemAccessibleDesc", "Click Copy to copy the current selection to the clipboard." },
            { "ContentsMenuItem", "Contents" },
            { "RemoveMenuAccessibleDesc",
                    "Click Remove to remove the currently selected item from this location." },
            { "WarningIconAccessibleName", "Warning Icon" },
            { "HelpIndexAccessibleDesc", "Click to view the help index." }, { "SaveMenuItem", "Save" },
            { "RemoveAllButton", "Remove All" }, { "PreferencesMenuItem", "Preferences..." },
            { "RefreshMenuItem", "Refresh" }, { "NewMenuItem", "New" }, { "RemoveButton", "Remove" },
            { "LoadBeanText", "Loading Bean:" }, { "ApplyButton", "Apply" }, { "EditMenu", "Edit" },
            { "RefreshMenuItemAccessibleDesc", "Click Refresh to refresh the view." },
            { "ErrorIconAccessibleName", "Error Icon" },
            { "PrintMenuItemAccessibleDesc", "Click Print to print this page." },
            { "HelpButtonAccessibleDesc", "Click Help to display help for this window." },
            { "NoButtonAccessibleDesc", "Click No to cancel this action." }, { "HelpReloadBtn", "Reload" },
            { "OpenMenuItemAccessibleDesc", "Click Open to open the current selection." },
            { "NameLabel", "Name:" }, { "YesCheckBox", "Yes" }, { "CloseButton", "Close" },
            { "InformationIconAccessibleDesc", "This icon indicates that information is being provided." },
            { "DoneButton", "Done" },
            { "CloseMenuItemAccessibleDesc", "Click Close to close this window." },
            { "AddButton", "Add" }, { "ColorMenuItem", "Color" },
            { "SaveButtonAccessibleDesc", "Click Save to save the current selections." },
            { "DeleteMenuItem", "Delete" }, { "SaveButton", "Save" }, { "OpenMenuItem", "Open" },
            { "SetButton", "Set" }, { "HelpNextBtn", "Next" }, { "FontsMenuItem", "Fonts" },
            { "PasteMenuItemAccessibleDesc", "Click Paste to paste clipboard contents in window." },
            { "OKButton", "OK" },
            { "EditMenuAccessibleDesc", "Click Edit to edit the currently selected item." },
            { "ApplyButtonAccessibleDesc", "Click Apply to deploy the current settings." },
            { "SaveMenuItemAccessibleDesc", "Click Save to save the current selections." },
            { "WindowsMenu", "Window" }, { "FindNextMenuItem", "Find next" },
            { "DoneButtonAccessibleDesc", "Click Done to exit this window." },
            { "SearchForHelpOnMenuItem", "Search for Help On..." }, { "FindMenuItem", "Find..." },
            { "WindowMenuItem", "Window" }, { "PrintMenuItem", "Print..." }, { "HelpPreviousBtn", "Previous" },
            { "TaskAccessibleDesc", "Click {0} to activate the {0}." }, { "OtherMenuItem", "Other..." },
            { "QuestionIconAccessibleDesc", "This icon indicates that a question is being asked." },
            { "InformationIconAccessibleName", "Information Icon" }, { "NoneText", "None" },
            { "SortMenuItem", "Sort" }, { "ToolbarMenuItem", "Toolbar" }, { "ExportButton", "Export" },
            { "InputObjectSelectAccessibleDesc", "Select a value." }, { "HelpMenu", "Help" },
            { "AboutMenuItem", "About" },
            { "OKButtonAccessibleDesc", "Click OK to accept the current selections." },
            { "RedoMenuItem", "Redo" }, { "PasteMenuItem", "Paste" },
            { "DeleteMenuItemAccessibleDesc", "Click Delete to remove the current selection." },
            { "CancelButton", "Cancel" },
            { "ExitMenuItemAccessibleDesc", "Click Exit to exit this window." },
            { "CloseButtonAccessibleDesc", "Click Close to close this window." },
            { "FontsMenuItemAccessibleDesc", "Click Font to change current font." },
            { "YesButtonAccessibleDesc", "Click Yes to proceed with this action." },
            { "DeselectAllMenuItem", "Deselect All" },
            { "SaveAsMenuItemAccessibleDesc", "Click Save As to save the current selections." },
            { "OptionsMenu", "Options" }, { "CloseMenuItem", "Close" }, { "HelpButton", "Help" },
            { "WarningIconAccessibleDesc", "This icon indicates that a warning is being issued." },
            { "FindMenuItemAccessibleDesc", "Click Find to locate the first occurrence of text." },
            { "Set&CloseButton", "Set & Close" },
            { "MenuAccessibleDesc", "Click to select from {0} menu." },
            { "SelectAllMenuItem", "Select All" },
            { "UserPreferencesMenuItem", "User Preferences..." },
            { "ClearButtonAccessibleDesc", "Click Clear to clear these settings." },
            { "Backup/RestoreMenuItem", "Backup/Restore" },
            { "AddWithEllipsis", "Add..." },
            { "FindNextMenuItemAccessibleDesc", "Click Find next to locate subsequent occurrences of text." },
            { "ClearButton", "Clear" }, { "ToolsMenu", "Tools" },
            { "ErrorIconAccessibleDesc", "This icon indicates that an error is being reported." },
            { "BrowseButton", "Browse" }, { "UndoMenuItem", "Undo" }, { "ReadyText", "Ready" },
            { "CutMenuItem", "Cut" } };
}
