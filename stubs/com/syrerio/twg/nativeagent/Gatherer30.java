package com.syrerio.twg.nativeagent;

import com.syrerio.twg.inventory.TWGInvNativeHwCollector;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in of the native agent's "Gatherer3.0" service (the hardware inventory gatherer),
 * which is not in this tree. Command 0x0200 (refresh) answers 0: the values are read when the
 * bundle is asked for. Command 0x0201 (get bundle) answers one output parameter a packet, each a
 * 12-byte header (overall length, packet ID, revision) and the payload that the server's packet
 * collector of that ID reads, with what this machine shows: the processors and BIOS
 * (/proc/cpuinfo, /sys/class/dmi/id), the memory (/proc/meminfo), the mounted file systems
 * (/proc/mounts), the network adapters and the IPv4 addresses of the network interfaces. There is
 * no packet for a Linux operating system. Other commands are not supported.
 */
public class Gatherer30 extends ServiceNode
{
	public Gatherer30() throws ServiceNodeException
	{
		super("Gatherer3.0");
	}

	public boolean CommandReceived(Command cmd)
	{
		if (cmd.CommandCode() == 0x0201L) {
			cmd.AttachOutputParm(processor());
			cmd.AttachOutputParm(memory());
			cmd.AttachOutputParm(fileSystems());
			cmd.AttachOutputParm(adapters());
			cmd.AttachOutputParm(addresses());
		} else if (cmd.CommandCode() != 0x0200L) {
			return super.CommandReceived(cmd);
		}
		cmd.SetReturnCode(0);
		return true;
	}

	/** A packet's buffer, its start past the header, which done() writes. */
	private static IntelByteBuffer packet(int payload)
	{
		return new IntelByteBuffer(new byte[12 + payload], 12);
	}

	private static byte[] done(IntelByteBuffer b, long id, int revision)
	{
		byte[] p = b.GetBuffer();
		IntelByteBuffer.WriteLONG(p, p.length, 0);
		IntelByteBuffer.WriteULONG(p, id, 4);
		IntelByteBuffer.WriteLONG(p, revision, 8);
		return p;
	}

	/** The lines of a file, none if it can't be read. */
	private static List<String> lines(String file)
	{
		try {
			return Files.readAllLines(Paths.get(file));
		} catch (IOException e) {
			return new ArrayList<String>();
		}
	}

	/** The value after "key:" on the first line that starts with the key, "" if none. */
	private static String value(String file, String key)
	{
		try (BufferedReader r = new BufferedReader(new FileReader(file))) {
			for (String l; (l = r.readLine()) != null;)
				if (l.startsWith(key) && l.indexOf(':') >= key.length())
					return l.substring(l.indexOf(':') + 1).trim();
		} catch (IOException e) {
			// not there on this machine
		}
		return "";
	}

	/** The first number of the key's value (e.g. "16318420 kB" gives 16318420), 0 if none. */
	private static long number(String file, String key)
	{
		String v = value(file, key).split("[ .]")[0];
		return v.matches("[0-9]+") ? Long.parseLong(v) : 0;
	}

	/**
	 * The system data packet: the number of processors at 45, their speed in MHz at 26 and the
	 * vendor's 12 characters at 204 (the processor type at 24 stays 0, "unknown"); the BIOS day,
	 * month and year at 4, 6 and 8 and its version at 68.
	 */
	private static byte[] processor()
	{
		IntelByteBuffer b = packet(220);
		int n = 0;
		for (String l : lines("/proc/cpuinfo"))
			if (l.matches("processor\\s*:.*"))
				n++;
		b.WriteUSHORT(n, 45);
		b.WriteUSHORT((int) number("/proc/cpuinfo", "cpu MHz"), 26);
		String vendor = value("/proc/cpuinfo", "vendor_id");
		b.WriteASCIIZ(vendor.substring(0, Math.min(12, vendor.length())), 204);
		String[] date = String.join("", lines("/sys/class/dmi/id/bios_date")).trim().split("/");
		if (date.length == 3 && String.join("", date).matches("[0-9]+")) {
			b.WriteUSHORT(Integer.parseInt(date[1]), 4);
			b.WriteUSHORT(Integer.parseInt(date[0]), 6);
			b.WriteUSHORT(Integer.parseInt(date[2]), 8);
		}
		String bios = String.join("", lines("/sys/class/dmi/id/bios_version")).trim();
		b.WriteASCIIZ(bios.substring(0, Math.min(120, bios.length())), 68);
		return done(b, TWGInvNativeHwCollector.MODEL_WINDOW_FLAG, 1);
	}

	/**
	 * The memory packet, revision 2: the page size at 0x32, the available memory in bytes at 0x3E
	 * (at most 4 GB fit) and the physical memory in MB at 0x4E.
	 */
	private static byte[] memory()
	{
		IntelByteBuffer b = packet(0x52);
		b.WriteULONG(number("/proc/self/smaps", "KernelPageSize") * 1024, 0x32);
		b.WriteULONG(Math.min(0xFFFFFFFFL, number("/proc/meminfo", "MemAvailable") * 1024), 0x3E);
		b.WriteULONG(number("/proc/meminfo", "MemTotal") / 1024, 0x4E);
		return done(b, TWGInvNativeHwCollector.MEMORY_PACKET_ID, 2);
	}

	/**
	 * The logical drives packet: the count at 1 and the offset of the first record at 3, then a
	 * record a mounted file system (not a memory one): its length, active (1) at 2, the device
	 * type at 10 (7 fixed, 12 remote, 13 CD-ROM), the offsets of the geometry at 19 and of the
	 * name (the mount point), the file system and the remote path at 21, 23 and 25; the geometry
	 * holds the size and the free space in KB at 18 and 26 and media present (1) at 32.
	 */
	private static byte[] fileSystems()
	{
		IntelByteBuffer b = packet(8);
		int count = 0, record = 20;
		for (String l : lines("/proc/mounts")) {
			String[] m = l.split(" ");
			File dir = new File(m.length > 2 ? m[1] : "");
			if (!dir.isDirectory() || dir.getTotalSpace() == 0 || m[2].equals("tmpfs") || m[2].equals("devtmpfs"))
				continue;
			int type = m[2].matches("nfs.*|cifs|smb.*") ? 12 : m[2].matches("iso9660|udf") ? 13 : 7;
			b.SetStart(record);
			b.WriteUSHORT(1, 2);
			b.WriteCHAR(type, 10);
			b.WriteUSHORT(29, 19);
			b.WriteLONG(Math.min(Integer.MAX_VALUE, dir.getTotalSpace() / 1024), 29 + 18);
			b.WriteLONG(Math.min(Integer.MAX_VALUE, dir.getUsableSpace() / 1024), 29 + 26);
			b.WriteCHAR(1, 29 + 32);
			b.SetOffset(64);
			for (int i = 0; i < 3; i++) {	// the mount point, the file system, the device
				b.WriteUSHORT(b.GetOffset(), 21 + 2 * i);
				b.WriteUTF8(m[(i + 1) % 3]);
			}
			b.WriteUSHORT(b.GetOffset(), 0);
			record += b.GetOffset();
			count++;
		}
		b.SetStart(12);
		b.WriteUSHORT(count, 1);
		b.WriteUSHORT(20, 3);
		return done(b, TWGInvNativeHwCollector.DISK_LOGICAL_PACKET_ID, 1);
	}

	/** The interfaces with a 6-byte hardware address, at most 8. */
	private static List<NetworkInterface> adapterList()
	{
		List<NetworkInterface> l = new ArrayList<NetworkInterface>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac != null && mac.length == 6 && l.size() < 8)
					l.add(ni);
			}
		} catch (IOException e) {
			// no interfaces to report
		}
		return l;
	}

	/**
	 * The network adapters packet, revision 4: 8 offsets of the MAC addresses (12 hex digits) at
	 * 0, 8 adapter types (0xFD Ethernet) at 16 and 8 offsets of the descriptions at 32; unused
	 * entries point at an empty string.
	 */
	private static byte[] adapters()
	{
		IntelByteBuffer b = packet(49);
		List<NetworkInterface> l = adapterList();
		b.SetOffset(49);
		for (int i = 0; i < l.size(); i++) {
			try {
				b.WriteUSHORT(12 + b.GetOffset(), 2 * i);
				b.WriteUTF8(IntelByteBuffer.BytesToString(l.get(i).getHardwareAddress()));
			} catch (IOException e) {
				b.WriteUTF8("");
			}
			b.WriteUSHORT(0xFD, 16 + 2 * i);
			b.WriteUSHORT(12 + b.GetOffset(), 32 + 2 * i);
			b.WriteUTF8(l.get(i).getDisplayName());
		}
		for (int i = l.size(); i < 8; i++) {
			b.WriteUSHORT(12 + 48, 2 * i);
			b.WriteUSHORT(12 + 48, 32 + 2 * i);
		}
		return done(b, TWGInvNativeHwCollector.NETBIOS_DATA_ID, 4);
	}

	/**
	 * The TCP/IP packet, revision 3: 7 lists (address, host name, domain, subnet mask, name
	 * servers 1 and 2, default gateway) of 8 string offsets, a row an IPv4 address of the
	 * interfaces (at most 8); unused entries point at an empty string.
	 */
	private static byte[] addresses()
	{
		IntelByteBuffer b = packet(113);
		String host = "";
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			// no name for this host
		}
		List<String> ns = new ArrayList<String>();
		for (String l : lines("/etc/resolv.conf"))
			if (l.startsWith("nameserver"))
				ns.add(l.substring(10).trim());
		ns.add("");
		ns.add("");
		int e = 0;
		b.SetOffset(113);
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InterfaceAddress a : ni.getInterfaceAddresses()) {
					if (!(a.getAddress() instanceof Inet4Address) || e == 8)
						continue;
					long mask = (0xFFFFFFFFL << (32 - a.getNetworkPrefixLength())) & 0xFFFFFFFFL;
					String[] row = { a.getAddress().getHostAddress(), host, "",
							(mask >> 24) + "." + ((mask >> 16) & 255) + "." + ((mask >> 8) & 255) + "." + (mask & 255),
							ns.get(0), ns.get(1), "" };
					for (int c = 0; c < 7; c++) {
						b.WriteUSHORT(12 + b.GetOffset(), c * 16 + e * 2);
						b.WriteASCIIZ(row[c]);
					}
					e++;
				}
		} catch (IOException x) {
			// no interfaces to report
		}
		for (; e < 8; e++)
			for (int c = 0; c < 7; c++)
				b.WriteUSHORT(12 + 112, c * 16 + e * 2);
		return done(b, TWGInvNativeHwCollector.IP_DATA_ID, 3);
	}
}
