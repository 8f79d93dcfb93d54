/*
 * Gives diagnostic request codes in the 0x9000 range, above every id in ServiceDeskConstants,
 * whose highest is 0x8005.
 */
package com.syrerio.twg.ServiceDesk;

public class ServiceDeskDiagnosticConstants
{
  /*
   * RAS control
   */
  public final static int DIAG_RAS_ALL                          = 0x9000;
  /**
   * RAS codes put the all-areas switch at 0x9000 and one area each at 0x9001 to 0x9003; the resync
   * block at 0x9100 and the list and details blocks at 0x9300 and 0x9400 keep the same area order
   * starting from 0.
   */
  public final static int DIAG_RAS_INVENTORY                    = 0x9001;
  public final static int DIAG_RAS_SOFTWARE_DISTRIBUTION        = 0x9002;
  public final static int DIAG_RAS_PROBLEM_MANAGEMENT           = 0x9003;

  /*
   * Resync control
   */
  public final static int DIAG_INVENTORY                        = 0x9100;
  public final static int DIAG_SOFTWARE_DISTRIBUTION            = 0x9101;
  public final static int DIAG_PROBLEM_MANAGEMENT               = 0x9102;
  /**
   * Server offline has its own 0x9200 block, separate from the per-area resync codes.
   */
  public final static int DIAG_SERVER_OFFLINE                   = 0x9200;

  /*
   * Information requests
   */
  public final static int DIAG_GET_INVENTORY_LIST               = 0x9300;
  public final static int DIAG_GET_EXECUTION_LIST               = 0x9301;
  public final static int DIAG_GET_PROB_MGMT_LIST               = 0x9302;
  public final static int DIAG_GET_INVENTORY_DETAILS            = 0x9400;
  public final static int DIAG_GET_EXECUTION_DETAILS            = 0x9401;
  public final static int DIAG_GET_PROB_MGMT_DETAILS            = 0x9402;

  public final static int DIAG_INVENTORY_PAUSED                 = 0x9500;
  public final static int DIAG_PROB_MGMT_PAUSED                 = 0x9501;
}
