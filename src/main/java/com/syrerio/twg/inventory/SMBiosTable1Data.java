/*
 * Reads the system information structure: four string indices at offsets 4 to 7, then a 16-byte
 * UUID and a wake-up type byte only when revision is at least 33. String indices are resolved when
 * the getters run. The UUID is rendered through IntelByteBuffer and the wake-up type as hex.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

class SMBiosTable1Data extends SMBiosTableData {
	private int    Manufacturer; //STRING
	private int    Product; //STRING
	private int    Version; //STRING
	private int    SerialNumber; //STRING
	/**
	 * Allocated up front so a revision below 33 still leaves 16 zero bytes for getUUIDAsString.
	 */
	private byte UUID[] = new byte[UUID_LEN];
	private byte WakeUpType;
	
	private static final int UUID_LEN = 16;

  public SMBiosTable1Data (int revision)
  {
    super(revision);
  }
  
	protected void finalize() throws Throwable {
		super.finalize();
		this.UUID = null;
	}

	public int readBlock(byte buffer[], int offset)
  {
    //this performs the common header read
    super.readBlock(buffer, offset);
    
    this.Manufacturer  = buffer[offset+4];
    this.Product       = buffer[offset+5];
    this.Version       = buffer[offset+6];
    this.SerialNumber  = buffer[offset+7];
		// Reset so a revision below 33 reports 0 here.
		this.WakeUpType = 0;
		// UUID and wakeup type are only present in newer revisions
		if (this.revision >= 33) {
			this.UUID = IntelByteBuffer.ReadCHARArray(buffer, offset+8, UUID_LEN);
			this.WakeUpType = buffer[offset+24];
		}
		
    getStrings(buffer, offset+fixedLength);

    //fixedLength is determined by constructor
    //variableLength is determined after all the strings and index assigned
    return offset+fixedLength+variableLength;
  }
  
  public String toString()
  {
    StringBuffer ss = new StringBuffer( super.toString() );
    
    ss.append("\nSMBios Table 1 Data - System Information");
    ss.append("\n   Manufacturer:"+getManufacturer() );
    ss.append("\n   Product     :"+getProduct() );
    ss.append("\n   Version     :"+getVersion() );
    ss.append("\n   SerialNumber:"+getSerialNumber() );
		ss.append("\n   UUID:"+getUUIDAsString());
		ss.append("\n   WakeUpType:"+getWakeUpTypeAsString());

    return ss.toString();
  }
  
  public String getManufacturer() { return stringFromIndex(this.Manufacturer); }
  public String getProduct() { return stringFromIndex(this.Product); }
  public String getVersion() { return stringFromIndex(this.Version); }
  public String getSerialNumber() { return stringFromIndex(this.SerialNumber); }
	public String getUUIDAsString() { return IntelByteBuffer.BytesToString(this.UUID, 0, UUID_LEN); }
	public String getWakeUpTypeAsString() {
		// The byte widens with its sign, so 0x06 gives "0x6" but 0x80 gives "0xffffffffffffff80".
		return new StringBuffer().append("0x").append(Long.toHexString(this.WakeUpType)).toString();
	}
}
