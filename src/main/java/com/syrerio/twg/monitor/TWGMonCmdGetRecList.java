package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Command requesting the list of recorded history for an attribute over one or more managed
 * objects. After the TWGMonCmdTargeted block come the length, the version, the moid set, a
 * one-byte path-present flag, and the path only when the flag is 1.
 */
public class TWGMonCmdGetRecList
   extends TWGMonCmdTargeted
   implements Serializable, TWGByteStreamable
 {
      // constant for serialization
   static final long serialVersionUID =  -2792197191388148674L;
      // Constant that must be changed every time there is a defining change in the class
      // that would break Intel <-> Java compatibility.
   private static final int CURRENT_BYTESTREAM_VERSION = 1;

      // The version of the TWGMonCmdGetRecList that has been instantiated.
   private int version = CURRENT_BYTESTREAM_VERSION;

      // The attributePath for which the historical data is to be returned.
   private TWGMonAttributePath programaticPath = null;

      // The managedObjectID for which historical data is to be returned.
   private long moid = 0;

   /**
    * Never null after construction: the object constructors insert into it and the stream
    * constructor replaces it.
    */
   private LongValueSet moids = new LongValueSet();
   
   /**
    * A moid of 0 leaves the set empty, so getMOIDSet returns no IDs while getMOID returns 0.
    */
   public TWGMonCmdGetRecList(TWGMonAttributePath progPath, long moid)
    {
      this.programaticPath  = progPath; 
      this.moid = moid;
      if (moid != 0)
       {
         moids.InsertValue(moid);
       }
    } 
   
   /**
    * A null set leaves the set empty and moid at 0. moid is set only when exactly one ID is given;
    * with two or more IDs it stays 0.
    */
   public TWGMonCmdGetRecList(TWGMonAttributePath progPath, LongValueSet moids)
    {
      this.programaticPath  = progPath; 
      
      if (moids != null)
       {
         this.moids.InsertSet(moids);
         if (moids.Length() == 1)
          {
            this.moid = moids.GetValue(0);
          }
       }
      
    }

   /**
    * The single moid is not in the stream. A decoded command reports 0 from getMOID and carries
    * its IDs only in the set.
    */
   public TWGMonCmdGetRecList(IntelByteBuffer iBuf)
       throws TWGByteStreamException
    {
         // Call super in order to get fields defined in super constructed correctly
      super(iBuf); // TWGMonCmdTargeted
         // Get the length of this TWGMonCmdGetRecList byte stream
      int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

         // Get the version of the TWGMonCmdGetRecList data structure that
         // has been stored into the byte stream
      version = iBuf.ReadLONG();
         // The version info is available. Now use it to decide what do do with
         // the data.
      if (version >= CURRENT_BYTESTREAM_VERSION)
       {
            // The structure is constructed from a supported version so
            // just read the remaining data into the object fields.
         moids = iBuf.ReadLongValueSet();
         
         // Any flag value other than 1 leaves the path null.
         if (iBuf.ReadCHAR() == 1)
          {
            programaticPath = new TWGMonAttributePath(iBuf);
          }      
            // Now that we are done with the object denoted by the bits in
            // the byte stream, we will set the buffer offset in the byte stream
            // to the value it would have thought it should be after reading
            // just what it thought was correct data.
         iBuf.SetOffset(finalOffset);
            // Done with constructor
       }
      else
       {
            // The structure is constructed from an unsupported version value so
            // we don't know what to do
         String message = "TWGMonCmdGetRecList: Unsupported version = " + version + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
         TWGRas.error(512L,message);
         throw new TWGByteStreamException(message);
       } // End of else block of "if (version >= CURRENT_BYTESTREAM_VERSION)"

    }

   // Get the size of this in the Intel byte format (for out communication.
   public int getIntelByteBufferSize()
    {
      // Example: with a path of P bytes, the block is 4 + 4 + set length + 1 + P. Without a path
      // it is 4 + 4 + set length + 1.
      final int LINT_SIZE  = 4;
      int offset = 0;

         // Account for my super classes size
      offset += super.getIntelByteBufferSize();
         // Account for overall length field
      offset += LINT_SIZE;
         // Account for version field
      offset += LINT_SIZE;
         // Account for moids
      offset += IntelByteBuffer.GetLongValueSetLength(moids);
         //Account for boolean indicating if path is present
      offset += 1;
         // Account for programaticPath 
      if (programaticPath != null)
       {
         offset += programaticPath.getIntelByteBufferSize();
       }
      
      return offset;
    } // End of method getIntelByteBufferSize()

   // Write this into a Intel byte buffer.
   public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
         // Tell the super class to write itself into the buffer
      super.writeIntelByteBuffer(iBuf);
         // Save the initial offset into the buffer. This is the offset
         // where the overall length field value needs to go
      int initOffset = iBuf.GetOffset();
         // Move the offset past the overall length field
         // length, we can fill in the overall length field)
      iBuf.SetOffset(initOffset + 4);
         // Store the version field into the byte buffer
      iBuf.WriteLONG(version);
         // Store the moids into the byte buffer
      iBuf.WriteLongValueSet(moids);
         // Store a boolean indicating if path is present in the byte buffer
      iBuf.WriteCHAR(programaticPath != null ? 1 : 0);
      if (programaticPath != null)
       {
         programaticPath.writeIntelByteBuffer(iBuf);
       }
         // Now compute the length of the TWGMonCmdGetRecList object and
         // write it into the overall length field
      int finalOffset = iBuf.GetOffset();
      iBuf.WriteLONG(finalOffset - initOffset, initOffset);

      return iBuf;
    }
   
  //---------------- Implementation of Normal Class  Methods  ----------------//
  
   /** Method for obtaining the attributePath of the history data being requested. */
   public TWGMonAttributePath getProgramaticPath()
    {
      return programaticPath;
    }
   
   /** Method for obtaining the managed object ID for which the history is being requested. */
   public long getMOID()
    {
      return moid;
    }
   
   /**
    * Returns the field itself, not a copy.
    */
   public LongValueSet getMOIDSet()
    {
      return moids;
    }
   
 } // End class TWGMonCmdGetRecList
// End of TWGMonCmdGetRecList.java
