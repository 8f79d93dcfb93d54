package com.syrerio.twg.libs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * A hash table of objects keyed by objects, with the methods of java.util.Hashtable that the
 * callers use (get, put, remove, keys, elements, ...). The order of keys and elements is the
 * hash order. The enumerations work on a copy taken when they are made. The methods are
 * synchronized on the table.
 */
public class HashTbl implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final HashMap<Object, Object> map = new HashMap<Object, Object>();

	/** Creates an empty table. */
	public HashTbl()
	{
	}

	/** The object stored under the key, or null. */
	public synchronized Object get(Object key)
	{
		return map.get(key);
	}

	/** Stores the object under the key; returns the object stored there before, or null. */
	public synchronized Object put(Object key, Object value)
	{
		return map.put(key, value);
	}

	/** Removes the key; returns the object that was stored under it, or null. */
	public synchronized Object remove(Object key)
	{
		return map.remove(key);
	}

	/** Number of keys. */
	public synchronized int size()
	{
		return map.size();
	}

	/** Removes every entry. */
	public synchronized void clear()
	{
		map.clear();
	}

	/** A java.util.Hashtable holding the same entries (null keys and values left out). */
	public synchronized Hashtable toHashtable()
	{
		Hashtable<Object, Object> h = new Hashtable<Object, Object>();
		for (java.util.Map.Entry<Object, Object> e : map.entrySet()) {
			if (e.getKey() != null && e.getValue() != null)
				h.put(e.getKey(), e.getValue());
		}
		return h;
	}

	/** Enumerates the keys. */
	public synchronized Enumeration keys()
	{
		return Collections.enumeration(new ArrayList<Object>(map.keySet()));
	}

	/** Enumerates the stored objects. */
	public synchronized Enumeration elements()
	{
		return Collections.enumeration(new ArrayList<Object>(map.values()));
	}
}
