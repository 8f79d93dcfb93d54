package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of strings (data value type 1), written as a 4-byte count and then each string in
 * compressed Unicode. Its text form is the strings separated by commas.
 */
public class TWGStringArray extends DataValue
{
	private String[] value;

	public TWGStringArray()
	{
		value = new String[0];
	}

	public TWGStringArray(String[] values)
	{
		this(values, 0, values.length);
	}

	/** Holds a copy of len strings starting at values[off]. */
	public TWGStringArray(String[] values, int off, int len)
	{
		value = new String[len];
		System.arraycopy(values, off, value, 0, len);
	}

	/** Holds the strings of the set, in its order. */
	public TWGStringArray(StringValueSet set)
	{
		value = set.GetValues();
	}

	/** Holds the elements of the vector as text (String.valueOf of each). */
	public TWGStringArray(Vect v)
	{
		value = new String[v.size()];
		for (int i = 0; i < value.length; i++)
			value[i] = String.valueOf(v.elementAt(i));
	}

	/** @return the array itself, not a copy */
	public String[] getValue()
	{
		return value;
	}

	public void setValue(String[] values)
	{
		value = (values != null) ? values : new String[0];
	}

	public int getLength()
	{
		return value.length;
	}

	/** Grows the array with nulls or cuts it to the given length. */
	public void setLength(int len)
	{
		value = Arrays.copyOf(value, len);
	}

	public String getValueAt(int i)
	{
		return value[i];
	}

	public void setValueAt(int i, String v)
	{
		value[i] = v;
	}

	public void appendValue(String v)
	{
		value = Arrays.copyOf(value, value.length + 1);
		value[value.length - 1] = v;
	}

	public int getDataValueType()
	{
		return 1;
	}

	public int writeDataValueLength()
	{
		int len = 4;
		for (int i = 0; i < value.length; i++)
			len += IntelByteBuffer.GetCompUnicodeLength(value[i]);
		return len;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = IntelByteBuffer.WriteLONG(buf, value.length, off);
		for (int i = 0; i < value.length; i++)
			off = IntelByteBuffer.WriteCompUnicode(buf, value[i], off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		value = new String[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < value.length; i++) {
			value[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
			off = IntelByteBuffer.SkipCompUnicode(buf, off);
		}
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

	public boolean equals(Object o)
	{
		return (o instanceof TWGStringArray) && Arrays.equals(value, ((TWGStringArray) o).value);
	}

	public int hashCode()
	{
		return Arrays.hashCode(value);
	}
}
