package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This class is the base class of all command response objects.
 * <p>
 * Only the API implementation should use this class.  Java client API
 * applications should use specific command response objects such as
 * TWGMonRspCreateThreshold.
 */
public class TWGMonRsp implements Serializable,  TWGByteStreamable {

  /**
   * Subclasses declare their own serialVersionUID; this value applies only to the base class.
   */
  static final long serialVersionUID = 2652702443213097147L;

  // the version this code knows how to handle
  private static final int CURRENT_BYTESTREAM_VERSION = 1;

  // the version of this ByteStreamable (in case the version changes)
  private int version = CURRENT_BYTESTREAM_VERSION;  

  //
  // This is the return code from a command.
  //
  private int rspRC = 8;

  /**
   * Constructs a new instance of this object holding the general command 
   * response data.
   */
  public TWGMonRsp() {
  }

  /**
   * Constructs a new instance of this object from the specified byte 
   * stream buffer.
   */
  public TWGMonRsp(IntelByteBuffer iBuf)
    throws TWGByteStreamException {

    // Remember where we start reading
    int initialOffset = iBuf.GetOffset();

    // create the final offset
    int finalOffset = initialOffset + iBuf.ReadLONG();

    // get the version
    this.version = iBuf.ReadLONG();
    
    // Only versions older than this one are rejected; newer versions are read as far as this code
    // knows and the rest is skipped through finalOffset.
    if (version < CURRENT_BYTESTREAM_VERSION) {

      String message = "TWGMonRsp: Unsupported version = "
        + version
        + " Expecting version = "
        + CURRENT_BYTESTREAM_VERSION;

      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);  
    }

    // set the RC and go to the last offset
    this.rspRC = iBuf.ReadLONG();
    // Jumping to the declared end skips any fields a newer writer appended after the return code.
    iBuf.SetOffset(finalOffset);
  }

  /**
   * Returns the length of this object in bytes.
   * <p>
   * To determine the length of an object, each property of the object is 
   * reviewed to determine how to convert that property to bytes based on
   * its type. The sum of all properties of the object results in the 
   * object's length in bytes.
   * 
   * @return the length of this object in bytes
   */
  public int getIntelByteBufferSize() {

    // Always 12 bytes: length, version and return code, each 4 bytes; subclasses add their own
    // blocks after this one.
    int offset = 0;
    
    // Add for the length parameter
    offset += 4;

    // Add for the verison of this ByteStream
    offset += 4;
    
    // Add for return code
    offset += 4;

    // We only need to handle primitive data at this level, descendents
    // handle everything else.
    return offset;
  }

  /**
   * Writes the data for this object into the IntelByteBuffer.
   * <p>
   * This method writes the properties of an object into the IntelByteBuffer, 
   * beginning at the current offset, based on the property's type. The 
   * IntelByteBuffer is an internal utility class and its description is 
   * provided for completeness only. Java client API applications will 
   * generally not need to use it.
   * 
   * @param iBuf the intel byte buffer
   * 
   * @return the updated IntelByteBuffer that contains the bytes written to 
   * it by this method
   */
  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
    int finalOffset;

    // Remember where we start writing
    int initialOffset = iBuf.GetOffset();

    // Step four bytes forward and leave room for the length
    iBuf.SetOffset(initialOffset + 4);

    // Write our version
    iBuf.WriteLONG(version);
    
    // Write the RC
    iBuf.WriteLONG(rspRC);
    
    // We only need to handle primitive data at this level, descendents 
    // handle everything else.
    finalOffset = iBuf.GetOffset();
    // The length is patched in at the start of the block once the block size is known; for this
    // class it is 12, counting the length field itself.
    iBuf.WriteLONG(finalOffset - initialOffset, initialOffset);

    return iBuf;
  }

  /**
   * Sets the return code value associated with this object.
   * 
   * @param        passedRC    the return code
   */
  public final void setRC(int passedRC) {
    this.rspRC = passedRC;
  }  

  /**
   * Gets the return code value associated with this object.
   * 
   * @return the return code for this response to a command
   */
  public final int getRC() {
    return rspRC;
  }

  
  /**
   * Returns the English language representation of this object.
   * 
   * @return the English representation as a string
   */
  public String toString() {
  
    // When debugging is enabled, the return code appears twice, because toString(String) appends
    // it again.
    return toString("\nTWGMonRsp Object: Command Return Code = "
    	+ rspRC);
  }

  /**
   * Common toString method that will be available to its immediate
   * sub-classes.
   * 
   * @return the English representation as a string
   */
  public String toString(String output) {

    //
    // If tracing is enabled, then append the return code
    //
    if ( TWGRas.isDebugEnabled(512L) ) {
     
      // The return code is added only when debug tracing for 512 is on; otherwise the text is
      // returned unchanged.
      output = output.concat("\nCommand Return Code = " + rspRC);
    }

    return output;
  }
}
