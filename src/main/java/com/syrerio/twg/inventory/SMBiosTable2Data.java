package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Parses the baseboard structure; string fields hold 1-based indexes into the strings that follow
 * the formatted area, resolved on demand by the getters.
 */
class SMBiosTable2Data extends SMBiosTableData
{

  private int Manufacturer;
  private int ProductName;
  private int Version;
  private int SerialNumber;
  private int AssetTag;
  private int FeatureFlags;
  /**
   * Stays -1 when the revision is below 0x23, until readBlock reads a real byte.
   */
  private int BoardType=-1;

 /**
  * SMBiosTable2Data constructor comment.
  */
  public SMBiosTable2Data(int revision)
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
   * Reads a block of SMBios 2.x Baseboard Information/Board data and parses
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
    // Raw signed byte, so an index of 0x80 or above becomes negative and finds no string.
    Manufacturer = (int)ibb[offset+4];
    ProductName = (int)ibb[offset+5];
    Version  = (int)ibb[offset+6];
    SerialNumber = (int)ibb[offset+7];
    // Asset tag, feature flags and board type are read only for revision 0x23 and later; older
    // revisions keep zero, zero and -1.
    if (revision >= 0x23)
    {
      AssetTag = (int)ibb[offset+8];
      FeatureFlags = IntelByteBuffer.ReadUSHORT(ibb,offset+9);
      // BoardType comes from offset 13, not from the flags word read at offset 9, and the is*
      // tests below work on the flags.
      BoardType = (int)ibb[offset+13];
    }
    // Strings start right after the formatted area, whose length the base readBlock took from byte
    // 1.
    getStrings(ibb,offset + fixedLength);
    // variableLength starts at 1 for the final terminator and grows by every string read, so this
    // lands on the next structure.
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
    sb.append("\nSMBios Table 2 Data - Baseboard Information");
    sb.append("\n   Manufacturer" + getManufacturer());
    sb.append("\n   ProductName " + getProductName());
    sb.append("\n   Version     " + getVersion());
    sb.append("\n   SerialNumber" + getSerialNumber());
    sb.append("\n   AssetTag" + getAssetTag());
    if (isHotSwappable())
      sb.append("\n   HotSwappable");
    else
      sb.append("\n   Not HotSwappable");
    if (isReplaceable())
      sb.append("\n   Replaceable");
    else
      sb.append("\n   Not Replaceable");
    if (isRemovable())
      sb.append("\n   Removable");
    else
      sb.append("\n   Not Removable");
    if (isDaughterBoardRequired())
      sb.append("\n   Daughterboard Required");
    else
      sb.append("\n   Daughterboard Not Required");
    if (isHostingBoard())
      sb.append("\n   Is a Hosting Board");
    else
      sb.append("\n   Is not a Hosting Board");
    sb.append("\n   BoardType: " + getBoardType());
    
    return sb.toString();
  }


   /**
   * Returns the board type
   */
  public int getBoardType()
  {
    return BoardType;
  }
  /**
   * Returns true if the baseboard is hot-swappable, false if not or if not
   * known.
   */
   public boolean isHotSwappable()
   {
     // With FeatureFlags left at 0 this and the other four flag tests all return false.
     return (FeatureFlags & 0x10) != 0;
   }

   /**
   * Returns true if the baseboard is replaceable, false if not or if not
   * known.
   */
   public boolean isReplaceable()
   {
    return (FeatureFlags & 0x08) != 0;
   }
   /**
   * Returns true if the baseboard is removable, false if not or if not
   * known.
   */
   public boolean isRemovable()
   {
     return (FeatureFlags & 0x04) != 0;
   }
   /**
   * Returns true if has an required daughterboard(s), false if not or if not
   * known.
   */
   public boolean isDaughterBoardRequired()
   {
     return (FeatureFlags & 0x02) != 0;
   }
   /**
   * Returns true if the baseboard is a hosting board, false if not or if not
   * known.
   */
   public boolean isHostingBoard()
   {
     return (FeatureFlags & 0x01) != 0;
   }

  /**
   * Return the assetTag string. 
   *
   * @return Returns the assetTag.
   */
  public String getAssetTag()
  {
    return stringFromIndex(AssetTag);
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
   * Return the product name string.
   * 
   * @return Returns the product name.
   */

  public String getProductName(){
    return stringFromIndex(ProductName);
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

 }
