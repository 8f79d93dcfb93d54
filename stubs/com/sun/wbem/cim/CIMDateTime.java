/*
 * Replacement (stubs/) for the WBEM client data types the code imports, written from its callers:
 * CIM values, types, paths, properties, instances and classes, with the behaviour their names give.
 */
package com.sun.wbem.cim;

import java.util.Calendar;

/**
 * A CIM datetime: a point in time written as yyyymmddHHMMSS.mmmmmm and the
 * offset from UTC in minutes, e.g. "20240131174500.000000+060".
 */
public class CIMDateTime
{
    private final String text;

    /**
     * @param calendar the point in time, in the calendar's time zone
     */
    public CIMDateTime(Calendar calendar)
    {
        int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
        text = String.format("%04d%02d%02d%02d%02d%02d.%06d%c%03d",
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
            calendar.get(Calendar.MILLISECOND) * 1000, offset < 0 ? '-' : '+', Math.abs(offset));
    }

    public boolean equals(Object o)
    {
        return (o instanceof CIMDateTime) && ((CIMDateTime) o).text.equals(text);
    }

    public int hashCode()
    {
        return text.hashCode();
    }

    public String toString()
    {
        return text;
    }
}
