package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of long values (data value type 3), written as a 4-byte count and then each value in
 * 8 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGLongArray extends ArrayDataValue
{
	private long[] value;

	public TWGLongArray()
	{
		value = new long[0];
	}

	public TWGLongArray(long[] values)
	{
		this(values, 0, values.length);
	}

	/** Holds a copy of len values starting at values[off]. */
	public TWGLongArray(long[] values, int off, int len)
	{
		value = new long[len];
		System.arraycopy(values, off, value, 0, len);
	}

	/** Holds the values of the set, in its order. */
	public TWGLongArray(LongValueSet set)
	{
		value = set.GetValues();
	}

	/** @return the array itself, not a copy */
	public long[] getValue()
	{
		return value;
	}

	public long getValueAt(int i)
	{
		return value[i];
	}

	public void appendValue(long v)
	{
		value = Arrays.copyOf(value, value.length + 1);
		value[value.length - 1] = v;
	}

	public int getDataValueType()
	{
		return 3;
	}

	Object array()
	{
		return value;
	}

	void setArray(Object values)
	{
		value = (long[]) values;
	}

	Object newArray(int size)
	{
		return new long[size];
	}

	int elementLength(int i)
	{
		return 8;
	}

	int writeElement(byte[] buf, int i, int off)
	{
		return IntelByteBuffer.WriteLong64(buf, value[i], off);
	}

	int readElement(byte[] buf, int i, int off)
	{
		value[i] = IntelByteBuffer.ReadLong64(buf, off);
		return off + 8;
	}
}
