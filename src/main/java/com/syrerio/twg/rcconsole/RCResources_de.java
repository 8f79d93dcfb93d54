package com.syrerio.twg.rcconsole;

import java.util.ListResourceBundle;

/**
 * Found only through the _de suffix on the family name. Besides requests for German locales, it
 * also answers a request for a locale that has no bundle of its own when the JVM default locale is
 * German, because getBundle tries the default locale's candidates before the base bundle. Renaming
 * it, or moving it out of the package that holds RCResources, drops it from the family.
 */
public class RCResources_de extends ListResourceBundle {
	/**
	 * Invoked once by ListResourceBundle on the first lookup, like the base bundle's method. The
	 * rows are copied into the bundle's map at that point, and a null key or value, or a key that
	 * is not a String, makes that load throw.
	 */
	public Object[][] getContents() {
		// Returns the shared static table itself rather than a copy.
		return contents;
	}
	
	private static final Object[][] contents = {
		{"RCConnect", "Verbindung wird hergestellt..."},
		{"RCRequestControl", "Steuerung wird angefordert ..."},
		{"RCClientFailed", "Der Fernsteuerungsservice konnte auf dem Zielsystem nicht gestartet werden."},
		{"RCConnectError", "Der Fernsteuerungsservice konnte keine Verbindung herstellen."},
		{"RCSelfControl", "Der Fernsteuerungsservice kann sich nicht selbst steuern."},
		{"RCAgentInUseError", "Der angeforderte Agent wird bereits von einem anderen Server verwendet."},
		{"RCKnockTimeout", "Bei der Berechtigung f\u00fcr Bildschirmzugriff ist eine Zeitlimit\u00fcberschreitung aufgetreten."},
		{"RCKnockReject", "Die Berechtigung f\u00fcr Bildschirmzugriff wurde zur\u00fcckgewiesen."},
		{"RCTimeoutError", "Zeitlimit\u00fcberschreitung bei der \u00dcbertragung."},
		{"RCTransportError", "Kommunikationsfehler"},
		{"RCRequestDenied", "Die Steueranforderung wurde nicht zugelassen, oder das Zielsystem hat eine Sitzungs\u00e4nderung erzwungen."},
		{"RCJavaError", "Die Fernsteuerungskonsole konnte eine erforderliche Java-Ressource nicht zuordnen."},
		{"RCSessionPlayerTitle", "Player f\u00FCr Fernsteuerungssitzung"},
		{"RCCorruptFileError", "Protokolldatei ist besch\u00e4digt."},
		{"RCConsoleTitle", "Fernsteuerung"},
		{"RCDefaultStateTitle", "Status beim Sitzungsstart"},
		{"RCDefaultState", "Standardsitzungsstatus beim Verbinden mit einem Agenten"},
		{"RCTimeout", "Automatische Zeitlimit\u00fcberschreitung"},
		{"RCConsoleTimeout", "Verbindung bei inaktiver Fernsteuerungskonsole beenden nach"},
		{"RCMinutes", "Minute(n)"},
		{"RCSeconds", "Sekunde(n)"},
		{"RCEdit", "Bearbeiten"},
		{"RCImagePanelAccessibleDesc", "Ein Anzeigenabbild des Desktops des verwalteten Systems anzeigen: {0}."},
		{"RCMinutesAccessibleDesc", "Die Zeitlimiteinheiten werden in Minuten angegeben."},
	
		// main menu
		{"RCSession", "Sitzung"},
		{"RCFile", "Datei"},
		{"RCHelp", "Hilfe"},
		{"RCConsoles", "Konsolenliste"},
		{"RCTransfer", "Zwischenablage \u00fcbertragen"},
		{"RCExit", "Schlie\u00dfen"},

		{"RCActions", "Aktionen"},
		{"RCUser", "Benutzer"},
		{"RCSuspend", "Aussetzen"},
		{"RCActive", "Aktiv"},
		{"RCMonitor", "\u00DCberwachen"},
		{"RCCtrlAltDel", "Strg+Alt+Entf"},
		{"RCKeys", "Tastatureingaben"},
		{"RCCtrlEsc", "Strg+Esc"},
		{"RCAltTab", "Alt+Tab"},
		{"RCAltEsc", "Alt+Esc"},
		{"RCRefresh", "Aktualisierungsfrequenz"},
		{"RCRefreshSettings", "Einstellungen zum Aktualisierungsintervall"},
		{"RCFastest", "Schnellste"},
		{"RCFast", "Schnell"},
		{"RCMedium", "Mittel"},
		{"RCSlow", "Langsam"},
		{"RCStartLog", "Sitzungsprotokoll starten..."},
		{"RCPlay", "Wiedergabe"},
		{"RCPause", "Pause"},
		{"RCStop", "Stopp"},
		{"RCStopLog", "Sitzungsprotokoll stoppen..."},
		{"RCContents", "Inhalt"},
		{"RCAbout", "Produktinformation"},
		{"RCIndex", "Index"},
	
		{"RCRequestBusy", "Eine andere Konsole fordert derzeit die Steuerung an."},
		{"RCErrorTitle", "Fehler"},
		{"RCConfirmTitle", "Best\u00e4tigung"},
		{"RCKeyboard1", "Die Client-Tastaturinformationen ("},
		{"RCKeyboard2", ") wurden auf dem Server nicht gefunden.\nDie US101-Standardtastaturinformationen werden verwendet."},
		{"RCDeleteConfirm", "Soll das ausgew\u00e4hlte Protokoll wirklich gel\u00f6scht werden?"},
		{"RCDeleteError", "Fehler beim L\u00f6schen des Protokolls."},
		{"RCDuplicateError", "Ein Protokoll mit diesem Namen ist bereits vorhanden."},
		{"RCImproperChars", "Einige Zeichen im Protokollnamen verursachen einen Konflikt mit dem Dateisystem."},
		{"RCLogSessionError", "Die Sitzungsprotokollierung wurde aufgrund eines Fehlers beim Beschreiben des Datentr\u00e4gers auf dem Server beendet.\nStellen Sie sicher, dass der Server \u00FCber ausreichenden Festplattenspeicherplatz verf\u00FCgt."},
		{"RCLogCreationError", "Fehler bei der Erstellung des Protokolls."},
		{"RCSaveSessionMessage", "Geben Sie einen beschreibenden Namen f\u00FCr diese Sitzungsprotokolldatei ein."},
		{"RCSaveSessionTitle", "Sitzung speichern unter..."},
		{"RCRequestMessage", "Ein anderer Benutzer fordert die Steuerung an. Soll die Anforderung akzeptiert werden?"},
		{"RCUnknown", "Unbekannt"},
		{"RCClientEnded", "Der Fernsteuerungsservice wurde beendet."},
		{"RCConsoleList", "Liste der Fernsteuerungskonsolen"},
		{"RCDelete", "L\u00f6schen"},
		{"RCTimeoutExpired", "Automatische Zeitlimit\u00fcberschreitung abgelaufen."},

		// the accessible name(s)
		{"RCConsoleTimeoutSpinnerAccessibleName", "Konfiguration f\u00fcr automatische Zeitlimit\u00fcberschreitung in Minuten."},
		{"RCDefaultStateTitleComboAccessibleName", "Einstellungen f\u00fcr Status beim Sitzungsstart."},
		{"RCStateComboBoxAccessibleName", "Auswahl des Sitzungsstatus."},

		// accessibility descriptions
		{"RCConsoleTimeoutAccessibleDesc", "Aktivieren Sie dieses Feld, um die Verbindung zu beenden, wenn die Fernsteuerungskonsole inaktiv ist."},
		{"RCConsoleTimeoutSpinnerAccessibleDesc", "Geben Sie den Zeitlimitwert in Minuten an."},
		{"RCDefaultStateTitleAccessibleDesc", "Wird zum Konfigurieren der Einstellungen f\u00fcr den Status beim Sitzungsstart verwendet."},
		{"RCDefaultStateTitleComboAccessibleDesc", "W\u00e4hlen Sie den Status beim Sitzungsstart aus."},
		{"RCDefaultStateAccessibleDesc", "Der Standardsitzungsstatus, der beim Herstellen einer Verbindung mit einem Agenten verwendet wird."},
		{"RCTimeoutAccessibleDesc", "Wird zum Konfigurieren der Einstellungen f\u00fcr die automatische Zeitlimit\u00fcberschreitung verwendet."},
		{"RCStateComboBoxAccessibleDesc", "W\u00e4hlen Sie den Standardstatus der Anfangssitzung aus."},
		{"RCConsoleListTableAccessibleDesc", "Zeigt eine Liste aller {0}-Konsolen an, auf denen ferne Sitzungen mit {1} ausgef\u00fchrt werden."},

		// keyboard accelerator descriptions
		{"RCCtrlEscAccessibleDesc", "Dr\u00fccken Sie Strg+Esc, um diese Tastenkombination an die Fernsteuerungssitzung zu senden."},
		{"RCCtrlAltDelAccessibleDesc", "Dr\u00FCcken Sie Strg+Alt+Entf, um diese Tastenkombination an die Fernsteuerungssitzung zu senden."},
		{"RCAltEscAccessibleDesc", "Dr\u00FCcken Sie Alt+Esc, um diese Tastenkombination an die Fernsteuerungssitzung zu senden."},
		{"RCAltTabAccessibleDesc", "Dr\u00FCcken Sie Alt+Tab, um diese Tastenkombination an die Fernsteuerungssitzung zu senden."},
		{"RCActiveAccessibleDesc", "Klicken Sie auf \"Aktiv\", um eine aktive Steuerung anzufordern."},
		{"RCSuspendAccessibleDesc", "Klicken Sie auf \"Aussetzen\", um den Status der Aussetzsteuerung aufzurufen."},
		{"RCMonitorAccessibleDesc", "Klicken Sie auf \"\u00DCberwachen\", um den Status der \u00DCberwachungssteuerung aufzurufen."},
		{"RCConsolesAccessibleDesc", "Klicken Sie auf \"Konsolenliste\", um eine Liste der Konsolen anzuzeigen, auf denen ferne Sitzungen mit diesem System ausgef\u00fchrt werden."},
		{"RCTransferAccessibleDesc", "Klicken Sie auf \"Zwischenablage \u00fcbertragen\", um die Zwischenablage von der Verwaltungskonsole auf das verwaltete System zu kopieren."},
		{"RCFastestAccessibleDesc", "Klicken Sie auf \"Schnellste\", um diese Aktualisierungsfrequenz auszuw\u00e4hlen."},
		{"RCFastAccessibleDesc", "Klicken Sie auf \"Schnell\", um diese Aktualisierungsfrequenz auszuw\u00e4hlen."},
		{"RCMediumAccessibleDesc", "Klicken Sie auf \"Mittel\", um diese Aktualisierungsfrequenz auszuw\u00e4hlen."},
		{"RCSlowAccessibleDesc", "Klicken Sie auf \"Langsam\", um diese Aktualisierungsfrequenz auszuw\u00e4hlen."},
		{"RCStopLogAccessibleDesc", "Klicken Sie auf \"Sitzungsprotokoll stoppen...\", um die Aufzeichnung von Anzeigenabbildern f\u00fcr diese Sitzung zu stoppen."},
		{"RCStartLogAccessibleDesc", "Klicken Sie auf \"Sitzungsprotokoll starten...\", um die Aufzeichnung von Anzeigenabbildern f\u00fcr diese Sitzung zu starten."},
		{"RCStopAccessibleDesc", "Klicken Sie auf \"Stopp\", um die Aufzeichnung zu stoppen."},
		{"RCPauseAccessibleDesc", "Klicken Sie auf \"Pause\", um die Aufzeichnung anzuhalten."},
		{"RCPlayAccessibleDesc", "Klicken Sie auf \"Wiedergabe\", um die Aufzeichnung zu starten."},
	
		{"extension.name", "Unterst\u00FCtzung f\u00FCr Fernsteuerung"},
		{"extension.vendor", "Example Vendor"},

	        {"image.desc.com.tivoli.twg.rcconsole.images.remwc16.gif", "Fernsteuerungssymbol"},
	        {"image.desc.com.tivoli.twg.rcconsole.images.remwc24.gif", "Fernsteuerungssymbol"},
	        {"image.desc.com.tivoli.twg.rcconsole.images.remwc32.gif", "Fernsteuerungssymbol"},

	};
}
