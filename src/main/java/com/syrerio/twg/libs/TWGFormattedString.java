package com.syrerio.twg.libs;

import java.util.Arrays;
import java.util.Locale;

/**
 * A text built from a format string and parameters (data value type 19), like MessageFormat: the
 * format string and each parameter are data values, turned into text for a locale when the
 * string is shown. It is written as the type byte and bytes of the format string, a 4-byte
 * parameter count, then the type byte and bytes of each parameter (type 255 and no bytes for a
 * parameter that was never set).
 */
public class TWGFormattedString extends DataValue
{
	private static final int NO_VALUE = 255;

	private DataValue format;
	private DataValue[] parms = new DataValue[0];

	public TWGFormattedString()
	{
		format = new TWGString("");
	}

	/** A formatted string whose format is the given text. */
	public TWGFormattedString(String format)
	{
		this.format = new TWGString(format);
	}

	public void setFormatStringValue(DataValue format)
	{
		this.format = format;
	}

	/** Sets parameter {index} of the format, growing the parameter list as needed. */
	public void setFormatParameterValue(int index, DataValue value)
	{
		if (index >= parms.length)
			parms = Arrays.copyOf(parms, index + 1);
		parms[index] = value;
	}

	public int getDataValueType()
	{
		return 19;
	}

	public int writeDataValueLength()
	{
		int len = valueLength(format) + 4;
		for (int i = 0; i < parms.length; i++)
			len += valueLength(parms[i]);
		return len;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		off = writeValue(buf, format, off);
		off = IntelByteBuffer.WriteLONG(buf, parms.length, off);
		for (int i = 0; i < parms.length; i++)
			off = writeValue(buf, parms[i], off);
		return off;
	}

	public int readDataValue(byte[] buf, int off)
	{
		format = TWGDataValue.makeAndInitInstanceByType(buf[off], buf, off + 1);
		off = skipValue(format, off);
		parms = new DataValue[IntelByteBuffer.ReadLONG(buf, off)];
		off += 4;
		for (int i = 0; i < parms.length; i++) {
			parms[i] = TWGDataValue.makeAndInitInstanceByType(buf[off], buf, off + 1);
			off = skipValue(parms[i], off);
		}
		return off;
	}

	private static int valueLength(DataValue v)
	{
		return 1 + ((v != null) ? v.writeDataValueLength() : 0);
	}

	private static int writeValue(byte[] buf, DataValue v, int off)
	{
		if (v == null)
			return IntelByteBuffer.WriteUCHAR(buf, NO_VALUE, off);
		off = IntelByteBuffer.WriteUCHAR(buf, v.getDataValueType(), off);
		return v.writeDataValue(buf, off);
	}

	/** The offset past a value whose type byte is at off and which was read as v. */
	private static int skipValue(DataValue v, int off)
	{
		return off + valueLength(v);
	}

	/**
	 * @return the format's text for the locale with each parameter's text put in its place (a
	 *         date parameter goes in as its date, for the format's date and time elements)
	 */
	public String toNLSString(Locale loc)
	{
		Object[] args = new Object[parms.length];
		for (int i = 0; i < parms.length; i++)
			args[i] = (parms[i] instanceof TWGDate) ? ((TWGDate) parms[i]).getValue()
					: (parms[i] != null) ? parms[i].toNLSString(loc) : "";
		String fmt = (format != null) ? format.toNLSString(loc) : "";
		TWGMessageFormat mf = new TWGMessageFormat(fmt);
		mf.setLocale(loc);
		mf.applyPattern(fmt);
		return mf.format(args);
	}

	public String toString()
	{
		return toNLSString(Locale.getDefault());
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof TWGFormattedString))
			return false;
		TWGFormattedString f = (TWGFormattedString) o;
		return String.valueOf(format).equals(String.valueOf(f.format)) && Arrays.equals(parms, f.parms);
	}

	public int hashCode()
	{
		return String.valueOf(format).hashCode();
	}
}
