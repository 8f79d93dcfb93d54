package com.syrerio.twg.libs;

import java.util.HashMap;

/**
 * Hands out one shared Short object per distinct value, so that many rows holding the same
 * short values refer to a single object instead of a copy each.
 */
public class ShortCache
{
	private final HashMap<Short, Short> cache = new HashMap<Short, Short>();

	public ShortCache()
	{
	}

	/** The cached object equal to the value; the first call for a value caches it. */
	public synchronized Short getCachedValue(short value)
	{
		Short key = Short.valueOf(value);
		Short cached = cache.get(key);
		if (cached == null) {
			cached = key;
			cache.put(key, cached);
		}
		return cached;
	}
}
