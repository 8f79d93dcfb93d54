/*
 * Supplies the French text for the same database table utility as a java.util.ListResourceBundle,
 * mapping string keys to messages, usage text, table and column labels, filter prompts and
 * comparison operator names. ResourceBundle.getBundle chooses it from the base name
 * com.syrerio.twg.engine.TWGDbTableResources when the locale is French, reads the pairs once and
 * looks values up by key, so the order of rows does not matter. Keys must stay identical to the
 * Spanish and Japanese bundles, since lookup uses the key string alone.
 */
package com.syrerio.twg.engine;

import java.util.ListResourceBundle;

/**
 * Kept public with the implicit public no-argument constructor because ResourceBundle.getBundle
 * instantiates it from its name; the _fr suffix ties it to locales such as fr or fr_CA.
 */
public class TWGDbTableResources_fr extends ListResourceBundle
{
    /**
     * Returns the shared static array, not a copy; ListResourceBundle turns it into its own key
     * map on first lookup, and keys absent here fall back to the parent bundle before getString
     * throws MissingResourceException.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * DBTableNotExist writes its apostrophe as a doubled single quote because it carries a {0}
     * placeholder, and in java.text.MessageFormat syntax one single quote opens a quoted run:
     * formatting "La table {0} n''existe pas." with "T1" gives "La table T1 n'existe pas." Values
     * without a placeholder, such as DBDone, keep a plain apostrophe. DBYes is "O" here, so a yes
     * answer is matched by O, not Y or S. Accented letters are Unicode escapes, decoded by the
     * compiler whatever the source encoding.
     */
    static final private Object[][] contents =
{
   { "DBYes",			        	"O"                     },
   { "DBUsageMSGq",				"-q  indique un mode non interactif ; Le mode par d\u00e9faut est le mode interactif."},
   { "FilterTablePrompt.AllTrueForSame.Default",       "Tous v\u00e9rifi\u00e9s pour la m\u00eame ligne" },
   { "DBErrDriverLoad",		"Cat\u00e9gorie de pilote JDBC introuvable"},
   { "FactoryName.DefaultFilterFactory",       "Objets g\u00e9r\u00e9s" },
   { "KeywordMissing",          "Le mot cl\u00e9 suivant est requis mais il est introuvable dans la ligne de commande :\n" },
   { "DBDone",           "Suppression des tables d'une base de donn\u00e9es termin\u00e9e." },
   { "ColumnOperator.GreaterThan",       "Plus grand que" },
   { "KeywordHasNoValue",       "Aucune valeur n'est attribu\u00e9e aux mots cl\u00e9s suivants :\n" },
   { "DBErrRead",			    	  "Erreur de lecture des donn\u00e9es" },
   { "DBErrFile",			    	  "Fichier introuvable :"                },
   { "ColumnName.TWGManagedObjectTable.FIRST_ATTEMPT",       "Date et heure de la premi\u00e8re tentative de mise \u00e0 jour d'inventaire" },
   { "InvalidKeyword",               "Mot(s) cl\u00e9(s) incorrect(s) d\u00e9tect\u00e9(s) sur la ligne de commande :" },
   { "TableName.TWGManagedObjectTable",      "Objet g\u00e9r\u00e9"   },
   { "DBCLIVersion",               "Version {0}" },
   { "ColumnName.TWGManagedObjectTable.DATE_CREATED",       "Date et heure de cr\u00e9ation" },
   { "ColumnOperator.LessThanOrEqual",       "Inf\u00e9rieur ou \u00e9gal \u00e0" },
   { "ColumnOperator.Symbol.NotEqual",       "^=" },
   { "ColumnOperator.Symbol.GreaterThan",       ">" },
   { "ColumnName.TWGManagedObjectTable.LABEL",       "Nom" },
   { "DBErrCloseStmt",                   "Echec de la fermeture de la base de donn\u00e9es" },
   { "ColumnName.TWGManagedObjectTable.LAST_ATTEMPT",   "Date et heure de la derni\u00e8re mise \u00e0 jour d'inventaire"},
   { "ColumnOperator.Symbol.LessThanOrEqual",       "<=" },
   { "FilterTablePrompt.AnyTrue.Default",       "V\u00e9rification partielle (OU)" },
   { "TableName.SampleTable",                "D\u00e9signation du mod\u00e8le de table TWG" },
   { "DBDeleteTablesCmdLineUsage",    "Syntaxe : {0} [-q]" },
   { "ColumnName.SampleTable.MANAGED_OBJ_ID",    "D\u00e9signation du mod\u00e8le de colonne TWG" },
   { "DBTableDel",                         "Suppression r\u00e9ussie de la table {0}"},
   { "DBErrInput",                           "Entr\u00e9e invalide. Fermeture du programme."},
   { "DBErrLoad",                    "Erreur de chargement de fichier :"},
   { "ColumnOperator.Symbol.LessThan",       "<" },
   { "ColumnOperator.Symbol.GreaterThanOrEqual",       ">=" },
   { "DBNo",                         "N"},
   { "ColumnName.TWGManagedObjectTable.MANAGED_OBJ_ID",     "ID d'objet g\u00e9r\u00e9"},
   { "ColumnOperator.NotEqual",    "Diff\u00e9rent de"},
   { "DBMSG",              "Toutes les tables de la base de donn\u00e9es vont \u00eatre supprim\u00e9es. Confirmez-vous cette action ?" },
   { "DBCLITitle",      "{0} - Utilitaire Interface de ligne de commande de la base de donn\u00e9es" },
   { "InvalidKeywordValue",    "Valeur de mot cl\u00e9 incorrecte d\u00e9tect\u00e9e pour le ou les param\u00e8tres :" },
   { "Error.database.init", "Erreur \u00e0 l'initialisation de la base de donn\u00e9e :" },
   { "ColumnName.TWGManagedObjectTable.DESCRIPTION",     "Description de l'objet g\u00e9r\u00e9"},
   { "COPYRIGHT",	    	    "(C) Copyright Acme Systems 1999, 2005. Tous droits r\u00e9serv\u00e9s." },
   { "ColumnName.TWGManagedObjectTable.LAST_UPDATE",     "Date et heure de la derni\u00e8re mise \u00e0 jour d'inventaire r\u00e9ussie"},
   { "FilterTablePrompt.EachTrueForAtLeastOne.Default",       "Tout doit \u00eatre vrai pour au moins une ligne" },
   { "FilterTablePrompt.AllTrue.Default",       "V\u00e9rification totale (ET)" },
   { "DBTableNotExist",                     "La table {0} n''existe pas."},
   { "DBErrSQL",                         "Une erreur SQL s'est produite :" },
   { "ColumnOperator.Symbol.Equal",       "=" },
   { "ColumnOperator.GreaterThanOrEqual",       "Plus grand ou \u00e9gal \u00e0" },
   { "ColumnOperator.Equal",       "Egal \u00e0" },
   { "ColumnValue.SampleTable.SampleColumn.VALUE",       "Valeur du mod\u00e8le TWG" },
   { "DBErrRollbackStmt",           "Echec de r\u00e9cup\u00e9ration de la base de donn\u00e9es"},
   { "ColumnOperator.LessThan",       "Inf\u00e9rieur \u00e0" },
};
}
