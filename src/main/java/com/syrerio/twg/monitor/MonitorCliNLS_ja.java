/*
 * Japanese messages for MonitorCli, chosen when the requested locale's language is Japanese.
 */
package com.syrerio.twg.monitor;

import java.util.ListResourceBundle;

public class MonitorCliNLS_ja extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Uses the same keys as the base table, including CLI_COMMANDS.1 to .7, whose usage lines stay
   * in their literal form. A key missing here would be read from the base bundle.
   */
  private static final Object[][] contents =
    {

      // LOCALIZE THIS

      {
        "ERROR.NUMFORMAT",
        "エラー: ID の形式が無効" },
      { "EMPTY_RTRV.RMT", 
          "リソース・モニターしきい値タスクが使用可能ではありません" }, 
      { "NAME",
        "名前........." }, 
      { "ERROR.SYNTAX", 
          "エラー: 無効なコマンド構文"}, 
      { "ERROR.NO_GROUP",
        "エラー: グループが見つかりません" }, 
        { "ID",
          "タスク oid....." }, 
     {"CLI_COMMANDS.7",
        "\t               [-g group-oid(1)...group-oid(N)]"}, 
      { "CLI_COMMANDS.6",
        "\t               [-s system-oid(1)...system-oid(N)]"}, 
      {"CLI_COMMANDS.5",
       "\tApplyThreshold <task-oid>"}, 
      {"ERROR.SYS_NOT_FOUND",
       "エラー: システムが見つかりません"}, 
      {"CLI_COMMANDS.4",
       "\tListThresholds [-r|-report|-t|-terse]"}, 
      { "CLI_COMMANDS.3",
        "\tList" }, 
      {"TITLE", 
       "モニター CLI バンドルの使用法"}, 
       {"CLI_COMMANDS.2", 
        "\tHelp"}, 
        { "CLI_COMMANDS.1",
          "コマンド・リスト:" }, 
      { "ERROR.NOTHING_TO_DO",
        "エラー: 実行するものがありません" }, 
      { "ERROR.NO_SYSTEM",
        "エラー: システムが見つかりません" }, 
      { "ERROR.APPLY_FAILED",
        "エラー: しきい値の設定に失敗しました" }, 
      {"ERROR.SYS_TYPE_INVALID",
        "エラー: システムに対するアクションが無効です" }, 
      {"ERROR.THRESH_ID",
         "エラー: 無効なリソース・モニターしきい値 ID" }    
      
     
     };
}
