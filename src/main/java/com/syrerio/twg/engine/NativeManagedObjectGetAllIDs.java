package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 *
 * <P>NativeManagedObjectGetAllIDs Wrapper Class
 */
public class NativeManagedObjectGetAllIDs extends TWGServerCommand
{
    /** Command Name */
    public static final String CMDNAME = "GetAllIDs.NativeMO.tivoli";

    /**
     * Constructor
     *
     */
    public NativeManagedObjectGetAllIDs()
    {
        super(CMDNAME);
    }

    /**
     * Returns the number of Object IDs returned from the status operation.
     *
     * @return The number of IDs returned.
     */
    public int NumberOfIDs()
    {
        // Each ID takes 4 bytes in output parm 0, so a 20-byte result gives 5 IDs; trailing bytes
        // short of 4 are dropped.
        return OutputParmLength(0)/4;
    }


    /**
     * Returns the Object ID stored at the indicated status index.
     * @return The ID at the indicated index.
     */
    public long GetObjectID(int index)
    {
        // Reads an unsigned 32-bit value into a long at byte offset index*4, for example index 3
        // at byte 12.
        return IntelByteBuffer.ReadULONG(OutputParm(0),index*4);
    }

    /**
     * Returns all the Object IDs returned from the status operation
     *
     * @return The Object IDs that were returned
     */
    public long[] GetAllObjectIDs()
    {
        // Reads every full 4-byte entry starting at offset 0; the count comes from NumberOfIDs.
        return IntelByteBuffer.ReadULONGArray(OutputParm(0), 0, NumberOfIDs());
    }
}
