package com.syrerio.twg.netipc;

/**
 * A datagram read from a {@link TWGDatagramSocket}: its data, its length and the address it
 * came from. A null address is the socket's signal that it is shutting down.
 */
public class TWGReceivedDatagram
{
    private final byte[] data;
    private final int length;
    private final TWGNetAddress address;

    public TWGReceivedDatagram(byte[] data, int length, TWGNetAddress address)
    {
        this.data = data;
        this.length = length;
        this.address = address;
    }

    public byte[] GetData()
    {
        return data;
    }

    public int GetLength()
    {
        return length;
    }

    public TWGNetAddress GetAddress()
    {
        return address;
    }
}
