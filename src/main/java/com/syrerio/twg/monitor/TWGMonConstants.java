/*
 * Shared constants for the monitor classes: integer codes for the kinds of node data in byte
 * streams, byte codes for threshold types and states, and resource path strings. The threshold
 * type codes reuse the node data values 1, 2 and 8, and the state codes are bit flags whose
 * combined codes are ORs of single flags.
 */
package com.syrerio.twg.monitor;

/**
 * This interface serves to hold common constants for all the classes
 * within the TWGMon server engine.
 */

public interface TWGMonConstants
{
  public static final String APPNAME = "TWGMonServer";

  //------------------------------------------------------------------------
  //--  Byte Stream Constants
  //------------------------------------------------------------------------

  public static final int INVALID_NODEDATA     = 0;
  public static final int DOUBLE_NODEDATA      = 1;
  public static final int STRING_NODEDATA      = 2;
  public static final int ENUMERATED_NODEDATA  = 8;

  //------------------------------------------------------------------------
  //--  Threshold Type Constants
  //------------------------------------------------------------------------
  static final byte INVALID_THRESHOLD    = 0x00;
  /**
   * Interface fields are implicitly public, static and final, so these byte codes are public even
   * without the modifier.
   */
  static final byte NUMERIC_THRESHOLD    = 0x01;
  static final byte STRING_THRESHOLD     = 0x02;
  static final byte ENUMERATED_THRESHOLD = 0x08;

  //------------------------------------------------------------------------
  //--  Threshold State Constants
  //------------------------------------------------------------------------
  static final byte INVALID_STATE_THRESHOLD    = 0x00;
  static final byte HIGH_ERROR_THRESHOLD       = 0x01;
  static final byte LOW_ERROR_THRESHOLD        = 0x02;
  /**
   * ERROR_THRESHOLD is HIGH | LOW (0x01 | 0x02 = 0x03), so masking a state with it catches either
   * error side; WARNING_THRESHOLD is likewise 0x04 | 0x08 = 0x0C.
   */
  static final byte ERROR_THRESHOLD            = 0x03;
  static final byte HIGH_WARNING_THRESHOLD     = 0x04;
  static final byte LOW_WARNING_THRESHOLD      = 0x08;
  static final byte WARNING_THRESHOLD          = 0x0C;
  static final byte NORMAL_STATE_THRESHOLD     = 0x10;
  static final byte CHANGED_THRESHOLD          = 0x20;
  static final byte QUEUED_THRESHOLD           = 0x40;

//------------------------------------------------------------------------
// Resource properties and messages
//------------------------------------------------------------------------
  public static final String DOT_PATH = "com.syrerio.twg.monitor";
  /**
   * Same package as DOT_PATH, written with slashes and a leading slash; IMAGE_PATH builds on it.
   */
  public static final String SLASH_PATH = "/com/syrerio/twg/monitor";
  public static final String RESOURCES = "com.syrerio.twg.monitor.TWGMonitorResources";
  /**
   * This is built on SLASH_PATH, giving "/com/syrerio/twg/monitor/images".
   */
  public static final String IMAGE_PATH = SLASH_PATH + "/images";
  public static final String STATUS_GROUP_ID = "Monitor.status";
}
