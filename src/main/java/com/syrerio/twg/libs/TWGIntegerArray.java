package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of int values (data value type 5), written as a 4-byte count and then each value in
 * 4 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGIntegerArray extends ArrayDataValue
{
	private int[] value;

	public TWGIntegerArray()
	{
		value = new int[0];
	}

	public TWGIntegerArray(int[] values)
	{
		this(values, 0, values.length);
	}

	/** Holds a copy of len values starting at values[off]. */
	public TWGIntegerArray(int[] values, int off, int len)
	{
		value = new int[len];
		System.arraycopy(values, off, value, 0, len);
	}

	/** Holds the values of the set, in its order. */
	public TWGIntegerArray(IntValueSet set)
	{
		value = set.GetValues();
	}

	/** @return the array itself, not a copy */
	public int[] getValue()
	{
		return value;
	}

	/** Grows the array with zero values or cuts it to the given length. */
	public void setLength(int len)
	{
		value = Arrays.copyOf(value, len);
	}

	public int getValueAt(int i)
	{
		return value[i];
	}

	public void setValueAt(int i, int v)
	{
		value[i] = v;
	}

	public void appendValue(int v)
	{
		value = Arrays.copyOf(value, value.length + 1);
		value[value.length - 1] = v;
	}

	public int getDataValueType()
	{
		return 5;
	}

	Object array()
	{
		return value;
	}

	void setArray(Object values)
	{
		value = (int[]) values;
	}

	Object newArray(int size)
	{
		return new int[size];
	}

	int elementLength(int i)
	{
		return 4;
	}

	int writeElement(byte[] buf, int i, int off)
	{
		return IntelByteBuffer.WriteLONG(buf, value[i], off);
	}

	int readElement(byte[] buf, int i, int off)
	{
		value[i] = IntelByteBuffer.ReadLONG(buf, off);
		return off + 4;
	}
}
