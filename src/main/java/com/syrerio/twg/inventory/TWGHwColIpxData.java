/*
 * Reads a list of IPX address strings from a packet and writes one TWG_IPX_ADDRESS row per
 * address, indexed from 1. The count and the offset of the first string sit at fixed packet
 * positions. The strings follow one after another, each ended by a terminator.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The TWG_IPX_ADDRESS inventory collector
 */

class TWGHwColIpxData extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID = 0xABACAB0AL;

	/**
	 * Set by receivePacket, which must run before updateDatabase reads it.
	 */
	private String ipxAddrs[];

	private static final int OFF_NUMRECS = 12;
	private static final int OFF_OFFADDRS = 16;


	public long getPacketId() { return PACKET_ID; }

	public boolean receivePacket(byte[] packet)
	{
		// read the number of IPX addrs
		int cnt = IntelByteBuffer.ReadLONG(packet, OFF_NUMRECS);
		int off = IntelByteBuffer.ReadLONG(packet, OFF_OFFADDRS);
		// each address takes at least its terminating byte within the packet
		if (cnt < 0 || (cnt > 0 && (off < 0 || cnt > packet.length - off)))
			return false;
		ipxAddrs = new String[cnt];
		for (int x = 0; x < cnt; ++x)
		{
			ipxAddrs[x] = IntelByteBuffer.ReadASCIIZ(packet, off);
			// Moves past this string to the start of the next one.
			off += IntelByteBuffer.GetASCIIZLength(ipxAddrs[x]);
		}

		return true;
	}

	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,TWGInvNativeHwCollector[] helpers)
	{
        int objID = dbCmd.getManagedObjId();

		for (int x = 0; x < ipxAddrs.length; ++x)
		{
			TWGDbStoreRow addrRow = new TWGDbStoreRow("TWG_IPX_ADDRESS");
			addrRow.addColumnValue("MANAGED_OBJ_ID",objID);
			addrRow.addColumnValue("IPX_INDEX",x+1); // index starts with one
			addrRow.addColumnValue("IPX_ADDRESS",ipxAddrs[x]);
			dbCmd.addRow(addrRow);
		}
	}
}
