/*
 * Wraps a schedule XML element and exposes date getters for its start, end, interval, earliest and
 * latest times. The constructor only stores the element, and no method in this class reads the
 * tag-name constants, so getXMLElement is the way to reach the raw schedule content.
 */
package com.syrerio.twg.itech;

import java.io.Serializable;
import java.util.Date;

public class TWGSMCSchedule implements Serializable {


	/**
	 * Tag-name constants that no method in this class reads.
	 */
	static final String STARTDATE_STR = "startdate";
	static final String ENDDATE_STR = "enddate";
	static final String INTERVALTIME_STR = "intervaltime";
	static final String EARLIESTTIME_STR = "earliesttime";
	static final String LATESTTIME_STR = "latesttime";
	static final String DAY_STR = "day";
	static final String HOUR_STR = "hour";
	static final String MIN_STR = "minute";

	TWGXMLElement ele;

	// the schedule element is not parsed; these stay null
	Date startDate=null;
	Date endDate=null;
	Date intervalTime=null;
	Date earliestTime=null;
	Date latestTime=null;


	/**
	 * Keeps the element without reading it; since nothing here dereferences ele, a null element is
	 * stored without error.
	 */
	public TWGSMCSchedule(TWGXMLElement ele) {
		this.ele = ele;

	}

	/**
	 * Returns the element given to the constructor, which is the only source of schedule details
	 * here.
	 */
	public TWGXMLElement getXMLElement() {
		return ele;
	}

	public Date getStartDate(){ 

		return startDate;
	}

	public Date getEndDate() {

		return endDate;
	}

	public Date getIntervalTime() {

		return intervalTime;
	}

	public Date getEarliestTime() {
	
		return earliestTime;
	}

	public Date getLatestTime() {
	
		return latestTime;
	}

	
	
}
