/*
 * Supplies the French texts of the command-line service as a ListResourceBundle, keyed exactly
 * like the other language tables so the same lookup works for each locale. The static table below
 * is the only data, and getContents hands it to the ResourceBundle code, which reads it into its
 * own map on first lookup. Keys absent here are taken from the parent bundle.
 */
package com.syrerio.twg.engine.cli;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by the base name plus the _fr suffix, so both must stay as they are.
 */
public class CliServiceNLS_fr extends ListResourceBundle {

	/**
	 * Returns the static table directly; callers share one array, so it must not be modified.
	 */
	public Object[][] getContents() {

		// NLS_ENCODING=UTF8
		return contents;
	}

	/**
	 * The two CLI_HELP entries that carry {0} write the apostrophe doubled, because MessageFormat
	 * treats a lone apostrophe as the start of quoted text and turns a doubled one into a single
	 * apostrophe. Entries without a placeholder keep a single apostrophe. The CLI_COMMANDS command
	 * names stay in English after a leading tab, and the exec.err texts end with their own
	 * newline.
	 */
	private static final Object[][] contents = {
			{ "CLI_HELP.9", "RegoupementSélectionné help" },
			{ "ERROR.RESULT_FAILED",
					"Erreur : Echec de la requête pour l'objet" },
			{ "CLI_HELP.8",
					"en sélectionnant ce dernier et en lançant la commande comme suit :" },
			{ "BNF_ERROR", "Erreur : Regroupement introuvable ->" },
			{ "SYNTAX_ERROR", "Erreur : Syntaxe de commande incorrecte" },
			{ "CLI_HELP.7",
					"Tous les regroupements ont une syntaxe affichable par regroupement" },
			{ "CLI_HELP.6", "\n" },
			{ "CLI_HELP.5", "exigés par la commande." },
			{ "CLI_HELP.4",
					"sélectionnant un regroupement et une commande, ainsi que les arguments" },
			{ "ERROR.RESULT_NOT_AUTHORIZED",
					"Erreur : Requête d'accès non autorisée sur l'objet" },
			{ "CLI_HELP.3",
					"commandes de regroupement par un client distant.  L'exécution est effectuée en" },
			{ "CLI_HELP.2", "Le serveur {0} permet d''exécuter des" },
			{ "CLI_HELP.1", "Aide de l''interface de ligne de commande de {0}" },
			{
					"exec.err.InvalidCmd",
					"Erreur : Commande non valide ou combinaison de commande et de regroupement non valide.\n" },
			{ "ERROR.RESULT_NOT_AVAIL",
					"Erreur : Objet non disponible" },
			{
					"exec.err.InvalidCode",
					"Erreur : Code retour non valide et réservé utilisé par une commande exécutée.\n" },
			{ "CLI_COMMANDS.6", "\tHistory [-s N]" },
			{ "GENERAL_FORMAT_ERROR",
					"Erreur : Format d'argument client inattendu" },
			{ "CLI_COMMANDS.5", "\tHistory [-c]" },
			{ "CLI_COMMANDS.4", "\tHistory" },
			{ "CLI_COMMANDS.3", "\tList" },
			{ "CNF_ERROR.2",
					"Pour obtenir de l'aide, essayez la commande usage." },
			{ "CLI_COMMANDS.2", "\tHelp" },
			{ "CNF_ERROR.1",
					"Erreur : Commande de regroupement introuvable ->" },
			{ "CLI_COMMANDS.1", "Commandes CLI :" },
			{ "exec.err.InvalidPkg",
					"Erreur : Communications du client d'interface CLI non valides.\n" },
			{ "ERROR.RESULT_UNSUPPORTED",
					"Erreur : Requêtes d'accès non prises en charge par l'objet" },
			{ "ERROR.RESULT_NOT_ACCESSABLE", "Erreur : Objet inaccessible" },
			{ "exec.err.CmdFailed",
					"Erreur : Commande arrêtée durant l'exécution.\n" },
			{ "GENERAL_EXECUTION_ERROR",
					"Erreur : Echec d'exécution de la commande" },
			{ "ERROR.RESULT_ENCRYPT_FAILED",
					"Erreur : Echec de l'accès de l'objet chiffré" },
			{ "BASE_LIST", "Les regroupements disponibles sont les suivants :" },
			{ "exec.err.InvalidUsr", "Erreur : Utilisateur non valide : {0}\n" },
			{ "EXECUTE_DENIED_ERROR",
					"Erreur : Commande incorrecte sélectionnée, accès refusé" } };
}
