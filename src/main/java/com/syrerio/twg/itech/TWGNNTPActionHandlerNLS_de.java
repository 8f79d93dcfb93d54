/*
 * German texts for the NNTP action handler, found when ResourceBundle.getBundle is called with the
 * TWGNNTPActionHandlerNLS base name and a German locale. It holds the console labels with their
 * accessible name and description keys. It also holds the result messages looked up by the keys
 * the handler logs: UNKNOWN_HOST with its {0} host slot, IO_EXCEPTION, TIME_OUT, the
 * NNTP-plus-code keys and NO_SUBJECT. Keys missing here are looked up in the parent bundle chain,
 * as ResourceBundle does.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

public class TWGNNTPActionHandlerNLS_de extends ListResourceBundle {

    /**
     * ListResourceBundle reads this key/value array to answer lookups; each key must be a String,
     * since getString casts the value it finds.
     */
    @Override
    public Object[][] getContents() {
        // Returns the one shared static array rather than a copy, so the entries must not be
        // changed at runtime.
        return contents;
    }

    /**
     * The NNTP_NEWSGROUP value and its NNTP_NEWSGROUP.accessible.name and .description keys are
     * separate entries in this bundle, so lookups for those keys resolve to the German text.
     */
    private static final Object[][] contents =
        {
         {"MO_NAME","Name des verwalteten Objekts"},
         {"NNTP_NNTPHOST.accessible.name","News-Host"},
         {"NNTP_PORT","Port"},
         {"IO_EXCEPTION","Die Verbindung zum NNTP-Server konnte nicht hergestellt werden."},
         {"NNTP_NNTPHOST.accessible.description","Gibt den DNS-Namen (Domain Name Service, Domänennamenservice) des Newsservers an, der von Ihrem Unternehmen zum Zugriff auf Nachrichtengruppen verwendet wird. "},
         {"NNTP_ACTION_TITLE","An Nachrichtengruppe übermitteln (NNTP) "},
         {"TIME_OUT","Der NNTP-Server hat die Anforderung nicht abgeschlossen."},
         {"NNTP_BODY","Hauptteil des News-Beitrags"},
         {"DATE","Datum"},
         {"POST_COMPLETE","News-Beitrag erfolgreich abgeschlossen"},
         {"NNTP_PORT.accessible.description","Gibt den Port an, der zum Weiterleiten von Korrespondenz zu der im Feld Nachrichtengruppe angegebenen Nachrichtengruppe verwendet wird. Der Standardwert ist 119. "},
         {"NNTP_PORT.accessible.name","Port"},
         {"NNTP_REPLYTO","Antwortadresse (z. B. Ihre E-Mail-Adresse)"},
         {"NNTP_SUBJECT.accessible.name","Betreff für News-Beitrag"},
         {"NNTP_NEWSGROUP","Nachrichtengruppe"},
         {"NNTP_NEWSGROUP.accessible.name","Nachrichtengruppe"},
         {"NNTP_NEWSGROUP.accessible.description","Gibt den Namen der Nachrichtengruppe an, an die die Nachricht gesendet wird. "},
         {"SENDER_PATH","Absenderpfad"},
         {"UNKNOWN_HOST","Unbekannter Host: {0}"},
         {"NNTP_REPLYTO.accessible.name","Antwortadresse (z. B. Ihre E-Mail-Adresse)"},
         {"NNTP_SUBJECT.accessible.description","Gibt den Betreff (Stichwort) der Nachricht an. Der Betriff wird normalerweise zur Angabe des Inhalts (Hauptteil) der Nachricht verwendet. "},
         {"NNTP240","NNTP-R\u00fcckkehrcode 240: Artikel fehlerfrei übergeben"},
         {"NNTP_NNTPHOST","News-Host"},
         {"NNTP_SUBJECT","Betreff für News-Beitrag"},
         {"TYPE","Typ"},
         {"NNTP441","NNTP-R\u00fcckkehrcode 441: Beitrag fehlgeschlagen"},
         {"NNTP440","NNTP-R\u00fcckkehrcode 440: Beitrag nicht zulässig"},
         {"NNTP_BODY.accessible.description","Zeigt den Text der Nachricht an "},
         {"NNTP_CODE","NNTP-R\u00fcckkehrcode"},
         {"NNTP_REPLYTO.accessible.description","Gibt die E-Mail-Adresse an, an die Antworten zur gesendeten Nachricht gesendet werden sollen. Es kann nur eine E-Mail-Adresse angegeben werden. "},
         {"NO_SUBJECT","Durch Ereignis generierter Beitrag"},
         {"SEVERITY","Wertigkeit"},
         {"SENDER_NAME","Absendername"},
         {"TEXT","Ereignistext"},
         {"NNTP_BODY.accessible.name","Hauptteil des News-Beitrags"},
    };
}
