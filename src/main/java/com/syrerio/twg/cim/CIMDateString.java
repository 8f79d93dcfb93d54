/*
 * Parses a fixed-position ASCII date-time string into separate fields. Characters 0-3 hold the
 * year; 4-5, 6-7, 8-9, 10-11 and 12-13 hold month, day, hour, minutes and seconds; 15-20 hold
 * microseconds; 21 holds the offset sign; and 22-24 hold the UTC offset. getCalendar, getDate and
 * toString rebuild a local date from these fields.
 */
package com.syrerio.twg.cim;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**********************************************************************
 ** <code>CIMDateString</code> CIM variable Date Output Class.
 *
 */

public class CIMDateString {
  public CIMDateString(byte[] Data) {
    this.Data = Data;
    if (Data != null)
      len = Data.length;
    // A NumberFormatException stops parsing at the failing field. Fields parsed before it keep
    // their values, and the rest stay zero.
    try {
      year = Integer.valueOf(new String(Data, 0, 4)).intValue();
      month = Short.valueOf(new String(Data, 4, 2)).shortValue();
      day = Short.valueOf(new String(Data, 6, 2)).shortValue();
      hour = Short.valueOf(new String(Data, 8, 2)).shortValue();
      minutes = Short.valueOf(new String(Data, 10, 2)).shortValue();
      seconds = Short.valueOf(new String(Data, 12, 2)).shortValue();
      microseconds = Long.valueOf(new String(Data, 15, 6)).longValue();
      if (Data[21] == '+')
        plusorminus = true;
      utcoffset = Integer.valueOf(new String(Data, 22, 3)).intValue();
    } catch (NumberFormatException Err) {
    }
  }

  public java.util.Calendar getCalendar() {
    // GregorianCalendar months count from zero, so a month field of "07" becomes 6. Microseconds
    // and the UTC offset are not applied, so the result is in the default time zone.
    return new java.util.GregorianCalendar(year, month - 1, day, hour, minutes, seconds);
  }

  public java.util.Date getDate() {
    return getCalendar().getTime();
  }

  public String toString() {
    return getDate().toString();
  }

  public int getYear() {
    return year;
  }

  public void setYear(int yr) {
    year = yr;
  }

  public short getMonth() {
    return month;
  }

  public short getDay() {
    return day;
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

  protected int GetLen() {
    return len;
  }

  public byte[] GetData() {
    return Data;
  }

  /**
   * Only the raw bytes and len change here; the parsed fields keep the values read by the
   * constructor.
   */
  public void SetData(byte[] Data) {
    len = Data.length;
    this.Data = Data;
  }

  int len = 0;
  byte[] Data = null;
  int year = 0;
  short month = 0;
  short day = 0;
  short hour = 0;
  short minutes = 0;
  short seconds = 0;
  long microseconds = 0;
  boolean plusorminus = false;
  int utcoffset = 0;
}
