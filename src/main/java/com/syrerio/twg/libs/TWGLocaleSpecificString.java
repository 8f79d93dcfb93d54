package com.syrerio.twg.libs;

/**
 * A string that is already in the language it is shown in (data value type 18), so it is not
 * looked up in a bundle; written in compressed Unicode.
 */
public class TWGLocaleSpecificString extends StringDataValue
{
	public TWGLocaleSpecificString()
	{
		super("");
	}

	public TWGLocaleSpecificString(String value)
	{
		super(value);
	}

	public int getDataValueType()
	{
		return 18;
	}
}
