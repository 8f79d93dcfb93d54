package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

/**
 * Command asking for updates for the IDs in foids, with a response command code, a get-all flag
 * and a client locale string. After the TWGMonCmd block come the length, the version, the 8-byte
 * responseCC, a one-byte getAll, the foids set and the locale string.
 */
public class TWGMonCmdGetUpdates
   extends TWGMonCmd
   implements Serializable, TWGByteStreamable
 {
      // constant for serialization
   static final long serialVersionUID =  983385384959846217L;
      // Constant that must be changed every time there is a defining changed in the data
      // layout of this class or any of it's parent classes. This is needed for Intel <-> Java
      // migration.
   private static final int CURRENT_BYTESTREAM_VERSION = 1;

      // The version of the TWGMonCmdGetUpdates that has been instantiated.
   private int version = CURRENT_BYTESTREAM_VERSION;

      // Contains value of local variable called responseCC.
   private long responseCC;

      // Contains value of local variable called getAll.
   private boolean getAll = false;

      // Contains value of local variable called foids.
   private LongValueSet foids = new LongValueSet();

      // Contains value of client locale
   private String locale = "";

      // Creates a new instance of the TWGMonCmdGetUpdates class with the class version
      // set to the current version. The calling code cannot specify a version. It is
      // assumed that if the calling code creates an instance of the structure that it
      // wants to use the most recent version of the structure.
   public TWGMonCmdGetUpdates(long responseCC, boolean getAll, String localeStr)
    {
      // foids stays the empty set created with the field, which getGroupList documents as all
      // groups.
      this.getAll = getAll;
      this.responseCC = responseCC;
      // Replaces the empty default; the string is sent as given.
      locale = localeStr;
    } // End of Constructor TWGMonCmdGetUpdates(long responseCC, boolean getAll, String localeStr)

      // Creates a new instance of the TWGMonCmdGetUpdates class with the class version
      // set to the current version. The calling code cannot specify a version. It is
      // assumed that if the calling code creates an instance of the structure that it
      // wants to use the most recent version of the structure.
      //
      // @param foids
      //                A LongValueSet containing the ids of some UFO objects
      //                managed by \ps_mon.
      //
   public TWGMonCmdGetUpdates(LongValueSet foids, long responseCC, boolean getAll, String localeStr)
    {
      // A null set is treated as empty. Otherwise its entries are inserted into this object's own
      // set.
      if (foids != null) this.foids.InsertSet(foids);
      this.getAll = getAll;
      this.responseCC = responseCC;
      locale = localeStr;
    } // End of Constructor TWGMonCmdGetUpdates(LongValueSet foids, long responseCC, boolean getAll, String localeStr)

   /**
    * Version 1 and anything newer is decoded. For a newer block, the offset skips to its recorded
    * end after the fields known here.
    */
   public TWGMonCmdGetUpdates(IntelByteBuffer iBuf)
       throws TWGByteStreamException
    {
         // Call super in order to get fields defined in super constructed correctly
      super(iBuf); // TWGMonCmd
         // Get the length of this TWGMonCmdGetUpdates byte stream
      int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

         // Get the version of the TWGMonCmdGetUpdates data structure that
         // has been stored into the byte stream
      version = iBuf.ReadLONG();
         // The version info is available. Now use it to decide what do do with
         // the data.
      if (version >= CURRENT_BYTESTREAM_VERSION)
       {
            // The structure is constructed from a supported version so
            // just read the remaining data into the object fields.
         responseCC = iBuf.ReadLong64();
         // Only a byte of 1 means true; the writer sends 1 or 0.
         this.getAll = (iBuf.ReadCHAR() == 1 ? true : false);
         // The decoded set replaces the empty one created with the field.
         foids = iBuf.ReadLongValueSet();
         locale = iBuf.ReadCompUnicode();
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
         String message = "TWGMonCmdGetUpdates: Unsupported version = " + version + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
         TWGRas.error(512L,message);
         throw new TWGByteStreamException(message);
       } // End of else block of "if (version >= CURRENT_BYTESTREAM_VERSION)"
    } // End of Constructor TWGMonCmdGetUpdates(IntelByteBuffer iBuf)

   // Get the size of this in the Intel byte format (for out communication.
   public int getIntelByteBufferSize()
    {
         // NOTE: If any data field is added to this structure, the CONSTANT CURRENT_BYTESTREAM_VERSION
         // must be incremented.
      final int LINT_SIZE  = 4;
      final int LLONG_SIZE = 8;
      // Example: the block adds 4 + 4 + 8 + 1 = 17 bytes, plus the foids and locale lengths, to
      // the superclass size.
      int offset = 0;
         // Account for super classes size
      offset += super.getIntelByteBufferSize();
         // Account for the length field
      offset += LINT_SIZE;
         // Account for the version field
      offset += LINT_SIZE;
         // Account for responseCC, getAll, foids and locale
      offset += LLONG_SIZE;
      // One byte for getAll.
      offset++;
      offset += IntelByteBuffer.GetLongValueSetLength(foids);
      offset += IntelByteBuffer.GetCompUnicodeLength(locale );
         // Return the size that we determined
      return offset;
    } // End of method getIntelByteBufferSize()

   // Write this into an intel byte buffer.
   public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
         // NOTE: If any data field is added to this structure, the CONSTANT CURRENT_BYTESTREAM_VERSION
         // must be incremented.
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
         // Store the object's data fields in the byte buffer
      iBuf.WriteLong64(responseCC);
      // Written in the same order as sized and read: responseCC, getAll, foids, then locale.
      iBuf.WriteCHAR(this.getAll ? 1 : 0);
      iBuf.WriteLongValueSet(foids);
      iBuf.WriteCompUnicode(locale );
         // Now compute the length of the TWGMonCmdGetUpdates object and
         // write it into the overall length field
      int finalOffset = iBuf.GetOffset();
      // The length spans from its own field to the end of the locale string.
      iBuf.WriteLONG(finalOffset - initOffset, initOffset);

      return iBuf;
    } // End of method writeIntelByteBuffer(IntelByteBuffer iBuf)

      // Returns the group of interest. The group of interest is the filter
      // job for the TWGMonCmdGetUpdates instance. These values indicate
      // the ufo groups that a subscription application is currently
      // interested in. a zero length collection of groups indicates
      // that all groups in the repository are wanted.
      //
      // @return LongValueSet The set of longValues representing UFO groups being asked for.
   public LongValueSet getGroupList()
    {
      // Returns the field itself, not a copy.
      return foids;
    } // End of method getGroupList()

      // Returns the responseCC.  This value, if not zero, is to be echoed
      // back to the caller as the command code to use on any response
      // blocks returned by this <code>getUpdates</code> operation.
   public long getResponseCC()
    {
      return responseCC;
    } // End of method getResponseCC()

      // Checks whether or not we should, if available,
      // return all groups available for the given userID.
      //
      // @return getAll.
   public boolean isGetAllRequested()
    {
      return this.getAll;
    } // End of method isGetAllRequested()

      // Set whether all groups available for the given userID should be
      // retrieved.
      //
      // @param getAll
      //                True indicates that, if available, data for all forms available
      //                to this userID should be requested regardless of what is actually
      //                requested in the foids parameter of the request.
      //                When true is used the foids parameter of the request is
      //                ignored by \pavo_mon.
   public void setGetAllRequested(boolean getAll)
    {
      // Changes only the flag; the foids set is still sent.
      this.getAll = getAll;
    } // End of method setGetAllRequested(boolean getAll)

      // Method for retrieving the client locale.
    public String getLocaleStr()
    {
      return locale;
    } // End of method getLocaleStr

      // Method for retrieving a string representation of this object's attributes.
   public String toString()
    {
      // Starts from the superclass text and appends this object's fields.
      String result = super.toString();

      result += " TWGMonCmdGetUpdates object state:";
      result += " response Command Code = " + responseCC;
      result += " getAll flag = " + getAll;
      result += " filter ObjectIds = " + foids;
      result += " locale = " + locale ;
      return result;
    }

 } // End of TWGMonCmdGetUpdates
// End of TWGMonCmdGetUpdates.java
