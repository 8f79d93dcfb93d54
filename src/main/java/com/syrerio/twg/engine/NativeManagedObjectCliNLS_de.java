/*
 * Supplies the German strings for the native-system command line tool as key/value pairs that
 * java.util.ResourceBundle hands out when a German locale is requested. Each row of the table
 * pairs a lookup key with its display text. The class holds no other state or behavior. Callers
 * ask the bundle for a key and get this file's string back.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle matches the _de suffix of the class name against the locale's language.
 * Renaming the class or moving it to another package stops it from being found for German.
 */
public class NativeManagedObjectCliNLS_de extends ListResourceBundle {

    /**
     * ListResourceBundle calls this on the first key lookup, copies every pair into its own map,
     * and answers all later lookups from that map.
     */
    public Object[][] getContents() {
	// Returns the shared static table itself, not a copy. A null key or value in it makes the
	// bundle's loading step throw NullPointerException.
	return contents;
    }

    /**
     * Lookups go by exact key, so the order of rows does not matter. The LISTING labels carry
     * their own dot leaders, which set how wide each label prints before its value. The MO_STATE
     * rows cover the suffixes 0 through 6.
     */
    private static final Object[][] contents = {
        {"TITLE", "Verwendung des CLI-Bündels für natives System"},
        {"USAGE.1", "Dieses Bündel stellt Befehle für die Verwaltung nativer Systeme zur Verfügung:"},
        {"CLI_COMMANDS.1", "Native Bündelbefehlsliste:"},
        {"CLI_COMMANDS.2", "\tHelp"},
        {"CLI_COMMANDS.3", "\tList"},
        {"CLI_COMMANDS.4", "\tStartDiscovery"},
        {"CLI_COMMANDS.5", "\tListSystems [-r|-report|-t|-terse]"},
        {"CLI_COMMANDS.6", "\tAddSystem <SystemName> <Protocol> <Address>"},
        {"SUCCESS", "success"},
        {"FAIL", "fail"},
        {"BOOLEAN_TRUE", "true"},
        {"BOOLEAN_FALSE", "false"},
		
        {"MO_STATE.6", "Ohne Lizenz"},
        {"MO_STATE.5", "Online"},
        {"MO_STATE.4", "Online (Fehler)"},
        {"MO_STATE.3", "Offline"},
        {"MO_STATE.2", "Offline (Fehler)"},
        {"MO_STATE.1", "Unbestimmt"},
        {"MO_STATE.0", "Unbekannt"},

        {"LISTING.NAME", "Systemname ................."},
        {"LISTING.OID", "Objekt-ID (OID) ............."},
        {"LISTING.UUID", "UUID (Universal Unique ID)..."},
        {"LISTING.UID", "Eindeutige ID (UID) ............."},
        {"LISTING.OS", "Betriebssystem ............"},
        {"LISTING.AGTVER", "Agenten-Version ................"},
        {"LISTING.IP", "IP-Adresse .................."},
        {"LISTING.HOSTNAME", "Hostname ...................."},
        {"LISTING.MAC", "MAC-Adresse ................."},
        {"LISTING.STATE", "Status ......................."},
        {"LISTING.ACCESS", "Nicht zugelassener Zugriff ..............."},
        {"LISTING.OSMAJOR", "Übergeordnete BS-Version ............"},
        {"LISTING.OSMINOR", "Untergeordnete BS-Version ............"},
        
        {"ERROR.SYNTAX", "Fehler: Ungültige Befehlssyntax"},
        {"ERROR.FAILED", "Fehler: Anforderung fehlgeschlagen"},
        {"ERROR.SYS_NOT_FOUND", "Fehler: System nicht gefunden"},
        {"ERROR.DEL_EXP", "Fehler: Löschen für System fehlgeschlagen"},
        {"ERROR.PROTOCOL_ADDR", "Fehler: Ungültiges Protokoll oder ungültige Adresse"},
        {"ERROR.NOT_NMO", "Fehler: System ist nicht nativ"},
        {"ERROR.NUMFORMAT", "Fehler: ID-Format ungültig"},
        {"ERROR.RESULT_UNSUPPORTED", "Fehler: Zugriffsanforderungen von Objekt nicht unterstützt"}
    };
}
