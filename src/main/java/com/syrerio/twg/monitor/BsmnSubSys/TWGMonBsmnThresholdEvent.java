/*
 * Holds the fields of one threshold event and converts them to and from the IntelByteBuffer event
 * layout. The buffer constructor parses an event at the buffer's current position. Events built
 * with the no-argument constructor and the setters are encoded by getIntelByteBuffer as version 2,
 * with an optional compact-Unicode value string at the end, located by an offset field.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * This class allows applications to create NetView Container events to send to the 
 * NetView Container Tmon subsystem.
 */

public class TWGMonBsmnThresholdEvent 
{
  public final static byte NC_THRESHOLD_EVENT_VERSION_1 = 1;
  public final static byte NC_THRESHOLD_EVENT_VERSION_2 = 2;

  private int threshID;
  private long threshCTAD;
  private byte dataType;
  private byte alertType;
  private long managedObjID;
  private int groupID;
  private double actualValue;
  private int time;
  private int duration;
  private String threshValueString;
  /**
   * Read only for version 2 or later input; stays 0 for version 1.
   */
  private int eventTime; // present since version 2

  /**
   * Set only by the parsing constructor; events built with setters keep 0 here, while
   * getIntelByteBuffer always writes version 2.
   */
  private byte ncVersion;

  public TWGMonBsmnThresholdEvent()
  {
  }

  public TWGMonBsmnThresholdEvent(IntelByteBuffer iBuf)
  {
    // Saved so the string offset read below, which is relative to the event start, can be turned
    // into an absolute position.
    int initOffset = iBuf.GetOffset();
    iBuf.ReadLONG();  // just read off the length of the Event buffer.
    this.ncVersion = iBuf.ReadCHAR();
    if (this.ncVersion >= NC_THRESHOLD_EVENT_VERSION_1)
    {
      this.threshID = iBuf.ReadLONG();
      this.threshCTAD = iBuf.ReadLong64();
      this.dataType = iBuf.ReadCHAR();
      this.alertType = iBuf.ReadCHAR();
      this.managedObjID = iBuf.ReadLong64();
      this.groupID = iBuf.ReadLONG();
      this.actualValue = iBuf.ReadDouble();
      this.time = iBuf.ReadLONG();
      this.duration = iBuf.ReadLONG();
      int ncStrOffset = iBuf.ReadLONG();
      // An offset of 0 means there is no string, and threshValueString then stays null.
      if (ncStrOffset > 0)
      {
        this.threshValueString = iBuf.ReadCompUnicode(initOffset+ncStrOffset);
      }
      if (this.ncVersion >= NC_THRESHOLD_EVENT_VERSION_2)
      {
        this.eventTime = iBuf.ReadLONG();
      }
    }
    else
    {
        // An unsupported version is logged, all fields keep their defaults, and only the length
        // and version have been read from the buffer.
        TWGRas.error(512L,"TWGMonBsmnThresholdEvent.ctor: Received an unsupported version of " + this.ncVersion);
    }
  }

  public IntelByteBuffer getIntelByteBuffer()
  {
    // 4+1+4+8+1+1+8+4+8+4+4+4 = 51, so eventTime is placed right after the offset field and
    // the string comes after eventTime.
    int baseSize = 51;      // fixed part up to and including ncStrOffset

    // Version 2 always adds 4 bytes for eventTime, so an event with no string is 55 bytes.
    int size = baseSize + 4; // eventTime
    if (this.threshValueString != null) 
    {
      size += IntelByteBuffer.GetCompUnicodeLength(this.threshValueString);
    }

    IntelByteBuffer buf = new IntelByteBuffer(size);

    // The length prefix is the whole event size, including itself.
    buf.WriteLONG(size);
    buf.WriteCHAR(NC_THRESHOLD_EVENT_VERSION_2);
    buf.WriteLONG(this.threshID);
    buf.WriteLong64(this.threshCTAD);
    buf.WriteCHAR(this.dataType);
    buf.WriteCHAR(this.alertType);
    buf.WriteLong64(this.managedObjID);
    buf.WriteLONG(this.groupID);
    buf.WriteDouble(this.actualValue);
    buf.WriteLONG(this.time);
    buf.WriteLONG(this.duration);
    if (this.threshValueString != null) 
    {
      // The string offset is baseSize + 4 (past eventTime), counted from the start of this buffer.
      buf.WriteLONG(baseSize + 4);
      // eventTime comes before the string in both branches, so it always sits at byte 51.
      buf.WriteLONG(this.eventTime);
      buf.WriteCompUnicode(this.threshValueString);
    } 
    else
    {
      // Offset 0 tells the reader that no string follows.
      buf.WriteLONG(0);
      buf.WriteLONG(this.eventTime);
    }
    return buf;
  }

  // Sets 
  public void setThreshID(int parm)
  {
    this.threshID = parm;
  }

  public void setThreshCTAD(long parm)
  {
    this.threshCTAD = parm;
  }

  public void setDataType(byte parm)
  {
    this.dataType = parm;
  }
 
  public void setAlertType(byte parm)
  {
    this.alertType = parm;
  }

  public void setManagedObjID(long parm)
  {
    this.managedObjID = parm;
  }

  public void setGroupID(int parm)
  {
    this.groupID = parm;
  }

  public void setActualValue(double parm)
  {
    this.actualValue = parm;
  }

  public void setTime(int parm)
  {
    this.time = parm;
  }

  public void setEventTime(int parm)
  {
    this.eventTime = parm;
  }

  public void setDuration(int parm)
  {
    this.duration = parm;
  }

  public void setThreshValueString(String parm)
  {
    this.threshValueString = parm;
  }

  // Gets 
  public int getThreshID()
  {
    return this.threshID;
  }

  public long getThreshCTAD()
  {
    return this.threshCTAD;
  }

  public byte getDataType()
  {
    return this.dataType;
  }
 
  public byte getAlertType()
  {
    return this.alertType;
  }

  public long getManagedObjID()
  {
    return this.managedObjID;
  }

  public int getGroupID()
  {
    return this.groupID;
  }

  public double getActualValue()
  {
    return this.actualValue;
  }

  public int getTime()
  {
    return this.time;
  }

  public int getEventTime()
  {
    return this.eventTime;
  }

  public int getDuration()
  {
    return this.duration;
  }

  public String getThreshValueString()
  {
    return this.threshValueString;
  }

  public String toString()
  {
    String infoStr =  "Threshold event id=" + threshID + ", CTAD=" + threshCTAD + ", numeric value=" + actualValue + ", string value=" + threshValueString + ", eventTime=" + eventTime + ", ncVersion=" + ncVersion;

    return infoStr;
   }

}
