/*
 * Supplies a fixed table of localized text for the problem-manager feature, keyed by string IDs,
 * through the standard java.util.ListResourceBundle mechanism. One static two-column array holds
 * each key next to its value, written with Java Unicode escapes. getContents hands that array to
 * the base class, which builds its own lookup map from it the first time a key is requested. Many
 * values are java.text.MessageFormat patterns, with placeholders such as {0}, {1} or
 * {0,date,long}, that a caller fills in after lookup.
 */
package com.syrerio.twg.prob_mgr;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix follows ResourceBundle's baseName_language_country naming rule.
 * ResourceBundle.getBundle with base name com.syrerio.twg.prob_mgr.ProbMgrNLS and a zh_TW locale
 * therefore picks this class. When getBundle also finds less specific classes, such as
 * ProbMgrNLS_zh or ProbMgrNLS, it links them as parents. A key missing here is then looked up in
 * those parents in turn. Only when no bundle in that chain has the key does getObject or getString
 * throw MissingResourceException.
 */
public class ProbMgrNLS_zh_TW extends ListResourceBundle
{

	/**
	 * ResourceBundle.getBundle creates class-based bundles reflectively through a public
	 * parameterless constructor. Adding parameters or making this constructor non-public stops the
	 * loader from creating the bundle. The constructor does no setup because all text lives in the
	 * static field, which every instance shares.
	 */
	public ProbMgrNLS_zh_TW()
	{
	}

	/**
	 * ListResourceBundle calls this to fill its private lookup map. In the JDK implementation this
	 * happens lazily, once per bundle instance, on the first key lookup or key listing. It copies
	 * element 0 of each row as the String key and element 1 as the value. Every row therefore
	 * needs exactly two elements, with a non-null String key and a non-null value. A null in
	 * either slot throws NullPointerException during that load, and a non-String key throws
	 * ClassCastException. Rows are read in array order, so a key listed twice would have its later
	 * row replace the earlier one.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy. Every instance and any outside
		// caller of this public method therefore see the same rows. Writing into the returned
		// array changes what later-loading bundles copy, but not the maps of bundles that have
		// already loaded.
		return contents;
	}

	/**
	 * Row order has no effect on lookups, because keys are resolved through the base class's map,
	 * and getKeys does not follow this order. Keys match exactly and case-sensitively, so
	 * "ProbMgrError" and "ProbmgrError" below are two separate entries. Each \n in a value becomes
	 * a real newline. Under MessageFormat, the argument index, not the position in the text,
	 * decides substitution. "ProbMgrNoteOpened" shows {1} before {0,date,long} {0,time,long}, so
	 * the timestamp still goes at index 0. In "ProbRptEscalationTextTemplate", \'\' compiles to
	 * '', which prints one apostrophe and still fills {2}; a lone ' would quote {2} out.
	 */
	private static final Object contents[][] = {
		{
			"ProblemSevUseEventSev", "\u4F7F\u7528\u4E8B\u4EF6\u56B4\u91CD\u6027"
		}, {
			"all_active_problem_filter_label", "\u6240\u6709\u4F5C\u7528\u4E2D\u554F\u984C"
		}, {
			"all_active_critical_problem_filter_label", "\u5177\u6709\u56B4\u91CD\u56B4\u91CD\u6027\u7684\u6240\u6709\u4F5C\u7528\u4E2D\u554F\u984C"
		}, {
			"ReceivingProblemReports", "\u6B63\u5728\u63A5\u6536\u554F\u984C\u5831\u544A...\u8ACB\u7A0D\u5F8C"
		}, {
			"ProbMgrHelpMenu", "\u8AAA\u660E"
		}, {
			"OpenProblemReportLabel", "\u8F38\u5165\u65B0\u554F\u984C\u5C6C\u6027\uFF1A"
		}, {
			"UpdateProblemOwnerFieldLabel", "\u65B0\u554F\u984C\u64C1\u6709\u8005\uFF08\u4EE5\u7A7A\u767D\u4EE3\u8868\u4E0D\u8B8A\u66F4\uFF09"
		}, {
			"ProblemSevCritical", "\u56B4\u91CD"
		}, {
			"ProbAccessList", "\u5B58\u53D6\u5217\u793A"
		}, {
			"ProblemDupIDUpdateSevIfHigherSev", "\u65B0\u56B4\u91CD\u6027\u8F03\u9AD8\u5C31\u66F4\u65B0\u56B4\u91CD\u6027"
		}, {
			"ProbMgrOurHelpMenu", "\u554F\u984C\u7BA1\u7406\u7A0B\u5F0F"
		}, {
			"QUAL_0_ID", "\u89F8\u767C\u8B66\u9234"
		}, {
			"ProbMgrFileMenu", "\u6A94\u6848"
		}, {
			"ProblemSeverityFieldSubLabel.accessible.name", "\uFF08\u5224\u5B9A\u6240\u7522\u751F\u4E8B\u4EF6\u7684\u56B4\u91CD\u6027\uFF1A\u53EF\u6839\u64DA\u524D\u6B21\u6536\u5230\u7684\u4E8B\u4EF6\u4F86\u5224\u5B9A\uFF09"
		}, {
			"ProbMgrRequestingNewValue", "\u5728 {2} \u554F\u984C\u5831\u544A\u4E2D\u5C07 {0} \u8B8A\u66F4\u70BA {1}"
		}, {
			"all_problem_filter_label", "\u6240\u6709\u554F\u984C"
		}, {
			"ProblemSev", "\u554F\u984C\u56B4\u91CD\u6027"
		}, {
			"AddProblemNoteFieldLabel", "\u65B0\u589E\u81F3\u554F\u984C\u5831\u544A\u7684\u5099\u8A3B"
		}, {
			"all_active_unknown_problem_filter_label", "\u5177\u6709\u4E0D\u660E\u56B4\u91CD\u6027\u7684\u6240\u6709\u4F5C\u7528\u4E2D\u554F\u984C"
		}, {
			"ProbmgrConfirmChangesMade", "\u95DC\u9589\u4E4B\u524D\u8981\u5132\u5B58\u8B8A\u66F4\u55CE\uFF1F"
		}, {
			"TimedAlarmIDLabel.accessible.name", "\u5B9A\u6642\u8B66\u9234 ID"
		}, {
			"ProbMgrRequestingAck", "\u78BA\u8A8D {0} \u554F\u984C\u5831\u544A"
		}, {
			"ProbSubfilterNote", "\u554F\u984C\u5831\u544A\u81F3\u5C11\u9808\u7B26\u5408\u5176\u4E2D\u4E00\u500B\u5DF2\u9078\u53D6\u7684\u6B21\u904E\u6FFE\u5668"
		}, {
			"ProbMgrErrorNoDetailSlotsToDrop", "\u554F\u984C\u5831\u544A\u8868\u4E2D\u76EE\u524D\u6C92\u6709\u4F7F\u7528\u4E2D\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u3002\n"
		}, {
			"EventSeverityFieldLabel", "\u65B0\u4E8B\u4EF6\u56B4\u91CD\u6027"
		}, {
			"ProbReqSubfilter", "\u9700\u8981\u6B21\u904E\u6FFE\u5668"
		}, {
			"TimedAlarmIDSubLabel.accessible.name", "\u6BCF\u4E00\u500B\u552F\u4E00 ID \u5B57\u4E32\u5B9A\u7FA9\u4E0D\u540C\u7684\u8B66\u9234"
		}, {
			"TimedAlarmWorkDirLabel.accessible.name", "\u5DE5\u4F5C\u76EE\u9304"
		}, {
			"all_active_unowned_problem_filter_label", "\u6240\u6709\u4F5C\u7528\u4E2D\u4E0D\u88AB\u5141\u8A31\u7684\u554F\u984C"
		}, {
			"ProbMgrAssignOwnerMenu", "\u6307\u5B9A\u554F\u984C\u64C1\u6709\u8005..."
		}, {
			"ProbMgrChangeProblemSevError", "\u8B8A\u66F4\u554F\u984C\u56B4\u91CD\u6027\u5931\u6557"
		}, {
			"ProbReportFilter", "\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668"
		}, {
			"ProblemTitleFieldLabel", "\u554F\u984C\u5831\u544A\u6A19\u984C"
		}, {
			"NewEventAlarmAddedMsg", "\u65B0\u589E\u8B66\u9234 \"{0}\"\uFF0C\u6B21\u985E\u578B=\"{1}\"\uFF0C\u671F\u9593={2}\uFF0C\u56B4\u91CD\u6027={3}"
		}, {
			"missing_field_error_title", "\u7F3A\u5C11\u5FC5\u8981\u7684\u8F38\u5165"
		}, {
			"TimedAlarmEventSubtypeSubLabel", "\uFF08\u7522\u751F\u7684\u4E8B\u4EF6\u70BA Director.Alarm Triggered \u985E\u578B\u3002<subtype>\uFF09"
		}, {
			"ProbMgrQueryChangeTextConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5C07\u5DF2\u9078\u53D6\u554F\u984C\u7684\u6A19\u984C\u8B8A\u66F4\u70BA {0}\u3002\n"
		}, {
			"problem_report_status_group.label", "\u4F5C\u7528\u4E2D\u554F\u984C\u5831\u544A"
		}, {
			"ProbMgrCancelMenu", "\u53D6\u6D88\u554F\u984C..."
		}, {
			"ProbRptDeletedEvent", "\u5DF2\u522A\u9664"
		}, {
			"ProbMgrError", "\u554F\u984C\u7BA1\u7406\u7A0B\u5F0F\u932F\u8AA4"
		}, {
			"AlarmDroppedMsg", "\u522A\u9664\u5B9A\u6642\u8B66\u9234 \"{0}\""
		}, {
			"SlotSettingsSubLabel.accessible.name", "\u683C\u5F0F\u70BA name=value \u6216 name=\"value\" \u914D\u5C0D\u6E05\u55AE"
		}, {
			"ProbMgrRequestingNoteAdd", "\u65B0\u589E\u9644\u8A3B\u81F3 {0} \u554F\u984C\u5831\u544A"
		}, {
			"OpenProblemReportHandler", "\u958B\u555F\u554F\u984C\u5831\u544A"
		}, {
			"NoteStringCategory", "\u7A2E\u985E\uFF1A{0}"
		}, {
			"UpdateProblemTitleFieldLabel", "\u65B0\u554F\u984C\u6A19\u984C\uFF08\u4EE5\u7A7A\u767D\u4EE3\u8868\u4E0D\u8B8A\u66F4\uFF09"
		}, {
			"ProbMgrRenameFiltersError", "\u66F4\u540D\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668\u5931\u6557"
		}, {
			"ProbMgrReopenTooltip", "\u91CD\u65B0\u958B\u555F\u5DF2\u9078\u53D6\u7684\u554F\u984C"
		}, {
			"ProbRptUpdatedEvent", "\u5DF2\u66F4\u65B0"
		}, {
			"OpenProblemSubtask", "\u958B\u555F\u554F\u984C\u5831\u8868"
		}, {
			"ProblemIntSlotTableHeader", "\u554F\u984C\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD - \u6574\u6578"
		}, {
			"ProbMgrNoteUpdatedNoUser", "\u5728 {0,date,long} {0,time,long} \u66F4\u65B0"
		}, {
			"ProbMgrRequestingReopen", "\u8A2D\u5B9A {0} \u554F\u984C\u5831\u544A\u4F86\u958B\u555F"
		}, {
			"EventSeverityFieldSubLabel.accessible.description", "\u9078\u53D6\u8981\u4FDD\u7559\u6307\u5B9A\u7D66\u89F8\u767C\u6B64\u52D5\u4F5C (\u4F7F\u7528\u4E8B\u4EF6\u56B4\u91CD\u6027) \u7684\u4E8B\u4EF6\u4E4B\u56B4\u91CD\u6027\uFF0C\u6216\u5728\u4E0B\u62C9\u6E05\u55AE\u4E2D\u9078\u64C7\u53E6\u4E00\u500B\u56B4\u91CD\u6027\u5C64\u6B21"
		}, {
			"TimedAlarmPeriodLabel.accessible.description", "\u4EE5\u79D2\u70BA\u55AE\u4F4D\u8F38\u5165\u9593\u9694\uFF0C\u9019\u6BB5\u671F\u9593\u5FC5\u9808\u63A5\u6536\u5230\u6B64\u52D5\u4F5C\u7684\u76F8\u95DC\u4E8B\u4EF6\uFF0C\u4EE5\u907F\u514D\u89F8\u767C\u6B64\u52D5\u4F5C"
		}, {
			"TimedAlarmPeriodSubLabel", "\u8B66\u9234\u89F8\u767C\u6642\u9593\uFF1A\u7531\u6BCF\u4E00\u500B\u547C\u53EB\u7684\u52D5\u4F5C\u91CD\u8A2D"
		}, {
			"ProbMgrQueryAckConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5C07\u78BA\u8A8D {0} \u554F\u984C\u5831\u544A\u4E26\u6307\u5B9A\u60A8\u7684\u4F7F\u7528\u8005 ID \u4F5C\u70BA\u4ED6\u5011\u7684\u64C1\u6709\u8005\u3002"
		}, {
			"ProbMgrErrorNoViewsAvailable", "\u9019\u500B\u5E33\u865F\u6C92\u6709\u53EF\u7528\u7684\u554F\u984C\u5831\u544A\u6AA2\u8996\u756B\u9762\u3002"
		}, {
			"TimedAlarmWorkDirLabel", "\u5DE5\u4F5C\u76EE\u9304"
		}, {
			"ProbMgrUpdatedState", "<\u554F\u984C\u72C0\u614B\u8A2D\u70BA {0}>"
		}, {
			"ProbCreateTime", "\u5DF2\u5EFA\u7ACB"
		}, {
			"ProbRptDeletedTextTemplate", "\u5DF2\u522A\u9664\u554F\u984C\u5831\u544A {0} (ID={1})"
		}, {
			"ProbMgrAssignOwnerProblemsError", "\u6307\u5B9A\u554F\u984C\u64C1\u6709\u8005\u5931\u6557Assign problem owner failed"
		}, {
			"ProblemDupIDUpdateAll", "\u66F4\u65B0\u73FE\u6709\u554F\u984C\u7684\u6240\u6709\u6B04\u4F4D"
		}, {
			"ProbEscalationRepeatLabel", "\u91CD\u8907\u63D0\u5347\u4E8B\u4EF6\u4E4B\u9593\u7684\u6642\u9593\uFF08\u4EE5\u5206\u9418\u70BA\u55AE\u4F4D\uFF09\uFF1A"
		}, {
			"ProbMgrChangeText", "\u8B8A\u66F4\u554F\u984C\u5831\u544A\u6A19\u984C"
		}, {
			"ProbMgrNoteNoteAdded", "\u7531 \"{1}\" \u5728 {0,date,long} {0,time,long} \u65B0\u589E\u9644\u8A3B"
		}, {
			"ProblemState", "\u554F\u984C\u72C0\u614B"
		}, {
			"ProbRptCreatedTextTemplate", "\u5DF2\u5EFA\u7ACB\u554F\u984C\u5831\u544A {0} (ID={1})"
		}, {
			"TimedAlarmLocalCommandTitle", "\u5B9A\u7FA9\u5B9A\u6642\u8B66\u9234\u4F86\u555F\u52D5\u4F3A\u670D\u5668\u4E0A\u7684\u7A0B\u5F0F"
		}, {
			"ProbMgrErrorNoProblemsSelected", "\u5FC5\u9808\u9078\u53D6\u4E00\u6216\u591A\u500B\u554F\u984C\u8A18\u9304\u624D\u80FD\u8655\u7406\u9019\u500B\u8981\u6C42\u3002"
		}, {
			"UpdateProblemIDFieldLabel", "\u554F\u984C ID"
		}, {
			"TimedAlarmTextLabel.accessible.description", "\u8F38\u5165\u60A8\u60F3\u8981\u8207\u6B64\u52D5\u4F5C\u7522\u751F\u95DC\u806F\u7684\u4E8B\u4EF6\u6587\u5B57"
		}, {
			"ProbMgrSubtask", "\u7BA1\u7406\u554F\u984C"
		}, {
			"extension.name", "\u554F\u984C\u7BA1\u7406\u7A0B\u5F0F\u670D\u52D9"
		}, {
			"NoteStringEventType", "\u4E8B\u4EF6\u985E\u578B\uFF1A{0}"
		}, {
			"ProbRptUpdatedTextTemplate", "\u5DF2\u66F4\u65B0\u554F\u984C\u5831\u544A {0} (ID={1})"
		}, {
			"NoteStringSlotValue", "\u65B0\u63D2\u69FD\u503C\uFF1A{0}"
		}, {
			"ProbMgrUpdatedOwner", "<\u554F\u984C\u64C1\u6709\u8005\u8A2D\u70BA \"{0}\">"
		}, {
			"AddNoteButton", "\u65B0\u589E\u9644\u8A3B"
		}, {
			"TimedAlarmTextLabel", "\u4E8B\u4EF6\u6587\u5B57"
		}, {
			"ProbSlotId", "\u63D2\u69FD ID"
		}, {
			"ProbMgrInvalidSetting", "\u4E00\u6216\u591A\u500B\u66F4\u65B0\u7531\u65BC\u7121\u6548\u8F38\u5165\u800C\u5931\u6557"
		}, {
			"unknown_status.hover", "\u6B64\u7CFB\u7D71\u5177\u6709\u4E00\u6216\u591A\u500B\u958B\u555F\u6216\u5DE5\u4F5C\u4E0D\u660E\u56B4\u91CD\u6027\u554F\u984C\u5831\u544A"
		}, {
			"ProbMgrRequestingOpen", "\u8981\u6C42\u958B\u555F\u554F\u984C \"{0}\""
		}, {
			"ProbMgrSelectDetailSlotToDrop", "\u9078\u53D6\u8981\u522A\u9664\u7684\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u540D\u7A31\uFF1A"
		}, {
			"ProbMgrValues", "\u503C"
		}, {
			"probmgr_events_chkbox", "\u91DD\u5C0D\u554F\u984C\u66F4\u65B0\u7522\u751F\u4E8B\u4EF6"
		}, {
			"all_active_snmp_problem_filter_label", "\u6240\u6709\u4F5C\u7528\u4E2D SNMP \u554F\u984C"
		}, {
			"ProblemUserID", "\u4F7F\u7528\u8005 ID"
		}, {
			"ProbmgrErrorInvalidFilterParms", "\u4E0B\u5217\u53C3\u6578\u672A\u9078\u53D6\u4EFB\u4F55\u503C\uFF0C\n\u6216\u767C\u751F\u932F\u8AA4\uFF1A"
		}, {
			"ProbMgrResolveTooltip", "\u89E3\u6C7A\u5DF2\u9078\u53D6\u7684\u554F\u984C"
		}, {
			"ProbMgrResolveProblemsError", "\u89E3\u6C7A\u554F\u984C\u5931\u6557"
		}, {
			"ChangeProbSevMenu", "\u8B8A\u66F4\u554F\u984C\u56B4\u91CD\u6027..."
		}, {
			"ProbMgrDropDetailSlotErr", "\u522A\u9664\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u76F4\u6B04\u767C\u751F\u932F\u8AA4"
		}, {
			"generic_status.hover", "\u6B64\u7CFB\u7D71\u5177\u6709\u4E00\u6216\u591A\u500B\u7B26\u5408 {0} \u904E\u6FFE\u5668\u7684\u554F\u984C\u5831\u544A"
		}, {
			"ProbMgrDeselectAllMenu", "\u53D6\u6D88\u5168\u9078"
		}, {
			"UpdateProblemIDFieldSubLabel", "\u8981\u66F4\u65B0\uFF08\u5FC5\u8981\u7684\uFF09\u7684\u554F\u984C\u5831\u544A\u552F\u4E00 ID"
		}, {
			"ProblemOwner", "\u554F\u984C\u64C1\u6709\u8005"
		}, {
			"ProbMgrTitle", "\u554F\u984C\u7BA1\u7406\u7A0B\u5F0F"
		}, {
			"ProbMgrNoteNoteAddedNoUser", "\u5728 {0,date,long} {0,time,long} \u65B0\u589E\u9644\u8A3B"
		}, {
			"ProbMgrRequestingResolve", "\u8A2D\u5B9A {0} \u554F\u984C\u5831\u544A\u4F86\u89E3\u6C7A"
		}, {
			"TimedAlarmWorkDirSubLabel", "\u4F3A\u670D\u5668\u4E0A\u57F7\u884C\u6307\u4EE4\u7684\u76EE\u9304"
		}, {
			"TimedAlarmCommandLabel", "\u7A0B\u5F0F\u898F\u683C"
		}, {
			"ProbMgrDeleteFiltersError", "\u522A\u9664\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668\u5931\u6557"
		}, {
			"warning_status.hover", "\u6B64\u7CFB\u7D71\u5177\u6709\u4E00\u6216\u591A\u500B\u958B\u555F\u6216\u5DE5\u4F5C\u8B66\u544A\u56B4\u91CD\u6027\u554F\u984C\u5831\u544A"
		}, {
			"TimedAlarmTextLabel.accessible.name", "\u4E8B\u4EF6\u6587\u5B57"
		}, {
			"InvalidProblemReportIDError", "\u932F\u8AA4\uFF1A\u554F\u984C\u5831\u544A ID \u7121\u6548"
		}, {
			"DeleteProbReportFilters", "\u6B63\u5728\u522A\u9664\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668...\u8ACB\u7A0D\u5019"
		}, {
			"ProblemSeverityFieldLabel.accessible.name", "\u554F\u984C\u56B4\u91CD\u6027"
		}, {
			"ProbMgrKeywords", "\u95DC\u9375\u5B57"
		}, {
			"InvalidUserIDError", "\u4F7F\u7528\u8005 ID \u7121\u6548"
		}, {
			"NoteText", "\u6587\u5B57"
		}, {
			"EventTextLabel.accessible.name", "\u65B0\u4E8B\u4EF6\u6587\u5B57"
		}, {
			"EventTextLabel", "\u65B0\u4E8B\u4EF6\u6587\u5B57"
		}, {
			"ProbMgrAckMenu", "\u78BA\u8A8D\u554F\u984C..."
		}, {
			"ProbMgrSelectDetailSlotToAdd", "\u9078\u53D6\u8981\u65B0\u589E\u7684\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u540D\u7A31\uFF1A"
		}, {
			"ProbMgrQueryReopenConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5C07 {0} \u554F\u984C\u5831\u544A\u6A19\u793A\u70BA\u958B\u555F\u3002"
		}, {
			"UpdateProblemReportHandler", "\u66F4\u65B0\u554F\u984C\u5831\u544A"
		}, {
			"TimedAlarmCommandSubLabel.accessible.description", "\u6307\u5B9A\u8981\u5728\u76EE\u6A19\u7CFB\u7D71\u4E0A\u57F7\u884C\u7684\u7A0B\u5F0F\u6A94\u6848"
		}, {
			"EventTextSubLabel", "\u4F7F\u7528\u6587\u5B57\u4F86\u4FDD\u7559\u6587\u5B57\u4E0D\u8B8A\u66F4(&T)"
		}, {
			"EventSeverityFieldSubLabel.accessible.name", "\u4F7F\u7528\u4E8B\u4EF6\u56B4\u91CD\u6027\u5C07\u4FDD\u7559\u503C\u4E0D\u8B8A\u66F4"
		}, {
			"ProblemStateCancelled", "\u5DF2\u53D6\u6D88"
		}, {
			"TimedAlarmTextSubLabel.accessible.name", "\uFF08\u8B66\u9234\u89F8\u767C\u6642\u9001\u51FA\u7684\u4E8B\u4EF6\u6587\u5B57\uFF09"
		}, {
			"ProbType", "\u985E\u578B"
		}, {
			"ProbMgrGetProblemText", "\u8F38\u5165\u65B0\u554F\u984C\u5831\u544A\u6A19\u984C"
		}, {
			"privtok.ProbMgr.OpenProblem", "\u5BB9\u8A31\u5EFA\u7ACB\u65B0\u554F\u984C\u5831\u544A"
		}, {
			"ProbMgrQueryAssignOwnerConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5C07\u6307\u5B9A \"{0}\" \u4F5C\u70BA {1} \u554F\u984C\u5831\u544A\u7684\u64C1\u6709\u8005\u3002"
		}, {
			"ProblemTableHeader", "\u554F\u984C\u5831\u544A"
		}, {
			"ProblemSeverityFieldSubLabel.accessible.description", "\u9078\u53D6\u8981\u4FDD\u7559\u6307\u5B9A\u7D66\u89F8\u767C\u6B64\u52D5\u4F5C (\u4F7F\u7528\u4E8B\u4EF6\u56B4\u91CD\u6027) \u7684\u4E8B\u4EF6\u4E4B\u56B4\u91CD\u6027\uFF0C\u6216\u5728\u4E0B\u62C9\u6E05\u55AE\u4E2D\u9078\u64C7\u53E6\u4E00\u500B\u56B4\u91CD\u6027\u5C64\u6B21"
		}, {
			"CommunicationsError", "\u8981\u6C42\u554F\u984C\u5831\u544A\u6642\u767C\u751F\u932F\u8AA4"
		}, {
			"ProbMgrViewProblemNotesError", "\u6AA2\u8996\u554F\u984C\u6CE8\u610F\u4E8B\u9805\u6642\u767C\u751F\u932F\u8AA4"
		}, {
			"ProbSetting", "\u8A2D\u5B9A "
		}, {
			"ProbMgrUpdatedIntType", "<\u554F\u984C\u985E\u578B\uFF08\u5167\u90E8\uFF09\u8A2D\u70BA {0}>"
		}, {
			"ProbMgrQueryDeleteConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5C07\u6703\u6C38\u9060\u522A\u9664 {0} \u554F\u984C\u5831\u544A\u3002"
		}, {
			"critical_status.hover", "\u6B64\u7CFB\u7D71\u5177\u6709\u4E00\u6216\u591A\u500B\u958B\u555F\u6216\u5DE5\u4F5C\u56B4\u91CD\u7684\u56B4\u91CD\u6027\u554F\u984C\u5831\u544A"
		}, {
			"TWGViewProbRptNotesTitle", "\u6AA2\u8996\u554F\u984C\u5831\u544A\u6CE8\u610F\u4E8B\u9805"
		}, {
			"ProbSev", "\u56B4\u91CD\u6027"
		}, {
			"ProblemSevLeaveUnchanged", "\u4FDD\u7559\u4E0D\u8B8A\u66F4"
		}, {
			"NoteStringSystemName", "\u7CFB\u7D71\u540D\u7A31\uFF1A{0}"
		}, {
			"ProbSubfilter", "\u6B21\u904E\u6FFE\u5668"
		}, {
			"UpdateSlotValueFieldSubLabel", "\u65B0\u63D2\u69FD\u503C\u3002\u9664\u975E\u5B57\u9996\u70BA (int)\u3001(long)\u3001(short)\u3001(float)\u3001(double) \u6216 (timestamp)\uFF0C\u5426\u5247\u6307\u5B9A\u5B57\u4E32\u503C\u3002"
		}, {
			"ProblemDupIDFieldLabel", "\u7B26\u5408\u73FE\u6709\u554F\u984C ID \u6642\u63A1\u53D6\u7684\u52D5\u4F5C"
		}, {
			"fatal_status.hover", "\u6B64\u7CFB\u7D71\u5177\u6709\u4E00\u6216\u591A\u500B\u958B\u555F\u6216\u5DE5\u4F5C\u5371\u96AA\u56B4\u91CD\u6027\u554F\u984C\u5831\u544A"
		}, {
			"PositiveNumberRequired", "\u9700\u8981\u6B63\u6578\u503C"
		}, {
			"SlotSettingsLabel.accessible.name", "\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u8A2D\u5B9A"
		}, {
			"NoteEventUsedToUpdate", "\u89F8\u767C\u554F\u984C\u5831\u544A\u66F4\u65B0\u7684\u4E8B\u4EF6\u5C6C\u6027\uFF1A"
		}, {
			"ProbMgrNoteReopenedNoUser", "\u5728 {0,date,long} {0,time,long} \u91CD\u65B0\u958B\u555F"
		}, {
			"TimedAlarmCommandSubLabel.accessible.name", "\u8B66\u9234\u7D93\u904E\u7684\u6642\u9593\u6C92\u6709\u91CD\u8A2D\u4FBF\u57F7\u884C\u7A0B\u5F0F"
		}, {
			"ProblemSeverityFieldLabel", "\u554F\u984C\u56B4\u91CD\u6027"
		}, {
			"ProbMgrNoteOpened", "\u7531 \"{1}\" \u5728 {0,date,long} {0,time,long} \u958B\u555F"
		}, {
			"CancelButton", "\u53D6\u6D88"
		}, {
			"ProbMgrAddDetailSlotColumn", "\u65B0\u589E\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u76F4\u6B04..."
		}, {
			"ProbMgrReopenProblemsError", "\u91CD\u65B0\u958B\u555F\u554F\u984C\u5931\u6557"
		}, {
			"ProblemSevUnknown", "\u4E0D\u660E"
		}, {
			"NoteStringEventTime", "\u4E8B\u4EF6\u6642\u9593\uFF1A{0,date,long} {0,time,long}"
		}, {
			"NoteStringActionName", "\u5EFA\u7ACB/\u66F4\u65B0\u52D5\u4F5C\u8655\u7406\u5E38\u5F0F\uFF1A{0}"
		}, {
			"OKButton", "\u78BA\u5B9A"
		}, {
			"OpenProblemSuccessful", "\u5DF2\u9806\u5229\u5EFA\u7ACB\u554F\u984C"
		}, {
			"ProbMgrNoteAssignedOwnerNoUser", "\u5728 {0,date,long} {0,time,long} \u6307\u5B9A\u64C1\u6709\u8005"
		}, {
			"ProbMgrDupProblemID", "\u958B\u555F\u554F\u984C\u5831\u544A\u5931\u6557\uFF1A\u6240\u8981\u6C42\u7684\u554F\u984C ID \u7B26\u5408\u73FE\u6709\u554F\u984C\u5831\u544A\u7684\u554F\u984C ID\u3002\n"
		}, {
			"ProbMgrSaveMenuItem", "\u5132\u5B58"
		}, {
			"ProbMgrFind", "\u5C0B\u627E"
		}, {
			"ProbRptCreatedEvent", "\u5DF2\u5EFA\u7ACB"
		}, {
			"UpdateSlotIDFieldSubLabel", "\u8981\u5EFA\u7ACB\u6216\u66F4\u65B0\u7684\u63D2\u69FD ID"
		}, {
			"SlotSettingsSubLabel", "\u683C\u5F0F\u70BA name=value \u6216 name=\"value\" \u914D\u5C0D\u6E05\u55AE"
		}, {
			"ProbMgrAckProblemsError", "\u78BA\u8A8D\u554F\u984C\u5931\u6557"
		}, {
			"ProbMgrErrorTitleTextRequired", "\u554F\u984C\u5831\u544A\u6A19\u984C\u6B04\u4F4D\u4E2D\u9700\u8981\u8F38\u5165\u6587\u5B57\u3002"
		}, {
			"OpenProblemDupIDError", "\u5177\u6709 ID \u7684\u554F\u984C\u5DF2\u5B58\u5728"
		}, {
			"SlotSettingsLabel", "\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u8A2D\u5B9A"
		}, {
			"ProbMgrResolveMenu", "\u89E3\u6C7A\u554F\u984C..."
		}, {
			"ProbDelete", "\u522A\u9664"
		}, {
			"minor_status.label", "\u4F5C\u7528\u4E2D\u6B21\u8981\u554F\u984C"
		}, {
			"ProbMgrOpenMenu", "\u958B\u555F\u554F\u984C..."
		}, {
			"TimedAlarmPeriodSubLabel.accessible.name", "\u8B66\u9234\u89F8\u767C\u6642\u9593\uFF1A\u7531\u6BCF\u4E00\u500B\u547C\u53EB\u7684\u52D5\u4F5C\u91CD\u8A2D"
		}, {
			"RequestProblemReports", "\u6B63\u5728\u8981\u6C42\u554F\u984C\u5831\u544A...\u8ACB\u7A0D\u5019"
		}, {
			"ProbMgrUpdatedType", "<\u554F\u984C\u985E\u578B\u8A2D\u70BA \"{0}\">"
		}, {
			"ProblemCreateTime", "\u554F\u984C\u5EFA\u7ACB\u6642\u9593"
		}, {
			"ProbMgrReopenMenu", "\u91CD\u65B0\u958B\u555F\u554F\u984C..."
		}, {
			"ProbMgrSaveAsMenuItem", "\u53E6\u5B58\u65B0\u6A94"
		}, {
			"ProblemStateResolved", "\u5DF2\u89E3\u6C7A"
		}, {
			"ProblemIDFieldLabel", "\u554F\u984C\u552F\u4E00 ID\uFF08\u4EE5\u7A7A\u767D\u4EE3\u8868\u96A8\u6A5F ID\uFF09"
		}, {
			"enab_probmgr_task_chkbox", "\u555F\u7528\u554F\u984C\u7BA1\u7406\u7A0B\u5F0F\u4F5C\u696D"
		}, {
			"ProbMgrDeleteTooltip", "\u522A\u9664\u5DF2\u9078\u53D6\u7684\u554F\u984C"
		}, {
			"ProbSlot", "\u63D2\u69FD"
		}, {
			"ProblemNotesTableHeader", "\u554F\u984C\u5831\u544A\u9644\u8A3B"
		}, {
			"all_active_owned_problem_filter_label", "\u5C6C\u65BC\u6AA2\u8996\u5668\u7684\u6240\u6709\u4F5C\u7528\u4E2D\u554F\u984C"
		}, {
			"harmless_status.label", "\u4F5C\u7528\u4E2D\u7121\u5BB3\u554F\u984C"
		}, {
			"all_active_threshold_problem_filter_label", "\u6240\u6709\u4F5C\u7528\u4E2D\u76E3\u8996\u5668\u81E8\u754C\u503C\u554F\u984C"
		}, {
			"ProbMgrQueryChangeSeverityConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5C07 {1} \u5DF2\u9078\u53D6\u554F\u984C\u7684\u56B4\u91CD\u6027\u8B8A\u66F4\u70BA {0}\u3002\n"
		}, {
			"all_active_tec_problem_filter_label", "\u6240\u6709\u4F5C\u7528\u4E2D TEC \u554F\u984C"
		}, {
			"TWGOpenProblemReportTitle", "\u958B\u555F\u65B0\u554F\u984C\u5831\u544A"
		}, {
			"privtok.ProbMgr.ModifyProbMgrFilter", "\u5BB9\u8A31\u4FEE\u6539\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668"
		}, {
			"NoteEventUsedToUpdateSlot", "\u89F8\u767C\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u5728\u554F\u984C\u5831\u544A\u4E2D\u66F4\u65B0\u7684\u4E8B\u4EF6\u5C6C\u6027\uFF1A"
		}, {
			"ProblemType", "\u554F\u984C\u985E\u578B"
		}, {
			"ProbMgrConfigPanel", "\u554F\u984C\u7BA1\u7406\u7A0B\u5F0F"
		}, {
			"ProblemStateLeaveUnchanged", "\u4FDD\u7559\u4E0D\u8B8A\u66F4"
		}, {
			"ProblemStringSlotTableHeader", "\u554F\u984C\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD - \u5B57\u4E32"
		}, {
			"ProbMgrNoteUpdated", "\u7531 \"{1}\" \u5728 {0,date,long} {0,time,long} \u66F4\u65B0"
		}, {
			"update_log_filename", "\u5831\u544A\u66F4\u65B0\u65E5\u8A8C\u7684\u6A94\u540D\uFF08\u6C92\u6709\u7684\u8A71\u4FDD\u7559\u7A7A\u767D\uFF09"
		}, {
			"resolved_delete_time", "\u5DF2\u89E3\u6C7A\u554F\u984C\u7684\u81EA\u52D5\u522A\u9664\u6642\u9593\uFF08\u5C0F\u6642\uFF0C-1=\u6C7A\u4E0D\uFF09"
		}, {
			"ProblemCatResolve", "\u5DF2\u89E3\u6C7A"
		}, {
			"EventSeverityFieldSubLabel", "\u4F7F\u7528\u4E8B\u4EF6\u56B4\u91CD\u6027\u5C07\u4FDD\u7559\u503C\u4E0D\u8B8A\u66F4"
		}, {
			"TimedAlarmTextSubLabel.accessible.description", "\u8F38\u5165\u60A8\u60F3\u8981\u8207\u6B64\u52D5\u4F5C\u7522\u751F\u95DC\u806F\u7684\u4E8B\u4EF6\u6587\u5B57"
		}, {
			"problem_report_status_group.hover", "\u72C0\u614B\u5B9A\u7FA9\u8207\u4F5C\u7528\u4E2D\u554F\u984C\u5831\u544A\u6709\u95DC"
		}, {
			"TimedAlarmPeriodSubLabel.accessible.description", "\u4EE5\u79D2\u70BA\u55AE\u4F4D\u8F38\u5165\u9593\u9694\uFF0C\u9019\u6BB5\u671F\u9593\u5FC5\u9808\u63A5\u6536\u5230\u6B64\u52D5\u4F5C\u7684\u76F8\u95DC\u4E8B\u4EF6\uFF0C\u4EE5\u907F\u514D\u89F8\u767C\u6B64\u52D5\u4F5C"
		}, {
			"ProbExcSubfilterNote", "\u554F\u984C\u5831\u544A\u4E0D\u9808\u7B26\u5408\u5DF2\u9078\u53D6\u7684\u6B21\u904E\u6FFE\u5668"
		}, {
			"ProbMgrViewAllProblems", "\u6240\u6709\u554F\u984C"
		}, {
			"ProbAny", "\u4EFB\u4F55"
		}, {
			"replace_opt_dropoldest", "\u5148\u522A\u9664\u6700\u820A\u7684\u5831\u544A"
		}, {
			"NoteStringSenderName", "\u50B3\u9001\u8005\u540D\u7A31\uFF1A{0}"
		}, {
			"ProbMgrOpenTooltip", "\u958B\u555F\u65B0\u554F\u984C"
		}, {
			"TimedAlarmCommandLabel.accessible.description", "\u6307\u5B9A\u8981\u5728\u76EE\u6A19\u7CFB\u7D71\u4E0A\u57F7\u884C\u7684\u7A0B\u5F0F\u6A94\u6848"
		}, {
			"ProbMgrTaskTitle", "\u554F\u984C\u7BA1\u7406\u7A0B\u5F0F"
		}, {
			"NoteStringSlotName", "\u66F4\u65B0\u7684\u63D2\u69FD\u540D\u7A31\uFF1A{0}"
		}, {
			"ProbHostName", "\u7CFB\u7D71\u540D\u7A31"
		}, {
			"TimedAlarmCommandLabel.accessible.name", "\u7A0B\u5F0F\u898F\u683C"
		}, {
			"ProbMgrNoteAcked", "\u7531 \"{1}\" \u5728 {0,date,long} {0,time,long} \u78BA\u8A8D"
		}, {
			"TimedAlarmTextSubLabel", "\uFF08\u8B66\u9234\u89F8\u767C\u6642\u9001\u51FA\u7684\u4E8B\u4EF6\u6587\u5B57\uFF09"
		}, {
			"ProblemNoteAdded", "\u5DF2\u65B0\u589E\u9644\u8A3B"
		}, {
			"max_report_count", "\u6700\u5927\u554F\u984C\u5831\u544A\u6578\u76EE"
		}, {
			"extension.vendor", "Example Vendor"
		}, {
			"AddProblemNoteHandler", "\u65B0\u589E\u9644\u8A3B\u81F3\u554F\u984C\u5831\u544A"
		}, {
			"ProbMgrNoteResolved", "\u7531 \"{1}\" \u5728 {0,date,long} {0,time,long} \u89E3\u6C7A"
		}, {
			"ProbMgrUpdate", "\u66F4\u65B0"
		}, {
			"ProblemDupIDKeepExisting", "\u4FDD\u7559\u73FE\u6709\u554F\u984C\u4E0D\u8B8A\u66F4"
		}, {
			"ProbMgrNoteOpenedNoUser", "\u5728 {0,date,long} {0,time,long} \u958B\u555F"
		}, {
			"ProbMgrChangeDetailSlotError", "\u8B8A\u66F4 {0} \u503C\u5931\u6557"
		}, {
			"ProblemID", "\u554F\u984C ID"
		}, {
			"ProbMgrUpdatedMOID", "<\u554F\u984C\u53D7\u7BA1\u7406\u7269\u4EF6 ID \u8A2D\u70BA {0}>"
		}, {
			"ProbMgrAddDetailSlotErr", "\u65B0\u589E\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u76F4\u6B04\u767C\u751F\u932F\u8AA4"
		}, {
			"ProblemCatAlert", "\u8B66\u793A"
		}, {
			"ProbMgrConfigPanelTitle", "\u554F\u984C\u7BA1\u7406\u7A0B\u5F0F\u914D\u7F6E"
		}, {
			"EventTextSubLabel.accessible.description", "\u986F\u793A\u65B0\u7684\u4E8B\u4EF6\u6587\u5B57"
		}, {
			"ProbRawType", "\u985E\u578B (\u5167\u90E8)"
		}, {
			"ProblemTimestampSlotTableHeader", "\u554F\u984C\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD - \u6642\u9593\u6233\u8A18"
		}, {
			"ProbEscalationInitLabel", "\u8D77\u59CB\u63D0\u5347\u4E8B\u4EF6\u524D\u7684\u6642\u9593\uFF08\u4EE5\u5206\u9418\u70BA\u55AE\u4F4D\uFF09\uFF1A"
		}, {
			"NoteType", "\u66F4\u65B0\u985E\u578B"
		}, {
			"ProbMgrRequestingNewSeverity", "\u8981\u6C42\u56B4\u91CD\u6027\u5728 {1} \u554F\u984C\u5831\u544A\u4E0A\u8B8A\u66F4\u70BA {0}"
		}, {
			"privtok.ProbMgr.DelProblem", "\u5BB9\u8A31\u522A\u9664\u554F\u984C\u5831\u544A"
		}, {
			"NoteStringGroupName", "\u7FA4\u7D44\u540D\u7A31\uFF1A{0}"
		}, {
			"InvalidAlarmPeriodErr", "\u7121\u6548\u7684\u8B66\u9234\u671F\u9593"
		}, {
			"TimedAlarmPeriodLabel.accessible.name", "\u4EE5\u79D2\u70BA\u55AE\u4F4D\u7684\u8B66\u9234\u89F8\u767C\u6642\u9593\uFF080=\u53D6\u6D88\uFF09"
		}, {
			"ProbMgrUpdatedSlot", "<\u63D2\u69FD \"{0}\" \u8A2D\u70BA {1}>"
		}, {
			"ProbLastUpdateTime", "\u524D\u6B21\u66F4\u65B0"
		}, {
			"ProbNew", "\u65B0\u589E"
		}, {
			"EventSeverityFieldLabel.accessible.description", "\u9078\u53D6\u8981\u4FDD\u7559\u6307\u5B9A\u7D66\u89F8\u767C\u6B64\u52D5\u4F5C (\u4F7F\u7528\u4E8B\u4EF6\u56B4\u91CD\u6027) \u7684\u4E8B\u4EF6\u4E4B\u56B4\u91CD\u6027\uFF0C\u6216\u5728\u4E0B\u62C9\u6E05\u55AE\u4E2D\u9078\u64C7\u53E6\u4E00\u500B\u56B4\u91CD\u6027\u5C64\u6B21"
		}, {
			"ProbMgrRename", "\u66F4\u540D"
		}, {
			"ProbMgrGetDetailSlotValue", "\u8F38\u5165 {0} \u7684\u65B0\u503C"
		}, {
			"NoteTimestamp", "\u66F4\u65B0\u6642\u9593"
		}, {
			"ProblemFloatSlotTableHeader", "\u554F\u984C\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD - \u6D6E\u9EDE"
		}, {
			"ProblemDupIDUpdateTextIfClosed", "\u89E3\u6C7A\u6216\u53D6\u6D88\u5F8C\u5C31\u66F4\u65B0\u554F\u984C\u6A19\u984C"
		}, {
			"ProbMgrViewNotesMenu", "\u6AA2\u8996\u554F\u984C\u5831\u544A\u6CE8\u610F\u4E8B\u9805..."
		}, {
			"ProblemSeverityFieldLabel.accessible.description", "\u9078\u53D6\u8981\u4FDD\u7559\u6307\u5B9A\u7D66\u89F8\u767C\u6B64\u52D5\u4F5C (\u4F7F\u7528\u4E8B\u4EF6\u56B4\u91CD\u6027) \u7684\u4E8B\u4EF6\u4E4B\u56B4\u91CD\u6027\uFF0C\u6216\u5728\u4E0B\u62C9\u6E05\u55AE\u4E2D\u9078\u64C7\u53E6\u4E00\u500B\u56B4\u91CD\u6027\u5C64\u6B21"
		}, {
			"ProbMgrHelpIndexMenu", "\u7D22\u5F15"
		}, {
			"ProbMgrDeleteProblemsError", "\u522A\u9664\u554F\u984C\u5931\u6557"
		}, {
			"ProbTitle", "\u6A19\u984C"
		}, {
			"ProbMgrSelectNewSeverity", "\u9078\u53D6\u65B0\u7684\u554F\u984C\u56B4\u91CD\u6027"
		}, {
			"replace_opt_blocknew", "\u9632\u6B62\u5EFA\u7ACB\u65B0\u5831\u544A"
		}, {
			"ProbMgrNoteAssignedOwner", "\u7531 \"{1}\" \u5728 {0,date,long} {0,time,long} \u6307\u5B9A\u64C1\u6709\u8005"
		}, {
			"ProbStatusDefIDLabel", "\u72C0\u614B\u5B9A\u7FA9\u93C8\u7D50\u81F3\u904E\u6FFE\u5668\uFF1A"
		}, {
			"InputRequired", "\u9700\u8981\u8F38\u5165"
		}, {
			"ProbMgrSetNewSeverity", "\u8B8A\u66F4\u554F\u984C\u56B4\u91CD\u6027"
		}, {
			"ProbRptEscalationEvent", "\u63D0\u5347"
		}, {
			"ProblemDupIDUpdateTextSevIfClosed", "\u89E3\u6C7A\u6216\u53D6\u6D88\u5F8C\u5C31\u66F4\u65B0\u554F\u984C\u6A19\u984C\u548C\u56B4\u91CD\u6027"
		}, {
			"ProbMgrNoteResolvedNoUser", "\u5728 {0,date,long} {0,time,long} \u89E3\u6C7A"
		}, {
			"TimedAlarmEventSubtypeLabel", "\u8B66\u9234\u4E8B\u4EF6\u6B21\u985E\u578B"
		}, {
			"ProbmgrSaveFilterTitle", "\u5132\u5B58\u554F\u984C\u904E\u6FFE\u5668"
		}, {
			"ProbMgrNoteCancelled", "\u7531 \"{1}\" \u5728 {0,date,long} {0,time,long} \u53D6\u6D88"
		}, {
			"ProbMgrViewMenu", "\u6AA2\u8996"
		}, {
			"TimedAlarmWorkDirSubLabel.accessible.description", "\u6307\u5B9A\u7A0B\u5F0F\u4F7F\u7528\u7684\u5DE5\u4F5C\u76EE\u9304"
		}, {
			"ResendModifiedEventTitle", "\u91CD\u9001\u5DF2\u4FEE\u6539\u7684\u4E8B\u4EF6"
		}, {
			"full_log_updated_chkbox", "\u5C0D\u6BCF\u500B\u66F4\u65B0\u65B0\u589E\u5B8C\u6574\u5831\u544A\uFF08\u800C\u975E\u50C5\u65B0\u589E\u8B8A\u66F4\u90E8\u4EFD\uFF09"
		}, {
			"EventTextLabel.accessible.description", "\u986F\u793A\u65B0\u7684\u4E8B\u4EF6\u6587\u5B57"
		}, {
			"UpdateSlotIDFieldLabel", "\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD ID"
		}, {
			"ChangeProbTextMenu", "\u8B8A\u66F4\u554F\u984C\u5831\u544A\u6A19\u984C..."
		}, {
			"ProbMgrRequestingCancel", "\u8A2D\u5B9A {0} \u554F\u984C\u5831\u544A\u4F86\u53D6\u6D88"
		}, {
			"TimedAlarmWorkDirLabel.accessible.description", "\u6307\u5B9A\u7A0B\u5F0F\u4F7F\u7528\u7684\u5DE5\u4F5C\u76EE\u9304"
		}, {
			"supress_notes_in_log_chkbox", "\u4E0D\u8981\u5C07\u9644\u8A3B\u4F75\u5165\u66F4\u65B0\u65E5\u8A8C\u4E2D"
		}, {
			"ProbMgrRequestingNewText", "\u8B8A\u66F4\u554F\u984C\u6A19\u984C\u70BA {0}"
		}, {
			"ProbMgrCreateFilter", "\u5EFA\u7ACB\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668"
		}, {
			"EnableProblemsInDB", "\u5C07\u554F\u984C\u5831\u544A\u5132\u5B58\u5230\u8CC7\u6599\u5EAB\u4E2D"
		}, {
			"ProblemReopened", "\u5DF2\u91CD\u65B0\u958B\u555F"
		}, {
			"ProblemSevMinor", "\u6B21\u8981"
		}, {
			"ProbmgrSaveFilterText", "\u8F38\u5165\u8AAA\u660E\u6027\u554F\u984C\u904E\u6FFE\u5668\u540D\u7A31\u3002"
		}, {
			"TimedAlarmCommandSubLabel", "\u8B66\u9234\u7D93\u904E\u7684\u6642\u9593\u6C92\u6709\u91CD\u8A2D\u4FBF\u57F7\u884C\u7A0B\u5F0F"
		}, {
			"UpdateProblemStateFieldLabel", "\u65B0\u554F\u984C\u72C0\u614B"
		}, {
			"NoteIndex", "\u7D22\u5F15"
		}, {
			"all_open_problem_filter_label", "\u6240\u6709\u958B\u555F\u554F\u984C"
		}, {
			"ProblemOwnerAssigned", "\u5DF2\u6307\u5B9A\u64C1\u6709\u8005"
		}, {
			"replace_opt_droplowestsev", "\u5148\u522A\u9664\u6700\u4F4E\u56B4\u91CD\u6027\u5831\u544A"
		}, {
			"ProbMgrSelectAllMenu", "\u5168\u9078"
		}, {
			"ProblemDupIDUpdateSevIfClosed", "\u89E3\u6C7A\u6216\u53D6\u6D88\u5F8C\u5C31\u66F4\u65B0\u56B4\u91CD\u6027"
		}, {
			"SlotSettingsLabel.accessible.description", "\u60A8\u53EF\u4EE5\u4F7F\u7528\u6B64\u6B04\u4F4D\u4F86\u8F38\u5165\u63D2\u69FD ID \u53CA\u5176\u503C\u3002\u82E5\u8981\u6307\u5B9A\u591A\u91CD\u63D2\u69FD ID \u53CA\u503C\uFF0C\u8ACB\u7528\u7A7A\u683C\u4F86\u5206\u9694\u5404\u500B\u9805\u76EE"
		}, {
			"TimedAlarmEventSubtypeLabel.accessible.description", "\u8F38\u5165\u4F7F\u7528\u8005\u5B9A\u7FA9\u7684\u5B50\u985E\u578B"
		}, {
			"ProbMgrNoteAckedNoUser", "\u5728 {0,date,long} {0,time,long} \u78BA\u8A8D"
		}, {
			"ProbExcludedType", "\u5DF2\u6392\u9664\u985E\u578B"
		}, {
			"ProblemCommentsLabel", "\u5099\u8A3B"
		}, {
			"UpdateProblemDetailSlotHandler", "\u554F\u984C\u5831\u544A\u4E2D\u7684\u66F4\u65B0\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD"
		}, {
			"ProbMgrDetails", "\u554F\u984C\u5831\u544A\u8A73\u7D30\u8CC7\u8A0A"
		}, {
			"ProbMgrGetUserName", "\u8F38\u5165\u65B0\u64C1\u6709\u8005\u7684\u4F7F\u7528\u8005 ID\uFF1A"
		}, {
			"ProblemStateOpen", "\u958B\u555F"
		}, {
			"ProbMgrOpenProblemError", "\u958B\u555F\u554F\u984C\u932F\u8AA4"
		}, {
			"TimedAlarmEventSubtypeLabel.accessible.name", "\u8B66\u9234\u4E8B\u4EF6\u6B21\u985E\u578B"
		}, {
			"ProblemSevHarmless", "\u7121\u5BB3"
		}, {
			"all_active_fatal_problem_filter_label", "\u5177\u6709\u5371\u96AA\u56B4\u91CD\u6027\u7684\u6240\u6709\u4F5C\u7528\u4E2D\u554F\u984C"
		}, {
			"TimedAlarmIDSubLabel", "\u6BCF\u4E00\u500B\u552F\u4E00 ID \u5B57\u4E32\u5B9A\u7FA9\u4E0D\u540C\u7684\u8B66\u9234"
		}, {
			"update_log_file_size", "\u5831\u544A\u66F4\u65B0\u65E5\u8A8C\u6700\u5927\u5927\u5C0F (KB)"
		}, {
			"ProblemSeverityFieldSubLabel", "\uFF08\u5224\u5B9A\u6240\u7522\u751F\u4E8B\u4EF6\u7684\u56B4\u91CD\u6027\uFF1A\u53EF\u6839\u64DA\u524D\u6B21\u6536\u5230\u7684\u4E8B\u4EF6\u4F86\u5224\u5B9A\uFF09"
		}, {
			"TimedAlarmWorkDirSubLabel.accessible.name", "\u4F3A\u670D\u5668\u4E0A\u57F7\u884C\u6307\u4EE4\u7684\u76EE\u9304"
		}, {
			"NoDeleteProblemsFromDB", "\u4E0D\u8981\u5F9E\u8CC7\u6599\u5EAB\u79FB\u9664\u5DF2\u522A\u9664\u7684\u554F\u984C\u5831\u544A"
		}, {
			"TimedAlarmPeriodLabel", "\u4EE5\u79D2\u70BA\u55AE\u4F4D\u7684\u8B66\u9234\u89F8\u767C\u6642\u9593\uFF080=\u53D6\u6D88\uFF09"
		}, {
			"TimedAlarmEventSubtypeSubLabel.accessible.description", "\u8F38\u5165\u4F7F\u7528\u8005\u5B9A\u7FA9\u7684\u5B50\u985E\u578B"
		}, {
			"ProbMgrDeleteMenu", "\u522A\u9664\u554F\u984C..."
		}, {
			"ProbMgrQueryChangeDetailSlotConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5728 {2} \u5DF2\u9078\u53D6\u554F\u984C\u5831\u544A\u4E2D\n\u5C07 {0} \u503C\u8B8A\u66F4\u70BA {1}\u3002\n"
		}, {
			"ProbMgrFilterDlgTitle", "\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668\u5EFA\u7F6E\u5668"
		}, {
			"ProbReqSubfilterNote", "\u554F\u984C\u5831\u544A\u5FC5\u9808\u7B26\u5408\u6240\u6709\u5DF2\u9078\u53D6\u7684\u6B21\u904E\u6FFE\u5668"
		}, {
			"ProblemTypeInt", "\u554F\u984C\u985E\u578B (\u5167\u90E8)"
		}, {
			"TimedAlarmIDSubLabel.accessible.description", "\u8F38\u5165\u5B9A\u6642\u8B66\u9234\u7684 ID"
		}, {
			"ProbMgrQueryResolveConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5C07 {0} \u554F\u984C\u5831\u544A\u6A19\u793A\u70BA\u5DF2\u89E3\u6C7A\u4E26\u6307\u5B9A\u60A8\u7684\u4F7F\u7528\u8005 ID \u4F5C\u70BA\u4ED6\u5011\u7684\u64C1\u6709\u8005\u3002"
		}, {
			"OpenProblemSuccessfulUpdate", "\u5DF2\u9806\u5229\u66F4\u65B0\u73FE\u6709\u7684\u554F\u984C"
		}, {
			"ProbMgrEditMenu", "\u7DE8\u8F2F"
		}, {
			"ChangeDetailSlotMenu", "\u8B8A\u66F4 {0} \u503C..."
		}, {
			"EventSeverityFieldLabel.accessible.name", "\u65B0\u4E8B\u4EF6\u56B4\u91CD\u6027"
		}, {
			"ProbMgrChangeProblemTextError", "\u8B8A\u66F4\u554F\u984C\u5831\u544A\u6A19\u984C\u5931\u6557"
		}, {
			"NumberRequired", "\u9700\u8981\u6578\u503C"
		}, {
			"ProbMgrCancelTooltip", "\u53D6\u6D88\u5DF2\u9078\u53D6\u7684\u554F\u984C"
		}, {
			"ProbEscalationEnableLabel", "\u5728\u672A\u8B8A\u66F4\u7684\u554F\u984C\u5831\u544A\u4E0A\u555F\u7528\u63D0\u5347\u4E8B\u4EF6"
		}, {
			"replicate_problems_into_database_chkbox", "\u5C07\u554F\u984C\u8907\u88FD\u5230\u8CC7\u6599\u5EAB\u4E2D"
		}, {
			"TimedAlarmIDLabel.accessible.description", "\u8F38\u5165\u5B9A\u6642\u8B66\u9234\u7684 ID"
		}, {
			"EventTextSubLabel.accessible.name", "\u4F7F\u7528\u6587\u5B57\u4F86\u4FDD\u7559\u6587\u5B57\u4E0D\u8B8A\u66F4(&T)"
		}, {
			"unknown_status.label", "\u4F5C\u7528\u4E2D\u4E0D\u660E\u554F\u984C"
		}, {
			"NewAlarmAddedMsg", "\u65B0\u589E\u8B66\u9234 \"{0}\"\uFF0C\u6307\u4EE4=\"{1}\"\uFF0C\u671F\u9593={2}"
		}, {
			"generic_status.label", "\u7B26\u5408 {0} \u904E\u6FFE\u5668\u7684\u554F\u984C"
		}, {
			"ProblemDupIDUpdateAllIfHigherSev", "\u65B0\u56B4\u91CD\u6027\u8F03\u9AD8\u5C31\u66F4\u65B0\u6240\u6709\u6B04\u4F4D"
		}, {
			"ProblemSevWarning", "\u8B66\u544A"
		}, {
			"ProbExcSubfilter", "\u6392\u9664\u6B21\u904E\u6FFE\u5668"
		}, {
			"ProbmgrWarningSureDeleteSingleFilter", "\u60A8\u78BA\u5B9A\u8981\u5F9E\u300C\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668\u300D\u4E2D\u522A\u9664 {0} \u55CE\uFF1F"
		}, {
			"ProbSystem", "\u7CFB\u7D71"
		}, {
			"SelectionRequired", "\u9700\u8981\u9078\u53D6"
		}, {
			"SlotSettingsSubLabel.accessible.description", "\u60A8\u53EF\u4EE5\u4F7F\u7528\u6B64\u6B04\u4F4D\u4F86\u8F38\u5165\u63D2\u69FD ID \u53CA\u5176\u503C\u3002\u82E5\u8981\u6307\u5B9A\u591A\u91CD\u63D2\u69FD ID \u53CA\u503C\uFF0C\u8ACB\u7528\u7A7A\u683C\u4F86\u5206\u9694\u5404\u500B\u9805\u76EE"
		}, {
			"ProbNoStatusID", "<\u7121\u72C0\u614B\u93C8\u7D50>"
		}, {
			"missing_field_error_msg", "\u6B04\u4F4D {0} \u9700\u8981\u4E00\u503C\u3002"
		}, {
			"ProblemDupIDUpdateAllIfClosed", "\u89E3\u6C7A\u6216\u53D6\u6D88\u5F8C\u5C31\u66F4\u65B0\u6240\u6709\u6B04\u4F4D"
		}, {
			"TimedAlarmEventTitle", "\u5B9A\u7FA9\u5B9A\u6642\u8B66\u9234\u4F86\u7522\u751F\u4E8B\u4EF6"
		}, {
			"warning_status.label", "\u4F5C\u7528\u4E2D\u8B66\u544A\u554F\u984C"
		}, {
			"ProbMgrRequestingDelete", "\u8981\u6C42\u522A\u9664 {0} \u554F\u984C\u5831\u544A"
		}, {
			"AddNoteToProbMenu", "\u65B0\u589E\u554F\u984C\u9644\u8A3B..."
		}, {
			"ProbRptEvent", "\u554F\u984C\u5831\u544A"
		}, {
			"ProbMgrStatusReady", "\u5C31\u7DD2"
		}, {
			"ProbMgrCloseMenuItem", "\u95DC\u9589"
		}, {
			"ResetEventAlarmMsg", "\u91CD\u8A2D\u8B66\u9234 \"{0}\"\uFF0C\u6B21\u985E\u578B=\"{1}\"\uFF0C\u671F\u9593={2}\uFF0C\u56B4\u91CD\u6027={3}"
		}, {
			"ProbMgrUpdatedSeverity", "<\u554F\u984C\u56B4\u91CD\u6027\u8A2D\u70BA {0}>"
		}, {
			"minor_status.hover", "\u6B64\u7CFB\u7D71\u5177\u6709\u4E00\u6216\u591A\u500B\u958B\u555F\u6216\u5DE5\u4F5C\u6B21\u8981\u56B4\u91CD\u6027\u554F\u984C\u5831\u544A"
		}, {
			"ProbMgrUpdatedTitle", "<\u554F\u984C\u6A19\u984C\u8A2D\u70BA \"{0}\">"
		}, {
			"ProbmgrError", "\u932F\u8AA4"
		}, {
			"ProbReportFilters", "\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668"
		}, {
			"ProbSlotValue", "\u63D2\u69FD\u503C"
		}, {
			"critical_status.label", "\u4F5C\u7528\u4E2D\u56B4\u91CD\u554F\u984C"
		}, {
			"ProbMgrCompletedSuccessfully", "\u52D5\u4F5C\u5DF2\u9806\u5229\u5B8C\u6210\u3002"
		}, {
			"all_active_minor_problem_filter_label", "\u5177\u6709\u6B21\u8981\u56B4\u91CD\u6027\u7684\u6240\u6709\u4F5C\u7528\u4E2D\u554F\u984C"
		}, {
			"NoteStringSeverity", "\u56B4\u91CD\u6027\uFF1A{0}"
		}, {
			"ProbMgrNoteCancelledNoUser", "\u5728 {0,date,long} {0,time,long} \u53D6\u6D88"
		}, {
			"NoteEventUsedToOpen", "\u89F8\u767C\u554F\u984C\u5831\u544A\u958B\u555F\u7684\u4E8B\u4EF6\u5C6C\u6027\uFF1A"
		}, {
			"ProblemDupIDUpdateSev", "\u66F4\u65B0\u73FE\u6709\u554F\u984C\u7684\u56B4\u91CD\u6027"
		}, {
			"harmless_status.hover", "\u6B64\u7CFB\u7D71\u5177\u6709\u4E00\u6216\u591A\u500B\u958B\u555F\u6216\u5DE5\u4F5C\u7121\u5BB3\u56B4\u91CD\u6027\u554F\u984C\u5831\u544A"
		}, {
			"ProblemTitle", "\u554F\u984C\u6A19\u984C"
		}, {
			"cancel_delete_time", "\u5DF2\u53D6\u6D88\u554F\u984C\u7684\u81EA\u52D5\u522A\u9664\u6642\u9593\uFF08\u5C0F\u6642\uFF0C-1=\u6C7A\u4E0D\uFF09"
		}, {
			"fatal_status.label", "\u4F5C\u7528\u4E2D\u5371\u96AA\u554F\u984C"
		}, {
			"ProbMgrErrorNoDetailSlotsKnown", "\u76EE\u524D\u6C92\u6709\u53EF\u7528\u7684\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u3002"
		}, {
			"TimedAlarmIDLabel", "\u5B9A\u6642\u8B66\u9234 ID"
		}, {
			"ProbRptEscalationTextTemplate", "\u81EA {3} \u4EE5\u4F86\u5C1A\u672A\u66F4\u65B0\u904E\u6FFE\u5668 \'\'{2}\'\' \u4E2D\u7684\u554F\u984C\u5831\u544A \'\'{0}\'\' (ID={1})"
		}, {
			"ProbMgrRequestingAssignOwner", "\u6307\u5B9A {1} \u554F\u984C\u5831\u544A\u7684\u64C1\u6709\u8005 \"{0}\""
		}, {
			"NoteStringEventTitle", "\u4E8B\u4EF6\u6587\u5B57\uFF1A{0}"
		}, {
			"AddNoteErr", "\u65B0\u589E\u554F\u984C\u9644\u8A3B\u932F\u8AA4"
		}, {
			"ProbmgrConfirm", "\u9078\u53D6\u9078\u9805"
		}, {
			"ProbState", "\u72C0\u614B"
		}, {
			"replace_opt", "\u9054\u5230\u6700\u5927\u554F\u984C\u5831\u544A\u6578\u76EE\u6642\u63A1\u53D6\u7684\u52D5\u4F5C"
		}, {
			"ProbMgrConfirmOverrideStatusLink", "\u72C0\u614B\u5B9A\u7FA9 {0} \u76EE\u524D\u93C8\u7D50\u81F3 {1}\u3002\n\u8981\u7F6E\u63DB\u55CE\uFF1F"
		}, {
			"EnableNotesInDB", "\u5C07\u554F\u984C\u5831\u544A\u9644\u8A3B\u4F75\u5165\u8CC7\u6599\u5EAB\u4E2D"
		}, {
			"ResetAlarmMsg", "\u91CD\u8A2D\u8B66\u9234 \"{0}\"\uFF0C\u6307\u4EE4=\"{1}\"\uFF0C\u671F\u9593={2}"
		}, {
			"AddNoteConfirmMsg", "\u8F38\u5165\u8981\u65B0\u589E\u81F3 {0} \u5DF2\u9078\u53D6\u554F\u984C\u5831\u544A\u7684\u9644\u8A3B\u4E4B\u5099\u8A3B\u3002\n"
		}, {
			"ProbAdd", "\u65B0\u589E"
		}, {
			"ProbmgrWarningSureDeleteMultiFilter", "\u60A8\u78BA\u5B9A\u8981\u522A\u9664\u9019\u4E9B {0} \u554F\u984C\u5831\u544A\u904E\u6FFE\u5668\u55CE\uFF1F"
		}, {
			"ProbMgrNoteReopened", "\u7531 \"{1}\" \u5728 {0,date,long} {0,time,long} \u91CD\u65B0\u958B\u555F"
		}, {
			"all_active_warning_problem_filter_label", "\u5177\u6709\u8B66\u544A\u56B4\u91CD\u6027\u7684\u6240\u6709\u4F5C\u7528\u4E2D\u554F\u984C"
		}, {
			"TimedAlarmEventSubtypeSubLabel.accessible.name", "\uFF08\u7522\u751F\u7684\u4E8B\u4EF6\u70BA Director.Alarm Triggered \u985E\u578B\u3002<subtype>\uFF09"
		}, {
			"ProblemOwnerFieldLabel", "\u8D77\u59CB\u554F\u984C\u64C1\u6709\u8005\uFF08\u4F7F\u7528\u8005 ID \u6216\u4EE5\u7A7A\u767D\u4EE3\u8868\u7121\uFF09"
		}, {
			"ProblemStateAck", "\u5DF2\u78BA\u8A8D"
		}, {
			"ProbNone", "\u7121"
		}, {
			"ProblemSevFatal", "\u5371\u96AA"
		}, {
			"ProbMgrDropDetailSlotColumn", "\u522A\u9664\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u76F4\u6B04..."
		}, {
			"all_active_offline_problem_filter_label", "\u6240\u6709\u4F5C\u7528\u4E2D\u7CFB\u7D71\u96E2\u7DDA\u554F\u984C"
		}, {
			"UpdateProblemSeverityFieldLabel", "\u65B0\u554F\u984C\u56B4\u91CD\u6027"
		}, {
			"ProbMgrQueryCancelConfirm", "\u6240\u8981\u6C42\u7684\u52D5\u4F5C\u5C07 {0} \u554F\u984C\u5831\u544A\u6A19\u793A\u70BA\u5DF2\u53D6\u6D88\u4E26\u6307\u5B9A\u60A8\u7684\u4F7F\u7528\u8005 ID \u4F5C\u70BA\u4ED6\u5011\u7684\u64C1\u6709\u8005\u3002"
		}, {
			"ProblemLastUpdateTime", "\u554F\u984C\u524D\u6B21\u66F4\u65B0\u6642\u9593"
		}, {
			"all_active_scheduler_problem_filter_label", "\u6240\u6709\u4F5C\u7528\u4E2D\u6392\u7A0B\u5668\u554F\u984C"
		}, {
			"ProbMgrFilterDlgTitleWithSeparator", "\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668\u5EFA\u7F6E\u5668\uFF1A"
		}, {
			"ProbMgrCancelProblemsError", "\u53D6\u6D88\u554F\u984C\u5931\u6557"
		}, {
			"ProbMgrChangeDetailSlot", "\u8B8A\u66F4 {0} \u503C"
		}, {
			"ProbMgrAssignOwnerTooltip", "\u6307\u5B9A\u5DF2\u9078\u53D6\u554F\u984C\u7684\u64C1\u6709\u8005"
		}, {
			"ProbMgrUpdatedMOName", "<\u554F\u984C\u53D7\u7BA1\u7406\u7269\u4EF6\u8A2D\u70BA \"{0}\">"
		}, {
			"OpenProblemSendMsgErr", "\u5F15\u64CE\u901A\u8A0A\u932F\u8AA4"
		}, {
			"privtok.ProbMgr.ModifyProblem", "\u5BB9\u8A31\u4FEE\u6539\u73FE\u6709\u7684\u554F\u984C\u5831\u544A"
		}, {
			"ProbOwner", "\u64C1\u6709\u8005"
		}, {
			"ProbMgrUserDefinedProblem", "\u4F7F\u7528\u8005\u5B9A\u7FA9\u7684\u554F\u984C"
		}, {
			"ProblemSysName", "\u554F\u984C\u7CFB\u7D71\u540D\u7A31"
		}, {
			"ProbMgrAckTooltip", "\u78BA\u8A8D\u5DF2\u9078\u53D6\u7684\u554F\u984C"
		}, {
			"all_active_harmless_problem_filter_label", "\u5177\u6709\u7121\u5BB3\u56B4\u91CD\u6027\u7684\u6240\u6709\u4F5C\u7528\u4E2D\u554F\u984C"
		}, {
			"ProbmgrOverwriteFilter", "\u6B64\u540D\u7A31\u7684\u554F\u984C\u5831\u544A\u904E\u6FFE\u5668\u5DF2\u5B58\u5728\u3002\u8981\u53D6\u4EE3\u5B83\u55CE\uFF1F"
		}, {
			"all_owned_problem_filter_label", "\u5C6C\u65BC\u6AA2\u8996\u5668\u7684\u6240\u6709\u554F\u984C"
		}, {
			"UpdateSlotValueFieldLabel", "\u8A73\u7D30\u8CC7\u8A0A\u63D2\u69FD\u503C"
		}
	};
}
