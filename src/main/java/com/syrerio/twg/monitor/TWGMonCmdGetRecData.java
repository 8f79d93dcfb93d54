package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Date;

/**
 * Command requesting recorded history for one attribute of one managed object over a time span at
 * a sample rate. After the TWGMonCmdTargeted block come a 4-byte length, a 4-byte version, then
 * moid, start, stop and rate as 8-byte values, and the path last.
 */
public class TWGMonCmdGetRecData
   extends TWGMonCmdTargeted
   implements Serializable, TWGByteStreamable
 {
      // constant for serialization
   static final long serialVersionUID =  5841011820065465264L;
   /**
    * The wire order differs from the constructor's argument order: the path comes last, after the
    * four 8-byte values.
    */
   private static final int CURRENT_BYTESTREAM_VERSION = 1;

      // The version of the TWGMonCmdGetRecData that has been instantiated.
   private int version = CURRENT_BYTESTREAM_VERSION;

      // The attribute for which the historical data is to be returned.
   private TWGMonAttributePath  programaticPath = null;

      // The managedObjectID for which historical data is to be returned.
   private long moid = 0;

      // The start date for which historical data is to be returned.
   private Date startTime = null;
      // The stop date for which historical data is to be returned.
   private Date stopTime = null;
      // The sample rate of the historical data to be returned.
   private long sampleRate = 0;


   /**
    * Values are kept as given. The path and both dates must be non-null before sizing, writing or
    * toString, which all dereference them.
    */
   public TWGMonCmdGetRecData(TWGMonAttributePath progPath,
                              long moid,
                              Date startTime,
                              Date stopTime,
                              long rate)
    {
      this.programaticPath  = progPath; 
      this.moid = moid;
      this.startTime = startTime;
      this.stopTime = stopTime;
      this.sampleRate = rate;
    }

   /**
    * Any version of 1 or more is read. For a newer block, the fields known here are kept and the
    * offset skips to the recorded end.
    */
   public TWGMonCmdGetRecData(IntelByteBuffer iBuf)
       throws TWGByteStreamException
    {
         // Call super in order to get fields defined in super constructed correctly
      super(iBuf); // TWGMonCmdTargeted
         // Get the length of this TWGMonCmdGetRecData byte stream
      int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

         // Get the version of the TWGMonCmdGetRecData data structure that
         // has been stored into the byte stream
      version = iBuf.ReadLONG();
         // The version info is available. Now use it to decide what do do with
         // the data.
      if (version >= CURRENT_BYTESTREAM_VERSION)
       {
            // The structure is constructed from a supported version so
            // just read the remaining data into the object fields.
         moid = iBuf.ReadLong64();
         // Dates travel as milliseconds since the epoch from Date.getTime(), so a round trip keeps
         // them to the millisecond.
         startTime = new Date(iBuf.ReadLong64());
         stopTime = new Date(iBuf.ReadLong64());
         sampleRate = iBuf.ReadLong64();
         // The path is read last, matching writeIntelByteBuffer.
         programaticPath = new TWGMonAttributePath(iBuf);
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
         String message = "TWGMonCmdGetRecData: Unsupported version = " + version + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
         TWGRas.error(512L,message);
         throw new TWGByteStreamException(message);
       } // End of else block of "if (version >= CURRENT_BYTESTREAM_VERSION)"

    }

   // Get the size of this in the Intel byte format (for out communication.
   public int getIntelByteBufferSize()
    {
      // Example: the block adds 4 + 4 + 4 × 8 = 40 bytes, plus the path size, to the superclass
      // size.
      final int LINT_SIZE  = 4;
      final int LLONG_SIZE = 8;
      int offset = 0;

         // Account for my super classes size
      offset += super.getIntelByteBufferSize();
         // Account for overall length field
      offset += LINT_SIZE;
         // Account for version field
      offset += LINT_SIZE;
         // Account for moid
      offset += LLONG_SIZE;
         // Account for startTime
      offset += LLONG_SIZE;
         // Account for stopTime
      offset += LLONG_SIZE;
         // Account for sampleRate
      offset += LLONG_SIZE;   
         // Account for programaticPath
      offset += programaticPath.getIntelByteBufferSize();      
      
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
         // Store the moid into the byte buffer
      iBuf.WriteLong64(moid);
         // Store the startTime into the byte buffer
      iBuf.WriteLong64(startTime.getTime());
         // Store the stopTime into the byte buffer
      iBuf.WriteLong64(stopTime.getTime());
         // Store the sampleRate into the byte buffer
      iBuf.WriteLong64(sampleRate);
         // Store the programaticPath into the byte buffer
      programaticPath.writeIntelByteBuffer(iBuf);
         // Now compute the length of the TWGMonCmdGetRecData object and
         // write it into the overall length field
      int finalOffset = iBuf.GetOffset();
      // The length counts from the start of its own 4-byte field to the end of the path. This
      // equals getIntelByteBufferSize minus the superclass size as long as both walk the same
      // fields.
      iBuf.WriteLONG(finalOffset - initOffset, initOffset);

      return iBuf;
    } 
   
  //---------------- Implementation of Normal Class  Methods  ----------------//
  
   /** Method for obtaining the attribute of the history data being requested. */
   public TWGMonAttributePath getProgramaticPath()
    {
      return programaticPath;
    }
   
   /** Method for obtaining the managed object ID for which the history is being requested. */
   public long getMOID()
    {
      return moid;
    }
   
   /** Method for obtaining the start date for which history data is being requested. */
   public Date getStartDate()
    {
      return startTime;
    }
   
   /** Method for obtaining the stop date for which history data is being requested. */
   public Date getStopDate()
    {
      return stopTime;
    }
   
   /** Method for obtaining the rate at which history data is being requested. */
   public long getSampleRate()
    {
      return sampleRate;
    }
   
   /** Method for retrieving a string representation of this object's attributes. */
   public String toString()
    {
      // Throws NullPointerException if the path or either date is null.
      String outStr = "moid=" + moid +
                      ", path=" + programaticPath.toString() +
                      ", startTime=" + startTime.toString() +
                      ", stopTime=" + stopTime.toString() +
                      ", sampleRate=" + sampleRate;
      return outStr;
    }
 } // End class TWGMonCmdGetRecData
// End of TWGMonCmdGetRecData.java
