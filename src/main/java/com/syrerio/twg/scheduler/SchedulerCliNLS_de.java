/*
 * German message table for the scheduler command line, chosen by ResourceBundle.getBundle for
 * German locales. It translates the help block, the syntax error and both status tables. Any key
 * not listed here, such as the job and activation messages, resolves through the parent chain to
 * the base SchedulerCliNLS table and prints in English.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

/** 
 * German NLS resource bundle
 */
public class SchedulerCliNLS_de extends ListResourceBundle
{
  /**
   * Keys must match the base table exactly, including the signed status suffixes. Only the values
   * are translated, and the command names and argument placeholders in the CLI_COMMANDS lines stay
   * as typed commands. Umlauts are written as Unicode escapes so the text does not depend on the
   * source file's encoding.
   */
  private static final Object[][] contents = {
       {"TITLE",                       "Verwendung des Scheduler-CLI-B\u00fcndels"},
       {"USAGE.1",                     "Dieses B\u00fcndel stellt Optionen f\u00fcr Scheduler-CLI-Befehle bereit."},
       {"USAGE.2",                     "Listen der Jobaktivierungen, der zugeh\u00f6rigen Protokolle sowie der Jobabbr\u00fcche"},
       {"USAGE.3",                     "k\u00f6nnen mit diesen CLI-Befehlen abgerufen werden."},
       {"CLI_COMMANDS.1",              "Befehlsliste f\u00fcr Schedulerb\u00fcndel:"},
       {"CLI_COMMANDS.2",              "\tHelp"},
       {"CLI_COMMANDS.3",              "\tList"},
       {"CLI_COMMANDS.4",              "\tListJobs"},
       {"CLI_COMMANDS.5",              "\tListJobActivations <JobID> [moid]"},
       {"CLI_COMMANDS.6",              "\tListJobActivationsBySystem <moid>"},
       {"CLI_COMMANDS.7",              "\tGetJobActivationLog <JobID> <ActivationID> [moid]"},
       {"CLI_COMMANDS.8",              "\tCancelJobActivation <JobID> <ActivationID>"},
       {"CLI_COMMANDS.9",              "\tGetJobStatus <JobID>"},
       {"CLI_COMMANDS.10",              "\tCancelRDMTaskActivation <JobID> <ActivationID> <moid>"},

	   {"ERROR.SYNTAX",                       "Fehler: Ung\u00fcltige Befehlssyntax."},

	   {"CLIENT.STATUS.HDR","Ausf\u00fchrungsstatus des Zielsystems:"},
	   {"CLIENT.STATUS.0","Anstehend"},
	   {"CLIENT.STATUS.1","Aktiv"},
	   {"CLIENT.STATUS.2","Vollst\u00e4ndig"},
	   {"CLIENT.STATUS.3","Fehlgeschlagen"},
	   {"CLIENT.STATUS.4","Nicht verf\u00fcgbar"},
	   {"CLIENT.STATUS.5","Unvollst\u00e4ndig"},
	   {"CLIENT.STATUS.6","Anstehend"},
	   {"CLIENT.STATUS.7","\u00dcbergangen"},
	   {"CLIENT.STATUS.-1","Nicht definierter Fehler"},

	   {"TASK.STATUS.HDR","Task-Ausf\u00fchrungsstatus:"},
	   {"TASK.STATUS.0","In Bearbeitung"},
	   {"TASK.STATUS.1","In Bearbeitung"},
	   {"TASK.STATUS.2","In Bearbeitung (mit Fehlern)"},
	   {"TASK.STATUS.3","Unbekannt"},
	   {"TASK.STATUS.4","unknown"},
	   {"TASK.STATUS.5","Warten auf weitere Systeme"},
	   {"TASK.STATUS.6","Warten (mit Fehlern) auf weitere Systeme"},
	   {"TASK.STATUS.-1","Vollst\u00e4ndig"},
	   {"TASK.STATUS.-2","Vollst\u00e4ndig (mit Fehlern)"},
	   {"TASK.STATUS.-3","Von Konsole geschlossen"},
	   {"TASK.STATUS.-4","Von Server geschlossen"},

    };
  
/**
 * Hands the rows to ListResourceBundle, which reads them once into its lookup map on first use.
 * Its parent bundle handles any key that is not in those rows.
 */
public Object[][] getContents() {
  return contents;
  }
}
