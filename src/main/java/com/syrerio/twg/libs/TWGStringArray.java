package com.syrerio.twg.libs;

import java.util.Arrays;

/**
 * An array of strings (data value type 1), written as a 4-byte count and then each string in
 * compressed Unicode. Its text form is the strings separated by commas.
 */
public class TWGStringArray extends ArrayDataValue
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

	Object array()
	{
		return value;
	}

	void setArray(Object values)
	{
		value = (String[]) values;
	}

	Object newArray(int size)
	{
		return new String[size];
	}

	int elementLength(int i)
	{
		return IntelByteBuffer.GetCompUnicodeLength(value[i]);
	}

	int writeElement(byte[] buf, int i, int off)
	{
		return IntelByteBuffer.WriteCompUnicode(buf, value[i], off);
	}

	int readElement(byte[] buf, int i, int off)
	{
		value[i] = IntelByteBuffer.ReadCompUnicode(buf, off);
		return IntelByteBuffer.SkipCompUnicode(buf, off);
	}
}
