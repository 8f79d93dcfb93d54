/*
 * Supplies the French display text for an iSeries inventory view: the table names, column headings
 * and coded column values for a hardware table and an ASP table, plus a system name and a factory
 * label. The standard ResourceBundle machinery picks this class by its "_fr" suffix when a French
 * locale is requested. It then calls getContents to get the key/value pairs and serves lookups
 * from them. Keys missing here fall back to a parent bundle in the usual ResourceBundle chain, so
 * callers can still get text from elsewhere.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * The class must stay public and keep its "_fr" suffix, and it needs its implicit public
 * no-argument constructor. ResourceBundle.getBundle finds and creates the class by name and
 * locale, so renaming or moving it stops French text from loading, and lookups fall back to a less
 * specific bundle. Keys are matched by exact, case-sensitive string comparison. Each key here must
 * therefore be spelled exactly as the calling code builds it, even where the spelling looks
 * unusual.
 */
public class TWGInvAS400Resources_fr extends ListResourceBundle {

    /**
     * ListResourceBundle calls this to build its key-to-value table, and it is the only method the
     * class provides. Every entry must be a two-element row, key first and value second. If any
     * key or value is null, the base class throws a NullPointerException when it builds the table.
     * The rows are placed in a map, so their order affects nothing. If a key appeared twice, the
     * later row would silently replace the earlier one.
     */
    public Object[][] getContents() {
	// Hands back the static array itself rather than a copy. Every instance of this bundle
	// therefore reports the same rows, and the contents are fixed when the class is initialised.
	return contents;
    }


	/**
	 * Each row is { key, French text }. The keys follow three shapes. "TableName.<table>" gives a
	 * table's title. "ColumnName.<table>.<column>" gives a column heading.
	 * "ColumnValue.<table>.<column>.<code>" gives the text shown for one coded value in that
	 * column. For example, "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL"
	 * resolves to "Opérationnel". Different keys may share the same text, which is allowed because
	 * only keys must be unique. Long texts split with "+" are compile-time constant
	 * concatenations, so each is stored as one single string. Capacity headings state their units
	 * in the text itself, ko for the hardware table and Mo for the ASP table. Adding a column or a
	 * coded value means adding a row whose key follows the same pattern as its neighbours.
	 */
	private static final Object[][] contents = {

    //     Hardware inventory table
     { "TableName.TWGAS400HardwareTable", "Matériel iSeries" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_INDEX", "Index" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_NAME", "Nom de ressource physique" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS", "Etat" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL", "Opérationnel" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_DETECTED", "Non détecté" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.INOPERATIVE", "Inopérant" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY", "Non prêt" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_TYPE", "Type" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_FUNCTION", "Fonction de ressource" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.PROCESSOR", "Processeur" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMMUNICATIONS", "Communications" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.CRYPTOGRAPHIC", "Cryptographique" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.LOCAL_WORK_STATION", "Poste de travail local" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.STORAGE", "Stockage" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMBINED", "Multi-fonction" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COUPLED_SYSTEM_ADAPTER", "Adaptateur couplé" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_MODEL", "Modèle" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_PART_NUMBER", "Référence" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_SERIAL_NUMBER", "Numéro de série" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_LEVEL", "Niveau" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_CAPACITY_KB", "Capacité (ko)" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_FREE_SIZE_KB", "Espace libre restant (ko)" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_ASP", "Pool de mémoire secondaire" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_DESCRIPTION", "Description" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PROCESSOR_CAPACITY_CARD", "Carte de capacité du processeur" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_CARD_ENCLOSURE", "Compartiment à cartes principal" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_STORAGE_CARD", "Carte de mémoire principale" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NEXT_LEVEL_MAIN_STORAGE_CARD", "Carte de mémoire principale de niveau supérieur" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_PROCESSOR", "Processeur système" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MFIO_PROCESSOR", "Processeur MFIO" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_STORAGE_CONTROLLER", "Contrôleur de mémoire disque" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_CONTROLLER", "Contrôleur de bande" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_CONTROLLER", "Contrôleur de disques optiques" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_IO_PROCESSOR", "Processeur d'E-S de serveur de fichiers" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.STORAGE_CONTROLLER", "Contrôleur d'unités de stockage" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_UNIT", "Unité de disques" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_UNIT", "Unité de bande" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_STORAGE_UNIT", "Unité d'archivage optique" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_UNIT", "Unité de disquette" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_LIBRARY", "Bibliothèque optique" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_LIBRARY", "Bandothèque" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SI_CONTROLLER", "Contrôleur SI" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_PROCESSOR", "Processeur cryptographique" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_CONTROLLER", "Contrôleur virtuel" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WIRELESS_CONNECTION", "Liaison sans fil" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.INTERACTIVE_CARD", "Carte interactive" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_ADAPTER", "Carte de réseau local" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_CONTROLLER", "Contrôleur de disquette" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_ADAPTER", "Carte de communication" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_ADAPTER", "Adaptateur  cryptographique" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_ADAPTER", "Carte virtuelle" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_ADAPTER", "Carte de télécopieur" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_ADAPTER", "Carte ISDN" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.READ_CACHE", "Mémoire cache de lecture" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_ADAPTER", "Carte de serveur de fichiers" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXPANSION_ADAPTER", "Carte d'extension de bus" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.HOST_BUS", "Bus hôte" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NONHOST_BUS", "Bus non hôte" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXTENDER", "Extension de bus" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SERVICE_PROCESSOR", "Processeur de gestion de système" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_CONTROL_PANEL", "Panneau de commande du système" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_DEVICE", "Unité cryptographique" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_DEVICE", "Poste de travail" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PRINTER_DEVICE", "Imprimante" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PROCESSOR", "Processeur de communications" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_PRINTER", "Imprimante de poste de travail" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STAION_PROCESSOR", "Processeur de poste de travail" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_CONTROLLER", "Contrôleur de poste de travail" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ASCII_WORK_STATION_CONTROLLER", "Contrôleur de poste de travail ASCII" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DEVICE_SERVICES", "Services d'unité" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SHARED_BUS_EXPANSION_ADAPTER", "Carte d'extension de bus partagé" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PORT", "Port de communication" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_IO_PROCESSOR", "Processeur d'E-S multi-fonction" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_FUNCTION_IO_PROCESSOR", "Processeur d'E-S multi-fonction" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AIX_IO_PROCESSOR", "Processeur d'E-S AIX" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_IO_UNIT", "Processeur d'E-S de bande" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.X21_PORT", "Port X.21" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V35_PORT", "Port V.35" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_ENHANCED_PORT", "Port amélioré V.24" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_PORT", "Port V.24" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V36_PORT", "Port V.36" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_PORT", "Port de réseau local" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ETHERNET_PORT", "Port Ethernet" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FDDI_PORT", "Port FDDI" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TOKEN_RING_PORT", "Port anneau à jeton" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SDDI_PORT", "Port SDDI" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_PORT", "Port virtuel" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_PORT", "Port ISDN" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT", "Port ATM" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_25MBPS", "Port ATM 25 Mbps" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_34MBPS", "Port ATM 34 Mbps" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_100MBPS", "Port ATM 100 Mbps" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_145MBPS", "Port ATM 45 Mbps" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_155MBPS", "Port ATM 155 Mbps" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_622MBPS", "Port ATM 622 Mbps" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_PORT", "Port de télécopieur" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AUTOCALL_PORT", "Port d'appel automatique" },
     { "ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.UNKNOWN", "Inconnu" },

     { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_RESOURCE_NAME", "Nom de ressource physique de niveau inférieur" },
     { "ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_CONFIGURATION", "Nom de configuration logique du niveau antérieur" },
     { "ColumnName.TWGAS400HardwareTable.CONFIGURATION_OBJECT_NAME", "Nom d'objet de configuration logique" },
     { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_NAME", "Nom du système couplé" },
     { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_MODEL", "Modèle de système couplé" },
     { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_SERIAL_NUMBER", "Numéro de série du système couplé" },
     { "ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_TYPE", "Type de système couplé" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_ADAPTER", "Carte de stockage de ressources" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_PORT", "Port de stockage de ressources" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_CONTROLLER", "Contrôleur de stockage de ressources" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_IO_BUS", "Bus E/S stockage de ressources" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BUS", "Bus système de ressources" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_DEVICE", "Unité de stockage de ressources" },
     { "ColumnName.TWGAS400HardwareTable.PHYSICAL_DEVICE_POSITION", "Position unité physique" },
     { "ColumnName.TWGAS400HardwareTable.PHYSICAL_CARD_POSITION", "Position carte physique" },
     { "ColumnName.TWGAS400HardwareTable.PHYSICAL_FRAME_ID", "ID cadre physique" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BOARD", "Carte système de ressources" },
     { "ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_CARD", "Carte système de ressources" },
     { "ColumnName.TWGAS400HardwareTable.PROCESSOR_FEATURE_CODE", "Code dispositif du processeur" },
     { "ColumnName.TWGAS400HardwareTable.MANAGED_OBJ_ID", "ID Objet géré" },



    //     ASP inventory table
     { "TableName.TWGAS400ASPTable", "ASP" },
     { "ColumnName.TWGAS400ASPTable.RESOURCE_INDEX", "Index" },
     { "ColumnName.TWGAS400ASPTable.NUMBER", "Pool de mémoire secondaire" },
     { "ColumnName.TWGAS400ASPTable.TYPE", "Type" },
     { "ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM", "ASP système" },
     { "ColumnValue.TWGAS400ASPTable.TYPE.USER_WITH_LIB", "ASP utilisateur contenant des bibliothèques" },
     { "ColumnValue.TWGAS400ASPTable.TYPE.USER_NO_LIB", "ASP utilisateur ne contenant pas de bibliothèques" },
     { "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL", "Total capacité (Mo)" },
     { "ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL_AVAILABLE", "Total capacité disponible (Mo)" },
     { "ColumnName.TWGAS400ASPTable.OVERFLOW_STORAGE", "Stockage dépassement de capacité (Mo)" },
     { "ColumnName.TWGAS400ASPTable.SYSTEM_STORAGE", "Mémoire système (Mo)" },
     { "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED", "Capacité non protégée (Mo)" },
     { "ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED_AVAIL", "Capacité non protégée disponible (Mo)" },
     { "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED", "Capacité protégée (Mo)" },
     { "ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED_AVAIL", "Capacité protégée disponible (Mo)" },
     { "ColumnName.TWGAS400ASPTable.NUMBER_DISK_UNITS", "Nombre d'unités de disques" },
     { "ColumnName.TWGAS400ASPTable.NUMBER_MULTIPLE_CONN_DISKS", "Nombre de disques à plusieurs connexions" },
     { "ColumnName.TWGAS400ASPTable.COMPRESSED_DISK_UNITS", "Unités de disques compressées" },
     { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.NONE", "Aucun(e)" },
     { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.SOME", "Certain(e)" },
     { "ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.ALL", "Tous" },
     { "ColumnName.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY", "Règle de reprise de compression" },
     { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.IMMEDIATE", "Dépasse immédiatement la capacité de l'ASP système" },
     { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.USER_ACTION_REQ", "Attend l'intervention de l'utilisateur avant de reprendre le " +
						                                                             "fonctionnement normal" },
     { "ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.POST_MESSAGE", "Envoie un message système et attend une durée limitée avant que " +
					                                                                 "les données dépassent la capacité de l'ASP système" },
     { "ColumnName.TWGAS400ASPTable.END_IMMEDIATE_CONTROL", "Arrêter immédiatement le contrôle" },
     { "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_END", "Arrêter immédiatement (ASP système uniquement)" },
     { "ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_CONTINUE", "Continuer l'exécution (ASP système uniquement)" },
     { "ColumnName.TWGAS400ASPTable.OVERFLOW_RECOVERY", "Résultat récupération dépassement" },
     { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_SUCCESSFUL", "Le stockage de dépassement de capacité a été déplacé" },
     { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_FAILED", "La récupération du dépassement a échoué en raison d'un espace insuffisant dans l'ASP utilisateur" },
     { "ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_CANCELLED", "La récupération du dépassement a été annulée avant la fin" },



    // miscellaneous AS/400 strings
     { "TWGSystemNameAS400", "IBM iSeries" },
     { "FactoryName.Inventory.as400", "Inventaire (iSeries)" },
  };
}
