package com.syrerio.twg.snmputils;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The DateAndTime utility class provides methods for converting MIB 
 * values in OCTET STRING variable bindings to Java Date and GregorianCalendar
 * objects as described in RFC 2579 conventions.
 */
public class DateAndTime {

    /** Length in bytes of DateAndTime objects without timezone information. */
    public static final long DATE_TIME_LENGTH = 8;
    /** Length in bytes of DateAndTime objects with timezone information. */
    public static final long DATE_TIME_TZ_LENGTH = 11;
   
    /**
     * Converts the MIB DateAndTime value to a Java util Date object.  If
     * the MIB value is invalid null is returned.
     * @param DateAndTimeValue MIB DateAndTime value as defined in RFC 2579.
     * @return Java util Date object representing the MIB DateAndTime value. 
     */
    public static Date getDateInstance(byte[] DateAndTimeValue) {
        // Returns null for the same inputs that getCalendarInstance rejects.
        GregorianCalendar gc = getCalendarInstance(DateAndTimeValue);
        
        if (gc != null) 
            return gc.getTime();
        else
            return null;
    }
  

   /**
    * Converts the MIB DateAndTime value to a Java util GregorianCalendar object. If
    * the MIB value is invalid null is returned.
    * @param DateAndTimeValue MIB DateAndTime value as defined in RFC 2579.
    * @return Java util GregorianCalendar object representing the MIB DateAndTime value. 
    */   
    public static GregorianCalendar getCalendarInstance(byte[] DateAndTimeValue) {
        // Only 8-byte values (no zone) or 11-byte values (with zone) are accepted. Any other
        // length gives null. A null array throws NullPointerException.
        if (DateAndTimeValue.length != DATE_TIME_LENGTH &&
            DateAndTimeValue.length != DATE_TIME_TZ_LENGTH) 
            return null;
                
        // The year is big-endian in bytes 0 and 1. For example, bytes 0x07 0xD5 give 2005. Byte 1
        // is masked so a high bit does not sign-extend.
        int year = ((short)DateAndTimeValue[0] << 8) + ((short)DateAndTimeValue[1] & 0xff);
        // The MIB month is 1 to 12, while the Calendar month is 0-based.
        int month = DateAndTimeValue[2] - 1;
        int day = DateAndTimeValue[3];
        int hour = DateAndTimeValue[4];
        int minute = DateAndTimeValue[5];
        // Byte 7 (deci-seconds) is not used, so the result has whole-second precision.
        int second = DateAndTimeValue[6];
        
        // The calendar is lenient by default, so out-of-range fields roll over instead of failing.
        GregorianCalendar gc = 
            new GregorianCalendar(year, 
                                  month, 
                                  day, 
                                  hour,
                                  minute,
                                  second);
                
        if (DateAndTimeValue.length == DATE_TIME_TZ_LENGTH) {
            // Byte 9 holds hours and byte 10 holds minutes from UTC. For example, +5:30 gives 330
            // minutes, which is 19800000 ms.
            int rawOffset = DateAndTimeValue[9] * 60 + DateAndTimeValue[10];
            rawOffset *= 60*1000;
            // Byte 8 is the direction character, '+' or '-'.
            if (DateAndTimeValue[8] == '-') rawOffset = -rawOffset;
            TimeZone tz = TimeZone.getTimeZone("GMT");
            // The offset is set on a GMT-based zone object, which has no daylight rules.
            tz.setRawOffset(rawOffset);
            gc.setTimeZone(tz);
        }
        return gc;      
    }
}
