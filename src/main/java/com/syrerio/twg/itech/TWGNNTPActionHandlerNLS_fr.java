package com.syrerio.twg.itech;

import java.util.ListResourceBundle;

/**
 * Title:        TWGNNTPActionHandler
 *
 * French language file
 */

public class TWGNNTPActionHandlerNLS_fr extends ListResourceBundle
{
    /**
     * Each row pairs a lookup key with its French text, and keys must match the base bundle's keys
     * exactly. Only the first column of a row is a key. A key absent from this table resolves
     * through the parent bundle. Pass UNKNOWN_HOST
     * through MessageFormat so "{0}" becomes the host name. The table is read once, on first
     * lookup, and row order does not matter.
     */
    private static final Object [] [] contents =
    {
      { "NNTP_NNTPHOST.accessible.name", "H\u00F4te de nouvelles" },
      { "NNTP_PORT", "Port" },
      { "IO_EXCEPTION", "Impossible d'\u00E9tablir la connexion au serveur NNTP" },
      { "NNTP_NNTPHOST.accessible.description", "Indique le nom DNS du serveur de nouvelles utilis\u00E9 par votre entreprise pour acc\u00E9der au groupe de nouvelles " },
      { "NNTP_ACTION_TITLE", "Envoi \u00E0 un groupe de nouvelles (NNTP)" },
      { "TIME_OUT", "Le serveur NNTP n'a pas r\u00E9pondu \u00E0 la requ\u00EAte" },
      { "NNTP_BODY", "Corps des articles de forum" },
      { "NNTP_BODY.accessible.name", "Corps des articles de forum" },
      { "NNTP_BODY.accessible.description", "Affiche le texte du message " },
      { "DATE", "Date" },
      { "POST_COMPLETE", "Publication des nouvelles termin\u00E9e" },
      { "NNTP_PORT.accessible.description", "Indique le port utilis\u00E9 pour l'acheminement de la correspondance vers le groupe de nouvelles sp\u00E9cifi\u00E9 dans la zone Groupe de nouvelles. La valeur par d\u00E9faut est 119. " },
      { "NNTP_PORT.accessible.name", "Port" },
      { "NNTP_REPLYTO", "Adresse de r\u00E9ponse (votre adresse de messagerie \u00E9lectronique par exemple)" },
      { "NNTP_REPLYTO.accessible.name", "Adresse de r\u00E9ponse (votre adresse de messagerie \u00E9lectronique par exemple)" },
      { "NNTP_REPLYTO.accessible.description", "Indique l'adresse \u00E9lectronique \u00E0 utiliser pour l'envoi des r\u00E9ponses au message publi\u00E9. Vous ne pouvez indiquer qu'une seule adresse \u00E9lectronique" },
      { "NNTP_NEWSGROUP", "Groupe de nouvelles" },
      { "NNTP_NEWSGROUP.accessible.name", "Groupe de nouvelles" },
      { "SENDER_PATH", "Chemin de l'\u00E9metteur" },
      { "UNKNOWN_HOST", "H\u00F4te inconnu : {0}" },
	  { "NNTP240", "Code retour NNTP 240 : Article publi\u00E9 OK" },
      { "NNTP_NNTPHOST", "H\u00F4te de nouvelles" },	  
      { "NNTP_SUBJECT", "Objet des publications de nouvelles" },
      { "NNTP_SUBJECT.accessible.name", "Objet des publications de nouvelles" },
      { "NNTP_SUBJECT.accessible.description", "Indique l'objet (la rubrique) du message. Ce dernier permet en g\u00E9n\u00E9ral d'identifier le contenu (corps) du message. " },
      { "TYPE", "Type" },
      { "MO_NAME", "Nom d'objet g\u00E9r\u00E9" },
	  { "NNTP441", "Code retour NNTP 441 : Echec de la publication" },
      { "NNTP440", "Code retour NNTP 440 : Publication non autoris\u00E9e" },
      { "NNTP_CODE", "Code retour NNTP" },
      { "NO_SUBJECT", "Publication g\u00E9n\u00E9r\u00E9e par l'\u00E9v\u00E9nement" },
      { "SEVERITY", "Gravit\u00E9" },
      { "SENDER_NAME", "Nom de l'\u00E9metteur" },
      { "TEXT", "Texte de l'\u00E9v\u00E9nement" },
      { "NNTP_NEWSGROUP.accessible.description", "Indique le nom du groupe de nouvelles auquel le message est envoy\u00E9. " }
    };
    /**
     * Return the contents
     */
    public Object[][] getContents()
    { return contents;}
} 
// end class TWGNNTPActionHandlerNLS_fr
