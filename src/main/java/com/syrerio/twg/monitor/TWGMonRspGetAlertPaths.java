package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This class contains the response to an alert paths request for a particular node.
 * 
 * The response contains a list of the monitored paths returned for the node.
 * <P>
 */
public class TWGMonRspGetAlertPaths extends TWGMonRsp
    implements Serializable, TWGByteStreamable {

    static final long serialVersionUID = -8292944950688136960L;

    /****************************************************************************
     * private data members
     ****************************************************************************/
    private int version = 1;  // Serialization version
    private static final int CURRENT_BYTESTREAM_VERSION = 1;

    /**
     * Starts as an empty list, so sizing and writing work even if setPathList is never called.
     */
    private MonitoredPathList    pathList = new MonitoredPathList();
    
    /*
     * @see Object#toString()
     */
    public String toString() {
        // The path list is printed whatever the debug setting, unlike the other responses, and the
        // parent's text is not included.
        return new String(
                "TWGMonRspGetAlertPaths object: pathList = "
                + pathList);
    }
    /****************************************************************************
     * Methods
     ****************************************************************************/
    /**
     * Constructor
     */
    public TWGMonRspGetAlertPaths() {
    }
    
    public TWGMonRspGetAlertPaths(IntelByteBuffer iBuf) throws TWGByteStreamException {
        super(iBuf);
        int finalOffset = iBuf.GetOffset();
        // The length is counted from where it is stored, giving the offset of the next object.
        finalOffset = finalOffset + iBuf.ReadLONG();
        
        version = iBuf.ReadLONG();

        // verify that the version of this object matches the version of the bytestream
        if (version >= CURRENT_BYTESTREAM_VERSION) {
            pathList = new MonitoredPathList(iBuf);
            // re-set the offset to the start of the next object
            iBuf.SetOffset(finalOffset);
        } else {
            String message =
                    "TWGMonRspGetAlertPaths: Unsupported version = " + version +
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
        
        // size of "version" (int)
        offset += 4;
        // Adds the serialized size of the path list that follows the version.
        offset += pathList.getIntelByteBufferSize();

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
        
        // A path list set to null through setPathList causes a failure here and in
        // getIntelByteBufferSize.
        pathList.writeIntelByteBuffer(iBuf);

        // Calculate the length of this particular object and go back and
        // fill in the length into the beginning of the object.
        int finalOffset = iBuf.GetOffset();
        // Back-fills the length, covering the length field, the version and the path list.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        return iBuf;
    }
    
    
    /**
     * Set the list of paths in this response
     * 
     * @param pathList the MonitoredPathList that is this response's payload.
     */
    public void setPathList(MonitoredPathList pathList) {
        // Setting null makes sizing and writing fail later.
        this.pathList = pathList;
    }
    
    /**
     * Get the returned list of paths for this response.
     * 
     * @return MonitoredPathList a payload of the response at the attribute level.
     */
    public MonitoredPathList getPathList() {
        return pathList;
    }

}  // end of TWGMonRspGetAlertPaths
