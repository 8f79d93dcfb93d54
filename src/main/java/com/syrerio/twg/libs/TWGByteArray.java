package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of byte values (data value type 9), written as a 4-byte count and then each value in
 * 1 little-endian byte. Its text form is the values separated by commas.
 */
public class TWGByteArray extends DataValue
{
	private byte[] value;

	public TWGByteArray()
	{
		value = new byte[0];
	}

	public TWGByteArray(byte[] values)
	{
		this(values, 0, values.length);
	}

	/** Holds a copy of len values starting at values[off]. */
	public TWGByteArray(byte[] values, int off, int len)
	{
		value = new byte[len];
		System.arraycopy(values, off, value, 0, len);
	}

	/** @return the array itself, not a copy */
	public byte[] getValue()
	{
		return value;
	}

	public int getLength()
	{
		return value.length;
	}

	public byte getValueAt(int i)
	{
		return value[i];
	}

	public int getDataValueType()
	{
		return 9;
	}

	public int writeDataValueLength()
	{
		return 4 + 1 * value.length;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteLONG(buf, value.length, off);
		for (int i = 0; i < value.length; i++)
			off = IntelByteBuffer.WriteCHAR(buf, value[i], off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = new byte[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < value.length; i++, off += 1)
			value[i] = IntelByteBuffer.ReadCHAR(buf, off);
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
		return (o instanceof TWGByteArray) && Arrays.equals(value, ((TWGByteArray) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}
}
