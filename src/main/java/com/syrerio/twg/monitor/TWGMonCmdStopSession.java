package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonCmdStopSession
  extends TWGMonCmd
  implements Serializable, TWGByteStreamable {
  // Update this if the stream definition changes
  static final long serialVersionUID = -3092094624353798166L;

  /**
   * The byte-stream format version written by this class.
   */
  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  private int version = CURRENT_BYTESTREAM_VERSION;

  public TWGMonCmdStopSession() {
  }

  /**
   * After the parent class data, the layout is:
   * <pre>
   * Length
   *   4     innerLength
   *   4     version
   * </pre>
   */
  public TWGMonCmdStopSession(final IntelByteBuffer iBuf)
     throws TWGByteStreamException
  {
    // Call the super class
    super(iBuf);

    // Read and verify the length
    final int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

    // Read version
    version = iBuf.ReadLONG();

    // There is no body in version 1; the jump skips whatever a later version may append.
    if (version >= 1) {

      // Go to the next spot
      iBuf.SetOffset(finalOffset);
    } else {
        String message =
           "TWGMonCmdStopSession: Unsupported version = "+ version +
           " Expecting version = "+CURRENT_BYTESTREAM_VERSION;

        TWGRas.error(512L, message);

        throw new TWGByteStreamException(message);
    }
  }


  public int getIntelByteBufferSize()
  {
    int offset = 0;

    // Add the size of our parents
    offset += super.getIntelByteBufferSize();

    // These are the inner length and the version; with no further fields the total is 8 bytes past
    // the parent data.
    offset += (Integer.SIZE / Byte.SIZE);
    offset += (Integer.SIZE / Byte.SIZE);

    return offset;
  }


  public IntelByteBuffer writeIntelByteBuffer(final IntelByteBuffer iBuf) {
    super.writeIntelByteBuffer(iBuf);

    final int initOffset = iBuf.GetOffset();
    // Four bytes are reserved for the inner length, which is back-filled after the body is
    // written.
    iBuf.SetOffset(initOffset + (Integer.SIZE / Byte.SIZE));

    // Write Version
    iBuf.WriteLONG(version);

    final int finalOffset = iBuf.GetOffset();
    // This always writes 8, because only the length and the version are present.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }
}
