/*
 * Wraps one float as a data value, with its bytes written and read through IntelByteBuffer;
 * readDataValue returns off plus 4, so a caller reading several values can pass the result on as
 * the next offset.
 */
package com.syrerio.twg.libs;

/**
 * A float value (data value type 15), written as 4 little-endian bytes.
 */
public class TWGFloat extends DataValue
{
	private float value;

	public TWGFloat()
	{
	}

	public TWGFloat(float value)
	{
		this.value = value;
	}

	public float getValue()
	{
		return value;
	}

	public int getDataValueType()
	{
		return 15;
	}

	public int writeDataValueLength()
	{
		return 4;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteFloat(buf, value, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = IntelByteBuffer.ReadFloat(buf, off);
		return off + 4;
	}

	public String toString()
	{
		return String.valueOf(value);
	}

	public boolean equals(Object o)
	{
		// Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, unlike ==, so equals
		// agrees with Float.hashCode.
		return (o instanceof TWGFloat) && Float.compare(value, ((TWGFloat) o).value) == 0;
	}

	public int hashCode()
	{
		return Float.hashCode(value);
	}
}
