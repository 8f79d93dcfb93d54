package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * <p>Title: TWGMonCmdStartRec</p>
 *
 * <p>Description: Command Object, for starting recording of an attribute
 *  on a managed object for a given length of time.</p>
 *
 */
public class TWGMonCmdStartRec
  extends TWGMonCmdTargeted
  implements Serializable, TWGByteStreamable
{
  // Update this if the stream definition changes
  static final long serialVersionUID = 8936310722653705099L;

  /**
   * The byte-stream format version written by this class; the reader accepts any version of 1 or
   * more.
   */
  private static final int CURRENT_BYTESTREAM_VERSION = 1;
  private int version = CURRENT_BYTESTREAM_VERSION;

  private long moid = 0;
  private long timeLength = 0;
  private String description = null;
  private TWGMonAttributePath programaticPath = null;
  private TWGMonAttributePath displayablePath = null;

  /*****************************************************************************
   * Constructor
   *****************************************************************************
   */
  public TWGMonCmdStartRec(final TWGMonAttributePath progPath,
                           final TWGMonAttributePath dispPath,
                           final long moid,
                           final long timeLength,
                           final String description)
  {
    this.programaticPath = progPath;
    this.displayablePath = dispPath;
    this.moid = moid;
    this.timeLength = timeLength;
    this.description = description;
  }


  /**
   * Converts an IntelByteBuffer into a TWGMonCmdStartRec.
   * <pre>
   * Attributes        Type
   * moid              long
   * timeLength        long
   * description       string
   * programaticPath   TWGMonAttributePath
   * displayablePath   TWGMonAttributePath
   * </pre>
   * After the parent class data, the layout is:
   * <pre>
   * Length
   *   4     innerLength
   *   4     version
   *   8     moid
   *   8     timeLength
   *   n     description
   *   n     programaticPath
   *   n     displayablePath
   * </pre>
   *
   * @param iBuf the IntelByteBuffer to convert to a
   *        TWGMonCmdStartRec.
   * @exception TWGByteStreamException
   *    Thrown if iBuf does not confirm to contract for the
   *    TWGMonCmdStartRec class type or if the iBuf is
   *    malformed.
   */
  public TWGMonCmdStartRec(final IntelByteBuffer iBuf)
    throws TWGByteStreamException
  {
    // Call the super class
    super(iBuf);

    // Read and verify the length
    final int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

    // Read version
    version = iBuf.ReadLONG();
    // Any version of 1 or more is read with the version 1 layout, so a later version may only
    // append fields after these; the inner length lets a reader skip them.
    if (version >= 1) {
      moid  = iBuf.ReadLong64();
      timeLength = iBuf.ReadLong64();
      description = iBuf.ReadCompUnicode();
      // The programmatic path is read before the displayable path, matching the write order below.
      programaticPath = new TWGMonAttributePath(iBuf);
      displayablePath = new TWGMonAttributePath(iBuf);

      // Go to the next spot
      iBuf.SetOffset(finalOffset);
    } else {
        String message =
          "TWGMonCmdStartRec: Unsupported version = "+ version +
          " Expecting version = "+CURRENT_BYTESTREAM_VERSION;

        // The error is logged before it is thrown, so a rejected stream is traced even if the
        // caller swallows the exception.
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

    // The size must match exactly what writeIntelByteBuffer emits: 4 + 4 + 8 + 8 = 24 fixed bytes,
    // then the variable-length fields.
    offset += (Integer.SIZE / Byte.SIZE); // inner length
    offset += (Integer.SIZE / Byte.SIZE); // version

    offset += (Long.SIZE / Byte.SIZE); // Managed Object Id
    offset += (Long.SIZE / Byte.SIZE); // Time length

    offset += IntelByteBuffer.GetCompUnicodeLength(description);
    // Both paths must be non-null here and in writeIntelByteBuffer, or a NullPointerException is
    // thrown.
    offset += programaticPath.getIntelByteBufferSize();
    offset += displayablePath.getIntelByteBufferSize();

    return offset;
  }


  /*****************************************************************************
   * writeIntelByteBuffer
   ***************************************************************************** 
   */
  public IntelByteBuffer writeIntelByteBuffer(final IntelByteBuffer iBuf) {
      super.writeIntelByteBuffer(iBuf);

    // The inner length is not yet known, so 4 bytes are reserved here and filled in once the body
    // is written.
    int initOffset = iBuf.GetOffset();
    iBuf.SetOffset(initOffset + (Integer.SIZE / Byte.SIZE));

    // Write Version
    iBuf.WriteLONG(version);
    iBuf.WriteLong64(moid);
    iBuf.WriteLong64(timeLength);
    iBuf.WriteCompUnicode(description);
    programaticPath.writeIntelByteBuffer(iBuf);
    displayablePath.writeIntelByteBuffer(iBuf);

    final int finalOffset = iBuf.GetOffset();
    // The inner length counts its own 4 bytes. With parent data excluded, an empty-description
    // body of 24 bytes plus the paths gives 24 + paths.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }


  public TWGMonAttributePath getProgramaticPath() {
    return programaticPath;
  }


  public TWGMonAttributePath getDisplayablePath() {
    return displayablePath;
  }


  public long getMOID() {
    return moid;
  }


  public long getTimeLength() {
    return timeLength;
  }


  public String getDescription() {
    return description;
  }
}
