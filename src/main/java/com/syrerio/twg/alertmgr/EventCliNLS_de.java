/*
 * Holds the German texts for the event command-line tool; ResourceBundle.getBundle picks this
 * class for locales whose language is German, such as de_DE, by adding the _de suffix to the base
 * name. The umlauts are written as Unicode escapes, which the Java compiler turns into the real
 * characters, so the source itself stays ASCII. ResourceBundle sets the base EventCliNLS bundle as
 * this one's parent, so any key missing here is looked up there.
 */
package com.syrerio.twg.alertmgr;

import java.util.ListResourceBundle;

/**
 * Callers fetch strings by key with getString; a key found neither here nor in the parent raises
 * MissingResourceException.
 */
public class EventCliNLS_de extends ListResourceBundle
{
  /**
   * In the help lines, the command names and flags match the other bundles and only the first
   * heading line is translated, because those are the words the user types. LISTING.TRUE and
   * LISTING.FALSE keep the English true and false here, while the AM and PM markers are German
   * words.
   */
  private static final Object[][] contents = {
    {"TITLE", "Ereignis-CLI-B\u00fcndel"},
    {"CLI_COMMANDS.1", "B\u00fcndelbefehlsliste:"},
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
    {"CLI_COMMANDS.14", "\t                     [-s system-oid(1)...system-oid(N)]"},
    {"CLI_COMMANDS.15", "\t                     [-g group-oid(1)...group-oid(N)]"},
    {"ERROR.SYNTAX", "Fehler: Falsche Befehlssyntax"},
    {"ERROR.NUMFORMAT", "Fehler: Formatfehler bei Nummerneingabe"},
    {"ERROR.FILTER_RTRV", "Fehler: Filterdatenfehler"},
    {"ERROR.NO_FILTER", "Fehler: Filter nicht gefunden"},
    {"ERROR.NO_ACTION", "Fehler: Aktion nicht gefunden"},
    {"ERROR.NO_SYSTEM", "Fehler: System nicht gefunden"},
    {"ERROR.NO_GROUP", "Fehler: Gruppe nicht gefunden"},
    {"ERROR.NO_PLAN", "Fehler: Plan nicht gefunden"},
    {"ERROR.DUP_EVENTACTIONPLAN", "Fehler: Ereignisaktionsplan ist mehrfach vorhanden"},
    {"ERROR.ACTION_NOT_RUNNABLE", "Fehler: Aktion muss vor Verwendung auf der Konsole angepasst werden"},
    {"ERROR.NOTHING_TO_DO", "Fehler: Es kann nichts ausgef\u00fchrt werden"},
    {"EMPTY_RTRV", "Keine Ereignisse verf\u00fcgbar"},
    {"LISTING.DATE", "Datum ........"},
    {"LISTING.TIME", "Uhrzeit ........"},
    {"LISTING.CATEGORY", "Kategorie ...."},
    {"LISTING.TYPE", "Ereignisart .."},
    {"LISTING.SEVERITY", "Bewertung ...."},
    {"LISTING.SENDER", "Sender......"},
    {"LISTING.SYSNAME", "System......"},
    {"LISTING.GROUP", "Gruppe ......."},
    {"LISTING.TEXT", "Text........"},
    {"LISTING.EVT.NAME", "Name........"},
    {"LISTING.EVT.KEY", "Schl\u00fcssel ........."},
    {"LISTING.EVT.LOG", "Protokollieren ....."},
    {"LISTING.EVT.READONLY", "Lesezugriff ..."},
    {"LISTING.EVT.RUN", "Ausf\u00fchrbar ...."},
    {"LISTING.TRUE", "true"},
    {"LISTING.FALSE", "false"},
    {"LISTING.TIME_PM", "nachmittags"},
    {"LISTING.TIME_AM", "vormittags"},
  };
  
  /**
   * ListResourceBundle reads this array once, on the first lookup, and builds a map from it; a
   * null key or value makes that load fail with NullPointerException.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
}
