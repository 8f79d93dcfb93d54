package com.syrerio.twg.libs;

/**
 * A set of strings (names, keys, privileges), kept in ascending order (String.compareTo)
 * without duplicates. GetValue(i) walks the values in that order, Find does a binary search and
 * returns the index or -1. The mutators return true when the set changed.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called
 * afterwards to restore the order and drop duplicates.
 */
public class StringValueSet extends ValueSetBase
{
	private static final long serialVersionUID = 1L;

	private String[] values;

	/** Creates an empty set. */
	public StringValueSet()
	{
		this(8);
	}

	/** Creates an empty set with room for size values. */
	public StringValueSet(int size)
	{
		values = new String[Math.max(size, 1)];
	}

	/** Creates a set holding len values of the array, starting at off. */
	public StringValueSet(String[] vals, int off, int len)
	{
		this(len);
		load(vals, off, len);
	}

	/** Creates a copy of another set. */
	public StringValueSet(StringValueSet set)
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
		this.values = (String[]) values;
	}

	Object newArray(int size)
	{
		return new String[size];
	}

	/** The value at index i (0 based, ascending order). */
	public String GetValue(int i)
	{
		checkIndex(i);
		return values[i];
	}

	/** A copy of the values, exactly Length() String. */
	public String[] GetValues()
	{
		return (String[]) copyValues();
	}

	/**
	 * The internal array itself; only the first Length() entries are valid. The caller must not
	 * change it.
	 */
	public String[] AccessValues()
	{
		return values;
	}

	/** Index of the value, or -1 if it is not in the set. */
	public int Find(String val)
	{
		return Find(val, values, 0, count);
	}

	/** True if the value is in the set. */
	public boolean containsValue(String val)
	{
		return Find(val) != -1;
	}

	/** Adds the value; false if it was already present. */
	public boolean InsertValue(String val)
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
	public void unsortedInsertValue(String val)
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
	public boolean InsertArray(String[] vals, int off, int len)
	{
		if (vals == null || len <= 0)
			return false;
		StringValueSet add = new StringValueSet(vals, off, len);
		return InsertSet(add);
	}

	/** Adds all values of the set; true if any was added. */
	public boolean InsertSet(StringValueSet set)
	{
		if (set == null || set.count == 0)
			return false;
		String[] merged = new String[count + set.count];
		int i = 0, j = 0, n = 0;
		while (i < count && j < set.count) {
			String a = values[i], b = set.values[j];
			int c = a.compareTo(b);
			if (c < 0) {
				merged[n++] = a; i++;
			} else if (c > 0) {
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
	public boolean RemoveValue(String val)
	{
		return removeAt(Find(val));
	}

	/** Removes len values of the array starting at off; true if any was removed. */
	public boolean RemoveArray(String[] vals, int off, int len)
	{
		boolean changed = false;
		if (vals == null)
			return false;
		for (int i = off; i < off + len; i++)
			changed |= RemoveValue(vals[i]);
		return changed;
	}

	/** Removes every value that is in the given set; true if any was removed. */
	public boolean DifferenceSet(StringValueSet set)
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
	public boolean IntersectSet(StringValueSet set)
	{
		int n = 0;
		for (int i = 0; i < count; i++) {
			if (set != null && set.Find(values[i]) >= 0)
				values[n++] = values[i];
		}
		return setValues(values, n);
	}

	/** Makes this set hold the same values as the given one. */
	public void setEqual(StringValueSet set)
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
	public static StringValueSet Union(StringValueSet a, StringValueSet b)
	{
		StringValueSet r = new StringValueSet(a);
		r.InsertSet(b);
		return r;
	}

	/** A new set with the values that are in both sets. */
	public static StringValueSet Intersect(StringValueSet a, StringValueSet b)
	{
		StringValueSet r = new StringValueSet(a);
		r.IntersectSet(b);
		return r;
	}

	/** A new set with the values of a that are not in b. */
	public static StringValueSet Difference(StringValueSet a, StringValueSet b)
	{
		StringValueSet r = new StringValueSet(a);
		r.DifferenceSet(b);
		return r;
	}

	/**
	 * The union of alen strings of a and blen strings of b: the distinct strings of a in their
	 * order, followed by those of b that are not in a. The result is not sorted.
	 */
	public static String[] UnionArrays(String[] a, int alen, String[] b, int blen)
	{
		java.util.LinkedHashSet<String> set = new java.util.LinkedHashSet<String>();
		for (int i = 0; i < alen; i++)
			set.add(a[i]);
		for (int i = 0; i < blen; i++)
			set.add(b[i]);
		return set.toArray(new String[set.size()]);
	}

	/**
	 * The strings among the first alen of a that are not among the first blen of b, in the
	 * order of a.
	 */
	public static String[] DifferenceOfArrays(String[] a, int alen, String[] b, int blen)
	{
		java.util.HashSet<String> remove = new java.util.HashSet<String>();
		for (int i = 0; i < blen; i++)
			remove.add(b[i]);
		java.util.ArrayList<String> res = new java.util.ArrayList<String>();
		for (int i = 0; i < alen; i++) {
			if (!remove.contains(a[i]))
				res.add(a[i]);
		}
		return res.toArray(new String[res.size()]);
	}

	/** Sorts len values of the array, starting at off, in ascending order. */
	public static void Sort(String[] vals, int off, int len)
	{
		java.util.Arrays.sort(vals, off, off + len);
	}

	/** True if len values of the array starting at off are in ascending order. */
	private static boolean TestIfSorted(String[] vals, int off, int len)
	{
		for (int i = off + 1; i < off + len; i++) {
			if (vals[i - 1].compareTo(vals[i]) > 0)
				return false;
		}
		return true;
	}

	/**
	 * Removes repeated values from a sorted range by moving the rest down; returns the number of
	 * distinct values, which now start at off.
	 */
	private static int DropDuplicates(String[] vals, int off, int len)
	{
		if (len <= 0)
			return 0;
		int n = off + 1;
		for (int i = off + 1; i < off + len; i++) {
			if (!vals[i].equals(vals[n - 1]))
				vals[n++] = vals[i];
		}
		return n - off;
	}

	/** Binary search of a sorted range; the index of the value or -1. */
	private static int Find(String val, String[] vals, int off, int len)
	{
		int pos = search(vals, off, len, val);
		return (pos >= 0) ? pos : -1;
	}

	private static int search(String[] vals, int off, int len, String val)
	{
		int lo = off, hi = off + len - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			int c = vals[mid].compareTo(val);
			if (c < 0)
				lo = mid + 1;
			else if (c > 0)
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
		if (!(o instanceof StringValueSet))
			return false;
		StringValueSet s = (StringValueSet) o;
		if (s.count != count)
			return false;
		for (int i = 0; i < count; i++) {
			if (!values[i].equals(s.values[i]))
				return false;
		}
		return true;
	}

	public int hashCode()
	{
		int h = 1;
		for (int i = 0; i < count; i++)
			h = 31 * h + values[i].hashCode();
		return h;
	}
}
