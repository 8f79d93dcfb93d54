/*
 * Asks for monitoring to start on one attribute path, as a targeted command. After the base data
 * it serializes a length-prefixed, versioned block holding that path, and the stream constructor,
 * size calculation and writer all handle this same layout.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonCmdStartMon extends TWGMonCmdTargeted
    implements Serializable, TWGByteStreamable
{
    static final long serialVersionUID = 1352636846942254919L;


    private static final int CURRENT_BYTESTREAM_VERSION = 1;
    private int version = CURRENT_BYTESTREAM_VERSION;

    /**
     * Sizing and writing dereference this path, so the constructor's argument must not be null.
     */
    private TWGMonAttributePath path = null;

    public TWGMonCmdStartMon(TWGMonAttributePath pathParam)
    {
        path = pathParam;
    }

    /**
     * Reads the base data and then the path; a version below 1 is logged and rejected with
     * TWGByteStreamException.
     */
    public TWGMonCmdStartMon(IntelByteBuffer iBuf)
        throws TWGByteStreamException
    {
        super(iBuf);

        // GetOffset() runs before ReadLONG() advances past the length field, so finalOffset is the
        // end of this block.
        int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

        version = iBuf.ReadLONG();

        if (version >= CURRENT_BYTESTREAM_VERSION)
        {
            path = new TWGMonAttributePath(iBuf);
            // Skips any bytes a higher-version block appends after the path.
            iBuf.SetOffset(finalOffset);
        }
        else
        {
            String message = "TWGMonCmdStartMon: Unsupported version = " + version +
                             " " + "Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }
    }

    /**
     * Adds 8 bytes for the length and version fields to the base size and the path's own
     * serialized size.
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;

        offset += super.getIntelByteBufferSize();

        offset += 4; // offsetToNextObject
        offset += 4; // version
        offset += path.getIntelByteBufferSize();

        return offset;
    }

    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        super.writeIntelByteBuffer(iBuf);

        // Leaves 4 bytes here for the block length, which is filled in after the path is written.
        int initOffset = iBuf.GetOffset(); // for offsetToNextObject

        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(version);

        path.writeIntelByteBuffer(iBuf);

        int finalOffset = iBuf.GetOffset();
        // The length includes its own 4 bytes, matching the reader's finalOffset arithmetic.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);

        return iBuf;
    }

    /**
     * Returns the single attribute path given at construction or read from the stream.
     */
    public TWGMonAttributePath getPathList()
    {
        return path;
    }
}
