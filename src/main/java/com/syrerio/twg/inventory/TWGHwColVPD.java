package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The TWGHwColVPD class parses the VPD packet returned by the native
 * inventory collector.
 */
class TWGHwColVPD extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID			   = 0x05;	
	
	//
	// Instance data values
	//
	String manualSerialNum;
	String systemPrefixSerialNum;
	String systemSerialNum;
	
	public long getPacketId(){
		return PACKET_ID;
	}
	
	//
	// Offsets in HwColVPD Array specific to the packet we parse here.
	//
	private static final int OFF_MANUAL_SERIALNUM	= 20;
	private static final int OFF_SYS_SERIALNUM		= 24;
	private static final int OFF_SYS_PRESERIALNUM	= 26;
	private static final int OFF_MANUAL_VPD_FOUND	= 56;
	private static final int OFF_SYSTEM_VPD_FOUND           = 60;
	
	/**
	 * Method receives the packet returned by the native inventory
	 * collector and parses it
	 *
	 * @param packet The packet returned
	 * @return boolean Always true.
	 */
	public boolean receivePacket(byte [] packet )
	{
		// Table header plus sub function id length
		int hl = 12;
		int offset;
		
		IntelByteBuffer b = new IntelByteBuffer(packet);
		
		//
		// Parse the returned info...this structure has a varying length
		//
		if (b.ReadLONG(hl+OFF_MANUAL_VPD_FOUND) == 0) {
			manualSerialNum = "";						
		} else {
			offset = b.ReadUSHORT(hl+OFF_MANUAL_SERIALNUM);
			manualSerialNum = b.ReadASCIIZ(offset);
		}
					
		// When system VPD is absent, both the prefix and the serial number become "".
		if (b.ReadLONG(hl+OFF_SYSTEM_VPD_FOUND) == 0) {
			systemSerialNum = "";
			systemPrefixSerialNum = "";
		} else {
										
			offset = b.ReadUSHORT(hl+OFF_SYS_PRESERIALNUM);
			systemPrefixSerialNum = b.ReadASCIIZ(offset);

			offset = b.ReadUSHORT(hl+OFF_SYS_SERIALNUM);
			systemSerialNum = b.ReadASCIIZ(offset);
		}	
		
		return true;
	}
}
