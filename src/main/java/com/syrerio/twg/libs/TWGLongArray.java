package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of long values (data value type 3), written as a 4-byte count and then each value in
 * 8 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGLongArray extends DataValue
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

	public int getLength()
	{
		return value.length;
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

	public int writeDataValueLength()
	{
		return 4 + 8 * value.length;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteLONG(buf, value.length, off);
		for (int i = 0; i < value.length; i++)
			off = IntelByteBuffer.WriteLong64(buf, value[i], off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = new long[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < value.length; i++, off += 8)
			value[i] = IntelByteBuffer.ReadLong64(buf, off);
		return off;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(value[i]);
		}
		return sb.toString();
	}

	public boolean equals(Object o)
	{
		return (o instanceof TWGLongArray) && Arrays.equals(value, ((TWGLongArray) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}
}
