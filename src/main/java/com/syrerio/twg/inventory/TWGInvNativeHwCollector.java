package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.log.TWGRas;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base for per-packet hardware collectors. Instances are shared through a static table keyed by
 * packet ID, so any state set in receivePacket lasts from one bundle to the next.
 */
public abstract class TWGInvNativeHwCollector {
    // Hardcoded list of hardware collector classes which are loaded
    // at startup.

    private static final String[] def_registered_classes = {
	"com.syrerio.twg.inventory.TWGHwColSysdata",
	"com.syrerio.twg.inventory.TWGHwColVPD",
	"com.syrerio.twg.inventory.TWGHwColMemory",
	"com.syrerio.twg.inventory.TWGHwColDiskSubsystem",
	"com.syrerio.twg.inventory.TWGHwColDiskPhysical",
	"com.syrerio.twg.inventory.TWGHwColDiskLogical",
	"com.syrerio.twg.inventory.TWGHwColNetWareVolumes",
	"com.syrerio.twg.inventory.TWGHwColWinNT",
	"com.syrerio.twg.inventory.TWGHwColOs2",
	"com.syrerio.twg.inventory.TWGHwColNetWare",
	"com.syrerio.twg.inventory.TWGHwColWin31",
	"com.syrerio.twg.inventory.TWGHwColVideo",
	"com.syrerio.twg.inventory.TWGHwColKeyboard",
	"com.syrerio.twg.inventory.TWGHwColMouse",
	"com.syrerio.twg.inventory.TWGHwColPorts",
	"com.syrerio.twg.inventory.TWGHwColPrinter",
	"com.syrerio.twg.inventory.TWGHwColWindowsNetworkId",
	"com.syrerio.twg.inventory.TWGHwColTwgUser",
	"com.syrerio.twg.inventory.TWGHwColNetbios",
	"com.syrerio.twg.inventory.TWGHwColPlugNPlay",
	"com.syrerio.twg.inventory.TWGHwColPciAdapter",
	"com.syrerio.twg.inventory.TWGHwColTcpipData",
	"com.syrerio.twg.inventory.TWGHwColSMBios",
	"com.syrerio.twg.inventory.TWGHwColCompaqSIT",
	"com.syrerio.twg.inventory.TWGHwColDevDriver",
	"com.syrerio.twg.inventory.TWGHwColIpxData",
	"com.syrerio.twg.inventory.TWGHwColRegional"
    };

    // NLS class for hardware collectors
    private static final String NLS_CLASS = 
	"com.syrerio.twg.inventory.TWGInvNativeHwCollectorNLS";

    // Map from packet IDs to hardware collectors
    private static LongKeyTable hwCollectorTable;

    // A resource bundle for NLS
    protected static ResourceBundle nlsTable;

    // The header offsets and length
    protected static final int HEAD_OFF_OVERALL_LEN = 0;
    /**
     * All header fields are read as 4-byte Intel-order values, which gives the unique ID at byte
     * 4, the revision level at byte 8 and the payload at byte 12.
     */
    protected static final int HEAD_OFF_UNIQUE_ID = 4;
    protected static final int HEAD_OFF_REV_LEVEL = 8;
    protected static final int HEADLEN = 12;

    // Packet IDs
    public static final long PNP_PACKET_ID = 270545008L;
    public static final long MEMORY_PACKET_ID = 270544974L;
    public static final long PCI_ADAPTER_PACKET_ID = 270544985L;
    public static final long VPD_PACKET_ID = 5L;
    public static final long DISK_SUBSYSTEM_PACKET_ID = 270544971L;
    public static final long DISK_PHYSICAL_PACKET_ID = 1L;
    public static final long DISK_LOGICAL_PACKET_ID = 2L;
    public static final long NOV_WINDOW_VOLUMES_PACKET_ID = 270544996L;
    public static final long NT_WINDOW_TITLE_ID = 270544999L;
    public static final long OS2_WINDOW_TITLE_ID = 270544969L;
    public static final long NW_WINDOW_TITLE_ID = 270544992L;
    public static final long WIN31_WINDOW_TITLE_FLAG = 270544982L;
    public static final long VIDEO_PACKET_ID = 270544966L;
    public static final long KEYBOARD_PACKET_ID = 270544967L;
    public static final long MOUSE_PACKET_ID = 270544968L;
    public static final long IOPORTS_PACKET_ID = 270544970L;
    public static final long PRINTER_PACKET_ID = 270544972L;
    public static final long MODEL_WINDOW_FLAG = 270544965L;
    public static final long WINUSER_DATA_ID = 2880219905L;
    public static final long IP_DATA_ID = 2880219906L;
    public static final long TWGUSER_DATA_ID = 2880219909L;
    public static final long NETBIOS_DATA_ID = 2880219908L;
    public static final long IPX_DATA_ID = 2880219914L;
    public static final long REGIONAL_DATA_ID = 2880219915L;
    public static final long SMBIOS_PACKET_ID = 270545009L;
    public static final long CPQ_SIT_DATA_ID = 270545031L;
    public static final long DEV_DRV_PACKET_ID = 270794204L;

    // Bitstring flags
    // DASD
    public static final int DASD_TYPE_UNKNOWN = 0;
    public static final int DASD_TYPE_UNKNOWNDISKETTE = 1;
    public static final int DASD_TYPE_FIXEDDISK = 7;
    public static final int DASD_TYPE_TAPEDRIVE = 8;
    public static final int DASD_TYPE_CDROM = 13;
    public static final int DASD_TYPE_WORM = 14;
    public static final int DASD_TYPE_OPTICAL_MEMORY = 15;
    public static final int DASD_TYPE_CHANGER = 16;

    public static final int DASD_TYPE_DISKETTE48TPI = 2;
    public static final int DASD_TYPE_DISKETTE96TPI = 3;
    public static final int DASD_TYPE_DISKETTE720 = 4;
    public static final int DASD_TYPE_DISKETTE8SINGLE = 5;
    public static final int DASD_TYPE_DISKETTE8DOUBLE = 6;

    public static final int DASD_TYPE_144 = 9;
    public static final int DASD_TYPE_RWOPTICAL = 10;
    public static final int DASD_TYPE_288 = 11;
    public static final int DASD_TYPE_LANDISK = 12;

    public static final int DASD_STATUS_READY = 0x01;
    public static final int DASD_STATUS_POWER = 0x02;
    public static final int DASD_STATUS_DEFECTIVE = 0x04;
    public static final int DASD_MEDIA_PRESENT = 0x100;
    public static final int DASD_MEDIA_NOTFORMATTED = 0x200;
    public static final int DASD_MEDIA_INVALID = 0x400;
    public static final int DASD_MEDIA_WRITEPROTECT = 0x800;
    public static final int DASD_MEDIA_CHANGED = 0x1000;
    public static final int DASD_MEDIA_NOTPRESENT = 0x2000;

    /* initializeHwCollectors
     *
     * This static function should be called once at startup time to create
     * all the hardware collector classes and register them in the
     * hwCollectorTable by their packet IDs.
     */
    public static void initializeHwCollectors() {
	String cname = "";
	// Calling this again replaces the table and reloads every collector, which discards any state
	// the earlier instances held.
	hwCollectorTable = new LongKeyTable();
	nlsTable = ResourceBundle.getBundle(NLS_CLASS,
					    Locale.getDefault());

	for (int i = 0; i < def_registered_classes.length; i++) {
	    try {
		// Assigned inside the try so the catch blocks below can name the class that failed.
		cname = def_registered_classes[i];
		Class cls = Class.forName(cname);
		TWGInvNativeHwCollector col =
		    (TWGInvNativeHwCollector) cls.newInstance();
		long id = col.getPacketId();
		// If two classes report the same packet ID, only one of them is kept. A class that keeps
		// the default getPacketId registers under 0.
		hwCollectorTable.InsertObject(id, col);
		if (TWGRas.isTraceINVENTORY) {
		    TWGRas.debug(16L,
				 "Loaded hardware inventory collector " +
				 cls + " for packet ID " + id);
		}
	    }
	    catch (ClassNotFoundException e) {
		String err = "Error loading hardware inventory " +
		    "collector " + cname + ": " + e.toString();
		TWGRas.error(16L, err);
	    }
	    catch (InstantiationException e) {
		String err = "Error loading hardware inventory " +
		    "collector " + cname + ": " + e.toString();
		TWGRas.error(16L, err);
	    }
	    catch (IllegalAccessException e) {
		String err = "Error loading hardware inventory " +
		    "collector " + cname + ": " + e.toString();
		TWGRas.error(16L, err);
	    }
	}
    }


    /* receive bundle for database   
     * arg 0: bundle command (array of HW info packets)
     * arg 1: db cmd to add new info to
     */
    public static synchronized void receiveBundleForDatabase(Command cmd,
							     TWGDbReplaceManagedObjCmd dbCmd) {
	// The method is synchronized because it fills and then reads state in the shared collector
	// instances. Running two bundles at once would mix their data.
	int numPackets = cmd.NumOutputParms();
	TWGInvNativeHwCollector[] hwCollectors =
	    new TWGInvNativeHwCollector[numPackets];
	long[] packetIds = new long[numPackets];
	int i;

	// First pass:
	// Create and populate an array of collectors to hold all of
	// the data.  We can't do any DB handling here because some
	// of the collectors might cross-reference each other.
	for (i = 0; i < numPackets; i++) {
	    // Each output parm holds one packet. The packet ID is the 4-byte value at
	    // HEAD_OFF_UNIQUE_ID.
	    long packetId = IntelByteBuffer.ReadULONG(cmd.OutputParm(i),
						      HEAD_OFF_UNIQUE_ID);
	    packetIds[i] = packetId;
	    TWGInvNativeHwCollector col = (TWGInvNativeHwCollector)
		hwCollectorTable.FindObject(packetId);
	    if (col != null) {
		if (TWGRas.isTraceINVENTORY) {
		    TWGRas.debug(16L,
				 "Calling receivePacket for " +
				 "hardware collector " +
				 col.getClass().getName() +
				 " for packet id=" +
				 packetIds[i]);
		}
		try{
		    // A collector whose receivePacket returns false or throws leaves a null slot, which
		    // keeps it out of the database pass and out of every helper array.
		    boolean gotData = col.receivePacket(cmd.OutputParm(i));
		    if (gotData) {
			hwCollectors[i] = col;
		    }
		} catch (Exception e) {
		    TWGRas.debug(16L,
		                 "ReceivePacket for " + 
				 "hardware collector " +
				 col.getClass().getName() +
				 " caused an Exception.");
		    TWGRas.debug(16L,
		                 "Exception message is: " +
				 e.getMessage());
		}
	    }

	    else if (TWGRas.isTraceINVENTORY) {
		TWGRas.debug(16L,
			     "Hardware collector not found for " +
			     "packet id=" + packetId);
	    }
	}

	// Second pass:
	// Add all the new data to the database.  No more
	// new data will be collected.
	for (i = 0; i < numPackets; i++) {
	    TWGInvNativeHwCollector col = hwCollectors[i];
	    if (col != null) {
		TWGInvNativeHwCollector[] dbHelpers = null;
		long[] dbHelperIds = col.getDbHelperIds();
		if (dbHelperIds != null && dbHelperIds.length > 0) {
		    dbHelpers =
			new TWGInvNativeHwCollector[dbHelperIds.length];
		    for (int j = 0; j < dbHelpers.length; j++) {
			for (int k = 0; k < numPackets; k++) {
			    // When the same packet ID appears more than once in a bundle, the first occurrence
			    // wins here. All of them map to the one shared instance anyway.
			    if (dbHelperIds[j] == packetIds[k]) {
				dbHelpers[j] = hwCollectors[k];
				break;
			    }
			}
		    }
		}

		try{
		    // A failure in one collector is logged and does not stop the others.
		    col.updateDatabase(dbCmd, dbHelpers);
		}catch(Exception e) {
		    TWGRas.debug(16L,
		                 "updateDatebase for " + 
				 "hardware collector " +
				 col.getClass().getName() +
				 " caused an Exception.");
		    TWGRas.debug(16L,
		                 "Exception message is: " +
				 e.getMessage());
		}

	    }
	}
    }

    /* getPacketId
     *
     * This method is used at startup time to build a table of hardware
     * collectors, indexed by their packet IDs.  It should return the
     * packet ID of this class.
     *
     * Returns 0 by default
     */
    public long getPacketId() {
	return 0;
    }


    /* getDbHelperIds
     *
     * Returns an array of packet ids of collectors that this
     * collector should use as helpers when putting data into
     * the database.
     *
     * Default:  returns null (no related packets)
     */
    public long[] getDbHelperIds() {
	return null;
    }
			


    /* receivePacket
     *
     * Invoked to give the collector an opportunity to copy data out of an
     * inventory data packet so that it can be added to the database when
     * the updateDatabase() method is called. Returns true if the packet
     * contained relevant or useful data.
     */
    public abstract boolean receivePacket(byte[] data);


    /* updateDatabase
     *
     * This method is invoked after all of the relevant data packets have
     * been processed.  It is given an array of collectors that contains
     * the other collectors whose packet IDs were returned by the
     * collector's getDbHelperIds method.
     *
     * The array may be null, specifically if the array returned by
     * getDbHelperIds is null or empty.
     *
     * Overridden by subclasses to do their DB updates.
     *
     * Default:  does nothing
     */
    public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,
			       TWGInvNativeHwCollector[] dbHelpers) {
    }

    /**
     * True only for a non-null array whose bytes all lie in printable ASCII, 0x20 through 0x7E. An
     * empty array returns true. Bytes are signed, so any value of 0x80 or above is negative and
     * fails.
     */
    public static final boolean legalASCII(byte[] bytes) {
        boolean ok = true;
        if (bytes == null) {
            return false;
        }
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] < 0x20 || bytes[i] > 0x7E) {
                return false;
            }
        }
        return true;
    }
}
