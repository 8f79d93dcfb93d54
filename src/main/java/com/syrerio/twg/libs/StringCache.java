package com.syrerio.twg.libs;

import java.util.HashMap;

/**
 * Hands out one shared String object per distinct value, so that many rows holding the same
 * strings refer to a single object instead of a copy each.
 */
public class StringCache
{
	private final HashMap<String, String> cache = new HashMap<String, String>();

	public StringCache()
	{
	}

	/** The cached object equal to the value; the first call for a value caches it. */
	public synchronized String getCachedValue(String value)
	{
		String cached = cache.get(value);
		if (cached == null) {
			cached = value;
			cache.put(value, cached);
		}
		return cached;
	}
}
