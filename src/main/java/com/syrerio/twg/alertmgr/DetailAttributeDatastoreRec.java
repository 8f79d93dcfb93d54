package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Serialized form is the base record followed directly by its own block: four LONG header fields,
 * then the UTF-8 qualifier strings.
 */
public class DetailAttributeDatastoreRec extends DetailAttribute {

   private String qualifiers[];

   public DetailAttributeDatastoreRec( String[] quals, String id, String reference, int dataType, int version ) {
      super( id, reference, dataType, version );
      this.qualifiers = quals;
   }

   public String[] getQualifiers() {
      return qualifiers;
   }

   public String getType() {
      // This needs at least one qualifier; the parts are joined with dots, for example {"a","b"}
      // gives "a.b".
      StringBuffer type = new StringBuffer( this.qualifiers[0] );
      for (int i = 1; i < this.qualifiers.length; i++) {
         type.append(".");
    	  type.append(this.qualifiers[i]);
      }
      return type.toString();
   }
   
   public void setKey( String[] quals ) {
      this.qualifiers = quals;
   }


   private static int sizeOfHdr() {
      int cnt = 0;
      // The four fields are total length, append offset, qualifier count and offset of the first
      // qualifier.
      cnt += 4*4; // four 4-byte LONG header fields
      return cnt;
   }

   /**
    * Requests the size of this DetailAttributeDatastoreRec object when written to a buffer.
    *
    * @return int The size
    */
   public int sizeOf() {
      // Size for the record header and the base class
      int cnt = super.sizeOf( );
      cnt += sizeOfDetailAttributeDatastoreRec();
      return cnt;
   }

    /**
    * Return this object size
    */
    public int sizeOfDetailAttributeDatastoreRec() {
        int cnt = 0;
        cnt += sizeOfHdr();
        if( this.qualifiers != null && this.qualifiers.length > 0 ) {
            for (int i = 0; i < this.qualifiers.length; i++) {
                cnt += com.syrerio.twg.libs.IntelByteBuffer.GetUTF8Length(this.qualifiers[i]);
            }
        }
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
        int index = buf.GetStart();
        int offset = buf.GetOffset();

        buf.SetStart(index + offset);
        buf.SetOffset(0);

        // The base writer returns the combined length of both blocks, so the offset moves past the
        // whole record.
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
        int count = 0;

        // write the parent
        count = super.writeIntelByteBuffer( buf, index );
        // This block starts right after the base block, at the size the base reported.
        index += count;

        int offset = buf.GetOffset();
        int start = buf.GetStart();

        buf.SetStart(start + index);
        buf.SetOffset(0);

        // write this object
        int overallLen = sizeOfDetailAttributeDatastoreRec();
        int appendOff = sizeOfHdr();

        buf.WriteLONG( overallLen ); //  [4 bytes] total size of data structure.
        buf.WriteLONG( appendOff );  //  [4 bytes] offset to the end of the array holding this data.
        int numQualifers = 0;
        if (this.qualifiers != null) numQualifers = this.qualifiers.length;
        buf.WriteLONG( numQualifers );
        if( this.qualifiers != null ) {
            // [4 bytes * N] Offsets for the qualifers values
            buf.WriteLONG( appendOff );
            for (int i = 0; i < numQualifers; i++) {
                int newOff = com.syrerio.twg.libs.IntelByteBuffer.WriteUTF8(buf.GetBuffer(), this.qualifiers[i], start + index + appendOff);
                appendOff = newOff - (start + index);
            }
        } else {
            buf.WriteLONG( 0 );  
    }

        // Set back to original to be safe
        buf.SetStart(start);
        buf.SetOffset(offset);

        return (count+overallLen);
    }

    /**
    * Constructor
    */
    public DetailAttributeDatastoreRec( IntelByteBuffer buf ) {
   int off = buf.GetOffset();
   int overallLen = readDetailAttributeDatastoreRec( buf, off );
   
   buf.SetOffset(off + overallLen);
    }

    /**
    * Constructor
    */
    public DetailAttributeDatastoreRec( IntelByteBuffer buf, int off ) {
   int overallLen = readDetailAttributeDatastoreRec( buf, off );

   buf.SetOffset(off + overallLen);
    }

    /**
    * Read this object from buffer.
    */
    public int readDetailAttributeDatastoreRec( IntelByteBuffer buf, int off ) {

        int start = buf.GetStart();
        int offset = buf.GetOffset();

   int overallLen = readDetailAttribute( buf, off );

        // The block is rebased to start after the base record, as given by the base record's
        // stored length.
        buf.SetStart(start + off + overallLen);
        buf.SetOffset(0);

        int buflen = buf.ReadLONG();
        buf.ReadLONG();  
        int numQualifiers = buf.ReadLONG();
        int offQualifiers = buf.ReadLONG();

        if( numQualifiers > 0 ) {
            qualifiers = new String[numQualifiers];

            int offQual = offQualifiers;
            for (int i=0; i < numQualifiers; i++) {
                qualifiers[i] = com.syrerio.twg.libs.IntelByteBuffer.ReadUTF8(buf.GetBuffer(), start + off + overallLen + offQual );
                // The next qualifier starts where this one's encoded length ends, mirroring how
                // the writer appended them.
                offQual += com.syrerio.twg.libs.IntelByteBuffer.GetUTF8Length(qualifiers[i]);
            }
        }

         // Set back to original to be safe
        buf.SetStart(start);
        buf.SetOffset(offset);

        // The total covers both the base record and this block, so the constructors can advance
        // past the whole record.
        return (buflen + overallLen);
    }

   /**
    * Produce a string for this DetailAttribute.
    */
   public String toString() {
      StringBuffer sb = new StringBuffer();
      // This fails if qualifiers is null.
      for (int i=0; i < qualifiers.length; i++) {
         sb.append ( "[" + qualifiers[i] + "]" );
      }
      sb.append( " =" );
      sb.append ( super.toString() );
      return sb.toString();
   }

}
