package com.syrerio.twg.libs;

import java.lang.reflect.Array;
import java.util.Objects;

/**
 * What the array data values (TWGShortArray, TWGIntegerArray, TWGLongArray, TWGFloatArray,
 * TWGDoubleArray, TWGByteArray, TWGBooleanArray, TWGStringArray) share: the written form, a 4-byte count and then
 * each element in its own form, the text form (the elements separated by commas), and equality
 * (same class, equal elements). The subclass holds the typed array and reads and writes one
 * element.
 */
abstract class ArrayDataValue extends DataValue
{
	/** the subclass's array of values */
	abstract Object array();

	abstract void setArray(Object values);

	/** a new array of the subclass's element type */
	abstract Object newArray(int size);

	/** the number of bytes element i takes in the written form */
	abstract int elementLength(int i);

	/** Writes element i at buf[off]; returns the offset just past it. */
	abstract int writeElement(byte[] buf, int i, int off);

	/** Reads element i from buf[off]; returns the offset just past it. */
	abstract int readElement(byte[] buf, int i, int off);

	public int getLength()
	{
		return Array.getLength(array());
	}

	public int writeDataValueLength()
	{
		int len = 4;
		for (int i = 0, n = getLength(); i < n; i++)
			len += elementLength(i);
		return len;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		int n = getLength();
		off = IntelByteBuffer.WriteLONG(buf, n, off);
		for (int i = 0; i < n; i++)
			off = writeElement(buf, i, off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		setArray(newArray(IntelByteBuffer.ReadLONG(buf, off)));
		off += 4;
		for (int i = 0, n = getLength(); i < n; i++)
			off = readElement(buf, i, off);
		return off;
	}

	public String toString()
	{
		Object a = array();
		StringBuffer sb = new StringBuffer();
		for (int i = 0, n = Array.getLength(a); i < n; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(Array.get(a, i));
		}
		return sb.toString();
	}

	public boolean equals(Object o)
	{
		return (o != null) && (o.getClass() == getClass())
			&& Objects.deepEquals(array(), ((ArrayDataValue) o).array());
	}

	/** The hash of java.util.Arrays.hashCode for the typed array. */
	public int hashCode()
	{
		Object a = array();
		int h = 1;
		for (int i = 0, n = Array.getLength(a); i < n; i++)
			h = 31 * h + Objects.hashCode(Array.get(a, i));
		return h;
	}
}
