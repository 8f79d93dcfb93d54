package com.syrerio.twg.libs;

/**
 * A set of float values (distinct values of a float column), kept in ascending order without
 * duplicates. GetValue(i) walks the values in that order. InsertValue and RemoveValue return
 * true when the set changed.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called
 * afterwards to restore the order and drop duplicates.
 */
public class FloatValueSet extends ValueSetBase
{
	private static final long serialVersionUID = 1L;

	private float[] values;

	/** Creates an empty set. */
	public FloatValueSet()
	{
		this(8);
	}

	/** Creates an empty set with room for size values. */
	private FloatValueSet(int size)
	{
		values = new float[Math.max(size, 1)];
	}

	/** Creates a set holding len values of the array, starting at off. */
	private FloatValueSet(float[] vals, int off, int len)
	{
		this(len);
		load(vals, off, len);
	}

	/** Creates a copy of another set. */
	public FloatValueSet(FloatValueSet set)
	{
		this((set == null) ? 0 : set.count);
		copyFrom(set);
	}

	Object array()
	{
		return values;
	}

	void setArray(Object values)
	{
		this.values = (float[]) values;
	}

	Object newArray(int size)
	{
		return new float[size];
	}

	/** The value at index i (0 based, ascending order). */
	public float GetValue(int i)
	{
		checkIndex(i);
		return values[i];
	}

	/** A copy of the values, exactly Length() float. */
	public float[] GetValues()
	{
		return (float[]) copyValues();
	}

	/** Adds the value; false if it was already present. */
	public boolean InsertValue(float val)
	{
		int pos = search(values, 0, count, val);
		if (pos >= 0)
			return false;
		pos = -(pos + 1);
		openAt(pos);
		values[pos] = val;
		return true;
	}

	/** Appends the value without keeping the order; call sortValues when done. */
	public void unsortedInsertValue(float val)
	{
		if (count == values.length)
			ensure(count + 1);
		values[count++] = val;
	}

	/** Sorts the values and drops duplicates (after unsortedInsertValue). */
	public void sortValues()
	{
		if (!TestIfSorted(values, 0, count))
			java.util.Arrays.sort(values, 0, count);
		count = DropDuplicates(values, 0, count);
	}

	/** Adds len values of the array starting at off; true if any was added. */
	public boolean InsertArray(float[] vals, int off, int len)
	{
		if (vals == null || len <= 0)
			return false;
		return InsertSet(new FloatValueSet(vals, off, len));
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
		return setValues(merged, n);
	}

	/** Removes the value; false if it was not present. */
	public boolean RemoveValue(float val)
	{
		return removeAt(search(values, 0, count, val));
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

	/** Binary search of a sorted range: the index of the value, or -(insertion point) - 1. */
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
}
