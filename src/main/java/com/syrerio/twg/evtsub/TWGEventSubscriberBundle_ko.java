package com.syrerio.twg.evtsub;

import java.util.ListResourceBundle;

/**
 * Provides some basic strings for the base event subscriber extension.
 * @see com.syrerio.twg.evtsub.TWGEventSubscriberExtension
 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionManager
 */
public class TWGEventSubscriberBundle_ko extends ListResourceBundle {
	/**
	 * Overrides <code>ListResourceBundle.getContents</code> to provide content specific
	 * to this extension.
	 * @return An array which contains the strings for this resource bundle definition.
	 */
	public Object[][] getContents() {
		// Holds the Korean values for the keys defined in the base bundle.
		return contents;
	}

	/**
	 * The name is written as Unicode escapes. The keys must match the base bundle, or lookup falls
	 * back to it.
	 */
	private static final Object[][] contents = {
		{ "extension.name", "\uc790\ub3d9\ud654\ub41c \uc774\ubca4\ud2b8 \ub4f1\ub85d \uc9c0\uc6d0" },
		{ "extension.vendor", "IBM" }
	};
}
