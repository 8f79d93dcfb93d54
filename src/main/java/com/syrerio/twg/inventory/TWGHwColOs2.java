/*
 * Builds the OS/2 version string from the packet's major and minor numbers and scans its syslevel
 * tables for a CSD level. It also reads a list of system information values, then writes one
 * primary TWG_OPERATING_SYSTEM row named OS2. Table and list locations are given as offsets in the
 * packet header. The buffer's start is moved to each of these regions in turn before reading
 * inside it.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

class TWGHwColOs2 extends TWGInvNativeHwCollector {
	
	public long getPacketId()       { return PACKET_ID; }
	
	String os2Version;		  // major.minor version
	String os2Revision;		  // csd label
	int os2MajorVersion;
	int os2MinorVersion;
	int numSysInfoEntries;
	long[] sysInfoEntries;

	/**
	 * The 9-character component IDs matched against each syslevel table; only a table carrying one
	 * of them supplies the revision.
	 */
	private static final String OS2V3_CSD_COMPONENT_ID = "562274700";
	private static final String OS2V4_CSD_COMPONENT_ID = "5639A6100";

	private static final int OFF_NUM_SYSINFO_ENTRIES = 0x00;
	private static final int OFF_SYSINFO_ENTRIES_OFF = 0x04;
	private static final int OFF_NUM_SYSLEVEL_TABLES = 0x08;
	private static final int OFF_SYSLEVEL_TABLES_OFF = 0x0C;
	private static final int OFF_LEN_SYSLEVEL_TABLE  = 0x10;
	private static final int OFF_MAJOR_VERSION = 0x14;
	private static final int OFF_MINOR_VERSION = 0x16;

	/**
	 * Offsets and lengths within one syslevel table, relative to its start.
	 */
	private static final int OFF_SYSTABLE_CSD_LEVEL = 0x07;
	private static final int LEN_SYSTABLE_CSD_LEVEL = 0x08;
	private static final int OFF_SYSTABLE_COMP_ID   = 0x67;
	private static final int LEN_SYSTABLE_COMP_ID   = 0x09;
    
	public boolean receivePacket(byte[] respdata)
	{
		int respdata_base, i;

		respdata_base = 12;

		IntelByteBuffer b = new IntelByteBuffer(respdata, respdata_base);

		os2MajorVersion = b.ReadUSHORT(OFF_MAJOR_VERSION);
		os2MinorVersion = b.ReadUSHORT(OFF_MINOR_VERSION);

		numSysInfoEntries = b.ReadUSHORT(OFF_NUM_SYSINFO_ENTRIES);
		// Read before the start is moved to the syslevel tables, because the header offsets no
		// longer apply once the start has moved.
		int startSysInfoEntries = b.ReadUSHORT(OFF_SYSINFO_ENTRIES_OFF);

		// Minors below 10 get a zero pad: major 20 with minor 5 gives "20.05", and with minor 45
		// gives "20.45".
		os2Version = new String(os2MajorVersion + (os2MinorVersion < 10 ? ".0" : ".")
				 + os2MinorVersion);

		int numSyslevelTables = b.ReadUSHORT(OFF_NUM_SYSLEVEL_TABLES);
		os2Revision = "";
		if (numSyslevelTables > 0) {
			int syslevelTableLen = b.ReadUSHORT(OFF_LEN_SYSLEVEL_TABLE);
			b.ResetStart(b.ReadUSHORT(OFF_SYSLEVEL_TABLES_OFF));
			// NOTE: There can be more than one Syslevel Table.  Only the one
			// carrying an OS/2 CSD component ID is used.
			boolean found = false;
			for (i = 0; i < numSyslevelTables; i++) {
				byte[] compIdBytes = b.ReadCHARArray(OFF_SYSTABLE_COMP_ID, LEN_SYSTABLE_COMP_ID);
				// The bytes are turned into a String with the platform's default charset, then
				// compared whole, so all nine must match exactly.
				String compId = new String(compIdBytes);
				if (compId.equals(OS2V4_CSD_COMPONENT_ID) || 
					compId.equals(OS2V3_CSD_COMPONENT_ID) ) {
						os2Revision = new String(b.ReadCHARArray(OFF_SYSTABLE_CSD_LEVEL, LEN_SYSTABLE_CSD_LEVEL));
						break;
					}
				// Tables without a matching ID are skipped by their common length. After a match
				// the loop stops at once, and if no table matches, os2Revision stays empty.
				b.StepStart(syslevelTableLen);
			}
		}

		sysInfoEntries = new long[numSysInfoEntries];
		// The header offset saved earlier moves the start to the value list, which is then read
		// one value at a time in sequence.
		b.ResetStart(startSysInfoEntries);

		for (i = 0; i < numSysInfoEntries; i++)
			sysInfoEntries[i] = b.ReadULONG();

		return true;
	}

	public void updateDatabase(
		TWGDbReplaceManagedObjCmd dbCmd,
		TWGInvNativeHwCollector[] dbHelpers)
	{
		TWGDbStoreRow dbRow;
		String tempStr;

		dbRow = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
		dbRow.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());
		dbRow.addColumnValue("OP_SYS_INDEX", 1);
		tempStr = "OS2";
		dbRow.addColumnValue("OP_SYS_NAME", tempStr);
		dbRow.addColumnValue("OP_SYS_TYPE", "OS2");
		dbRow.addColumnValue("OP_SYS_VERSION", os2Version);
		dbRow.addColumnValue("OP_SYS_PRIMARY", "TRUE");
		// An empty revision, meaning no matching table, leaves OP_SYS_REVISION out of the row.
		if (os2Revision.length() > 0)
			dbRow.addColumnValue("OP_SYS_REVISION", os2Revision);
		dbCmd.addRow(dbRow);
	}

    public static final long PACKET_ID = 0x10203049;
}
