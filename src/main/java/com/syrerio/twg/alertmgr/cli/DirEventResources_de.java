/*
 * Supplies the German wording for the DirEvent command-line tool: login prompts, the usage and
 * help screen, error messages, a count label and twenty-two dotted event-type paths.
 * ResourceBundle.getBundle picks this class by its _de suffix when the requested locale's language
 * is German, then answers every key lookup from the table that getContents hands over. The table
 * holds the same thirty-five keys as the other DirEventResources_ bundles in this package, so
 * callers can ask for any key regardless of language.
 */
package com.syrerio.twg.alertmgr.cli;

import java.util.ListResourceBundle;

/**
 * Must stay public with its implicit public no-argument constructor, because getBundle creates it
 * reflectively from the name baseName_de; renaming the class breaks that match. Region variants
 * such as de_AT or de_CH also resolve here unless a more specific class exists, and a key absent
 * from this table is searched for in the parent bundle chain before getString throws
 * MissingResourceException.
 */
public class DirEventResources_de extends ListResourceBundle {

        /**
         * ListResourceBundle calls this when it first needs its lookup table and turns the rows
         * into a key-to-value map. Each row must be a two-element key/value pair, and a null in
         * either position makes that load throw NullPointerException.
         */
        public Object[][] getContents() {
                // Hands back the shared static table itself, not a new array, so every instance of
                // this bundle reads the same rows.
                return contents;
        }

      // The contents for German
      private static final Object[][] contents = {
        // Command-line args and messages...
        {"name", "Benutzer:" },
        {"password", "Kennwort:"  },
        {"server", "Server:"},
        {"event_rtv_err","Das Abrufen des Ereignistyps ist fehlgeschlagen."},
      	{"title_help", "\nDirector-Ereignisdienstprogramm" },
      	{"usage_help_1","Syntax:\n DirEvent [-s serverName] [-u user] [-p password] [-pe [EventsOutputFile]]\n"},
      	{"usage_help_2", "Auswahlm\u00f6glichkeiten f\u00fcr die Operation:"},
      	{"usage_help_3","\t -pe\tRuft ver\u00f6ffentlichte Ereignisse ab"},
      	{"usage_help_4","\t -? \tDruckt den aktuellen Hilfetext\n"},
      	{"short_help","DirEvent: Sie m\u00fcssen eine '-pe'-Option angeben\nWeitere Informationen erhalten Sie mit 'DirEvent -?'\n"},
      	{"connect_err", "Verbindung zu {0} Server konnte nicht hergestellt werden. Beenden"},
      	{"input_err_help", "Nicht erkannte Eingabe oder fehlender Wert: "},
      	{"genericEvents.1", "Director.Director-Agent.CIM-Monitore" },
      	{"genericEvents.2", "Director.Director-Agent.CPU-Monitore.CPU-Auslastung" },
      	{"genericEvents.3", "Director.Director-Agent.CPU-Monitore.Prozessanzahl" },
      	{"genericEvents.4", "Director.Director-Agent.Datentr\u00e4germonitore.Laufwerksauslastung" },
      	{"genericEvents.5", "Director.Director-Agent.Datentr\u00e4gemonitore.Belegter Speicherbereich Laufwerk %" },
      	{"genericEvents.6", "Director.Director-Agent.Datentr\u00e4germonitore.Verbleibender Speicherbereich Laufwerk" },
      	{"genericEvents.7", "Director.Director-Agent.Datentr\u00e4germonitore.Belegter Speicherbereich Laufwerk" },
      	{"genericEvents.8", "Director.Director-Agent.Dateimonitore.Dateikontrollsumme"},
        {"genericEvents.9", "Director.Director-Agent.Dateimonitore.Datei vorhanden" },
        {"genericEvents.10", "Director.Director-Agent.Dateimonitore.Dateigr\u00f6\u00dfe" },
        {"genericEvents.11", "Director.Director-Agent.Dateimonitore.Letzte \u00c4nderung" },
        {"genericEvents.12", "Director.Director-Agent.MIB-Tabellen\u00e4nderungen" },
        {"genericEvents.13", "Director.Director-Agent.Speichermonitore.Gesperrter Speicher" },
        {"genericEvents.14", "Director.Director-Agent.Speichermonitore.Speicherbelegung"},
        {"genericEvents.15", "Director.Director-Agent.NT-Einheitenmonitore.Einheitenstatus" },
        {"genericEvents.16", "Director.Director-Agent.NT-Leistungsmonitore" },
        {"genericEvents.17", "Director.Director-Agent.NT-Servicemonitore.Servicestatus" },
        {"genericEvents.18", "Director.Director-Agent.Prozessmonitore.Prozessstart ist fehlgeschlagen" },
        {"genericEvents.19", "Director.Director-Agent.Prozessmonitore.Prozess gestartet" },
        {"genericEvents.20", "Director.Director-Agent.Prozessmonitore.Prozess beendet" },
      	{"genericEvents.21", "Director.Director-Agent.\u00c4nderungen von Registrierungsdatenbankwerten.Registrierungsdatenbankwert" },
        {"genericEvents.22", "Director.Director-Agent.TCP/IP-Monitore" },
     	{"event_count","Inhalt des Ereignistyps:"},
};

}
