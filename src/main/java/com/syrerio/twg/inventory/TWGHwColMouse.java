/*
 * Decodes a mouse description packet into fields, then writes them as one TWG_POINTING_DEVICE row.
 * receivePacket must run before updateDatabase, which only reads the fields it sets, and it
 * returns true whatever the bytes hold.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

class TWGHwColMouse extends TWGInvNativeHwCollector {
	
	public long getPacketId()       { return PACKET_ID; }
	
	boolean rightHanded;
	int interfaceType;
	int numButtons;
	int doubleClickRate;
	int sensitivity;
    
	public boolean receivePacket(byte[] respdata)
	{
		final int OFF_TYPE				= 0x00;
		final int OFF_NUM_BUTTONS		= 0x04;
		final int OFF_SENSITIVITY		= 0x06;
		final int OFF_HANDEDNESS		= 0x0C;
		final int OFF_DOUBLE_CLICK_RATE	= 0x0E;

		// The packet offsets below are read past this 12-byte base given to the buffer, so
		// OFF_NUM_BUTTONS names packet bytes 16 and 17.
		int respdata_base = 12;

		IntelByteBuffer b = new IntelByteBuffer(respdata, respdata_base);

		interfaceType = b.ReadUSHORT(OFF_TYPE);
		numButtons = b.ReadUSHORT(OFF_NUM_BUTTONS);
		doubleClickRate = b.ReadUSHORT(OFF_DOUBLE_CLICK_RATE);
		sensitivity = b.ReadUSHORT(OFF_SENSITIVITY);
		// Only a handedness word of 0 means right-handed; any other value, such as 1, is stored as
		// left.
		rightHanded = b.ReadUSHORT(OFF_HANDEDNESS) == 0;

		return true;
	}

	public void updateDatabase(
		TWGDbReplaceManagedObjCmd dbCmd,
		TWGInvNativeHwCollector[] dbHelpers)
	{
		TWGDbStoreRow dbRow;
		String tempStr;

		dbRow = new TWGDbStoreRow("TWG_POINTING_DEVICE");
		dbRow.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());
		// Codes 4 and 0xFFFE both map to PS2, and 3 and 5 to OTHER; any code not listed, such as
		// 0, becomes UNKNOWN.
		switch (interfaceType) {
		case 1:
			tempStr = "BUS";
			break;
		case 2:
			tempStr = "SERIAL";
			break;
		case 4:
		case 0xFFFE:
			tempStr = "PS2";
			break;
		case 3:
		case 5:
			tempStr = "OTHER";
			break;
		default:
			tempStr = "UNKNOWN";
			break;
		}
		dbRow.addColumnValue("INTERFACE", tempStr);
		dbRow.addColumnValue("BUTTONS", numButtons);
		dbRow.addColumnValue("DOUBLE_CLICK_RATE", doubleClickRate);
		if (rightHanded)
			tempStr = "RIGHT";
		else
			tempStr = "LEFT";
		dbRow.addColumnValue("HANDEDNESS", tempStr);
		// A sensitivity of 0xFFFF leaves the SENSITIVITY column out of the row.
		if (sensitivity != 0xFFFF)
			dbRow.addColumnValue("SENSITIVITY", sensitivity);
		dbCmd.addRow(dbRow);
	}

    public static final long PACKET_ID = 0x10203048;
}
