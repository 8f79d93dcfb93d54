package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *
 * <P>NativeManagedObjectGetByUIDs Wrapper Class
 */
public class NativeManagedObjectGetByUIDs extends TWGServerCommand
{
    /** Command Name */
    public static final String CMDNAME = "GetIDsByUIDs.NativeMO.tivoli";

    /**
     * Constructor
     *
     */
    public NativeManagedObjectGetByUIDs(long[] uidlist)
    {
        // Request sizing follows the return layout: one 8-byte UID goes in for each 8-byte ID that
        // comes out.
        super(CMDNAME);

        // Three UIDs give a 24-byte buffer filled as 64-bit values.
        byte[] buf = new byte[uidlist.length*8];
        IntelByteBuffer.WriteLong64Array(buf, uidlist, 0);
        AttachInputParm(buf);
    }

    /**
     * Returns the Object ID for the corresponding entry in the UID list.
     * If the operation was unsuccessful or if the MO does not exist, -1
     * will be returned.
     *
     * @return The Object ID
     */
    public long getManagedObjectID(int index)
    {
        // Stays -1 when the output is too short to hold an entry at this index.
        long oid = -1L;

        // NOTE: each input UID correspond to an 8 byte return ID on output
        if (OutputParmLength(0) >= (index + 1)*8)
        {
            // If there is no MO with a specific UID, NULL (0) is returned
            // NULL means this MO does not exist, so replace with -1.
            oid = IntelByteBuffer.ReadLong64(OutputParm(0), index*8);
            // Negative values are also treated as missing, so every result that is not positive
            // comes back as -1.
            if (oid <= 0)
                oid = -1L;
        }
        return oid;
    }

}
