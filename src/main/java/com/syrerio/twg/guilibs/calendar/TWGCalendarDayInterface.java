package com.syrerio.twg.guilibs.calendar;

/**
 * A day of a TWGCalendar month view, as its look and feel needs to know it: whether it is today,
 * or a day of the month before or after the month shown.
 */
public interface TWGCalendarDayInterface
{
	public boolean isCurrent();

	public boolean isPrevMonth();

	public boolean isNextMonth();
}
