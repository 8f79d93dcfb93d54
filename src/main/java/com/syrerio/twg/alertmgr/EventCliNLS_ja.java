/*
 * Supplies the Japanese text for the Event CLI as a ListResourceBundle, which
 * ResourceBundle.getBundle picks by the _ja suffix when the locale is Japanese. Each row of the
 * contents table pairs a string key with the text shown for it, and the base class reads the table
 * through getContents and answers lookups by key. The command syntax rows keep the English command
 * names and options, each indented by a tab, and their continuation rows are padded with spaces so
 * they line up under their command. Error messages and the LISTING field labels are translated,
 * and the labels end in dots so they form a column; AM, PM, true and false stay in English.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * This is the Japanese translation of the strings used by the Event CLI.
 *
 */

public class EventCliNLS_ja extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this on the first lookup and builds its key table from these rows,
     * so every key and value must be non-null. A key absent here falls through to the parent
     * bundles, or raises MissingResourceException if none of them has it.
     */
    public Object[][] getContents()
    {
        // Hands back the shared static array itself, not a copy, so anything written into it
        // changes the table.
        return contents;
    }

    /**
     * Contains the text elements displayed to the user by the Event CLI, and the tag values used to represent them.
     */
    static private final Object[][] contents =
    {
        // LOCALIZE THIS

        { "CLI_COMMANDS.1", "バンドル・コマンド・リスト:" },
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

        { "ERROR.SYNTAX", "エラー: コマンド構文が誤りです" },
        { "ERROR.NUMFORMAT", "エラー: 数値入力形式エラー" },
        { "ERROR.NO_GROUP", "エラー: グループが見つかりません" },
        { "ERROR.NO_SYSTEM", "エラー: システムが見つかりません" },
        { "ERROR.NO_ACTION", "エラー: アクションが見つかりません" },
        { "ERROR.NO_PLAN", "エラー: 計画が見つかりません" },
        { "ERROR.DUP_EVENTACTIONPLAN", "エラー: イベント・アクション・プラン名が重複しています"},
        { "ERROR.NO_FILTER", "エラー: フィルターが見つかりません" },
        { "ERROR.NOTHING_TO_DO", "エラー: 実行するものがありません" },
        { "ERROR.ACTION_NOT_RUNNABLE", "エラー: 使用する前に、コンソールでアクションをカスタマイズする必要があります" },
        { "ERROR.FILTER_RTRV", "エラー: フィルター・データ・エラー" },

        { "EMPTY_RTRV", "使用可能なイベントはありません" },
        { "LISTING.TIME_AM", "AM" },
        { "LISTING.TIME_PM", "PM" },
        { "LISTING.EVT.LOG", "ロギング....." },
        { "LISTING.EVT.READONLY", "読み取り専用..." },
        { "LISTING.EVT.NAME", "名前........" },
        { "LISTING.EVT.KEY", "キー........." },
        { "LISTING.EVT.RUN", "実行可能...." },
        { "LISTING.DATE", "日付........" },
        { "LISTING.TIME", "時刻........" },
        { "LISTING.SYSNAME", "システム......" },
        { "LISTING.TYPE", "イベント・タイプ.." },
        { "LISTING.CATEGORY", "カテゴリー...." },
        { "LISTING.SEVERITY", "重大度...." },
        { "LISTING.GROUP", "グループ......." },
        { "LISTING.SENDER", "送信側......" },
        { "LISTING.TEXT", "テキスト........" },
        { "LISTING.TRUE", "true" },
        { "LISTING.FALSE", "false" },

        { "TITLE", "イベント CLI バンドル" },
    };

}
