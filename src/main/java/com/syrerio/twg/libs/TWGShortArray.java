package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of short values (data value type 7), written as a 4-byte count and then each value in
 * 2 little-endian bytes. Its text form is the values separated by commas.
 */
public class TWGShortArray extends DataValue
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

	public int getLength()
	{
		return value.length;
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

	public int writeDataValueLength()
	{
		return 4 + 2 * value.length;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteLONG(buf, value.length, off);
		for (int i = 0; i < value.length; i++)
			off = IntelByteBuffer.WriteSHORT(buf, value[i], off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = new short[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < value.length; i++, off += 2)
			value[i] = IntelByteBuffer.ReadSHORT(buf, off);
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
		return (o instanceof TWGShortArray) && Arrays.equals(value, ((TWGShortArray) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}
}
