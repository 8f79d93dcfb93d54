/*
 * Extracts the locale and time-zone settings of an inventoried system and stores them as a single
 * TWG_REGIONAL row. receivePacket reads fixed fields straight from the byte array: the revision at
 * byte 8, the zone offset in seconds, two flags, and three offsets pointing to the locale, the
 * standard zone name and the daylight zone name. The revision decides whether those strings are
 * UTF-8 or zero-terminated ASCII. updateDatabase must follow receivePacket, since it only copies
 * the parsed fields into the row.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

//		This is the class that receives the regional information from an inventoried system.
class TWGHwColRegional extends TWGInvNativeHwCollector {
	
	public static final long PACKET_ID = 2880219915L;

	public long getPacketId()
	{
		return PACKET_ID;
	}

	/**
	 * Zone offset in seconds as sent in the packet; its direction is carried separately by
	 * tzPlusFlag.
	 */
	private int tzSeconds;
	private boolean tzPlusFlag;
	private boolean tzDaylightFlag;
	private String  locale;
	private String  tzName;
	private String  tzNameDaylight;

	public boolean receivePacket(byte data[])
	{
		int revLevel = IntelByteBuffer.ReadLONG(data, 8);

		tzSeconds = IntelByteBuffer.ReadLONG(data, OFF_TZSECONDS);
		// Any nonzero 32-bit value sets a flag; only exactly 0 clears it.
		if (IntelByteBuffer.ReadLONG(data, OFF_TZPLUSFLAG) == 0) {
			tzPlusFlag = false;
		} else {
			tzPlusFlag = true;
		}
		if (IntelByteBuffer.ReadLONG(data, OFF_TZDAYLIGHTFLAG) == 0) {
			tzDaylightFlag = false;
		} else {
			tzDaylightFlag = true;
		}
		
		if (revLevel > 0) { // UTF8 strings
			
			int off = IntelByteBuffer.ReadLONG(data, OFF_OFFLOCALE);
			// In the UTF-8 layout an offset of 0 means the string is absent, and an empty string
			// is stored instead.
			if (off > 0) {
				locale = IntelByteBuffer.ReadUTF8(data, off);
				off += IntelByteBuffer.GetUTF8Length(locale);
			} else {
				locale = "";
			}
			
			off = IntelByteBuffer.ReadLONG(data, OFF_OFFTZNAME);
			if (off > 0) {
				tzName = IntelByteBuffer.ReadUTF8(data, off);
				off += IntelByteBuffer.GetUTF8Length(tzName);
			} else {
				tzName = "";
			}
				
			off = IntelByteBuffer.ReadLONG(data, OFF_OFFTZNAMEDAYLIGHT);
			if (off > 0) {
				tzNameDaylight = IntelByteBuffer.ReadUTF8(data, off);
				off += IntelByteBuffer.GetUTF8Length(tzNameDaylight);
			} else {
				tzNameDaylight = "";
			}
		} else { // ASCIIZ strings
			
			// The ASCIIZ layout has no zero-offset check, so each string is read at whatever
			// offset the header gives.
			int off = IntelByteBuffer.ReadLONG(data, OFF_OFFLOCALE);
			locale = IntelByteBuffer.ReadASCIIZ(data, off);
			off += IntelByteBuffer.GetASCIIZLength(locale);
			
			off = IntelByteBuffer.ReadLONG(data, OFF_OFFTZNAME);
			tzName = IntelByteBuffer.ReadASCIIZ(data, off);
			off += IntelByteBuffer.GetASCIIZLength(tzName);
			
			off = IntelByteBuffer.ReadLONG(data, OFF_OFFTZNAMEDAYLIGHT);
			tzNameDaylight = IntelByteBuffer.ReadASCIIZ(data, off);
			off += IntelByteBuffer.GetASCIIZLength(tzNameDaylight);
		}
		
		return true;
		
	}

	/**
	 * Header fields are 4-byte values placed back to back from byte 12; the last three are offsets
	 * to strings, not the strings themselves.
	 */
	private final static int OFF_TZSECONDS = 12;
	private final static int OFF_TZPLUSFLAG = 16;
	private final static int OFF_TZDAYLIGHTFLAG = 20;
	private final static int OFF_OFFLOCALE = 24;
	private final static int OFF_OFFTZNAME = 28;
	private final static int OFF_OFFTZNAMEDAYLIGHT = 32;

	public void updateDatabase(
			TWGDbReplaceManagedObjCmd dbCmd,
			TWGInvNativeHwCollector packetCollectors[]) {

			int objId = dbCmd.getManagedObjId();
			
			TWGDbStoreRow insRegional = new TWGDbStoreRow("TWG_REGIONAL");
			insRegional.addColumnValue("MANAGED_OBJ_ID",objId);
			insRegional.addColumnValue("LOCALE",locale);
			insRegional.addColumnValue("SECONDS",tzSeconds); // sign is specified by plusminus field
			insRegional.addColumnValue("NAME",tzName);
			insRegional.addColumnValue("NAMEDAYLIGHT",tzNameDaylight);
			// Both flags are written as text, PLUS or MINUS and TRUE or FALSE, rather than as
			// numbers.
			if (tzPlusFlag) {
				insRegional.addColumnValue("PLUSMINUS","PLUS");
			} else {
				insRegional.addColumnValue("PLUSMINUS","MINUS");
			}
			if (tzDaylightFlag) {
				insRegional.addColumnValue("DAYLIGHT","TRUE");
			} else {
				insRegional.addColumnValue("DAYLIGHT","FALSE");
			}
			dbCmd.addRow(insRegional);

	}

}
