package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/****************************************************************************
 * This class represents a command that sends a threshold to the Server.
 *
 ***************************************************************************
 */
public class TWGMonCmdUpdateThreshold
  extends TWGMonCmd
  implements Serializable, TWGByteStreamable
{
  // Update this if the stream definition changes
  static final long serialVersionUID = 8135643982489034262L;

  // The current byte stream version
  private static final int CURRENT_BYTESTREAM_VERSION = 1;

  /**
   * The byte-stream format version written by this class.
   */
  private int version = CURRENT_BYTESTREAM_VERSION;
  /**
   * This may be null after the no-argument constructor, but the size and write methods need it
   * set.
   */
  private TWGMonThreshold threshold = null;


  /*****************************************************************************
   * Constructor
   ***************************************************************************** 
   */
  public TWGMonCmdUpdateThreshold() {
    this.threshold = null;
  }

  /*****************************************************************************
   * Constructor
   ***************************************************************************** 
   */
  public TWGMonCmdUpdateThreshold(final TWGMonThreshold threshold) {
    this.threshold = threshold;
  }


  /**
   * Converts an IntelByteBuffer into a TWGMonCmdUpdateThreshold. This command
   * has one attribute.
   * <pre>
   * Attributes      Type
   * threshold       TWGMonThreshold
   * </pre>
   * After the parent class data, the layout is:
   * <pre>
   * Length
   *   4     innerLength
   *   4     version
   *   n     threshold
   * </pre>
   *
   * @param iBuf the IntelByteBuffer to convert to a
   *        TWGMonCmdUpdateThreshold.
   * @exception TWGByteStreamException
   *    Thrown if iBuf does not confirm to contract for the
   *    TWGMonCmdUpdateThreshold class type or if the iBuf is
   *    malformed.
   */
  public TWGMonCmdUpdateThreshold(final IntelByteBuffer iBuf)
    throws TWGByteStreamException
  {
    // Call the super class
    super(iBuf);

    // Read and verify the length
    final int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

    // Read version
    this.version = iBuf.ReadLONG();

    // Any version of 1 or more is read with the version 1 layout; anything after the threshold is
    // skipped via finalOffset.
    if (this.version >= 1) {
      // Read the threshold itself
      this.threshold = new TWGMonThreshold(iBuf);

      // Go to the next spot
      iBuf.SetOffset(finalOffset);
    } else {
      String message =
        "TWGMonCmdUpdateThreshold: Unsupported version = " + this.version +
        " Expecting version = " + CURRENT_BYTESTREAM_VERSION;

      // The error is logged before it is thrown, so a rejected stream is traced.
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

    offset += (Integer.SIZE / Byte.SIZE); // inner length
    offset += (Integer.SIZE / Byte.SIZE); // version

    // This throws a NullPointerException if no threshold was set.
    offset += this.threshold.getIntelByteBufferSize();

    return offset;
  }


  /*****************************************************************************
   * writeIntelByteBuffer
   ***************************************************************************** 
   */
  public IntelByteBuffer writeIntelByteBuffer(final IntelByteBuffer iBuf)
  {
    super.writeIntelByteBuffer(iBuf);

    final int initOffset = iBuf.GetOffset();
    // Four bytes are reserved for the inner length, which is back-filled after the body is
    // written.
    iBuf.SetOffset(initOffset + (Integer.SIZE / Byte.SIZE));

    // Write Version
    iBuf.WriteLONG(version);

    // Write the threshold
    this.threshold.writeIntelByteBuffer(iBuf);

    // Write our inner length
    final int finalOffset = iBuf.GetOffset();
    // The inner length includes its own 4 bytes: 8 plus the threshold's encoded size.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }

  /**
   * Return the threshold
   */
  public TWGMonThreshold getThreshold()
  {
    return this.threshold;
  }


  /**
   * Set the threshold
   */
  public void setThreshold(final TWGMonThreshold parm) {
    this.threshold = parm;
  }
}
