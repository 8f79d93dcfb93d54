/*
 * Holds only static final values and has no methods or state, so callers read the fields directly.
 * The values fall into groups: server and agent names, console and key commands, key types and
 * states, error codes, session message codes, screen update types, cursor flags, message codes and
 * protocol levels. Within most groups the codes run in order from a fixed base.
 */
package com.syrerio.twg.rsession;

/**
 * Constants shared by the RemoteSession task and the remote session server
 */
public class RemoteSessionConstants
{ 
  public static final String SERVER_NAME = "RSession";
  public static final String AGENT_NAME = "RCSHD";

  /* for MPCLI */
  public static final int NEW_CONSOLE_CMD = 0x1000;
  /**
   * These follow NEW_CONSOLE_CMD in sequence from 0x1000 to 0x1002, while MPCLI_KEY_CMD stands
   * apart at 0x1100.
   */
  public static final int KEY_CMD         = 0x1001;
  public static final int PASTE_CMD       = 0x1002;
  public static final int MPCLI_KEY_CMD   = 0x1100;
  
  /**
   * Key types are small ints from 0 to 2, and key states below are 0 for released and 1 for
   * pressed.
   */
  public static final int KEY_TYPE_CHAR = 0;
  public static final int KEY_TYPE_SPECIAL = 1;
  public static final int KEY_TYPE_UNICODE = 2;
  
  public static final int KEY_RELEASED = 0;
  public static final int KEY_PRESSED = 1;

  /* keyboard errors */
  public static final int ERROR_KEYBOARD  			= 0x2000;

  /**
   * These error codes continue upward from ERROR_KEYBOARD at 0x2000.
   */
  public static final int ERROR_TRANSPORT 			= 0x2001;
  public static final int ERROR_DUPLICATE				= 0x2002;
  public static final int ERROR_NO_TELNET_SERVER= 0x1002;
  public static final int ERROR_INPUT_NOT_READY	= 0x2003;
	
  /**
   * These codes run in order from 0x100 to 0x10B, one value each.
   */
  public static final int RCSH_INIT        = 0x100;
  public static final int RCSH_END_INIT    = 0x101;
  public static final int RCSH_CLOSE       = 0x102;
  public static final int RCSH_CMD         = 0x103;
  public static final int RCSH_OUTPUT      = 0x104;
  public static final int RCSH_CMDDIED     = 0x105;
  public static final int RCSH_BATCH       = 0x106;
  public static final int RCSH_SINGLE      = 0x107;
  public static final int RCSH_PASTE       = 0x108;
  public static final int RCSH_MESSAGE     = 0x109;
  public static final int RCSH_LOGIN       = 0x10A;
	public static final int RCSH_KEEP_ALIVE	 = 0x10B;

  /**
   * Update types 1 to 8 are in order, and the group below jumps to 40, 41, 48 and 49.
   */
  public static final int UPDATE_TYPE_NEWMODE            = 1;
  public static final int UPDATE_TYPE_CELL_STR           = 2;
  public static final int UPDATE_TYPE_CHAR_STR           = 3;
  public static final int UPDATE_TYPE_N_CELLS            = 4;
  public static final int UPDATE_TYPE_N_CHARS            = 5;
  public static final int UPDATE_TYPE_N_ATTRS            = 6;
  public static final int UPDATE_TYPE_CHAR_STR_ATTR      = 7;
  public static final int UPDATE_TYPE_CURSORPOS          = 8;

  public static final int UPDATE_TYPE_ANSI               = 40;
  public static final int UPDATE_TYPE_POST               = 41;
  public static final int UPDATE_TYPE_N_ATTRS_SHORT      = 48;
  public static final int UPDATE_TYPE_CURSORTYPE         = 49;

  /**
   * The cursor flags are separate bits, so they can be OR-ed into one byte; for example, 0x03 sets
   * both.
   */
  public static final byte CURSOR_BLINK = 0x01;  // Blinking cursor
  public static final byte CURSOR_TELNET = 0x02;

  /**
   * Message codes are shorts numbered 1 to 7.
   */
  public static final short MESSAGE_TRY_SSH			= 1;
  public static final short MESSAGE_SSH_NOT_FOUND			= 2;
 	
  public static final short MESSAGE_SSH_MODE			= 3;
  public static final short MESSAGE_SSH_LOGIN_FAILED			= 4;
  
  public static final short MESSAGE_TRY_TELNET			= 5;
  public static final short MESSAGE_TELNET_NOT_FOUND			= 6;
  
  public static final short MESSAGE_TELNET_MODE			= 7;
  
	/* protocol levels */
  public static final long DIRECTOR_4_20 = 420000000L;
  /**
   * As longs, the levels compare numerically: 420000000 is less than 510000000.
   */
  public static final long DIRECTOR_5_10 = 510000000L;
}
