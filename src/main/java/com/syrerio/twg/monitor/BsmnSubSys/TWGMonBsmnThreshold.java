/*
 * Serializes a TWGMonThreshold, together with a managed-object id and an 8-byte server UID, into
 * the IntelByteBuffer threshold layout, and parses that layout back into a new threshold.
 * getIntelByteBufferSize, writeIntelByteBuffer and the parsing constructor all walk the same field
 * sequence: length, version, id, CTAD, data type, server UID, object id, group, delays, alert
 * byte, a type-dependent value section, then queue depth. A change to any one of them must be
 * mirrored in the other two. getIntelByteBuffer allocates exactly the computed size and fills it.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.monitor.TWGMonThreshold;
import com.syrerio.twg.monitor.TWGMonThresholdId;

/**
 * This class allows Java code to generate and send NetView Container structures.
 * It supports conversion to and from Tmon Core ThresholdStructures and IntelByteBufferStructures.
 */

public class TWGMonBsmnThreshold
{
  /**
   * Wire format versions; the writer always emits version 2, which adds the queue depth after the
   * value section.
   */
  public final static byte NC_THRESHOLD_VERSION_1 = 1;
  public final static byte NC_THRESHOLD_VERSION_2 = 2;

  /**
   * Data-type bit flags, tested with & against the threshold's data type; numeric is checked
   * first, so a value with both bits set is handled as numeric.
   */
  public final static byte INVALID_THRESHOLD  = 0x00;
  public final static byte NUMERIC_THRESHOLD  = 0x01;
  public final static byte STRING_THRESHOLD   = 0x02;
  public final static byte ENUMERATED_THRESHOLD = 0x08;

  /**
   * Alert-type bit flags; ERROR_THRESHOLD is high|low error (0x01|0x02 = 0x03) and
   * WARNING_THRESHOLD is high|low warning (0x04|0x08 = 0x0C).
   */
  public final static byte INVALID_STATE_THRESHOLD    = 0x00;
  public final static byte HIGH_ERROR_THRESHOLD       = 0x01;
  public final static byte LOW_ERROR_THRESHOLD        = 0x02;
  public final static byte ERROR_THRESHOLD            = 0x03;
  public final static byte HIGH_WARNING_THRESHOLD     = 0x04;
  public final static byte LOW_WARNING_THRESHOLD      = 0x08;
  public final static byte WARNING_THRESHOLD          = 0x0C;
  public final static byte NORMAL_STATE_THRESHOLD     = 0x10;
  public final static byte CHANGED_THRESHOLD          = 0x20;
  public final static byte QUEUED_THRESHOLD           = 0x40;

  private TWGMonThreshold thresh = null;
  private long mOID;
  /**
   * Must hold 8 bytes: the size calculation and the parser both assume that length, while the
   * writer emits every element of the array.
   */
  private byte[] serverUID = null;
  private int version;
  /**
   * Compared with 210000000 when a changed threshold is written; stays 0 with the three-argument
   * constructor.
   */
  private long agentVersion = 0;

  /**
   * Keeps the given threshold and UID array by reference, so later changes to them show up in the
   * serialized output.
   */
  public TWGMonBsmnThreshold(TWGMonThreshold sThresh, long cMOID, byte[] sUID)
  {
    this.thresh = sThresh;
    this.mOID   = cMOID;
    this.serverUID = sUID;
    this.version = NC_THRESHOLD_VERSION_2;
  }

  public TWGMonBsmnThreshold(TWGMonThreshold sThresh, long cMOID, byte[] sUID, long agentVer)
  {
    this.thresh = sThresh;
    this.mOID   = cMOID;
    this.serverUID = sUID;
    this.version = NC_THRESHOLD_VERSION_2;
    this.agentVersion = agentVer;
  }

  /**
   * Returns the exact byte count writeIntelByteBuffer emits, including the leading length field
   * itself. The fixed fields total 47 bytes. A numeric threshold adds four doubles (32 bytes), a
   * string threshold adds 17 plus each string's compact-Unicode length, and every type adds 4 for
   * queue depth. So a numeric threshold is 47 + 32 + 4 = 83 bytes, and a type with neither flag is
   * 51.
   */
  public int getIntelByteBufferSize()
  {
    int offset = 0;

    // length of size of init buf (version 1)
    offset += 4;
    // ncVersion
    offset++;
    // threshId
    offset += 4;
    // threshId CTAD
    offset += 8;
    // data type
    offset++;
    // serverUID
    offset += 8;
    //mOID
    offset += 8;
    //groupID
    offset += 4;
    //threshold Resend Delay (aka Duration)
    offset += 4;
    //threshold Send Delay
    offset += 4;
    //AlertType
    offset++;

    if ((thresh.getDataType() & NUMERIC_THRESHOLD)!=0)
    {
      // Four doubles in wire order: high error, high warning, low warning, low error.
      offset += 8;
      offset += 8;
      offset += 8;
      offset += 8;
    }
    else
    {
      if ((thresh.getDataType() & STRING_THRESHOLD)!=0)
      {
        // Default string type byte, the three string counts, then the offset of the strings.
        offset +=1;
        offset +=4;  // num error
        offset +=4;  // num warning
        offset +=4;  // num normal
        offset +=4;  // offset of the strings
        // length of error strings
        int eNum = thresh.getNumErrorStrings();
        int wNum = thresh.getNumWarningStrings();
        int nNum = thresh.getNumNormalStrings();

        for (int i=0;i<eNum;i++)
        {
          String tempStr = thresh.getErrorStringByIndex(i);
          offset+= IntelByteBuffer.GetCompUnicodeLength(tempStr);
        }
        // length of warning strings
        for (int i=0;i<wNum;i++)
        {
          String tempStr = thresh.getWarningStringByIndex(i);
          offset+= IntelByteBuffer.GetCompUnicodeLength(tempStr);
        }
        // length of normal strings
        for (int i=0;i<nNum;i++)
        {
          String tempStr = thresh.getNormalStringByIndex(i);
          offset+= IntelByteBuffer.GetCompUnicodeLength(tempStr);
        }
      }
      else
        offset += 0;  // no value section for other data types
    }
    offset+=4;  //queue depth

    return offset;
  }

  // constructor that builds threshold structure from IntelByteBuffer
  public TWGMonBsmnThreshold(IntelByteBuffer buf)
  {
    // Reads the fields in the order writeIntelByteBuffer writes them, starting at the buffer's
    // current position. A version below 1 reads nothing more, leaves an empty threshold and forces
    // version to 2. The queue depth is read only for version 2 or later.
    StringValueSet tempStringSet = new StringValueSet();
    this.thresh = new TWGMonThreshold();

    //temp values
    double tempVal;
    int wNum, eNum, nNum;

    buf.ReadLONG();  // just read off length
    version = buf.ReadCHAR();
    if (version >= NC_THRESHOLD_VERSION_1)
    {
      thresh.setThreshId(new TWGMonThresholdId(buf.ReadLONG(),buf.ReadLong64()));
      thresh.setDataType(buf.ReadCHAR());
      // Fixed 8-byte read, matching the 8 bytes counted for the server UID in the size
      // calculation.
      this.serverUID = buf.ReadCHARArray(8);
      mOID = buf.ReadLong64();
      thresh.setGroupID(buf.ReadLONG());
      thresh.setResendDelay(buf.ReadLONG());
      thresh.setSendDelay(buf.ReadLONG());
      // The alert byte decides which of the four doubles below are stored, but all four are read
      // so the position stays aligned with the writer, which always emits them.
      byte alertTypes = buf.ReadCHAR();
      if ((thresh.getDataType() & NUMERIC_THRESHOLD)!=0)
      {
        tempVal =  buf.ReadDouble();
        if((alertTypes & HIGH_ERROR_THRESHOLD)!=0)
          thresh.setHighError(tempVal);

        tempVal =  buf.ReadDouble();
        if((alertTypes & HIGH_WARNING_THRESHOLD)!=0)
          thresh.setHighWarning(tempVal);

        tempVal =  buf.ReadDouble();
        if((alertTypes & LOW_WARNING_THRESHOLD)!=0)
          thresh.setLowWarning(tempVal);

        tempVal =  buf.ReadDouble();
        if((alertTypes & LOW_ERROR_THRESHOLD)!=0)
          thresh.setLowError(tempVal);
      }
      else
      {
        if ((thresh.getDataType() & STRING_THRESHOLD)!=0)
        {
          thresh.setDefaultStringType(buf.ReadCHAR());
          // number of error, warning and normal strings
          eNum = buf.ReadLONG();
          wNum = buf.ReadLONG();
          nNum = buf.ReadLONG();
          // The strings follow immediately, so they are read in sequence and this offset is not
          // used.
          buf.ReadLONG();  // offset of the strings

          // error strings
          for (int i=0; i<eNum; i++)
          {
            // One set is reused for all three lists, with reset called after each list is handed
            // to the threshold.
            tempStringSet.InsertValue(buf.ReadCompUnicode());
          }
          thresh.setErrorStrings(tempStringSet);
          tempStringSet.reset();

          // warning strings
          for (int i=0; i<wNum; i++)
          {
            tempStringSet.InsertValue(buf.ReadCompUnicode());
          }
          thresh.setWarningStrings(tempStringSet);
          tempStringSet.reset();

          // normal strings
          for (int i=0; i<nNum; i++)
          {
            tempStringSet.InsertValue(buf.ReadCompUnicode());
          }
          thresh.setNormalStrings(tempStringSet);
        }
      }
      if (version >= NC_THRESHOLD_VERSION_2)
      {
        thresh.setQueueDepth(buf.ReadLONG());
      }
    }
    else
       version = NC_THRESHOLD_VERSION_2;
  }


  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
  {
    boolean changedThresh = false;
    // Start of this structure in the buffer; the string offset is made relative to it, so the
    // structure can be appended after other data.
    int initOffset  = iBuf.GetOffset();

    // The length prefix is the full computed size, which counts these 4 bytes too.
    iBuf.WriteLONG(this.getIntelByteBufferSize());
    iBuf.WriteCHAR(NC_THRESHOLD_VERSION_2);
    iBuf.WriteLONG(this.thresh.getThreshID());
    iBuf.WriteLong64(this.thresh.getThreshCTAD());

// set the data type to zero when reporting a change
//    based threshold to a agent Version before 21.
    byte alertTypes = this.thresh.getAlertTypes();
    changedThresh = ((alertTypes & CHANGED_THRESHOLD)!=0);
    if (!changedThresh)
    {
       iBuf.WriteCHAR(this.thresh.getDataType());
    }
    else
    {
      // With the three-argument constructor agentVersion is 0, so a changed threshold then always
      // goes out with data type 0, while the value section below still follows the threshold's
      // real data type.
      if (this.agentVersion >= 210000000)
      {
        iBuf.WriteCHAR(this.thresh.getDataType());
      }
      else
      {
        iBuf.WriteCHAR(0);
      }
    }

    for (int i = 0; i<this.serverUID.length;i++)
    {
      iBuf.WriteCHAR(this.serverUID[i]);
    }

    iBuf.WriteLong64(this.mOID);
    iBuf.WriteLONG(this.thresh.getGroupID());
    iBuf.WriteLONG(this.thresh.getResendDelay());
    iBuf.WriteLONG(this.thresh.getSendDelay());

    if (changedThresh)
    {
      // A changed threshold sends its change-based severity with the CHANGED bit added instead of
      // the stored alert types; for example, severity 0x01 becomes 0x21.
      byte generatedAlertType = this.thresh.getChangeBasedSeverity();
      generatedAlertType |= CHANGED_THRESHOLD;
      iBuf.WriteCHAR(generatedAlertType);
    }
    else
    {
      iBuf.WriteCHAR(this.thresh.getAlertTypes());
    }

    if ((this.thresh.getDataType() & NUMERIC_THRESHOLD)!=0)
    {
      iBuf.WriteDouble(this.thresh.getHighError());
      iBuf.WriteDouble(this.thresh.getHighWarning());
      iBuf.WriteDouble(this.thresh.getLowWarning());
      iBuf.WriteDouble(this.thresh.getLowError());
    }
    else
    {
      if ((this.thresh.getDataType() & STRING_THRESHOLD)!=0)
      {
        iBuf.WriteCHAR(this.thresh.getDefaultStringType());
        int eNum = this.thresh.getNumErrorStrings();
        int wNum = this.thresh.getNumWarningStrings();
        int nNum = this.thresh.getNumNormalStrings();

        iBuf.WriteLONG(eNum); //number of strings
        iBuf.WriteLONG(wNum);
        iBuf.WriteLONG(nNum);

        // calculate length of size of init buf for strings
        int currentOffset = iBuf.GetOffset()+4;

        // The offset of the strings from the start of this structure.
        iBuf.WriteLONG(currentOffset-initOffset);

        // write error strings
        for (int i=0; i<eNum; i++)
        {
          String tempStr = this.thresh.getErrorStringByIndex(i);
          iBuf.WriteCompUnicode(tempStr);
        }

        // write warning strings
        for (int i=0; i<wNum; i++)
        {
          String tempStr = this.thresh.getWarningStringByIndex(i);
          iBuf.WriteCompUnicode(tempStr);
        }
        // write normal strings
        for (int i=0; i<nNum; i++)
        {
          String tempStr = this.thresh.getNormalStringByIndex(i);
          iBuf.WriteCompUnicode(tempStr);
        }
      }
    }
    // Queue depth is written for every data type, as the version 2 byte written above requires.
    iBuf.WriteLONG(this.thresh.getQueueDepth());
    return iBuf;
  }

  /**
   * Allocates exactly the computed size and writes from its start, so the stored string offset is
   * also relative to the buffer start.
   */
  public IntelByteBuffer getIntelByteBuffer()
  {
    int iSize = getIntelByteBufferSize() ;

    IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

    return this.writeIntelByteBuffer(iBuf);
  }

  public TWGMonThreshold getMonThreshold()
  {
    return this.thresh;
  }

  public long getMOID()
  {
    return this.mOID;
  }
  public byte[] getServerUID()
  {
    return this.serverUID;
  }

  /**
   * Reports the wrapped threshold's version, not the wire version parsed into this object.
   */
  public int getVersion()
  {
    return this.thresh.getVersion();
  }


  public String toString()
  {
    String infoStr = "ThreshID: ";

    infoStr += thresh.getThreshID();

    return infoStr ;
   }

}
