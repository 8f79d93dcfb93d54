package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Base record that is serialized as a header of seven 4-byte LONGs followed by the UTF-8 id and
 * reference strings.
 */
public abstract class DetailAttribute {

   private String id;
   private String reference;
   private int dataType;
   private int pubVersion;
   private int flags = 0;
   /**
    * Bit 0 of flags marks the record as logically deleted; other bits are kept as they are.
    */
   private static final int FLAGS_LOGICALLY_DELETED = 1;

  /**
   * Constructor.
   *
   * @param id           The identifier for this DetailAttribute.
   * @param reference    The reference descriptor for this DetailAttribute.
   * @param dataType     The data type for the DetailAttribute Event value.
   * @param version      The version of this DetailAttribute.
   */
  public DetailAttribute( String id, String reference, int dataType, int version ) {
     this.id = id;
     this.reference = reference;
     this.dataType = dataType;
     this.pubVersion = version;
  }

   /**
    * Get the id of this DetailAttribute.
    */
   public String getId() {
      return id;
   }

   /**
    * Set the id of this DetailAttribute.
    */
   private void setId( String id ) {
      this.id = id;
   }

   /**
    * Get the reference for this DetailAttribute.
    */
   public String getReference() {
      return reference;
   }

   /**
    * Set the reference of this DetailAttribute.
    */
   private void setReference( String reference ) {
      this.reference = reference;
   }

   /**
    * Get the dataType of this DetailAttribute.
    */
   public int getDataType() {
      return dataType;
   }

   /**
    * Set the dataType of this DetailAttribute.
    */
   private void setDataType( int type ) {
      this.dataType = type;
   }

   /**
    * Get the version of this DetailAttribute.
    */
   public int getVersion() {
      return pubVersion;
   }

   /**
    * Set the version of this DetailAttribute.
    */
   private void setVersion( int version ) {
      this.pubVersion = version;
   }

   /**
    * Get the flags of this DetailAttribute.
    */
   public int getFlags() {
      return flags;
   }

   /**
    * Set the flags of this DetailAttribute.
    */
   private void setFlags( int f ) {
      this.flags = f;
   }

   /**
    * Get whether this DetailAttribute is logically deleted.
    */
   public boolean isLogicallyDeleted() {
      if ( (flags & FLAGS_LOGICALLY_DELETED) == FLAGS_LOGICALLY_DELETED ) return true;
      
      return false;
   }

   /**
    * Set whether this DetailAttribute is logically deleted.
    */
   public void setLogicallyDeleted( boolean b ) {
      if( b ) {
         // Only the deleted bit is changed, so other flag bits survive the update.
         flags |= FLAGS_LOGICALLY_DELETED;
      } else {
         flags &= ~FLAGS_LOGICALLY_DELETED;
      }
   }

   private static int sizeOfHdr() {
      int cnt = 0;
      // The seven fields are total length, append offset, version, data type, flags, id offset and
      // reference offset.
      cnt += 4*7; // seven 4-byte LONG header fields
      return cnt;
   }

   /**
    * Requests the size of this DetailAttribute object when written to a buffer.
    *
    * @return int The size
    */
   public int sizeOf() {
      return sizeOfDetailAttribute();
   }

    /**
    * Return this object size
    */
    public int sizeOfDetailAttribute() {
        int cnt = 0;
        cnt += sizeOfHdr();
        // A null string adds nothing to the size; on the wire it is written as offset 0.
        if( this.id != null ) cnt += com.syrerio.twg.libs.IntelByteBuffer.GetUTF8Length(this.id);
        if( this.reference != null ) cnt += com.syrerio.twg.libs.IntelByteBuffer.GetUTF8Length(this.reference);
        return cnt;
    }

   /**
    * Purpose: Converts This class to a IntelByteBuffer and returns
    *          the IntelByteBuffer
    * Pass:    void
    * Return:  IntelByteBuffer
    */
   public IntelByteBuffer toIntelByteBuffer() {
      int overallLen = sizeOf();
      IntelByteBuffer buf = new IntelByteBuffer(overallLen);
      writeIntelByteBuffer(buf);
      return buf;
   }

   /**
    * Purpose: Converts This class to a IntelByteBuffer, utilizing the
    *          existing offset and unchanging start index, and
    *          returns the (updated) offset.
    * Pass:    IntelByteBuffer 
    * Return:  int index  
    */
   public int writeIntelByteBuffer( IntelByteBuffer buf ) {
      // Writes at the current offset, then moves the offset past the record while leaving start
      // unchanged.
      int index = buf.GetStart();
      int offset = buf.GetOffset();

      // Rebasing start makes offset 0 refer to the beginning of this record for the nested write.
      buf.SetStart(index + offset);
      buf.SetOffset(0);

      int count = writeIntelByteBuffer(buf, 0);

      buf.SetStart(index);
      buf.SetOffset(offset + count);

      return (offset + count);
   }

   /**
    * Purpose: Converts This class to a IntelByteBuffer and returns
    *          the size of the buffer
    * Pass:    IntelByteBuffer 
    * Return:  int index  
    */
   public int writeIntelByteBuffer( IntelByteBuffer buf, int index ) {
      int offset = buf.GetOffset();
      int start = buf.GetStart();

      // All offsets written inside the record are relative to start + index, so the reader can
      // rebase them the same way.
      buf.SetStart(start + index);
      buf.SetOffset(0);

      int overallLen = sizeOfDetailAttribute();
      int appendOff = sizeOfHdr();

      buf.WriteLONG( overallLen );  //  [4 bytes] total size of data structure.
      buf.WriteLONG( appendOff );   //  [4 bytes] offset to the end of the array holding this data.
      buf.WriteLONG( this.pubVersion ); 
      buf.WriteLONG( this.dataType ); 
      buf.WriteLONG( this.flags ); 

      // [4 bytes * N] Offset for the id (N=1)
      if( this.id != null ) {
         buf.WriteLONG(appendOff);
         // The string is written directly into the backing array after the header; the returned
         // absolute end position is turned back into a record-relative offset for the next string.
         int newOff = com.syrerio.twg.libs.IntelByteBuffer.WriteUTF8(buf.GetBuffer(), this.id, start + index + appendOff);
         // For example, with the record at absolute 100 and an id ending at absolute 140,
         // appendOff becomes 40.
         appendOff = newOff - (start + index);
      } else {
         // Offset 0 means the string is absent; the reader skips any offset that is not above 0.
         buf.WriteLONG(0);
      }
      
      // [4 bytes * N] Offsets for the reference (N=1)
      if( this.reference != null ) {
         buf.WriteLONG(appendOff);
         int newOff = com.syrerio.twg.libs.IntelByteBuffer.WriteUTF8(buf.GetBuffer(), this.reference, start + index + appendOff);
         appendOff = newOff - (start + index);
      } else {
         buf.WriteLONG(0);
      }
      
      // Set back to original to be safe
      buf.SetStart(start);
      // The caller's start and offset are restored; the write position is not advanced here.
      buf.SetOffset(offset);

      // The return value is the computed size, not a count of the bytes actually written.
      return overallLen;
    }

    /**
    * Default Constructor for subclass DetailAttributeDatastoreRec.
    */
    protected DetailAttribute() {
    }
    /**
    * Constructor
    */
    public DetailAttribute( IntelByteBuffer buf ) {

   int off = buf.GetOffset();
   int overallLen = readDetailAttribute( buf, off );
   
   // This advances past the record by its stored total length, so following records can be read in
   // turn.
   buf.SetOffset(off + overallLen);
    }

    /**
    * Constructor
    * @param buf - IntelByteBuffer 
    */
    public DetailAttribute( IntelByteBuffer buf, int off ) {

   // This form reads at the given offset and does not move the buffer's offset.
   readDetailAttribute( buf, off );

    }

    /**
    * Read this object from buffer.
    * @param buf - IntelByteBuffer 
    */
    public int readDetailAttribute( IntelByteBuffer buf, int index ) {
   
      int start = buf.GetStart();
      int offset = buf.GetOffset();

      buf.SetStart(start + index);
      buf.SetOffset(0);

      int overallLen = buf.ReadLONG();
      // The append offset is not needed to decode the record, so it is read and discarded.
      buf.ReadLONG();   // offset to the end of the array holding this data.
      this.setVersion( buf.ReadLONG() );   
      this.setDataType( buf.ReadLONG() );   
      this.setFlags( buf.ReadLONG() );   

      int offId = buf.ReadLONG();   // offset to the id (N=1)
      int offReference = buf.ReadLONG();   // offset to the reference (N=1)

      // [4 bytes * N] Offset for the id value
      if( offId > 0 ) {
    	  this.id = com.syrerio.twg.libs.IntelByteBuffer.ReadUTF8(buf.GetBuffer(), start + index + offId);
      }

      // [4 bytes * N] Offset for the reference value
      if( offReference > 0 ) {
    	  this.reference = com.syrerio.twg.libs.IntelByteBuffer.ReadUTF8(buf.GetBuffer(), start + index + offReference);
      }

       // Set back to original to be safe
      buf.SetStart(start);
      buf.SetOffset(offset);

      // The stored length is returned so the caller can step to whatever follows the record.
      return overallLen;
    }

   /**
    * Produce a string for this DetailAttribute.
    */
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append ( " Id=\"" + id + "\"" );
      sb.append ( " Reference=\"" + reference + "\"" );
      sb.append ( " DataType=" + TWGEventDetail.DataTypeToString( this.dataType ) );
      sb.append ( " Delete Flag=" + (isLogicallyDeleted() ? "On" : "Off")  );
      return sb.toString();
   }

}
