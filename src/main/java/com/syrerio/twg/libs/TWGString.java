package com.syrerio.twg.libs;

/**
 * A string value (data value type 0), written in compressed Unicode (see CompUnicodeString).
 * A null string is written, and read back, as the empty string.
 */
public class TWGString extends DataValue
{
	private String value;

	public TWGString()
	{
		value = "";
	}

	public TWGString(String value)
	{
		this.value = value;
	}

	public String getValue()
	{
		return value;
	}

	public int getDataValueType()
	{
		return 0;
	}

	public int writeDataValueLength()
	{
		return IntelByteBuffer.GetCompUnicodeLength(value);
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteCompUnicode(buf, value, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = IntelByteBuffer.ReadCompUnicode(buf, off);
		return IntelByteBuffer.SkipCompUnicode(buf, off);
	}

	public String toString()
	{
		return (value != null) ? value : "";
	}

	public boolean equals(Object o)
	{
		return (o instanceof TWGString) && toString().equals(o.toString());
	}

	public int hashCode()
	{
		return toString().hashCode();
	}
}
