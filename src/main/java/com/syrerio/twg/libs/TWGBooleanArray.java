package com.syrerio.twg.libs;

import java.util.Arrays;
import java.util.Locale;

/**
 * An array of booleans (data value type 11), written as a 4-byte count and then one byte a value
 * (1 true, 0 false). Its text form is the values separated by commas.
 */
public class TWGBooleanArray extends DataValue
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

	public int writeDataValueLength()
	{
		return 4 + value.length;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteLONG(buf, value.length, off);
		for (int i = 0; i < value.length; i++)
			off = IntelByteBuffer.WriteCHAR(buf, value[i] ? 1 : 0, off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = new boolean[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < value.length; i++)
			value[i] = buf[off++] != 0;
		return off;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(value[i]);
		}
		return sb.toString();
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

	public boolean equals(Object o)
	{
		return (o instanceof TWGBooleanArray) && Arrays.equals(value, ((TWGBooleanArray) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}
}
