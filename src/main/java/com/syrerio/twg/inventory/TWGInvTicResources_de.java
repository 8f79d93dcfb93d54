/*
 * Supplies the German display strings for the same inventory tables, columns, filter prompts,
 * extension and factory as TWGInvTicResources, as a ListResourceBundle. ResourceBundle picks this
 * class for German locales because of the _de suffix and uses the base bundle as its parent. Every
 * key of the base bundle appears here under the same name, so no lookup in a German locale falls
 * back to English. A few values, such as Hostname, Name and Index, stay the same as in the base
 * bundle.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * <p>Localized strings for the Inventory Tables and Filters.</p>
 *
 */
public class TWGInvTicResources_de extends ListResourceBundle
{
/** contents
  *
  * @return Object[][]
  */
public Object[][] getContents() {
    		// Returns the shared static array of German key and value pairs that
    		// ListResourceBundle reads to build its lookup. Keys must match the base bundle
    		// exactly; a key spelled differently here is never found under the base name and
    		// leaves the English value in use.
    		return contents;
    	}

/**
* Contents
*
*/
private static final Object[][] contents = {
    	// Column header names for TWGUnixSystemParamsTable
    	{"ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID","ID des verwalteten Objekts"},
    	{"ColumnName.TWGUnixSystemParamsTable.HOSTNAME","Hostname"},
    	{"ColumnName.TWGUnixSystemParamsTable.BOOTTIME","Bootzeit"},
    	{"ColumnName.TWGUnixSystemParamsTable.RUNLEVEL","Ausführungsebene"},
    	{"ColumnName.TWGUnixSystemParamsTable.UPTIME","Betriebszeit (Sekunden)"},

        {"InstalledPackagesTableProgramTitleUnknown", "Unbekannt"},

    	// Column header names for TWGInstalledPatchesTable
    	{"ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID","ID des verwalteten Objekts"},
    	{"ColumnName.TWGInstalledPatchesTable.PATCH_ID","Patch-ID"},
    	{"ColumnName.TWGInstalledPatchesTable.PATCH_INDEX","Index"},
    	{"ColumnName.TWGInstalledPatchesTable.STATUS","Status"},
    	{"ColumnName.TWGInstalledPatchesTable.DESCRIPTION","Beschreibung"},
    	{"ColumnName.TWGInstalledPatchesTable.SUPERSEDE","Patch-Code wird überlagert"},
    	{"ColumnName.TWGInstalledPatchesTable.PACKAGE_ID","Paket-ID"},

    	// Column header names for TWGInstalledPackagesTable
    	{"ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID","ID des verwalteten Objekts"},
    	{"ColumnName.TWGInstalledPackagesTable.PKG_ID","Paket-ID"},
    	{"ColumnName.TWGInstalledPackagesTable.PKG_NAME","Name"},
    	{"ColumnName.TWGInstalledPackagesTable.PKG_VENDOR","Hersteller"},
    	{"ColumnName.TWGInstalledPackagesTable.PKG_VERSION","Version"},
    	{"ColumnName.TWGInstalledPackagesTable.PKG_REVISION","Überarbeitung"},
    	{"ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH","Installationspfad"},
    	{"ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY","Kategorie"},

    	// Column header names for RSA_MP
    	{"ColumnName.RSA_MPTable.MANAGED_OBJ_ID","ID des verwalteten Objekts"},
    	{"ColumnName.RSA_MPTable.MPType","Typ"},
    	{"ColumnName.RSA_MPTable.MPNode","Knoten"},
    	{"ColumnName.RSA_MPTable.MPIPAddress","IP-Adresse"},
    	{"ColumnName.RSA_MPTable.MPSubnetMask","Teilnetzmaske"},
    	{"ColumnName.RSA_MPTable.MPGatewayIP","IP-Adresse des Gateways"},
    	{"ColumnName.RSA_MPTable.MPHostname","Hostname"},

    	// Table names
    	{"TableName.TWGInstalledPackagesTable","Installierte Pakete"},
    	{"TableName.TWGInstalledPatchesTable","Installierte Patch-Codes"},
    	{"TableName.RSA_MPTable","Management Processor Netzeinstellungen"},
    	{"TableName.TWGUnixSystemParamsTable","UNIX-spezifisch"},

    	// Filter table prompts
    	{"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages","Jedes muss für mindestens ein Paketattribut wahr sein"},
    	{"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches","Jedes muss für mindestens einen installierten Patch-Code wahr sein."},
    	{"FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP","Jedes muss für mindestens ein Attribut der Netzeinstellungen von Management Processor war sein."},
    	{"FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams","Jedes muss für mindestens ein Unix-Systemattribut wahr sein."},

    	// Extensions
    	{"extension.name","Bestandsunterstützung für UNIX"},
    	{"extension.vendor","IBM"},

    	// Inventory Factory
    	{"FactoryName.Inventory","Bestand (UNIX)"},

};
}
