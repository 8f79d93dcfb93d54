/*
 * Supplies the simplified Chinese text for the Event CLI as a ListResourceBundle, which
 * ResourceBundle.getBundle picks by the _zh_CN suffix for that locale. The rows of the contents
 * table are key/text pairs that the base class loads through getContents and looks up by key. The
 * command syntax rows keep their English names and options behind a tab. The ApplyEventActionPlan
 * continuation rows are padded with 21 spaces, the length of the command name plus one space, so
 * they line up under <PlanName>. Errors, the dotted LISTING labels and AM/PM are translated, while
 * true and false stay in English.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * This is the Chinese (simplified) translation of the strings used by the Event CLI.
 *
 */

public class EventCliNLS_zh_CN extends ListResourceBundle
{
    /**
     * Read once by ListResourceBundle to fill its key map; a key not listed here is taken from the
     * parent bundles, and if none has it the lookup throws MissingResourceException.
     */
    public Object[][] getContents()
    {
        // The static array is returned as is, not copied, so any write to it alters the table for
        // all later lookups.
        return contents;
    }

    /**
     * Contains the text elements displayed to the user by the Event CLI, and the tag values used to represent them.
     */
    static private final Object[][] contents =
    {
        // LOCALIZE THIS

        { "CLI_COMMANDS.1", "捆绑软件命令列表：" },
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
        { "CLI_COMMANDS.14", "\t                     [-s system-oid(1)...system-oid(N)]" },
        { "CLI_COMMANDS.15", "\t                     [-g group-oid(1)...group-oid(N)]" },

        { "ERROR.SYNTAX", "错误：命令语法不正确" },
        { "ERROR.NUMFORMAT", "错误：号码输入格式错误" },
        { "ERROR.NO_GROUP", "错误：未找到组" },
        { "ERROR.NO_SYSTEM", "错误：未找到系统" },
        { "ERROR.NO_ACTION", "错误：未找到操作" },
        { "ERROR.NO_PLAN",  "错误：未找到计划" },
        { "ERROR.DUP_EVENTACTIONPLAN", "错误：事件操作计划名称是重复名称" },
        { "ERROR.NO_FILTER", "错误：未找到过滤器" },
        { "ERROR.NOTHING_TO_DO", "错误：没有要执行的操作" },
        { "ERROR.ACTION_NOT_RUNNABLE", "错误：必须在控制台上定制操作之后才能使用" },
        { "ERROR.FILTER_RTRV", "错误：过滤器数据错误" },

        { "EMPTY_RTRV", "无可用事件" },
        { "LISTING.TIME_AM", "上午" },
        { "LISTING.TIME_PM", "下午" },
        { "LISTING.EVT.LOG", "记录........" },
        { "LISTING.EVT.READONLY", "只读........" },
        { "LISTING.EVT.NAME", "名称........" },
        { "LISTING.EVT.KEY", "密钥........" },
        { "LISTING.EVT.RUN", "可运行......" },
        { "LISTING.DATE", "日期........" },
        { "LISTING.TIME", "时间........" },
        { "LISTING.SYSNAME", "系统........" },
        { "LISTING.TYPE", "事件类型...." },
        { "LISTING.CATEGORY", "类别........" },
        { "LISTING.SEVERITY", "严重性......" },
        { "LISTING.GROUP", "组.........." },
        { "LISTING.SENDER", "发送方......" },
        { "LISTING.TEXT", "文本........" },
        { "LISTING.TRUE", "true" },
        { "LISTING.FALSE", "false" },

        { "TITLE", "事件 CLI 捆绑软件" },
    };

}
