package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of short values (data value type 7), written as a 4-byte count and then each value in
 * 2 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGShortArray extends ArrayDataValue
{
	private short[] value;

	public TWGShortArray()
	{
		value = new short[0];
	}

	public TWGShortArray(short[] values)
	{
		value = values.clone();
	}

	/** @return the array itself, not a copy */
	public short[] getValue()
	{
		return value;
	}

	public short getValueAt(int i)
	{
		return value[i];
	}

	public void appendValue(short v)
	{
		value = Arrays.copyOf(value, value.length + 1);
		value[value.length - 1] = v;
	}

	public int getDataValueType()
	{
		return 7;
	}

	Object array()
	{
		return value;
	}

	void setArray(Object values)
	{
		value = (short[]) values;
	}

	Object newArray(int size)
	{
		return new short[size];
	}

	int elementLength(int i)
	{
		return 2;
	}

	int writeElement(byte[] buf, int i, int off)
	{
		return IntelByteBuffer.WriteSHORT(buf, value[i], off);
	}

	int readElement(byte[] buf, int i, int off)
	{
		value[i] = IntelByteBuffer.ReadSHORT(buf, off);
		return off + 2;
	}
}
