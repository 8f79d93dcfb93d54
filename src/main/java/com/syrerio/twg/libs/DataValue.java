package com.syrerio.twg.libs;

import java.io.Serializable;
import java.util.Locale;

/**
 * A typed value (string, number, date, boolean, byte or array of these) that can be written into a
 * byte array and read back. The type code says which class a value is; a type byte followed by
 * the value's bytes is how values travel in commands and records (see
 * {@link TWGDataValue#makeAndInitInstanceByType}).
 * <p>
 * Type codes: 0 TWGString, 1 TWGStringArray, 2 TWGLong, 3 TWGLongArray, 4 TWGInteger,
 * 5 TWGIntegerArray, 6 TWGShort, 7 TWGShortArray, 8 TWGByte, 9 TWGByteArray, 10 TWGBoolean,
 * 11 TWGBooleanArray, 12 TWGDate, 13 TWGDouble, 14 TWGDoubleArray, 15 TWGFloat, 16 TWGFloatArray,
 * 17 TWGNLSString, 18 TWGLocaleSpecificString, 19 TWGFormattedString; 255 means no value.
 */
public abstract class DataValue implements Serializable
{
	/** @return the type code of the value. */
	public abstract int getDataValueType();

	/** @return the number of bytes writeDataValue writes. */
	public abstract int writeDataValueLength();

	/**
	 * Writes the value at buf[off].
	 * @return the offset just past the value
	 */
	public abstract int writeDataValue(byte[] buf, int off);

	/**
	 * Replaces the value with the one written at buf[off].
	 * @return the offset just past the value
	 */
	public abstract int readDataValue(byte[] buf, int off);

	/** @return the value as text for the given locale; plain toString unless the type is translated. */
	public String toNLSString(Locale loc)
	{
		return toString();
	}
}
