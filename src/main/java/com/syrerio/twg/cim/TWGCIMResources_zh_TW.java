/*
 * Supplies the Traditional Chinese (Taiwan) text for the CIM browser's menus, panels, dialogs,
 * error messages and accessibility descriptions as a list resource bundle. The only data is a
 * static two-column table of key/value pairs, and the only method hands that table to
 * ListResourceBundle. ListResourceBundle builds its lookup map from that table, so getString and
 * getObject calls on this bundle resolve keys against it. Callers select the bundle through
 * ResourceBundle.getBundle with a zh_TW locale and read entries by key; they never touch the table
 * directly.
 */
package com.syrerio.twg.cim;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix ties this bundle to the Traditional Chinese, Taiwan locale.
 * ResourceBundle.getBundle selects it for that locale under the base name
 * com.syrerio.twg.cim.TWGCIMResources. A key not found here is searched for in the less specific
 * bundles of that base name, if there are any.
 */
public class TWGCIMResources_zh_TW extends ListResourceBundle {
  /**
   * ListResourceBundle calls this the first time a key is looked up and copies every row into a
   * hash map, so later lookups never return here. The returned array must therefore be complete
   * when the class loads. Each row must hold a non-null String key in column zero and a non-null
   * value in column one, or map building fails with an exception. If a key appears twice, the
   * later row replaces the earlier one in the map. For example, a second "Ok" row placed near the
   * end of the table would be the only "Ok" value callers ever see.
   */
  public Object[][] getContents() {
    // Returns the static array itself rather than a copy. Because the map is built on first
    // lookup, a change to an element made before that point would be picked up, and a change made
    // afterwards would have no effect on lookups.
    return contents;
  }

private static final Object[][] contents = {
	{"TWGCIMTaskFrameTitle",                "CIM"},
	{"Execute",                             "執行..."},

	{"MethodLabel",                         "方法："},
	{"InstanceLabel",                       "實例："},
	{"ClassLabel",                          "類別："},

	{"selectAnInstance",                    "選取實例將顯示它的內容。"},
	{"selectAClass",                        "選取類別將顯示它的實例。"},
	{"unknownClass",                	    "類別名稱無法使用"},
	{"mFile",                               "檔案"},
	{"InstanceInfoAccessibleDesc",          "顯示含有所選方法的類別實例名稱。"},
	{"ClassInfoAccessibleDesc",             "顯示含有所選方法的類別名稱。"},
	{"selectAnInstanceAccessibleDesc",      "如果選取了某個實例，則此畫面將會顯示實例屬性。"},
	{"selectAClassAccessibleDesc",          "如果選取了某個類別，則此畫面將會顯示類別實例屬性。"},
	{"pending",                             "要求等待處理中..."},

	{"CIMDetailsPanelTitle",                "實例："},
	{"CIMDetailsPanelPropTitle",            "內容"},
	{"CIMDetailsPanelAssocTitle",           "關聯"},
	{"CIMDetailsPanelMethTitle",            "方法"},

	{"ExecuteAccessibleDesc",               "按下「執行...」以執行此方法。"},
	{"pflavor",                             "Flavor"},
	{"mSysClassAccessibleDesc",             "如果要顯示系統類別，請勾選「顯示系統類別」。"},
	{"InvalidInput",                        "輸入值無效。"},
	{"setValue",                            "設定值"},
	{"noInstances",                         "找不到此類別的實例。"},
	{"selectValue",                         "選取一值："},
	{"Ok",                                  "確定"},
    {"Busy",                                "工作中"},
	{"save",                                "儲存"},
	{"cancel",                              "取消"},
	{"Cancel",                              "取消"},
	{"pname",                               "內容名稱"},
	{"pvalue",                              "值"},
	{"invalidValue",                        "無效值"},
	{"False",                               "假"},
	{"True",                                "真"},
	{"arrayValues",                         "陣列值"},

	{"CIMResponseError",                    "擷取 CIM 資料時發生錯誤。"},
	{"CIMResponseClassError",               "在嘗試存取類別的子類別之前，請確定用戶端的 CIM 支援是可作業的\n："},
	{"CIMResponsePropertyError",            "在嘗試存取實例的內容資料之前，請確定用戶端的 CIM 支援是可作業的\n："},
	{"CIMResponseMethodError",              "在嘗試存取實例的方法資料之前，請確定用戶端的 CIM 支援是可作業的\n："},
	{"CIMResponseInstanceError",            "在嘗試存取類別的實例資料之前，請確定用戶端的 CIM 支援是可作業的\n："},
	{"CIMResponseNSError1",                 "擷取至少其中一個所要求的系統的 CIM 資料時\n發生錯誤。"},
	{"CIMResponseNSError2",                 "請確定在沒有擴充能力的 CIM 瀏覽器上所出現\n的系統上，用戶端的 CIM 支援是可作業的。\n"},
	{"CIMError",      "CIM ERROR"},
	{"CIMDetailsPanelTitleAccessibleDesc",  "類別的實例：{0}。"},
	{"InstanceLabelAccessibleDesc",         "顯示含有所選方法的類別實例。"},
	{"noInstancesAccessibleDesc",           "不會顯示此類別的任何實例。"},
	{"ClassLabelAccessibleDesc",            "顯示含有所選方法的類別。"},
	{"MethodInfoAccessibleDesc",            "顯示所選方法的名稱。"},
	{"MethodLabelAccessibleDesc",           "顯示選取的方法。"},
	{"noMethAccessibleDesc",                "此類別的所選取實例沒有與其相關的方法。"},
	{"noPropAccessibleDesc",                "此類別的所選取實例沒有與其相關的內容。"},

	{"pendingIconAccessibleDesc",           "作業擱置圖示。"},

	{"ExecuteNowAccessibleDesc",            "按下此按鈕，以使用上方顯示的輸入內容值來執行此方法。"},
	{"cimbrIconAccessibleDesc",             "CIM 瀏覽器圖示。"},
	{"refreshAllAccessibleDesc",            "按下「重新整理所有內容」以取得此內容值的現行副本。"},

	{"InputPropNameAccessibleDesc",         "輸入內容名稱：{0}。"},
	{"InputPropTypeAccessibleDesc",         "輸入內容類型：{1}。"},
	{"InputPropValueAccessibleDesc",        "輸入或選取內容的新 {1} 值：{0}。"},
	{"InputPropUnsppportedAccessibleDesc",  "內容值：{0} 不受支援且無法變更。"},

	{"OutputPropNameAccessibleDesc",        "輸出內容名稱：{0}。"},
	{"OutputPropTypeAccessibleDesc",        "輸出內容類型：{1}。"},
	{"ExecuteSaveAccessibleDesc",           "按下此按鈕，將此作業新增至主控台的「作業」窗格中。"},

	{"inputFieldAccessibleDesc",            "輸入此內容的新值。"},
	{"inputFieldAccessibleName",            "此內容的現行值："},
	{"PropTabbedPaneAccessibleDesc",        "使用記事本來使用由選取的實例所提供的屬性。"},
	{"PropTabbedPaneAccessibleName",        "由選取的實例所提供的屬性。"},
	{"embeddedObject",                      "內含的物件"},

	{"UnsupportedInput",                    "此方法有未支援類型 ({0})\n 的輸入，因此它無法執行或儲存。"},
	{"arrayDialogTableAccessibleName",      "內容的現行值：{0}"},
	{"arrayDialogTableAccessibleDesc",      "用滑鼠右鍵按一下內容，並選取 \"{0}\" 以變更內容值。"},
	{"OutputPropValueAccessibleDesc",       "內容 {0} 的新值為 {1}。"},
	{"InputPropValueAccessibleName",        "內容的現行值：{0}。"},

	{"MethodErrorTitle",                    "CIM 方法錯誤"},
	{"PropertyErrorTitle",                  "CIM 內容錯誤"},
	{"InstanceErrorTitle",                  "CIM 實例錯誤"},
	{"ClassErrorTitle",                     "CIM 類別錯誤"},

	{"CIMTaskDelay",                        "您將可立即在主要的主控台上執行此作業。\n不過，您可能無法在伺服器決定此作業的\n支援系統時，將此作業套用於全部可用的\n系統上達數分鐘之久。"},
	{"DeleteTaskConfirm",                   "確定要刪除所選作業嗎？"},
	{"DeleteTaskOk",                        "已順利刪除作業。"},
	{"DeleteTaskDelayed",                   "無法立即刪除作業，因為\n它目前在作用中。當作業的所有現行啟動都完成時將刪除它。\n"},
	{"DeleteTaskError",                     "無法刪除作業。"},
	{"DeleteTask",                          "刪除"},
	{"DeleteTaskTitle",                     "刪除作業"},
	{"CreateTaskOk",                        "已順利建立類別的瀏覽器作業。"},
	{"CreateTaskError",                     "無法建立類別的瀏覽器作業。"},
	{"CreateTask",                          "建立類別的瀏覽器作業..."},
	{"CreateTaskTitle",                     "建立類別的瀏覽器作業"},
	{"CreateTaskText",                      "請輸入此作業的敘述名稱。"},
	{"CreateMethodTaskOk",                  "順利儲存方法。"},
	{"CreateMethodTaskError",               "無法儲存方法。"},
	{"CreateMethodTaskTitle",               "儲存方法"},
	{"CreateMethodTaskText",                "請輸入說明性名稱。"},
    {"ExecuteMethodTitle",                  "執行方法"},
	{"ExecuteNow",                          "執行"},
	{"ExecuteSave",                         "儲存"},
	{"CIMMethodQueryError",                 "無法取得 {0} 的方法資訊。"},
	{"MethodQuery",                         "擷取方法資訊..."},
	{"CIMMethodError",                      "{0} 發生非預期的 CIM 錯誤。"},
	{"CIMMethodInputMismatch",              "方法的指定輸入不符合 {0} 的預期輸入。"},
	{"CIMMethodCallError",                  "無法對 {0} 執行方法。"},
	{"CIMBrowserTaskDuplicateName",         "已有指定名稱的瀏覽器作業。"},
	{"CIMBrowserTaskDuplicateClass",        "指定的類別已有瀏覽器作業存在。\n您要繼續嗎？"},
	{"CIMMethodTaskDuplicateName",          "已有此指定名稱的方法作業存在。"},
	{"CIMAgentIsNotActive",                 "CIM 代理站不再是作用中。"},
	{"CIMRequestFailure",                   "CIM 要求失敗"},
	{"noProp",                              "所選取的實例沒有內容。"},
	{"noMeth",                              "所選取的實例沒有方法。"},
	{"CIMValuesQueryError",                 "無法擷取內容值。"},
	{"CreateTaskAccessibleDesc",            "按下「建立類別的瀏覽器作業...」以在「主控台作業窗格」中建立此類別的 CIM 子作業。"},

	{"saveButtonAccessibleDesc",            "按下「儲存」按鈕以儲存所有的現行值，並結束此對話框。"},
	{"setValueMenuItemAccessibleDesc",      "按下「設定值」以修改此內容值。"},
	{"editArray",                           "設定陣列值"},
	{"editArrayAccessibleDesc",             "按下「設定陣列值」以修改此陣列中的值。"},
	{"setValueAccessibleDesc",              "使用此對話框將內容 {0} 值設為新值。"},
	{"unsupportedSet",                      "在此內容上不支援設定值。"},
	{"setError",                            "無法更新："},
	{"refreshAll",                          "重新整理所有內容"},
	{"defaultNamespace",                    "root\\CIMV2"},

	{"mHelp",                               "說明"},
	{"TWGHelpIndex",                        "索引"},

	{"dblbackslash",                        "\\\\"},
	{"sglbackslash",                        "\\"},
	{"colon",                               ":"},
	{"root",                                "root\\"},

	{"ptype",                               "類型"},

	{"mSysClass",                           "顯示系統類別"},
	{"BusyGettingInstances",                "搜尋所要求的 CIM 實例..."},

	{"mname",                               "方法名稱"},
	{"MethodExecute",                       "執行方法..."},

	{"MethodInputLabel",                    "輸入"},
	{"MethodOutputLabel",                   "輸出"},
	{"NoInputs",                            "沒有此方法的輸入。"},
	{"NoOutputs",                           "沒有此方法的輸出。"},

	{"MethodInputLabelAccessibleDesc",      "顯示和收集此方法的輸入資訊。"},
	{"MethodOutputLabelAccessibleDesc",     "顯示此方法的輸出。"},

	{"mNameSpace",                          "名稱空間"},

	{"setIconAccessibleDesc",               "設定值圖示。"},


	{"extension.name",			    "CIM 支援"},
	{"extension.vendor",                    "IBM"},
	{"image.desc.com.tivoli.twg.cim.images.cimbr16.gif",     "CIM 瀏覽器圖示"},
	{"image.desc.com.tivoli.twg.cim.images.cimbr24.gif",     "CIM 瀏覽器圖示"},
	{"image.desc.com.tivoli.twg.cim.images.cimbr32.gif",     "CIM 瀏覽器圖示"},

	{"CIMTreeAccessibleDesc",               "針對選擇的系統檢視「CIM 類別」。選取一個類別以顯示其實例。"},
	{"CIMInstanceTreeAccessibleDesc",       "從清單中選取實例將顯示其屬性。"},
	{"CIMDetailsPanelTableAccessibleDesc",  "使用此表來檢視所選「實例」的「內容」值。"},
	{"CIMDetailsPanelMethTreeAccessibleDesc","使用此清單來檢視和執行由選取的「實例」所提供的方法。"},

	{"CIMTreePanelTitleAccessibleDesc",     "所選系統可用的「CIM 類別」。"},
	{"CIMResponseErrorAccessibleDesc",      "無法擷取所要求的 CIM 資料。"},

	{"classIconAccessibleDesc",             "類別圖示。"},
	{"instanceIconAccessibleDesc",          "實例圖示。"},
	{"propertyIconAccessibleDesc",          "內容圖示。"},
	{"methodIconAccessibleDesc",            "方法圖示。"},
	{"nameSpaceIconAccessibleDesc",         "名稱空間圖示。"},

	{"TWGCIMBrowseMenuLabel",               "CIM 瀏覽器"},
	{"TWGCIMBrowseFrameTitle",              "CIM 瀏覽器"},
	{"CIMTreePanelTitle",                   "CIM 類別"},

	{"miRefresh",                           "重新整理"},
	{"miExit",                              "關閉"},

	{"Ready",                               "就緒"}

};

};
