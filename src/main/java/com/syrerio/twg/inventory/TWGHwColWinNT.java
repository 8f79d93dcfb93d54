package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Collector for the Win32 version packet, which holds the major, minor and build values, an NT
 * flag and the CSD string.
 */
class TWGHwColWinNT extends TWGInvNativeHwCollector {

	public static final long PACKET_ID = 270544999; // 0x10203067

	// Offsets into the instrumentation data:

	private static final int OFF_WIN32_MAJOR_VERSION = 0;
	/**
	 * The major, minor and build values are 4-byte LONG fields at offsets 0, 4 and 8.
	 */
	private static final int OFF_WIN32_MINOR_VERSION = 4;
	private static final int OFF_WIN32_BUILD_NUMBER = 8;
	private static final int OFF_WIN32_IS_WINDOWS_NT = 0x30;
	private static final int OFF_WIN32_CSD_VERSION_OFFSET = 0x36;
	/**
	 * The CSD offset in the packet counts from the end of this fixed block, so
	 * LEN_WIN32_FIXED_DATA is added to it before reading.
	 */
	private static final int LEN_WIN32_FIXED_DATA = 0x38;

	private static final int LEN_WIN32_CSD_VERSION = 0x80;

	// Attributes:

	boolean win32IsWindowsNT;
	int win32MajorVersion;
	int win32MinorVersion;
	int win32BuildNumber;
	String win32VerString;
	String win32RevString;
	String win32CSDVersion;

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
		// Data starts after the 12 byte packet header
		IntelByteBuffer b = new IntelByteBuffer(
				packet,
				12);

		win32IsWindowsNT = b.ReadUSHORT(OFF_WIN32_IS_WINDOWS_NT) != 0;
		win32MajorVersion = b.ReadLONG(OFF_WIN32_MAJOR_VERSION);
		win32MinorVersion = b.ReadLONG(OFF_WIN32_MINOR_VERSION);
		win32BuildNumber = b.ReadLONG(OFF_WIN32_BUILD_NUMBER);

		int csdOffset = b.ReadUSHORT(OFF_WIN32_CSD_VERSION_OFFSET);
		// With a CSD offset of 0 the read starts right after the 0x38-byte fixed block.
		win32CSDVersion = b.ReadASCIIZ(csdOffset + LEN_WIN32_FIXED_DATA);

		win32VerString = new StringBuffer().append(win32MajorVersion).append(".")
				.append(win32MinorVersion).toString();
		// When the CSD text is empty, trim removes the trailing space and leaves only the build
		// number, for example "1381".
		win32RevString = new StringBuffer().append(win32BuildNumber).append(" ")
				.append(win32CSDVersion).toString().trim();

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

		String tempStr;

		if (win32IsWindowsNT) {
			tempStr = "WINDOWS_NT";
			// The revision is written only for NT; for 9x the column is left unset.
			row.addColumnValue("OP_SYS_REVISION",
					win32RevString);
		}
		else {
			tempStr = "WINDOWS_9X";
		}

		row.addColumnValue("OP_SYS_TYPE", tempStr);

		if (win32IsWindowsNT) {
			if (win32MajorVersion >= 5) {
				// Under NT, major 5 or later with minor 0 is WIN2000, minor 1 is WINXP, and minor
				// 2 or more is WIN2003, whatever the major value is.
				if (win32MinorVersion > 1) {
					row.addColumnValue(
						"OP_SYS_NAME",
						"WIN2003");
				}
				else if (win32MinorVersion > 0) {
					row.addColumnValue(
							"OP_SYS_NAME",
							"WINXP");
				}
				else {
					row.addColumnValue(
							"OP_SYS_NAME",
							"WIN2000");
				}
			}
			else {
				row.addColumnValue("OP_SYS_NAME",
						"WINNT");
			}
		}
		else {
			// Anything that is not major 4 with minor 10 or more is reported as WIN95.
			if ((win32MajorVersion == 4) && (win32MinorVersion >= 90)) {
				row.addColumnValue("OP_SYS_NAME",
						"WINME");
			}
			else if ((win32MajorVersion == 4) && (win32MinorVersion >= 10)) {
				row.addColumnValue("OP_SYS_NAME",
						"WIN98");
			}
			else {
				row.addColumnValue("OP_SYS_NAME",
						"WIN95");
			}
		}

		row.addColumnValue(
				"OP_SYS_PRIMARY", 
				"TRUE");
		row.addColumnValue("OP_SYS_VERSION",
				win32VerString);
		dbCmd.addRow(row);

		return;
	}

}
