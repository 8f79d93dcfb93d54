/*
 * Holds English text for every key of the default bundle, word for word the same, so an English
 * locale gets this class from ResourceBundle.getBundle before the default one is consulted.
 */
package com.syrerio.twg.tec;

import java.util.ListResourceBundle;

public class TecEventObserverBundle_en extends ListResourceBundle {

	/**
	 * Returns the shared static array itself, not a copy; ListResourceBundle reads it to fill its
	 * lookup map.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Text edited in the default bundle must be edited here as well, because English locales read
	 * this table first and reach the parent only for absent keys.
	 */
	static final private Object[][] contents = {

			// ressource label notifications
			{ "LOG_RESOURCE_LABEL", "Missing Resource"},
			{ "LOG_MISSING_ITEM",
					"A required directory or file could not be found."},
			{ "LOG_PARSE_ERROR", "Rule Base parse failure!" },

			// Resource Detail Messages
			{ "RBDirLabel", "Directory for the rule base." },
			{ "LOG_FILENAME_LABEL", "Filename" },
			{ "TEC_SERVER_PREF_TAB", "TEC Event Observer" },
			{ "LOG_DETAIL_LABEL", "Error Details" },
			{ "LOG_DIRECTORY_LABEL", "Rule Base Directory" },
			{ "LOG_FIX_ACTION2",
					"Try recompiling the Rule Base and correct any error or warning conditions." },
			{ "LOG_FIX_ACTION1",
					"Verify that the server has proper access rights for all of the directories and files." },
			{ "LOG_MISSING_BAROC",
					"root.baroc or tec.baroc are missing in .load_classes" },

			{ "PortsLabel", "Enter 1 or more ports, separated by spaces." },
			{ "LOG_TIME_LABEL", "Time"},
			
			{ "RBNameLabel", "Name of the rule base." },

			{ "LOG_SEPERATOR",
					"--------------------------------------------------------------------------------" },
			{ "LOG_VALIDATION_ERROR", "Rule Base validation failure!" },
			{ "RuleBase", "Rule Base" },
			{ "LOG_PARSED_OKAY",
					"Rule Base passed the validation and parsing checks." },
			{ "Ports", "Ports" } };

}
