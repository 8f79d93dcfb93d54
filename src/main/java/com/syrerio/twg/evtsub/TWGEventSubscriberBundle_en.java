package com.syrerio.twg.evtsub;

import java.util.ListResourceBundle;

/**
 * Provides some basic strings for the base event subscriber extension.
 * @see com.syrerio.twg.evtsub.TWGEventSubscriberExtension
 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionManager
 */
public class TWGEventSubscriberBundle_en extends ListResourceBundle {
	/**
	 * Overrides <code>ListResourceBundle.getContents</code> to provide content specific
	 * to this extension.
	 * @return An array which contains the strings for this resource bundle definition.
	 */
	public Object[][] getContents() {
		// The English values duplicate the base bundle, so the en locale resolves to the same
		// text.
		return contents;
	}

	/**
	 * Keep these values in step with the base bundle so both lookups return the same strings.
	 */
	private static final Object[][] contents = {
		{ "extension.name", "Automated Event Subscription Support" },
		{ "extension.vendor", "IBM" }
	};
}
