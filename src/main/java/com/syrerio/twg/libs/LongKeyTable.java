package com.syrerio.twg.libs;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeMap;

/**
 * A table of objects keyed by long (object IDs, store keys, time stamps). Inserting under a key
 * that is already present replaces the earlier object. Keys and objects are returned in
 * ascending key order; the enumerations work on a copy taken when they are made, so the table
 * may be changed while they are read. The methods are synchronized on the table.
 */
public class LongKeyTable implements Serializable
{
	private static final long serialVersionUID = 1L;

	private TreeMap<Long, Object> table = new TreeMap<Long, Object>();

	/** Creates an empty table. */
	public LongKeyTable()
	{
	}

	/** Stores the object under the key, replacing any object stored there before. */
	public synchronized void InsertObject(long key, Object obj)
	{
		table.put(Long.valueOf(key), obj);
	}

	/** The object stored under the key, or null. */
	public synchronized Object FindObject(long key)
	{
		return table.get(Long.valueOf(key));
	}

	/** Removes the key; returns the object that was stored under it, or null. */
	public synchronized Object RemoveObject(long key)
	{
		return table.remove(Long.valueOf(key));
	}

	/** Number of keys in the table. */
	public synchronized int Count()
	{
		return table.size();
	}

	/** Removes every entry. */
	public synchronized void EmptyTable()
	{
		table.clear();
	}

	/** All keys, ascending. */
	public synchronized long[] GetAllKeys()
	{
		long[] keys = new long[table.size()];
		int i = 0;
		for (Long k : table.keySet())
			keys[i++] = k.longValue();
		return keys;
	}

	/** All objects, in ascending order of their keys. */
	public synchronized Object[] GetAllObjects()
	{
		return table.values().toArray();
	}

	/** Enumerates the keys (as Long), ascending. */
	public synchronized Enumeration GetKeys()
	{
		return Collections.enumeration(new java.util.ArrayList<Long>(table.keySet()));
	}

	/** Enumerates the objects, in ascending order of their keys. */
	public synchronized Enumeration GetObjects()
	{
		return Collections.enumeration(new java.util.ArrayList<Object>(table.values()));
	}
}
