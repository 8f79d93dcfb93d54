/*
 * Holds one short and moves it between itself and a byte buffer through IntelByteBuffer; the type,
 * length, write and read methods all agree on two bytes, so a reader steps past exactly what a
 * writer produced.
 */
package com.syrerio.twg.libs;

/**
 * A short value (data value type 6), written as 2 little-endian bytes.
 */
public class TWGShort extends DataValue
{
	private short value;

	public TWGShort()
	{
	}

	public TWGShort(short value)
	{
		this.value = value;
	}

	public short getValue()
	{
		return value;
	}

	public int getDataValueType()
	{
		return 6;
	}

	public int writeDataValueLength()
	{
		return 2;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteSHORT(buf, value, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = IntelByteBuffer.ReadSHORT(buf, off);
		// ReadSHORT returns only the value, so the next offset is computed here from the same two
		// bytes that writeDataValueLength reports.
		return off + 2;
	}

	public String toString()
	{
		return String.valueOf(value);
	}

	public boolean equals(Object o)
	{
		return (o instanceof TWGShort) && value == ((TWGShort) o).value;
	}

	public int hashCode()
	{
		return Short.hashCode(value);
	}
}
