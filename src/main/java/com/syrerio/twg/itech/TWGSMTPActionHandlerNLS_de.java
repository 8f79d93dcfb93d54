/*
 * Gives German texts for the same keys as the base SMTP e-mail bundle, chosen by
 * ResourceBundle.getBundle for a German locale. It holds the labels, the SMTP reply-code texts and
 * five outcome messages. It has no accessible.name or accessible.description rows and no
 * ADDRESS_EXCEPTION or MESSAGE_EXCEPTION row, so those lookups fall through to the parent
 * base-name bundle and come back in English.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * German resource bundle with the texts used by <b>TWGSMTPActionHandler</b>
 * for sending an e-mail.
 */
public class TWGSMTPActionHandlerNLS_de extends ListResourceBundle
{
  /**
   * ListResourceBundle reads these rows once into its lookup map; the parent chain, not this
   * method, supplies keys absent here. For example, with Locale.GERMAN,
   * getString("MESSAGE_EXCEPTION") yields "Error sending message: {0}" from the base bundle.
   */
  public Object[][] getContents()
  {
    // Returns the static array directly; it is shared by every instance of this class.
    return contents;
  }
  
  private static final Object[][] contents = new Object[][]
  { 
    { "SEVERITY", "Wertigkeit" },
    { "DATE", "Datum" },
    { "SENDER_NAME", "Absendername" },
    { "SMTP_HOST", "SMTP-Server" },
    { "TYPE", "Typ" },
    { "SMTPHOST", "SMTP-E-Mail-Server" },
    { "MO_NAME", "Name des verwalteten Objekts" },
    { "SMTP_ACTION_TITLE", "Internet-E-Mail (SMTP) senden" },
    { "PORT", "Port" },
    { "SMTP_PORT", "SMTP-Anschluss" },
    { "SMTP_DEST_ADDR", "E-Mail-Adresse (z.B. name@firma.de)" },
    { "SMTP_CODE", "SMTP-R\u00fcckkehrcode:" },
    { "SENDER_PATH", "Absenderpfad" },
    { "REPLYTO", "Antwortadresse (z.B. Ihre E-Mail-Adresse)" },

    { "SMTP_REPLYTO", "Antwortadresse" },
    { "TEXT", "Ereignistext" },

    { "MAILTO", "E-Mail-Adresse (z.B. name@firma.de)" },
    { "SMTP_SUBJECT", "Betreff der Nachricht" },
    { "SMTP_BODY", "Hauptteil der Nachricht" },

    // SMTP codes
    { "SMTP211", "SMTP-R\u00fcckkehrcode 211: Antwort: Systemstatus oder Systemhilfe" },
    { "SMTP214", "SMTP-R\u00fcckkehrcode 214: Hilfenachricht" },
    { "SMTP220", "SMTP-R\u00fcckkehrcode 220: <Dom\u00e4ne> Service bereit" },
    { "SMTP221", "SMTP-R\u00fcckkehrcode 221: <Dom\u00e4ne> Service inaktiviert \u00dcbertragungskanal" },
    { "SMTP250", "SMTP-R\u00fcckkehrcode 250: Angeforderte E-Mail-Aktion wurde erfolgreich abgeschlossen" },
    { "SMTP251", "SMTP-R\u00fcckkehrcode 251: Benutzer nicht lokal; wird an <Pfad_f\u00fcr_Weiterleitung> weitergeleitet" },
    { "SMTP354", "SMTP-R\u00fcckkehrcode 354: E-Mail-Eingabe starten; mit <CRLF> beenden.<CRLF>" },
    { "SMTP421", "SMTP-R\u00fcckkehrcode 421: <Dom\u00e4ne> Service nicht verf\u00fcgbar; \u00dcbertragungskanal wird geschlossen" },
    { "SMTP450", "SMTP-R\u00fcckkehrcode 450: Angeforderte E-Mail-Aktion wurde nicht ausgef\u00fchrt: Mailbox nicht verf\u00fcgbar" },
    { "SMTP451", "SMTP-R\u00fcckkehrcode 451: Angeforderte Aktion wurde abgebrochen: lokaler Verarbeitungsfehler" },
    { "SMTP452", "SMTP-R\u00fcckkehrcode 452: Angeforderte Aktion wurde nicht ausgef\u00fchrt: nicht gen\u00fcgend Hauptspeicher" },
    { "SMTP500", "SMTP-R\u00fcckkehrcode 500: Syntaxfehler; Befehl wurde nicht erkannt" },
    { "SMTP501", "SMTP-R\u00fcckkehrcode 501: Syntaxfehler in Parametern oder Argumenten" },
    { "SMTP502", "SMTP-R\u00fcckkehrcode 502: Befehl ist nicht implementiert" },
    { "SMTP503", "SMTP-R\u00fcckkehrcode 503: Falsche Befehlsfolge" },
    { "SMTP504", "SMTP-R\u00fcckkehrcode 504: Befehlsparameter ist nicht implementiert" },
    { "SMTP550", "SMTP-R\u00fcckkehrcode 550: Angeforderte Aktion wurde nicht ausgef\u00fchrt: Mailbox nicht verf\u00fcgbar" },
    { "SMTP551", "SMTP-R\u00fcckkehrcode 551: Benutzer nicht lokal; versuchen Sie <Pfad_f\u00fcr_Weiterleitung>" },
    { "SMTP552", "SMTP-R\u00fcckkehrcode 552: Angeforderte E-Mail-Aktion wurde abgebrochen: Speicherzuordnung \u00fcberschritten" },
    { "SMTP553", "SMTP-R\u00fcckkehrcode 553: Angeforderte Aktion wurde nicht ausgef\u00fchrt: Mailboxname ist nicht zul\u00e4ssig" },
    { "SMTP554", "SMTP-R\u00fcckkehrcode 554: Transaktion fehlgeschlagen" },

    // e-mail messages
    { "MESSAGE_SENT", "Die Nachricht wurde erfolgreich gesendet." },
    { "POST_COMPLETE", "Die E-Mail wurde erfolgreich gesendet." },
    { "UNKNOWN_HOST", "Unbekannter Host: {0}" },
    { "IO_EXCEPTION", "Die Verbindung zum SMTP-Server konnte nicht hergestellt werden." },
    { "TIME_OUT", "Der SMTP-Server hat die Anforderung nicht abgeschlossen." }
  };
  
}
