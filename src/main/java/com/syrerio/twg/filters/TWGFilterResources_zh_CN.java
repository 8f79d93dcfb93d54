/*
 * Supplies simplified Chinese display text for the group and filter editor windows as a
 * ListResourceBundle, mapping string keys to menu labels, dialog titles, progress and error
 * messages, and accessibility descriptions. The standard ResourceBundle lookup picks this class by
 * its zh_CN suffix when a bundle with this base name is requested for that locale. It creates an
 * instance through the public constructor and then calls getContents to build its key table. All
 * text sits in one static two-column array, so rewording a label means editing only that table.
 * Callers fetch values by key, usually with getString.
 */
package com.syrerio.twg.filters;

import java.util.ListResourceBundle;

/**
 * <p>Title: TWGFilterResources_zh_CN</p>
 * <p>Description: Chinese (zh_CN)resources for TWG's Filter Editors </p>
 *
 */
public class TWGFilterResources_zh_CN extends ListResourceBundle {
  /**
   * An explicit public no-argument constructor is kept because the default ResourceBundle loading
   * creates bundle classes reflectively and needs a public class with an accessible no-argument
   * constructor. Removing it or making it non-public would make the lookup fail for this locale,
   * and requests for zh_CN would then fall back to another bundle. It needs no body because every
   * entry lives in the static table, which is built once when the class is initialised, before any
   * instance exists. Each instance therefore serves the same texts.
   */
  public TWGFilterResources_zh_CN() {
  }

  /**
   * ListResourceBundle calls this method on first use, when a key is first looked up or the keys
   * are listed. It copies every row into its own hash map, and later lookups go to that map rather
   * than back to this method. The first element of each row must be a String key and the second a
   * non-null value. A null in either place causes a NullPointerException during that first load,
   * and a non-String key causes a ClassCastException. Because the rows are put into the map in
   * order, a repeated key would keep the value of its last row.
   */
  public Object[][] getContents() {
    // The same static array is handed back on every call, with no new array built each time.
    // Nothing in this class changes the array after it is initialised, so each instance of the
    // bundle sees identical rows. A key that is absent here is looked up in the parent bundle
    // chain. If no bundle has it, getString throws MissingResourceException rather than returning
    // null or an empty string. Keys are case-sensitive: Remove, RemoveButton and miRemove are
    // three separate entries, even though they carry the same text.
    return contents;
  }

  /**
   * Rows can appear in any order because lookup goes by key and not by position. Most values are
   * plain text. UpdateValueTimeSelectedAccessibleName holds a {0} placeholder, so callers must
   * pass it through MessageFormat; formatting it with 10:30 yields 当前时间选择：10:30。 The filtermess
   * value contains a \n that splits the message across two lines. Several descriptions quote
   * button captions, such as 按“添加” matching AddButton and 按“除去” matching RemoveButton. If a
   * caption is reworded, those descriptions should change with it. Platform names such as AIX,
   * Linux and SNMP are kept untranslated.
   */
  private static final Object[][] contents = new Object[][]
  {

                                                 {"UpdateValueChangeTimeValueAccessibleDesc", "选择新时间。"},
                                                 {"chassis", "机箱"},
                                                 {"tree.slctdtaskAccessibleDesc", "选择不想要的项并按“除去”。"},
                                                 {"StaticHelpMenuItem", "静态组编辑器"},
                                                 {"HelpMenuItem", "动态组编辑器"},
                                                 {"UpdateValueDialogTextAccessibleDesc", "使用该窗口修改所选条件。"},
                                                 {"Saving", "正在保存..."},
                                                 {"badentryreal", "无效数字值；请输入实型值。"},
                                                 {"mHelp", "帮助"},
                                                 {"smbios", "SMBIOS"},
                                                 {"badentrytitle", "不正确的值"},
                                                 {"badentrystring", "无效字符串；请输入非空字符串值。"},
                                                 {"FilterSaveConfirmDialogTitle", "未保存组"},
                                                 {"hardware", "硬件"},
                                                 {"SaveAsMenuItem", "另存为..."},
                                                 {"custom", "定制"},
                                                 {"TWGAddFiltersFrameTitle", "添加新组"},
                                                 {"addseedAccessibleDesc", "使用该面板输入种子值。"},
                                                 {"memory", "内存"},
                                                 {"HelpIndexMenuItem", "索引"},
                                                 {"HelpContentsAccessibleDesc", "按该按钮以查看该窗口的帮助。"},
                                                 {"SaveMenuItem", "保存"},
                                                 {"Closing", "正在关闭控制台..."},
                                                 {"list", "列表"},
                                                 {"RemoveButton", "除去"},
                                                 {"FilterNodeIsDescendentText", "无法将父节点添加至其子节点。"},
                                                 {"snmp", "SNMP"},
                                                 {"label.slctdtask", "受支持的任务"},
                                                 {"UpdateValueDialogText", "更改条件"},
                                                 {"aix", "AIX"},
                                                 {"AvailableTreeAccessibleDesc", "选择可用条件并按“添加”，或将期望的可用条件拖放到“已选条件”窗格中。"},
                                                 {"Adding", "正在添加过滤器..."},
                                                 {"storage", "存储器"},
                                                 {"label.avlbltaskAccessibleDesc", "可用任务的完整列表"},
                                                 {"adapter", "适配器"},
                                                 {"UpdateValueChangeValueTextAccessibleDesc", "可修改以下值。"},
                                                 {"badentrydouble", "无效数字值；请输入双精度值。"},
                                                 {"SelectedTreeTitleAccessibleDesc", "当前所选条件的列表。"},
                                                 {"linux", "Linux"},
                                                 {"SaveAsDialogTitle", "另存为"},
                                                 {"addseed", "添加种子值"},
                                                 {"UnableToAddNonLeafNodesDialogText", "无法添加非值对象。"},
                                                 {"TWGTaskFilterRemoveButtonAccessibleDesc", "按该按钮以从新组的受支持的任务中除去所选任务。"},
                                                 {"AddButton", "添加"},
                                                 {"os", "特定操作系统"},
                                                 {"FilterMainHelpDialogText", "未实施帮助。"},
                                                 {"miAdd", "添加"},
                                                 {"os400", "OS400"},
                                                 {"Remove", "除去"},
                                                 {"alreadyseeded", "已为种子"},
                                                 {"DeleteMenuItem", "删除所选过滤器"},
                                                 {"SelectedTreeTitle", "已选条件"},
                                                 {"FilterNodeTypesDifferDialogText", "无法添加不同类型的节点。"},
                                                 {"Loading", "正在从服务器刷新..."},
                                                 {"Save", "保存"},
                                                 {"OpenMenuItem", "打开..."},
                                                 {"label.slctdtaskAccessibleDesc", "当前所选任务的列表。"},
                                                 {"FilterSaveInputDialogText", "输入该组的描述名："},
                                                 {"TWGEditFiltersFrameTitle", "编辑组"},
                                                 {"seedvalAccessibleDesc", "输入期望的种子值。"},
                                                 {"mEdit", "编辑"},
                                                 {"AvailableTreeTitleAccessibleDesc", "可用条件的完整列表。"},
                                                 {"cluster", "集群"},
                                                 {"UpdateValueDialogTitle", "更新值"},
                                                 {"OKButton", "确定"},
                                                 {"TWGDynamicFilterSelectButtonAccessibleDesc", "如果该操作是期望的操作，则选择该按钮。"},
                                                 {"filtermess", "该列使用预定义的映射值，\n请使用其中一个定义的选项。"},
                                                 {"type", "类型"},
                                                 {"image.desc.com.tivoli.twg.filters.images.ggdy16.gif", "“过滤器”图标"},
                                                 {"AddDialogTitle", "选择添加操作"},
                                                 {"TWGDynamicFilterConsoleTitle", "动态组编辑器"},
                                                 {"TaskHelpMenuItem", "基于任务的组编辑器"},
                                                 {"FilterNodeAlreadyAtLevelText", "已将该节点添加至该层。"},
                                                 {"label.avlbltask", "可用任务"},
                                                 {"IconNameEntryLabel", "设置图标标签"},
                                                 {"FilterIsReadOnlyText", "这是缺省组并且无法在控制台上打开。"},
                                                 {"miExit", "退出"},
                                                 {"createseed", "创建种子值..."},
                                                 {"UpdateValueChangeOperatorAccessibleDesc", "选择要应用的运算符。"},
                                                 {"internal", "内部"},
                                                 {"TWGTaskFilterAddButtonAccessibleDesc", "按该按钮以将所选可用任务添加到新组的受支持的任务中。"},
                                                 {"windows", "Windows"},
                                                 {"miRemove", "除去"},
                                                 {"UpdateValueNoTimeSelectedAccessibleName", "时间选择框 － 尚未选择时间。"},
                                                 {"newseed", "新建种子值"},
                                                 {"FilterUnableToAddNodeDialogTitle", "无法添加节点"},
                                                 {"Copying", "正在复制过滤器..."},
                                                 {"FilterSaveConfirmDialogText", "尚未保存该组。您现在想保存它吗？"},
                                                 {"FilterMainHelpDialogTitle", "帮助"},
                                                 {"device", "设备"},
                                                 {"UpdateValueMenuItem", "更改条件值..."},
                                                 {"Removing", "正在除去过滤器..."},
                                                 {"CancelButton", "取消"},
                                                 {"CloseAccessibleDesc", "按该按钮以关闭此“组编辑器”。"},
                                                 {"view", "视图"},
                                                 {"timeComboAccessibleDesc", "为该种子值选择期望的时间。"},
                                                 {"UpdateValueChangeOperatorTextAccessibleDesc", "可修改以下运算符。"},
                                                 {"miStartInv", "开始新库存任务"},
                                                 {"NewFilter", "新建"},
                                                 {"SaveAsAccessibleDesc", "按该按钮以在指定位置保存当前选择。"},
                                                 {"UpdateValueTimeSelectedAccessibleName", "当前时间选择：{0}。"},
                                                 {"SelectedTreeAccessibleDesc", "选择不想要的项并按“除去”。"},
                                                 {"TWGStaticFilterConsoleTitle", "静态组编辑器"},
                                                 {"UpdateValueChangeValueText", "更改值："},
                                                 {"miExpand", "扩展"},
                                                 {"seedval", "种子值："},
                                                 {"all", "全部"},
                                                 {"CloseMenuItem", "关闭组编辑器"},
                                                 {"HelpButton", "帮助"},
                                                 {"network", "网络"},
                                                 {"settings", "设置"},
                                                 {"TWGTaskFilterConsoleTitle", "基于任务的组编辑器"},
                                                 {"UpdateValueChangeOperatorText", "更改运算符："},
                                                 {"basic", "基本"},
                                                 {"FilterIsReadOnlyTitle", "无法打开组"},
                                                 {"UpdateValueMenuAccessibleDesc", "按该按钮以更改条件值。"},
                                                 {"Done", "完成"},
                                                 {"TWGDynamicFilterRemoveButtonAccessibleDesc", "按该按钮以从新组的定义中除去所选条件。"},
                                                 {"FilterSaveInputDialogTitle", "另存为"},
                                                 {"mFile", "文件"},
                                                 {"UpdateValueChangeSpinValueAccessibleDesc", "选择新值。"},
                                                 {"external", "外部"},
                                                 {"FilterNodeAlreadyAddedDialogText", "已添加该节点。"},
                                                 {"tree.avlbltaskAccessibleDesc", "选择可用任务并按“添加”，或将期望的可用任务拖放到“受支持的任务”窗格中。"},
                                                 {"software", "软件"},
                                                 {"category", "类别"},
                                                 {"TWGDynamicFilterAddButtonAccessibleDesc", "按该按钮以将所选条件添加到新组的定义中。"},
                                                 {"AvailableTreeTitle", "可用条件"},
                                                 {"SaveAccessibleDesc", "按该按钮以保存当前选择。"}
  };

}
