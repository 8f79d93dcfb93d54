/*
 * Japanese labels for the default event filter keys, used by ResourceBundle.getBundle when a
 * Japanese locale is requested.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

public class TWGDefaultEventFilters_ja extends ListResourceBundle {

    /**
     * Row keys mirror the base bundle, so each lookup stays in Japanese.
     */
    private static final Object[][] contents =
    {
        {"memorykey", "メモリー使用"},
        {"storagefilterkey", "ストレージ・イベント"},
        {"systemofflinekey", "IBM Director エージェント・オフライン"},
        {"envfilterkey", "環境センサー・イベント"},
        {"cpukey", "CPU 使用率"},
        {"securityfilterkey", "セキュリティー・イベント"},
        {"hardwarefilterkey", "ハードウェア事前障害アラート・イベント"}
    };

    public Object [][] getContents()
    {
        return contents;
    }
}
