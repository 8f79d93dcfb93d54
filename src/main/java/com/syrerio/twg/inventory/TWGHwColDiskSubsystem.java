/*
 * Parses a binary disk-inventory packet in two passes and turns it into database rows for IDE and
 * SCSI adapters and their attached devices. receivePacket walks the manager section and each disk
 * subsystem. It keeps the packet, where the SCSI and IDE adapter lists start, how many adapters
 * each holds, and where the SCSI additional data sits. updateDatabase must run afterwards: from
 * those saved positions it adds one row per adapter, then one row per device on that adapter, IDE
 * first and then SCSI. The static helpers work out device size and map raw codes to the strings
 * stored in the rows. In either pass an out-of-range read is caught and logged with a dump of the
 * packet, and it ends that pass early.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Its fields carry the parse results of receivePacket over to updateDatabase, so each new packet
 * overwrites the state left by the previous one.
 */
class TWGHwColDiskSubsystem extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID = 0x1020304BL;


	// data offsets from an inventory manager
	private static final int OFF_MGR_DATA = 0x02;

	// data offsets from the manager data section
	private static final int OFF_NUM_SUBSYSTEMS = 0x02;
	/**
	 * Taken from the manager data section; the base steps forward by this word to reach the first
	 * subsystem record.
	 */
	private static final int OFF_SUBSYSTEM_DATA_OFF = 0x04;

	// data offsets from a subsystem data section
	public static final int OFF_SUBSYS_DATA_LEN = 0x00;
	/**
	 * A single byte, read with ReadUCHAR.
	 */
	public static final int OFF_SUBSYS_NUM_ADAPTERS = 0x05;
	/**
	 * Added to the subsystem's start to give SCSIAddDataStart; it is read only for subsystems
	 * classified as SCSI.
	 */
	public static final int OFF_SUBSYS_ADD_DATA_OFF = 8;
	/**
	 * Offset from the subsystem start to its first adapter record; that adapter's bus type decides
	 * how the whole subsystem is classified.
	 */
	private static final int OFF_SUBSYS_ADAPTER_DATA_OFF = 12;

	// data offsets from an adapter data section
	private static final int OFF_ADAPTER_DATA_LEN = 0x00;
	private static final int OFF_ADAPTER_NUM_DEVICES = 0x02;
	/**
	 * A word whose low byte alone is compared with the AI_DEVBUS values.
	 */
	private static final int OFF_ADAPTER_BUS_TYPE = 0x0c;
	private static final int OFF_ADAPTER_IO_ACCESS = 0x0e;
	/**
	 * One byte: the low nibble holds an AI_HOSTBUS kind and the high nibble an AI_BUSWIDTH code.
	 */
	private static final int OFF_ADAPTER_HOST_BUS = 0x0f;
	private static final int OFF_ADAPTER_SCSI_PUN = 16;				// SCSI only
	private static final int OFF_ADAPTER_SCSI_LUN = 17;				// SCSI only
	private static final int OFF_ADAPTER_SCSI_FLAGS = 18;			// SCSI only
	private static final int OFF_ADAPTER_SCSI_MAX_SG_ENTRIES = 19;	// SCSI only
	/**
	 * Read as a four-byte ULONG.
	 */
	private static final int OFF_ADAPTER_SCSI_MAX_CDB_TRX_LEN = 21;	// SCSI only
	private static final int OFF_ADAPTER_SLOT = 25;					// 0xff or 0 means planar.   All other means that it's attached to a physical slot
	private static final int OFF_ADAPTER_NAME_OFF = 32;
	/**
	 * Relative to the adapter start; it locates the first device record of that adapter.
	 */
	private static final int OFF_ADAPTER_DEVICE_DATA_OFF = 34;

	// data offsets from a device data section
	private static final int OFF_DEVICE_DATA_LEN = 0x00;
	private static final int OFF_DEVICE_TYPE = 0x02;
	private static final int OFF_DEVICE_STATUS = 0x06;
	private static final int OFF_DEVICE_GEOMETRY_OFF = 0x13;
	/**
	 * Relative to the device start; the SCSI pass steps the base here before reading the PUN, LUN
	 * and vendor data offsets.
	 */
	private static final int OFF_DEVICE_SCSI_DATA_OFF = 0x15;		// SCSI only
	/**
	 * Relative to the device start; zero means the device has no VPD section.
	 */
	private static final int OFF_DEVICE_VPD_OFF = 0x19;

	// data offsets from a device geometry data section
	private static final int OFF_GEOMETRY_SECTORS = 0x02;					// 4 bytes
	private static final int OFF_GEOMETRY_BYTES_PER_SECTOR = 0x06;			// 2 bytes
	/**
	 * Fallback value, returned unchanged when either the sector count or the bytes per sector is
	 * zero.
	 */
	private static final int OFF_GEOMETRY_SIZE = 0x10;						// 4 bytes

	// data offsets from a scsi device additional data section
	private static final int OFF_DEVICE_SCSI_PUN = 0x02;					// 1 byte
	private static final int OFF_DEVICE_SCSI_LUN = 0x03;					// 1 byte
	/**
	 * Relative to the SCSI section; the base moves here plus OFF_SCSI_VENDOR_ADDLEN before any
	 * vendor field is read.
	 */
	private static final int OFF_DEVICE_SCSI_VENDOR_DATA_OFF = 0x04;        // 2 bytes

	// data offsets from SCSI Vendor Data section
	private static final int OFF_SCSI_VENDOR_ADDLEN = 0x04;				// 1 byte
	/**
	 * This has the same value as OFF_SCSI_VENDOR_ADDLEN but counts from the already moved base, so
	 * the vendor ID starts 8 bytes into the vendor section.
	 */
	private static final int OFF_SCSI_VENDOR_ID = 0x04;					// 8 bytes
	private static final int LEN_SCSI_VENDOR_ID = 8;
	/**
	 * Like the offsets below it, counted from the moved base; each field is read only when the
	 * additional length byte exceeds its offset.
	 */
	private static final int OFF_SCSI_PRODUCT_ID = 0x0c;					// 16 bytes
	private static final int LEN_SCSI_PRODUCT_ID = 16;
	private static final int OFF_SCSI_PRODUCT_REV = 0x1c;					// 4 bytes
	private static final int LEN_SCSI_PRODUCT_REV = 4;
	private static final int OFF_SCSI_VENDOR_STRING = 0x20;				// 20 bytes
	private static final int LEN_SCSI_VENDOR_STRING = 20;
	private static final int OFF_SCSI_VENDOR_DATA = 0x5c;					// n bytes

	// data offsets from a vpd data section
	private static final int OFF_VPD_MODEL_NUM_OFF = 0x06;
	/**
	 * Each VPD word holds a further offset, counted from the VPD start, to a zero-terminated
	 * string; zero means that string is absent.
	 */
	private static final int OFF_VPD_SERIAL_NUM_OFF = 0x08;
	private static final int OFF_VPD_PRODUCT_REV_OFF = 0x10;
	private static final int OFF_VPD_VENDOR_DATA_OFF = 0x14;

	// data offsets from the SCSI add data section
	private static final int OFF_ADD_MAJOR_LEVEL = 0x02;
	/**
	 * Read from SCSIAddDataStart, a single section shared by every SCSI adapter.
	 */
	private static final int OFF_ADD_MINOR_LEVEL = 0x03;

	// AI_DEVBUS values
	private static final int AI_DEVBUS_OTHER = 0;
	/**
	 * receivePacket sends SCSI_1, SCSI_2, SCSI_3 and SCSI to the SCSI list, and ST506, ST506_II,
	 * ST506_G, IDE and ATAIDE to the IDE list; it skips any other value.
	 */
	private static final int AI_DEVBUS_ST506 = 1;
	private static final int AI_DEVBUS_ST506_II = 2;
	private static final int AI_DEVBUS_ESDI = 3;
	private static final int AI_DEVBUS_FLOPPY = 4;
	private static final int AI_DEVBUS_SCSI_1 = 5;
	private static final int AI_DEVBUS_SCSI_2 = 6;
	private static final int AI_DEVBUS_SCSI_3 = 7;
	private static final int AI_DEVBUS_RAID = 16;
	private static final int AI_DEVBUS_SCSI = 32;
	private static final int AI_DEVBUS_IDE = 33;
	private static final int AI_DEVBUS_CMD = 34;
	private static final int AI_DEVBUS_IPI = 35;
	private static final int AI_DEVBUS_ST506_G = 36;
	private static final int AI_DEVBUS_DSSI = 37;
	private static final int AI_DEVBUS_PPORT = 38;
	private static final int AI_DEVBUS_HIPPI = 39;
	private static final int AI_DEVBUS_QIC2 = 40;
	private static final int AI_DEVBUS_PCMCIA = 41;
	private static final int AI_DEVBUS_ATAIDE = 42;
	/**
	 * These lie above the low byte that receivePacket compares, so masking with 0xff strips them
	 * before matching.
	 */
	private static final int AI_DEVBUS_FAST_SCSI = 256;
	private static final int AI_DEVBUS_8BIT = 512;
	private static final int AI_DEVBUS_16BIT = 1024;
	private static final int AI_DEVBUS_32BIT = 2048;


	// Host Bus values for an adapter
	private static final int AI_HOSTBUS_OTHER = 0;
	/**
	 * Matched against hostBus & 0x0f when the HOST_BUS column is filled in.
	 */
	private static final int AI_HOSTBUS_ISA = 1;
	private static final int AI_HOSTBUS_EISA = 2;
	private static final int AI_HOSTBUS_MCA = 3;
	private static final int AI_HOSTBUS_PCI = 4;
	private static final int AI_HOSTBUS_UNKNOWN = 15;
	private static final int AI_HOSTBUS_98 = 5;
	private static final int AI_HOSTBUS_98C = 6;

	// Host Bus Width values for an adapter
	private static final int AI_BUSWIDTH_8BIT = 0x10;
	/**
	 * Matched against the high nibble by getBusWidth; any other value there gives width 0.
	 */
	private static final int AI_BUSWIDTH_16BIT = 0x20;
	private static final int AI_BUSWIDTH_32BIT = 0x30;
	private static final int AI_BUSWIDTH_64BIT = 0x40;
	private static final int AI_BUSWIDTH_UNKNOWN = 0xf0;

	// AI_ADFLAG values
	private static final int AF_16M = 0x01;					// Support addresses over 16M;
	private static final int	AF_IBM_SCB = 0x02;				// Support IBM SCSI SCB command;
	private static final int	AF_HW_SCATGAT = 0x04;			// Controller has h/w scatter gather support;
	private static final int	AF_CHS_ADDRESSING = 0x08;		// Using CHS addressing;
	private static final int	AF_ASSOCIATED_DEVBUS = 0x10;	// Indicates that there is a device connected

	/**
	 * Zero when no subsystem of that kind was found; updateDatabase then runs no loop for that
	 * adapter kind.
	 */
	int numSubsystems;
	int numSCSIAdapters;
	/**
	 * A position in the whole packet, so updateDatabase can ResetStart straight to the first
	 * adapter.
	 */
	int SCSIAdapterStart;
	int numIDEAdapters;
	int IDEAdapterStart;
	/**
	 * Zero means none was recorded; updateDatabase then leaves ADD_MAJOR_LEVEL and ADD_MINOR_LEVEL
	 * out.
	 */
	int SCSIAddDataStart;
	/**
	 * Kept from the last receivePacket call because updateDatabase reads everything from it.
	 */
	byte packet[];


	public long getPacketId()
	{
		return PACKET_ID;
	}


	/**
	 * Records only positions and counts; no rows are built here. It always returns true, even
	 * after a caught index error.
	 */
	public boolean receivePacket(byte packet[])
	{
		// Cleared first so that a packet with no SCSI or IDE subsystem does not reuse the counts
		// and starts of the previous packet.
		SCSIAddDataStart = 0;
		numIDEAdapters = 0;
		numSCSIAdapters = 0;
		SCSIAdapterStart = 0;
		IDEAdapterStart = 0;
		IntelByteBuffer b;

		try
		{
			this.packet = packet;

			// Reads begin 12 bytes into the packet; the word at offset 2 from there becomes the
			// base of the manager data section.
			b = new IntelByteBuffer(this.packet, 12);
			b.SetStart(b.ReadUSHORT(OFF_MGR_DATA));

			if (TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "Start of manager data: " + b.GetStart());

			numSubsystems = b.ReadUSHORT(OFF_NUM_SUBSYSTEMS);

			if (TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "Number of disk subsystems: " + numSubsystems);

			// Moves the base from the manager data section to the first subsystem record.
			b.StepStart(b.ReadUSHORT(OFF_SUBSYSTEM_DATA_OFF));

			if (TWGRas.isTraceINVENTORY)
				TWGRas.debugH(16L, "Start of first subsystem: " + b.GetStart());

			// Note:
			// for the sake of simplicity, we will ignore any additional disk
			// adapters besides the SCSI and IDE adapters
			//
			SCSIAdapterStart = 0;
			IDEAdapterStart = 0;
			// If two subsystems are of the same kind, the later one's count and start overwrite
			// those of the earlier one.
			for (int i = 0; i < numSubsystems; ++i)
			{
				// Only the first adapter's bus type is examined; every adapter in the subsystem is
				// then handled as that kind.
				int offset = b.ReadUSHORT(OFF_SUBSYS_ADAPTER_DATA_OFF);
				int busType = b.ReadUSHORT(offset + OFF_ADAPTER_BUS_TYPE);

				if (TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "Disk subsystem " + i + " bus type=" + busType + " from adapter data offset " + offset);

				// Only the low byte is compared; for example, 0x0106 is handled as SCSI_2 (6).
				switch (busType & 0xff)
				{
					case AI_DEVBUS_SCSI_1:
					case AI_DEVBUS_SCSI_2:
					case AI_DEVBUS_SCSI_3:
					case AI_DEVBUS_SCSI:
						numSCSIAdapters = (int) b.ReadUCHAR(OFF_SUBSYS_NUM_ADAPTERS);
						// Stored as a position in the packet rather than as an offset, so it stays
						// valid after the base moves on.
						SCSIAdapterStart = b.GetStart() + offset;
						SCSIAddDataStart = b.GetStart() + b.ReadUSHORT(OFF_SUBSYS_ADD_DATA_OFF);

						if (TWGRas.isTraceINVENTORY)
							TWGRas.debug(16L,
						                 "Disk subsystem " + i + " number of SCSI adapters: " + numSCSIAdapters + " starting at " + SCSIAdapterStart);
						break;

					case AI_DEVBUS_ST506:
					case AI_DEVBUS_ST506_II:
					case AI_DEVBUS_ST506_G:
					case AI_DEVBUS_IDE:
					case AI_DEVBUS_ATAIDE:
						numIDEAdapters = (int) b.ReadUCHAR(OFF_SUBSYS_NUM_ADAPTERS);
						IDEAdapterStart = b.GetStart() + offset;

						if (TWGRas.isTraceINVENTORY)
							TWGRas.debug(16L,
						                 "Disk adapter " + i + " number of IDE adapters: " + numIDEAdapters + " starting at " + IDEAdapterStart);
						break;
				}

				// Steps by this subsystem's length word, so reaching the next record depends on
				// that length being correct.
				b.StepStart(b.ReadUSHORT(OFF_SUBSYS_DATA_LEN));
			}
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			// Fields set before the error keep their values, so updateDatabase can still emit rows
			// for the adapters already found.
			TWGRas.error(16L, "ARRAY INDEX OUT OF BOUNDS EXCEPTION IN TWGHwColDiskSubsystem.receivePacket()");
			TWGRas.dump(16L, "Disk data packet", packet, packet.length);
		}
		return true;
	}

	/**
	 * Needs receivePacket to have run first, since every position and count it reads comes from
	 * that call. Adapter rows are added before their device rows, and indices are 1-based, so each
	 * device row links to its adapter through the adapter index.
	 */
	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd, TWGInvNativeHwCollector[] dbHelpers)
	{
		IntelByteBuffer b, db;
		int objId = dbCmd.getManagedObjId();
		TWGDbStoreRow row;
		int numDevices = 0;

		int tempInt;
		String tempStr;
		byte[] tempBytes;
		long tempLong = 0;

		// A fresh buffer over the whole packet, so that ResetStart can jump to the positions saved
		// by receivePacket.
		b = new IntelByteBuffer(packet);
		try
		{
			// With no IDE subsystem the count is 0 and the loop below does not run.
			b.ResetStart(IDEAdapterStart);

			if (TWGRas.isTraceINVENTORY)
				TWGRas.debug(16L, "Process IDE " + numIDEAdapters + " Adapters");

			// Process IDE Adapters
			for (int i = 0; i < numIDEAdapters; ++i)
			{
				// Read first and used at the end of the loop to step to the next adapter record.
				int adapterDataLen = b.ReadUSHORT(OFF_ADAPTER_DATA_LEN);

				row = new TWGDbStoreRow("TWG_IDE_ADAPTER");
				row.addColumnValue("MANAGED_OBJ_ID", objId);
				row.addColumnValue("IDE_INDEX", i + 1);

				// The low byte is mapped by getIDEBusTypeEnum.
				tempInt = b.ReadUSHORT(OFF_ADAPTER_BUS_TYPE) & 0xff;
				tempStr = getIDEBusTypeEnum(tempInt);
				row.addColumnValue("IDE_BUS_TYPE", tempStr);

				tempInt = b.ReadUCHAR(OFF_ADAPTER_SLOT);
				tempStr = getAdapterLocationFromSlot(tempInt);
				row.addColumnValue("IDE_LOCATION", tempStr);


				numDevices = b.ReadUSHORT(OFF_ADAPTER_NUM_DEVICES);

				// The adapter name is only traced and is not stored in any column.
				tempInt = b.ReadUSHORT(OFF_ADAPTER_NAME_OFF);
				if (tempInt != 0 && TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "AdapterName=" + b.ReadASCIIZ(tempInt));

				row.addColumnValue("DEVICES_CONNECTED", numDevices);
				dbCmd.addRow(row);

				if (TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "Process " + numDevices + " IDE devices");

				// Device records start at the adapter start plus the device data offset; a
				// separate buffer keeps b on the adapter record.
				db = new IntelByteBuffer(b.GetBuffer(), b.GetStart() + b.ReadUSHORT(OFF_ADAPTER_DEVICE_DATA_OFF));

				// Process Devices for current IDE Adapter
				for (int j = 0; j < numDevices; ++j)
				{
					int deviceDataLen = db.ReadUSHORT(OFF_DEVICE_DATA_LEN);

					row = new TWGDbStoreRow("TWG_IDE_DEVICE");
					row.addColumnValue("MANAGED_OBJ_ID", objId);
					row.addColumnValue("IDE_ADAPTER_INDEX", i + 1);
					row.addColumnValue("IDE_DEVICE_INDEX", j + 1);

					tempInt = db.ReadUSHORT(OFF_DEVICE_TYPE);
					tempStr = getDeviceTypeEnum(tempInt);
					if (TWGRas.isTraceINVENTORY)
						TWGRas.debug(16L, "IDE Adapter=" + (i + 1) + " Device=" + (j + 1) + " Type=" + tempStr);
					row.addColumnValue("DEVICE_TYPE", tempStr);

					// Size is sectors times bytes per sector divided by 1024, as worked out in
					// getDeviceSize.
					tempInt = getDeviceSize(db);
					row.addColumnValue("DEVICE_SIZE", tempInt);

					// The low byte holds the unit status and the high byte the media status; for
					// example, 0x0201 gives READY and PRESENT.
					tempInt = db.ReadUSHORT(OFF_DEVICE_STATUS);
					tempStr = getDeviceUnitStatusEnum(tempInt & 0xff);
					row.addColumnValue("UNIT_STATUS", tempStr);

					tempStr = getDeviceMediaStatusEnum(tempInt & 0xff00);
					row.addColumnValue("MEDIA_STATUS", tempStr);


					int offset = db.ReadUSHORT(OFF_DEVICE_VPD_OFF);
					if (TWGRas.isTraceINVENTORY)
						TWGRas.debug(16L, "IDE offset=" + offset);
					if (offset > 0)
					{
						// The model offset is relative to the VPD start, so the two are added; a
						// VPD at 0x40 with a model offset of 0x20 reads the string at 0x60 from
						// the device start.
						offset += db.ReadUSHORT(offset + OFF_VPD_MODEL_NUM_OFF);
						tempStr = db.ReadASCIIZ(offset);
						// An empty model string leaves PRODUCT_ID unset.
						if (tempStr.length() > 0)
						{
							row.addColumnValue("PRODUCT_ID", tempStr);
						}
					}

					dbCmd.addRow(row);

					// Moves to the next device record by this device's length word.
					db.StepStart(deviceDataLen);
				}

				b.StepStart(adapterDataLen);
			}

			// The SCSI adapter list follows, starting from its own saved position.
			b.ResetStart(SCSIAdapterStart);

			// Process SCSI Adapters
			for (int i = 0; i < numSCSIAdapters; ++i)
			{
				int adapterDataLen = b.ReadUSHORT(OFF_ADAPTER_DATA_LEN);
				int deviceStart = b.GetStart();

				row = new TWGDbStoreRow("TWG_SCSI_ADAPTER");
				row.addColumnValue("MANAGED_OBJ_ID", objId);
				row.addColumnValue("SCSI_ADAPTER_INDEX", i + 1);

				// PUN and LUN are single bytes of the adapter record; they are valid only for SCSI
				// adapters.
				tempInt = b.ReadUCHAR(OFF_ADAPTER_SCSI_PUN);
				row.addColumnValue("PUN", tempInt);

				tempInt = (int) b.ReadUCHAR(OFF_ADAPTER_SCSI_LUN);
				row.addColumnValue("LUN", tempInt);

				// Reads one byte at the bus-type offset; 5 and 32 map to SCSI_I, 6 to SCSI_II, 7
				// to SCSI_III, and anything else to OTHER.
				tempInt = (int) b.ReadUCHAR(OFF_ADAPTER_BUS_TYPE);
				tempStr = getScsiBusTypeEnum(tempInt);
				row.addColumnValue("BUS_TYPE", tempStr);

				tempInt = b.ReadUCHAR(OFF_ADAPTER_SLOT);
				tempStr = getAdapterLocationFromSlot(tempInt);
				row.addColumnValue("LOCATION", tempStr);

				// For example, 0x21 gives BUS_WIDTH 16 through the high nibble and HOST_BUS ISA
				// through the low nibble.
				int hostBus = (int) b.ReadUCHAR(OFF_ADAPTER_HOST_BUS);

				tempInt = getBusWidth(hostBus);
				row.addColumnValue("BUS_WIDTH", tempInt);

				// Any low-nibble value without its own case gives UNKNOWN.
				switch (hostBus & 0x0f)
				{
					case AI_HOSTBUS_OTHER:
						tempStr = "OTHER";
						break;
					case AI_HOSTBUS_ISA:
						tempStr = "ISA";
						break;
					case AI_HOSTBUS_EISA:
						tempStr = "EISA";
						break;
					case AI_HOSTBUS_MCA:
						tempStr = "MICROCHANNEL";
						break;
					case AI_HOSTBUS_98:
						tempStr = "PC98_LOCAL";
						break;
					case AI_HOSTBUS_98C:
						tempStr = "PC98_C";
						break;
					default:
						tempStr = "UNKNOWN";
						break;
				}
				row.addColumnValue("HOST_BUS", tempStr);

				tempInt = (hostBus & 0xf0) >> 1;
				row.addColumnValue("HOST_BUS_WIDTH", tempInt);

				tempInt = b.ReadUCHAR(OFF_ADAPTER_IO_ACCESS);
				tempStr = getAdapterIOAccessEnum(tempInt);
				row.addColumnValue("IO_ACCESS", tempStr);


				// adapter flags
				tempInt = b.ReadUCHAR(OFF_ADAPTER_SCSI_FLAGS);

				// Each flag bit is tested on its own; for example, 0x05 gives addresses over 16M
				// SUPPORTED, SCB UNSUPPORTED, scatter gather IN_HARDWARE and CHS IN_SOFTWARE.
				if ((tempInt & AF_16M) != 0)
					tempStr = "SUPPORTED";
				else
					tempStr = "UNSUPPORTED";
				row.addColumnValue("ADDRESS_OVER_16", tempStr);

				if ((tempInt & AF_IBM_SCB) != 0)
					tempStr = "SUPPORTED";
				else
					tempStr = "UNSUPPORTED";
				row.addColumnValue("SCB_COMMANDS", tempStr);

				if ((tempInt & AF_HW_SCATGAT) != 0)
					tempStr = "IN_HARDWARE";
				else
					tempStr = "IN_SOFTWARE";
				row.addColumnValue("SCATTER_GATHER", tempStr);


				if ((tempInt & AF_CHS_ADDRESSING) != 0)
					tempStr = "IN_HARDWARE";
				else
					tempStr = "IN_SOFTWARE";
				row.addColumnValue("CHS", tempStr);

				// The scatter-gather list length is stored only when the hardware scatter-gather
				// bit is set.
				if ((tempInt & AF_HW_SCATGAT) != 0)
				{
					tempInt = b.ReadUSHORT(OFF_ADAPTER_SCSI_MAX_SG_ENTRIES);
					row.addColumnValue("MAX_SCATTER_GATHER_LIST", tempInt);
				}

				// Zero is treated as not reported and leaves MAX_CDB_LENGTH out.
				tempLong = b.ReadULONG(OFF_ADAPTER_SCSI_MAX_CDB_TRX_LEN);
				if (tempLong > 0)
					row.addColumnValue("MAX_CDB_LENGTH", (int) tempLong);

				// Additional info for an adapter:
				if (SCSIAddDataStart > 0)
				{
					// Every adapter reads this same section, so all SCSI adapter rows get the same
					// level values.
					IntelByteBuffer adb = new IntelByteBuffer(packet, SCSIAddDataStart);
					tempInt = adb.ReadUCHAR(OFF_ADD_MAJOR_LEVEL);
					row.addColumnValue("ADD_MAJOR_LEVEL", tempInt);

					tempInt = adb.ReadUCHAR(OFF_ADD_MINOR_LEVEL);
					row.addColumnValue("ADD_MINOR_LEVEL", tempInt);
				}

				numDevices = b.ReadUSHORT(OFF_ADAPTER_NUM_DEVICES);
				row.addColumnValue("DEVICES_CONNECTED", numDevices);
				dbCmd.addRow(row);

				if (TWGRas.isTraceINVENTORY)
					TWGRas.debug(16L, "Process " + numDevices + " SCSI devices");

				int directScsiDeviceStart;

				// The first device record's packet position; the inner loop resets db to it on
				// each pass because the loop moves db's base into the SCSI and vendor sections.
				deviceStart = b.GetStart() + b.ReadUSHORT(OFF_ADAPTER_DEVICE_DATA_OFF);
				db = new IntelByteBuffer(b.GetBuffer());
				// Process SCSI Devices for current SCSI Adapter
				for (int j = 0; j < numDevices; ++j)
				{
					db.ResetStart(deviceStart);
					int deviceDataLen = db.ReadUSHORT(OFF_DEVICE_DATA_LEN);

					row = new TWGDbStoreRow("TWG_SCSI_DEVICE");
					row.addColumnValue("MANAGED_OBJ_ID", objId);
					row.addColumnValue("SCSI_ADAPTER_INDEX", i + 1);
					row.addColumnValue("SCSI_DEVICE_INDEX", j + 1);

					tempInt = db.ReadUSHORT(OFF_DEVICE_TYPE);
					tempStr = getDeviceTypeEnum(tempInt);
					row.addColumnValue("DEVICE_TYPE", tempStr);

					tempInt = getDeviceSize(db);
					row.addColumnValue("DEVICE_SIZE", tempInt);

					// if VPD info: Extract Serial number from device
					int offset = db.ReadUSHORT(OFF_DEVICE_VPD_OFF);

					// Make sure we have a valid SCSI VPD offset
					String deviceRevLevel = "";
					// Both stay empty unless the VPD or the SCSI vendor data fills them in, and
					// empty values are not stored.
					String deviceProdID = "";
					if (offset > 0)
					{
						tempInt = db.ReadUSHORT(offset + OFF_VPD_SERIAL_NUM_OFF);
						if (tempInt > 0)
						{
							tempStr = db.ReadASCIIZ(offset + tempInt);
							row.addColumnValue("SERIAL_NUMBER", tempStr);
						}

						// The VPD model and revision are only fallbacks; the SCSI vendor data read
						// below replaces them when its length allows.
						tempInt = db.ReadUSHORT(offset + OFF_VPD_MODEL_NUM_OFF);
						if (tempInt > 0)
						{
							deviceProdID = db.ReadASCIIZ(offset + tempInt);
						}
						tempInt = db.ReadUSHORT(offset + OFF_VPD_PRODUCT_REV_OFF);
						if (tempInt > 0)
						{
							deviceRevLevel = db.ReadASCIIZ(offset + tempInt);
						}
					}

					dbCmd.addRow(row);
					// Relative to the device start; stepping puts db on the SCSI section, from
					// which the PUN and LUN offsets count.
					directScsiDeviceStart = db.ReadUSHORT(OFF_DEVICE_SCSI_DATA_OFF);
					db.StepStart(directScsiDeviceStart);

					// Handle the SCSI specific data section
					tempInt = db.ReadUCHAR(OFF_DEVICE_SCSI_PUN);
					row.addColumnValue("PUN", tempInt);

					tempInt = db.ReadUCHAR(OFF_DEVICE_SCSI_LUN);
					row.addColumnValue("LUN", tempInt);

					// Lands 4 bytes into the vendor data section, so the next byte read is the
					// additional length and the field offsets below count from this point.
					db.StepStart(db.ReadUSHORT(OFF_DEVICE_SCSI_VENDOR_DATA_OFF)
					             + OFF_SCSI_VENDOR_ADDLEN);

					// Each field is read only when addLen exceeds its offset; for example, addLen
					// 31 reads the vendor ID (4), product ID (12) and product revision (28) but
					// not the vendor string (32).
					int addLen = db.ReadUCHAR();
					// Extract vendor data, vendor product ID and vendor Prod Rev if available
					if (addLen > OFF_SCSI_VENDOR_ID)
					{
						tempBytes = db.ReadCHARArray(OFF_SCSI_VENDOR_ID, LEN_SCSI_VENDOR_ID);
						row.addColumnValue("VENDOR_ID", new String(tempBytes));
					}

					// Set the product ID to the info from the SCSI data; if it's blank then carry on
					//        since we've already set it from the VPD info (if it exists)
					if (addLen > OFF_SCSI_PRODUCT_ID)
					{
						tempBytes = db.ReadCHARArray(OFF_SCSI_PRODUCT_ID, LEN_SCSI_PRODUCT_ID);
						if (tempBytes.length > 0)
							deviceProdID = new String(tempBytes);
					}
					if (deviceProdID.length() > 0)
						row.addColumnValue("PRODUCT_ID", deviceProdID);

					if (addLen > OFF_SCSI_PRODUCT_REV)
					{
						tempBytes = db.ReadCHARArray(OFF_SCSI_PRODUCT_REV, LEN_SCSI_PRODUCT_REV);
						if (tempBytes.length > 0)
							deviceRevLevel = new String(tempBytes);
					}
					if (deviceRevLevel.length() > 0)
						row.addColumnValue("PRODUCT_REVISION_LEVEL", deviceRevLevel);

					if (addLen > OFF_SCSI_VENDOR_STRING)
					{
						tempBytes = db.ReadCHARArray(OFF_SCSI_VENDOR_STRING, LEN_SCSI_VENDOR_STRING);
						// The vendor string is stored only when legalASCII accepts the bytes.
						if (legalASCII(tempBytes))
							row.addColumnValue("VENDOR_STRING", new String(tempBytes));
					}

					if (addLen > OFF_SCSI_VENDOR_DATA)
					{
						tempBytes = db.ReadCHARArray(OFF_SCSI_VENDOR_DATA, tempInt);
						if (legalASCII(tempBytes))
							row.addColumnValue("VENDOR_DATA", new String(tempBytes));
					}

					// Advances from the saved start by the device length, whatever position the
					// inner steps left db in.
					deviceStart += deviceDataLen;
				}

				b.StepStart(adapterDataLen);
			}
		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			// Rows added before the error are not removed from dbCmd; the remaining adapters and
			// devices are skipped.
			TWGRas.error(16L, "ARRAY INDEX OUT OF BOUNDS EXCEPTION IN TWGHwColDiskSubsystem.updateDatabase()");
			TWGRas.dump(16L, "Disk data packet", b.GetBuffer(), b.GetBuffer().length);
		}
	}

	/**
	 * Returns sectors times bytes per sector divided by 1024, or 0 when the device has no geometry
	 * section. For example, 2,000,000 sectors of 512 bytes are divided by 1024/512 = 2, giving
	 * 1,000,000, and 2048-byte sectors are multiplied by 2.
	 */
	public static int getDeviceSize(IntelByteBuffer db)
	{
		int tempInt = 0;
		long tempLong = 0;

		int offset = db.ReadUSHORT(OFF_DEVICE_GEOMETRY_OFF);
		if (offset > 0)
		{
			long sectors = db.ReadULONG(offset + OFF_GEOMETRY_SECTORS);
			int bytesPerSector = db.ReadUSHORT(offset + OFF_GEOMETRY_BYTES_PER_SECTOR);

			// If either value is zero, the size field at geometry offset 0x10 is returned
			// unchanged instead.
			if (sectors > 0 && bytesPerSector > 0)
			{
				// Integer division: a 600-byte sector gives 1024/600 = 1, so the result is then
				// just the sector count.
				if (bytesPerSector < 1024)
					tempLong = (int) (sectors / (1024 / bytesPerSector));
				else
					tempLong = (int) (sectors * (bytesPerSector / 1024));
			}
			else
			{
				// device size is the alternate possible source of disk size
				tempLong = db.ReadULONG(offset + OFF_GEOMETRY_SIZE);
			}
		}
		// Narrowed to int for the DEVICE_SIZE column.
		return (int) tempLong;
	}


	public static String getAdapterLocationFromSlot(int slot)
	{
		String locStr;
		// 0, negative values and 0xff mean the board itself, and any other slot number means a
		// plug-in slot.
		if (slot == 0xff || slot <= 0)
			locStr = "PLANAR";
		else
			locStr = "SLOT";
		return locStr;
	}


	/**
	 * Matches single values only; a combined value such as 3 gives UNKNOWN.
	 */
	public static String getAdapterIOAccessEnum(int ioaccess)
	{
		String s;
		// Adapter Access types
		switch (ioaccess)
		{
			case 1:
				s = "DMA_MASTER";
				break;

			case 2:
				s = "PROGRAMMED_IO";
				break;

			case 4:
				s = "DMA_SLAVE";
				break;

			case 8:
				s = "MAPPED_IO";
				break;

			case 0:
				s = "OTHER";
				break;

			default:
				s = "UNKNOWN";
		}

		return s;
	}

	/**
	 * Called with the low byte of the device status word.
	 */
	public static String getDeviceUnitStatusEnum(int unitStatus)
	{
		String enumString;

		// Units status
		switch (unitStatus)
		{
			case 1:
			case 2:
			case 3:
				enumString = "READY";
				break;
			case 4:
				enumString = "DEFECTIVE";
				break;
			default:
				enumString = "UNKNOWN";
		}

		return enumString;
	}

	/**
	 * Called with the status word masked to 0xff00, so only the listed single-bit high bytes
	 * match; for example, 0x0300 gives UNKNOWN.
	 */
	public static String getDeviceMediaStatusEnum(int mediaStatus)
	{
		String enumString;

		// Media status

		switch (mediaStatus)
		{
			case 0x0100:
			case 0x0200:
			case 0x0800:
			case 0x1000:
				enumString = "PRESENT";
				break;
			case 0x0400:
			case 0x2000:
				enumString = "NOT_PRESENT";
				break;
			default:
				enumString = "UNKNOWN";
		}

		return enumString;
	}

	/**
	 * Called with the whole device type word without masking, so 0x0107 gives UNKNOWN rather than
	 * FIXED.
	 */
	public static String getDeviceTypeEnum(int deviceType)
	{
		String enumString;

		// Device flag types, used in field deviceType
		switch (deviceType)
		{
			case 0x01:
				enumString = "FLOPPY";
				break;
			case 0x07:
				enumString = "FIXED";
				break;
			case 0x08:
				enumString = "TAPE";
				break;
			case 0x0d:
				enumString = "CDROM";
				break;
			case 0x0e:
				enumString = "WORM";
				break;
			case 0x0f:
				enumString = "OPTICAL";
				break;
			case 0x10:
				enumString = "CHANGER";
				break;
			default:
				enumString = "UNKNOWN";
		}

		return enumString;
	}

	/**
	 * Masks bits 4 to 7 of the host-bus byte before matching against the width values.
	 */
	public static int getBusWidth(int hostBus)
	{
		int width;
		// Mask bits 4-7 to get the BIT width
		switch (hostBus & 0xf0)
		{
			// For example, 0x34 masks to 0x30 and gives 32, while 0xf0 gives 0.
			case AI_BUSWIDTH_8BIT:
				width = 8;
				break;
			case AI_BUSWIDTH_16BIT:
				width = 16;
				break;
			case AI_BUSWIDTH_32BIT:
				width = 32;
				break;
			case AI_BUSWIDTH_64BIT:
				width = 64;
				break;
			default:
				width = 0;
		}
		return width;
	}

	/**
	 * 5 and 32 both map to SCSI_I; any other low byte gives OTHER.
	 */
	public static String getScsiBusTypeEnum(int busType)
	{
		String enumString;


		// Bus attached to adapter; only SCSI types represented.
		switch (busType & 0xff)
		{
			case 5: // SCSI_1
			case 32: // SCSI
				enumString = "SCSI_I";
				break;
			case 6: // SCSI_2
				enumString = "SCSI_II";
				break;
			case 7: // SCSI_3
				enumString = "SCSI_III";
				break;
			default:
				enumString = "OTHER";
		}

		return enumString;
	}

	/**
	 * receivePacket routes only 1, 2, 33, 36 and 42 to the IDE list, so IDE adapter rows get
	 * ST506CAM_I, ST506CAM_II or ST506IDE.
	 */
	public static String getIDEBusTypeEnum(int busType)
	{
		String id;

		// Bus type values
		switch (busType)
		{
			case 1:
				id = "ST506CAM_I";
				break;

			case 2:
				id = "ST506CAM_II";
				break;

			case 3:
				id = "ESDI";
				break;

			case 4:
				id = "FLOPPY";
				break;

			case 5:
				id = "SCSI_I";
				break;

			case 6:
				id = "SCSI_II";
				break;

			case 7:
				id = "SCSI_III";
				break;

			case 16:
				id = "RAID";
				break;

			case 32:
				id = "SCSI";
				break;

			case 33: //ST506
			case 36: //ST506G
			case 42: //ST506ATAIDE
				id = "ST506IDE";
				break;

			default:
				id = "OTHER";
		}

		return id;
	}
}
