/*
 * Supplies the Japanese text for the same database table utility as a
 * java.util.ListResourceBundle, mapping string keys to messages, usage text, labels, filter
 * prompts and operator names. ResourceBundle.getBundle selects it from the base name
 * com.syrerio.twg.engine.TWGDbTableResources for a Japanese locale and looks values up by key, so
 * row order is irrelevant but keys must equal those of the Spanish and French bundles.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Public with the implicit no-argument constructor so ResourceBundle.getBundle can create it by
 * name; the _ja suffix binds it to Japanese locales.
 */
public class TWGDbTableResources_ja extends ListResourceBundle
{
    /**
     * Returns the shared static array itself; ListResourceBundle builds its key map from it on
     * first lookup and defers unknown keys to the parent bundle.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Unlike the Spanish and French bundles, these values hold Japanese characters directly
     * instead of Unicode escapes, so javac must read this file in the encoding it was saved with,
     * for example -encoding UTF-8, or the strings are corrupted at compile time. DBYes and DBNo
     * stay the Latin letters Y and N.
     */
    static final private Object[][] contents =
{
   { "DBYes",			        	"Y"                     },
   { "DBUsageMSGq",				"-q  非対話式モードを指定します。デフォルト・モードは対話式です。"},
   { "FilterTablePrompt.AllTrueForSame.Default",       "同じ行のすべてが true" },
   { "DBErrDriverLoad",		"JDBC ドライバー・クラスが見つかりません"},
   { "FactoryName.DefaultFilterFactory",       "管理対象オブジェクト" },
   { "KeywordMissing",          "以下のキーワードが必要ですが、コマンドラインに見つかりませんでした。\n" },
   { "DBDone",           "データベース・テーブルの削除が完了しました。" },
   { "ColumnOperator.GreaterThan",       "より大" },
   { "KeywordHasNoValue",       "以下のキーワードには値がありません。\n" },
   { "DBErrRead",			    	  "データ読み取り中のエラー" },
   { "DBErrFile",			    	  "ファイルが見つかりません:"                },
   { "ColumnName.TWGManagedObjectTable.FIRST_ATTEMPT",       "最初に試行されたインベントリー更新の日時" },
   { "InvalidKeyword",               "無効なキーワードがコマンドラインに見つかりました:" },
   { "TableName.TWGManagedObjectTable",      "管理対象オブジェクト"   },
   { "DBCLIVersion",               "{0} バージョン" },
   { "ColumnName.TWGManagedObjectTable.DATE_CREATED",       "作成された日時" },
   { "ColumnOperator.LessThanOrEqual",       "より小または等しい" },
   { "ColumnOperator.Symbol.NotEqual",       "^=" },
   { "ColumnOperator.Symbol.GreaterThan",       ">" },
   { "ColumnName.TWGManagedObjectTable.LABEL",       "名前" },
   { "DBErrCloseStmt",                   "データベースのクローズに失敗しました" },
   { "ColumnName.TWGManagedObjectTable.LAST_ATTEMPT",   "最後に試行されたインベントリー更新の日時"},
   { "ColumnOperator.Symbol.LessThanOrEqual",       "<=" },
   { "FilterTablePrompt.AnyTrue.Default",       "いずれかが true (OR)" },
   { "TableName.SampleTable",                "TWG サンプル・テーブル名" },
   { "DBDeleteTablesCmdLineUsage",    "使用法: {0} [-q]" },
   { "ColumnName.SampleTable.MANAGED_OBJ_ID",    "TWG サンプル列名" },
   { "DBTableDel",                         "テーブル {0} が正常に削除されました"},
   { "DBErrInput",                           "無効な入力 - プログラムを終了します。"},
   { "DBErrLoad",                    "ファイルのロード中のエラー:"},
   { "ColumnOperator.Symbol.LessThan",       "<" },
   { "ColumnOperator.Symbol.GreaterThanOrEqual",       ">=" },
   { "DBNo",                         "N"},
   { "ColumnName.TWGManagedObjectTable.MANAGED_OBJ_ID",     "管理対象オブジェクト ID"},
   { "ColumnOperator.NotEqual",    "等しくない"},
   { "DBMSG",              "このアクションは、データベース内のすべてのテーブルを削除します。よろしいですか?" },
   { "DBCLITitle",      "{0} データベース・コマンドライン・インターフェース・ユーティリティー" },
   { "InvalidKeywordValue",    "無効なキーワードがパラメーターで見つかりました:" },
   { "Error.database.init", "データベース初期化中のエラー:" },
   { "ColumnName.TWGManagedObjectTable.DESCRIPTION",     "管理対象オブジェクトの記述"},
   { "COPYRIGHT",	    	    "(C) Copyright Acme Systems 1999, 2005. All Rights Reserved." },
   { "ColumnName.TWGManagedObjectTable.LAST_UPDATE",     "最後に完了したインベントリー更新の日時"},
   { "FilterTablePrompt.EachTrueForAtLeastOne.Default",       "少なくとも 1 つの行でそれぞれが true でなければなりません" },
   { "FilterTablePrompt.AllTrue.Default",       "すべてが true (AND)" },
   { "DBTableNotExist",                     "テーブル {0} が存在しません。"},
   { "DBErrSQL",                         "SQL 例外が発生しました:" },
   { "ColumnOperator.Symbol.Equal",       "=" },
   { "ColumnOperator.GreaterThanOrEqual",       "より大または等しい" },
   { "ColumnOperator.Equal",       "等しい" },
   { "ColumnValue.SampleTable.SampleColumn.VALUE",       "TWG サンプル値" },
   { "DBErrRollbackStmt",           "データベースのロールバックに失敗しました"},
   { "ColumnOperator.LessThan",       "より小" },
};
}
