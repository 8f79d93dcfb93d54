package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This class contains the response to a request to obtain the correlator for a specified node.
 * <P>
 */
public class TWGMonRspFindNodes extends TWGMonRsp
   implements Serializable, TWGByteStreamable {

    static final long serialVersionUID = -8609937480713359972L;

    /****************************************************************************
     * private data members
     ****************************************************************************/
    private int correlator;
    private int version = 1;  // Serialization version
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    /****************************************************************************
     * Methods
     ****************************************************************************/

    /**
     * Create the object, supplying information which describes the response.
     * 
     * @param correlator the correlator for a node specified in the request
     */
    public TWGMonRspFindNodes(int correlator) {
        this.correlator = correlator;
    }

    public TWGMonRspFindNodes(IntelByteBuffer iBuf) throws TWGByteStreamException {
        super(iBuf);
        int finalOffset = iBuf.GetOffset();
        // The length is measured from the length field itself, so this gives the offset where the
        // next object begins.
        finalOffset = finalOffset + iBuf.ReadLONG();

        version = iBuf.ReadLONG();

        // verify that the version of this object matches the version of the bytestream
        if (version >= CURRENT_BYTESTREAM_VERSION)
        {
            // The correlator is stored as a 4-byte long and narrowed back to int.
            correlator = iBuf.ReadLONG();

            // re-set the offset to the start of the next object
            iBuf.SetOffset(finalOffset);
        }
        else
        {
            // A version below 1 cannot be decoded, so it is logged and rejected.
            String message =
                    "TWGMonRspFindNodes: Unsupported version = " + version +
                            " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }
    }

    /*
     * @see TWGByteStreamable#getIntelByteBufferSize()
     */
    public int getIntelByteBufferSize() {
        // Always 12 bytes beyond the parent: the length, the version and the correlator, 4 bytes
        // each.
        int offset = 0;

        // include the size of the parent object
        offset += super.getIntelByteBufferSize();

        // size of the number of bytes in this object
        offset += 4;

        // size of version (long)
        offset += 4;

        // size of the correlator (long)
        offset += 4;

        return offset;
    }

    /*
     * @see TWGByteStreamable#writeIntelByteBuffer(IntelByteBuffer)
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        // Parent data goes first, matching the order in which the constructor reads it.
        super.writeIntelByteBuffer(iBuf);
        int initOffset = iBuf.GetOffset();

        // create extra room to save the number of bytes in this object
        iBuf.SetOffset(initOffset + 4);

        iBuf.WriteLONG(version);

        iBuf.WriteLONG(correlator);

        // calculate the length of this particular object and go back and
        // fill in the length into the beginning of the object.
        int finalOffset = iBuf.GetOffset();
        // Back-fills the length, its own 4 bytes included, so a reader can skip to the next
        // object; here it is 12.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }

    /**
     * Get the correlator of the specified node.
     * 
     * <P>The correlator must be used in all requests to retrieve or set attributes for a
     * particular node. All of the performance attributes are associated with a node by 
     * having the same correlator.
     * 
     * @return the correlator for the node specified in the request.
     */
    public int getCorrelator() {
        return correlator;
    }

    /*
     * @see Object#toString()
     */
    public String toString() {
        String outputString;
        outputString = super.toString();
        // The correlator is added to the text only when debug tracing for this component is on.
        if (TWGRas.isDebugEnabled(512L)) {
            outputString = outputString.concat("\nTWGMonRspFindNodes Object: " +
                    "correlator = "+correlator);
        }
        return(outputString);
    }
}
