package com.syrerio.twg.libs;

import java.io.Serializable;

/**
 * A list of (long key, object) pairs kept in ascending key order. A key may occur several times,
 * with the same or different objects; entries with equal keys keep the order in which they were
 * inserted. GetValue(i) and GetObject(i) read entry i and throw ArrayIndexOutOfBoundsException
 * past the end. Find gives the index of the first entry with a key, or -1.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called afterwards
 * to restore the order.
 */
public class LongSortSet implements Serializable
{
	private static final long serialVersionUID = 1L;

	private long[] keys;
	private Object[] objects;
	private int count;

	/** Creates an empty set. */
	public LongSortSet()
	{
		this(8);
	}

	/** Creates an empty set with room for size entries. */
	public LongSortSet(int size)
	{
		keys = new long[Math.max(size, 1)];
		objects = new Object[keys.length];
	}

	/**
	 * Creates a set of len entries: keys from vals starting at voff, each paired with the object
	 * of objs at the same position starting at ooff.
	 */
	public LongSortSet(long[] vals, int voff, Object[] objs, int ooff, int len)
	{
		this(len);
		System.arraycopy(vals, voff, keys, 0, len);
		System.arraycopy(objs, ooff, objects, 0, len);
		count = len;
		sortValues();
	}

	/** Number of entries. */
	public int Length()
	{
		return count;
	}

	/** The key of entry i. */
	public long GetValue(int i)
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

	/** A copy of the keys, in order, exactly Length() long. */
	public long[] GetValues()
	{
		long[] v = new long[count];
		System.arraycopy(keys, 0, v, 0, count);
		return v;
	}

	/** A copy of the objects, in key order, exactly Length() long. */
	public Object[] GetObjects()
	{
		Object[] o = new Object[count];
		System.arraycopy(objects, 0, o, 0, count);
		return o;
	}

	/** The internal key array; only the first Length() entries are valid. */
	public long[] AccessValues()
	{
		return keys;
	}

	/** The internal object array; only the first Length() entries are valid. */
	public Object[] AccessObjects()
	{
		return objects;
	}

	/** Index of the first entry with the key, or -1. */
	public int Find(long key)
	{
		int pos = lowerBound(key);
		return (pos < count && keys[pos] == key) ? pos : -1;
	}

	/** The objects of all entries with the key, in order; an empty array if there are none. */
	public Object[] FindAll(long key)
	{
		int lo = lowerBound(key);
		int hi = upperBound(key);
		Object[] o = new Object[hi - lo];
		System.arraycopy(objects, lo, o, 0, hi - lo);
		return o;
	}

	/** Adds an entry after any entries with the same key. */
	public void InsertValue(long key, Object obj)
	{
		insertAt(upperBound(key), key, obj);
	}

	/** Appends an entry without keeping the order; call sortValues when done. */
	public void unsortedInsertValue(long key, Object obj)
	{
		insertAt(count, key, obj);
	}

	/** Sorts the entries by key (entries with equal keys keep their order). */
	public void sortValues()
	{
		for (int i = 1; i < count; i++) {
			if (keys[i - 1] > keys[i]) {
				mergeSort(0, count, new long[count], new Object[count]);
				return;
			}
		}
	}

	/** Adds every entry of the given set. */
	public void InsertSet(LongSortSet set)
	{
		for (int i = 0; i < set.count; i++)
			InsertValue(set.keys[i], set.objects[i]);
	}

	/** Removes all entries with the key; false if there were none. */
	public boolean RemoveValue(long key)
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
	public boolean RemoveValue(long key, Object obj)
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

	/** Removes len (key, object) pairs, as RemoveValue(key, obj) does for each. */
	public void RemoveSortedArray(long[] vals, int voff, Object[] objs, int ooff, int len)
	{
		for (int i = 0; i < len; i++)
			RemoveValue(vals[voff + i], objs[ooff + i]);
	}

	/** Removes every entry. */
	public void reset()
	{
		for (int i = 0; i < count; i++)
			objects[i] = null;
		count = 0;
	}

	private void check(int i)
	{
		if (i < 0 || i >= count)
			throw new ArrayIndexOutOfBoundsException(i);
	}

	private int lowerBound(long key)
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

	private int upperBound(long key)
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

	private void insertAt(int pos, long key, Object obj)
	{
		if (count == keys.length) {
			int n = keys.length * 2;
			long[] nk = new long[n];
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

	/** Stable merge sort of the range [lo, hi) by key. */
	private void mergeSort(int lo, int hi, long[] tk, Object[] to)
	{
		if (hi - lo < 2)
			return;
		int mid = (lo + hi) >>> 1;
		mergeSort(lo, mid, tk, to);
		mergeSort(mid, hi, tk, to);
		int i = lo, j = mid, n = lo;
		while (i < mid && j < hi) {
			if (keys[j] < keys[i]) {
				tk[n] = keys[j]; to[n++] = objects[j++];
			} else {
				tk[n] = keys[i]; to[n++] = objects[i++];
			}
		}
		while (i < mid) {
			tk[n] = keys[i]; to[n++] = objects[i++];
		}
		while (j < hi) {
			tk[n] = keys[j]; to[n++] = objects[j++];
		}
		System.arraycopy(tk, lo, keys, lo, hi - lo);
		System.arraycopy(to, lo, objects, lo, hi - lo);
	}

}
