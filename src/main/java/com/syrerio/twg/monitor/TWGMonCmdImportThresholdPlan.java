/*
 * Carries a threshold-plan import request: the source file's path and name, plus two parallel
 * lists the sender fills in. One list holds names of new tasks with their GUIDs, the other holds
 * existing task ids with their GUIDs. It travels as a byte stream in which the base command's data
 * comes first, followed by a length-prefixed, versioned block. The stream constructor reads that
 * block and writeIntelByteBuffer writes it in the same field order, while getIntelByteBufferSize
 * adds up the same fields so a buffer can be sized before writing.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonCmdImportThresholdPlan extends TWGMonCmd
                                          implements Serializable, TWGByteStreamable
{
  static final long serialVersionUID = -6157746116466057276L;

  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  /**
   * Holds the block version; it is overwritten by the value read from a stream, and newly built
   * objects write CURRENT_BYTESTREAM_VERSION.
   */
  private int version = CURRENT_BYTESTREAM_VERSION;

  private long taskId = 0;
  private String filepath = null;
  private String filename = null;

  /**
   * newCount is the length of newTaskNames and newGUIDs; both the writer and the size calculation
   * loop over this count rather than the array lengths.
   */
  private int newCount = 0;
  private String[] newTaskNames = null;
  private GlobalUniqueID[] newGUIDs = null;

  /**
   * updateCount plays the same role for the parallel updateToids and updateGUIDs arrays.
   */
  private int updateCount = 0;
  private long updateToids[] = null;
  private GlobalUniqueID[] updateGUIDs = null;

  /**
   * Both counts stay zero and the arrays stay null, so an object built here serializes two empty
   * lists until setNewCount or setUpdateCount is called.
   */
  public TWGMonCmdImportThresholdPlan(String filepath, String filename)
  {
    this.filepath = filepath;
    this.filename = filename;
  }

  /**
   * Reads the base header, then this class's block, and fails with TWGByteStreamException on an
   * unsupported version or an impossible element count.
   */
  public TWGMonCmdImportThresholdPlan(IntelByteBuffer iBuf)
                                  throws TWGByteStreamException
  {
    super(iBuf);

    // GetOffset() is evaluated before ReadLONG() advances past the length field, so finalOffset is
    // the start of that field plus the stored length, which is the end of the block.
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

    version = iBuf.ReadLONG();

    if (version >= CURRENT_BYTESTREAM_VERSION)
    {
      filepath = iBuf.ReadCompUnicode();
      filename = iBuf.ReadCompUnicode();

      newCount = iBuf.ReadLONG();
      // Validates the count before the arrays are allocated, so a corrupt count cannot request a
      // huge or negative array size.
      checkCount(newCount, finalOffset - iBuf.GetOffset());
      newTaskNames = new String[newCount];
      newGUIDs = new GlobalUniqueID[newCount];
      for (int index = 0; index < newCount; index++)
      {
        newTaskNames[index] = iBuf.ReadCompUnicode();
        newGUIDs[index] = new GlobalUniqueID(iBuf);
      }

      updateCount = iBuf.ReadLONG();
      checkCount(updateCount, finalOffset - iBuf.GetOffset());
      updateToids = new long[updateCount];
      updateGUIDs = new GlobalUniqueID[updateCount];
      for (int index = 0; index < updateCount; index++)
      {
        updateToids[index] = iBuf.ReadLong64();
        updateGUIDs[index] = new GlobalUniqueID(iBuf);
      }

      // Jumping to finalOffset skips any trailing bytes, so a block stamped with a higher version
      // but a longer body is still consumed completely.
      iBuf.SetOffset(finalOffset);
    }
    else
    {
      String message = "TWGMonCmdImportThresholdPlan: Unsupported version = " + version +
                       " " + "Expecting version = " + CURRENT_BYTESTREAM_VERSION;

      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);
    }
  }

  /**
   * Rejects negative counts and any count greater than the bytes left in the block. For example,
   * with 40 bytes remaining, a count of 100 cannot fit and is refused before allocation.
   */
  private static void checkCount(int count, int remaining) throws TWGByteStreamException
  {
    if (count < 0 || count > remaining)
    {
      String message = "TWGMonCmdImportThresholdPlan: Invalid count = " + count;
      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);
    }
  }

  /**
   * Must match writeIntelByteBuffer field for field: with two empty lists the result is the base
   * size plus 16 bytes plus the two encoded string lengths.
   */
  public int getIntelByteBufferSize()
  {
    int offset = 0;

    offset += super.getIntelByteBufferSize();

    offset += 4; // offsetToNextObject
    offset += 4; // version

    offset += IntelByteBuffer.GetCompUnicodeLength(filepath);
    offset += IntelByteBuffer.GetCompUnicodeLength(filename);

    offset += 4; // newCount
    for (int index = 0; index < newCount; index++)
    {
      offset += IntelByteBuffer.GetCompUnicodeLength(newTaskNames[index]);
      offset += newGUIDs[index].getIntelByteBufferSize();
    }

    offset += 4; // updateCount
    for (int index = 0; index < updateCount; index++)
    {
      // Each task id is written with WriteLong64 and so takes 8 bytes.
      offset += 8;
      offset += updateGUIDs[index].getIntelByteBufferSize();
    }

    return offset;
  }

  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
  {
    super.writeIntelByteBuffer(iBuf);

    // Remembers where the 4-byte block length goes; it is skipped now and filled in once the
    // block's end is known.
    int initOffset = iBuf.GetOffset(); // for offsetToNextObject

    iBuf.SetOffset(initOffset + 4);
    iBuf.WriteLONG(version);

    iBuf.WriteCompUnicode(filepath);
    iBuf.WriteCompUnicode(filename);

    iBuf.WriteLONG(newCount);
    for (int index = 0; index < newCount; index++)
    {
      iBuf.WriteCompUnicode(newTaskNames[index]);
      newGUIDs[index].writeIntelByteBuffer(iBuf);
    }

    iBuf.WriteLONG(updateCount);
    for (int index = 0; index < updateCount; index++)
    {
      iBuf.WriteLong64(updateToids[index]);
      updateGUIDs[index].writeIntelByteBuffer(iBuf);
    }

    int finalOffset = iBuf.GetOffset();
    // Back-fills the length, measured from the length field itself, which matches the reader's
    // GetOffset()+ReadLONG() arithmetic.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }

  public long getTaskId()
  {
    return taskId;
  }

  public String getFilePath()
  {
    return filepath;
  }

  public String getFileName()
  {
    return filename;
  }

  /**
   * Replaces both update arrays with fresh empty ones, discarding earlier entries; every slot must
   * then be filled through setUpdateInformation before sizing or writing, because those steps
   * dereference each GUID.
   */
  public void setUpdateCount(int updateCount)
  {
    this.updateCount = updateCount;
    updateToids = new long[updateCount];
    updateGUIDs = new GlobalUniqueID[updateCount];
  }

  public int getUpdateCount()
  {
    return updateCount;
  }

  public GlobalUniqueID getUpdateGUID(int index)
  {
    return updateGUIDs[index];
  }

  public long getUpdateTaskId(int index)
  {
    return updateToids[index];
  }

  /**
   * Same as setUpdateCount for the new-task arrays; unfilled GUID slots will fail when the object
   * is sized or written.
   */
  public void setNewCount(int newCount)
  {
    this.newCount = newCount;
    newTaskNames = new String[newCount];
    newGUIDs = new GlobalUniqueID[newCount];
  }

  public int getNewCount()
  {
    return newCount;
  }

  public String getNewTaskName(int index)
  {
    return newTaskNames[index];
  }

  public GlobalUniqueID getNewGUID(int index)
  {
    return newGUIDs[index];
  }

  /**
   * newIndex must be below the count passed to setNewCount, since the arrays are exactly that
   * long.
   */
  public void setNewInformation(int newIndex, String taskName, GlobalUniqueID importGUID)
  {
    newTaskNames[newIndex] = taskName;
    newGUIDs[newIndex] = importGUID;
  }

  /**
   * updateIndex must be below the count passed to setUpdateCount.
   */
  public void setUpdateInformation(int updateIndex, long taskId, GlobalUniqueID importGUID)
  {
    updateToids[updateIndex] = taskId;
    updateGUIDs[updateIndex] = importGUID;
  }

  public String toString()
  {
    String outStr = "TWGMonCmdImportThresholdPlan:  importFilepath = " + filepath + ", importFilename = " + filename;

    return outStr;
  }
}
