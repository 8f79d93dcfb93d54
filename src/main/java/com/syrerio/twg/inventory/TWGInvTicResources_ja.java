/*
 * Holds the Japanese labels for the shared dotted keys covering inventory tables, columns, filter
 * prompts, and the extension and factory names. ResourceBundle.getBundle selects this class by its
 * _ja suffix when a Japanese locale is requested under base name
 * com.syrerio.twg.inventory.TWGInvTicResources. getString resolves each key from the pairs below.
 * Keys have to match the other locale classes exactly, since any key not found here is looked up
 * in the parent chain.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Has no fields besides the static table, which ListResourceBundle converts into a lookup map on
 * first use.
 */
public class TWGInvTicResources_ja extends ListResourceBundle {
    /**
     * Returns the static array directly. The superclass requires String keys paired with non-null
     * values, and a null in any row fails loading with NullPointerException.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Order is irrelevant because lookup is by map, and a duplicated key would keep its later
     * value. Example: getString("ColumnName.RSA_MPTable.MPNode") returns "ノード".
     */
    private static final Object[][] contents = {

        {"ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID",  "管理対象オブジェクト ID"},
{"ColumnName.TWGInstalledPatchesTable.PATCH_ID",  "パッチ ID"},
{"ColumnName.TWGInstalledPatchesTable.PATCH_INDEX",  "インデックス"},
{"TableName.RSA_MPTable",  "管理プロセッサー・ネットワーク設定"},
        {"ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID",  "管理対象オブジェクト ID"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH",  "インストール・パス"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY",  "カテゴリー"},
        {"ColumnName.RSA_MPTable.MPHostname",  "ホスト名"},
        {"ColumnName.RSA_MPTable.MPGatewayIP",  "ゲートウェイ IP アドレス"},
        {"extension.name",  "UNIX のインベントリー・サポート"},

        {"ColumnName.RSA_MPTable.MPSubnetMask",  "サブネット・マスク"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_ID",  "パッケージ ID"},
        {"InstalledPackagesTableProgramTitleUnknown",  "不明"},

        {"FactoryName.Inventory",  "インベントリー (UNIX)"},

        {"ColumnName.TWGInstalledPatchesTable.STATUS",  "状況"},
        {"ColumnName.RSA_MPTable.MPIPAddress",  "IP アドレス"},
        {"ColumnName.RSA_MPTable.MPNode",  "ノード"},
        {"ColumnName.TWGUnixSystemParamsTable.UPTIME",  "稼働時間 (秒)"},
        {"FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams",  "少なくとも 1 つの UNIX システム属性について、それぞれが true でなければなりません。"},
        {"extension.vendor",  "IBM"},
        {"ColumnName.TWGUnixSystemParamsTable.RUNLEVEL",  "実行レベル"},
 {"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches",  "少なくとも 1 つのインストール済みパッチの属性について、それぞれが true でなければなりません。"},

        {"ColumnName.TWGUnixSystemParamsTable.BOOTTIME",  "ブート時刻"},
 {"ColumnName.TWGInstalledPatchesTable.DESCRIPTION",  "説明"},
 {"ColumnName.TWGUnixSystemParamsTable.HOSTNAME",  "ホスト名"},
 {"TableName.TWGInstalledPatchesTable",  "インストール済みパッチ"},
		{"ColumnName.TWGInstalledPatchesTable.SUPERSEDE",  "パッチの置き換え"},
		{"ColumnName.TWGInstalledPatchesTable.PACKAGE_ID",  "パッケージ ID"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_VENDOR",  "ベンダー"},
        {"TableName.TWGUnixSystemParamsTable",  "UNIX 特定"},
        {"ColumnName.RSA_MPTable.MANAGED_OBJ_ID",  "管理対象オブジェクト ID"},
        {"ColumnName.RSA_MPTable.MPType", "タイプ"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_VERSION",  "バージョン"},
 {"ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID", "管理対象オブジェクト ID"},
{"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages",  "少なくとも 1 つのインストール済みパッケージの属性について、それぞれが true でなければなりません。"},
{"ColumnName.TWGInstalledPackagesTable.PKG_NAME",  "名前"},
{"ColumnName.TWGInstalledPackagesTable.PKG_REVISION",  "改訂"},
{"FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP",  "管理ネットワーク・システム属性について、それぞれ少なくとも 1 つは true でなければなりません。"},

        {"TableName.TWGInstalledPackagesTable",  "インストール済みパッケージ"}

    };

}
