package com.syrerio.twg.libs;

/**
 * A list of (String key, object) pairs kept in ascending key order (String.compareTo). A key
 * may occur several times, with the same or different objects; entries with equal keys keep the order in which they were
 * inserted. GetValue(i) and GetObject(i) read entry i and throw ArrayIndexOutOfBoundsException
 * past the end. Find gives the index of the first entry with a key, or -1.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called afterwards
 * to restore the order.
 */
public class StringSortSet extends SortSetBase
{
	private static final long serialVersionUID = 1L;

	private String[] keys;

	/** Creates an empty set. */
	public StringSortSet()
	{
		this(8);
	}

	/** Creates an empty set with room for size entries. */
	StringSortSet(int size)
	{
		keys = new String[Math.max(size, 1)];
		objects = new Object[keys.length];
	}

	/**
	 * Creates a set of len entries: keys from vals starting at voff, each paired with the object
	 * of objs at the same position starting at ooff.
	 */
	public StringSortSet(String[] vals, int voff, Object[] objs, int ooff, int len)
	{
		this(len);
		load(vals, voff, objs, ooff, len);
		sortValues();
	}

	/** Creates a copy of another set. */
	public StringSortSet(StringSortSet set)
	{
		this(set.keys, 0, set.objects, 0, set.count);
	}

	Object keyArray()
	{
		return keys;
	}

	void setKeyArray(Object keys)
	{
		this.keys = (String[]) keys;
	}

	Object newKeyArray(int size)
	{
		return new String[size];
	}

	/** The key of entry i. */
	public String GetValue(int i)
	{
		check(i);
		return keys[i];
	}

	/** The object of the first entry with the key, or null if there is none. */
	public Object GetObject(String key)
	{
		int i = Find(key);
		return (i >= 0) ? objects[i] : null;
	}

	/** A copy of the keys, in order, exactly Length() String. */
	public String[] GetValues()
	{
		return (String[]) copyKeys();
	}

	/** Index of the first entry with the key, or -1. */
	public int Find(String key)
	{
		int pos = lowerBound(key);
		return (pos < count && compare(keys[pos], key) == 0) ? pos : -1;
	}

	/** The objects of all entries with the key, in order; an empty array if there are none. */
	public Object[] FindAll(String key)
	{
		return objectsBetween(lowerBound(key), upperBound(key));
	}

	/** Adds an entry after any entries with the same key. */
	public void InsertValue(String key, Object obj)
	{
		insertAt(upperBound(key), key, obj);
	}

	/**
	 * Replaces the object of the first entry with the key, or adds an entry if the key is not
	 * present.
	 */
	public void AddUpdate(String key, Object obj)
	{
		int pos = Find(key);
		if (pos >= 0)
			objects[pos] = obj;
		else
			InsertValue(key, obj);
	}

	/** Appends an entry without keeping the order; call sortValues when done. */
	public void unsortedInsertValue(String key, Object obj)
	{
		insertAt(count, key, obj);
	}

	/** Sorts the entries by key (entries with equal keys keep their order). */
	public void sortValues()
	{
		for (int i = 1; i < count; i++) {
			if (compare(keys[i - 1], keys[i]) > 0) {
				mergeSort(0, count, new String[count], new Object[count]);
				return;
			}
		}
	}

	/** Removes all entries with the key; false if there were none. */
	public boolean RemoveValue(String key)
	{
		int lo = lowerBound(key);
		int hi = upperBound(key);
		if (hi == lo)
			return false;
		removeRange(lo, hi);
		return true;
	}

	/**
	 * Sorts len keys of vals, starting at voff, in ascending order, moving the objects of objs
	 * (starting at ooff) along with their keys; equal keys keep their order.
	 */
	public static void Sort(String[] vals, int voff, Object[] objs, int ooff, int len)
	{
		StringSortSet s = new StringSortSet(vals, voff, objs, ooff, len);
		System.arraycopy(s.keys, 0, vals, voff, len);
		System.arraycopy(s.objects, 0, objs, ooff, len);
	}

	/** Removes every entry. */
	public void reset()
	{
		for (int i = 0; i < count; i++) {
			keys[i] = null;
			objects[i] = null;
		}
		count = 0;
	}

	/** The order of the keys: negative, 0 or positive as a sorts before, with or after b. */
	int compare(String a, String b)
	{
		return a.compareTo(b);
	}

	private int lowerBound(String key)
	{
		int lo = 0, hi = count;
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (compare(keys[mid], key) < 0)
				lo = mid + 1;
			else
				hi = mid;
		}
		return lo;
	}

	private int upperBound(String key)
	{
		int lo = 0, hi = count;
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (compare(keys[mid], key) <= 0)
				lo = mid + 1;
			else
				hi = mid;
		}
		return lo;
	}

	private void insertAt(int pos, String key, Object obj)
	{
		openAt(pos, obj);
		keys[pos] = key;
	}

	/** Stable merge sort of the range [lo, hi) by key. */
	private void mergeSort(int lo, int hi, String[] tk, Object[] to)
	{
		if (hi - lo < 2)
			return;
		int mid = (lo + hi) >>> 1;
		mergeSort(lo, mid, tk, to);
		mergeSort(mid, hi, tk, to);
		int i = lo, j = mid, n = lo;
		while (i < mid && j < hi) {
			if (compare(keys[j], keys[i]) < 0) {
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


	public String toString()
	{
		StringBuffer sb = new StringBuffer("{");
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(", ");
			sb.append(keys[i]).append('=').append(objects[i]);
		}
		return sb.append('}').toString();
	}
}
