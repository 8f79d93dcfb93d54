/*
 * Wraps one long as a data value of type 2, written and read as exactly 8 bytes through
 * IntelByteBuffer; its value can be changed after construction, and equality and hash go by the
 * number alone.
 */
package com.syrerio.twg.libs;

/**
 * A long value (data value type 2), written as 8 little-endian bytes.
 */
public class TWGLong extends DataValue
{
	private long value;

	public TWGLong()
	{
	}

	public TWGLong(long value)
	{
		this.value = value;
	}

	public long getValue()
	{
		return value;
	}

	public void setValue(long value)
	{
		this.value = value;
	}

	public int getDataValueType()
	{
		return 2;
	}

	public int writeDataValueLength()
	{
		return 8;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteLong64(buf, value, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = IntelByteBuffer.ReadLong64(buf, off);
		// The next offset is off plus the fixed 8 bytes, matching writeDataValueLength.
		return off + 8;
	}

	public String toString()
	{
		return String.valueOf(value);
	}

	public boolean equals(Object o)
	{
		return (o instanceof TWGLong) && value == ((TWGLong) o).value;
	}

	public int hashCode()
	{
		return Long.hashCode(value);
	}
}
