package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Command carrying the attribute path whose alias is requested. Its block follows the
 * TWGMonCmdTargeted block and holds a 4-byte total length, a 4-byte version, then the path. The
 * sizing, writing and reading code must all keep this order.
 */
public class TWGMonCmdGetAttrAlias
   extends TWGMonCmdTargeted
   implements Serializable, TWGByteStreamable
 {
      // constant for serialization
   static final long serialVersionUID =  6847863243227707349L;
      // Constant that must be changed every time there is a defining change in the class
      // that would break Intel <-> Java compatibility.
   private static final int CURRENT_BYTESTREAM_VERSION = 1;

      // The version of the TWGMonCmdGetAttrAlias that has been instantiated.
   private int version = CURRENT_BYTESTREAM_VERSION;

      // The programatic path of the attribute whose alias already exists and that alias has
      // to return to the sender.
   private TWGMonAttributePath aliasPath = null;


   /**
    * The path is stored as given. It must be non-null before sizing or writing, since both call
    * into it.
    */
   public TWGMonCmdGetAttrAlias(TWGMonAttributePath aliasPath)
    {
      this.aliasPath = aliasPath;
    }

   /**
    * Any version of 1 or more is accepted. Only the fields known here are read, then the offset
    * jumps to the recorded end so trailing fields of a newer block are skipped. GetOffset() runs
    * before ReadLONG(), so the end is measured from the start of the length field.
    */
   public TWGMonCmdGetAttrAlias(IntelByteBuffer iBuf)
       throws TWGByteStreamException
    {
         // Call super in order to get fields defined in super constructed correctly
      super(iBuf); // TWGMonCmdTargeted
         // Get the length of this TWGMonCmdGetAttrAlias byte stream
      int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

         // Get the version of the TWGMonCmdGetAttrAlias data structure that
         // has been stored into the byte stream
      version = iBuf.ReadLONG();
         // The version info is available. Now use it to decide what do do with
         // the data.
      if (version >= CURRENT_BYTESTREAM_VERSION)
       {
            // The structure is constructed from a supported version so
            // just read the remaining data into the object fields.
         aliasPath = new TWGMonAttributePath(iBuf);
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
         String message = "TWGMonCmdGetAttrAlias Unsupported version = " + version + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
         // Logged before throwing. The buffer is left just past the version field.
         TWGRas.error(512L,message);
         throw new TWGByteStreamException(message);
       } // End of else block of "if (version >= CURRENT_BYTESTREAM_VERSION)"

    }

   // Get the size of this in the Intel byte format (for out communication.
   public int getIntelByteBufferSize()
    {
      // Example: the block adds 4 + 4 + the path size to the superclass size.
      final int LINT_SIZE  = 4;
      int offset = 0;

         // Account for my super classes size
      offset += super.getIntelByteBufferSize();
         // Account for overall length field
      offset += LINT_SIZE;
         // Account for version field
      offset += LINT_SIZE;
         // Account for aliasPath
      offset += aliasPath.getIntelByteBufferSize();
      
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
         // Store the alias path into the byte buffer
      aliasPath.writeIntelByteBuffer(iBuf);
         // Now compute the length of the TWGMonCmdGetAttrAlias object and
         // write it into the overall length field
      int finalOffset = iBuf.GetOffset();
      // The stored length covers the whole block, including its own 4 bytes. This matches how the
      // reading constructor computes the end offset.
      iBuf.WriteLONG(finalOffset - initOffset, initOffset);

      return iBuf;
    } // End of method writeIntelByteBuffer(IntelByteBuffer iBuf) 
   
   //---------------- Implementation of Normal Class Methods ----------------//
   
   public TWGMonAttributePath getProgramaticAliasPath()
    {
      return aliasPath;
    } 
  
 } // End of TWGMonCmdGetAttrAlias
 
// End of TWGMonCmdGetAttrAlias.java
