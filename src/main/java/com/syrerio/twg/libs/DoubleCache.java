package com.syrerio.twg.libs;

import java.util.HashMap;

/**
 * Hands out one shared Double object per distinct value, so that many rows holding the same
 * double values refer to a single object instead of a copy each.
 */
public class DoubleCache
{
	private final HashMap<Double, Double> cache = new HashMap<Double, Double>();

	public DoubleCache()
	{
	}

	/** The cached object equal to the value; the first call for a value caches it. */
	public synchronized Double getCachedValue(double value)
	{
		Double key = Double.valueOf(value);
		Double cached = cache.get(key);
		if (cached == null) {
			cached = key;
			cache.put(key, cached);
		}
		return cached;
	}
}
