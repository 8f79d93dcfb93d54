package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * This class describes the data returned as the response to
 * the API to create a TWGThreshold. It is the response to
 * TWGMonCmdCreateThreshold.
 *
 */
public class TWGMonRspCreateThreshold extends TWGMonRsp
  implements Serializable,  TWGByteStreamable {

  /**
   * The wire layout is the base TWGMonRsp block followed by this class's own length-prefixed
   * block.
   */
  static final long serialVersionUID = 3445042330545330502L;

  // the version this code knows how to handle
  private static final int CURRENT_BYTESTREAM_VERSION = 1;

  // the version of this ByteStreamable (in case the version changes)
  private int version = CURRENT_BYTESTREAM_VERSION;  

  private TWGMonThreshold threshold = null;

  /**
   * Constructs an object to hold the command response after creating
   * a threshold on an agent.  
   *
   */
  public TWGMonRspCreateThreshold() {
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
  public TWGMonRspCreateThreshold(IntelByteBuffer iBuf)
    throws TWGByteStreamException {

    // The superclass reads its own block and leaves the offset at this class's block.
    super(iBuf);

    // Remember where we start reading
    int initialOffset = iBuf.GetOffset();

    // create the final offset
    int finalOffset = initialOffset + iBuf.ReadLONG();

    // Check this level's version, just in case decide to evolve this class
    this.version = iBuf.ReadLONG();

    if (version < CURRENT_BYTESTREAM_VERSION) {

      String message = "TWGMonRspCreateThreshold: Unsupported version = "
	            + version
	            + " Expecting version = "
	            + CURRENT_BYTESTREAM_VERSION;

      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);  
    }
    
    // One flag byte: 1 means a serialized threshold follows, and any other value means no
    // threshold.
    if (((int)iBuf.ReadCHAR()) == 1) {
  		// The threshold is read from the shared buffer and must sit inside this block, because
  		// finalOffset is applied afterwards.
  		threshold = new TWGMonThreshold(iBuf);    	
    }
    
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
  public int getIntelByteBufferSize()  {

    // Start with superclass size
    int offset = super.getIntelByteBufferSize();
    
    // Add for the length parameter
    offset += 4;

    // Add for the version of this ByteStream
    offset += 4;
    
    // for threshold exists
    offset += 1;

    // Size for a response with no threshold: 12 for the base, plus 4 + 4 + 1, giving 21 bytes.
    if (threshold != null) {
    	offset += threshold.getIntelByteBufferSize();
    }
    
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
    
    // Writes the base block first, then this block: length placeholder, version, flag, and an
    // optional threshold, then patches the length.
    int finalOffset;
    
    // Let the superclass do its's thing
    super.writeIntelByteBuffer(iBuf);

    // Remember where we start writing
    int initialOffset = iBuf.GetOffset();

    // Step four bytes forward and leave room for the length
    iBuf.SetOffset(initialOffset + 4);

    // Write our version
    iBuf.WriteLONG(version);

    // write a flag indicated whether a threshold is present or not.
    iBuf.WriteCHAR((threshold != null) ? 1 : 0);

    // Must match the flag written above, or a reader would try to read a threshold that is not
    // there, or fail to read one that is.
    if (threshold != null) {
    	threshold.writeIntelByteBuffer(iBuf);
    }

    // We only need to handle primitive data at this level, descendents
    // handle everything else.

    // Write our length
    finalOffset = iBuf.GetOffset();
    // The length covers only this class's block, from its own length field to the end of the
    // threshold.
    iBuf.WriteLONG(finalOffset - initialOffset, initialOffset);

    return iBuf;
  }

  /**
   * Returns the threshold object.
   * @return the threshold, or <code>null</code> if none is set
   */
  public TWGMonThreshold getThreshold() { return threshold; }

  /**
   * Sets a threshold for this object.
   * @param threshold the threshold to hold in this response
   */
  public void setThreshold(TWGMonThreshold threshold) { this.threshold = threshold; }
}
