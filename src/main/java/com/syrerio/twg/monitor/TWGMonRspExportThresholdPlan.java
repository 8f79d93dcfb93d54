package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This class contains the response information for exporting the threshold plan for a particular
 * node and resource.
 * <P>
 */
public class TWGMonRspExportThresholdPlan extends TWGMonRsp
   implements Serializable, TWGByteStreamable {

    static final long serialVersionUID = -3595694207362629981L;

    /****************************************************************************
     * private data members
     ****************************************************************************/
    private String info = null;
    private int version = 1;  // Serialization version
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    /****************************************************************************
     * Methods
     ****************************************************************************/

    public TWGMonRspExportThresholdPlan() { }

    /**
     * Allow object to be created with its byte stream representation. This will load all
     * object specific data elements.
     * @param iBuf - the IntelByteBuffer that contains the bytestream
     */
    public TWGMonRspExportThresholdPlan(IntelByteBuffer iBuf) throws TWGByteStreamException {
        super(iBuf);
        int finalOffset = iBuf.GetOffset();
        // The stored length counts from the start of the length field itself, so this sum is the
        // offset just past this object's own data.
        finalOffset = finalOffset + iBuf.ReadLONG();
        version = iBuf.ReadLONG();

        // verify that the version of this object matches the version of the bytestream
        if (version >= CURRENT_BYTESTREAM_VERSION)
        {
            // Reads the plan text, the only field after the version.
            info = iBuf.ReadCompUnicode();

            // re-set the offset to the start of the next object
            iBuf.SetOffset(finalOffset);
        }
        else
        {
            // A version below 1 has no layout this class can read, so decoding stops with an
            // exception.
            String message =
                    "TWGMonRspExportRecData: Unsupported version = " + version +
                            " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }

    }

    /*
     * @see TWGByteStreamable#getIntelByteBufferSize()
     */
    public int getIntelByteBufferSize() {
        // Must match what writeIntelByteBuffer emits: parent bytes, 4 for the length, 4 for the
        // version, then the compound Unicode string.
        int offset = 0;

        // include the size of the parent object
        offset += super.getIntelByteBufferSize();

        // size of the number of bytes in this object
        offset += 4;

        // size of "version" (long)
        offset += 4;

        // size of composite unicode string
        offset += IntelByteBuffer.GetCompUnicodeLength(info);

        return offset;
    }

    /*
     * @see TWGByteStreamable#writeIntelByteBuffer(IntelByteBuffer)
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        // The parent data is written first so that the constructor, which calls super(iBuf) first,
        // reads it back in the same order.
        super.writeIntelByteBuffer(iBuf);
        int initOffset = iBuf.GetOffset();

        // create extra room to save the number of bytes in this object
        iBuf.SetOffset(initOffset + 4);

        iBuf.WriteLONG(version);
        iBuf.WriteCompUnicode(info);

        // Calculate the length of this particular object and go back and
        // fill in the length into the beginning of the object.
        int finalOffset = iBuf.GetOffset();
        // The length includes its own 4 bytes: with an 8-byte string the fields take 4 + 4 + 8, so
        // 16 is stored at initOffset.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }

    /**
     * Get all of the information in the threshold plan.
     *
     * @return the threshold plan information.
     */
    public String getInfo() {
        return info;
    }

    /**
     * Set the information of the threshold plan.
     *
     * @param info The data of the threshold plan.
     */
    public void setInfo(String info) {
        this.info = info;
    }

}
