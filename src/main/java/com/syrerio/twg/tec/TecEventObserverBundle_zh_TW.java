/*
 * Supplies the Traditional Chinese (Taiwan) text for the TEC event observer. ListResourceBundle
 * resolves each key through the table that getContents returns. The table covers log labels,
 * rule-base parse and validation messages, and preference-tab labels.
 */
package com.syrerio.twg.tec;

import java.util.ListResourceBundle;

public class TecEventObserverBundle_zh_TW extends ListResourceBundle {

    /**
     * ListResourceBundle calls this on first lookup to build its key-to-text table.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a lookup key with its translated text. A null key or value in any row makes
     * the bundle fail when it loads.
     */
    private static final Object[][] contents = {
        { "LOG_RESOURCE_LABEL", "遺漏的資源" },
        { "LOG_MISSING_ITEM", "找不到所需的目錄或檔案。" },
        { "LOG_PARSE_ERROR", "「規則庫」剖析失敗！" },
        { "RBDirLabel", "規則庫的目錄。" },
        { "LOG_FILENAME_LABEL", "檔名" },
        { "TEC_SERVER_PREF_TAB", "TEC 事件觀察程式" },
        { "LOG_DETAIL_LABEL", "錯誤詳細資料" },
        { "LOG_DIRECTORY_LABEL", "規則庫目錄" },
        { "LOG_FIX_ACTION2", "嘗試重新編譯「規則庫」，並更正所有的錯誤或警告狀況。" },
        { "LOG_FIX_ACTION1", "驗證伺服器是否具備所有目錄及檔案的適當存取權。" },
        { "LOG_MISSING_BAROC", "遺漏 .load_classes 中的 root.baroc 或 tec.baroc" },
        { "PortsLabel", "輸入一個或多個埠 (以空格區隔)。" },
        { "LOG_TIME_LABEL", "時間" },
        { "RBNameLabel", "規則庫的名稱。" },
        { "LOG_SEPERATOR", "--------------------------------------------------------------------------------" },
        { "LOG_VALIDATION_ERROR", "「規則庫」驗證失敗！" },
        { "RuleBase", "規則庫" },
        { "LOG_PARSED_OKAY", "「規則庫」通過驗證及剖析檢查。" },
        { "Ports", "埠" }
    };

}
