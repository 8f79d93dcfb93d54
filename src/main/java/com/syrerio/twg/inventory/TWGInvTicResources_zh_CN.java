/*
 * Holds Simplified Chinese display strings for the inventory tables. ResourceBundle.getBundle
 * picks this class for the zh_CN locale, trying it before any zh or base bundle of the same name.
 * Keys must match those of the other locale bundles exactly, because callers ask by key. Table
 * titles sit under TableName., column headers under ColumnName.<table>.<column>, and filter
 * prompts under FilterTablePrompt.EachTrueForAtLeastOne. followed by the short table name.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Locale lookup matches on the class name, base name plus _zh_CN, so renaming the class stops it
 * from being found for that locale.
 */
public class TWGInvTicResources_zh_CN extends ListResourceBundle {
	
	/**
	 * Static, so the array is built once per class load and shared by every instance. All values
	 * are plain strings, so callers can fetch them with getString as well as getObject.
	 */
	private static final Object[][] contents = {
	{ "TableName.RSA_MPTable", "管理处理器网络设置" },
	{ "ColumnName.RSA_MPTable.MANAGED_OBJ_ID", "受管对象标识" },
	{ "ColumnName.RSA_MPTable.MPIPAddress", "IP 地址" },
	{ "ColumnName.RSA_MPTable.MPType", "类型" },
	{ "ColumnName.RSA_MPTable.MPNode", "节点" },
	{ "ColumnName.RSA_MPTable.MPHostname", "主机名" },
	{ "ColumnName.RSA_MPTable.MPGatewayIP", "网关 IP 地址" },
	{ "ColumnName.RSA_MPTable.MPSubnetMask", "子网掩码" },
    { "FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP", "每项必须至少对于一个管理处理器网络设置属性为 true" },
	
	// -- UNIX specific Table
	{ "TableName.TWGUnixSystemParamsTable", "UNIX 特定的" },
	{ "ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID", "受管对象标识" },
	{ "ColumnName.TWGUnixSystemParamsTable.BOOTTIME", "引导时间" },
	{ "ColumnName.TWGUnixSystemParamsTable.HOSTNAME", "主机名" },
	{ "ColumnName.TWGUnixSystemParamsTable.RUNLEVEL", "运行级别" },
	{ "ColumnName.TWGUnixSystemParamsTable.UPTIME", "正常运行时间（秒）" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams", "每项必须至少对于一个 UNIX 系统属性为 true" },
	
	// -- Installed Patches Table
	{ "TableName.TWGInstalledPatchesTable", "安装的补丁" },
	{ "ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID", "受管对象标识" },
	{ "ColumnName.TWGInstalledPatchesTable.PATCH_INDEX", "索引" },
	{ "ColumnName.TWGInstalledPatchesTable.PATCH_ID", "补丁标识" },
	{ "ColumnName.TWGInstalledPatchesTable.PACKAGE_ID", "软件包标识" },
	{ "ColumnName.TWGInstalledPatchesTable.DESCRIPTION", "描述" },
	{ "ColumnName.TWGInstalledPatchesTable.STATUS", "状态" },
	{ "ColumnName.TWGInstalledPatchesTable.SUPERSEDE", "替代补丁" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches", "每项必须至少对于一个已安装的补丁属性为 true" },
	
	// -- Installed Packages Table
	{ "TableName.TWGInstalledPackagesTable", "安装的软件包" },
	{ "ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID", "受管对象标识" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_ID", "软件包标识" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_NAME", "名称" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_VERSION", "版本" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_REVISION", "修订版" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH", "安装路径" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_VENDOR", "供应商" },
	{ "ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY", "类别" },
	{ "FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages", "每项必须至少对于一个已安装的软件包属性为 true" },
	
	// -- Extension name and vendor
	{ "extension.name", "UNIX 的库存支持" },
	{ "extension.vendor",  "IBM" },
	
    { "FactoryName.Inventory", "库存（UNIX）" },
    
    { "InstalledPackagesTableProgramTitleUnknown", "未知" },
};
    
    /**
     * ListResourceBundle calls this to obtain the key/value pairs, and each call returns the same
     * array.
     */
    public Object[][] getContents() {
	return contents;
    }
}
