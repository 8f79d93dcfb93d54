/*
 * Provides the Spanish text for the same dotted keys the other locale classes use: table titles,
 * column headers, the filter-table prompts, and the extension and factory names.
 * ResourceBundle.getBundle chooses this class by its _es suffix for a Spanish locale under the
 * base name com.syrerio.twg.inventory.TWGInvTicResources. getString then matches the requested key
 * exactly against the rows below. A key spelled differently from its counterpart in the other
 * classes is not found here, so lookup moves up the parent chain.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Inherits all lookup logic from ListResourceBundle; the only data is the static table, which the
 * superclass turns into a map the first time a key is requested.
 */
public class TWGInvTicResources_es extends ListResourceBundle {
    /**
     * Hands back the static array unchanged. The superclass expects every inner array to hold a
     * String key first and its value second; a null key or value aborts map construction with
     * NullPointerException.
     */
    public Object[][] getContents() {
        return contents;
    }
    /**
     * Since entries land in a map, their order is free, and a repeated key would keep only its
     * last value. Example: getString("ColumnName.TWGUnixSystemParamsTable.UPTIME") returns "Tiempo
     * de trabajo (segundos)". Each value is a String, so getString can cast it without a
     * ClassCastException.
     */
    private static final Object[][] contents = {

        {"ColumnName.TWGInstalledPackagesTable.MANAGED_OBJ_ID",  "ID de objeto gestionado"},
{"ColumnName.TWGInstalledPatchesTable.PATCH_ID",  "ID de parche"},
{"ColumnName.TWGInstalledPatchesTable.PATCH_INDEX",  "Índice"},
{"TableName.RSA_MPTable",  "Valores de red del procesador de gestión"},
        {"ColumnName.TWGUnixSystemParamsTable.MANAGED_OBJ_ID",  "ID de objeto gestionado"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_INSTALL_PATH",  "Vía de acceso de la instalación"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_CATEGORY",  "Categoría"},
        {"ColumnName.RSA_MPTable.MPHostname",  "Nombre de sistema principal"},
        {"ColumnName.RSA_MPTable.MPGatewayIP",  "Dirección IP de pasarela"},
        {"extension.name",  "Soporte de inventario para UNIX"},
        {"ColumnName.RSA_MPTable.MPSubnetMask",  "Máscara de subred"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_ID",  "ID de paquete"},
        {"InstalledPackagesTableProgramTitleUnknown",  "Desconocida"},

        {"FactoryName.Inventory",  "Inventario (UNIX)"},

        {"ColumnName.TWGInstalledPatchesTable.STATUS",  "Estado"},
        {"ColumnName.RSA_MPTable.MPIPAddress",  "Dirección IP"},
        {"ColumnName.RSA_MPTable.MPNode",  "Nodo"},
        {"ColumnName.TWGUnixSystemParamsTable.UPTIME",  "Tiempo de trabajo (segundos)"},
        {"FilterTablePrompt.EachTrueForAtLeastOne.TWGUnixSystemParams",  "Cada uno debe cumplirse en al menos un atributo del sistema UNIX"},
        {"extension.vendor",  "IBM"},
        {"ColumnName.TWGUnixSystemParamsTable.RUNLEVEL",  "Nivel de ejecución"},
 {"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPatches",  "Cada uno debe cumplirse al menos en un atributo de parche instalado"},

       {"ColumnName.TWGUnixSystemParamsTable.BOOTTIME",  "Tiempo de arranque"},
{"ColumnName.TWGInstalledPatchesTable.DESCRIPTION",  "Descripción"},
{"ColumnName.TWGUnixSystemParamsTable.HOSTNAME",  "Nombre de sistema principal"},
{"TableName.TWGInstalledPatchesTable",  "Parches instalados"},
		{"ColumnName.TWGInstalledPatchesTable.SUPERSEDE",  "Reemplazo de parche"},
		{"ColumnName.TWGInstalledPatchesTable.PACKAGE_ID",  "ID de paquete"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_VENDOR",  "Proveedor"},
        {"TableName.TWGUnixSystemParamsTable",  "Específico de UNIX"},
        {"ColumnName.RSA_MPTable.MANAGED_OBJ_ID",  "ID de objeto gestionado"},
        {"ColumnName.RSA_MPTable.MPType", "Tipo"},
        {"ColumnName.TWGInstalledPackagesTable.PKG_VERSION",  "Versión"},
        {"ColumnName.TWGInstalledPatchesTable.MANAGED_OBJ_ID", "ID de objeto gestionado"},
 {"FilterTablePrompt.EachTrueForAtLeastOne.TWGInstalledPackages",  "Cada uno debe cumplirse al menos en un atributo de paquete instalado"},
{"ColumnName.TWGInstalledPackagesTable.PKG_NAME",  "Nombre"},
{"ColumnName.TWGInstalledPackagesTable.PKG_REVISION",  "Revisión"},
 {"FilterTablePrompt.EachTrueForAtLeastOne.RSA_MP",  "Cada uno debe cumplirse al menos en un atributo de Valores de red del procesador de gestión"},

        {"TableName.TWGInstalledPackagesTable",  "Paquetes instalados"}

    };

}
