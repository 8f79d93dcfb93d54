/*
 * Holds English text for the inventory configuration screens, under the same keys and with the
 * same values as the base TWGInvAttrResources. ResourceBundle.getBundle chooses it for English
 * locales, and the base class becomes its parent.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Without this class, a request for an English locale would find only the base bundle, and
 * getBundle would then try the JVM default locale first; with a German default, Locale.ENGLISH
 * would get the _de text. Having this class stops that fallback.
 */
public class TWGInvAttrResources_en extends    ListResourceBundle
{
		/**
		 * ListResourceBundle reads this once, on the first lookup, and builds its lookup map from
		 * it; the rows are not consulted again after that.
		 */
		public Object[][] getContents()
		{
				return contents;
		}

		/**
		 * An English string must be edited here and in the base table together, because requests
		 * for an English locale are served from here and never reach the base value for a key
		 * present in both; a key removed here is still found through the parent.
		 */
		private static final Object[][]	contents =
		{
						{ "bldcustom", "Build Custom Collection" },
						{ "defaultcoll", "Default collection" },
						{ "daysLabel", "Days" },
						{ "minutesLabel", "Minutes" },
						{ "agents", "Agents" },
						{ "refreshinterval", "Refresh interval:" },
						{ "initConditionGroupAccessibleDesc", "This panel enables you to define settings for the inventory refresh interval." },
						{ "intervalSpinnerAccessibleDesc", "Use this field to define how often in days an inventory collection is taken for all systems." },
						{ "intervalSpinnerAccName", "Refresh interval (days)" },
						{ "enablerefresh", "Enable inventory refresh after initial collection" },
						{ "onlyInitialInvBoxAccessibleDesc", "Check this box to disable inventory refresh after initial collection." },
						{ "alldata", "All Available Data" },
						{ "allsoft", "Software Data Only" },
						{ "allhard", "Hardware Data Only" },
						{ "timeoutperiod", "Timeout period:" },
						{ "timeoutSpinnerAccessibleDesc", "Use this field to specify the number of minutes to wait for an individual refresh to be completed." },
						{ "timeoutSpinnerAccName", "Timeout period (minutes)" },
						{ "timeoutGroupAccessibleDesc", "This panel enables you to define settings for the inventory refresh timeout period." },
						{ "enableinventory", "Enable background inventory collection" },
						{ "maxconn", "Maximum simultaneous collections:" },
						{ "maxconnSpinnerAccName", "Maximum simultaneous collections (agents)" },
						{ "retryfailed", "Retry failed agents" },
						{ "queuecollection", "Queue collection on discovery" },
						{ "disableinventory", "Enable inventory" },
						{ "defcollection", "Default collection:" },
						{ "tier2", "IBM Director Agents (Level 2): " },
						{ "tier1", "IBM Director Core Services Systems (Level 1): " },
						{ "tier0", "Agentless Systems (Level 0):" },
						{ "ResetToDefaultsButton", "Defaults" },
						{ "ResetToStartButton", "Reset" },
						{ "HelpButton", "Help" },
						{ "invConfigTabLabel", "Inventory Collection" },
				// Text for inv configuration panels
						{ "collectLabel", "Collection Settings" },
						{ "selectdefaults", "Select the default data collection for each agent type:" },
						{ "collectall", "Collect all available data" },
						{ "new", "Create New Custom Collection..." },
						{ "collectionGroupAccessibleDesc", "This panel enables you to specify what types of inventory data to collect." },
						{ "collectOnDiscoveryDataBoxAccessibleDesc", "Check this box to collect inventory data upon a system's discovery." },
						{ "collectInstPkgDataBoxAccessibleDesc", "Check this box to collect inventory data for installed packages on applicable systems." },
						{ "collectPatchesDataBoxAccessibleDesc", "Check this box to collect inventory data for installed patches on applicable systems." },
						{ "collectSoftwareDataBoxAccessibleDesc", "Check this box to enable collection of software data." },
						{ "separatorAccName", "Separator" },
						{ "ResetToStartButtonToolTip", "Set To Last Saved Settings"},
						{ "ResetToDefaultsButtonToolTip", "Set To Server Default Settings"}
		};
}
