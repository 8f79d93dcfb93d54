package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * <p>Title: TWGMonCmdStopMon</p>
 *
 * <p>Description: Command Object, for stopping monitors by handle</p>
 *
 */

public class TWGMonCmdStopMon
  extends TWGMonCmd
  implements Serializable, TWGByteStreamable
{
  // Update this if the stream definition changes
  static final long serialVersionUID = 7142381340251805930L;

  /**
   * The byte-stream format version written by this class.
   */
  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  private int version = CURRENT_BYTESTREAM_VERSION;

  /**
   * This starts empty rather than null, so the mutators and the size and write methods work on a
   * freshly built command.
   */
  private LongValueSet handleList = new LongValueSet();
  private boolean endSession = false;

  /*****************************************************************************
   * Constructor
   ***************************************************************************** 
   */
  public TWGMonCmdStopMon()
  {
  }


  /**
   * Converts an IntelByteBuffer into a TWGMonCmdStopMon. An
   * TWGMonCmdStopMon object has two attributes.
   * <pre>
   * Attributes      Type
   * handleList      longValueSet
   * endSession      boolean
   * </pre>
   * After the parent class data, the layout is:
   * <pre>
   * Field                Length
   * innerLength          4
   * version              4
   * endSession           1
   * handleList           x
   * </pre>
   * @param iBuf the IntelByteBuffer to convert to a
   *        TWGMonCmdStopMon.
   * @exception TWGByteStreamException
   *    Thrown if iBuf does not confirm to contract for the
   *    TWGMonCmdStopMon class type or if the iBuf is
   *    malformed.
   */
  public TWGMonCmdStopMon(final IntelByteBuffer iBuf)
     throws TWGByteStreamException
  {
    // Call the super class
    super(iBuf);

    // Read and verify the length
    final int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

     // Read version
    version = iBuf.ReadLONG();

    // Any version of 1 or more is read with the version 1 layout; later fields would be skipped
    // through finalOffset.
    if (version >= 1) {

      // Only the byte value 1 means true; any other value reads as false.
      endSession = iBuf.ReadCHAR() == 1;
      // The set read from the stream replaces the initial empty set.
      handleList = iBuf.ReadLongValueSet();

      // Go to the next spot
      iBuf.SetOffset(finalOffset);
    } else {
        String message =
           "TWGMonCmdStopMon: Unsupported version = "+ version +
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
    int offset = 0;

    // Add the size of our parents
    offset += super.getIntelByteBufferSize();

    offset += (Integer.SIZE / Byte.SIZE); // InnerLength
    offset += (Integer.SIZE / Byte.SIZE); // Version
    // The endSession flag takes one byte, written with WriteCHAR.
    offset += 1;                          // End Session

    offset += IntelByteBuffer.GetLongValueSetLength(handleList);
    
    return offset;
  }


  /*****************************************************************************
   * writeIntelByteBuffer
   *****************************************************************************
   */
  public IntelByteBuffer writeIntelByteBuffer(final IntelByteBuffer iBuf) {
      super.writeIntelByteBuffer(iBuf);

    int initOffset = iBuf.GetOffset();
    // Four bytes are reserved for the inner length, which is back-filled after the body is
    // written.
    iBuf.SetOffset(initOffset + (Integer.SIZE / Byte.SIZE));

    // Write Version
    iBuf.WriteLONG(version);

    // Write the session stop
    iBuf.WriteCHAR(endSession ? (byte)1 : 0);

    // The handle list must follow the flag byte, because the reader takes endSession first.
    iBuf.WriteLongValueSet(handleList);

    int finalOffset = iBuf.GetOffset();
    // The inner length includes its own 4 bytes: 4 + 4 + 1 = 9 bytes plus the encoded set.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }

  //--------------------------------------------------------------------------
  //-- Mutator Methods
  //--------------------------------------------------------------------------

  public void addHandle(long handle)
  {
    handleList.InsertValue(handle);
  }

  public void addHandles(LongValueSet handles)
  {
    handleList.InsertSet(handles);
  }

  public void addHandles(long[] handles)
  {
    // The whole array is inserted; a null array throws a NullPointerException.
    handleList.InsertArray(handles, 0, handles.length);
  }

  //--------------------------------------------------------------------------
  //-- Accessor Method(s)
  //--------------------------------------------------------------------------

  public long[] getHandleArray()
  {
    TWGRas.entryExitH(512L, 
                      "TWGMonCmdStopMon.getHandleArray: get handle list as array");
    return handleList.GetValues();
  }


  //--------------------------------------------------------------------------
  //-- End Session Accessor and Mutator
  //--------------------------------------------------------------------------

  public boolean getEndSession() {
    return endSession;
  }

  public void setEndSession(final boolean endSession) {
    this.endSession = endSession;
  }
}
