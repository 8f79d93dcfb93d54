/*
 * Gives the Simplified Chinese texts for the dialog keys. Only a locale with language zh and
 * region CN reaches this class; a plain zh locale or a zh_TW locale resolves elsewhere. The bundle
 * serves the key/value rows below and falls back to parent bundles for any key it lacks.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix carries both language and region, so getBundle matches it more closely than
 * any bare zh class.
 */
public class TWGSetPingIntervalResources_zh_CN extends ListResourceBundle
{
    /**
     * Gives back the static array as it is, and the loader reads it once.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Every row must hold exactly two elements, a key and its text, in that order.
     */
    private static final Object[][] contents = {
        { "extension.name", "Ping 时间间隔支持" },
        { "extension.vendor", "IBM" },              // should be English, no translation

        //--------------- Buttons
        { "OKButton", "确定" },
        { "OKButtonAccessibleDesc", "激活“确定”按钮以接受这些选择。" },
        { "YesButton", "是" },
        { "YesButtonAccessibleDesc", "如果要继续操作，则激活“是”按钮。" },
        { "NoButton", "否" },
        { "NoButtonAccessibleDesc", "如果要取消该操作，则激活“否”按钮。" },
        { "CancelButton", "取消" },
        { "CancelButtonAccessibleDesc", "激活“取消”按钮以取消该对话框。" },

        //-------------- Frames for the Options dialog
        { "TWGSetPingIntervalTitle", "设置存在检查时间间隔" },
        { "FramePrompt", "设置下列系统的存在检查时间间隔：" },
        { "FramePromptAccessibleDesc", "使用该对话框设置更新所选系统的网络状态的频率。" },

        //--------------- Frame with the System Name list
        { "SystemsListAccessibleName", "系统" },
        { "SystemsListAccessibleDesc", "查看要设置存在检查时间间隔的系统。" },

        //--------------- Controls Frame
        { "ControlsPrompt", "存在检查周期（分钟）" },
        { "ControlsPromptAccessibleDesc", "指定了存在检查时间间隔，以分钟计。" },
        { "ControlsPromptBoxAccessibleDesc", "设置指定的存在检查时间间隔，以分钟计。" },

        { "Disabled", "已禁用" },
        { "Default", "缺省值" },

        //--------------- Misc Items
        { "QuestionIcon", "“问题”图标" },
        { "QuestionIconAccessibleDesc", "该图标指示正在询问问题。" },

        { "ConfirmText", "下列系统不支持存在检查并且将不设置其存在检查时间间隔。要在其余系统上设置存在检查时间间隔吗？" },
    };
}
