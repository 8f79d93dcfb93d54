package com.syrerio.twg.libs;

/**
 * A list of (key, object) pairs, put in the order of their keys that an ObjectComparator
 * gives: unsortedInsertValue appends an entry, sortValues sorts the entries (entries whose keys
 * tie keep the order in which they were added), and GetObject(i) reads the object of entry i.
 */
public class ObjectSortSet
{
	private Object[] keys;
	private Object[] objects;
	private int count;

	private final ObjectComparator comparator;

	/** Creates an empty set with room for size entries, ordered by the comparator. */
	public ObjectSortSet(int size, ObjectComparator comparator)
	{
		this.comparator = comparator;
		keys = new Object[Math.max(size, 1)];
		objects = new Object[keys.length];
	}

	/** Number of entries. */
	public int Length()
	{
		return count;
	}

	/** The object of entry i. */
	public Object GetObject(int i)
	{
		check(i);
		return objects[i];
	}

	/** Appends an entry without keeping the order; call sortValues when done. */
	public void unsortedInsertValue(Object key, Object obj)
	{
		insertAt(count, key, obj);
	}

	/** Sorts the entries by key (entries with equal keys keep their order). */
	public void sortValues()
	{
		for (int i = 1; i < count; i++) {
			if (compare(keys[i - 1], keys[i]) > 0) {
				mergeSort(0, count, new Object[count], new Object[count]);
				return;
			}
		}
	}

	private int compare(Object a, Object b)
	{
		return comparator.getRelationship(a, b);
	}

	private void check(int i)
	{
		if (i < 0 || i >= count)
			throw new ArrayIndexOutOfBoundsException(i);
	}

	private void insertAt(int pos, Object key, Object obj)
	{
		if (count == keys.length) {
			int n = keys.length * 2;
			Object[] nk = new Object[n];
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

	/** Stable merge sort of the range [lo, hi) by key. */
	private void mergeSort(int lo, int hi, Object[] tk, Object[] to)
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

}
