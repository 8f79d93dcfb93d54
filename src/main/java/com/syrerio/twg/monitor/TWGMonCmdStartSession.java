package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonCmdStartSession
  extends TWGMonCmd
  implements Serializable, TWGByteStreamable {
  // Update this if the stream definition changes
  static final long serialVersionUID = 4347350184314306095L;

  /**
   * The byte-stream format version written by this class.
   */
  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  private int version = CURRENT_BYTESTREAM_VERSION;

  private long timeout;

  public TWGMonCmdStartSession(final long timeout) {
    this.timeout = timeout;
  }

  /**
   * After the parent class data, the layout is:
   * <pre>
   * Length
   *   4     innerLength
   *   4     version
   *   8     timeout
   * </pre>
   */
  public TWGMonCmdStartSession(final IntelByteBuffer iBuf)
     throws TWGByteStreamException
  {
    // Call the super class
    super(iBuf);

    // Read and verify the length
    final int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

    // Read version
    version = iBuf.ReadLONG();

    // Any version of 1 or more is read with the version 1 layout; extra trailing bytes are skipped
    // by the offset jump.
    if (version >= 1) {
      timeout = iBuf.ReadLong64();

      // Go to the next spot
      iBuf.SetOffset(finalOffset);
    } else {
        String message =
           "TWGMonCmdStartSession: Unsupported version = "+ version +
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

    // These are the inner length, the version and the timeout: 4 + 4 + 8 = 16 bytes after the
    // parent data.
    offset += (Integer.SIZE / Byte.SIZE);
    offset += (Integer.SIZE / Byte.SIZE);
    offset += (Long.SIZE / Byte.SIZE);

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
    iBuf.WriteLong64(timeout);

    final int finalOffset = iBuf.GetOffset();
    // The inner length includes its own 4 bytes, so here it is always 16.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }

  public long getTimeout() {
    return timeout;
  }
}
