package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of int values (data value type 5), written as a 4-byte count and then each value in
 * 4 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGIntegerArray extends DataValue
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

	public int getLength()
	{
		return value.length;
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

	public int writeDataValueLength()
	{
		return 4 + 4 * value.length;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteLONG(buf, value.length, off);
		for (int i = 0; i < value.length; i++)
			off = IntelByteBuffer.WriteLONG(buf, value[i], off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = new int[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < value.length; i++, off += 4)
			value[i] = IntelByteBuffer.ReadLONG(buf, off);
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
		return (o instanceof TWGIntegerArray) && Arrays.equals(value, ((TWGIntegerArray) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}
}
