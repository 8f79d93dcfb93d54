package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.monitor.TWGMonThresholdId;

/**
 * This class allows Java code to generate and send NetView threshold ID structures.
 */

public class TWGMonBsmnThresholdId
{
  /**
   * Wire order is length, version, rc, 8 byte serverUID, threshold ID, CTAD.
   */
  public final static byte NC_THRESHOLDID_VERSION_1 = 1;
  private int rc;
  private int threshID;
  private long threshCTAD;
  private byte[] serverUID = null;

  public TWGMonBsmnThresholdId(TWGMonThresholdId serverTID, byte[] sUID)
  {
    this.threshID   = serverTID.getThreshID();
    this.threshCTAD = serverTID.getThreshCTAD();
    this.serverUID = sUID;
  }

  public TWGMonBsmnThresholdId(int tID, long tCTAD, byte[] sUID)
  {
    this.threshID   = tID;
    this.threshCTAD = tCTAD;
    this.serverUID = sUID;
  }

  public TWGMonBsmnThresholdId(byte[] sUID)
  {
    this.threshID   = 0;
    this.threshCTAD = 0;
    this.serverUID = sUID;
  }

  // constructor that builds threshold structure from IntelByteBuffer
  public TWGMonBsmnThresholdId(IntelByteBuffer iBuf)
  {
    iBuf.ReadLONG();  // just read off length
    byte ncVersion = iBuf.ReadCHAR();
    if (ncVersion >= NC_THRESHOLDID_VERSION_1)
    {
      this.rc = iBuf.ReadLONG();
      this.serverUID = iBuf.ReadCHARArray(8);
      this.threshID = iBuf.ReadLONG();
      this.threshCTAD = iBuf.ReadLong64();
    }
    else
    {
      // rc 4 flags an unsupported version; the other fields keep their defaults.
      this.rc = 4;
      TWGRas.error(512L,"TWGMonBsmnThresholdId.ctor: Received an unsupported IntelByteBuffer version of " + ncVersion);
    }
  }


  /**
   * Always 29 bytes: 4+1+4+8+4+8.
   */
  public int getIntelByteBufferSize()
  {
    int offset = 0;

    // length of size of init buf (version 1)
    offset += 4;
    // ncVersion
    offset++;
    // rc
    offset += 4;
    // serverUID
    offset += 8;
    // threshId
    offset += 4;
    // threshId CTAD
    offset += 8;

    return offset;
  }


  public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
  {
    iBuf.WriteLONG(this.getIntelByteBufferSize());
    iBuf.WriteCHAR(NC_THRESHOLDID_VERSION_1);
    // rc is always written as 0, even when setRC was called.
    iBuf.WriteLONG(0);  //just filling this field because there is
                           // no specific rc yet.
    iBuf.WriteCHARArray(this.serverUID, 0, 8);
    // Written as unsigned; the reader takes it back with ReadLONG into an int.
    iBuf.WriteULONG(this.threshID);
    iBuf.WriteLong64(this.threshCTAD);

    return iBuf;
  }

  public IntelByteBuffer getIntelByteBuffer()
  {
    int iSize = getIntelByteBufferSize() ;

    IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

    return this.writeIntelByteBuffer(iBuf);
  }

  /**
  * @param rc the rc to set
  */
  public void setRC( int rc)
  {
    this.rc = rc;
  }

  /**
  * @return the rc if set
  */
  public int getRC()
  {
     return this.rc;
  }

  public int getThreshID()
  {
    return this.threshID;
  }

  public long getThreshCTAD()
  {
    return this.threshCTAD;
  }

  public byte[] getServerUID()
  {
    return this.serverUID;
  }

  public String toString()
  {
    String infoStr = "Threshold ID: ";

    infoStr += getThreshID();
    infoStr += ", ";
    infoStr += "CTAD: " ;
    infoStr += getThreshCTAD();

    return infoStr ;
   }

}
