package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * IntelByteBuffer Format:
 * <P><pre>
 * - Offset -    - Size -    - Field -
 *  0               4L      Size of IntelByteBuffer
 *  4               1C      Version, 1 for this release
 *  5               4L      RC
 *  9               4L      Time
 * 13               4L      Client Handle
 * 17                       Total
 * <pre> <P>
 * 
 */
public class TWGMonBsmnRecordCmd
{
    /**
     * Written as the version byte of every outgoing buffer; the parsing constructor accepts this
     * value or any higher one.
     */
    public static final byte NC_RECORD_CMD_VERSION_1 = 0x01;

    // Instance variables that will be common to ALL NC_* objects
    private int     rc          = 9;
    private long    timeStamp   = 0;
    private int     clientHandle     = -1;

/**
 * Constructs a default TWGMonBsmnRecordCmd object
 *
 * @param handle  The client handle.
 * 
 */
    public TWGMonBsmnRecordCmd(int handle)
    {
        // Only the handle is set here; the time field stays 0 until setTimeStamp is called.
        rc = 0;
        timeStamp = 0;
        clientHandle = handle;
    }

/**
 * Constructs a TWGMonBsmnRecordCmd object with a timestamp, setting the rest of the fields to default
 *
 * @param time  A long value representing the timestamp in ms.
 * @param handle  The client handle.
 * 
 */
    public TWGMonBsmnRecordCmd(long time, int handle)
    {
        rc = 0;
        // The time goes through setTimeStamp, so it is kept in whole seconds, e.g. 1500 ms is
        // stored as 1.
        setTimeStamp(time);
        clientHandle = handle;
    }

/**
 * Constructs a TWGMonBsmnRecordCmd object from an IntelByteBuffer
 *
 * @param iBuf  The incoming IntelByteBuffer
 * 
 */
    public TWGMonBsmnRecordCmd(IntelByteBuffer iBuf)
    {
        // The first 4 bytes (the size field) are never used ...
        iBuf.ReadLONG();

        // Get the version
        byte ncVersion = iBuf.ReadCHAR();

        // Versions above 1 are read with the version 1 layout; a lower version sets rc to 4 and
        // leaves the time and handle at their defaults.
        if (ncVersion >= NC_RECORD_CMD_VERSION_1)
        {
            rc = iBuf.ReadLONG();

            // The time travels as an unsigned 32-bit value in seconds, so it is read as unsigned
            // into a long.
            timeStamp = iBuf.ReadULONG();

            clientHandle = iBuf.ReadLONG();
        }
        else
        {
            // Invalid version
            rc = 4;
            TWGRas.error(512L,
                "TWGMonBsmnRecordCmd.ctor: Received an unsupported IntelByteBuffer version of " + ncVersion);
        }
    }

/**
 * Returns the size of the IntelByteBuffer that this object will generate, or that represents this object
 *
 * @return Size of IntelByteBuffer
 * 
 */
    public int getIntelByteBufferSize()
    {
        // Fixed layout with no variable fields: 4 + 1 + 4 + 4 + 4 = 17 bytes, matching the table
        // above.
        int offset = 0;

        // Get the size field itself
        offset += 4;

        // Get the version byte
        offset += 1;

        // Get the ReturnCode
        offset += 4;

        // Get the Timestamp
        offset += 4;
        
        // Add the Client Handle
        offset += 4;

        return offset;
    }

/**
 * Returns the IntelByteBuffer that this object represents
 *
 * @param iBuf  The buffer to write the ByteBuffer to.
 *
 * @return  The buffer with data.
 * 
 */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        // The order of these writes must match the read order in the buffer constructor and the
        // offsets in the class comment.
        iBuf.WriteLONG(getIntelByteBufferSize());

        iBuf.WriteCHAR(NC_RECORD_CMD_VERSION_1);

        // Always an OK return code
        iBuf.WriteLONG(0);

        // Don't care what's put into the timestamp field ...
        iBuf.WriteULONG(timeStamp);
        
        // Add Client Handle we got for the Record Set
        iBuf.WriteLONG(clientHandle);

        return iBuf;
    }

/**
 * Returns the IntelByteBuffer that this object represents, in a newly allocated buffer
 *
 * @return buffer representing data
 * 
 */
    public IntelByteBuffer getIntelByteBuffer()
    {
        // The buffer is sized exactly for the 17 bytes that writeIntelByteBuffer puts into it.
        int iSize = getIntelByteBufferSize();

        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

        return writeIntelByteBuffer(iBuf);
    }

/**
 * Method for setting the completion code
 *
 * @param returnCode  The completion code.
 * 
 */
    public void setRC(int returnCode)
    {
        rc = returnCode;
    }

/**
 * Method for setting the timestamp
 *
 * @param parm  A long representing the timestamp in ms.
 * 
 */
    public void setTimeStamp(long parm)
    {
        // Integer division drops the sub-second part, e.g. 12345 ms becomes 12 s; getTimeInMsecs
        // then returns 12000.
        timeStamp = (parm / 1000L);
    }

/**
 * Method for getting the return/completion code
 *
 * @return  The completion code.
 * 
 */
    public int getRC()
    {
        return rc;
    }

/**
 * Gets the time stamp, in UTC format since 1970 (in s).
 *
 * <P><b>Note:</b> there is a loss of precision on this set/get pair.
 *
 * @return The timestamp, in UTC format.
 * 
 */
    public long getTimeInSecs()
    {
        return timeStamp;
    }

/**
 * Gets the time stamp, in UTC format since 1970 (in ms).
 *
 * <P>There is a loss of precision, since the time is stored in s internally.
 *
 * @return The timestamp, in UTC format.
 * 
 */
    public long getTimeInMsecs()
    {
        // Returns whole seconds scaled to ms, so any millisecond remainder given to setTimeStamp
        // is lost.
        return timeStamp * 1000L;
    }
    
/**
 * Gets the Client Handle provided by the recording object
 *
 */
    public int getClientHandle()
    {
        return clientHandle;
    }

/**
 * Gets this object's contents in String format, for those pesky tracing/logging calls.
 *
 * @return This object's contents {rc, timeStamp, (timeStamp * 1000), handle}
 * 
 */
    public String toString()
    {
        String infoStr = "TWGMonBsmnRecordCmd.toString: rc=";
        infoStr += getRC();
        infoStr += ", timeInSecs=";
        infoStr += getTimeInSecs();
        infoStr += ", timeInMSecs=";
        infoStr += getTimeInMsecs();
        infoStr += ", handle=";
        infoStr += getClientHandle();
        
        return infoStr;
    }
}
