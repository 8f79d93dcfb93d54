/*
 * Provides the German strings for the software health feature under the same keys as the
 * unsuffixed base class. For a German locale such as de_DE, getBundle looks for
 * SoftwareHealthNLS_de_DE and, finding no such class, loads this one. It places the base class
 * behind this one as its parent, so a key missing here comes back in English from there. Lookup is
 * case-sensitive, so a misspelled key here is never matched and the parent's English value shows
 * instead.
 */
package com.syrerio.twg.sw_health;

import java.util.ListResourceBundle;

/**
 * The _de suffix links this class to the German language, so renaming the class breaks locale
 * selection.
 */
public class SoftwareHealthNLS_de extends ListResourceBundle {

	// Static array of message tag-key pairs.
	private static final Object[][] contents = {
			// Menu items and dialog titles
	        { "menu.file",  "Datei" },
	        { "menu.close",  "Schließen" },
	        { "menu.export",  "Exportieren" },	 
	        { "menu.help",  "Hilfe" },
	        { "menu.help_index",  "Index" },	 
	        { "error",  "Fehler" },
	        { "info",  "Information" },

	        // Extension messages
	        { "extension.name", "Serverunterstützung für Softwarestatusprüfung" },
	        { "extension.vendor", "IBM" },
	        { "AgentName", "System" },
	        { "IPAddress", "IP-Adresse" },
	        { "HostName", "IP-Host" },
	        { "BuildId", "Build-ID" },
	        { "Version", "Version" },
	        { "Severity", "Wertigkeit" },
	        { "SWHReport", "Aktueller Statusbericht" },
	        { "SWHLogTitle", "Protokoll für Softwarestatusprüfung" },
	        { "SWHCheckGroupCategory", "Softwarestatus" },
	        { "SWHCheckTitle", "Softwarestatusprüfung" },
	        { "Ready", "Bereit" },
	        { "PerformingCheck", "Statusprüfung wird ausgeführt..." },
	        { "TimeRun", "Letzte Statusprüfung ausgeführt um {0}." },
	        { "NoSystemsOutOfDate", "Für dieses Paket sind alle Endpunkte auf dem neuesten Stand." },
	        { "SWHReportAccessibleDesc", "Der Bericht zur aktuellsten Softwarestatusprüfung." },
	        { "SystemsHeader", "Systeme, die eine Aktualisierung erfordern" },
	        { "SeverityCritical", "Kritisch    " },
	        { "SeverityRecommended", "Empfohlen" },
	        { "SeverityNonCritical", "Nicht kritisch" },
	        { "CheckFailed", "Softwarestatusprüfung ist fehlgeschlagen." },
	        { "DriverName", "Treiber" },
	        { "CurrentVersion", "Aktuelle Version" },
	        { "DynamicGroupPrefix", "Status:" },
	        { "NoUpdateNecessary", "Keine Aktualisierung erforderlich für {0}." },
	        { "FileExportFailed", "Beim Exportieren dieser Datei ist ein Fehler aufgetreten.  Das Exportieren ist fehlgeschlagen." },
	        { "ExportMenuItemAccessibleDesc", "Speichert das Protokoll in einer Datei auf der lokalen Maschine oder auf dem Server." },
	        { "GettingLog", "Protokoll der Statusprüfung wird abgerufen..." },
	        { "LogNotFound", "Protokoll wurde auf dem Server nicht gefunden." },
	        { "LogReadError", "Protokoll kann nicht gelesen werden." },
	        {"DriverNotFoundMessage", "Im Bestand wurde keine Instanz des Treibers {0} gefunden."}
	};
	
	/**
	 * getBundle instantiates the class reflectively, so this public no-argument constructor must
	 * remain accessible.
	 */
	public SoftwareHealthNLS_de() {
		super();
	}   
    
    /** Overrides parent class to provide an array of ID-Message tag/key pairs */
    public Object[][] getContents(){
    	// Returns the rows that ListResourceBundle turns into its key map on first lookup. The
    	// umlauts and ß are literal characters in the source, so the file must be compiled with
    	// the encoding it is saved in, or these values come out garbled. The {0} placeholders in
    	// TimeRun, NoUpdateNecessary and DriverNotFoundMessage use the same index as the base
    	// strings, so one caller argument fits every language.
    	return contents;
    }
}
