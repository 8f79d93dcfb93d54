/*
 * Protocol module for type 8, which is the IPC bit the connection listener checks for its short
 * cut, with default port 14247. Both synchronous ping overloads return 3 without contacting
 * anything. The listener-based ping takes the protocol name from the hint list's "NativeMO.path"
 * and sends an asynchronous GetSystemInfoCmd to NetMgr. When that command completes, it updates
 * the hints and reports type 8 with state 5 or 3 to the listener. If the path hint is absent or
 * the send throws, no command completes and the listener gets no event from this module.
 */
package com.syrerio.twg.tier;

/**
 * TierModuleIPC identifies a IPC system
 */

public class TierModuleIPC extends com.syrerio.twg.engine.ProtocolModule
{
   public TierModuleIPC()
   {
   }

   public byte getProtocolType()
   {
      return(8);
   }

   public int getDefaultPort()
   {
      return(14247);
   }

   /**
    * Returns 3, which the listener's trace names MOSTATE_NORMAL_OFFLINE, and ignores its
    * arguments.
    */
   public int ping(java.net.InetSocketAddress address, com.syrerio.twg.engine.AttributeHintList ahl)
   {
      return(3);
   }

   public void ping(java.net.InetSocketAddress address, com.syrerio.twg.engine.AttributeHintList attributeHintList,
                    com.syrerio.twg.engine.ConnectionListener connectVisitor)
   {
      com.syrerio.twg.libs.DataValue dv;

      // The path must be a TWGString containing "::"; otherwise the cast or substring(0, -1)
      // throws.
      dv = attributeHintList.getAttributeValue("NativeMO.path");
      if (dv != null)
      {
         String pathStr = ((com.syrerio.twg.libs.TWGString) dv).getValue();
         // The protocol name is the text before the first "::"; for example, "X::rest" gives "X".
         String protocolName = pathStr.substring(0, pathStr.indexOf("::"));
         // Only the textual host IP is sent; the socket address's port is not used.
         GetSystemInfoCmd cmd = new GetSystemInfoCmd(protocolName, address.getAddress().getHostAddress(),
                                                     attributeHintList, connectVisitor);

         try
         {
            // The send does not block for the result; CommandComplete later reports to
            // connectVisitor.
            com.syrerio.twg.engine.TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
         }
         catch (com.syrerio.twg.libs.ServiceNodeException snException)
         {
            // A failed send is only logged, so connectVisitor never receives an event for this
            // probe.
            com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                            "ServiceNodeException sending NETMGR_GET_SYSTEM_INFO", snException);
         }
         catch(java.lang.InterruptedException snInterruptedException)
         {
            com.syrerio.twg.log.TWGRas.error(72057594037927936L,
                                            "InterruptedException sending NETMGR_GET_SYSTEM_INFO", snInterruptedException);
         }
      }
   }

   /**
    * The credentialed overload also returns 3 and uses none of its arguments.
    */
   public int ping(java.net.InetSocketAddress address, String userid, char[] passwd, Object securityObject, com.syrerio.twg.engine.AttributeHintList ahl)
   {
      return(3);
   }

   /**
    * Asks NetMgr for the system info of a protocol address and reports the
    * resulting state to the connection listener.
    */
   private static class GetSystemInfoCmd extends com.syrerio.twg.libs.Command
   {
      public GetSystemInfoCmd(String protocol, String address, com.syrerio.twg.engine.AttributeHintList attributeHintList,
                              com.syrerio.twg.engine.ConnectionListener connectVisitor)
      {
         // Builds a NetMgr request from a SystemNodeItemData carrying an empty name, the protocol,
         // the address, unique ID 0 and a single group ID 0.
         super(9L);

         com.syrerio.twg.netipc.SystemNodeItemData snid = new com.syrerio.twg.netipc.SystemNodeItemData();
         int[] gids = new int[1];

         // We want to send directly to NetMgr
         SetDestinationAddress("NetMgr");

         // Build the input data
         snid.SetName("");
         snid.SetProtocolName(protocol);
         snid.SetProtocolAddress(address);
         snid.SetUniqueID(0L);
         gids[0] = 0;
         snid.SetGroupIDs(gids);

         // Allocate input parm and write SNID into it
         byte[] inputp = new byte[snid.GetSNIDLength(true)];
         snid.WriteSNID(inputp, 0, true);
         AttachInputParm(inputp);

         // Saved for CommandComplete, which runs after the constructor has returned.
         this.attributeHintList = attributeHintList;
         this.connectionListener = connectVisitor;
         this.protocol = protocol;
         this.address = address;
      }

      /**
       * Updates the hint list from the returned SNID and reports online (5) on success,
       * otherwise offline (3).
       */
      public void CommandComplete()
      {
         byte[] outputp;
         com.syrerio.twg.netipc.SystemNodeItemData snid;
         // Starts as 3, offline, and becomes 5 only on return code 0 with a non-zero unique ID.
         int moState = 3;

         if (ReturnCode() == 0L)
         {
            outputp = OutputParm(0);
            snid = new com.syrerio.twg.netipc.SystemNodeItemData();
            snid.ReadSNID(outputp, 0, true);

            // A unique ID of 0 counts as failure, even when the return code is 0.
            if (snid.UniqueID() != 0L) // 0 means fail
            {
               // The unique ID is written only when the hint list already has that key; no key is
               // added.
               if (attributeHintList.contains("NativeMO.uniqueid"))
               {
                  attributeHintList.setAttributeValue("NativeMO.uniqueid", new com.syrerio.twg.libs.TWGLong(snid.UniqueID()));
               }
               if (attributeHintList.contains("MO.IPaddrs"))
               {
                  com.syrerio.twg.libs.TWGStringArray ipAddresses = (com.syrerio.twg.libs.TWGStringArray)
                                                                     attributeHintList.getAttributeValue("MO.IPaddrs");

                  if (ipAddresses != null)
                  {
                     boolean found = false;

                     if (com.syrerio.twg.log.TWGRas.isTraceTIER == true)
                     {
                        com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                                         "TierModuleIPC.ping snid.ProtocolAddress() = " +
                                                         snid.ProtocolAddress());
                     }
                     // Search for snid.ProtocolAddress in ipAddresses
                     for (int i=0 ; i<ipAddresses.getLength() ; i++)
                     {
                        if (com.syrerio.twg.log.TWGRas.isTraceTIER == true)
                        {
                           com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                                         "TierModuleIPC.ping ipAddresses.getValueAt(" + i + ") = " +
                                                         ipAddresses.getValueAt(i));
                        }
                        if (ipAddresses.getValueAt(i).equals(snid.ProtocolAddress()))
                        {
                           found = true;
                           break;
                        }
                     }
                     // Appends only a missing address; for example, ["a","b"] with "c" becomes
                     // ["a","b","c"], while "b" leaves the list unchanged.
                     if (found == false)
                     {
                        ipAddresses.appendValue(snid.ProtocolAddress());
                        attributeHintList.setAttributeValue("MO.IPaddrs", ipAddresses);
                     }
                  }
                  else
                  {
                     com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                                      "TierModuleIPC.ping ipAddresses = null");
                  }
               }
               moState = 5;
               if (com.syrerio.twg.log.TWGRas.isTraceTIER == true)
               {
                  com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                                   "TierModuleIPC.ping " + protocol + "::" + address +
                                                   " connect success, name = " + snid.Name() +
                                                   ", uid = " + Long.toHexString(snid.UniqueID()));
               }
            }
            else if (com.syrerio.twg.log.TWGRas.isTraceTIER == true)
            {
               com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                                "TierModuleIPC.ping " + protocol + "::" + address +
                                                " connect failed, uid = 0");
            }
         }
         else if (com.syrerio.twg.log.TWGRas.isTraceTIER == true)
         {
            com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                             "TierModuleIPC.ping " + protocol + "::" + address +
                                             " connect failed, return code = " + ReturnCodeToString(ReturnCode()));
         }
         // Reached on every completion path, so each completed command reports exactly once with
         // type 8.
         connectionListener.connectionEvent((byte) 8, moState, attributeHintList);
      }

      /**
       * These fields hold the constructor arguments for CommandComplete; protocol and address
       * appear only in trace messages.
       */
      private com.syrerio.twg.engine.AttributeHintList attributeHintList;
      private com.syrerio.twg.engine.ConnectionListener connectionListener;
      private String protocol;
      private String address;
   }
}
