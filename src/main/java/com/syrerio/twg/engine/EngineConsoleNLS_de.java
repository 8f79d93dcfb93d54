/*
 * Gives the German translations of the console texts for the address dialog, the add-system
 * results, the managed-object configuration panel and the console-connection preferences. The _de
 * suffix makes ResourceBundle.getBundle choose this class for German locales, with
 * EngineConsoleNLS as its parent. A key left out here therefore resolves to the base English text
 * instead of failing.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, which turns the table below into its key lookup on first use, so
 * callers never need to know which language bundle answered.
 */
public class EngineConsoleNLS_de extends ListResourceBundle
{
    /**
     * Returns the static table directly, the same array on every call, with nothing copied.
     */
    public Object [][] getContents()
    {
        return m_contents;
    }

    /**
     * Rows mirror the base bundle's keys exactly, and only the second element of each pair is
     * translated. The {0} markers sit where German word order needs them; for example, in "den
     * {0}-Agenten" the argument forms part of a compound noun. The \n breaks are placed to suit
     * the German phrasing rather than copied from the English lines, and the escaped quotes in the
     * autoadd description put literal quotation marks around the pane name. Umlauts are written
     * directly in the literals, so the source must be compiled with an encoding that preserves
     * them.
     */
    private static final Object[][] m_contents =
    {
        //  resources for the address entry dialog
        {"addpanel.label.address", "Netzadresse *"},
        {"addpanel.label.protocol", "Netzprotokoll *"},
        {"addpanel.label.note", "* kennzeichnet erforderliche Felder"},
        {"addpanel.label.sysname", "Systemname"},
        {"addpanel.field.address.AccDesc", "Geben Sie die Netzadresse in dieses Feld ein."},
        {"addpanel.field.sysname.AccDesc", "Geben Sie den Systemnamen in dieses Feld ein."},
        {"addpanel.combo.protocol.AccDesc", "Wählen Sie ein Netzprotokoll aus diesem Kombinationsfeld aus."},
        {"addpanel.indicator.ready", "Bereit"},
        {"addpanel.indicator.searching", "Suche wird durchgeführt..."},
        {"addpanel.indicator.protocols", "Protokolle werden bestimmt..."},
        {"addpanel.err.title", "Übertragungsfehler beim Server"},
        {"addpanel.err.msg", "Beim Versuch, auf unterstützte Netzprotokolle zuzugreifen,\nist ein Übertragungsfehler aufgetreten."},
        {"addobject.goodrslt.title", "Erfolgreiche hinzufügen"},
        {"addobject.goodrslt.msg", "Die Anforderung, ein neues System hinzuzufügen, ist beendet.\nDas neue System wird möglicherweise nicht sofort angezeigt, wenn es\nderzeit nicht online ist und den {0}-Agenten ausführt."},
        {"addobject.badaddrrslt.title", "Fehler wegen ungültiger Adresse"},
        {"addobject.badaddrrslt.msg", "Die angegebene Adresse für das neue System ist ungültig"},
        {"addobject.badothrrslt.title", "Fehler beim Hinzufügen des Systems"},
        {"addobject.badothrrslt.msg", "Beim Versuch, das neue System hinzuzufügen, ist ein Fehler aufgetreten.\nDas System wurde nicht hinzugefügt."},

        {"mofconfig.label.disabled", "Inaktiviert"},
        {"mofconfig.label.autoadd", "Unbekannte Agenten, die den Server kontaktieren, automatisch hinzufügen"},
        {"mofconfig.label.autopingperiod", "Intervall für Statusprüfung (Minuten)"},
        {"mofconfig.label.autoclientsecure", "Ungesicherte Systeme automatisch sichern"},
        {"mofconfig.label.autopingperiod.accessibleDesc", "Die Anzahl der Minuten zwischen den Versuchen, den Status jeder einzelnen verwalteten SNMP-Einheit zu überprüfen."},
        {"mofconfig.label.autodiscperiod", "Zeitraum für automatische Erkennung (Stunden)"},
        {"mofconfig.label.autodiscperiod.accessibleDesc", "Die Anzahl der Stunden zwischen den einzelnen Versuchen, automatisch SNMP-Einheiten zur Verwaltung zu erkennen."},
        {"mofconfig.accessibleDesc.autoadd", "Wählen Sie dieses Markierungsfeld aus, wenn der Server automatisch unbekannte {0}, die den Server kontaktieren, zum Teilfenster \"Gruppeninhalt\" hinzufügen soll."},
        {"mofconfig.accessibleDesc.autoclientsecure", "Wählen Sie dieses Markierungsfeld aus, um dem Server anzugeben, dass erkannte ungesicherte {0}, die verwaltet werden können, automatisch gesichert werden sollen."},
        {"mofconfig.accessibleDesc.autopingperiod", "Wählen Sie aus diesem Kombinationsfeld aus, wie oft der Server den Status der {0} überprüfen soll, die er verwalten kann."},
        {"mofconfig.accessibleDesc.autodiscperiod", "Wählen Sie aus diesem Kombinationsfeld aus, wie oft der Server versuchen soll, automatisch andere {0} für die Verwaltung zu erkennen."},
        {"mofconfig.accessibleDesc.clientpanel", "Mit dieser Anzeige können Sie die Einstellungen für Erkennung, Statusprüfung und automatische Sicherung für {0} festlegen."},

        {"servlinkprefs.label.tcpcon", "Nicht gesicherte TCP-Konsolenverbindungen zulassen."},
        {"servlinkprefs.label.sslcon", "Sichere SSL-Konsolenverbindungen zulassen."},
        {"servlinkprefs.title.border", "Konsolenverbindungen"},
        {"servlinkprefs.label.tabtooltip", "Über diese Registerkarte können Sie Konsolenverbindungen konfigurieren."},
        {"servlinkprefs.title.panel", "Verbindungen"},
        
        {"servprefs.title.restart", "Neustart erforderlich"},
        {"servprefs.message.restart", "Änderungen an den Einstellungen der Konsolenverbindungen\ntreten erst in Kraft, wenn der Server erneut gestartet wird."},
    };
}
