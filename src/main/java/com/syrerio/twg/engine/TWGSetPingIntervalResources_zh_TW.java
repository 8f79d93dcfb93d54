/*
 * Holds the Traditional Chinese texts for the ping interval dialog keys. It is selected for zh_TW
 * requests alone and not for zh or zh_CN. The shared keys map to the texts below, and any key
 * missing here is looked up in parent bundles.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The class name must keep the _zh_TW ending exactly, as getBundle derives candidate class names
 * from the locale.
 */
public class TWGSetPingIntervalResources_zh_TW extends ListResourceBundle
{
    /**
     * Returns the table unchanged, and ListResourceBundle caches its pairs on the first lookup.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each key here must match its counterpart in the other locale tables so the same call finds
     * the text in every language.
     */
    private static final Object[][] contents = {
        { "extension.name", "連線測試間隔支援" },
        { "extension.vendor", "IBM" },       // should be English No translation

        //--------------- Buttons
        { "OKButton", "確定" },
        { "OKButtonAccessibleDesc", "啟動「確定」按鈕，以接受這些選項。" },
        { "YesButton", "是" },
        { "YesButtonAccessibleDesc", "如果要繼續，請啟動「是」按鈕。" },
        { "NoButton", "否" },
        { "NoButtonAccessibleDesc", "如果要取消此動作，請啟動「否」按鈕。" },
        { "CancelButton", "取消" },
        { "CancelButtonAccessibleDesc", "啟動「取消」按鈕，以取消此對話框。" },

        //-------------- Frames for the Options dialog
        { "TWGSetPingIntervalTitle", "設定存在檢查間隔" },
        { "FramePrompt", "設定下列系統的「存在檢查間隔」：" },
        { "FramePromptAccessibleDesc", "使用此對話框，設定所選系統之網路狀態的更新頻率。" },

        //--------------- Frame with the System Name list
        { "SystemsListAccessibleName", "系統" },
        { "SystemsListAccessibleDesc", "檢視要設定存在檢查間隔的系統。" },

        //--------------- Controls Frame
        { "ControlsPrompt", "存在檢查期（分鐘）" },
        { "ControlsPromptAccessibleDesc", "指定的「存在檢查」時間間隔，以分鐘為單位。" },
        { "ControlsPromptBoxAccessibleDesc", "設定指定的「存在檢查」時間間隔，以分鐘為單位。" },

        { "Disabled", "停用" },
        { "Default", "預設" },

        //--------------- Misc Items
        { "QuestionIcon", "問題圖示" },
        { "QuestionIconAccessibleDesc", "此圖示表示正在詢問問題。" },

        { "ConfirmText", "下列系統不支援存在檢查，且不會設定其存在檢查間隔。您要在剩餘系統中設定存在檢查間隔嗎？" },
    };
}
