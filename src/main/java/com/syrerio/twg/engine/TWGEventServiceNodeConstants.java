package com.syrerio.twg.engine;

/**
 * Constants for the event service node.
 */
 
public class TWGEventServiceNodeConstants
{
  // Register service node name 
  public final static String SERVICE_NODE_NAME                  = "TWGEvent";

  // Service node commands
  public final static int COMMAND_REQUEST_TO_SEND_EVENT         = 5505024;
  /**
   * This value must match the command code the event senders use; TWGEventServiceNode takes
   * COMMAND_EVENT from here.
   */
  public final static int COMMAND_EVENT                         = 5514155;

  // Defined response codes

  public final static int RC_SUCCESS                     = 0x0000;
  /**
   * TWGEventServiceNode returns this value; its own CMD_RC_INVALID_INPUT (0x0101) is a different
   * code.
   */
  public final static int RC_INVALID_INPUT_PARM          = 0x0102;
    
  /**
   * Returned by the send throttle when the window is full; the caller is expected to retry later.
   */
  public final static int RC_BUSY_TRY_LATER              = 0x0110;

}
