package com.syrerio.twg.inventory;

import com.syrerio.twg.engine.TWGDbReplaceManagedObjCmd;
import com.syrerio.twg.engine.TWGDbStoreRow;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * The TWGHwColVideo class parses the video packet returned by the native
 * inventory collector.
 */
class TWGHwColVideo extends TWGInvNativeHwCollector
{
	public static final long PACKET_ID   = 0x10203046;

	public long getPacketId()
	{
		return PACKET_ID;
	}
	// Instance data
	String adapterName;
	int    memory;
	int    numColors;
	int    horRes;
	int	   verRes;

	// Offsets in VideoHdw Array specific to this packet
	public static final int OFF_MEM1		 = 4;				// memory1
	public static final int OFF_NUM_COLORS = 16;	// number_colors
	public static final int OFF_HOR_RES	 = 20;			// horizontal_resolution
	public static final int OFF_VER_RES	 = 28;			// Vertical_resolution
	public static final int OFF_ADAPNAME_OFF  = 56;			// offset name

	/**
	 * Process the packet returned by the native DLL for this class.
	 */
	public boolean receivePacket(byte [] packet )
	{
		int offset;

		// Table header plus sub function id length
		int hl = 12;

		//
		// Parse the returned info.
		//
		// Get friendly name from name offset, informal field really.
		offset = IntelByteBuffer.ReadLONG(packet, hl+OFF_ADAPNAME_OFF);
		if (offset > 0)
			adapterName = IntelByteBuffer.ReadASCIIZ(packet,offset);
		else
			adapterName = "";

		// Get video card memory
		memory = IntelByteBuffer.ReadLONG(packet,hl+OFF_MEM1);

		// Video supported colors
		numColors = IntelByteBuffer.ReadLONG(packet,hl+OFF_NUM_COLORS);

		// Horizontal and vertical resolutions.
		horRes = IntelByteBuffer.ReadLONG(packet,hl+OFF_HOR_RES);
		verRes = IntelByteBuffer.ReadLONG(packet,hl+OFF_VER_RES);

		// We always return true.
		return true;
	}


	/**
	 * Update the TWG_VIDEO table from the information returned by
	 * the collector.
	 */
	public void updateDatabase(TWGDbReplaceManagedObjCmd dbCmd,
							TWGInvNativeHwCollector[] dbHelpers) {
		TWGDbStoreRow row;

		//
		// Video Card
		// Only one video adapter is reported, so the index is always 1.
		//
		row = new TWGDbStoreRow("TWG_VIDEO");
		row.addColumnValue("MANAGED_OBJ_ID", dbCmd.getManagedObjId());
		row.addColumnValue("VIDEO_INDEX", 1);

		// We have the description or name of the video card.
		row.addColumnValue("VIDEO_ADAPTER", adapterName);

		// The order of these checks matters. "SUPER VGA" must be tested before "VGA", and names
		// containing "MDA", "CGA" or "EGA" match first. A name that matches nothing defaults to
		// "SVGA".
		String adapterNameUpper = adapterName.toUpperCase();
		String tempStr;
		// We use the title to determine a rough estimation of the
		// adapter type...
		if (adapterNameUpper.indexOf("MDA") >= 0)
			tempStr = "MDA";
		else if (adapterNameUpper.indexOf("CGA") >= 0)
			tempStr = "CGA";
		else if (adapterNameUpper.indexOf("EGA") >= 0)
			tempStr = "EGA";
		else if (adapterNameUpper.indexOf("SUPER VGA") >= 0)
			tempStr = "SVGA";
		else if (adapterNameUpper.indexOf("VGA") >= 0)
			tempStr = "VGA";
		else if (adapterNameUpper.indexOf("8514") >= 0)
			tempStr = "8514A";
		else if (adapterNameUpper.indexOf("IBM IMAGE ADAPTER/A") >= 0)
			tempStr = "OTHER";
		else if (adapterNameUpper.indexOf("XGA") >= 0)
			tempStr = "XGA";
		else
			tempStr = "SVGA";

		row.addColumnValue("VIDEO_TYPE", tempStr);

		// Integer division truncates, e.g. 1048576 bytes gives 1024 KB. Memory that is 0 or
		// negative leaves the column unset.
		if(memory > 0)
		{
			// Memory is reported in bytes; store it in KB.
			row.addColumnValue("VIDEO_MEMORY_KB", memory/1024);
		}

		// From this point on, if we didn't get it, no use storing it, so we don't.
		if (numColors > 0)
			row.addColumnValue("COLORS", numColors);

		if (horRes > 0)
		    row.addColumnValue("HORIZONTAL_RES", horRes);

		if (verRes > 0)
		    row.addColumnValue("VERTICAL_RES", verRes);

		dbCmd.addRow(row);
	}

};
