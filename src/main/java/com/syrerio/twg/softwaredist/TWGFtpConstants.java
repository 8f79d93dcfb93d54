package com.syrerio.twg.softwaredist;

import java.io.File;

/**
 * Constants for the FTP client.
 */
public class TWGFtpConstants {
  
  // TWGFtp properties
  final static String FTP_PROP_FILE = "com" + File.separator + "tivoli" + File.separator +
                                      "twg" + File.separator + "softwaredist" +
                                      File.separator + "TWGFtp.properties";
  /**
   * Property keys used to override the defaults below. The timeout values are in milliseconds.
   */
  final static String FTP_PORT_KEY = "FTP.Server.Port";
  final static String FTP_CONTROL_TO_KEY = "FTP.Control.Connection.TimeOut";
  final static String FTP_REPLY_TO_KEY = "FTP.Command.Reply.TimeOut";
  final static String FTP_DATA_CONN_ACPT_TO_KEY = 
                                     "FTP.Data.Connection.Accept.TimeOut";
  final static String FTP_BUFF_SIZE_KEY = "FTP.Data.Buffer.Size";
  final static String FTP_REPLY_SIZE_KEY = "FTP.Reply.Buffer.Size";
  
  // Ftp server port number
  final static int FTP_PORT = 21;
  // Ftp reply buffer length
  final static int REPLY_BUFF_LEN = 1024;
  // Control connection wait time out [ms]
  final static int CTRL_TIMEOUT = 5000;
  // Command reply wait time out [ms]
  final static int CMD_REPLY_TIMEOUT = 90000;
  // Data connection wait time out [ms]
  final static int DATA_CONN_ACPT_TIMEOUT = 15000;
  
  // Store data into the client
  final static boolean INTO_CLIENT = true;
  // Store out from the client
  final static boolean OUTFROM_CLIENT = false;
  
  // Data buffer used in the read and write data functions
  final static int BLK_SIZE = 0x1000;
  // Ftp line end
  final static String LINE_END = "\r\n";
  
  // Ftp commands
  final static String USER_NAME_STR = "USER ";
  final static int USER_NAME = 0x01;
  final static String PASSWORD_STR = "PASS ";
  final static int PASSWORD = 0x02;
  final static String CHANGE_WORKING_DIR_STR = "CWD ";
  final static int CHANGE_WORKING_DIR = 0x04;
  /**
   * Commands that take no argument already end with LINE_END. Commands that take an argument end
   * with a space, and the caller appends the argument and LINE_END.
   */
  final static String LOGOUT_STR = "QUIT" + LINE_END;
  final static int LOGOUT = 0x08;
  final static String DATA_PORT_STR = "PORT ";    // data connection port number
  final static int DATA_PORT = 0x09;
  final static String PASSIVE_STR = "PASV" + LINE_END;
  final static int PASSIVE = 0x0A;
  final static String REPRESENTATION_TYPE_STR = "TYPE I" + LINE_END;
  final static int REPRESENTATION_TYPE = 0x0B;
  final static String RETRIEVE_STR = "RETR ";
  final static int RETRIEVE = 0x0E;
  final static String STORE_STR = "STOR ";
  final static int STORE = 0x0F;
  /**
   * Unlike its neighbours this code is decimal, and it has no command string of its own.
   */
  final static int USER_STORE = 115;
  final static String ABORT_STR = "ABOR" + LINE_END;
  final static int ABORT = 0x16;
  final static String DELETE_STR = "DELE ";
  final static int DELETE = 0x17;
  final static String REMOVE_DIR_STR = "RMD ";
  final static int REMOVE_DIR = 0x18;
  final static String MAKE_DIR_STR = "MKD ";
  final static int MAKE_DIR = 0x19;
  /**
   * Unlike the other commands, NLST and LIST carry neither a trailing space nor LINE_END, so the
   * caller must complete the line.
   */
  final static String NAME_LIST_STR = "NLST";
  final static int NAME_LIST = 0x1C;
  final static String LIST_STR = "LIST";
  final static int LIST = 0x1D;
  final static String NOOP_STR = "NOOP" + LINE_END;
  final static int NOOP = 0x21;
  
  // Exceptions' types and data
  // Unknown host name
  final static int FTPX_UNKNOW_HOST_NAME = 1;
  // Socket open error
  final static int FTPX_IO_SOCK_OPEN_ERROR = 2;
  // Socket write error
  final static int FTPX_IO_SOCK_WRITE_ERROR = 3;
  // Socket accept error
  final static int FTPX_IO_SOCK_ACCEPT_ERROR = 4;
  // Socket error
  final static int FTPX_IO_SOCK_ERROR = 5;
  // Interrupted exception in the Timer
  final static int FTPX_INTERRUPTED_EXCPT = 6;
  // Command timed out waiting for completion
  final static int FTPX_TO_CMD_CWD = 7;
  final static int FTPX_TO_CMD_DELE = 8;
  final static int FTPX_TO_CMD_LOGIN = 9;
  final static int FTPX_TO_CMD_MKD = 10;
  final static int FTPX_TO_CMD_NLST = 11;
  final static int FTPX_TO_CMD_PASS = 12;
  final static int FTPX_TO_CMD_PASV = 13;
  final static int FTPX_TO_CMD_PORT = 14;
  final static int FTPX_TO_CMD_QUIT = 15;
  final static int FTPX_TO_CMD_RETR = 16;
  final static int FTPX_TO_CMD_RMD = 17;
  final static int FTPX_TO_CMD_STOR = 18;
  final static int FTPX_TO_CMD_TYPE = 19;
  final static int FTPX_TO_CMD_USER = 20;
}
