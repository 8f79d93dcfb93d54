package com.syrerio.twg.monitor;

/**************************************************************************
 * This class provides the Threshold Alert exceeded events.
 * 
 * Use of the Data Type Constants will make code more readable and help 
 * decrease potential errors.  
 * And use of the Alert Type Constants will make code more readable and 
 * help decrease potential errors.
 **************************************************************************/

public class TWGMonThresholdEvent { 
	/**
	 * The first version of this class.
	 */
	public static final int V12GA_THRESHOLD_EVENT_VERSION = 1;
	/**
	 * Version number given to new events.
	 */
	public static final int CURRENT_THRESHOLD_EVENT_VERSION = 2;

	private boolean valid = false;
	private int version;
	private TWGMonThresholdId threshId = null;
	private byte dataType; 
	private byte alertType;
	private long managedObjID;
	private double actualValue;
	private String valueString;
	/**
	 * Per its accessors, how long the threshold has been firing. Units are not fixed here.
	 */
	private int time;
	private int duration;
	/**
	 * Event time in seconds since 1970, as a signed int.
	 */
	private int eventTime;

	/*************************************************************************
	 * Construct the TWGMonThresholdEvent object.
	 *************************************************************************/

	public TWGMonThresholdEvent() {
		version = TWGMonThresholdEvent.CURRENT_THRESHOLD_EVENT_VERSION;
		valid = false;
	}

	/**************************************************************************
	 * Set if the Threshold is valid or has valid data.
	 **************************************************************************/

	public void setValid(boolean parm) {
		valid = parm;
	}

	/**************************************************************************
	 * Set the TWGMonThresholdId class that is defining this alarm.
	 **************************************************************************/

	public void setThreshIDandCTAD(int id, long ctad) {
		// Always makes a new ID object, so the event never shares an ID instance with its caller.
		threshId = new TWGMonThresholdId(id, ctad);
	}

	/**************************************************************************
	 * Set the dataType of the Threshold.
	 * @param parm
	 *************************************************************************/

	public void setDataType(byte parm) {
		dataType = parm;
	}

	/**************************************************************************
	 * Set alert type that fired.
	 * @param parm
	 *************************************************************************/

	public void setAlertType(byte parm) {
		alertType = parm;
	}

	/**************************************************************************
	 * Set the moid of the load this Threshold is evaluating.
	 * @param long parm
	 *************************************************************************/

	public void setManagedObjID(long parm) {
		managedObjID = parm;
	}

	/**************************************************************************
	 * Set the numeric value that tripped this Threshold.
	 * @param double parm
	 *************************************************************************/

	public void setActualValue(double parm) {
		actualValue = parm;
	}

	/**************************************************************************
	 * Set the time this threshold has been firing.
	 * @param int parm
	 *************************************************************************/

	public void setTime(int parm) {
		time = parm;
	}

	/**************************************************************************
	 * Set the time that the event fired.
	 * @param int parm
	 *************************************************************************/

	public void setEventTime(int parm) {
		eventTime = parm;
	}

	/**************************************************************************
	 * Set the duration of this event.
	 * @param int parm
	 *************************************************************************/

	public void setDuration(int parm) {
		duration = parm;
	}

	/**************************************************************************
	 * Set the String value that tripped or was evaluated to fire this Threshold.
	 * @param String parm
	 *************************************************************************/

	public void setValueString(String parm) {
		valueString = parm;
	}

	/**************************************************************************
	 * Get the Threshold ID Class.
	 * @return TWGMonThresholdId the ID that defines this Threshold Event. 
	 *************************************************************************/

	public TWGMonThresholdId getThreshIDClass() {
		return threshId;
	}

	/**************************************************************************
	 * Get the Threshold ID Integer.
	 * @return int the ID that defines this Threshold Event. 
	 *************************************************************************/

	public int getThreshID() {
		// Throws if no ID has been set with setThreshIDandCTAD.
		return  threshId.getThreshID();
	}

	/**************************************************************************
	 * Get the Threshold CTAD.
	 * @return long the CTAD of the ID that defines this ThresholdEvent. 
	 *************************************************************************/

	public long getThreshCTAD() {
		return  threshId.getThreshCTAD();
	}
	/**************************************************************************
	 * Get the Threshold data type.
	 * @return byte returns the bitwise mask of the data type testing for this 
	 * Alert Event.
	 *************************************************************************/

	public byte getDataType() {
		return dataType;
	}
	/**************************************************************************
	 * Get the Threshold alert type  that fired.
	 * @return byte returns the bitwise mask of the alert type for this 
	 * Alert Event.
	 *************************************************************************/

	public byte getAlertType() {
		return alertType;
	}

	/**************************************************************************
	 * Get the moid of the managed object for this Threshold as an long.
	 * @return long this events moid
	 *************************************************************************/

	public long getManagedObjID() {
		return managedObjID;
	}


	/**************************************************************************
	 * Get the numeric value of this event.
	 * @return double  
	 *************************************************************************/

	public double getActualValue() {
		return actualValue;
	}

	/**************************************************************************
	 * Get the return of how long this alert from the Threshold has been fired
	 * @return int
	 *************************************************************************/

	public int getTime() {
		return time;
	}
	/**************************************************************************
	 * Get the generation time of this event in seconds since 1970.
	 * @return int
	 *************************************************************************/

	public int getEventTime() {
		return eventTime;
	}

	/**************************************************************************
	 * Get the return the generation time of this event in the format 
	 * Milliseconds since 1970.
	 * @return long .
	 *************************************************************************/

	public long getEventTimeMSecs() {
		// Widens to long before multiplying, so the multiply cannot overflow int. For example,
		// 2000000000 seconds gives 2000000000000 ms, well past the int range.
		long lout=eventTime;
			lout*=1000;
		return  lout;
	}

	/**************************************************************************
	 * Get the duration of this event.
	 * @return int
	 *************************************************************************/

	public int getDuration() {
		return duration;
	}

	/**************************************************************************
	 * Get the return the String the threshold was evaluated against and 
	 * fired on.
	 * @return String
	 *************************************************************************/

	public String getValueString() {
		return valueString;
	}

	/**************************************************************************
	 * Get if the ThresholdEvent has been defined or has valid data.
	 * @return boolean 
	 *************************************************************************/

	public boolean isValid() {
		return valid;
	}

	/**************************************************************************
	 * Get if the alert type is on a queued error or warning condition.
	 * @return boolean .
	 *************************************************************************/

	public boolean isQueuedEvent() {
		// Bit 64 is independent of the severity bits; an event can be both queued and an error.
		return (alertType & TWGMonThreshold.QUEUED_THRESHOLD) != 0;
	}

	/**************************************************************************
	 * Get if the alert type is a load change.
	 * @return boolean .
	 *************************************************************************/

	public boolean isChangedEvent() {
		return (alertType & TWGMonThreshold.CHANGED_THRESHOLD) != 0;
	}

	/**************************************************************************
	 * Get the string identity of this object for debugging
	 **************************************************************************/

	public String toString() {
		// getThreshID throws if threshId was never set, so toString fails on a new event. Masks
		// are printed in hex; a negative byte prints sign-extended, for example ffffffc0.
		String infoStr = 
			"   Threshold ID: "+ getThreshID()    + ",  Data type mask: " +  Integer.toHexString(dataType) +
			",  Alert type mask: "+               Integer.toHexString(alertType) +
			",  Moid: "+ managedObjID             + ",  Duration (sec): " + duration +
			",  Numeric Value: "+ getActualValue()   + ",  String Value: " +  getValueString();
		return infoStr;
	}
	/**************************************************************************
	 * Translate the alert types into a severity:
	 *  - error bits set: 1
	 *  - warning bits set: 3
	 *  - normal state bit set: 4
	 *  - otherwise: 5
	 * @return short translated severity
	 *************************************************************************/
	public short getAlertSeverity() {
		short severity;
		// Error bits win over warning bits, which win over the normal bit. For example, alertType
		// 0x0D (high error plus both warnings) gives 1. The third test repeats the first two,
		// because ERROR_THRESHOLD is their union.
		if (	(alertType & TWGMonThreshold.HIGH_ERROR_THRESHOLD) == 0 &&
				(alertType & TWGMonThreshold.LOW_ERROR_THRESHOLD) == 0 &&
				(alertType & TWGMonThreshold.ERROR_THRESHOLD) == 0)
			if (	(alertType & TWGMonThreshold.HIGH_WARNING_THRESHOLD) != 0 ||
					(alertType & TWGMonThreshold.LOW_WARNING_THRESHOLD) != 0 ||
					(alertType & TWGMonThreshold.WARNING_THRESHOLD) != 0)
				severity = 3;
			else if ((alertType & TWGMonThreshold.NORMAL_STATE_THRESHOLD) != 0)
				severity = 4;
			else
				severity = 5;
		else
			severity = 1;
		// Bits 32 and 64 alone give 5, since they carry no severity.
		return severity;
	}
}
