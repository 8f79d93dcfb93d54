package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * An identifier that stays unique across the servers of a network: the unique ID of the system
 * that created it, and a creation stamp that no other identifier of that system shares.
 * <p>
 * The stamp holds the kind of object the identifier was made for in its top byte (1 groups,
 * 2 threshold plans, 3 event action plans and their parts), then the creation time in
 * milliseconds shifted left by 12 bits. Stamps made by one process only ever grow; the low 12
 * bits start at a random value per process, so two processes of one system do not meet.
 * <p>
 * Flat form (16 bytes, Intel byte order): the system ID (Long64), then the stamp (Long64).
 */
public class GlobalUniqueID
{
    /** Bytes of the flat form. */
    private static final int SIZE = 16;

    private static final long STAMP_MASK = 0x00FFFFFFFFFFFFFFL;

    private static final long processSalt = new SecureRandom().nextInt(0x1000);
    private static long lastStamp = 0L;

    private long serverId;
    private long stamp;

    /**
     * Makes a new identifier on this system.
     *
     * @param type the kind of object the identifier is made for (0 to 255)
     */
    public GlobalUniqueID(int type)
    {
        serverId = getCurrentServerID();
        stamp = ((long) (type & 0xFF) << 56) | nextStamp();
    }

    /**
     * Reads an identifier at the buffer's current offset and moves the offset past it.
     */
    public GlobalUniqueID(IntelByteBuffer buf)
    {
        serverId = buf.ReadLong64();
        stamp = buf.ReadLong64();
    }

    /**
     * Reads an identifier at the given offset from the buffer's start; the buffer's offset is
     * left as it is.
     */
    public GlobalUniqueID(IntelByteBuffer buf, int off)
    {
        serverId = buf.ReadLong64(off);
        stamp = buf.ReadLong64(off + 8);
    }

    private static synchronized long nextStamp()
    {
        long s = ((System.currentTimeMillis() << 12) | processSalt) & STAMP_MASK;
        if (s <= lastStamp)
        {
            s = lastStamp + 1;
        }
        lastStamp = s;
        return s;
    }

    /**
     * Returns the unique ID of this system (the first 8 bytes of the local service node's unique
     * ID), or 0 if no service node factory can tell it.
     */
    public static long getCurrentServerID()
    {
        try
        {
            return IntelByteBuffer.ReadLong64(ServiceNode.LocalUniqueID(), 0);
        }
        catch (ServiceNodeException snx)
        {
            return 0L;
        }
    }

    /**
     * Makes the 64-bit unique ID of a system known by its MAC address and host name: the first
     * 8 bytes of an MD5 digest over the MAC bytes and the lower-cased host name, so the same
     * system always gets the same ID. With neither known, a new identifier stamp is returned.
     *
     * @param macAddress the MAC address, or null
     * @param hostName the host name, or null
     */
    public static long generateId(byte[] macAddress, String hostName)
    {
        if (macAddress == null && hostName == null)
        {
            return new GlobalUniqueID(0).stamp;
        }
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (macAddress != null)
            {
                md.update(macAddress);
            }
            if (hostName != null)
            {
                md.update(hostName.toLowerCase().getBytes("UTF-8"));
            }
            return IntelByteBuffer.ReadLong64(md.digest(), 0);
        }
        catch (NoSuchAlgorithmException nsax)
        {
            throw new IllegalStateException("MD5 is not available");
        }
        catch (UnsupportedEncodingException uex)
        {
            throw new IllegalStateException("UTF-8 is not available");
        }
    }

    /**
     * Returns the unique ID of the system that made this identifier.
     */
    public long getServerId()
    {
        return serverId;
    }

    public int sizeOfGlobalUniqueID()
    {
        return SIZE;
    }

    public int getIntelByteBufferSize()
    {
        return SIZE;
    }

    /**
     * Writes the identifier at the buffer's current offset and moves the offset past it.
     *
     * @return the new offset
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf)
    {
        buf.WriteLong64(serverId);
        return buf.WriteLong64(stamp);
    }

    /**
     * Writes the identifier at the given offset from the buffer's start.
     *
     * @return the offset after the identifier
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
        off = buf.WriteLong64(serverId, off);
        return buf.WriteLong64(stamp, off);
    }

    /**
     * Returns a new buffer holding the flat form.
     */
    public IntelByteBuffer toIntelByteBuffer()
    {
        IntelByteBuffer buf = new IntelByteBuffer(SIZE);
        writeIntelByteBuffer(buf, 0);
        return buf;
    }

    public IntelByteBuffer getIntelByteBuffer()
    {
        return toIntelByteBuffer();
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof GlobalUniqueID))
        {
            return false;
        }
        GlobalUniqueID other = (GlobalUniqueID) obj;
        return serverId == other.serverId && stamp == other.stamp;
    }

    public int hashCode()
    {
        long h = serverId * 31 + stamp;
        return (int) (h ^ (h >>> 32));
    }

    public String toString()
    {
        return Long.toHexString(serverId) + "-" + Long.toHexString(stamp);
    }

    public void print()
    {
        System.out.println("\tGlobalUniqueID     = " + this);
    }
}
