/*
 * Supplies the Japanese-language values for the shared GUI resource keys (button labels, menu and
 * menu-item names, help navigation, dialog-icon names, and accessibility names and descriptions)
 * as one static table of key-value pairs. ResourceBundle.getBundle picks this class for a Japanese
 * locale because of its _ja suffix. A key missing here is then looked up in the parent bundle
 * chain. The inherited ListResourceBundle lookup reads the table through getContents, taking the
 * first element of each pair as the String key and the second as the value. Some values, such as
 * MenuAccessibleDesc, TaskAccessibleDesc and HelpContentMenuAccessibleDesc, contain {0}
 * placeholders that the caller must fill, for example with java.text.MessageFormat. A plain
 * getString call returns them with the literal {0} still in place; TaskAccessibleDesc uses {0}
 * twice, so one argument fills both spots.
 */
package com.syrerio.twg.guilibs;

import java.util.ListResourceBundle;

/** A ListResourceBundle subclass containing the Japanese general GUI strings
 *  (buttons, menus, help and accessibility texts). Keys follow these naming
 *  conventions:
 *  
 *  <UL>
 *  <LI>ID = menuItem|menu|button</LI>
 *  <LI>ID + "AccessibleName" = accessible name of the component</LI>
 *  <LI>ID + "AccessibleDesc" = accessibility description of the component</LI>
 *  </UL>
 */
public class GeneralResources_ja extends ListResourceBundle {
    /** Returns an array containing key-value pairs. The first element is the
     *  key and the second element is the value for a particular object.
    */
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, so every instance of this class shares the
        // same pairs, and changing an element of an inner pair changes it for all of them. Each
        // inner array must keep exactly two elements, key first, because the inherited lookup
        // reads each pair by position. Only the second element of a pair is translated; the first
        // must match the key that callers pass, for example getString("OKButton"). Keys keep
        // unusual characters as they stand, such as "Set&CloseButton" and
        // "Backup/RestoreMenuItem", so callers must use them exactly as written.
        return contents;
    }
    
    /** Key-value pairs. */
     private static final Object[][] contents = {        
        // LOCALIZE THE SECOND STRING OF EACH ARRAY (e.g., "OK"),
        // NOT THE FIRST.
	
        // ***** Strings used for property-sheet GUI beans ******
	
        {"AddButton", "\u8ffd\u52A0"},
        {"AddWithEllipsis", "\u8ffd\u52A0..."},
        {"ApplyButton", "\u9069\u7528"},
        {"ApplyButtonAccessibleDesc", "\u300C\u9069\u7528\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u8A2D\u5B9A\u3092\u914D\u7F6E\u3057\u307E\u3059\u3002"},
        {"BrowseButton", "\u30D6\u30E9\u30A6\u30BA"},
        {"CancelButton", "\u30AD\u30E3\u30F3\u30BB\u30EB"},
        {"CancelButtonAccessibleDesc",  "\u300C\u30AD\u30E3\u30F3\u30BB\u30EB\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u53D6\u308A\u6D88\u3057\u307E\u3059\u3002"},
        {"ClearButton", "\u30AF\u30EA\u30A2"},
        {"ClearButtonAccessibleDesc", "\u300C\u30AF\u30EA\u30A2\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u308C\u3089\u306E\u8A2D\u5B9A\u3092\u6D88\u53BB\u3057\u307E\u3059\u3002"},
        {"CloseButton", "\u30AF\u30ED\u30FC\u30BA"},
        {"CloseButtonAccessibleDesc", "\u300C\u30AF\u30ED\u30FC\u30BA\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30A6\u30A3\u30F3\u30C9\u30A6\u3092\u9589\u3058\u307E\u3059\u3002"},
        {"DeselectAllMenuItem", "\u9078\u629E\u3092\u3059\u3079\u3066\u89E3\u9664"},
        {"DoneButton", "\u5B8C\u4E86"},
        {"DoneButtonAccessibleDesc", "\u300C\u5B8C\u4E86\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30A6\u30A3\u30F3\u30C9\u30A6\u3092\u7D42\u4E86\u3057\u307E\u3059\u3002"},
        {"ExportButton", "\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8"},
        {"InputObjectAccessibleName", "\u30E6\u30FC\u30B6\u30FC\u5165\u529B"},
        {"InputObjectEnterAccessibleDesc", "\u30BF\u30A4\u30D7\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
        {"InputObjectSelectAccessibleDesc", "\u5024\u3092\u9078\u629E\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
        {"LoadBeanText", "Bean \u306E\u30ED\u30FC\u30C9:"},
        {"NoButtonAccessibleDesc", "\u300C\u3044\u3044\u3048\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30A2\u30AF\u30B7\u30E7\u30F3\u3092\u53D6\u308A\u6D88\u3057\u307E\u3059\u3002"},
        {"NoneText", "\u306A\u3057"},
        {"OKButton", "OK"},
        {"OKButtonAccessibleDesc", "\u300COK\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u9078\u629E\u3092\u53D7\u3051\u5165\u308C\u307E\u3059\u3002"},
        {"RedoMenuItem", "\u518D\u5B9F\u884C"},
        {"RefreshMenuItem", "\u6700\u65B0\u8868\u793A"},
        {"RefreshMenuItemAccessibleDesc", "\u300C\u6700\u65B0\u8868\u793A\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u8868\u793A\u3092\u6700\u65B0\u8868\u793A\u3057\u307E\u3059\u3002"},
        {"RemoveAllButton", "\u3059\u3079\u3066\u9664\u53BB"},
        {"RemoveButton", "\u9664\u53BB"},
        {"RemoveMenuAccessibleDesc", "\u300C\u9664\u53BB\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u9078\u629E\u3055\u308C\u3066\u3044\u308B\u9805\u76EE\u3092\u3053\u306E\u5834\u6240\u304B\u3089\u9664\u53BB\u3057\u307E\u3059\u3002"},
        {"RemoveWithEllipsis", "\u9664\u53BB..."},
        {"ResetButton", "\u30EA\u30BB\u30C3\u30C8"},
        {"ResetButtonAccessibleDesc", "\u300C\u30EA\u30BB\u30C3\u30C8\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u8A2D\u5B9A\u3092\u3053\u306E\u30A6\u30A3\u30F3\u30C9\u30A6\u304C\u8868\u793A\u3055\u308C\u305F\u3068\u304D\u306E\u5024\u306B\u5FA9\u5143\u3057\u307E\u3059\u3002"},
        {"SaveButton", "\u4FDD\u7BA1"},        
        {"SaveButtonAccessibleDesc", "\u300C\u4FDD\u7BA1\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u9078\u629E\u3092\u4FDD\u7BA1\u3057\u307E\u3059\u3002"},
        {"SetButton", "\u8A2D\u5B9A"},
        {"Set&CloseButton", "\u8A2D\u5B9A\u3068\u30AF\u30ED\u30FC\u30BA"},
        {"UndoMenuItem", "\u5143\u306B\u623B\u3059"},
        {"UnknownText", "\u4E0D\u660E"},
        {"YesButtonAccessibleDesc", "\u300C\u306F\u3044\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30A2\u30AF\u30B7\u30E7\u30F3\u3092\u7D9A\u884C\u3057\u307E\u3059\u3002"},
        
        // ***** Help strings and buttons *****
        
        {"HelpButton", "\u30D8\u30EB\u30D7"},
        {"HelpContentMenuAccessibleDesc", "{0} \u30D8\u30EB\u30D7\u3092\u8868\u793A\u3059\u308B\u306B\u306F\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
        {"HelpIndexAccessibleDesc", "\u30D8\u30EB\u30D7\u7D22\u5F15\u3092\u8868\u793A\u3059\u308B\u306B\u306F\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
        {"HelpButtonAccessibleDesc", "\u300C\u30D8\u30EB\u30D7\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30A6\u30A3\u30F3\u30C9\u30A6\u306E\u30D8\u30EB\u30D7\u3092\u8868\u793A\u3057\u307E\u3059\u3002"},
        {"HelpNextBtn", "\u6B21\u3078"},
        {"HelpPreviousBtn", "\u623B\u308B"},
        {"HelpReloadBtn", "\u518D\u30ED\u30FC\u30C9"},

        // ***** Menu strings

        // Accessible description for all menus; {0} is the menu name.
        {"MenuAccessibleDesc", "{0} \u30E1\u30CB\u30E5\u30FC\u304B\u3089\u9078\u629E\u3059\u308B\u306B\u306F\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
        {"AboutMenuItem", "\u30D0\u30FC\u30B8\u30E7\u30F3\u60C5\u5831"},
        {"BeanPreferencesMenuItem", "Bean \u30D7\u30EA\u30D5\u30A1\u30EC\u30F3\u30B9..."},
        {"Backup/RestoreMenuItem", "\u30D0\u30C3\u30AF\u30A2\u30C3\u30D7/\u5FA9\u5143"},
        {"ColorMenuItem", "\u30AB\u30E9\u30FC"},
        {"CopyMenuItem", "\u30B3\u30D4\u30FC"},
        {"CloseMenuItem", "\u30AF\u30ED\u30FC\u30BA"},
        {"ContentsMenuItem", "\u76EE\u6B21"},
        {"CreateMenu", "\u4F5C\u6210"},
        {"CutMenuItem", "\u5207\u308A\u53D6\u308A"},
        {"DeleteMenuItem", "\u524A\u9664"},
        {"EditMenu", "\u7DE8\u96C6"},
        {"ExitMenuItem", "\u7D42\u4E86"},
        {"FileMenu", "\u30D5\u30A1\u30A4\u30EB"},
        {"FontsMenuItem", "\u30D5\u30A9\u30F3\u30C8"},
        {"FindMenuItem", "\u691C\u7D22..."},
        {"FindNextMenuItem", "\u6B21\u3092\u691C\u7D22"},
        {"HelpMenu", "\u30D8\u30EB\u30D7"},
        {"SearchForHelpOnMenuItem", "\u6B21\u306E\u30D8\u30EB\u30D7\u3092\u691C\u7D22..."},
        {"NewMenuItem", "\u65B0\u898F"},
        {"OpenMenuItem", "\u30AA\u30FC\u30D7\u30F3"},
        {"OptionsMenu", "\u30AA\u30D7\u30B7\u30E7\u30F3"},
        {"OtherMenuItem", "\u305D\u306E\u4ED6..."},
        {"PasteMenuItem", "\u8CBC\u308A\u4ED8\u3051"},
        {"PreferencesMenuItem", "\u30D7\u30EA\u30D5\u30A1\u30EC\u30F3\u30B9..."},
        {"PrintMenuItem", "\u5370\u5237..."},
        {"SaveMenuItem", "\u4FDD\u7BA1"},
        {"SaveAsMenuItem", "\u5225\u540D\u4FDD\u7BA1..."},
        {"SelectAllMenuItem", "\u3059\u3079\u3066\u9078\u629E"},
        {"SortMenuItem", "\u30BD\u30FC\u30C8"},
        {"ToolbarMenuItem", "\u30C4\u30FC\u30EB\u30D0\u30FC"},
        {"ToolsMenu", "\u30C4\u30FC\u30EB"},
        {"UserPreferencesMenuItem", "\u30E6\u30FC\u30B6\u30FC\u30FB\u30D7\u30EA\u30D5\u30A1\u30EC\u30F3\u30B9..."},
        {"ViewMenu", "\u8868\u793A"},
        {"WindowsMenu", "\u30A6\u30A3\u30F3\u30C9\u30A6"},
        {"WindowMenuItem", "\u30A6\u30A3\u30F3\u30C9\u30A6"},
        {"TaskAccessibleDesc", "{0} \u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001{0} \u3092\u30A2\u30AF\u30C6\u30A3\u30D6\u306B\u3057\u307E\u3059\u3002"},
        
        // ***** Accessibility descriptions for menus and menu items *****
        
        {"ExitMenuItemAccessibleDesc", "\u300C\u7D42\u4E86\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30A6\u30A3\u30F3\u30C9\u30A6\u3092\u7D42\u4E86\u3057\u307E\u3059\u3002"},
        {"CopyMenuItemAccessibleDesc", "\u300C\u30B3\u30D4\u30FC\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u9078\u629E\u3092\u30AF\u30EA\u30C3\u30D7\u30DC\u30FC\u30C9\u306B\u30B3\u30D4\u30FC\u3057\u307E\u3059\u3002"},
        {"PasteMenuItemAccessibleDesc", "\u300C\u8CBC\u308A\u4ED8\u3051\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u30AF\u30EA\u30C3\u30D7\u30DC\u30FC\u30C9\u306E\u5185\u5BB9\u3092\u30A6\u30A3\u30F3\u30C9\u30A6\u306B\u8CBC\u308A\u4ED8\u3051\u307E\u3059\u3002"},
        {"CloseMenuItemAccessibleDesc", "\u300C\u30AF\u30ED\u30FC\u30BA\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30A6\u30A3\u30F3\u30C9\u30A6\u3092\u9589\u3058\u307E\u3059\u3002"},
        {"DeleteMenuItemAccessibleDesc", "\u300C\u524A\u9664\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u9078\u629E\u3092\u9664\u53BB\u3057\u307E\u3059\u3002"},
        {"EditMenuAccessibleDesc", "\u300C\u7DE8\u96C6\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u9078\u629E\u3055\u308C\u3066\u3044\u308B\u9805\u76EE\u3092\u7DE8\u96C6\u3057\u307E\u3059\u3002"},
        {"FindMenuItemAccessibleDesc", "\u300C\u691C\u7D22\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u30C6\u30AD\u30B9\u30C8\u306E\u6700\u521D\u306E\u30AA\u30AB\u30EC\u30F3\u30B9\u3092\u898B\u3064\u3051\u307E\u3059\u3002"},
        {"FindNextMenuItemAccessibleDesc", "\u300C\u6B21\u3092\u691C\u7D22\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u30C6\u30AD\u30B9\u30C8\u306E\u5F8C\u7D9A\u306E\u30AA\u30AB\u30EC\u30F3\u30B9\u3092\u898B\u3064\u3051\u307E\u3059\u3002"},
        {"OpenMenuItemAccessibleDesc", "\u300C\u30AA\u30FC\u30D7\u30F3\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u9078\u629E\u3092\u958B\u304D\u307E\u3059\u3002"},
        {"FontsMenuItemAccessibleDesc", "\u300C\u30D5\u30A9\u30F3\u30C8\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u30D5\u30A9\u30F3\u30C8\u3092\u5909\u66F4\u3057\u307E\u3059\u3002"},
        {"PrintMenuItemAccessibleDesc", "\u300C\u5370\u5237\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u3053\u306E\u30DA\u30FC\u30B8\u3092\u5370\u5237\u3057\u307E\u3059\u3002"},
        {"SaveMenuItemAccessibleDesc", "\u300C\u4FDD\u7BA1\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u9078\u629E\u3092\u4FDD\u7BA1\u3057\u307E\u3059\u3002"},
        {"SaveAsMenuItemAccessibleDesc", "\u300C\u5225\u540D\u4FDD\u7BA1\u300D\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u3001\u73FE\u5728\u306E\u9078\u629E\u3092\u4FDD\u7BA1\u3057\u307E\u3059\u3002"},
        
        // ***** Accessibility names and descriptions for dialog icons.
        
        {"ErrorIconAccessibleName", "\u30A8\u30E9\u30FC\u30FB\u30A2\u30A4\u30B3\u30F3"},
        {"ErrorIconAccessibleDesc", "\u3053\u306E\u30A2\u30A4\u30B3\u30F3\u306F\u3001\u30A8\u30E9\u30FC\u304C\u5831\u544A\u3055\u308C\u3066\u3044\u308B\u3053\u3068\u3092\u793A\u3057\u307E\u3059\u3002"},
        {"InformationIconAccessibleName", "\u60C5\u5831\u30A2\u30A4\u30B3\u30F3"},
        {"InformationIconAccessibleDesc", "\u3053\u306E\u30A2\u30A4\u30B3\u30F3\u306F\u3001\u60C5\u5831\u304C\u63D0\u4F9B\u3055\u308C\u3066\u3044\u308B\u3053\u3068\u3092\u793A\u3057\u307E\u3059\u3002"},
        {"QuestionIconAccessibleName", "\u8CEA\u554F\u30A2\u30A4\u30B3\u30F3"},
        {"QuestionIconAccessibleDesc", "\u3053\u306E\u30A2\u30A4\u30B3\u30F3\u306F\u3001\u8CEA\u554F\u304C\u3042\u308B\u3053\u3068\u3092\u793A\u3057\u307E\u3059\u3002"},
        {"WarningIconAccessibleName", "\u8B66\u544A\u30A2\u30A4\u30B3\u30F3"},
        {"WarningIconAccessibleDesc", "\u3053\u306E\u30A2\u30A4\u30B3\u30F3\u306F\u3001\u8B66\u544A\u304C\u51FA\u3055\u308C\u3066\u3044\u308B\u3053\u3068\u3092\u793A\u3057\u307E\u3059\u3002"},
        
        // ***** Strings for other general use ****
        
        {"NoCheckBox", "\u3044\u3044\u3048"},
        {"YesCheckBox", "\u306F\u3044"},
        {"ReadyText", "\u4F5C\u52D5\u53EF\u80FD"},
        {"NameLabel", "\u540D\u524D:"},
    };
}
