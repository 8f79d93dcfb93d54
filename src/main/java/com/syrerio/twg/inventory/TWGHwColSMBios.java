package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * The TWGHwColSMBios class parses the SMBIOS packet returned by the native
 * inventory collector.
 */
class TWGHwColSMBios extends TWGInvNativeHwCollector
{
	/**
	 * Identifies the native collector packet this class parses; the dispatcher matches it against
	 * getPacketId().
	 */
	public static final long PACKET_ID = 0x10203071;

	public long getPacketId()
	{
		return PACKET_ID;
	}
	// Instance data
	long tables;		// Number of SMBios Tables
	long tableLength;	// Length of SMBios Tables
	int  revision;   // SMBios Revision

	SMBiosTable smBios;		// Parsed class of SMBios Tables.

	/**
	 * Maps the SMBIOS type 17 form factor code to a stored name; codes at or past the array length
	 * are stored as "FF" plus the code, e.g. 14 becomes "FF14".
	 */
	protected static final String [] form_factor_map = {
		/* Index 0 */   "",   // not used...
		/* Index 1 */   "OTHER",
		/* Index 2 */   "UNKNOWN",
		/* Index 3 */   "SIMM",
		/* Index 4 */   "SIP",
		/* Index 5 */   "CHIP",
		/* Index 6 */   "DIP",
		/* Index 7 */   "ZIP",
		/* Index 8 */   "PROPCARD",
		/* Index 9 */   "DIMM",
		/* Index 10 */   "TSOP",
		/* Index 11 */   "ROWCHIPS",
		/* Index 12 */   "RIMM",
		/* Index 13 */   "SODIMM",
	};

	/**
	 * Maps the type 17 memory type code to a stored name; codes at or past the array length are
	 * stored as "TYPE" plus the code, e.g. 18 becomes "TYPE18".
	 */
	protected static final String [] mem_type_map = {
		/* Index 0 */   "", // not used...
		/* Index 1 */   "OTHER",
		/* Index 2 */   "UNKNOWN",
		/* Index 3 */   "DRAM",
		/* Index 4 */   "EDRAM",
		/* Index 5 */   "VRAM",
		/* Index 6 */   "SRAM",
		/* Index 7 */   "RAM",
		/* Index 8 */   "ROM",
		/* Index 9 */   "FLASH",
		/* Index 10 */   "EEPROM",
		/* Index 11 */  "FEPROM",
		/* Index 12 */  "EPROM",
		/* Index 13 */  "CDRAM",
		/* Index 14 */  "3DRAM",
		/* Index 15 */  "SDRAM",
		/* Index 16 */  "SGRAM",
	};
	//
	// Local Offsets in MBData
	//
	private static final int OFF_NUM_TABLES = 0;  // [0..3] ULONG Number of tables returned
	private static final int OFF_REVISION = 0;     // [4..5] USHORT SMBios Version
	/**
	 * Read relative to the start of 12 set on the buffer in receivePacket, so this is packet byte
	 * 22.
	 */
	private static final int OFF_TABLE_LENGTH = 10; // LONG length of tables.
	/**
	 * The parsed tables begin at packet byte 12 + 14 = 26.
	 */
	private static final int OFF_SMBIOS_TABLE = 14;


	/**
	 * Process the packet returned by the native DLL for this class.
	 */
	public boolean receivePacket(byte [] packet )
	{
		// Length of Table header is 4 bytes, sub function is 8 bytes.
		IntelByteBuffer b = new IntelByteBuffer(packet, 12);

		// We only get this far if tables are valid
		tables = b.ReadULONG();

		// Revision changes name format.
		revision = b.ReadUSHORT();

		// We have length are further in packet.
		b.SetOffset(OFF_TABLE_LENGTH);
		// Reads from offset 10, relative to the buffer start of 12, after the offset has also been
		// set to the same position.
		tableLength = b.ReadLONG(10);
		if (TWGRas.isTraceINVENTORY)
		{
			TWGRas.debugH(16L,"SMBios tables=" + tables + " revision=" + revision
								+ " tableLen=" + tableLength);
		}

		//
		// Parse the SMBIOS block returned...
		//
		smBios = new SMBiosTable(packet, 12 + OFF_SMBIOS_TABLE,revision,(int)tables,(int)tableLength);
		if (TWGRas.isTraceINVENTORY)
		{
		  TWGRas.debugH(16L,"SMBIOS="+smBios.toString());
		}

		// We always return true, since we can update other objects
		// like TWG_COMPONENT_ID from smBios data...
		return true;
	}


	/**
	 * Update the correct tables from the information returned by
	 * SMbios.
	 */
	public void updateDatabase( TWGDbReplaceManagedObjCmd dbCmd, TWGInvNativeHwCollector dbHelpers[] )
	{
		TWGDbStoreRow row;

		//
		// Component Id table
		//
		SMBiosTable1Data table1 = smBios.getTable1();
		// A missing type 1 table or one with no data writes no component row.
		if(table1 != null && table1.hasData())
		{
			row = new TWGDbStoreRow( "TWG_COMPONENT_ID" );
			row.addColumnValue( "MANAGED_OBJ_ID", dbCmd.getManagedObjId() );

			row.addColumnValue( "MANUFACTURER", table1.getManufacturer() );
			row.addColumnValue( "PRODUCT", table1.getProduct() );
			row.addColumnValue( "VERSION", table1.getVersion() );
			row.addColumnValue( "SERIAL_NUMBER", table1.getSerialNumber() );
			row.addColumnValue( "UUID", table1.getUUIDAsString() );
			dbCmd.addRow( row );
		}

		//
		// Baseboards table
		//
		SMBiosTable2Data[] table2 = smBios.getTable2List();
		// Only the first entry's hasData() is checked; once it passes, every baseboard is written,
		// with BASEBOARD_INDEX starting at 0.
		if(table2 != null && table2.length > 0 && table2[0].hasData())
		{
			for(int i=0; i < table2.length; i++)
			{
				row = new TWGDbStoreRow( "TWG_MOTHERBOARD_ID" );
				row.addColumnValue( "MANAGED_OBJ_ID", dbCmd.getManagedObjId() );

				row.addColumnValue( "BASEBOARD_INDEX", i );
				row.addColumnValue( "MANUFACTURER", TWGHwColSysdata.validateString(table2[i].getManufacturer()) );
				row.addColumnValue( "PRODUCT", TWGHwColSysdata.validateString(table2[i].getProductName()) );
				row.addColumnValue( "VERSION", TWGHwColSysdata.validateString(table2[i].getVersion()) );
				row.addColumnValue( "SERIAL_NUMBER", TWGHwColSysdata.validateString(table2[i].getSerialNumber()) );

				// The extended baseboard columns are written only for revisions of 35 or more, and
				// only when the board type lies in 1..13; otherwise the row keeps only the basic
				// columns.
				if (revision >= 35) {
					if ((table2[i].getBoardType() != 0) &&
						(table2[i].getBoardType() <= 13)) {
						row.addColumnValue( "BOARD_TYPE", new Integer(table2[i].getBoardType()).toString());
						row.addColumnValue( "ASSETTAG", table2[i].getAssetTag());

						// convert boolean values to string representations of them.
						// set to TRUE or FALSE rather than T and F
						if (table2[i].isHotSwappable()) {
							row.addColumnValue("HOT_SWAPPABLE", "TRUE");
						}
						else {
							row.addColumnValue("HOT_SWAPPABLE", "FALSE");
						}

						if (table2[i].isReplaceable()) {
							row.addColumnValue("REPLACEABLE", "TRUE");
						}
						else {
							row.addColumnValue("REPLACEABLE", "FALSE");
						}

						if (table2[i].isRemovable()) {
							row.addColumnValue("REMOVABLE", "TRUE");
						}
						else {
							row.addColumnValue("REMOVABLE", "FALSE");
						}

						if (table2[i].isDaughterBoardRequired()) {
							row.addColumnValue("DAUGHTERBOARD_REQUIRED", "TRUE");
						}
						else {
							row.addColumnValue("DAUGHTERBOARD_REQUIRED", "FALSE");
						}

						if (table2[i].isHostingBoard()) {
							row.addColumnValue("HOSTING_BOARD", "TRUE");
						}
						else {
							row.addColumnValue("HOSTING_BOARD", "FALSE");
						}
					}
				} // revision >= 35

				dbCmd.addRow( row );
			}
		}

		//
		// On Board Token Table
		// On Board is not part of TWG_COMPONENT_ID because there
		// may be many devices instead of one.
		//
		SMBiosTable10Data[] table10 = smBios.getTable10List();
		// DEVICE_INDEX counts on across all type 10 tables, starting at 1, so the numbers stay
		// unique within the object.
		int deviceNum = 1;
		if(table10 != null && table10.length > 0 && table10[0].hasData())
		{
			for(int i=0; i < table10.length; i++)
			{
				for(int j=0; j < table10[i].getNumDevices(); j++)
				{
					row = new TWGDbStoreRow( "TWG_ONBOARD_DEV" );
					row.addColumnValue( "MANAGED_OBJ_ID", dbCmd.getManagedObjId() );
					row.addColumnValue( "DEVICE_INDEX", deviceNum );

					row.addColumnValue( "DEVICE_TYPE", table10[i].getDeviceTypeForDB(j) );
					if(table10[i].isEnabled(j))
					{
						row.addColumnValue( "DEVICE_STATUS", "ENABLED" );
					}
					else
					{
						row.addColumnValue( "DEVICE_STATUS", "DISABLED" );
					}
					row.addColumnValue( "DESCRIPTION", table10[i].getDeviceString(j) );

					dbCmd.addRow( row );
					deviceNum++;

				}
			}
		}

		// Store table 17 data if present.
		// Otherwise the table 6s, if they exist, are stored.
		SMBiosTable17Data[] table17 = smBios.getTable17List();
		SMBiosTable6Data[] table6 = smBios.getTable6List();

		// Type 17 data takes priority. Type 6 rows are written only when type 17 is absent or its
		// first entry has no data, so the two sources never both feed TWG_MEM_MODULE.
		if(table17 != null && table17.length > 0 && table17[0].hasData() )
		{
			for(int i=0; i < table17.length; i++)
			{
				// Empty sockets (size 0) are skipped, but MODULE_INDEX still uses i+1, so the
				// indexes can have gaps.
				if (table17[i].getSizeKB() > 0)
				{
					row = new TWGDbStoreRow( "TWG_MEM_MODULE" );
					row.addColumnValue( "MANAGED_OBJ_ID", dbCmd.getManagedObjId() );
					row.addColumnValue( "MODULE_INDEX", (i+1) );
					row.addColumnValue( "SOCKET_NAME", table17[i].getDeviceLocator() );
					row.addColumnValue( "BANK_NAME", table17[i].getBankLocator() );
					// Converts KB to MB, e.g. 524288 KB gives 512.0.
					row.addColumnValue( "MODULE_SIZE", (table17[i].getSizeKB()/1024.0) );

					//
					// 0.0 or MAX value means an unknown speed.
					//
					if (table17[i].getSpeedNS() == 0.0) {
						// Double.MAX_VALUE stores the marker for an unknown speed.
						row.addColumnValue( "MODULE_SPEED", Double.MAX_VALUE );
					}
					else {
						row.addColumnValue( "MODULE_SPEED", table17[i].getSpeedNS() );
					}

					//
					// Ensure non-zero is set for the bit width, even though
					// we don't have the actual width...
					//
					if (table17[i].getTotalBitWidth() == 0) {
						// Integer.MAX_VALUE stands in for an unknown width, so the column is never
						// 0.
						row.addColumnValue( "FULL_BIT_WIDTH", Integer.MAX_VALUE );
					}
					else {
						row.addColumnValue( "FULL_BIT_WIDTH", table17[i].getTotalBitWidth() );
					}

					if (table17[i].getDataBitWidth() == 0) {
						row.addColumnValue( "DATA_BIT_WIDTH", Integer.MAX_VALUE );
					}
					else {
						row.addColumnValue( "DATA_BIT_WIDTH", table17[i].getDataBitWidth() );
					}

					int ff = table17[i].getFormFactor();
					String ffstr;
					// The bounds check keeps an unlisted code from indexing past the map.
					if (ff >= 0 && ff < form_factor_map.length)
						ffstr = form_factor_map[ff];
					else
						ffstr = "FF" + ff;
					row.addColumnValue( "FORM_FACTOR", ffstr );

					int mt = table17[i].getMemoryType();
					String mtstr;
					if (mt >= 0 && mt < mem_type_map.length)
						mtstr = mem_type_map[mt];
					else
						mtstr = "TYPE" + mt;
					row.addColumnValue( "MEMORY_TYPE", mtstr );

					dbCmd.addRow( row );
				}
			}
		}
		else if(table6 != null && table6.length > 0 && table6[0].hasData() )
		{
			// Store table 6 data
			for(int i=0; i < table6.length; i++)
			{
				// Empty sockets (size 0) are skipped; MODULE_INDEX still follows the table
				// position.
				if (table6[i].getInstalledSize() > 0)
				{
					row = new TWGDbStoreRow( "TWG_MEM_MODULE" );
					row.addColumnValue( "MANAGED_OBJ_ID", dbCmd.getManagedObjId() );
					row.addColumnValue( "MODULE_INDEX", (i+1) );
					row.addColumnValue( "SOCKET_NAME", table6[i].getSocketDesignator() );

					// No bank in table 6.
					row.addColumnValue( "BANK_NAME", "" );
					// Stored as it is, without the KB-to-MB conversion applied to type 17.
					row.addColumnValue( "MODULE_SIZE", (double)table6[i].getInstalledSize());
					if (table6[i].getCurrentSpeed() > 0)
						row.addColumnValue( "MODULE_SPEED", (double)table6[i].getCurrentSpeed() );
					else
					  	row.addColumnValue( "MODULE_SPEED", Double.MAX_VALUE );

					//
					// Ensure non-zero is set for the bit width, even though
					// we don't have the actual width...
					//
					row.addColumnValue( "FULL_BIT_WIDTH", Integer.MAX_VALUE);
					row.addColumnValue( "DATA_BIT_WIDTH", Integer.MAX_VALUE);

					int mt = table6[i].getMemTypeBits();
					String ffstr = "UNKNOWN";
					// SIMM (0x80) is checked before DIMM (0x100), so SIMM wins when both bits are
					// set.
					if ((mt&0x80) != 0)
						ffstr = "SIMM";
					else if ((mt&0x100) != 0)
						ffstr = "DIMM";
					row.addColumnValue( "FORM_FACTOR", ffstr );
					String mtstr = "RAM";
					// Without bit 0x400 the type falls back to the generic "RAM".
					if ((mt&0x400) != 0)
						mtstr = "SDRAM";
					row.addColumnValue( "MEMORY_TYPE", mtstr );
					dbCmd.addRow( row );
				}
			}
		}
	}
};
