/*
 * Maps the shared dotted keys to French labels for inventory table titles, column headers, filter
 * prompts, and the extension and factory names. For a French locale, ResourceBundle.getBundle with
 * base name com.syrerio.twg.inventory.TWGInvTicResources loads this class through its _fr suffix.
 * Each getString call is then answered from the pairs returned by getContents. Lookup is by exact
 * key text, so keys must match the sibling locale classes character for character. A key absent
 * here falls through to the parent chain.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Carries only the static table; ListResourceBundle indexes it lazily on the first lookup and
 * reuses that index afterwards.
 */
public class TWGInvTicResources_fr extends ListResourceBundle {
    /**
     * Returns the static array as is. Every row must be a two-element key and value pair, and a
     * null in either position makes the superclass throw NullPointerException while indexing.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Lookups use a map built from these rows, so their order has no effect; if a key appeared
     * twice, only the later value would survive. Example:
     * getString("ColumnName.RSA_MPTable.MPNode") yields "Noeud". Separate keys such as PKG_ID and
     * PACKAGE_ID may carry the same text, "ID module".
     */
    private static final Object[][] contents = {

         {"ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID",  "ID d'objet géré"},
{"ColumnName.TWGInstalledPatchesTable.PATCH_ID",  "ID Module de correction"},
{"ColumnName.TWGInstalledPatchesTable.PATCH_INDEX",  "Index"},
{"TableName.RSA_MPTable",  "Paramètres du processeur de gestion réseau"},
		{"ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID",  "ID d'objet géré"},
		{"ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH",  "Chemin d'installation"},
		{"ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY",  "Catégorie"},
		{"ColumnName.RSA_MPTable.MPHostname",  "Nom d'hôte"},
		{"ColumnName.RSA_MPTable.MPGatewayIP",  "Adresse IP de passerelle"},
		{"extension.name",  "Support d'inventaire pour UNIX"},
		{"ColumnName.RSA_MPTable.MPSubnetMask",  "Masque de sous-réseau"},
		{"ColumnName.TWGInstalledPackagesTable.PKG_ID",  "ID module"},
		{"InstalledPackagesTableProgramTitleUnknown",  "Inconnu"},

		{"FactoryName.Inventory",  "Inventaire (UNIX)"},

		{"ColumnName.TWGInstalledPatchesTable.STATUS",  "Etat"},
		{"ColumnName.RSA_MPTable.MPIPAddress",  "Adresse IP"},
		{"ColumnName.RSA_MPTable.MPNode",  "Noeud"},
		{"ColumnName.TWGUnixSystemParamsTable.UPTIME",  "Temps d'utilisation (secondes)"},
		         
{"FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams",  "Chaque élément doit être vérifié pour au moins un attribut de système UNIX installé"},
		{"extension.vendor",  "IBM"},
		{"ColumnName.TWGUnixSystemParamsTable.RUNLEVEL",  "Niveau d'exécution"},
		{"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches",  "Chaque élément doit être vérifié pour au moins un attribut de module de correction installé"},

		{"ColumnName.TWGUnixSystemParamsTable.BOOTTIME",  "Heure d'amorçage"},
		{"ColumnName.TWGInstalledPatchesTable.DESCRIPTION",  "Description"},
		{"ColumnName.TWGUnixSystemParamsTable.HOSTNAME",  "Nom d'hôte"},
		{"TableName.TWGInstalledPatchesTable",  "Modules de correction installés"},
		{"ColumnName.TWGInstalledPatchesTable.SUPERSEDE",  "Module de correction de remplacement"},
		{"ColumnName.TWGInstalledPatchesTable.PACKAGE_ID",  "ID module"},
		{"ColumnName.TWGInstalledPackagesTable.PKG_VENDOR",  "Fournisseur"},
		{"TableName.TWGUnixSystemParamsTable",  "Spécificités UNIX"},
		{"ColumnName.RSA_MPTable.MANAGED_OBJ_ID",  "ID d'objet géré"},
		{"ColumnName.RSA_MPTable.MPType", "Type"},
		{"ColumnName.TWGInstalledPackagesTable.PKG_VERSION",  "Version"},
		{"ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID", "ID d'objet géré"},
		{"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages",  "Chaque élément doit être vérifié pour au moins un attribut de module installé"},
		{"ColumnName.TWGInstalledPackagesTable.PKG_NAME",  "Nom"},
		{"ColumnName.TWGInstalledPackagesTable.PKG_REVISION",  "Révision"},
		{"FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP",  "Tout doit être vrai pour au moins un attribut des paramètres du processeur de gestion réseau"},

		{"TableName.TWGInstalledPackagesTable",  "Modules installés"}

	};

}
