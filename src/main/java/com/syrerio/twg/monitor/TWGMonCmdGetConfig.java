package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Command asking for configuration settings, filtered by key names. Its block follows the
 * TWGMonCmd block and holds a 4-byte length, a 4-byte version, then the key set. The sizing,
 * writing and reading code must keep this order.
 */
public class TWGMonCmdGetConfig extends TWGMonCmd implements Serializable, TWGByteStreamable
 {
      // constant for serialization
   static final long serialVersionUID = -6012907755378756007L;
      // Constant that must be changed every time there is a defining change in the class
      // that would break Intel <-> Java compatability.
   private static final int CURRENT_BYTESTREAM_VERSION = 1;

      // The version of the TWGMonCmdGetConfig that has been instantiated.
   private int version = CURRENT_BYTESTREAM_VERSION;

      // The keys requested from the settings.
   private StringValueSet keys = null;

      // Creates a new instance of the TWGMonCmdGetConfig class with the class version
      // set to the current version.
   public TWGMonCmdGetConfig()
    {
         // Create a keys object.  Keys is used to restrict the
         // return to be only the keys asked for.  If an empty keys
         // object is used, then all keys are retrieved from the
         // settings object. This is a value field so we have to create it
         // here in order to avoid a null pointer exception later.
      keys = new StringValueSet();
    } // End of Constructor TWGMonCmdGetConfig()


      // Creates a new instance of the TWGMonCmdGetConfig class from a byte
      // stream.
      //
      // @param iBuf        Intel encoded byte stream to read from.
      //
      // @throw ByteStreamException
   public TWGMonCmdGetConfig(IntelByteBuffer iBuf)
       throws TWGByteStreamException
    {
         // Call super in order to get fields defined in super constructed correctly
      super(iBuf); // TWGMonCmd
         // Get the length of this TWGMonCmdGetConfig byte stream
      int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

         // Get the version of the TWGMonCmdGetConfig data structure that
         // has been stored into the byte stream
      version = iBuf.ReadLONG();
         // The version info is available. Now use it to decide what do do with
         // the data.
      if (version >= CURRENT_BYTESTREAM_VERSION)
       {
            // The structure is constructed from a supported version so
            // just read the remaining data into the object fields.
         keys = iBuf.ReadStringValueSet();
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
         String message = "TWGMonCmdGetConfig: Unsupported version = " + version +
             " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
         // Only versions below 1 reach here. Version 1 and any newer version are decoded; for a
         // newer one, the offset skips to its recorded end past the fields not known here.
         TWGRas.error(512L,message);
         throw new TWGByteStreamException(message);
       } // End of else block of "if (version >= CURRENT_BYTESTREAM_VERSION)"
    } // End of Constructor TWGMonCmdGetConfig(IntelByteBuffer iBuf)

      // Get the size of this in the Intel byte format (for out communication.
      //
      // @return Number of bytes in a packed Intel byte buffer.
   public int getIntelByteBufferSize()
    {
      // Example: with a superclass size S, the total is S + 4 + 4 + the encoded length of keys.
      final int LINT_SIZE  = 4;
      int offset = 0;

         // Account for my super classes size
      offset += super.getIntelByteBufferSize();
         // Account for overall length field
      offset += LINT_SIZE;
         // Account for version field
      offset += LINT_SIZE;
         // Account for keys String Value set being sent.
      offset += IntelByteBuffer.GetStringValueSetLength(keys);

      return offset;
    } // End of method getIntelByteBufferSize()

      // Write this into a Intel byte buffer.
      //
      // @param iBuf        The Intel byte buffer which this TWGMonCmdGetConfig
      //                    instance is written into.
      //
      // @return The Intel byte buffer that was written.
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
         // Store the keys into the byte buffer
      iBuf.WriteStringValueSet(keys);
         // Now compute the length of the TWGMonCmdGetConfig object and
         // write it into the overall length field
      int finalOffset = iBuf.GetOffset();
      // The length counts from the start of its own 4-byte field up to finalOffset. A reader that
      // adds it to the offset of the length field lands exactly on the end of the block.
      iBuf.WriteLONG(finalOffset - initOffset, initOffset);

      return iBuf;
    } // End of method writeIntelByteBuffer(IntelByteBuffer iBuf)

      // Returns the keys.  The keys are the filter
      // job for the TWGMonCmdGetConfig instance. These values indicate
      // the key names that a calling client is interested in.
      // If zero keys are returned, then all keys in the repository
      // are returned.
      //
      // @return keys.
   public StringValueSet getKeys()
    {
      // Returns the field itself, not a copy, so changes made by the caller show up in the next
      // write.
      return keys;
    } // End of method getKeys()

      // Set new keys into the current object of the TWGMonCmdGetConfig class.
      //
      // @param keys  The new names to use as the keys.
   public void setKeys(StringValueSet keys)
    {
      // Replaces the set outright. With null here, addKey throws NullPointerException.
      this.keys = keys;
    } // End of method setKeys(StringValueSet keys)

      // Add a new name to the current keys of the
      // TWGMonCmdGetConfig class instance.
      //
      // @param key   The new key to use.
   public void addKey(String key)
    {
      // Inserts into whatever set is current, including one passed to setKeys or decoded from a
      // stream, so that set is changed too.
      this.keys.InsertValue(key);
    } // End of method addKey(String key)
    
 } // End of TWGMonCmdGetConfig

// End of TWGMonCmdGetConfig.java
