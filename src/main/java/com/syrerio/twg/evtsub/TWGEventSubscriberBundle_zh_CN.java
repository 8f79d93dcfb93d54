package com.syrerio.twg.evtsub;

import java.util.ListResourceBundle;

/**
 * Provides some basic strings for the base event subscriber extension.
 * @see com.syrerio.twg.evtsub.TWGEventSubscriberExtension
 * @see com.syrerio.twg.evtsub.TWGEventSubscriptionManager
 */
public class TWGEventSubscriberBundle_zh_CN extends ListResourceBundle {
	/**
	 * Overrides <code>ListResourceBundle.getContents</code> to provide content specific
	 * to this extension.
	 * @return An array which contains the strings for this resource bundle definition.
	 */
	public Object[][] getContents() {
		// Holds the values for the zh_CN locale, keyed the same as the base bundle.
		return contents;
	}

	/**
	 * The name is written as Unicode escapes. A missing key falls back to the zh bundle or the
	 * base bundle.
	 */
	private static final Object[][] contents = {
		{ "extension.name", "\u81ea\u52a8\u5316\u4e8b\u4ef6\u9884\u8ba2\u652f\u6301" },
		{ "extension.vendor", "IBM" }
	};
}
