package com.syrerio.twg.libs;

import java.util.HashMap;

/**
 * Hands out one shared Long object per distinct value, so that many rows holding the same
 * long values refer to a single object instead of a copy each.
 */
public class LongCache
{
	private final HashMap<Long, Long> cache = new HashMap<Long, Long>();

	public LongCache()
	{
	}

	/** The cached object equal to the value; the first call for a value caches it. */
	public synchronized Long getCachedValue(long value)
	{
		Long key = Long.valueOf(value);
		Long cached = cache.get(key);
		if (cached == null) {
			cached = key;
			cache.put(key, cached);
		}
		return cached;
	}
}
