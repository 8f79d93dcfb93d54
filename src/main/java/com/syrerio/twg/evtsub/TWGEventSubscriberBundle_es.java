package com.syrerio.twg.evtsub;

import java.util.ListResourceBundle;

/**
 * Provides some basic strings for the base event subscriber extension.
 * @see com.syrerio.twg.evtsub.TWGEventSubscriberExtension
 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionManager
 */
public class TWGEventSubscriberBundle_es extends ListResourceBundle {
	/**
	 * Overrides <code>ListResourceBundle.getContents</code> to provide content specific
	 * to this extension.
	 * @return An array which contains the strings for this resource bundle definition.
	 */
	public Object[][] getContents() {
		// Holds the Spanish values for the keys defined in the base bundle.
		return contents;
	}

	/**
	 * The keys must match the base bundle; any key left out falls back to the base bundle's value.
	 */
	private static final Object[][] contents = {
		{ "extension.name", "Soporte de suscripci\u00ben de suceso automatizado" },
		{ "extension.vendor", "IBM" }
	};
}
