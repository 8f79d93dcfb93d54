package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Parses the processor structure; unlike the other types it resolves strings eagerly, so the
 * string table must be filled first.
 */
class SMBiosTable4Data extends SMBiosTableData
{
  /** Processor type info values **/
  /**
   * Processor type - Other
   */
  static public final int PROCESSOR_TYPE_OTHER        = 0x01;
  /**
   * Processor type - Unknown
   */
  static public final int PROCESSOR_TYPE_UNKNOWN      = 0x02;
  /**
   * Processor type - CPU
   */
  static public final int PROCESSOR_TYPE_CPU          = 0x03;
  /**
   * Processor type - Math coprocessor
   */
  static public final int PROCESSOR_TYPE_MATH         = 0x04;
  /**
   * Processor type - DSP
   */
  static public final int PROCESSOR_TYPE_DSP          = 0x05;
  /**
   * Processor type - Video processor
   */
  static public final int PROCESSOR_TYPE_VIDEO        = 0x06;
  /** Processor status values **/
  /**
   * Processor status - Unknown
   */
  static public final int PROCESSOR_STATUS_UNKNOWN    = 0x00;
  /**
   * Processor status - Enabled
   */
  static public final int PROCESSOR_STATUS_ENABLED    = 0x01;
  /**
   * Processor status - Disabled by user
   */
  static public final int PROCESSOR_STATUS_DISABLED_BY_USER = 0x02;
  /**
   * Processor status - Disabled by BIOS
   */
  static public final int PROCESSOR_STATUS_DISABLED_BY_BIOS = 0x03;
  /**
   * Processor status - Idle
   */
  static public final int PROCESSOR_STATUS_IDLE       = 0x04;
  /**
   * Processor status - Other
   */
  static public final int PROCESSOR_STATUS_OTHER      = 0x07;
  /** Processor upgrade values **/
  /**
   * Processor upgrade - Other
   */
  static public final int PROCESSOR_UPGRADE_OTHER     = 0x01;
  /**
   * Processor upgrade - Unknown
   */
  static public final int PROCESSOR_UPGRADE_UNKNOWN   = 0x02;
  /**
   * Processor upgrade - Daughterboard
   */
  static public final int PROCESSOR_UPGRADE_DAUGHTERBOARD = 0x03;
  /**
   * Processor upgrade - Zero-insertion-force socket
   */
  static public final int PROCESSOR_UPGRADE_ZIFSOCKET = 0x04;
  /**
   * Processor upgrade - Piggy-back module
   */
  static public final int PROCESSOR_UPGRADE_PIGGYBACK = 0x05;
  /**
   * Processor upgrade - None
   */
  static public final int PROCESSOR_UPGRADE_NONE      = 0x06;
  /**
   * Processor upgrade - Land-inversion-force socket
   */
  static public final int PROCESSOR_UPGRADE_LIFSOCKET = 0x07;
  /**
   * Processor upgrade - CPU Slot 1
   */
  static public final int PROCESSOR_UPGRADE_SLOT1     = 0x08;
  /**
   * Processor upgrade - CPU Slot 2
   */
  static public final int PROCESSOR_UPGRADE_SLOT2     = 0x09;

  /** Cache handle invalid **/
  static public final int CACHE_HANDLE_INVALID        = 0xFFFF;
  /** Processor info data fields **/
  private String socket_designator="";
  /**
   * Field defaults apply only until readBlock runs; every field is overwritten there.
   */
  private int    processor_type=0;
  private int    processor_family=0;
  private String processor_manuf="";
  private int    processor_id_EAX;
  private int    processor_id_EDX;
  private String processor_version="";
  private int    voltage;
  private int    external_clock;
  private int    max_speed;
  private int    current_speed;
  private int    status=0;
  /**
   * Defaults to the "None" upgrade value, 0x06.
   */
  private int    upgrade=0x06;
  private int    l1_cache_handle=CACHE_HANDLE_INVALID;
  private int    l2_cache_handle=CACHE_HANDLE_INVALID;
  private int    l3_cache_handle=CACHE_HANDLE_INVALID;
  private String processor_serial="";

  /**
   * SMBiosTable4Data constructor comment.
   */
  public SMBiosTable4Data(int revision)
  {
    super(revision);
  }
  /**
   * Finalize routine that disposes of any allocated resources by this
   * object.
   * 
   * @exception Throwable Any problem that occurs during finalization.
   */
  protected void finalize() throws Throwable
  {
    super.finalize();
    socket_designator=null;
    processor_manuf=null;
    processor_version=null;
  }
  /**
   * Reads a block of SMBios 2.x Processor Information data and parses
   * the data.
   *
   * @param ibb The byte buffer containing the SMBTable data.
   * @param offset The offset in the buffer where the data starts.
   *
   * @return The offset just past the data that was parsed.
   */
  public int readBlock(byte[] ibb,int offset)
  {
    super.readBlock(ibb,offset);
    // Strings are read before the fields below because stringFromIndex needs the table at once.
    getStrings(ibb,offset + fixedLength);
    socket_designator = stringFromIndex(ibb[offset+4]);
    processor_type = IntelByteBuffer.ReadUCHAR(ibb,offset+5);
    processor_family = IntelByteBuffer.ReadUCHAR(ibb,offset+6);
    processor_manuf = stringFromIndex(ibb[offset+7]);
    // ReadLONG fills an int, so a high bit set in either CPUID word shows as a negative value.
    processor_id_EAX = IntelByteBuffer.ReadLONG(ibb,offset+8);
    processor_id_EDX = IntelByteBuffer.ReadLONG(ibb,offset+12);
    processor_version = stringFromIndex(ibb[offset+16]);
    voltage = IntelByteBuffer.ReadUCHAR(ibb,offset+17);
    external_clock = IntelByteBuffer.ReadUSHORT(ibb,offset+18);
    max_speed = IntelByteBuffer.ReadUSHORT(ibb,offset+20);
    current_speed = IntelByteBuffer.ReadUSHORT(ibb,offset+22);
    status = IntelByteBuffer.ReadUCHAR(ibb,offset+24);
    upgrade = IntelByteBuffer.ReadUCHAR(ibb,offset+25);
    // cache handles are only present when the structure is at least 0x20 bytes long
    if(((int)ibb[offset+1])>=0x20)
    {
        l1_cache_handle = IntelByteBuffer.ReadUSHORT(ibb,offset+26);
        l2_cache_handle = IntelByteBuffer.ReadUSHORT(ibb,offset+28);
        l3_cache_handle = IntelByteBuffer.ReadUSHORT(ibb,offset+30);
    }
    else
    {
        l1_cache_handle = CACHE_HANDLE_INVALID;
        l2_cache_handle = CACHE_HANDLE_INVALID;
        l3_cache_handle = CACHE_HANDLE_INVALID;
    }
    // Offset 0x20: processor serial number
    processor_serial = (((int)ibb[offset+1])>0x20) ? stringFromIndex(ibb[offset+32]) : "";
    // Next structure starts after the formatted area plus all strings and the final terminator.
    return offset + fixedLength + variableLength;
  }
  /**
   * Turn this object into a string.
   * 
   * @return A string describing the object.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer(super.toString());
    sb.append("\nSMBios Table 4 Data - Processor Information");
    sb.append("\n   Manufacturer   "+getProcessorManufacturer());
    sb.append("\n   Version        "+getProcessorVersion());
    sb.append("\n   Socket         "+getSocketDesignator());
    sb.append("\n   Family         0x"+Long.toHexString(getProcessorFamily()));
    sb.append("\n   ID             "+Long.toHexString(getProcessorIdEAX()) +":" +
                                            Long.toHexString(getProcessorIdEDX()));
    sb.append("\n   CPUID Family   "+getCPUIDFamily());
    sb.append("\n   CPUID Model    "+getCPUIDModel());
    sb.append("\n   CPUID Stepping "+getCPUIDStepping());
    sb.append("\n   Current Speed  "+getCurrentSpeed());
    return sb.toString();
  }
   /**
   * Return the Processor Socket designator string. 
   * Example:"U2EE1"
   * @return Returns the Processor Socket Designator.
   */
  public String getSocketDesignator(){
    return socket_designator;
  }
  /**
   * Return the integer representing the type of processor.
   * 
   * Values:
   * Value 	Processor Type
   * 0x01 	Other
   * 0x02 	Unknown
   * 0x03 	Central Processor
   * 0x04 	Math Processor
   * 0x05 	DSP Processor
   * 0x06 	Video Processor
   * 
   * @return Returns the processor type
   */
  public int getProcessorType(){
    return processor_type;
  }
  /**
   * Return the Processor Family code. 
   *
   * @return Processor Family code
   */
  public int getProcessorFamily(){
    return processor_family;
  }

  /**
   * Return the CPUID Family bits
   * @return CPUID Family
   */
  public int getCPUIDFamily()
  {
    // Takes bits 8-11 of EAX; for example 0x0633 gives family 6, model 3, stepping 3.
    return (processor_id_EAX & 0x0F00 ) >> 8;
  }
   /**
   * Return the CPUID Model bits
   * @return CPUID Model
   */
  public int getCPUIDModel()
  {
    return (processor_id_EAX & 0x00F0 ) >> 4;
  }
   /**
   * Return the CPUID Stepping bits
   * @return CPUID Stepping
   */
  public int getCPUIDStepping()
  {
    return processor_id_EAX & 0x000F;
  }

   /**
   * Return the Processor Manufacturer string. 
   *
   * @return Returns the Processor Manufacturer string.
   */
  public String getProcessorManufacturer(){
    return processor_manuf;
  }
  /**
   * Return the EAX portion of the Processor ID.
   * 
   * @return Returns EAX
   */
  public int getProcessorIdEAX(){
    return processor_id_EAX;
  }

  /**
   * Return the EDX portion of the Processor ID.
   * 
   * @return Returns EDX
   */
  public int getProcessorIdEDX(){
    return processor_id_EDX;
  }
  /**
   * Return the processor version string.
   * 
   * @return Returns processor version
   */
  public String getProcessorVersion()
  {
    return processor_version;
  }

  /**
   * Return the processor serial number string.
   * 
   * @return Returns processor serial number
   */
  public String getProcessorSerial()
  {
    return processor_serial;
  }
  /**
   * Returns a <code>double</code> representation of the
   * processor core voltage.
   *
   * @return 0.0 if the voltage could not be determined
   */
  public double getVoltage()
  {
    // Bit 7 set means the low seven bits give tenths of a volt: 0x8C gives 0.1 * 12 = 1.2 V.
    if ( (voltage & 0x80) == 0x80 )
        return 0.1 * (voltage & 0x7F);
    // Otherwise the low bits are tested in the order 5 V, 3.3 V, 2.9 V; the first set bit decides.
    if ( (voltage & 0x01) != 0 )
        return 5.0;
    if ( (voltage & 0x02) != 0 )
        return 3.3;
    if ( (voltage & 0x04) != 0 )
        return 2.9;
    return 0.0;
  }
  /**
   * Return the external frequency of the processor
   * 
   * @return Returns processor external frequency
   */
  public int getExternalClock(){
    return external_clock;
  }
  /**
   * Return the maximum speed of the processor in MHz.
   * 
   * @return Returns max speed of processor
   */
  public int getMaxSpeed(){
    return max_speed;
  }
  /**
   * Return the current speed of the processor in MHz.
   * 
   * @return Returns current speed of processor
   */
  public int getCurrentSpeed(){
    return current_speed;
  }
  /**
   * Return true if the processor is populated.
   * 
   * @return Returns true if the processor is populated
   */
  public boolean isPopulated(){
    // Bit 6 of the status byte is the socket-populated flag, separate from the status code in bits
    // 0-2.
    return (status & 0x40) != 0;
  }
  /**
   * Return the status of the processor.
   * 
   * Values:
   * Value	Processor Status
   * 0x00	Unknown
   * 0x01	Enabled
   * 0x02	Disabled by user through BIOS setup
   * 0x03	Disabled By BIOS (POST Error)
   * 0x04	Idle, waiting to be enabled
   * 0x07	Other
   * @return Returns the status of the processor
   */
  public int getStatus(){
    // Masks off the populated bit so the result is one of the PROCESSOR_STATUS values.
    return status & 7;
  }
  /**
   * Return the processor upgrade method (allows identification of a
   * processor upgrade socket).
   * 
   * Values:
   * Value	Processor Upgrade
   * 0x01	Other
   * 0x02	Unknown
   * 0x03	Daughter Board
   * 0x04	ZIF Socket
   * 0x05	Replaceable Piggy Back
   * 0x06	None
   * 0x07	LIF Socket
   * 0x08	Slot 1 
   * 0x09	Slot 2
   * 
   * @return Returns the processor upgrade
   */
  public int getUpgradeType(){
    return upgrade;
  }
  /**
   * Return the processor L1 cache handle.
   * 
   * @return Returns the processor L1 cache handle
   */
  public int getL1CacheHandle(){
    return l1_cache_handle;
  }
  /**
   * Return the processor L2 cache handle
   * 
   * @return Returns the L2 cache
   */
  public int getL2CacheHandle(){
    return l2_cache_handle;
  }
  /**
   * Return the processor L3 cache handle
   * 
   * @return Returns the processor L3 cache
   */
  public int getL3CacheHandle(){
    return l3_cache_handle;
  }
 }
