/*
 * Parses a packet listing NetWare volumes into an array of records, then writes each volume twice:
 * once as a TWG_LOGICAL_DRIVE row and once as a TWG_PARTITION row with the same index.
 * receivePacket walks variable-length records by moving the buffer's start from one record to the
 * next. updateDatabase reads the array and count that receivePacket leaves behind.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

class TWGHwColNetWareVolumes extends TWGInvNativeHwCollector {
	
	public long getPacketId()       { return PACKET_ID; }
	
	NetWareVolume volumes[];
	int numVolumes;
    
	private class NetWareVolume {
		int sizeKb;
		int freeSizeKb;
		int sectorsPerBlock;
		long blocks;
		long purgableBlocks;
		long availableBlocks;
		String name;
		private NetWareVolume(IntelByteBuffer b) {
			int volumeNameOffset = b.ReadUSHORT(OFF_VOLUME_NAME_OFF);
			name = b.ReadASCIIZ(volumeNameOffset);
			sectorsPerBlock = b.ReadUSHORT(OFF_SECTORS_PER_BLOCK);
			blocks = b.ReadULONG(OFF_BLOCKS);
			purgableBlocks = b.ReadULONG(OFF_PURGABLE_BLOCKS);
			availableBlocks = b.ReadULONG(OFF_AVAILABLE_BLOCKS);
			// sectorsPerBlock / 2 is integer division done before the multiply; for example 16
			// sectors per block and 2000 blocks give 2000 * 8 = 16000 KB, and the long product is
			// cast to int.
			sizeKb = (int)(blocks * (sectorsPerBlock / 2));
			// Free space counts purgable blocks as well as available ones, e.g. 500 available plus
			// 100 purgable at 8 sectors per block gives 600 * 4 = 2400 KB.
			freeSizeKb = (int)((availableBlocks + purgableBlocks) * (sectorsPerBlock / 2));
		}
	}

	public boolean receivePacket(byte[] respdata)
	{
		int respdata_base, i;

		respdata_base = 12;

		IntelByteBuffer b = new IntelByteBuffer(respdata, respdata_base);

		numVolumes = b.ReadUSHORT(OFF_NUM_VOLUMES);
		// With a count below 1, volumes is left as it was and false is returned; numVolumes still
		// holds that count, so the loops in updateDatabase write no rows.
		if (numVolumes < 1)
			return false;

		volumes = new NetWareVolume[numVolumes];

		// From here reads are relative to the current volume record. Each record starts with its
		// own length, which moves the start to the next record once this one is parsed.
		b.ResetStart(b.ReadUSHORT(OFF_VOLUMES_DATA_OFF));
		for (i = 0; i < numVolumes; i++) {
			volumes[i] = new NetWareVolume(b);
			b.StepStart(b.ReadUSHORT(OFF_RECORD_LEN));
		}

		return true;
	}

	public void updateDatabase(
		TWGDbReplaceManagedObjCmd dbCmd,
		TWGInvNativeHwCollector[] dbHelpers)
	{
		TWGDbStoreRow dbRow;
		int objId, i, volNum;

		objId = dbCmd.getManagedObjId();

		// volNum is pre-incremented, so volumes are numbered from 101; it is reset before the
		// partition pass so each volume's drive and partition rows share an index.
		volNum = 100;
		for (i = 0; i < numVolumes; i++) {
			dbRow = new TWGDbStoreRow("TWG_LOGICAL_DRIVE");
			dbRow.addColumnValue("MANAGED_OBJ_ID", objId);
			dbRow.addColumnValue("DRIVE_INDEX", ++volNum);
			dbRow.addColumnValue("DRIVE_NAME", volumes[i].name);
			dbRow.addColumnValue("DRIVE_TYPE", "FIXED");
			dbRow.addColumnValue("DRIVE_TOTAL_SIZE_KB", volumes[i].sizeKb);
			dbRow.addColumnValue("DRIVE_FREE_SIZE_KB", volumes[i].freeSizeKb);
			dbCmd.addRow(dbRow);
		}

		volNum = 100;
		for (i = 0; i < numVolumes; i++) {
			dbRow = new TWGDbStoreRow("TWG_PARTITION");
			dbRow.addColumnValue("MANAGED_OBJ_ID", objId);
			dbRow.addColumnValue("PARTITION_INDEX", ++volNum);
			dbRow.addColumnValue("PARTITION_NAME", volumes[i].name);
			dbRow.addColumnValue("PARTITION_LABEL", volumes[i].name);
			dbRow.addColumnValue("PARTITION_FILESYSTEM", "NETWARE");
			dbRow.addColumnValue("PARTITION_TOTAL_SIZE_KB", volumes[i].sizeKb);
			dbRow.addColumnValue("PARTITION_FREE_SIZE_KB", volumes[i].freeSizeKb);
			dbCmd.addRow(dbRow);
		}
	}

    public static final long PACKET_ID = 0x10203064;

	private static final int OFF_NUM_VOLUMES = 0x02;
	private static final int OFF_VOLUMES_DATA_OFF = 0x04;

    /**
     * Offsets from here down are within one volume record, relative to its start; the two above
     * are relative to the packet's 12-byte base.
     */
    private static final int OFF_RECORD_LEN = 0x00;
    private static final int OFF_VOLUME_NAME_OFF = 0x04;
	private static final int OFF_SECTORS_PER_BLOCK = 0x09;
	private static final int OFF_PURGABLE_BLOCKS = 0x24;
	private static final int OFF_BLOCKS = 0x2E;
	private static final int OFF_AVAILABLE_BLOCKS = 0x32;
}
