/*
 * Supplies the Japanese text for the Genevent command's messages and help screen as a
 * ListResourceBundle. It is found by the _ja suffix when a Japanese locale is requested. Its keys
 * mirror the French bundle, so the same lookup code serves either language. Values are read only
 * through the static table returned by getContents.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Carries no per-instance data, so all instances share one translation table.
 */
public class GeneventNLS_ja extends ListResourceBundle {
 /**
  * Returns the shared static array that ListResourceBundle reads to map each first column to its
  * second. The array is not copied.
  */
 public Object[][] getContents() {
  return contents; }
 
 /**
  * Rows pair a message id with its Japanese text and use the same ids as the French table.
  * Placeholders {0} and {1} are filled in order. For example, OUT_RANGE with SEV and 1-5 reads
  * "SEV に指定された値が範囲外です (1-5)". In SEND_LOC_FAIL and SEND_REM_FAIL, the doubled quotes around the
  * return-code placeholder make MessageFormat print single quotes while still substituting the
  * value. HELP_TXT9 and HELP_TXT10 split one sentence across two lines, so they must be printed in
  * that order.
  */
 private static final Object[][] contents =
  {{"HELP_TEXT10", ""},
    {"SERV_NODE_CONN_FAIL", "{0} へのイベントの送信中に接続障害が起こりました"},
    {"HELP_SEV", "	/SEV:sev                   イベント重大度"},
    {"SERV_NODE_UNIQUE_ID", "致命的エラー: システム固有の ID を判別できませんでした"},
    {"INVALID_KEYWORD", "{0} は有効なキーワードとして認識されません"},
    {"SERV_NODE_CLSE_FAIL", "サービス・ノードを閉じることができませんでした"},
    {"BAD_PARM", "キーワード {0}:{1} に指定された値が無効です"},
    {"MISS_DATA_TYPE", "タイプ"},
    {"SERV_NODE_CONN_DROP", "{0} へのイベントの送信中に接続割り込みが起こりました"},
    {"SEND_LOC_FAIL", "サーバーにイベントを送信中に通信障害が発生しました。 (RC = X''{0}'')"},
    {"SERV_NODE_FACT_CLASS", "サービス・ノード・ファクトリー・クラス: {0} が見つかりませんでした"},
    {"SEND_LOC_SUCC", "イベントがサーバーに正常に送信されました"},
    {"HELP_TXT10", "	    区切って組み込むことができます。  例: release=director2,build=BVT"},
    {"SERV_NODE_IMPL_ACC", "サービス・ノード・インプリメンテーション・ファクトリー: {0} にアクセスできませんでした"},
    {"SERV_NODE_CREATE_FAIL", "サービス・ノードを作成できませんでした"},
    {"SERV_NODE_INIT_FAIL", "致命的エラー: サービス・ノードを初期化できません"},
    {"CMD_CONN_FAIL", "{0} へのイベントの送信中に接続割り込みが起こりました"},
    {"SERV_NODE_FACT_INST", "サービス・ノード・インプリメンテーション・ファクトリー: {0} をインスタンス化できませんでした"},
    {"HELP_TEXT9", "	                              (\"User application encountered an error\")"},
    {"HELP_TEXT8", "	/TEXT:\"text\"               フリー・フォーム引用符付きストリング"},
    {"HELP_TEXT7", "	                              (\"UserAppName.Database.Update Record\")"},
    {"HELP_TEXT6", "	/TYPE:\"type\"               ドット区切りストリング (最小で 2 レベル名)"},
    {"HELP_TEXT5", "	------------------------"},
    {"HELP_TEXT4", "	必要パラメーター:"},
    {"MISS_DATA_TEXT", "テキスト"},
    {"HELP_TEXT3", ""},
    {"HELP_TEXT2", "	パラメーター:                説明"},
    {"HELP_TEXT1", ""},
    {"STR_CANT_GET_SERVERS", "GENEVENT が EventServer リストを要求できませんでした"},
    {"HELP_TEXT0", "Genevent"},
    {"HELP_SEVDEF", "	                              デフォルト: {0}"},
    {"COPYRIGHT", "(C) Copyright IBM Corp. 1999, 2005. All Rights Reserved."},
    {"HELP_TXT9", "	注: その他の各パラメーターには、複数のキーワードと値の対をコンマで"},
    {"HELP_TXT8", "	                              例: returnCode=70000"},
    {"MISS_DATA", "{0} は必要パラメーターです"},
    {"HELP_SEVTYPE", "	                              {0}"},
    {"HELP_TXT7", "	/LONG:keyword=value        長イベント詳細データ"},
    {"HELP_TXT6", "	                              例: returnCode=16"},
    {"OUT_RANGE", "{0} に指定された値が範囲外です ({1})"},
    {"HELP_TXT5", "	/INTEGER:keyword=value     整数イベント詳細データ"},
    {"HELP_TXT4", "	                              例: release=director2"},
    {"HELP_TXT3", "	/STRING:keyword=value      ストリング・イベント詳細データ"},
    {"HELP_TXT2", "	------------------------"},
    {"HELP_TXT1", "	その他のパラメーター:"},
    {"HELP_TXT0", ""},
    {"SEND_REM_FAIL", "{0} のサーバーにイベントを送信中に通信障害が発生しました。 (RC = X''{1}'')"},
    {"TERM", "処理が終了しました!"},
    {"HELP_TEXT16", "	                              例: NETBIOS::TWGSVR1"},
    {"HELP_TEXT15", "	                              デフォルト: このステーションのイベント・サーバー"},
    {"HELP_TEXT14", "	                              形式: (protocol::name)"},
    {"HELP_TEXT13", "	/DEST:destination          サーバー・アドレス"},
    {"HELP_TEXT12", "	------------------------"},
    {"HELP_TEXT11", "	オプション・パラメーター:"},
    {"SEND_REM_SUCC", "イベントが {0} のサーバーに正常に送信されました"}};
}
