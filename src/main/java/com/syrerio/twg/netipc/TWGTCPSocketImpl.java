package com.syrerio.twg.netipc;

import com.syrerio.twg.libs.TWGInitParmException;

import java.io.IOException;

/**
 * A transport session over TCP: the session socket implementation that
 * {@link TWGTCPSocketImplFactory} hands out, connected either by the listener (accepted) or by
 * {@link #open(String)} to a peer.
 */
public class TWGTCPSocketImpl implements TWGSessionSocketImpl
{
    private final TWGTCPSocket sock;

    /** an accepted connection */
    TWGTCPSocketImpl(TWGTCPSocket s)
    {
        sock = s;
    }

    /**
     * an unconnected session whose socket takes the init string (port, SOCKS options)
     */
    TWGTCPSocketImpl(String init_str) throws TWGInitParmException, IOException
    {
        sock = new TWGTCPSocket();
        sock.initSocket(TWGTCPSocketImplFactory.DEFAULT_PORTNUM, init_str);
    }

    /** connects to the peer with this address name */
    void open(String target) throws IOException
    {
        if (!sock.open(target))
            throw new IOException("Cannot connect session to " + target);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
        sock.write(b, off, len);
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        return sock.read(b, off, len);
    }

    public void close() throws IOException
    {
        sock.close();
    }

    /** the peer's IP address, the name its datagram address goes by */
    public String getAddressName()
    {
        return sock.getHostAddress();
    }
}
