/*
 * Supplies the Korean text for the same user command-line bundle, which ResourceBundle.getBundle
 * chooses for a Korean locale through the _ko class-name suffix. It holds the same key set as the
 * Japanese and Simplified Chinese classes, so callers can ask each of the three for the same keys.
 * Unlike those two, it also translates the list column labels and attribute type names. The
 * command syntax lines stay in English.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Lookup is lazy: the first getString or getObject call builds the map from getContents. A key
 * absent from this table and from any parent bundle raises MissingResourceException.
 */
public class UserCliNLS_ko extends ListResourceBundle {
    /**
     * Returns the one static array on every call. The final modifier on the field fixes only the
     * reference, so its rows stay writable.
     */
    public Object[][] getContents() {
       return contents;
    }

   /**
    * Translated labels keep the dot runs of the English ones after the new word, so their widths
    * differ from the English labels. GRPTYPE entries exist only for suffixes 0 to 3, and a lookup
    * with any other suffix finds nothing here.
    */
   static private final Object[][] contents = {
      {"TITLE", "사용자 CLI 번들"},
      {"CLI_COMMANDS.1", "번들 명령 목록:"},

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

      {"LIST.USER.NAME", "이름.........."},
      {"LIST.USER.FULLNAME", "전체 이름......"},
      {"LIST.USER.DESC", "설명..."},
      {"LIST.USER.EMAIL", "전자 우편........."},
      {"LIST.USER.TASKS", "태스크 액세스..."},
      {"LIST.USER.GROUPS", "그룹 액세스.."},
      {"LIST.USER.PRIVS", "특권...."},
      {"LIST.USER.SUPERUSER", "수퍼 사용자....."},
      {"LIST.USER.LOCALE", "로케일........"},
      {"LIST.USER.PAGER", "호출기........."},
      {"LIST.ATTRIB.NAME", "이름.........."},
      {"LIST.ATTRIB.TYPE", "유형.........."},
      {"LIST.ATTRIB.VALUE", "값........."},
      {"LIST.PRIVTOKEN.NAME", "이름............."},
      {"LIST.PRIVTOKEN.ID", "ID..............."},
      {"LIST.TASK.OID", "태스크 OID..........."},
      {"LIST.TASK.NAME", "태스크 이름.........."},
      {"LIST.TASK.ID", "태스크 ID............"},
      {"LIST.FILTER.OID", "그룹 OID..........."},
      {"LIST.FILTER.ID", "그룹 유형.........."},
      {"LIST.FILTER.NAME", "그룹 이름.........."},

      {"ATTRIB.DESC.EMAIL", "전자 우편 주소"},
      {"ATTRIB.DESC.PAGER", "호출기 번호 "},
      {"ATTRIB.DESC.FILTERACCESS", "그룹 oid 설정 Ex:{123,4F,2A1}"},
      {"ATTRIB.DESC.TASKACCESS", "태스크 oid 설정 Ex:{AA1,F9,1E2} "},
      {"ATTRIB.DESC.PRIVS", "특권 문자열 설정 Ex:{engine.useradmin,engine.discoverreq} "},

      {"ATTRIB.TYPE.BOOL", "부울"},
      {"ATTRIB.TYPE.STR", "문자열"},
      {"ATTRIB.TYPE.STR_ARRAY", "STRING 어레이"},
      {"ATTRIB.TYPE.LONG_ARRAY", "LONG 어레이"},

      {"ALLGROUPS", "모든 그룹"},
      {"ALLTASKS", "모든 태스크"},
      {"READONLY", "읽기 전용"},
      {"GRPTYPE.0", "동적"},
      {"GRPTYPE.1", "정적"},
      {"GRPTYPE.2", "관리 오브젝트 클래스"},
      {"GRPTYPE.3", "태스크"},

      {"ERROR.USER_NOT_FOUND", "오류: 사용자를 찾을 수 없습니다."},
      {"ERROR.ATTRIBS", "오류: 올바르지 않은 속성"},
      {"ERROR.SET_ATTRIB_FAILED", "오류: 오류 설정 속성"},
      {"ERROR.INVALID_ATTRIB", "오류: 속성이 존재하지 않습니다."},
      {"ERROR.SUPERUSER", "오류: 수퍼 사용자 속성을 수정할 수 없습니다."},
      {"ERROR.GROUP_NOT_FOUND", "오류: 그룹을 찾을 수 없습니다."},
      {"ERROR.TASK_NOT_FOUND", "오류: 태스크를 찾을 수 없습니다."},
      {"ERROR.SYNTAX", "오류: 올바르지 않은 명령 구문입니다."},
      {"ERROR.SAVE_FAILED", "오류: 변경 내용을 저장할 수 없습니다. 서버를 재시작하면 값이 사라집니다."}

   };

}
