/*
 * Holds the French texts for the event command-line tool; ResourceBundle.getBundle picks this
 * class for locales whose language is French, such as fr_FR or fr_CA, by adding the _fr suffix to
 * the base name. Accented letters are written as Unicode escapes, which the compiler replaces with
 * the characters. ResourceBundle sets the base EventCliNLS bundle as parent, so any key missing
 * here resolves to the English default text.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Strings are fetched by key with getString; a key absent here and in the parent raises
 * MissingResourceException.
 */
public class EventCliNLS_fr extends ListResourceBundle
{
  /**
   * The help lines keep the command names and flags from the other bundles, because users type
   * those words; only the heading CLI_COMMANDS.1 is in French. Most LISTING labels keep the
   * 12-character width, for example Heure plus 7 dots, so their values line up. The true, false,
   * AM and PM values are French words.
   */
  private static final Object[][] contents = {
    {"TITLE", "Regroupement CLI \u00e9v\u00e9nement"},
    {"CLI_COMMANDS.1", "List des commandes de regroupement :"},
    {"CLI_COMMANDS.2", "\tHelp"},
    {"CLI_COMMANDS.3", "\tList"},
    {"CLI_COMMANDS.4", "\tListFilters [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.5", "\tListEventTypes"},
    {"CLI_COMMANDS.6", "\tListEvents [-r|-report|-t|-terse] [-f filterName]"},
    {"CLI_COMMANDS.7", "\t           [-h hours] [system-oid(1)...system-oid(N)]"},
    {"CLI_COMMANDS.8", "\tListEventActionPlans [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.9", "\tListEventActions [-r|-report|-t|-terse]"},
    {"CLI_COMMANDS.10", "\tCreateEventActionPlan <PlanName>"},
    {"CLI_COMMANDS.11", "\t                      [-f filterName(1) ActionName(1)...ActionName(N)]"},
    {"CLI_COMMANDS.12", "\t                      [-f filterName(N) ActionName(1)...ActionName(N)]"},
    {"CLI_COMMANDS.13", "\tApplyEventActionPlan <PlanName>"},
    {"CLI_COMMANDS.14", "\t               [-s system-oid(1)...system-oid(N)]"},
    {"CLI_COMMANDS.15", "\t               [-g group-oid(1)...group-oid(N)]"},
    {"ERROR.SYNTAX", "Erreur : Syntaxe de commande incorrecte"},
    {"ERROR.NUMFORMAT", "Erreur : Erreur de format d'entr\u00e9e de nombre"},
    {"ERROR.FILTER_RTRV", "Erreur : Erreur de donn\u00e9es de filtre"},
    {"ERROR.NO_FILTER", "Erreur : Filtre introuvable"},
    {"ERROR.NO_ACTION", "Erreur : Action introuvable"},
    {"ERROR.NO_SYSTEM", "Erreur : Syst\u00e8me introuvable"},
    {"ERROR.NO_GROUP", "Erreur : Groupe introuvable"},
    {"ERROR.NO_PLAN", "Erreur : Plan introuvable"},
    {"ERROR.DUP_EVENTACTIONPLAN", "Erreur : Nom du plan d'\u00e9v\u00e9nement en double"},
    {"ERROR.ACTION_NOT_RUNNABLE", "Erreur : Personnalisation de l'action sur la console n\u00e9cessaire avant utilisation"},
    {"ERROR.NOTHING_TO_DO", "Erreur : Rien \u00e0 faire"},
    {"EMPTY_RTRV", "Aucun \u00e9v\u00e9nement disponible"},
    {"LISTING.DATE", "Date........"},
    {"LISTING.TIME", "Heure......."},
    {"LISTING.CATEGORY", "Cat\u00e9gorie..."},
    {"LISTING.TYPE", "Type d'\u00e9v\u00e9nement.."},
    {"LISTING.SEVERITY", "Gravit\u00e9....."},
    {"LISTING.SENDER", "Emetteur...."},
    {"LISTING.SYSNAME", "Syst\u00e8me....."},
    {"LISTING.GROUP", "Groupe......"},
    {"LISTING.TEXT", "Texte......."},
    {"LISTING.EVT.NAME", "Nom ........"},
    {"LISTING.EVT.KEY", "Cl\u00e9........."},
    {"LISTING.EVT.LOG", "Connexion....."},
    {"LISTING.EVT.READONLY", "Lecture seule..."},
    {"LISTING.EVT.RUN", "Ex\u00e9cutable...."},
    {"LISTING.TRUE", "vrai"},
    {"LISTING.FALSE", "faux"},
    {"LISTING.TIME_PM", "apr\u00e8s-midi"},
    {"LISTING.TIME_AM", "matin"},
  };
  
  /**
   * ListResourceBundle calls this on the first lookup and copies the pairs into a map used for all
   * later lookups; a null key or value in the array makes that load throw NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
}
