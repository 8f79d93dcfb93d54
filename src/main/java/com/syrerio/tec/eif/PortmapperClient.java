package com.syrerio.tec.eif;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * This class is able to query a portmapper on some host for the port number
 * assigned to a given program, version and protocol.
 * <p>
 * This class only deals with the UDP portmapper.
 *
 */
public class PortmapperClient {
  /** UDP protocol number. */
  public static final int IPPROTO_UDP = 17;
  /** TCP protocol number. */
  public static final int IPPROTO_TCP = 6;

  /** The template for an RPC call. */
  // Everything in the template is correct, except for:
  //   the XID field (0 through 3)
  //   the prog, vers, and prot fields (40-51)
  private static final byte [] rpc_call =
    {
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* XID */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* msg_type */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x02, /* rpc version */
      (byte) 0x00, (byte) 0x01, (byte) 0x86, (byte) 0xA0, /* program number */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x02, /* program version */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x03, /* procedure # (GETPORT) */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* crd.flavor (CRED_NONE) */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* crd.length */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* vrf.flavor (CRED_NONE) */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* vrf.length */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* prog */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* vers */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, /* prot */
      (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 /* port */
    };

  /** Next transaction identification number to be used in RPC calls. */
  private static int nextTransactionId = 1;

  /**
   * Get the port number for a given RPC program and version number,
   * using a given protocol.  If successful, return non-zero; if not, return
   * 0.  The underlying UDP datagrams are sent and received with a timeout
   * of two seconds; if this happens 5 times, we give up.
   *
   * @param addr  Address of the host that has the portmapper.
   * @param progNum  The RPC program number.
   * @param version  The RPC program version number.
   * @param protocol  Either IPPROTO_UDP or IPPROTO_TCP.
   * @return The port number, or 0 for failure.
   */
  public static int getPort(InetAddress addr, int progNum,
    int version, int protocol) {
    // Get the next transaction id:
    int xid;
    // The lock on the shared template serialises id allocation across threads so concurrent calls
    // get distinct XIDs.
    synchronized (rpc_call) {
      xid = nextTransactionId++;
    }

    // Works on a copy so the shared template is never altered and concurrent calls don't corrupt
    // each other.
    byte [] request = new byte[rpc_call.length];
    System.arraycopy(rpc_call, 0, request, 0, rpc_call.length);
    // Offsets follow the template layout: XID at 0, prog, vers and prot at 40, 44 and 48, each a
    // 4-byte big-endian field.
    setBytesToInt(request, 0, xid);
    setBytesToInt(request, 40, progNum);
    setBytesToInt(request, 44, version);
    setBytesToInt(request, 48, protocol);
    try (DatagramSocket socket = new DatagramSocket()) {
      DatagramPacket callPacket =
        new DatagramPacket(request, request.length, addr, 111);
      // 28 bytes covers the reply fields read below, ending with the port in bytes 24 to 27.
      byte [] reply = new byte[28];
      DatagramPacket replyPacket =
        new DatagramPacket(reply, reply.length);
      boolean gotReply = false;
      // With five attempts this bounds the wait at about ten seconds before giving up with 0.
      socket.setSoTimeout(2000); // just 2 seconds
      for (int retry = 0; retry < 5 && !gotReply; retry++) {
        socket.send(callPacket);
        try {
          socket.receive(replyPacket);
        } catch (InterruptedIOException e) {
          // A timeout just triggers a resend of the same request with the same XID.
          continue;
        }
        reply = replyPacket.getData();
        // Replies with another XID, such as late answers to other requests, are ignored and the
        // request is resent.
        if (reply.length < 4 || getIntFromBytes(reply, 0) != xid) {
          continue;
        }
        // An accepted reply with matching XID but a non-zero status is final: no retry, 0 is
        // returned.
        if (reply.length < 28
          || getIntFromBytes(reply, 8) != 0 /* success code */
          || getIntFromBytes(reply, 20) != 0 /* reply code */) {
          return 0;
        }
        // A zero port here also means failure, which callers cannot tell apart from a network
        // error.
        return getIntFromBytes(reply, 24);
      }
    } catch (IOException e) {
      // We don't really care about the error here.
    }
    // Also reached when all five tries time out or the socket raises an IOException.
    return 0;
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
   * Gets an integer from the given byte array, starting at the given offset
   * (and taking the next 3 bytes as well).  It does this in big endian format.
   *
   * @param b  The byte array.
   * @param off  The offset at which the 32 bit int is to start.
   * @return the int.
   */
  private static int getIntFromBytes(byte [] b, int off) {
    // Masking with 0xff stops sign extension; for bytes 00 01 86 A0 the result is 100000.
    return (b[off] & 0xff) << 24
      | (b[off + 1] & 0xff) << 16
      | (b[off + 2] & 0xff) << 8
      | (b[off + 3] & 0xff);
  }


  /**
   * Main method for testing.  Usage:
   *   PortmapperClient server progNum version protocol
   * protocol is either UDP or TCP.
   */
  public static void main(String [] argv) {
    try {
      InetAddress server = InetAddress.getByName(argv[0]);
      int progNum = Integer.parseInt(argv[1]);
      int version = Integer.parseInt(argv[2]);
      // Any value other than "TCP" selects UDP.
      int proto = (argv[3].equals("TCP") ? IPPROTO_TCP : IPPROTO_UDP);
      int port = getPort(server, progNum, version, proto);
      System.out.println("Returned port = " + port);
      System.exit(0);
    } catch (Exception e) {
      System.out.println("Caught exception: " + e);
    }
  }
}
