package com.syrerio.twg.libs;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date and time (data value type 12), written as the 8-byte count of milliseconds since
 * 1970-01-01 UTC; no date is written as Long.MIN_VALUE and read back as null.
 */
public class TWGDate extends DataValue
{
	private static final long NO_DATE = Long.MIN_VALUE;

	private Date value;

	public TWGDate()
	{
	}

	public TWGDate(Date value)
	{
		this.value = value;
	}

	public Date getValue()
	{
		return value;
	}

	public int getDataValueType()
	{
		return 12;
	}

	public int writeDataValueLength()
	{
		return 8;
	}

	public int writeDataValue(byte[] buf, int off)
	{
		return IntelByteBuffer.WriteLong64(buf, (value != null) ? value.getTime() : NO_DATE, off);
	}

	public int readDataValue(byte[] buf, int off)
	{
		long t = IntelByteBuffer.ReadLong64(buf, off);
		value = (t != NO_DATE) ? new Date(t) : null;
		return off + 8;
	}

	/** @return the date and time in the default format of the locale; empty for no date */
	public String toNLSString(Locale loc)
	{
		if (value == null)
			return "";
		return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, loc).format(value);
	}

	public String toString()
	{
		return toNLSString(Locale.getDefault());
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof TWGDate))
			return false;
		Date d = ((TWGDate) o).value;
		return (value == null) ? d == null : value.equals(d);
	}

	public int hashCode()
	{
		return (value != null) ? value.hashCode() : 0;
	}
}
