package com.syrerio.twg.libs;

/**
 * A list of (int key, object) pairs kept in ascending key order. A key may occur several times,
 * with the same or different objects; entries with equal keys keep the order in which they were
 * inserted. GetValue(i) and GetObject(i) read entry i and throw ArrayIndexOutOfBoundsException
 * past the end. Find gives the index of the first entry with a key, or -1.
 */
public class IntSortSet extends SortSetBase
{
	private static final long serialVersionUID = 1L;

	private int[] keys;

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

	Object keyArray()
	{
		return keys;
	}

	void setKeyArray(Object keys)
	{
		this.keys = (int[]) keys;
	}

	Object newKeyArray(int size)
	{
		return new int[size];
	}

	/** The key of entry i. */
	public int GetValue(int i)
	{
		check(i);
		return keys[i];
	}

	/** A copy of the keys, in order, exactly Length() int. */
	public int[] GetValues()
	{
		return (int[]) copyKeys();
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
		return objectsBetween(lowerBound(key), upperBound(key));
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
		return removeObject(lowerBound(key), upperBound(key), obj);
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
		openAt(pos, obj);
		keys[pos] = key;
	}

}
