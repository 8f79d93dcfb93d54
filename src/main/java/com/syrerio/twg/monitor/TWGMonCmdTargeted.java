package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * <p>Title: TWGMonCmdTargeted</p>
 *
 * <p>Description: Base command class for commands targeted at
 *                 managed objects and subsystems</p>
 *
 */

public class TWGMonCmdTargeted
  extends TWGMonCmd
  implements Serializable, TWGByteStreamable
{
  // Update this if the stream definition changes
  static final long serialVersionUID = 4859120451479979780L;

  /**
   * The byte-stream format version written by this class.
   */
  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  private int version = CURRENT_BYTESTREAM_VERSION;

  /**
   * Both lists are non-null after either constructor, but only if the stream supplies them when
   * deserializing.
   */
  private LongValueSet managedObjectIdList = null;
  private LongValueSet subsystemIdList = null;

  /*****************************************************************************
   * Constructor
   ***************************************************************************** 
   */
  public TWGMonCmdTargeted()
  {
    managedObjectIdList = new LongValueSet();
    subsystemIdList = new LongValueSet();
  }

  public TWGMonCmdTargeted(IntelByteBuffer iBuf)
    throws TWGByteStreamException
  {
    // Call the super class
    super(iBuf);

    // Read and verify the length
    final int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

     // Read version
    version = iBuf.ReadLONG();

    // Any version of 1 or more is read with the version 1 layout; the managed object ids come
    // before the subsystem ids.
    if (version >= 1) {

      managedObjectIdList = iBuf.ReadLongValueSet();
      subsystemIdList = iBuf.ReadLongValueSet();

      // Go to the next spot
      iBuf.SetOffset(finalOffset);
    } else {
        String message =
           "TWGMonCmdTargeted: Unsupported version = "+ version +
           " Expecting version = "+CURRENT_BYTESTREAM_VERSION;

        TWGRas.error(512L, message);

        throw new TWGByteStreamException(message);
    }
  }
 
  /*****************************************************************************
   * getIntelByteBufferSize
   ***************************************************************************** 
   */
  public int getIntelByteBufferSize()
  {
    int size = super.getIntelByteBufferSize();
    size += (Integer.SIZE / Byte.SIZE); // InnerLength
    size += (Integer.SIZE / Byte.SIZE); // Version
    size += IntelByteBuffer.GetLongValueSetLength(managedObjectIdList);
    size += IntelByteBuffer.GetLongValueSetLength(subsystemIdList);

    return size;
  }

  /*****************************************************************************
   * writeIntelByteBuffer
   ***************************************************************************** 
   */
  public IntelByteBuffer writeIntelByteBuffer(final IntelByteBuffer iBuf)
  {
    // Write the super class
    super.writeIntelByteBuffer(iBuf);

    final int initOffset = iBuf.GetOffset();
    // Four bytes are reserved for the inner length, which is back-filled after the body is
    // written.
    iBuf.SetOffset(initOffset + (Integer.SIZE / Byte.SIZE));

    // Write Version, managedObjectIdList and subsystemIdList
    iBuf.WriteLONG(version);
    iBuf.WriteLongValueSet(managedObjectIdList);
    iBuf.WriteLongValueSet(subsystemIdList);

    // Write the inner length
    final int finalOffset = iBuf.GetOffset();
    // The inner length includes its own 4 bytes and both encoded sets.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }

  //--------------------------------------------------------------------------
  //-- Accessor Methods
  //--------------------------------------------------------------------------
  /**
   * Return the managed object id at the provided offset in the set.
   *
   * Defaults to invalid id (currently -1), if the offset is out of range.
   */
  public final long getManagedObjectIdAt(final int index) {
    long returnId = -1;

    // Only the upper bound is checked; a negative index is passed straight to GetValue.
    if (index < managedObjectIdList.Length()) {
      returnId = managedObjectIdList.GetValue(index);
    }

    return returnId;
  }


  /**
   * Return the managed object ids in the set.
   */
  public final long[] getManagedObjectIdArray() {
    return managedObjectIdList.GetValues();
  }


  /**
   * Return the subsystem id at the provided offset in the set.
   *
   * Defaults to invalid id (currently -1), if the offset is out of range.
   */
  public final long getSubsystemIdAt(final int index) {
    long returnId = -1;

    // Only the upper bound is checked; a negative index is passed straight to GetValue.
    if (index < subsystemIdList.Length()) {
      returnId = subsystemIdList.GetValue(index);
    }

    return returnId;
  }

  //--------------------------------------------------------------------------
  //-- Mutator Methods
  //--------------------------------------------------------------------------

  public final void addManagedObjectId(final long moId)
  {
    managedObjectIdList.InsertValue(moId);
  }

  public final void addManagedObjectIdSet(final LongValueSet moIds)
  {
    managedObjectIdList.InsertSet(moIds);
  }

  public final void addSubsystemId(final long subsysId)
  {
    subsystemIdList.InsertValue(subsysId);
  }

  public final long getManagedObjectCount()
  {
    return managedObjectIdList.Length();
  }

  public final long getSubsystemCount()
  {
    return subsystemIdList.Length();
  }
}
