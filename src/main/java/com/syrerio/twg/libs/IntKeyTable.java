package com.syrerio.twg.libs;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeMap;

/**
 * A table of objects keyed by int (object IDs, indexes, codes). Inserting under a key
 * that is already present replaces the earlier object. Keys and objects are returned in
 * ascending key order; the enumerations work on a copy taken when they are made, so the table
 * may be changed while they are read. The methods are synchronized on the table.
 */
public class IntKeyTable implements Serializable
{
	private static final long serialVersionUID = 1L;

	private TreeMap<Integer, Object> table = new TreeMap<Integer, Object>();

	/** Creates an empty table. */
	public IntKeyTable()
	{
	}

	/** Stores the object under the key, replacing any object stored there before. */
	public synchronized void InsertObject(int key, Object obj)
	{
		table.put(Integer.valueOf(key), obj);
	}

	/** The object stored under the key, or null. */
	public synchronized Object FindObject(int key)
	{
		return table.get(Integer.valueOf(key));
	}

	/** Removes the key; returns the object that was stored under it, or null. */
	public synchronized Object RemoveObject(int key)
	{
		return table.remove(Integer.valueOf(key));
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
	public synchronized int[] GetAllKeys()
	{
		int[] keys = new int[table.size()];
		int i = 0;
		for (Integer k : table.keySet())
			keys[i++] = k.intValue();
		return keys;
	}

	/** All objects, in ascending order of their keys. */
	public synchronized Object[] GetAllObjects()
	{
		return table.values().toArray();
	}

	/** Enumerates the keys (as Integer), ascending. */
	public synchronized Enumeration GetKeys()
	{
		return Collections.enumeration(new java.util.ArrayList<Integer>(table.keySet()));
	}

	/** Enumerates the objects, in ascending order of their keys. */
	public synchronized Enumeration GetObjects()
	{
		return Collections.enumeration(new java.util.ArrayList<Object>(table.values()));
	}
}
