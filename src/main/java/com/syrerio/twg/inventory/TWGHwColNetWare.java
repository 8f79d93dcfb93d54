/*
 * Pulls the operating-system version text out of a server-description packet and writes it in a
 * single operating-system row, marked primary with index 1. The packet is read from byte 12. A
 * pointer there leads to the description block, and inside that block a second pointer leads to
 * the revision string.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

class TWGHwColNetWare extends TWGInvNativeHwCollector {
	
	public long getPacketId()       { return PACKET_ID; }

	private static final String NETWARE_VERSION = "NetWare ";
	public static final int OFF_SERVER_DESC		= 0;
	public static final int OFF_SERVER_INFO     = 2;
	private static final int OFF_REVISION		= 6;
	private static final int OFF_INFO_VERSION	= 6;
	private static final int OFF_INFO_SUBVERSION = 7;
	private static final int OFF_INFO_REVISION	= 14;

	String osVersion;
    
    public boolean receivePacket(byte[] respdata)
	{
		int respdata_base = 12;

		IntelByteBuffer b = new IntelByteBuffer(respdata, respdata_base);

		// Take the version from the server description's revision string,
		// dropping the product name prefix if present.
		b.ResetStart(b.ReadUSHORT(OFF_SERVER_DESC));
		// After ResetStart, both the pointer at OFF_REVISION and the string it names are read
		// against the description block, not the packet header.
		osVersion = b.ReadASCIIZ(b.ReadUSHORT(OFF_REVISION));
		// A value of "NetWare " followed by text keeps only the text, and a string without that
		// prefix is kept whole.
		if (osVersion.startsWith(NETWARE_VERSION)) {
			osVersion = osVersion.substring(NETWARE_VERSION.length());
		}

		return true;
	}

	public void updateDatabase(
		TWGDbReplaceManagedObjCmd dbCmd,
		TWGInvNativeHwCollector[] dbHelpers)
	{
		TWGDbStoreRow dbRow;

		dbRow = new TWGDbStoreRow("TWG_OPERATING_SYSTEM");
		dbRow.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());
		dbRow.addColumnValue("OP_SYS_INDEX", 1);
		dbRow.addColumnValue("OP_SYS_NAME", "NETWARE");
		dbRow.addColumnValue("OP_SYS_TYPE", "NETWARE");
		dbRow.addColumnValue("OP_SYS_PRIMARY", "TRUE");
		dbRow.addColumnValue("OP_SYS_VERSION", osVersion);
		dbCmd.addRow(dbRow);
	}

    public static final long PACKET_ID = 0x10203060;
}
