package com.syrerio.twg.libs;

/**
 * The search, sort and merge of ShortValueSet, FloatValueSet and DoubleValueSet. Each of those
 * element types widens to double without loss, and compares as double the way it compares in its
 * own type (NaN unordered, -0 equal to 0), so the compares read the values as doubles through
 * valueAt. The values themselves are only moved as they are, never converted back.
 */
abstract class NumericValueSet extends ValueSetBase
{
	private static final long serialVersionUID = 1L;

	/** Element i of the array (of the subclass's type), widened to double. */
	abstract double valueAt(Object vals, int i);

	/** Sorts the first len values of the array (of the subclass's type) in ascending order. */
	abstract void sort(Object vals, int len);

	/** Sorts the values and drops duplicates (after unsortedInsertValue). */
	public void sortValues()
	{
		Object vals = array();
		if (!testIfSorted(vals, count))
			sort(vals, count);
		count = dropDuplicates(vals, count);
	}

	/**
	 * Makes room for the value at its place in the order; the index where the subclass stores it,
	 * or -1 if the value is already present.
	 */
	final int insertionPoint(double val)
	{
		int pos = search(val);
		if (pos >= 0)
			return -1;
		pos = -(pos + 1);
		openAt(pos);
		return pos;
	}

	/** The index where unsortedInsertValue stores the next value, growing the array if need be. */
	final int appendSlot()
	{
		ensure(count + 1);
		return count++;
	}

	/** Removes the value; false if it was not present. */
	final boolean remove(double val)
	{
		return removeAt(search(val));
	}

	/** Adds len values of the array (of the subclass's type) starting at off; true if any was added. */
	final boolean insertArray(Object vals, int off, int len)
	{
		if (vals == null || len <= 0)
			return false;
		Object add = newArray(len);
		System.arraycopy(vals, off, add, 0, len);
		if (!testIfSorted(add, len))
			sort(add, len);
		int addCount = dropDuplicates(add, len);
		Object vals0 = array();
		Object merged = newArray(count + addCount);
		int i = 0, j = 0, n = 0;
		while (i < count && j < addCount) {
			double a = valueAt(vals0, i), b = valueAt(add, j);
			if (a < b) {
				move(vals0, i++, merged, n++);
			} else if (a > b) {
				move(add, j++, merged, n++);
			} else {
				move(vals0, i++, merged, n++); j++;
			}
		}
		System.arraycopy(vals0, i, merged, n, count - i);
		n += count - i;
		System.arraycopy(add, j, merged, n, addCount - j);
		n += addCount - j;
		return setValues(merged, n);
	}

	/** True if the first len values of the array are in ascending order. */
	private boolean testIfSorted(Object vals, int len)
	{
		for (int i = 1; i < len; i++) {
			if (valueAt(vals, i - 1) > valueAt(vals, i))
				return false;
		}
		return true;
	}

	/**
	 * Removes repeated values from the sorted first len values by moving the rest down; returns the
	 * number of distinct values.
	 */
	private int dropDuplicates(Object vals, int len)
	{
		if (len <= 0)
			return 0;
		int n = 1;
		for (int i = 1; i < len; i++) {
			if (valueAt(vals, i) != valueAt(vals, n - 1))
				move(vals, i, vals, n++);
		}
		return n;
	}

	/** Binary search of the values: the index of the value, or -(insertion point) - 1. */
	private int search(double val)
	{
		Object vals = array();
		int lo = 0, hi = count - 1;
		while (lo <= hi) {
			int mid = (lo + hi) >>> 1;
			double v = valueAt(vals, mid);
			if (v < val)
				lo = mid + 1;
			else if (v > val)
				hi = mid - 1;
			else
				return mid;
		}
		return -(lo + 1);
	}

	private static void move(Object from, int i, Object to, int j)
	{
		System.arraycopy(from, i, to, j, 1);
	}
}
