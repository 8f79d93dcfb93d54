/*
 * Supplies simplified Chinese (zh_CN) text for an inventory tool as one fixed table of key/value
 * string pairs, served through the standard java.util.ResourceBundle lookup. getContents hands the
 * single static table to ListResourceBundle, which turns it into a lookup map the first time a key
 * is requested and keeps that map. Callers then ask the bundle for text by key. Keys are plain
 * identifiers, and values are Unicode-escaped strings, some carrying placeholders that the caller
 * fills in.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Locale resolution depends on the base name plus the _zh_CN suffix, so renaming the class or
 * moving its package stops ResourceBundle.getBundle from finding it for that locale. The class
 * must stay public with its implicit no-argument constructor because getBundle creates it by
 * reflection. A key absent here is looked up in the parent bundles of the locale chain, such as a
 * _zh or base-name bundle, when those exist; if none has the key, getString throws
 * MissingResourceException.
 */
public class TWGInvTaskResources_zh_CN extends ListResourceBundle {

	/**
	 * Returns the same static array on every call, with no copy made. ListResourceBundle reads it
	 * when it first builds its lookup map and reuses that map afterwards, so the contents are
	 * effectively fixed once the bundle is in use. While the map is built, every row must hold a
	 * non-null String key and a non-null value, or loading fails with a NullPointerException. If a
	 * key appears twice, the later row replaces the earlier one in the map.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is {key, value}, and row order has no effect on lookup because the rows go into a
	 * hash map. Values use two placeholder styles: indexed tokens such as {0} and {1}, and tokens
	 * such as %0. An edited value must keep exactly the tokens its entry already has, in the same
	 * style. As a worked case, dmiInvalidValue holds {0} and {1}; if it is formatted with
	 * java.text.MessageFormat and arguments "A" and "7", A replaces {0} and 7 replaces {1}.
	 * Numbered help keys carry \t indentation and \n breaks inside the strings. Each //$NON-NLS-1$
	 * marker tells externalization tooling to skip the first literal on that line.
	 */
	static final private Object[][] contents = { 
		{ "dialogtxtEntryReplaceSuccess", "\u6210\u529f\u63d2\u5165\u4e86\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "bSaveEntry", "\u4fdd\u5b58\u6761\u76ee" }, //$NON-NLS-1$
		{ "filenameLabel", "\u6587\u4ef6\u540d" }, //$NON-NLS-1$
		{ "TWGInvDefineFrameTitle", "\u5e93\u5b58\u67e5\u8be2\u6784\u5efa\u5668" }, //$NON-NLS-1$
		{ "removed", "\u5df2\u9664\u53bb" }, //$NON-NLS-1$
		{ "swDictReaderErrorBadDictFile",
				"\u9519\u8bef\uff1a{0} \u4e0d\u662f\u6709\u6548\u7684 .{1} \u6587\u4ef6\u3002" }, //$NON-NLS-1$
		{ "TWGInvTaskFrameTitle", "\u5e93\u5b58" }, //$NON-NLS-1$
		{ "TWGInvSoftwareFrameTitle", "\u5e93\u5b58\u8f6f\u4ef6\u5b57\u5178\u7f16\u8f91\u5668" }, //$NON-NLS-1$
		{ "loadexp", "\u88c5\u5165\u5f02\u5e38" }, //$NON-NLS-1$
		{ "dialogtxtPathErrorExport", "\u6587\u4ef6\u8def\u5f84\u9519\u8bef" }, //$NON-NLS-1$
		{ "dialogtxtEntrySIDIOError",
				"\u5728 %0 \u4e2d\u8bfb\u53d6\u5b57\u5178\u65f6\u53d1\u751f\u9519\u8bef\u3002" }, //$NON-NLS-1$
		{ "NoData", "\u672a\u627e\u5230\u6570\u636e" }, //$NON-NLS-1$
		{ "lRemoveButtonAccessibleDesc",
				"\u5355\u51fb\u4ee5\u4ece\u201c\u5df2\u9009\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u9664\u53bb\u6240\u9009\u9879\u3002" }, //$NON-NLS-1$
		{ "SIDFileSizeOnlyHighException",
				"\u9700\u8981\u6700\u5c0f\u5927\u5c0f\u4ee5\u6307\u5b9a\u6700\u5927\u5927\u5c0f\u3002" }, //$NON-NLS-1$			
		{ "statuspnlRenameQuery", "\u6b63\u5728\u91cd\u547d\u540d\u67e5\u8be2..." }, //$NON-NLS-1$
		{ "swDictReaderHelp20", "\t\t \u5ffd\u7565\u6b64\u53c2\u6570\u3002" }, //$NON-NLS-1$
		{ "genericIconDescription", "\u201c\u5e93\u5b58\u201d\u56fe\u6807" }, //$NON-NLS-1$
		{ "currentapplied", "\u5f53\u524d\u5e94\u7528\u7684\u5e93\u5b58\u76d1\u89c6\u5668" }, //$NON-NLS-1$
		{ "appKeywdTextAccessibleDesc",
				"\u8f93\u5165\u5e94\u7528\u7a0b\u5e8f\u5173\u952e\u5b57\u3002" }, //$NON-NLS-1$
		{ "network", "\u7f51\u7edc" }, //$NON-NLS-1$
		{ "hmdeletetask",
				"\u786e\u5b9a\u8981\u6c38\u4e45\u5220\u9664\u8be5\u5e93\u5b58\u76d1\u89c6\u5668\u5417\uff1f" }, //$NON-NLS-1$
		{ "TWGInvBuilderAddButtonAccessibleDesc",
				"\u9009\u62e9\u6b64\u9009\u9879\u4ee5\u5c06\u201c\u53ef\u7528\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u7684\u5df2\u9009\u6807\u51c6\u6dfb\u52a0\u81f3\u201c\u5df2\u9009\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u3002" }, //$NON-NLS-1$
		{ "statuspnlCreateQuery", "\u6b63\u5728\u521b\u5efa\u67e5\u8be2..." }, //$NON-NLS-1$
		{ "miNewQueryAccessibleDesc",
				"\u5355\u51fb\u201c\u6784\u5efa\u5b9a\u5236\u67e5\u8be2\u201d\u4ee5\u663e\u793a\u201c\u5e93\u5b58\u67e5\u8be2\u6784\u5efa\u5668\u201d\u7a97\u53e3\u3002" }, //$NON-NLS-1$
		{ "miDelete", "\u5220\u9664" }, //$NON-NLS-1$
		{ "TWGInvBuilderSelectedTreeAccessibleDesc",
				"\u8be5\u7a97\u683c\u663e\u793a\u60a8\u5df2\u9009\u62e9\u5305\u62ec\u5728\u5b9a\u5236\u67e5\u8be2\u4e2d\u7684\u6807\u51c6\u3002\u53ef\u9664\u53bb\u6240\u9009\u6807\u51c6\u3002" }, //$NON-NLS-1$
		{ "swDictReaderHelp19",
				"\t\t \u5982\u679c [target] \u6307\u5b9a\u7edd\u5bf9\u8def\u5f84\u540d\u79f0\uff0c\u5219" }, //$NON-NLS-1$
		{ "swDictReaderHelp18", "\t\t \u76ee\u5f55\u4e3a {9}\u3002" }, //$NON-NLS-1$
		{ "swDictReaderHelp17", "\t\t \u76ee\u5f55\u540d\u79f0\u3002\u7f3a\u7701\u76ee\u6807" }, //$NON-NLS-1$
		{ "TWGInvBrowseMenuLabel", "\u67e5\u770b\u5e93\u5b58" }, //$NON-NLS-1$
		{ "swDictReaderHelp16",
				"-{8} [dir]\t \uff0d \u6307\u5b9a\u8981\u5199\u76ee\u6807\u5c5e\u6027\u6587\u4ef6\u7684" }, //$NON-NLS-1$
		{ "TWGInvHardwareMonitor", "\u5e93\u5b58\u76d1\u89c6\u5668" }, //$NON-NLS-1$
		{ "swDictReaderHelp15", "-{7} [file]\t\uff0d \u4e0e -{5} \u76f8\u540c" }, //$NON-NLS-1$
		{ "aix", "AIX" }, //$NON-NLS-1$
		{ "group", "\u7ec4" }, //$NON-NLS-1$
		{ "EntriesPanelTitle", "\u53ef\u7528\u6761\u76ee" }, //$NON-NLS-1$
		{ "miEditBrowserAccessibleDesc",
				"\u5355\u51fb\u201c\u4fee\u6539\u201d\u4ee5\u66f4\u6539\u548c\u4fdd\u5b58\u67e5\u8be2\u6807\u51c6\u3002" }, //$NON-NLS-1$
		{ "HardwareMonitor", "\u5e93\u5b58\u76d1\u89c6\u5668" }, //$NON-NLS-1$
		{ "swDictReaderHelp14", "\t\t {6}\u3002" }, //$NON-NLS-1$
		{ "miPerform", "\u6267\u884c" }, //$NON-NLS-1$
		{ "dialogtitleConfirmExportCSV", "\u5bfc\u51fa\u786e\u8ba4" }, //$NON-NLS-1$
		{ "swDictReaderHelp13",
				"\t\t \u7684\u540d\u79f0\u548c\u8def\u5f84\u3002\u7f3a\u7701\u8f6f\u4ef6\u5b57\u5178\u4e3a" }, //$NON-NLS-1$
		{ "lAddButtonAccessibleDesc",
				"\u5355\u51fb\u4ee5\u5c06\u201c\u53ef\u7528\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u7684\u5df2\u9009\u6807\u51c6\u6dfb\u52a0\u81f3\u201c\u5df2\u9009\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u3002" }, //$NON-NLS-1$
		{ "swDictReaderHelp12",
				"-{5} [file]\t\uff0d \u6307\u5b9a\u8981\u8bfb\u53d6\u7684\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6" }, //$NON-NLS-1$
		{ "statuspnlDelQuery", "\u5220\u9664\u67e5\u8be2" }, //$NON-NLS-1$
		{ "swDictReaderHelp11", "-{2}, -{3}, -{4}\t\uff0d \u663e\u793a\u6b64\u5e2e\u52a9" }, //$NON-NLS-1$
		{ "postcollectionactions", "\u516c\u5e03\u6536\u96c6\u64cd\u4f5c" },
		{ "dialogtxtCommandErrorRC",
				"\u53d1\u751f\u7f51\u7edc\u901a\u4fe1\u9519\u8bef\uff1b\u67e5\u770b RAS \u9519\u8bef\u65e5\u5fd7\u3002" }, //$NON-NLS-1$
		{ "swDictReaderHelp10", "\u9009\u9879\uff1a\n" }, //$NON-NLS-1$
		{ "swDictReaderErrorNoArgument",
				"\u672a\u6307\u5b9a\u9009\u9879 {0} \u7684\u81ea\u53d8\u91cf\u3002" }, //$NON-NLS-1$
		{ "default", "\u7f3a\u7701\u503c" }, //$NON-NLS-1$
		{ "dialogtxtEntryDeleteFailure", "\u6761\u76ee\u9664\u53bb\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "image.desc.com.tivoli.twg.inventory.images.invbrw32.gif",
				"\u201c\u5e93\u5b58\u201d\u56fe\u6807" }, //$NON-NLS-1$
		{ "UseWin32VersionInfoAccessibleDesc",
				"\u5982\u679c\u8981\u4f7f\u7528 Win32 \u7248\u672c\u4fe1\u606f\u800c\u4e0d\u662f\u4ea7\u54c1\u7248\u672c\uff0c\u5219\u9009\u4e2d\u8be5\u590d\u9009\u6846\u3002" }, //$NON-NLS-1$	
		{ "image.desc.com.tivoli.twg.inventory.images.invbrw24.gif",
				"\u201c\u5e93\u5b58\u201d\u56fe\u6807" }, //$NON-NLS-1$
		{ "CollName", "\u6536\u96c6\u540d\u79f0" }, //$NON-NLS-1$
		{ "image.desc.com.tivoli.twg.inventory.images.invbrw16.gif",
				"\u201c\u5e93\u5b58\u201d\u56fe\u6807" }, //$NON-NLS-1$
		{ "InventoryHardwareFailure",
				"\u7531\u4e8e\u786c\u4ef6\u6545\u969c\u800c\u5bfc\u81f4\u5e93\u5b58\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "statuspnlPopulatingTree",
				"\u6b63\u5728\u4f7f\u7528\u6761\u76ee\u586b\u5145\u6811..." }, //$NON-NLS-1$
		{ "miFindAccessibleDesc",
				"\u5355\u51fb\u201c\u67e5\u627e\u201d\u4ee5\u641c\u7d22\u8f6f\u4ef6\u5b57\u5178\u6807\u9898\u7684\u53ef\u7528\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "SoftDictEntryDescAccessibleDesc",
				"\u4f7f\u7528\u8be5\u7a97\u683c\u4e2d\u7684\u5b57\u6bb5\u4ee5\u63d0\u4f9b\u6709\u5173\u5e94\u7528\u7a0b\u5e8f\u7684\u63cf\u8ff0\u6027\u4fe1\u606f\u3002" }, //$NON-NLS-1$
		{ "dialogtxtConfirmSave",
				"\u8981\u5c06\u66f4\u6539\u4fdd\u5b58\u5230\u6b64\u67e5\u8be2\u5417\uff1f" }, //$NON-NLS-1$
		{ "dmiInvalidValue", "{0} \u503c {1} \u65e0\u6548\u3002" }, //$NON-NLS-1$
		{ "statuspnlAutoRefresh",
				"\u4fee\u6539\u4e86\u67e5\u8be2\u3002\u6b63\u5728\u4ece %0 \u5237\u65b0..." }, //$NON-NLS-1$			
		{ "appTypeOS", "\u64cd\u4f5c\u7cfb\u7edf" }, //$NON-NLS-1$
		{ "lNewQueryName", "\u65b0\u5efa" }, //$NON-NLS-1$
		{ "earliestDateLabel", "\u6700\u65e9\u6216\u7cbe\u786e\u65e5\u671f" }, //$NON-NLS-1$
		{ "nameLabelAccessibleDesc",
				"\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u540d\u79f0\u3002" }, //$NON-NLS-1$
		{ "miSaveAsAccessibleDesc",
				"\u5355\u51fb\u201c\u53e6\u5b58\u4e3a...\u201d\u4ee5\u4fbf\u4ee5\u65b0\u540d\u79f0\u4fdd\u5b58\u8be5\u67e5\u8be2\u7684\u65b0\u526f\u672c\u3002" }, //$NON-NLS-1$
		{ "appTypeServer", "\u670d\u52a1\u5668" }, //$NON-NLS-1$
		{ "TWGInvPerformOnThisMOMenu", "\u4ece {1} \u6536\u96c6\u5e93\u5b58" }, //$NON-NLS-1$
		{ "dialogtxtCommandTimeout",
				"\u4e0e %0 \u7684\u8fde\u63a5\u8d85\u65f6\u3002" }, //$NON-NLS-1$
		{ "lEditButtonAccessibleDesc",
				"\u5355\u51fb\u4ee5\u4fee\u6539\u6240\u9009\u5b9a\u4e49\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "chkboxlabelAFDExactDateAccessibleDesc",
				"\u5982\u679c\u8981\u5728\u641c\u7d22\u6807\u51c6\u4e2d\u5305\u62ec\u6587\u4ef6\u7684\u7cbe\u786e\u65e5\u671f\uff0c\u5219\u9009\u4e2d\u8be5\u590d\u9009\u6846\u3002" }, //$NON-NLS-1$
		{ "SIDFilesizeHighLessException",
				"\u6307\u5b9a\u7684\u6700\u5927\u5927\u5c0f\u4e0d\u80fd\u5c0f\u4e8e\u6700\u5c0f\u5927\u5c0f\u3002" }, //$NON-NLS-1$
		{ "removeall", "\u5168\u90e8\u9664\u53bb" }, //$NON-NLS-1$
		{ "SoftwareFailure", "\u8f6f\u4ef6\u6545\u969c" }, //$NON-NLS-1$
		{ "swDictReaderErrorFileWrite",
				"\u5199\u5165\u5c5e\u6027\u6587\u4ef6 {0} \u65f6\u53d1\u751f\u9519\u8bef\u3002" }, //$NON-NLS-1$
		{ "chkboxlabelAFDExactDate", "\u65e5\u671f\u662f\u7cbe\u786e\u65e5\u671f" }, //$NON-NLS-1$
		{ "task", "\u4efb\u52a1" }, //$NON-NLS-1$
		{ "dialogtitleEntryNamesRetrieval", "\u5237\u65b0\u6761\u76ee" }, //$NON-NLS-1$
		{ "appKeywdLabel", "\u5e94\u7528\u7a0b\u5e8f\u5173\u952e\u5b57\uff1a" }, //$NON-NLS-1$
		{ "dialogtxtEntryCreateFailure", "\u6761\u76ee\u521b\u5efa\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "miSaveAs", "\u53e6\u5b58\u4e3a..." }, //$NON-NLS-1$
		{ "settings", "\u8bbe\u7f6e" }, //$NON-NLS-1$
		{ "softwareIconDescription", "\u201c\u53ef\u7528\u6761\u76ee\u201d\u56fe\u6807" }, //$NON-NLS-1$
		{ "logresults", "\u8bb0\u5f55\u6536\u96c6\u7ed3\u679c" }, //$NON-NLS-1$
		{ "HardwareFailure", "\u786c\u4ef6\u6545\u969c" }, //$NON-NLS-1$
		{ "lSchedulerStatusAuthError",
				"\u6536\u96c6\u7531\u4e8e\u5ba2\u6237\u673a {0} \u7684\u5b89\u5168\u6027\u6545\u969c\u800c\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "SIDFileDateError", "\u6307\u5b9a\u7684\u65e5\u671f\u65e0\u6548\u3002" }, //$NON-NLS-1$
		{ "YourQueryPanelTitleAccessibleDesc",
				"\u9009\u62e9\u7684\u5305\u62ec\u5728\u5b9a\u5236\u67e5\u8be2\u4e2d\u7684\u6240\u6709\u6807\u51c6\u7684\u5217\u8868\u3002" }, //$NON-NLS-1$
		{ "lStatusAuthError",
				"\u6536\u96c6\u7531\u4e8e\u5b89\u5168\u6027\u6545\u969c\u800c\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "appTypeSpreadsheet", "\u7535\u5b50\u8868\u683c" }, //$NON-NLS-1$
		{ "InventoryCommunicationError",
				"\u7531\u4e8e\u901a\u4fe1\u9519\u8bef\u800c\u5bfc\u81f4\u5e93\u5b58\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "bRefreshEntries", "\u5237\u65b0\u6761\u76ee" }, //$NON-NLS-1$
		{ "appTypeWordProcessor", "\u5b57\u5904\u7406" }, //$NON-NLS-1$
		{ "appTypeComboAccessibleDesc",
				"\u9009\u62e9\u8be5\u5e94\u7528\u7a0b\u5e8f\u6240\u5c5e\u7684\u7c7b\u522b\u3002" }, //$NON-NLS-1$
		{ "duplicatename",
				"\u4e0d\u5141\u8bb8\u91cd\u590d\u6216\u7a7a\u767d\u7684\u6536\u96c6\u540d\u79f0\u3002\n\u66f4\u6539\u6536\u96c6\u540d\u79f0\u3002" }, //$NON-NLS-1$
		{ "dialogtxtConfirmExportCSV", "\u5bfc\u51fa\u5df2\u6210\u529f\u5b8c\u6210\u3002" }, //$NON-NLS-1$
		{ "TWGInvSoftwareMenuLabelAccessibleDesc",
				"\u5355\u51fb\u201c\u7f16\u8f91\u8f6f\u4ef6\u5b57\u5178\u201d\u4ee5\u663e\u793a\u201c\u5e93\u5b58\u8f6f\u4ef6\u5b57\u5178\u7f16\u8f91\u5668\u201d\u7a97\u53e3\u3002" }, //$NON-NLS-1$
		{ "AuthorizationFailure", "\u6388\u6743\u5931\u8d25" }, //$NON-NLS-1$
		{ "miEditSoftDictAccessibleDesc",
				"\u5355\u51fb\u201c\u4fee\u6539\u201d\u4ee5\u5c06\u6240\u9009\u5b9a\u4e49\u6761\u76ee\u66f4\u6539\u4e3a\u53ef\u4fee\u6539\u72b6\u6001\u3002" }, //$NON-NLS-1$
		{ "type", "\u7c7b\u578b" }, //$NON-NLS-1$
		{ "dialogtxtQuerySaveError",
				"\u65e0\u6cd5\u4fdd\u5b58\u67e5\u8be2\uff1b\u67e5\u770b RAS \u9519\u8bef\u65e5\u5fd7\u3002" }, //$NON-NLS-1$
		{ "dialogtbarQuerySave", "\u4fdd\u5b58\u786e\u8ba4" }, //$NON-NLS-1$
		{ "bRefreshEntriesAccessibleDesc",
				"\u5355\u51fb\u4ee5\u5237\u65b0\u201c\u53ef\u7528\u6761\u76ee\u201d\u7a97\u683c\u4e2d\u7684\u5b9a\u4e49\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "device", "\u8bbe\u5907" }, //$NON-NLS-1$
		{ "basic", "\u57fa\u672c" }, //$NON-NLS-1$
		{ "allsoft", "\u4ec5\u8f6f\u4ef6\u6570\u636e" }, //$NON-NLS-1$
		{ "miNew", "\u65b0\u5efa" }, //$NON-NLS-1$
		{ "extension.name", "\u5e93\u5b58\u652f\u6301" }, //$NON-NLS-1$
		{ "appTypeDatabase", "\u6570\u636e\u5e93" }, //$NON-NLS-1$
		{ "mSelected", "\u9009\u62e9\u7684" }, //$NON-NLS-1$
		{ "lSchedulerStatusSoftwareError",
				"\u5ba2\u6237\u673a {0} \u7684\u8f6f\u4ef6\u6536\u96c6\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "miPerformQuery", "\u6267\u884c\u67e5\u8be2" }, //$NON-NLS-1$
		{ "mHelpAccessibleDesc",
				"\u5355\u51fb\u8be5\u6309\u94ae\u4ee5\u67e5\u770b\u6709\u5173\u8be5\u7a97\u53e3\u7684\u5e2e\u52a9\u3002" }, //$NON-NLS-1$
		{ "maxSizeLabel", "\u6700\u5927\u5927\u5c0f" }, //$NON-NLS-1$
		{ "windows", "Windows" }, //$NON-NLS-1$
		{ "ExecConfirm", "\u5220\u9664\u76d1\u89c6\u5668\uff1f" }, //$NON-NLS-1$
		{ "miRefreshAccessibleDesc",
				"\u5355\u51fb\u201c\u5237\u65b0\u201d\u4ee5\u5237\u65b0\u201c\u53ef\u7528\u6761\u76ee\u201d\u7a97\u683c\u4e2d\u7684\u5b9a\u4e49\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "swDictWriterErrorFileOpen",
				"\u9519\u8bef\uff1a\u65e0\u6cd5\u6253\u5f00\u6587\u4ef6 {0}\u3002" }, //$NON-NLS-1$
		{ "lSchedulerStatusTimeout",
				"\u6536\u96c6\u7531\u4e8e\u5ba2\u6237\u673a {0} \u7684\u8d85\u65f6\u800c\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "dialogtitleCopyQuery", "\u590d\u5236\u67e5\u8be2" }, //$NON-NLS-1$
		{ "buttonSaveAsAccessibleDesc",
				"\u5355\u51fb\u4ee5\u4f7f\u7528\u65b0\u540d\u79f0\u4fdd\u5b58\u8be5\u67e5\u8be2\u7684\u65b0\u526f\u672c\u3002" }, //$NON-NLS-1$
		{ "TWGInvCustomCollectionTitleNamed", "\u5b9a\u5236\u6536\u96c6\uff1a{0}" }, //$NON-NLS-1$
		{ "vendTextAccessibleDesc",
				"\u8f93\u5165\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u4f9b\u5e94\u5546\u3002" }, //$NON-NLS-1$
		{ "statuspnlReadingEntries",
				"\u6b63\u5728\u8bfb\u53d6\u8f6f\u4ef6\u5b57\u5178\u6761\u76ee..." }, //$NON-NLS-1$
		{ "miNewSoftDictAccessibleDesc",
				"\u5355\u51fb\u201c\u65b0\u5efa\u201d\u4ee5\u5c06\u201c\u6761\u76ee\u5b9a\u4e49\u201d\u7a97\u683c\u66f4\u6539\u4e3a\u53ef\u4fee\u6539\u72b6\u6001\uff0c\u4ee5\u4fbf\u53ef\u4ee5\u5f00\u59cb\u521b\u5efa\u65b0\u7684\u8f6f\u4ef6\u5b9a\u4e49\u3002" }, //$NON-NLS-1$
		{ "lQueryResultsStart",
				"\u8981\u5f00\u59cb\u6d4f\u89c8\u5e93\u5b58\u6570\u636e\uff0c\u9009\u62e9\u53ef\u7528\u67e5\u8be2\u3002" }, //$NON-NLS-1$
		{ "miPrint", "\u6253\u5370" }, //$NON-NLS-1$
		{ "SIDFileHiDateError", "\u6307\u5b9a\u7684\u6700\u665a\u65e5\u671f\u65e0\u6548\u3002" }, //$NON-NLS-1$
		{ "reviTextAccessibleDesc",
				"\u8f93\u5165\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u4fee\u8ba2\u7248\u3002" }, //$NON-NLS-1$
		{ "miDeleteMatch", "\u5220\u9664\u6587\u4ef6" }, //$NON-NLS-1$
		{ "lSchedulerStatusFailed",
				"\u5ba2\u6237\u673a {0} \u7684\u6536\u96c6\u5931\u8d25" }, //$NON-NLS-1$
		{ "radiobtnAFDManualChoiceAccessibleDesc",
				"\u9009\u62e9\u5b83\u4ee5\u624b\u5de5\u6307\u5b9a\u6587\u4ef6\u540d\u3002" }, //$NON-NLS-1$
		{ "eventonerrorAccessibleDesc",
				"\u9009\u4e2d\u8be5\u590d\u9009\u6846\u4ee5\u5728\u6536\u96c6\u5b8c\u6210\u4f46\u6709\u9519\u8bef\u65f6\u751f\u6210\u4e8b\u4ef6\u3002" }, //$NON-NLS-1$
		{ "miDeleteAccessibleDesc",
				"\u5355\u51fb\u201c\u5220\u9664\u201d\u4ee5\u5220\u9664\u67e5\u8be2\u3002" }, //$NON-NLS-1$
		{ "TableInfoPanelTitleAccessibleDesc",
				"\u53ef\u7528\u4e8e\u6784\u9020\u5b9a\u5236\u67e5\u8be2\u7684\u6240\u6709\u53ef\u7528\u6807\u51c6\u7684\u5217\u8868\u3002" }, //$NON-NLS-1$
		{ "CCCreate", "\u521b\u5efa" }, //$NON-NLS-1$
		{ "swDictReaderHelp9",
				"\t\t \u4e0d\u533a\u5206\u5927\u5c0f\u5199\u3002\n" }, //$NON-NLS-1$
		{ "swDictReaderHelp8",
				"\toptions\t\uff0d \u6bcf\u4e2a\u9009\u9879\u524d\u9762\u52a0\u4e00\u4e2a\u201c-\u201d\u6216\u201c/\u201d\u5b57\u7b26\u3002 \u9009\u9879" }, //$NON-NLS-1$
		{ "swDictReaderHelp7", "\t\t \u6587\u4ef6\u540d\u4e3a {1}\u3002" }, //$NON-NLS-1$
		{ "swDictReaderHelp6", "\t\t \u6587\u4ef6\u7684\u6269\u5c55\u540d\u5fc5\u987b\u4e3a .{0}\u3002\u7f3a\u7701" }, //$NON-NLS-1$
		{ "miDeleteMatchSoftDictAccessibleDesc",
				"\u5355\u51fb\u201c\u5220\u9664\u6587\u4ef6\u201d\u4ee5\u4ece\u5b9a\u4e49\u4e2d\u5220\u9664\u9009\u62e9\u7684\u6587\u4ef6\u540d\u3002" }, //$NON-NLS-1$
		{ "swDictReaderHelp5",
				"\ttarget\t\uff0d \u8981\u5199\u5165\u7684\u5c5e\u6027\u6587\u4ef6\u7684\u540d\u79f0\u3002\u76ee\u6807" }, //$NON-NLS-1$
		{ "swDictReaderHelp4",
				"\u8bed\u6cd5\uff1aTWGCLI SWDictionaryReader [target] [options]\n" }, //$NON-NLS-1$
		{ "miAddMatchSoftDictAccessibleDesc",
				"\u5355\u51fb\u201c\u6dfb\u52a0\u6587\u4ef6\u201d\u4ee5\u9009\u62e9\u8f93\u5165\u5173\u8054\u6587\u4ef6\u5c5e\u6027\u7684\u65b9\u6cd5\u3002" }, //$NON-NLS-1$
		{ "swDictReaderHelp3", "\t\u4e3a\u670d\u52a1\u5668\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6\u3002\n" }, //$NON-NLS-1$
		{ "swDictReaderHelp2",
				"\t\u5c5e\u6027\u6587\u4ef6\u3002\u53ef\u4ee5\u624b\u5de5\u7f16\u8f91\u6b64\u6587\u4ef6\uff0c\u7136\u540e\u5c06\u5b83\u8f6c\u6362" }, //$NON-NLS-1$
		{ "swDictReaderHelp1",
				"\n\u5c06\u670d\u52a1\u5668\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6\u7684\u5185\u5bb9\u5bfc\u51fa\u5230 Java" }, //$NON-NLS-1$
		{ "dmiFinishProcessingFile",
				"\u5b8c\u6210\u5904\u7406 DMI \u5e93\u5b58\u6269\u5c55\u6587\u4ef6 {0}\u3002" }, //$NON-NLS-1$
		{ "dialogtextSNClosedException",
				"\u4e0e %0 \u7684\u8fde\u63a5\u5173\u95ed\u3002" }, //$NON-NLS-1$
		{ "add", "\u6dfb\u52a0" }, //$NON-NLS-1$
		{ "eventonerror",
				"\u5f53\u5b8c\u6210\u6536\u96c6\u4f46\u6709\u9519\u8bef\u65f6\u751f\u6210\u4e8b\u4ef6\u3002" }, //$NON-NLS-1$
		{ "lEditAccessibleDesc",
				"\u5355\u51fb\u201c\u7f16\u8f91\u201d\u4ee5\u4fee\u6539\u6240\u9009\u5b9a\u4e49\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "cnof",
				"\u65e0\u6cd5\u6253\u5f00\u52a8\u6001\u4efb\u52a1\u6587\u4ef6\u3002" }, //$NON-NLS-1$
		{ "dialogborderAFDDatesAccessibleDesc",
				"\u4f7f\u7528\u8be5\u7a97\u683c\u4ee5\u6307\u5b9a\u4e0a\u6b21\u4fee\u6539\u7684\u6587\u4ef6\u65e5\u671f\u7684\u6807\u51c6\u3002" }, //$NON-NLS-1$
		{ "RowAddedText", "\u8868\uff1a{0}\uff0c\u6dfb\u52a0\u7684\u884c\uff1a{1}" }, //$NON-NLS-1$
		{ "swDictWriterErrorNoRootInfo",
				"\u4ece\u6587\u4ef6\n{0} \u4e2d\u8bfb\u53d6\u6839\u4fe1\u606f\u6761\u76ee\u65f6\u51fa\u9519\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp27", "\t\t \u7f3a\u7701\u7c7b\u522b\u4e3a 0\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp26", "{DISPLAY_APP_TYPES}" }, //$NON-NLS-1$
		{ "QueryResultsPanelTitleAccessibleDesc",
				"\u5728\u201c\u53ef\u7528\u7684\u67e5\u8be2\u201d\u4e2d\u9009\u62e9\u7684\u67e5\u8be2\u7684\u7ed3\u679c\u3002" }, //$NON-NLS-1$
		{ "changed", "\u5df2\u66f4\u6539" }, //$NON-NLS-1$
		{ "swDictWriterHelp25",
				"\t\t \u5e94\u7528\u7a0b\u5e8f\u7c7b\u522b\u3002\u7c7b\u522b\u4ee3\u7801\u4e3a\uff1a" }, //$NON-NLS-1$
		{ "disablebtnAccessibleDesc",
				"\u5355\u51fb\u201c\u7981\u7528\u201d\u4ee5\u7981\u7528\u5f53\u524d\u9009\u62e9\u7684\u5e93\u5b58\u76d1\u89c6\u5668\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp24",
				"-{8} [category]\t\uff0d \u4e3a\u4ece\u6b64\u6587\u4ef6\u4e2d\u5bfc\u5165\u7684\u6761\u76ee\u6307\u5b9a" }, //$NON-NLS-1$
		{ "dmiDbColumnNotFound",
				"\u672a\u627e\u5230 DMI DbColumn {0}\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp23", "\u9009\u9879\uff08.{1} \u6587\u4ef6\uff09\uff1a\n" }, //$NON-NLS-1$
		{ "swDictWriterHelp22", "\t\t \u6761\u76ee\u3002\n" }, //$NON-NLS-1$
		{ "swDictWriterHelp21",
				"\t\t \u6587\u4ef6\u3002\u6e05\u9664\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6\u4e2d\u7684\u6240\u6709\u73b0\u6709" }, //$NON-NLS-1$
		{ "swDictWriterHelp20",
				"-{6}\t\t\uff0d \u4f7f\u7528\u6e90\u5c5e\u6027\u6587\u4ef6\u521b\u5efa\u65b0\u7684\u8f6f\u4ef6\u5b57\u5178" }, //$NON-NLS-1$
		{ "miSave", "\u4fdd\u5b58" }, //$NON-NLS-1$
		{ "swDictWriterErrorParseProperty",
				"\u9519\u8bef\uff1a\u65e0\u6cd5\u8bfb\u53d6\u5c5e\u6027 {0}\uff08\u6761\u76ee #{1}\uff09\u7684\u503c\u3002" }, //$NON-NLS-1$
		{ "descTextAccessibleDesc",
				"\u8f93\u5165\u6709\u5173\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u63cf\u8ff0\u6027\u4fe1\u606f\u3002" }, //$NON-NLS-1$
		{ "dialogtxtEntryReplaceFailure", "\u6761\u76ee\u63d2\u5165\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "memory", "\u5185\u5b58" }, //$NON-NLS-1$
		{ "enableinventory", "\u542f\u7528\u540e\u53f0\u5e93\u5b58\u6536\u96c6" }, //$NON-NLS-1$
		{ "appTypeFinancial", "\u91d1\u878d" }, //$NON-NLS-1$
		{ "dialogtitleDelete", "\u5220\u9664\u67e5\u8be2" }, //$NON-NLS-1$
		{ "TWGInvPerformMenuLabel", "\u6536\u96c6\u5e93\u5b58" }, //$NON-NLS-1$
		{ "InventorySuccessful", "\u5e93\u5b58\u6210\u529f\u3002" }, //$NON-NLS-1$
		{ "QueryPickMenuItemAccessibleDesc",
				"\u9009\u62e9\u671f\u671b\u7684\u53ef\u7528\u67e5\u8be2\u7684\u89c6\u56fe\u3002" }, //$NON-NLS-1$
		{ "lQueryResultsNoDataAccessibleName",
				"\u6ca1\u6709\u53ef\u7528\u7684\u5e93\u5b58\u6570\u636e\u3002" }, //$NON-NLS-1$
		{ "swDictWriterErrorBadDictFile",
				"\u9519\u8bef\uff1a{0} \u4e0d\u662f\u6709\u6548\u7684 .{1} \u6587\u4ef6\u3002" }, //$NON-NLS-1$
		{ "storage", "\u5b58\u50a8\u5668" }, //$NON-NLS-1$
		{ "HMonRemoveBtnAccessibleDesc",
				"\u5355\u51fb\u201c\u9664\u53bb\u201d\u4ee5\u4ece\u76ee\u6807\u7cfb\u7edf\u6216\u7ec4\u4e2d\u9664\u53bb\u6240\u9009\u5e93\u5b58\u76d1\u89c6\u5668\u3002" }, //$NON-NLS-1$
		{ "miFindSoftDictAccessibleDesc",
				"\u5355\u51fb\u201c\u67e5\u627e\u201d\u4ee5\u641c\u7d22\u8f6f\u4ef6\u5b57\u5178\u6807\u9898\u7684\u53ef\u7528\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "dialogtxtAFDLatestDateAccessibleDesc",
				"\u6587\u4ef6\u53ef\u6709\u7684\u6700\u665a\u65e5\u671f\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp19", "\u9009\u9879\uff08.{0} \u6587\u4ef6\uff09\uff1a\n" }, //$NON-NLS-1$
		{ "swDictWriterHelp18",
				"\t\t \u540d\u79f0\u4e3a [target]_N\uff0c\u5176\u4e2d N \u662f\u4e00\u4e2a\u6b63\u6574\u6570\u3002\n" }, //$NON-NLS-1$
		{ "swDictWriterHelp17",
				"\t\t \u5c06\u76ee\u6807\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6\u5907\u4efd\u81f3\u4e00\u4e2a\u6587\u4ef6\uff0c" }, //$NON-NLS-1$
		{ "lOk", "\u786e\u5b9a" }, //$NON-NLS-1$
		{ "swDictWriterHelp16", "\t\t {5}\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp15",
				"\t\t \u7684\u540d\u79f0\u548c\u8def\u5f84\u3002\u7f3a\u7701\u8f6f\u4ef6\u5b57\u5178\u4e3a" }, //$NON-NLS-1$
		{ "swDictWriterHelp14",
				"-{4} [file]\t\uff0d \u6307\u5b9a\u8981\u4fee\u6539\u7684\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6" }, //$NON-NLS-1$
		{ "dialogtitleConfirmDeleteMatch",
				"\u5220\u9664\u5173\u8054\u7684\u6587\u4ef6" }, //$NON-NLS-1$
		{ "swDictWriterHelp13", "-{3}\t\t\uff0d \u663e\u793a\u6b64\u5e2e\u52a9" }, //$NON-NLS-1$
		{ "swDictWriterHelp12", "\u9009\u9879\uff08\u4e00\u822c\uff09\uff1a\n" }, //$NON-NLS-1$
		{ "Collection", "\u5b9a\u5236\u6536\u96c6" }, //$NON-NLS-1$
		{ "swDictWriterHelp11",
				"\t\t \u6b63\u5728\u5bfc\u5165\u7684\u6587\u4ef6\u7684\u7c7b\u578b\uff08\u53c2\u89c1\u4e0b\u9762\u5185\u5bb9\uff09\u3002\n" }, //$NON-NLS-1$
		{ "swDictWriterHelp10",
				"\t\t \u4e0d\u533a\u5206\u5927\u5c0f\u5199\u3002\u53ef\u7528\u7684\u9009\u9879\u53d6\u51b3\u4e8e" }, //$NON-NLS-1$
		{ "os", "\u7279\u5b9a\u64cd\u4f5c\u7cfb\u7edf" }, //$NON-NLS-1$
		{ "swDictReaderFileTypeDictionary", "\u8f6f\u4ef6\u5b57\u5178" }, //$NON-NLS-1$
		{ "or", "\u6216" }, //$NON-NLS-1$
		{ "addHWCritBtnAccessibleDesc",
				"\u5355\u51fb\u201c\u6dfb\u52a0\u201d\u4ee5\u5c06\u201c\u53ef\u7528\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u7684\u6240\u9009\u9879\u6dfb\u52a0\u81f3\u65b0\u7684\u786c\u4ef6\u76d1\u89c6\u5668\u4e2d\u3002" }, //$NON-NLS-1$
		{ "dialogtxtAFDLatestDate", "\u6700\u665a\u65e5\u671f\uff1a" }, //$NON-NLS-1$
		{ "ok", "\u786e\u5b9a" }, //$NON-NLS-1$
		{ "lSchedulerStatusComplete",
				"\u5ba2\u6237\u673a {0} \u7684\u6536\u96c6\u6210\u529f\u5b8c\u6210" }, //$NON-NLS-1$					
		{ "software", "\u8f6f\u4ef6" }, //$NON-NLS-1$
		{ "TWGInvBuilderRemoveButtonAccessibleDesc",
				"\u9009\u62e9\u6b64\u9009\u9879\u4ee5\u4ece\u201c\u5df2\u9009\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u9664\u53bb\u6240\u9009\u9879\u3002" }, //$NON-NLS-1$
		{ "swDictReaderErrorEntryWrite",
				"\u5199\u5165\u8f6f\u4ef6\u5b57\u5178\u6761\u76ee\uff08\u6807\u8bb0 {0}\uff09\u65f6\u53d1\u751f\u9519\u8bef\u3002" }, //$NON-NLS-1$
		{ "bDismiss", "\u9000\u51fa" }, //$NON-NLS-1$
		{ "RowAdded", "\u6dfb\u52a0\u7684\u884c" }, //$NON-NLS-1$
		{ "TimeoutFailure", "\u8d85\u65f6\u6545\u969c" }, //$NON-NLS-1$
		{ "adapter", "\u9002\u914d\u5668" }, //$NON-NLS-1$
		{ "dialogtxtRefreshEntryTree",
				"\u5237\u65b0\u53ef\u7528\u7684\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "internal", "\u5185\u90e8" }, //$NON-NLS-1$
		{ "SoftDictAssocFilesTableAccessibleDesc",
				"\u8be5\u8868\u5305\u542b\u4e0e\u5e94\u7528\u7a0b\u5e8f\u5b9a\u4e49\u660e\u786e\u5173\u8054\u7684\u4e3b\u8981\u53ef\u6267\u884c\u6587\u4ef6\u6216\u5176\u5b83\u6587\u4ef6\u7684\u540d\u79f0\u3002" }, //$NON-NLS-1$
		{ "addCritBtnAccessibleDesc",
				"\u5355\u51fb\u201c\u6dfb\u52a0\u201d\u4ee5\u5c06\u201c\u53ef\u7528\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u7684\u6240\u9009\u9879\u6dfb\u52a0\u81f3\u65b0\u7684\u5b9a\u5236\u6536\u96c6\u9009\u62e9\u6807\u51c6\u4e2d\u3002" }, //$NON-NLS-1$
		{ "appTypeNetwork", "\u7f51\u7edc" }, //$NON-NLS-1$
		{ "external", "\u5916\u90e8" }, //$NON-NLS-1$
		{ "SoftDictAvailableEntriesTreeAccessibleDesc",
				"\u8fd9\u662f\u6839\u636e\u6240\u6709\u8f6f\u4ef6\u5e94\u7528\u7a0b\u5e8f\u5b9a\u4e49\u7684\u7c7b\u522b\u8fdb\u884c\u5206\u7ec4\u3002\u53cc\u51fb\u67d0\u4e2a\u7c7b\u522b\u4ee5\u67e5\u770b\u5e94\u7528\u7a0b\u5e8f\u5b9a\u4e49\uff0c\u7136\u540e\u5355\u51fb\u5e94\u7528\u7a0b\u5e8f\u5b9a\u4e49\u4ee5\u5728\u201c\u6761\u76ee\u5b9a\u4e49\u201d\u533a\u57df\u4e2d\u663e\u793a\u5176\u76f8\u5e94\u7684\u4fe1\u606f\u548c\u53ef\u6267\u884c\u6587\u4ef6\u3002" }, //$NON-NLS-1$
		{ "versLabel", "\u7248\u672c\uff1a" }, //$NON-NLS-1$
		{ "DelTask", "\u5220\u9664\u5b9a\u5236\u6536\u96c6" }, //$NON-NLS-1$
		{ "dialogtxtAFDExactOrEarlyDate",
				"\u7cbe\u786e\u6216\u6700\u65e9\u65e5\u671f\uff1a" }, //$NON-NLS-1$
		{ "name", "\u540d\u79f0" }, //$NON-NLS-1$
		{ "DescPaneTitle", "\u6761\u76ee\u63cf\u8ff0" }, //$NON-NLS-1$
		{ "TWGInvScheduledMenuLabel", "\u5df2\u8c03\u5ea6\u5e93\u5b58\u6536\u96c6" }, //$NON-NLS-1$
		{ "dialogtxtEntrySaveNoMatchs",                      //$NON-NLS-1$
				"\u81f3\u5c11\u5fc5\u987b\u6709\u4e00\u4e2a\u6587\u4ef6\u4e0e\u6b64\u8f6f\u4ef6\u7ec4\u4ef6\u5173\u8054\u3002" }, //$NON-NLS-1$
		{ "swDictReaderErrorWrongExtension", //$NON-NLS-1$
				"\u9519\u8bef\uff1a{0} \u6587\u4ef6 {1} \u5fc5\u987b\u6709\u6269\u5c55\u540d .{2}\u3002" }, //$NON-NLS-1$
		{ "dialogtxtQueryDbException", //$NON-NLS-1$
				"\u53d1\u751f\u7f51\u7edc\u901a\u4fe1\u9519\u8bef\u3002" },   //$NON-NLS-1$
		{ "appTypeOnlineDoc", //$NON-NLS-1$
				"\u8054\u673a\u6587\u6863" },   //$NON-NLS-1$
		{ "lStatusFailed",
				"\u6536\u96c6\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "disable", "\u7981\u7528" }, //$NON-NLS-1$
		{ "collectLabel", "\u6536\u96c6\u8bbe\u7f6e" }, //$NON-NLS-1$
		{ "appTypeComm", "\u901a\u4fe1" }, //$NON-NLS-1$
		{ "SoftDictAddFileDialogPanelAccessibleDesc",
				"\u4f7f\u7528\u8be5\u7a97\u53e3\u4ee5\u9009\u62e9\u8f93\u5165\u5173\u8054\u6587\u4ef6\u5c5e\u6027\u7684\u65b9\u6cd5\u3002" }, //$NON-NLS-1$
		{ "appTypeDefault", "\u7f3a\u7701\u503c" }, //$NON-NLS-1$
		{ "appTypeCAD", "\u8ba1\u7b97\u673a\u8f85\u52a9\u8bbe\u8ba1" }, //$NON-NLS-1$
		{ "TWGInvPerformFrameTitle", "\u5e93\u5b58\u670d\u52a1" }, //$NON-NLS-1$
		{ "lSchedulerStatusNoData",
				"\u672a\u8fd4\u56de\u7528\u4e8e\u5ba2\u6237\u673a {0} \u7684\u5e93\u5b58\u6570\u636e\u3002" }, //$NON-NLS-1$
		{ "dialogtxtAFDExactOrMinSizeTextAccessibleDesc",
				"\u8f93\u5165\u6587\u4ef6\u7684\u7cbe\u786e\u5927\u5c0f\u6216\u6700\u5c0f\u5927\u5c0f\u4f5c\u4e3a\u641c\u7d22\u6807\u51c6\uff0c\u6216\u8005\uff0c\u5982\u679c\u4e0d\u4f7f\u7528\u6587\u4ef6\u5927\u5c0f\u4f5c\u4e3a\u641c\u7d22\u6807\u51c6\uff0c\u5219\u7559\u4e3a\u7a7a\u767d\u3002" }, //$NON-NLS-1$
		{ "dialogtxtAFDMaxSizeTextAccessibleDesc",
				"\u8f93\u5165\u6587\u4ef6\u4e3a\u6ee1\u8db3\u641c\u7d22\u6807\u51c6\u53ef\u5177\u6709\u7684\u6700\u5927\u5b57\u8282\u6570\u3002\u4ec5\u5f53\u4f7f\u7528\u201c\u7cbe\u786e\u6216\u6700\u5c0f\u5927\u5c0f\u201d\uff08\u53ef\u9009\uff09\u5b57\u6bb5\u65f6\uff0c\u624d\u4f1a\u6fc0\u6d3b\u6b64\u5b57\u6bb5\u3002\u8981\u4ece\u201c\u6700\u5927\u5927\u5c0f\u201d\u5b57\u6bb5\u9664\u53bb\u503c\uff0c\u5219\u8f93\u5165\u503c -1 \u5e76\u4fdd\u5b58\u3002" }, //$NON-NLS-1$
		{ "miCopy", "\u590d\u5236" }, //$NON-NLS-1$
		{ "swDictWriterErrorBadCategoryIndex",
				"\u9519\u8bef\uff1a\u7c7b\u522b\u7684\u9009\u9879\u503c\u5fc5\u987b\u4f4d\u4e8e 0 \u548c {0} \u4e4b\u95f4\u3002" }, //$NON-NLS-1$
		{ "descLabelAccessibleDesc",
				"\u6709\u5173\u5e94\u7528\u7a0b\u5e8f\u7684\u63cf\u8ff0\u6027\u4fe1\u606f\u3002" }, //$NON-NLS-1$
		{ "EntriesPanelTitleAccessibleDesc",
				"\u201c\u53ef\u7528\u6761\u76ee\u201d\u5305\u542b\u6309\u9884\u5b9a\u4e49\u7684\u7c7b\u522b\u5206\u7ec4\u7684\u6240\u6709\u8f6f\u4ef6\u5e94\u7528\u7a0b\u5e8f\u5b9a\u4e49\u3002" }, //$NON-NLS-1$
		{ "TWGInvHardwareMonitorFrameTitle", "\u5e93\u5b58\u76d1\u89c6\u5668\u7f16\u8f91\u5668" }, //$NON-NLS-1$
		{ "tier2", "\u7b2c 2 \u5c42\uff1aIBM Director Agent" }, //$NON-NLS-1$
		{ "os400", "i5/OS" }, //$NON-NLS-1$
		{ "tier1",
				"\u7b2c 1 \u5c42\uff1aIBM Director Core Services Systems" }, //$NON-NLS-1$
		{ "tier0", "\u7b2c 0 \u5c42\uff1a\u65e0\u4ee3\u7406\u7684\u7cfb\u7edf" }, //$NON-NLS-1$
		{ "miContents", "\u76ee\u5f55" }, //$NON-NLS-1$
		{ "custom", "\u5b9a\u5236" }, //$NON-NLS-1$
		{ "QueryPickPanelTitle", "\u53ef\u7528\u7684\u67e5\u8be2" }, //$NON-NLS-1$
		{ "miXMLAccessibleDesc",
				"\u5355\u51fb\u201cXML \u6587\u6863\uff08.XML\uff09\u201d\u4ee5\u5c06\u201c\u67e5\u8be2\u7ed3\u679c\u201d\u7a97\u683c\u4e2d\u663e\u793a\u7684\u67e5\u8be2\u5185\u5bb9\u4fdd\u5b58\u5230 XML \u683c\u5f0f\uff08.XML\uff09\u7684\u6587\u4ef6\u4e2d\u3002" }, //$NON-NLS-1$
		{ "TWGInvConfigMenuLabel", "\u914d\u7f6e\u5e93\u5b58\u670d\u52a1" }, //$NON-NLS-1$
		{ "removeallAccessibleDesc",
				"\u5355\u51fb\u201c\u5168\u90e8\u9664\u53bb\u201d\u4ee5\u4ece\u201c\u5df2\u9009\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u9664\u53bb\u6240\u6709\u9879\u3002" }, //$NON-NLS-1$
		{ "TWGInvSoftwareMenuLabel", "\u7f16\u8f91\u8f6f\u4ef6\u5b57\u5178" }, //$NON-NLS-1$
		{ "help", "\u5e2e\u52a9" }, //$NON-NLS-1$
		{ "nocreate", "\u65e0\u6cd5\u521b\u5efa\u4efb\u52a1\u3002" }, //$NON-NLS-1$
		{ "YourQueryPanelTitle", "\u5df2\u9009\u6807\u51c6" }, //$NON-NLS-1$
		{ "lStatusIPCError",
				"\u53d1\u751f\u901a\u4fe1\u9519\u8bef\uff1b\u8bf7\u6c42\u4e22\u5931\u3002" }, //$NON-NLS-1$
		{ "TWGInvConfigFrameTitle", "\u5e93\u5b58\u670d\u52a1\u914d\u7f6e\u7a0b\u5e8f" }, //$NON-NLS-1$
		{ "lStatusComplete", "\u5df2\u6210\u529f\u5b8c\u6210\u6536\u96c6\u3002" }, //$NON-NLS-1$
		{ "enable", "\u542f\u7528" }, //$NON-NLS-1$
		{ "InventoryNoData",
				"\u7531\u4e8e\u6ca1\u6709\u6570\u636e\u800c\u5bfc\u81f4\u5e93\u5b58\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "RowRemoved", "\u9664\u53bb\u7684\u884c" }, //$NON-NLS-1$
		{ "mOptions", "\u9009\u9879" }, //$NON-NLS-1$
		{ "collectioncriteria", "\u6536\u96c6\u6807\u51c6" }, //$NON-NLS-1$
		{ "miEditMatch", "\u7f16\u8f91\u6587\u4ef6\u5c5e\u6027" }, //$NON-NLS-1$
		{ "GeneralFailure", "\u4e00\u822c\u6545\u969c" }, //$NON-NLS-1$
		{ "statuspnlCopyQuery", "\u590d\u5236\u67e5\u8be2" }, //$NON-NLS-1$
		{ "HMonNameAccessibleDesc",
				"\u8f93\u5165\u8be5\u5e93\u5b58\u76d1\u89c6\u5668\u7684\u540d\u79f0\u3002" }, //$NON-NLS-1$
		{ "dialogtxtQueryName", "\u8f93\u5165\u67e5\u8be2\u7684\u63cf\u8ff0\u540d\u3002" }, //$NON-NLS-1$
		{ "Browse", "\u6d4f\u89c8\u5e93\u5b58" }, //$NON-NLS-1$
		{ "Inventory", "\u5e93\u5b58" }, //$NON-NLS-1$
		{ "lStatusRequest", "\u8bf7\u6c42\u4e86\u6536\u96c6\u3002" }, //$NON-NLS-1$
		{ "allhard", "\u4ec5\u786c\u4ef6\u6570\u636e" }, //$NON-NLS-1$
		{ "linux", "Linux" }, //$NON-NLS-1$
		{ "miSaveAccessibleDesc",
				"\u5355\u51fb\u201c\u4fdd\u5b58\u201d\u4ee5\u4fdd\u5b58\u5bf9\u6b64\u67e5\u8be2\u6240\u4f5c\u7684\u6700\u65b0\u66f4\u6539\u3002" }, //$NON-NLS-1$
		{ "swDictWriterErrorNoSourceFile", "\u9519\u8bef\uff1a\u672a\u6307\u5b9a\u6e90\u6587\u4ef6\u3002" }, //$NON-NLS-1$
		{ "appTypeMultimedia", "\u591a\u5a92\u4f53" }, //$NON-NLS-1$
		{ "miCopyAccessibleDesc",
				"\u5355\u51fb\u201c\u590d\u5236\u201d\u4ee5\u590d\u5236\u53ef\u4ee5\u4fee\u6539\u7684\u67e5\u8be2\u3002" }, //$NON-NLS-1$
		{ "extension.vendor", "IBM" }, //$NON-NLS-1$
		{ "QueryPickTreeAccessibleDesc",
				"\u8be5\u7a97\u683c\u663e\u793a\u63d0\u4f9b\u7684\u7f3a\u7701\u67e5\u8be2\u7684\u201c\u6807\u51c6\u201d\u7c7b\u522b\u548c\u53ef\u7528\u6765\u5b58\u50a8\u7531\u60a8\u6216\u5176\u4ed6\u7528\u6237\u521b\u5efa\u7684\u5b9a\u5236\u67e5\u8be2\u7684\u201c\u5b9a\u5236\u201d\u7c7b\u522b\u3002" }, //$NON-NLS-1$
		{ "minSizeLabel", "\u6700\u5c0f\u503c\u6216\u7cbe\u786e\u5927\u5c0f" }, //$NON-NLS-1$
		{ "statuspnlLaunchSID",
				"\u6b63\u5728\u542f\u52a8\u8f6f\u4ef6\u5b57\u5178\u7f16\u8f91\u5668..." }, //$NON-NLS-1$
		{ "dialogtxtEntrySIDReadError",
				"\u8bfb\u53d6\u63a5\u6536\u5230\u7684\u6761\u76ee\u65f6\u53d1\u751f\u9519\u8bef\u3002" }, //$NON-NLS-1$
		{ "TWGInvPerformTableAccessibleDesc",
				"\u8be5\u8868\u5217\u51fa\u6240\u9009\u7cfb\u7edf\u548c\u8fd9\u4e9b\u7cfb\u7edf\u7684\u6536\u96c6\u72b6\u6001\u3002" }, //$NON-NLS-1$
		{ "mFile", "\u6587\u4ef6" }, //$NON-NLS-1$
		{ "disabled", "\u5df2\u7981\u7528" }, //$NON-NLS-1$
		{ "lRemove", "\u9664\u53bb" }, //$NON-NLS-1$
		{ "miHTML", "Web \u9875\u9762\uff08.HTML\uff09" }, //$NON-NLS-1$
		{ "cimNameSpaceNotFound",
				"\u672a\u627e\u5230 CIM \u540d\u79f0\u7a7a\u95f4 {0}" }, //$NON-NLS-1$
		{ "miFind", "\u67e5\u627e" }, //$NON-NLS-1$
		{ "SIDFileDateTooEarly",
				"\u65e5\u671f\u5fc5\u987b\u665a\u4e8e 1980 \u5e74 1 \u6708 1 \u65e5\u3002" }, //$NON-NLS-1$
		{ "MatchPaneTitle", "\u5173\u8054\u7684\u6587\u4ef6" }, //$NON-NLS-1$
		{ "cimFinishProcessingFile",
				"\u5b8c\u6210\u5904\u7406 CIM \u5e93\u5b58\u6269\u5c55\u6587\u4ef6 {0}\u3002" }, //$NON-NLS-1$
		{ "hardware", "\u786c\u4ef6" }, //$NON-NLS-1$
		{ "mResultsView", "\u7ed3\u679c\u9762\u677f" }, //$NON-NLS-1$
		{ "TWGInvApplyMenuLabel", "\u6536\u96c6\u81ea {1}" }, //$NON-NLS-1$
		{ "lAdd", "\u6dfb\u52a0" }, //$NON-NLS-1$
		{ "vendLabel", "\u4f9b\u5e94\u5546\uff1a" }, //$NON-NLS-1$
		{ "dummy", "12345678901234568901234567890123456768901234567890123456789012345678901234567890" }, //$NON-NLS-1$
		{ "dialogtxtConfirmEntryDelete",
				"\u786e\u5b9e\u8981\u5220\u9664\u6b64\u6761\u76ee\u5417\uff1f" }, //$NON-NLS-1$
		{ "dialogtxtRename", "\u65b0\u5efa\u540d\u79f0" }, //$NON-NLS-1$
		{ "lStatusTimeout",
				"\u6536\u96c6\u7531\u4e8e\u8d85\u65f6\u800c\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "swDictReaderPropFileTypeHeader2",
				"APPLICATION_TYPE \u5b57\u6bb5\u7684\u503c\uff1a" }, //$NON-NLS-1$
		{ "swDictReaderPropFileTypeHeader1", "" }, //$NON-NLS-1$
		{ "swDictWriterHelp9",
				"\toptions\t\uff0d \u6bcf\u4e2a\u9009\u9879\u524d\u9762\u52a0\u4e00\u4e2a\u201c-\u201d\u6216\u201c/\u201d\u5b57\u7b26\u3002 \u9009\u9879" }, //$NON-NLS-1$
		{ "removeCritBtnAccessibleDesc",
				"\u5355\u51fb\u201c\u9664\u53bb\u201d\u4ee5\u4ece\u201c\u5df2\u9009\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u9664\u53bb\u6240\u9009\u9879\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp8",
				"\t\t \u6b64\u53c2\u6570\u662f\u5fc5\u9700\u7684\u3002" }, //$NON-NLS-1$
		{ "dmiClassNameNotFound",
				"\u672a\u627e\u5230 DMI \u7c7b\u540d {0}" }, //$NON-NLS-1$
		{ "swDictWriterHelp7",
				"\t\t \u6269\u5c55\u540d\uff1a.{0}\u3001.{1} \u6216 .{2}\u3002" }, //$NON-NLS-1$
		{ "RowChangedText",
				"\u8868\uff1a{0}\uff0c\u4ece {1} \u66f4\u6539\u4e3a {2} \u7684\u884c" }, //$NON-NLS-1$
		{ "swDictWriterHelp6",
				"\t\t \u540d\u79f0\u3002\u8981\u5bfc\u5165\u7684\u6587\u4ef6\u5fc5\u987b\u5177\u6709\u4ee5\u4e0b\u5176\u4e2d\u4e00\u9879" }, //$NON-NLS-1$
		{ "statuspnlRunQuery",
				"\u6b63\u5728\u6267\u884c\u5e93\u5b58\u6570\u636e\u5e93\u67e5\u8be2..." }, //$NON-NLS-1$
		{ "swDictWriterHelp5",
				"\tsource\t\uff0d \u8981\u4ece\u4e2d\u5bfc\u5165\u8f6f\u4ef6\u5b57\u5178\u6761\u76ee\u7684\u6587\u4ef6\u7684" }, //$NON-NLS-1$
		{ "HMonName", "\u76d1\u89c6\u5668\u540d\u79f0\uff1a" }, //$NON-NLS-1$
		{ "swDictWriterHelp4",
				"\u8bed\u6cd5\uff1aTWGCLI SWDictionaryWriter [source] [options]\n" }, //$NON-NLS-1$
		{ "radiobtnAFDFileItChoiceAccessibleDesc",
				"\u9009\u4e2d\u4ee5\u4ece\u201c\u6587\u4ef6\u201d\u7a97\u53e3\u4e2d\u627e\u5230\u6587\u4ef6\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp3", "\t\u81f3\u76ee\u6807\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6\u3002\n" }, //$NON-NLS-1$
		{ "InventoryTimeoutFailure",
				"\u7531\u4e8e\u8d85\u65f6\u800c\u5bfc\u81f4\u5e93\u5b58\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "statuspnlExportQuery", "\u6b63\u5728\u5bfc\u51fa\u67e5\u8be2..." }, //$NON-NLS-1$
		{ "swDictWriterHelp2",
				"\t\u5b9a\u4e49\u6587\u4ef6\u6216\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6\u7684\u5185\u5bb9\uff0c\u5e76\u5c06\u5b83\u4eec\u6dfb\u52a0" }, //$NON-NLS-1$
		{ "dialogtxtAFDExactOrEarlyDateAccessibleDesc",
				"\u6587\u4ef6\u53ef\u6709\u7684\u7cbe\u786e\u6216\u6700\u65e9\u65e5\u671f\u3002" }, //$NON-NLS-1$
		{ "swDictWriterHelp1",
				"\n\u5bfc\u5165\u6587\u672c\u5c5e\u6027\u6587\u4ef6\u3001Microsoft \u8f6f\u4ef6\u5305" }, //$NON-NLS-1$
		{ "category", "\u7c7b\u522b" }, //$NON-NLS-1$
		{ "statuspnlModifyQuery", "\u6b63\u5728\u4fee\u6539\u67e5\u8be2..." }, //$NON-NLS-1$
		{ "dialogborderAFDSizes", "\u6587\u4ef6\u5927\u5c0f\uff08\u53ef\u9009\uff09" }, //$NON-NLS-1$
		{ "swDictReaderPropFileHeader7",
				"\t\uff0d \u5982\u679c\u6b63\u5728\u7f16\u8f91\u73b0\u6709\u6761\u76ee\uff0c\u5219\u5c06\u6761\u76ee FLAGS \u5b57\u6bb5\u8bbe\u7f6e\u4e3a 1\u3002" }, //$NON-NLS-1$
		{ "swDictReaderPropFileHeader6",
				"\t   \u6761\u76ee\uff0c\u5219\u5c06\u6b64\u5b57\u6bb5\u8bbe\u7f6e\u4e3a 0\u3002" }, //$NON-NLS-1$
		{ "swDictReaderPropFileHeader5",
				"\t\uff0d \u4e0d\u7f16\u8f91\u6761\u76ee DESCRIPTION_TYPE\u3002\u5982\u679c\u6b63\u5728\u521b\u5efa\u65b0\u7684" }, //$NON-NLS-1$
		{ "swDictReaderPropFileHeader4",
				"\t   \u6761\u76ee\uff0c\u5219\u5c06\u6b64\u5b57\u6bb5\u8bbe\u7f6e\u4e3a 0\u3002" }, //$NON-NLS-1$
		{ "swDictReaderPropFileHeader3",
				"\t\uff0d \u4e0d\u7f16\u8f91\u6761\u76ee REVISION_LEVEL\u3002\u5982\u679c\u6b63\u5728\u521b\u5efa\u65b0\u7684" }, //$NON-NLS-1$
		{ "TWGInvBuilderAvailableTreeAccessibleDesc",
				"\u8be5\u7a97\u683c\u663e\u793a\u60a8\u53ef\u9009\u62e9\u6765\u6dfb\u52a0\u81f3\u5b9a\u5236\u67e5\u8be2\u7684\u6807\u51c6\u3002\u53cc\u51fb\u6807\u51c6\u4ee5\u67e5\u770b\u6240\u6709\u53ef\u80fd\u7684\u9009\u62e9\u3002\u60a8\u53ef\u9009\u62e9\u5c06\u6574\u4e2a\u7c7b\u522b\u5305\u62ec\u5728\u5b9a\u5236\u67e5\u8be2\u4e2d\uff0c\u60a8\u4e5f\u53ef\u9009\u62e9\u4e00\u4e2a\u6216\u591a\u4e2a\u6807\u51c6\u3002" }, //$NON-NLS-1$
		{ "swDictReaderPropFileHeader2",
				"\u7f16\u8f91\u8f6f\u4ef6\u5b57\u5178\u5c5e\u6027\u6587\u4ef6\u7684\u89c4\u5219\uff1a" }, //$NON-NLS-1$
		{ "lQueryResultsNoData",
				"\u6b64\u65f6\u6ca1\u6709\u53ef\u7528\u4e8e\u6b64\u67e5\u8be2\u7684\u5e93\u5b58\u6570\u636e" }, //$NON-NLS-1$
		{ "swDictReaderPropFileHeader1",
				"*************** \u4e00\u822c\u4fe1\u606f \uff0d \u4e0d\u7f16\u8f91 ***************" }, //$NON-NLS-1$
		{ "currentappliedAccessibleDesc",
				"\u8be5\u8868\u5305\u542b\u4e00\u7ec4\u5f53\u524d\u5e94\u7528\u7684\u5e93\u5b58\u76d1\u89c6\u5668\u3002" }, //$NON-NLS-1$
		{ "dialogtxtConfirmSaveEntry",
				"\u8981\u4fdd\u5b58\u6b64\u6761\u76ee\u7684\u66f4\u6539\u5417\uff1f" }, //$NON-NLS-1$
		{ "lRemoveAccessibleDesc",
				"\u5355\u51fb\u201c\u9664\u53bb\u201d\u4ee5\u4ece\u201c\u5df2\u9009\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u9664\u53bb\u6240\u9009\u9879\u3002" }, //$NON-NLS-1$
		{ "dialogtxtEntrySaveNoName",
				"\u9700\u8981\u8f6f\u4ef6\u6807\u9898\u3002" }, //$NON-NLS-1$
		{ "ProductPanelTitle",
				"\u6761\u76ee\u5b9a\u4e49" }, //$NON-NLS-1$
		{ "QueryResultsTableAccessibleDesc",
				"\u8be5\u8868\u663e\u793a\u5728\u201c\u53ef\u7528\u7684\u67e5\u8be2\u201d\u4e2d\u9009\u62e9\u7684\u67e5\u8be2\u7684\u7ed3\u679c\u3002\u5b9a\u5236\u67e5\u8be2\u7684\u7ed3\u679c\u4ee5\u4e0a\u6b21\u4fee\u6539\u67e5\u8be2\u6216\u4e0a\u6b21\u66f4\u6539\u67e5\u8be2\u89c6\u56fe\u65f6\u9009\u62e9\u67e5\u8be2\u7684\u987a\u5e8f\u663e\u793a\u3002" }, //$NON-NLS-1$
		{ "lStatusNoData",
				"\u672a\u8fd4\u56de\u5e93\u5b58\u6570\u636e\u3002" }, //$NON-NLS-1$
		{ "spaceLeftParenthasis",
				"\uff08" }, //$NON-NLS-1$
		{ "dialogtitleAFDChoose", "\u5173\u8054\u65b9\u6cd5" }, //$NON-NLS-1$
		{ "appTypeGame", //$NON-NLS-1$
				"\u6e38\u620f" },   //$NON-NLS-1$
		{ "cimInvalidValue", "{0} \u503c {1} \u65e0\u6548\u3002" }, //$NON-NLS-1$
		{ "SIDFileSizeLateLessException",
				"\u6307\u5b9a\u7684\u6700\u665a\u65e5\u671f\u4e0d\u80fd\u6bd4\u6700\u65e9\u65e5\u671f\u65e9\u3002" }, //$NON-NLS-1$
		{ "statuspnlRefresh", "\u6b63\u5728\u4ece %0 \u5237\u65b0..." }, //$NON-NLS-1$
		{ "dialogtxtAFDfilenameAccessibleDesc",
				"\u65b0\u7684\u6216\u73b0\u6709\u7684\u6587\u4ef6\u540d\u3002" }, //$NON-NLS-1$
		{ "dialogtxtAFDMaxSize", "\u6700\u5927\u5927\u5c0f\uff08\u5b57\u8282\uff09\uff1a" }, //$NON-NLS-1$
		{ "swDictWriterErrorParseNoValue",
				"\u9519\u8bef\uff1a\u672a\u6307\u5b9a\u5c5e\u6027 {0}\uff08\u6761\u76ee #{1}\uff09\u7684\u503c\u3002" }, //$NON-NLS-1$
		{ "swDictReaderErrorDictRead",
				"\u8bfb\u53d6\u8f6f\u4ef6\u5b57\u5178\u6587\u4ef6 {0} \u65f6\u53d1\u751f\u9519\u8bef\u3002" }, //$NON-NLS-1$
		{ "UseWin32VersionInfo",
				"\u5c06 Win32 \u7248\u672c\u4fe1\u606f\u7528\u4e8e\u4ea7\u54c1\u7248\u672c\u3002" }, //$NON-NLS-1$
		{ "dialogtxtEntryTagNotFound", "\u5728\u5b57\u5178\u4e2d\u672a\u627e\u5230\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "versTextAccessibleDesc",
				"\u8f93\u5165\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u7248\u672c\u3002" }, //$NON-NLS-1$
		{ "collecting",
				"\u6536\u96c6\u5e93\u5b58" }, //$NON-NLS-1$
		{ "SIDFileLoDateError", "\u6307\u5b9a\u7684\u6700\u65e9\u65e5\u671f\u65e0\u6548\u3002" }, //$NON-NLS-1$
		{ "RowRemovedText", "\u8868\uff1a{0}\uff0c\u9664\u53bb\u7684\u884c\uff1a{1}" }, //$NON-NLS-1$
		{ "miAddMatch", "\u6dfb\u52a0\u6587\u4ef6" }, //$NON-NLS-1$
		{ "SIDFileDateNoMin", "\u6ca1\u6709\u8f93\u5165\u65e9\u65e5\u671f\u3002" }, //$NON-NLS-1$
		{ "swDictReaderPropFileRootHeader1",
				"**************** \u6839\u4fe1\u606f \uff0d \u4e0d\u7f16\u8f91 *****************" }, //$NON-NLS-1$
		{ "dialogtitleEntryDelete", "\u5220\u9664\u6761\u76ee" }, //$NON-NLS-1$
		{ "bSaveEntryAccessibleDesc",
				"\u5355\u51fb\u4ee5\u4fdd\u5b58\u5bf9\u6b64\u67e5\u8be2\u6240\u4f5c\u7684\u6700\u65b0\u66f4\u6539\u3002" }, //$NON-NLS-1$
		{ "swDictReaderErrorHelp",
				"\u6709\u5173\u5176\u5b83\u5e2e\u52a9\uff0c\u8f93\u5165\u201cTWGCLI SWDictionaryReader -help\u201d\u3002" }, //$NON-NLS-1$
		{ "queryIconDescription", "\u201c\u5e93\u5b58\u67e5\u8be2\u201d\u56fe\u6807" }, //$NON-NLS-1$
		{ "bCancel", "\u53d6\u6d88" }, //$NON-NLS-1$
		{ "taskerror", "\u4efb\u52a1\u9519\u8bef" }, //$NON-NLS-1$
		{ "miRename", "\u91cd\u547d\u540d" }, //$NON-NLS-1$
		{ "dialogtitleEntryReplace", "\u7f16\u8f91\u6761\u76ee" }, //$NON-NLS-1$
		{ "nameTextAccessibleDesc", "\u8f93\u5165\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u6807\u9898\u3002" }, //$NON-NLS-1$
		{ "dialogtitleEntrySave", "\u4fdd\u5b58\u6761\u76ee" }, //$NON-NLS-1$
		{ "Successful", "\u6210\u529f" }, //$NON-NLS-1$
		{ "chkboxlabelAFDSetNoDate", "\u7981\u7528\u65e5\u671f\u5c5e\u6027" }, //$NON-NLS-1$
		{ "added", "\u5df2\u6dfb\u52a0" }, //$NON-NLS-1$
		{ "dialogtxtAFDExactOrMinSize",
				"\u7cbe\u786e\u6216\u6700\u5c0f\u5927\u5c0f\uff08\u5b57\u8282\uff09\uff1a" }, //$NON-NLS-1$
		{ "miXML", "XML \u6587\u6863\uff08.XML\uff09" }, //$NON-NLS-1$
		{ "InventoryGeneralFailure",
				"\u7531\u4e8e\u4e00\u822c\u6545\u969c\u800c\u5bfc\u81f4\u5e93\u5b58\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "cimDbTableNotFound",
				"\u672a\u627e\u5230 CIM DbTable {0}\u3002" }, //$NON-NLS-1$
		{ "customCollectionTabPaneAccessibleName",
				"\u5b9a\u5236\u6536\u96c6\u8bbe\u7f6e" }, //$NON-NLS-1$
		{ "chkboxlabelAFDSetNoDateAccessibleDesc",
				"\u5982\u679c\u4e0d\u60f3\u5728\u641c\u7d22\u6807\u51c6\u4e2d\u5305\u62ec\u6587\u4ef6\u7684\u7cbe\u786e\u65e5\u671f\uff0c\u5219\u9009\u4e2d\u8be5\u590d\u9009\u6846\u3002" }, //$NON-NLS-1$
		{ "miEditMatchSoftDictAccessibleDesc",
				"\u5355\u51fb\u201c\u7f16\u8f91\u6587\u4ef6\u5c5e\u6027\u201d\u4ee5\u5bf9\u6240\u9009\u5b9a\u4e49\u6761\u76ee\u663e\u793a\u201c\u5173\u8054\u7684\u6587\u4ef6\u5c5e\u6027\u201d\u7a97\u53e3\u3002" }, //$NON-NLS-1$
		{ "nameLabel", "\u6807\u9898\uff1a" }, //$NON-NLS-1$
		{ "collectioncriteriaTabAccessibleDesc",
				"\u4f7f\u7528\u8be5\u9009\u9879\u5361\u4ee5\u9009\u62e9\u5b9a\u5236\u6536\u96c6\u6807\u51c6\u3002" }, //$NON-NLS-1$
		{ "colIdSystems", "\u9009\u62e9\u7684\u7cfb\u7edf" }, //$NON-NLS-1$
		{ "dmiComponentNameNotFound", "\u672a\u627e\u5230 DMI \u7ec4\u4ef6\u540d\u79f0 {0}" }, //$NON-NLS-1$
		{ "CollNameAccessibleDesc",
				"\u8f93\u5165\u8be5\u6536\u96c6\u7684\u540d\u79f0\u3002" }, //$NON-NLS-1$
		{ "miDeleteSoftDictAccessibleDesc",
				"\u5355\u51fb\u201c\u5220\u9664\u201d\u4ee5\u4ece\u8f6f\u4ef6\u5b57\u5178\u4e2d\u5220\u9664\u6240\u9009\u5b9a\u4e49\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "dialogtxtAFDNoFilename",
				"\u9700\u8981\u6587\u4ef6\u540d\u3002" }, //$NON-NLS-1$
		{ "miNewQuery", "\u6784\u5efa\u5b9a\u5236\u67e5\u8be2" }, //$NON-NLS-1$
		{ "radiobtnAFDFileItChoice", "\u4ece\u5217\u8868\u4e2d\u9009\u62e9\u6587\u4ef6" }, //$NON-NLS-1$
		{ "ProductPanelTitleAccessibleDesc",
				"\u201c\u6761\u76ee\u5b9a\u4e49\u201d\u7a97\u683c\u663e\u793a\u6240\u9009\u6761\u76ee\u7684\u63cf\u8ff0\u6027\u4fe1\u606f\u3002" }, //$NON-NLS-1$
		{ "appTypeMail", "\u90ae\u4ef6" }, //$NON-NLS-1$
		{ "rightParenthasis",
				"\uff09" }, //$NON-NLS-1$
		{ "dialogtitleAFDNoFilename",
				"\u65e0\u6548\u63cf\u8ff0" }, //$NON-NLS-1$
		{ "swDictWriterErrorHelp",
				"\u6709\u5173\u5176\u5b83\u5e2e\u52a9\uff0c\u8f93\u5165\u201cTWGCLI SWDictionaryWriter -help | more\u201d\u3002" }, //$NON-NLS-1$
		{ "dmiStartProcessingFile",
				"\u5f00\u59cb\u5904\u7406 DMI \u5e93\u5b58\u6269\u5c55\u6587\u4ef6 {0}\u3002" }, //$NON-NLS-1$
		{ "appTypeGraphics",
				"\u56fe\u5f62" }, //$NON-NLS-1$
		{ "errorTitle",
				"\u9519\u8bef" }, //$NON-NLS-1$
		{ "QueryPickPanelTitleAccessibleDesc",
				"\u6240\u6709\u53ef\u7528\u67e5\u8be2\u7684\u5217\u8868\u3002" }, //$NON-NLS-1$
		{ "TWGInvBrowseMenuLabelAccessibleDesc",
				"\u5355\u51fb\u201c\u67e5\u770b\u5e93\u5b58\u201d\u4ee5\u4e3a\u6240\u9009\u7cfb\u7edf\u542f\u52a8\u201c\u5e93\u5b58\u67e5\u8be2\u6d4f\u89c8\u5668\u201d\u3002" }, //$NON-NLS-1$
		{ "dialogtxtEntryDeleteSuccess",
				"\u6210\u529f\u9664\u53bb\u4e86\u6761\u76ee\u3002" }, //$NON-NLS-1$
		{ "cimClassNameNotFound", "\u672a\u627e\u5230 CIM \u7c7b\u540d {0}" }, //$NON-NLS-1$
		{ "viewCurrent", "\u67e5\u770b\u5e94\u7528\u7684\u5e93\u5b58\u76d1\u89c6\u5668" }, //$NON-NLS-1$
		{ "individual", "\u5355\u4e2a" }, //$NON-NLS-1$
		{ "mEdit", "\u7f16\u8f91" }, //$NON-NLS-1$
		{ "TWGHelpIndex", "\u7d22\u5f15" }, //$NON-NLS-1$
		{ "miCSV", "\u7535\u5b50\u8868\u683c\uff08.CSV\uff09" }, //$NON-NLS-1$
		{ "dialogtbarQueryName", "\u4fdd\u5b58\u67e5\u8be2" }, //$NON-NLS-1$
		{ "CommunicationError", "\u901a\u4fe1\u9519\u8bef" }, //$NON-NLS-1$
		{ "cancel", "\u53d6\u6d88" }, //$NON-NLS-1$
		{ "InventorySoftwareFailure",
				"\u7531\u4e8e\u8f6f\u4ef6\u6545\u969c\u800c\u5bfc\u81f4\u5e93\u5b58\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "appliedmon", "\u5e94\u7528\u7684\u5e93\u5b58\u76d1\u89c6\u5668" }, //$NON-NLS-1$
		{ "miExport", "\u5bfc\u51fa" }, //$NON-NLS-1$
		{ "miRefreshQuery", "\u5237\u65b0\u67e5\u8be2" }, //$NON-NLS-1$
		{ "swDictWriterErrorFileWrite",
				"\u9519\u8bef\uff1a\u65e0\u6cd5\u5199\u5165\u6587\u4ef6 {0}\u3002" }, //$NON-NLS-1$
		{ "enabled", "\u5df2\u542f\u7528" }, //$NON-NLS-1$
		{ "lStatusSoftwareError", "\u8f6f\u4ef6\u6536\u96c6\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "appTypeLabelAccessibleDesc",
				"\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u7c7b\u578b\u3002" }, //$NON-NLS-1$
		{ "lStatusHardwareError", "\u786c\u4ef6\u6536\u96c6\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "tnDefaultQueries", "\u6807\u51c6" }, //$NON-NLS-1$
		{ "TWGInvMonitorMenuLabel", "{1} \u4e0a\u7684\u76d1\u89c6\u5668" }, //$NON-NLS-1$
		{ "TWGInvBrowseFrameTitle", "\u5e93\u5b58\u67e5\u8be2\u6d4f\u89c8\u5668" }, //$NON-NLS-1$
		{ "miExit", "\u5173\u95ed" }, //$NON-NLS-1$
		{ "QueryResultsPanelTitle", "\u67e5\u8be2\u7ed3\u679c\u3000" }, //$NON-NLS-1$
		{ "miRefresh", "\u5237\u65b0" }, //$NON-NLS-1$
		{ "lNewSIDEntry", "\u65b0\u5efa\u6761\u76ee" }, //$NON-NLS-1$
		{ "appTypePresentation", "\u663e\u793a\u56fe\u5f62" }, //$NON-NLS-1$
		{ "descLabel", "\u6458\u8981\uff1a" }, //$NON-NLS-1$
		{ "TWGInvCustomCollection", "\u5b9a\u5236\u6536\u96c6" }, //$NON-NLS-1$
		{ "captionEqualToNull", "\u6240\u6709\u53d7\u7ba1\u5bf9\u8c61" },
		{ "lQueryResultsStartAccessibleName",
				"\u672a\u9009\u62e9\u53ef\u7528\u67e5\u8be2\u3002" }, //$NON-NLS-1$
		{ "RowChanged",
				"\u66f4\u6539\u7684\u884c" }, //$NON-NLS-1$
		{ "dialogtxtQueryNotFoundRC",
				"\u5728\u6570\u636e\u5e93\u4e2d\u672a\u627e\u5230\u67e5\u8be2\uff1b\u5237\u65b0\u67e5\u8be2\u3002" }, //$NON-NLS-1$
		{ "dialogtitleEntryCreate", "\u521b\u5efa\u6761\u76ee" }, //$NON-NLS-1$
		{ "eventonsuccessAccessibleDesc",
				"\u9009\u4e2d\u8be5\u590d\u9009\u6846\u4ee5\u5728\u6536\u96c6\u6210\u529f\u5b8c\u6210\u65f6\u751f\u6210\u4e8b\u4ef6\u3002" }, //$NON-NLS-1$
		{ "miNewAccessibleDesc",
				"\u5355\u51fb\u201c\u65b0\u5efa\u201d\u4ee5\u5728\u60a8\u7b2c\u4e00\u6b21\u6253\u5f00\u8be5\u7a97\u53e3\u65f6\u8f93\u5165\u6b64\u67e5\u8be2\u7684\u540d\u79f0\u3002" }, //$NON-NLS-1$
		{ "dialogtxtEntryCreateSuccess",
				"\u6210\u529f\u521b\u5efa\u4e86\u6761\u76ee\u3002" }, //$NON-NLS-1$			
		{ "versLabelAccessibleDesc",
				"\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u7248\u672c\u3002" }, //$NON-NLS-1$
		{ "dmiDuplicateAttributeId",
			"\u91cd\u590d\u5c5e\u6027\u6807\u8bc6 {0} \u503c {1}\u3002"}, //$NON-NLS-1$
		{ "alldata", //$NON-NLS-1$
				"\u6240\u6709\u6570\u636e" },   //$NON-NLS-1$
		{ "dialogtitleQueryAction", //$NON-NLS-1$
				"\u8bf7\u6c42\u7684\u6570\u636e\u5e93\u64cd\u4f5c\u5931\u8d25\u3002" },   //$NON-NLS-1$
		{ "TWGInvEditMenuLabel",
				"\u7f16\u8f91" }, //$NON-NLS-1$
		{ "list",
				"\u5217\u8868" }, //$NON-NLS-1$
		{ "smbios", "SMBIOS" }, //$NON-NLS-1$
		{ "dialogtxtQueryNoSelection",
				"\u65e0\u6cd5\u4fdd\u5b58\u4e0d\u5e26\u9009\u62e9\u7684\u67e5\u8be2\u3002" }, //$NON-NLS-1$
		{ "lEdit", "\u7f16\u8f91" }, //$NON-NLS-1$
		{ "YourHWMonAccessibleDesc",
				"\u9009\u62e9\u7684\u5305\u62ec\u5728\u786c\u4ef6\u76d1\u89c6\u5668\u4e2d\u7684\u6240\u6709\u6807\u51c6\u7684\u5217\u8868\u3002" }, //$NON-NLS-1$
		{ "dialogtxtNoDataExport",
            "\u6ca1\u6709\u8981\u5bfc\u51fa\u7684\u6570\u636e....\n\u5148\u6267\u884c\u67e5\u8be2\u3002"}, //$NON-NLS-1$
		{ "lCancel", "\u53d6\u6d88" }, //$NON-NLS-1$
		{ "buttonSaveAccessibleDesc",
				"\u5355\u51fb\u4ee5\u4fdd\u5b58\u5bf9\u6b64\u67e5\u8be2\u6240\u4f5c\u7684\u6700\u65b0\u66f4\u6539\u3002" }, //$NON-NLS-1$
		{ "TWGInvCustomCollectionTitle", "\u5b9a\u5236\u6536\u96c6\u6807\u9898" }, //$NON-NLS-1$
		{ "reviLabel", "\u4fee\u8ba2\u7248\uff1a" }, //$NON-NLS-1$
		{ "appTypePublishing", //$NON-NLS-1$
			"\u53d1\u5e03" },   //$NON-NLS-1$
		{ "reviLabelAccessibleDesc",
				"\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u4fee\u8ba2\u7248\u3002" }, //$NON-NLS-1$
		{ "nocritselected",
				"\u672a\u9009\u62e9\u4efb\u4f55\u6807\u51c6\u3002\u5728\u4fdd\u5b58\u4e4b\u524d\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u8981\u76d1\u89c6\u7684\u8868\u3002" }, //$NON-NLS-1$
		{ "appTypeManagement", "\u7cfb\u7edf\u7ba1\u7406" }, //$NON-NLS-1$
		{ "miEdit", "\u4fee\u6539" }, //$NON-NLS-1$
		{ "defcollection",
				"\u7f3a\u7701\u6536\u96c6" }, //$NON-NLS-1$
		{ "dialogtxtConfirmDeleteMatch",
				"\u786e\u5b9e\u8981\u5220\u9664\u6b64\u5173\u8054\u7684\u6587\u4ef6\u5417\uff1f" }, //$NON-NLS-1$
		{ "dialogtitleEmptyGroupTarget",
				"\u65e0\u6548\u76ee\u6807\u9009\u62e9" }, //$NON-NLS-1$
		{ "dialogtextSNInterruptionException",
				"\u4e0e %0 \u7684\u8fde\u63a5\u4e2d\u65ad\u3002" }, //$NON-NLS-1$
		{ "swDictReaderFileTypeProperties",
				"\u76ee\u6807\u5c5e\u6027" }, //$NON-NLS-1$
		{ "dialogtitleServiceNodeError",
				"\u8fde\u63a5\u9519\u8bef" }, //$NON-NLS-1$
		{ "dialogtitleEntryRetrievalError",
				"\u53d1\u751f\u6761\u76ee\u68c0\u7d22\u9519\u8bef\u3002" }, //$NON-NLS-1$
		{ "cluster",
				"\u96c6\u7fa4" }, //$NON-NLS-1$
		{ "miRenameAccessibleDesc",
				"\u5355\u51fb\u201c\u91cd\u547d\u540d\u201d\u4ee5\u5c06\u67e5\u8be2\u540d\u79f0\u66f4\u6539\u4e3a\u53e6\u4e00\u4e2a\u540d\u79f0\u3002" }, //$NON-NLS-1$
		{ "dialogborderAFDSizesAccessibleDesc",
				"\u4f7f\u7528\u8be5\u7a97\u683c\u4ee5\u6307\u5b9a\u6587\u4ef6\u5927\u5c0f\u6807\u51c6\u3002" }, //$NON-NLS-1$
		{"dialogtitleExportXML", //$NON-NLS-1$
		            "\u5bfc\u51fa XML \u683c\u5f0f"},  //$NON-NLS-1$
		{ "miCSVAccessibleDesc",
				"\u5355\u51fb\u201c\u7535\u5b50\u8868\u683c\uff08.CSV\uff09\u201d\u4ee5\u5c06\u201c\u67e5\u8be2\u7ed3\u679c\u201d\u7a97\u683c\u4e2d\u663e\u793a\u7684\u67e5\u8be2\u5185\u5bb9\u4fdd\u5b58\u5230\u7535\u5b50\u8868\u683c\u683c\u5f0f\uff08.CSV\uff09\u7684\u6587\u4ef6\u4e2d\u3002" }, //$NON-NLS-1$
		{ "dmiAttributeNotFound",
                    "\u672a\u627e\u5230 DMI \u5c5e\u6027 {0}" }, //$NON-NLS-1$
		{ "dialogtextSNException",
				"\u4e0e %0 \u7684\u8fde\u63a5\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "customCollectionTabPaneAccessibleDesc",
				"\u4f7f\u7528\u8be5\u7b14\u8bb0\u672c\u8bbe\u7f6e\u5b9a\u5236\u5e93\u5b58\u6536\u96c6\u3002" }, //$NON-NLS-1$
		{ "mHelp", "\u5e2e\u52a9" }, //$NON-NLS-1$
		{ "miRefreshBrowserAccessibleDesc",
				"\u5355\u51fb\u201c\u5237\u65b0\u201d\u4ee5\u5237\u65b0\u201c\u53ef\u7528\u67e5\u8be2\u201d\u7a97\u683c\u4e2d\u7684\u67e5\u8be2\u5217\u8868\u3002" }, //$NON-NLS-1$	
		{ "appKeywdLabelAccessibleDesc",
				"\u5e94\u7528\u7a0b\u5e8f\u5173\u952e\u5b57\u3002" }, //$NON-NLS-1$
		{ "colon", ":" }, //$NON-NLS-1$
		{ "eventonsuccess",
				"\u5f53\u6536\u96c6\u6210\u529f\u5b8c\u6210\u65f6\u751f\u6210\u4e8b\u4ef6\u3002" }, //$NON-NLS-1$
		{ "dialogtxtAFDfilenameTextAccessibleDesc",
				"\u8f93\u5165\u65b0\u6587\u4ef6\u540d\u6216\u66f4\u6539\u73b0\u6709\u6587\u4ef6\u7684\u540d\u79f0\u3002" }, //$NON-NLS-1$
		{ "dialogborderAFDDates",
				"\u4e0a\u6b21\u4fee\u6539\u7684\u6587\u4ef6\u65e5\u671f\uff08\u53ef\u9009\uff09" }, //$NON-NLS-1$
		{ "deletetask",
				"\u786e\u5b9a\u8981\u6c38\u4e45\u5730\u5220\u9664\u8be5\u5b9a\u5236\u6536\u96c6\u5417\uff1f" }, //$NON-NLS-1$
		{ "dialogtxtAFDExactOrMinSizeAccessibleDesc",
				"\u6587\u4ef6\u7684\u7cbe\u786e\u5927\u5c0f\u6216\u6700\u5c0f\u5927\u5c0f\uff0c\u4ee5\u5b57\u8282\u8ba1\u3002" }, //$NON-NLS-1$
		{ "bOk", "\u786e\u5b9a" }, //$NON-NLS-1$
		{ "miHTMLAccessibleDesc",
				"\u5355\u51fb\u201cWeb \u9875\u9762\uff08.HTML\uff09\u201d\u4ee5\u5c06\u201c\u67e5\u8be2\u7ed3\u679c\u201d\u7a97\u683c\u4e2d\u663e\u793a\u7684\u67e5\u8be2\u5185\u5bb9\u4fdd\u5b58\u5230 HTML \u683c\u5f0f\uff08.HTML\uff09\u7684\u6587\u4ef6\u4e2d\u3002" }, //$NON-NLS-1$
		{ "enablebtnAccessibleDesc",
				"\u5355\u51fb\u201c\u542f\u7528\u201d\u4ee5\u542f\u7528\u5f53\u524d\u9009\u62e9\u7684\u5e93\u5b58\u76d1\u89c6\u5668\u3002" }, //$NON-NLS-1$
		{ "chassis", "\u673a\u7bb1" }, //$NON-NLS-1$
		{ "radiobtnAFDManualChoice", "\u624b\u5de5\u8f93\u5165\u6587\u4ef6\u4fe1\u606f" }, //$NON-NLS-1$
		{"latestDateLabel", //$NON-NLS-1$
						"\u6700\u665a\u65e5\u671f"}, //$NON-NLS-1$
		{ "colIdStatus", "\u5e93\u5b58\u72b6\u6001" }, //$NON-NLS-1$
		{ "cimStartProcessingFile",
				"\u5f00\u59cb\u5904\u7406 CIM \u5e93\u5b58\u6269\u5c55\u6587\u4ef6 {0}\u3002" }, //$NON-NLS-1$
		{ "dmiDbTableNotFound",
				"\u672a\u627e\u5230 DMI DbTable {0}\u3002" }, //$NON-NLS-1$
		{ "dialogtitleExportCSV", "\u5bfc\u51fa\u9017\u53f7\u5206\u9694\u503c\u683c\u5f0f" }, //$NON-NLS-1$
		{ "lSchedulerStatusUnknown",
				"\u7cfb\u7edf {0} \u5bf9\u4e8e\u5e93\u5b58\u6570\u636e\u5e93\u672a\u77e5\u3002" }, //$NON-NLS-1$
		{ "dialogtitleExportHTML", "\u5bfc\u51fa HTML \u683c\u5f0f" }, //$NON-NLS-1$
		{ "statuspnlReady", "\u5c31\u7eea" }, //$NON-NLS-1$
		{ "TWGInvScheduledFrameTitle", "\u5df2\u8c03\u5ea6\u5e93\u5b58\u6536\u96c6" }, //$NON-NLS-1$
		{ "InventoryAuthorizationFailure",
				"\u7531\u4e8e\u6388\u6743\u5931\u8d25\u800c\u5bfc\u81f4\u5e93\u5b58\u5931\u8d25" }, //$NON-NLS-1$
		{ "lSchedulerStatusHardwareError",
					"\u5ba2\u6237\u673a {0} \u7684\u786c\u4ef6\u6536\u96c6\u5931\u8d25\u3002" }, //$NON-NLS-1$
		{ "dialogtxtAFDMaxSizeAccessibleDesc",
				"\u6587\u4ef6\u7684\u6700\u5927\u5927\u5c0f\uff0c\u4ee5\u5b57\u8282\u8ba1\u3002" }, //$NON-NLS-1$
		{ "tnCustomQueries", "\u5b9a\u5236" }, //$NON-NLS-1$
		{ "snmp", "SNMP" }, //$NON-NLS-1$
		{ "appTypeEducation", //$NON-NLS-1$
			"\u6559\u80b2" },
		{ "dialogtitleEntryFind", //$NON-NLS-1$
		                "\u67e5\u627e\u8f6f\u4ef6\u5b9a\u4e49" },
		{ "statuspnlRefreshDone", "\u5237\u65b0\u67e5\u8be2\u3002" }, //$NON-NLS-1$
		{ "TWGInvDefineMenuLabel", "\u6784\u5efa\u5b9a\u5236\u67e5\u8be2" }, //$NON-NLS-1$
		{ "lAddAccessibleDesc",
				"\u5355\u51fb\u201c\u6dfb\u52a0\u201d\u4ee5\u5c06\u201c\u53ef\u7528\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u7684\u6240\u9009\u9879\u6dfb\u52a0\u81f3\u201c\u5df2\u9009\u6807\u51c6\u201d\u7a97\u683c\u4e2d\u3002" }, //$NON-NLS-1$
		{ "HMCreate", "\u521b\u5efa" }, //$NON-NLS-1$
		{ "cimPropertyNotFound",
								"\u672a\u627e\u5230 CIM \u5c5e\u6027 {0}\u3002" }, //$NON-NLS-1$
		{ "appTypeProgramming",
			"\u7f16\u7a0b" },   //$NON-NLS-1$
		{ "TWGInvCustomCollectionLabel", "\u521b\u5efa\u5b9a\u5236\u6536\u96c6" }, //$NON-NLS-1$
		{ "new",
				"\u65b0\u5efa" }, //$NON-NLS-1$
		{ "miPrintAccessibleDesc", "\u5355\u51fb\u201c\u6253\u5370\u201d\u4ee5\u6253\u5370\u8be5\u9875\u9762\u3002" }, //$NON-NLS-1$
		{ "dialogtxtQuerySave",
				"\u5df2\u4fdd\u5b58\u67e5\u8be2" }, //$NON-NLS-1$
		{ "dialogtxtDelete",
				"\u786e\u5b9e\u8981\u5220\u9664\u6b64\u67e5\u8be2\u5417\uff1f" }, //$NON-NLS-1$
		{ "swDictReaderErrorUnknownOption",
				"\u672a\u77e5\u9009\u9879 {0}\u3002" }, //$NON-NLS-1$
		{ "lStatusUnknown",
				"\u7cfb\u7edf\u5bf9\u4e8e\u5e93\u5b58\u6570\u636e\u5e93\u672a\u77e5\u3002" }, //$NON-NLS-1$
		{ "dialogtitleServiceNodeFailure",
					"\u8fde\u63a5\u5931\u8d25" }, //$NON-NLS-1$
		{ "SIDFileSizeLateMoreException",
				"\u6307\u5b9a\u7684\u6700\u65e9\u65e5\u671f\u4e0d\u80fd\u6bd4\u6700\u665a\u65e5\u671f\u665a\u3002" }, //$NON-NLS-1$
		{ "dialogtitleAssocFileDialog",
				"\u5173\u8054\u7684\u6587\u4ef6\u5c5e\u6027" }, //$NON-NLS-1$
		{ "appTypeLabel",
				"\u6761\u76ee\u7c7b\u578b\uff1a" }, //$NON-NLS-1$				
		{ "dialogtitleRename", "\u91cd\u547d\u540d\u67e5\u8be2" }, //$NON-NLS-1$
		{ "dialogtxtEmptyGroupTarget",
				"\u6b64\u76ee\u6807\u662f\u7a7a\u7ec4\u3002" }, //$NON-NLS-1$
		{ "all", "\u5168\u90e8" }, //$NON-NLS-1$
		{ "target", "\u76ee\u6807" }, //$NON-NLS-1$
		{ "mQueryView", "\u67e5\u8be2\u9762\u677f" }, //$NON-NLS-1$
		{ "dialogtxtAFDfilename", "\u6587\u4ef6\u540d\uff1a" }, //$NON-NLS-1$
		{ "vendLabelAccessibleDesc",
				"\u8be5\u5e94\u7528\u7a0b\u5e8f\u7684\u4f9b\u5e94\u5546\u3002" }, //$NON-NLS-1$
		{ "miPerformQueryAccessibleDesc",
				"\u5355\u51fb\u201c\u6267\u884c\u67e5\u8be2\u201d\u4ee5\u542f\u52a8\u67e5\u8be2\u3002" }, //$NON-NLS-1$
		{ "cimDbColumnNotFound",
				"\u672a\u627e\u5230 CIM DbColumn {0}\u3002" }, //$NON-NLS-1$
		{ "SIDFileDateNoMax", "\u6ca1\u6709\u8f93\u5165\u665a\u65e5\u671f" }, //$NON-NLS-1$
		{ "view", "\u67e5\u770b" }, //$NON-NLS-1$
		{ "SIDFileDateSuggFormat", "\u65e5\u671f\u5fc5\u987b\u4f7f\u7528\u4ee5\u4e0b\u683c\u5f0f\uff1a<YYYY/MM/DD>" }, //$NON-NLS-1$
		{ "QueryPickPanelBtnAccessibleDesc",
				"\u5355\u51fb\u8be5\u6309\u94ae\u4ee5\u9009\u62e9\u53ef\u7528\u67e5\u8be2\u7684\u89c6\u56fe\u3002" }, //$NON-NLS-1$
		{ "TWGInvHardwareMonitorTitleNamed", "\u5e93\u5b58\u76d1\u89c6\u5668\uff1a{0}" }, //$NON-NLS-1$
		{ "swDictWriterErrorUnknownFileType",
				"\u9519\u8bef\uff1a{0} \u4e0d\u662f\u53d7\u652f\u6301\u7684\u5bfc\u5165\u6587\u4ef6\u7c7b\u578b\u3002" }, //$NON-NLS-1$
		{"CollectionComplete",                             //$NON-NLS-1$
						"\u5df2\u5b8c\u6210\u5e93\u5b58\u6536\u96c6\u201c{0}\u201d\u3002" }, //$NON-NLS-1$
		{ "TableInfoPanelTitle", "\u53ef\u7528\u6807\u51c6" }, //$NON-NLS-1$
		{ "lStatusProgress",
				"\u6536\u96c6\u6b63\u5728\u8fdb\u884c\u3002" }, //$NON-NLS-1$
		{ "dialogtxtQueryDbError"   , "\u6267\u884c\u8be5\u64cd\u4f5c\u65f6\u53d1\u751f\u6570\u636e\u5e93\u9519\u8bef\u3002" }, //$NON-NLS-1$
	};
}
