package com.syrerio.twg.netipc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.twg.libs.CmdPacket;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.RawConnection;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeLocalImplFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The datagram transfers of two transport protocols joined by a datagram socket that loses
 * chosen datagrams: a lost data packet is sent again and the command arrives whole; a lost
 * acknowledgement makes the sender repeat a simple send, and the repeat is not delivered twice.
 */
public class TransferResendTest
{
    /** delivers datagrams in memory between the sockets of this class; drops the ones asked for */
    public static class LossySocket extends TWGDatagramSocket
    {
        /**
         * Every started socket, keyed by its init string, so SendDatagram finds the peer from the
         * destination's address name.
         */
        static final Hashtable sockets = new Hashtable();
        /** type and sequence (-1 any) of datagrams to drop once each */
        static final Vector drops = new Vector();
        /**
         * A copy of every datagram sent, lost or not, in order; count reads their first byte.
         */
        static final Vector sent = new Vector();

        /**
         * Entries are {bytes, sender name}; an empty array is the close marker that
         * ReceiveDatagram turns into a datagram with null data.
         */
        private final BlockingQueue queue = new LinkedBlockingQueue();
        private final Hashtable addresses = new Hashtable();
        private String name;

        public LossySocket()
        {
            // Short timeouts, so a lost datagram is resent well within the 10 s wait in send and
            // the 5 s wait for the second acknowledgement.
            simple_send_timeout = 300;
            data_ack_timeout = 300;
            recv_ack_timeout = 200;
            send_init_timeout = 300;
            send_done_timeout = 300;
        }

        public void Start(String protocol_name, String init_string)
            throws java.net.SocketException, TWGIPCTransportException
        {
            super.Start(protocol_name, init_string);
            name = init_string;
            sockets.put(name, this);
        }

        /**
         * Matches the first byte as the type and, unless the entry's sequence is negative, the
         * unsigned value at offset 3. The matched entry is removed, so {DGRAM_SEND_DATA, 1} drops
         * only the first data datagram with sequence 1 and lets its resend through.
         */
        private static boolean drop(byte[] b)
        {
            // The find-then-remove must be one step, or two senders could both consume or both
            // miss the same entry.
            synchronized (drops)
            {
                for (int i = 0; i < drops.size(); i++)
                {
                    int[] d = (int[]) drops.elementAt(i);
                    if (b[0] == (byte) d[0] && (d[1] < 0 || IntelByteBuffer.ReadULONG(b, 3) == d[1]))
                    {
                        drops.removeElementAt(i);
                        return true;
                    }
                }
            }
            return false;
        }

        public void SendDatagram(TWGNetAddress to, byte[] b, int len) throws IOException
        {
            SendDatagram(to, b, 0, len);
        }

        public void SendDatagram(TWGNetAddress to, byte[] b, int offset, int len) throws IOException
        {
            // Copies the slice, so a caller reusing its buffer cannot change queued bytes; it is
            // recorded before the drop check, so lost datagrams are counted too.
            byte[] d = new byte[len];
            System.arraycopy(b, offset, d, 0, len);
            sent.addElement(d);
            // A datagram for an unregistered address is discarded like a lost one.
            LossySocket peer = (LossySocket) sockets.get(to.getAddressName());
            if (peer != null && !drop(d))
                peer.queue.add(new Object[] { d, name });
        }

        public void BroadcastDatagram(byte[] b, int len)
        {
        }

        public TWGReceivedDatagram ReceiveDatagram() throws IOException
        {
            try
            {
                // Blocks until a datagram or the close marker arrives.
                Object[] o = (Object[]) queue.take();
                if (o.length == 0)
                    return new TWGReceivedDatagram(null, 0, null);
                byte[] d = (byte[]) o[0];
                return new TWGReceivedDatagram(d, d.length, GetNetAddress((String) o[1]));
            }
            catch (InterruptedException | TWGNetAddressException e)
            {
                throw new IOException(e.toString());
            }
        }

        public void Close()
        {
            // Unregisters first, so later sends to this name are discarded, then wakes a
            // ReceiveDatagram blocked in take.
            sockets.remove(name);
            queue.add(new Object[0]);
        }

        public String GetDriverName()
        {
            return "lossy";
        }

        /**
         * Synchronized so concurrent lookups create one address per name.
         */
        public synchronized TWGNetAddress GetNetAddress(String n) throws TWGNetAddressException
        {
            TWGNetAddress a = (TWGNetAddress) addresses.get(n);
            if (a == null)
            {
                try
                {
                    a = new TWGIPAddress(InetAddress.getByName(n), 0, this);
                }
                catch (IOException e)
                {
                    throw new TWGNetAddressException(n);
                }
                addresses.put(n, a);
            }
            return a;
        }

        /**
         * Names stay unchanged so they keep matching the keys in sockets.
         */
        public String NormalizeAddressName(String n)
        {
            return n;
        }
    }

    /** takes the packets routed to it */
    static class Sink extends RawConnection
    {
        final BlockingQueue packets = new LinkedBlockingQueue();

        Sink(String name) throws Exception
        {
            super(name);
        }

        public void ReceiveData(byte[] data, int start, int length)
        {
            byte[] b = new byte[length];
            System.arraycopy(data, start, b, 0, length);
            packets.add(b);
        }
    }

    private TWGIPCTransportProtocol netA;
    private TWGIPCTransportProtocol netB;
    private Sink sink;
    private Sink injector;

    @Before
    public void setUp() throws Exception
    {
        ServiceNodeLocalImplFactory.setExternalVMAccessible(false);
        ServiceNode.SetServiceNodeFactory(new ServiceNodeLocalImplFactory());
        // Clearing stops a drop entry a test left unused, or its counts, from affecting the next
        // test.
        LossySocket.drops.clear();
        LossySocket.sent.clear();
        netA = new TWGIPCTransportProtocol("NetA", LossySocket.class.getName(), "127.0.0.1", null, null);
        netB = new TWGIPCTransportProtocol("NetB", LossySocket.class.getName(), "127.0.0.2", null, null);
        sink = new Sink("Sink");
        injector = new Sink("Injector");
    }

    @After
    public void tearDown() throws Exception
    {
        sink.Close();
        injector.Close();
        netA.terminate();
        netB.terminate();
        ServiceNode.SetServiceNodeFactory(null);
    }

    /** a reply (no send authorization needed) through NetA to the sink behind NetB */
    private byte[] send(byte[] parm) throws Exception
    {
        Vector parms = new Vector();
        parms.addElement(parm);
        CmdPacket p = CmdPacket.Build(CmdPacket.TYPE_REPLY, 77, 0, "NetA::127.0.0.2::Sink", "Injector", parms,
                                      (byte) 0, 0);
        assertTrue(injector.SendBuffer(p.GetBuffer(), 0, (int) p.Length()));
        // null after 10 s without the packet, which the tests assert against.
        return (byte[]) sink.packets.poll(10, TimeUnit.SECONDS);
    }

    private static int count(byte type)
    {
        int n = 0;
        for (int i = 0; i < LossySocket.sent.size(); i++)
            if (((byte[]) LossySocket.sent.elementAt(i))[0] == type)
                n++;
        return n;
    }

    @Test
    public void lostDataPacketIsSentAgain() throws Exception
    {
        // 3000 bytes need several data datagrams; the i % 251 pattern makes a chunk placed twice
        // or out of order fail the array comparison.
        byte[] parm = new byte[3000];
        for (int i = 0; i < parm.length; i++)
            parm[i] = (byte) (i % 251);
        LossySocket.drops.addElement(new int[] { TWGDatagram.DGRAM_SEND_DATA, 1 });
        byte[] got = send(parm);
        assertNotNull("transfer not completed", got);
        CmdPacket p = new CmdPacket(got, 0);
        assertEquals(77, p.CmdID());
        // the return address names the sender's system on the receiving transport
        assertEquals("NetB::127.0.0.1::Injector", p.ReturnAddress());
        assertArrayEquals(parm, (byte[]) p.Parms().elementAt(0));
        // 4 packets, and packet 1 again
        assertTrue(count(TWGDatagram.DGRAM_SEND_DATA) >= 5);
        // Exactly one init: the loss is repaired inside the transfer, not by starting a new one.
        assertEquals(1, count(TWGDatagram.DGRAM_SEND_INIT));
    }

    @Test
    public void repeatedSimpleSendIsDeliveredOnce() throws Exception
    {
        // A sequence of -1 drops the first simple acknowledgement whatever its sequence, so the
        // sender times out and repeats the send.
        LossySocket.drops.addElement(new int[] { TWGDatagram.DGRAM_SIMPLE_ACK, -1 });
        byte[] got = send(new byte[] { 1, 2, 3 });
        assertNotNull(got);
        assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) new CmdPacket(got, 0).Parms().elementAt(0));
        // The acknowledgement of the repeat can come after the sink already has the packet, so the
        // test waits up to 5 s for it.
        long end = System.currentTimeMillis() + 5000;
        while (count(TWGDatagram.DGRAM_SIMPLE_ACK) < 2 && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertEquals(2, count(TWGDatagram.DGRAM_SIMPLE_SEND));
        assertEquals(2, count(TWGDatagram.DGRAM_SIMPLE_ACK));
        // No second packet within 500 ms: the receiver acknowledged the repeat without delivering
        // it again.
        assertNull(sink.packets.poll(500, TimeUnit.MILLISECONDS));
    }
}
