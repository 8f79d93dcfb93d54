/*
 * English text for common buttons, menus, icons and input fields, served as a ListResourceBundle
 * keyed by name. Each label key usually has a companion key ending in AccessibleDesc or
 * AccessibleName that holds the text given to accessibility contexts. Some values hold
 * MessageFormat placeholders. For example, "MenuAccessibleDesc" formatted with "File" gives "Click
 * to select from File menu." "TaskAccessibleDesc" uses {0} twice, and both places take the same
 * argument. By Java bundle naming, other locales would be classes named GeneralResources_ plus the
 * locale suffix. A key missing from this bundle and its parents makes getString throw
 * MissingResourceException.
 */
package com.syrerio.twg.guilibs;

import java.util.ListResourceBundle;

public class GeneralResources extends ListResourceBundle
{
	/** Override of ListResourceBundle.getContents method
	  *
	  */
	public Object[][] getContents()
	{
		// ListResourceBundle reads this array to build its lookup table, so the static array below
		// is the bundle's entire content.
		return contents;
	}
	
	/**
	 * Each row is a key and its display text. Keys are looked up exactly as written, including
	 * those with "&" or "/" in them, such as "Set&CloseButton" and "Backup/RestoreMenuItem".
	 * Values with {0} must be passed through MessageFormat with one argument before display, or
	 * the braces show literally.
	 */
	static private final Object[][] contents =
	{
	    {"AboutMenuItem",                        "About"},
		{"AddButton",                            "Add"},
		{"AddWithEllipsis",                      "Add..."},
		{"ApplyButton",                          "Apply"},
		{"ApplyButtonAccessibleDesc",							"Click Apply to deploy the current settings."},			
		{"BeanPreferencesMenuItem",              "Bean Preferences..."},
		{"BrowseButton",                         "Browse"},
		{"CancelButton",                         "Cancel"},
		{"CancelButtonAccessibleDesc",							"Click Cancel to cancel this dialog."},			
		{"ClearButton",                          "Clear"},
		{"ClearButtonAccessibleDesc",							"Click Clear to clear these settings."},			
		{"Backup/RestoreMenuItem",               "Backup/Restore"},
		{"CloseButton",                          "Close"},
		{"CloseButtonAccessibleDesc",							"Click Close to close this window."},			
		{"CloseMenuItem",                        "Close"},
		{"CloseMenuItemAccessibleDesc",								"Click Close to close this window."},		
		{"ColorMenuItem",                        "Color"},
		{"ContentsMenuItem",                     "Contents"},
		{"CopyMenuItem",                         "Copy"},
		{"CopyMenuItemAccessibleDesc",								"Click Copy to copy the current selection to the clipboard."},		
		{"CreateMenu",                           "Create"},
		{"CutMenuItem",                          "Cut"},
		{"DeleteMenuItem",                       "Delete"},
		{"DeleteMenuItemAccessibleDesc",							"Click Delete to remove the current selection."},			
		{"DeselectAllMenuItem",                  "Deselect All"},
		{"DoneButton",                           "Done"},
		{"DoneButtonAccessibleDesc",							"Click Done to exit this window."},			
		{"EditMenu",                             "Edit"},
		{"EditMenuAccessibleDesc",								"Click Edit to edit the currently selected item."},		
		{"ErrorIconAccessibleDesc",								"This icon indicates that an error is being reported."},			
		{"ErrorIconAccessibleName",								"Error Icon"},		
		{"ExitMenuItem",                         "Exit"},
		{"ExitMenuItemAccessibleDesc",								"Click Exit to exit this window."},		
		{"ExportButton", 						"Export"},
		{"FileMenu",                             "File"},
		{"FindMenuItem",                         "Find..."},
		{"FindMenuItemAccessibleDesc",								"Click Find to locate the first occurrence of text."},		
		{"FindNextMenuItem",                     "Find next"},
		{"FindNextMenuItemAccessibleDesc",								"Click Find next to locate subsequent occurrences of text."},
		{"FontsMenuItem",                        "Fonts"},
		{"FontsMenuItemAccessibleDesc",								"Click Font to change current font."},		
		{"HelpButton",                           "Help"},
		{"HelpButtonAccessibleDesc",							"Click Help to display help for this window."},			
		{"HelpContentMenuAccessibleDesc",								"Click to view {0} help."},			
		{"HelpIndexAccessibleDesc",								"Click to view the help index."},			
		{"HelpMenu",                             "Help"},
		{"InformationIconAccessibleDesc",								"This icon indicates that information is being provided."},			
		{"InformationIconAccessibleName",								"Information Icon"},		
		{"InputObjectAccessibleName",					"User Input"},	
		{"InputObjectEnterAccessibleDesc",					"Type a value."},	
		{"InputObjectSelectAccessibleDesc",					"Select a value."},	
		{"LoadBeanText", 						"Loading Bean:"},
		{"MenuAccessibleDesc",							"Click to select from {0} menu."},
		{"NameLabel",                            "Name:"},
		{"NewMenuItem",                          "New"},
		{"NoButtonAccessibleDesc",								"Click No to cancel this action."},		
		{"NoCheckBox",                           "No"},
		{"NoneText", 							"None"},
		{"OKButton",                             "OK"},
		{"OKButtonAccessibleDesc",							  "Click OK to accept the current selections."},		
		{"OpenMenuItem",                         "Open"},
		{"OpenMenuItemAccessibleDesc",								 "Click Open to open the current selection."},		
		{"OptionsMenu",                          "Options"},
		{"OtherMenuItem",                        "Other..."},
		{"PasteMenuItem",                        "Paste"},
		{"PasteMenuItemAccessibleDesc",								 "Click Paste to paste clipboard contents in window."},		
		{"PreferencesMenuItem",                  "Preferences..."},
		{"PrintMenuItem",                        "Print..."},
		{"PrintMenuItemAccessibleDesc",							  "Click Print to print this page."},					
		{"QuestionIconAccessibleDesc",								"This icon indicates that a question is being asked."},			
		{"QuestionIconAccessibleName",								"Question Icon"},		
		{"ReadyText", 							"Ready"},
		{"RedoMenuItem",                         "Redo"},
		{"RefreshMenuItem",                      "Refresh"},
		{"RefreshMenuItemAccessibleDesc",							 "Click Refresh to refresh the view."},		
		{"RemoveAllButton",                      "Remove All"},
		{"RemoveButton",                         "Remove"},
		{"RemoveMenuAccessibleDesc",							 "Click Remove to remove the currently selected item from this location."},		
		{"RemoveWithEllipsis",                   "Remove..."},
		{"ResetButton",                          "Reset"},
		{"ResetButtonAccessibleDesc",							 "Click Reset to restore settings to the values they had when this window appeared."},		
		{"SaveAsMenuItem",                       "Save As..."},
		{"SaveAsMenuItemAccessibleDesc",							 "Click Save As to save the current selections."},		
		{"SaveButton",                           "Save"},
		{"SaveButtonAccessibleDesc",							 "Click Save to save the current selections."},		
		{"SaveMenuItem",                         "Save"},
		{"SaveMenuItemAccessibleDesc",							 "Click Save to save the current selections."},
		{"SelectAllMenuItem",                    "Select All"},
		{"Set&CloseButton",                      "Set & Close"},
		{"SetButton",                            "Set"},	
		{"SearchForHelpOnMenuItem",				 "Search for Help On..."},
		{"SortMenuItem",                         "Sort"},
		{"TaskAccessibleDesc",								"Click {0} to activate the {0}."},
		{"ToolbarMenuItem",                      "Toolbar"},
		{"ToolsMenu",                            "Tools"},
		{"UndoMenuItem",                         "Undo"},
		{"UnknownText", 						"Unknown"},
		{"UserPreferencesMenuItem",              "User Preferences..."},
		{"ViewMenu",                             "View"},
		{"WarningIconAccessibleDesc",								"This icon indicates that a warning is being issued."},			
		{"WarningIconAccessibleName",								"Warning Icon"},		
		{"WindowMenuItem",                       "Window"},
		{"WindowsMenu",                          "Window"},
		{"YesButtonAccessibleDesc",								"Click Yes to proceed with this action."},		
		{"YesCheckBox",                          "Yes"},
			{"HelpReloadBtn",                        "Reload"},
		{"HelpNextBtn",                          "Next"},
		{"HelpPreviousBtn",                      "Previous"},

	};

}
