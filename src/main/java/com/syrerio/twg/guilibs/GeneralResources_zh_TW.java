/*
 * Supplies a fixed table of localized GUI strings (menu and button labels, icon accessible names,
 * and accessible descriptions for screen readers) keyed by stable English identifiers, in the
 * shape java.util.ResourceBundle expects. By the ResourceBundle naming convention,
 * ResourceBundle.getBundle resolves to this class for a locale with language zh and country TW.
 * ListResourceBundle then calls getContents and builds its key-to-value lookup from the returned
 * pairs. A few values, such as HelpContentMenuAccessibleDesc, MenuAccessibleDesc and
 * TaskAccessibleDesc, carry MessageFormat-style {0} placeholders that the caller must fill in;
 * TaskAccessibleDesc uses {0} twice, so one argument is substituted in two places.
 */
package com.syrerio.twg.guilibs;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does all the lookup, key enumeration and parent fallback; a key absent from
 * this table is searched for in the parent bundles chosen by ResourceBundle.getBundle, and
 * getString throws MissingResourceException only if none of them has it.
 */
public class GeneralResources_zh_TW extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself rather than building a new array, so every caller
	 * sees the same rows; ListResourceBundle reads it when it builds its lookup.
	 */
	public Object[][] getContents()
	{
		// Any code holding this array reference can change the rows in place, since the array is
		// returned directly.
		return contents;
	}
	private static final Object[][] contents =
	{
		{ "BeanPreferencesMenuItem", "Bean \u559C\u597D\u8A2D\u5B9A..." }, 
		{ "QuestionIconAccessibleName", "\u554F\u984C\u5716\u793A" }, 
		{ "InputObjectEnterAccessibleDesc", "\u9375\u5165\u4E00\u503C\u3002" }, 
		{ "HelpContentMenuAccessibleDesc", "\u6309\u4E00\u4E0B\u4EE5\u6AA2\u8996 {0} \u8AAA\u660E\u3002" }, 
		{ "ExitMenuItem", "\u7D50\u675F" }, 
		{ "CancelButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u53D6\u6D88\u300D\u4EE5\u53D6\u6D88\u6B64\u5C0D\u8A71\u6846\u3002" }, 
		{ "InputObjectAccessibleName", "\u4F7F\u7528\u8005\u8F38\u5165" }, 
		{ "ViewMenu", "\u6AA2\u8996" }, 
		{ "NoCheckBox", "\u5426" }, 
		{ "CreateMenu", "\u5EFA\u7ACB" }, 
		{ "FileMenu", "\u6A94\u6848" }, 
		{ "CopyMenuItem", "\u8907\u88FD" }, 
		{ "ResetButton", "\u91CD\u8A2D" }, 
		{ "SaveAsMenuItem", "\u53E6\u5B58\u65B0\u6A94..." }, 
		{ "ResetButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u91CD\u8A2D\u300D\uFF0C\u5C07\u8A2D\u5B9A\u9084\u539F\u70BA\u7576\u6B64\u8996\u7A97\u51FA\u73FE\u6642\u5B83\u5011\u6240\u5177\u6709\u7684\u503C\u3002" }, 
		{ "UnknownText", "\u4E0D\u660E" }, 
		{ "RemoveWithEllipsis", "\u79FB\u9664..." }, 
		{ "CopyMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u8907\u88FD\u300D\uFF0C\u5C07\u73FE\u884C\u9078\u9805\u8907\u88FD\u5230\u526A\u8CBC\u7C3F\u3002" }, 
		{ "ContentsMenuItem", "\u5167\u5BB9" }, 
		{ "RemoveMenuAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u79FB\u9664\u300D\uFF0C\u5F9E\u6B64\u4F4D\u7F6E\u79FB\u9664\u76EE\u524D\u9078\u53D6\u7684\u9805\u76EE\u3002" }, 
		{ "WarningIconAccessibleName", "\u8B66\u544A\u5716\u793A" }, 
		{ "HelpIndexAccessibleDesc", "\u6309\u4E00\u4E0B\u4EE5\u6AA2\u8996\u8AAA\u660E\u7D22\u5F15\u3002" }, 
		{ "SaveMenuItem", "\u5132\u5B58" }, 
		{ "RemoveAllButton", "\u5168\u90E8\u79FB\u9664" }, 
		{ "PreferencesMenuItem", "\u559C\u597D\u8A2D\u5B9A..." }, 
		{ "RefreshMenuItem", "\u91CD\u65B0\u6574\u7406" }, 
		{ "NewMenuItem", "\u65B0\u589E" }, 
		{ "RemoveButton", "\u79FB\u9664" }, 
		{ "LoadBeanText", "\u6B63\u5728\u8F09\u5165 Bean\uFF1A" }, 
		{ "ApplyButton", "\u5957\u7528" }, 
		{ "EditMenu", "\u7DE8\u8F2F" }, 
		{ "RefreshMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u91CD\u65B0\u6574\u7406\u300D\u4EE5\u91CD\u65B0\u6574\u7406\u6AA2\u8996\u756B\u9762\u3002" }, 
		{ "ErrorIconAccessibleName", "\u932F\u8AA4\u5716\u793A" }, 
		{ "PrintMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5217\u5370\u300D\u4EE5\u5217\u5370\u6B64\u9801\u9762\u3002" }, 
		{ "HelpButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u8AAA\u660E\u300D\u4EE5\u986F\u793A\u6B64\u8996\u7A97\u7684\u8AAA\u660E\u3002" }, 
		{ "NoButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5426\u300D\u4EE5\u53D6\u6D88\u6B64\u52D5\u4F5C\u3002" }, 
		{ "HelpReloadBtn", "\u91CD\u65B0\u8F09\u5165" }, 
		{ "OpenMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u958B\u555F\u300D\u4EE5\u958B\u555F\u73FE\u884C\u9078\u9805\u3002" }, 
		{ "NameLabel", "\u540D\u7A31\uFF1A" }, 
		{ "YesCheckBox", "\u662F" }, 
		{ "CloseButton", "\u95DC\u9589" }, 
		{ "InformationIconAccessibleDesc", "\u6B64\u5716\u793A\u6307\u51FA\u6B63\u5728\u63D0\u4F9B\u8CC7\u8A0A\u3002" }, 
		{ "DoneButton", "\u5B8C\u6210" }, 
		{ "CloseMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u95DC\u9589\u300D\u4EE5\u95DC\u9589\u6B64\u8996\u7A97\u3002" }, 
		{ "AddButton", "\u65B0\u589E" }, 
		{ "ColorMenuItem", "\u984F\u8272" }, 
		{ "SaveButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5132\u5B58\u300D\u4EE5\u5132\u5B58\u73FE\u884C\u9078\u9805\u3002" }, 
		{ "DeleteMenuItem", "\u522A\u9664" }, 
		{ "SaveButton", "\u5132\u5B58" }, 
		{ "OpenMenuItem", "\u958B\u555F" }, 
		{ "SetButton", "\u8A2D\u5B9A" }, 
		{ "HelpNextBtn", "\u4E0B\u4E00\u9801" }, 
		{ "FontsMenuItem", "\u5B57\u578B" }, 
		{ "PasteMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u8CBC\u4E0A\u300D\uFF0C\u5728\u8996\u7A97\u4E2D\u8CBC\u4E0A\u526A\u8CBC\u7C3F\u5167\u5BB9\u3002" }, 
		{ "OKButton", "\u78BA\u5B9A" }, 
		{ "EditMenuAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u7DE8\u8F2F\u300D\u4EE5\u7DE8\u8F2F\u76EE\u524D\u9078\u53D6\u7684\u9805\u76EE\u3002" }, 
		{ "ApplyButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5957\u7528\u300D\u4EE5\u90E8\u7F72\u73FE\u884C\u8A2D\u5B9A\u3002" }, 
		{ "SaveMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5132\u5B58\u300D\u4EE5\u5132\u5B58\u73FE\u884C\u9078\u9805\u3002" }, 
		{ "WindowsMenu", "\u8996\u7A97" }, 
		{ "FindNextMenuItem", "\u5C0B\u627E\u4E0B\u4E00\u500B" }, 
		{ "DoneButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5B8C\u6210\u300D\u4EE5\u7D50\u675F\u6B64\u8996\u7A97\u3002" }, 
		{ "SearchForHelpOnMenuItem", "\u641C\u5C0B\u76F8\u95DC\u8AAA\u660E..." }, 
		{ "FindMenuItem", "\u5C0B\u627E..." }, 
		{ "WindowMenuItem", "\u8996\u7A97" }, 
		{ "PrintMenuItem", "\u5217\u5370..." }, 
		{ "HelpPreviousBtn", "\u4E0A\u4E00\u9801" }, 
		{ "TaskAccessibleDesc", "\u6309\u4E00\u4E0B {0} \u4EE5\u555F\u52D5 {0}\u3002" }, 
		{ "OtherMenuItem", "\u5176\u4ED6..." }, 
		{ "QuestionIconAccessibleDesc", "\u6B64\u5716\u793A\u6307\u51FA\u6B63\u5728\u8A62\u554F\u554F\u984C\u3002" }, 
		{ "InformationIconAccessibleName", "\u53C3\u8003\u5716\u793A" }, 
		{ "NoneText", "\u7121" }, 
		{ "SortMenuItem", "\u6392\u5E8F" }, 
		{ "ToolbarMenuItem", "\u5DE5\u5177\u5217" }, 
		{ "ExportButton", "\u532F\u51FA" }, 
		{ "InputObjectSelectAccessibleDesc", "\u9078\u53D6\u4E00\u503C\u3002" }, 
		{ "HelpMenu", "\u8AAA\u660E" }, 
		{ "AboutMenuItem", "\u95DC\u65BC" }, 
		{ "OKButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u78BA\u5B9A\u300D\u4EE5\u63A5\u53D7\u73FE\u884C\u9078\u9805\u3002" }, 
		{ "RedoMenuItem", "\u91CD\u505A" }, 
		{ "PasteMenuItem", "\u8CBC\u4E0A" }, 
		{ "DeleteMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u522A\u9664\u300D\u4EE5\u79FB\u9664\u73FE\u884C\u9078\u9805\u3002" }, 
		{ "CancelButton", "\u53D6\u6D88" }, 
		{ "ExitMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u7D50\u675F\u300D\u4EE5\u7D50\u675F\u6B64\u8996\u7A97\u3002" }, 
		{ "CloseButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u95DC\u9589\u300D\u4EE5\u95DC\u9589\u6B64\u8996\u7A97\u3002" }, 
		{ "FontsMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5B57\u578B\u300D\u4EE5\u8B8A\u66F4\u73FE\u884C\u5B57\u578B\u3002" }, 
		{ "YesButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u662F\u300D\u4EE5\u7E7C\u7E8C\u9032\u884C\u6B64\u52D5\u4F5C\u3002" }, 
		{ "DeselectAllMenuItem", "\u53D6\u6D88\u5168\u9078" }, 
		{ "SaveAsMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u53E6\u5B58\u65B0\u6A94\u300D\u4EE5\u5132\u5B58\u73FE\u884C\u9078\u9805\u3002" }, 
		{ "OptionsMenu", "\u9078\u9805" }, 
		{ "CloseMenuItem", "\u95DC\u9589" }, 
		{ "HelpButton", "\u8AAA\u660E" }, 
		{ "WarningIconAccessibleDesc", "\u6B64\u5716\u793A\u6307\u51FA\u6B63\u5728\u767C\u51FA\u8B66\u544A\u3002" }, 
		{ "FindMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5C0B\u627E\u300D\u4EE5\u5C0B\u627E\u7B2C\u4E00\u500B\u51FA\u73FE\u7684\u6587\u5B57\u3002" }, 
		{ "Set&CloseButton", "\u8A2D\u5B9A\u4E26\u95DC\u9589" }, 
		{ "MenuAccessibleDesc", "\u6309\u4E00\u4E0B\u4EE5\u5F9E {0} \u529F\u80FD\u8868\u9078\u53D6\u3002" }, 
		{ "SelectAllMenuItem", "\u5168\u9078" }, 
		{ "UserPreferencesMenuItem", "\u4F7F\u7528\u8005\u559C\u597D\u8A2D\u5B9A..." }, 
		{ "ClearButtonAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u6E05\u9664\u300D\u4EE5\u6E05\u9664\u9019\u4E9B\u8A2D\u5B9A\u3002" }, 
		{ "Backup/RestoreMenuItem", "\u5099\u4EFD/\u9084\u539F" }, 
		{ "AddWithEllipsis", "\u65B0\u589E..." }, 
		{ "FindNextMenuItemAccessibleDesc", "\u6309\u4E00\u4E0B\u300C\u5C0B\u627E\u4E0B\u4E00\u500B\u300D\u4EE5\u5C0B\u627E\u5F8C\u7E8C\u51FA\u73FE\u7684\u6587\u5B57\u3002" }, 
		{ "ClearButton", "\u6E05\u9664" }, 
		{ "ToolsMenu", "\u5DE5\u5177" }, 
		{ "ErrorIconAccessibleDesc", "\u6B64\u5716\u793A\u6307\u51FA\u6B63\u5728\u5831\u544A\u932F\u8AA4\u3002" }, 
		{ "BrowseButton", "\u700F\u89BD" }, 
		{ "UndoMenuItem", "\u5FA9\u539F" }, 
		{ "ReadyText", "\u5C31\u7DD2" }, 
		{ "CutMenuItem", "\u526A\u4E0B" }
	};
}
