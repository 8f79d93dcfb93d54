/*
 * Supplies the fallback text for the inventory configuration screens as string keys paired with
 * English display strings, read through java.util.ResourceBundle. ResourceBundle.getBundle loads
 * this class by its base name and makes it the parent of the _de, _en, _es and _fr classes, so any
 * key those classes lack is answered from here. Those classes list the same keys in the same
 * order, so a key added or renamed here must be changed in each of them and in the callers.
 */
package com.syrerio.twg.inventory;

import java.util.ListResourceBundle;

/**
 * Must stay public with its implicit no-argument constructor, because getBundle creates bundles by
 * reflection; as the last link of the parent chain, a key missing here too makes getString throw
 * MissingResourceException.
 */
public class TWGInvAttrResources extends    ListResourceBundle
{
		/**
		 * ListResourceBundle calls this once, on the first lookup, and copies each pair into its
		 * own map; returning the shared static array means no copy is built per call.
		 */
		public Object[][] getContents()
		{
				return contents;
		}

		/**
		 * Each row is a key followed by its value; a null key or value makes the first lookup
		 * throw NullPointerException, and if a key appears twice the later row wins. The tier2 and
		 * tier1 values end in a space that getString returns unchanged.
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
