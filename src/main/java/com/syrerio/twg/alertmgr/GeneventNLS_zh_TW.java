/*
 * Supplies the Traditional Chinese (zh_TW) messages for the Genevent command as a
 * ListResourceBundle, so a ResourceBundle lookup for that locale loads this class and reads its
 * one static table of key/value pairs. Callers fetch help lines and error and status messages by
 * key. Keys missing here fall back to the parent bundle in the ResourceBundle chain, so each key
 * must match the name the command asks for exactly.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/*
 * Class:               GeneventNLS
 *
 * Description:         An implementation of ListResourceBundle class used for
 *                      National Language Support for the Genevent command
 *
 */

public class GeneventNLS_zh_TW extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key lookup, and it gets the shared static table
     * itself rather than a copy, so no code should change the returned array.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a {key, value} pair. ListResourceBundle throws NullPointerException on a null
     * key or value when it loads the table, and a repeated key keeps only its last value. Values
     * with {0} or {1} are patterns whose arguments the caller fills in. The doubled quotes around
     * {0} in the failure messages follow java.text.MessageFormat quoting, where two quotes print
     * as one. Leading tabs and runs of spaces keep the help text in columns on a console.
     */
    static private final Object[][] contents = {
        {"HELP_TEXT0", "Genevent"},
        {"HELP_TEXT1", ""},
        {"HELP_TEXT2", "\t參數：                       說明"},
        {"HELP_TEXT3", ""},
        {"HELP_TEXT4", "\t必要的參數："},
        {"HELP_TEXT5", "\t------------------------"},
        {"HELP_TEXT6", "\t/TYPE:\"type\"               以點區隔的字串（最少 2 層名稱）"},
        {"HELP_TEXT7", "\t                              (\"UserAppName.Database.Update Record\")"},
        {"HELP_TEXT8", "\t/TEXT:\"text\"               自由形式的加引號字串"},
        {"HELP_TEXT9", "\t                              (\"使用者應用程式發現錯誤\")"},
        {"HELP_TEXT10", ""},
        {"HELP_TEXT11", "\t選用的參數："},
        {"HELP_TEXT12", "\t------------------------"},
        {"HELP_TEXT13", "\t/DEST:destination          伺服器位址"},
        {"HELP_TEXT14", "\t                              格式：(protocol::name)"},
        {"HELP_TEXT15", "\t                              預設：此工作站的事件伺服器"},
        {"HELP_TEXT16", "\t                              範例：NETBIOS::TWGSVR1"},
        {"HELP_SEV",    "\t/SEV:sev                   事件嚴重性"},
        {"HELP_SEVTYPE", "\t                              {0}"},
        {"HELP_SEVDEF", "\t                              預設：{0}"},
        {"HELP_TXT0", ""},
        {"HELP_TXT1", "\t其他參數："},
        {"HELP_TXT2", "\t------------------------"},
        {"HELP_TXT3", "\t/STRING:keyword=value      字串事件詳細資料"},
        {"HELP_TXT4", "\t                              範例：release=director2"},
        {"HELP_TXT5", "\t/INTEGER:keyword=value     整數事件詳細資料"},
        {"HELP_TXT6", "\t                              範例：returnCode=16"},
        {"HELP_TXT7", "\t/LONG:keyword=value        長事件詳細資料"},
        {"HELP_TXT8", "\t                              範例：returnCode=70000"},
        {"HELP_TXT9", "\t附註：每一個其他參數可包含以逗點區隔的"},
        {"HELP_TXT10", "\t      多個關鍵字及值配對。範例：release=director2,build=BVT"},
        {"TERM", "處理程序中斷！"},
        {"OUT_RANGE", "指定給 {0} 的值超出範圍 ({1})"},
        {"INVALID_KEYWORD", "{0} 未被辨識為有效的關鍵字"},
        {"SEND_LOC_SUCC", "事件順利傳送至伺服器"},
        {"SEND_LOC_FAIL", "傳送事件至伺服器時發生通訊失敗。(RC = X''{0}'')"},
        {"SEND_REM_SUCC", "事件順利傳送至 {0} 上的伺服器"},
        {"SEND_REM_FAIL", "傳送事件至 {0} 上的伺服器時發生通訊失敗。(RC = X''{1}'')"},
        {"MISS_DATA", "{0} 是必要的參數"},
        {"MISS_DATA_TEXT", "文字"},
        {"MISS_DATA_TYPE", "類型"},
        {"BAD_PARM", "指定給關鍵字 {0}：{1} 的值無效"},
        {"STR_CANT_GET_SERVERS", "GENEVENT 無法要求 EventServer 清單"},
        {"SERV_NODE_UNIQUE_ID", "嚴重錯誤：無法判定系統唯一 ID"},
        {"SERV_NODE_INIT_FAIL", "嚴重錯誤：無法起始服務程式節點"},
        {"SERV_NODE_IMPL_ACC", "無法存取服務程式節點實作工廠 {0}"},
        {"SERV_NODE_FACT_CLASS", "找不到服務程式節點工廠類別 {0}"},
        {"SERV_NODE_FACT_INST", "無法個體化服務程式節點實作工廠 {0}"},
        {"SERV_NODE_CREATE_FAIL", "無法建立服務程式節點"},
        {"SERV_NODE_CLSE_FAIL", "無法關閉服務程式節點"},
        {"SERV_NODE_CONN_FAIL", "傳送事件至 {0} 時連線失敗"},
        {"SERV_NODE_CONN_DROP", "傳送事件至 {0} 時連線被岔斷"},
        {"CMD_CONN_FAIL", "傳送事件至 {0} 時連線被岔斷"},
        {"COPYRIGHT", "(C) Copyright IBM Corp. 1999, 2005. All Rights Reserved."}
    };

}
