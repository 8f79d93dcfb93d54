package com.syrerio.twg.libs;

import java.util.Locale;

/**
 * A boolean value (data value type 10), written as one byte, 1 for true and 0 for false; any
 * byte other than 0 reads as true. Its translated text comes from TWGDataValueNLS.
 */
public class TWGBoolean extends DataValue
{
	private boolean value;

	public TWGBoolean()
	{
	}

	public TWGBoolean(boolean value)
	{
		this.value = value;
	}

	public boolean getValue()
	{
		return value;
	}

	public void setValue(boolean value)
	{
		this.value = value;
	}

	public int getDataValueType()
	{
		return 10;
	}

	public int writeDataValueLength()
	{
		return 1;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteCHAR(buf, value ? 1 : 0, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = buf[off] != 0;
		return off + 1;
	}

	public String toString()
	{
		return String.valueOf(value);
	}

	/** @return the translated text for the default locale */
	public String toNLSString()
	{
		return toNLSString(Locale.getDefault());
	}

	public String toNLSString(Locale loc)
	{
		return TWGNLSString.lookup(TWGNLSString.DATAVALUE_BUNDLE, value ? "True" : "False", loc);
	}

	public boolean equals(Object o)
	{
		return (o instanceof TWGBoolean) && value == ((TWGBoolean) o).value;
	}

	public int hashCode()
	{
		return Boolean.hashCode(value);
	}
}
