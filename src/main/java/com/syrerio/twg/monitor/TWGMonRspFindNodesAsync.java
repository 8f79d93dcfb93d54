package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class contains the response to an asynchronous request to obtain the correlator for a specified node.
 * <P>
 */
public class TWGMonRspFindNodesAsync extends TWGMonRsp
   implements Serializable, TWGByteStreamable {

    static final long serialVersionUID = 765673224296099165L;

    /****************************************************************************
     * private data members
     ****************************************************************************/
    private int correlator;
    private TWGMonAttributeNodeList nodeList = null;
    private boolean isLast = false;
    private int version = 1;  // Serialization version
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    /****************************************************************************
     * Methods
     ****************************************************************************/

    /**
     * Create the object, supplying information which describes the response.
     * 
     * @param isLast Flag identifying if this is the last response of this asynchronous request
     * @param correlator the correlator for a node specified in the request
     */
    public TWGMonRspFindNodesAsync(boolean isLast, int correlator) {
        this.isLast = isLast;
        this.correlator = correlator;
        this.nodeList = new TWGMonAttributeNodeList(Locale.getDefault());
    }

    /**
     * Create the object, supplying information which describes the response.
     * 
     * @param isLast Flag identifying if this is the last response of this asynchronous request
     * @param correlator the correlator for a node specified in the request
     * @param nodeList the nodeList that was attached to the response
     */
    public TWGMonRspFindNodesAsync(boolean isLast, int correlator, TWGMonAttributeNodeList nodeList) {
        this.isLast = isLast;
        this.correlator = correlator;
        this.nodeList = nodeList;
    }

    public TWGMonRspFindNodesAsync(IntelByteBuffer iBuf) throws TWGByteStreamException {
        super(iBuf);
        int finalOffset = iBuf.GetOffset();
        // The length is counted from the length field itself, so this is the offset of the next
        // object.
        finalOffset = finalOffset + iBuf.ReadLONG();

        version = iBuf.ReadLONG();

        // verify that the version of this object matches the version of the bytestream
        if (version >= CURRENT_BYTESTREAM_VERSION)
        {
            correlator = iBuf.ReadLONG();

            // isLast is one byte, and only the value 1 means true.
            isLast = iBuf.ReadCHAR()==1;
            // The node list is always read, so a writer must always include one.
            nodeList = new TWGMonAttributeNodeList(iBuf);
            // re-set the offset to the start of the next object
            iBuf.SetOffset(finalOffset);
        }
        else
        {
            String message =
                    "TWGMonRspFindNodesAsync: Unsupported version = " + version +
                            " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }
    }

    /*
     * @see TWGByteStreamable#getIntelByteBufferSize()
     */
    public int getIntelByteBufferSize() {
        // The nodeList must be non-null here; a response built with the two-argument constructor
        // has an empty list.
        int offset = 0;

        // include the size of the parent object
        offset += super.getIntelByteBufferSize();

        // size of the number of bytes in this object
        offset += 4;

        // size of "version" (Long)
        offset += 4;

        // size of the correlator (long)
        offset += 4;

        // size of isLast (char)
        offset += 1;

        // size of the nodeList (TWGMonAttributeNodeList)
        offset += nodeList.getIntelByteBufferSize();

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

        iBuf.WriteLONG(correlator);

        // The boolean is written as one byte, 1 or 0, matching the ReadCHAR check in the
        // constructor.
        iBuf.WriteCHAR(isLast?1:0);
        // Written after isLast to keep the order the constructor reads in.
        nodeList.writeIntelByteBuffer(iBuf);
        // calculate the length of this particular object and go back and
        // fill in the length into the beginning of the object.
        int finalOffset = iBuf.GetOffset();
        // The length written here spans from the length field to the end of the node list.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }

    /**
     * Determine if this is the last asynchronous response for the correlator
     * 
     * @return True if this correlator will not have any other responses for this request
     */
    public boolean isLast() {
        return isLast;
    }

    public void setNodeList(TWGMonAttributeNodeList nodeList) {
        this.nodeList = nodeList;
    }
    
    /**
     * Get the nodeList associated with this response
     * @return nodeList 
     */
    public TWGMonAttributeNodeList getNodeList() {
        return nodeList;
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
        if (TWGRas.isDebugEnabled(512L)) {
            outputString = outputString.concat("\nTWGMonRspFindNodesAsync Object "); 
            outputString = outputString.concat(" correlator = "+correlator);
            outputString = outputString.concat(" isLast = "+isLast);
            // The node list may have been set to null, so it is printed only if present.
            if (nodeList != null)
                outputString = outputString.concat(" nodelist = "+nodeList.toString());
        }
        return(outputString);
    }
}
