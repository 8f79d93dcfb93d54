/*
 * Reads a table of four or eight adapter slots from a NetBIOS packet and keeps each non-blank
 * slot's address string, description and type code. It then writes one TWG_NETWORK_ADAPTER row per
 * kept adapter. The packet revision decides the slot count, where the type and description-offset
 * columns sit, and whether strings are read as UTF-8 or ASCIIZ. The slot count lives in the static
 * NUM_ENTRIES, so it is shared by all instances. canonicalAddress supplies the extra
 * CANONICAL_ADDRESS column from the address string.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

class TWGHwColNetbios extends TWGInvNativeHwCollector {
	
	public long getPacketId()       { return PACKET_ID; }
	
	String adapterData[][];
	int adapterTypes[];
	int numAdapters;
    
	public boolean receivePacket(byte[] respdata)
	{
		int respdata_base = 12;
		
		// No base is given here, so respdata_base is added by hand to each table offset, while the
		// revision and the string offsets are used as given.
		IntelByteBuffer b = new IntelByteBuffer(respdata);

		int revLevel = b.ReadLONG(OFF_REVISION);

		// Revisions below 2 give false, with the adapter fields from any earlier call left
		// unchanged.
		if (revLevel < 2)
			return false;
		numAdapters = 0;
		if (revLevel >= 4) {
			// Revision 4 and later has eight slots per column: addresses at 0x00-0x0F, types at
			// 0x10-0x1F and description offsets at 0x20-0x2F past the base. Earlier revisions have
			// four slots per column, starting at 0x00, 0x08 and 0x10.
			NUM_ENTRIES = 8;
		} else {
			NUM_ENTRIES = 4;
		}
		try {
			adapterData = new String[NUM_ENTRIES][2];
			adapterTypes = new int[NUM_ENTRIES];
      
			TWGRas.debug(16L, "number entries: " + NUM_ENTRIES);
			
			for (int i = 0; i < NUM_ENTRIES; i++) {
				// Each slot in a column is a 2-byte word, so slot 3 lies 6 bytes into its column.
				int offMacAddr = i * 2;
				int offDesc;
				if (revLevel < 4) {
					// Entries are written at numAdapters, not i, so a blank slot is overwritten by
					// the next one and the first numAdapters entries hold only kept adapters.
					adapterTypes[numAdapters] = b.ReadUSHORT(respdata_base + OFF_ADAPTER_TYPES + offMacAddr);
					offDesc = b.ReadUSHORT(respdata_base + OFF_DESCRIPTION_OFFSETS + offMacAddr);
				} else {
					adapterTypes[numAdapters] = b.ReadUSHORT(respdata_base + OFF_ADAPTER_TYPES + 8 + offMacAddr);
					offDesc = b.ReadUSHORT(respdata_base + OFF_DESCRIPTION_OFFSETS + 16 + offMacAddr);
				}
				int offAddr = b.ReadUSHORT(respdata_base + OFF_MAC_ADDRESS_OFFSETS + offMacAddr);
				
				// Revision 3 and later use UTF8 strings
				if (revLevel > 2) {
						b.SetOffset(offAddr);
						adapterData[numAdapters][0] = b.ReadUTF8();
						b.SetOffset(offDesc);
						adapterData[numAdapters][1] = b.ReadUTF8();
					}
					else {
						adapterData[numAdapters][0] = b.ReadASCIIZ(offAddr);
						adapterData[numAdapters][1] = b.ReadASCIIZ(offDesc);
					}
				// Ignore blank entries
				if (adapterData[numAdapters][0].length() > 0 ||
					adapterData[numAdapters][1].length() > 0) {
					numAdapters++;
					TWGRas.debug(16L, "# of Adapters: "+numAdapters);
				}
				
			}
		}catch (ArrayIndexOutOfBoundsException ex) {
			// An out-of-range read or index ends the loop early; the adapters counted so far are
			// kept and the method still returns true.
			TWGRas.debug(16L, "ARRAY INDEX OUT OF BOUNDS EXCEPTION IN TWGHwColNetbios.ReceivePacket()");
			TWGRas.dump(16L, "Netbios data packet", respdata, respdata.length);
		}catch (java.lang.NullPointerException x) {
				TWGRas.debug(16L,"**** Null Pointer Exception in TWGHwColNetbios.ReceivePacket()");
				TWGRas.dump(16L,"**** Netbios packet contents = ", respdata, respdata.length);
		}
		return true;
	}

	public void updateDatabase(
		TWGDbReplaceManagedObjCmd dbCmd,
		TWGInvNativeHwCollector[] dbHelpers)
	{
		TWGDbStoreRow dbRow;
		String tempStr;
		int index = 0;
		
		for (int i = 0; i < numAdapters; i++) {
			dbRow = new TWGDbStoreRow("TWG_NETWORK_ADAPTER");
			dbRow.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());
			dbRow.addColumnValue("ADAPTER_INDEX", ++index);
			// Empty address or description strings leave those columns unset.
			if (adapterData[i][0].length() > 0) {
				dbRow.addColumnValue("MAC_ADDRESS", adapterData[i][0]);
				tempStr = canonicalAddress(adapterData[i][0]);
				if (tempStr != null) {
					dbRow.addColumnValue("CANONICAL_ADDRESS", tempStr);
				}
				else {
					TWGRas.error(16L,"Canonical conversion of " + adapterData[i][0] + " failed.");
				}
			}
			if (adapterData[i][1].length() > 0) {
				dbRow.addColumnValue("DESCRIPTION", adapterData[i][1]);
			}
			TWGRas.debug(16L, "adaptertypes[] ="+adapterTypes[i]);

			// The PPP test must come before the plain 0xFD test, since a 0xFD adapter with that
			// exact address would otherwise be stored as ETHERNET.
			if (adapterTypes[i] == 0xFD && "444553540000".equals(adapterData[i][0])) {
				tempStr = "PPP";
			} else if (adapterTypes[i] == 0xFF) {
				tempStr = "TOKENRING";
			} else if (adapterTypes[i] == 0xFD) {
				tempStr = "ETHERNET";
				} else {
				tempStr = "UNKNOWN";
			}
			
			dbRow.addColumnValue("ADAPTER_TYPE", tempStr);
			
			dbCmd.addRow(dbRow);
		}
	}

	/*
	 * Bit-reversed value of each hex digit, used by canonicalAddress.
	 * canonicalAddress takes a 12 hex digit MAC address string, swaps the two
	 * digits of every byte and bit-reverses each digit. It returns null if a
	 * character is not a hex digit.
	 */
	private static char canonicalDigits[] = new char[] {
		  '0',  '8',  '4',  'C',  '2',  'A',  '6',  'E',
		  '1',  '9',  '5',  'D',  '3',  'B',  '7',  'F'
	};

	/**
	 * Only the first 12 characters after trimming are read, and lower-case digits are accepted
	 * through toUpperCase; a shorter string makes charAt throw. For example "0A..." becomes
	 * "50...": '0' (0) goes to position 1 as '0', and 'A' (10) goes to position 0 as '5'.
	 */
	public static String canonicalAddress(String addr) {
		addr = addr.trim().toUpperCase();
		char ca[] = new char[12];
		byte b;
		int i;
		char c;
		for (i = 0; i < 6; i++) {
			c = addr.charAt(i * 2);
			if (c >= '0' && c <= '9')
				b = (byte)(c - '0');
			else if (c >= 'A' && c <= 'F')
				b = (byte)(c - 'A' + 10);
			else
				return null;
			ca[(i * 2) + 1] = canonicalDigits[b];
			c = addr.charAt(i * 2 + 1);
			if (c >= '0' && c <= '9')
				b = (byte)(c - '0');
			else if (c >= 'A' && c <= 'F')
				b = (byte)(c - 'A' + 10);
			else
				return null;
			ca[i * 2] = canonicalDigits[b];
		}
		return new String(ca);
	}

	public static final long PACKET_ID = 0xABACAB04L;

	/**
	 * Not final: every receivePacket call overwrites it, and as a static it is shared by all
	 * instances.
	 */
	private static int NUM_ENTRIES = 4;
	/**
	 * The revision is read with ReadLONG at byte 8 of the packet itself, ahead of the 12-byte
	 * base.
	 */
	private static final int OFF_REVISION = 0x08;
	private static final int OFF_MAC_ADDRESS_OFFSETS = 0x00;
	private static final int OFF_ADAPTER_TYPES = 0x08;
	private static final int OFF_DESCRIPTION_OFFSETS = 0x10;
}
