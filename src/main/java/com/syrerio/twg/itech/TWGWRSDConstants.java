/*
 * Holds the values that the Web Remote Software Distribution server and applet must agree on:
 * integer codes for package actions, double-underscore status and protocol tokens, plain-text
 * command phrases, a herald string, a port number and a server name. None of the fields is final,
 * so any code in the package can reassign them.
 */
package com.syrerio.twg.itech;

/**
 * Constants needed by both Web Remote Software Distribution Server and Web Remote Software Distribution Applet
 * <p>
 */
public class TWGWRSDConstants{

  /**
   * Three distinct codes, 1 to 3, for a new, updated or deleted package.
   */
  public static int NEW_PKG           = 1;
  public static int UPDATE_PKG        = 2;
  public static int DELETE_PKG        = 3;

  static String CLIENT_IP           = "__CLIENT_IP";

  static String INSTALL_SUCCESSFUL  = "__INSTALL_SUCCESSFUL";
  static String INSTALL_CANCELED    = "__INSTALL_CANCELED";
  static String INSTALL_FAILED      = "__INSTALL_FAILED";

  /**
   * Begin and end token pairs mark the bounds of status, item and description sections.
   */
  static String BEGIN_STATUS        = "__BEGIN_STATUS";
  static String END_STATUS          = "__END_STATUS";
  static String STATUS_DONE         = "__STATUS_DONE";
  static String NO_STATUS           = "__NO_STATUS";

  static String BEGIN_ITEM          = "__BEGIN_ITEM";
  static String END_ITEM            = "__END_ITEM";
  static String TITLE               = "__TITLE";
  static String BEGIN_DESC          = "__BEGIN_DESC";
  static String END_DESC            = "__END_DESC";
  static String END_LIST            = "__END_LIST";

  static String ERROR               = "__ERROR";

  static String TRANSACTION_OPEN    = "__TRANSACTION_OPEN";
  static String ERR_ON_TRANSACTION  = "__ERR_ON_TRANSACTION";

  static String CLOSE_CONNECTION_NOT_DIRECT    = "__CLOSE_CONNECTION_NOT_DIRECT";
  static String CLOSE_IP_NOT_VALID             = "__CLOSE_IP_NOT_VALID";
  static String CLOSE_OS_UNKNOWN               = "__CLOSE_OS_UNKNOWN";

  static String APPLET_APPROVES_SERVER         = "__APPLET_APPROVES_SERVER";
  static String APPLET_DISAPPROVES_SERVER      = "__APPLET_DISAPPROVES_SERVER";


  /* String commands */

  static String GET_LIST            = "get list";
  /**
   * Commands are lowercase phrases without the underscore prefix, unlike the replies REQUEST_OK
   * and REQUEST_DENIED just below.
   */
  static String GET_STATUS          = "get status";
  static String REQUEST_INSTALL     = "request install";
  static String REQUEST_OK          = "__REQUEST_OK";
  static String REQUEST_DENIED      = "__REQUEST_DENIED";

  static String EXIT                = "exit";

  /* WRSD herald header string */
  static String WRSD_HERALD = "__WRSD_HERALD";


  /**
   * Package-private and not final, so callers must read it at run time rather than copy the
   * literal.
   */
  static int    SERVER_PORT = 10101;

  static String SERVER_NAME        = "TWGWRSDServer";



} // end TWGWRSDConstants class
