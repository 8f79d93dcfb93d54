package com.syrerio.twg.console;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese locale resources for MainView
 */
public class MainViewResources_zh_CN extends ListResourceBundle {
    /**
     * Returns the contents of this ResourceBundle.
     *
     * <p>
     *
     * @return the contents of this ResourceBundle.
     */
    public Object[][] getContents() {
        // ListResourceBundle calls this once, on the first lookup, and copies the rows into its
        // own map, so changes made to the returned array after that are never seen. This returns
        // the shared static array itself rather than a copy. When the map is built, every key must
        // be a String and no key or value may be null, or a NullPointerException is thrown. If a
        // key appears twice, the later row replaces the earlier one. A key missing from this table
        // is looked up in the parent bundle instead.
        return contents;
    }
    
   /**
    * The content of this ResourceBundle as a simple list.
    */
    private static final Object[][] contents = {
            // NLS_KEY: TWGEMailIDAccessibleDesc
            {"TWGEMailIDAccessibleDesc", "输入与该用户标识关联的电子邮件地址。"},
            // NLS_KEY: RestoreTaskConsolesCheckBox
            {"RestoreTaskConsolesCheckBox", "重新启动任务控制台"},
            // NLS_KEY: LicenseKeyTablePanelAccessibleDesc
            {"LicenseKeyTablePanelAccessibleDesc", "分配给您的组织的许可证密钥的名称。"},
            // NLS_KEY: TWGPreviewMarqueeAccessibleDesc
            {"TWGPreviewMarqueeAccessibleDesc", "显示“选取框面板”将如何使用这些颜色设置来显示。"},
            // NLS_KEY: Partition.boot_path
            {"Partition.boot_path", "引导路径"},
            // NLS_KEY: gceditor.saveconfirm
            {"gceditor.saveconfirm", "尚未保存此组类别。您现在想保存它吗？"},
            // NLS_KEY: userPrivilegesIconDesc
            {"userPrivilegesIconDesc", "“用户特权”图标"},
            // NLS_KEY: SendMsgMessageTextAccessibleDesc
            {"SendMsgMessageTextAccessibleDesc", "输入您要发送的消息的文本。"},
            // NLS_KEY: TWGPreviewTableRow2.2
            {"TWGPreviewTableRow2.2", "描述 2"},
            // NLS_KEY: audit.CIM
            {"audit.CIM", "CIM"},
            // NLS_KEY: TWGPreviewTableRow2.1
            {"TWGPreviewTableRow2.1", "表项 2"},
            // NLS_KEY: SendMsgDestinationPmt
            {"SendMsgDestinationPmt", "发送至"},
            // NLS_KEY: GroupTableAccessibleDesc
            {"GroupTableAccessibleDesc", "该表包含授权访问 {0} 的组标识"},
            // NLS_KEY: TWGErrorInitParm
            {"TWGErrorInitParm", "连接至 {0} 时出错。\n\n验证在服务器上是否启用远程连接。\n\n有关更多信息，请参阅 {1} 中的安装信息。"},
            // NLS_KEY: Partition.primary_onde_oid
            {"Partition.primary_onde_oid", "主可伸缩节点"},
            // NLS_KEY: TWGArrangeByNameAsc
            {"TWGArrangeByNameAsc", "名称，升序"},
            // NLS_KEY: NativeMO.agentProdVer
            {"NativeMO.agentProdVer", "代理程序级别"},
            // NLS_KEY: AckSelectedMenuItemAccessibleDesc
            {"AckSelectedMenuItemAccessibleDesc", "单击“所选消息”以从列表中除去所选消息。"},
            // NLS_KEY: spacer
            {"spacer", "“不可视”图标"},
            // NLS_KEY: AvailableColumnsTreeAccessibleDesc
            {"AvailableColumnsTreeAccessibleDesc", "拖动列名、双击列名或单击列名并单击“添加”以将列添加至详细视图。"},
            // NLS_KEY: GroupMenuItem
            {"GroupMenuItem", "组"},
            // NLS_KEY: detailsview.snmpPrinters
            {"detailsview.snmpPrinters", "SNMP 打印机"},
            // NLS_KEY: ColorWhiteOnBlack
            {"ColorWhiteOnBlack", "黑色上的白色"},
            // NLS_KEY: accessreq.good
            {"accessreq.good", "成功授予访问权。"},
            // NLS_KEY: TWGConfirmDeleteTitle
            {"TWGConfirmDeleteTitle", "删除确认"},
            // NLS_KEY: MO.SSHPort
            {"MO.SSHPort", "SSH 端口"},
            // NLS_KEY: gip_FunctionMenu
            {"gip_FunctionMenu", "功能"},
            // NLS_KEY: TWGErrorServiceNode
            {"TWGErrorServiceNode", "连接至 {0} 时发生服务节点错误。"},
            // NLS_KEY: MO.MOFID
            {"MO.MOFID", "系统工厂标识"},
            // NLS_KEY: AcknowledgeEvent
            {"AcknowledgeEvent", "清除"},
            // NLS_KEY: ImportGroupsMenuItemAccessibleDesc
            {"ImportGroupsMenuItemAccessibleDesc", "单击“导入组”以将组导入至 {0}。"},
            // NLS_KEY: TWGRemoveAllMonitors
            {"TWGRemoveAllMonitors", "除去所有监视器"},
            // NLS_KEY: SendMsgOptionsAccessibleDesc
            {"SendMsgOptionsAccessibleDesc", "确定如何将消息传送至指定用户的选项。"},
            // NLS_KEY: MO.MACAddrList
            {"MO.MACAddrList", "MAC 地址"},
            // NLS_KEY: encrypt.list.AccessibleName
            {"encrypt.list.AccessibleName", "加密算法列表"},
            // NLS_KEY: gip_fileData_label
            {"gip_fileData_label", "导入文件信息"},
            // NLS_KEY: RenameGrpDialogTitle
            {"RenameGrpDialogTitle", "重命名组"},
            // NLS_KEY: SendMsgOptions
            {"SendMsgOptions", "传送选项"},
            // NLS_KEY: SortTitleAscendingOrderAccessibleDesc
            {"SortTitleAscendingOrderAccessibleDesc", "单击“升序”以按升序来根据按消息标题进行排序。"},
            // NLS_KEY: DiscoveryPreferencesAccessibleDesc
            {"DiscoveryPreferencesAccessibleDesc", "使用该笔记本以设置发现首选项。"},
            // NLS_KEY: gip_ResultRC_Updated
            {"gip_ResultRC_Updated", "已更新"},
            // NLS_KEY: WrapCBxTip
            {"WrapCBxTip", "如果到达末尾，继续从开始处搜索。"},
            // NLS_KEY: NativeMO.agentProdVersion
            {"NativeMO.agentProdVersion", "代理程序版本"},
            // NLS_KEY: encrypt.keysuccess.txt
            {"encrypt.keysuccess.txt", "已成功创建新的加密密钥。"},
            // NLS_KEY: BackwardRadioBtn
            {"BackwardRadioBtn", "上一步"},
            // NLS_KEY: audit.FILE_WRITE
            {"audit.FILE_WRITE", "文件写入"},
            // NLS_KEY: TitlePanel2TreeAccessibleDesc
            {"TitlePanel2TreeAccessibleDesc", "您可拖动系统。在“组内容”窗格中右键单击以显示您可执行的操作。"},
            // NLS_KEY: audit.errorFileSizeTitle
            {"audit.errorFileSizeTitle", "指定了无效的最大文件大小。"},
            // NLS_KEY: TWGConfirmOnGroupCategoryDeletePrompt
            {"TWGConfirmOnGroupCategoryDeletePrompt", "确定要删除以下组类别吗？"},
            // NLS_KEY: ColorFontSettingsAccessibleDesc
            {"ColorFontSettingsAccessibleDesc", "使用该面板配置“颜色和字体设置”，以提高产品的可用性。"},
            // NLS_KEY: ConsoleVendor
            {"ConsoleVendor", "IBM"},
            // NLS_KEY: HelpSearchTip
            {"HelpSearchTip", "搜索某个帮助主题的所有帮助页"},
            // NLS_KEY: EditGroupMenuItemAccessibleDesc
            {"EditGroupMenuItemAccessibleDesc", "单击“编辑”以编辑所选组的信息。"},
            // NLS_KEY: gxpERROR_no_groups_selected
            {"gxpERROR_no_groups_selected", "必须至少选择一个可用的组。"},
            // NLS_KEY: DiscoveryPreferencesMenuItemAccessibleDesc
            {"DiscoveryPreferencesMenuItemAccessibleDesc", "单击“发现首选项”以配置发现首选项。"},
            // NLS_KEY: TWGGroupPrompt
            {"TWGGroupPrompt", "组名"},
            // NLS_KEY: SNMPMO.sysName
            {"SNMPMO.sysName", "系统名称（MIB2）"},
            // NLS_KEY: gip_Function_Skip
            {"gip_Function_Skip", "跳过"},
            // NLS_KEY: SourceDoesNotSupportTask
            {"SourceDoesNotSupportTask", "目标系统不支持此任务。"},
            // NLS_KEY: HTileMenuItemAccessibleDesc
            {"HTileMenuItemAccessibleDesc", "单击“水平平铺”以便以水平平铺方式排列所有 {0} 窗口。"},
            // NLS_KEY: MonitorInfoLevelPrompt
            {"MonitorInfoLevelPrompt", "滚动信息发布栏上的监视器信息的详细级别"},
            // NLS_KEY: noObjectsSelectedMenuItem
            {"noObjectsSelectedMenuItem", "（未选择任何对象）"},
            // NLS_KEY: FontLabelAccessibleDesc
            {"FontLabelAccessibleDesc", "辅助功能选项字体设置"},
            // NLS_KEY: gip_AddIfOlderDup_MenuItem
            {"gip_AddIfOlderDup_MenuItem", "若为较旧的，则添加"},
            // NLS_KEY: gip_ResultRC_Uninitialized
            {"gip_ResultRC_Uninitialized", "空"},
            // NLS_KEY: emptyCategory
            {"emptyCategory", "要添加至该组类别，单击“控制台” > {0} >“编辑”。"},
            // NLS_KEY: LicenseKeyTableAccessibleName
            {"LicenseKeyTableAccessibleName", "许可证密钥表"},
            // NLS_KEY: UserPreferencesTitle
            {"UserPreferencesTitle", "控制台首选项"},
            // NLS_KEY: audit.PROCESS_MANAGEMENT
            {"audit.PROCESS_MANAGEMENT", "进程管理"},
            // NLS_KEY: RenameCatDialogTitle
            {"RenameCatDialogTitle", "重命名类别"},
            // NLS_KEY: SendMsgSendBtn
            {"SendMsgSendBtn", "发送"},
            // NLS_KEY: detailsview.selectedCoulumns
            {"detailsview.selectedCoulumns", "选择的列"},
            // NLS_KEY: gip_SkipAllNonDup_MenuItem
            {"gip_SkipAllNonDup_MenuItem", "全部跳过"},
            // NLS_KEY: TWGGrantLicenseToSystem
            {"TWGGrantLicenseToSystem", "授予许可证"},
            // NLS_KEY: LicenseProductTableAccessibleDesc
            {"LicenseProductTableAccessibleDesc", "该表包含每个许可产品的条目。"},
            // NLS_KEY: DragTaskPromptingCheckBox
            {"DragTaskPromptingCheckBox", "请求确认在受管对象或组上发出的所有任务"},
            // NLS_KEY: encrypt.encfaileden.txt
            {"encrypt.encfaileden.txt", "无法在服务器上启用加密。"},
            // NLS_KEY: resetkeys.multinotavail
            {"resetkeys.multinotavail", "{0} 个目标（共 {1} 个）不可用。"},
            // NLS_KEY: miHTML
            {"miHTML", "Web 页面（.HTML）"},
            // NLS_KEY: StartUpSettingsGroup
            {"StartUpSettingsGroup", "启动选项"},
            // NLS_KEY: audit.viewCurrentLog
            {"audit.viewCurrentLog", "查看审计日志"},
            // NLS_KEY: noOptionsAvailableMenuItemAccessibleDesc
            {"noOptionsAvailableMenuItemAccessibleDesc", "该选择没有上下文菜单。"},
            // NLS_KEY: MO.OpSysArchType
            {"MO.OpSysArchType", "操作系统体系结构"},
            // NLS_KEY: accessreq.multigenerr
            {"accessreq.multigenerr", "{0} 个目标（共 {1} 个）尝试操作失败。"},
            // NLS_KEY: dialogtxtPathErrorExport
            {"dialogtxtPathErrorExport", "文件路径错误"},
            // NLS_KEY: LoadedExtsTablePanelAccessibleDesc
            {"LoadedExtsTablePanelAccessibleDesc", "使用该窗格以查看安装的产品扩展工具。"},
            // NLS_KEY: securecli.clinotavail
            {"securecli.clinotavail", "目标系统不可用。"},
            // NLS_KEY: audit.errorSavingAuditSettings
            {"audit.errorSavingAuditSettings", "服务器无法保存审计设置。"},
            // NLS_KEY: TaskGroupMenuItem
            {"TaskGroupMenuItem", "基于任务的组..."},
            // NLS_KEY: MO.IPhosts
            {"MO.IPhosts", "TCP/IP 主机"},
            // NLS_KEY: CreditsButton
            {"CreditsButton", "证书"},
            // NLS_KEY: TWGPagerInfoPromptAccessibleDesc
            {"TWGPagerInfoPromptAccessibleDesc", "与该用户标识关联的寻呼机信息"},
            // NLS_KEY: MatchCaseCheckBox
            {"MatchCaseCheckBox", "区分大小写"},
            // NLS_KEY: FileMenu
            {"FileMenu", "文件"},
            // NLS_KEY: TWGPreviewTLV
            {"TWGPreviewTLV", "树文本"},
            // NLS_KEY: consoleMenu
            {"consoleMenu", "控制台"},
            // NLS_KEY: AllowedGroupsPanel
            {"AllowedGroupsPanel", "用户可以访问的组"},
            // NLS_KEY: extension.name
            {"extension.name", "用户管理支持"},
            // NLS_KEY: UserAdminNotebkAccessibleDesc
            {"UserAdminNotebkAccessibleDesc", "使用该笔记本查看和编辑 {0} 用户。"},
            // NLS_KEY: SearchResultsPrompt
            {"SearchResultsPrompt", "搜索结果"},
            // NLS_KEY: gceditor.done
            {"gceditor.done", "完成"},
            // NLS_KEY: encrypt.warningclose.title
            {"encrypt.warningclose.title", "警告"},
            // NLS_KEY: audit.errorDeletingLogs
            {"audit.errorDeletingLogs", "服务器无法删除审计日志。"},
            // NLS_KEY: ShadowSettingsGroupAccessibleDesc
            {"ShadowSettingsGroupAccessibleDesc", "使用该面板以设置阴影首选项。"},
            // NLS_KEY: VTileMenuItem
            {"VTileMenuItem", "垂直平铺"},
            // NLS_KEY: encrypt.checkbox.label
            {"encrypt.checkbox.label", "启用数据加密，使用："},
            // NLS_KEY: NewSystemsAndDevices
            {"NewSystemsAndDevices", "受管对象"},
            // NLS_KEY: SearchButton
            {"SearchButton", "搜索"},
            // NLS_KEY: TWGUserDescPromptAccessibleDesc
            {"TWGUserDescPromptAccessibleDesc", "用户或用户帐户的描述。"},
            // NLS_KEY: ArrangeByColumnDescAccessibleDesc
            {"ArrangeByColumnDescAccessibleDesc", "单击以按降序来根据 {0} 对表进行排序。"},
            // NLS_KEY: TWGPrintTitle
            {"TWGPrintTitle", "{0} 打印"},
            // NLS_KEY: VerifyDeleteListAccessibleDesc
            {"VerifyDeleteListAccessibleDesc", "如果接受该操作，则这些是将要删除的项。"},
            // NLS_KEY: TWGTemplateEditWindowTitle
            {"TWGTemplateEditWindowTitle", "用户缺省编辑器"},
            // NLS_KEY: gxpERROR_export_file_not_created
            {"gxpERROR_export_file_not_created", "由于内部系统错误，未创建导出文件。"},
            // NLS_KEY: PartialCheckBox
            {"PartialCheckBox", "匹配任一部分"},
            // NLS_KEY: LicensedProductTablePanelAccessibleDesc
            {"LicensedProductTablePanelAccessibleDesc", "该许可证所适用的产品名称"},
            // NLS_KEY: SendMsgAsTickerBtnAccessibleDesc
            {"SendMsgAsTickerBtnAccessibleDesc", "选择该选项以使消息作为滚动式消息来传送给用户。"},
            // NLS_KEY: TWGPasswordPromptAccessibleDesc
            {"TWGPasswordPromptAccessibleDesc", "使用您的用户标识登录时所需的密码"},
            // NLS_KEY: ListMenuItemAccessibleDesc
            {"ListMenuItemAccessibleDesc", "单击以将活动视图切换至列表。"},
            // NLS_KEY: gip_GroupTitle_label
            {"gip_GroupTitle_label", "组标题"},
            // NLS_KEY: GroupMenu
            {"GroupMenu", "组"},
            // NLS_KEY: encrypt.keyfailedresend.txt
            {"encrypt.keyfailedresend.txt", "创建新的加密密钥失败。无法将密钥重新发送至 {0} 代理程序。"},
            // NLS_KEY: gip_SkipIfOlderDup_MenuItem
            {"gip_SkipIfOlderDup_MenuItem", "若为较旧的，则跳过"},
            // NLS_KEY: RestoreScrollingMonitorsCheckBox
            {"RestoreScrollingMonitorsCheckBox", "重新启动在滚动信息发布栏上滚动的监视器"},
            // NLS_KEY: TWGUplevelConsoleException
            {"TWGUplevelConsoleException", "连接至 {0} 时发生错误。目标服务器不支持此版本的控制台。\n您必须升级该服务器，才允许登录。\n"},
            // NLS_KEY: detailsview.Level0System
            {"detailsview.Level0System", "第 0 层：无代理的系统"},
            // NLS_KEY: TWGEvaluationKeyReplaced
            {"TWGEvaluationKeyReplaced", "使用输入的服务器密钥替换评估服务器密钥。"},
            // NLS_KEY: gip_SelectAllNonDup_MenuItem
            {"gip_SelectAllNonDup_MenuItem", "选择全部非重复项"},
            // NLS_KEY: TWGObjectProperties
            {"TWGObjectProperties", "属性"},
            // NLS_KEY: TWGProductNameColHdr
            {"TWGProductNameColHdr", "产品名称"},
            // NLS_KEY: taskButtonAccessibleDesc
            {"taskButtonAccessibleDesc", "单击以从菜单中选择 {0}。"},
            // NLS_KEY: FontExtraLarge
            {"FontExtraLarge", "超大"},
            // NLS_KEY: accessreq.errtitle
            {"accessreq.errtitle", "访问请求失败"},
            // NLS_KEY: MH_ATTR_ID_ADDRESS
            {"MH_ATTR_ID_ADDRESS", "管理处理器 IP 地址"},
            // NLS_KEY: MH_ATTR_ASSET_TAG
            {"MH_ATTR_ASSET_TAG", "资产标记"},
            // NLS_KEY: MO.EnclosureFRU
            {"MO.EnclosureFRU", "机箱 FRU 号"},
            // NLS_KEY: ShowShadowCheckBoxAccessibleDesc
            {"ShowShadowCheckBoxAccessibleDesc", "选中此复选框以在面板下显示阴影。"},
            // NLS_KEY: MO.SSHVersion
            {"MO.SSHVersion", "SSH 版本"},
            // NLS_KEY: encrypt.warningclose.msg
            {"encrypt.warningclose.msg", "将立即应用加密更改。如果已启用加密或已更改密码，\n则将对所有代理程序发送新密钥。\n\n此操作可能要花几分钟。\n\n要继续操作吗？"},
            // NLS_KEY: WrapCheckBox
            {"WrapCheckBox", "在开始／结束处回绕"},
            // NLS_KEY: upLevelButtonTooltip
            {"upLevelButtonTooltip", "上移至“{0}”"},
            // NLS_KEY: Partition.id
            {"Partition.id", "分区标识"},
            // NLS_KEY: audit.auditFilename
            {"audit.auditFilename", "审计日志文件名称"},
            // NLS_KEY: AllowedTasksTreeAccessibleDesc
            {"AllowedTasksTreeAccessibleDesc", "单击不想要的任务并单击“除去”，或将不想要的任务拖放至“未分配的任务”窗格中。"},
            // NLS_KEY: ColorLabelAccessibleDesc
            {"ColorLabelAccessibleDesc", "辅助功能选项颜色设置"},
            // NLS_KEY: TWGLicenseTypeColHdr
            {"TWGLicenseTypeColHdr", "许可证类型"},
            // NLS_KEY: FindDialogAccessibleDesc
            {"FindDialogAccessibleDesc", "使用该对话框以查找包含指定文本模式的对象。"},
            // NLS_KEY: HelpNextBtnAccessibleDesc
            {"HelpNextBtnAccessibleDesc", "单击“下一页”以显示下一页的帮助页。"},
            // NLS_KEY: DetailsAccessibleName
            {"DetailsAccessibleName", "组内容，详细视图"},
            // NLS_KEY: TWGAllSystemsMenuItem
            {"TWGAllSystemsMenuItem", "所有受管对象"},
            // NLS_KEY: PromptingPrefTabLabel
            {"PromptingPrefTabLabel", "提示首选项"},
            // NLS_KEY: CatEditorRemoveBtnAccessibleDesc
            {"CatEditorRemoveBtnAccessibleDesc", "单击“除去”以从“允许类别访问的用户”列表中除去所选的用户。"},
            // NLS_KEY: SendMsgAsPopupBtnAccessibleDesc
            {"SendMsgAsPopupBtnAccessibleDesc", "选择该选项以使消息作为弹出式消息来传送给用户。"},
            // NLS_KEY: audit.enabledPanelAccName
            {"audit.enabledPanelAccName", "启用或禁用审计"},
            // NLS_KEY: UserMenu
            {"UserMenu", "用户"},
            // NLS_KEY: TWGSecureSystem
            {"TWGSecureSystem", "安全系统"},
            // NLS_KEY: encrypt.checkbox.AccessibleDesc
            {"encrypt.checkbox.AccessibleDesc", "选中该复选框以启用加密。"},
            // NLS_KEY: encrypt.failed.title
            {"encrypt.failed.title", "加密管理出错"},
            // NLS_KEY: nonAssociated
            {"nonAssociated", "不关联"},
            // NLS_KEY: TWGUserGroupAccessTab
            {"TWGUserGroupAccessTab", "组访问"},
            // NLS_KEY: LimitTaskAccessChkBoxAccessibleDesc
            {"LimitTaskAccessChkBoxAccessibleDesc", "选中该复选框以限制用户访问您在“用户可以访问的任务”列表中指定的任务。"},
            // NLS_KEY: MH_ATTR_UUID
            {"MH_ATTR_UUID", "机箱 UUID"},
            // NLS_KEY: RemoteKeyStrokeTargetComboBoxAccessibleDesc
            {"RemoteKeyStrokeTargetComboBoxAccessibleDesc", "单击要接收所有击键的目标系统。"},
            // NLS_KEY: audit.numFilesAccDesc
            {"audit.numFilesAccDesc", "输入或修改审计日志数。"},
            // NLS_KEY: TWGExpiredKeyEntry
            {"TWGExpiredKeyEntry", "此许可证密钥已到期。"},
            // NLS_KEY: SupportButton
            {"SupportButton", "支持"},
            // NLS_KEY: gceditor.error.noname
            {"gceditor.error.noname", "输入新类别的名称。"},
            // NLS_KEY: TWGActUserAcctError
            {"TWGActUserAcctError", "服务器无法为请求的用户帐户授权。\n"},
            // NLS_KEY: gxp_ExportFileName_label
            {"gxp_ExportFileName_label", "导出目标文件："},
            // NLS_KEY: nameColumnArrangedByStatus
            {"nameColumnArrangedByStatus", "名称（按状态排列）"},
            // NLS_KEY: HelpPreviousTip
            {"HelpPreviousTip", "转至上一帮助页"},
            // NLS_KEY: SortAscendingOrder
            {"SortAscendingOrder", "升序"},
            // NLS_KEY: TWGEvalServerLicenseType
            {"TWGEvalServerLicenseType", "评估服务器"},
            // NLS_KEY: TWGMustProvidePassword
            {"TWGMustProvidePassword", "所有用户帐户都需要密码。\n确保您输入了新用户帐户的密码。"},
            // NLS_KEY: audit.fileNameAccDesc
            {"audit.fileNameAccDesc", "输入或修改审计日志的名称。"},
            // NLS_KEY: ArrangeByStatus
            {"ArrangeByStatus", "按状态排列"},
            // NLS_KEY: ArrangeByColumnAsc
            {"ArrangeByColumnAsc", "{0}，升序"},
            // NLS_KEY: TWGErrorGatewayInit
            {"TWGErrorGatewayInit", "连接至 {0} 时出错。\n\n验证在服务器上是否启用远程连接。\n\n有关更多信息，请参阅 {1} 中的安装信息。"},
            // NLS_KEY: UserEditNotebkAccessibleDesc
            {"UserEditNotebkAccessibleDesc", "使用该笔记本编辑用户的访问级别。"},
            // NLS_KEY: ToolbarRemoveBtnAccessibleDesc
            {"ToolbarRemoveBtnAccessibleDesc", "单击“除去”以从“选择的任务”列表中除去所选的“选择的任务”。"},
            // NLS_KEY: MO.URL
            {"MO.URL", "WEB URL"},
            // NLS_KEY: MO.agenttimezoneoff
            {"MO.agenttimezoneoff", "代理程序时区偏移量（GMT + 分钟）"},
            // NLS_KEY: SetToDefaultsMenuItemAccessibleDesc
            {"SetToDefaultsMenuItemAccessibleDesc", "单击“设置对缺省值的访问权”以将所选用户的权限设置为缺省值。"},
            // NLS_KEY: ColorPrompt
            {"ColorPrompt", "颜色"},
            // NLS_KEY: audit.enableAuditing
            {"audit.enableAuditing", "启用审计"},
            // NLS_KEY: LargeIconsMenuItemAccessibleDesc
            {"LargeIconsMenuItemAccessibleDesc", "单击以将活动视图切换为大图标。"},
            // NLS_KEY: gip_Disposition_Errant
            {"gip_Disposition_Errant", "一般错误"},
            // NLS_KEY: gip_dupGroupCount_label
            {"gip_dupGroupCount_label", "重复组计数："},
            // NLS_KEY: DynamicGroupMenuItem
            {"DynamicGroupMenuItem", "动态组..."},
            // NLS_KEY: HelpNextTip
            {"HelpNextTip", "转至下一帮助页"},
            // NLS_KEY: ConsoleTaskTitle
            {"ConsoleTaskTitle", "多种系统任务"},
            // NLS_KEY: TWGAccessRequestSystem
            {"TWGAccessRequestSystem", "请求访问..."},
            // NLS_KEY: audit.fileSizeAccName
            {"audit.fileSizeAccName", "审计日志大小（以兆字节计）"},
            // NLS_KEY: FindMenuItemAccessibleDesc
            {"FindMenuItemAccessibleDesc", "单击“查找”以搜索用户或组。"},
            // NLS_KEY: UnassignedTasksPanel
            {"UnassignedTasksPanel", "未分配的任务"},
            // NLS_KEY: CMO.chassisType
            {"CMO.chassisType", "机箱类型"},
            // NLS_KEY: encrypt.keyfailednotset.txt
            {"encrypt.keyfailednotset.txt", "创建新的加密密钥失败。必须在执行此功能之前启用加密。"},
            // NLS_KEY: TWGUserTaskAccessTab
            {"TWGUserTaskAccessTab", "任务访问"},
            // NLS_KEY: encrypt.success.title
            {"encrypt.success.title", "加密管理成功"},
            // NLS_KEY: SearchResultsPromptAccessibleDesc
            {"SearchResultsPromptAccessibleDesc", "显示搜索结果。"},
            // NLS_KEY: Complex.expectedChassis
            {"Complex.expectedChassis", "期望的可伸缩节点"},
            // NLS_KEY: TWGCategoryAccessWindowTitle
            {"TWGCategoryAccessWindowTitle", "类别访问编辑器"},
            // NLS_KEY: DetailsViewPrefsBorderAccessibleDesc
            {"DetailsViewPrefsBorderAccessibleDesc", "使用“详细视图首选项”面板以选择详细视图的列。"},
            // NLS_KEY: TWGPrintOK
            {"TWGPrintOK", "确定"},
            // NLS_KEY: gxp_BrowseButtonAccessibleDesc
            {"gxp_BrowseButtonAccessibleDesc", "单击“浏览”以从文件选择对话框中选择导出目标文件。"},
            // NLS_KEY: encrypt.keyfailed.txt
            {"encrypt.keyfailed.txt", "创建新的加密密钥失败。"},
            // NLS_KEY: DetailsViewAvailableLabelAccessibleDesc
            {"DetailsViewAvailableLabelAccessibleDesc", "可为详细视图的列选择的可用列"},
            // NLS_KEY: gip_importFilename_label
            {"gip_importFilename_label", "导入文件名："},
            // NLS_KEY: emptyChooseGroup
            {"emptyChooseGroup", "要选择其它组，单击组标题。"},
            // NLS_KEY: gxp_FilterExportLocalRadio
            {"gxp_FilterExportLocalRadio", "导出至本地系统。"},
            // NLS_KEY: GeneralAttributesGroup
            {"GeneralAttributesGroup", "常规属性"},
            // NLS_KEY: AvailableTasksLabelAccessibleDesc
            {"AvailableTasksLabelAccessibleDesc", "可为工具栏选择的可用任务"},
            // NLS_KEY: MoveTaskUp
            {"MoveTaskUp", "上移任务"},
            // NLS_KEY: FilterListenerTitleDialogTitle
            {"FilterListenerTitleDialogTitle", "复制为"},
            // NLS_KEY: audit.fileSizeLabelAccDesc
            {"audit.fileSizeLabelAccDesc", "每个审计日志的大小（以兆字节计）"},
            // NLS_KEY: AddLicKeyMenuItemAccessibleDesc
            {"AddLicKeyMenuItemAccessibleDesc", "单击“添加许可证密钥”以添加新的许可证密钥。"},
            // NLS_KEY: TaskPromptingCheckBoxAccessibleDesc
            {"TaskPromptingCheckBoxAccessibleDesc", "选中该复选框以使 {0} 请求确认所有任务。"},
            // NLS_KEY: numberOfTargets
            {"numberOfTargets", "...（{0} 个目标）"},
            // NLS_KEY: TWGErrorBadUserIDPwd
            {"TWGErrorBadUserIDPwd", "指定了无效的用户标识或密码。验证：\n\n－ 在服务器上，登录帐户是授权 {0} 管理员。\n\n- 在客户机上，密码拼写正确并且大写锁定是开／关。\n\n有关更多信息，请参阅 {1} 中的安装信息。"},
            // NLS_KEY: resetkeys.good
            {"resetkeys.good", "已除去现有加密密钥。在交换新密钥时，一个或多个代理程序\n可能会在短时间内不可访问。"},
            // NLS_KEY: upLevelButtonDisabledAccessibleName
            {"upLevelButtonDisabledAccessibleName", "上移"},
            // NLS_KEY: gxpWARNING_export_some_filters_not_found
            {"gxpWARNING_export_some_filters_not_found", "导出时找不到一个\n或多个选择的要导出的组。\n已成功导出其它选择的组。"},
            // NLS_KEY: TWGAccessRequestAccessibleDesc
            {"TWGAccessRequestAccessibleDesc", "使用该窗口以提供访问时所需的登录信息"},
            // NLS_KEY: HelpLoadingPageStatus
            {"HelpLoadingPageStatus", "正在装入页..."},
            // NLS_KEY: messageViewedIcon
            {"messageViewedIcon", "‘查看的消息’图标"},
            // NLS_KEY: encrypt.failedunknown.txt
            {"encrypt.failedunknown.txt", "接收到此操作的意外返回码：{0}"},
            // NLS_KEY: DeleteUserMenuItem
            {"DeleteUserMenuItem", "删除"},
            // NLS_KEY: detailsview.scaleablePartition
            {"detailsview.scaleablePartition", "可伸缩分区"},
            // NLS_KEY: TWGWakeOnLANObject
            {"TWGWakeOnLANObject", "Wake on LAN"},
            // NLS_KEY: UnassignedGroupsPanelAccessibleDesc
            {"UnassignedGroupsPanelAccessibleDesc", "使用该窗格以查看用户当前不能访问的组。"},
            // NLS_KEY: emptyDefaultCategory2
            {"emptyDefaultCategory2", "管理员必须单击“选项” > “用户管理”，然后双击 {0} 并分配组访问权和任务访问权。"},
            // NLS_KEY: emptyDefaultCategory1
            {"emptyDefaultCategory1", "用户“{0}”没有对任何组的访问权。"},
            // NLS_KEY: LogicalPlatform.members
            {"LogicalPlatform.members", "主机成员资格"},
            // NLS_KEY: TargetedSystemsNotAvailable
            {"TargetedSystemsNotAvailable", "执行该任务所需的目标系统不可用。"},
            // NLS_KEY: HTileMenuItem
            {"HTileMenuItem", "水平平铺"},
            // NLS_KEY: TWGPrintQuestion
            {"TWGPrintQuestion", "打印至缺省打印机"},
            // NLS_KEY: UnauthorizedDomainUserTablePanel
            {"UnauthorizedDomainUserTablePanel", "未授权的用户 － 域："},
            // NLS_KEY: MO.EnclosureMachineTypeModel
            {"MO.EnclosureMachineTypeModel", "机箱机器类型和型号"},
            // NLS_KEY: ServiceNodeClosedDialogTitle
            {"ServiceNodeClosedDialogTitle", "通信错误"},
            // NLS_KEY: TWGUserDescPrompt
            {"TWGUserDescPrompt", "描述"},
            // NLS_KEY: ArrangeByColumnHeaderDescAccessibleDesc
            {"ArrangeByColumnHeaderDescAccessibleDesc", "单击以按降序来根据该列对表进行排序。"},
            // NLS_KEY: MessageBrowserTitle
            {"MessageBrowserTitle", "消息浏览器"},
            // NLS_KEY: MO.AgentDate
            {"MO.AgentDate", "代理程序构建日期"},
            // NLS_KEY: UserTasksAddBtnAccessibleDesc
            {"UserTasksAddBtnAccessibleDesc", "单击“添加”以将所选的“未分配的任务”添加至“用户可以访问的任务”列表中。"},
            // NLS_KEY: LoggedInTablePanel
            {"LoggedInTablePanel", "活动控制台"},
            // NLS_KEY: TWGEMailIDPrompt
            {"TWGEMailIDPrompt", "电子邮件地址"},
            // NLS_KEY: TWGPowerdownObject
            {"TWGPowerdownObject", "断电"},
            // NLS_KEY: acv.extension.name
            {"acv.extension.name", "活动控制台查看器支持"},
            // NLS_KEY: PopEvtStatusColHdr
            {"PopEvtStatusColHdr", "状态"},
            // NLS_KEY: FontMediumLarge
            {"FontMediumLarge", "中等偏大"},
            // NLS_KEY: ToolbarOptionsBorderAccessibleDesc
            {"ToolbarOptionsBorderAccessibleDesc", "使用“工具栏选项”面板以为工具栏选择任务。"},
            // NLS_KEY: TWGImport
            {"TWGImport", "导入组..."},
            // NLS_KEY: Partition.complex_oid
            {"Partition.complex_oid", "可伸缩系统"},
            // NLS_KEY: ScheduleTaskQuestion
            {"ScheduleTaskQuestion", "您希望为此任务创建调度作业吗？\n"},
            // NLS_KEY: TWGUpgradeScaleLicenseType
            {"TWGUpgradeScaleLicenseType", "大型升级"},
            // NLS_KEY: TWGRemoveKeyRevokedLicenses
            {"TWGRemoveKeyRevokedLicenses", "已通过删除此密钥撤销一个或多个客户机许可证。"},
            // NLS_KEY: DownIcon
            {"DownIcon", "“下移”图标"},
            // NLS_KEY: gip_GroupTable_label
            {"gip_GroupTable_label", "导入组详细信息"},
            // NLS_KEY: audit.settingsPanelAccDesc
            {"audit.settingsPanelAccDesc", "使用该面板更改某些审计设置。"},
            // NLS_KEY: DetailsViewRemoveBtnAccessibleDesc
            {"DetailsViewRemoveBtnAccessibleDesc", "单击“除去”以从“选择的列”列表中除去所选列。"},
            // NLS_KEY: PopupTablePanel
            {"PopupTablePanel", "消息信息"},
            // NLS_KEY: AddMOFObject
            {"AddMOFObject", "添加 {0}"},
            // NLS_KEY: ArrangeByColumnDesc
            {"ArrangeByColumnDesc", "{0}，降序"},
            // NLS_KEY: DiscoveryPreferencesMenuItem
            {"DiscoveryPreferencesMenuItem", "发现首选项..."},
            // NLS_KEY: TWGUserConsoleInactive
            {"TWGUserConsoleInactive", "不活动"},
            // NLS_KEY: TWGNewStaticGroup
            {"TWGNewStaticGroup", "新建静态的..."},
            // NLS_KEY: Partition.expectedChassis
            {"Partition.expectedChassis", "期望的可伸缩节点"},
            // NLS_KEY: TWGPrintError
            {"TWGPrintError", "打印时出错"},
            // NLS_KEY: TWGUserInfoTab
            {"TWGUserInfoTab", "用户属性"},
            // NLS_KEY: RestoreTaskConsolesCheckBoxAccessibleDesc
            {"RestoreTaskConsolesCheckBoxAccessibleDesc", "选中该复选框以在每次停止 {0} 控制台然后重新启动它时都保留当前任务控制台。"},
            // NLS_KEY: gip_AnalysingImportFile_Status
            {"gip_AnalysingImportFile_Status", "正在分析导入文件..."},
            // NLS_KEY: gip_SelectSameDup_MenuItem
            {"gip_SelectSameDup_MenuItem", "选择相同寿命的重复项"},
            // NLS_KEY: SNMPMO.sysDescr
            {"SNMPMO.sysDescr", "系统描述（MIB2）"},
            // NLS_KEY: audit.errorSavingAuditSettingsTitle
            {"audit.errorSavingAuditSettingsTitle", "保存设置时发生错误。"},
            // NLS_KEY: ShowLoggedInOnlyMenuItemAccessibleDesc
            {"ShowLoggedInOnlyMenuItemAccessibleDesc", "单击“仅显示活动控制台”以仅显示活动用户。"},
            // NLS_KEY: MO.UUID
            {"MO.UUID", "系统 UUID"},
            // NLS_KEY: TWGStartingTaskInfo
            {"TWGStartingTaskInfo", "正在启动任务..."},
            // NLS_KEY: TWGServerLicenseKeyUpgraded
            {"TWGServerLicenseKeyUpgraded", "已使用新的服务器密钥替换该服务器密钥。"},
            // NLS_KEY: TWGHelpWhatsNew
            {"TWGHelpWhatsNew", "{0} 中的新增内容"},
            // NLS_KEY: HelpReloadTip
            {"HelpReloadTip", "重新装入当前帮助页"},
            // NLS_KEY: encrypt.resendbutton.txt.AccessibleDesc
            {"encrypt.resendbutton.txt.AccessibleDesc", "使服务器将当前密钥发送至正在使用加密的所有代理程序。"},
            // NLS_KEY: gceditor.namepanelAccessibleDesc
            {"gceditor.namepanelAccessibleDesc", "使用该面板以查看或设置类别名。"},
            // NLS_KEY: error
            {"error", "错误"},
            // NLS_KEY: gip_Disposition_label
            {"gip_Disposition_label", "处置"},
            // NLS_KEY: accessreq.multibaseerr
            {"accessreq.multibaseerr", "该操作在一个或多个目标系统上失败："},
            // NLS_KEY: MoveTaskDown
            {"MoveTaskDown", "下移任务"},
            // NLS_KEY: TWGHelpTOCAccessibleDesc
            {"TWGHelpTOCAccessibleDesc", "单击 {0} 以查看目录的帮助。"},
            // NLS_KEY: Partition.boot_flags
            {"Partition.boot_flags", "引导标志"},
            // NLS_KEY: GlobalUserAccessChkBoxAccessibleDesc
            {"GlobalUserAccessChkBoxAccessibleDesc", "选中该复选框以对该类别提供所有 {0} 用户访问。"},
            // NLS_KEY: unsecurecli.errortitle
            {"unsecurecli.errortitle", "不安全系统失败"},
            // NLS_KEY: encrypt.resendpanel.accessibleDesc
            {"encrypt.resendpanel.accessibleDesc", "使用该面板以将唯一加密密钥重新发送至每个 {0} 代理程序。"},
            // NLS_KEY: UserDefaultsMenuItemAccessibleDesc
            {"UserDefaultsMenuItemAccessibleDesc", "单击“用户缺省值”以更改 DirAdmin 用户或组的缺省值。"},
            // NLS_KEY: detailsviewOption
            {"detailsviewOption", "详细视图选项"},
            // NLS_KEY: UpdatingUserInfo
            {"UpdatingUserInfo", "正在更新用户信息..."},
            // NLS_KEY: TWGConfirmOnUserDeletePrompt
            {"TWGConfirmOnUserDeletePrompt", "确定要删除以下用户吗？"},
            // NLS_KEY: DiscoveryCheckboxAccessibleDesc
            {"DiscoveryCheckboxAccessibleDesc", "选中该复选框以将“发现”图标显示在工具栏上。"},
            // NLS_KEY: RenameMODialogTitle
            {"RenameMODialogTitle", "重命名系统"},
            // NLS_KEY: encrypt.createpanel.accessibleDesc
            {"encrypt.createpanel.accessibleDesc", "使用该面板以创建新的服务器加密密钥。"},
            // NLS_KEY: gceditor.saveinput
            {"gceditor.saveinput", "输入该组类别的描述名。"},
            // NLS_KEY: gip_NonDuplicateMenu
            {"gip_NonDuplicateMenu", "非重复"},
            // NLS_KEY: TWGErrorRemovingAllCatUsers
            {"TWGErrorRemovingAllCatUsers", "不允许除去所有类别用户。"},
            // NLS_KEY: TWGPreviewMarqueeMonText
            {"TWGPreviewMarqueeMonText", "监视器文本"},
            // NLS_KEY: helpForTask
            {"helpForTask", "{0} 帮助"},
            // NLS_KEY: TWGAddLicenseKeyGroup
            {"TWGAddLicenseKeyGroup", "许可证密钥"},
            // NLS_KEY: TWGKeySeparator
            {"TWGKeySeparator", "-"},
            // NLS_KEY: AllowedTasksPanelAccessibleDesc
            {"AllowedTasksPanelAccessibleDesc", "使用该窗格以查看当前允许用户访问的任务。"},
            // NLS_KEY: DeleteUserMenuItemAccessibleDesc
            {"DeleteUserMenuItemAccessibleDesc", "单击“删除”以删除当前选择的用户。"},
            // NLS_KEY: GrantedPrivsTreeAccessibleDesc
            {"GrantedPrivsTreeAccessibleDesc", "单击不想要的特权并单击“除去”，或将不想要的特权拖放至“未分配的特权”窗格中。"},
            // NLS_KEY: gip_Result_label
            {"gip_Result_label", "功能结果"},
            // NLS_KEY: UserTablePanelAccessibleDesc
            {"UserTablePanelAccessibleDesc", "授权访问 {0} 的用户标识"},
            // NLS_KEY: userAdministrationIconDesc
            {"userAdministrationIconDesc", "“用户管理”图标"},
            // NLS_KEY: accessreq.multiunsup
            {"accessreq.multiunsup", "{0} 个目标（共 {1} 个）不支持该操作。"},
            // NLS_KEY: ResetToStartButton
            {"ResetToStartButton", "复位"},
            // NLS_KEY: ColorWindows
            {"ColorWindows", "Windows"},
            // NLS_KEY: noPackagesAvailableMenuItem
            {"noPackagesAvailableMenuItem", "（尚未导入任何软件分发包）"},
            // NLS_KEY: TWGPreviewHelpH3SampleText
            {"TWGPreviewHelpH3SampleText", "H3 样本文本"},
            // NLS_KEY: gip_ResultRC_Skipped_SysError
            {"gip_ResultRC_Skipped_SysError", "系统错误"},
            // NLS_KEY: TWGEMailIDPromptAccessibleDesc
            {"TWGEMailIDPromptAccessibleDesc", "与该用户标识关联的电子邮件地址"},
            // NLS_KEY: MO.MACAddress
            {"MO.MACAddress", "MAC 地址"},
            // NLS_KEY: TWGServerKeyEntry
            {"TWGServerKeyEntry", "此许可证密钥用于服务器，但服务器许可证密钥已经存在。"},
            // NLS_KEY: gip_Add_PUMenuItem
            {"gip_Add_PUMenuItem", "添加"},
            // NLS_KEY: audit.errorDeletingLogsTitle
            {"audit.errorDeletingLogsTitle", "尝试删除审计日志时发生错误。"},
            // NLS_KEY: MOFAttributesAccessibleDesc
            {"MOFAttributesAccessibleDesc", "使用该笔记本查看系统或设备的属性。"},
            // NLS_KEY: SortDateDescendingOrderAccessibleDesc
            {"SortDateDescendingOrderAccessibleDesc", "单击“降序”以按降序来根据日期进行排序。"},
            // NLS_KEY: resetkeys.genfail
            {"resetkeys.genfail", "在目标系统上该操作失败。"},
            // NLS_KEY: gip_AddIfSameDup_MenuItem
            {"gip_AddIfSameDup_MenuItem", "若为相同寿命，则添加"},
            // NLS_KEY: encrypt.menuitem.label
            {"encrypt.menuitem.label", "加密管理..."},
            // NLS_KEY: encrypt.cipherpanel.title
            {"encrypt.cipherpanel.title", "加密套件"},
            // NLS_KEY: MO.IPXaddrs
            {"MO.IPXaddrs", "IPX 地址"},
            // NLS_KEY: ObjectCount
            {"ObjectCount", "对象"},
            // NLS_KEY: audit.errorRetrievingAuditSettings
            {"audit.errorRetrievingAuditSettings", "服务器无法检索审计设置。"},
            // NLS_KEY: refreshDetailsMenuItem
            {"refreshDetailsMenuItem", "刷新列"},
            // NLS_KEY: newMenuItemAccessibleDescTemplate
            {"newMenuItemAccessibleDescTemplate", "单击 {0} 以创建新的 {1}。"},
            // NLS_KEY: audit.errorFileSize
            {"audit.errorFileSize", "输入 1 至 2000 之间的有效最大文件大小。"},
            // NLS_KEY: LicenseAdminMenuItem
            {"LicenseAdminMenuItem", "许可证管理"},
            // NLS_KEY: securecli.generror
            {"securecli.generror", "在目标系统上该操作失败。"},
            // NLS_KEY: TWGPasswordInfoGroup
            {"TWGPasswordInfoGroup", "密码信息"},
            // NLS_KEY: VTileMenuItemAccessibleDesc
            {"VTileMenuItemAccessibleDesc", "单击“垂直平铺”以便以垂直平铺方式排列所有 {0} 窗口。"},
            // NLS_KEY: securedNotSupported
            {"securedNotSupported", "（目标是受保护的。右键单击它并单击“请求访问”。）"},
            // NLS_KEY: HelpViewerDocumentAccessibleName
            {"HelpViewerDocumentAccessibleName", "文档"},
            // NLS_KEY: TWGKeyWillRevokeLicenses
            {"TWGKeyWillRevokeLicenses", "此操作可能会撤销一个或多个客户机许可证。\n确定要执行此操作吗？"},
            // NLS_KEY: TWGProductMaxCountColHdr
            {"TWGProductMaxCountColHdr", "最大值"},
            // NLS_KEY: GeneralAttributesTableAccessibleDesc
            {"GeneralAttributesTableAccessibleDesc", "该表显示系统或设备 {0} 的属性。"},
            // NLS_KEY: detailsview.RMON
            {"detailsview.RMON", "RMON 设备"},
            // NLS_KEY: securecli.actionnotpermit
            {"securecli.actionnotpermit", "目标系统不允许该操作。"},
            // NLS_KEY: audit.errorViewingLogTitle
            {"audit.errorViewingLogTitle", "尝试查看审计日志时发生错误。"},
            // NLS_KEY: ItemPromptAccessibleDesc
            {"ItemPromptAccessibleDesc", "要修改的窗口项"},
            // NLS_KEY: encrypt.encsuccess.txt
            {"encrypt.encsuccess.txt", "使用选择的加密程序设置加密已成功。"},
            // NLS_KEY: TWGExtsVersionColHdr
            {"TWGExtsVersionColHdr", "版本"},
            // NLS_KEY: TWGDistributedServerLogon
            {"TWGDistributedServerLogon", "新建控制台..."},
            // NLS_KEY: detailsview.logplatfroms
            {"detailsview.logplatfroms", "逻辑平台"},
            // NLS_KEY: PreviewStatusObjectAccessibleName
            {"PreviewStatusObjectAccessibleName", "状态对象"},
            // NLS_KEY: DiscoverAccessibleDesc
            {"DiscoverAccessibleDesc", "单击以发现 {0}。"},
            // NLS_KEY: TWGErrorDisabledUserID
            {"TWGErrorDisabledUserID", "禁用指定的用户标识。\n必须启用该用户标识，才允许登录。"},
            // NLS_KEY: TWGConfirmOnMODeletePrompt
            {"TWGConfirmOnMODeletePrompt", "确定要删除以下系统或设备吗？\n"},
            // NLS_KEY: TWGNewObject
            {"TWGNewObject", "新建动态..."},
            // NLS_KEY: TWGPreviewMarqueeAlertText
            {"TWGPreviewMarqueeAlertText", "报警文本"},
            // NLS_KEY: audit.selectedCategoriesAccName
            {"audit.selectedCategoriesAccName", "选择的类别"},
            // NLS_KEY: gip_AddAllNonDup_MenuItem
            {"gip_AddAllNonDup_MenuItem", "全部添加"},
            // NLS_KEY: ReadOnlyGrpAccessChkBox
            {"ReadOnlyGrpAccessChkBox", "限制用户对组进行只读访问"},
            // NLS_KEY: TitlePanel2.CategoryAccessibleDesc
            {"TitlePanel2.CategoryAccessibleDesc", "使用该窗格以查看 {0} 组类别内容。"},
            // NLS_KEY: audit.availableCategoriesAccName
            {"audit.availableCategoriesAccName", "可用的类别"},
            // NLS_KEY: gip_AgeRelationship_label
            {"gip_AgeRelationship_label", "寿命关系"},
            // NLS_KEY: securecli.multibaseerr
            {"securecli.multibaseerr", "该操作在一个或多个目标系统上失败："},
            // NLS_KEY: taskObjectConcatenation
            {"taskObjectConcatenation", "{0}：{1}"},
            // NLS_KEY: emptyIconAccessibleName
            {"emptyIconAccessibleName", "空组图标"},
            // NLS_KEY: gxpERROR_no_export_file_specified
            {"gxpERROR_no_export_file_specified", "必须指定目标导出文件。"},
            // NLS_KEY: resetkeys.multibaseerr
            {"resetkeys.multibaseerr", "该操作在一个或多个目标系统上失败："},
            // NLS_KEY: audit.viewLogAccDesc
            {"audit.viewLogAccDesc", "单击“查看审计日志”按钮以显示当前审计日志。"},
            // NLS_KEY: MO.OpSysMajVer
            {"MO.OpSysMajVer", "操作系统主要版本"},
            // NLS_KEY: TWGFindObject
            {"TWGFindObject", "查找..."},
            // NLS_KEY: audit.EXTENSIONS
            {"audit.EXTENSIONS", "扩展工具"},
            // NLS_KEY: TWGPrintPromptTitle
            {"TWGPrintPromptTitle", "正在打印至缺省打印机"},
            // NLS_KEY: detailsview.remoteIOEnclosure
            {"detailsview.remoteIOEnclosure", "远程 I/O 机柜"},
            // NLS_KEY: openTaskAccessibleDesc
            {"openTaskAccessibleDesc", "单击以打开任务 {0}。"},
            // NLS_KEY: SendMsgAsPopupBtn
            {"SendMsgAsPopupBtn", "作为弹出式消息将消息传送给用户"},
            // NLS_KEY: MO.activeSlotNumber
            {"MO.activeSlotNumber", "管理模块活动插槽号"},
            // NLS_KEY: resetkeys.errtitle
            {"resetkeys.errtitle", "加密密钥复位失败"},
            // NLS_KEY: TWGErrorIO
            {"TWGErrorIO", "连接至 {0} 时发生 I/O 错误。\n\n可能发生了以下其中一种情况：\n\n- 刚启动了 {0} 并且仍在进行初始化。\n  请等待几分钟并重试。\n\n- 已丢失与 {0} 的连接。\n  重新建立与服务器的连接。\n\n有关更多信息，请参阅 {1} 中的安装信息。"},
            // NLS_KEY: AvailUsersTreeAccessibleDesc
            {"AvailUsersTreeAccessibleDesc", "单击可用的用户并单击“添加”。"},
            // NLS_KEY: VerifyDeletePromptAccessibleDesc
            {"VerifyDeletePromptAccessibleDesc", "单击“确定”以接受该操作，或单击“取消”以拒绝它。"},
            // NLS_KEY: securecli.multiunsup
            {"securecli.multiunsup", "{0} 个目标（共 {1} 个）不支持该操作。"},
            // NLS_KEY: encrypt.nosettings.txt
            {"encrypt.nosettings.txt", "无法从 {0} 检索当前加密设置。"},
            // NLS_KEY: ShowAllUsersMenuItemAccessibleDesc
            {"ShowAllUsersMenuItemAccessibleDesc", "单击“显示全部用户”以显示所有用户。"},
            // NLS_KEY: audit.dirServer
            {"audit.dirServer", "{0} 服务器"},
            // NLS_KEY: TWGHelpPublicationsAccessibleDesc
            {"TWGHelpPublicationsAccessibleDesc", "单击“IBM 出版物”以查看有关 IBM 出版物的信息。"},
            // NLS_KEY: DetailsViewSelectedColumnsLabelAccessibleDesc
            {"DetailsViewSelectedColumnsLabelAccessibleDesc", "当前为详细视图选择的列"},
            // NLS_KEY: ColorWindowsHCOnly
            {"ColorWindowsHCOnly", "缺省值"},
            // NLS_KEY: securecli.multinotpermit
            {"securecli.multinotpermit", "{0} 个目标（共 {1} 个）不允许该操作。"},
            // NLS_KEY: NativeMO.path
            {"NativeMO.path", "首选 IPC 路径"},
            // NLS_KEY: OpenCategory
            {"OpenCategory", "打开“{0}”类别"},
            // NLS_KEY: detailsview.platfroms
            {"detailsview.platfroms", "平台"},
            // NLS_KEY: TWGPreviewMarqueeAccessibleName
            {"TWGPreviewMarqueeAccessibleName", "选取框面板"},
            // NLS_KEY: TWGErrorExpiredPwd
            {"TWGErrorExpiredPwd", "指定的用户标识的密码已到期。\n必须更新密码，才允许登录。"},
            // NLS_KEY: UseSSLLabel
            {"UseSSLLabel", "使用 SSL"},
            // NLS_KEY: accessreq.goodtitle
            {"accessreq.goodtitle", "访问请求成功"},
            // NLS_KEY: HelpPrintTip
            {"HelpPrintTip", "打印当前帮助页"},
            // NLS_KEY: TWGConfirmPasswordPrompt
            {"TWGConfirmPasswordPrompt", "确认密码"},
            // NLS_KEY: GroupTableAccessibleName
            {"GroupTableAccessibleName", "组表"},
            // NLS_KEY: ConsoleExitPromptingCheckBoxAccessibleDesc
            {"ConsoleExitPromptingCheckBoxAccessibleDesc", "选中该复选框以使 {0} 在退出控制台之前请求确认。"},
            // NLS_KEY: GrantedPrivsPanel
            {"GrantedPrivsPanel", "授予用户的特权"},
            // NLS_KEY: categoriesNotSupported
            {"categoriesNotSupported", "（任务不支持类别。）"},
            // NLS_KEY: TWGUserEditWindowTitle
            {"TWGUserEditWindowTitle", "用户编辑器"},
            // NLS_KEY: UnableToLoadHelpResource
            {"UnableToLoadHelpResource", "无法找到帮助资源：{0}"},
            // NLS_KEY: audit.REMOTE_COMMAND
            {"audit.REMOTE_COMMAND", "远程命令执行"},
            // NLS_KEY: encrypt.createbutton.AccessibleDesc
            {"encrypt.createbutton.AccessibleDesc", "单击“创建”以创建新的服务器加密密钥。"},
            // NLS_KEY: MO.Protocols
            {"MO.Protocols", "支持的协议"},
            // NLS_KEY: SearchMultiMatchFoundStatusMsg
            {"SearchMultiMatchFoundStatusMsg", "在 {0} 页中找到匹配"},
            // NLS_KEY: LoadedExtsTableAccessibleDesc
            {"LoadedExtsTableAccessibleDesc", "显示 {0} 版本信息。"},
            // NLS_KEY: CategorySaveConfirmDialogText
            {"CategorySaveConfirmDialogText", "尚未保存此类别。您现在想保存它吗？"},
            // NLS_KEY: TWGViewCollapseAll
            {"TWGViewCollapseAll", "全部折叠"},
            // NLS_KEY: TWGPreviewTableRow1.2
            {"TWGPreviewTableRow1.2", "描述 1"},
            // NLS_KEY: TWGPreviewTableRow1.1
            {"TWGPreviewTableRow1.1", "表项 1"},
            // NLS_KEY: UnassignedGroupsPanel
            {"UnassignedGroupsPanel", "未分配的组"},
            // NLS_KEY: MO.secunsecsupport
            {"MO.secunsecsupport", "支持安全／不安全"},
            // NLS_KEY: UpIcon
            {"UpIcon", "“上移”图标"},
            // NLS_KEY: MonitorInfoLevelPromptAccessibleDesc
            {"MonitorInfoLevelPromptAccessibleDesc", "滚动信息发布栏上的监视器信息的当前详细级别"},
            // NLS_KEY: AvailableTreeLabel
            {"AvailableTreeLabel", "可用的"},
            // NLS_KEY: PreviewTableAccessibleName
            {"PreviewTableAccessibleName", "预览表对象"},
            // NLS_KEY: AllowedTasksPanel
            {"AllowedTasksPanel", "用户可以访问的任务"},
            // NLS_KEY: TWGHelpPublications
            {"TWGHelpPublications", "IBM 出版物"},
            // NLS_KEY: DetailsMenuItemAccessibleDesc
            {"DetailsMenuItemAccessibleDesc", "单击将视图切换至“详细信息”。"},
            // NLS_KEY: DragTaskPromptingCheckBoxAccessibleDesc
            {"DragTaskPromptingCheckBoxAccessibleDesc", "选中该复选框以使 {0} 请求确认在受管对象或组上发出的所有任务。"},
            // NLS_KEY: encrypt.resendfailed.txt
            {"encrypt.resendfailed.txt", "无法将唯一加密密钥重新发送至每个 {0} 代理程序。"},
            // NLS_KEY: AboutMenuItemAccessibleDesc
            {"AboutMenuItemAccessibleDesc", "单击 {0} 以查看有关 {1} 的信息。"},
            // NLS_KEY: SelectedTasksLabel
            {"SelectedTasksLabel", "选择的任务"},
            // NLS_KEY: autosizeDetailsMenuItemAccessibleDesc
            {"autosizeDetailsMenuItemAccessibleDesc", "单击“调整列大小”以自动设置所有列的大小。"},
            // NLS_KEY: HelpPreviousBtnAccessibleDesc
            {"HelpPreviousBtnAccessibleDesc", "单击“上一页”以显示上一页的帮助页。"},
            // NLS_KEY: StartUpSettingsGroupAccessibleDesc
            {"StartUpSettingsGroupAccessibleDesc", "使用该面板配置启动设置。"},
            // NLS_KEY: ColorChooserPanelAccessibleDesc
            {"ColorChooserPanelAccessibleDesc", "使用该“颜色选择器”以选择所选项的定制颜色。"},
            // NLS_KEY: SearchDialogPromptAccessibleDesc
            {"SearchDialogPromptAccessibleDesc", "使用该对话框以查找包含指定文本模式的 {0}。"},
            // NLS_KEY: MO.SerialNumber
            {"MO.SerialNumber", "机器序列号"},
            // NLS_KEY: gip_SkipIfSameDup_MenuItem
            {"gip_SkipIfSameDup_MenuItem", "若为相同寿命，则跳过"},
            // NLS_KEY: SendMsgDestinationPmtAccessibleDesc
            {"SendMsgDestinationPmtAccessibleDesc", "使用此窗格来提供目标信息。"},
            // NLS_KEY: SearchPromptAccessibleDesc
            {"SearchPromptAccessibleDesc", "在 {0} 帮助页中进行搜索的文本模式"},
            // NLS_KEY: CatEditorAddBtnAccessibleDesc
            {"CatEditorAddBtnAccessibleDesc", "单击“添加”以将所选的“可用的用户”添加至“允许类别访问的用户”列表中。"},
            // NLS_KEY: taskNotSupported
            {"taskNotSupported", "（任务不支持一个或多个目标。）"},
            // NLS_KEY: detailsview.add
            {"detailsview.add", "添加"},
            // NLS_KEY: gip_ImportingImportFile_Status
            {"gip_ImportingImportFile_Status", "正在导入所选的过滤器..."},
            // NLS_KEY: securecli.actionunsup
            {"securecli.actionunsup", "目标系统不支持该操作。"},
            // NLS_KEY: AddBtnAccessibleDesc
            {"AddBtnAccessibleDesc", "单击“添加”以将所选对象添加至“选择的”窗格。"},
            // NLS_KEY: audit.enabledCheckBoxDesc
            {"audit.enabledCheckBoxDesc", "选中该复选框以启用审计。"},
            // NLS_KEY: GlobalUserAccessChkBox
            {"GlobalUserAccessChkBox", "允许所有用户访问此类别"},
            // NLS_KEY: ReadOnlyGrpAccessChkBoxAccessibleDesc
            {"ReadOnlyGrpAccessChkBoxAccessibleDesc", "选中该复选框以阻止用户创建新组或修改现有组。"},
            // NLS_KEY: SelectedTreeLabel
            {"SelectedTreeLabel", "选择的"},
            // NLS_KEY: TWGMiscInfoGroupAccessibleDesc
            {"TWGMiscInfoGroupAccessibleDesc", "使用该面板输入用户标识的其它信息。"},
            // NLS_KEY: SNMPMO.sysObjectID
            {"SNMPMO.sysObjectID", "系统对象标识（MIB2）"},
            // NLS_KEY: SNMPMO.sysUpTime
            {"SNMPMO.sysUpTime", "系统正常运行时间（MIB2）"},
            // NLS_KEY: MO.SLIMPort
            {"MO.SLIMPort", "管理模块 SLIM 端口号"},
            // NLS_KEY: BackgroundImageGroupAccessibleDesc
            {"BackgroundImageGroupAccessibleDesc", "使用该面板以便为面板选择平铺方式的背景。"},
            // NLS_KEY: ColorChooserTitle
            {"ColorChooserTitle", "选择新颜色"},
            // NLS_KEY: TWGUserAdminMenuItem
            {"TWGUserAdminMenuItem", "用户管理..."},
            // NLS_KEY: gip_SkipAllDup_MenuItem
            {"gip_SkipAllDup_MenuItem", "全部跳过"},
            // NLS_KEY: SearchCBTip
            {"SearchCBTip", "输入用于搜索的标签。"},
            // NLS_KEY: doNotShowAgainAccessibleDesc
            {"doNotShowAgainAccessibleDesc", "选中该复选框以避免在下次打开控制台时出现该窗口。"},
            // NLS_KEY: refreshDetailsMenuItemAccessibleDesc
            {"refreshDetailsMenuItemAccessibleDesc", "单击“刷新列”以刷新详细视图中的数据。"},
            // NLS_KEY: TWGViewTree
            {"TWGViewTree", "树"},
            // NLS_KEY: detailsview.directorSystems
            {"detailsview.directorSystems", "第 2 层：{0} 代理程序"},
            // NLS_KEY: gip_FilterImportDialog_title
            {"gip_FilterImportDialog_title", "组导入"},
            // NLS_KEY: MatchCaseCheckBoxAccessibleDesc
            {"MatchCaseCheckBoxAccessibleDesc", "如果搜索仅是要找到使用相同大小写的文本，则选中该复选框。"},
            // NLS_KEY: TWGMiscInfoGroup
            {"TWGMiscInfoGroup", "其它用户信息"},
            // NLS_KEY: SearchPrompt
            {"SearchPrompt", "搜索："},
            // NLS_KEY: gxp_ExportLocalAccessibleDesc
            {"gxp_ExportLocalAccessibleDesc", "如果导出目标是本地，则选择它。"},
            // NLS_KEY: SendMsgMessageFromTitle
            {"SendMsgMessageFromTitle", "来自 {0} 的消息"},
            // NLS_KEY: PopupMessageTableAccessibleDesc
            {"PopupMessageTableAccessibleDesc", "从发送给当前控制台用户的所有消息的列表单击一个消息以显示其内容"},
            // NLS_KEY: LicenseProductTableAccessibleName
            {"LicenseProductTableAccessibleName", "许可产品组件表"},
            // NLS_KEY: audit.buttonPanelAccDesc
            {"audit.buttonPanelAccDesc", "使用该面板来接受或取消当前更改或获取帮助。"},
            // NLS_KEY: TWGUnsecureSystem
            {"TWGUnsecureSystem", "不安全系统"},
            // NLS_KEY: TaskTargetIsSecured
            {"TaskTargetIsSecured", "拒绝对目标系统访问。不能\n对受保护的系统执行此任务。"},
            // NLS_KEY: TWGGroupEditWindowTitle
            {"TWGGroupEditWindowTitle", "组编辑器"},
            // NLS_KEY: gxp_ExportFileName_labelAccessibleDesc
            {"gxp_ExportFileName_labelAccessibleDesc", "导出目标文件的全名。"},
            // NLS_KEY: FindDialogTitle
            {"FindDialogTitle", "查找"},
            // NLS_KEY: LimitGrpAccessChkBoxAccessibleDesc
            {"LimitGrpAccessChkBoxAccessibleDesc", "选中该复选框以限制对您在“用户可以访问的组”列表中指定的组的用户访问。"},
            // NLS_KEY: emptyIconAccessibleDescription
            {"emptyIconAccessibleDescription", "信息图标，空组"},
            // NLS_KEY: TaskSchedulingCheckBox
            {"TaskSchedulingCheckBox", "显示调度提示（若适用）"},
            // NLS_KEY: AllowedGroupsTreeAccessibleDesc
            {"AllowedGroupsTreeAccessibleDesc", "单击不想要的组并单击“除去”，或将不想要的组拖放至“未分配的组”窗格中。"},
            // NLS_KEY: RemoveLicKeyMenuItemAccessibleDesc
            {"RemoveLicKeyMenuItemAccessibleDesc", "单击“除去许可证密钥”以除去许可证密钥。"},
            // NLS_KEY: TWGLoginAttemptInfo
            {"TWGLoginAttemptInfo", "正在登录..."},
            // NLS_KEY: TWGNotFnSet2
            {"TWGNotFnSet2", "注意：仅先前的完全版本的 {0} 支持该任务。"},
            // NLS_KEY: TWGNotFnSet1
            {"TWGNotFnSet1", "注意：仅先前的完全版本的 {0} 支持该任务。"},
            // NLS_KEY: gxpWARNING_export_invalid_filename
            {"gxpWARNING_export_invalid_filename", "无效文件名。未创建导出文件。"},
            // NLS_KEY: TWGNotFnSet0
            {"TWGNotFnSet0", "注：在该版本的 {0} 中不支持该任务。"},
            // NLS_KEY: UserPrivsAddBtnAccessibleDesc
            {"UserPrivsAddBtnAccessibleDesc", "单击“添加”以将所选的“未分配的特权”添加至“授予用户的特权”列表中。"},
            // NLS_KEY: audit.addButtonAccDesc
            {"audit.addButtonAccDesc", "单击“添加”以将突出显示的类别从可用的类别列表移至选择的类别列表。"},
            // NLS_KEY: encrypt.resendsuccess.txt
            {"encrypt.resendsuccess.txt", "成功将唯一加密密钥重新发送至每个 {0} 代理程序。"},
            // NLS_KEY: ConsoleLabelPanel
            {"ConsoleLabelPanel", "控制台文本"},
            // NLS_KEY: PopEvtTitleColHdr
            {"PopEvtTitleColHdr", "消息标题"},
            // NLS_KEY: SelectedMenu
            {"SelectedMenu", "选择的"},
            // NLS_KEY: PopupDetailPanel
            {"PopupDetailPanel", "消息详细信息"},
            // NLS_KEY: ToolbarRemoveButton
            {"ToolbarRemoveButton", "除去"},
            // NLS_KEY: TWGUpdatingGroupInfo
            {"TWGUpdatingGroupInfo", "正在更新组..."},
            // NLS_KEY: gip_SelectAll_MenuItem
            {"gip_SelectAll_MenuItem", "全部选中"},
            // NLS_KEY: MO.ArchType
            {"MO.ArchType", "代理程序体系结构"},
            // NLS_KEY: TWGErrorInterrupted
            {"TWGErrorInterrupted", "与 {0} 的通信中断。"},
            // NLS_KEY: audit.maxFileSize
            {"audit.maxFileSize", "最大文件大小（MB）"},
            // NLS_KEY: NativeMO.allpaths
            {"NativeMO.allpaths", "可用的 IPC 路径"},
            // NLS_KEY: UserAdminNotebkAccessibleName
            {"UserAdminNotebkAccessibleName", "{0} 用户"},
            // NLS_KEY: detailsview.Level1System
            {"detailsview.Level1System", "第 1 层：{0} 核心服务系统"},
            // NLS_KEY: CategoryAccessNbkAccessibleDesc
            {"CategoryAccessNbkAccessibleDesc", "使用该笔记本以设置类别访问。"},
            // NLS_KEY: detailsview.bcchassis
            {"detailsview.bcchassis", "BladeCenter 机箱"},
            // NLS_KEY: targetedTaskErrorAccessibleDesc
            {"targetedTaskErrorAccessibleDesc", "由于以下错误，您不能在 {1} 上执行任务 {0}：{2}。"},
            // NLS_KEY: resetkeys.encryptfail
            {"resetkeys.encryptfail", "无法访问加密的目标系统。"},
            // NLS_KEY: SendMsgMenuItem
            {"SendMsgMenuItem", "将消息发送至用户"},
            // NLS_KEY: TWGPreviewHelpTitle
            {"TWGPreviewHelpTitle", "{0} 帮助预览面板"},
            // NLS_KEY: VerifyDeleteListAccessibleName
            {"VerifyDeleteListAccessibleName", "要删除的项"},
            // NLS_KEY: TWGNotForResaleLicenseType
            {"TWGNotForResaleLicenseType", "不可用于转售"},
            // NLS_KEY: MultiSourceForSingleTargetedTask
            {"MultiSourceForSingleTargetedTask", "多个系统已成为此任务的目标。\n但是，每次只能在一个系统中执行该任务。"},
            // NLS_KEY: TWGPreviewHelpH1SampleText
            {"TWGPreviewHelpH1SampleText", "H1 样本文本"},
            // NLS_KEY: gip_SelectAllDup_MenuItem
            {"gip_SelectAllDup_MenuItem", "选择全部重复项"},
            // NLS_KEY: audit.auditAdminTitle
            {"audit.auditAdminTitle", "审计管理"},
            // NLS_KEY: UserPrefsAccessibleDesc
            {"UserPrefsAccessibleDesc", "使用该笔记本以设置控制台首选项。"},
            // NLS_KEY: TWGHelpIndex
            {"TWGHelpIndex", "索引"},
            // NLS_KEY: LimitTaskAccessChkBox
            {"LimitTaskAccessChkBox", "限制用户只能访问所列出的任务"},
            // NLS_KEY: TargetItemLacksLicense
            {"TargetItemLacksLicense", "至少一个目标系统不具有许可证。\n在未经许可的系统上不能执行任务。\n"},
            // NLS_KEY: TWGConfirmLicenseRemovalPrompt
            {"TWGConfirmLicenseRemovalPrompt", "确定要除去选择的密钥吗？"},
            // NLS_KEY: audit.errorFileName
            {"audit.errorFileName", "输入有效的审计日志文件名。"},
            // NLS_KEY: GroupCategoryMenuItem
            {"GroupCategoryMenuItem", "组类别..."},
            // NLS_KEY: TWGArrangeByNameDesc
            {"TWGArrangeByNameDesc", "名称，降序"},
            // NLS_KEY: SearchMenuItemAccessibleDesc
            {"SearchMenuItemAccessibleDesc", "单击“搜索”以查找包含指定模式的所有 {0} 帮助面板。"},
            // NLS_KEY: SendMsgMessagePmt
            {"SendMsgMessagePmt", "要发送的消息"},
            // NLS_KEY: LicensedProductTablePanel
            {"LicensedProductTablePanel", "许可产品组件"},
            // NLS_KEY: UserPreferencesMenuItemAccessibleDesc
            {"UserPreferencesMenuItemAccessibleDesc", "单击“控制台首选项”以配置控制台首选项。"},
            // NLS_KEY: TWGUserNameMatchesInactiveAcct
            {"TWGUserNameMatchesInactiveAcct", "输入的用户名已作为未授权的帐户存在。\n要授权该用户对 {0} 的访问权，\n执行以下操作：\n\n 1) 转至“未授权的服务器用户”表。\n 2) 找到表中的用户名。\n 3) 从上下文菜单中单击“授权用户”。\n\n注：如果未显示该表，则从菜单栏单击\n“用户”／“显示未授权的服务器用户”以显示\n该表。"},
            // NLS_KEY: TWGPasswordPrompt
            {"TWGPasswordPrompt", "密码"},
            // NLS_KEY: TWGServerAccessibleDesc
            {"TWGServerAccessibleDesc", "输入您的 {0} 名称。"},
            // NLS_KEY: SearchMenuItem
            {"SearchMenuItem", "搜索..."},
            // NLS_KEY: ServerPreferencesMenuItem
            {"ServerPreferencesMenuItem", "服务器首选项..."},
            // NLS_KEY: FontComboAccessibleDesc
            {"FontComboAccessibleDesc", "从该组合框中选择字体大小设置。"},
            // NLS_KEY: TWGPreviewHelpLinkSampleText
            {"TWGPreviewHelpLinkSampleText", "测试链接"},
            // NLS_KEY: MainConsoleTaskTitle
            {"MainConsoleTaskTitle", "主控制台任务"},
            // NLS_KEY: AvailUsersPanelAccessibleDesc
            {"AvailUsersPanelAccessibleDesc", "该窗格包含 {0} 用户的列表。"},
            // NLS_KEY: audit.fileNameLabelAccDesc
            {"audit.fileNameLabelAccDesc", "审计日志的名称"},
            // NLS_KEY: accessreq.notavail
            {"accessreq.notavail", "目标系统当前不可用。"},
            // NLS_KEY: LicenseMenu
            {"LicenseMenu", "许可证"},
            // NLS_KEY: ColorLabel
            {"ColorLabel", "颜色："},
            // NLS_KEY: SearchButtonAccessibleDesc
            {"SearchButtonAccessibleDesc", "单击“搜索”以开始搜索。"},
            // NLS_KEY: GrantedPrivsPanelAccessibleDesc
            {"GrantedPrivsPanelAccessibleDesc", "使用该窗格查看当前分配给用户的特权。"},
            // NLS_KEY: TasksPaneMenuItemAccessibleDesc
            {"TasksPaneMenuItemAccessibleDesc", "单击“任务窗格”以显示或隐藏“任务窗格”。"},
            // NLS_KEY: GroupMenuItemAccessibleDesc
            {"GroupMenuItemAccessibleDesc", "单击以显示组 {0}。"},
            // NLS_KEY: BackgroundImageAccessibleDesc
            {"BackgroundImageAccessibleDesc", "单击该按钮以将特定背景图像用于面板。"},
            // NLS_KEY: TWGPagerInfoPrompt
            {"TWGPagerInfoPrompt", "寻呼机信息"},
            // NLS_KEY: gceditor.remove
            {"gceditor.remove", "除去"},
            // NLS_KEY: nameColumnHeader
            {"nameColumnHeader", "名称"},
            // NLS_KEY: UserPrompt
            {"UserPrompt", "用户标识："},
            // NLS_KEY: gxp_FilterImportDialogBrowse_title
            {"gxp_FilterImportDialogBrowse_title", "组导入"},
            // NLS_KEY: audit.numFilesAccName
            {"audit.numFilesAccName", "审计日志数"},
            // NLS_KEY: gip_Undefined
            {"gip_Undefined", "未定义"},
            // NLS_KEY: SendMsgDialogAccessibleDesc
            {"SendMsgDialogAccessibleDesc", "使用此对话框来将消息发送至一个或多个 {0} 控制台用户。"},
            // NLS_KEY: noObjectsSelectedMenuItemAccessibleDesc
            {"noObjectsSelectedMenuItemAccessibleDesc", "未选择任何对象，因此该菜单是空的。"},
            // NLS_KEY: detailsview.wincluster
            {"detailsview.wincluster", "Windows 集群"},
            // NLS_KEY: TWGConfirmOnGroupDeletePrompt
            {"TWGConfirmOnGroupDeletePrompt", "确定要删除以下组吗？"},
            // NLS_KEY: UserGroupsAddBtnAccessibleDesc
            {"UserGroupsAddBtnAccessibleDesc", "单击“添加”以将所选的“未分配的组”添加至“用户可以访问的组”列表中。"},
            // NLS_KEY: gip_Update_PUMenuItem
            {"gip_Update_PUMenuItem", "更新"},
            // NLS_KEY: NoTargetedItemsForTask
            {"NoTargetedItemsForTask", "目标组为空。未执行任何操作。"},
            // NLS_KEY: HelpIndexTip
            {"HelpIndexTip", "显示帮助索引"},
            // NLS_KEY: ObjectsCount
            {"ObjectsCount", "对象"},
            // NLS_KEY: audit.fileNameAccName
            {"audit.fileNameAccName", "审计日志文件名称"},
            // NLS_KEY: PopupDetailPanelAccessibleDesc
            {"PopupDetailPanelAccessibleDesc", "所选消息的内容"},
            // NLS_KEY: TWGUserNamePrompt
            {"TWGUserNamePrompt", "全名"},
            // NLS_KEY: TWGHelpIndexAccessibleDesc
            {"TWGHelpIndexAccessibleDesc", "单击“索引”以查看 {0} 索引。"},
            // NLS_KEY: TWGPreviewMarqueeMonTextAccessibleDesc
            {"TWGPreviewMarqueeMonTextAccessibleDesc", "显示“监视器文本”将如何使用这些颜色设置来显示。"},
            // NLS_KEY: accessreq.genfail
            {"accessreq.genfail", "在目标系统上该操作失败。"},
            // NLS_KEY: UserEditNotebkAccessibleName
            {"UserEditNotebkAccessibleName", "用户设置"},
            // NLS_KEY: AppearancePrefUnavailableMsg2
            {"AppearancePrefUnavailableMsg2", "要启用“外观首选项”，单击“辅助功能选项首选项”选项卡。对于颜色，单击“{0} 经典版”或“仅高对比度的窗口”（若适用）。"},
            // NLS_KEY: AppearancePrefUnavailableMsg1
            {"AppearancePrefUnavailableMsg1", "由于外观首选项与当前“辅助功能选项首选项”设置冲突，所以它不可用。"},
            // NLS_KEY: MOFSysInfoColHdr
            {"MOFSysInfoColHdr", "系统信息"},
            // NLS_KEY: TWGTitleSeparator
            {"TWGTitleSeparator", ":"},
            // NLS_KEY: TitlePanel3
            {"TitlePanel3", "任务"},
            // NLS_KEY: NativeMO.uniqueid
            {"NativeMO.uniqueid", "唯一系统标识"},
            // NLS_KEY: TitlePanel2
            {"TitlePanel2", "组内容"},
            // NLS_KEY: TitlePanel1
            {"TitlePanel1", "组"},
            // NLS_KEY: detailsview.cluster
            {"detailsview.cluster", "集群"},
            // NLS_KEY: TWGServerPromptAccessibleDesc
            {"TWGServerPromptAccessibleDesc", "您要登录的 {0}。"},
            // NLS_KEY: audit.deleteLogsAccDesc
            {"audit.deleteLogsAccDesc", "单击“删除审计日志”按钮以删除当前审计日志。"},
            // NLS_KEY: UserAdminCheckboxAccessibleDesc
            {"UserAdminCheckboxAccessibleDesc", "选中该复选框以将“用户管理”图标显示在工具栏上。"},
            // NLS_KEY: RemoteKeyStrokeRemote
            {"RemoteKeyStrokeRemote", "远程系统"},
            // NLS_KEY: ItemAccessibleDesc
            {"ItemAccessibleDesc", "从该组合框选择控制台项。"},
            // NLS_KEY: audit.deleteCurrentLogs
            {"audit.deleteCurrentLogs", "删除审计日志"},
            // NLS_KEY: AppearanceItem17
            {"AppearanceItem17", "帮助面板 HTML H4 链接文本"},
            // NLS_KEY: SelectedTreeAccessibleDesc
            {"SelectedTreeAccessibleDesc", "双击或单击一个对象并单击“除去”以从“选择的”窗格中除去它。"},
            // NLS_KEY: AppearanceItem16
            {"AppearanceItem16", "帮助面板 HTML H3 链接文本"},
            // NLS_KEY: AppearanceItem15
            {"AppearanceItem15", "帮助面板 HTML H2 链接文本"},
            // NLS_KEY: AppearanceItem14
            {"AppearanceItem14", "帮助面板 HTML H1 链接文本"},
            // NLS_KEY: SNMPMO.sysLocation
            {"SNMPMO.sysLocation", "系统位置（MIB2）"},
            // NLS_KEY: windowAttributesBackgroundIcon4
            {"windowAttributesBackgroundIcon4", "“背景 4”图标"},
            // NLS_KEY: AppearanceItem13
            {"AppearanceItem13", "帮助面板 HTML 已访问的链接文本"},
            // NLS_KEY: windowAttributesBackgroundIcon3
            {"windowAttributesBackgroundIcon3", "“背景 3”图标"},
            // NLS_KEY: AppearanceItem12
            {"AppearanceItem12", "帮助面板 HTML 链接文本"},
            // NLS_KEY: windowAttributesBackgroundIcon2
            {"windowAttributesBackgroundIcon2", "“背景 2”图标"},
            // NLS_KEY: AppearanceItem11
            {"AppearanceItem11", "选取框面板报警文本"},
            // NLS_KEY: windowAttributesBackgroundIcon1
            {"windowAttributesBackgroundIcon1", "“背景 1”图标"},
            // NLS_KEY: AppearanceItem10
            {"AppearanceItem10", "选取框面板阈值文本"},
            // NLS_KEY: RemoteKeyStrokeTargetLabel
            {"RemoteKeyStrokeTargetLabel", "击键目标系统："},
            // NLS_KEY: MoveTaskUpAccessibleDesc
            {"MoveTaskUpAccessibleDesc", "单击以在列表中将“选择的任务”中的当前选择上移一个位置。"},
            // NLS_KEY: SelectedTasksLabelAccessibleDesc
            {"SelectedTasksLabelAccessibleDesc", "当前为工具栏选择的任务"},
            // NLS_KEY: SourceItemsDoNotSupportTask
            {"SourceItemsDoNotSupportTask", "至少一个目标系统不支持此任务。\n"},
            // NLS_KEY: ActionsMenu
            {"ActionsMenu", "操作"},
            // NLS_KEY: TWGUserIDAccessibleDesc
            {"TWGUserIDAccessibleDesc", "输入您的用户标识。"},
            // NLS_KEY: TWGPreviewHeader
            {"TWGPreviewHeader", "表头"},
            // NLS_KEY: MO.unsecureclient
            {"MO.unsecureclient", "不安全的代理程序"},
            // NLS_KEY: helpForTaskAccessibleDesc
            {"helpForTaskAccessibleDesc", "单击“{0} 帮助”以获取有关该任务的概述。"},
            // NLS_KEY: TWGDuplicateLicenseKeyEntered
            {"TWGDuplicateLicenseKeyEntered", "输入的许可证密钥与现有密钥重复。\n验证是否正确输入了密钥。"},
            // NLS_KEY: TWGSearchForAllWordsAccessibleDesc
            {"TWGSearchForAllWordsAccessibleDesc", "选择以使用任何顺序搜索所有字。"},
            // NLS_KEY: LoadPanelBeanMessage
            {"LoadPanelBeanMessage", "无法装入类：{0}"},
            // NLS_KEY: ToolbarPrefTabLabel
            {"ToolbarPrefTabLabel", "工具栏首选项"},
            // NLS_KEY: TWGSearchForExactPhraseAccessibleDesc
            {"TWGSearchForExactPhraseAccessibleDesc", "选择以搜索精确短语。"},
            // NLS_KEY: ColorComboAccessibleDesc
            {"ColorComboAccessibleDesc", "从该组合框选择颜色设置。"},
            // NLS_KEY: TWGNewTaskGroup
            {"TWGNewTaskGroup", "新建基于任务的..."},
            // NLS_KEY: AssociationsMenu
            {"AssociationsMenu", "关联"},
            // NLS_KEY: ProdInfoMenuItem
            {"ProdInfoMenuItem", "产品信息"},
            // NLS_KEY: GroupTablePanel
            {"GroupTablePanel", "组"},
            // NLS_KEY: AvailUsersPanel
            {"AvailUsersPanel", "可用的用户"},
            // NLS_KEY: gceditor.namelabel
            {"gceditor.namelabel", "名称："},
            // NLS_KEY: TaskCategoryEditorTitleAccessibleDesc
            {"TaskCategoryEditorTitleAccessibleDesc", "这是任务类别 {0} 的类别编辑器。"},
            // NLS_KEY: GroupsPaneMenuItem
            {"GroupsPaneMenuItem", "组窗格"},
            // NLS_KEY: TWGViewDetails
            {"TWGViewDetails", "详细信息"},
            // NLS_KEY: gxpERROR_import_file_not_imported
            {"gxpERROR_import_file_not_imported", "由于内部系统错误，导入文件未被导入。"},
            // NLS_KEY: BackgroundImageGroup
            {"BackgroundImageGroup", "背景图像设置"},
            // NLS_KEY: InvalidObjectDroppedOnTask
            {"InvalidObjectDroppedOnTask", "不支持已删除的对象。在任务中只能从“组”\n或“组内容”面板中删除对象。"},
            // NLS_KEY: gip_Disposition_Duplicate
            {"gip_Disposition_Duplicate", "重复"},
            // NLS_KEY: TWGArrangeCascade
            {"TWGArrangeCascade", "排列依据"},
            // NLS_KEY: untargetedNotSupportedAccessibleDesc
            {"untargetedNotSupportedAccessibleDesc", "不能执行任务 {0}，因为未选择目标。"},
            // NLS_KEY: LoadedExtsTablePanel
            {"LoadedExtsTablePanel", "扩展工具"},
            // NLS_KEY: TWGSuperUserChkBoxAccessibleDesc
            {"TWGSuperUserChkBoxAccessibleDesc", "选中该复选框以查看该用户标识的超级用户权限状态。"},
            // NLS_KEY: dialogtitleExportCSV
            {"dialogtitleExportCSV", "导出逗号分隔值格式"},
            // NLS_KEY: audit.CONFIGURATION
            {"audit.CONFIGURATION", "配置更改"},
            // NLS_KEY: FontWindowsLargeOnly
            {"FontWindowsLargeOnly", "缺省值"},
            // NLS_KEY: gip_disposition_uninitialized
            {"gip_disposition_uninitialized", "空"},
            // NLS_KEY: ServerPrompt
            {"ServerPrompt", "主机："},
            // NLS_KEY: SendMessageTitle
            {"SendMessageTitle", "发送消息实用程序"},
            // NLS_KEY: TWGArrangeByState
            {"TWGArrangeByState", "状态"},
            // NLS_KEY: TWGVerifyCmdFailed
            {"TWGVerifyCmdFailed", "服务器无法验证密钥。"},
            // NLS_KEY: MSCSClusterMO.version
            {"MSCSClusterMO.version", "集群服务版本"},
            // NLS_KEY: WindowsMenu
            {"WindowsMenu", "窗口"},
            // NLS_KEY: UserTableAccessibleDesc
            {"UserTableAccessibleDesc", "该表包含授权访问 {0} 的用户标识"},
            // NLS_KEY: TWGRequestingServerInfo
            {"TWGRequestingServerInfo", "正在请求服务器更新..."},
            // NLS_KEY: TWGDeactUserAcctError
            {"TWGDeactUserAcctError", "服务器无法除去请求的用户帐户的权限。\n"},
            // NLS_KEY: DetailsHeaderAccessibleDescription
            {"DetailsHeaderAccessibleDescription", "右键单击列标题以修改列或对它们进行排序。可通过激活“视图”菜单来执行相同操作。"},
            // NLS_KEY: resetkeys.goodtitle
            {"resetkeys.goodtitle", "加密密钥复位成功"},
            // NLS_KEY: UserPreferencesMenuItem
            {"UserPreferencesMenuItem", "控制台首选项..."},
            // NLS_KEY: encrypt.keyupdated.msg
            {"encrypt.keyupdated.msg", "已为此服务器创建新的加密密钥\n并将刷新发送至代理程序。"},
            // NLS_KEY: StaticGroupMenuItem
            {"StaticGroupMenuItem", "静态组..."},
            // NLS_KEY: DetailsPrefTabLabel
            {"DetailsPrefTabLabel", "详细视图首选项"},
            // NLS_KEY: gceditor.edit_user
            {"gceditor.edit_user", "用户标识："},
            // NLS_KEY: FontSmall
            {"FontSmall", "小"},
            // NLS_KEY: MO.AgentType
            {"MO.AgentType", "代理程序类型"},
            // NLS_KEY: accessreq.unsup
            {"accessreq.unsup", "目标系统不支持访问请求。"},
            // NLS_KEY: audit.settingsPanelAccName
            {"audit.settingsPanelAccName", "更改审计设置"},
            // NLS_KEY: TWGPreviewMarqueeAlertTextAccessibleDesc
            {"TWGPreviewMarqueeAlertTextAccessibleDesc", "显示“报警文本”将如何使用这些颜色设置来显示。"},
            // NLS_KEY: TWGRemoveObjectFromStatic
            {"TWGRemoveObjectFromStatic", "从组中除去"},
            // NLS_KEY: RemoteKeyStrokeSettingsAccessibleDesc
            {"RemoteKeyStrokeSettingsAccessibleDesc", "使用该面板配置“远程控制和远程会话辅助功能选项”所使用的设置。"},
            // NLS_KEY: gip_AgeRelationship_Same
            {"gip_AgeRelationship_Same", "相同"},
            // NLS_KEY: ShadowSettingsGroup
            {"ShadowSettingsGroup", "阴影设置"},
            // NLS_KEY: TWGStatusMenuClearAll
            {"TWGStatusMenuClearAll", "全部清除"},
            // NLS_KEY: ArrangeByStatusAccessibleDesc
            {"ArrangeByStatusAccessibleDesc", "按照受管对象的状态来对该表进行排序"},
            // NLS_KEY: TWGClientLicenseType
            {"TWGClientLicenseType", "客户机"},
            // NLS_KEY: gip_Funtion_label
            {"gip_Funtion_label", "要应用的功能"},
            // NLS_KEY: gip_AddAllDup_MenuItem
            {"gip_AddAllDup_MenuItem", "全部添加"},
            // NLS_KEY: gceditor.newcategory
            {"gceditor.newcategory", "新建"},
            // NLS_KEY: MO.accessdenied
            {"MO.accessdenied", "拒绝访问"},
            // NLS_KEY: audit.selectedCategories
            {"audit.selectedCategories", "选择的类别"},
            // NLS_KEY: TWGInvalidKeyEntry
            {"TWGInvalidKeyEntry", "此许可证密钥无效。"},
            // NLS_KEY: HelpIndexTitle
            {"HelpIndexTitle", "{0} 帮助索引"},
            // NLS_KEY: SelectedTasksTreeAccessibleDesc
            {"SelectedTasksTreeAccessibleDesc", "双击任务或单击任务并单击“除去”以从工具栏除去任务。"},
            // NLS_KEY: SearchResultsListPromptAccessibleDesc
            {"SearchResultsListPromptAccessibleDesc", "单击帮助页并双击或按 Enter 来查看其内容。"},
            // NLS_KEY: TWGArrangeByType
            {"TWGArrangeByType", "类型"},
            // NLS_KEY: FindHelpMessage
            {"FindHelpMessage", "输入（或单击）要在当前帮助文档中搜索的文本。"},
            // NLS_KEY: ResetToStartButtonAccessibleDesc
            {"ResetToStartButtonAccessibleDesc", "单击“复位”以将当前设置复位为进入该文件夹时的状态。"},
            // NLS_KEY: CaseCBxTip
            {"CaseCBxTip", "执行区分大小写的搜索。"},
            // NLS_KEY: HelpFindNextTip
            {"HelpFindNextTip", "在当前页中查找下一个匹配项"},
            // NLS_KEY: PreviewTreeAccessibleName
            {"PreviewTreeAccessibleName", "预览树对象"},
            // NLS_KEY: SendMsgDestinationTextAccessibleDesc
            {"SendMsgDestinationTextAccessibleDesc", "输入消息将发送至的用户的名称。"},
            // NLS_KEY: TWGEncryptResetSystem
            {"TWGEncryptResetSystem", "复位加密密钥"},
            // NLS_KEY: TWGLicenseKeyColHdr
            {"TWGLicenseKeyColHdr", "许可证密钥"},
            // NLS_KEY: TWGPreviewHelpH4SampleText
            {"TWGPreviewHelpH4SampleText", "H4 样本文本"},
            // NLS_KEY: CascadeMenuItemAccessibleDesc
            {"CascadeMenuItemAccessibleDesc", "单击“层叠”以便以层叠样式排列所有 {0} 窗口。"},
            // NLS_KEY: EditUserMenuItemAccessibleDesc
            {"EditUserMenuItemAccessibleDesc", "单击“编辑”以编辑所选用户标识的信息。"},
            // NLS_KEY: emptyDiscover
            {"emptyDiscover", "要发现受管对象，单击“任务”>“发现”。如果组仍然是空的，则没有与该组的标准匹配的对象。"},
            // NLS_KEY: detailsview.manProcessors
            {"detailsview.manProcessors", "管理处理器"},
            // NLS_KEY: UserDefaultsMenuItem
            {"UserDefaultsMenuItem", "用户缺省值..."},
            // NLS_KEY: AckAllMenuItemAccessibleDesc
            {"AckAllMenuItemAccessibleDesc", "单击“全部消息”以从列表中除去全部消息。"},
            // NLS_KEY: PreviewAccessibleDesc
            {"PreviewAccessibleDesc", "显示在该对象上这些颜色设置如何显示。"},
            // NLS_KEY: TWGUpgradeClientLicenseType
            {"TWGUpgradeClientLicenseType", "客户机升级"},
            // NLS_KEY: discoverIcon
            {"discoverIcon", "“发现”图标"},
            // NLS_KEY: DisplayInfoSettingsGroupAccessibleDesc
            {"DisplayInfoSettingsGroupAccessibleDesc", "该面板使您能够配置显示信息量。"},
            // NLS_KEY: SNMPMO.engineID
            {"SNMPMO.engineID", "引擎标识"},
            // NLS_KEY: AcknowledgeButton
            {"AcknowledgeButton", "清除此消息"},
            // NLS_KEY: detailsview.inventory
            {"detailsview.inventory", "库存"},
            // NLS_KEY: gxpWARNING_export_file_creation_error
            {"gxpWARNING_export_file_creation_error", "导出文件创建错误。未创建导出文件。"},
            // NLS_KEY: gceditor.membersborder
            {"gceditor.membersborder", "类别成员"},
            // NLS_KEY: gip_ImportMenu
            {"gip_ImportMenu", "导入"},
            // NLS_KEY: gxp_ExportServerAccessibleDesc
            {"gxp_ExportServerAccessibleDesc", "如果导出目标是服务器，则选择它。"},
            // NLS_KEY: TaskPromptingCheckBox
            {"TaskPromptingCheckBox", "请求确认所有任务"},
            // NLS_KEY: TWGDeleteObject
            {"TWGDeleteObject", "删除"},
            // NLS_KEY: TWGUserIDPrompt
            {"TWGUserIDPrompt", "用户标识"},
            // NLS_KEY: iconSuffix
            {"iconSuffix", "图标"},
            // NLS_KEY: MO.IPaddrs
            {"MO.IPaddrs", "TCP/IP 地址"},
            // NLS_KEY: TWGSearchForAnyWordAccessibleDesc
            {"TWGSearchForAnyWordAccessibleDesc", "选择以至少搜索一个字"},
            // NLS_KEY: LoggedInTablePanelAccessibleDesc
            {"LoggedInTablePanelAccessibleDesc", "显示所有活动控制台。"},
            // NLS_KEY: TaskTargetIsUnlicensed
            {"TaskTargetIsUnlicensed", "目标系统不具有许可证。\n在未经许可的系统上不能执行任务。"},
            // NLS_KEY: Unread
            {"Unread", "未读取"},
            // NLS_KEY: autosizeDetailsMenuItem
            {"autosizeDetailsMenuItem", "调整列大小"},
            // NLS_KEY: PromptSettingsGroupAccessibleDesc
            {"PromptSettingsGroupAccessibleDesc", "使用“提示选项”面板以指定在尝试各种任务和操作时要在何时得到提示以进行确认。"},
            // NLS_KEY: TWGBadCharInUserAcct
            {"TWGBadCharInUserAcct", "用户标识包含无效字符。"},
            // NLS_KEY: gip_Disposition_Database
            {"gip_Disposition_Database", "数据库错误"},
            // NLS_KEY: ColorYellowOnBlack
            {"ColorYellowOnBlack", "黑色上的黄色"},
            // NLS_KEY: encrypt.resendbutton.txt
            {"encrypt.resendbutton.txt", "将唯一加密密钥重新发送至每个 {0} 代理程序。"},
            // NLS_KEY: RIOEnclosure.attachedPPMOs
            {"RIOEnclosure.attachedPPMOs", "物理平台"},
            // NLS_KEY: GuiClassNotFound
            {"GuiClassNotFound", "此任务的 GUI 尚未安装在此控制台上。\n({0})"},
            // NLS_KEY: gip_ResultRC_Skipped_NameError
            {"gip_ResultRC_Skipped_NameError", "命名错误"},
            // NLS_KEY: DisabledText
            {"DisabledText", "<已禁用>"},
            // NLS_KEY: targetedTaskAccessibleDesc
            {"targetedTaskAccessibleDesc", "单击以在 {1} 上执行任务 {0}。"},
            // NLS_KEY: GeneralAttributesTableAccessibleName
            {"GeneralAttributesTableAccessibleName", "系统或设备 {0} 的常规属性表"},
            // NLS_KEY: encrypt.resendbutton.label
            {"encrypt.resendbutton.label", "重新发送"},
            // NLS_KEY: gxp_FilterExportDialogBrowse_title
            {"gxp_FilterExportDialogBrowse_title", "组导出：导出目标文件"},
            // NLS_KEY: MO.name
            {"MO.name", "系统名称"},
            // NLS_KEY: confirmQuitProcessing
            {"confirmQuitProcessing", "向导正在处理请求。\n确定要退出吗？"},
            // NLS_KEY: ConsoleTitleTextEvaluation
            {"ConsoleTitleTextEvaluation", "（评估）"},
            // NLS_KEY: DisplayInfoSettingsGroup
            {"DisplayInfoSettingsGroup", "显示信息选项"},
            // NLS_KEY: HelpErrorTitle
            {"HelpErrorTitle", "启动帮助时出错"},
            // NLS_KEY: MO.LparID
            {"MO.LparID", "LPAR 标识"},
            // NLS_KEY: TWGHelpOnlineSupportAccessibleDesc
            {"TWGHelpOnlineSupportAccessibleDesc", "单击“IBM 在线支持”以查看有关 IBM 在线支持的信息。"},
            // NLS_KEY: gip_Disposition_Ok
            {"gip_Disposition_Ok", "新建"},
            // NLS_KEY: ArrangeByColumnHeaderAscAccessibleDesc
            {"ArrangeByColumnHeaderAscAccessibleDesc", "单击以按升序来根据该列对表进行排序。"},
            // NLS_KEY: MSCSClusterMO.nameresid
            {"MSCSClusterMO.nameresid", "集群资源标识"},
            // NLS_KEY: UnauthorizedNativeUserTablePanel
            {"UnauthorizedNativeUserTablePanel", "未授权的服务器用户"},
            // NLS_KEY: TasksPaneMenuItem
            {"TasksPaneMenuItem", "任务窗格"},
            // NLS_KEY: MH_ATTR_TEXT_ID
            {"MH_ATTR_TEXT_ID", "管理处理器文本标识"},
            // NLS_KEY: BadFontMessage
            {"BadFontMessage", "由于以下 Windows 字体不受支持，所以使用 {0} 字体：“{1}”"},
            // NLS_KEY: audit.selectedCategoriesLabelAccDesc
            {"audit.selectedCategoriesLabelAccDesc", "为审计选择的类别"},
            // NLS_KEY: FindHelpWrapped
            {"FindHelpWrapped", "“查找文本”已从当前帮助文档的顶部重新开始..."},
            // NLS_KEY: dialogtitleExportHTML
            {"dialogtitleExportHTML", "导出 HTML 格式"},
            // NLS_KEY: SearchInProgressStatusMsg
            {"SearchInProgressStatusMsg", "搜索联机帮助文档..."},
            // NLS_KEY: gxp_AvailGroups_label
            {"gxp_AvailGroups_label", "可用于导出的组"},
            // NLS_KEY: gip_UpdateIfNewerDup_MenuItem
            {"gip_UpdateIfNewerDup_MenuItem", "若为较新的，则更新"},
            // NLS_KEY: gip_importFileCreationDate_label
            {"gip_importFileCreationDate_label", "文件创建日期："},
            // NLS_KEY: TWGPasswordInfoGroupAccessibleDesc
            {"TWGPasswordInfoGroupAccessibleDesc", "使用该面板设置用户标识的密码。"},
            // NLS_KEY: TWGExtsNameColHdr
            {"TWGExtsNameColHdr", "扩展工具"},
            // NLS_KEY: TWGErrorLinkNotSupported
            {"TWGErrorLinkNotSupported", "连接至 {0} 时出错。\n\n验证在服务器上是否启用远程连接。\n\n有关更多信息，请参阅 {1} 中的安装信息。"},
            // NLS_KEY: AllowedGroupsPanelAccessibleDesc
            {"AllowedGroupsPanelAccessibleDesc", "该窗格列出当前允许用户访问的组。"},
            // NLS_KEY: detailsview.contactingServer
            {"detailsview.contactingServer", "正在与服务器联系..."},
            // NLS_KEY: TaskCategoryEditorTitle
            {"TaskCategoryEditorTitle", "类别编辑器：{0}"},
            // NLS_KEY: audit.availableCategoriesLabelAccDesc
            {"audit.availableCategoriesLabelAccDesc", "当前未选择进行审计的类别"},
            // NLS_KEY: TWGUserLocationColHdr
            {"TWGUserLocationColHdr", "控制台主机名"},
            // NLS_KEY: AssociationsRBMenuItemAccessibleDesc
            {"AssociationsRBMenuItemAccessibleDesc", "单击此按钮以应用 {0} 关联。"},
            // NLS_KEY: MOFUnableToLoadPanelBean
            {"MOFUnableToLoadPanelBean", "无法装入类 {0}"},
            // NLS_KEY: SelectAllMenuItem
            {"SelectAllMenuItem", "全部选中"},
            // NLS_KEY: accessreq.encryptfail
            {"accessreq.encryptfail", "无法访问加密的目标系统。"},
            // NLS_KEY: gip_AgeRelationship_Newer
            {"gip_AgeRelationship_Newer", "较新"},
            // NLS_KEY: ITDPreviewPanelIconDesc
            {"ITDPreviewPanelIconDesc", "“{0} 系统”图标"},
            // NLS_KEY: resetkeys.notavail
            {"resetkeys.notavail", "目标系统当前不可用。"},
            // NLS_KEY: TWGPreviewHelpVisitedLinkSampleText
            {"TWGPreviewHelpVisitedLinkSampleText", "访问的测试链接"},
            // NLS_KEY: objectContextMenuAccessibleDesc
            {"objectContextMenuAccessibleDesc", "单击 {0} 以查看所选对象的上下文菜单。"},
            // NLS_KEY: audit.REMOTE_ACCESS
            {"audit.REMOTE_ACCESS", "远程访问"},
            // NLS_KEY: doNotShowAgain
            {"doNotShowAgain", "启动时不再显示该窗口。"},
            // NLS_KEY: TWGLicenseKeyEntryPrompt
            {"TWGLicenseKeyEntryPrompt", "在下面输入一个（或多个）许可证密钥："},
            // NLS_KEY: DiscoveryPreferencesTitle
            {"DiscoveryPreferencesTitle", "发现首选项"},
            // NLS_KEY: gxp_AvailGroups_labelAccessibleDesc
            {"gxp_AvailGroups_labelAccessibleDesc", "可导出的组的列表。"},
            // NLS_KEY: SortTitleDescendingOrderAccessibleDesc
            {"SortTitleDescendingOrderAccessibleDesc", "单击“降序”以按降序来根据按消息标题进行排序。"},
            // NLS_KEY: TWGUpdatingGroupContentsInfo
            {"TWGUpdatingGroupContentsInfo", "正在更新组内容..."},
            // NLS_KEY: MO.WBEMPort
            {"MO.WBEMPort", "WBEM 端口"},
            // NLS_KEY: encrypt.warningsave.msg
            {"encrypt.warningsave.msg", "尚未保存更改。单击“是”以\n关闭而不应用更改。\n要继续操作吗？"},
            // NLS_KEY: TWGCopyAsStatic
            {"TWGCopyAsStatic", "复制为静态的..."},
            // NLS_KEY: audit.categoriesPanelAccDesc
            {"audit.categoriesPanelAccDesc", "使用该面板以选择要审计的记录类别。"},
            // NLS_KEY: unavailableNotSupported
            {"unavailableNotSupported", "（目标不可用。）"},
            // NLS_KEY: TWGReceivingServerInfo
            {"TWGReceivingServerInfo", "正在从服务器接收更新..."},
            // NLS_KEY: encrypt.algorithm.127
            {"encrypt.algorithm.127", "未知加密程序算法"},
            // NLS_KEY: ServerTaskTitle
            {"ServerTaskTitle", "多种服务器任务"},
            // NLS_KEY: SetToDefaultsSuccessfulMsg
            {"SetToDefaultsSuccessfulMsg", "访问权成功设置为缺省值。"},
            // NLS_KEY: TWGKeyNotChecked
            {"TWGKeyNotChecked", "尚未验证此许可证密钥。"},
            // NLS_KEY: gip_Function_Uninitialized
            {"gip_Function_Uninitialized", "空"},
            // NLS_KEY: NewConsoleMenuItem
            {"NewConsoleMenuItem", "新建控制台"},
            // NLS_KEY: ObjectCountAccessibleDesc
            {"ObjectCountAccessibleDesc", "“组内容”窗格中的受管对象数。"},
            // NLS_KEY: TWGPreviewMarqueeMsgText
            {"TWGPreviewMarqueeMsgText", "消息文本"},
            // NLS_KEY: TWGViewList
            {"TWGViewList", "列表"},
            // NLS_KEY: TitlePanel1TreeAccessibleDesc
            {"TitlePanel1TreeAccessibleDesc", "单击组以显示其受管对象。您可拖动组。在“组”窗格中右键单击以显示您可执行的操作。"},
            // NLS_KEY: groupsNotSupported
            {"groupsNotSupported", "（任务不支持组。）"},
            // NLS_KEY: encrypt.window.title
            {"encrypt.window.title", "加密管理"},
            // NLS_KEY: MoveTaskUpBtnAccessibleName
            {"MoveTaskUpBtnAccessibleName", "上移任务按钮"},
            // NLS_KEY: DeletePromptingCheckBox3AccessibleDesc
            {"DeletePromptingCheckBox3AccessibleDesc", "选中该复选框以使 {0} 在删除任何不可恢复的项之前请求确认。"},
            // NLS_KEY: ColorChooserPanelAccessibleName
            {"ColorChooserPanelAccessibleName", "颜色选择器：{0}"},
            // NLS_KEY: AllowedUsersPanelAccessibleDesc
            {"AllowedUsersPanelAccessibleDesc", "该窗格包含一个允许访问该类别的 {0} 用户列表。"},
            // NLS_KEY: encrypt.encfailedresend.txt
            {"encrypt.encfailedresend.txt", "使用选择的加密程序设置加密失败。无法将密钥重新发送至 {0} 代理程序。"},
            // NLS_KEY: RemoteKeyStrokeLocal
            {"RemoteKeyStrokeLocal", "本地系统"},
            // NLS_KEY: TWGSearchForAllWords
            {"TWGSearchForAllWords", "以任何顺序搜索所有字"},
            // NLS_KEY: TitlePanel3AccessibleDesc
            {"TitlePanel3AccessibleDesc", "使用该窗格以查看 {0} 任务。"},
            // NLS_KEY: gxpWarning_FileOverwriteWarning
            {"gxpWarning_FileOverwriteWarning", "导出文件已存在。您想覆盖吗？"},
            // NLS_KEY: TWGPreviewBorderAccessibleDesc
            {"TWGPreviewBorderAccessibleDesc", "使用该面板查看使用这些颜色的 {0}。"},
            // NLS_KEY: DetailsViewAddBtnAccessibleDesc
            {"DetailsViewAddBtnAccessibleDesc", "单击“添加”以将所选列添加至“选择的列”列表中。"},
            // NLS_KEY: ColorClassic
            {"ColorClassic", "{0} 经典版"},
            // NLS_KEY: TWGErrorServerBusy
            {"TWGErrorServerBusy", "服务器忙。请等待几分钟并重试。"},
            // NLS_KEY: TWGHelpNavigatorAccessibleDesc
            {"TWGHelpNavigatorAccessibleDesc", "使用该窗口以查看和浏览有关 {0} 的帮助。"},
            // NLS_KEY: encrypt.resendpanel.title
            {"encrypt.resendpanel.title", "重新发送加密密钥"},
            // NLS_KEY: TWGDiscoveryMenu
            {"TWGDiscoveryMenu", "发现"},
            // NLS_KEY: TWGErrorUnknownHost
            {"TWGErrorUnknownHost", "找不到指定的 {0}。验证：\n\n－ 您指定了有效的 {0}。\n－ 服务器正在运行并且启用了连接。\n\n有关更多信息，请参阅 {1} 中的安装信息。"},
            // NLS_KEY: RemoveBtnAccessibleDesc
            {"RemoveBtnAccessibleDesc", "单击“除去”以从“选择的”窗格中除去所选对象。"},
            // NLS_KEY: ColorBlackOnWhite
            {"ColorBlackOnWhite", "白色上的黑色"},
            // NLS_KEY: GroupsPaneMenuItemAccessibleDesc
            {"GroupsPaneMenuItemAccessibleDesc", "单击“组窗格”以显示或隐藏“组窗格”。"},
            // NLS_KEY: AssociationsCBMenuItemAccessibleDesc
            {"AssociationsCBMenuItemAccessibleDesc", "选中该复选框以应用 {0} 关联。"},
            // NLS_KEY: TWGViewSmallIcons
            {"TWGViewSmallIcons", "小图标"},
            // NLS_KEY: TWGSearchForExactPhrase
            {"TWGSearchForExactPhrase", "搜索精确短语"},
            // NLS_KEY: detailsview.phyplatforms
            {"detailsview.phyplatforms", "物理平台"},
            // NLS_KEY: SearchOneMatchFoundStatusMsg
            {"SearchOneMatchFoundStatusMsg", "在 1 页中找到匹配"},
            // NLS_KEY: TWGInvalidLicenseKeyEntered
            {"TWGInvalidLicenseKeyEntered", "服务器不接受输入的许可证密钥。\n验证是否正确输入了密钥。"},
            // NLS_KEY: MsgBrowserCheckboxAccessibleDesc
            {"MsgBrowserCheckboxAccessibleDesc", "选中该复选框以将“消息浏览器”图标显示在工具栏上。"},
            // NLS_KEY: audit.SECURITY
            {"audit.SECURITY", "安全"},
            // NLS_KEY: resetkeys.unsup
            {"resetkeys.unsup", "目标系统不支持加密。"},
            // NLS_KEY: DeletePromptingCheckBox2AccessibleDesc
            {"DeletePromptingCheckBox2AccessibleDesc", "选中该复选框以使 {0} 在删除任何通过一定努力才可恢复的项之前请求确认。"},
            // NLS_KEY: SelectedTreeLabelAccessibleDesc
            {"SelectedTreeLabelAccessibleDesc", "所选对象"},
            // NLS_KEY: FontWindows
            {"FontWindows", "Windows"},
            // NLS_KEY: HelpPreviousBtn
            {"HelpPreviousBtn", "上一页"},
            // NLS_KEY: UserGroupsRemoveBtnAccessibleDesc
            {"UserGroupsRemoveBtnAccessibleDesc", "单击“除去”以从“用户可以访问的组”列表中除去所选的组。"},
            // NLS_KEY: SelectedColumnsTreeAccessibleDesc
            {"SelectedColumnsTreeAccessibleDesc", "双击列名或单击列名并单击“除去”以从详细视图除去列。"},
            // NLS_KEY: MO.ping
            {"MO.ping", "系统存在检查设置（分钟）"},
            // NLS_KEY: TaskCategoryEditorViewAccessibleDesc
            {"TaskCategoryEditorViewAccessibleDesc", "要添加任务，将该任务从“任务”窗格拖动至该编辑器。"},
            // NLS_KEY: TWGUpdatingTaskInfo
            {"TWGUpdatingTaskInfo", "正在更新任务..."},
            // NLS_KEY: TWGPagerInfoAccessibleDesc
            {"TWGPagerInfoAccessibleDesc", "输入与该用户标识关联的寻呼机信息。"},
            // NLS_KEY: gceditor.error.recursiveadd
            {"gceditor.error.recursiveadd", "无法将一个对象添加至其自身。"},
            // NLS_KEY: gip_origServerName_label
            {"gip_origServerName_label", "发起服务器名称："},
            // NLS_KEY: resetkeys.notauth
            {"resetkeys.notauth", "目标系统不允许该操作。"},
            // NLS_KEY: TWGConfirmPasswordAccessibleDesc
            {"TWGConfirmPasswordAccessibleDesc", "再次输入该密码以确认。"},
            // NLS_KEY: SortByDateMenu
            {"SortByDateMenu", "按日期／时间"},
            // NLS_KEY: TWGGrantLicenseFailure
            {"TWGGrantLicenseFailure", "未对一个或多个客户机许可证授权。\n当前正在使用所有客户机许可证。"},
            // NLS_KEY: NoImage
            {"NoImage", "无"},
            // NLS_KEY: audit.buttonPanelAccName
            {"audit.buttonPanelAccName", "确定、取消和帮助按钮"},
            // NLS_KEY: ServerPreferencesTitle
            {"ServerPreferencesTitle", "服务器首选项"},
            // NLS_KEY: PartialCheckBoxAccessibleDesc
            {"PartialCheckBoxAccessibleDesc", "如果搜索是要找到使用指定文本任一部分的文本，则选中该复选框。"},
            // NLS_KEY: TaskDoesNotSupportDrag
            {"TaskDoesNotSupportDrag", "此任务不能是拖放操作的源或目标。\n"},
            // NLS_KEY: InvalidObjectDroppedOnTCE
            {"InvalidObjectDroppedOnTCE", "不支持已删除的对象。在编辑器中仅可以删除\n{0} 的子任务或任务类别。\n"},
            // NLS_KEY: node.refresh
            {"node.refresh", "正在刷新..."},
            // NLS_KEY: gip_DuplicateMenu
            {"gip_DuplicateMenu", "重复"},
            // NLS_KEY: accessreq.multinotpermit
            {"accessreq.multinotpermit", "{0} 个目标（共 {1} 个）不允许该操作。"},
            // NLS_KEY: TWGPreviewHelpH2SampleText
            {"TWGPreviewHelpH2SampleText", "H2 样本文本"},
            // NLS_KEY: TaskCategorySaveAsPrompt
            {"TaskCategorySaveAsPrompt", "输入该任务类别的描述名："},
            // NLS_KEY: PopupTablePanelAccessibleDesc
            {"PopupTablePanelAccessibleDesc", "发送给当前控制台用户的所有消息的列表"},
            // NLS_KEY: HelpNextBtn
            {"HelpNextBtn", "下一页"},
            // NLS_KEY: AvailableTreeAccessibleDesc
            {"AvailableTreeAccessibleDesc", "拖动、双击或单击一个对象并单击“添加”以将它添加至“选择的”窗格。"},
            // NLS_KEY: gxpERROR_export_file_authorization_error
            {"gxpERROR_export_file_authorization_error", "未授权您访问该服务器。\n未创建导出文件。"},
            // NLS_KEY: TWGAddLicenseKeyTitle
            {"TWGAddLicenseKeyTitle", "添加许可证密钥"},
            // NLS_KEY: AppearancePrefUnavailable
            {"AppearancePrefUnavailable", "外观首选项不可用"},
            // NLS_KEY: ToolbarSelectButton
            {"ToolbarSelectButton", "添加"},
            // NLS_KEY: extension.vendor
            {"extension.vendor", "IBM"},
            // NLS_KEY: ShowShadowCheckBox
            {"ShowShadowCheckBox", "显示阴影"},
            // NLS_KEY: MOFAttributesDlgTitle
            {"MOFAttributesDlgTitle", "显示系统属性"},
            // NLS_KEY: TWGUserNameGroupAccessibleDesc
            {"TWGUserNameGroupAccessibleDesc", "该面板允许您查看有关用户标识的信息。"},
            // NLS_KEY: DetailsAccessibleDescription
            {"DetailsAccessibleDescription", "单击左边树中的项，并使用窗口顶部的菜单和按钮对它们执行任务。右边的列显示有关每个项的详细信息。"},
            // NLS_KEY: UseSSLAccessibleDesc
            {"UseSSLAccessibleDesc", "选中该复选框以使用安全套接字层传输连接至服务器。"},
            // NLS_KEY: audit.numFilesLabelAccDesc
            {"audit.numFilesLabelAccDesc", "审计日志数"},
            // NLS_KEY: CategoryAccessNbkAccessibleName
            {"CategoryAccessNbkAccessibleName", "类别访问设置"},
            // NLS_KEY: securecli.multinotavail
            {"securecli.multinotavail", "{0} 个目标（共 {1} 个）不可用。"},
            // NLS_KEY: CascadeMenuItem
            {"CascadeMenuItem", "层叠"},
            // NLS_KEY: groupContextMenuAccessibleDesc
            {"groupContextMenuAccessibleDesc", "单击 {0} 以查看当前组的上下文菜单。"},
            // NLS_KEY: TWGPreviewMarqueeMsgTextAccessibleDesc
            {"TWGPreviewMarqueeMsgTextAccessibleDesc", "显示“消息文本”将如何使用这些颜色设置来显示。"},
            // NLS_KEY: ColorFontSettings
            {"ColorFontSettings", "颜色和字体设置"},
            // NLS_KEY: PromptSettingsGroup
            {"PromptSettingsGroup", "提示选项"},
            // NLS_KEY: FindHelpMessageAccessibleDesc
            {"FindHelpMessageAccessibleDesc", "输入（或单击）要在当前帮助文档中搜索的文本。"},
            // NLS_KEY: dialogtitleConfirmExport
            {"dialogtitleConfirmExport", "导出确认"},
            // NLS_KEY: detailsview.scaleable
            {"detailsview.scaleable", "可伸缩系统"},
            // NLS_KEY: TWGErrorDeletingUserAcct
            {"TWGErrorDeletingUserAcct", "服务器无法删除请求的用户帐户。"},
            // NLS_KEY: image.desc.com.tivoli.twg.console.images.usradm16.gif
            {"image.desc.com.tivoli.twg.console.images.usradm16.gif", "“用户管理”图标"},
            // NLS_KEY: MO.SSHFingerprint
            {"MO.SSHFingerprint", "SSH 主机密钥指纹"},
            // NLS_KEY: TWGPreviewTableRow3.2
            {"TWGPreviewTableRow3.2", "描述 3"},
            // NLS_KEY: TWGPreviewTableRow3.1
            {"TWGPreviewTableRow3.1", "表项 3"},
            // NLS_KEY: CustomizePopupMenu
            {"CustomizePopupMenu", "定制工具栏..."},
            // NLS_KEY: invalidOperation
            {"invalidOperation", "“无效操作”图标"},
            // NLS_KEY: missingTarget
            {"missingTarget", "..."},
            // NLS_KEY: encrypt.encfailednotset.txt
            {"encrypt.encfailednotset.txt", "使用选择的加密程序设置加密失败。必须在执行此功能之前启用加密。"},
            // NLS_KEY: gip_AddIfNewerDup_MenuItem
            {"gip_AddIfNewerDup_MenuItem", "若为较新的，则添加"},
            // NLS_KEY: ShowAllUsersMenuItem
            {"ShowAllUsersMenuItem", "显示全部用户"},
            // NLS_KEY: NewTaskCategoryName
            {"NewTaskCategoryName", "新类别"},
            // NLS_KEY: TWGStatusMenu
            {"TWGStatusMenu", "设置状态"},
            // NLS_KEY: TWGUsedLicenseCountColHdr
            {"TWGUsedLicenseCountColHdr", "已使用的"},
            // NLS_KEY: MO.OpSysMinVer
            {"MO.OpSysMinVer", "操作系统次要版本"},
            // NLS_KEY: ProdInfoDialogTitle
            {"ProdInfoDialogTitle", "{0} 产品信息"},
            // NLS_KEY: TWGErrorDeletingUserIsLoggedIn
            {"TWGErrorDeletingUserIsLoggedIn", "服务器无法删除请求的用户帐户。\n该用户当前已登录服务器。"},
            // NLS_KEY: TasksMenu
            {"TasksMenu", "任务"},
            // NLS_KEY: encrypt.algorithm.4
            {"encrypt.algorithm.4", "高级加密标准"},
            // NLS_KEY: encrypt.algorithm.3
            {"encrypt.algorithm.3", "Blowfish"},
            // NLS_KEY: encrypt.algorithm.2
            {"encrypt.algorithm.2", "三重数据加密标准"},
            // NLS_KEY: encrypt.algorithm.1
            {"encrypt.algorithm.1", "数据加密标准"},
            // NLS_KEY: encrypt.algorithm.0
            {"encrypt.algorithm.0", "不加密"},
            // NLS_KEY: encrypt.createpanel.title
            {"encrypt.createpanel.title", "创建新的服务器密钥"},
            // NLS_KEY: gip_UpdateAllDup_MenuItem
            {"gip_UpdateAllDup_MenuItem", "全部更新"},
            // NLS_KEY: gip_Skip_PUMenuItem
            {"gip_Skip_PUMenuItem", "跳过"},
            // NLS_KEY: AddAuthorizationMenuItem
            {"AddAuthorizationMenuItem", "授权用户"},
            // NLS_KEY: TWGShutdownObject
            {"TWGShutdownObject", "关闭"},
            // NLS_KEY: SetToDefaultsMenuItem
            {"SetToDefaultsMenuItem", "设置对缺省值的访问权"},
            // NLS_KEY: MO.state
            {"MO.state", "系统状态"},
            // NLS_KEY: encrypt.keyfailedsymgen.txt
            {"encrypt.keyfailedsymgen.txt", "创建新的加密密钥失败。无法为选择的加密程序创建新的对称密钥。"},
            // NLS_KEY: encrypt.failedinvalid.txt
            {"encrypt.failedinvalid.txt", "该操作仅在 {0} 服务器上才有效。"},
            // NLS_KEY: FontLarge
            {"FontLarge", "大"},
            // NLS_KEY: audit.errorViewingLog
            {"audit.errorViewingLog", "服务器无法查看审计日志。"},
            // NLS_KEY: audit.errorRetrievingAuditSettingsTitle
            {"audit.errorRetrievingAuditSettingsTitle", "检索设置时发生错误。"},
            // NLS_KEY: encrypt.encfaileddis.txt
            {"encrypt.encfaileddis.txt", "无法在服务器上禁用加密。"},
            // NLS_KEY: MH_ATTR_PROMPT_FOR_ACCESS
            {"MH_ATTR_PROMPT_FOR_ACCESS", "访问提示"},
            // NLS_KEY: TWGAvailableLicenseCountColHdr
            {"TWGAvailableLicenseCountColHdr", "可用的"},
            // NLS_KEY: Platform.members
            {"Platform.members", "主机成员资格"},
            // NLS_KEY: image.desc.com.tivoli.twg.console.images.usradm24.gif
            {"image.desc.com.tivoli.twg.console.images.usradm24.gif", "“用户管理”图标"},
            // NLS_KEY: gip_ERROR_import_file_could_not_be_read
            {"gip_ERROR_import_file_could_not_be_read", "未能读取导入文件。"},
            // NLS_KEY: encrypt.list.AccessibleDesc
            {"encrypt.list.AccessibleDesc", "启用加密时，从该列表中选择一个算法。"},
            // NLS_KEY: TWGCopyObject
            {"TWGCopyObject", "复制..."},
            // NLS_KEY: EditUserMenuItem
            {"EditUserMenuItem", "编辑..."},
            // NLS_KEY: TWGNewMenu
            {"TWGNewMenu", "新建"},
            // NLS_KEY: TWGPartFnSet2
            {"TWGPartFnSet2", "注意：仅先前的完全版本的 {0} 支持部分以下任务。"},
            // NLS_KEY: TWGPartFnSet1
            {"TWGPartFnSet1", "注意：仅先前的完全版本的 {0} 支持部分以下任务。"},
            // NLS_KEY: TWGPartFnSet0
            {"TWGPartFnSet0", "注：在该版本的 {0} 中不支持以下部分任务。"},
            // NLS_KEY: ConsoleVersion
            {"ConsoleVersion", "5.10"},
            // NLS_KEY: miCSVAccessibleDesc
            {"miCSVAccessibleDesc", "单击“电子表格（.CSV）”以在电子表格格式（.CSV）的文件中保存“详细视图”的内容。"},
            // NLS_KEY: noOptionsAvailableMenuItem
            {"noOptionsAvailableMenuItem", "（无任何选项可用）"},
            // NLS_KEY: audit.availableCategories
            {"audit.availableCategories", "可用的类别"},
            // NLS_KEY: MH_ATTR_SP_TYPE
            {"MH_ATTR_SP_TYPE", "服务处理器类型"},
            // NLS_KEY: gxp_FilterExportDialog_title
            {"gxp_FilterExportDialog_title", "组导出"},
            // NLS_KEY: TWGPrintCopiesPrompt
            {"TWGPrintCopiesPrompt", "输入份数。"},
            // NLS_KEY: ItemPrompt
            {"ItemPrompt", "项"},
            // NLS_KEY: detailsview.snmpDevices
            {"detailsview.snmpDevices", "SNMP 设备"},
            // NLS_KEY: BackgroundImageAccessibleName
            {"BackgroundImageAccessibleName", "“背景图像选项”按钮"},
            // NLS_KEY: TWGKeyEntryInvalid
            {"TWGKeyEntryInvalid", "输入的一个或多个许可证密钥无效。\n验证是否正确输入了标记的密钥。"},
            // NLS_KEY: TitlePanel3TreeAccessibleDesc
            {"TitlePanel3TreeAccessibleDesc", "您可拖动任务。在“任务”窗格中右键单击以显示您可执行的操作。"},
            // NLS_KEY: CustomizePopupMenuAccessibleDesc
            {"CustomizePopupMenuAccessibleDesc", "单击以定制工具栏上的按钮。"},
            // NLS_KEY: ColorPromptAccessibleDesc
            {"ColorPromptAccessibleDesc", "项 {0} 的当前颜色"},
            // NLS_KEY: gceditor.saveconfirmtitle
            {"gceditor.saveconfirmtitle", "未保存组类别"},
            // NLS_KEY: TWGErrorCreatingUserAcct
            {"TWGErrorCreatingUserAcct", "服务器无法创建请求的用户帐户。"},
            // NLS_KEY: gip_Function_Update
            {"gip_Function_Update", "更新"},
            // NLS_KEY: TWGConfirmOnUserExitPrompt
            {"TWGConfirmOnUserExitPrompt", "确定要退出吗？"},
            // NLS_KEY: SmallIconsMenuItemAccessibleDesc
            {"SmallIconsMenuItemAccessibleDesc", "单击以将活动视图切换为小图标。"},
            // NLS_KEY: InvalidObjectDroppedOnGCE
            {"InvalidObjectDroppedOnGCE", "不支持已删除的对象。在编辑器中仅可以删除组\n或组类别。"},
            // NLS_KEY: FindUserTitle
            {"FindUserTitle", "查找用户"},
            // NLS_KEY: detailsview.attributes
            {"detailsview.attributes", "属性"},
            // NLS_KEY: TWGUserLoginTimeColHdr
            {"TWGUserLoginTimeColHdr", "登录时间"},
            // NLS_KEY: UserTasksRemoveBtnAccessibleDesc
            {"UserTasksRemoveBtnAccessibleDesc", "单击“除去”以从“用户可以访问的任务”列表中除去所选的任务。"},
            // NLS_KEY: SendMsgMenuItemAccessibleDesc
            {"SendMsgMenuItemAccessibleDesc", "单击“将消息发送至用户”以将消息发送给所选用户。"},
            // NLS_KEY: AppearanceItem9
            {"AppearanceItem9", "选取框面板文本"},
            // NLS_KEY: FontLabel
            {"FontLabel", "字体："},
            // NLS_KEY: TWGPrintCancel
            {"TWGPrintCancel", "取消"},
            // NLS_KEY: AppearanceItem8
            {"AppearanceItem8", "选取框面板背景"},
            // NLS_KEY: AppearanceItem7
            {"AppearanceItem7", "状态面板文本"},
            // NLS_KEY: AllowedUsersTreeAccessibleDesc
            {"AllowedUsersTreeAccessibleDesc", "单击不想要的用户，然后单击“除去”。"},
            // NLS_KEY: AppearanceItem6
            {"AppearanceItem6", "状态面板背景"},
            // NLS_KEY: TWGDownlevelConsoleException
            {"TWGDownlevelConsoleException", "连接至 {0} 时发生错误。目标服务器不支持此版本的控制台。\n您必须升级该控制台，才允许登录。\n"},
            // NLS_KEY: AppearanceItem5
            {"AppearanceItem5", "非关联文本"},
            // NLS_KEY: CustomizeDetailsPopupMenuAccessibleDesc
            {"CustomizeDetailsPopupMenuAccessibleDesc", "单击以定制表中的列。"},
            // NLS_KEY: AppearanceItem4
            {"AppearanceItem4", "面板文本"},
            // NLS_KEY: HelpReloadBtnAccessibleDesc
            {"HelpReloadBtnAccessibleDesc", "单击“重新装入”以重新装入该帮助页。"},
            // NLS_KEY: AppearanceItem3
            {"AppearanceItem3", "面板背景"},
            // NLS_KEY: AppearanceItem2
            {"AppearanceItem2", "控制台文本"},
            // NLS_KEY: AppearanceItem1
            {"AppearanceItem1", "控制台背景"},
            // NLS_KEY: ConsoleExitPromptingCheckBox
            {"ConsoleExitPromptingCheckBox", "在退出 {0} 控制台之前请求确认"},
            // NLS_KEY: GettingUserInfoStatus
            {"GettingUserInfoStatus", "正在访问用户信息..."},
            // NLS_KEY: DragTaskErrorTitle
            {"DragTaskErrorTitle", "启动任务时出错"},
            // NLS_KEY: gip_SkipIfNewerDup_MenuItem
            {"gip_SkipIfNewerDup_MenuItem", "若为较新的，则跳过"},
            // NLS_KEY: LicenseKeyTableAccessibleDesc
            {"LicenseKeyTableAccessibleDesc", "该表包含分配给您的组织的每个许可证密钥的条目。"},
            // NLS_KEY: gceditor.nameborder
            {"gceditor.nameborder", "类别名"},
            // NLS_KEY: TWGLicenseAdminTitle
            {"TWGLicenseAdminTitle", "许可证管理"},
            // NLS_KEY: TWGPasswordAccessibleDesc
            {"TWGPasswordAccessibleDesc", "输入您的密码。"},
            // NLS_KEY: TWGPasswordPromptAdminAccessibleDesc
            {"TWGPasswordPromptAdminAccessibleDesc", "该用户标识的密码"},
            // NLS_KEY: HelpReloadBtn
            {"HelpReloadBtn", "重新装入"},
            // NLS_KEY: miCSV
            {"miCSV", "电子表格（.CSV）"},
            // NLS_KEY: TitlePanel2.Category
            {"TitlePanel2.Category", "组类别内容"},
            // NLS_KEY: TWGUserLoginDateColHdr
            {"TWGUserLoginDateColHdr", "登录日期"},
            // NLS_KEY: licenseAdminInUseIcon
            {"licenseAdminInUseIcon", "“正在使用许可证”图标"},
            // NLS_KEY: InvalidObjectDroppedOnSystem
            {"InvalidObjectDroppedOnSystem", "不支持已删除的对象。"},
            // NLS_KEY: RIOEnclosure.slots
            {"RIOEnclosure.slots", "插槽"},
            // NLS_KEY: gip_SelectNewerDup_MenuItem
            {"gip_SelectNewerDup_MenuItem", "选择较新的重复项"},
            // NLS_KEY: TWGCompressDatabase
            {"TWGCompressDatabase", "压缩数据库"},
            // NLS_KEY: SearchTextAccessibleDesc
            {"SearchTextAccessibleDesc", "输入文本模式以在 {0} 帮助页中进行搜索。"},
            // NLS_KEY: encrypt.keyfaileddhgen.txt
            {"encrypt.keyfaileddhgen.txt", "创建新的加密密钥失败。无法创建新的 Diffie-Hellman 密钥。"},
            // NLS_KEY: AllCategories
            {"AllCategories", "根类别"},
            // NLS_KEY: AppearancePrefTabLabel
            {"AppearancePrefTabLabel", "外观首选项"},
            // NLS_KEY: MO.SNMPPort
            {"MO.SNMPPort", "管理模块 SNMP 端口号"},
            // NLS_KEY: AvailableTasksLabel
            {"AvailableTasksLabel", "可用任务"},
            // NLS_KEY: gxp_GroupTreeAccessibleDesc
            {"gxp_GroupTreeAccessibleDesc", "单击一个或多个要从该列表导出的组。"},
            // NLS_KEY: SelectedTreeAccessibleName
            {"SelectedTreeAccessibleName", "选择的受管对象树"},
            // NLS_KEY: MO.hasLicense
            {"MO.hasLicense", "授权许可证"},
            // NLS_KEY: gxpWARNING_export_all_filters_not_found
            {"gxpWARNING_export_all_filters_not_found", "导出时找不到所有选择的要导出的组。\n\n未创建导出文件。"},
            // NLS_KEY: TWGUserConsoleStatusPrompt
            {"TWGUserConsoleStatusPrompt", "控制台状态"},
            // NLS_KEY: MO.encryptionenabled
            {"MO.encryptionenabled", "启用加密"},
            // NLS_KEY: UncaughtException
            {"UncaughtException", "在执行任务“{0}”期间，发生意外错误。\n异常：{1}"},
            // NLS_KEY: ClusterMO.members
            {"ClusterMO.members", "集群成员"},
            // NLS_KEY: audit.errorNumFiles
            {"audit.errorNumFiles", "输入 1 至 99 之间的有效最大文件数。"},
            // NLS_KEY: CustomizeDetailsPopupMenu
            {"CustomizeDetailsPopupMenu", "定制列..."},
            // NLS_KEY: MOFAttributesOpenTab
            {"MOFAttributesOpenTab", "系统属性"},
            // NLS_KEY: detailsview.availableColumns
            {"detailsview.availableColumns", "可用的列"},
            // NLS_KEY: gip_Function_Add
            {"gip_Function_Add", "作为新内容添加"},
            // NLS_KEY: TWGRebootObject
            {"TWGRebootObject", "重新启动"},
            // NLS_KEY: TWGNewTaskCategory
            {"TWGNewTaskCategory", "新建任务类别..."},
            // NLS_KEY: RenameGrpDialogPrompt
            {"RenameGrpDialogPrompt", "输入组的新名称。"},
            // NLS_KEY: HelpLoadingTOCStatus
            {"HelpLoadingTOCStatus", "正在装入目录..."},
            // NLS_KEY: encrypt.cipherpanel.accessibleDesc
            {"encrypt.cipherpanel.accessibleDesc", "使用该面板以启用或禁用加密通信。"},
            // NLS_KEY: AvailableTreeMenuButtonAccessibleDesc
            {"AvailableTreeMenuButtonAccessibleDesc", "单击此项以选择其它组或类别。"},
            // NLS_KEY: Complex.ID
            {"Complex.ID", "可伸缩系统标识"},
            // NLS_KEY: MO.AgentVer
            {"MO.AgentVer", "代理程序版本"},
            // NLS_KEY: PopupDetailTextAccessibleDesc
            {"PopupDetailTextAccessibleDesc", "使用该窗格以查看所选消息的内容。"},
            // NLS_KEY: UnassignedTasksPanelAccessibleDesc
            {"UnassignedTasksPanelAccessibleDesc", "该窗格列出用户当前不能访问的任务。"},
            // NLS_KEY: PreviewToolbarButtonAccessibleDesc
            {"PreviewToolbarButtonAccessibleDesc", "在“预览面板”中，除了显示这些颜色设置应用至 {0} 帮助查看器之外，该按钮没有其它功能。"},
            // NLS_KEY: gip_ImportSelectedGroups
            {"gip_ImportSelectedGroups", "导入选择的组"},
            // NLS_KEY: upLevelButtonIcon
            {"upLevelButtonIcon", "“直至父代”图标"},
            // NLS_KEY: TWGDuplicateKeyEntry
            {"TWGDuplicateKeyEntry", "此许可证密钥与现有密钥重复。"},
            // NLS_KEY: audit.removeButtonAccDesc
            {"audit.removeButtonAccDesc", "单击“除去”以将突出显示的类别移出选择的类别列表。"},
            // NLS_KEY: ProdInfoDialogTitleAccessibleDesc
            {"ProdInfoDialogTitleAccessibleDesc", "使用该对话框以查看 {0} 产品信息。"},
            // NLS_KEY: InvalidObjectDroppedOnGroup
            {"InvalidObjectDroppedOnGroup", "不支持已删除的对象。"},
            // NLS_KEY: TWGViewCascade
            {"TWGViewCascade", "查看"},
            // NLS_KEY: TWGExportDetails
            {"TWGExportDetails", "导出详细视图"},
            // NLS_KEY: TWGValidKeyEntry
            {"TWGValidKeyEntry", "此许可证密钥有效。"},
            // NLS_KEY: ServerPreferencesAccessibleDesc
            {"ServerPreferencesAccessibleDesc", "使用该笔记本以设置服务器首选项。"},
            // NLS_KEY: gip_ERROR_import_file_contents_changed
            {"gip_ERROR_import_file_contents_changed", "导入文件的内容已更改。重新打开或刷新导入文件。"},
            // NLS_KEY: TWGEditObject
            {"TWGEditObject", "编辑..."},
            // NLS_KEY: audit.TASK_ACTIVATE_DEACTIVATE
            {"audit.TASK_ACTIVATE_DEACTIVATE", "任务激活／取消激活"},
            // NLS_KEY: FilterListenerTitleDialogText
            {"FilterListenerTitleDialogText", "将文件复制为："},
            // NLS_KEY: audit.FILE_READ
            {"audit.FILE_READ", "文件读取"},
            // NLS_KEY: SortDescendingOrder
            {"SortDescendingOrder", "降序"},
            // NLS_KEY: RenameMenuItemAccessibleDesc
            {"RenameMenuItemAccessibleDesc", "单击“重命名”以重命名当前选择。"},
            // NLS_KEY: gxp_FilterExportServerRadio
            {"gxp_FilterExportServerRadio", "导出至 {0} 服务器。"},
            // NLS_KEY: CollapseAllMenuItemAccessibleDesc
            {"CollapseAllMenuItemAccessibleDesc", "单击以折叠整个树。"},
            // NLS_KEY: emptyStatic
            {"emptyStatic", "要添加至该静态组，单击“控制台” > {0} >“编辑”。"},
            // NLS_KEY: gip_GroupCount_label
            {"gip_GroupCount_label", "组计数："},
            // NLS_KEY: RenameMODialogPrompt
            {"RenameMODialogPrompt", "输入系统的新名称。"},
            // NLS_KEY: TWGOpenObject
            {"TWGOpenObject", "打开..."},
            // NLS_KEY: SearchNoMatchFoundStatusMsg
            {"SearchNoMatchFoundStatusMsg", "找不到匹配内容"},
            // NLS_KEY: ExportGroupsMenuItemAccessibleDesc
            {"ExportGroupsMenuItemAccessibleDesc", "单击“导出组”以将组导出 {0}。"},
            // NLS_KEY: TWGUserPrivilegesTab
            {"TWGUserPrivilegesTab", "特权"},
            // NLS_KEY: TWGServerLicenseType
            {"TWGServerLicenseType", "服务器"},
            // NLS_KEY: SNMPMO.sysContact
            {"SNMPMO.sysContact", "系统联系（MIB2）"},
            // NLS_KEY: UserTableAccessibleName
            {"UserTableAccessibleName", "用户标识表"},
            // NLS_KEY: ColorAccessibleDesc
            {"ColorAccessibleDesc", "单击该按钮以选择所选项的颜色。"},
            // NLS_KEY: image.desc.com.tivoli.twg.console.images.usradm24r.gif
            {"image.desc.com.tivoli.twg.console.images.usradm24r.gif", "“用户管理”图标"},
            // NLS_KEY: TWGLoginAccessibleDesc
            {"TWGLoginAccessibleDesc", "使用该对话框登录至 {0}。"},
            // NLS_KEY: TWGServerLicenseKeyEnteredAgain
            {"TWGServerLicenseKeyEnteredAgain", "服务器许可证密钥已经存在并未被替换。\n验证是否正确输入了密钥。"},
            // NLS_KEY: AvailableTasksTreeAccessibleDesc
            {"AvailableTasksTreeAccessibleDesc", "拖动任务、双击任务或单击任务并单击“添加”以将任务添加至工具栏。"},
            // NLS_KEY: audit.enabledPanelAccDesc
            {"audit.enabledPanelAccDesc", "使用该面板以启用或禁用审计。"},
            // NLS_KEY: TWGSuperUserChkBox
            {"TWGSuperUserChkBox", "超级用户权限"},
            // NLS_KEY: gip_SelectOlderDup_MenuItem
            {"gip_SelectOlderDup_MenuItem", "选择较旧的重复项"},
            // NLS_KEY: MH_ATTR_CONNECT_STATUS
            {"MH_ATTR_CONNECT_STATUS", "连接状态"},
            // NLS_KEY: CategorySaveConfirmDialogTitle
            {"CategorySaveConfirmDialogTitle", "未保存类别"},
            // NLS_KEY: AccessibilityPrefTabLabel
            {"AccessibilityPrefTabLabel", "辅助功能选项首选项"},
            // NLS_KEY: TWGUpgradeServerLicenseType
            {"TWGUpgradeServerLicenseType", "服务器升级"},
            // NLS_KEY: resetkeys.multinotpermit
            {"resetkeys.multinotpermit", "{0} 个目标（共 {1} 个）不允许该操作。"},
            // NLS_KEY: DeletePromptingCheckBox3
            {"DeletePromptingCheckBox3", "在删除任何不可恢复的项之前请求确认"},
            // NLS_KEY: DeletePromptingCheckBox2
            {"DeletePromptingCheckBox2", "在删除任何需要一定努力才可恢复的项之前请求确认"},
            // NLS_KEY: DeletePromptingCheckBox1
            {"DeletePromptingCheckBox1", "在删除任何易于恢复的项之前请求确认"},
            // NLS_KEY: Partition.state
            {"Partition.state", "状态"},
            // NLS_KEY: TWGConfirmOnTaskCategoryDeletePrompt
            {"TWGConfirmOnTaskCategoryDeletePrompt", "确定要删除以下任务类别吗？"},
            // NLS_KEY: encrypt.updatesettings.msg
            {"encrypt.updatesettings.msg", "正在更新服务器加密设置..."},
            // NLS_KEY: HelpFindTip
            {"HelpFindTip", "在当前页中查找"},
            // NLS_KEY: TWGSearchForAnyWord
            {"TWGSearchForAnyWord", "至少搜索一个字"},
            // NLS_KEY: TWGErrorGettingUserInfo
            {"TWGErrorGettingUserInfo", "无法从服务器检索用户帐户信息。\n等待几秒并重试。"},
            // NLS_KEY: TWGMissingServerLicenseKey
            {"TWGMissingServerLicenseKey", "尚未输入服务器许可证密钥。\n在输入客户机许可证密钥之前，输入服务器许可证密钥。"},
            // NLS_KEY: encrypt.createbutton.label
            {"encrypt.createbutton.label", "创建"},
            // NLS_KEY: UserTablePanel
            {"UserTablePanel", "用户"},
            // NLS_KEY: helpIcon
            {"helpIcon", "“帮助”图标"},
            // NLS_KEY: FontMedium
            {"FontMedium", "中"},
            // NLS_KEY: TWGConfirmOnGroupAndCategoryDeletePrompt
            {"TWGConfirmOnGroupAndCategoryDeletePrompt", "确定要删除组和组类别吗？"},
            // NLS_KEY: TreeMenuItemAccessibleDesc
            {"TreeMenuItemAccessibleDesc", "单击以将活动视图切换至树。"},
            // NLS_KEY: noPackagesAvailableMenuItemAccessibleDesc
            {"noPackagesAvailableMenuItemAccessibleDesc", "尚未导入任何软件分发包。"},
            // NLS_KEY: AckSelectedMenuItem
            {"AckSelectedMenuItem", "所选消息"},
            // NLS_KEY: MO.FRU
            {"MO.FRU", "管理模块 IP 地址"},
            // NLS_KEY: Complex.nodeOIDs
            {"Complex.nodeOIDs", "可伸缩节点"},
            // NLS_KEY: encrypt.resendbutton.AccessibleDesc
            {"encrypt.resendbutton.AccessibleDesc", "单击“重新发送”以将唯一加密密钥重新发送至每个 {0} 代理程序。"},
            // NLS_KEY: TWGPreviewBorder
            {"TWGPreviewBorder", "预览"},
            // NLS_KEY: TWGUserConsoleActive
            {"TWGUserConsoleActive", "活动的"},
            // NLS_KEY: TWGLoginSuccessInfo
            {"TWGLoginSuccessInfo", "登录成功"},
            // NLS_KEY: TWGDuplicateUserNameEntered
            {"TWGDuplicateUserNameEntered", "输入的用户名已存在。\n确保用户名唯一。"},
            // NLS_KEY: TWGLicenseErrorTitle
            {"TWGLicenseErrorTitle", "许可证发放错误"},
            // NLS_KEY: TWGEditedCategoryWasDeleted
            {"TWGEditedCategoryWasDeleted", "在服务器上删除已编辑的类别。"},
            // NLS_KEY: resetkeys.multigenerr
            {"resetkeys.multigenerr", "{0} 个目标（共 {1} 个）尝试操作失败。"},
            // NLS_KEY: ToolbarOptionsBorder
            {"ToolbarOptionsBorder", "工具栏选项"},
            // NLS_KEY: ToolbarSelectBtnAccessibleDesc
            {"ToolbarSelectBtnAccessibleDesc", "单击“添加”以将所选的可用任务添加至“选择的任务”列表中。"},
            // NLS_KEY: accessreq.notauth
            {"accessreq.notauth", "目标系统不允许该操作。"},
            // NLS_KEY: UnableToLoadURL
            {"UnableToLoadURL", "无法装入 URL：{0}"},
            // NLS_KEY: UnassignedPrivsPanelAccessibleDesc
            {"UnassignedPrivsPanelAccessibleDesc", "使用该窗格查看当前未分配给用户的特权。"},
            // NLS_KEY: TWGUserNameGroup
            {"TWGUserNameGroup", "用户信息"},
            // NLS_KEY: audit.fileSizeAccDesc
            {"audit.fileSizeAccDesc", "输入或修改每个审计日志的大小（以兆字节计）。"},
            // NLS_KEY: TWGMonitorMenuGroup
            {"TWGMonitorMenuGroup", "监视器组 {0}"},
            // NLS_KEY: gip_ERROR_import_file_bad_function_code
            {"gip_ERROR_import_file_bad_function_code", "未能处理导入文件。\n确保控制台的版本不\n高于服务器的版本。"},
            // NLS_KEY: UnassignedPrivsTreeAccessibleDesc
            {"UnassignedPrivsTreeAccessibleDesc", "单击未分配的特权并单击“添加”，或将期望的未分配的特权拖放至“授予用户的特权”窗格中。"},
            // NLS_KEY: ForwardRBTip
            {"ForwardRBTip", "从当前位置向前搜索。"},
            // NLS_KEY: gip_ClearAllNonDup_MenuItem
            {"gip_ClearAllNonDup_MenuItem", "清除功能"},
            // NLS_KEY: AccessRequestDialogTitle
            {"AccessRequestDialogTitle", "请求访问系统"},
            // NLS_KEY: TWGErrorTooManyLogons
            {"TWGErrorTooManyLogons", "在此 {0} 上已达到对同时登录数的限制。\n\n要登录此服务器，必须注销其中一个活动用户。"},
            // NLS_KEY: ObjectDoesNotSupportDrag
            {"ObjectDoesNotSupportDrag", "此对象不能是拖放操作的源或目标。\n"},
            // NLS_KEY: PopEvtTimeColHdr
            {"PopEvtTimeColHdr", "时间"},
            // NLS_KEY: AllowedUsersPanel
            {"AllowedUsersPanel", "允许类别访问的用户"},
            // NLS_KEY: securecli.multigenerr
            {"securecli.multigenerr", "{0} 个目标（共 {1} 个）尝试操作失败。"},
            // NLS_KEY: TWGUserNamePromptAccessibleDesc
            {"TWGUserNamePromptAccessibleDesc", "用户的全名"},
            // NLS_KEY: MO.MachineTypeModel
            {"MO.MachineTypeModel", "机器类型和型号"},
            // NLS_KEY: encrypt.encfailed.txt
            {"encrypt.encfailed.txt", "使用选择的加密程序设置加密失败。"},
            // NLS_KEY: SetToDefaultsFailedMsg
            {"SetToDefaultsFailedMsg", "无法将访问权恢复为缺省值。"},
            // NLS_KEY: gceditor.save
            {"gceditor.save", "保存"},
            // NLS_KEY: TWGHelpOnlineSupport
            {"TWGHelpOnlineSupport", "IBM 在线支持"},
            // NLS_KEY: detailsview.chassis
            {"detailsview.chassis", "机箱"},
            // NLS_KEY: PopEvtDateColHdr
            {"PopEvtDateColHdr", "日期"},
            // NLS_KEY: SendMsgMessagePmtAccessibleDesc
            {"SendMsgMessagePmtAccessibleDesc", "要发送的消息。"},
            // NLS_KEY: TaskErrorTitle
            {"TaskErrorTitle", "任务错误"},
            // NLS_KEY: AllCategoriesAccessibleDesc
            {"AllCategoriesAccessibleDesc", "单击以查看类别的顶级。"},
            // NLS_KEY: MonitorInfoLevelPromptSpinnerAccessibleDesc
            {"MonitorInfoLevelPromptSpinnerAccessibleDesc", "单击或输入滚动信息发布栏上的监视器信息的详细级别"},
            // NLS_KEY: MO.OpSys
            {"MO.OpSys", "操作系统"},
            // NLS_KEY: upLevelButtonDisabledAccessibleDesc
            {"upLevelButtonDisabledAccessibleDesc", "已禁用。已在顶层（根级别）。"},
            // NLS_KEY: ServerPreferencesMenuItemAccessibleDesc
            {"ServerPreferencesMenuItemAccessibleDesc", "单击“服务器首选项”以配置服务器首选项。"},
            // NLS_KEY: MO.EnclosureSerialNumber
            {"MO.EnclosureSerialNumber", "机箱序列号"},
            // NLS_KEY: UnassignedPrivsPanel
            {"UnassignedPrivsPanel", "未分配的特权"},
            // NLS_KEY: gceditor.memberspanelAccessibleDesc
            {"gceditor.memberspanelAccessibleDesc", "使用该面板以在“组类别”中添加或除去组和类别。"},
            // NLS_KEY: upLevelButtonAccessibleDesc
            {"upLevelButtonAccessibleDesc", "单击“上移”以将某个级别上移至 {0}。"},
            // NLS_KEY: audit.errorNumFilesTitle
            {"audit.errorNumFilesTitle", "指定了无效的最大文件数。"},
            // NLS_KEY: emptyGroup
            {"emptyGroup", "“{0}”是空的。"},
            // NLS_KEY: TWGPasswordsMustMatchText
            {"TWGPasswordsMustMatchText", "输入的密码不正确。确保\n密码与确认密码完全匹配。"},
            // NLS_KEY: encrypt.resendfailednotset.txt
            {"encrypt.resendfailednotset.txt", "无法将唯一加密密钥重新发送至每个 {0} 代理程序。必须在此操作前启用加密。"},
            // NLS_KEY: ProdInfoMenuItemAccessibleDesc
            {"ProdInfoMenuItemAccessibleDesc", "单击“产品信息”以查看 {0} 产品信息列表。"},
            // NLS_KEY: miHTMLAccessibleDesc
            {"miHTMLAccessibleDesc", "单击“Web 页面（.HTML）”以在 HTML 格式（.HTML）的文件中保存“详细视图”的内容。"},
            // NLS_KEY: accessreq.multinotavail
            {"accessreq.multinotavail", "{0} 个目标（共 {1} 个）不可用。"},
            // NLS_KEY: ColorChooserTabbedPaneAccessibleDesc
            {"ColorChooserTabbedPaneAccessibleDesc", "使用该“颜色选择器”以选择所选项的定制颜色。"},
            // NLS_KEY: GeneralSettingsGroup
            {"GeneralSettingsGroup", "外观设置"},
            // NLS_KEY: audit.maxNumFiles
            {"audit.maxNumFiles", "最大文件数"},
            // NLS_KEY: RemoteKeyStrokeSettings
            {"RemoteKeyStrokeSettings", "远程控制和远程会话辅助功能选项设置"},
            // NLS_KEY: GeneralPrefTabLabel
            {"GeneralPrefTabLabel", "常规首选项"},
            // NLS_KEY: MO.EnclosureUUID
            {"MO.EnclosureUUID", "机箱 UUID"},
            // NLS_KEY: RestoreScrollingMonitorsCheckBoxAccessibleDesc
            {"RestoreScrollingMonitorsCheckBoxAccessibleDesc", "选中该复选框以在每次停止 {0} 控制台然后重新启动它时都保留在滚动信息发布栏上的当前监视器滚动。"},
            // NLS_KEY: TWGPasswordAdminAccessibleDesc
            {"TWGPasswordAdminAccessibleDesc", "输入该用户标识的密码。"},
            // NLS_KEY: untargetedNotSupported
            {"untargetedNotSupported", "（首先选择目标。）"},
            // NLS_KEY: MoveTaskDownBtnAccessibleName
            {"MoveTaskDownBtnAccessibleName", "下移任务按钮"},
            // NLS_KEY: RemoteKeyStrokeTargetLabelAccessibleDesc
            {"RemoteKeyStrokeTargetLabelAccessibleDesc", "系统将接收所有击键。"},
            // NLS_KEY: TWGViewExpandAll
            {"TWGViewExpandAll", "全部展开"},
            // NLS_KEY: audit.USER_ADMIN
            {"audit.USER_ADMIN", "用户创建／删除／修改"},
            // NLS_KEY: SortByTitleMenu
            {"SortByTitleMenu", "按消息标题"},
            // NLS_KEY: gip_Clear_PUMenuItem
            {"gip_Clear_PUMenuItem", "清除"},
            // NLS_KEY: ColorGreenOnBlack
            {"ColorGreenOnBlack", "黑色上的绿色"},
            // NLS_KEY: TWGRevokeLicenseOnSystem
            {"TWGRevokeLicenseOnSystem", "撤销许可证"},
            // NLS_KEY: ForwardRadioBtn
            {"ForwardRadioBtn", "下一步"},
            // NLS_KEY: TWGViewLargeIcons
            {"TWGViewLargeIcons", "大图标"},
            // NLS_KEY: TWGActiveConsoleTitle
            {"TWGActiveConsoleTitle", "活动控制台查看器"},
            // NLS_KEY: MO.ComputerName
            {"MO.ComputerName", "计算机名称"},
            // NLS_KEY: AboutMenuItem
            {"AboutMenuItem", "关于 {0}"},
            // NLS_KEY: LicenseKeyTablePanel
            {"LicenseKeyTablePanel", "许可证密钥"},
            // NLS_KEY: gxpWARNING_export_file_security_violation
            {"gxpWARNING_export_file_security_violation", "安全性违例。未创建导出文件。"},
            // NLS_KEY: TWGNewGroupCategory
            {"TWGNewGroupCategory", "新建组类别..."},
            // NLS_KEY: UnassignedGroupsTreeAccessibleDesc
            {"UnassignedGroupsTreeAccessibleDesc", "单击“未分配的组”并单击“添加”，或将期望的未分配的组拖放至“用户可以访问的组”窗格中。"},
            // NLS_KEY: MoveTaskDownAccessibleDesc
            {"MoveTaskDownAccessibleDesc", "单击以在列表中将“选择的任务”中的当前选择下移一个位置。"},
            // NLS_KEY: AcknowledgeButtonAccessibleDesc
            {"AcknowledgeButtonAccessibleDesc", "单击“清除此消息”以清除显示的消息。"},
            // NLS_KEY: GeneralAttributesGroupAccessibleDesc
            {"GeneralAttributesGroupAccessibleDesc", "显示系统或设备 {0} 的常规属性。"},
            // NLS_KEY: gxp_ExportButtonAccessibleDesc
            {"gxp_ExportButtonAccessibleDesc", "单击“导出”以将所选组导出至指定的导出目标文件。"},
            // NLS_KEY: TWGRenameObject
            {"TWGRenameObject", "重命名..."},
            // NLS_KEY: Read
            {"Read", "读取"},
            // NLS_KEY: RenameCatDialogPrompt
            {"RenameCatDialogPrompt", "输入类别的新名称。"},
            // NLS_KEY: dialogtxtConfirmExport
            {"dialogtxtConfirmExport", "导出已成功完成"},
            // NLS_KEY: HostAndUserFieldAccessibleDesc
            {"HostAndUserFieldAccessibleDesc", "该字段显示用于与此控制台连接的服务器的名称以及用于连接的用户标识。"},
            // NLS_KEY: audit.categoriesPanelAccName
            {"audit.categoriesPanelAccName", "审计类别"},
            // NLS_KEY: gip_ResultRC_Added
            {"gip_ResultRC_Added", "已添加"},
            // NLS_KEY: gip_ResultRC_Update_TargetError
            {"gip_ResultRC_Update_TargetError", "目标错误"},
            // NLS_KEY: TWGUpdatingMessageInfo
            {"TWGUpdatingMessageInfo", "正在更新消息..."},
            // NLS_KEY: ResetToDefaultsButton
            {"ResetToDefaultsButton", "缺省值"},
            // NLS_KEY: gip_AgeRelationship_Older
            {"gip_AgeRelationship_Older", "较旧"},
            // NLS_KEY: PartialCBxTip
            {"PartialCBxTip", "搜索文本可匹配标签的任何部分。"},
            // NLS_KEY: CategoryMenuItemAccessibleDesc
            {"CategoryMenuItemAccessibleDesc", "单击以显示组类别 {0}。"},
            // NLS_KEY: UnassignedTasksTreeAccessibleDesc
            {"UnassignedTasksTreeAccessibleDesc", "单击未分配的任务并单击“添加”，或将期望的未分配的任务拖放至“用户可以访问的任务”窗格中。"},
            // NLS_KEY: gip_LastUpdated_label
            {"gip_LastUpdated_label", "上次更新时间"},
            // NLS_KEY: audit.errorFileNameTitle
            {"audit.errorFileNameTitle", "指定了无效的文件名。"},
            // NLS_KEY: encrypt.keyupdated.title
            {"encrypt.keyupdated.title", "创建密钥"},
            // NLS_KEY: TWGUserSeparator
            {"TWGUserSeparator", ":"},
            // NLS_KEY: ObjectCountAccessibleName
            {"ObjectCountAccessibleName", "受管对象计数"},
            // NLS_KEY: TWGTotalLicenseCountColHdr
            {"TWGTotalLicenseCountColHdr", "全部许可证"},
            // NLS_KEY: LimitGrpAccessChkBox
            {"LimitGrpAccessChkBox", "限制用户只能访问所列出的组"},
            // NLS_KEY: TWGExport
            {"TWGExport", "导出组..."},
            // NLS_KEY: GeneralSettingsGroupAccessibleDesc
            {"GeneralSettingsGroupAccessibleDesc", "使用该面板以定制遍及该产品的特定项的颜色。"},
            // NLS_KEY: RemoveLicKeyMenuItem
            {"RemoveLicKeyMenuItem", "除去许可证密钥"},
            // NLS_KEY: encrypt.encsuccessdis.txt
            {"encrypt.encsuccessdis.txt", "已成功禁用加密。"},
            // NLS_KEY: ServiceNodeClosedDialogText
            {"ServiceNodeClosedDialogText", "已丢失与服务器的通信。重新启动控制台\n并尝试登录至服务器。如果失败，则\n可能存在网络问题，或可能需要重新\n启动服务器。"},
            // NLS_KEY: upLevelButtonDisIcon
            {"upLevelButtonDisIcon", "禁用“直至父代”图标"},
            // NLS_KEY: gceditor.saveas
            {"gceditor.saveas", "另存为"},
            // NLS_KEY: HelpLoadingIndexStatus
            {"HelpLoadingIndexStatus", "正在装入索引..."},
            // NLS_KEY: encrypt.createbutton.txt
            {"encrypt.createbutton.txt", "创建新的服务器加密密钥"},
            // NLS_KEY: TWGLoginFailedInfo
            {"TWGLoginFailedInfo", "登录失败"},
            // NLS_KEY: gip_SelectMenu
            {"gip_SelectMenu", "选择"},
            // NLS_KEY: gip_ClearAllDup_MenuItem
            {"gip_ClearAllDup_MenuItem", "清除功能"},
            // NLS_KEY: TWGStartMODiscovery
            {"TWGStartMODiscovery", "发现所有系统"},
            // NLS_KEY: resetkeys.multiunsup
            {"resetkeys.multiunsup", "{0} 个目标（共 {1} 个）不支持该操作。"},
            // NLS_KEY: gip_UpdateIfOlderDup_MenuItem
            {"gip_UpdateIfOlderDup_MenuItem", "若为较旧的，则更新"},
            // NLS_KEY: ShowLoggedInOnlyMenuItem
            {"ShowLoggedInOnlyMenuItem", "仅显示活动控制台"},
            // NLS_KEY: securecli.errortitle
            {"securecli.errortitle", "安全系统失败"},
            // NLS_KEY: MessageMenu
            {"MessageMenu", "消息"},
            // NLS_KEY: BackwardRBTip
            {"BackwardRBTip", "从当前位置向后搜索。"},
            // NLS_KEY: MH_ATTR_PROMPT_FOR_ACC_ESS
            {"MH_ATTR_PROMPT_FOR_ACC_ESS", "访问提示"},
            // NLS_KEY: TWGErrorTooManyUsers
            {"TWGErrorTooManyUsers", "在此 {0} 上已达到对同时活动的用户标识数的限制。\n\n要登录此服务器，您必须使用已活动的其中一个用户标识，或者注销其中一个活动用户标识。"},
            // NLS_KEY: gceditor.namefieldAccessibleDesc
            {"gceditor.namefieldAccessibleDesc", "在该字段中输入类别名。"},
            // NLS_KEY: ArrangeByColumnAscAccessibleDesc
            {"ArrangeByColumnAscAccessibleDesc", "单击以按升序来根据 {0} 对表进行排序。"},
            // NLS_KEY: HelpActionsMenu
            {"HelpActionsMenu", "操作"},
            // NLS_KEY: AckAllMenuItem
            {"AckAllMenuItem", "全部消息"},
            // NLS_KEY: gip_Disposition_Task
            {"gip_Disposition_Task", "任务错误"},
            // NLS_KEY: encrypt.gettingsettings.msg
            {"encrypt.gettingsettings.msg", "正在从服务器获取当前加密设置..."},
            // NLS_KEY: SearchHelpTitle
            {"SearchHelpTitle", "搜索联机帮助"},
            // NLS_KEY: ResetToDefaultsButtonAccessibleDesc
            {"ResetToDefaultsButtonAccessibleDesc", "单击“缺省值”以将所有常规选择复位为其缺省值。"},
            // NLS_KEY: TaskSchedulingCheckBoxAccessibleDesc
            {"TaskSchedulingCheckBoxAccessibleDesc", "选中该复选框以使 {0} 显示调度提示（若适用）。"},
            // NLS_KEY: numberSelectionsNotSupported
            {"numberSelectionsNotSupported", "（该任务的目标太多。）"},
            // NLS_KEY: gxp_FileNameTextAccessibleDesc
            {"gxp_FileNameTextAccessibleDesc", "输入要导出的完整目标文件路径名。"},
            // NLS_KEY: TWGPingObject
            {"TWGPingObject", "存在检查"},
            // NLS_KEY: TitlePanel2AccessibleDesc
            {"TitlePanel2AccessibleDesc", "使用该窗格以查看 {0} 组内容。单击此按钮以选择其它组。"},
            // NLS_KEY: detailsview.inventoryWarning
            {"detailsview.inventoryWarning", "注意：属性比库存更快及更新。"},
            // NLS_KEY: TWGHelpWhatsNewAccessibleDesc
            {"TWGHelpWhatsNewAccessibleDesc", "单击 {0} 以查看有关新产品功能部件的信息。"},
            // NLS_KEY: gceditor.title
            {"gceditor.title", "组类别编辑器"},
            // NLS_KEY: CMO.subsystemList
            {"CMO.subsystemList", "机箱成员"},
            // NLS_KEY: TWGUserAdminTitle
            {"TWGUserAdminTitle", "用户管理"},
            // NLS_KEY: AboutDialogTitle
            {"AboutDialogTitle", "关于 {0}"},
            // NLS_KEY: HelpViewerDocumentAccessibleDesc
            {"HelpViewerDocumentAccessibleDesc", "用于查看 {0} 帮助页：{1}。"},
            // NLS_KEY: gip_AgeRelationship_NotApplicable
            {"gip_AgeRelationship_NotApplicable", ""},
            // NLS_KEY: TWGCategoryUserAccessTab
            {"TWGCategoryUserAccessTab", "访问属性"},
            // NLS_KEY: TaskCategoryEditorViewAccessibleName
            {"TaskCategoryEditorViewAccessibleName", "这会显示任务类别 {0} 的当前内容。"},
            // NLS_KEY: NewUserMenuItem
            {"NewUserMenuItem", "新建用户..."},
            // NLS_KEY: SendMsgAsTickerBtn
            {"SendMsgAsTickerBtn", "作为滚动式消息将消息传送给用户"},
            // NLS_KEY: SortDateAscendingOrderAccessibleDesc
            {"SortDateAscendingOrderAccessibleDesc", "单击“升序”以按升序来根据日期进行排序。"},
            // NLS_KEY: gip_UnSelectAll_MenuItem
            {"gip_UnSelectAll_MenuItem", "全部不选"},
            // NLS_KEY: audit.selectedCategoriesAccDesc
            {"audit.selectedCategoriesAccDesc", "该选择的类别列表包含当前选择进行审计的类别。"},
            // NLS_KEY: gip_AgeRelationship_Uninitialized
            {"gip_AgeRelationship_Uninitialized", "空"},
            // NLS_KEY: TWGExtsVendorColHdr
            {"TWGExtsVendorColHdr", "供应商"},
            // NLS_KEY: DeletePromptingCheckBox1AccessibleDesc
            {"DeletePromptingCheckBox1AccessibleDesc", "选中该复选框以使 {0} 在删除任何易于恢复的项之前请求确认。"},
            // NLS_KEY: TWGLicenseCountColHdr
            {"TWGLicenseCountColHdr", "客户机计数"},
            // NLS_KEY: TitlePanel1AccessibleDesc
            {"TitlePanel1AccessibleDesc", "使用该窗格以查看 {0} 组。"},
            // NLS_KEY: gip_ResultRC_Skipped
            {"gip_ResultRC_Skipped", "已跳过"},
            // NLS_KEY: FindHelpTitle
            {"FindHelpTitle", "查找文本"},
            // NLS_KEY: audit.CLI
            {"audit.CLI", "命令行界面"},
            // NLS_KEY: audit.availableCategoriesAccDesc
            {"audit.availableCategoriesAccDesc", "该可用的类别列表包含当前未选择进行审计的类别。"},
            // NLS_KEY: ConsoleTitleTextNotForResale
            {"ConsoleTitleTextNotForResale", "（不用于转售）"},
            // NLS_KEY: TWGHelpTOC
            {"TWGHelpTOC", "{0} 帮助"},
            // NLS_KEY: UserPrivsRemoveBtnAccessibleDesc
            {"UserPrivsRemoveBtnAccessibleDesc", "单击“除去”以从“授予用户的特权”列表中除去所选的特权。"},
            // NLS_KEY: AddLicKeyMenuItem
            {"AddLicKeyMenuItem", "添加许可证密钥"},
            // NLS_KEY: ExpandAllMenuItemAccessibleDesc
            {"ExpandAllMenuItemAccessibleDesc", "单击以展开整个树。"},
            // NLS_KEY: AvailableTreeAccessibleName
            {"AvailableTreeAccessibleName", "可用的受管对象树"},
            // NLS_KEY: targetSeparator
            {"targetSeparator", ", "},
            // NLS_KEY: TWGUserIDPromptAccessibleDesc
            {"TWGUserIDPromptAccessibleDesc", "需要登录的用户标识。"},
            // NLS_KEY: TWGRemoveMonitor
            {"TWGRemoveMonitor", "除去监视器"},
            // NLS_KEY: NoImageAccessibleDesc
            {"NoImageAccessibleDesc", "单击该按钮以不对面板使用背景图像。"},
            // NLS_KEY: messageBrowserIcon
            {"messageBrowserIcon", "“消息浏览器”图标"},
            // NLS_KEY: gip_ClearAll_MenuItem
            {"gip_ClearAll_MenuItem", "全部清除功能"}
    };
}
