/*
 * Holds separate groups of int codes for repeat schedules, and each group restarts at zero, so 0
 * means DURATION_HOUR, DURATION_UNTIL, ONCE or WEEKEND_DONT_MOVE depending on which group it is
 * read against.
 */
package com.syrerio.twg.guilibs;

/**
 * Constants describing repeat schedules: duration fields, duration types,
 * repeat types and weekend policies.
 */
public class RepeatConstants  {

  /**
   * Duration units run from 0 to 4 in order of increasing span, so the numeric order of the codes
   * matches the order of unit size.
   */
  public static final int DURATION_HOUR = 0;
  public static final int DURATION_DAY = 1;
  public static final int DURATION_WEEK = 2;
  public static final int DURATION_MONTH = 3;
  public static final int DURATION_YEAR = 4;

  public static final int DURATION_UNTIL = 0;
  public static final int DURATION_FOR = 1;
  public static final int DURATION_FOREVER = 2;

  // TYPE OF REPEATS
  public static final int ONCE = 0;
  public static final int HOURLY = 1;
  public static final int DAILY = 2;
  public static final int WEEKLY = 3;
  public static final int MONTHLY_DATES = 4;
  public static final int MONTHLY_DAYS = 5;
  public static final int YEARLY = 6;
  public static final int CUSTOM = 7;

  // WEEKEND POLICIES
  public static final int WEEKEND_DONT_MOVE    = 0;
  public static final int WEEKEND_TO_FRIDAY    = 1;
  public static final int WEEKEND_TO_MONDAY    = 2;
  public static final int WEEKEND_TO_NEAREST   = 3;
  public static final int WEEKEND_DELETE       = 4;

}
