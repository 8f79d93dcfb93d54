/*
 * Integer codes and SNMP OID strings for the RMON subsystem, extending TWGMonConstants so
 * implementers see both sets.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.monitor.TWGMonConstants;

/**
 * RMON constants.
 * 
 * @see SnmpAdapterConstants
 */

public interface RmonConstants extends TWGMonConstants
{
  public static final int ADD_STATS_VECTOR = 1001;
  public static final int GET_STATS_VECTOR = 1002;
  public static final int RESET_STATS_VECTOR = 1003;

  public static final int REMOVE_STATS_VECTOR = 1004;

  public static final int GET_CHILDREN = 1005;


  public static final String MIB = "1.3.6.1.2.1";
  /**
   * Resolves to "1.3.6.1.2.1.1.3.0", the MIB-II sysUpTime scalar instance; the trailing .0 is the
   * suffix that OidNames strips with trimZero.
   */
  public static final String SYS_UP_TIME = MIB + ".1.3.0";
  public static final int MS_PER_SEC = 1000;
  /**
   * Measured in milliseconds: 1000 * 60 = 60000.
   */
  public static final int IDLE_THREAD_LIFE = MS_PER_SEC * 60; // 60 secs


  public static final int HANDLE_NOT_KNOWN = 1009;
  public static final int HANDLE_INVALID = 1010;
  public static final int ELEMENT_NOT_FOUND = 1011;
  public static final int KEY_NOT_FOUND = 1012;
  public static final int TYPE_MISMATCH = 1013;

  public static final int MONITOR = 1020;
  public static final int HISTORY = 1021;
  public static final int THRESHOLD = 1022;
 
  public static final int UNSPECIFIED = 1023;
}
