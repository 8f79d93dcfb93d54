/*
 * Provides German texts for the database configuration strings, under the same keys as the root
 * bundle. getBundle selects this class for locales whose language is German. Any key it lacks
 * falls through to the root dbConfigNLS bundle, which is its parent. Callers obtain the texts
 * through the inherited ResourceBundle lookup methods, which read the table that getContents
 * returns.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * The _de suffix is what ties this class to German in getBundle's candidate naming, so renaming
 * the class or moving it out of the package unlinks it from German locales. A locale such as de_AT
 * still reaches it, because getBundle tries de after de_AT.
 */
public class dbConfigNLS_de extends ListResourceBundle {
   /**
    * Invoked by ListResourceBundle on the first key lookup; the returned rows are loaded into a
    * map and not consulted again for that bundle instance.
    */
   public Object[][] getContents() {
      // Returns the one static array shared by every instance, not a copy.
      return contents;
   }

   /**
    * Accented letters are written as Unicode escape sequences, which the Java compiler turns into
    * the actual characters before compiling. The texts therefore come out the same whatever
    * encoding the source file is saved in. The {0} entries keep the argument slot in place for
    * formatting. PropertyFileError ends with a line break instead of the colon used in the English
    * text, so any text placed after it begins on a new line. Keys must stay identical to the root
    * bundle's keys for the German values to take their place.
    */
   private static final Object[][] contents = {
      // String key                                       String entry
      {"DatabaseActiveLabel", "Aktiv"},
      {"DatabaseCLITitle", "{0} Database Command Line Interface Utility"},
      {"DatabaseCLIVersion", "{0} Version"},
      {"DatabaseCmdLineUsage", "Verwendung: {0} -user <Benutzer-ID> -pwd <Kennwort> -confirmpwd <Kennwort_best\u00e4tigen>"},
      {"DatabaseConfirmEntryMade", "Die angegebenen Informationen wurden aktualisiert."},
      {"DatabaseConfirmPasswordLabel", "Kennwort best\u00e4tigen:"},
      {"DatabaseConfirmPasswordToolTip", "Geben Sie das Kennwort f\u00fcr die Anmeldung an der Datenbank erneut ein"},
      {"DatabaseConnectError", "Die Verbindung zur Datenbank ist bei den angeforderten \u00c4nderungen fehlgeschlagen.\nDie Datenbank hat folgende(n) Fehler zur\u00fcckgegeben:"},
      {"DatabaseConnectionAvailable", "Der Server steht jetzt f\u00fcr eine Verbindung zur Verf\u00fcgung."},
      {"DatabaseConnectionAvailableEvent", "Verbindung zum Server verf\u00fcgbar"},
      {"DatabaseConnectionNotAvailableEvent", "Verbindung zum Server nicht verf\u00fcgbar"},
      {"DatabaseDelayLabel", "Verbindungsverz\u00f6gerung (in Sekunden):"},
      {"DatabaseDelayToolTip", "Anzahl an Sekunden, die auf das Herstellen der Datenbankverbindung gewartet werden soll"},
      {"DatabaseEncodingDisabledLabel", "Inaktiviert"},
      {"DatabaseEncodingEnabledLabel", "Aktiviert"},
      {"DatabaseEncodingLabel", "Polylinguale Verschl\u00fcsselung:"},
      {"DatabaseEncodingToolTip", "Aktiviertes Feld aktiviert die Option f\u00fcr polylinguale Verschl\u00fcsselung"},
      {"DatabaseErrorCommunicationProblem", "Die Kommunikation mit dem Server ist fehlgeschlagen."},
      {"DatabaseErrorNoConfirmPassword", "Das Kennwort muss zur Best\u00e4tigung erneut eingegeben werden."},
      {"DatabaseErrorNoPassword", "Es muss ein Kennwort angegeben werden."},
      {"DatabaseErrorNoUserID", "Es muss eine Benutzer-ID angegeben werden."},
      {"DatabaseErrorPasswordsMustMatch", "Das neue Kennwort wurde nicht richtig best\u00e4tigt. \nAchten Sie darauf, dass das zur Best\u00e4tigung eingegebene Kennwort exakt mit dem neuen Kennwort \u00fcbereinstimmt."},
      {"DatabaseErrorTitle", "Informationen zum Datenbankfehler"},
      {"DatabaseEvent", "Datenbank"},
      {"DatabaseExceptionError", "Bei dem Versuch, die angeforderten Aktualisierungen durchzuf\u00fchren, ist eine\nAusnahmebedingung aufgetreten. Der Text zu der Ausnahmebedingung lautet folgenderma\u00dfen:"},
      {"DatabaseInactiveLabel", "Inaktiv"},
      {"DatabaseInfoLabel", "Datenbankinformationen"},
      {"DatabaseInfoNoPasswordSupplied", "Es wurde angegeben, eine Benutzer-ID ohne Angabe eines Kennworts zu aktualisieren.\nM\u00f6chten Sie wirklich kein Kennwort angeben?"},
      {"DatabaseInfoPanelAccessibleDesc", "In dieser Anzeige werden Informationen zur Datenbank angezeigt."},
      {"DatabaseInfoTitle", "Datenbankinformationen"},
      {"DatabaseJDBCDriverLabel", "JDBC-Treiber:"},
      {"DatabaseJDBCDriverVersionLabel", "Version des JDBC-Treibers:"},
      {"DatabaseJDBCSubProtocolLabel", "JDBC-Unterprotokoll:"},
      {"DatabaseLoginLabel", "Einstellungen zur Datenbankanmeldung"},
      {"DatabaseLoginPanelAccessibleDesc", "In dieser Anzeige k\u00f6nnen Sie, falls n\u00f6tig, die Benutzer-ID und das Kennwort f\u00fcr den Datenbankzugriff \u00e4ndern."},
      {"DatabaseModeLabel", "Datenbankmodus:"},
      {"DatabaseNameLabel", "Datenbankname:"},
      {"DatabaseNoChanges", "An den Datenbankeinstellungen wurden keine \u00c4nderungen vorgenommen."},
      {"DatabasePasswordLabel", "Kennwort:"},
      {"DatabasePasswordToolTip", "Geben Sie das Kennwort f\u00fcr die Anmeldung an der Datenbank ein"},
      {"DatabasePreferencesTitle", "Datenbank"},
      {"DatabasePullDownDisabledLabel", "Inaktiviert"},
      {"DatabasePullDownEnabledDisabledLabel", "Bei aktivierter Option Einstellung 'Deaktiviert' erm\u00f6glichen"},
      {"DatabasePullDownEnabledLabel", "Aktiviert"},
      {"DatabaseProductNameLabel", "Hersteller des Datenbankprodukts:"},
      {"DatabaseProductVersionLabel", "Version des Datenbankprodukts:"},
      {"DatabaseRetryLabel", "Verbindungswiederholungen:"},
      {"DatabaseRetryToolTip", "Zul\u00e4ssige Anzahl an Wiederholungen zum Herstellen einer Datenbankverbindung"},
      {"DatabaseSettingsLabel", "Datenbankeinstellungen"},
      {"DatabaseStateLabel", "Datenbankstatus:"},
      {"DatabaseStateToolTip", "Den gew\u00fcnschten Status f\u00fcr die Datenbankaktivierung ausw\u00e4hlen"},
      {"DatabaseTypeTooltip", "Art des Datenbankverwaltungssystems"},
      {"DatabaseUnknown", "Unbekannt"},
      {"DatabaseUserIDLabel", "Benutzer-ID:"},
      {"DatabaseUserIDToolTip", "Geben Sie die Benutzer-ID f\u00fcr die Anmeldung an der Datenbank ein"},
      {"DatabaseUserIdNotValid", "Die Benutzer-ID stimmt nicht \u00fcberein. Sie muss der Benutzer-ID f\u00fcr die aktuelle Datenbank entsprechen."},
      {"NoDatabaseConfiguredMsg", "Datenbank ist inaktiviert. Das Kennwort kann nicht aktualisiert werden."},
      {"PropertyFileError", "Beim Versuch, die angegebene Eigenschaftsdatei zu erstellen oder darauf zuzugreifen, ist ein Fehler aufgetreten.\n"},
      {"COPYRIGHT", "(C) Copyright Sample Vendor 1999, 2005. Alle Rechte vorbehalten."},
      };
}
