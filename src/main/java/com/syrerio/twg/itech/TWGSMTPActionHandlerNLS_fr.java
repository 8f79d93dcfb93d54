/*
 * Supplies the French text for an SMTP mail-sending action: field labels, accessibility names and
 * descriptions, status and error messages, and one explanation per SMTP reply code. The strings
 * sit in a single static key/value table that getContents hands to the ListResourceBundle
 * machinery, which turns it into a lookup map when the bundle is first queried. Callers reach
 * these strings through ResourceBundle lookups by key, for example "SMTP550" or "UNKNOWN_HOST",
 * and receive the French string paired with that key.
 */
package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * The "_fr" suffix on the class name is what makes ResourceBundle.getBundle pick this class for a
 * French locale. Keys not found here are looked up in the parent bundle chain.
 */
public class TWGSMTPActionHandlerNLS_fr extends ListResourceBundle {
  /**
   * ListResourceBundle calls this method when it builds its lookup table, and that load happens
   * once per bundle instance. Returning the static array means every call yields the same object.
   * The base class rejects a null key or value in any pair with a NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }

  private static final Object[][] contents =
  {
  {"SEVERITY", "Gravit\u00E9"},
  {"SMTP354", "Code retour SMTP 354 : Commencer la saisie du message ; finir avec <CRLF>.<CRLF>"},
  {"PORT", "Port"},
  {"SMTP_PORT.accessible.name", "Port SMTP"},
  {"SMTP_DEST_ADDR", "Adresse \u00E9lectronique (par exemple nom@soci\u00E9t\u00E9.com)"},
  {"POST_COMPLETE", "Courrier \u00E9lectronique envoy\u00E9"},
  {"IO_EXCEPTION", "Impossible d'\u00E9tablir la connexion au serveur SMTP"},
  {"SMTP221", "Code retour SMTP 221 : <domaine> Canal de transmission de fermeture du service"},
  {"SMTP220", "Code retour SMTP 220 : <domaine> Service pr\u00EAt"},
  {"SMTP251", "Code retour SMTP 251 : Utilisateur non local ; r\u00E9acheminement vers <chemin-r\u00E9acheminement>"},
  {"SMTP250", "Code retour SMTP 250 : Action de messagerie valide et ex\u00E9cut\u00E9e"},
  {"DATE", "Date"},
  {"SENDER_NAME", "Nom de l'\u00E9metteur"},
  {"MAILTO.accessible.description", "Indique l'adresse \u00E9lectronique de l'utilisateur auquel vous voulez envoyer ce message lorsqu'un \u00E9v\u00E9nement associ\u00E9 se produit. Vous ne pouvez indiquer qu'une seule adresse \u00E9lectronique"},
  {"SMTP_HOST", "Serveur SMTP"},
  {"SMTP_CODE", "Code retour SMTP :"},
  {"SMTP_SUBJECT.accessible.description", "Indique l'objet du message \u00E9lectronique.  Il permet g\u00E9n\u00E9ralement d'identifier le courrier lorsqu'il est re\u00E7u par l'application de courrier \u00E9lectronique. "},
  {"TYPE", "Type"},
  {"SMTPHOST", "Serveur de messagerie \u00E9lectronique SMTP"},
  {"SMTP_HOST.accessible.name", "Serveur SMTP"},
  {"SMTP_DEST_ADDR.accessible.description", "Indique l'adresse \u00E9lectronique de l'utilisateur auquel vous voulez envoyer ce message lorsqu'un \u00E9v\u00E9nement associ\u00E9 se produit. "},
  {"SMTP_SUBJECT.accessible.name", "Objet du message"},
  {"SMTP_BODY.accessible.description", "Affiche le texte du message \u00E9lectronique"},
  {"SMTP_BODY.accessible.name", "Corps du message"},
  {"SMTP504", "Code retour SMTP 504 : Param\u00E8tre de commande non appliqu\u00E9"},
  {"SMTP503", "Code retour SMTP 503 : S\u00E9quence de commandes incorrecte"},
  {"SMTP214", "Code retour SMTP 214 : Message d'aide"},
  {"SMTP502", "Code retour SMTP 502 : Commande non ex\u00E9cut\u00E9e"},
  {"SMTP501", "Code retour SMTP 501 : Erreur de syntaxe au niveau des param\u00E8tres ou des arguments"},
  {"SMTP500", "Code retour SMTP 500 : Erreur de syntaxe, commande non reconnue"},
  {"SMTP211", "Code retour SMTP 211 : Etat du syst\u00E8me ou r\u00E9ponse d'aide du syst\u00E8me"},
  {"SMTP_HOST.accessible.description", "Indique le nom DNS (syst\u00E8me d'adressage par domaines) du serveur utilis\u00E9 par l'entreprise pour envoyer du courrier \u00E9lectronique. "},
  {"REPLYTO", "Adresse de r\u00E9ponse (votre adresse de courrier \u00E9lectronique par exemple)"},
  {"MESSAGE_EXCEPTION", "Erreur lors de l''envoi du message : {0}"},
  {"MO_NAME", "Nom d'objet g\u00E9r\u00E9"},
  {"ADDRESS_EXCEPTION", "Adresse incorrecte : {0}"},
  {"SMTP_REPLYTO.accessible.description", "Indique l'adresse \u00E9lectronique \u00E0 laquelle le destinataire du message peut r\u00E9pondre. "},
  {"SMTP_ACTION_TITLE", "Envoi d'un courrier \u00E9lectronique Internet (SMTP)"},
  {"SMTP_BODY", "Corps du message"},
  {"SMTP_PORT.accessible.description", "Indique le num\u00E9ro du port affect\u00E9 \u00E0 l'acheminement des messages \u00E9lectroniques. "},
  {"MAILTO.accessible.name", "Adresse \u00E9lectronique (par exemple nom@soci\u00E9t\u00E9.com)"},
  {"UNKNOWN_HOST", "H\u00F4te inconnu : {0}"},
  {"SENDER_PATH", "Chemin de l'\u00E9metteur"},
  {"SMTP_DEST_ADDR.accessible.name", "Adresse \u00E9lectronique (par exemple nom@soci\u00E9t\u00E9.com)"},
  {"SMTP554", "Code retour SMTP 554 : Echec de la transaction"},
  {"MESSAGE_SENT", "Message envoy\u00E9"},
  {"SMTP553", "Code retour SMTP 553 : Action demand\u00E9e non ex\u00E9cut\u00E9e : nom de bo\u00EEte aux lettres non autoris\u00E9"},
  {"TIME_OUT", "Le serveur SMTP n'a pas r\u00E9pondu \u00E0 la requ\u00EAte"},
  {"SMTP552", "Code retour SMTP 552 : Action de messagerie demand\u00E9e avort\u00E9e : allocation de m\u00E9moire d\u00E9pass\u00E9e"},
  {"SMTP551", "Code retour SMTP 551 : Utilisateur non local ; essayez <chemin-r\u00E9acheminement>"},
  {"SMTP550", "Code retour SMTP 550 : Action demand\u00E9e non ex\u00E9cut\u00E9e : bo\u00EEte aux lettres non disponible"},
  {"SMTP_REPLYTO", "Adresse de r\u00E9ponse"},
  {"MAILTO", "Adresse \u00E9lectronique (par exemple nom@soci\u00E9t\u00E9.com)"},
  {"SMTP_REPLYTO.accessible.name", "Adresse de r\u00E9ponse"},
  {"TEXT", "Texte de l'\u00E9v\u00E9nement"},
  {"SMTP_PORT", "Port SMTP"},
  {"SMTP421", "Code retour SMTP 421 : <domaine> Service non disponible, fermeture du canal de transmission"},
  {"SMTP452", "Code retour SMTP 452 : Action demand\u00E9e non ex\u00E9cut\u00E9e : m\u00E9moire syst\u00E8me insuffisante"},
  {"SMTP_SUBJECT", "Objet du message"},
  {"SMTP451", "Code retour SMTP 451 : Action demand\u00E9e avort\u00E9e : erreur locale de traitement"},
  {"SMTP450", "Code retour SMTP 450 : Action de messagerie demand\u00E9e non ex\u00E9cut\u00E9e : bo\u00EEte aux lettres non disponible"}
};
}
