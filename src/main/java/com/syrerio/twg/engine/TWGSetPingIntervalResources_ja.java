/*
 * Holds the Japanese texts for the same dialog keys. Because getBundle tries ..._ja_JP first and
 * then ..._ja, a request for ja_JP also resolves to this class. Texts are served from the table
 * below, and keys missing here fall back to parent bundles.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Has no constructor of its own, because getBundle needs the implicit public no-argument one to
 * create the bundle.
 */
public class TWGSetPingIntervalResources_ja extends ListResourceBundle
{
    /**
     * The array returned is read a single time during load, so later edits to it would not reach
     * lookups already cached.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The trailing comma after the last row is legal Java and adds no empty pair; if a key appears
     * twice, the later row overwrites the earlier one in the lookup map.
     */
    private static final Object[][] contents = {
        { "extension.name", "PING 間隔サポート" },
        { "extension.vendor", "IBM" },              // should be English, no translation

        //--------------- Buttons
        { "OKButton", "OK" },
        { "OKButtonAccessibleDesc", "「OK」ボタンをアクティブにして、これらの選択を受け入れます。" },
        { "YesButton", "はい" },
        { "YesButtonAccessibleDesc", "続行する場合は、「はい」ボタンをアクティブにします。" },
        { "NoButton", "いいえ" },
        { "NoButtonAccessibleDesc", "このアクションをキャンセルする場合は、「いいえ」ボタンをアクティブにします。" },
        { "CancelButton", "キャンセル" },
        { "CancelButtonAccessibleDesc", "「キャンセル」ボタンをアクティブにして、このダイアログをキャンセルします。" },

        //-------------- Frames for the Options dialog
        { "TWGSetPingIntervalTitle", "存在検査間隔の設定" },
        { "FramePrompt", "以下のシステムの存在検査間隔を設定します。" },
        { "FramePromptAccessibleDesc", "このダイアログは、選択されたシステムのネットワーク状況が更新される頻度の設定に使用します。" },

        //--------------- Frame with the System Name list
        { "SystemsListAccessibleName", "システム" },
        { "SystemsListAccessibleDesc", "存在検査間隔を設定する対象のシステムを表示します。" },

        //--------------- Controls Frame
        { "ControlsPrompt", "存在検査期間 (分)" },
        { "ControlsPromptAccessibleDesc", "分単位で指定された存在検査時間間隔。" },
        { "ControlsPromptBoxAccessibleDesc", "分単位で指定された存在検査時間間隔を設定します。" },

        { "Disabled", "無効" },
        { "Default", "デフォルト" },

        //--------------- Misc Items
        { "QuestionIcon", "質問アイコン" },
        { "QuestionIconAccessibleDesc", "このアイコンは、質問があることを示します。" },

        { "ConfirmText", "以下のシステムは、存在検査をサポートしておらず、その存在検査間隔は設定されません。残りのシステムに存在検査間隔を設定しますか?" },
    };
}
