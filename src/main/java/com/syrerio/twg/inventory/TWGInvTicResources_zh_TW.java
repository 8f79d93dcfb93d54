/*
 * Traditional Chinese version of the same inventory resource table. It holds the table titles,
 * column headers, filter prompts, extension name and vendor, the factory name, and the label used
 * for an unknown program title. Its entries match the Korean and Simplified Chinese bundles one
 * for one. A key added to one of those needs a matching row here; otherwise lookups for this
 * locale fall through to the parent bundle, or throw MissingResourceException when no bundle has
 * the key.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Because the class extends ListResourceBundle, getContents is the only member it must supply.
 * Lookup, key enumeration and parent fallback come from the library.
 */
public class TWGInvTicResources_zh_TW extends ListResourceBundle {
	
	/**
	 * Rows are grouped by table, with a comment heading each group, but their order inside the
	 * array does not affect lookup.
	 */
	private static final Object[][] contents = {
	{ "TableName.RSA_MPTable", "管理處理器網路設定值" },
	{ "ColumnName.RSA_MPTable.MANAGED_OBJ_ID", "受管理物件 ID" },
	{ "ColumnName.RSA_MPTable.MPIPAddress", "IP 位址" },
	{ "ColumnName.RSA_MPTable.MPType", "類型" },
	{ "ColumnName.RSA_MPTable.MPNode", "節點" },
	{ "ColumnName.RSA_MPTable.MPHostname", "主電腦名稱" },
	{ "ColumnName.RSA_MPTable.MPGatewayIP", "閘道 IP 位址" },
	{ "ColumnName.RSA_MPTable.MPSubnetMask", "子網路遮罩" },
    { "FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP", "每一個至少要有一個「管理處理器網路設定值」屬性為真" },
	
	// -- UNIX specific Table
	{ "TableName.TWGUnixSystemParamsTable", "UNIX 專用" },
	{ "ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID", "受管理物件 ID" },
	{ "ColumnName.TWGUnixSystemParamsTable.BOOTTIME", "開機時間" },
	{ "ColumnName.TWGUnixSystemParamsTable.HOSTNAME", "主電腦名稱" },
	{ "ColumnName.TWGUnixSystemParamsTable.RUNLEVEL", "執行層次" },
	{ "ColumnName.TWGUnixSystemParamsTable.UPTIME", "已執行時間（秒）" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams", "各項至少要有一個 UNIX 系統屬性為真" },
	
	// -- Installed Patches Table
	{ "TableName.TWGInstalledPatchesTable", "已安裝的修補程式" },
	{ "ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID", "受管理物件 ID" },
	{ "ColumnName.TWGInstalledPatchesTable.PATCH_INDEX", "索引" },
	{ "ColumnName.TWGInstalledPatchesTable.PATCH_ID", "修補程式 ID" },
	{ "ColumnName.TWGInstalledPatchesTable.PACKAGE_ID", "套件 ID" },
	{ "ColumnName.TWGInstalledPatchesTable.DESCRIPTION", "說明" },
	{ "ColumnName.TWGInstalledPatchesTable.STATUS", "狀態" },
	{ "ColumnName.TWGInstalledPatchesTable.SUPERSEDE", "替代修補程式" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches", "各項至少要有一個已安裝的修補程式屬性為真" },
	
	// -- Installed Packages Table
	{ "TableName.TWGInstalledPackagesTable", "已安裝的套件" },
	{ "ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID", "受管理物件 ID" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_ID", "套件 ID" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_NAME", "名稱" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_VERSION", "版本" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_REVISION", "修訂" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH", "安裝路徑" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_VENDOR", "供應商" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY", "種類" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages", "各項至少要有一個已安裝的套件屬性為真" },
	
	// -- Extension name and vendor
	{ "extension.name", "UNIX 的配備盤點支援" },
	{ "extension.vendor",  "IBM" },
	
    { "FactoryName.Inventory", "配備盤點 (UNIX)" },
    
    { "InstalledPackagesTableProgramTitleUnknown", "不明" },
};
    
    /**
     * Hands back the static array directly.
     */
    public Object[][] getContents() {
	return contents;
    }
}
