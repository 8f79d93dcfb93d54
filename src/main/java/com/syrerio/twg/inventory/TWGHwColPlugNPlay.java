package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * <P> Title:              TWGHwColPlugNPlay
 * <P>
 * <P> Description:        Parses the Plug and Play hardware packet: the IO, IRQ,
 * <P>                     DMA and memory resource allocations and the device
 * <P>                     nodes owning them, and stores one TWG_SYSTEM_RESOURCE
 * <P>                     row per allocated resource.
 */

class TWGHwColPlugNPlay extends TWGInvNativeHwCollector
    {
    /**
     * Identifier of the Plug and Play packet, returned by getPacketId.
     */
    public static final long PACKET_ID = 0x10203070L;

    // Storage for parsed data
    int devCount;
    /**
     * Indexed by resource type (0 IO, 1 IRQ, 2 DMA, 3 memory) and then by entry. A row stays null
     * when the packet reports no entries of that type.
     */
    ResourceEntry [][] resources;
    /**
     * One name per device node, indexed the same way as the owner byte of each resource entry.
     */
    String [] devNames;
    /**
     * True when the product ID named a device from DEV_IDS. False when the name came from the
     * base, sub and interface type bytes.
     */
    boolean [] is_intel_device;
    /**
     * Also used as scratch while parsing, so after receivePacket it holds the value for the last
     * device node only.
     */
    int baseType;
    int subType;
    int interfaceType;

    /**
     * Offsets for the management fields are relative to the end of the 12-byte packet header. The
     * counts are 2 bytes apart, in the order IO, IRQ, DMA, memory. The table offsets are 4 bytes
     * apart in the same order.
     */
    private static final int
        
    // Offsets within packet data for management fields
    OFF_PNP_SUPPORT = 0,
    OFF_DEV_COUNT = 2,
    OFF_IO_COUNT = 4,
    OFF_DEV_OFF = 12,
    OFF_IO_OFF = 16,

    // Offsets within device entry for attributes
        OFF_DEVICE_DATA_LEN = 0,
        OFF_PRODUCT_ID = 3,
        OFF_BASE_TYPE = 7,
        OFF_SUB_TYPE = 8,
        OFF_INTERFACE_TYPE = 9,

    // Lengths for each allocation entry
    LEN_DEVNODE = 13,
    LEN_IOMAP = 8,
    LEN_IRQMAP = 4,
    LEN_DMAMAP = 3,
    LEN_MEMMAP = 18;

    /**
     * Device IDs and class codes used to name device nodes. The MCD IDs are matched against
     * DEV_IDS. The BTYPE, STYPE and ITYPE values are matched in the three-argument
     * GetPnpDeviceFromID.
     */
    private static final int
    
    // MCD Interrupt Controller Types
    AT_INT_CTRL     = 0x0000,  // Generic AT Interrupt controller (8259 Compatible - PIC)
    EISA_INT_CTRL   = 0x0001,  // Generic EISA Interrupt controller (PIIX PIC)
    MCA_INT_CTRL    = 0x0002,  // Generic MicroChannel Interrupt controller (PIIX PIC)
    ADV_INT_CTRL    = 0x0003,  // Advanced Interrupt controller (82093AA IOAPC)
    CYRIX_INT_CTRL    = 0x0004,  // Cyrix 1030 Interrupt controller

    // MCD Timer Types
    AT_TIMER        = 0x0100,  // Generic AT Type System timer (8254 PIT)
    EISA_TIMER      = 0x0101,  // Generic EISA Type System timer (PIIX Timers)
    MCA_TIMER       = 0x0102,  // Generic MicroChannel Type System timer (PIIX Timers)

    // MCD DMA Types
    AT_DMA_CTRL     = 0x0200,  // Generic AT DMA Controller (8237 AT Compatible)
    EISA_DMA_CTRL   = 0x0201,  // Generic EISA DMA Controller (PIIX 82C37A-5)
    MCA_DMA_CTRL    = 0x0202,  // Generic MicroChannel DMA Controller (PIIX 82C37A-5MC)

    // MCD Keyboard Controller Types
    I83_KBD         = 0x0300,  // Generic 83-key keyboard Controller (8255 AT style)
    I86_KBD         = 0x0301,  // Generic 86-key keyboard Controller (8255 AT style)
    I84_KBD         = 0x0302,  // Generic 84-key keyboard Controller (8255 AT style)
    I101_KBD        = 0x0303,  // Generic 101-key Extended keyboard Controller (8255 AT style)

    O83_KBD         = 0x0304,  // Generic 83-key keyboard OLDECC
    O102_KBD        = 0x0305,  // Generic 102-key Extended keyboard OLD ECC
    O86_KBD         = 0x0306,  // Generic 86-key keyboard OLD ECC
    WIN_KBD         = 0x0307,  // Generic Windows-style 101 or 102 key keyboard
    GIDEI_KBD       = 0x0308,  // Gideon Keyboard Controller
    O101_KBD        = 0x0309,  // Old E keyboard
    ATT_KBD         = 0x030a,  // Keyboard connected to 82490 Controller

    // MCD Parallel Device Types
    LPT             = 0x0400,  // Generic Parallel Port Controller (No PS/2 style I/O)
    ECP_LPT         = 0x0401,  // Generic Enhanced Parallel Port Controller

    // MCD Serial Device Types
    COM             = 0x0500,  // Generic Serial Port Controller (8250-style UART)
    COM16550        = 0x0501,   // Generic 16550 Serial Port Controller

    // MCD Disk Controller Types
    HD_CTRL         = 0x0600,  // Generic Hard Disk Controller (WD1006V - Binaries compatible)
    PLUS_CTRL       = 0x0601,  // Plus system hard disk controller
    PLUS_CTRL2      = 0x0601,  // Plus system hard disk controller

    // MCD Floppy Controller Types
    FLOP_CTRL       = 0x0700,  // Generic Floppy Disk Controller (N82077SL compatible)

    // MCD Speaker Device Types
    SPEAKER         = 0x0800,  // Generic Timer Controlled Speaker Emulation

    // MCD VGA Display Adapter Types
    VGA_GENERIC     = 0x0900,  // Generic VGA display adapter (Any Maker)
    VGA_VIDEO7_VRAM = 0x0901,  // Video7 VGA Controller with VRAM
    VGA_8514        = 0x0902,  // 8514 A compatible with Gemini device memory space

    // MCD Bridge Controller Types
    ISA             = 0x0A00,  // Generic ISA interface (PIIX ISA)
    EISA            = 0x0A01,  // Generic EISA interface (PIIX EISA)
    MCA             = 0x0A02,  // Generic MCA interface (PIIX MCA)
    PCI             = 0x0A03,  // PCI/ISA interface (Triton)
    VESA            = 0x0A04,  // VESA Local Bus I/O Mapped interface

    // MCD Realtime Clock Types
    RTC             = 0x0B00,  // Realtime Clock (146818 Type RTC)

    // MCD System Node Types
    PNP_BIOS        = 0x0C00,  // PNP BIOS Supported node.
    SYS             = 0x0c01,  // Board node.
    LANDFILL        = 0x0c02,  // Landfill node.
    PNP_EVENT       = 0x0C03,  // PNP event pseudo-device

    // MCD Math Coprocessor Types
    MATH            = 0x0C04,  // Standard math coprocessor

    // MCD Intel PCMCIA Socket Controller Types
    INTEL_PCMCIA    = 0x0E00,  // i82365-style Intel PCMCIA Socket Controller
    CIRRUS_PCMCIA   = 0x0E01,  // CIRRUS LOGIC PCMCIA Socket Controller
    VLSI_PCMCIA     = 0x0E02,  // VLSI VL PCMCIA Socket Controller

    // MCD Mouse Controller Types
    BUS_MOUSE       = 0x0F00,  // Generic Bus Mouse Controller
    SERIAL_MOUSE    = 0x0F01,  // Generic Serial Mouse Controller (8250 CRT Controller)
    INPORT_MOUSE    = 0x0F02,  // Generic Inport Mouse Controller (8255 style)
    PS2_MOUSE       = 0x0F03,  // Generic PS/2 style Mouse Controller, 60, 64, IRQ 12

    MS_MOUSE        = 0x0F05,  // MS Serial Mouse Controller (8250 CRT Controller)
    GENIUS_MOUSE    = 0x0F06,  // Notetaker Serial Mouse Controller (8250 CRT Controller)
    GENIUS2_MOUSE   = 0x0F07,  // Genius Serial Mouse Controller (8250 CRT Controller)
    LOG_MOUSE       = 0x0F08,  // Logitech Serial Mouse Controller (8250 CRT Controller)
    BALL_MOUSE      = 0x0F09,  // Ballpoint Mouse Controller (8250 CRT Controller)
    PNP_MOUSE       = 0x0F0A,  // PRM Serial Mouse Controller (8250 CRT Controller)
    PNPBALL_MOUSE   = 0x0F0B,  // PRM BallPoint Mouse Controller (8250 CRT Controller)
    COMP_SERIAL_MOUSE   = 0x0F0C,  // CompatibleGeneric Serial Mouse Controller (8250 CRT Controller)
    COMP_INPORT_MOUSE   = 0x0F0D,  // Compatible Generic Inport Mouse Controller (8255 style)
    COMP_PS2_MOUSE      = 0x0F0E,  // Compatible Generic PS/2 style Mouse Controller, 60, 64, IRQ 12
    COMP_SERIALB_MOUSE  = 0x0F0F,  // Compatible Generic Serial Mouse Controller (8250 CRT Controller)
    TI_MOUSE        = 0x0F10,  // Texas Instruments Third Party Mouse Controller
    COMP_BUS_MOUSE  = 0x0F11,  // Compatible Generic Bus Mouse Controller usually on Col 3.0

    LOGPS2_MOUSE   = 0x0F12,   // Logitech PS/2 style Mouse Controller, 60, 64

    // MCD Port Controller Types
    PS2_PORT        = 0x0F13,  // Generic PS/2 style Mouse Port, 60, 64, IRQ 12

    
    BTYPE_RESERVED = 0x00,
    BTYPE_MASS_STORAGE_DEVICE = 0x01,
    
    STYPE_SCSI_CONTROLLER = 0x00,
    STYPE_IDE_CONTROLLER = 0x01,
    ITYPE_GENERIC_IDE = 0x00,
    
    STYPE_FLOPPY_CONTROLLER = 0x02,
    ITYPE_GENERIC_FLOPPY = 0x00,
    
    STYPE_IPI_CONTROLLER = 0x03,
    ITYPE_GENERIC_IPI = 0x00,
    
    STYPE_OTHER_MSD_CONTROLLER = 0x80,

    
    BTYPE_NETWORK_CONTROLLER = 0x02,
    STYPE_ETHERNET_CONTROLLER = 0x00,
    ITYPE_GENERIC_ETHERNET = 0x00,
    
    STYPE_TOKEN_RING_CONTROLLER = 0x01,
    ITYPE_GENERIC_TOKEN_RING = 0x00,
    
    STYPE_FDDI_CONTROLLER = 0x02,
    ITYPE_GENERIC_FDDI = 0x00,
    
    STYPE_OTHER_NETWORK_CONTROLLER = 0x80,

    
    BTYPE_DISPLAY_CONTROLLER = 0x03,
    STYPE_VGA_CONTROLLER = 0x00,
    ITYPE_GENERIC_VGA = 0x00,
    ITYPE_VESA_SVGA = 0x01,
    
    STYPE_XGA_CONTROLLER = 0x01,
    ITYPE_GENERIC_XGA = 0x00,
    
    STYPE_OTHER_DISPLAY_CONTROLLER = 0x80,

    
    BTYPE_MULTI_MEDIA_CONTROLLER = 0x04,
    STYPE_VIDEO_CONTROLLER = 0x00,
    ITYPE_GENERIC_VIDEO = 0x00,
    
    STYPE_AUDIO_CONTROLLER = 0x01,
    ITYPE_GENERIC_AUDIO = 0x00,
    
    STYPE_OTHER_MULTI_MEDIA_DEVICE = 0x80,

    
    BTYPE_MEMORY = 0x05,
    STYPE_RAM = 0x00,
    ITYPE_GENERIC_RAM = 0x00,
    
    STYPE_FLASH_RAM = 0x01,
    ITYPE_GENERIC_FLASH_RAM = 0x00,
    
    STYPE_OTHER_MEMORY_CONTROLLER = 0x80,

    
    BTYPE_BRIDGE_CONTROLLER = 0x06,
    STYPE_HOST_PROCESSOR_BRIDGE = 0x00,
    ITYPE_GENERIC_HOST_BRIDGE = 0x00,
    
    STYPE_ISA_BRIDGE = 0x01,
    ITYPE_GENERIC_ISA_BRIDGE = 0x00,
    
    STYPE_EISA_BRIDGE = 0x02,
    ITYPE_GENERIC_EISA_BRIDGE = 0x00,
    
    STYPE_MCA_BRIDGE = 0x03,
    ITYPE_GENERIC_MCA_BRIDGE = 0x00,
    
    STYPE_PCI_BRIDGE = 0x04,
    ITYPE_GENERIC_PCI_BRIDGE = 0x00,
    
    STYPE_PCMCIA_BRIDGE = 0x05,
    ITYPE_GENERIC_PCMCIA_BRIDGE = 0x00,
    
    STYPE_OTHER_BRIDGE_CONTROLLER = 0x80,

    
    BTYPE_COMMO_DEVICE = 0x07,
    STYPE_SERIAL_DEVICE = 0x00,
    ITYPE_GENERIC_XT_COMM_PORT = 0x00,
    ITYPE_16450_COMM_PORT = 0x01,
    ITYPE_16500_COMM_PORT = 0x02,
    
    STYPE_PARALLEL_DEVICE = 0x01,
    ITYPE_GENERIC_AT_PARALLEL_PORT = 0x00,
    ITYPE_PS2_PARALLEL_PORT = 0x01,
    ITYPE_ECP_PARALLEL_PORT = 0x02,
    
    STYPE_OTHER_COMMO_DEVICE = 0x02,

    
    BTYPE_SYSTEM_PERIPHERAL = 0x08,
    STYPE_PIC_CONTROLLER = 0x00,
    ITYPE_GENERIC_8259 = 0x00,
    ITYPE_ISA_PIC = 0x01,
    ITYPE_EISA_PIC = 0x02,
    
    STYPE_DMA_CONTROLLER = 0x01,
    ITYPE_GENERIC_8237 = 0x00,
    ITYPE_ISA_DMA_CONTROLLER = 0x01,
    ITYPE_EISA_DMA_CONTROLLER = 0x02,
    
    STYPE_8254_COUNTER_TIMER = 0x02,
    ITYPE_GENERIC_SYSTEM_TIMER = 0x00,
    ITYPE_ISA_SYSTEM_TIMER = 0x01,
    ITYPE_EISA_SYSTEM_TIMER = 0x02,
    
    STYPE_REAL_TIME_CLOCK = 0x03,
    ITYPE_GENERIC_RTC_CONTROLLER = 0x00,
    ITYPE_ISA_RTC_CONTROLLER = 0x01,
    
    STYPE_OTHER_SYSTEM_PERIPHERAL = 0x80,

    
    BTYPE_INPUT_DEVICE = 0x09,
    STYPE_KEYBOARD_CONTROLLER = 0x00,
    
    STYPE_DIGITIZER = 0x01,
    
    STYPE_MOUSE_CONTROLLER = 0x02,
    
    STYPE_OTHER_INPUT_CONTROLLER = 0x80,

    
    BTYPE_DOCKING_STATION = 0x0A,
    
    BTYPE_CPU_TYPE = 0x0B,
    STYPE_386_BASED = 0x00,
    ITYPE_GENERIC_386 = 0x00,
    ITYPE_386SX = 0x01,
    ITYPE_386DX = 0x02,
    ITYPE_386SL = 0x03,
    
    STYPE_486_BASED = 0x01,
    ITYPE_GENERIC_486 = 0x00,
    ITYPE_486SX = 0x01,
    ITYPE_486DX = 0x02,
    ITYPE_486SL = 0x03,
    ITYPE_487SX = 0x04,
    ITYPE_486DX2 = 0x05,
    ITYPE_486_OVERDRIVE = 0x06,
    
    STYPE_PENTIUM_BASED = 0x02,
    ITYPE_GENERIC_PENTIUM = 0x00,
    
    BTYPE_UNUSED = 0xFF,
    STYPE_UNUSED = 0xFF,
    ITYPE_UNUSED = 0xFF;
    

    public long getPacketId()
        {
        return PACKET_ID;
        }
    /**
     * Parses the packet into devCount, resources, devNames and is_intel_device, which
     * updateDatabase reads. Returns false, leaving those fields unassigned, when the PNP support
     * word is zero or there are no device nodes.
     */
    public boolean receivePacket(byte [] packet)
        {
        // - check PNP support flag and read device count
        // - read count values for each resource type
        // - size resource array and populate with resources
        // - store offset of device data
        // - for each device create device name

        int h, i, j, count = 0, length = 0;

        // Multi-byte fields are read in Intel (little-endian) byte order.
        IntelByteBuffer buffer = new IntelByteBuffer(packet);

        // The management fields follow a 12-byte packet header
        if(buffer.ReadUSHORT(12 + OFF_PNP_SUPPORT) == 0)
            return false;
        
        // The devNames and is_intel_device arrays are sized from this count, and owner bytes are
        // matched against indexes below it.
        devCount = buffer.ReadUSHORT(12 + OFF_DEV_COUNT);
        if(devCount < 1)
            return false;

        // The outer index is the resource type and also selects the entry layout in ResourceEntry.
        resources = new ResourceEntry[ 4 ][];

        // Loop through each resource type, buld resource array
        for(h = 0; h < 4; h++)
            {
            // Read # resources of this type
            count = buffer.ReadUSHORT(12 + OFF_IO_COUNT + h*2);

            // With a zero count, neither the table offset nor any entries are read for this type.
            if (count > 0)
                {
                
                // Allocate resource array and set each entry with corresponding
                // item of resource
                resources[ h ] = new ResourceEntry[ count ];

                // Entry sizes per type: IO 8, IRQ 4, DMA 3, memory 18 bytes. Entries of one type
                // are packed back to back.
                switch(h)
                    {
                case 0:
                    length = LEN_IOMAP;
                    break;
                case 1:
                    length = LEN_IRQMAP;
                    break;
                case 2:
                    length = LEN_DMAMAP;
                    break;
                case 3:
                    length = LEN_MEMMAP;
                    break;
                    }
                // The table offset is used as is, without adding the 12-byte header. Example: for
                // h = 2 (DMA), the count is read at 12 + 4 + 4 = 20 and the offset at 12 + 16 + 8
                // = 36.
                int res_offset = buffer.ReadUSHORT(12 + OFF_IO_OFF + h*4);
                
                for(j = 0; j < count; j++)
                    {
                    // The type h is passed so the constructor picks the matching field layout.
                    resources[ h ][ j ] = new ResourceEntry(buffer, res_offset, h);
                    res_offset += length;
                    }
                }
            }
        
        // The device node table offset is also used as is. Nodes are LEN_DEVNODE (13) bytes each.
        int offset = buffer.ReadUSHORT(12 + OFF_DEV_OFF);
        
        // Allocate Dev names
        devNames = new String[ devCount ];

        // Allocate intel device checker
        is_intel_device = new boolean[ devCount ];

        // For each device entry:
        // 1) Get product ID and determine if intel or non-intel device
        // 2) Get appropriate dev name based on resource type

        for(i = 0; i < devCount; i++)
            {
            
            // Reads the product ID at OFF_PRODUCT_ID (3) within the node. Only two of its bytes
            // decide the match, as described at DecodeID.
            int id = buffer.ReadLONG(offset + 3);
            
            // Returns the matched MCD ID itself, or -1 when the ID is not in DEV_IDS.
            baseType = GetDeviceType(id);
            if( baseType != -1) // Dev ID found, gather dev name
                {
                // Every entry in DEV_IDS has a case in the one-argument lookup, so a matched ID
                // gets a name here.
                devNames[ i ] = GetPnpDeviceFromID(baseType);
                if(devNames[ i ] != "UNKNOWN")
                    is_intel_device[ i ] = true;
                else
                    is_intel_device[ i ] = false;
                }
            else
                is_intel_device[ i ] = false;

            // If this is a non-intel device, gather required info to fully
            // describe it
            if(is_intel_device[ i ] == false)
                {
                // Offsets 7, 8 and 9 are OFF_BASE_TYPE, OFF_SUB_TYPE and OFF_INTERFACE_TYPE. These
                // read the class code for nodes whose product ID did not match.
                baseType = buffer.ReadUCHAR(offset + 7);
                subType = buffer.ReadUCHAR(offset + 8);
                interfaceType = buffer.ReadUCHAR(offset + 9);
                devNames[ i ] = GetPnpDeviceFromID(baseType, subType, interfaceType);
                }
            
            // Nodes are assumed contiguous. Node i starts at offset + 13 * i.
            offset += LEN_DEVNODE;
            }
        
        return true;
        }

    /**
     * One allocated resource. For IO and memory it holds a start and end address as 8-digit hex
     * strings. For IRQ and DMA it holds a channel number. The owner is the index of the device
     * node that uses it.
     */
    private static class ResourceEntry
        {
        String start;
        String end;
        int owner;
        int number;

        /**
         * In every layout the owner is the last byte of the entry (offset + length - 1).
         * updateDatabase matches it against the device index.
         */
        private ResourceEntry(IntelByteBuffer buffer, int offset, int type)
            {
            switch(type)
                {
            case 0:
                owner = buffer.ReadUCHAR(offset + 8 - 1);
                // The IO base is a 16-bit word at byte 1, and the range length is the byte at
                // offset 6.
                long addr = buffer.ReadUSHORT(offset + 1);
                start = get8CharHexString(addr);
                // The end is inclusive. Example: base 0x3F8 with length 8 gives start 000003F8 and
                // end 000003FF.
                addr = addr + buffer.ReadUCHAR(offset + 6) - 1;
                end = get8CharHexString(addr);
                break;
            case 1:
                owner = buffer.ReadUCHAR(offset + 4 - 1);

                // IRQ number is the index of the bit set in the mask
                number = 0;
                // The IRQ mask is a 16-bit word at the start of the entry.
                long longMask = 1L;
                long maskIRQ = buffer.ReadUSHORT(offset);
                
                // Yields the bit index when exactly one bit is set. Example: mask 0x0020 gives 5.
                // A zero or multi-bit mask stops at 16.
                while( (maskIRQ != longMask) && (number < 16) )
                    {
                    longMask = longMask << 1;
                    number++;
                    }
                break;
            case 2:
                owner = buffer.ReadUCHAR(offset + 3 - 1);
                
                number = 0;
                int intMask = 1;
                // The DMA mask is one byte with one bit per channel. Example: mask 0x04 gives
                // channel 2, and a zero or multi-bit mask gives 8.
                int maskDMA = buffer.ReadUCHAR(offset);

                while( (maskDMA != intMask) && (number < 8) )
                    {
                    intMask = intMask << 1;
                    number++;
                    }
                break;
            case 3:
                owner = buffer.ReadUCHAR(offset + 18  - 1);
                // Both memory addresses are read as 32-bit values, the start at byte 1 and the end
                // at byte 5 of the entry.
                addr = buffer.ReadULONG(offset + 1);
                start = get8CharHexString(addr);
                addr = buffer.ReadULONG(offset + 5);
                end = get8CharHexString(addr);
                break;
                }
            }
        /**
         * Formats a value as uppercase hex, left-padded with zeros to 8 digits. Example: 0x3F8
         * becomes 000003F8. Values needing more than 8 digits are not cut.
         */
        private String get8CharHexString(long address)
            {
            StringBuffer sb = new StringBuffer(Long.toHexString(address).toUpperCase());
            int length = 8 - sb.length() ;
            for(int i = 0; i < length; i++)
                sb.insert(0, '0');
            return sb.toString();
            }
        }
    /**
     * Adds one TWG_SYSTEM_RESOURCE row per resource whose owner matches a device index. It needs a
     * prior receivePacket that returned true, and it clears the parsed arrays at the end.
     */
    public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,
                               TWGInvNativeHwCollector [] dbHelpers)
        {
        TWGDbStoreRow row;
        
        // index numbers the rows 1, 2, 3, ... across all devices. pnpSet is the device index plus
        // one.
        int index = 1, pnpSet = 1;
        
        int objId = dbCmd.getManagedObjId();

        // Rows are grouped by device, and within a device by type in the order IO, IRQ, DMA,
        // memory. Resources whose owner matches no device index produce no row.
        for(int i = 0; i < devCount; i++)
            {
            for(int h = 0; h < 4; h++)
                {
                if(resources[ h ] != null) 
                    {
                    int count = resources[ h ].length;
                    for(int j = 0; j < count; j++)
                        {
                        // The owner byte is compared directly with the device node index, so
                        // owners count from 0.
                        if(i == resources[ h ][ j ].owner)
                            {
                            row = new TWGDbStoreRow("TWG_SYSTEM_RESOURCE");
                            row.addColumnValue("MANAGED_OBJ_ID", objId);
                            row.addColumnValue("RESOURCE_INDEX", index++);
                            row.addColumnValue("RESOURCE_USER", 1);
                            row.addColumnValue("RESOURCE_SET", pnpSet);
                            row.addColumnValue("DESCRIPTION", devNames[ i ]);

                            String tempStr;
                            switch(h)
                                {
                            case 0:
                                tempStr = "IO";
                                break;
                            case 1:
                                tempStr = "IRQ";
                                break;
                            case 2:
                                tempStr = "DMA";
                                break;
                            case 3:
                                tempStr = "MEMORY";
                                break;
                            default:
                                tempStr = "";
                                break;
                                }
                            row.addColumnValue("RESOURCE_TYPE", tempStr);
                        
                            // IO and memory rows carry an address range. IRQ and DMA rows carry a
                            // channel number instead.
                            switch(h)
                                {
                            case 0:
                            case 3:
                                row.addColumnValue("START_ADDRESS", resources[ h ][ j ].start);
                                row.addColumnValue("END_ADDRESS", resources[ h ][ j ].end);
                                break;
                            case 1:
                            case 2:
                                row.addColumnValue("RESOURCE_NUMBER", resources[ h ][ j ].number);
                                break;
                                }
                            dbCmd.addRow(row);
                            }
                        }
                    }
                }
            // The set number advances for every device, including devices that own no resources,
            // so set numbers stay equal to device index plus one.
            pnpSet++;
            }

        // Deallocate used memory
        resources = (ResourceEntry [][])null;
        devNames = null;
        is_intel_device = null;
        }
    /**
     * Searches DEV_IDS for the decoded ID and returns the matching entry, or -1 when nothing
     * matches.
     */
    protected int GetDeviceType(long ProdID)
        {
        // Retrieves device type from device ID
        long DevID = DecodeID(ProdID);

        for(int r = 0; r < DEV_IDS.length; r++)
            if(DEV_IDS[ r ] == DevID)
                return DEV_IDS[ r ];

        return -1;
        }
    /**
     * Builds a 16-bit ID from the upper two bytes of the 32-bit product ID. Bits 16-23 become the
     * high byte and bits 24-31 the low byte. Example: 0x00050000 gives 0x0500 (COM).
     */
    protected long DecodeID(long value)
        {
        byte [] buf = new byte[2];

        buf[0] = (byte)((value & 0xff0000) >> 16);
        buf[1] = (byte)((value & 0xff000000) >> 24);

        long l = buf[0] << 8;
        l += buf[1];
        
        return l;
        }
    /**
     * Maps an MCD ID to its name. Any value without a case, including IDs defined above but not
     * listed in DEV_IDS, gives "UNKNOWN".
     */
    protected String GetPnpDeviceFromID(int type)
        {
        switch(type)
            {

        case AT_INT_CTRL:
            return "AT_INT_CTRL";

        case EISA_INT_CTRL:
            return "EISA_INT_CTRL";

        case MCA_INT_CTRL:
            return "MCA_INT_CTRL";

        case ADV_INT_CTRL:
            return "ADV_INT_CTRL";

        case CYRIX_INT_CTRL:
            return "CYRIX_INT_CTRL";

        case AT_TIMER:
            return "AT_TIMER";

        case EISA_TIMER:
            return "EISA_TIMER";

        case MCA_TIMER:
            return "MCA_TIMER";

        case AT_DMA_CTRL:
            return "AT_DMA_CTRL";

        case EISA_DMA_CTRL:
            return "EISA_DMA_CTRL";

        case MCA_DMA_CTRL:
            return "MCA_DMA_CTRL";

        case I101_KBD:
            return "I101_KBD";

        case WIN_KBD:
            return "WIN_KBD";

        case LPT:
            return "LPT";

        case ECP_LPT:
            return "ECP_LPT";

        case COM:
            return "COM";

        case COM16550:
            return "COM_16550";

        case HD_CTRL:
            return "HD_CTRL";

        case FLOP_CTRL:
            return "FLOP_CTRL";

        case SPEAKER:
            return "SPEAKER";

        case VGA_GENERIC:
            return "VGA";

        case VGA_VIDEO7_VRAM:
            return "VGA_VIDEO7";

        case VGA_8514:
                return "VGA_8514";

        case ISA:
            return "ISA_BRIDGE";

        case EISA:
            return "EISA_BRIDGE";

        case MCA:
            return "MCA_BRIDGE";

        case PCI:
            return "PCI_BRIDGE";

        case VESA:
            return "VESA_BRIDGE";

        case RTC:
            return "RTC";

        case PNP_BIOS:
            return "PNP_BIOS";

        case SYS:
            return "SYS_NODE";

        case LANDFILL:
            return "LANDFILL";

        case PNP_EVENT:
            return "PNP_EVENT";

        case MATH:
            return "MATH";

        case INTEL_PCMCIA:
            return "INTEL_PCMCIA";

        case CIRRUS_PCMCIA:
            return "CIRRUS_PCMCIA";

        case VLSI_PCMCIA:
            return "VLSI_PCMCIA";

        case BUS_MOUSE:
            return "BUS_MOUSE";

        case SERIAL_MOUSE:
            return "SERIAL_MOUSE";

        case INPORT_MOUSE:
            return "INPORT_MOUSE";

        case PS2_MOUSE:
            return "PS2_MOUSE";

        case PS2_PORT:
            return "PS2_PORT";

        default:
            return "UNKNOWN";
            }
        }
    /**
     * Names a device node from its class code. An unlisted subtype gets the "other" name for its
     * base type, and an unlisted interface gets the generic name for its subtype. An unlisted base
     * type, or a system peripheral subtype without a case, keeps "UNKNOWN".
     */
    String GetPnpDeviceFromID(int baseType, int subType, int interfaceType)
        {
        String PNPDeviceName = "UNKNOWN";
        switch (baseType)
            {
        case BTYPE_MASS_STORAGE_DEVICE: 
            switch (subType)
                {
            case STYPE_SCSI_CONTROLLER:
                    PNPDeviceName = "PNP_SCSI_CONTROLLER";
                break;
            
            case STYPE_IDE_CONTROLLER:
                    PNPDeviceName = "PNP_IDE_CONTROLLER";
                break;
            
            case STYPE_FLOPPY_CONTROLLER:
                    PNPDeviceName = "PNP_FLOPPY_CONTROLLER";
                    break;
            case STYPE_IPI_CONTROLLER:
                    PNPDeviceName = "PNP_IPI_CONTROLLER";
                break;
                
            default:
                PNPDeviceName = "PNP_OTHER_MSD_CONTROLLER";
                break;
                }
            break;
            
        case BTYPE_NETWORK_CONTROLLER: 
            switch (subType)
                {
            case STYPE_ETHERNET_CONTROLLER:
                    PNPDeviceName = "PNP_ETHERNET_CONTROLLER";
                    break;
            case STYPE_TOKEN_RING_CONTROLLER:
                    PNPDeviceName = "PNP_TOKEN_RING_CONTROLLER";
                    break;
            case STYPE_FDDI_CONTROLLER:
                    PNPDeviceName = "PNP_FDDI_CONTROLLER";
                    break;
            default:
                    PNPDeviceName = "PNP_OTHER_NETWORK_CONTROLLER";
                    break;
                }
            break;

        case BTYPE_DISPLAY_CONTROLLER: 
            switch (subType)
                {
            case STYPE_VGA_CONTROLLER:
                switch (interfaceType)
                    {
                case ITYPE_VESA_SVGA:
                        PNPDeviceName = "PNP_VESA_SVGA";
                    break;
                default:
                        PNPDeviceName = "PNP_GENERIC_VGA";
                    break;
                    }
                break;
                    
            case STYPE_XGA_CONTROLLER:
                    PNPDeviceName = "PNP_XGA_CONTROLLER";
                    break;
                
            default:
                    PNPDeviceName = "PNP_OTHER_DISPLAY_CONTROLLER";
                    break;
                }
            break;
            
        case BTYPE_MULTI_MEDIA_CONTROLLER: 
            switch (subType)
                {
            case STYPE_VIDEO_CONTROLLER:
                    PNPDeviceName = "PNP_VIDEO_CONTROLLER";
                    break;
            case STYPE_AUDIO_CONTROLLER:
                    PNPDeviceName = "PNP_AUDIO_CONTROLLER";
                    break;
            default:
                    PNPDeviceName = "PNP_OTHER_MULTI_MEDIA_DEVICE";
                    break;
                }
            break;

        case BTYPE_MEMORY: 
            switch (subType)
                {
            case STYPE_RAM:
                    PNPDeviceName = "PNP_RAM";
                    break;
            case STYPE_FLASH_RAM:
                    PNPDeviceName = "PNP_FLASH_RAM";
                    break;
            default:
                    PNPDeviceName = "PNP_OTHER_MEMORY_CONTROLLER";
                    break;
                }
            break;

        case BTYPE_BRIDGE_CONTROLLER: 
            switch (subType)
                {
            case STYPE_HOST_PROCESSOR_BRIDGE:
                    PNPDeviceName = "PNP_HOST_PROCESSOR_BRIDGE";
                    break;
            case STYPE_ISA_BRIDGE:
                    PNPDeviceName = "PNP_ISA_BRIDGE";
                    break;
            case STYPE_EISA_BRIDGE:
                    PNPDeviceName = "PNP_EISA_BRIDGE";
                    break;
            case STYPE_MCA_BRIDGE:
                    PNPDeviceName = "PNP_MCA_BRIDGE";
                    break;
            case STYPE_PCI_BRIDGE:
                    PNPDeviceName = "PNP_PCI_BRIDGE";
                    break;
            case STYPE_PCMCIA_BRIDGE:
                    PNPDeviceName = "PNP_PCMCIA_BRIDGE";
                    break;
            default:
                    PNPDeviceName = "PNP_OTHER_BRIDGE_CONTROLLER";
                    break;

                }
            break;

        case BTYPE_COMMO_DEVICE: 
            switch(subType)
                {
            case STYPE_SERIAL_DEVICE:
                    switch (interfaceType)
                        {
                    case ITYPE_16450_COMM_PORT:
                            PNPDeviceName = "PNP_COMM_PORT_16450";
                            break;
                    case ITYPE_16500_COMM_PORT:
                            PNPDeviceName = "PNP_COMM_PORT_16500";
                            break;
                    default:
                            PNPDeviceName = "PNP_COMM_PORT_GENERIC_XT";
                            break;
                        }
                    break;

            case STYPE_PARALLEL_DEVICE:
                    switch (interfaceType)
                        {
                    case ITYPE_PS2_PARALLEL_PORT:
                            PNPDeviceName = "PNP_PS2_PARALLEL_PORT";
                            break;
                    case ITYPE_ECP_PARALLEL_PORT:
                            PNPDeviceName = "PNP_ECP_PARALLEL_PORT";
                            break;
                    default:
                            PNPDeviceName = "PNP_GENERIC_AT_PARALLEL_PORT";
                            break;
                        }
                    break;

            default:
                PNPDeviceName = "PNP_OTHER_COMMO_DEVICE";
                break;
                }
            break;

        case BTYPE_SYSTEM_PERIPHERAL:
            switch (subType)
                {
            case STYPE_PIC_CONTROLLER:
                    switch (interfaceType)
                        {
                    case ITYPE_ISA_PIC:
                            PNPDeviceName = "PNP_ISA_PIC";
                            break;
                    case ITYPE_EISA_PIC:
                            PNPDeviceName = "PNP_EISA_PIC";
                            break;
                    default:
                            PNPDeviceName = "PNP_GENERIC_8259";
                            break;
                        }
                    break;
                    
            case STYPE_DMA_CONTROLLER:
                    switch (interfaceType)
                        {
                    case ITYPE_ISA_DMA_CONTROLLER:
                            PNPDeviceName = "PNP_ISA_DMA_CONTROLLER";
                            break;
                    case ITYPE_EISA_DMA_CONTROLLER:
                            PNPDeviceName = "PNP_EISA_DMA_CONTROLLER";
                            break;
                    default:
                            PNPDeviceName = "PNP_GENERIC_8237";
                            break;
                        }
                    break;

            case STYPE_8254_COUNTER_TIMER:
                    switch (interfaceType)
                        {
                    case ITYPE_ISA_SYSTEM_TIMER:
                            PNPDeviceName = "PNP_ISA_SYSTEM_TIMER";
                            break;
                    case ITYPE_EISA_SYSTEM_TIMER:
                            PNPDeviceName = "PNP_EISA_SYSTEM_TIMER";
                            break;
                    default:
                            PNPDeviceName = "PNP_GENERIC_SYSTEM_TIMER";
                            break;
                        }
                    break;

            case STYPE_REAL_TIME_CLOCK:
                    switch (interfaceType)
                        {
                    case ITYPE_ISA_RTC_CONTROLLER:
                            PNPDeviceName = "PNP_ISA_RTC_CONTROLLER";
                            break;
                    default:
                            PNPDeviceName = "PNP_GENERIC_RTC_CONTROLLER";
                            break;
                        }
                    break;

            case STYPE_OTHER_SYSTEM_PERIPHERAL:
                    PNPDeviceName = "PNP_OTHER_SYSTEM_PERIPHERAL";
                    break;
                }
            break;
            
        case BTYPE_INPUT_DEVICE: 
                switch(subType)
                    {
                case STYPE_KEYBOARD_CONTROLLER:
                        PNPDeviceName = "PNP_KEYBOARD_CONTROLLER";
                        break;
                case STYPE_DIGITIZER:
                        PNPDeviceName = "PNP_DIGITIZER";
                        break;
                case STYPE_MOUSE_CONTROLLER:
                        PNPDeviceName = "PNP_MOUSE_CONTROLLER";
                        break;
                default:
                        PNPDeviceName = "PNP_OTHER_INPUT_CONTROLLER";
                        break;
                    }
            break;

        case BTYPE_DOCKING_STATION: 
            PNPDeviceName = "PNP_DOCKING_STATION";
            break;

        default:
            PNPDeviceName = "UNKNOWN";
            }
        return PNPDeviceName;
        }

    /**
     * IDs accepted by GetDeviceType. Each one has a case in GetPnpDeviceFromID(int). The final
     * 0x0000 equals AT_INT_CTRL.
     */
    protected static final int DEV_IDS[] = {
        AT_INT_CTRL,    // Generic AT Interrupt controller (8259 Compatible - PIC)
        EISA_INT_CTRL,  // Generic EISA Interrupt controller (PIIX PIC)
        MCA_INT_CTRL,   // Generic MicroChannel Interrupt controller (PIIX PIC)
        ADV_INT_CTRL,   // Advanced Interrupt controller (82093AA IOAPC)
        CYRIX_INT_CTRL,  // Cyrix 1030 Interrupt controller
        
        AT_TIMER,       // Generic AT Type System timer (8254 PIT)
        EISA_TIMER,       // Generic EISA Type System timer (PIIX Timers)
        MCA_TIMER,       // Generic MicroChannel Type System timer (PIIX Timers)
        
        AT_DMA_CTRL,    // Generic AT DMA Controller (8237 AT Compatible)
        EISA_DMA_CTRL,    // Generic EISA DMA Controller (PIIX 82C37A-5)
        MCA_DMA_CTRL,    // Generic MicroChannel DMA Controller (PIIX 82C37A-5MC)
        
        I101_KBD,       // Generic 101-key Extended keyboard Controller (8255 AT style)
        WIN_KBD,        // Generic Windows-style 101 or 102 key keyboard
        
        LPT,            // Generic Parallel Port Controller (No PS/2 style I/O)
        ECP_LPT,        // Generic Enhanced Parallel Port Controller
        
        COM,            // Generic Serial Port Controller (8250-style UART)
        COM16550,       // Generic 16550 Serial Port Controller
        
        HD_CTRL,        // Generic Hard Disk Controller (WD1006V - Binaries compatible)
        
        FLOP_CTRL,      // Generic Floppy Disk Controller (N82077SL compatible)
        
        SPEAKER,        // Generic Timer Controlled Speaker Emulation
        
        VGA_GENERIC,    // Generic VGA display adapter (Any Maker)
        VGA_VIDEO7_VRAM,    // Video7 VGA Controller with VRAM
        VGA_8514,       // 8514 A compatible with Gemini device memory space
        
        ISA,            // Generic ISA interface (PIIX ISA)
        EISA,            // Generic EISA interface (PIIX EISA)
        MCA,            // Generic MCA interface (PIIX MCA)
        PCI,            // PCI/ISA interface (Triton)
        VESA,           // VESA Local Bus I/O Mapped interface
        
        RTC,                  // Realtime Clock (146818 Type RTC)
        
        PNP_BIOS,       // PNP BIOS Supported node
        SYS,            // Board node
        LANDFILL,       // Landfill node
        PNP_EVENT,       // PNP event pseudo-device
        
        MATH,                  // Standard math coprocessor

        INTEL_PCMCIA,   // i82365-style Intel PCMCIA Socket Controller
        CIRRUS_PCMCIA,  // CIRRUS LOGIC PCMCIA Socket Controller
        VLSI_PCMCIA,    // VLSI VL PCMCIA Socket Controller
        
        BUS_MOUSE,      // Generic Bus Mouse Controller
        SERIAL_MOUSE,   // Generic Serial Mouse Controller (8250 CRT Controller)
        INPORT_MOUSE,   // Generic Inport Mouse Controller (8255 style)
        PS2_MOUSE,      // Generic PS/2 style Mouse Controller, 60, 64, IRQ 12
        
        PS2_PORT,       // Generic PS/2 style Mouse Port, 60, 64, IRQ 12
        
        0x0000
        };
    }
