/*
 * Reads the on-board devices structure, whose fixed part after the four-byte header is a run of
 * two-byte entries. Each entry is a type byte followed by a string index. In the type byte, the
 * top bit marks the device enabled and the low seven bits give its type. readBlock fills parallel
 * arrays of raw type bytes and resolved strings, and the getters index into them.
 */
package com.syrerio.twg.inventory;

class SMBiosTable10Data extends SMBiosTableData {
	private int    numDevices = 0;
	private int    deviceType[] = null;
	private String deviceString[] = null;
	
	//these constants represent the bitmasks applied to DeviceType[i]
	public static final byte DEVICE_ENABLED_MASK = ((byte) 0x80);
	public static final byte DEVICE_TYPE_MASK    = ((byte) 0x7f);


  public SMBiosTable10Data (int revision)
  {
    super(revision);
  }
  
	protected void finalize() throws Throwable {
		super.finalize();
		this.deviceType = null;
		this.deviceString = null;
	}

	public int readBlock(byte buffer[], int offset)
  {
    //this performs the common header read
    super.readBlock(buffer, offset);
		
		//Read in the strings.  The struct is really numdevices*2bytes large
		getStrings(buffer, offset+fixedLength);
		
		// For example, fixedLength 8 gives two devices, with entries at offsets 4-5 and 6-7. An
		// odd leftover byte is dropped. With no entries the arrays stay null, and the indexed
		// getters then throw NullPointerException.
		this.numDevices = (fixedLength - 4)/2;
		if (numDevices > 0) {
			this.deviceType = new int[numDevices];
			this.deviceString = new String[numDevices];
			for (int i=0; i<numDevices;i++) {
				// Kept unmasked as 0 to 255 so both the enabled bit and the type bits survive;
				// 0x85 is an enabled type 5, "ETHERNET".
				this.deviceType[i] = 0xff & buffer[offset+4 + (i*2)];
				// Resolved at read time, which relies on getStrings having run above.
				this.deviceString[i] = stringFromIndex(buffer[offset+5 + (i*2)]);
			}
		}

		//fixedLength is determined by constructor
		//variableLength is determined after all the strings and index assigned
    return offset+fixedLength+variableLength;
  }
  
  public String toString()
  {
    StringBuffer ss = new StringBuffer( super.toString() );
    
    ss.append("\nSMBios Table 10 Data - On Board Device Information");
    ss.append("\n   NumDevices="+this.numDevices);
    for (int i=0; i<this.numDevices; i++) {
      ss.append("\n   Device["+i+"] Type="+getDeviceType(i));
			ss.append(" ("+getDeviceTypeForDB(i)+")");
      if (isEnabled(i)) {
        ss.append(" (Enabled)");
      } else {
        ss.append(" (Disabled)");
      }
      ss.append("\n   Device["+i+"] String="+this.deviceString[i]);
    }
    
    return ss.toString();
  }
	public int getNumDevices() { return this.numDevices; }
	public int getDeviceType(int index) { return this.deviceType[index] & DEVICE_TYPE_MASK; }
  public String getDeviceTypeForDB(int index)
  {
    String deviceTypeName = null;
		int devtype = this.deviceType[index]&DEVICE_TYPE_MASK;
    switch ( devtype )
    {
			case 2: 
        deviceTypeName = "UNKNOWN";
        break;
			case 3: 
        deviceTypeName = "VIDEO";
        break;
			case 7: 
        deviceTypeName = "SOUND";
        break;
      case 5: 
        deviceTypeName = "ETHERNET";
        break;
			case 6:
        deviceTypeName = "TOKENRING";
        break;
      case 4:
        deviceTypeName = "SCSICONTROLLER";
        break;
      default:
        deviceTypeName = "OTHER";
    }
    return deviceTypeName;
  }
	public String getDeviceString(int index) { return this.deviceString[index]; }
	public boolean isEnabled(int index)
  {
		// The byte mask widens to 0xffffff80, but deviceType never exceeds 255, so only bit 7
		// decides.
		if ( (this.deviceType[index] & ((int)DEVICE_ENABLED_MASK)) != 0)
    {
			return true;
    } else {
			return false;
    }
  }
}
