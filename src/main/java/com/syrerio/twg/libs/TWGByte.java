/*
 * Wraps one signed byte as a data value; reading takes one byte at the offset and returns the
 * offset just past it, matching the one-byte length reported for writing.
 */
package com.syrerio.twg.libs;

/**
 * A byte value (data value type 8), written as 1 little-endian byte.
 */
public class TWGByte extends DataValue
{
	private byte value;

	public TWGByte()
	{
	}

	public TWGByte(byte value)
	{
		this.value = value;
	}

	public byte getValue()
	{
		return value;
	}

	public int getDataValueType()
	{
		return 8;
	}

	public int writeDataValueLength()
	{
		return 1;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteCHAR(buf, value, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = IntelByteBuffer.ReadCHAR(buf, off);
		// Callers continue reading the next value from this returned offset.
		return off + 1;
	}

	public String toString()
	{
		return String.valueOf(value);
	}

	public boolean equals(Object o)
	{
		// Equality ignores type unless both are TWGByte (or subclasses) holding the same byte.
		return (o instanceof TWGByte) && value == ((TWGByte) o).value;
	}

	public int hashCode()
	{
		return Byte.hashCode(value);
	}
}
