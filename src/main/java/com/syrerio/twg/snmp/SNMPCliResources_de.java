/*
 * Supplies the German strings of the SNMP command-line tool as one static table of key/text pairs:
 * value-type names, error messages, managed-object state names, labels for system listings and the
 * help screen. Java's ResourceBundle machinery reads the table through getContents on the first
 * lookup, builds a key-to-text map from it and answers every later getString call from that map.
 * Nothing is computed at run time and no call order is required. The key set is identical to that
 * of SNMPCliResources_en, so any key that resolves in English also resolves in German.
 */
package com.syrerio.twg.snmp;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle treats the _de suffix as the locale part of the name, so a request for
 * base name com.syrerio.twg.snmp.SNMPCliResources with a German locale loads this class. The class
 * is created reflectively, so it must stay public and keep the implicit public no-argument
 * constructor the compiler supplies.
 */
public class SNMPCliResources_de extends ListResourceBundle {
    
    /**
     * ListResourceBundle calls this once, lazily, and copies the rows into a map, so the table is
     * read a single time per loaded bundle. While that map is built, each key is cast to String
     * and neither key nor text may be null; otherwise loading fails with ClassCastException or
     * NullPointerException. If a key appeared twice, the later row would silently replace the
     * earlier one.
     */
    public Object[][] getContents(){	
	// Hands back the static array itself, not a copy, so each call yields the same rows in
	// declaration order. That order matters only for duplicate keys, since lookups go by key. The
	// help texts are numbered without gaps: USAGE.1–8 and CLI_COMMANDS.1–41. The command lines
	// start with a tab to indent under their heading, and CLI_COMMANDS.21 opens with "\n" to leave
	// a blank line before the parameter glossary.
	return contents;
    }
    

    /**
     * Each row is {key, text}; the key must match the English bundle exactly, and only the text is
     * translated. BOOLEAN_TRUE and BOOLEAN_FALSE stay "true" and "false", the same literals
     * CLI_COMMANDS.26 names for seed. Eleven of the sixteen TYPE.* texts stay as the English
     * lowercase words that CLI_COMMANDS.29–31 list for the type argument. MO_STATE keys end in 0
     * to 6. For a number outside that range there is no row, and getString throws
     * MissingResourceException unless a parent bundle supplies it. LISTING texts end in dot
     * leaders that pad each label.
     */
    private static final Object[][] contents = {
	{"BOOLEAN_TRUE",                 "true" },
	{"BOOLEAN_FALSE",                "false" },

	{"TYPE.EMPTY",                   "leer" },
	{"TYPE.OCTETS",                  "octets" },
	{"TYPE.OID",                     "oid" },
	{"TYPE.TIMETICKS",               "timeticks" },
	{"TYPE.UNSIGNED32",              "unsigned32" },
	{"TYPE.IPADDRESS",               "ipaddress" },
	{"TYPE.COUNTER",                 "counter" },
	{"TYPE.INTEGER",                 "integer" }, 
	{"TYPE.GAUGE",                   "gauge" },
	{"TYPE.COUNTER64",               "counter64" },
	{"TYPE.NOSUCHOBJECT",            "kein solches Objekt" },
	{"TYPE.NOSUCHINSTANCE",          "keine solche Instanz" },
	{"TYPE.ENDOFMIBVIEW",            "Ende der MIB-Anzeige" },
	{"TYPE.OPAQUE",                  "opaque" },
	{"TYPE.BITS",                    "bits" },
	{"TYPE.UNKNOWN",                 "unbekannt" },

	/*								 
	 **************************************
	 * Error Types                        *
	 **************************************
	 */
	{"ERROR.ARGUMENTS",                "Fehler: Falsche Argumentanzahl" },
	{"ERROR.TYPE",                     "Fehler: Ungültiger Objekt-ID-Typ" },
	{"ERROR.VALUE"       ,             "Fehler: Ungültiger Objekt-ID-Wert" },
	{"ERROR.OID",                      "Fehler: Ungültige Objekt-ID" },
	{"ERROR.FATAL",                    "Schwerwiegender Fehler" },
	{"ERROR.VERSION",                  "Fehler: Ungültige Version" },
	{"ERROR.TIMEOUT",                  "Fehler: Zeitlimit erreicht" },
	{"ERROR.BADVALUE",                 "Fehler: Falscher Wert" },
	{"ERROR.NOSUCHNAME",               "Fehler: Name nicht vorhanden" },
	{"ERROR.NOWRITE",                  "Fehler: Schreibgeschützt" },
	{"ERROR.UPTIME",                   "Fehler: Verfügbarkeitszeit ungültig" },
	{"ERROR.TRAPTYPE",                 "Fehler: Ungültiger Trap-Typ" },
	{"ERROR.SPECIFIC",                 "Fehler: Ungültiger bestimmter Trap" },
	{"ERROR.NUMFORMAT",                "Fehler: Ungültige System-Objekt-ID" },
	{"ERROR.INTERNAL",                 "Interner Fehler" },
	{"ERROR.SYS_NOT_FOUND",            "Fehler: System nicht gefunden" },
	{"ERROR.SETFAILED",                "Definitionsfehler" },
	{"ERROR.MAXREPS",                  "Fehler: Maximale Wiederholungen ungültig" },
	{"ERROR.NONREPEATS",               "Fehler: Nicht-Repeater ungültig" },
	{"ERROR.SYNTAX",                   "Fehler: Ungültige Befehlssyntax" },
	{"ERROR.MISSING_RESOURCES",        "Fehler: Ressourcendatei fehlt oder ungültig" },
	{"ERROR.DEFAULT",                  "Fehler: Aktion fehlgeschlagen" },

	/*								 
	 **************************************
	 * State Names                        *
	 **************************************
	 */
	{"MO_STATE.0",        "Unbekannt" },
	{"MO_STATE.1",        "Unbestimmt" },
	{"MO_STATE.2",        "Offline (Fehler)" },
	{"MO_STATE.3",        "Offline" },
	{"MO_STATE.4",        "Online (Fehler)" },
	{"MO_STATE.5",        "Online" },
	{"MO_STATE.6",        "Ohne Lizenz" },

	/*********************************
	 *Common Value Names
	 ********************************
	 */
	{"VALUESET", "Wert erfolgreich festgelegt" },



	/*********************************
	 * MIB 2 Poll Info
	 *********************************
	 */
	{"LISTING.MIB2SYSDESCRIPTION",   "Systembeschreibung (MIB2) ..." },
	{"LISTING.MIB2SYSOBJECTID",      "System-Objekt-ID (MIB2) ....." },
	{"LISTING.MIB2SYSUPTIME",        "Systembetriebszeit (MIB2) ........" },
	{"LISTING.MIB2SYSCONTACT",       "Systemkontakt (MIB2) ......." },
	{"LISTING.MIB2SYSNAME",          "Systemname (MIB2) .........." },
	{"LISTING.MIB2SYSLOCATION",      "Systemposition (MIB2) ......" },
	{"LISTING.STATE",                "Status ......................." },
	{"LISTING.NAME",                 "Systemname ................." },
	{"LISTING.OID",                  "Objekt-ID (OID) ............." },
	{"LISTING.IPS",                  "TCP/IP-Adressen ............" },
	{"LISTING.HOSTNAMES",            "TCP/IP-Hosts ................" },
	{"LISTING.MACS",                 "MAC-Adressen ..............." },
	

	/*********************************
	 *CLI Commands Usage Listing
	 *********************************/
	{"TITLE"           ,                    "Verwendung des SNMP-CLI-Bündels" },
	{"USAGE.1"         ,  "Dieses Bündel ist für die Verwendung mit SNMP-Einheiten bestimmt. Mit den folgenden" },
	{"USAGE.2"         ,     "Befehlen können Benutzer SNMP-Einheiten hinzufügen, auflisten oder erkennen." },
	{"USAGE.3"         ,  "Zudem enthält das Bündel Funktionen zur Durchführung von SNMP-Anfragen. Hierzu gehören:" },
	{"USAGE.4"         ,     "get, set, getnext, getbulk, inform, walk und trap. Die einzelnen Anfragen" },
	{"USAGE.5"         ,     "unterstützen SNMP-Version 1, 2c und 3. Ziel einer Anfrage" },
	{"USAGE.6"         ,     "muss eine Systemobjekt-ID sein. Die Version der Anfrage entspricht" },
	{"USAGE.7"         ,     "der Version der Zieleinheit. Auch die verwendete Benutzergemeinschaft sowie das verwendete Profil entsprechen" },
	{"USAGE.8"         ,     "der Benutzergemeinschaft bzw. dem Profil der Zieleinheit." },

	
	/********************************
	 *CLI Command Usage Strings
	 ********************************/
	{"CLI_COMMANDS.1" ,        "Befehlsliste:"  },
	{"CLI_COMMANDS.2" ,        "	Help" },
	{"CLI_COMMANDS.3" ,        "	List" },
	{"CLI_COMMANDS.4" ,        "	StartDiscovery" },
	{"CLI_COMMANDS.5" ,        "	ListSystems [-r|-report|-t|-terse]" },
	{"CLI_COMMANDS.6" ,        "	AddSystem <address> <version> <community-name|profile-name> <seed>" },
	{"CLI_COMMANDS.7" ,        "	Get <system-oid> <oid(1)> .. <oid(n)>" },              
	{"CLI_COMMANDS.8" ,        "	GetNext <system-oid> <oid(1)> .. <oid(n)>" }, 
	{"CLI_COMMANDS.9" ,        "	Set <system-oid> <oid(1)> <type(1)> <value(1)> .." },
	{"CLI_COMMANDS.10",        "	   <oid(n)> <type(n)> <value(n)>" },
	{"CLI_COMMANDS.11",        "	GetBulk <max-repetitions> <non-repeaters> <system-oid> <oid(1)> .." }, 
	{"CLI_COMMANDS.12",        "	   <oid(n)>" },
	{"CLI_COMMANDS.13",        "	Inform <system-oid> [<oid(1)> <type(1)> <value(1)> .." },
	{"CLI_COMMANDS.14",        "	   <oid(n)> <type(n)> <value(n)>]" },
	{"CLI_COMMANDS.15",        "	Trap <version 1> <system-oid> <uptime> <agent-ip> <trap-type>" }, 
	{"CLI_COMMANDS.16",        "	   <specific-trap> <enterprise-oid>" },
	{"CLI_COMMANDS.17",        "	   [<oid(1)> <type(1)> <value(1)> .. <oid(n)> <type(n)> <value(n)>]" }, 
	{"CLI_COMMANDS.18",        "	Trap <version 2> <system-oid> [<oid(1)> <type(1)> <value(1)> .." },
	{"CLI_COMMANDS.19",        "	   <oid(n)> <type(n)> <value(n)>]" },
	{"CLI_COMMANDS.20",        "	Walk <system-oid> <oid>" },
	{"CLI_COMMANDS.21",        "\nHierbei gilt Folgendes:" },
	{"CLI_COMMANDS.22",        "	address         = Hostname oder IP-Adresse" },
	{"CLI_COMMANDS.23",        "	version         = Zu verwendende SNMP-Version: 1, 2 oder 3" },
	{"CLI_COMMANDS.24",        "	community-name  = Benutzergemeinschaft von SNMPv1 oder SNMPv2" },
	{"CLI_COMMANDS.25",        "	profile-name    = Profil von SNMPv3" },
	{"CLI_COMMANDS.26",        "	seed            = Mögliche Werte: \"true\" (als Erkennungsbasis verwenden), \"false\" (nicht als Erkennungsbasis verwenden)" },
	{"CLI_COMMANDS.27",        "	system-oid      = Objekt-ID des Systems, zu dem eine Verbindung hergestellt werden soll" },
	{"CLI_COMMANDS.28",        "	oid             = Angefragte Objekt-ID" },
	{"CLI_COMMANDS.29",        "	type            = Objekt-ID-Typ: bits, counter," },
	{"CLI_COMMANDS.30",        "	                  counter64, gauge, integer, ipaddress," },
	{"CLI_COMMANDS.31",        "	                  octets, oid, opaque, timeticks, unsigned32" },
	{"CLI_COMMANDS.32",        "	value           = Objekt-ID-Wert" },
	{"CLI_COMMANDS.33",        "	max-repetitions = Maximale Anzahl an Wiederholungen" },
	{"CLI_COMMANDS.34",        "	non-repeaters   = Anzahl der Nicht-Repeater" },
	{"CLI_COMMANDS.35",        "	uptime          = Systembetriebszeit des Trap-Senders" },
	{"CLI_COMMANDS.36",        "	agent-ip        = Ziel-IP-Adresse des Traps" },
	{"CLI_COMMANDS.37",        "	trap-type       = 0 = coldStart, 1 = warmStart, 2 = linkDown," },
	{"CLI_COMMANDS.38",        "	                  3 = linkUp, 4 = authenticationFailure," },
	{"CLI_COMMANDS.39",        "	                  5 = egpNeighborLoss, 6 = specific" },
	{"CLI_COMMANDS.40",        "	specific-trap   = Nummer des bestimmten Traps, nur bei trap-type = 6 verwenden" },
	{"CLI_COMMANDS.41",        "	enterprise-oid  = Unternehmens-Objekt-ID des Traps" }
	/****************************************************
	 * End CLI commands
	 ****************************************************/
    };
}
