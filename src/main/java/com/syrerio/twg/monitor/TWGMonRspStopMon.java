/*
 * Holds the list of integer status codes for a stop-monitor response and converts it to and from
 * an IntelByteBuffer byte stream. After the superclass fields, the stream carries a
 * length-prefixed block holding a version and a counted array of codes. The stream constructor
 * reads that block, writeIntelByteBuffer writes the same layout, and getIntelByteBufferSize must
 * stay in step with both.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Vector;

public class TWGMonRspStopMon
    extends TWGMonRsp
    implements Serializable, TWGByteStreamable {

	static final long serialVersionUID = -1055127452690795073L;

    private static final int CURRENT_BYTESTREAM_VERSION = 1;
    private int version = CURRENT_BYTESTREAM_VERSION;

    // StopMonitor response object
    private Vector responseCodes = new Vector();

    // Public constructor.
    public TWGMonRspStopMon() { }

    public TWGMonRspStopMon(IntelByteBuffer iBuf)
        throws TWGByteStreamException {
        super(iBuf);
        // GetOffset is evaluated before ReadLONG, so the stored length counts from the start of
        // its own 4-byte field, matching how the writer measures it.
        int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        version = iBuf.ReadLONG();

        // Streams with a version below 1 are logged and rejected.
        if (version >= CURRENT_BYTESTREAM_VERSION) {
            // get first vector
            int length = iBuf.ReadLONG();
            int i;
            for (i = 0; i < length; i++) {
                int val = iBuf.ReadLONG();
                responseCodes.addElement(new Integer(val));
            }
            // Jumping to the block end skips any trailing data that a later stream version adds
            // after the array.
            iBuf.SetOffset(finalOffset);
        } else {
            String message =
                "TWGMonRspStopMon: Unsupported version = " + version +
                " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }
    }

    public int getIntelByteBufferSize() {
        int sz = 0;
        sz += super.getIntelByteBufferSize();
        sz += 4;  // length of this object
        sz += 4;  // version
        // return code array
        sz += 4; // array length element
        int length = responseCodes.size();
        // Three codes give the superclass size plus 12 header bytes plus 12 data bytes.
        sz += 4 * length;  // array data
        return sz;
    }

    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        super.writeIntelByteBuffer(iBuf);
        int initOffset = iBuf.GetOffset();
        // Reserves 4 bytes for the block length, which is only known once the array is written.
        iBuf.SetOffset(initOffset + 4);

        // Add the members in the same order as the constructor above.
        iBuf.WriteLONG(version);

        int length = responseCodes.size();
        iBuf.WriteLONG(length); // array length element
        for (int i = 0; i < length; i++) {
            int val = ((Integer)(responseCodes.elementAt(i))).intValue();
            iBuf.WriteLONG(val);
        }

        int finalOffset = iBuf.GetOffset();
        int elementLength = finalOffset - initOffset;
        // Fills the reserved slot without moving the current offset.
        iBuf.WriteLONG(elementLength, initOffset);
        return iBuf;
    }

    public void setElementStatus(int idx, int rawStatus) {
        if (responseCodes.size() < (idx+1)) {
            // Setting index 4 on an empty list grows it to size 5 before the store.
            responseCodes.setSize(idx+1);
        }
        responseCodes.setElementAt(new Integer(rawStatus), idx);
    }

    public int getElementStatusAt(int idx) {
        return ((Integer)(responseCodes.elementAt(idx))).intValue();
    }

    public int getResponseSize() {
        return responseCodes.size();
    }
}

// end of file TWGMonRspStopMon.java
