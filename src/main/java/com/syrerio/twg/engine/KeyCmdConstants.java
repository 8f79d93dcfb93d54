/*
 * Return codes for key commands: error codes sit at 256 and above, and the two upgrade codes are 8
 * and 9. RC_KEY_DUPLICATE shares RC_KEY_REJECTED's value, so the two cannot be told apart.
 */
package com.syrerio.twg.engine;

public interface KeyCmdConstants {

  public static final long RC_SUCCESS = 0;

  public static final long RC_ERROR = 256;

  public static final long RC_BAD_PARM = 258;

  public static final long RC_BAD_KEY_FORMAT = 259;

  public static final long RC_SAVE_ERROR = 260;

  public static final long RC_KEY_REJECTED = 261;

  public static final long RC_KEY_DUPLICATE = RC_KEY_REJECTED;

  public static final long RC_KEY_NO_SERVER = 262;

  public static final long RC_KEY_ALREADY_HAS_SERVER = 263;

  public static final long RC_KEY_SUCCESS_SERVER_UPGRADED = 8;

  public static final long RC_KEY_SUCCESS_EVAL_UPGRADED = 9;

  public static final long RC_EXPIRED_KEY = 266;

  public static final long RC_CLIENTS_REVOKED = 267;
}
