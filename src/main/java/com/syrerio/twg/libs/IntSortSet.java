package com.syrerio.twg.libs;

import java.io.Serializable;

/**
 * A list of (int key, object) pairs kept in ascending key order. A key may occur several times,
 * with the same or different objects; entries with equal keys keep the order in which they were
 * inserted. GetValue(i) and GetObject(i) read entry i and throw ArrayIndexOutOfBoundsException
 * past the end. Find gives the index of the first entry with a key, or -1.
 */
public class IntSortSet implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int[] keys;
	private Object[] objects;
	private int count;

	/** Creates an empty set. */
	public IntSortSet()
	{
		this(8);
	}

	/** Creates an empty set with room for size entries. */
	private IntSortSet(int size)
	{
		keys = new int[Math.max(size, 1)];
		objects = new Object[keys.length];
	}

	/** Number of entries. */
	public int Length()
	{
		return count;
	}

	/** The key of entry i. */
	public int GetValue(int i)
	{
		check(i);
		return keys[i];
	}

	/** The object of entry i. */
	public Object GetObject(int i)
	{
		check(i);
		return objects[i];
	}

	/** A copy of the keys, in order, exactly Length() int. */
	public int[] GetValues()
	{
		int[] v = new int[count];
		System.arraycopy(keys, 0, v, 0, count);
		return v;
	}

	/** A copy of the objects, in key order, exactly Length() int. */
	public Object[] GetObjects()
	{
		Object[] o = new Object[count];
		System.arraycopy(objects, 0, o, 0, count);
		return o;
	}

	/** Index of the first entry with the key, or -1. */
	public int Find(int key)
	{
		int pos = lowerBound(key);
		return (pos < count && keys[pos] == key) ? pos : -1;
	}

	/** The objects of all entries with the key, in order; an empty array if there are none. */
	public Object[] FindAll(int key)
	{
		int lo = lowerBound(key);
		int hi = upperBound(key);
		Object[] o = new Object[hi - lo];
		System.arraycopy(objects, lo, o, 0, hi - lo);
		return o;
	}

	/** Adds an entry after any entries with the same key. */
	public void InsertValue(int key, Object obj)
	{
		insertAt(upperBound(key), key, obj);
	}

	/** Removes all entries with the key; false if there were none. */
	public boolean RemoveValue(int key)
	{
		int lo = lowerBound(key);
		int hi = upperBound(key);
		if (hi == lo)
			return false;
		removeRange(lo, hi);
		return true;
	}

	/**
	 * Removes the first entry with the key whose object is obj (the same object, else an equal
	 * one); false if there is none.
	 */
	public boolean RemoveValue(int key, Object obj)
	{
		int lo = lowerBound(key);
		int hi = upperBound(key);
		int pos = -1;
		for (int i = lo; i < hi && pos < 0; i++) {
			if (objects[i] == obj)
				pos = i;
		}
		for (int i = lo; i < hi && pos < 0; i++) {
			if (obj != null && obj.equals(objects[i]))
				pos = i;
		}
		if (pos < 0)
			return false;
		removeRange(pos, pos + 1);
		return true;
	}

	private void check(int i)
	{
		if (i < 0 || i >= count)
			throw new ArrayIndexOutOfBoundsException(i);
	}

	private int lowerBound(int key)
	{
		int lo = 0, hi = count;
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (keys[mid] < key)
				lo = mid + 1;
			else
				hi = mid;
		}
		return lo;
	}

	private int upperBound(int key)
	{
		int lo = 0, hi = count;
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (keys[mid] <= key)
				lo = mid + 1;
			else
				hi = mid;
		}
		return lo;
	}

	private void insertAt(int pos, int key, Object obj)
	{
		if (count == keys.length) {
			int n = keys.length * 2;
			int[] nk = new int[n];
			Object[] no = new Object[n];
			System.arraycopy(keys, 0, nk, 0, count);
			System.arraycopy(objects, 0, no, 0, count);
			keys = nk;
			objects = no;
		}
		System.arraycopy(keys, pos, keys, pos + 1, count - pos);
		System.arraycopy(objects, pos, objects, pos + 1, count - pos);
		keys[pos] = key;
		objects[pos] = obj;
		count++;
	}

	private void removeRange(int from, int to)
	{
		System.arraycopy(keys, to, keys, from, count - to);
		System.arraycopy(objects, to, objects, from, count - to);
		for (int i = count - (to - from); i < count; i++)
			objects[i] = null;
		count -= to - from;
	}

}
