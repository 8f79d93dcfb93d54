/*
 * Parses the serial and parallel port section of an inventory packet into TWG_SERIAL_PORT and
 * TWG_PARALLEL_PORT rows. receivePacket builds one IntelByteBuffer starting at byte 12 and hands
 * it first to the COM loader and then to the LPT loader. Each loader reads its entry count, a
 * 16-bit presence mask and an offset to a list of zero-terminated names from fixed header offsets.
 * updateDatabase relies on receivePacket having run and writes the LPT rows and then the COM rows.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

//		This is the class that receives the ports information from an inventoried system.
class TWGHwColPorts extends TWGInvNativeHwCollector {

	public static final long PACKET_ID = 270544970L;

	public long getPacketId()
	{
		return PACKET_ID;
	}

	IoPorts comPorts;
	IoPorts lptPorts;

public boolean receivePacket(byte data[])
{
	IntelByteBuffer b = new IntelByteBuffer(data,12);
	//	Skip forward to the start of the port data.
	comPorts = new IoPortsCOM(b);
	lptPorts = new IoPortsLPT(b);
	return true;
}

private final static int OFF_NUM_COM = 2;
private final static int OFF_COM_PRESENT = 4;

private final static int OFF_NUM_LPT = 274;
private final static int OFF_LPT_PRESENT = 276;

private final static int OFF_COM_NAMES_OFF = 280;
private final static int OFF_LPT_NAMES_OFF = 282;

/**
 * Shared parsing and storing logic for one port kind; subclasses supply the table, the column
 * names and the header offsets. names[i] stays null for an entry without a matching presence bit,
 * which is how updateDB skips it.
 */
private static class IoPorts {
	String table_name;
	String names [];
	String column_names[];
	int numEntries;
	int numPresent;
	
	IoPorts(
		String aTableName, 
		String aColumnNames[] ) {
		this.table_name = aTableName;
		this.column_names = aColumnNames;
	}

	protected void loadEntries(
			int aNumEntries, 
			int aPresent, 
			int aNamesOffset, 
			IntelByteBuffer aBuffer,
			String aPrefix)
		{
			numEntries = aNumEntries;
			names = new String[numEntries];
			TWGRas.debug(16L,
				new StringBuffer().append("Number of ").append(aPrefix).append(" port entries: ").append(numEntries).toString());
			// Positions the buffer at the name list. One name is read per entry before the
			// presence check, whether or not the entry turns out to be present, so later names
			// stay in step.
			aBuffer.SetOffset(aNamesOffset);
			for( int i = 0; i < numEntries; ++i ) {
				String name;
				if (aNamesOffset > 0) {
					name = aBuffer.ReadASCIIZ();
				} else {
					name = "";
				}
				//	Look for the (i+1)th set bit in the present mask; setBit ends one past it.
				int numSet = 0;
				int setBit = 0;
				// Only the low 16 bits of the mask count. With mask 5 (bits 0 and 2), entry 0
				// stops at setBit 1 and entry 1 at setBit 3, giving generated names COM1 and COM3.
				// Entry 2 finds no third bit and stays null.
				while ( numSet < i + 1 && setBit < 16) {
					if ( (aPresent & ( 1 << setBit )) != 0) {
						++numSet;
					}
					++setBit;
				}
				if ( numSet == i + 1) {
					if (aNamesOffset > 0) {
						names[i] = name;
						TWGRas.debug(16L, 
							new StringBuffer().append("Found port name: ").append(names[i]).toString());
					}
					// A name from the packet wins when it is non-empty; otherwise the name is the
					// prefix plus setBit, the 1-based bit position.
					if (names[i] == null || names[i].length() == 0) {
						names[i] = new StringBuffer().append(aPrefix).append(setBit).toString();
						TWGRas.debug(16L, 
							new StringBuffer().append("Generated port name: ")
								.append(names[i]).toString());
					}
					numPresent++;
				}
			}
		}

	private void updateDB(TWGDbReplaceManagedObjCmd dbCmd) {
		int objId = dbCmd.getManagedObjId();
		if ( numPresent > 0 ) {
			//	Port index counts only the ports that are present.
			int portIndex = 1;
			for( int i = 0; i < numEntries; ++i ) {
				if ( names[i] != null ) {
					TWGDbStoreRow insPort = new TWGDbStoreRow(table_name);
					// column_names entries are used by position: object ID first, then port index,
					// then logical name.
					insPort.addColumnValue(column_names[0], objId);
					insPort.addColumnValue(column_names[1], portIndex++);
					insPort.addColumnValue(column_names[2],names[i]);
					dbCmd.addRow(insPort);
				}
			}
		}
	
	}
}

private static class IoPortsCOM extends IoPorts {
		
	private static final String TABLE_NAME = "TWG_SERIAL_PORT";

	static private final String columns [] = { 
			"MANAGED_OBJ_ID", 
			"PORT_INDEX", 
			"LOGICAL_NAME"  };
		
	private IoPortsCOM(IntelByteBuffer b) {
		super(TABLE_NAME,columns);
		//	Get the COM port informaiton.
		loadEntries(b.ReadUSHORT(OFF_NUM_COM), b.ReadUSHORT(OFF_COM_PRESENT), b.ReadUSHORT(OFF_COM_NAMES_OFF), b, "COM");
	}		
}

private static class IoPortsLPT extends IoPorts {
		
	private static final String TABLE_NAME = "TWG_PARALLEL_PORT";

	static private final String columns [] = { 
			"MANAGED_OBJ_ID", 
			"PORT_INDEX", 
			"LOGICAL_NAME"  };

	private IoPortsLPT(IntelByteBuffer b) {
		super(TABLE_NAME,columns);
		//	Get the LPT port informaiton.
		loadEntries(b.ReadUSHORT(OFF_NUM_LPT), b.ReadUSHORT(OFF_LPT_PRESENT), b.ReadUSHORT(OFF_LPT_NAMES_OFF), b, "LPT");
	}		
}

public void updateDatabase(
	TWGDbReplaceManagedObjCmd dbCmd,
	TWGInvNativeHwCollector packetCollectors[]) {
	
	// Parallel rows are added before serial rows. Both use the same managed-object ID, and each
	// kind numbers its own ports from 1.
	lptPorts.updateDB(dbCmd);
	comPorts.updateDB(dbCmd);
	
	
}

}
