/*
 * Supplies French text for the observer's log messages, labels and preference tab under the keys
 * of the default bundle. ResourceBundle.getBundle picks it for French-language locales and chains
 * the default bundle behind it, so a key dropped here shows English text instead of failing.
 */
package com.syrerio.twg.tec;

import java.util.ListResourceBundle;

public class TecEventObserverBundle_fr extends ListResourceBundle {

	/**
	 * Returns the shared static array; ListResourceBundle reads each two-element row as key then
	 * value.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row must hold exactly a String key followed by its value; duplicate keys would leave
	 * only one of the entries reachable.
	 */
	static final private Object[][] contents = {

			// ressource label notifications
			{ "LOG_RESOURCE_LABEL", "Ressource introuvable" },
			{
					"LOG_MISSING_ITEM",
					"Un répertoire ou un fichier obligatoire est introuvable." },
			{
					"LOG_PARSE_ERROR",
					"Le contrôle d'analyse syntaxique de la base de règles a échoué." },

			// Resource Detail Messages
			{ "RBDirLabel", "Répertoire de la base de règles" },
			{ "LOG_FILENAME_LABEL", "Nom de fichier" },
			{ "TEC_SERVER_PREF_TAB", "Observateur d'événements TEC" },
			{ "LOG_DETAIL_LABEL", "Détails de l'erreur" },
			{ "LOG_DIRECTORY_LABEL", "Répertoire de la base de règles" },
			{
					"LOG_FIX_ACTION2",
					"Essayez de recompiler la base de règles et corrigez toutes les erreurs signalées." },
			{
					"LOG_FIX_ACTION1",
					"Vérifiez que le serveur a les droits d'accès appropriés à tous les répertoires et fichiers." },
			{ "LOG_MISSING_BAROC",
					"root.baroc ou tec.baroc sont manquants dans .load_classes" },

			{ "PortsLabel", "Entrez un ou plusieurs ports séparés par des espaces." },
			{ "LOG_TIME_LABEL", "Heure"},
			
			{ "RBNameLabel", "Nom de la base de règles" },
			{
					"LOG_SEPERATOR",
					"--------------------------------------------------------------------------------" },
			{
					"LOG_VALIDATION_ERROR",
					"Le contrôle de validation de la base de règles a échoué." },
			{ "RuleBase", "Base de règles" },
			{
					"LOG_PARSED_OKAY",
					"Le contrôle de validation et d'analyse syntaxique de la base de règles a réussi." },
			{ "Ports", "Ports" } };

}
