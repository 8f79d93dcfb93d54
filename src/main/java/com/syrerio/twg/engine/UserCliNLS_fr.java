/*
 * Supplies the French strings for the user administration command line: listing captions,
 * attribute type names and descriptions, error messages, group type names and the command help
 * text. As a ListResourceBundle subclass whose name ends in _fr, it is the class
 * ResourceBundle.getBundle loads for French locales. The framework turns the pairs from
 * getContents into a key lookup, and because the keys are the same as in the de, en and es
 * bundles, callers use one set of keys for every language.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Resource bundle for "fr" locale
 *
 */
public class UserCliNLS_fr extends ListResourceBundle {
	/**
	 * Get an array of the localized strings indexed by resource names.
	 *
	 * @return the array
	 */

	public Object[][] getContents() {
		// Returns the static table without copying it. ListResourceBundle takes the first element
		// of each pair as a String key and the second as its value, and it throws
		// NullPointerException on a null key or value while loading.
		return contents;
	}

	/**
	 * The two array type names contain quotation marks, which must stay escaped as backslash-quote
	 * inside the Java literals or the file will not compile. Error texts put a space before the
	 * colon, as in "Erreur :". Placeholders such as <NomUtilisateur> and <groupe1> are translated,
	 * while the command names stay in English. Letters like â and é are written literally, so the
	 * source encoding matters at compile time. CLI_COMMANDS.13 holds only a tab.
	 */
	private static final Object[][] contents =
			{
					{"LIST.FILTER.NAME","NOM DE GROUPE.........."},
					{"LIST.FILTER.ID","TYPE DE GROUPE.........."},
					{"LIST.FILTER.OID","ID OBJET DE GROUPE..........."},

					{"LIST.ATTRIB.NAME", "NOM.........."},
					{"LIST.ATTRIB.TYPE", "TYPE.........."},
					{"LIST.ATTRIB.VALUE", "VALEUR........."},
					{"LIST.PRIVTOKEN.NAME", "NOM............."},
					{"LIST.PRIVTOKEN.ID", "ID..............."},
					{"LIST.TASK.NAME", "NOM DE TACHE.........."},
					{"LIST.TASK.ID", "ID DE TACHE............"},
					{"LIST.TASK.OID", "ID OBJET DE TACHE..........."},

					{"LIST.USER.NAME","NOM.........."},
					{"LIST.USER.DESC","DESCRIPTION..."},
					{"LIST.USER.TASKS","ACCES AUX TACHES..."},
					{"LIST.USER.GROUPS","ACCES AUX GROUPES.."},
					{"LIST.USER.SUPERUSER","SUPERUTILISATEUR....."},
					{"LIST.USER.PAGER","RADIOMESSAGERIE........."},
					{"LIST.USER.EMAIL","ADRESSE DE COURRIER ELECTRONIQUE........."},
					{"LIST.USER.FULLNAME","NOM COMPLET......"},
					{"LIST.USER.LOCALE","ENVIRONNEMENT LOCAL........"},
					{"LIST.USER.PRIVS", "PRIVILEGES...."},

					{"ATTRIB.TYPE.STR", "CHAINE"},
					{"ATTRIB.TYPE.STR_ARRAY", "TABLEAU DE TYPE \"CHAINE DE CARACTERES\""},
					{"ATTRIB.TYPE.BOOL", "BOOLEAN"},
					{"ATTRIB.TYPE.LONG_ARRAY", "TABLEAU DE TYPE \"ENTIER LONG\""},

					{"ATTRIB.DESC.FILTERACCESS", "Ensemble d'ID objet de groupe Ex:{123,4F,2A1}"},
					{"ATTRIB.DESC.TASKACCESS", "Ensemble d'ID objet de tâche Ex:{AA1,F9,1E2} "},
					{"ATTRIB.DESC.PAGER", "Numéro de radiomessagerie"},
					{"ATTRIB.DESC.EMAIL", "Adresse de courrier électronique "},
					{"ATTRIB.DESC.PRIVS", "Ensemble de chaînes de privilèges Ex:{engine.useradmin,engine.discoverreq} "},

					{"ERROR.SYNTAX", "Erreur : Syntaxe de commande incorrecte"},
					{"ERROR.USER_NOT_FOUND", "Erreur : Utilisateur introuvable"},
					{"ERROR.TASK_NOT_FOUND", "Erreur : Tâche introuvable"},
					{"ERROR.GROUP_NOT_FOUND", "Erreur : Groupe introuvable"},
					{"ERROR.INVALID_ATTRIB","Erreur : L'attribut n'existe pas"},
					{"ERROR.SET_ATTRIB_FAILED","Erreur : Erreur de définition de l'attribut"},
					{"ERROR.SUPERUSER","Erreur : Impossible de modifier les attributs d'un superutilisateur"},
					{"ERROR.SAVE_FAILED","Erreur : Impossible d'enregistrer les modifications. Les valeurs seront perdues au redémarrage du serveur."},
					{"ERROR.ATTRIBS","Erreur : Attributs incorrects"},

					{"GRPTYPE.0", "Dynamique"},
					{"GRPTYPE.1", "Statique"},
					{"GRPTYPE.2", "Classe d'objet géré"},
					{"GRPTYPE.3", "Tâche"},

					{"READONLY", "LECTURE SEULE"},
					{"ALLTASKS","TOUTES LES TACHES"},
					{"ALLGROUPS","TOUS LES GROUPES"},

					{"TITLE","Regroupement CLI utilisateur"},

					{"CLI_COMMANDS.1","Liste des commandes de regroupement :"},
					{"CLI_COMMANDS.2","\tHelp"},
					{"CLI_COMMANDS.3","\tListUsers  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.4","\tListUserAttributes  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.5","\tModifyUserAttributes <NomUtilisateur> <attrib(1)=valeur(1)> <attrib(2)={val2a,val2b}> ... <attrib(N)=valeur(N)>"},
					{"CLI_COMMANDS.6","\tListPrivilegeTokens  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.7","\tListTasks  [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.8","\tListGroups [-r|-report|-t|-terse]"},
					{"CLI_COMMANDS.9","\tAddGroupAccess <NomUtilisateur> [-id|-nom] <groupe1> ... <groupeN>"},
					{"CLI_COMMANDS.10","\tRemoveGroupAccess <NomUtilisateur> [-id|-nom] <groupe1> ... <groupeN>"},
					{"CLI_COMMANDS.11","\tAddTaskAccess <NomUtilisateur> [-id|-nom] <tâche1> ... <tâcheN>"},
					{"CLI_COMMANDS.12","\tRemoveTaskAccess <NomUtilisateur> [-id|-nom] <tâche1> ... <tâcheN>"},
					{"CLI_COMMANDS.13","\t"}

			};
}
