/*
 * Decodes an SMBIOS type 0 BIOS information structure and formats its fields for display.
 * readBlock lets the superclass read the common header, then takes each field from a fixed offset.
 * It then collects the trailing strings and returns the next structure's offset. String-valued
 * fields hold indexes that are resolved later through stringFromIndex.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

class SMBiosTable0Data extends SMBiosTableData {
	/**
	 * Vendor, Version and ReleaseDate hold string numbers, not text, and are looked up among the
	 * strings getStrings collected.
	 */
	private int  Vendor; //STRING
	private int  Version; //STRING
	private long StartAddrSeg;
	private int  ReleaseDate; //STRING
	private long CharacteristicsHigh;
	private long CharacteristicsLow;
	private byte CharacteristicsExt;
	private int ROMSize;

  public SMBiosTable0Data (int revision)
  {
    super(revision);
  }

	protected void finalize() throws Throwable {
		super.finalize();
	}

  /**
   * Returns the start of the next structure, which SMBiosTable uses as its new cursor. getStrings
   * must run before the return because it sets variableLength.
   */
  public int readBlock(byte buffer[], int offset)
  {
    //this performs the common header read
    super.readBlock(buffer, offset);
    
    // Offsets 4, 5, 8 and 9 are single bytes, and the start segment is read at 6. The
    // characteristics are read at 10 (low) and 14 (high).
    this.Vendor          = buffer[offset+4];
    this.Version         = buffer[offset+5];
    this.StartAddrSeg    = IntelByteBuffer.ReadUSHORT(buffer, offset+6);
    this.ReleaseDate     = buffer[offset+8];
    this.ROMSize         = buffer[offset+9];
    this.CharacteristicsHigh = IntelByteBuffer.ReadLONG(buffer, offset+14);
    this.CharacteristicsLow  = IntelByteBuffer.ReadLONG(buffer, offset+10);
    this.CharacteristicsExt  = buffer[offset+18];
    
    getStrings(buffer, offset+fixedLength);

    //fixedLength is determined by constructor
    //variableLength is determined after all the strings and index assigned
    return offset+fixedLength+variableLength;
  }
  
  public String toString()
  {
    StringBuffer ss = new StringBuffer( super.toString() );
    
    ss.append("\nSMBios Table 0 Data - BIOS Information");
    ss.append("\n   Vendor:"+getVendor() );
    ss.append("\n   Version:"+getVersion() );
    ss.append("\n   ReleaseDate:"+getReleaseDate() );
    ss.append("\n   StartAddrSeg:"+getStartAddrSegAsString() );
    ss.append("\n   ROMSize:"+getROMSizeAsString() );
    ss.append("\n   Characteristics:"+getCharacteristicsAsString() );
    ss.append("\n   CharacteristicsExt:"+getCharacteristicsExtAsString() );
    
    return ss.toString();
  }
  
  public String getVendor() { return stringFromIndex(this.Vendor); }
  public String getVersion() { return stringFromIndex(this.Version); }
  //
  //Assumes the date is in one of 2 formats:
  //  8 char mm/dd/yy
  //  10 char mm/dd/yyyy
  //If it ain't, we return an empty string for the date
  //
  //What we return is a 10 char yyyy-mm-dd date
  //
  public String getReleaseDate()
  {
    String date = stringFromIndex(this.ReleaseDate);
		if ((date.length() == 8) || (date.length() == 10)) {
			// When char 7 is a dot, chars 0-1 move to 6-7 and chars 3-4 move to 0-1. Positions 3
			// and 4 then become '0' and the old char 6, before the conversion below.
			if (date.charAt(7) == '.') {
				StringBuffer mydate2 = new StringBuffer(date);
				//Rearrange a dotted date into mm/dd/yy order
				mydate2.setCharAt(6, date.charAt(0));
				mydate2.setCharAt(7, date.charAt(1));
				mydate2.setCharAt(0, date.charAt(3));
				mydate2.setCharAt(1, date.charAt(4));
				mydate2.setCharAt(3, '0');
				mydate2.setCharAt(4, date.charAt(6));
				date = mydate2.toString();
			}
			StringBuffer year = new StringBuffer("19YY-MM-DD");
			if (date.length() == 10) {
				year.setCharAt(0, date.charAt(6));
				year.setCharAt(1, date.charAt(7));
				year.setCharAt(2, date.charAt(8));
				year.setCharAt(3, date.charAt(9));
			} else {
				if (date.charAt(6) == '0') {
					year.setCharAt(0, '2');
					year.setCharAt(1, '0');
				}
				year.setCharAt(2, date.charAt(6));
				year.setCharAt(3, date.charAt(7));
			}
			year.setCharAt(5, date.charAt(0));
			year.setCharAt(6, date.charAt(1));
			year.setCharAt(8, date.charAt(3));
			year.setCharAt(9, date.charAt(4));
			date = year.toString();
		} else {
			date = new String("");
		}
    return date;
  }
  public String getStartAddrSegAsString()
  {
    return new StringBuffer().append("0x").append(Long.toHexString(this.StartAddrSeg)).toString();
  }
  public String getROMSizeAsString()
  {
    // The ROM size byte counts 64 KB blocks minus one, so a stored 7 gives (7+1)*64 = "512Kb".
    return new String((this.ROMSize+1)*64+"Kb");
  }
  public String getCharacteristicsAsString()
  {
    // The high part is printed first, then a space and the low part, each in hex without leading
    // zeros.
    return new StringBuffer().append("0x").append(Long.toHexString(this.CharacteristicsHigh)).append(" ").append(Long.toHexString(this.CharacteristicsLow)).toString();
  }
  public String getCharacteristicsExtAsString()
  {
    return new StringBuffer().append("0x").append(Integer.toHexString(this.CharacteristicsExt)).toString();
  }
}
