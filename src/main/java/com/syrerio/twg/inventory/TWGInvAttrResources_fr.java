/*
 * Supplies the French text for the inventory configuration screens under the keys of the base
 * TWGInvAttrResources table. getBundle takes it for French locales, with the base class as its
 * parent, so the English text answers any key this table does not list.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * A request with Locale.CANADA_FRENCH tries a _fr_CA class first and then lands here, so
 * getString("HelpButton") returns "Aide"; a key missing both here and in the base makes getString
 * throw MissingResourceException.
 */
public class TWGInvAttrResources_fr extends    ListResourceBundle
{
		/**
		 * ListResourceBundle invokes this once, on the first key lookup, and keeps what it returns
		 * in its own map for later lookups; a null key or value in the array makes that first
		 * lookup throw NullPointerException.
		 */
		public Object[][] getContents()
		{
				return contents;
		}

		/**
		 * Rows follow the base table's key order; a row with a misspelt key raises no error and
		 * just leaves that text in English through the parent. Labels such as refreshinterval and
		 * maxconn put a space before the colon, and the tier2 and tier1 values end with a space,
		 * all of which getString returns unchanged. Accented text is typed directly in the source,
		 * so the file must be compiled with a source encoding that matches it.
		 */
		private static final Object[][]	contents =
		{
						{ "bldcustom", "Assembler une collecte personnalisée" },
						{ "defaultcoll", "Collecte par défaut" },
						{ "daysLabel", "Jours" },
						{ "minutesLabel", "Minutes" },
						{ "agents", "Agents" },
						{ "refreshinterval", "Intervalle de régénération :" },
						{ "initConditionGroupAccessibleDesc", "Ce panneau vous permet de définir les paramètres pour l'intervalle de régénération de l'inventaire." },
						{ "intervalSpinnerAccessibleDesc", "Utilisez cette zone pour définir la fréquence, en jours, à laquelle une collecte d'inventaire\test effectuée pour tous les systèmes." },
						{ "intervalSpinnerAccName", "Intervalle de régénération (jours)" },
						{ "enablerefresh", "Activer la régénération de l'inventaire après la collecte initiale" },
						{ "onlyInitialInvBoxAccessibleDesc", "Cochez cette case pour désactiver la régénération de l'inventaire après la collecte initiale." },
						{ "alldata", "Toutes les données disponibles" },
						{ "allsoft", "Données logicielles uniquement" },
						{ "allhard", "Données matérielles uniquement" },
						{ "timeoutperiod", "Délai d'attente :" },
						{ "timeoutSpinnerAccessibleDesc", "Utilisez cette zone pour spécifier le nombre de minutes\tpendant lequel une régénération individuelle doit être attendue." },
						{ "timeoutSpinnerAccName", "Délai d'attente (minutes)" },
						{ "timeoutGroupAccessibleDesc", "Ce panneau vous permet de définir les paramètres du délai d'attente de la régénération de l'inventaire." },
						{ "enableinventory", "Activer la collecte en arrière-plan de l'inventaire" },
						{ "maxconn", "Collectes simultanées maximum :" },
						{ "maxconnSpinnerAccName", "Collectes simultanées maximum (agents)" },
						{ "retryfailed", "Lancer à nouveau les agents défaillants" },
						{ "queuecollection", "Collecte de files d'attente en reconnaissance" },
						{ "disableinventory", "Activer l'inventaire" },
						{ "defcollection", "Collecte par défaut :" },
						{ "tier2", "Agents IBM Director (niveau 2) : " },
						{ "tier1", "IBM Director service de base Systèmes (niveau 1): " },
						{ "tier0", "Systèmes sans agent (niveau 0) :" },
						{ "ResetToDefaultsButton", "Valeurs par défaut" },
						{ "ResetToStartButton", "Réinitialiser" },
						{ "HelpButton", "Aide" },
						{ "invConfigTabLabel", "Collecte d'inventaire" },
				// Text for inv configuration panels
						{ "collectLabel", "Paramètres de la collecte" },
						{ "selectdefaults", "Sélectionnez la collecte de données par défaut pour chaque type d'agent :" },
						{ "collectall", "Collecter toutes les données disponibles" },
						{ "new", "Créer une collecte personnalisée..." },
						{ "collectionGroupAccessibleDesc", "Ce panneau vous permet de spécifier les types de données d'inventaire à collecter." },
						{ "collectOnDiscoveryDataBoxAccessibleDesc", "Cochez cette case pour collecter les données d'inventaire sur reconnaissance du système." },
						{ "collectInstPkgDataBoxAccessibleDesc", "Cochez cette case afin de collecter les données d'inventaire pour les modules installés sur des systèmes adéquats." },
						{ "collectPatchesDataBoxAccessibleDesc", "Cochez cette case afin de collecter les données d'inventaire pour les modules de correction installés sur des systèmes adéquats." },
						{ "collectSoftwareDataBoxAccessibleDesc", "Cochez cette case pour activer la collecte de données logicielles." },
						{ "separatorAccName", "Séparateur" },
						{ "ResetToStartButtonToolTip", "Définir en fonction des derniers paramètres sauvegardés"},
						{ "ResetToDefaultsButtonToolTip", "Définir en fonction des paramètres par défaut du serveur"}
		};
}
