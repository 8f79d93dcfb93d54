/*
 * Supplies the default English display strings for the UNIX inventory tables and their columns,
 * the filter prompts, the extension and the inventory factory, as a ListResourceBundle keyed by
 * strings. Keys follow fixed patterns: ColumnName.<table>.<column>, TableName.<table> and
 * FilterTablePrompt.EachTrueForAtLeastOne.<table>, plus a few single keys. ResourceBundle falls
 * back to this base bundle for any key that a locale bundle such as TWGInvTicResources_de lacks. A
 * key that exists only in a locale file therefore does not resolve for other locales, so new keys
 * belong here first.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 *  &lt;p&gt; Localized strings for the Inventory Tables and Filters.
 */
public class TWGInvTicResources extends ListResourceBundle
{

    /** contents
      * @return Object[][]
      */
    public Object[][] getContents() {
    	// Hands ListResourceBundle the shared static array, from which it builds its key lookup;
    	// each inner array is one key followed by its string value. A key found neither here nor
    	// in a parent bundle makes getString throw MissingResourceException.
    	return contents;
        }

    /**
    * Contents
    *
    */
    private static final Object[][] contents = {
        // Column header names for TWGUnixSystemParamsTable
        {"ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID","Managed Object ID"},
        {"ColumnName.TWGUnixSystemParamsTable.HOSTNAME","Hostname"},
        {"ColumnName.TWGUnixSystemParamsTable.BOOTTIME","Boot Time"},
        {"ColumnName.TWGUnixSystemParamsTable.RUNLEVEL","Run Level"},
        {"ColumnName.TWGUnixSystemParamsTable.UPTIME","Uptime (seconds)"},

        {"InstalledPackagesTableProgramTitleUnknown", "Unknown"},

        // Column header names for TWGInstalledPatchesTable
        {"ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID","Managed Object ID"},
        {"ColumnName.TWGInstalledPatchesTable.PATCH_ID","Patch ID"},
        {"ColumnName.TWGInstalledPatchesTable.PATCH_INDEX","Index"},
        {"ColumnName.TWGInstalledPatchesTable.STATUS","Status"},
        {"ColumnName.TWGInstalledPatchesTable.DESCRIPTION","Description"},
        {"ColumnName.TWGInstalledPatchesTable.SUPERSEDE","Superseding Patch"},
        {"ColumnName.TWGInstalledPatchesTable.PACKAGE_ID","Package ID"},

        // Column header names for TWGInstalledPackagesTable
        {"ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID","Managed Object ID"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_ID","Package ID"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_NAME","Name"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_VENDOR","Vendor"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_VERSION","Version"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_REVISION","Revision"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH","Install Path"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY","Category"},

        // Column header names for RSA_MP
        {"ColumnName.RSA_MPTable.MANAGED_OBJ_ID","Managed Object ID"},
        {"ColumnName.RSA_MPTable.MPType","Type"},
        {"ColumnName.RSA_MPTable.MPNode","Node"},
        {"ColumnName.RSA_MPTable.MPIPAddress","IP Address"},
        {"ColumnName.RSA_MPTable.MPSubnetMask","Subnet Mask"},
        {"ColumnName.RSA_MPTable.MPGatewayIP","Gateway IP Address"},
        {"ColumnName.RSA_MPTable.MPHostname","Hostname"},

        // Table names
        {"TableName.TWGInstalledPackagesTable","Installed Packages"},
        {"TableName.TWGInstalledPatchesTable","Installed Patches"},
        {"TableName.RSA_MPTable","Management Processor Network Settings"},
        {"TableName.TWGUnixSystemParamsTable","UNIX Specific"},

        // Filter table prompts
        {"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages","Each must be true for at least one installed package attribute"},
        {"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches","Each must be true for at least one installed patch attribute"},
        {"FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP","Each must be true for at least one Management Processor Network Settings attribute"},
        {"FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams","Each must be true for at least one UNIX system attribute"},

        // Extensions
        {"extension.name","Inventory Support for UNIX"},
        {"extension.vendor","IBM"},

        // Inventory Factory
        {"FactoryName.Inventory","Inventory (UNIX)"},

};
}
