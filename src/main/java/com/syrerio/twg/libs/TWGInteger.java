/*
 * Wraps one int as a data value of type 4, written and read as exactly 4 bytes through
 * IntelByteBuffer; equality and hash go by the number alone.
 */
package com.syrerio.twg.libs;

/**
 * A int value (data value type 4), written as 4 little-endian bytes.
 */
public class TWGInteger extends DataValue
{
	private int value;

	public TWGInteger()
	{
	}

	public TWGInteger(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	public int getDataValueType()
	{
		return 4;
	}

	public int writeDataValueLength()
	{
		return 4;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteLONG(buf, value, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = IntelByteBuffer.ReadLONG(buf, off);
		// The next offset is off plus the fixed 4 bytes, e.g. 10 when off is 6.
		return off + 4;
	}

	public String toString()
	{
		return String.valueOf(value);
	}

	public boolean equals(Object o)
	{
		return (o instanceof TWGInteger) && value == ((TWGInteger) o).value;
	}

	public int hashCode()
	{
		return Integer.hashCode(value);
	}
}
