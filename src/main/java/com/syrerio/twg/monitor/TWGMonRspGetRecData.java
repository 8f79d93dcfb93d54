package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This class contains the response to a request for recorded data.
 * <P>
 */
public class TWGMonRspGetRecData extends TWGMonRsp
   implements Serializable, TWGByteStreamable {

    static final long serialVersionUID = 4374045236155249073L;

    /****************************************************************************
     * private data members
     ****************************************************************************/
    private TWGMonRecordedData recData = new TWGMonRecordedData(17);
    private int version = 1;  // Serialization version
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    /****************************************************************************
     * Methods
     ****************************************************************************/

    /**
     * Create the TWGMonRspGetRecData object.
     */
    public TWGMonRspGetRecData() {
    }

    /**
     * Allow object to be created with its byte stream representation. This will load all
     * object specific data elements.
     * @param iBuf - the IntelByteBuffer that contains the bytestream
     */
    public TWGMonRspGetRecData(IntelByteBuffer iBuf) throws TWGByteStreamException {
        super(iBuf);
        int finalOffset = iBuf.GetOffset();
        // The length is measured from the length field, so this is the offset of the next object.
        finalOffset = finalOffset + iBuf.ReadLONG();

        version = iBuf.ReadLONG();

        // verify that the version of this object matches the version of the bytestream
        if (version >= CURRENT_BYTESTREAM_VERSION)
        {
            recData = new TWGMonRecordedData(iBuf);

            // re-set the offset to the start of the next object
            iBuf.SetOffset(finalOffset);
        }
        else
        {
            String message =
                    "TWGMonRspGetRecData: Unsupported version = " + version +
                            " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }
    }

    /*
     * @see TWGByteStreamable#getIntelByteBufferSize()
     */
    public int getIntelByteBufferSize() {
        int offset = 0;

        // include the size of the parent object
        offset += super.getIntelByteBufferSize();

        // size of the number of bytes in this object
        offset += 4;

        // size of the version (long)
        offset += 4;

        // Adds the size of the recorded data written after the version.
        offset += recData.getIntelByteBufferSize();

        return offset;
    }

    /*
     * @see TWGByteStreamable#writeIntelByteBuffer(IntelByteBuffer)
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        super.writeIntelByteBuffer(iBuf);
        int initOffset = iBuf.GetOffset();

        // create extra room to save the number of bytes in this object
        iBuf.SetOffset(initOffset + 4);

        iBuf.WriteLONG(version);

        // A null from setRecordedData makes this call and the size calculation fail.
        recData.writeIntelByteBuffer(iBuf);

        // Calculate the length of this particular object and go back and
        // fill in the length into the beginning of the object.
        int finalOffset = iBuf.GetOffset();
        // Back-fills the length, covering the length field, the version and the recorded data.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }

    /**
     * Replaces the recorded data; null is stored as given.
     */
    public void setRecordedData(TWGMonRecordedData recData) {

        this.recData = null;
        this.recData = recData;
    }

    /**
     * Get the recorded data values for the recording Interval for the node
     * resource/attribute path that was included in the TWGMonReqGetRecData.
     * 
     * @return The recorded data for the recording interval of the resource attribute
     *         path.
     */
    public TWGMonRecordedData getRecordedData() {

        return this.recData;
    }

    /**
     * Get the recorded rate for the recording Interval for the node
     * resource/attribute path that was included in the TWGMonReqGetRecData.
     * 
     * @return long the time stamp value of the recorded data.
     */
    public long getRecordedRate() {
        // Returns the time stamp of the recorded data, which fails if it was set to null.
        return recData.getTimeStamp();
    }
}  // end of TWGMonRspGetRecData
