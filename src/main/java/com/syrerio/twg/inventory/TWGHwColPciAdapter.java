/*
 * Decodes a stored PCI inventory packet into one TWG_PCI_DEVICE row per reported device and queues
 * the rows on a replace command. receivePacket keeps the raw bytes in the packet field, and
 * updateDatabase later walks them bus by bus and device by device. For each device it resolves a
 * manufacturer name through nlsTable, maps the class and subclass codes to a PCI_TYPE key, and
 * copies the DEVICE_COLUMNS values read from the record. receivePacket must run before
 * updateDatabase, because updateDatabase reads only the stored packet field.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

//		This is the class that receives the PCI adaptor information from an inventoried system.
class TWGHwColPciAdapter extends TWGInvNativeHwCollector {

	/**
	 * Returned by getPacketId to identify which packet this collector handles.
	 */
	public static final long PACKET_ID = 270544985L;

	public long getPacketId()
	{
		return PACKET_ID;
	}

	/**
	 * Has 18 entries, one per sequential read of a device record. Empty names still take a read
	 * but store no column, which keeps the later names in step with their positions in the record.
	 */
	private final static String DEVICE_COLUMNS [] = { 
		"VENDOR_ID",
		"DEVICE_ID",
		"COMMAND_REGISTER",
		"STATUS_REGISTER",
		"REVISION_ID",
		"CLASS_CODE",
		"",							//	pciClassCode.SubClass (unused)
		"",							//	pciClassCode.ProgIf (unused)
		"CACHE_LINE_SIZE",
		"LATENCY_TIMER",
		"HEADER_TYPE",
		"BIST",
		"PCI_DEVICE_NUMBER",
		"ROM_BASE_ADDRESS",
		"INTERRUPT_LINE",
		"INTERRUPT_PIN",
		"MIN_GNT",
		"MAX_LAT"
		};

	/**
	 * Set by receivePacket and read only by updateDatabase.
	 */
	byte packet[];
	
	/**
	 * Stores the packet without decoding it and always returns true.
	 */
	public boolean receivePacket(byte aPacket[])
	{
		this.packet = aPacket;
		IntelByteBuffer.ReadLONG(aPacket,0);
		return true;
	}

	private final static int OFF_LAST_BUS = 12;
	private final static int OFF_BUS_DATA = 18;
	private final static int MAX_PCI_SLOTS = 15;
	private final static int MAX_PCI_BUSES = 5;
	private final static int LEN_PCI_DATA = 36;

	/**
	 * One bus block is a 4-byte header followed by room for 15 device records: 4 + 15 * 36 = 544
	 * bytes.
	 */
	private final static int LEN_BUS_DATA = (4 + (MAX_PCI_SLOTS * LEN_PCI_DATA));
	private final static int OFF_BUS_NUMBER = 0;
	private final static int OFF_BUS_DEVICE_COUNT = 2;
	private final static int OFF_PCI_DATA = 4;

	private final static int OFF_VENDOR_ID = 0;
	private final static int OFF_CLASS_CODE = 10;
	private final static int OFF_SUBCLASS_CODE = 12;
	private final static int OFF_PROG_IF = 14;

	public void updateDatabase(
		TWGDbReplaceManagedObjCmd dbCmd,
		TWGInvNativeHwCollector packetCollectors[]) {
	
	String strPCIType;
	int pciClassID;
	int pciSubClass;
	int numColumns = DEVICE_COLUMNS.length;
		
	IntelByteBuffer b = new IntelByteBuffer(packet,OFF_LAST_BUS);

	int lastBus = b.ReadUSHORT(OFF_LAST_BUS);
	TWGDbStoreRow insDevice;
	int value;
	int objId = dbCmd.getManagedObjId();
	// Bus indexes stop at the smaller of lastBus and 4. For example, a lastBus of 7 still visits
	// only buses 0 through 4.
	for( int bus = 0; bus <= lastBus && bus < MAX_PCI_BUSES; ++bus ) {
		// Places the start at the block for this bus. Bus 1, for example, starts at 12 + 18 + 1 *
		// 544 = 574.
		b.ResetStart(OFF_LAST_BUS + OFF_BUS_DATA + bus * LEN_BUS_DATA);
		
		int numDevices = b.ReadUSHORT(OFF_BUS_DEVICE_COUNT);
		// Moves past the 4-byte bus header so that record offsets count from the first device
		// record.
		b.StepStart(OFF_PCI_DATA);
		
		for( int i = 0; i < numDevices; ++i ) {
	
			insDevice = new TWGDbStoreRow("TWG_PCI_DEVICE");
			insDevice.addColumnValue("MANAGED_OBJ_ID",objId);
			insDevice.addColumnValue("PCI_BUS_NUMBER",bus);
			// The slot number is the loop index within this bus, not a value read from the record.
			insDevice.addColumnValue("PCI_SLOT_NUMBER",i);
			
			String manufacturerName;
			value = b.ReadUSHORT(OFF_VENDOR_ID);
			try {
				// The lookup key is the vendor ID as uppercase hex, so a vendor value of 0x1A2B
				// becomes PCI_VENDOR_1A2B_ID. If the key is missing, the bare hex text "1A2B" is
				// used instead.
				manufacturerName = nlsTable.getString(new StringBuffer().append("PCI_VENDOR_")
						.append( Integer.toHexString(value).toUpperCase())
						.append("_ID")
						.toString());
			} catch ( java.util.MissingResourceException mre ) {
				manufacturerName = Integer.toHexString(value).toUpperCase();
			}			
			// The hex fallback is never empty, so this branch is reached only when the table
			// returns an empty string. The error log prints the vendor value in decimal, and the
			// row then has no MANUFACTURER column.
			if ( manufacturerName.length() > 0 ) {
				insDevice.addColumnValue("MANUFACTURER",manufacturerName);
			} else {
				TWGRas.error(16L, 
					new StringBuffer().append("NLS string not found for PCI vendor ")
						.append(value).toString());
			}
			
			pciClassID = b.ReadUSHORT(OFF_CLASS_CODE);
			//	Subclass in the high byte; the programming interface in the low byte is masked off for matching.
			pciSubClass = (( b.ReadUSHORT(OFF_SUBCLASS_CODE) << 8) + b.ReadUSHORT(OFF_PROG_IF)) & 0xFF00;
			// Subclass cases are multiples of 256 because the subclass sits in the high byte. For
			// example, subclass 1 with interface 0x8A masks to 256 and gives PCI_TYPE_STORAGE_IDE
			// under class 1. Any class ID with no case, including 11 and anything above 12, gives
			// UNKNOWN.
			switch(pciClassID) {
				case 0:
					strPCIType = "PCI_TYPE_PRE_REV_20";
					break;
				case 1:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_STORAGE_SCSI";
							break;
						case 256:
							strPCIType = "PCI_TYPE_STORAGE_IDE";
							break;
						case 512:
							strPCIType = "PCI_TYPE_STORAGE_FLOPPY";
							break;
						case 768:
							strPCIType = "PCI_TYPE_STORAGE_IPI";
							break;
						case 1024:
							strPCIType = "PCI_TYPE_STORAGE_RAID";
							break;
						default:
							strPCIType = "PCI_TYPE_STORAGE_OTHER";
					}
					break;					
				case 2:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_NETWORK_ETHERNET";
							break;
						case 256:
							strPCIType = "PCI_TYPE_NETWORK_TOKEN";
							break;
						case 512:
							strPCIType = "PCI_TYPE_NETWORK_FDDI";
							break;
						case 768:
							strPCIType = "PCI_TYPE_NETWORK_ATM";
							break;
						default:
							strPCIType = "PCI_TYPE_NETWORK_OTHER";
					}
					break;					
				case 3:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_DISPLAY_VGA";
							break;
						case 256:
							strPCIType = "PCI_TYPE_DISPLAY_XGA";
							break;
						default:
							strPCIType = "PCI_TYPE_DISPLAY_OTHER";
					}
					break;					
				case 4:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_MULTIMEDIA_VIDEO";
							break;
						case 256:
							strPCIType = "PCI_TYPE_MULTIMEDIA_AUDIO";
							break;
						default:
							strPCIType = "PCI_TYPE_MULTIMEDIA_OTHER";
					}
					break;					
				case 5:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_MEMORY_RAM";
							break;
						case 256:
							strPCIType = "PCI_TYPE_MEMORY_FLASH";
							break;
						default:
							strPCIType = "PCI_TYPE_MEMORY_OTHER";
					}
					break;					
				case 6:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_BRIDGE_HOST_PCI";
							break;
						case 256:
							strPCIType = "PCI_TYPE_BRIDGE_PCI_ISA";
							break;
						case 512:
							strPCIType = "PCI_TYPE_BRIDGE_PCI_EISA";
							break;
						case 768:
							strPCIType = "PCI_TYPE_BRIDGE_PCI_MCA";
							break;
						case 1024:
							strPCIType = "PCI_TYPE_BRIDGE_PCI_PCI";
							break;
						case 1280:
							strPCIType = "PCI_TYPE_BRIDGE_PCI_PCMCIA";
							break;
						case 1536:
							strPCIType = "PCI_TYPE_BRIDGE_PCI_NUBUS";
							break;
						case 1792:
							strPCIType = "PCI_TYPE_BRIDGE_PCI_CARDBUS";
							break;
						default:
							strPCIType = "PCI_TYPE_BRIDGE_OTHER";
					}
					break;					
				case 7:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_COMM_SERIAL";
							break;
						case 256:
							strPCIType = "PCI_TYPE_COMM_PARALLEL";
							break;
						default:
							strPCIType = "PCI_TYPE_COMM_OTHER";
					}
					break;					
				case 8:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_SYSTEM_PIC";
							break;
						case 256:
							strPCIType = "PCI_TYPE_SYSTEM_DMA";
							break;
						case 512:
							strPCIType = "PCI_TYPE_SYSTEM_TIMER";
							break;
						case 768:
							strPCIType = "PCI_TYPE_SYSTEM_RTC";
							break;
						default:
							strPCIType = "PCI_TYPE_SYSTEM_OTHER";
					}
					break;					
				case 9:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_INPUT_KEYBOARD";
							break;
						case 256:
							strPCIType = "PCI_TYPE_INPUT_PEN";
							break;
						case 512:
							strPCIType = "PCI_TYPE_INPUT_MOUSE";
							break;
						default:
							strPCIType = "PCI_TYPE_INPUT_OTHER";
					}
					break;					
				case 10:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_DOCKING_GENERIC";
							break;
						default:
							strPCIType = "PCI_TYPE_DOCKING_OTHER";
					}
					break;					
				case 12:
					switch(pciSubClass) {
						case 0:
							strPCIType = "PCI_TYPE_SERIAL_FIREWIRE";
							break;
						case 256:
							strPCIType = "PCI_TYPE_SERIAL_ACCESS";
							break;
						case 512:
							strPCIType = "PCI_TYPE_SERIAL_SSA";
							break;
						case 768:
							strPCIType = "PCI_TYPE_SERIAL_USB";
							break;
						case 1024:
							strPCIType = "PCI_TYPE_SERIAL_FIBER";
							break;
						default:
							strPCIType = "PCI_TYPE_SERIAL_OTHER";
					}
					break;					
				default:
					strPCIType = "UNKNOWN";
			}
			insDevice.addColumnValue("PCI_TYPE",strPCIType);
			// These reads take the record's values in order, after the vendor and class fields
			// have already been read at fixed offsets.
			for( int col = 0; col < numColumns; ++col ) {
				value = b.ReadUSHORT();
				String column = DEVICE_COLUMNS[col];
				if ( column.length() > 0 ) {
					insDevice.addColumnValue(column, value);
				}
			}
			// Each device adds exactly one row, so a bus that reports zero devices adds none.
			dbCmd.addRow(insDevice);
			
			// Advances by one full 36-byte record, so the next device is read at the same offsets
			// regardless of how far the sequential reads moved.
			b.StepStart(LEN_PCI_DATA);
		}
	}
}

}
