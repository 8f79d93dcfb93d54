package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Date;

/**
 * Delete the recorded data for an attribute path on a managed object, starting at a given time.
 */
public class TWGMonCmdDeleteRecData extends TWGMonCmdTargeted 
								    implements Serializable,
									           TWGByteStreamable {
  /**
   * Fixed Java serialization id; changing it breaks reading previously serialized commands.
   */
  static final long serialVersionUID = -4799595062636171101L;
  /** Version of the CURRENT bytestream object. */
  private static final int  CURRENT_BYTESTREAM_VERSION = 1;

  private int version = CURRENT_BYTESTREAM_VERSION;

  private TWGMonAttributePath programaticPath = null;
  private long moid = 0;
  private Date startTime = null;
  
  /**
   * The path and start time must be non-null, because sizing, writing and toString all dereference
   * them.
   */
  public TWGMonCmdDeleteRecData(TWGMonAttributePath path, long moid, Date startTime) {
    programaticPath = path;
    this.moid = moid;
    this.startTime = startTime;
  }

    /**
     *
     * Rehydrate this object from an IntelByteBuffer.  Note that this method
     * will skip over any state that cannot be deserialized by this
     * version.  This is done to support both backwards and forwards compatibility.
     * Of course, the object itself must also be 'upward-compatible' in that the
     * object must be able to cover any absent state when the date is
     * reconstructed from a IntelByteBuffer written by an older version, and its
     * object constructor should skip over any state that it doesn't recognize.
     *
     */

  public TWGMonCmdDeleteRecData(IntelByteBuffer iBuf) throws TWGByteStreamException {
    super(iBuf); // read in super class' data from IntelByteBuffer
	// This level's block starts right after the targeted base block read above.
	int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
	version = iBuf.ReadLONG();
	if (version >= 1){
	  moid = iBuf.ReadLong64();
	  // The start time goes over the wire as a 64-bit milliseconds value from Date.getTime().
	  startTime = new Date(iBuf.ReadLong64());
	  programaticPath = new TWGMonAttributePath(iBuf);
	} else {
      String message = "TWGMonCmdDeleteRecData: Unsupported version = "+version
                         +" Expecting version = "+CURRENT_BYTESTREAM_VERSION;
      TWGRas.error(512L, message);
      throw new TWGByteStreamException(message);
	}
    // Skips any fields a newer writer added after the path.
    iBuf.SetOffset(finalOffset);
  }

    /**
     * Get size of IntelByteBuffer-based rehydration object in bytes.
     */
     public int getIntelByteBufferSize(){
    int offset = 0;// count bytes
    offset += super.getIntelByteBufferSize(); // super's total length = this number
    offset += 4; // TWGMonCmdDeleteRecData's total length = this number
    offset += 4; // "  " version = " "
    offset += 8; // moid
    // Eight bytes each for moid and the start time in milliseconds.
    offset += 8; // startTime
    offset += programaticPath.getIntelByteBufferSize();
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
    // Field order must match the reader: moid, start time, then path.
    iBuf.WriteLong64(moid);
    iBuf.WriteLong64(startTime.getTime());
    programaticPath.writeIntelByteBuffer(iBuf);
    int finalOffset = iBuf.GetOffset();
    // Back-fills this level's length so readers can skip fields added later.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset); // set total bytes, total size
    return iBuf;
  }

	public TWGMonAttributePath getProgramaticPath() {
		return programaticPath;
	}

	public long getMOID() {
		return moid;
	}

	public Date getStartDate() {
		return startTime;
	}
	
	/**
	 * for debugging
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		// Throws if the path or the start time is null.
		String outStr = "moid=" + moid + ", path=" + programaticPath.toString() +
					    ", startTime=" + startTime.toString();
		return outStr;
	}
}
