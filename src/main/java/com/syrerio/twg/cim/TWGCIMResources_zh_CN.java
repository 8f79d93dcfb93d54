/*
 * Supplies the Simplified Chinese (zh_CN) text for the CIM browser extension as a standard Java
 * ListResourceBundle. Code asks ResourceBundle.getBundle for the base name
 * com.syrerio.twg.cim.TWGCIMResources with a zh_CN locale, and the runtime picks this class by its
 * name suffix. The runtime then calls getContents to build a key-to-string lookup table. Lookups
 * such as getString("CIMError") are answered from that table. A key missing here is passed on to
 * any parent bundle in the chain, such as the base-name bundle if one exists, instead of failing
 * at once. The class holds no state beyond the constant table and needs no calls in any special
 * order.
 */
package com.syrerio.twg.cim;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese resources for the CIM extension.
 */
public class TWGCIMResources_zh_CN extends ListResourceBundle {

    /**
     * Each row pairs a String key with its translated value, and the keys must match the ones the
     * rest of the extension asks for. ListResourceBundle rejects a null key or value with a
     * NullPointerException when it loads the table. If the same key appeared twice, the later row
     * would replace the earlier one. Some values hold embedded "\n" breaks so that dialog text
     * wraps onto several lines. Some values carry {0} or {1} markers, which stay as literal text
     * here; whatever code formats them must supply the matching arguments, so keep the markers in
     * place when changing a translation. The Java escapes in the namespace rows decide the real
     * text: "\\" is one backslash, "\\\\" is two, and "root\\CIMV2" becomes root\CIMV2. "True",
     * "False" and "colon" are left untranslated, so their text matches the other strings the
     * extension shows. The image.desc.* keys are built from image resource paths, so they must
     * stay exactly as written for their lookups to match.
     */
    private static final Object [][] contents = {

        { "CIMBrowserTaskDuplicateClass","指定类的浏览器任务已存在。\n想要继续吗？" },

        { "CIMBrowserTaskDuplicateName","具有指定名称的浏览器任务已存在。" },

        { "CIMError", "CIM 错误" },

        { "CIMRequestFailure", "CIM 请求故障" },

        { "CIMResponseError", "检索 CIM 数据时出错。" },

        { "CIMResponseErrorAccessibleDesc", "无法检索请求的 CIM 数据。" },

        { "CIMResponseClassError", "在尝试访问类的子类之前，请确保客户机\n的“CIM 支持”是可以运行的。" },

        { "CIMResponseInstanceError", "尝试访问类的实例数据之前，请确保客户机\n的“CIM 支持”是可以运行的。" },

        { "CIMResponseMethodError", "尝试访问实例的方法数据之前，请确保客户机\n的“CIM 支持”是可以运行的。" },

        { "CIMResponsePropertyError", "在尝试访问实例的属性数据之前，请确保客户机\n的“CIM 支持”是可以运行的。" },

        { "CIMResponseNSError1", "在检索至少一个请求的系统的 CIM 数据时\n出错。" },

        { "CIMResponseNSError2", "请确保客户机的“CIM 支持”\n在没有扩充能力的 CIM 浏览器\n上出现的系统上是可操作的。" },

        { "CIMMethodTaskDuplicateName", "具有指定名称的方法任务已存在。" },

        { "CIMAgentIsNotActive", "CIM 代理程序不再是活动的。" },

        { "CIMValuesQueryError", "无法检索属性值。" },

        { "CIMMethodError", "{0} 上发生了意外的 CIM 错误。" },

        { "CIMMethodCallError", "无法在 {0} 上执行方法。" },

        { "CIMMethodInputMismatch", "方法的指定输入与 {0} 上期望的输入不匹配。" },

        { "CIMMethodQueryError", "无法获取有关 {0} 的方法信息。" },

        { "TWGCIMBrowseMenuLabel","CIM 浏览器" },

        { "CIMTreePanelTitle", "CIM 类" },

        { "CIMTreePanelTitleAccessibleDesc", "CIM 类可用于所选系统。"},

        { "CIMTreeAccessibleDesc", "查看所选系统的 CIM 类。选择类以显示其实例。"},

        { "CIMDetailsPanelTitle", "实例：" },

        { "CIMDetailsPanelTitleAccessibleDesc", "类 {0} 的实例。" },

        { "CIMDetailsPanelPropTitle", "属性(E)" },

        { "CIMDetailsPanelAssocTitle", "关联" },

        { "CIMDetailsPanelMethTitle", "方法" },

        { "CIMDetailsPanelTableAccessibleDesc","使用该表以查看所选实例的属性值。"},

        { "CIMDetailsPanelMethTreeAccessibleDesc","使用该列表以查看和执行所选实例提供的方法。"},

        { "ClassInfoAccessibleDesc", "显示包含所选方法的类的名称。" },

        { "InstanceInfoAccessibleDesc", "显示包含所选方法的类的实例名称。" },

        { "MethodInfoAccessibleDesc", "显示所选方法的名称。" },

        { "selectAnInstance", "选择实例将显示其属性。" },

        { "selectAnInstanceAccessibleDesc","如果选择实例，则该面板将显示实例属性。"},

        { "noInstances", "未找到此类的实例。" },

        { "noInstancesAccessibleDesc","不存在要显示的该类的实例。"},

        { "selectValue", "选择值：" },

        { "InputPropNameAccessibleDesc", "输入属性名：{0}。" },

        { "InputPropTypeAccessibleDesc", "输入属性类型：{1}。" },

        { "InputPropUnsppportedAccessibleDesc", "属性 {0} 的值不受支持并且不能更改。" },

        { "selectAClass", "选择类将显示其实例。" },

        { "selectAClassAccessibleDesc", "如果选择类，则该面板将显示类实例属性。"},

        { "noProp", "没有所选实例的属性。" },

        { "Ok", "确定" },

        { "cancel", "取消" },

        { "ClassLabelAccessibleDesc","显示包含所选方法的类。"},

        { "InstanceLabelAccessibleDesc", "显示包含所选方法的类的实例。" },

        { "MethodLabelAccessibleDesc", "显示所选方法。" },

        { "MethodInputLabelAccessibleDesc","显示并收集该方法的输入信息。"},

        { "MethodInputLabel", "输入" },

        { "MethodOutputLabelAccessibleDesc", "显示该方法的输出。" },

        { "MethodOutputLabel", "输出" },

        { "InputPropValueAccessibleDesc","输入或选择属性 {0} 的新 {1} 值。"},

        { "NoInputs", "此方法没有输入。" },

        { "NoOutputs", "此方法没有输出。" },

        { "OutputPropNameAccessibleDesc", "输出属性名：{0}。" },

        { "OutputPropTypeAccessibleDesc", "输出属性类型：{1}。" },

        { "OutputPropValueAccessibleDesc", "属性 {0} 的新值是 {1}。" },

        { "CreateTask", "为类创建浏览器任务..." },

        { "CreateTaskOk", "已成功创建类的浏览器任务。" },

        { "CreateTaskText", "请输入该任务的描述名。" },

        { "CreateTaskError", "无法创建类的浏览器任务。" },

        { "CreateTaskTitle", "为类创建浏览器任务" },

        { "CreateTaskAccessibleDesc", "按“为类创建浏览器任务...”以在“主控制台任务”窗格中为该类创建 CIM 子任务。"},

        { "CreateMethodTaskText", "请输入描述名。" },

        { "CreateMethodTaskOk", "已成功保存方法。" },

        { "CreateMethodTaskError", "无法保存方法。" },

        { "CreateMethodTaskTitle", "保存方法" },


        { "TWGHelpIndex", "索引" },

        { "miExit", "关闭" },

        { "MethodLabel", "方法：" },

        { "ClassLabel", "类：" },

        { "InstanceLabel", "实例：" },

        { "Execute", "执行..." },

        { "ExecuteAccessibleDesc", "按“执行...”以执行该方法。"},

        { "ExecuteSave", "保存" },

        { "ExecuteSaveAccessibleDesc","按该按钮以将该任务添加至主控制台“任务”窗格。"},

        { "ExecuteNow", "执行" },

        { "ExecuteNowAccessibleDesc","按该按钮以使用上述输入属性值执行该方法。"},

        { "MethodQuery", "正在检索方法信息..." },

        { "BusyGettingInstances", "正在搜索请求的“CIM 实例”..." },

        { "ExecuteMethodTitle", "执行方法" },

        { "MethodExecute", "正在执行方法..." },

        { "mHelp", "帮助" },

        { "mFile", "文件" },

        { "mNameSpace", "名称空间" },

        { "mSysClass", "显示系统类" },

        { "mSysClassAccessibleDesc","如果要显示系统类，则检查“显示系统类”。"},

        { "miRefresh", "刷新" },

        { "refreshAll", "刷新所有属性" },

        { "refreshAllAccessibleDesc","按“刷新所有属性”以获取当前的属性值。"},

        { "editArray", "设置数组值" },

        { "editArrayAccessibleDesc","按“设置数组值”以修改该数组中的值。"},

        { "arrayValues", "数组值" },

        { "arrayDialogTableAccessibleName", "属性 {0} 的当前值" },

        { "arrayDialogTableAccessibleDesc", "右键单击属性并选择“{0}”以更改属性值。" },

        { "inputFieldAccessibleName", "该属性的当前值：" },

        { "inputFieldAccessibleDesc", "输入该属性的新值：" },

        { "setValue", "设置值" },

        { "setValueAccessibleDesc","使用该对话框以将属性 {0} 的值设置为新值。"},

        { "setValueMenuItemAccessibleDesc","按“设置值”以修改该属性的值。"},

        { "save", "保存" },

        { "saveButtonAccessibleDesc","按“保存”按钮以保存所有当前值并退出该对话框。"},

        { "TWGCIMBrowseFrameTitle", "CIM 浏览器" },

        { "TWGCIMTaskFrameTitle", "CIM" },

        { "True", "True" },

        { "False", "False" },

        { "InputPropValueAccessibleName", "属性 {0} 的当前值。" },

        { "PropertyErrorTitle", "CIM 属性错误" },

        { "MethodErrorTitle", "CIM 方法错误" },

        { "ClassErrorTitle", "CIM 类错误" },

        { "InstanceErrorTitle", "CIM 实例错误" },

        { "DeleteTask", "删除" },

        { "DeleteTaskDelayed", "因为该任务当前是活动的，所以不能立即删除它。\n将在任务的所有当前激活完成时删除任务。\n" },

        { "DeleteTaskTitle", "删除任务" },

        { "DeleteTaskOk", "已成功删除任务。" },

        { "DeleteTaskError", "无法删除任务。" },

        { "DeleteTaskConfirm", "确定要删除所选任务吗？" },

        { "CIMTaskDelay", "在主控制台上此任务将立即可用。\n但是，当服务器确定哪些系统支持此任务时的那几分钟，\n您也许并非能够将该任务应用于所有可用系统。\n" },

        { "cimbrIconAccessibleDesc", "“CIM 浏览器”图标" },

        { "classIconAccessibleDesc", "类图标。" },

        { "propertyIconAccessibleDesc", "属性图标。" },

        { "methodIconAccessibleDesc", "方法图标" },

        { "instanceIconAccessibleDesc", "实例图标" },

        { "pendingIconAccessibleDesc", "“操作暂挂”图标。" },

        { "nameSpaceIconAccessibleDesc", "名称空间图标。" },

        { "setIconAccessibleDesc", "“设置值”图标。" },

        { "unsupportedSet", "此属性不支持“设置值”。" },

        { "UnsupportedInput", "此方法具有不支持的输入类型（{0}），\n所以不能执行或保存它。" },

        { "Busy", "忙" },

        { "Ready", "就绪" },

        { "pending", "请求暂挂..." },

        { "setError", "无法更新：" },

        { "invalidValue", "无效值" },

        { "unknownClass", "类名称不可用" },

        { "colon", ":" },

        { "pname", "属性名称" },

        { "ptype", "类型" },

        { "pvalue", "值" },

        { "pflavor", "特征" },

        { "noMeth","没有所选实例的方法。"},

        { "noMethAccessibleDesc","该类的所选实例没有与它关联的方法。"},

        { "noPropAccessibleDesc","该类的所选实例没有与它关联的属性。"},

        { "CIMInstanceTreeAccessibleDesc","从该列表选择实例将显示其属性。"},

        { "PropTabbedPaneAccessibleName","所选实例提供的属性。"},

        { "PropTabbedPaneAccessibleDesc","使用该笔记本以使用所选实例提供的属性。"},

        { "image.desc.com.tivoli.twg.cim.images.cimbr16.gif","“CIM 浏览器”图标"},

        { "image.desc.com.tivoli.twg.cim.images.cimbr24.gif","“CIM 浏览器”图标"},

        { "image.desc.com.tivoli.twg.cim.images.cimbr32.gif","“CIM 浏览器”图标"},

        { "embeddedObject", "嵌入式对象" },

        { "mname", "方法名称" },

        { "InvalidInput", "输入的输入值无效。" },

        { "root", "root\\" },

        { "dblbackslash", "\\\\" },

        { "sglbackslash", "\\" },

        { "defaultNamespace", "root\\CIMV2" },

        { "Cancel", "取消(C)" },

        { "extension.name", "CIM 支持" },

        { "extension.vendor", "Example Corp" }

    };

    /**
     * ListResourceBundle calls this method when it builds its lookup table, and it calls it only
     * once, on the first key lookup. Because of that, edits made to the array after that first
     * lookup do not reach the table. The method returns the shared static array itself, not a new
     * array on each call.
     */
    public Object [][] getContents() {
        return contents;
    }

}
