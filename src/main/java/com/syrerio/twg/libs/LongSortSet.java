package com.syrerio.twg.libs;

/**
 * A list of (long key, object) pairs kept in ascending key order. A key may occur several times,
 * with the same or different objects; entries with equal keys keep the order in which they were
 * inserted. GetValue(i) and GetObject(i) read entry i and throw ArrayIndexOutOfBoundsException
 * past the end. Find gives the index of the first entry with a key, or -1.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called afterwards
 * to restore the order.
 */
public class LongSortSet extends SortSetBase
{
	private static final long serialVersionUID = 1L;

	private long[] keys;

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
		load(vals, voff, objs, ooff, len);
		sortValues();
	}

	Object keyArray()
	{
		return keys;
	}

	void setKeyArray(Object keys)
	{
		this.keys = (long[]) keys;
	}

	Object newKeyArray(int size)
	{
		return new long[size];
	}

	/** The key of entry i. */
	public long GetValue(int i)
	{
		check(i);
		return keys[i];
	}

	/** A copy of the keys, in order, exactly Length() long. */
	public long[] GetValues()
	{
		return (long[]) copyKeys();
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
		return objectsBetween(lowerBound(key), upperBound(key));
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
		return removeObject(lowerBound(key), upperBound(key), obj);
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
		openAt(pos, obj);
		keys[pos] = key;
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
