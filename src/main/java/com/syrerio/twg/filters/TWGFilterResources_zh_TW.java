package com.syrerio.twg.filters;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese (Taiwan) strings for the filter and group editor screens.
 * ResourceBundle.getBundle picks this class by the "_zh_TW" suffix on the base name
 * com.syrerio.twg.filters.TWGFilterResources, so renaming the class or moving its package stops it
 * from being found. For locale zh_TW, any key missing here is looked up in the parent bundles,
 * such as the "_zh" one if present and then the base class. A key absent from all of them makes
 * getString throw MissingResourceException, so keys dropped from this table still resolve only
 * while a parent carries them.
 */
public class TWGFilterResources_zh_TW extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
     * map. Later changes to the returned array are not seen by that bundle instance. The same
     * static array is returned on every call, not a copy.
     */
    public Object[][] getContents()
    {
      // A null key or null value in any row makes the first lookup fail with NullPointerException.
      // Every row therefore needs two non-null entries, in the order key then value.
      return contents;
    }

    private static final Object[][] contents =
    {
 	// LOCALIZE THIS
    	{"UpdateValueChangeTimeValueAccessibleDesc", "\u9078\u53D6\u65B0\u6642\u9593\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
    	
    	{"chassis", "\u6A5F\u5EA7"}, //$NON-NLS-1$ //$NON-NLS-2$
    	
    	{"tree.slctdtaskAccessibleDesc", "\u9078\u53D6\u4E0D\u60F3\u8981\u7684\u9805\u76EE\uFF0C\u7136\u5F8C\u6309\u4E0B\u300C\u79FB\u9664\u300D\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"StaticHelpMenuItem", "\u975C\u614B\u7FA4\u7D44\u7DE8\u8F2F\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"HelpMenuItem", "\u975C\u614B\u7FA4\u7D44\u7DE8\u8F2F\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueDialogTextAccessibleDesc", "\u4F7F\u7528\u6B64\u8996\u7A97\u4FEE\u6539\u6240\u9078\u53D6\u7684\u6E96\u5247\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Saving", "\u6B63\u5728\u5132\u5B58..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"badentryreal", "\u7121\u6548\u6578\u503C\uFF1A\u8ACB\u8F38\u5165\u5BE6\u6578\u503C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"mHelp", "\u8AAA\u660E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"smbios", "SMBIOS"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"badentrytitle", "\u4E0D\u6B63\u78BA\u503C"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"badentrystring", "\u7121\u6548\u5B57\u4E32\uFF1B\u8ACB\u8F38\u5165\u975E\u7A7A\u503C\u7684\u5B57\u4E32\u503C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterSaveConfirmDialogTitle", "\u5C1A\u672A\u5132\u5B58\u7FA4\u7D44"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"hardware", "\u786C\u9AD4"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"SaveAsMenuItem", "\u53E6\u5B58\u65B0\u6A94..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"custom", "\u81EA\u8A02"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGAddFiltersFrameTitle", "\u65B0\u589E\u7FA4\u7D44"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"addseedAccessibleDesc", "\u4F7F\u7528\u6B64\u756B\u9762\u8F38\u5165\u7A2E\u5B50\u503C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"memory", "\u8A18\u61B6\u9AD4"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"HelpIndexMenuItem", "\u7D22\u5F15"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"HelpContentsAccessibleDesc", "\u6309\u4E0B\u6B64\u9805\u4EE5\u6AA2\u8996\u6B64\u8996\u7A97\u7684\u8AAA\u660E\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"SaveMenuItem", "\u5132\u5B58"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Closing", "\u6B63\u5728\u95DC\u9589\u4E3B\u63A7\u53F0..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"list", "\u5217\u793A"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"RemoveButton", "\u79FB\u9664"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterNodeIsDescendentText", "\u7121\u6CD5\u5C07\u6BCD\u7BC0\u9EDE\u65B0\u589E\u81F3\u5176\u5B50\u9805\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"snmp", "SNMP"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"label.slctdtask", "\u652F\u63F4\u7684\u4F5C\u696D"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueDialogText", "\u8B8A\u66F4\u6E96\u5247"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"aix", "AIX"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"AvailableTreeAccessibleDesc", "\u9078\u53D6\u53EF\u7528\u7684\u6E96\u5247\u4E26\u6309\u4E0B\u300C\u65B0\u589E\u300D\uFF0C\u6216\u5C07\u60F3\u8981\u7684\u53EF\u7528\u6E96\u5247\u62D6\u653E\u81F3\u300C\u5DF2\u9078\u53D6\u7684\u6E96\u5247\u300D\u7A97\u683C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Adding", "\u6B63\u5728\u65B0\u589E\u904E\u6FFE\u5668..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"storage", "\u5132\u5B58\u88DD\u7F6E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"label.avlbltaskAccessibleDesc", "\u53EF\u7528\u4F5C\u696D\u7684\u5B8C\u6574\u6E05\u55AE\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"adapter", "\u914D\u63A5\u5361"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueChangeValueTextAccessibleDesc", "\u53EF\u4EE5\u4FEE\u6539\u4E0B\u5217\u503C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"badentrydouble", "\u7121\u6548\u6578\u503C\uFF1A\u8ACB\u8F38\u5165\u500D\u7CBE\u6E96\u6578\u503C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"SelectedTreeTitleAccessibleDesc", "\u76EE\u524D\u9078\u53D6\u7684\u6E96\u5247\u6E05\u55AE\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"linux", "Linux"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"SaveAsDialogTitle", "\u53E6\u5B58\u65B0\u6A94"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"addseed", "\u65B0\u589E\u7A2E\u5B50\u503C"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UnableToAddNonLeafNodesDialogText", "\u7121\u6CD5\u65B0\u589E\u975E\u503C\u7269\u4EF6\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGTaskFilterRemoveButtonAccessibleDesc", "\u6309\u4E0B\u6B64\u6309\u9215\uFF0C\u5F9E\u65B0\u7FA4\u7D44\u652F\u63F4\u7684\u4F5C\u696D\u79FB\u9664\u6240\u9078\u53D6\u7684\u4F5C\u696D\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"AddButton", "\u65B0\u589E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"os", "\u4F5C\u696D\u7CFB\u7D71\u7279\u5B9A\u7684"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterMainHelpDialogText", "\u5C1A\u672A\u5BE6\u4F5C\u8AAA\u660E\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"miAdd", "\u65B0\u589E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"os400", "OS400"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Remove", "\u79FB\u9664"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"alreadyseeded", "\u5DF2\u5EFA\u7ACB\u7A2E\u5B50"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"DeleteMenuItem", "\u522A\u9664\u5DF2\u9078\u53D6\u7684\u904E\u6FFE\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"SelectedTreeTitle", "\u5DF2\u9078\u53D6\u7684\u6E96\u5247"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterNodeTypesDifferDialogText", "\u7121\u6CD5\u65B0\u589E\u4E0D\u540C\u985E\u578B\u7684\u7BC0\u9EDE\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Loading", "\u4F3A\u670D\u5668\u91CD\u65B0\u6574\u7406\u4E2D..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Save", "\u5132\u5B58"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"OpenMenuItem", "\u958B\u555F..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"label.slctdtaskAccessibleDesc", "\u76EE\u524D\u9078\u53D6\u7684\u4F5C\u696D\u6E05\u55AE\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterSaveInputDialogText", "\u8F38\u5165\u6B64\u7FA4\u7D44\u7684\u6558\u8FF0\u540D\u7A31\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGEditFiltersFrameTitle", "\u7DE8\u8F2F\u7FA4\u7D44"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"seedvalAccessibleDesc", "\u8F38\u5165\u60F3\u8981\u7684\u7A2E\u5B50\u503C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"mEdit", "\u7DE8\u8F2F"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"AvailableTreeTitleAccessibleDesc", "\u53EF\u7528\u6E96\u5247\u7684\u5B8C\u6574\u6E05\u55AE\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"cluster", "\u53E2\u96C6"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueDialogTitle", "\u66F4\u65B0\u503C"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"OKButton", "\u78BA\u5B9A"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGDynamicFilterSelectButtonAccessibleDesc", "\u5982\u679C\u6B64\u4F5C\u696D\u662F\u60A8\u60F3\u8981\u7684\uFF0C\u8ACB\u9078\u53D6\u6B64\u6309\u9215\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"filtermess", "\u6B64\u76F4\u6B04\u4F7F\u7528\u9810\u5148\u5B9A\u7FA9\u7684\u5C0D\u6620\u503C\uFF0C\n\u8ACB\u4F7F\u7528\u5176\u4E2D\u4E00\u500B\u5DF2\u5B9A\u7FA9\u7684\u9078\u9805\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"type", "\u985E\u578B"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"image.desc.com.tivoli.twg.filters.images.ggdy16.gif", "\u904E\u6FFE\u5668\u5716\u793A"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"AddDialogTitle", "\u9078\u64C7\u65B0\u589E\u4F5C\u696D"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGDynamicFilterConsoleTitle", "\u975C\u614B\u7FA4\u7D44\u7DE8\u8F2F\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TaskHelpMenuItem", "\u4F5C\u696D\u578B\u614B\u7684\u7FA4\u7D44\u7DE8\u8F2F\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterNodeAlreadyAtLevelText", "\u6B64\u7BC0\u9EDE\u5DF2\u65B0\u589E\u81F3\u6B64\u5C64\u6B21\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"label.avlbltask", "\u53EF\u7528\u7684\u4F5C\u696D"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"IconNameEntryLabel", "\u8A2D\u5B9A\u5716\u793A\u6A19\u7C64"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterIsReadOnlyText", "\u6B64\u70BA\u9810\u8A2D\u7FA4\u7D44\uFF0C\u56E0\u6B64\u7121\u6CD5\u5728\u4E3B\u63A7\u53F0\u958B\u555F\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"miExit", "\u7D50\u675F"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"createseed", "\u5EFA\u7ACB\u7A2E\u5B50\u503C..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueChangeOperatorAccessibleDesc", "\u9078\u53D6\u8981\u5957\u7528\u7684\u904B\u7B97\u5B50\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"internal", "\u5167\u90E8"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGTaskFilterAddButtonAccessibleDesc", "\u6309\u4E0B\u6B64\u6309\u9215\uFF0C\u5C07\u6240\u9078\u53D6\u7684\u53EF\u7528\u4F5C\u696D\u65B0\u589E\u81F3\u65B0\u7FA4\u7D44\u652F\u63F4\u7684\u4F5C\u696D\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"windows", "Windows"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"miRemove", "\u79FB\u9664"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueNoTimeSelectedAccessibleName", "\u6642\u9593\u9078\u64C7\u6846 - \u672A\u9078\u53D6\u4EFB\u4F55\u6642\u9593\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"newseed", "\u65B0\u7684\u7A2E\u5B50\u503C"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterUnableToAddNodeDialogTitle", "\u7121\u6CD5\u65B0\u589E\u7BC0\u9EDE"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Copying", "\u6B63\u5728\u8907\u88FD\u904E\u6FFE\u5668..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterSaveConfirmDialogText", "\u5C1A\u672A\u5132\u5B58\u6B64\u7FA4\u7D44\u3002\u662F\u5426\u8981\u73FE\u5728\u5132\u5B58\uFF1F"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterMainHelpDialogTitle", "\u8AAA\u660E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"device", "\u88DD\u7F6E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueMenuItem", "\u8B8A\u66F4\u6E96\u5247\u503C..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Removing", "\u6B63\u5728\u79FB\u9664\u904E\u6FFE\u5668..."}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"CancelButton", "\u53D6\u6D88"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"CloseAccessibleDesc", "\u6309\u4E0B\u6B64\u9805\u4EE5\u95DC\u9589\u6B64\u300C\u7FA4\u7D44\u7DE8\u8F2F\u5668\u300D\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"view", "\u6AA2\u8996"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"timeComboAccessibleDesc", "\u70BA\u6B64\u7A2E\u5B50\u503C\u9078\u53D6\u60F3\u8981\u7684\u6642\u9593\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueChangeOperatorTextAccessibleDesc", "\u53EF\u4EE5\u4FEE\u6539\u4E0B\u5217\u904B\u7B97\u5B50\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"miStartInv", "\u555F\u52D5\u65B0\u7684\u914D\u5099\u76E4\u9EDE\u4F5C\u696D"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"NewFilter", "\u65B0\u589E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"SaveAsAccessibleDesc", "\u6309\u4E0B\u6B64\u9805\uFF0C\u5C07\u73FE\u884C\u9078\u64C7\u5132\u5B58\u5728\u6307\u5B9A\u7684\u4F4D\u7F6E\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueTimeSelectedAccessibleName", "\u76EE\u524D\u7684\u6642\u9593\u9078\u64C7\uFF1A{0}\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"SelectedTreeAccessibleDesc", "\u9078\u53D6\u4E0D\u60F3\u8981\u7684\u9805\u76EE\uFF0C\u7136\u5F8C\u6309\u4E0B\u300C\u79FB\u9664\u300D\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGStaticFilterConsoleTitle", "\u975C\u614B\u7FA4\u7D44\u7DE8\u8F2F\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueChangeValueText", "\u8B8A\u66F4\u503C\uFF1A"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"miExpand", "\u5C55\u958B"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"seedval", "\u7A2E\u5B50\u503C\uFF1A"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"all", "\u5168\u90E8"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"CloseMenuItem", "\u95DC\u9589\u7FA4\u7D44\u7DE8\u8F2F\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"HelpButton", "\u8AAA\u660E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"network", "\u7DB2\u8DEF"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"settings", "\u8A2D\u5B9A"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGTaskFilterConsoleTitle", "\u4F5C\u696D\u578B\u614B\u7684\u7FA4\u7D44\u7DE8\u8F2F\u5668"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueChangeOperatorText", "\u8B8A\u66F4\u904B\u7B97\u5B50\uFF1A"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"basic", "\u57FA\u672C"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterIsReadOnlyTitle", "\u7121\u6CD5\u958B\u555F\u7FA4\u7D44"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueMenuAccessibleDesc", "\u6309\u4E0B\u6B64\u9805\u4EE5\u8B8A\u66F4\u6E96\u5247\u503C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"Done", "\u5B8C\u6210"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGDynamicFilterRemoveButtonAccessibleDesc", "\u6309\u4E0B\u6B64\u6309\u9215\uFF0C\u5F9E\u65B0\u7FA4\u7D44\u7684\u5B9A\u7FA9\u79FB\u9664\u6240\u9078\u53D6\u7684\u6E96\u5247\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterSaveInputDialogTitle", "\u53E6\u5B58\u65B0\u6A94"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"mFile", "\u6A94\u6848"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"UpdateValueChangeSpinValueAccessibleDesc", "\u9078\u53D6\u65B0\u503C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"external", "\u5916\u90E8"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"FilterNodeAlreadyAddedDialogText", "\u5DF2\u65B0\u589E\u6B64\u7BC0\u9EDE\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"tree.avlbltaskAccessibleDesc", "\u9078\u53D6\u53EF\u7528\u7684\u4F5C\u696D\u4E26\u6309\u4E0B\u300C\u65B0\u589E\u300D\uFF0C\u6216\u5C07\u60F3\u8981\u7684\u53EF\u7528\u4F5C\u696D\u62D6\u653E\u81F3\u300C\u652F\u63F4\u7684\u4F5C\u696D\u300D\u7A97\u683C\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"software", "\u8EDF\u9AD4"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"category", "\u7A2E\u985E"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"TWGDynamicFilterAddButtonAccessibleDesc", "\u6309\u4E0B\u6B64\u6309\u9215\uFF0C\u5C07\u6240\u9078\u53D6\u7684\u6E96\u5247\u65B0\u589E\u81F3\u65B0\u7FA4\u7D44\u7684\u5B9A\u7FA9\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"AvailableTreeTitle", "\u53EF\u7528\u7684\u6E96\u5247"}, //$NON-NLS-1$ //$NON-NLS-2$

    	{"SaveAccessibleDesc", "\u6309\u4E0B\u6B64\u9805\u4EE5\u5132\u5B58\u73FE\u884C\u9078\u64C7\u3002"}, //$NON-NLS-1$ //$NON-NLS-2$
	};

}
