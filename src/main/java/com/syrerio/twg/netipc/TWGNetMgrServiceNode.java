/*
 * Receives network-manager commands and four datagram types, and routes each one, mostly to static
 * SystemNode operations, with a few handlers here for add, delete, change, wake-up, interface
 * listing and system-information requests. The constructor takes the shared transport, initializes
 * SystemNode with it and registers for the datagram types, so it must run before any datagram is
 * dispatched. The restoreComplete flag orders two commands: update requests that arrive before the
 * initial records are set are postponed and queued with SystemNode. System-information requests
 * for unknown addresses are parked in a static, time-limited table keyed by transfer id and
 * answered later from ProcessPingAck when the matching ping ack arrives.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/***********************************************************
 * This class handles the management of system information.
 ***********************************************************/
public class TWGNetMgrServiceNode extends ServiceNode implements TWGDatagramListener
{
  /**
   * Set to the most recently constructed instance at the end of the constructor; a later
   * construction replaces it.
   */
  static ServiceNode my_svcnode;

  /**
   * Shared transport obtained once in the constructor; used to register listeners, broadcast
   * discovery, list protocols and resolve addresses.
   */
  private TWGIPCTransport net;

  /**
   * False until the first set-initial-records command is processed; after that it never returns to
   * false, so later set requests are refused and update requests are answered at once.
   */
  private boolean restoreComplete = false;

  /**
   * Lazily cached Class of SystemInfoCmdHandler; both GetSystemInformation and ProcessPingAck
   * synchronize on this object, so they must resolve the same Class.
   */
  static Class systemInfoCmdHandlerClass;

  public TWGNetMgrServiceNode() throws BadServiceNodeImplException,
ServiceNodeClosedException, ServiceNodeException
  {
    super("NetMgr");

    if (TWGRas.isTraceNETIPC)
    {
      TWGRas.entry(TWGRas.NETIPC, "TWGNetMgrServiceNode.<init>");
    }


    // The transport must be obtained before SystemNode is initialized and before listeners are
    // registered, since both use it.
    net = TWGIPCTransport.getSharedTransport();

    // Initialize SystemNode class
    SystemNode.Initialize(net);

    // Listen for ping ack, discovery ack, config update and license check datagrams
    net.registerDatagramListener((byte) 72, this);
    // Type bytes are signed in Java, so -125 matches the byte shown as 0x83 in traces (-125 & 0xff
    // = 131).
    net.registerDatagramListener((byte) 12, this);
    net.registerDatagramListener((byte) 56, this);
    net.registerDatagramListener((byte) -125, this);

    // Assigned last, after all registrations have completed.
    my_svcnode = this;

    if (TWGRas.isTraceNETIPC)
    {
      TWGRas.exit(TWGRas.NETIPC, "TWGNetMgrServiceNode.<init>");
    }
  }

  /**
   * Dispatches on the first packet byte only; the rest of the packet, its size and the sender are
   * passed unchanged to the matching SystemNode handler. Unknown types are logged as errors and
   * otherwise ignored.
   */
  public void DatagramReceived(byte[] packet, int packet_size, TWGNetAddress from_address)
  {
    long elapsed;

    if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
    {
      TWGRas.entryH(TWGRas.NETIPC,                   "TWGNetMgrServiceNode.DatagramReceived: type 0x"                   +
        Integer.toHexString(packet[0] & 0xff) + " from " + from_address);
    }

    // The start time is taken even when tracing is off, but the elapsed time is only reported
    // under high-level tracing.
    elapsed = System.currentTimeMillis();

    switch (packet[0])
    {
    case 72:

      if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
      {
        TWGRas.debugH(TWGRas.NETIPC, "TWGNetMgrServiceNode.DatagramReceived: " +
          "DGRAM_PING_ACK");
      }
      SystemNode.ProcessPingAck(packet, packet_size, from_address);
      break;

    case 12:

      if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
      {
        TWGRas.debugH(TWGRas.NETIPC, "TWGNetMgrServiceNode.DatagramReceived: " +
          "DGRAM_DISCOVERY_ACK");
      }
      SystemNode.ProcessDiscoveryAck(packet, packet_size, from_address);
      break;

    case 56:

      if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
      {
        TWGRas.debugH(TWGRas.NETIPC, "TWGNetMgrServiceNode.DatagramReceived: " +
          "DGRAM_CONFIG_UPDATE");
      }
      SystemNode.ProcessConfigChange(packet, packet_size, from_address);
      break;

    // Compared as a signed byte; see the registration in the constructor.
    case -125:
      if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
      {
        TWGRas.debugH(TWGRas.NETIPC, "TWGNetMgrServiceNode.DatagramReceived: " +
          "DGRAM_LICENSE_CHECK");
      }
      SystemNode.ProcessLicenseCheck(packet, packet_size, from_address);
      break;

    default:

      TWGRas.error(TWGRas.NETIPC,                       "TWGNetMgrServiceNode.DatagramReceived: unknown datagram type 0x"                       +
        Integer.toHexString(packet[0] & 0xff) + " from " + from_address);
      break;
    }

    elapsed = System.currentTimeMillis() - elapsed;

    if (TWGRas.isTraceNETIPC && TWGRas.isTraceHigh)
    {
      TWGRas.exitH(TWGRas.NETIPC, "TWGNetMgrServiceNode.DatagramReceived: " +
        elapsed + " msec(s)");
    }
  }

  /**
   * Runs one handler per command code and always returns true. Several codes share a handler (8
   * and 41, 3 and 38, 5 and 39), so both codes of a pair behave identically.
   */
  public boolean CommandReceived(Command command)
  {
    long elapsed; // used to compute elapsed time of a command handler method

    if (TWGRas.isTraceNETIPC)
    {
      TWGRas.entry(TWGRas.NETIPC,                   "TWGNetMgrServiceNode.CommandReceived: command code "                   +
        command.CommandCode() + " from " + command.DestinationAddress());
    }

    elapsed = System.currentTimeMillis();

    // Initialize the command's return code.
    command.SetReturnCode(1L);

    // Command codes are cast to int before matching; an unmatched code keeps the preset return
    // code 1 and is only logged.
    switch ((int)command.CommandCode())
    {
    case 40:
        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
            "NETMGR_ADD_SYSTEM_UNICODE");
        }
        AddSystem(command);
        break;

    case 7:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_DEL_SYSTEM");
        }
      DeleteSystem(command);
      break;

    case 8:
    case 41:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_CHG_SYSTEM");
        }
      ChangeSystem(command);
      break;

    case 3:
    case 38:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_ADD_DOMAIN");
        }
      SystemNode.AddDomain(command);
      break;

    case 5:
    case 39:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_CHG_DOMAIN");
        }
      SystemNode.ChangeDomain(command);
      break;

    case 31:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_ATTEMPT_WAKEUP");
        }
      AttemptWakeup(command);
      break;

    case 52:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_SET_INIT_SNID_RECORDS");
        }
      SetInitialSNIDRecords(command);
      break;

    case 17:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_GET_NETWORKINTERFACES");
        }
      GetNetworkInterfaces(command);
      break;

    case 18:
      if (TWGRas.isTraceNETIPC)
      {
        TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
          "NETGUI_DISCOVER_DOMAIN");
      }
      try
      {
        // A successful broadcast yields 0; a transport exception yields 2 and is not logged.
        net.BroadcastDiscovery();
        command.SetReturnCode(0L);
      }
      catch (TWGIPCTransportException e)
      {
        command.SetReturnCode(2L);
      }
      break;

    case 51:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_UPDATE_LICENSE_KEYS");
	}
	// The license-key update is done entirely in SystemNode, which sets any return code other than
	// the preset 1.
	SystemNode.UpdateLicenseKeyList(command);
	break;

    case 9:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_GET_SYSTEM_INFO");
	}
	GetSystemInformation(command);
        break;

    case 20:

        if (TWGRas.isTraceNETIPC)
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.CommandReceived: " +
        "NETMGR_GET_UPDATES");
        }
      GetUpdates(command);
      break;

    default:

      TWGRas.error(TWGRas.NETIPC,                       "TWGNetMgrServiceNode.CommandReceived: unknown command code "                       +
        command.CommandCode() + " from " + command.DestinationAddress());
    }

    elapsed = System.currentTimeMillis() - elapsed;

    if (TWGRas.isTraceNETIPC)
    {
      TWGRas.exit(TWGRas.NETIPC,                   "TWGNetMgrServiceNode.CommandReceived: return code "                   +
        command.ReturnCode() + " in " + elapsed + " msec(s)");
    }

    // Return true to indicate that this command has been handled.  There is
    // no way that we would return "false" since we only register ourselves for
    // certain well-known commands.
    return (true);
  }

    /********************
     * AddSystem - add a new system to the netmgr list
     ********************/
    private void AddSystem(Command cmd)
    {
	// Return code is 1 when the node was added and pinged, and 0 when building the item data
	// raised an address error.
	SystemNodeItemData snid;
	SystemNode sn;
	byte[] inputParm;

	// Build a new snid based on the input information passed in
	inputParm = cmd.InputParm(0);
	try
	{
	    snid = new SystemNodeItemData(inputParm, 0, true);
	    // Any name that is null or of zero length is replaced by a fixed placeholder before the
	    // node is created.
	    if (snid.Name() == "" || snid.Name() == null ||
		snid.Name().length() == 0)
	    {
		snid.SetName("$$BLANK_NAME$$");
	    }

	    // Add the node to the system list
	    sn = new SystemNode(snid);

	    // Ping the node since it is now in the list.
	    sn = SystemNode.FindByAddress(sn.Address());
	    // The node pinged is the one looked up by address in the list, not the local object just
	    // built.
	    sn.PingAddress();
	    if (TWGRas.isTraceNETIPC)
	    {
            	TWGRas.debug(TWGRas.NETIPC,                       "TWGNetMgrServiceNode.AddSystem: add system successful");
	    }
	    cmd.SetReturnCode(1L);
	}
	catch (TWGNetAddressException e)
	{
            if (TWGRas.isTraceNETIPC)
            {
                TWGRas.debug(TWGRas.NETIPC,                           "TWGNetMgrServiceNode.AddSystem: add system failed - address error: "                            + e);
            }
	    cmd.SetReturnCode(0L);
	}
    }

    /********************
     * DeleteSystem - delete a system from the netmgr list
     ********************/
    private void DeleteSystem(Command cmd)
    {
	// Reads the tag from the first input parameter at offset 0; an unknown tag yields return code
	// 0.
	int tag;
	SystemNode sn;

	tag = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
	sn = SystemNode.FindByTag(tag);
	if (sn != null)
	{
	    // Symmetric-key entries for the node's unique id are dropped only when encryption is
	    // enabled and a status entry exists for that id, and this happens before the node is
	    // removed from the list.
	    if (TWGSecMgrServiceNode.isEncryptionEnabled() && SymmetricKeyStatus.getInstance().contains(sn.snid.UniqueID()))
	    {
		if (TWGRas.isTraceNETIPC)
		{
                    TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.DeleteSystem:remove uid from hashtables!");
		}
		SymmetricKeyManager.getInstance().removeLocalKey(sn.snid.UniqueID());
		SymmetricKeyStatus.getInstance().removeUID(sn.snid.UniqueID());
	    }

	    // Only a non-null removal result sets the success code 1.
	    if (SystemNode.RemoveNodeByTag(tag) != null)
	    {
            	if (TWGRas.isTraceNETIPC)
            	{
                    TWGRas.debug(TWGRas.NETIPC,                           "TWGNetMgrServiceNode.DeleteSystem: delete system successful");
            	}
		cmd.SetReturnCode(1L);
	    }
	}
	else
	{
            if (TWGRas.isTraceNETIPC)
            {
                TWGRas.debug(TWGRas.NETIPC,                           "TWGNetMgrServiceNode.DeleteSystem: delete system failed - tag "                            + tag + " not found");
            }
	    cmd.SetReturnCode(0L);
	}
    }

    /********************
     * ChangeSystem - change a system in the netmgr list
     ********************/
    private void ChangeSystem(Command cmd)
    {
	// The tag comes from input parameter 1, while the new node data, if any, is in parameter 0; an
	// unknown tag sets return code 1, any found node ends with 0.
	int tag;
	SystemNodeItemData snid;
	SystemNode sn;
	byte[] inputParm;

	tag = IntelByteBuffer.ReadLONG(cmd.InputParm(1), 0);
	sn = SystemNode.FindByTag(tag);
	if (sn == null)
	{
	    cmd.SetReturnCode(1L);
	}
	else
	{
	    // Check if a ping is to be sent or if a set of new values
	    // has been provided
	    inputParm = cmd.InputParm(0);
	    // A non-empty first parameter means replace the node's data; an empty one means ping the
	    // node instead.
	    if (inputParm.length > 0)
	    {
		// Build a new snid based on the information passed in
		snid = new SystemNodeItemData(inputParm, 0, true);

		// Change the node in the system list
		sn.ChangeNode(snid);
	    }
	    else
	    {
		// Flags are read only when at least four input parameters are present; for example flags =
		// 3 has bit 0 set and triggers reauthentication, flags = 2 does not.
		if (cmd.NumInputParms() > 3)
		{
		    int flags;

 		    flags = IntelByteBuffer.ReadLONG(cmd.InputParm(3), 0);
		    // Bit 0 requests reauthentication
		    if ((flags & 1) != 0)
		    {
			TWGNetAddress addr;

			addr = sn.Address();
			if (TWGRas.isTraceNETIPC)
			{
                    	    TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.ChangeSystem: reauthenticate requested to " + addr );
			}

			if (addr != null)
			{
			    // Invalidating the outbound security key happens before the ping, so the ping is
			    // sent after the key is dropped.
			    addr.InvalidateOutSecKey();
			}
		    }
		}
		// Ping the node
		sn.PingNode();
	    }
	    cmd.SetReturnCode(0L);
	}
    }

    /********************
     * GetNetworkInterfaces - respond with the list of protocol names
     ********************/
    private void GetNetworkInterfaces(Command cmd)
    {
	// Output is one count parameter followed by one parameter per protocol name; with two
	// protocols the command carries three output parameters.
	String[] prots;
	byte[] ushortbuf;
	byte[] protbuf;
	int numreturned;
	int i;

	prots = net.getProtocolNames();

	// The count is written as an unsigned short at offset 0 of a 4-byte buffer.
	ushortbuf = new byte[4];
	numreturned = prots.length;
	IntelByteBuffer.WriteUSHORT(ushortbuf, numreturned, 0);

	cmd.AttachOutputParm(ushortbuf);
	for(i=0;i<numreturned;i++)
	{
	    // Each buffer is sized exactly by GetCompUnicodeLength for its name before the name is
	    // written at offset 0.
	    protbuf = new byte[IntelByteBuffer.GetCompUnicodeLength(prots[i])];
	    IntelByteBuffer.WriteCompUnicode(protbuf, prots[i], 0);
	    cmd.AttachOutputParm(protbuf);
    	}
	cmd.SetReturnCode(0L);
    }

    /*****************
     * SetInitialSNIDRecords
     * Process persistent data as passed in by the caller. Note
     * we will not process the data if this command has been previously
     * called; this to not overwrite data which has possibly been changed.
     *****************/
    private void SetInitialSNIDRecords(Command cmd)
    {
        // Only the first call hands the records to SystemNode and returns 0; every later call
        // returns 2 without touching the data.
        if(!restoreComplete)
	{
	  SystemNode.ProcessSetInitSNIDRecords(cmd);
	  restoreComplete = true;
  	  cmd.SetReturnCode(0L);
	}
	else
  	  cmd.SetReturnCode(2L);
    }


    /********************
     * GetUpdates - Return the snids which have changed status, or
     * postpone the reply until the persistent restore completes.
     ********************/
    private void GetUpdates(Command cmd)
    {
	// The command requires an input parameter
	if(cmd.NumInputParms() == 0)
	{
	    // Return code 1 rejects a command with no input parameters before any restore check.
	    cmd.SetReturnCode(1L);
	    return;
	}

	// If the persistent records haven't been set yet, leave it to the
	// persistent restore to complete
	if (restoreComplete)
	{
	    // Once restore is done the reply is built immediately by SystemNode.
	    SystemNode.GetUpdates(cmd);
	}
	else
	{
	    // Postpone the reply until the persistent restore completes
	    cmd.PostponeReply();
	    // The reply is marked postponed before the command is queued with SystemNode.
	    SystemNode.AddPostponedUpdate(cmd);
            if (TWGRas.isTraceNETIPC)
            {
                TWGRas.debug(TWGRas.NETIPC,                  "TWGNetMgrServiceNode.GetUpdates: postponed to complete persistent restore");
            }
	}
    }

    /**
     * Sends a wake-up packet for each non-null MAC address of the tagged node. Return codes: 1
     * when the tag is unknown or the node has no address, 3 when it has no MAC list, 2 when no
     * send succeeded, 0 when at least one did.
     */
    private void AttemptWakeup(Command cmd)
    {
	SystemNode sn;
        
	int tag;
        TWGNetAddress addr;
        byte[][] mac_addresses;

        boolean successfulBroadcast = false;

	tag = IntelByteBuffer.ReadLONG(cmd.InputParm(0), 0);
	sn = SystemNode.FindByTag(tag);
	if (sn != null)
	{
	  addr = sn.Address();
	  if (addr != null)
	  {
	    mac_addresses = sn.snid.getMacAddresses();
	    if (mac_addresses != null)
	    {
		// Send the magic packet to specific addresses
		for (int i = 0; i < mac_addresses.length; i++)
		{
		    if (mac_addresses[i] != null)
		    {
 		        // A failed send is logged and the loop continues; for three entries where one is
 		        // null, one throws and one succeeds, the result is 0.
 		        try
		        {
			  TWGDatagram.BroadcastWakeup(addr, mac_addresses[i]);
			  successfulBroadcast = true;
                        }
                        catch (IOException e)
                        {
                          TWGRas.error(TWGRas.NETIPC,                               "TWGNetMgrServiceNode.AttemptWakeup: exception", e);
                        }
                    }
		}

		// An empty MAC array, or one holding only nulls, leaves this false and yields 2.
		if( successfulBroadcast)
		{
		  cmd.SetReturnCode(0L);
	        }
	        else
	        {
		  cmd.SetReturnCode(2L);
		}
	    }
	    else
	    {
              cmd.SetReturnCode(3L);
	    }
	  }
	  else
	  {
	    cmd.SetReturnCode(1L);
	  }
	}
	else
	{
	  cmd.SetReturnCode(1L);
	}
    }

    /**
     * Answers from the node list when the requested address is known, otherwise pings the address
     * and postpones the reply until ProcessPingAck matches the ack. Return codes 1, 2 and 3 report
     * a bad or missing parameter, missing protocol fields and an unresolvable address.
     */
    private void GetSystemInformation(Command cmd) 
    {
      byte[] outparm;
      SystemNode sn;
      int len,xfer_id;
      String netname;
      String nodename;
      TWGNetAddress address;

      
      // Lets clean up the list
      SystemInfoCmdHandler.cleanupCmdList();
      
      // A destination address containing "::" is answered at once with this fixed code, before any
      // input is read.
      if ( cmd.DestinationAddress() != null && cmd.DestinationAddress().indexOf("::") != -1)
      {
        cmd.SetReturnCode(4294901761L);
        return;
      }
      // Exactly one input parameter is accepted; zero or two or more yield 1.
      if (cmd.NumInputParms() == 1) 
      {
          try 
          {
            // Any exception while parsing the item data, not only address errors, is mapped to
            // return code 1.
            SystemNodeItemData snid = new SystemNodeItemData(cmd.InputParm(0),0,true);
            netname = snid.ProtocolName();
            nodename = snid.ProtocolAddress();
          }
          catch ( Exception e ) 
          {
            TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.GetSystemInformation Bad input parm.", e);
            cmd.SetReturnCode(1L);
            return;
          }

          if ( netname == null || nodename == null ) 
          {
            if ( TWGRas.isTraceNETIPC) 
            {
              TWGRas.debug(TWGRas.NETIPC,  "TWGNetMgrServiceNode.GetSystemInformation: Invalid snid block."+
                           "  netname="+netname+", nodename=" + nodename );
            }
            cmd.SetReturnCode(2L);
            return;
          }

          try
          {
            address = net.GetAddressFromProtocolName(netname,nodename);
          }
          catch ( TWGNetAddressException nea) 
          {
            TWGRas.debug(TWGRas.NETIPC,  "TWGNetMgrServiceNode.GetSystemInformation: Invalid Address:"+netname+"::"+nodename+
                                         ", Exception:" + nea);
            cmd.SetReturnCode(3L);
            return;
          }
          sn = SystemNode.FindByAddress(address);
          if ( sn != null ) 
          {
            // The output is the stored item data of the known node, written in full into a buffer
            // of its own computed length.
            len = sn.snid.GetSNIDLength(true);
            outparm = new byte[len];
            sn.snid.WriteSNID(outparm,0,true);
            cmd.AttachOutputParm(outparm);
            cmd.SetReturnCode(0L);
          }
          else 
          {
            Class handlerClass;
            // The class is resolved once and cached, so later calls and ProcessPingAck lock on the
            // same Class object.
            if(systemInfoCmdHandlerClass == null)
            {
            	handlerClass = classForName("com.syrerio.twg.netipc.TWGNetMgrServiceNode$SystemInfoCmdHandler");
            	systemInfoCmdHandlerClass = handlerClass;
            }
            else
            	handlerClass = systemInfoCmdHandlerClass;
            
            // Send the ping and register the request under the same lock the
            // ping ack handler uses, so the reply cannot be missed
            synchronized (handlerClass) 
            {
              // The transfer id returned by the ping is the key under which ProcessPingAck later
              // finds this command.
              xfer_id = TWGDatagram.sendGetInfoPing(address);
              SystemInfoCmdHandler.addRequest(cmd,xfer_id);
            }
            // PostponeReply is called after the request is registered; the reply is sent by
            // ProcessPingAck through SendPostponedReply, or never if the entry expires first.
            cmd.PostponeReply();
          }

      }
      else 
      {
        cmd.SetReturnCode(1L);
      }
    }

    /**
     * Completes a postponed system-information request whose ping carried the given transfer id.
     * The caller's name from the original input is copied into the received item data, and the
     * protocol address and name are set from the responding address before the reply is sent.
     */
    void ProcessPingAck(int xfer_id, TWGNetAddress address, SystemNodeItemData snid) 
    {
      SystemNodeItemData cmd_snid;
      Command cmd = null;
      byte[] outparm;
      int len;

      // Lets clean up the list
      SystemInfoCmdHandler.cleanupCmdList();
      

      // A null address or item data is logged as an error and leaves any pending request in the
      // table until it expires.
      if (address == null || snid == null)  {
        TWGRas.error(TWGRas.NETIPC, "TWGNetMgrServiceNode.ProcessPingAck Bad parms address="+address+", snid="+snid);
        return;
      }

      Class handlerClass;
       if(systemInfoCmdHandlerClass == null)
       {
           handlerClass = classForName("com.syrerio.twg.netipc.TWGNetMgrServiceNode$SystemInfoCmdHandler");
           systemInfoCmdHandlerClass = handlerClass;
       }
       else
           handlerClass = systemInfoCmdHandlerClass;
      // Removal happens under the same Class lock used when the request was registered, so an ack
      // cannot look up an id before its command is stored.
      synchronized (handlerClass) 
      {
        cmd = SystemInfoCmdHandler.removeRequest(xfer_id);
      }
     

      // A null result means the id was never registered, was already answered or was dropped by
      // the cleanup pass.
      if (cmd != null) 
      {
        // The original input is parsed again here only to recover the name the caller supplied.
        cmd_snid = new SystemNodeItemData(cmd.InputParm(0),0,true);
        snid.SetName(cmd_snid.Name());
        snid.SetProtocolAddress(address.getAddressName());
        snid.SetProtocolName(address.getProtocolName());
        len = snid.GetSNIDLength(true);
        outparm = new byte[len];
        snid.WriteSNID(outparm,0,true);
        cmd.AttachOutputParm(outparm);
        cmd.SetReturnCode(0L);
        try
        {
          // A failure to send is only logged; the command has already left the table and is not
          // retried.
          SendPostponedReply(cmd);
        } catch (ServiceNodeException sne) 
        {
          TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.ProcessPingAck Unable to send postponed reply", sne);
        }
      } 

      else 
      {
        TWGRas.debug(TWGRas.NETIPC, "TWGNetMgrServiceNode.ProcessPingAck Unable to find request for address:"+address.toString());
      }
    }

    /**
     * Holds one pending system-information command with the time it was registered. The static
     * table maps transfer ids to these entries and is shared by every instance of the service
     * node.
     */
    private static class  SystemInfoCmdHandler 
    {
      private  Command cmd;
      private  long timestamp;
      /**
       * A synchronized map makes put and remove atomic, but iteration still needs an explicit lock
       * on the map, which cleanupCmdList takes.
       */
      private static Map cmdlist = Collections.synchronizedMap(new HashMap());

	    /**
	     * Age limit for a pending request; entries older than this are dropped by cleanupCmdList.
	     */
	    private static final int GET_SYS_INFO_TIMEOUT = 60000; // 1 minute in msec

      private SystemInfoCmdHandler(Command cmd, long timestamp) 
      {
        this.cmd = cmd;
        this.timestamp = timestamp;
      }

      private static void  addRequest(Command cmd, int id) 
      {
        SystemInfoCmdHandler sir = new SystemInfoCmdHandler(cmd,System.currentTimeMillis());
        // A duplicate transfer id replaces the earlier entry, whose command can then no longer be
        // answered through this table.
        cmdlist.put(new Integer(id),sir);
      }
  
      /**
       * Returns null when no entry exists for the id; otherwise the entry is removed and its
       * command returned.
       */
      private static Command  removeRequest(int id) 
      {
        Command cmd = null;
        SystemInfoCmdHandler sir = (SystemInfoCmdHandler)cmdlist.remove(new Integer(id));
        if (sir != null) 
        {
          cmd = sir.cmd;
        }
        return cmd;
      }

      /**
       * Runs only when a request or ping ack arrives, so expiry is checked lazily. With an entry
       * stamped at 1000 ms, a check at 61001 removes it (1000 + 60000 < 61001) while a check at
       * 61000 keeps it, since the comparison is strict.
       */
      private static void cleanupCmdList() 
      {
        // Locking the map object itself is required when iterating a Collections.synchronizedMap
        // view.
        synchronized(cmdlist) 
        {
          Iterator iter = cmdlist.values().iterator();
          SystemInfoCmdHandler sir;
          while(iter.hasNext()) 
          {
            sir = (SystemInfoCmdHandler)iter.next();
            if (sir != null) 
            { 
              if (sir.timestamp + GET_SYS_INFO_TIMEOUT < System.currentTimeMillis()) 
              {
                try 
                {
                  // Removing through the iterator keeps the iteration valid while entries are
                  // dropped.
                  iter.remove();
                }
                catch (UnsupportedOperationException uoe) 
                {
                  TWGRas.debug(TWGRas.NETIPC,     "TWGNetMgrServiceNode.cleanupCmdList Exception removing command from list", uoe);
                }
                catch (IllegalStateException ise) 
                {
                  TWGRas.debug(TWGRas.NETIPC,
                               "TWGNetMgrServiceNode.cleanupCmdList Exception removing command from list", ise);
                }
              }
            }
          }
        }
      }
    }
    /**
     * Loads a class by name; a ClassNotFoundException is wrapped as the cause of a
     * NoClassDefFoundError, and any throwable is rethrown unchanged through sneakyThrow0 so the
     * method needs no throws clause.
     */
    static Class classForName(String className) {
	    try {
		    try {
			    return Class.forName(className);
		    } catch (java.lang.ClassNotFoundException e) {
			    Object obj = new NoClassDefFoundError();

			    ((NoClassDefFoundError) obj).initCause(e);
			    throw (NoClassDefFoundError) obj;
                        }
		}
		catch ( Throwable e ) {
			throw sneakyThrow0(e);
                }
        }

        /**
         * The unchecked cast to T lets the compiler treat any throwable, checked or not, as
         * undeclared; the method never returns normally, so its RuntimeException result type only
         * serves the throw at the call site.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow0(Throwable t) throws T {
            throw (T)t;
        }
}
