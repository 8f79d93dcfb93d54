/*
 * Supplies the French texts for an event-sending command-line tool as a ListResourceBundle,
 * mapping fixed string keys to error messages, status messages and help-screen lines. The _fr
 * suffix is what lets ResourceBundle.getBundle select this class when a French locale is
 * requested. Callers fetch a text by key and fill any {n} placeholders themselves.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Holds no instance state; every lookup resolves against the single static contents table below.
 */
public class GeneventNLS_fr extends ListResourceBundle {
 /**
  * Returns the shared static array itself rather than a copy, so anything that modifies the
  * returned rows changes the table seen by every other caller. ListResourceBundle reads this array
  * to build its key lookup.
  */
 public Object[][] getContents() {
  return contents; }
 
 /**
  * Each row is a {key, value} pair. Texts with {n} placeholders double their apostrophes because
  * MessageFormat reads '' as one literal quote, while a lone quote opens a quoted span that would
  * hide the placeholders after it. For example, SEND_LOC_FAIL formatted with "1F" yields "(RC =
  * X'1F')". Texts without placeholders keep single apostrophes. Help lines begin with a tab and
  * pad with spaces so that descriptions line up in a column. HELP_TEXT and HELP_TXT are separate
  * key families, each numbered from 0, and HELP_SEVDEF takes {0} as a default value.
  */
 private static final Object[][] contents =
  {{"HELP_TEXT10", ""},
    {"SERV_NODE_CONN_FAIL", "La connexion a échoué lors de l''envoi de l''événement à {0}"},
    {"HELP_SEV", "	/SEV:grav                  Gravité de l'événement"},
    {"SERV_NODE_UNIQUE_ID", "Erreur bloquante : L'ID système unique n'a pas pu être déterminé"},
    {"INVALID_KEYWORD", "{0} n''est pas reconnu comme un mot clé valide"},
    {"SERV_NODE_CLSE_FAIL", "Le noeud de fonction n'a pas pu être fermé"},
    {"BAD_PARM", "La valeur indiquée pour le mot clé {0}:{1} n''est pas valide"},
    {"MISS_DATA_TYPE", "type"},
    {"SERV_NODE_CONN_DROP", "La connexion a été interrompue lors de l''envoi de l''événement à {0}"},
    {"SEND_LOC_FAIL", "Une erreur de communication s''est produite lors de l''envoi de l''événement au serveur. (RC = X''{0}'')"},
    {"SERV_NODE_FACT_CLASS", "La classe d''usine du noeud de fonction : {0} est introuvable"},
    {"SEND_LOC_SUCC", "L'événement a bien été envoyé au serveur"},
    {"HELP_TXT10", "	      séparées par des virgules.  Exemple : release=director2,build=BVT"},
    {"SERV_NODE_IMPL_ACC", "L''usine de mise en oeuvre du noeud de fonction : {0} est inaccessible"},
    {"SERV_NODE_CREATE_FAIL", "Le noeud de fonction n'a pas pu être créé"},
    {"SERV_NODE_INIT_FAIL", "Erreur bloquante : Le noeud de fonction n'a pas pu être initialisé"},
    {"CMD_CONN_FAIL", "La connexion a été interrompue lors de l''envoi de l''événement à {0}"},
    {"SERV_NODE_FACT_INST", "L''usine de mise en oeuvre du noeud de fonction : {0} n''a pas pu faire l''objet d''une instanciation"},
    {"HELP_TEXT9", "	                            (\"Erreur rencontrée par l'application utilisateur\")"},
    {"HELP_TEXT8", "	/TEXT:\"texte\"             Chaîne de caractères de format libre"},
    {"HELP_TEXT7", "	                            (\"UserAppName.Database.Update Record\")"},
    {"HELP_TEXT6", "	/TYPE:\"type\"              Chaîne délimitée par des points (nom de niveau 2 au minimum)"},
    {"HELP_TEXT5", "	------------------------"},
    {"HELP_TEXT4", "	Paramètres obligatoires :"},
    {"MISS_DATA_TEXT", "texte"},
    {"HELP_TEXT3", ""},
    {"HELP_TEXT2", "	Paramètres :                Description"},
    {"HELP_TEXT1", ""},
    {"STR_CANT_GET_SERVERS", "GENEVENT n'a pas pu effectuer de requête de la liste EventServer"},
    {"HELP_TEXT0", "Genevent"},
    {"HELP_SEVDEF", "	                           valeur par défaut : {0}"},
    {"COPYRIGHT", "(C) Copyright IBM Corp. 1999, 2005. Tous droits réservés."},
    {"HELP_TXT9", "	Remarque : tous les paramètres supplémentaires peuvent comporter plusieurs paires de mot clé/valeur"},
    {"HELP_TXT8", "	                              exemple : returnCode=70000"},
    {"MISS_DATA", "{0} est un paramètre obligatoire"},
    {"HELP_SEVTYPE", "	                           {0}"},
    {"HELP_TXT7", "	/LONG:motclé=valeur        Données sur un événement de type long"},
    {"HELP_TXT6", "	                              exemple : returnCode=16"},
    {"OUT_RANGE", "La valeur indiquée pour {0} n''est pas comprise dans la plage autorisée ({1})"},
    {"HELP_TXT5", "	/INTEGER:motclé=valeur     Données sur l'événement sous forme d'entier"},
    {"HELP_TXT4", "	                              exemple : release=director2"},
    {"HELP_TXT3", "	/STRING:motclé=valeur      Données sur l'événement sous forme de chaîne"},
    {"HELP_TXT2", "	------------------------"},
    {"HELP_TXT1", "	Paramètres supplémentaires :"},
    {"HELP_TXT0", ""},
    {"SEND_REM_FAIL", "Une erreur de communication s''est produite lors de l''envoi de l''événement au serveur à {0}. (RC = X''{1}'')"},
    {"TERM", "Traitement terminé !"},
    {"HELP_TEXT16", "	                           exemple : NETBIOS::TWGSVR1"},
    {"HELP_TEXT15", "	                           valeur par défaut : le serveur d'événements de ce poste de travail"},
    {"HELP_TEXT14", "	                           format : (protocole::nom)"},
    {"HELP_TEXT13", "	/DEST:destination          Adresse du serveur"},
    {"HELP_TEXT12", "	------------------------"},
    {"HELP_TEXT11", "	Paramètres facultatifs :"},
    {"SEND_REM_SUCC", "L''événement a bien été envoyé au serveur à {0}"}};
}
