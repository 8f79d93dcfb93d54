package com.syrerio.twg.libs;

import java.io.Serializable;

/**
 * A set of float values (distinct values of a float column), kept in ascending order without
 * duplicates. GetValue(i) walks the values in that order. InsertValue and RemoveValue return
 * true when the set changed.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called
 * afterwards to restore the order and drop duplicates.
 */
public class FloatValueSet implements Serializable
{
	private static final long serialVersionUID = 1L;

	private float[] values;
	private int count;

	/** Creates an empty set. */
	public FloatValueSet()
	{
		this(8);
	}

	/** Creates an empty set with room for size values. */
	private FloatValueSet(int size)
	{
		values = new float[Math.max(size, 1)];
		count = 0;
	}

	/** Creates a set holding len values of the array, starting at off. */
	private FloatValueSet(float[] vals, int off, int len)
	{
		this(len);
		if (vals != null) {
			System.arraycopy(vals, off, values, 0, len);
			count = len;
			sortValues();
		}
	}

	/** Creates a copy of another set. */
	public FloatValueSet(FloatValueSet set)
	{
		this((set == null) ? 0 : set.count);
		if (set != null) {
			System.arraycopy(set.values, 0, values, 0, set.count);
			count = set.count;
		}
	}

	/** Number of values in the set. */
	public int Length()
	{
		return count;
	}

	/** The value at index i (0 based, ascending order). */
	public float GetValue(int i)
	{
		if (i < 0 || i >= count)
			throw new ArrayIndexOutOfBoundsException(i);
		return values[i];
	}

	/** A copy of the values, exactly Length() float. */
	public float[] GetValues()
	{
		float[] v = new float[count];
		System.arraycopy(values, 0, v, 0, count);
		return v;
	}

	/** Index of the value, or -1 if it is not in the set. */
	private int Find(float val)
	{
		return Find(val, values, 0, count);
	}

	/** Adds the value; false if it was already present. */
	public boolean InsertValue(float val)
	{
		int pos = search(values, 0, count, val);
		if (pos >= 0)
			return false;
		pos = -(pos + 1);
		ensure(count + 1);
		System.arraycopy(values, pos, values, pos + 1, count - pos);
		values[pos] = val;
		count++;
		return true;
	}

	/** Appends the value without keeping the order; call sortValues when done. */
	public void unsortedInsertValue(float val)
	{
		ensure(count + 1);
		values[count++] = val;
	}

	/** Sorts the values and drops duplicates (after unsortedInsertValue). */
	public void sortValues()
	{
		if (!TestIfSorted(values, 0, count))
			Sort(values, 0, count);
		count = DropDuplicates(values, 0, count);
	}

	/** Adds len values of the array starting at off; true if any was added. */
	public boolean InsertArray(float[] vals, int off, int len)
	{
		if (vals == null || len <= 0)
			return false;
		FloatValueSet add = new FloatValueSet(vals, off, len);
		return InsertSet(add);
	}

	/** Adds all values of the set; true if any was added. */
	private boolean InsertSet(FloatValueSet set)
	{
		if (set == null || set.count == 0)
			return false;
		float[] merged = new float[count + set.count];
		int i = 0, j = 0, n = 0;
		while (i < count && j < set.count) {
			float a = values[i], b = set.values[j];
			if (a < b) {
				merged[n++] = a; i++;
			} else if (a > b) {
				merged[n++] = b; j++;
			} else {
				merged[n++] = a; i++; j++;
			}
		}
		while (i < count)
			merged[n++] = values[i++];
		while (j < set.count)
			merged[n++] = set.values[j++];
		boolean changed = (n != count);
		values = merged;
		count = n;
		return changed;
	}

	/** Removes the value; false if it was not present. */
	public boolean RemoveValue(float val)
	{
		int pos = Find(val);
		if (pos < 0)
			return false;
		System.arraycopy(values, pos + 1, values, pos, count - pos - 1);
		count--;
		return true;
	}

	/** Sorts len values of the array, starting at off, in ascending order. */
	private static void Sort(float[] vals, int off, int len)
	{
		java.util.Arrays.sort(vals, off, off + len);
	}

	/** True if len values of the array starting at off are in ascending order. */
	private static boolean TestIfSorted(float[] vals, int off, int len)
	{
		for (int i = off + 1; i < off + len; i++) {
			if (vals[i - 1] > vals[i])
				return false;
		}
		return true;
	}

	/**
	 * Removes repeated values from a sorted range by moving the rest down; returns the number of
	 * distinct values, which now start at off.
	 */
	private static int DropDuplicates(float[] vals, int off, int len)
	{
		if (len <= 0)
			return 0;
		int n = off + 1;
		for (int i = off + 1; i < off + len; i++) {
			if (vals[i] != vals[n - 1])
				vals[n++] = vals[i];
		}
		return n - off;
	}

	/** Binary search of a sorted range; the index of the value or -1. */
	private static int Find(float val, float[] vals, int off, int len)
	{
		int pos = search(vals, off, len, val);
		return (pos >= 0) ? pos : -1;
	}

	private static int search(float[] vals, int off, int len, float val)
	{
		int lo = off, hi = off + len - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			float v = vals[mid];
			if (v < val)
				lo = mid + 1;
			else if (v > val)
				hi = mid - 1;
			else
				return mid;
		}
		return -(lo + 1);
	}

	private void ensure(int size)
	{
		if (size > values.length) {
			float[] nv = new float[Math.max(size, values.length * 2)];
			System.arraycopy(values, 0, nv, 0, count);
			values = nv;
		}
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer("{");
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(values[i]);
		}
		return sb.append('}').toString();
	}
}
