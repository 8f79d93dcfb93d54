/*
 * Carries a monitored attribute's metadata: return code, data type, sampling rate as basePulse
 * times pulsesPerData, recording flag and cap, threshold count, units, and a printf-style format
 * string. An instance is either parsed from a version 2 or 3 record or built with the rc
 * constructor and filled through setters. writeIntelByteBuffer always serializes it as version 3.
 * A 39-byte fixed part comes first, followed by the units label and the format string as compact
 * Unicode. The units slot encodes a label offset when positive, a negated enum value when
 * negative, and no units when zero.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Monitor interface Bsmn metaData
 */
public class TWGMonBsmnMetaData {

   // class variables
   public static final byte NC_METADATA_VERSION_2 = 2; // Version of current class
   /**
    * Version 3 adds an offset slot for the format string after the units slot.
    */
   public static final byte NC_METADATA_VERSION_3 = 3; // Version of current class

   public static final int NC_FIXED_BUF_LEN = 35;      // length of all short fields


   // instance variables
   private byte version;      // Version of this class

   private int rc;            // Return Code
   private byte dataType;     // Data Type
   /**
    * Read and written as unsigned 4-byte values and held in a long.
    */
   private long basePulse;    // Basic frequency
   private long pulsesPerData;// Sampling factor
   /**
    * Any value above 0 counts as recording in getIsRecording.
    */
   private byte isRecording;  // Record 1/0 ?
   private int recordingCap;  // maximum number of points to keep
   private int threshCount;   // Number of thresholds

   private String unitsLabel = "";   // units as text
   private String formatStr = ""; // Format Printf Style
   /**
    * Zero means the units are not given as an enum.
    */
   private int unitsEnum = 0;     // units as enum value


   
   //******************************************************************************
   /**
    * Constructor using IntelByteBuffer.
    */
   public TWGMonBsmnMetaData(IntelByteBuffer iBuf) { 
      int ncStrOffset;
      // Stays 0 for version 2 records, so no format string is read from them.
      int ncFmtStrOffset=0;

      int initOffset = iBuf.GetOffset();

      int iLength = iBuf.ReadLONG();

      version = iBuf.ReadCHAR();

      if (version >= NC_METADATA_VERSION_2) {

          rc = iBuf.ReadLONG();
          dataType = iBuf.ReadCHAR();
          basePulse = iBuf.ReadULONG();
          pulsesPerData = iBuf.ReadULONG();
          isRecording = iBuf.ReadCHAR();
          recordingCap = iBuf.ReadLONG();
          threshCount = iBuf.ReadLONG();
          ncStrOffset = iBuf.ReadLONG();

          if (version >= NC_METADATA_VERSION_3) {
              ncFmtStrOffset = iBuf.ReadLONG();
          }
          else {// version 2: no format string in buffer
              // Version 2 default: dataType 3 has its low bit set and gets "%.2f", while dataType
              // 2 gets "%s".
              if ((dataType & 0x1) != 0) {
                  formatStr = "%.2f";
              }
              else {
                  formatStr = "%s";
              }
          }

          // Read Variable List
          if (ncStrOffset > 0) {
              unitsLabel = iBuf.ReadCompUnicode(initOffset+ncStrOffset);
          }
          else if (ncStrOffset < 0) {
              // A negative slot holds the enum negated; -7 gives unitsEnum 7.
              unitsEnum = ncStrOffset * -1;
          }

          if (ncFmtStrOffset > 0) {
              formatStr = iBuf.ReadCompUnicode(initOffset+ncFmtStrOffset);
          }
      }
      else {
          // Kept so the log shows the received version after the field is overwritten.
          byte receivedVersion = version;

          // Falls back to the same defaults as the rc constructor, with rc 9.
          version = NC_METADATA_VERSION_3;
          rc = 9;
          dataType = 0x00;
          this.basePulse = 5000L;
          this.pulsesPerData = 1L;
          TWGRas.error(512L,
                       "TWGMonBsmnMetaData.ctor: Received an unsupported IntelByteBuffer version="
                       +receivedVersion);
      }

   } // end of (IntelByteBuffer) constructor






   //******************************************************************************
   /**
    * Constructor using passed in parameters
    */
   public TWGMonBsmnMetaData(int rc)  {

      // Fields not set here keep their defaults: zero numbers, "" for both strings.
      version = NC_METADATA_VERSION_3;
      this.rc = rc;
      this.dataType = 0x00;
      this.basePulse = 5000L;
      this.pulsesPerData = 1L;

   } // end of (params) constructor






     // Set methods

     public void setNativeRC(int rc) {
         this.rc = rc;
     }

     public void setDataType (byte type) { 
         this.dataType = type;
     }

     public void setBasePulse(long basePulse) {
         this.basePulse = basePulse;
     }

     public void setPulsesPerData(long pulsesPerData) {
         this.pulsesPerData = pulsesPerData;
     }

     public void setIsRecording(boolean record) {
         isRecording = record == true ? (byte) 0x01 : (byte) 0x00;
     }

     public void setMaxRecordedPoints(int maxPoints) {
         recordingCap = maxPoints;
     }
     
     public void setThresholdCount(int threshCount) {
         this.threshCount = threshCount;
     }

     public void setUnitsLabel(String units) {
         unitsLabel = units;
     }
     
     public void setFormatStr(String format) {
         formatStr = format;
     }
     
     public void setUnitsEnum(int enumUnits) {
         unitsEnum = enumUnits;
     }



     // Get methods

     public int getNativeRC() {
         return rc;
     }

     public int getDataType () { 
         return dataType;
     }

     public long getDataRate() {
         // With the constructor defaults, 5000 * 1 = 5000.
         return basePulse * pulsesPerData;
     }

     public boolean getIsRecording() {
         return isRecording > 0;   // Returns TRUE when isRecording
     }

     public int getMaxRecordedPoints() {
         return recordingCap;
     }

     public int getThresholdCount() {
         return threshCount;
     }

     public String getUnitsLabel() {
         return unitsLabel;
     }

     public String getFormatStr() {
         return formatStr;
     }

     public int getUnitsEnum() {
         return unitsEnum;
     }




   //******************************************************************************
   /**
    * Get IntelByteBuffer Size. 
    */
   public int getIntelByteBufferSize( boolean length ) {

       // With length false the result is the 39-byte fixed part only; true adds the encoded
       // lengths of the strings that will be written.
       int offset;

       offset = 0;

       offset += 4;  // byteCount
       offset += 1;  // version
       offset += 4;  // rc
       offset += 1;  // dataType
       offset += 4;  // basePulse
       offset += 4;  // pulsesPerData
       offset += 1;  // isRecording
       offset += 4;  // recordingCap
       offset += 4;  // threshCount
       offset += 4;  // ncStrOffset
       offset += 4;  // ncFmtStrOffset

       if (length) {
           if ( (unitsEnum <= 0) && (unitsLabel != null)) {
               offset += IntelByteBuffer.GetCompUnicodeLength(unitsLabel); // unitsLabel
           }
           if (formatStr != null) {
               offset += IntelByteBuffer.GetCompUnicodeLength(formatStr); // formatStr
           }
       }

       return offset;
   }


   //******************************************************************************
   /**
    * Write IntelByteBuffer. 
    */
   public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {

       int initOffset = iBuf.GetOffset(); // save beginning offset for var length

       // The length prefix includes the variable strings, computed before any byte is written.
       iBuf.WriteLONG(getIntelByteBufferSize(true));

       // Always emits version 3, so a version 2 instance gains a format-string slot.
       iBuf.WriteCHAR(NC_METADATA_VERSION_3);

       iBuf.WriteLONG(rc);
       iBuf.WriteCHAR(dataType);
       iBuf.WriteULONG(basePulse);
       iBuf.WriteULONG(pulsesPerData);
       iBuf.WriteCHAR(isRecording);
       iBuf.WriteLONG(recordingCap);
       iBuf.WriteLONG(threshCount);

       // The enum is stored negated, matching the parse rule that a negative slot is an enum.
       if (unitsEnum > 0) {
           iBuf.WriteLONG(unitsEnum * -1); // Units is ENUM
       }
       else if (unitsLabel != null) {
           // The label is placed right after the fixed part; the value is initOffset plus 39.
           int offsetUnitsLabel = initOffset + getIntelByteBufferSize(false);
           iBuf.WriteLONG(offsetUnitsLabel);  // Units is string
       }
       else {
           iBuf.WriteLONG(0);  // No Units
       }

       if (formatStr != null) {
           // The format string follows the label when a label is written, so the label's encoded
           // length is added.
           int offsetFormatStr = initOffset + getIntelByteBufferSize(false);
           if ( (unitsEnum == 0) && (unitsLabel != null)) {
               offsetFormatStr += IntelByteBuffer.GetCompUnicodeLength(unitsLabel);
           }
           iBuf.WriteLONG(offsetFormatStr);  // formatStr
       }
       else {
           iBuf.WriteLONG(0);  // empty string
       }

       // The strings are written in the same order their offsets assume: label first, then format.
       if ( (unitsEnum == 0) && (unitsLabel != null)) {
           iBuf.WriteCompUnicode(unitsLabel);
       }
       if (formatStr != null) {
           iBuf.WriteCompUnicode(formatStr);
       }

       return iBuf;
   }
   


 

   //******************************************************************************
   /**
    * Get IntelByteBuffer. 
    */
   public IntelByteBuffer getIntelByteBuffer() {
       // get size

       int iSize = getIntelByteBufferSize(true);
       // The buffer is allocated to the full size, strings included.
       IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

       return writeIntelByteBuffer(iBuf);
   }




   //******************************************************************************
   /**
    * toString method
    */
   public String toString() {
       // Prints isRecording as its raw byte value.
       String infoStr = "  version="+version;
       infoStr += ", rc="+rc;
       infoStr += ", dataType="+dataType;
       infoStr += ", basePulse="+basePulse;
       infoStr += ", pulsesPerData="+pulsesPerData;
       infoStr += ", isRecording="+isRecording;
       infoStr += ", recordingCap="+recordingCap;
       infoStr += ", threshCount="+threshCount;
       infoStr += ", unitsEnum="+unitsEnum;
       infoStr += ", unitsLabel="+unitsLabel;
       infoStr += ", formatStr="+formatStr;
       return infoStr;
   }






}
