/*
 * Parses and produces the fixed-layout date string. One constructor parses supplied bytes. The
 * other formats the current local time into a 28-byte buffer and then parses it back with the same
 * steps. getCalendar, getDate and toString build only on the parsed year through seconds;
 * microseconds, sign and UTC offset are stored but not applied by them.
 */
package com.syrerio.twg.dmi;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds a DMI date string (yyyymmddHHMMSS.uuuuuu+ooo) together
 * with the fields parsed from it.
 */

public class DMI_DateString {
                /**
                 * Data holds the raw bytes and len their count; the remaining fields are parsed
                 * from Data and start at 0 or false.
                 */
                byte[]          Data = null;
                int             len = 0;

                int             year = 0;
                short           month = 0;
                short           day = 0;
                short           hour = 0;
                short           minutes = 0;
                short           seconds = 0;
                long            microseconds = 0;
                boolean         plusorminus = false;
                int             utcoffset = 0;

    /* Construct from data */

    public DMI_DateString(byte[] Data) {
        this.Data = Data;

        if(Data != null)
            len = Data.length;

        // The fields are read at byte offsets: year 0 to 3, month 4 to 5, day 6 to 7, hour 8 to 9,
        // minutes 10 to 11, seconds 12 to 13, microseconds 15 to 20, sign 21 and offset 22 to 24.
        // A NumberFormatException stops the parse, keeping fields already read and leaving the
        // rest at 0.
        try {
            year = Integer.valueOf(new String(Data, 0, 4)).intValue();
            if(year < 1970) year += 100;
            month = Short.valueOf(new String(Data, 4, 2)).shortValue();
            day = Short.valueOf(new String(Data, 6, 2)).shortValue();
            hour = Short.valueOf(new String(Data, 8, 2)).shortValue();
            minutes = Short.valueOf(new String(Data, 10, 2)).shortValue();
            seconds = Short.valueOf(new String(Data, 12, 2)).shortValue();

            // skip the period

            microseconds = Long.valueOf(new String(Data, 15, 6)).longValue();

            // Any sign byte other than '+' leaves plusorminus false.
            if(Data[21] == '+') plusorminus = true;

            utcoffset = Integer.valueOf(new String(Data, 22, 3)).intValue();

        } catch(NumberFormatException Err) {
            // Invalid data
        }
    }

    protected int GetLen() {
        return len;
    }

    public byte[] GetData() {
        return Data;
    }

    /**
     * Only the bytes and length are replaced; the parsed fields keep their earlier values.
     */
    public void SetData(byte[] Data) {
        this.len = Data.length;
        this.Data = Data;
    }


    /* Construct from the current time */

    public DMI_DateString() {
        Date            d = new Date();
        String          work;

        Data = new byte[28];
        len = 28;

        // getYear counts from 1900, so values of 70 and above get 1900 added, while values below
        // 70 get 2000.
        if(d.getYear() < 70)
            work = Integer.toString(d.getYear() + 2000);
        else
            work = Integer.toString(d.getYear() + 1900);

        System.arraycopy(work.getBytes(), 0, Data, 0, 4);

        work = Integer.toString(d.getMonth() + 1);
        // Single-digit values are padded to two characters: month index 2 becomes 3 and is written
        // as "03".
        if(d.getMonth() + 1 < 10)

        work = "0" + work;

        System.arraycopy(work.getBytes(), 0, Data, 4, 2);

        work = Integer.toString(d.getDate());
        if(d.getDate() < 10) work = "0" + work;

        System.arraycopy(work.getBytes(), 0, Data, 6, 2);

        work = Integer.toString(d.getHours());
        if(d.getHours() < 10) work = "0" + work;

        System.arraycopy(work.getBytes(), 0, Data, 8, 2);

        work = Integer.toString(d.getMinutes());
        if(d.getMinutes() < 10) work = "0" + work;

        System.arraycopy(work.getBytes(), 0, Data, 10, 2);

        // These 13 bytes fill offsets 12 to 24, so the seconds are always 00, the microseconds
        // zero, '+' falls at 21 and "000" at 22 to 24.
        work = "00.000000+000";

        System.arraycopy(work.getBytes(), 0, Data, 12, 13);

        // Bytes 25 to 27 lie past the 25-character text and are set to zero.
        Data[25] = 0;
        Data[26] = 0;
        Data[27] = 0;

        // Parsing the just-written bytes with the same steps keeps the fields consistent with
        // Data.
        try {
            year = Integer.valueOf(new String(Data, 0, 4)).intValue();
            if(year < 1970) year += 100;
            month = Short.valueOf(new String(Data, 4, 2)).shortValue();
            day = Short.valueOf(new String(Data, 6, 2)).shortValue();
            hour = Short.valueOf(new String(Data, 8, 2)).shortValue();
            minutes = Short.valueOf(new String(Data, 10, 2)).shortValue();
            seconds = Short.valueOf(new String(Data, 12, 2)).shortValue();

            // skip the period

            microseconds = Long.valueOf(new String(Data, 15, 6)).longValue();

            if(Data[21] == '+') plusorminus = true;

            utcoffset = Integer.valueOf(new String(Data, 22, 3)).intValue();

        } catch(NumberFormatException Err) {
            // Invalid data
        }
    }

    public  Calendar getCalendar() {
        // GregorianCalendar months start at 0, so a stored month of 3 is passed as 2. The calendar
        // uses the default time zone.
        return new GregorianCalendar(year, month -1, day, hour, minutes, seconds);
    }

    public Date getDate(){
        return getCalendar().getTime();
    }

    public String toString() {
        // The result is Date.toString of the calendar time, not the raw date bytes.
        return getDate().toString();
    }

    public int getYear() {
        return year;
    }

    public void setYear(int yr){
        year = yr;
    }

    public short getMonth() {
        return month;
    }

    public void setMonth(short mo){
        month = mo;
    }

    public short getDay(){
        return day;
    }

    public void setDay(short da){
        day = da;
    }

    public short getHour() {
        return hour;
    }

    public short getMinutes() {
        return minutes;
    }

    public short getSeconds() {
        return seconds;
    }

    public long getMicroseconds() {
        return microseconds;
    }

    public boolean getPlusOrMinus() {
        return plusorminus;
    }

    public int getUTCOffset() {
        return utcoffset;
    }
}
