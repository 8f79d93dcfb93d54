/*
 * Represents a shutdown command with no data of its own. After the base command data it serializes
 * only a length-prefixed block holding a version, and the stream constructor, size calculation and
 * writer agree on that 8-byte layout.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonCmdShutdown extends TWGMonCmd implements Serializable, TWGByteStreamable
{
  static final long serialVersionUID = 2092328116240613118L;

  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  private int version = CURRENT_BYTESTREAM_VERSION;

  /**
   * Builds a command carrying only base data, and logs the construction when debug tracing is
   * enabled for that component.
   */
  public TWGMonCmdShutdown()
  {
    if (TWGRas.isDebugEnabled(512L))
    {
      TWGRas.entryExit(512L, "Entering TWGMonCmdShutdown.ctor: default ctor creating TWGMonCmdShutdown object");
    }
  }

  /**
   * Reads the base data and this block's version; a version below 1 is logged and rejected with
   * TWGByteStreamException.
   */
  public TWGMonCmdShutdown(IntelByteBuffer iBuf) throws TWGByteStreamException
  {
    super(iBuf);

    // The offset is taken before ReadLONG() moves the buffer, so finalOffset is the end of this
    // block.
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

    version = iBuf.ReadLONG();

    if (version >= CURRENT_BYTESTREAM_VERSION)
    {
      // Jumps over any body a higher-version block may carry, leaving the buffer positioned at the
      // next object.
      iBuf.SetOffset(finalOffset);
    }
    else
    {
      String message = "TWGMonCmdShutdown: Unsupported version = " + version + " " + "Expecting version = "
          + CURRENT_BYTESTREAM_VERSION;
      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);
    }
  }

  /**
   * Always the base size plus 8: 4 bytes for the block length and 4 for the version.
   */
  public int getIntelByteBufferSize()
  {
    int offset = 0;

    offset += super.getIntelByteBufferSize();

    offset += 4; // offsetToNextObject
    offset += 4; // version

    return offset;
  }

  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
  {
    super.writeIntelByteBuffer(iBuf);

    int initOffset = iBuf.GetOffset(); // for offsetToNextObject

    iBuf.SetOffset(initOffset + 4);
    iBuf.WriteLONG(version);

    int finalOffset = iBuf.GetOffset();
    // Back-fills a length of 8, since the block holds only the length field and the version.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }
}
