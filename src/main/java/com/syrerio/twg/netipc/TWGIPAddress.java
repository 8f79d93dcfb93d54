package com.syrerio.twg.netipc;

import java.net.InetAddress;

/**
 * This class deals with IP specific network addresses.
 * It is an implementation of TWGNetAddress.
 */

public class TWGIPAddress extends TWGNetAddress
{
   private InetAddress addr;
   private int port;

   /**
     * Constructor. 
     * @param  addr  an InetAddress for this IP address.
     * @param  port  int port for this class.
     * @param  sock  the TWGDatagramSocket to be associated with this class.
   */

   public TWGIPAddress(InetAddress addr, int port, TWGDatagramSocket sock)
   {
     // The base class is given the socket before the address name is set.
     super(sock);
     this.addr = addr;
     this.port = port;
     // The address name is the numeric text form of the address, so creating an object does no
     // name lookup.
     super.setAddressName(addr.getHostAddress());
   }

   /**
     * Getter method. 
     * @return  InetAddress
   */
   public InetAddress getAddress() { return addr; }

   /**
     * Getter method. 
     * @return  port
   */
   public int getPort() { return port; }

 }
