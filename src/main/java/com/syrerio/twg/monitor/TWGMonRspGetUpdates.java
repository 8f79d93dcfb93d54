/*
 * Carries a monitor response that adds no data of its own beyond the TWGMonRsp base part, only a
 * length-prefixed struct holding a version number, written to and read from an IntelByteBuffer.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonRspGetUpdates extends TWGMonRsp implements Serializable, TWGByteStreamable {

	static final long serialVersionUID = -8292944950688136960L;

	private static final int CURRENT_BYTESTREAM_VERSION = 1;

	private int version = CURRENT_BYTESTREAM_VERSION;

	public TWGMonRspGetUpdates() {
		super();
	}

	public TWGMonRspGetUpdates(IntelByteBuffer iBuf) throws TWGByteStreamException {
		super(iBuf);

		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        this.version = iBuf.ReadLONG();

        // Versions newer than 1 are accepted; any extra bytes they carry are skipped by jumping to
        // finalOffset.
        if (this.version >= CURRENT_BYTESTREAM_VERSION) {

			// currently contains no additional fields

			iBuf.SetOffset(finalOffset);
		} else {
 				String msg = "TWGMonRspgetUpdates: Unsupported version = " + this.version +
 							 " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
 				TWGRas.error(512L, msg);

 				throw new TWGByteStreamException(msg);
		}
	}

	public int getIntelByteBufferSize() {
		int iSize = 0;

		iSize += super.getIntelByteBufferSize();

		// The own part is always 8 bytes, so the writer stores a length of 8 and the reader's end
		// offset is the struct start plus 8.
		iSize += 4; // length of struct
		iSize += 4; // version field

		// no additional fields

		return iSize;
	}

	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
		super.writeIntelByteBuffer(iBuf);

		int initOffset = iBuf.GetOffset();
		int finalOffset = 0;
		iBuf.SetOffset(initOffset + 4); // struct length not known yet.
		iBuf.WriteLONG(this.version);

		//no additional fields

		finalOffset = iBuf.GetOffset();
		iBuf.WriteLONG(finalOffset - initOffset, initOffset);

		return iBuf;
	}

}
