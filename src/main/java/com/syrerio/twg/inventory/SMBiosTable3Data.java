package com.syrerio.twg.inventory;

/**
 * Parses the system enclosure structure; the four string fields are indexes resolved through the
 * string table.
 */
class SMBiosTable3Data extends SMBiosTableData
{

  private int Manufacturer;
  private byte ChassisType;
  private int Version;
  private int SerialNumber;
  private int AssetTagNumber;
  private byte BootupState;
  private byte PowerState;
  private byte ThermalState;
  private byte SecurityStatus;

  /**
   * SMBiosTable3Data constructor comment.
   */
  public SMBiosTable3Data(int revision)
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
  }

  /**
   * Reads a block of SMBios 2.x Chassis info data and parses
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
    Manufacturer = (int)ibb[offset+4];
    // ChassisType is stored but no getter or toString output uses it.
    ChassisType = ibb[offset+5];
    Version  = (int)ibb[offset+6];
    SerialNumber = (int)ibb[offset+7];
    AssetTagNumber = (int)ibb[offset+8];
    // The state and security bytes are read only for revisions 0x21 and 0x22; every other
    // revision, newer ones included, gets zero.
    switch (revision)
    {
    case 0x21:
    case 0x22:
        BootupState = ibb[offset+9];
        PowerState = ibb[offset+10];
        ThermalState = ibb[offset+11];
        SecurityStatus = ibb[offset+12];
        break;

    default:
        BootupState = 0;
        PowerState = 0;
        ThermalState = 0;
        SecurityStatus = 0;
        break;

    }
    // Must follow the formatted-area reads; getStrings grows variableLength, which the return
    // value depends on.
    getStrings(ibb,offset + fixedLength);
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
    sb.append("\nSMBios Table 3 Data - System Enclosure");
    sb.append("\n   Manufacturer" + getManufacturer());
    sb.append("\n   Version     " + getVersion());
    sb.append("\n   SerialNumber" + getSerialNumber());
    sb.append("\n   AssetTagNumber" + getAssetTagNumber());
    return sb.toString();
  }

  /**
   * Return the Manufacturer string. 
   *
   * @return Returns the Manufacturer string.
   */
  public String getManufacturer()
  {
    return stringFromIndex(Manufacturer);
  }

  /**
   * Return the version string.
   * 
   * @return Returns the version.
   */

  public String getVersion(){
    return stringFromIndex(Version);
  }

  /**
   * Return the serial number string
   * @return Returns the serial number
   */
  public String getSerialNumber()
  {
    return stringFromIndex(SerialNumber);
  }
  /**
   * Return the asset tag string
   * @return Returns the asset tag
   */
  public String getAssetTagNumber()
  {
    return stringFromIndex(AssetTagNumber);
  }

 }
