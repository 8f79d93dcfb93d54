/*
 * Holds a command's return code and payload bytes, and moves them to and from an IntelByteBuffer
 * record. An instance is built either from a TWGMonIndepCmd plus a server UID, or by parsing a
 * record from a buffer. getIntelByteBufferSize gives the record length. writeIntelByteBuffer
 * appends the header, the UID bytes and the payload, and getIntelByteBuffer allocates a buffer of
 * that size and writes into it. Only the first constructor sets serverUID, which the writer reads.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonIndepCmd;

/**
 * Monitor interface Bsmn independent command
 */
public class TWGMonBsmnIndepCmd {

    // class variables
    public static final byte NC_INDEP_CMD_VERSION_2 = 2; // Version of current class


    // instance variables
    private byte version;      // Version of this class

    private int rc;            // Return Code
    private byte[] data = null;
    private byte[] serverUID = null;  



    //******************************************************************************
    /**
     * Constructor using TWGMonIndepCmd.
     */
    public TWGMonBsmnIndepCmd(TWGMonIndepCmd serverCmd,
                              byte[] serverUid) {

        version = NC_INDEP_CMD_VERSION_2;

        rc = serverCmd.getRC();

        data = new byte[serverCmd.getDataLength()];
        // Copies only getDataLength() bytes, so a longer backing array is trimmed to its used
        // part.
        System.arraycopy( serverCmd.getDataArray() , 0 , data , 0 , serverCmd.getDataLength() );

        serverUID = serverUid;

    } // end of (serverCmd) constructor


    //******************************************************************************
    /**
     * Constructor using IntelByteBuffer.
     */
    public TWGMonBsmnIndepCmd(IntelByteBuffer iBuf) { 
        int ncDataLen = 0;
        int ncDataOffset = 0;

        // The record stores ncDataOffset relative to its own start, so the absolute position is
        // needed later.
        int initOffset = iBuf.GetOffset();

        int byteCount = iBuf.ReadLONG();

        version = iBuf.ReadCHAR();

        // For older versions rc stays 0 and data stays null, which getDataLength reports as 0.
        if (version >= NC_INDEP_CMD_VERSION_2) {

            rc = iBuf.ReadLONG();

            ncDataLen = iBuf.ReadLONG();
            ncDataOffset = iBuf.ReadLONG();
            iBuf.ReadLong64(); // unused serverUID

            // The sum is done in long so that a large offset plus length, such as 2,000,000,000 +
            // 500,000,000, cannot wrap to a negative int and pass the check.
            if (ncDataLen < 0 || ncDataOffset < 0 ||
                (long) ncDataOffset + (long) ncDataLen > (long) byteCount) {
                data = new byte[0];
                TWGRas.error(512L,
                             "TWGMonBsmnIndepCmd.ctor: Received an invalid data length of "
                             +ncDataLen+" at offset "+ncDataOffset);
            }
            else {
                // Reads at an absolute position, initOffset + ncDataOffset, rather than at the
                // current read position.
                data = iBuf.ReadCHARArray( initOffset + ncDataOffset , ncDataLen );
            }

        }
        else {
            TWGRas.error(512L,
                         "TWGMonBsmnIndepCmd.ctor: Received an unsupported IntelByteBuffer version of "
                         +version);
        }

    } // end of (IntelByteBuffer) constructor




    //******************************************************************************
    /**
     * Get IntelByteBuffer Size. 
     */
    public int getIntelByteBufferSize() {

        int offset = 0;
        offset += 4; // iLength
        offset += 1; // version
        offset += 4; // rc
        offset += 4; // ncDataLen
        offset += 4; // ncDataOffset
        offset += 8; // unused int64 serverUID
        // The fixed header is 25 bytes, so a 10-byte payload gives a record size of 35.
        offset += data.length;

        return offset;
    }


    //******************************************************************************
    /**
     * Write IntelByteBuffer. 
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {

        int initOffset = iBuf.GetOffset();

        iBuf.WriteLONG(getIntelByteBufferSize());

        iBuf.WriteCHAR(NC_INDEP_CMD_VERSION_2);

        iBuf.WriteLONG(0);

        iBuf.WriteLONG(data.length);

        // The data follows this 4-byte offset field and the UID bytes. After the length field the
        // position is 13 bytes past the record start, so 13 + 4 + an 8-byte UID gives 25.
        int ncDataOffset = iBuf.GetOffset() - initOffset + 4  +  serverUID.length * 1;///sizeof(char)

        iBuf.WriteLONG(ncDataOffset);

        for(int i=0; i<serverUID.length; i++) {

            iBuf.WriteCHAR(serverUID[i]);
        }
        iBuf.WriteCHARArray(data);

        return iBuf;
    }


    //******************************************************************************
    /**
     * Get IntelByteBuffer. 
     */
    public IntelByteBuffer getIntelByteBuffer() {

        int iSize = getIntelByteBufferSize();
        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

        return writeIntelByteBuffer(iBuf);
    }




    // Get methods
    public int getRC() {
        return rc;
    }
    
    public int getDataLength() {
        if (data != null) {
            return data.length;
        }
        else  {
            return 0;
        }
    }

    public byte[] getDataArray() {
        return data;
    }










    //******************************************************************************
    /**
     * toString method
     */
    public String toString() {
        return "TWGMonBsmnIndepCmd::toString() called!";
    }




}
