/*
 * Formats a java.util.Date as GMT text, either date only or date and time, through one parser
 * shared by both static methods.
 */
package com.syrerio.twg.engine;

import java.util.Date;
import java.util.TimeZone;

public class TWGDbDates
{
   private static TWGDbISOTimeParse isoparse
        = new TWGDbISOTimeParse(TimeZone.getTimeZone("GMT"));

    

    public static String toGMTDateString(Date d)
    {
        return isoparse.formatUsingYYMMDD(d);
    }
    
    public static String toGMTDatetimeString(Date d)
    {
        return isoparse.formatUsingYYMMDDHHMMSS(d);
    }
    
}
