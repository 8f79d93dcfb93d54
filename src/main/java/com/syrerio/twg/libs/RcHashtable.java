package com.syrerio.twg.libs;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A reference-counted table. rcPut(key) adds a reference to the key (creating its entry, with a
 * null value, on the first one); rcRemove(key) drops one, and the entry goes when the last
 * reference is dropped. rcPut(key, value) stores a value in an existing entry and returns it.
 * get returns the stored value; elements enumerates the entries themselves (RcObject). The
 * methods are synchronized on the table.
 */
public class RcHashtable
{
	private final Hashtable<Object, RcObject> table = new Hashtable<Object, RcObject>();

	public RcHashtable()
	{
	}

	/**
	 * Adds a reference to the key, creating its entry if needed.
	 *
	 * @return the value stored under the key before, or null
	 * @exception ProgramLimitException the key's reference count cannot grow any more
	 */
	public synchronized Object rcPut(Object key) throws ProgramLimitException
	{
		RcObject rco = table.get(key);
		if (rco == null) {
			rco = new RcObject(null);
			rco.increment();
			table.put(key, rco);
			return null;
		}
		rco.increment();
		return rco.getValue();
	}

	/**
	 * Stores the value in the entry of the key, keeping its reference count.
	 *
	 * @return the value now stored there (its callers hand it on)
	 * @exception NoSuchKeyException the key holds no reference
	 */
	public synchronized Object rcPut(Object key, Object value) throws NoSuchKeyException
	{
		RcObject rco = table.get(key);
		if (rco == null)
			throw new NoSuchKeyException("no such key: " + key);
		rco.setValue(value);
		return value;
	}

	/**
	 * Drops one reference to the key; the entry is removed with its last reference. Nothing
	 * happens for a key that is not present.
	 *
	 * @return the value of the entry, or null if the key was not present
	 */
	public synchronized Object rcRemove(Object key)
	{
		RcObject rco = table.get(key);
		if (rco == null)
			return null;
		if (rco.decrement() <= 0)
			table.remove(key);
		return rco.getValue();
	}

	/** Removes the entry of the key whatever its count; returns its value, or null. */
	public synchronized Object remove(Object key)
	{
		RcObject rco = table.remove(key);
		return (rco == null) ? null : rco.getValue();
	}

	/** Number of references held on the key; 0 if it is not present. */
	public synchronized int getCount(Object key)
	{
		RcObject rco = table.get(key);
		return (rco == null) ? 0 : rco.getCount();
	}

	/** The entry of the key, or null. */
	public synchronized RcObject getRco(Object key)
	{
		return table.get(key);
	}

	/** The value stored under the key; null if the key is absent or holds null. */
	public synchronized Object get(Object key)
	{
		RcObject rco = table.get(key);
		return (rco == null) ? null : rco.getValue();
	}

	/** True if the key is present. */
	public synchronized boolean containsKey(Object key)
	{
		return table.containsKey(key);
	}

	/** Number of keys. */
	public synchronized int size()
	{
		return table.size();
	}

	/** Enumerates the keys. */
	public synchronized Enumeration keys()
	{
		return table.keys();
	}

	/** Enumerates the entries (RcObject). */
	public synchronized Enumeration elements()
	{
		return table.elements();
	}

	public synchronized String toString()
	{
		return table.toString();
	}
}
