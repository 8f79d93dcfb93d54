package com.syrerio.twg.evtsub;

import java.util.ListResourceBundle;

/**
 * Provides some basic strings for the base event subscriber extension.
 * @see com.syrerio.twg.evtsub.TWGEventSubscriberExtension
 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionManager
 */
public class TWGEventSubscriberBundle extends ListResourceBundle {
	/**
	 * Overrides <code>ListResourceBundle.getContents</code> to provide content specific
	 * to this extension.
	 * @return An array which contains the strings for this resource bundle definition.
	 */
	public Object[][] getContents() {
		// The keys here are the fallback for locales without their own bundle.
		return contents;
	}

	/**
	 * The localized bundles must use these same keys.
	 */
	private static final Object[][] contents = {
		{ "extension.name", "Automated Event Subscription Support" },
		{ "extension.vendor", "IBM" }
	};
}
