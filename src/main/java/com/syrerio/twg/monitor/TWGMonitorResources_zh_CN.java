/*
 * Supplies the Simplified Chinese (zh_CN) texts for the resource monitor console: menu labels,
 * dialog titles, error messages, accessibility descriptions, image descriptions, threshold event
 * templates and return-code texts. The table is a private static array of key/value pairs, and
 * getContents hands it to ListResourceBundle, which reads it and serves lookups by key.
 * ResourceBundle.getBundle picks this class when the requested locale is zh_CN. Any key not found
 * here goes through the usual ResourceBundle parent chain. The class holds no other state and
 * needs no calls in any set order.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

/** ListResourceBundle for internationalization of GUI-related strings.
 */
public class TWGMonitorResources_zh_CN extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this to get the key/value table, reads every row into its own
	 * lookup map, and then answers getString and getObject from that map. It returns the shared
	 * static array itself, not a copy, so a caller that changes a row changes the table for every
	 * later use of the array.
	 */
	public Object[][] getContents() {
		// The same array object comes back on every call. Each row must be exactly {String key,
		// value}. ListResourceBundle throws NullPointerException when it loads a row whose key or
		// value is null. If two rows carry the same key, the row read later replaces the earlier
		// one in the lookup map.
		return contents;
	}

	/**
	 * Rows are in no particular order, because lookup goes through a map, so a new pair can be
	 * added anywhere. The dotted key prefixes group texts by the screen or feature that reads
	 * them. Values holding {0}, {1} or {4} are returned raw; the reader must fill in the
	 * arguments, for example with MessageFormat, so "statusField.lastUpdate" with one argument
	 * fills its single slot. Values ending in a colon or "=" are meant to have text appended after
	 * them. "\n" in a value gives a line break in the shown message. The "rcText." keys pair a
	 * numeric code suffix with its text, for example "rcText.0".
	 * "taskInfo.invalidChildTaskNameCharacters" holds the four characters ",.;:" rather than
	 * prose. "GroupRecording.Enable" and "AliasDialog.Enable" hold "0".
	 */
	private static final Object[][] contents = {
		{
			"statusField.lastUpdate",
				"上次更新：{0}"},
		{
			"popup.recordGroup", "组记录..."},
		{ "AliasDialog.errorStringText", "错误"},
		{ "ThresholdPlanDialog.unknownDeleteFailureErrorTitle", "通信错误"},
		{ "AllThresholdDialog.listTableHeader.Target", "目标"},
		{ "ThreshDialog.clientQueueLevelWarningTitle", "无队列支持警告"},
		{
			"popup.addToMainConsoleAccessibleDesc",
				"激活“添加至 {0} 管理控制台上的滚动信息发布栏”以将所选监视器数据发送至 {0} 管理控制台滚动信息发布栏。" },
		{ "mainConsole.monitorCellToolTipTextTimeStamp", "{1} {0}"},
		{
			"ThreshDialog.normalStringTextAccessibleDesc",
				"选择“正常”以用于低严重性级别。"},
		{
			"ThresholdImportTask.listTableHeader.importPlanName",
				"计划名称"},
		{
			"ThreshDialog.stringPromptText",
				"要检查的字符串"},
		{ "AliasDialog.NewAliasDialogText", "创建新别名"},
		{
			"threshold.event.detail.data.title.ThresholdValue",
				"阈值"},
		{
			"AliasDialog.BadAttributeType",
				"为所选属性创建别名不受支持。"},
		{
			"ThreshDialog.stringThresholdPanelAccessibleDesc",
				"使用该面板以便为所选系统或组定义字符串阈值。"},
		{
			"ThreshDialog.subtaskNamePromptTitle",
				"导出任务..."},
		{ "ThreshDialog.unknownDisableFailureErrorTitle", "禁用阈值错误"},
		{
			"statusGroup.hover",
				"具有活动阈值的资源监视器项"},
		{ "TargetedThresholdTitle", "{1} 的所有可用阈值"},
		{ "RecordDialog.settingsBoxLabel", "设置"},
		{ "mainConsole.subtaskSetDataFailedTitle", "监视器子任务保存警告"},
		{ "ThreshDialog.editStringTitleText", "编辑字符串阈值设置"},
		{ "mainConsole.fileMenu", "文件"},
		{
			"ThresholdImportTask.fileCreationDate",
				"文件创建日期："
		},
		{ "mainConsole.oWebCast", "发布至 Web 站点..."},
		{ "exitDialogTxt", "确定要关闭吗？"},
		{
			"mainConsole.thresholdDeletedSystem",
				"已删除作为阈值操作的目标的系统。"},
		{ "ThreshDialog.addStringErrorTitle", "添加字符串错误"},
		{ "ThreshDialog.notFoundErrorTitle", "更新阈值错误"},
		{ "ThresholdImportTask.hContents", "从文件导入计划"},
		{ "ThreshDialog.normalStringText", "正常"},
		{ "threshold.event.suffix.string.normal", "正常"},
		{
			"RecordDialog.unknownGetFailureErrorTitle",
				"通信错误"},
		{ "ThreshDialog.listAddButtonText", "添加"},
		{ "ThreshDialog.levelPromptText", "匹配时要生成的事件类型"},
		{
			"ThreshDialog.clientGrpQueueLevelWarning",
				"组中存在不支持已排队的阈值事件的目标系统。 阈值将从那些系统生成事件，但已排队的阈值将不可用。"},
		{ "mainConsole.findInTreeTitle", "在可用资源中查找"},
		{
			"TWGMonitorResultsPanelTableAccessibleDesc",
				"显示标识系统名称的表，已对使用这些名称的系统应用了资源监视器任务。" },
		{ "AllRecordingDialog.header", "所有可用记录"},
		{
			"RecordDialog.GraphTableAccessibleDesc",
				"显示所选属性的带有时间戳记记录的图形表示法。"},
		{ "TWGMonitorConsoleTitle", "资源监视器"},
		{
			"ThresholdPlanDialog.unknownDeleteFailureError",
				"存在通信错误。可能尚未删除阈值。"},
		{ "ThreshDialog.warnLowText", "下限警告"},
		{ "ThresholdImportTask.viewMenu", "查看"},
		{ "mainConsole.subtaskBadNameTitle", "监视器子任务保存警告"},
		{ "mainConsole.subtaskNamePrompt",
				"为这组选择的资源输入一个名称。"},
		{ "RecordDialog.dayText", "天"},
		{
			"threshold.event.suffix.nfindep.unknown",
				"未知  "},
		{ "ThresholdPlanDialog.Close", "关闭"},
		{
			"ThresholdImportTask.fileNameLabel",
				"导入文件名："
		},
		{
			"ThresholdImportTask.relationshipTaskEqual",
				"任务信息是相同的：{0} {1}"},
		{ "ThresholdPlanDialog.listTableHeader.Enabled", "已启用"},
		{
			"ThreshDialog.WarningAccessibleDesc",
				"“警告”表示中等严重性级别。"},
		{ "RecordDialog.ActionsMenu", "操作"},
		{
			"popup.recordIndividualAccessibleDesc",
				"激活“单个记录...”以记录所选项的数据。"},
		{
			"messagebox.sessionTerminatedMsg",
				"由于超时，监视器数据服务器已终止当前控制台会话。 此资源监视器窗口将立即关闭。"
		},
		{
			"ThresholdImportTask.createTaskAccessibleDesc",
				"激活“创建新任务”以在“任务”窗格中创建阈值计划。"},
		{ "ThresholdImportTask.UnknownRCTitle", "未知的返回码"},
		{
			"ThreshDialog.belowOrEqualTextAccessibleDesc",
				"使用该面板配置错误或警告信息的下限。"
		},
		{ "ThresholdImportTask.badFileTitle", "文件处理错误"},
		{
			"AllRecordingDialog.headerAccessibleDesc",
				"当前为任何已知的系统或组定义的所有记录的列表。"},
		{ "ThreshDialog.Warning", "警告"},
		{ "RecordDialog.active_msg", "活动的..."},
		{
			"ThreshDialog.changeBasedCheckBoxAccessibleDesc",
				"选中该此框以在所跟踪属性的值更改时激活事件的生成。"},
		{
			"image.desc.com.tivoli.twg.monitor.images.thrshs32.gif",
				"“设置监视器阈值”图标"},
		{
			"AllThresholdDialog.ExportTask",
				"导出至任务..."},
		{ "mainConsole.subtaskExistsTitle", "监视器子任务保存警告"},
		{
			"ThreshDialog.MissingExportItemError",
				"用于导出的阈值信息不完整。刷新阈值列表并重试。"},
		{
			"TWGAvlblMonitorsTitleAccessibleDesc",
				"可用类型的监视器。"},
		{
			"image.desc.com.tivoli.twg.monitor.images.thermYel.gif",
				"“黄色阈值指示器图注”图标"},
		{ "DataSourcePermanentErrorWithRC", "无可用数据，服务器 RC = {0}"},
		{
			"ThreshDialog.SeverityText",
				"阈值事件严重性："
		},
		{
			"AllThresholdDialog.DeleteAccessibleDesc",
				"激活“删除”以"},
		{
			"RecordDialog.GraphAccessibleDesc",
				"激活“图形”以显示所选属性的带有时间戳记记录的图形表示法。"
		},
		{ "rcText.403", "异常处理命令"},
		{
			"rcText.402",
				"系统错误：由于在恢复期间执行发生异常，未恢复别名。异常信息 ="
		},
		{
			"alertStatus.hover",
				"此受管对象具有一个或多个处于警告或紧急状态的阈值。"
		},
		{
			"rcText.401",
				"系统错误：由于根程序名称冲突，未恢复别名。别名信息 ="
		},
		{
			"rcText.400",
				"系统错误：错误的代理程序响应"
		},
		{ "AllThresholdDialog.Disable", "禁用"},
		{ "ThresholdPlanDialog.Enable", "启用"},
		{ "noSystemName", "[无系统名称]"},
		{ "ThreshDialog.unkownDeleteFailureErrorTitle", "删除阈值错误"},
		{
			"mainConsole.oUserPrefsAccessibleDesc",
				"激活“用户首选项...”以显示“用户首选项”对话框。"},
		{ "ThreshDialog.noValuesErrorTitle", "无值错误"},
		{ "ThresholdPlanDialog.AppliedToTreeListRemove", "从计划中除去"},
		{ "ThresholdPlanDialog.editMenu", "编辑"},
		{
			"ThreshDialog.MissingExportItemErrorTitle",
				"导出阈值错误"
		},
		{ "ManagedObjectDeleted", "已删除"},
		{
			"ThresholdPlanDialog.headerAccessibleDesc",
				"当前在阈值计划中定义的所有阈值的列表。"},
		{ "ThresholdPlanDialog.helpMenu", "帮助"},
		{ "RecordDialog.GraphTitle", "已记录的数据"},
		{ "threshold.event.suffix.string.changed", "已更改"},
		{
			"ThreshDialog.headerAccessibleDesc",
				"使用该对话框为该系统或组定义数字阈值。"},
		{ "AllThresholdDialog.listTableHeader.Description", "描述"},
		{
			"mainConsole.findSysInTableTitle",
				"在选择的资源中查找系统"
		},
		{
			"image.desc.com.tivoli.twg.monitor.images.resmtr32.gif",
				"“资源监视器”图标"},
		{ "extension.name", "资源监视器支持"},
		{
			"mainConsole.aboutDialogTxt",
				"资源监视器控制台\n Copyright 1998-2005 by IBM Corp. \n开发者：Alex Sample、Jordan Example、Casey Demo 和 Morgan Placeholder"
		},
		{ "AllRecordingDialog.hContents", "所有可用记录"},
		{
			"image.desc.com.tivoli.twg.monitor.images.recnpr24.gif",
				"“监视器正在进行记录”图标"},
		{ "DataInvalid", "数据无效"},
		{
			"RecordDialog.unknownGetFailureError",
				"存在通信错误。在检查现有的记录时，服务器没有返回响应。"
		},
		{
			"RecordDialog.StopRecordingAccessibleDesc",
				"激活“停止记录”以使所选记录停止收集更多数据条目。"},
		{ "AllThresholdDialog.ExportProp", "导出至属性文件..."},
		{
			"ThreshDialog.resendCBAccessibleDesc",
				"选择在触发后续事件之前，触发初始事件后必须经过的时间的时间单位。"
		},
		{
			"AllRecordingDialog.listTableHeader.StopTime",
				"停止时间"},
		{
			"ThresholdImportTask.DetailHeader",
				"导入阈值计划详细信息"},
		{
			"RecordDialog.recordTableAccessibleDesc",
				"显示由正在受监视的属性生成的记录统计信息。右键单击某一项以查看操作。"
		},
		{
			"ThreshDialog.listAddButtonTextAccessibleDesc",
				"激活“添加”以将字符串值和严重性级别添加至此阈值。"},
		{
			"popup.thresholdGroupAccessibleDesc",
				"激活“组阈值...”以显示“系统阈值”对话框，该对话框使您能够定义阈值，该阈值将应用于选择的组中的所有系统。"
		},
		{
			"ThreshDialog.nameTextAccessibleDesc",
				"将标识该阈值的名称。"},
		{
			"ThreshDialog.errorHighFieldAccessibleDesc",
				"输入一个值，它用于在资源值等于或大于此字段中指定的值的情况下，触发生成紧急事件。"
		},
		{
			"ThreshDialog.clientChangeLevelWarning",
				"目标系统不支持基于更改的阈值。 在升级客户机之前，客户机上将忽略该阈值。"
		},
		{
			"mainConsole.subtaskSetDataFailed",
				"服务器无法保存与资源监视器子任务相关联的数据。"
		},
		{ "threshold.event.suffix.numeric.changed", "已更改"},
		{
			"DataSourceOffline", "脱机"},
		{ "ThresholdImportTask.importActionResults.updateFailed",
				"阈值计划更新失败，原因：{0}"},
		{
			"popup.addToMainConsole",
				"添加至 {0} 管理控制台上的滚动信息发布栏"
		},
		{
			"ThreshDialog.SeverityTextAccessibleDesc",
				"阈值事件严重性的可视指导。"},
		{
			"MonitorPref.AttributeLevelCheckBoxPmt.AccessibleDesc",
				"要显示的属性路径的当前级别。"},
		{ "RecordDialog.HelpIndex", "索引"},
		{ "AllRecordingDialog.listTableHeader.Name", "系统名称"},
		{
			"ThreshDialog.enumThresholdPanelAccessibleDesc",
				"使用该面板以便为所选系统或组配置阈值。"},
		{
			"ThresholdImportTask.sourceServerNameAccessibleDesc",
				"用于第一次导出此计划的服务器的系统名称。"
		},
		{ "AllThresholdTitle", "所有可用阈值"},
		{ "MonitorPref.TabLabel", "监视器首选项"},
		{ "RecordDialog.minuteText", "分钟"},
		{ "mainConsole.gettingUpdates", "正在请求表刷新"},
		{
			"ThreshDialog.aboveOrEqualText",
				"大于或等于"},
		{ "mainConsole.fSaveAs", "另存为..."},
		{
			"ThreshDialog.deleteBtnTextAccessibleDesc",
				"激活“删除”以除去该阈值并废弃信息。"},
		{
			"ThresholdPlanDialog.ExportFileMenuItemAccessibleDesc",
				"激活“导出至文件...”以将此阈值计划保存至文件。"},
		{ "ThresholdPlanDialog.Refresh", "刷新"},
		{
			"RecordDialog.GraphDataError",
				"没有为图形返回数据。\n\n这可能由于以下原因引起：在数据可用之前请求图、服务器通信错误或请求为已删除的记录绘图。"
		},
		{ "RecordDialog.DescriptionText", "描述"},
		{
			"TWGMonitorConsoleTargetedTitle",
				"{1} 上的监视器资源"},
		{ "ThresholdPlanDialog.viewMenu", "查看"},
		{
			"ThreshDialog.cancelBtnTextAccessibleDesc",
				"激活“取消”以关闭该窗口，而不保存信息。"},
		{ "RecordDialog.pending_msg", "暂挂..."},
		{ "ThresholdImportTask.importActionResults.skipped", "已跳过"},
		{ "ThreshDialog.warnHighText", "上限警告"},
		{
			"mainConsole.monitorCellToolTipTextWhen",
				"{1} {0}"},
		{ "AllRecordingDialog.listTableHeader.StartTime", "开始时间"},
		{
			"ThreshDialog.addStringTitleText",
				"添加字符串阈值设置"},
		{
			"threshold.event.template.string.warning",
				"监视器“{0}”警告：在 {3} 期间，“{1}”已等于“{4}”。"
		},
		{ "ThresholdPlanDialog.AppliedToTreeListSystemFolder", "受管系统"},
		{
			"ThreshDialog.durationFieldAccessibleDesc",
				"输入或选择触发事件前必须满足这些条件的时间长度。"
		},
		{
			"AllRecordingDialog.listTableHeader.Path",
				"属性路径"},
		{ "ThreshDialog.warnStringText", "警告"},
		{
			"RecordDialog.GraphHeaderLabelAccessibleDesc",
				"用于指定的监视器的记录数据的图形。"},
		{ "ThresholdPlanDialog.listTableHeader.Name", "名称"},
		{ "popup.recordSystem", "记录..."},
		{
			"RecordDialog.headerAccessibleDesc",
				"由正在受监视的属性生成的记录统计信息。"},
		{
			"ThreshDialog.durationTextAccessibleDesc",
				"触发事件前必须满足这些条件的时间长度。"},
		{ "RecordDialog.Time", "时间"},
		{
			"ThreshDialog.queueTextAccessibleDesc",
				"输入或选择当服务器不可用时，要为服务器挂起的此阈值的事件数。"
		},
		{
			"ThreshDialog.errorLowTextAccessibleDesc",
				"一个值，它用于在资源值等于或小于此字段中指定的值的情况下，触发生成警告事件。"
		},
		{
			"ThreshDialog.unknownEnableFailureError",
				"存在通信错误。可能尚未启用阈值。"
		},
		{
			"StoppedMsgReason.BadServiceNodeImplException",
				"错误的服务节点实施异常"
		},
		{ "RecordDialog.editMenu", "编辑"},
		{ "popup.removeRow", "除去行"},
		{
			"GroupThresholdTitle",
				"组阈值"},
		{
			"StoppedMsgReason.getUpdatesResponseNoData",
				"获取更新请求时未返回数据"
		},
		{ "RecordDialog.helpMenu", "帮助"},
		{
			"ThreshDialog.levelPromptCBAccessibleDesc",
				"选择将生成的字符串阈值事件的严重性级别。"},
		{
			"ThresholdImportTask.relationshipTaskOlder",
				"任务信息较旧：{0} {1}"},
		{ "AllRecordingDialog.headerText", "所有可用记录"},
		{ "TWGAvlblMonitorsTitle", "可用的资源"},
		{ "ThreshDialog.descriptiveText", "描述："},
		{
			"popup.thresholdGroup",
				"组阈值..."},
		{ "ThreshDialog.helpBtnText", "帮助"},
		{ "taskInfo.invalidChildTaskNameCharacters", ",.;:"},
		{ "ThreshDialog.hourText", "小时"},
		{ "AllThresholdDialog.header", "所有可用阈值"},
		{
			"ThreshDialog.unkownSetFailureErrorTitle",
				"设置／更新阈值错误"
		},
		{ "AllThresholdDialog.editMenu", "编辑"},
		{ "ThresholdPlanDialog.Delete", "删除"},
		{
			"ThresholdPlanDialog.listTableHeader.Path",
				"属性"},
		{ "ThresholdPlanDialog.AppliedToTreeListGroupFolder", "组"},
		{
			"popup.GroupAliasDialogAccessibleDesc",
				"激活“组别名...”以创建所选组的别名。"},
		{ "AllThresholdDialog.helpMenu", "帮助"},
		{ "ThreshDialog.Severe", "紧急"},
		{ "RecordDialog.NewRecordDialogTitle", "新记录"},
		{ "RecordDialog.listTableHeader.RecordDuration", "持续时间"},
		{
			"ThresholdImportTask.importActionResults.taskNameBad",
				"任务名称中的字符无效，未创建任务"
		},
		{
			"AllRecordingDialog.listTableHeader.Description",
				"描述"},
		{ "CollectingData", "正在收集初始数据"},
		{
			"mainConsole.subtaskCreateFailedTitle",
				"监视器子任务保存警告"
		},
		{
			"mainConsole.DeleteThresholdPromptTitle",
				"确认删除阈值"
		},
		{
			"threshold.event.suffix.nfindep.harmless",
				"无害"},
		{
			"ThreshDialog.dayTextAccessibleDesc",
				"如果时间单位以天计，则选择天。"},
		{ "popup.importSubtask", "从文件导入计划..."},
		{
			"AliasDialog.DescriptionRequired",
				"必须为每个字段输入一个路径。"},
		{
			"RecordDialog.GraphDataErrorTitle",
				"无图形数据错误"
		},
		{ "TaskAssocView.menu", "资源监视器"},
		{
			"threshold.event.template.numeric.low.warning",
				"监视器“{0}”下限警告：在 {3} 期间，“{1}”已小于或等于 {2}。报告的值是 {4}"
		},
		{
			"mainConsole.DeleteRecordingPromptTitle",
				"确认删除记录"
		},
		{ "ThresholdPlanDialog.enabledFlagText", "是"},
		{
			"image.desc.com.tivoli.twg.monitor.images.extl2tpt.gif",
				"“监视器导出阈值”图标"},
		{ "popup.recordIndividual", "单个记录..."},
		{ "AllThresholdDialog.listTableHeader.Type", "类型"},
		{ "ThreshDialog.Harmless", "无害"},
		{
			"ThreshDialog.noNameErrorTitle",
				"无名称错误"
		},
		{
			"ThreshDialog.settingsBoxLabel",
				"设置"},
		{
			"ThresholdPlanDialog.listTableAccessibleDesc",
				"使用该表查看当前已在阈值计划中定义的所有阈值的列表。右键单击所选阈值以查看其它可用功能。"
		},
		{
			"mainConsole.subtaskDeletePromptTitle",
				"确认删除子任务"
		},
		{ "messagebox.abnormalExitTitle", "资源监视器关闭"},
		{
			"mainConsole.vSysFindMenuItemAccessibleDesc",
				"激活“在选择的资源中查找系统...”以显示一个对话框，它用来指定您要在“选择的资源”窗格中找到的系统的名称。"
		},
		{
			"ThresholdPlanDialog.DeleteThresholdPromptTitle",
				"确认删除阈值"
		},
		{
			"ThresholdImportTask.updateTask",
				"更新现有任务"},
		{
			"ThreshDialog.noValuesError",
				"没有为阈值设置值。有效的阈值需要一个值来与数据点进行比较。"
		},
		{ "ThreshDialog.errorLowText", "下限错误"},
		{
			"AllThresholdDialog.EnableMenuItemAccessibleDesc",
				"激活“启用”以启用所选阈值。"},
		{
			"ThresholdPlanDialog.disabledFlagText",
				"否"},
		{
			"ThreshDialog.stringPromptTextAccessibleDesc",
				"将生成事件的文本字符串值。"},
		{
			"ThreshDialog.minuteTextAccessibleDesc",
				"如果时间单位以分钟计，则选择分钟。"},
		{ "RecordDialog.viewMenu", "查看"},
		{ "ThresholdPlanDialog.groupTypeText", "组"},
		{
			"image.desc.com.tivoli.twg.monitor.images.thrshs16.gif",
				"“设置监视器阈值”图标"},
		{
			"ThreshDialog.panelAccessibleDesc",
				"使用该对话框来提供字符串阈值信息。"},
		{
			"MonitorPref.FolderEmptyCheckBox.AccessibleDesc",
				"选中该框以对空的属性文件夹显示警告对话框。"},
		{ "ThreshDialog.enabledCheckBox", "启用它以生成事件"},
		{
			"StoppedMsgReason.getUpdatesResponse",
				"获取更新请求时未返回数据，返回码：{0}"
		},
		{ "RecordDialog.hourText", "小时"},
		{ "RecordDialog.RefreshTable", "刷新"},
		{
			"ThresholdPlanDialog.DeleteThresholdPrompt",
				"确定要删除选择的阈值吗？"},
		{
			"ThreshDialog.nameFieldAccessibleDesc",
				"输入将标识该阈值的名称。"},
		{
			"rcText.200",
				"监视器子系统无法装入。子系统类名 ="
		},
		{
			"ThresholdImportTask.fileNameLabelAccessibleDesc",
				"存储此计划的文件的完整路径名。"},
		{ "popup.editSubtask", "编辑..."},
		{
			"mainConsole.thresholdBadType",
				"对于选择的属性，设置阈值不受支持"},
		{
			"userPrefsDialog.levelText",
				"要显示的属性路径的级别（从最低级别开始）："
		},
		{ "mainConsole.fSave", "保存"},
		{
			"ThreshDialog.noNameError",
				"没有为阈值输入名称。必须命名所有阈值。"
		},
		{
			"image.desc.com.tivoli.twg.monitor.images.thermom.gif",
				"“阈值严重性指示器”图标"},
		{ "mainConsole.DeleteThresholdPrompt",
				"确定要删除选择的阈值吗？"},
		{
			"ThreshDialog.listTableHeaderString",
				"字符串"},
		{
			"popup.GroupThresholdDialog",
				"组阈值..."},
		{
			"AllThresholdDialog.EditMenuItemAccessibleDesc",
				"激活“编辑”以便为所选记录显示“系统阈值”对话框。"
		},
		{ "AllThresholdDialog.viewMenu", "查看"},
		{
			"messagebox.serverStoppedMsg",
				"服务器已停止响应。原因：{0}"
		},
		{
			"RecordDialog.NewRecordingAccessibleDesc",
				"激活“新建”以创建新记录。"},
		{
			"mainConsole.vSysFind",
				"在选择的资源中查找系统..."},
		{
			"ThreshDialog.clientGrpQueueLevelWarningTitle",
				"无队列支持组警告"
		},
		{ "RecordDialog.secondText", "秒"},
		{ "ThresholdPlanDialog.Disable", "禁用"},
		{ "ThreshDialog.stringDeleteOkTitle", "删除字符串阈值记录"},
		{ "RecordDialog.New", "新建"},
		{ "popup.deleteSubtask", "删除"},
		{
			"ThresholdImportTask.importActionResults.taskNameNotUnique",
				"任务名称已存在，未创建任务"
		},
		{
			"image.desc.com.tivoli.twg.monitor.images.resmtr16.gif",
				"“资源监视器”图标"},
		{
			"ThreshDialog.unknownGetFailureError",
				"存在通信错误。在检查现有的阈值时，服务器没有返回响应。"
		},
		{
			"threshold.event.template.numeric.normal",
				"监视器“{0}”信息：“{1}”已恢复至正常。"
		},
		{
			"mainConsole.thresholdDeletedSystemTitle",
				"监视器阈值警告"
		},
		{
			"ThreshDialog.errorStringTextAccessibleDesc",
				"选择“错误”以用于高严重性级别。"
		},
		{
			"userPrefsDialog.expandWarningText",
				"如果选中它，则对空的属性文件夹显示警告对话框："
		},
		{ "AllThresholdDialog.Enable", "启用"},
		{ "TargetedRecordingsTitle", "{1} 的所有可用记录"},
		{
			"ThresholdImportTask.Close",
				"关闭"},
		{ "ThreshDialog.dayText", "天"},
		{
			"mainConsole.monitorCellToolTipTextWhere",
				"{1} 上的 {0}"},
		{
			"ThreshDialog.alreadyHaveOneErrorTitle",
				"设置阈值错误"
		},
		{
			"ThresholdImportTask.listTableAccessibleDesc",
				"使用该表查看导出的阈值计划的属性。"
		},
		{
			"messagebox.serverStoppedUpdatesMsg",
				"服务器已停止响应。"
		},
		{
			"ThreshDialog.enabledCheckBoxAccessibleDesc",
				"选中该框以在保存信息时激活阈值。"
		},
		{ "MonitorPref.FolderEmptyGroup", "文件夹为空警告"},
		{
			"ThreshDialog.HarmlessAccessibleDesc",
				"“无害”表示最低严重性级别。"
		},
		{ "ThreshDialog.cancelBtnText", "取消"},
		{ "mainConsole.viewMenu", "查看"},
		{
			"RecordDialog.DescriptionRequired",
				"必须输入描述。"},
		{ "InstrumentationFailure", "检测失败"},
		{
			"popup.GroupThresholdDialogAccessibleDesc",
				"激活“组阈值...”以创建所选组的阈值。"},
		{
			"ThreshDialog.unknownGetFailureErrorTitle",
				"通信错误"},
		{
			"ThreshDialog.secondTextAccessibleDesc",
				"如果时间单位以秒计，则选择秒。"},
		{
			"mainConsole.subtaskBadName",
				"监视器子任务名称只能包含字母数字和空格。使用有效的名称重试。"
		},
		{ "ThresholdImportTask.badFileType",
				"所选文件不包括将它标识为导出的阈值计划的特征字节。 不能导入该文件。"
		},
		{ "ThreshDialog.minuteText", "分钟"},
		{
			"ThresholdPlanDialog.headerText",
				"阈值计划"},
		{ "ThreshDialog.stringText", "阈值字符串"},
		{
			"ThreshDialog.queueText",
				"最大排队事件数"},
		{ "mainConsole.subtaskExists",
				"已存在一个具有相同名称的监视器子任务。\n\n用尚不存在的名称保存该子任务。"
		},
		{
			"RecordDialog.errorStringText",
				"错误"},
		{ "ThresholdImportTask.importActionResults.replaced",
				"已替换任务信息"},
		{ "RecordDialog.DataNotAvailable", "数据尚不可用。"},
		{ "SystemsTableRowTitle", "选择的资源"},
		{
			"ThresholdPlanDialog.subtaskDeletePromptTitle",
				"确认删除阈值计划"
		},
		{
			"ThreshDialog.durationCBAccessibleName",
				"最小持续时间单位。"},
		{
			"rcText.505",
				"系统退出：服务器运行错误"
		},
		{
			"rcText.503",
				"系统退出：持久数据存储错误"
		},
		{ "ThreshDialog.okBtnText", "确定"},
		{
			"rcText.502",
				"系统退出：服务器初始化错误"
		},
		{
			"rcText.501",
				"系统退出：无效节点合并"
		},
		{
			"rcText.500",
				"系统退出：对象句柄"
		},
		{ "StoppedMsgReason.InterruptedException",
				"已中断异常"},
		{
			"threshold.event.detail.data.title.ActualValue",
				"实际值"},
		{
			"mainConsole.vAllThresholdsAccessibleDesc",
				"激活“查看所有阈值...”以显示“所有可用阈值”对话框，它列出已定义的所有阈值。"
		},
		{ "threshold.event.suffix.string.warning", "警告"},
		{
			"ThreshDialog.secondText",
				"秒"},
		{
			"ThresholdImportTask.fileCreationDateValueAccessibleDesc",
				"显示第一次导出此计划的日期和时间。"
		},
		{ "mainConsole.helpMenu", "帮助"},
		{ "RecordDialog.header", "记录"},
		{ "RecordDialog.getDataPoints", "正在检索数据点..."},
		{ "RecordDialog.listTableHeader.Name", "描述"},
		{
			"AllThresholdDialog.listTableHeader.Enabled",
				"已启用"},
		{
			"ThreshDialog.listEditButtonText",
				"编辑"},
		{ "AliasDialog.NewAliasDialogTitle", "新别名"},
		{ "GroupRecording.Enable", "0"},
		{
			"mainConsole.thresholdDeletedGroup",
				"已删除作为阈值操作的目标的组。"
		},
		{
			"threshold.event.suffix.numeric.high.warning",
				"上限警告"},
		{ "mainConsole.DeleteRecordingPrompt",
				"确定要删除选择的记录吗？"},
		{ "ThresholdImportTask.fileMenu", "文件"},
		{
			"threshold.event.template.numeric.low.error",
				"监视器“{0}”下限错误：在 {3} 期间，“{1}”已小于或等于 {2}。报告的值是 {4}"
		},
		{
			"ThreshDialog.unknownEnableFailureErrorTitle",
				"启用阈值错误"
		},
		{
			"MonitorPref.FolderEmptyCheckBox",
				"如果选中它，则对空的属性文件夹显示警告对话框。"
		},
		{ "ThreshDialog.resendFieldAccessibleDesc",
				"输入或选择在触发后续事件之前，触发初始事件后必须经过的时间长度。"
		},
		{
			"image.desc.com.tivoli.twg.monitor.images.recnpr32.gif",
				"“监视器正在进行记录”图标"},
		{
			"RecordDialog.listTableHeader.RecordStopTime",
				"停止时间"},
		{ "mainConsole.aboutDialogTitle", "关于监视器"},
		{ "ThreshDialog.unknowDeleteFailureError",
				"存在通信错误。可能尚未删除阈值。"
		},
		{
			"ThreshDialog.editStringErrorMsg",
				"字符串已存在。未完成编辑。"
		},
		{
			"ThreshDialog.changeBasedCheckBox",
				"值更改时生成事件"
		},
		{
			"ThreshDialog.clientChangeLevelWarningTitle",
				"无更改支持警告"
		},
		{ "AliasDialog.Path0Text", "路径成员 1"},
		{
			"ThresholdImportTask.badFileTypeTitle",
				"未知的文件类型"
		},
		{ "ThreshDialog.header", "阈值"},
		{ "ThresholdImportTask.open", "打开"},
		{ "ThresholdImportTask.UnknownRC",
				"服务器对导入操作返回一个未知的返回码。"
		},
		{
			"ThreshDialog.unknownDisableFailureError",
				"存在通信错误。可能尚未禁用阈值。"
		},
		{ "RecordDialog.Contents", "资源监视器记录"},
		{
			"image.desc.com.tivoli.twg.monitor.images.thrshe16.gif",
				"“超出监视器阈值”图标"},
		{
			"ThreshDialog.clientGrpChangeLevelWarning",
				"组中存在不支持基于更改的阈值的目标系统。 在升级那些客户机之前，在客户机上将忽略该阈值。"
		},
		{ "RecordDialog.Graph", "图形"},
		{
			"AllThresholdDialog.Delete",
				"删除"},
		{
			"ThreshDialog.stringThresholdTableAccessibleDesc",
				"该表包含用来生成事件的文本字符串。选择一个字符串以编辑其属性或除去它。"
		},
		{ "ThresholdPlanDialog.hContents", "阈值计划"},
		{
			"ThreshDialog.propertyFileNamePromptTitle",
				"将阈值导出至属性文件"
		},
		{
			"RecordDialog.GeneralError",
				"发生了一般错误。您尝试的操作失败。"
		},
		{
			"ThreshDialog.ThermometerAccessibleDesc",
				"该等级直观地指出了阈值严重性级别。"
		},
		{
			"popup.recordSystemAccessibleDesc",
				"激活“记录...”以显示“资源监视器记录”窗口。"
		},
		{ "mainConsole.vRefresh", "刷新"},
		{
			"mainConsole.noChildrenStatus",
				"在 {0} 中找不到内容（属性或文件夹）"
		},
		{
			"AllThresholdDialog.headerText",
				"所有可用阈值"},
		{
			"ThreshDialog.descriptiveTextAccessibleDesc",
				"该阈值的描述。"},
		{
			"StoppedMsgReason.unexpectedRC",
				"意外的返回码：{0}"
		},
		{
			"ThreshDialog.listTableHeaderLevel",
				"级别"},
		{
			"ThresholdPlanDialog.badVersionErrorTitle",
				"阈值版本错误"
		},
		{
			"rcText.9",
				"不正确的命令对象"
		},
		{
			"rcText.8",
				"未设置返回码"
		},
		{
			"ThreshDialog.badVersionErrorTitle",
				"阈值版本错误"
		},
		{
			"rcText.7",
				"未知错误"
		},
		{
			"ThreshDialog.stringPromptFieldAccessibleDesc",
				"输入将生成事件的文本字符串值。"},
		{
			"rcText.6",
				"未知命令"
		},
		{
			"ThreshDialog.warnHighTextAccessibleDesc",
				"一个值，它用于在资源值等于或大于此字段中指定的值的情况下，触发生成警告事件。"
		},
		{
			"rcText.5",
				"不支持客户机"
		},
		{
			"rcText.4",
				"错误句柄"
		},
		{
			"rcText.3",
				"句柄不可用"
		},
		{
			"ThreshDialog.badOrderError",
				"必须对提供的值进行排序，将较肯定的值排在不太肯定的值的前面。"
		},
		{
			"rcText.2",
				"获取句柄"
		},
		{
			"rcText.1",
				"一般错误"
		},
		{ "rcText.0", "成功"},
		{ "extension.vendor", "IBM"},
		{
			"ThreshDialog.subtaskNamePrompt",
				"输入要为此组所选阈值创建的任务名称"},
		{
			"ThreshDialog.errorHighTextAccessibleDesc",
				"一个值，它用于在资源值等于或大于此字段中指定的值的情况下，触发生成紧急事件。"
		},
		{
			"mainConsole.noChildren",
				"在此文件夹中找不到内容（属性或文件夹）。有关可能原因的解释，请参阅帮助。"
		},
		{
			"ThresholdImportTask.relationshipServerModified",
				"已修改服务器任务"},
		{
			"mainConsole.noChildrenTitle",
				"文件夹为空"},
		{
			"ThresholdImportTask.badFileVersionTitle",
				"不受支持的文件版本"
		},
		{ "exitDialogTitle", "关闭资源监视器"},
		{
			"RecordDialog.Data",
				"数据"},
		{
			"TWGMonitorChildTargetedTitle",
				"{1} 上的监视器"},
		{
			"ThreshDialog.clientGrpChangeLevelWarningTitle",
				"无更改支持组警告"
		},
		{
			"image.desc.com.tivoli.twg.monitor.images.tptask32.gif",
				"“监视器阈值计划”图标"},
		{ "RecordDialog.failure_msg", "失败"},
		{
			"StoppedMsgReason.ServiceNodeException",
				"服务节点异常"
		},
		{
			"threshold.event.suffix.numeric.normal",
				"正常"},
		{
			"ThreshDialog.listDeleteButtonTextAccessibleDesc",
				"激活“删除”以除去所选项。"},
		{ "ThreshDialog.badVersionError",
				"尝试对服务器执行阈值操作，而该服务器不支持从此版本的控制台进行更新。"
		},
		{
			"StoppedMsgReason.ServiceNodeClosedException",
				"服务节点已关闭异常"
		},
		{
			"RecordDialog.AlreadyStarted",
				"一次只能有一个记录是活动的。"},
		{
			"ThreshDialog.addStringErrorMsg",
				"字符串已存在。未完成添加。"
		},
		{
			"ThreshDialog.warnLowTextAccessibleDesc",
				"一个值，它用于在资源值等于或小于此字段中指定的值的情况下，触发生成警告事件。"
		},
		{ "ThresholdPlanDialog.fileMenu", "文件"},
		{ "threshold.event.suffix.string.error", "错误"},
		{
			"ThresholdImportTask.badFile",
				"当读取所选文件时，检测到文件系统或文件数据格式错误。 不能导入该文件。"
		},
		{ "ThreshDialog.durationText", "最小持续时间"},
		{
			"RecordDialog.NewRecordDialogText",
				"创建新记录"},
		{
			"MonitorPref.FolderEmptyGroup.AccessibleDesc",
				"该面板使您能够对空属性文件夹设置警告首选项。"
		},
		{
			"MonitorPref.AttributeLevelCheckBox",
				"要显示的属性路径的级别（从最低级别开始）："
		},
		{
			"MonitorPref.AttributeLevelGroup",
				"显示的属性级别"
		},
		{ "statusGroup.label", "活动的阈值"},
		{
			"ThreshDialog.stringDefaultTypeCBAccessibleDesc",
				"选择适用于除上述字符串以外的生成的字符串的严重性级别。"
		},
		{ "rcText.46",
				"写入文件时发生意外错误。"},
		{ "RecordDialog.RequestFailed", "请求失败"},
		{ "rcText.44", "任务名称不是唯一的"},
		{ "rcText.43", "无效的任务名称"},
		{ "rcText.42", "错误的文件类型"},
		{ "rcText.41", "不受支持的文件版本"},
		{ "rcText.40",
				"读取文件时发生意外错误。"},
		{
			"RecordDialog.listTableHeader.RecordStartTime",
				"开始时间"},
		{
			"ThreshDialog.resendCBAccessibleName",
				"重发延迟时间单位。"},
		{
			"ThreshDialog.SevereAccessibleDesc",
				"“紧急”表示最高严重性级别。"
		},
		{
			"threshold.event.template.numeric.high.warning",
				"监视器“{0}”上限警告：在 {3} 期间，“{1}”已大于或等于 {2}。报告的值是 {4}"
		},
		{ "ThreshDialog.listDeleteButtonText", "删除"},
		{
			"image.desc.com.tivoli.twg.monitor.images.extl2tptR.gif",
				"“监视器导出阈值”图标"},
		{ "NoLicense", "未经许可的"},
		{
			"popup.GroupAliasDialog",
				"组别名..."},
		{
			"ThresholdImportTask.listTableHeader.importLastUpdated",
				"上次更新时间"
		},
		{
			"ThreshDialog.deleteBtnText",
				"删除"},
		{
			"ThreshDialog.warnStringTextAccessibleDesc",
				"选择“警告”以用于中等严重性级别。"
		},
		{ "rcText.39", "许可证密钥禁用组操作"},
		{ "rcText.38", "阈值已定义"},
		{ "rcText.37", "缺少阈值名称"},
		{
			"ThreshDialog.resendText",
				"重发延迟"},
		{
			"TWGAvlblMonitorsTreeAccessibleDesc",
				"以树结构格式显示可用类型的监视器。"
		},
		{ "rcText.36", "缺少数字字符串阈值数据结构"},
		{ "rcText.35", "缺少策略空间"},
		{
			"mainConsole.vTreeFindMenuItemAccessibleDesc",
				"激活“在可用资源中查找...”以显示一个对话框，它用来指定您要在“可用的资源”窗格中找到的属性的名称。"
		},
		{
			"StoppedMsgReason.updateTimeout",
				"更新请求超时"},
		{ "rcText.34", "空阈值"},
		{ "rcText.33", "无会话"},
		{ "rcText.32", "许可证失败"},
		{ "rcText.31", "无效类型"},
		{
			"ThreshDialog.stringDefaultTypeTextAccessibleDesc",
				"适用于除上述字符串以外的生成的字符串的严重性级别。"
		},
		{
			"ThreshDialog.aboveOrEqualTextAccessibleDesc",
				"使用该面板配置错误或警告信息的上限。"
		},
		{ "rcText.30", "安全性失败"},
		{ "DataSourceTimeout", "超时"},
		{
			"mainConsole.recordBadTypeTitle",
				"监视器记录警告"
		},
		{ "mainConsole.hTask", "资源监视器"},
		{
			"ThresholdImportTask.fileCreationDateAccessibleDesc",
				"第一次导出此计划的日期和时间。"
		},
		{
			"ThresholdImportTask.badFileVersion",
				"所选文件是由比此服务器级别更高的服务器创建的。 不能在此服务器上导入该文件。"
		},
		{
			"ThreshDialog.descriptiveFieldAccessibleDesc",
				"输入该阈值的描述。"},
		{ "rcText.29", "已停止"},
		{ "rcText.28", "已启动"},
		{
			"TWGMonitorResultsPanelTitle",
				"选择的资源"},
		{
			"AllThresholdDialog.listTableAccessibleDesc",
				"使用该表查看当前为任何已知的系统或组定义的所有阈值的列表、启用或禁用监视器、将一组阈值导出至阈值计划任务或除去阈值。"
		},
		{
			"popup.removeRowAccessibleDesc",
				"激活“除去行”以从表中删除当前选择的行。"
		},
		{ "rcText.27", "错误树别名"},
		{ "rcText.26", "错误别名类型"},
		{ "messagebox.sessionTerminatedTitle", "资源监视器会话超时"},
		{ "rcText.25", "错误系统列表"},
		{
			"statusLine.getNodes",
				"正在为 {0} 检索树信息"},
		{ "rcText.24", "未知别名"},
		{ "rcText.23", "错误别名 MULTI"},
		{ "rcText.22", "错误别名 ROOT"},
		{
			"threshold.event.detail.data.title.ThresholdName",
				"阈值名"},
		{ "rcText.21", "无效版本"},
		{ "rcText.20", "无效 MOID"},
		{ "AllThresholdDialog.headerAccessibleDesc",
				"当前为任何已知的系统或组定义的所有阈值的列表。"
		},
		{ "AliasDialog.BadAttributeTypeTitle", "监视器别名创建警告"},
		{
			"ThreshDialog.notFoundError",
				"服务器上已删除阈值。未发生更新。"
		},
		{
			"ThreshDialog.enumThresholdTableAccessibleDesc",
				"该表包含用来生成事件的文本字符串。选择一个字符串以编辑其属性。"
		},
		{
			"popup.recordGroupAccessibleDesc",
				"激活“组记录...”以记录所选组的数据。"},
		{
			"threshold.event.suffix.numeric.low.error",
				"下限错误"},
		{ "statusLine.readyMsg", "就绪"},
		{
			"ThresholdImportTask.DetailHeaderAccessibleDesc",
				"导入阈值计划详细信息。"
		},
		{
			"RecordDialog.DurationText",
				"持续时间"},
		{
			"AllThresholdDialog.disabledFlagText",
				"否"},
		{ "rcText.19", "无效路径"},
		{ "rcText.18", "未发现阈值"},
		{ "rcText.17", "无效数据"},
		{
			"MonitorPref.AttributeLevelCheckBox.AccessibleDesc",
				"使用此字段来指定要显示的属性路径的级别。"
		},
		{
			"ThreshDialog.okBtnTextAccessibleDesc",
				"激活“确定”以保存信息、创建阈值及关闭该窗口。"
		},
		{ "rcText.16", "无效句柄"},
		{ "rcText.15", "源脱机"},
		{ "rcText.14", "永久性错误"},
		{ "rcText.13", "超时"},
		{ "rcText.12", "将命令对象反序列化时出错"},
		{ "rcText.11", "未知命令对象"},
		{ "rcText.10",
				"发生意外错误。请检查错误日志以获取详细信息。"
		},
		{ "mainConsole.oUserPrefs", "用户首选项..."},
		{ "mainConsole.optionsMenu", "选项"},
		{ "RecordDialog.Close", "关闭"},
		{
			"ThreshDialog.listEditButtonTextAccessibleDesc",
				"激活“编辑”以编辑所选项。"},
		{
			"ThreshDialog.warnLowFieldAccessibleDesc",
				"输入一个值，它用于在资源值等于或小于此字段中指定的值的情况下，触发生成警告事件。"
		},
		{
			"ThreshDialog.warnHighFieldAccessibleDesc",
				"输入一个值，它用于在资源值等于或大于此字段中指定的值的情况下，触发生成警告事件。"
		},
		{
			"alertStatus.label",
				"报警阈值"},
		{
			"image.desc.com.tivoli.twg.monitor.images.resmtr24.gif",
				"“资源监视器”图标"},
		{
			"ThreshDialog.errorLowFieldAccessibleDesc",
				"输入一个值，它用于在资源值等于或小于此字段中指定的值的情况下，触发生成警告事件。"
		},
		{
			"AllRecordingDialog.listTableHeader.Duration",
				"持续时间"},
		{
			"ThresholdPlanDialog.planThresholdTitle",
				"阈值计划阈值 － {0}"},
		{ "default.threshold.name", "缺省阈值"},
		{
			"image.desc.com.tivoli.twg.monitor.images.recnpr16.gif",
				"“监视器正在进行记录”图标"},
		{
			"SystemThresholdTitle",
				"系统阈值"},
		{ "AllThresholdDialog.Refresh", "刷新"},
		{ "ThresholdImportTask.listTableHeader.importToTasksRelation", "关系"},
		{ "ThresholdImportTask.createTask", "创建新任务"},
		{
			"AllRecordingDialog.listTableAccessibleDesc",
				"使用该表查看当前已对任何已知的系统或组定义的所有记录的列表。右键单击记录以查看其它可用功能。"
		},
		{
			"RecordDialog.fileMenu",
				"文件"},
		{ "mainConsole.vTreeFind", "在可用资源中查找..."},
		{ "ThresholdPlanDialog.ExportFile", "导出至文件..."},
		{ "AllThresholdDialog.Close", "关闭"},
		{
			"ThresholdPlanDialog.Edit",
				"编辑"},
		{ "ThresholdPlanDialog.systemTypeText", "单个"},
		{
			"ThreshDialog.badOrderErrorTitle",
				"值排序错误"
		},
		{
			"RecordDialog.listTableHeader.Agent",
				"名称"},
		{
			"RecordDialog.ExportAccessibleDesc",
				"激活“导出”以显示一个对话框，该对话框可用来控制将记录数据从多种导出格式中选出其中一种导出。"
		},
		{
			"image.desc.com.tivoli.twg.monitor.images.thermomd.gif",
				"“禁用阈值严重性指示器”图标"},
		{
			"messagebox.serverStopped2Msg",
				"服务器已停止响应。原因：{0} 控制台将立即关闭。"
		},
		{ "mainConsole.hIndex", "索引"},
		{ "RecordDialog.StopRecording", "停止记录"},
		{
			"ThreshDialog.normalTextAccessibleDesc",
				"一个值，它用于仅当属性从所选报警状态（上限错误、上限警告、下限错误或下限警告）更改为正常状态时，触发生成正常事件。"
		},
		{
			"ThresholdImportTask.actionMenu",
				"操作"},
		{ "threshold.event.suffix.numeric.low.warning",
				"下限警告"},
		{ "AliasDialog.Enable", "0"},
		{ "ThresholdPlanDialog.badVersionError",
				"尝试对服务器执行阈值操作，而该服务器不支持从此版本的控制台进行更新。"
		},
		{
			"AllThresholdDialog.fileMenu",
				"文件"},
		{ "ThresholdPlanDialog.subtaskDeletePrompt",
				"确定要删除阈值计划吗？"},
		{
			"mainConsole.recordingDeletedSystem",
				"已删除作为记录操作的目标的系统。"
		},
		{
			"mainConsole.recordingDeletedSystemTitle",
				"监视器记录警告"
		},
		{ "ThresholdImportTask.importActionResults.created",
				"已创建任务"},
		{
			"ThreshDialog.resendTextAccessibleDesc",
				"在触发后续事件之前，触发初始事件后必须经过的时间长度。"
		},
		{
			"ThreshDialog.clientQueueLevelWarning",
				"目标系统不支持排队阈值事件。 阈值将生成事件，但已排队的阈值将不可用。"
		},
		{ "ThreshDialog.errorStringText", "错误"},
		{
			"ThresholdPlanDialog.EditAccessibleDesc",
				"激活“编辑”以显示“系统阈值”对话框，以便带有数据的所选记录定义阈值。"
		},
		{
			"popup.addToStatusPanel",
				"添加至选择的资源表"},
		{
			"threshold.event.detail.data.title.MonitorResource",
				"监视器资源"},
		{ "ThreshDialog.helpBtnTextAccessibleDesc",
				"激活“帮助”以查看该窗口的帮助。"},
		{
			"image.desc.com.tivoli.twg.monitor.images.thermRed.gif",
				"“红色阈值指示器图注”图标"},
		{
			"mainConsole.recordBadType",
				"对于选择的属性，记录不受支持"},
		{
			"AllThresholdDialog.listTableHeader.Name",
				"名称"},
		{
			"ThresholdImportTask.importActionResults.createFailed",
				"阈值计划创建失败，原因：{0}"
		},
		{ "ThresholdImportTask.relationshipTaskNewer", "任务信息较新：{0} {1}"},
		{
			"editMenu",
				"编辑"},
		{ "mainConsole.vAllThresholds", "查看所有阈值..."},
		{
			"ThreshDialog.levelPromptTextAccessibleDesc",
				"将生成的字符串阈值事件的严重性级别。"},
		{
			"ThreshDialog.normalText",
				"正常"},
		{ "ThresholdImportTask.sourceServerNameValueAccessibleDesc",
				"显示用于第一次导出此计划的服务器的系统名称。"
		},
		{
			"mainConsole.vAllRecords",
				"查看所有记录..."},
		{
			"AllThresholdDialog.hContents",
				"所有可用阈值"},
		{
			"TWGMonitorResultsPanelTitleAccessibleDesc",
				"资源监视器任务所应用于的系统的名称。"
		},
		{
			"ThresholdImportTask.sourceServerName",
				"文件起源（服务器名称）："
		},
		{
			"threshold.event.template.string.normal",
				"监视器“{0}”信息：“{1}”已恢复至正常，其值为“{4}”。"
		},
		{
			"AllThresholdDialog.enabledFlagText",
				"是"},
		{
			"popup.thresholdSystem",
				"单个阈值..."},
		{
			"threshold.event.suffix.numeric.high.error",
				"上限错误"},
		{
			"threshold.event.template.string.changed",
				"监视器“{0}”已更改：在 {3} 期间，“{1}”已具有更改值。报告的新值是“{4}”。"
		},
		{
			"MonitorPref.AttributeLevelGroup.AccessibleDesc",
				"该面板使您能够指定要显示的属性级别号。"
		},
		{ "ThresholdImportTask.updateTaskAccessibleDesc",
				"激活“更新现有任务”以在“任务”窗格中更新现有阈值计划。"
		},
		{
			"threshold.event.suffix.nfindep.fatal",
				"致命"},
		{ "AllThresholdDialog.listTableHeader.Path", "属性"},
		{ "AllThresholdDialog.Edit", "编辑"},
		{ "AllThresholdDialog.ExportPropMenuItemAccessibleDesc",
				"激活“导出至属性文件...”以打开允许您将一组阈值导出至属性文件的对话框。"
		},
		{
			"ThresholdImportTask.listTableHeader.importActionResults",
				"操作结果"
		},
		{ "threshold.event.template.numeric.changed",
				"监视器“{0}”已更改：在 {3} 期间，“{1}”已更改了值。报告的新值是“{4}”。"
		},
		{
			"image.desc.com.tivoli.twg.monitor.images.tptask16.gif",
				"“监视器阈值计划”图标"},
		{
			"userPrefsDialog.title",
				"用户首选项"},
		{
			"NoAuthority",
				"安全性失败"},
		{ "AliasDialog.Path1Text", "路径成员 2"},
		{
			"threshold.event.template.numeric.high.error",
				"监视器“{0}”上限错误：在 {3} 期间，“{1}”已大于或等于 {2}。报告的值是 {4}。"
		},
		{
			"ThreshDialog.durationCBAccessibleDesc",
				"选择在触发事件前必须满足这些条件的时间的时间单位。"
		},
		{ "mainConsole.fExit", "关闭"},
		{ "mainConsole.thresholdBadTypeTitle", "监视器阈值编辑警告"},
		{
			"ThreshDialog.stringDefaultTypeText",
				"以上未列示的字符串的缺省事件类型"
		},
		{
			"mainConsole.vAllRecordsAccessibleDesc",
				"激活“查看所有记录...”以显示“所有可用记录”对话框，它列出已定义的所有阈值。"
		},
		{
			"ThresholdImportTask.fileNameLabelValueAccessibleDesc",
				"显示存储此计划的文件的完整路径名。"
		},
		{
			"popup.addToStatusPanelAccessibleDesc",
				"激活“添加至选择的资源表”以将所选监视器发送至“选择的资源”表。"
		},
		{
			"ThreshDialog.stringDeleteMsg",
				"要删除选择的记录吗？"},
		{
			"ThreshDialog.nameText",
				"名称："},
		{
			"ThreshDialog.alreadyHaveOneError",
				"阈值已存在且未替换。当此对话框为活动时，可能从另一个控制台创建了阈值。"
		},
		{
			"ThreshDialog.hourTextAccessibleDesc",
				"如果时间单位以小时计，则选择小时。"
		},
		{
			"AllThresholdDialog.DisableMenuItemAccessibleDesc",
				"激活“禁用”以禁用所选阈值。"},
		{
			"AllThresholdDialog.ExportFile",
				"导出至文件..."},
		{ "RecordDialog.Delete", "删除"},
		{
			"threshold.event.suffix.nfindep.critical",
				"紧急"},
		{
			"ThresholdImportTask.importFile",
				"从文件导入阈值计划"},
		{ "ThresholdPlanDialog.listTableHeader.Description", "描述"},
		{
			"threshold.event.suffix.nfindep.warning",
				"警告"},
		{
			"threshold.event.detail.data.title.Duration",
				"持续时间"},
		{
			"DataSourcePermanentError",
				"无可用数据"},
		{
			"ThreshDialog.ExportFileCreationError",
				"不能创建导出文件。"
		},
		{ "AllThresholdDialog.TaskTypeText", "阈值计划"},
		{
			"ThresholdPlanDialog.AppliedToTreeListTitle",
				"应用至："
		},
		{
			"popup.thresholdSystemAccessibleDesc",
				"激活“单个阈值...”以显示“系统阈值”对话框，该对话框使您能够对选择的系统定义单个阈值。"
		},
		{
			"ThreshDialog.editStringErrorTitle",
				"编辑字符串错误"
		},
		{ "RecordDialog.Export", "导出"},
		{
			"mainConsole.thresholdDeletedGroupTitle",
				"监视器阈值警告"
		},
		{ "ThreshDialog.belowOrEqualText", "小于或等于"},
		{ "ThreshDialog.errorHighText", "上限错误"},
		{
			"ThreshDialog.unknowSetFailureError",
				"存在通信错误。可能尚未设置或更新阈值。"
		},
		{ "SystemRecordingTitle", "资源监视器记录"},
		{ "ThresholdImportTask.Refresh", "刷新"},
		{
			"image.desc.com.tivoli.twg.monitor.images.thermGre.gif",
				"“绿色阈值指示器图注”图标"},
		{
			"threshold.event.template.string.error",
				"监视器“{0}”错误：在 {3} 期间，“{1}”已等于“{4}。"
		},
		{ "ThresholdPlanDialog.header", "阈值计划"},
		{
			"ThresholdImportTask.helpMenu",
				"帮助"},
		{ "AllThresholdDialog.systemTypeText", "单个"},
		{
			"rcText.100",
				"无更新"},
		{
			"mainConsole.subtaskDeletePrompt",
				"确定要删除资源监视器子任务吗？"
		},
		{ "AllThresholdDialog.groupTypeText", "组"},
		{
			"AllThresholdDialog.ExportTaskMenuItemAccessibleDesc",
				"激活“导出至任务...”以打开允许您将一组阈值导出至阈值计划任务的对话框。"
		},
		{
			"mainConsole.subtaskCreateFailed",
				"创建监视器子任务的请求未成功完成。"}
	};
}
