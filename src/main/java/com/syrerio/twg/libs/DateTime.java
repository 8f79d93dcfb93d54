package com.syrerio.twg.libs;

/**
 * A DOS date and time: date holds the years since 1980 in bits 9-15, the month in bits 5-8 and
 * the day in bits 0-4; time holds the hour in bits 11-15, the minute in bits 5-10 and the seconds
 * halved in bits 0-4.
 */
public class DateTime
{
	public int date;
	public int time;

	public DateTime()
	{
	}
}
