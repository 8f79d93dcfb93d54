package com.syrerio.twg.libs;

import java.util.Arrays;
import java.util.Locale;

/**
 * An array of booleans (data value type 11), written as a 4-byte count and then one byte a value
 * (1 true, 0 false). Its text form is the values separated by commas.
 */
public class TWGBooleanArray extends ArrayDataValue
{
	private boolean[] value;

	public TWGBooleanArray()
	{
		value = new boolean[0];
	}

	public TWGBooleanArray(boolean[] values)
	{
		value = values.clone();
	}

	public boolean getValueAt(int i)
	{
		return value[i];
	}

	public void appendValue(boolean v)
	{
		value = Arrays.copyOf(value, value.length + 1);
		value[value.length - 1] = v;
	}

	public int getDataValueType()
	{
		return 11;
	}

	Object array()
	{
		return value;
	}

	void setArray(Object values)
	{
		value = (boolean[]) values;
	}

	Object newArray(int size)
	{
		return new boolean[size];
	}

	int elementLength(int i)
	{
		return 1;
	}

	int writeElement(byte[] buf, int i, int off)
	{
		return IntelByteBuffer.WriteCHAR(buf, value[i] ? 1 : 0, off);
	}

	int readElement(byte[] buf, int i, int off)
	{
		value[i] = buf[off] != 0;
		return off + 1;
	}

	/** @return the translated values for the default locale, separated by commas */
	public String toNLSString()
	{
		return toNLSString(Locale.getDefault());
	}

	public String toNLSString(Locale loc)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(new TWGBoolean(value[i]).toNLSString(loc));
		}
		return sb.toString();
	}
}
