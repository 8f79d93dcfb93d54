package com.syrerio.twg.snmputils;

import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.snmp.SNMPPDU;

import java.util.Date;
import java.util.Locale;

/** 
 * A representation of an ASN.1 Timeticks VariableBinding.  Provides size() methods and data retrieval.
 */

public class TimeticksVbl extends VariableBinding {

	public static final long MIN_VALUE = 0L;
	/**
	 * 4294967295 is 2^32-1, the largest unsigned 32-bit value.
	 */
	public static final long MAX_VALUE = 4294967295L;
	private long value = 0;
	
	/**
	 * Creates a new Timeticks VariableBinding with the specified OID and value.
	 * @param oid a String representing the OID for the VariableBinding.
	 * @param value an unsigned long representing the value of the Timeticks VariableBinding.
	 * @throws NumberFormatException if the value is not in an appropriate range.
	 */
	public TimeticksVbl(String oid, long value) throws NumberFormatException {
		if (value < MIN_VALUE || value > MAX_VALUE) {
			throw new NumberFormatException("TimeticksVbl value must be between " + MIN_VALUE + " and " + MAX_VALUE);
		}
		setOid(oid);
		this.value = value;
	}
	
	/**
	 * Creates a new Timeticks VariableBinding with the specified OID and value.  The value is the Date's time in hundredths of a second.
	 * @param oid a String representing the OID for the VariableBinding.
	 * @param valueDate a Date object representing when the managed object started.
	 * @throws NumberFormatException if the value is not in an appropriate range.
	 */
	public TimeticksVbl(String oid, Date valueDate) throws NumberFormatException {
		// When valueDate is null, both the OID and value stay unset. The OID stays null, so size()
		// will fail on this binding.
		if (valueDate != null) {
			// Milliseconds are divided by 10 to give hundredths of a second. For example, 1500 ms
			// becomes 150 ticks.
			long tempValue = valueDate.getTime() / 10L;
			// This range check tests tempValue before it is stored in the field.
			if (tempValue < MIN_VALUE || tempValue > MAX_VALUE) {
				throw new NumberFormatException("TimeticksVbl value must be between " + MIN_VALUE + " and " + MAX_VALUE);
			}
			setOid(oid);
			value = tempValue;
		}
	}

	
	/**
	 * Timeticks VariableBinding type
	 * @return the Timeticks VariableBinding type.
	 */
	public static int getType() {
		// 67 is 0x43, the SNMP TimeTicks application tag.
		return 67;
	}

	
	/**
	 * Retrieves the VariableBinding's MIB type
	 * @return the Timeticks MIB type.
	 */
	public static int getMIBType() {
		return 13;
	}
	
	/**
	 * Returns the value of the TimeticksVbl.
	 * @return the long value of the TimeticksVbl.
	 */	
	public long getValue() {
		return value;
	}
	
	/**
	 * Returns the object representing the value of this VariableBinding.
	 * @return the Long object with the value of this VariableBinding.
	 */
	public Object getValueAsObject() {
		return new Long(value);
	}
	
	/**
	 * Adds this TimeticksVbl's data to an existing SNMPPDU.
	 * @param pdu an SNMP PDU to which the data should be added.
	 */
	public void addToPdu(SNMPPDU pdu) {
		pdu.AddVblItem(0, getOid(), getType(), value);
	}
		
	/**
	 * Returns the size of the OID plus the size of the Long as an array of bytes.
	 * @return the OID size plus 8 (8 bytes in a long).
	 */
	public int size() {
		// This adds a flat 8 bytes for the long, whatever the encoded length of the value.
		return super.size() + 8;
	}
	
	/**
	 * Gets a DateInstance with the milliseconds equal to this value of Timeticks (in 100ths of a second), where the sysUpTime is equal to the current time.  IN other words, the given Date will reflect the time when the Timeticks value was reached.
	 * @param timeValue a number reflecting the number of 100ths of a second.
	 * @return a Date object with the time value set to that of the timeValue (in 100ths of a second).
	 */
	public static Date getDateInstance(long timeValue) {
		Date date = new Date();
		long timeMillis = date.getTime();
		// The Date is moved back by the uptime, with ticks multiplied by 10 to get milliseconds.
		// For example, 100 ticks gives a time 1 second before now.
		timeMillis = timeMillis - (timeValue * 10);
		date.setTime(timeMillis);
		return date;
	}
	
	public static String formatTimeValue(long timeValue)
		{	
		// The units are hundredths of a second, so one second is 100 ticks and one day is
		// 8,640,000.
		final long SECONDS = 100;
		final long MINUTES = SECONDS*60;
		final long HOURS = MINUTES*60;
		final long DAYS = HOURS*24;
		
		MultiLocaleBundle mlb = MultiLocaleBundle.getSharedBundle("com.syrerio.twg.snmp.TWGSNMPResources");
	
		long days    = timeValue / DAYS;
		long hours   = (timeValue-(days*DAYS)) /HOURS;
		long minutes = (timeValue-(days*DAYS) - (hours*HOURS)) / MINUTES ;
		long seconds = (timeValue-(days*DAYS) - (hours*HOURS) - (minutes*MINUTES)) / SECONDS ;

		String timeString = new String("");

		// For example, 9,006,100 ticks gives 1 day, 1 hour, 1 minute and 1 second.
		if (days == 1) 
			timeString = days + " " + mlb.getString(Locale.getDefault(), "timeDay") + " ";
		else if(days > 1) 
			timeString = days + " " + mlb.getString(Locale.getDefault(), "timeDays") + " ";

		if (hours == 1)
			timeString += hours + " " + mlb.getString(Locale.getDefault(), "timeHour") + " ";
		else if (hours > 1)
			timeString += hours + " " + mlb.getString(Locale.getDefault(), "timeHours") + " ";
		else if (days > 0)
			timeString += hours + " " + mlb.getString(Locale.getDefault(), "timeHours") + " ";

		if (minutes == 1)
			timeString += minutes + " " + mlb.getString(Locale.getDefault(), "timeMinute") + " ";
		else if (minutes > 1)
			timeString += minutes + " " + mlb.getString(Locale.getDefault(), "timeMinutes") + " ";
		else if(days > 0 && hours > 0)
			timeString += minutes + " " + mlb.getString(Locale.getDefault(), "timeMinutes") + " ";


		if (seconds == 1)
			timeString += seconds + " " + mlb.getString(Locale.getDefault(), "timeSecond") + " (" + timeValue + ")"; 			
		else if (seconds > 1)
			timeString += seconds + " " + mlb.getString(Locale.getDefault(), "timeSeconds") + " (" + timeValue + ")"; 
		else if (days > 0 && hours > 0 && minutes > 0)
			timeString += seconds + " " + mlb.getString(Locale.getDefault(), "timeSeconds") + " (" + timeValue + ")"; 
		else 
			timeString = "" + timeValue;
	
		return timeString;
	}
}
