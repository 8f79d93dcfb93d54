/*
 * Supplies the traditional Chinese text for the Event CLI as a ListResourceBundle, which
 * ResourceBundle.getBundle picks by the _zh_TW suffix for that locale. The base class loads the
 * key/text pairs of the contents table through getContents and serves each lookup by key. The
 * command syntax rows keep the English command names and options, indented by a tab, with
 * continuation rows padded by spaces beneath their command. Error messages and the LISTING labels,
 * padded with dots into a column, are translated, while AM, PM, true and false stay in English.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * This is the Chinese (traditional) translation of the strings used by the Event CLI.
 *
 */

public class EventCliNLS_zh_TW extends ListResourceBundle
{
    /**
     * ListResourceBundle builds its lookup map from these rows on first use and rejects a null key
     * or value; keys not found here are resolved through the parent bundles, or end in
     * MissingResourceException.
     */
    public Object[][] getContents()
    {
        // Gives out the shared static array itself, so a caller that writes into it changes the
        // table.
        return contents;
    }

    /**
     * Contains the text elements displayed to the user by the Event CLI, and the tag values used to represent them.
     */
    static private final Object[][] contents =
    {
        // LOCALIZE THIS

        { "CLI_COMMANDS.1", "軟體組指令列示：" },
        { "CLI_COMMANDS.2", "\tHelp" },
        { "CLI_COMMANDS.3", "\tList" },
        { "CLI_COMMANDS.4", "\tListFilters [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.5", "\tListEventTypes" },
        { "CLI_COMMANDS.6", "\tListEvents [-r|-report|-t|-terse] [-f filterName]" },
        { "CLI_COMMANDS.7", "\t           [-h hours] [system-oid(1)...system-oid(N)]" },
        { "CLI_COMMANDS.8", "\tListEventActionPlans [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.9", "\tListEventActions [-r|-report|-t|-terse]" },
        { "CLI_COMMANDS.10", "\tCreateEventActionPlan <PlanName>" },
        { "CLI_COMMANDS.11", "\t                      [-f filterName(1) ActionName(1)...ActionName(N)]" },
        { "CLI_COMMANDS.12", "\t                      [-f filterName(N) ActionName(1)...ActionName(N)]" },
        { "CLI_COMMANDS.13", "\tApplyEventActionPlan <PlanName>" },
        { "CLI_COMMANDS.14", "\t               [-s system-oid(1)...system-oid(N)]" },
        { "CLI_COMMANDS.15", "\t               [-g group-oid(1)...group-oid(N)]" },

        { "ERROR.SYNTAX", "錯誤：指令語法不正確" },
        { "ERROR.NUMFORMAT", "錯誤：號碼輸入格式錯誤" },
        { "ERROR.NO_GROUP", "錯誤：找不到群組" },
        { "ERROR.NO_SYSTEM", "錯誤：找不到系統" },
        { "ERROR.NO_ACTION", "錯誤：找不到動作" },
        { "ERROR.NO_PLAN", "錯誤：找不到計劃" },
        { "ERROR.DUP_EVENTACTIONPLAN", "錯誤：事件動作計劃名稱重複" },
        { "ERROR.NO_FILTER", "錯誤：找不到過濾器" },
        { "ERROR.NOTHING_TO_DO", "錯誤：不執行任何動作" },
        { "ERROR.ACTION_NOT_RUNNABLE", "錯誤：使用之前必須先在主控台上自訂動作" },
        { "ERROR.FILTER_RTRV", "錯誤：過濾資料錯誤" },

        { "EMPTY_RTRV", "沒有可用的事件" },
        { "LISTING.TIME_AM", "AM" },
        { "LISTING.TIME_PM", "PM" },
        { "LISTING.EVT.LOG", "記載........" },
        { "LISTING.EVT.READONLY", "唯讀........" },
        { "LISTING.EVT.NAME", "名稱........" },
        { "LISTING.EVT.KEY", "按鍵........" },
        { "LISTING.EVT.RUN", "可執行......" },
        { "LISTING.DATE", "日期........" },
        { "LISTING.TIME", "時間........" },
        { "LISTING.SYSNAME", "系統........" },
        { "LISTING.TYPE", "事件類型...." },
        { "LISTING.CATEGORY", "種類........" },
        { "LISTING.SEVERITY", "嚴重性......" },
        { "LISTING.GROUP", "群組........" },
        { "LISTING.SENDER", "傳送者......" },
        { "LISTING.TEXT", "文字........" },
        { "LISTING.TRUE", "true" },
        { "LISTING.FALSE", "false" },

        { "TITLE", "事件 CLI 軟體組" },
    };

}
