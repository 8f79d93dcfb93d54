/*
 * Carries a request naming a threshold-plan file by path and name, serialized after the base
 * command as a length-prefixed, versioned block. The stream constructor, getIntelByteBufferSize
 * and writeIntelByteBuffer all handle the same two strings in the same order.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonCmdImportThresholdPlanCheck extends TWGMonCmd
                                               implements Serializable, TWGByteStreamable
{
  static final long serialVersionUID = -6157746116466057276L;

  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  private int version = CURRENT_BYTESTREAM_VERSION;

  private String filepath = null;
  private String filename = null;
  private String filetype = null;

  public TWGMonCmdImportThresholdPlanCheck(String filepath, String filename)
  {
    this.filepath = filepath;
    this.filename = filename;
  }

  /**
   * Reads the base data first, then this class's block; any version below 1 is logged and rejected
   * with TWGByteStreamException.
   */
  public TWGMonCmdImportThresholdPlanCheck(IntelByteBuffer iBuf)
                                  throws TWGByteStreamException
  {
    super(iBuf);

    // The offset is taken before ReadLONG() advances the buffer, so finalOffset marks the end of
    // this block.
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

    version = iBuf.ReadLONG();

    if (version >= CURRENT_BYTESTREAM_VERSION)
    {
      filepath = iBuf.ReadCompUnicode();
      filename = iBuf.ReadCompUnicode();
      // Skipping to finalOffset lets a block with a higher version and extra trailing fields be
      // read without misaligning whatever follows.
      iBuf.SetOffset(finalOffset);
    }
    else
    {
      String message = "TWGMonCmdImportThresholdPlanCheck: Unsupported version = " + version +
                       " " + "Expecting version = " + CURRENT_BYTESTREAM_VERSION;

      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);
    }
  }

  /**
   * Counts 4 bytes for the length field, 4 for the version and the encoded length of each string,
   * in the same order as the writer.
   */
  public int getIntelByteBufferSize()
  {
    int offset = 0;

    offset += super.getIntelByteBufferSize();

    offset += 4; // offsetToNextObject
    offset += 4; // version

    offset += IntelByteBuffer.GetCompUnicodeLength(filepath);
    offset += IntelByteBuffer.GetCompUnicodeLength(filename);

    return offset;
  }

  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
  {
    super.writeIntelByteBuffer(iBuf);

    // This position holds the 4-byte block length, which is filled in last once the block's end is
    // known.
    int initOffset = iBuf.GetOffset(); // for offsetToNextObject

    iBuf.SetOffset(initOffset + 4);
    iBuf.WriteLONG(version);

    iBuf.WriteCompUnicode(filepath);
    iBuf.WriteCompUnicode(filename);

    int finalOffset = iBuf.GetOffset();
    // The length includes its own 4 bytes, matching how the reader derives finalOffset.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }

  public String getFilePath()
  {
    return filepath;
  }

  public String getFileName()
  {
    return filename;
  }

  public String toString()
  {
    String outStr = "TWGMonCmdImportThresholdPlanCheck: filepath = " + filepath + ", filename = " + filename;

    return outStr;
  }
}
