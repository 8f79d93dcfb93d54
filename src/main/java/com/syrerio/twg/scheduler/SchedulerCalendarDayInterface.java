/*
 * Extends the calendar day interface with a settable, queryable error flag.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.guilibs.calendar.TWGCalendarDayInterface;

public interface SchedulerCalendarDayInterface extends TWGCalendarDayInterface
{
	public void setError(boolean status);
	public boolean isError();
}
