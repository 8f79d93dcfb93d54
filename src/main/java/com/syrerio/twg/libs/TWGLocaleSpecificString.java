package com.syrerio.twg.libs;

/**
 * A string that is already in the language it is shown in (data value type 18), so it is not
 * looked up in a bundle; written in compressed Unicode.
 */
public class TWGLocaleSpecificString extends DataValue
{
	private String value;

	public TWGLocaleSpecificString()
	{
		value = "";
	}

	public TWGLocaleSpecificString(String value)
	{
		this.value = value;
	}

	public int getDataValueType()
	{
		return 18;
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
		return (o instanceof TWGLocaleSpecificString) && toString().equals(o.toString());
	}

	public int hashCode()
	{
		return toString().hashCode();
	}
}
