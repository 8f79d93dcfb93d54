/*
 * Replies to discovery requests and pings that arrive on the shared transport's protocols with
 * datagrams describing this system. It also keeps a list of boot ping targets that is saved to a
 * file. The constructor gathers the local identity, registers for the three datagram types that
 * DatagramReceived routes, and acks every boot target. terminate deregisters these listeners and
 * acks the targets again with a different ping type. A ping with option bit 0 set adds its sender
 * to the target list through a short timer, and new targets are appended to the file so that the
 * next load reads them back.
 */
package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;

public class TWGIPCTransportAcker implements TWGDatagramListener
{
/*
 * Receives and ACKs discovery request and pings
 */    
    private static BootPingTargets bootPingTargets;
    
    /**
     * Low 32 bits of the current time in milliseconds at construction, sent in every reply.
     */
    private int start_time;
    private byte my_mac_addr[];
    /**
     * MAC addresses packed 6 bytes each: with 3 addresses it is 18 bytes long, and address i
     * starts at offset i*6.
     */
    private byte mac_addr_list[];
    /**
     * Ping-by-UID requests are matched against this value, read from the first 8 bytes of the
     * local unique ID.
     */
    private long my_uid;
    private String my_system_name;
    private int agentType;
    private TWGIPCTransport net;
    /**
     * Kept as a byte because each reply writes it as a single byte.
     */
    private byte num_mac_addresses;
    private byte macAddressList[][] = null;
    private static final int AGENT_TYPE_AGENT = 0x01;
    private static final int AGENT_TYPE_SERVER = 0x02;

    static final String BOOTPING_FILENAME = "bootping.ini";


    TWGIPCTransportAcker(TWGIPCTransport net)
    {
        this.net = net;
        try
        {
            
            byte uid_buf[] = ServiceNode.LocalUniqueID();
            my_uid = IntelByteBuffer.ReadLong64(uid_buf, 0);
            my_system_name = ServiceNode.LocalSystemName();
            my_mac_addr = ServiceNode.LocalMACAddress();
            macAddressList = ServiceNode.LocalMacAddressList();
            num_mac_addresses = (byte)macAddressList.length;
            mac_addr_list = new byte[num_mac_addresses * 6];
            for(int i = 0; i < num_mac_addresses; i++) {
                System.arraycopy(macAddressList[i], 0, mac_addr_list, i * 6, 6);
            }

            if (TWGRas.isTraceNETIPC)
            {
                TWGRas.debug(TWGRas.NETIPC, "Acker UID: " + IntelByteBuffer.BytesToString(uid_buf));
                TWGRas.debug(TWGRas.NETIPC, "Acker system name: " + my_system_name);
            }
        }
        catch (ServiceNodeException ex)
        {
            TWGRas.error(TWGRas.NETIPC, "TWGIPCTransportAcker:TWGIPCTransportAcker. get exception", ex);
        }
        // Manager processes reply as server type and all others reply as agent type.
        if (TWGIPCTransport.isManager())
        {
            agentType = AGENT_TYPE_SERVER;
            if (TWGRas.isTraceNETIPC)
                TWGRas.debug(TWGRas.NETIPC, "Acker system type: manager");
        }
        else
        {
            agentType = AGENT_TYPE_AGENT;
            if (TWGRas.isTraceNETIPC)
                TWGRas.debug(TWGRas.NETIPC, "Acker system type: agent");
        }
        start_time = (int)System.currentTimeMillis();
        // Replaces the static list that ProcessBootPingRequest adds to, so boot pings that arrive
        // later go into this acker's list.
        bootPingTargets = new BootPingTargets();
        net.registerDatagramListener((byte) -64, this);
        net.registerDatagramListener((byte) -127, this);
        net.registerDatagramListener((byte) -124, this);
        bootPingTargets.sendAcks(1);
    }

    /**
     * Deregisters first so that no new pings are handled, then acks the boot targets with ping
     * type 4, which sendAcks sends without delay.
     */
    void terminate()
    {
        net.deregisterDatagramListener((byte) -64);
        net.deregisterDatagramListener((byte) -127);
        net.deregisterDatagramListener((byte) -124);
        
        // Change the status and send out notification before we actually 
        // disconnect the acker.
        bootPingTargets.sendAcks(4);
    }

    //
    // Implemented Inerface methods
    //

    public void DatagramReceived(byte[] buf, int len, TWGNetAddress address)
    {
        // Only the first byte selects the handler; any other type is ignored.
        switch(buf[0])
        {
            case -127:
                ProcessPing(buf, address, false);
                break;
            case -124:
                ProcessPing(buf, address, true);
                break;
            case -64:
                ProcessDiscoveryRequest(buf, address);            
                break;
            default:
                break;
        }
    }
    
    /**
     * Replies using the request's transfer id. For a by-UID ping the count is at offset 3 and the
     * 8-byte UIDs start at offset 4, so two UIDs occupy bytes 4-11 and 12-19. If our UID is not
     * among them there is no reply, and if there is more than one UID the ack is delayed.
     */
    private void ProcessPing(byte[] data, TWGNetAddress address, boolean byUID)
    {
        boolean delayedAck = false;
        if(byUID)
        {
            // Only respond to ping by UID requests if the target UID is ours
            // If we are instructed to ack multiple UIDs and ours one of them, 
            // force a delayed ack.
            try
            {
                boolean uidFound = false;
                int num_uids = IntelByteBuffer.ReadUCHAR(data, 3);
                for(int i = 0; i < num_uids; i++)
                {
                    if(my_uid == IntelByteBuffer.ReadLong64(data, 4 + i*8))
                    {
                        uidFound = true;
                        break;
                    }
                }
                if(!uidFound) return;
                if(num_uids > 1)
                {
                    delayedAck = true;
                }
            }
            catch (ArrayIndexOutOfBoundsException ae)
            {
                TWGRas.error(TWGRas.NETIPC, ae);
                TWGRas.dump(TWGRas.NETIPC, "Incoming ping by UID", data, data.length);
            }
        }
        SendPingAck(address, TWGDatagram.GetXferID(data), delayedAck, 0);
        // Bit 0 of byte 3 asks for the sender to be remembered as a boot ping target.
        if(data.length >= 4) {
            byte options = IntelByteBuffer.ReadCHAR(data, 3);
            if((options & 1) != 0) {
                new ProcessBootPingRequest(address);
            }
        }
    }
    
    /**
     * Timer node that adds the pinging address to the shared boot ping list once its 10 ms wait
     * ends.
     */
    static class ProcessBootPingRequest extends TimerNode {
        
        private TWGNetAddress address;
        
        public ProcessBootPingRequest(TWGNetAddress address) {
            this.address = address;
            // record the target after a short delay
            startDefaultWaiter(10L); 
        }
        public void process() {
            bootPingTargets.add(address);
        }
    }

    /**
     * Builds the reply in the field order below and sends it to addr; returns false only when
     * sending throws IOException. With 2 MAC addresses the length is 59 + 12 + 2 = 73.
     */
    boolean SendPingAck(TWGNetAddress addr, int xferid, boolean delayed, int ping_type)
    {
        // fixed fields, the MAC address list and a trailing 2-byte value
        int length = 59 + 6 * num_mac_addresses + 2;
        IntelByteBuffer buf = new IntelByteBuffer(length);
        // Refreshes the system attributes before their values are copied into the reply.
        TWGSystemAttribs.UpdateSystemAttribs();
        buf.WriteUCHAR(72); // type
        buf.WriteUSHORT(xferid); // Transfer ID
        buf.WriteCHARArray(TWGSystemAttribs.LocalHardwareID()); // Hardware ID 
        buf.WriteLONG(TWGSystemAttribs.SystemAttribs()); // System Attribs
        buf.WriteCHARArray(my_mac_addr); // MAC address
        buf.WriteLong64(my_uid); // local uid long int
        buf.WriteCHAR(TWGSystemAttribs.TimeZone());
        buf.WriteLONG(start_time);
        buf.WriteCHARArray(TWGSystemAttribs.UUID());
        buf.WriteCHAR(TWGSystemAttribs.EnclosureType());
        buf.WriteCHAR(TWGSystemAttribs.OEMID());
        buf.WriteLONG(ping_type);
        buf.WriteCHAR(TWGSystemAttribs.archType());
        buf.WriteCHAR(num_mac_addresses);
        buf.WriteCHARArray(mac_addr_list);
        buf.WriteUSHORT(1);
        try
        {
            addr.SendDatagram(buf.GetBuffer(), length, delayed);
            return true;
        }
        catch (IOException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "exception sending ping ack: " + e);
            return false;
        }
    }

    /**
     * Echoes the domain id read from offset 2 and always sends the reply delayed. The length
     * counts both the ASCIIZ name with its terminator and the compressed unicode name, so a
     * 5-character name adds 6 bytes for the ASCIIZ form alone.
     */
    private void ProcessDiscoveryRequest(byte b[], TWGNetAddress address)
    {
        int domain_id = IntelByteBuffer.ReadLONG(b, 2);


        int length = 46 + my_system_name.length() + 1 + CompUnicodeString.GetEncodedLength(my_system_name) + 4 + my_mac_addr.length + 1 + mac_addr_list.length + 2;
        IntelByteBuffer buf = new IntelByteBuffer(length);

        TWGSystemAttribs.UpdateSystemAttribs();
        buf.WriteUCHAR(12);                                         // Type
        buf.WriteLONG(domain_id);                                   // Domain id   
        buf.WriteCHARArray(TWGSystemAttribs.LocalHardwareID());     // Hardware ID
        buf.WriteASCIIZ(my_system_name);                            // SH system name
        buf.WriteLONG(TWGSystemAttribs.SystemAttribs());            // SH system attribs
        buf.WriteCompUnicode(my_system_name);                       // system name, compressed unicode
        buf.WriteLong64(my_uid);                                    // local uid long int
        buf.WriteCHAR(TWGSystemAttribs.TimeZone());
        buf.WriteCHARArray(TWGSystemAttribs.UUID());                // UUID
        buf.WriteCHAR(TWGSystemAttribs.EnclosureType());
        buf.WriteCHAR(TWGSystemAttribs.OEMID());
        buf.WriteCHAR(TWGSystemAttribs.archType());
        buf.WriteLONG(start_time);
        buf.WriteCHARArray(my_mac_addr);
        buf.WriteCHAR(num_mac_addresses);
        buf.WriteCHARArray(mac_addr_list);
        buf.WriteUSHORT(1);

        try
        {
            address.SendDatagram(buf.GetBuffer(), length, true);
        }
        catch (IOException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "exception sending delayed discovery ack: " + e);
        }
    }

    /**
     * Boot ping target addresses, held in memory and in bootping.ini in the data directory with
     * one address per line; each method synchronizes on this object.
     */
    private class BootPingTargets 
    {
        private StringList targets = new StringList();
    
        BootPingTargets()
        {
            load();
        }
        
        /**
         * A missing file leaves the list empty; an IOException is ignored, and any lines read
         * before it are kept.
         */
        synchronized void load() 
        {
            File file = new File(TWGEnvironment.getDataDirectory(), BOOTPING_FILENAME);
            if(!file.exists()) {
                if(TWGRas.isTraceNETIPC) TWGRas.debug(TWGRas.NETIPC, "No boot ping targets");
                return;
            }
            try {
                BufferedReader p = new BufferedReader(new FileReader(file));
                String target = "";
                while(target != null) {
                    target = p.readLine();
                    if(target != null) {
                        targets.InsertString(target);
                    }
                }
                p.close();
            } catch (IOException e) { 
            }
        }
        
        /**
         * Ping types 4, 2 and 0 are sent at once, and any other type, such as the 1 used at
         * startup, is delayed. Each ack uses transfer id 0, and a target that cannot be resolved
         * is logged and skipped.
         */
        synchronized void sendAcks(int ping_type)
        {
            String addrString = null;
            TWGNetAddress address;
            boolean do_delay = true;
            
            // if we have a pre-defined ping_type, we do not want to delay
            // the ack
            if ((ping_type == 4) || 
                (ping_type == 2)  || 
                (ping_type == 0))
            {
                do_delay = false;
            }
            
            for(Enumeration enumeration = targets.GetStrings(); enumeration.hasMoreElements();) {

                addrString = (String)enumeration.nextElement();
                try {
                    address = TWGIPCTransport.getAddress(addrString);
                } catch (TWGNetAddressException e) {
                    TWGRas.error(TWGRas.NETIPC, "Failed to get address for boot ping target: " + addrString);
                    continue;
                }
                if(!SendPingAck(address, 0, do_delay, ping_type)) {
                    TWGRas.error(TWGRas.NETIPC, "Failed to send boot ping ack to " + address.toString());
                }
            }
        }
        

       

        /**
         * Deduplicates by the address's string form and appends only new targets to the file,
         * which load reads back on the next start.
         */
        synchronized void add(TWGNetAddress address) {
            String addrString = address.toString();
            if(!targets.ContainsString(addrString)) {
                targets.InsertString(addrString);
                if(TWGRas.isTraceNETIPC) TWGRas.debugH(TWGRas.NETIPC, "Added boot ping target address: " + addrString);
                // add to flat file
                addToFile(addrString);
            }
        }

            
        /**
         * Opens the file in append mode and writes one address per line, matching what load
         * expects; if the write fails, the error is logged and the entry stays in memory.
         */
        private void addToFile(String addrString) 
        {
             
            try {
                File f = new File(TWGEnvironment.getDataDirectory(), BOOTPING_FILENAME);
                FileWriter writer = new FileWriter(f.getAbsolutePath(), true);
                writer.write(addrString + "\n");
                writer.close();
            } catch (IOException e) { 
                TWGRas.error(TWGRas.NETIPC, "Error writing to boot ping address file");
            }             
        }
    }
}
