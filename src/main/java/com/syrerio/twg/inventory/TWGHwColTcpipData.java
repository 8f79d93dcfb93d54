package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The TWGHwColTcpipData class parses the TCP/IP packet returned by the native
 * inventory collector.
 */
class TWGHwColTcpipData extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID   = 0xABACAB02L;

	public long getPacketId(){
		return PACKET_ID;
	}

	/**
	 * Names of the columns in the TWG_IP_ADDRESS table.  These
	 * names must be lined up with the offsets table in the passed
	 * in packet in the receivePacket() method.
	 */
	private static final String[] COLUMN_NAMES = { "IP_ADDRESS",
													 "IP_HOSTNAME",
													 "IP_DOMAIN",
													 "SUBNET_MASK",
													 "NAMESERVER1",
													 "NAMESERVER2",
													 "DEFAULT_GATEWAY" };


	/**
	 * This table is first indexed by which row and then by which column.
	 * The number of rows is set to be the number of addresses we have, the
	 * number of columns is fixed.
	 */
	private String[][]	ipTable;			// IP information
	/**
	 * Holds 4 for revision 2 and 8 for revision 3 or later.
	 */
	private int         numEntries;			// info from client, total possible entries
	private int         numAddresses;		// calculated in receivePacket(), actual entries.
	/**
	 * Must match the number of offset lists the packet carries for each entry.
	 */
	private int			numColumns = COLUMN_NAMES.length;

	/**
	 * Method receives the packet returned by the native inventory
	 * collector and parses it into an array of information that can be
	 * put into the database.
	 *
	 * @param packet The packet returned by the native collector
	 * @return boolean False if the packet revision is not supported,
	 * otherwise true.
	 */
	public boolean receivePacket(byte[] packet )
	{
		IntelByteBuffer b = new IntelByteBuffer(packet);

		numAddresses = 0;

		//
		// The revision is at byte 8. Revisions below 2 are not supported,
		// revision 2 has 4 entries per array and later revisions have 8.
		// The offset lists start 12 bytes past the start of the packet.
		//
		int revLevel = b.ReadLONG(8);

		// Returning false here leaves numAddresses at 0 and ipTable unchanged.
		if (revLevel < 2) {
			return false;
		}

		//
		// Set the number of entries if we have a valid revision.
		//
		if (revLevel < 3) {
			numEntries=4;
		}
		else {
			numEntries=8;
		}

		//
		// The values for each subnet mask, primary nameserver, etc., are in a group.
		// An entry counts as an address if its IP address string is not empty.
		// We want to determine therefore how many of the possible addresses are
		// actually valid.
		//
		int offset;
		for(int i = 0; i < numEntries; i++)
		{
			// The IP_ADDRESS offset list comes first at byte 12, so entry i's address offset is at
			// 12 + 2i.
			offset = b.ReadUSHORT( 12 + (i*2) );
			// An address counts only when its first byte is non-zero, which means the string is
			// not empty.
			if ( b.ReadUCHAR( offset ) != 0 )
			{
				numAddresses++;
			}
		}

		if (numAddresses > 0)
		{
			// Read dynamic table using size found above...
			ipTable = new String[numAddresses][numColumns];

			//
			// Each column has its own list of offsets, one per entry.
			//
			int rowNum=0;
			// Each column's list holds numEntries 2-byte offsets, e.g. 16 bytes when there are 8
			// entries.
			int offsetListSize = numEntries * 2;

			//
			// Only entries with a non-empty address are stored, packed
			// into consecutive rows.
			//
			for(int i = 0; i < numEntries; i++)
			{
				offset = b.ReadUSHORT( 12 + (i*2) );
				// Must use the same test as the counting pass, or rowNum would overrun ipTable.
				if ( b.ReadUCHAR( offset ) != 0 )
				{

					for(int j = 0; j < numColumns; j++)
					{
						// Column j's list starts at 12 + j*offsetListSize. With 8 entries, the
						// offset for column 2, entry 3 is at 12 + 32 + 6 = 50.
						offset = b.ReadUSHORT( 12 + (j*offsetListSize) + (i*2));
						ipTable[rowNum][j] = b.ReadASCIIZ( offset );
					}

					rowNum++;

				} // end if
			} // end for
		}

		return true;
	}

	/**
	 * Update the TWG_IP_ADDRESS table by inserting one row per IP address.
	 */
	public void updateDatabase( TWGDbReplaceManagedObjCmd dbCmd, TWGInvNativeHwCollector dbHelpers[] )
	{
		TWGDbStoreRow row;

		// Loop through the rows
		for(int i = 0; i < numAddresses; i++)
		{
			row = new TWGDbStoreRow( "TWG_IP_ADDRESS" );
			row.addColumnValue( "MANAGED_OBJ_ID", dbCmd.getManagedObjId() );
			row.addColumnValue( "IP_INDEX", (i+1) );

			// Relies on COLUMN_NAMES having the correct names for the address in the
			// right column.
			for(int j=0; j < numColumns; j++) {
				// Relies on COLUMN_NAMES having the correct names for each column.
				row.addColumnValue( COLUMN_NAMES[j], ipTable[i][j]);
			}

			dbCmd.addRow( row );
		}
	}
};
