/*
 * Holds the German text for the same keys as the default bundle, picked by
 * ResourceBundle.getBundle for German-language locales. A key left out here falls back to the
 * default class, which is this class's parent.
 */
package com.syrerio.twg.tec;

import java.util.ListResourceBundle;

public class TecEventObserverBundle_de extends ListResourceBundle {

	/**
	 * Returns the static table as is; lookups go through a map built from it, so entry order does
	 * not matter.
	 */
	public Object[][] getContents() {
		return contents;
	}

	static final private Object[][] contents = {

			// ressource label notifications
			{ "LOG_RESOURCE_LABEL", "Fehlende Ressource" },
			{
					"LOG_MISSING_ITEM",
					"Ein erforderliches Verzeichnis oder eine erforderliche Datei wurde nicht gefunden." },
			{ "LOG_PARSE_ERROR", "Fehler bei Syntaxanalyse der Rule Base!" },

			// Resource Detail Messages
			{ "RBDirLabel", "Verzeichnis f\u00fcr die Rule Base" },
			{ "LOG_FILENAME_LABEL", "Dateiname" },
			{ "TEC_SERVER_PREF_TAB", "TEC-Ereignisbeobachtungsprogramm" },
			{ "LOG_DETAIL_LABEL", "Fehlerdetails" },
			{ "LOG_DIRECTORY_LABEL", "Rule Base-Verzeichnis" },
			{
					"LOG_FIX_ACTION2",
					"Versuchen Sie, die Rule Base erneut zu kompilieren, und berichtigen Sie alle Fehler- oder Warnungsbedingungen." },
			{
					"LOG_FIX_ACTION1",
					"Überprüfen Sie, ob der Server über die erforderlichen Zugriffsberechtigungen für alle Verzeichnisse und Dateien verfügt."},
			{ "LOG_MISSING_BAROC",
					"root.baroc oder tec.baroc fehlen in .load_classes" },

			{ "PortsLabel", "Geben Sie einen oder mehrere Anschlüsse, durch Leerzeichen getrennt, ein." },
			{ "LOG_TIME_LABEL","Uhrzeit"},
			
			{ "RBNameLabel", "Name der Rule Base" },

			{ "LOG_SEPERATOR",
					"--------------------------------------------------------------------------------" },
			{ "LOG_VALIDATION_ERROR",
					"Fehler bei Gültigkeitsprüfung der Rule Base!" },
			{ "RuleBase", "Rule Base" },
			{
					"LOG_PARSED_OKAY",
					"Rule Base hat die Gültigkeits- und Syntaxanalyseprüfungen bestanden." },
			{ "Ports", "Anschlüsse" } };

}
