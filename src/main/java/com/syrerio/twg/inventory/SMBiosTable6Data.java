package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Parses the memory module structure; the size bytes hold a power of two in MB plus flag values.
 */
class SMBiosTable6Data extends SMBiosTableData
{
  private String socket_designator = "";
  private byte   bank_connections = 0;
  private byte   speed = 0;
  private int    mem_type = 0;
  /**
   * Low seven bits are log2 of the size in MB; bit 7 marks a double-bank connection.
   */
  private byte   installed_size = 0; // log2(size in MB)
  private byte   enabled_size = 0;   // log2(size in MB)
  private byte   error_status = 0;

  // bit values
  /** Memory Type - Other */
  static public final int   MEM_TYPE_OTHER = 0x0001;
  /** Memory Type - Unknown */
  static public final int   MEM_TYPE_UNKNOWN = 0x0002;
  /** Memory Type - Standard */
  static public final int   MEM_TYPE_STANDARD = 0x0004;
  /** Memory Type - FastPage */
  static public final int   MEM_TYPE_FAST_PAGE = 0x0008;
  /** Memory Type - EDO */
  static public final int   MEM_TYPE_EDO = 0x0010;
  /** Memory Type - Parity */
  static public final int   MEM_TYPE_PARITY = 0x0020;
  /** Memory Type - ECC */
  static public final int   MEM_TYPE_ECC = 0x0040;
  /** Memory Type - SIMM */
  static public final int   MEM_TYPE_SIMM = 0x0080;
  /** Memory Type - DIMM */
  static public final int   MEM_TYPE_DIMM = 0x0100;
  /** Memory Type - Burst EDO */
  static public final int   MEM_TYPE_BURST_EDO = 0x0200;
  /** Memory Type - SDRAM */
  static public final int   MEM_TYPE_SDRAM = 0x0400;

  // special values for size fields 
  /** Memory size indeterminable */
  static public final byte MEM_SIZE_INDETERMINABLE = 0x7d;
  /** Memory size - None in this bank/connection */
  static public final byte MEM_SIZE_NONE_ENABLED = 0x7e; 
  /** Memory size - None installed */
  static public final byte MEM_SIZE_NOT_INSTALLED = 0x7f; 
  /** 2 sockets or 2 device banks are required for this bank or connection */
  static public final byte MEM_SIZE_DOUBLE_BANK = (byte) 0x80;

  /**
   * SMBiosTable6Data constructor comment.
   */
  public SMBiosTable6Data(int revision)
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
  }
 /**
  * Reads a block of SMBios 2.x Memory Module Information data and parses
  * the data.
  *
  * @param ibb The byte buffer containing the SMBTable data.
  * @param offset The offset in the buffer where the data starts.
  *
  * @return The offset just past the data that was parsed.
  */
  public int readBlock(byte[] ibb, int offset)
  {
    super.readBlock(ibb,offset);
    getStrings(ibb,offset + fixedLength);
    socket_designator   = stringFromIndex( ibb[offset+4]);
    bank_connections    = ibb[offset+5];
    speed = ibb[offset+6];
    mem_type = IntelByteBuffer.ReadUSHORT(ibb,offset+7);
    installed_size = ibb[offset+9];
    enabled_size = ibb[offset+10];
    error_status = ibb[offset+11];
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
    sb.append("\nSMBios Table 6 Data - Memory Module Information");
    return sb.toString();
  }
   /**
   * Return the Memory Socket Designator string. 
   *
   * @return Returns the Memory Socket Designator.
   */
  public String getSocketDesignator()
  {
    return socket_designator;
  }
  /**
   * Returns the 4-bit connection value of the given bank
   *
   * @param bank    Bank # to query (0 for the low nibble, any other value
   *                for the high nibble)
   *
   * @return The connection value of the bank
   */
  public int getBankConnection(int bank)
  {
    if (bank == 0)
      return (0x0F & bank_connections);
    else
      return (0xF0 & bank_connections) >> 4;
  }
  /**
   * Masks to 0-255 because the speed byte is stored signed.
   */
  public int getCurrentSpeed()
  {
    return (0xFF & speed);
  }
  /**
   * Returns the memory type bits
   * @return Memory Type bits
   */
  public int getMemTypeBits()
  {
    return mem_type;
  }
  /**
   * Returns the size, in MB, of the memory module installed in the bank or
   * connection, -1 for no module installed or an indeterminable size.
   * @return Size, in MB or -1
   */
  public int getInstalledSize()
  {
    // (byte)0x7f is 127, so this keeps the exponent and drops the double-bank bit: 0x8A gives 10,
    // which is 1024 MB.
    int v = installed_size & (byte)0x7f;
    switch (v)
    {
      // The three reserved codes 0x7d-0x7f all map to -1, so a caller cannot tell them apart.
      case MEM_SIZE_INDETERMINABLE:
        return -1;

      case MEM_SIZE_NONE_ENABLED:
        return -1;

      case MEM_SIZE_NOT_INSTALLED:
        return -1;
    }
    // Any exponent up to 0x7c is shifted as is, and Java uses only its low five bits, so 32 gives
    // 1 again.
    return (1 << v);
  }
  /**
   * Returns true if two device banks are requred for a full module,
   * otherwise this module's installed size is all that is needed to
   * resolve the full available size of memory in this bank or
   * connection.
   *
   * @return True if resides in two banks or false if filled by one
   */
  public boolean isDoubleBankConnection()
  {
    // (byte)0x80 is -128, which after int promotion still tests only bit 7 of the stored byte.
    return (installed_size & (byte)0x80) != 0;
  }
  /**
   * Returns the size, in MB, of the memory available to the system.
   * @return Size, in MB or -1 (error)
   */
  public int getEnabledSize()
  {
    // Decoded the same way as the installed size, double-bank bit excluded.
    int v = enabled_size & (byte)0x7f;
    switch (v)
    {
      case MEM_SIZE_INDETERMINABLE:
        return -1;

      case MEM_SIZE_NONE_ENABLED:
        return -1;

      case MEM_SIZE_NOT_INSTALLED:
        return -1;
    }
    return (1 << v);
  }
  /**
   * Returns true if correctable errors have occurred on this memory module
   * @return True if correctable errors have occurred
   */
  public boolean hasCorrectableErrors()
  {
    // Bit 1 reports correctable errors and bit 0 uncorrectable ones.
    return (error_status & 0x02) != 0;
  }
  /**
   * Returns true if uncorrectable errors have occurred on this memory module
   * @return True if uncorrectable errors have occurred
   */
  public boolean hasUncorrectableErrors()
  {
    return (error_status & 0x01) != 0;
  }
}
