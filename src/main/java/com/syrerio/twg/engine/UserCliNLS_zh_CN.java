/*
 * Supplies the Simplified Chinese text for the user command-line bundle. ResourceBundle.getBundle
 * matches it to a zh_CN locale through the _zh_CN suffix, and a locale of plain zh does not reach
 * this class because candidate names only get shorter than the requested locale. As in the
 * Japanese class, only the title, group types, attribute descriptions and error text are
 * translated; labels, type names and command syntax remain in English.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Entries go into the lookup map in array order, so if a key were listed twice the later row would
 * win. A row with a null key or value fails the first lookup with NullPointerException.
 */
public class UserCliNLS_zh_CN extends ListResourceBundle {
    /**
     * Hands back the static table unchanged and uncopied; ListResourceBundle reads it once per
     * bundle instance.
     */
    public Object[][] getContents() {
       return contents;
    }

   /**
    * The example values use full-width Chinese punctuation such as ： and ，, while the braces and
    * commas inside the sample sets are ASCII. CLI_COMMANDS.13 holds only a tab.
    */
   static private final Object[][] contents = {
      {"TITLE", "用户 CLI 捆绑软件"},
      {"CLI_COMMANDS.1", "捆绑软件命令列表："},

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

      {"ATTRIB.DESC.EMAIL", "电子邮件地址"},
      {"ATTRIB.DESC.PAGER", "传呼机号码"},
      {"ATTRIB.DESC.FILTERACCESS", "组 oid 集，例如：{123,4F,2A1}"},
      {"ATTRIB.DESC.TASKACCESS", "任务 oid 集，例如：{AA1,F9,1E2} "},
      {"ATTRIB.DESC.PRIVS", "特权字符串集，例如：{engine.useradmin,engine.discoverreq} "},
      {"ATTRIB.TYPE.BOOL", "BOOLEAN"},
      {"ATTRIB.TYPE.STR", "STRING"},
      {"ATTRIB.TYPE.STR_ARRAY", "STRING ARRAY"},
      {"ATTRIB.TYPE.LONG_ARRAY", "LONG ARRAY"},

      {"ALLGROUPS", "ALL GROUPS"},
      {"ALLTASKS", "ALL TASKS"},
      {"READONLY", "READONLY"},
      {"GRPTYPE.0", "动态"},
      {"GRPTYPE.1", "静态"},
      {"GRPTYPE.2", "受管对象类"},
      {"GRPTYPE.3", "任务"},

      {"ERROR.USER_NOT_FOUND", "错误：未找到用户"},
      {"ERROR.ATTRIBS", "错误：属性无效"},
      {"ERROR.SET_ATTRIB_FAILED", "错误：设置属性时发生错误"},
      {"ERROR.INVALID_ATTRIB", "错误：属性不存在"},
      {"ERROR.SUPERUSER", "错误：不能修改超级用户的属性"},
      {"ERROR.GROUP_NOT_FOUND", "错误：无法找到组"},
      {"ERROR.TASK_NOT_FOUND", "错误：无法找到任务"},
      {"ERROR.SYNTAX", "错误：无效的命令语法"},
      {"ERROR.SAVE_FAILED", "错误：无法保存更改。重新启动服务器时，值将丢失。"}

   };

}
