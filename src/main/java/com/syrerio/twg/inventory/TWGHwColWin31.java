package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Collector for the older Windows version packet, which holds a major/minor version, a build
 * number and a CSD string.
 */
class TWGHwColWin31 extends TWGInvNativeHwCollector {

	public static final long PACKET_ID = 270544982L; // 0x10203056

	private static final int BUILD_NUM_WIN95_OSR2 = 1111;

	// Attributes:

	int win31MajorVersion;
	int win31MinorVersion;
	int buildNum;
	String win95CSDVersion;
	String osVersion;

	// Offsets into the instrumentation data:

	private static final int OFF_WIN31_MAJOR_VERSION = 0;
	private static final int OFF_WIN31_MINOR_VERSION = 2;
	private static final int OFF_BUILD_NUM = 18;
	private static final int OFF_WIN95_CSD_VERS_OFF = 22;

	private static final int OFF_WIN95_CSD_VERS_GOOD_OFF = 24;

	/**
	 * Returns the packet id number.
	 * 
	 * @return long The packet id number for this plugin.
	 */
	public long getPacketId() {
		return PACKET_ID;
	}

	/**
	 * This is invoked by the local engine server module after it has located
	 * the data for the plugin in the instrumentation file and retrieved the
	 * packet id and data portions from the instrumentation file. The retrieved
	 * data is handed to the plugin for processing into native database format.
	 * 
	 * @param packet The data portion of the TWGReply retrieved from the
	 *        instrumentation file.
	 * 
	 * @return boolean
	 */
	public boolean receivePacket(byte[] packet) {
		IntelByteBuffer b = new IntelByteBuffer(packet);
		// The revision level sits in the header at byte 8 and decides which CSD layout follows, so
		// it must be read before ResetStart moves the base past the header.
		int revLevel = b.ReadLONG(8);

		// Skip the packet header
		b.ResetStart(12);

		win31MajorVersion = b.ReadUSHORT(OFF_WIN31_MAJOR_VERSION);
		win31MinorVersion = b.ReadUSHORT(OFF_WIN31_MINOR_VERSION);
		// For example, major 4 and minor 10 give "4.10".
		osVersion = new StringBuffer().append(win31MajorVersion).append(".")
				.append(win31MinorVersion).toString();
		buildNum = b.ReadLONG(OFF_BUILD_NUM);
		win95CSDVersion = "";

		if (win31MajorVersion >= 4) {
			// The build number goes into the revision text only for the build 1111 packet or for
			// revision level 3 and later; a build of zero is never added.
			if (buildNum == BUILD_NUM_WIN95_OSR2 || revLevel >= 3) {
				if (buildNum != 0) {
					win95CSDVersion = new StringBuffer().append(win95CSDVersion)
							.append(Integer.toString(buildNum)).toString();
				}
			}

			// Also grab the CSD version from the older data level:
			if (revLevel == 2) {
				// Offset to short string:
				int offset = OFF_WIN95_CSD_VERS_GOOD_OFF;
				// This checks the absolute packet length, but the read is relative to the 12-byte
				// header, so it does not prove that the whole string is inside the packet.
				if (offset <= packet.length) {
					win95CSDVersion = new StringBuffer().append(win95CSDVersion)
							.append(b.ReadASCIIZ(offset)).toString();
				}
			}
			else if (revLevel >= 4) {
				// Offset to embedded offset to short string:
				int offset = b.ReadUSHORT(OFF_WIN95_CSD_VERS_GOOD_OFF);
				// The embedded offset counts from the start of the packet, so 12 is taken off
				// because reads are relative to the header; zero means there is no string.
				if (offset > 0) {
					win95CSDVersion = new StringBuffer().append(win95CSDVersion)
							.append(b.ReadASCIIZ(offset - 12)).toString();
				}
			}
		}
		else {
			// Below major version 4 the build number is not used and is kept at zero.
			buildNum = 0;
		}
		// Trimming drops the padding around the string, and with no build or CSD text the revision
		// stays empty.
		win95CSDVersion = win95CSDVersion.trim();
		return true;
	}

	/**
	 * This is invoked by the local engine server module after retrieving the
	 * native database information from the instrumentation file.
	 * 
	 * @param dbCmd The TWGDbReplaceManagedObjCmd instance that will be
	 *        submitted at commit. The plugin can use this instance to add data
	 *        to the commit command.
	 * @param dbHelpers The other native collectors; not used here.
	 */
	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,
			TWGInvNativeHwCollector[] dbHelpers) {

		TWGDbStoreRow row = new TWGDbStoreRow(
				"TWG_OPERATING_SYSTEM");

		row.addColumnValue("MANAGED_OBJ_ID", dbCmd
				.getManagedObjId());

		row.addColumnValue("OP_SYS_INDEX", 1);

		String osName;
		String osType;

		// Major 5 and above is reported as WIN2000 with an NT type, and anything below 4 is
		// reported as WIN31 with no revision column.
		if (win31MajorVersion >= 5) {
			osName = "WIN2000";
			osType = "WINDOWS_NT";
			row.addColumnValue("OP_SYS_REVISION",
					win95CSDVersion);
		}
		else if (win31MajorVersion == 4) {
			// The minor version thresholds are checked from the highest down, so 90 means WINME,
			// 10 to 89 means WIN98, and lower values mean WIN95.
			if (win31MinorVersion >= 90) {
				osName = "WINME";
				row.addColumnValue("OP_SYS_REVISION",
						win95CSDVersion);
			}
			else if (win31MinorVersion >= 10) {
				osName = "WIN98";
				row.addColumnValue("OP_SYS_REVISION",
						win95CSDVersion);
			}
			else {
				osName = "WIN95";
				row.addColumnValue("OP_SYS_REVISION",
						win95CSDVersion);
			}
			osType = "WINDOWS_9X";
		}
		else {
			osName = "WIN31";
			osType = "WINDOWS";
		}

		row.addColumnValue("OP_SYS_NAME", osName);

		row.addColumnValue("OP_SYS_TYPE", osType);
		row.addColumnValue("OP_SYS_VERSION",
				osVersion);
		row.addColumnValue(
				"OP_SYS_PRIMARY", 
				"TRUE");
		dbCmd.addRow(row);

		return;
	}
}
