package com.syrerio.twg.libs;

/**
 * A set of float values (distinct values of a float column), kept in ascending order without
 * duplicates. GetValue(i) walks the values in that order. InsertValue and RemoveValue return
 * true when the set changed.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called
 * afterwards to restore the order and drop duplicates.
 */
public class FloatValueSet extends NumericValueSet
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

	double valueAt(Object vals, int i)
	{
		return ((float[]) vals)[i];
	}

	void sort(Object vals, int len)
	{
		java.util.Arrays.sort((float[]) vals, 0, len);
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
		int pos = insertionPoint(val);
		if (pos < 0)
			return false;
		values[pos] = val;
		return true;
	}

	/** Appends the value without keeping the order; call sortValues when done. */
	public void unsortedInsertValue(float val)
	{
		int pos = appendSlot();
		values[pos] = val;
	}

	/** Adds len values of the array starting at off; true if any was added. */
	public boolean InsertArray(float[] vals, int off, int len)
	{
		return insertArray(vals, off, len);
	}

	/** Removes the value; false if it was not present. */
	public boolean RemoveValue(float val)
	{
		return remove(val);
	}
}
