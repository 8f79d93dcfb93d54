package com.syrerio.twg.libs;

import java.util.HashMap;

/**
 * Hands out one shared Integer object per distinct value, so that many rows holding the same
 * int values refer to a single object instead of a copy each.
 */
public class IntegerCache
{
	private final HashMap<Integer, Integer> cache = new HashMap<Integer, Integer>();

	public IntegerCache()
	{
	}

	/** The cached object equal to the value; the first call for a value caches it. */
	public synchronized Integer getCachedValue(int value)
	{
		Integer key = Integer.valueOf(value);
		Integer cached = cache.get(key);
		if (cached == null) {
			cached = key;
			cache.put(key, cached);
		}
		return cached;
	}
}
