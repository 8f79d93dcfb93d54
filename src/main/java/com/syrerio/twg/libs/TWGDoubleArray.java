package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of double values (data value type 14), written as a 4-byte count and then each value in
 * 8 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGDoubleArray extends ArrayDataValue
{
	private double[] value;

	public TWGDoubleArray()
	{
		value = new double[0];
	}

	public TWGDoubleArray(double[] values)
	{
		value = values.clone();
	}

	/** @return the array itself, not a copy */
	public double[] getValue()
	{
		return value;
	}

	public double getValueAt(int i)
	{
		return value[i];
	}

	public void appendValue(double v)
	{
		value = Arrays.copyOf(value, value.length + 1);
		value[value.length - 1] = v;
	}

	public int getDataValueType()
	{
		return 14;
	}

	Object array()
	{
		return value;
	}

	void setArray(Object values)
	{
		value = (double[]) values;
	}

	Object newArray(int size)
	{
		return new double[size];
	}

	int elementLength(int i)
	{
		return 8;
	}

	int writeElement(byte[] buf, int i, int off)
	{
		return IntelByteBuffer.WriteDouble(buf, value[i], off);
	}

	int readElement(byte[] buf, int i, int off)
	{
		value[i] = IntelByteBuffer.ReadDouble(buf, off);
		return off + 8;
	}
}
