package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of float values (data value type 16), written as a 4-byte count and then each value in
 * 4 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGFloatArray extends DataValue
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

	public int getLength()
	{
		return value.length;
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

	public int writeDataValueLength()
	{
		return 4 + 4 * value.length;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteLONG(buf, value.length, off);
		for (int i = 0; i < value.length; i++)
			off = IntelByteBuffer.WriteFloat(buf, value[i], off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = new float[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < value.length; i++, off += 4)
			value[i] = IntelByteBuffer.ReadFloat(buf, off);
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
		return (o instanceof TWGFloatArray) && Arrays.equals(value, ((TWGFloatArray) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}
}
