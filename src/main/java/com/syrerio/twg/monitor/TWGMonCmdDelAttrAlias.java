package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 *
 * TWGMonCmdDelAttrAlias is used to delete an attribute alias from the management server.
 *
 **/
public class TWGMonCmdDelAttrAlias extends TWGMonCmdTargeted
                                   implements Serializable,
								              TWGByteStreamable {
  /**
   * Fixed Java serialization id; changing it breaks reading previously serialized commands.
   */
  static final long serialVersionUID = -8471493034959165101L;
  /** Version of the CURRENT bytestream object. */
  private static final int  CURRENT_BYTESTREAM_VERSION = 1;

  /**
   * Stream layout version for this level; readers accept this value or higher.
   */
  private int version= CURRENT_BYTESTREAM_VERSION;

  private TWGMonAttributePath aliasPath = null;
  /**
   * When true, aliases for the whole subtree under the path are deleted, not just the one path.
   */
  private boolean tree = false;

    /** Delete the alias for the specified attribute path.
     * @param path the attribute path that has been aliased
     */
  public TWGMonCmdDelAttrAlias(TWGMonAttributePath path) {
	aliasPath = path;
	tree = false;
  }

	/** Delete the alias for the specified attribute path.
	 * @param path - the attribute path that has been aliased
	 * @param isTree - indicates whether aliases for the target subtree should be deleted
	 */
  public TWGMonCmdDelAttrAlias(TWGMonAttributePath path, boolean isTree) {
	aliasPath = path;
	tree = isTree;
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

  public TWGMonCmdDelAttrAlias(IntelByteBuffer iBuf) throws TWGByteStreamException {
    // The base TWGMonCmdTargeted block comes first in the stream, so it must be read before this
    // level's length.
    super(iBuf); // read in super class' data from IntelByteBuffer
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
    version = iBuf.ReadLONG();
    if (version >= 1){
      // A byte of 1 means subtree; any other value means the single path.
      tree = (iBuf.ReadCHAR() == (byte)1 ? true : false);
      aliasPath = new TWGMonAttributePath(iBuf);
    } else {
      String message = "TWGMonCmdDelAttrAlias: Unsupported version = "+version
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
    offset += 4; // TWGMonCmdDelAttrAlias 's total length = this number
    offset += 4; // "  " version = " "
    offset += 1; // tree flag
    // The alias path must be non-null, or sizing and writing fail.
    offset += aliasPath.getIntelByteBufferSize();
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
    // Field order, flag then path, must match the reading constructor.
    iBuf.WriteCHAR((tree?(byte)1:(byte)0));

    aliasPath.writeIntelByteBuffer(iBuf);
    int finalOffset = iBuf.GetOffset();
    // Back-fills this level's length, counted from its own length field, e.g. 4 + 4 + 1 plus the
    // path size.
    iBuf.WriteLONG(finalOffset - initOffset, initOffset); // set total bytes, total size
    return iBuf;
  }

	public TWGMonAttributePath getProgramaticAliasPath( )
	{
		return aliasPath;
	}

	public boolean getTree()
	{
		return tree;
	}
}
