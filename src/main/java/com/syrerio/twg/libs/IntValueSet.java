package com.syrerio.twg.libs;

/**
 * A set of int values (object and task IDs, ports), kept in ascending order without
 * duplicates. GetValue(i) walks the values in that order, Find does a binary search and
 * returns the index or -1. The mutators return true when the set changed.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called
 * afterwards to restore the order and drop duplicates.
 */
public class IntValueSet extends ValueSetBase
{
	private static final long serialVersionUID = 1L;

	private int[] values;

	/** Creates an empty set. */
	public IntValueSet()
	{
		this(8);
	}

	/** Creates an empty set with room for size values. */
	public IntValueSet(int size)
	{
		values = new int[Math.max(size, 1)];
	}

	/** Creates a set holding len values of the array, starting at off. */
	public IntValueSet(int[] vals, int off, int len)
	{
		this(len);
		load(vals, off, len);
	}

	/** Creates a copy of another set. */
	public IntValueSet(IntValueSet set)
	{
		this((set == null) ? 0 : set.count);
		copyFrom(set);
	}

	/** Creates a set holding the values of a long set, each cut to an int. */
	public IntValueSet(LongValueSet set)
	{
		this((set == null) ? 0 : set.Length());
		if (set != null) {
			long[] v = set.AccessValues();
			count = set.Length();
			for (int i = 0; i < count; i++)
				values[i] = (int) v[i];
			sortValues();
		}
	}

	Object array()
	{
		return values;
	}

	void setArray(Object values)
	{
		this.values = (int[]) values;
	}

	Object newArray(int size)
	{
		return new int[size];
	}

	/** The value at index i (0 based, ascending order). */
	public int GetValue(int i)
	{
		checkIndex(i);
		return values[i];
	}

	/** A copy of the values, exactly Length() int. */
	public int[] GetValues()
	{
		return (int[]) copyValues();
	}

	/**
	 * The internal array itself; only the first Length() entries are valid. The caller must not
	 * change it.
	 */
	public int[] AccessValues()
	{
		return values;
	}

	/** Index of the value, or -1 if it is not in the set. */
	public int Find(int val)
	{
		return Find(val, values, 0, count);
	}

	/** True if the value is in the set. */
	public boolean containsValue(int val)
	{
		return Find(val) != -1;
	}

	/** True if every value of the given set is also in this set. */
	public boolean contains(IntValueSet set)
	{
		for (int i = 0; i < set.count; i++) {
			if (Find(set.values[i]) < 0)
				return false;
		}
		return true;
	}

	/** Adds the value; false if it was already present. */
	public boolean InsertValue(int val)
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
	public void unsortedInsertValue(int val)
	{
		if (count == values.length)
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
	public boolean InsertArray(int[] vals, int off, int len)
	{
		if (vals == null || len <= 0)
			return false;
		IntValueSet add = new IntValueSet(vals, off, len);
		return InsertSet(add);
	}

	/** Adds all values of the set; true if any was added. */
	public boolean InsertSet(IntValueSet set)
	{
		if (set == null || set.count == 0)
			return false;
		int[] merged = new int[count + set.count];
		int i = 0, j = 0, n = 0;
		while (i < count && j < set.count) {
			int a = values[i], b = set.values[j];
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
	public boolean RemoveValue(int val)
	{
		return removeAt(Find(val));
	}

	/** Removes len values of the array starting at off; true if any was removed. */
	public boolean RemoveArray(int[] vals, int off, int len)
	{
		boolean changed = false;
		if (vals == null)
			return false;
		for (int i = off; i < off + len; i++)
			changed |= RemoveValue(vals[i]);
		return changed;
	}

	/** Removes every value that is in the given set; true if any was removed. */
	public boolean DifferenceSet(IntValueSet set)
	{
		if (set == null || set.count == 0 || count == 0)
			return false;
		if (set == this) {
			count = 0;
			return true;
		}
		int n = 0;
		for (int i = 0; i < count; i++) {
			if (set.Find(values[i]) < 0)
				values[n++] = values[i];
		}
		return setValues(values, n);
	}

	/** Keeps only the values that are also in the given set; true if any was removed. */
	public boolean IntersectSet(IntValueSet set)
	{
		int n = 0;
		for (int i = 0; i < count; i++) {
			if (set != null && set.Find(values[i]) >= 0)
				values[n++] = values[i];
		}
		return setValues(values, n);
	}

	/** Makes this set hold the same values as the given one. */
	public void setEqual(IntValueSet set)
	{
		if (set == this)
			return;
		count = 0;
		copyFrom(set);
	}

	/** Empties the set. */
	public void reset()
	{
		count = 0;
	}

	/** A new set with the values of both sets. */
	public static IntValueSet Union(IntValueSet a, IntValueSet b)
	{
		IntValueSet r = new IntValueSet(a);
		r.InsertSet(b);
		return r;
	}

	/** A new set with the values that are in both sets. */
	public static IntValueSet Intersect(IntValueSet a, IntValueSet b)
	{
		IntValueSet r = new IntValueSet(a);
		r.IntersectSet(b);
		return r;
	}

	/** A new set with the values of a that are not in b. */
	public static IntValueSet Difference(IntValueSet a, IntValueSet b)
	{
		IntValueSet r = new IntValueSet(a);
		r.DifferenceSet(b);
		return r;
	}

	/** Sorts len values of the array, starting at off, in ascending order. */
	private static void Sort(int[] vals, int off, int len)
	{
		java.util.Arrays.sort(vals, off, off + len);
	}

	/** True if len values of the array starting at off are in ascending order. */
	private static boolean TestIfSorted(int[] vals, int off, int len)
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
	private static int DropDuplicates(int[] vals, int off, int len)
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
	private static int Find(int val, int[] vals, int off, int len)
	{
		int pos = search(vals, off, len, val);
		return (pos >= 0) ? pos : -1;
	}

	private static int search(int[] vals, int off, int len, int val)
	{
		int lo = off, hi = off + len - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			int v = vals[mid];
			if (v < val)
				lo = mid + 1;
			else if (v > val)
				hi = mid - 1;
			else
				return mid;
		}
		return -(lo + 1);
	}

	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof IntValueSet))
			return false;
		IntValueSet s = (IntValueSet) o;
		if (s.count != count)
			return false;
		for (int i = 0; i < count; i++) {
			if (values[i] != s.values[i])
				return false;
		}
		return true;
	}

	public int hashCode()
	{
		int h = 1;
		for (int i = 0; i < count; i++)
			h = 31 * h + values[i];
		return h;
	}
}
