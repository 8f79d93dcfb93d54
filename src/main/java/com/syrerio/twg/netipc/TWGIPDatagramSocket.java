package com.syrerio.twg.netipc;

import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The UDP datagram driver of the "TCPIP" network (named by net.datagram.classname in its .NETExt
 * file). Every system listens on the same port, so an address is the IP address alone
 * ({@link TWGIPAddress}).
 * <p>
 * Init string (net.datagram.initstring in NetDrvrCfg.prop): an optional port number (or "*" for
 * {@link #DEFAULT_PORTNUM}), then "-address A" to bind to one local address instead of all of
 * them. Broadcasts (discovery, licence checks) go to the targets of the driver's property file
 * {@link #DRIVER_PROPERTIES} in the data directory ({@link NetDriverTCPIPProps}: broadcast,
 * unicast and multicast addresses, the general broadcast flag, and relays that broadcast on
 * their own network).
 */
public class TWGIPDatagramSocket extends TWGDatagramSocket
{
    public static final int DEFAULT_PORTNUM = 14247;
    /** the port wake-on-LAN packets go to */
    public static final int DISCARD_PORT = 9;
    public static final String DRIVER_PROPERTIES = "TCPIP.prop";

    private DatagramSocket sock;
    private int portnum = DEFAULT_PORTNUM;
    private InetAddress bindAddr;
    private volatile boolean closed;
    private final Hashtable addresses = new Hashtable();
    private NetDriverTCPIPProps props;

    public TWGIPDatagramSocket()
    {
    }

    public void Start(String protocol_name, String init_string) throws SocketException, TWGIPCTransportException
    {
        super.Start(protocol_name, init_string);
        if (init_string != null && init_string.trim().length() > 0)
        {
            StringTokenizer st = new StringTokenizer(init_string);
            String s = st.nextToken();
            try
            {
                if (!s.equals("*"))
                    portnum = Integer.parseInt(s);
                while (st.hasMoreTokens())
                {
                    s = st.nextToken();
                    if (s.equals("-address"))
                    {
                        s = st.nextToken();
                        bindAddr = InetAddress.getByName(s);
                    }
                }
            }
            catch (NumberFormatException e)
            {
                throw new TWGIPCTransportException("Bad port number " + s + " in init string " + init_string, e);
            }
            catch (UnknownHostException e)
            {
                throw new TWGIPCTransportException("Bad address " + s + " in init string " + init_string, e);
            }
            catch (NoSuchElementException e)
            {
                throw new TWGIPCTransportException("Missing value in init string " + init_string, e);
            }
        }
        sock = new DatagramSocket(null);
        sock.setReuseAddress(false);
        sock.bind(new InetSocketAddress(bindAddr, portnum));
        try
        {
            sock.setBroadcast(true);
        }
        catch (SocketException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "UDP broadcasts not allowed: " + e);
        }
        TWGRas.debug(TWGRas.NETIPC, "UDP datagram socket " + protocol_name + " bound to " + sock.getLocalSocketAddress());
    }

    /** the targets of broadcasts, read again at each broadcast so changes apply at once */
    private NetDriverTCPIPProps broadcastTargets()
    {
        NetDriverTCPIPProps p = new NetDriverTCPIPProps(DRIVER_PROPERTIES);
        try
        {
            p.load();
            props = p;
        }
        catch (RuntimeException e)
        {
            TWGRas.error(TWGRas.NETIPC, "Bad settings in " + p.getFilename() + ": " + e);
        }
        return props;
    }

    public void SendDatagram(TWGNetAddress recipient, byte[] b, int len) throws IOException
    {
        SendDatagram(recipient, b, 0, len);
    }

    public void SendDatagram(TWGNetAddress recipient, byte[] b, int offset, int len) throws IOException
    {
        TWGIPAddress a = (TWGIPAddress) recipient;
        send(new DatagramPacket(b, offset, len, a.getAddress(), a.getPort()));
    }

    private void send(DatagramPacket p) throws IOException
    {
        if (closed)
            throw new SocketException("Datagram socket closed");
        sock.send(p);
    }

    public void BroadcastDatagram(byte[] b, int len) throws IOException
    {
        broadcast(b, len, portnum, b[0] != TWGDatagram.DGRAM_RELAY);
    }

    public void BroadcastDatagramOnDiscardPort(byte[] b, int len) throws IOException
    {
        broadcast(b, len, DISCARD_PORT, false);
    }

    /**
     * Sends to every broadcast target; a target that fails is traced and the others are still
     * tried. A datagram that is itself relayed is not handed to the relays again.
     */
    private void broadcast(byte[] b, int len, int port, boolean relay) throws IOException
    {
        NetDriverTCPIPProps p = broadcastTargets();
        Vector targets = new Vector();
        if (p == null || p.broadGeneral)
            targets.addElement("255.255.255.255");
        if (p != null)
        {
            addAll(targets, p.broad_addresses);
            addAll(targets, p.multicast_addresses);
            for (int i = 0; i < p.uni_addresses.size(); i++)
                addRange(targets, (String) p.uni_addresses.elementAt(i));
        }
        int sent = 0;
        IOException last = null;
        for (int i = 0; i < targets.size(); i++)
        {
            try
            {
                send(new DatagramPacket(b, 0, len, InetAddress.getByName((String) targets.elementAt(i)), port));
                sent++;
            }
            catch (IOException e)
            {
                last = e;
                if (TWGRas.isTraceNETIPC)
                    TWGRas.debug(TWGRas.NETIPC, "broadcast to " + targets.elementAt(i) + " failed: " + e);
            }
        }
        if (relay && p != null && p.relay_addresses.size() > 0)
        {
            byte[] r = new byte[4 + len];
            r[0] = TWGDatagram.DGRAM_RELAY;
            r[1] = TWGDatagram.RELAY_BROADCAST;
            System.arraycopy(b, 0, r, 4, len);
            for (int i = 0; i < p.relay_addresses.size(); i++)
            {
                try
                {
                    String n = (String) p.relay_addresses.elementAt(i);
                    send(new DatagramPacket(r, 0, r.length, InetAddress.getByName(n.trim()), portnum));
                    sent++;
                }
                catch (IOException e)
                {
                    last = e;
                }
            }
        }
        if (sent == 0 && last != null)
            throw last;
    }

    private static void addAll(Vector targets, Vector v)
    {
        for (int i = 0; v != null && i < v.size(); i++)
            targets.addElement(((String) v.elementAt(i)).trim());
    }

    /** a unicast entry: one address or a range "low-high" */
    private static void addRange(Vector targets, String entry)
    {
        StringTokenizer st = new StringTokenizer(entry, "-");
        String lo = st.nextToken().trim();
        String hi = st.hasMoreTokens() ? st.nextToken().trim() : lo;
        try
        {
            long a = IpAddrUtil.getIpAddr(lo) & 0xFFFFFFFFL;
            long z = IpAddrUtil.getIpAddr(hi) & 0xFFFFFFFFL;
            for (long x = a; x <= z; x++)
                targets.addElement(IpAddrUtil.ipAddrToString((int) x));
        }
        catch (NumberFormatException e)
        {
            TWGRas.debug(TWGRas.NETIPC, "bad unicast address range " + entry);
        }
    }

    public TWGReceivedDatagram ReceiveDatagram() throws IOException
    {
        byte[] buf = new byte[65536];
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        try
        {
            sock.receive(p);
        }
        catch (IOException e)
        {
            if (closed)
                return new TWGReceivedDatagram(null, 0, null);
            throw e;
        }
        byte[] data = new byte[p.getLength()];
        System.arraycopy(buf, p.getOffset(), data, 0, data.length);
        return new TWGReceivedDatagram(data, data.length, address(p.getAddress(), p.getPort()));
    }

    public void Close() throws IOException
    {
        closed = true;
        if (sock != null)
            sock.close();
    }

    public String GetDriverName()
    {
        return "UDP";
    }

    /**
     * The one address object of each IP address, so that the security state kept on it is the
     * same whether a datagram came from the address or goes to it.
     */
    private TWGIPAddress address(InetAddress ia, int port)
    {
        String name = ia.getHostAddress();
        synchronized (addresses)
        {
            TWGIPAddress a = (TWGIPAddress) addresses.get(name);
            if (a == null)
            {
                a = new TWGIPAddress(ia, port, this);
                addresses.put(name, a);
            }
            return a;
        }
    }

    public TWGNetAddress GetNetAddress(String address_name) throws TWGNetAddressException
    {
        try
        {
            return address(InetAddress.getByName(address_name), portnum);
        }
        catch (UnknownHostException e)
        {
            throw new TWGNetAddressException("Unknown host " + address_name);
        }
    }

    public String NormalizeAddressName(String address_name) throws TWGNetAddressException
    {
        try
        {
            return InetAddress.getByName(address_name.trim()).getHostAddress();
        }
        catch (UnknownHostException e)
        {
            throw new TWGNetAddressException("Unknown host " + address_name);
        }
    }
}
