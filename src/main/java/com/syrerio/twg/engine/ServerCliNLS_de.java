/*
 * Supplies the German text for the server engine command line as a fixed table of key and text
 * pairs, served through the standard Java resource bundle lookup. A caller asks ResourceBundle for
 * the base name with a German locale, the bundle loader builds this class, and each later
 * getString or getObject call reads one key from the table. The table is built once as a static
 * array and handed to the superclass. The superclass turns it into a lookup map on first access.
 * No other state exists, and nothing has to be called in any set order beyond building the bundle
 * before reading keys.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The _de suffix on the class name is what the default ResourceBundle loader matches to a German
 * locale, so renaming the class or moving its package breaks lookup silently. When that happens,
 * callers get the parent or base bundle's text, or a MissingResourceException if no bundle has the
 * key. Keys not present here resolve through the parent chain in the same way. So a key may exist
 * in the base bundle and be absent from this one without an error.
 */
public class ServerCliNLS_de extends ListResourceBundle {

	/**
	 * The bundle loader creates the class by reflection, and that needs this public constructor
	 * with no arguments. Adding parameters or making it non-public stops the German bundle from
	 * being loaded at all, and lookups fall back to other locales.
	 */
	public ServerCliNLS_de() {
		// Only chains to ListResourceBundle. The lookup map is not built here; the superclass
		// fills it lazily from getContents the first time any key is requested.
		super();
	}

	/**
	 * Called by ListResourceBundle when it first needs its lookup map. Each row must be a
	 * two-element array with a String key and a non-null value. A null key or value makes the
	 * superclass throw NullPointerException while it loads the map. If a key appeared twice, the
	 * later row would overwrite the earlier one in the map.
	 */
	public Object[][] getContents() {
		// Returns the same static array on every call rather than a copy. Because the superclass
		// reads it once into its own map, changing array rows after the first lookup would not
		// change what callers see.
		return contents;
	};

	private static final Object[][] contents = {
			{
					"ERROR.UNKNOWN_RELATIONSHIP",
					"Fehler: Beziehungsanweisung konnte an folgender Position nicht bestimmt werden:" },
			{ "ERROR.PING_FAILED", "Fehler: Ping-Überprüfung für Objekt fehlgeschlagen" },
			{ "ERROR.BAD_ARG", "Fehler: Eingabe ungültig" },
			{ "ERROR.BAD_PARAM", "Fehler: Parameter ist ungültig" },
			{ "ERROR.NO_GRPS", "Fehler: Keine Gruppen gefunden oder keine Gruppen ausgewählt" },
			{
					"ERROR.EACH_MIX_ERR",
					"Fehler: Die Beziehung {EACH} darf nicht mit anderen Beziehungen kombiniert verwendet werden.\n Sie muss mit runden Klammern abgetrennt werden." },
			{ "LISTING.UUID", "UUID .................." },
			{ "TITLE", "Verwendung des CLI-Bündels für Server-Steuerkomponente" },
			{ "LISTING.COLUMN", "Spalte ............................." }, { "ERROR.NOT_FOUND", "Fehler: Objekt nicht gefunden" },
			{ "ERROR.GRPCREATION_FAILED", "Fehler: Erstellung der Gruppe fehlgeschlagen" },
			{ "ATTRIB.OBJ_MAC", "Einzelne gültige MAC-Adresse" },
			{ "LISTING.IP", "IP-Adresse ............" },
			{ "ATTRIB.GRP_ID_STR", "Gültige Zeichenfolge für Gruppen-ID" },
			{ "LISTING.STATE", "Status ................." },
			{ "ERROR.GRP_UNDELETEABLE", "Fehler: Gruppe kann nicht gelöscht werden" },
			{ "LISTING.GRPTYPE", "Typ ..............." }, { "ERROR.SYNTAX", "Fehler: Ungültige Befehlssyntax" },
			{ "TASK.STATUS.HDR", "Task-Ausführungsstatus:" },
			{ "LISTING.TIMEZONE", "Zeitzone -  relative Position ......" },
			{ "TWGShutdownManagedObject", "Systemabschluss" },
			{ "ERROR.GRP_NOT_FOUND", "Fehler: Gruppe nicht gefunden" },
			{ "LISTING.MAC", "MAC-Adresse ..........." }, { "ERROR.DEL_EXP", "Fehler: Löschaktion fehlgeschlagen" },
			{ "ERROR.DEFAULT", "Fehler: Code=" }, { "LISTING.TYPE", "Typ .................." },
			{ "ATTRIB.TYPE.HEX", "Hex-Wert" }, { "COLTYPE.12", "VarChar" },
			{ "ERROR.NOT_DELETE-ABLE", "Fehler: Objekt kann nicht gelöscht werden" },
			{ "CLI_COMMANDS.29",
							"\tListTaskActivationStatus <job-id> <activation-id> [system-oid(1)...system-oid(N)>]" },
			{ "CLI_COMMANDS.28", "\tRunTask <job-id> <system-oid(1)>...<system-oid(N)>" },
			{ "CLI_COMMANDS.27", "\tListNoninteractiveTasks" },
			{ "CLI_COMMANDS.26", "\tDeleteGroups <group-oid(1)>...<group-oid(N)>" },
			{ "CLI_COMMANDS.25", "\tRemoveFromStaticGroup <group-oid> <system-oid(1)>...<system-oid(n)>" },
			{ "LISTING.GTLH", "Unterstützte Operatoren {<,<=,>,>=} ....." },
			{ "COLTYPE.101", "Date und Time" },
			{ "CLI_COMMANDS.24", "\tAddToStaticGroup <group-oid> <system-oid(1)>...<system-oid(n)>" },
			{ "CLI_COMMANDS.23", "\tCreateStaticGroup <GroupName>" },
			{ "CLI_COMMANDS.22",
							"\tCreateDynamicGroup [-f] <GroupName> <InventoryBasedConditionalGroupCriteria>" },
			{ "CLI_COMMANDS.21", "\tListInventoryValues [-r|-report|-t|-terse] <identifier(1)>...<identifier(N)>" },
			{ "CLI_COMMANDS.20", "\tListDynamicGroupCriteria [-r|-report|-t|-terse]" },
			{ "TWGPowerdownManagedObject", "Ausschalten" }, { "CLIENT.STATUS.HDR", "Ausführungsstatus des Zielsystems:" },
			{ "ATTRIB.OBJ_AGTVER", "Beispiele hierfür sind 2.21, 3.10, 4.10" },
			{ "TWGRebootManagedObject", "Warmstart" }, { "LISTING.OSMINOR", "Betriebssystem - untergeordnete Version ......" },
			{ "ATTRIB.OBJ_NAME", "Gültiger Name" }, { "LISTING.GRPCRITERIA", "Bedingungen:" },
			{ "NO_VALUES", "Keine Bestandsdaten erkannt" }, { "ATTRIB.UNKNOWN", "Unbekannt" },
			{ "LISTING.GRPNAME", "Gruppenname ........." },
			{ "CLI_COMMANDS.19", "\tListGroupMembers [-r|-report|-t|-terse] <group-oid(1)>...<group-oid(N)>" },
			{ "CLI_COMMANDS.18", "\t\t<attribute(1)=Value(1)>...<attribute(N)=Value(N)" },
			{ "CLI_COMMANDS.17", "\t\t[-r|-report|-t|-terse]" }, { "ATTRIB.BOOL", "True, False" },
			{ "CLI_COMMANDS.16", "\tListGroupsByAttribute" },
			{ "CLI_COMMANDS.15", "\tListGroupAttributes [-r|-report|-t|-terse]" },
			{ "CLI_COMMANDS.14", "\tListGroups [-r|-report|-t|-terse]" },
			{ "CLI_COMMANDS.13", "\tRenameObject <NeuerName> <system-oid>" },
			{ "CLI_COMMANDS.12", "\tDeleteObjects <system-oid(1)>...<system-oid(n)>" },
			{ "LISTING.HOSTNAME", "Hostname .............." },
			{ "CLI_COMMANDS.11", "\tPingObjects <system-oid(1)>...<system-oid(n)>" },
			{ "CLI_COMMANDS.10", "\tAccessObjects <user> <password> <system-oid(1)>...<system-oid(n)>" },
			{ "ERROR.COL_VALIDATION", "Fehler: Überprüfung des Spaltenwerts fehlgeschlagen für" },
			{ "ERROR.GRP_INVALID_ID", "Fehler: Gruppen-Objekt-ID ungültig" },
			{ "LISTING.NAME", "Objektname ..........." },
			{ "LISTING.ENCRYPT", "Aktivierte Verschlüsselung ...." },
			{ "LISTING.SERIAL", "Seriennummer ........." }, { "ATTRIB.TYPE.BOOL", "Boolean" },
			{ "NAME", "Name" }, { "ERROR.GRPDELETE_FAILED", "Fehler: Löschen für Gruppe fehlgeschlagen" },
			{ "ATTRIB.TYPE.STR", "String" },
			{ "TASK.EXECUTING", "Task wurde mit folgender Aktivierungs-ID gestartet:" },
			{ "ERROR.NOT_MO", "Fehler: Kein verwaltetes Objekt" },
			{ "CLI_COMMANDS.9", "\t\t<attribute(1)=Value(1)>...<attribute(N)=Value(N)>" },
			{ "CLI_COMMANDS.8", "\t\t[-r|-report|-t|-terse]" },
			{ "CLI_COMMANDS.7", "\tListObjectsByAttribute" },
			{ "CLI_COMMANDS.6", "\tListObjectAttributes [-r|-report|-t|-terse]" },
			{ "CLI_COMMANDS.5", "\tListObjects [-r|-report|-t|-terse]" },
			{ "CLI_COMMANDS.4", "\tDiscoverAll" }, { "UNKNOWN", "Unbekannt" }, { "CLI_COMMANDS.3", "\tList" },
			{ "CLI_COMMANDS.2", "\tHelp" },
			{ "CLI_COMMANDS.1", "Befehlsliste für Bündel für Server-Steuerkomponente" },
			{ "LISTING.UID", "Eindeutige ID (UID) ......." }, { "LISTING.COLVALS", "Bestandswerte:" },
			{ "NO_GRPS_FOUND", "Keine Gruppen verfügbar" },
			{ "ERROR.SYS_NOT_IN_GRP", "Fehler: Gruppe enthält kein System" },
			{ "ERROR.COL_VAL_RTV", "Fehler: Abfrage des Spaltenwerts fehlgeschlagen für" },
			{ "LISTING.GRPOID", "Gruppen-ID (OID) ....." },
			{ "ERROR.UNMATCHED_RTPAREN", "Fehler: Rechte runde Klammer ohne Entsprechung" },
			{ "ERROR.GRP_NOT_STATIC", "Fehler: Gruppe ist nicht statisch" },
			{ "LISTING.OID", "Objekt-ID (OID) ......." },
			{ "USAGE.7", "Tasks ausgeführt werden." },
			{ "USAGE.6", "mit Hilfe dieses Bündels Gruppen verwaltet und nicht interaktive" },
			{ "ERROR.BAD_COND_ST", "Fehler: Bedingte Anweisung ist falsch gebildet\n Fehlerposition:" },
			{
					"USAGE.5",
					"ein Bündel, das direkt diesem verwalteten Objekttyp entspricht, verwendet werden. Zudem können" },
			{
					"USAGE.4",
					"oder andere Objekte, zugegriffen werden. Bei besonderen Objekten auf spezialisierten Systemen müsste" },
			{
					"USAGE.3",
					"von Director verwalteten Objekte, wie auf Computersysteme, SNMP-Einheiten, Cluster" },
			{ "USAGE.2", "Von dieser höheren Ebene aus kann auf alle Typen der"
					},
			{ "LISTING.COLTYPE", "Datentyp ..........................." },
			{
					"USAGE.1",
					"Dieses Bündel stellt grundlegende Befehlsoptionen für die Verwaltung von IBM Director bereit." },
			{ "ERROR.JOBID", "Fehler: Ungültige Job-ID" },
			{ "ERROR.BAD_INV_ID", "Fehler: Asset ID ist falsch gebildet" },
			{ "TASK.STATUS.-4", "Von Server geschlossen" }, { "TASK.STATUS.-3", "Von Konsole geschlossen" },
			{ "TASK.STATUS.-2", "Vollständig (mit Fehlern)" }, { "JOBID", "Job-ID" },
			{ "TASK.STATUS.-1", "Vollständig" },
			{ "ERROR.DYN_GRP_TREE", "Fehler: Dynamische Baumstruktur für Gruppe ungültig" },
			{ "COLTYPE.91", "Date" }, { "LISTING.OSMAJOR", "Betriebssystem - übergeordnete Version ......" },
			{ "ERROR.BAD_DBVAL", "Fehler: Falsche Asset ID" }, { "MO_STATE.6", "Ohne Lizenz" },
			{ "MO_STATE.5", "Online" }, { "MO_STATE.4", "Online (Fehler)" }, { "MO_STATE.3", "Offline" },
			{ "MO_STATE.2", "Offline (Fehler)" }, { "ATTRIB.OBJ_MAC_LEGACY", "Veraltetes MAC-Adressattribut" },
			{ "MO_STATE.1", "Unbestimmt" }, { "MO_STATE.0", "Unbekannt" }, { "SUCCESS", "success" },
			{ "LISTING.OS", "Betriebssystem ......" },
			{ "ERROR.DB_UNAVAIL", "Fehler: Bestandsdatenbank nicht verfügbar" },
			{ "LISTING.ACCESS", "Nicht zugelassener Zugriff ........." },
			{ "ERROR.BAD_STATEMENT_VAL", "Fehler: Wert für bedingte Anweisung nicht in Datenbank" },
			{ "LISTING.MTM", "Maschinentyp und Modell ...." },
			{
					"ERROR.NO_ACTIVATION",
					"Fehler: Datensatz zum Ausführen der Task konnte nicht gefunden werden." },
			{ "BOOLEAN_FALSE", "false" }, { "TASK.STATUS.6", "Warten (mit Fehlern) auf weitere Systeme" },
			{ "CLIENT.STATUS.7", "Übergangen" }, { "TASK.STATUS.5", "Warten auf weitere Systeme" },
			{ "CLIENT.STATUS.6", "Anstehend" }, { "TASK.STATUS.4", "Unbekannt" },
			{ "CLIENT.STATUS.5", "Unvollständig" }, { "TASK.STATUS.3", "Unbekannt" },
			{ "CLIENT.STATUS.4", "Nicht verfügbar" },
			{ "ERROR.NO_VALUE", "Fehler: Fehlender Wert für Asset ID" }, { "TASK.STATUS.2", "In Bearbeitung (mit Fehlern)" },
			{ "CLIENT.STATUS.3", "Fehlgeschlagen" }, { "TASK.STATUS.1", "In Bearbeitung" },
			{ "CLIENT.STATUS.2", "Vollständig" }, { "CLIENT.STATUS.1", "Aktiv" }, { "TASK.STATUS.0", "In Bearbeitung" },
			{ "CLIENT.STATUS.0", "Anstehend" }, { "GROUP_OID", "Gruppen-OID" },
			{
					"ERROR.ALL_MIX_ERR",
					"Fehler: Die Beziehung {ALL} darf nicht mit anderen Beziehungen kombiniert verwendet werden.\n Sie muss mit runden Klammern abgetrennt werden." },
			{ "ERROR.COL_VAL_TYPE",
							"Fehler: Wert für Asset ID stimmt nicht mit Bestandsdatentyp überein" },
			{ "ATTRIB.TYPE.IP", "Durch Punkt begrenzte TCP/IP-Adresse" },
			{ "ERROR.INVALID_ATTRIB", "Fehler: Attributname ungültig" },
			{ "ERROR.UNMATCHED_LFTPAREN", "Fehler: Linke runde Klammer ohne Entsprechung" },
			{
					"ERROR.MUL_ENTITY_SUPP",
					"Fehler: Die Beziehung {EACH, ALL} wird für eine Tabelle verwendet, die mehrere Zeilen pro Einheit nicht unterstützt." },
			{ "COLTYPE.8", "Double" }, { "COLTYPE.7", "Real" }, { "COLTYPE.5", "Small Integer" },
			{ "COLTYPE.4", "Integer" }, { "COLTYPE.1", "Char" }, { "COLTYPE.0", "Unknown(0)" },
			{
					"ERROR.MUL_TABLE_ENTITY_ERR",
					"Fehler: Die Beziehung {EACH, ALL} kombiniert Spalten verschiedener Tabellen.\n Diese Beziehung kann nur Spalten innerhalb derselben Tabelle kombinieren." },
			{ "LISTING.ATTRIBTYPE", "Attributtyp ........." },
			{ "LISTING.SUBAGENT", "Subagenten ............." },
			{ "ERROR.NUMFORMAT", "Fehler: ID-Format ungültig" },
			{ "LISTING.TOKEN", "ID .........................." },
			{ "LISTING.TABLE", "Tabelle .............................." }, { "GRPTYPE.3", "Task" },
			{ "ERROR.NOT_RENAME-ABLE", "Fehler: Objekt kann nicht umbenannt werden" },
			{ "GRPTYPE.2", "Verwaltete Objektklasse" }, { "GRPTYPE.1", "Statisch" },
			{ "LISTING.ATTRIBVALUE", "Attributwert ........" }, { "GRPTYPE.0", "Dynamisch" },
			{ "ERROR.SYS_NOT_FOUND", "Fehler: System nicht gefunden" },
			{ "ERROR.COL_VAL_COUNT", "Fehler: Zählerfehler für Wert" },
			{ "TWGWakeOnLANManagedObject", "Wake on LAN" }, { "APPLY", "Übernehmen" },
			{ "OBJECT_INVALID", "Ungültiges Objekt" },
			{ "ERROR.RESULT_UNSUPPORTED", "Fehler: Zugriffsanforderungen von Objekt nicht unterstützt" },
			{
					"ATTRIB.OBJ_STATE",
					"0=Unbekannt, 1=Unbestimmt, 2=Offline (Fehler) 3=Offline, 4=Online (Fehler), 5=Online, 6=Ohne Lizenz" },
			{ "BOOLEAN_TRUE", "true" }, { "LISTING.GRPIDS", "Zeichenfolge für Gruppen-ID ...." },
			{ "ERROR.GRPGEN_FAILURE", "Fehler: Operation für Gruppe fehlgeschlagen" },
			{ "CLIENT.STATUS.-1", "Nicht definierter Fehler" },
			{ "LISTING.ATTRIBNAME", "Attributname ........." },
			{ "LISTING.MUL_ENTITY", "Mehrere Zeilen pro Einheit unterstützt .." },
			{ "FAIL", "fail" }, { "NO_OBJECTS_FOUND", "Keine Objekte gefunden" },
			{ "ATTRIB.GRPTYPE", "0=Dynamic, 1=Static, 2=MO-Klasse 3=Task" },
			{ "LISTING.DATABASE", "Datenbank ..........................." },
			{ "REMOVE", "Entfernen" },
			{
					"ERROR.BAD_STATEMENT_GTLT",
					"Fehler: Bestandsattribut unterstützt folgende Beziehungen nicht: {<, <=, >, >=}" },
			{ "ATTRIB.TYPE.INT", "Integer" }, { "ATTRIB.GRP_NAME", "Gültiger Gruppenname" },
			{ "ERROR.SYS_TYPE_INVALID", "Fehler: Aktion für System ungültig" } };

}
