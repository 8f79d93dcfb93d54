/*
 * Reads the memory device structure. readBlock collects the strings first, then takes each field
 * at its fixed offset and resolves the two locator string indices to text right away. Until read,
 * the fields hold defaults such as 0xffff and an unknown form factor. getSizeKB and getSpeedNS
 * derive values from the raw fields, while toString prints only a heading.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

class SMBiosTable17Data extends SMBiosTableData {
	private int mem_array_handle=0xffff;
	private int mem_error_handle=0xffff;
	private int total_width=0xffff;
	private int data_width=0xffff;
	private int size=0xffff;
	private int form_factor=FORM_FACTOR_UNKNOWN;
	private int device_set=0xff;
	private String device_locator="";
	private String bank_locator="";
	private int memory_type=0;
	private int memory_type_details=0;
	private int speed=0;

  public SMBiosTable17Data (int revision)
  {
    super(revision);
  }
  
	protected void finalize() throws Throwable {
		super.finalize();
		device_locator = null;
		bank_locator = null;
	}

	public int readBlock(byte buffer[], int offset)
  {
    //this performs the common header read
    super.readBlock(buffer, offset);
    
    // Must run before the locator reads below, since they resolve string indices at read time.
    getStrings(buffer, offset+fixedLength);
		this.mem_array_handle = IntelByteBuffer.ReadUSHORT(buffer, offset+4);
		this.mem_error_handle = IntelByteBuffer.ReadUSHORT(buffer, offset+6);
		this.total_width = IntelByteBuffer.ReadUSHORT(buffer, offset+8);
		this.data_width = IntelByteBuffer.ReadUSHORT(buffer, offset+10);
		this.size = IntelByteBuffer.ReadUSHORT(buffer, offset+12);
		this.form_factor = IntelByteBuffer.ReadUCHAR(buffer, offset+14);
		this.device_set = IntelByteBuffer.ReadUCHAR(buffer, offset+15);
		this.device_locator = stringFromIndex(buffer[offset+16]);
		this.bank_locator = stringFromIndex(buffer[offset+17]);
		this.memory_type = IntelByteBuffer.ReadUCHAR(buffer, offset+18);
		this.memory_type_details = IntelByteBuffer.ReadUSHORT(buffer, offset+19);
		// Speed takes bytes 21 and 22, so a fixed part shorter than 23 bytes leaves it at 0.
		if (this.fixedLength >= 23) {
			this.speed = IntelByteBuffer.ReadUSHORT(buffer, offset+21);
		}

    //fixedLength is determined by constructor
    //variableLength is determined after all the strings and index assigned
    return offset+fixedLength+variableLength;
  }
  
  public String toString()
  {
    StringBuffer ss = new StringBuffer( super.toString() );
    
    ss.append("\nSMBios Table 17 Data - Memory Device Information");
    
    return ss.toString();
  }
	public int getMemoryArrayHandle() { return mem_array_handle; }
	public int getMemoryErrorHandle() { return mem_error_handle; }
	public int getTotalBitWidth() { return total_width; }
	public int getDataBitWidth() { return data_width; }
	public int getSizeKB() {
		// 0xffff means unknown and gives 0. With bit 15 set, the low 15 bits are already
		// kilobytes, so 0x8200 gives 512. Otherwise they count megabytes, so 0x0200 gives 512*1024
		// = 524288.
		if (this.size == MEM_VALUE_UNKNOWN) {
			return 0;
		} else if ((this.size & 0x8000) != 0) {
			return this.size & 0x7fff;
		} else {
			return 1024*(this.size & 0x7fff);
		}
	}
	public int getFormFactor() { return form_factor; }
	public int getDeviceSet() { return device_set; }
	public String getDeviceLocator() { return device_locator; }
	public String getBankLocator() { return bank_locator; }
	public int getMemoryType() { return memory_type; }
	public int getMemoryTypeDetails() { return memory_type_details; }
	public int getSpeed() { return speed; }
	/**
	 * Speed 100 gives 10.0; a zero speed gives 0 instead of being divided by.
	 */
	public double getSpeedNS() { return (speed == 0 ? 0 : 1000.0/speed); }

  	public static final int FORM_FACTOR_OTHER = 0x01;
  	public static final int FORM_FACTOR_UNKNOWN = 0x02;
  	public static final int FORM_FACTOR_SIMM = 0x03;
  	public static final int FORM_FACTOR_SIP = 0x04;
  	public static final int FORM_FACTOR_CHIP = 0x05;
  	public static final int FORM_FACTOR_DIP = 0x06;
  	public static final int FORM_FACTOR_ZIP = 0x07;
  	public static final int FORM_FACTOR_PROPCARD = 0x08;
  	public static final int FORM_FACTOR_DIMM = 0x09;
  	public static final int FORM_FACTOR_TSOP = 0x0a;
  	public static final int FORM_FACTOR_ROWCHIPS = 0x0b;
  	public static final int FORM_FACTOR_RIMM = 0x0c;
  	public static final int FORM_FACTOR_SODIMM = 0x0d;

  	public static final int MEM_VALUE_UNKNOWN = 0xffff;
  	public static final int MEM_ERROR_NONE = 0xffff;
  	public static final int MEM_ERROR_UNKNOWN = 0xfffe;
}
