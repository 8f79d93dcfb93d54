package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Collector that turns a packet of string offsets into a single TWG_WINDOWS_NETWORK_ID row.
 */
class TWGHwColWindowsNetworkId extends TWGInvNativeHwCollector  {
	
	public static final long PACKET_ID = 2880219905l;  // 0xABACAB01

	/**
	 * Returns the packet id number.
	 * 
	 */
	public long getPacketId() {
		return PACKET_ID;
	}
	
	/**
	 * COLUMN_NAMES and COLUMN_OFFSETS are matched by index and must stay the same length and in
	 * the same order.
	 */
	private static final String[] COLUMN_NAMES = {
		"USERNAME",
		"COMPUTER_NAME",
		"DOMAIN",
		"REG_OWNER",
		"REG_ORGANIZATION",
		"REG_PRODUCT_ID",
		"WORKGROUP"
	};
	private static final int[] COLUMN_OFFSETS = {
		0x02, // UserName
		0x04, // ComputerName
		0x06, // Domain
		0x08, // RegisteredOwner
		0x0a, // RegisteredOrganization
		0x0c, // RegisteredProductId
		0x0e, // WorkgroupMode
	};
	
	int numColumns = COLUMN_NAMES.length;
	String[] stringTable;
	
	/**
	 * This is invoked by the local engine server module after it has located
	 * the data for the plugin in the instrumentation file and retrieved the
	 * packet id and data portions from the instrumentation file. The retrieved
	 * data is handed to the plugin for processing into native database format.
	 * 
	 * @param packet The data portion of the TWGReply retrieved from the
	 *        instrumentation file.
	 * 
	 */
	public boolean receivePacket(byte[] packet) {
		IntelByteBuffer b = new IntelByteBuffer(packet);
		int revLevel = b.ReadLONG(8);
		stringTable = new String[numColumns];
		for (int i = 0; i < numColumns; ++i) {
			// Each table entry is a 2-byte offset stored after the 12-byte header, and that offset
			// is then used as an absolute position in the packet.
			int offset = b.ReadUSHORT(12 + COLUMN_OFFSETS[i]);
			if (offset > 0) {
				b.SetOffset(offset);
				// Handle UTF-8 strings if we are on revision 1 and beyond.
				if (revLevel > 0) {
					stringTable[i] = b.ReadUTF8();
				}
				else {
					stringTable[i] = b.ReadASCIIZ();
				}
			}
			else {
				// An offset of zero means the string is absent, and it is stored as an empty
				// string rather than null.
				stringTable[i] = "";
			}
		}
		return true;
	}

	/**
	 * This is invoked by the local engine server module after retrieving the
	 * native database information from the instrumentation file.
	 * 
	 * @param dbCmd The TWGDbReplaceManagedObjCmd instance that will be
	 *        submitted at commit. The plugin can use this instance to add data
	 *        to the commit command.
	 * @param dbHelpers The other native collectors; not used here.
	 */
	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd, 
			TWGInvNativeHwCollector[] dbHelpers) {
		TWGDbStoreRow row = new TWGDbStoreRow("TWG_WINDOWS_NETWORK_ID");
		row.addColumnValue("MANAGED_OBJ_ID", 
				dbCmd.getManagedObjId());
		for (int i = 0; i < numColumns; ++i) {
			// This relies on receivePacket having filled stringTable first; otherwise the table is
			// null.
			row.addColumnValue(COLUMN_NAMES[i], stringTable[i]);
		}
		dbCmd.addRow(row);
	}
}
