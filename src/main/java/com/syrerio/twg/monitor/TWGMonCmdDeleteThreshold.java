package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Delete the threshold with the specified ThresholdId
 */
public class TWGMonCmdDeleteThreshold extends TWGMonCmd
							          implements Serializable,
									             TWGByteStreamable {
  /**
   * Fixed Java serialization id; changing it breaks reading previously serialized commands.
   */
  static final long serialVersionUID = 4337167664593495536L;
  /** Version of the CURRENT TWGMonCmdDeleteThreshold bytestream object. */
  private static final int  CURRENT_BYTESTREAM_VERSION = 1;

  /**
   * Stream layout version for this level; readers accept this value or higher.
   */
  private int version = CURRENT_BYTESTREAM_VERSION;

  /**
   * Must be non-null before sizing or writing, because both call into it.
   */
  private TWGMonThresholdId threshID;
  
  public TWGMonCmdDeleteThreshold(TWGMonThresholdId id) {
	threshID = id;
  }

    /**
     *
     * Rehydrate this object from an IntelByteBuffer.  Note that this method
     * will skip over any state that cannot be deserialized by this
     * version.  This is done to support both backwards and forwards compatibility.
     * Of course, the object itself must also be 'upward-compatible' in that the
     * object must be able to cover any absent state when the data is
     * reconstructed from a IntelByteBuffer written by an older version, and its
     * object constructor should skip over any state that it doesn't recognize.
     *
     */

  public TWGMonCmdDeleteThreshold(IntelByteBuffer iBuf) throws TWGByteStreamException {
    // Reads the TWGMonCmd base block (length and version, 8 bytes) before this level's own length.
    super(iBuf); // read in super class' data from IntelByteBuffer
    // Length counted from this length field, so adding it to the current offset gives the block
    // end.
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
    version = iBuf.ReadLONG();
    if (version >= 1){
      // The threshold id reads its own stream section from the buffer.
      threshID = new TWGMonThresholdId(iBuf);
    } else {
      String message = "TWGMonCmdDeleteThreshold: Unsupported version = "+version
                        +" Expecting version = "+CURRENT_BYTESTREAM_VERSION;
      TWGRas.error(512L, message);  
      throw new TWGByteStreamException(message);
    }

    // Skips any fields a newer writer appended after the threshold id.
    iBuf.SetOffset(finalOffset);
  }

    /**
     * Get size of IntelByteBuffer-based rehydration object in bytes.
     */
     public int getIntelByteBufferSize(){
    int offset = 0;// count bytes
    offset += super.getIntelByteBufferSize(); // super's total length = this number
    offset += 4; // TWGMonCmdDeleteThreshold's total length = this number
    offset += 4; // "  " version = " "
    // Total is 8 base bytes + 8 for this level's header + the id's own size.
    offset += threshID.getIntelByteBufferSize();
    return offset;
  }

  /** 
  * Load this object to an IntelByteBuffer, laying out field level data members. 
  */
  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf){
    super.writeIntelByteBuffer(iBuf);	
    int initOffset = iBuf.GetOffset();

    iBuf.SetOffset(initOffset+4); // advance past size int - fill in at end	
    iBuf.WriteLONG(version); // "     version = "

    // The id writes its own section, which the reading constructor reads back through
    // TWGMonThresholdId(IntelByteBuffer).
    threshID.writeIntelByteBuffer(iBuf);

    int finalOffset = iBuf.GetOffset();
    // Back-fills this level's length so a reader can jump to its end.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset); // set total bytes, total size
    return iBuf;
  }

  /** Get the threshold identifiier. */
  public TWGMonThresholdId getThresholdID() {
	return threshID;
  }
}
