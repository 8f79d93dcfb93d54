/*
 * Serializable record of monitor metadata: a return code, a data type whose 8 bit marks enumerated
 * values, a data rate, a recording flag and limit, a threshold count, a units label or enum, and a
 * format string. Every constructor stamps the current metadata version; the full constructor turns
 * a null label and format into empty strings, and the two shorter ones delegate to it. After
 * construction, plain setters and getters change and read each field.
 */
package com.syrerio.twg.monitor;

import java.io.Serializable;

public class TWGMonMetaData implements Serializable
{

  static final long serialVersion1UID =  -2064686659319550100L;
  static final long serialVersion2UID =  3774367010057077059L;
  /**
   * Java serialization compares this value with the one in the stream; a mismatch makes
   * deserialization fail with InvalidClassException.
   */
  static final long serialVersionUID  =  7103227314343527290L;

  static final public int METADATA_VERSION_1 = 1;
  static final public int METADATA_VERSION_2 = 2;
  static final public int METADATA_VERSION_3 = 3;
  /**
   * Constructors always record this value in version, which no getter exposes.
   */
  static final public int CURRENT_METADATA_VERSION = METADATA_VERSION_3;


  private int    version;
  private int    rc;
  private int    dataType;
  private long   dataRate;
  private boolean isRecording;
  private int    recordingLimit;
  private int    thresholdCount;
  private String unitsLabel = "";
  private String formatStr = "";
  private int    unitsEnum = 0;                  
  private boolean isEnumerated;  


  public TWGMonMetaData( int rc,
                         byte dataType,
                         long dataRate,
                         boolean isRecording,
                         int recordingLimit,
                         int thresholdCount,
                         String unitsLabel )
  {
    // Delegates with a null format string, which the full constructor turns into an empty one, and
    // unitsEnum 0.
    this( rc, dataType, dataRate, isRecording,
          recordingLimit, thresholdCount, unitsLabel, null, 0 );
  }

  public TWGMonMetaData( int rc,
                         byte dataType,
                         long dataRate,
                         boolean isRecording,
                         int recordingLimit,
                         int thresholdCount,
                         String unitsLabel,
                         String formatStr)
  {
    this( rc, dataType, dataRate, isRecording,
          recordingLimit, thresholdCount, unitsLabel, formatStr, 0 );
  }
  /**
   * The byte dataType of the shorter constructors widens to int on the way here.
   */
  public TWGMonMetaData( int rc,
                         int dataType,
                         long dataRate,
                         boolean isRecording,
                         int recordingLimit,
                         int thresholdCount,
                         String unitsLabel,
                         String formatStr,
                         int unitsEnum)
  {
    this.version = CURRENT_METADATA_VERSION; 
    this.rc             = rc;
    this.dataType       = dataType;
    this.dataRate       = dataRate;
    this.isRecording    = isRecording;
    this.recordingLimit = recordingLimit;
    this.thresholdCount = thresholdCount;
    this.unitsLabel     = unitsLabel;
    // Null is normalized only here; setUnitsLabel and setFormatStr store whatever they are given,
    // null included.
    if (this.unitsLabel == null) this.unitsLabel = "";
    this.formatStr = formatStr;
    if( this.formatStr == null) this.formatStr = "";
    this.unitsEnum = unitsEnum;
  }

  /**
   * Defaults: rc 17, dataType 0, dataRate 3600000, recordingLimit 1; label and format stay empty
   * from their initializers, while isRecording, thresholdCount and unitsEnum keep their zero
   * defaults.
   */
  public TWGMonMetaData( )
  {
    version = CURRENT_METADATA_VERSION;
    rc             = 17;
    dataType       = 0;
    dataRate       = 3600000;
    recordingLimit = 1;
  }
  /**
   * Same defaults as the no-argument constructor except that rc comes from the caller.
   */
  public TWGMonMetaData( int rcParm )
  {
    this.version = CURRENT_METADATA_VERSION;
    rc             = rcParm;
    dataType       = 0;
    dataRate       = 3600000;
    recordingLimit = 1;
  }

  public void setRC( int parm )
  {
    rc = parm;
  }
  public void setDataType( int parm )
  {
    dataType = parm;
  }
  public void setDataRate( long parm )
  {
    dataRate = parm;
  }
  public void setIsRecording( boolean parm )
  {
    isRecording = parm;
  }
  public void setRecordingLimit( int parm )
  {
    recordingLimit = parm;
  }
  public void setThresholdCount( int parm )
  {
    thresholdCount = parm;
  }
  public void setUnitsLabel( String parm )
  {
    unitsLabel = parm;
  }
  public void setFormatStr( String parm )
  {
    formatStr = parm;
  }
  public void setUnitsEnum( int parm )
  {
    unitsEnum = parm;
  }
  // Bit 8 of the data type flags an enumerated value
  public void setEnumDataType( )
  {
    // OR keeps the other type bits: dataType 5 becomes 13.
    dataType |= 8;
  }
  public void clearEnumDataType( )
  {
    // AND with the inverse mask clears only that bit: 13 becomes 5.
    dataType &= ~8;
  }
  public int getRC( )
  {
    return rc;
  }
  public int getDataType( )
  {
    return dataType;
  }
  public long getDataRate( )
  {
    return dataRate;
  }
  public boolean getIsRecording( )
  {
    return isRecording;
  }
  public int getRecordingLimit( )
  {
    return recordingLimit;
  }
  public int getThresholdCount( )
  {
    return thresholdCount;
  }
  public String getUnitsLabel( )
  {
    return unitsLabel;
  }
  public String getFormatStr( )
  {
    return formatStr;
  }
  public int getUnitsEnum( )
  {
    return unitsEnum;
  }
  public boolean isEnumDataType( )
  {
    // True whenever the 8 bit is set, whatever the other bits hold, so 13 is enumerated and 5 is
    // not.
    return( (dataType & 8) == 0 ? false : true );
  }

  public String toString( )
  {
    // Lists every field except version and isEnumerated, after two leading spaces.
    String infoStr = "  RC=" + rc;
    infoStr += ", dataType=" + this.dataType;
    infoStr += ", dataRate=" + this.dataRate;
    infoStr += ", isRecording=" + this.isRecording;
    infoStr += ", recordingLimit=" + this.recordingLimit;
    infoStr += ", thresholdCount=" + this.thresholdCount;
    infoStr += ", unitsEnum=" + this.unitsEnum;
    infoStr += ", unitsLabel=" + this.unitsLabel;
    infoStr += ", formatStr=" + this.formatStr;
    return infoStr;
  }
}
