package com.syrerio.twg.libs;

/**
 * A set of short values (distinct values of a short column), kept in ascending order without
 * duplicates. GetValue(i) walks the values in that order. InsertValue and RemoveValue return
 * true when the set changed.
 * <p>
 * unsortedInsertValue only appends, for fast bulk loading; sortValues must be called
 * afterwards to restore the order and drop duplicates.
 */
public class ShortValueSet extends NumericValueSet
{
	private static final long serialVersionUID = 1L;

	private short[] values;

	/** Creates an empty set. */
	public ShortValueSet()
	{
		this(8);
	}

	/** Creates an empty set with room for size values. */
	private ShortValueSet(int size)
	{
		values = new short[Math.max(size, 1)];
	}

	/** Creates a copy of another set. */
	public ShortValueSet(ShortValueSet set)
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
		this.values = (short[]) values;
	}

	Object newArray(int size)
	{
		return new short[size];
	}

	double valueAt(Object vals, int i)
	{
		return ((short[]) vals)[i];
	}

	void sort(Object vals, int len)
	{
		java.util.Arrays.sort((short[]) vals, 0, len);
	}

	/** The value at index i (0 based, ascending order). */
	public short GetValue(int i)
	{
		checkIndex(i);
		return values[i];
	}

	/** A copy of the values, exactly Length() short. */
	public short[] GetValues()
	{
		return (short[]) copyValues();
	}

	/** Adds the value; false if it was already present. */
	public boolean InsertValue(short val)
	{
		int pos = insertionPoint(val);
		if (pos < 0)
			return false;
		values[pos] = val;
		return true;
	}

	/** Appends the value without keeping the order; call sortValues when done. */
	public void unsortedInsertValue(short val)
	{
		int pos = appendSlot();
		values[pos] = val;
	}

	/** Adds len values of the array starting at off; true if any was added. */
	public boolean InsertArray(short[] vals, int off, int len)
	{
		return insertArray(vals, off, len);
	}

	/** Removes the value; false if it was not present. */
	public boolean RemoveValue(short val)
	{
		return remove(val);
	}
}
