/*
 * French message table for the scheduler command line, chosen by ResourceBundle.getBundle for
 * French locales. It translates the help block and the target-system and task status tables. Any
 * other key, including the syntax error and job messages, is resolved through the parent chain to
 * the base SchedulerCliNLS table.
 */
package com.syrerio.twg.scheduler;

import java.util.ListResourceBundle;

/** 
 * French NLS resource bundle
 */
public class SchedulerCliNLS_fr extends ListResourceBundle
{
  /**
   * Keys must match the base table character for character, since a key that differs from the base
   * table is simply never found. The signed codes in the status keys, such as TASK.STATUS.-4, must
   * match too. Accented letters are literal, so the source encoding must match the compiler's
   * setting. Command names and the moid placeholder stay untranslated because they are typed as
   * shown.
   */
  private static final Object[][] contents = {
       {"TITLE",                       "Syntaxe de la solution logicielle de l'interface de ligne de commande du planificateur"},
       {"USAGE.1",                     "Cette solution fournit les options de commande de l'interface de ligne de commande du planificateur."},
       {"USAGE.2",                     "L'établissement de la liste des activations de travail, de leurs journaux, ainsi que des annulations de travail"},
       {"USAGE.3",                     "est possible grâce à ces commandes d'interface de ligne de commande."},
       {"CLI_COMMANDS.1",              "Liste des commandes de la solution logicielle du planificateur :"},
       {"CLI_COMMANDS.2",              "\tHelp"},
       {"CLI_COMMANDS.3",              "\tList"},
       {"CLI_COMMANDS.4",              "\tListJobs"},
       {"CLI_COMMANDS.5",              "\tListJobActivations <IDTravail> [moid]"},
       {"CLI_COMMANDS.6",              "\tListJobActivationsBySystem <moid>"},
       {"CLI_COMMANDS.7",              "\tGetJobActivationLog <IDTravail> <IDActivation> [moid]"},
       {"CLI_COMMANDS.8",              "\tCancelJobActivation <IDTravail> <IDActivation>"},
       {"CLI_COMMANDS.9",              "\tGetJobStatus <IDTravail>"},
       {"CLI_COMMANDS.10",             "\tCancelRDMTaskActivation <IDTravail> <IDActivation> <moid>"},

		{"CLIENT.STATUS.HDR","Etat d'exécution du système cible :"},	
		{"CLIENT.STATUS.0","En attente"},
		{"CLIENT.STATUS.1","Actif"},
		{"CLIENT.STATUS.2","Terminé"},
		{"CLIENT.STATUS.3","Echec"},
		{"CLIENT.STATUS.4","Non disponible"},
		{"CLIENT.STATUS.5","Non terminé"},
		{"CLIENT.STATUS.6","En attente"},	
		{"CLIENT.STATUS.7","Ignoré"},	
		{"CLIENT.STATUS.-1","Erreur non définie"},	

		{"TASK.STATUS.HDR","Etat d'exécution de la tâche :"},
		{"TASK.STATUS.0","En cours"},
		{"TASK.STATUS.1","En cours"},
		{"TASK.STATUS.2","En cours (avec des erreurs)"},
		{"TASK.STATUS.3","Inconnu"},
		{"TASK.STATUS.4","Inconnu"},
		{"TASK.STATUS.5","Attente de systèmes supplémentaires"},
		{"TASK.STATUS.6","Attente (avec des erreurs) de systèmes supplémentaires"},
		{"TASK.STATUS.-1","Terminé"},
		{"TASK.STATUS.-2","Terminé (avec des erreurs)"},
		{"TASK.STATUS.-3","Fermé par la console"},
		{"TASK.STATUS.-4","Fermé par le serveur"},

	};
  
	/**
	 * Returns the static rows to ListResourceBundle, which loads them into its key map on first
	 * use. Keys that are not found there are looked up in the parent bundle.
	 */
	public Object[][] getContents() {
  		return contents;
  	}
}
