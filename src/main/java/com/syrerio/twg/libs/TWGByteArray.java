package com.syrerio.twg.libs;

/**
 * An array of byte values (data value type 9), written as a 4-byte count and then each value in
 * 1 little-endian byte. Its text form is the values separated by commas.
 */
public class TWGByteArray extends ArrayDataValue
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

	public byte getValueAt(int i)
	{
		return value[i];
	}

	public int getDataValueType()
	{
		return 9;
	}

	Object array()
	{
		return value;
	}

	void setArray(Object values)
	{
		value = (byte[]) values;
	}

	Object newArray(int size)
	{
		return new byte[size];
	}

	int elementLength(int i)
	{
		return 1;
	}

	int writeElement(byte[] buf, int i, int off)
	{
		return IntelByteBuffer.WriteCHAR(buf, value[i], off);
	}

	int readElement(byte[] buf, int i, int off)
	{
		value[i] = IntelByteBuffer.ReadCHAR(buf, off);
		return off + 1;
	}
}
