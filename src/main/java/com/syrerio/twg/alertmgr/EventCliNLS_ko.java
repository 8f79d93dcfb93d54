/*
 * Supplies the Korean text for the Event CLI as a ListResourceBundle, which
 * ResourceBundle.getBundle picks by the _ko suffix when the locale is Korean. The base class reads
 * the key/text pairs of the contents table through getContents and answers each lookup by key. The
 * command syntax rows stay in English, each indented by a tab, and their continuation rows are
 * padded with spaces to line up under their command. Error messages, the dotted LISTING labels
 * that form a column, the AM/PM markers and the true/false words are all translated.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * This is the Korean translation of the strings used by the Event CLI.
 *
 */

public class EventCliNLS_ko extends ListResourceBundle
{
    /**
     * The base class builds its lookup table from these rows on the first lookup; a null key or
     * value would raise NullPointerException there, and a key missing here resolves through the
     * parent bundles or ends in MissingResourceException.
     */
    public Object[][] getContents()
    {
        // Returns the static array directly rather than a copy, so changing an element changes
        // what later lookups can see.
        return contents;
    }

    /**
     * Contains the text elements displayed to the user by the Event CLI, and the tag values used to represent them.
     */
    static private final Object[][] contents =
    {
        // LOCALIZE THIS

        { "CLI_COMMANDS.1", "번들 명령 목록:" },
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

        { "ERROR.SYNTAX", "오류: 명령 구문이 올바르지 않습니다." },
        { "ERROR.NUMFORMAT", "오류: 숫자 입력 형식 오류" },
        { "ERROR.NO_GROUP", "오류: 그룹이 없습니다." },
        { "ERROR.NO_SYSTEM", "오류: 시스템이 없습니다." },
        { "ERROR.NO_ACTION", "오류: 조치가 없습니다." },
        { "ERROR.NO_PLAN", "오류: 계획이 없습니다." },
        { "ERROR.DUP_EVENTACTIONPLAN", "오류: 이벤트 조치 계획 이름이 중복되었습니다."},
        { "ERROR.NO_FILTER", "오류: 필터가 없습니다." },
        { "ERROR.NOTHING_TO_DO", "오류: 수행할 것이 없습니다." },
        { "ERROR.ACTION_NOT_RUNNABLE", "오류: 조치가 사용 전에 콘솔에서 사용자 정의되어야 합니다." },
        { "ERROR.FILTER_RTRV", "오류: 필터 데이터 오류" },

        { "EMPTY_RTRV", "사용 사용 가능한 이벤트 없음" },
        { "LISTING.TIME_AM", "오전" },
        { "LISTING.TIME_PM", "오후" },
        { "LISTING.EVT.LOG", "로깅........" },
        { "LISTING.EVT.READONLY", "읽기 전용..." },
        { "LISTING.EVT.NAME", "이름........" },
        { "LISTING.EVT.KEY", "키.........." },
        { "LISTING.EVT.RUN", "실행 가능..." },
        { "LISTING.DATE", "날짜........" },
        { "LISTING.TIME", "시간........" },
        { "LISTING.SYSNAME", "시스템......" },
        { "LISTING.TYPE", "이벤트 유형." },
        { "LISTING.CATEGORY", "카테고리...." },
        { "LISTING.SEVERITY", "심각도......" },
        { "LISTING.GROUP", "그룹........" },
        { "LISTING.SENDER", "송신기......" },
        { "LISTING.TEXT", "텍스트......" },
        { "LISTING.TRUE", "참" },
        { "LISTING.FALSE", "거짓" },

        { "TITLE", "이벤트 CLI 번들" },
    };

}
