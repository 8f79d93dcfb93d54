package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This class describes the data returned as the response to
 * the API to export recorded metric data. It is the response
 * to TWGMonCmdExportRecData.
 *
 */
public class TWGMonRspExportRecData extends TWGMonRsp
  implements Serializable,  TWGByteStreamable {

  /**
   * The layout is the base block followed by a block holding length, version and the info string.
   */
  static final long serialVersionUID = -3595694207362629981L;

  // the version this code knows how to handle
  private static final int CURRENT_BYTESTREAM_VERSION = 1;

  // the version of this ByteStreamable (in case the version changes)
  private int version = CURRENT_BYTESTREAM_VERSION;

  // a status message that describes the state of the exported data
  private String info = null;

  /**
   * Constructs an object for data relating to the response that it returns 
   * when exporting recorded data.
   *
   */
  public TWGMonRspExportRecData() {
  }

  /**
   * Constructs an object from data passed in an IntelByteBuffer.
   * This constructor is for incoming messages to the API.
   * On output, the writeIntelByteBuffer is used.
   * <p>
   * IntelByteBuffer is an internal utility class. Java client API
   * applications will generally not need to use it.
   * 
   * @param        iBuf    IntelByteBuffer
   * 
   * @exception  TWGByteStreamException    On abnormal return codes
   */
  public TWGMonRspExportRecData(IntelByteBuffer iBuf)
    throws TWGByteStreamException {

    // The superclass block is read first, which leaves the offset at this class's length field.
    super(iBuf);

    // Remember where we start reading
    int initialOffset = iBuf.GetOffset();

    // create the final offset
    int finalOffset = initialOffset + iBuf.ReadLONG();

    // Check this level's version, just in case decide to evolve this class
    this.version = iBuf.ReadLONG();
    
    // Only older versions are rejected; newer versions are accepted, and any extra bytes they
    // carry are skipped through finalOffset.
    if (version < CURRENT_BYTESTREAM_VERSION) {
      String message = "TWGMonRspExportRecData: Unsupported version = "
        + version
        + " Expecting version = "
        + CURRENT_BYTESTREAM_VERSION;

      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);
    }
    
    // The string is read right after the version, in the same position the writer puts it.
    info = iBuf.ReadCompUnicode();

    // We only need to handle primitive data at this level, descendents 
    // handle everything else.
    iBuf.SetOffset(finalOffset);
  }

  /**
   * Returns the length of this object in bytes.
   * <p>
   * To determine the length of an object, each property of the object is 
   * reviewed to determine how to convert that property to bytes based on its 
   * type. The sum of all properties of the object results in the object's 
   * length in bytes.
   * 
   * @return     the length of this object in bytes
   */
  public int getIntelByteBufferSize() {

    // Start with superclass size
    int offset = super.getIntelByteBufferSize();
    
    // Add for the length parameter
    offset += 4;

    // Add for the version of this ByteStream
    offset += 4;
    
    // The string size comes from IntelByteBuffer's own encoding, so it matches what
    // WriteCompUnicode writes for the same value, including null.
    offset += IntelByteBuffer.GetCompUnicodeLength(info);
    
    // We only need to handle primitive data at this level, descendents
    // handle everything else.
    return offset;
  }

  /**
   * Writes this object's properties into an IntelByteBuffer, starting at
   * the current offset.
   * <p>
   * This method writes the properties of an object into the IntelByteBuffer,
   * beginning at the current offset, based on the property's type. The 
   * IntelByteBuffer is an internal utility class and its description is 
   * provided for completeness only. Java client API applications will 
   * generally not need to use it.
   * 
   * @param	iBuf  the intel byte buffer
   *
   * @return	the updated IntelByteBuffer that contains the bytes written to 
   * it by this method
   */
  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf ) {

    // The base block is written first, then this block's length placeholder, version and info, and
    // the length is patched last.
    int finalOffset;
    
    // Let the superclass do its's thing
    super.writeIntelByteBuffer(iBuf);

    // Remember where we start writing
    int initialOffset = iBuf.GetOffset();

    // Step four bytes forward and leave room for the length
    iBuf.SetOffset(initialOffset + 4);

    // Write our version
    iBuf.WriteLONG(version);

    // Write the info message
    iBuf.WriteCompUnicode(info);

    // We only need to handle primitive data at this level, descendents 
    // handle everything else.

    // Write our length
    finalOffset = iBuf.GetOffset();
    // This block's length is 8 plus the encoded size of info.
    iBuf.WriteLONG(finalOffset - initialOffset, initialOffset);

    return iBuf;
  }

  /**
   * Accesses the status message contained in this object.
   * 
   * @return the status message as a string
   */
  public String getInfo() {
    // May be null when no message was set or decoded.
    return info;
  }

  /**
   * Sets a status message in this object.
   * 
   * @param info the message to set in the object
   */
  public void setInfo(String info) {
    this.info = info;
  }

}
