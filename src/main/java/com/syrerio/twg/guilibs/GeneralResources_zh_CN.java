/*
 * Supplies the Simplified Chinese (zh_CN) text for the general GUI labels, menu items and
 * accessibility descriptions as a ListResourceBundle. Code asks ResourceBundle for a key such as
 * "OKButton", and the bundle answers from the key/value pairs that getContents hands over. When a
 * key is absent here, the standard ResourceBundle lookup moves on to any parent bundle in the
 * locale chain.
 */
package com.syrerio.twg.guilibs;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle calls getContents lazily, on the first lookup, and copies the pairs into its
 * own key map. If a key appears twice in the table, the later row replaces the earlier one.
 */
public class GeneralResources_zh_CN extends ListResourceBundle {
	
	/**
	 * Each row is {key, value}, and the key must be a String. The key strings, including ones with
	 * punctuation such as "Set&CloseButton" and "Backup/RestoreMenuItem", must match the lookup
	 * keys exactly. Some values hold placeholders, such as "{0}" in HelpContentMenuAccessibleDesc
	 * and MenuAccessibleDesc. getString returns them unreplaced, so the caller must fill in the
	 * argument before display. In TaskAccessibleDesc, both "{0}" slots take the same argument, so
	 * a value of X gives "单击 X 以激活 X。".
	 */
	private static final Object[][] contents = {
		{"BeanPreferencesMenuItem", "Bean 首选项..."},
		{"QuestionIconAccessibleName", "“问题”图标"},
		{"InputObjectEnterAccessibleDesc", "输入值。"},
		{"HelpContentMenuAccessibleDesc", "单击以查看 {0} 帮助。"},
		{"ExitMenuItem", "退出"},
		{"CancelButtonAccessibleDesc", "单击“取消”以取消该对话框。"},
		{"InputObjectAccessibleName", "用户输入"},
		{"ViewMenu", "视图"},
		{"NoCheckBox", "否"},
		{"CreateMenu", "创建"},
		{"FileMenu", "文件"},
		{"CopyMenuItem", "复制"},
		{"ResetButton", "复位"},
		{"SaveAsMenuItem", "另存为..."},
		{"ResetButtonAccessibleDesc", "单击“复位”以恢复该窗口出现时所具有的值的设置。"},
		{"UnknownText", "未知"},
		{"RemoveWithEllipsis", "除去..."},
		{"CopyMenuItemAccessibleDesc", "单击“复制”以将当前选择复制到剪贴板。"},
		{"ContentsMenuItem", "内容"},
		{"RemoveMenuAccessibleDesc", "单击“除去”以从该位置除去当前所选项。"},
		{"WarningIconAccessibleName", "“警告”图标"},
		{"HelpIndexAccessibleDesc", "单击以查看帮助索引。"},
		{"SaveMenuItem", "保存"},
		{"RemoveAllButton", "全部除去"},
		{"PreferencesMenuItem", "首选项..."},
		{"RefreshMenuItem", "刷新"},
		{"NewMenuItem", "新建"},
		{"RemoveButton", "除去"},
		{"LoadBeanText", "正在装入 Bean："},
		{"ApplyButton", "应用"},
		{"EditMenu", "编辑"},
		{"RefreshMenuItemAccessibleDesc", "单击“刷新”以刷新视图。"},
		{"ErrorIconAccessibleName", "“错误”图标"},
		{"PrintMenuItemAccessibleDesc", "单击“打印”以打印该页面。"},
		{"HelpButtonAccessibleDesc", "单击“帮助”以显示有关该窗口的帮助。"},
		{"NoButtonAccessibleDesc", "单击“否”以取消该操作。"},
		{"HelpReloadBtn", "重新装入"},
		{"OpenMenuItemAccessibleDesc", "单击“打开”以打开当前选择。"},
		{"NameLabel", "名称："},
		{"YesCheckBox", "是"},
		{"CloseButton", "关闭"},
		{"InformationIconAccessibleDesc", "该图标指示正在提供信息。"},
		{"DoneButton", "完成"},
		{"CloseMenuItemAccessibleDesc", "单击“关闭”以关闭该窗口。"},
		{"AddButton", "添加"},
		{"ColorMenuItem", "颜色"},
		{"SaveButtonAccessibleDesc", "单击“保存”以保存当前选择。"},
		{"DeleteMenuItem", "删除"},
		{"SaveButton", "保存"},
		{"OpenMenuItem", "打开"},
		{"SetButton", "设置"},
		{"HelpNextBtn", "下一个"},
		{"FontsMenuItem", "字体"},
		{"PasteMenuItemAccessibleDesc", "单击“粘贴”以在窗口中粘贴剪贴板内容。"},
		{"OKButton", "确定"},
		{"EditMenuAccessibleDesc", "单击“编辑”以编辑当前所选项。"},
		{"ApplyButtonAccessibleDesc", "单击“应用”以部署当前设置。"},
		{"SaveMenuItemAccessibleDesc", "单击“保存”以保存当前选择。"},
		{"WindowsMenu", "窗口"},
		{"FindNextMenuItem", "查找下一个"},
		{"DoneButtonAccessibleDesc", "单击“完成”以退出该窗口。"},
		{"SearchForHelpOnMenuItem", "搜索相关帮助..."},
		{"FindMenuItem", "查找..."},
		{"WindowMenuItem", "窗口"},
		{"PrintMenuItem", "打印..."},
		{"HelpPreviousBtn", "上一个"},
		{"TaskAccessibleDesc", "单击 {0} 以激活 {0}。"},
		{"OtherMenuItem", "其它..."},
		{"QuestionIconAccessibleDesc", "该图标指示正在询问问题。"},
		{"InformationIconAccessibleName", "“信息”图标"},
		{"NoneText", "无"},
		{"SortMenuItem", "排序"},
		{"ToolbarMenuItem", "工具栏"},
		{"ExportButton", "导出"},
		{"InputObjectSelectAccessibleDesc", "选择值。"},
		{"HelpMenu", "帮助"},
		{"AboutMenuItem", "关于"},
		{"OKButtonAccessibleDesc", "单击“确定”以接受当前选择。"},
		{"RedoMenuItem", "重做"},
		{"PasteMenuItem", "粘贴"},
		{"DeleteMenuItemAccessibleDesc", "单击“删除”以除去当前选择。"},
		{"CancelButton", "取消"},
		{"ExitMenuItemAccessibleDesc", "单击“退出”以退出该窗口。"},
		{"CloseButtonAccessibleDesc", "单击“关闭”以关闭该窗口。"},
		{"FontsMenuItemAccessibleDesc", "单击“字体”以更改当前字体。"},
		{"YesButtonAccessibleDesc", "单击“是”以继续该操作。"},
		{"DeselectAllMenuItem", "全部不选"},
		{"SaveAsMenuItemAccessibleDesc", "单击“另存为”以保存当前选择。"},
		{"OptionsMenu", "选项"},
		{"CloseMenuItem", "关闭"},
		{"HelpButton", "帮助"},
		{"WarningIconAccessibleDesc", "该图标指示正在发出警告。"},
		{"FindMenuItemAccessibleDesc", "单击“查找”以找到第一次出现的文本。"},
		{"Set&CloseButton", "设置 & 关闭"},
		{"MenuAccessibleDesc", "单击以从 {0} 菜单选择。"},
		{"SelectAllMenuItem", "全部选中"},
		{"UserPreferencesMenuItem", "用户首选项..."},
		{"ClearButtonAccessibleDesc", "单击“清除”以清除这些设置。"},
		{"Backup/RestoreMenuItem", "备份／恢复"},
		{"AddWithEllipsis", "添加..."},
		{"FindNextMenuItemAccessibleDesc", "单击“查找下一个”以找到后续出现的文本。"},
		{"ClearButton", "清除"},
		{"ToolsMenu", "工具"},
		{"ErrorIconAccessibleDesc", "该图标指示正在报告错误。"},
		{"BrowseButton", "浏览"},
		{"UndoMenuItem", "撤消"},
		{"ReadyText", "就绪"},
		{"CutMenuItem", "剪切"}
	};


   /**
    * Override getContents and provide an array, where each item in the array is a pair of objects.
    * The first element of each pair is the key, which must be a String, and the second element is the value associated with 
    * that key.
    */
   public Object[][] getContents() {
      // This returns the same static array on every call, not a new one. ListResourceBundle reads
      // it once to build its lookup map.
      return contents;
   }
}
