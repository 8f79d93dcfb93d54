package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Title: TWGMonCmdStopRec</p>
 *
 * <p>Description: Command Object, for stopping a recording</p>
 *
 */
public class TWGMonCmdStopRec
  extends TWGMonCmd
  implements Serializable, TWGByteStreamable
{
  // Update this if the stream definition changes
  static final long serialVersionUID = 6790659476090032043L;

  /**
   * The byte-stream format version written by this class.
   */
  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  private int version = CURRENT_BYTESTREAM_VERSION;

  private long moid = 0;
  private Date startTime = null;
  private TWGMonAttributePath programaticPath = null;

  /*****************************************************************************
   * Constructor
   ***************************************************************************** 
   */
  public TWGMonCmdStopRec(final TWGMonAttributePath progPath,
                          final long moid,
                          final Date startTime)
  {
    this.programaticPath = progPath;
    this.moid = moid;
    this.startTime = startTime;
  }


  /**
   * Converts an IntelByteBuffer into a TWGMonCmdStopRec. An
   * TWGMonCmdStopRec object has three attributes.
   * <pre>
   * Attributes        Type
   * moid              long
   * startTime         date
   * programaticPath   TWGMonAttributePath
   * </pre>
   * After the parent class data, the layout is:
   * <pre>
   * Length
   *   4     innerLength
   *   4     version
   *   8     moid
   *   8     startTime
   *   n     programaticPath
   * </pre>
   * @param iBuf the IntelByteBuffer to convert to a
   *        TWGMonCmdStopRec.
   * @exception TWGByteStreamException
   *    Thrown if iBuf does not confirm to contract for the
   *    TWGMonCmdStopRec class type or if the iBuf is
   *    malformed.
   */
  public TWGMonCmdStopRec(final IntelByteBuffer iBuf)
    throws TWGByteStreamException
  {
    // Call the super class
    super(iBuf);

    // Read and verify the length
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

     // Read version
    version = iBuf.ReadLONG();

    // Any version of 1 or more is read with the version 1 layout; trailing bytes are skipped via
    // finalOffset.
    if (version >= 1) {
      this.moid = iBuf.ReadLong64();
      // The start time travels as epoch milliseconds, as from Date.getTime().
      this.startTime = new Date(iBuf.ReadLong64());
      this.programaticPath = new TWGMonAttributePath(iBuf);

      // Go to the next spot
      iBuf.SetOffset(finalOffset);
    }
    else {
      String message =
        "TWGMonCmdStopRec: Unsupported version = " + version +
        " Expecting version   = " + CURRENT_BYTESTREAM_VERSION;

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

    // These are the inner length and the version, 4 bytes each.
    offset += (Integer.SIZE / Byte.SIZE);
    offset += (Integer.SIZE / Byte.SIZE);

    // These are moid and the start time in milliseconds, 8 bytes each; the fixed part totals 24.
    offset += (Long.SIZE / Byte.SIZE);
    offset += (Long.SIZE / Byte.SIZE);

    offset += programaticPath.getIntelByteBufferSize();

    return offset;
  }


  /*****************************************************************************
   * writeIntelByteBuffer
   ***************************************************************************** 
   */
  public IntelByteBuffer writeIntelByteBuffer(final IntelByteBuffer iBuf)
  {
    super.writeIntelByteBuffer(iBuf);

   int initOffset = iBuf.GetOffset();
   // Four bytes are reserved for the inner length, which is back-filled after the body is written.
   iBuf.SetOffset(initOffset + (Integer.SIZE / Byte.SIZE));

    // Write Version
    iBuf.WriteLONG(version);
    iBuf.WriteLong64(this.moid);
    // startTime must be non-null, or writing throws a NullPointerException.
    iBuf.WriteLong64(this.startTime.getTime());
    programaticPath.writeIntelByteBuffer(iBuf);

    int finalOffset = iBuf.GetOffset();
    // The inner length includes its own 4 bytes: 24 plus the encoded path.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }


  //--------------------------------------------------------------------------
  //-- Accessor Method(s)
  //--------------------------------------------------------------------------

  public TWGMonAttributePath getProgramaticPath()
  {
    return programaticPath;
  }

  public long getMOID()
  {
    return moid;
  }

  public Date getStartDate()
  {
    return startTime;
  }

  public String toString()
  {
    String outStr = " moid=" + this.moid + 
                    " path=" + this.programaticPath +
                    " startTime=" + this.startTime;
    return outStr;
  }

}
