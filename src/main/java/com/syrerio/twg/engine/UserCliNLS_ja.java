/*
 * Supplies the Japanese text for a user command-line bundle as fixed key/value pairs that
 * ResourceBundle lookups read through getContents. ResourceBundle.getBundle picks this class for a
 * Japanese locale because of the _ja suffix on the class name. Its keys match those in the Korean
 * and Simplified Chinese classes beside it. Only the title, group types, attribute descriptions
 * and error messages are translated here; command syntax lines, list column labels and attribute
 * type names stay in English.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle calls getContents once, on the first lookup, and caches the pairs in a map. A
 * key repeated in the table would keep only its later value, and a null key or value throws
 * NullPointerException at that point.
 */
public class UserCliNLS_ja extends ListResourceBundle {
    /**
     * Returns the shared static array itself rather than a copy.
     */
    public Object[][] getContents() {
       return contents;
    }

   /**
    * Each row is {key, text}. CLI_COMMANDS.2 through .13 begin with a tab, and .13 is a tab alone.
    * The dotted LIST labels carry their dot padding as part of the value.
    */
   static private final Object[][] contents = {
      {"TITLE", "ユーザー CLI バンドル"},
      {"CLI_COMMANDS.1", "バンドル・コマンド・リスト:"},

      {"CLI_COMMANDS.2", "	Help"},
      {"CLI_COMMANDS.3", "	ListUsers  [-r|-report|-t|-terse]"},
      {"CLI_COMMANDS.4", "	ListUserAttributes  [-r|-report|-t|-terse]"},
      {"CLI_COMMANDS.5", "	ModifyUserAttributes <UserName> <attrib(1)=value(1)> <attrib(2)={val2a,val2b}> ... <attrib(N)=value(N)>"},
      {"CLI_COMMANDS.6", "	ListPrivilegeTokens  [-r|-report|-t|-terse]"},
      {"CLI_COMMANDS.7", "	ListTasks  [-r|-report|-t|-terse]"},
      {"CLI_COMMANDS.8", "	ListGroups [-r|-report|-t|-terse]"},
      {"CLI_COMMANDS.9",  "	AddGroupAccess <UserName> [-id|-name] <group1> ... <groupN>"},
      {"CLI_COMMANDS.10", "	RemoveGroupAccess <UserName> [-id|-name] <group1> ... <groupN>"},
      {"CLI_COMMANDS.11", "	AddTaskAccess <UserName> [-id|-name] <task1> ... <taskN>"},
      {"CLI_COMMANDS.12", "	RemoveTaskAccess <UserName> [-id|-name] <task1> ... <taskN>"},
      {"CLI_COMMANDS.13", "	"},
	
      {"LIST.USER.NAME", "NAME.........."},
      {"LIST.USER.FULLNAME", "FULLNAME......"},
      {"LIST.USER.DESC", "DESCRIPTION..."},
      {"LIST.USER.EMAIL", "EMAIL........."},
      {"LIST.USER.TASKS", "TASK ACCESS..."},
      {"LIST.USER.GROUPS", "GROUP ACCESS.."},
      {"LIST.USER.PRIVS", "PRIVILEGES...."},
      {"LIST.USER.SUPERUSER", "SUPERUSER....."},
      {"LIST.USER.LOCALE", "LOCALE........"},
      {"LIST.USER.PAGER", "PAGER........."},
      {"LIST.ATTRIB.NAME", "NAME.........."},
      {"LIST.ATTRIB.TYPE", "TYPE.........."},
      {"LIST.ATTRIB.VALUE", "VALUE........."},
      {"LIST.PRIVTOKEN.NAME", "NAME............."},
      {"LIST.PRIVTOKEN.ID", "ID..............."},
      {"LIST.TASK.OID", "TASK OID..........."},
      {"LIST.TASK.NAME", "TASK NAME.........."},
      {"LIST.TASK.ID", "TASK ID............"},
      {"LIST.FILTER.OID", "GROUP OID..........."},
      {"LIST.FILTER.ID", "GROUP TYPE.........."},
      {"LIST.FILTER.NAME", "GROUP NAME.........."},

      {"ATTRIB.DESC.EMAIL", "E メール・アドレス "},
      {"ATTRIB.DESC.PAGER", "ポケットベル番号 "},
      {"ATTRIB.DESC.FILTERACCESS", "グループ oid のセット (例: {123,4F,2A1})"},
      {"ATTRIB.DESC.TASKACCESS", "タスク oid のセット (例: {AA1,F9,1E2}) "},
      {"ATTRIB.DESC.PRIVS", "特権ストリングのセット (例: {engine.useradmin,engine.discoverreq})) "},
		
      {"ATTRIB.TYPE.BOOL", "BOOLEAN"},
      {"ATTRIB.TYPE.STR", "STRING"},
      {"ATTRIB.TYPE.STR_ARRAY", "STRING ARRAY"},
      {"ATTRIB.TYPE.LONG_ARRAY", "LONG ARRAY"},

      {"ALLGROUPS", "ALL GROUPS"},
      {"ALLTASKS", "ALL TASKS"},
      {"READONLY", "READONLY"},
      {"GRPTYPE.0", "動的"},
      {"GRPTYPE.1", "静的"},
      {"GRPTYPE.2", "管理対象オブジェクト・クラス"},
      {"GRPTYPE.3", "タスク"},
	
      {"ERROR.USER_NOT_FOUND", "エラー: ユーザーが見つかりません"},
      {"ERROR.ATTRIBS", "エラー: 属性が無効です"},
      {"ERROR.SET_ATTRIB_FAILED", "エラー: 属性設定エラー"},
      {"ERROR.INVALID_ATTRIB", "エラー: 属性が存在しません"},
      {"ERROR.SUPERUSER", "エラー: スーパーユーザーの属性を変更できません"},
      {"ERROR.GROUP_NOT_FOUND",  "エラー: グループが見つかりません"},
      {"ERROR.TASK_NOT_FOUND", "エラー: タスクが見つかりません"},
      {"ERROR.SYNTAX",  "エラー: 無効なコマンド構文"},
      {"ERROR.SAVE_FAILED",  "エラー: 変更を保管できません。値はサーバーの再始動時に失われます。"}

   };

}
