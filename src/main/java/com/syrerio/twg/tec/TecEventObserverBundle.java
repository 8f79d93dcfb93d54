/*
 * Supplies the default text for the TEC event observer's log messages, labels and preference tab
 * as key/value pairs. ResourceBundle.getBundle tries the locale-suffixed subclasses in this
 * package first and keeps this class as their parent, so a key missing there resolves here.
 */
package com.syrerio.twg.tec;

import java.util.ListResourceBundle;

public class TecEventObserverBundle extends ListResourceBundle {

	/**
	 * Hands back the same static array on each call; ListResourceBundle builds its lookup map from
	 * it once.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * A key found neither in a locale class nor here makes getString throw
	 * MissingResourceException.
	 */
	static final private Object[][] contents = {

			// resource label notifications
			{ "LOG_RESOURCE_LABEL", "Missing Resource" },
			{ "LOG_MISSING_ITEM","A required directory or file could not be found." },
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
