package com.syrerio.tec.eif;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Implements an event channel to a non-TME TEC Event server.
 * Uses the PortmapperClient to find the server's port when none is given.
 * <p>
 * A reusable object that can send events to a single non-TME TEC
 * server.  The encoding defaults to UTF8 and can be changed with the
 * setEncoding method.
 *
 */
class NonTMEEvChannel implements EvChannel {
  /** The offset into the buffer where the data length is stored. */
  private static final int MSG_LEN_OFFSET = 28;

  /**
   * The offset into the buffer where the data length, capped at
   * HDR_DATA_LEN, is stored.
   */
  private static final int HDR_DATA_LEN_OFFSET = 32;

  /** The template for the message header (the first MSG_HDR_LEN bytes). */
  private static final byte [] MSG_HDR_TEMPLATE =
    { (byte)'<', (byte)'S', (byte)'T', (byte)'A', (byte)'R', (byte)'T',
      (byte)'>', (byte)'>',
      (byte)0, (byte)0, (byte)0, (byte)0,
      (byte)0, (byte)0, (byte)0, (byte)0,
      (byte)0, (byte)0, (byte)0, (byte)0,
      (byte)0, (byte)0, (byte)0, (byte)0,
      (byte)0, (byte)0, (byte)0, (byte)0,
      (byte)0, (byte)0, (byte)0, (byte)0,
      (byte)0, (byte)0, (byte)0, (byte)0
          };

  /** The length of the message header. */
  private static final int MSG_HDR_LEN = MSG_HDR_TEMPLATE.length;

  private static final int HDR_DATA_LEN = 2000;

  private static final int TEC_SERVER_NUMBER = 100033057;
  private static final int TEC_VERSION_NUMBER = 0x1;

  /** The ASCII delimitor at the start of a message with a UTF8 encoding. */
  private static final byte TEC_IPC_UTF8_DELIMITOR = (byte)'\u0003';

  /** The socket on which we are communicating with the server. */
  private Socket sock = null;

  /** The output stream to the socket. */
  private OutputStream sockOStream = null;

  /**
   * The encoding used when writing events.
   */
  private String encoding = "UTF8";

  // Implementation of EvChannel interface method:
  public boolean setEncoding(String enc) {
    // Check whether the encoding is supported:
    try {
      "Class;attribute=value;END".getBytes(enc);
    } catch (UnsupportedEncodingException e) {
      EIFDbg.err(MD.g(MD.UnsuppEncoding, new String[] {enc}));
      return false;
    }
    encoding = enc;
    return true;
  }

  /**
   * Connects to the given server at the given port.
   *
   * @param server  The server to which the connection is to be made.
   * @param port    The port; 0 means it is to be obtained from the
   *                portmapper on the server
   * @return true, if successful.
   */
  public boolean connect(String server, int port) {
    assert sock == null;
    // First look up the IP address of the given server:
    InetAddress addr;
    try {
      addr = InetAddress.getByName(server);
    } catch (UnknownHostException e) {
      EIFDbg.err(MD.g(MD.UnknownHost, new String[] {server}));
      return false;
    }
    // See if we need to ask the portmapper on server for the server's port.
    if (port == 0) {
      port = PortmapperClient.getPort(addr, TEC_SERVER_NUMBER,
        TEC_VERSION_NUMBER, PortmapperClient.IPPROTO_TCP);
      if (port == 0) {
        EIFDbg.err(MD.g(MD.PortmapFailed, new String[] {server}));
        return false;
      }
    }
    try {
      sock = new Socket(addr, port);
      sockOStream = sock.getOutputStream();
    } catch (IOException e) {
      EIFDbg.err(MD.g(MD.ConnectFailed, new String[] {server, "" + port}));
      return false;
    }
    return true;
  }

  /**
   * Determines whether this object has an open connection.
   *
   * @return true if it does.
   */
  public boolean connected() {
    return sock != null;
  }

  /**
   * Sends the given event.  The format of the buffer is as follows.
   * Offset
   *  0: MSG_HDR_TEMPLATE, starting with "<START>>"
   * 28: data length (big endian)
   * 32: data length, at most HDR_DATA_LEN (big endian)
   * 36: Begin data: the encoded event.
   *     If UTF8 encoding, it is preceded by TEC_IPC_UTF8_DELIMITOR,
   *     which is counted in the data length.
   *
   * @param event  The event to send.
   * @return true, if it was sent successfully.
   */
  public boolean sendEvent(String event) {
    assert sock != null;
    // We first ensure that the event ends with the appropriate separator.
    // Normally we expect it to be fine.
    event = TECEvent.normalizeEvEnd(event);
    // We next encode the event in the given encoding; we went to the trouble
    // of checking for unsupported encodings in setEncoding, so we don't
    // expect problems here.
    byte [] encodedEv;
    try {
      EIFDbg.tr2("Encoding event using the encoding: " + encoding);
      encodedEv = event.getBytes(encoding);
    } catch (UnsupportedEncodingException e) {
      // We really ought to never get here. At least let's not die if it happens.
      EIFDbg.err("Encoding in " + encoding + " failed for event : '" + event);
      return false;
    }

    int dataLen;
    byte [] msg;
    // For UTF8 encoding, the data starts with the UTF8 delimitor byte.
    if (encoding.equals("UTF8")) {
      dataLen = 1 + encodedEv.length;
      msg = new byte[MSG_HDR_LEN + dataLen];
      msg[MSG_HDR_LEN] = TEC_IPC_UTF8_DELIMITOR;
      System.arraycopy(encodedEv, 0, msg, MSG_HDR_LEN + 1, encodedEv.length);
    } else {
      dataLen = encodedEv.length;
      msg = new byte[MSG_HDR_LEN + dataLen];
      System.arraycopy(encodedEv, 0, msg, MSG_HDR_LEN, encodedEv.length);
    }
    System.arraycopy(MSG_HDR_TEMPLATE, 0, msg, 0, MSG_HDR_LEN);
    setBytesToInt(msg, MSG_LEN_OFFSET, dataLen);
    setBytesToInt(msg, HDR_DATA_LEN_OFFSET,
      dataLen < HDR_DATA_LEN ? dataLen : HDR_DATA_LEN);
    try {
      sockOStream.write(msg);
    } catch (IOException e) {
      EIFDbg.err(MD.g(MD.BadSockWrite,
        new String[] {e.getMessage()}));
      return false;
    }
    return true;
  }

  /**
   * Closes the open connection (if any).
   */
  public void close() {
    if (sock != null) {
      try {
        sockOStream.close();
        sock.close();
      } catch (IOException e) {
        EIFDbg.err(MD.g(MD.BadSockClose,
          new String[] {e.getMessage()}));
      }
      sockOStream = null;
      sock = null;
    }
  }

  /**
   * Sets the given integer into the byte array as specified, and in big
   * endian format.
   *
   * @param b  The byte array.
   * @param off  The offset in the array where the int will be written.
   * @param n  The int that will be written.
   */
  private static void setBytesToInt(byte [] b, int off, int n) {
    b[off] = (byte)((n >> 24) & 0xff);
    b[off + 1] = (byte)((n >> 16) & 0xff);
    b[off + 2] = (byte)((n >> 8) & 0xff);
    b[off + 3] = (byte)(n & 0xff);
  }

  /**
   * Method for testing.
   * Usage: NonTMEEvChannel server port encoding event
   */
  public static void main(String [] argv) {
    String server = argv[0];
    int port = Integer.parseInt(argv[1]);
    String enc = argv[2];
    String ev = argv[3];
    NonTMEEvChannel chan = new NonTMEEvChannel();
    if (!chan.connect(server, port)) {
      System.out.println("Couldn't connect to server.");
      System.exit(1);
    }
    if (!chan.setEncoding(enc)) {
      System.out.println("Couldn't set encoding to " + enc);
      System.exit(1);
    }
    if (!chan.sendEvent(ev)) {
      System.out.println("Couldn't send the event.");
      System.exit(1);
    }
    chan.close();
    System.exit(0);
  }
}
