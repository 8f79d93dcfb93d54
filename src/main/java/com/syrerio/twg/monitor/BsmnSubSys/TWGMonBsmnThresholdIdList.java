package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * This class allows Java code to generate and send NetView threshold ID list structures.
 */

public class TWGMonBsmnThresholdIdList
{
  /**
   * Only a count of thresholds travels in this structure, not the IDs themselves.
   */
  public final static byte NC_THRESHOLDID_LIST_VERSION_1 = 1;

  private byte version;  //Ncthreshidlist version
  private int members;

  public TWGMonBsmnThresholdIdList(int thresholds)
  {
    this.version = NC_THRESHOLDID_LIST_VERSION_1;
    this.members = thresholds;
  }

  // constructor that builds threshold structure from IntelByteBuffer
  public TWGMonBsmnThresholdIdList(IntelByteBuffer iBuf)
  {
    iBuf.ReadLONG();  //just read off
    this.version = iBuf.ReadCHAR();
    // Versions below 1 are logged and members stays 0.
    if (this.version >= NC_THRESHOLDID_LIST_VERSION_1)
    {
       this.members = iBuf.ReadLONG();
    }
    else
    {
      TWGRas.error(512L,"TWGMonBsmnThresholdIdList.ctor: Received an unsupported IntelByteBuffer version of " + this.version);
    }
  }

  /**
   * Always 9 bytes: length 4, version 1, member count 4.
   */
  public int getIntelByteBufferSize()
  {
    int offset = 0;

    // length of size of init buf (version 1)
    offset += 4;
    // ncVersion
    offset++;
    // members
    offset += 4;

    return offset;
  }

  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
  {
    // The size written is this structure's own 9 bytes.
    iBuf.WriteLONG(this.getIntelByteBufferSize());
    iBuf.WriteCHAR(NC_THRESHOLDID_LIST_VERSION_1);
    iBuf.WriteLONG(this.members);

    return iBuf;
  }

  public IntelByteBuffer getIntelByteBuffer()
  {
    int iSize = getIntelByteBufferSize() ;

    IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

    return this.writeIntelByteBuffer(iBuf);
  }

  public void setNumThresholds(int num)
  {
    this.members = num;
  }

  public int getNumThresholds()
  {
    return this.members;
  }

  public String toString()
  {
    String infoStr = "Number of Thresholds: ";

    infoStr += getNumThresholds();

    return infoStr ;
   }

}
