package com.syrerio.twg.libs;

/**
 * A string value (data value type 0), written in compressed Unicode (see CompUnicodeString).
 * A null string is written, and read back, as the empty string.
 */
public class TWGString extends StringDataValue
{
	public TWGString()
	{
		super("");
	}

	public TWGString(String value)
	{
		super(value);
	}

	public String getValue()
	{
		return value;
	}

	public int getDataValueType()
	{
		return 0;
	}
}
