package com.syrerio.twg.evtsub;

import java.util.ListResourceBundle;

/**
 * Provides some basic strings for the base event subscriber extension.
 * @see com.syrerio.twg.evtsub.TWGEventSubscriberExtension
 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionManager
 */
public class TWGEventSubscriberBundle_fr extends ListResourceBundle {
	/**
	 * Overrides <code>ListResourceBundle.getContents</code> to provide content specific
	 * to this extension.
	 * @return An array which contains the strings for this resource bundle definition.
	 */
	public Object[][] getContents() {
		// Holds the French values for the keys defined in the base bundle.
		return contents;
	}

	/**
	 * The keys must match the base bundle; any key left out falls back to the base bundle's value.
	 */
	private static final Object[][] contents = {
		{ "extension.name", "Prise en charge de l'inscription automatis\u00e9e des \u00e9v\u00e9nements" },
		{ "extension.vendor", "IBM" }
	};
}
