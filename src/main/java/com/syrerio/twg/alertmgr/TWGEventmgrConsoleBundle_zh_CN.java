/*
 * Supplies the zh_CN values for the event manager console's resource keys: labels, menu items,
 * dialog titles, status and error messages, accessible names and descriptions, and image
 * descriptions, all held as key-value pairs in one static two-column array.
 * ResourceBundle.getBundle picks this class by its base-name-plus-locale suffix.
 * ListResourceBundle calls getContents once, on the first lookup, and copies the pairs into its
 * own key map. A key missing here is then looked up in the parent bundle that getBundle chains to,
 * if there is one.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the class only has to provide getContents. All lookup,
 * caching and key enumeration come from the superclass. Every row must be a two-element pair with
 * a non-null String key first and a non-null value second, or building the lookup table throws. If
 * two rows share a key, the later row wins when the map is filled. The order of rows has no effect
 * on lookups, so new pairs can go anywhere in the array. Every value here is a String, so callers
 * can use getString without a ClassCastException.
 */
public class TWGEventmgrConsoleBundle_zh_CN
	extends ListResourceBundle {

	/**
	 * Returns the localized contents.<p>
	 *
	 *
	 */
	public Object[][] getContents(){
		// Returns the static array itself, not a copy, and ListResourceBundle reads it when it
		// first builds its lookup table. Some values hold placeholders such as {0} and {1}, for
		// example EventmgrDEAPStatusDlgTitle. The bundle returns those strings unchanged, so the
		// caller must substitute the arguments. A translated string that reorders {0} and {1}
		// still works if the caller fills them by index. Keys with the image.desc. prefix end in
		// an image path, and they are found only by that exact full string.
		return contents;
	}

	/**
	 * <code>TWGEventmgrConsoleBundle</code>'s localized contents, consisting of
	 * locale-specific name-value string pairs and/or byte-array resources.<p>
	 *
	 */
	private final static Object[][] contents={/*NLS_MUNGE_OK*/{"EventmgrExcludeConflictsAccessibleDesc",
					"\u6FC0\u6D3B\u201C\u6392\u9664\u51B2\u7A81\u201D\u4EE5\u7981\u6B62\u5BFC\u5165\u4E0E\u73B0\u6709\u8BA1\u5212\u51B2\u7A81\u7684\u6240\u6709\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionsTableAccessibleDesc",
					"\u9009\u62E9\u64CD\u4F5C\u4EE5\u67E5\u770B\u5176\u8BE6\u7EC6\u4FE1\u606F\u6216\u53F3\u952E\u5355\u51FB\u6240\u9009\u64CD\u4F5C\u4EE5\u4ECE\u8FD9\u4E9B\u529F\u80FD\u7684\u83DC\u5355\u4E2D\u8FDB\u884C\u9009\u62E9\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrLong","\u957F\u6574\u578B"},  /*NLS_MUNGE_OK*/
			{"EventmgrEventActionPlanMenuItemAccessibleDesc","\u6FC0\u6D3B\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u4EE5\u521B\u5EFA\u65B0\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrFilterDialogTitle","\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u6784\u5EFA\u5668"},	/*NLS_MUNGE_OK*/
			{"EventmgrImportAccessibleDesc",
					"\u6FC0\u6D3B\u201C\u5BFC\u5165\u201D\u4EE5\u5BFC\u5165\u6240\u6709\u663E\u793A\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\uFF0C\u5DF2\u901A\u8FC7\u9009\u62E9\u201C\u6392\u9664\u51B2\u7A81\u201D\u590D\u9009\u6846\u6392\u9664\u7684\u8BA1\u5212\u9664\u5916\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionNameAccessibleDesc",
					"\u5728\u4E8B\u4EF6\u5BF9\u8BDD\u6846\u4E2D\u51FA\u73B0\u7684\u64CD\u4F5C\u7684\u540D\u79F0\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingPlans","\u6B63\u5728\u83B7\u53D6\u591A\u4E2A\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},  /*NLS_MUNGE_OK*/
			{"EventmgrCreateFilterAccessibleDesc","\u6FC0\u6D3B\u5B83\u4EE5\u521B\u5EFA {0}"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusAddingPlans","\u6B63\u5728\u6DFB\u52A0\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusDeleteLoggedActions","\u6B63\u5728\u5220\u9664\u64CD\u4F5C"},   /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.filter32.gif","\u201C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u201D\u56FE\u6807"},  /*NLS_MUNGE_OK*/
			{"EventmgrCollapseAll","\u5168\u90E8\u6298\u53E0"}, /*NLS_MUNGE_OK*/
			{"EventmgrNotEqualTo","\u4E0D\u7B49\u4E8E"},	/*NLS_MUNGE_OK*/
			{"EventmgrValues","\u503C"},	/*NLS_MUNGE_OK*/
			{"EventmgrErrorInputInvalidInteger","\u65E0\u6548\u8F93\u5165\uFF0C\u503C\u8D85\u51FA\u8303\u56F4\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrDate","\u65E5\u671F"},   /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.filter16.gif","\u201C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u201D\u56FE\u6807"},  /*NLS_MUNGE_OK*/
			{"EventmgrFilterName","\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u540D\u79F0"},   /*NLS_MUNGE_OK*/
			{"EventmgrEnable","\u542F\u7528"}, /*NLS_MUNGE_OK*/
			{"EventmgrBadIntegerFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u6574\u6570\u6570\u5B57\uFF0832 \u4F4D\u5E26\u7B26\u53F7\uFF09\u503C\u3002"},  /*NLS_MUNGE_OK*/
			{"CaseSensitiveTextAccessibleDesc","\u5982\u679C\u5728\u6B64\u8FC7\u6EE4\u5668\u4E2D\u6307\u5B9A\u7684\u6587\u672C\u5E94\u8BE5\u4E0E\u5165\u5C40\u4E8B\u4EF6\u7684\u6587\u672C\u7CBE\u786E\u5339\u914D\uFF0C\u5305\u62EC\u5927\u5C0F\u5199\uFF0C\u5219\u9009\u4E2D\u8BE5\u6846\u3002"},   /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.evacpb32.gif","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6784\u5EFA\u5668\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"EventmgrBuilder","{0} \u6784\u5EFA\u5668\uFF1A"},	/*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteSingleMoidPlan","\u786E\u5B9A\u8981\u4ECE\u6240\u9009\u7684\u7CFB\u7EDF\u4E2D\u5220\u9664\u201C{0}\u201D\u5417\uFF1F"}, /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.evacpb24.gif","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6784\u5EFA\u5668\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"ExtendedAttributesPaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u5FFD\u7565\u6269\u5C55\u5C5E\u6027\u3002\u8981\u6839\u636E\u5176\u5B83\u5173\u952E\u5B57\u548C\u5173\u952E\u5B57\u503C\u6765\u63A5\u53D7\u4E8B\u4EF6\uFF0C\u6E05\u9664\u201C\u4EFB\u610F\u201D\u590D\u9009\u6846\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusCreatingPlans","\u6B63\u5728\u521B\u5EFA\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.evacpb16.gif","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6784\u5EFA\u5668\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"EventmgrEndStatusValueAccessibleDesc","\u5B83\u663E\u793A\u64CD\u4F5C\u7684\u5B8C\u6210\u72B6\u6001\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrXMLDoc","XML \u6587\u6863\uFF08.XML\uFF09"},   /*NLS_MUNGE_OK*/
			{"EventmgrBadDoubleFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u53CC\u7CBE\u5EA6\u6570\u5B57\uFF0864 \u4F4D\u5B9E\u578B\uFF09\u503C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteMultiMoidPlan","\u786E\u5B9A\u8981\u4ECE\u6240\u9009\u7684\u7CFB\u7EDF\u4E2D\u5220\u9664\u8FD9\u4E9B {0} \u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5417\uFF1F"},   /*NLS_MUNGE_OK*/
			{"EventmgrUpdateAccessibleDesc","\u6FC0\u6D3B\u201C\u66F4\u65B0\u201D\u4EE5\u66F4\u65B0\u6240\u9009\u7CFB\u7EDF\u53D8\u91CF\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrKeywordNotEqualToValue","{0} \u4E0D\u7B49\u4E8E {1}"},  /*NLS_MUNGE_OK*/
			{"EventmgrWarningDeleteAction2","\u5F53\u524D\u6B63\u5728\u7531\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4F7F\u7528\u3002\u65E0\u8BBA\u5982\u4F55\u8981\u5220\u9664\u5B83\u5417\uFF1F"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningDeleteAction1","\u6307\u5B9A\u7684\u64CD\u4F5C"},  /*NLS_MUNGE_OK*/
			{"EventmgrRemovePlanFromSelected","\u4ECE\u7EC4\uFF0F\u7CFB\u7EDF\u4E2D\u9664\u53BB"},  /*NLS_MUNGE_OK*/
			{"SeverityPaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u63A5\u53D7\u4EFB\u4F55\u4E25\u91CD\u6027\u7EA7\u522B\u7684\u4E8B\u4EF6\u3002\u8981\u6839\u636E\u4E00\u4E2A\u6216\u591A\u4E2A\u4E25\u91CD\u6027\u6765\u63A5\u53D7\u4E8B\u4EF6\uFF0C\u6E05\u9664\u201C\u4EFB\u610F\u201D\u590D\u9009\u6846\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingFilter","\u6B63\u5728\u83B7\u53D6\u4E8B\u4EF6\u8FC7\u6EE4\u5668"},   /*NLS_MUNGE_OK*/
			{"EventmgrCaseSensitiveFilterCheckBoxAccessibleDesc","\u5982\u679C\u8FC7\u6EE4\u5668\u5E94\u533A\u5206\u5927\u5C0F\u5199\uFF0C\u5219\u9009\u4E2D\u8BE5\u6846\u3002"},    /*NLS_MUNGE_OK*/
			{"CaseSensitive","\u533A\u5206\u5927\u5C0F\u5199"},   /*NLS_MUNGE_OK*/
			{"EventmgrAddActionToPlanAccessibleDesc","\u6FC0\u6D3B\u201C\u6DFB\u52A0\u81F3\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u4EE5\u5C06\u201C\u64CD\u4F5C\u201D\u4E2D\u7684\u9009\u62E9\u6DFB\u52A0\u81F3\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u4E2D\u6240\u9009\u7684\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrUniChar","Unicode \u5B57\u7B26\u578B"}, /*NLS_MUNGE_OK*/
			{"EventmgrEndTime","\u7ED3\u675F\u65F6\u95F4"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningLogCountBadPerf","\u53EF\u67E5\u770B\u7684\u6700\u5927\u4E8B\u4EF6\u6570\u5FC5\u987B\u5C0F\u4E8E\u6216\u7B49\u4E8E 20000\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingImportData","\u6B63\u5728\u68C0\u7D22\u5BFC\u5165\u6570\u636E"},  /*NLS_MUNGE_OK*/
			{"EventmgrSysVarsDialogAccessibleDesc","\u4F7F\u7528\u8BE5\u5BF9\u8BDD\u6846\u67E5\u770B\u548C\u4FEE\u6539\u7CFB\u7EDF\u53D8\u91CF\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrEventTextTextFieldAccessibleName","\u4E8B\u4EF6\u6587\u672C\u3002"},   /*NLS_MUNGE_OK*/
			{"miTEXTAccessibleDesc","\u6FC0\u6D3B\u201C\u6587\u672C\u6587\u4EF6\uFF08.TXT\uFF09\u201D\u4EE5\u5C06\u6240\u9009\u4E8B\u4EF6\u5BFC\u51FA\u81F3\u6587\u672C\u6587\u4EF6\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingGroups","\u6B63\u5728\u83B7\u53D6\u7EC4"},   /*NLS_MUNGE_OK*/
			{"EventmgrLogEventDetailsAccessibleDesc","\u6240\u9009\u4E8B\u4EF6\u7684\u8BE6\u7EC6\u4FE1\u606F\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrWednesday","\u661F\u671F\u4E09"},   /*NLS_MUNGE_OK*/
			{"EventmgrErrorPlanOrActionNotSelected","\u9700\u8981\u540C\u65F6\u9009\u62E9\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4E2D\u7684\u4E00\u4E2A\u8FC7\u6EE4\u5668\u548C\u4E00\u4E2A\u64CD\u4F5C\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrInfo","\u4FE1\u606F"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingPlan","\u6B63\u5728\u83B7\u53D6\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusExtendingPlans","\u6B63\u5728\u66F4\u65B0\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"EventmgrCaseSensitive","\u533A\u5206\u5927\u5C0F\u5199"}, /*NLS_MUNGE_OK*/
			{"EventmgrDuration","\u6301\u7EED\u65F6\u95F4"},   /*NLS_MUNGE_OK*/
			{"EventmgrLogColorMenuItemAccessibleDesc","\u6FC0\u6D3B\u5B83\u4EE5\u9009\u62E9\u503C\u4E3A {1} \u7684 {0} \u7684\u989C\u8272\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrPreserveAssocAccessibleDesc","\u9009\u4E2D\u201C\u4FDD\u5B58\u5173\u8054\u201D\u4EE5\u4FDD\u5B58\u5BFC\u5165\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4E0E\u4EFB\u4F55\u7EC4\u6216\u7CFB\u7EDF\u7684\u4EFB\u4F55\u5173\u8054\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrVertical","\u5782\u76F4\u5206\u5272"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingEvents","\u6B63\u5728\u83B7\u53D6\u591A\u4E2A\u4E8B\u4EF6"}, /*NLS_MUNGE_OK*/
			{"EventmgrMonday","\u661F\u671F\u4E00"},   /*NLS_MUNGE_OK*/
			{"EventmgrBuildFilter","\u6784\u5EFA\u4E8B\u4EF6\u8FC7\u6EE4\u5668"}, /*NLS_MUNGE_OK*/
			{"EventmgrUnknown","\u672A\u77E5"}, /*NLS_MUNGE_OK*/
			{"EventmgrRenameAccessibleDesc","\u6FC0\u6D3B\u201C\u91CD\u547D\u540D\u201D\u4EE5\u8F93\u5165\u6240\u9009\u64CD\u4F5C\u5B9E\u4F8B\u7684\u65B0\u540D\u79F0\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrSenderNameSelectionsAccessibleName","\u53D1\u9001\u65B9\u540D\u79F0\u9009\u62E9"},   /*NLS_MUNGE_OK*/
			{"EventmgrConsoleTipButtonRefresh","\u5237\u65B0\u63A7\u5236\u53F0"},   /*NLS_MUNGE_OK*/
			{"EventmgrMenuFile","\u6587\u4EF6"}, /*NLS_MUNGE_OK*/
			{"EventmgrAddAction","\u6DFB\u52A0\u64CD\u4F5C"},   /*NLS_MUNGE_OK*/
			{"EventmgrEventDetailsAccessibleDesc","\u6FC0\u6D3B\u201C\u4E8B\u4EF6\u8BE6\u7EC6\u4FE1\u606F\u201D\u4EE5\u6253\u5370\u663E\u793A\u5728\u201C\u4E8B\u4EF6\u8BE6\u7EC6\u4FE1\u606F\u201D\u7A97\u683C\u4E2D\u7684\u4E8B\u4EF6\u8BE6\u7EC6\u4FE1\u606F\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneAccessibleDesc","\u6FC0\u6D3B\u201C\u65F6\u533A...\u201D\u4EE5\u9009\u62E9\u4E8B\u4EF6\u6570\u636E\u66FF\u6362\u5C06\u4F7F\u7528\u7684\u65F6\u533A\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrKeywordEqualToSensitiveValue","{0} \u7B49\u4E8E\uFF08\u533A\u5206\u5927\u5C0F\u5199\uFF09{1}"},   /*NLS_MUNGE_OK*/
			{"EventmgrExportArchiveFileDlgTitle","\u9009\u62E9\u5F52\u6863\u6587\u4EF6\u4EE5\u5BFC\u51FA"},   /*NLS_MUNGE_OK*/
			{"EventmgrCountPanelAccessibleDesc","\u4F7F\u7528\u8BE5\u9762\u677F\u4EE5\u6307\u5B9A\u5728\u7B2C\u4E00\u6B21\u53D1\u751F\u7684\u4E8B\u4EF6\u6EE1\u8DB3\u8FC7\u6EE4\u6807\u51C6\u4E4B\u540E\u8981\u5FFD\u7565\u7684\u91CD\u590D\u4E8B\u4EF6\u6570\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorNoFileSelectedCantImport","\u65E0\u6CD5\u5BFC\u5165\u3002\u672A\u9009\u62E9\u4EFB\u4F55\u6587\u4EF6\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrDuplicateNameAccessibleDesc","\u5982\u679C\u5E94\u901A\u8FC7\u5728\u670D\u52A1\u5668\u4E0A\u521B\u5EFA\u4E00\u4E2A\u91CD\u590D\u9879\u6765\u5904\u7406\u51B2\u7A81\u89E3\u51B3\uFF0C\u5219\u6FC0\u6D3B\u201C\u91CD\u590D\u540D\u79F0\u201D\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrSaveAsButtonAccessibleDesc","\u6FC0\u6D3B\u5B83\u4EE5\u5728\u8BE5\u5BF9\u8BDD\u6846\u4E2D\u4F7F\u7528\u6307\u5B9A\u540D\u79F0\u548C\u4FE1\u606F\u521B\u5EFA\u65B0\u7684\u64CD\u4F5C\u5B9E\u4F8B\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrSaveActionTitle","\u4FDD\u5B58\u4E8B\u4EF6\u64CD\u4F5C"},   /*NLS_MUNGE_OK*/
			{"EventmgrFilterUpdateAccessibleDesc","\u6FC0\u6D3B\u201C\u66F4\u65B0\u201D\u4EE5\u4FBF\u57FA\u4E8E\u5F53\u524D\u8BBE\u7F6E\u4F7F\u7528\u65B0\u7684\u8FC7\u6EE4\u5668\u6761\u76EE\u66FF\u6362\u6240\u9009\u8FC7\u6EE4\u5668\u6761\u76EE\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrManagedObj","\u7CFB\u7EDF\u540D\u79F0"},  /*NLS_MUNGE_OK*/
			{"EventmgrStatusDeletingPlan","\u6B63\u5728\u5220\u9664\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"}, /*NLS_MUNGE_OK*/
			{"EventmgrDuplicateName","\u91CD\u590D\u540D\u79F0"}, /*NLS_MUNGE_OK*/
			{"EventmgrSeverityAccessibleDesc","\u6FC0\u6D3B\u201C\u4E25\u91CD\u6027\u201D\u4EE5\u9009\u62E9\u989C\u8272\u9009\u62E9\u5C06\u5E94\u7528\u4E8E\u7684\u4E8B\u4EF6\u4E25\u91CD\u6027\u7EA7\u522B\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrSaturday","\u661F\u671F\u516D"},   /*NLS_MUNGE_OK*/
			{"EventmgrSeverityPanelAccessibleDesc","\u4F7F\u7528\u8BE5\u9762\u677F\u9009\u62E9\u8BE5\u8FC7\u6EE4\u5668\u8981\u5305\u62EC\u7684\u4E8B\u4EF6\u4E25\u91CD\u6027\u3002"},  /*NLS_MUNGE_OK*/
			{"dialogtitleExportTEXT","\u5BFC\u51FA\u6587\u672C\u683C\u5F0F"},  /*NLS_MUNGE_OK*/
			{"EventmgrLogTipButtonRefresh","\u5237\u65B0\u4E8B\u4EF6\u65E5\u5FD7"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorNoPlanSelectedCantExport","\u65E0\u6CD5\u5BFC\u51FA\u3002\u672A\u9009\u62E9\u4EFB\u4F55\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrViewSysVarsError","\u67E5\u770B\u7CFB\u7EDF\u53D8\u91CF\u9519\u8BEF"},   /*NLS_MUNGE_OK*/
			{"EventmgrInteger","\u6574\u6570"}, /*NLS_MUNGE_OK*/
			{"EventmgrOK","\u786E\u5B9A"},    /*NLS_MUNGE_OK*/
			{"EventmgrLogEventTextAccessibleDesc","\u4E8B\u4EF6\u7684\u539F\u56E0\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrActionKeywordsAccessibleDesc","\u8BE5\u64CD\u4F5C\u7684\u5173\u952E\u5B57\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrTimeZone","\u65F6\u533A..."}, /*NLS_MUNGE_OK*/
			{"EventmgrStatusSetMaxLogSize","\u6B63\u5728\u8BBE\u7F6E\u6700\u5927\u5927\u5C0F"},   /*NLS_MUNGE_OK*/
			{"EventmgrExport","\u5BFC\u51FA"},    /*NLS_MUNGE_OK*/
			{"EventmgrErrorFilterNameMissing","\u5FC5\u987B\u8BBE\u7F6E\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u540D\u79F0\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogTipButtonPrintAccessibleDesc","\u6FC0\u6D3B\u8BE5\u6309\u94AE\u4EE5\u6253\u5370\u6240\u9009\u4E8B\u4EF6\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrConfirmChangesMade","\u5173\u95ED\u524D\u4FDD\u5B58\u66F4\u6539\u5417\uFF1F"}, /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.eapm32.gif","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"EventmgrCloneAccessibleDesc","\u6FC0\u6D3B\u201C\u590D\u5236\u201D\u4EE5\u4F7F\u7528\u65B0\u540D\u79F0\u521B\u5EFA\u6240\u9009\u8BA1\u5212\u7684\u526F\u672C\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteSingleGroupPlan","\u786E\u5B9A\u8981\u4ECE\u7EC4\u4E2D\u5220\u9664\u201C{0}\u201D\u5417\uFF1F"}, /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.eapm24.gif","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"EventmgrExtendedAttrs","\u6269\u5C55\u5C5E\u6027"},  /*NLS_MUNGE_OK*/
			{"EventmgrSaveActionText","\u8F93\u5165\u63CF\u8FF0\u6027\u4E8B\u4EF6\u64CD\u4F5C\u540D\u79F0\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogTimeAccessibleDesc","\u4E00\u5929\u4E2D\u751F\u6210\u4E8B\u4EF6\u7684\u65F6\u95F4\u3002"},    /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.eapm16.gif","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"EventmgrExpandAll","\u5168\u90E8\u5C55\u5F00"}, /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneDifference2","\u5C0F\u65F6"},    /*NLS_MUNGE_OK*/
			{"EventmgrSysVarsNotSupported","\u4E0D\u53D7\u670D\u52A1\u5668\u652F\u6301\u7684\u7CFB\u7EDF\u53D8\u91CF\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneDifference1","\u670D\u52A1\u5668\u65F6\u95F4 - \u672C\u673A\u65F6\u95F4 ="}, /*NLS_MUNGE_OK*/
			{"EventmgrActionsLogAccessibleDesc","\u8BE5\u7A97\u683C\u663E\u793A\u6709\u5173\u5728\u67D0\u4E00\u7279\u5B9A\u65F6\u671F\u5185\u53D1\u751F\u7684\u64CD\u4F5C\u7684\u4FE1\u606F\uFF1A{0}"},    /*NLS_MUNGE_OK*/
			{"EventmgrInvocationAccessibleDesc","\u8BE5\u64CD\u4F5C\u7684\u8C03\u7528\u7A0B\u5E8F\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrAdvanced","\u9AD8\u7EA7"},  /*NLS_MUNGE_OK*/
			{"EventmgrDuplicate","\u91CD\u590D"}, /*NLS_MUNGE_OK*/
			{"EventmgrNewFilter","\u521B\u5EFA\u65B0\u7684\u4E8B\u4EF6\u8FC7\u6EE4\u5668"},   /*NLS_MUNGE_OK*/
			{"EventmgrInfoGMOSAddedToPlanDuplicate","\u5BF9\u4E8E\u6240\u9009\u7684\u7EC4\uFF0F\u7CFB\u7EDF\uFF0C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5DF2\u7ECF\u5B58\u5728\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrStartDateAccessibleDesc","\u6267\u884C\u64CD\u4F5C\u7684\u65E5\u5386\u65E5\u671F\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrAddActionToPlan","\u6DFB\u52A0\u81F3\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"EventmgrConsoleButtonDeleteAccessibleDesc","\u6FC0\u6D3B\u8BE5\u6309\u94AE\u4EE5\u9664\u53BB\u7A81\u51FA\u663E\u793A\u7684\u6240\u6709\u9879\uFF0C\u4E0D\u80FD\u9664\u53BB\u7684\u9879\uFF08\u5982\u64CD\u4F5C\u6A21\u677F\uFF09\u9664\u5916\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrSaveReadOnlyFilterText","\u8FD9\u662F\u53EA\u8BFB\u8FC7\u6EE4\u5668\u3002\u65E0\u6CD5\u4F7F\u7528\u540C\u4E00\u540D\u79F0\u4FDD\u5B58\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrAddPlanToGMO","\u6DFB\u52A0\u81F3\u7EC4\uFF0F\u7CFB\u7EDF"},    /*NLS_MUNGE_OK*/
			{"EventmgrSenderName","\u53D1\u9001\u65B9\u540D\u79F0"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorInvalidTimeRange","\u65E0\u6548\u65F6\u95F4\u8303\u56F4\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrVerticalAccessibleDesc","\u9009\u62E9\u201C\u5782\u76F4\u5206\u5272\u201D\u4EE5\u4F7F\u7528\u5E76\u6392\u914D\u7F6E\u7684\u65B9\u5F0F\u6765\u6392\u5217\u7A97\u53E3\u7A97\u683C\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrCollapseAllAccessibleDesc","\u6FC0\u6D3B\u201C\u5168\u90E8\u6298\u53E0\u201D\u4EE5\u5C06\u6240\u6709\u5C55\u5F00\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u7684\u663E\u793A\u65B9\u5F0F\u66F4\u6539\u4E3A\u6298\u53E0\uFF0C\u4E0D\u663E\u793A\u8FC7\u6EE4\u5668\u6216\u64CD\u4F5C\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrImportFileTitle","\u9009\u62E9\u6587\u4EF6\u4EE5\u5BFC\u5165"}, /*NLS_MUNGE_OK*/
			{"EventmgrKeywordNotEqualToSensitiveValue","{0} \u4E0D\u7B49\u4E8E\uFF08\u533A\u5206\u5927\u5C0F\u5199\uFF09{1}"},    /*NLS_MUNGE_OK*/
			{"EventmgrReady","\u5C31\u7EEA"},   /*NLS_MUNGE_OK*/
			{"EventmgrEndStatusAccessibleDesc","\u64CD\u4F5C\u7684\u5B8C\u6210\u72B6\u6001\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrSetLogHoursTextAccessibleDesc","\u4F7F\u7528\u8BE5\u5BF9\u8BDD\u6846\u4EE5\u8F93\u5165\u663E\u793A\u4E8B\u4EF6\u7684\u5C0F\u65F6\u6570\u3001\u5929\u6570\u6216\u5468\u6570\u3002"},    /*NLS_MUNGE_OK*/
			{"Anyword","\u4EFB\u4F55\u5B57"},    /*NLS_MUNGE_OK*/
			{"EventmgrInfoGMOSAddedToPlan","\u5DF2\u5C06\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6DFB\u52A0\u81F3\u6240\u9009\u7684\u7EC4\uFF0F\u7CFB\u7EDF\u3002"},    /*NLS_MUNGE_OK*/
			{"EventxTypePaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u4E0D\u5305\u62EC\u4E8B\u4EF6\u7C7B\u578B\uff0c\u9664\u4E86\u7279\u5B9A\u4E8E Windows \u548C\u7279\u5B9A\u4E8E i5/OS \u7684\u4E8B\u4EF6\u3002\u8981\u6392\u9664\u7279\u5B9A\u4E8B\u4EF6\u7C7B\u578B\uff0c\u6E05\u9664\u201C\u65E0\u201D\u590D\u9009\u6846\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrEventTextTextFieldAccessibleDesc","\u8F93\u5165\u8981\u7528\u4F5C\u8FC7\u6EE4\u6807\u51C6\u7684\u4E8B\u4EF6\u6587\u672C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorNullHelp","\u627E\u4E0D\u5230\u5E2E\u52A9\u6587\u4EF6\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrStatusLoggedAction","\u6B63\u5728\u83B7\u53D6\u64CD\u4F5C"},    /*NLS_MUNGE_OK*/
			{"EventmgrWarningReplaceAction2","\u5F53\u524D\u6B63\u5728\u7531\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4F7F\u7528\u3002\u65E0\u8BBA\u5982\u4F55\u8981\u66F4\u65B0\u5B83\u5417\uFF1F"},   /*NLS_MUNGE_OK*/
			{"EventmgrWarningReplaceAction1","\u6307\u5B9A\u7684\u64CD\u4F5C"},    /*NLS_MUNGE_OK*/
			{"EventmgrExportArchiveAccessibleDesc","\u6FC0\u6D3B\u201C\u5F52\u6863\u201D\u4EE5\u5C06\u6240\u9009\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5907\u4EFD\u81F3\u6587\u4EF6\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrClose","\u5173\u95ED"},  /*NLS_MUNGE_OK*/
			{"EventmgrShowObjects","\u663E\u793A\u5B9E\u65BD"}, /*NLS_MUNGE_OK*/
			{"EventmgrSenderNamePanelAccessibleDesc","\u4F7F\u7528\u6B64\u7A97\u683C\u6765\u6807\u8BC6\u7528\u4E8E\u8F6C\u53D1\u4E8B\u4EF6\u7684\u6E90\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrErrorPlanOrMONotSelected","\u9700\u8981\u540C\u65F6\u9009\u62E9\u4E00\u4E2A\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u548C\u4E00\u4E2A\u7EC4\uFF0F\u7CFB\u7EDF\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneErrorNoSelection","\u5FC5\u987B\u9009\u62E9\u4E00\u4E2A\u65F6\u533A\u624D\u80FD\u7EE7\u7EED\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrEventsAccessibleDesc","\u6FC0\u6D3B\u201C\u4E8B\u4EF6\u201D\u4EE5\u6253\u5370\u4E8B\u4EF6\u7684\u5217\u8868\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrFiltersAccessibleDesc","\u8BE5\u7A97\u683C\u663E\u793A\u5305\u62EC\u7528\u6237\u5B9A\u4E49\u7684\u8FC7\u6EE4\u5668\u5728\u5185\u7684\u5F53\u524D\u5B9A\u4E49\u7684\u6240\u6709\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusUpdatingAction","\u6B63\u5728\u66F4\u65B0\u64CD\u4F5C"},    /*NLS_MUNGE_OK*/
			{"EventmgrExportXMLFileDlgTitle","\u5BFC\u51FA XML \u683C\u5F0F"},   /*NLS_MUNGE_OK*/
			{"EventmgrFilterTaskListAccessibleDesc","\u6FC0\u6D3B\u201C\u9664\u53BB\uFF0F\u6DFB\u52A0\u81F3\u4EFB\u52A1\u5217\u8868\u201D\u4EE5\u5C06\u6240\u9009\u8FC7\u6EE4\u5668\u4F5C\u4E3A\u4E8B\u4EF6\u65E5\u5FD7\u4EFB\u52A1\u7684\u5B50\u6761\u76EE\u6765\u9664\u53BB\uFF0F\u6DFB\u52A0\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrErrorInvalidActionParms","\u4EE5\u4E0B\u53C2\u6570\u51FA\u9519\uFF1A"},    /*NLS_MUNGE_OK*/
			{"EventmgrEventDetails","\u4E8B\u4EF6\u8BE6\u7EC6\u4FE1\u606F"},  /*NLS_MUNGE_OK*/
			{"EventmgrSetHistoryHoursText","\u8F93\u5165\u64CD\u4F5C\u5386\u53F2\u8BB0\u5F55\u7684\u65F6\u95F4\u8303\u56F4"}, /*NLS_MUNGE_OK*/
			{"EventmgrLastXTime1","\u6700\u8FD1"},   /*NLS_MUNGE_OK*/
			{"EventmgrEndDate","\u7ED3\u675F\u65E5\u671F"},   /*NLS_MUNGE_OK*/
			{"EventmgrOctet","\u516B\u4F4D\u5B57\u8282"},  /*NLS_MUNGE_OK*/
			{"EventmgrEditFilter","\u7F16\u8F91\u4E8B\u4EF6\u8FC7\u6EE4\u5668"},   /*NLS_MUNGE_OK*/
			{"EventmgrEndTimeAccessibleDesc","\u64CD\u4F5C\u5B8C\u6210\u7684\u65F6\u95F4\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogEventTypeAccessibleDesc","\u4EE5\u6811\uFF08\u5206\u5C42\uFF09\u683C\u5F0F\u63D0\u4F9B\u4E86\u4E8B\u4EF6\u53D1\u8D77\u4FE1\u606F\u548C\u63CF\u8FF0\u6027\u8BE6\u7EC6\u4FE1\u606F\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrDistEventActionPlanMenuItemAccessibleDesc","\u6FC0\u6D3B\u201C\u5206\u5E03\u5F0F\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u4EE5\u521B\u5EFA\u65B0\u7684\u5206\u5E03\u5F0F\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrSenderNameSelectionsAccessibleDesc","\u201C\u53D1\u9001\u65B9\u540D\u79F0\u9009\u62E9\u201D\u663E\u793A\u4E00\u7EC4\u53EF\u80FD\u9009\u62E9\u4EE5\u8FDB\u884C\u5220\u9664\u7684\u5F53\u524D\u53D1\u9001\u65B9\u540D\u79F0\u9009\u62E9\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrBadBooleanFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u5E03\u5C14\uFF08TRUE \u6216 FALSE\uFF09\u503C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrStartTime","\u5F00\u59CB\u65F6\u95F4"},  /*NLS_MUNGE_OK*/
			{"EventmgrDouble","\u53CC\u7CBE\u5EA6\u578B"},    /*NLS_MUNGE_OK*/
			{"EventmgrRestrictedAccessibleDesc","\u5982\u679C\u5DF2\u5E94\u7528\u4E86\u8BE5\u8BA1\u5212\u7684\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61\u90FD\u5FC5\u987B\u63A5\u6536\u8981\u53D1\u751F\u7684\u4E8B\u4EF6\u64CD\u4F5C\u7684\u4E8B\u4EF6\uFF0C\u5219\u9009\u4E2D\u8BE5\u9879\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteMultiGroupPlan","\u786E\u5B9A\u8981\u4ECE\u7EC4\u4E2D\u5220\u9664\u8FD9\u4E9B {0} \u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5417\uFF1F"}, /*NLS_MUNGE_OK*/
			{"EventmgrSysVarsSelectionsAccessibleName","\u7CFB\u7EDF\u53D8\u91CF\u9009\u62E9"},   /*NLS_MUNGE_OK*/
			{"EventmgrDayTimeSelectionsAccessibleName","\u65E5\u671F\uFF0F\u65F6\u95F4\u9009\u62E9"},  /*NLS_MUNGE_OK*/
			{"EventmgrEventText","\u4E8B\u4EF6\u6587\u672C"},   /*NLS_MUNGE_OK*/
			{"EventmgrCancel","\u53D6\u6D88"},    /*NLS_MUNGE_OK*/
			{"EventmgrLogTipButtonDelete","\u5220\u9664\u9009\u62E9\u7684\u4E8B\u4EF6"},   /*NLS_MUNGE_OK*/
			{"EventmgrImportXMLFileDlgTitle","\u5BFC\u5165 XML \u683C\u5F0F"},  /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.evlg32.gif","\u201C\u4E8B\u4EF6\u65E5\u5FD7\u201D\u56FE\u6807"},  /*NLS_MUNGE_OK*/
			{"EventPlanMgmtTaskTitle","\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"EventmgrActions","\u64CD\u4F5C"},    /*NLS_MUNGE_OK*/
			{"EventmgrErrorDuplicateActionReplace","\u5177\u6709\u6B64\u540D\u79F0\u7684\u64CD\u4F5C\u5DF2\u7ECF\u5B58\u5728\u3002\u672A\u66F4\u65B0\u64CD\u4F5C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrLogSenderNameAccessibleDesc","\u7528\u4E8E\u5C06\u4E8B\u4EF6\u53D1\u9001\u81F3 {0} \u7684\u6E90\u3002"},    /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.evlg24.gif","\u201C\u4E8B\u4EF6\u65E5\u5FD7\u201D\u56FE\u6807"},  /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.evlg16.gif","\u201C\u4E8B\u4EF6\u65E5\u5FD7\u201D\u56FE\u6807"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorInvalidDrag","\u65E0\u6548\u6E90\uFF0C\u4E0D\u80FD\u62D6\u52A8\u6B64\u9879\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrErrorInvalidParms","\u65E0\u6548\u53C2\u6570\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrDeleteActionAccessibleDesc","\u6FC0\u6D3B\u201C\u5220\u9664\u201D\u4EE5\u4ECE\u73B0\u6709\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u9664\u53BB\u8BE5\u64CD\u4F5C\u3002"},  /*NLS_MUNGE_OK*/
			{"EAPWizard.edit.only.one","\u4F7F\u7528\u8BE5\u5411\u5BFC\u4E00\u6B21\u53EA\u80FD\u7F16\u8F91\u4E00\u4E2A\u8BA1\u5212"}, /*NLS_MUNGE_OK*/
			{"EventmgrDifferentVersion","\u4E0D\u540C\u7248\u672C"},   /*NLS_MUNGE_OK*/
			{"EventmgrAdd","\u6DFB\u52A0"}, /*NLS_MUNGE_OK*/
			{"EventmgrNone","\u65E0"}, /*NLS_MUNGE_OK*/
			{"EventmgrShowSysVarsMenuItemAccessibleDesc","\u6FC0\u6D3B\u201C\u7CFB\u7EDF\u53D8\u91CF...\u201D\u4EE5\u663E\u793A\u201C\u67E5\u770B\u7CFB\u7EDF\u53D8\u91CF\u201D\u5BF9\u8BDD\u6846\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrAdditionalInfoValueAccessibleDesc","\u5B83\u663E\u793A\u4E0E\u8BF7\u6C42\u7684\u64CD\u4F5C\u7684\u6210\u529F\u6216\u5931\u8D25\u76F8\u5173\u7684\u5176\u5B83\u4FE1\u606F\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrRemove","\u9664\u53BB"},   /*NLS_MUNGE_OK*/
			{"EventmgrPlanDialogTitle","\u53E6\u5B58\u4E3A"},  /*NLS_MUNGE_OK*/
			{"EventmgrUpdate","\u66F4\u65B0"}, /*NLS_MUNGE_OK*/
			{"EventmgrMenuEdit","\u7F16\u8F91"},    /*NLS_MUNGE_OK*/
			{"EventmgrHelpDetails","\u8BE6\u7EC6\u4FE1\u606F"},  /*NLS_MUNGE_OK*/
			{"EventmgrSave","\u4FDD\u5B58"},   /*NLS_MUNGE_OK*/
			{"EventTextPaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u63A5\u53D7\u5E26\u6709\u4EFB\u4F55\u4E8B\u4EF6\u6587\u672C\u7684\u4E8B\u4EF6\u3002\u8981\u6839\u636E\u4E8B\u4EF6\u6587\u672C\u4E2D\u7684\u4E00\u4E2A\u6216\u591A\u4E2A\u5B57\u6765\u63A5\u53D7\u4E8B\u4EF6\uFF0C\u6E05\u9664\u201C\u4EFB\u610F\u201D\u590D\u9009\u6846\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrFilterIconAccessibleDesc","\u201C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u201D\u56FE\u6807"},  /*NLS_MUNGE_OK*/
			{"EventLogTaskTitle","\u4E8B\u4EF6\u65E5\u5FD7"},  /*NLS_MUNGE_OK*/
			{"EventmgrCreateFilter","\u521B\u5EFA\u8FC7\u6EE4\u5668"},   /*NLS_MUNGE_OK*/
			{"EventmgrSenderNameComboAccessibleName","\u53D1\u9001\u65B9\u540D\u79F0"},    /*NLS_MUNGE_OK*/
			{"EventmgrAddFilter","\u6DFB\u52A0\u4E8B\u4EF6\u8FC7\u6EE4\u5668"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingEvent","\u6B63\u5728\u83B7\u53D6\u4E8B\u4EF6"},   /*NLS_MUNGE_OK*/
			{"EventmgrEndStatus","\u7ED3\u675F\u72B6\u6001"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureAddPlan","\u786E\u5B9A\u8981\u5C06\u6B64\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6DFB\u52A0\u81F3\u6240\u9009\u7EC4\u5417\uFF1F"},  /*NLS_MUNGE_OK*/
			{"EventmgrFrequency","\u9891\u7387"},  /*NLS_MUNGE_OK*/
			{"EventmgrMgmtTipButtonDelete","\u5220\u9664\u9009\u62E9\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},  /*NLS_MUNGE_OK*/
			{"EventmgrXMLDocAccessibleDesc","\u6FC0\u6D3B\u201CXML \u6587\u6863\uFF08.XML\uFF09\u201D\u4EE5\u5C06\u6240\u9009\u4E8B\u4EF6\u5BFC\u51FA\u81F3 XML \u683C\u5F0F\u7684\u6587\u4EF6\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrLastXTimeWeeks","\u5468"},   /*NLS_MUNGE_OK*/
			{"EventPlanCfgTaskTitle","\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6784\u5EFA\u5668"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionNameValueAccessibleDesc","\u5B83\u663E\u793A\u5728\u4E8B\u4EF6\u5BF9\u8BDD\u6846\u4E2D\u51FA\u73B0\u7684\u64CD\u4F5C\u7684\u540D\u79F0\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDelete","\u786E\u5B9A\u8981\u5220\u9664\u6B64\u9879\u5417\uFF1F"}, /*NLS_MUNGE_OK*/
			{"EventmgrEnableAccessibleDesc","\u6FC0\u6D3B\u201C\u542F\u7528\u201D\u4EE5\u542F\u52A8\u4E0E\u6240\u9009\u64CD\u4F5C\u7684\u6267\u884C\u76F8\u5173\u8054\u7684\u6570\u636E\u8BB0\u5F55\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrSummary","\u603B\u7ED3"},  /*NLS_MUNGE_OK*/
			{"EventmgrWeekdays","\u661F\u671F\u4E00 \uFF0D \u661F\u671F\u4E94"},  /*NLS_MUNGE_OK*/
			{"EAPWizard","\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5411\u5BFC"}, /*NLS_MUNGE_OK*/
			{"EventmgrSaveAsFilterAccessibleDesc","\u6FC0\u6D3B\u201C\u53E6\u5B58\u4E3A\u201D\u4EE5\u5728\u8BE5\u5BF9\u8BDD\u6846\u4E2D\u4F7F\u7528\u6307\u5B9A\u540D\u79F0\u548C\u8FC7\u6EE4\u5668\u521B\u5EFA\u65B0\u7684\u8FC7\u6EE4\u5668\u5B9E\u4F8B\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrBlockQueuedEvents","\u963B\u585E\u6392\u961F\u4E8B\u4EF6"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningHistoryCountOverMax","\u5386\u53F2\u8BB0\u5F55\u8BA1\u6570\u4E0D\u80FD\u5927\u4E8E\u6700\u5927\u5386\u53F2\u8BB0\u5F55\u6761\u76EE\u6570\u3002\u4ECE\u670D\u52A1\u5668\u9996\u9009\u9879\u4E2D\u5C06\u5386\u53F2\u8BB0\u5F55\u8BA1\u6570\u8BBE\u7F6E\u4E3A\u6700\u5927\u5386\u53F2\u8BB0\u5F55\u6761\u76EE\u6570\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneErrorTitle","\u65F6\u533A\u9009\u62E9\u9519\u8BEF"},   /*NLS_MUNGE_OK*/
			{"EventmgrEventActionPlansAccessibleDesc","\u8BE5\u7A97\u683C\u663E\u793A\u5F53\u524D\u5B9A\u4E49\u7684\u6240\u6709\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrStartDateValueAccessibleDesc","\u5B83\u663E\u793A\u6267\u884C\u64CD\u4F5C\u7684\u65E5\u5386\u65E5\u671F\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrEStateAccessibleDesc","\u4E8B\u4EF6\u7684\u89E3\u51B3\u72B6\u6001\uFF0C\u672A\u89E3\u51B3\uFF08\u62A5\u8B66\uFF09\u6216\u5DF2\u89E3\u51B3\uFF08\u89E3\u51B3\uFF09\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrBoolean","True/False"}, /*NLS_MUNGE_OK*/
			{"EventmgrRename","\u91CD\u547D\u540D"},    /*NLS_MUNGE_OK*/
			{"EventmgrCount","\u8BA1\u6570"},  /*NLS_MUNGE_OK*/
			{"EventmgrStatusLoggedActions","\u6B63\u5728\u83B7\u53D6\u591A\u4E2A\u64CD\u4F5C"},    /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteTypes","\u786E\u5B9A\u8981\u5220\u9664\u6B64\u4E8B\u4EF6\u7C7B\u578B\u5417\uFF1F\u5373\u4F7F\u60A8\u4E0D\u4FDD\u5B58\u8BE5\u8FC7\u6EE4\u5668\uFF0C\u4E5F\u5C06\u901A\u8FC7\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6784\u5EFA\u5668\u6765\u5220\u9664\u5B83"}, /*NLS_MUNGE_OK*/
			{"EventmgrTuesday","\u661F\u671F\u4E8C"},   /*NLS_MUNGE_OK*/
			{"EventmgrConfirm","\u9009\u62E9\u4E00\u4E2A\u9009\u9879"},   /*NLS_MUNGE_OK*/
			{"EventmgrDisableAccessibleDesc","\u6FC0\u6D3B\u201C\u7981\u7528\u201D\u4EE5\u505C\u6B62\u4E0E\u6240\u9009\u64CD\u4F5C\u7684\u6267\u884C\u76F8\u5173\u8054\u7684\u6570\u636E\u8BB0\u5F55\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingActions","\u6B63\u5728\u83B7\u53D6\u591A\u4E2A\u64CD\u4F5C"},    /*NLS_MUNGE_OK*/
			{"EventmgrArchive","\u5F52\u6863"},    /*NLS_MUNGE_OK*/
			{"EventmgrRefreshAccessibleDesc","\u6FC0\u6D3B\u201C\u5237\u65B0\u201D\u4EE5\u66F4\u65B0\u6240\u663E\u793A\u7684\u9879\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorImportCmd","{0} \u4E2D\u7684\u5BFC\u5165\u6570\u636E\u51FA\u9519\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusGetMaxLogSize","\u6B63\u5728\u83B7\u53D6\u6700\u5927\u5927\u5C0F"},    /*NLS_MUNGE_OK*/
			{"EventmgrFilterAddAccessibleDesc","\u6FC0\u6D3B\u201C\u6DFB\u52A0\u201D\u4EE5\u6DFB\u52A0\u65B0\u7684\u8FC7\u6EE4\u5668\u6761\u76EE\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrRestricted","\u53D7\u9650\u5236"}, /*NLS_MUNGE_OK*/
			{"EventmgrStatusExportingPlans","\u6B63\u5728\u5BFC\u51FA\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"}, /*NLS_MUNGE_OK*/
			{"EventmgrAdditionalInfoAccessibleDesc","\u4E0E\u8BF7\u6C42\u7684\u64CD\u4F5C\u7684\u6210\u529F\u6216\u5931\u8D25\u76F8\u5173\u7684\u5176\u5B83\u4FE1\u606F\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrReadOnlyAccessibleDesc","\u4EC5\u5F53\u4E0D\u5E94\u4FEE\u6539\u8BE5\u9879\u65F6\u624D\u6FC0\u6D3B\u201C\u53EA\u8BFB\u201D\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrESeverityValueAccessibleDesc","\u5B83\u663E\u793A\u4E8B\u4EF6\u7684\u4E25\u91CD\u6027\u7EA7\u522B\uFF0C\u4F8B\u5982\uFF0C\u65E0\u5BB3\u6216\u81F4\u547D\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrActionsAccessibleDesc","\u8BE5\u7A97\u683C\u663E\u793A\u5F53\u524D\u5B9A\u4E49\u7684\u6240\u6709\u4E8B\u4EF6\u64CD\u4F5C\u548C\u7528\u6237\u5B9A\u4E49\uFF08\u5B9A\u5236\uFF09\u7684\u4E8B\u4EF6\u64CD\u4F5C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrESenderNameAccessibleDesc","\u7528\u4E8E\u8F6C\u53D1\u4E8B\u4EF6\u7684\u6E90\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrRenameFilterAccessibleDesc","\u6FC0\u6D3B\u201C\u91CD\u547D\u540D\u201D\u4EE5\u8F93\u5165\u6240\u9009\u8FC7\u6EE4\u5668\u5B9E\u4F8B\u7684\u65B0\u540D\u79F0\u3002"},  /*NLS_MUNGE_OK*/
			{"EAPWizard.select.plan","\u8BF7\u9009\u62E9\u8981\u7F16\u8F91\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},    /*NLS_MUNGE_OK*/
			{"ExactPhrase","\u7CBE\u786E\u77ED\u8BED"},   /*NLS_MUNGE_OK*/
			{"EventmgrManagedObjValueAccessibleDesc","\u5B83\u663E\u793A\u4E3A\u5176\u751F\u6210\u4E8B\u4EF6\u7684\u7CFB\u7EDF\u7684\u540D\u79F0\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrDetails","\u8BE6\u7EC6\u4FE1\u606F"}, /*NLS_MUNGE_OK*/
			{"EventmgrMenuHelp","\u5E2E\u52A9"},    /*NLS_MUNGE_OK*/
			{"EventmgrBadByteFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u5B57\u8282\u6570\u5B57\uFF088 \u4F4D\u5E26\u7B26\u53F7\uFF09\u503C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrDayOfTheWeek","\u5DE5\u4F5C\u65E5"},    /*NLS_MUNGE_OK*/
			{"EventmgrClone","\u590D\u5236"},  /*NLS_MUNGE_OK*/
			{"EventmgrHTMLDoc","HTML \u6587\u6863\uFF08.HTML\uFF09"},    /*NLS_MUNGE_OK*/
			{"EventmgrSaveFilterText","\u8F93\u5165\u63CF\u8FF0\u6027\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u540D\u79F0\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrDeselectAll","\u5168\u90E8\u4E0D\u9009"},    /*NLS_MUNGE_OK*/
			{"EventmgrEventLogCountAccessibleDesc","\u6FC0\u6D3B\u201C\u8BBE\u7F6E\u65E5\u5FD7\u89C6\u56FE\u8BA1\u6570\u201D\u4EE5\u914D\u7F6E\u663E\u793A\u7684\u4E8B\u4EF6\u6761\u76EE\u6570\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrError","\u9519\u8BEF"},    /*NLS_MUNGE_OK*/
			{"EventmgrWarningDeleteFilter2","\u5F53\u524D\u6B63\u5728\u7531\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4F7F\u7528\u3002\u65E0\u8BBA\u5982\u4F55\u8981\u5220\u9664\u5B83\u5417\uFF1F"},    /*NLS_MUNGE_OK*/
			{"EventmgrWarningDeleteFilter1","\u6307\u5B9A\u7684\u4E8B\u4EF6\u8FC7\u6EE4\u5668"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionDialogTitle","\u5B9A\u5236\u64CD\u4F5C"},   /*NLS_MUNGE_OK*/
			{"EventmgrSysVarsSelectionsAccessibleDesc","\u201C\u7CFB\u7EDF\u53D8\u91CF\u9009\u62E9\u201D\u663E\u793A\u4E00\u7EC4\u53EF\u80FD\u9009\u62E9\u4EE5\u8FDB\u884C\u5220\u9664\u7684\u5F53\u524D\u7CFB\u7EDF\u53D8\u91CF\u9009\u62E9\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrOperator","\u8FD0\u7B97\u7B26"}, /*NLS_MUNGE_OK*/
			{"EventmgrDayTimeSelectionsAccessibleDesc","\u201C\u65E5\u671F\uFF0F\u65F6\u95F4\u9009\u62E9\u201D\u663E\u793A\u4E00\u7EC4\u53EF\u80FD\u9009\u62E9\u4EE5\u8FDB\u884C\u5220\u9664\u7684\u5F53\u524D\u65E5\u671F\u548C\u65F6\u95F4\u8303\u56F4\u9009\u62E9\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrServiceNodeClosedText","\u4E0E\u670D\u52A1\u5668\u901A\u4FE1\u65F6\u51FA\u9519\u3002\u5982\u679C\u6B64\u95EE\u9898\u4ECD\u7136\u5B58\u5728\uFF0C\u53EF\u80FD\u9700\u8981\u91CD\u65B0\u542F\u52A8\u670D\u52A1\u5668\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrDelete","\u5220\u9664"},    /*NLS_MUNGE_OK*/
			{"EventmgrDEAPStatusDlgStatus","\u72B6\u6001\uFF1A{0}"},  /*NLS_MUNGE_OK*/
			{"EventmgrAddFilterToPlanAccessibleDesc","\u6FC0\u6D3B\u201C\u6DFB\u52A0\u81F3\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u4EE5\u5C06\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u4E2D\u7684\u9009\u62E9\u6DFB\u52A0\u81F3\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4E2D\u6240\u9009\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"}, /*NLS_MUNGE_OK*/
			{"SystemVariablePaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u672A\u8BBE\u7F6E\u7CFB\u7EDF\u53D8\u91CF\u3002\u8981\u6839\u636E\u4EC5\u672C\u5730\u7BA1\u7406\u670D\u52A1\u5668\u5DF2\u77E5\u7684\u7528\u6237\u5B9A\u4E49\u7684\u5173\u952E\u5B57\u548C\u503C\u7684\u914D\u5BF9\u6765\u63A5\u53D7\u4E8B\u4EF6\uFF0C\u6E05\u9664\u201C\u4EFB\u610F\u201D\u590D\u9009\u6846\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrDistributed","\u5206\u5E03\u5F0F"},    /*NLS_MUNGE_OK*/
			{"EventmgrStatusUpdatingFilter","\u6B63\u5728\u66F4\u65B0\u4E8B\u4EF6\u8FC7\u6EE4\u5668"},    /*NLS_MUNGE_OK*/
			{"EventmgrImportHTMLFileDlgTitle","\u5BFC\u5165 HTML \u683C\u5F0F"},   /*NLS_MUNGE_OK*/
			{"EventmgrStartDate","\u5F00\u59CB\u65E5\u671F"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogDetailsPanelAccessibleDesc","\u4F7F\u7528\u8BE5\u9762\u677F\u4EE5\u67E5\u770B\u6709\u5173\u6240\u9009\u4E8B\u4EF6\u7684\u8BE6\u7EC6\u4FE1\u606F\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteSingleFilter","\u786E\u5B9A\u8981\u4ECE\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u4E2D\u5220\u9664\u201C{0}\u201D\u5417\uFF1F"},  /*NLS_MUNGE_OK*/
			{"EventmgrExpandAllAccessibleDesc","\u6FC0\u6D3B\u201C\u5168\u90E8\u5C55\u5F00\u201D\u4EE5\u663E\u793A\u4E0E\u6240\u6709\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u76F8\u5173\u8054\u7684\u6240\u6709\u8FC7\u6EE4\u5668\u548C\u4E8B\u4EF6\u64CD\u4F5C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrAnyAccessibleDesc","\u5982\u679C\u5E94\u8BE5\u5E94\u7528\u6240\u6709\u8FC7\u6EE4\u6807\u51C6\uFF0C\u5219\u9009\u4E2D\u8BE5\u6846\u3002\u53D6\u6D88\u9009\u62E9\u8BE5\u6846\u4EE5\u914D\u7F6E {0} \u7C7B\u522B\u7684\u8FC7\u6EE4\u6807\u51C6\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionDetails","\u64CD\u4F5C\u8BE6\u7EC6\u4FE1\u606F"},    /*NLS_MUNGE_OK*/
			{"EventmgrSenderNameComboAccessibleDesc","\u8F93\u5165\u6216\u9009\u62E9\u671F\u671B\u7684\u7CFB\u7EDF\u540D\u79F0\u5E76\u6FC0\u6D3B\u201C\u6DFB\u52A0\u201D\u6309\u94AE\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrStartingTimeAccessibleDesc","\u4F7F\u7528\u8BE5\u4E0B\u62C9\u83DC\u5355\u6765\u9009\u62E9\u6B64\u8FC7\u6EE4\u5668\u662F\u6D3B\u52A8\u7684\u65F6\u95F4\u95F4\u9694\u7684\u5F00\u59CB\u65F6\u95F4\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrLaunchStatusAccessibleDesc","\u662F\u5426\u6210\u529F\u542F\u52A8\u4E86\u64CD\u4F5C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrEventLogCount","\u8BBE\u7F6E\u65E5\u5FD7\u89C6\u56FE\u8BA1\u6570"},  /*NLS_MUNGE_OK*/
			{"EventmgrIntervalTextFieldAccessibleName","\u65F6\u95F4\u95F4\u9694\u7684\u65F6\u95F4\u957F\u5EA6\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrThursday","\u661F\u671F\u56DB"},   /*NLS_MUNGE_OK*/
			{"EventmgrSelectAllAccessibleDesc","\u6FC0\u6D3B\u201C\u5168\u90E8\u9009\u4E2D\u201D\u4EE5\u9009\u62E9\u6240\u6709\u65E5\u5FD7\u6761\u76EE\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrBadFilterType","\u65E0\u6548\u8FC7\u6EE4\u5668\u7C7B\u578B"},    /*NLS_MUNGE_OK*/
			{"EventmgrESenderName","\u4E8B\u4EF6\u53D1\u9001\u65B9\u540D\u79F0"},  /*NLS_MUNGE_OK*/
			{"EventmgrEventTypeAccessibleDesc","\u4E8B\u4EF6\u7684\u6E90\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrSetLogHours","\u8BBE\u7F6E\u65F6\u95F4\u8303\u56F4"},   /*NLS_MUNGE_OK*/
			{"CategoryPaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u63A5\u53D7\u4EFB\u4F55\u7C7B\u522B\u7684\u4E8B\u4EF6\u3002\u8981\u6839\u636E\u95EE\u9898\u7684\u7C7B\u522B\u6765\u63A5\u53D7\u4E8B\u4EF6\uFF0C\u6E05\u9664\u201C\u4EFB\u610F\u201D\u590D\u9009\u6846\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrOutOfDate","\u8FC7\u65F6"}, /*NLS_MUNGE_OK*/
			{"EventmgrBadCharFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u5B57\u7B26\u503C\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrDistributedPlanIconAccessibleDesc","\u201C\u5206\u5E03\u5F0F\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u56FE\u6807"}, /*NLS_MUNGE_OK*/
			{"EventmgrNewEventActionPlan","\u521B\u5EFA\u65B0\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"}, /*NLS_MUNGE_OK*/
			{"EventmgrErrorDuplicatePlanReplace","\u5177\u6709\u6B64\u540D\u79F0\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5DF2\u7ECF\u5B58\u5728\u3002\u672A\u66F4\u65B0\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrMenuOptions","\u9009\u9879"}, /*NLS_MUNGE_OK*/
			{"EventmgrHelpIndex","\u7D22\u5F15"},  /*NLS_MUNGE_OK*/
			{"EventmgrShort","\u77ED\u6574\u578B"},  /*NLS_MUNGE_OK*/
			{"EventmgrMinutes","\u5206\u949F"},   /*NLS_MUNGE_OK*/
			{"EventmgrEndTimeValueAccessibleDesc","\u5B83\u663E\u793A\u64CD\u4F5C\u5B8C\u6210\u7684\u65F6\u95F4\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrInfoAssociationNotEnabled","\u5FC5\u987B\u5BF9\u6B64\u529F\u80FD\u542F\u7528 {0} \u5173\u8054\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrSaveAccessibleDesc","\u6FC0\u6D3B\u201C\u4FDD\u5B58\u201D\u4EE5\u4F7F\u7528\u6240\u9009\u64CD\u4F5C\u5B9E\u4F8B\u7684\u5F53\u524D\u540D\u79F0\u4FDD\u5B58\u6B64\u5BF9\u8BDD\u6846\u4E2D\u7684\u4FE1\u606F\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrInfoTestActionComplete","\u5DF2\u542F\u52A8\u64CD\u4F5C\uFF0C\u53C2\u8003\u64CD\u4F5C\u5386\u53F2\u8BB0\u5F55\u4EE5\u83B7\u53D6\u66F4\u591A\u4FE1\u606F\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrInfoTestActionCompleteBad","\u542F\u52A8\u64CD\u4F5C\u65F6\u51FA\u9519\uFF0C\u53C2\u8003\u64CD\u4F5C\u5386\u53F2\u8BB0\u5F55\u4EE5\u83B7\u53D6\u66F4\u591A\u4FE1\u606F\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrActionLogButtonDeleteAccessibleDesc","\u6FC0\u6D3B\u8BE5\u6309\u94AE\u4EE5\u9664\u53BB\u6240\u9009\u64CD\u4F5C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrCountTextFieldAccessibleDesc","\u8F93\u5165 0 \u81F3 100 \u4E4B\u95F4\u7684\u4E00\u4E2A\u6570\u5B57\uFF0C\u5B83\u662F\u5728\u7B2C\u4E00\u6B21\u53D1\u751F\u7684\u4E8B\u4EF6\u6EE1\u8DB3\u8FC7\u6EE4\u6807\u51C6\u4E4B\u540E\u8981\u5FFD\u7565\u7684\u91CD\u590D\u4E8B\u4EF6\u6570\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrBadActionType","\u65E0\u6548\u64CD\u4F5C\u7C7B\u578B"},  /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteMultiItem","\u786E\u5B9A\u8981\u4ECE\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4E2D\u5220\u9664\u8FD9\u4E9B {0} \u9879\u5417\uFF1F"}, /*NLS_MUNGE_OK*/
			{"EventmgrExcludeConflicts","\u6392\u9664\u51B2\u7A81"}, /*NLS_MUNGE_OK*/
			{"EventmgrIntervalPanelAccessibleDesc","\u4F7F\u7528\u8BE5\u9762\u677F\u4E0A\u7684\u63A7\u4EF6\u6765\u914D\u7F6E\u5728\u4E8B\u4EF6\u6EE1\u8DB3\u8FC7\u6EE4\u6807\u51C6\u65F6\u5F00\u59CB\u7684\u65F6\u95F4\u7684\u7A97\u53E3\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrShowSysVars","\u7CFB\u7EDF\u53D8\u91CF..."},  /*NLS_MUNGE_OK*/
			{"EventmgrSaveAs","\u53E6\u5B58\u4E3A"},   /*NLS_MUNGE_OK*/
			{"EventmgrLogKeywordsAccessibleDesc","\u8BE5\u4E8B\u4EF6\u7684\u5173\u952E\u5B57\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrESeverityAccessibleDesc","\u4E8B\u4EF6\u7684\u4E25\u91CD\u6027\u7EA7\u522B\uFF0C\u4F8B\u5982\uFF0C\u65E0\u5BB3\u6216\u81F4\u547D\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrESeverity","\u4E8B\u4EF6\u4E25\u91CD\u6027"},    /*NLS_MUNGE_OK*/
			{"EventmgrKeywords","\u5173\u952E\u5B57"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningReplacePlan2","\u5F53\u524D\u6B63\u5728\u7531\u7EC4\uFF0F\u7CFB\u7EDF\u4F7F\u7528\u3002\u65E0\u8BBA\u5982\u4F55\u8981\u66F4\u65B0\u5B83\u5417\uFF1F"},  /*NLS_MUNGE_OK*/
			{"EventmgrGroupObjects","\u7EC4"},    /*NLS_MUNGE_OK*/
			{"EventmgrWarningReplacePlan1","\u6307\u5B9A\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionLogButtonRefreshAccessibleDesc","\u6FC0\u6D3B\u8BE5\u6309\u94AE\u4EE5\u66F4\u65B0\u6240\u663E\u793A\u7684\u9879\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneChange2","\u670D\u52A1\u5668\u65F6\u95F4 - \u8FC7\u6EE4\u5668\u65F6\u95F4 ="},    /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneChange1","\u670D\u52A1\u5668\u65F6\u533A\u5DF2\u66F4\u6539\u4E3A"},   /*NLS_MUNGE_OK*/
			{"EventmgrBlockQueuedEventsAccessibleDesc","\u9009\u62E9\u8BE5\u6846\u4EE5\u907F\u514D\u5BF9\u5FC5\u987B\u6392\u961F\u624D\u80FD\u4F20\u8F93\u81F3\u670D\u52A1\u5668\u7684\u4E8B\u4EF6\u8FDB\u884C\u8FC7\u6EE4\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrAddFilterToPlan","\u6DFB\u52A0\u81F3\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorGMOSAddedToPlan","\u53D1\u751F\u4E86\u9519\u8BEF\uFF0C\u672A\u6DFB\u52A0\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrPlanName","\u8F93\u5165\u65B0\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u540D\u79F0"}, /*NLS_MUNGE_OK*/
			{"EventmgrFind","\u67E5\u627E..."}, /*NLS_MUNGE_OK*/
			{"EventmgrDayTime","\u5929\uFF0F\u65F6\u95F4"},  /*NLS_MUNGE_OK*/
			{"EventmgrSelectedSystems","\u9009\u62E9\u7684\u7CFB\u7EDF"},    /*NLS_MUNGE_OK*/
			{"EventmgrEndDateAccessibleDesc","\u64CD\u4F5C\u5B8C\u6210\u7684\u65E5\u671F\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrBadFilterTypeAccessibleDesc","\u5982\u679C\u5E94\u8BE5\u4E0D\u91C7\u53D6\u4EFB\u4F55\u64CD\u4F5C\u6765\u5904\u7406\u51B2\u7A81\u89E3\u51B3\uFF0C\u5219\u6FC0\u6D3B\u201C\u65E0\u6548\u8FC7\u6EE4\u5668\u7C7B\u578B\u201D\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrHorizontalAccessibleDesc","\u9009\u62E9\u201C\u6C34\u5E73\u5206\u5272\u201D\u4EE5\u4F7F\u7528\u4E0A\u4E0B\u914D\u7F6E\u7684\u65B9\u5F0F\u6765\u6392\u5217\u7A97\u53E3\u7A97\u683C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrActionLogBrowserAccessibleDesc","\u6FC0\u6D3B\u201C\u64CD\u4F5C\u5386\u53F2\u8BB0\u5F55\u201D\u4EE5\u663E\u793A\u201C\u64CD\u4F5C\u5386\u53F2\u8BB0\u5F55\u201D\u5BF9\u8BDD\u6846\uFF0C\u4EE5\u67E5\u770B\u6709\u5173\u6700\u8FD1 24 \u5C0F\u65F6\uFF08\u7F3A\u7701\u503C\uFF09\u6267\u884C\u7684\u6240\u6709\u64CD\u4F5C\u7684\u4FE1\u606F\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrOpen","\u6253\u5F00..."},   /*NLS_MUNGE_OK*/
			{"EventmgrBadFloatFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u6D6E\u70B9\u6570\u5B57\uFF0832 \u4F4D\u5B9E\u578B\uFF09\u503C\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrWeeks","\u5468"},  /*NLS_MUNGE_OK*/
			{"EventmgrColorValue","\u8F93\u5165\u5E94\u8BE5\u7740\u8272\u7684\u503C"}, /*NLS_MUNGE_OK*/
			{"EventmgrInfoNoCustomActionsForLog","\u5FC5\u987B\u9996\u5148\u5B9A\u5236\u64CD\u4F5C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrEventType","\u4E8B\u4EF6\u7C7B\u578B"},  /*NLS_MUNGE_OK*/
			{"EventmgrAddPlan","\u6DFB\u52A0\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"}, /*NLS_MUNGE_OK*/
			{"EventmgrAddDayTimeAccessibleDesc","\u6FC0\u6D3B\u201C\u6DFB\u52A0\u201D\u4EE5\u5C06\u65E5\u671F\u548C\u65F6\u95F4\u9009\u62E9\u6DFB\u52A0\u81F3\u9009\u62E9\u7A97\u683C\u4E2D\u7684\u5217\u8868\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrStartTimeAccessibleDesc","\u4E00\u5929\u4E2D\u6267\u884C\u64CD\u4F5C\u7684\u65F6\u95F4\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrConfigurePopup","\u6784\u5EFA\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionLogTipButtonRefresh","\u5237\u65B0\u64CD\u4F5C\u5386\u53F2\u8BB0\u5F55"}, /*NLS_MUNGE_OK*/
			{"EventmgrServiceNodeClosedTitle","\u901A\u4FE1\u9519\u8BEF"}, /*NLS_MUNGE_OK*/
			{"EventmgrCreate","\u521B\u5EFA"}, /*NLS_MUNGE_OK*/
			{"EventmgrErrorDuplicateActionAdd","\u5177\u6709\u6B64\u540D\u79F0\u7684\u64CD\u4F5C\u5DF2\u7ECF\u5B58\u5728\u3002\u672A\u521B\u5EFA\u64CD\u4F5C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrFiltersTreeAccessibleDesc","\u4F7F\u7528\u8BE5\u9762\u677F\u901A\u8FC7\u9009\u62E9\u3001\u62D6\u653E\u6216\u53F3\u952E\u5355\u51FB\u64CD\u4F5C\u6765\u521B\u5EFA\u3001\u914D\u7F6E\u548C\u67E5\u770B\u4E0E\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u76F8\u5173\u7684\u5BF9\u8C61\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrErrorDuplicateFilterReplace","\u5177\u6709\u6B64\u540D\u79F0\u7684\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u5DF2\u7ECF\u5B58\u5728\u3002\u672A\u66F4\u65B0\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrSeverity","\u4E25\u91CD\u6027"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteSingle2e","\u5220\u9664\u6B64\u9879\u5417\uFF1F"},   /*NLS_MUNGE_OK*/
			{"EventmgrBadLongFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u957F\u6574\u578B\u6570\u5B57\uFF0864 \u4F4D\u5E26\u7B26\u53F7\uFF09\u503C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrViewSysVars","\u67E5\u770B\u7CFB\u7EDF\u53D8\u91CF"},   /*NLS_MUNGE_OK*/
			{"EventmgrLaunchStatus","\u542F\u52A8\u72B6\u6001"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionValuesAccessibleDesc","\u8BE5\u64CD\u4F5C\u7684\u6BCF\u4E2A\u5173\u952E\u5B57\u7684\u503C\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrESenderNameValueAccessibleDesc","\u5B83\u663E\u793A\u7528\u4E8E\u8F6C\u53D1\u4E8B\u4EF6\u7684\u6E90\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorActionNameMissing","\u64CD\u4F5C\u540D\u79F0\u4E0D\u80FD\u4E3A\u7A7A\u767D\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrColor","\u5B9A\u5236\u989C\u8272"},    /*NLS_MUNGE_OK*/
			{"EventmgrDayOfTheWeekAccessibleDesc","\u4F7F\u7528\u8BE5\u4E0B\u62C9\u83DC\u5355\u6765\u9009\u62E9\u6B64\u8FC7\u6EE4\u5668\u8981\u5E94\u7528\u4E8E\u7684\u5DE5\u4F5C\u65E5\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrTestActionAccessibleDesc","\u6FC0\u6D3B\u201C\u6D4B\u8BD5\u201D\u4EE5\u7ACB\u5373\u6D4B\u8BD5\u7528\u6237\u5B9A\u4E49\u7684\u64CD\u4F5C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrValuesAccessibleDesc","\u4F7F\u7528\u8F93\u5165\u5B57\u6BB5\u6307\u5B9A\u7528\u4E8E\u8FC7\u6EE4\u7684\u5173\u952E\u5B57\u7684\u503C\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrSeconds","\u79D2"}, /*NLS_MUNGE_OK*/
			{"EventmgrIntervalComboAccessibleName","\u65F6\u95F4\u95F4\u9694\u7684\u65F6\u95F4\u5355\u4F4D\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrCustomize","\u5B9A\u5236"},   /*NLS_MUNGE_OK*/
			{"EventmgrErrorDuplicatePlanAdd","\u5177\u6709\u6B64\u540D\u79F0\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5DF2\u7ECF\u5B58\u5728\u3002\u672A\u521B\u5EFA\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrLogCustomize","\u5B9A\u5236"},   /*NLS_MUNGE_OK*/
			{"EventmgrEventsTableAccessibleDesc","\u4E8B\u4EF6={0} \u5DF2\u63A5\u6536\u5E76\u5904\u7406\u7684\u4E8B\u4EF6\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrErrorPlanOrFilterNotSelected","\u9700\u8981\u540C\u65F6\u9009\u62E9\u4E00\u4E2A\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u548C\u4E00\u4E2A\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningReplaceFilter2","\u5F53\u524D\u6B63\u5728\u7531\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4F7F\u7528\u3002\u65E0\u8BBA\u5982\u4F55\u8981\u66F4\u65B0\u5B83\u5417\uFF1F"},  /*NLS_MUNGE_OK*/
			{"EventmgrStatusDeletingFilter","\u6B63\u5728\u5220\u9664\u4E8B\u4EF6\u8FC7\u6EE4\u5668"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningReplaceFilter1","\u6307\u5B9A\u7684\u4E8B\u4EF6\u8FC7\u6EE4\u5668"},    /*NLS_MUNGE_OK*/
			{"EventmgrPlanIconAccessibleDesc","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u56FE\u6807"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorCustomizableActionSelected","\u5FC5\u987B\u5148\u5B9A\u5236\u6240\u9009\u7684\u4E8B\u4EF6\u64CD\u4F5C\uFF0C\u7136\u540E\u624D\u80FD\u5C06\u5B83\u6DFB\u52A0\u81F3\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrActionLogCountAccessibleDesc","\u6FC0\u6D3B\u201C\u8BBE\u7F6E\u5386\u53F2\u8BB0\u5F55\u8BA1\u6570\u201D\u4EE5\u6307\u5B9A\u663E\u793A\u7684\u64CD\u4F5C\u6761\u76EE\u6570\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrLastXTimeHours","\u5C0F\u65F6"}, /*NLS_MUNGE_OK*/
			{"EventmgrIntervalTextFieldAccessibleDesc","\u4F7F\u7528\u8BE5\u5B57\u6BB5\u8F93\u5165\u65F6\u95F4\u95F4\u9694\u7684\u6301\u7EED\u65F6\u95F4\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteSingle1e","\u786E\u5B9A\u8981\u4ECE\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u4E2D"},	/*NLS_MUNGE_OK*/
			{"EventmgrFilterAddSenderNameAccessibleDesc","\u6FC0\u6D3B\u201C\u6DFB\u52A0\u201D\u4EE5\u6DFB\u52A0\u65B0\u7684\u53D1\u9001\u65B9\u540D\u79F0\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrBadActionTypeAccessibleDesc","\u5982\u679C\u5E94\u8BE5\u4E0D\u91C7\u53D6\u4EFB\u4F55\u64CD\u4F5C\u6765\u5904\u7406\u51B2\u7A81\u89E3\u51B3\uFF0C\u5219\u6FC0\u6D3B\u201C\u65E0\u6548\u64CD\u4F5C\u7C7B\u578B\u201D\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrType","\u53D8\u91CF\u7C7B\u578B\uFF1A{0}"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogValuesAccessibleDesc","\u8BE5\u4E8B\u4EF6\u7684\u6BCF\u4E2A\u5173\u952E\u5B57\u7684\u503C\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrInvocation","\u8C03\u7528"}, /*NLS_MUNGE_OK*/
			{"EventmgrImport","\u5BFC\u5165"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogTipButtonPrint","\u6253\u5370\u9009\u62E9\u7684\u4E8B\u4EF6"}, /*NLS_MUNGE_OK*/
			{"EventmgrAddActionAccessibleDesc","\u6FC0\u6D3B\u201C\u6DFB\u52A0\u64CD\u4F5C\u201D\u4EE5\u5C06\u6240\u9009\u64CD\u4F5C\u6DFB\u52A0\u81F3\u73B0\u6709\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrSaveButtonAccessibleDesc","\u6FC0\u6D3B\u8BE5\u6309\u94AE\u4EE5\u4F7F\u7528\u6240\u9009\u64CD\u4F5C\u5B9E\u4F8B\u7684\u5F53\u524D\u540D\u79F0\u4FDD\u5B58\u6B64\u5BF9\u8BDD\u6846\u4E2D\u7684\u4FE1\u606F\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrStatusDeletingEvents","\u6B63\u5728\u5220\u9664\u4E8B\u4EF6"},   /*NLS_MUNGE_OK*/
			{"EventmgrWarningExportPlan","\u5BFC\u51FA\u6587\u4EF6\u5DF2\u5B58\u5728\u3002\u66FF\u6362\u5B83\u5417\uFF1F"},   /*NLS_MUNGE_OK*/
			{"EventmgrDEAPStatusDlgTitle","{1} \u7684 {0} \u7684\u72B6\u6001"},	/*NLS_MUNGE_OK*/
			{"EventmgrSetLogHoursTimeAccessibleName","\u5F53\u524D\u65F6\u95F4\u8303\u56F4\u503C\uFF1A{0}\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrSaveAsAccessibleDesc","\u6FC0\u6D3B\u201C\u53E6\u5B58\u4E3A\u201D\u4EE5\u5728\u8BE5\u5BF9\u8BDD\u6846\u4E2D\u4F7F\u7528\u6307\u5B9A\u540D\u79F0\u548C\u4FE1\u606F\u521B\u5EFA\u65B0\u7684\u64CD\u4F5C\u5B9E\u4F8B\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorDuplicateFilterAdd","\u5177\u6709\u6B64\u540D\u79F0\u7684\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u5DF2\u7ECF\u5B58\u5728\u3002\u672A\u521B\u5EFA\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrExtendedPlanIconAccessibleDesc","\u201C\u6269\u5C55\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"EventmgrHelpDetailsAccessibleDesc","\u6FC0\u6D3B\u201C\u8BE6\u7EC6\u4FE1\u606F\u201D\u4EE5\u67E5\u770B\u6709\u5173\u5B9A\u5236\u64CD\u4F5C {0} \u7684\u5E2E\u52A9\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrTestAction","\u6D4B\u8BD5"},    /*NLS_MUNGE_OK*/
			{"EventmgrSetLogHoursText","\u8F93\u5165\u4E8B\u4EF6\u65E5\u5FD7\u7684\u65F6\u95F4\u8303\u56F4"},  /*NLS_MUNGE_OK*/
			{"EventmgrFilter","\u4E8B\u4EF6\u8FC7\u6EE4\u5668"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteMultiAction","\u786E\u5B9A\u8981\u5220\u9664\u8FD9\u4E9B {0} \u64CD\u4F5C\u5417\uFF1F"},   /*NLS_MUNGE_OK*/
			{"AllwordsAccessibleDesc","\u5982\u679C\u5728\u6B64\u8FC7\u6EE4\u5668\u4E2D\u6307\u5B9A\u7684\u6240\u6709\u5B57\u5E94\u51FA\u73B0\u5728\u5165\u5C40\u4E8B\u4EF6\u4E2D\u4EE5\u4E0E\u6B64\u8FC7\u6EE4\u5668\u5339\u914D\uFF0C\u5219\u9009\u62E9\u201C\u6240\u6709\u5B57\u201D\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrBadOctetFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u516B\u4F4D\u5B57\u8282\u5B57\u7B26\u4E32\u503C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrFilters","\u4E8B\u4EF6\u8FC7\u6EE4\u5668"},   /*NLS_MUNGE_OK*/
			{"EventmgrWarningLogCountOverMax","\u65E5\u5FD7\u8BA1\u6570\u4E0D\u80FD\u5927\u4E8E\u6700\u5927\u65E5\u5FD7\u6761\u76EE\u6570\u3002\u4ECE\u670D\u52A1\u5668\u9996\u9009\u9879\u4E2D\u5C06\u65E5\u5FD7\u8BA1\u6570\u8BBE\u7F6E\u4E3A\u6700\u5927\u65E5\u5FD7\u6761\u76EE\u6570\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrDeselectAllAccessibleDesc","\u6FC0\u6D3B\u201C\u5168\u90E8\u4E0D\u9009\u201D\u4EE5\u53D6\u6D88\u6240\u6709\u65E5\u5FD7\u6761\u76EE\u7684\u9009\u62E9\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrWarningImportConflicts","\u5728\u7A81\u51FA\u663E\u793A\u7684\u9879\u4E2D\u5B58\u5728\u51B2\u7A81\u3002"},     /*NLS_MUNGE_OK*/
			{"EventmgrActionsTreeAccessibleDesc","\u4F7F\u7528\u8BE5\u9762\u677F\u901A\u8FC7\u9009\u62E9\u3001\u62D6\u653E\u6216\u53F3\u952E\u5355\u51FB\u64CD\u4F5C\u6765\u521B\u5EFA\u3001\u914D\u7F6E\u548C\u67E5\u770B\u4E0E\u4E8B\u4EF6\u64CD\u4F5C\u76F8\u5173\u7684\u5BF9\u8C61\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrActionLogTipButtonDelete","\u5220\u9664\u9009\u62E9\u7684\u64CD\u4F5C"}, /*NLS_MUNGE_OK*/
			{"EventmgrStartingTime","\u5F00\u59CB\u65F6\u95F4"}, /*NLS_MUNGE_OK*/
			{"EventmgrErrorInvalidFilterParms","\u4EE5\u4E0B\u53C2\u6570\u672A\u9009\u62E9\u4EFB\u4F55\u5185\u5BB9\u6216\u51FA\u9519\uFF1A"},    /*NLS_MUNGE_OK*/
			{"EventmgrImportArchiveAccessibleDesc","\u6FC0\u6D3B\u201C\u5F52\u6863\u201D\u4EE5\u4ECE\u5DF2\u5F52\u6863\u7684\u6587\u4EF6\u4E2D\u6062\u590D\u6240\u9009\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrNoEventsInLog","\u65E5\u5FD7\u4E2D\u6CA1\u6709\u7B26\u5408\u6240\u9009\u6807\u51C6\u7684\u4E8B\u4EF6\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogColorDialogTitle","\u5B9A\u5236\u5217\u7684\u989C\u8272\uFF1A"}, /*NLS_MUNGE_OK*/
			{"EventmgrSetLogHoursUnitsAccessibleName","\u65F6\u95F4\u8303\u56F4\u5355\u4F4D\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrDisable","\u7981\u7528"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionIconAccessibleDesc","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u201D\u56FE\u6807"},    /*NLS_MUNGE_OK*/
			{"EventmgrExcludedEventTypeTreeAccessibleDesc","\u4F7F\u7528\u8BE5\u7A97\u683C\u6765\u6807\u8BC6\u8981\u4ECE\u4F7F\u7528\u201C\u4E8B\u4EF6\u7C7B\u578B\u201D\u6307\u5B9A\u7684\u4E8B\u4EF6\u8FC7\u6EE4\u6807\u51C6\u4E2D\u6392\u9664\u7684\u7F51\u7EDC\u4E2D\u7684\u4E8B\u4EF6\u6E90\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrEventActionPlans","\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"EventmgrWeekend","\u661F\u671F\u516D\u548C\u661F\u671F\u65E5"},    /*NLS_MUNGE_OK*/
			{"EventmgrSysVars","\u7CFB\u7EDF\u53D8\u91CF"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningDeletePlan2","\u5F53\u524D\u6B63\u5728\u7531\u7EC4\uFF0F\u7CFB\u7EDF\u4F7F\u7528\u3002\u65E0\u8BBA\u5982\u4F55\u8981\u5220\u9664\u5B83\u5417\uFF1F"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningDeletePlan1","\u6307\u5B9A\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"}, /*NLS_MUNGE_OK*/
			{"ExactPhraseAccessibleDesc","\u5982\u679C\u5728\u6B64\u8FC7\u6EE4\u5668\u4E2D\u6307\u5B9A\u7684\u6587\u672C\u5E94\u8BE5\u4E0E\u5165\u5C40\u4E8B\u4EF6\u7684\u6587\u672C\u7CBE\u786E\u5339\u914D\uFF0C\u5219\u9009\u62E9\u201C\u7CBE\u786E\u77ED\u8BED\u201D\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrDifferentVersionAccessibleDesc","\u5982\u679C\u5E94\u901A\u8FC7\u5728\u670D\u52A1\u5668\u4E0A\u4F7F\u7528\u8BE5\u9879\u66FF\u6362\u4E00\u9879\u6765\u5904\u7406\u51B2\u7A81\u89E3\u51B3\uFF0C\u5219\u6FC0\u6D3B\u201C\u4E0D\u540C\u7248\u672C\u201D\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrEvents","\u4E8B\u4EF6"}, /*NLS_MUNGE_OK*/
			{"EventmgrErrorInvalidDrop","\u65E0\u6548\u76EE\u6807\uFF0C\u4E0D\u80FD\u653E\u5728\u6B64\u5904\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrExportHTMLFileDlgTitle","\u5BFC\u51FA HTML \u683C\u5F0F"},    /*NLS_MUNGE_OK*/
			{"EventmgrLogManagedObjAccessibleDesc","\u4E3A\u5176\u751F\u6210\u4E8B\u4EF6\u7684\u7CFB\u7EDF\u7684\u540D\u79F0\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrActionDetailsAccessibleDesc","\u6240\u9009\u64CD\u4F5C\u7684\u8BE6\u7EC6\u4FE1\u606F\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrStateAccessibleDesc","\u6FC0\u6D3B\u201C\u7C7B\u522B\u201D\u4EE5\u9009\u62E9\u989C\u8272\u9009\u62E9\u5C06\u5E94\u7528\u7684\u7C7B\u522B\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrLanguageAccessibleDesc","\u9009\u62E9 {0} \u4EE5\u4F7F\u4E8B\u4EF6\u6570\u636E\u66FF\u6362\u4F7F\u7528\u8BE5\u8BED\u8A00\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrFloat","\u6D6E\u70B9"}, /*NLS_MUNGE_OK*/
			{"SenderPaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u63A5\u53D7\u6765\u81EA\u6240\u6709\u53D7\u7BA1\u5BF9\u8C61\u7684\u4E8B\u4EF6\uFF0C\u5305\u62EC IBM Director Server\u3002\u8981\u4EC5\u63A5\u53D7\u6765\u81EA\u7279\u5B9A\u53D7\u7BA1\u5BF9\u8C61\u7684\u4E8B\u4EF6\uFF0C\u6E05\u9664\u201C\u4EFB\u610F\u201D\u590D\u9009\u6846\u3002 "},   /*NLS_MUNGE_OK*/
			{"EventmgrLanguage","\u8BED\u8A00"}, /*NLS_MUNGE_OK*/
			{"EventmgrDeleteDayTimeAccessibleDesc","\u6FC0\u6D3B\u201C\u5220\u9664\u201D\u4EE5\u4ECE\u9009\u62E9\u7A97\u683C\u4E2D\u7684\u6761\u76EE\u5217\u8868\u4E2D\u9664\u53BB\u6240\u9009\u65E5\u671F\uFF0F\u65F6\u95F4\u6761\u76EE\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrOperatorAccessibleDesc","\u9009\u62E9\u8981\u5E94\u7528\u7684\u8FD0\u7B97\u7B26\u3002"},   /*NLS_MUNGE_OK*/
			{"miCSV","\u7535\u5B50\u8868\u683C\uFF08.CSV\uFF09"},   /*NLS_MUNGE_OK*/
			{"EventmgrFilterTaskList","\u9664\u53BB\uFF0F\u6DFB\u52A0\u81F3\u4EFB\u52A1\u5217\u8868"},    /*NLS_MUNGE_OK*/
			{"EventmgrSelectAll","\u5168\u90E8\u9009\u4E2D"}, /*NLS_MUNGE_OK*/
			{"EventmgrDetailsSelectionsAccessibleName","\u6269\u5C55\u5C5E\u6027\u9009\u62E9"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionName","\u64CD\u4F5C\u540D\u79F0"}, /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneDlgPrompt","\u9009\u62E9\u671F\u671B\u7684\u65F6\u533A\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrLogSeverityAccessibleDesc","\u4E8B\u4EF6\u7684\u4E25\u91CD\u6027\u7EA7\u522B\u3002"},    /*NLS_MUNGE_OK*/
			{"AnywordAccessibleDesc","\u5982\u679C\u5728\u6B64\u8FC7\u6EE4\u5668\u4E2D\u6307\u5B9A\u7684\u4EFB\u4F55\u5B57\u53EF\u51FA\u73B0\u5728\u5165\u5C40\u4E8B\u4EF6\u4E2D\u4EE5\u4E0E\u6B64\u8FC7\u6EE4\u5668\u5339\u914D\uFF0C\u5219\u9009\u62E9\u201C\u4EFB\u4F55\u5B57\u201D\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrHTMLDocAccessibleDesc","\u6FC0\u6D3B\u201CHTML \u6587\u6863\uFF08.HTML\uFF09\u201D\u4EE5\u5C06\u6240\u9009\u4E8B\u4EF6\u5BFC\u51FA\u81F3 HTML \u683C\u5F0F\u7684\u6587\u4EF6\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrEqualTo","\u7B49\u4E8E"},    /*NLS_MUNGE_OK*/
			{"EventmgrString","\u5B57\u7B26\u4E32"}, /*NLS_MUNGE_OK*/
			{"EventmgrImportDialogTitle","\u5BFC\u5165\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"}, /*NLS_MUNGE_OK*/
			{"EventmgrEventActionPlansTreeAccessibleDesc","\u4F7F\u7528\u8BE5\u9762\u677F\u901A\u8FC7\u9009\u62E9\u3001\u62D6\u653E\u6216\u53F3\u952E\u5355\u51FB\u64CD\u4F5C\u6765\u521B\u5EFA\u3001\u914D\u7F6E\u548C\u67E5\u770B\u4E0E\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u76F8\u5173\u7684\u5BF9\u8C61\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrDEAPStatusDlgActual","\u5B9E\u9645\u65F6\u95F4\uFF1A{0}"},  /*NLS_MUNGE_OK*/
			{"EventmgrEventTypeValueAccessibleDesc","\u5B83\u663E\u793A\u4E8B\u4EF6\u7684\u6E90\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingSystems","\u6B63\u5728\u83B7\u53D6\u7CFB\u7EDF"}, /*NLS_MUNGE_OK*/
			{"EventmgrIntervalComboAccessibleDesc","\u4F7F\u7528\u8BE5\u4E0B\u62C9\u83DC\u5355\u4EE5\u9009\u62E9\u65F6\u95F4\u95F4\u9694\u7684\u65F6\u95F4\u5355\u4F4D\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrLogDateAccessibleDesc","\u751F\u6210\u4E8B\u4EF6\u7684\u65E5\u5386\u65E5\u671F\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrShowAccessibleDesc","\u6FC0\u6D3B\u201C\u663E\u793A\u201D\u4EE5\u663E\u793A\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u6784\u5EFA\u5668\uFF0C\u53EF\u4EE5\u5728\u5176\u4E2D\u66F4\u6539\u8FC7\u6EE4\u5668\u7684\u5F53\u524D\u8BBE\u7F6E\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrFindAccessibleDesc","\u6FC0\u6D3B\u201C\u67E5\u627E...\u201D\u4EE5\u6307\u5B9A\u60A8\u8981\u67E5\u627E\u7684\u6587\u672C\u6A21\u5F0F\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrFilterType","\u8FC7\u6EE4\u5668\u7C7B\u578B"},   /*NLS_MUNGE_OK*/
			{"miTEXT","\u6587\u672C\u6587\u4EF6\uFF08.TXT\uFF09"}, /*NLS_MUNGE_OK*/
			{"EventmgrReadOnly","\u53EA\u8BFB"},  /*NLS_MUNGE_OK*/
			{"EventmgrFriday","\u661F\u671F\u4E94"},  /*NLS_MUNGE_OK*/
			{"EventmgrHorizontal","\u6C34\u5E73\u5206\u5272"}, /*NLS_MUNGE_OK*/
			{"EventmgrDEAPStatusDlgCurrent","\u5F53\u524D\u65F6\u95F4\uFF1A{0}"}, /*NLS_MUNGE_OK*/
			{"EventmgrNewFilterMenuItemAccessibleDesc","\u6FC0\u6D3B {0} \u4EE5\u521B\u5EFA\u65B0\u7684 {0}\u3002"},  /*NLS_MUNGE_OK*/
			{"image.desc.com.tivoli.twg.alertmgr.images.evacpb24r.gif","\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6784\u5EFA\u5668\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingFilters","\u6B63\u5728\u83B7\u53D6\u591A\u4E2A\u4E8B\u4EF6\u8FC7\u6EE4\u5668"}, /*NLS_MUNGE_OK*/
			{"EventmgrIconDescTemplate","\u201C{0}\u201D\u56FE\u6807"},  /*NLS_MUNGE_OK*/
			{"EventmgrLaunchStatusValueAccessibleDesc","\u5B83\u663E\u793A\u662F\u5426\u6210\u529F\u542F\u52A8\u4E86\u64CD\u4F5C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionLogBrowser","\u64CD\u4F5C\u5386\u53F2\u8BB0\u5F55"}, /*NLS_MUNGE_OK*/
			{"Allwords","\u6240\u6709\u5B57"},    /*NLS_MUNGE_OK*/
			{"EventmgrThreshold","\u9608\u503C"}, /*NLS_MUNGE_OK*/
			{"EventmgrImportArchiveFileDlgTitle","\u9009\u62E9\u5F52\u6863\u6587\u4EF6\u4EE5\u5BFC\u5165"},   /*NLS_MUNGE_OK*/
			{"EventmgrErrorGroupUseDisabledForPlans","\u4E0D\u652F\u6301\u5C06\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6DFB\u52A0\u81F3\u7EC4\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrDays","\u5929"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogGroupNameAccessibleDesc","\u4E3A\u5176\u751F\u6210\u4E8B\u4EF6\u7684\u7EC4\u7684\u540D\u79F0\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrAddFilterAccessibleDesc","\u6FC0\u6D3B\u201C\u6DFB\u52A0\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u201D\u4EE5\u5C06\u6240\u9009\u8FC7\u6EE4\u5668\u6DFB\u52A0\u81F3\u73B0\u6709\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrEventActionPlan","\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},  /*NLS_MUNGE_OK*/
			{"EventmgrLogTipButtonDeleteAccessibleDesc","\u6FC0\u6D3B\u8BE5\u6309\u94AE\u4EE5\u5220\u9664\u6240\u9009\u4E8B\u4EF6\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrShow","\u663E\u793A"},  /*NLS_MUNGE_OK*/
			{"EventmgrEndingTimeAccessibleDesc","\u4F7F\u7528\u8BE5\u4E0B\u62C9\u83DC\u5355\u6765\u9009\u62E9\u6B64\u8FC7\u6EE4\u5668\u662F\u6D3B\u52A8\u7684\u65F6\u95F4\u95F4\u9694\u7684\u7ED3\u675F\u65F6\u95F4\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrDeleteAccessibleDesc","\u6FC0\u6D3B\u201C\u5220\u9664\u201D\u4EE5\u5220\u9664\u6240\u9009\u9879\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrNullInput","< NO_VALUE >"}, /*NLS_MUNGE_OK*/
			{"EventmgrTime","\u65F6\u95F4"},   /*NLS_MUNGE_OK*/
			{"EventmgrSysVarsTextAccessibleDesc","\u8F93\u5165\u8BE5\u7CFB\u7EDF\u53D8\u91CF\u7684\u65B0\u503C\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrSeverityCheckBoxAccessibleDesc","\u9009\u4E2D\u8BE5\u6846\u4EE5\u5728\u8BE5\u8FC7\u6EE4\u5668\u4E2D\u5305\u62EC {0} \u4E8B\u4EF6\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteMultiPlan","\u786E\u5B9A\u8981\u5220\u9664\u8FD9\u4E9B\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5417\uFF1F"},	/*NLS_MUNGE_OK*/
			{"EventmgrSetLogHoursAccessibleDesc","\u6FC0\u6D3B\u201C\u8BBE\u7F6E\u65F6\u95F4\u8303\u56F4\u201D\u4EE5\u914D\u7F6E\u663E\u793A\u4E8B\u4EF6\u7684\u5C0F\u65F6\u6570\u3001\u5929\u6570\u6216\u5468\u6570\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrSetLogHoursTimeAccessibleDesc","\u8F93\u5165\u5C0F\u65F6\u6570\u3001\u5929\u6570\u6216\u5468\u6570\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrSunday","\u661F\u671F\u65E5"},   /*NLS_MUNGE_OK*/
			{"EventmgrAdditionalInfo","\u5176\u5B83\u4FE1\u606F"}, /*NLS_MUNGE_OK*/
			{"EAPWizard.edit","\u4F7F\u7528\u5411\u5BFC\u7F16\u8F91\u8BA1\u5212..."}, /*NLS_MUNGE_OK*/
			{"EventmgrStatusGettingAction","\u6B63\u5728\u83B7\u53D6\u64CD\u4F5C"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogButtonPrint","\u6253\u5370"}, /*NLS_MUNGE_OK*/
			{"EventmgrEState","\u4E8B\u4EF6\u7C7B\u522B"},   /*NLS_MUNGE_OK*/
			{"EventmgrChar","\u5B57\u7B26"},  /*NLS_MUNGE_OK*/
			{"EventmgrConsoleButtonRefreshAccessibleDesc","\u6FC0\u6D3B\u8BE5\u6309\u94AE\u4EE5\u66F4\u65B0\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6784\u5EFA\u5668\u201D\u4E2D\u6240\u663E\u793A\u7684\u9879\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrErrorInvalidPlanFile","\u9009\u62E9\u6709\u6548\u7684\u5F52\u6863\u6587\u4EF6\u4EE5\u5BFC\u5165\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"EventmgrLogCountText","\u66F4\u6539\u6700\u5927\u6761\u76EE\u6570"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusDeletingActionDeleting","\u64CD\u4F5C"},     /*NLS_MUNGE_OK*/
			{"EventmgrWarning","\u8B66\u544A"},   /*NLS_MUNGE_OK*/
			{"EventmgrOperatorPanelAccessibleDesc","\u4F7F\u7528\u8BE5\u9762\u677F\u4E0A\u7684\u63A7\u4EF6\u6765\u9009\u62E9\u8981\u5E94\u7528\u7684\u8FD0\u7B97\u7B26\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrColorChoose","\u9009\u62E9\u989C\u8272"}, /*NLS_MUNGE_OK*/
			{"EventmgrCreatePlanTitle","\u521B\u5EFA\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},   /*NLS_MUNGE_OK*/
			{"EventmgrEStateValueAccessibleDesc","\u5B83\u663E\u793A\u4E8B\u4EF6\u7684\u89E3\u51B3\u72B6\u6001\uFF0C\u672A\u89E3\u51B3\uFF08\u62A5\u8B66\uFF09\u6216\u5DF2\u89E3\u51B3\uFF08\u89E3\u51B3\uFF09\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneDlgPromptAccessibleDesc","\u9009\u62E9\u4E8B\u4EF6\u6570\u636E\u66FF\u6362\u5C06\u4F7F\u7528\u7684\u671F\u671B\u7684\u65F6\u533A\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrNull","\u7A7A"},    /*NLS_MUNGE_OK*/
			{"EventmgrStatusUpdatingPlan","\u6B63\u5728\u66F4\u65B0\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"},  /*NLS_MUNGE_OK*/
			{"EventmgrSetLogHoursUnitsAccessibleDesc","\u9009\u62E9\u5C0F\u65F6\u6570\u3001\u5929\u6570\u6216\u5468\u6570\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrHours","\u5C0F\u65F6"}, /*NLS_MUNGE_OK*/
			{"exportReadOnlyFileExists","\u9009\u62E9\u4E86\u53EA\u8BFB\u6587\u4EF6\u3002\u65E0\u6CD5\u8986\u76D6\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrKeywordEqualToValue","{0} \u7B49\u4E8E {1}"},	/*NLS_MUNGE_OK*/
			{"EventmgrExcludedEventType","\u6392\u9664\u7684\u4E8B\u4EF6\u7C7B\u578B"},    /*NLS_MUNGE_OK*/
			{"EventmgrAny","\u4EFB\u4F55"},   /*NLS_MUNGE_OK*/
			{"EventmgrStatusTestingAction","\u6B63\u5728\u6D4B\u8BD5\u64CD\u4F5C"},  /*NLS_MUNGE_OK*/
			{"EventMgrImportTreeAccessibleDesc","\u8BE5\u7A97\u683C\u663E\u793A\u5BF9\u4E8E\u9009\u62E9\u7684\u5BFC\u5165\u6587\u4EF6\u5B58\u5728\u7684\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002\u7A81\u51FA\u663E\u793A\u7684\u9879\u6307\u793A\u4E0E\u670D\u52A1\u5668\u4E0A\u73B0\u6709\u7684\u9879\u6709\u51B2\u7A81\u3002\u53F3\u952E\u5355\u51FB\u7A81\u51FA\u663E\u793A\u7684\u9879\u5C06\u663E\u793A\u8BE5\u9879\u7684\u51B2\u7A81\u60C5\u51B5\u3002"}, /*NLS_MUNGE_OK*/
			{"EventTypePaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u5305\u62EC\u4EFB\u4F55\u4E8B\u4EF6\u7C7B\u578B\uFF0C\u4F46\u4E0D\u5305\u62EC\u7279\u5B9A\u4E8E Windows \u548C\u7279\u5B9A\u4E8E i5/OS \u7684\u4E8B\u4EF6\u3002\u8981\u6392\u9664\u7279\u5B9A\u4E8B\u4EF6\u7C7B\u578B\uFF0C\u6E05\u9664\u201C\u65E0\u201D\u590D\u9009\u6846\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrChange","\u66F4\u6539"},    /*NLS_MUNGE_OK*/
			{"EventmgrEventTypeTreeAccessibleDesc","\u4F7F\u7528\u6B64\u7A97\u683C\u4EE5\u9009\u62E9\u7F51\u7EDC\u5185\u4E8B\u4EF6\u7684\u6E90\u4F5C\u4E3A\u8FC7\u6EE4\u6807\u51C6\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrManagedObjAccessibleDesc","\u4E3A\u5176\u751F\u6210\u4E8B\u4EF6\u7684\u7CFB\u7EDF\u7684\u540D\u79F0\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrSaveFilterTitle","\u4FDD\u5B58\u4E8B\u4EF6\u8FC7\u6EE4\u5668"}, /*NLS_MUNGE_OK*/
			{"EventmgrCustomizeAccessibleDesc","\u6FC0\u6D3B\u201C\u5B9A\u5236\u201D\u4EE5\u663E\u793A\u76F8\u5E94\u7684\u4E8B\u4EF6\u64CD\u4F5C\u6A21\u677F\u5BF9\u8BDD\u6846\uFF0C\u53EF\u4EE5\u5728\u6B64\u5BF9\u8BDD\u6846\u4E2D\u6307\u5B9A\u521B\u5EFA\u53EF\u6267\u884C\u64CD\u4F5C\u6240\u9700\u8981\u7684\u4FE1\u606F\u3002"},   /*NLS_MUNGE_OK*/
			{"dialogtitleExportCSV","\u5BFC\u51FA\u9017\u53F7\u5206\u9694\u503C\u683C\u5F0F"},  /*NLS_MUNGE_OK*/
			{"DateTimePaneAnyText","\u7F3A\u7701\u60C5\u51B5\u4E0B\uFF0C\u4E8B\u4EF6\u8FC7\u6EE4\u5668\u63A5\u53D7\u4EFB\u4F55\u65F6\u5019\u53D1\u751F\u7684\u4E8B\u4EF6\u3002\u8981\u6839\u636E\u67D0\u4E9B\u5929\u548C\u67D0\u5929\u7684\u67D0\u4E9B\u65F6\u95F4\u6765\u63A5\u53D7\u4E8B\u4EF6\uFF0C\u6E05\u9664\u201C\u4EFB\u610F\u201D\u590D\u9009\u6846\u3002"},   /*NLS_MUNGE_OK*/
			{"EventLogIconAccessibleDesc","\u201C\u4E8B\u4EF6\u65E5\u5FD7\u201D\u56FE\u6807"},   /*NLS_MUNGE_OK*/
			{"EventmgrCfgTipButtonDelete","\u5220\u9664\u9009\u62E9\u7684\u9879"},   /*NLS_MUNGE_OK*/
			{"EventmgrSaveFilterAccessibleDesc","\u6FC0\u6D3B\u201C\u4FDD\u5B58\u201D\u4EE5\u4FDD\u5B58\u5BF9\u6B64\u8FC7\u6EE4\u5668\u6240\u4F5C\u7684\u6700\u65B0\u66F4\u6539\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneDlgTitleAccessibleDesc","\u4F7F\u7528\u8BE5\u5BF9\u8BDD\u6846\u914D\u7F6E\u201C\u65F6\u533A\u9009\u62E9\u201D\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrState","\u7C7B\u522B"}, /*NLS_MUNGE_OK*/
			{"EventmgrSysVarsListAccessibleDesc","\u9009\u62E9\u60F3\u8981\u67E5\u770B\u6216\u4FEE\u6539\u7684\u7CFB\u7EDF\u53D8\u91CF\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteMultiFilter","\u786E\u5B9A\u8981\u5220\u9664\u8FD9\u4E9B {0} \u4E8B\u4EF6\u8FC7\u6EE4\u5668\u5417\uFF1F"},	/*NLS_MUNGE_OK*/
			{"EventmgrLogTipButtonRefreshAccessibleDesc","\u6FC0\u6D3B\u8BE5\u6309\u94AE\u4EE5\u66F4\u65B0\u6240\u663E\u793A\u7684\u4E8B\u4EF6\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrKeywordsAccessibleDesc","\u4F7F\u7528\u4E0B\u62C9\u83DC\u5355\u9009\u62E9\u7528\u4E8E\u8FC7\u6EE4\u7684\u5173\u952E\u5B57\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrConfigure","\u914D\u7F6E"},  /*NLS_MUNGE_OK*/
			{"EventmgrDetailsSelectionsAccessibleDesc","\u201C\u6269\u5C55\u5C5E\u6027\u9009\u62E9\u201D\u663E\u793A\u4E00\u7EC4\u53EF\u80FD\u9009\u62E9\u4EE5\u8FDB\u884C\u5220\u9664\u7684\u5F53\u524D\u6269\u5C55\u5C5E\u6027\u9009\u62E9\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrMenuView","\u67E5\u770B"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteSinglePlan","\u786E\u5B9A\u8981\u5220\u9664\u6B64\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5417\uFF1F"},   /*NLS_MUNGE_OK*/
			{"EventmgrBadShortFormat","\u683C\u5F0F\u4E0D\u6B63\u786E\u3002\u9700\u8981\u4E00\u4E2A\u77ED\u6574\u578B\u6570\u5B57\uFF0816 \u4F4D\u5E26\u7B26\u53F7\uFF09\u503C\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrInterval","\u65F6\u95F4\u95F4\u9694"}, /*NLS_MUNGE_OK*/
			{"EventmgrEndingTime","\u7ED3\u675F\u65F6\u95F4"},   /*NLS_MUNGE_OK*/
			{"EventmgrLogMenuSort","\u6392\u5E8F"},    /*NLS_MUNGE_OK*/
			{"EventmgrErrorNoFileSelectedCantExport","\u65E0\u6CD5\u5BFC\u51FA\u3002\u672A\u9009\u62E9\u4EFB\u4F55\u6587\u4EF6\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrActionLogCount","\u8BBE\u7F6E\u5386\u53F2\u8BB0\u5F55\u8BA1\u6570"},    /*NLS_MUNGE_OK*/
			{"EventmgrEventTextPanelAccessibleDesc","\u4F7F\u7528\u8BE5\u7A97\u683C\u4EE5\u6307\u5B9A\u4E8B\u4EF6\u7684\u4E8B\u4EF6\u6587\u672C\u4F5C\u4E3A\u8FC7\u6EE4\u6807\u51C6\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrExportFileTitle","\u9009\u62E9\u6587\u4EF6\u4EE5\u5BFC\u51FA"}, /*NLS_MUNGE_OK*/
			{"EventmgrStartTimeValueAccessibleDesc","\u5B83\u663E\u793A\u4E00\u5929\u4E2D\u6267\u884C\u64CD\u4F5C\u7684\u65F6\u95F4\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrLastXTimeDays","\u5929"},  /*NLS_MUNGE_OK*/
			{"EventmgrFilterDialogTabbedPaneAccessibleDesc","\u4F7F\u7528\u6B64\u7B14\u8BB0\u672C\u6765\u914D\u7F6E\u8BE5\u8FC7\u6EE4\u5668\u7684\u8BBE\u7F6E\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrInfoExportSuccess","\u5BFC\u51FA\u5DF2\u6210\u529F\u5B8C\u6210\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrPreserveAssoc","\u4FDD\u5B58\u5173\u8054"},   /*NLS_MUNGE_OK*/
			{"EventmgrGroupName","\u7EC4\u540D"}, /*NLS_MUNGE_OK*/
			{"EventmgrConsoleUnit","\u63A7\u5236\u53F0\u5355\u5143"}, /*NLS_MUNGE_OK*/
			{"EventmgrWarningSureDeleteSingleAction","\u786E\u5B9A\u8981\u4ECE\u64CD\u4F5C\u4E2D\u5220\u9664\u201C{0}\u201D\u5417\uFF1F"},  /*NLS_MUNGE_OK*/
			{"EventmgrStatePanelAccessibleDesc","\u4F7F\u7528\u8BE5\u7A97\u683C\u4EE5\u6307\u5B9A\u4E8B\u4EF6\u7684\u89E3\u51B3\u72B6\u6001\u4F5C\u4E3A\u8FC7\u6EE4\u6807\u51C6\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrWarningDangling","\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u5B58\u5728\uFF0C\u4F46\u6CA1\u6709\u4E8B\u4EF6\u8FC7\u6EE4\u5668\uFF0C\u6216\u8005\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u6709\u8FC7\u6EE4\u5668\u4F46\u6CA1\u6709\u64CD\u4F5C\u3002\u65E0\u8BBA\u5982\u4F55\u90FD\u8981\u9000\u51FA\u5417\uFF1F"},  /*NLS_MUNGE_OK*/
			{"EventmgrInvocationValueAccessibleDesc","\u8FD9\u663E\u793A\u8BE5\u64CD\u4F5C\u7684\u8C03\u7528\u7A0B\u5E8F\u3002"},	/*NLS_MUNGE_OK*/
			{"EventmgrEndDateValueAccessibleDesc","\u5B83\u663E\u793A\u64CD\u4F5C\u5B8C\u6210\u7684\u65E5\u671F\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrUpToDate","\u6700\u65B0"},  /*NLS_MUNGE_OK*/
			{"EventmgrStateCheckBoxAccessibleDesc","\u9009\u4E2D\u8BE5\u6846\u4EE5\u5728\u8FC7\u6EE4\u5668\u4E2D\u5305\u62EC {0} \u72B6\u6001\u4E8B\u4EF6\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrNew","\u65B0\u5EFA"},   /*NLS_MUNGE_OK*/
			{"EventmgrSetLogHoursPanelAccessibleDesc","\u4F7F\u7528\u8BE5\u5BF9\u8BDD\u6846\u4EE5\u8F93\u5165\u663E\u793A\u4E8B\u4EF6\u7684\u5C0F\u65F6\u6570\u3001\u5929\u6570\u6216\u5468\u6570\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrTimeZoneDlgTitle","\u5B9A\u5236\u64CD\u4F5C\uFF1A\u65F6\u533A\u9009\u62E9"}, /*NLS_MUNGE_OK*/
			{"EventmgrDeleteContentInfoAccessibleDesc","\u6FC0\u6D3B\u201C\u5220\u9664\u201D\u4EE5\u4ECE\u8BE5\u7CFB\u7EDF\u5220\u9664\u6B64\u201C\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u201D\u3002"}, /*NLS_MUNGE_OK*/
			{"exportReadOnlyFileExistsTitle","\u9009\u62E9\u4E86\u53EA\u8BFB\u6587\u4EF6"},  /*NLS_MUNGE_OK*/
			{"EventmgrLogExtendedAttrsAccessibleDesc","\u7279\u5B9A\u4E8E\u6240\u9009\u4E8B\u4EF6\u7C7B\u578B\u7684\u5176\u5B83\u8BE6\u7EC6\u4FE1\u606F\u3002"}, /*NLS_MUNGE_OK*/
			{"EventmgrStatusDeletingPlans","\u6B63\u5728\u5220\u9664\u591A\u4E2A\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212"}, /*NLS_MUNGE_OK*/
			{"EventmgrNewAction","\u521B\u5EFA\u65B0\u7684\u64CD\u4F5C"}, /*NLS_MUNGE_OK*/
			{"EventmgrLogStateAccessibleDesc","\u4E8B\u4EF6\u7684\u72B6\u6001\u3002"},    /*NLS_MUNGE_OK*/
			{"EventmgrTimestamp","\u65F6\u95F4\u6233\u8BB0"},  /*NLS_MUNGE_OK*/
			{"EventmgrEventsTableLabelAccessibleDesc","\u5728\u6307\u5B9A\u65F6\u95F4\u6BB5\u5185\u53D1\u751F\u7684\u4E8B\u4EF6\u6570\u3002"},   /*NLS_MUNGE_OK*/
			{"EventmgrSavePlanText","\u8F93\u5165\u63CF\u8FF0\u6027\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u540D\u79F0\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrShowObjectsAccessibleDesc","\u6FC0\u6D3B\u201C\u663E\u793A\u5B9E\u65BD\u201D\u4EE5\u7A81\u51FA\u663E\u793A\u5DF2\u5E94\u7528\u4E86\u6B64\u8FC7\u6EE4\u5668\u7684\u6240\u6709\u4E8B\u4EF6\u64CD\u4F5C\u8BA1\u5212\u3002"},  /*NLS_MUNGE_OK*/
			{"EventmgrRefresh","\u5237\u65B0"}	/*NLS_MUNGE_OK*/
	};
}
