package com.syrerio.twg.scheduler;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/**
 * The day view places a scheduled job on the day at each of its trigger's firing times that
 * fall on that day and are still to come; the day spans midnight to its last millisecond.
 */
public class DayViewPlacementTest
{
	private static Date at(int year, int month, int day, int hour, int minute)
	{
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month, day, hour, minute, 0);
		return cal.getTime();
	}

	@Test
	public void jobsArePlacedAtTheirFutureFiringTimesOfTheDay()
	{
		Date now = at(2024, Calendar.MARCH, 5, 12, 0);
		Date[] firings = {
			at(2024, Calendar.MARCH, 5, 9, 0),		// earlier today: already past
			at(2024, Calendar.MARCH, 5, 12, 0),		// now
			at(2024, Calendar.MARCH, 5, 23, 59),
			at(2024, Calendar.MARCH, 6, 0, 0),		// next day
			null };
		Vector shown = SchedulerDayView.datesForDay(firings, now, 2024, Calendar.MARCH, 5);
		assertEquals(2, shown.size());
		assertEquals(firings[1], shown.elementAt(0));
		assertEquals(firings[2], shown.elementAt(1));
		assertEquals(0, SchedulerDayView.datesForDay(firings, now, 2024, Calendar.MARCH, 7).size());

		Date[] bounds = SchedulerDayView.dayBounds(2024, Calendar.MARCH, 5);
		assertEquals(at(2024, Calendar.MARCH, 5, 0, 0), bounds[0]);
		assertEquals(at(2024, Calendar.MARCH, 6, 0, 0).getTime() - 1, bounds[1].getTime());
	}
}
