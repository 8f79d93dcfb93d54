package com.syrerio.twg.libs;

import java.util.HashMap;

/**
 * Hands out one shared Float object per distinct value, so that many rows holding the same
 * float values refer to a single object instead of a copy each.
 */
public class FloatCache
{
	private final HashMap<Float, Float> cache = new HashMap<Float, Float>();

	public FloatCache()
	{
	}

	/** The cached object equal to the value; the first call for a value caches it. */
	public synchronized Float getCachedValue(float value)
	{
		Float key = Float.valueOf(value);
		Float cached = cache.get(key);
		if (cached == null) {
			cached = key;
			cache.put(key, cached);
		}
		return cached;
	}
}
