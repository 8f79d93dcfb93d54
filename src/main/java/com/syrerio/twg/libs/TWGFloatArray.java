package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of float values (data value type 16), written as a 4-byte count and then each value in
 * 4 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGFloatArray extends ArrayDataValue
{
	private float[] value;

	public TWGFloatArray()
	{
		value = new float[0];
	}

	public TWGFloatArray(float[] values)
	{
		value = values.clone();
	}

	/** @return the array itself, not a copy */
	public float[] getValue()
	{
		return value;
	}

	public float getValueAt(int i)
	{
		return value[i];
	}

	public void appendValue(float v)
	{
		value = Arrays.copyOf(value, value.length + 1);
		value[value.length - 1] = v;
	}

	public int getDataValueType()
	{
		return 16;
	}

	Object array()
	{
		return value;
	}

	void setArray(Object values)
	{
		value = (float[]) values;
	}

	Object newArray(int size)
	{
		return new float[size];
	}

	int elementLength(int i)
	{
		return 4;
	}

	int writeElement(byte[] buf, int i, int off)
	{
		return IntelByteBuffer.WriteFloat(buf, value[i], off);
	}

	int readElement(byte[] buf, int i, int off)
	{
		value[i] = IntelByteBuffer.ReadFloat(buf, off);
		return off + 4;
	}
}
