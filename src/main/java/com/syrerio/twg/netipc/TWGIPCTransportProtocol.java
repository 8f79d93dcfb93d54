package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.CmdPacket;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.HashTbl;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ObjectQueue;
import com.syrerio.twg.libs.RawConnection;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGInitParmException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * supports sending and receiving datagrams via a TWGDatagramSocket for a single
 * protocol instance, routing transactions between the datagrams and the Core ServiceNode
 */
public class TWGIPCTransportProtocol
{

    private volatile boolean    is_shutdown;
    private TWGDatagramSocket   dgSock;
    private TWGSessionSocketImplFactory sockFact;
    private Hashtable           addresses = new Hashtable();
    private static final int    MAX_SESSIONS = 64;
    private int                 max_sessions = MAX_SESSIONS;
    private Hashtable			sessions  = new Hashtable();
    private Hashtable           sendBackAuthEntries  = new Hashtable();
    private static final int    THREAD_IDLE_TIME = -1; // time to wait for
                                                       // requests before threads
                                                       // shut down
    private static final int    MAX_IPC_STEPS = 10; // max number of protoocol
                                                    // relay steps allowed
    private IntKeyTable         DatagramListeners = new IntKeyTable();
    String                      netName;
    /* lists of active tranfers in progress */
    IntKeyTable                 activeSends = new IntKeyTable();
    HashTbl                     activeRecvs = new HashTbl();

    class SendBackAuth
    {
        String  dest;
        String  ret;
        long    timeout;
        SendBackAuth(String dest, String ret, long timeout)
        {
            this.dest = dest;
            this.ret = ret;
            this.timeout = System.currentTimeMillis() + timeout;
        };
    };
    /* queue for timed datagram transmission */
    ObjectQueue                       sendQueue = new ObjectQueue();
    TimerWaiter                       sendWaiter;     // timer waiter to support
                                                      // timed sends
    TimerWaiter                       recvWaiter;     // timer waiter to support
                                                      // recv xfer timers

    Thread                      receiveThread;      // thread for receving
                                                    // incoming datagrams
    boolean                     isSendThreadActive;
    Thread                      sendThread;         // thread for sending
                                                      // datagrams
    Thread                      sessionListenThread;// thread  for  sessions
                                                  // (if supported)
    TransportNode               svcnode;

    /**
     * a "core" service node that  forwards IPC commands received from this
	 * protocol instance into the core.
     */
    class TransportNode extends RawConnection
    {
        TransportNode(String name) throws ServiceNodeException, BadServiceNodeImplException
        {
            super(name);
        }

        public void ReceiveData(byte[] data, int start, int length)
        {
            CmdPacket cmd_pkt = new CmdPacket(data, start);
            cmd_pkt.SetOffset(cmd_pkt.DestAddrOff());
            String dest = cmd_pkt.ReadASCIIZ();
            int step_num = cmd_pkt.StepNum();
            if (step_num > MAX_IPC_STEPS)
            {
                TWGIPCTransportProtocol.this.SendFailReply(data, start, 0xFFFF0005L);
                return;
            }
            /* skip the first N host names to get to the the one on step_num */
            int next_sep = 0;
            int sep = 0;
            for (int i = 0; i < step_num; i++)
            {
                next_sep = dest.indexOf("::", sep);
                if (next_sep > 0) sep = next_sep + 2;
            }
            next_sep = dest.indexOf("::", sep);
            if (next_sep < 0)
            {
                dest = dest.substring(sep);
            }
            else
            {
                dest = dest.substring(sep, next_sep);
            }
            SendData(dest, data, start, length, cmd_pkt.SessionMode(), cmd_pkt.PacketType());
        }
    };

    /**
     * processes the queued send transfers
     */
    class SendThread extends Thread
    {
        SendThread()
        {
            setName(netName + " sender");
            setDaemon(true);
            start();
        }

        public void run()
        {
            if (TWGRas.isTraceNETIPC) TWGRas.entryH(TWGRas.NETIPC, "thread started");
            while (isSendThreadActive)
            {
                try
                {
                    TWGIPCXferSend xfer = (TWGIPCXferSend) sendQueue.dequeue(THREAD_IDLE_TIME);
                    if (xfer != null)
                    {
                        xfer.processSends();
                    }
                    else // terminate if the queue and session pool are empty
                    {
                        synchronized (sendQueue)
                        {
                            if ((sendQueue.getQueueLength() == 0) && sessions.isEmpty())
                            {
                                sendThread = null; // reset send thread to null
                                isSendThreadActive = false; // and its flag
                            }
                        }
                    }
                }
                catch (InterruptedException ie)
                {
                    /* ignored */
                }
                ;
            }
            if (TWGRas.isTraceNETIPC) TWGRas.exitH(TWGRas.NETIPC, "thread ending");
        }
    }

    /**
     * reads datagrams from the datagram socket and dispatches them
     */
    class ReceiveThread extends Thread
    {
        ReceiveThread()
        {
            setName(netName + " rcvr");
            setDaemon(true);
            setPriority(Thread.MAX_PRIORITY);
            start();
        }

        public void run()
        {
            TWGRas.entryH(TWGRas.NETIPC, "thread started");
            try
            {
                do
                {
                    TWGReceivedDatagram dg = dgSock.ReceiveDatagram();
                    TWGNetAddress address = dg.GetAddress();
                    if (address == null)// shutdown signal
                    {
                        TWGRas.debug(TWGRas.NETIPC, "Received shutdown signal (null address)");
                        is_shutdown = true;
                    }
                    else
                    {
                        DatagramReceived(dg.GetData(), dg.GetLength(), address);
                    }
                }
                while (!is_shutdown);
            }
            catch (IOException ex)
            {
                if (!is_shutdown)
                {
                    TWGRas.error(TWGRas.NETIPC, "Datagram enqueuer thread aborted: " + ex);
                }
				is_shutdown = true;
            }
            TWGRas.exitH(TWGRas.NETIPC, "thread ending");
        }
    }

    /* constructor */
    public TWGIPCTransportProtocol(String netName, 
    					  String datagramSocketClassName,
					      String datagramSocketInitString,
                          String sessionClassName,
					      String sessionInitString)
    	   throws BadServiceNodeImplException, ServiceNodeException, TWGIPCTransportException
    {
        this.netName = netName;
		Exception ex = null;
		
		// Start the datagram socket itself
        try 
        {
        	Class cls = Class.forName(datagramSocketClassName);
            dgSock = (TWGDatagramSocket) cls.newInstance();
            dgSock.Start(netName, datagramSocketInitString);
            TWGRas.debug(TWGRas.NETIPC,
                         "Instantiated "+dgSock.GetDriverName() +
                        " datagram socket provider for protocol "+netName);
			        } 
        catch (ClassNotFoundException e) {ex = e;}
        catch (InstantiationException e) {ex = e;}
        catch (IllegalAccessException e) {ex = e;}
        catch (SocketException e) {ex = e;}

        if (ex != null) 
        {
			throw new TWGIPCTransportException("Exception creating datagram socket for protocol "+netName+": "+ex,ex);
        }
		// Load session socket implementation factory, if provided
        if ((sessionClassName != null) && (sessionClassName.length() > 0))
        {
            try 
            {
            	Class cls = Class.forName(sessionClassName);
                sockFact = (TWGSessionSocketImplFactory) cls.newInstance();
                sockFact.initialize(sessionInitString);

	            sessionListenThread = new SessionListenThread();

	            TWGRas.debug(TWGRas.NETIPC,
	                         "Instantiated "+sockFact.getDriverName() +
	                         " session socket factory for protocol "+netName);
	        } 
	        catch (ClassNotFoundException e) {ex = e;}
	        catch (InstantiationException e) {ex = e;}
	        catch (IllegalAccessException e) {ex = e;}
	        catch (IOException e) {ex = e;}
			catch (TWGInitParmException e) {ex = e;}
	
	        if (ex != null) 
	        {
	            throw new TWGIPCTransportException("Exception creating session socket factory for protocol "+netName+": "+ex);
	        }
        }		
        this.sendWaiter = new TimerWaiter("SendXfer timer");
        TimerNode.setDefaultWaiter(sendWaiter);
        this.recvWaiter = new TimerWaiter("RecvXfer timer");
        
        svcnode = new TransportNode(netName);
        receiveThread = new ReceiveThread();
    } 
    
    public void terminate()
    {
		is_shutdown = true;
		try
		{
			TWGRas.debug(TWGRas.NETIPC,"Closing datagram socket for "+ getName());
			dgSock.Close();
		}
		catch (IOException ioe) {}
		
		// Close this protocol's session socket factory, if needed
		try
		{
			TWGRas.debug(TWGRas.NETIPC,"Terminating session socket factory for "+ getName());
			if (sockFact != null) sockFact.terminate();
		}
		catch (IOException ioe) {}
        // Shut down the service node
		try
		{
			TWGRas.debug(TWGRas.NETIPC,"Closing service node for "+ getName());
			svcnode.Close();
		}
		catch (ServiceNodeException ioe) {}
    }
    
    public Enumeration getAddresses()
    {
    	return addresses.elements();
    }
    
	/**
	 * @return True if this protocol had its session capability turned on at config/start time.
	 */
    public boolean isSessionCapable()
    {
		return sockFact!=null;
    }

	/**
	 * @return True if this protocol has reached its capacity for sessions
	 */
    public boolean isSessionPoolFull()
    {
		return (sessions.size() >= MAX_SESSIONS);
    }

    public void invalidateInbound()
    {
        for (Enumeration e = addresses.elements(); e.hasMoreElements();)
        {
            TWGNetAddress addr = (TWGNetAddress) e.nextElement();
            addr.InvalidateInSecKey();
        };
    }
    
    /**
     * fetches the TWGNetAddress obj corresponding to the addr_name string or
     * creates and inserts an entry if there is none
     */
    public TWGNetAddress GetAddressFromName(String addr_name) throws TWGNetAddressException
    {
        if (addr_name == null)
            throw new TWGNetAddressException("Cannot resolve null address name");
        String addrName = dgSock.NormalizeAddressName(addr_name);
        TWGNetAddress addr = (TWGNetAddress) addresses.get(addrName);

        if (addr == null)
        {
            addr = dgSock.GetNetAddress(addrName);
            addresses.put(addrName, addr);
            if (TWGRas.isTraceNETIPC)
                TWGRas.debugH(TWGRas.NETIPC, "New address entry generated: " + addr);
        }
        return addr;
    }

    /**
     * sends a failure reply back to the caller extracted from the cmd buffer
     */
    public void SendFailReply(byte[] data, int start, long rc)
    {
        CmdPacket cmd_pkt = new CmdPacket(data, start);
        if ((cmd_pkt.PacketType() & 1) != 0) return; // don't
                                                     // answer a
                                                     // response
        int len = cmd_pkt.HeaderLen() + cmd_pkt.DestAddrLen() + cmd_pkt.ReturnAddrLen(); // just
                                                                                          // a
                                                                                          // fixed
                                                                                          // len
                                                                                          // buffer,
                                                                                          // no
                                                                                          // parms
                                                                                          // in
                                                                                          // send
                                                                                          // replies
        byte[] reply_data = new byte[len];
        CmdPacket reply_pkt = new CmdPacket(reply_data, 0);
        reply_pkt.SetLength(len);
        reply_pkt.SetHeaderLen(cmd_pkt.HeaderLen());
        reply_pkt.SetPacketType((byte) (cmd_pkt.PacketType() | 1));
        reply_pkt.SetCmdID(cmd_pkt.CmdID());
        reply_pkt.SetSessionMode(cmd_pkt.SessionMode());
        reply_pkt.SetStepNum(0);
        reply_pkt.SetCmdRetCode(rc);
        /* copy the names, reverse dest and return */
        reply_pkt.SetReturnAddrOff(cmd_pkt.HeaderLen());
        reply_pkt.SetReturnAddrLen(cmd_pkt.DestAddrLen());
        reply_pkt.SetDestAddrOff(reply_pkt.ReturnAddrOff() + reply_pkt.ReturnAddrLen());
        reply_pkt.SetDestAddrLen(cmd_pkt.ReturnAddrLen());
        System.arraycopy(cmd_pkt.GetBuffer(), cmd_pkt.DestAddrOff(), reply_pkt.GetBuffer(), reply_pkt.ReturnAddrOff(), cmd_pkt
                                                                                                                 .DestAddrLen());
        System.arraycopy(cmd_pkt.GetBuffer(), cmd_pkt.ReturnAddrOff(), reply_pkt.GetBuffer(), reply_pkt.DestAddrOff(), cmd_pkt
                                                                                                                  .ReturnAddrLen());
        try
        {
			TWGRas.debug(TWGRas.NETIPC,
						 "Sending failure reply rc=" + Command.ReturnCodeToString(rc) 
						 + " dest " + reply_pkt.ReadASCIIZ(reply_pkt.DestAddrOff())
    					 + " return " + reply_pkt.ReadASCIIZ(reply_pkt.ReturnAddrOff()));
            svcnode.SendBuffer(reply_pkt.GetBuffer(), 0, len);
        }
        catch (ServiceNodeException sne)
        {
            TWGRas.debug(TWGRas.NETIPC, "Service node exception sending fail reply");
		}
	}

    /**
     * gets a command recieved from this protocol, packs it into a command
     * buffer, and forwards it on to the core
     */
    public void ReceiveIPCPacket(byte[] data, int length, String prepend_string, int prepend_length, TWGNetAddress addr)
    {
        /*
         * move the parameter data so there's room for address text, and copy it
         * in
         */
        CmdPacket cmd = new CmdPacket(data, prepend_length);
        /* move the addresses right - return first so dest is OK */
        byte packet_type = cmd.PacketType();
        boolean do_adjust = true;
        if ((packet_type & 1) != 0)
        {
            // check for return codes that indicate an error returned as  if it came from the target...
            if ((packet_type == 3) || (packet_type == 5) || ((cmd.CmdRetCode() >= 0xFFFF0000L) && (cmd.CmdRetCode() < 0xFFFF9000L)))
            {
                // Only shift the packet down over the prefix space.
                // the return and dest addresses have no prefixes, so our fixup would be incorrect.
                System.arraycopy(data, prepend_length, data, 0, data.length - prepend_length);
                cmd.SetStart(0);
                do_adjust = false;
            }
        }
        if (do_adjust)
        {
            System.arraycopy(data, prepend_length, data, 0, cmd.ReturnAddrOff());
            cmd.SetStart(0);
            int r = cmd.ReturnAddrOff();
            int l = cmd.DestAddrOff();
            if (l > r) cmd.SetDestAddrOff(l + prepend_length);
            l = cmd.ParmLenTableOff();
            if (l > r) cmd.SetParmLenTableOff(l + prepend_length);
            l = cmd.ParmOff();
            if (l > r) cmd.SetParmOff(l + prepend_length);
            /* now put the prepend string where it should go */
            System.arraycopy(prepend_string.getBytes(), 0, data, r, prepend_length);
            cmd.SetReturnAddrLen(cmd.ReturnAddrLen() + prepend_length);
            cmd.SetLength(cmd.Length() + prepend_length);
        }
        cmd.SetStepNum(cmd.StepNum() + 1);
        /* cmd should be packed up now */
        if (AccessOK(cmd, addr))
        {
            try
            {
                if (!svcnode.SendBuffer(data, 0, (int) cmd.Length()))
                // this sends a send-fail
                    SendFailReply(data, 0, 0xFFFF1000L);
            }
            catch (ServiceNodeException sne)
            {
                SendFailReply(data, 0, 0xFFFF1000L | sne.getRCFromExceptionText());
            }
        }
        else
        {

            SendFailReply(data, 0, 0xFFFF0001L);
        }
    }

    /**
     * returns true if the cmd should be allowed for the given address-- responses
	 * are always allowed.
     */
    private boolean AccessOK(CmdPacket cmd, TWGNetAddress addr)
    {
        if ((cmd.PacketType() & 1) != 0) return true;
		/* if open-public is on, don't bother	*/
		if (TWGSecMgrServiceNode.isOpenPublic())
			return true;
        String service = cmd.ReadASCIIZ(cmd.DestAddrOff());
        service = service.substring(service.lastIndexOf("::") + 2);
        StringValueSet privset = addr.getPrivSet();
        if (privset != null)
        {
			/* check if we're authorized to send to this service */
			if (privset.Find(service) >= 0) return true;
			/* the wildcard entry does not cover SecMgr */
			if (!service.equals("SecMgr")) 
			{
				if (privset.Find("*") >= 0) return true;
			}
        };
        String ret = cmd.ReadASCIIZ(cmd.ReturnAddrOff());
		/* check if we allowed the remote side to send to us without the authorization test */
        if (CheckSendBackAuth(ret, service)) return true;
		
		/* public services are allowed */
		if (TWGSecMgrServiceNode.CheckPublicService (service)) 
			return true;
		/* SecMgr commands in the public command set are allowed;
		 * the command ID of the originating system is carried in the
		 * command ret code of the IPC rcv cmd packet */
		if (service.equals("SecMgr") && TWGSecMgrServiceNode.isPublicCommandCode((int)cmd.CmdRetCode())) 
					return true;		 
		return false;
    }

    /* return the protocol name */
    public String getName() { return netName; }
    /* return the protocol's datagram socket driver class */
    public TWGDatagramSocket getDatagramSocket() { return dgSock;}
    /* return the protocol's session socket iplementation factory class */
    public TWGSessionSocketImplFactory getSessionSocketImplFactory() { return sockFact; }
    
    /*
     * code to support send-back auth entries, which let traffic between a
     * destination and a return address through for a limited time.
     */
    public void AddSendBackAuth(String dest, String ret, long timeout)
    {
        SendBackAuth auth = new SendBackAuth(dest, ret, timeout);
        sendBackAuthEntries.put(dest + ":::" + ret, auth);
    }

    public boolean CheckSendBackAuth(String dest, String ret)
    {
        SendBackAuth auth = (SendBackAuth) sendBackAuthEntries.get(dest + ":::" + ret);
        if (auth != null)
        {
            if (System.currentTimeMillis() <= auth.timeout) return true;
            TWGRas.debugH(TWGRas.NETIPC, "Send-back auth invalid (timed out): " + dest + " <-> " + ret);
            sendBackAuthEntries.remove(dest + ":::" + ret);
        }
        return false;
    }
    /**
	 * issues a broadcast request to force return of replies for discovery code
	 * @throws TWGIPCTransportException
     */
    public void BroadcastDiscovery() throws TWGIPCTransportException
    {
        try
        {
            TWGDatagram.BroadcastDiscoveryRequest(dgSock);
        }
		catch (IOException err)
		{
			TWGRas.error(TWGRas.NETIPC, "BroadcastDiscovery exception: " + err);
			throw new TWGIPCTransportException("Discovery broadcast failed for protocol "+netName+": "+err,err);
		}
    }
    public void registerDatagramListener(byte dg_type, TWGDatagramListener dl)
    {
        deregisterDatagramListener(dg_type);
        int dgtype = ((int) dg_type) & 0x00FF;
        DatagramListeners.InsertObject(dgtype, dl);
    }

    public void deregisterDatagramListener(byte dg_type)
    {
        int dgtype = ((int) dg_type) & 0x00FF;
        DatagramListeners.RemoveObject(dgtype);
    }

    /* queues a send transfer and starts the send thread if it is not running */
    void enqueueSend(Object xfer)
    {
        sendQueue.enqueue(xfer);
        if (!isSendThreadActive)
        {
            isSendThreadActive = true;
            sendThread = new SendThread();
        }
    }

    /* this is called when a datagram has been redeived from a sock */
    public void DatagramReceived(byte[] data, int len, TWGNetAddress address)
    {
    	byte[] plainData = null;
    	boolean processDatagram = true;
		/*
		 * If encryption enabled, then decrypt the datagram and put the 
		 * plain text into a new copy of the datagram at the caller level.
		 */
    	if (TWGSecMgrServiceNode.isEncryptionEnabled())
  		{
			
			plainData = decryptBuffer(address, data, 0, len);
			if (plainData == null)
				processDatagram = false;
			else  
			{
		        /*
		         * For packet tracing, check the first byte of the
		         * received datagram.
		         */
		        if ((TWGRas.isDebugEnabledH(TWGRas.NETIPC)) && (data[0] == -94)) 
		        {
		            TWGRas.debugH(TWGRas.NETIPC,
		                    "[RECV DECRYPT] " + netName + "::" + address.getAddressName()
		                            + TWGDatagram.formatDatagramDebug(plainData, 0));																		
		        }
            	int bufferLength = data.length;
				// Throw away the encrypted buffer and the length field should be right.     					
				data = new byte[bufferLength];
				System.arraycopy(plainData, 0, data, 0, plainData.length);
				// Length is always changed to be the smaller plain text length.
				len = plainData.length;
			}
		}
    	
		if (processDatagram)
		{
	        switch (data[0])
	        {
	            /* datagrams belonging to an active send transfer */
	            case -120:
	            case 24:
	            case 33:
	            case 34:
	            case 53:
	            {
	                int xfer_id = TWGDatagram.GetXferID(data);
	                synchronized (activeSends)
	                {
	                    TWGIPCXferSend xferSend = (TWGIPCXferSend) activeSends.FindObject(xfer_id);
	                    if (xferSend != null)
	                    {
	                        xferSend.ReceiveXferData(address, data, len);
	                    }
	                    else
	                    if (TWGRas.isTraceNETIPC)
	                    {
	                        TWGRas.debugH(TWGRas.NETIPC, "Send transfer not found: " + xfer_id);
	                    }
	                }
	                return;
	            }
	            case 83:
	                address.InvalidateOutSecKey();
	                return;
	            /* single datagram IPC packet */
	            case 65:
	            {
	                int xfer_id = TWGDatagram.GetXferID(data);
	                boolean sendack = false;
	                if (xfer_id == address.GetLastSimpleRecv())
	                {
	                    sendack = !address.isReliable();
	                }
	                else
	                {
	                    int length = len - 7;
	                    if (length < 0) return;
	                    int key = IntelByteBuffer.ReadLONG(data, 3);
	                    if (address.CheckInbound(key))
	                    {
	                        address.SetLastSimpleRecv(xfer_id);
	                        String prepend_string = address.toString() + "::";
	                        int prepend_length = prepend_string.length();
	                        byte[] recv_buf = new byte[length + prepend_length];
	                        System.arraycopy(data, 7, recv_buf, prepend_length, length);
	                        ReceiveIPCPacket(recv_buf, length, prepend_string, prepend_length, address);
	                        sendack = !address.isReliable();
	                    }
	                }
	                if (sendack)
	                {
	                    try
	                    {
	                        TWGDatagram.SendSimpleAck(address, xfer_id);
	                    }
	                    catch (IOException ioe)
	                    {}
	                }
	                return;
	            }
	            /* start of a new receive transfer */
	            case 17:
	            {
	                TWGDatagram.GetXferID(data);
	                int key = IntelByteBuffer.ReadLONG(data, 15);
	                if (address.CheckInbound(key))
	                {
	                    new TWGIPCXferRecv(address, data, len, this);
	                }
	                return;
	            }
	            /* datagrams belonging to an active receive transfer */
	            case 20:
	            case 68:
	            {
	                int xfer_id = TWGDatagram.GetXferID(data);
	                synchronized (activeRecvs)
	                {
	                    String recvXferString = TWGIPCXferRecv.recvXferToString(address, xfer_id);
	                    TWGIPCXferRecv xferRecv = (TWGIPCXferRecv) activeRecvs.get(recvXferString);
	                    if (xferRecv != null)
	                    {
	                        xferRecv.ReceiveXferData(address, data, len);
	                    }
	                    else
	                    if (TWGRas.isTraceNETIPC)
	                    {
	                        TWGRas.debugH(TWGRas.NETIPC, "Receive transfer not found: " + recvXferString);
	                    }
	                }
	                return;
	            }
	            case 57:
	            {
	                int xfer_id = TWGDatagram.GetXferID(data);
	                synchronized (activeSends)
	                {
	                    TWGIPCXferSend xferSend = (TWGIPCXferSend) activeSends.FindObject(xfer_id);
	                    if (xferSend == null)
	                    {
	                        if (TWGRas.isTraceNETIPC)
	                            TWGRas.debugH(TWGRas.NETIPC, "AUTH_CHAL Send transfer not found: " + xfer_id);
	                        return;
	                    }
	                }
	                /* handled by the registered datagram listener below */
	                break;
	            }
	            /* relay request */
	            case -110:
	                switch (data[1]) // switch on the subtype
	                {
	                    case 1: // relay requests which need authorization
	                    case 3:
	                    {
	                        boolean auth = false;
							if (TWGSecMgrServiceNode.isOpenPublic()) 
								auth = true;
							else
							{
		                        StringValueSet privset = address.getPrivSet();
		                        if (privset != null)
		                        {
		                            if (privset.Find("*") >= 0) auth = true;
		                        }
							}
                            if (auth)
                            {
                                try
                                {
                                    TWGDatagram.ForwardRelayDatagram(data, len, address);
                                }
                                catch (IOException e)
                                {
                                    TWGRas.debug(TWGRas.NETIPC, "failed to relay datagram from "
                                                                     + address.getAddressName());
                                }
                            }
                            else
                            {
                                if (TWGRas.isTraceNETIPC)
                                {
                                    TWGRas.debugH(TWGRas.NETIPC, "queued relay request from "
                                                                      + address.getAddressName());
                                }
                                address.queuedRequest = new byte[len];
                                System.arraycopy(data, 0, address.queuedRequest, 0, len);
                                if (data[1] == 1) ProcessRelayDatagram(data, len, address);
                            }
                            return;
                        }
                        case 2: // this is a
                                // pre-approved relay
                                // datagram, and its
                                // time to deliver it
                        {
                            ProcessRelayDatagram(data, len, address);
                            return;
                        }
                        default:
                            return;
                    }
                /* session handle request */
                case 18:
	            {
	                int handle;
	                int status;
	                if (sockFact == null)
	                {
	                    handle = 0;
	                    status = 2;
	                }
	                else if (sessions.size() > max_sessions)
	                {
	                    handle = 0;
	                    status = 1;
	                }
	                else
	                {
	                    address.session_caps = IntelByteBuffer.ReadUSHORT(data, 3);
	                    address.got_session_caps = true;
	                    status = 0;
	                    handle = 1;
	                }
	                try
	                {
	                    TWGDatagram.SendSessHandleResp(address, TWGDatagram.GetXferID(data), status, handle);
	                }
	                catch (IOException ioe)
	                {
	                    return;
	                }
	                return;
	            }
                /* encryption reject from the remote side */
                case 74:
	            {
	                switch (data[2] & 0x0FF)
	                {
	                    /* rejected types which are not tied to an active send */
	                    case -125:
	                    case 18:
	                    case 33:
	                    case 56:
	                        TWGRas.error(TWGRas.NETIPC, "Encrypted datagram ignored for "
	                                                         + TWGDatagram.typeToString(data[3]) + " from "
	                                                         + address.getAddressName());
	                    	return;
	                }
	                int xfer_id = TWGDatagram.GetXferID(data);
	                synchronized (activeSends)
	                {
	                    TWGIPCXferSend xferSend = (TWGIPCXferSend) activeSends.FindObject(xfer_id);
	                    if (xferSend != null)
	                    {
	                        xferSend.ReceiveXferData(address, data, len);
	                    }
	                    return;
	                }
	            }
	        }
	        int dgtype = ((int) data[0]) & 0x00FF;
	        TWGDatagramListener dl = (TWGDatagramListener) DatagramListeners.FindObject(dgtype);
	        if (dl != null)
	            dl.DatagramReceived(data, len, address);
	        else
			{
	            if (TWGRas.isTraceNETIPC)
	                TWGRas.debugH(TWGRas.NETIPC, "Unhandled datagram type " + TWGDatagram.typeToString(data[0]) + " from " + address.getAddressName());
			}
		}
		else  // -- not processDatagram
		{
			/*
			 * Encryption is on and the incoming datagram could not be decrypted.
			 * A reject is sent back and the datagram is ignored.  For some
			 * datagram types no transfer id is read.
			 */
			int authorizedType = (data[0] & 0x0FF); 
			int xferID = 0;
			switch (authorizedType)
			{
				case -125:
				case -94:
				case 18:
				case 33:
				case 56:
					break;
				default:
					xferID = TWGDatagram.GetXferID(data);
					break;
			}
			try {
				TWGDatagram.SendEncryptionReject(address, xferID, data[0]);
				TWGRas.debugH(TWGRas.NETIPC, "Unencrypted datagram reject " + TWGDatagram.typeToString((byte) 74) + " sent for "
						+  TWGDatagram.typeToString(data[0])
						+ " xferID " + xferID + " to "
						+ address.getAddressName() + "."
						+ "  Datagram ignored." );
			} catch (IOException e) {
				TWGRas.error(TWGRas.NETIPC, 
						"Unencrypted datagram reject send failed due to IO Exception." + TWGDatagram.typeToString(data[0])
						+ " xferID " + xferID + " from " 
						+ address.getAddressName());
			}
		}
    }

    /**
     * processes a relay datagram (including decoding the upper level datagram)
     */
    void ProcessRelayDatagram(byte[] data, int len, TWGNetAddress address)
    {
        if (len > 4)
        {
            int dataOffset = 4 + IntelByteBuffer.ReadUSHORT(data, 2);
            if (len > dataOffset)
            {
                int namelen = IntelByteBuffer.ReadUSHORT(data, 2);
                if (namelen > 0)
                {
                    String addrname = IntelByteBuffer.ReadASCIIZ(data, 4);
                    int len2 = len - dataOffset;
                    byte[] data2 = new byte[len2];
                    System.arraycopy(data, dataOffset, data2, 0, len2);
                    try
                    {
                        TWGNetAddress address2 = GetAddressFromName(addrname);
                        DatagramReceived(data2, len2, address2);
                    }
                    catch (TWGNetAddressException e)
                    {
                        TWGRas.debug(TWGRas.NETIPC, "failed to resolve address name " + addrname + " in request relayed from " + address.getAddressName());
                    }
                }
            }
        }
    }

    /**
     * resolves the address name and starts a send transfer of the command
     * buffer to it
     */
    void SendData(String addr_name, byte[] data, int start, int length, byte sessionMode, byte packetType)
    {
        try
        {
            TWGNetAddress addr = GetAddressFromName(addr_name);
            SendData(addr, data, start, length, sessionMode, packetType);
        }
        catch (TWGNetAddressException e)
        {
            TWGRas.debugH(TWGRas.NETIPC, "Exception in SendData: " + e);
            SendFailReply(data, start, 0xFFFF0005L);
        }
    }

    private void SendData(TWGNetAddress addr, byte[] data, int start, int length, byte sessionMode, byte packetType)
    {
        synchronized (activeSends)
        {
            new TWGIPCXferSend(data, start, length, addr, this, sessionMode, packetType);
        }
    }

	/**
	 * Get a session (reuse from the hash table if there already is one)
	 * 
	 * @param address The address of the datagram socket to connect to
	 * @param init_str The init string for the socket
	 * @return TWGSessionSocket The session socket
	 * @throws IOException The connection could not be made
	 */
	public TWGSessionSocket getOpenSession(TWGNetAddress address, String init_str) throws IOException, TWGInitParmException
	{
		synchronized (sessions)
		{
			TWGSessionSocket ss = getSession(address.getAddressName());
			if (ss == null)
				ss = openSession(address, init_str);
			return ss;
		}
	}
	
    /**
     * Opens and starts an outgoing session socket connections
     * 
     * @param address The {@link com.syrerio.twg.netipc.TWGNetAddress TWGNetAddress} that the session 
     * 			will talk to
     * @return The session socket opened
     * @throws IOException If the session could not be opened
     * @throws TWGInitParmException A problem with the init string passed to the socket
     */
    public TWGSessionSocket openSession(TWGNetAddress address, String init_str) throws IOException, TWGInitParmException
    {
        String addrName;
        TWGSessionSocket ss;
        synchronized (sessions)
        {
        	addrName = address.getAddressName();

	        if (TWGRas.isTraceNETIPC)
	            TWGRas.entry(TWGRas.NETIPC, "Opening session to " + addrName);

			TWGSessionSocketImpl impl = sockFact.connect(addrName,init_str);
            ss = new TWGSessionSocket(impl, this);
            if (address.got_session_caps)
			{
				if (address.session_caps == 0)
				{
					// Set backward-compatibility mode for this session
					TWGRas.debug(TWGRas.NETIPC, "Setting backward-compatibility mode 0 for session " + address.getAddressName());
					address.SetAuthAffinity(ss);
					ss.addrAffinity = address;
				}
			}
            sessions.put(addrName,ss);
		}
		ss.start();

        if (TWGRas.isTraceNETIPC)
            TWGRas.exit(TWGRas.NETIPC, "Session opened to " + addrName);

		return ss;
	}

    /** 
     * Returns session socket for the given socket handle
     */
    public TWGSessionSocket getSession(String sockName)
    {
			return (TWGSessionSocket) sessions.get(sockName);
    }
      
	/**
	 * Begin processing of a session incoming connection
	 * 
	 * @param s The socket to accept session traffic on
	 */
    void startAcceptedSocket(TWGSessionSocketImpl s)
    {
        synchronized (sessions)
        {
            TWGRas.entry(TWGRas.NETIPC, "Starting session accepted from " + s.getAddressName());

            TWGSessionSocket ss = new TWGSessionSocket(s,this);
			try {
				TWGNetAddress address = GetAddressFromName(ss.getAddressName());
				if (address != null)
				{
					if (address.got_session_caps)
					{
						if (address.session_caps == 0)
						{
							// Set backward-compatibility mode for this session
							TWGRas.debugH(TWGRas.NETIPC, "Setting backward-compatibility mode 0 for session " + address.getAddressName());
							address.SetAuthAffinity(ss);
							ss.addrAffinity = address;
						}
					}
				}
			} catch (TWGNetAddressException e) {
				TWGRas.debug(TWGRas.NETIPC, "No datagram socket address found for accepted session address", e);
			}
            TWGSessionSocket ss2 = (TWGSessionSocket) sessions.get(s.getAddressName());
            if (ss2 == null)
			{
            	sessions.put(s.getAddressName(), ss);
			}
            else
            {
				String sess_name = s.getAddressName() + ":" + System.currentTimeMillis();
				sessions.put(sess_name,ss);
				TWGRas.debug(TWGRas.NETIPC,"Duplicate session accepted - "+sess_name);
			}

			ss.start();

            TWGRas.exit(TWGRas.NETIPC, "Started session accepted from " + s.getAddressName());
        }
	}

	/**
	 * removes a closed session from the session pool
	 * 
	 * @param ss
	 */
	public void sessionClosed(TWGSessionSocket ss)
	{
		sessions.values().remove(ss);
	}

    /**
     * listens for incoming sessions and starts them
     */
    class SessionListenThread extends Thread
    {
        SessionListenThread()
        {
            setName(netName + " session listener");
            setDaemon(true);
            start();
        }

        public void run()
        {
			if (TWGRas.isTraceNETIPC)
				TWGRas.entryH(TWGRas.NETIPC,"thread started");
	
            boolean done = false;
            try
            {
                while (!done && !is_shutdown)
                {
                    TWGSessionSocketImpl s = sockFact.accept(null);
		            if (s==null)
			            done = true;
		            else
			            startAcceptedSocket(s);
				}
            }
	        catch (IOException e)
	        {
				if (!is_shutdown)
			        TWGRas.error(TWGRas.NETIPC, e);
	        }
	
			if (TWGRas.isTraceNETIPC)
				TWGRas.exitH(TWGRas.NETIPC,"thread ending");
}
    }

	private final byte[] decryptBuffer(TWGNetAddress address, byte[] cipherBuf, int offset, int length)
	{
		byte[] plainBuf = null;
		if (address != null)
		{
            /*
			 * fetch the decryption object for this node name and decrypt.
			 */
            DecryptObject decObj = new DecryptObject(address.toString());
			if (decObj != null)
			{ 
				plainBuf = decObj.decrypt(cipherBuf,offset,length);			
			}
			else 
			{
				TWGRas.error(TWGRas.NETIPC, "TWGTransportProtocol.decryptBuffer: "
						+ " DecryptionObject = null for destination " + address);
			}
		}
		return plainBuf;
	}	

}
