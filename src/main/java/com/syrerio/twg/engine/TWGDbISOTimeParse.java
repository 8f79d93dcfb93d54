package com.syrerio.twg.engine;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Special class to parse and create timestamp strings of the form YYYY-MM-DD
 * HH:MM:SS, where the separating characters are defined in the environment.
 * Only dates between the years 1000 and 9999 should be used.
 */
public class TWGDbISOTimeParse {

    private Calendar cal;
    private StringBuffer sb;

    // Separators taken from the database environment
    private char date_sep  = TWGDbEnvironment.getDateSep();
    private char time_sep  = TWGDbEnvironment.getTimeSep();
    private char date_time_sep  = TWGDbEnvironment.getDateTimeSep();

    public TWGDbISOTimeParse(TimeZone tz) {
        cal = Calendar.getInstance(tz);
        cal.set(Calendar.MILLISECOND, 0);
        sb = new StringBuffer();
    }

    private static int digit(String s, int i) throws ParseException {
        char c = s.charAt(i);
        if (c < '0' || c > '9') {
            throw new ParseException("Bad character", i);
        }
        return c - '0';
    }

    /**
     * Parses a date-time string in YYYY-MM-DD HH:MM:SS format and creates a
     * Date object using the time zone given at construction. Leading blanks
     * are skipped; '-' and ':' are accepted as date and time separators in
     * addition to the configured ones.
     *
     * @param sTime The String containing the date-time to be parsed
     * @exception ParseException Bad format or bad characters in string
     */
    public Date parseUsingYYMMDDHHMMSS(String sTime) throws ParseException {
        //the steps below may throw something that needs to be converted
        //to a ParseException
        int i = 0;
        sTime.length();
        try {
            // Leading blanks are skipped without a length check; an all-blank or empty string runs
            // off the end and is reported through the StringIndexOutOfBoundsException handler as a
            // ParseException at that index.
            for (; sTime.charAt(i) == ' '; i++) {
            }
            // Each field character must be a digit; anything else fails with a ParseException at
            // its offset. Exactly four year digits are consumed,
            // which is why only years 1000 to 9999 round-trip.
            int year = 1000 * digit(sTime, i++);
            year += 100 * digit(sTime, i++);
            year += 10 * digit(sTime, i++);
            year += digit(sTime, i++);

            // Either the configured date separator or '-' is accepted; anything else fails with
            // the offset of the offending character.
            if (sTime.charAt(i) != date_sep) {
                if (sTime.charAt(i) != '-') {
                    throw new ParseException("Bad format", i);
                }
                i++;
            } else {
                i++;
            }

            int mon = 10 * digit(sTime, i++);

            mon += digit(sTime, i++);

            if (sTime.charAt(i) != date_sep) {
                if (sTime.charAt(i) != '-') {
                    throw new ParseException("Bad format", i);
                }
                i++;
            } else {
                i++;
            }

            int day = 10 * digit(sTime, i++);

            day += digit(sTime, i++);
            // skip the date/time separator and any blanks
            for (; sTime.charAt(i) == date_time_sep;
                    i++) {
            }
            for (; sTime.charAt(i) == ' ';
                    i++) {
            }

            int hour = 10 * digit(sTime, i++);
            hour += digit(sTime, i++);
            if (sTime.charAt(i) != time_sep) {
                if (sTime.charAt(i) != ':') {
                    throw new ParseException("Bad format", i);
                }
                i++;
            } else {
                i++;
            }

            int minutes = 10 * digit(sTime, i++);
            minutes += digit(sTime, i++);
            if (sTime.charAt(i) != time_sep) {
                if (sTime.charAt(i) != ':') {
                    throw new ParseException("Bad format", i);
                }
                i++;
            } else {
                i++;
            }

            // Characters after the seconds are ignored, so trailing text does not cause a failure.
            int sec = 10 * digit(sTime, i++);
            sec += digit(sTime, i++);
            Date time;
            // The calendar is shared by all methods of this instance, so every set and read
            // happens under its lock; otherwise a concurrent format could overwrite fields between
            // set and getTime.
            synchronized (cal) {
                // Calendar months are zero-based, so "03" becomes 2. Out-of-range fields are not
                // rejected here; with a lenient calendar, month 13 rolls into the next year.
                cal.set(year, mon - 1,
                        day, hour,
                        minutes, sec);
                // Milliseconds are cleared on every parse because an earlier setTime in a format
                // call may have left a nonzero value.
                cal.set(Calendar.MILLISECOND, 0);
                time = cal.getTime();
            }

            return time;
        } catch (StringIndexOutOfBoundsException e) {
            ParseException pex = new ParseException("Bad timestamp string", i);
            pex.initCause(e);
            throw pex;
        }
    }

    /**
     * Formats a Date object into a string representation of the form YYYY-MM-DD
     * HH:MM:SS, using the configured separators and the time zone given at
     * construction.
     *
     * @param aDate The Date object that is getting formatted
     * @return String The string representing the formatted object
     */
    public String formatUsingYYMMDDHHMMSS(Date aDate) {
        synchronized (cal) {
            // The buffer is reused and resized to exactly 19 characters, then every position is
            // overwritten; this is safe only while the lock on the calendar is held.
            sb.setLength(19);
            cal.setTime(aDate);
            int i;
            i = cal.get(Calendar.YEAR);
            // Each digit is taken with division and modulo, so only the low four digits of the
            // year are written; year 12345 would print as "2345". For example, 2024 gives 2, 0, 2,
            // 4.
            sb.setCharAt(0, (char) ('0' + (i / 1000 % 10)));
            sb.setCharAt(1, (char) ('0' + (i / 100 % 10)));
            sb.setCharAt(2, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(3, (char) ('0' + (i % 10)));
            sb.setCharAt(4, date_sep);
            // Calendar months are zero-based, so one is added; March (2) is written as "03".
            i = cal.get(Calendar.MONTH) + 1;
            sb.setCharAt(5, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(6, (char) ('0' + (i % 10)));
            sb.setCharAt(7, date_sep);
            i = cal.get(Calendar.DAY_OF_MONTH);
            sb.setCharAt(8, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(9, (char) ('0' + (i % 10)));
            sb.setCharAt(10, date_time_sep);
            i = cal.get(Calendar.HOUR_OF_DAY);
            sb.setCharAt(11, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(12, (char) ('0' + (i % 10)));
            sb.setCharAt(13, time_sep);
            i = cal.get(Calendar.MINUTE);
            sb.setCharAt(14, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(15, (char) ('0' + (i % 10)));
            sb.setCharAt(16, time_sep);
            i = cal.get(Calendar.SECOND);
            sb.setCharAt(17, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(18, (char) ('0' + (i % 10)));
            return sb.toString();
        }
    }

    /**
     * Parses a date string in YYYY-MM-DD format and creates a Date object
     * set to noon of that day, using the time zone given at construction.
     *
     * @param sTime The String containing the date to be parsed
     * @return Date The results of the parse
     * @exception ParseException Bad format or bad characters in string
     */
    public Date parseUsingYYMMDD(String sTime) throws ParseException {
        //the steps below may throw something that needs to be converted
        //to a ParseException
        int i = 0;
        sTime.length();
        try {
            for (; sTime.charAt(i) == ' ';
                    i++) {
            }
            int year = 1000 * (sTime.charAt(i++) - '0');
            year += 100 * (sTime.charAt(i++) - '0');
            year += 10 * (sTime.charAt(i++) - '0');
            year += sTime.charAt(i++) - '0';

            if (sTime.charAt(i) != date_sep) {
                if (sTime.charAt(i) != '-') {
                    throw new ParseException("Bad format", i);
                }
                i++;
            } else {
                i++;
            }

            int mon = 10 * (sTime.charAt(i++) - '0');

            mon += sTime.charAt(i++) - '0';

            if (sTime.charAt(i) != date_sep) {
                if (sTime.charAt(i) != '-') {
                    throw new ParseException("Bad format", i);
                }
                i++;
            } else {
                i++;
            }

            int day = 10 * (sTime.charAt(i++) - '0');

            day += sTime.charAt(i++) - '0';
            Date time;
            synchronized (cal) {
                // A date-only value is pinned to 12:00:00 in the construction time zone,
                // presumably so that a small time-zone shift does not move it to a neighbouring
                // day.
                cal.set(year, mon - 1, day, 12, 0, 0);
                cal.set(Calendar.MILLISECOND, 0);
                time = cal.getTime();
            }
            return time;
        } catch (StringIndexOutOfBoundsException e) {
            ParseException pex = new ParseException("Bad timestamp string", i);
            pex.initCause(e);
            throw pex;
        }
    }

    /**
     * Writes only the date part, YYYY-MM-DD with the configured date separator, reusing the shared
     * buffer under the calendar lock.
     */
    public String formatUsingYYMMDD(Date aDate) {
        synchronized (cal) {
            // The length is reset to 10 because the same buffer may still hold 19 characters from
            // a date-time format.
            sb.setLength(10);
            cal.setTime(aDate);
            int i;
            i = cal.get(Calendar.YEAR);
            sb.setCharAt(0, (char) ('0' + (i / 1000 % 10)));
            sb.setCharAt(1, (char) ('0' + (i / 100 % 10)));
            sb.setCharAt(2, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(3, (char) ('0' + (i % 10)));
            sb.setCharAt(4, date_sep);
            i = cal.get(Calendar.MONTH) + 1;
            sb.setCharAt(5, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(6, (char) ('0' + (i % 10)));
            sb.setCharAt(7, date_sep);
            i = cal.get(Calendar.DAY_OF_MONTH);
            sb.setCharAt(8, (char) ('0' + (i / 10 % 10)));
            sb.setCharAt(9, (char) ('0' + (i % 10)));
            return sb.toString();
        }
    }
}
