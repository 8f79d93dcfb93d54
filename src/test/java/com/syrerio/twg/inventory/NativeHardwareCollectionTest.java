package com.syrerio.twg.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.syrerio.twg.cim.CIMInstance;
import com.syrerio.twg.cim.CIMProperty;
import com.syrerio.twg.cim.TWGCIMConstants;
import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Hardware inventory of a native agent: the agent's bundle of packets (here built from this Linux
 * machine's own network, memory and regional settings) is parsed by the packet collectors into the
 * rows the inventory stores for the system. A CIM system's values go into its rows the same way.
 */
public class NativeHardwareCollectionTest {

	private static final int MOID = 4711;

	@BeforeClass
	public static void loadCollectors() {
		TWGInvNativeHwCollector.initializeHwCollectors();
	}

	/** header: overall length, packet id, revision; then the payload */
	private static byte[] packet(long id, int rev, int len) {
		byte[] p = new byte[len];
		IntelByteBuffer.WriteLONG(p, len, 0);
		IntelByteBuffer.WriteULONG(p, id, 4);
		IntelByteBuffer.WriteLONG(p, rev, 8);
		return p;
	}

	/** revision 3 TCP/IP packet: 7 lists of 8 string offsets, then the strings */
	private static byte[] tcpipPacket(List rows) {
		int tableEnd = 12 + 7 * 8 * 2;
		int len = tableEnd + 1;
		for (int i = 0; i < rows.size(); i++) {
			String[] r = (String[]) rows.get(i);
			for (int c = 0; c < 7; c++)
				len += r[c].length() + 1;
		}
		byte[] p = packet(TWGHwColTcpipData.PACKET_ID, 3, len);
		int off = tableEnd + 1;	// byte tableEnd stays 0: the empty string of unused entries
		for (int e = 0; e < 8; e++) {
			for (int c = 0; c < 7; c++) {
				if (e < rows.size()) {
					IntelByteBuffer.WriteUSHORT(p, off, 12 + c * 16 + e * 2);
					off = IntelByteBuffer.WriteASCIIZ(p, ((String[]) rows.get(e))[c], off);
				} else {
					IntelByteBuffer.WriteUSHORT(p, tableEnd, 12 + c * 16 + e * 2);
				}
			}
		}
		return p;
	}

	private static String mask(int prefix) {
		long m = prefix == 0 ? 0 : (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
		return (m >> 24) + "." + ((m >> 16) & 255) + "." + ((m >> 8) & 255) + "." + (m & 255);
	}

	private static String firstWord(String file, String key) {
		try (BufferedReader r = new BufferedReader(new FileReader(file))) {
			for (String l; (l = r.readLine()) != null;) {
				String[] w = l.trim().split("\\s+");
				if (w.length > 1 && w[0].equals(key))
					return w[1];
			}
		} catch (Exception e) {
			// not there on this machine
		}
		return "";
	}

	/** this machine's IPv4 addresses as the agent reports them (at most 8) */
	private static List localAddressRows() throws Exception {
		String host = InetAddress.getLocalHost().getHostName();
		String ns = firstWord("/etc/resolv.conf", "nameserver");
		List rows = new ArrayList();
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InterfaceAddress a : ni.getInterfaceAddresses()) {
				if (a.getAddress() instanceof Inet4Address && rows.size() < 8)
					rows.add(new String[] { a.getAddress().getHostAddress(), host, "", mask(a.getNetworkPrefixLength()),
							ns, "", "" });
			}
		}
		return rows;
	}

	private static Object value(TWGDbStoreRow row, String column) {
		for (int i = 0; i < row.getColumns().size(); i++)
			if (column.equals(row.getColumns().elementAt(i)))
				return row.getValueAt(i + 1);	// values count from 1
		throw new AssertionError("no column " + column + " in " + row.getTableName());
	}

	private static List rowsOf(TWGDbReplaceManagedObjCmd db, String table) {
		List l = new ArrayList();
		for (int i = 0; i < db.getNumRows(); i++)
			if (table.equals(db.getRowAt(i).getTableName()))
				l.add(db.getRowAt(i));
		return l;
	}

	@Test
	public void agentBundleOfThisMachineBecomesInventoryRows() throws Exception {
		List addresses = localAddressRows();
		assertFalse("this machine has an IPv4 address", addresses.isEmpty());

		long memTotalKB = Long.parseLong(firstWord("/proc/meminfo", "MemTotal:"));
		byte[] mem = packet(TWGHwColMemory.PACKET_ID, 2, 12 + 0x4E + 4);
		IntelByteBuffer.WriteULONG(mem, 640, 12 + 0x2E);
		IntelByteBuffer.WriteULONG(mem, 4096, 12 + 0x32);
		IntelByteBuffer.WriteULONG(mem, memTotalKB / 1024, 12 + 0x4E);

		String locale = Locale.getDefault().toString();
		TimeZone tz = TimeZone.getDefault();
		byte[] reg = packet(TWGHwColRegional.PACKET_ID, 1, 64 + locale.length() + tz.getID().length());
		IntelByteBuffer.WriteLONG(reg, Math.abs(tz.getRawOffset() / 1000), 12);
		IntelByteBuffer.WriteLONG(reg, tz.getRawOffset() >= 0 ? 1 : 0, 16);
		IntelByteBuffer.WriteLONG(reg, 36, 24);
		int off = IntelByteBuffer.WriteUTF8(reg, locale, 36);
		IntelByteBuffer.WriteLONG(reg, off, 28);
		IntelByteBuffer.WriteUTF8(reg, tz.getID(), off);

		Command bundle = new Command(0x102L);
		bundle.AttachOutputParm(tcpipPacket(addresses));
		bundle.AttachOutputParm(mem);
		bundle.AttachOutputParm(reg);
		bundle.AttachOutputParm(packet(0x7777L, 1, 16));	// no collector for it: skipped
		TWGDbReplaceManagedObjCmd db = new TWGDbReplaceManagedObjCmd(MOID);
		TWGInvNativeHwCollector.receiveBundleForDatabase(bundle, db);

		List ip = rowsOf(db, "TWG_IP_ADDRESS");
		assertEquals(addresses.size(), ip.size());
		for (int i = 0; i < ip.size(); i++) {
			TWGDbStoreRow row = (TWGDbStoreRow) ip.get(i);
			String[] want = (String[]) addresses.get(i);
			assertEquals(MOID, value(row, "MANAGED_OBJ_ID"));
			assertEquals(i + 1, value(row, "IP_INDEX"));
			assertEquals(want[0], value(row, "IP_ADDRESS"));
			assertEquals(want[1], value(row, "IP_HOSTNAME"));
			assertEquals(want[3], value(row, "SUBNET_MASK"));
			assertEquals(want[4], value(row, "NAMESERVER1"));
		}

		TWGDbStoreRow installed = (TWGDbStoreRow) rowsOf(db, "TWG_INSTALLED_MEMORY").get(0);
		assertEquals((int) (memTotalKB / 1024 * 1024), value(installed, "PHYSICAL_MEMORY_KB"));
		assertEquals(4096, value(installed, "PAGE_SIZE"));
		TWGDbStoreRow logical = (TWGDbStoreRow) rowsOf(db, "TWG_LOGICAL_MEMORY").get(0);
		assertEquals((int) (memTotalKB / 1024 * 1024 - 640), value(logical, "EXTENDED_MEMORY_KB"));

		TWGDbStoreRow regional = (TWGDbStoreRow) rowsOf(db, "TWG_REGIONAL").get(0);
		assertEquals(locale, value(regional, "LOCALE"));
		assertEquals(tz.getID(), value(regional, "NAME"));
		assertEquals(tz.getRawOffset() >= 0 ? "PLUS" : "MINUS", value(regional, "PLUSMINUS"));
		assertEquals(5, db.getNumRows());
	}

	// ---------------------------------------------------------------- rules of the packet parsing

	@Test
	public void tcpipPacketKeepsOnlyFilledEntriesAndRejectsOldRevisions() {
		List rows = new ArrayList();
		rows.add(new String[] { "10.1.2.3", "a", "d", "255.0.0.0", "10.0.0.1", "", "10.0.0.254" });
		byte[] p = tcpipPacket(rows);
		TWGHwColTcpipData col = new TWGHwColTcpipData();
		assertTrue(col.receivePacket(p));
		TWGDbReplaceManagedObjCmd db = new TWGDbReplaceManagedObjCmd(1);
		col.updateDatabase(db, null);
		assertEquals(1, db.getNumRows());
		assertEquals("10.0.0.254", value(db.getRowAt(0), "DEFAULT_GATEWAY"));

		IntelByteBuffer.WriteLONG(p, 1, 8);
		TWGHwColTcpipData old = new TWGHwColTcpipData();
		assertFalse(old.receivePacket(p));
		db = new TWGDbReplaceManagedObjCmd(1);
		old.updateDatabase(db, null);
		assertEquals(0, db.getNumRows());
	}

	@Test
	public void collectorThatRejectsItsPacketAddsNoRows() {
		List rows = new ArrayList();
		rows.add(new String[] { "10.1.2.3", "a", "", "", "", "", "" });
		byte[] p = tcpipPacket(rows);
		IntelByteBuffer.WriteLONG(p, 0, 8);
		Command bundle = new Command(0x102L);
		bundle.AttachOutputParm(p);
		TWGDbReplaceManagedObjCmd db = new TWGDbReplaceManagedObjCmd(2);
		TWGInvNativeHwCollector.receiveBundleForDatabase(bundle, db);
		assertEquals(0, db.getNumRows());
	}

	@Test
	public void ntfsVolumeOfOverOneTerabyteKeepsItsSize() {
		// one fixed NTFS drive: 300,000,000 clusters of 8 sectors of 512 bytes, half of them free
		byte[] p = packet(TWGHwColDiskLogical.PACKET_ID, 0, 20 + 72);
		IntelByteBuffer.WriteUSHORT(p, 1, 12 + 1);
		IntelByteBuffer.WriteUSHORT(p, 20, 12 + 3);
		IntelByteBuffer.WriteUSHORT(p, 72, 20);
		IntelByteBuffer.WriteUSHORT(p, 1, 20 + 2);
		p[20 + 10] = 7;
		IntelByteBuffer.WriteUSHORT(p, 38, 20 + 19);
		IntelByteBuffer.WriteUSHORT(p, 30, 20 + 21);
		IntelByteBuffer.WriteUSHORT(p, 33, 20 + 23);
		IntelByteBuffer.WriteASCIIZ(p, "C:", 20 + 30);
		IntelByteBuffer.WriteASCIIZ(p, "NTFS", 20 + 33);
		IntelByteBuffer.WriteLONG(p, 512, 20 + 38 + 2);
		IntelByteBuffer.WriteLONG(p, 8, 20 + 38 + 6);
		IntelByteBuffer.WriteLONG(p, 300000000, 20 + 38 + 10);
		IntelByteBuffer.WriteLONG(p, 150000000, 20 + 38 + 14);
		p[20 + 38 + 32] = 1;
		TWGHwColDiskLogical col = new TWGHwColDiskLogical();
		assertTrue(col.receivePacket(p));
		TWGDbReplaceManagedObjCmd db = new TWGDbReplaceManagedObjCmd(1);
		col.updateDatabase(db, null);
		TWGDbStoreRow drive = (TWGDbStoreRow) rowsOf(db, "TWG_LOGICAL_DRIVE").get(0);
		assertEquals(1200000000, value(drive, "DRIVE_TOTAL_SIZE_KB"));
		assertEquals(600000000, value(drive, "DRIVE_FREE_SIZE_KB"));
	}

	@Test
	public void physicalDriveOfThreeTerabytesIsNotStoredWithAWrappedSize() {
		// one drive record at payload offset 4, its geometry 21 bytes in: 364729 cylinders of
		// 255 heads and 63 sectors, 2,929,685,692 KB, more than the integer column holds
		byte[] p = packet(TWGHwColDiskPhysical.PACKET_ID, 1, 12 + 4 + 45);
		IntelByteBuffer.WriteUSHORT(p, 1, 12);
		IntelByteBuffer.WriteUSHORT(p, 4, 12 + 2);
		IntelByteBuffer.WriteUSHORT(p, 45, 16);
		IntelByteBuffer.WriteUSHORT(p, 21, 16 + 19);
		IntelByteBuffer.WriteUSHORT(p, 255, 16 + 21 + 8);
		IntelByteBuffer.WriteLONG(p, 364729, 16 + 21 + 10);
		IntelByteBuffer.WriteUSHORT(p, 63, 16 + 21 + 14);
		TWGHwColDiskPhysical col = new TWGHwColDiskPhysical();
		assertTrue(col.receivePacket(p));
		TWGDbReplaceManagedObjCmd db = new TWGDbReplaceManagedObjCmd(1);
		col.updateDatabase(db, null);
		TWGDbStoreRow disk = (TWGDbStoreRow) rowsOf(db, "TWG_DISK").get(0);
		assertEquals(364729, value(disk, "DISK_CYLINDERS"));
		assertEquals(Integer.MAX_VALUE, value(disk, "DISK_TOTAL_SIZE_KB"));
	}

	@Test
	public void cimMediaOfFourTerabytesIsNotStoredWithAWrappedCapacity() {
		// a .CIMInvExt association group: a disk drive and, through CIM_MediaPresent, its media
		// of 4,000,787,030,016 bytes, a 64-bit value past the integer column
		CIMInvAssocClass c = new CIMInvAssocClass(MOID, "root/cimv2", "CIM_DiskDrive", "CIM_MediaPresent",
				"CIM_PhysicalMedia", null, null, "TWG_CIM_DISK", null);
		CIMInvProperty id = new CIMInvProperty("DeviceID", "DISK_ID");
		CIMInvProperty capacity = new CIMInvProperty("Capacity", "MEDIA_CAPACITY");
		c.addProperty(id);
		c.addResultProperty(capacity);
		String drive = "CIM_DiskDrive.DeviceID=\"disk0\"", media = "CIM_PhysicalMedia.Tag=\"media0\"";
		c.instances.put(drive, new CIMInstance("root/cimv2", drive));
		Vector results = new Vector();
		results.add(new CIMInstance("root/cimv2", media));
		c.resultInstances.put(drive, results);
		id.saveInstance(drive, cimValue("DeviceID", TWGCIMConstants.CIM_TYPE_STRING, "disk0"));
		capacity.saveInstance(media, cimValue("Capacity", TWGCIMConstants.CIM_TYPE_UINT64, new Long(4000787030016L)));
		TWGDbReplaceManagedObjCmd db = new TWGDbReplaceManagedObjCmd(MOID);
		c.addDbRows(db);
		TWGDbStoreRow row = (TWGDbStoreRow) rowsOf(db, "TWG_CIM_DISK").get(0);
		assertEquals("disk0", value(row, "DISK_ID"));
		assertEquals(Integer.MAX_VALUE, value(row, "MEDIA_CAPACITY"));
	}

	@Test
	public void cimDriveOfFourTerabytesIsNotStoredWithAWrappedSize() {
		// a plain .CIMInvExt group: a disk drive of 4,000,787,030,016 bytes, past the integer column
		CIMInvClass c = new CIMInvClass(MOID, "root/cimv2", "CIM_DiskDrive", "TWG_CIM_DISK", null);
		CIMInvProperty size = new CIMInvProperty("MaxMediaSize", "DISK_SIZE");
		c.addProperty(size);
		String drive = "CIM_DiskDrive.DeviceID=\"disk0\"";
		c.instances.put(drive, new CIMInstance("root/cimv2", drive));
		size.saveInstance(drive, cimValue("MaxMediaSize", TWGCIMConstants.CIM_TYPE_UINT64, new Long(4000787030016L)));
		TWGDbReplaceManagedObjCmd db = new TWGDbReplaceManagedObjCmd(MOID);
		c.addDbRows(db);
		assertEquals(Integer.MAX_VALUE, value((TWGDbStoreRow) rowsOf(db, "TWG_CIM_DISK").get(0), "DISK_SIZE"));
	}

	/** A property value as the CIM agent's get response gives it. */
	private static CIMProperty cimValue(String name, final int type, Object value) {
		CIMProperty p = new CIMProperty("root/cimv2", name) {
			{
				SetType(type);
			}
		};
		p.SetValue(new Object[] { value });
		return p;
	}

	@Test
	public void usbControllerWithProgrammingInterfaceIsStoredAsUsb() {
		// bus 0 with one device: class 0x0C, subclass 3, programming interface 0x20 (EHCI)
		byte[] p = packet(TWGHwColPciAdapter.PACKET_ID, 1, 12 + 30 + 4 + 15 * 36);
		IntelByteBuffer.WriteUSHORT(p, 1, 12 + 30 + 2);
		IntelByteBuffer.WriteUSHORT(p, 0x8086, 46);
		IntelByteBuffer.WriteUSHORT(p, 0x0C, 46 + 10);
		IntelByteBuffer.WriteUSHORT(p, 3, 46 + 12);
		IntelByteBuffer.WriteUSHORT(p, 0x20, 46 + 14);
		TWGHwColPciAdapter col = new TWGHwColPciAdapter();
		assertTrue(col.receivePacket(p));
		TWGDbReplaceManagedObjCmd db = new TWGDbReplaceManagedObjCmd(1);
		col.updateDatabase(db, null);
		assertEquals("PCI_TYPE_SERIAL_USB", value(db.getRowAt(0), "PCI_TYPE"));
	}

	@Test
	public void singleBaseboardOfSmbios23KeepsItsBoardTypeAndFlags() {
		// one type 2 structure of 15 bytes: strings 1 and 2, flags replaceable and hosting board,
		// board type 0x0A (motherboard)
		byte[] smb = new byte[15 + 11 + 1 + 8];
		smb[0] = 2;
		smb[1] = 15;
		smb[4] = 1;
		smb[5] = 2;
		smb[9] = 0x09;
		smb[13] = 0x0A;
		IntelByteBuffer.WriteASCIIZ(smb, "Acme", 15);
		IntelByteBuffer.WriteASCIIZ(smb, "Board", 20);
		final List sent = new ArrayList();
		TWGInvCollectorTableTracker tracker = TWGInvCollector.tabletracker;
		TWGInvCollector.tabletracker = new TWGInvCollectorTableTracker() {
			public void tableCollected(int objid, TWGDbReplaceManagedObjCmd replace) {
				sent.add(replace);
			}
		};
		try {
			TWGInvTicSMBIOSHandler handler = new TWGInvTicSMBIOSHandler();
			handler.revision = 0x23;
			handler.objId = MOID;
			handler.collector = new TWGInvTicCollector();
			handler.ProcessMotherBoardTable(new SMBiosTable(smb, 0, 0x23, 1, smb.length));
		} finally {
			TWGInvCollector.tabletracker = tracker;
		}
		TWGDbStoreRow board = ((TWGDbReplaceManagedObjCmd) sent.get(0)).getRowAt(0);
		assertEquals("Acme", value(board, "MANUFACTURER"));
		assertEquals("10", value(board, "BOARD_TYPE"));
		assertEquals("TRUE", value(board, "REPLACEABLE"));
		assertEquals("FALSE", value(board, "HOT_SWAPPABLE"));
		assertEquals("TRUE", value(board, "HOSTING_BOARD"));
	}

	@Test
	public void legalAsciiAcceptsOnlyPrintableBytes() {
		assertTrue(TWGInvNativeHwCollector.legalASCII("Model 8674-42X".getBytes()));
		assertFalse(TWGInvNativeHwCollector.legalASCII(new byte[] { 'A', 0x0A }));
		assertFalse(TWGInvNativeHwCollector.legalASCII(new byte[] { (byte) 0xC3, (byte) 0xA9 }));
		assertFalse(TWGInvNativeHwCollector.legalASCII(null));
	}
}
