package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of double values (data value type 14), written as a 4-byte count and then each value in
 * 8 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGDoubleArray extends DataValue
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

	public int getLength()
	{
		return value.length;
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

	public int writeDataValueLength()
	{
		return 4 + 8 * value.length;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteLONG(buf, value.length, off);
		for (int i = 0; i < value.length; i++)
			off = IntelByteBuffer.WriteDouble(buf, value[i], off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = new double[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < value.length; i++, off += 8)
			value[i] = IntelByteBuffer.ReadDouble(buf, off);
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
		return (o instanceof TWGDoubleArray) && Arrays.equals(value, ((TWGDoubleArray) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}
}
