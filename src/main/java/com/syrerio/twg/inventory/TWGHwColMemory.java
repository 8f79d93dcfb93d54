/*
 * Decodes a memory-information response packet into kilobyte figures and writes them as one
 * logical-memory row and one installed-memory row. receivePacket must run first, because
 * updateDatabase only reads the fields it fills. When the first helper passed to updateDatabase is
 * not null, it is cast to the OS/2 collector, and that collector's system-info table supplies the
 * physical, free and page-size values instead of this packet's.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

class TWGHwColMemory extends TWGInvNativeHwCollector {
	
	/**
	 * updateDatabase casts dbHelpers[0] to the OS/2 collector, which matches the single id listed
	 * in dbHelperIds.
	 */
	public long getDbHelperIds()[]	{ return dbHelperIds; }
	public long getPacketId()       { return PACKET_ID; }
	
	long baseMemoryKB;
	long totalPhysicalMemoryKB;
	long extendedMemoryKB;
	long totalAvailMemoryKB;
	long pageSize;

	private static final long[] dbHelperIds = { TWGHwColOs2.PACKET_ID };
    
	public boolean receivePacket(byte[] respdata)
	{
		final int OFF_BASE_MEMORY_SIZE		= 0x2E;
		final int OFF_PAGE_SIZE				= 0x32;
		final int OFF_PHYS_MEM_SIZE			= 0x36;
		final int OFF_AVAIL_MEM				= 0x3E;
		final int OFF_PHYS_MEM_MEG_SIZE		= 0x4E;

		// Offsets are measured from byte 12 of the packet, while byte 8 holds the revision level
		// read below.
		int respdata_base = 12;

		baseMemoryKB = IntelByteBuffer.ReadULONG(respdata, respdata_base + OFF_BASE_MEMORY_SIZE);
		// Base memory is capped at 640 KB, so a reported 655 is stored as 640.
		if (baseMemoryKB > 640)
			baseMemoryKB = 640;

		int revlevel = (int)IntelByteBuffer.ReadULONG(respdata, 8);
		// Revisions above 1 give physical memory in megabytes, multiplied here (512 becomes 524288
		// KB). Earlier revisions give bytes, divided by 1024.
		if (revlevel > 1)
			totalPhysicalMemoryKB = IntelByteBuffer.ReadULONG(respdata, respdata_base + OFF_PHYS_MEM_MEG_SIZE) * 1024;
		else
			totalPhysicalMemoryKB = IntelByteBuffer.ReadULONG(respdata, respdata_base + OFF_PHYS_MEM_SIZE) / 1024;
		extendedMemoryKB = totalPhysicalMemoryKB - baseMemoryKB;
		// Physical memory below the base figure would give a negative result, so it is clamped to
		// 0.
		if (extendedMemoryKB < 0)
			extendedMemoryKB = 0;
		totalAvailMemoryKB = IntelByteBuffer.ReadULONG(respdata, respdata_base + OFF_AVAIL_MEM) / 1024;
		pageSize = IntelByteBuffer.ReadULONG(respdata, respdata_base + OFF_PAGE_SIZE);

		return true;
	}

	public void updateDatabase(
		TWGDbReplaceManagedObjCmd dbCmd,
		TWGInvNativeHwCollector[] dbHelpers)
	{
		TWGDbStoreRow dbRow;
		TWGHwColOs2 dbHelperOs2 = (TWGHwColOs2)dbHelpers[0];
		int tempInt;

		dbRow = new TWGDbStoreRow("TWG_LOGICAL_MEMORY");
		dbRow.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());
		dbRow.addColumnValue("BASE_MEMORY_KB", (int)baseMemoryKB);
		// With the helper, extended memory is sysInfoEntries[16] / 1024 minus base memory, so
		// 67108864 / 1024 - 640 = 64896.
		if (dbHelperOs2 != null)
			tempInt = (int)(dbHelperOs2.sysInfoEntries[16] / 1024 - baseMemoryKB);
		else
			tempInt = (int)extendedMemoryKB;
		dbRow.addColumnValue("EXTENDED_MEMORY_KB", tempInt);
		dbCmd.addRow(dbRow);

		dbRow = new TWGDbStoreRow("TWG_INSTALLED_MEMORY");
		dbRow.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());
		if (dbHelperOs2 != null)
			tempInt = (int)(dbHelperOs2.sysInfoEntries[16] / 1024);
		else
			tempInt = (int)totalPhysicalMemoryKB;
		dbRow.addColumnValue("PHYSICAL_MEMORY_KB", tempInt);
		if (dbHelperOs2 != null)
			tempInt = (int)(dbHelperOs2.sysInfoEntries[18] / 1024);
		else
			tempInt = (int)totalAvailMemoryKB;
		dbRow.addColumnValue("FREE_VIRTUAL_MEMORY_KB", tempInt);
		if (dbHelperOs2 != null)
			tempInt = (int)dbHelperOs2.sysInfoEntries[9];
		else
			tempInt = (int)pageSize;
		dbRow.addColumnValue("PAGE_SIZE", tempInt);
		dbCmd.addRow(dbRow);
	}

    public static final long PACKET_ID = 0x1020304E;
}
