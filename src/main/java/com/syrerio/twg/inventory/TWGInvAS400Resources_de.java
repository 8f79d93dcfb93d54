/*
 * Supplies German display text for an iSeries inventory feature as a Java resource bundle: table
 * titles, column headings, and labels for individual column values, plus a system name and a
 * factory name. The whole table is one static array of key/value pairs, and getContents hands it
 * to the ListResourceBundle machinery, which does every lookup. Keys follow a dotted scheme:
 * "TableName.<table>", "ColumnName.<table>.<column>" and "ColumnValue.<table>.<column>.<value>",
 * covering a hardware table and an ASP table. Callers never touch the array directly; they ask a
 * ResourceBundle for a key and get back the German string.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * The "_de" suffix is what ResourceBundle.getBundle matches against a German locale, so a request
 * for this base name with Locale.GERMAN lands here. Any key not listed is looked up in the parent
 * bundle of the locale chain, if one is loaded. If no bundle in the chain has the key, getString
 * throws MissingResourceException rather than returning null.
 */
public class TWGInvAS400Resources_de
   extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this once, on the first key lookup, and copies every pair into its
	 * own hash table. Later getString or getObject calls read that table, not this method. As a
	 * result, the order of entries has no effect on lookups. If two pairs ever shared a key, the
	 * one later in the array would replace the earlier one during that copy.
	 */
	public Object[][] getContents()
	{
		// Returns the same static array on every call, not a fresh copy, so every instance of this
		// bundle reads one shared table.
		return contents;
	}

	private static final Object[][] contents =
	{
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_DESCRIPTION", "Beschreibung"
		},
		{
			"ColumnName.TWGAS400ASPTable.END_IMMEDIATE_CONTROL", "Steuerung sofort beenden"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FDDI_PORT", "FDDI-Anschluss"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_SERIAL_NUMBER", "Seriennummer"
		},
		{
			"ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL", "Gesamtkapazität (MB)"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_PROCESSOR", "Systemprozessor"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_CONTROLLER", "Virtueller Controller"
		},
		{
			"ColumnName.TWGAS400ASPTable.COMPRESSED_DISK_UNITS", "Komprimierte Platteneinheiten"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_ASP", "Zusatzspeicherpool"
		},
		{
			"ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_RESOURCE_NAME", "Name der physischen Ressource der vorherigen Ebene"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_ADAPTER", "ISDN-Adapter"
		},
		{
			"ColumnName.TWGAS400ASPTable.NUMBER_DISK_UNITS", "Anzahl der Platteneinheiten"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_LIBRARY", "Bandarchiv"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_ADAPTER", "LAN-Adapter"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_STORAGE_CONTROLLER", "Plattenspeichercontroller"
		},
		{
			"ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED_AVAIL", "Verfügbare Kapazität, ungeschützt (MB)"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_FREE_SIZE_KB", "Verbleibender freier Speicherbereich (KB)"
		},
		{
			"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_MODEL", "Systemkopplungsmodell"
		},
		{
			"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.NONE", "Keine"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_DETECTED", "Nicht festgestellt"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PRINTER_DEVICE", "Druckereinheit"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.HOST_BUS", "Host-Bus"
		},
		{
			"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.USER_ACTION_REQ", "Benutzeraktion abwarten, bevor normaler Betrieb wieder aufgenommen wird"
		},
		{
			"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_NAME", "Name der Systemkopplung"
		},
		{
			"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_SERIAL_NUMBER", "Seriennummer der Systemkopplung"
		},
		{
			"ColumnName.TWGAS400ASPTable.OVERFLOW_STORAGE", "Überlaufspeicher (MB)"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.X21_PORT", "X.21-Anschluss"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AIX_IO_PROCESSOR", "E/A-Prozessor für AIX"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_DEVICE", "Ressourcenspeichereinheit"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_STATUS", "Status"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_STORAGE_CARD", "Hauptspeicherkarte"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_25MBPS", "ATM-Port 25 Mb/s"
		},
		{
			"ColumnName.TWGAS400HardwareTable.PROCESSOR_FEATURE_CODE", "Prozessorfeaturecode"
		},
		{
			"ColumnName.TWGAS400ASPTable.CAPACITY_TOTAL_AVAILABLE", "Verfügbare Kapazität, gesamt(MB)"
		},
		{
			"ColumnValue.TWGAS400ASPTable.TYPE.USER_NO_LIB", "Benutzerzusatzspeicherpool enthält keine Bibliotheken"
		},
		{
			"ColumnName.TWGAS400ASPTable.SYSTEM_STORAGE", "Systemspeicher (MB)"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_CONTROLLER", "Workstation-Controller"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SDDI_PORT", "SDDI-Anschluss"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MFIO_PROCESSOR", "MFIO-Prozessor"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_IO_UNIT", "Band-E/A-Prozessor"
		},
		{
			"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.SOME", "Einige"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_FUNCTION", "Funktion der Ressource"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_UNIT", "Disketteneinheit"
		},
		{
			"TableName.TWGAS400ASPTable", "ASP"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_PORT", "V.24-Anschluss"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_INDEX", "Index"
		},
		{
			"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.IMMEDIATE", "Sofortiger Überlauf in den Systemzusatzspeicherpool"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COUPLED_SYSTEM_ADAPTER", "Gekoppelter Adapter"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_PROCESSOR", "Verschlüsselungsprozessor"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_ADAPTER", "Virtueller Adapter"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.PROCESSOR_CAPACITY_CARD", "Prozessorkapazitätskarte"
		},
		{
			"ColumnName.TWGAS400ASPTable.NUMBER_MULTIPLE_CONN_DISKS", "Anzahl der mehrfach verbundenen Platten"
		},
		{
			"ColumnName.TWGAS400HardwareTable.PHYSICAL_CARD_POSITION", "Position der physischen Karte"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISK_UNIT", "Platteneinheit"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_LEVEL", "Ebene"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMBINED", "Kombiniert"
		},
		{
			"ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_END", "Sofort beenden (nur Systemzusatzspeicherpool)"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_CAPACITY_KB", "Kapazität (KB)"
		},
		{
			"ColumnName.TWGAS400HardwareTable.PHYSICAL_DEVICE_POSITION", "Position der physischen Einheit"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.PROCESSOR", "Prozessor"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_STORAGE_UNIT", "Optische Speichereinheit"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_MODEL", "Modell"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.OPERATIONAL", "In Betrieb"
		},
		{
			"TWGSystemNameAS400", "IBM iSeries"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_PORT", "Ressourcenspeicheranschluss"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_ADAPTER", "Dateiserveradapter"
		},
		{
			"ColumnName.TWGAS400HardwareTable.PREVIOUS_LEVEL_CONFIGURATION", "Name der logischen Konfiguration der vorherigen Ebene"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TOKEN_RING_PORT", "Token-Ring-Anschluss"
		},
		{
			"ColumnValue.TWGAS400ASPTable.END_IMMEDIATE_CONTROL.CONTROL_CONTINUE", "Ausführung fortsetzen (nur Systemzusatzspeicherpool)"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_PORT", "Telefaxanschluss"
		},
		{
			"ColumnName.TWGAS400HardwareTable.CONFIGURATION_OBJECT_NAME", "Name des logischen Konfigurationsobjekts"
		},
		{
			"ColumnValue.TWGAS400ASPTable.TYPE.SYSTEM", "Systemzusatzspeicherpool"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_CONTROLLER", "Optischer Controller"
		},
		{
			"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_CANCELLED", "Überlaufwiederherstellung vor Beendigung abgebrochen"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.INTERACTIVE_CARD", "Interaktive Karte"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_145MBPS", "ATM-Port 45 Mb/s"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.MAIN_CARD_ENCLOSURE", "Hauptkartengehäuse"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FILE_SERVER_IO_PROCESSOR", "E/A-Prozessor für Dateiserver"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ASCII_WORK_STATION_CONTROLLER", "ASCII-Workstation-Controller"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_CARD", "Ressourcensystemkarte"
		},
		{
			"TableName.TWGAS400HardwareTable", "iSeries Hardware"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V35_PORT", "V.35-Anschluss"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BUS", "Ressourcensystembus"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_PRINTER", "Workstationdrucker"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_CONTROLLER", "Ressourcenspeichercontroller"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.NOT_READY", "Nicht bereit"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.COMMUNICATIONS", "Datenfernverarbeitung"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.UNKNOWN", "Unbekannt"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.STORAGE", "Speicher"
		},
		{
			"ColumnName.TWGAS400HardwareTable.PHYSICAL_FRAME_ID", "ID des physischen Rahmens"
		},
		{
			"ColumnName.TWGAS400ASPTable.TYPE", "Typ"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_TYPE", "Typ"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_FUNCTION_IO_PROCESSOR", "E/A-Prozessor mit verschiedenen Funktionen"
		},
		{
			"ColumnName.TWGAS400ASPTable.CAPACITY_UNPROTECTED", "Ungeschützte Kapazität (MB)"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT", "ATM-Port"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.OPTICAL_LIBRARY", "Optisches Plattenarchivsystem"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.LAN_PORT", "LAN-Port"
		},
		{
			"ColumnName.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY", "Wiederherstellungsrichtlinie für Komprimierung"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_UNIT", "Bandeinheit"
		},
		{
			"FactoryName.Inventory.as400", "Bestand (iSeries)"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_IO_BUS", "E/A-Bus für Ressourcenspeicher"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PROCESSOR", "DFV-Prozessor"
		},
		{
			"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_FAILED", "Überlaufwiederherstellung aufgrund von fehlendem Speicherplatz im Benutzerzusatzspeicherpool fehlgeschlagen"
		},
		{
			"ColumnName.TWGAS400ASPTable.RESOURCE_INDEX", "Index"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_622MBPS", "ATM-Port 6220 Mb/s"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DEVICE_SERVICES", "Einheitenwartung"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SI_CONTROLLER", "SI-Controller"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.CRYPTOGRAPHIC", "Verschlüsselt"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXPANSION_ADAPTER", "Buserweiterungsadapter"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_SYSTEM_BOARD", "Ressourcensystemplatine"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STATION_DEVICE", "Workstationeinheit"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_34MBPS", "ATM-Port 34 Mb/s"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_155MBPS", "ATM-Port 155 Mb/s"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ISDN_PORT", "ISDN-Anschluss"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_PART_NUMBER", "Teilenummer"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_NAME", "Name der physischen Ressource"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_ADAPTER", "DFV-Adapter"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.BUS_EXTENDER", "Buserweiterung"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V36_PORT", "V.36-Anschluss"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMBINED_IO_PROCESSOR", "E/A-Prozessor mit verschiedenen Funktionen"
		},
		{
			"ColumnValue.TWGAS400ASPTable.OVERFLOW_RECOVERY.RECOVERY_SUCCESSFUL", "Der gesamte Überlaufspeicher wurde erfolgreich verschoben"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WORK_STAION_PROCESSOR", "Workstationprozessor"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_ADAPTER", "Verschlüsselungsadapter"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SHARED_BUS_EXPANSION_ADAPTER", "Freigegebener Buserweiterungsadapter"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SYSTEM_CONTROL_PANEL", "Systemsteuerung"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.FAX_ADAPTER", "Faxadapter"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ETHERNET_PORT", "Ethernet-Anschluss"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.VIRTUAL_PORT", "Virtueller Anschluss"
		},
		{
			"ColumnName.TWGAS400HardwareTable.RESOURCE_STORAGE_ADAPTER", "Ressourcenspeicheradapter"
		},
		{
			"ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED", "Geschützte Kapazität (MB)"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NEXT_LEVEL_MAIN_STORAGE_CARD", "Hauptspeicherkarte der nächsten Ebene"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.ATM_PORT_100MBPS", "ATM-Port 100 Mb/s"
		},
		{
			"ColumnValue.TWGAS400ASPTable.TYPE.USER_WITH_LIB", "Benutzerzusatzspeicherpool enthält Bibliotheken"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.AUTOCALL_PORT", "Anschluss für automatischen Anruf"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.DISKETTE_CONTROLLER", "Diskettencontroller"
		},
		{
			"ColumnValue.TWGAS400ASPTable.COMPRESSION_RECOV_POLICY.POST_MESSAGE", "Sendet Systemnachricht und wartet eine begrenzte Zeit, bevor Daten in den Systemzusatzspeicherpool überlaufen"
		},
		{
			"ColumnName.TWGAS400ASPTable.OVERFLOW_RECOVERY", "Ergebnis der Überlaufwiederherstellung"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.V24_ENHANCED_PORT", "Erweiterter V.24-Anschluss"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.READ_CACHE", "Lese-Cache"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.TAPE_CONTROLLER", "Bandcontroller"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.WIRELESS_CONNECTION", "Festnetzunabhängige Verbindung"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.SERVICE_PROCESSOR", "Serviceprozessor"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.NONHOST_BUS", "Nicht Host-fähiger Bus"
		},
		{
			"ColumnName.TWGAS400ASPTable.NUMBER", "Zusatzspeicherpool"
		},
		{
			"ColumnName.TWGAS400HardwareTable.COUPLED_SYSTEM_TYPE", "Systemkopplungstyp"
		},
		{
			"ColumnName.TWGAS400ASPTable.CAPACITY_PROTECTED_AVAIL", "Verfügbare Kapazität, geschützt (MB)"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.COMMUNICATIONS_PORT", "DFV-Anschluss"
		},
		{
			"ColumnName.TWGAS400HardwareTable.MANAGED_OBJ_ID", "ID des verwalteten Objekts"
		},
		{
			"ColumnValue.TWGAS400ASPTable.COMPRESSED_DISK_UNITS.ALL", "Alle"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_STATUS.INOPERATIVE", "Funktionsunfähig"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_FUNCTION.LOCAL_WORK_STATION", "Lokale Workstation"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.STORAGE_CONTROLLER", "Hauptspeichercontroller"
		},
		{
			"ColumnValue.TWGAS400HardwareTable.RESOURCE_DESCRIPTION.CRYPTO_DEVICE", "Verschlüsselungseinheit"
		}
	};

}
