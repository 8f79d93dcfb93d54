package com.syrerio.twg.libs;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * What the typed value sets (ShortValueSet, IntValueSet, LongValueSet, FloatValueSet,
 * DoubleValueSet, StringValueSet) share: the count of the values, which stand in ascending order
 * at the front of the subclass's array, and the moves of that array that don't depend on the type
 * of its elements. The compares (search, sort, merge) stay in the subclasses, where they run on
 * the typed arrays.
 */
abstract class ValueSetBase implements Serializable
{
	private static final long serialVersionUID = 1L;

	int count;

	/** the subclass's array of values */
	abstract Object array();

	abstract void setArray(Object values);

	/** a new array of the subclass's element type */
	abstract Object newArray(int size);

	/** Sorts the values and drops duplicates (after unsortedInsertValue). */
	public abstract void sortValues();

	/** Number of values in the set. */
	public int Length()
	{
		return count;
	}

	final void checkIndex(int i)
	{
		if (i < 0 || i >= count)
			throw new ArrayIndexOutOfBoundsException(i);
	}

	/** A copy of the values, exactly count long. */
	final Object copyValues()
	{
		Object v = newArray(count);
		System.arraycopy(array(), 0, v, 0, count);
		return v;
	}

	/** Takes len values of the array, starting at off, and sorts them (nothing if vals is null). */
	final void load(Object vals, int off, int len)
	{
		if (vals != null) {
			System.arraycopy(vals, off, array(), 0, len);
			count = len;
			sortValues();
		}
	}

	/** Takes the values of another set of the same type (nothing if set is null). */
	final void copyFrom(ValueSetBase set)
	{
		if (set != null) {
			ensure(set.count);
			System.arraycopy(set.array(), 0, array(), 0, set.count);
			count = set.count;
		}
	}

	/** Opens a slot at pos (from 0 to count) for one more value. */
	final void openAt(int pos)
	{
		ensure(count + 1);
		Object a = array();
		System.arraycopy(a, pos, a, pos + 1, count - pos);
		count++;
	}

	/** Removes the value at pos; false if pos is negative (the value was not found). */
	final boolean removeAt(int pos)
	{
		if (pos < 0)
			return false;
		Object a = array();
		System.arraycopy(a, pos + 1, a, pos, count - pos - 1);
		count--;
		return true;
	}

	/** Makes the first n values of the array the values of the set; true if the count changed. */
	final boolean setValues(Object values, int n)
	{
		boolean changed = (n != count);
		setArray(values);
		count = n;
		return changed;
	}

	final void ensure(int size)
	{
		Object a = array();
		int length = Array.getLength(a);
		if (size > length) {
			Object nv = newArray(Math.max(size, length * 2));
			System.arraycopy(a, 0, nv, 0, count);
			setArray(nv);
		}
	}

	public String toString()
	{
		Object a = array();
		StringBuffer sb = new StringBuffer("{");
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(Array.get(a, i));
		}
		return sb.append('}').toString();
	}
}
