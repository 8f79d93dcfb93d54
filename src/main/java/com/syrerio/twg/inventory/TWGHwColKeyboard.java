/*
 * Decodes a keyboard packet into a code page, a typematic delay and rate, and a keyboard name,
 * then writes them as one TWG_KEYBOARD row. The name first comes from the keyboard id. From
 * revision 2 on, the packet also carries a type and subtype, which can replace that name.
 * receivePacket must run before updateDatabase, which reads the fields it set.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

class TWGHwColKeyboard extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID = 0x10203047L;
	int codePage;
	int repeatDelay;
	int repeatRate;
	int keyboardId;
	int keyboardType;
	int keyboardSubType;
	String keyboardName;

	private static final int OFF_KEYBOARD_ID = 0;
	private static final int OFF_CODEPAGE = 10;
	private static final int OFF_KEYBOARD_NAME = 18;
	private static final int OFF_KEYBOARD_TYPE = 20;
	private static final int OFF_KEYBOARD_SUBTYPE = 22;

	public long getPacketId() { return PACKET_ID; }

	public boolean receivePacket(byte[] packet) 
	{
		//create incoming byte array buffer
		IntelByteBuffer b = new IntelByteBuffer(packet, 12);

		int revLevel = IntelByteBuffer.ReadLONG(packet, 8);
		// Total length from byte 0 minus the 12-byte header, used only in the debug message.
		int keybdLen = IntelByteBuffer.ReadLONG(packet, 0) - 12;

		//word(2 bytes), dword(4 bytes), byte(1 byte)

		b.SetOffset(OFF_CODEPAGE);
		// These three values are read one after another from OFF_CODEPAGE, so the order codePage,
		// repeatDelay, repeatRate must match the packet.
		codePage = b.ReadUSHORT();
		repeatDelay = b.ReadUSHORT();
		repeatRate = b.ReadUSHORT();
	
		// Explicit offsets are relative to byte 12, where b's start was set.
		keyboardId = b.ReadUSHORT(OFF_KEYBOARD_ID);

		TWGRas.debug(16L,"Keyboard packet length="+keybdLen+" revlevel="+revLevel);

		if (revLevel >=2)
		{
			keyboardType = b.ReadUSHORT(OFF_KEYBOARD_TYPE);
			keyboardSubType = b.ReadUSHORT(OFF_KEYBOARD_SUBTYPE);
		}
			
		//look at the keyboard name based on keyboard id to decide whether it 
		//belong to 101KEY,84KEY,122KEY or UNKNOWN keyboard
		keyboardName="";
		// Ids not listed give "UNKNOWN". For example, 0xAB41 gives "101KEY".
		switch(keyboardId)
			{
				case 0x7:
				case 0xAB41: //101KEY
				case 0xAB83:
					keyboardName = "101KEY";
					break;
				case 0xAB54: //88KEY
					keyboardName = "88KEY";
					break;
				case 0xAB84://84KEY
					keyboardName = "84KEY";
					break;
				case 0xAB86://122KEY
					keyboardName = "122KEY";
					break;

					//------------------------------------------
				case 0xAB90: //101KEY_DBCS
					keyboardName = "101KEY_DBCS";
					break;
				case 0xAB91: //84KEY_DBCS
					keyboardName = "84KEY_DBCS";
					break;
				case 0xAB92: //122KEY_DBCS
					keyboardName = "122KEY_DBCS";
					break;
					//------------------------------------------

				default:
					keyboardName = "UNKNOWN";
			}

		//if we have the next revision level, fix up the keyboard type
		if (revLevel >=2)
		{
			TWGRas.debug(16L,"Keyboard Type="+keyboardType+" subtype="+keyboardSubType);
			// For type 0x7, each subtype maps to a name, and unlisted subtypes give
			// "NEC_HARDLOCK_N". Any type other than 0x7 or 0x51 keeps the id-based name. Example:
			// id 0xAB41 with type 0x7 and subtype 0xD05 ends as "NEC_106KEY".
			if (keyboardType == 0x7)  // NEC
				switch(keyboardSubType)
				{
					case 0xD01: keyboardName = "NEC_SOFTLOCK"; 
							break;
					case 0xD02: keyboardName = "NEC_HARDLOCK_N"; 
							break;
					case 0xD03: keyboardName = "NEC_HARDLOCK_H"; 
							break;
					case 0xD04: keyboardName = "NEC_LAPTOP"; 
							break;
					case 0xD05: keyboardName = "NEC_106KEY"; 
							break;
					case 0xD06:	keyboardName = "NEC_RAKURAKU"; 
							break;
					case 0xD07: keyboardName = "NEC_BUNGOU"; 
							break;
					case 4:     keyboardName = "IBM_5576_001"; 
							break;
					case 3:     keyboardName = "IBM_5576_002"; 
							break;
					case 2:     keyboardName = "106KEY_DBCS"; 
							break;
					case 0:     keyboardName = "101KEY_DBCS"; 
							break;
					default:    keyboardName = "NEC_HARDLOCK_N"; 
				}
			else if (keyboardType == 0x51)  // US
				keyboardName = "101KEY";
		}
		return true;
	}

	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,TWGInvNativeHwCollector[] helpers)
	{
		// Only the fields listed here reach the database. keyboardId, keyboardType and
		// keyboardSubType serve only to choose KEYBOARD_TYPE.
		TWGDbStoreRow row = new TWGDbStoreRow("TWG_KEYBOARD");
		row.addColumnValue("MANAGED_OBJ_ID",dbCmd.getManagedObjId());
		row.addColumnValue("KEYBOARD_TYPE",keyboardName);
		row.addColumnValue("CODEPAGE",codePage);
		row.addColumnValue("TYPEMATIC_RATE",repeatRate);
		row.addColumnValue("TYPEMATIC_DELAY",repeatDelay);
		dbCmd.addRow(row);
	}
}
