/*
 * Provides the Japanese strings of the native-system command line bundle. java.util.ResourceBundle
 * selects this class by its _ja suffix and answers key lookups from its table. The only code is
 * getContents, which hands ListResourceBundle the fixed key/value rows.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Subclassing ListResourceBundle supplies lookup, caching and parent fallback, leaving this class
 * to declare its strings only.
 */
public class NativeManagedObjectCliNLS_ja extends ListResourceBundle {

    /**
     * Called lazily by the superclass on the first lookup. The returned rows become the bundle's
     * key map.
     */
    public Object[][] getContents() {
	// Returns the static table as is. No copy is made.
	return contents;
    }

    /**
     * BOOLEAN_TRUE and BOOLEAN_FALSE keep the English words true and false in this table. The
     * command words in CLI_COMMANDS are likewise left untranslated. The Japanese text is stored as
     * ordinary Java string literals, so the source must be compiled with a matching source
     * encoding.
     */
    private static final Object[][] contents = {
        {"TITLE", "ネイティブ・システム CLI バンドルの使用法"},
        {"USAGE.1", "このバンドルは、ネイティブ・システムの管理コマンドを提供します。"},
        {"CLI_COMMANDS.1", "ネイティブ・バンドル・コマンド・リスト:"},
        {"CLI_COMMANDS.2", "\tHelp"},
        {"CLI_COMMANDS.3", "\tList"},
        {"CLI_COMMANDS.4", "\tStartDiscovery"},
        {"CLI_COMMANDS.5", "\tListSystems [-r|-report|-t|-terse]"},
        {"CLI_COMMANDS.6", "\tAddSystem <SystemName> <Protocol> <Address>"},
        {"SUCCESS", "成功"},
        {"FAIL", "失敗"},
        {"BOOLEAN_TRUE", "true"},
        {"BOOLEAN_FALSE", "false"},

        {"MO_STATE.6", "ライセンスなし"},
        {"MO_STATE.5", "オンライン"},
        {"MO_STATE.4", "オンライン (エラー)"},
        {"MO_STATE.3", "オフライン"},
        {"MO_STATE.2", "オフライン (エラー)"},
        {"MO_STATE.1", "不確定"},
        {"MO_STATE.0", "不明"},

        {"LISTING.NAME", "システム名  ................."},
        {"LISTING.OID", "オブジェクト ID (oid)........"},
        {"LISTING.UUID", "汎用固有 ID (uuid)..........."},
        {"LISTING.UID", "固有 ID (uid) ..............."},
        {"LISTING.OS", "オペレーティング・システム..."},
        {"LISTING.AGTVER", "エージェント・バージョン....."},
        {"LISTING.IP", "IP アドレス.................."},
        {"LISTING.HOSTNAME", "ホスト名 ...................."},
        {"LISTING.MAC", "MAC アドレス................."},
        {"LISTING.STATE", "状態 ........................"},
        {"LISTING.ACCESS", "アクセス否認 ................"},
        {"LISTING.OSMAJOR", "OS メジャー・バージョン......"},
        {"LISTING.OSMINOR", "OS マイナー・バージョン......"},

        {"ERROR.SYNTAX", "エラー: 無効なコマンド構文"},
        {"ERROR.FAILED", "エラー: 要求が失敗しました"},
        {"ERROR.SYS_NOT_FOUND", "エラー: システムが見つかりません"},
        {"ERROR.DEL_EXP", "エラー: システムに対する削除が失敗しました"},
        {"ERROR.PROTOCOL_ADDR", "エラー: 無効なプロトコルまたはアドレス"},
        {"ERROR.NOT_NMO", "エラー: システムがネイティブではありません"},
        {"ERROR.NUMFORMAT", "エラー: ID の形式が無効"},
        {"ERROR.RESULT_UNSUPPORTED", "エラー: アクセス要求はオブジェクトでサポートされていません"}
    };
}
