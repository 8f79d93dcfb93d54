/*
 * Checks that TWGCalendarField holds days rather than times, and that it moves dates by calendar
 * rules in UTC. Expected values use day(...) with hour 0, which still carries 30 minutes, so
 * subtracting 30 * 60000 ms gives midnight of that day.
 */
package com.syrerio.twg.guilibs.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class TWGCalendarFieldTest {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Months are the zero-based Calendar constants. The minute is always 30, which the assertions
     * subtract back out.
     */
    private static Date day(int y, int m, int d, int h) {
        GregorianCalendar c = new GregorianCalendar(UTC, Locale.US);
        c.clear();
        c.set(y, m, d, h, 30);
        return c.getTime();
    }

    @Test
    public void datesAreDaysAndMoveAcrossMonthAndYearEnds() {
        TWGCalendarField f = new TWGCalendarField(false, false, Locale.US, UTC);
        f.setDate(day(2004, Calendar.JANUARY, 31, 15));
        // 15:30 on Jan 31 is stored as midnight of Jan 31.
        assertEquals(day(2004, Calendar.JANUARY, 31, 0).getTime() - 30 * 60000L, f.getDate().getTime());
        f.rollDate(Calendar.MONTH, 1);
        // One month after Jan 31 is clamped to Feb 29, because 2004 is a leap year.
        assertEquals(day(2004, Calendar.FEBRUARY, 29, 0).getTime() - 30 * 60000L, f.getDate().getTime());
        f.setDate(day(2004, Calendar.DECEMBER, 31, 0));
        f.rollDate(Calendar.DAY_OF_MONTH, 1);
        // A day after Dec 31 carries into the next year instead of wrapping within December.
        assertEquals(day(2005, Calendar.JANUARY, 1, 0).getTime() - 30 * 60000L, f.getDate().getTime());
    }

    @Test
    public void constrainDateIsTheEarliestDayTaken() {
        TWGCalendarField f = new TWGCalendarField(false, false, Locale.US, UTC);
        // A noon constraint counts as the day Mar 10, so setting Mar 1 is raised to Mar 10.
        f.setConstrainDate(day(2004, Calendar.MARCH, 10, 12));
        f.setDate(day(2004, Calendar.MARCH, 1, 0));
        assertEquals(day(2004, Calendar.MARCH, 10, 0).getTime() - 30 * 60000L, f.getDate().getTime());
        f.rollDate(Calendar.DAY_OF_MONTH, -1);
        // Rolling back one day from the constraint day is refused, and the date stays Mar 10.
        assertEquals(day(2004, Calendar.MARCH, 10, 0).getTime() - 30 * 60000L, f.getDate().getTime());
        f.setConstrainDate(null);
        f.rollDate(Calendar.DAY_OF_MONTH, -1);
        assertEquals(day(2004, Calendar.MARCH, 9, 0).getTime() - 30 * 60000L, f.getDate().getTime());
        // After clear the field has no date, so getDate returns null.
        f.clear();
        assertNull(f.getDate());
    }
}
