package com.syrerio.twg.libs;

/**
 * What TWGString and TWGLocaleSpecificString share: one string, written in compressed Unicode
 * (a null string is written, and read back, as the empty string), whose text is the string or ""
 * for null. Two values are equal when they are of the same class and have the same text.
 */
abstract class StringDataValue extends DataValue
{
	String value;

	StringDataValue(String value)
	{
		this.value = value;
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
		return (o != null) && (o.getClass() == getClass()) && toString().equals(o.toString());
	}

	public int hashCode()
	{
		return toString().hashCode();
	}
}
