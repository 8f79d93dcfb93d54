/*
 * Shared constants: integer status codes, a status-change key, and the privilege token name that
 * the resource object checks before enabling cluster-modifying menu items.
 */
package com.syrerio.twg.mscs;

/**
 * This class defines MSCS constants
 */

public class TWGMSCSConstants
{
  // not instantiable
  private TWGMSCSConstants()
  {
  }

  public static final int UNKNOWN = -1;
  public static final int READY = 0;
  public static final int IN_PROGRESS = 1;
  public static final int BUSY = 2;
  public static final int CLOSE = 3;

  public static final String STATUS_CHANGE = "statusChange";

  public static final String MODIFY_CLUSTER_ACCESS_TOKEN = "TWGMSCS.ModifyCluster";
}
