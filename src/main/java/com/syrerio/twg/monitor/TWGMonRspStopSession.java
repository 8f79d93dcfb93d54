/*
 * Handles the StopSession monitor response in byte-stream form. After the TWGMonRsp fields it
 * holds a length-prefixed block whose only content is a version. The parent part is written and
 * read before this block.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonRspStopSession
    extends TWGMonRsp
    implements Serializable, TWGByteStreamable {

	static final long serialVersionUID = -6959631888102229464L;

    private static final int CURRENT_BYTESTREAM_VERSION = 1;
    private int version = CURRENT_BYTESTREAM_VERSION;

    // Public constructor.
    public TWGMonRspStopSession() { }

    public TWGMonRspStopSession(IntelByteBuffer iBuf)
        throws TWGByteStreamException {
        super(iBuf);
        // Adding the stored length to the offset taken just before it gives the block's end,
        // because the length counts its own four bytes.
        int          finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        version = iBuf.ReadLONG();

        // A version of at least 1 is read, and seeking to finalOffset skips any further block
        // content. A smaller version is logged and raised as TWGByteStreamException.
        if (version >= CURRENT_BYTESTREAM_VERSION) {
            iBuf.SetOffset(finalOffset);
        } else {
            String message =
                "TWGMonRspStopSession: Unsupported version = " + version +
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
        return sz;
    }

    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        super.writeIntelByteBuffer(iBuf);
        int initOffset = iBuf.GetOffset();
        // Four bytes are left empty here for the length, which is filled in once the version is
        // written.
        iBuf.SetOffset(initOffset + 4);

        // Add the members in the same order as the constructor above.
        iBuf.WriteLONG(version);

        int finalOffset = iBuf.GetOffset();
        // Comes out as 8: the length slot plus the version, the same amount the constructor
        // expects.
        int length = finalOffset - initOffset;
        iBuf.WriteLONG(length, initOffset);
        return iBuf;
    }
}

// end of file TWGMonRspStopSession.java
