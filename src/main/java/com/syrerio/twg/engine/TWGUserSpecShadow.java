/*
 * Contract for building a user's record bytes under a given locale.
 */
package com.syrerio.twg.engine;

import java.util.Locale;

public interface TWGUserSpecShadow {
	public abstract byte[] GetUserSpecShadowRecord(Locale locale, TWGUser user);
}
