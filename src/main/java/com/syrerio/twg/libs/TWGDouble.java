/*
 * Wraps one double so it can travel as a data value, with its bytes written and read through
 * IntelByteBuffer; readDataValue returns off plus 8, the offset where the next value in the buffer
 * starts.
 */
package com.syrerio.twg.libs;

/**
 * A double value (data value type 13), written as 8 little-endian bytes.
 */
public class TWGDouble extends DataValue
{
	private double value;

	public TWGDouble()
	{
	}

	public TWGDouble(double value)
	{
		this.value = value;
	}

	public double getValue()
	{
		return value;
	}

	public int getDataValueType()
	{
		return 13;
	}

	public int writeDataValueLength()
	{
		return 8;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteDouble(buf, value, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = IntelByteBuffer.ReadDouble(buf, off);
		return off + 8;
	}

	public String toString()
	{
		return String.valueOf(value);
	}

	public boolean equals(Object o)
	{
		// Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, unlike ==, so
		// equals agrees with Double.hashCode.
		return (o instanceof TWGDouble) && Double.compare(value, ((TWGDouble) o).value) == 0;
	}

	public int hashCode()
	{
		return Double.hashCode(value);
	}
}
