/*
 * Gives the German text for the inventory configuration screens, under the same keys as the base
 * TWGInvAttrResources table. ResourceBundle.getBundle picks this class for German locales and sets
 * the base class as its parent, so lookups try this table first and fall back to the English text
 * for any key absent here.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * For Locale.GERMANY, getBundle tries a _de_DE class, finds none, then takes this one;
 * getString("HelpButton") then returns "Hilfe" from here without consulting the parent.
 */
public class TWGInvAttrResources_de extends    ListResourceBundle
{
		/**
		 * Called by ListResourceBundle on the first lookup, not on every getString; the returned
		 * pairs fill the bundle's internal map, which answers all later lookups.
		 */
		public Object[][] getContents()
		{
				return contents;
		}

		/**
		 * Rows keep the keys and order of the base table, so the files can be compared side by
		 * side; a misspelt key raises no error and just leaves that text in English through the
		 * parent. Only the values are translated, and umlauts are written directly in the source,
		 * so the file must be compiled with a source encoding that matches it.
		 */
		private static final Object[][]	contents =
		{
						{ "bldcustom", "Angepasste Erfassung erstellen" },
						{ "defaultcoll", "Standarderfassung" },
						{ "daysLabel", "Tage" },
						{ "minutesLabel", "Minuten" },
						{ "agents", "Agenten" },
						{ "refreshinterval", "Intervall für Aktualisierung:" },
						{ "initConditionGroupAccessibleDesc", "Über diese Anzeige können Sie die Einstellungen für das Aktualisierungsintervall der Bestandsaktualisierung festlegen." },
						{ "intervalSpinnerAccessibleDesc", "Verwenden Sie dieses Feld, um festzulegen, wie oft (in Tagen) eine Bestandserfassung für alle Systeme durchgeführt wird." },
						{ "intervalSpinnerAccName", "Aktualisierungsintervall (Tage)" },
						{ "enablerefresh", "Bestandsaktualisierung nach erster Erfassung aktivieren" },
						{ "onlyInitialInvBoxAccessibleDesc", "Aktivieren Sie dieses Feld, um die Bestandsaktualisierung nach anfänglicher Erfassung zu inaktivieren." },
						{ "alldata", "Alle verfügbaren Daten" },
						{ "allsoft", "Nur Softwaredaten" },
						{ "allhard", "Nur Hardwaredaten" },
						{ "timeoutperiod", "Zeitlimitintervall:" },
						{ "timeoutSpinnerAccessibleDesc", "Verwenden Sie dieses Feld, um die Anzahl von Minuten anzugeben, die auf die Ausführung einer einzelnen Aktualisierung gewartet wird." },
						{ "timeoutSpinnerAccName", "Zeitlimitintervall (Minuten)" },
						{ "timeoutGroupAccessibleDesc", "Über diese Anzeige können Sie die Einstellungen für das Zeitlimit der Bestandsaktualisierung festlegen." },
						{ "enableinventory", "Bestandserfassung im Hintergrund aktiveren" },
						{ "maxconn", "Maximale Anzahl von gleichzeitigen Erfassungen:" },
						{ "maxconnSpinnerAccName", "Maximale Anzahl von gleichzeitigen Erfassungen (Agenten)" },
						{ "retryfailed", "Fehlgeschlagene Agenten erneut versuchen" },
						{ "queuecollection", "Erfassung von Warteschlangen bei Erkennung" },
						{ "disableinventory", "Bestand aktivieren" },
						{ "defcollection", "Standarderfassung:" },
						{ "tier2", "IBM Director-Agenten (Stufe 2): " },
						{ "tier1", "IBM Director Core Services Systems (Stufe 1): " },
						{ "tier0", "Systeme ohne Agenten (Stufe 0):" },
						{ "ResetToDefaultsButton", "Standardwerte" },
						{ "ResetToStartButton", "Zurücksetzen" },
						{ "HelpButton", "Hilfe" },
						{ "invConfigTabLabel", "Bestandserfassung" },
				// Text for inv configuration panels
						{ "collectLabel", "Einstellungen zur Erfassung" },
						{ "selectdefaults", "Wählen Sie für jeden Agententyp die Standarderfassung aus:" },
						{ "collectall", "Alle verfügbaren Daten erfassen" },
						{ "new", "Neue angepasste Erfassung erstellen" },
						{ "collectionGroupAccessibleDesc", "Über diese Anzeige können Sie festlegen, welche Arten von Bestandsdaten erfasst werden sollen." },
						{ "collectOnDiscoveryDataBoxAccessibleDesc", "Aktivieren Sie dieses Feld, um Bestandsdaten bei der Erkennung eines Systems zu erfassen." },
						{ "collectInstPkgDataBoxAccessibleDesc", "Aktivieren Sie dieses Feld, um Bestandsdaten für installierte Pakete auf anwendbaren Systemen zu erfassen." },
						{ "collectPatchesDataBoxAccessibleDesc", "Aktivieren Sie dieses Feld, um Bestandsdaten für installierte Patches auf anwendbaren Systemen zu erfassen." },
						{ "collectSoftwareDataBoxAccessibleDesc", "Aktivieren Sie dieses Feld, um die Erfassung von Softwaredaten zu aktivieren." },
						{ "separatorAccName", "Trennzeichen" },
						{ "ResetToStartButtonToolTip", "Auf zuletzt gespeicherte Einstellungen zurücksetzen"},
						{ "ResetToDefaultsButtonToolTip", "Auf Serverstandardeinstellungen zurücksetzen"}
		};
}
