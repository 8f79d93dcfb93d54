/*
 * Supplies English labels for the inventory tables and their columns, the filter prompts, and the
 * extension and factory names, each under a dotted key. The standard ResourceBundle lookup picks
 * this class by its _en suffix when getBundle asks for
 * com.syrerio.twg.inventory.TWGInvTicResources with an English locale. getString then resolves
 * each key against the pairs from getContents. A key missing here is sought in the bundle's parent
 * chain, and MissingResourceException is thrown if no bundle holds it.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Holds no state beyond the static table; ListResourceBundle builds its key map from that table
 * once, on the first lookup.
 */
public class TWGInvTicResources_en extends ListResourceBundle {
    /**
     * Returns the shared static array itself. The superclass reads it to fill its map, so each row
     * must be a key and value pair, and a null in either makes that loading throw
     * NullPointerException.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Row order does not matter, because lookup goes through a map; if a key were listed twice,
     * the later row would win. Example: getString("ColumnName.RSA_MPTable.MPNode") gives "Node".
     * The four MANAGED_OBJ_ID keys share a label but stay distinct keys, one per table.
     */
    private static final Object[][] contents = {

        {"ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID",  "Managed Object ID"},
{"ColumnName.TWGInstalledPatchesTable.PATCH_ID",  "Patch ID"},
{"ColumnName.TWGInstalledPatchesTable.PATCH_INDEX",  "Index"},
{"TableName.RSA_MPTable",  "Management Processor Network Settings"},
        {"ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID",  "Managed Object ID"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH",  "Install Path"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY",  "Category"},
        {"ColumnName.RSA_MPTable.MPHostname",  "Hostname"},
        {"ColumnName.RSA_MPTable.MPGatewayIP",  "Gateway IP Address"},
        {"extension.name",  "Inventory Support for UNIX"},
        {"ColumnName.RSA_MPTable.MPSubnetMask",  "Subnet Mask"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_ID",  "Package ID"},
        {"InstalledPackagesTableProgramTitleUnknown",  "Unknown"},

        {"FactoryName.Inventory",  "Inventory (UNIX)"},

        {"ColumnName.TWGInstalledPatchesTable.STATUS",  "Status"},
        {"ColumnName.RSA_MPTable.MPIPAddress",  "IP Address"},
        {"ColumnName.RSA_MPTable.MPNode",  "Node"},
        {"ColumnName.TWGUnixSystemParamsTable.UPTIME",  "Uptime (seconds)"},
        {"FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams",  "Each must be true for at least one UNIX system attribute"},
        {"extension.vendor",  "IBM"},
        {"ColumnName.TWGUnixSystemParamsTable.RUNLEVEL",  "Run Level"},
 {"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches",  "Each must be true for at least one installed patch attribute"},

       {"ColumnName.TWGUnixSystemParamsTable.BOOTTIME",  "Boot Time"},
{"ColumnName.TWGInstalledPatchesTable.DESCRIPTION",  "Description"},
{"ColumnName.TWGUnixSystemParamsTable.HOSTNAME",  "Hostname"},
{"TableName.TWGInstalledPatchesTable",  "Installed Patches"},
		{"ColumnName.TWGInstalledPatchesTable.SUPERSEDE",  "Superseding Patch"},
		{"ColumnName.TWGInstalledPatchesTable.PACKAGE_ID",  "Package ID"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_VENDOR",  "Vendor"},
        {"TableName.TWGUnixSystemParamsTable",  "UNIX Specific"},
        {"ColumnName.RSA_MPTable.MANAGED_OBJ_ID",  "Managed Object ID"},
        {"ColumnName.RSA_MPTable.MPType", "Type"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_VERSION",  "Version"},
        {"ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID", "Managed Object ID"},
 {"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages",  "Each must be true for at least one installed package attribute"},
{"ColumnName.TWGInstalledPackagesTable.PKG_NAME",  "Name"},
{"ColumnName.TWGInstalledPackagesTable.PKG_REVISION",  "Revision"},
 {"FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP",  "Each must be true for at least one Management Processor Network Settings attribute"},

        {"TableName.TWGInstalledPackagesTable",  "Installed Packages"}

    };

}
