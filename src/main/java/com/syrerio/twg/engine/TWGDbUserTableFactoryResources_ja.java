/*
 * Supplies the Japanese texts for the table-loading message keys as a ListResourceBundle, picked
 * by ResourceBundle lookup for a Japanese locale under the TWGDbUserTableFactoryResources base
 * name.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

public class TWGDbUserTableFactoryResources_ja extends ListResourceBundle {

    /**
     * Returns the shared static table; ListResourceBundle copies its pairs into a lookup map on
     * first use.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Placeholders are bound by index, so the Japanese word order can differ from the other
     * languages. INVALID_TYPE_GIVEN_FOR_COLUMN names column {1} before type {0}, yet formatting it
     * with "X" and "C" still makes C the column and X the type. No value contains an apostrophe,
     * so none needs MessageFormat quoting.
     */
    static private final Object[][] contents = {
        {"COLUMNS_PROCESSED"                                , "\n{0} 列が処理されました。"},
        {"COLUMN_DISPLAYNAME_NOT_FOUND"                     , "\n警告: プロパティー・ファイルに列 {0} の表示名が見つかりませんでした。実名 {1} が列の表示名として使用されました。"},
        {"PROPERTIES_MAY_BE_OUT_OF_ORDER"                   , "(プロパティーは順序どおりにリストされないことがあります)"},
        {"INVALID_TYPE_GIVEN_FOR_COLUMN"                    , "\nエラー: 列 {1} に指定されたタイプ {0} が無効です。"},
        {"ERROR_PROCESSING_COLUMN"                          , "\n列 {0} の処理中にエラーが発生しました。"},
        {"TABLE_DISPLAYNAME_NOT_FOUND"                      , "\n警告: プロパティー・ファイルにテーブル表示名が見つかりませんでした。実名 {0} が表示名として使用されました。"},
        {"STATUS_FOR_USER_TABLE"                            , "ユーザー・テーブル {0} の状況 "},
        {"NO_TYPE_GIVEN_FOR_COLUMN"                         , "\nエラー: 列 {0} にタイプが指定されませんでした。"},
        {"COLUMN_REALNAME_NOT_FOUND"                        , "\n警告: プロパティー・ファイルに列 {0} の実名が見つかりませんでした。トークン {1} が列の実名として使用されました。"},
        {"PROPERTIES_READ_FROM_FILE"                        , "\nファイル {0} から読み取られたプロパティー: "},
        {"COULD_NOT_FIND_VALUE_DISPLAYNAME_FOR_VALUE_TOKEN" , "\n警告: 値トークンの値表示名が見つかりませんでした: {0} (プロパティー: {1})。"},
        {"TABLE_WAS_NOT_INITIALIZED"                        , "\n\n\n致命的エラー: テーブルが初期化されませんでした。サーバーはシャットダウンしています。例外 (英語): {0}"},
        {"TABLE_REALNAME_NOT_FOUND"                         , "\n警告: プロパティー・ファイルにテーブル実名が見つかりませんでした。トークン {0} が実名として使用されました。"},
        {"NO_FILENAME_GIVEN_FOR_LOCALE"                     , "\n警告: NLS ロケール {0} に NLS ファイル名が指定されませんでした。デフォルト実名を使用します。"},
        {"COULD_NOT_READ_NUMBER_FROM_KEY"                   , "\nエラー: キーから索引を読み取ることができませんでした: {0}。 "},
        {"TABLE_TOKEN_NOT_FOUND"                            , "\n警告: プロパティー・ファイルにテーブル・トークンが見つかりませんでした。ファイル名 {0} がテーブル・トークンとして使用されました。"},
        {"ERROR_OPENING_NLS_FILE"                           , "\n警告: NLS ファイル {0} をオープンできません。デフォルト実名を使用します。"},
        {"PROPERTY_CONTAINS_INVALID_CHARACTERS"             , "\nエラー: プロパティー {0} に無効な文字が含まれています: {1}。 "},
    };
}
