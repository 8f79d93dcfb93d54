package com.syrerio.twg.evtsub;

import java.util.ListResourceBundle;

/**
 * Provides some basic strings for the base event subscriber extension.
 * @see com.syrerio.twg.evtsub.TWGEventSubscriberExtension
 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionManager
 */
public class TWGEventSubscriberBundle_ja extends ListResourceBundle {
	/**
	 * Overrides <code>ListResourceBundle.getContents</code> to provide content specific
	 * to this extension.
	 * @return An array which contains the strings for this resource bundle definition.
	 */
	public Object[][] getContents() {
		// Holds the Japanese values for the keys defined in the base bundle.
		return contents;
	}

	/**
	 * The name is written as Unicode escapes. The keys must match the base bundle, or lookup falls
	 * back to it.
	 */
	private static final Object[][] contents = {
		{ "extension.name", "\u81ea\u52d5\u30a4\u30d9\u30f3\u30c8\u30fb\u30b5\u30d6\u30b9\u30af\u30ea\u30d7\u30b7\u30e7\u30f3\u30fb\u30b5\u30dd\u30fc\u30c8" },
		{ "extension.vendor", "IBM" }
	};
}
